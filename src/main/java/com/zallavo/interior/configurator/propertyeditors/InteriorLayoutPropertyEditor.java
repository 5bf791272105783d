/*
 * Edits the fields of an interior layout, one field per editor instance; the editor's name and the
 * key for its texts come from that field's name. For each field it decides whether the control is
 * hidden, derived or editable from the layout's current state: cabinet counts, portal layouts,
 * door, plinth and rear systems, sections, and the hardware on offer. It picks a widget by field
 * name and later fills that widget's choices from the layout's product and interior settings.
 * Writes to the door system, the door-configuration mode and the snapping grid run follow-up
 * changes in the same transaction. The three grip fields share one hardware-catalog lookup, which
 * is used both to decide visibility and to fill their lists.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.HardwareArticle;
import com.zallavo.interior.rom.AbstractDoor;
import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.PlinthSystem;
import com.zallavo.interior.rom.PortalConfiguration;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SlidingDoorConfiguration;
import com.zallavo.interior.rom.SnappingGrid;
import com.zallavo.interior.rom.SwingingDoor;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionComboBoxUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionPropertyUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareCatalog;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.MaterialInfo;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * This property editor edits the general {@link InteriorLayout} properties (the fields directly defined by the
 * {@link InteriorLayout} ROM class).
 */
public class InteriorLayoutPropertyEditor
        extends RomPropertyEditor
{
    /**
     * Passed to the material selection widgets, and used by updateGripComboBox to fetch the
     * article library.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * The super call builds the name as "interiorLayout." plus the field name and loads texts from
     * the resource bundle hierarchy of InteriorLayout for the factory's locale. It maps the plinth
     * fields to their own text keys and adds range defaults for two integer fields.
     * adjustPropertyInfo gets the field name through requireNonNull, so a field without a name
     * throws NullPointerException during construction.
     */
    public InteriorLayoutPropertyEditor( FieldValue<?> romField, ResourceProvider resourceProvider, PropertyInfo propertyInfo, PropertyUIFactory uiFactory )
    {
        super( getName( romField.getName() ), romField, ResourceBundleTools.getBundleHierarchy( InteriorLayout.class,
                uiFactory.getLocale() ), getResourceKey( romField.getName() ),
                adjustPropertyInfo( Objects.requireNonNull( romField.getName() ), propertyInfo ), uiFactory );
        _resourceProvider = resourceProvider;
    }

    /**
     * Used by createUI for the material widgets and by updateGripComboBox to look up article
     * descriptions.
     */
    protected ResourceProvider getResourceProvider()
    {
        return _resourceProvider;
    }

    /**
     * Returns the property editor name for the specified field.
     *
     * @param   fieldName   Name of {@link InteriorLayout} field to create a
     *                      property editor name for.
     *
     * @return  Property editor name for field with given name.
     */
    public static String getName( final String fieldName )
    {
        // Example: field "plinthHeight" gives "interiorLayout.plinthHeight"; every field gets the
        // same prefix.
        return "interiorLayout." + fieldName;
    }

    /**
     * Picks the bundle key for a field's texts. "plinthSystem" and "plinthSystemName" both map to
     * "cabinetBase", and "plinthHeight" maps to "cabinetBaseHeight". Any other name is used
     * unchanged, so "mainMaterial" stays "mainMaterial".
     */
    private static String getResourceKey( final String fieldName )
    {
        final String resourceKey;

        if ( "plinthSystem".equals( fieldName ) || "plinthSystemName".equals( fieldName ) )
        {
            resourceKey = "cabinetBase";
        }
        else if ( "plinthHeight".equals( fieldName ) )
        {
            resourceKey = "cabinetBaseHeight";
        }
        else
        {
            resourceKey = fieldName;
        }
        return resourceKey;
    }

    /**
     * Only two integer fields get range defaults: gridHoleCount gets 0 to 100 and
     * slidingDoorTrackCount gets 0 to 10. Every other field name returns the given property info
     * unchanged. createUI reads the "rangeMin" and "rangeMax" keys when it builds the track count
     * spinner.
     */
    private static PropertyInfo adjustPropertyInfo( final String fieldName, final PropertyInfo propertyInfo )
    {
        switch ( fieldName )
        {
            case "gridHoleCount":
                return propertyInfo.mutable()
                                   .putDefault( "rangeMin", 0 )
                                   .putDefault( "rangeMax", 100 );
            case "slidingDoorTrackCount":
                return propertyInfo.mutable()
                                   .putDefault( "rangeMin", 0 )
                                   .putDefault( "rangeMax", 10 );
            default:
                return propertyInfo;
        }
    }

    @Override
    protected InteriorLayout getTargetObject( final Object target )
    {
        // The edited layout is resolved from the target by type, so callers may pass any target
        // that getTargetByType can map to an InteriorLayout.
        return getTargetByType( InteriorLayout.class, target );
    }

    /**
     * Matches the bound field by identity against the layout's field members, so only the exact
     * field instance of that layout hits a branch. HIDDEN removes the control and DERIVED shows it
     * as computed. Otherwise the field's own protection is returned, except that
     * cabinetConstruction is forced to EDITABLE. Fields without a branch fall through to the
     * superclass, and a target with no field is hidden.
     */
    @Override
    protected Protection getFieldProtection( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        final Protection result;
        if ( field != null )
        {
            // The parent of every field handled here is cast to InteriorLayout; a field owned by
            // another type would throw ClassCastException.
            final InteriorLayout interiorLayout = (InteriorLayout)field.getParent();
            if ( field == interiorLayout._doorSystemName )
            {
                final InteriorSettings interiorSettings;

                interiorSettings = interiorLayout.getInteriorSettings();
                // A door system choice is offered only when the interior settings list at least
                // two door systems and the layout has at least one portal layout. With a single
                // system or no portals there is nothing to choose, so the field is hidden.
                if ( ( interiorSettings != null ) && ( interiorSettings.getDoorSystems().size() >= 2 ) && !interiorLayout.getPortalLayouts().isEmpty() )
                    result = field.getProtection();
                else
                    result = Protection.HIDDEN;
            }
            else if ( field == interiorLayout._doorSystemVariantName )
            {
                final DoorSystem doorSystem;

                doorSystem = interiorLayout.getDoorSystem();
                // The same rule applies to variants: the current door system must exist, must have
                // at least two variants, and the layout needs a portal layout.
                if ( ( doorSystem != null ) && ( doorSystem.getVariants().size() >= 2 ) && !interiorLayout.getPortalLayouts().isEmpty() )
                    result = field.getProtection();
                else
                    result = Protection.HIDDEN;
            }
            else if ( field == interiorLayout._cabinetConstruction )
            {
                // Only regular cabinets count here, and when there is at least one the result is
                // EDITABLE whatever the field's own protection says. Corner cabinets alone leave
                // this field hidden.
                if ( interiorLayout.getNumberOfCabinets() == 0 )
                    result = Protection.HIDDEN;
                else
                    result = Protection.EDITABLE;
            }
            else if ( ( field == interiorLayout._mainMaterial ) || ( field == interiorLayout._frontMaterial ) ||
                    ( field == interiorLayout._insetFrontMaterial ) || ( field == interiorLayout._insetFrontBaseMaterial ) ||
                    ( field == interiorLayout._overlayFrontMaterial ) || ( field == interiorLayout._overlayFrontBaseMaterial ) ||
                    ( field == interiorLayout._shelfMaterial ) || ( field == interiorLayout._wallMaterial ) || ( field == interiorLayout._rearMaterial ) ||
                    ( field == interiorLayout._snappingGridName ) || ( field == interiorLayout._gridHoleCount ) ||
                    ( field == interiorLayout._outerWallsMainMaterial ) || ( field == interiorLayout._defaultConnectionSystemName ) ||
                    ( field == interiorLayout._preferEdgebandOnTop ) )
            {
                final int numberOfCabinets;

                // Regular and corner cabinets are summed. Example: 0 regular and 2 corner cabinets
                // give 2, so the material and grid fields stay visible while cabinetConstruction
                // is hidden.
                numberOfCabinets = interiorLayout.getNumberOfCabinets() + interiorLayout.getNumberOfCornerCabinets();
                if ( numberOfCabinets == 0 )
                    result = Protection.HIDDEN;
                else
                    result = field.getProtection();
            }
            else if ( field == interiorLayout._useLevelers )
            {
                // Levelers need three things: a plinth must be possible, a plinth system must be
                // chosen, and that system must define a cabinet side leveler. getPlinthSystem is
                // called twice, and the null check on the first call guards the second because the
                // && operator stops at the first false operand.
                if ( interiorLayout.isPlinthPossible() && ( interiorLayout.getPlinthSystem() != null ) && interiorLayout.getPlinthSystem().getCabinetSideLeveler() != null )
                    result = field.getProtection();
                else
                    result = Protection.HIDDEN;
            }
            else if ( field == interiorLayout._insetFrontExtraMaterial )
            {
                final BoardAndEdgebandMaterial insetFrontBaseMaterial;

                insetFrontBaseMaterial = interiorLayout.getInsetFrontBaseMaterial();
                // The extra inset front material is shown only when the base material's class is
                // exactly BoardAndEdgebandMaterial. An instance of a subclass fails the getClass
                // comparison and hides the field, as does a null material or a layout with no
                // cabinets of either kind.
                if ( ( insetFrontBaseMaterial == null ) || !BoardAndEdgebandMaterial.class.equals( insetFrontBaseMaterial.getClass() ) || ( interiorLayout.getNumberOfCabinets() + interiorLayout.getNumberOfCornerCabinets() <= 0 ) )
                    result = Protection.HIDDEN;
                else
                    result = field.getProtection();
            }
            else if ( field == interiorLayout._overlayFrontExtraMaterial )
            {
                final BoardAndEdgebandMaterial overlayFrontBaseMaterial;

                overlayFrontBaseMaterial = interiorLayout.getOverlayFrontBaseMaterial();
                // Same rule as the inset extra material, applied to the overlay front base
                // material.
                if ( ( overlayFrontBaseMaterial == null ) || !BoardAndEdgebandMaterial.class.equals( overlayFrontBaseMaterial.getClass() ) || ( interiorLayout.getNumberOfCabinets() + interiorLayout.getNumberOfCornerCabinets() <= 0 ) )
                    result = Protection.HIDDEN;
                else
                    result = field.getProtection();
            }
            else if ( field == interiorLayout._endPanelMaterial )
            {
                // The end panel material is hidden unless some section adds an end panel on at
                // least one of its four sides. An empty section list also hides it, because
                // noneMatch on an empty stream is true.
                result = interiorLayout.getSections().stream().noneMatch( section -> section.isAddLeftEndPanel() || section.isAddRightEndPanel() || section.isAddTopEndPanel() || section.isAddBottomEndPanel() ) ? Protection.HIDDEN : field.getProtection();
            }
            else if ( field == interiorLayout._dampers )
            {
                final Collection<InteriorPortalLayout> portalLayouts;

                portalLayouts = interiorLayout.getPortalLayouts();
                // Dampers need a portal layout, a door system and that system's damper support.
                // The checks run left to right, so the null test on getDoorSystem protects the
                // isDampersSupported call.
                if ( portalLayouts.isEmpty() || ( interiorLayout.getDoorSystem() == null ) || !interiorLayout.getDoorSystem().isDampersSupported() )
                    result = Protection.HIDDEN;
                else
                    result = field.getProtection();
            }
            else if ( field == interiorLayout._plinthSystemName )
            {
                // The plinth system name is shown whenever a plinth is possible, even if no system
                // is chosen yet.
                result = interiorLayout.isPlinthPossible() ? field.getProtection() : Protection.HIDDEN;
            }
            else if ( field == interiorLayout._plinthHeight )
            {
                final PlinthSystem plinthSystem;

                plinthSystem = interiorLayout.getPlinthSystem();
                // Example: a plinth system with minimum and maximum height both 100 leaves no room
                // to choose, so the height is DERIVED instead of editable. A minimum above the
                // maximum is treated the same way.
                if ( plinthSystem == null )
                    result = Protection.HIDDEN;
                else if ( plinthSystem.getMinimumPlinthHeight() >= plinthSystem.getMaximumPlinthHeight() )
                    result = Protection.DERIVED;
                else
                    result = field.getProtection();
            }
            else if ( field == interiorLayout._plinthMaterial )
            {
                final PlinthSystem plinthSystem;

                plinthSystem = interiorLayout.getPlinthSystem();
                // The plinth material only applies when the chosen plinth system adds a front
                // panel.
                if ( ( plinthSystem == null ) || !plinthSystem.isAddPlinthFrontPanel() )
                    result = Protection.HIDDEN;
                else
                    result = field.getProtection();
            }
            else if ( field == interiorLayout._fixedCabinetDimensions )
            {
                // Fixed cabinet dimensions are hidden when there are no cabinet layouts.
                result = interiorLayout.getCabinetLayouts().isEmpty() ? Protection.HIDDEN : field.getProtection();
            }
            else if ( field == interiorLayout._defaultCabinetRearSystemName )
            {
                // Hidden when product settings offer at most one rear system, or when there are no
                // cabinet layouts to apply a default to.
                result = ( interiorLayout.getProductSettings().getCabinetRearSystems().size() <= 1 ) || interiorLayout.getCabinetLayouts().isEmpty() ? Protection.HIDDEN : field.getProtection();
            }
            else if ( field == interiorLayout._defaultCabinetGrip )
            {
                // getHardwareCatalog returns null when the layout needs no grip of this kind, and
                // that null also hides the field.
                final HardwareCatalog hardwareCatalog = getHardwareCatalog( field );

                // The general grip needs the catalog to have articles and grips to be preferred
                // for doors or drawers. The door and drawer grip branches below each test only
                // their own preference.
                final boolean enabled = ( hardwareCatalog != null ) && !hardwareCatalog.getHardwareArticles().isEmpty() && ( interiorLayout.isGripPreferredForDoors() || interiorLayout.isGripPreferredForDrawers() );
                result = enabled ? field.getProtection() : Protection.HIDDEN;
            }
            else if ( field == interiorLayout._defaultCabinetDrawerGrip )
            {
                final HardwareCatalog hardwareCatalog = getHardwareCatalog( field );

                final boolean enabled = ( hardwareCatalog != null ) && !hardwareCatalog.getHardwareArticles().isEmpty() && interiorLayout.isGripPreferredForDrawers();
                result = enabled ? field.getProtection() : Protection.HIDDEN;
            }
            else if ( field == interiorLayout._defaultCabinetDoorGrip )
            {
                final HardwareCatalog hardwareCatalog = getHardwareCatalog( field );

                final boolean enabled = ( hardwareCatalog != null ) && !hardwareCatalog.getHardwareArticles().isEmpty() && interiorLayout.isGripPreferredForDoors();
                result = enabled ? field.getProtection() : Protection.HIDDEN;
            }
            else if ( field == interiorLayout._defaultFrontDrawerSystemName )
            {
                final List<CabinetLayout> cabinetLayouts;

                cabinetLayouts = interiorLayout.getCabinetLayouts();
                if ( cabinetLayouts.isEmpty() )
                {
                    result = Protection.HIDDEN;
                }
                else
                {
                    // Program features decide which article statuses other than CURRENT may be
                    // offered right now.
                    final BasicProgramFeatures programFeatures = getProgramFeatures();

                    final ProductSettings productSettings = interiorLayout.getProductSettings();
                    final String defaultFrontDrawerSystemName = interiorLayout.getDefaultFrontDrawerSystemName();
                    // Counts the front drawer systems that could be selected. A system counts if
                    // its status is CURRENT, if it is the layout's current default (whatever its
                    // status), or if its status is not UNAVAILABLE and program feature
                    // "articleStatus.<status>" is available now.
                    final Collection<FrontDrawerSystem> frontDrawerSystems = productSettings.getFrontDrawerSystems().stream().filter( x ->
                            x.getStatus() == ArticleStatus.CURRENT ||
                            x.getName().equals( defaultFrontDrawerSystemName ) ||
                            ( ( x.getStatus() != ArticleStatus.UNAVAILABLE ) && programFeatures.isAvailableNow( "articleStatus." + x.getStatus() ) ) ).collect( Collectors.toList() );

                    // Example: two systems, one CURRENT and one UNAVAILABLE, with the CURRENT one
                    // as the default, leave one entry, so the field is hidden because there is no
                    // alternative.
                    result = frontDrawerSystems.size() <= 1 ? Protection.HIDDEN : field.getProtection();
                }
            }
            else if ( field == interiorLayout._defaultDrawerAreaWallsEnabled )
            {
                final InteriorSystem interiorSystem;
                final List<CabinetLayout> cabinetLayouts;

                interiorSystem = interiorLayout.getInteriorSystem();
                cabinetLayouts = interiorLayout.getCabinetLayouts();
                // Hidden without an interior system or cabinet layouts. It is also hidden when
                // every section has doors, unless the interior system makes drawer area walls
                // ignore sliding doors.
                if ( ( interiorSystem == null ) || cabinetLayouts.isEmpty() || ( !interiorSystem.isDrawerAreaWallsIgnoreSlidingDoors() && interiorLayout.isAllSectionsHaveDoors() ) )
                    result = Protection.HIDDEN;
                else
                    result = field.getProtection();
            }
            else if ( field == interiorLayout._defaultHingeSystemName )
            {
                final List<CabinetLayout> cabinetLayouts;

                cabinetLayouts = interiorLayout.getCabinetLayouts();
                if ( cabinetLayouts.isEmpty() )
                {
                    result = Protection.HIDDEN;
                }
                else
                {
                    final BasicProgramFeatures programFeatures = getProgramFeatures();

                    final ProductSettings productSettings = interiorLayout.getProductSettings();
                    final String defaultHingeSystemName = interiorLayout.getDefaultHingeSystemName();
                    // Same selectable-status filter as for front drawer systems, applied to hinge
                    // systems with the layout's current default hinge system.
                    final Collection<HingeSystem> hingeSystems = productSettings.getHingeSystems().stream().filter( x ->
                            x.getStatus() == ArticleStatus.CURRENT ||
                            x.getName().equals( defaultHingeSystemName ) ||
                            ( ( x.getStatus() != ArticleStatus.UNAVAILABLE ) && programFeatures.isAvailableNow( "articleStatus." + x.getStatus() ) ) ).collect( Collectors.toList() );

                    result = hingeSystems.size() <= 1 ? Protection.HIDDEN : field.getProtection();
                }
            }
            else if ( field == interiorLayout._defaultDamperSystemName )
            {
                final List<CabinetLayout> cabinetLayouts;

                cabinetLayouts = interiorLayout.getCabinetLayouts();
                if ( cabinetLayouts.isEmpty() )
                {
                    result = Protection.HIDDEN;
                }
                else
                {
                    final BasicProgramFeatures programFeatures = getProgramFeatures();

                    final ProductSettings productSettings = interiorLayout.getProductSettings();
                    final String defaultDamperSystemName = interiorLayout.getDefaultDamperSystemName();
                    // Same selectable-status filter again, for damper systems and the current
                    // default damper system.
                    final Collection<DamperSystem> damperSystems = productSettings.getDamperSystems().stream().filter( x ->
                            x.getStatus() == ArticleStatus.CURRENT ||
                            x.getName().equals( defaultDamperSystemName ) ||
                            ( ( x.getStatus() != ArticleStatus.UNAVAILABLE ) && programFeatures.isAvailableNow( "articleStatus." + x.getStatus() ) ) ).collect( Collectors.toList() );

                    result = damperSystems.size() <= 1 ? Protection.HIDDEN : field.getProtection();
                }
            }
            else if ( field == interiorLayout._slidingDoorTrackCount )
            {
                // Intersects the track count ranges of all sections whose portal layout uses
                // sliding doors: min rises to the largest minimum and max falls to the smallest
                // maximum. When no section has a sliding door configuration, min stays
                // Integer.MIN_VALUE, fails the min >= 0 test, and the field is hidden.
                int min = Integer.MIN_VALUE;
                int max = Integer.MAX_VALUE;
                for ( final InteriorSection section : interiorLayout.getSections() )
                {
                    final InteriorPortalLayout portalLayout = section.getPortalLayout();

                    if ( ( portalLayout != null ) && ( portalLayout.getDoorConfiguration() instanceof SlidingDoorConfiguration ) )
                    {
                        final SlidingDoorConfiguration slidingDoorConfiguration = (SlidingDoorConfiguration)portalLayout.getDoorConfiguration();

                        min = Math.max( min, slidingDoorConfiguration.getMinimumTrackCount() );
                        max = Math.min( max, slidingDoorConfiguration.getMaximumTrackCount() );
                    }
                }
                // Example: ranges 1 to 3 and 2 to 4 give 2 to 3, so the field is visible. Ranges 1
                // to 2 and 2 to 4 give 2 to 2, which leaves only one value, so it is hidden;
                // ranges 1 to 2 and 3 to 4 give 3 to 2, also hidden.
                result = ( min >= 0 ) && ( min < max ) ? field.getProtection() : Protection.HIDDEN;
            }
            else if ( field == interiorLayout._configureDoorsIndividually )
            {
                // Configuring doors individually is offered only with two or more portal elements.
                result = interiorLayout.getNumberOfPortalElements() <= 1 ? Protection.HIDDEN : field.getProtection();
            }
            else if ( field == interiorLayout._floorInsetBottom )
            {
                // The floor inset at the bottom is shown only when no plinth system is chosen;
                // choosing one hides it.
                result = ( interiorLayout.getPlinthSystem() != null ) ? Protection.HIDDEN : field.getProtection();
            }
            else if ( field == interiorLayout._spaceUnderCabinetInterior )
            {
                final CabinetRearSystem defaultCabinetRearSystem = interiorLayout.getDefaultCabinetRearSystem();
                // The space under the cabinet interior is shown only when the default rear system
                // exists and carries cabinet suspension hardware.
                result = ( defaultCabinetRearSystem == null ) || ( defaultCabinetRearSystem.getCabinetSuspensionHardware() == null ) ? Protection.HIDDEN : field.getProtection();
            }
            else
            {
                // Fields without a rule of their own use the superclass protection.
                result = super.getFieldProtection( target );
            }
        }
        else
        {
            // A target for which no field can be found is hidden.
            result = Protection.HIDDEN;
        }

        return result;
    }

    /**
     * Chooses the widget by field name. The type chosen here must match the casts in updateUI:
     * material fields are cast to MaterialSelectionUI, and several name fields and the grip fields
     * to NewListSelectionUI. Renaming a field or moving it between groups without changing
     * updateUI would cause a ClassCastException.
     */
    @Override
    protected PropertyUI createUI( final FieldValue<?> field, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
    {
        final PropertyUI result;

        switch ( Objects.requireNonNull( field.getName() ) )
        {
            case "mainMaterial":
            case "frontMaterial":
            case "insetFrontMaterial":
            case "insetFrontBaseMaterial":
            case "insetFrontExtraMaterial":
            case "overlayFrontMaterial":
            case "overlayFrontBaseMaterial":
            case "overlayFrontExtraMaterial":
            case "shelfMaterial":
            case "wallMaterial":
            case "endPanelMaterial":
            case "rearMaterial":
            case "plinthMaterial":
                // createMaterialSelectionUI returns a combo box variant under a Swing factory and
                // a generic material widget otherwise.
                result = createMaterialSelectionUI( getName(), getResourceProvider(), uiFactory );
                break;
            case "snappingGridName":
            case "gridHoleCount":
            case "doorSystemName":
            case "doorSystemVariantName":
            case "defaultCabinetGrip":
            case "defaultCabinetDoorGrip":
            case "defaultCabinetDrawerGrip":
            case "defaultFrontDrawerSystemName":
            case "defaultConnectionSystemName":
            case "defaultHingeSystemName":
            case "defaultDamperSystemName":
            case "plinthSystemName":
            case "defaultCabinetRearSystemName":
            case "defaultGrooveSystemName":
                // The combo box is created without items; for these fields updateUI supplies the
                // choices and the current value.
                result = uiFactory.createComboBoxUI( getName(), propertyInfo );
                break;
            case "slidingDoorTrackCount":
                // A read-only field, or a program feature for this editor that is not writable at
                // all, gets a plain label instead of a spinner.
                if ( field.getProtection().isReadOnly() || !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) )
                {
                    result = uiFactory.createLabelUI( getName(), propertyInfo );
                }
                else
                {
                    // The spinner bounds come from "rangeMin" and "rangeMax", with 1 and 99 as
                    // fallbacks. updateUI later narrows them with setRange when the spinner
                    // implements RangeUI.
                    result = uiFactory.createSpinnerUI( getName(), propertyInfo, propertyInfo.get( "rangeMin", 1 ), propertyInfo.get( "rangeMax", 99 ) );
                }
                break;
            default:
                result = super.createUI( field, propertyInfo, uiFactory );
                break;
        }

        return result;
    }

    /**
     * Three fields need follow-up changes. Each is set and then adjusted between startTransaction
     * and commitTransaction, so the whole change is committed as one. Any other field, or a target
     * without a field, is handled by the superclass.
     */
    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        final FieldValue<?> field = getTargetField( target );

        if ( field != null )
        {
            final InteriorLayout interiorLayout = (InteriorLayout)field.getParent();

            if ( field == interiorLayout._doorSystemName )
            {
                startTransaction( field, target );
                field.set( value );
                // Once the door system changes, the variant name goes back to derived, so it no
                // longer holds an explicit choice made for the previous system.
                interiorLayout._doorSystemVariantName.toDerived();
                // Every door in every portal layout then has its position or angle reset to
                // derived (see closeAllDoors).
                interiorLayout.getPortalLayouts().forEach( ( InteriorLayoutPropertyEditor::closeAllDoors ) );
                commitTransaction( field );
            }
            else if ( field == interiorLayout._configureDoorsIndividually )
            {
                startTransaction( field, target );

                // Expression.toBoolean turns the incoming value into a flag. True sets individual
                // configuration, while false calls configureDoorsCollectively instead of only
                // clearing the flag.
                if ( Expression.toBoolean( value ) )
                    interiorLayout.setConfigureDoorsIndividually( true );
                else
                    interiorLayout.configureDoorsCollectively();

                commitTransaction( field );
            }
            else if ( field == interiorLayout._snappingGridName )
            {
                startTransaction( field, target );
                field.set( value );

                // The grid is read after field.set, so it is the newly selected grid.
                final SnappingGrid snappingGrid = interiorLayout.getSnappingGrid();
                if ( ( snappingGrid != null ) && snappingGrid.isResetDesignToDefault() )
                {
                    // When the new grid asks for designs to be reset, every cabinet is visited by
                    // global index from 0 to count minus 1, corner cabinets included, and
                    // reapplies its own template by name.
                    final int cabinetCount = interiorLayout.getNumberOfCabinets() + interiorLayout.getNumberOfCornerCabinets();
                    for ( int cabinetIndex = 0; cabinetIndex < cabinetCount; cabinetIndex++ )
                    {
                        final RomObject cabinet = interiorLayout.getCabinetByGlobalIndex( cabinetIndex );
                        if ( cabinet instanceof CornerCabinet )
                        {
                            final CornerCabinet cornerCabinet = (CornerCabinet)cabinet;
                            cornerCabinet.applyTemplate( cornerCabinet.getTemplateName() );
                        }
                        else
                        {
                            // Any cabinet that is not a CornerCabinet is cast to LayoutCabinet;
                            // any other type here would throw ClassCastException.
                            final LayoutCabinet layoutCabinet = (LayoutCabinet)cabinet;
                            layoutCabinet.applyTemplate( layoutCabinet.getTemplateName() );
                        }
                    }
                }

                commitTransaction( field );
            }
            else
            {
                super.setTargetValue( target, value );
            }
        }
        else
        {
            super.setTargetValue( target, value );
        }
    }

    /**
     * Resets each door of a portal layout to its derived state: a sliding door's visual position
     * or a swinging door's opening angle. Other door types, and a portal layout without a door
     * configuration, are left unchanged. Package-visible and static, so it can be passed as a
     * method reference.
     */
    static void closeAllDoors( final InteriorPortalLayout portalLayout )
    {
        final AbstractDoorConfiguration doorConfiguration = portalLayout.getDoorConfiguration();
        if ( doorConfiguration != null )
        {
            for ( int i = 0; i < doorConfiguration.getDoorCount(); i++ )
            {
                final AbstractDoor door = doorConfiguration.getDoor( i );
                if ( door instanceof SlidingDoor )
                {
                    ( (SlidingDoor)door )._visualPosition.toDerived();
                }
                else if ( door instanceof SwingingDoor )
                {
                    ( (SwingingDoor)door )._openingAngle.toDerived();
                }
            }
        }
    }

    /**
     * Refreshes the bound widget's choices and current value from the layout's present state.
     * Nothing field-specific happens unless both a field and a widget exist. Branches that find a
     * widget of an unexpected type hand over to the superclass.
     */
    @Override
    public void updateUI( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        final PropertyUI ui = getUI();

        if ( ( field != null ) && ( ui != null ) )
        {
            final InteriorLayout interiorLayout = (InteriorLayout)field.getParent();
            final ProductSettings productSettings = interiorLayout.getProductSettings();
            final InteriorSettings interiorSettings = interiorLayout.getInteriorSettings();

            // Main, shelf, wall and end panel materials pass their candidate lists with all three
            // fixed flags false. Rear material takes those flags from product settings, and the
            // front material branches add extra materials and the front material context.
            if ( field == interiorLayout._mainMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getMainMaterials(), false, false, false );
            }
            else if ( field == interiorLayout._shelfMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getShelfMaterials(), false, false, false );
            }
            else if ( field == interiorLayout._wallMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getWallMaterials(), false, false, false );
            }
            else if ( field == interiorLayout._endPanelMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getEndPanelMaterials(), false, false, false );
            }
            else if ( field == interiorLayout._rearMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getRearMaterials(), productSettings.isFixedBackMaterialType(), productSettings.isFixedBackMaterialThickness(), productSettings.isFixedBackMaterialDecor() );
            }
            else if ( field == interiorLayout._plinthSystemName )
            {
                // The plinth system list comes from the interior system; without one the widget is
                // left as it is.
                final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

                if ( interiorSystem != null )
                    ProductSettingsPropertyEditorHelper.updatePlinthSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), interiorSystem.getPlinthSystems(), true, interiorLayout.getPlinthSystemName() );
            }
            else if ( field == interiorLayout._plinthMaterial )
            {
                // Plinth material reuses the main material list; the fixed type, thickness and
                // decor flags come from the chosen plinth system.
                final PlinthSystem plinthSystem = interiorLayout.getPlinthSystem();

                if ( plinthSystem != null )
                    ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getMainMaterials(), plinthSystem.isFixedPlinthMaterialType(), plinthSystem.isFixedPlinthMaterialThickness(), plinthSystem.isFixedPlinthMaterialDecor() );
            }
            else if ( field == interiorLayout._frontMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getFrontMaterials(), null, interiorLayout.getFrontMaterialContext(), productSettings.isFixedFrontMaterialType(), productSettings.isFixedFrontMaterialThickness(), productSettings.isFixedFrontMaterialDecor() );
            }
            else if ( field == interiorLayout._insetFrontMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getInsetFrontMaterials(), interiorLayout.getFrontExtraMaterials(), interiorLayout.getFrontMaterialContext(), productSettings.isFixedFrontMaterialType(), productSettings.isFixedFrontMaterialThickness(), productSettings.isFixedFrontMaterialDecor() );
            }
            else if ( field == interiorLayout._overlayFrontMaterial )
            {
                ( (MaterialSelectionUI)ui ).updateUI( field, null, interiorLayout.getOverlayFrontMaterials(), interiorLayout.getFrontExtraMaterials(), interiorLayout.getFrontMaterialContext(), productSettings.isFixedFrontMaterialType(), productSettings.isFixedFrontMaterialThickness(), productSettings.isFixedFrontMaterialDecor() );
            }
            else if ( field == interiorLayout._doorSystemName )
            {
                // Only a list selection widget gets the door system choices from the interior
                // settings; any other widget is refreshed by the superclass.
                if ( ui instanceof NewListSelectionUI )
                {
                    PortalConfigurationPropertyEditor.updateDoorSystemSelectionUI( (NewListSelectionUI)ui, interiorLayout.getDoorSystemName(), interiorSettings, getLocale(), getProgramFeatures() );
                }
                else
                {
                    super.updateUI( target );
                }
            }
            else if ( field == interiorLayout._doorSystemVariantName )
            {
                if ( ui instanceof NewListSelectionUI )
                {
                    // Variant choices come from the currently chosen door system, using the same
                    // helper family as the door system list.
                    PortalConfigurationPropertyEditor.updateDoorSystemVariantSelectionUI( (NewListSelectionUI)ui, interiorLayout.getDoorSystemVariantName(), interiorLayout.getDoorSystem(), getLocale(), getProgramFeatures() );
                }
                else
                {
                    super.updateUI( target );
                }
            }
            else if ( ( field == interiorLayout._defaultCabinetGrip ) || ( field == interiorLayout._defaultCabinetDrawerGrip ) || ( field == interiorLayout._defaultCabinetDoorGrip ) )
            {
                // All three grip fields share one builder, which picks its catalog by the field
                // passed in.
                updateGripComboBox( field );
            }
            else if ( field == interiorLayout._defaultCabinetRearSystemName )
            {
                final CabinetRearSystem rearSystem = interiorLayout.getDefaultCabinetRearSystem();
                // Rear systems meant only for corner cabinets are left out of the list. When there
                // is no default rear system, an empty string is passed as the selected name.
                final AugmentedList<CabinetRearSystem> cabinetRearSystems = productSettings.getCabinetRearSystems().stream().filter( x -> !x.isCornerCabinetOnly() ).collect( Collectors.toCollection( AugmentedArrayList::new ) );

                ProductSettingsPropertyEditorHelper.updateCabinetRearSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), cabinetRearSystems, false, ( rearSystem != null ) ? rearSystem.getName() : "" );
            }
            else if ( field == interiorLayout._defaultGrooveSystemName )
            {
                // Groove systems are listed straight from product settings, with the layout's
                // current default groove system selected.
                ProductSettingsPropertyEditorHelper.updateGrooveSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getGrooveSystems(), true, interiorLayout.getDefaultGrooveSystemName() );
            }
            else if ( field == interiorLayout._defaultFrontDrawerSystemName )
            {
                // The full product settings list is passed here, while getFieldProtection counted
                // only the selectable entries to decide visibility. The same applies to the hinge
                // and damper lists below.
                ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getFrontDrawerSystems(), null, interiorLayout.getDefaultFrontDrawerSystemName() );
            }
            else if ( field == interiorLayout._defaultConnectionSystemName )
            {
                // The connection system helper also gets this editor's program feature name.
                ProductSettingsPropertyEditorHelper.updateConstructiveConnectionSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), getProgramFeatureName(), productSettings.getConnectionSystems(), null, interiorLayout.getDefaultConnectionSystemName() );
            }
            else if ( field == interiorLayout._defaultHingeSystemName )
            {
                ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getHingeSystems(), null, interiorLayout.getDefaultHingeSystemName() );
            }
            else if ( field == interiorLayout._defaultDamperSystemName )
            {
                ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getDamperSystems(), null, interiorLayout.getDefaultDamperSystemName() );
            }
            else if ( field == interiorLayout._slidingDoorTrackCount )
            {
                // Only a widget that implements RangeUI gets new bounds, but the current value is
                // set in either case.
                if ( ui instanceof RangeUI )
                {
                    // Unlike getFieldProtection, the minimum starts at 0 here, and the loop goes
                    // through every portal layout's portal instead of the sections.
                    int minimumTrackCount = 0;
                    int maximumTrackCount = Integer.MAX_VALUE;
                    for ( final InteriorPortalLayout portalLayout : interiorLayout.getPortalLayouts() )
                    {
                        final PortalConfiguration portal = portalLayout.getPortal();
                        final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();
                        if ( doorConfiguration instanceof SlidingDoorConfiguration )
                        {
                            final SlidingDoorConfiguration slidingDoorConfiguration = (SlidingDoorConfiguration)doorConfiguration;
                            minimumTrackCount = Math.max( minimumTrackCount, slidingDoorConfiguration.getMinimumTrackCount() );
                            maximumTrackCount = Math.min( maximumTrackCount, slidingDoorConfiguration.getMaximumTrackCount() );
                        }
                    }

                    final RangeUI rangeUI = (RangeUI)ui;
                    // A maximum still at Integer.MAX_VALUE means no sliding door configuration was
                    // found, so 2 becomes the upper bound. Example: no sliding doors gives the
                    // range 0 to 2; configurations 1 to 3 and 2 to 4 give 2 to 3.
                    rangeUI.setRange( minimumTrackCount, ( maximumTrackCount == Integer.MAX_VALUE ) ? 2 : maximumTrackCount );
                }

                ui.setValue( interiorLayout.getSlidingDoorTrackCount() );
            }
            else if ( field == interiorLayout._snappingGridName )
            {
                if ( ui instanceof NewListSelectionUI )
                {
                    // The current grid is used only when interior settings exist. If it is missing
                    // from the offered grids, it is appended to a copy so the current choice can
                    // still be shown and the settings' own list is not modified.
                    final SnappingGrid value = ( interiorSettings != null ) ? interiorLayout.getSnappingGrid() : null;
                    List<SnappingGrid> values = ( interiorSettings != null ) ? interiorSettings.getSnappingGrids() : Collections.emptyList();
                    if ( ( value != null ) && !values.contains( value ) )
                    {
                        values = new ArrayList<>( values );
                        values.add( value );
                    }

                    // An empty string stands for no current grid in the selection helper.
                    ConfigurableOptionDefinitionTools.updateUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), values, false, ( value == null ) ? "" : value.getName(), 0, 0 );
                }
                else
                {
                    super.updateUI( target );
                }
            }
            else if ( field == interiorLayout._gridHoleCount )
            {
                if ( ui instanceof NewListSelectionUI )
                {
                    final int value = interiorLayout.getGridHoleCount();

                    // The snapping grid's own shelf carrier choices replace the product-wide ones
                    // only when that list is not empty.
                    List<Integer> values = productSettings.getShelfCarrierCountChoices();
                    final SnappingGrid snappingGrid = interiorLayout.getSnappingGrid();
                    if ( snappingGrid != null )
                    {
                        final List<Integer> spacingShelfCarrierCountChoices = snappingGrid.getShelfCarrierCountChoices();
                        if ( !spacingShelfCarrierCountChoices.isEmpty() )
                            values = spacingShelfCarrierCountChoices;
                    }
                    // The current count is appended to a copy when it is not among the choices, so
                    // the value stays selectable without modifying the source list.
                    if ( !values.contains( value ) )
                    {
                        values = new ArrayList<>( values );
                        values.add( value );
                    }

                    final Collection<ListItem> items = new ArrayList<>( values.size() );
                    for ( final Integer itemValue : values )
                    {
                        // A label is looked up in this order: an exact "gridHoleCount.<n>" key;
                        // for n above 30, "gridHoleCount.system"; for n above 0, "gridHoleCount.x"
                        // formatted with n; finally the plain number. Example: 32 with no exact
                        // key takes the system text if present, and 0 with no exact key shows "0".
                        String displayValue = ResourceBundleTools.getString( _bundle, "gridHoleCount." + itemValue, null );
                        if ( displayValue == null )
                        {
                            if ( itemValue > 30 )
                                displayValue = ResourceBundleTools.getString( _bundle, "gridHoleCount.system", null );
                            if ( ( displayValue == null ) && ( itemValue > 0 ) )
                            {
                                displayValue = ResourceBundleTools.getString( _bundle, "gridHoleCount.x", null );
                                if ( displayValue != null )
                                    displayValue = MessageFormat.format( displayValue, itemValue );
                            }

                            if ( displayValue == null )
                                displayValue = String.valueOf( itemValue );
                        }

                        // Each item's value is the integer itself, so the current count selects
                        // its matching entry.
                        items.add( new ListItem( itemValue, displayValue, null, null ) );
                    }
                    ( (NewListSelectionUI)ui ).setItemsAndValue( items, value );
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
        else
        {
            super.updateUI( target );
        }
    }

    /**
     * A Swing factory gets a material combo box whose material info shows only board thickness,
     * board decor name and edgeband type. Any other factory gets the generic material selection
     * widget. Package-visible and static, so it needs no editor instance.
     */
    static MaterialSelectionUI createMaterialSelectionUI( final String name, final ResourceProvider resourceProvider, final PropertyUIFactory uiFactory )
    {
        final MaterialSelectionUI result;
        if ( uiFactory instanceof SwingPropertyUIFactory )
        {
            result = new MaterialSelectionComboBoxUI( name, resourceProvider, uiFactory )
            {
                @Override
                protected void initMaterialInfo( final MaterialInfo materialInfo )
                {
                    // The superclass sets up the material info first; the show flags that follow
                    // then override it.
                    super.initMaterialInfo( materialInfo );
                    materialInfo.setShowBoardType( false );
                    materialInfo.setShowBoardThickness( true );
                    materialInfo.setShowBoardDecorCode( false );
                    materialInfo.setShowBoardDecorName( true );
                    materialInfo.setShowEdgebandType( true );
                    materialInfo.setShowEdgebandThickness( false );
                    materialInfo.setShowEdgebandDecorCode( false );
                    materialInfo.setShowEdgebandDecorName( false );
                }
            };
        }
        else
        {
            result = new MaterialSelectionPropertyUI( name, resourceProvider, uiFactory );
        }
        return result;
    }

    /**
     * Builds the grip list for one grip field from that field's hardware catalog, then selects the
     * field's current value. Article details come from the article library.
     */
    private void updateGripComboBox( final FieldValue<?> gripField )
    {
        // Assumes createUI gave this field a combo box, which is cast to NewListSelectionUI here.
        final NewListSelectionUI ui = (NewListSelectionUI)getUI();

        if ( ui != null )
        {
            final List<ListItem> items;

            final Locale locale = getLocale();
            final HardwareCatalog hardwareCatalog = getHardwareCatalog( gripField );
            if ( hardwareCatalog != null )
            {
                final List<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();
                // Article IDs are collected into a set, so the library is queried once for the
                // whole catalog. An empty catalog skips the query and uses an empty map.
                final Set<Integer> articleIds = hardwareArticles.stream().map( HardwareArticle::getArticleID ).collect( Collectors.toSet() );

                final ResourceProvider resourceProvider = getResourceProvider();
                final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
                // Articles are mapped by ID with Collectors.toMap, which throws
                // IllegalStateException if two returned articles share an ID.
                final Map<Integer, ArticleDSO> articleById = hardwareArticles.isEmpty() ? Collections.emptyMap() : articleLibrary.getArticlesById( articleIds, false ).stream().collect( Collectors.toMap( ArticleDSO::getID, Function.identity() ) );

                final BasicProgramFeatures programFeatures = getProgramFeatures();
                // The current value is turned into its external object ID, so it can be compared
                // with catalog article IDs.
                final int currentArticleId = gripField.getROM().getExternalObjectID( gripField.value() );
                items = new ArrayList<>( hardwareArticles.size() );
                for ( final HardwareArticle hardwareArticle : hardwareArticles )
                {
                    final int articleId = hardwareArticle.getArticleID();
                    final ArticleDSO article = articleById.get( articleId );
                    // Catalog entries whose article the library did not return are left out of the
                    // list.
                    if ( article != null )
                    {
                        final ArticleStatus status = article.getStatus();
                        // The currently selected article is always listed. Other articles are
                        // listed only if their status is visible under the program features.
                        if ( ( articleId == currentArticleId ) || ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) )
                        {
                            final String description = article.getDescription( locale, resourceProvider );

                            final String thumbnailImage = article.getThumbnailImage();
                            // A 64 by 64 icon is made only when the article has a non-empty
                            // thumbnail image.
                            final IconResource icon = ( ( thumbnailImage != null ) && !thumbnailImage.isEmpty() ) ? new IconResource( thumbnailImage, 64, 64 ) : null;

                            final ListItem item = new ListItem( article, description, icon, null );
                            item.setProperties( PropertyTools.toMap( article.getProperties() ) );
                            // The warning text is the localized status. It is omitted for CURRENT
                            // articles and when program feature "articleStatus.<status>.warn" is
                            // not available now.
                            item.setWarning( ( ( status == ArticleStatus.CURRENT ) || !programFeatures.isAvailableNow( "articleStatus." + status + ".warn" ) ) ? null : ResourceBundleTools.getString( locale, status ) );

                            items.add( item );
                        }
                    }
                }
            }
            else
            {
                // Without a catalog the list is empty, but the field's value is still passed to
                // the widget below.
                items = Collections.emptyList();
            }

            ui.setItemsAndValue( items, gripField.value() );
        }
    }

    /**
     * Returns the catalog for one grip field, or null when the layout does not need that kind of
     * grip. The general grip uses the GRIP type catalog when door or drawer grips are required.
     * Door and drawer grips first try the "doorGrip" or "drawerGrip" catalog and fall back to GRIP
     * when it is absent. A null result hides the field in getFieldProtection and empties the list
     * in updateGripComboBox.
     */
    @Nullable
    private HardwareCatalog getHardwareCatalog( final FieldValue<?> gripField )
    {
        final InteriorLayout interiorLayout = (InteriorLayout)gripField.getParent();
        final ProductSettings productSettings;
        HardwareCatalog result = null;

        if ( gripField == interiorLayout._defaultCabinetGrip )
        {
            if ( interiorLayout.isDoorGripRequired() || interiorLayout.isDrawerGripRequired() )
            {
                productSettings = interiorLayout.getProductSettings();
                result = productSettings.getHardwareCatalog( HardwareArticle.Type.GRIP.name() );
            }
        }
        else if ( gripField == interiorLayout._defaultCabinetDoorGrip )
        {
            if ( interiorLayout.isDoorGripRequired() )
            {
                productSettings = interiorLayout.getProductSettings();
                result = productSettings.getHardwareCatalog( "doorGrip" );
                if ( result == null )
                    result = productSettings.getHardwareCatalog( HardwareArticle.Type.GRIP.name() );
            }
        }
        else if ( gripField == interiorLayout._defaultCabinetDrawerGrip )
        {
            if ( interiorLayout.isDrawerGripRequired() )
            {
                productSettings = interiorLayout.getProductSettings();
                result = productSettings.getHardwareCatalog( "drawerGrip" );
                if ( result == null )
                    result = productSettings.getHardwareCatalog( HardwareArticle.Type.GRIP.name() );
            }
        }
        else
        {
            // Only the three grip fields are valid; any other field is rejected with
            // IllegalArgumentException.
            throw new IllegalArgumentException( "Bad field: " + gripField );
        }

        return result;
    }
}
