package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.PreferredPanelHardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Floor panel for layout cabinet.
 */
@SuppressWarnings( "JavaDoc" )
public class LayoutCabinetFloor
extends BasicDesignPanel
{
	/**
	 * Cross-reference to parent product line. Refers to the {@link ProductLine} to which this object belongs. Derived
	 * from the parent.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	/**
	 * Reference to the hierarchical parent of this object. This provides settings for the product. Derived from parent,
	 * if available.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	/**
	 * Reference to the parent product. Derived from the hierarchical parent, if available.
	 */
	public final ReferenceValue<LayoutCabinet> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	/**
	 * Product-to-production transformation matrix. This is the transformation from the coordinate system of the parent
	 * product to the local coordinate system of this product as used in production files and CNC-programs. This should
	 * not be used to place the part within the parent product, as it will not be taken into account during exports for
	 * visualization.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Type of joint to use for this panel.
	 */
	public static final String LEFT_PANEL_JOINT = "leftPanelJoint";
	public final EnumValue<CabinetLayout.PanelJointType> _leftPanelJoint = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "leftPanelJoint", CabinetLayout.PanelJointType.class );

	/**
	 * Type of joint to use for this panel.
	 */
	public static final String RIGHT_PANEL_JOINT = "rightPanelJoint";
	public final EnumValue<CabinetLayout.PanelJointType> _rightPanelJoint = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rightPanelJoint", CabinetLayout.PanelJointType.class );

	/**
	 * Cross-reference to the left side panel.
	 */
	public static final String LEFT_SIDE_PANEL = "leftSidePanel";
	public final ReferenceValue<LayoutCabinetWall> _leftSidePanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "leftSidePanel" );

	/**
	 * Cross-reference to the right side panel.
	 */
	public static final String RIGHT_SIDE_PANEL = "rightSidePanel";
	public final ReferenceValue<LayoutCabinetWall> _rightSidePanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "rightSidePanel" );

	/**
	 * X-coordinate of outer left edge of panel. Enclosed space (excluding wall panels) begins at this point.
	 *
	 * @see #getExteriorMinX()
	 * @see #getInteriorMinX()
	 */
	public static final String X = "x";
	public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.DERIVED, "x" );


	/**
	 * Horizontal economical dimension of panel (X-direction). Note: Floor panel excludes left and right side walls.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Y-coordinate of front edge of panel.
	 */
	public static final String Y = "y";
	public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.DERIVED, "y" );

	/**
	 * Z-coordinate of bottom of panel.
	 */
	public static final String Z = "z";
	public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.DERIVED, "z" );

	/**
	 * Depth direction economical dimension of panel (Y-direction). Note: Floor panel excludes left and right side
	 * walls.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Offset of front edge of panel from the front end of the side panels.
	 */
	public static final String FRONT_OFFSET = "frontOffset";
	public final FloatValue _frontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "frontOffset" );

	/**
	 * Offset of rear edge of panel from the rear of the cabinet.
	 */
	public static final String REAR_OFFSET = "rearOffset";
	public final FloatValue _rearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "rearOffset" );

	/**
	 * Materials used for this product.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

	/**
	 * Connection system used to connect this panel to the side panels.
	 */
	public static final String CONNECTION_SYSTEM = "connectionSystem";
	public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "connectionSystem" );

	/**
	 * Hardware application to apply to place and fix legs.
	 */
	public static final String LEG_APPLICATIONS = "legApplications";
	public final RomAggregation<PreferredPanelHardwareApplication> _legApplications = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, LEG_APPLICATIONS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Constructor.
	 *
	 * @param model Database-model.
	 */
	public LayoutCabinetFloor( final RomModel<?> model )
	{
		super( model );

		addField( _productLine );
		addField( _productSettings );
		addField( _parentProduct );
		addField( _p2p );
		addField( _leftPanelJoint );
		addField( _rightPanelJoint );
		addField( _leftSidePanel );
		addField( _rightSidePanel );
		addField( _x );
		addField( _dx );
		addField( _y );
		addField( _z );
		addField( _dy );
		addField( _frontOffset );
		addField( _rearOffset );
		addField( _designMaterials );
		addField( _connectionSystem );
		addField( _legApplications );
	}

	/**
	 * Constructor.
	 *
	 * @param model Database-model.
	 * @param parent Parent object.
	 */
	public LayoutCabinetFloor( final RomModel<?> model, final @Nullable LayoutCabinet parent )
	{
		// When a parent is given, its model is used instead of the model passed in, so the floor
		// lives in the same model as its cabinet.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Get collection object to which this product belongs.
	 *
	 * @return Collection object to which this product belongs.
	 */
	@Override
	public ProductLine getProductLine()
	{
		return ( !_productLine.needUpdate() ) ? _productLine.get() : _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * Derive value for production line to which this object belongs.
	 *
	 * @return Production line to which this object belongs.
	 */
	public ProductLine deriveProductLine()
	{
		return getParent().getProductLine();
	}

	/**
	 * Get reference to the hierarchical parent of this object. This provides settings for the product.
	 *
	 * @return Reference to the hierarchical parent of this object. This provides settings for the product.
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		return ( !_productSettings.needUpdate() ) ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * Derive value for reference to the hierarchical parent of this object.
	 *
	 * @return Reference to the hierarchical parent of this object.
	 */
	public ProductSettings deriveProductSettings()
	{
		return getParent().getProductSettings();
	}

	/**
	 * Get reference to the parent product.
	 *
	 * @return Reference to the parent product.
	 */
	@Override
	public LayoutCabinet getParentProduct()
	{
		return ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Get value for reference to the parent product.
	 *
	 * @return Reference to the parent product.
	 */
	public LayoutCabinet deriveParentProduct()
	{
		return getParent();
	}

	/**
	 * Get product-to-production transformation matrix. This is the transformation from the coordinate system of the
	 * parent product to the local coordinate system of this product as used in production files and CNC-programs. This
	 * should not be used to place the part within the parent product, as it will not be taken into account during
	 * exports for visualization.
	 *
	 * @return Product-to-production transformation matrix.
	 */
	@Override
	public Matrix3D getP2p()
	{
		return ( !_p2p.needUpdate() ) ? _p2p.get() : _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive value for product-to-production transformation matrix.
	 *
	 * @return Product-to-production transformation matrix.
	 */
	public Matrix3D deriveP2p()
	{
		// A pure translation to (x, y, z) with no rotation, so production coordinates are the
		// parent's coordinates shifted by the panel origin.
		return new Matrix3D( 1.0, 0.0, 0.0, getX(), 0.0, 1.0, 0.0, getY(), 0.0, 0.0, 1.0, getZ() );
	}

	/**
	 * Get type of joint to use for this panel.
	 *
	 * @return Type of joint to use for this panel.
	 */
	public CabinetLayout.PanelJointType getLeftPanelJoint()
	{
		return ( !_leftPanelJoint.needUpdate() ) ? _leftPanelJoint.get() : _leftPanelJoint.setDerived( deriveLeftPanelJoint() );
	}

	/**
	 * Derive value for type of joint to use for this panel.
	 *
	 * @return Type of joint to use for this panel.
	 */
	public CabinetLayout.PanelJointType deriveLeftPanelJoint()
	{
		// INSET is the fallback for any construction the switch does not list.
		CabinetLayout.PanelJointType result = CabinetLayout.PanelJointType.INSET;

		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		switch ( cabinetLayout.getConstruction() )
		{
			case HORIZONTAL:
				result = CabinetLayout.PanelJointType.OVERLAY;
				break;

			case HORIZONTAL_TOP:
			case VERTICAL_OUTSIDE:
				// The first cabinet gets an inset floor on its left. Every later cabinet overlays
				// the left wall it shares with its neighbour.
				result = ( cabinet.isFirst() ) ? CabinetLayout.PanelJointType.INSET : CabinetLayout.PanelJointType.OVERLAY;
				break;

			case VERTICAL_COVERED:
			case VERTICAL:
			case VERTICAL_DOUBLE:
				result = CabinetLayout.PanelJointType.INSET;
				break;

			case MITER:
				result = ( cabinet.isFirst() ) ? CabinetLayout.PanelJointType.MITER : CabinetLayout.PanelJointType.OVERLAY;
				break;
		}

		return result;
	}

	/**
	 * Get type of joint to use for this panel.
	 *
	 * @return Type of joint to use for this panel.
	 */
	public CabinetLayout.PanelJointType getRightPanelJoint()
	{
		return ( !_rightPanelJoint.needUpdate() ) ? _rightPanelJoint.get() : _rightPanelJoint.setDerived( deriveRightPanelJoint() );
	}

	/**
	 * Derive value for type of joint to use for this panel.
	 *
	 * @return Type of joint to use for this panel.
	 */
	public CabinetLayout.PanelJointType deriveRightPanelJoint()
	{
		CabinetLayout.PanelJointType result = CabinetLayout.PanelJointType.INSET;

		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		switch ( cabinetLayout.getConstruction() )
		{
			case HORIZONTAL:
				result = CabinetLayout.PanelJointType.OVERLAY;
				break;

			case HORIZONTAL_TOP:
			case VERTICAL_OUTSIDE:
				// With shared floors every floor runs into the right wall as an inset. Otherwise
				// only the last cabinet does.
				result = ( cabinetLayout.isShareFloors() || cabinet.isLast() ) ? CabinetLayout.PanelJointType.INSET : CabinetLayout.PanelJointType.OVERLAY;
				break;

			case VERTICAL_COVERED:
			case VERTICAL:
			case VERTICAL_DOUBLE:
				result = CabinetLayout.PanelJointType.INSET;
				break;

			case MITER:
				result = ( cabinetLayout.isShareFloors() || cabinet.isLast() ) ? CabinetLayout.PanelJointType.MITER : CabinetLayout.PanelJointType.OVERLAY;
				break;
		}

		return result;
	}

	/**
	 * Get cross-reference to the left side panel.
	 *
	 * @return Cross-reference to the left side panel.
	 */
	public LayoutCabinetWall getLeftSidePanel()
	{
		return ( !_leftSidePanel.needUpdate() ) ? _leftSidePanel.get() : _leftSidePanel.setDerived( deriveLeftSidePanel() );
	}

	/**
	 * Get value for cross-reference to the left side panel.
	 *
	 * @return Cross-reference to the left side panel.
	 */
	public LayoutCabinetWall deriveLeftSidePanel()
	{
		LayoutCabinetWall result = null;

		final LayoutCabinet layoutCabinet = getParent();
		final CabinetLayout cabinetLayout = layoutCabinet.getParent();

		// A shared floor spans all cabinets, so its sides are the outer walls of the first and
		// last cabinet. The side stays null when that outer joint is not INSET, and then no
		// connection is made to it.
		if ( cabinetLayout.isShareFloors() )
		{
			if ( cabinetLayout.getBottomLeftPanelJoint() == CabinetLayout.PanelJointType.INSET )
				result = cabinetLayout.getCabinets().getFirst().getLeftSidePanel();
		}
		else
		{
			result = layoutCabinet.getLeftSidePanel();
		}

		return result;
	}

	/**
	 * Get cross-reference to the right side panel.
	 *
	 * @return Cross-reference to the right side panel.
	 */
	public LayoutCabinetWall getRightSidePanel()
	{
		return ( !_rightSidePanel.needUpdate() ) ? _rightSidePanel.get() : _rightSidePanel.setDerived( deriveRightSidePanel() );
	}

	/**
	 * Get value for cross-reference to the right side panel.
	 *
	 * @return Cross-reference to the right side panel.
	 */
	public LayoutCabinetWall deriveRightSidePanel()
	{
		LayoutCabinetWall result = null;

		final LayoutCabinet layoutCabinet = getParent();
		final CabinetLayout cabinetLayout = layoutCabinet.getParent();

		if ( cabinetLayout.isShareFloors() )
		{
			if ( cabinetLayout.getBottomRightPanelJoint() == CabinetLayout.PanelJointType.INSET )
				result = cabinetLayout.getCabinets().getLast().getRightSidePanel();
		}
		else
		{
			result = layoutCabinet.getRightSidePanel();
		}

		return result;
	}

	/**
	 * Get X-coordinate of outer left edge of panel. Enclosed space (excluding wall panels) begins at this point.
	 *
	 * @return X-coordinate of outer left edge of panel. Enclosed space (excluding wall panels) begins at this point.
	 *
	 * @see #getExteriorMinX()
	 * @see #getInteriorMinX()
	 */
	public double getX()
	{
		return ( !_x.needUpdate() ) ? _x.get() : _x.setDerived( deriveX() );
	}

	/**
	 * Derive value for X-coordinate of outer left edge of panel. Enclosed space (excluding wall panels) begins at this
	 * point.
	 *
	 * @return X-coordinate of outer left edge of panel. Enclosed space (excluding wall panels) begins at this point.
	 *
	 * @see #getExteriorMinX()
	 * @see #getInteriorMinX()
	 */
	public double deriveX()
	{
		double result = 0.0;

		final LayoutCabinet cabinet = getParent();
		final InteriorSystem interiorSystem = cabinet.getInteriorSystem();

		final CabinetLayout.PanelJointType leftPanelJoint = getLeftPanelJoint();
		if ( leftPanelJoint == CabinetLayout.PanelJointType.INSET )
		{
			// An inset floor starts inside the wall, at the interior inset. A mitered floor, or
			// one with no interior system or no bottom inset of the outer walls, starts at the
			// side panel inset. Otherwise X stays 0.
			result += cabinet.getLeftInteriorInset();
		}
		else if ( ( leftPanelJoint == CabinetLayout.PanelJointType.MITER ) || ( interiorSystem == null ) || !interiorSystem.isOuterWallsInsetAtBottom() )
		{
			result += cabinet.getLeftSidePanelInset();
		}

		return result;
	}

	/**
	 * Get horizontal economical dimension of panel (X-direction).
	 * <p>
	 * Note: Floor panel excludes left and right side walls.
	 *
	 * @return Horizontal economical dimension of panel (X-direction).
	 */
	@Override
	public double getDx()
	{
		return ( !_dx.needUpdate() ) ? _dx.get() : _dx.setDerived( deriveDx() );
	}

	/**
	 * Get value for horizontal economical dimension of panel (X-direction).
	 * <p>
	 * Note: Floor panel excludes left and right side walls.
	 *
	 * @return Horizontal economical dimension of panel (X-direction).
	 */
	public double deriveDx()
	{
		LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		final InteriorSystem interiorSystem = cabinet.getInteriorSystem();

		// x1 is taken from this cabinet before cabinet may be switched to the last one for a
		// shared floor. This way the width spans from this floor's left edge to the right end of
		// the whole run.
		final double x1 = cabinet.getExteriorMinX() + getX();
		if ( cabinetLayout.isShareFloors() )
			cabinet = cabinetLayout.getCabinets().getLast();

		double x2 = cabinet.getExteriorMaxX();

		final CabinetLayout.PanelJointType rightPanelJoint = getRightPanelJoint();
		if ( rightPanelJoint == CabinetLayout.PanelJointType.INSET )
			x2 -= cabinet.getRightInteriorInset();
		else if ( rightPanelJoint == CabinetLayout.PanelJointType.MITER )
			x2 -= cabinet.getRightSidePanelInset();
		else if ( ( interiorSystem == null ) || !interiorSystem.isOuterWallsInsetAtBottom() )
			x2 -= cabinet.getRightSidePanelInset();

		// Example: x1 = 600 + 18 = 618, x2 = 1800 - 18 = 1782, which gives dx = 1164.
		return ( x2 - x1 );
	}


	/**
	 * Get Y-coordinate of front edge of panel.
	 *
	 * @return Y-coordinate of front edge of panel.
	 */
	public double getY()
	{
		return ( !_y.needUpdate() ) ? _y.get() : _y.setDerived( deriveY() );
	}

	/**
	 * Derive value for Y-coordinate of front edge of panel.
	 *
	 * @return Y-coordinate of front edge of panel.
	 */
	public double deriveY()
	{
		return getFrontOffset();
	}

	/**
	 * Get Z-coordinate of bottom of panel.
	 *
	 * @return Z-coordinate of bottom of panel.
	 */
	public double getZ()
	{
		return ( !_z.needUpdate() ) ? _z.get() : _z.setDerived( deriveZ() );
	}

	/**
	 * Derive value for Z-coordinate of bottom of panel.
	 *
	 * @return Z-coordinate of bottom of panel.
	 */
	public double deriveZ()
	{
		final LayoutCabinet layoutCabinet = getParent();
		final double plinthHeight;
		// A plinth system sets the height directly. Without one, only an INSET left joint lifts
		// the floor, by the floor inset bottom; otherwise the floor sits at 0.
		if ( layoutCabinet.getPlinthSystem() != null )
			plinthHeight = layoutCabinet.getPlinthHeight();
		else if ( getLeftPanelJoint() == CabinetLayout.PanelJointType.INSET )
			plinthHeight = getParent().getFloorInsetBottom();
		else
			plinthHeight = 0.0;
		return plinthHeight;
	}

	/**
	 * Get depth direction economical dimension of panel (Y-direction).
	 * <p>
	 * Note: Floor panel excludes left and right side walls.
	 *
	 * @return Depth direction economical dimension of panel (Y-direction).
	 */
	@Override
	public double getDy()
	{
		return ( !_dy.needUpdate() ) ? _dy.get() : _dy.setDerived( deriveDy() );
	}

	/**
	 * Get value for depth direction economical dimension of panel (Y-direction).
	 * <p>
	 * Note: Floor panel excludes left and right side walls.
	 *
	 * @return Depth direction economical dimension of panel (Y-direction).
	 */
	public double deriveDy()
	{
		// Depth is the cabinet depth minus both offsets. Example: 600 - 20 - 18 = 562.
		return getParent().getDiepte() - getFrontOffset() - getRearOffset();
	}

	/**
	 * Get offset of front edge of panel from the front end of the side panels.
	 *
	 * @return Offset of front edge of panel from the front end of the side panels.
	 */
	public double getFrontOffset()
	{
		return ( !_frontOffset.needUpdate() ) ? _frontOffset.get() : _frontOffset.setDerived( deriveFrontOffset() );
	}

	/**
	 * Get value for offset of front edge of panel from the front end of the side panels.
	 *
	 * @return Offset of front edge of panel from the front end of the side panels.
	 */
	public double deriveFrontOffset()
	{
		final double result;
		// The offset is applied only when at least one side is inset between the walls. A floor
		// that overlays both sides starts at the front, at 0.
		if ( ( getLeftPanelJoint() == CabinetLayout.PanelJointType.INSET ) || ( getRightPanelJoint() == CabinetLayout.PanelJointType.INSET ) )
		{
			final LayoutCabinetWall leftSidePanel = getLeftSidePanel();
			final LayoutCabinetWall rightSidePanel = getRightSidePanel();
			final InteriorLayout interiorLayout = getParent().getInteriorLayout();

			// Uses the larger of the two side panel front offsets, so the floor clears both walls.
			// A missing side counts as 0.
			result = interiorLayout.getFloorCeilingFrontOffset() + Math.max( ( leftSidePanel == null ) ? 0.0 : leftSidePanel.getFrontOffset(), ( rightSidePanel == null ) ? 0.0 : rightSidePanel.getFrontOffset() );
		}
		else
		{
			result = 0.0;
		}
		return result;
	}

	/**
	 * Set offset of front edge of panel from the front end of the side panels.
	 *
	 * @param frontOffset Offset of front edge of panel from the front end of the side panels.
	 */
	public void setFrontOffset( final double frontOffset )
	{
		_frontOffset.set( frontOffset );
	}

	public double getRearOffset()
	{
		return ( !_rearOffset.needUpdate() ) ? _rearOffset.get() : _rearOffset.setDerived( deriveRearOffset() );
	}

	public double deriveRearOffset()
	{
		double result = 0.0;

		final LayoutCabinet layoutCabinet = getParent();
		// Only the first front space that has a rear system is used. Its rear system decides the
		// offset, and the loop then stops even when that system yields no offset.
		for ( final FrontRuimte frontRuimte : layoutCabinet.getRootRuimte().getFrontRuimtes() )
		{
			final CabinetRearSystem rearSystem = frontRuimte.getRearSystem();
			if ( rearSystem != null )
			{
				// The floor is shortened so that the inset rear panel does not overlap it. The new
				// depth is that space's object depth plus its depth offset.
				if ( rearSystem.isInset() && !ProductSettings.isInset( rearSystem.getFloorConnectionType() ) )
					result = frontRuimte.getObjectsDepth() + frontRuimte.getDepthOffset();
				break;
			}
		}

		return result;
	}

	public void setRearOffset( final double rearOffset )
	{
		_rearOffset.set( rearOffset );
	}

	/**
	 * Get materials used for this product.
	 *
	 * @return Materials used for this product.
	 */
	@Override
	public DesignMaterials getDesignMaterials()
	{
		return ( !_designMaterials.needUpdate() ) ? _designMaterials.get() : _designMaterials.setDerived( deriveDesignMaterials() );
	}

	/**
	 * Derive value for materials used for this product.
	 *
	 * @return Materials used for this product.
	 */
	public DesignMaterials deriveDesignMaterials()
	{
		final LayoutCabinet layoutCabinet = getParent();
		final InteriorSystem interiorSystem = layoutCabinet.getInteriorSystem();
		// The floor uses the cabinet's main materials when the interior system asks for that;
		// otherwise it uses the shelf materials. The same rule is applied in deriveMaterial.
		return ( ( interiorSystem != null ) && interiorSystem.isFloorCeilingMainMaterial() ) ? layoutCabinet.getMainMaterials() : layoutCabinet.getShelfMaterials();
	}

	/**
	 * Get connection system used to connect this panel to the side panels.
	 *
	 * @return Connection system used to connect this panel to the side panels.
	 */
	public ConnectionSystem getConnectionSystem()
	{
		return ( !_connectionSystem.needUpdate() ) ? _connectionSystem.get() : _connectionSystem.setDerived( deriveConnectionSystem() );
	}

	/**
	 * Derive value for connection system used to connect this panel to the side panels.
	 *
	 * @return Connection system used to connect this panel to the side panels.
	 */
	public ConnectionSystem deriveConnectionSystem()
	{
		return getProductSettings().getConnectionSystem( getParent().getFloorConnectionSystemName() );
	}

	/**
	 * Get hardware application to apply to place and fix legs.
	 *
	 * @return Hardware application to apply to place and fix legs.
	 */
	public AugmentedList<PreferredPanelHardwareApplication> getLegApplications()
	{
		// Returns the cached list while it is current. Otherwise it re-derives the list in place
		// and marks the update done.
		if ( !_legApplications.needUpdate() )
			return _legApplications;

		deriveLegApplications();

		return _legApplications.updateDone();
	}

	/**
	 * Derive hardware applications to place and fix legs.
	 */
	public void deriveLegApplications()
	{
		// Running slot index threaded through every addOrUpdate call. The order of the calls below
		// fixes which application object each leg reuses.
		int index = 0;

		LayoutCabinet cabinet = getParent();
		final PlinthSystem plinthSystem = cabinet.getPlinthSystem();

		final ArticleDSO leg = ( plinthSystem == null ) ? null : plinthSystem.getLeg();
		if ( leg != null )
		{
			final PlinthSystem.PlinthConstruction plinthConstruction = plinthSystem.getPlinthConstruction();

			final CabinetLayout cabinetLayout = cabinet.getParent();
			final boolean shareFloors = cabinetLayout.isShareFloors();

			final double extraLegAboveCabinetWidth = plinthSystem.getExtraLegAboveCabinetWidth( this );

			final LayoutCabinetPlinth plinth = cabinet.getPlinthPanel();
			// With a plinth panel, front legs are measured from the plinth's Y rather than from
			// the floor's front edge. Rear legs always use the floor's rear edge, y plus dy.
			final double frontY = ( plinth != null ) ? plinth.getY() : getY();
			final double rearY = getY() + getDy();

			/* Add left legs. */
			final boolean leftOverlay = getLeftPanelJoint() != CabinetLayout.PanelJointType.INSET;
			// Left legs are placed unless a cabinet side leveler takes their place. That only
			// happens when the left joint is INSET and the plinth is not BELOW_WALLS.
			if ( ( plinthSystem.getCabinetSideLeveler() == null ) || leftOverlay || ( plinthConstruction == PlinthSystem.PlinthConstruction.BELOW_WALLS ) )
			{
				final LayoutCabinetWall wall = cabinet.getLeftSidePanel();
				// For an overlay joint the leg is measured from the wall's outer X. Otherwise it
				// is measured from the inner face (X plus wall thickness getDz), with a different
				// offset getter when the plinth sits below the walls.
				final double legX = leftOverlay ? ( wall.getX() + plinthSystem.getLeftLegOffset( this ) ) : ( ( plinthConstruction != PlinthSystem.PlinthConstruction.BELOW_WALLS ) ? ( wall.getX() + wall.getDz() + plinthSystem.getLeftLegOffset( this ) ) : ( wall.getX() + wall.getDz() + plinthSystem.getLeftLegOverlayOffset( this ) ) );
				index = addOrUpdateLeftLegs( _legApplications, index, plinthSystem, legX, PanelHardwareApplication.HorizontalOrigin.EAST, frontY, rearY );
			}

			/* Add extra legs for wide cabinets. */
			if ( ( extraLegAboveCabinetWidth > 0.0 ) && ( cabinet.getBreedte() > extraLegAboveCabinetWidth ) )
				index = addOrUpdateExtraLeg( _legApplications, index, plinthSystem, cabinet, frontY, rearY );

			/* Add legs under the walls between cabinets sharing this floor. */
			if ( shareFloors )
			{
				final AugmentedList<LayoutCabinet> cabinets = cabinetLayout.getCabinets();
				final int numberOfCabinets = cabinets.size();
				if ( ( numberOfCabinets > 1 ) && plinthSystem.isPlaceLegsUnderAllWalls( this ) )
				{
					final boolean placeTwinLegsUnderWalls = plinthSystem.isPlaceTwinLegsUnderWalls( this );

					// Starts at 1 because each step handles the wall pair between cabinet i-1 and
					// cabinet i. The variable cabinet still holds cabinet i-1 when its right wall
					// is read.
					for( int i = 1; i < numberOfCabinets; ++i )
					{
						if ( placeTwinLegsUnderWalls )
						{
							final LayoutCabinetWall wall = cabinet.getRightSidePanel();
							index = addOrUpdateRightLegs( _legApplications, index, plinthSystem, wall.getX() + ( 0.5 * wall.getDz() ) - plinthSystem.getRightLegOffset( this ), PanelHardwareApplication.HorizontalOrigin.CENTER, frontY, rearY );
						}

						// From here on cabinet refers to cabinet i. The right legs after the loop
						// depend on this.
						cabinet = cabinets.get( i );
						final LayoutCabinetWall wall = cabinet.getLeftSidePanel();
						if ( placeTwinLegsUnderWalls )
							index = addOrUpdateLeftLegs( _legApplications, index, plinthSystem, wall.getX() + ( 0.5 * wall.getDz() ) + plinthSystem.getLeftLegOffset( this ), PanelHardwareApplication.HorizontalOrigin.CENTER, frontY, rearY );
						else
							index = addOrUpdateCenterLegs( _legApplications, index, plinthSystem, wall.getX() + ( 0.5 * wall.getDz() ) + plinthSystem.getCenterLegOffsetX( this ), frontY, rearY );

						/* Add extra legs for wide cabinets. */
						if ( ( extraLegAboveCabinetWidth > 0.0 ) && ( cabinet.getBreedte() > extraLegAboveCabinetWidth ) )
							index = addOrUpdateExtraLeg( _legApplications, index, plinthSystem, cabinet, frontY, rearY );
					}
				}

				// Forces the right-hand legs onto the last cabinet even when the loop was skipped,
				// because with a shared floor the floor ends at the last cabinet's right wall.
				cabinet = cabinets.getLast();
			}

			/* Add right leg. */
			final boolean rightOverlay = getRightPanelJoint() != CabinetLayout.PanelJointType.INSET;
			if ( ( plinthSystem.getCabinetSideLeveler() == null ) || rightOverlay || ( plinthConstruction == PlinthSystem.PlinthConstruction.BELOW_WALLS ) )
			{
				final LayoutCabinetWall wall = cabinet.getRightSidePanel();
				// Mirror of the left case. For an overlay joint the leg is placed from the wall's
				// outer face (X plus getDz); otherwise it is placed from the wall's inner X.
				final double legX = rightOverlay ? ( wall.getX() + wall.getDz() - plinthSystem.getRightLegOffset( this ) ) : ( ( plinthConstruction != PlinthSystem.PlinthConstruction.BELOW_WALLS ) ? ( wall.getX() - plinthSystem.getRightLegOffset( this ) ) : ( wall.getX() - plinthSystem.getRightLegOverlayOffset( this ) ) );
				index = addOrUpdateRightLegs( _legApplications, index, plinthSystem, legX, PanelHardwareApplication.HorizontalOrigin.WEST, frontY, rearY );
			}
		}

		// Truncates to the number of legs written in this pass, which drops applications left over
		// from an earlier derivation that produced more legs. When there is no plinth system or
		// leg, index stays 0 and the list is cleared.
		_legApplications.setLength( index );
	}

	/**
	 * Initialize this object with the supplied values.
	 *
	 * @param parent Parent object.
	 */
	protected void init( final LayoutCabinet parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "productLine":
				return getProductLine();

			case "productSettings":
				return getProductSettings();

			case "parentProduct":
				return getParentProduct();

			case "p2p":
				return getP2p();

			case "leftPanelJoint":
				return getLeftPanelJoint();

			case "rightPanelJoint":
				return getRightPanelJoint();

			case "leftSidePanel":
				return getLeftSidePanel();

			case "rightSidePanel":
				return getRightSidePanel();

			case "x":
				return getX();

			case "dx":
				return getDx();

			case "y":
				return getY();

			case "z":
				return getZ();

			case "dy":
				return getDy();

			case "frontOffset":
				return getFrontOffset();

			case "rearOffset":
				return getRearOffset();

			case "designMaterials":
				return getDesignMaterials();

			case "connectionSystem":
				return getConnectionSystem();

			case "legApplications":
				return getLegApplications();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getProductSettings() );

		getReferencedObjects( result, visited, filter, getParentProduct() );

		getReferencedObjects( result, visited, filter, getLeftSidePanel() );
		getReferencedObjects( result, visited, filter, getRightSidePanel() );

		getReferencedObjects( result, visited, filter, getDesignMaterials() );

		getReferencedObjects( result, visited, filter, getConnectionSystem() );

		getReferencedObjects( result, visited, filter, getLegApplications() );
	}

	@Override
	public LayoutCabinet getParent()
	{
		return (LayoutCabinet)super.getParent();
	}

	/**
	 * Add or update leg(s) to be applied to the left of this panel.
	 *
	 * @param applications    Collection for which to create/save hardware applications.
	 * @param index           Start index in collection.
	 * @param plinthSystem Plinth system to be placed.
	 * @param legX            X-coordinate of leg.
	 * @param horizontalOrigin Origin for X-coordinate of hardware.
	 * @param frontY          Y-coordinate of front of leg(s).
	 * @param rearY           Y-coordinate of rear of leg(s).
	 *
	 * @return Index for next leg.
	 */
	public int addOrUpdateLeftLegs( final AugmentedList<PreferredPanelHardwareApplication> applications, int index, final PlinthSystem plinthSystem, final double legX, final PanelHardwareApplication.HorizontalOrigin horizontalOrigin, final double frontY, final double rearY )
	{
		index = addOrUpdatePreferredPanelHardwareApplication( applications, index, plinthSystem.getLeftFrontLeg(), legX, horizontalOrigin, frontY + plinthSystem.getLeftFrontLegOffset( this ), PanelHardwareApplication.VerticalOrigin.SOUTH, plinthSystem.getLeftFrontLegRotation( this ) );
		index = addOrUpdatePreferredPanelHardwareApplication( applications, index, plinthSystem.getLeftRearLeg(), legX, horizontalOrigin, rearY - plinthSystem.getLeftRearLegOffset( this ), PanelHardwareApplication.VerticalOrigin.NORTH, plinthSystem.getLeftRearLegRotation( this ) );
		return index;
	}

	/**
	 * Add or update leg(s) to be applied to the center of this panel.
	 *
	 * @param applications    Collection for which to create/save hardware applications.
	 * @param index           Start index in collection.
	 * @param plinthSystem Plinth system to be placed.
	 * @param legX            X-coordinate of leg.
	 * @param frontY          Y-coordinate of front of leg(s).
	 * @param rearY           Y-coordinate of rear of leg(s).
	 *
	 * @return Index for next leg.
	 */
	public int addOrUpdateCenterLegs( final AugmentedList<PreferredPanelHardwareApplication> applications, int index, final PlinthSystem plinthSystem, final double legX, final double frontY, final double rearY )
	{
		index = addOrUpdatePreferredPanelHardwareApplication( applications, index, plinthSystem.getCenterFrontLeg(), legX, PanelHardwareApplication.HorizontalOrigin.CENTER, frontY + plinthSystem.getCenterFrontLegOffset( this ), PanelHardwareApplication.VerticalOrigin.SOUTH, plinthSystem.getCenterFrontLegRotation( this ) );
		index = addOrUpdatePreferredPanelHardwareApplication( applications, index, plinthSystem.getCenterRearLeg(), legX, PanelHardwareApplication.HorizontalOrigin.CENTER, rearY - plinthSystem.getCenterRearLegOffset( this ), PanelHardwareApplication.VerticalOrigin.NORTH, plinthSystem.getCenterRearLegRotation( this ) );
		return index;
	}

	/**
	 * Add or update leg(s) to be applied to the right of this panel.
	 *
	 * @param applications    Collection for which to create/save hardware applications.
	 * @param index           Start index in collection.
	 * @param plinthSystem Plinth system to add/update.
	 * @param legX            X-coordinate of leg.
	 * @param horizontalOrigin Origin for X-coordinate of hardware.
	 * @param frontY          Y-coordinate of front of leg(s).
	 * @param rearY           Y-coordinate of rear of leg(s).
	 *
	 * @return Index for next leg.
	 */
	public int addOrUpdateRightLegs( final AugmentedList<PreferredPanelHardwareApplication> applications, int index, final PlinthSystem plinthSystem, final double legX, final PanelHardwareApplication.HorizontalOrigin horizontalOrigin, final double frontY, final double rearY )
	{
		index = addOrUpdatePreferredPanelHardwareApplication( applications, index, plinthSystem.getRightFrontLeg(), legX, horizontalOrigin, frontY + plinthSystem.getRightFrontLegOffset( this ), PanelHardwareApplication.VerticalOrigin.SOUTH, plinthSystem.getRightFrontLegRotation( this ) );
		index = addOrUpdatePreferredPanelHardwareApplication( applications, index, plinthSystem.getRightRearLeg(), legX, horizontalOrigin, rearY - plinthSystem.getRightRearLegOffset( this ), PanelHardwareApplication.VerticalOrigin.NORTH, plinthSystem.getRightRearLegRotation( this ) );
		return index;
	}

	/**
	 * Add or update extra leg to be applied to this panel.
	 *
	 * @param applications    Collection for which to create/save hardware applications.
	 * @param index           Start index in collection.
	 * @param plinthSystem Plinth system to add/update.
	 * @param cabinet         Cabinet for which extra leg(s) have to be added.
	 * @param frontY          Y-coordinate of front of leg(s).
	 * @param rearY           Y-coordinate of rear of leg(s).
	 *
	 * @return Index for next leg.
	 */
	public int addOrUpdateExtraLeg( final AugmentedList<PreferredPanelHardwareApplication> applications, int index, final PlinthSystem plinthSystem, final LayoutCabinet cabinet, final double frontY, final double rearY )
	{
		// The sign selects placement: a negative value puts the leg at the front (SOUTH), a
		// positive value at the rear (NORTH), and zero at mid-depth (CENTER).
		final int verPos = plinthSystem.getExtraLegVerticalPosition( this );

		final PanelHardwareApplication.VerticalOrigin extraVerticalOrigin;
		if ( verPos < 0 )
			extraVerticalOrigin = PanelHardwareApplication.VerticalOrigin.SOUTH;
		else if ( verPos > 0 )
			extraVerticalOrigin = PanelHardwareApplication.VerticalOrigin.NORTH;
		else
			extraVerticalOrigin = PanelHardwareApplication.VerticalOrigin.CENTER;
		final double legY = ( verPos < 0 ) ? frontY + plinthSystem.getFrontLegOffset( this ) : ( ( verPos > 0 ) ? rearY - plinthSystem.getRearLegOffset( this ) : ( 0.5 * ( frontY + rearY ) + plinthSystem.getCenterLegOffsetY( this ) ) );

		// X is the midpoint of the given cabinet's exterior. Example: exterior X from 600 to 1800
		// gives 1200.
		double legX = 0.5 * ( cabinet.getExteriorMinX() + cabinet.getExteriorMaxX() );

		if ( plinthSystem.isExtraLegTwin( this ) )
		{
			// Twin extra legs use the front leg articles and rotations for both the front and the
			// centre position. Only a positive position uses the rear ones.
			final boolean front = ( verPos <= 0 );
			final double leftX = legX + plinthSystem.getLeftLegOffset( this );
			final double rightX = legX - plinthSystem.getRightLegOffset( this );

			final ArticleDSO leftLeg = front ? plinthSystem.getLeftFrontLeg() : plinthSystem.getLeftRearLeg();
			final ArticleDSO rightLeg = front ? plinthSystem.getRightFrontLeg() : plinthSystem.getRightRearLeg();
			final double leftRotation = front ? plinthSystem.getLeftFrontLegRotation( this ) : plinthSystem.getLeftRearLegRotation( this );
			final double rightRotation = front ? plinthSystem.getRightFrontLegRotation( this ) : plinthSystem.getRightRearLegRotation( this );

			index = addOrUpdatePreferredPanelHardwareApplication( applications, index, leftLeg, leftX, PanelHardwareApplication.HorizontalOrigin.CENTER, legY, extraVerticalOrigin, leftRotation );
			index = addOrUpdatePreferredPanelHardwareApplication( applications, index, rightLeg, rightX, PanelHardwareApplication.HorizontalOrigin.CENTER, legY, extraVerticalOrigin, rightRotation );
		}
		else
		{
			legX += plinthSystem.getCenterLegOffsetX( this );

			index = addOrUpdatePreferredPanelHardwareApplication( applications, index, plinthSystem.getLeg(), legX, PanelHardwareApplication.HorizontalOrigin.CENTER, legY, extraVerticalOrigin, plinthSystem.getExtraLegRotation( this ) );
		}

		return index;
	}

	/**
	 * Add preferred panel hardware or update existing to the supplied collection.
	 *
	 * @param applications    Collection for which to create/save hardware applications.
	 * @param index           Index at which to place this leg.
	 * @param article         Leg to add.
	 * @param legX            X-coordinate of leg.
	 * @param horizontalOrigin Origin used for X-coordinate of hardware.
	 * @param legY            Y-coordinate of leg.
	 * @param verticalOrigin  Origin used for Y-coordinate of hardware.
	 * @param rotation        Rotation to be applied around Z-axis.
	 *
	 * @return Index for next leg.
	 */
	public int addOrUpdatePreferredPanelHardwareApplication( final AugmentedList<PreferredPanelHardwareApplication> applications, final int index, final ArticleDSO article, double legX, final PanelHardwareApplication.HorizontalOrigin horizontalOrigin, double legY, final PanelHardwareApplication.VerticalOrigin verticalOrigin, final double rotation )
	{
		// A missing leg article leaves the index unchanged, so no slot is used and later legs move
		// down one position.
		if ( article == null )
			return index;

		// Converts the leg position from the coordinate system the callers use to this panel's
		// local frame. Callers work in the parent's frame (wall X values, plinth Y), so this
		// subtracts the panel origin getX() and the cabinet's exterior min X, and getY() for
		// depth. Example: cabinet exterior min X 600, panel x 18, legX 650 gives a local X of 32.
		legX = legX - getX() - getParent().getExteriorMinX();
		legY -= getY();

		/* Retrieve or create object that represents leg hardware. */
		final PreferredPanelHardwareApplication application;
		// Slots at an index below the current size are reused, so earlier objects keep their
		// identity across re-derivation. Only positions past the end create a new application.
		if ( index < applications.size() )
		{
			application = applications.get( index );
		}
		else
		{
			application = new PreferredPanelHardwareApplication( _model, this );
			applications.add( application );
		}

		application._preferredArticle.set( article );
		application._preferredX.set( legX );
		application._preferredY.set( legY );
		application._preferredSide.set( Panel.Side.BOTTOM );
		application._preferredHorizontalOrigin.set( horizontalOrigin );
		application._preferredVerticalOrigin.set( verticalOrigin );
		application._preferredRotation.set( rotation );

		final AugmentedList<Product> associatedPanels = application.getAssociatedPanels();
		final LayoutCabinetPlinth plinth = getParent().getPlinthPanel();
		// The list is resized on every call, so a plinth that was removed drops the stale second
		// entry. This panel is always entry 0, and the plinth is entry 1 when it exists.
		associatedPanels.setLength( ( plinth != null ) ? 2 : 1 );
		associatedPanels.set( 0, this );
		if ( plinth != null )
			associatedPanels.set( 1, plinth );

		return ( index + 1 );
	}

	@Override
	public void accept( final Visitor visitor )
	{
		super.accept( visitor );

		if ( visitor.isInterestedInHardware() )
		{
			for ( final HardwareApplication hardwareApplication : getLegApplications() )
			{
				// Leg applications that have no resolved hardware article are skipped.
				if ( hardwareApplication.getHardwareArticle() != null )
					visitor.visitHardwareApplication( hardwareApplication );
			}
		}
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.FLOOR;
	}

	@Override
	public Material deriveMaterial()
	{
		final LayoutCabinet layoutCabinet = getParent();
		final InteriorSystem interiorSystem = layoutCabinet.getInteriorSystem();
		return ( ( interiorSystem != null ) && interiorSystem.isFloorCeilingMainMaterial() ) ? layoutCabinet.getHoofdmateriaal() : layoutCabinet.getShelfMaterial();
	}
	@Override
	public void deriveSideFinishes()
	{
		final LayoutCabinet cabinet = getParent();
		setSideFinish( _sideFinishes, 1, cabinet.getDefaultFrontSideFinish(), 0.0, getSideFinishingMethod() );
		// Sides 2 and 4 get an edge finish only on an OVERLAY joint. A MITER joint gets a 45
		// degree edge angle, and an INSET joint gets no finish.
		setSideFinish( _sideFinishes, 2, ( getRightPanelJoint() == CabinetLayout.PanelJointType.OVERLAY ) ? cabinet.getDefaultRightSideFinish() : PanelSettings.SideFinishType.NONE, ( getRightPanelJoint() == CabinetLayout.PanelJointType.MITER ) ? 45.0 : 0.0, null );
		setSideFinish( _sideFinishes, 3, cabinet.getDefaultRearSideFinish(), 0.0, getSideFinishingMethod() );
		setSideFinish( _sideFinishes, 4, ( getLeftPanelJoint() == CabinetLayout.PanelJointType.OVERLAY ) ? cabinet.getDefaultLeftSideFinish() : PanelSettings.SideFinishType.NONE, ( getLeftPanelJoint() == CabinetLayout.PanelJointType.MITER ) ? 45.0 : 0.0, null );
	}

	@Override
	public void deriveConnections()
	{
		int index = 0;
		// Without a connection system no connections are made, and setLength(0) clears any earlier
		// ones.
		if ( getConnectionSystem() != null )
		{
			if ( getLeftSidePanel() != null )
				index = AbstractPanelConnection.addConnection( _connections, index, new LayoutCabinetFloorConnection( _model, this, getLeftSidePanel() ) );

			if ( getRightSidePanel() != null )
				index = AbstractPanelConnection.addConnection( _connections, index, new LayoutCabinetFloorConnection( _model, this, getRightSidePanel() ) );
		}

		_connections.setLength( index );
	}
}
