/*
 * Derives, on demand, the geometry of one placement of a flap lift: its flap, front area and lift
 * specification, how far the door is open, and from that the door angle, door normal, bracket
 * positions, pivots and stay angle. Each value lives in a derived field. Its getter returns the
 * stored value unless the field needs an update; in that case it calls the matching derive method
 * and stores the result through setDerived. Derive methods call other getters, so one request
 * fills a chain. The flap comes from the grandparent and the front area from the flap. The door
 * bracket position comes from the opening, door angle, bracket offset and wall pivot.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.FlapLiftSpec;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The <code>FlapLiftPlacement</code> class represents the placement of the
 * derived, visual instance of the super door element.
 */
public class FlapLiftPlacement
extends RomObject
{
  /*
   * Fields.
   */

  /**
   * It stores the reference to the flap element
   */
  public static final String FLAP = "flap";

  public final ReferenceValue<Flap> _flap = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FLAP );

  /**
   * It stores the reference to the front area the flap is part of.
   */
  public static final String FRONT_AREA = "frontArea";

  public final ReferenceValue<FrontRuimte> _frontArea = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FRONT_AREA );

  /**
   * It stores the product specification to be used for the connectors of the
   * super door.
   */
  public static final String CONNECTOR_SPEC = "connectorSpec";

  public final ReferenceValue<FlapLiftSpec> _connectorSpec = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTOR_SPEC );

  /**
   * It stores whether the flap placement is visualized in front or back of the
   * front area the flap is part of.
   */
  public static final String ON_FRONT = "onFront";

  public final BooleanValue _onFront = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ON_FRONT );

  /**
   * The door opening.
   */
  public static final String OPENING = "opening";

  /**
   * Holds degrees, since deriveDoorAngle and deriveDoorNormal convert it with Math.toRadians; it
   * is 0 for any placement that is not the parent's visual placement.
   */
  public final FloatValue _opening = new FloatValue( this, false, FieldValue.Protection.DERIVED, OPENING );

  /**
   * The angle to get stay attached to the wall hole pattern.
   */
  public static final String STAY_ANGLE = "stayAngle";

  /**
   * Holds degrees, unlike the door angle and door normal, which hold radians.
   */
  public final FloatValue _stayAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, STAY_ANGLE );

  /**
   * Whether the door hinges are at the bottom.
   */
  public static final String HINGES_AT_BOTTOM = "hingesAtBottom";

  public final BooleanValue _hingesAtBottom = new BooleanValue( this, false, FieldValue.Protection.DERIVED, HINGES_AT_BOTTOM );

  /**
   * The door angle.
   */
  public static final String DOOR_ANGLE = "doorAngle";

  public final FloatValue _doorAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_ANGLE );

  /**
   * The door normal angle.
   */
  public static final String DOOR_NORMAL = "doorNormal";

  public final FloatValue _doorNormal = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_NORMAL );

  /**
   * The door horizontal offset to the bracket.
   */
  public static final String DOOR_BRACKET_OFFSET = "doorBracketOffset";

  public final FloatValue _doorBracketOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_BRACKET_OFFSET );

  /**
   * The door bracket position.
   */
  public static final String DOOR_BRACKET_POSITION = "doorBracketPosition";

  /**
   * Vector positions here share one frame whose origin is the wall bracket position, because that
   * position is derived as ZERO.
   */
  public final Vector3dValue _doorBracketPosition = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, DOOR_BRACKET_POSITION );

  /**
   * The door pivot position.
   */
  public static final String DOOR_PIVOT = "doorPivot";

  public final Vector3dValue _doorPivot = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, DOOR_PIVOT );

  /**
   * The door pivot wall position.
   */
  public static final String WALL_PIVOT = "wallPivot";

  public final Vector3dValue _wallPivot = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, WALL_PIVOT );

  /**
   * The wall bracket position.
   */
  public static final String WALL_BRACKET_POSITION = "wallBracketPosition";

  public final Vector3dValue _wallBracketPosition = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, WALL_BRACKET_POSITION );

  /*
    Constants.
   */
  public static final Vector3D ZERO = new Vector3D( 0, 0, 0 );


  /*
   * Constructors.
   */

  public FlapLiftPlacement( @NotNull final RomModel<?> model )
  {
    super( model );

    // Registers each of the fourteen derived fields with the base object, in the order they are
    // declared.
    addField( _flap );
    addField( _frontArea );
    addField( _connectorSpec );
    addField( _onFront );
    addField( _opening );
    addField( _stayAngle );
    addField( _hingesAtBottom );
    addField( _doorAngle );
    addField( _doorNormal );
    addField( _doorBracketOffset );
    addField( _doorBracketPosition );
    addField( _doorPivot );
    addField( _wallPivot );
    addField( _wallBracketPosition );
  }

  public FlapLiftPlacement( @NotNull final RomModel<?> model, @Nullable final FlapLift parent )
  {
    // Builds the object in the parent's ROM model when a parent is given, so the placement joins
    // the same model as its lift; the model argument is used only when the parent is null.
    this( ( parent != null ) ? parent.getROM() : model );

    // Runs after the delegated constructor has registered every field.
    init( parent );
  }


  /*
   * Getters and setters.
   */

  public Flap getFlap( )
  {
    // Returns the stored flap unless it needs an update; otherwise derives it, stores it through
    // setDerived and returns what setDerived gives back; every other getter here follows the same
    // pattern.
    return
    !_flap.needUpdate()
    ? _flap.get()
    : _flap.setDerived( deriveFlap() );
  }

  public Flap deriveFlap()
  {
    // The flap is the parent lift's own parent, so the cast in getParent must succeed for this to
    // work.
    return getParent().getParent();
  }

  public FrontRuimte getFrontArea( )
  {
    return
    !_frontArea.needUpdate()
    ? _frontArea.get()
    : _frontArea.setDerived( deriveFrontArea() );
  }

  public FrontRuimte deriveFrontArea()
  {
    // Every later derivation that needs the front area, such as the front or back side, depends on
    // the flap being found first.
    return getFlap().getParent();
  }

  public FlapLiftSpec getConnectorSpec( )
  {
    return
    !_connectorSpec.needUpdate()
    ? _connectorSpec.get()
    : _connectorSpec.setDerived( deriveConnectorSpec() );
  }

  public FlapLiftSpec deriveConnectorSpec()
  {
    // A flap whose connector specification is not a FlapLiftSpec makes this cast throw
    // ClassCastException.
    return (FlapLiftSpec) getFlap().getConnectorSpec();
  }

  public boolean isOnFront( )
  {
    return
    !_onFront.needUpdate()
    ? _onFront.get()
    : _onFront.setDerived( deriveOnFront() );
  }

  public boolean deriveOnFront()
  {
    return getFrontArea().isAanVoorkant();
  }

  public double getOpening( )
  {
    return
    !_opening.needUpdate()
    ? _opening.get()
    : _opening.setDerived( deriveOpening() );
  }

  public double deriveOpening()
  {
    // Only the placement that the parent lift reports as its visual placement takes the door's
    // opening, capped at the door's maximum: opening 120 with maximum 100 gives 100. Every other
    // placement gets 0, so its door angle and bracket position are those of an unopened door.
    return
    this == getParent().getVisualPlacement()
    ? Math.min( getFlap().getDeur().getOpening(), getFlap().getDeur().getMaximumOpening() )
    : 0;
  }

  public double getStayAngle( )
  {
    return
    !_stayAngle.needUpdate()
    ? _stayAngle.get()
    : _stayAngle.setDerived( deriveStayAngle() );
  }

  public double deriveStayAngle()
  {
    // Takes the z component of the polar form of the vector from door pivot to wall pivot,
    // converts it to degrees, adds it to -90 on the front side and subtracts it on the back. A
    // component worth 90 degrees gives 0 on the front and -180 on the back.
    return isOnFront()
           ? -90 + Math.toDegrees( getWallPivot().minus( getDoorPivot() ).cartesianToPolar().z )
           : -90 - Math.toDegrees( getWallPivot().minus( getDoorPivot() ).cartesianToPolar().z );
  }

  public boolean isHingesAtBottom( )
  {
    return
    !_hingesAtBottom.needUpdate()
    ? _hingesAtBottom.get()
    : _hingesAtBottom.setDerived( deriveHingesAtBottom() );
  }

  public boolean deriveHingesAtBottom()
  {
    // Only a door hinged on its bottom side counts; any other hinge side gives false.
    return getFlap().getDeur().getHingeSide() == Paneel.Kant.ONDER;
  }

  public double getDoorAngle( )
  {
    return
    !_doorAngle.needUpdate()
    ? _doorAngle.get()
    : _doorAngle.setDerived( deriveDoorAngle() );
  }

  public double deriveDoorAngle()
  {
    // Turns the opening into an angle in radians, mirrored by side and hinge. With an opening of
    // 30, front with bottom hinges gives 30 degrees and front with top hinges 150. Back with
    // bottom hinges gives -30 and back with top hinges 210.
    return isOnFront()
           ?  Math.toRadians( isHingesAtBottom()
                              ? getOpening()
                              : 180 - getOpening() )
           :  Math.toRadians( isHingesAtBottom()
                              ? -getOpening()
                              : 180 + getOpening() );
  }

  public double getDoorNormal( )
  {
    return
    !_doorNormal.needUpdate()
    ? _doorNormal.get()
    : _doorNormal.setDerived( deriveDoorNormal() );
  }

  public double deriveDoorNormal()
  {
    // Stays a quarter turn from the door angle in each case. With an opening of 30, the front
    // gives -60 degrees for bottom hinges and -120 for top hinges, and the back gives 60 and 120.
    return isOnFront()
           ?  Math.toRadians( isHingesAtBottom()
                              ? -90 + getOpening()
                              : -90 - getOpening() )
           :  Math.toRadians( isHingesAtBottom()
                              ? 90 - getOpening()
                              : 90 + getOpening() );
  }

  public double getDoorBracketOffset( )
  {
    return
    !_doorBracketOffset.needUpdate()
    ? _doorBracketOffset.get()
    : _doorBracketOffset.setDerived( deriveDoorBracketOffset() );
  }

  public double deriveDoorBracketOffset()
  {
    // Reads the measure named doorBracketOffset from the left wall part of the lift specification,
    // with 0 as the default; with 0 the bracket position keeps only the perpendicular shift.
    return getConnectorSpec().getLeftWallPart().getMeasure( "doorBracketOffset", 0 );
  }

  public Vector3D getDoorBracketPosition( )
  {
    return
    !_doorBracketPosition.needUpdate()
    ? _doorBracketPosition.get()
    : _doorBracketPosition.setDerived( deriveDoorBracketPosition() );
  }

  public Vector3D deriveDoorBracketPosition( )
  {
    final DeurPaneel door = getFlap().getDeur();
    final Vector3D   perpendicularOffset = door.getPerpendicularOffset();
    // The door's perpendicular offset is mapped into this frame: its y is negated on the back
    // side, and its x, used as z, is negated when the hinges are not at the bottom.
    final double     offsetY             = isOnFront()
                                           ? perpendicularOffset.y
                                           : -perpendicularOffset.y;
    final double     offsetZ             = isHingesAtBottom()
                                           ? perpendicularOffset.x
                                           : -perpendicularOffset.x;
    // Phases the perpendicular offset in with the opening, reaching full size at 90 degrees and
    // staying there: opening 45 gives 0.5, opening 120 gives 1, and opening 0 gives 0.
    final double     translationFactor   = Math.min( 1, getOpening() / 90 );

    // Rotates the bracket offset by the door angle in the y-z plane and adds the scaled
    // perpendicular offset, taking x from the wall pivot. Front side, bottom hinges and opening 90
    // give y as minus the offset plus offsetY, and z as offsetZ. Opening 0 gives y 0 and z equal
    // to the offset.
    return
    new Vector3D( getWallPivot().x,
                  ( getDoorBracketOffset() * -( Math.sin( getDoorAngle() )) ) + (offsetY * translationFactor),
                  ( getDoorBracketOffset() *    Math.cos( getDoorAngle() )  ) + (offsetZ * translationFactor) );
  }

  public Vector3D getDoorPivot( )
  {
    return
    !_doorPivot.needUpdate()
    ? _doorPivot.get()
    : _doorPivot.setDerived( deriveDoorPivot() );
  }

  public Vector3D deriveDoorPivot( )
  {
    // The door pivot is the door bracket position itself, so the stay angle is measured from that
    // bracket.
    return getDoorBracketPosition();
  }

  public Vector3D getWallPivot( )
  {
    return
    !_wallPivot.needUpdate()
    ? _wallPivot.get()
    : _wallPivot.setDerived( deriveWallPivot() );
  }

  public Vector3D deriveWallPivot( )
  {
    // The wall pivot is the wall bracket position itself, so both share the same origin value.
    return getWallBracketPosition();
  }

  public Vector3D getWallBracketPosition( )
  {
    return
    !_wallBracketPosition.needUpdate()
    ? _wallBracketPosition.get()
    : _wallBracketPosition.setDerived( deriveWallBracketPosition() );
  }

  public Vector3D deriveWallBracketPosition( )
  {
    // The wall bracket sits at the frame's origin, so the door bracket's x copied from the wall
    // pivot is 0, and the vector used for the stay angle is just the negated door pivot.
    return ZERO;
  }

  /*
   * Other methods.
   */

  protected void init( @Nullable final FlapLift parent )
  {
    super.init( parent );
  }

  @SuppressWarnings( "OverlyComplexMethod" )
  @Nullable
  @Override
  public Object getFieldValue( @NotNull final String name )
    throws NoSuchFieldException
  {
    Object result;

    // Maps each field name to its getter, so a read by name derives values that need an update
    // just as the typed getters do; boolean and double results are boxed, and unknown names go to
    // the base object, which may throw NoSuchFieldException.
    switch ( name )
    {
      case FLAP:
        result = getFlap();
        break;

      case FRONT_AREA:
        result = getFrontArea();
        break;

      case CONNECTOR_SPEC:
        result = getConnectorSpec();
        break;

      case ON_FRONT:
        result = isOnFront();
        break;

      case OPENING:
        result = getOpening();
        break;

      case STAY_ANGLE:
        result = getStayAngle();
        break;

      case HINGES_AT_BOTTOM:
        result = isHingesAtBottom();
        break;

      case DOOR_ANGLE:
        result = getDoorAngle();
        break;

      case DOOR_NORMAL:
        result = getDoorNormal();
        break;

      case DOOR_BRACKET_OFFSET:
        result = getDoorBracketOffset();
        break;

      case DOOR_BRACKET_POSITION:
        result = getDoorBracketPosition();
        break;

      case DOOR_PIVOT:
        result = getDoorPivot();
        break;

      case WALL_PIVOT:
        result = getWallPivot();
        break;

      case WALL_BRACKET_POSITION:
        result = getWallBracketPosition();
        break;

      default:
        result = super.getFieldValue( name );
        break;
    }

    return result;
  }

  @SuppressWarnings( "OverriddenMethodCallDuringObjectConstruction" )
  @Override
  protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > active, @NotNull final Class< ? extends T > clazz )
  {
    // Adds the flap, front area and lift specification after the base object's references, reading
    // each through its getter so that each is derived first if needed.
    super.getReferencedObjects( result, active, clazz );

    getReferencedObjects( result, active, clazz, getFlap() );

    getReferencedObjects( result, active, clazz, getFrontArea() );

    getReferencedObjects( result, active, clazz, getConnectorSpec() );
  }

  /*
   * Extended methods.
   */

  @Override
  public FlapLift getParent()
  {
    // Narrows the parent to FlapLift; a parent of another type throws ClassCastException here, and
    // deriveFlap and deriveOpening both rely on it.
    return (FlapLift) super.getParent();
  }
}
