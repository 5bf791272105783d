package com.zallavo.product.rom;

import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * Dynamic property.
 */
public class Property
    extends RomObject
{

//// Fields

    /**
     * Name of this property.
     */
    public static final String NAME = "name";

	public final StringValue _name = new StringValue( this , false , FieldValue.Protection.EDITABLE , NAME );

    /**
     * Property value.
     */
    public static final String PROPERTY_VALUE = "propertyValue";

	/**
	 * The value is EVALUATED, so it may hold an expression evaluated against a context when read.
	 */
	public final StringValue _propertyValue = new StringValue( this , false , FieldValue.Protection.EVALUATED , PROPERTY_VALUE );

//// Prototype and constructors

    /**
     * Default prototype for this ROM object type.
     *
     * @param model ROM model to which this object is bound.
     */
    public Property( final RomModel<?> model )
    {
        super( model );

        addField( _name );
        addField( _propertyValue );
    }

    /**
     * Constructor for normal instances.
     */
    public Property( final RomModel<?> model , @Nullable final RomObject parent )
    {
        this( ( parent != null ) ? parent.getROM() : model );

        init( parent );
    }

    /**
     * Constructor for normal instances when filling field values.
     */
    public Property( final RomModel<?> model , @Nullable final RomObject parent , final String name , final String propertyValue )
    {
        this( ( parent != null ) ? parent.getROM() : model );

        init( parent , name , propertyValue );
    }


//// Consistency check

    /**
     * Check consistency of this object.
     */
    @Override
    protected void check()
        throws RomException
    {
        super.check();

        check_name();
    }

//// Utility methods

    /**
     * Get name of this property.
     *
     * @return Name of this property.
     */
    public String getName()
    {
        // A property never given a name derives the empty string, which check_name rejects.
        return _name.needUpdate() ? _name.setDerived( this.deriveName() ) : _name.get();
    }

    /**
     * Derivation/initialization method for the {@link #_name} field.
     *
     * @return Value to be stored.
     */
    public String deriveName()
    {
        return "";
    }

    /**
     * Set name of this property.
     *
     * @param name New name of this property.
     */
    public void setName( final String name )
    {
        _name.set( name );
    }

    /**
     * Property value.
     *
     * @param context Context for the evaluation of the property value;
     * {@code null} if no such context is available.
     *
     * @return Property value.
     */
    public String getPropertyValue( final ExpressionContext context )
    {
        final String result;

        if ( _propertyValue.isEvaluated() )
        {
            /*
             * Expression value.
             */
            result = _propertyValue.evaluate( context );
        }
        else if ( _propertyValue.isExplicit() || ( !( ( context != null ) && ( context != this ) ) && !_propertyValue.needUpdate() ) )
        {
            /*
             * Explicit or up-to-date stored value.
             */
            result = _propertyValue.get();
        }
        else
        {
            // The result of derivation for the given context is cached, so a later read without
            // context returns it.
            result = _propertyValue.setDerived( this.derivePropertyValue( context ) );
        }

        return result;
    }

    /**
     * Derivation/initialization method for the {@link #_propertyValue} field.
     *
     * @param context Context for the evaluation of the property value.
     *
     * @return Value to be stored.
     */
    public String derivePropertyValue( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Set property value.
     *
     * @param propertyValue New property value.
     */
    public void setPropertyValue( final String propertyValue )
    {
        _propertyValue.set( propertyValue );
    }

//// Initialization

    /**
     * Initialize this object.
     *
     * @param parent Parent ROM object.
     */
    @Override
    protected void init( final RomObject parent )
    {
        super.init( parent );

    }

    /**
     * Initialize this object.
     *
     * @param parent Parent ROM object.
     * @param name Name of this property.
     * @param propertyValue Property value.
     */
    protected void init( final RomObject parent , final String name , final String propertyValue )
    {
        super.init( parent );

        _name.set( name );
        _propertyValue.set( propertyValue );
    }


    //// Other methods

    @Override
    public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
    {
        Object result;

        switch ( fieldName )
        {
            case NAME:
                result = getName();
                break;

            case PROPERTY_VALUE:
                // Field access has no evaluation context, so expressions are evaluated with null.
                result = getPropertyValue( null );
                break;

            default:
                result = super.getFieldValue( fieldName );
                break;
        }

        return result;
    }

    public Property clone( final RomObject parent )
    {
        // The clone takes the parent's model when a parent is given.
        final Property result = new Property( _model , parent );

        result._name.set( getName() );
        // copyFrom is used so the clone keeps the value's state, such as an expression, rather
        // than just the resolved string.
        result._propertyValue.copyFrom( _propertyValue );

        return result;
    }

//// Consistency checking methods

    /**
     * Check if the name is not set to an empty value.
     *
     * @throws RomException if the name is equal to an empty value.
     */
    public void check_name()
        throws RomException
    {
        // An empty name is a consistency error "emptyName".
        if ( getName().equals( "" ) )
            throw new RomException( this , 1 , "emptyName" , getName() );
    }

}
