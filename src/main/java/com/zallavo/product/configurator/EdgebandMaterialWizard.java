package com.zallavo.product.configurator;

import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.configurator.propertyeditors.DecorExplorerPage;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AbstractRadioWizardPage;
import com.rentario.oss.ui.Wizard;

import java.awt.Window;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A wizard to select an edgeband material from a list.
 * @note Instances of this class are not thread-safe unless otherwise noted.
 */
public class EdgebandMaterialWizard
	extends Wizard
{
	/**
	 * Choose edgeband material level.
	 */
	static final int EDGEBAND_MATERIAL = 0;

	/**
	 * Choose edgeband decor level.
	 */
	static final int EDGEBAND_DECOR = 1;

	/**
	 * Final level.
	 */
	static final int FINAL = 3;

	/**
	 * All possible edgeband materials.
	 */
	private final List<EdgebandMaterial> _edgebandMaterials;

	/**
	 * The edgeband material that has been selected by the user.
	 */
	@Nullable
	private EdgebandMaterialKey _edgebandMaterial = null;

	/**
	 * The edgeband decor that has been selected by the user.
	 */
	@Nullable
	private EdgebandDecorKey _edgebandDecor = null;

	/**
	 * Construct the tool to edit the given edgeband material.
	 * @param owner               Owner that will own modal dialog windows.
	 * @param locale              Locale to use for display.
	 * @param lengthMeasurePreferences Preferences regarding the type of measure and number format to use.
	 * @param decorLibrary        The decor library.
	 * @param edgebandMaterials   Available edgeband materials
	 * @param currentMaterial     Current edgeband material.
	 */
	public EdgebandMaterialWizard( @Nullable final Window owner, @NotNull final Locale locale, @NotNull final LengthMeasurePreferences lengthMeasurePreferences, @NotNull final DecorLibrary decorLibrary, @NotNull final List<EdgebandMaterial> edgebandMaterials, @Nullable final EdgebandMaterial currentMaterial )
	{
		super( owner, locale );

		// The list is copied so later changes to the caller's list do not alter the choices or the
		// final selection.
		_edgebandMaterials = new ArrayList<>( edgebandMaterials );
		final EdgebandMaterialKeyFactory edgebandMaterialKeyFactory = new EdgebandMaterialKeyFactory();
		final EdgebandDecorKeyFactory edgebandDecorKeyFactory = new EdgebandDecorKeyFactory();
		final Map<EdgebandMaterialKey, Set<EdgebandMaterial>> edgebandMaterialValues = edgebandMaterialKeyFactory.getMap( edgebandMaterials );
		final Map<EdgebandDecorKey, Set<EdgebandMaterial>> edgebandDecors = edgebandDecorKeyFactory.getMap( edgebandMaterials );
		// Element 0 covers material keys and element 1 decor keys, matching EDGEBAND_MATERIAL and
		// EDGEBAND_DECOR; a level gets a page only if some path through the choices offers more
		// than one option there.
		final boolean[] multipleChoiceLevels = analyzeMultipleChoiceLevels( edgebandMaterialValues, edgebandDecors );

		final ResourceBundle decorPageBundle = ResourceBundleTools.getBundleHierarchy( EdgebandMaterialWizard.class, locale );
		final NumberFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );
		final ResourceBundle edgebandMaterialBundle = ResourceBundleTools.getBundleHierarchy( EdgebandMaterial.class, locale );

		if ( multipleChoiceLevels[ EDGEBAND_MATERIAL ] )
		{
			final EdgebandMaterialKey edgebandMaterialKey = new EdgebandMaterialKey( currentMaterial );
			// The preselection is kept only if it matches one of the available materials;
			// otherwise the page starts with nothing selected.
			_edgebandMaterial = ( ( edgebandMaterialValues.containsKey( edgebandMaterialKey ) ) ? edgebandMaterialKey : null );
			addPage( new AbstractRadioWizardPage( this, _res, "edgebandMaterial" )
			{

				@Override
				@Nullable
				protected Object getValue()
				{
					return _edgebandMaterial;
				}

				@Override
				protected void setValue( final Object value )
				{
					_edgebandMaterial = ( (EdgebandMaterialKey) value );
					// A decor that the chosen material does not come in is dropped, so it cannot
					// filter out every material, whether the decor page is skipped or not reached.
					if ( !edgebandDecorKeyFactory.getKeys( getFilteredEdgebandMaterials( EDGEBAND_DECOR ) ).contains( _edgebandDecor ) )
					{
						_edgebandDecor = null;
					}
				}

				@Override
				protected Object[] getValues()
				{
					// Only materials matching selections on earlier levels are offered; for the
					// first level that means all materials.
					final Set<?> values = edgebandMaterialKeyFactory.getKeys( getFilteredEdgebandMaterials( EDGEBAND_MATERIAL ) );
					final Object[] result = values.toArray();
					// Sorting uses MaterialKey order: material name first, with a null name first,
					// then thickness.
					Arrays.sort( result );
					return result;
				}

				@Override
				public boolean shouldSkip()
				{
					// With zero or one choice the page is skipped, so a single option is never
					// shown as a question.
					return ( getValues().length <= 1 );
				}

				@Override
				protected String getText( final Object value, final Locale locale, final MessageFormat format )
				{
					final EdgebandMaterialKey key = ( (EdgebandMaterialKey) value );
					final String material = key.getMaterial();
					// A null material stands for "no edgeband", built from a null
					// EdgebandMaterial, and gets its own label without a thickness.
					return ( ( material == null ) ?
					         edgebandMaterialBundle.getString( "material.NONE" ) :
					         ( ResourceBundleTools.getString( edgebandMaterialBundle, "material." + material.toUpperCase(), material ) + ", " + lengthFormat.format( key.getThickness() ) + lengthMeasurePreferences.getUnitSuffix() ) );
				}
			} );
		}

		if ( multipleChoiceLevels[ EDGEBAND_DECOR ] )
		{
			final EdgebandDecorKey edgebandDecorKey = new EdgebandDecorKey( currentMaterial );
			// As on the material page, a preselected decor that is not among the available ones is
			// dropped.
			_edgebandDecor = ( ( edgebandDecors.containsKey( edgebandDecorKey ) ) ? edgebandDecorKey : null );
			addPage( new AbstractDecorPage( this, decorPageBundle, "edgebandDecor", decorLibrary, false )
			{

				@Override
				@Nullable
				public Decor getDecor( final DecorLibrary decorLibrary )
				{
					return getDecor( decorLibrary, _edgebandDecor );
				}

				@Override
				public void setDecor( final Decor decor )
				{
					// A null decor gives the key with decor ID -1, the same key a null material
					// gives.
					_edgebandDecor = new EdgebandDecorKey( decor );
				}

				@Override
				public Set<? extends DecorKey> getUniqueDecorValues()
				{
					// Decors are limited to materials that match the material chosen on the
					// previous page.
					return edgebandDecorKeyFactory.getKeys( getFilteredEdgebandMaterials( EDGEBAND_DECOR ) );
				}

				@Override
				public boolean shouldSkip()
				{
					final Set<? extends DecorKey> uniqueDecorValues = getUniqueDecorValues();
					return ( uniqueDecorValues.size() <= 1 );
				}

				@Override
				protected String getNoSelectionDescription( @NotNull final Locale locale )
				{
					return ResourceBundleTools.getString( locale, EdgebandMaterialWizard.class, "edgebandDecor.none" );
				}
			} );
		}
	}

	/**
	 * Get selected edgeband material.
	 * @return Selected edgeband material ({@code null} if none).
	 */
	@Nullable
	public EdgebandMaterial getSelectedMaterial()
	{
		// Every level's selection is applied; when several materials still match, the first in the
		// original list order wins, and when none match the result is null.
		final List<EdgebandMaterial> edgebandMaterials = new ArrayList<>( _edgebandMaterials );
		filterMaterials( edgebandMaterials, FINAL );
		return ( edgebandMaterials.isEmpty() ? null : edgebandMaterials.get( 0 ) );
	}

	/**
	 * Analyze choice levels to determine visible levels requiring user input.
	 * @param choicesByLevel Map per choice level, lower levels first.
	 * @return Boolean array indicating visible levels.
	 */
	private static boolean[] analyzeMultipleChoiceLevels( @NotNull final Map<?, ? extends Set<?>>... choicesByLevel )
	{
		// One entry per map, all false until the recursion sets them.
		final boolean[] result = new boolean[ choicesByLevel.length ];
		analyzeMultipleChoiceLevels( result, null, choicesByLevel, 0 );
		return result;
	}

	/**
	 * Analyze choice levels to determine visible levels requiring user input.
	 * @param result      Boolean array indicating visible levels.
	 * @param previousLevel Group of currently available choices, or null for all.
	 * @param choicesByLevel Map per choice level, lower levels first.
	 * @param level       Level to process.
	 */
	private static void analyzeMultipleChoiceLevels( final boolean[] result, @Nullable final Set<?> previousLevel, final Map<?, ? extends Set<?>>[] choicesByLevel, final int level )
	{
		// Recursion ends after the last level, so the depth equals the number of maps.
		if ( level < choicesByLevel.length )
		{
			int choiceCount = 0;
			final Map<?, ? extends Set<?>> choices = choicesByLevel[ level ];
			for ( final Map.Entry<?, ? extends Set<?>> entry : choices.entrySet() )
			{
				final Set<?> values = entry.getValue();
				final Set<?> remainingValues;
				// A key whose materials all remain after the earlier levels is used unchanged,
				// with no set copied.
				if ( ( previousLevel != null ) && ( !previousLevel.containsAll( values ) ) )
				{
					if ( !Collections.disjoint( previousLevel, values ) ) // At least one element in common.
					{
						// The intersection is built from the smaller set so fewer elements go
						// through retainAll.
						if ( previousLevel.size() < values.size() )
						{
							remainingValues = new HashSet<>( previousLevel );
							remainingValues.retainAll( values );
						}
						else
						{
							remainingValues = new HashSet<>( values );
							remainingValues.retainAll( previousLevel );
						}
					}
					else
					{
						remainingValues = Collections.emptySet();
					}
				}
				else
				{
					remainingValues = values;
				}

				// Keys with no material left under the current path are not real choices and are
				// not counted.
				if ( !remainingValues.isEmpty() )
				{
					// Evaluate levels from here, limited to remainingValues.
					analyzeMultipleChoiceLevels( result, remainingValues, choicesByLevel, level + 1 );
					choiceCount++;
				}
			}
			// OR-ing keeps a level marked once any branch offers more than one choice there. For
			// example, materials A and B in decor 1 and only A in decor 2 mark both levels.
			result[ level ] |= ( choiceCount > 1 );
		}
	}

	/**
	 * Get list of available edgeband materials, filtered by previous levels.
	 * @param level Wizard level.
	 * @return Filtered list of available edgeband materials.
	 */
	private List<EdgebandMaterial> getFilteredEdgebandMaterials( final int level )
	{
		final List<EdgebandMaterial> edgebandMaterials = new ArrayList<>( _edgebandMaterials );
		filterMaterials( edgebandMaterials, level );
		return edgebandMaterials;
	}

	/**
	 * Filter existing materials by user-selected values.
	 * @param edgebandMaterials Edgeband Materials to filter.
	 * @param level             Wizard level.
	 */
	private void filterMaterials( final Iterable<EdgebandMaterial> edgebandMaterials, final int level )
	{
		// A level is filtered only by selections made on earlier levels; a null selection filters
		// nothing.
		if ( ( level > EDGEBAND_MATERIAL ) && ( _edgebandMaterial != null ) )
		{
			filterEdgebandMaterials( edgebandMaterials, _edgebandMaterial, new EdgebandMaterialKeyFactory() );
		}
		if ( ( level > EDGEBAND_DECOR ) && ( _edgebandDecor != null ) )
		{
			filterEdgebandMaterials( edgebandMaterials, _edgebandDecor, new EdgebandDecorKeyFactory() );
		}
	}

	/**
	 * Filter existing edgeband materials by a given value.
	 * @param edgebandMaterials Edgeband Materials to filter.
	 * @param filter            Value to filter by.
	 * @param keyFactory        Used to convert edgeband materials to values to compare with {@code filter}.
	 */
	private < K > void filterEdgebandMaterials( final Iterable<EdgebandMaterial> edgebandMaterials, final K filter, final KeyFactory<K, EdgebandMaterial> keyFactory )
	{
		final Iterator<EdgebandMaterial> it = edgebandMaterials.iterator();
		while ( it.hasNext() )
		{
			final EdgebandMaterial edgebandMaterial = it.next();
			final K key = keyFactory.getKey( edgebandMaterial );
			// Keys are never null, because both factories always build a key, even for null input.
			if ( !key.equals( filter ) )
			{
				// Removal goes through the iterator, so the passed Iterable must support remove;
				// the callers pass ArrayList copies.
				it.remove();
			}
		}
	}

	/**
	 * Base class for factories that generate keys from other types.
	 * @param <K> Key type.
	 * @param <V> Other types.
	 */
	private static abstract class KeyFactory<K, V>
	{
		/**
		 * Get key for value.
		 * @param value Value.
		 * @return Corresponding key.
		 */
		@NotNull
		public abstract K getKey( V value );

		/**
		 * Get set of keys for given values.
		 * @param values Values to generate keys for.
		 * @return Set of keys.
		 */
		public Set<K> getKeys( final Iterable<V> values )
		{
			final Set<K> result = new HashSet<>();
			for ( final V value : values )
			{
				result.add( getKey( value ) );
			}
			return result;
		}

		/**
		 * Get map of values by key.
		 * @param values Values to generate keys for.
		 * @return Multi-valued map where all values have the indicated key.
		 */
		public Map<K, Set<V>> getMap( final Iterable<V> values )
		{
			// Materials with equal keys share one set; each set is non-empty and the sets together
			// hold every distinct input value.
			final Map<K, Set<V>> result = new HashMap<>();
			for ( final V value : values )
			{
				final K key = getKey( value );
				Set<V> valuesForKey = result.get( key );
				if ( valuesForKey == null )
				{
					valuesForKey = new HashSet<>();
					result.put( key, valuesForKey );
				}
				valuesForKey.add( value );
			}
			return result;
		}
	}

	/**
	 * Factory to get material keys for edgeband materials.
	 */
	private static class EdgebandMaterialKeyFactory
	extends KeyFactory<EdgebandMaterialKey, EdgebandMaterial>
	{
		@Override
		@NotNull
		public EdgebandMaterialKey getKey( final EdgebandMaterial value )
		{
			return new EdgebandMaterialKey( value );
		}
	}

	/**
	 * Factory to get decor keys for edgeband materials.
	 */
	private static class EdgebandDecorKeyFactory
	extends KeyFactory<EdgebandDecorKey, EdgebandMaterial>
	{
		@Override
		@NotNull
		public EdgebandDecorKey getKey( final EdgebandMaterial value )
		{
			return new EdgebandDecorKey( value );
		}
	}

	/**
	 * Base class for keys that ID decor properties.
	 */
	private static class DecorKey
	implements Comparable<DecorKey>
	{
		/**
		 * ID of decor to use.
		 */
		private final int _decorID;

		protected DecorKey( final int decorID )
		{
			_decorID = decorID;
		}

		public int getDecorID()
		{
			return _decorID;
		}

		/**
		 * Check if two decor keys represent the same decor values.
		 * @param other Object to compare.
		 * @return {@code true} if other is a decor key with the same values; {@code false} if not.
		 */
		@Override
		public boolean equals( final Object other )
		{
			final boolean result;
			if ( other == this )
			{
				result = true;
			}
			else if ( other instanceof DecorKey )
			{
				final DecorKey decorKey = (DecorKey) other;
				result = _decorID == decorKey._decorID;
			}
			else
			{
				result = false;
			}
			return result;
		}

		/**
		 * Return decor ID as hash code.
		 * @return Decor ID as hash code.
		 */
		@Override
		public int hashCode()
		{
			// The decor ID is unique per key, so it serves as a perfect hash consistent with
			// equals.
			return _decorID;
		}

		/**
		 * Compare two decor keys.
		 * @param other Other decor key.
		 * @return Comparison result.
		 */
		@Override
		public int compareTo( @NotNull final DecorKey other )
		{
			// Subtraction can overflow for IDs far apart, such as -1 against a value near
			// Integer.MIN_VALUE, giving the wrong sign.
			return ( _decorID - other._decorID );
		}

		@Override
		public String toString()
		{
			return super.toString() + "[decorID=" + _decorID + "]";
		}
	}

	/**
	 * Class that ID edgeband decor.
	 */
	private static class EdgebandDecorKey
	extends DecorKey
	{
		private EdgebandDecorKey( @Nullable final EdgebandMaterial edgebandMaterial )
		{
			// -1 marks "no decor" and getDecor turns it back into null.
			super( ( edgebandMaterial == null ) ? -1 : edgebandMaterial.getDecorID() );
		}

		private EdgebandDecorKey( final Decor decor )
		{
			super( ( decor == null ) ? -1 : decor.getID() );
		}
	}

	/**
	 * Class that identifies specific material and edge thickness.
	 */
	private static class MaterialKey
	implements Comparable<MaterialKey>
	{
		private final String _material;
		private final double _thickness;

		protected MaterialKey( @Nullable final String material, final double thickness )
		{
			_material = material;
			_thickness = thickness;
		}

		@Nullable
		public String getMaterial()
		{
			return _material;
		}

		public double getThickness()
		{
			return _thickness;
		}

		/**
		 * Check if two material keys represent the same material/thickness combination.
		 * @param other Object to compare.
		 * @return {@code true} if other is a material key with the same material/thickness combination; {@code false} if not.
		 */
		@Override
		public boolean equals( final Object other )
		{
			final boolean result;
			if ( other == this )
			{
				result = true;
			}
			else if ( other instanceof MaterialKey )
			{
				final MaterialKey materialKey = (MaterialKey) other;
				// Thickness is compared with ==, so 0.0 and -0.0 count as equal while NaN never
				// equals itself.
				result = EdgebandMaterialWizard.equal( _material, materialKey._material ) && ( _thickness == materialKey._thickness );
			}
			else
			{
				result = false;
			}
			return result;
		}

		/**
		 * Hash combination of material and edge thickness.
		 * @return Combined hash.
		 */
		@Override
		public int hashCode()
		{
			// Material and thickness hashes are XOR-ed; equal keys give equal hashes, as equals
			// requires.
			return hash( _material ) ^ hash( _thickness );
		}

		/**
		 * Compare two material keys.
		 * @param other Other material key.
		 * @return Comparison result.
		 */
		@Override
		public int compareTo( @NotNull final MaterialKey other )
		{
			int result = compare( _material, other._material );
			if ( result == 0 )
			{
				result = Double.compare( _thickness, other._thickness );
			}
			return result;
		}

		@Override
		public String toString()
		{
			return super.toString() + "[material=" + _material + ", thickness=" + _thickness + "]";
		}
	}

	/**
	 * Class that ID edgeband materials.
	 */
	private static class EdgebandMaterialKey
	extends MaterialKey
	{
		private EdgebandMaterialKey( @Nullable final EdgebandMaterial edgebandMaterial )
		{
			// A null material gives the key (null, 0.0), which the material page shows as "none".
			super( ( edgebandMaterial == null ) ? null : edgebandMaterial.getMaterial(), ( edgebandMaterial == null ) ? 0.0 : edgebandMaterial.getThickness() );
		}
	}

	/**
	 * Extension page for decor selection.
	 */
	static abstract class AbstractDecorPage
	extends DecorExplorerPage
	{
		/**
		 * Create wizard page.
		 * @param wizard       Wizard to which page belongs.
		 * @param res          Resource bundle to use.
		 * @param propertyName Name of property for page.
		 * @param decorLibrary Library of decors to display.
		 * @param allowNone    Indicates the NONE decor should always be available.
		 */
		protected AbstractDecorPage( final Wizard wizard, final ResourceBundle res, final String propertyName, final DecorLibrary decorLibrary, final boolean allowNone )
		{
			super( wizard, res, propertyName, decorLibrary, allowNone );
		}

		/**
		 * Get visually unique set of available decors.
		 * @return Unique decor values.
		 */
		public abstract Set<? extends DecorKey> getUniqueDecorValues();

		@Override
		public List<Decor> getDecors( final DecorLibrary decorLibrary )
		{
			final Set<? extends DecorKey> decors = getUniqueDecorValues();
			final List<Decor> result = new ArrayList<>( decors.size() );

			// The no-selection item is a null entry placed ahead of the decors.
			if ( isNoSelectionItemVisible() )
			{
				result.add( null );
			}

			decorLibrary.getDecors();
			for ( final DecorKey decorProperties : decors )
			{
				// Decors missing from the library may appear as null from getDecorById, since the
				// result is added unchecked.
				result.add( getDecor( decorLibrary, decorProperties ) );
			}
			return result;
		}

		@Nullable
		protected static Decor getDecor( final DecorLibrary decorLibrary, final DecorKey decorProperties )
		{
			final Decor result;
			// A null key and ID -1 both mean no decor, so the library is not queried.
			if ( ( decorProperties == null ) || ( decorProperties.getDecorID() == -1 ) )
			{
				result = null;
			}
			else
			{
				result = decorLibrary.getDecorById( decorProperties.getDecorID() );
			}
			return result;
		}
	}

	/**
	 * Helper method used by equals() implementations to test
	 * if two objects are equal.
	 * @param first  First object.
	 * @param second Second object.
	 * @return {@code true} if objects are equal; {@code false} if not.
	 */
	private static boolean equal( @Nullable final Object first, @Nullable final Object second )
	{
		return ( ( first == null ) ? ( second == null ) : first.equals( second ) );
	}

	/**
	 * Helper method used by hashCode() implementations to compute
	 * hash code for a single object or {@code null}.
	 * @param object Object to hash.
	 * @return Hash value of object.
	 */
	private static int hash( @Nullable final Object object )
	{
		return ( ( object == null ) ? 0 : object.hashCode() );
	}

	/**
	 * Helper method used by hashCode() implementations to compute
	 * hash code for a primitive {@code double}.
	 * @param value Object to hash.
	 * @return Hash value of value.
	 */
	private static int hash( final double value )
	{
		final long bits = Double.doubleToLongBits( value );
		// The high 32 bits are OR-ed into the low bits before the cast, so thickness values that
		// differ only in the high bits still spread; for example 1.0 has bits 0x3FF0000000000000,
		// giving 0x3FF00000.
		return (int) ( bits | ( bits >> 32 ) );
	}

	/**
	 * Compares two potentially {@code null} objects using their {@link Comparable#compareTo comparison method}.
	 * @param first  First object.
	 * @param second Second object.
	 * @return Comparison result, comparing potentially {@code null} elements; {@code null} objects are considered "least".
	 */
	private static < T extends Comparable<? super T> > int compare( final T first, final T second )
	{
		// null sorts before every non-null value, and two nulls compare equal.
		return ( ( first == null ) ? ( ( second == null ) ? 0 : -1 ) : ( ( second == null ) ? 1 : first.compareTo( second ) ) );
	}
}
