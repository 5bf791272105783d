package com.zallavo.product.rom;

import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object class for VerdeelRuimteTemplateObject.
 */
@SuppressWarnings("JavadocReference")
public class VerdeelRuimteTemplateObject
extends RomObject
{
	/**
	 * Type of <code>enumeration</code> field.
	 *
	 * @see #deriveType()
	 * @see #getType()
	 * @see #setType(Type)
	 */
	public static final String TYPE = "type";

	/**
	 * Value object for <code>enumeration</code> field <code>type</code> for
	 * values of type <code>Type</code>.
	 *
	 * @see #TYPE
	 */
	public final EnumValue<Type> _type = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, TYPE, Type.class );

	/**
	 * Type of <code>float</code> field.
	 *
	 * @see #derivePosition(ExpressionContext)
	 * @see #getPosition(ExpressionContext)
	 * @see #setPosition(double)
	 */
	public static final String POSITION = "position";

	/**
	 * Value object for <code>float</code> field <code>position</code>.
	 *
	 * @see #POSITION
	 */
	public final FloatValue _position = new FloatValue( this, false, FieldValue.Protection.EVALUATED, POSITION );

	/**
	 * Type of <code>float</code> field.
	 *
	 * @see #deriveSize(ExpressionContext)
	 * @see #getSize(ExpressionContext)
	 * @see #setSize(double)
	 */
	public static final String SIZE = "size";

	/**
	 * Value object for <code>float</code> field <code>size</code>.
	 *
	 * @see #SIZE
	 */
	public final FloatValue _size = new FloatValue( this, false, FieldValue.Protection.EVALUATED, SIZE );

	/**
	 * Type of <code>condition boolean</code> field.
	 *
	 * @see #deriveCondition(ExpressionContext)
	 * @see #isCondition(ExpressionContext)
	 * @see #setCondition(boolean)
	 */
	public static final String CONDITION = "condition";

	/**
	 * Value object for <code>condition boolean</code> field <code>condition</code>.
	 *
	 * @see #CONDITION
	 */
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	/**
	 * Construct ROM object.
	 *
	 * @param rom ROM.
	 */
	public VerdeelRuimteTemplateObject( final RomModel<?> rom )
	{
		// Field order here matches the cases in getFieldValue below.
		super( rom );

		addField( _type );
		addField( _position );
		addField( _size );
		addField( _condition );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 * @param type   Object type.
	 */
	public VerdeelRuimteTemplateObject( final RomModel<?> rom, final @Nullable VerdeelRuimteTemplate parent, final Type type )
	{
		// When a parent is given, its ROM takes precedence over the rom argument.
		this( (parent != null) ? parent.getROM() : rom );
		// The type is set explicitly here, so deriveType (PANEL) applies only to objects built
		// with the single-argument constructor.
		init( parent, type );
	}


	/**
	 * PANEL is the derived default from deriveType.
	 */
	public enum Type
	{

		PANEL,
		RACK

	}


	/**
	 * Get Object type.
	 *
	 * @return Object type.
	 */
	public Type getType()
	{
		/*
		 * Get enumeration field, deriving value if not explicitly set.
		 */
		return _type.needUpdate() ? _type.setDerived( deriveType() ) : _type.get();
	}

	/**
	 * Derive <code>type</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setType</code> method.
	 *
	 * @return Derived enumeration value.
	 * @see #setType(Type)
	 */
	public Type deriveType()
	{
		/*
		 * Default for field.
		 */
		return Type.PANEL;
	}

	/**
	 * Set new <code>type</code> value.
	 *
	 * @param type New value for field.
	 * @see #getType()
	 */
	public void setType( final Type type )
	{
		_type.set( type );
	}

	/**
	 * Get Position.
	 *
	 * @param context Expression context with parameter values.
	 * @return Position.
	 */
	public double getPosition( final ExpressionContext context )
	{
		/*
		 * Get float field, deriving value if not explicitly set.
		 */
		final double result;
		// An evaluated expression always wins and is recomputed on every call; nothing is cached
		// for that case.
		if ( _position.isEvaluated() )
		{
			result = _position.evaluate( context ).doubleValue();
		}
		else
		{
			// The cached value is reused only when it is explicit, or when the context is null or
			// this object and the cache is still current; any other context derives the value
			// again.
			if ( _position.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_position.needUpdate() ) )
			{
				result = _position.get();
			}
			else
			{
				result = _position.setDerived( derivePosition( context ) );
			}
		}

		return result;
	}

	/**
	 * Derive <code>position</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setPosition</code> method.
	 *
	 * @param context Expression context with parameter values; may be <code>null</code>.
	 * @return Derived float value.
	 * @see #setPosition(double)
	 */
	public double derivePosition( final ExpressionContext context )
	{
		/*
		 * Default for field.
		 */
		return 0.0;
	}

	/**
	 * Set new <code>position</code> value.
	 *
	 * @param position Float value.
	 * @see #getPosition(ExpressionContext)
	 */
	public void setPosition( final double position )
	{
		_position.set( position );
	}

	/**
	 * Get Space allocated to object.
	 *
	 * @param context Expression context with parameter values.
	 * @return Space allocated to object.
	 */
	public double getSize( final ExpressionContext context )
	{
		/*
		 * Get float field, deriving value if not explicitly set.
		 */
		final double result;
		// Same evaluation order as position: an expression, then an explicit or cached value, then
		// a context-dependent derivation.
		if ( _size.isEvaluated() )
		{
			result = _size.evaluate( context ).doubleValue();
		}
		else
		{
			if ( _size.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_size.needUpdate() ) )
			{
				result = _size.get();
			}
			else
			{
				result = _size.setDerived( deriveSize( context ) );
			}
		}

		return result;
	}

	/**
	 * Derive <code>size</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setSize</code> method.
	 *
	 * @param context Expression context with parameter values; may be <code>null</code>.
	 * @return Derived float value.
	 * @see #setSize(double)
	 */
	public double deriveSize( final ExpressionContext context )
	{
		/*
		 * Default for field.
		 */
		return 0.0;
	}

	/**
	 * Set new <code>size</code> value.
	 *
	 * @param size Float value.
	 * @see #getSize(ExpressionContext)
	 */
	public void setSize( final double size )
	{
		_size.set( size );
	}

	/**
	 * Check if this object should be available.
	 *
	 * @param context Expression context with parameter values.
	 * @return <code>true</code>: Object is available.
	 * </p><p>
	 * <code>false</code>: Object is not available.
	 */
	public boolean isCondition( final ExpressionContext context )
	{
		/*
		 * Get condition field.
		 */
		final boolean result;
		if ( _condition.isEvaluated() )
		{
			result = _condition.evaluate( context ).booleanValue();
		}
		else
		{
			// A caller-supplied context always bypasses a cached derived value, because the
			// derived value may depend on that context.
			if ( _condition.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_condition.needUpdate() ) )
			{
				result = _condition.get();
			}
			else
			{
				result = _condition.setDerived( deriveCondition( context ) );
			}
		}

		return result;
	}

	/**
	 * Derive <code>condition</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the <code>setCondition</code>
	 * method.
	 *
	 * @param context Expression context with parameter values; may be <code>null</code>.
	 * @return Derived boolean value.
	 * @see #setCondition(boolean)
	 */
	public boolean deriveCondition( final ExpressionContext context )
	{
		/*
		 * Default for field.
		 */
		return true;
	}

	/**
	 * Set new <code>condition</code> value.
	 *
	 * @param condition Boolean value.
	 * @see #isCondition(ExpressionContext)
	 */
	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent Parent.
	 * @param type   Object type.
	 */
	protected void init( final VerdeelRuimteTemplate parent, final Type type )
	{
		super.init( parent );
		// A null type is stored as explicit, which suppresses the PANEL default.
		_type.set( type );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch( fieldName )
		{
			case TYPE:
				result = getType();
				break;
			case POSITION:
				// Generic field access has no context, so the null-context path of each getter is
				// used.
				result = getPosition( (ExpressionContext)null );
				break;
			case SIZE:
				result = getSize( (ExpressionContext)null );
				break;
			case CONDITION:
				result = isCondition( (ExpressionContext)null );
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Get parent object.
	 *
	 * @return Parent.
	 */
	@Override
	public VerdeelRuimteTemplate getParent()
	{
		// The cast assumes the parent is a VerdeelRuimteTemplate; any other parent type fails
		// here.
		return (VerdeelRuimteTemplate) super.getParent();
	}

}
