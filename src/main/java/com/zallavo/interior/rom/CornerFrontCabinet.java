package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Product;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Configuration that uses both corner and front cabinet.
 *
 */
public class CornerFrontCabinet
extends AbstractInteriorCabinet
{
	/*
	 * Product type definition.
	 */

	public static final String PRODUCT_TYPE = "cornerFrontCabinet";

	/*
	 * Fields.
	 */

	/**
	 * <code>left</code> field value (left/right).
	 */
	public static final String LEFT = "left";

	public final BooleanValue _left = new BooleanValue( this , false , FieldValue.Protection.DERIVED , LEFT );

	/**
	 * <code>frontObjectsDepth</code> field value.
	 */
	public static final String FRONT_OBJECTS_DEPTH = "frontObjectsDepth";

	public final FloatValue _frontObjectsDepth = new FloatValue( this , false , FieldValue.Protection.DERIVED , FRONT_OBJECTS_DEPTH );

	/**
	 * Panel serving as left side.
	 */
	public static final String LEFT_SIDE_PANEL = "leftSidePanel";

	public final ReferenceValue< DesignPanel > _leftSidePanel = new ReferenceValue< DesignPanel >( this , true , FieldValue.Protection.DERIVED , LEFT_SIDE_PANEL );

	/**
	 * Panel serving as right side.
	 */
	public static final String RIGHT_SIDE_PANEL = "rightSidePanel";

	public final ReferenceValue< DesignPanel > _rightSidePanel = new ReferenceValue< DesignPanel >( this , true , FieldValue.Protection.DERIVED , RIGHT_SIDE_PANEL );

	/**
	 * Floor panel position.
	 */
	public static final String FLOOR_PANEL_POSITION = "floorPanelPosition";

	public final ReferenceValue< CornerPanelPosition > _floorPanelPosition = new ReferenceValue< CornerPanelPosition >( this , true , FieldValue.Protection.DERIVED , FLOOR_PANEL_POSITION );

	/**
	 * Ceiling panel position.
	 */
	public static final String CEILING_PANEL_POSITION = "ceilingPanelPosition";

	public final ReferenceValue< CornerPanelPosition > _ceilingPanelPosition = new ReferenceValue< CornerPanelPosition >( this , true , FieldValue.Protection.DERIVED , CEILING_PANEL_POSITION );

	/**
	 * InteriorLayout in use.
	 */
	public static final String INTERIOR_LAYOUT = "interiorLayout";

	public final ReferenceValue< InteriorLayout > _interiorLayout = new ReferenceValue< InteriorLayout >( this , true , FieldValue.Protection.DERIVED , INTERIOR_LAYOUT );

	/**
	 * Flag indicating whether cabinet has a front grip.
	 */
	public static final String GRIP_NEEDED = "gripNeeded";

	public final BooleanValue _gripNeeded = new BooleanValue( this , false , FieldValue.Protection.DERIVED , GRIP_NEEDED );

	/**
	 * Plinth system in use.
	 */
	public final ReferenceValue< PlinthSystem > _plinthSystem = new ReferenceValue< PlinthSystem >( this , true , FieldValue.Protection.DERIVED , "plinthSystem" );

	/**
	 * Height of plinth.
	 */
	public final FloatValue _plinthHeight = new FloatValue( this , true , FieldValue.Protection.DERIVED , "plinthHeight" );

	/*
	 * Constructors.
	 */

	public CornerFrontCabinet( final RomModel< ? > model )
	{
		super( model );

		addField( _left );
		addField( _frontObjectsDepth );
		addField( _leftSidePanel );
		addField( _rightSidePanel );
		addField( _floorPanelPosition );
		addField( _ceilingPanelPosition );
		addField( _interiorLayout );
		addField( _gripNeeded );
		addField( _plinthSystem );
		addField( _plinthHeight );
	}

	public CornerFrontCabinet( final RomModel< ? > model , @Nullable final CornerCabinet parent )
	{
		// The parent's model takes precedence over the given model, so the cabinet joins the same
		// model as its corner cabinet.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/*
	 * CornerFrontCabinet getters/setters.
	 */

	/**
	 * Get <code>left</code> attribute. This value uses deferred update so it
	 * may need to be updated before it can be used.
	 *
	 * @return <code>boolean</code> attribute value.
	 */
	public boolean isLeft()
	{
		if ( !_left.needUpdate() )
		{
			return _left.get();
		}

		return _left.setDerived( deriveLeft() );
	}

	/**
	 * Derive <code>left</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public boolean deriveLeft()
	{
		final CornerCabinet parent = getParent();
		// True only for the parent's left front cabinet; any other instance counts as the right
		// one, so a cabinet not registered with the parent is treated as right.
		return ( parent.getLeftFrontCabinet() == this );
	}

	/**
	 * Get <code>frontObjectsDepth</code> attribute. This value uses deferred
	 * update so it may need to be updated before it can be used.
	 *
	 * @return <code>double</code> attribute value.
	 */
	public double getFrontObjectsDepth()
	{
		if ( !_frontObjectsDepth.needUpdate() )
		{
			return _frontObjectsDepth.get();
		}

		return _frontObjectsDepth.setDerived( deriveFrontObjectsDepth() );
	}

	/**
	 * Derive <code>frontObjectsDepth</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public double deriveFrontObjectsDepth()
	{
		// Starts at zero, so a cabinet without front areas yields depth 0, which deriveGripNeeded
		// reads as "no front objects".
		double result = 0.0;
		for ( final FrontRuimte frontArea : getFrontRuimtes() )
		{
			// Keeps the deepest front area; for example depths 18.0 and 25.0 give 25.0.
			result = Math.max( result , frontArea.getObjectsDepth() );
		}
		return result;
	}

	/**
	 * Get <code>leftSidePanel</code> attribute. This value uses deferred update
	 * so it may need to be updated before it can be used.
	 *
	 * @return <code>DesignPanel</code> attribute value.
	 */
	public DesignPanel getLeftSidePanel()
	{
		if ( !_leftSidePanel.needUpdate() )
		{
			return _leftSidePanel.get();
		}

		return _leftSidePanel.setDerived( deriveLeftSidePanel() );
	}

	/**
	 * Derive <code>leftSidePanel</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public DesignPanel deriveLeftSidePanel()
	{
		return getParent().getLeftSidePanel();
	}

	/**
	 * Get <code>rightSidePanel</code> attribute. This value uses deferred update
	 * so it may need to be updated before it can be used.
	 *
	 * @return <code>DesignPanel</code> attribute value.
	 */
	public DesignPanel getRightSidePanel()
	{
		if ( !_rightSidePanel.needUpdate() )
		{
			return _rightSidePanel.get();
		}

		return _rightSidePanel.setDerived( deriveRightSidePanel() );
	}

	/**
	 * Derive <code>rightSidePanel</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public DesignPanel deriveRightSidePanel()
	{
		return getParent().getRightSidePanel();
	}

	/**
	 * Get <code>floorPanelPosition</code> attribute. This value uses deferred
	 * update so it may need to be updated before it can be used.
	 *
	 * @return <code>CornerPanelPosition</code> attribute value.
	 */
	public CornerPanelPosition getFloorPanelPosition()
	{
		if ( !_floorPanelPosition.needUpdate() )
		{
			return _floorPanelPosition.get();
		}

		return _floorPanelPosition.setDerived( deriveFloorPanelPosition() );
	}

	/**
	 * Derive <code>floorPanelPosition</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public CornerPanelPosition deriveFloorPanelPosition()
	{
		// The first panel position of the parent is taken as the floor; this assumes the parent's
		// list is ordered bottom to top and not empty.
		return getParent().getPanelPositions().getFirst();
	}

	/**
	 * Get <code>ceilingPanelPosition</code> attribute. This value uses
	 * deferred update so it may need to be updated before it can be used.
	 *
	 * @return <code>CornerPanelPosition</code> attribute value.
	 */
	public CornerPanelPosition getCeilingPanelPosition()
	{
		if ( !_ceilingPanelPosition.needUpdate() )
		{
			return _ceilingPanelPosition.get();
		}

		return _ceilingPanelPosition.setDerived( deriveCeilingPanelPosition() );
	}

	/**
	 * Derive <code>ceilingPanelPosition</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public CornerPanelPosition deriveCeilingPanelPosition()
	{
		// The last panel position is taken as the ceiling, matching derivePlaatsBoven in the
		// border, which also uses the last position.
		return getParent().getPanelPositions().getLast();
	}

	/**
	 * Get <code>interiorLayout</code> attribute. This value uses deferred
	 * update so it may need to be updated before it can be used.
	 *
	 * @return <code>InteriorLayout</code> attribute value.
	 */
	public InteriorLayout getInteriorLayout()
	{
		if ( !_interiorLayout.needUpdate() )
		{
			return _interiorLayout.get();
		}

		return _interiorLayout.setDerived( deriveInteriorLayout() );
	}

	/**
	 * Derive <code>interiorLayout</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public InteriorLayout deriveInteriorLayout()
	{
		final CornerCabinet cornerCabinet = getParent();
		final InteriorSection interiorSection = cornerCabinet.getParent();
		// Walks two levels up: corner cabinet, then interior section, whose parent is the layout.
		return interiorSection.getParent();
	}

	/**
	 * Get <code>gripNeeded</code> attribute. This value uses deferred update so
	 * it may need to be updated before it can be used.
	 *
	 * @return <code>boolean</code> attribute value.
	 */
	public boolean isGripNeeded()
	{
		if ( !_gripNeeded.needUpdate() )
		{
			return _gripNeeded.get();
		}

		return _gripNeeded.setDerived( deriveGripNeeded() );
	}

	/**
	 * Derive <code>gripNeeded</code> attribute.
	 *
	 * @return Attribute value.
	 */
	public boolean deriveGripNeeded()
	{
		// The right cabinet always needs a grip; the left one only when the right cabinet has no
		// front objects, so that only one of the two carries a grip at the corner.
		return !isLeft() || getParent().getRightFrontCabinet().getFrontObjectsDepth() == 0.0;
	}

	/**
	 * Plinth used by interior.
	 *
	 * @return Plinth system used by interior (<code>null</code> if none).
	 */
	@SuppressWarnings( "CallToSimpleGetterFromWithinClass" )
	@Override
	public PlinthSystem getPlinthSystem()
	{
		if ( !_plinthSystem.needUpdate() )
		{
			return _plinthSystem.get();
		}

		return _plinthSystem.setDerived( derivePlinthSystem() );
	}

	public PlinthSystem derivePlinthSystem()
	{
		return getParent().getPlinthSystem();
	}

	/**
	 * Height of plinth used by interior.
	 *
	 * @return Height of plinth (0 means no plinth).
	 */
	@SuppressWarnings( "CallToSimpleGetterFromWithinClass" )
	@Override
	public double getPlinthHeight()
	{
		if ( !_plinthHeight.needUpdate() )
		{
			return _plinthHeight.get();
		}

		return _plinthHeight.setDerived( derivePlinthHeight() );
	}

	public double derivePlinthHeight()
	{
		return getParent().getPlinthHeight();
	}

	protected void init( final CornerCabinet parent )
	{
		super.init( parent );
	}

	/**
	 * Dispatches field names to the deferred getters so that reading a field by name triggers
	 * derivation when it is stale.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case LEFT                 : return isLeft();
			case FRONT_OBJECTS_DEPTH  : return getFrontObjectsDepth();
			case LEFT_SIDE_PANEL      : return getLeftSidePanel();
			case RIGHT_SIDE_PANEL     : return getRightSidePanel();
			case FLOOR_PANEL_POSITION : return getFloorPanelPosition();
			case CEILING_PANEL_POSITION : return getCeilingPanelPosition();
			case INTERIOR_LAYOUT      : return getInteriorLayout();
			case GRIP_NEEDED          : return isGripNeeded();
			case "plinthSystem"       : return getPlinthSystem();
			case "plinthHeight"       : return getPlinthHeight();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Derived references are resolved here as well, so collecting references can trigger
		// derivation of these fields.
		getReferencedObjects( result , visited , filter , getLeftSidePanel() );
		getReferencedObjects( result , visited , filter , getRightSidePanel() );
		getReferencedObjects( result , visited , filter , getFloorPanelPosition() );
		getReferencedObjects( result , visited , filter , getCeilingPanelPosition() );
		getReferencedObjects( result , visited , filter , getInteriorLayout() );
		getReferencedObjects( result , visited , filter , getPlinthSystem() );
	}

	/*
	 * InteriorCabinet methods.
	 */

	@Override
	public CornerCabinet getParent()
	{
		return (CornerCabinet) super.getParent();
	}

	@Override
	public Product.ProductionMethod getProductionMethod( final boolean processed )
	{
		// Always decomposed, regardless of the processed flag.
		return Product.ProductionMethod.DECOMPOSE;
	}

	@Override
	public VerdeelRuimte maakRootRuimte()
	{
		return new CornerFrontCabinetVerdeelRuimte( _model , null , this );
	}

	@Override
	public String deriveType()
	{
		return PRODUCT_TYPE;
	}

	@Override
	public ProductLine deriveProductLine()
	{
		return getParent().getProductLine();
	}

	@Override
	public Product deriveParentProduct()
	{
		return getParent();
	}

	@Override
	public Matrix3D deriveP2p()
	{
		final CornerCabinet parent = getParent();

		//noinspection UnnecessaryLocalVariable
		final double x = parent.getDx() - parent.getCornerOffset() - parent.getCornerRadius();
		// The left cabinet is rotated 90 degrees about Z at x; the right one is unrotated and
		// shifted past the left cabinet's front depth, at the left shelf's Y1.
		return isLeft() ? Matrix3D.getTransform( 0.0 , 0.0 , 90.0 , x , 0.0 , 0.0 ) : Matrix3D.getTransform( 0.0 , 0.0 , 0.0 , x + parent.getLeftFrontCabinet().getFrontObjectsDepth() , parent.getLeftShelfY1() , 0.0 );
	}

	@Override
	public double deriveBreedte()
	{
		// The left cabinet spans offset plus radius; the right one is shortened by the left
		// cabinet's front depth, e.g. 600 + 50 - 20 = 630.
		return getParent().getCornerOffset() + getParent().getCornerRadius() - ( isLeft() ? 0.0 : getParent().getLeftFrontCabinet().getFrontObjectsDepth() );
	}

	@Override
	public double deriveDiepte()
	{
		// The depth is fixed at zero.
		return 0;
	}

	@Override
	public double deriveHoogte()
	{
		return getParent().getDz();
	}

	@Override
	public Material  deriveHoofdmateriaal()
	{
		return getParent().getMainMaterial();
	}

	@Override
	public Material  deriveFrontmateriaal()
	{
		return getParent().getFrontmateriaal();
	}

	@Override
	public DesignMaterials deriveFrontMaterials()
	{
		return getInteriorLayout().getFrontMaterials();
	}

	@Override
	public DesignMaterials deriveInsetFrontMaterials()
	{
		return getInteriorLayout().getInsetFrontMaterials();
	}

	@Override
	public Material deriveOverlayFrontMaterial()
	{
		return getParent().getOverlayFrontMaterial();
	}

	@Override
	public DesignMaterials deriveOverlayFrontMaterials()
	{
		return getInteriorLayout().getOverlayFrontMaterials();
	}

	@Override
	public ArticleDSO deriveDefaultGrip()
	{
		// Without a grip requirement no default grip is given, so null signals "no grip".
		return isGripNeeded() ? getInteriorLayout().getDefaultCabinetGrip() : null;
	}

	@Override
	public ArticleDSO deriveDefaultDoorGrip()
	{
		return isGripNeeded() ? getInteriorLayout().getDefaultCabinetDoorGrip() : null;
	}

	@Override
	public ArticleDSO deriveDefaultDrawerGrip()
	{
		return isGripNeeded() ? getInteriorLayout().getDefaultCabinetDrawerGrip() : null;
	}

	@Override
	public String deriveDefaultHingeSystemName()
	{
		return getInteriorLayout().getDefaultHingeSystemName();
	}

	@Override
	public int deriveMinimumDoorOpening()
	{
		final InteriorSystem interiorSystem;
		// With no interior system the minimum door opening is 0.
		return ( ( interiorSystem = getParent().getInteriorSystem() ) == null ) ? 0 : interiorSystem.getCornerMinimumDoorOpening();
	}
}
