package com.rentario.rom.editor;

import com.rentario.oss.ArrayTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collection of utility methods concerning ROM field filters.
 *
 */
public class RomProgramFeatureTools
{
    /**
     * Constructor to prevent instantiation. This is a utility class.
     */
    private RomProgramFeatureTools()
    {
    }

    /**
     * Check if field filter matches. This means all (relevant) filter fields must have the same value in the ROM object.
     * <p>
     * If the field value in the ROM object is itself a ROM object, then the subfields are checked recursively.
     *
     * @param currentPath     Current field path for program features. Prefixed to the field name when looking up the program feature.
     * @param filter          Filter object.
     * @param romObject       ROM object to match against the filter.
     * @param programFeatures Program features to apply.
     * @param excludeFieldNames   Fields names to exclude from the filter.
     *
     * @return Flag to indicate if match was successful.
     */
    public static boolean isFilterMatch( @Nullable final String currentPath, @NotNull final RomObject filter, @NotNull final RomObject romObject, @NotNull final BasicProgramFeatures programFeatures, final String... excludeFieldNames )
    {
        // An empty filter matches every object.
        boolean result = true;

        // The loop stops at the first mismatch because result turns false.
        for ( FieldValue<?> filterField = filter.getFields(); ( result && ( filterField != null ) ); filterField = filterField.getNext() )
        {
            final String fieldName = filterField.getName();
            // The "parent" field is always skipped, which also keeps the recursion from walking
            // back up to the parent object.
            if ( ( !"parent".equals( fieldName ) ) && ( !ArrayTools.contains( fieldName, excludeFieldNames ) ) &&
                 ( fieldName != null ) )
            {
                // Nested paths are built with a dot, e.g. "a." + "b" gives "a.b" for the program
                // feature lookup.
                final String fieldPath = ( currentPath != null ) ? ( currentPath + fieldName ) : fieldName;

                final FieldValue<?> objectField = romObject.getField( fieldName );
                if ( objectField != null )
                {
                    // A reference matches only when both sides are null, or when both are non-null
                    // and match recursively.
                    if ( filterField instanceof ReferenceValue )
                    {
                        final RomObject filterValue = (RomObject)filterField.value();
                        final RomObject objectValue = (RomObject)objectField.value();

                        result = ( ( filterValue == null ) ? ( objectValue == null )
                                                           : ( ( objectValue != null ) && isFilterMatch( fieldPath + '.', filterValue, objectValue, programFeatures ) ) );
                    }
                    else if ( !programFeatures.isWritableNow( fieldPath ) )
                    {
                        result = Objects.equals( filterField.value(), objectField.value() );
                    }
                }
                else
                {
                    // A filter field missing from the object is always a mismatch, even when its
                    // feature is writable.
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Get objects that match the filter.
     *
     * @param programFeaturePath Current program feature path for filter (used for program feature check).
     * @param romObjects        ROMs in which to look.
     * @param filter             Filter.
     * @param programFeatures    Program features to apply.
     *
     * @return List of objects that match the filter.
     */
    public static <T extends RomObject> List<T> getFilteredObjects( @Nullable final String programFeaturePath, @NotNull final Collection<T> romObjects, @NotNull final RomObject filter, @NotNull final BasicProgramFeatures programFeatures )
    {
        // The result keeps the iteration order of the input collection; an empty input gives an
        // empty list.
        final List<T> result = new LinkedList<>();

        for ( final RomObject romObject : romObjects )
        {
            if ( isFilterMatch( programFeaturePath, filter, romObject, programFeatures ) )
            {
                result.add( (T)romObject );
            }
        }

        return result;
    }
}
