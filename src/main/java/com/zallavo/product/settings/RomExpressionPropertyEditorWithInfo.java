package com.zallavo.product.settings;

import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.FieldValue;
import com.rentario.rom.PrimitiveFieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomExpressionPropertyEditor;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Custom {@link RomExpressionPropertyEditor} that also edits an additional info field.
 */
public class RomExpressionPropertyEditorWithInfo
  extends RomExpressionPropertyEditor
{
  /**
   * Name of the info field.
   */
  private final String _infoFieldName;

  /**
   * Info UI.
   */
  private PropertyUI _infoUI = null;

  /**
   * Constructor.
   *
   * @param bundle            Resource bundle to use for (translation).
   * @param namePrefix        Prefix to apply to names of editors.
   * @param romField          ROM field for which to create editor.
   * @param expressionContext Optional context required for expressions.
   * @param infoField         Info {@link StringValue} field.
   * @param propertyInfo      Property info.
   * @param uiFactory         UI factory to use.
   */
  public RomExpressionPropertyEditorWithInfo( @NotNull final ResourceBundle bundle, @NotNull final String namePrefix, @NotNull final PrimitiveFieldValue<?> romField, @Nullable final ExpressionContext expressionContext, @NotNull final StringValue infoField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
  {
    super( bundle, namePrefix, romField, expressionContext, propertyInfo, uiFactory );

    // A read-only info field could never take the value typed in its UI, so it is rejected at
    // construction.
    if ( infoField.getProtection().isReadOnly() )
      throw new IllegalArgumentException( "Invalid info field: " + infoField );

    // Only the name is kept; the field itself is looked up again on each target object, because
    // every target has its own field instance.
    _infoFieldName = infoField.getName();
  }

  /**
   * Creates a UI for a given field.
   *
   * @param field               {@link FieldValue} for which to create UI.
   * @param resourceKey         Resource key for field.
   * @param defaultPropertyInfo Default property information.
   * @param uiFactory           Factory used to create property UI's.
   *
   * @return New {@link PropertyUI}.
   */
  @Override
  @NotNull
  protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final String resourceKey, @NotNull PropertyInfo defaultPropertyInfo, @NotNull final PropertyUIFactory uiFactory )
  {
    final MutablePropertyInfo propertyInfo = defaultPropertyInfo.mutable();
    // Narrows the expression input to 20 columns so it fits on one row with the info input.
    propertyInfo.put( "visibleWidth", 20 );
    return super.createUI( field, resourceKey, propertyInfo, uiFactory );
  }

  /**
   * Creates a UI component for the expression prefix.
   *
   * @param field               {@link FieldValue} for which to create UI.
   * @param readOnly            Is the prefix is read-only?
   * @param defaultPropertyInfo Default property information.
   * @param uiFactory           Factory used to create property UI's.
   *
   * @return Info {@link PropertyUI}, preceded by the expression prefix UI.
   */
  @Nullable
  @Override
  protected PropertyUI createPrefixUI( @NotNull final FieldValue<?> field, final boolean readOnly, @NotNull final PropertyInfo defaultPropertyInfo, @NotNull final PropertyUIFactory uiFactory )
  {
    PropertyUI prefixUI = super.createPrefixUI( field, readOnly, defaultPropertyInfo, uiFactory );

    // Create info UI.
    final String name = getName();
    // Swaps the field name at the end of the editor name for the info field name, keeping the
    // prefix; for example "drawer.height" with info field "heightInfo" gives "drawer.heightInfo".
    final String infoName = name.substring( 0, name.length() - getFieldName().length() ) + _infoFieldName;

    final MutablePropertyInfo propertyInfo = defaultPropertyInfo.mutable();
    propertyInfo.put( "visibleWidth", 20 );

    // The info UI is handed to the factory together with the original prefix UI and returned in
    // its place, so it comes before the expression input.
    PropertyUI infoUI = uiFactory.createStringUI( infoName, propertyInfo, readOnly, "", null, prefixUI );
    _infoUI = infoUI;

    return infoUI;
  }

  /**
   * Link UI components to application object.
   *
   * @param target Target application object (of type {@link RomObject}).
   */
  @Override
  public void updateUI( @Nullable final Object target )
  {
    super.updateUI( target );

    final RomObject targetObject = getTargetObject( target );
    final StringValue infoField = ( targetObject != null ) ? (StringValue)targetObject.getField( _infoFieldName ) : null;
    // updateUI relies on createPrefixUI having set _infoUI already. With no target or no info
    // field, the info input is cleared to an empty string.
    _infoUI.setValue( ( infoField != null ) ? infoField.value() : "" );
  }

  /**
   * Set target value.
   *
   * @param target Target application object (of type {@link RomObject}).
   * @param value  PropertyValue object associated with this instance.
   */
  @Override
  public void setTargetValue( final Object target, final Object value )
  {
    super.setTargetValue( target, value );

    final RomObject targetObject = getTargetObject( target );
    if ( targetObject != null )
    {
      final StringValue infoField = (StringValue)targetObject.getField( _infoFieldName );
      if ( infoField != null )
      {
        final Object uiValue = _infoUI.getValue();
        if ( uiValue != null )
          infoField.set( String.valueOf( uiValue ) );
      }
    }
  }
}
