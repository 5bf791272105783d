package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * The suppressed inspections cover the protected `_name` field set in `init(nobody, String)`, the
 * instanceof checks inherited from the ROM base classes, and members only reached by name through
 * `getFieldValue`.
 */
@SuppressWarnings({ "AssignmentToSuperclassField", "InstanceofIncompatibleInterface", "UnusedDeclaration" })
public class GrooveSystem extends ConfigurableOptionDefinition
{
	// Each field-name constant is used both as the key given to its `FloatValue` and as the case
	// label in `getFieldValue`. Renaming one changes both, so lookups by name still reach the same
	// getter.
	public static final String GROOVE_DEPTH = "grooveDepth";

	public final FloatValue _grooveDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GROOVE_DEPTH );

	public static final String GROOVE_WIDTH = "grooveWidth";

	public final FloatValue _grooveWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GROOVE_WIDTH );

	public static final String GROOVE_PANEL_SIZE_REDUCTION = "groovePanelSizeReduction";

	public final FloatValue _groovePanelSizeReduction = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GROOVE_PANEL_SIZE_REDUCTION );

	public static final String GROOVE_PANEL_SIZE_REDUCTION_BETWEEN_SIDES = "groovePanelSizeReductionBetweenSides";

	public final FloatValue _groovePanelSizeReductionBetweenSides = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GROOVE_PANEL_SIZE_REDUCTION_BETWEEN_SIDES );

	public static final String GROOVE_EXTRA_WIDTH = "grooveExtraWidth";

	public final FloatValue _grooveExtraWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GROOVE_EXTRA_WIDTH );

	public static final String RABBET_GROOVE_LIMIT = "rabbetGrooveLimit";

	public final FloatValue _rabbetGrooveLimit = new FloatValue( this, false, FieldValue.Protection.EDITABLE, RABBET_GROOVE_LIMIT );

	public static final String RABBET_GROOVE_DEPTH = "rabbetGrooveDepth";

	public final FloatValue _rabbetGrooveDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, RABBET_GROOVE_DEPTH );

	public GrooveSystem( RomModel<?> model )
	{
		super( model );

		// Every value is registered with `addField` in the base class. A value that is declared
		// here but never added is not part of this object's field set.
		addField( _grooveDepth );
		addField( _grooveWidth );
		addField( _groovePanelSizeReduction );
		addField( _groovePanelSizeReductionBetweenSides );
		addField( _grooveExtraWidth );
		addField( _rabbetGrooveLimit );
		addField( _rabbetGrooveDepth );
	}

	// When a parent is given, its ROM is used and `romFile` is ignored. `romFile` is only used
	// when `parent` is null. `init` runs after the chained constructor, so every field is already
	// registered when the base class initialises.
	public GrooveSystem( RomModel<?> romFile, @Nullable nobody parent )
	{
		this( parent != null ? parent.getROM() : romFile );
		init( parent );
	}

	// This constructor picks the ROM the same way as the one above, then also sets the name.
	public GrooveSystem( RomModel<?> romFile, @Nullable nobody parent, String name )
	{
		this( parent != null ? parent.getROM() : romFile );
		init( parent, name );
	}

	/**
	 * Get groove depth.
	 *
	 * @return <var>Groove Depth</var>
	 */
	public double getGrooveDepth()
	{
		// Lazy getter. The stored value is returned as long as the field does not need an update.
		// Otherwise the default from `deriveGrooveDepth` is stored with `setDerived` and returned.
		// Every getter below follows this pattern.
		if ( !_grooveDepth.needUpdate() )
		{
			return _grooveDepth.get();
		}

		return _grooveDepth.setDerived( deriveGrooveDepth() );
	}

	/**
	 * Calculate groove depth.
	 *
	 * @return <var>Groove Depth</var>
	 */
	public double deriveGrooveDepth()
	{
		// Built-in default, used only when no stored value is current. Subclasses may override
		// `derive...` to supply another default. The other defaults are width 8, panel reduction
		// 1, reduction between sides 0, extra width 1, rabbet limit 5 and rabbet depth 12.
		return 6.;
	}

	/**
	 * Overwrite groove depth value.
	 *
	 * @param grooveDepth <var>Groove Depth</var>
	 */
	@SuppressWarnings({ "WeakerAccess", "SameParameterValue" })
	public void setGrooveDepth( double grooveDepth )
	{
		// Stores an explicit value through `FloatValue.set`, as opposed to the derived value
		// stored by the getter.
		_grooveDepth.set( grooveDepth );
	}

	/**
	 * Get groove width.
	 *
	 * @return <var>Groove Width</var>
	 */
	public double getGrooveWidth()
	{
		if ( !_grooveWidth.needUpdate() )
		{
			return _grooveWidth.get();
		}

		return _grooveWidth.setDerived( deriveGrooveWidth() );
	}

	/**
	 * Calculate groove width.
	 *
	 * @return <var>Groove Width</var>
	 */
	public double deriveGrooveWidth()
	{
		return 8.;
	}

	/**
	 * Overwrite groove width value.
	 *
	 * @param grooveWidth <var>Groove Width</var>
	 */
	@SuppressWarnings({ "WeakerAccess", "SameParameterValue" })
	public void setGrooveWidth( double grooveWidth )
	{
		_grooveWidth.set( grooveWidth );
	}

	/**
	 * Get the reduction for the panel size.
	 *
	 * @return <var>Panel Size Reduction</var>
	 */
	public double getGroovePanelSizeReduction()
	{
		if ( !_groovePanelSizeReduction.needUpdate() )
		{
			return _groovePanelSizeReduction.get();
		}

		return _groovePanelSizeReduction.setDerived( deriveGroovePanelSizeReduction() );
	}

	/**
	 * Calculate the reduction for the panel size.
	 *
	 * @return <var>Panel Size Reduction</var>
	 */
	public double deriveGroovePanelSizeReduction()
	{
		return 1.;
	}

	/**
	 * Overwrite the reduction for the panel size value.
	 *
	 * @param groovePanelSizeReduction <var>Panel Size Reduction</var>
	 */
	@SuppressWarnings({ "WeakerAccess", "SameParameterValue" })
	public void setGroovePanelSizeReduction( double groovePanelSizeReduction )
	{
		_groovePanelSizeReduction.set( groovePanelSizeReduction );
	}

	/**
	 * Get the reduction between two sides of a panel.
	 *
	 * @return <var>Panel Size Reduction Between Sides</var>
	 */
	public double getGroovePanelSizeReductionBetweenSides()
	{
		if ( !_groovePanelSizeReductionBetweenSides.needUpdate() )
		{
			return _groovePanelSizeReductionBetweenSides.get();
		}

		return _groovePanelSizeReductionBetweenSides.setDerived( deriveGroovePanelSizeReductionBetweenSides() );
	}

	/**
	 * Calculate the reduction between two sides of a panel.
	 *
	 * @return <var>Panel Size Reduction Between Sides</var>
	 */
	public double deriveGroovePanelSizeReductionBetweenSides()
	{
		return 0.;
	}

	/**
	 * Overwrite the reduction between two sides of a panel value.
	 *
	 * @param groovePanelSizeReductionBetweenSides <var>Panel Size Reduction Between Sides</var>
	 */
	@SuppressWarnings({ "WeakerAccess", "SameParameterValue" })
	public void setGroovePanelSizeReductionBetweenSides( double groovePanelSizeReductionBetweenSides )
	{
		_groovePanelSizeReductionBetweenSides.set( groovePanelSizeReductionBetweenSides );
	}

	/**
	 * Get the additional size of a groove "hole", beyond the groove width.
	 *
	 * @return <var>Extra Groove Width</var>
	 */
	public double getGrooveExtraWidth()
	{
		if ( !_grooveExtraWidth.needUpdate() )
		{
			return _grooveExtraWidth.get();
		}

		return _grooveExtraWidth.setDerived( deriveGrooveExtraWidth() );
	}

	/**
	 * Calculate the additional size of a groove "hole", beyond the groove width.
	 *
	 * @return <var>Extra Groove Width</var>
	 */
	public double deriveGrooveExtraWidth()
	{
		return 1.;
	}

	/**
	 * Overwrite the additional size of a groove "hole", beyond the groove width.
	 *
	 * @param grooveExtraWidth <var>Extra Groove Width</var>
	 */
	@SuppressWarnings({ "WeakerAccess", "SameParameterValue" })
	public void setGrooveExtraWidth( double grooveExtraWidth )
	{
		_grooveExtraWidth.set( grooveExtraWidth );
	}

	/**
	 * Get the maximum depth of rabbet grooves.
	 *
	 * @return <var>Rabbet Grooves Limit</var>
	 */
	public double getRabbetGrooveLimit()
	{
		if ( !_rabbetGrooveLimit.needUpdate() )
		{
			return _rabbetGrooveLimit.get();
		}

		return _rabbetGrooveLimit.setDerived( deriveRabbetGrooveLimit() );
	}

	/**
	 * Calculate the maximum depth of rabbet grooves.
	 *
	 * @return <var>Rabbet Grooves Limit</var>
	 */
	public double deriveRabbetGrooveLimit()
	{
		return 5.;
	}

	/**
	 * Overwrite the maximum depth of rabbet grooves value.
	 *
	 * @param rabbetGrooveLimit <var>Rabbet Grooves Limit</var>
	 */
	@SuppressWarnings({ "WeakerAccess", "SameParameterValue" })
	public void setRabbetGrooveLimit( double rabbetGrooveLimit )
	{
		_rabbetGrooveLimit.set( rabbetGrooveLimit );
	}

	/**
	 * Get the depth of rabbet grooves.
	 *
	 * @return <var>Rabbet Grooves Depth</var>
	 */
	public double getRabbetGrooveDepth()
	{
		if ( !_rabbetGrooveDepth.needUpdate() )
		{
			return _rabbetGrooveDepth.get();
		}

		return _rabbetGrooveDepth.setDerived( deriveRabbetGrooveDepth() );
	}

	/**
	 * Calculate the depth of rabbet grooves.
	 *
	 * @return <var>Rabbet Grooves Depth</var>
	 */
	public double deriveRabbetGrooveDepth()
	{
		return 12.;
	}

	/**
	 * Overwrite the depth of rabbet grooves value.
	 *
	 * @param rabbetGrooveDepth <var>Rabbet Grooves Depth</var>
	 */
	@SuppressWarnings({ "WeakerAccess", "SameParameterValue" })
	public void setRabbetGrooveDepth( double rabbetGrooveDepth )
	{
		_rabbetGrooveDepth.set( rabbetGrooveDepth );
	}

	protected void init( nobody parent )
	{
		super.init( parent );
	}

	// The name is assigned after `super.init`, so anything `super.init` sets on `_name` is
	// overwritten by `name`.
	protected void init( nobody parent, String name )
	{
		super.init( parent );
		_name.set( name );
	}

	@Override
	public Object getFieldValue( String fieldName )
	throws NoSuchFieldException
	{
		// Named lookups go through the getters, so a value that is not yet current is derived and
		// stored on first access. Names not listed here are passed to the base class, which may
		// throw `NoSuchFieldException`.
		switch ( fieldName )
		{
			case GROOVE_DEPTH:
				return getGrooveDepth();
			case GROOVE_WIDTH:
				return getGrooveWidth();
			case GROOVE_PANEL_SIZE_REDUCTION:
				return getGroovePanelSizeReduction();
			case GROOVE_PANEL_SIZE_REDUCTION_BETWEEN_SIDES:
				return getGroovePanelSizeReductionBetweenSides();
			case GROOVE_EXTRA_WIDTH:
				return getGrooveExtraWidth();
			case RABBET_GROOVE_LIMIT:
				return getRabbetGrooveLimit();
			case RABBET_GROOVE_DEPTH:
				return getRabbetGrooveDepth();
		}

		return super.getFieldValue( fieldName );
	}

	@SuppressWarnings( "ReturnOfNull" )
	@Override
	public nobody getParent()
	{
		// A groove system never has a parent, whatever was passed to the constructor or to
		// `setParent`.
		return null;
	}

	@Override
	public void setParent( RomObject parent )
	{
		// The base class stores the parent before the check. A non-null parent is therefore
		// recorded and then rejected with an `AssertionError`. Passing null is the only call that
		// returns normally.
		super.setParent( parent );
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}

	/**
	 * Looks for a groove system with name {@code name} in {@code userGrooveSystems}.
	 * Returns {@code null} if such a {@code GrooveSystem} doesn't exist.
	 *
	 * @param userGrooveSystems Groove Systems to look in
	 * @param name              Name of groove system you want to get
	 *
	 * @return The wanted groove system or {@code null}, if that was not found.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	@Nullable
	public static GrooveSystem getByName( AugmentedList<GrooveSystem> userGrooveSystems, String name )
	{
		GrooveSystem result = null;
		// An empty name never matches, so the list is not searched and null is returned. A null
		// `name` throws `NullPointerException` here.
		if ( !name.equals( "" ) )
		{
			// The search stops at the first system whose name matches. If several share a name,
			// the earliest one in list order is returned.
			for ( GrooveSystem system : userGrooveSystems )
			{
				if ( system.getName().equals( name ) )
				{
					result = system;
					break;
				}
			}
		}
		return result;
	}
}
