/*
 * Describes one timed element of a resource's job as a ROM object, kept in the job time element
 * list of its parent Resource. Index, description and context use cached derived getters.
 * Condition and planned duration also take an ExpressionContext and are evaluated from an
 * expression when the field has one. getFieldValue reads all five by name and passes a null
 * context. The evaluated fields therefore fall back to stored or derived values unless an
 * expression is set.
 */
package com.zallavo.factory.rom;

import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

public class ResourceJobTimeElement extends RomObject
{
	public static final String INDEX = "index";
	/**
	 * Derived from this element's position in its parent's list, so it relies on the parent set by
	 * init.
	 */
	public final IntValue _index = new IntValue( this, false, FieldValue.Protection.DERIVED, INDEX );

	public static final String DESCRIPTION = "description";
	public final StringValue _description = new StringValue( this, false, FieldValue.Protection.EDITABLE, DESCRIPTION );

	public static final String CONTEXT = "context";
	public final EnumValue<Context> _context = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, CONTEXT, Context.class );

	public static final String CONDITION = "condition";
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	public static final String PLANNED_DURATION = "plannedDuration";
	public final IntValue _plannedDuration = new IntValue( this, false, FieldValue.Protection.EVALUATED, PLANNED_DURATION );

	public ResourceJobTimeElement( final RomModel<?> rom )
	{
		super( rom );

		addField( _index );
		addField( _description );
		addField( _context );
		addField( _condition );
		addField( _plannedDuration );
	}

	public ResourceJobTimeElement( final RomModel<?> rom, final @Nullable Resource parent )
	{
		// The parent's ROM takes precedence; rom is used only when there is no parent.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	public enum Context
	{
		JOB,
		OPERATION,
		REQUIREMENT,
		PICK_ITEM
	}

	public int getIndex()
	{
		if ( !_index.needUpdate() ) return _index.get();
		return _index.setDerived( deriveIndex() );
	}

	public int deriveIndex()
	{
		// Reflects the list order at the time of derivation and stays cached until the field needs
		// an update.
		return getParent().getJobTimeElements().indexOf( this );
	}

	public String getDescription()
	{
		if ( !_description.needUpdate() ) return _description.get();
		return _description.setDerived( deriveDescription() );
	}

	public String deriveDescription()
	{
		return "";
	}

	public void setDescription( final String description )
	{
		_description.set( description );
	}

	public Context getContext()
	{
		if ( !_context.needUpdate() ) return _context.get();
		return _context.setDerived( deriveContext() );
	}

	public Context deriveContext()
	{
		// Without a stored value, an element applies to the whole job.
		return Context.JOB;
	}

	public void setContext( final Context context )
	{
		_context.set( context );
	}

	public boolean isCondition( final ExpressionContext context )
	{
		// Precedence: an expression wins over an explicit value, and an explicit value wins over
		// derivation.
		if ( _condition.isEvaluated() ) return _condition.evaluate( context );
		// A foreign context always forces a new derivation; otherwise only when an update is needed.
		if ( _condition.isExplicit() || ( context == null || context == this ) && !_condition.needUpdate() ) return _condition.get();
		return _condition.setDerived( deriveCondition( context ) );
	}

	public boolean deriveCondition( final ExpressionContext context )
	{
		return true;
	}

	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	public int getPlannedDuration( final ExpressionContext context )
	{
		if ( _plannedDuration.isEvaluated() ) return _plannedDuration.evaluate( context );
		// Same precedence as isCondition: expression first, then an explicit or still-current
		// cached value, else a fresh derivation for the given context.
		if ( _plannedDuration.isExplicit() || ( context == null || context == this ) && !_plannedDuration.needUpdate() ) return _plannedDuration.get();
		return _plannedDuration.setDerived( derivePlannedDuration( context ) );
	}

	public int derivePlannedDuration( final ExpressionContext context )
	{
		return 0;
	}

	public void setPlannedDuration( final int plannedDuration )
	{
		_plannedDuration.set( plannedDuration );
	}

	protected void init( final Resource parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case INDEX:
				return getIndex();
			case DESCRIPTION:
				return getDescription();
			case CONTEXT:
				return getContext();
			case CONDITION:
				// A null context counts as this element's own context, so a current cached value
				// is reused.
				return isCondition( null );
			case PLANNED_DURATION:
				return getPlannedDuration( null );
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	public Resource getParent()
	{
		// The cast is safe for elements built by the parent constructor, which only accepts a
		// Resource.
		return (Resource) super.getParent();
	}
}
