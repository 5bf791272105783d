package com.zallavo.product.rom;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Support for options.
 */
public class OptionSupport
	extends RomObject
{
	/**
	 * Registers the five fields with the object model; subclasses see them through getFieldValue
	 * and getReferencedObjects.
	 */
	public OptionSupport( final RomModel<?> model )
	{
		super( model );
		addField( _systemName );
		addField( _defaults );
		addField( _options );
		addField( _intOptions );
		addField( _floatOptions );
	}

	public OptionSupport( final RomModel<?> model , @Nullable final nobody parent )
	{
		// When a parent is given, its model is used instead of the model argument.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	public static final String SYSTEM_NAME = "systemName";
	public final StringValue _systemName = new StringValue( this , false , FieldValue.Protection.AUTOMATIC , "systemName" );

	/**
	 * Returns the stored name unless it needs an update, in which case it is derived again and
	 * stored as derived.
	 */
	public String getSystemName()
	{
		if ( _systemName.needUpdate() )
			return _systemName.setDerived( deriveSystemName() );

		return _systemName.get();
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public String deriveSystemName()
	{
		return "";
	}

	public static final String DEFAULTS = "defaults";
	public final ReferenceValue<OptionSupport> _defaults = new ReferenceValue<OptionSupport>( this , true , FieldValue.Protection.AUTOMATIC ,
	                                                                                          "defaults" );

	/**
	 * The defaults object is the fallback consulted by getOption, getIntOption and getFloatOption
	 * when a name has no entry here.
	 */
	public OptionSupport getDefaults()
	{
		if ( _defaults.needUpdate() )
			return _defaults.setDerived( deriveDefaults() );

		return _defaults.get();
	}

	/**
	 * The base has no defaults, so lookups that miss end in "", 0 or 0.0.
	 */
	public OptionSupport deriveDefaults()
	{
		return null;
	}

	public static final String OPTIONS = "options";
	public final RomAggregation<Property> _options = new RomAggregation<Property>( this , false , FieldValue.Protection.AUTOMATIC , "options" ,
	                                                                               new ReferenceValue<Property>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * When an update is needed, the subclass fills the list in deriveOptions before updateDone
	 * marks it current and returns it.
	 */
	public AugmentedList<Property> getOptions()
	{
		if ( _options.needUpdate() )
		{
			deriveOptions();
			return _options.updateDone();
		}
		return _options;
	}

	@SuppressWarnings( "EmptyMethod" )
	public void deriveOptions()
	{
		//	Must be implemented in sub-classes
	}

	public static final String INT_OPTIONS = "intOptions";
	public final RomAggregation<IntProperty> _intOptions = new RomAggregation<IntProperty>( this , false , FieldValue.Protection.AUTOMATIC , "intOptions" ,
	                                                                                        new ReferenceValue<IntProperty>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	public AugmentedList<IntProperty> getIntOptions()
	{
		if ( _intOptions.needUpdate() )
		{
			deriveIntOptions();
			return _intOptions.updateDone();
		}
		return _intOptions;
	}

	@SuppressWarnings( "EmptyMethod" )
	public void deriveIntOptions()
	{
		//	Must be implemented in sub-classes
	}

	public static final String FLOAT_OPTIONS = "floatOptions";
	public final RomAggregation<FloatProperty> _floatOptions = new RomAggregation<FloatProperty>( this , false , FieldValue.Protection.AUTOMATIC , "floatOptions" ,
	                                                                                              new ReferenceValue<FloatProperty>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	public AugmentedList<FloatProperty> getFloatOptions()
	{
		if ( _floatOptions.needUpdate() )
		{
			deriveFloatOptions();
			return _floatOptions.updateDone();
		}
		return _floatOptions;
	}

	@SuppressWarnings( "EmptyMethod" )
	public void deriveFloatOptions()
	{
		//	Must be implemented in sub-classes
	}

	@SuppressWarnings( "SuspiciousMethodCalls" )
	protected void init( @SuppressWarnings( "NullableProblems" ) final nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		Object result;

		switch ( fieldName )
		{
			case "systemName":
				result = getSystemName();
				break;
			case "defaults":
				result = getDefaults();
				break;
			case "options":
				result = getOptions();
				break;
			case "intOptions":
				result = getIntOptions();
				break;
			case "floatOptions":
				result = getFloatOptions();
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@SuppressWarnings( "rawtypes" )
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// Defaults and all three option lists are walked so that objects they reference are
		// reported too.
		getReferencedObjects( result , visited , filter , getDefaults() );
		getReferencedObjects( result , visited , filter , getOptions() );
		getReferencedObjects( result , visited , filter , getIntOptions() );
		getReferencedObjects( result , visited , filter , getFloatOptions() );
	}

	@Override
	public nobody getParent()
	{
		return null;
	}

	/**
	 * The parent is set before the check, so a non-null parent is stored and then rejected by the
	 * AssertionError.
	 */
	@Override
	public void setParent( final RomObject parent )
	{
		super.setParent( parent );
		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

	/**
	 * String options are cleared only when the system name changes; int and float options are
	 * kept, and defaults are always replaced.
	 */
	public void update( @NotNull final String systemName , final OptionSupport defaults )
	{
		//noinspection StringEquality
		if ( !getSystemName().equals( systemName ) )
		{
			getOptions().clear();
			_systemName.set( systemName );
		}
		_defaults.set( defaults );
	}

	//	String properties

	/**
	 * Get user-selected value for an option.
	 * @param name    Name of the option.
	 * @param context Context under which the expression value was evaluated
	 * @return User-selected value for the option, or empty string if undefined.
	 * @see #setOption
	 */
	public String getOption( final String name , final RomObject context )
	{
		// The first entry whose name matches wins; if names are duplicated, later entries are
		// ignored.
		Property entry = null;
		for ( final Property option : getOptions() )
		{
			if ( name.equals( option.getName() ) )
			{
				entry = option;
				break;
			}
		}
		// Lookup falls back to the defaults chain, recursing until some object has no defaults,
		// where the result is "".
		return entry != null ? entry.getPropertyValue( context ) : ( getDefaults() != null ? getDefaults().getOption( name , context ) : "" );
	}

	/**
	 * Change a particular option to a user-selected value.
	 * @param name        Name of the option to change.
	 * @param optionValue User-selected value for the option.
	 */
	public void setOption( final String name , final String optionValue )
	{
		Property entry = null;
		for ( final Property option : getOptions() )
		{
			if ( name.equals( option.getName() ) )
			{
				entry = option;
				break;
			}
		}
		// Reuses an existing entry so each name is stored once, creating it with this object as
		// parent only when missing.
		if ( entry == null )
		{
			entry = new Property( _model , this );
			entry._name.set( name );
			getOptions().add( entry );
		}
		entry._propertyValue.set( optionValue );
	}

	/**
	 * Change a particular option to a user-selected value.
	 * @param option User-selected value for the option.
	 */
	public void setOption( final Property option )
	{

		// Replaces rather than updates: the old entry is removed and the given one is appended at
		// the end, so order changes.
		for ( final Property existing : getOptions() )
		{
			//noinspection StringEquality
			if ( option.getName().equals( existing.getName() ) )
			{
				getOptions().remove( existing );
				break;
			}
		}
		getOptions().add( option );
	}

	/**
	 * Check whether an option is has a user-selected value.
	 * @param name Name of the option to check.
	 * @return {@code true} if the user has select a value for the specified option; {@code false} otherwise (use default).
	 */
	public boolean isOptionSet( final String name )
	{
		boolean result = false;
		for ( final Property existing : getOptions() )
		{
			//noinspection StringEquality
			if ( name.equals( existing.getName() ) )
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Clear previous user-selected value for an option.
	 * @param name Name of the option to change.
	 */
	public void clearOption( final String name )
	{

		// Removing inside the loop is followed at once by break, so iteration never continues over
		// the changed list.
		for ( final Property existing : getOptions() )
		{
			//noinspection StringEquality
			if ( name.equals( existing.getName() ) )
			{
				getOptions().remove( existing );
				break;
			}
		}
	}

	/**
	 * Check if an option has been set to "true" by the user.
	 * @param name    Name of the option to check.
	 * @param context Context under which to evaluate whether the option value
	 * @return <code>true</code> if the user selected a true value for the option.
	 * @see #hasOption(String, String, RomObject)
	 */
	public boolean hasOption( final String name , final RomObject context )
	{
		return hasOption( name , "true" , context );
	}

	/**
	 * Check if an option has been set to a particular value by the user.
	 * @param name Name of the option to check.
	 * @param context Context under which to evaluate whether the option value
	 */
	public boolean hasOption( final String name , final String optionValue , final RomObject context )
	{
		// Comparison is exact and case-sensitive; an unset option with no defaults gives "", which
		// matches only an empty optionValue.
		return getOption( name , context ).equals( optionValue );
	}

	//	Int properties

	/**
	 * Get user-selected value for an option.
	 * @param name Name of the option.
	 * @param context Context under which the expression value was evaluated
	 * @return User-selected value for the option, or 0 if undefined.
	 */
	public int getIntOption( final String name , final RomObject context )
	{
		IntProperty entry = null;
		for ( final IntProperty option : getIntOptions() )
		{
			if ( name.equals( option.getName() ) )
			{
				entry = option;
				break;
			}
		}
		// Same fallback as getOption, ending in 0 when no defaults object defines the name.
		return entry != null ? entry.getPropertyValue( context ) : ( getDefaults() != null ? getDefaults().getIntOption( name , context  ) : 0 );
	}

	/**
	 * Change a particular option to a user-selected value.
	 * @param name        Name of the option to change.
	 * @param optionValue User-selected value for the option.
	 */
	public void setIntOption( final String name , final int optionValue )
	{
		IntProperty entry = null;
		for ( final IntProperty option : getIntOptions() )
		{
			if ( name.equals( option.getName() ) )
			{
				entry = option;
				break;
			}
		}
		if ( entry == null )
		{
			entry = new IntProperty( _model , this );
			entry._name.set( name );
			getIntOptions().add( entry );
		}
		entry._propertyValue.set( optionValue );
	}

	/**
	 * Change a particular option to a user-selected value.
	 * @param option User-selected value for the option.
	 */
	public void setIntOption( final IntProperty option )
	{
		IntProperty existing = null;
		for ( final IntProperty candidate : getIntOptions() )
		{
			//noinspection StringEquality
			if ( option.getName().equals( candidate.getName() ) )
			{
				existing = candidate;
				break;
			}
		}
		if ( existing != null )
			getIntOptions().remove( existing );

		getIntOptions().add( option );
	}

	/**
	 * Check whether an option is has a user-selected value.
	 * @param name Name of the option to check.
	 * @return {@code true} if the user has select a value for the specified option; {@code false} otherwise (use default).
	 */
	public boolean isIntOptionSet( final String name )
	{
		boolean result = false;
		for ( final IntProperty existing : getIntOptions() )
		{
			//noinspection StringEquality
			if ( name.equals( existing.getName() ) )
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Clear previous user-selected value for an option.
	 * @param name Name of the option to change.
	 */
	public void clearIntOption( final String name )
	{
		for ( final IntProperty existing : getIntOptions() )
		{
			//noinspection StringEquality
			if ( name.equals( existing.getName() ) )
			{
				getIntOptions().remove( existing );
				break;
			}
		}
	}

	//	Float properties

	/**
	 * Get user-selected value for an option.
	 * @param name Name of the option.
	 * @param context Context under which the expression value was evaluated
	 * @return User-selected value for the option, or 0 if undefined.
	 */
	public double getFloatOption( final String name , final RomObject context )
	{
		FloatProperty entry = null;
		for ( final FloatProperty option : getFloatOptions() )
		{
			if ( name.equals( option.getName() ) )
			{
				entry = option;
				break;
			}
		}
		// Same fallback as getOption, ending in 0.0 when no defaults object defines the name.
		return entry != null ? entry.getPropertyValue( context ) : ( getDefaults() != null ? getDefaults().getFloatOption( name , context ) : 0.0 );
	}

	/**
	 * Change a particular option to a user-selected value.
	 * @param name        Name of the option to change.
	 * @param optionValue User-selected value for the option.
	 */
	public void setFloatOption( final String name , final double optionValue )
	{
		FloatProperty entry = null;
		for ( final FloatProperty option : getFloatOptions() )
		{
			if ( name.equals( option.getName() ) )
			{
				entry = option;
				break;
			}
		}
		if ( entry == null )
		{
			entry = new FloatProperty( _model , this );
			entry._name.set( name );
			getFloatOptions().add( entry );
		}
		entry._propertyValue.set( optionValue );
	}

	/**
	 * Change a particular option to a user-selected value.
	 * @param option User-selected value for the option.
	 */
	public void setFloatOption( final FloatProperty option )
	{
		FloatProperty existing = null;
		for ( final FloatProperty candidate : getFloatOptions() )
		{
			//noinspection StringEquality
			if ( option.getName().equals( candidate.getName() ) )
			{
				existing = candidate;
				break;
			}
		}

		if ( existing != null )
			getFloatOptions().remove( existing );

		getFloatOptions().add( option );
	}

	/**
	 * Check whether an option is has a user-selected value.
	 * @param name Name of the option to check.
	 * @return {@code true} if the user has select a value for the specified option; {@code false} otherwise (use default).
	 */
	public boolean isFloatOptionSet( final String name )
	{
		boolean result = false;
		for ( final FloatProperty existing : getFloatOptions() )
		{
			//noinspection StringEquality
			if ( name.equals( existing.getName() ) )
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Clear previous user-selected value for an option.
	 * @param name Name of the option to change.
	 */
	public void clearFloatOption( final String name )
	{
		for ( final FloatProperty existing : getFloatOptions() )
		{
			//noinspection StringEquality
			if ( name.equals( existing.getName() ) )
			{
				getFloatOptions().remove( existing );
				break;
			}
		}
	}

	public void clearUnavailableValues( final AugmentedList<Option> optionDefinitions , final RomObject context )
	{
		// Iterates a copy because clearOption removes entries from the live list.
		final AugmentedList<Property> optionsClone = new AugmentedArrayList<>();
		optionsClone.addAll( getOptions() );

		for ( final Property property : optionsClone )
		{
			final Option option = Option.getOptionByName( optionDefinitions , property.getName() );
			// Options with no matching definition are dropped.
			if ( option == null )
			{
				clearOption( property.getName() );
				continue;
			}
			// Definitions that allow any value keep whatever was stored.
			if ( option.isAllowAnyValue() )
				continue;

			// A stored value is kept only if the definition lists it and its condition holds in
			// the given context.
			final OptionValue optionValue = option.getValue( property.getPropertyValue( context ) );
			if ( optionValue == null || !optionValue.isCondition( context ) )
				clearOption( property.getName() );
		}
	}

}
