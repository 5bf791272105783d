/*
 * Property editor for one field of a ConnectionSystem, keyed "connectionSystem.<field name>" and
 * labelled from the ConnectionSystem resource bundle. createUI chooses the widget by comparing the
 * field by identity with its parent's fields: the five distribution fields get DistributionUI, the
 * alternate connection name gets a combo box, and every other field gets the default UI.
 * Distribution fields are special in every override: they are always editable, they expose the
 * field object rather than its value, writes to them are ignored, and "compute" clears them and
 * makes them derived. updateUI fills the alternate name's choices from the settings' connection
 * system list.
 */
package com.zallavo.product.settings;

import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Custom property editor implementation for connection system fields.
 */
public class ConnectionSystemPropertyEditor
        extends RomPropertyEditor
{
    /**
     * Shared product settings.
     */
    @NotNull
    private final ProductSettings _productSettings;

    public ConnectionSystemPropertyEditor( @NotNull final ProductSettings productSettings , @NotNull final FieldValue<?> field , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
    {
        // The key prefix keeps these editor names apart from the shared "hardwareSystem" ones. For
        // example, a field named "distribution" becomes "connectionSystem.distribution".
        super( "connectionSystem." + field.getName() , field , ResourceBundleTools.getBundleHierarchy( ConnectionSystem.class , uiFactory.getLocale() ) , propertyInfo , uiFactory );
        _productSettings = productSettings;
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final FieldValue<?> field , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
    {
        final String name = this.getName();
        final ConnectionSystem connectionSystem = (ConnectionSystem)field.getParent();

        final PropertyUI result;
        // The main distribution passes true as the third DistributionUI argument, and the four
        // other distribution fields pass false.
        if ( field == connectionSystem._distribution )
        {
            result = new DistributionUI( (SwingPropertyUIFactory)uiFactory , name , true );
        }
        else if ( field == connectionSystem._alternateConnectionName )
        {
            result = uiFactory.createComboBoxUI( name , propertyInfo );
        }
        else if ( ( field == connectionSystem._shelfDistribution ) || ( field == connectionSystem._shortDistribution ) || ( field == connectionSystem._tightDistribution ) || ( field == connectionSystem._looseDistribution ) )
        {
            result = new DistributionUI( (SwingPropertyUIFactory)uiFactory , name , false );
        }
        else
        {
            result = super.createUI( field , propertyInfo , uiFactory );
        }
        return result;
    }

    /**
     * Check if the given field is a distribution field.
     *
     * @param field Field to check.
     *
     * @return {@code true} if the given field is a distribution field.
     */
    private boolean isDistributionField( @Nullable final FieldValue<?> field )
    {
        // A null field counts as not a distribution field, so callers can pass the result of
        // getTargetField directly. The cast requires a non-null field's parent to be a
        // ConnectionSystem.
        final boolean result;
        if ( field != null )
        {
            final ConnectionSystem connectionSystem = (ConnectionSystem)field.getParent();
            result = ( field == connectionSystem._distribution ) || ( field == connectionSystem._shelfDistribution ) || ( field == connectionSystem._shortDistribution ) || ( field == connectionSystem._tightDistribution ) || ( field == connectionSystem._looseDistribution );
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    @NotNull
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        // A missing field is HIDDEN. A distribution field is EDITABLE whatever its own protection
        // is, and any other field keeps its own protection.
        return field != null ? isDistributionField( field ) ? FieldValue.Protection.EDITABLE : field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @Override
    public Object getTargetValue( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        // A distribution field yields the FieldValue object itself rather than its value, and a
        // missing field yields null.
        return field != null ? isDistributionField( field ) ? field : field.value() : null;
    }

    @Override
    public void setTargetValue( final Object target , final Object value )
    {
        // Values set for distribution fields are dropped. A missing field is not a distribution
        // field, so it still goes to the base implementation.
        if ( !isDistributionField( getTargetField( target ) ) )
        {
            super.setTargetValue( target , value );
        }
    }

    @Override
    public boolean isTargetComputable( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        // Distribution fields can always be computed; other fields only when they hold an explicit
        // value.
        return ( field != null ) && ( isDistributionField( field ) || field.isExplicit() );
    }

    @Override
    public void computeTargetValue( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        if ( ( field != null ) && isDistributionField( field ) )
        {
            // The explicit value is cleared first and then the field is switched to derived.
            field.set( null );
            field.toDerived();
        }
        else
        {
            super.computeTargetValue( target );
        }
    }

    @Override
    public void updateUI( final Object target )
    {
        final Locale locale = this.getLocale();
        final PropertyUI ui = this.getUI();
        final FieldValue<?> field = getTargetField( target );

        if ( ( field != null ) && ( ui != null ) )
        {
            final ConnectionSystem connectionSystem = (ConnectionSystem)field.getParent();

            if ( field == connectionSystem._alternateConnectionName )
            {
                // The cast relies on the combo box UI that createUI made for this field. The
                // choices come from the settings' connection system list, with "-" and the field's
                // current name passed along.
                ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale , (NewListSelectionUI)ui , this.getProgramFeatures() , _productSettings.getConnectionSystems() , "-" , (String)field.value() );
            }
            else
            {
                super.updateUI( target );
            }
        }
        else
        {
            super.updateUI( target );
        }
    }
}
