package com.rentario.rom.xml;

import ab.j3d.HashList;

import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * This class contains static tool methods for ROM writer implementations,
 * which can be used to make specific writer implementations easier to write.
 *
 */
public class RomWriterTools
{
	/**
	 * Not used. All elements of this class are static tool methods.
	 */
	private RomWriterTools()
	{
	}

	/**
	 * Collect all objects that will end up in the ROM XML file, given the
	 * list of objects that were referenced via reference fields.
	 *
	 * @param   rootObject          Root object of XML model.
	 *
	 * @return  Objects that will end up in the XML model.
	 */
	static Collection<Object> collectWrittenObjects( @NotNull final RomObject rootObject )
	{
		// The result is ignored; only the call's side effects on the root object, if any, matter
		// here.
		rootObject.getReferencedObjects();

		/*
		 * Collect referenced objects. The strategy is to iterate over the list
		 * each time an object is added, repeating until all objects are
		 * processed.
		 */
		final HashList<Object> result = new HashList<Object>();
		result.add( rootObject );
		// The size is re-read on every pass, so objects appended during the loop are visited too;
		// the loop ends once no pass adds anything new.
		for ( int i = 0; i < result.size(); i++ )
		{
			final Object object = result.get( i );
			if ( object instanceof RomObject )
			{
				for ( FieldValue<?> field = ( (RomObject)object ).getFields(); field != null; field = field.getNext() )
				{
					if ( field.needToWrite() )
					{
						// Only explicitly written fields are followed here; transient references
						// are never traversed, so their targets are included only if reached
						// another way.
						if ( ( field instanceof ReferenceValue ) || ( field instanceof ExternalReferenceValue ) )
						{
							final Object value = field.value();
							if ( value != null )
							{
								// indexOfOrAdd appends only values not already present, so shared
								// or cyclic references are collected once and the loop terminates.
								result.indexOfOrAdd( value );
							}
						}
						else if ( field instanceof RomAggregation<?> )
						{
							final FieldValue<?> elementField = ( (RomAggregation<?>)field ).getElementField();
							if ( ( elementField instanceof ReferenceValue ) || ( elementField instanceof ExternalReferenceValue ) )
							{
								// Aggregations are followed only when their element field is a
								// reference type; aggregated primitives hold no objects to
								// collect.
								for ( final Object element : ( (RomAggregation<?>)field ) )
								{
									if ( element != null )
									{
										result.indexOfOrAdd( element );
									}
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Check if the given {@link FieldValue} need to be written to the XML
	 * model. This takes into account the fact that {@link ReferenceValue}'s
	 * and {@link ExternalReferenceValue}'s should be written if they reference
	 * a "written object".
	 *
	 * @param   field           Field to check.
	 * @param   writtenObjects  Objects that will end up in the XML model.
	 *
	 * @return  {@code true} if the given field needs to be written to the XML
	 *          file; {@code false} if the field can be left out.
	 */
	static boolean needToWrite( final FieldValue<?> field, @NotNull final Collection<Object> writtenObjects )
	{
		/*
		 * Check explicit properties.
		 */
		boolean result = field.needToWrite();

		/*
		 * Remaining cases only apply to transient properties.
		 */
		if ( !result && field.isTransient() )
		{
			/*
			 * Handle reference properties.
			 */
			if ( ( field instanceof ReferenceValue ) || ( field instanceof ExternalReferenceValue ) )
			{
				final Object value = field.value();
				// A transient reference is written only when its target is collected anyway, so
				// the written model never points at an object left out of the file.
				result = ( value != null ) && writtenObjects.contains( value );
			}

			/*
			 * Handle aggregated reference properties.
			 */
			else if ( field instanceof RomAggregation<?> )
			{
				final RomAggregation<?> aggregation = (RomAggregation<?>)field;
				final FieldValue<?> elementField = aggregation.getElementField();
				if ( ( elementField instanceof ReferenceValue ) || ( elementField instanceof ExternalReferenceValue ) )
				{
					for ( final Object element : aggregation )
					{
						// One collected element is enough to write the whole aggregation,
						// including elements that point outside the written set.
						if ( ( element != null ) && writtenObjects.contains( element ) )
						{
							result = true;
							break;
						}
					}
				}
			}
		}

		return result;
	}
}
