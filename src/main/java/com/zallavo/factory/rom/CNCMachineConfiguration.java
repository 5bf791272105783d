package com.zallavo.factory.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.Glob;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Configuration information unique to CNC machines.
 *
 */
public class CNCMachineConfiguration
extends MachineConfiguration
{
  /**
   * Generic WCS head position, as used when default values are defined.
   */
  public static final Vector3D DEFAULT_WCS_HEAD_POSITION = new Vector3D( -1e6, 1e6, 0.0 );

  /**
   * Strategy used for positioning of the workbench when placing programs.
   */
  public enum WorkbenchPositioning
  {
    /**
     * Don't manage ST/TS/UL positioning during placing programs, only store the position during session.
     */
    NONE,

    /**
     * Virtual ST/TC/UL positioning compatible with ZALLAVO placement over multiple non-aligned machines.
     */
    ZALLAVO,

    /**
     * Program virtual ST/TC/UL positioning into the machine when machine supports an advanced production model.
     */
    MACHINE

  }

  /**
   * Home/parking position in WCS coordinates.
   * {@code getParkPosition()} will return a default value when nothing is defined.
   */
  public static final String PARK_POSITION = "parkPosition";
  /**
   * Editable so a configured value overrides the derived default; it is not protected against user
   * changes.
   */
  public final Vector3dValue _parkPosition = new Vector3dValue( this, false, Protection.EDITABLE, PARK_POSITION );

  /**
   * Platform/WCS/ABC-align transform.
   * {@code getNativeToWCS()} will return a default value when nothing is defined.
   */
  public static final String NATIVE_TO_WCS = "nativeToWCS";
  public final Matrix3dValue _nativeToWCS = new Matrix3dValue( this, false, Protection.EDITABLE, NATIVE_TO_WCS );

  /**
   * Machine bounds in WCS coordinates.
   * {@code getPhysicalBounds()} will return a default value when nothing is defined.
   */
  public static final String PHYSICAL_BOUNDS = "physicalBounds";
  public final Bounds3dValue _physicalBounds = new Bounds3dValue( this, false, Protection.EDITABLE, PHYSICAL_BOUNDS );

  /**
   * Tape/WCS/ABC-align transform.
   * {@code getRulerToWCS()} will return a default value when nothing is defined.
   */
  public static final String RULER_TO_WCS = "rulerToWCS";
  public final Matrix3dValue _rulerToWCS = new Matrix3dValue( this, false, Protection.EDITABLE, RULER_TO_WCS );

  /**
   * Defined origins that panels can be aligned to.
   *
   * .getOrigins().isEmpty() may be a reasonable way of determining if origins are known at all.
   */
  public static final String ORIGINS = "origins";
  /**
   * Collections are AUTOMATIC, filled by code through the getOrAdd and remove methods rather than
   * edited as a single value.
   */
  public final RomAggregation< CNCOrigin > _origins = new RomAggregation<>( this, false, Protection.AUTOMATIC, ORIGINS, new ReferenceValue< CNCOrigin >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Defined working areas that are used to divide multi-spindle jobs over individual work areas. Each working areas
   * defines a region that corresponds to a number of spindles.
   *
   * .getWorkingAreas().isEmpty() may be a reasonable way of determining if working areas are known at all.
   */
  public static final String WORKING_AREAS = "workingAreas";
  public final RomAggregation< CNCWorkingArea > _workingAreas = new RomAggregation<>( this, false, Protection.AUTOMATIC, WORKING_AREAS, new ReferenceValue< CNCWorkingArea >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Defined spindles. At least the first spindle will need to be defined (when defined at all), and operations will use
   * it as the default spindle.
   *
   * Attributes are different for each spindle, and some may need to be defined for proper toolpath generation.
   */
  public static final String SPINDLES = "spindles";
  public final RomAggregation< CNCSpindle > _spindles = new RomAggregation<>( this, false, Protection.AUTOMATIC, SPINDLES, new ReferenceValue< CNCSpindle >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Defined tools. Allows for apriori determination of the types of tooling available within the machine.
   *
   * This can be used for ensuring CAM output does not contain non-available tooling.
   */
  public static final String TOOLS = "tools";
  public final RomAggregation< CNCTool > _tools = new RomAggregation<>( this, false, Protection.AUTOMATIC, TOOLS, new ReferenceValue< CNCTool >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Defined ATC's, specifying which tools can be loaded by which spindles.
   *
   * Multiple ATC's may be supplied when the machine has multiple ATC's (whether independent or rigidly connected). An
   * empty list may be present when the machine does not support any type of automatic tool changer.
   */
  public static final String TOOL_CHANGERS = "toolChangers";
  public final RomAggregation< CNCToolChanger > _toolChangers = new RomAggregation<>( this, false, Protection.AUTOMATIC, TOOL_CHANGERS, new ReferenceValue< CNCToolChanger >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Defined aggregates, where multiple spindles are mounted in the same aggregate.
   */
  public static final String AGGREGATES = "aggregates";
  public final RomAggregation< CNCAggregate > _aggregates = new RomAggregation<>( this, false, Protection.AUTOMATIC, AGGREGATES, new ReferenceValue< CNCAggregate >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Defined fixed tool assignments. Sub-spindles in aggregates may be set up to hold multiple tools.
   *
   * An empty list may be present when this feature is not available, or used.
   */
  public static final String FIXED_TOOL_ASSIGNMENTS = "fixedToolAssignments";
  public final RomAggregation< CNCToolAssignment > _fixedToolAssignments = new RomAggregation<>( this, false, Protection.AUTOMATIC, FIXED_TOOL_ASSIGNMENTS, new ReferenceValue< CNCToolAssignment >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Flag indicating whether operations from bottom side can be included in a program and configured properly in the
   * machine.
   *
   * When this is true, the workflow will support operations from the bottom side. When false, a confirmation popup will
   * be shown if operations are present.
   *
   * derive: false
   */
  public static final String SUPPORTS_OPERATIONS_FROM_BOTTOM_SIDE = "supportsOperationsFromBottomSide";
  public final BooleanValue _supportsOperationsFromBottomSide = new BooleanValue( this, false, Protection.EDITABLE, SUPPORTS_OPERATIONS_FROM_BOTTOM_SIDE );

  /**
   * Flag indicating whether the program must make sure work waste material is cleared. This is generally a task done by
   * vacuum cleaning but can also be done by other means like dispensing air.
   *
   * When this is true, it's up to the operator to ensure material is cleared away between all operations.
   *
   * When this is false, the program must take care of this using extra steps that can take a few more seconds.
   *
   * derive: false
   */
  public static final String CLEAR_WASTE_MATERIAL = "clearWasteMaterial";
  public final BooleanValue _clearWasteMaterial = new BooleanValue( this, false, Protection.EDITABLE, CLEAR_WASTE_MATERIAL );

  /**
   * Distance between top of panel and a point considered save for horizontal drilling in mm. Drilling will start from
   * directly above drilled point, moving down to a point below the surface equal to this distance, after which a
   * straight horizontal operation will be done. The tool will end in a retracted state, moving up from a point directly
   * above the last drilled point again.
   *
   * derive: 5.0 mm
   */
  public static final String CLEARANCE_FOR_HORIZONTAL_DRILLING = "clearanceForHorizontalDrilling";
  public final FloatValue _clearanceForHorizontalDrilling = new FloatValue( this, false, Protection.EDITABLE, CLEARANCE_FOR_HORIZONTAL_DRILLING );

  /**
   * Distance between top of panel and a point considered safe for vertical operations, including drilling. For
   * machines that use table-units, this is the same value as the workbench clearance for horizontal operations plus the
   * thickness of the panel - allow for 5mm extra clearance to account for tools that are longer than their measured
   * lengths.
   *
   * derive: 5.0 mm
   */
  public static final String CLEARANCE_FOR_VERTICAL_DRILLING = "clearanceForVerticalDrilling";
  public final FloatValue _clearanceForVerticalDrilling = new FloatValue( this, false, Protection.EDITABLE, CLEARANCE_FOR_VERTICAL_DRILLING );

  /**
   * Entry/exit style used for formatting (e.g. groove creation) operations.
   *
   * derive: ARC
   */
  public static final String FORMAT_ENTRY_AND_EXIT = "formatEntryAndExit";
  public final EnumValue< PanelPath.EntryExit > _formatEntryAndExit = new EnumValue<>( this, false, Protection.EDITABLE, FORMAT_ENTRY_AND_EXIT, PanelPath.EntryExit.class );

  /**
   * Settings for lead at start and end of format operations, if enabled.
   *
   * derive: 30
   */
  public static final String FORMAT_ENTRY_AND_EXIT_DISTANCE = "formatEntryAndExitDistance";
  public final FloatValue _formatEntryAndExitDistance = new FloatValue( this, false, Protection.EDITABLE, FORMAT_ENTRY_AND_EXIT_DISTANCE );

  /**
   * Settings for overlap at start and end of format operations, if enabled.
   *
   * derive: 5
   */
  public static final String FORMAT_ENTRY_AND_EXIT_OVERLAP = "formatEntryAndExitOverlap";
  public final FloatValue _formatEntryAndExitOverlap = new FloatValue( this, false, Protection.EDITABLE, FORMAT_ENTRY_AND_EXIT_OVERLAP );

  /**
   * Whether formatting (e.g. groove creation) should use native entry and exit mechanics.
   *
   * derive: true
   */
  public static final String PREFER_NATIVE_ENTRY_EXIT_HANDLING = "preferNativeEntryExitHandling";
  public final BooleanValue _preferNativeEntryExitHandling = new BooleanValue( this, false, Protection.EDITABLE, PREFER_NATIVE_ENTRY_EXIT_HANDLING );

  /**
   * Settings for depth of perforation drills below the material when this is required. Specified in material thickness
   * units above the top of the material.
   *
   * derive: 3
   */
  public static final String PERFORATION_DEPTH_FOR_DRILLS = "perforationDepthForDrills";
  public final FloatValue _perforationDepthForDrills = new FloatValue( this, false, Protection.EDITABLE, PERFORATION_DEPTH_FOR_DRILLS );

  /**
   * Settings for depth of perforation mills below the material when this is required. Specified in material thickness
   * units above the top of the material.
   *
   * derive: 2
   */
  public static final String PERFORATION_DEPTH_FOR_ROUTERS = "perforationDepthForRouters";
  public final FloatValue _perforationDepthForRouters = new FloatValue( this, false, Protection.EDITABLE, PERFORATION_DEPTH_FOR_ROUTERS );

  /**
   * Settings for depth of perforation saws below the material when this is required. Specified in material thickness
   * units above the top of the material.
   *
   * derive: 5
   */
  public static final String PERFORATION_DEPTH_FOR_SAWS = "perforationDepthForSaws";
  public final FloatValue _perforationDepthForSaws = new FloatValue( this, false, Protection.EDITABLE, PERFORATION_DEPTH_FOR_SAWS );

  /**
   * List of special prefixes for the special-cased straight-cutter types. Useful when toolnumbers do not include the
   * tool type.
   */
  public static final String STRAIGHT_CUTTER_NAME_PREFIXES = "straightCutterNamePrefixes";
  public final RomAggregation< String > _straightCutterNamePrefixes = new RomAggregation<>( this, false, Protection.AUTOMATIC, STRAIGHT_CUTTER_NAME_PREFIXES, new StringValue( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Pattern for tool numbers that indicate general purpose routers. Useful when toolnumbers do not include the tool
   * type. Pattern matching is case-insensitive;.
   */
  public static final String GENERAL_PURPOSE_ROUTER_NAME_PATTERN = "generalPurposeRouterNamePattern";
  public final StringValue _generalPurposeRouterNamePattern = new StringValue( this, false, Protection.EDITABLE, GENERAL_PURPOSE_ROUTER_NAME_PATTERN );

  /**
   * When a lead-in/lead-out is generated, this may be executed with a different speed (typically slower) when many
   * tools can plunge directly with maximum speed. -1 for maxPlungeSpeed as defined in the tooling or the machine.
   *
   * derive: 0
   */
  public static final String VERTICAL_LEAD_IN_SPEED = "verticalLeadInSpeed";
  public final FloatValue _verticalLeadInSpeed = new FloatValue( this, false, Protection.EDITABLE, VERTICAL_LEAD_IN_SPEED );

  /**
   * Whether support pieces in a panel layer are raised before working on the panel. Points on oriented contours outside
   * the panel may automatically get a Z-coordinate of -support piece height when this is false.
   *
   * derive: true
   */
  public static final String PANEL_SUPPORT_RAISED = "panelSupportRaised";
  public final BooleanValue _panelSupportRaised = new BooleanValue( this, false, Protection.EDITABLE, PANEL_SUPPORT_RAISED );

  /**
   * Whether the chosen origin is known in advance during program generation or whether the operator will chose one at
   * run-time, after positioning the panel. When this is true, only one orientation can be used.
   *
   * derive: true
   */
  public static final String ORIGIN_CHOSEN_BY_OPERATOR = "originChosenByOperator";
  public final BooleanValue _originChosenByOperator = new BooleanValue( this, false, Protection.EDITABLE, ORIGIN_CHOSEN_BY_OPERATOR );

  /**
   * Define how to deal with Impact/ZALLAVO transport helpers when loading a program onto a machine.
   *
   * derive: NONE
   */
  public static final String WORKBENCH_POSITIONING = "workbenchPositioning";
  public final EnumValue< WorkbenchPositioning > _workbenchPositioning = new EnumValue<>( this, false, Protection.EDITABLE, WORKBENCH_POSITIONING, WorkbenchPositioning.class );

  /**
   * Spacing between panels when placed on a machine that is operated using Impact/ZALLAVO transport helpers. Only
   * relevant if enabled.
   *
   * derive: 0
   */
  public static final String WORKBENCH_CLEARANCE_BETWEEN_OBJECTS = "workbenchClearanceBetweenObjects";
  public final FloatValue _workbenchClearanceBetweenObjects = new FloatValue( this, false, Protection.EDITABLE, WORKBENCH_CLEARANCE_BETWEEN_OBJECTS );

  /**
   * Distance outside a panel contour considered save for horizontal movement and drilling. This relates to the
   * workbenchClearanceInsidePanel, which relates to the shortest distance that can be safely measured.
   *
   * derive: 50 mm
   */
  public static final String WORKBENCH_CLEARANCE_FOR_HORIZONTAL_OPERATIONS = "workbenchClearanceForHorizontalOperations";
  public final FloatValue _workbenchClearanceForHorizontalOperations = new FloatValue( this, false, Protection.EDITABLE, WORKBENCH_CLEARANCE_FOR_HORIZONTAL_OPERATIONS );

  /**
   * Distance outside a panel contour considered save for measurement. This relates to the
   * workbenchClearanceForHorizontalOperations, which relates to the shortest distance that can be safely used for
   * movement.
   *
   * derive: 25 mm
   */
  public static final String WORKBENCH_CLEARANCE_OUTSIDE_PANEL = "workbenchClearanceOutsidePanel";
  public final FloatValue _workbenchClearanceOutsidePanel = new FloatValue( this, false, Protection.EDITABLE, WORKBENCH_CLEARANCE_OUTSIDE_PANEL );

  /**
   * Distance inside a panel contour considered save for measurement. This relates to the
   * workbenchClearanceForHorizontalOperations, which relates to the shortest distance that can be safely used for
   * movement.
   *
   * derive: 10 mm
   */
  public static final String WORKBENCH_CLEARANCE_INSIDE_PANEL = "workbenchClearanceInsidePanel";
  public final FloatValue _workbenchClearanceInsidePanel = new FloatValue( this, false, Protection.EDITABLE, WORKBENCH_CLEARANCE_INSIDE_PANEL );

  /**
   * Distance outside a panel contour considered save for routing operations. This relates to the
   * workbenchClearanceInsidePanel, which relates to the shortest distance that can be safely measured.
   *
   * This is used in case the drop in panel height when a band saw finishes routing on the other side of a piece is
   * considered unsafe for measurements.
   *
   * derive: 25 mm
   */
  public static final String WORKBENCH_FORMATTING_CLEARANCE_OUTSIDE_PANEL = "workbenchFormattingClearanceOutsidePanel";
  public final FloatValue _workbenchFormattingClearanceOutsidePanel = new FloatValue( this, false, Protection.EDITABLE, WORKBENCH_FORMATTING_CLEARANCE_OUTSIDE_PANEL );

  /**
   * Distance inside a panel contour considered save for routing operations. This relates to the
   * workbenchClearanceInsidePanel, which relates to the shortest distance that can be safely measured.
   *
   * This is used in case the drop height when a band saw or router finishes routing on the other side of a piece is
   * considered unsafe for measurements.
   *
   * derive: 10 mm
   */
  public static final String WORKBENCH_FORMATTING_CLEARANCE_INSIDE_PANEL = "workbenchFormattingClearanceInsidePanel";
  public final FloatValue _workbenchFormattingClearanceInsidePanel = new FloatValue( this, false, Protection.EDITABLE, WORKBENCH_FORMATTING_CLEARANCE_INSIDE_PANEL );

  /**
   * Position the workbench moves into and out of when programs are loaded. When left unspecified, the workbench will be
   * moved to it's default position but this may cause problems when it's in use in such a way that it will not return
   * to the expected position.
   *
   * derive: ""
   */
  public static final String WORKBENCH_ORIGIN = "workbenchOrigin";
  public final StringValue _workbenchOrigin = new StringValue( this, false, Protection.EDITABLE, WORKBENCH_ORIGIN );

  /**
   * Information about virtual origins, working areas and zones in this machine. Used for validating work distribution
   * over the various areas and zones in the machine.
   */
  public static final String GLOB = "glob";
  /**
   * Stored externally and kept hidden from editing; the second flag differs from every other field
   * here.
   */
  public final ExternalReferenceValue< Glob > _glob = new ExternalReferenceValue<>( this, true, Protection.HIDDEN, GLOB, Glob.class );

  /**
   * Combined range for tool tip positions in all tools. This may be used to do sanity checks on machine model and
   * coordinate systems when defining origins.
   */
  public static final String COMBINED_TOOL_RANGE = "combinedToolRange";
  /**
   * DERIVED, so it is computed from tools and spindles rather than configured.
   */
  public final Bounds3dValue _combinedToolRange = new Bounds3dValue( this, false, Protection.DERIVED, COMBINED_TOOL_RANGE );

  /**
   * Properties associated with the machine configuration that are not explicitly modeled in ROM. Use with care - these
   * generally have an undocumented alternative way of specifying information that should be attached to jobs
   */
  public static final String ADDITIONAL_PROPERTIES = "additionalProperties";
  public final RomAggregation< Property > _additionalProperties = new RomAggregation<>( this, false, Protection.AUTOMATIC, ADDITIONAL_PROPERTIES, new ReferenceValue< Property >( this, false, Protection.AUTOMATIC, null ) );

  /**
   * Constructor for non-anchored ROM.
   *
   * @param model All information we need.
   */
  public CNCMachineConfiguration( final RomModel< ? > model )
  {
    // The superclass constructor runs first so inherited fields are registered before the fields
    // below.
    super( model );

    // Each field must be registered here to take part in ROM storage. A field added to the class
    // but left out of this list is not handled with the others.
    addField( _parkPosition );
    addField( _nativeToWCS );
    addField( _physicalBounds );
    addField( _rulerToWCS );
    addField( _origins );
    addField( _workingAreas );
    addField( _spindles );
    addField( _tools );
    addField( _toolChangers );
    addField( _aggregates );
    addField( _fixedToolAssignments );
    addField( _supportsOperationsFromBottomSide );
    addField( _clearWasteMaterial );
    addField( _clearanceForHorizontalDrilling );
    addField( _clearanceForVerticalDrilling );
    addField( _formatEntryAndExit );
    addField( _formatEntryAndExitDistance );
    addField( _formatEntryAndExitOverlap );
    addField( _preferNativeEntryExitHandling );
    addField( _perforationDepthForDrills );
    addField( _perforationDepthForRouters );
    addField( _perforationDepthForSaws );
    addField( _straightCutterNamePrefixes );
    addField( _generalPurposeRouterNamePattern );
    addField( _verticalLeadInSpeed );
    addField( _panelSupportRaised );
    addField( _originChosenByOperator );
    addField( _workbenchPositioning );
    addField( _workbenchClearanceBetweenObjects );
    addField( _workbenchClearanceForHorizontalOperations );
    addField( _workbenchClearanceOutsidePanel );
    addField( _workbenchClearanceInsidePanel );
    addField( _workbenchFormattingClearanceOutsidePanel );
    addField( _workbenchFormattingClearanceInsidePanel );
    addField( _workbenchOrigin );
    addField( _glob );
    addField( _combinedToolRange );
    addField( _additionalProperties );
  }

  /**
   * Constructor for creation of ROM anchored at the given nobody. Use with care.
   *
   * @param model  Model in which ROM objects are made available.
   * @param parent Anchor for child objects.
   */
  @SuppressWarnings({"UnusedDeclaration"} )
  public CNCMachineConfiguration( final RomModel< ? > model, @Nullable final nobody parent )
  {
    // When a parent is given, its ROM model takes precedence over the model argument.
    this( parent != null ? parent.getROM() : model );
    // Anchoring happens only after every field has been registered by the delegated constructor.
    init( parent );
  }

  /**
   * Get home/parking position in WCS coordinates or a default value when nothing is defined.
   */
  public Vector3D getParkPosition()
  {
    // Each getter follows the same rule: a stored value is returned as is, and otherwise the
    // derive method supplies a value that is stored through setDerived and returned.
    if ( !_parkPosition.needUpdate() )
    {
      return _parkPosition.get();
    }
    // The default is stored as a derived value, so later calls return it without deriving again
    // until an update is needed.
    return _parkPosition.setDerived( deriveParkPosition() );
  }

  /**
   * Derive a default parking position
   *
   * @return The default park position.
   */
  public Vector3D deriveParkPosition()
  {
    // The default is a fixed far corner, x -1e6 and y 1e6 at z 0, shared by every configuration.
    return DEFAULT_WCS_HEAD_POSITION;
  }

  /**
   * Set parking position for the machine.
   *
   * @param parkPosition Value to be set
   */
  public void setParkPosition(
    final Vector3D parkPosition
  )
  {
    _parkPosition.set( parkPosition );
  }

  /**
   * Platform/WCS/ABC-align transform.
   *
   * @return The transform from native machine coordinates to world coordinate system coordinates.
   */
  public Matrix3D getNativeToWCS()
  {
    if ( !_nativeToWCS.needUpdate() )
    {
      return _nativeToWCS.get();
    }
    return _nativeToWCS.setDerived( deriveNativeToWCS() );
  }

  /**
   * Derive the transform from native machine coordinates to world coordinate system coordinates.
   *
   * @return The derived transform.
   */
  public Matrix3D deriveNativeToWCS()
  {
    // With no transform defined, native and WCS coordinates are taken to be the same.
    return Matrix3D.IDENTITY;
  }

  /**
   * Set the transform from native machine coordinates to world coordinate system coordinates.
   *
   * @param nativeToWCS transform to be set.
   */
  public void setNativeToWCS(
    final Matrix3D nativeToWCS
    )
  {
    _nativeToWCS.set( nativeToWCS );
  }

  /**
   * Get machine bounds in WCS coordinates.
   *
   * @return The machine bounds in WCS coordinates.
   */
  public Bounds3D getPhysicalBounds()
  {
    if ( !_physicalBounds.needUpdate() )
    {
      return _physicalBounds.get();
    }
    return _physicalBounds.setDerived( derivePhysicalBounds() );
  }

  /**
   * Derive the machine bounds in WCS coordinates.
   *
   * @return The derived machine bounds in WCS coordinates.
   */
  public Bounds3D derivePhysicalBounds()
  {
    // EMPTY means the bounds are not known.
    return Bounds3D.EMPTY;
  }

  /**
   * Set the machine bounds in WCS coordinates.
   *
   * @param physicalBounds machine bounds to be set.
   */
  public void setPhysicalBounds(
    final Bounds3D physicalBounds
    )
  {
    _physicalBounds.set( physicalBounds );
  }

  /**
   * Get transform from tape/tower coordinate system to world coordinate system.
   *
   * @return The transform from tape/tower coordinate system to world coordinate system.
   */
  public Matrix3D getRulerToWCS()
  {
    if ( !_rulerToWCS.needUpdate() )
    {
      return _rulerToWCS.get();
    }
    return _rulerToWCS.setDerived( deriveRulerToWCS() );
  }

  /**
   * Derive the transform from tape/tower coordinate system to world coordinate system.
   *
   * @return The derived transform from tape/tower coordinate system to world coordinate system.
   */
  public Matrix3D deriveRulerToWCS()
  {
    // With no transform defined, ruler and WCS coordinates are taken to be the same.
    return Matrix3D.IDENTITY;
  }

  /**
   * Set the transform from tape/tower coordinate system to world coordinate system.
   *
   * @param rulerToWCS transform to be set.
   */
  public void setRulerToWCS(
    final Matrix3D rulerToWCS
  )
  {
    _rulerToWCS.set( rulerToWCS );
  }

  /**
   * Get all defined origins for the machine, when known.
   *
   * @return The origins for this machine.
   */
  public AugmentedList< CNCOrigin > getOrigins()
  {
    if ( !_origins.needUpdate() )
    {
      return _origins;
    }
    // Collection getters let the derive method fill the list in place, then mark the update done
    // and return the same list.
    deriveOrigins();
    return _origins.updateDone();
  }

  /**
   * Derive the origins for the machine.
   */
  public void deriveOrigins()
  {
  }

  /**
   * Get all working areas for the machine, when known. Each working area defines a region that is served by a limited
   * number of spindles.
   *
   * @return The working areas for this machine.
   */
  public AugmentedList< CNCWorkingArea > getWorkingAreas()
  {
    if ( !_workingAreas.needUpdate() )
    {
      return _workingAreas;
    }
    deriveWorkingAreas();
    return _workingAreas.updateDone();
  }

  /**
   * Derive the working areas for the machine.
   */
  public void deriveWorkingAreas()
  {
  }

  /**
   * Get all defined spindles for the machine, when known. Attributes are different for each spindle, and some may need
   * to be defined for proper toolpath generation.
   *
   * @return The spindles defined for this machine.
   */
  public AugmentedList< CNCSpindle > getSpindles()
  {
    if ( !_spindles.needUpdate() )
    {
      return _spindles;
    }
    deriveSpindles();
    return _spindles.updateDone();
  }

  /**
   * Derive the spindles for the machine.
   */
  public void deriveSpindles()
  {
  }

  /**
   * Get all defined tools for the machine, when known. Attributes are different for each tool, and some may need to
   * be defined for proper toolpath generation.
   *
   * @return The tools defined for this machine.
   */
  public AugmentedList< CNCTool > getTools()
  {
    if ( !_tools.needUpdate() )
    {
      return _tools;
    }
    deriveTools();
    return _tools.updateDone();
  }

  /**
   * Derive the tools for the machine.
   */
  public void deriveTools()
  {
  }

  /**
   * Get all defined toolchangers for the machine, when known. Allows for correctly generating toolpaths that include
   * tool changes for the available machine tools.
   *
   * @return The toolChangers defined for this machine.
   */
  public AugmentedList< CNCToolChanger > getToolChangers()
  {
    if ( !_toolChangers.needUpdate() )
    {
      return _toolChangers;
    }
    deriveToolChangers();
    return _toolChangers.updateDone();
  }

  /**
   * Derive the toolChangers for the machine.
   */
  public void deriveToolChangers()
  {
  }

  /**
   * Get all defined aggregates for the machine, when known. Each aggregate holds multiple spindles that could be used
   * in combination to hold multiple tools.
   *
   * @return The aggregates for this machine.
   */
  public AugmentedList< CNCAggregate > getAggregates()
  {
    if ( !_aggregates.needUpdate() )
    {
      return _aggregates;
    }
    deriveAggregates();
    return _aggregates.updateDone();
  }

  /**
   * Derive the aggregates for the machine.
   */
  public void deriveAggregates()
  {
  }

  /**
   * Get all defined fixed tool assignments for the machine, when known. Each assignment pertains to one spindle in an
   * aggregate.
   *
   * @return The fixed tool assignments for this machine.
   */
  public AugmentedList< CNCToolAssignment > getFixedToolAssignments()
  {
    if ( !_fixedToolAssignments.needUpdate() )
    {
      return _fixedToolAssignments;
    }
    deriveFixedToolAssignments();
    return _fixedToolAssignments.updateDone();
  }

  /**
   * Derive the fixed tool assignments for the machine.
   */
  public void deriveFixedToolAssignments()
  {
  }

  /**
   * Flag indicating whether operations from bottom side can be included in a program and configured properly in the
   * machine.
   *
   * @return Indicator whether we support operations from the bottom side.
   *
   * @see #SUPPORTS_OPERATIONS_FROM_BOTTOM_SIDE
   */
  public boolean isSupportsOperationsFromBottomSide()
  {
    if ( !_supportsOperationsFromBottomSide.needUpdate() )
    {
      return _supportsOperationsFromBottomSide.get();
    }
    return _supportsOperationsFromBottomSide.setDerived( deriveSupportsOperationsFromBottomSide() );
  }

  /**
   * Derive the flag indicating whether operations from bottom side can be included in a program and configured
   * properly in the machine.
   *
   * @return The derived value.
   *
   * @see #SUPPORTS_OPERATIONS_FROM_BOTTOM_SIDE
   */
  public boolean deriveSupportsOperationsFromBottomSide()
  {
    return false;
  }

  /**
   * Set the flag indicating whether operations from bottom side can be included in a program and configured properly in
   * the machine.
   *
   * @param supportsOperationsFromBottomSide value to be set.
   */
  public void setSupportsOperationsFromBottomSide(
    final boolean supportsOperationsFromBottomSide
  )
  {
    _supportsOperationsFromBottomSide.set( supportsOperationsFromBottomSide );
  }

  /**
   * Flag indicating whether the program must make sure work waste material is cleared. This is generally a task done by
   * vacuum cleaning but can also be done by other means like dispensing air.
   *
   * When this is true, it's up to the operator to ensure material is cleared away between all operations.
   *
   * When this is false, the program must take care of this using extra steps that can take a few more seconds.
   *
   * @return Indicator whether we must clear material between operations.
   *
   * @see #CLEAR_WASTE_MATERIAL
   */
  public boolean isClearWasteMaterial()
  {
    if ( !_clearWasteMaterial.needUpdate() )
    {
      return _clearWasteMaterial.get();
    }
    return _clearWasteMaterial.setDerived( deriveClearWasteMaterial() );
  }

  /**
   * Derive the flag indicating whether the program must make sure work waste material is cleared.
   *
   * @return The derived value.
   *
   * @see #CLEAR_WASTE_MATERIAL
   */
  public boolean deriveClearWasteMaterial()
  {
    return false;
  }

  /**
   * Set the flag indicating whether the program must make sure work waste material is cleared.
   *
   * @param clearWasteMaterial value to be set.
   */
  public void setClearWasteMaterial(
    final boolean clearWasteMaterial
    )
  {
    _clearWasteMaterial.set( clearWasteMaterial );
  }

  /**
   * Get clearance distance for horizontal drilling operations.
   *
   * @return The value for clearance distance for horizontal drilling operations in millimeters.
   *
   * @see #CLEARANCE_FOR_HORIZONTAL_DRILLING
   */
  public double getClearanceForHorizontalDrilling()
  {
    if ( !_clearanceForHorizontalDrilling.needUpdate() )
    {
      return _clearanceForHorizontalDrilling.get();
    }
    return _clearanceForHorizontalDrilling.setDerived( deriveClearanceForHorizontalDrilling() );
  }

  /**
   * Derive a value for clearance distance for a horizontal drilling operation.
   *
   * @return The derived value for clearance distance for a horizontal drilling operation in millimeters.
   *
   * @see #CLEARANCE_FOR_HORIZONTAL_DRILLING
   */
  public double deriveClearanceForHorizontalDrilling()
  {
    return 5.0;
  }

  /**
   * Set clearance distance for horizontal drilling operations.
   *
   * @param clearanceForHorizontalDrilling value to be set in millimeters.
   */
  public void setClearanceForHorizontalDrilling(
    final double clearanceForHorizontalDrilling
    )
  {
    _clearanceForHorizontalDrilling.set( clearanceForHorizontalDrilling );
  }

  /**
   * Get clearance distance for vertical drilling operations.
   *
   * @return The value for clearance distance for vertical drilling operations in millimeters.
   *
   * @see #CLEARANCE_FOR_VERTICAL_DRILLING
   */
  public double getClearanceForVerticalDrilling()
  {
    if ( !_clearanceForVerticalDrilling.needUpdate() )
    {
      return _clearanceForVerticalDrilling.get();
    }
    return _clearanceForVerticalDrilling.setDerived( deriveClearanceForVerticalDrilling() );
  }

  /**
   * Derive a value for clearance distance for vertical drilling operations.
   *
   * @return The derived value for clearance distance for a vertical drilling operation in millimeters.
   *
   * @see #CLEARANCE_FOR_VERTICAL_DRILLING
   */
  public double deriveClearanceForVerticalDrilling()
  {
    return 5.0;
  }

  /**
   * Set clearance distance for vertical drilling operations.
   *
   * @param clearanceForVerticalDrilling value to be set in millimeters.
   */
  public void setClearanceForVerticalDrilling(
    final double clearanceForVerticalDrilling
    )
  {
    _clearanceForVerticalDrilling.set( clearanceForVerticalDrilling );
  }

  /**
   * Get entry/exit style for formatting operations.
   *
   * @return The entry/exit style to use for formatting operations.
   *
   * @see #FORMAT_ENTRY_AND_EXIT
   */
  public PanelPath.EntryExit getFormatEntryAndExit()
  {
    if ( !_formatEntryAndExit.needUpdate() )
    {
      return _formatEntryAndExit.get();
    }
    return _formatEntryAndExit.setDerived( deriveFormatEntryAndExit() );
  }

  /**
   * Derive a value for entry/exit style for formatting operations.
   *
   * @return The derived entry/exit style for formatting operations.
   *
   * @see #FORMAT_ENTRY_AND_EXIT
   */
  public PanelPath.EntryExit deriveFormatEntryAndExit()
  {
    return PanelPath.EntryExit.ARC;
  }

  /**
   * Set value for entry/exit style for formatting operations.
   *
   * @param formatEntryAndExit Value to be set
   *
   * @see #FORMAT_ENTRY_AND_EXIT
   */
  public void setFormatEntryAndExit(
    final PanelPath.EntryExit formatEntryAndExit
    )
  {
    _formatEntryAndExit.set( formatEntryAndExit );
  }

  /**
   * Get lead distance length for entry and exit of formatting operations.
   *
   * @return The length for entry and exit of formatting operations in millimeters.
   *
   * @see #FORMAT_ENTRY_AND_EXIT_DISTANCE
   */
  public double getFormatEntryAndExitDistance()
  {
    if ( !_formatEntryAndExitDistance.needUpdate() )
    {
      return _formatEntryAndExitDistance.get();
    }
    return _formatEntryAndExitDistance.setDerived( deriveFormatEntryAndExitDistance() );
  }

  /**
   * Derive a lead distance length for entry and exit of formatting operations.
   *
   * @return The length for entry and exit of formatting operations in millimeters.
   *
   * @see #FORMAT_ENTRY_AND_EXIT_DISTANCE
   */
  public double deriveFormatEntryAndExitDistance()
  {
    return 30.0;
  }

  /**
   * Set lead distance length for entry and exit of formatting operations.
   *
   * @param formatEntryAndExitDistance value to be set in millimeters.
   */
  public void setFormatEntryAndExitDistance(
    final double formatEntryAndExitDistance
    )
  {
    _formatEntryAndExitDistance.set( formatEntryAndExitDistance );
  }

  /**
   * Get lead overlap length for entry and exit of formatting operations.
   *
   * @return The length for entry and exit of formatting operations in millimeters.
   *
   * @see #FORMAT_ENTRY_AND_EXIT_OVERLAP
   */
  public double getFormatEntryAndExitOverlap()
  {
    if ( !_formatEntryAndExitOverlap.needUpdate() )
    {
      return _formatEntryAndExitOverlap.get();
    }
    return _formatEntryAndExitOverlap.setDerived( deriveFormatEntryAndExitOverlap() );
  }

  /**
   * Derive a lead overlap length for entry and exit of formatting operations.
   *
   * @return The length for entry and exit of formatting operations in millimeters.
   *
   * @see #FORMAT_ENTRY_AND_EXIT_OVERLAP
   */
  public double deriveFormatEntryAndExitOverlap()
  {
    return 5.0;
  }

  /**
   * Set lead overlap length for entry and exit of formatting operations.
   *
   * @param formatEntryAndExitOverlap value to be set in millimeters.
   */
  public void setFormatEntryAndExitOverlap(
    final double formatEntryAndExitOverlap
    )
  {
    _formatEntryAndExitOverlap.set( formatEntryAndExitOverlap );
  }

  /**
   * Flag indicating whether to prefer native entry and exit handling.
   *
   * @return Indicator whether we prefer native entry and exit handling.
   *
   * @see #PREFER_NATIVE_ENTRY_EXIT_HANDLING
   */
  @SuppressWarnings({"BooleanMethodIsAlwaysInverted"} )
  public boolean isPreferNativeEntryExitHandling()
  {
    if ( !_preferNativeEntryExitHandling.needUpdate() )
    {
      return _preferNativeEntryExitHandling.get();
    }
    return _preferNativeEntryExitHandling.setDerived( derivePreferNativeEntryExitHandling() );
  }

  /**
   * Derive the flag indicating whether to prefer native entry and exit handling.
   *
   * @return The derived flag value.
   *
   * @see #PREFER_NATIVE_ENTRY_EXIT_HANDLING
   */
  public boolean derivePreferNativeEntryExitHandling()
  {
    return true;
  }

  /**
   * Set the flag indicating whether to prefer native entry and exit handling.
   *
   * @param preferNativeEntryExitHandling value to be set.
   */
  public void setPreferNativeEntryExitHandling(
    final boolean preferNativeEntryExitHandling
    )
  {
    _preferNativeEntryExitHandling.set( preferNativeEntryExitHandling );
  }

  /**
   * Get depth for perforation drills below the material when this is required.
   *
   * @return The depth for perforation drills below the material when this is required in millimeters.
   *
   * @see #PERFORATION_DEPTH_FOR_DRILLS
   */
  public double getPerforationDepthForDrills()
  {
    if ( !_perforationDepthForDrills.needUpdate() )
    {
      return _perforationDepthForDrills.get();
    }
    return _perforationDepthForDrills.setDerived( derivePerforationDepthForDrills() );
  }

  /**
   * Derive a depth for perforation drills below the material when this is required.
   *
   * @return The depth for perforation drills below the material when this is required in millimeters.
   *
   * @see #PERFORATION_DEPTH_FOR_DRILLS
   */
  @SuppressWarnings({"MethodMayBeStatic"} )
  public double derivePerforationDepthForDrills()
  {
    return 3.0;
  }

  /**
   * Set depth for perforation drills below the material when this is required.
   *
   * @param perforationDepthForDrills value to be set in millimeters.
   */
  public void setPerforationDepthForDrills(
    final double perforationDepthForDrills
    )
  {
    _perforationDepthForDrills.set( perforationDepthForDrills );
  }

  /**
   * Get depth for perforation mills below the material when this is required.
   *
   * @return The depth for perforation mills below the material when this is required in millimeters.
   *
   * @see #PERFORATION_DEPTH_FOR_ROUTERS
   */
  public double getPerforationDepthForRouters()
  {
    if ( !_perforationDepthForRouters.needUpdate() )
    {
      return _perforationDepthForRouters.get();
    }
    return _perforationDepthForRouters.setDerived( derivePerforationDepthForRouters() );
  }

  /**
   * Derive a depth for perforation mills below the material when this is required.
   *
   * @return The depth for perforation mills below the material when this is required in millimeters.
   *
   * @see #PERFORATION_DEPTH_FOR_ROUTERS
   */
  public double derivePerforationDepthForRouters()
  {
    return 2.0;
  }

  /**
   * Set a depth for perforation mills below the material when this is required.
   *
   * @param perforationDepthForRouters value to be set in millimeters.
   */
  public void setPerforationDepthForRouters(
    final double perforationDepthForRouters
    )
  {
    _perforationDepthForRouters.set( perforationDepthForRouters );
  }

  /**
   * Get depth for perforation saws below the material when this is required.
   *
   * @return The depth for perforation saws below the material when this is required in millimeters.
   *
   * @see #PERFORATION_DEPTH_FOR_SAWS
   */
  public double getPerforationDepthForSaws()
  {
    if ( !_perforationDepthForSaws.needUpdate() )
    {
      return _perforationDepthForSaws.get();
    }
    return _perforationDepthForSaws.setDerived( derivePerforationDepthForSaws() );
  }

  /**
   * Derive a depth for perforation saws below the material when this is required.
   *
   * @return The depth for perforation saws below the material when this is required in millimeters.
   *
   * @see #PERFORATION_DEPTH_FOR_SAWS
   */
  public double derivePerforationDepthForSaws()
  {
    return 5.0;
  }

  /**
   * Set a depth for perforation saws below the material when this is required.
   *
   * @param perforationDepthForSaws value to be set in millimeters.
   */
  public void setPerforationDepthForSaws(
    final double perforationDepthForSaws
    )
  {
    _perforationDepthForSaws.set( perforationDepthForSaws );
  }

  /**
   * Get list of prefixes for toolnumbers that indicate specific tool types. Useful when toolnumbers do not include the
   * tool type.
   *
   * @return The list of prefixes.
   *
   * @see #STRAIGHT_CUTTER_NAME_PREFIXES
   */
  public AugmentedList< String > getStraightCutterNamePrefixes()
  {
    if ( !_straightCutterNamePrefixes.needUpdate() )
    {
      return _straightCutterNamePrefixes;
    }
    deriveStraightCutterNamePrefixes();
    return _straightCutterNamePrefixes.updateDone();
  }

  /**
   * Derive the prefixes and tool numbers for general routing tooling.
   */
  public void deriveStraightCutterNamePrefixes()
  {
  }

  /**
   * Get pattern used when matching toolnumbers used for general purpose routers. Useful when toolnumbers do not include
   * the tool type. Pattern matching is case-insensitive;.
   *
   * @return the pattern.
   *
   * @see #GENERAL_PURPOSE_ROUTER_NAME_PATTERN
   */
  public String getGeneralPurposeRouterNamePattern()
  {
    if ( !_generalPurposeRouterNamePattern.needUpdate() )
    {
      return _generalPurposeRouterNamePattern.get();
    }
    return _generalPurposeRouterNamePattern.setDerived( deriveGeneralPurposeRouterNamePattern() );
  }

  /**
   * Derive pattern used when matching toolnumbers used for general purpose routers. Useful when toolnumbers do not
   * include the tool type. Pattern matching is case-insensitive;.
   *
   * @return the pattern used for general purpose routers.
   *
   * @see #GENERAL_PURPOSE_ROUTER_NAME_PATTERN
   */
  public String deriveGeneralPurposeRouterNamePattern()
  {
    // An empty pattern disables pattern matching in isGeneralPruposeRouter.
    return "";
  }

  /**
   * Set the pattern used when matching toolnumbers used for general purpose router. Useful when toolnumbers do not
   * include the tool type. Pattern matching is case-insensitive;.
   *
   * @param generalPurposeRouterNamePattern the optional pattern.
   */
  public void setGeneralPurposeRouterNamePattern(
    final String generalPurposeRouterNamePattern
    )
  {
    _generalPurposeRouterNamePattern.set( generalPurposeRouterNamePattern );
  }

  /**
   * Get vertical lead-in speed for machines that use a dedicated vertical lead-in speed.
   *
   * @return The Vertical lead-in speed for machines that use a dedicated vertical lead-in speed.
   *
   * @see #VERTICAL_LEAD_IN_SPEED
   */
  public double getVerticalLeadInSpeed()
  {
    if ( !_verticalLeadInSpeed.needUpdate() )
    {
      return _verticalLeadInSpeed.get();
    }
    return _verticalLeadInSpeed.setDerived( deriveVerticalLeadInSpeed() );
  }

  /**
   * Derive a vertical lead-in speed for machines that use a dedicated vertical lead-in speed.
   *
   * @return The vertical lead-in speed for machines that use a dedicated vertical lead-in speed.
   *
   * @see #VERTICAL_LEAD_IN_SPEED
   */
  public double deriveVerticalLeadInSpeed()
  {
    return 0.0;
  }

  /**
   * Set vertical lead-in speed for machines that use a dedicated vertical lead-in speed.
   *
   * @param verticalLeadInSpeed Value to be set, -1 when vertical lead-in speed should equal the maxPlungeSpeed as
   *                            defined in the tooling or the machine.
   */
  public void setVerticalLeadInSpeed(
    final double verticalLeadInSpeed
    )
  {
    _verticalLeadInSpeed.set( verticalLeadInSpeed );
  }

  /**
   * Get whether support pieces in the panel layer have been raised before processing.
   *
   * @return When the panel support is raised, -support piece height is translated to +support piece height while
   * leaving other Z coordinates unchanged.
   *
   * @see #PANEL_SUPPORT_RAISED
   */
  public boolean isPanelSupportRaised()
  {
    if ( !_panelSupportRaised.needUpdate() )
    {
      return _panelSupportRaised.get();
    }
    return _panelSupportRaised.setDerived( derivePanelSupportRaised() );
  }

  /**
   * Derive whether support pieces in the panel layer have been raised before processing.
   *
   * @return The derived flag value.
   */
  public boolean derivePanelSupportRaised()
  {
    return true;
  }

  /**
   * Set whether support pieces in a panel layer have been raised before working on the panel.
   *
   * @param panelSupportRaised Value to be set.
   */
  public void setPanelSupportRaised(
    final boolean panelSupportRaised
  )
  {
    _panelSupportRaised.set( panelSupportRaised );
  }

  /**
   * Get whether the chosen origin is known in advance or whether the operator needs to chose one at run-time.
   *
   * @return Value indicating whether the operator chooses on of the defined origins after it's possible to isolate the
   * panel and determine it's size and which edges are suitable for alignment.
   */
  public boolean isOriginChosenByOperator()
  {
    if ( !_originChosenByOperator.needUpdate() )
    {
      return _originChosenByOperator.get();
    }
    return _originChosenByOperator.setDerived( deriveOriginChosenByOperator() );
  }

  /**
   * Derive whether the chosen origin is known in advance or whether the operator needs to chose one at run-time.
   *
   * @return The derived flag value.
   */
  public boolean deriveOriginChosenByOperator()
  {
    return true;
  }

  /**
   * Set whether the chosen origin is known in advance or whether the operator needs to chose one at run-time.
   *
   * @param originChosenByOperator value to be set. When this is true, only one orientation can be used.
   */
  public void setOriginChosenByOperator(
    final boolean originChosenByOperator
  )
  {
    _originChosenByOperator.set( originChosenByOperator );
  }

  /**
   * Get strategy used for xT/TS/UL positioning.
   *
   * @return The strategy used for positioning of xT/TS/UL.
   *
   * @see #WORKBENCH_POSITIONING
   */
  public WorkbenchPositioning getWorkbenchPositioning()
  {
    if ( !_workbenchPositioning.needUpdate() )
    {
      return _workbenchPositioning.get();
    }
    return _workbenchPositioning.setDerived( deriveWorkbenchPositioning() );
  }

  /**
   * Derive the xT/TS/UL positioning strategy.
   *
   * @return The derived positioning strategy for xT/TS/UL.
   *
   * @see #WORKBENCH_POSITIONING
   */
  public WorkbenchPositioning deriveWorkbenchPositioning()
  {
    return WorkbenchPositioning.NONE;
  }

  /**
   * Set the xT/TS/UL positioning strategy.
   *
   * @param workbenchPositioning Value to be set.
   *
   * @see #WORKBENCH_POSITIONING
   */
  public void setWorkbenchPositioning(
    final WorkbenchPositioning workbenchPositioning
    )
  {
    _workbenchPositioning.set( workbenchPositioning );
  }

  /**
   * Spacing between panels when placed on a machine that is operated using Impact/ZALLAVO transport helpers. Only
   * relevant if enabled.
   *
   * @return Value indicating the spacing between panels
   *
   * @see #WORKBENCH_CLEARANCE_BETWEEN_OBJECTS
   */
  public double getWorkbenchClearanceBetweenObjects()
  {
    if ( !_workbenchClearanceBetweenObjects.needUpdate() )
    {
      return _workbenchClearanceBetweenObjects.get();
    }
    return _workbenchClearanceBetweenObjects.setDerived( deriveWorkbenchClearanceBetweenObjects() );
  }

  /**
   * Derive the spacing between panels.
   *
   * @return The derived distance.
   *
   * @see #WORKBENCH_CLEARANCE_BETWEEN_OBJECTS
   */
  @SuppressWarnings({"MethodMayBeStatic"} )
  public double deriveWorkbenchClearanceBetweenObjects()
  {
    return 0.0;
  }

  /**
   * Set the spacing between panels.
   *
   * @param workbenchClearanceBetweenObjects The new spacing in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_BETWEEN_OBJECTS
   */
  public void setWorkbenchClearanceBetweenObjects(
    final double workbenchClearanceBetweenObjects
    )
  {
    _workbenchClearanceBetweenObjects.set( workbenchClearanceBetweenObjects );
  }

  /**
   * Get clearance distance for horizontal operations on the workbench.
   *
   * @return The value for clearance distance for horizontal operations in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_FOR_HORIZONTAL_OPERATIONS
   */
  public double getWorkbenchClearanceForHorizontalOperations()
  {
    if ( !_workbenchClearanceForHorizontalOperations.needUpdate() )
    {
      return _workbenchClearanceForHorizontalOperations.get();
    }
    return _workbenchClearanceForHorizontalOperations.setDerived( deriveWorkbenchClearanceForHorizontalOperations() );
  }

  /**
   * Derive a value for clearance distance for a horizontal operation on the workbench.
   *
   * @return The derived value for clearance distance for a horizontal operation in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_FOR_HORIZONTAL_OPERATIONS
   */
  public double deriveWorkbenchClearanceForHorizontalOperations()
  {
    return 50.0;
  }

  /**
   * Set clearance distance for horizontal operations on the workbench.
   *
   * @param workbenchClearanceForHorizontalOperations value to be set in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_FOR_HORIZONTAL_OPERATIONS
   */
  public void setWorkbenchClearanceForHorizontalOperations(
    final double workbenchClearanceForHorizontalOperations
    )
  {
    _workbenchClearanceForHorizontalOperations.set( workbenchClearanceForHorizontalOperations );
  }

  /**
   * Get clearance distance for when measuring points on the workbench outside the panel.
   *
   * @return The value for clearance distance for measurements outside the panel in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_OUTSIDE_PANEL
   */
  public double getWorkbenchClearanceOutsidePanel()
  {
    if ( !_workbenchClearanceOutsidePanel.needUpdate() )
    {
      return _workbenchClearanceOutsidePanel.get();
    }
    return _workbenchClearanceOutsidePanel.setDerived( deriveWorkbenchClearanceOutsidePanel() );
  }

  /**
   * Derive a value for clearance distance for when measuring points on the workbench outside a panel.
   *
   * @return The derived value for clearance distance for measurements outside a panel distance in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_OUTSIDE_PANEL
   */
  public double deriveWorkbenchClearanceOutsidePanel()
  {
    return 25.0;
  }

  /**
   * Set clearance distance for when measuring points on the workbench outside a panel.
   *
   * @param workbenchClearanceOutsidePanel value to be set in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_OUTSIDE_PANEL
   */
  public void setWorkbenchClearanceOutsidePanel(
    final double workbenchClearanceOutsidePanel
    )
  {
    _workbenchClearanceOutsidePanel.set( workbenchClearanceOutsidePanel );
  }

  /**
   * Get clearance distance for when measuring points on the workbench inside the panel.
   *
   * @return The value for clearance distance for measurements inside the panel in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_INSIDE_PANEL
   */
  public double getWorkbenchClearanceInsidePanel()
  {
    if ( !_workbenchClearanceInsidePanel.needUpdate() )
    {
      return _workbenchClearanceInsidePanel.get();
    }
    return _workbenchClearanceInsidePanel.setDerived( deriveWorkbenchClearanceInsidePanel() );
  }

  /**
   * Derive a value for clearance distance for when measuring points on the workbench inside a panel.
   *
   * @return The derived value for clearance distance for measurements inside a panel distance in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_INSIDE_PANEL
   */
  public double deriveWorkbenchClearanceInsidePanel()
  {
    return 10.0;
  }

  /**
   * Set clearance distance for when measuring points on the workbench inside a panel.
   *
   * @param workbenchClearanceInsidePanel value to be set in millimeters.
   *
   * @see #WORKBENCH_CLEARANCE_INSIDE_PANEL
   */
  public void setWorkbenchClearanceInsidePanel(
    final double workbenchClearanceInsidePanel
    )
  {
    _workbenchClearanceInsidePanel.set( workbenchClearanceInsidePanel );
  }

  /**
   * Get clearance distance for when measuring points on the workbench after closing of formatting operations created
   * when turning a measurement corner into a right angle, outside the panel.
   *
   * @return The value for clearance distance for measurements after formatting outside the panel in millimeters.
   *
   * @see #WORKBENCH_FORMATTING_CLEARANCE_OUTSIDE_PANEL
   */
  public double getWorkbenchFormattingClearanceOutsidePanel()
  {
    if ( !_workbenchFormattingClearanceOutsidePanel.needUpdate() )
    {
      return _workbenchFormattingClearanceOutsidePanel.get();
    }
    return _workbenchFormattingClearanceOutsidePanel.setDerived( deriveWorkbenchFormattingClearanceOutsidePanel() );
  }

  /**
   * Derive a value for clearance distance for when measuring points on the workbench after closing of formatting
   * operations created when turning a measurement corner into a right angle, outside the panel.
   *
   * @return The derived value for clearance distance for measurements after formatting outside a panel distance in
   * millimeters.
   *
   * @see #WORKBENCH_FORMATTING_CLEARANCE_OUTSIDE_PANEL
   */
  public double deriveWorkbenchFormattingClearanceOutsidePanel()
  {
    return 25.0;
  }

  /**
   * Set clearance distance for when measuring points on the workbench after closing of formatting operations created
   * when turning a measurement corner into a right angle, outside a panel.
   *
   * @param workbenchFormattingClearanceOutsidePanel value to be set in millimeters.
   *
   * @see #WORKBENCH_FORMATTING_CLEARANCE_OUTSIDE_PANEL
   */
  public void setWorkbenchFormattingClearanceOutsidePanel(
    final double workbenchFormattingClearanceOutsidePanel
    )
  {
    _workbenchFormattingClearanceOutsidePanel.set( workbenchFormattingClearanceOutsidePanel );
  }

  /**
   * Get clearance distance for when measuring points on the workbench after closing of formatting operations created
   * when turning a measurement corner into a right angle, inside the panel.
   *
   * @return The value for clearance distance for measurements inside the panel in millimeters.
   *
   * @see #WORKBENCH_FORMATTING_CLEARANCE_INSIDE_PANEL
   */
  public double getWorkbenchFormattingClearanceInsidePanel()
  {
    if ( !_workbenchFormattingClearanceInsidePanel.needUpdate() )
    {
      return _workbenchFormattingClearanceInsidePanel.get();
    }
    return _workbenchFormattingClearanceInsidePanel.setDerived( deriveWorkbenchFormattingClearanceInsidePanel() );
    }

    /**
     * Derive a value for clearance distance for when measuring points on the workbench after closing of formatting
     * operations created when turning a measurement corner into a right angle, inside the panel.
     *
     * @return The derived value for clearance distance for measurements after formatting inside a panel distance in
     * millimeters.
     *
     * @see #WORKBENCH_FORMATTING_CLEARANCE_INSIDE_PANEL
     */
    public double deriveWorkbenchFormattingClearanceInsidePanel()
    {
      return 10.0;
    }

    /**
     * Set clearance distance for when measuring points on the workbench after closing of formatting operations created
     * when turning a measurement corner into a right angle, inside a panel.
     *
     * @param workbenchFormattingClearanceInsidePanel value to be set in millimeters.
     *
     * @see #WORKBENCH_FORMATTING_CLEARANCE_INSIDE_PANEL
     */
    public void setWorkbenchFormattingClearanceInsidePanel(
      final double workbenchFormattingClearanceInsidePanel
    )
    {
      _workbenchFormattingClearanceInsidePanel.set( workbenchFormattingClearanceInsidePanel );
    }

    /**
     * Get position the workbench moves into and out of when programs are loaded or unloaded. When left unspecified, the
     * workbench will be moved to it's default position but this may cause problems when it's in use in such a way that
     * it will not return to the expected position.
     *
     * @return The desired resting position of the workbench as an origin in our global model. When left unspecified,
     * the workbench will move to it's default position.
     *
     * @see #WORKBENCH_ORIGIN
     */
    public String getWorkbenchOrigin()
    {
      if ( !_workbenchOrigin.needUpdate() )
      {
        return _workbenchOrigin.get();
      }
      return _workbenchOrigin.setDerived( deriveWorkbenchOrigin() );
    }

    /**
     * Derive position the workbench moves into and out of when programs are loaded or unloaded. When left unspecified, the
     * workbench will be moved to it's default position but this may cause problems when it's in use in such a way that it
     * will not return to the expected position.
     *
     * @return The desired resting position of the workbench as an origin in our global model. When left unspecified, the
     * workbench will move to it's default position.
     *
     * @see #WORKBENCH_ORIGIN
     */
    public String deriveWorkbenchOrigin()
    {
      // An empty origin name means the workbench uses its default position.
      return "";
    }

    /**
     * Set position the workbench moves into and out of when programs are loaded or unloaded. When left unspecified, the
     * workbench will move to it's default position but this may cause problems when it's in use in such a way that it
     * will not return to the expected position.
     *
     * @param workbenchOrigin Value to be set.
     */
    public void setWorkbenchOrigin(
      final String workbenchOrigin
    )
    {
      _workbenchOrigin.set( workbenchOrigin );
    }

    /**
     * Get aggregated information about origins, working areas and zones in this machine.
     *
     * @return External glob reference for the data we store.
     *
     * @see #GLOB
     */
    protected Glob getGlob()
    {
      if ( !_glob.needUpdate() )
      {
        return _glob.get();
      }
      // getGlob is protected; outside code reaches the glob through getFieldValue.
      return _glob.setDerived( deriveGlob() );
    }

    /**
     * Derive the glob.
     *
     * @return The derived glob.
     *
     * @see #GLOB
     */
    public Glob deriveGlob()
    {
      final Glob current;
      // Reuses a glob that is already stored and only creates a new one when none is present.
      return ( current = _glob.get() ) != null ? current : new Glob();
    }

    /**
     * Get combined range for tool tip positions in all tools. This may be used to do sanity checks on machine model and
     * coordinate systems when defining origins.
     *
     * @return The combined range for tool tip positions in all tools.
     */
    public Bounds3D getCombinedToolRange()
    {
      if ( !_combinedToolRange.needUpdate() )
      {
        return _combinedToolRange.get();
      }
      // The range is a DERIVED field recomputed from tools and spindles, so it goes stale if tools
      // or spindles change without the field being marked for update.
      return _combinedToolRange.setDerived( deriveCombinedToolRange() );
    }

    /**
     * Derive the combined range for tool tip positions in all tools.
     *
     * @return The derived combined range for tool tip positions in all tools.
     */
    public Bounds3D deriveCombinedToolRange()
    {
      // Per-category length ranges, one shortest/longest pair each for drills, routers and saws.
      // Each "first" flag makes the first tool of a category seed both ends of its range. A
      // category with no tools keeps 0.0 for both, so spindles of that type only contribute their
      // bare movement-range corners.
      boolean firstDrill = true;
      double shortestDrill = 0.0;
      double longestDrill = 0.0;
      boolean firstRouter = true;
      double shortestRouter = 0.0;
      double longestRouter = 0.0;
      boolean firstSaw = true;
      double shortestSaw = 0.0;
      double longestSaw = 0.0;

      // getTools() may derive the tool list on first use, so this range depends on the tools being
      // complete before it is cached.
      for ( final CNCTool tool : getTools() )
      {
        // Categories other than DRILLS, ROUTERS and SAWS do not affect the range.
        switch ( tool.getCategory() )
        {
          case DRILLS:
            if ( firstDrill || tool.getTotalLength() < shortestDrill )
            {
              shortestDrill = tool.getTotalLength();
            }
            if ( firstDrill || tool.getTotalLength() > longestDrill )
            {
              longestDrill = tool.getTotalLength();
            }
            firstDrill = false;
            break;

          case ROUTERS:
            if ( firstRouter || tool.getTotalLength() < shortestRouter )
            {
              shortestRouter = tool.getTotalLength();
            }
            if ( firstRouter || tool.getTotalLength() > longestRouter )
            {
              longestRouter = tool.getTotalLength();
            }
            firstRouter = false;
            break;

          case SAWS:
            // Saws are measured by radius rather than length, because the blade reaches out
            // sideways from its centre. For example, a 300 mm diameter gives a reach of 150 mm.
            if ( firstSaw || tool.getDiameter() / 2.0 < shortestSaw )
            {
              shortestSaw = tool.getDiameter() / 2.0;
            }
            if ( firstSaw || tool.getDiameter() / 2.0 > longestSaw )
            {
              longestSaw = tool.getDiameter() / 2.0;
            }
            firstSaw = false;
            break;
        }
      }

      // Used only as the comparison value for spindles whose movement range is not defined.
      Bounds3D empty = Bounds3D.EMPTY;
      Bounds3D result = Bounds3D.EMPTY;
      // Reused for every spindle; it is cleared before each spindle's corner points are collected.
      final AugmentedList< Vector3D > points = new AugmentedArrayList<>();
      boolean firstPoint = true;

      for ( final CNCSpindle spindle : getSpindles() )
      {
        // The tool direction at angles (0, 0) is the reference orientation used to offset the
        // corners.
        final Vector3D toolDirection = spindle.getToolDirection( 0, 0 );

        // The movement range is relative to the spindle, so it is shifted by the spindle location
        // to get positions comparable across spindles.
        final Bounds3D movementRange = spindle.getMovementRange().plus( spindle.getLocation() );
        // Spindles without a movement range add no points at all.
        if ( !movementRange.equals( empty ) )
        {
          //
          // Collect corner points for all possible tools for this spindle.
          //

          points.clear();
          // Spindle types other than DRILL, ROUTER and SAW leave the list empty, so they add
          // nothing to the result.
          switch ( spindle.getType() )
          {
            case DRILL:
              // Both range corners are pushed along the tool direction by the shortest and the
              // longest length, so the tool-tip box covers every tool of the category. For
              // example, direction (0,0,-1) with a longest drill of 80 lowers z by 80.
              points.add( movementRange.v1.plus( toolDirection.multiply( shortestDrill ) ) );
              points.add( movementRange.v2.plus( toolDirection.multiply( shortestDrill ) ) );
              points.add( movementRange.v1.plus( toolDirection.multiply( longestDrill ) ) );
              points.add( movementRange.v2.plus( toolDirection.multiply( longestDrill ) ) );
              break;

            case ROUTER:
              points.add( movementRange.v1.plus( toolDirection.multiply( shortestRouter ) ) );
              points.add( movementRange.v2.plus( toolDirection.multiply( shortestRouter ) ) );
              points.add( movementRange.v1.plus( toolDirection.multiply( longestRouter ) ) );
              points.add( movementRange.v2.plus( toolDirection.multiply( longestRouter ) ) );
              break;

            case SAW:
              // This builds a plane whose normal is the tool direction. Offsets of plus and minus
              // the radius along its local X and Y axes give the extreme rim points of the blade
              // in any in-plane direction.
              final Matrix3D sawPlane = Matrix3D.getPlaneTransform( new Vector3D( 0, 0, 0 ), toolDirection, true );

              points.add( movementRange.v1.plus( sawPlane.transform( -shortestSaw, 0, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( -shortestSaw, 0, 0 ) ) );
              points.add( movementRange.v1.plus( sawPlane.transform( -longestSaw, 0, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( -longestSaw, 0, 0 ) ) );
              points.add( movementRange.v1.plus( sawPlane.transform( shortestSaw, 0, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( shortestSaw, 0, 0 ) ) );
              points.add( movementRange.v1.plus( sawPlane.transform( longestSaw, 0, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( longestSaw, 0, 0 ) ) );

              // These are the same four radii along the plane's Y axis, so a blade turned 90
              // degrees within its plane is also covered.
              points.add( movementRange.v1.plus( sawPlane.transform( 0, -shortestSaw, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( 0, -shortestSaw, 0 ) ) );
              points.add( movementRange.v1.plus( sawPlane.transform( 0, -longestSaw, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( 0, -longestSaw, 0 ) ) );
              points.add( movementRange.v1.plus( sawPlane.transform( 0, +shortestSaw, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( 0, +shortestSaw, 0 ) ) );
              points.add( movementRange.v1.plus( sawPlane.transform( 0, +longestSaw, 0 ) ) );
              points.add( movementRange.v2.plus( sawPlane.transform( 0, +longestSaw, 0 ) ) );
              break;
          }

          //
          // Combine with total range.
          //

          for ( final Vector3D point : points )
          {
            // The first collected point seeds the bounds with a zero-size box. Every later point
            // only widens the box through join.
            if ( firstPoint )
            {
              // While firstPoint is true the loop is at index 0 of this spindle's list, so
              // points.get( 0 ) is the current point.
              result = result.set( points.get( 0 ), points.get( 0 ) );
              firstPoint = false;
            }
            else
            {
              result = result.join( point );
            }
          }
        }
      }
      // Stays EMPTY when no spindle has a movement range or a supported type.
      return result;
    }

  /**
   * Get additionalProperties
   *
   * @return The additionalProperties.
   *
   * @see #ADDITIONAL_PROPERTIES
   */
  public AugmentedList< Property > getAdditionalProperties()
  {
    if ( !_additionalProperties.needUpdate() )
    {
      return _additionalProperties;
    }
    deriveAdditionalProperties();
    return _additionalProperties.updateDone();
  }

  /**
   * Derive the additional properties for the machine.
   */
  public void deriveAdditionalProperties()
  {
  }

  @Override
  protected void init(
    @Nullable final nobody parent
  )
  {
    // Adds no behaviour of its own; anchoring is handled entirely by the superclass.
    super.init( parent );
  }

  @Override
  public Object getFieldValue(
    final String fieldName
  )
    throws NoSuchFieldException
  {
    // Field names map to getters, so a lookup triggers the same derivation as a direct call.
    // Unknown names are passed to the superclass, which may throw NoSuchFieldException.
    switch ( fieldName )
    {
      case PARK_POSITION:
        return getParkPosition();
      case NATIVE_TO_WCS:
        return getNativeToWCS();
      case PHYSICAL_BOUNDS:
        return getPhysicalBounds();
      case RULER_TO_WCS:
        return getRulerToWCS();
      case ORIGINS:
        return getOrigins();
      case WORKING_AREAS:
        return getWorkingAreas();
      case SPINDLES:
        return getSpindles();
      case TOOLS:
        return getTools();
      case TOOL_CHANGERS:
        return getToolChangers();
      case AGGREGATES:
        return getAggregates();
      case FIXED_TOOL_ASSIGNMENTS:
        return getFixedToolAssignments();
      case SUPPORTS_OPERATIONS_FROM_BOTTOM_SIDE:
        return isSupportsOperationsFromBottomSide();
      case CLEAR_WASTE_MATERIAL:
        return isClearWasteMaterial();
      case CLEARANCE_FOR_HORIZONTAL_DRILLING:
        return getClearanceForHorizontalDrilling();
      case CLEARANCE_FOR_VERTICAL_DRILLING:
        return getClearanceForVerticalDrilling();
      case FORMAT_ENTRY_AND_EXIT:
        return getFormatEntryAndExit();
      case FORMAT_ENTRY_AND_EXIT_DISTANCE:
        return getFormatEntryAndExitDistance();
      case FORMAT_ENTRY_AND_EXIT_OVERLAP:
        return getFormatEntryAndExitOverlap();
      case PREFER_NATIVE_ENTRY_EXIT_HANDLING:
        return isPreferNativeEntryExitHandling();
      case PERFORATION_DEPTH_FOR_DRILLS:
        return getPerforationDepthForDrills();
      case PERFORATION_DEPTH_FOR_ROUTERS:
        return getPerforationDepthForRouters();
      case PERFORATION_DEPTH_FOR_SAWS:
        return getPerforationDepthForSaws();
      case STRAIGHT_CUTTER_NAME_PREFIXES:
        return getStraightCutterNamePrefixes();
      case GENERAL_PURPOSE_ROUTER_NAME_PATTERN:
        return getGeneralPurposeRouterNamePattern();
      case VERTICAL_LEAD_IN_SPEED:
        return getVerticalLeadInSpeed();
      case PANEL_SUPPORT_RAISED:
        return isPanelSupportRaised();
      case ORIGIN_CHOSEN_BY_OPERATOR:
        return isOriginChosenByOperator();
      case WORKBENCH_POSITIONING:
        return getWorkbenchPositioning();
      case WORKBENCH_CLEARANCE_BETWEEN_OBJECTS:
        return getWorkbenchClearanceBetweenObjects();
      case WORKBENCH_CLEARANCE_FOR_HORIZONTAL_OPERATIONS:
        return getWorkbenchClearanceForHorizontalOperations();
      case WORKBENCH_CLEARANCE_OUTSIDE_PANEL:
        return getWorkbenchClearanceOutsidePanel();
      case WORKBENCH_CLEARANCE_INSIDE_PANEL:
        return getWorkbenchClearanceInsidePanel();
      case WORKBENCH_FORMATTING_CLEARANCE_OUTSIDE_PANEL:
        return getWorkbenchFormattingClearanceOutsidePanel();
      case WORKBENCH_FORMATTING_CLEARANCE_INSIDE_PANEL:
        return getWorkbenchFormattingClearanceInsidePanel();
      case WORKBENCH_ORIGIN:
        return getWorkbenchOrigin();
      case GLOB:
        return getGlob();
      case COMBINED_TOOL_RANGE:
        return getCombinedToolRange();
      case ADDITIONAL_PROPERTIES:
        return getAdditionalProperties();
      default:
        return super.getFieldValue( fieldName );
    }
  }

  @SuppressWarnings({"unchecked"} )
  @Override
  protected< T extends RomObject >
  void getReferencedObjects(
    final Collection< ? super T > result,
    final Collection< RomObject > visited,
    final Class< ? extends T > filter
  )
  {
    // Inherited references are collected first, then each child collection in a fixed order. The
    // visited set prevents an object from being processed twice.
    super.getReferencedObjects( result, visited, filter );
    // Calling the getters may derive and fill the collections as a side effect.
    getReferencedObjects( result, visited, filter, getOrigins() );
    getReferencedObjects( result, visited, filter, getWorkingAreas() );
    getReferencedObjects( result, visited, filter, getSpindles() );
    getReferencedObjects( result, visited, filter, getTools() );
    getReferencedObjects( result, visited, filter, getToolChangers() );
    getReferencedObjects( result, visited, filter, getAggregates() );
    getReferencedObjects( result, visited, filter, getFixedToolAssignments() );
    getReferencedObjects( result, visited, filter, getAdditionalProperties() );
  }

  /**
   * Check whether the given toolnumber indicates a general purpose router.
   *
   * @param name Tool number.
   *
   * @return True when the tool number is known to indicate a general purpose router.
   */
  public boolean isGeneralPruposeRouter(
    final String name
    )
  {
    boolean result = false;
    // Stops at the first matching prefix; the order of the prefixes does not change the result.
    for ( final String prefix : getStraightCutterNamePrefixes() )
    {
      if ( name.startsWith( prefix ) )
      {
        result = true;
        break;
      }
    }
    // Name prefixes are checked first. The pattern is only consulted when it is not empty, because
    // && binds tighter than ||. The prefix check uses startsWith and is therefore case-sensitive,
    // while the pattern match is delegated to the glob.
    return result || !getGeneralPurposeRouterNamePattern().equals( "" ) && getGlob().matchPattern( name, getGeneralPurposeRouterNamePattern() );
  }

  //
  // Origins.
  //

  /**
   * Get defined origin, instantiating one if needed.
   *
   * @param name Name of origin.
   *
   * @return The origin. Never null.
   */
  public CNCOrigin getOrAddOrigin(
    final String name
  )
  {
    // A new origin is only created when no existing one matches the name, ignoring case. Repeated
    // calls with "A" and "a" therefore return the same instance.
    CNCOrigin result = getOrigin( name );
    if ( result == null )
    {
      // The new origin is owned by this configuration and shares its model. It is appended after
      // any existing ones.
      result = new CNCOrigin( _model, this );
      result._name.set( name );
      getOrigins().add( result );
    }
    return result;
  }

  /**
   * Get origin with the specified name, if any.
   *
   * @param name Name of origin.
   *
   * @return The origin, or null if not already present.
   */
  public CNCOrigin getOrigin(
    final String name
  )
  {
    CNCOrigin result = null;

    for ( final CNCOrigin origin : getOrigins() )
    {
      // Lookup ignores case and returns the first match. The name argument must be non-null, since
      // it is the receiver of equalsIgnoreCase.
      if ( name.equalsIgnoreCase( origin.getName() ) )
      {
        result = origin;
        break;
      }
    }

    return result;
  }

  /**
   * Remove origins except for the ones specified. This may be done to clean up duplicates that were created during
   * import.
   *
   * @param keep Origins to keep.
   */
  public void removeOriginsExcept(
    final AugmentedList< CNCOrigin > keep
  )
  {
    // A null or empty keep list removes every origin.
    if ( keep == null || keep.isEmpty() )
    {
      getOrigins().clear();
    }
    else
    {
      final AugmentedList< CNCOrigin > origins = getOrigins();
      // Walking from the end means each removal only shifts elements that were already visited.
      for ( int i = origins.size() - 1; i >= 0; i-- )
      {
        // Membership uses contains, so it follows the list's equality rules for origins.
        if ( !keep.contains( origins.get( i ) ) )
        {
          origins.remove( i );
        }
      }
    }
  }

  //
  // Working areas.
  //

  /**
   * Get defined area, instantiating one if needed.
   *
   * @param name Name of area.
   *
   * @return The area. Never null.
   */
  public CNCWorkingArea getOrAddWorkingArea(
    final String name
  )
  {
    // Same create-if-absent rule as origins: a case-insensitive name match reuses the existing
    // area.
    CNCWorkingArea result = getWorkingArea( name );
    if ( result == null )
    {
      // Unlike the other children, the name is passed to the constructor rather than set
      // afterwards.
      result = new CNCWorkingArea( _model, this, name );
      getWorkingAreas().add( result );
    }
    return result;
  }

  /**
   * Get area with the specified name, if any.
   *
   * @param name Name of area.
   *
   * @return The area, or null if not already present.
   */
  public CNCWorkingArea getWorkingArea(
    final String name
  )
  {
    CNCWorkingArea result = null;

    for ( final CNCWorkingArea area : getWorkingAreas() )
    {
      // Case-insensitive, and the first match wins.
      if ( name.equalsIgnoreCase( area.getName() ) )
      {
        result = area;
        break;
      }
    }

    return result;
  }

  /**
   * Remove areas except for the ones specified. This may be done to clean up duplicates that were created during
   * import.
   *
   * @param keep Areas to keep.
   */
  public void removeWorkingAreasExcept(
    final AugmentedList< CNCWorkingArea > keep
  )
  {
    // A null or empty keep list removes every working area.
    if ( keep == null || keep.isEmpty() )
    {
      getWorkingAreas().clear();
    }
    else
    {
      final AugmentedList< CNCWorkingArea > workingAreas = getWorkingAreas();
      // Iterates backwards so removals do not skip elements.
      for ( int i = workingAreas.size() - 1; i >= 0; i-- )
      {
        if ( !keep.contains( workingAreas.get( i ) ) )
        {
          workingAreas.remove( i );
        }
      }
    }
  }

  //
  // Spindles.
  //

  /**
   * Get defined spindle, instantiating one if needed.
   *
   * @param name Name of spindle.
   *
   * @return The spindle. Never null.
   */
  public CNCSpindle getOrAddSpindle(
    final String name
  )
  {
    // A case-insensitive match reuses the spindle. Otherwise a new spindle is appended, which
    // becomes the default spindle only if the list was empty.
    CNCSpindle result = getSpindle( name );
    if ( result == null )
    {
      result = new CNCSpindle( _model, this );
      result._name.set( name );
      getSpindles().add( result );
    }
    return result;
  }

  /**
   * Get spindle with the specified name, if any.
   *
   * @param name Name of spindle.
   *
   * @return The spindle, or null if not already present.
   */
  public CNCSpindle getSpindle(
    final String name
  )
  {
    CNCSpindle result = null;

    for ( final CNCSpindle spindle : getSpindles() )
    {
      // Case-insensitive, and the first match wins; name must be non-null.
      if ( name.equalsIgnoreCase( spindle.getName() ) )
      {
        result = spindle;
        break;
      }
    }

    return result;
  }

  /**
   * Remove spindles except for the ones specified. This may be done to clean up duplicates that were created during
   * import.
   *
   * @param keep Spindles to keep.
   */
  public void removeSpindlesExcept(
    final AugmentedList< CNCSpindle > keep
  )
  {
    // A null or empty keep list removes every spindle.
    if ( keep == null || keep.isEmpty() )
    {
      getSpindles().clear();
    }
    else
    {
      final AugmentedList< CNCSpindle > spindles = getSpindles();
      // Iterates backwards so removals do not skip elements.
      for ( int i = spindles.size() - 1; i >= 0; i-- )
      {
        if ( !keep.contains( spindles.get( i ) ) )
        {
          spindles.remove( i );
        }
      }
    }
  }

  //
  // Tools.
  //

  /**
   * Get defined tool, instantiating one if needed.
   *
   * @param name Name of tool.
   *
   * @return The tool. Never null.
   */
  public CNCTool getOrAddTool(
    final String name
  )
  {
    // A case-insensitive match reuses the tool; otherwise a named tool is appended.
    CNCTool result = getTool( name );
    if ( result == null )
    {
      result = new CNCTool( _model, this );
      result._name.set( name );
      getTools().add( result );
    }
    return result;
  }

  /**
   * Get tool with the specified name, if any.
   *
   * @param name Name of tool.
   *
   * @return The tool, or null if not already present.
   */
  public CNCTool getTool(
    final String name
  )
  {
    CNCTool result = null;

    for ( final CNCTool tool : getTools() )
    {
      // Case-insensitive, and the first match wins; name must be non-null.
      if ( name.equalsIgnoreCase( tool.getName() ) )
      {
        result = tool;
        break;
      }
    }

    return result;
  }

  /**
   * Get tools linked to the given tool. This may include multiple tools mounted on the same drill mount, or a main tool
   * used for routing with additional measurement tools for collecting higher-precision positions after a verification
   * pass.
   *
   * @param name Name of tool, which will be overridden if the tool points to a different parent tool.
   *
   * @return Linked tools, starting with the parent tool; empty when no tool with the specified name is known.
   */
  public AugmentedList< CNCTool > getLinkedTools(
    String name
  )
  {
    final AugmentedList< CNCTool > result = new AugmentedArrayList<>();
    CNCTool tool = getTool( name );

    // An unknown name yields an empty list.
    if ( tool != null )
    {
      //
      // Search for parent.
      //

      if ( !tool.getParentTool().equals( "" ) )
      {
        // If the tool names a parent that cannot be found, the tool itself is treated as the
        // parent.
        final CNCTool parentTool = getTool( tool.getParentTool() );
        if ( parentTool != null )
        {
          tool = parentTool;
          name = tool.getName();
        }
      }

      //
      // Search for children of parent.
      //

      result.add( tool );
      // The result starts with the parent; its children follow in tool-list order.
      final String parentName = tool.getName();
      // With an empty parent name every tool without a parent would match "", so the child scan is
      // skipped.
      if ( !parentName.equals( "" ) )
      {
        for ( final CNCTool child : getTools() )
        {
          // A child is any tool whose parent reference equals the parent name, ignoring case. The
          // parent itself is added again only if it names itself as parent.
          if ( child.getParentTool().equalsIgnoreCase( parentName ) )
          {
            result.add( child );
          }
        }
      }
    }

    return result;
  }

  /**
   * Remove tools except for the ones specified. This may be done to clean up duplicates that were created during
   * import.
   *
   * @param keep Tools to keep.
   */
  public void removeToolsExcept(
    final AugmentedList< CNCTool > keep
  )
  {
    // A null or empty keep list removes every tool.
    if ( keep == null || keep.isEmpty() )
    {
      getTools().clear();
    }
    else
    {
      final AugmentedList< CNCTool > tools = getTools();
      // Iterates backwards so removals do not skip elements.
      for ( int i = tools.size() - 1; i >= 0; i-- )
      {
        if ( !keep.contains( tools.get( i ) ) )
        {
          tools.remove( i );
        }
      }
    }
  }

  //
  // ToolChangers.
  //

  /**
   * Get defined toolChanger, instantiating one if needed.
   *
   * @param name Name of toolChanger.
   *
   * @return The toolChanger. Never null.
   */
  public CNCToolChanger getOrAddToolChanger(
    final String name
  )
  {
    // A case-insensitive match reuses the changer; otherwise a named changer is appended.
    CNCToolChanger result = getToolChanger( name );
    if ( result == null )
    {
      result = new CNCToolChanger( _model, this );
      result._name.set( name );
      getToolChangers().add( result );
    }
    return result;
  }

  /**
   * Get toolChanger with the specified name, if any.
   *
   * @param name Name of toolChanger.
   *
   * @return The toolChanger, or null if not already present.
   */
  public CNCToolChanger getToolChanger(
    final String name
  )
  {
    CNCToolChanger result = null;

    for ( final CNCToolChanger toolChanger : getToolChangers() )
    {
      // Case-insensitive, and the first match wins.
      if ( name.equalsIgnoreCase( toolChanger.getName() ) )
      {
        result = toolChanger;
        break;
      }
    }

    return result;
  }

  /**
   * Get tool crib with the specified name, if any.
   *
   * @param name Name of tool crib.
   *
   * @return The tool crib, or null if not known.
   */
  public CNCToolCrib getToolCrib(
    final String name
  )
  {
    // Tool changers are searched in list order, and the first one that knows the crib name wins.
    CNCToolCrib result = null;
    for ( final CNCToolChanger toolChanger : getToolChangers() )
    {
      result = toolChanger.getToolCrib( name );
      if ( result != null )
      {
        break;
      }
    }
    return result;
  }

  /**
   * Get tool crib that the given tool is located in.
   *
   * @param toolName Name of the tool.
   *
   * @return The tool crib where the tool is located, or null when not known or sitting in a spindle.
   */
  public CNCToolCrib getToolCribForTool(
    final String toolName
  )
  {
    // The first tool changer reporting a crib for the tool wins. A null result also covers a tool
    // held in a spindle.
    CNCToolCrib result = null;
    for ( final CNCToolChanger toolChanger : getToolChangers() )
    {
      result = toolChanger.getToolCribForTool( toolName );
      if ( result != null )
      {
        break;
      }
    }
    return result;
  }

  /**
   * Remove toolChangers except for the ones specified. This may be done to clean up duplicates that were created during
   * import.
   *
   * @param keep ToolChangers to keep.
   */
  public void removeToolChangersExcept(
    final AugmentedList< CNCToolChanger > keep
  )
  {
    // A null or empty keep list removes every tool changer.
    if ( keep == null || keep.isEmpty() )
    {
      getToolChangers().clear();
    }
    else
    {
      final AugmentedList< CNCToolChanger > toolChangers = getToolChangers();
      // Iterates backwards so removals do not skip elements.
      for ( int i = toolChangers.size() - 1; i >= 0; i-- )
      {
        if ( !keep.contains( toolChangers.get( i ) ) )
        {
          toolChangers.remove( i );
        }
      }
    }
  }

  //
  // Aggregates.
  //

  /**
   * Get defined aggregate, instantiating one if needed.
   *
   * @param name Name of aggregate.
   *
   * @return The aggregate. Never null.
   */
  public CNCAggregate getOrAddAggregate(
    final String name
  )
  {
    // A case-insensitive match reuses the aggregate; otherwise a named aggregate is appended.
    CNCAggregate result = getAggregate( name );
    if ( result == null )
    {
      result = new CNCAggregate( _model, this );
      result._name.set( name );
      getAggregates().add( result );
    }
    return result;
  }

  /**
   * Get aggregate with the specified name, if any.
   *
   * @param name Name of aggregate.
   *
   * @return The aggregate, or null if not already present.
   */
  public CNCAggregate getAggregate(
    final String name
  )
  {
    CNCAggregate result = null;

    for ( final CNCAggregate aggregate : getAggregates() )
    {
      // Case-insensitive, and the first match wins.
      if ( name.equalsIgnoreCase( aggregate.getName() ) )
      {
        result = aggregate;
        break;
      }
    }

    return result;
  }

  /**
   * Remove aggregates except for the ones specified. This may be done to clean up duplicates that were created during
   * import.
   *
   * @param keep Aggregates to keep.
   */
  public void removeAggregatesExcept(
    final AugmentedList< CNCAggregate > keep
  )
  {
    // A null or empty keep list removes every aggregate.
    if ( keep == null || keep.isEmpty() )
    {
      getAggregates().clear();
    }
    else
    {
      final AugmentedList< CNCAggregate > aggregates = getAggregates();
      // Iterates backwards so removals do not skip elements.
      for ( int i = aggregates.size() - 1; i >= 0; i-- )
      {
        if ( !keep.contains( aggregates.get( i ) ) )
        {
          aggregates.remove( i );
        }
      }
    }
  }

  /**
   * Collect all tool assignments for the machine.
   *
   * @param includeOnlineStorage Whether to include assignments for auto-fixed tooling available using the machine's ATC
   *                             and compatible with the associated spindle, if any.
   *
   * @return Assignment instances, including an assignment for each linked tool.
   */
  public AugmentedList< CNCToolAssignment > getToolAssignments(
    final boolean includeOnlineStorage
  )
  {
    final AugmentedList< CNCToolAssignment > assignments = new AugmentedArrayList<>();
    // Fixed assignments always come first. Their presence alone makes the list non-empty, which
    // affects the fallbacks at the end.
    assignments.addAll( getFixedToolAssignments() );

    // Collect assignments from spindles.
    final AugmentedList< CNCSpindle > spindles = getSpindles();
    for ( final CNCSpindle spindle : spindles )
    {
      // The equipped tool name may also name an aggregate. In that case each sub-spindle's tool is
      // assigned instead of the name itself.
      final CNCAggregate aggregate = getAggregate( spindle.getEquippedTool() );
      if ( aggregate != null )
      {
        for ( final CNCSubSpindle subSpindle : aggregate.getSubSpindles() )
        {
          // getLinkedTools returns nothing for unknown names, so a sub-spindle with no equipped
          // tool adds no assignments.
          for ( final CNCTool tool : getLinkedTools( subSpindle.getEquippedTool() ) )
          {
            assignments.add( new CNCToolAssignment( _model, this, spindle, aggregate, subSpindle, null, tool ) );
          }
        }
      }
      else
      {
        // Each linked tool gets its own assignment, so a parent with children yields several
        // entries for the same spindle.
        for ( final CNCTool tool : getLinkedTools( spindle.getEquippedTool() ) )
        {
          assignments.add( new CNCToolAssignment( _model, this, spindle, null, tool ) );
        }
      }
    }

    // Collect assignments from tool cribs on ATC's.
    if ( includeOnlineStorage )
    {
      for ( final CNCToolChanger toolChanger : getToolChangers() )
      {
        for ( final CNCToolCrib crib : toolChanger.getToolCribs() )
        {
          // Cribs that are not present contribute nothing.
          if ( crib.isPresent() )
          {
            // The name assigned to a crib may also be an aggregate, which is expanded per
            // sub-spindle as for equipped spindles.
            final CNCAggregate aggregate = getAggregate( crib.getAssignedTool() );
            if ( aggregate != null )
            {
              for ( final CNCSubSpindle subSpindle : aggregate.getSubSpindles() )
              {
                for ( final CNCTool subTool : getLinkedTools( subSpindle.getEquippedTool() ) )
                {
                  // Associate with spindle(s) that can swap the tool.
                  if ( !spindles.isEmpty() )
                  {
                    for ( final CNCSpindle spindle : spindles )
                    {
                      // Only spindles with automatic tool change can pick a tool up from a crib. A
                      // tool may be assigned once per qualifying spindle, giving duplicates across
                      // spindles.
                      if ( spindle.isAutoToolChange() )
                      {
                        // Only when the spindle is empty or holds a tool that has a crib to return to.
                        if ( spindle.getEquippedTool().equals( "" ) || getToolCribForTool( spindle.getEquippedTool() ) != null )
                        {
                          assignments.add( new CNCToolAssignment( _model, this, spindle, aggregate, subSpindle, crib, subTool ) );
                        }
                      }
                    }
                  }
                  else // generic assignment when there are no spindles
                  {
                    // Without spindles the assignment carries a null spindle, so the tool is still
                    // reported as reachable.
                    assignments.add( new CNCToolAssignment( _model, this, null, aggregate, subSpindle, crib, subTool ) );
                  }
                }
              }
            }
            else
            {
              for ( final CNCTool tool : getLinkedTools( crib.getAssignedTool() ) )
              {
                // Associate with spindle(s) that can swap the tool.
                if ( !spindles.isEmpty() )
                {
                  for ( final CNCSpindle spindle : spindles )
                  {
                    if ( spindle.isAutoToolChange() )
                    {
                      // Only when the spindle is empty or holds a tool that has a crib to return to.
                      if ( spindle.getEquippedTool().equals( "" ) || getToolCribForTool( spindle.getEquippedTool() ) != null )
                      {
                        // This is the same per-spindle rule as for aggregates, applied to plain
                        // tools.
                        assignments.add( new CNCToolAssignment( _model, this, spindle, crib, tool ) );
                      }
                    }
                  }
                }
                else // generic assignment when there are no spindles
                {
                  assignments.add( new CNCToolAssignment( _model, this, null, crib, tool ) );
                }
              }
            }
          }
        }
      }
    }

    // When nothing was assigned, tools available as FIXED or ONLINE_STORAGE are reported without a
    // spindle or crib, so machines that only list tooling still receive operations.
    if ( assignments.isEmpty() )
    {
      // If no assignments were found but there are tools, instantiate pointers to tooling without specific assignments.
      // Without this, operations don't get assigned to machines that only have tooling.
      for ( final CNCTool tool : getTools() )
      {
        // Availabilities other than FIXED and ONLINE_STORAGE are never reported here.
        switch ( tool.getAvailability() )
        {
          case FIXED:
          case ONLINE_STORAGE:
            assignments.add( new CNCToolAssignment( _model, this, null, null, tool ) );
            break;

          default:
            // Skip.
            break;
        }
      }
    }
    else if ( spindles.isEmpty() )
    {
      // Only report fixed tools when no spindles are defined.
      for ( final CNCTool tool : getTools() )
      {
        // Reached only when some assignments exist but no spindles are defined. FIXED tools are
        // then added with no spindle, even if they already appear through another assignment.
        switch ( tool.getAvailability() )
        {
          case FIXED:
            assignments.add( new CNCToolAssignment( _model, this, null, null, tool ) );
            break;

          default:
            // Skip.
            break;
        }
      }
    }

    // Assignment objects are created fresh on each call; the list is not cached.
    return assignments;
  }

  //
  // Additional properties.
  //

  /**
   * Get the value of an additional property.
   *
   * @param name Name of property.
   *
   * @return The value for the property with the given name. Returns an empty string when unknown or not known to be set.
   */
  public String getAdditionalProperty(
    final String name
  )
  {
    final Property property = getAdditionalPropertyInstance( name );
    // An unknown property reads as an empty string, so a missing property and one set to "" look
    // the same to callers.
    return property == null ? "" : property.getPropertyValue( this );
  }

  /**
   * Set the value for an additional property.
   *
   * @param name          Name of property.
   * @param propertyValue Value to use for the property.
   */
  public void setAdditionalProperty(
    final String name,
    final String propertyValue
  )
  {
    Property property = getAdditionalPropertyInstance( name );
    if ( property == null )
    {
      // The first set of a name creates a property owned by this configuration; later sets change
      // its value in place.
      getAdditionalProperties().add( new Property( _model, this, name, propertyValue ) );
    }
    else
    {
      property._propertyValue.set( propertyValue );
    }
  }

  /**
   * Get the instance for an additional property.
   *
   * @param name Name of property.
   *
   * @return The property with the specified name, or null when not known or not known to be set.
   */
  public Property getAdditionalPropertyInstance(
    final String name
  )
  {
    Property result = null;
    for ( final Property property : getAdditionalProperties() )
    {
      // Unlike the named children above, property names match case-sensitively, and name must be
      // non-null.
      if ( property.getName().equals( name ) )
      {
        result = property;
        break;
      }
    }
    return result;
  }

  /**
   * Replace existing additional properties with a new list we intend to store.
   *
   * @param newProperties Properties to be set. Properties not yet present are added (as copies), existing properties
   *                      that are not in this list are removed.
   */
  public void updateAdditionalProperties(
    final AugmentedList< Property > newProperties
  )
  {
    // Starts from every current property. Each one matched by name in the new list is struck off,
    // and whatever remains is removed at the end.
    final AugmentedList< Property > removedProperties = new AugmentedArrayList<>();
    removedProperties.addAll( getAdditionalProperties() );

    for ( final Property newProperty : newProperties )
    {
      final Property existing = getAdditionalPropertyInstance( newProperty.getName() );
      if ( existing == null )
      {
        // New properties are cloned with this configuration as owner, so the caller's instances
        // are not added.
        getAdditionalProperties().add( newProperty.clone( this ) );
      }
      else
      {
        // Existing properties keep their current value; only membership follows the new list.
        removedProperties.remove( existing );
      }
    }

    // Removal happens after all additions, so properties added in the loop are never in the
    // removal set.
    getAdditionalProperties().removeAll( removedProperties );
  }
}
