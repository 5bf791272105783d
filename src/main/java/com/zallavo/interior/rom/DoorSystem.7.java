package com.zallavo.interior.rom;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

/**
 * This class defines the properties and constraints of a specific door system.
 */
@SuppressWarnings("PublicField")
public class DoorSystem extends RomObject
{
	/**
	 * Type of this door system ({@link DoorType}).
	 */
	@SuppressWarnings("UseOfConcreteClass")
	public final EnumValue<DoorType> _doorType = new EnumValue<DoorType>( this, false, Protection.EDITABLE, "doorType", DoorType.class );

	/**
	 * Default height of new configurations.
	 */
	public final FloatValue _defaultConfigurationHeight = new FloatValue( this, false, Protection.EVALUATED, "defaultConfigurationHeight" );

	/**
	 * Default number of tracks present when creating a new configuration.
	 */
	public final IntValue _defaultTrackCount = new IntValue( this, false, Protection.EVALUATED, "defaultTrackCount" );

	/**
	 * Minimum number of tracks.
	 */
	public final IntValue _minimumTrackCount = new IntValue( this, false, Protection.EVALUATED, "minimumTrackCount" );

	/**
	 * Maximum number of tracks.
	 */
	public final IntValue _maximumTrackCount = new IntValue( this, false, Protection.EVALUATED, "maximumTrackCount" );

	/**
	 * Minimum number of doors per configuration.
	 */
	public final IntValue _minimumDoorCount = new IntValue( this, false, Protection.EVALUATED, "minimumDoorCount" );

	/**
	 * Maximum number of doors per configuration.
	 */
	public final IntValue _maximumDoorCount = new IntValue( this, false, Protection.EVALUATED, "maximumDoorCount" );

	/**
	 * Maximum width of the complete configuration.
	 */
	public final FloatValue _maximumConfigurationWidth = new FloatValue( this, false, Protection.EVALUATED, "maximumConfigurationWidth" );

	/**
	 * Maximum height of the complete configuration.
	 */
	public final FloatValue _maximumConfigurationHeight = new FloatValue( this, false, Protection.EVALUATED, "maximumConfigurationHeight" );

	/**
	 * Extra configuration width for side sections.
	 */
	public final FloatValue _sideSectionConfigurationExtraWidth = new FloatValue( this, false, Protection.EVALUATED, "sideSectionConfigurationExtraWidth" );

	/**
	 * Single-track doors should only cover the opening width halfway.
	 */
	public final BooleanValue _halfOpeningWidthIfSingleTrack = new BooleanValue( this, false, Protection.EDITABLE, "halfOpeningWidthIfSingleTrack" );

	/**
	 * Left overlay of the portal for single-track doors.
	 */
	public final FloatValue _singleTrackPortalOverlayLeft = new FloatValue( this, false, Protection.EVALUATED, "singleTrackPortalOverlayLeft" );

	/**
	 * Right overlay of the portal for single-track doors.
	 */
	public final FloatValue _singleTrackPortalOverlayRight = new FloatValue( this, false, Protection.EVALUATED, "singleTrackPortalOverlayRight" );

	//
	// TRACKS
	//

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset0 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset0" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset1 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset1" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset2 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset2" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset3 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset3" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset4 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset4" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset5 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset5" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset6 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset6" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset7 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset7" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset8 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset8" );

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset9 = new FloatValue( this, false, Protection.EVALUATED, "trackOffset9" );

	/**
	 * Track width.
	 */
	public final FloatValue _trackWidth = new FloatValue( this, false, Protection.EDITABLE, "trackWidth" );

	/**
	 * Depth of the door system.
	 */
	public final FloatValue _depth = new FloatValue( this, false, Protection.EVALUATED, "depth" );

	/**
	 * Base X offset of connected sections.
	 */
	public final FloatValue _connectedSectionBaseOffsetX = new FloatValue( this, false, Protection.EVALUATED, "connectedSectionBaseOffsetX" );

	/**
	 * Local X offset of connected sections.
	 */
	public final FloatValue _connectedSectionLocalOffsetX = new FloatValue( this, false, Protection.EVALUATED, "connectedSectionLocalOffsetX" );

	/**
	 * Rear clearance.
	 */
	public final FloatValue _rearClearance = new FloatValue( this, false, Protection.EVALUATED, "rearClearance" );

	/**
	 * Minimum rear clearance.
	 */
	public final FloatValue _rearClearanceMin = new FloatValue( this, false, Protection.EVALUATED, "rearClearanceMin" );

	/**
	 * Maximum rear clearance.
	 */
	public final FloatValue _rearClearanceMax = new FloatValue( this, false, Protection.EVALUATED, "rearClearanceMax" );

	//
	// DAMPERS
	//

	/**
	 * Whether or not dampers are supported by this door system.
	 */
	public final BooleanValue _dampersSupported = new BooleanValue( this, false, Protection.EDITABLE, "dampersSupported" );

	/**
	 * Whether or not dampers are preferred by this door system.
	 */
	public final BooleanValue _dampersPreferred = new BooleanValue( this, false, Protection.EDITABLE, "dampersPreferred" );

	/**
	 * Whether or not center dampers are supported by this door system.
	 */
	public final BooleanValue _centerDampersSupported = new BooleanValue( this, false, Protection.EVALUATED, "centerDampersSupported" );

	/**
	 * Creates a door system and registers its fields.
	 *
	 * @param model Model to which the door system belongs.
	 */
	public DoorSystem( final RomModel<?> model )
	{
		// The call to super must come first, and Java runs the field initializers above only after
		// it returns, so every field passed to addField below is already constructed. A field
		// declared without an initializer would reach addField as null.
		super( model );
		// The declarations alone never call addField, so any field added to this class must also
		// be added to this list. The calls follow the declaration order, grouped as the
		// declarations are.
		addField( _doorType );
		addField( _defaultConfigurationHeight );
		addField( _defaultTrackCount );
		addField( _minimumTrackCount );
		addField( _maximumTrackCount );
		addField( _minimumDoorCount );
		addField( _maximumDoorCount );
		addField( _maximumConfigurationWidth );
		addField( _maximumConfigurationHeight );
		addField( _sideSectionConfigurationExtraWidth );
		addField( _halfOpeningWidthIfSingleTrack );
		addField( _singleTrackPortalOverlayLeft );
		addField( _singleTrackPortalOverlayRight );
		// There are exactly ten track offsets, numbered 0 through 9 and registered in index order.
		// Adding an eleventh means a new field and a new call here.
		addField( _trackOffset0 );
		addField( _trackOffset1 );
		addField( _trackOffset2 );
		addField( _trackOffset3 );
		addField( _trackOffset4 );
		addField( _trackOffset5 );
		addField( _trackOffset6 );
		addField( _trackOffset7 );
		addField( _trackOffset8 );
		addField( _trackOffset9 );
		// Track width is registered as EDITABLE, while the track offsets around it are EVALUATED.
		addField( _trackWidth );
		addField( _depth );
		addField( _connectedSectionBaseOffsetX );
		addField( _connectedSectionLocalOffsetX );
		addField( _rearClearance );
		addField( _rearClearanceMin );
		addField( _rearClearanceMax );
		// Damper support and preference are registered as EDITABLE, while center damper support is
		// EVALUATED.
		addField( _dampersSupported );
		addField( _dampersPreferred );
		addField( _centerDampersSupported );
		addField( _centerDampersPreferred );
		addField( _centerDampersRequired );
		addField( _minimumWidthForDampers );
		addField( _minimumWidthForTwoDampers );
		addField( _minimumWidthForCenterDamper );

		// From here on, fields are registered in topical blocks separated by blank lines. Keep a
		// new field inside the block it belongs to.
		addField( _defaultSectionCount );
		addField( _minimumSectionCount );
		addField( _maximumSectionCount );
		addField( _minimumSectionWidth );
		addField( _minimumSectionHeight );
		addField( _defaultFixedSectionHeight );
		addField( _defaultPanelMaterial );
		addField( _secondaryPanelMaterial );
		addField( _minimumPanelThickness );
		addField( _maximumPanelThickness );
		addField( _panelGrain );
		addField( _panelSideFinishRequired );
		addField( _minimumPanelSizes );
		addField( _maximumPanelSizes );

		addField( _doorDepthOffset );
		addField( _doorOverlap );
		addField( _doorGap );
		addField( _minimumDoorWidth );
		addField( _minimumDoorHeight );
		addField( _maximumDoorWidth );
		addField( _maximumDoorHeight );
		addField( _minimumDoorWidthTop );
		addField( _minimumDoorWidthBottom );
		addField( _minimumDoorHeightLeft );
		addField( _minimumDoorHeightRight );
		addField( _slidingDoorPositionAlignment );

		addField( _minimumFixedElementWidth );
		addField( _minimumFixedElementHeight );
		addField( _maximumFixedElementWidth );
		addField( _maximumFixedElementHeight );
		addField( _minimumFixedElementWidthTop );
		addField( _minimumFixedElementWidthBottom );
		addField( _minimumFixedElementHeightLeft );
		addField( _minimumFixedElementHeightRight );
		addField( _slopesSupported );
		addField( _twoSidedSlopesSupported );
		addField( _minimumSlopeAngle );
		addField( _maximumSlopeAngle );
		addField( _minimumSlopeLength );
		addField( _allowFullWidthSlope );
		addField( _maximumFullWidthTopWidth );

		addField( _passiveDoor );
		addField( _minimumPassiveDoorWidth );
		addField( _maximumPassiveDoorWidth );
		addField( _minimumPassiveDoorHeight );
		addField( _maximumPassiveDoorHeight );

		addField( _hingesOnSides );
		addField( _pivotX );
		addField( _pivotY );
		addField( _maximumOpeningAngle );

		addField( _variants );

		addField( _maximumSideSectionCount );
		addField( _maximumTopSectionCount );

		addField( _configurationInsetLeft );
		addField( _configurationInsetRight );
		addField( _configurationInsetTop );
		addField( _configurationInsetBottom );
		addField( _configurationInsetSlope );

		// Both _sideInsetLeftRight and _sideInsetRightLeft are registered between the left and
		// right side insets.
		addField( _sideInsetLeft );
		addField( _sideInsetLeftRight );
		addField( _sideInsetRightLeft );
		addField( _sideInsetRight );
		addField( _sideInsetTop );
		addField( _sideInsetBottom );
		addField( _sideInsetSlope );

		addField( _minimumSideSectionWidth );
		addField( _maximumSideSectionWidth );
		addField( _minimumSideSectionHeight );
		addField( _maximumSideSectionHeight );
		addField( _sideSectionInsetLeft );
		addField( _sideSectionInsetRight );
		addField( _sideSectionVerticalSeparatorInset );
		addField( _sideSectionInsetTop );
		addField( _sideSectionInsetBottom );
		addField( _sideSectionInsetSlope );

		addField( _topInsetLeft );
		addField( _topInsetRight );
		addField( _topInsetTop );
		addField( _topInsetBottom );
		addField( _topInsetSlope );

		addField( _minimumTopHeight );
		addField( _minimumTopSectionWidth );
		addField( _maximumTopSectionWidth );
		addField( _minimumTopSectionHeight );
		addField( _maximumTopSectionHeight );
		addField( _horizontalTopSections );
		addField( _topSectionInsetLeft );
		addField( _topSectionInsetRight );
		addField( _topSectionVerticalSeparatorInset );
		addField( _topSectionInsetTop );
		addField( _topSectionInsetBottom );
		addField( _topSectionInsetSlope );

		// The inset blocks for track, door, section and panel each register left, right, top,
		// bottom and slope in that order. The panel block adds a separator inset, and the extra
		// panel insets have no slope entry.
		addField( _trackInsetLeft );
		addField( _trackInsetRight );
		addField( _trackInsetTop );
		addField( _trackInsetBottom );
		addField( _trackInsetSlope );
		addField( _doorInsetLeft );
		addField( _doorInsetRight );
		addField( _doorInsetTop );
		addField( _doorInsetBottom );
		addField( _doorInsetSlope );
		addField( _sectionInsetLeft );
		addField( _sectionInsetRight );
		addField( _sectionInsetTop );
		addField( _sectionInsetBottom );
		addField( _sectionInsetSlope );
		addField( _panelInsetLeft );
		addField( _panelInsetRight );
		addField( _panelInsetTop );
		addField( _panelInsetBottom );
		addField( _panelInsetSlope );
		addField( _panelInsetSeparator );
		addField( _extraPanelInsetLeft );
		addField( _extraPanelInsetRight );
		addField( _extraPanelInsetTop );
		addField( _extraPanelInsetBottom );

		// Unlike the track offsets, these numbered fields start at 1. Each one is registered
		// immediately before its matching Info field, so the two stay adjacent. This block has 30
		// pairs.
		addField( _pf1 );
		addField( _pf1Info );
		addField( _pf2 );
		addField( _pf2Info );
		addField( _pf3 );
		addField( _pf3Info );
		addField( _pf4 );
		addField( _pf4Info );
		addField( _pf5 );
		addField( _pf5Info );
		addField( _pf6 );
		addField( _pf6Info );
		addField( _pf7 );
		addField( _pf7Info );
		addField( _pf8 );
		addField( _pf8Info );
		addField( _pf9 );
		addField( _pf9Info );
		addField( _pf10 );
		addField( _pf10Info );
		addField( _pf11 );
		addField( _pf11Info );
		addField( _pf12 );
		addField( _pf12Info );
		addField( _pf13 );
		addField( _pf13Info );
		addField( _pf14 );
		addField( _pf14Info );
		addField( _pf15 );
		addField( _pf15Info );
		addField( _pf16 );
		addField( _pf16Info );
		addField( _pf17 );
		addField( _pf17Info );
		addField( _pf18 );
		addField( _pf18Info );
		addField( _pf19 );
		addField( _pf19Info );
		addField( _pf20 );
		addField( _pf20Info );
		addField( _pf21 );
		addField( _pf21Info );
		addField( _pf22 );
		addField( _pf22Info );
		addField( _pf23 );
		addField( _pf23Info );
		addField( _pf24 );
		addField( _pf24Info );
		addField( _pf25 );
		addField( _pf25Info );
		addField( _pf26 );
		addField( _pf26Info );
		addField( _pf27 );
		addField( _pf27Info );
		addField( _pf28 );
		addField( _pf28Info );
		addField( _pf29 );
		addField( _pf29Info );
		addField( _pf30 );
		addField( _pf30Info );

		// This block has 20 numbered fields, 1 through 20, each followed by its Info field.
		addField( _pi1 );
		addField( _pi1Info );
		addField( _pi2 );
		addField( _pi2Info );
		addField( _pi3 );
		addField( _pi3Info );
		addField( _pi4 );
		addField( _pi4Info );
		addField( _pi5 );
		addField( _pi5Info );
		addField( _pi6 );
		addField( _pi6Info );
		addField( _pi7 );
		addField( _pi7Info );
		addField( _pi8 );
		addField( _pi8Info );
		addField( _pi9 );
		addField( _pi9Info );
		addField( _pi10 );
		addField( _pi10Info );
		addField( _pi11 );
		addField( _pi11Info );
		addField( _pi12 );
		addField( _pi12Info );
		addField( _pi13 );
		addField( _pi13Info );
		addField( _pi14 );
		addField( _pi14Info );
		addField( _pi15 );
		addField( _pi15Info );
		addField( _pi16 );
		addField( _pi16Info );
		addField( _pi17 );
		addField( _pi17Info );
		addField( _pi18 );
		addField( _pi18Info );
		addField( _pi19 );
		addField( _pi19Info );
		addField( _pi20 );
		addField( _pi20Info );

		// This block also has 20 numbered pairs, 1 through 20.
		addField( _ps1 );
		addField( _ps1Info );
		addField( _ps2 );
		addField( _ps2Info );
		addField( _ps3 );
		addField( _ps3Info );
		addField( _ps4 );
		addField( _ps4Info );
		addField( _ps5 );
		addField( _ps5Info );
		addField( _ps6 );
		addField( _ps6Info );
		addField( _ps7 );
		addField( _ps7Info );
		addField( _ps8 );
		addField( _ps8Info );
		addField( _ps9 );
		addField( _ps9Info );
		addField( _ps10 );
		addField( _ps10Info );
		addField( _ps11 );
		addField( _ps11Info );
		addField( _ps12 );
		addField( _ps12Info );
		addField( _ps13 );
		addField( _ps13Info );
		addField( _ps14 );
		addField( _ps14Info );
		addField( _ps15 );
		addField( _ps15Info );
		addField( _ps16 );
		addField( _ps16Info );
		addField( _ps17 );
		addField( _ps17Info );
		addField( _ps18 );
		addField( _ps18Info );
		addField( _ps19 );
		addField( _ps19Info );
		addField( _ps20 );
		addField( _ps20Info );

		// This block repeats the 30-pair layout used above, from _sf1 with _sf1Info through _sf30
		// with _sf30Info.
		addField( _sf1 );
		addField( _sf1Info );
		addField( _sf2 );
		addField( _sf2Info );
		addField( _sf3 );
		addField( _sf3Info );
		addField( _sf4 );
		addField( _sf4Info );
		addField( _sf5 );
		addField( _sf5Info );
		addField( _sf6 );
		addField( _sf6Info );
		addField( _sf7 );
		addField( _sf7Info );
		addField( _sf8 );
		addField( _sf8Info );
		addField( _sf9 );
		addField( _sf9Info );
		addField( _sf10 );
		addField( _sf10Info );
		addField( _sf11 );
		addField( _sf11Info );
		addField( _sf12 );
		addField( _sf12Info );
		addField( _sf13 );
		addField( _sf13Info );
		addField( _sf14 );
		addField( _sf14Info );
		addField( _sf15 );
		addField( _sf15Info );
		addField( _sf16 );
		addField( _sf16Info );
		addField( _sf17 );
		addField( _sf17Info );
		addField( _sf18 );
		addField( _sf18Info );
		addField( _sf19 );
		addField( _sf19Info );
		addField( _sf20 );
		addField( _sf20Info );
		addField( _sf21 );
		addField( _sf21Info );
		addField( _sf22 );
		addField( _sf22Info );
		addField( _sf23 );
		addField( _sf23Info );
		addField( _sf24 );
		addField( _sf24Info );
		addField( _sf25 );
		addField( _sf25Info );
		addField( _sf26 );
		addField( _sf26Info );
		addField( _sf27 );
		addField( _sf27Info );
		addField( _sf28 );
		addField( _sf28Info );
		addField( _sf29 );
		addField( _sf29Info );
		addField( _sf30 );
		addField( _sf30Info );

		// This block has 20 pairs, 1 through 20.
		addField( _si1 );
		addField( _si1Info );
		addField( _si2 );
		addField( _si2Info );
		addField( _si3 );
		addField( _si3Info );
		addField( _si4 );
		addField( _si4Info );
		addField( _si5 );
		addField( _si5Info );
		addField( _si6 );
		addField( _si6Info );
		addField( _si7 );
		addField( _si7Info );
		addField( _si8 );
		addField( _si8Info );
		addField( _si9 );
		addField( _si9Info );
		addField( _si10 );
		addField( _si10Info );
		addField( _si11 );
		addField( _si11Info );
		addField( _si12 );
		addField( _si12Info );
		addField( _si13 );
		addField( _si13Info );
		addField( _si14 );
		addField( _si14Info );
		addField( _si15 );
		addField( _si15Info );
		addField( _si16 );
		addField( _si16Info );
		addField( _si17 );
		addField( _si17Info );
		addField( _si18 );
		addField( _si18Info );
		addField( _si19 );
		addField( _si19Info );
		addField( _si20 );
		addField( _si20Info );

		// This block has 20 pairs, 1 through 20.
		addField( _ss1 );
		addField( _ss1Info );
		addField( _ss2 );
		addField( _ss2Info );
		addField( _ss3 );
		addField( _ss3Info );
		addField( _ss4 );
		addField( _ss4Info );
		addField( _ss5 );
		addField( _ss5Info );
		addField( _ss6 );
		addField( _ss6Info );
		addField( _ss7 );
		addField( _ss7Info );
		addField( _ss8 );
		addField( _ss8Info );
		addField( _ss9 );
		addField( _ss9Info );
		addField( _ss10 );
		addField( _ss10Info );
		addField( _ss11 );
		addField( _ss11Info );
		addField( _ss12 );
		addField( _ss12Info );
		addField( _ss13 );
		addField( _ss13Info );
		addField( _ss14 );
		addField( _ss14Info );
		addField( _ss15 );
		addField( _ss15Info );
		addField( _ss16 );
		addField( _ss16Info );
		addField( _ss17 );
		addField( _ss17Info );
		addField( _ss18 );
		addField( _ss18Info );
		addField( _ss19 );
		addField( _ss19Info );
		addField( _ss20 );
		addField( _ss20Info );

		// This block has 30 pairs, 1 through 30, with the same field-then-Info order.
		addField( _ef1 );
		addField( _ef1Info );
		addField( _ef2 );
		addField( _ef2Info );
		addField( _ef3 );
		addField( _ef3Info );
		addField( _ef4 );
		addField( _ef4Info );
		addField( _ef5 );
		addField( _ef5Info );
		addField( _ef6 );
		addField( _ef6Info );
		addField( _ef7 );
		addField( _ef7Info );
		addField( _ef8 );
		addField( _ef8Info );
		addField( _ef9 );
		addField( _ef9Info );
		addField( _ef10 );
		addField( _ef10Info );
		addField( _ef11 );
		addField( _ef11Info );
		addField( _ef12 );
		addField( _ef12Info );
		addField( _ef13 );
		addField( _ef13Info );
		addField( _ef14 );
		addField( _ef14Info );
		addField( _ef15 );
		addField( _ef15Info );
		addField( _ef16 );
		addField( _ef16Info );
		addField( _ef17 );
		addField( _ef17Info );
		addField( _ef18 );
		addField( _ef18Info );
		addField( _ef19 );
		addField( _ef19Info );
		addField( _ef20 );
		addField( _ef20Info );
		addField( _ef21 );
		addField( _ef21Info );
		addField( _ef22 );
		addField( _ef22Info );
		addField( _ef23 );
		addField( _ef23Info );
		addField( _ef24 );
		addField( _ef24Info );
		addField( _ef25 );
		addField( _ef25Info );
		addField( _ef26 );
		addField( _ef26Info );
		addField( _ef27 );
		addField( _ef27Info );
		addField( _ef28 );
		addField( _ef28Info );
		addField( _ef29 );
		addField( _ef29Info );
		addField( _ef30 );
		addField( _ef30Info );

		// This block has 20 pairs, 1 through 20.
		addField( _ei1 );
		addField( _ei1Info );
		addField( _ei2 );
		addField( _ei2Info );
		addField( _ei3 );
		addField( _ei3Info );
		addField( _ei4 );
		addField( _ei4Info );
		addField( _ei5 );
		addField( _ei5Info );
		addField( _ei6 );
		addField( _ei6Info );
		addField( _ei7 );
		addField( _ei7Info );
		addField( _ei8 );
		addField( _ei8Info );
		addField( _ei9 );
		addField( _ei9Info );
		addField( _ei10 );
		addField( _ei10Info );
		addField( _ei11 );
		addField( _ei11Info );
		addField( _ei12 );
		addField( _ei12Info );
		addField( _ei13 );
		addField( _ei13Info );
		addField( _ei14 );
		addField( _ei14Info );
		addField( _ei15 );
		addField( _ei15Info );
		addField( _ei16 );
		addField( _ei16Info );
		addField( _ei17 );
		addField( _ei17Info );
		addField( _ei18 );
		addField( _ei18Info );
		addField( _ei19 );
		addField( _ei19Info );
		addField( _ei20 );
		addField( _ei20Info );

		// This block has 20 pairs, 1 through 20. Across all nine numbered blocks there are three
		// with 30 pairs and six with 20.
		addField( _es1 );
		addField( _es1Info );
		addField( _es2 );
		addField( _es2Info );
		addField( _es3 );
		addField( _es3Info );
		addField( _es4 );
		addField( _es4Info );
		addField( _es5 );
		addField( _es5Info );
		addField( _es6 );
		addField( _es6Info );
		addField( _es7 );
		addField( _es7Info );
		addField( _es8 );
		addField( _es8Info );
		addField( _es9 );
		addField( _es9Info );
		addField( _es10 );
		addField( _es10Info );
		addField( _es11 );
		addField( _es11Info );
		addField( _es12 );
		addField( _es12Info );
		addField( _es13 );
		addField( _es13Info );
		addField( _es14 );
		addField( _es14Info );
		addField( _es15 );
		addField( _es15Info );
		addField( _es16 );
		addField( _es16Info );
		addField( _es17 );
		addField( _es17Info );
		addField( _es18 );
		addField( _es18Info );
		addField( _es19 );
		addField( _es19Info );
		addField( _es20 );
		addField( _es20Info );

		// The price component fields cover portal, side, side section, top, top section, door
		// configuration, track, door, fixed element and element section. The flag
		// _panelPriceCalculatorUsed is registered just before the panel price components.
		addField( _portalPriceComponents );
		addField( _sidePriceComponents );
		addField( _sideSectionPriceComponents );
		addField( _topPriceComponents );
		addField( _topSectionPriceComponents );
		addField( _doorConfigurationPriceComponents );
		addField( _trackPriceComponents );
		addField( _doorPriceComponents );
		addField( _fixedElementPriceComponents );
		addField( _elementSectionPriceComponents );
		addField( _panelPriceCalculatorUsed );
		addField( _panelPriceComponents );

		// The geometry path prefix is registered together with the option fields.
		addField( _geometryPathPrefix );
		addField( _portalOptions );
		addField( _doorConfigurationOptions );
		addField( _doorOptions );
		addField( _sectionOptions );
		addField( _defaultOptions );

		addField( _assemblyImage );
		addField( _assemblyReference );
		addField( _assemblyText );
		addField( _assemblySteps );

		// The final block registers the visual environment, the validation rule fields, the door
		// templates and the default door template.
		addField( _visualEnvironment );
		addField( _portalValidationRules );
		addField( _doorConfigurationValidationRules );
		addField( _doorValidationRules );
		addField( _fixedElementValidationRules );
		addField( _doorTemplates );
		addField( _defaultDoorTemplate );
	}
}
