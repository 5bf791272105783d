package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * A validation rule: a condition evaluated against a context, a strength, localized title and
 * message texts, and up to eight numeric arguments evaluated in the same way as the condition.
 */
public class ValidationRule
extends RomObject
{

	/**
	 * Enumerates possible Strength values.
	 */
	public enum Strength
	{

		/**
		 * Notice.
		 */
		NOTICE,

		/**
		 * Warning.
		 */
		WARNING,

		/**
		 * Error.
		 */
		ERROR,

		/**
		 * Integrity.
		 */
		INTEGRITY

	}

	// variables

	/**
	 * _name field.
	 */
	public final StringValue _name;

	/**
	 * Name for _name field.
	 */
	public static final String NAME = "name";

	/**
	 * _condition field.
	 */
	public final BooleanValue _condition;

	/**
	 * Name for _condition field.
	 */
	public static final String CONDITION = "condition";

	/**
	 * _strength field.
	 */
	public final EnumValue<Strength> _strength;

	/**
	 * Name for _strength field.
	 */
	public static final String STRENGTH = "strength";

	/**
	 * _title field.
	 */
	public final ExternalReferenceValue<LocalizedString> _title;

	/**
	 * Name for _title field.
	 */
	public static final String TITLE = "title";

	/**
	 * _message field.
	 */
	public final ExternalReferenceValue<LocalizedString> _message;

	/**
	 * Name for _message field.
	 */
	public static final String MESSAGE = "message";

	/**
	 * _arg1 field.
	 */
	public final FloatValue _arg1;

	/**
	 * Name for _arg1 field.
	 */
	public static final String ARG1 = "arg1";

	/**
	 * _arg2 field.
	 */
	public final FloatValue _arg2;

	/**
	 * Name for _arg2 field.
	 */
	public static final String ARG2 = "arg2";

	/**
	 * _arg3 field.
	 */
	public final FloatValue _arg3;

	/**
	 * Name for _arg3 field.
	 */
	public static final String ARG3 = "arg3";

	/**
	 * _arg4 field.
	 */
	public final FloatValue _arg4;

	/**
	 * Name for _arg4 field.
	 */
	public static final String ARG4 = "arg4";

	/**
	 * _arg5 field.
	 */
	public final FloatValue _arg5;

	/**
	 * Name for _arg5 field.
	 */
	public static final String ARG5 = "arg5";

	/**
	 * _arg6 field.
	 */
	public final FloatValue _arg6;

	/**
	 * Name for _arg6 field.
	 */
	public static final String ARG6 = "arg6";

	/**
	 * _arg7 field.
	 */
	public final FloatValue _arg7;

	/**
	 * Name for _arg7 field.
	 */
	public static final String ARG7 = "arg7";

	/**
	 * _arg8 field.
	 */
	public final FloatValue _arg8;

	/**
	 * Name for _arg8 field.
	 */
	public static final String ARG8 = "arg8";

	// constructor

	/**
	 * Constructor.
	 *
	 * @param model                 Model holding metadata for the RomObject.
	 */
	public ValidationRule( final RomModel<?> model )
	{
		super( model );
		_name = new StringValue( this, false, FieldValue.Protection.EDITABLE, NAME );
		addField( _name );
		_condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );
		addField( _condition );
		_strength = new EnumValue<Strength>( this, false, FieldValue.Protection.EDITABLE, STRENGTH, Strength.class );
		addField( _strength );
		_title = new ExternalReferenceValue<LocalizedString>( this, false, FieldValue.Protection.AUTOMATIC, TITLE, LocalizedString.class );
		addField( _title );
		_message = new ExternalReferenceValue<LocalizedString>( this, false, FieldValue.Protection.AUTOMATIC, MESSAGE, LocalizedString.class );
		addField( _message );
		_arg1 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG1 );
		addField( _arg1 );
		_arg2 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG2 );
		addField( _arg2 );
		_arg3 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG3 );
		addField( _arg3 );
		_arg4 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG4 );
		addField( _arg4 );
		_arg5 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG5 );
		addField( _arg5 );
		_arg6 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG6 );
		addField( _arg6 );
		_arg7 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG7 );
		addField( _arg7 );
		_arg8 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ARG8 );
		addField( _arg8 );
	}

	/**
	 * Constructor.
	 *
	 * @param model                 Model holding metadata for the RomObject.
	 */
	public ValidationRule( final RomModel<?> model, @Nullable final RomObject parent )
	{
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	// methods

	/**
	 * Get _name field.
	 *
	 * @return _name value.
	 */
	public String getName()
	{
		return !_name.needUpdate() ? _name.get() : _name.setDerived( deriveName() );
	}

	/**
	 * Derive value for _name field.
	 *
	 * @return derived value.
	 */
	public String deriveName()
	{
		return "";
	}

	/**
	 * Set _name field.
	 *
	 * @param name new _name value.
	 */
	public void setName( final String name )
	{
		_name.set( name );
	}

	/**
	 * Get _condition field.
	 *
	 * @return _condition value.
	 */
	public boolean isCondition( ExpressionContext context )
	{
		// Evaluated fields are always recomputed from the context. Otherwise, a field without an
		// explicit value is re-derived whenever a foreign context is given or an update is
		// pending; an explicit value is returned as stored.
		return _condition.isEvaluated() ? _condition.evaluate( context ).booleanValue() : ( ! _condition.isExplicit() && ( ( context != null && context != this ) || _condition.needUpdate() ) ) ? _condition.setDerived( deriveCondition( context ) ) : _condition.get();
	}

	/**
	 * Derive value for _condition field.
	 *
	 * @return derived value.
	 */
	public boolean deriveCondition( ExpressionContext context )
	{
		return false;
	}

	/**
	 * Set _condition field.
	 *
	 * @param condition new _condition value.
	 */
	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	/**
	 * Get _strength field.
	 *
	 * @return _strength value.
	 */
	public Strength getStrength()
	{
		return !_strength.needUpdate() ? _strength.get() : _strength.setDerived( deriveStrength() );
	}

	/**
	 * Derive value for _strength field.
	 *
	 * @return derived value.
	 */
	public Strength deriveStrength()
	{
		// An unset strength defaults to INTEGRITY, which getNonIntegrityFailures skips, so a rule
		// must be given a lower strength before it can produce failures there.
		return Strength.INTEGRITY;
	}

	/**
	 * Set _strength field.
	 *
	 * @param strength new _strength value.
	 */
	public void setStrength( final Strength strength )
	{
		_strength.set( strength );
	}

	/**
	 * Get _title field.
	 *
	 * @return _title value.
	 */
	public LocalizedString getTitle()
	{
		return !_title.needUpdate() ? _title.get() : _title.setDerived( deriveTitle() );
	}

	/**
	 * Derive value for _title field.
	 *
	 * @return derived value.
	 */
	public LocalizedString deriveTitle()
	{
		// Keeps a stored title if there is one, otherwise uses a new empty LocalizedString, so
		// getTitle never returns null from derivation.
		return _title.get() != null ? _title.get() : new LocalizedString();
	}

	/**
	 * Get _message field.
	 *
	 * @return _message value.
	 */
	public LocalizedString getMessage()
	{
		return !_message.needUpdate() ? _message.get() : _message.setDerived( deriveMessage() );
	}

	/**
	 * Derive value for _message field.
	 *
	 * @return derived value.
	 */
	public LocalizedString deriveMessage()
	{
		// Same fallback as the title: a stored message is kept, otherwise an empty LocalizedString
		// is used.
		return _message.get() != null ? _message.get() : new LocalizedString();
	}

	/**
	 * Get _arg1 field.
	 *
	 * @return _arg1 value.
	 */
	public double getArg1( ExpressionContext context )
	{
		// Same resolution order as isCondition: evaluation first, then derivation unless an
		// explicit value is set, then the stored value.
		return _arg1.isEvaluated() ? _arg1.evaluate( context ).doubleValue() : ( ! _arg1.isExplicit() && ( ( context != null && context != this ) || _arg1.needUpdate() ) ) ? _arg1.setDerived( deriveArg1( context ) ) : _arg1.get();
	}

	/**
	 * Derive value for _arg1 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg1( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg1 field.
	 *
	 * @param arg1 new _arg1 value.
	 */
	public void setArg1( final double arg1 )
	{
		_arg1.set( arg1 );
	}

	/**
	 * Get _arg2 field.
	 *
	 * @return _arg2 value.
	 */
	public double getArg2( ExpressionContext context )
	{
		return _arg2.isEvaluated() ? _arg2.evaluate( context ).doubleValue() : ( ! _arg2.isExplicit() && ( ( context != null && context != this ) || _arg2.needUpdate() ) ) ? _arg2.setDerived( deriveArg2( context ) ) : _arg2.get();
	}

	/**
	 * Derive value for _arg2 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg2( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg2 field.
	 *
	 * @param arg2 new _arg2 value.
	 */
	public void setArg2( final double arg2 )
	{
		_arg2.set( arg2 );
	}

	/**
	 * Get _arg3 field.
	 *
	 * @return _arg3 value.
	 */
	public double getArg3( ExpressionContext context )
	{
		return _arg3.isEvaluated() ? _arg3.evaluate( context ).doubleValue() : ( ! _arg3.isExplicit() && ( ( context != null && context != this ) || _arg3.needUpdate() ) ) ? _arg3.setDerived( deriveArg3( context ) ) : _arg3.get();
	}

	/**
	 * Derive value for _arg3 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg3( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg3 field.
	 *
	 * @param arg3 new _arg3 value.
	 */
	public void setArg3( final double arg3 )
	{
		_arg3.set( arg3 );
	}

	/**
	 * Get _arg4 field.
	 *
	 * @return _arg4 value.
	 */
	public double getArg4( ExpressionContext context )
	{
		return _arg4.isEvaluated() ? _arg4.evaluate( context ).doubleValue() : ( ! _arg4.isExplicit() && ( ( context != null && context != this ) || _arg4.needUpdate() ) ) ? _arg4.setDerived( deriveArg4( context ) ) : _arg4.get();
	}

	/**
	 * Derive value for _arg4 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg4( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg4 field.
	 *
	 * @param arg4 new _arg4 value.
	 */
	public void setArg4( final double arg4 )
	{
		_arg4.set( arg4 );
	}

	/**
	 * Get _arg5 field.
	 *
	 * @return _arg5 value.
	 */
	public double getArg5( ExpressionContext context )
	{
		return _arg5.isEvaluated() ? _arg5.evaluate( context ).doubleValue() : ( ! _arg5.isExplicit() && ( ( context != null && context != this ) || _arg5.needUpdate() ) ) ? _arg5.setDerived( deriveArg5( context ) ) : _arg5.get();
	}

	/**
	 * Derive value for _arg5 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg5( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg5 field.
	 *
	 * @param arg5 new _arg5 value.
	 */
	public void setArg5( final double arg5 )
	{
		_arg5.set( arg5 );
	}

	/**
	 * Get _arg6 field.
	 *
	 * @return _arg6 value.
	 */
	public double getArg6( ExpressionContext context )
	{
		return _arg6.isEvaluated() ? _arg6.evaluate( context ).doubleValue() : ( ! _arg6.isExplicit() && ( ( context != null && context != this ) || _arg6.needUpdate() ) ) ? _arg6.setDerived( deriveArg6( context ) ) : _arg6.get();
	}

	/**
	 * Derive value for _arg6 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg6( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg6 field.
	 *
	 * @param arg6 new _arg6 value.
	 */
	public void setArg6( final double arg6 )
	{
		_arg6.set( arg6 );
	}

	/**
	 * Get _arg7 field.
	 *
	 * @return _arg7 value.
	 */
	public double getArg7( ExpressionContext context )
	{
		return _arg7.isEvaluated() ? _arg7.evaluate( context ).doubleValue() : ( ! _arg7.isExplicit() && ( ( context != null && context != this ) || _arg7.needUpdate() ) ) ? _arg7.setDerived( deriveArg7( context ) ) : _arg7.get();
	}

	/**
	 * Derive value for _arg7 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg7( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg7 field.
	 *
	 * @param arg7 new _arg7 value.
	 */
	public void setArg7( final double arg7 )
	{
		_arg7.set( arg7 );
	}

	/**
	 * Get _arg8 field.
	 *
	 * @return _arg8 value.
	 */
	public double getArg8( ExpressionContext context )
	{
		return _arg8.isEvaluated() ? _arg8.evaluate( context ).doubleValue() : ( ! _arg8.isExplicit() && ( ( context != null && context != this ) || _arg8.needUpdate() ) ) ? _arg8.setDerived( deriveArg8( context ) ) : _arg8.get();
	}

	/**
	 * Derive value for _arg8 field.
	 *
	 * @return derived value.
	 */
	public double deriveArg8( ExpressionContext context )
	{
		return 0;
	}

	/**
	 * Set _arg8 field.
	 *
	 * @param arg8 new _arg8 value.
	 */
	public void setArg8( final double arg8 )
	{
		_arg8.set( arg8 );
	}

	/**
	 * Initialize fields.
	 *
	 * @param parent parent of this RomObject.
	 */
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * <p>Get value for the specified field. Field attributes (including a link
	 * to the RomModel with field type names and value lists) are represented
	 * by {@link com.rentario.rom.FieldValue} objects.</p>
	 * <p>Other than {@link #setFieldValue setFieldValue}, this method can be
	 * used with any field (including derived/automatic ones).</p>
	 *
	 * @param fieldName name of the field to get.
	 *
	 * @return value of the specified field.
	 * @throws NoSuchFieldException if this object does not have a field with the specified name.
	 */
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case NAME:
				result = getName();
				break;
			case CONDITION:
				// Generic field access passes a null context, so evaluated fields are evaluated
				// without a context and derived ones are re-derived only when an update is
				// pending.
				result = isCondition( null );
				break;
			case STRENGTH:
				result = getStrength();
				break;
			case TITLE:
				result = getTitle();
				break;
			case MESSAGE:
				result = getMessage();
				break;
			case ARG1:
				// All eight arguments are read with a null context, like the condition.
				result = getArg1( null );
				break;
			case ARG2:
				result = getArg2( null );
				break;
			case ARG3:
				result = getArg3( null );
				break;
			case ARG4:
				result = getArg4( null );
				break;
			case ARG5:
				result = getArg5( null );
				break;
			case ARG6:
				result = getArg6( null );
				break;
			case ARG7:
				result = getArg7( null );
				break;
			case ARG8:
				result = getArg8( null );
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Adds a ValidationFailure to failures for each rule whose strength is not INTEGRITY and whose
	 * condition holds in the given context. INTEGRITY rules are never evaluated here. Each failure
	 * takes the context as its parent, so its model follows the context when one is given.
	 */
	public static void getNonIntegrityFailures ( RomModel<?> _model, AugmentedList<ValidationFailure> failures, AugmentedList<ValidationRule> rules, RomObject context )
		{
			for ( ValidationRule rule : rules )
					{
						if ( rule.getStrength() != ValidationRule.Strength.INTEGRITY )
						{
							// The condition is evaluated only after the strength filter, so
							// INTEGRITY rules cost no evaluation.
							if ( rule.isCondition( context ) )
							{
								failures.add( new ValidationFailure( _model, context, rule ) );
							}
						}
					}
		}

}
