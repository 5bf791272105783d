/*
 * Builds Swing editor components for property values. Each create method reads metadata from the
 * PropertyInfo, such as readOnly, visibleWidth, visibleHeight, quantityType, showUnit and
 * unitSuffix, then picks and configures a concrete UI class. Caller-supplied prefix and suffix UIs
 * are reduced to their Swing components by getEditorComponent. Number editors for length
 * quantities take their number format and unit suffix from the length measure preferences given at
 * construction. A dialog owner window can be set on the factory, is carried over by the copy
 * constructor, and can be read back through the static getDialogOwner.
 */
package com.rentario.propertyeditors.swing;

import ab.j3d.Vector3D;

import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.AbstractPropertyUIFactory;
import com.rentario.propertyeditors.CompoundUI;
import com.rentario.propertyeditors.CompoundUIDelegate;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.ListSelectionUI;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property UI factory that creates Swing-based property UIs.
 */
public class SwingPropertyUIFactory
         extends AbstractPropertyUIFactory
{
	/**
	 * Parent window for dialogs; it stays null until setDialogOwner is called.
	 */
	private @Nullable Window _dialogOwner;

	public SwingPropertyUIFactory( @NotNull Locale locale, @NotNull LengthMeasurePreferences measurePreferences, BasicProgramFeatures features )
	{
		super( locale, measurePreferences, features );
		_dialogOwner = null;
	}

	public SwingPropertyUIFactory( SwingPropertyUIFactory original )
	{
		super( original );

		// The copy shares the same Window reference, but each factory keeps its own field, so a
		// later setDialogOwner on one does not change the other.
		_dialogOwner = original._dialogOwner;
	}

	@Override
	public @NotNull ListSelectionUI createListSelectionUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @Nullable final ResourceBundle bundle, @Nullable final String resourceKey, boolean readOnly, @NotNull final Object[] values, final int[] intValues )
	{
		// The readOnly argument can only be widened: a "readOnly" entry in the property info
		// forces read-only even when the caller passed false, never the reverse.
		readOnly = readOnly || propertyInfo.get( "readOnly", false );

		final ListSelectionUI result;
		if ( readOnly )
		{
			result = new ReadOnlyListSelectionUI( name, values, intValues );
		}
		else
		{
			// The UI kind comes from the bundle entry resourceKey + "UI"; for example key "shape"
			// looks up "shapeUI". Without a key or entry, uiType stays null and the combo box
			// branch below is taken.
			String  uiType     = ( resourceKey != null ) ? ResourceBundleTools.getString( bundle, resourceKey + "UI", null ) : null;
			int     width      = -1;
			boolean horizontal;

			/*
			 * The UI type may specify a column count between parentheses,
			 * e.g. "radio(2)".
			 */
			if ( uiType != null )
			{
				int begin = uiType.indexOf( '(' );
				// The pre-increment makes begin point just past '(' and turns a missing '(' (-1)
				// into 0, which fails the test. For "radio(2)", indexOf gives 5, begin becomes 6,
				// end is 7, substring(6, 7) is "2", and width becomes 2.
				if ( ++begin > 0 )
				{
					int end = uiType.indexOf( ')', begin );
					if ( end > begin )
					{
						try
						{
							width = Integer.parseInt( uiType.substring( begin, end ) );
						}
						catch ( NumberFormatException nfe )
						{
							// A non-numeric count is printed to standard error and width stays -1,
							// so the automatic layout choice below applies.
							System.err.println( uiType.substring( begin, end ) );
						}
					}
					// The parenthesised part is cut off whether or not it parsed, because begin -
					// 1 is the index of '('; "radio(2)" and an unclosed "radio(" both become
					// "radio".
					uiType = uiType.substring( 0, begin - 1 );
				}
			}

			// equalsIgnoreCase returns false for a null uiType, so any unset or unknown kind falls
			// through to the combo box.
			if ( "radio".equalsIgnoreCase( uiType ) )
			{
				// An explicit count of 1 stacks the buttons and 2 lays them out side by side; any
				// other count, including the default -1, uses the length heuristic.
				if ( width == 1 )
				{
					horizontal = false;
				}
				else if ( width == 2 )
				{
					horizontal = true;
				}
				else
				{
					// Automatically, only exactly two options whose string forms are both shorter
					// than 15 characters are laid out horizontally: "Yes"/"No" sit side by side,
					// while three options, or two options where one has 20 characters, are
					// stacked.
					if ( values.length != 2 )
					{
						horizontal = false;
					}
					else
					{
						String tag = String.valueOf( values[ 0 ] );
						horizontal = ( tag.length() < 15 );
						if ( horizontal )
						{
							tag = String.valueOf( values[ 1 ] );
							horizontal = ( tag.length() < 15 );
						}
					}
				}

				// The computed horizontal flag is passed as createRadioUI's twoByTwo argument.
				result = createRadioUI( name, propertyInfo, horizontal, values, intValues );
			}
			else
			{
				result = createComboBoxUI( name, propertyInfo, values, intValues );
			}
		}

		assert result != null;
		return result;
	}

	@Override
	public @NotNull BigDecimalUI createBigDecimalUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, boolean readOnly, @Nullable PropertyUI prefixUI, @Nullable PropertyUI suffixUI, final int fieldWidth )
	{
		// Unlike list selection, read-only here does not change the class; it is applied through
		// setReadOnly after construction.
		final BigDecimalUI result = new BigDecimalUI( name, getLocale(), getEditorComponent( prefixUI ), getEditorComponent( suffixUI ), fieldWidth );

		readOnly = readOnly || propertyInfo.get( "readOnly", false );
		result.setReadOnly( readOnly );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createCharacterUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo )
	{
		final SwingCharacterUI result = new SwingCharacterUI( name, propertyInfo );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull CompoundUI createCompoundUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final CompoundUIDelegate delegate )
	{
		// The factory passes itself to the compound UI together with the delegate.
		final SwingCompoundUI result = new SwingCompoundUI( name, this, delegate );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createCheckBoxGroupUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final boolean twoByTwo, final String[] values )
	{
		// A null values array becomes an empty list, so the group is created with no entries.
		final CheckBoxGroupUI result = new CheckBoxGroupUI( name, twoByTwo, ( values != null ) ? Arrays.asList( values ) : Collections.emptyList() );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createCheckBoxGroupUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final boolean twoByTwo, final Object[] values, final String[] labels, final boolean readOnly )
	{
		throw new AssertionError( "Not implemented" );
	}

	@Override
	public @NotNull PropertyUI createCheckBoxUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @Nullable final String label, boolean readOnly )
	{
		readOnly = readOnly || propertyInfo.get( "readOnly", false );

		final CheckBoxUI result = new CheckBoxUI( name, label, readOnly );

		assert result != null;
		return result;
	}

	@Override
	public NewListSelectionUI createComboBoxUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo )
	{
		return new NewComboBoxUI( name, propertyInfo );
	}

	@Override
	public @NotNull ListSelectionUI createComboBoxUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final List<?> values )
	{
		// A null list is passed on as a null values array, and no int values are given.
		final ComboBoxUI result = new ComboBoxUI( name, ( values != null ) ? values.toArray() : null, null );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull NewListSelectionUI createComboBoxUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final List<?> values, final Map<?, ?> displayValues )
	{
		final NewListSelectionUI result = new NewComboBoxUI( name, propertyInfo );

		// Each value becomes one ListItem in list order; a null or empty list leaves the combo box
		// without items.
		if ( ( values != null ) && !values.isEmpty() )
		{
			for ( final Object value : values )
			{
				// displayValues is dereferenced for every item, so it must not be null when values
				// has entries. containsKey is checked first, so a key mapped to null gives a null
				// display value instead of falling back to the value itself.
				final Object displayValue = displayValues.containsKey( value ) ? displayValues.get( value ) : value;

				/*
				 * If the original or mapped value is an Icon, wrap it into an
				 * IconResource. Otherwise, use the string representation of
				 * the value as label in GUI.
				 */
				final IconResource iconResource;
				if ( displayValue instanceof Icon )
				{
					iconResource = new IconResource();
					final Icon icon = (Icon)displayValue;

					iconResource.setIcon( icon );
					iconResource.setWidth( icon.getIconWidth() );
					iconResource.setHeight( icon.getIconHeight() );
				}
				else
				{
					iconResource = null;
				}

				// An icon item gets no text label; any other display value is labelled by its
				// toString, and a null display value gets a null label.
				final String label = ( iconResource == null ) ? ( ( displayValue != null ) ? displayValue.toString() : null ) : null;

				result.addItem( new ListItem( value, label, iconResource, null ) );
			}
		}

		assert result != null;
		return result;
	}

	@Override
	public @NotNull ListSelectionUI createComboBoxUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final Object[] values, final int[] intValues )
	{
		final ComboBoxUI result = new ComboBoxUI( name, values, intValues );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createDoubleUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, boolean readOnly, @Nullable PropertyUI prefixUI, @Nullable PropertyUI suffixUI, final int fieldWidth )
	{
		NumberFormat format = null;

		// quantityType defaults to LENGTH when it is unset, so an untyped double property uses the
		// length preferences' number format.
		if ( propertyInfo.get( "quantityType", PropertyInfo.QuantityType.LENGTH ) == PropertyInfo.QuantityType.LENGTH )
		{
			format = getLengthMeasurePreferences().getNumberFormat( getLocale() );
		}

		// A suffix UI supplied by the caller takes precedence; a unit label is only created when
		// that yields no Swing component.
		JComponent suffixComponent = getEditorComponent( suffixUI );
		if ( suffixComponent == null )
		{
			String suffix = getUnitSuffix( propertyInfo );
			if ( suffix != null )
			{
				suffixComponent = new JLabel( suffix );
			}
		}

		final DoubleUI result = new DoubleUI( name, getLocale(), getEditorComponent( prefixUI ), suffixComponent, fieldWidth );

		readOnly = readOnly || propertyInfo.get( "readOnly", false );
		result.setReadOnly( readOnly );

		// visibleWidth must be an Integer when present, because the value is cast directly.
		final Integer width = (Integer)propertyInfo.get( "visibleWidth" );
		if ( width != null )
		{
			result.setWidth( width );
		}

		// The format is applied only for length quantities; other types keep whatever format
		// DoubleUI sets up itself.
		if ( format != null )
		{
			result.setNumberFormat( format );
		}

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createFloatUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final boolean addSpinner, boolean readOnly, @Nullable PropertyUI prefixUI, @Nullable PropertyUI suffixUI )
	{
		NumberFormat format = null;

		// Same length-format and unit-suffix resolution as createDoubleUI, but applied to a
		// FloatUI, which takes no field width.
		if ( propertyInfo.get( "quantityType", PropertyInfo.QuantityType.LENGTH ) == PropertyInfo.QuantityType.LENGTH )
		{
			format = getLengthMeasurePreferences().getNumberFormat( getLocale() );
		}

		JComponent suffixComponent = getEditorComponent( suffixUI );
		if ( suffixComponent == null )
		{
			String suffix = getUnitSuffix( propertyInfo );
			if ( suffix != null )
			{
				suffixComponent = new JLabel( suffix );
			}
		}

		final FloatUI result = new FloatUI( name, getLocale(), getEditorComponent( prefixUI ), suffixComponent );

		result.setReadOnly( readOnly || propertyInfo.get( "readOnly", false ) );

		final Integer width = (Integer)propertyInfo.get( "visibleWidth" );
		if ( width != null )
		{
			result.setWidth( width );
		}

		if ( format != null )
		{
			result.setNumberFormat( format );
		}

		assert result != null;
		return result;
	}

	/**
	 * Resolves the unit label text. An explicit "unitSuffix" wins; otherwise length quantities use
	 * the preferences' suffix. "showUnit" set to false, or an empty result, gives null, so no
	 * label is added. For example, a length property without unitSuffix and a preferences suffix
	 * of "mm" yields "mm".
	 */
	private @Nullable String getUnitSuffix( @NotNull final PropertyInfo propertyInfo )
	{
		String suffix = null;

		if ( propertyInfo.get( "showUnit", true ) )
		{
			suffix = (String)propertyInfo.get( "unitSuffix" );

			if ( ( suffix == null ) && ( propertyInfo.get( "quantityType", PropertyInfo.QuantityType.LENGTH ) == PropertyInfo.QuantityType.LENGTH ) )
			{
				suffix = getLengthMeasurePreferences().getUnitSuffix();
			}

			if ( TextTools.isEmpty( suffix ) )
			{
				suffix = null;
			}
		}

		return suffix;
	}

	@Override
	public @NotNull PropertyUI createHiddenUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo )
	{
		final SwingHiddenUI result = new SwingHiddenUI( name );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createIntegerUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, boolean readOnly, PropertyUI prefixUI, PropertyUI suffixUI, final boolean allowEmpty )
	{
		readOnly = readOnly || propertyInfo.get( "readOnly", false );

		final PropertyUI result;
		// A read-only integer is shown as a plain label from createLabelUI, so the prefix, the
		// suffix and visibleWidth are not used.
		if ( readOnly )
		{
			result = createLabelUI( name, propertyInfo );
		}
		else
		{
			final IntegerUI integerUI = new IntegerUI( name, getEditorComponent( prefixUI ), getEditorComponent( suffixUI ) );

			final Integer width = (Integer)propertyInfo.get( "visibleWidth" );
			if ( width != null )
			{
				integerUI.setWidth( width );
			}

			result = integerUI;
		}

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createSpinnerUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final int minValue, final int maxValue )
	{
		final SpinnerUI result = new SpinnerUI( name, minValue, maxValue );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createLabelUI( @Nullable String name, @NotNull final PropertyInfo propertyInfo )
	{
		// The name doubles as the displayed text, shown in a regular (non-bold) font.
		final LabelUI result = new LabelUI( name, name, false );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createLabelUI( @Nullable String name, @NotNull final PropertyInfo propertyInfo, final boolean bold )
	{
		final LabelUI result = new LabelUI( name, name, bold );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createLabelUI( @Nullable final String name, @NotNull final PropertyInfo propertyInfo, final String value, final boolean bold, final PropertyUI prefixUI, final PropertyUI suffixUI )
	{
		// Here the shown text is the given value rather than the name, with optional prefix and
		// suffix components.
		final LabelUI result = new LabelUI( name, value, bold, getEditorComponent( prefixUI ), getEditorComponent( suffixUI ) );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createLongUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final boolean readOnly )
	{
		throw new AssertionError( "Not implemented" );
	}

	@Override
	public @NotNull PropertyUI createMatrixUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final ResourceBundle bundle, final String resourceKey )
	{
		final MatrixUI result = new MatrixUI( name, getLocale(), bundle, resourceKey );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull ListSelectionUI createRadioUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, boolean twoByTwo, final Object[] values, final int[] intValues )
	{
		final RadioUI result = new RadioUI( name, twoByTwo, values, intValues );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createSliderUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final int minValue, final int maxValue )
	{
		final SliderUI result = new SliderUI( name, minValue, maxValue, true );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createStringUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, boolean readOnly, final String text, PropertyUI prefixUI, PropertyUI suffixUI )
	{
		final Integer visibleHeight = (Integer)propertyInfo.get( "visibleHeight" );

		final PropertyUI result;
		// Any visibleHeight other than 1, including 0 or a negative value, selects the multi-line
		// area; an absent value or 1 selects the single-line field. For example, 3 gives an area
		// three rows high.
		if ( ( visibleHeight != null ) && ( visibleHeight != 1 ) )
		{
			final StringAreaUI stringUI = new StringAreaUI( name, text, getEditorComponent( prefixUI ), getEditorComponent( suffixUI ) );

			readOnly = readOnly || propertyInfo.get( "readOnly", false );
			stringUI.setReadOnly( readOnly );

			final Integer width = (Integer)propertyInfo.get( "visibleWidth" );
			if ( width != null )
			{
				stringUI.setWidth( width );
			}

			stringUI.setHeight( visibleHeight );
			result = stringUI;
		}
		else
		{
			final StringUI stringUI = new StringUI( name, text, getEditorComponent( prefixUI ), getEditorComponent( suffixUI ) );

			readOnly = readOnly || propertyInfo.get( "readOnly", false );
			stringUI.setReadOnly( readOnly );

			final Integer width = (Integer)propertyInfo.get( "visibleWidth" );
			if ( width != null )
			{
				stringUI.setWidth( width );
			}

			result = stringUI;
		}

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createListUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final ResourceBundle bundle, final String resourceKey, final boolean readOnly, final Object template )
	{
		final PropertyUI result;
		// The editor class is chosen by the runtime type of the template value, which is only used
		// for this choice.
		if ( template instanceof Double )
		{
			result = new DoubleListUI( name, getLocale() );
		}
		else if ( template instanceof Integer )
		{
			result = new IntegerListUI( name, getLocale() );
		}
		else if ( template instanceof String )
		{
			result = new StringListUI( name, getLocale() );
		}
		else if ( template instanceof Vector3D )
		{
			final String  components = ResourceBundleTools.getString( bundle, resourceKey + "Components", null );
			// The bundle entry resourceKey + "Components" lists the vector axes. Z is enabled when
			// the entry is missing or contains 'Z' or 'z'; for "XY", enableZ is false and 0.0 is
			// passed to VectorListUI instead of null.
			final boolean enableZ    = ( components == null ) || ( components.indexOf( 'Z' ) >= 0 ) || ( components.indexOf( 'z' ) >= 0 );
			result = new VectorListUI( name, getLocale(), enableZ ? null : 0.0 );
		}
		else
		{
			// Any other template type, including null, throws; the message names the class, or
			// "???" for null.
			throw new AssertionError( "not implemented: " + ( ( template == null ) ? "???" : template.getClass() ) );
		}

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createLocalizedStringUI( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, final ResourceBundle bundle, final String resourceKey, final boolean readOnly )
	{
		final LocalizedStringUI result = new LocalizedStringUI( name, getLocale() );

		assert result != null;
		return result;
	}

	@Override
	public @NotNull PropertyUI createMapUI( @NotNull String name, @NotNull PropertyInfo propertyInfo, ResourceBundle bundle, String resourceKey, boolean readOnly )
	{
		throw new AssertionError( "not implemented" );
	}

	// static methods

	private static @Nullable JComponent getEditorComponent( @Nullable final PropertyUI ui )
	{
		// Only SwingPropertyUI instances expose a Swing component; null or other PropertyUI
		// implementations give null.
		return ( ui instanceof SwingPropertyUI ) ? ( (SwingPropertyUI)ui ).getEditorComponent() : null;
	}

	/**
	 * Get dialog owner.
	 *
	 * @param uiFactory UI factory to get dialog owner from.
	 *
	 * @return dialog owner ({@code null} if no dialog owner defined).
	 */
	public static @Nullable Window getDialogOwner( @NotNull final PropertyUIFactory uiFactory )
	{
		// A factory of any other kind has no dialog owner, so null is returned for it.
		return ( uiFactory instanceof SwingPropertyUIFactory ) ? ( (SwingPropertyUIFactory)uiFactory ).getDialogOwner() : null;
	}

	// properties

	/**
	 * Get dialog owner.
	 * <p>
	 * Used to get a parent {@link Window} for created dialogs.
	 *
	 * @return dialog owner ({@code null} if no dialog owner defined).
	 */
	public @Nullable Window getDialogOwner()
	{
		return _dialogOwner;
	}

	/**
	 * Set dialog owner.
	 *
	 * @param dialogOwner dialog owner ({@code null} if no dialog owner defined).
	 *
	 * @see #getDialogOwner
	 */
	public void setDialogOwner( @Nullable final Window dialogOwner )
	{
		_dialogOwner = dialogOwner;
	}

	// Utility methods

	/**
	 * Create a warning label. The label is initially invisible.
	 *
	 * @return Warning label.
	 */
	public static @NotNull JLabel createWarningLabel()
	{
		JLabel warningLabel = new JLabel();

		warningLabel.setForeground( Color.red );
		// The label's current font is reused and only its style is changed to italic.
		warningLabel.setFont( warningLabel.getFont().deriveFont( Font.ITALIC ) );

		warningLabel.setVisible( false );
		// Adds 2 pixels of empty space at the top, 4 at the left and 8 at the bottom outside the
		// label's existing border.
		warningLabel.setBorder( BorderFactory.createCompoundBorder(  // top, left, bottom, right
		                                                             BorderFactory.createEmptyBorder( 2, 4, 8, 0 ),
		                                                             warningLabel.getBorder() ) );
		warningLabel.setVisible( false );

		assert warningLabel != null;
		return warningLabel;
	}
}
