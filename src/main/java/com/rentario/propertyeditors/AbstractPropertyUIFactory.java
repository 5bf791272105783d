package com.rentario.propertyeditors;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for {@link PropertyUIFactory} implementations. It holds the
 * settings that the created UIs share (locale, length measure preferences and
 * program features), implements the short forms of the factory methods by
 * the full forms, and builds the UIs that consist of several simple UIs
 * (vectors, bounds, dates, enumerations) from the simple UIs of the
 * implementation.
 */
public abstract class AbstractPropertyUIFactory
	implements PropertyUIFactory
{
	/**
	 * Field width (in characters) of a numeric field whose width is not
	 * given.
	 */
	private static final int DEFAULT_FIELD_WIDTH = 10;

	/**
	 * First year that a date UI offers.
	 */
	private static final int FIRST_YEAR = 1900;

	/**
	 * Last year that a date UI offers.
	 */
	private static final int LAST_YEAR = 2100;

	/**
	 * Locale used by the created UIs.
	 */
	@NotNull
	private final Locale _locale;

	/**
	 * Length measure preferences used by length editors.
	 */
	@NotNull
	private final LengthMeasurePreferences _lengthMeasurePreferences;

	/**
	 * Program features available to the created UIs.
	 */
	private final BasicProgramFeatures _programFeatures;

	/**
	 * Construct factory.
	 *
	 * @param locale                   Locale used by the created UIs.
	 * @param lengthMeasurePreferences Length measure preferences used by
	 *                                 length editors.
	 * @param programFeatures          Program features available to the
	 *                                 created UIs.
	 */
	protected AbstractPropertyUIFactory( @NotNull final Locale locale, @NotNull final LengthMeasurePreferences lengthMeasurePreferences, final BasicProgramFeatures programFeatures )
	{
		_locale = locale;
		_lengthMeasurePreferences = lengthMeasurePreferences;
		_programFeatures = programFeatures;
	}

	/**
	 * Construct factory with the settings of another one.
	 *
	 * @param original Factory whose settings are used.
	 */
	protected AbstractPropertyUIFactory( @NotNull final AbstractPropertyUIFactory original )
	{
		// The copy shares the same locale, preferences and features objects as the original.
		this( original._locale, original._lengthMeasurePreferences, original._programFeatures );
	}

	@Override
	public Locale getLocale()
	{
		return _locale;
	}

	@Override
	public LengthMeasurePreferences getLengthMeasurePreferences()
	{
		return _lengthMeasurePreferences;
	}

	@Override
	public BasicProgramFeatures getProgramFeatures()
	{
		return _programFeatures;
	}

	/**
	 * Creates the UI that suits the value class: a check box for booleans,
	 * numeric fields for numbers, a character field, a string field, a
	 * choice of the constants of an enumeration, and the UIs for vectors,
	 * matrices, bounds, dates, localized strings and maps. Any other value is
	 * shown as a label.
	 */
	@NotNull
	@Override
	public PropertyUI createUI( @NotNull final String id, @NotNull final PropertyInfo info, final ResourceBundle bundle, final String keyPrefix, final Class<?> valueClass, final boolean readOnly )
	{
		final PropertyUI result;

		// The tests run in order. Primitive and wrapper classes share a UI. Exact-class tests come
		// before the isAssignableFrom tests, so a subclass of Date, LocalizedString or a Map goes
		// to those UIs. A null valueClass matches nothing and gets a label.
		if ( ( valueClass == boolean.class ) || ( valueClass == Boolean.class ) )
		{
			result = createCheckBoxUI( id, info, null, readOnly );
		}
		else if ( ( valueClass == int.class ) || ( valueClass == Integer.class ) )
		{
			result = createIntegerUI( id, info, readOnly );
		}
		else if ( ( valueClass == long.class ) || ( valueClass == Long.class ) )
		{
			result = createLongUI( id, info, readOnly );
		}
		else if ( ( valueClass == double.class ) || ( valueClass == Double.class ) )
		{
			result = createDoubleUI( id, info, readOnly );
		}
		else if ( ( valueClass == float.class ) || ( valueClass == Float.class ) )
		{
			result = createFloatUI( id, info, readOnly );
		}
		else if ( valueClass == BigDecimal.class )
		{
			result = createBigDecimalUI( id, info, readOnly );
		}
		else if ( ( valueClass == char.class ) || ( valueClass == Character.class ) )
		{
			result = createCharacterUI( id, info );
		}
		else if ( valueClass == String.class )
		{
			result = createStringUI( id, info, readOnly, null, null, null );
		}
		else if ( ( valueClass != null ) && valueClass.isEnum() )
		{
			// asSubclass lets the generic createEnumUI be called on a class known only at run
			// time.
			result = createEnumUI( id, info, valueClass.asSubclass( Enum.class ), bundle, keyPrefix, readOnly );
		}
		else if ( valueClass == Vector3D.class )
		{
			result = createVectorUI( id, info, bundle, keyPrefix, readOnly );
		}
		else if ( valueClass == Matrix3D.class )
		{
			result = createMatrixUI( id, info, bundle, keyPrefix );
		}
		else if ( valueClass == Bounds3D.class )
		{
			result = createBoundsUI( id, info, bundle, keyPrefix, readOnly );
		}
		else if ( ( valueClass != null ) && Date.class.isAssignableFrom( valueClass ) )
		{
			result = createDateUI( id, info, readOnly );
		}
		else if ( ( valueClass != null ) && LocalizedString.class.isAssignableFrom( valueClass ) )
		{
			result = createLocalizedStringUI( id, info, bundle, keyPrefix, readOnly );
		}
		else if ( ( valueClass != null ) && Map.class.isAssignableFrom( valueClass ) )
		{
			result = createMapUI( id, info, bundle, keyPrefix, readOnly );
		}
		else
		{
			// Any other class, or null, is shown read-only as a label.
			result = createLabelUI( id, info );
		}

		return result;
	}

	/**
	 * Creates the choice of the constants of an enumeration, localized by the
	 * bundle when there is one.
	 *
	 * @param id        ID of property UI.
	 * @param info      {@link PropertyInfo} of resulting property UI.
	 * @param enumClass Class of the enumeration.
	 * @param bundle    Resource bundle for localization; may be {@code null}.
	 * @param keyPrefix Resource bundle key prefix; may be {@code null}.
	 * @param readOnly  If {@code true}, the UI shows the value only.
	 *
	 * @return Created UI.
	 */
	@NotNull
	private <E extends Enum<E>> PropertyUI createEnumUI( @NotNull final String id, @NotNull final PropertyInfo info, @NotNull final Class<E> enumClass, @Nullable final ResourceBundle bundle, @Nullable final String keyPrefix, final boolean readOnly )
	{
		// The enum factory methods take no read-only flag, so read-only is passed as a "readOnly"
		// entry through info.mutable().
		final PropertyInfo enumInfo = readOnly ? info.mutable().put( "readOnly", Boolean.TRUE ) : info;
		// Labels come from the bundle only when both bundle and prefix are given. Otherwise each
		// constant gets a ListItem in the factory's locale.
		return ( ( bundle != null ) && ( keyPrefix != null ) ) ? createEnumUI( id, enumInfo, enumClass, bundle, keyPrefix ) : createEnumUI( id, enumInfo, enumClass );
	}

	@NotNull
	@Override
	public PropertyUI createBigDecimalUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean readOnly )
	{
		// A field width of 10 characters is used when none is given.
		return createBigDecimalUI( id, info, readOnly, null, null, DEFAULT_FIELD_WIDTH );
	}

	@NotNull
	@Override
	public PropertyUI createDoubleUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean readOnly )
	{
		return createDoubleUI( id, info, readOnly, null, null, DEFAULT_FIELD_WIDTH );
	}

	@NotNull
	@Override
	public PropertyUI createFloatUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean readOnly )
	{
		// The implementation of the long form takes its fourth argument as the read-only flag
		// (the third one asks for a spinner).
		return createFloatUI( id, info, false, readOnly, null, null );
	}

	@NotNull
	@Override
	public PropertyUI createIntegerUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean readOnly )
	{
		return createIntegerUI( id, info, readOnly, null, null, false );
	}

	@NotNull
	@Override
	public PropertyUI createIntegerUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean readOnly, final PropertyUI minUI, final PropertyUI maxUI )
	{
		return createIntegerUI( id, info, readOnly, minUI, maxUI, false );
	}

	@NotNull
	@Override
	public PropertyUI createDateUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean readOnly )
	{
		// Date UIs offer the years 1900 to 2100.
		return createCompoundUI( id, info, new DateUIDelegate( getLocale(), false, readOnly, FIRST_YEAR, LAST_YEAR ) );
	}

	/**
	 * Creates a vector UI. The entry {@code resName + "Components"} of the
	 * bundle may name the components that can be edited (for example "XY");
	 * without it, all three can.
	 */
	@NotNull
	@Override
	public PropertyUI createVectorUI( @NotNull final String id, @NotNull final PropertyInfo info, final ResourceBundle resBundle, final String resName, final boolean readOnly )
	{
		// Letters count in either case. For example, "xz" enables X and Z but not Y. With no
		// entry, or no resName, all three are enabled; an empty entry enables none.
		final String components = ( resName != null ) ? ResourceBundleTools.getString( resBundle, resName + "Components", null ) : null;
		final boolean enableX = ( components == null ) || ( components.indexOf( 'X' ) >= 0 ) || ( components.indexOf( 'x' ) >= 0 );
		final boolean enableY = ( components == null ) || ( components.indexOf( 'Y' ) >= 0 ) || ( components.indexOf( 'y' ) >= 0 );
		final boolean enableZ = ( components == null ) || ( components.indexOf( 'Z' ) >= 0 ) || ( components.indexOf( 'z' ) >= 0 );
		return createVectorUI( id, info, resBundle, resName, enableX, enableY, enableZ, readOnly );
	}

	@NotNull
	@Override
	public PropertyUI createVectorUI( @NotNull final String id, @NotNull final PropertyInfo info, final ResourceBundle resBundle, final String resName, final boolean enableX, final boolean enableY, final boolean enableZ, final boolean readOnly )
	{
		// No texts are shown before the fields, and there is no suffix.
		return createVectorUI( id, info, enableX, enableY, enableZ, readOnly, null, null, null, null );
	}

	@NotNull
	@Override
	public PropertyUI createVectorUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean enableX, final boolean enableY, final boolean enableZ, final boolean readOnly, final String textBeforeX, final String textBeforeY, final String textBeforeZ, final String suffixText )
	{
		return createCompoundUI( id, info, new VectorUIDelegate( enableX, enableY, enableZ, readOnly, textBeforeX, textBeforeY, textBeforeZ, suffixText ) );
	}

	@NotNull
	@Override
	public PropertyUI createBoundsUI( @NotNull final String id, @NotNull final PropertyInfo info, @Nullable final ResourceBundle bundle, @Nullable final String keyPrefix, final boolean readOnly )
	{
		// By default min, max and unit are shown, without the name, on more than one row, with
		// zero or negative max not allowed.
		return createBoundsUI( id, info, bundle, keyPrefix, readOnly, true, true, true, false, false, false );
	}

	/**
	 * Creates a bounds UI. The labels come from the bundle entries
	 * {@code keyPrefix + "Text1"} (minimum, default "min:"),
	 * {@code keyPrefix + "Text2"} (maximum, default "max:") and
	 * {@code keyPrefix + "Text4"} (unit, default "mm").
	 */
	@NotNull
	@Override
	public PropertyUI createBoundsUI( @NotNull final String id, @NotNull final PropertyInfo info, @Nullable final ResourceBundle bundle, @Nullable final String keyPrefix, final boolean readOnly, final boolean includeMin, final boolean includeMax, final boolean includeUnit, final boolean includeName, final boolean singleRow, final boolean allowZeroOrNegativeMax )
	{
		// Without a prefix, the id is the key. For example, id "size" reads "sizeText1",
		// "sizeText2" and "sizeText4".
		final String key = ( keyPrefix != null ) ? keyPrefix : id;
		final String minLabel = ResourceBundleTools.getString( bundle, key + "Text1", "min:" );
		final String maxLabel = ResourceBundleTools.getString( bundle, key + "Text2", "max:" );
		final String unitText = ResourceBundleTools.getString( bundle, key + "Text4", "mm" );
		// On this path the labels are always shown.
		return createBoundsUI( id, info, readOnly, includeMin, includeMax, includeUnit, true, singleRow, allowZeroOrNegativeMax, minLabel, maxLabel, unitText, null, null, null, null );
	}

	@NotNull
	@Override
	public PropertyUI createBoundsUI( @NotNull final String id, @NotNull final PropertyInfo info, final boolean readOnly, final boolean showMin, final boolean showMax, final boolean showUnit, final boolean showLabels, final boolean singleRow, final boolean allowZeroOrNegativeMax, final String minLabel, final String maxLabel, final String unitText, final String name, final String minToolTipText, final String maxToolTipText, final String unitToolTipText )
	{
		final String textBeforeMin = showLabels ? minLabel : null;
		final String textBeforeMax = showLabels ? maxLabel : null;
		// The min and max flags are each given three times, once per vector component. Only the
		// first component of each vector gets a label, and the unit shows only when showUnit is
		// set.
		return createCompoundUI( id, info, new BoundsUIDelegate( showMin, showMin, showMin, showMax, showMax, showMax, readOnly, textBeforeMin, null, null, textBeforeMax, null, null, showUnit ? unitText : null ) );
	}

	@NotNull
	@Override
	public <E extends Enum<E>> NewListSelectionUI createEnumUI( @NotNull final String id, @NotNull final PropertyInfo info, @NotNull final Class<E> enumClass )
	{
		final NewListSelectionUI result = createComboBoxUI( id, info );
		// Constants come in declaration order, and none is selected.
		updateEnumUI( result, Arrays.asList( enumClass.getEnumConstants() ), null );
		return result;
	}

	@NotNull
	@Override
	public <E extends Enum<E>> NewListSelectionUI createEnumUI( @NotNull final String id, @NotNull final PropertyInfo info, @NotNull final Class<E> enumClass, @NotNull final ResourceBundle bundle, @NotNull final String keyPrefix )
	{
		final NewListSelectionUI result = createComboBoxUI( id, info );
		updateEnumUI( result, enumClass, null, bundle, keyPrefix );
		return result;
	}

	/**
	 * Sets the given constants as the choices of the UI, each labelled as the
	 * bundle of its enumeration (in the locale of this factory) says, and
	 * selects the given one.
	 */
	@Override
	public <E extends Enum<E>> void updateEnumUI( @NotNull final NewListSelectionUI ui, @NotNull final List<E> enumValues, @Nullable final E selected )
	{
		final List<ListItem> items = new ArrayList<>( enumValues.size() );
		for ( final E value : enumValues )
		{
			items.add( new ListItem( getLocale(), value ) );
		}
		ui.setItemsAndValue( items, selected );
	}

	/**
	 * Sets all constants of the enumeration as the choices of the UI and
	 * selects the given one. The label of a constant is the bundle entry
	 * {@code keyPrefix + '.' + name}, or else the one that {@link
	 * ListItem#ListItem(ResourceBundle, Enum)} finds.
	 */
	@Override
	public <E extends Enum<E>> void updateEnumUI( @NotNull final NewListSelectionUI ui, @NotNull final Class<E> enumClass, @Nullable final E selected, @NotNull final ResourceBundle bundle, @NotNull final String keyPrefix )
	{
		final E[] enumValues = enumClass.getEnumConstants();
		final List<ListItem> items = new ArrayList<>( enumValues.length );
		for ( final E value : enumValues )
		{
			final ListItem item = new ListItem( bundle, value );
			// The bundle entry wins over the ListItem label. For example, prefix "shape" and
			// constant ROUND read "shape.ROUND".
			item.setDisplayValue( ResourceBundleTools.getString( bundle, keyPrefix + '.' + value.name(), item.getDisplayValue() ) );
			items.add( item );
		}
		ui.setItemsAndValue( items, selected );
	}
}
