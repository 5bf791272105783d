package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RackSystem;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Shelf mounted on the rack system.
 */
public class RackPanel
extends BasicDesignPanel
{
	/**
	 * Parent product.
	 */
	public final ReferenceValue<Kast> _parentProduct = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

	/**
	 * Product group.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "productLine" , ProductLine.class );

	/**
	 * Product settings.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "productSettings" );

	/**
	 * Rack system configuration.
	 */
	public static final String RACK_SYSTEM = "rackSystem";

	/**
	 * Rack system configuration.
	 */
	public final ReferenceValue<RackSystem> _rackSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , RACK_SYSTEM );

	/**
	 * Panel index.
	 */
	public static final String PANEL_INDEX = "panelIndex";

	/**
	 * Panel index.
	 */
	public final IntValue _panelIndex = new IntValue( this , false , FieldValue.Protection.DERIVED , PANEL_INDEX );

	/**
	 * Transformation from panel-local coordinate system to product-local coordinate system.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

	/**
	 * Width of the panel.
	 */
	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

	/**
	 * Depth of the panel.
	 */
	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

	/**
	 * Materials.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "designMaterials" );

	/**
	 * Front strip application.
	 */
	public static final String FRONT_STRIP = "frontStrip";

	/**
	 * Front strip.
	 */
	public final ReferenceValue<RackFrontStripApplication> _frontStrip = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , FRONT_STRIP );

	/**
	 * Constructor.
	 *
	 * @param   rom            ROM to which this object belongs.
	 */
	public RackPanel( final RomModel<?> rom )
	{
		super( rom );
		addField( _parentProduct    );
		addField( _productLine      );
		addField( _productSettings  );
		addField( _rackSystem       );
		addField( _panelIndex       );
		addField( _p2p              );
		addField( _dx               );
		addField( _dy               );
		addField( _designMaterials  );
		addField( _frontStrip       );
	}

	/**
	 * Constructor.
	 *
	 * @param   rom             {@link RomModel} to which this object belongs.
	 * @param   parent          Parent of this RomObject.
	 */
	public RackPanel( final RomModel<?> rom , @Nullable final Rack parent )
	{
		// When a parent is given, its ROM is used instead of the rom argument, so the panel always
		// joins the same model as its rack.
		this( ( ( parent != null ) ? parent.getROM() : rom ) );
		init( parent );
	}

	/**
	 * Checks validity of this ROM object. Any inconsistency in this
	 * ROM object's dependencies or data causes a ROMException to be
	 * thrown.
	 *
	 * @throws  RomException  when inconsistencies are found.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();
		check_thickness();
	}

	/**
	 * Parent product.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public Kast getParentProduct()
	{
		// Derived fields are cached: the stored value is returned until the field is marked as
		// needing an update, then it is recomputed and stored through setDerived.
		if ( !_parentProduct.needUpdate() )
		{
			return _parentProduct.get();
		}

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derive 'parentProduct' field value.
	 *
	 * @return  Updated field value.
	 */
	public Kast deriveParentProduct()
	{
		// Assumes a parent rack; getParent returns null for a panel without a parent, which would
		// fail here.
		return getParent().getKast();
	}

	/**
	 * Product group.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
		{
			return _productLine.get();
		}

		return _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * Derive 'productLine' field value.
	 *
	 * @return  Updated field value.
	 */
	public ProductLine deriveProductLine()
	{
		return getParentProduct().getProductLine();
	}

	/**
	 * Product settings.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
		{
			return _productSettings.get();
		}

		return _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * Derive 'productSettings' field value.
	 *
	 * @return  Updated field value.
	 */
	public ProductSettings deriveProductSettings()
	{
		return getParentProduct().getProductSettings();
	}

	/**
	 * Rack system configuration.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	public RackSystem getRackSystem()
	{
		if ( !_rackSystem.needUpdate() )
		{
			return _rackSystem.get();
		}

		return _rackSystem.setDerived( deriveRackSystem() );
	}

	/**
	 * Derive 'rackSystem' field value.
	 *
	 * @return  Updated field value.
	 */
	public RackSystem deriveRackSystem()
	{
		return getParent().getRackSystem();
	}

	/**
	 * Panel index.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	public int getPanelIndex()
	{
		if ( !_panelIndex.needUpdate() )
		{
			return _panelIndex.get();
		}

		return _panelIndex.setDerived( derivePanelIndex() );
	}

	/**
	 * Derive 'panelIndex' field value.
	 *
	 * @return  Updated field value.
	 */
	public int derivePanelIndex()
	{
		// The index is this panel's position in the rack's panel list, and is -1 if the panel is
		// not in that list.
		return getParent().getPanels().indexOf( this );
	}

	/**
	 * Transformation from panel-local coordinate system to product-local coordinate system.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
		{
			return _p2p.get();
		}

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive 'p2p' field value.
	 *
	 * @return  Updated field value.
	 */
	public Matrix3D deriveP2p()
	{
		// The panel origin starts at the rack's inner left edge, moved back by the front offset
		// and raised by the bottom offset plus one panel distance per index.
		final double x = getParent().getKcsX1();
		final double y = ( getParent().getKcsY1() + getRackSystem().getFrontOffset() );
		// Example: bottom offset 50, panel distance 32 and index 3 place the panel 50 + 3 * 32 =
		// 146 above the rack's lower bound.
		final double z = ( getParent().getKcsZ1() + getRackSystem().getBottomOffset() + ( getPanelIndex() * getRackSystem().getPanelDistance() ) );

		// The rack angle is negated, so a positive angle tilts the panel the opposite way around
		// the x axis.
		return Matrix3D.getTransform( -getRackSystem().getAngle() , 0 , 0 , x , y , z );
	}

	/**
	 * Width of the panel.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
		{
			return _dx.get();
		}

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive 'dx' field value.
	 *
	 * @return  Updated field value.
	 */
	public double deriveDx()
	{
		// The panel spans the full inner width of the rack, with no offsets taken off the sides.
		return getParent().getKcsX2() - getParent().getKcsX1();
	}

	/**
	 * Depth of the panel.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
		{
			return _dy.get();
		}

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive 'dy' field value.
	 *
	 * @return  Updated field value.
	 */
	public double deriveDy()
	{
		// The available horizontal depth is divided by the cosine of the angle to give the length
		// along the tilted panel. Example: depth 500 less offsets 20 and 30 gives 450, which at 30
		// degrees becomes about 519.6. At 90 degrees the cosine is close to zero, so the result
		// becomes very large.
		return ( getParent().getKcsY2() - getParent().getKcsY1() - getRackSystem().getFrontOffset() - getRackSystem().getRearOffset() ) / Math.cos( Math.toRadians( getRackSystem().getAngle() ) );
	}

	/**
	 * Materials.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() )
		{
			return _designMaterials.get();
		}

		return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	/**
	 * Derive 'designMaterials' field value.
	 *
	 * @return  Updated field value.
	 */
	public DesignMaterials deriveDesignMaterials()
	{
		// The panel uses the parent product's shelf materials, not materials of its own.
		return getParentProduct().getShelfMaterials();
	}

	/**
	 * Front strip.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	public RackFrontStripApplication getFrontStrip()
	{
		if ( !_frontStrip.needUpdate() )
		{
			return _frontStrip.get();
		}

		return _frontStrip.setDerived( deriveFrontStrip() );
	}

	/**
	 * Derive 'frontStrip' field value.
	 *
	 * @return  Updated field value.
	 */
	public RackFrontStripApplication deriveFrontStrip()
	{
		/*
		 * Create front strip only when front strip hardware has been selected
		 * for the rack; an existing front strip is reused.
		 */
		final RackFrontStripApplication result;
		// Without front strip hardware on the rack, no strip exists and any earlier strip is
		// dropped.
		if ( getParent().getFrontStripHardwareArticle() == null )
		{
			result = null;
		}
		else
		{
			// The stored value is read directly instead of through getFrontStrip, which would call
			// this method again. Reusing it keeps the existing strip object across re-derivations.
			final RackFrontStripApplication existingFrontStrip = _frontStrip.get();
			result = ( ( existingFrontStrip != null ) ? existingFrontStrip : new RackFrontStripApplication( _model , this ) );
		}

		return result;
	}

	/**
	 * Constructor helper. Automatically called by the constructor.
	 *
	 * @param   parent      Parent of the newly created object.
	 */
	protected void init( final Rack parent )
	{
		super.init( parent );
	}

	/**
	 * This method is used by Java reflection to get the value of a field using an
	 * identifier-string.
	 *
	 * @param   fieldName   Name of the field. [non-null]
	 *
	 * @return  Value of the field.
	 *
	 * @throws  NoSuchFieldException if the field does not exist.
	 */
	@SuppressWarnings( { "OverlyStrongTypeCast" , "ValueOfIncrementOrDecrementUsed" } )
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case "parentProduct":
				result = getParentProduct();
				break;
			case "productLine":
				result = getProductLine();
				break;
			case "productSettings":
				result = getProductSettings();
				break;
			case RACK_SYSTEM:
				result = getRackSystem();
				break;
			case PANEL_INDEX:
				result = getPanelIndex();
				break;
			case "p2p":
				result = getP2p();
				break;
			case "dx":
				result = getDx();
				break;
			case "dy":
				result = getDy();
				break;
			case "designMaterials":
				result = getDesignMaterials();
				break;
			case FRONT_STRIP:
				result = getFrontStrip();
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Adds the objects referenced by this object that match the
	 * given type to the given collection.
	 *
	 * @param   <T>             Type of the desired object.
	 * @param   result          Collection that receives all referenced objects matching the specified type.
	 * @param   visited         Collection with all {@link RomObject}s that are already visited.
	 * @param   type            Used class type (can be superclass or interface) to filter on.
	 */
	@SuppressWarnings( "unchecked" )
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > visited , final Class< ? extends T > type )
	{
		// Front strip is last; it may be null when the rack has no front strip hardware.
		super.getReferencedObjects( result , visited , type );
		getReferencedObjects( result , visited , type , getParentProduct() );
		getReferencedObjects( result , visited , type , getProductSettings() );
		getReferencedObjects( result , visited , type , getRackSystem() );
		getReferencedObjects( result , visited , type , getDesignMaterials() );
		getReferencedObjects( result , visited , type , getFrontStrip() );
	}

	/**
	 * Parent of this RomObject.
	 *
	 * @return  Parent of this RomObject ({@code null} if no parent).
	 */
	@Override
	public Rack getParent()
	{
		return (Rack)super.getParent();
	}

	/**
	 * Method used to visit this object and the objects in its corresponding subtree
	 * according to the Visitor interface.
	 *
	 * @param   visitor to use when visiting this object.
	 */
	@Override
	public void accept( Visitor visitor )
	{
		super.accept( visitor );

		if ( visitor.isInterestedInHardware() )
		{
			final RackFrontStripApplication frontStrip = getFrontStrip();
			// getFrontStrip is null when the rack has no front strip hardware, so only an existing
			// strip is visited.
			if ( frontStrip != null )
				visitor.visitHardwareApplication( frontStrip );
		}
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.CONNECTED_SHELF;
	}

	@Override
	public Material deriveMaterial()
	{
		// Only board-and-edgeband shelf materials are refined; any other material type is used
		// unchanged.
		Material result = getParentProduct().getShelfMaterial();
		if ( result instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial shelfMaterial = ( (BoardAndEdgebandMaterial)result );

			final ProductSettings productSettings = getProductSettings();
			// The product's default main material is passed for both default arguments.
			result = shelfMaterial.deriveMaterial(
				_material.get() ,
				getDesignMaterials() ,
				productSettings.getDefaultMainMaterial() ,
				productSettings.getDefaultMainMaterial() ,
				false ,
				true ,
				productSettings.getFixedThicknessMargin() ,
				false
			);
		}

		return result;
	}

	@Override
	public void deriveConnections()
	{
		// index counts the connections written so far; truncating to it afterwards removes
		// connections left from an earlier derivation.
		int index = 0;
		final ConnectionSystem connectionSystem = getParent().getConnectionSystem();
		// Without a connection system, the length is set to zero and all connections are cleared.
		if ( connectionSystem != null )
		{
			if ( getParent().getLeftSidePanel() != null )
				index = AbstractPanelConnection.addConnection( _connections , index , new RackPanelConnection( _model , this , getParent().getLeftSidePanel() ) );
			if ( getParent().getRightSidePanel() != null )
				index = AbstractPanelConnection.addConnection( _connections , index , new RackPanelConnection( _model , this , getParent().getRightSidePanel() ) );

		}
		_connections.setLength( index );
	}

	@Override
	public void deriveSideFinishes()
	{
		final RackSystem rackSystem = getParent().getRackSystem();

		final AugmentedList< Segment3D > segments = getOutline().getSegments();

		// Outline segments 1 to 4 are front, side, rear and side in that order; only front and
		// rear can get a finish, and this depends on the rack system settings.
		setSideFinish( segments.get( 1 ) , ( rackSystem.isFrontSideFinish() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE ) , 0 , getSideFinishingMethod() );

		setSideFinish( segments.get( 2 ) , PanelSettings.SideFinishType.NONE , 0 , getSideFinishingMethod() );

		setSideFinish( segments.get( 3 ) , ( rackSystem.isRearSideFinish() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE ) , 0 , getSideFinishingMethod() );

		setSideFinish( segments.get( 4 ) , PanelSettings.SideFinishType.NONE , 0 , getSideFinishingMethod() );
	}

	/**
	 * Checks the panel thickness against the limits of the front strip hardware.
	 *
	 * @throws  RomException  when the thickness is outside the limits.
	 */
	public void check_thickness()
		throws RomException
	{
		// The check applies only when the rack has front strip hardware.
		final HardwareArticle frontStrip = getParent().getFrontStripHardwareArticle();
		if ( frontStrip != null )
		{
			// A missing measure defaults to 0, and a limit of 0 or less is skipped, so either
			// bound may be left open.
			final double minThickness = frontStrip.getMeasure( "minThickness" , 0 );
			final double maxThickness = frontStrip.getMeasure( "maxThickness" , 0 );

			final double thickness = getDz();

			// The comparisons allow for rounding, so a thickness almost equal to a limit passes.
			if ( ( minThickness > 0 ) && ! MathTools.greaterOrAlmostEqual( thickness , minThickness ) )
				throw new RomException( this , 1 , "rackPanelMinimumThicknessExceeded" , _model.formatLength( thickness ) , _model.formatLength( minThickness ) );

			if ( ( maxThickness > 0 ) && ! MathTools.lessOrAlmostEqual( thickness , maxThickness ) )
				throw new RomException( this , 1 , "rackPanelMaximumThicknessExceeded" , _model.formatLength( thickness ) , _model.formatLength( maxThickness ) );
		}
	}
}
