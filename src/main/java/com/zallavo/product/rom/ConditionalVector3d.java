/*
 * Holds a boolean condition and a 3D vector as fields of a ROM object, both registered with the
 * object by the base constructor. Each getter returns the stored value unless the field needs an
 * update, in which case it stores and returns a derived default: true for the condition, the zero
 * vector for the vector. getFieldValue maps the two field names to these getters.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

public class ConditionalVector3d
extends RomObject
{
	public static final String CONDITION = "condition";
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	public static final String VECTOR = "vector";
	public final Vector3dValue _vector = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, VECTOR );


	public ConditionalVector3d( final RomModel<?> model )
	{
		super( model );
		addField( _condition );
		addField( _vector );
	}

	public ConditionalVector3d( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// A non-null parent's ROM model takes precedence over the model argument.
		this( (parent != null) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Checks run in order: an evaluated expression wins, then derivation, then the stored value.
	 */
	public boolean isCondition( @Nullable final ExpressionContext context )
	{
		if ( _condition.isEvaluated() )
			return _condition.evaluate( context );

		// Re-derives when the value was not set explicitly and either a context other than this
		// object is given or the field needs an update.
		if ( !_condition.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _condition.needUpdate() ) )
			return _condition.setDerived( deriveCondition( context ) );

		return _condition.get();
	}

	public boolean deriveCondition( @Nullable final ExpressionContext context )
	{
		return true;
	}

	public void setCondition( boolean condition )
	{
		_condition.set( condition );
	}

	public Vector3D getVector()
	{
		if ( !_vector.needUpdate() ) return _vector.get();
		return _vector.setDerived( deriveVector() );
	}

	public Vector3D deriveVector()
	{
		return Vector3D.ZERO;
	}

	public void setVector( final Vector3D vector )
	{
		_vector.set( vector );
	}
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case CONDITION:
				// Passing null means only needUpdate can trigger re-derivation here.
				return isCondition( null );
			case VECTOR:
				return getVector();
			default:
				return super.getFieldValue( fieldName );
		}
	}
}
