/*
 * Edits a single field of one extra panel, picked by a 0-based index from the interior layout's
 * list of extra panels. The constructor gives each editor a name that includes the index, adds
 * range defaults for the size and quantity fields, and relabels flipGrain. Each override first
 * resolves the target field and then matches it by identity against the panel's own fields.
 * Quantity, material and flipGrain get dedicated UIs, and flipGrain delegates its protection,
 * value and UI work to PanelGrainUI. edgebandOnAllSides follows the panel's edgeband possibility
 * and requirement. Any other field falls back to RomPropertyEditor.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.ExtraPanel;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Property editors for extra panels.
 *
 */
public class ExtraPanelPropertyEditor
        extends RomPropertyEditor
{

    /**
     * Resource provider used to access additional resources.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * Index of panel (0-based).
     */
    private final int _panelIndex;

    /**
     * Creates a new property editor.
     *
     * @param panelIndex     Index of panel this property editor is for (0-based).
     * @param templateField  ROM field this property editor is based on.
     * @param partialInfo    Partial property information describing the property.
     * @param uiFactory      UI factory used to create private UI instances from.
     * @param resourceProvider The resource provider, used to create UI components.
     */
    public ExtraPanelPropertyEditor( final int panelIndex, final FieldValue<?> templateField, final PropertyInfo partialInfo, final PropertyUIFactory uiFactory, final ResourceProvider resourceProvider )
    {
        // The field name must not be null because getName is built from it. The message bundle
        // hierarchy starts at ExtraPanel for the factory's locale.
        super( getName( panelIndex, Objects.requireNonNull( templateField.getName() ) ), templateField, ResourceBundleTools.getBundleHierarchy( ExtraPanel.class, uiFactory.getLocale() ), adjustPropertyInfo( templateField.getName(), partialInfo ), uiFactory );

        final String fieldName = _fieldName;

        // The flipGrain field shows the bundle's "grain" text as its short description instead of
        // the default one.
        if ( "flipGrain".equals( fieldName ) )
            setShortDescription( _bundle.getString( "grain" ) );

        _panelIndex = panelIndex;
        _resourceProvider = resourceProvider;
    }

    /**
     * Get name for property editor.
     *
     * @param panelIndex Index of panel this name should be for (0-based).
     * @param fieldName  Name of ROM field the property editor will be bound to.
     *
     * @return Name for property editor.
     */
    public static String getName( final int panelIndex, final String fieldName )
    {
        // The index comes after the field name. For example, panel 1 and field "quantity" give
        // "extraPanel.quantity[1]".
        return "extraPanel." + fieldName + '[' + panelIndex + ']';
    }

    /**
     * Adjust property information for given panel field, or provide the same
     * information if no adjustment is needed.
     *
     * @param fieldName    Name of field that the property editor info applies to.
     * @param propertyInfo Basic property editor info.
     *
     * @return Adjusted property editor info.
     */
    private static PropertyInfo adjustPropertyInfo( final String fieldName, final PropertyInfo propertyInfo )
    {
        final PropertyInfo result;

        // Size fields dx and dy get a double range of 0.0 to 10000.0. Quantity gets an integer
        // range of 0 to 100, and all other fields are passed through unchanged.
        if ( "dx".equals( fieldName ) || "dy".equals( fieldName ) )
        {
            result = propertyInfo.mutable()
                    .putDefault( "rangeMin", 0.0 )
                    .putDefault( "rangeMax", 10000.0 );
        }
        else if ( "quantity".equals( fieldName ) )
        {
            result = propertyInfo.mutable()
                    .putDefault( "rangeMin", 0 )
                    .putDefault( "rangeMax", 100 );
        }
        else
        {
            result = propertyInfo;
        }

        return result;
    }

    @Override
    public String getProgramFeatureName()
    {
        // Unlike getName, the feature name leaves out the panel index, so every panel shares one
        // feature per field.
        return "extraPanel." + _fieldName;
    }

    @Override
    protected ExtraPanel getTargetObject( final Object target )
    {
        ExtraPanel result = null;

        final InteriorLayout interiorLayout = getTargetByType( InteriorLayout.class, target );
        if ( interiorLayout != null )
        {
            final List<ExtraPanel> extraPanels = interiorLayout.getExtraPanels();
            // An index beyond the list gives null. For example, with two extra panels, index 2
            // resolves to no panel.
            result = ( extraPanels.size() > _panelIndex ) ? extraPanels.get( _panelIndex ) : null;
        }

        return result;
    }

    @Override
    protected PropertyUI createUI( final FieldValue<?> templateField, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
    {
        final PropertyUI result;

        final ResourceProvider resourceProvider = _resourceProvider;

        // The template field's own panel is used here only to tell the fields apart by identity.
        final ExtraPanel panel = (ExtraPanel)templateField.getParent();
        if ( templateField == panel._quantity )
        {
            // The fallback of 99 applies only when rangeMax is missing, since adjustPropertyInfo
            // supplies 100 by default.
            final int rangeMin = propertyInfo.get( "rangeMin", 0 );
            final int rangeMax = propertyInfo.get( "rangeMax", 99 );
            result = uiFactory.createSpinnerUI( getName(), propertyInfo, rangeMin, rangeMax );
        }
        else if ( templateField == panel._material )
        {
            // The material field uses a wizard-style selection UI, built with the resource
            // provider given to the constructor.
            result = MaterialSelectionUIFactory.createWizardUI( getName(), uiFactory, resourceProvider );
        }
        else if ( templateField == panel._flipGrain )
        {
            result = PanelGrainUI.createUI( getName(), uiFactory, propertyInfo, _bundle );
        }
        else
        {
            result = super.createUI( templateField, propertyInfo, uiFactory );
        }
        return result;
    }

    @Override
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );

        final FieldValue.Protection result;
        if ( field != null )
        {
            final ExtraPanel panel = (ExtraPanel)field.getParent();

            if ( field == panel._flipGrain )
            {
                // Visibility and editability of the grain setting are decided by PanelGrainUI.
                result = PanelGrainUI.getFieldProtection( this, target );
            }
            else if ( field == panel._edgebandOnAllSides )
            {
                // The edgeband flag is hidden when edgebanding is not possible. It is derived (not
                // directly set) when edgebanding on all sides is required, and editable only in
                // the remaining case.
                if ( !panel.isEdgebandPossible() )
                    result = FieldValue.Protection.HIDDEN;
                else if ( panel.isEdgebandOnAllSidesRequired() )
                    result = FieldValue.Protection.DERIVED;
                else
                    result = FieldValue.Protection.EDITABLE;
            }
            else
            {
                result = super.getFieldProtection( target );
            }
        }
        else
        {
            // With no resolved field, protection is left to the inherited logic.
            result = super.getFieldProtection( target );
        }

        return result;
    }

    @Override
    public Object getTargetValue( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );

        final Object result;
        if ( field != null )
        {
            // Here the parent is cast to DesignPanel rather than ExtraPanel before flipGrain is
            // matched.
            final DesignPanel panel = (DesignPanel)field.getParent();
            if ( field == panel._flipGrain )
            {
                result = PanelGrainUI.getTargetValue( this, target );
            }
            else
            {
                result = super.getTargetValue( target );
            }
        }
        else
        {
            result = super.getTargetValue( target );
        }

        return result;
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
            final ExtraPanel panel = (ExtraPanel)field.getParent();
            if ( field == panel._flipGrain )
            {
                PanelGrainUI.setTargetValue( this, target, value );
            }
            else if ( field == panel._edgebandOnAllSides )
            {
                // A value is written only while the flag is editable. Otherwise an explicit value
                // is reset to derived, and nothing happens if the field is already derived.
                if ( panel.isEdgebandPossible() && !panel.isEdgebandOnAllSidesRequired() )
                {
                    startTransaction( field, target );
                    field.set( value );
                    commitTransaction( field );
                }
                else if ( field.isExplicit() )
                {
                    // This reset opens its transaction on the panel's whole ROM model rather than
                    // on the field.
                    startTransaction( panel.getROM(), target );
                    field.toDerived();
                    commitTransaction( panel.getROM() );
                }
            }
            else
            {
                super.setTargetValue( target, value );
            }
        }
    }

    @Override
    public void updateUI( final Object target )
    {
        final FieldValue<?> romField = getTargetField( target );
        if ( romField != null )
        {
            final ExtraPanel panel = (ExtraPanel)romField.getParent();
            if ( romField == panel._material )
            {
                updateMaterialUI( panel );
            }
            else if ( romField == panel._flipGrain )
            {
                PanelGrainUI.updateUI( this, target, getUIFactory() );
            }
            else if ( romField == panel._edgebandOnAllSides )
            {
                // The checkbox shows checked whenever edgebanding on all sides is required, even
                // if the stored flag is false.
                setValueInUI( panel.isEdgebandOnAllSidesRequired() || panel.isEdgebandOnAllSides() );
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

    /**
     * Update material UI.
     *
     * @param panel Panel for which the material is configured.
     */
    private void updateMaterialUI( final ExtraPanel panel )
    {
        final RomModel<?> model = panel.getROM();

        final InteriorLayout interiorLayout = panel.getParent();

        // LinkedHashSet drops duplicates and keeps first-seen order, with the end panel material
        // first. For example, end panel material A and panels using A, B and A give the list [A,
        // B].
        final Set<BoardAndEdgebandMaterial> materialSet = new LinkedHashSet<>();

        /* Add end panel material. */
        materialSet.add( interiorLayout.getEndPanelMaterial() );

        /* Add materials used by extra panels. */
        for ( final ExtraPanel extraPanel : interiorLayout.getExtraPanels() )
        {
            // Panels whose material is not a BoardAndEdgebandMaterial, including panels with no
            // material, add nothing to the list.
            if ( extraPanel.getMaterial() instanceof BoardAndEdgebandMaterial )
            {
                //noinspection UnnecessaryLocalVariable
                final BoardAndEdgebandMaterial panelMaterial = (BoardAndEdgebandMaterial)extraPanel.getMaterial();
                materialSet.add( panelMaterial );
            }
        }

        final List<Material> materialList = new ArrayList<>( materialSet );

        // Throws NullPointerException with "Missing UI" if this editor has no UI yet. The cast
        // expects the wizard UI that createUI builds for the material field.
        final MaterialSelectionUI ui = (MaterialSelectionUI)Objects.requireNonNull( getUI(), "Missing UI" );
        // Passes the candidate list together with the panel's current material and its design
        // materials.
        ui.updateUI( model, materialList, panel.getMaterial(), panel.getDesignMaterials(), false, false, false );
    }
}
