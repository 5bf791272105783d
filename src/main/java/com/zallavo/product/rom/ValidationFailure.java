package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Records that a ValidationRule fired for an object; it holds only a reference to that rule.
 */
public class ValidationFailure
extends RomObject
{

	/**
	 * _validationRule field.
	 */
	public final ReferenceValue<ValidationRule> _validationRule;

	/**
	 * Name for _validationRule field.
	 */
	public static final String VALIDATION_RULE = "validationRule";

	// constructor

	/**
	 * Constructor.
	 *
	 * @param model                 Model holding metadata for the RomObject.
	 */
	public ValidationFailure( final RomModel<?> model )
	{
		super( model );
		// AUTOMATIC protection: the rule is set by init from the constructor argument rather than
		// edited by the user.
		_validationRule = new ReferenceValue<ValidationRule>( this, false, FieldValue.Protection.AUTOMATIC, VALIDATION_RULE );
		addField( _validationRule );
	}

	/**
	 * Constructor.
	 *
	 * @param model                 Model holding metadata for the RomObject.
	 */
	public ValidationFailure( final RomModel<?> model, @Nullable final RomObject parent, final ValidationRule validationRule )
	{
		// A non-null parent's ROM takes precedence over the model argument.
		this( parent != null ? parent.getROM() : model );
		init( parent, validationRule );
	}

	// methods

	/**
	 * Get _validationRule field.
	 *
	 * @return _validationRule value.
	 */
	public ValidationRule getValidationRule()
	{
		// If the field still needs updating, the derived value (always null) is stored, so a
		// failure built without a rule reports null.
		return !_validationRule.needUpdate() ? _validationRule.get() : _validationRule.setDerived( deriveValidationRule() );
	}

	/**
	 * Derive value for _validationRule field.
	 *
	 * @return derived value.
	 */
	public ValidationRule deriveValidationRule()
	{
		return null;
	}

	/**
	 * Initialize fields.
	 *
	 * @param parent parent of this RomObject.
	 * @param validationRule value for the _validationRule field.
	 */
	protected void init( final RomObject parent, final ValidationRule validationRule )
	{
		super.init( parent );
		_validationRule.set( validationRule );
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
			case VALIDATION_RULE:
				result = getValidationRule();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Get all referenced objects that match the provided class from this
	 * object that are included in the specified set of visited objects. If an
	 * object matches the provided class, it is added to resultObjects. At all
	 * encountered references, the referenced objects must be included in the
	 * visited objects as well, else they will be ignored.
	 *
	 * @param resultObjects set of objects to which result should be added.
	 * @param visitedObjects set of objects in which to look.
	 * @param classFilter filter for result objects.
	 *
	 * @see RomObject#getReferencedObjects RomObject.getReferencedObjects
	 */
	@SuppressWarnings( "unchecked" )
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> resultObjects,
	                                                           final Collection<RomObject> visitedObjects,
	                                                           final Class<? extends T> classFilter )
	{
		super.getReferencedObjects( resultObjects, visitedObjects, classFilter );

		final RomObject o;

		o = getValidationRule();
		// The referenced rule is passed on so that object graph walks can reach rules through
		// their failures.
		getReferencedObjects( resultObjects, visitedObjects, classFilter, o );
	}

}
