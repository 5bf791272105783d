package com.rentario.propertyeditors;

import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.deployment.BasicProgramFeatures;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Factory interface for {@link PropertyUI} implementations.
 *
 */
public interface PropertyUIFactory
{
	/**
	 * Creates a generic UI for a property whose editor is chosen from the given value class. The
	 * bundle and key prefix are used for localization, and readOnly selects a display-only UI.
	 */
	@NotNull
	PropertyUI createUI( @NotNull String id , @NotNull PropertyInfo info , ResourceBundle bundle , String keyPrefix , Class<?> valueClass , boolean readOnly );

	/**
	 * Create new {@link ListSelectionUI}. The values are shown in the UI in
	 * the order in which they appear in the 'allValues' array. The 'allIds'
	 * array defines property 'id' (can be {@code null} to use index of value
	 * as id).
	 *
	 * @param id         ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info       {@link PropertyInfo} of resulting property UI.
	 * @param bundle     Optional resource bundle for localization.
	 * @param keyPrefix  Resource bundle key prefix (must not end with '.').
	 * @param multiple   If {@code false}, only a single item can be selected.
	 * @param allValues  All selectable values.
	 * @param allIds     IDs of the values. Can be {@code null} to use the
	 *                   index of the values as ID instead.
	 *
	 * @return Created {@link ListSelectionUI} instance.
	 */
	@NotNull
	ListSelectionUI createListSelectionUI( @NotNull String id , @NotNull PropertyInfo info , @Nullable ResourceBundle bundle , @Nullable String keyPrefix , boolean multiple , Object @NotNull [] allValues , int @Nullable [] allIds );

	/**
	 * Create new compound UI.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param delegate Delegate.
	 *
	 * @return Created {@link CompoundUI} instance.
	 */
	@NotNull
	CompoundUI createCompoundUI( @NotNull String id , @NotNull PropertyInfo info , @NotNull CompoundUIDelegate delegate );

	/**
	 * Create new {@link BigDecimalUI}
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will be read-only.
	 *
	 * @return Created {@link BigDecimalUI} instance.
	 */
	@NotNull
	PropertyUI createBigDecimalUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly );

	/**
	 * Create new {@link BigDecimalUI}
	 * @param id Property ID.
	 * @param info Property info.
	 * @param readOnly Whether or not the UI should be read-only.
	 * @param minUI Property UI to use to show the minimum value.
	 * @param maxUI Property UI to use to show the maximum value.
	 * @param decimals Maximum number of decimals to allow.
	 * @return New {@link PropertyUI}.
	 */
	@NotNull
	PropertyUI createBigDecimalUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , @Nullable PropertyUI minUI , @Nullable PropertyUI maxUI , int decimals );

	/** @see BoundsUI#BoundsUI(String, PropertyInfo, ResourceBundle, String, boolean, boolean, boolean, boolean, boolean, boolean, boolean) */
	@NotNull
	PropertyUI createBoundsUI( @NotNull String id , @NotNull PropertyInfo info , @Nullable ResourceBundle bundle , @Nullable String keyPrefix , boolean readOnly );

	/** @see BoundsUI#BoundsUI(String, PropertyInfo, ResourceBundle, String, boolean, boolean, boolean, boolean, boolean, boolean, boolean) */
	@NotNull
	PropertyUI createBoundsUI( @NotNull String id , @NotNull PropertyInfo info , @Nullable ResourceBundle bundle , @Nullable String keyPrefix , boolean readOnly , boolean includeMin , boolean includeMax , boolean includeUnit , boolean includeName , boolean singleRow , boolean allowZeroOrNegativeMax );

	/** @see MinMaxUI#MinMaxUI(String, boolean, boolean, boolean, boolean, boolean, String, String, String, String, String, String) */
	@NotNull
	PropertyUI createBoundsUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , boolean showMin , boolean showMax , boolean showUnit , boolean showLabels , boolean singleRow , boolean allowZeroOrNegativeMax , String minLabel , String maxLabel , String unitText , String name , String minToolTipText , String maxToolTipText , String unitToolTipText );

	/**
	 * Create new {@link PropertyUI} for editing a single character ({@code char}
	 * or {@code Character} type).
	 *
	 * @param id     ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info   {@link PropertyInfo} of resulting property UI.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createCharacterUI( @NotNull String id , @NotNull PropertyInfo info );

	/**
	 * Create new check box group UI.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will be read-only.
	 * @param labels   Labels to show.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createCheckBoxGroupUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , String[] labels );

	/**
	 * Create new check box group UI.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will be read-only.
	 * @param values   Values available for selection.
	 * @param labels   Labels to show.
	 * @param vertical If {@code true}, check boxes will be laid out
	 *                 vertically; if {@code false}, check boxes will be laid
	 *                 out horizontally.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createCheckBoxGroupUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , Object[] values , String[] labels , boolean vertical );

	/**
	 * Create new boolean checkbox.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param resName  Resource description bundle (these values can be overwritten using resource).
	 * @param readOnly If {@code true}, created component will be read-only.
	 *
	 * @return Created {@link CheckBoxUI} instance.
	 */
	@NotNull
	PropertyUI createCheckBoxUI( @NotNull String id , @NotNull PropertyInfo info , @Nullable String resName , boolean readOnly );

	/**
	 * Create undefined combo box (use of enumeration is recommendable).
	 *
	 * @param id   ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info {@link PropertyInfo} of resulting property UI.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	NewListSelectionUI createComboBoxUI( @NotNull String id , @NotNull PropertyInfo info );

	/**
	 * Create combo box UI for selecting one of the possible values.
	 *
	 * @param id      ID of property UI (see {@link PropertyUI#getId()})..
	 * @param info    {@link PropertyInfo} of the property that the UI
	 *                represents.
	 * @param options Objects to select from.
	 *
	 * @return Chosen {@link ListSelectionUI}.
	 */
	@NotNull
	ListSelectionUI createComboBoxUI( @NotNull String id , @NotNull PropertyInfo info , List<?> options );

	/**
	 * Create combo box UI for selecting one of the possible values (from
	 * enumeration or {@code List} containing values).
	 *
	 * @param id      ID of property UI (see {@link PropertyUI#getId()})..
	 * @param info    {@link PropertyInfo} of the property that the UI
	 *                represents.
	 * @param options Objects to select from.
	 * @param nameMap Optional mapping used to provide display names for
	 *                option values.
	 *
	 * @return Chosen {@link PropertyUI}.
	 */
	@NotNull
	PropertyUI createComboBoxUI( @NotNull String id , @NotNull PropertyInfo info , List<?> options , Map<?, ?> nameMap );

	/**
	 * Create combo box UI for selecting one of the possible values (specified
	 * by array and array of corresponding IDs that is used internally).
	 *
	 * @param id      ID of property UI (see {@link PropertyUI#getId()})..
	 * @param info    {@link PropertyInfo} of resulting property UI.
	 * @param values  Values that can be selected.
	 * @param ids     IDs of values (see {@link PropertyUI#setValue}).
	 *
	 * @return Created {@link ListSelectionUI} instance.
	 */
	@NotNull
	ListSelectionUI createComboBoxUI( @NotNull String id , @NotNull PropertyInfo info , Object[] values , int[] ids );

	/**
	 * Create new date time UI
	 *
	 * @param id Property ID.
	 * @param info Property info.
	 * @param readOnly Whether the UI should be read-only or not.
	 * @return A new {@link PropertyUI}.
	 */
	@NotNull
	PropertyUI createDateUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly );

	/**
	 * Create new {@link DoubleUI} for use as display or editor.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will be read-only.
	 *
	 * @return Created {@link DoubleUI} instance.
	 */
	@NotNull
	PropertyUI createDoubleUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly );

	/**
	 * Create new {@link DoubleUI} for use as display or editor.
	 * @param id Property ID.
	 * @param info Property info.
	 * @param readOnly Whether or not to use read only UI.
	 * @param minUI Optional UI indicating a minimum value. (Will be used to limit the valid value for the UI).
	 * @param maxUI Optional UI indicating a maximum value. (Will be used to limit the valid value for the UI. 'Infinity' values are used as unbounded).
	 * @param decimals Maximum number of decimals to show. A negative value disables the limit.
	 * @return New {@link PropertyUI}.
	 */
	@NotNull
	PropertyUI createDoubleUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , @Nullable PropertyUI minUI , @Nullable PropertyUI maxUI , int decimals );

	/**
	 * Create UI with specified UI (readOnly state may be changed).
	 *
	 * @param id          ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info        {@link PropertyInfo} of resulting property UI.
	 * @param enumClass   Class of the enumeration to keep track of.
	 *
	 * @return Created {@link ListSelectionUI} instance.
	 */
	@NotNull
	<E extends Enum<E>> NewListSelectionUI createEnumUI( @NotNull String id , @NotNull PropertyInfo info , @NotNull Class<E> enumClass );

	/**
	 * Create UI for property represented by enumeration (including
	 * localization support).
	 *
	 * @param id         ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info       {@link PropertyInfo} of resulting property UI.
	 * @param enumClass  Class of the enumeration to keep track of.
	 * @param bundle     Resource bundle for localization.
	 * @param keyPrefix  Resource bundle key prefix.
	 *
	 * @return Created {@link ListSelectionUI} instance.
	 */
	@NotNull
	<E extends Enum<E>> NewListSelectionUI createEnumUI( @NotNull String id , @NotNull PropertyInfo info , @NotNull Class<E> enumClass , @NotNull ResourceBundle bundle , @NotNull String keyPrefix );

	/** @see EnumUI#updateEnumUI(List, Enum) */
	<E extends Enum<E>> void updateEnumUI( @NotNull NewListSelectionUI ui , @NotNull List<E> enumValues , @Nullable E selected );

	/** @see EnumUI#updateEnumUI(Class, Enum, ResourceBundle, String) */
	<E extends Enum<E>> void updateEnumUI( @NotNull NewListSelectionUI ui , @NotNull Class<E> enumClass , @Nullable E selected , @NotNull ResourceBundle bundle , @NotNull String keyPrefix );

	/**
	 * Create new {@link FloatUI} for use as display or editor.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will be read-only.
	 *
	 * @return Created {@link FloatUI} instance.
	 */
	@NotNull
	PropertyUI createFloatUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly );

	/**
	 * Create new {@link FloatUI} for use as display or editor.
	 *
	 * @param id Property ID.
	 * @param info Property info.
	 * @param readOnly Whether or not to use read only UI.
	 * @param allowInfinity If {@code true}, positive/negative infinity values are allowed.
	 * @param minUI Optional UI indicating a minimum value. (Will be used to limit the valid value for the UI).
	 * @param maxUI Optional UI indicating a maximum value. (Will be used to limit the valid value for the UI. 'Infinity' values are used as unbounded).
	 * @return New {@link PropertyUI}.
	 */
	@NotNull
	PropertyUI createFloatUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , boolean allowInfinity , PropertyUI minUI, PropertyUI maxUI );

	/**
	 * Create new {@link PropertyUI} that won't show in the UI.
	 *
	 * @param name ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info {@link PropertyInfo} of resulting property UI.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createHiddenUI( @NotNull String name , @NotNull PropertyInfo info );

	/**
	 * Create new {@link IntegerUI} for use as display or editor.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will be read-only.
	 *
	 * @return Created {@link IntegerUI} instance.
	 */
	@NotNull
	PropertyUI createIntegerUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly );

	/**
	 * Create new {@link IntegerUI} for use as display or editor.
	 *
	 * @param id Property ID.
	 * @param info Property info.
	 * @param readOnly If {@code true}, created component will be read-only.
	 * @param minUI Optional UI indicating a minimum value. (Will be used to limit the valid value for the UI).
	 * @param maxUI Optional UI indicating a maximum value. (Will be used to limit the valid value for the UI).
	 *
	 * @return Created {@link IntegerUI} instance.
	 */
	@NotNull
	PropertyUI createIntegerUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , PropertyUI minUI , PropertyUI maxUI );

	/**
	 * Create new {@link IntegerUI} for use as display or editor.
	 * @param id Property ID.
	 * @param info Property info.
	 * @param readOnly Whether or not to use read only UI.
	 * @param minUI Optional UI indicating a minimum value. (Will be used to limit the valid value for the UI).
	 * @param maxUI Optional UI indicating a maximum value. (Will be used to limit the valid value for the UI).
	 * @param allowNull Whether or not a 'null' value is to be allowed.
	 * @return New {@link PropertyUI}.
	 */
	@NotNull
	PropertyUI createIntegerUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , @Nullable PropertyUI minUI , @Nullable PropertyUI maxUI , boolean allowNull );

	/**
	 * Create new spinner UI.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param minValue Lower bound value of spinner.
	 * @param maxValue Upper bound value of spinner.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createSpinnerUI( @NotNull String id , @NotNull PropertyInfo info , int minValue , int maxValue );

	/**
	 * Create new plain label (un-associated).
	 *
	 * @param id   ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info {@link PropertyInfo} of resulting property UI.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createLabelUI( @NotNull String id , @NotNull PropertyInfo info );

	/**
	 * Create new plain label (un-associated).
	 *
	 * @param id   ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info {@link PropertyInfo} of resulting property UI.
	 * @param bold If {@code true}, text will be shown in bold.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createLabelUI( @Nullable String id , @NotNull PropertyInfo info , boolean bold );

	/**
	 * Create new plain label with minimum and maximum indicators.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param suffix   Text that is shown after the current value.
	 * @param bold     If {@code true}, text will be shown in bold.
	 * @param minUI    Optional UI indicating a minimum value. (Will be used to limit the valid value for the UI).
	 * @param maxUI    Optional UI indicating a maximum value. (Will be used to limit the valid value for the UI).
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createLabelUI( @Nullable String id , @NotNull PropertyInfo info , String suffix , boolean bold , @Nullable PropertyUI minUI , @Nullable PropertyUI maxUI );

	/**
	 * Create new {@link LongUI} for use as display or editor.
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will be read-only.
	 *
	 * @return Created {@link LongUI} instance.
	 */
	@NotNull
	PropertyUI createLongUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly );

	/**
	 * Create new matrix UI (bounds, axis and unit).
	 *
	 * @param id         ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info       {@link PropertyInfo} of resulting property UI.
	 * @param resBundle  Resource description bundle (these values can be
	 *                   overwritten using resource). Can be {@code null}; if
	 *                   so, the default bundle is used.
	 * @param resName    Resource name (this value can be overwritten using
	 *                   resource). Can be {@code null}.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createMatrixUI( @NotNull String id , @NotNull PropertyInfo info , ResourceBundle resBundle , String resName );

	/**
	 * Create new radio buttons UI.
	 *
	 * @param id        ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info      {@link PropertyInfo} of resulting property UI.
	 * @param readOnly  If {@code true}, created component will be read-only.
	 * @param values    Values available for selection.
	 * @param ids       The {@code int} ID for each value. These are used as
	 *                  the actual property values.
	 *
	 * @return Created {@link ListSelectionUI} instance.
	 */
	@NotNull
	ListSelectionUI createRadioUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , Object[] values , int[] ids );

	/** @see SliderUI#SliderUI(String, PropertyInfo, int, int) */
	@NotNull
	PropertyUI createSliderUI( @NotNull String id , @NotNull PropertyInfo info , int min , int max );

	/**
	 * Create new string UI (text editor).
	 *
	 * @param id       ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info     {@link PropertyInfo} of resulting property UI.
	 * @param readOnly If {@code true}, created component will not be editable.
	 * @param suffix   If not {@code null}, the text is appended after this
	 *                 string and used to indicate the content of the field
	 *                 (e.g. unit).
	 * @param minUI    Optional UI indicating a minimum value. (Will be used to limit the valid value for the UI).
	 * @param maxUI    Optional UI indicating a maximum value. (Will be used to limit the valid value for the UI).
	 *
	 * @return Created {@link StringUI} instance.
	 */
	@NotNull
	PropertyUI createStringUI( @NotNull String id , @NotNull PropertyInfo info , boolean readOnly , String suffix , @Nullable PropertyUI minUI , @Nullable PropertyUI maxUI );

	/**
	 * Create new vector UI for xyz properties.
	 *
	 * @param id        ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info      {@link PropertyInfo} of resulting property UI.
	 * @param resBundle Resource description bundle (these values can be
	 *                  overwritten using resource). Can be {@code null}; if
	 *                  so, the default bundle is used.
	 * @param resName   Resource name (this value can be overwritten using
	 *                  resource). Can be {@code null} to indicate default
	 *                  bundle must be used.
	 * @param readOnly  If {@code true}, created UI will be read-only.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createVectorUI( @NotNull String id , @NotNull PropertyInfo info , ResourceBundle resBundle , String resName , boolean readOnly );

	/**
	 * Create new vector UI for xyz properties.
	 *
	 * @param id        ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info      {@link PropertyInfo} of resulting property UI.
	 * @param resBundle Resource description bundle (these values can be
	 *                  overwritten using resource). Can be {@code null}; if
	 *                  so, the default bundle is used.
	 * @param resName   Resource name (this value can be overwritten using
	 *                  resource). Can be {@code null} to indicate default
	 *                  bundle must be used.
	 * @param enableX   Enable x property of vector value.
	 * @param enableY   Enable y property of vector value.
	 * @param enableZ   Enable z property of vector value.
	 * @param readOnly  If {@code true}, created UI will be read-only.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createVectorUI( @NotNull String id , @NotNull PropertyInfo info , ResourceBundle resBundle , String resName , boolean enableX , boolean enableY , boolean enableZ , boolean readOnly );

	/**
	 * Create new vector UI for xyz properties.
	 *
	 * @param id          ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info        {@link PropertyInfo} of resulting property UI.
	 * @param enableX     Enable x property of {@link Vector3D} value.
	 * @param enableY     Enable y property of {@link Vector3D} value.
	 * @param enableZ     Enable z property of {@link Vector3D} value.
	 * @param readOnly    If {@code true}, created UI will be read-only.
	 * @param textBeforeX Text to use for label to the left of x property.
	 * @param textBeforeY Text to use for label to the left of y property.
	 * @param textBeforeZ Text to use for label to the left of z property.
	 * @param suffixText  Text to use for label to the right of all properties.
	 *
	 * @return Created {@link PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createVectorUI( @NotNull String id , @NotNull PropertyInfo info , boolean enableX , boolean enableY , boolean enableZ , boolean readOnly , String textBeforeX , String textBeforeY , String textBeforeZ , String suffixText );

	/**
	 * Create new {@link PropertyUI} for editing lists.
	 *
	 * @param id             ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info           {@link PropertyInfo} of resulting property UI.
	 * @param resBundle      Resource description bundle (these values can be
	 *                       overwritten using resource). Can be {@code null};
	 *                       if so, the default bundle is used.
	 * @param resName        Resource name (this value can be overwritten
	 *                       using resource). Can be {@code null} to indicate
	 *                       default bundle must be used.
	 * @param readOnly       If {@code true}, created UI will be read-only.
	 * @param defaultElement Default value to use when adding an object.
	 *
	 * @return Created {@code PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createListUI( @NotNull String id , @NotNull PropertyInfo info , ResourceBundle resBundle , String resName , boolean readOnly , @Nullable Object defaultElement );

	/**
	 * Create new {@link PropertyUI} for editing maps.
	 *
	 * @param id         ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info       {@link PropertyInfo} of resulting property UI.
	 * @param resBundle  Resource description bundle (these values can be
	 *                   overwritten using resource). Can be {@code null}; if
	 *                   so, the default bundle is used.
	 * @param resName    Resource name (this value can be overwritten using
	 *                   resource). Can be {@code null} to indicate default
	 *                   bundle must be used.
	 * @param readOnly   If {@code true}, created UI will be read-only.
	 *
	 * @return Created {@code PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createMapUI( @NotNull String id , @NotNull PropertyInfo info , ResourceBundle resBundle , String resName , boolean readOnly );

	/**
	 * Create new {@link PropertyUI} for editing localized strings (as provided
	 * by {@link LocalizedStringHolder}).
	 *
	 * @param id         ID of property UI (see {@link PropertyUI#getId()}).
	 * @param info       {@link PropertyInfo} of resulting property UI.
	 * @param resBundle  Resource description bundle (these values can be
	 *                   overwritten using resource). Can be {@code null}; if
	 *                   so, the default bundle is used.
	 * @param resName    Resource name (this value can be overwritten using
	 *                   resource). Can be {@code null} to indicate default
	 *                   bundle must be used.
	 * @param readOnly   If {@code true}, created UI will be read-only.
	 *
	 * @return Created {@code PropertyUI} instance.
	 */
	@NotNull
	PropertyUI createLocalizedStringUI( @NotNull String id , @NotNull PropertyInfo info , ResourceBundle resBundle , String resName , boolean readOnly );

	/**
	 * Returns current locale used by property UIs.
	 *
	 * @return {@link Locale} to use.
	 */
	Locale getLocale();

	/**
	 * Returns current length measurement preferences for length editors.
	 *
	 * @return {@link LengthMeasurePreferences} to use.
	 */
	LengthMeasurePreferences getLengthMeasurePreferences();

	/**
	 * Returns the program features available to the created property UIs.
	 */
	BasicProgramFeatures getProgramFeatures();
}
