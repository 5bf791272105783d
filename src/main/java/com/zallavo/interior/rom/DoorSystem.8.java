package com.zallavo.interior.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Door system settings held as ROM field values. Each attribute has a derive method giving its
 * built-in default, a getter that picks an evaluated, explicit or derived value, and a setter.
 */
public class DoorSystem
		extends RomObject
{
	/**
	 * Kind of door the system holds; deriveDoorType makes SLIDING the default.
	 */
	public enum DoorType
	{
		SLIDING,
		PIVOT,
		HINGED,
		FIXED
	}

	/**
	 * This class never refers to this enum, so the suppression keeps the unused-declaration
	 * warning quiet.
	 */
	@SuppressWarnings({ "UnusedDeclaration" })
	public enum HorizontalAlignment
	{
		LEFT,
		CENTER,
		RIGHT
	}

	/**
	 * Type of door.
	 */
	public final EnumValue<DoorType> _doorType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "doorType", DoorType.class );

	/**
	 * Default height to use as configuration height.
	 */
	public final FloatValue _defaultConfigurationHeight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "defaultConfigurationHeight" );

	/**
	 * Default number of tracks.
	 */
	public final IntValue _defaultTrackCount = new IntValue( this, false, FieldValue.Protection.EVALUATED, "defaultTrackCount" );

	/**
	 * Minimum number of tracks.
	 */
	public final IntValue _minimumTrackCount = new IntValue( this, false, FieldValue.Protection.EVALUATED, "minimumTrackCount" );

	/**
	 * Maximum number of tracks.
	 */
	public final IntValue _maximumTrackCount = new IntValue( this, false, FieldValue.Protection.EVALUATED, "maximumTrackCount" );

	/**
	 * Minimum number of doors.
	 */
	public final IntValue _minimumDoorCount = new IntValue( this, false, FieldValue.Protection.EVALUATED, "minimumDoorCount" );

	/**
	 * Maximum number of doors.
	 */
	public final IntValue _maximumDoorCount = new IntValue( this, false, FieldValue.Protection.EVALUATED, "maximumDoorCount" );

	/**
	 * Maximum allowed configurable width.
	 */
	public final FloatValue _maximumConfigurationWidth = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "maximumConfigurationWidth" );

	/**
	 * Maximum allowed configurable height.
	 */
	public final FloatValue _maximumConfigurationHeight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "maximumConfigurationHeight" );

	/**
	 * Extra width when using section configurator.
	 */
	public final FloatValue _sideSectionConfigurationExtraWidth = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideSectionConfigurationExtraWidth" );

	/**
	 * Flag to indicate that opening width of regular doors should be considered '1/2' if there is a single track.
	 */
	public final BooleanValue _halfOpeningWidthIfSingleTrack = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "halfOpeningWidthIfSingleTrack" );

	/**
	 * When creating the portal opening, the opening will start this far outside the portal (on the left
	 * side) when the number of tracks is 1.
	 */
	public final FloatValue _singleTrackPortalOverlayLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "singleTrackPortalOverlayLeft" );

	/**
	 * When creating the portal opening, the opening will end this far outside the portal (on the right
	 * side) when the number of tracks is 1.
	 */
	public final FloatValue _singleTrackPortalOverlayRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "singleTrackPortalOverlayRight" );

	/**
	 * Offset of first track.
	 */
	public final FloatValue _trackOffset0 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset0" );

	/**
	 * Offset of second track.
	 */
	public final FloatValue _trackOffset1 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset1" );

	/**
	 * Offset of third track.
	 */
	public final FloatValue _trackOffset2 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset2" );

	/**
	 * Offset of fourth track.
	 */
	public final FloatValue _trackOffset3 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset3" );

	/**
	 * Offset of fifth track.
	 */
	public final FloatValue _trackOffset4 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset4" );

	/**
	 * Offset of sixth track.
	 */
	public final FloatValue _trackOffset5 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset5" );

	/**
	 * Offset of seventh track.
	 */
	public final FloatValue _trackOffset6 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset6" );

	/**
	 * Offset of eighth track.
	 */
	public final FloatValue _trackOffset7 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset7" );

	/**
	 * Offset of ninth track.
	 */
	public final FloatValue _trackOffset8 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset8" );

	/**
	 * Offset of tenth track.
	 */
	public final FloatValue _trackOffset9 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackOffset9" );

	/**
	 * Width of a track.
	 */
	public final FloatValue _trackWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "trackWidth" );

	/**
	 * Depth of the door system.
	 */
	public final FloatValue _depth = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "depth" );

	/**
	 * Base X offset of connected sections.
	 */
	public final FloatValue _connectedSectionBaseOffsetX = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "connectedSectionBaseOffsetX" );

	/**
	 * The ROM model comes from the parent when a parent is given, so the rom argument only matters
	 * for an object without a parent.
	 */
	@SuppressWarnings({ "UnusedDeclaration" })
	public DoorSystem( RomModel<?> rom,
	                          @Nullable nobody parent )
	{
		// Java requires the superclass constructor to run first, so the choice of ROM is made
		// inline in the argument.
		super( parent != null ? parent.getROM() : rom );
		// init gets the same parent, which may be null.
		init( parent );
	}

	/**
	 * Base checks run first; the depth check is reached only if they complete without throwing
	 * RomException.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();
		check_depth();
	}


	//
	// Derivation of default values
	//

	public DoorType deriveDoorType()
	{
		// Default that getDoorType stores when the field needs an update. The method is public and
		// non-final, so a subclass can return another type.
		return DoorType.SLIDING;
	}

	public double deriveDefaultConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		// The same height for every configuration. The argument is unused here but lets an
		// overriding method derive per configuration.
		return 2200d;
	}

	public int deriveDefaultTrackCount( AbstractDoorConfiguration configuration )
	{
		// Minimum, default and maximum track count all derive to 1, so the default range minimum
		// <= default <= maximum holds with a single track.
		return 1;
	}

	public int deriveMinimumTrackCount( AbstractDoorConfiguration configuration )
	{
		return 1;
	}

	public int deriveMaximumTrackCount( AbstractDoorConfiguration configuration )
	{
		return 1;
	}

	public int deriveMinimumDoorCount( AbstractDoorConfiguration configuration )
	{
		// By default the door count ranges from 0 to 99.
		return 0;
	}

	public int deriveMaximumDoorCount( AbstractDoorConfiguration configuration )
	{
		return 99;
	}

	public double deriveMaximumConfigurationWidth( AbstractDoorConfiguration configuration )
	{
		// The derived default is 0 for every configuration.
		return 0d;
	}

	public double deriveMaximumConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveSideSectionConfigurationExtraWidth( PortalConfiguration configuration )
	{
		// Takes a PortalConfiguration rather than an AbstractDoorConfiguration, matching its
		// getter.
		return 0d;
	}

	public boolean deriveHalfOpeningWidthIfSingleTrack()
	{
		// On by default, so with a single track the opening width of regular doors counts as half.
		return true;
	}

	public double deriveSingleTrackPortalOverlayLeft( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveSingleTrackPortalOverlayRight( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveTrackOffset0( AbstractDoorConfiguration configuration )
	{
		// Default offsets step by 40 from 10: offset n = 10 + 40 * n. That puts track 0 at 10,
		// track 3 at 130 and track 9 at 370.
		return 10d;
	}

	public double deriveTrackOffset1( AbstractDoorConfiguration configuration )
	{
		return 50d;
	}

	public double deriveTrackOffset2( AbstractDoorConfiguration configuration )
	{
		return 90d;
	}

	public double deriveTrackOffset3( AbstractDoorConfiguration configuration )
	{
		return 130d;
	}

	public double deriveTrackOffset4( AbstractDoorConfiguration configuration )
	{
		return 170d;
	}

	public double deriveTrackOffset5( AbstractDoorConfiguration configuration )
	{
		return 210d;
	}

	public double deriveTrackOffset6( AbstractDoorConfiguration configuration )
	{
		return 250d;
	}

	public double deriveTrackOffset7( AbstractDoorConfiguration configuration )
	{
		return 290d;
	}

	public double deriveTrackOffset8( AbstractDoorConfiguration configuration )
	{
		return 330d;
	}

	public double deriveTrackOffset9( AbstractDoorConfiguration configuration )
	{
		return 370d;
	}

	public double deriveTrackWidth()
	{
		// The default of 5 is smaller than the 40 step between default track offsets.
		return 5d;
	}

	public double deriveDepth( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveConnectedSectionBaseOffsetX( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}


	//
	// Getters and setters for attributes
	//

	public DoorType getDoorType()
	{
		// Door type has no evaluated form and takes no configuration. Derivation runs only when
		// the field needs an update, and setDerived stores the result.
		if ( !_doorType.needUpdate() )
		{
			return _doorType.get();
		}

		return _doorType.setDerived( deriveDoorType() );
	}


	public double getDefaultConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		// An evaluated field takes precedence over explicit and derived values. It is evaluated
		// against the given configuration, which may be null, on every call.
		if ( _defaultConfigurationHeight.isEvaluated() )
		{
			return _defaultConfigurationHeight.evaluate( configuration ).doubleValue();
		}

		// Derivation never replaces an explicit value. With a configuration, the derived value is
		// computed and stored again on every call, because it may depend on that configuration.
		// With null, the stored derived value is reused until the field needs an update.
		if ( !_defaultConfigurationHeight.isExplicit() && ( ( configuration != null ) || ( _defaultConfigurationHeight.needUpdate() ) ) )
		{
			return _defaultConfigurationHeight.setDerived( deriveDefaultConfigurationHeight( configuration ) );
		}

		// Reached for an explicit value, or for a null configuration when the stored value is up
		// to date.
		return _defaultConfigurationHeight.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight: evaluated first, then derived unless explicit,
	 * then the stored value.
	 */
	public int getDefaultTrackCount( AbstractDoorConfiguration configuration )
	{
		if ( _defaultTrackCount.isEvaluated() )
		{
			return _defaultTrackCount.evaluate( configuration ).intValue();
		}

		if ( !_defaultTrackCount.isExplicit() && ( ( configuration != null ) || ( _defaultTrackCount.needUpdate() ) ) )
		{
			return _defaultTrackCount.setDerived( deriveDefaultTrackCount( configuration ) );
		}

		return _defaultTrackCount.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight. Callers that compare track counts get each
	 * bound resolved on its own.
	 */
	public int getMinimumTrackCount( AbstractDoorConfiguration configuration )
	{
		if ( _minimumTrackCount.isEvaluated() )
		{
			return _minimumTrackCount.evaluate( configuration ).intValue();
		}

		if ( !_minimumTrackCount.isExplicit() && ( ( configuration != null ) || ( _minimumTrackCount.needUpdate() ) ) )
		{
			return _minimumTrackCount.setDerived( deriveMinimumTrackCount( configuration ) );
		}

		return _minimumTrackCount.get();
	}

	public int getMaximumTrackCount( AbstractDoorConfiguration configuration )
	{
		if ( _maximumTrackCount.isEvaluated() )
		{
			return _maximumTrackCount.evaluate( configuration ).intValue();
		}

		if ( !_maximumTrackCount.isExplicit() && ( ( configuration != null ) || ( _maximumTrackCount.needUpdate() ) ) )
		{
			return _maximumTrackCount.setDerived( deriveMaximumTrackCount( configuration ) );
		}

		return _maximumTrackCount.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight, applied to the lower door count bound.
	 */
	public int getMinimumDoorCount( AbstractDoorConfiguration configuration )
	{
		if ( _minimumDoorCount.isEvaluated() )
		{
			return _minimumDoorCount.evaluate( configuration ).intValue();
		}

		if ( !_minimumDoorCount.isExplicit() && ( ( configuration != null ) || ( _minimumDoorCount.needUpdate() ) ) )
		{
			return _minimumDoorCount.setDerived( deriveMinimumDoorCount( configuration ) );
		}

		return _minimumDoorCount.get();
	}

	public int getMaximumDoorCount( AbstractDoorConfiguration configuration )
	{
		if ( _maximumDoorCount.isEvaluated() )
		{
			return _maximumDoorCount.evaluate( configuration ).intValue();
		}

		if ( !_maximumDoorCount.isExplicit() && ( ( configuration != null ) || ( _maximumDoorCount.needUpdate() ) ) )
		{
			return _maximumDoorCount.setDerived( deriveMaximumDoorCount( configuration ) );
		}

		return _maximumDoorCount.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight; a non-null configuration recomputes the derived
	 * width on every call.
	 */
	public double getMaximumConfigurationWidth( AbstractDoorConfiguration configuration )
	{
		if ( _maximumConfigurationWidth.isEvaluated() )
		{
			return _maximumConfigurationWidth.evaluate( configuration ).doubleValue();
		}

		if ( !_maximumConfigurationWidth.isExplicit() && ( ( configuration != null ) || ( _maximumConfigurationWidth.needUpdate() ) ) )
		{
			return _maximumConfigurationWidth.setDerived( deriveMaximumConfigurationWidth( configuration ) );
		}

		return _maximumConfigurationWidth.get();
	}

	public double getMaximumConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		if ( _maximumConfigurationHeight.isEvaluated() )
		{
			return _maximumConfigurationHeight.evaluate( configuration ).doubleValue();
		}

		if ( !_maximumConfigurationHeight.isExplicit() && ( ( configuration != null ) || ( _maximumConfigurationHeight.needUpdate() ) ) )
		{
			return _maximumConfigurationHeight.setDerived( deriveMaximumConfigurationHeight( configuration ) );
		}

		return _maximumConfigurationHeight.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight, but the evaluation and derivation receive a
	 * PortalConfiguration.
	 */
	public double getSideSectionConfigurationExtraWidth( PortalConfiguration configuration )
	{
		if ( _sideSectionConfigurationExtraWidth.isEvaluated() )
		{
			return _sideSectionConfigurationExtraWidth.evaluate( configuration ).doubleValue();
		}

		if ( !_sideSectionConfigurationExtraWidth.isExplicit() && ( ( configuration != null ) || ( _sideSectionConfigurationExtraWidth.needUpdate() ) ) )
		{
			return _sideSectionConfigurationExtraWidth.setDerived( deriveSideSectionConfigurationExtraWidth( configuration ) );
		}

		return _sideSectionConfigurationExtraWidth.get();
	}

	/**
	 * Like getDoorType: no evaluated form, and the derived value is stored only when the field
	 * needs an update.
	 */
	public boolean isHalfOpeningWidthIfSingleTrack()
	{
		if ( !_halfOpeningWidthIfSingleTrack.needUpdate() )
		{
			return _halfOpeningWidthIfSingleTrack.get();
		}

		return _halfOpeningWidthIfSingleTrack.setDerived( deriveHalfOpeningWidthIfSingleTrack() );
	}

	/**
	 * Same order as getDefaultConfigurationHeight; the left and right overlays are resolved
	 * independently.
	 */
	public double getSingleTrackPortalOverlayLeft( AbstractDoorConfiguration configuration )
	{
		if ( _singleTrackPortalOverlayLeft.isEvaluated() )
		{
			return _singleTrackPortalOverlayLeft.evaluate( configuration ).doubleValue();
		}

		if ( !_singleTrackPortalOverlayLeft.isExplicit() && ( ( configuration != null ) || ( _singleTrackPortalOverlayLeft.needUpdate() ) ) )
		{
			return _singleTrackPortalOverlayLeft.setDerived( deriveSingleTrackPortalOverlayLeft( configuration ) );
		}

		return _singleTrackPortalOverlayLeft.get();
	}

	public double getSingleTrackPortalOverlayRight( AbstractDoorConfiguration configuration )
	{
		if ( _singleTrackPortalOverlayRight.isEvaluated() )
		{
			return _singleTrackPortalOverlayRight.evaluate( configuration ).doubleValue();
		}

		if ( !_singleTrackPortalOverlayRight.isExplicit() && ( ( configuration != null ) || ( _singleTrackPortalOverlayRight.needUpdate() ) ) )
		{
			return _singleTrackPortalOverlayRight.setDerived( deriveSingleTrackPortalOverlayRight( configuration ) );
		}

		return _singleTrackPortalOverlayRight.get();
	}

	/**
	 * Each track offset getter follows the getDefaultConfigurationHeight order for its own field.
	 * Changing one offset does not shift the others.
	 */
	public double getTrackOffset0( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset0.isEvaluated() )
		{
			return _trackOffset0.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset0.isExplicit() && ( ( configuration != null ) || ( _trackOffset0.needUpdate() ) ) )
		{
			return _trackOffset0.setDerived( deriveTrackOffset0( configuration ) );
		}

		return _trackOffset0.get();
	}

	public double getTrackOffset1( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset1.isEvaluated() )
		{
			return _trackOffset1.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset1.isExplicit() && ( ( configuration != null ) || ( _trackOffset1.needUpdate() ) ) )
		{
			return _trackOffset1.setDerived( deriveTrackOffset1( configuration ) );
		}

		return _trackOffset1.get();
	}

	public double getTrackOffset2( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset2.isEvaluated() )
		{
			return _trackOffset2.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset2.isExplicit() && ( ( configuration != null ) || ( _trackOffset2.needUpdate() ) ) )
		{
			return _trackOffset2.setDerived( deriveTrackOffset2( configuration ) );
		}

		return _trackOffset2.get();
	}

	public double getTrackOffset3( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset3.isEvaluated() )
		{
			return _trackOffset3.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset3.isExplicit() && ( ( configuration != null ) || ( _trackOffset3.needUpdate() ) ) )
		{
			return _trackOffset3.setDerived( deriveTrackOffset3( configuration ) );
		}

		return _trackOffset3.get();
	}

	public double getTrackOffset4( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset4.isEvaluated() )
		{
			return _trackOffset4.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset4.isExplicit() && ( ( configuration != null ) || ( _trackOffset4.needUpdate() ) ) )
		{
			return _trackOffset4.setDerived( deriveTrackOffset4( configuration ) );
		}

		return _trackOffset4.get();
	}

	public double getTrackOffset5( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset5.isEvaluated() )
		{
			return _trackOffset5.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset5.isExplicit() && ( ( configuration != null ) || ( _trackOffset5.needUpdate() ) ) )
		{
			return _trackOffset5.setDerived( deriveTrackOffset5( configuration ) );
		}

		return _trackOffset5.get();
	}

	public double getTrackOffset6( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset6.isEvaluated() )
		{
			return _trackOffset6.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset6.isExplicit() && ( ( configuration != null ) || ( _trackOffset6.needUpdate() ) ) )
		{
			return _trackOffset6.setDerived( deriveTrackOffset6( configuration ) );
		}

		return _trackOffset6.get();
	}

	public double getTrackOffset7( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset7.isEvaluated() )
		{
			return _trackOffset7.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset7.isExplicit() && ( ( configuration != null ) || ( _trackOffset7.needUpdate() ) ) )
		{
			return _trackOffset7.setDerived( deriveTrackOffset7( configuration ) );
		}

		return _trackOffset7.get();
	}

	public double getTrackOffset8( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset8.isEvaluated() )
		{
			return _trackOffset8.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset8.isExplicit() && ( ( configuration != null ) || ( _trackOffset8.needUpdate() ) ) )
		{
			return _trackOffset8.setDerived( deriveTrackOffset8( configuration ) );
		}

		return _trackOffset8.get();
	}

	public double getTrackOffset9( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset9.isEvaluated() )
		{
			return _trackOffset9.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset9.isExplicit() && ( ( configuration != null ) || ( _trackOffset9.needUpdate() ) ) )
		{
			return _trackOffset9.setDerived( deriveTrackOffset9( configuration ) );
		}

		return _trackOffset9.get();
	}

	/**
	 * Like getDoorType: no configuration, and derivation only runs when the field needs an update.
	 */
	public double getTrackWidth()
	{
		if ( !_trackWidth.needUpdate() )
		{
			return _trackWidth.get();
		}

		return _trackWidth.setDerived( deriveTrackWidth() );
	}

	/**
	 * Same order as getDefaultConfigurationHeight. The result is what check_depth runs after
	 * during check.
	 */
	public double getDepth( AbstractDoorConfiguration configuration )
	{
		if ( _depth.isEvaluated() )
		{
			return _depth.evaluate( configuration ).doubleValue();
		}

		if ( !_depth.isExplicit() && ( ( configuration != null ) || ( _depth.needUpdate() ) ) )
		{
			return _depth.setDerived( deriveDepth( configuration ) );
		}

		return _depth.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight, applied to the base X offset.
	 */
	public double getConnectedSectionBaseOffsetX( AbstractDoorConfiguration configuration )
	{
		if ( _connectedSectionBaseOffsetX.isEvaluated() )
		{
			return _connectedSectionBaseOffsetX.evaluate( configuration ).doubleValue();
		}

		if ( !_connectedSectionBaseOffsetX.isExplicit() && ( ( configuration != null ) || ( _connectedSectionBaseOffsetX.needUpdate() ) ) )
		{
			return _connectedSectionBaseOffsetX.setDerived( deriveConnectedSectionBaseOffsetX( configuration ) );
		}

		return _connectedSectionBaseOffsetX.get();
	}


	/**
	 * Setters store the value directly. No derivation or evaluation happens here; that is left to
	 * the getters.
	 */
	public void setDoorType( DoorType doorType )
	{
		_doorType.set( doorType );
	}

	public void setDefaultConfigurationHeight( double defaultConfigurationHeight )
	{
		_defaultConfigurationHeight.set( defaultConfigurationHeight );
	}

	public void setDefaultTrackCount( int defaultTrackCount )
	{
		_defaultTrackCount.set( defaultTrackCount );
	}

	public void setMinimumTrackCount( int minimumTrackCount )
	{
		_minimumTrackCount.set( minimumTrackCount );
	}

	public void setMaximumTrackCount( int maximumTrackCount )
	{
		_maximumTrackCount.set( maximumTrackCount );
	}

	public void setMinimumDoorCount( int minimumDoorCount )
	{
		_minimumDoorCount.set( minimumDoorCount );
	}

	public void setMaximumDoorCount( int maximumDoorCount )
	{
		_maximumDoorCount.set( maximumDoorCount );
	}

	public void setMaximumConfigurationWidth( double maximumConfigurationWidth )
	{
		_maximumConfigurationWidth.set( maximumConfigurationWidth );
	}

	public void setMaximumConfigurationHeight( double maximumConfigurationHeight )
	{
		_maximumConfigurationHeight.set( maximumConfigurationHeight );
	}

	public void setSideSectionConfigurationExtraWidth( double sideSectionConfigurationExtraWidth )
	{
		_sideSectionConfigurationExtraWidth.set( sideSectionConfigurationExtraWidth );
	}

	public void setHalfOpeningWidthIfSingleTrack( boolean halfOpeningWidthIfSingleTrack )
	{
		_halfOpeningWidthIfSingleTrack.set( halfOpeningWidthIfSingleTrack );
	}

	public void setSingleTrackPortalOverlayLeft( double singleTrackPortalOverlayLeft )
	{
		_singleTrackPortalOverlayLeft.set( singleTrackPortalOverlayLeft );
	}

	public void setSingleTrackPortalOverlayRight( double singleTrackPortalOverlayRight )
	{
		_singleTrackPortalOverlayRight.set( singleTrackPortalOverlayRight );
	}

	public void setTrackOffset0( double trackOffset0 )
	{
		_trackOffset0.set( trackOffset0 );
	}

	public void setTrackOffset1( double trackOffset1 )
	{
		_trackOffset1.set( trackOffset1 );
	}

	public void setTrackOffset2( double trackOffset2 )
	{
		_trackOffset2.set( trackOffset2 );
	}

	public void setTrackOffset3( double trackOffset3 )
	{
		_trackOffset3.set( trackOffset3 );
	}

	public void setTrackOffset4( double trackOffset4 )
	{
		_trackOffset4.set( trackOffset4 );
	}

	public void setTrackOffset5( double trackOffset5 )
	{
		_trackOffset5.set( trackOffset5 );
	}

	public void setTrackOffset6( double trackOffset6 )
	{
		_trackOffset6.set( trackOffset6 );
	}

	public void setTrackOffset7( double trackOffset7 )
	{
		_trackOffset7.set( trackOffset7 );
	}

	public void setTrackOffset8( double trackOffset8 )
	{
		_trackOffset8.set( trackOffset8 );
	}

	public void setTrackOffset9( double trackOffset9 )
	{
		_trackOffset9.set( trackOffset9 );
	}

	public void setTrackWidth( double trackWidth )
	{
		_trackWidth.set( trackWidth );
	}

	public void setDepth( double depth )
	{
		_depth.set( depth );
	}

	public void setConnectedSectionBaseOffsetX( double connectedSectionBaseOffsetX )
	{
		_connectedSectionBaseOffsetX.set( connectedSectionBaseOffsetX );
	}
}
