package com.zallavo.product.rom;

import static com.rentario.rom.FieldValue.Protection.AUTOMATIC;
import static com.rentario.rom.FieldValue.Protection.DERIVED;
import static com.rentario.rom.FieldValue.Protection.EDITABLE;
import static com.rentario.rom.FieldValue.Protection.EVALUATED;

import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Product-level default settings for grooves, connections, drawers, hinges, accessories and
 * hardware, with their getters, setters and derivation methods.
 */
public class ProductSettings
	extends RomObject
{

	// ============================================================================================
	// INTERNAL FIELD AND AGGREGATION MEMBERS
	// ============================================================================================

	/**
	 * Default corner cabinet rear configuration name.
	 */
	public final StringValue _defaultCornerCabinetRearSystemName =
			new StringValue( this, false, EVALUATED, "defaultCornerCabinetRearSystemName" );

	/**
	 * This container holds system holes applicable to this product.
	 */
	public final RomAggregation<GrooveSystem> _grooveSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "grooveSystems", new ReferenceValue<GrooveSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * Name of default groove system.
	 */
	public final StringValue _defaultGrooveSystemName =
			new StringValue( this, false, EDITABLE, "defaultGrooveSystemName" );

	/**
	 * System hole system used as default for this product.
	 */
	public final ReferenceValue<GrooveSystem> _defaultGrooveSystem =
			new ReferenceValue<>( this, true, DERIVED, "defaultGrooveSystem" );

	/**
	 * Distance between groove centers along its main axis. The default value is for 32mm system
	 * holes.
	 */
	public final FloatValue _defaultSystemHoleGridDistance =
			new FloatValue( this, false, EDITABLE, "defaultSystemHoleGridDistance" );

	/**
	 * Default minimum distance of groove edges from part edge (in mm).
	 */
	public final FloatValue _defaultSystemHoleLowerLimit =
			new FloatValue( this, false, EVALUATED, "defaultSystemHoleLowerLimit" );

	/**
	 * Default maximum distance of groove edges from part edge (in mm).
	 */
	public final FloatValue _defaultSystemHoleUpperLimit =
			new FloatValue( this, false, EVALUATED, "defaultSystemHoleUpperLimit" );

	/**
	 * Default positions from the reference edge (in mm).
	 */
	public final RomAggregation<Double> _defaultSystemHoleDepthPositions =
			new RomAggregation<>( this, false, AUTOMATIC, "defaultSystemHoleDepthPositions", new FloatValue( this, false, AUTOMATIC, null ) );

	/**
	 * Default diameter of system holes in mm.
	 */
	public final FloatValue _defaultSystemHoleDiameter =
			new FloatValue( this, false, EDITABLE, "defaultSystemHoleDiameter" );

	/**
	 * Default depth of system holes in mm.
	 */
	public final FloatValue _defaultSystemHoleDepth =
			new FloatValue( this, false, EDITABLE, "defaultSystemHoleDepth" );

	/**
	 * This container holds connection systems applicable to this product.
	 */
	public final RomAggregation<ConnectionSystem> _connectionSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "connectionSystems", new ReferenceValue<ConnectionSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * Default connection system for normal shelves (e.g. shelfCarrier).
	 */
	public final StringValue _freeShelfConnectionSystemName =
			new StringValue( this, false, EDITABLE, "freeShelfConnectionSystemName" );

	/**
	 * Default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 */
	public final StringValue _connectedShelfConnectionSystemName =
			new StringValue( this, false, EVALUATED, "connectedShelfConnectionSystemName" );

	/**
	 * Default connection system for inner walls, e.g. centerWall.
	 */
	public final StringValue _innerWallConnectionSystemName =
			new StringValue( this, false, EDITABLE, "innerWallConnectionSystemName" );

	/**
	 * This container holds hinge systems applicable to this product.
	 */
	public final RomAggregation<HingeSystem> _hingeSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "hingeSystems", new ReferenceValue<HingeSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * This container holds front drawer systems applicable to this product.
	 */
	public final RomAggregation<FrontDrawerSystem> _frontDrawerSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "frontDrawerSystems", new ReferenceValue<FrontDrawerSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * This container holds inner drawer systems applicable to this product.
	 */
	public final RomAggregation<InnerDrawerSystem> _innerDrawerSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "innerDrawerSystems", new ReferenceValue<InnerDrawerSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * This container holds available damper systems.
	 */
	public final RomAggregation<DamperSystem> _damperSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "damperSystems", new ReferenceValue<DamperSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * This container holds available drawer area systems.
	 */
	public final RomAggregation<DrawerAreaSystem> _drawerAreaSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "drawerAreaSystems", new ReferenceValue<DrawerAreaSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * This container holds available retractable shelf systems.
	 */
	public final RomAggregation<RetractableShelfSystem> _retractableShelfSystems =
			new RomAggregation<>( this, false, AUTOMATIC, "retractableShelfSystems", new ReferenceValue<RetractableShelfSystem>( this, false, AUTOMATIC, null ) );

	/**
	 * Wardrobe system accessoryset; defines accesssoires that can be included in a wardrobe.
	 */
	public final ReferenceValue<AccessorySet> _wardrobeSystem =
			new ReferenceValue<>( this, false, AUTOMATIC, "wardrobeSystem" );

	/**
	 * Wall mounting system accessoryset.
	 */
	public final ReferenceValue<AccessorySet> _wallMountingSystem =
			new ReferenceValue<>( this, false, AUTOMATIC, "wallMountingSystem" );

	// ============================================================================================
	// FIELD MEMBERS
	// ============================================================================================

	/**
	 * @return Default corner cabinet rear configuration name.
	 */
	public String getDefaultCornerCabinetRearSystemName( Product context )
	{
		// An expression on the field takes priority over both an explicit value and the derived
		// default.
		if ( _defaultCornerCabinetRearSystemName.isEvaluated() ) return _defaultCornerCabinetRearSystemName.evaluate( context );
		// An unset name is derived again on every call that passes a non-null Product, even when
		// no update is pending, because the derivation may depend on that product; with a null
		// context the cached value is reused until needUpdate() reports a change.
		if ( !_defaultCornerCabinetRearSystemName.isExplicit() && ( context != null || _defaultCornerCabinetRearSystemName.needUpdate() ) ) return _defaultCornerCabinetRearSystemName.setDerived( deriveDefaultCornerCabinetRearSystemName( context ) );
		return _defaultCornerCabinetRearSystemName.get();
	}

	/**
	 * Request implicit calculation of default corner cabinet rear configuration name.
	 *
	 * @return implicit default corner cabinet rear configuration name.
	 */
	public String deriveDefaultCornerCabinetRearSystemName( Product context )
	{
		/*
		 * Generated default derivation method.
		 */
		return "";
	}

	/**
	 * Set default corner cabinet rear configuration name.
	 *
	 * @param defaultCornerCabinetRearSystemName New default corner cabinet rear configuration name.
	 */
	public void setDefaultCornerCabinetRearSystemName( final String defaultCornerCabinetRearSystemName )
	{
		_defaultCornerCabinetRearSystemName.set( defaultCornerCabinetRearSystemName );
	}

	/**
	 * @return This container holds system holes applicable to this product.
	 */
	public AugmentedList<GrooveSystem> getGrooveSystems()
	{
		// Collection getters return the live aggregation, not a copy, so changes by the caller go
		// straight into this object's settings.
		if ( !_grooveSystems.needUpdate() ) return _grooveSystems;
		deriveGrooveSystems();
		// updateDone clears the pending update so the derive method runs only once per change, not
		// on every read.
		return _grooveSystems.updateDone();
	}

	/**
	 * This method derives the value for the system holes of this product.
	 */
	public void deriveGrooveSystems()
	{
		if ( _grooveSystems.isEmpty() )
		{
			// An empty list always gets one placeholder system named "default", so after
			// getGrooveSystems() the list is never empty unless entries are removed later;
			// deriveDefaultGrooveSystem relies on that to find a fallback.
			_grooveSystems.add( new GrooveSystem( _model, null, "default" ) );
		}
	}

	/**
	 * @return Name of default groove system.
	 */
	public String getDefaultGrooveSystemName()
	{
		if ( !_defaultGrooveSystemName.needUpdate() ) return _defaultGrooveSystemName.get();
		return _defaultGrooveSystemName.setDerived( deriveDefaultGrooveSystemName() );
	}

	/**
	 * Request implicit calculation of name of default groove system.
	 *
	 * @return implicit name of default groove system.
	 */
	public String deriveDefaultGrooveSystemName()
	{
		/*
		 * Generated default derivation method.
		 */
		return "";
	}

	/**
	 * Set name of default groove system.
	 *
	 * @param defaultGrooveSystemName New name of default groove system.
	 */
	public void setDefaultGrooveSystemName( final String defaultGrooveSystemName )
	{
		_defaultGrooveSystemName.set( defaultGrooveSystemName );
	}

	/**
	 * @return System hole system used as default for this product.
	 */
	public GrooveSystem getDefaultGrooveSystem()
	{
		if ( !_defaultGrooveSystem.needUpdate() ) return _defaultGrooveSystem.get();
		// The derived reference is cached until needUpdate() reports a change in the groove
		// systems or the default name.
		return _defaultGrooveSystem.setDerived( deriveDefaultGrooveSystem() );
	}

	/**
	 * Derive default system hole system.
	 *
	 * @return Derived default system hole system.
	 */
	public GrooveSystem deriveDefaultGrooveSystem()
	{
		// Both lookups go through the getters rather than the fields, so a stale list or name is
		// derived first; calling the derive methods directly would bypass the needUpdate
		// bookkeeping.
		final AugmentedList<GrooveSystem> grooveSystems = getGrooveSystems();
		final String name = getDefaultGrooveSystemName();

		// A name that matches no entry, including the derived empty name, falls back to the first
		// system in the list; null is returned only when the list is empty.
		GrooveSystem grooveSystem = GrooveSystem.getByName( grooveSystems, name );
		if ( grooveSystem == null )
		{
			// With the list built by deriveGrooveSystems and no explicit name, this picks the
			// placeholder "default" system.
			grooveSystem = ( grooveSystems.isEmpty() ? null : grooveSystems.get( 0 ) );
		}
		return grooveSystem;
	}

	/**
	 * @return Distance between groove centers along its main axis. The default value is for 32mm system holes.
	 */
	public double getDefaultSystemHoleGridDistance()
	{
		if ( !_defaultSystemHoleGridDistance.needUpdate() ) return _defaultSystemHoleGridDistance.get();
		// With no explicit value the grid distance defaults to 32 mm.
		return _defaultSystemHoleGridDistance.setDerived( deriveDefaultSystemHoleGridDistance() );
	}

	/**
	 * Request implicit calculation of distance between groove centers along its main axis. The default value is for 32mm system holes.
	 *
	 * @return implicit distance between groove centers along its main axis. The default value is for 32mm system holes.
	 */
	public double deriveDefaultSystemHoleGridDistance()
	{
		/*
		 * Generated default derivation method.
		 */
		return 32.0d;
	}

	/**
	 * Set distance between groove centers along its main axis. The default value is for 32mm system holes.
	 *
	 * @param defaultSystemHoleGridDistance New distance between groove centers along its main axis. The default value is for 32mm system holes.
	 */
	public void setDefaultSystemHoleGridDistance( final double defaultSystemHoleGridDistance )
	{
		_defaultSystemHoleGridDistance.set( defaultSystemHoleGridDistance );
	}

	/**
	 * @return Default minimum distance of groove edges from part edge (in mm).
	 */
	public double getDefaultSystemHoleLowerLimit( final ExpressionContext context )
	{
		// evaluate returns a Number here, so the expression result is converted to double; an
		// explicit value set via the setter is still overridden by an expression.
		if ( _defaultSystemHoleLowerLimit.isEvaluated() ) return _defaultSystemHoleLowerLimit.evaluate( context ).doubleValue();
		// The derived limit is recomputed for any context other than null or this object itself,
		// so the cached value only reflects the last context used; passing this behaves like
		// passing null.
		if ( !_defaultSystemHoleLowerLimit.isExplicit() && ( ( context != null && context != this ) || _defaultSystemHoleLowerLimit.needUpdate() ) ) return _defaultSystemHoleLowerLimit.setDerived( deriveDefaultSystemHoleLowerLimit( context ) );
		return _defaultSystemHoleLowerLimit.get();
	}

	/**
	 * Request implicit calculation of default minimum distance of groove edges from part edge (in mm).
	 *
	 * @return implicit default minimum distance of groove edges from part edge (in mm).
	 */
	public double deriveDefaultSystemHoleLowerLimit( final ExpressionContext context )
	{
		/*
		 * Generated default derivation method.
		 */
		return 100.0d;
	}

	/**
	 * Set default minimum distance of groove edges from part edge (in mm).
	 *
	 * @param defaultSystemHoleLowerLimit New default minimum distance of groove edges from part edge (in mm).
	 */
	public void setDefaultSystemHoleLowerLimit( final double defaultSystemHoleLowerLimit )
	{
		_defaultSystemHoleLowerLimit.set( defaultSystemHoleLowerLimit );
	}

	/**
	 * @return Default maximum distance of groove edges from part edge (in mm).
	 */
	public double getDefaultSystemHoleUpperLimit( final ExpressionContext context )
	{
		if ( _defaultSystemHoleUpperLimit.isEvaluated() ) return _defaultSystemHoleUpperLimit.evaluate( context ).doubleValue();
		// Same rule as the lower limit: a context other than null or this forces a fresh
		// derivation unless an explicit value is set.
		if ( !_defaultSystemHoleUpperLimit.isExplicit() && ( ( context != null && context != this ) || _defaultSystemHoleUpperLimit.needUpdate() ) ) return _defaultSystemHoleUpperLimit.setDerived( deriveDefaultSystemHoleUpperLimit( context ) );
		return _defaultSystemHoleUpperLimit.get();
	}

	/**
	 * Request implicit calculation of default maximum distance of groove edges from part edge (in mm).
	 *
	 * @return implicit default maximum distance of groove edges from part edge (in mm).
	 */
	public double deriveDefaultSystemHoleUpperLimit( final ExpressionContext context )
	{
		/*
		 * Generated default derivation method.
		 */
		return 100.0d;
	}

	/**
	 * Set default maximum distance of groove edges from part edge (in mm).
	 *
	 * @param defaultSystemHoleUpperLimit New default maximum distance of groove edges from part edge (in mm).
	 */
	public void setDefaultSystemHoleUpperLimit( final double defaultSystemHoleUpperLimit )
	{
		_defaultSystemHoleUpperLimit.set( defaultSystemHoleUpperLimit );
	}

	/**
	 * @return Default positions from the reference edge (in mm).
	 */
	public AugmentedList<Double> getDefaultSystemHoleDepthPositions()
	{
		if ( !_defaultSystemHoleDepthPositions.needUpdate() ) return _defaultSystemHoleDepthPositions;
		deriveDefaultSystemHoleDepthPositions();
		return _defaultSystemHoleDepthPositions.updateDone();
	}

	/**
	 * This method derives the value for the default positions from the reference edge.
	 */
	public void deriveDefaultSystemHoleDepthPositions()
	{
		if ( _defaultSystemHoleDepthPositions.isEmpty() )
		{
			// Three depth positions are added together only when the list is empty, so a partly
			// filled list is left as it is and never gets these defaults merged in.
			_defaultSystemHoleDepthPositions.add( 37.0 );
			// Order matters if callers index the list; the middle entry sits between the two outer
			// positions of 37 and -37.
			_defaultSystemHoleDepthPositions.add( 0.5 );
			_defaultSystemHoleDepthPositions.add( -37.0 );
		}
	}

	/**
	 * @return Default diameter of system holes in mm.
	 */
	public double getDefaultSystemHoleDiameter()
	{
		if ( !_defaultSystemHoleDiameter.needUpdate() ) return _defaultSystemHoleDiameter.get();
		return _defaultSystemHoleDiameter.setDerived( deriveDefaultSystemHoleDiameter() );
	}

	/**
	 * Request implicit calculation of default diameter of system holes in mm.
	 *
	 * @return implicit default diameter of system holes in mm.
	 */
	public double deriveDefaultSystemHoleDiameter()
	{
		/*
		 * Generated default derivation method.
		 */
		return 5.0d;
	}

	/**
	 * Set default diameter of system holes in mm.
	 *
	 * @param defaultSystemHoleDiameter New default diameter of system holes in mm.
	 */
	public void setDefaultSystemHoleDiameter( final double defaultSystemHoleDiameter )
	{
		_defaultSystemHoleDiameter.set( defaultSystemHoleDiameter );
	}

	/**
	 * @return Default depth of system holes in mm.
	 */
	public double getDefaultSystemHoleDepth()
	{
		if ( !_defaultSystemHoleDepth.needUpdate() ) return _defaultSystemHoleDepth.get();
		return _defaultSystemHoleDepth.setDerived( deriveDefaultSystemHoleDepth() );
	}

	/**
	 * Request implicit calculation of default depth of system holes in mm.
	 *
	 * @return implicit default depth of system holes in mm.
	 */
	public double deriveDefaultSystemHoleDepth()
	{
		/*
		 * Generated default derivation method.
		 */
		return 8.0d;
	}

	/**
	 * Set default depth of system holes in mm.
	 *
	 * @param defaultSystemHoleDepth New default depth of system holes in mm.
	 */
	public void setDefaultSystemHoleDepth( final double defaultSystemHoleDepth )
	{
		_defaultSystemHoleDepth.set( defaultSystemHoleDepth );
	}

	/**
	 * @return This container holds connection systems applicable to this product.
	 */
	public AugmentedList<ConnectionSystem> getConnectionSystems()
	{
		if ( !_connectionSystems.needUpdate() ) return _connectionSystems;
		deriveConnectionSystems();
		return _connectionSystems.updateDone();
	}

	/**
	 * This method derives the value for the connection systems of this product.
	 */
	public void deriveConnectionSystems()
	{
	}

	/**
	 * @return Default connection system for normal shelves (e.g. shelfCarrier).
	 */
	public String getFreeShelfConnectionSystemName()
	{
		if ( !_freeShelfConnectionSystemName.needUpdate() ) return _freeShelfConnectionSystemName.get();
		return _freeShelfConnectionSystemName.setDerived( deriveFreeShelfConnectionSystemName() );
	}

	/**
	 * Request implicit calculation of default connection system for normal shelves (e.g. shelfCarrier).
	 *
	 * @return implicit default connection system for normal shelves (e.g. shelfCarrier).
	 */
	public String deriveFreeShelfConnectionSystemName()
	{
		/*
		 * Generated default derivation method.
		 */
		return "shelfCarrier";
	}

	/**
	 * Set default connection system for normal shelves (e.g. shelfCarrier).
	 *
	 * @param freeShelfConnectionSystemName New default connection system for normal shelves (e.g. shelfCarrier).
	 */
	public void setFreeShelfConnectionSystemName( final String freeShelfConnectionSystemName )
	{
		_freeShelfConnectionSystemName.set( freeShelfConnectionSystemName );
	}

	/**
	 * @return Default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 */
	public String getConnectedShelfConnectionSystemName( Product context )
	{
		if ( _connectedShelfConnectionSystemName.isEvaluated() ) return _connectedShelfConnectionSystemName.evaluate( context );
		// Like the corner cabinet name, any non-null Product forces a fresh derivation of an unset
		// value; only an explicit value or an expression stops that.
		if ( !_connectedShelfConnectionSystemName.isExplicit() && ( context != null || _connectedShelfConnectionSystemName.needUpdate() ) ) return _connectedShelfConnectionSystemName.setDerived( deriveConnectedShelfConnectionSystemName( context ) );
		return _connectedShelfConnectionSystemName.get();
	}

	/**
	 * Request implicit calculation of default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 *
	 * @return implicit default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 */
	public String deriveConnectedShelfConnectionSystemName( Product context )
	{
		/*
		 * Generated default derivation method.
		 */
		return "shelfConnector";
	}

	/**
	 * Set default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 *
	 * @param connectedShelfConnectionSystemName New default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 */
	public void setConnectedShelfConnectionSystemName( final String connectedShelfConnectionSystemName )
	{
		_connectedShelfConnectionSystemName.set( connectedShelfConnectionSystemName );
	}

	/**
	 * @return Default connection system for inner walls, e.g. centerWall.
	 */
	public String getInnerWallConnectionSystemName()
	{
		if ( !_innerWallConnectionSystemName.needUpdate() ) return _innerWallConnectionSystemName.get();
		return _innerWallConnectionSystemName.setDerived( deriveInnerWallConnectionSystemName() );
	}

	/**
	 * Request implicit calculation of default connection system for inner walls, e.g. centerWall.
	 *
	 * @return implicit default connection system for inner walls, e.g. centerWall.
	 */
	public String deriveInnerWallConnectionSystemName()
	{
		/*
		 * Generated default derivation method.
		 */
		return "";
	}

	/**
	 * Set default connection system for inner walls, e.g. centerWall.
	 *
	 * @param innerWallConnectionSystemName New default connection system for inner walls, e.g. centerWall.
	 */
	public void setInnerWallConnectionSystemName( final String innerWallConnectionSystemName )
	{
		_innerWallConnectionSystemName.set( innerWallConnectionSystemName );
	}

	/**
	 * @return This container holds hinge systems applicable to this product.
	 */
	public AugmentedList<HingeSystem> getHingeSystems()
	{
		if ( !_hingeSystems.needUpdate() ) return _hingeSystems;
		deriveHingeSystems();
		return _hingeSystems.updateDone();
	}

	/**
	 * This method derives the value for the hinge systems of this product.
	 */
	public void deriveHingeSystems()
	{
	}

	/**
	 * @return This container holds front drawer systems applicable to this product.
	 */
	public AugmentedList<FrontDrawerSystem> getFrontDrawerSystems()
	{
		if ( !_frontDrawerSystems.needUpdate() ) return _frontDrawerSystems;
		deriveFrontDrawerSystems();
		return _frontDrawerSystems.updateDone();
	}

	/**
	 * This method derives the value for the front drawer systems of this product.
	 */
	public void deriveFrontDrawerSystems()
	{
	}

	/**
	 * @return This container holds inner drawer systems applicable to this product.
	 */
	public AugmentedList<InnerDrawerSystem> getInnerDrawerSystems()
	{
		if ( !_innerDrawerSystems.needUpdate() ) return _innerDrawerSystems;
		deriveInnerDrawerSystems();
		return _innerDrawerSystems.updateDone();
	}

	/**
	 * This method derives the value for the inner drawer systems of this product.
	 */
	public void deriveInnerDrawerSystems()
	{
	}

	/**
	 * @return This container holds available damper systems.
	 */
	public AugmentedList<DamperSystem> getDamperSystems()
	{
		if ( !_damperSystems.needUpdate() ) return _damperSystems;
		deriveDamperSystems();
		return _damperSystems.updateDone();
	}

	/**
	 * This method derives the value for the available damper systems of this product.
	 */
	public void deriveDamperSystems()
	{
	}

	/**
	 * @return This container holds available drawer area systems.
	 */
	public AugmentedList<DrawerAreaSystem> getDrawerAreaSystems()
	{
		if ( !_drawerAreaSystems.needUpdate() ) return _drawerAreaSystems;
		deriveDrawerAreaSystems();
		return _drawerAreaSystems.updateDone();
	}

	/**
	 * This method derives the value for the available drawer area systems of this product.
	 */
	public void deriveDrawerAreaSystems()
	{
	}

	/**
	 * @return This container holds available retractable shelf systems.
	 */
	public AugmentedList<RetractableShelfSystem> getRetractableShelfSystems()
	{
		if ( !_retractableShelfSystems.needUpdate() ) return _retractableShelfSystems;
		deriveRetractableShelfSystems();
		return _retractableShelfSystems.updateDone();
	}

	/**
	 * This method derives the value for the available retractable shelf systems of this product.
	 */
	public void deriveRetractableShelfSystems()
	{
	}

	/**
	 * @return Wardrobe system accessoryset; defines accesssoires that can be included in a wardrobe.
	 */
	public AccessorySet getWardrobeSystem()
	{
		if ( !_wardrobeSystem.needUpdate() ) return _wardrobeSystem.get();
		return _wardrobeSystem.setDerived( deriveWardrobeSystem() );
	}

	/**
	 * Request implicit calculation of wardrobe system accessoryset; defines accesssoires that can be included in a wardrobe.
	 *
	 * @return implicit wardrobe system accessoryset; defines accesssoires that can be included in a wardrobe.
	 */
	public AccessorySet deriveWardrobeSystem()
	{
		/*
		 * Generated default derivation method.
		 */
		AccessorySet derived;
		// An existing accessory set is handed back unchanged, so a new one is created only while
		// the reference is still null.
		if ( ( derived = _wardrobeSystem.get() ) != null ) return derived;
		// The new set is given this object as parent and the BOXED hardware type; it is kept only
		// through setDerived in the getter.
		derived = new AccessorySet( _model, this, "default", HardwareArticle.Type.BOXED );
		return derived;
	}

	/**
	 * @return Wall mounting system accessoryset.
	 */
	public AccessorySet getWallMountingSystem()
	{
		if ( !_wallMountingSystem.needUpdate() ) return _wallMountingSystem.get();
		return _wallMountingSystem.setDerived( deriveWallMountingSystem() );
	}

	/**
	 * Request implicit calculation of wall mounting system accessoryset.
	 *
	 * @return implicit wall mounting system accessoryset.
	 */
	public AccessorySet deriveWallMountingSystem()
	{
		/*
		 * Generated default derivation method.
		 */
		AccessorySet derived;
		// An existing reference is reused, so repeated derivation does not build a new set each
		// time.
		if ( ( derived = _wallMountingSystem.get() ) != null ) return derived;
		// Built the same way as the wardrobe set, but with the WALL_MOUNTING hardware type.
		derived = new AccessorySet( _model, this, "default", HardwareArticle.Type.WALL_MOUNTING );
		return derived;
	}

	/**
	 * @return Whether the edgeband is placed below the decor.
	 */
	public boolean isEdgebandBelowDecor()
	{
		if ( !_edgebandBelowDecor.needUpdate() ) return _edgebandBelowDecor.get();
		return _edgebandBelowDecor.setDerived( deriveEdgebandBelowDecor() );
	}

	/**
	 * Request implicit calculation of whether the edgeband is placed below the decor.
	 *
	 * @return implicit whether the edgeband is placed below the decor.
	 */
	public boolean deriveEdgebandBelowDecor()
	{
		/*
		 * Generated default derivation method.
		 */
		return false;
	}

	/**
	 * Set whether the edgeband is placed below the decor.
	 *
	 * @param edgebandBelowDecor New whether the edgeband is placed below the decor.
	 */
	public void setEdgebandBelowDecor( final boolean edgebandBelowDecor )
	{
		_edgebandBelowDecor.set( edgebandBelowDecor );
	}

	/**
	 * @return Whether to use the legacy fixed front connection logic.
	 */
	public boolean isLegacyFixedFrontConnectionLogic()
	{
		if ( !_legacyFixedFrontConnectionLogic.needUpdate() ) return _legacyFixedFrontConnectionLogic.get();
		return _legacyFixedFrontConnectionLogic.setDerived( deriveLegacyFixedFrontConnectionLogic() );
	}

	/**
	 * Request implicit calculation of whether to use the legacy fixed front connection logic.
	 *
	 * @return implicit whether to use the legacy fixed front connection logic.
	 */
	public boolean deriveLegacyFixedFrontConnectionLogic()
	{
		/*
		 * Generated default derivation method.
		 */
		return false;
	}

	/**
	 * Set whether to use the legacy fixed front connection logic.
	 *
	 * @param legacyFixedFrontConnectionLogic New whether to use the legacy fixed front connection logic.
	 */
	public void setLegacyFixedFrontConnectionLogic( final boolean legacyFixedFrontConnectionLogic )
	{
		_legacyFixedFrontConnectionLogic.set( legacyFixedFrontConnectionLogic );
	}

	/**
	 * @return This container holds available integrated sliding door systems.
	 */
	public AugmentedList<IntegratedSlidingDoorSystem> getIntegratedSlidingDoorSystems()
	{
		if ( !_integratedSlidingDoorSystems.needUpdate() ) return _integratedSlidingDoorSystems;
		deriveIntegratedSlidingDoorSystems();
		return _integratedSlidingDoorSystems.updateDone();
	}

	/**
	 * This method derives the value for the available integrated sliding door systems of this product.
	 */
	public void deriveIntegratedSlidingDoorSystems()
	{
	}

	/**
	 * @return This container holds available flap systems.
	 */
	public AugmentedList<FlapSystem> getFlapSystems()
	{
		if ( !_flapSystems.needUpdate() ) return _flapSystems;
		deriveFlapSystems();
		return _flapSystems.updateDone();
	}

	/**
	 * This method derives the value for the available flap systems of this product.
	 */
	public void deriveFlapSystems()
	{
	}

	/**
	 * @return This container holds available catalogs with hardware articles.
	 */
	public AugmentedList<HardwareCatalog> getHardwareCatalogs()
	{
		if ( !_hardwareCatalogs.needUpdate() ) return _hardwareCatalogs;
		deriveHardwareCatalogs();
		return _hardwareCatalogs.updateDone();
	}

	/**
	 * This method derives the value for the available hardware catalogs of this product.
	 */
	public void deriveHardwareCatalogs()
	{
	}

	/**
	 * @return This container holds available price components for an interior panel.
	 */
	public AugmentedList<InteriorPriceComponent> getPanelPriceComponents()
	{
		if ( !_panelPriceComponents.needUpdate() ) return _panelPriceComponents;
		derivePanelPriceComponents();
		return _panelPriceComponents.updateDone();
	}

	/**
	 * This method derives the value for the available price components for panels of this product.
	 */
	public void derivePanelPriceComponents()
	{
	}

	@Override
	protected void init( final RomObject parent )
	{
		// The parent's initialisation must run so the field and aggregation members declared above
		// are attached to this object.
		super.init( parent );

	}
}
