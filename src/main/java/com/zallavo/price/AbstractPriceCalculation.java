package com.zallavo.price;

import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;

import java.math.BigDecimal;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract implementation of {@link PriceCalculation} to support named
 * calculations.
 */
public abstract class AbstractPriceCalculation
        implements PriceCalculation
{
    /**
     * Name for the object. When non-{@code null}, this can be used to find it
     * by name.
     */
    private @Nullable String _name;

    /**
     * Description for the object.
     */
    private @Nullable LocalizableString _description = null;

    /**
     * Construct object without name.
     */
    protected AbstractPriceCalculation()
    {
        _name = null;
    }

    @Override
    public @NotNull BigDecimal getTotal( final @NotNull String aspect, final @NotNull Iterable<PriceAspect> priceAspects )
    {
        return getTotal( this, aspect, priceAspects );
    }

    /**
     * Access the sum total of a specific aspect (e.g. sale price or cost price)
     * for the specified price aspect.
     *
     * @param priceCalculation Price calculation to get total for.
     * @param aspect           Aspect to get the total for.
     * @param priceAspects     Price aspects to use for calculation.
     *
     * @return Sum total.
     */
    public static @NotNull BigDecimal getTotal( final @NotNull PriceCalculation priceCalculation,
                                                final @NotNull String aspect,
                                                final @NotNull Iterable<PriceAspect> priceAspects )
    {
        // Only the first price aspect with a matching name is used; later duplicates are ignored.
        PriceAspect priceAspect = null;

        for ( final PriceAspect element : priceAspects )
        {
            if ( aspect.equals( element.name ) )
            {
                priceAspect = element;
                break;
            }
        }

        final BigDecimal result;

        if ( priceAspect != null )
        {
            BigDecimal total = BigDecimal.ZERO;

            // Each value is weighted by the aspect's factor for that value aspect, e.g. salePrice
            // 10 with factor 1 and costPrice 8 with factor 0 gives 10.
            for ( final String valueAspect : priceCalculation.getAspects() )
            {
                final BigDecimal aspectValue = priceCalculation.getAspectValue( valueAspect );
                // Values reported as null are skipped, so factors need not be defined for them.
                if ( aspectValue != null )
                {
                    final BigDecimal factor = priceAspect.getAspectFactor( valueAspect );
                    total = total.add( aspectValue.multiply( factor ) );
                }
            }
            // The scale is limited to 6 decimals because repeated multiplications can grow the
            // scale without bound.
            result = BigDecimalTools.limitScale( total, 6 );
        }
        else
        {
            // An unknown aspect name yields zero instead of failing.
            result = BigDecimal.ZERO;
        }
        return result;
    }

    @Override
    public @Nullable String getName()
    {
        return _name;
    }

    /**
     * Set object name. When non-{@code null}, this can be used to find it by
     * name.
     *
     * @param name Name to set.
     */
    public void setName( final @Nullable String name )
    {
        _name = name;
    }

    /**
     * Get description for the object.
     *
     * @return Description for the object.
     */
    public @Nullable LocalizableString getDescription()
    {
        return _description;
    }

    /**
     * Set description for the object.
     *
     * @param description Description to set.
     */
    public void setDescription( final @Nullable LocalizableString description )
    {
        _description = description;
    }

    /**
     * Set description for the object.
     *
     * @param description Description to set.
     */
    public void setDescription( final @Nullable String description )
    {
        // A plain string is wrapped so it is returned for every locale.
        _description = ( description != null ) ? new LocalizedString( description ) : null;
    }

    @Override
    public String getDescription( final @NotNull Locale locale )
    {
        // May return null when no description is set; subclasses rely on this to supply their own
        // fallback.
        return ( _description != null ) ? _description.get( locale ) : null;
    }
}
