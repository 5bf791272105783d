/*
 * An option definition with a condition, type, category, allowed values and an integer range. Like
 * the other model objects, each getter returns the cached field value or derives it. The
 * condition, minimum and maximum can be evaluated against an expression context. The values come
 * either from the option's own aggregation or, when a mapping name is set, from article data
 * selected for a context object. Static helpers interpret the four-state boolean option enum and
 * look options up by name.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleStatus;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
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
 * Option.
 *
 */
@SuppressWarnings( { "MethodMayBeStatic", "MethodParameterNamingConvention", "MethodParameterOfConcreteClass", "ParameterNameDiffersFromOverriddenParameter", "ParameterHidesMemberVariable", "LocalHidesField", "LocalHidesMember", "AccessingNonPublicFieldOfAnotherObject", "unchecked", "unused", "rawtypes", "NonDefaultConstructor", "UnqualifiedStaticUsage", "NonFinalUtilityClass", "MethodNameSameAsClassName", "OverloadedMethodsWithSameNumberOfParameters", "OverloadedMethodsWithoutRelatedOverriding", "OverriddenMethodCallDuringObjectConstruction", "ReturnOfCollectionOrArrayField", "FieldRepeatedlyAccessedInMethod" } )
public class Option
extends ConfigurableOptionDefinition
{
	public static final String CONDITION = "condition";
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "condition" );
	public boolean isCondition( final ExpressionContext context )
	{
		final boolean result;

		// An evaluated condition is always computed for the given context.
		if ( _condition.isEvaluated() )
		{
			result = _condition.evaluate( context );
		}
		else if ( !_condition.isExplicit() && ( ( context != null && context != this ) || _condition.needUpdate() ) )
		{
			result = _condition.setDerived( deriveCondition( context ) );
		}
		else
		{
			result = _condition.get();
		}

		return result;
	}
	public boolean deriveCondition( final ExpressionContext context )
	{
		return true;
	}
	public void setCondition( final boolean condition )
		{ _condition.set( condition ); }

	public static final String TYPE = "type";
	public final StringValue _type = new StringValue( this, false, FieldValue.Protection.EDITABLE, "type" );
	public String getType()
	{
		return !_type.needUpdate() ? _type.get() : _type.setDerived( deriveType() );
	}
	public String deriveType()
	{
		return ( "" );
	}
	public void setType( final String type )
		{ _type.set( type ); }

	public static final String CATEGORY = "category";
	public final ExternalReferenceValue<LocalizedString> _category = new ExternalReferenceValue<LocalizedString>( this, false, FieldValue.Protection.AUTOMATIC, CATEGORY, LocalizedString.class );
	public LocalizedString getCategory()
	{
		return !_category.needUpdate() ? _category.get() : _category.setDerived( deriveCategory() );
	}
	public LocalizedString deriveCategory()
	{
		final LocalizedString result;
		// Whatever category object is already stored is kept, and a missing one is replaced by a
		// new empty LocalizedString so callers never get null.
		result = ( _category.get() );
		return ( ( result != null ) ? result : new LocalizedString() );
	}

	/**
	 * Values of this option.
	 */
	public static final String VALUES = "values";
	public final RomAggregation<OptionValue> _values = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, VALUES, new ReferenceValue<OptionValue>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	public AugmentedList<OptionValue> getValues()
	{
		if ( !_values.needUpdate() )
			return ( _values );

		deriveValues();
		// deriveValues adds nothing, so an update only marks the aggregation done.
		return ( _values.updateDone() );
	}
	public void deriveValues()
	{
	}

	public static final String VALUES_MAPPING_NAME = "valuesMappingName";
	public final StringValue _valuesMappingName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "valuesMappingName" );
	public String getValuesMappingName()
	{
		return !_valuesMappingName.needUpdate() ? _valuesMappingName.get() : _valuesMappingName.setDerived( deriveValuesMappingName() );
	}
	public String deriveValuesMappingName()
	{
		return ( "" );
	}
	public void setValuesMappingName( final String valuesMappingName )
		{ _valuesMappingName.set( valuesMappingName ); }

	public static final String ALLOW_ANY_VALUE = "allowAnyValue";
	public final BooleanValue _allowAnyValue = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "allowAnyValue" );
	public boolean isAllowAnyValue()
	{
		return !_allowAnyValue.needUpdate() ? _allowAnyValue.get() : _allowAnyValue.setDerived( deriveAllowAnyValue() );
	}
	public boolean deriveAllowAnyValue()
	{
		// By default an option with no values allows any value, while one with at least one listed
		// value does not, unless the flag was set explicitly.
		return getValues().isEmpty();
	}
	public void setAllowAnyValue( final boolean allowAnyValue )
		{ _allowAnyValue.set( allowAnyValue ); }

	public static final String MINIMUM = "minimum";
	public final IntValue _minimum = new IntValue( this, false, FieldValue.Protection.EVALUATED, "minimum" );
	public int getMinimum( final ExpressionContext context )
	{
		final int result;

		if ( _minimum.isEvaluated() )
		{
			result = _minimum.evaluate( context );
		}
		else if ( !_minimum.isExplicit() && ( ( context != null && context != this ) || _minimum.needUpdate() ) )
		{
			result = _minimum.setDerived( deriveMinimum( context ) );
		}
		else
		{
			result = _minimum.get();
		}

		return result;
	}
	public int deriveMinimum( final ExpressionContext context )
	{
		// Without an explicit or evaluated value the range starts at 0.
		return 0;
	}
	public void setMinimum( final int minimum )
		{ _minimum.set( minimum ); }

	public static final String MAXIMUM = "maximum";
	public final IntValue _maximum = new IntValue( this, false, FieldValue.Protection.EVALUATED, "maximum" );
	public int getMaximum( final ExpressionContext context )
	{
		final int result;

		if ( _maximum.isEvaluated() )
		{
			result = _maximum.evaluate( context );
		}
		else if ( !_maximum.isExplicit() && ( ( context != null && context != this ) || _maximum.needUpdate() ) )
		{
			result = _maximum.setDerived( deriveMaximum( context ) );
		}
		else
		{
			result = _maximum.get();
		}

		return result;
	}
	public int deriveMaximum( final ExpressionContext context )
	{
		// Without an explicit or evaluated value the range ends at 99, so the default range is 0
		// to 99.
		return 99;
	}
	public void setMaximum( final int maximum )
		{ _maximum.set( maximum ); }

	public Option( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _condition );
		addField( _type );
		addField( _category );
		addField( _values );
		addField( _valuesMappingName );
		addField( _allowAnyValue );
		addField( _minimum );
		addField( _maximum );
	}

	public Option( @NotNull final RomModel<?> model, @Nullable final nobody parent )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}


	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;
		switch ( fieldName )
		{
			case "condition":
				// Named access passes a null context, so only an update mark triggers derivation
				// for these context-dependent fields.
				result = isCondition( null );
				break;
			case "type":
				result = getType();
				break;
			case "category":
				result = getCategory();
				break;
			case "values":
				result = getValues();
				break;
			case "valuesMappingName":
				result = getValuesMappingName();
				break;
			case "allowAnyValue":
				result = isAllowAnyValue();
				break;
			case "minimum":
				result = getMinimum( null );
				break;
			case "maximum":
				result = getMaximum( null );
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		getReferencedObjects( result, visited, filter, getValues() );
	}


	@Override
	@SuppressWarnings( "unchecked" )
	public nobody getParent()
		{ return ( null ); }
	@Override
	@SuppressWarnings( "unchecked" )
	public void setParent( final RomObject parent )
	{
		super.setParent( parent );

		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}


	// Four states combine editability and a default: the DEFAULT states can be changed, and the
	// ALWAYS states are fixed.
	public static enum BooleanOptions
	{
		DEFAULT_FALSE,
		DEFAULT_TRUE,
		ALWAYS_FALSE,
		ALWAYS_TRUE,
	}

	/**
	 * Returns whether the specified boolean-style {@link BooleanOptions} option can be changed.
	 *
	 * @param booleanOptions    Option to check.
	 *
	 * @return  {@code true} If option is editable; {@code false} otherwise.
	 */
	public static boolean isEditable( final BooleanOptions booleanOptions )
	{
		// For example ALWAYS_TRUE gives false here, because only the two DEFAULT states can be
		// changed.
		return ( booleanOptions == BooleanOptions.DEFAULT_FALSE || booleanOptions == BooleanOptions.DEFAULT_TRUE );
	}

	/**
	 * Returns whether the specified boolean-style {@link BooleanOptions} option should default to {@code true}.
	 *
	 * @param booleanOptions    Option to check.
	 *
	 * @return  {@code true} If option should default to {@code true}; {@code false} otherwise.
	 */
	public static boolean isDefaultTrue( final BooleanOptions booleanOptions )
	{
		// Both states whose value is true give true, for example DEFAULT_TRUE and ALWAYS_TRUE.
		return ( booleanOptions == BooleanOptions.DEFAULT_TRUE || booleanOptions == BooleanOptions.ALWAYS_TRUE );
	}

	public ArticleStatus getOptionStatus( final RomObject contextObject )
	{
		ArticleStatus result;

		result = getStatus();
		// The status from getStatus is kept unless it is already UNAVAILABLE or the condition
		// fails for the context object, in which case it becomes UNAVAILABLE.
		if ( result == ArticleStatus.UNAVAILABLE || !isCondition( contextObject ) )
			result = ArticleStatus.UNAVAILABLE;

		return ( result );
	}

	public static Option getOptionByName( final AugmentedList<Option> options, final String name )
	{
		Option optionDefinition = null;
		// Linear scan that returns the first option whose name matches, or null when none does;
		// the name argument must be non-null because equals is called on it.
		for ( final Option option : options )
		{
			if ( name.equals( option.getName() ) )
			{
				optionDefinition = option;
				break;
			}
		}
		return ( optionDefinition );
	}

	public AugmentedList<OptionValue> getValues( final RomObject context )
	{
		// An empty mapping name means the option's own values; otherwise the article data
		// registered on the model selects values by mapping name for the given context.
		return ( ( getValuesMappingName().equals( "" ) ) ? getValues() : _model.getExternalObject( ArticleData.class ).selectOptionValues( getValuesMappingName(), context ) );
	}

	public OptionValue getValue( final String name )
	{
		OptionValue optionValue = null;
		// Searches only the option's own values and ignores any mapping; it returns the first
		// match, or null when no value has that name.
		for ( final OptionValue checkValue : getValues() )
		{
			if ( name.equals( checkValue.getName() ) )
			{
				optionValue = checkValue;
				break;
			}
		}

		return ( optionValue );
	}

}
