package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.DoorSystemInfo;
import com.zallavo.interior.rom.DoorSystemVariant;
import com.zallavo.interior.rom.InteriorPortalConfiguration;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.interior.rom.PortalConfiguration;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.rentario.oss.MathTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PropertyEditor for {@link PortalConfiguration} instances.
 */
public class PortalConfigurationPropertyEditor
extends RomPropertyEditor
{
    /**
     * Name of target.
     */
    private static final String TARGET_NAME = "portalConfiguration";

    /**
     * Feature name prefix for interior door property program features.
     */
    public static final String PROGRAM_FEATURE_PREFIX = TARGET_NAME + '.';

    /**
     * Size of door preview icon (in pixels).
     */
    public static final int SYSTEM_ICON_SIZE = 64;

    /**
     * Index of interior section.
     */
    protected final int _sectionIndex;

    /**
     * Construct property editor.
     *
     * @param sectionIndex  Index of interior section from which to get door.
     * @param romField      Field that is edited.
     * @param propertyInfo  Information about this property.
     * @param uiFactory     Factory to create property UI.
     */
    public PortalConfigurationPropertyEditor( final int sectionIndex, @NotNull final FieldValue<?> romField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // The editor name embeds the section index, so each interior section gets its own editor
        // even though the target name stays "portalConfiguration".
        super( getName( sectionIndex, romField.getName() ), romField, ResourceBundleTools.getBundleHierarchy( romField.getParent().getClass(), uiFactory.getLocale() ), adjustPropertyInfo( romField.getName(), propertyInfo ), uiFactory );
        _sectionIndex = sectionIndex;
    }

    /**
     * Builds a per-section name, e.g. section 2 and field "centerWidth" give
     * "portalConfiguration[2].centerWidth".
     */
    public static String getName( final int sectionIndex, final String fieldName )
    {
        return TARGET_NAME + '[' + sectionIndex + "]." + fieldName;
    }

    /**
     * Supplies range defaults only where the property info does not already set them; putDefault
     * leaves explicit values alone.
     */
    @NotNull
    private static PropertyInfo adjustPropertyInfo( final String name, @NotNull final PropertyInfo propertyInfo )
    {
        final PropertyInfo adjusted;

        if ( "leftSideSectionCount".equals( name ) || "rightSideSectionCount".equals( name ) )
        {
            // Side section counts default to a range of 1 to 10.
            adjusted = propertyInfo.mutable().putDefault( "rangeMin", 1 ).putDefault( "rangeMax", 10 );
        }
        else if ( "centerWidth".equals( name ) || "centerHeight".equals( name ) || "leftSideWidth".equals( name ) || "rightSideWidth".equals( name ) || "topHeight".equals( name ) )
        {
            // Widths and heights default to a range of 0 to 100000.
            adjusted = propertyInfo.mutable().putDefault( "rangeMin", 0.0 ).putDefault( "rangeMax", 100000.0 );
        }
        else
        {
            adjusted = propertyInfo;
        }

        return adjusted;
    }

    @Override
    protected String getTargetName( final Object target )
    {
        return TARGET_NAME;
    }

    @NotNull
    @Override
    public String getProgramFeatureName()
    {
        // Program features are keyed without the section index, so every section shares one
        // feature per field.
        return PROGRAM_FEATURE_PREFIX + _fieldName;
    }

    /**
     * Returns null when the section or its portal layout is missing, so callers must handle a null
     * target.
     */
    @Override
    protected PortalConfiguration getTargetObject( final Object target )
    {
        final PortalConfiguration result;

        final InteriorSection interiorSection = InteriorSectionPropertyEditor.getTargetSection( target, _sectionIndex );
        if ( interiorSection != null )
        {
            final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
            result = ( portalLayout != null ) ? portalLayout.getPortal() : null;
        }
        else
        {
            result = null;
        }

        return result;
    }

    @NotNull
    @Override
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        // Starts hidden, so an unavailable editor or a missing field never shows.
        FieldValue.Protection result = FieldValue.Protection.HIDDEN;

        if ( isAvailable() )
        {
            final FieldValue<?> field = getTargetField( target );
            if ( field != null )
            {
                final PortalConfiguration portal = (PortalConfiguration) field.getParent();

                if ( field == portal._systemName )
                {
                    /*
                     * We don't want to show it if there is only one system to choose.
                     */
                    final InteriorSettings interiorSettings = portal.getInteriorSettings();
                    // Shown only when at least two door systems exist; missing interior settings
                    // also hide it.
                    result = ( ( interiorSettings != null ) && ( interiorSettings.getDoorSystems().size() >= 2 ) ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
                }
                else if ( field == portal._systemVariantName )
                {
                    /*
                     * We don't want to show it if there is only one system variant to choose.
                     */
                    final DoorSystem system = portal.getSystem();
                    result = ( ( system != null ) && ( system.getVariants().size() >= 2 ) ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
                }
                else if ( ( field == portal._centerWidth ) || ( field == portal._leftSideWidth ) || ( field == portal._rightSideWidth ) )
                {
                    /*
                     * Widths can be changed if a door config has been selected, left and/or right side may be forbidden.
                     */
                    final DoorSystem system = portal.getSystem();
                    // Side section limits decide width editing: with a system whose maximum side
                    // section count is zero, no widths are shown, the center width included.
                    // Without a system, widths are editable once a door configuration exists.
                    result = ( ( portal.getDoorConfiguration() != null ) && ( ( system == null ) || ( system.getMaximumSideSectionCount() > 0 ) ) ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
                }
                else if ( field == portal._leftSideSectionCount )
                {
                    /*
                     * Section counts may only be changed if the side width is not empty or forbidden.
                     * Also if the only allowed number of sections is 1, it cannot be changed.
                     */
                    final DoorSystem system = portal.getSystem();
                    // A zero left width hides the count. A system maximum of 1 also hides it,
                    // since no other count is possible.
                    result = ( ( portal.getLeftSideWidth() > 0.0 ) && ( ( system == null ) || ( system.getMaximumSideSectionCount() > 1 ) ) ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
                }
                else if ( field == portal._rightSideSectionCount )
                {
                    /*
                     * Section counts may only be changed if the side width is not empty or forbidden.
                     * Also if the only allowed number of sections is 1, it cannot be changed.
                     */
                    final DoorSystem system = portal.getSystem();
                    result = ( ( portal.getRightSideWidth() > 0.0 ) && ( ( system == null ) || ( system.getMaximumSideSectionCount() > 1 ) ) ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
                }
                else if ( ( field == portal._centerHeight ) || ( field == portal._topHeight ) )
                {
                    /*
                     * Some door systems do not have a top section. For those, heights cannot be set.
                     */
                    final DoorSystem system = portal.getSystem();
                    // Hidden only when a known system allows no top section; without a system the
                    // heights stay editable.
                    result = ( ( system != null ) && ( system.getMaximumTopSectionCount() <= 0 ) )  ? FieldValue.Protection.HIDDEN : FieldValue.Protection.EDITABLE;
                }
                else
                {
                    result = super.getFieldProtection( target );
                }
            }
        }

        return result;
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
            final PortalConfiguration portal = (PortalConfiguration) field.getParent();

            if ( field == portal._systemName )
            {
                // The system change and the variant reset go in one transaction, so they form a
                // single undo step.
                startTransaction( field, target );
                field.set( value );

                // Remove old systemVariantName as it will not be valid any more
                portal._systemVariantName.toDerived();
                // The committed state never keeps a variant name belonging to the previous system.
                commitTransaction( field );
            }
            else if ( field == portal._centerWidth )
            {
                /*
                 * Normally the other two sides should fill the frame, so we set
                 * their width based on what is left from the frame after the
                 * center width was set.
                 */
                startTransaction( field, target );
                // Values within 10 of zero reset the center width to derived, e.g. 8.0 counts as
                // zero.
                final double centerWidth = (Double) value;
                final double dx = portal.getDx();
                // Values within 10 of zero reset the center width to derived, e.g. 8.0 counts as
                // zero.
                if ( MathTools.lessOrAlmostEqual( centerWidth, 0.0, 10.0 ) )
                {
                    portal._centerWidth.toDerived();
                }
                else if ( MathTools.greaterOrAlmostEqual( centerWidth, dx, 10.0 ) )
                {
                    portal._centerWidth.toDerived();
                    portal._leftSideWidth.toDerived();
                    portal._rightSideWidth.toDerived();
                }
                else
                {
                    final double leftSideWidth = portal.getLeftSideWidth();
                    final double rightSideWidth = portal.getRightSideWidth();

                    // The adjustment keeps left + center + right equal to dx. Example: dx 2000,
                    // center 1000, left 400, right 400 gives an adjustment of 200.
                    final double adjustment = dx - centerWidth - leftSideWidth - rightSideWidth;
                    // Only the side that already has width takes the adjustment, so an absent side
                    // stays absent.
                    if ( ( leftSideWidth > 0.0 ) && ( rightSideWidth == 0.0 ) )
                    {
                        portal.setLeftSideWidth( leftSideWidth + adjustment );
                    }
                    else if ( ( leftSideWidth == 0.0 ) && ( rightSideWidth > 0.0 ) )
                    {
                        portal.setRightSideWidth( rightSideWidth + adjustment );
                    }
                    else
                    {
                        // Otherwise the adjustment is split evenly. The 200 example gives left 500
                        // and right 500.
                        portal.setLeftSideWidth( leftSideWidth + 0.5 * adjustment );
                        portal.setRightSideWidth( rightSideWidth + 0.5 * adjustment );
                    }
                }
                commitTransaction( field );
            }
            else if ( field == portal._centerHeight )
            {
                startTransaction( field, target );
                final double centerHeight = (Double) value;
                final double dz = portal.getDz();
                // The same 10-unit tolerance as for widths applies, against the frame height dz.
                if ( MathTools.lessOrAlmostEqual( centerHeight, 0.0, 10.0 ) )
                {
                    portal._centerHeight.toDerived();
                }
                else if ( MathTools.greaterOrAlmostEqual( centerHeight, dz, 10.0 ) )
                {
                    portal._centerHeight.toDerived();
                    portal._topHeight.toDerived();
                }
                else
                {
                    // The top section takes whatever height the center leaves, e.g. dz 2400 and
                    // center 2100 give a top height of 300.
                    portal.setTopHeight( dz - centerHeight );
                }
                commitTransaction( field );
            }
            else
            {
                super.setTargetValue( target, value );
            }
        }
    }

    /**
     * Create appropriate UI for this property editor.
     *
     * @param field         Field that is edited.
     * @param propertyInfo  Information about this property.
     * @param uiFactory     Factory to create property UI.
     */
    @NotNull
    @Override
    protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        final String name = field.getName();
        final PropertyUI result;

        if ( "systemName".equals( name ) || "systemVariantName".equals( name ) )
        {
            final MutablePropertyInfo mutablePropertyInfo = propertyInfo.mutable();
            // Keeps the system and variant combo boxes enabled regardless of other state.
            mutablePropertyInfo.putDefault( "alwaysEnabled", true );
            result = uiFactory.createComboBoxUI( getName(), mutablePropertyInfo );
        }
        else if ( "centerWidth".equals( name ) || "centerHeight".equals( name ) )
        {
            // The double field is read-only when the program feature is not writable at all.
            result = uiFactory.createDoubleUI( getName(), propertyInfo, !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
        }
        else
        {
            result = super.createUI( field, propertyInfo, uiFactory );
        }

        return result;
    }

    @Override
    public void updateUI( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        final PropertyUI ui = getUI();
        if ( ( ui != null ) && ( field != null ) )
        {
            // Casts to InteriorPortalConfiguration rather than PortalConfiguration, because
            // getSystemInfo and getSystemVariant are used below.
            final InteriorPortalConfiguration portal = (InteriorPortalConfiguration) field.getParent();

            if ( field == portal._systemName )
            {
                final DoorSystemInfo currentSystem = portal.getSystemInfo();
                // Falls back to the stored name when it resolves to no known system, so the combo
                // still shows the current value.
                final String currentSystemName = ( currentSystem != null ) ? currentSystem.getName() : portal.getSystemName();
                updateDoorSystemSelectionUI( (NewListSelectionUI)ui, currentSystemName, portal.getInteriorSettings(), getLocale(), getProgramFeatures() );
            }
            else if ( field == portal._systemVariantName )
            {
                final DoorSystemVariant currentSystemVariant = portal.getSystemVariant();
                final String currentSystemVariantName = ( currentSystemVariant != null ) ? currentSystemVariant.getName() : portal.getSystemVariantName();
                updateDoorSystemVariantSelectionUI( (NewListSelectionUI)ui, currentSystemVariantName, portal.getSystem(), getLocale(), getProgramFeatures() );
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
     * Update user interface to new available options.
     *
     * @param ui                   Property user interface to update.
     * @param currentSystemName    Name of currently selected door system.
     * @param interiorSettings     Interior settings to get available systems.
     * @param locale               Locale used.
     * @param programFeatures      Program features for this property.
     */
    public static void updateDoorSystemSelectionUI( @NotNull final NewListSelectionUI ui, @NotNull final String currentSystemName, @Nullable final InteriorSettings interiorSettings, @NotNull final Locale locale, @NotNull final BasicProgramFeatures programFeatures )
    {
        // Missing interior settings give an empty list of options.
        final List<DoorSystemInfo> systems = ( interiorSettings != null ) ? interiorSettings.getDoorSystems() : Collections.emptyList();
        // The false argument and square icons of SYSTEM_ICON_SIZE apply to both the system and the
        // variant lists.
        ConfigurableOptionDefinitionTools.updateUI( locale, ui, programFeatures, systems, false, currentSystemName, SYSTEM_ICON_SIZE, SYSTEM_ICON_SIZE );
    }

    /**
     * Update user interface to new available options.
     *
     * @param ui                    Property user interface to update.
     * @param currentVariantName    Name of currently selected door system variant.
     * @param system                Door system to get available variants.
     * @param locale                Locale used.
     * @param programFeatures       Program features for this property.
     */
    public static void updateDoorSystemVariantSelectionUI( @NotNull final NewListSelectionUI ui, @NotNull final String currentVariantName, @Nullable final DoorSystem system, @NotNull final Locale locale, @NotNull final BasicProgramFeatures programFeatures )
    {
        // Without a system the variant list is empty.
        final List<DoorSystemVariant> systemVariants = ( system != null ) ? system.getVariants() : Collections.emptyList();
        ConfigurableOptionDefinitionTools.updateUI( locale, ui, programFeatures, systemVariants, false, currentVariantName, SYSTEM_ICON_SIZE, SYSTEM_ICON_SIZE );
    }

}
