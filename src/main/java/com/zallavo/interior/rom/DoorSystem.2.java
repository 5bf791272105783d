package com.zallavo.interior.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * A door system whose state is a fixed set of public value fields. Each field gets this object as
 * its owner and a name constant whose string is the Java field name without the leading
 * underscore. The string is what the value object receives, not the identifier, so keep the two in
 * step when renaming. Java runs field initializers in declaration order before any constructor
 * body, so every value already exists, with its owner set, when a constructor of this class or a
 * subclass starts.
 */
public class DoorSystem
	extends RomObject
{
	//!x=split
	public static final String MAXIMUM_OPENING_ANGLE = "maximumOpeningAngle";
	/**
	 * Protection follows one pattern across the class. Counts, size limits, the horizontal flag
	 * and the pf info texts are EDITABLE. Every inset and every pf number is EVALUATED. Only the
	 * variants collection is AUTOMATIC. Give a new field the protection of the group it joins.
	 */
	public final FloatValue _maximumOpeningAngle = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_OPENING_ANGLE );
	//!x end-split

	//!x=split
	public static final String VARIANTS = "variants";
	/**
	 * The collection and its element value are both AUTOMATIC. The ReferenceValue passed in is
	 * built with a null name, so only the aggregation carries the VARIANTS name. The element value
	 * is not a named field of this object.
	 */
	public final RomAggregation< DoorSystemVariant > _variants = new RomAggregation< DoorSystemVariant >( this , false , FieldValue.Protection.AUTOMATIC , VARIANTS , new ReferenceValue< DoorSystemVariant >( this , false , FieldValue.Protection.AUTOMATIC , null ) );
	//!x end-split

	//!x=split
	public static final String MAXIMUM_SIDE_SECTION_COUNT = "maximumSideSectionCount";
	/**
	 * Section counts are IntValue, while the width and height limits are FloatValue. The side and
	 * top counts are independent, with no combined limit declared here.
	 */
	public final IntValue _maximumSideSectionCount = new IntValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_SIDE_SECTION_COUNT );
	//!x end-split

	//!x=split
	public static final String MAXIMUM_TOP_SECTION_COUNT = "maximumTopSectionCount";
	public final IntValue _maximumTopSectionCount = new IntValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_TOP_SECTION_COUNT );
	//!x end-split

	//!x=split
	public static final String CONFIGURATION_INSET_LEFT = "configurationInsetLeft";
	/**
	 * The inset groups below repeat the suffixes Left, Right, Top, Bottom and Slope for one region
	 * each: configuration, side, side section, top, top section, track, door, section and panel.
	 * They differ in a few ways. Side adds LeftRight and RightLeft. Side section and top section
	 * add a vertical separator inset. Panel adds a separator. Extra panel has no slope. When
	 * adding a region, choose which of these shapes it follows.
	 */
	public final FloatValue _configurationInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String CONFIGURATION_INSET_RIGHT = "configurationInsetRight";
	public final FloatValue _configurationInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String CONFIGURATION_INSET_TOP = "configurationInsetTop";
	public final FloatValue _configurationInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String CONFIGURATION_INSET_BOTTOM = "configurationInsetBottom";
	public final FloatValue _configurationInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String CONFIGURATION_INSET_SLOPE = "configurationInsetSlope";
	public final FloatValue _configurationInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String SIDE_INSET_LEFT = "sideInsetLeft";
	public final FloatValue _sideInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String SIDE_INSET_LEFT_RIGHT = "sideInsetLeftRight";
	/**
	 * The two crossed names sit between left and right in the side group. They are separate
	 * evaluated values, not aliases of sideInsetLeft or sideInsetRight.
	 */
	public final FloatValue _sideInsetLeftRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_LEFT_RIGHT );
	//!x end-split

	//!x=split
	public static final String SIDE_INSET_RIGHT_LEFT = "sideInsetRightLeft";
	public final FloatValue _sideInsetRightLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_RIGHT_LEFT );
	//!x end-split

	//!x=split
	public static final String SIDE_INSET_RIGHT = "sideInsetRight";
	public final FloatValue _sideInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String SIDE_INSET_TOP = "sideInsetTop";
	public final FloatValue _sideInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String SIDE_INSET_BOTTOM = "sideInsetBottom";
	public final FloatValue _sideInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String SIDE_INSET_SLOPE = "sideInsetSlope";
	public final FloatValue _sideInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String MINIMUM_SIDE_SECTION_WIDTH = "minimumSideSectionWidth";
	/**
	 * The minimum and maximum side section width and height are four independent editable values.
	 * This class declares no relation between them, so any check that a minimum does not exceed
	 * its maximum happens where they are read.
	 */
	public final FloatValue _minimumSideSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_SIDE_SECTION_WIDTH );
	//!x end-split

	//!x=split
	public static final String MAXIMUM_SIDE_SECTION_WIDTH = "maximumSideSectionWidth";
	public final FloatValue _maximumSideSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_SIDE_SECTION_WIDTH );
	//!x end-split

	//!x=split
	public static final String MINIMUM_SIDE_SECTION_HEIGHT = "minimumSideSectionHeight";
	public final FloatValue _minimumSideSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_SIDE_SECTION_HEIGHT );
	//!x end-split

	//!x=split
	public static final String MAXIMUM_SIDE_SECTION_HEIGHT = "maximumSideSectionHeight";
	public final FloatValue _maximumSideSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_SIDE_SECTION_HEIGHT );
	//!x end-split

	//!x=split
	public static final String SIDE_SECTION_INSET_LEFT = "sideSectionInsetLeft";
	public final FloatValue _sideSectionInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String SIDE_SECTION_INSET_RIGHT = "sideSectionInsetRight";
	public final FloatValue _sideSectionInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String SIDE_SECTION_VERTICAL_SEPARATOR_INSET = "sideSectionVerticalSeparatorInset";
	/**
	 * Only the side section and top section groups carry a vertical separator inset.
	 */
	public final FloatValue _sideSectionVerticalSeparatorInset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_VERTICAL_SEPARATOR_INSET );
	//!x end-split

	//!x=split
	public static final String SIDE_SECTION_INSET_TOP = "sideSectionInsetTop";
	public final FloatValue _sideSectionInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String SIDE_SECTION_INSET_BOTTOM = "sideSectionInsetBottom";
	public final FloatValue _sideSectionInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String SIDE_SECTION_INSET_SLOPE = "sideSectionInsetSlope";
	public final FloatValue _sideSectionInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String TOP_INSET_LEFT = "topInsetLeft";
	public final FloatValue _topInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String TOP_INSET_RIGHT = "topInsetRight";
	public final FloatValue _topInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String TOP_INSET_TOP = "topInsetTop";
	public final FloatValue _topInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String TOP_INSET_BOTTOM = "topInsetBottom";
	public final FloatValue _topInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String TOP_INSET_SLOPE = "topInsetSlope";
	public final FloatValue _topInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String MINIMUM_TOP_HEIGHT = "minimumTopHeight";
	/**
	 * This limit is distinct from minimumTopSectionHeight further down and has no matching
	 * maximum.
	 */
	public final FloatValue _minimumTopHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_TOP_HEIGHT );
	//!x end-split

	//!x=split
	public static final String MINIMUM_TOP_SECTION_WIDTH = "minimumTopSectionWidth";
	public final FloatValue _minimumTopSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_TOP_SECTION_WIDTH );
	//!x end-split

	//!x=split
	public static final String MAXIMUM_TOP_SECTION_WIDTH = "maximumTopSectionWidth";
	public final FloatValue _maximumTopSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_TOP_SECTION_WIDTH );
	//!x end-split

	//!x=split
	public static final String MINIMUM_TOP_SECTION_HEIGHT = "minimumTopSectionHeight";
	public final FloatValue _minimumTopSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_TOP_SECTION_HEIGHT );
	//!x end-split

	//!x=split
	public static final String MAXIMUM_TOP_SECTION_HEIGHT = "maximumTopSectionHeight";
	public final FloatValue _maximumTopSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_TOP_SECTION_HEIGHT );
	//!x end-split

	//!x=split
	public static final String HORIZONTAL_TOP_SECTIONS = "horizontalTopSections";
	/**
	 * This is the only boolean in the class, and an editable choice amid top section insets that
	 * are all evaluated.
	 */
	public final BooleanValue _horizontalTopSections = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , HORIZONTAL_TOP_SECTIONS );
	//!x end-split

	//!x=split
	public static final String TOP_SECTION_INSET_LEFT = "topSectionInsetLeft";
	public final FloatValue _topSectionInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String TOP_SECTION_INSET_RIGHT = "topSectionInsetRight";
	public final FloatValue _topSectionInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String TOP_SECTION_VERTICAL_SEPARATOR_INSET = "topSectionVerticalSeparatorInset";
	public final FloatValue _topSectionVerticalSeparatorInset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_VERTICAL_SEPARATOR_INSET );
	//!x end-split

	//!x=split
	public static final String TOP_SECTION_INSET_TOP = "topSectionInsetTop";
	public final FloatValue _topSectionInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String TOP_SECTION_INSET_BOTTOM = "topSectionInsetBottom";
	public final FloatValue _topSectionInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String TOP_SECTION_INSET_SLOPE = "topSectionInsetSlope";
	public final FloatValue _topSectionInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String TRACK_INSET_LEFT = "trackInsetLeft";
	public final FloatValue _trackInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String TRACK_INSET_RIGHT = "trackInsetRight";
	public final FloatValue _trackInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String TRACK_INSET_TOP = "trackInsetTop";
	public final FloatValue _trackInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String TRACK_INSET_BOTTOM = "trackInsetBottom";
	public final FloatValue _trackInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String TRACK_INSET_SLOPE = "trackInsetSlope";
	public final FloatValue _trackInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String DOOR_INSET_LEFT = "doorInsetLeft";
	public final FloatValue _doorInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String DOOR_INSET_RIGHT = "doorInsetRight";
	public final FloatValue _doorInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String DOOR_INSET_TOP = "doorInsetTop";
	public final FloatValue _doorInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String DOOR_INSET_BOTTOM = "doorInsetBottom";
	public final FloatValue _doorInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String DOOR_INSET_SLOPE = "doorInsetSlope";
	public final FloatValue _doorInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String SECTION_INSET_LEFT = "sectionInsetLeft";
	public final FloatValue _sectionInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String SECTION_INSET_RIGHT = "sectionInsetRight";
	public final FloatValue _sectionInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String SECTION_INSET_TOP = "sectionInsetTop";
	public final FloatValue _sectionInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String SECTION_INSET_BOTTOM = "sectionInsetBottom";
	public final FloatValue _sectionInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String SECTION_INSET_SLOPE = "sectionInsetSlope";
	public final FloatValue _sectionInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String PANEL_INSET_LEFT = "panelInsetLeft";
	public final FloatValue _panelInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String PANEL_INSET_RIGHT = "panelInsetRight";
	public final FloatValue _panelInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String PANEL_INSET_TOP = "panelInsetTop";
	public final FloatValue _panelInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String PANEL_INSET_BOTTOM = "panelInsetBottom";
	public final FloatValue _panelInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String PANEL_INSET_SLOPE = "panelInsetSlope";
	public final FloatValue _panelInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_SLOPE );
	//!x end-split

	//!x=split
	public static final String PANEL_INSET_SEPARATOR = "panelInsetSeparator";
	public final FloatValue _panelInsetSeparator = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_SEPARATOR );
	//!x end-split

	//!x=split
	public static final String EXTRA_PANEL_INSET_LEFT = "extraPanelInsetLeft";
	/**
	 * The extra panel group stops at the four sides; there is no slope or separator value for it.
	 */
	public final FloatValue _extraPanelInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_LEFT );
	//!x end-split

	//!x=split
	public static final String EXTRA_PANEL_INSET_RIGHT = "extraPanelInsetRight";
	public final FloatValue _extraPanelInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_RIGHT );
	//!x end-split

	//!x=split
	public static final String EXTRA_PANEL_INSET_TOP = "extraPanelInsetTop";
	public final FloatValue _extraPanelInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_TOP );
	//!x end-split

	//!x=split
	public static final String EXTRA_PANEL_INSET_BOTTOM = "extraPanelInsetBottom";
	public final FloatValue _extraPanelInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_BOTTOM );
	//!x end-split

	//!x=split
	public static final String PF1 = "pf1";
	/**
	 * Each pfN is an EVALUATED float, directly followed by an EDITABLE pfNInfo string. The
	 * constants are spelled PFn and PFnINFO, with no separator before INFO, while their strings
	 * are "pfN" and "pfNInfo". Keep the numbering and the pairing when adding entries.
	 */
	public final FloatValue _pf1 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF1 );
	//!x end-split

	//!x=split
	public static final String PF1INFO = "pf1Info";
	/**
	 * The info text is editable even though the pf number it accompanies is evaluated, so the two
	 * can change independently.
	 */
	public final StringValue _pf1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF1INFO );
	//!x end-split

	//!x=split
	public static final String PF2 = "pf2";
	public final FloatValue _pf2 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF2 );
	//!x end-split

	//!x=split
	public static final String PF2INFO = "pf2Info";
	public final StringValue _pf2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF2INFO );
	//!x end-split

	//!x=split
	public static final String PF3 = "pf3";
	public final FloatValue _pf3 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF3 );
	//!x end-split

	//!x=split
	public static final String PF3INFO = "pf3Info";
	public final StringValue _pf3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF3INFO );
	//!x end-split

	//!x=split
	public static final String PF4 = "pf4";
	public final FloatValue _pf4 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF4 );
	//!x end-split

	//!x=split
	public static final String PF4INFO = "pf4Info";
	public final StringValue _pf4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF4INFO );
	//!x end-split

	//!x=split
	public static final String PF5 = "pf5";
	public final FloatValue _pf5 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF5 );
	//!x end-split

	//!x=split
	public static final String PF5INFO = "pf5Info";
	public final StringValue _pf5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF5INFO );
	//!x end-split

	//!x=split
	public static final String PF6 = "pf6";
	public final FloatValue _pf6 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF6 );
	//!x end-split

	//!x=split
	public static final String PF6INFO = "pf6Info";
	public final StringValue _pf6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF6INFO );
	//!x end-split

	//!x=split
	public static final String PF7 = "pf7";
	public final FloatValue _pf7 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF7 );
	//!x end-split

	//!x=split
	public static final String PF7INFO = "pf7Info";
	public final StringValue _pf7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF7INFO );
	//!x end-split

	//!x=split
	public static final String PF8 = "pf8";
	public final FloatValue _pf8 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF8 );
	//!x end-split

	//!x=split
	public static final String PF8INFO = "pf8Info";
	public final StringValue _pf8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF8INFO );
	//!x end-split

	//!x=split
	public static final String PF9 = "pf9";
	public final FloatValue _pf9 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF9 );
	//!x end-split

	//!x=split
	public static final String PF9INFO = "pf9Info";
	public final StringValue _pf9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF9INFO );
	//!x end-split

	//!x=split
	public static final String PF10 = "pf10";
	public final FloatValue _pf10 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF10 );
	//!x end-split

	//!x=split
	public static final String PF10INFO = "pf10Info";
	public final StringValue _pf10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF10INFO );
	//!x end-split

	//!x=split
	public static final String PF11 = "pf11";
	public final FloatValue _pf11 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF11 );
	//!x end-split

	//!x=split
	public static final String PF11INFO = "pf11Info";
	public final StringValue _pf11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF11INFO );
	//!x end-split

	//!x=split
	public static final String PF12 = "pf12";
	public final FloatValue _pf12 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF12 );
	//!x end-split

	//!x=split
	public static final String PF12INFO = "pf12Info";
	public final StringValue _pf12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF12INFO );
	//!x end-split

	//!x=split
	public static final String PF13 = "pf13";
	public final FloatValue _pf13 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF13 );
	//!x end-split

	//!x=split
	public static final String PF13INFO = "pf13Info";
	public final StringValue _pf13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF13INFO );
	//!x end-split

	//!x=split
	public static final String PF14 = "pf14";
	public final FloatValue _pf14 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF14 );
	//!x end-split

	//!x=split
	public static final String PF14INFO = "pf14Info";
	public final StringValue _pf14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF14INFO );
	//!x end-split

	//!x=split
	public static final String PF15 = "pf15";
	public final FloatValue _pf15 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF15 );
	//!x end-split

	//!x=split
	public static final String PF15INFO = "pf15Info";
	public final StringValue _pf15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF15INFO );
	//!x end-split

	//!x=split
	public static final String PF16 = "pf16";
	public final FloatValue _pf16 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF16 );
	//!x end-split

	//!x=split
	public static final String PF16INFO = "pf16Info";
	public final StringValue _pf16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF16INFO );
	//!x end-split

	//!x=split
	public static final String PF17 = "pf17";
	public final FloatValue _pf17 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF17 );
	//!x end-split

	//!x=split
	public static final String PF17INFO = "pf17Info";
	public final StringValue _pf17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF17INFO );
	//!x end-split

	//!x=split
	public static final String PF18 = "pf18";
	public final FloatValue _pf18 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF18 );
	//!x end-split

	//!x=split
	public static final String PF18INFO = "pf18Info";
	//!x end-split

}
