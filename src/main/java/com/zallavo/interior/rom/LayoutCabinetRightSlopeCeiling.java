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
 * The ceiling on the right side/top of a cabinet.
 */
public class LayoutCabinetRightSlopeCeiling
  extends AbstractLayoutCabinetCeiling
{
  //------------
  // Attributes
  //------------

  /**
   * The thickness of the left column.
   *
   * @see #getLeftThickness()
   */
  public final FloatValue _leftThickness = new FloatValue( this,
                                                   false,
                                                   FieldValue.Protection.DERIVED,
                                                   "leftThickness"
  );

  /**
   * The thickness of the right column.
   */
  public final FloatValue _rightThickness = new FloatValue( this,
                                                    false,
                                                    FieldValue.Protection.DERIVED,
                                                    "rightThickness"
  );

  /**
   * The type of the top panel joint, or null for the default.
   */
  public final EnumValue<CabinetLayout.PanelJointType> _leftJointType = new EnumValue<>( this,
                                                                                         false,
                                                                                         FieldValue.Protection.DERIVED,
                                                                                         "leftJointType",
                                                                                         CabinetLayout.PanelJointType.class
  );

  /**
   * The type of the top panel joint, or null for the default.
   */
  public final EnumValue<CabinetLayout.PanelJointType> _rightJointType = new EnumValue<>( this,
                                                                                          false,
                                                                                          FieldValue.Protection.DERIVED,
                                                                                          "rightJointType",
                                                                                          CabinetLayout.PanelJointType.class
  );

  /**
   * The coordinate where this ceiling ends on the left, Y = 0 to this coordinate.
   *
   * @see #getLeftOuterPointXZ
   */
  public final Vector3dValue _leftOuterPointXZ = new Vector3dValue( this,
                                                               false,
                                                               FieldValue.Protection.DERIVED,
                                                               "leftOuterPointXZ"
  );

  /**
   * The coordinate where this ceiling ends on the right. Y = 0 to this coordinate.
   *
   * @see #getRightOuterPointXZ
   */
  public final Vector3dValue _rightOuterPointXZ = new Vector3dValue( this,
                                                                false,
                                                                FieldValue.Protection.DERIVED,
                                                                "rightOuterPointXZ"
  );

  //--------------
  // Constructors
  //--------------

  /**
   * Constructs a new LayoutCabinetRightSlopeCeiling for the specified ROM.
   *
   * @param rom ROM to which the LayoutCabinetRightSlopeCeiling instance belongs.
   */
  public LayoutCabinetRightSlopeCeiling( final RomModel<?> rom )
  {
    super( rom );

    addField( _leftThickness );
    addField( _rightThickness );
    addField( _leftJointType );
    addField( _rightJointType );
    addField( _leftOuterPointXZ );
    addField( _rightOuterPointXZ );
  }

  /**
   * Constructs a new child LayoutCabinetRightSlopeCeiling instance.
   *
   * @param rom    ROM to which the LayoutCabinetRightSlopeCeiling instance belongs.
   * @param parent The parent, may be {@code null}.
   */
  public LayoutCabinetRightSlopeCeiling( final RomModel<?> rom, @Nullable final LayoutCabinet parent )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent );
  }


  //-------------------
  // Property getters
  //-------------------

  /**
   * Returns the column height that needs to be added to ensure the ceiling is on
   * the complete cabinet plate.
   *
   * @return The column height.
   */
  @Override
  public double getLeftThickness()
  {
    if( !_leftThickness.needUpdate() )
    {
      return _leftThickness.get();
    }
    return _leftThickness.setDerived( deriveLeftThickness() );
  }

  /**
   * @return The column height that needs to be added to ensure the ceiling is on the complete cabinet plate.
   */
  public double deriveLeftThickness()
  {
    final LayoutCabinet cabinet = getParent();
    // Falls back from the top ceiling to the left slope ceiling, then to the left side panel. The
    // thickness of the first one present is used.
    DesignPanel topPanel = cabinet.getCeiling();
    if( topPanel == null )
    {
      topPanel = cabinet.getLeftSlopeCeiling();
      if( topPanel == null )
      {
        topPanel = cabinet.getLeftSidePanel();
      }
    }
    // Throws when the cabinet has none of the three panels.
    return topPanel.getDz();
  }

  /**
   * @return  The column height that needs to be added to ensure the ceiling is on the complete cabinet plate.
   */
  @Override
  public double getRightThickness()
  {
    if( !_rightThickness.needUpdate() )
    {
      return _rightThickness.get();
    }
    return _rightThickness.setDerived( deriveRightThickness() );
  }

  public double deriveRightThickness()
  {
     // Unlike the left side, the right side always uses the right side panel. There is no ceiling
     // fallback.
     return getParent().getRightSidePanel().getDz();
   }





  /**
   * Returns the type of the top panel joint, or null for the default.
   *
   * @return The panel joint type.
   */
  @Override
  public CabinetLayout.PanelJointType getLeftJointType()
  {
    if( !_leftJointType.needUpdate() )
    {
      return _leftJointType.get();
    }
    return _leftJointType.setDerived( deriveLeftJointType() );
  }

  /**
   * @return The type of the top panel joint, or null for the default.
   */
  public CabinetLayout.PanelJointType deriveLeftJointType()
  {
    final LayoutCabinet cabinet = getParent();
    final CabinetLayout layout = cabinet.getParent();
    // Where the ceiling starts inside the exterior left edge, it meets a slope and is mitred. At
    // the edge itself, the layout's top-left joint applies.
    return getLeftOuterPointXZ().x > cabinet.getExteriorMinX()
           ? CabinetLayout.PanelJointType.MITER // if the value of x is higher than the MIN value
           : layout.getTopLeftPanelJoint();
  }

  /**
   * @return The type of the top panel joint, or null for the default.
   */
  @Override
  public CabinetLayout.PanelJointType getRightJointType()
  {
    if( !_rightJointType.needUpdate() )
    {
      return _rightJointType.get();
    }
    return _rightJointType.setDerived( deriveRightJointType() );
  }

  /**
   * @return The type of the top panel joint, or null for the default.
   */
  public CabinetLayout.PanelJointType deriveRightJointType()
  {
    final LayoutCabinet cabinet = getParent();
    final CabinetLayout layout = cabinet.getParent();
    // Mirrors the left: strictly inside the exterior right edge gives a mitre, otherwise the
    // layout's top-right joint applies.
    return getRightOuterPointXZ().x < cabinet.getExteriorMaxX()
           ? CabinetLayout.PanelJointType.MITER // if the value of x is lower than the MAX value
           : layout.getTopRightPanelJoint();
  }



  /**
   * Returns the point where this ceiling ends on the left side, Y = 0 to this coordinate.
   *
   * @return The vector.
   */
  @Override
  public Vector3D getLeftOuterPointXZ()
  {
    if( !_leftOuterPointXZ.needUpdate() )
    {
      return _leftOuterPointXZ.get();
    }
    return _leftOuterPointXZ.setDerived( deriveLeftOuterPointXZ() );
  }


  /**
   * @return The point where this ceiling ends on the left side, Y = 0 to this coordinate.
   */
  public Vector3D deriveLeftOuterPointXZ()
  {
    final LayoutCabinet cabinet = getParent();
    final CabinetLayout layout = cabinet.getParent();
    // Start at the exterior left edge and push right past both slope limits, so the ceiling never
    // starts left of either slope bound. Example: min x 0, right slope min 300 and left slope max
    // 200 give x = 300.
    double x = cabinet.getExteriorMinX();
    x = Math.max( x, layout.getTopRightSlopeMinX() );
    x = Math.max( x, layout.getTopLeftSlopeMaxX() );
    // z is the layout's ceiling height at that x, so the point lies on the ceiling profile.
    return new Vector3D( x, 0, layout.getMaxZ( x ) );
  }


  /**
   * @return The point where this ceiling ends on the right side, Y = 0 to this coordinate.
   * @see #getLeftOuterPointXZ
   */
  @Override
  public Vector3D getRightOuterPointXZ()
  {
    if( !_rightOuterPointXZ.needUpdate() )
    {
      return _rightOuterPointXZ.get();
    }
    return _rightOuterPointXZ.setDerived( deriveRightOuterPointXZ() );
  }

  /**
   * @return The point where this ceiling ends on the right side, Y = 0 to this coordinate.
   */
  public Vector3D deriveRightOuterPointXZ()
  {
    final LayoutCabinet cabinet = getParent();
    final CabinetLayout layout = cabinet.getParent();
    // The right end is always the exterior right edge. That keeps the right joint at the layout
    // default unless the layout decides otherwise.
    double x = cabinet.getExteriorMaxX();
    return new Vector3D( x, 0, layout.getMaxZ( x ) );
  }

  @Override
  protected void init( final LayoutCabinet parent )
  {
    super.init( parent );
  }

  //---------------------------------------
  // Abstract method implementations (Part)
  //---------------------------------------

  /* inherit javadoc */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    final Object result;

    // Field names must match those given to the field constructors. Unknown names are passed to
    // the superclass.
    switch( fieldName )
    {

      case "leftThickness":
        result = getLeftThickness();
        break;

      case "rightThickness":
        result = getRightThickness();
        break;

      case "leftJointType":
        result = getLeftJointType();
        break;

      case "rightJointType":
        result = getRightJointType();
        break;

      case "leftOuterPointXZ":
        result = getLeftOuterPointXZ();
        break;

      case "rightOuterPointXZ":
        result = getRightOuterPointXZ();
        break;

      default:
        result = super.getFieldValue( fieldName );
        break;
    }

    return result;
  }

}
