package com.zallavo.price;

import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;

import java.math.BigDecimal;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract implementation of {@link PriceCalculationFactor} to support named
 * factors.
 */
public abstract class AbstractPriceCalculationFactor
        extends AbstractPriceCalculation
        implements PriceCalculationFactor
{
    /**
     * Name of the factor group.
     */
    private final @NotNull String _groupName;

    /**
     * Description for the factor group.
     */
    private @Nullable LocalizableString _groupDescription;

    /**
     * Name of the factor.
     */
    private final @NotNull String _name;

    /**
     * Value of the factor.
     */
    private @NotNull BigDecimal _value;

    /**
     * Construct object with given name and value.
     *
     * @param groupName        Name of the factor group.
     * @param factorName       Name of the factor.
     * @param value            Value of the factor.
     * @param groupDescription Description for the factor group.
     * @param description      Description for the factor.
     */
    protected AbstractPriceCalculationFactor( final @NotNull String groupName,
                                              final @NotNull String factorName,
                                              final @NotNull BigDecimal value,
                                              final @Nullable LocalizableString groupDescription,
                                              final @Nullable LocalizableString description )
    {
        super();
        _groupName = groupName;
        _name = factorName;
        _value = value;
        _groupDescription = groupDescription;
        // Goes through the inherited setter so the description is held in the single field that
        // getDescription(Locale) reads.
        setDescription( description );
    }

    @Override
    public @NotNull String getGroupName()
    {
        return _groupName;
    }

    /**
     * Get group description for factor (for the group of the factor).
     *
     * @return Description of the factor (may be {@code null}).
     */
    public @Nullable LocalizableString getGroupDescription()
    {
        return _groupDescription;
    }

    /**
     * Set description for the factor group.
     *
     * @param groupDescription Description to set.
     */
    public void setGroupDescription( final @Nullable LocalizableString groupDescription )
    {
        _groupDescription = groupDescription;
    }

    @Override
    public @NotNull String getGroupDescription( final @NotNull Locale locale )
    {
        // Falls back to the group name when no description exists for the group or for this
        // locale, so the result is never null.
        final String description = ( _groupDescription != null ) ? _groupDescription.get( locale ) : null;
        return ( description != null ) ? description : _groupName;
    }

    @Override
    public @NotNull String getName()
    {
        return _name;
    }

    @Override
    public @NotNull BigDecimal getValue()
    {
        return _value;
    }

    /**
     * Set value of the factor.
     *
     * @param value Value to set.
     */
    public void setValue( final @NotNull BigDecimal value )
    {
        _value = value;
    }

    @Override
    public @Nullable BigDecimal getAspectValue( final @NotNull String aspect )
    {
        final BigDecimal result;

        final BigDecimal value = getValue();
        final BigDecimal factor = getFactor( aspect );

        // A zero value or zero factor yields null rather than zero, so getTotal skips this aspect
        // entirely.
        if ( BigDecimalTools.isZero( value ) || BigDecimalTools.isZero( factor ) )
        {
            result = null;
        }
        else
        {
            // Example: value 3 with factor 2.50 gives 7.50.
            result = value.multiply( factor );
        }

        return result;
    }
}
