package com.zallavo.factory.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Defines a sub-spindle that is a sub-component (aggregate) of a machine. For example, a gripper or centering system.
 */
public class CNCSubSpindle
extends CNCSpindle
{
	/**
	 * Component that acts as the spindle for this shape.
	 */
	public final ReferenceValue< CNCAggregate > _aggregate;

	/**
	 * Create object.
	 *
	 * @param rom ROM for this object.
	 */
	public CNCSubSpindle( final RomModel<?> rom )
	{
		super( rom );
		// This is registered after every CNCSpindle field, which the superclass constructor has
		// already added.
		_aggregate = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, AGGREGATE );
		addField( _aggregate );
	}

	/**
	 * Create object.
	 *
	 * @param rom    ROM for this object.
	 * @param parent Parent {@link CNCMachineConfiguration} for this object.
	 */
	public CNCSubSpindle( final RomModel<?> rom, @Nullable final CNCMachineConfiguration parent )
	{
		// The parent's ROM takes precedence over the rom argument, so the sub-spindle joins its
		// parent's model.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Component that acts as the spindle for this shape.
	 *
	 * @return Component that acts as the spindle for this shape.
	 */
	public CNCAggregate getAggregate()
	{
		if ( !_aggregate.needUpdate() )
			return _aggregate.get();
		return _aggregate.setDerived( deriveAggregate() );
	}

	/**
	 * Derive default value for component that acts as the spindle for this shape.
	 *
	 * @see #getAggregate()
	 *
	 * @return Default value for component that acts as the spindle for this shape.
	 */
	public CNCAggregate deriveAggregate()
	{
		// With no reference set, the aggregate is null. Callers of getAggregate must handle that.
		return null;
	}

	/**
	 * Component that acts as the spindle for this shape.
	 *
	 * @param aggregate Component that acts as the spindle for this shape.
	 */
	public void setAggregate( final CNCAggregate aggregate )
	{
		_aggregate.set( aggregate );
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent {@link CNCMachineConfiguration} for this object.
	 */
	@Override
	protected void init( @Nullable final CNCMachineConfiguration parent )
	{
		super.init( parent );
	}

	/**
	 * Get value for a field that is part of this object.
	 *
	 * @param fieldName Field name.
	 *
	 * @return Field value.
	 *
	 * @throws NoSuchFieldException if the named field is not part of this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case AGGREGATE:
				return getAggregate();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	public static final String AGGREGATE = "aggregate";

	/*
	 * Links.
	 */

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// The aggregate is added alongside the superclass references so that link traversal
		// reaches it. The visited collection stops the traversal from looping through cycles.
		getReferencedObjects( result, visited, filter, getAggregate() );
	}
}
