/*
 * Keeps, for each property name, the set of values an article may have, and tests articles against
 * it. isMatch passes an article only if, for every property in the map, the article's value equals
 * one of the allowed values, so an empty filter passes everything. Values are added and removed
 * one at a time, and a property is dropped once its last value is removed. Values are compared
 * with isEqual, which treats numbers that differ only in trailing decimal zeros as equal.
 */
package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.NestedProperties;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * This class helps us to filter articles based on property values.
 */
public final class HardwareSelectionFilter
{
  /**
   * The sets held here are never returned directly; the getters wrap them in unmodifiable views.
   */
  private final Map<String, Set<String>> _requiredValues;

  public HardwareSelectionFilter()
  {
    _requiredValues = new HashMap<>();
  }

  public void clear()
  {
    _requiredValues.clear();
  }

  public Set<String> getPropertyNames()
  {
    return Collections.unmodifiableSet( _requiredValues.keySet() );
  }

  public void removeProperty( String name )
  {
    _requiredValues.remove( name );
  }

  @NotNull
  public Set<String> getPropertyValues( String name )
  {
    // An unknown name yields an empty set rather than null.
    final Set<String> values = _requiredValues.get( name );
    return values == null ? Collections.emptySet() : Collections.unmodifiableSet( values );
  }

  public void addPropertyValue( final String propertyName, final String value )
  {
    Set<String> values = _requiredValues.get( propertyName );
    if ( values == null )
    {
      values = new HashSet<>();
      _requiredValues.put( propertyName, values );
    }
    values.add( value );
  }

  public void removePropertyValue( final String propertyName, final String value )
  {
    final Set<String> values = _requiredValues.get( propertyName );
    // The property is dropped only when the value was present and removing it left the set empty;
    // removing an unknown value changes nothing.
    if ( values != null && values.remove( value ) && values.isEmpty() )
      removeProperty( propertyName );
  }

  public boolean isKnownPropertyValue( String name, String value )
  {
    boolean result = false;

    final Set<String> values = _requiredValues.get( name );
    if ( values != null )
      result = containsValue( values, value );

    return result;
  }

  /**
   * Stops at the first property that is not met. If getProperty returns null for a property, the
   * article meets it only when null itself was added as an allowed value.
   */
  public boolean isMatch( final ArticleDSO article )
  {
    boolean result = true;

    final NestedProperties productProperties = article.getProperties();
    for ( final Map.Entry<String, Set<String>> requirement : _requiredValues.entrySet() )
    {
      final String propertyName = requirement.getKey();
      final Set<String> allowedValues = requirement.getValue();

      final String propertyValue = productProperties.getProperty( propertyName );
      if ( !containsValue( allowedValues, propertyValue ) )
      {
        result = false;
        break;
      }
    }

    return result;
  }

  public static boolean containsValue( final Iterable<String> values, final String value )
  {
    boolean result = false;

    for ( final String allowedValue : values )
    {
      if ( isEqual( allowedValue, value ) )
      {
        result = true;
        break;
      }
    }

    return result;
  }

  /**
   * Two nulls are equal, and a single null is not. Strings of equal length are compared character
   * by character. When the lengths differ, the common part must be digits with at most one inner
   * dot, and the longer string may add only zeros after a dot: "15.40" equals "15.4" and "15.0"
   * equals "15", while "15." differs from "15" and "ab" from "abc".
   */
  public static boolean isEqual( String s1, String s2 )
  {
    final boolean result;
    if ( s1 == s2 )
    {
      result = true;
    }
    else if ( s1 == null || s2 == null )
    {
      result = false;
    }
    else
    {
      int l1 = s1.length();
      int l2 = s2.length();
      final boolean isSameLength = l1 == l2;

      // An empty string equals only another empty string.
      if ( l1 == 0 || l2 == 0 )
      {
        result = isSameLength;
      }
      else
      {
        // Determine whether it is a number, possibly with decimal dot.
        boolean result2 = true;
        boolean isNumber = true;
        boolean hasDot = false;

        final int commonLength = Math.min( l1, l2 );

        int pos = 0;
        while ( pos < commonLength )
        {
          final char c1 = s1.charAt( pos );
          final char c2 = s2.charAt( pos );

          if ( c1 != c2 )
          {
            result2 = false;
            break;
          }

          if ( isNumber )
          {
            // A dot counts as the decimal point only once, and only if it is neither the first nor
            // the last common character; any other dot counts as a non-digit.
            if ( c1 == '.' && !hasDot && pos > 0 && pos < ( commonLength - 1 ) )
            {
              hasDot = true;
            }
            else if ( c1 < '0' || c1 > '9' )
            {
              // A non-digit in strings of different lengths rules out a number with trailing
              // zeros, so they are unequal at once; strings of equal length simply keep comparing
              // characters.
              if ( !isSameLength )
              {
                result2 = false;
                break;
              }
              isNumber = false;
            }
          }
          pos++;
        }

        if ( result2 && !isSameLength )
        {
          /* The longer string may only add trailing zeros after a decimal dot
           * (e.g. 15.40 is identical to 15.4, and 15.0 to 15). */

          if ( l2 > l1 )
          {
            // From here on, s1 and l1 describe the longer string.
            final int t = l2;
            l2 = l1;
            l1 = t;
            s1 = s2;
          }

          // Without a dot in the common part, the longer string must continue with a dot followed
          // by at least one more character; pos then points past the dot.
          if ( !hasDot && ( s1.charAt( pos++ ) != '.' || pos >= l1 ) )
          {
            result2 = false;
          }

          while ( result2 && pos < l1 )
          {
            if ( s1.charAt( pos++ ) != '0' )
            {
              result2 = false;
              break;
            }
          }
        }
        result = result2;
      }
    }
    return result;
  }
}
