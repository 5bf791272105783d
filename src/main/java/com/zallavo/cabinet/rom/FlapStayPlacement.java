package com.zallavo.cabinet.rom;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.FlapStaySpec;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.Path3DTools;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Flap stay option.
 *
 */
@SuppressWarnings({"ClassWithTooManyMethods", "OverloadedMethodsWithSameNumberOfParameters", "ImplicitNumericConversion"})
public class FlapStayPlacement
extends RomObject
{
	/**
	 * Name of the {@link FlapStayPlacement#getFlap() flap} field.
	 */
	public static final String FLAP = "flap";

	/**
	 * Flap.
	 */
	public final ReferenceValue<Flap> _flap =
	new ReferenceValue<Flap>( this , true , FieldValue.Protection.DERIVED , FLAP );

	/**
	 * Name of the {@link FlapStayPlacement#getFrontArea() front area} field.
	 */
	public static final String FRONT_AREA = "frontArea";

	/**
	 * Front area.
	 */
	public final ReferenceValue<FrontRuimte> _frontArea =
	new ReferenceValue<FrontRuimte>( this , true , FieldValue.Protection.DERIVED , FRONT_AREA );

	/**
	 * Name of the {@link FlapStayPlacement#getConnectorSpec() connector spec} field.
	 */
	public static final String CONNECTOR_SPEC = "connectorSpec";

	/**
	 * Connector spec.
	 */
	public final ReferenceValue<FlapStaySpec> _connectorSpec =
	new ReferenceValue<FlapStaySpec>( this , true , FieldValue.Protection.DERIVED , CONNECTOR_SPEC );

	/**
	 * Name of the {@link FlapStayPlacement#isOnFront() on front} field.
	 */
	public static final String ON_FRONT = "onFront";

	/**
	 * Is stay on front?
	 */
	public final BooleanValue _onFront =
	new BooleanValue( this , false , FieldValue.Protection.DERIVED , ON_FRONT );

	/**
	 * Name of the {@link FlapStayPlacement#getElevationAtDoor() elevation at door} field.
	 */
	public static final String ELEVATION_AT_DOOR = "elevationAtDoor";

	/**
	 * Elevation of the stay from the flap, at the door.
	 */
	public final FloatValue _elevationAtDoor =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , ELEVATION_AT_DOOR );

	/**
	 * Name of the {@link FlapStayPlacement#getElevationAtWall() elevation at wall} field.
	 */
	public static final String ELEVATION_AT_WALL = "elevationAtWall";

	/**
	 * Elevation of the stay from the side-wall.
	 */
	public final FloatValue _elevationAtWall =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , ELEVATION_AT_WALL );

	/**
	 * Name of the {@link FlapStayPlacement#getOpening() opening} field.
	 */
	public static final String OPENING = "opening";

	/**
	 * Flap opening.
	 */
	public final FloatValue _opening =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , OPENING );

	/**
	 * Name of the {@link FlapStayPlacement#getStayLength() stay length} field.
	 */
	public static final String STAY_LENGTH = "stayLength";

	/**
	 * Length of the stay for the current opening.
	 */
	public final FloatValue _stayLength =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , STAY_LENGTH );

	/**
	 * Name of the {@link FlapStayPlacement#getStayAngle() stay angle} field.
	 */
	public static final String STAY_ANGLE = "stayAngle";

	/**
	 * Angle of the stay for the current opening.
	 */
	public final FloatValue _stayAngle =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , STAY_ANGLE );

	/**
	 * Name of the {@link FlapStayPlacement#isHingesAtBottom() hinges at bottom} field.
	 */
	public static final String HINGES_AT_BOTTOM = "hingesAtBottom";

	/**
	 * Are the hinges at the bottom side?
	 */
	public final BooleanValue _hingesAtBottom =
	new BooleanValue( this , false , FieldValue.Protection.DERIVED , HINGES_AT_BOTTOM );

	/**
	 * Name of the {@link FlapStayPlacement#getDoorAngle() door angle} field.
	 */
	public static final String DOOR_ANGLE = "doorAngle";

	/**
	 * Angle of the door (for the current opening).
	 */
	public final FloatValue _doorAngle =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , DOOR_ANGLE );

	/**
	 * Name of the {@link FlapStayPlacement#getDoorNormal() door normal} field.
	 */
	public static final String DOOR_NORMAL = "doorNormal";

	/**
	 * Normal orientation of the door (for the current opening).
	 */
	public final FloatValue _doorNormal =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , DOOR_NORMAL );

	/**
	 * Name of the {@link FlapStayPlacement#getDoorBracketOffset() door bracket offset} field.
	 */
	public static final String DOOR_BRACKET_OFFSET = "doorBracketOffset";

	/**
	 * Offset of the door bracket along the door (for the current opening).
	 */
	public final FloatValue _doorBracketOffset =
	new FloatValue( this , false , FieldValue.Protection.DERIVED , DOOR_BRACKET_OFFSET );

	/**
	 * Name of the {@link FlapStayPlacement#getDoorBracketPosition() door bracket position} field.
	 */
	public static final String DOOR_BRACKET_POSITION = "doorBracketPosition";

	/**
	 * Position of the door bracket (for the current opening).
	 */
	public final Vector3dValue _doorBracketPosition =
	new Vector3dValue( this , false , FieldValue.Protection.DERIVED , DOOR_BRACKET_POSITION );

	/**
	 * Name of the {@link FlapStayPlacement#getDoorPivot() door pivot} field.
	 */
	public static final String DOOR_PIVOT = "doorPivot";

	/**
	 * Position of the door-side pivot point for the stay.
	 */
	public final Vector3dValue _doorPivot =
	new Vector3dValue( this , false , FieldValue.Protection.DERIVED , DOOR_PIVOT );

	/**
	 * Name of the {@link FlapStayPlacement#getWallPivot() wall pivot} field.
	 */
	public static final String WALL_PIVOT = "wallPivot";

	/**
	 * Position of the wall-side pivot point for the stay.
	 */
	public final Vector3dValue _wallPivot =
	new Vector3dValue( this , false , FieldValue.Protection.DERIVED , WALL_PIVOT );

	/**
	 * Name of the {@link FlapStayPlacement#getWallBracketPosition() wall bracket position} field.
	 */
	public static final String WALL_BRACKET_POSITION = "wallBracketPosition";

	/**
	 * Position of the wall bracket (for the current opening).
	 */
	public final Vector3dValue _wallBracketPosition =
	new Vector3dValue( this , false , FieldValue.Protection.DERIVED , WALL_BRACKET_POSITION );

	/**
	 * Name of the {@link FlapStayPlacement#getMinimumWallBracketPosition() minimum wall bracket position} field.
	 */
	public static final String MINIMUM_WALL_BRACKET_POSITION = "minimumWallBracketPosition";

	/**
	 * Minimum position of the wall bracket along the module wall.
	 */
	public final FloatValue _minimumWallBracketPosition =
	new FloatValue( this , false , FieldValue.Protection.AUTOMATIC , MINIMUM_WALL_BRACKET_POSITION );

	/**
	 * Construct new instance.
	 *
	 * @param romModel Data model.
	 */
	public FlapStayPlacement( @NotNull final RomModel<?> romModel )
	{
		// Every field must be registered with addField so the ROM framework can track, update and
		// report it; a field left out here is never reached by the update and check machinery of
		// the base class.
		super( romModel );

		addField( _flap );
		addField( _frontArea );
		addField( _connectorSpec );
		addField( _onFront );
		addField( _elevationAtDoor );
		addField( _elevationAtWall );
		addField( _opening );
		addField( _stayLength );
		addField( _stayAngle );
		addField( _hingesAtBottom );
		addField( _doorAngle );
		addField( _doorNormal );
		addField( _doorBracketOffset );
		addField( _doorBracketPosition );
		addField( _doorPivot );
		addField( _wallPivot );
		addField( _wallBracketPosition );
		addField( _minimumWallBracketPosition );
	}

	/**
	 * Construct new instance.
	 *
	 * @param romContext Data model/parent.
	 * @param parent     Parent object.
	 */
	public FlapStayPlacement( @NotNull final RomModel<?> romContext , @Nullable final FlapStay parent )
	{
		// The model of a non-null parent takes precedence over the given context, so the placement
		// always lives in the same model as its FlapStay; the given context is used only when
		// there is no parent.
		this( ( parent != null ) ? parent.getROM() : romContext );

		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		super.check();

		// Runs after the base checks, so the wall bracket check only runs once the generic field
		// checks have passed without throwing.
		check_wallBracketPosition();
	}

	/**
	 * Returns the {@link #_flap} value.
	 * <p>
	 * Flap.
	 *
	 * @return {@link #_flap} value.
	 */
	@NotNull
	public Flap getFlap()
	{
		// Each getter follows the same pattern: return the cached value while it is current,
		// otherwise derive it, store it with setDerived and return what was stored.
		if ( !_flap.needUpdate() )
			return _flap.get();
		return _flap.setDerived( deriveFlap() );
	}

	/**
	 * Derives a value for the {@link #_flap} field.
	 *
	 * @return Derived value for the {@link #_flap} field.
	 */
	@NotNull
	public Flap deriveFlap()
	{
		// The flap is two levels up the tree: placement, then its FlapStay parent, then that
		// stay's parent.
		return getParent().getParent();
	}

	/**
	 * Returns the {@link #_frontArea} value.
	 * <p>
	 * Front area.
	 *
	 * @return {@link #_frontArea} value.
	 */
	@NotNull
	public FrontRuimte getFrontArea()
	{
		if ( !_frontArea.needUpdate() )
			return _frontArea.get();
		return _frontArea.setDerived( deriveFrontArea() );
	}

	/**
	 * Derives a value for the {@link #_frontArea} field.
	 *
	 * @return Derived value for the {@link #_frontArea} field.
	 */
	@NotNull
	public FrontRuimte deriveFrontArea()
	{
		return getFlap().getParent();
	}

	/**
	 * Returns the {@link #_connectorSpec} value.
	 * <p>
	 * Connector spec.
	 *
	 * @return {@link #_connectorSpec} value.
	 */
	@NotNull
	public FlapStaySpec getConnectorSpec()
	{
		if ( !_connectorSpec.needUpdate() )
			return _connectorSpec.get();
		return _connectorSpec.setDerived( deriveConnectorSpec() );
	}

	/**
	 * Derives a value for the {@link #_connectorSpec} field.
	 *
	 * @return Derived value for the {@link #_connectorSpec} field.
	 */
	@NotNull
	public FlapStaySpec deriveConnectorSpec()
	{
		// The cast requires the flap's connector spec to be a FlapStaySpec; any other spec type
		// throws ClassCastException here.
		return (FlapStaySpec) getFlap().getConnectorSpec();
	}

	/**
	 * Returns the {@link #_onFront} value.
	 * <p>
	 * Is stay on front?
	 *
	 * @return {@link #_onFront} value.
	 */
	public boolean isOnFront()
	{
		if ( !_onFront.needUpdate() )
			return _onFront.get();
		return _onFront.setDerived( deriveOnFront() );
	}

	/**
	 * Derives a value for the {@link #_onFront} field.
	 *
	 * @return Derived value for the {@link #_onFront} field.
	 */
	public boolean deriveOnFront()
	{
		return getFrontArea().isAanVoorkant();
	}

	/**
	 * Returns the {@link #_elevationAtDoor} value.
	 * <p>
	 * Elevation of the stay from the flap, at the door.
	 *
	 * @return {@link #_elevationAtDoor} value.
	 */
	public double getElevationAtDoor()
	{
		if ( !_elevationAtDoor.needUpdate() )
			return _elevationAtDoor.get();
		return _elevationAtDoor.setDerived( deriveElevationAtDoor() );
	}

	/**
	 * Derives a value for the {@link #_elevationAtDoor} field.
	 *
	 * @return Derived value for the {@link #_elevationAtDoor} field.
	 */
	public double deriveElevationAtDoor()
	{
		// The connector spec is declared not null, so in practice the zero branch is reached only
		// if the derived reference is null anyway.
		return ( getConnectorSpec() == null ) ? 0 : getConnectorSpec().getElevationAtDoor();
	}

	/**
	 * Returns the {@link #_elevationAtWall} value.
	 * <p>
	 * Elevation of the stay from the side-wall.
	 *
	 * @return {@link #_elevationAtWall} value.
	 */
	public double getElevationAtWall()
	{
		if ( !_elevationAtWall.needUpdate() )
			return _elevationAtWall.get();
		return _elevationAtWall.setDerived( deriveElevationAtWall() );
	}

	/**
	 * Derives a value for the {@link #_elevationAtWall} field.
	 *
	 * @return Derived value for the {@link #_elevationAtWall} field.
	 */
	public double deriveElevationAtWall()
	{
		return ( getConnectorSpec() == null ) ? 0 : getConnectorSpec().getElevationAtWall();
	}

	/**
	 * Returns the {@link #_opening} value.
	 * <p>
	 * Flap opening.
	 *
	 * @return {@link #_opening} value.
	 */
	public double getOpening()
	{
		if ( !_opening.needUpdate() )
			return _opening.get();
		return _opening.setDerived( deriveOpening() );
	}

	/**
	 * Derives a value for the {@link #_opening} field.
	 *
	 * @return Derived value for the {@link #_opening} field.
	 */
	public double deriveOpening()
	{
		// Only the placement that the parent stay uses as its visual placement follows the door's
		// actual opening; any other placement is computed for a closed flap (opening 0).
		return ( this == getParent().getVisualPlacement() ) ? getFlap().getDeur().getOpening() : 0;
	}

	/**
	 * Returns the {@link #_stayLength} value.
	 * <p>
	 * Length of the stay for the current opening.
	 *
	 * @return {@link #_stayLength} value.
	 */
	public double getStayLength()
	{
		if ( !_stayLength.needUpdate() )
			return _stayLength.get();
		return _stayLength.setDerived( deriveStayLength() );
	}

	/**
	 * Derives a value for the {@link #_stayLength} field.
	 *
	 * @return Derived value for the {@link #_stayLength} field.
	 */
	public double deriveStayLength()
	{
		// Straight distance between the two pivot points, so it changes as the opening moves the
		// door pivot while the wall pivot stays put.
		return getDoorPivot().distanceTo( getWallPivot() );
	}

	/**
	 * Returns the {@link #_stayAngle} value.
	 * <p>
	 * Angle of the stay for the current opening.
	 *
	 * @return {@link #_stayAngle} value.
	 */
	public double getStayAngle()
	{
		if ( !_stayAngle.needUpdate() )
			return _stayAngle.get();
		return _stayAngle.setDerived( deriveStayAngle() );
	}

	/**
	 * Derives a value for the {@link #_stayAngle} field.
	 *
	 * @return Derived value for the {@link #_stayAngle} field.
	 */
	public double deriveStayAngle()
	{
		// The polar angle of the stay vector from door pivot to wall pivot is turned into degrees
		// and shifted by -90, mirrored for a stay that is not on the front. Example: a vector with
		// polar angle 30 degrees gives -60 on the front and -120 elsewhere.
		return ( isOnFront() ) ? ( -90.0 + Math.toDegrees( getWallPivot().minus( getDoorPivot() ).cartesianToPolar().z ) )
		                       : ( -90.0 - Math.toDegrees( getWallPivot().minus( getDoorPivot() ).cartesianToPolar().z ) );
	}

	/**
	 * Returns the {@link #_hingesAtBottom} value.
	 * <p>
	 * Are the hinges at the bottom side?
	 *
	 * @return {@link #_hingesAtBottom} value.
	 */
	public boolean isHingesAtBottom()
	{
		if ( !_hingesAtBottom.needUpdate() )
			return _hingesAtBottom.get();
		return _hingesAtBottom.setDerived( deriveHingesAtBottom() );
	}

	/**
	 * Derives a value for the {@link #_hingesAtBottom} field.
	 *
	 * @return Derived value for the {@link #_hingesAtBottom} field.
	 */
	public boolean deriveHingesAtBottom()
	{
		// Hinges count as at the bottom only for hinge side ONDER; every other side is treated as
		// top-hinged.
		return getFlap().getDeur().getHingeSide() == Paneel.Kant.ONDER;
	}

	/**
	 * Returns the {@link #_doorAngle} value.
	 * <p>
	 * Angle of the door (for the current opening).
	 *
	 * @return {@link #_doorAngle} value.
	 */
	public double getDoorAngle()
	{
		if ( !_doorAngle.needUpdate() )
			return _doorAngle.get();
		return _doorAngle.setDerived( deriveDoorAngle() );
	}

	/**
	 * Derives a value for the {@link #_doorAngle} field.
	 *
	 * @return Derived value for the {@link #_doorAngle} field.
	 */
	public double deriveDoorAngle()
	{
		// Result is in radians, unlike the opening, which is in degrees. On the front with bottom
		// hinges an opening of 30 gives 30 degrees, and with top hinges 150 degrees; away from the
		// front these become -30 and 210 degrees.
		return ( isOnFront() ) ? Math.toRadians( isHingesAtBottom() ? getOpening() : ( 180.0 - getOpening() ) )
		                       : Math.toRadians( isHingesAtBottom() ? ( -getOpening() ) : ( 180.0 + getOpening() ) );
	}

	/**
	 * Returns the {@link #_doorNormal} value.
	 * <p>
	 * Normal orientation of the door (for the current opening).
	 *
	 * @return {@link #_doorNormal} value.
	 */
	public double getDoorNormal()
	{
		if ( !_doorNormal.needUpdate() )
			return _doorNormal.get();
		return _doorNormal.setDerived( deriveDoorNormal() );
	}

	/**
	 * Derives a value for the {@link #_doorNormal} field.
	 *
	 * @return Derived value for the {@link #_doorNormal} field.
	 */
	public double deriveDoorNormal()
	{
		// Always 90 degrees from the door angle in the same sense, so the elevation at the door is
		// applied perpendicular to the door. Example: front, bottom hinges, opening 30 gives -60
		// degrees in radians.
		return ( isOnFront() ) ? Math.toRadians( isHingesAtBottom() ? ( -90 + getOpening() ) : ( -90 - getOpening() ) )
		                       : Math.toRadians( isHingesAtBottom() ? ( 90 - getOpening() ) : ( 90 + getOpening() ) );
	}

	/**
	 * Returns the {@link #_doorBracketOffset} value.
	 * <p>
	 * Offset of the door bracket along the door (for the current opening).
	 *
	 * @return {@link #_doorBracketOffset} value.
	 */
	public double getDoorBracketOffset()
	{
		if ( !_doorBracketOffset.needUpdate() )
			return _doorBracketOffset.get();
		return _doorBracketOffset.setDerived( deriveDoorBracketOffset() );
	}

	/**
	 * Derives a value for the {@link #_doorBracketOffset} field.
	 *
	 * @return Derived value for the {@link #_doorBracketOffset} field.
	 */
	public double deriveDoorBracketOffset()
	{
		// The offset is solved for the stay at maximum length with the flap fully open, starting
		// from the geometry of the closed flap at minimum length.
		final double wallY = getConnectorSpec().getWallOffset();
		final DeurPaneel door = getFlap().getDeur();
		final Vector3D doorPivot = door.getPerpendicularOffset();

		final double minimumStayLength = getParent().getEffectiveMinimumLength();
		final double maximumStayLength = getParent().getEffectiveMaximumLength();

		// Elevation and wall offset form the closed-state right triangle; its other leg, XC, comes
		// from Pythagoras with the minimum stay length as hypotenuse.
		final double doorPivotClosedFC = getElevationAtDoor(); // From closed flap pivot to closed position of stay-hole at door side.
		final double doorPivotClosedBC = wallY - doorPivotClosedFC; // From closed flap pivot to "closed" position of the stay-head at module side.
		// If the minimum stay length is shorter than BC the root is taken of a negative number and
		// the result is NaN, which carries through to the returned offset.
		final double doorPivotClosedXC = Math.sqrt( minimumStayLength * minimumStayLength - doorPivotClosedBC * doorPivotClosedBC );

		final double doorPivotClosedFO = doorPivotClosedFC + doorPivot.x;
		final double doorPivotClosedXO = doorPivotClosedXC - doorPivotClosedFO; // From opened flap pivot to closed position of stay-head at module side.
		final double doorPivotClosedBO = wallY - doorPivot.y; // From open flap pivot to closed position of stay-head at module side.

		// Solve quadratic a*x^2+b*x+c where x is door-bracket-offset (along door width direction), for stay-length equals maximum:
		final double a = 2.0;
		// With a = 2 the equation is (XO + x)^2 + (BO + x)^2 = max^2, i.e. both legs grow by the
		// offset x. Example: XO = 0, BO = 0, max = 100 gives x = sqrt(5000), about 70.7, rounded
		// to 71.
		final double b = 2.0 * ( doorPivotClosedXO + doorPivotClosedBO );
		final double c = doorPivotClosedXO * doorPivotClosedXO + doorPivotClosedBO * doorPivotClosedBO - maximumStayLength * maximumStayLength;
		final double d = b * b - 4 * a * c;
		// Only the larger root is used. A negative discriminant gives NaN, and Math.round(NaN)
		// returns 0.
		final double doorBracketOffset = ( -b + Math.sqrt( d ) ) / ( 2 * a );

		// Math.round returns a long here, which is widened to double; the offset is always a whole
		// number.
		return Math.round( doorBracketOffset );
	}

	/**
	 * Returns the {@link #_doorBracketPosition} value.
	 * <p>
	 * Position of the door bracket (for the current opening).
	 *
	 * @return {@link #_doorBracketPosition} value.
	 */
	public Vector3D getDoorBracketPosition()
	{
		if ( !_doorBracketPosition.needUpdate() )
			return _doorBracketPosition.get();
		return _doorBracketPosition.setDerived( deriveDoorBracketPosition() );
	}

	/**
	 * Derives a value for the {@link #_doorBracketPosition} field.
	 *
	 * @return Derived value for the {@link #_doorBracketPosition} field.
	 */
	public Vector3D deriveDoorBracketPosition()
	{
		final DeurPaneel door = getFlap().getDeur();
		final Vector3D doorPivot = door.getPerpendicularOffset();

		// The perpendicular offset of the door is blended in as the flap opens: not at all when
		// closed, fully at 90 degrees, and capped after that. Example: an opening of 45 applies
		// half of it.
		final double topCorrectionY = ( isOnFront() ) ? ( doorPivot.y ) : ( -doorPivot.y );
		final double topCorrectionZ = ( isHingesAtBottom() ) ? ( doorPivot.x ) : ( -doorPivot.x );
		final double topCorrectionFrac = Math.min( 1.0 , getOpening() / 90 ); // Correction grows linearly up to full at 90 degrees opening.

		// X is copied from the wall pivot so the stay lies in one plane; Y and Z rotate the
		// bracket offset by the door angle.
		return new Vector3D(
		getWallPivot().x ,
		getDoorBracketOffset() * -Math.sin( getDoorAngle() ) + topCorrectionY * topCorrectionFrac ,
		getDoorBracketOffset() * Math.cos( getDoorAngle() ) + topCorrectionZ * topCorrectionFrac );
	}

	/**
	 * Returns the {@link #_doorPivot} value.
	 * <p>
	 * Position of the door-side pivot point for the stay.
	 *
	 * @return {@link #_doorPivot} value.
	 */
	public Vector3D getDoorPivot()
	{
		if ( !_doorPivot.needUpdate() )
			return _doorPivot.get();
		return _doorPivot.setDerived( deriveDoorPivot() );
	}

	/**
	 * Derives a value for the {@link #_doorPivot} field.
	 *
	 * @return Derived value for the {@link #_doorPivot} field.
	 */
	public Vector3D deriveDoorPivot()
	{
		// The pivot is pushed off the bracket by the door elevation along the door normal; this
		// uses the same -sin/cos convention as the bracket position.
		return new Vector3D(
		getDoorBracketPosition().x ,
		getDoorBracketPosition().y + getElevationAtDoor() * -Math.sin( getDoorNormal() ) ,
		getDoorBracketPosition().z + getElevationAtDoor() * Math.cos( getDoorNormal() ) );
	}

	/**
	 * Returns the {@link #_wallPivot} value.
	 * <p>
	 * Position of the wall-side pivot point for the stay.
	 *
	 * @return {@link #_wallPivot} value.
	 */
	public Vector3D getWallPivot()
	{
		if ( !_wallPivot.needUpdate() )
			return _wallPivot.get();
		return _wallPivot.setDerived( deriveWallPivot() );
	}

	/**
	 * Derives a value for the {@link #_wallPivot} field.
	 *
	 * @return Derived value for the {@link #_wallPivot} field.
	 */
	public Vector3D deriveWallPivot()
	{
		// The wall elevation pushes the pivot sideways, in the negative X direction for a wall
		// side of LINKS and in the positive X direction otherwise.
		return ( getParent().getWallSide() == Paneel.Kant.LINKS )
		       ? new Vector3D( -getElevationAtWall() , 0 , 0 ).plus( getWallBracketPosition() )
		       : new Vector3D( getElevationAtWall() , 0 , 0 ).plus( getWallBracketPosition() );
	}

	/**
	 * Returns the {@link #_wallBracketPosition} value.
	 * <p>
	 * Position of the wall bracket (for the current opening).
	 *
	 * @return {@link #_wallBracketPosition} value.
	 */
	public Vector3D getWallBracketPosition()
	{
		if ( !_wallBracketPosition.needUpdate() )
			return _wallBracketPosition.get();
		return _wallBracketPosition.setDerived( deriveWallBracketPosition() );
	}

	/**
	 * Derives a value for the {@link #_wallBracketPosition} field.
	 *
	 * @return Derived value for the {@link #_wallBracketPosition} field.
	 */
	public Vector3D deriveWallBracketPosition()
	{
		final DeurPaneel door = getFlap().getDeur();
		final Vector3D doorPivot = door.getPerpendicularOffset();

		final double minimumStayLength = getParent().getEffectiveMinimumLength();
		final double maximumStayLength = getParent().getEffectiveMaximumLength();

		AugmentedList<Vector3D> wallPivotPoints = new AugmentedArrayList<Vector3D>();
		// Two circles are intersected: one with the minimum length around the closed door pivot,
		// one with the maximum length around the open door pivot. The front and other cases pass
		// the circles in opposite order, which changes which intersection comes first in the
		// result.
		if ( isOnFront() )
		{
			// Stay-head touches module wall when door is closed.
			final Vector3D openDoorPivot = new Vector3D( 0 ,  (doorPivot.y - getDoorBracketOffset()) ,  (getElevationAtDoor() + doorPivot.x) );
			final Vector3D closeDoorPivot = new Vector3D( 0 , getElevationAtDoor() , getDoorBracketOffset() );
			wallPivotPoints = Path3DTools.intersectCircles( closeDoorPivot.y , closeDoorPivot.z , minimumStayLength ,
			                                                openDoorPivot.y , openDoorPivot.z , maximumStayLength );
		}
		else
		{
			// Stay-head touches wall pivot when door is open.

			final Vector3D openDoorPivot = new Vector3D( 0 , (-doorPivot.y + getDoorBracketOffset()) , (getElevationAtDoor() + doorPivot.x) );
			final Vector3D closeDoorPivot = new Vector3D( 0 , -getElevationAtDoor() , getDoorBracketOffset() );
			wallPivotPoints = Path3DTools.intersectCircles( openDoorPivot.y , openDoorPivot.z , maximumStayLength ,
			                                                closeDoorPivot.y , closeDoorPivot.z , minimumStayLength );
		}

		// If the circles do not meet, the bracket falls back to the origin and no error is raised.
		Vector3D loc = Vector3D.ZERO;
		if ( !wallPivotPoints.isEmpty() )
		{
			final Vector3D intersectionPoint = wallPivotPoints.get( 0 );
			// The first intersection point is used and its coordinates are rounded to whole units.
			// The 2-D result x and y map to Y and Z, with Z negated when the hinges are not at the
			// bottom.
			loc = ( isHingesAtBottom() ) ? new Vector3D( 0 , Math.round( intersectionPoint.x ) , Math.round( intersectionPoint.y ) )
			                             : new Vector3D( 0 , Math.round( intersectionPoint.x ) , -Math.round( intersectionPoint.y ) );
		}
		return loc;
	}

	/**
	 * Returns the {@link #_minimumWallBracketPosition} value.
	 * <p>
	 * Minimum position of the wall bracket along the module wall.
	 *
	 * @return {@link #_minimumWallBracketPosition} value.
	 */
	public double getMinimumWallBracketPosition()
	{
		if ( !_minimumWallBracketPosition.needUpdate() )
			return _minimumWallBracketPosition.get();
		return _minimumWallBracketPosition.setDerived( deriveMinimumWallBracketPosition() );
	}

	/**
	 * Derives a value for the {@link #_minimumWallBracketPosition} field.
	 *
	 * @return Derived value for the {@link #_minimumWallBracketPosition} field.
	 */
	public double deriveMinimumWallBracketPosition()
	{
		// A fixed constant, whatever the geometry; the field is AUTOMATIC rather than DERIVED.
		return 20;
	}

	/**
	 * Initialise with given parent object.
	 *
	 * @param parent Parent object.
	 */
	protected void init( @Nullable final FlapStay parent )
	{
		super.init( parent );
	}

	// Each name resolves through its getter, so reading a field by name triggers derivation and
	// caching just like a direct call; unknown names go to the base class.
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object value;

		switch ( fieldName )
		{
			case FLAP:
				value = getFlap();
				break;

			case FRONT_AREA:
				value = getFrontArea();
				break;

			case CONNECTOR_SPEC:
				value = getConnectorSpec();
				break;

			case ON_FRONT:
				value = isOnFront();
				break;

			case ELEVATION_AT_DOOR:
				value = getElevationAtDoor();
				break;

			case ELEVATION_AT_WALL:
				value = getElevationAtWall();
				break;

			case OPENING:
				value = getOpening();
				break;

			case STAY_LENGTH:
				value = getStayLength();
				break;

			case STAY_ANGLE:
				value = getStayAngle();
				break;

			case HINGES_AT_BOTTOM:
				value = isHingesAtBottom();
				break;

			case DOOR_ANGLE:
				value = getDoorAngle();
				break;

			case DOOR_NORMAL:
				value = getDoorNormal();
				break;

			case DOOR_BRACKET_OFFSET:
				value = getDoorBracketOffset();
				break;

			case DOOR_BRACKET_POSITION:
				value = getDoorBracketPosition();
				break;

			case DOOR_PIVOT:
				value = getDoorPivot();
				break;

			case WALL_PIVOT:
				value = getWallPivot();
				break;

			case WALL_BRACKET_POSITION:
				value = getWallBracketPosition();
				break;

			case MINIMUM_WALL_BRACKET_POSITION:
				value = getMinimumWallBracketPosition();
				break;

			default:
				value = super.getFieldValue( fieldName );
				break;
		}

		return value;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(
	@NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// Reference collection also calls the getters, which can derive and cache these values as
		// a side effect.
		getReferencedObjects( result , visited , filter , getFlap()          );
		getReferencedObjects( result , visited , filter , getFrontArea()     );
		getReferencedObjects( result , visited , filter , getConnectorSpec() );
	}

	@Override
	public FlapStay getParent()
	{
		return (FlapStay) super.getParent();
	}

	public void check_wallBracketPosition()
	throws RomException
	{
	}
}
