package com.zallavo.price;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleString;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper tool for product line price calculation.
 */
public class ProductLinePriceHelper
{

    /**
     * Create textual presentation of price aspects describing price options
     * for the product line.
     *
     * @param priceAspects Price aspects to be saved.
     * @return Textual presentation of price aspects.
     */
    @NotNull
    public static String createPriceAspectsData( @NotNull final List<PriceAspect> priceAspects )
    {
        final NestedProperties properties = new NestedProperties();
        for ( int i = 0; i < priceAspects.size(); i++ )
        {
            final PriceAspect priceAspect = priceAspects.get( i );

            // Each aspect is stored under its list index ("0", "1", ...), and the parser reads
            // indices upward until the first missing one, so the list order is kept.
            final NestedProperties aspectProperties = properties.getNested( String.valueOf( i ) );
            aspectProperties.set( "name", priceAspect.name );
            aspectProperties.set( "unit", priceAspect.unit );
            aspectProperties.set( "displayName", priceAspect.displayName.toString() );

            final NestedProperties matrixProperties = aspectProperties.getNested( "aspectMatrix" );
            // Clears any matrix entries already under this key so only this aspect's own factors
            // are written.
            matrixProperties.clear();

            for ( final Map.Entry<String, BigDecimal> entry : priceAspect.aspectMatrix.entrySet() )
            {
                matrixProperties.set( entry.getKey(), entry.getValue() );
            }
        }

        // An empty list yields the text of an empty property set, which parses back to an empty
        // list.
        return PropertyTools.toString( properties );
    }

    /**
     * Parse textual presentation of price options created with
     * {@link #createPriceAspectsData}.
     *
     * @param data Textual presentation of price aspects.
     * @return Extracted price aspects.
     */
    @NotNull
    public static List<PriceAspect> parsePriceAspectsData( @Nullable final CharSequence data )
    {
        final List<PriceAspect> result = new ArrayList<>();

        // Null or unparseable data gives no properties, and the method then returns an empty list
        // rather than failing.
        final Properties properties = PropertyTools.fromString( data );
        if ( properties != null )
        {
            int aspectIndex = 0;
            while ( true )
            {
                // Reading stops at the first index with no entry, so a gap such as "0" and "2"
                // without "1" drops every aspect after the gap.
                final Properties aspectProperties = PropertyTools.fromString( properties.getProperty( String.valueOf( aspectIndex++ ) ) );
                if ( aspectProperties == null )
                {
                    break;
                }

                final PriceAspect priceAspect = new PriceAspect();
                priceAspect.name = aspectProperties.getProperty( "name" );
                priceAspect.unit = aspectProperties.getProperty( "unit" );

                final String displayNameString = aspectProperties.getProperty( "displayName" );
                // The display name is tried as a resource bundle reference first; if that format
                // is rejected, it is read as a localized string instead.
                try
                {
                    priceAspect.displayName = ResourceBundleString.parse( displayNameString );
                }
                catch ( final IllegalArgumentException ignored )
                {
                    priceAspect.displayName = LocalizedString.parse( displayNameString );
                }

                final Properties matrixProperties = PropertyTools.fromString( aspectProperties.getProperty( "aspectMatrix" ) );
                // Matrix entries whose value does not parse to a number come back as null and are
                // skipped, so the matrix may hold fewer entries than were written. A missing matrix
                // leaves it empty.
                if ( matrixProperties != null )
                {
                    for ( final String aspect : matrixProperties.stringPropertyNames() )
                    {
                        final BigDecimal factor = PropertyTools.getBigDecimal( matrixProperties, aspect, null );
                        if ( factor != null )
                        {
                            priceAspect.aspectMatrix.put( aspect, factor );
                        }
                    }
                }

                result.add( priceAspect );
            }
        }

        return result;
    }

    /**
     * Create textual presentation of price factors that can be parsed using
     * {@link #parsePriceFactorsData}.
     *
     * @param priceFactors Factors for various price aspects.
     * @return Textual presentation of price factors.
     */
    @NotNull
    public static String createPriceFactorsData( @NotNull final Map<String, Map<String, BigDecimal>> priceFactors )
    {
        final NestedProperties properties = new NestedProperties();

        for ( final Map.Entry<String, Map<String, BigDecimal>> factorEntry : priceFactors.entrySet() )
        {
            final String factor = factorEntry.getKey();
            final Map<String, BigDecimal> aspectFactors = factorEntry.getValue();

            final NestedProperties factorProperties = properties.getNested( factor );
            for ( final Map.Entry<String, BigDecimal> aspectEntry : aspectFactors.entrySet() )
            {
                final String aspect = aspectEntry.getKey();
                final BigDecimal aspectFactor = aspectEntry.getValue();

                // Plain notation keeps the value free of an exponent, so 1E+2 is written as "100".
                factorProperties.set( aspect, aspectFactor.toPlainString() );
            }
        }

        return PropertyTools.toString( properties );
    }

    /**
     * Parse textual presentation of price factors created with {@link
     * #createPriceFactorsData}.
     *
     * @param data Textual presentation of price factors.
     * @return Extracted price factors.
     */
    @NotNull
    public static Map<String, Map<String, BigDecimal>> parsePriceFactorsData( @Nullable final CharSequence data )
    {
        // Sorted maps give a stable key order for both factors and aspects, whatever the order of
        // the text.
        final Map<String, Map<String, BigDecimal>> result = new TreeMap<>();

        final Properties properties = PropertyTools.fromString( data );
        if ( properties != null )
        {
            for ( final String factor : properties.stringPropertyNames() )
            {
                // A factor with no valid aspect values still gets an empty map, so every factor
                // key in the data appears in the result.
                final Map<String, BigDecimal> aspectFactors = result.computeIfAbsent( factor, k -> new TreeMap<>() );

                final Properties aspectProperties = PropertyTools.fromString( properties.getProperty( factor ) );
                for ( final String aspect : aspectProperties.stringPropertyNames() )
                {
                    BigDecimal aspectFactor;
                    try
                    {
                        aspectFactor = PropertyTools.getBigDecimal( aspectProperties, aspect, null );
                    }
                    catch ( final IllegalArgumentException e )
                    {
                        e.printStackTrace();
                        aspectFactor = null;
                    }

                    if ( aspectFactor != null )
                    {
                        aspectFactors.put( aspect, aspectFactor );
                    }
                }
            }
        }

        return result;
    }
}
