package com.zallavo.factory.rom;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelEdgeband;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.TrimOperation;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class CNCMachineResource
extends MachineResource
{
	public enum PerforatingHolesStrategy
	{
		NORMAL,
		REMOVED,
		TOP_ONLY,
		BOTTOM_ONLY,
		SPLIT_OVERLAP,
		SPLIT_DISJUNCT
	}

	public static final String TYPE = "CNCMachine";

	/**
	 * Resource sub-type.
	 */
	public final StringValue _resourceSubtype;

	/**
	 * CNC machines, supported minimum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 */
	public static final String MINIMUM_PANEL_SIZES = "minimumPanelSizes";

	public final RomAggregation<Vector3D> _minimumPanelSizes;

	/**
	 * CNC machines, supported maximum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 */
	public static final String MAXIMUM_PANEL_SIZES = "maximumPanelSizes";

	public final RomAggregation<Vector3D> _maximumPanelSizes;

	public static final String MAXIMUM_STACK_MASS = "maximumStackMass";

	public final FloatValue _maximumStackMass;

	/**
	 * If false, then no vertical drilling operations will be planned on
	 * this CNC machine
	 */
	public static final String VERTICAL_DRILLING_SUPPORTED = "verticalDrillingSupported";

	public final BooleanValue _verticalDrillingSupported;

	/**
	 * If false, then no coaxial horizontal drilling operations (i.e.
	 * in line with the X- or Y-axes only) will be planned on this CNC
	 * machine
	 */
	public static final String COAXIAL_HORIZONTAL_DRILLING_SUPPORTED = "coaxialHorizontalDrillingSupported";

	public final BooleanValue _coaxialHorizontalDrillingSupported;

	/**
	 * If false, then no arbitrary horizontal drilling operations (i.e.
	 * holes not in line with the X- or Y-axes) will be planned on this
	 * CNC machine
	 */
	public static final String ARBITRARY_HORIZONTAL_DRILLING_SUPPORTED = "arbitraryHorizontalDrillingSupported";

	public final BooleanValue _arbitraryHorizontalDrillingSupported;

	/**
	 * If false, then no arbitrary drilling operations (i.e. holes in
	 * any other orientation) will be planned on this CNC machine.
	 */
	public static final String ARBITRARY_DRILLING_SUPPORTED = "arbitraryDrillingSupported";

	public final BooleanValue _arbitraryDrillingSupported;

	/**
	 * Determines whether large circular holes are drilled or routed.
	 * When both true and false drill-types are available for a
	 * circular hole, it will be drilled if its nominal diameter is
	 * smaller than this setting, otherwise it will be routed. Holes for
	 * which there is no alternative in the desired axis orientation are
	 * always drilled.
	 */
	public static final String PREFER_ROUTING_ABOVE_HOLE_DIAMETER = "preferRoutingAboveHoleDiameter";

	public final FloatValue _preferRoutingAboveHoleDiameter;

	/**
	 * When true, then holes will be drilled even if depth/diameter
	 * ratio exceeds the limit for that drilling method.
	 */
	public static final String ALLOW_DRILL_TYPE_MISMATCH_FOR_HOLE = "allowDrillTypeMismatchForHole";

	public final BooleanValue _allowDrillTypeMismatchForHole;

	/**
	 * If false, then no vertical linear operations will be planned on
	 * this CNC machine
	 */
	public static final String VERTICAL_PATH_SUPPORTED = "verticalPathSupported";

	public final BooleanValue _verticalPathSupported;

	/**
	 * If false, then no coaxial horizontal line operations  (i.e. in
	 * line with the X- or Y-axes only) will be planned on this CNC
	 * machine
	 */
	public static final String COAXIAL_HORIZONTAL_PATH_SUPPORTED = "coaxialHorizontalPathSupported";

	public final BooleanValue _coaxialHorizontalPathSupported;

	/**
	 * If false, then no arbitrary horizontal linear operations (i.e.
	 * lines not in line with the X- or Y-axes) will be planned on this
	 * CNC machine
	 */
	public static final String ARBITRARY_HORIZONTAL_PATH_SUPPORTED = "arbitraryHorizontalPathSupported";

	public final BooleanValue _arbitraryHorizontalPathSupported;

	/**
	 * If false, then no arbitrary line operations (i.e. linear
	 * operations in any other orientation) will be planned on this CNC
	 * machine.
	 */
	public static final String ARBITRARY_PATH_SUPPORTED = "arbitraryPathSupported";

	public final BooleanValue _arbitraryPathSupported;

	/**
	 * If true, sawing operations are supported.
	 */
	public static final String SAWING_SUPPORTED = "sawingSupported";

	public final BooleanValue _sawingSupported;

	/**
	 * If false, sawing operations are supported only when there are
	 * finished-side perforation cuts. If true, sawing is supported in
	 * any location on all panel sides.
	 * 
	 * This is useful for machines that do not support a sufficiently
	 * high vacuum chuck, which makes processing possible but causes
	 * slight warpage in the panel that prevents finished-side sawing
	 * from being possible.
	 */
	public static final String SAW_ONLY_THROUGH_SIDES = "sawOnlyThroughSides";

	public final BooleanValue _sawOnlyThroughSides;

	/**
	 * If false, no edgeband operations can be executed with the
	 * machine.
	 */
	public static final String EDGEBAND_SUPPORTED = "edgebandSupported";

	public final BooleanValue _edgebandSupported;

	/**
	 * If path width is smaller than this setting, sawing is done if
	 * outer side is finished; otherwise routing is done.
	 */
	public static final String PREFER_SAWING_BELOW_PATH_WIDTH = "preferSawingBelowPathWidth";

	public final FloatValue _preferSawingBelowPathWidth;

	/**
	 * If false, no trim operations can be executed with the machine.
	 */
	public static final String TRIM_SUPPORTED = "trimSupported";

	public final BooleanValue _trimSupported;

	/**
	 * If false, no trim operations can be executed with a miter angle
	 * on the machine. This only matters when the machine supports trim
	 * operations (see trimSupported).
	 */
	public static final String TRIM_MITER_SUPPORTED = "trimMiterSupported";

	public final BooleanValue _trimMiterSupported;

	/**
	 * Allowed panel tool orientations while in horizontal position in
	 * the machine.
	 */
	public static final String HORIZONTAL_PANEL_ORIENTATIONS = "horizontalPanelOrientations";

	public final RomAggregation<CNCOrigin.Orientation> _horizontalPanelOrientations;

	/**
	 * Allowed panel tool orientations while in vertical position in the
	 * machine.
	 */
	public static final String VERTICAL_PANEL_ORIENTATIONS = "verticalPanelOrientations";

	public final RomAggregation<CNCOrigin.Orientation> _verticalPanelOrientations;

	/**
	 * If false, machine will use only normal tools and will not insert
	 * dowel in the +X direction.
	 */
	public static final String DOWEL_INSERTION_XPOS_SUPPORTED = "dowelInsertionXposSupported";

	public final BooleanValue _dowelInsertionXposSupported;

	/**
	 * If false, machine will not insert dowel in -X direction.
	 */
	public static final String DOWEL_INSERTION_XNEG_SUPPORTED = "dowelInsertionXnegSupported";

	public final BooleanValue _dowelInsertionXnegSupported;

	/**
	 * If false, machine will not insert dowel in +Y direction.
	 */
	public static final String DOWEL_INSERTION_YPOS_SUPPORTED = "dowelInsertionYposSupported";

	public final BooleanValue _dowelInsertionYposSupported;

	/**
	 * If false, machine will not insert dowel in -Y direction.
	 */
	public static final String DOWEL_INSERTION_YNEG_SUPPORTED = "dowelInsertionYnegSupported";

	public final BooleanValue _dowelInsertionYnegSupported;

	/**
	 * If true, then jobs for this machine will be selected in a
	 * job-shop style order; the first job that has an instance that can
	 * be executed on this machine will be selected. If false (default),
	 * then first jobs that have instances that can be executed will be
	 * sorted according to the sourceIndex property.
	 */
	public static final String QUEUE_JOB_SHOP = "queueJobShop";

	public final BooleanValue _queueJobShop;

	/**
	 * Expression which determines whether job is accepted on this
	 * machine for queuing.
	 */
	public static final String QUEUE_JOB_FILTER = "queueJobFilter";

	public final BooleanValue _queueJobFilter;

	/**
	 * The queue size for jobs for this machine counted in machine
	 * hours. Zero (or negative) means unlimited. For non-zero size, new
	 * jobs will only be dropped when there is a less important job in
	 * the queue.
	 */
	public static final String MACHINE_QUEUE_LIMIT = "machineQueueLimit";

	public final IntValue _machineQueueLimit;

	/**
	 * Strategy for handling holes that are in other operations, such as
	 * profiling, pocketing or trimming.
	 */
	public static final String PERFORATING_HOLES_STRATEGY = "perforatingHolesStrategy";

	public final EnumValue<CNCMachineResource.PerforatingHolesStrategy> _perforatingHolesStrategy;

	/**
	 * When true, machine automatically restocks items before operations
	 */
	public static final String AUTO_REMOVE = "autoRemove";

	public final BooleanValue _autoRemove;

	/**
	 * List of rules for programming router operations executed through
	 * specific tools and drill units. When multiple are specified, the
	 * first that matches is used.
	 */
	public static final String ROUTER_PROGRAMMING_RULES = "routerProgrammingRules";

	public final RomAggregation<CNCRouterProgrammingRule> _routerProgrammingRules;

	/**
	 * Constructor.
	 * 
	 * @param rom ROM.
	 */
	public CNCMachineResource( final RomModel<?> rom )
	{

		super( rom );

		// Subtype is DERIVED, so it normally comes only from deriveResourceSubtype. The filter is
		// EVALUATED so it can hold an expression; list fields are AUTOMATIC with unnamed element
		// templates.
		_resourceSubtype                = new StringValue (                 this, false, FieldValue.Protection.DERIVED,   "resourceSubtype"                 );
		_minimumPanelSizes              = new RomAggregation<>(             this, false, FieldValue.Protection.AUTOMATIC, "minimumPanelSizes",              new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		_maximumPanelSizes              = new RomAggregation<>(             this, false, FieldValue.Protection.AUTOMATIC, "maximumPanelSizes",              new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		_maximumStackMass               = new FloatValue(                   this, false, FieldValue.Protection.EDITABLE,  "maximumStackMass"                );
		_verticalDrillingSupported      = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "verticalDrillingSupported"       );
		_coaxialHorizontalDrillingSupported = new BooleanValue(             this, false, FieldValue.Protection.EDITABLE,  "coaxialHorizontalDrillingSupported" );
		_arbitraryHorizontalDrillingSupported = new BooleanValue(           this, false, FieldValue.Protection.EDITABLE,  "arbitraryHorizontalDrillingSupported" );
		_arbitraryDrillingSupported     = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "arbitraryDrillingSupported"      );
		_preferRoutingAboveHoleDiameter = new FloatValue(                   this, false, FieldValue.Protection.EDITABLE,  "preferRoutingAboveHoleDiameter"  );
		_allowDrillTypeMismatchForHole  = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "allowDrillTypeMismatchForHole"   );
		_verticalPathSupported          = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "verticalPathSupported"           );
		_coaxialHorizontalPathSupported = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "coaxialHorizontalPathSupported"  );
		_arbitraryHorizontalPathSupported = new BooleanValue(               this, false, FieldValue.Protection.EDITABLE,  "arbitraryHorizontalPathSupported" );
		_arbitraryPathSupported         = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "arbitraryPathSupported"          );
		_sawingSupported                = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "sawingSupported"                 );
		_sawOnlyThroughSides            = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "sawOnlyThroughSides"             );
		_edgebandSupported              = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "edgebandSupported"               );
		_preferSawingBelowPathWidth     = new FloatValue(                   this, false, FieldValue.Protection.EDITABLE,  "preferSawingBelowPathWidth"      );
		_trimSupported                  = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "trimSupported"                   );
		_trimMiterSupported             = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "trimMiterSupported"              );
		_horizontalPanelOrientations    = new RomAggregation<>(             this, false, FieldValue.Protection.AUTOMATIC, "horizontalPanelOrientations",    new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, CNCOrigin.Orientation.class ) );
		_verticalPanelOrientations      = new RomAggregation<>(             this, false, FieldValue.Protection.AUTOMATIC, "verticalPanelOrientations",      new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, CNCOrigin.Orientation.class ) );
		_dowelInsertionXposSupported    = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "dowelInsertionXposSupported"     );
		_dowelInsertionXnegSupported    = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "dowelInsertionXnegSupported"     );
		_dowelInsertionYposSupported    = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "dowelInsertionYposSupported"     );
		_dowelInsertionYnegSupported    = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "dowelInsertionYnegSupported"     );
		_queueJobShop                   = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "queueJobShop"                    );
		_queueJobFilter                 = new BooleanValue(                 this, false, FieldValue.Protection.EVALUATED, "queueJobFilter"                  );
		_machineQueueLimit              = new IntValue(                     this, false, FieldValue.Protection.EDITABLE,  "machineQueueLimit"               );
		_perforatingHolesStrategy       = new EnumValue<CNCMachineResource.PerforatingHolesStrategy>( this, false, FieldValue.Protection.EDITABLE, "perforatingHolesStrategy", CNCMachineResource.PerforatingHolesStrategy.class );
		_autoRemove                     = new BooleanValue(                 this, false, FieldValue.Protection.EDITABLE,  "autoRemove"                      );
		_routerProgrammingRules         = new RomAggregation<>(             this, false, FieldValue.Protection.AUTOMATIC, "routerProgrammingRules",         new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

		// Each field must be registered to take part in ROM handling; a field created but not
		// added here would not be managed with the others.
		addField( _resourceSubtype );
		addField( _minimumPanelSizes );
		addField( _maximumPanelSizes );
		addField( _maximumStackMass );
		addField( _verticalDrillingSupported );
		addField( _coaxialHorizontalDrillingSupported );
		addField( _arbitraryHorizontalDrillingSupported );
		addField( _arbitraryDrillingSupported );
		addField( _preferRoutingAboveHoleDiameter );
		addField( _allowDrillTypeMismatchForHole );
		addField( _verticalPathSupported );
		addField( _coaxialHorizontalPathSupported );
		addField( _arbitraryHorizontalPathSupported );
		addField( _arbitraryPathSupported );
		addField( _sawingSupported );
		addField( _sawOnlyThroughSides );
		addField( _edgebandSupported );
		addField( _preferSawingBelowPathWidth );
		addField( _trimSupported );
		addField( _trimMiterSupported );
		addField( _horizontalPanelOrientations );
		addField( _verticalPanelOrientations );
		addField( _dowelInsertionXposSupported );
		addField( _dowelInsertionXnegSupported );
		addField( _dowelInsertionYposSupported );
		addField( _dowelInsertionYnegSupported );
		addField( _queueJobShop );
		addField( _queueJobFilter );
		addField( _machineQueueLimit );
		addField( _perforatingHolesStrategy );
		addField( _autoRemove );
		addField( _routerProgrammingRules );
	}

	/**
	 * Constructor.
	 * 
	 * @param rom    ROM.
	 * @param parent Parent object; <code>null</code> if none.
	 */
	public CNCMachineResource( final RomModel<?> rom, @Nullable final nobody parent )
	{
		// When a parent is given, its ROM takes precedence over the rom argument, so the new
		// object always lives in the parent's model.
		this( (parent != null) ? parent.getROM() : rom );

		/* Post-instantation initialization. */
		init( parent );
	}

	/**
	 * ROM'ized initialization.
	 * 
	 * <<ROMInternal>> This method is called in the constructor and should
	 * not be called by external code.
	 * 
	 * @param parent Parent resource-object.
	 */
	@Override
	protected void init( @Nullable final nobody parent )
	{

		super.init( parent );
	}

	/**
	 * Resource sub-type.
	 * @return  Resource sub-type.
	 */
	@Override
	public String getResourceSubtype()
	{
		// Cached or explicitly set values are returned as-is; only a stale field re-derives, and
		// setDerived stores and returns the new value.
		if ( !_resourceSubtype.needUpdate() ) return _resourceSubtype.get();
		return _resourceSubtype.setDerived( this.deriveResourceSubtype() );
	}

	/**
	 * Derive resource sub-type.
	 * @return  Resource sub-type.
	 */
	public String deriveResourceSubtype()
	{
		return TYPE;
	}

	/**
	 * CNC machines, supported minimum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 * @return  CNC machines, supported minimum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 */
	public AugmentedList<Vector3D> getMinimumPanelSizes()
	{
		// The aggregation object itself is returned, so callers see and can change the live list;
		// the derive step runs only when an update is due.
		if ( !_minimumPanelSizes.needUpdate() ) return _minimumPanelSizes;
		this.deriveMinimumPanelSizes();
		// updateDone() clears the pending-update state, so later calls skip derivation until the
		// field is invalidated again.
		return _minimumPanelSizes.updateDone();
	}

	/**
	 * Derive CNC machines, supported minimum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 */
	public void deriveMinimumPanelSizes()
	{
		/* No default value. */
	}

	/**
	 * CNC machines, supported maximum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 * @return  CNC machines, supported maximum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 */
	public AugmentedList<Vector3D> getMaximumPanelSizes()
	{
		if ( !_maximumPanelSizes.needUpdate() ) return _maximumPanelSizes;
		this.deriveMaximumPanelSizes();
		return _maximumPanelSizes.updateDone();
	}

	/**
	 * Derive CNC machines, supported maximum sun-panel sizes where
	 * dimension-triplets represent the delta-X, delta-Y and delta-Z
	 * respectively
	 */
	public void deriveMaximumPanelSizes()
	{
		/* No default value. */
	}

	public double getMaximumStackMass()
	{
		if ( !_maximumStackMass.needUpdate() ) return _maximumStackMass.get();
		return _maximumStackMass.setDerived( this.deriveMaximumStackMass() );
	}

	public double deriveMaximumStackMass()
	{
		// The default stack mass is 25.0 until set explicitly; the unit is not stated here.
		return 25.0;
	}

	public void setMaximumStackMass( double maximumStackMassArg )
	{
		_maximumStackMass.set( maximumStackMassArg );
	}

	/**
	 * If false, then no vertical drilling operations will be planned on
	 * this CNC machine
	 * @return  If false, then no vertical drilling operations will be
	 * planned on this CNC machine
	 */
	public boolean isVerticalDrillingSupported()
	{
		if ( !_verticalDrillingSupported.needUpdate() ) return _verticalDrillingSupported.get();
		return _verticalDrillingSupported.setDerived( this.deriveVerticalDrillingSupported() );
	}

	/**
	 * Derive If false, then no vertical drilling operations will be
	 * planned on this CNC machine
	 * @return  If false, then no vertical drilling operations will be
	 * planned on this CNC machine
	 */
	public boolean deriveVerticalDrillingSupported()
	{
		return true;
	}

	/**
	 * If false, then no vertical drilling operations will be planned on
	 * this CNC machine
	 * @param verticalDrillingSupportedArg  If false, then no vertical
	 * drilling operations will be planned on this CNC machine
	 */
	public void setVerticalDrillingSupported( boolean verticalDrillingSupportedArg )
	{
		_verticalDrillingSupported.set( verticalDrillingSupportedArg );
	}

	/**
	 * If false, then no coaxial horizontal drilling operations (i.e.
	 * in line with the X- or Y-axes only) will be planned on this CNC
	 * machine
	 * @return  If false, then no coaxial horizontal drilling operations
	 * (i.e. in line with the X- or Y-axes only) will be planned on this
	 * CNC machine
	 */
	public boolean isCoaxialHorizontalDrillingSupported()
	{
		if ( !_coaxialHorizontalDrillingSupported.needUpdate() ) return _coaxialHorizontalDrillingSupported.get();
		return _coaxialHorizontalDrillingSupported.setDerived( this.deriveCoaxialHorizontalDrillingSupported() );
	}

	/**
	 * Derive If false, then no coaxial horizontal drilling operations
	 * (i.e. in line with the X- or Y-axes only) will be planned on this
	 * CNC machine
	 * @return  If false, then no coaxial horizontal drilling operations
	 * (i.e. in line with the X- or Y-axes only) will be planned on this
	 * CNC machine
	 */
	public boolean deriveCoaxialHorizontalDrillingSupported()
	{
		return true;
	}

	/**
	 * If false, then no coaxial horizontal drilling operations (i.e.
	 * in line with the X- or Y-axes only) will be planned on this CNC
	 * machine
	 * @param coaxialHorizontalDrillingSupportedArg  If false, then no
	 * coaxial horizontal drilling operations (i.e. in line with the X-
	 * or Y-axes only) will be planned on this CNC machine
	 */
	public void setCoaxialHorizontalDrillingSupported( boolean coaxialHorizontalDrillingSupportedArg )
	{
		_coaxialHorizontalDrillingSupported.set( coaxialHorizontalDrillingSupportedArg );
	}

	/**
	 * If false, then no arbitrary horizontal drilling operations (i.e.
	 * holes not in line with the X- or Y-axes) will be planned on this
	 * CNC machine
	 * @return  If false, then no arbitrary horizontal drilling
	 * operations (i.e. holes not in line with the X- or Y-axes) will be
	 * planned on this CNC machine
	 */
	public boolean isArbitraryHorizontalDrillingSupported()
	{
		if ( !_arbitraryHorizontalDrillingSupported.needUpdate() ) return _arbitraryHorizontalDrillingSupported.get();
		return _arbitraryHorizontalDrillingSupported.setDerived( this.deriveArbitraryHorizontalDrillingSupported() );
	}

	/**
	 * Derive If false, then no arbitrary horizontal drilling operations
	 * (i.e. holes not in line with the X- or Y-axes) will be planned on
	 * this CNC machine
	 * @return  If false, then no arbitrary horizontal drilling
	 * operations (i.e. holes not in line with the X- or Y-axes) will be
	 * planned on this CNC machine
	 */
	public boolean deriveArbitraryHorizontalDrillingSupported()
	{
		return false;
	}

	/**
	 * If false, then no arbitrary horizontal drilling operations (i.e.
	 * holes not in line with the X- or Y-axes) will be planned on this
	 * CNC machine
	 * @param arbitraryHorizontalDrillingSupportedArg  If false, then no
	 * arbitrary horizontal drilling operations (i.e. holes not in line
	 * with the X- or Y-axes) will be planned on this CNC machine
	 */
	public void setArbitraryHorizontalDrillingSupported( boolean arbitraryHorizontalDrillingSupportedArg )
	{
		_arbitraryHorizontalDrillingSupported.set( arbitraryHorizontalDrillingSupportedArg );
	}

	/**
	 * If false, then no arbitrary drilling operations (i.e. holes in
	 * any other orientation) will be planned on this CNC machine.
	 * @return  If false, then no arbitrary drilling operations (i.e.
	 * holes in any other orientation) will be planned on this CNC
	 * machine.
	 */
	public boolean isArbitraryDrillingSupported()
	{
		if ( !_arbitraryDrillingSupported.needUpdate() ) return _arbitraryDrillingSupported.get();
		return _arbitraryDrillingSupported.setDerived( this.deriveArbitraryDrillingSupported() );
	}

	/**
	 * Derive If false, then no arbitrary drilling operations (i.e. holes
	 * in any other orientation) will be planned on this CNC machine.
	 * @return  If false, then no arbitrary drilling operations (i.e.
	 * holes in any other orientation) will be planned on this CNC
	 * machine.
	 */
	public boolean deriveArbitraryDrillingSupported()
	{
		return false;
	}

	/**
	 * If false, then no arbitrary drilling operations (i.e. holes in
	 * any other orientation) will be planned on this CNC machine.
	 * @param arbitraryDrillingSupportedArg  If false, then no arbitrary
	 * drilling operations (i.e. holes in any other orientation) will be
	 * planned on this CNC machine.
	 */
	public void setArbitraryDrillingSupported( boolean arbitraryDrillingSupportedArg )
	{
		_arbitraryDrillingSupported.set( arbitraryDrillingSupportedArg );
	}

	/**
	 * Determines whether large circular holes are drilled or routed.
	 * When both true and false drill-types are available for a
	 * circular hole, it will be drilled if its nominal diameter is
	 * smaller than this setting, otherwise it will be routed. Holes for
	 * which there is no alternative in the desired axis orientation are
	 * always drilled.
	 * @return  Determines whether large circular holes are drilled or
	 * routed. When both true and false drill-types are available for a
	 * circular hole, it will be drilled if its nominal diameter is
	 * smaller than this setting, otherwise it will be routed. Holes for
	 * which there is no alternative in the desired axis orientation are
	 * always drilled.
	 */
	public double getPreferRoutingAboveHoleDiameter()
	{
		if ( !_preferRoutingAboveHoleDiameter.needUpdate() ) return _preferRoutingAboveHoleDiameter.get();
		return _preferRoutingAboveHoleDiameter.setDerived( this.derivePreferRoutingAboveHoleDiameter() );
	}

	/**
	 * Derive Determines whether large circular holes are drilled or
	 * routed. When both true and false drill-types are available for a
	 * circular hole, it will be drilled if its nominal diameter is
	 * smaller than this setting, otherwise it will be routed. Holes for
	 * which there is no alternative in the desired axis orientation are
	 * always drilled.
	 * @return  Determines whether large circular holes are drilled or
	 * routed. When both true and false drill-types are available for a
	 * circular hole, it will be drilled if its nominal diameter is
	 * smaller than this setting, otherwise it will be routed. Holes for
	 * which there is no alternative in the desired axis orientation are
	 * always drilled.
	 */
	public double derivePreferRoutingAboveHoleDiameter()
	{
		// With a default of 0.0 no hole diameter is below the threshold, so routing is preferred
		// whenever a choice exists.
		return 0.0;
	}

	/**
	 * Determines whether large circular holes are drilled or routed.
	 * When both true and false drill-types are available for a
	 * circular hole, it will be drilled if its nominal diameter is
	 * smaller than this setting, otherwise it will be routed. Holes for
	 * which there is no alternative in the desired axis orientation are
	 * always drilled.
	 * @param preferRoutingAboveHoleDiameterArg  Determines whether
	 * large circular holes are drilled or routed. When both true and
	 * false drill-types are available for a circular hole, it will be
	 * drilled if its nominal diameter is smaller than this setting,
	 * otherwise it will be routed. Holes for which there is no
	 * alternative in the desired axis orientation are always drilled.
	 */
	public void setPreferRoutingAboveHoleDiameter( double preferRoutingAboveHoleDiameterArg )
	{
		_preferRoutingAboveHoleDiameter.set( preferRoutingAboveHoleDiameterArg );
	}

	/**
	 * When true, then holes will be drilled even if depth/diameter
	 * ratio exceeds the limit for that drilling method.
	 * @return  When true, then holes will be drilled even if
	 * depth/diameter ratio exceeds the limit for that drilling method.
	 */
	public boolean isAllowDrillTypeMismatchForHole()
	{
		if ( !_allowDrillTypeMismatchForHole.needUpdate() ) return _allowDrillTypeMismatchForHole.get();
		return _allowDrillTypeMismatchForHole.setDerived( this.deriveAllowDrillTypeMismatchForHole() );
	}

	/**
	 * Derive When true, then holes will be drilled even if depth/
	 * diameter ratio exceeds the limit for that drilling method.
	 * @return  When true, then holes will be drilled even if
	 * depth/diameter ratio exceeds the limit for that drilling method.
	 */
	public boolean deriveAllowDrillTypeMismatchForHole()
	{
		return false;
	}

	/**
	 * When true, then holes will be drilled even if depth/diameter
	 * ratio exceeds the limit for that drilling method.
	 * @param allowDrillTypeMismatchForHoleArg  When true, then holes
	 * will be drilled even if depth/diameter ratio exceeds the limit
	 * for that drilling method.
	 */
	public void setAllowDrillTypeMismatchForHole( boolean allowDrillTypeMismatchForHoleArg )
	{
		_allowDrillTypeMismatchForHole.set( allowDrillTypeMismatchForHoleArg );
	}

	/**
	 * If false, then no vertical linear operations will be planned on
	 * this CNC machine
	 * @return  If false, then no vertical linear operations will be
	 * planned on this CNC machine
	 */
	public boolean isVerticalPathSupported()
	{
		if ( !_verticalPathSupported.needUpdate() ) return _verticalPathSupported.get();
		return _verticalPathSupported.setDerived( this.deriveVerticalPathSupported() );
	}

	/**
	 * Derive If false, then no vertical linear operations will be
	 * planned on this CNC machine
	 * @return  If false, then no vertical linear operations will be
	 * planned on this CNC machine
	 */
	public boolean deriveVerticalPathSupported()
	{
		return true;
	}

	/**
	 * If false, then no vertical linear operations will be planned on
	 * this CNC machine
	 * @param verticalPathSupportedArg  If false, then no vertical
	 * linear operations will be planned on this CNC machine
	 */
	public void setVerticalPathSupported( boolean verticalPathSupportedArg )
	{
		_verticalPathSupported.set( verticalPathSupportedArg );
	}

	/**
	 * If false, then no coaxial horizontal line operations  (i.e. in
	 * line with the X- or Y-axes only) will be planned on this CNC
	 * machine
	 * @return  If false, then no coaxial horizontal line operations
	 * (i.e. in line with the X- or Y-axes only) will be planned on this
	 * CNC machine
	 */
	public boolean isCoaxialHorizontalPathSupported()
	{
		if ( !_coaxialHorizontalPathSupported.needUpdate() ) return _coaxialHorizontalPathSupported.get();
		return _coaxialHorizontalPathSupported.setDerived( this.deriveCoaxialHorizontalPathSupported() );
	}

	/**
	 * Derive If false, then no coaxial horizontal line operations  (i.e.
	 * in line with the X- or Y-axes only) will be planned on this CNC
	 * machine
	 * @return  If false, then no coaxial horizontal line operations
	 * (i.e. in line with the X- or Y-axes only) will be planned on this
	 * CNC machine
	 */
	public boolean deriveCoaxialHorizontalPathSupported()
	{
		return true;
	}

	/**
	 * If false, then no coaxial horizontal line operations  (i.e. in
	 * line with the X- or Y-axes only) will be planned on this CNC
	 * machine
	 * @param coaxialHorizontalPathSupportedArg  If false, then no
	 * coaxial horizontal line operations (i.e. in line with the X- or
	 * Y-axes only) will be planned on this CNC machine
	 */
	public void setCoaxialHorizontalPathSupported( boolean coaxialHorizontalPathSupportedArg )
	{
		_coaxialHorizontalPathSupported.set( coaxialHorizontalPathSupportedArg );
	}

	/**
	 * If false, then no arbitrary horizontal linear operations (i.e.
	 * lines not in line with the X- or Y-axes) will be planned on this
	 * CNC machine
	 * @return  If false, then no arbitrary horizontal linear operations
	 * (i.e. lines not in line with the X- or Y-axes) will be planned on
	 * this CNC machine
	 */
	public boolean isArbitraryHorizontalPathSupported()
	{
		if ( !_arbitraryHorizontalPathSupported.needUpdate() ) return _arbitraryHorizontalPathSupported.get();
		return _arbitraryHorizontalPathSupported.setDerived( this.deriveArbitraryHorizontalPathSupported() );
	}

	/**
	 * Derive If false, then no arbitrary horizontal linear operations
	 * (i.e. lines not in line with the X- or Y-axes) will be planned on
	 * this CNC machine
	 * @return  If false, then no arbitrary horizontal linear operations
	 * (i.e. lines not in line with the X- or Y-axes) will be planned on
	 * this CNC machine
	 */
	public boolean deriveArbitraryHorizontalPathSupported()
	{
		return false;
	}

	/**
	 * If false, then no arbitrary horizontal linear operations (i.e.
	 * lines not in line with the X- or Y-axes) will be planned on this
	 * CNC machine
	 * @param arbitraryHorizontalPathSupportedArg  If false, then no
	 * arbitrary horizontal linear operations (i.e. lines not in line
	 * with the X- or Y-axes) will be planned on this CNC machine
	 */
	public void setArbitraryHorizontalPathSupported( boolean arbitraryHorizontalPathSupportedArg )
	{
		_arbitraryHorizontalPathSupported.set( arbitraryHorizontalPathSupportedArg );
	}

	/**
	 * If false, then no arbitrary line operations (i.e. linear
	 * operations in any other orientation) will be planned on this CNC
	 * machine.
	 * @return  If false, then no arbitrary line operations (i.e. linear
	 * operations in any other orientation) will be planned on this CNC
	 * machine.
	 */
	public boolean isArbitraryPathSupported()
	{
		if ( !_arbitraryPathSupported.needUpdate() ) return _arbitraryPathSupported.get();
		return _arbitraryPathSupported.setDerived( this.deriveArbitraryPathSupported() );
	}

	/**
	 * Derive If false, then no arbitrary line operations (i.e. linear
	 * operations in any other orientation) will be planned on this CNC
	 * machine.
	 * @return  If false, then no arbitrary line operations (i.e. linear
	 * operations in any other orientation) will be planned on this CNC
	 * machine.
	 */
	public boolean deriveArbitraryPathSupported()
	{
		return false;
	}

	/**
	 * If false, then no arbitrary line operations (i.e. linear
	 * operations in any other orientation) will be planned on this CNC
	 * machine.
	 * @param arbitraryPathSupportedArg  If false, then no arbitrary
	 * line operations (i.e. linear operations in any other orientation)
	 * will be planned on this CNC machine.
	 */
	public void setArbitraryPathSupported( boolean arbitraryPathSupportedArg )
	{
		_arbitraryPathSupported.set( arbitraryPathSupportedArg );
	}

	/**
	 * If true, sawing operations are supported.
	 * @return  If true, sawing operations are supported.
	 */
	public boolean isSawingSupported()
	{
		if ( !_sawingSupported.needUpdate() ) return _sawingSupported.get();
		return _sawingSupported.setDerived( this.deriveSawingSupported() );
	}

	/**
	 * Derive If true, sawing operations are supported.
	 * @return  If true, sawing operations are supported.
	 */
	public boolean deriveSawingSupported()
	{
		return true;
	}

	/**
	 * If true, sawing operations are supported.
	 * @param sawingSupportedArg  If true, sawing operations are
	 * supported.
	 */
	public void setSawingSupported( boolean sawingSupportedArg )
	{
		_sawingSupported.set( sawingSupportedArg );
	}

	/**
	 * If false, sawing operations are supported only when there are
	 * finished-side perforation cuts. If true, sawing is supported in
	 * any location on all panel sides.
	 * 
	 * This is useful for machines that do not support a sufficiently
	 * high vacuum chuck, which makes processing possible but causes
	 * slight warpage in the panel that prevents finished-side sawing
	 * from being possible.
	 * @return  If false, sawing operations are supported only when
	 * there are finished-side perforation cuts. If true, sawing is
	 * supported in any location on all panel sides.
	 * 
	 * This is useful for machines that do not support a sufficiently
	 * high vacuum chuck, which makes processing possible but causes
	 * slight warpage in the panel that prevents finished-side sawing
	 * from being possible.
	 */
	public boolean isSawOnlyThroughSides()
	{
		if ( !_sawOnlyThroughSides.needUpdate() ) return _sawOnlyThroughSides.get();
		return _sawOnlyThroughSides.setDerived( this.deriveSawOnlyThroughSides() );
	}

	/**
	 * Derive If false, sawing operations are supported only when there
	 * are finished-side perforation cuts. If true, sawing is supported
	 * in any location on all panel sides.
	 * 
	 * This is useful for machines that do not support a sufficiently
	 * high vacuum chuck, which makes processing possible but causes
	 * slight warpage in the panel that prevents finished-side sawing
	 * from being possible.
	 * @return  If false, sawing operations are supported only when
	 * there are finished-side perforation cuts. If true, sawing is
	 * supported in any location on all panel sides.
	 * 
	 * This is useful for machines that do not support a sufficiently
	 * high vacuum chuck, which makes processing possible but causes
	 * slight warpage in the panel that prevents finished-side sawing
	 * from being possible.
	 */
	public boolean deriveSawOnlyThroughSides()
	{
		return false;
	}

	/**
	 * If false, sawing operations are supported only when there are
	 * finished-side perforation cuts. If true, sawing is supported in
	 * any location on all panel sides.
	 * 
	 * This is useful for machines that do not support a sufficiently
	 * high vacuum chuck, which makes processing possible but causes
	 * slight warpage in the panel that prevents finished-side sawing
	 * from being possible.
	 * @param sawOnlyThroughSidesArg  If false, sawing operations are
	 * supported only when there are finished-side perforation cuts. If
	 * true, sawing is supported in any location on all panel sides.
	 * 
	 * This is useful for machines that do not support a sufficiently
	 * high vacuum chuck, which makes processing possible but causes
	 * slight warpage in the panel that prevents finished-side sawing
	 * from being possible.
	 */
	public void setSawOnlyThroughSides( boolean sawOnlyThroughSidesArg )
	{
		_sawOnlyThroughSides.set( sawOnlyThroughSidesArg );
	}

	/**
	 * If false, no edgeband operations can be executed with the
	 * machine.
	 * @return  If false, no edgeband operations can be executed with
	 * the machine.
	 */
	public boolean isEdgebandSupported()
	{
		if ( !_edgebandSupported.needUpdate() ) return _edgebandSupported.get();
		return _edgebandSupported.setDerived( this.deriveEdgebandSupported() );
	}

	/**
	 * Derive If false, no edgeband operations can be executed with the
	 * machine.
	 * @return  If false, no edgeband operations can be executed with
	 * the machine.
	 */
	public boolean deriveEdgebandSupported()
	{
		return false;
	}

	/**
	 * If false, no edgeband operations can be executed with the
	 * machine.
	 * @param edgebandSupportedArg  If false, no edgeband operations can
	 * be executed with the machine.
	 */
	public void setEdgebandSupported( boolean edgebandSupportedArg )
	{
		_edgebandSupported.set( edgebandSupportedArg );
	}

	/**
	 * If path width is smaller than this setting, sawing is done if
	 * outer side is finished; otherwise routing is done.
	 * @return  If path width is smaller than this setting, sawing is
	 * done if outer side is finished; otherwise routing is done.
	 */
	public double getPreferSawingBelowPathWidth()
	{
		if ( !_preferSawingBelowPathWidth.needUpdate() ) return _preferSawingBelowPathWidth.get();
		return _preferSawingBelowPathWidth.setDerived( this.derivePreferSawingBelowPathWidth() );
	}

	/**
	 * Derive If path width is smaller than this setting, sawing is done
	 * if outer side is finished; otherwise routing is done.
	 * @return  If path width is smaller than this setting, sawing is
	 * done if outer side is finished; otherwise routing is done.
	 */
	public double derivePreferSawingBelowPathWidth()
	{
		// A default of 0.0 means no path width is below the threshold, so sawing is never
		// preferred by width unless this is set.
		return 0.0;
	}

	/**
	 * If path width is smaller than this setting, sawing is done if
	 * outer side is finished; otherwise routing is done.
	 * @param preferSawingBelowPathWidthArg  If path width is smaller
	 * than this setting, sawing is done if outer side is finished;
	 * otherwise routing is done.
	 */
	public void setPreferSawingBelowPathWidth( double preferSawingBelowPathWidthArg )
	{
		_preferSawingBelowPathWidth.set( preferSawingBelowPathWidthArg );
	}

	/**
	 * If false, no trim operations can be executed with the machine.
	 * @return  If false, no trim operations can be executed with the
	 * machine.
	 */
	public boolean isTrimSupported()
	{
		if ( !_trimSupported.needUpdate() ) return _trimSupported.get();
		return _trimSupported.setDerived( this.deriveTrimSupported() );
	}

	/**
	 * Derive If false, no trim operations can be executed with the
	 * machine.
	 * @return  If false, no trim operations can be executed with the
	 * machine.
	 */
	public boolean deriveTrimSupported()
	{
		return false;
	}

	/**
	 * If false, no trim operations can be executed with the machine.
	 * @param trimSupportedArg  If false, no trim operations can be
	 * executed with the machine.
	 */
	public void setTrimSupported( boolean trimSupportedArg )
	{
		_trimSupported.set( trimSupportedArg );
	}

	/**
	 * If false, no trim operations can be executed with a miter angle
	 * on the machine. This only matters when the machine supports trim
	 * operations (see trimSupported).
	 * @return  If false, no trim operations can be executed with a
	 * miter angle on the machine. This only matters when the machine
	 * supports trim operations (see trimSupported).
	 */
	public boolean isTrimMiterSupported()
	{
		if ( !_trimMiterSupported.needUpdate() ) return _trimMiterSupported.get();
		return _trimMiterSupported.setDerived( this.deriveTrimMiterSupported() );
	}

	/**
	 * Derive If false, no trim operations can be executed with a miter
	 * angle on the machine. This only matters when the machine supports
	 * trim operations (see trimSupported).
	 * @return  If false, no trim operations can be executed with a
	 * miter angle on the machine. This only matters when the machine
	 * supports trim operations (see trimSupported).
	 */
	public boolean deriveTrimMiterSupported()
	{
		return false;
	}

	/**
	 * If false, no trim operations can be executed with a miter angle
	 * on the machine. This only matters when the machine supports trim
	 * operations (see trimSupported).
	 * @param trimMiterSupportedArg  If false, no trim operations can be
	 * executed with a miter angle on the machine. This only matters
	 * when the machine supports trim operations (see trimSupported).
	 */
	public void setTrimMiterSupported( boolean trimMiterSupportedArg )
	{
		_trimMiterSupported.set( trimMiterSupportedArg );
	}

	/**
	 * Allowed panel tool orientations while in horizontal position in
	 * the machine.
	 * @return  Allowed panel tool orientations while in horizontal
	 * position in the machine.
	 */
	public AugmentedList<CNCOrigin.Orientation> getHorizontalPanelOrientations()
	{
		if ( !_horizontalPanelOrientations.needUpdate() ) return _horizontalPanelOrientations;
		this.deriveHorizontalPanelOrientations();
		return _horizontalPanelOrientations.updateDone();
	}

	/**
	 * Derive Allowed panel tool orientations while in horizontal
	 * position in the machine.
	 */
	public void deriveHorizontalPanelOrientations()
	{
			// Defaults are filled only when the list is empty, so a configured list is never
			// extended or reordered. The order here is the preference order offered to users of
			// the list.
			if( _horizontalPanelOrientations.isEmpty() )
			{
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.BASE );
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.ROTATE180 );
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.FLIP );
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.ROTATE180_FLIP );
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CW );
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CCW );
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CCW_FLIP );
				_horizontalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CW_FLIP );
			}
	}

	/**
	 * Allowed panel tool orientations while in vertical position in the
	 * machine.
	 * @return  Allowed panel tool orientations while in vertical
	 * position in the machine.
	 */
	public AugmentedList<CNCOrigin.Orientation> getVerticalPanelOrientations()
	{
		if ( !_verticalPanelOrientations.needUpdate() ) return _verticalPanelOrientations;
		this.deriveVerticalPanelOrientations();
		return _verticalPanelOrientations.updateDone();
	}

	/**
	 * Derive Allowed panel tool orientations while in vertical position
	 * in the machine.
	 */
	public void deriveVerticalPanelOrientations()
	{
			// Same default set as for horizontal, but the quarter-turn orientations come first, so
			// vertical placement prefers rotated orientations.
			if( _verticalPanelOrientations.isEmpty() )
			{
				_verticalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CW );
				_verticalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CCW );
				_verticalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CCW_FLIP );
				_verticalPanelOrientations.add( CNCOrigin.Orientation.ROTATE90CW_FLIP );
				_verticalPanelOrientations.add( CNCOrigin.Orientation.BASE );
				_verticalPanelOrientations.add( CNCOrigin.Orientation.ROTATE180 );
				_verticalPanelOrientations.add( CNCOrigin.Orientation.FLIP );
				_verticalPanelOrientations.add( CNCOrigin.Orientation.ROTATE180_FLIP );
			}
	}

	/**
	 * If false, machine will use only normal tools and will not insert
	 * dowel in the +X direction.
	 * @return  If false, machine will use only normal tools and will
	 * not insert dowel in the +X direction.
	 */
	public boolean isDowelInsertionXposSupported()
	{
		if ( !_dowelInsertionXposSupported.needUpdate() ) return _dowelInsertionXposSupported.get();
		return _dowelInsertionXposSupported.setDerived( this.deriveDowelInsertionXposSupported() );
	}

	/**
	 * Derive If false, machine will use only normal tools and will not
	 * insert dowel in the +X direction.
	 * @return  If false, machine will use only normal tools and will
	 * not insert dowel in the +X direction.
	 */
	public boolean deriveDowelInsertionXposSupported()
	{
		return false;
	}

	/**
	 * If false, machine will use only normal tools and will not insert
	 * dowel in the +X direction.
	 * @param dowelInsertionXposSupportedArg  If false, machine will use
	 * only normal tools and will not insert dowel in the +X direction.
	 */
	public void setDowelInsertionXposSupported( boolean dowelInsertionXposSupportedArg )
	{
		_dowelInsertionXposSupported.set( dowelInsertionXposSupportedArg );
	}

	/**
	 * If false, machine will not insert dowel in -X direction.
	 * @return  If false, machine will not insert dowel in -X direction.
	 */
	public boolean isDowelInsertionXnegSupported()
	{
		if ( !_dowelInsertionXnegSupported.needUpdate() ) return _dowelInsertionXnegSupported.get();
		return _dowelInsertionXnegSupported.setDerived( this.deriveDowelInsertionXnegSupported() );
	}

	/**
	 * Derive If false, machine will not insert dowel in -X direction.
	 * @return  If false, machine will not insert dowel in -X direction.
	 */
	public boolean deriveDowelInsertionXnegSupported()
	{
		return false;
	}

	/**
	 * If false, machine will not insert dowel in -X direction.
	 * @param dowelInsertionXnegSupportedArg  If false, machine will not
	 * insert dowel in -X direction.
	 */
	public void setDowelInsertionXnegSupported( boolean dowelInsertionXnegSupportedArg )
	{
		_dowelInsertionXnegSupported.set( dowelInsertionXnegSupportedArg );
	}

	/**
	 * If false, machine will not insert dowel in +Y direction.
	 * @return  If false, machine will not insert dowel in +Y direction.
	 */
	public boolean isDowelInsertionYposSupported()
	{
		if ( !_dowelInsertionYposSupported.needUpdate() ) return _dowelInsertionYposSupported.get();
		return _dowelInsertionYposSupported.setDerived( this.deriveDowelInsertionYposSupported() );
	}

	/**
	 * Derive If false, machine will not insert dowel in +Y direction.
	 * @return  If false, machine will not insert dowel in +Y direction.
	 */
	public boolean deriveDowelInsertionYposSupported()
	{
		return false;
	}

	/**
	 * If false, machine will not insert dowel in +Y direction.
	 * @param dowelInsertionYposSupportedArg  If false, machine will not
	 * insert dowel in +Y direction.
	 */
	public void setDowelInsertionYposSupported( boolean dowelInsertionYposSupportedArg )
	{
		_dowelInsertionYposSupported.set( dowelInsertionYposSupportedArg );
	}

	/**
	 * If false, machine will not insert dowel in -Y direction.
	 * @return  If false, machine will not insert dowel in -Y direction.
	 */
	public boolean isDowelInsertionYnegSupported()
	{
		if ( !_dowelInsertionYnegSupported.needUpdate() ) return _dowelInsertionYnegSupported.get();
		return _dowelInsertionYnegSupported.setDerived( this.deriveDowelInsertionYnegSupported() );
	}

	/**
	 * Derive If false, machine will not insert dowel in -Y direction.
	 * @return  If false, machine will not insert dowel in -Y direction.
	 */
	public boolean deriveDowelInsertionYnegSupported()
	{
		return false;
	}

	/**
	 * If false, machine will not insert dowel in -Y direction.
	 * @param dowelInsertionYnegSupportedArg  If false, machine will not
	 * insert dowel in -Y direction.
	 */
	public void setDowelInsertionYnegSupported( boolean dowelInsertionYnegSupportedArg )
	{
		_dowelInsertionYnegSupported.set( dowelInsertionYnegSupportedArg );
	}

	/**
	 * If true, then jobs for this machine will be selected in a
	 * job-shop style order; the first job that has an instance that can
	 * be executed on this machine will be selected. If false (default),
	 * then first jobs that have instances that can be executed will be
	 * sorted according to the sourceIndex property.
	 * @return  If true, then jobs for this machine will be selected in
	 * a job-shop style order; the first job that has an instance that
	 * can be executed on this machine will be selected. If false
	 * (default), then first jobs that have instances that can be
	 * executed will be sorted according to the sourceIndex property.
	 */
	public boolean isQueueJobShop()
	{
		if ( !_queueJobShop.needUpdate() ) return _queueJobShop.get();
		return _queueJobShop.setDerived( this.deriveQueueJobShop() );
	}

	/**
	 * Derive If true, then jobs for this machine will be selected in a
	 * job-shop style order; the first job that has an instance that can
	 * be executed on this machine will be selected. If false (default),
	 * then first jobs that have instances that can be executed will be
	 * sorted according to the sourceIndex property.
	 * @return  If true, then jobs for this machine will be selected in
	 * a job-shop style order; the first job that has an instance that
	 * can be executed on this machine will be selected. If false
	 * (default), then first jobs that have instances that can be
	 * executed will be sorted according to the sourceIndex property.
	 */
	public boolean deriveQueueJobShop()
	{
		return false;
	}

	/**
	 * If true, then jobs for this machine will be selected in a
	 * job-shop style order; the first job that has an instance that can
	 * be executed on this machine will be selected. If false (default),
	 * then first jobs that have instances that can be executed will be
	 * sorted according to the sourceIndex property.
	 * @param queueJobShopArg  If true, then jobs for this machine will
	 * be selected in a job-shop style order; the first job that has an
	 * instance that can be executed on this machine will be selected.
	 * If false (default), then first jobs that have instances that can
	 * be executed will be sorted according to the sourceIndex property.
	 */
	public void setQueueJobShop( boolean queueJobShopArg )
	{
		_queueJobShop.set( queueJobShopArg );
	}

	/**
	 * Expression which determines whether job is accepted on this
	 * machine for queuing.
	 * @param context  A context for evaluating predicate when
	 * evaluated property is encountered; <code>null</code> if none.
	 * @return  Expression which determines whether job is accepted on
	 * this machine for queuing.
	 */
	public boolean isQueueJobFilter( @Nullable final ExpressionContext context )
	{
		// An evaluated expression always wins over explicit and derived values and is re-evaluated
		// on each call, so its result is never cached.
		if ( _queueJobFilter.isEvaluated() ) return _queueJobFilter.evaluate( context ).booleanValue();
		// A non-explicit filter is re-derived whenever a foreign context is given, because the
		// derived result may depend on that context; caching it would leak one context's answer
		// into another. With a null context or this object as context, the cached value is reused
		// until needUpdate() asks for a refresh.
		if ( !_queueJobFilter.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _queueJobFilter.needUpdate() ) ) return _queueJobFilter.setDerived( this.deriveQueueJobFilter( context ) );
		return _queueJobFilter.get();
	}

	/**
	 * Derive an expression which determines whether job is accepted on
	 * this machine for queuing.
	 * @param context  A context for evaluating predicate when
	 * evaluated property is encountered; <code>null</code> if none.
	 * @return  An expression which determines whether job is accepted
	 * on this machine for queuing.
	 */
	public boolean deriveQueueJobFilter( @Nullable final ExpressionContext context )
	{
		return true;
	}

	/**
	 * Expression which determines whether job is accepted on this
	 * machine for queuing.
	 * @param queueJobFilterArg  Expression which determines whether job
	 * is accepted on this machine for queuing.
	 */
	public void setQueueJobFilter( boolean queueJobFilterArg )
	{
		_queueJobFilter.set( queueJobFilterArg );
	}

	/**
	 * The queue size for jobs for this machine counted in machine
	 * hours. Zero (or negative) means unlimited. For non-zero size, new
	 * jobs will only be dropped when there is a less important job in
	 * the queue.
	 * @return  The queue size for jobs for this machine counted in
	 * machine hours. Zero (or negative) means unlimited. For non-zero
	 * size, new jobs will only be dropped when there is a less
	 * important job in the queue.
	 */
	public int getMachineQueueLimit()
	{
		if ( !_machineQueueLimit.needUpdate() ) return _machineQueueLimit.get();
		return _machineQueueLimit.setDerived( this.deriveMachineQueueLimit() );
	}

	/**
	 * Derive the queue size for jobs for this machine counted in
	 * machine hours. Zero (or negative) means unlimited. For non-zero
	 * size, new jobs will only be dropped when there is a less
	 * important job in the queue.
	 * @return  The queue size for jobs for this machine counted in
	 * machine hours. Zero (or negative) means unlimited. For non-zero
	 * size, new jobs will only be dropped when there is a less
	 * important job in the queue.
	 */
	public int deriveMachineQueueLimit()
	{
		// Zero is the unlimited case, so by default job queues have no size limit.
		return 0;
	}

	/**
	 * The queue size for jobs for this machine counted in machine
	 * hours. Zero (or negative) means unlimited. For non-zero size, new
	 * jobs will only be dropped when there is a less important job in
	 * the queue.
	 * @param machineQueueLimitArg  The queue size for jobs for this
	 * machine counted in machine hours. Zero (or negative) means
	 * unlimited. For non-zero size, new jobs will only be dropped when
	 * there is a less important job in the queue.
	 */
	public void setMachineQueueLimit( int machineQueueLimitArg )
	{
		_machineQueueLimit.set( machineQueueLimitArg );
	}

	/**
	 * Strategy for handling holes that are in other operations, such as
	 * profiling, pocketing or trimming.
	 * @return  Strategy for handling holes that are in other
	 * operations, such as profiling, pocketing or trimming.
	 */
	public CNCMachineResource.PerforatingHolesStrategy getPerforatingHolesStrategy()
	{
		if ( !_perforatingHolesStrategy.needUpdate() ) return _perforatingHolesStrategy.get();
		return _perforatingHolesStrategy.setDerived( this.derivePerforatingHolesStrategy() );
	}

	/**
	 * Derive Strategy for handling holes that are in other operations,
	 * such as profiling, pocketing or trimming.
	 * @return  Strategy for handling holes that are in other
	 * operations, such as profiling, pocketing or trimming.
	 */
	public CNCMachineResource.PerforatingHolesStrategy derivePerforatingHolesStrategy()
	{
		// NORMAL is the default strategy for holes inside other operations.
		return com.zallavo.factory.rom.CNCMachineResource.PerforatingHolesStrategy.NORMAL;
	}

	/**
	 * Strategy for handling holes that are in other operations, such as
	 * profiling, pocketing or trimming.
	 * @param perforatingHolesStrategyArg  Strategy for handling holes
	 * that are in other operations, such as profiling, pocketing or
	 * trimming.
	 */
	public void setPerforatingHolesStrategy( CNCMachineResource.PerforatingHolesStrategy perforatingHolesStrategyArg )
	{
		_perforatingHolesStrategy.set( perforatingHolesStrategyArg );
	}

	/**
	 * When true, machine automatically restocks items before operations
	 * @return  When true, machine automatically restocks items before
	 * operations
	 */
	public boolean isAutoRemove()
	{
		if ( !_autoRemove.needUpdate() ) return _autoRemove.get();
		return _autoRemove.setDerived( this.deriveAutoRemove() );
	}

	/**
	 * Derive When true, machine automatically restocks items before
	 * operations
	 * @return  When true, machine automatically restocks items before
	 * operations
	 */
	public boolean deriveAutoRemove()
	{
		return true;
	}

	/**
	 * When true, machine automatically restocks items before operations
	 * @param autoRemoveArg  When true, machine automatically restocks
	 * items before operations
	 */
	public void setAutoRemove( boolean autoRemoveArg )
	{
		_autoRemove.set( autoRemoveArg );
	}

	/**
	 * List of rules for programming router operations executed through
	 * specific tools and drill units. When multiple are specified, the
	 * first that matches is used.
	 * @return  List of rules for programming router operations executed
	 * through specific tools and drill units. When multiple are
	 * specified, the first that matches is used.
	 */
	public AugmentedList<CNCRouterProgrammingRule> getRouterProgrammingRules()
	{
		if ( !_routerProgrammingRules.needUpdate() ) return _routerProgrammingRules;
		this.deriveRouterProgrammingRules();
		return _routerProgrammingRules.updateDone();
	}

	/**
	 * Derive List of rules for programming router operations executed
	 * through specific tools and drill units. When multiple are
	 * specified, the first that matches is used.
	 */
	public void deriveRouterProgrammingRules()
	{
		/* No default value. */
	}

	/**
	 * Get the value of a field by its property name.
	 * 
	 * @param name Property name.
	 * @return Field value.
	 * 
	 * @throws NoSuchFieldException if there is no such field.
	 */
	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		// Every property name registered in the constructor needs a case here; names not handled
		// fall through to the superclass, which is expected to reject unknown names.
		switch ( name )
		{
			case "resourceSubtype"                  : return getResourceSubtype();
			case "minimumPanelSizes"                : return getMinimumPanelSizes();
			case "maximumPanelSizes"                : return getMaximumPanelSizes();
			case "maximumStackMass"                 : return getMaximumStackMass();
			case "verticalDrillingSupported"        : return isVerticalDrillingSupported();
			case "coaxialHorizontalDrillingSupported" : return isCoaxialHorizontalDrillingSupported();
			case "arbitraryHorizontalDrillingSupported" : return isArbitraryHorizontalDrillingSupported();
			case "arbitraryDrillingSupported"       : return isArbitraryDrillingSupported();
			case "preferRoutingAboveHoleDiameter"   : return getPreferRoutingAboveHoleDiameter();
			case "allowDrillTypeMismatchForHole"    : return isAllowDrillTypeMismatchForHole();
			case "verticalPathSupported"            : return isVerticalPathSupported();
			case "coaxialHorizontalPathSupported"   : return isCoaxialHorizontalPathSupported();
			case "arbitraryHorizontalPathSupported" : return isArbitraryHorizontalPathSupported();
			case "arbitraryPathSupported"           : return isArbitraryPathSupported();
			case "sawingSupported"                  : return isSawingSupported();
			case "sawOnlyThroughSides"              : return isSawOnlyThroughSides();
			case "edgebandSupported"                : return isEdgebandSupported();
			case "preferSawingBelowPathWidth"       : return getPreferSawingBelowPathWidth();
			case "trimSupported"                    : return isTrimSupported();
			case "trimMiterSupported"               : return isTrimMiterSupported();
			case "horizontalPanelOrientations"      : return getHorizontalPanelOrientations();
			case "verticalPanelOrientations"        : return getVerticalPanelOrientations();
			case "dowelInsertionXposSupported"      : return isDowelInsertionXposSupported();
			case "dowelInsertionXnegSupported"      : return isDowelInsertionXnegSupported();
			case "dowelInsertionYposSupported"      : return isDowelInsertionYposSupported();
			case "dowelInsertionYnegSupported"      : return isDowelInsertionYnegSupported();
			case "queueJobShop"                     : return isQueueJobShop();
			// Reflective access has no context, so only the cached or default filter value (true)
			// is seen here, never one derived for a specific job.
			case "queueJobFilter"                   : return isQueueJobFilter( null );
			case "machineQueueLimit"                : return getMachineQueueLimit();
			case "perforatingHolesStrategy"         : return getPerforatingHolesStrategy();
			case "autoRemove"                       : return isAutoRemove();
			case "routerProgrammingRules"           : return getRouterProgrammingRules();
			default                                 : return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, Class<? extends T> objectClass )
	{
		super.getReferencedObjects( result, visited, objectClass );
		// The router programming rules are references to other ROM objects, so they are added for
		// traversal; the visited set keeps shared rules from being walked twice.
		this.getReferencedObjects( result, visited, objectClass, this.getRouterProgrammingRules() );
	}

	@Override
	public boolean supportsProduct( final Product product )
	{
		// A product must pass the base checks and both size checks; either size list being empty
		// leaves that check open.
		return super.supportsProduct( product ) && fitsMinimumSize( product ) && fitsMaximumSize( product );
	}

	public boolean fitsMinimumSize( final Product product )
	{
		final AugmentedList<Vector3D> minimumSizes = getMinimumPanelSizes();
		// An empty list means no minimum applies, so every product fits. Otherwise at least one
		// entry must be met.
		boolean result = minimumSizes.isEmpty();

		if ( !result )
		{
			final double dx = product.getDx();
			final double dy = product.getDy();
			final double dz = product.getDz();

			for ( final Vector3D minimumSize : minimumSizes )
			{
				// The panel may be rotated a quarter turn, so X and Y are checked in both
				// pairings. Example: a 300 by 600 panel meets a 500 by 200 minimum through the
				// swapped pairing.
				if ( ( ( dx >= minimumSize.x ) && ( dy >= minimumSize.y ) ) || ( ( dx >= minimumSize.y ) && ( dy >= minimumSize.x ) ) )
				{
					// Thickness has no swap and is compared directly with Z.
					if ( dz >= minimumSize.z )
					{
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	public boolean fitsMaximumSize( final Product product )
	{
		final AugmentedList<Vector3D> maximumSizes = getMaximumPanelSizes();
		// An empty list means no maximum applies. A product fits when any single entry holds it,
		// so entries act as alternatives.
		boolean result = maximumSizes.isEmpty();

		if ( !result )
		{
			final double dx = product.getDx();
			final double dy = product.getDy();
			final double dz = product.getDz();

			for ( final Vector3D maximumSize : maximumSizes )
			{
				// Width and length may swap as in fitsMinimumSize. Example: a 2000 by 800 panel
				// fits an 800 by 2500 maximum only through the swapped pairing.
				if ( ( ( dx <= maximumSize.x ) && ( dy <= maximumSize.y ) ) || ( ( dx <= maximumSize.y ) && ( dy <= maximumSize.x ) ) )
				{
					/* A zero maximum thickness means no thickness limit. */
					if ( maximumSize.z == 0.0 || dz <= maximumSize.z )
					{
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	@Override
	public boolean supportsOperation( final Product product, final Operation operation )
	{
		boolean result = super.supportsOperation( product, operation );

		// Only operations the base resource rejects are checked against the CNC capabilities, so
		// these flags can widen support but never narrow what the superclass already accepts.
		if ( !result )
		{
			if ( operation instanceof PanelHole )
			{
				if ( isOperationFilter( operation ) )
				{
					// Arbitrary drilling covers every direction, so the orientation checks below
					// are skipped entirely.
					if ( isArbitraryDrillingSupported() )
					{
						result = true;
					}
					else
					{
						final PanelHole hole = (PanelHole) operation;
						final Vector3D direction = hole.getDirection( product );

						// A zero Z component means the hole lies in the panel plane. Directions
						// that are neither horizontal nor vertical (|z| not 1) stay unsupported
						// unless arbitrary drilling is enabled.
						if ( MathTools.almostEqual( direction.z, 0.0 ) )
						{
							if ( isArbitraryHorizontalDrillingSupported() )
							{
								result = true;
							}
							else
							{
								// Coaxial means parallel to X or Y, i.e. one horizontal component
								// is zero; a direction such as (0.7, 0.7, 0) fails this and stays
								// rejected.
								if ( MathTools.almostEqual( direction.x, 0.0 ) || MathTools.almostEqual( direction.y, 0.0 ) )
								{
									result = isCoaxialHorizontalDrillingSupported();
								}
							}
						}
						else if ( MathTools.almostEqual( Math.abs( direction.z ), 1.0 ) )
						{
							// Both +Z and -Z directions count as vertical because the absolute
							// value is compared.
							result = isVerticalDrillingSupported();
						}
					}
				}
			}
			else if ( operation instanceof PanelPath )
			{
				if ( isOperationFilter( operation ) )
				{
					if ( isArbitraryPathSupported() )
					{
						result = true;
					}
					else
					{
						final PanelPath path = (PanelPath) operation;
						final double verticalToolAngle = path.getVerticalToolAngle( product );
						final double horizontalToolAngle = path.getHorizontalToolAngle( product );

						// A vertical tool angle of 0 is treated as a horizontal path and 90
						// (either sign) as a vertical path; anything in between needs arbitrary
						// path support.
						if ( MathTools.almostEqual( verticalToolAngle, 0.0 ) )
						{
							if ( isArbitraryHorizontalPathSupported() )
							{
								result = true;
							}
							else
							{
								// Coaxial test: (angle + 45) % 90 lands on 45 only for multiples
								// of 90. Example: 0 gives 45, 90 gives 135 % 90 = 45, 180 gives
								// 45, while 30 gives 75 and 45 gives 0. Math.abs keeps negative
								// multiples working, e.g. -90 gives -45 % 90 = -45, abs 45. The
								// remainder is not wrapped, so values just below a multiple of 90
								// depend on almostEqual's tolerance.
								if ( MathTools.almostEqual( Math.abs( ( horizontalToolAngle + 45.0 ) % 90.0 ), 45.0 ) )
								{
									result = isCoaxialHorizontalPathSupported();
								}
							}
						}
						else if ( MathTools.almostEqual( Math.abs( verticalToolAngle ), 90.0 ) )
						{
							result = isVerticalPathSupported();
						}
					}
				}
			}
			else if ( operation instanceof PanelEdgeband )
			{
				// Edgeband support replaces the base result outright, so a false flag or filter
				// yields false even for an operation the base rejected for another reason.
				result = isEdgebandSupported() && isOperationFilter( operation );
			}
			else if ( ( operation instanceof TrimOperation ) && isTrimSupported() && isOperationFilter( operation ) )
			{
				final TrimOperation trim = (TrimOperation) operation;
				// Without miter support only an exactly zero miter angle is accepted; no tolerance
				// is applied.
				result = isTrimMiterSupported() ? true : trim.getMiterAngle() == 0.0;
			}
		}

		return result;
	}

	@Override
	public String explainSupportsOperation( final Product product, final Operation operation )
	{
		// An empty string means no reason was found; for holes and paths that the capability flags
		// allow, the result stays empty.
		String result = "";

		if ( operation instanceof PanelHole )
		{
			if ( !isOperationFilter( operation ) )
			{
				result = "Hole operation is excluded by operation filter";
			}
			else if ( !isArbitraryDrillingSupported() )
			{
				final PanelHole hole = (PanelHole) operation;
				final Vector3D direction = hole.getDirection( product );

				if ( MathTools.almostEqual( direction.z, 0.0 ) )
				{
					if ( !isArbitraryHorizontalDrillingSupported() )
					{
						if ( !isCoaxialHorizontalDrillingSupported() )
						{
							result = "Horizontal holes are not supported";
						}
						else if ( !MathTools.almostEqual( direction.x, 0.0 ) && !MathTools.almostEqual( direction.y, 0.0 ) )
						{
							result = "Non-coaxial horizontal holes are not supported";
						}
					}
				}
				else if ( MathTools.almostEqual( Math.abs( direction.z ), 1.0 ) )
				{
					if ( !isVerticalDrillingSupported() )
					{
						result = "Vertical holes are not supported";
					}
				}
				else
				{
					result = "Non-horizontal/vertical holes are not supported";
				}
			}
		}
		else if ( operation instanceof PanelPath )
		{
			if ( !isOperationFilter( operation ) )
			{
				result = "Path operation is excluded by operation filter";
			}
			else if ( !isArbitraryPathSupported() )
			{
				final PanelPath path = (PanelPath) operation;
				final double verticalToolAngle = path.getVerticalToolAngle( product );
				final double horizontalToolAngle = path.getHorizontalToolAngle( product );

				if ( MathTools.almostEqual( verticalToolAngle, 0.0 ) )
				{
					if ( !isArbitraryHorizontalPathSupported() )
					{
						if ( !isCoaxialHorizontalPathSupported() )
						{
							result = "Horizontal paths are not supported";
						}
						else if ( !MathTools.almostEqual( Math.abs( ( horizontalToolAngle + 45.0 ) % 90.0 ), 45.0 ) )
						{
							result = "Non-coaxial horizontal paths are not supported";
						}
					}
				}
				else if ( MathTools.almostEqual( Math.abs( verticalToolAngle ), 90.0 ) )
				{
					if ( !isVerticalPathSupported() )
					{
						result = "Vertical paths are not supported";
					}
				}
				else
				{
					result = "Non-horizontal/vertical paths are not supported";
				}
			}
		}
		else if ( operation instanceof PanelEdgeband )
		{
			if ( !isEdgebandSupported() )
			{
				result = "Machine does not support edgeband operations";
			}
			else if ( !isOperationFilter( operation ) )
			{
				result = "Edgeband operation is excluded by operation filter";
			}
		}
		else if ( operation instanceof TrimOperation )
		{
			if ( !isTrimSupported() )
			{
				result = "Machine does not support trim operations";
			}
			else if ( !isOperationFilter( operation ) )
			{
				result = "Trim operation is excluded by operation filter";
			}
			else
			{
				final TrimOperation trim = (TrimOperation) operation;
				if ( !isTrimMiterSupported() && ( trim.getMiterAngle() != 0.0 ) )
				{
					result = "Trim operation with miter is not supported";
				}
			}
		}
		else
		{

			// Only operation types this class does not handle are explained by the superclass; for
			// handled types the base explanation is never consulted.
			result = super.explainSupportsOperation( product, operation );
		}

		return result;
	}

	/**
	 * ROM'ized implementation of deriveName.
	 * @return Name.
	 */
	@Override
	public String deriveName()
	{
		return "CNCMachine";
	}

	/**
	 * ROM'ized implementation of deriveShortName.
	 * @return Short name.
	 */
	@Override
	public String deriveShortName()
	{
		return "C";
	}

	/**
	 * Derive traceability.
	 * @return Traceability.
	 */
	@Override
	public Resource.Traceability deriveTraceability()
	{
		// CNC machines are reported as automated for traceability.
		return com.zallavo.factory.rom.Resource.Traceability.AUTOMATED;
	}
}
