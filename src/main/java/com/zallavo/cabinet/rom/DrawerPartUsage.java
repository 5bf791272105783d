/*
 * Places one part of a drawer, typed as box, glider or front, inside its AbstractDrawer parent and
 * ties its values to that drawer. The derived fields (expression context, base parent product, the
 * two base placement matrices and the drawer part type) use the cached-getter pattern: when
 * needUpdate is set, the derive method runs and setDerived stores its result. Each base matrix
 * combines the part's own transform with the drawer's part placement. The part type affects how
 * many product levels the part climbs and how its visual depth is computed, and the purchase
 * method decides its handling. The associated panels come from the part definition, resolved
 * through the drawer.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DrawerPartUsage
	extends PartUsage
{

	public final ReferenceValue<RomObject> _expressionContext;
	public final ReferenceValue<Product> _baseParentProduct;
	public final Matrix3dValue _baseP2p;
	public final Matrix3dValue _baseVisualP2p;

	/**
	 * One field name, used both when the field is registered and when getFieldValue looks it up.
	 */
	public static final String DRAWER_PART_TYPE = "drawerPartType";

	/**
	 * The four-argument constructor sets it; deriveDrawerPartType falls back to BOX.
	 */
	public final EnumValue<DrawerPartType> _drawerPartType;

	public enum DrawerPartType
	{

		BOX,
		GLIDER,
		FRONT,

	}


	public DrawerPartUsage( @NotNull final RomModel<?> rom )
	{
		super( rom );

		_expressionContext = new ReferenceValue<RomObject>( this, true, FieldValue.Protection.DERIVED, "expressionContext" );
		addField( _expressionContext );

		_baseParentProduct = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "baseParentProduct" );
		addField( _baseParentProduct );

		_baseP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "baseP2p" );
		addField( _baseP2p );

		_baseVisualP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "baseVisualP2p" );
		addField( _baseVisualP2p );

		_drawerPartType = new EnumValue<DrawerPartType>( this, false, FieldValue.Protection.AUTOMATIC, DRAWER_PART_TYPE, DrawerPartType.class );
		addField( _drawerPartType );
	}


	/**
	 * Uses the parent's model when there is a parent, otherwise rom. The delegated constructor
	 * creates the fields before init attaches the parent.
	 */
	public DrawerPartUsage( @NotNull final RomModel<?> rom, @Nullable final AbstractDrawer parent )
	{
		this( parent != null ? parent.getROM() : rom );

		init( parent );
	}

	/**
	 * After attaching the parent, it also presets the part definition and the drawer part type.
	 */
	public DrawerPartUsage( @NotNull final RomModel<?> rom, @Nullable final AbstractDrawer parent, final PartDefinition defaultPart, final DrawerPartType type )
	{
		this( parent != null ? parent.getROM() : rom );

		init( parent, defaultPart, type );
	}

	@Override
	@NotNull
	public RomObject getExpressionContext()
	{
		return _expressionContext.needUpdate() ? _expressionContext.setDerived( deriveExpressionContext() ) : _expressionContext.get();
	}

	@NotNull
	public RomObject deriveExpressionContext()
	{
		// Part expressions are evaluated against the parent drawer.
		return getParent();
	}


	@Override
	@NotNull
	public Product getBaseParentProduct()
	{
		return _baseParentProduct.needUpdate() ? _baseParentProduct.setDerived( deriveBaseParentProduct() ) : _baseParentProduct.get();
	}

	@NotNull
	public Product deriveBaseParentProduct()
	{
		// The base parent product is the drawer's product, whatever the part type.
		return getParent().getProduct();
	}


	@Override
	@NotNull
	public Matrix3D getBaseP2p()
	{
		return _baseP2p.needUpdate() ? _baseP2p.setDerived( deriveBaseP2p() ) : _baseP2p.get();
	}

	@NotNull
	public Matrix3D deriveBaseP2p()
	{
		// Multiplies the part's own transform by the drawer's part placement, in that order.
		// Matrix products generally depend on operand order.
		return getPartTransform().multiply( getParent().getPartP2p() );
	}


	@Override
	@NotNull
	public Matrix3D getBaseVisualP2p()
	{
		return _baseVisualP2p.needUpdate() ? _baseVisualP2p.setDerived( deriveBaseVisualP2p() ) : _baseVisualP2p.get();
	}

	@NotNull
	public Matrix3D deriveBaseVisualP2p()
	{
		// Same combination as deriveBaseP2p, built from the visual transforms instead.
		return getVisualPartTransform().multiply( getParent().getPartVisualP2p() );
	}


	@NotNull
	public DrawerPartType getDrawerPartType()
	{
		return _drawerPartType.needUpdate() ? _drawerPartType.setDerived( deriveDrawerPartType() ) : _drawerPartType.get();
	}

	@NotNull
	public DrawerPartType deriveDrawerPartType()
	{
		return DrawerPartType.BOX;
	}

	protected void init( final AbstractDrawer parent )
	{
		super.init( parent );
	}

	protected void init( final AbstractDrawer parent, final PartDefinition defaultPart, final DrawerPartType type )
	{
		super.init( parent );

		// _part belongs to the superclass. Both values are set only after super.init has attached
		// the parent.
		_part.set( defaultPart );
		_drawerPartType.set( type );
	}


	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Reading by name goes through the getters, so stale fields are derived first. Other names
		// go to the superclass.
		switch( fieldName )
		{
			case "expressionContext":
				return getExpressionContext();

			case "baseParentProduct":
				return getBaseParentProduct();

			case "baseP2p":
				return getBaseP2p();

			case "baseVisualP2p":
				return getBaseVisualP2p();

			case "drawerPartType":
				return getDrawerPartType();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> dst, final Collection<RomObject> processed, final Class<? extends T> type )
	{
		super.getReferencedObjects( dst, processed, type );
		// Adds the expression context (the drawer) and the base parent product to the objects
		// reachable from this one.
		getReferencedObjects( dst, processed, type, getExpressionContext() );
		getReferencedObjects( dst, processed, type, getBaseParentProduct() );
	}

	@Override
	@NotNull
	public AbstractDrawer getParent()
	{
		return (AbstractDrawer)super.getParent();
	}

	/**
	 * Assign associated panels of the part, trimming the list after the last
	 * available panel.
	 *
	 * @param   dst     Destination list.
	 */
	@Override
	public void assignAssociatedPanels( final AugmentedList<Product> dst )
	{
		final AbstractDrawer drawer = getParent();

		final PartDefinition part = getPart();

		// For each of the six slot indices the part definition reports for this drawer, the drawer
		// supplies a panel; any slot may resolve to null.
		final DesignPanel panel0 = drawer.getPanel( part.getAssociatedPanel0( drawer ) );
		final DesignPanel panel1 = drawer.getPanel( part.getAssociatedPanel1( drawer ) );
		final DesignPanel panel2 = drawer.getPanel( part.getAssociatedPanel2( drawer ) );
		final DesignPanel panel3 = drawer.getPanel( part.getAssociatedPanel3( drawer ) );
		final DesignPanel panel4 = drawer.getPanel( part.getAssociatedPanel4( drawer ) );
		final DesignPanel panel5 = drawer.getPanel( part.getAssociatedPanel5( drawer ) );

		// Length is one past the highest non-null slot, so trailing nulls are trimmed but inner
		// gaps stay. For example, with panel0 and panel2 present and the rest null, length is 3
		// and slot 1 is written as null.
		final int length = ( panel5 != null ) ? 6 : ( panel4 != null ) ? 5 : ( panel3 != null ) ? 4 : ( panel2 != null ) ? 3 : ( panel1 != null ) ? 2 : ( panel0 != null ) ? 1 : 0;
		dst.setLength( length );

		// A slot is written only when it lies inside the trimmed length.
		if ( length > 0 )
			dst.set( 0, panel0 );

		if ( length > 1 )
			dst.set( 1, panel1 );

		if ( length > 2 )
			dst.set( 2, panel2 );

		if ( length > 3 )
			dst.set( 3, panel3 );

		if ( length > 4 )
			dst.set( 4, panel4 );

		if ( length > 5 )
			dst.set( 5, panel5 );
	}

	@Override
	public int deriveParentProductLevel()
	{
		// Gliders and fronts move one level above the superclass level when the drawer creates its
		// own product and does not keep that part with it; for example, a base level of 1 becomes
		// 2. BOX parts keep the base level.
		int result = super.deriveParentProductLevel();

		final DrawerPartType drawerPartType = getDrawerPartType();
		if ( drawerPartType == DrawerPartType.GLIDER )
		{
			final AbstractDrawer drawer = getParent();
			if ( drawer.isCreateProduct() && !drawer.isKeepGlidersWithProduct() )
				result++;
		}
		else if ( drawerPartType == DrawerPartType.FRONT )
		{
			final AbstractDrawer drawer = getParent();
			if ( drawer.isCreateProduct() && !drawer.isKeepDrawerFrontWithDrawerProduct() )
				result++;
		}

		return result;
	}

	@Override
	public double deriveVisualDy()
	{
		// If the part's visualDy is not derived, it is evaluated in the expression context. If it
		// is derived, gliders use the drawer's open distance and all other parts use getDy.
		return !getPart()._visualDy.isDerived() ? getPart().getVisualDy( getExpressionContext() ) : ( ( getDrawerPartType() == DrawerPartType.GLIDER ) ? getParent().getOpenDistance() : getDy() );
	}

	@NotNull
	@Override
	public ProductApplication.Handling deriveHandling()
	{
		// If the drawer is bought COMPLETE, the part is marked REMOVE; any other purchase method
		// keeps the superclass handling.
		return ( ( getParent().getPurchaseMethod() == DrawerSystem.DrawerPurchaseMethod.COMPLETE ) ? ProductApplication.Handling.REMOVE : super.deriveHandling() );
	}

}
