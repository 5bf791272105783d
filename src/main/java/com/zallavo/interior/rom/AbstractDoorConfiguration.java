package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Component configuration on a portal.
 */
@SuppressWarnings("SameReturnValue")
public abstract class AbstractDoorConfiguration
    extends AbstractDerivedPartsFrame
{
  /**
   * Product that the portal consists of.
   */
  public final ReferenceValue<Product> _product;

  /**
   * Name for field 'width'.
   */
  public static final String WIDTH = "width";

  /**
   * Width.
   */
  public final FloatValue _width;

  /**
   * Name for field 'height'.
   */
  public static final String HEIGHT = "height";

  /**
   * Height.
   */
  public final FloatValue _height;

  /**
   * Name for field 'configurationInsetLeft'.
   */
  public static final String CONFIGURATION_INSET_LEFT = "configurationInsetLeft";

  /**
   * Left inset of this configuration.
   */
  public final FloatValue _configurationInsetLeft;

  /**
   * Name for field 'configurationInsetRight'.
   */
  public static final String CONFIGURATION_INSET_RIGHT = "configurationInsetRight";

  /**
   * Right inset of this configuration.
   */
  public final FloatValue _configurationInsetRight;

  /**
   * Name for field 'configurationInsetTop'.
   */
  public static final String CONFIGURATION_INSET_TOP = "configurationInsetTop";

  /**
   * Top inset of this configuration.
   */
  public final FloatValue _configurationInsetTop;

  /**
   * Name for field 'configurationInsetBottom'.
   */
  public static final String CONFIGURATION_INSET_BOTTOM = "configurationInsetBottom";

  /**
   * Bottom inset of this configuration.
   */
  public final FloatValue _configurationInsetBottom;

  /**
   * Name for field 'connectedSectionBaseOffsetX'.
   */
  public static final String CONNECTED_SECTION_BASE_OFFSET_X = "connectedSectionBaseOffsetX";

  /**
   * X-offset of connected section.
   */
  public final FloatValue _connectedSectionBaseOffsetX;

  /**
   * Name for field 'connectedSectionLocalOffsetX'.
   */
  public static final String CONNECTED_SECTION_LOCAL_OFFSET_X = "connectedSectionLocalOffsetX";

  /**
   * Residual X-offset of connected section, after applying base offset.
   */
  public final FloatValue _connectedSectionLocalOffsetX;

  /**
   * Name for field 'rearClearance'.
   */
  public static final String REAR_CLEARANCE = "rearClearance";

  /**
   * Clearance from the rear of this door configuration.
   */
  public final FloatValue _rearClearance;

  /**
   * Name for field 'rearClearanceDefault'.
   */
  public static final String REAR_CLEARANCE_DEFAULT = "rearClearanceDefault";

  /**
   * Default clearance from the rear of this door configuration.
   */
  public final FloatValue _rearClearanceDefault;

  /**
   * Name for field 'rearClearanceMin'.
   */
  public static final String REAR_CLEARANCE_MIN = "rearClearanceMin";

  /**
   * Minimum clearance from the rear of this door configuration.
   */
  public final FloatValue _rearClearanceMin;

  /**
   * Name for field 'rearClearanceMax'.
   */
  public static final String REAR_CLEARANCE_MAX = "rearClearanceMax";

  /**
   * Maximum clearance from the rear of this door configuration.
   */
  public final FloatValue _rearClearanceMax;

  /**
   * Name for field 'availableElementHeight'.
   */
  public static final String AVAILABLE_ELEMENT_HEIGHT = "availableElementHeight";

  /**
   * Available height for elements.
   */
  public final FloatValue _availableElementHeight;

  /**
   * Name for field 'elementHeightInsets'.
   */
  public static final String ELEMENT_HEIGHT_INSETS = "elementHeightInsets";

  /**
   * Total of the top and bottom door insets.
   */
  public final FloatValue _elementHeightInsets;

  /**
   * Name for field 'doorInsetLeft'.
   */
  public static final String DOOR_INSET_LEFT = "doorInsetLeft";

  /**
   * Left inset of the door in this configuration.
   */
  public final FloatValue _doorInsetLeft;

  /**
   * Name for field 'doorInsetRight'.
   */
  public static final String DOOR_INSET_RIGHT = "doorInsetRight";

  /**
   * Right inset of the door in this configuration.
   */
  public final FloatValue _doorInsetRight;

  /**
   * Name for field 'doorInsetTop'.
   */
  public static final String DOOR_INSET_TOP = "doorInsetTop";

  /**
   * Top inset of the door in this configuration.
   */
  public final FloatValue _doorInsetTop;

  /**
   * Name for field 'doorInsetBottom'.
   */
  public static final String DOOR_INSET_BOTTOM = "doorInsetBottom";

  /**
   * Bottom inset of the door in this configuration.
   */
  public final FloatValue _doorInsetBottom;

  /**
   * Name for field 'doorInsetSlope'.
   */
  public static final String DOOR_INSET_SLOPE = "doorInsetSlope";

  /**
   * Inset of a sloped edge of the door in this configuration.
   */
  public final FloatValue _doorInsetSlope;

  /**
   * Name for field 'leftCorner'.
   */
  public static final String LEFT_CORNER = "leftCorner";

  /**
   * Configuration is part of a corner to the left.
   */
  public final BooleanValue _leftCorner;

  /**
   * Name for field 'leftConfiguration'.
   */
  public static final String LEFT_CONFIGURATION = "leftConfiguration";

  /**
   * Configuration to the left of this one (if any).
   */
  public final ReferenceValue<AbstractDoorConfiguration> _leftConfiguration;

  /**
   * Name for field 'rightCorner'.
   */
  public static final String RIGHT_CORNER = "rightCorner";

  /**
   * Configuration is part of a corner to the right.
   */
  public final BooleanValue _rightCorner;

  /**
   * Name for field 'rightConfiguration'.
   */
  public static final String RIGHT_CONFIGURATION = "rightConfiguration";

  /**
   * Configuration to the right of this one (if any).
   */
  public final ReferenceValue<AbstractDoorConfiguration> _rightConfiguration;

  /**
   * Parts in this configuration.
   */
  public final RomAggregation<PartDefinition> _parts;

  /**
   * Name for field 'options'.
   */
  public static final String OPTIONS = "options";

  /**
   * Options of this configuration.
   */
  public final ReferenceValue<OptionSupport> _options;

  /**
   * Name for field 'doorIndexOffset'.
   */
  public static final String DOOR_INDEX_OFFSET = "doorIndexOffset";

  /**
   * Offset of the numbering of doors in this configuration.
   */
  public final IntValue _doorIndexOffset;

  /**
   * Name for field 'leadingPortalElement'.
   */
  public static final String LEADING_PORTAL_ELEMENT = "leadingPortalElement";

  /**
   * Name for field 'slopedDoorCount'.
   */
  public static final String SLOPED_DOOR_COUNT = "slopedDoorCount";

  /**
   * Number of sloped doors in this configuration.
   */
  public final IntValue _slopedDoorCount;

  /**
   * Name for field 'maximumConfigurationWidth'.
   */
  public static final String MAXIMUM_CONFIGURATION_WIDTH = "maximumConfigurationWidth";

  /**
   * Maximum width for configuration.
   */
  public final FloatValue _maximumConfigurationWidth;

  /**
   * Name for field 'maximumConfigurationHeight'.
   */
  public static final String MAXIMUM_CONFIGURATION_HEIGHT = "maximumConfigurationHeight";

  /**
   * Maximum height for configuration.
   */
  public final FloatValue _maximumConfigurationHeight;

  /**
   * Name for field 'doorOpeningWidth'.
   */
  public static final String DOOR_OPENING_WIDTH = "doorOpeningWidth";

  /**
   * Name for field 'totalAvailableDoorWidth'.
   */
  public static final String TOTAL_AVAILABLE_DOOR_WIDTH = "totalAvailableDoorWidth";

  /**
   * Total available width for distribution to doors.
   */
  public final FloatValue _totalAvailableDoorWidth;

  /**
   * Name for field 'defaultDoorWidth'.
   */
  public static final String DEFAULT_DOOR_WIDTH = "defaultDoorWidth";

  /**
   * Default width of doors.
   */
  public final FloatValue _defaultDoorWidth;

  /**
   * Name for field 'molded'.
   */
  public static final String MOLDED = "molded";

  /**
   * Molded door.
   */
  public final BooleanValue _molded;

  /**
   * Name for field 'doorCount'.
   */
  public static final String DOOR_COUNT = "doorCount";

  /**
   * Number of doors in this configuration.
   */
  public final IntValue _doorCount;

  /**
   * Name for field 'minimumNumberOfDoors'.
   */
  public static final String MINIMUM_NUMBER_OF_DOORS = "minimumNumberOfDoors";

  /**
   * Name for field 'maximumNumberOfDoors'.
   */
  public static final String MAXIMUM_NUMBER_OF_DOORS = "maximumNumberOfDoors";

  /**
   * Name for field 'firstDoor'.
   */
  public static final String FIRST_DOOR = "firstDoor";

  /**
   * Left-most door in the configuration.
   */
  public final ReferenceValue<AbstractDoor> _firstDoor;

  /**
   * Name for field 'lastDoor'.
   */
  public static final String LAST_DOOR = "lastDoor";

  /**
   * Right-most door in the configuration.
   */
  public final ReferenceValue<AbstractDoor> _lastDoor;

  /**
   * Name for SF1 field.
   */
  public static final String SF1 = "sf1";

  /**
   * Real scripted field #1.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf1(#self)
   */
  public final FloatValue _sf1;

  /**
   * Name for SF2 field.
   */
  public static final String SF2 = "sf2";

  /**
   * Real scripted field #2.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf2(#self)
   */
  public final FloatValue _sf2;

  /**
   * Name for SF3 field.
   */
  public static final String SF3 = "sf3";

  /**
   * Real scripted field #3.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf3(#self)
   */
  public final FloatValue _sf3;

  /**
   * Name for SF4 field.
   */
  public static final String SF4 = "sf4";

  /**
   * Real scripted field #4.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf4(#self)
   */
  public final FloatValue _sf4;

  /**
   * Name for SF5 field.
   */
  public static final String SF5 = "sf5";

  /**
   * Real scripted field #5.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf5(#self)
   */
  public final FloatValue _sf5;

  /**
   * Name for SF6 field.
   */
  public static final String SF6 = "sf6";

  /**
   * Real scripted field #6.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf6(#self)
   */
  public final FloatValue _sf6;

  /**
   * Name for SF7 field.
   */
  public static final String SF7 = "sf7";

  /**
   * Real scripted field #7.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf7(#self)
   */
  public final FloatValue _sf7;

  /**
   * Name for SF8 field.
   */
  public static final String SF8 = "sf8";

  /**
   * Real scripted field #8.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf8(#self)
   */
  public final FloatValue _sf8;

  /**
   * Name for SF9 field.
   */
  public static final String SF9 = "sf9";

  /**
   * Real scripted field #9.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf9(#self)
   */
  public final FloatValue _sf9;

  /**
   * Name for SF10 field.
   */
  public static final String SF10 = "sf10";

  /**
   * Real scripted field #10.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf10(#self)
   */
  public final FloatValue _sf10;

  /**
   * Name for SF11 field.
   */
  public static final String SF11 = "sf11";

  /**
   * Real scripted field #11.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf11(#self)
   */
  public final FloatValue _sf11;

  /**
   * Name for SF12 field.
   */
  public static final String SF12 = "sf12";

  /**
   * Real scripted field #12.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf12(#self)
   */
  public final FloatValue _sf12;

  /**
   * Name for SF13 field.
   */
  public static final String SF13 = "sf13";

  /**
   * Real scripted field #13.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf13(#self)
   */
  public final FloatValue _sf13;

  /**
   * Name for SF14 field.
   */
  public static final String SF14 = "sf14";

  /**
   * Real scripted field #14.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf14(#self)
   */
  public final FloatValue _sf14;

  /**
   * Name for SF15 field.
   */
  public static final String SF15 = "sf15";

  /**
   * Real scripted field #15.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf15(#self)
   */
  public final FloatValue _sf15;

  /**
   * Name for SF16 field.
   */
  public static final String SF16 = "sf16";

  /**
   * Real scripted field #16.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf16(#self)
   */
  public final FloatValue _sf16;

  /**
   * Name for SF17 field.
   */
  public static final String SF17 = "sf17";

  /**
   * Real scripted field #17.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf17(#self)
   */
  public final FloatValue _sf17;

  /**
   * Name for SF18 field.
   */
  public static final String SF18 = "sf18";

  /**
   * Real scripted field #18.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf18(#self)
   */
  public final FloatValue _sf18;

  /**
   * Name for SF19 field.
   */
  public static final String SF19 = "sf19";

  /**
   * Real scripted field #19.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf19(#self)
   */
  public final FloatValue _sf19;

  /**
   * Name for SF20 field.
   */
  public static final String SF20 = "sf20";

  /**
   * Real scripted field #20.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf20(#self)
   */
  public final FloatValue _sf20;

  /**
   * Name for SF21 field.
   */
  public static final String SF21 = "sf21";

  /**
   * Real scripted field #21.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf21(#self)
   */
  public final FloatValue _sf21;

  /**
   * Name for SF22 field.
   */
  public static final String SF22 = "sf22";

  /**
   * Real scripted field #22.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf22(#self)
   */
  public final FloatValue _sf22;

  /**
   * Name for SF23 field.
   */
  public static final String SF23 = "sf23";

  /**
   * Real scripted field #23.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf23(#self)
   */
  public final FloatValue _sf23;

  /**
   * Name for SF24 field.
   */
  public static final String SF24 = "sf24";

  /**
   * Real scripted field #24.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf24(#self)
   */
  public final FloatValue _sf24;

  /**
   * Name for SF25 field.
   */
  public static final String SF25 = "sf25";

  /**
   * Real scripted field #25.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf25(#self)
   */
  public final FloatValue _sf25;

  /**
   * Name for SF26 field.
   */
  public static final String SF26 = "sf26";

  /**
   * Real scripted field #26.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf26(#self)
   */
  public final FloatValue _sf26;

  /**
   * Name for SF27 field.
   */
  public static final String SF27 = "sf27";

  /**
   * Real scripted field #27.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf27(#self)
   */
  public final FloatValue _sf27;

  /**
   * Name for SF28 field.
   */
  public static final String SF28 = "sf28";

  /**
   * Real scripted field #28.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf28(#self)
   */
  public final FloatValue _sf28;

  /**
   * Name for SF29 field.
   */
  public static final String SF29 = "sf29";

  /**
   * Real scripted field #29.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf29(#self)
   */
  public final FloatValue _sf29;

  /**
   * Name for SF30 field.
   */
  public static final String SF30 = "sf30";

  /**
   * Real scripted field #30.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf30(#self)
   */
  public final FloatValue _sf30;

  /**
   * Name for SI1 field.
   */
  public static final String SI1 = "si1";

  /**
   * Integer scripted field #1.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi1(#self)
   */
  public final IntValue _si1;

  /**
   * Name for SI2 field.
   */
  public static final String SI2 = "si2";

  /**
   * Integer scripted field #2.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi2(#self)
   */
  public final IntValue _si2;

  /**
   * Name for SI3 field.
   */
  public static final String SI3 = "si3";

  /**
   * Integer scripted field #3.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi3(#self)
   */
  public final IntValue _si3;

  /**
   * Name for SI4 field.
   */
  public static final String SI4 = "si4";

  /**
   * Integer scripted field #4.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi4(#self)
   */
  public final IntValue _si4;

  /**
   * Name for SI5 field.
   */
  public static final String SI5 = "si5";

  /**
   * Integer scripted field #5.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi5(#self)
   */
  public final IntValue _si5;

  /**
   * Name for SI6 field.
   */
  public static final String SI6 = "si6";

  /**
   * Integer scripted field #6.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi6(#self)
   */
  public final IntValue _si6;

  /**
   * Name for SI7 field.
   */
  public static final String SI7 = "si7";

  /**
   * Integer scripted field #7.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi7(#self)
   */
  public final IntValue _si7;

  /**
   * Name for SI8 field.
   */
  public static final String SI8 = "si8";

  /**
   * Integer scripted field #8.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi8(#self)
   */
  public final IntValue _si8;

  /**
   * Name for SI9 field.
   */
  public static final String SI9 = "si9";

  /**
   * Integer scripted field #9.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi9(#self)
   */
  public final IntValue _si9;

  /**
   * Name for SI10 field.
   */
  public static final String SI10 = "si10";

  /**
   * Integer scripted field #10.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi10(#self)
   */
  public final IntValue _si10;

  /**
   * Name for SI11 field.
   */
  public static final String SI11 = "si11";

  /**
   * Integer scripted field #11.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi11(#self)
   */
  public final IntValue _si11;

  /**
   * Name for SI12 field.
   */
  public static final String SI12 = "si12";

  /**
   * Integer scripted field #12.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi12(#self)
   */
  public final IntValue _si12;

  /**
   * Name for SI13 field.
   */
  public static final String SI13 = "si13";

  /**
   * Integer scripted field #13.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi13(#self)
   */
  public final IntValue _si13;

  /**
   * Name for SI14 field.
   */
  public static final String SI14 = "si14";

  /**
   * Integer scripted field #14.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi14(#self)
   */
  public final IntValue _si14;

  /**
   * Name for SI15 field.
   */
  public static final String SI15 = "si15";

  /**
   * Integer scripted field #15.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi15(#self)
   */
  public final IntValue _si15;

  /**
   * Name for SI16 field.
   */
  public static final String SI16 = "si16";

  /**
   * Integer scripted field #16.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi16(#self)
   */
  public final IntValue _si16;

  /**
   * Name for SI17 field.
   */
  public static final String SI17 = "si17";

  /**
   * Integer scripted field #17.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi17(#self)
   */
  public final IntValue _si17;

  /**
   * Name for SI18 field.
   */
  public static final String SI18 = "si18";

  /**
   * Integer scripted field #18.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi18(#self)
   */
  public final IntValue _si18;

  /**
   * Name for SI19 field.
   */
  public static final String SI19 = "si19";

  /**
   * Integer scripted field #19.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi19(#self)
   */
  public final IntValue _si19;

  /**
   * Name for SI20 field.
   */
  public static final String SI20 = "si20";

  /**
   * Integer scripted field #20.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi20(#self)
   */
  public final IntValue _si20;

  /**
   * Name for SS1 field.
   */
  public static final String SS1 = "ss1";

  /**
   * String scripted field #1.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs1(#self)
   */
  public final StringValue _ss1;

  /**
   * Name for SS2 field.
   */
  public static final String SS2 = "ss2";

  /**
   * String scripted field #2.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs2(#self)
   */
  public final StringValue _ss2;

  /**
   * Name for SS3 field.
   */
  public static final String SS3 = "ss3";

  /**
   * String scripted field #3.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs3(#self)
   */
  public final StringValue _ss3;

  /**
   * Name for SS4 field.
   */
  public static final String SS4 = "ss4";

  /**
   * String scripted field #4.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs4(#self)
   */
  public final StringValue _ss4;

  /**
   * Name for SS5 field.
   */
  public static final String SS5 = "ss5";

  /**
   * String scripted field #5.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs5(#self)
   */
  public final StringValue _ss5;

  /**
   * Name for SS6 field.
   */
  public static final String SS6 = "ss6";

  /**
   * String scripted field #6.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs6(#self)
   */
  public final StringValue _ss6;

  /**
   * Name for SS7 field.
   */
  public static final String SS7 = "ss7";

  /**
   * String scripted field #7.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs7(#self)
   */
  public final StringValue _ss7;

  /**
   * Name for SS8 field.
   */
  public static final String SS8 = "ss8";

  /**
   * String scripted field #8.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs8(#self)
   */
  public final StringValue _ss8;

  /**
   * Name for SS9 field.
   */
  public static final String SS9 = "ss9";

  /**
   * String scripted field #9.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs9(#self)
   */
  public final StringValue _ss9;

  /**
   * Name for SS10 field.
   */
  public static final String SS10 = "ss10";

  /**
   * String scripted field #10.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs10(#self)
   */
  public final StringValue _ss10;

  /**
   * Name for SS11 field.
   */
  public static final String SS11 = "ss11";

  /**
   * String scripted field #11.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs11(#self)
   */
  public final StringValue _ss11;

  /**
   * Name for SS12 field.
   */
  public static final String SS12 = "ss12";

  /**
   * String scripted field #12.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs12(#self)
   */
  public final StringValue _ss12;

  /**
   * Name for SS13 field.
   */
  public static final String SS13 = "ss13";

  /**
   * String scripted field #13.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs13(#self)
   */
  public final StringValue _ss13;

  /**
   * Name for SS14 field.
   */
  public static final String SS14 = "ss14";

  /**
   * String scripted field #14.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs14(#self)
   */
  public final StringValue _ss14;

  /**
   * Name for SS15 field.
   */
  public static final String SS15 = "ss15";

  /**
   * String scripted field #15.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs15(#self)
   */
  public final StringValue _ss15;

  /**
   * Name for SS16 field.
   */
  public static final String SS16 = "ss16";

  /**
   * String scripted field #16.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs16(#self)
   */
  public final StringValue _ss16;

  /**
   * Name for SS17 field.
   */
  public static final String SS17 = "ss17";

  /**
   * String scripted field #17.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs17(#self)
   */
  public final StringValue _ss17;

  /**
   * Name for SS18 field.
   */
  public static final String SS18 = "ss18";

  /**
   * String scripted field #18.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs18(#self)
   */
  public final StringValue _ss18;

  /**
   * Name for SS19 field.
   */
  public static final String SS19 = "ss19";

  /**
   * String scripted field #19.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs19(#self)
   */
  public final StringValue _ss19;

  /**
   * Name for SS20 field.
   */
  public static final String SS20 = "ss20";

  /**
   * String scripted field #20.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs20(#self)
   */
  public final StringValue _ss20;

  /**
   * Creates a configuration, initialized with default values.
   *
   * @param rom ROM that the object should be added to.
   */
  protected AbstractDoorConfiguration( final RomModel<?> rom )
  {
    // The fields are registered in the same order as they are declared. The boolean passed to each
    // constructor is true only for product, parts, firstDoor and lastDoor.
    super( rom );

    _product = new ReferenceValue<>(this,true,Protection.DERIVED,"product");
    addField(_product );

    _width = new FloatValue(this,false,Protection.DERIVED,WIDTH);
    addField(_width );

    _height = new FloatValue(this,false,Protection.DERIVED,HEIGHT);
    addField(_height );

    _configurationInsetLeft = new FloatValue(this,false,Protection.DERIVED,CONFIGURATION_INSET_LEFT);
    addField(_configurationInsetLeft );

    _configurationInsetRight = new FloatValue(this,false,Protection.DERIVED,CONFIGURATION_INSET_RIGHT);
    addField(_configurationInsetRight );

    _configurationInsetTop = new FloatValue(this,false,Protection.DERIVED,CONFIGURATION_INSET_TOP);
    addField(_configurationInsetTop );

    _configurationInsetBottom = new FloatValue(this,false,Protection.DERIVED,CONFIGURATION_INSET_BOTTOM);
    addField(_configurationInsetBottom );

    _connectedSectionBaseOffsetX = new FloatValue(this,false,Protection.DERIVED,CONNECTED_SECTION_BASE_OFFSET_X);
    addField(_connectedSectionBaseOffsetX );

    _connectedSectionLocalOffsetX = new FloatValue(this,false,Protection.DERIVED,CONNECTED_SECTION_LOCAL_OFFSET_X);
    addField(_connectedSectionLocalOffsetX );

    // rearClearance and doorCount are the only fields created as EDITABLE; all other scalar fields
    // are DERIVED.
    _rearClearance = new FloatValue(this,false,Protection.EDITABLE,REAR_CLEARANCE);
    addField(_rearClearance );

    _rearClearanceDefault = new FloatValue(this,false,Protection.DERIVED,REAR_CLEARANCE_DEFAULT);
    addField(_rearClearanceDefault );

    _rearClearanceMin = new FloatValue(this,false,Protection.DERIVED,REAR_CLEARANCE_MIN);
    addField(_rearClearanceMin );

    _rearClearanceMax = new FloatValue(this,false,Protection.DERIVED,REAR_CLEARANCE_MAX);
    addField(_rearClearanceMax );

    _availableElementHeight = new FloatValue(this,false,Protection.DERIVED,AVAILABLE_ELEMENT_HEIGHT);
    addField(_availableElementHeight );

    _elementHeightInsets = new FloatValue(this,false,Protection.DERIVED,ELEMENT_HEIGHT_INSETS);
    addField(_elementHeightInsets );

    _doorInsetLeft = new FloatValue(this,false,Protection.DERIVED,DOOR_INSET_LEFT);
    addField(_doorInsetLeft );

    _doorInsetRight = new FloatValue(this,false,Protection.DERIVED,DOOR_INSET_RIGHT);
    addField(_doorInsetRight );

    _doorInsetTop = new FloatValue(this,false,Protection.DERIVED,DOOR_INSET_TOP);
    addField(_doorInsetTop );

    _doorInsetBottom = new FloatValue(this,false,Protection.DERIVED,DOOR_INSET_BOTTOM);
    addField(_doorInsetBottom );

    _doorInsetSlope = new FloatValue(this,false,Protection.DERIVED,DOOR_INSET_SLOPE);
    addField(_doorInsetSlope );

    _leftCorner = new BooleanValue(this,false,Protection.DERIVED,LEFT_CORNER);
    addField(_leftCorner );

    _leftConfiguration = new ReferenceValue<>(this,false,Protection.DERIVED,LEFT_CONFIGURATION);
    addField(_leftConfiguration );

    _rightCorner = new BooleanValue(this,false,Protection.DERIVED,RIGHT_CORNER);
    addField(_rightCorner );

    _rightConfiguration = new ReferenceValue<>(this,false,Protection.DERIVED,RIGHT_CONFIGURATION);
    addField(_rightConfiguration );

    // The parts aggregation is AUTOMATIC and is filled only by deriveParts.
    _parts = new RomAggregation<>(this,true,Protection.AUTOMATIC,"parts",new ReferenceValue<>(this,false,Protection.AUTOMATIC,null) );
    addField( _parts );

    _options = new ReferenceValue<>(this,false,Protection.DERIVED,OPTIONS);
    addField(_options );

    _doorIndexOffset = new IntValue(this,false,Protection.DERIVED,DOOR_INDEX_OFFSET);
    addField(_doorIndexOffset );

    _slopedDoorCount = new IntValue(this,false,Protection.DERIVED,SLOPED_DOOR_COUNT);
    addField(_slopedDoorCount );

    _maximumConfigurationWidth = new FloatValue(this,false,Protection.DERIVED,MAXIMUM_CONFIGURATION_WIDTH);
    addField(_maximumConfigurationWidth );

    _maximumConfigurationHeight = new FloatValue(this,false,Protection.DERIVED,MAXIMUM_CONFIGURATION_HEIGHT);
    addField(_maximumConfigurationHeight );

    _totalAvailableDoorWidth = new FloatValue(this,false,Protection.DERIVED,TOTAL_AVAILABLE_DOOR_WIDTH);
    addField(_totalAvailableDoorWidth );

    _defaultDoorWidth = new FloatValue(this,false,Protection.DERIVED,DEFAULT_DOOR_WIDTH);
    addField(_defaultDoorWidth );

    _molded = new BooleanValue(this,false,Protection.DERIVED,MOLDED);
    addField(_molded );

    _doorCount = new IntValue(this,false,Protection.EDITABLE,DOOR_COUNT);
    addField(_doorCount );

    _firstDoor = new ReferenceValue<>(this,true,Protection.DERIVED,FIRST_DOOR);
    addField(_firstDoor );

    _lastDoor = new ReferenceValue<>(this,true,Protection.DERIVED,LAST_DOOR);
    addField(_lastDoor );

    _sf1 = new FloatValue(this,false,Protection.DERIVED,SF1);
    addField(_sf1 );

    _sf2 = new FloatValue(this,false,Protection.DERIVED,SF2);
    addField(_sf2 );

    _sf3 = new FloatValue(this,false,Protection.DERIVED,SF3);
    addField(_sf3 );

    _sf4 = new FloatValue(this,false,Protection.DERIVED,SF4);
    addField(_sf4 );

    _sf5 = new FloatValue(this,false,Protection.DERIVED,SF5);
    addField(_sf5 );

    _sf6 = new FloatValue(this,false,Protection.DERIVED,SF6);
    addField(_sf6 );

    _sf7 = new FloatValue(this,false,Protection.DERIVED,SF7);
    addField(_sf7 );

    _sf8 = new FloatValue(this,false,Protection.DERIVED,SF8);
    addField(_sf8 );

    _sf9 = new FloatValue(this,false,Protection.DERIVED,SF9);
    addField(_sf9 );

    _sf10 = new FloatValue(this,false,Protection.DERIVED,SF10);
    addField(_sf10 );

    _sf11 = new FloatValue(this,false,Protection.DERIVED,SF11);
    addField(_sf11 );

    _sf12 = new FloatValue(this,false,Protection.DERIVED,SF12);
    addField(_sf12 );

    _sf13 = new FloatValue(this,false,Protection.DERIVED,SF13);
    addField(_sf13 );

    _sf14 = new FloatValue(this,false,Protection.DERIVED,SF14);
    addField(_sf14 );

    _sf15 = new FloatValue(this,false,Protection.DERIVED,SF15);
    addField(_sf15 );

    _sf16 = new FloatValue(this,false,Protection.DERIVED,SF16);
    addField(_sf16 );

    _sf17 = new FloatValue(this,false,Protection.DERIVED,SF17);
    addField(_sf17 );

    _sf18 = new FloatValue(this,false,Protection.DERIVED,SF18);
    addField(_sf18 );

    _sf19 = new FloatValue(this,false,Protection.DERIVED,SF19);
    addField(_sf19 );

    _sf20 = new FloatValue(this,false,Protection.DERIVED,SF20);
    addField(_sf20 );

    _sf21 = new FloatValue(this,false,Protection.DERIVED,SF21);
    addField(_sf21 );

    _sf22 = new FloatValue(this,false,Protection.DERIVED,SF22);
    addField(_sf22 );

    _sf23 = new FloatValue(this,false,Protection.DERIVED,SF23);
    addField(_sf23 );

    _sf24 = new FloatValue(this,false,Protection.DERIVED,SF24);
    addField(_sf24 );

    _sf25 = new FloatValue(this,false,Protection.DERIVED,SF25);
    addField(_sf25 );

    _sf26 = new FloatValue(this,false,Protection.DERIVED,SF26);
    addField(_sf26 );

    _sf27 = new FloatValue(this,false,Protection.DERIVED,SF27);
    addField(_sf27 );

    _sf28 = new FloatValue(this,false,Protection.DERIVED,SF28);
    addField(_sf28 );

    _sf29 = new FloatValue(this,false,Protection.DERIVED,SF29);
    addField(_sf29 );

    _sf30 = new FloatValue(this,false,Protection.DERIVED,SF30);
    addField(_sf30 );

    _si1 = new IntValue(this,false,Protection.DERIVED,SI1);
    addField(_si1 );

    _si2 = new IntValue(this,false,Protection.DERIVED,SI2);
    addField(_si2 );

    _si3 = new IntValue(this,false,Protection.DERIVED,SI3);
    addField(_si3 );

    _si4 = new IntValue(this,false,Protection.DERIVED,SI4);
    addField(_si4 );

    _si5 = new IntValue(this,false,Protection.DERIVED,SI5);
    addField(_si5 );

    _si6 = new IntValue(this,false,Protection.DERIVED,SI6);
    addField(_si6 );

    _si7 = new IntValue(this,false,Protection.DERIVED,SI7);
    addField(_si7 );

    _si8 = new IntValue(this,false,Protection.DERIVED,SI8);
    addField(_si8 );

    _si9 = new IntValue(this,false,Protection.DERIVED,SI9);
    addField(_si9 );

    _si10 = new IntValue(this,false,Protection.DERIVED,SI10);
    addField(_si10 );

    _si11 = new IntValue(this,false,Protection.DERIVED,SI11);
    addField(_si11 );

    _si12 = new IntValue(this,false,Protection.DERIVED,SI12);
    addField(_si12 );

    _si13 = new IntValue(this,false,Protection.DERIVED,SI13);
    addField(_si13 );

    _si14 = new IntValue(this,false,Protection.DERIVED,SI14);
    addField(_si14 );

    _si15 = new IntValue(this,false,Protection.DERIVED,SI15);
    addField(_si15 );

    _si16 = new IntValue(this,false,Protection.DERIVED,SI16);
    addField(_si16 );

    _si17 = new IntValue(this,false,Protection.DERIVED,SI17);
    addField(_si17 );

    _si18 = new IntValue(this,false,Protection.DERIVED,SI18);
    addField(_si18 );

    _si19 = new IntValue(this,false,Protection.DERIVED,SI19);
    addField(_si19 );

    _si20 = new IntValue(this,false,Protection.DERIVED,SI20);
    addField(_si20 );

    _ss1 = new StringValue(this,false,Protection.DERIVED,SS1);
    addField(_ss1 );

    _ss2 = new StringValue(this,false,Protection.DERIVED,SS2);
    addField(_ss2 );

    _ss3 = new StringValue(this,false,Protection.DERIVED,SS3);
    addField(_ss3 );

    _ss4 = new StringValue(this,false,Protection.DERIVED,SS4);
    addField(_ss4 );

    _ss5 = new StringValue(this,false,Protection.DERIVED,SS5);
    addField(_ss5 );

    _ss6 = new StringValue(this,false,Protection.DERIVED,SS6);
    addField(_ss6 );

    _ss7 = new StringValue(this,false,Protection.DERIVED,SS7);
    addField(_ss7 );

    _ss8 = new StringValue(this,false,Protection.DERIVED,SS8);
    addField(_ss8 );

    _ss9 = new StringValue(this,false,Protection.DERIVED,SS9);
    addField(_ss9 );

    _ss10 = new StringValue(this,false,Protection.DERIVED,SS10);
    addField(_ss10 );

    _ss11 = new StringValue(this,false,Protection.DERIVED,SS11);
    addField(_ss11 );

    _ss12 = new StringValue(this,false,Protection.DERIVED,SS12);
    addField(_ss12 );

    _ss13 = new StringValue(this,false,Protection.DERIVED,SS13);
    addField(_ss13 );

    _ss14 = new StringValue(this,false,Protection.DERIVED,SS14);
    addField(_ss14 );

    _ss15 = new StringValue(this,false,Protection.DERIVED,SS15);
    addField(_ss15 );

    _ss16 = new StringValue(this,false,Protection.DERIVED,SS16);
    addField(_ss16 );

    _ss17 = new StringValue(this,false,Protection.DERIVED,SS17);
    addField(_ss17 );

    _ss18 = new StringValue(this,false,Protection.DERIVED,SS18);
    addField(_ss18 );

    _ss19 = new StringValue(this,false,Protection.DERIVED,SS19);
    addField(_ss19 );

    _ss20 = new StringValue(this,false,Protection.DERIVED,SS20);
    addField(_ss20 );
  }

  /**
   * Creates a new object.
   *
   * @param rom    ROM that the object should be added to.
   * @param parent Parent object (optional).
   */
  public AbstractDoorConfiguration( final RomModel<?> rom , @Nullable final PortalConfiguration parent )
  {
    // A non-null parent supplies the ROM model, and the rom argument is ignored. The rom argument
    // is used only when there is no parent.
    this(parent != null ? parent.getROM() : rom);

    // The parent is attached only after every field has been registered by the protected
    // constructor.
    init( parent );
  }

  /**
   * Checks integrity of this object.
   *
   * @throws RomException If an integrity error is detected.
   */
  @Override
  protected void check()
    throws RomException
  {
    super.check();
    check_rearClearance();
    check_slopes();
    check_doorCount();
    check_validationRules();
  }

  /**
   * Returns the value of the 'product' field.
   * <p>
   * Product that the portal consists of.
   *
   * @return product.
   */
  @Override
  public Product getProduct()
  {
    final ReferenceValue<Product> field = _product;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveProduct() );
  }

  /**
   * Derive a new value for the 'product' field.
   *
   * @return new value for field.
   */
  public Product deriveProduct()
  {
    // getParent() is nullable, so when there is no parent this throws NullPointerException. The
    // same holds for deriveBase and the system-related derive methods.
    return getParent().getProduct();
  }

  /**
   * Returns the value of the 'width' field.
   * <p>
   * Width.
   *
   * @return width.
   */
  public double getWidth()
  {
    final FloatValue field = _width;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveWidth() );
  }

  /**
   * Derive a new value for the 'width' field.
   *
   * @return new value for field.
   */
  public double deriveWidth()
  {
    return getBase().getDx();
  }

  /**
   * Returns the value of the 'height' field.
   * <p>
   * Height.
   *
   * @return height.
   */
  public double getHeight()
  {
    final FloatValue field = _height;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveHeight() );
  }

  /**
   * Derive a new value for the 'height' field.
   *
   * @return new value for field.
   */
  public double deriveHeight()
  {
    return getBase().getDz();
  }

  /**
   * Returns the value of the 'configurationInsetLeft' field.
   * <p>
   * Left inset of this configuration.
   *
   * @return configurationInsetLeft.
   */
  public double getConfigurationInsetLeft()
  {
    final FloatValue field = _configurationInsetLeft;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveConfigurationInsetLeft() );
  }

  /**
   * Derive a new value for the 'configurationInsetLeft' field.
   *
   * @return new value for field.
   */
  public double deriveConfigurationInsetLeft()
  {
    DoorSystem system = getSystem();
    // Without a door system this inset is 0.0, which makes the base limits span the full width and
    // height.
    return system != null ? system.getConfigurationInsetLeft( this ) : 0.0;
  }

  /**
   * Returns the value of the 'configurationInsetRight' field.
   * <p>
   * Right inset of this configuration.
   *
   * @return configurationInsetRight.
   */
  public double getConfigurationInsetRight()
  {
    final FloatValue field = _configurationInsetRight;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveConfigurationInsetRight() );
  }

  /**
   * Derive a new value for the 'configurationInsetRight' field.
   *
   * @return new value for field.
   */
  public double deriveConfigurationInsetRight()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getConfigurationInsetRight( this ) : 0.0;
  }

  /**
   * Returns the value of the 'configurationInsetTop' field.
   * <p>
   * Top inset of this configuration.
   *
   * @return configurationInsetTop.
   */
  public double getConfigurationInsetTop()
  {
    final FloatValue field = _configurationInsetTop;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveConfigurationInsetTop() );
  }

  /**
   * Derive a new value for the 'configurationInsetTop' field.
   *
   * @return new value for field.
   */
  public double deriveConfigurationInsetTop()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getConfigurationInsetTop( this ) : 0.0;
  }

  /**
   * Returns the value of the 'configurationInsetBottom' field.
   * <p>
   * Bottom inset of this configuration.
   *
   * @return configurationInsetBottom.
   */
  public double getConfigurationInsetBottom()
  {
    final FloatValue field = _configurationInsetBottom;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveConfigurationInsetBottom() );
  }

  /**
   * Derive a new value for the 'configurationInsetBottom' field.
   *
   * @return new value for field.
   */
  public double deriveConfigurationInsetBottom()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getConfigurationInsetBottom( this ) : 0.0;
  }

  /**
   * Returns the value of the 'connectedSectionBaseOffsetX' field.
   * <p>
   * X-offset of connected section.
   *
   * @return connectedSectionBaseOffsetX.
   */
  public double getConnectedSectionBaseOffsetX()
  {
    final FloatValue field = _connectedSectionBaseOffsetX;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveConnectedSectionBaseOffsetX() );
  }

  /**
   * Derive a new value for the 'connectedSectionBaseOffsetX' field.
   *
   * @return new value for field.
   */
  public double deriveConnectedSectionBaseOffsetX()
  {
    // getSystem() is called twice here, unlike the other derive methods that store the system in a
    // local variable.
    return getSystem() != null ? getSystem().getConnectedSectionBaseOffsetX( this ) : 0.0;
  }

  /**
   * Returns the value of the 'connectedSectionLocalOffsetX' field.
   * <p>
   * Residual X-offset of connected section, after applying base offset.
   *
   * @return connectedSectionLocalOffsetX.
   */
  public double getConnectedSectionLocalOffsetX()
  {
    final FloatValue field = _connectedSectionLocalOffsetX;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveConnectedSectionLocalOffsetX() );
  }

  /**
   * Derive a new value for the 'connectedSectionLocalOffsetX' field.
   *
   * @return new value for field.
   */
  public double deriveConnectedSectionLocalOffsetX()
  {
    return getSystem() != null ? getSystem().getConnectedSectionLocalOffsetX( this ) : 0.0;
  }

  /**
   * Returns the value of the 'rearClearance' field.
   * <p>
   * Clearance from the rear of this door configuration.
   *
   * @return rearClearance.
   */
  public double getRearClearance()
  {
    final FloatValue field = _rearClearance;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveRearClearance() );
  }

  /**
   * Derive a new value for the 'rearClearance' field.
   *
   * @return new value for field.
   */
  public double deriveRearClearance()
  {
    // Until setRearClearance is called, the rear clearance follows the default taken from the door
    // system. It is the only float field here that can be edited.
    return getRearClearanceDefault();
  }

  /**
   * Sets the value of the 'rearClearance' field.
   * <p>
   * Clearance from the rear of this door configuration.
   *
   * @param value New value for field.
   */
  public void setRearClearance( final double value )
  {
    // Setting a value makes the field explicit. check_rearClearance then tests it against the
    // minimum and maximum.
    _rearClearance.set( value );
  }

  /**
   * Returns the value of the 'rearClearanceDefault' field.
   * <p>
   * Default clearance from the rear of this door configuration.
   *
   * @return rearClearanceDefault.
   */
  public double getRearClearanceDefault()
  {
    final FloatValue field = _rearClearanceDefault;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveRearClearanceDefault() );
  }

  /**
   * Derive a new value for the 'rearClearanceDefault' field.
   *
   * @return new value for field.
   */
  public double deriveRearClearanceDefault()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getRearClearance( this ) : 0.0;
  }

  /**
   * Returns the value of the 'rearClearanceMin' field.
   * <p>
   * Minimum clearance from the rear of this door configuration.
   *
   * @return rearClearanceMin.
   */
  public double getRearClearanceMin()
  {
    final FloatValue field = _rearClearanceMin;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveRearClearanceMin() );
  }

  /**
   * Derive a new value for the 'rearClearanceMin' field.
   *
   * @return new value for field.
   */
  public double deriveRearClearanceMin()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getRearClearanceMin( this ) : 0.0;
  }

  /**
   * Returns the value of the 'rearClearanceMax' field.
   * <p>
   * Maximum clearance from the rear of this door configuration.
   *
   * @return rearClearanceMax.
   */
  public double getRearClearanceMax()
  {
    final FloatValue field = _rearClearanceMax;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveRearClearanceMax() );
  }

  /**
   * Derive a new value for the 'rearClearanceMax' field.
   *
   * @return new value for field.
   */
  public double deriveRearClearanceMax()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getRearClearanceMax( this ) : 0.0;
  }

  /**
   * Returns the value of the 'availableElementHeight' field.
   * <p>
   * Available height for elements.
   *
   * @return availableElementHeight.
   */
  public double getAvailableElementHeight()
  {
    final FloatValue field = _availableElementHeight;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveAvailableElementHeight() );
  }

  /**
   * Derive a new value for the 'availableElementHeight' field.
   *
   * @return new value for field.
   */
  public double deriveAvailableElementHeight()
  {
    // Available height is the full height minus the top and bottom door insets. For example, a
    // height of 2500 with a top inset of 30 and a bottom inset of 20 leaves 2450. It can become
    // negative when the insets are larger than the height.
    return getDz() - getElementHeightInsets();
  }

  /**
   * Returns the value of the 'elementHeightInsets' field.
   * <p>
   * Total of the top and bottom door insets.
   *
   * @return elementHeightInsets.
   */
  public double getElementHeightInsets()
  {
    final FloatValue field = _elementHeightInsets;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveElementHeightInsets() );
  }

  /**
   * Derive a new value for the 'elementHeightInsets' field.
   *
   * @return new value for field.
   */
  public double deriveElementHeightInsets()
  {
    return getDoorInsetTop() + getDoorInsetBottom();
  }

  /**
   * Returns the value of the 'doorInsetLeft' field.
   * <p>
   * Left inset of the door in this configuration.
   *
   * @return doorInsetLeft.
   */
  public double getDoorInsetLeft()
  {
    final FloatValue field = _doorInsetLeft;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDoorInsetLeft() );
  }

  /**
   * Derive a new value for the 'doorInsetLeft' field.
   *
   * @return new value for field.
   */
  public double deriveDoorInsetLeft()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getDoorInsetLeft( this ) : 0.0;
  }

  /**
   * Returns the value of the 'doorInsetRight' field.
   * <p>
   * Right inset of the door in this configuration.
   *
   * @return doorInsetRight.
   */
  public double getDoorInsetRight()
  {
    final FloatValue field = _doorInsetRight;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDoorInsetRight() );
  }

  /**
   * Derive a new value for the 'doorInsetRight' field.
   *
   * @return new value for field.
   */
  public double deriveDoorInsetRight()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getDoorInsetRight( this ) : 0.0;
  }

  /**
   * Returns the value of the 'doorInsetTop' field.
   * <p>
   * Top inset of the door in this configuration.
   *
   * @return doorInsetTop.
   */
  public double getDoorInsetTop()
  {
    final FloatValue field = _doorInsetTop;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDoorInsetTop() );
  }

  /**
   * Derive a new value for the 'doorInsetTop' field.
   *
   * @return new value for field.
   */
  public double deriveDoorInsetTop()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getDoorInsetTop( this ) : 0.0;
  }

  /**
   * Returns the value of the 'doorInsetBottom' field.
   * <p>
   * Bottom inset of the door in this configuration.
   *
   * @return doorInsetBottom.
   */
  public double getDoorInsetBottom()
  {
    final FloatValue field = _doorInsetBottom;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDoorInsetBottom() );
  }

  /**
   * Derive a new value for the 'doorInsetBottom' field.
   *
   * @return new value for field.
   */
  public double deriveDoorInsetBottom()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getDoorInsetBottom( this ) : 0.0;
  }

  /**
   * Returns the value of the 'doorInsetSlope' field.
   * <p>
   * Inset of a sloped edge of the door in this configuration.
   *
   * @return doorInsetSlope.
   */
  public double getDoorInsetSlope()
  {
    final FloatValue field = _doorInsetSlope;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDoorInsetSlope() );
  }

  /**
   * Derive a new value for the 'doorInsetSlope' field.
   *
   * @return new value for field.
   */
  public double deriveDoorInsetSlope()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getDoorInsetSlope( this ) : 0.0;
  }

  /**
   * Returns the value of the 'leftCorner' field.
   * <p>
   * Configuration is part of a corner to the left.
   *
   * @return leftCorner.
   */
  public boolean isLeftCorner()
  {
    final BooleanValue field = _leftCorner;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveLeftCorner() );
  }

  /**
   * Derive a new value for the 'leftCorner' field.
   *
   * @return new value for field.
   */
  public boolean deriveLeftCorner()
  {
    // By default there is never a corner and never a neighbouring configuration; subclasses can
    // override this.
    return false;
  }

  /**
   * Returns the value of the 'leftConfiguration' field.
   * <p>
   * Configuration to the left of this one (if any).
   *
   * @return leftConfiguration.
   */
  @Nullable
  public AbstractDoorConfiguration getLeftConfiguration()
  {
    final ReferenceValue<AbstractDoorConfiguration> field = _leftConfiguration;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveLeftConfiguration() );
  }

  /**
   * Derive a new value for the 'leftConfiguration' field.
   *
   * @return new value for field.
   */
  @Nullable
  public AbstractDoorConfiguration deriveLeftConfiguration()
  {
    return null;
  }

  /**
   * Returns the value of the 'rightCorner' field.
   * <p>
   * Configuration is part of a corner to the right.
   *
   * @return rightCorner.
   */
  public boolean isRightCorner()
  {
    final BooleanValue field = _rightCorner;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveRightCorner() );
  }

  /**
   * Derive a new value for the 'rightCorner' field.
   *
   * @return new value for field.
   */
  public boolean deriveRightCorner()
  {
    return false;
  }

  /**
   * Returns the value of the 'rightConfiguration' field.
   * <p>
   * Configuration to the right of this one (if any).
   *
   * @return rightConfiguration.
   */
  @Nullable
  public AbstractDoorConfiguration getRightConfiguration()
  {
    final ReferenceValue<AbstractDoorConfiguration> field = _rightConfiguration;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveRightConfiguration() );
  }

  /**
   * Derive a new value for the 'rightConfiguration' field.
   *
   * @return new value for field.
   */
  @Nullable
  public AbstractDoorConfiguration deriveRightConfiguration()
  {
    return null;
  }

  /**
   * Returns the value of the 'parts' field.
   * <p>
   * Parts in this configuration.
   *
   * @return parts.
   */
  @Override
  @NotNull
  public AugmentedList<PartDefinition> getParts()
  {
    final RomAggregation<PartDefinition> field = _parts;
    if ( !field.needUpdate() )
      return field;

    deriveParts();
    return field.updateDone();
  }

  /**
   * Derive new values for the 'parts' aggregation.
   */
  public void deriveParts()
  {
    final DoorSystemVariant variant = getSystemVariant();
    // With no system variant the parts list is cleared, not left as it was, so parts never stay
    // behind from an earlier variant.
    if ( variant != null )
      _parts.setAll( variant.getDoorConfigurationParts() );
    else
      _parts.clear();
  }

  /**
   * Returns the value of the 'options' field.
   * <p>
   * Options of this configuration.
   *
   * @return options.
   */
  @NotNull
  public OptionSupport getOptions()
  {
    final ReferenceValue<OptionSupport> field = _options;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveOptions() );
  }

  /**
   * Derive a new value for the 'options' field.
   *
   * @return new value for field.
   */
  @NotNull
  public OptionSupport deriveOptions()
  {
    // The existing OptionSupport object is reused, not replaced, so options chosen earlier are
    // kept. The system defaults are merged into it under the system name. The first call creates
    // the object, with a null second argument.
    OptionSupport options = _options.get();
    if ( options == null )
      options = new OptionSupport( _model, null );

    // Apply the default options of the door system.
    final DoorSystem system = getSystem();
    // With no door system the options are left as they are, so a configuration always has an
    // OptionSupport, even one that holds no defaults.
    if ( system != null )
    {
      options.update( getSystemName(), system.getDefaultOptions() );
    }
    return options;
  }

  /**
   * Returns the value of the 'doorIndexOffset' field.
   * <p>
   * Offset of the numbering of doors in this configuration.
   *
   * @return doorIndexOffset.
   */
  public int getDoorIndexOffset()
  {
    final IntValue field = _doorIndexOffset;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDoorIndexOffset() );
  }

  /**
   * Derive a new value for the 'doorIndexOffset' field.
   *
   * @return new value for field.
   */
  public int deriveDoorIndexOffset()
  {
    // Door numbering starts at zero unless a subclass overrides this.
    return 0;
  }

  /**
   * Returns the value of the 'leadingPortalElement' field.
   * <p>
   * Portal element at the leading edge of this component (if any).
   *
   * @return leadingPortalElement.
   */
  @Nullable
  public abstract AbstractPortalElement getLeadingPortalElement();

  /**
   * Returns the value of the 'slopedDoorCount' field.
   * <p>
   * Number of sloped doors in this configuration.
   *
   * @return slopedDoorCount.
   */
  public int getSlopedDoorCount()
  {
    final IntValue field = _slopedDoorCount;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSlopedDoorCount() );
  }

  /**
   * Derive a new value for the 'slopedDoorCount' field.
   *
   * @return new value for field.
   */
  public int deriveSlopedDoorCount()
  {
    int result = 0;

    // Each door is asked in turn, so the result is always between 0 and the door count.
    final int doorCount = getDoorCount();
    for ( int index = 0; index < doorCount; ++index )
    {
      final AbstractDoor door = getDoor( index );
      if ( door.isSloped() )
        ++result;
    }

    return result;
  }

  /**
   * Returns the value of the 'maximumConfigurationWidth' field.
   * <p>
   * Maximum width for configuration.
   *
   * @return maximumConfigurationWidth.
   */
  public double getMaximumConfigurationWidth()
  {
    final FloatValue field = _maximumConfigurationWidth;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveMaximumConfigurationWidth() );
  }

  /**
   * Derive a new value for the 'maximumConfigurationWidth' field.
   *
   * @return new value for field.
   */
  public double deriveMaximumConfigurationWidth()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getMaximumConfigurationWidth( this ) : 0.0;
  }

  /**
   * Returns the value of the 'maximumConfigurationHeight' field.
   * <p>
   * Maximum height for configuration.
   *
   * @return maximumConfigurationHeight.
   */
  public double getMaximumConfigurationHeight()
  {
    final FloatValue field = _maximumConfigurationHeight;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveMaximumConfigurationHeight() );
  }

  /**
   * Derive a new value for the 'maximumConfigurationHeight' field.
   *
   * @return new value for field.
   */
  public double deriveMaximumConfigurationHeight()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getMaximumConfigurationHeight( this ) : 0.0;
  }

  /**
   * Returns the value of the 'doorOpeningWidth' field.
   *
   * @return doorOpeningWidth.
   */
  public abstract double getDoorOpeningWidth();

  /**
   * Returns the value of the 'totalAvailableDoorWidth' field.
   * <p>
   * Total available width for distribution to doors.
   *
   * @return totalAvailableDoorWidth.
   */
  public double getTotalAvailableDoorWidth()
  {
    final FloatValue field = _totalAvailableDoorWidth;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveTotalAvailableDoorWidth() );
  }

  /**
   * Derive a new value for the 'totalAvailableDoorWidth' field.
   *
   * @return new value for field.
   */
  public double deriveTotalAvailableDoorWidth()
  {
    // By default all of the door opening width is available to the doors.
    return getDoorOpeningWidth();
  }

  /**
   * Returns the value of the 'defaultDoorWidth' field.
   * <p>
   * Default width of doors.
   *
   * @return defaultDoorWidth.
   */
  public double getDefaultDoorWidth()
  {
    final FloatValue field = _defaultDoorWidth;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDefaultDoorWidth() );
  }

  /**
   * Derive a new value for the 'defaultDoorWidth' field.
   *
   * @return new value for field.
   */
  public double deriveDefaultDoorWidth()
  {
    // Widths that were set explicitly are taken off the total first. The rest is shared equally
    // among the doors that have no explicit width. For example, a total of 2400 with three doors,
    // one fixed at 1000, gives (2400 - 1000) / 2 = 700 for each of the other two. The result can
    // be zero or negative when the fixed widths use up the total.
    double totalWidth = getTotalAvailableDoorWidth();
    int doorsWithoutWidth = 0;
    final int doorCount = getDoorCount();
    for ( int doorIndex = 0; doorIndex < doorCount; ++doorIndex )
    {
      final AbstractDoor door = getDoor( doorIndex );
      // isExplicit is tested on the door's own field, not on its derived value. Reading
      // door.getWidth() for a door without an explicit width could derive from this default width
      // and loop back here.
      if ( door._width.isExplicit() )
        totalWidth -= door.getWidth();
      else
        ++doorsWithoutWidth;
    }

    // With no doors, or when every door has an explicit width, the default width is 0.0, so there
    // is never a division by zero.
    return doorsWithoutWidth > 0 ? totalWidth / doorsWithoutWidth : 0.0;
  }

  /**
   * Returns the value of the 'molded' field.
   * <p>
   * Molded door.
   *
   * @return molded.
   */
  public boolean isMolded()
  {
    final BooleanValue field = _molded;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveMolded() );
  }

  /**
   * Derive a new value for the 'molded' field.
   *
   * @return new value for field.
   */
  public boolean deriveMolded()
  {
    final DoorSystemVariant variant = getSystemVariant();
    // A configuration counts as molded only when a variant exists and it has at least one door
    // mold.
    return variant != null && !variant.getDoorMolds().isEmpty();
  }

  /**
   * Returns the value of the 'doorCount' field.
   * <p>
   * Number of doors in this configuration.
   *
   * @return doorCount.
   */
  public int getDoorCount()
  {
    final IntValue field = _doorCount;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveDoorCount() );
  }

  /**
   * Derive a new value for the 'doorCount' field.
   *
   * @return new value for field.
   */
  public int deriveDoorCount()
  {
    // A count that was not set explicitly follows the minimum number of doors, which subclasses
    // supply.
    return getMinimumNumberOfDoors();
  }

  /**
   * Sets the value of the 'doorCount' field.
   * <p>
   * Number of doors in this configuration.
   *
   * @param value New value for field.
   */
  public void setDoorCount( final int value )
  {
    // An explicit value outside the allowed range is not rejected here; check_doorCount later
    // turns it back into a derived value.
    _doorCount.set( value );
  }

  /**
   * Returns the value of the 'minimumNumberOfDoors' field.
   *
   * @return minimumNumberOfDoors.
   */
  public abstract int getMinimumNumberOfDoors();

  /**
   * Returns the value of the 'maximumNumberOfDoors' field.
   *
   * @return maximumNumberOfDoors.
   */
  public abstract int getMaximumNumberOfDoors();

  /**
   * Returns the value of the 'firstDoor' field.
   * <p>
   * Left-most door in the configuration.
   *
   * @return firstDoor.
   */
  @Nullable
  public AbstractDoor getFirstDoor()
  {
    final ReferenceValue<AbstractDoor> field = _firstDoor;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveFirstDoor() );
  }

  /**
   * Derive a new value for the 'firstDoor' field.
   *
   * @return new value for field; {@code null} if there are no doors.
   */
  @Nullable
  public AbstractDoor deriveFirstDoor()
  {
    // firstDoor and lastDoor are null only when the door count is zero. With one door, both refer
    // to the same door.
    return getDoorCount() > 0 ? getDoor(0) : null;
  }

  /**
   * Returns the value of the 'lastDoor' field.
   * <p>
   * Right-most door in the configuration.
   *
   * @return lastDoor.
   */
  @Nullable
  public AbstractDoor getLastDoor()
  {
    final ReferenceValue<AbstractDoor> field = _lastDoor;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveLastDoor() );
  }

  /**
   * Derive a new value for the 'lastDoor' field.
   *
   * @return new value for field; {@code null} if there are no doors.
   */
  @Nullable
  public AbstractDoor deriveLastDoor()
  {
    final int doorCount = getDoorCount();
    // This is the last index, doorCount - 1, so with a single door it is index 0.
    return doorCount > 0 ? getDoor( doorCount-1 ) : null;
  }

  /**
   * Returns the value of the 'sf1' field.
   * <p>
   * Real scripted field #1.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf1(#self)
   *
   * @return sf1.
   */
  public double getSf1()
  {
    final FloatValue field = _sf1;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf1() );
  }

  /**
   * Derive a new value for the 'sf1' field.
   * <p>
   * Real scripted field #1.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf1(#self)
   *
   * @return new value for field.
   */
  public double deriveSf1()
  {
    DoorSystem system = getSystem();
    // Every scripted field defaults to 0.0, 0 or "" when there is no door system. Otherwise its
    // value comes from the matching getter of the door system for this configuration.
    return system != null ? system.getSf1( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf2' field.
   * <p>
   * Real scripted field #2.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf2(#self)
   *
   * @return sf2.
   */
  public double getSf2()
  {
    final FloatValue field = _sf2;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf2() );
  }

  /**
   * Derive a new value for the 'sf2' field.
   * <p>
   * Real scripted field #2.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf2(#self)
   *
   * @return new value for field.
   */
  public double deriveSf2()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf2( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf3' field.
   * <p>
   * Real scripted field #3.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf3(#self)
   *
   * @return sf3.
   */
  public double getSf3()
  {
    final FloatValue field = _sf3;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf3() );
  }

  /**
   * Derive a new value for the 'sf3' field.
   * <p>
   * Real scripted field #3.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf3(#self)
   *
   * @return new value for field.
   */
  public double deriveSf3()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf3( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf4' field.
   * <p>
   * Real scripted field #4.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf4(#self)
   *
   * @return sf4.
   */
  public double getSf4()
  {
    final FloatValue field = _sf4;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf4() );
  }

  /**
   * Derive a new value for the 'sf4' field.
   * <p>
   * Real scripted field #4.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf4(#self)
   *
   * @return new value for field.
   */
  public double deriveSf4()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf4( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf5' field.
   * <p>
   * Real scripted field #5.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf5(#self)
   *
   * @return sf5.
   */
  public double getSf5()
  {
    final FloatValue field = _sf5;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf5() );
  }

  /**
   * Derive a new value for the 'sf5' field.
   * <p>
   * Real scripted field #5.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf5(#self)
   *
   * @return new value for field.
   */
  public double deriveSf5()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf5( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf6' field.
   * <p>
   * Real scripted field #6.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf6(#self)
   *
   * @return sf6.
   */
  public double getSf6()
  {
    final FloatValue field = _sf6;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf6() );
  }

  /**
   * Derive a new value for the 'sf6' field.
   * <p>
   * Real scripted field #6.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf6(#self)
   *
   * @return new value for field.
   */
  public double deriveSf6()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf6( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf7' field.
   * <p>
   * Real scripted field #7.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf7(#self)
   *
   * @return sf7.
   */
  public double getSf7()
  {
    final FloatValue field = _sf7;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf7() );
  }

  /**
   * Derive a new value for the 'sf7' field.
   * <p>
   * Real scripted field #7.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf7(#self)
   *
   * @return new value for field.
   */
  public double deriveSf7()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf7( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf8' field.
   * <p>
   * Real scripted field #8.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf8(#self)
   *
   * @return sf8.
   */
  public double getSf8()
  {
    final FloatValue field = _sf8;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf8() );
  }

  /**
   * Derive a new value for the 'sf8' field.
   * <p>
   * Real scripted field #8.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf8(#self)
   *
   * @return new value for field.
   */
  public double deriveSf8()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf8( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf9' field.
   * <p>
   * Real scripted field #9.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf9(#self)
   *
   * @return sf9.
   */
  public double getSf9()
  {
    final FloatValue field = _sf9;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf9() );
  }

  /**
   * Derive a new value for the 'sf9' field.
   * <p>
   * Real scripted field #9.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf9(#self)
   *
   * @return new value for field.
   */
  public double deriveSf9()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf9( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf10' field.
   * <p>
   * Real scripted field #10.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf10(#self)
   *
   * @return sf10.
   */
  public double getSf10()
  {
    final FloatValue field = _sf10;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf10() );
  }

  /**
   * Derive a new value for the 'sf10' field.
   * <p>
   * Real scripted field #10.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf10(#self)
   *
   * @return new value for field.
   */
  public double deriveSf10()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf10( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf11' field.
   * <p>
   * Real scripted field #11.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf11(#self)
   *
   * @return sf11.
   */
  public double getSf11()
  {
    final FloatValue field = _sf11;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf11() );
  }

  /**
   * Derive a new value for the 'sf11' field.
   * <p>
   * Real scripted field #11.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf11(#self)
   *
   * @return new value for field.
   */
  public double deriveSf11()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf11( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf12' field.
   * <p>
   * Real scripted field #12.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf12(#self)
   *
   * @return sf12.
   */
  public double getSf12()
  {
    final FloatValue field = _sf12;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf12() );
  }

  /**
   * Derive a new value for the 'sf12' field.
   * <p>
   * Real scripted field #12.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf12(#self)
   *
   * @return new value for field.
   */
  public double deriveSf12()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf12( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf13' field.
   * <p>
   * Real scripted field #13.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf13(#self)
   *
   * @return sf13.
   */
  public double getSf13()
  {
    final FloatValue field = _sf13;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf13() );
  }

  /**
   * Derive a new value for the 'sf13' field.
   * <p>
   * Real scripted field #13.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf13(#self)
   *
   * @return new value for field.
   */
  public double deriveSf13()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf13( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf14' field.
   * <p>
   * Real scripted field #14.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf14(#self)
   *
   * @return sf14.
   */
  public double getSf14()
  {
    final FloatValue field = _sf14;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf14() );
  }

  /**
   * Derive a new value for the 'sf14' field.
   * <p>
   * Real scripted field #14.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf14(#self)
   *
   * @return new value for field.
   */
  public double deriveSf14()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf14( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf15' field.
   * <p>
   * Real scripted field #15.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf15(#self)
   *
   * @return sf15.
   */
  public double getSf15()
  {
    final FloatValue field = _sf15;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf15() );
  }

  /**
   * Derive a new value for the 'sf15' field.
   * <p>
   * Real scripted field #15.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf15(#self)
   *
   * @return new value for field.
   */
  public double deriveSf15()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf15( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf16' field.
   * <p>
   * Real scripted field #16.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf16(#self)
   *
   * @return sf16.
   */
  public double getSf16()
  {
    final FloatValue field = _sf16;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf16() );
  }

  /**
   * Derive a new value for the 'sf16' field.
   * <p>
   * Real scripted field #16.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf16(#self)
   *
   * @return new value for field.
   */
  public double deriveSf16()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf16( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf17' field.
   * <p>
   * Real scripted field #17.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf17(#self)
   *
   * @return sf17.
   */
  public double getSf17()
  {
    final FloatValue field = _sf17;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf17() );
  }

  /**
   * Derive a new value for the 'sf17' field.
   * <p>
   * Real scripted field #17.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf17(#self)
   *
   * @return new value for field.
   */
  public double deriveSf17()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf17( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf18' field.
   * <p>
   * Real scripted field #18.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf18(#self)
   *
   * @return sf18.
   */
  public double getSf18()
  {
    final FloatValue field = _sf18;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf18() );
  }

  /**
   * Derive a new value for the 'sf18' field.
   * <p>
   * Real scripted field #18.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf18(#self)
   *
   * @return new value for field.
   */
  public double deriveSf18()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf18( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf19' field.
   * <p>
   * Real scripted field #19.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf19(#self)
   *
   * @return sf19.
   */
  public double getSf19()
  {
    final FloatValue field = _sf19;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf19() );
  }

  /**
   * Derive a new value for the 'sf19' field.
   * <p>
   * Real scripted field #19.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf19(#self)
   *
   * @return new value for field.
   */
  public double deriveSf19()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf19( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf20' field.
   * <p>
   * Real scripted field #20.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf20(#self)
   *
   * @return sf20.
   */
  public double getSf20()
  {
    final FloatValue field = _sf20;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf20() );
  }

  /**
   * Derive a new value for the 'sf20' field.
   * <p>
   * Real scripted field #20.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf20(#self)
   *
   * @return new value for field.
   */
  public double deriveSf20()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf20( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf21' field.
   * <p>
   * Real scripted field #21.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf21(#self)
   *
   * @return sf21.
   */
  public double getSf21()
  {
    final FloatValue field = _sf21;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf21() );
  }

  /**
   * Derive a new value for the 'sf21' field.
   * <p>
   * Real scripted field #21.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf21(#self)
   *
   * @return new value for field.
   */
  public double deriveSf21()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf21( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf22' field.
   * <p>
   * Real scripted field #22.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf22(#self)
   *
   * @return sf22.
   */
  public double getSf22()
  {
    final FloatValue field = _sf22;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf22() );
  }

  /**
   * Derive a new value for the 'sf22' field.
   * <p>
   * Real scripted field #22.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf22(#self)
   *
   * @return new value for field.
   */
  public double deriveSf22()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf22( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf23' field.
   * <p>
   * Real scripted field #23.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf23(#self)
   *
   * @return sf23.
   */
  public double getSf23()
  {
    final FloatValue field = _sf23;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf23() );
  }

  /**
   * Derive a new value for the 'sf23' field.
   * <p>
   * Real scripted field #23.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf23(#self)
   *
   * @return new value for field.
   */
  public double deriveSf23()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf23( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf24' field.
   * <p>
   * Real scripted field #24.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf24(#self)
   *
   * @return sf24.
   */
  public double getSf24()
  {
    final FloatValue field = _sf24;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf24() );
  }

  /**
   * Derive a new value for the 'sf24' field.
   * <p>
   * Real scripted field #24.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf24(#self)
   *
   * @return new value for field.
   */
  public double deriveSf24()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf24( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf25' field.
   * <p>
   * Real scripted field #25.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf25(#self)
   *
   * @return sf25.
   */
  public double getSf25()
  {
    final FloatValue field = _sf25;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf25() );
  }

  /**
   * Derive a new value for the 'sf25' field.
   * <p>
   * Real scripted field #25.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf25(#self)
   *
   * @return new value for field.
   */
  public double deriveSf25()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf25( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf26' field.
   * <p>
   * Real scripted field #26.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf26(#self)
   *
   * @return sf26.
   */
  public double getSf26()
  {
    final FloatValue field = _sf26;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf26() );
  }

  /**
   * Derive a new value for the 'sf26' field.
   * <p>
   * Real scripted field #26.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf26(#self)
   *
   * @return new value for field.
   */
  public double deriveSf26()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf26( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf27' field.
   * <p>
   * Real scripted field #27.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf27(#self)
   *
   * @return sf27.
   */
  public double getSf27()
  {
    final FloatValue field = _sf27;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf27() );
  }

  /**
   * Derive a new value for the 'sf27' field.
   * <p>
   * Real scripted field #27.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf27(#self)
   *
   * @return new value for field.
   */
  public double deriveSf27()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf27( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf28' field.
   * <p>
   * Real scripted field #28.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf28(#self)
   *
   * @return sf28.
   */
  public double getSf28()
  {
    final FloatValue field = _sf28;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf28() );
  }

  /**
   * Derive a new value for the 'sf28' field.
   * <p>
   * Real scripted field #28.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf28(#self)
   *
   * @return new value for field.
   */
  public double deriveSf28()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf28( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf29' field.
   * <p>
   * Real scripted field #29.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf29(#self)
   *
   * @return sf29.
   */
  public double getSf29()
  {
    final FloatValue field = _sf29;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf29() );
  }

  /**
   * Derive a new value for the 'sf29' field.
   * <p>
   * Real scripted field #29.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf29(#self)
   *
   * @return new value for field.
   */
  public double deriveSf29()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf29( this ) : 0.0;
  }

  /**
   * Returns the value of the 'sf30' field.
   * <p>
   * Real scripted field #30.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf30(#self)
   *
   * @return sf30.
   */
  public double getSf30()
  {
    final FloatValue field = _sf30;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSf30() );
  }

  /**
   * Derive a new value for the 'sf30' field.
   * <p>
   * Real scripted field #30.
   *
   * This field can be used to script new real fields.
   *
   * Scripting: default=#system.getSf30(#self)
   *
   * @return new value for field.
   */
  public double deriveSf30()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSf30( this ) : 0.0;
  }

  /**
   * Returns the value of the 'si1' field.
   * <p>
   * Integer scripted field #1.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi1(#self)
   *
   * @return si1.
   */
  public int getSi1()
  {
    final IntValue field = _si1;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi1() );
  }

  /**
   * Derive a new value for the 'si1' field.
   * <p>
   * Integer scripted field #1.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi1(#self)
   *
   * @return new value for field.
   */
  public int deriveSi1()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi1( this ) : 0;
  }

  /**
   * Returns the value of the 'si2' field.
   * <p>
   * Integer scripted field #2.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi2(#self)
   *
   * @return si2.
   */
  public int getSi2()
  {
    final IntValue field = _si2;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi2() );
  }

  /**
   * Derive a new value for the 'si2' field.
   * <p>
   * Integer scripted field #2.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi2(#self)
   *
   * @return new value for field.
   */
  public int deriveSi2()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi2( this ) : 0;
  }

  /**
   * Returns the value of the 'si3' field.
   * <p>
   * Integer scripted field #3.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi3(#self)
   *
   * @return si3.
   */
  public int getSi3()
  {
    final IntValue field = _si3;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi3() );
  }

  /**
   * Derive a new value for the 'si3' field.
   * <p>
   * Integer scripted field #3.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi3(#self)
   *
   * @return new value for field.
   */
  public int deriveSi3()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi3( this ) : 0;
  }

  /**
   * Returns the value of the 'si4' field.
   * <p>
   * Integer scripted field #4.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi4(#self)
   *
   * @return si4.
   */
  public int getSi4()
  {
    final IntValue field = _si4;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi4() );
  }

  /**
   * Derive a new value for the 'si4' field.
   * <p>
   * Integer scripted field #4.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi4(#self)
   *
   * @return new value for field.
   */
  public int deriveSi4()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi4( this ) : 0;
  }

  /**
   * Returns the value of the 'si5' field.
   * <p>
   * Integer scripted field #5.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi5(#self)
   *
   * @return si5.
   */
  public int getSi5()
  {
    final IntValue field = _si5;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi5() );
  }

  /**
   * Derive a new value for the 'si5' field.
   * <p>
   * Integer scripted field #5.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi5(#self)
   *
   * @return new value for field.
   */
  public int deriveSi5()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi5( this ) : 0;
  }

  /**
   * Returns the value of the 'si6' field.
   * <p>
   * Integer scripted field #6.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi6(#self)
   *
   * @return si6.
   */
  public int getSi6()
  {
    final IntValue field = _si6;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi6() );
  }

  /**
   * Derive a new value for the 'si6' field.
   * <p>
   * Integer scripted field #6.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi6(#self)
   *
   * @return new value for field.
   */
  public int deriveSi6()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi6( this ) : 0;
  }

  /**
   * Returns the value of the 'si7' field.
   * <p>
   * Integer scripted field #7.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi7(#self)
   *
   * @return si7.
   */
  public int getSi7()
  {
    final IntValue field = _si7;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi7() );
  }

  /**
   * Derive a new value for the 'si7' field.
   * <p>
   * Integer scripted field #7.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi7(#self)
   *
   * @return new value for field.
   */
  public int deriveSi7()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi7( this ) : 0;
  }

  /**
   * Returns the value of the 'si8' field.
   * <p>
   * Integer scripted field #8.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi8(#self)
   *
   * @return si8.
   */
  public int getSi8()
  {
    final IntValue field = _si8;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi8() );
  }

  /**
   * Derive a new value for the 'si8' field.
   * <p>
   * Integer scripted field #8.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi8(#self)
   *
   * @return new value for field.
   */
  public int deriveSi8()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi8( this ) : 0;
  }

  /**
   * Returns the value of the 'si9' field.
   * <p>
   * Integer scripted field #9.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi9(#self)
   *
   * @return si9.
   */
  public int getSi9()
  {
    final IntValue field = _si9;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi9() );
  }

  /**
   * Derive a new value for the 'si9' field.
   * <p>
   * Integer scripted field #9.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi9(#self)
   *
   * @return new value for field.
   */
  public int deriveSi9()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi9( this ) : 0;
  }

  /**
   * Returns the value of the 'si10' field.
   * <p>
   * Integer scripted field #10.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi10(#self)
   *
   * @return si10.
   */
  public int getSi10()
  {
    final IntValue field = _si10;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi10() );
  }

  /**
   * Derive a new value for the 'si10' field.
   * <p>
   * Integer scripted field #10.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi10(#self)
   *
   * @return new value for field.
   */
  public int deriveSi10()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi10( this ) : 0;
  }

  /**
   * Returns the value of the 'si11' field.
   * <p>
   * Integer scripted field #11.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi11(#self)
   *
   * @return si11.
   */
  public int getSi11()
  {
    final IntValue field = _si11;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi11() );
  }

  /**
   * Derive a new value for the 'si11' field.
   * <p>
   * Integer scripted field #11.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi11(#self)
   *
   * @return new value for field.
   */
  public int deriveSi11()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi11( this ) : 0;
  }

  /**
   * Returns the value of the 'si12' field.
   * <p>
   * Integer scripted field #12.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi12(#self)
   *
   * @return si12.
   */
  public int getSi12()
  {
    final IntValue field = _si12;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi12() );
  }

  /**
   * Derive a new value for the 'si12' field.
   * <p>
   * Integer scripted field #12.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi12(#self)
   *
   * @return new value for field.
   */
  public int deriveSi12()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi12( this ) : 0;
  }

  /**
   * Returns the value of the 'si13' field.
   * <p>
   * Integer scripted field #13.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi13(#self)
   *
   * @return si13.
   */
  public int getSi13()
  {
    final IntValue field = _si13;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi13() );
  }

  /**
   * Derive a new value for the 'si13' field.
   * <p>
   * Integer scripted field #13.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi13(#self)
   *
   * @return new value for field.
   */
  public int deriveSi13()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi13( this ) : 0;
  }

  /**
   * Returns the value of the 'si14' field.
   * <p>
   * Integer scripted field #14.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi14(#self)
   *
   * @return si14.
   */
  public int getSi14()
  {
    final IntValue field = _si14;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi14() );
  }

  /**
   * Derive a new value for the 'si14' field.
   * <p>
   * Integer scripted field #14.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi14(#self)
   *
   * @return new value for field.
   */
  public int deriveSi14()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi14( this ) : 0;
  }

  /**
   * Returns the value of the 'si15' field.
   * <p>
   * Integer scripted field #15.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi15(#self)
   *
   * @return si15.
   */
  public int getSi15()
  {
    final IntValue field = _si15;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi15() );
  }

  /**
   * Derive a new value for the 'si15' field.
   * <p>
   * Integer scripted field #15.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi15(#self)
   *
   * @return new value for field.
   */
  public int deriveSi15()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi15( this ) : 0;
  }

  /**
   * Returns the value of the 'si16' field.
   * <p>
   * Integer scripted field #16.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi16(#self)
   *
   * @return si16.
   */
  public int getSi16()
  {
    final IntValue field = _si16;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi16() );
  }

  /**
   * Derive a new value for the 'si16' field.
   * <p>
   * Integer scripted field #16.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi16(#self)
   *
   * @return new value for field.
   */
  public int deriveSi16()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi16( this ) : 0;
  }

  /**
   * Returns the value of the 'si17' field.
   * <p>
   * Integer scripted field #17.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi17(#self)
   *
   * @return si17.
   */
  public int getSi17()
  {
    final IntValue field = _si17;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi17() );
  }

  /**
   * Derive a new value for the 'si17' field.
   * <p>
   * Integer scripted field #17.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi17(#self)
   *
   * @return new value for field.
   */
  public int deriveSi17()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi17( this ) : 0;
  }

  /**
   * Returns the value of the 'si18' field.
   * <p>
   * Integer scripted field #18.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi18(#self)
   *
   * @return si18.
   */
  public int getSi18()
  {
    final IntValue field = _si18;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi18() );
  }

  /**
   * Derive a new value for the 'si18' field.
   * <p>
   * Integer scripted field #18.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi18(#self)
   *
   * @return new value for field.
   */
  public int deriveSi18()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi18( this ) : 0;
  }

  /**
   * Returns the value of the 'si19' field.
   * <p>
   * Integer scripted field #19.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi19(#self)
   *
   * @return si19.
   */
  public int getSi19()
  {
    final IntValue field = _si19;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi19() );
  }

  /**
   * Derive a new value for the 'si19' field.
   * <p>
   * Integer scripted field #19.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi19(#self)
   *
   * @return new value for field.
   */
  public int deriveSi19()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi19( this ) : 0;
  }

  /**
   * Returns the value of the 'si20' field.
   * <p>
   * Integer scripted field #20.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi20(#self)
   *
   * @return si20.
   */
  public int getSi20()
  {
    final IntValue field = _si20;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSi20() );
  }

  /**
   * Derive a new value for the 'si20' field.
   * <p>
   * Integer scripted field #20.
   *
   * This field can be used to script new integer fields.
   *
   * Scripting: default=#system.getSi20(#self)
   *
   * @return new value for field.
   */
  public int deriveSi20()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSi20( this ) : 0;
  }

  /**
   * Returns the value of the 'ss1' field.
   * <p>
   * String scripted field #1.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs1(#self)
   *
   * @return ss1.
   */
  public String getSs1()
  {
    final StringValue field = _ss1;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs1() );
  }

  /**
   * Derive a new value for the 'ss1' field.
   * <p>
   * String scripted field #1.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs1(#self)
   *
   * @return new value for field.
   */
  public String deriveSs1()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs1( this ) : "";
  }

  /**
   * Returns the value of the 'ss2' field.
   * <p>
   * String scripted field #2.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs2(#self)
   *
   * @return ss2.
   */
  public String getSs2()
  {
    final StringValue field = _ss2;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs2() );
  }

  /**
   * Derive a new value for the 'ss2' field.
   * <p>
   * String scripted field #2.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs2(#self)
   *
   * @return new value for field.
   */
  public String deriveSs2()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs2( this ) : "";
  }

  /**
   * Returns the value of the 'ss3' field.
   * <p>
   * String scripted field #3.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs3(#self)
   *
   * @return ss3.
   */
  public String getSs3()
  {
    final StringValue field = _ss3;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs3() );
  }

  /**
   * Derive a new value for the 'ss3' field.
   * <p>
   * String scripted field #3.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs3(#self)
   *
   * @return new value for field.
   */
  public String deriveSs3()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs3( this ) : "";
  }

  /**
   * Returns the value of the 'ss4' field.
   * <p>
   * String scripted field #4.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs4(#self)
   *
   * @return ss4.
   */
  public String getSs4()
  {
    final StringValue field = _ss4;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs4() );
  }

  /**
   * Derive a new value for the 'ss4' field.
   * <p>
   * String scripted field #4.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs4(#self)
   *
   * @return new value for field.
   */
  public String deriveSs4()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs4( this ) : "";
  }

  /**
   * Returns the value of the 'ss5' field.
   * <p>
   * String scripted field #5.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs5(#self)
   *
   * @return ss5.
   */
  public String getSs5()
  {
    final StringValue field = _ss5;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs5() );
  }

  /**
   * Derive a new value for the 'ss5' field.
   * <p>
   * String scripted field #5.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs5(#self)
   *
   * @return new value for field.
   */
  public String deriveSs5()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs5( this ) : "";
  }

  /**
   * Returns the value of the 'ss6' field.
   * <p>
   * String scripted field #6.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs6(#self)
   *
   * @return ss6.
   */
  public String getSs6()
  {
    final StringValue field = _ss6;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs6() );
  }

  /**
   * Derive a new value for the 'ss6' field.
   * <p>
   * String scripted field #6.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs6(#self)
   *
   * @return new value for field.
   */
  public String deriveSs6()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs6( this ) : "";
  }

  /**
   * Returns the value of the 'ss7' field.
   * <p>
   * String scripted field #7.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs7(#self)
   *
   * @return ss7.
   */
  public String getSs7()
  {
    final StringValue field = _ss7;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs7() );
  }

  /**
   * Derive a new value for the 'ss7' field.
   * <p>
   * String scripted field #7.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs7(#self)
   *
   * @return new value for field.
   */
  public String deriveSs7()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs7( this ) : "";
  }

  /**
   * Returns the value of the 'ss8' field.
   * <p>
   * String scripted field #8.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs8(#self)
   *
   * @return ss8.
   */
  public String getSs8()
  {
    final StringValue field = _ss8;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs8() );
  }

  /**
   * Derive a new value for the 'ss8' field.
   * <p>
   * String scripted field #8.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs8(#self)
   *
   * @return new value for field.
   */
  public String deriveSs8()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs8( this ) : "";
  }

  /**
   * Returns the value of the 'ss9' field.
   * <p>
   * String scripted field #9.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs9(#self)
   *
   * @return ss9.
   */
  public String getSs9()
  {
    final StringValue field = _ss9;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs9() );
  }

  /**
   * Derive a new value for the 'ss9' field.
   * <p>
   * String scripted field #9.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs9(#self)
   *
   * @return new value for field.
   */
  public String deriveSs9()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs9( this ) : "";
  }

  /**
   * Returns the value of the 'ss10' field.
   * <p>
   * String scripted field #10.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs10(#self)
   *
   * @return ss10.
   */
  public String getSs10()
  {
    final StringValue field = _ss10;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs10() );
  }

  /**
   * Derive a new value for the 'ss10' field.
   * <p>
   * String scripted field #10.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs10(#self)
   *
   * @return new value for field.
   */
  public String deriveSs10()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs10( this ) : "";
  }

  /**
   * Returns the value of the 'ss11' field.
   * <p>
   * String scripted field #11.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs11(#self)
   *
   * @return ss11.
   */
  public String getSs11()
  {
    final StringValue field = _ss11;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs11() );
  }

  /**
   * Derive a new value for the 'ss11' field.
   * <p>
   * String scripted field #11.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs11(#self)
   *
   * @return new value for field.
   */
  public String deriveSs11()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs11( this ) : "";
  }

  /**
   * Returns the value of the 'ss12' field.
   * <p>
   * String scripted field #12.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs12(#self)
   *
   * @return ss12.
   */
  public String getSs12()
  {
    final StringValue field = _ss12;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs12() );
  }

  /**
   * Derive a new value for the 'ss12' field.
   * <p>
   * String scripted field #12.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs12(#self)
   *
   * @return new value for field.
   */
  public String deriveSs12()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs12( this ) : "";
  }

  /**
   * Returns the value of the 'ss13' field.
   * <p>
   * String scripted field #13.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs13(#self)
   *
   * @return ss13.
   */
  public String getSs13()
  {
    final StringValue field = _ss13;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs13() );
  }

  /**
   * Derive a new value for the 'ss13' field.
   * <p>
   * String scripted field #13.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs13(#self)
   *
   * @return new value for field.
   */
  public String deriveSs13()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs13( this ) : "";
  }

  /**
   * Returns the value of the 'ss14' field.
   * <p>
   * String scripted field #14.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs14(#self)
   *
   * @return ss14.
   */
  public String getSs14()
  {
    final StringValue field = _ss14;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs14() );
  }

  /**
   * Derive a new value for the 'ss14' field.
   * <p>
   * String scripted field #14.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs14(#self)
   *
   * @return new value for field.
   */
  public String deriveSs14()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs14( this ) : "";
  }

  /**
   * Returns the value of the 'ss15' field.
   * <p>
   * String scripted field #15.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs15(#self)
   *
   * @return ss15.
   */
  public String getSs15()
  {
    final StringValue field = _ss15;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs15() );
  }

  /**
   * Derive a new value for the 'ss15' field.
   * <p>
   * String scripted field #15.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs15(#self)
   *
   * @return new value for field.
   */
  public String deriveSs15()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs15( this ) : "";
  }

  /**
   * Returns the value of the 'ss16' field.
   * <p>
   * String scripted field #16.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs16(#self)
   *
   * @return ss16.
   */
  public String getSs16()
  {
    final StringValue field = _ss16;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs16() );
  }

  /**
   * Derive a new value for the 'ss16' field.
   * <p>
   * String scripted field #16.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs16(#self)
   *
   * @return new value for field.
   */
  public String deriveSs16()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs16( this ) : "";
  }

  /**
   * Returns the value of the 'ss17' field.
   * <p>
   * String scripted field #17.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs17(#self)
   *
   * @return ss17.
   */
  public String getSs17()
  {
    final StringValue field = _ss17;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs17() );
  }

  /**
   * Derive a new value for the 'ss17' field.
   * <p>
   * String scripted field #17.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs17(#self)
   *
   * @return new value for field.
   */
  public String deriveSs17()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs17( this ) : "";
  }

  /**
   * Returns the value of the 'ss18' field.
   * <p>
   * String scripted field #18.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs18(#self)
   *
   * @return ss18.
   */
  public String getSs18()
  {
    final StringValue field = _ss18;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs18() );
  }

  /**
   * Derive a new value for the 'ss18' field.
   * <p>
   * String scripted field #18.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs18(#self)
   *
   * @return new value for field.
   */
  public String deriveSs18()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs18( this ) : "";
  }

  /**
   * Returns the value of the 'ss19' field.
   * <p>
   * String scripted field #19.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs19(#self)
   *
   * @return ss19.
   */
  public String getSs19()
  {
    final StringValue field = _ss19;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs19() );
  }

  /**
   * Derive a new value for the 'ss19' field.
   * <p>
   * String scripted field #19.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs19(#self)
   *
   * @return new value for field.
   */
  public String deriveSs19()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs19( this ) : "";
  }

  /**
   * Returns the value of the 'ss20' field.
   * <p>
   * String scripted field #20.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs20(#self)
   *
   * @return ss20.
   */
  public String getSs20()
  {
    final StringValue field = _ss20;
    if ( !field.needUpdate() )
      return field.get();

    return field.setDerived( deriveSs20() );
  }

  /**
   * Derive a new value for the 'ss20' field.
   * <p>
   * String scripted field #20.
   *
   * This field can be used to script new string fields.
   *
   * Scripting: default=#system.getSs20(#self)
   *
   * @return new value for field.
   */
  public String deriveSs20()
  {
    DoorSystem system = getSystem();
    return system != null ? system.getSs20( this ) : "";
  }

  /**
   * Do additional initialization for this object.
   *
   * @param parent Parent object (optional).
   */
  protected void init( @Nullable final PortalConfiguration parent )
  {
    super.init( parent );
  }

  /**
   * Returns the value of the specified field. Can also be used to get the value of
   * fields which are not defined by the current class.
   *
   * @param path Name of field to get.
   *
   * @return Value of the specified field.
   *
   * @throws NoSuchFieldException if the specified field does not exist.
   */
  @Override
  @Nullable
  public Object getFieldValue( @NotNull final String path )
    throws NoSuchFieldException
  {
    // Names not handled here go to the superclass, which throws NoSuchFieldException for unknown
    // fields. Every case calls the getter, so reading a derived field through this method may
    // derive and store it.
    switch( path )
    {
      case "product": return getProduct();
      case WIDTH: return getWidth();
      case HEIGHT: return getHeight();
      case CONFIGURATION_INSET_LEFT: return getConfigurationInsetLeft();
      case CONFIGURATION_INSET_RIGHT: return getConfigurationInsetRight();
      case CONFIGURATION_INSET_TOP: return getConfigurationInsetTop();
      case CONFIGURATION_INSET_BOTTOM: return getConfigurationInsetBottom();
      case CONNECTED_SECTION_BASE_OFFSET_X: return getConnectedSectionBaseOffsetX();
      case CONNECTED_SECTION_LOCAL_OFFSET_X: return getConnectedSectionLocalOffsetX();
      case REAR_CLEARANCE: return getRearClearance();
      case REAR_CLEARANCE_DEFAULT: return getRearClearanceDefault();
      case REAR_CLEARANCE_MIN: return getRearClearanceMin();
      case REAR_CLEARANCE_MAX: return getRearClearanceMax();
      case AVAILABLE_ELEMENT_HEIGHT: return getAvailableElementHeight();
      case ELEMENT_HEIGHT_INSETS: return getElementHeightInsets();
      case DOOR_INSET_LEFT: return getDoorInsetLeft();
      case DOOR_INSET_RIGHT: return getDoorInsetRight();
      case DOOR_INSET_TOP: return getDoorInsetTop();
      case DOOR_INSET_BOTTOM: return getDoorInsetBottom();
      case DOOR_INSET_SLOPE: return getDoorInsetSlope();
      case LEFT_CORNER: return isLeftCorner();
      case LEFT_CONFIGURATION: return getLeftConfiguration();
      case RIGHT_CORNER: return isRightCorner();
      case RIGHT_CONFIGURATION: return getRightConfiguration();
      case "parts": return getParts();
      case OPTIONS: return getOptions();
      case DOOR_INDEX_OFFSET: return getDoorIndexOffset();
      case SLOPED_DOOR_COUNT: return getSlopedDoorCount();
      case MAXIMUM_CONFIGURATION_WIDTH: return getMaximumConfigurationWidth();
      case MAXIMUM_CONFIGURATION_HEIGHT: return getMaximumConfigurationHeight();
      case TOTAL_AVAILABLE_DOOR_WIDTH: return getTotalAvailableDoorWidth();
      case DEFAULT_DOOR_WIDTH: return getDefaultDoorWidth();
      case MOLDED: return isMolded();
      case DOOR_COUNT: return getDoorCount();
      case FIRST_DOOR: return getFirstDoor();
      case LAST_DOOR: return getLastDoor();
      case SF1: return getSf1();
      case SF2: return getSf2();
      case SF3: return getSf3();
      case SF4: return getSf4();
      case SF5: return getSf5();
      case SF6: return getSf6();
      case SF7: return getSf7();
      case SF8: return getSf8();
      case SF9: return getSf9();
      case SF10: return getSf10();
      case SF11: return getSf11();
      case SF12: return getSf12();
      case SF13: return getSf13();
      case SF14: return getSf14();
      case SF15: return getSf15();
      case SF16: return getSf16();
      case SF17: return getSf17();
      case SF18: return getSf18();
      case SF19: return getSf19();
      case SF20: return getSf20();
      case SF21: return getSf21();
      case SF22: return getSf22();
      case SF23: return getSf23();
      case SF24: return getSf24();
      case SF25: return getSf25();
      case SF26: return getSf26();
      case SF27: return getSf27();
      case SF28: return getSf28();
      case SF29: return getSf29();
      case SF30: return getSf30();
      case SI1: return getSi1();
      case SI2: return getSi2();
      case SI3: return getSi3();
      case SI4: return getSi4();
      case SI5: return getSi5();
      case SI6: return getSi6();
      case SI7: return getSi7();
      case SI8: return getSi8();
      case SI9: return getSi9();
      case SI10: return getSi10();
      case SI11: return getSi11();
      case SI12: return getSi12();
      case SI13: return getSi13();
      case SI14: return getSi14();
      case SI15: return getSi15();
      case SI16: return getSi16();
      case SI17: return getSi17();
      case SI18: return getSi18();
      case SI19: return getSi19();
      case SI20: return getSi20();
      case SS1: return getSs1();
      case SS2: return getSs2();
      case SS3: return getSs3();
      case SS4: return getSs4();
      case SS5: return getSs5();
      case SS6: return getSs6();
      case SS7: return getSs7();
      case SS8: return getSs8();
      case SS9: return getSs9();
      case SS10: return getSs10();
      case SS11: return getSs11();
      case SS12: return getSs12();
      case SS13: return getSs13();
      case SS14: return getSs14();
      case SS15: return getSs15();
      case SS16: return getSs16();
      case SS17: return getSs17();
      case SS18: return getSs18();
      case SS19: return getSs19();
      case SS20: return getSs20();
    }

    return super.getFieldValue( path );
  }

  /**
   * Collects the objects referenced by this object.
   *
   * @param result  Result collection.
   * @param visited Collection of already visited objects (used to prevent recursion on
   *                circular object references).
   * @param clazz   Class filter for the referenced objects.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @Nullable final Class<? extends T> clazz )
  {
    // Calling the getters here may derive fields that were not set yet. A null reference, such as
    // a missing neighbouring configuration, is passed on as it is.
    super.getReferencedObjects( result , visited , clazz );

    getReferencedObjects( result , visited , clazz , getProduct() );
    getReferencedObjects( result , visited , clazz , getLeftConfiguration() );
    getReferencedObjects( result , visited , clazz , getRightConfiguration() );
    getReferencedObjects( result , visited , clazz , getParts() );
    getReferencedObjects( result , visited , clazz , getOptions() );
    getReferencedObjects( result , visited , clazz , getFirstDoor() );
    getReferencedObjects( result , visited , clazz , getLastDoor() );
  }

  /**
   * Returns the parent object of this object in the entire model.
   *
   * @return The parent object of this object (or <code>null</code> if that is not
   * available).
   */
  @Override
  @Nullable
  public PortalConfiguration getParent( )
  {
    // The cast relies on the parent always being a PortalConfiguration, as set through init.
    return (PortalConfiguration)super.getParent();
  }

  /**
   * Returns list of available options of this configuration.
   *
   * @return List of available options (empty if there is no door system).
   */
  @NotNull
  public AugmentedList<Option> getOptionDefinitions( )
  {
    final DoorSystem definitionSystem = getSystem();
    // Without a door system a new empty list is returned on every call.
    return ( definitionSystem == null ) ? new AugmentedArrayList<Option>() : definitionSystem.getDoorConfigurationOptions();
  }

  /**
   * Check if option with given name is applied to this configuration.
   *
   * @param optionName Name of option to look for.
   *
   * @return {@code true} if option is applied; {@code false} otherwise.
   */
  public boolean hasOption( @NotNull final String optionName )
  {
    return getOptions().hasOption( optionName , this );
  }

  /**
   * Check if option with given value is applied to this configuration.
   *
   * @param optionName Name of option to look for.
   * @param valueName  Name of option value to match.
   *
   * @return {@code true} if option with given value is applied; {@code false}
   * otherwise.
   */
  public boolean hasOption( @NotNull final String optionName , @NotNull final String valueName )
  {
    return getOptions().hasOption( optionName , valueName , this );
  }

  /**
   * Retrieves option with given name.
   *
   * @param optionName Name of option.
   *
   * @return Value of selected option.
   */
  @Nullable
  public String getOption( @NotNull final String optionName )
  {
    return getOptions().getOption( optionName , this );
  }

  /**
   * Looks up the value for an integer option.
   *
   * @param optionName Name of option.
   *
   * @return Integer value of option.
   */
  public int getIntOption( @NotNull final String optionName )
  {
    return getOptions().getIntOption( optionName , this );
  }

  /**
   * Returns true if this configuration contains a door in the specified category.
   *
   * @param category Category to test for.
   *
   * @return True if category is contained; false if not.
   */
  public boolean containsCategory( @NotNull final String category )
  {
    boolean result = false;
    final int doorCount = getDoorCount();
    for ( int index = 0; index < doorCount; ++index )
    {
      final AbstractDoor door = getDoor( index );
      // The loop stops at the first door that contains the category.
      if ( door.containsCategory( category ) )
      {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Get door at the specified index.
   *
   * @param doorIndex Door index.
   *
   * @return Door.
   */
  public abstract AbstractDoor getDoor( final int doorIndex );

  /**
   * Try to find index of the specified door.
   *
   * @param door Door to get index of.
   *
   * @return Door index.
   */
  public abstract int getDoorIndex( @NotNull final AbstractDoor door );

  /**
   * Gets list of elements contained in this configuration.
   *
   * @param result Collection of elements.
   */
  public void collectElements( final AugmentedList<AbstractPortalElement> result )
  {
    final int doorCount = getDoorCount();
    for ( int doorIndex = 0; doorIndex < doorCount; ++doorIndex )
      result.add( getDoor( doorIndex ) );
  }

  public void accept( final Visitor visitor )
  {
    final int doorCount = getDoorCount();
    for ( int doorIndex = 0 ; doorIndex < doorCount ; ++doorIndex )
    {
      final AbstractDoor door = getDoor( doorIndex );

      // The visitor's recursion setting is read again for each door. Without recursion only the
      // door's product is visited.
      boolean recurse = visitor.isInterestedInProductRecursion();
      if( recurse ) {
        door.accept( visitor );
      } else {
        visitor.visitProduct( door.getProduct() );
      }
    }
  }

  public void acceptPartsVisitor( final Visitor visitor , final boolean deep )
  {
    // The deep flag is ignored, and the single-argument overload is used.
    acceptPartsVisitor( visitor );
  }

  public void generateMaterialRequirements(
    final AugmentedList<MaterialRequirement> materialRequirements , final boolean deep )
  {
    // The deep flag is ignored here as well.
    generateMaterialRequirements( materialRequirements );
  }

  /**
   * Apply validation rules to this entity and to its doors.
   *
   * @param failures List to add failed rules to.
   */
  public void checkValidationRules( @NotNull final AugmentedList<ValidationFailure> failures )
  {
    {
      final DoorSystem definitionSystem = getSystem();
      if ( definitionSystem != null )
      {
        // Only rules that are not of integrity strength are collected here; integrity rules throw
        // in check_validationRules instead. Configuration rules are added first and then each
        // door's failures, in door order.
        ValidationRule.getNonIntegrityFailures( _model , failures , definitionSystem.getDoorConfigurationValidationRules() , this );
      }
    }

    int doorCount = getDoorCount();
    for ( int doorIndex = 0 ; doorIndex < doorCount ; ++doorIndex )
    {
      final AbstractDoor door = getDoor( doorIndex );
      door.checkValidationRules( failures );
    }
  }

  /**
   * Derive a new value for the 'portal' field.
   *
   * @return New value for field.
   */
  @Override
  public PortalConfiguration derivePortal()
  {
    return getParent();
  }

  /**
   * Derive a new value for the 'base' field.
   *
   * @return New value for field.
   */
  @Override
  public AbstractPartsFrame deriveBase()
  {
    // The base frame is the parent's center, so width and height come from its dx and dz.
    return getParent().getCenter();
  }

  /**
   * Derive a new value for the 'baseLimits' field.
   *
   * @return New value for field.
   */
  @NotNull
  @Override
  public Bounds3D deriveBaseLimits()
  {
    // The limits are the configuration box shrunk by the configuration insets on the left, right,
    // top and bottom. Depth runs from 0 to the base depth with no inset. For example, a width of
    // 3000 with left and right insets of 10 gives x from 10 to 2990.
    return new Bounds3D( new Vector3D( getConfigurationInsetLeft() , 0.0 , getConfigurationInsetBottom() ) , new Vector3D( getWidth() - getConfigurationInsetRight() , getBase().getDy() ,  getHeight() - getConfigurationInsetTop() ) );
  }

  /**
   * Derive a new value for the 'slopeOffset' field.
   *
   * @return New value for field.
   */
  @Override
  public double deriveSlopeOffset()
  {
    final DoorSystem definitionSystem = getSystem();
    return definitionSystem != null ? definitionSystem.getConfigurationInsetSlope(this) : 0.0;
  }

  /**
   * Derive a new value for the 'system' field.
   *
   * @return New value for field.
   */
  @Override
  @Nullable
  public DoorSystem deriveSystem()
  {
    return getParent().getSystem();
  }

  /**
   * Derive a new value for the 'systemInfo' field.
   *
   * @return New value for field.
   */
  @Override
  public DoorSystemInfo deriveSystemInfo()
  {
    return getParent().getSystemInfo();
  }

  /**
   * Derive a new value for the 'systemName' field.
   *
   * @return New value for field.
   */
  @Override
  public String deriveSystemName()
  {
    return getParent().getSystemName();
  }

  /**
   * Derive a new value for the 'systemVariant' field.
   *
   * @return New value for field.
   */
  @Override
  @Nullable
  public DoorSystemVariant deriveSystemVariant()
  {
    return getParent().getSystemVariant();
  }

  /**
   * Derive a new value for the 'systemVariantName' field.
   *
   * @return New value for field.
   */
  @Override
  @Nullable
  public String deriveSystemVariantName()
  {
    return getParent().getSystemVariantName();
  }

  /**
   * Derive a new value for the 'dy' field.
   *
   * @return New value for field.
   */
  @Override
  public double deriveDy()
  {
    final DoorSystem definitionSystem = getSystem();
    // Without a door system the depth falls back to a fixed 100.0, not to zero.
    return definitionSystem != null ? definitionSystem.getDepth( this ) : 100.0;
  }

  /**
   * Checks integrity of the 'rearClearance' field.
   *
   * @throws RomException If an integrity error is detected.
   */
  public void check_rearClearance( ) throws RomException
  {
    final double curValue = getRearClearance();
    final double minValue = getRearClearanceMin();
    final double maxValue = getRearClearanceMax();
    // The clearance fails when it is below the minimum. It also fails above the maximum, but only
    // when that maximum is positive, so a maximum of 0.0 means there is no upper limit. This
    // matters because with no door system all three values derive to 0.0, and then any clearance
    // of zero or more passes.
    if ( ( curValue < minValue ) || ( ( curValue > maxValue ) && ( maxValue > 0.0 ) ) )
      throw new RomException(this, 1, "rearClearanceLimit" , _model.formatLength( curValue ) , _model.formatLength( minValue ) , _model.formatLength( maxValue ) );
  }

  /**
   * Checks the slopes of this configuration against the limits of the door system.
   *
   * @throws RomException If an integrity error is detected.
   */
  public void check_slopes( ) throws RomException
  {
    final DoorSystem doorSystem = getSystem();
    if ( doorSystem != null )
    {
      final boolean isLeftSloped = isTopLeftSloped();
      final boolean isRightSloped = isTopRightSloped();
      // The angle range is checked only once slopes are allowed at all. When both sides are
      // sloped, two-sided slope support is needed before either angle is checked.
      if ( isLeftSloped || isRightSloped )
      {
        if ( !doorSystem.isSlopesSupported() )
          throw new RomException( this , 1 , "slopesNotSupported" );
        else if ( isLeftSloped && isRightSloped && !doorSystem.isTwoSidedSlopesSupported() )
          throw new RomException( this , 1 , "twoSidedSlopesNotSupported" );
        else
        {
          final double minimumSlopeAngle = doorSystem.getMinimumSlopeAngle();
          final double maximumSlopeAngle = doorSystem.getMaximumSlopeAngle();

          if ( isLeftSloped )
          {
            final double slopeAngle = getTopLeftAngle();
            // Both angle limits are inclusive: an angle equal to the minimum or the maximum
            // passes.
            if ( ( slopeAngle < minimumSlopeAngle ) || ( slopeAngle > maximumSlopeAngle ) )
              throw new RomException( this , 1 , "slopeAngleOutOfRange" , _model.formatAngle( slopeAngle ) , _model.formatAngle( minimumSlopeAngle ) , _model.formatAngle( maximumSlopeAngle ) );
          }

          if ( isRightSloped )
          {
            final double slopeAngle = getTopRightAngle();
            // The left side is checked first, so when both angles are out of range only the left
            // one is reported.
            if ( ( slopeAngle < minimumSlopeAngle ) || ( slopeAngle > maximumSlopeAngle ) )
              throw new RomException( this , 1 , "slopeAngleOutOfRange" , _model.formatAngle( slopeAngle ) , _model.formatAngle( minimumSlopeAngle ) , _model.formatAngle( maximumSlopeAngle ) );
          }
        }
      }
    }
  }

  /**
   * Checks integrity of the 'doorCount' field.
   *
   * @throws RomException If an integrity error is detected.
   */
  public void check_doorCount( ) throws RomException
  {
    // The door count is reset to its derived value only when it was explicitly set and is out of
    // range: negative, or above zero but below the minimum or above the maximum number of doors.
    // An explicit count of zero is always kept, even when the minimum is higher. Nothing is
    // thrown, so an invalid count never fails the integrity check; it falls back to
    // getMinimumNumberOfDoors() through deriveDoorCount().
    if ( _doorCount.isExplicit() && ( ( getDoorCount() < 0 ) || ( ( getDoorCount() > 0 ) && ( ( getDoorCount() < getMinimumNumberOfDoors() ) || ( getDoorCount() > getMaximumNumberOfDoors() ) ) ) ) )
      _doorCount.toDerived();
  }

  /**
   * Checks the integrity validation rules of the door system.
   *
   * @throws RomException If an integrity error is detected.
   */
  public void check_validationRules( ) throws RomException
  {
    final DoorSystem definitionSystem = getSystem();
    if ( definitionSystem != null )
    {
      for ( final ValidationRule rule : definitionSystem.getDoorConfigurationValidationRules() )
      {
        // Only rules of INTEGRITY strength whose condition holds for this configuration throw
        // here. The other strengths are reported through checkValidationRules. The first matching
        // rule throws, so later rules are never checked in the same pass.
        if ( ( rule.getStrength() == ValidationRule.Strength.INTEGRITY ) && rule.isCondition( this ) )
        {
          // Pass the rule arguments up to the first one that is not evaluated.
          if ( !rule._arg1.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) );
          else if ( !rule._arg2.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) );
          else if ( !rule._arg3.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) , rule.getArg2( this ) );
          else if ( !rule._arg4.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) , rule.getArg2( this ) , rule.getArg3( this ) );
          else if ( !rule._arg5.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) , rule.getArg2( this ) , rule.getArg3( this ) , rule.getArg4( this ) );
          else if ( !rule._arg6.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) , rule.getArg2( this ) , rule.getArg3( this ) , rule.getArg4( this ) , rule.getArg5( this ) );
          else if ( !rule._arg7.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) , rule.getArg2( this ) , rule.getArg3( this ) , rule.getArg4( this ) , rule.getArg5( this ) , rule.getArg6( this ) );
          else if ( !rule._arg8.isEvaluated() )
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) , rule.getArg2( this ) , rule.getArg3( this ) , rule.getArg4( this ) , rule.getArg5( this ) , rule.getArg6( this ) , rule.getArg7( this ) );
          else
            throw new RomException( this , 1 , rule.getMessage().get( _model.getLocale() ) , rule.getArg1( this ) , rule.getArg2( this ) , rule.getArg3( this ) , rule.getArg4( this ) , rule.getArg5( this ) , rule.getArg6( this ) , rule.getArg7( this ) , rule.getArg8( this ) );
        }
      }
    }
  }
}
