package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MaterialRequirementDefinition
	extends RomObject
{
	/*******************************************************************************************************************************************
	***** FIELDS
	*******************************************************************************************************************************************/

	/**
	 * Name of the 'condition' field.
	 */
	public static final String CONDITION = "condition";

	/**
	 * Boolean value: 'condition'.
	 */
	@NotNull
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	/**
	 * Name of the 'article' field.
	 */
	public static final String ARTICLE = "article";

	/**
	 * String value: 'article'.
	 */
	@NotNull
	public final StringValue _article = new StringValue( this, false, FieldValue.Protection.EVALUATED, ARTICLE );

	/**
	 * Name of the 'quantity' field.
	 */
	public static final String QUANTITY = "quantity";

	/**
	 * Integer numeric value: 'quantity'.
	 */
	@NotNull
	public final IntValue _quantity = new IntValue( this, false, FieldValue.Protection.EVALUATED, QUANTITY );

	/**
	 * Name of the 'measure' field.
	 */
	public static final String MEASURE = "measure";

	/**
	 * Floating-point value: 'measure'.
	 */
	@NotNull
	public final FloatValue _measure = new FloatValue( this, false, FieldValue.Protection.EVALUATED, MEASURE );

	/**
	 * Name of the 'addArticlePrice' field.
	 */
	public static final String ADD_ARTICLE_PRICE = "addArticlePrice";

	/**
	 * Boolean value: 'addArticlePrice'.
	 */
	@NotNull
	public final BooleanValue _addArticlePrice = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, ADD_ARTICLE_PRICE );

	/**
	 * Name of the 'properties' field.
	 */
	public static final String PROPERTIES = "properties";

	/**
	 * Aggregated value: {@link #getProperties() properties}.
	 */
	@NotNull
	public final RomAggregation<Property> _properties = new RomAggregation<Property>( this, false, FieldValue.Protection.AUTOMATIC, PROPERTIES, new ReferenceValue<Property>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/*******************************************************************************************************************************************
	***** CONSTRUCTORS
	*******************************************************************************************************************************************/

	/**
	 * Creates an ROM object (called internally by {@link #_model}).
	 *
	 * @param romModel  ROM data.
	 */
	public MaterialRequirementDefinition( @NotNull final RomModel<?> romModel )
	{
		// Fields are registered only after the superclass constructor has run, so the model never
		// sees a field of a half-built object; the order of addField calls sets the field order.
		super( romModel );

		addField( _condition );
		addField( _article );
		addField( _quantity );
		addField( _measure );
		addField( _addArticlePrice );
		addField( _properties );
	}

	/**
	 * Creates an ROM object (called internally by {@link #_model}).
	 *
	 * @param romModel  ROM data.
	 * @param parent  Parent object.
	 */
	public MaterialRequirementDefinition( @NotNull final RomModel<?> romModel, @Nullable final nobody parent )
	{
		// A non-null parent wins over the given model, so the new object always lives in the same
		// model as its parent.
		this( parent != null ? parent.getROM() : romModel  );

		//noinspection ThisEscapedInObjectConstruction
		init( parent );
	}

	/*******************************************************************************************************************************************
	***** METHODS (CONDITION)
	*******************************************************************************************************************************************/

	/**
	 * Get {@link #_condition condition} field value.
	 *
	 * @param context  (optional) context used to evaluate value.
	 *
	 * @return  Field value.
	 */
	public boolean isCondition( @Nullable final ExpressionContext context )
	{
		final boolean conditionValue;

		// Resolution order: an evaluated expression wins, then an explicit or still-valid stored
		// value, and only then is the value derived again and cached.
		if ( _condition.isEvaluated() )
		{
			conditionValue = _condition.evaluate( context ).booleanValue();
		}
		else if ( _condition.isExplicit() || ( ( context == null || context == this ) && !_condition.needUpdate() ) )
		{
			conditionValue = _condition.get();
		}
		else
		{
			// noinspection boxing
			conditionValue = _condition.setDerived( deriveCondition( context ) );
		}

		return conditionValue;
	}

	/**
	 * @return  (optional) override for {@link #isCondition isCondition}.
	 */
	public boolean deriveCondition( @Nullable final ExpressionContext context )
	{
		// The default condition is true, so a requirement applies unless a subclass or an
		// expression says otherwise.
		return true;
	}

	/**
	 * Set {@link #_condition condition} field value.
	 *
	 * @param string  Field value.
	 */
	public void setCondition( final boolean string )
	{
		_condition.set( string  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (ARTICLE)
	*******************************************************************************************************************************************/

	/**
	 * Get {@link #_article article} field value.
	 *
	 * @param context  (optional) context used to evaluate value.
	 *
	 * @return  Field value.
	 */
	public String getArticle( @Nullable final ExpressionContext context )
	{
		final String articleValue;

		// Same order as for condition: evaluated, then explicit or cached, then derived and
		// cached.
		if ( _article.isEvaluated() )
		{
			articleValue = _article.evaluate( context );
		}
		else if ( _article.isExplicit() || ( ( context == null || context == this ) && !_article.needUpdate() ) )
		{
			articleValue = _article.get();
		}
		else
		{
			articleValue = _article.setDerived( deriveArticle( context ) );
		}

		return articleValue;
	}

	/**
	 * @return  (optional) override for {@link #getArticle getArticle}.
	 */
	public String deriveArticle( @Nullable final ExpressionContext context )
	{
		// The default article is empty; derived values are cached through setDerived, so an
		// override must not depend on state that changes without marking the field for update.
		return "";
	}

	/**
	 * Set {@link #_article article} field value.
	 *
	 * @param string  Field value.
	 */
	public void setArticle( final String string )
	{
		_article.set( string  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (QUANTITY)
	*******************************************************************************************************************************************/

	/**
	 * Get {@link #_quantity quantity} field value.
	 *
	 * @param context  (optional) context used to evaluate value.
	 *
	 * @return  Field value.
	 */
	public int getQuantity( @Nullable final ExpressionContext context )
	{
		final int quantityValue;

		if ( _quantity.isEvaluated() )
		{
			// intValue truncates whatever number the expression yields, so 2.7 becomes 2.
			quantityValue = _quantity.evaluate( context ).intValue();
		}
		else if ( _quantity.isExplicit() || ( ( context == null || context == this ) && !_quantity.needUpdate() ) )
		{
			quantityValue = _quantity.get();
		}
		else
		{
			// noinspection boxing
			quantityValue = _quantity.setDerived( deriveQuantity( context ) );
		}

		return quantityValue;
	}

	/**
	 * @return  (optional) override for {@link #getQuantity getQuantity}.
	 */
	public int deriveQuantity( @Nullable final ExpressionContext context )
	{
		// The default quantity is one, so a requirement without a quantity still counts one
		// article.
		return 1;
	}

	/**
	 * Set {@link #_quantity quantity} field value.
	 *
	 * @param number  Field value.
	 */
	public void setQuantity( final int number )
	{
		_quantity.set( number  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (MEASURE)
	*******************************************************************************************************************************************/

	/**
	 * Get {@link #_measure measure} field value.
	 *
	 * @param context  (optional) context used to evaluate value.
	 *
	 * @return  Field value.
	 */
	public double getMeasure( @Nullable final ExpressionContext context )
	{
		final double measureValue;

		if ( _measure.isEvaluated() )
		{
			measureValue = _measure.evaluate( context ).doubleValue();
		}
		else if ( _measure.isExplicit() || ( ( context == null || context == this ) && !_measure.needUpdate() ) )
		{
			measureValue = _measure.get();
		}
		else
		{
			// noinspection boxing
			measureValue = _measure.setDerived( deriveMeasure( context ) );
		}

		return measureValue;
	}

	/**
	 * @return  (optional) override for {@link #getMeasure getMeasure}.
	 */
	public double deriveMeasure( @Nullable final ExpressionContext context )
	{
		// The default measure is zero.
		return 0.0;
	}

	/**
	 * Set {@link #_measure measure} field value.
	 *
	 * @param number  Field value.
	 */
	public void setMeasure( final double number )
	{
		_measure.set( number  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (ADD_ARTICLE_PRICE)
	*******************************************************************************************************************************************/

	/**
	 * Get {@link #_addArticlePrice addArticlePrice} field value.
	 *
	 * @param context  (optional) context used to evaluate value.
	 *
	 * @return  Field value.
	 */
	public boolean isAddArticlePrice( @Nullable final ExpressionContext context )
	{
		final boolean addArticlePriceValue;

		if ( _addArticlePrice.isEvaluated() )
		{
			addArticlePriceValue = _addArticlePrice.evaluate( context ).booleanValue();
		}
		else if ( _addArticlePrice.isExplicit() || ( ( context == null || context == this ) && !_addArticlePrice.needUpdate() ) )
		{
			addArticlePriceValue = _addArticlePrice.get();
		}
		else
		{
			// noinspection boxing
			addArticlePriceValue = _addArticlePrice.setDerived( deriveAddArticlePrice( context ) );
		}

		return addArticlePriceValue;
	}

	/**
	 * @return  (optional) override for {@link #isAddArticlePrice isAddArticlePrice}.
	 */
	public boolean deriveAddArticlePrice( @Nullable final ExpressionContext context )
	{
		// The article price is added unless it is switched off explicitly or by an override.
		return true;
	}

	/**
	 * Set {@link #_addArticlePrice addArticlePrice} field value.
	 *
	 * @param flag  Field value.
	 */
	public void setAddArticlePrice( final boolean flag )
	{
		_addArticlePrice.set( flag  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (PROPERTIES)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_properties properties} field.
	 *
	 * @return  The {@link #_properties properties} value.
	 */
	@NotNull
	public AugmentedList<Property> getProperties()
	{
		// The aggregation is refilled only when it is marked for update; otherwise the same live
		// list is returned.
		if ( !_properties.needUpdate() )
			return _properties;

		deriveProperties();

		// updateDone clears the update mark and returns the list, so an override of
		// deriveProperties must fill _properties in place rather than return a value.
		return _properties.updateDone();
	}

	/**
	 * Derive value of {@link #_properties properties} field.
	 */
	public void deriveProperties()
	{
		/* override in subclass if needed */
	}

	/*******************************************************************************************************************************************
	***** INTERNAL METHODS
	*******************************************************************************************************************************************/

	/**
	 * Initialize ROM object (internal method - must be called at end of constructor).
	 *
	 * @param parent  Parent object.
	 */
	@SuppressWarnings( "EmptyMethod" )
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent  );
	}

	/*******************************************************************************************************************************************
	***** SPECIAL METHODS
	*******************************************************************************************************************************************/

	/**
	 * Overridden to resolve fields by name
	 *
	 * @param name  Name of field to retrieve value for.
	 *
	 * @return  Value of specified field ({@code null} for empty reference or aggregation).
	 *
	 * @throws NoSuchFieldException if the requested field is not found.
	 */
	@Nullable
	@Override
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		Object value;

		//noinspection ConstantConditions
		switch ( name )
		{
			case MaterialRequirementDefinition.CONDITION:
				// Lookup by name passes a null context, so the value comes from the cache or from
				// a derivation without context.
				value = isCondition( null );
				break;

			case MaterialRequirementDefinition.ARTICLE:
				value = getArticle( null );
				break;

			case MaterialRequirementDefinition.QUANTITY:
				value = getQuantity( null );
				break;

			case MaterialRequirementDefinition.MEASURE:
				value = getMeasure( null );
				break;

			case MaterialRequirementDefinition.ADD_ARTICLE_PRICE:
				value = isAddArticlePrice( null );
				break;

			case MaterialRequirementDefinition.PROPERTIES:
				value = getProperties();
				break;

			default:
				value = super.getFieldValue( name );
				break;
		}

		return value;
	}

	/*******************************************************************************************************************************************
	***** TOOLS
	*******************************************************************************************************************************************/

	/**
	 * Overridden to include Referenced objects in dependency check.
	 *
	 * @param result    (on-exit, guaranteed not {@code null}) Matching objects are added to this collection.
	 * @param ignored   (on-entry, guaranteed not {@code null} and read-only) Ignore objects from this collection.
	 * @param type      Specify type of objects to add to collection.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects
	(
		@NotNull final Collection< ? super T >  result,
		@NotNull final Collection< RomObject >  ignored,
			final Class< ? extends T >          type
	)
	{
		super.getReferencedObjects( result, ignored, type );

		// Properties are added after the superclass references so that dependency checks also
		// cover every listed Property.
		getReferencedObjects( result, ignored, type, getProperties() );
	}

	/*******************************************************************************************************************************************
	***** TOOLS - ReflectionHelper
	*******************************************************************************************************************************************/

	/**
	 * Get parent object.
	 *
	 * @return  Parent object ({@code null} if no parent).
	 */
	@Override
	public nobody getParent()
	{
		// This type has no parent, so getParent always returns null.
		return null;
	}

	/**
	 * (Re)set / clear parent object.
	 * <p>Should normally be set by initialization. For reflection tools only.
	 *
	 * @param parent  Parent object (may be {@code null} to remove parent).
	 *
	 * @throws AssertionError if a parent object is given.
	 */
	@Override
	@SuppressWarnings( { "unchecked", "WeakerAccess" } )
	public void setParent( @Nullable final RomObject parent )
	{
		//noinspection unchecked
		super.setParent( parent );

		// The superclass setter runs first, so a non-null parent is already stored when the
		// AssertionError is thrown.
		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

}
