package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * ROM class for a door. Kind of front-related {@link Paneel} that represents a hinged door.
 *
 */
public class DeurPaneel
extends FrontPaneel
{
	/**
	 * Opening (in degrees) in the 3D view.
	 */
	public static final String OPENING = "opening";

	/**
	 * Opening (in degrees) in the 3D view.
	 */
	public final IntValue _opening;

	/**
	 * Minimum opening (in degrees) of the door. The cabinet and hinges will restrict
	 * opening to this value. Minimum for all opening functions.
	 */
	public static final String MINIMUM_OPENING = "minimumOpening";

	/**
	 * Minimum opening (in degrees) of the door. The cabinet and hinges will restrict
	 * opening to this value. Minimum for all opening functions.
	 */
	public final IntValue _minimumOpening;

	/**
	 * Maximum opening (in degrees) of the door. The cabinet and hinges will restrict
	 * opening to this value. Maximum for all opening functions.
	 */
	public static final String MAXIMUM_OPENING = "maximumOpening";

	/**
	 * Maximum opening (in degrees) of the door. The cabinet and hinges will restrict
	 * opening to this value. Maximum for all opening functions.
	 */
	public final IntValue _maximumOpening;

	/**
	 * Transformation for the door (and handle) in the 3D view.
	 */
	public static final String OPEN_TRANSFORM = "openTransform";

	/**
	 * Transformation for the door (and handle) in the 3D view.
	 */
	public final Matrix3dValue _openTransform;

	/**
	 * Pivot point (in KCS) for the door when deriving the view transform for
	 * the open position.
	 */
	public static final String OPEN_PIVOT = "openPivot";

	/**
	 * Pivot point (in KCS) for the door when deriving the view transform for
	 * the open position.
	 */
	public final Vector3dValue _openPivot;

	/**
	 * Opening direction ({@link Vector3D#ZERO} for no direction) for the door
	 * when deriving the view transform for the open position.
	 */
	public static final String OPEN_DIRECTION = "openDirection";

	/**
	 * Opening direction ({@link Vector3D#ZERO} for no direction) for the door
	 * when deriving the view transform for the open position.
	 */
	public final Vector3dValue _openDirection;

	/**
	 * Translation of the door parallel to the front, when opening the door.
	 * This translation is applied after those for pivot and opening angle. It
	 * represents the fact that the door moves out of the front plane upon
	 * opening.
	 */
	public static final String OPEN_TRANSLATION = "openTranslation";

	/**
	 * Translation of the door parallel to the front, when opening the door.
	 * This translation is applied after those for pivot and opening angle. It
	 * represents the fact that the door moves out of the front plane upon
	 * opening.
	 */
	public final Vector3dValue _openTranslation;

	/**
	 * Side where the hinge is located. The default for this is usually
	 * {@link Kant#LINKS}, but this is a user setting.
	 */
	public static final String HINGE_SIDE = "hingeSide";

	/**
	 * Side where the hinge is located. The default for this is usually
	 * {@link Kant#LINKS}, but this is a user setting.
	 */
	public final EnumValue<Kant> _hingeSide;

	/**
	 * Side opposite to the side where the hinge is located.
	 */
	public static final String CLOSING_SIDE = "closingSide";

	/**
	 * Side opposite to the side where the hinge is located.
	 */
	public final EnumValue<Kant> _closingSide;

	/**
	 * The amount of overlay between the door and the edge of the front/drawer vertically for
	 * non-top opening doors and horizontally for top opening doors (the 'door overlay line').
	 * <p>
	 *  - The overlay, and thus the used hinges, is determined by this side.
	 * <p>
	 *  - Doors and flaps overlay ADJACENT sides.
	 */
	public static final String DOOR_OVERLAY = "doorOverlay";

	/**
	 * The amount of overlay between the door and the edge of the front/drawer vertically for
	 * non-top opening doors and horizontally for top opening doors (the 'door overlay line').
	 * <p>
	 *  - The overlay, and thus the used hinges, is determined by this side.
	 * <p>
	 *  - Doors and flaps overlay ADJACENT sides.
	 */
	public final FloatValue _doorOverlay;

	/**
	 * User-defined name of the hinge system to use.  If not set, the <i>default</i>
	 * hinge system name from the cabinet is used.
	 */
	public static final String HINGE_SYSTEM_NAME = "hingeSystemName";

	/**
	 * User-defined name of the {@link #getHingeSystem()}. If not set, the <i>default</i>
	 * hinge system name from the cabinet is used.
	 */
	public final StringValue _hingeSystemName;

	/**
	 * Hinge system to use.
	 */
	public static final String HINGE_SYSTEM = "hingeSystem";

	/**
	 * Hinge system to use.
	 */
	public final ReferenceValue<HingeSystem> _hingeSystem;

	/**
	 * Article that is used as hinge. The closing side of the door itself does not
	 * have a hinge.
	 */
	public static final String HINGE_HARDWARE = "hingeHardware";

	/**
	 * Article that is used as hinge. The closing side of the door itself does not
	 * have a hinge.
	 */
	public final ExternalReferenceValue<HardwareArticle> _hingeHardware;

	/**
	 * Minimum Z cabinet should have at this frame side to be able to
	 * fit the selected hinge.
	 */
	public static final String MIN_TOP_MIN_Z = "minTopMinZ";

	/**
	 * Minimum Z cabinet should have at this frame side to be able to
	 * fit the selected hinge.
	 */
	public final FloatValue _minTopMinZ;

	/**
	 * Offset between the corner of the door and the origin of the
	 * cabinet perpendicular to the side panels when align to the left
	 * side, straight up.
	 */
	public static final String PERPENDICULAR_OFFSET = "perpendicularOffset";

	/**
	 * Offset between the corner of the door and the origin of the
	 * cabinet perpendicular to the side panels when align to the left
	 * side, straight up.
	 */
	public final Vector3dValue _perpendicularOffset;

	/**
	 * Side of the front position the door is attached to, i.e. the side at
	 * the hinge side of the door.
	 */
	public static final String HINGE_FRONT_POSITION_SIDE = "hingeFrontPositionSide";

	/**
	 * Side of the front position the door is attached to, i.e. the side at
	 * the hinge side of the door.
	 */
	public final ReferenceValue<FrontPositionSide> _hingeFrontPositionSide;

	/**
	 * Side of the {@link DesignPanel} the door closes at. This is derived from
	 * {@link #HINGE_FRONT_POSITION_SIDE}.
	 */
	public static final String CLOSING_FRONT_POSITION_SIDE = "closingFrontPositionSide";

	/**
	 * Side of the {@link DesignPanel} the door closes at. This is derived from
	 * {@link #HINGE_FRONT_POSITION_SIDE}.
	 */
	public final ReferenceValue<FrontPositionSide> _closingFrontPositionSide;

	/**
	 * Connection between this door and the {@link #HINGE_FRONT_POSITION_SIDE}.
	 */
	public static final String HINGE_CONNECTION = "hingeConnection";

	/**
	 * Connection between this door and the {@link #HINGE_FRONT_POSITION_SIDE}.
	 */
	public final ReferenceValue<DeurPaneelConnection> _hingeConnection;

	/**
	 * Difference (in mm) between the back of the door and the back of the connector.
	 * This is used to keep a safety margin from the edges when choosing the connector position.
	 */
	public static final String HINGE_CONNECTION_SAFETY_MARGIN = "hingeConnectionSafetyMargin";

	/**
	 * Difference (in mm) between the back of the door and the back of the connector.
	 * This is used to keep a safety margin from the edges when choosing the connector position.
	 */
	public final FloatValue _hingeConnectionSafetyMargin;

	/**
	 * Minimum offset of the hinge connectors to the top of the door.
	 */
	public static final String HINGE_CONNECTION_TOP_OFFSET = "hingeConnectionTopOffset";


	/**
	 * Minimum offset of the hinge connectors to the top of the door.
	 */
	public final FloatValue _hingeConnectionTopOffset;

	/**
	 * Connection for the damper of this door.
	 */
	public static final String DAMPER_CONNECTION = "damperConnection";

	/**
	 * Connection for the damper of this door.
	 */
	public final ReferenceValue<AbstractPanelConnection> _damperConnection;

	/**
	 * Damping methods available for hardware applications and connections of this
	 * door.
	 */
	public static final String DAMPING_METHODS = "dampingMethods";

	/**
	 * Damping methods available for hardware applications and connections of this
	 * door.
	 */
	public final RomAggregation<DampingMethod> _dampingMethods;

	/**
	 * System used for dampers.
	 */
	public static final String DAMPER_TYPE = "damperType";

	/**
	 * System used for dampers.
	 */
	public final EnumValue<DampingMethod.DamperType> _damperType;


	/**
	 * Hardware applications for the damper of this front/drawer.
	 */
	public static final String DAMPER_APPLICATIONS = "damperApplications";

	/**
	 * Hardware applications for the damper of this front/drawer.
	 */
	public final RomAggregation<HardwareApplication> _damperApplications;

	{
		/*
		 * Initialize object fields.
		 */
		_opening = new IntValue( this, false, FieldValue.Protection.EDITABLE, OPENING );
		_minimumOpening = new IntValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_OPENING );
		_maximumOpening = new IntValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_OPENING );

		_openTransform = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_TRANSFORM );
		_openPivot = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_PIVOT );
		_openDirection = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_DIRECTION );
		_openTranslation = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_TRANSLATION );

		_hingeSide = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, HINGE_SIDE, Kant.class );
		_closingSide = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, CLOSING_SIDE, Kant.class );

		_doorOverlay = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_OVERLAY );

		_hingeSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, HINGE_SYSTEM_NAME );
		_hingeSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, HINGE_SYSTEM );
		_hingeHardware = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, HINGE_HARDWARE, HardwareArticle.class );

		_minTopMinZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, MIN_TOP_MIN_Z );
		_perpendicularOffset = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, PERPENDICULAR_OFFSET );

		_hingeFrontPositionSide = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, HINGE_FRONT_POSITION_SIDE );
		_closingFrontPositionSide = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CLOSING_FRONT_POSITION_SIDE );

		_hingeConnection = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, HINGE_CONNECTION );

		_hingeConnectionSafetyMargin = new FloatValue( this, false, FieldValue.Protection.DERIVED, HINGE_CONNECTION_SAFETY_MARGIN );
		_hingeConnectionTopOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, HINGE_CONNECTION_TOP_OFFSET );

		_damperConnection = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DAMPER_CONNECTION );
		_damperType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DAMPER_TYPE, DampingMethod.DamperType.class );
		_dampingMethods = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, DAMPING_METHODS, new ReferenceValue<DampingMethod>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		_damperApplications = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, DAMPER_APPLICATIONS, new ReferenceValue<HardwareApplication>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Construct new <code>DeurPaneel</code>.
	 *
	 * @param model ROM model that this object is part of.
	 */
	public DeurPaneel( final RomModel<?> model )
	{
		super( model );

		addField( _opening );

		addField( _minimumOpening );
		addField( _maximumOpening );

		addField( _openTransform );
		addField( _openPivot );
		addField( _openDirection );
		addField( _openTranslation );

		addField( _hingeSide );
		addField( _closingSide );

		addField( _doorOverlay );

		addField( _hingeSystemName );
		addField( _hingeSystem );
		addField( _hingeHardware );

		addField( _minTopMinZ );
		addField( _perpendicularOffset );

		addField( _hingeFrontPositionSide );
		addField( _closingFrontPositionSide );
		addField( _hingeConnection );

		addField( _hingeConnectionSafetyMargin );
		addField( _hingeConnectionTopOffset );

		addField( _damperConnection );

		addField( _damperType );
		addField( _dampingMethods );
		addField( _damperApplications );
	}

	/**
	 * Construct new <code>DeurPaneel</code>.
	 *
	 * @param model      ROM model that this object is part of.
	 * @param parent     Parent for this new <code>DeurPaneel</code>.
	 */
	public DeurPaneel( final RomModel<?> model, @Nullable final FrontPosition parent )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Check ROM object.
	 *
	 * @throws RomException in case of an error.
	 */
	@Override
	protected void check()
	throws RomException
	{
		super.check();

		check_hingeSide();
		check_widthForHingeSystem();
		check_heightForHingeSystem();
		check_thicknessForHingeSystem();
		check_massForHingeSystem();
		check_materialTypeForHingeSystem();
		check_hingeSystem();
		check_gripPreferred();
		check_hingeHardware();
		check_ongeldigeDemper();
	}

	/**
	 * Returns the current opening or 0 if the door is closed.
	 *
	 * @return The current opening or 0 if the door is closed.
	 */
	public int getOpening()
	{
		// Derived fields are recomputed only when the ROM framework flags them stale; otherwise
		// the stored value is returned as is, and an edited value is kept until reset to derived.
		return _opening.needUpdate() ? _opening.setDerived( deriveOpening() ) : _opening.get();
	}

	/**
	 * Compute and return default value for {@link #getOpening()}. This method must
	 * never be called directly, but will be called by the ROM framework when the
	 * property is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getOpening()}.
	 */
	@SuppressWarnings( { "MethodMayBeStatic", "WeakerAccess" } )
	public int deriveOpening()
	{
		// A new door starts closed; any other opening comes only from setOpening.
		return 0;
	}

	/**
	 * See {@link #getOpening()}.
	 *
	 * @param opening The new opening for the door (0 is closed).
	 */
	public void setOpening( final int opening )
	{
		_opening.set( opening );
	}

	/**
	 * Returns the minimum opening of the door. The cabinet and hinges will restrict
	 * opening to this value. Minimum for all opening functions.
	 *
	 * @return The minimum opening of the door.
	 */
	public int getMinimumOpening()
	{
		return _minimumOpening.needUpdate() ? _minimumOpening.setDerived( deriveMinimumOpening() ) : _minimumOpening.get();
	}

	/**
	 * Compute and return default value for {@link #getMinimumOpening()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getMinimumOpening()}.
	 */
	@SuppressWarnings({ "UnnecessaryParentheses", "WeakerAccess" })
	public int deriveMinimumOpening()
	{
		// The cabinet minimum always applies. A non-rectangular door may raise it to the hinge
		// system's sloped-door minimum. Without a hinge system, or for a rectangular door, the
		// second term is 0, so the cabinet value wins whenever it is positive.
		return Math.max( getParent().getKast().getMinimumDoorOpening(), isNonRectangular() ? ( ( getHingeSystem() == null ) ? 0 : getHingeSystem().getMinimumSlopedDoorOpening() ) : 0 );
	}

	/**
	 * Returns the maximum opening of the door. The cabinet and hinges will restrict
	 * opening to this value. Maximum for all opening functions.
	 *
	 * @return The maximum opening of the door.
	 */
	public int getMaximumOpening()
	{
		if ( _maximumOpening.needUpdate() )
		{
			return _maximumOpening.setDerived( deriveMaximumOpening() );
		}
		else
		{
			return _maximumOpening.get();
		}
	}

	/**
	 * Compute and return default value for {@link #getMaximumOpening()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getMaximumOpening()}.
	 */
	public int deriveMaximumOpening()
	{
		// The defaults are 90 degrees for a door hinged at the bottom and 150 for every other
		// side. They apply only when no hinge article is selected.
		int result = (getHingeSide() == Paneel.Kant.ONDER) ? 90 : 150;

		final HardwareArticle hinge = getHingeHardware();
		if ( hinge != null )
		{
			// A hinge article overrides the side-based default with its "opening" measure, falling
			// back to 90. Even a side door can then drop to 90 when the hinge omits the measure,
			// and the cast truncates fractional degrees.
			result = (int)hinge.getMeasure( "opening", 90.0 );
		}

		return result;
	}

	/**
	 * Transformation for the door (and handle) with respect to the
	 * parent origin in the 3D view. It changes -- often dramatically --
	 * depending on the orientation/side and {@link #getOpening()}.
	 *
	 * @return Transformation for the door (and handle).
	 */
	public Matrix3D getOpenTransform()
	{
		return _openTransform.needUpdate() ? _openTransform.setDerived( deriveOpenTransform() ) : _openTransform.get();
	}

	/**
	 * Compute and return default value for {@link #getOpenTransform()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getOpenTransform()}.
	 */
	@SuppressWarnings({ "WeakerAccess" })
	public Matrix3D deriveOpenTransform()
	{
		Matrix3D result = Matrix3D.IDENTITY;

		// Clamping to the maximum keeps a user-edited opening from rotating the door past what the
		// hinge allows. For example, an opening of 170 with a maximum of 110 renders at 110.
		final int openingAngle = Math.min( getOpening(), getMaximumOpening() );
		// An opening of zero or less skips the rotation and leaves the closed door on the identity
		// transform.
		if ( openingAngle > 0 )
		{
			result = getOpenTransform( openingAngle );
		}

		return result;
	}

	/**
	 * Pivot point (in KCS) for the door when deriving the view transform for the
	 * open position.
	 *
	 * @return Pivot point (in KCS) for the door.
	 */
	public Vector3D getOpenPivot()
	{
		return _openPivot.needUpdate() ? _openPivot.setDerived( deriveOpenPivot() ) : _openPivot.get();
	}

	/**
	 * Compute and return default value for {@link #getOpenPivot()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getOpenPivot()}.
	 */
	@SuppressWarnings({ "WeakerAccess" })
	public Vector3D deriveOpenPivot()
	{
		Vector3D result = Vector3D.ZERO;

		final FrontPosition frontPosition = getParent();

		// The pivot lies on the hinge edge at the outer face of the door. That face is KcsY2 when
		// the front faces forward and KcsY1 otherwise. For left and right hinges the X sides swap
		// between the two cases because the view is mirrored.
		if ( frontPosition.isAanVoorkant() )
		{
			switch ( getHingeSide() )
			{
				case RECHTS:
					// Only the component across the hinge axis matters for the rotation, so X is
					// left 0 for top and bottom hinges and Z is left 0 for left and right hinges.
					result = result.set( frontPosition.getRightSide().getInsetCoordinate(), getKcsY2(), 0.0 );
					break;
				case BOVEN:
					result = result.set( 0.0, getKcsY2(), frontPosition.getTopSide().getInsetCoordinate() );
					break;
				case ONDER:
					result = result.set( 0.0, getKcsY2(), frontPosition.getBottomSide().getInsetCoordinate() );
					break;
				default:
					result = result.set( frontPosition.getLeftSide().getInsetCoordinate(), getKcsY2(), 0.0 );
					break;
			}
		}
		else
		{
			switch ( getHingeSide() )
			{
				case RECHTS:
					result = result.set( frontPosition.getLeftSide().getInsetCoordinate(), getKcsY1(), 0.0 );
					break;
				case BOVEN:
					result = result.set( 0.0, getKcsY1(), frontPosition.getTopSide().getInsetCoordinate() );
					break;
				case ONDER:
					result = result.set( 0.0, getKcsY1(), frontPosition.getBottomSide().getInsetCoordinate() );
					break;
				default:
					result = result.set( frontPosition.getRightSide().getInsetCoordinate(), getKcsY1(), 0.0 );
					break;
			}
		}

		return result;
	}

	/**
	 * Opening direction ({@link Vector3D#ZERO} for no direction) for the door
	 * when deriving the view transform for the open position.
	 *
	 * @return Opening direction for the door.
	 */
	public Vector3D getOpenDirection()
	{
		return _openDirection.needUpdate() ? _openDirection.setDerived( deriveOpenDirection() ) : _openDirection.get();
	}

	/**
	 * Compute and return default value for {@link #getOpenDirection()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getOpenDirection()}.
	 */
	@SuppressWarnings( { "WeakerAccess" } )
	public Vector3D deriveOpenDirection()
	{
		Vector3D result = Vector3D.ZERO;

		final FrontPosition frontPosition = getParent();
		if ( frontPosition.isAanVoorkant() )
		{
			// The axis sign decides which way the door swings open. Left and right hinges keep the
			// same axes in both orientations. Top and bottom hinges flip the X axis between front
			// and back mounting, to match the mirrored pivot side.
			switch ( getHingeSide() )
				{
				case RECHTS:
					result = POSITIVE_Z_AXIS;
					break;
				case BOVEN:
					result = NEGATIVE_X_AXIS;
					break;
				case ONDER:
					result = POSITIVE_X_AXIS;
					break;
				default:
					result = NEGATIVE_Z_AXIS;
					break;
			}
		}
		else
		{
			switch ( getHingeSide() )
			{
				case RECHTS:
					result = POSITIVE_Z_AXIS;
					break;
				case BOVEN:
					result = POSITIVE_X_AXIS;
					break;
				case ONDER:
					result = NEGATIVE_X_AXIS;
					break;
				default:
					result = NEGATIVE_Z_AXIS;
					break;
			}
		}

		return result;
	}

	/**
	 * Translation of the door parallel to the front, when opening the door.
	 * This translation is applied after those for pivot and opening angle. It
	 * represents the fact that the door moves out of the front plane upon
	 * opening.
	 *
	 * @return Translation of the door when opened.
	 */
	public Vector3D getOpenTranslation()
	{
		return _openTranslation.needUpdate() ? _openTranslation.setDerived( deriveOpenTranslation() ) : _openTranslation.get();
	}

	/**
	 * Compute and return default value for {@link #getOpenTranslation()}. This method must never be called directly, but will
	 * be called by the ROM framework when the property is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getOpenTranslation()}.
	 */
	@SuppressWarnings( { "OverlyLongMethod", "WeakerAccess" } )
	public Vector3D deriveOpenTranslation()
	{
		// The offset is defined for a left-hinged, upright door. Each case maps it onto the actual
		// hinge side by negating X, or by swapping X and Z for top and bottom hinges. For a
		// back-facing front, Y is negated so the door still moves outward.
		Vector3D result = Vector3D.ZERO;

		final FrontPosition position = getParent();
		final Vector3D perpendicularOffset = getPerpendicularOffset();

		if ( position.isAanVoorkant() )
		{
			switch ( getHingeSide() )
			{
				case RECHTS:
					result = result.set( -perpendicularOffset.x, perpendicularOffset.y, perpendicularOffset.z );
					break;
				case BOVEN:
					result = result.set( perpendicularOffset.z, perpendicularOffset.y, -perpendicularOffset.x );
					break;
				case ONDER:
					result = result.set( perpendicularOffset.z, perpendicularOffset.y, perpendicularOffset.x );
					break;
				default:
					// For a left hinge on a front-facing position, the offset is used unchanged.
					result = perpendicularOffset;
					break;
			}
		}
		else
		{
			switch ( getHingeSide() )
			{
				case RECHTS:
					result = result.set( -perpendicularOffset.x, -perpendicularOffset.y, perpendicularOffset.z );
					break;
				case BOVEN:
					result = result.set( perpendicularOffset.z, -perpendicularOffset.y, -perpendicularOffset.x );
					break;
				case ONDER:
					result = result.set( perpendicularOffset.z, -perpendicularOffset.y, perpendicularOffset.x );
					break;
				default:
					result = result.set( perpendicularOffset.x, -perpendicularOffset.y, perpendicularOffset.z );
					break;
			}
		}

		return result;
	}

	/**
	 * Side of the door where the hinge is located.
	 *
	 * @return Hinge side for the door.
	 */
	public Kant getHingeSide()
	{
		return _hingeSide.needUpdate() ? _hingeSide.setDerived( deriveHingeSide() ) : _hingeSide.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeSide()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeSide()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public Kant deriveHingeSide()
	{
		// A left hinge is the fallback when the front object gives no hint. A flap dictates its
		// own hinge side. In a double front, the right position hinges right and the left one
		// hinges left, so the two doors open away from each other.
		Kant result = Kant.LINKS;

		final FrontPosition frontPosition = getParent();
		final FrontObject frontObject = frontPosition.getFrontObject();

		if ( frontObject instanceof Flap )
		{
			result = ((Flap)frontObject).getHingeSide();
		}
		else if ( frontObject instanceof DoubleFront )
		{
			result = ( frontPosition == ( (DoubleFront)frontObject ).getRight() ) ? Kant.RECHTS : Kant.LINKS;
		}

		return result;
	}

	/**
	 * See {@link #getHingeSide()}.
	 *
	 * @param hingeSide The new hinge side (opposite of closing side) for the door.
	 */
	public void setHingeSide( final Kant hingeSide )
	{
		_hingeSide.set( hingeSide );
	}

	/**
	 * Returns the side the door closes to.
	 *
	 * @return The side the door closes to.
	 */
	public Kant getClosingSide()
	{
		return _closingSide.needUpdate() ? _closingSide.setDerived( deriveClosingSide() ) : _closingSide.get();
	}

	/**
	 * Compute and return default value for {@link #getClosingSide()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Default value for {@link #getClosingSide()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public Kant deriveClosingSide()
	{
		// The closing side is always opposite the hinge side. An unknown or other hinge side
		// cannot be mirrored, so it fails loudly rather than returning ONBEKEND.
		Kant result = Kant.ONBEKEND;

		final Kant hingeSide = getHingeSide();

		switch ( hingeSide )
		{
			case LINKS:
				result = Kant.RECHTS;
				break;
			case RECHTS:
				result = Kant.LINKS;
				break;
			case BOVEN:
				result = Kant.ONDER;
				break;
			case ONDER:
				result = Kant.BOVEN;
				break;
			default:
				throw new IllegalStateException( "invalid hinge side: " + hingeSide );
		}

		return result;
	}

	/**
	 * Returns the amount of overlay between the door and the edge of the front/drawer
	 * vertically for non-top opening doors and horizontally for top opening doors
	 * (the 'door overlay line').
	 * <p>
	 *  - The overlay, and thus the used hinges, is determined by this side.
	 * <p>
	 *  - Doors and flaps overlay ADJACENT sides.
	 *
	 * @return Amount of overlay between the door and side of the front/drawer.
	 */
	public double getDoorOverlay()
	{
		return _doorOverlay.needUpdate() ? _doorOverlay.setDerived( deriveDoorOverlay() ) : _doorOverlay.get();
	}

	/**
	 * Compute and return default value for {@link #getDoorOverlay()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getDoorOverlay()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public double deriveDoorOverlay()
	{
		double result = 0.0;

		// Without a side panel at the hinge there is nothing to overlay, and the overlay stays 0.
		final DesignPanel panel = getHingeFrontPositionSide().getPanel();
		if ( panel != null )
		{
			final Kast kast = getParent().getKast();
			final Bounds3D sidePanelBounds = kast.getKcsBounds( panel );

			switch ( getHingeSide() )
			{
				case LINKS:
					// The overlay is how far the door reaches past the facing edge of the
					// hinge-side panel. For example, with a panel at X 0..18 and a front-facing,
					// left-hinged door starting at X -2, the overlay is 18 - (-2) = 20. The
					// expression swaps for back-facing positions because left and right are
					// mirrored in KCS.
					result = getParent().isAanVoorkant() ? sidePanelBounds.v2.x - getKcsX1() : getKcsX2() - sidePanelBounds.v1.x;
					break;

				case RECHTS:
					result = getParent().isAanVoorkant() ? getKcsX2() - sidePanelBounds.v1.x : sidePanelBounds.v2.x - getKcsX1();
					break;

				case BOVEN:
					// For top and bottom hinges the overlay is measured in Z against the top or
					// bottom panel and does not depend on the facing.
					result = getKcsZ2() - sidePanelBounds.v1.z;
					break;

				case ONDER:
					result = sidePanelBounds.v2.z - getKcsZ1();
					break;

				default:
					break;

			}
		}

		return result;
	}

	/**
	 * Returns the user-defined hinge system name to use for this door. If not set, the <i>default</i> hinge
	 * system name from the cabinet is used.
	 *
	 * @return The user-defined hinge system name.
	 */
	public String getHingeSystemName()
	{
		return _hingeSystemName.needUpdate() ? _hingeSystemName.setDerived( deriveHingeSystemName() ) : _hingeSystemName.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeSystemName()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeSystemName()}.
	 */
	@SuppressWarnings({ "MethodMayBeStatic", "WeakerAccess" })
	public String deriveHingeSystemName()
	{
		return getParent().getKast().getDefaultHingeSystemName();
	}

	/**
	 * See {@link #getHingeSystemName()}.
	 *
	 * @param hingeSystemName The user-defined hinge system name to use for this door.
	 */
	public void setHingeSystemName( final String hingeSystemName )
	{
		_hingeSystemName.set( hingeSystemName );
	}

	/**
	 * Returns the hinge system to use for this door.
	 *
	 * @return The hinge system to use for this door.
	 */
	public HingeSystem getHingeSystem()
	{
		return _hingeSystem.needUpdate() ? _hingeSystem.setDerived( deriveHingeSystem() ) : _hingeSystem.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeSystem()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeSystem()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public HingeSystem deriveHingeSystem()
	{
		/*
		 * Find the hinge system.
		 */
		final String name = getHingeSystemName();
		// An empty name means no hinge system, so no lookup is attempted and the result is null.
		return ( !name.equals( "" ) ) ? getProductSettings().getHingeSystem( name ) : null;
	}

	/**
	 * Returns article that is used as hinge. The closing side of the door itself does
	 * not have a hinge.
	 *
	 * @return The hinge article.
	 */
	public HardwareArticle getHingeHardware()
	{
		return _hingeHardware.needUpdate() ? _hingeHardware.setDerived( deriveHingeHardware() ) : _hingeHardware.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeHardware()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeHardware()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public HardwareArticle deriveHingeHardware()
	{
		/*
		 * Find the hinge to use.
		 */
		HardwareArticle result = null;
		// A hinge article is chosen only when there is both a panel to mount it on and a hinge
		// system. The selection uses the overlay, the top clearance and the minimum opening, so a
		// change to any of these may pick a different article.
		final DesignPanel panel = getHingeFrontPositionSide().getPanel();
		if ( panel != null )
		{
			final HingeSystem hingeSystem = getHingeSystem();
			if ( hingeSystem != null )
			{
				final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
				result = hardwareSelection.getHinge( hingeSystem, getDoorOverlay(), getMinTopMinZ(), getMinimumOpening(), this );
			}
		}

		return result;
	}

	/**
	 * See {@link #getHingeHardware()}.
	 *
	 * @param hingeHardware New hinge for the door.
	 */
	public void setHingeHardware( final HardwareArticle hingeHardware )
	{
		_hingeHardware.set( hingeHardware );
	}

	/**
	 * Minimum Z cabinet should have at this frame side to be able to
	 * fit the selected hinge.
	 *
	 * @return Minimum Z for the cabinet for this side to fit the hinge.
	 */
	public double getMinTopMinZ()
	{
		return _minTopMinZ.needUpdate() ? _minTopMinZ.setDerived( deriveMinTopMinZ() ) : _minTopMinZ.get();
	}

	/**
	 * Compute and return default value for {@link #getMinTopMinZ()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getMinTopMinZ()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public double deriveMinTopMinZ()
	{
		double edgeWidth = 0.0;
		final Material material = getMaterial();
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;
			final EdgebandMaterial edgebandMaterial = boardAndEdgebandMaterial.getEdgebandMaterial();
			if ( edgebandMaterial != null )
			{
				edgeWidth = edgebandMaterial.thickness;
			}
		}

		// At least 1 mm is added at the top, or the edgeband thickness when that is larger.
		final double extraTop = Math.max( 1.0, edgeWidth );
		final HingeSystem hingeSystem = getHingeSystem();
		// Without a hinge system, 1 mm stands in for the system's minimum material above the
		// hinge.
		final double ref = hingeSystem != null ? hingeSystem.getMinimumMaterialToHingeTop() : 1.0;

		// A larger overlay leaves more material on the panel, so the required top Z decreases. For
		// example, with overlay 16, ref 3 and edgeband 2, the result is -16 + 3 + 2 = -11.
		return -getDoorOverlay() + ref + extraTop;
	}

	/**
	 * Offset between the corner of the door and the origin of the
	 * cabinet perpendicular to the side panels when align to the left
	 * side, straight up.
	 *
	 * @return Perpendicular offset for the hinge.
	 */
	public Vector3D getPerpendicularOffset()
	{
		return _perpendicularOffset.needUpdate() ? _perpendicularOffset.setDerived( derivePerpendicularOffset() ) : _perpendicularOffset.get();
	}

	/**
	 * Compute and return default value for {@link #getPerpendicularOffset()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getPerpendicularOffset()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public Vector3D derivePerpendicularOffset()
	{
		Vector3D result = Vector3D.ZERO;

		// Defaults per mounting type for a left-hinged, upright door. For overlay and half-overlay
		// mountings, a maximum opening above 135 degrees selects a larger Y offset. Any other
		// mounting leaves the offset at zero.
		switch ( getHingeFrontPositionSide().getMounting() )
		{
			case OVERLAY:
				// This reads the maximum opening, which itself depends on the hinge article; the
				// article can then override X and Y below.
				if ( getMaximumOpening() <= 135 )
				{
					result = new Vector3D( 6.5, -17.0, 0.0 );
				}
				else
				{
					result = new Vector3D( 7.0, -33.0, 0.0 );
				}

				break;

			case HALF_OVERLAY:
				if ( getMaximumOpening() <= 135 )
				{
					result = new Vector3D( 15.5, -10.5, 0.0 );
				}
				else
				{
					result = new Vector3D( 15.5, -30.0, 0.0 );
				}

				break;

			case INSET:
				result = result.set( 23.5, -1.0, 0.0 );
				break;

			default:
				break;
		}

		/*
		 * Measures of the hinge article override the defaults.
		 */
		final HardwareArticle hardware = getHingeHardware();
		if ( hardware != null )
		{
			// Z is always reset to 0, so a hinge article can only override the X and Y offsets.
			result = result.set( hardware.getMeasure( "perpendicularOffsetX", result.x ), hardware.getMeasure( "perpendicularOffsetY", result.y ), 0.0 );
		}

		return result;
	}

	/**
	 * Side of the front position the door is attached to, i.e. the side at
	 * the hinge side of the door.
	 *
	 * @return Side of the front position the door is attached to.
	 */
	public FrontPositionSide getHingeFrontPositionSide()
	{
		return _hingeFrontPositionSide.needUpdate() ? _hingeFrontPositionSide.setDerived( deriveHingeFrontPositionSide() ) : _hingeFrontPositionSide.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeFrontPositionSide()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeFrontPositionSide()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public FrontPositionSide deriveHingeFrontPositionSide()
	{
		final FrontPosition frontPosition = getParent();

		FrontPositionSide result = null;

		switch ( getHingeSide() )
		{
			case LINKS:
				// In a back-facing position, left and right are mirrored in KCS, so the hinge
				// attaches to the opposite physical side.
				result = frontPosition.isAanVoorkant() ? frontPosition.getLeftSide() : frontPosition.getRightSide();
				break;

			case RECHTS:
				result = frontPosition.isAanVoorkant() ? frontPosition.getRightSide() : frontPosition.getLeftSide();
				break;

			case BOVEN:
				result = frontPosition.getTopSide();
				break;

			case ONDER:
				result = frontPosition.getBottomSide();
				break;

			default:
				// For other hinge sides the result stays null, and callers that dereference it
				// would fail.
				break;
		}

		return result;
	}

	/**
	 * Side of the {@link DesignPanel} the door closes at. This is derived from
	 * {@link #HINGE_FRONT_POSITION_SIDE}.
	 *
	 * @return Side of the {@link DesignPanel} the door closes at.
	 */
	public FrontPositionSide getClosingFrontPositionSide()
	{
		return _closingFrontPositionSide.needUpdate() ? _closingFrontPositionSide.setDerived( deriveClosingFrontPositionSide() ) : _closingFrontPositionSide.get();
	}

	/**
	 * Compute and return default value for {@link #getClosingFrontPositionSide()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getClosingFrontPositionSide()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public FrontPositionSide deriveClosingFrontPositionSide()
	{
		final FrontPosition frontPosition = getParent();

		FrontPositionSide result = null;

		switch ( getHingeSide() )
		{
			case LINKS:
				// This is the mirror of deriveHingeFrontPositionSide, and the two must stay
				// consistent.
				result = frontPosition.isAanVoorkant() ? frontPosition.getRightSide() : frontPosition.getLeftSide();
				break;

			case RECHTS:
				result = frontPosition.isAanVoorkant() ? frontPosition.getLeftSide() : frontPosition.getRightSide();
				break;

			case BOVEN:
				result = frontPosition.getBottomSide();
				break;

			case ONDER:
				result = frontPosition.getTopSide();
				break;

			default:
				break;
		}

		return result;
	}

	/**
	 * Connection between this door and the {@link #HINGE_FRONT_POSITION_SIDE}.
	 *
	 * @return The connection between door and side.
	 */
	public DeurPaneelConnection getHingeConnection()
	{
		return _hingeConnection.needUpdate() ? _hingeConnection.setDerived( deriveHingeConnection() ) : _hingeConnection.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeConnection()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeConnection()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public DeurPaneelConnection deriveHingeConnection()
	{
		/*
		 * Determine whether there should be a hinge. If so reuse the existing connection
		 * or create a new one, otherwise return null.
		 */
		final DeurPaneelConnection result;
		// A hinge connection exists only when both the hinge article and the hinge system are
		// present; otherwise the connection is dropped.
		if ( ( getHingeHardware() == null ) || ( getHingeSystem() == null ) )
		{
			result = null;
		}
		else
		{
			// The previously stored connection is reused rather than replaced, so that it keeps
			// its identity within the model across re-derivations.
			final DeurPaneelConnection existing = _hingeConnection.get();
			result = ( existing != null ) ? existing : new DeurPaneelConnection( _model, this );
		}

		return result;
	}

	/**
	 * Difference (in mm) between the back of the door and the back of the connector.
	 * This is used to keep a safety margin from the edges when choosing the connector position.
	 *
	 * @return Connector safety margin.
	 */
	public double getHingeConnectionSafetyMargin()
	{
		return _hingeConnectionSafetyMargin.needUpdate() ? _hingeConnectionSafetyMargin.setDerived( deriveHingeConnectionSafetyMargin() ) : _hingeConnectionSafetyMargin.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeConnectionSafetyMargin()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeConnectionSafetyMargin()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public double deriveHingeConnectionSafetyMargin()
	{
		/*
		 * Compute connection clearance
		 */
		final double result;

		final DeurPaneelConnection hingeConnection = getHingeConnection();
		// Without a connection or connector article the margin is 0, which disables the clearance
		// in the top-offset calculation.
		final ArticleDSO connector = ( hingeConnection == null ) ? null : hingeConnection.getConnectorArticle();

		if ( connector != null )
		{
			final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
			final Bounds3D connectorExtent = hardwareSelection.getPhysicalBounds( connector );
			final Matrix3D connectorOrientation = getHingeConnection().getOrientation();
			// The connector's extent is taken after applying its orientation, so the bounds are in
			// door coordinates.
			final Bounds3D connectorBounds = connectorOrientation.transform( connectorExtent );

			/*
			 * Determine door to connector safety margin. This must at least be the connector size plus some extra margin for the joint.
			 */
			result = ( ( getHingeSide() == Kant.LINKS ) ? connectorBounds.maxX() : ( -connectorBounds.minX() ) ) + 5.0;
		}
		else
		{
			result = 0.0;
		}

		return result;
	}

	/**
	 * Minimum offset of the hinge connectors to the top of the door.
	 *
	 * @return Connector offset.
	 */
	public double getHingeConnectionTopOffset()
	{
		return _hingeConnectionTopOffset.needUpdate() ? _hingeConnectionTopOffset.setDerived( deriveHingeConnectionTopOffset() ) : _hingeConnectionTopOffset.get();
	}

	/**
	 * Compute and return default value for {@link #getHingeConnectionTopOffset()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getHingeConnectionTopOffset()}.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public double deriveHingeConnectionTopOffset()
	{
		double result = 0.0;

		if ( getHingeConnection() != null )
		{
			// Only left and right hinges get a top offset. Top and bottom hinges keep 0.
			final boolean isLeading = getHingeSide() == Kant.LINKS;
			if ( isLeading || getHingeSide() == Kant.RECHTS )
			{
				final double clearance = getHingeConnectionSafetyMargin();

				// The top is lowered wherever an active diagonal cutting plane cuts the door's top
				// corner along the hinge edge, widened by the safety margin.
				double z2 = getKcsZ2();

				/*
				 * Kleinste Z op linkerbovendiagonaal, rekening houdend met speling.
				 */
				final CuttingPlane topLeftCuttingPlane = getCabinet().getFrontalCuttingPlanes().get( 3 );
				if ( topLeftCuttingPlane.isActive() )
				{
					// For a left hinge, the top-left plane is sampled at the door's left edge, and
					// the top-right plane at that edge plus the clearance. For a right hinge, this
					// mirrors to the right edge.
					final double x = isLeading ? getKcsX1() : getKcsX2() - clearance;
					final double z = topLeftCuttingPlane.intersectX( x );
					z2 = Math.min( z2, z );
				}

				/*
				 * Kleinste Z op rechterbovendiagonaal.
				 */
				final CuttingPlane topRightCuttingPlane = getCabinet().getFrontalCuttingPlanes().get( 2 );
				if ( topRightCuttingPlane.isActive() )
				{
					final double x = isLeading ? ( getKcsX1() + clearance ) : getKcsX2();
					final double z = topRightCuttingPlane.intersectX( x );
					z2 = Math.min( z2, z );
				}

				// The offset is how far the effective top lies below the door's nominal top. For
				// example, a top at 720 cut down to 680 gives 40.
				result = getKcsZ2() - z2;
			}
		}

		return result;
	}

	/**
	 * Connection for the damper of this door. The connection is created by
	 * the first suitable damping method that supports connections.
	 *
	 * @return Connection for the damper.
	 */
	public AbstractPanelConnection getDamperConnection()
	{
		return _damperConnection.needUpdate() ? _damperConnection.setDerived( deriveDamperConnection() ) : _damperConnection.get();
	}

	/**
	 * Compute and return default value for {@link #getDamperConnection()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getDamperConnection()}.
	 */
	@SuppressWarnings( { "WeakerAccess" } )
	public AbstractPanelConnection deriveDamperConnection()
	{
		AbstractPanelConnection result = null;

		final DampingMethod.DamperType damperType = getDamperType();
		// A connection is made only when a damper type is selected, a damper system exists, and
		// some method of that type supports connections and suits this door. The first method in
		// list order that returns a connection wins.
		if ( damperType != DampingMethod.DamperType.NONE )
		{
			final DamperSystem damperSystem = getDamperSystem();
			if ( damperSystem != null )
			{
				final AugmentedList<DampingMethod> dampingMethods = getDampingMethods();

				if ( !dampingMethods.isEmpty() )
				{
					final Distribution distribution = damperSystem.getDistribution();
					for ( final DampingMethod dampingMethod : dampingMethods )
					{
						if ( dampingMethod.isSupportsConnections() && ( dampingMethod.getDamperType() == damperType ) && dampingMethod.isSuitable( this, distribution ) )
						{
							// Any existing connection is passed in so that the method can reuse
							// it.
							result = dampingMethod.createConnection( this, _damperConnection.get() );
							if ( result != null )
							{
								break;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Methods of damping for the front/drawer (e.g. embedded dampers, or
	 * side-mounted dampers without drawer system).
	 *
	 * @return System used for dampers.
	 */
	public DampingMethod.DamperType getDamperType()
	{
		return _damperType.needUpdate() ? _damperType.setDerived( deriveDamperType() ) : _damperType.get();
	}

	/**
	 * Compute and return default value for {@link #getDamperType()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getDamperType()}.
	 */
	@SuppressWarnings( { "WeakerAccess" })
	public DampingMethod.DamperType deriveDamperType()
	{
		DampingMethod.DamperType result = DampingMethod.DamperType.NONE;

		/*
		 * Check the damper system if we intend to prefer it when setting up
		 * damping (to automatically suggest a damper type rather than returning
		 * none).
		 */
		final DamperSystem damperSystem = getDamperSystem();
		// A damper type is suggested only when the damper system prefers dampers. For an inset
		// position the inset-specific preference is consulted instead. Otherwise the type defaults
		// to NONE.
		if ( getParent().isInliggend() ? ( ( damperSystem != null ) && damperSystem.isPreferDampersWhenInset() ) : ( ( damperSystem != null ) && damperSystem.isPreferDampers() ) )
		{
			/*
			 * Use the type of the first suitable damping method.
			 */
			final Distribution distribution = damperSystem.getDistribution();
			// The first suitable method decides the type, so the order of the methods in
			// deriveDampingMethods sets the priority.
			for ( final DampingMethod dampingMethod : getDampingMethods() )
			{
				if ( dampingMethod.isSuitable( this, distribution ) )
				{
					result = dampingMethod.getDamperType();
					break;
				}
			}
		}

		return result;
	}

	/**
	 * See {@link #getDamperType()}.
	 *
	 * @param damperType New method of damping for the front/drawer.
	 */
	public void setDamperType( final DampingMethod.DamperType damperType )
	{
		this._damperType.set( damperType );
	}

	/**
	 * Possible methods for damping with this type of front/drawer.
	 *
	 * @return Possible damping methods.
	 */
	public AugmentedList<DampingMethod> getDampingMethods()
	{
		// This is an aggregation, so derivation fills the list in place and updateDone marks it
		// current.
		if ( _dampingMethods.needUpdate() )
		{
			deriveDampingMethods();
			return _dampingMethods.updateDone();
		}

		return _dampingMethods;
	}

	/**
	 * Compute and return default value for {@link #getDampingMethods()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 */
	@SuppressWarnings( { "WeakerAccess" })
	public void deriveDampingMethods()
	{
		/*
		 * Initialize methods if necessary.
		 */
		if ( _dampingMethods.isEmpty() )
		{
			_dampingMethods.add( new SideEmbeddedDampingMethod( _model, this ) );
			_dampingMethods.add( new AdjacentSideEmbeddedDampingMethod( _model, this ) );
			_dampingMethods.add( new FrontEmbeddedDampingMethod( _model, this ) );
			_dampingMethods.add( new SideMountedDampingMethod( _model, this ) );
			_dampingMethods.add( new AdjacentSideMountedDampingMethod( _model, this ) );
		}
	}

	/**
	 * Hardware applications for the damper of this front/drawer. These
	 * applications are derived when there is no {@link #getDamperConnection()
	 * connection} to the {@link #getParent() front position}. If the damping
	 * technique requires a link as well, the connection is capable of
	 * producing applications.
	 *
	 * @return Hardware applications for this front/drawer.
	 */
	public AugmentedList<HardwareApplication> getDamperApplications()
	{
		if ( _damperApplications.needUpdate() )
		{
			deriveDamperApplications();
			return _damperApplications.updateDone();
		}

		return _damperApplications;
	}

	/**
	 * Compute and return default value for {@link #getDamperApplications()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 */
	@SuppressWarnings( { "WeakerAccess" })
	public void deriveDamperApplications()
	{
		/*
		 * Derive applications from the damping method for this door.
		 */
		final DamperSystem damperSystem = getDamperSystem();
		final DampingMethod.DamperType damperType = getDamperType();
		final AugmentedList<DampingMethod> dampingMethods = getDampingMethods();

		// Loose damper applications are produced only when no damper connection exists; a
		// connection supplies its own applications, and emitting both would produce duplicate
		// hardware.
		if ( ( damperType == DampingMethod.DamperType.NONE ) || ( damperSystem == null ) || dampingMethods.isEmpty() || ( getDamperConnection() != null ) )
		{
			_damperApplications.clear();
		}
		else
		{
			/*
			 * Determine the first suitable damping method of the selected type
			 * that supports damper applications.
			 */
			final Distribution distribution = damperSystem.getDistribution();
			DampingMethod dampingMethod = null;
			for ( final DampingMethod candidate : dampingMethods )
			{
				if ( candidate.isSupportsDamperApplications() && ( candidate.getDamperType() == damperType ) && candidate.isSuitable( this, distribution ) )
				{
					dampingMethod = candidate;
					break;
				}
			}

			if ( dampingMethod == null )
			{
				_damperApplications.clear();
			}
			else
			{
				// The chosen method updates the list in place rather than it being cleared and
				// refilled here.
				dampingMethod.updateDamperApplications( _damperApplications, this, distribution );
			}
		}
	}

	/**
	 * Initialize front/drawer.
	 *
	 * @param parent Frontal position for this front/drawer.
	 */
	@Override
	protected void init( final FrontPosition parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value that is stored for a field.
	 *
	 * @param fieldName String with name of requested field.
	 * @return Current value of that field.
	 * @throws NoSuchFieldException if the indicated field does not exist for
	 *                              this class.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// Every field added in the constructor must appear here, or a lookup by name falls through
		// to the superclass.
		switch ( fieldName )
		{
			case MINIMUM_OPENING:   return getMinimumOpening();
			case MAXIMUM_OPENING:   return getMaximumOpening();
			case OPEN_TRANSFORM:    return getOpenTransform();
			case OPEN_PIVOT:        return getOpenPivot();
			case OPEN_DIRECTION:    return getOpenDirection();
			case OPEN_TRANSLATION:  return getOpenTranslation();
			case HINGE_SIDE:        return getHingeSide();
			case CLOSING_SIDE:      return getClosingSide();
			case DOOR_OVERLAY:      return getDoorOverlay();
			case HINGE_HARDWARE:    return getHingeHardware();
			case MIN_TOP_MIN_Z:     return getMinTopMinZ();
			case PERPENDICULAR_OFFSET:  return getPerpendicularOffset();

			case HINGE_FRONT_POSITION_SIDE: return getHingeFrontPositionSide();
			case CLOSING_FRONT_POSITION_SIDE: return getClosingFrontPositionSide();
			case HINGE_CONNECTION:  return getHingeConnection();

			case HINGE_CONNECTION_SAFETY_MARGIN: return getHingeConnectionSafetyMargin();
			case HINGE_CONNECTION_TOP_OFFSET: return getHingeConnectionTopOffset();
			case DAMPER_CONNECTION:  return getDamperConnection();

			case DAMPER_TYPE:       return getDamperType();
			case DAMPING_METHODS:   return getDampingMethods();
			case DAMPER_APPLICATIONS: return getDamperApplications();

			case OPENING:           return getOpening();

			case HINGE_SYSTEM_NAME: return getHingeSystemName();
			case HINGE_SYSTEM:      return getHingeSystem();
			default:
			{
				return super.getFieldValue( fieldName );
			}
		}
	}

	/**
	 * Add references that are part of this object. This method is used
	 * recursively by the framework to resolve references between all
	 * <code>ROMObject</code>s.
	 *
	 * @param <T>            Super class to accept.
	 * @param result         Collection to append the results to.
	 * @param visited        Objects that have been visited (to prevent loops).
	 * @param expectedSuper  Expected super-class for objects that are to be
	 *                       returned.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> expectedSuper )
	{
		super.getReferencedObjects( result, visited, expectedSuper );

		// All referenced ROM objects are reported, so the framework can resolve links across the
		// model.
		getReferencedObjects( result, visited, expectedSuper, getHingeSystem() );

		getReferencedObjects( result, visited, expectedSuper, getHingeFrontPositionSide() );
		getReferencedObjects( result, visited, expectedSuper, getClosingFrontPositionSide() );
		getReferencedObjects( result, visited, expectedSuper, getHingeConnection() );

		getReferencedObjects( result, visited, expectedSuper, getDamperConnection() );

		getReferencedObjects( result, visited, expectedSuper, getDampingMethods() );
		getReferencedObjects( result, visited, expectedSuper, getDamperApplications() );
	}

	/**
	 * Returns the transformation for a particular opening.
	 *
	 * @param openingAngle Opening angle (in degrees).
	 * @return The transformation.
	 */
	public Matrix3D getOpenTransform( final double openingAngle )
	{
		// The rotation runs about the pivot and the direction axis. The outward translation grows
		// with the sine of the angle and stays at full length beyond 90 degrees. For example, at
		// 30 degrees the door has moved half the translation, and from 90 degrees on it has moved
		// the whole translation.
		final Matrix3D rotation = Matrix3D.getRotationTransform( getOpenPivot(), getOpenDirection(), Math.toRadians( openingAngle ) );
		final Vector3D translation = getOpenTranslation().multiply( Math.sin( Math.toRadians( Math.min( 90.0, openingAngle ) ) ) );
		return rotation.plus( translation );
	}

	/**
	 * Returns all different types that are available for the current configuration.
	 *
	 * @return List of all possible different types for this door/drawer.
	 */
	public AugmentedList<DampingMethod.DamperType> getAvailableDamperTypes()
	{
		final AugmentedList<DampingMethod.DamperType> result = new AugmentedArrayList<>();

		final DamperSystem damperSystem = getDamperSystem();
		if ( damperSystem != null )
		{
			final Distribution distribution = damperSystem.getDistribution();

			/*
			 * Check the damper system to see if an empty damper location is allowed,
			 * either always or when inset. The location is also allowed when there
			 * is no front gap.
			 */
			if ( damperSystem.getFrontGap() == 0.0 ||
			     ( damperSystem.isAllowNoDamper() ) ||
			     ( damperSystem.isAllowNoDamperWhenInset() && getParent().isInliggend() ) )
			{
				result.add( DampingMethod.DamperType.NONE );
			}

			/*
			 * Add the types of all suitable damping methods, in the order of the
			 * damping methods.
			 */
			for ( final DampingMethod dampingMethod : getDampingMethods() )
			{
				// Each type is added at most once, in the order of the damping methods.
				if ( !result.contains( dampingMethod.getDamperType() ) && dampingMethod.isSuitable( this, distribution ) )
				{
					result.add( dampingMethod.getDamperType() );
				}
			}
		}

		return result;
	}

	/**
	 * Accept visitor.
	 *
	 * @param visitor Visitor to accept.
	 */
	@Override
	public void accept( final Visitor visitor )
	{
		super.accept( visitor );

		/*
		 * Expose damper applications only if the visitor is interested in hardware.
		 */
		if ( visitor.isInterestedInHardware() )
		{
			// Without a connection the loose damper applications are visited. With a connection,
			// its applications are visited here only for visitors that do not traverse connections
			// themselves, which avoids visiting them twice.
			if ( getDamperConnection() == null )
			{
				for ( final HardwareApplication application : getDamperApplications() )
				{
					visitor.visitHardwareApplication( application );
				}
			}
			else
			{
				if ( !visitor.isInterestedInConnections() )
				{
					if ( getDamperConnection() instanceof AbstractSideDamperConnection )
					{
						for ( final HardwareApplication application : ((AbstractSideDamperConnection)getDamperConnection()).getConnectorApplications() )
						{
							visitor.visitHardwareApplication( application );
						}
					}
				}
			}
		}
	}

	//------------------------------------------------------------------
	//      Measure derivation/initialization (overrides FrontPaneel)
	//------------------------------------------------------------------

	/**
	 * Compute and return default value for {@link #getKcsY1()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getKcsY1()}.
	 */
	@SuppressWarnings( { "WeakerAccess" })
	@Override
	public double deriveInitialKcsY1()
	{
		final FrontPosition frontPosition = getParent();
		DamperSystem damperSystem = getDamperSystem();

		final double result;
		if ( frontPosition.isAanVoorkant() )
		{
			// For a front-facing position the door sits behind the position's outer face, set back
			// by the front gap, and KcsY1 is its inner face, one thickness (Dz) further in. The
			// back-facing branch mirrors this from KcsY1.
			result = frontPosition.getKcsY2() - ( ( damperSystem == null ) ? 0.0 : damperSystem.getFrontGap() ) - getDz();
		}
		else
		{
			result = frontPosition.getKcsY1() + ( ( damperSystem == null ) ? 0.0 : damperSystem.getFrontGap() );
		}

		return result;
	}

	/**
	 * Compute and return default value for {@link #getKcsY2()}. This method must never be called directly, but will be called
	 * by the ROM framework when the property is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getKcsY2()}.
	 */
	@SuppressWarnings({ "WeakerAccess" })
	@Override
	public double deriveInitialKcsY2()
	{
		final FrontPosition frontPosition = getParent();
		final DamperSystem damperSystem = getDamperSystem();

		final double result;
		if ( frontPosition.isAanVoorkant() )
		{
			// This must stay consistent with deriveInitialKcsY1: the two faces are always exactly
			// Dz apart.
			result = frontPosition.getKcsY2() - ( ( damperSystem == null ) ? 0.0 : damperSystem.getFrontGap() );
		}
		else
		{
			result = frontPosition.getKcsY1() + getDz() + ( ( damperSystem == null ) ? 0.0 : damperSystem.getFrontGap() );
		}

		return result;
	}

	/**
	 * Compute and return default value for {@link #getVisualP2p()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getVisualP2p()}.
	 */
	@SuppressWarnings( { "WeakerAccess" })
	@Override
	public Matrix3D deriveVisualP2p()
	{
		// The open transform is applied in the panel's parent frame, so only the view moves; the
		// door's actual placement is left unchanged.
		return getP2p().multiply( getOpenTransform() );
	}

	//------------------------------------------------------------------
	//      Measure derivation/initialization (overrides Paneel)
	//------------------------------------------------------------------

	/**
	 * Compute and return default value for {@link #getConnections()}. This method must
	 * never be called directly, but will be called by the ROM framework when the property
	 * is accessed and it needs to be updated.
	 */
	@Override
	@SuppressWarnings( { "WeakerAccess" })
	public void deriveConnections()
	{
		// Connections are written from index 0, the hinge connection first and then the damper
		// connection. setLength then trims any stale entries left from earlier derivations.
		int index = 0;

		if ( getHingeConnection() != null )
		{
			index = AbstractPanelConnection.addConnection( _connections, index, getHingeConnection() );
		}

		if ( getDamperConnection() != null )
		{
			index = AbstractPanelConnection.addConnection( _connections, index, getDamperConnection() );
		}

		_connections.setLength( index );
	}

	/**
	 * Compute and return default value for {@link #getDamperSystemName()}. This method must never be called directly, but will
	 * be called by the ROM framework when the property is accessed and it needs to be updated.
	 *
	 * @return Value for {@link #getDamperSystemName()}.
	 */
	@Override
	@SuppressWarnings("WeakerAccess")
	public String deriveDamperSystemName()
	{
		final String result;

		/*
		 * Derive damper system name from hinge system.
		 */
		final HingeSystem hingeSystem = getHingeSystem();
		// The hinge system's damper system name takes precedence. An empty name, or no hinge
		// system at all, falls back to the inherited derivation.
		final String damperSystemName = ( hingeSystem == null ) ? "" : hingeSystem.getDamperSystemName();
		if ( !damperSystemName.isEmpty() )
		{
			result = damperSystemName;
		}
		else
		{
			result = super.deriveDamperSystemName();
		}

		return result;
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.DOOR;
	}

	//------------------------------------------------------------------
	//      Checking methods
	//------------------------------------------------------------------

	/**
	 * Checks the hinge side when the front is suspended, and whether the
	 * opened door collides with the slopes of the cabinet.
	 *
	 * @throws RomException When the front is flying and its hinges do not match
	 *                      an anchor point, or when the opened door collides
	 *                      with a slope.
	 */
	@SuppressWarnings( "TooBroadScope" )
	public void check_hingeSide()
	throws RomException
	{
		final DesignPanel panel = getHingeFrontPositionSide().getPanel();

		/*
		 * There must be a side panel.
		 */
		if ( panel == null )
		{
			// A door without a panel on its hinge side has nothing to hang from and is rejected as
			// flying.
			throw new RomException( this, 1, "vliegendeDeur" );
		}

		/*
		 * Hinges at the top or bottom require the front position to be the
		 * topmost or bottommost one.
		 */
		switch ( getHingeSide() )
		{
			// A top or bottom hinge needs a cabinet panel there, which only the topmost or
			// bottommost position has.
			case BOVEN:
				if ( !getParent().isBovenste() )
				{
					throw new RomException( this, 1, "vliegendeDeur" );
				}
				break;

			case ONDER:
				if ( !getParent().isOnderste() )
				{
					throw new RomException( this, 1, "vliegendeDeur" );
				}
				break;

			default:
				break;
		}

		/*
		 * Front must be adjacent to the panel with which it overlaps.
		 */
		final FrontPosition frontPosition = getParent();
		final Kast kast = frontPosition.getKast();

		final Bounds3D panelBounds = kast.getKcsBounds( panel );
		// The gap in Y between the front position's face and the hinge panel may be at most 1 mm;
		// any larger gap means the hinge cannot reach the panel.
		final double panelDistance = frontPosition.isAanVoorkant() ? ( panelBounds.v1.y - frontPosition.getKcsY2() ) : ( frontPosition.getKcsY1() - panelBounds.v2.y );
		if ( panelDistance > 1.0 )
		{
			throw new RomException( this, 1, "vliegendeDeur" );
		}

		// The outline is tested in the fully opened position, at the maximum opening, because that
		// is where the door sweeps furthest toward the slopes.
		final Matrix3D rebase = getP2p().multiply( getOpenTransform( getMaximumOpening() ) );
		// The cabinet's slope gap serves as the tolerance when testing each outline endpoint
		// against the slopes.
		final double tolerance = kast.getSlopeGap();

		for ( final Segment3D segment : getOutline().getSegments() )
		{
			// Only segment endpoints are tested. Each one must lie inside all four frontal cutting
			// planes, with indices 0 to 3 for bottom-left, bottom-right, top-right and top-left.
			final Vector3D endPoint = rebase.transform( segment.getEndPoint() );

			/*
			 * Check for slope intersection.
			 */
			if ( !kast.getFrontalCuttingPlanes().get( 0 ).insideWithOffset( endPoint.x, endPoint.z, tolerance ) )
			{
				throw new RomException( this, 1, "doorCollidesWithBottomLeftSlope" );
			}
			if ( !kast.getFrontalCuttingPlanes().get( 1 ).insideWithOffset( endPoint.x, endPoint.z, tolerance ) )
			{
				throw new RomException( this, 1, "doorCollidesWithBottomRightSlope" );
			}
			if ( !kast.getFrontalCuttingPlanes().get( 2 ).insideWithOffset( endPoint.x, endPoint.z, tolerance ) )
			{
				throw new RomException( this, 1, "doorCollidesWithTopRightSlope" );
			}
			if ( !kast.getFrontalCuttingPlanes().get( 3 ).insideWithOffset( endPoint.x, endPoint.z, tolerance ) )
			{
				throw new RomException( this, 1, "doorCollidesWithTopLeftSlope" );
			}
		}
	}

	/**
	 * Determines whether the front/drawer width is within the range allowed
	 * by the hinge system.
	 *
	 * @throws RomException When the front/drawer width is outside of the
	 *                      allowed range.
	 */
	public void check_widthForHingeSystem()
	throws RomException
	{
		final HingeSystem hingeSystem = getHingeSystem();
		if ( hingeSystem != null )
		{
			/*
			 * Determine minimum/maximum value for width or height, depending
			 * on the orientation.
			 */
			final boolean flipped = ( getHingeSide() == Paneel.Kant.BOVEN ) || ( getHingeSide() == Paneel.Kant.ONDER );
			final double min = flipped ? hingeSystem.getMinimumDoorHeight() : hingeSystem.getMinimumDoorWidth();
			final double max = flipped ? hingeSystem.getMaximumDoorHeight() : hingeSystem.getMaximumDoorWidth();
			// A limit of 0 or less disables that side; if only one is set, it still applies as a
			// bound.
			if ( ( min > 0 ) || ( max > 0 ) )
			{
				if ( !MathTools.greaterOrAlmostEqual( getDx(), min ) )
				{
					throw new RomException( this, 1, "doorExceedsMinimumWidth", _model.formatLength( min ), _model.formatLength( getDx() ) );
				}
				if ( ( max > 0 ) && !MathTools.lessOrAlmostEqual( getDx(), max ) )
				{
					throw new RomException( this, 1, "doorExceedsMaximumWidth", _model.formatLength( max ), _model.formatLength( getDx() ) );
				}
			}
		}
	}

	/**
	 * Determines whether the front/drawer height is within the range allowed
	 * by the hinge system.
	 *
	 * @throws RomException When the front/drawer height is outside of the
	 *                      allowed range.
	 */
	public void check_heightForHingeSystem()
	throws RomException
	{
		final HingeSystem hingeSystem = getHingeSystem();
		if ( hingeSystem != null )
		{
			/*
			 * Determine minimum/maximum value for width or height, depending
			 * on the orientation.
			 */
			final boolean flipped = ( getHingeSide() == Paneel.Kant.BOVEN ) || ( getHingeSide() == Paneel.Kant.ONDER );
			final double min = flipped ? hingeSystem.getMinimumDoorWidth() : hingeSystem.getMinimumDoorHeight();
			final double max = flipped ? hingeSystem.getMaximumDoorWidth() : hingeSystem.getMaximumDoorHeight();
			if ( ( min > 0 ) || ( max > 0 ) )
			{
				if ( !MathTools.greaterOrAlmostEqual( getDy(), min ) )
				{
					throw new RomException( this, 1, "doorExceedsMinimumHeight", _model.formatLength( min ), _model.formatLength( getDy() ) );
				}
				if ( ( max > 0 ) && !MathTools.lessOrAlmostEqual( getDy(), max ) )
				{
					throw new RomException( this, 1, "doorExceedsMaximumHeight", _model.formatLength( max ), _model.formatLength( getDy() ) );
				}
			}
		}
	}

	/**
	 * Determines whether the front/drawer thickness is within the range allowed
	 * by the hinge system.
	 *
	 * @throws RomException When the front/drawer thickness is outside of the
	 *                      allowed range.
	 */
	public void check_thicknessForHingeSystem()
	throws RomException
	{
		final HingeSystem hingeSystem = getHingeSystem();
		if ( hingeSystem != null )
		{
			final double min = hingeSystem.getMinimumDoorThickness();
			final double max = hingeSystem.getMaximumDoorThickness();
			if ( ( min > 0 ) || ( max > 0 ) )
			{
				if ( !MathTools.greaterOrAlmostEqual( getDz(), min ) )
				{
					throw new RomException( this, 1, "doorExceedsMinimumThickness", _model.formatLength( min ), _model.formatLength( getDz() ) );
				}
				if ( !MathTools.lessOrAlmostEqual( getDz(), max ) )
				{
					throw new RomException( this, 1, "doorExceedsMaximumThickness", _model.formatLength( max ), _model.formatLength( getDz() ) );
				}
			}
		}
	}

	/**
	 * Determines whether the front/drawer mass is within the range allowed
	 * by the hinge system.
	 *
	 * @throws RomException When the front/drawer mass is outside of the
	 *                      allowed range.
	 */
	public void check_massForHingeSystem()
	throws RomException
	{
		final HingeSystem hingeSystem = getHingeSystem();
		if ( hingeSystem != null )
		{
			final double min = hingeSystem.getMinimumDoorMass();
			final double max = hingeSystem.getMaximumDoorMass();
			if ( ( min > 0 ) || ( max > 0 ) )
			{
				final double mass = getMass();
				if ( !MathTools.greaterOrAlmostEqual( mass, min ) )
				{
					throw new RomException( this, 1, "doorExceedsMinimumMass", _model.formatMass( min ), _model.formatMass( mass ) );
				}
				if ( !MathTools.lessOrAlmostEqual( mass, max ) )
				{
					throw new RomException( this, 1, "doorExceedsMaximumMass", _model.formatMass( max ), _model.formatMass( mass ) );
				}
			}
		}
	}

	/**
	 * Determines whether the front/drawer's material type is compatible with
	 * the hinge system.
	 *
	 * @throws RomException When the front/drawer has a material type that
	 *                      is not supported by the hardware.
	 */
	public void check_materialTypeForHingeSystem()
	throws RomException
	{
		final HingeSystem hingeSystem = getHingeSystem();
		if ( hingeSystem != null )
		{
			/*
			 * Without supported material types, the door material type is not restricted by the hinge system.
			 */
			final AugmentedList<String> recommendedCabinetMaterialTypes = hingeSystem.getSupportedDoorMaterialTypes();
			if ( !recommendedCabinetMaterialTypes.isEmpty() )
			{
				final String cabinetMaterialTypeCode = getMaterialTypeCode();
				// An empty material type code is never rejected, and neither is any type when the
				// hinge system lists no supported types.
				if ( !cabinetMaterialTypeCode.equals( "" ) && !recommendedCabinetMaterialTypes.contains( cabinetMaterialTypeCode ) )
				{
					throw new RomException( this, 1, "doorHasUnsupportedMaterialType", recommendedCabinetMaterialTypes, cabinetMaterialTypeCode );
				}
			}
		}
	}

	/**
	 * Checks the hinge system setting.
	 *
	 * @throws RomException When the hinge system is not set to a valid value.
	 */
	@SuppressWarnings( "TooBroadScope" )
	public void check_hingeSystem()
	throws RomException
	{
		/*
		 * Check the hinge system name: the hinge system must exist and be suitable for the door.
		 */
		HingeSystem hingeSystem = getHingeSystem();
		// This runs during checking and may repair the setting rather than only validating it. The
		// fallback order is the user's choice, then the cabinet default, then the first suitable
		// system, and finally the cabinet default even though it is unsuitable.
		if ( ( hingeSystem == null ) || !hingeSystem.isSuitableForDoor( this ) )
		{
			final ProductSettings productSettings = getProductSettings();

			final HingeSystem defaultHingeSystem = productSettings.getHingeSystem( getParent().getKast().getDefaultHingeSystemName() );
			if ( ( defaultHingeSystem == null ) || !defaultHingeSystem.isSuitableForDoor( this ) )
			{
				/*
				 * Select the first suitable hinge system.
				 */
				hingeSystem = null;
				for ( final HingeSystem candidate : productSettings.getHingeSystems() )
				{
					if ( candidate.isSuitableForDoor( this ) )
					{
						hingeSystem = candidate;
						// The first suitable system is stored as an explicit name, so the choice
						// persists over the default.
						_hingeSystemName.set( candidate.getName() );
						break;
					}
				}

				/*
				 * Use the default hinge system, even if it's not exactly appropriate.
				 */
				if ( ( hingeSystem == null ) && ( defaultHingeSystem != null ) )
				{
					hingeSystem = defaultHingeSystem;
					// The name is reset to derived, so it again follows the cabinet default.
					_hingeSystemName.toDerived();
				}
			}
			else
			{
				hingeSystem = defaultHingeSystem;
				_hingeSystemName.toDerived();
			}
		}

		if ( hingeSystem == null )
		{
			// This is reached only when nothing was found, including no usable default.
			throw new RomException( this, 1, "noHingeSystem", getHingeSystemName() );
		}
	}

	/**
	 * Remove derived accessories if the hinge or damper system does not prefer
	 * a grip or if there is no {@link Accessoire#getDefaultGrip default grip}.
	 * Otherwise, if no accessories are present and the user has not removed
	 * them, let the front object create a grip.
	 *
	 * @throws RomException in case of an error.
	 */
	public void check_gripPreferred()

	throws RomException
	{
		/*
		 * Remove accessories if the hinge or damper system does not prefer a grip.
		 */
		if ( ( ( getHingeSystem() != null ) && !getHingeSystem().isGripPreferred() ) || ( ( getDamperSystem() != null ) && !getDamperSystem().isGripPreferred() ) )
		{
			deleteDerivedAccessories();
		}

		/*
		 * Remove accessories if there is no default grip.
		 */
		else if ( Accessoire.getDefaultGrip( this ) == null )
		{
			deleteDerivedAccessories();
		}

		/*
		 * Add a grip if no accessories are present and the user has not removed them.
		 */
		else if ( getAccessoires().isEmpty() && !isAccessoriesRemoved() )
		{
			final FrontPosition frontPosition = getParent();
			final FrontObject frontObject = frontPosition.getFrontObject();

			frontObject.maakGreep( this );
		}
	}

	/**
	 * Determines whether the front/drawer has a hinge, or information on the placement
	 * of a hinge at the correct place, if a hinge system has been set.
	 *
	 * @throws RomException When there is a hinge system but there is no corresponding
	 *                      hinge.
	 */
	@SuppressWarnings( "TooBroadScope" )
	public void check_hingeHardware()
	throws RomException
	{
		if ( getHingeSystem() != null )
		{
			final double height = getDz();
			final double offset = getDoorOverlay();
			final double topMinZ = getMinTopMinZ();

			final HardwareArticle hinge = getHingeHardware();
			if ( hinge == null )
			{
				throw new RomException( this, 1, "noHingeFound", _model.formatLength( height ), _model.formatLength( offset ), _model.formatLength( topMinZ ), _model.formatAngle( getMinimumOpening() ) );
			}
			else
			{
				// The value 999 marks a hinge article without a topMinZ measure, and the fit
				// checks below are skipped for it.
				final double foundMinZ = hinge.getMeasure( "topMinZ", 999.0 );
				if ( foundMinZ != 999.0 )
				{
					/*
					 * Check that the hinge fits the available space at the top and,
					 * if the hinge specifies it, the maximum top distance.
					 */
					final double topMinZReal = offset + foundMinZ;
					final double topMaxDistance = hinge.getMeasure( "topMaxDistance", 0.0 );

					/*
					 * Extra tolerance on the maximum top distance allowed by the hinge system.
					 */
					final double maxDrillingTolerance = getHingeSystem().getExtraTopMaxDistance();

					// The hinge fails when it needs less top Z than the door requires, or, if it
					// declares a maximum top distance, when the real distance exceeds that maximum
					// plus the system's extra tolerance.
					if ( ( foundMinZ < topMinZ ) || ( ( topMaxDistance > 0.0 ) && ( topMinZReal > ( topMaxDistance + maxDrillingTolerance ) ) ) )
					{
						throw new RomException( this, 1, "hingeDoesNotFit", _model.formatLength( height ), _model.formatLength( offset ), _model.formatLength( topMinZ ), _model.formatLength( foundMinZ ), _model.formatLength( topMinZReal ) );
					}
				}
			}
		}
	}

	/**
	 * Determines whether the currently selected damper type can be used with
	 * this front/drawer.
	 *
	 * @throws RomException When the damper can not be used.
	 */
	public void check_ongeldigeDemper()
	throws RomException
	{
		/*
		 * Check the damper type against the damper system.
		 */
		final DamperSystem damperSystem = getDamperSystem();
		if ( damperSystem != null )
		{
			final Distribution distribution = damperSystem.getDistribution();

			/*
			 * If there is no front gap, the type of damping must be 'none' or
			 * 'side-mounted'.
			 */
			DampingMethod.DamperType damperType = getDamperType();

			// With a zero front gap only NONE or SIDE_MOUNTED are allowed. NONE is accepted here
			// immediately, without the allow-no-damper checks below.
			if ( damperSystem.getFrontGap() == 0.0 )
			{
				if ( damperType == DampingMethod.DamperType.NONE )
				{
					return;
				}
				else if ( damperType != DampingMethod.DamperType.SIDE_MOUNTED )
				{
					throw new RomException( this, 1, "zeroFrontGap" );
				}
			}

			/*
			 * Having no damper must be allowed by the damper system, either always or
			 * when inset.
			 */
			if ( damperType == DampingMethod.DamperType.NONE )
			{
				// NONE is accepted if the system allows no damper at all, or if the position is
				// inset and the system allows no damper for inset positions.
				if ( !damperSystem.isAllowNoDamper() && ( !getParent().isInliggend() || !damperSystem.isAllowNoDamperWhenInset() ) )
				{
					throw new RomException( this, 1, "noDamper" );
				}
				else
				{
					return;
				}
			}

			/*
			 * Check availability of the dampers on the damper system.
			 */
			if ( ( damperType == DampingMethod.DamperType.FRONT_EMBEDDED ) && ( damperSystem.getFrontEmbeddedDamper() == null ) )
			{
				throw new RomException( this, 1, "noFrontEmbeddedDampers" );
			}
			if ( ( damperType == DampingMethod.DamperType.SIDE_EMBEDDED ) && ( damperSystem.getSideEmbeddedDamper() == null ) )
			{
				throw new RomException( this, 1, "noSideEmbeddedDampers" );
			}
			if ( ( damperType == DampingMethod.DamperType.SIDE_MOUNTED ) && ( damperSystem.getSideMountedDamper() == null ) )
			{
				throw new RomException( this, 1, "noSideMountedDampers" );
			}

			/*
			 * Check good/bad fit.
			 */
			boolean ok = false;
			String reason = "";
			// One suitable method of the selected type is enough. If none is suitable, the reasons
			// of all failing methods are joined with "|" into the exception. If no method has this
			// type at all, the reason stays an empty string.
			for ( final DampingMethod method : getDampingMethods() )
			{
				if ( method.getDamperType() != damperType )
				{
					continue;
				}
				final String rsn = method.getUnsuitableReason( this, distribution );
				if ( rsn.equals( "" ) )
				{
					ok = true;
					break;
				}
				else
				{
					if ( !reason.equals( "" ) )
					{
						reason += "|";
					}
					reason += rsn;
				}
			}
			if ( !ok )
			{
				throw new RomException( this, 1, reason );
			}
		}
	}
}
