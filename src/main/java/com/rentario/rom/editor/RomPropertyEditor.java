package com.rentario.rom.editor;

import ab.j3d.Vector3D;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.PrimitiveFieldValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a property in a {@link
 * RomPropertyPage}. It does so by linking the {@link
 * RomPropertyPage} with {@link FieldValue} instances for an
 * {@link RomObject} that contains the property.
 */
public class RomPropertyEditor
  extends AbstractPropertyEditor
{
  /**
   * Resource bundle to obtain names & tool tips from.
   */
  @NotNull
  protected final ResourceBundle _bundle;

  /**
   * Name of the property in the {@link RomObject} to be edited.
   */
  @NotNull
  protected final String _fieldName;

  /**
   * The template {@link FieldValue} that represents the property of the
   * actual target object that is being edited. Maybe {@code null} if no
   * template should or could be retrieved yet.
   *
   * @see #initTemplateField
   */
  @Nullable
  private FieldValue<?> _templateField;

  /**
   * Construct {@link PropertyEditor}.
   *
   * @param path         Path to a property of this {@link RomObject}; must be non-empty.
   * @param propertyInfo Description of property to be represented by this
   *                     {@link PropertyEditor}.
   * @param uiFactory    Factory that may be used to create the UI.
   */
  protected RomPropertyEditor( final @NotNull String path, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
  {
    super( path, propertyInfo, uiFactory );

    // The bundle hierarchy follows this editor's runtime class, so a subclass's own bundle is
    // searched as well.
    final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), uiFactory.getLocale() );

    _bundle        = bundle;
    _fieldName     = path;
    // Stays null until initTemplateField() runs; createUI() must not be reached before then.
    _templateField = null; // set later by initTemplateField()

    // The path doubles as resource key; without an entry, the raw path is shown as the name. The
    // tip key is the path plus "Tip", and no entry leaves no long description.
    setShortDescription( ResourceBundleTools.getString( bundle, path, path ) );
    setLongDescription( ResourceBundleTools.getString( bundle, path + "Tip", null ) );
  }

  /**
   * Construct {@link PropertyEditor}.
   *
   * @param path          Path to a property of this {@link RomObject}; must be non-empty.
   * @param templateField The template {@link FieldValue} that represents the
   *                      property of the actual target object that is being
   *                      edited; may be {@code null}.
   * @param propertyInfo  Description of property to be represented by this
   *                      {@link PropertyEditor}.
   * @param uiFactory     Factory that may be used to create the UI.
   *
   * @throws IllegalArgumentException If the given template field has no name.
   */
  protected RomPropertyEditor( final @NotNull String path, final @Nullable FieldValue<?> templateField, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
  {
    super( path, propertyInfo, uiFactory );

    final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), uiFactory.getLocale() );
    final String fieldName;

    // A template field's own name takes precedence over the path as the field name; a nameless
    // template field is rejected rather than falling back to the path.
    if ( templateField != null )
    {
      fieldName = templateField.getName();
      if ( fieldName == null )
        throw new IllegalArgumentException( "Invalid template field: " + templateField );
    }
    else
    {
      fieldName = path;
    }

    _bundle        = bundle;
    _fieldName     = fieldName;
    _templateField = templateField;

    // Descriptions are keyed by the field name, not the path, so "width" and "width" + "Tip" are
    // looked up even when the path is longer.
    setShortDescription( ResourceBundleTools.getString( bundle, fieldName, fieldName ) );
    setLongDescription( ResourceBundleTools.getString( bundle, fieldName + "Tip", null ) );
  }

  /**
   * Construct {@link PropertyEditor}.
   *
   * @param path          Path to a property of this {@link RomObject}; must be non-empty.
   * @param templateField The template {@link FieldValue} that represents the
   *                      property of the actual target object that is being
   *                      edited.
   * @param bundle        Resource bundle to create {@link #_bundle} from.
   * @param propertyInfo  Description of property to be represented by this
   *                      {@link PropertyEditor}.
   * @param uiFactory     Factory that may be used to create the UI.
   *
   * @throws IllegalArgumentException If the given template field has no name.
   */
  protected RomPropertyEditor(
          final @NotNull String path,
          final @Nullable FieldValue<?> templateField,
          final @NotNull ResourceBundle bundle,
          final @NotNull PropertyInfo propertyInfo,
          final @NotNull PropertyUIFactory uiFactory
  )
  {
    // The resource key mirrors the field-name choice of the delegate, so labels follow the
    // template field's name when it has one. A nameless template field still throws in the
    // delegate.
    this( path, templateField, bundle, templateField != null && templateField.getName() != null ? templateField.getName() : path, propertyInfo, uiFactory );
  }

  /**
   * Construct {@link PropertyEditor}.
   *
   * @param path          Path to a property of this {@link RomObject}; must be non-empty.
   * @param templateField The template {@link FieldValue} that represents the
   *                      property of the actual target object that is being
   *                      edited.
   * @param bundle        Resource bundle to create {@link #_bundle} from.
   * @param resourceKey   Base for key in resource bundle to use.
   * @param propertyInfo  Description of property to be represented by this
   *                      {@link PropertyEditor}.
   * @param uiFactory     Factory that may be used to create the UI.
   *
   * @throws IllegalArgumentException If the given template field has no name.
   */
  protected RomPropertyEditor(
          final @NotNull String path,
          final @Nullable FieldValue<?> templateField,
          final @NotNull ResourceBundle bundle,
          final @NotNull String resourceKey,
          final @NotNull PropertyInfo propertyInfo,
          final @NotNull PropertyUIFactory uiFactory
  )
  {
    super( path, propertyInfo, uiFactory );

    final String fieldName;

    if ( templateField != null )
    {
      fieldName = templateField.getName();
      if ( fieldName == null )
        throw new IllegalArgumentException( "Invalid template field: " + templateField );
    }
    else
    {
      fieldName = path;
    }

    _bundle        = bundle;
    _fieldName     = fieldName;
    _templateField = templateField;

    // Only the descriptions use the resource key; field lookup on targets still uses the field
    // name.
    setShortDescription( ResourceBundleTools.getString( bundle, resourceKey, resourceKey ) );
    setLongDescription( ResourceBundleTools.getString( bundle, resourceKey + "Tip", null ) );
  }

  /**
   * Construct {@link PropertyEditor}.
   *
   * @param path         Path to a property of this {@link RomObject}; must be non-empty.
   * @param fieldName    Name of the property in the object to be edited.
   * @param bundle       Resource bundle to create {@link #_bundle} from.
   * @param propertyInfo Description of property to be represented by this
   *                     {@link PropertyEditor}.
   * @param uiFactory    Factory that may be used to create the UI.
   */
  public RomPropertyEditor( final @NotNull String path, final @NotNull String fieldName, final @NotNull ResourceBundle bundle, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
  {
    super( path, propertyInfo, uiFactory );

    _bundle        = bundle;
    _fieldName     = fieldName;
    _templateField = null; // set later by initTemplateField()

    // The path is passed only to the superclass; targets are looked up by fieldName, which may
    // differ from the path.
    setShortDescription( ResourceBundleTools.getString( bundle, fieldName, fieldName ) );
    setLongDescription( ResourceBundleTools.getString( bundle, fieldName + "Tip", null ) );
  }

  /**
   * Construct {@link PropertyEditor} using the resource bundle of the class of
   * the template field's parent object.
   *
   * @param templateField The template {@link FieldValue} that represents the
   *                      property of the actual target object that is being
   *                      edited.
   * @param propertyInfo  Description of property to be represented by this
   *                      {@link PropertyEditor}.
   * @param uiFactory     Factory that may be used to create the UI.
   */
  public RomPropertyEditor( final @NotNull FieldValue<?> templateField, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
  {
    // The prefix is the decapitalized class name of the field's parent object, so a parent class
    // "Cabinet" with field "width" yields the path "cabinet.width".
    this( ResourceBundleTools.getBundleHierarchy( templateField.getParent().getClass(), uiFactory.getLocale() ), TextTools.decapitalize( templateField.getParent().getClassName() ), templateField, propertyInfo, uiFactory );
  }

  /**
   * Construct {@link PropertyEditor}.
   *
   * @param bundle        Resource bundle to create {@link #_bundle} from.
   * @param namePrefix    Prefix to prepend to field name (with dot delimiter
   *                      added automatically).
   * @param templateField The template {@link FieldValue} that represents the
   *                      property of the actual target object that is being
   *                      edited.
   * @param propertyInfo  Description of property to be represented by this
   *                      {@link PropertyEditor}.
   * @param uiFactory     Factory that may be used to create the UI.
   *
   * @throws IllegalArgumentException If the given template field has no name.
   */
  public RomPropertyEditor( final @NotNull ResourceBundle bundle, final @NotNull String namePrefix, final @NotNull FieldValue<?> templateField, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
  {
    // The path is built before the null name check, so a nameless field briefly yields a path
    // ending in ".null" before the exception below is thrown.
    super( namePrefix + '.' + templateField.getName(), propertyInfo, uiFactory );

    final String fieldName = templateField.getName();
    if ( fieldName == null )
      throw new IllegalArgumentException( "Invalid template field: " + templateField );

    _bundle        = bundle;
    _fieldName     = fieldName;
    _templateField = templateField;

    setShortDescription( ResourceBundleTools.getString( bundle, fieldName, fieldName ) );
    setLongDescription( ResourceBundleTools.getString( bundle, fieldName + "Tip", null ) );
  }

  /**
   * Get resource bundle.
   *
   * @return Resource bundle.
   */
  @NotNull
  public ResourceBundle getBundle()
  {
    return _bundle;
  }

  /**
   * Get field name.
   *
   * @return Field name.
   */
  @NotNull
  public String getFieldName()
  {
    return _fieldName;
  }

  /**
   * Initialize the template field. Must be done only once, with
   * representative {@code target} object.
   *
   * @param template Target object to determine the template field from.
   *
   * @throws IllegalArgumentException If the target field is not found in
   *                                  the given target.
   * @throws IllegalStateException    If the template field has already been
   *                                  initialized.
   */
  protected void initTemplateField( final @NotNull Object template )
  {
    // The template decides the UI type; replacing it after the UI exists would leave the UI out of
    // step with the field, so a second call throws.
    if ( _templateField != null )
      throw new IllegalStateException( "Template field can only be set once." );

    final FieldValue<?> templateField = getTargetField( template );

    // Both a non-RomObject template and a missing field end up here, because getTargetField()
    // returns null in either case.
    if ( templateField == null )
      throw new IllegalArgumentException( "Field '" + getName() + "' not found" );

    _templateField = templateField;
  }

  @Override
  @NotNull
  protected PropertyUI createUI( final @NotNull PropertyInfo propertyInfo )
  {
    // Only checked with assertions enabled; otherwise a null template field is passed on to the
    // overload below.
    assert _templateField != null : "createUI() can only be called if isAvailable()";
    return createUI( _templateField, propertyInfo, getUIFactory() );
  }

  /**
   * Update UI to reflect the value of the currently selected editing object.
   *
   * @param target Object to get current value from.
   */
  @Override
  public void updateUI( final @Nullable Object target )
  {
    final FieldValue<?> field = getTargetField( target );
    final PropertyUI ui = getUI();

    // The range is refreshed on every update because the limits are read from sibling fields
    // "<name>Min" and "<name>Max" of the current target, e.g. "width" uses "widthMin" and
    // "widthMax".
    if ( field != null && ui instanceof RangeUI )
    {
      final RomObject object = field.getParent();

      if ( field instanceof IntValue || field instanceof FloatValue )
      {
        final String name = field.getName();
        final RangeUI rangeUI = (RangeUI)ui;

        // A missing or non-numeric limit field keeps the limit the UI already had, so limits from
        // propertyInfo survive.
        rangeUI.setRange(
                getNumberFieldValue( object.getField( name + "Min" ), rangeUI.getMin() ),
                getNumberFieldValue( object.getField( name + "Max" ), rangeUI.getMax() )
        );
      }
    }

    // The range is set before the value is pushed, so the new value is applied against the current
    // target's limits.
    super.updateUI( target );
  }

  /**
   * This is a utility method to retrieve the value of a number from the given
   * {@link FieldValue}. The field may be {@code null}, in which case the
   * provided default value is returned instead.
   *
   * @param field        Field to retrieve value from.
   * @param defaultValue Value to use if field cannot be retrieved.
   *
   * @return {@link Number} with the value of the field.
   */
  @Nullable
  private static Number getNumberFieldValue( final @Nullable FieldValue<?> field, final @Nullable Number defaultValue )
  {
    final Number result;

    if ( field == null )
    {
      result = defaultValue;
    }
    else
    {
      // Only int and float fields count as limits; any other field type falls back to the default.
      if ( field instanceof IntValue )
      {
        result = ( (IntValue)field ).value();
      }
      else if ( field instanceof FloatValue )
      {
        result = ( (FloatValue)field ).value();
      }
      else
      {
        result = defaultValue;
      }
    }

    return result;
  }

  /**
   * Create {@link PropertyUI} instance to be used by this property editor.
   *
   * @param templateField Field to create UI object for; must be non-{@code
   *                      null}.
   * @param propertyInfo  Description of property to be represented by this
   *                      {@link PropertyEditor}.
   * @param uiFactory     Factory that may be used (used to create default factory
   *                      on demand).
   *
   * @return {@link PropertyUI} implementation that may be used by this
   * {@link PropertyEditor} to display the value.
   */
  @NotNull
  protected PropertyUI createUI( final @NotNull FieldValue<?> templateField, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
  {
    return createUI( templateField, getFieldName(), propertyInfo, uiFactory );
  }

  /**
   * Create {@link PropertyUI} instance to be used by this property editor.
   *
   * @param templateField Field to create UI object for; must be non-{@code
   *                      null}.
   * @param resourceKey   Base for key in resource bundle to use.
   * @param propertyInfo  Description of property to be represented by this
   *                      {@link PropertyEditor}.
   * @param uiFactory     Factory that may be used (used to create default factory
   *                      on demand).
   *
   * @return {@link PropertyUI} implementation that may be used by this
   * {@link PropertyEditor} to display the value.
   * @throws IllegalArgumentException If the given field is hidden.
   */
  @NotNull
  protected PropertyUI createUI( @NotNull final FieldValue<?> templateField, final @NotNull String resourceKey, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
  {
    final String name = getName();
    final ResourceBundle bundle = _bundle;
    final PropertyUI result;

    final FieldValue.Protection protection = templateField.getProtection();
    // Hidden fields must never get a UI; callers are expected to check getState() first.
    if ( protection == FieldValue.Protection.HIDDEN )
      throw new IllegalArgumentException( name );

    if ( templateField instanceof RomAggregation )
    {
      final FieldValue<?> elementField = ( (RomAggregation)templateField ).getElementField();

      final Class<?> elementType = elementField.getType();
      // The list UI needs a sample element value for new entries; null is passed when the element
      // type has no usable no-argument constructor.
      Object templateValue = null;
      // Boxed and primitive types are both checked because the element field may report either.
      if ( double.class.isAssignableFrom( elementType ) || Double.class.isAssignableFrom( elementType ) )
      {
        templateValue = 0.0;
      }
      else if ( int.class.isAssignableFrom( elementType ) || Integer.class.isAssignableFrom( elementType ) )
      {
        templateValue = 0;
      }
      else if ( String.class.isAssignableFrom( elementType ) )
      {
        templateValue = "";
      }
      else if ( Vector3D.class.isAssignableFrom( elementType ) )
      {
        templateValue = Vector3D.ZERO;
      }
      else
      {
        try
        {
          // Any failure here, such as an abstract type or one without an accessible no-argument
          // constructor, is swallowed and leaves the template value null.
          templateValue = elementType.newInstance();
        }
        catch ( final Exception ignored )
        {
        }
      }

      //noinspection unchecked
      result = uiFactory.createListUI( name,
                                       propertyInfo,
                                       bundle,
                                       resourceKey,
                                       !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ),
                                       templateValue );
    }
    else
    {
      // Any of field protection, an explicit "readOnly" property, or a non-writable program
      // feature makes the field read-only.
      final boolean readOnly = protection.isReadOnly() || propertyInfo.get( "readOnly", false ) || !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() );

      final Class<?> type = templateField.getType();
      if ( type == int.class || type == Integer.class )
      {
        // Integer fields with a value list in the bundle become a choice list whose indices are
        // the parsed integer values, e.g. values "0,5" yield indices 0 and 5. A non-numeric entry
        // throws NumberFormatException.
        final String[] values = AbstractPropertyUI.getValues( bundle, resourceKey );
        if ( values != null )
        {
          final Object[] choices = new Object[ values.length ];
          final int[] indices = new int[ values.length ];

          for ( int i = 0; i < values.length; ++i )
          {
            final int value = Integer.parseInt( values[ i ] );

            choices[ i ] = AbstractPropertyUI.getValueChoice( bundle, resourceKey, String.valueOf( value ) );
            indices[ i ] = value;
          }

          result = uiFactory.createListSelectionUI( name, propertyInfo, bundle, resourceKey, readOnly, choices, indices );
        }
        else if ( readOnly )
        {
          // Read-only integers get a plain field, since a spinner would allow edits.
          result = uiFactory.createIntegerUI( name, propertyInfo, true );
        }
        else
        {
          // Default spinner range is -10000 to 100000 unless "rangeMin"/"rangeMax" are given.
          final int minValue = propertyInfo.get( "rangeMin", -10000 );
          final int maxValue = propertyInfo.get( "rangeMax", 100000 );

          result = uiFactory.createSpinnerUI( name, propertyInfo, minValue, maxValue );
        }
      }
      else
      {
        result = uiFactory.createUI( name, propertyInfo, bundle, resourceKey, type, readOnly );
      }
    }

    return result;
  }

  /**
   * Get state of property used for editing given object.
   *
   * @param target Property owner object; may be {@code null}. By the
   *               convention implemented in {@link #getTargetField}, if the
   *               target is from a different type, is {@code null}, or doesn't
   *               contain a field with the property's name, the property is
   *               considered unavailable and this method returns {@code 0}.
   *
   * @return State of property.
   */
  @Override
  public int getState( final @Nullable Object target )
  {
    final int result;

    // States: 0 not shown, 1 read-only, 2 editable but not writable now, 3 writable.
    if ( isAvailable() )
    {
      switch ( getFieldProtection( target ) )
      {
        case DERIVED:
        case AUTOMATIC:
        {
          // Derived and automatic fields are normally read-only, but aggregations and localized
          // strings stay editable so their contents can still be changed.
          final FieldValue<?> field = getTargetField( target );

          // Aggregations and localized strings are treated like editable fields
          if ( field != null && ( field instanceof RomAggregation || LocalizedString.class.isAssignableFrom( field.getType() ) ) )
            result = !getUIFactory().getProgramFeatures().isWritableNow( getProgramFeatureName() ) ? 2 : 3;
          else
            result = 1;
          break;
        }

        case EDITABLE:
        case EVALUATED:
        {
          result = !getUIFactory().getProgramFeatures().isWritableNow( getProgramFeatureName() ) ? 2 : 3;
          break;
        }

        default:
        {
          result = 0;
          break;
        }
      }
    }
    else
    {
      result = 0;
    }

    return result;
  }

  /**
   * Get field protection for editing target object.
   *
   * @param target Property owner object; may be {@code null}.
   *
   * @return Field protection for specified object.
   */
  protected FieldValue.Protection getFieldProtection( final @Nullable Object target )
  {
    final FieldValue.Protection result;

    final FieldValue<?> field = getTargetField( target );
    if ( field == null )
    {
      result = FieldValue.Protection.HIDDEN;
    }
    else
    {
      final RomObject object = field.getParent();
      // A boolean sibling field "<name>Editable" set to false hides the property even if its own
      // protection would show it; any other type of sibling field is ignored.
      final FieldValue<?> editableField = object.getField( field.getName() + "Editable" );

      if ( editableField instanceof BooleanValue && !( (BooleanValue)editableField ).value() )
      {
        result = FieldValue.Protection.HIDDEN;
      }
      else
      {
        result = field.getProtection();
      }
    }

    return result;
  }

  /**
   * Get the object that is currently being edited.
   *
   * @param target Object that is to be edited.
   *
   * @return Object that is being edited; {@code null} if {@code target} is
   * not a {@link RomObject}.
   */
  @SuppressWarnings( "MethodMayBeStatic" )
  @Nullable
  protected RomObject getTargetObject( final @Nullable Object target )
  {
    // Subclasses may override this to edit a sub-object of the target; all field lookups go
    // through it.
    return target instanceof RomObject ? (RomObject)target : null;
  }

  /**
   * Get the first object of the specified type in object hierarchy of specified
   * object.
   *
   * @param desiredType Desired class of object.
   * @param target      Object that contains desired object (or is a desired
   *                    object).
   * @param <T>         Class of {@link RomObject} to get.
   *
   * @return Matching object; {@code null} if no matching object was found.
   */
  @SuppressWarnings( "unchecked" )
  @Nullable
  public static <T extends RomObject> T getTargetByType( final @NotNull Class<T> desiredType, final @Nullable Object target )
  {
    T result = null;

    if ( target instanceof RomObject )
    {
      RomObject object = (RomObject)target;
      // Walks up the parent chain starting at the target itself, so the nearest match wins; null
      // when no ancestor matches.
      while ( object != null )
      {
        if ( desiredType.isInstance( object ) )
        {
          result = (T)object;
          break;
        }

        object = object.getParent();
      }
    }

    return result;
  }

  /**
   * Get the value to be used for transactions when there is such object
   * available. This is the class name of the {@link RomObject} being edited.
   *
   * @param target Object that is to be edited.
   *
   * @return Value to use for transactions (when available); {@code null} if
   * not available.
   */
  @SuppressWarnings( "MethodMayBeStatic" )
  @Nullable
  protected String getTargetName( final @Nullable Object target )
  {
    final String result;

    final RomObject object = getTargetObject( target );
    if ( object != null )
    {
      // The class name serves as the transaction's display name.
      result = object.getClassName();
    }
    else
    {
      result = null;
    }

    return result;
  }

  /**
   * Get the {@link FieldValue} to edit for the current target.
   *
   * @param target Object that is to be edited.
   *
   * @return Field to edit; {@code null} if cannot be determined.
   */
  @Nullable
  public FieldValue<?> getTargetField( final @Nullable Object target )
  {
    final FieldValue<?> result;

    final RomObject object = getTargetObject( target );
    if ( object != null )
    {
      result = object.getField( _fieldName );
    }
    else
    {
      result = null;
    }

    return result;
  }

  /**
   * Get the value of this property editor's target field.
   *
   * @param target Object that is to be edited.
   *
   * @return Value that is currently set in object; {@code null} if there is
   * no value set.
   */
  @Override
  @Nullable
  public Object getTargetValue( final @Nullable Object target )
  {
    final Object result;

    final FieldValue<?> field = getTargetField( target );
    if ( field == null )
    {
      result = null;
    }
    else if ( field instanceof PrimitiveFieldValue )
    {
      final Expression expression = ( (PrimitiveFieldValue)field ).getExpression();
      // An expression takes precedence over the computed value so the UI shows and edits the
      // formula rather than its result.
      result = expression != null ? expression : field.value();
    }
    else
    {
      result = field.value();
    }

    return result;
  }

  /**
   * Set the value of this property editor's target field.
   *
   * @param target Object that is to be edited.
   * @param value  Value to set.
   */
  @Override
  public void setTargetValue( final @Nullable Object target, final @Nullable Object value )
  {
    final FieldValue<?> field = getTargetField( target );
    if ( field != null )
    {
      // During adjustment such as dragging, the value is set without a transaction and only a
      // preview update is fired, so intermediate values do not create undo steps.
      if ( isValueAdjusting() )
      {
        field.set( value );

        final RomModel<?> rom = field.getROM();
        rom.firePreviewUpdate();
      }
      else
      {
        startTransaction( field, target );
        // Expressions are stored as expressions only on primitive fields; other fields receive the
        // expression object through set().
        if ( value instanceof Expression && field instanceof PrimitiveFieldValue )
        {
          ( (PrimitiveFieldValue<?>)field ).setExpression( (Expression)value );
        }
        else
        {
          field.set( value );
        }
        commitTransaction( field );
      }
    }
  }

  /**
   * Make target value derived for the current editing target field, if it is
   * currently explicit. The value of the field is then computed.
   *
   * @param target Object that is to be edited.
   */
  @Override
  public void computeTargetValue( final @Nullable Object target )
  {
    final FieldValue<?> field = getTargetField( target );
    // Only explicit values are reverted, so a field that is already derived gets no empty
    // transaction.
    if ( field != null && field.isExplicit() )
    {
      startTransaction( field, target );
      field.toDerived();
      commitTransaction( field );
    }
  }

  /**
   * Check if target value can be computed for the current editing target
   * field, i.e. whether it is currently explicit.
   *
   * @param target Object that is to be edited.
   *
   * @return {@code true} if target value can be computed; {@code false}
   * otherwise.
   */
  @Override
  public boolean isTargetComputable( final @Nullable Object target )
  {
    final FieldValue<?> field = getTargetField( target );
    return field != null && field.isExplicit();
  }

  /**
   * Helper method which starts a transaction on demand.
   *
   * @param transactionStarted {@code true} if a transaction has already been
   *                           started; {@code false} otherwise.
   * @param field              Field that is being edited (used to start/commit
   *                           transaction).
   * @param target             Object that is to be edited.
   *
   * @return {@code true} (can be used as new {@code
   * transactionStarted}).
   */
  protected boolean startTransactionOnDemand( final boolean transactionStarted, final @Nullable FieldValue<?> field, final @Nullable Object target )
  {
    if ( !transactionStarted )
      startTransaction( field, target );

    // Always true, so the caller's flag is set after the first call and later calls do not start
    // nested transactions.
    return true;
  }

  /**
   * Helper method which commits transaction on demand.
   *
   * @param transactionStarted {@code true} if a transaction has been started;
   *                           {@code false} otherwise.
   * @param field              Field that is being edited (used to commit
   *                           transaction).
   */
  protected static void commitTransactionOnDemand( final boolean transactionStarted, final @Nullable FieldValue<?> field )
  {
    if ( transactionStarted )
      commitTransaction( field );
  }

  /**
   * Start transaction for editing given field.
   *
   * @param field  Field that is being edited (used to start transaction).
   * @param target Object that is to be edited (used for friendly name).
   */
  protected void startTransaction( final @Nullable FieldValue<?> field, final @Nullable Object target )
  {
    if ( field != null )
      startTransaction( field.getROM(), target );
  }

  /**
   * Commit transaction for editing given field.
   *
   * @param field Field that is being edited (used to commit transaction).
   */
  protected static void commitTransaction( final @Nullable FieldValue<?> field )
  {
    if ( field != null )
      commitTransaction( field.getROM() );
  }

  /**
   * Start transaction for editing given field in specified {@link RomModel}.
   *
   * @param rom    {@link RomModel} for which transaction is started.
   * @param target Object that is to be edited (used for friendly name).
   */
  protected void startTransaction( final @Nullable RomModel<?> rom, final @Nullable Object target )
  {
    // The transaction is of type PROPERTY and is named after the target's class name, which may be
    // null.
    if ( rom != null )
      rom.startTransaction( RomTransaction.Type.PROPERTY, getTargetName( target ) );
  }

  /**
   * Commit transaction for editing given field in specified {@link RomModel}.
   *
   * @param rom {@link RomModel} for which transaction is commit.
   */
  protected static void commitTransaction( final @Nullable RomModel<?> rom )
  {
    if ( rom != null )
      rom.commitTransaction();
  }

  /**
   * This is a utility method which accepts positive values only.
   *
   * @param field Field being edited; used for validation.
   * @param value Field value as {@link Object}; is validated.
   *
   * @return {@link Double} representing value; {@code null} if value could not
   * be accepted.
   */
  @Nullable
  protected static Double positiveDouble( final @NotNull FieldValue<?> field, final @Nullable Object value )
  {
    final Double result;

    final Double doubleValue = anyDouble( field, value );
    if ( doubleValue != null && doubleValue > 0.0 )
    {
      result = doubleValue;
    }
    else
    {
      result = null;
    }

    return result;
  }

  /**
   * This is a utility method which accepts non-negative values.
   *
   * @param field Field being edited; used for validation.
   * @param value Field value as {@link Object}; is validated.
   *
   * @return {@link Double} representing value; {@code null} if value could not
   * be accepted.
   */
  @Nullable
  protected static Double zeroOrPositiveDouble( final @NotNull FieldValue<?> field, final @Nullable Object value )
  {
    final Double result;

    final Double doubleValue = anyDouble( field, value );
    if ( doubleValue != null && doubleValue >= 0.0 )
    {
      result = doubleValue;
    }
    else
    {
      result = null;
    }

    return result;
  }

  /**
   * This is a utility method which accepts any value.
   *
   * @param field Field being edited; used for validation.
   * @param value Field value as {@link Object}; is validated.
   *
   * @return {@link Double} representing value; {@code null} if value could not
   * be accepted.
   */
  @Nullable
  protected static Double anyDouble( final @NotNull FieldValue<?> field, final @Nullable Object value )
  {
    Double result;
    try
    {
      // Any parse failure or a non-Double result (ClassCastException) yields null, which means the
      // value is rejected.
      result = (Double)field.parse( field.getROM(), value );
    }
    catch ( final Exception ignored )
    {
      result = null;
    }
    return result;
  }

  /**
   * This is a utility method which accepts positive values only.
   *
   * @param field Field being edited; used for validation.
   * @param value Field value as {@link Object}; is validated.
   *
   * @return {@link Integer} representing value; {@code null} if value could
   * not be accepted.
   */
  @Nullable
  protected static Integer positiveInteger( final @NotNull FieldValue<?> field, final @Nullable Object value )
  {
    final Integer result;

    final Integer integerValue = anyInteger( field, value );
    if ( integerValue != null && integerValue > 0 )
    {
      result = integerValue;
    }
    else
    {
      result = null;
    }

    return result;
  }

  /**
   * This is a utility method which accepts non-negative values.
   *
   * @param field Field being edited; used for validation.
   * @param value Field value as {@link Object}; is validated.
   *
   * @return {@link Integer} representing value; {@code null} if value could
   * not be accepted.
   */
  @Nullable
  protected static Integer zeroOrPositiveInteger( final @NotNull FieldValue<?> field, final @Nullable Object value )
  {
    final Integer result;

    final Integer integerValue = anyInteger( field, value );
    if ( integerValue != null && integerValue >= 0 )
    {
      result = integerValue;
    }
    else
    {
      result = null;
    }

    return result;
  }

  /**
   * This is a utility method which accepts any value.
   *
   * @param field Field being edited; used for validation.
   * @param value Field value as {@link Object}; is validated.
   *
   * @return {@link Integer} representing value; {@code null} if value could
   * not be accepted.
   */
  @Nullable
  protected static Integer anyInteger( final @NotNull FieldValue<?> field, final @Nullable Object value )
  {
    Integer result;

    try
    {
      // Any parse failure or a non-Integer result yields null, which means the value is rejected.
      result = (Integer)field.parse( field.getROM(), value );
    }
    catch ( final Exception ignored )
    {
      result = null;
    }

    return result;
  }
}
