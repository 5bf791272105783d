/*
 * Edits individual properties of a Distribution object. Each property name constant selects one
 * field in getTargetField, and any unknown name yields null. The property description is adjusted
 * before it reaches the superclass, so only the maximum-load property is presented as a mass in
 * kilograms. The state of the alternative-step property depends on the distribution's alternative
 * count. Every other property uses the inherited state logic.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.Distribution;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for <code>Distribution</code> objects.
 *
 */
public class DistributionPropertyEditor
extends RomPropertyEditor
{
	/**
	 * These names are the keys matched in getTargetField. Each one maps to exactly one
	 * Distribution field.
	 */
	public static final String DISTRIBUTION_HYBRID_PATTERN      = "distribution.hybrid.pattern";
	public static final String DISTRIBUTION_START_WITH_ALTERNATIVE   = "distribution.startWithAlternative";
	public static final String DISTRIBUTION_END_WITH_ALTERNATIVE   = "distribution.endWithAlternative";
	public static final String DISTRIBUTION_FIXED_COUNT         = "distribution.fixed.count";
	public static final String DISTRIBUTION_MINIMUM_COUNT       = "distribution.minimum.count";
	public static final String DISTRIBUTION_MINIMUM_DISTANCE    = "distribution.minimum.distance";
	public static final String DISTRIBUTION_MAXIMUM_DISTANCE    = "distribution.maximum.distance";
	public static final String DISTRIBUTION_START_DISTANCE      = "distribution.startDistance";
	public static final String DISTRIBUTION_END_DISTANCE        = "distribution.endDistance";
	public static final String DISTRIBUTION_MAXIMUM_LOAD        = "distribution.maximum.load";
	public static final String DISTRIBUTION_GRID                = "distribution.grid";
	public static final String DISTRIBUTION_ALTERNATIVE_COUNT   = "distribution.alternative.count";
	public static final String DISTRIBUTION_ALTERNATIVE_STEP    = "distribution.alternative.step";

	/**
	 * Constructs a new <code>DistributionPropertyEditor</code> of object
	 * fields.
	 *
	 * @param propertyName Name of property to edit.
	 * @param propertyInfo Property description.
	 * @param uiFactory    Factory for creating UI components.
	 */
	public DistributionPropertyEditor( @NotNull final String propertyName , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		// adjustPropertyInfo is static because it must run before the superclass constructor
		// receives the property description.
		super( propertyName , adjustPropertyInfo( propertyName , propertyInfo ) , uiFactory );
		initTemplateField( new Distribution( null , null ) );
	}

	/**
	 * Only the maximum-load property gets the mass quantity type, the " kg" unit suffix and
	 * showUnit. All other property descriptions are returned unchanged.
	 */
	private static @NotNull PropertyInfo adjustPropertyInfo( final String propertyName , @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyInfo result;
		if ( DISTRIBUTION_MAXIMUM_LOAD.equals( propertyName ) )
		{
			result = propertyInfo.mutable()
					.putDefault( "quantityType" , PropertyInfo.QuantityType.MASS )
					.putDefault( "unitSuffix" , " kg" )
					.putDefault( "showUnit" , true );
		}
		else
		{
			result = propertyInfo;
		}
		return result;
	}

	@Override
	public int getState( final Object target )
	{
		final String propertyName = getName();

		final int result;
		// For the alternative-step property, the result is 3 when the alternative count is above
		// zero and 2 when it is zero or less. It is 0 when the editor is unavailable or no field
		// is found. For example, an alternative count of 0 gives 2.
		if ( DISTRIBUTION_ALTERNATIVE_STEP.equals( propertyName ) )
		{
			// The target field is only looked up when isAvailable() is true. Otherwise the state
			// falls through to 0.
			final FieldValue<?> field = isAvailable() ? getTargetField( target ) : null;
			if ( field != null )
			{
				// The field's parent is cast to Distribution so its alternative count can be read.
				final Distribution distribution = (Distribution)field.getParent();
				result = ( distribution.getAlternativeCount() > 0 ) ? 3 : 2;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			// All other properties use the base class state rules.
			result = super.getState( target );
		}

		return result;
	}

	/**
	 * Retrieves the field of the edited property from the specified Bean
	 * object.
	 *
	 * @param target Bean containing property to use.
	 *
	 * @return Field with property value.
	 */
	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		// A target that is not a Distribution gives null here, and the method then returns null.
		final Distribution distribution = getTargetObject( target );

		final FieldValue<?> result;
		if ( distribution != null )
		{
			final String propertyName = getName();

			switch ( propertyName )
			{
				case DISTRIBUTION_HYBRID_PATTERN :
					result = distribution._hybridConnectorPattern;
					break;

				case DISTRIBUTION_START_WITH_ALTERNATIVE :
					result = distribution._startWithAlternate;
					break;

				case DISTRIBUTION_END_WITH_ALTERNATIVE :
					result = distribution._endWithAlternate;
					break;

				case DISTRIBUTION_FIXED_COUNT :
					result = distribution._fixedCount;
					break;

				case DISTRIBUTION_MINIMUM_COUNT :
					result = distribution._minimumCount;
					break;

				case DISTRIBUTION_MINIMUM_DISTANCE :
					result = distribution._minimumDistance;
					break;

				case DISTRIBUTION_MAXIMUM_DISTANCE :
					result = distribution._maximumDistance;
					break;

				case DISTRIBUTION_START_DISTANCE :
					result = distribution._startDistance;
					break;

				case DISTRIBUTION_END_DISTANCE :
					result = distribution._endDistance;
					break;

				case DISTRIBUTION_MAXIMUM_LOAD :
					result = distribution._maximumLoad;
					break;

				case DISTRIBUTION_GRID :
					result = distribution._grid;
					break;

				case DISTRIBUTION_ALTERNATIVE_COUNT :
					result = distribution._alternativeCount;
					break;

				case DISTRIBUTION_ALTERNATIVE_STEP :
					result = distribution._alternativeStep;
					break;

				// A property name outside the constants has no field, so null is returned.
				default :
					result = null;
					break;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Retrieves the <code>Distribution</code> represented by the
	 * specified Bean object.
	 *
	 * @param target Bean containing property object to retrieve.
	 *
	 * @return <code>Distribution</code> object.
	 */
	@SuppressWarnings( "ChainOfInstanceofChecks" )
	@Override
	protected Distribution getTargetObject( final Object target )
	{
		// A null target fails the instanceof test, so it yields null, the same as any object of
		// another type.
		return ( target instanceof Distribution ) ? (Distribution)target : null;
	}
}
