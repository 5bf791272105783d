package com.zallavo.product.rom;

import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * A floating point number property: name and value.
 */
public class FloatProperty
	extends RomObject
{
	/**
	 * Name of the property.
	 */
	public static final String NAME = "name";

	/**
	 * Name of the property.
	 */
	public final StringValue _name = new StringValue( this , false , FieldValue.Protection.EDITABLE , NAME );

	/**
	 * Value of the property in meters (m).
	 */
	public static final String PROPERTY_VALUE = "propertyValue";

	/**
	 * Value of the property in meters (m).
	 */
	public final FloatValue _propertyValue = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PROPERTY_VALUE );

	/**
	 * Constructor for standalone objects.
	 *
	 * @param model ROM model.
	 */
	public FloatProperty( final RomModel<?> model )
	{
		// Registers name before value, so generic field walks see them in that order.
		super( model );
		addField( _name );
		addField( _propertyValue );
	}

	/**
	 * Constructor for objects contained in an aggregation.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 */
	public FloatProperty( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// A non-null parent supplies the model, so the passed model is used only for parentless
		// properties.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Parameterized constructor.
	 *
	 * @param model         ROM model.
	 * @param parent        Parent object.
	 * @param name          Name of the property.
	 * @param propertyValue Value of the property in meters (m).
	 */
	public FloatProperty( final RomModel<?> model , @Nullable final RomObject parent , final String name , final double propertyValue )
	{
		// The explicit name and value are set only after both fields are registered by the
		// delegated constructor.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent , name , propertyValue );
	}

	/**
	 * Do integrity checks on this object.
	 * <p>
	 * Note that the caller is responsible for calling
	 * {@link RomObject#check()} for referenced objects.
	 *
	 * @throws RomException On check failure.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();
		// Only the name is checked; any numeric value, including zero, passes.
		check_name();
	}

	/**
	 * Returns the value of the {@link #_name} property.
	 *
	 * @return Name of the property.
	 */
	public String getName()
	{
		if ( !_name.needUpdate() )
			return _name.get();
		return _name.setDerived( deriveName() );
	}

	/**
	 * Fill in any derived values for the {@link #_name} property.
	 *
	 * @return Name of the property.
	 */
	public String deriveName()
	{
		// The derived name is empty, so a property whose name is never set fails check_name.
		return "";
	}

	/**
	 * Set the value of the {@link #_name} property.
	 *
	 * @param name Name of the property.
	 */
	public void setName( final String name )
	{
		_name.set( name );
	}

	/**
	 * Returns the value of the {@link #_propertyValue} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Value of the property in meters (m).
	 */
	public double getPropertyValue( final ExpressionContext context )
	{
		// An expression value is evaluated on each call against the given context and is not
		// cached.
		if ( _propertyValue.isEvaluated() )
			return _propertyValue.evaluate( context );
		// An explicit value always wins; a cached derived value is reused only when no outside
		// context is given, because a derived value may depend on its context.
		if ( _propertyValue.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_propertyValue.needUpdate() ) )
			return _propertyValue.get();
		return _propertyValue.setDerived( derivePropertyValue( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_propertyValue} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Value of the property in meters (m).
	 */
	public double derivePropertyValue( final ExpressionContext context )
	{
		return 0.0;
	}

	/**
	 * Set the value of the {@link #_propertyValue} property.
	 *
	 * @param propertyValue Value of the property in meters (m).
	 */
	public void setPropertyValue( final double propertyValue )
	{
		_propertyValue.set( propertyValue );
	}

	/**
	 * Initialize this object with the specified (non-null) parent object.
	 *
	 * @param parent Parent object.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Initialize this object with the specified (non-null) parent object.
	 *
	 * @param parent        Parent object.
	 * @param name          Name of the property.
	 * @param propertyValue Value of the property in meters (m).
	 */
	protected void init( final RomObject parent , final String name , final double propertyValue )
	{
		super.init( parent );
		_name.set( name );
		_propertyValue.set( propertyValue );
	}

	/**
	 * Returns the value of a specific field.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
		case NAME:
			return getName();
		case PROPERTY_VALUE:
			// Field lookup passes no context, so it gets the explicit or cached value, or a
			// context-free derivation.
			return getPropertyValue( null );
		default:
			return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Create a copy of this FloatProperty.
	 *
	 * @param parent Parent for the new instance.
	 *
	 * @return Created instance.
	 */
	public FloatProperty clone( final RomObject parent )
	{
		final FloatProperty result = new FloatProperty( _model , parent );

		// Uses the getter, so a derived name is stored as an explicit name on the copy.
		result._name.set( getName() );
		// Copies the field state rather than a computed number, so an expression stays an
		// expression in the clone.
		result._propertyValue.copyFrom( _propertyValue );

		return result;
	}

	/**
	 * Do integrity checks on name property.
	 *
	 * @throws RomException On check failure.
	 */
	public void check_name()
		throws RomException
	{
		// The empty name is rejected because deriveName yields it for an unnamed property.
		if ( getName().equals( "" ) )
			throw new RomException( this , 1 , "emptyName" , getName() );
	}
}
