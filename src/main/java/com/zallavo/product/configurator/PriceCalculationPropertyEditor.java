package com.zallavo.product.configurator;

import com.zallavo.price.PriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Read-only property editor that displays price information.
 *
 */
public class PriceCalculationPropertyEditor
        extends AbstractPropertyEditor
{
    /**
     * Name of property containing the price without VAT.
     */
    public static final String PRICE = "price.price";

    /**
     * Name of property containing VAT amount.
     */
    public static final String VAT_PRICE = "price.vatPrice";

    /**
     * Name of property containing the price including VAT.
     */
    public static final String TOTAL_PRICE = "price.totalPrice";

    /**
     * Toggles between text shown in bold and regular font.
     */
    private final boolean _bold;

    /**
     * Product configurator with price calculation.
     */
    private final ProductConfigurator<?> _productConfigurator;

    /**
     * Constructs a property editor for price information.
     *
     * @param name                The name of the property.
     * @param bold                Whether to render text in bold font.
     * @param propertyInfo        Information about the property to edit.
     * @param uiFactory           UI factory to get {@link #getUIFactory() UI factory} from.
     * @param productConfigurator Product configurator that provides the price calculation.
     */
    public PriceCalculationPropertyEditor( @NotNull final String name, final boolean bold, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ProductConfigurator<?> productConfigurator )
    {
        super( name, propertyInfo, uiFactory );
        _bold = bold;
        _productConfigurator = productConfigurator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
        return getUIFactory().createLabelUI( getName(), propertyInfo, _bold );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getState( final Object target )
    {
        // The state is always 1, whatever the target.
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public String getShortDescription( final Object target )
    {
        // The three price properties take their labels from the bundle. Any other name is treated
        // as the name of a price factor in the target group.
        final String name = getName();
        final Locale locale = getLocale();

        final String result;
        if ( PRICE.equals( name ) || VAT_PRICE.equals( name ) || TOTAL_PRICE.equals( name ) )
        {
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
            result = ResourceBundleTools.getString( bundle, getName(), null );
        }
        else
        {
            if ( target instanceof PriceCalculationGroup )
            {
                final PriceCalculationGroup priceCalculation = (PriceCalculationGroup)target;

                final PriceCalculationFactor priceFactor = getPriceFactor( priceCalculation );
                // "?" is shown when the target is not a price group or has no factor with this
                // property's name.
                result = priceFactor != null ? priceFactor.getDescription( locale ) : "?";
            }
            else
            {
                result = "?";
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public String getLongDescription( final Object target )
    {
        final String name = getName();
        final String result;
        if ( PRICE.equals( name ) || VAT_PRICE.equals( name ) || TOTAL_PRICE.equals( name ) )
        {
            final Locale locale = getLocale();
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
            // The tooltip key is the property name plus "Tip". The description is null when the
            // key is missing or the property is a factor.
            result = ResourceBundleTools.getString( bundle, getName() + "Tip", null );
        }
        else
        {
            result = null;
        }
        return result;
    }

    @Override
    @Nullable
    public Object getTargetValue( final Object target )
    {
        final String name = getName();
        final String result;

        if ( target instanceof PriceCalculationGroup )
        {
            final ProductConfigurator<?> productConfigurator = _productConfigurator;
            final PriceCalculationGroup priceCalculation = (PriceCalculationGroup)target;
            // Switching on a String needs a non-null name. The case labels work because PRICE,
            // VAT_PRICE and TOTAL_PRICE are compile-time constants.
            switch ( name )
            {
                case PRICE:
                    result = productConfigurator.formatPrice( productConfigurator.getProductPriceExcludingVAT( priceCalculation ) );
                    break;

                case VAT_PRICE:
                    result = productConfigurator.formatPrice( productConfigurator.getProductPriceVATAmount( priceCalculation ) );
                    break;

                case TOTAL_PRICE:
                    result = productConfigurator.formatPrice( productConfigurator.getProductPriceIncludingVAT( priceCalculation ) );
                    break;

                default:

                    final PriceCalculationFactor priceFactor = getPriceFactor( priceCalculation );
                    if ( priceFactor != null )
                    {
                        final Locale locale = getLocale();
                        // A factor value is shown with 0 to 2 fraction digits in the editor's
                        // locale. For example, 1.5 is shown as "1.5" in English and "1,5" in
                        // Dutch.
                        final NumberFormat format = TextTools.getNumberFormat( locale, 0, 2, false );
                        // The value is always returned as a formatted String, never as a number,
                        // matching the read-only label UI.
                        result = format.format( priceFactor.getValue() );
                    }
                    else
                    {
                        result = null;
                    }
                    break;
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        // Property is read-only, so there is nothing to set.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTargetComputable( final Object target )
    {
        // The value is derived from the price calculation, so it is never offered for computation.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void computeTargetValue( final Object target )
    {
        // nothing to compute
    }

    /**
     * Returns the price factor for this property.
     *
     * @param priceCalculation Price calculation group to check.
     *
     * @return Price factor; {@code null} if none matches.
     */
    @Nullable
    protected PriceCalculationFactor getPriceFactor( @NotNull final PriceCalculationGroup priceCalculation )
    {
        PriceCalculationFactor result = null;

        final String name = getName();
        for ( final PriceCalculationFactor priceFactor : priceCalculation.getElements( PriceCalculationFactor.class ) )
        {
            // The first factor whose name equals this property's name wins. Later factors with the
            // same name are ignored.
            if ( name.equals( priceFactor.getName() ) )
            {
                result = priceFactor;
                break;
            }
        }
        return result;
    }
}
