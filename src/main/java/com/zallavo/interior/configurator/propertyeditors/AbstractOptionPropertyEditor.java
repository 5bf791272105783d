package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.db.ArticleStatus;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.rom.ArticleData;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.OptionValue;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractOptionPropertyEditor
extends AbstractPropertyEditor
{
	private static final ClassLogger LOG = ClassLogger.getFor( AbstractOptionPropertyEditor.class );

	/**
	 * The option described by this property editor.
	 */
	@NotNull
	private final Option _option;

	protected AbstractOptionPropertyEditor( @NotNull String name , @NotNull PropertyInfo propertyInfo , @NotNull PropertyUIFactory uiFactory , @NotNull final Option option )
	{
		super( name , propertyInfo , uiFactory );
		_option = option;

		final Locale locale = getLocale();
		setShortDescription( ( option.getDisplayName().get( locale , option.getName() ) ) );
		setLongDescription( option.getDescription().get( locale ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull PropertyInfo propertyInfo )
	{
		final Option option = getOption();
		final PropertyUIFactory uiFactory = getUIFactory();
		PropertyUI ui;
		if ( "boolean".equals( option.getType() ) )
		{
			ui = uiFactory.createCheckBoxUI( getName() , propertyInfo , null , false );
		}
		else if ( "int".equals( option.getType() ) )
		{
			// An evaluated minimum or maximum cannot be computed without a context object, so the
			// spinner falls back to 0 and Integer.MAX_VALUE; updateUI narrows it later only if the
			// UI is a RangeUI.
			ui = uiFactory.createSpinnerUI( getName() , propertyInfo , ( option._minimum.isEvaluated() ? 0 : option.getMinimum( null ) ) , ( option._maximum.isEvaluated() ? Integer.MAX_VALUE : option.getMaximum( null ) ) );
		}
		else if ( "float".equals( option.getType() ) )
		{
			// Float options get the same fallback bounds, passed as defaults so any rangeMin or
			// rangeMax already in the property info is kept.
			MutablePropertyInfo doublePropertyInfo = propertyInfo.mutable()
					.putDefault( "rangeMin", option._minimum.isEvaluated() ? 0 : option.getMinimum( null ) )
					.putDefault( "rangeMax", option._maximum.isEvaluated() ? Integer.MAX_VALUE : option.getMaximum( null ) );
			ui = uiFactory.createDoubleUI( getName() , doublePropertyInfo , false );
		}
		else
		{
			ui = uiFactory.createComboBoxUI( getName() , propertyInfo );
		}
		return ui;
	}

	@NotNull
	public Option getOption()
	{
		return _option;
	}

	// javadoc inherited
	@Override
	public int getState( final Object target )
	{
		final ArticleStatus status = getOptionStatus( target );
		// Only two states are returned: 3 when the option's article status is visible under the
		// program features, otherwise 0, which updateUI treats as nothing to show.
		return ConfigurableOptionDefinitionTools.isArticleStatusVisible( getProgramFeatures(), status ) ? 3 : 0;
	}

	/**
	 * Get the current status of the option in the context of the given target
	 * object.
	 *
	 * @param target Target object.
	 *
	 * @return Status of the option.
	 */
	@NotNull
	private ArticleStatus getOptionStatus( final Object target )
	{
		// Starts as UNAVAILABLE, so a missing context object or a failing status lookup both hide
		// the option instead of raising an error.
		ArticleStatus result = ArticleStatus.UNAVAILABLE;
		try
		{
			RomObject contextObject = getContextObject( target );
			if ( contextObject != null )
			{
				final Option option = getOption();
				result = option.getOptionStatus( contextObject );
			}
		}
		catch ( RuntimeException ex )
		{
			// Any runtime failure during the lookup is logged and swallowed, so getState and
			// updateUI keep working with the option treated as unavailable.
			LOG.warn( () -> "Ignored " + ex + ", assuming option is unavailable" );
		}

		return result;
	}

	/**
	 * Get the target object that contains the options described by this
	 * property editor.
	 *
	 * @param target Target that is being edited.
	 *
	 * @return Target object.
	 */
	protected abstract OptionSupport getTargetObject( final Object target );

	/**
	 * Get the context object for looking up conditions.
	 *
	 * @param target Target object.
	 *
	 * @return Context object for looking up conditions; {@code null} if no
	 *         context object is available.
	 */
	@Nullable
	protected abstract RomObject getContextObject( final Object target );

	/**
	 * Get value for referenced option.
	 *
	 * @param target Target object.
	 *
	 * @return Option value in the context of the target.
	 */
	@Override
	public Object getTargetValue( final Object target )
	{
		final OptionSupport options = getTargetObject( target );
		final Option option = getOption();
		final String optionName = option.getName();

		final RomObject contextObject = getContextObject( target );

		final Object result;
		switch ( option.getType() )
		{
			case "int":
				result = options.getIntOption( optionName , contextObject );
				break;
			case "float":
				result = options.getFloatOption( optionName , contextObject );
				break;
			default:
				result = options.getOption( optionName , contextObject );
				break;
		}
		return result;
	}

	/**
	 * Set option to the given value.
	 *
	 * @param target Target object.
	 * @param value  The value to set for the option.
	 */
	@Override
	public void setTargetValue( final Object target , final Object value )
	{
		final OptionSupport options = getTargetObject( target );
		RomModel<?> rom = options.getROM();
		// Numeric values are parsed before the PROPERTY transaction starts, so a value that
		// does not parse throws without leaving a transaction open.
		// Values are converted from their string form, so "12" and Integer 12 both work,
		// while "12.5" makes parseInt throw NumberFormatException.
		final Number number = "int".equals( _option.getType() ) ? (Number)Integer.parseInt( value.toString() ) : "float".equals( _option.getType() ) ? (Number)Double.parseDouble( value.toString() ) : null;
		rom.startTransaction( RomTransaction.Type.PROPERTY , null );
		switch ( _option.getType() )
		{
			case "int":
				options.setIntOption( _option.getName() , number.intValue() );
				break;
			case "float":
				options.setFloatOption( _option.getName() , number.doubleValue() );
				break;
			default:
				options.setOption( _option.getName() , String.valueOf( value ) );
				break;
		}
		rom.commitTransaction();
	}

	@Override
	public Object getValueFromUI()
	{
		// The UI value is always turned into a string, so null becomes "null"; setTargetValue
		// parses this string for int and float options.
		return String.valueOf( super.getValueFromUI() );
	}

	@Override
	public void updateUI( @SuppressWarnings( "TypeMayBeWeakened" ) final Object target )
	{
		final PropertyUI ui = getUI();
		if ( ui != null )
		{
			if ( getState( target ) != 0 )
			{
				final Option option = _option;

				final Object value = getTargetValue( target );

				// Update warning text for currently selected value.
				final ArticleStatus status = getOptionStatus( target );
				// A warning is shown only for a non-current status whose
				// "articleStatus.<status>.warn" feature is available now; otherwise it is cleared
				// with null.
				ui.setWarning( ( status != ArticleStatus.CURRENT ) &&
				               getProgramFeatures().isAvailableNow( "articleStatus." + status + ".warn" ) ?
				               ResourceBundleTools.getString( getLocale() , status ) : null );

				// Only non-boolean, non-numeric options use the list path; such values are
				// expected to be strings, and anything else is an illegal state.
				if ( ( ui instanceof NewListSelectionUI ) &&
				     ! "boolean".equals( option.getType() ) && ! "int".equals( option.getType() ) && ! "float".equals( option.getType() ) )
				{
					if ( ! ( value instanceof String ) )
					{
						throw new IllegalStateException( "Option value must be a string, but was: " + value );
					}

					final NewListSelectionUI listUI = (NewListSelectionUI)ui;

					// The list path needs a context object to check value conditions, so a null
					// context fails fast here.
					final RomObject contextObject  = Objects.requireNonNull( getContextObject( target ) );
					final String    mappingName    = option.getValuesMappingName();
					final List<OptionValue> optionValues;
					// With no values mapping, the option's own values are filtered by their
					// conditions; with a mapping, the article data selects the values for that
					// mapping and context.
					if ( mappingName.isEmpty() )
					{
						optionValues = option.getValues().stream().filter( optionValue -> optionValue.isCondition( contextObject ) ).collect( Collectors.toList() );
					}
					else
					{
						optionValues = option.getROM().getExternalObject( ArticleData.class ).selectOptionValues( mappingName , contextObject );
					}

					// Update list UI.
					ConfigurableOptionDefinitionTools.updateUI( getLocale() , listUI , getProgramFeatures() , optionValues , false , (String)value , 0 , 0 );
				}
				else
				{
					if ( ui instanceof RangeUI )
					{
						// Numeric bounds are recomputed with the real context, which replaces the
						// fallback bounds set when the UI was created.
						final RomObject contextObject  = Objects.requireNonNull( getContextObject( target ) );
						final RangeUI rangeUI = (RangeUI)ui;
						rangeUI.setRange( option.getMinimum( contextObject ) , option.getMaximum( contextObject ) );
					}
					setValueInUI( value );
				}
			}
		}
	}
}
