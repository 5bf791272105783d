package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Placement/distribution pattern type using fixed relative/absolute positions.
 */
public class FixedDistributionPattern
	extends RomObject
{
	public static final String CONDITION = "condition";

	/**
	 * If specified, determines whether the pattern should be used.
	 */
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	public static final String POSITIONS = "positions";

	/**
	 * Distribution positions.
	 */
	public final RomAggregation<Double> _positions = new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, POSITIONS,
		new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Constructs new {@link FixedDistributionPattern} instance.
	 *
	 * @param model ROM model to use.
	 */
	public FixedDistributionPattern( final RomModel<?> model )
	{
		super( model );
		addField( _condition );
		addField( _positions );
	}

	/**
	 * Construct a new {@link FixedDistributionPattern} instance.
	 *
	 * @param model  ROM model to use.
	 * @param parent The parent of the new container (null is allowed).
	 */
	public FixedDistributionPattern( final RomModel<?> model,
	                                 @Nullable final nobody parent )
	{
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Checks whether the use of the pattern depends on the specified condition.
	 *
	 * @param context Context; used for immediate evaluation if available.
	 *
	 * @return 'true' if the pattern should be used; 'false' if not.
	 */
	public boolean isCondition( final ExpressionContext context )
	{
		boolean result;

		if ( _condition.isEvaluated() )
		{
			result = _condition.evaluate( context );
		}
		else if ( _condition.isExplicit() || ( ( context == null ) || ( context == this ) ) && !_condition.needUpdate() )
		{
			result = _condition.get();
		}
		else
		{
			// The derived value is stored in the field and then returned, so later calls without a
			// pending update get it from the field.
			result = _condition.setDerived( deriveCondition( context ) );
		}

		return result;
	}

	/**
	 * Returns whether the use of the pattern depends on the specified condition.
	 *
	 * @param context Context; used for immediate derivation if available.
	 *
	 * @return 'true' if the pattern should be used; 'false' if not.
	 */
	public boolean deriveCondition( final ExpressionContext context )
	{
		// The base pattern always derives false, so a condition that is neither explicit nor
		// evaluated turns the pattern off.
		return false;
	}

	/**
	 * Determines whether the pattern should be used.
	 *
	 * @param condition 'true' if the pattern should be used; 'false' if not.
	 */
	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	/**
	 * Returns the distribution positions.
	 *
	 * @return Positions.
	 */
	public AugmentedList<Double> getPositions()
	{
		final AugmentedList<Double> result;

		if ( !_positions.needUpdate() )
		{
			result = _positions;
		}
		else
		{
			derivePositions();
			// derivePositions() fills _positions, and updateDone() clears the pending-update flag
			// and returns the list.
			result = _positions.updateDone();
		}

		return result;
	}

	/**
	 * Derives the distribution positions.
	 */
	public void derivePositions()
	{
	}

	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case CONDITION:
				// A null context evaluates or derives the condition without an outside expression
				// context.
				result = isCondition( null );
				break;

			case POSITIONS:
				result = getPositions();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * The pattern never has a parent: getParent() always answers null and setParent() accepts only
	 * null.
	 */
	@Override
	public nobody getParent()
	{
		return null;
	}

	@Override
	public void setParent( final RomObject parent )
	{
		super.setParent( parent );

		if ( parent != null )
		{
			// The super call runs first, so a non-null parent is already stored when this error is
			// thrown.
			throw new AssertionError( "can't have parent" );
		}
	}

}
