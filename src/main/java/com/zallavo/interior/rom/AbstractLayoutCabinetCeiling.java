package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Make ceiling panel for cabinet layout. These panels are used in floor to ceiling and top to ceiling cabinet layouts.
 */
@SuppressWarnings( { "UnusedDeclaration" } )
public abstract class AbstractLayoutCabinetCeiling
		extends BasicDesignPanel
{
	/**
	 * Reference to parent product line.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	/**
	 * Reference to parent product settings.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	/**
	 * Parent product.
	 */
	public final ReferenceValue<LayoutCabinet> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	/**
	 * Name of 'xDirection' field.
	 */
	public static final String X_DIRECTION = "xDirection";

	/**
	 * X direction of ceiling.
	 */
	public final Vector3dValue _xDirection = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, X_DIRECTION );

	/**
	 * Name of 'leftThickness' field.
	 */
	public static final String LEFT_THICKNESS = "leftThickness";

	/**
	 * Name of 'rightThickness' field.
	 */
	public static final String RIGHT_THICKNESS = "rightThickness";

	/**
	 * Name of 'leftOuterPoint' field.
	 */
	public static final String LEFT_OUTER_POINT = "leftOuterPoint";

	/**
	 * Location of outer point of ceiling (typically left back).
	 */
	public final Vector3dValue _leftOuterPoint = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, LEFT_OUTER_POINT );

	/**
	 * Name of 'leftOuterPointXZ' field.
	 */
	public static final String LEFT_OUTER_POINT_XZ = "leftOuterPointXZ";

	/**
	 * Name of 'rightOuterPoint' field.
	 */
	public static final String RIGHT_OUTER_POINT = "rightOuterPoint";

	/**
	 * Rightmost point of ceiling (typically right back). In the X/Z plane, this point lies in the same wall
	 * as the left point.
	 */
	public final Vector3dValue _rightOuterPoint = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, RIGHT_OUTER_POINT );

	/**
	 * Name of 'rightOuterPointXZ' field.
	 */
	public static final String RIGHT_OUTER_POINT_XZ = "rightOuterPointXZ";

	/**
	 * Name of 'leftJointType' field.
	 */
	public static final String LEFT_JOINT_TYPE = "leftJointType";

	/**
	 * Name of 'rightJointType' field.
	 */
	public static final String RIGHT_JOINT_TYPE = "rightJointType";

	/**
	 * Name of 'leftSidePanel' field.
	 */
	public static final String LEFT_SIDE_PANEL = "leftSidePanel";

	/**
	 * Left-side panel connected to this ceiling panel. This may be null if this ceiling panel has an OVERLAY
	 * configuration, or specifically if it does not extend far enough to reach a side panel.
	 */
	public final ReferenceValue<LayoutCabinetWall> _leftSidePanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, LEFT_SIDE_PANEL );

	/**
	 * Name of 'rightSidePanel' field.
	 */
	public static final String RIGHT_SIDE_PANEL = "rightSidePanel";

	/**
	 * Right-side panel connected to this ceiling panel. This may be null if this ceiling panel has an OVERLAY
	 * configuration, or specifically if it does not extend far enough to reach a side panel.
	 */
	public final ReferenceValue<LayoutCabinetWall> _rightSidePanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, RIGHT_SIDE_PANEL );

	/**
	 * Name of 'leftXDirection' field.
	 */
	public static final String LEFT_XDIRECTION = "leftXDirection";

	/**
	 * X direction of left-side panel.
	 */
	public final Vector3dValue _leftXDirection = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, LEFT_XDIRECTION );

	/**
	 * Name of 'rightXDirection' field.
	 */
	public static final String RIGHT_XDIRECTION = "rightXDirection";

	/**
	 * X direction of right-side panel.
	 */
	public final Vector3dValue _rightXDirection = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, RIGHT_XDIRECTION );

	/**
	 * Name of 'leftInnerPoint' field.
	 */
	public static final String LEFT_INNER_POINT = "leftInnerPoint";

	/**
	 * Leftmost point of ceiling (typically left front). In the X/Z plane, this point lies in the same wall as the
	 * right point but otherwise can be interpreted virtually: it does not correspond to any locatoion of a
	 * real-life panel.
	 */
	public final Vector3dValue _leftInnerPoint = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, LEFT_INNER_POINT );

	/**
	 * Name of 'rightInnerPoint' field.
	 */
	public static final String RIGHT_INNER_POINT = "rightInnerPoint";

	/**
	 * rightmost point of ceiling (typically right front). In the X/Z plane, this point lies in the same wall as the
	 * back point but otherwise can be interpreted virtually: it does not correspond to any locatoion of a
	 * real-life panel.
	 */
	public final Vector3dValue _rightInnerPoint = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, RIGHT_INNER_POINT );

	/**
	 * Name of 'leftSinAngle' field.
	 */
	public static final String LEFT_SIN_ANGLE = "leftSinAngle";

	/**
	 * Sin(angle) between left-side panel and connected ceiling panel.
	 */
	public final FloatValue _leftSinAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, LEFT_SIN_ANGLE );

	/**
	 * Name of 'rightSinAngle' field.
	 */
	public static final String RIGHT_SIN_ANGLE = "rightSinAngle";

	/**
	 * Sin(angle) between right-side panel and connected ceiling panel.
	 */
	public final FloatValue _rightSinAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, RIGHT_SIN_ANGLE );

	/**
	 * Name of 'leftEdgeMiter' field.
	 */
	public static final String LEFT_EDGE_MITER = "leftEdgeMiter";

	/**
	 * Edge miter angle between left-side panel and connected ceiling panel.
	 */
	public final FloatValue _leftEdgeMiter = new FloatValue( this, false, FieldValue.Protection.DERIVED, LEFT_EDGE_MITER );

	/**
	 * Name of 'rightEdgeMiter' field.
	 */
	public static final String RIGHT_EDGE_MITER = "rightEdgeMiter";

	/**
	 * Edge miter angle between right-side panel and connected ceiling panel.
	 */
	public final FloatValue _rightEdgeMiter = new FloatValue( this, false, FieldValue.Protection.DERIVED, RIGHT_EDGE_MITER );

	/**
	 * Transformation from local coordinates to room coordinates.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Length of panel in x-direction.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Name of 'y' field.
	 */
	public static final String Y = "y";

	/**
	 * Location of ceiling in y-direction.
	 */
	public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.DERIVED, Y );

	/**
	 * Length of panel in y-direction.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Name and ID of 'frontOffset' field.
	 */
	public static final String FRONT_OFFSET = "frontOffset";

	/**
	 * frontOffset index floor or shelf end point in FloorCeiling.
	 */
	public final FloatValue _frontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FRONT_OFFSET );

	/**
	 * Name and ID of 'rearOffset' field.
	 */
	public static final String REAR_OFFSET = "rearOffset";

	/**
	 * rearOffset index floor or shelf end point in back or Hidden panel.
	 */
	public final FloatValue _rearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_OFFSET );

	/**
	 * Design materials to use for this product.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

	protected AbstractLayoutCabinetCeiling( @Nullable final RomModel<?> romModel )
	{
		super( romModel );

		addField( _productLine );
		addField( _productSettings );
		addField( _parentProduct );
		addField( _xDirection );
		addField( _leftOuterPoint );
		addField( _rightOuterPoint );
		addField( _leftSidePanel );
		addField( _rightSidePanel );
		addField( _leftXDirection );
		addField( _rightXDirection );
		addField( _leftInnerPoint );
		addField( _rightInnerPoint );
		addField( _leftSinAngle );
		addField( _rightSinAngle );
		addField( _leftEdgeMiter );
		addField( _rightEdgeMiter );
		addField( _p2p );
		addField( _dx );
		addField( _y );
		addField( _dy );
		addField( _frontOffset );
		addField( _rearOffset );
		addField( _designMaterials );
	}

	public AbstractLayoutCabinetCeiling( @Nullable final RomModel<?> romModel, @Nullable final LayoutCabinet parent )
	{
		// A given parent's model takes precedence over the model argument.
		this( ( parent != null ) ? parent.getROM() : romModel );

		init( parent );
	}

	/**
	 * Get product line to use for this product. When a non-null value is set for this field, that value will
	 * be used. Otherwise, the product line of the parent product (which is either a group, cabinet, or
	 * component) will be used.
	 * @return Product line to use for this product.
	 */
	@Override
	public ProductLine getProductLine()
	{
		// Derived values are cached in their field and only recomputed when the field reports that
		// it needs an update; every getter below follows this pattern.
		return ( ( !_productLine.needUpdate() ) ? _productLine.get() : _productLine.setDerived( deriveProductLine() ) );
	}

	/**
	 * Derive the value for {@link #_productLine}.
	 * @return Product line to use for this product.
	 */
	public ProductLine deriveProductLine()
	{
		return getParent().getProductLine();
	}

	/**
	 * Get product settings to use for this product. When a non-null value is set for this field, that value
	 * will be used. Otherwise, the product settings of the parent product will be used.
	 * @return Product settings to use for this product.
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		return ( ( !_productSettings.needUpdate() ) ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() ) );
	}

	/**
	 * Derive the value for {@link #_productSettings}.
	 * @return Product settings to use for this product.
	 */
	public ProductSettings deriveProductSettings()
	{
		return getParent().getProductSettings();
	}

	/**
	 * Get parent product.
	 * @return Parent product.
	 */
	@Override
	public LayoutCabinet getParentProduct()
	{
		return ( ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() ) );
	}

	/**
	 * Get parent product.
	 * @return Parent product.
	 */
	public LayoutCabinet deriveParentProduct()
	{
		return getParent();
	}

	/**
	 * Get X direction of ceiling.
	 * @return X direction of ceiling.
	 */
	public Vector3D getXDirection()
	{
		return ( ( !_xDirection.needUpdate() ) ? _xDirection.get() : _xDirection.setDerived( deriveXDirection() ) );
	}

	/**
	 * Derive the value for {@link #_xDirection}.
	 * @return X direction of ceiling.
	 */
	public Vector3D deriveXDirection()
	{
		return Vector3D.direction( getLeftOuterPoint(), getRightOuterPoint() );
	}

	/**
	 * Get thickness of panel.
	 * @return Thickness of panel.
	 */
	public abstract double getLeftThickness();

	/**
	 * Get thickness of panel.
	 * @return Thickness of panel.
	 */
	public abstract double getRightThickness();

	/**
	 * Location of outer point of ceiling (typically left back).
	 * @return Location of outer point of ceiling (typically left back).
	 */
	public Vector3D getLeftOuterPoint()
	{
		return ( ( !_leftOuterPoint.needUpdate() ) ? _leftOuterPoint.get() : _leftOuterPoint.setDerived( deriveLeftOuterPoint() ) );
	}

	/**
	 * Derive the value for {@link #_leftOuterPoint}.
	 * @return Location of outer point of ceiling (typically left back).
	 */
	public Vector3D deriveLeftOuterPoint()
	{
		return new Vector3D( getLeftOuterPointXZ().x, getY(), getLeftOuterPointXZ().z );
	}

	/**
	 * Leftmost point of ceiling (typically left back). In the X/Z plane, this point lies in the same wall as the
	 * right point but otherwise can be interpreted virtually: it does not correspond to any locatoion of a
	 * real-life panel.
	 * @return left point of ceiling.
	 */
	public abstract Vector3D getLeftOuterPointXZ();

	/**
	 * rightmost point of ceiling (typically right back). In the X/Z plane, this point lies in the same wall as the
	 * left point but otherwise can be interpreted virtually: it does not correspond to any locatoion of a
	 * real-life panel.
	 * @return right point of ceiling.
	 */
	public Vector3D getRightOuterPoint()
	{
		return ( ( !_rightOuterPoint.needUpdate() ) ? _rightOuterPoint.get() : _rightOuterPoint.setDerived( deriveRightOuterPoint() ) );
	}

	/**
	 * Derive the value for {@link #_rightOuterPoint}.
	 * @return rightmost point of ceiling.
	 */
	public Vector3D deriveRightOuterPoint()
	{
		return new Vector3D( getRightOuterPointXZ().x, getY(), getRightOuterPointXZ().z );
	}

	/**
	 * rightmost point of ceiling (typically right back). In the X/Z plane, this point lies in the same wall as the
	 * left point but otherwise can be interpreted virtually: it does not correspond to any locatoion of a
	 * real-life panel.
	 * @return right point of ceiling.
	 */
	public abstract Vector3D getRightOuterPointXZ();

	/**
	 * Joint type used between the ceiling panel and the left side panel of the cabinet.
	 * @return Joint type.
	 */
	public abstract CabinetLayout.PanelJointType getLeftJointType();

	/**
	 * Joint type used between the ceiling panel and the right side panel of the cabinet.
	 * @return Joint type.
	 */
	public abstract CabinetLayout.PanelJointType getRightJointType();

	/**
	 * Left-side panel connected to this ceiling panel. This may be null if this ceiling panel has an OVERLAY
	 * configuration, or specifically if it does not extend far enough to reach a side panel.
	 * @return Left-side panel; <code>null</code> for none.
	 */
	public LayoutCabinetWall getLeftSidePanel()
	{
		return ( ( !_leftSidePanel.needUpdate() ) ? _leftSidePanel.get() : _leftSidePanel.setDerived( deriveLeftSidePanel() ) );
	}

	/**
	 * Derive the value for {@link #_leftSidePanel}.
	 * @return left-side panel; <code>null</code> for none.
	 */
	public @Nullable LayoutCabinetWall deriveLeftSidePanel()
	{
		LayoutCabinetWall result = null;

		final LayoutCabinet layoutCabinet = getParent();
		final CabinetLayout cabinetLayout = layoutCabinet.getParent();
		// With shared ceilings, one ceiling spans the whole layout, so its left side panel is that
		// of the leftmost cabinet. It is only linked when the layout's top-left joint is INSET;
		// otherwise it stays null.
		if ( cabinetLayout.isShareCeilings() )
		{
			if ( cabinetLayout.getTopLeftPanelJoint() == CabinetLayout.PanelJointType.INSET )
			{
				// Assumes the layout has at least one cabinet; with no cabinets, getFirst() fails.
				final LayoutCabinet leftMostCabinet = cabinetLayout.getCabinets().getFirst();
				result = leftMostCabinet.getLeftSidePanel();
			}
		}
		else
		{
			result = layoutCabinet.getLeftSidePanel();
		}

		return result;
	}

	/**
	 * Right-side panel connected to this ceiling panel. This may be null if this ceiling panel has an OVERLAY
	 * configuration, or specifically if it does not extend far enough to reach a side panel.
	 * @return Right-side panel; <code>null</code> for none.
	 */
	public LayoutCabinetWall getRightSidePanel()
	{
		return ( ( !_rightSidePanel.needUpdate() ) ? _rightSidePanel.get() : _rightSidePanel.setDerived( deriveRightSidePanel() ) );
	}

	/**
	 * Derive the value for {@link #_rightSidePanel}.
	 * @return right-side panel; <code>null</code> for none.
	 */
	public @Nullable LayoutCabinetWall deriveRightSidePanel()
	{
		LayoutCabinetWall result = null;

		final LayoutCabinet layoutCabinet = getParent();
		final CabinetLayout cabinetLayout = layoutCabinet.getParent();
		// Mirrors deriveLeftSidePanel: with shared ceilings only the rightmost cabinet's right
		// panel is linked, and only for an INSET top-right joint.
		if ( cabinetLayout.isShareCeilings() )
		{
			if ( cabinetLayout.getTopRightPanelJoint() == CabinetLayout.PanelJointType.INSET )
			{
				// Assumes the layout has at least one cabinet; with no cabinets, getLast() fails.
				final LayoutCabinet rightMostCabinet = cabinetLayout.getCabinets().getLast();
				result = rightMostCabinet.getRightSidePanel();
			}
		}
		else
		{
			result = layoutCabinet.getRightSidePanel();
		}

		return result;
	}

	/**
	 * X direction of left-side panel.
	 * @return Left X direction, normalized vector.
	 */
	public Vector3D getLeftXDirection()
	{
		return ( ( !_leftXDirection.needUpdate() ) ? _leftXDirection.get() : _leftXDirection.setDerived( deriveLeftXDirection() ) );
	}

	/**
	 * Derive the value for {@link #_leftXDirection}.
	 * @return Left X direction, normalized vector.
	 */
	public Vector3D deriveLeftXDirection()
	{
		Vector3D result;

		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		// Picks the left panel's direction from where the ceiling's left outer point lies along
		// the layout: left of the layout (+Z), on the left slope, on the flat middle (+X), or on
		// the right slope. The slope bounds are compared in this order, so a point exactly on the
		// left slope maximum counts as the middle.
		final double x = getLeftOuterPointXZ().x;
		if ( x <= 0 ) // left of outside cabinets
		{
			result = POSITIVE_Z_AXIS;
		}
		else if ( x < cabinetLayout.getTopLeftSlopeMaxX() ) // on left slope
		{
			result = cabinetLayout.getTopLeftSlopeDirection();
		}
		else if ( x <= cabinetLayout.getTopRightSlopeMinX() ) // on horizontal part in the middle
		{
			result = POSITIVE_X_AXIS;
		}
		else // on right slope
		{
			result = cabinetLayout.getTopRightSlopeDirection();
		}

		return result;
	}

	/**
	 * X direction of right-side panel.
	 * @return Right X direction, normalized vector.
	 */
	public Vector3D getRightXDirection()
	{
		return ( ( !_rightXDirection.needUpdate() ) ? _rightXDirection.get() : _rightXDirection.setDerived( deriveRightXDirection() ) );
	}

	/**
	 * Derive the value for {@link #_rightXDirection}.
	 * @return Right X direction, normalized vector.
	 */
	public Vector3D deriveRightXDirection()
	{
		Vector3D result;

		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		// Mirror of deriveLeftXDirection. A point at or beyond the layout width faces -Z, and a
		// point exactly on the right slope minimum counts as the flat middle.
		final double x = getRightOuterPointXZ().x;
		if ( x >= cabinetLayout.getDx() ) // right of outside cabinets
		{
			result = NEGATIVE_Z_AXIS;
		}
		else if ( x > cabinetLayout.getTopRightSlopeMinX() ) // on right slope
		{
			result = cabinetLayout.getTopRightSlopeDirection();
		}
		else if ( x >= cabinetLayout.getTopLeftSlopeMaxX() ) // on horizontal part in the middle
		{
			result = POSITIVE_X_AXIS;
		}
		else // on left slope
		{
			result = cabinetLayout.getTopLeftSlopeDirection();
		}

		return result;
	}

	/**
	 * Leftmost point of ceiling (typically left front). In the X/Z plane, this point lies in the same wall as the
	 * right point but otherwise can be interpreted virtually: it does not correspond to any locatoion of a
	 * real-life panel.
	 * @return left point of ceiling.
	 */
	public Vector3D getLeftInnerPoint()
	{
		return ( ( !_leftInnerPoint.needUpdate() ) ? _leftInnerPoint.get() : _leftInnerPoint.setDerived( deriveLeftInnerPoint() ) );
	}

	/**
	 * Derive the value for {@link #_leftInnerPoint}.
	 * @return left point of ceiling.
	 */
	public Vector3D deriveLeftInnerPoint()
	{
		Vector3D result = getLeftOuterPoint();

		final Vector3D xDir = getXDirection();
		final Vector3D yDir = getLeftXDirection();
		final double leftSinAngle = getLeftSinAngle();
		final double dz = getDz();

		// An INSET ceiling stops at the side panel, so its inner point moves only along z. The dz
		// / xDir.x term stretches the depth to follow a sloped ceiling; it divides by zero if the
		// ceiling direction has no x component.
		if ( getLeftJointType() == CabinetLayout.PanelJointType.INSET )
		{
			result = result.set( result.x, result.y, result.z - ( dz / xDir.x ) );
		}
		else if ( MathTools.almostEqual( leftSinAngle, 0.0 ) )
		{
			result = result.set( result.x + dz * getXDirection().z, result.y, result.z - dz * getXDirection().x );
		}
		else
		{
			// General case: this step intersects the thickness lines of both panels. Moving
			// thickness / sin along the ceiling and -dz / sin along the side panel reaches the
			// inner corner. Example: at a right angle (sin 1) with thickness 18 and dz 18, the
			// point moves 18 along each direction.
			final double x = getLeftThickness() / leftSinAngle;
			final double y = -dz / leftSinAngle;
			result = result.set( result.x + ( x * xDir.x ) + ( y * yDir.x ), result.y + ( x * xDir.y ) + ( y * yDir.y ), result.z + ( x * xDir.z ) + ( y * yDir.z ) );
		}

		return result;
	}

	/**
	 * rightmost point of ceiling (typically right front). In the X/Z plane, this point lies in the same wall as the
	 * back point but otherwise can be interpreted virtually: it does not correspond to any locatoion of a
	 * real-life panel.
	 * @return right point of ceiling.
	 */
	public Vector3D getRightInnerPoint()
	{
		return ( ( !_rightInnerPoint.needUpdate() ) ? _rightInnerPoint.get() : _rightInnerPoint.setDerived( deriveRightInnerPoint() ) );
	}

	/**
	 * Derive the value for {@link #_rightInnerPoint}.
	 * @return right point of ceiling.
	 */
	public Vector3D deriveRightInnerPoint()
	{
		Vector3D result = getRightOuterPoint();

		final Vector3D xDir = getRightXDirection();
		final Vector3D yDir = getXDirection();
		// Computed locally here rather than with getRightSinAngle(); for these vectors it gives
		// the same cross-product value, so keep the two in step.
		final double rightSinAngle = xDir.x * yDir.z - xDir.z * yDir.x;
		final double dz = getDz();

		if ( getRightJointType() == CabinetLayout.PanelJointType.INSET )
		{
			result = result.set( result.x, result.y, result.z - ( dz / yDir.x ) );
		}
		else if ( MathTools.almostEqual( rightSinAngle, 0.0 ) )
		{
			result = result.set( result.x + dz * getXDirection().z, result.y, result.z - dz * getXDirection().x );
		}
		else
		{
			// The roles are swapped relative to the left side: dz runs along the side panel and
			// the thickness runs along the ceiling, because the ceiling direction now points into
			// the corner.
			final double x = dz / rightSinAngle;
			final double y = -getRightThickness() / rightSinAngle;
			result = result.set( result.x + ( x * xDir.x ) + ( y * yDir.x ), result.y + ( x * xDir.y ) + ( y * yDir.y ), result.z + ( x * xDir.z ) + ( y * yDir.z ) );
		}

		return result;
	}

	/**
	 * sin(ceiling angle) between ceiling panel and left panel. If the two panels lie in the same plane, the result is
	 * 0. If they form an outside corner, the result is positive; if they form an inside corner, the result is negative.
	 * @return sin(ceiling angle)
	 */
	public double getLeftSinAngle()
	{
		return ( ( !_leftSinAngle.needUpdate() ) ? _leftSinAngle.get() : _leftSinAngle.setDerived( deriveLeftSinAngle() ) );
	}

	/**
	 * Derive the value for {@link #_leftSinAngle}.
	 * @return sin(ceiling angle)
	 */
	public double deriveLeftSinAngle()
	{
		final Vector3D leftXDirection = getLeftXDirection();
		final Vector3D xDirection = getXDirection();

		// This is the Y component of the 2D cross product in the X/Z plane. Its sign gives an
		// outside (positive) or inside (negative) corner, as described above.
		return ( xDirection.x * leftXDirection.z ) - ( xDirection.z * leftXDirection.x );
	}

	/**
	 * sin(ceiling angle) between ceiling panel and right panel. If the two panels lie in the same plane, the result is
	 * 0. If they form an outside corner, the result is positive; if they form an inside corner, the result is negative.
	 * @return sin(ceiling angle)
	 */
	public double getRightSinAngle()
	{
		return ( ( !_rightSinAngle.needUpdate() ) ? _rightSinAngle.get() : _rightSinAngle.setDerived( deriveRightSinAngle() ) );
	}

	/**
	 * Derive the value for {@link #_rightSinAngle}.
	 * @return sin(ceiling angle)
	 */
	public double deriveRightSinAngle()
	{
		final Vector3D xDirection = getXDirection();
		final Vector3D rightXDirection = getRightXDirection();

		return ( rightXDirection.x * xDirection.z ) - ( rightXDirection.z * xDirection.x );
	}

	/**
	 * Get left edge miter angle.
	 * @return Left edge miter angle (when miters used).
	 */
	public double getLeftEdgeMiter()
	{
		return ( ( !_leftEdgeMiter.needUpdate() ) ? _leftEdgeMiter.get() : _leftEdgeMiter.setDerived( deriveLeftEdgeMiter() ) );
	}

	/**
	 * Derive the value for {@link #_leftEdgeMiter}.
	 * @return Left edge miter angle (when miters used).
	 */
	public double deriveLeftEdgeMiter()
	{
		double result = 0.0;

		final CabinetLayout.PanelJointType leftJointType = getLeftJointType();
		switch ( leftJointType )
		{
			case MITER:
				// A miter splits the corner angle evenly between the two panels, so each edge gets
				// half the angle. This is measured in degrees, with the sign flipped.
				result = Math.toDegrees( -0.5 * Math.asin( getLeftSinAngle() ) );
				break;
			case INSET:
			case OVERLAY:
				// For INSET and OVERLAY joints the edge is cut to stand vertical against the
				// ceiling's slope; this takes the angle whose sine is the ceiling direction's z
				// component. Other joint types leave it at 0.
				result = Math.toDegrees( Math.asin( getXDirection().z ) );
				break;
		}

		return result;
	}

	/**
	 * Get right edge miter angle.
	 * @return Right edge miter angle (when miters used).
	 */
	public double getRightEdgeMiter()
	{
		return ( ( !_rightEdgeMiter.needUpdate() ) ? _rightEdgeMiter.get() : _rightEdgeMiter.setDerived( deriveRightEdgeMiter() ) );
	}

	/**
	 * Derive the value for {@link #_rightEdgeMiter}.
	 * @return Right edge miter angle (when miters used).
	 */
	public double deriveRightEdgeMiter()
	{
		double result = 0.0;

		final CabinetLayout.PanelJointType rightJointType = getRightJointType();
		switch ( rightJointType )
		{
			case MITER:
				result = Math.toDegrees( -0.5 * Math.asin( getRightSinAngle() ) );
				break;
			case INSET:
			case OVERLAY:
				// The z component is negated relative to the left edge because the right edge
				// faces the opposite way along the ceiling.
				result = Math.toDegrees( Math.asin( -getXDirection().z ) );
				break;
		}

		return result;
	}

	/**
	 * Transformation from local coordinates to room coordinates.
	 * @return Transformation from local coordinates to room coordinates.
	 */
	@Override
	public Matrix3D getP2p()
	{
		return ( ( !_p2p.needUpdate() ) ? _p2p.get() : _p2p.setDerived( deriveP2p() ) );
	}

	/**
	 * Derive the value for {@link #_p2p}.
	 * @return Transformation from local coordinates to room coordinates.
	 */
	public Matrix3D deriveP2p()
	{
		// The result remains the identity if the left joint type matches none of the cases. All
		// three cases translate relative to the parent's exterior minimum x, so the matrix is
		// local to the cabinet.
		Matrix3D result = Matrix3D.IDENTITY;

		final Vector3D xDirection = getXDirection();
		final CabinetLayout.PanelJointType leftJointType = getLeftJointType();

		switch ( leftJointType )
		{
			case MITER:
			{
				final Vector3D leftOuterPoint = getLeftOuterPoint();
				final double dz = getDz();

				// MITER places the origin one panel depth (dz) inward along the ceiling normal
				// from the left outer point.
				result = result.set( xDirection.x, 0, -xDirection.z, leftOuterPoint.x + dz * xDirection.z - getParent().getExteriorMinX(), xDirection.y, 1, 0, leftOuterPoint.y, xDirection.z, 0, xDirection.x, leftOuterPoint.z - dz * xDirection.x );
				break;
			}
			case INSET:
			{
				final Vector3D leftInnerPoint = getLeftInnerPoint();

				// INSET places the origin at the left inner point, which already includes the
				// inset depth correction.
				result = result.set( xDirection.x, 0, -xDirection.z, leftInnerPoint.x - getParent().getExteriorMinX(), xDirection.y, 1, 0, leftInnerPoint.y, xDirection.z, 0, xDirection.x, leftInnerPoint.z );
				break;
			}
			case OVERLAY:
			{
				final Vector3D leftOuterPoint = getLeftOuterPoint();
				final Vector3D leftXDirection = getLeftXDirection();
				// OVERLAY divides by the left sine; if the panels are parallel (sine zero) the
				// origin is instead moved dz inward along the ceiling normal.
				final double leftSinAngle = getLeftSinAngle();
				final boolean parallel = MathTools.almostEqual( leftSinAngle, 0.0 );
				final double y = parallel ? 0.0 : -getDz() / leftSinAngle;
				final double offsetX = parallel ? getDz() * xDirection.z : y * leftXDirection.x;
				final double offsetZ = parallel ? -getDz() * xDirection.x : y * leftXDirection.z;

				// Unlike the other cases, the y row here has no xDirection.y term.
				result = result.set( xDirection.x, 0, -xDirection.z, leftOuterPoint.x + offsetX - getParent().getExteriorMinX(), 0, 1, 0, leftOuterPoint.y, xDirection.z, 0, xDirection.x, leftOuterPoint.z + offsetZ );
				break;
			}
		}

		return result;
	}

	/**
	 * Length of panel in x-direction, ignoring thickness.
	 * @return Length in x-direction.
	 */
	@Override
	public double getDx()
	{
		return ( ( !_dx.needUpdate() ) ? _dx.get() : _dx.setDerived( deriveDx() ) );
	}

	/**
	 * Derive the value for {@link #_dx}.
	 * @return Length in x-direction.
	 */
	public double deriveDx()
	{
		// The base length is the outer-point distance. For INSET or OVERLAY on the left, the extra
		// length added is dz times the tangent of the left edge cut. Example: a 10° edge with dz
		// 18 adds about 3.2. The right joint type never changes dx.
		double result = Vector3D.distanceBetween( getLeftOuterPoint(), getRightOuterPoint() );

		final CabinetLayout.PanelJointType leftJointType = getLeftJointType();
		switch ( leftJointType )
		{
			case INSET:
			case OVERLAY:
				result += Math.tan( Math.toRadians( getLeftEdgeMiter() ) ) * getDz();
				break;
		}

		return result;
	}

	/**
	 * Location of ceiling in y-direction.
	 * @return Location of instance in y-direction.
	 */
	public double getY()
	{
		return ( ( !_y.needUpdate() ) ? _y.get() : _y.setDerived( deriveY() ) );
	}

	/**
	 * Derive the value for {@link #_y}.
	 * @return Location of instance in y-direction.
	 */
	public double deriveY()
	{
		// The ceiling's y-position equals its front offset, so both outer points shift whenever
		// the front offset changes.
		return getFrontOffset();
	}

	/**
	 * Length of panel in y-direction.
	 * @return Length in y-direction.
	 */
	@Override
	public double getDy()
	{
		return ( ( !_dy.needUpdate() ) ? _dy.get() : _dy.setDerived( deriveDy() ) );
	}

	/**
	 * Derive the value for {@link #_dy}.
	 * @return Length in y-direction.
	 */
	public double deriveDy()
	{
		// Depth left between the front and rear offsets. Example: a cabinet depth of 600 with
		// front offset 5 and rear offset 20 gives 575. Large offsets can make this zero or
		// negative, and nothing here clamps it.
		return getParent().getDiepte() - getFrontOffset() - getRearOffset();
	}

	/**
	 * Apply action to index floor/shelf panel end in floor/ceiling.
	 * @return Front offset.
	 */
	public double getFrontOffset()
	{
		return ( ( !_frontOffset.needUpdate() ) ? _frontOffset.get() : _frontOffset.setDerived( deriveFrontOffset() ) );
	}

	/**
	 * Derive the value for {@link #_frontOffset}.
	 * @return Front offset.
	 */
	public double deriveFrontOffset()
	{
		double result;

		// The front offset is derived only when at least one side uses an INSET joint; with MITER
		// or OVERLAY on both sides the ceiling starts at offset zero.
		if ( ( getLeftJointType() == CabinetLayout.PanelJointType.INSET ) || ( getRightJointType() == CabinetLayout.PanelJointType.INSET ) )
		{
			final LayoutCabinet layoutCabinet = getParent();
			final InteriorLayout interiorLayout = layoutCabinet.getInteriorLayout();
			final double angleOffset = interiorLayout.getFloorCeilingFrontOffset();

			final LayoutCabinetWall leftPanel = getLeftSidePanel();
			final double leftFrontOffset = ( leftPanel == null ) ? 0.0 : leftPanel.getFrontOffset();

			final LayoutCabinetWall rightPanel = getRightSidePanel();
			final double rightFrontOffset = ( rightPanel == null ) ? 0.0 : rightPanel.getFrontOffset();

			// The larger side-panel front offset wins, so the ceiling clears the side panel that
			// sits furthest back. A missing side panel counts as zero. Example: an angle offset of
			// 30 with side offsets 10 and 25 gives 30 - 25 = 5.
			result = angleOffset - Math.max( leftFrontOffset, rightFrontOffset );
		}
		else
		{
			result = 0.0;
		}

		return result;
	}

	/**
	 * Modify frontOffset in floor/ceiling
	 * @param frontOffset to apply
	 */
	public void setFrontOffset( final double frontOffset )
	{
		_frontOffset.set( frontOffset );
	}

	/**
	 * Apply action to back panel.
	 * @return Rear offset.
	 */
	public double getRearOffset()
	{
		return ( ( !_rearOffset.needUpdate() ) ? _rearOffset.get() : _rearOffset.setDerived( deriveRearOffset() ) );
	}

	/**
	 * Derive the value for {@link #_rearOffset}.
	 * @return Rear offset.
	 */
	public double deriveRearOffset()
	{
		double result = 0.0;

		final LayoutCabinet layoutCabinet = getParent();

		// Only the first front space that has a rear system is considered; front spaces without
		// one are skipped, and the loop stops after the first one found whether or not it produced
		// an offset.
		for ( final FrontRuimte frontRuimte : layoutCabinet.getRootRuimte().getFrontRuimtes() )
		{
			final CabinetRearSystem rearSystem = frontRuimte.getRearSystem();
			if ( rearSystem == null )
			{
				continue;
			}
			// A rear offset applies only when the rear system is inset but its ceiling connection
			// is not, so the ceiling stops in front of the rear objects. Example: objects depth 18
			// and depth offset 2 give a rear offset of 20.
			if ( rearSystem.isInset() && ( !ProductSettings.isInset( rearSystem.getCeilingConnectionType() ) ) )
			{
				result = frontRuimte.getObjectsDepth() + frontRuimte.getDepthOffset();
			}
			break; // just the first one
		}

		return result;
	}

	/**
	 * Modify rearOffset in floor/ceiling
	 * @param rearOffset to apply
	 */
	public void setRearOffset( final double rearOffset )
	{
		_rearOffset.set( rearOffset );
	}

	/**
	 * Get design materials to use for this product.
	 * @return Design materials to use for this product.
	 */
	@Override
	public DesignMaterials getDesignMaterials()
	{
		return ( ( !_designMaterials.needUpdate() ) ? _designMaterials.get() : _designMaterials.setDerived( deriveDesignMaterials() ) );
	}

	/**
	 * Derive the value for {@link #_designMaterials}.
	 * @return Design materials to use for this product.
	 */
	public DesignMaterials deriveDesignMaterials()
	{
		final LayoutCabinet layoutCabinet = getParent();
		final InteriorSystem interiorSystem = layoutCabinet.getInteriorSystem();
		// The null check picks main materials only when an interior system exists and asks for
		// them; otherwise shelf materials are used.
		final InteriorSystem checkedInteriorSystem = interiorSystem;
		return ( ( checkedInteriorSystem != null ) && ( checkedInteriorSystem.isFloorCeilingMainMaterial() ) ) ? layoutCabinet.getMainMaterials() : layoutCabinet.getShelfMaterials();
	}

	/**
	 * Initialize product.
	 * @param parent Parent object (may be {@code null}).
	 */
	protected void init( final LayoutCabinet parent )
	{
		super.init( parent );
	}

	/**
	 * Get object field value.
	 * @param fieldName Name of field to get value of.
	 * @return Current field value (may be {@code null}).
	 * @throws NoSuchFieldException if the specified field does not exist.
	 * @see #getField(String)
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case "productLine":
			{
				result = getProductLine();
				break;
			}
			case "productSettings":
			{
				result = getProductSettings();
				break;
			}
			case "parentProduct":
			{
				result = getParentProduct();
				break;
			}
			case X_DIRECTION:
			{
				result = getXDirection();
				break;
			}
			case LEFT_OUTER_POINT:
			{
				result = getLeftOuterPoint();
				break;
			}
			case RIGHT_OUTER_POINT:
			{
				result = getRightOuterPoint();
				break;
			}
			case LEFT_SIDE_PANEL:
			{
				result = getLeftSidePanel();
				break;
			}
			case RIGHT_SIDE_PANEL:
			{
				result = getRightSidePanel();
				break;
			}
			case LEFT_XDIRECTION:
			{
				result = getLeftXDirection();
				break;
			}
			case RIGHT_XDIRECTION:
			{
				result = getRightXDirection();
				break;
			}
			case LEFT_INNER_POINT:
			{
				result = getLeftInnerPoint();
				break;
			}
			case RIGHT_INNER_POINT:
			{
				result = getRightInnerPoint();
				break;
			}
			case LEFT_SIN_ANGLE:
			{
				result = getLeftSinAngle();
				break;
			}
			case RIGHT_SIN_ANGLE:
			{
				result = getRightSinAngle();
				break;
			}
			case LEFT_EDGE_MITER:
			{
				result = getLeftEdgeMiter();
				break;
			}
			case RIGHT_EDGE_MITER:
			{
				result = getRightEdgeMiter();
				break;
			}
			case "p2p":
			{
				result = getP2p();
				break;
			}
			case "dx":
			{
				result = getDx();
				break;
			}
			case Y:
			{
				result = getY();
				break;
			}
			case "dy":
			{
				result = getDy();
				break;
			}
			case FRONT_OFFSET:
			{
				result = getFrontOffset();
				break;
			}
			case REAR_OFFSET:
			{
				result = getRearOffset();
				break;
			}
			case "designMaterials":
			{
				result = getDesignMaterials();
				break;
			}
			default:
			{
				result = super.getFieldValue( fieldName );
				break;
			}
		}

		return result;
	}

	/**
	 * Returns all 'directly contained' objects.
	 * @param result   Destination collection for results.
	 * @param visited  Collection of objects that have been visited already.
	 * @param tClass   Class of objects to put into the result set.
	 * @param <T>      Types of objects to put into the result set.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> tClass )
	{
		super.getReferencedObjects( result, visited, tClass );

		// Side panels may be null when none is connected.
		getReferencedObjects( result, visited, tClass, getProductSettings() );
		getReferencedObjects( result, visited, tClass, getParentProduct() );
		getReferencedObjects( result, visited, tClass, getLeftSidePanel() );
		getReferencedObjects( result, visited, tClass, getRightSidePanel() );
		getReferencedObjects( result, visited, tClass, getDesignMaterials() );
	}

	/**
	 * Get container containing this object.
	 * @return Container.
	 */
	@Override
	public LayoutCabinet getParent()
	{
		return (LayoutCabinet)super.getParent();
	}

	/**
	 * Derive the value for {@link BasicDesignPanel#_panelType}.
	 * @return Panel type.
	 */
	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.CEILING;
	}

	/**
	 * Derive the value for {@link BasicPanel#_material}.
	 * @return Material.
	 */
	@Override
	public Material deriveMaterial()
	{
		final LayoutCabinet layoutCabinet = getParent();
		final InteriorSystem interiorSystem = layoutCabinet.getInteriorSystem();
		final InteriorSystem checkedInteriorSystem = interiorSystem;
		// Same choice as deriveDesignMaterials, applied to the single material.
		return ( ( checkedInteriorSystem != null ) && ( checkedInteriorSystem.isFloorCeilingMainMaterial() ) ) ? layoutCabinet.getHoofdmateriaal() : layoutCabinet.getShelfMaterial();
	}

	/**
	 * Derive the value for {@link BasicPanel#_sideFinishes}.
	 */
	@Override
	public void deriveSideFinishes()
	{
		final LayoutCabinet cabinet = getParent();

		// sides: 1 = front, 2 = right, 3 = rear, 4 = left
		setSideFinish( _sideFinishes, 1, cabinet.getDefaultFrontSideFinish(), 0.0, getSideFinishingMethod() );
		// The left and right edges get no finish; they only carry the edge miter angles so the cut
		// matches the joint.
		setSideFinish( _sideFinishes, 2, PanelSettings.SideFinishType.NONE, getRightEdgeMiter(), null );
		setSideFinish( _sideFinishes, 3, cabinet.getDefaultRearSideFinish(), 0.0, getSideFinishingMethod() );
		setSideFinish( _sideFinishes, 4, PanelSettings.SideFinishType.NONE, getLeftEdgeMiter(), null );
	}
}
