package com.zallavo.interior.rom;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.DesignPanel;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * Left slope ceiling for {@link LayoutCabinet}s.
 */
public class LayoutCabinetLeftSlopeCeiling
  extends AbstractLayoutCabinetCeiling
{
  /**
   * Thickness of the panel at its left edge.
   */
  public final FloatValue _leftThickness;

  /**
   * Thickness of the panel at its right edge.
   */
  public final FloatValue _rightThickness;

  /**
   * Type of joint at the left edge of the panel.
   */
  public final EnumValue<CabinetLayout.PanelJointType> _leftJointType;

  /**
   * Type of joint at the right edge of the panel.
   */
  public final EnumValue<CabinetLayout.PanelJointType> _rightJointType;

  /**
   * Coordinate of the panel edge at the left side (X and Z used).
   */
  public final Vector3dValue _leftOuterPointXZ;

  /**
   * Coordinate of the panel edge at the right side (X and Z used).
   */
  public final Vector3dValue _rightOuterPointXZ;

  /**
   * Initialize model object so it can be stored persistently.
   *
   * @param model ROM.
   */
  public LayoutCabinetLeftSlopeCeiling( final RomModel<?> model )
  {
    super( model );

    _leftThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "leftThickness" );
    _rightThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "rightThickness" );
    _leftJointType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "leftJointType", CabinetLayout.PanelJointType.class );
    _rightJointType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rightJointType", CabinetLayout.PanelJointType.class );
    _leftOuterPointXZ = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "leftOuterPointXZ" );
    _rightOuterPointXZ = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "rightOuterPointXZ" );

    addField( _leftThickness );
    addField( _rightThickness );
    addField( _leftJointType );
    addField( _rightJointType );
    addField( _leftOuterPointXZ );
    addField( _rightOuterPointXZ );
  }

  /**
   * Initialize new object and populate fields with default values.
   *
   * @param model  ROM.
   * @param parent Parent object.
   */
  public LayoutCabinetLeftSlopeCeiling( final RomModel<?> model, @Nullable final LayoutCabinet parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }

  @Override
  protected void init( final LayoutCabinet parent )
  {
    super.init( parent );
  }

  @Override
  public double getLeftThickness()
  {
    // Each getter returns the stored value unless it needs an update, then derives it, stores it
    // as derived and returns it.
    if ( !_leftThickness.needUpdate() )
    {
      return _leftThickness.get();
    }
    return _leftThickness.setDerived( deriveLeftThickness() );
  }

  /**
   * Derive value for {@link #getLeftThickness()}.
   *
   * @return left thickness.
   */
  public double deriveLeftThickness()
  {
    // Assumes the cabinet has a left side panel.
    return getParent().getLeftSidePanel().getDz();
  }

  @Override
  public double getRightThickness()
  {
    if ( !_rightThickness.needUpdate() )
    {
      return _rightThickness.get();
    }
    return _rightThickness.setDerived( deriveRightThickness() );
  }

  /**
   * Derive value for {@link #getRightThickness()}.
   *
   * @return right thickness.
   */
  public double deriveRightThickness()
  {
    LayoutCabinet cabinet = getParent();
    final CabinetLayout cabinetLayout = cabinet.getParent();
    // With shared ceilings the slope's right end belongs to the last cabinet in the layout, so
    // that cabinet's panels decide the thickness.
    if ( cabinetLayout.isShareCeilings() )
    {
      cabinet = cabinetLayout.getCabinets().getLast();
    }
    // The right thickness comes from the first existing panel of ceiling, right slope ceiling and
    // right side panel; the side panel is assumed to exist when both ceilings are null.
    DesignPanel rightPanel = cabinet.getCeiling();
    if ( rightPanel == null )
    {
      rightPanel = cabinet.getRightSlopeCeiling();
      if ( rightPanel == null )
      {
        rightPanel = cabinet.getRightSidePanel();
      }
    }
    return rightPanel.getDz();
  }

  @Override
  public CabinetLayout.PanelJointType getLeftJointType()
  {
    if ( !_leftJointType.needUpdate() )
    {
      return _leftJointType.get();
    }
    return _leftJointType.setDerived( deriveLeftJointType() );
  }

  /**
   * Derive value for {@link #getLeftJointType()}.
   *
   * @return left joint type
   */
  public CabinetLayout.PanelJointType deriveLeftJointType()
  {
    final LayoutCabinet cabinet = getParent();
    final CabinetLayout cabinetLayout = cabinet.getParent();

    // Only the first cabinet takes the layout's top left joint; all later cabinets join inset.
    return cabinet.isFirst() ? cabinetLayout.getTopLeftPanelJoint() : CabinetLayout.PanelJointType.INSET;
  }

  @Override
  public CabinetLayout.PanelJointType getRightJointType()
  {
    if ( !_rightJointType.needUpdate() )
    {
      return _rightJointType.get();
    }
    return _rightJointType.setDerived( deriveRightJointType() );
  }

  /**
   * Derive value for {@link #getRightJointType()}.
   *
   * @return right joint type
   */
  public CabinetLayout.PanelJointType deriveRightJointType()
  {
    LayoutCabinet cabinet = getParent();
    final CabinetLayout cabinetLayout = cabinet.getParent();

    if ( cabinetLayout.isShareCeilings() )
    {
      cabinet = cabinetLayout.getCabinets().getLast();
    }

    // A cabinet ending before the layout's full width meets another panel and is mitred there;
    // only one reaching the right end uses the layout's top right joint.
    return cabinet.getExteriorMaxX() < cabinetLayout.getDx() ? CabinetLayout.PanelJointType.MITER : cabinetLayout.getTopRightPanelJoint();
  }

  @Override
  public Vector3D getLeftOuterPointXZ()
  {
    if ( !_leftOuterPointXZ.needUpdate() )
    {
      return _leftOuterPointXZ.get();
    }
    return _leftOuterPointXZ.setDerived( deriveLeftOuterPointXZ() );
  }

  /**
   * Derive value for {@link #getLeftOuterPointXZ()}.
   *
   * @return left outer point
   */
  public Vector3D deriveLeftOuterPointXZ()
  {
    final LayoutCabinet cabinet = getParent();
    final CabinetLayout cabinetLayout = cabinet.getParent();

    // An inset joint starts at the interior edge, any other at the exterior edge; Z follows the
    // layout's top contour at that X.
    final double x = ( getLeftJointType() == CabinetLayout.PanelJointType.INSET ) ? cabinet.getInteriorMinX() : cabinet.getExteriorMinX();
    return new Vector3D( x, 0.0, cabinetLayout.getMaxZ( x ) );
  }

  @Override
  public Vector3D getRightOuterPointXZ()
  {
    if ( !_rightOuterPointXZ.needUpdate() )
    {
      return _rightOuterPointXZ.get();
    }
    return _rightOuterPointXZ.setDerived( deriveRightOuterPointXZ() );
  }

  /**
   * Derive value for {@link #getRightOuterPointXZ()}.
   *
   * @return right outer point
   */
  public Vector3D deriveRightOuterPointXZ()
  {
    LayoutCabinet cabinet = getParent();
    final CabinetLayout cabinetLayout = cabinet.getParent();

    if ( cabinetLayout.isShareCeilings() )
    {
      cabinet = cabinetLayout.getCabinets().getLast();
    }

    double x = cabinet.getExteriorMaxX();

    // The right end is clipped to the left slope's end and to where the right slope begins; for
    // example exterior max X 900, left slope max X 800 and right slope min X 850 give 800.
    x = Math.min( x, cabinetLayout.getTopLeftSlopeMaxX() );
    x = Math.min( x, cabinetLayout.getTopRightSlopeMinX() );

    return new Vector3D( x, 0.0, cabinetLayout.getMaxZ( x ) );
  }

  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    // Names match the field names registered in the constructor; any other name is passed to the
    // superclass.
    switch ( fieldName )
    {
      case "leftThickness":
        return getLeftThickness();

      case "rightThickness":
        return getRightThickness();

      case "leftJointType":
        return getLeftJointType();

      case "rightJointType":
        return getRightJointType();

      case "leftOuterPointXZ":
        return getLeftOuterPointXZ();

      case "rightOuterPointXZ":
        return getRightOuterPointXZ();

      default:
        return super.getFieldValue( fieldName );
    }
  }
}
