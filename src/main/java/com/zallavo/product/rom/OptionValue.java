/*
 * Holds one selectable value of an option, with two fields that follow the same lookup order. If
 * the field holds an expression, it is evaluated against the given context. If not, and no
 * explicit value was set, a value is derived whenever the context is foreign or the cache is
 * stale. Otherwise the cached value is returned. The combined status builds on the condition, so
 * changing how the condition is resolved also changes the status.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleStatus;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OptionValue
	extends ConfigurableOptionDefinition
{
	public OptionValue( final RomModel<?> model )
	{
		super( model );
		addField( _condition );
		addField( _combinedStatus );
	}

	/**
	 * A given parent supplies the object model, so the value joins its parent's model rather than
	 * the one passed in; init then records the parent.
	 */
	public OptionValue( final RomModel<?> model , @Nullable final Option parent )
	{
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	@Override
	public Option getParent()
	{
		// The parent is assumed to be an Option; any other parent type makes this cast throw
		// ClassCastException.
		return (Option)super.getParent();
	}

	public static final String CONDITION = "condition";
	public final BooleanValue _condition = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "condition" );

	public boolean isCondition( final ExpressionContext context )
	{
		if ( _condition.isEvaluated() )
		{
			return _condition.evaluate( context );
		}

		// A foreign context is always derived anew; otherwise the cached value is used when up to date
		if ( !_condition.isExplicit() && ( ( context != null && context != this ) || _condition.needUpdate() ) )
			return _condition.setDerived( deriveCondition( context ) );

		return _condition.get();
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean deriveCondition( final ExpressionContext context )
	{
		return true;
	}

	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	public static final String COMBINED_STATUS = "combinedStatus";
	public final EnumValue<ArticleStatus> _combinedStatus = new EnumValue<ArticleStatus>( this , false , FieldValue.Protection.EVALUATED , "combinedStatus" , ArticleStatus.class );

	public ArticleStatus getCombinedStatus( final ExpressionContext context )
	{
		if ( _combinedStatus.isEvaluated() )
		{
			return _combinedStatus.evaluate( context );
		}

		// Same order as isCondition: a null context, or this object as context, reuses the cached
		// status unless it needs an update.
		if ( !_combinedStatus.isExplicit() && ( ( context != null && context != this ) || _combinedStatus.needUpdate() ) )
			return _combinedStatus.setDerived( deriveCombinedStatus( context ) );

		return _combinedStatus.get();
	}

	public ArticleStatus deriveCombinedStatus( final ExpressionContext context )
	{
		// The condition is checked only when the base status is not already UNAVAILABLE. Any other
		// status becomes UNAVAILABLE when the condition is false for the context, and is kept as
		// is when it is true.
		ArticleStatus result = getStatus();
		if ( result != ArticleStatus.UNAVAILABLE )
		{
			if ( !isCondition( context ) )
			{
				result = ArticleStatus.UNAVAILABLE;
			}
		}
		return result;
	}

	public void setCombinedStatus( final ArticleStatus combinedStatus )
	{
		_combinedStatus.set( combinedStatus );
	}

	@SuppressWarnings( "SuspiciousMethodCalls" )
	protected void init( @SuppressWarnings( "NullableProblems" ) final Option parent )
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
			case "condition":
				// Field access passes a null context, so derived values come from the cache unless
				// it needs an update.
				result = isCondition( null );
				break;
			case "combinedStatus":
				result = getCombinedStatus( null );
				break;
			default:
				result = super.getFieldValue( fieldName );
		}

		return result;
	}
}
