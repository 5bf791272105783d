/*
 * Describes the drawer hardware kit that belongs to an AbstractDrawer parent, and derives its
 * fields from that drawer. Each getter for a cached field follows one pattern: if the field
 * reports needUpdate, the matching derive method computes the value from the drawer, and
 * setDerived stores it and returns it; otherwise the stored value is returned. associatedPanels
 * differs: it is filled in place and then marked done. Some derivations read other getters, so p2p
 * and the primary associated panel depend on getParentProduct and getAssociatedPanels. The
 * drawer's purchase method and drawer system decide which requirements and prices the kit
 * contributes.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DrawerHardwareApplication
	extends HardwareArticleApplication
{

	public final ReferenceValue<Product> _parentProduct;
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle;
	public final Matrix3dValue _p2p;
	public final RomAggregation<Product> _associatedPanels;
	public final FloatValue _dx;
	public final FloatValue _dy;
	public final FloatValue _dz;

	/**
	 * Creates and registers the seven fields. The names given here are the same strings
	 * getFieldValue switches on, so renaming one means changing both places.
	 */
	public DrawerHardwareApplication( @NotNull final RomModel<?> rom )
	{
		super( rom );

		_parentProduct = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );
		addField( _parentProduct );

		_hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );
		addField( _hardwareArticle );

		_p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
		addField( _p2p );

		_associatedPanels = new RomAggregation<Product>( this, true, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		addField( _associatedPanels );

		_dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
		addField( _dx );

		_dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
		addField( _dy );

		_dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );
		addField( _dz );
	}

	/**
	 * Builds in the parent's model when there is a parent, otherwise in rom. The fields exist
	 * before init attaches the parent.
	 */
	public DrawerHardwareApplication( @NotNull final RomModel<?> rom, @Nullable final AbstractDrawer parent )
	{
		this( parent != null ? parent.getROM() : rom );

		init( parent );
	}

	@Override
	@NotNull
	public Product getParentProduct()
	{
		// Recomputed only when the field reports needUpdate; whatever setDerived returns is handed
		// back.
		return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
	}

	@NotNull
	public Product deriveParentProduct()
	{
		// If the drawer keeps the drawer kit with its product, the hardware goes on that product;
		// if not, it goes on getKast().
		final AbstractDrawer drawer = getParent();
		return drawer.isKeepDrawerKitWithProduct() ? drawer.getProduct() : drawer.getKast();
	}


	@Override
	@NotNull
	public HardwareArticle getHardwareArticle()
	{
		return _hardwareArticle.needUpdate() ? _hardwareArticle.setDerived( deriveHardwareArticle() ) : _hardwareArticle.get();
	}

	@NotNull
	public HardwareArticle deriveHardwareArticle()
	{
		return getParent().getDrawerHardware();
	}


	@Override
	@NotNull
	public Matrix3D getP2p()
	{
		return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
	}

	@NotNull
	public Matrix3D deriveP2p()
	{
		final AbstractDrawer drawer = getParent();
		// A DrawerProduct parent needs mcs2box alone. Any other parent also applies the drawer's
		// part transform, as mcs2box multiplied by getPartP2p. Calling getParentProduct here may
		// run its derivation first.
		return ( getParentProduct() instanceof DrawerProduct ) ? drawer.getMcs2box() : drawer.getMcs2box().multiply( drawer.getPartP2p() );
	}


	@Override
	@NotNull
	public AugmentedList<Product> getAssociatedPanels()
	{
		// The list is rebuilt in place by deriveAssociatedPanels, then marked current with
		// updateDone, and the result of updateDone is returned.
		if ( _associatedPanels.needUpdate() )
		{
			deriveAssociatedPanels();
			return _associatedPanels.updateDone();
		}
		else
			return _associatedPanels;
	}

	public void deriveAssociatedPanels()
	{
		final AbstractDrawer drawer = getParent();

		// Five slots: 0 and 1 hold the border panels, 2 the front panel and 4 the rear panel. This
		// method does not assign slot 3.
		_associatedPanels.setLength( 5 );

		// When isAanVoorkant is true the left border panel comes first; otherwise the right one
		// does.
		if ( drawer.isAanVoorkant() )
		{
			_associatedPanels.set( 0, drawer.getLeftBorderPanel() );
			_associatedPanels.set( 1, drawer.getRightBorderPanel() );
		}
		else
		{
			_associatedPanels.set( 0, drawer.getRightBorderPanel() );
			_associatedPanels.set( 1, drawer.getLeftBorderPanel() );
		}

		_associatedPanels.set( 2, drawer.getFrontPanel() );
		_associatedPanels.set( 4, drawer.getDrawerRearPanel() );
	}


	@Override
	public double getDx()
	{
		return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
	}

	public double deriveDx()
	{
		final AbstractDrawer drawer = getParent();
		// Span between the X bounds; for example, kcsX1 = 18 and kcsX2 = 582 give 564.
		return ( drawer.getKcsX2() - drawer.getKcsX1() );
	}


	@Override
	public double getDy()
	{
		return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
	}

	public double deriveDy()
	{
		final AbstractDrawer drawer = getParent();
		// The Y extent is taken straight from how far the drawer opens.
		return drawer.getOpenDistance();
	}


	@Override
	public double getDz()
	{
		return _dz.needUpdate() ? _dz.setDerived( deriveDz() ) : _dz.get();
	}

	public double deriveDz()
	{
		final AbstractDrawer drawer = getParent();
		// Span between the Z bounds; for example, kcsZ1 = 100 and kcsZ2 = 250 give 150.
		return ( drawer.getKcsZ2() - drawer.getKcsZ1() );
	}


	protected void init( final AbstractDrawer parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Lookups by name go through the getters, so reading a field by name also triggers its
		// derivation. Unknown names go to the superclass, which declares NoSuchFieldException.
		switch( fieldName )
		{
			case "parentProduct":
				return getParentProduct();

			case "hardwareArticle":
				return getHardwareArticle();

			case "p2p":
				return getP2p();

			case "associatedPanels":
				return getAssociatedPanels();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case "dz":
				return getDz();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> dst, final Collection<RomObject> processed, final Class<? extends T> type )
	{
		// Adds the parent product and the associated panels to the objects reachable from this
		// one, after those the superclass reports.
		super.getReferencedObjects( dst, processed, type );
		getReferencedObjects( dst, processed, type, getParentProduct() );
		getReferencedObjects( dst, processed, type, getAssociatedPanels() );
	}

	@Override
	@NotNull
	public AbstractDrawer getParent()
	{
		return (AbstractDrawer)super.getParent();
	}

	@Override
	@NotNull
	public Matrix3D deriveVisualP2p()
	{
		final AbstractDrawer drawer = getParent();
		// Same choice as deriveP2p, but it uses the drawer's visual part transform.
		return ( getParentProduct() instanceof DrawerProduct ) ? drawer.getMcs2box() : drawer.getMcs2box().multiply( drawer.getPartVisualP2p() );
	}

	@Nullable
	@Override
	public Product derivePrimaryAssociatedPanel()
	{
		Product result = null;

		final AugmentedList<Product> associatedPanels = getAssociatedPanels();
		// Index 2 holds the drawer front set by deriveAssociatedPanels. If that slot is absent or
		// null, the panel at index 0 is used, which can itself be null.
		if ( associatedPanels.size() > 2 )
			result = associatedPanels.get( 2 ); // drawer front if available

		if ( result == null )
			result = associatedPanels.get( 0 );

		return result;
	}

	@Override
	public boolean deriveCreateRootRequirements()
	{
		final AbstractDrawer drawer = getParent();
		// Every purchase method except PARTS gets root requirements. With the next method, this
		// means BODY_AND_PARTS gets both root and leaf requirements, PARTS gets only leaf ones,
		// and any other method gets only root ones.
		return drawer.getPurchaseMethod() != DrawerSystem.DrawerPurchaseMethod.PARTS;
	}

	@Override
	public boolean deriveCreateLeafRequirements()
	{
		final AbstractDrawer drawer = getParent();
		final DrawerSystem.DrawerPurchaseMethod purchaseMethod = drawer.getPurchaseMethod();
		return purchaseMethod == DrawerSystem.DrawerPurchaseMethod.PARTS || purchaseMethod == DrawerSystem.DrawerPurchaseMethod.BODY_AND_PARTS;
	}

	@Override
	public boolean deriveAddArticlePrice()
	{
		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem;
		// A drawer without a drawer system never adds the hardware price; otherwise the system's
		// isAddDrawerHardwarePrice flag decides.
		return ( ( drawerSystem = drawer.getDrawerSystem() ) != null ) && drawerSystem.isAddDrawerHardwarePrice();
	}

}
