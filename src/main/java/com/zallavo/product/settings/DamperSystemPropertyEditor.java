/*
 * Property editor for one DamperSystem field, keyed "damperSystem.<field name>" and labelled from
 * the DamperSystem bundle. The _distribution field follows the same rules as in
 * ConnectionSystemPropertyEditor: it uses DistributionUI, is always editable, exposes the field
 * itself, ignores writes, and is cleared and made derived on compute. The front-embedded,
 * side-embedded and side-mounted damper fields get a HardwareChoiceUI. On each updateUI, a
 * temporary AccessorySet of the matching damper type is filled with the library articles of that
 * type and handed to that UI before the base update runs.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.rom.AccessorySet;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DamperSystemPropertyEditor
        extends RomPropertyEditor
{
    /**
     * The templateField only supplies the field name for the key and the field passed to the base
     * editor.
     */
    public DamperSystemPropertyEditor( @NotNull final FieldValue<?> templateField , @NotNull final PropertyInfo propertyInfo , @NotNull final SwingPropertyUIFactory uiFactory )
    {
        super( "damperSystem." + templateField.getName() , templateField , ResourceBundleTools.getBundleHierarchy( DamperSystem.class , uiFactory.getLocale() ) , propertyInfo , uiFactory );
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final FieldValue<?> field , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
    {
        final PropertyUI result;

        // Only _distribution counts as a distribution field here, and it passes true as the third
        // DistributionUI argument.
        if ( this.isDistributionField( field ) )
        {
            result = new DistributionUI( (SwingPropertyUIFactory)uiFactory , this.getName() , true );
        }
        else
        {
            final DamperSystem damperSystem = (DamperSystem)field.getParent();
            if ( ( field == damperSystem._frontEmbeddedDamper ) || ( field == damperSystem._sideEmbeddedDamper ) || ( field == damperSystem._sideMountedDamper ) )
            {
                // The field's ROM must be a ZallavoRomModel, because its resource provider is
                // taken from there.
                result = new HardwareChoiceUI( this.getName() , (SwingPropertyUIFactory)uiFactory , ( (ZallavoRomModel)field.getROM() ).getResourceProvider() , true );
            }
            else
            {
                result = super.createUI( field , propertyInfo , uiFactory );
            }
        }

        return result;
    }

    /**
     * Every override below decides through this method, so a subclass that overrides it changes
     * protection, value, writes and compute together. A null field gives false.
     */
    protected boolean isDistributionField( @Nullable final FieldValue<?> field )
    {
        final boolean result;
        if ( field != null )
        {
            final DamperSystem damperSystem = (DamperSystem)field.getParent();
            result = ( field == damperSystem._distribution );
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
        final FieldValue<?> field = this.getTargetField( target );
        // A missing field is HIDDEN, _distribution is always EDITABLE, and any other field keeps
        // its own protection.
        return ( field != null ) ? isDistributionField( field ) ? FieldValue.Protection.EDITABLE : field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @Override
    public Object getTargetValue( final Object target )
    {
        final FieldValue<?> field = this.getTargetField( target );
        // For _distribution the FieldValue object is returned rather than its value; a missing
        // field gives null.
        return ( field != null ) ? isDistributionField( field ) ? field : field.value() : null;
    }

    @Override
    public void setTargetValue( final Object target , final Object value )
    {
        // Writes to _distribution are dropped, while a missing field still reaches the base
        // implementation.
        if ( !this.isDistributionField( this.getTargetField( target ) ) )
        {
            super.setTargetValue( target , value );
        }
    }

    @Override
    public boolean isTargetComputable( final Object target )
    {
        final FieldValue<?> field = this.getTargetField( target );
        // _distribution can always be computed; other fields only when they hold an explicit
        // value.
        return ( field != null ) && ( isDistributionField( field ) || field.isExplicit() );
    }

    @Override
    public void computeTargetValue( final Object target )
    {
        final FieldValue<?> field = this.getTargetField( target );
        if ( ( field != null ) && isDistributionField( field ) )
        {
            // The explicit value is cleared first and then the field is marked derived.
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
        final FieldValue<?> field = this.getTargetField( target );
        // The parent cast only happens for a non-null field. A null field falls through to the
        // plain base update.
        final DamperSystem damperSystem = ( field != null ) ? (DamperSystem)field.getParent() : null;

        if ( ( damperSystem != null ) && ( ( field == damperSystem._frontEmbeddedDamper ) || ( field == damperSystem._sideEmbeddedDamper ) || ( field == damperSystem._sideMountedDamper ) ) )
        {
            final ZallavoRomModel<?> model = (ZallavoRomModel<?>)field.getROM();
            // Front embedded maps to DAMPER_FRONT_EMBEDDED and side embedded to
            // DAMPER_SIDE_EMBEDDED; the remaining case, side mounted, maps to DAMPER_SIDE_MOUNTED.
            final HardwareArticle.Type hardwareType = ( field == damperSystem._frontEmbeddedDamper ) ? HardwareArticle.Type.DAMPER_FRONT_EMBEDDED : ( field == damperSystem._sideEmbeddedDamper ) ? HardwareArticle.Type.DAMPER_SIDE_EMBEDDED : HardwareArticle.Type.DAMPER_SIDE_MOUNTED;

            /*
             * Offer all library articles of the damper's hardware type as choices.
             */
            final HardwareSet hardwareSet = new AccessorySet( model , null , "tmp" , hardwareType );
            final List<HardwareArticle> hardwareArticles = hardwareSet.getHardwareArticles();

            final ResourceProvider resourceProvider = model.getResourceProvider();
            final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
            try
            {
                hardwareArticles.addAll( articleLibrary.getHardwareArticlesByType( hardwareSet.getHardwareType() ) );
            }
            catch ( final Exception e )
            {
                // A failed library lookup is reported in an error dialog with no parent window,
                // and the set is still handed to the UI afterwards.
                WindowTools.showErrorDialog( null , e , getClass() );
            }

            // The cast matches createUI, which makes a HardwareChoiceUI for these same three
            // fields. If there is no UI yet, only the base update runs.
            final HardwareChoiceUI hardwareChoiceUI = (HardwareChoiceUI)getUI();
            if ( hardwareChoiceUI != null )
            {
                hardwareChoiceUI.setHardwareSet( hardwareSet );
            }
            // The base update runs only after the choice set has been installed.
            super.updateUI( target );
        }
        else
        {
            super.updateUI( target );
        }
    }
}
