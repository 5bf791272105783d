/*
 * Edits one field of the cabinet layout that belongs to one interior section of the configurator,
 * chosen by a section index and a field name. The constructor derives the editor name, resource
 * key and default value ranges from the field name alone. At runtime, two static per-field tables
 * pick the visibility rule and the setter, falling back to the field's own protection and to
 * FieldValue::set. The target is resolved through InteriorSectionPropertyEditor.getTargetSection
 * with the stored index, then that section's cabinet layout. Writes run between startTransaction
 * and commitTransaction, and updateUI refreshes the plinth system list and the depth range, which
 * depend on other model state.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.rentario.oss.MathTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for fields in {@link CabinetLayout}.
 */
@SuppressWarnings("WeakerAccess")
public class CabinetLayoutPropertyEditor
        extends RomPropertyEditor
{
    /**
     * Name of configurator target this property editor edits.
     */
    public static final String TARGET_NAME = "cabinetLayout";

    /**
     * String that is prepended to all the program features used by this property editor.
     */
    public static final String PROGRAM_FEATURE_PREFIX = TARGET_NAME + '.';

    /**
     * Map from field name to function to set target value. Default function is {@link
     * FieldValue#set}.
     */
    private static final Map<String, BiConsumer<FieldValue<?>, Object>> SET_TARGET_VALUE_MAP;

    /**
     * Map from field name to function to determine protection. Default function is {@link
     * FieldValue#getProtection()}.
     */
    private static final Map<String, Function<FieldValue<?>, FieldValue.Protection>> GET_FIELD_PROTECTION_MAP;

    /**
     * Fills both tables before publishing them; a field missing from the protection table uses its
     * own getProtection, and a field missing from the setter table is written with
     * FieldValue::set.
     */
    static
    {
        final Map<String, Function<FieldValue<?>, FieldValue.Protection>> protectionMap = new HashMap<>();
        final Map<String, BiConsumer<FieldValue<?>, Object>> setterMap = new HashMap<>();

        protectionMap.put( "dx", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getDxProtection );
        setterMap.put( "dx", (BiConsumer<FieldValue<?>, Object>)CabinetLayoutPropertyEditor::setDx );

        // dy and dz share one visibility rule and have no setter entry, so they are written with
        // plain FieldValue::set.
        protectionMap.put( "dy", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getDyDzProtection );
        protectionMap.put( "dz", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getDyDzProtection );

        // Same rule as dx, so the combined width is hidden or derived in exactly the same cases as
        // dx.
        protectionMap.put( "combinedCabinetWidth", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getDxProtection );
        setterMap.put( "combinedCabinetWidth", (BiConsumer<FieldValue<?>, Object>)CabinetLayoutPropertyEditor::setCombinedCabinetWidth );

        protectionMap.put( "reservedLeft", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getReservedLeftProtection );
        setterMap.put( "reservedLeft", (BiConsumer<FieldValue<?>, Object>)CabinetLayoutPropertyEditor::setReservedLeft );

        protectionMap.put( "reservedRight", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getReservedRightProtection );
        setterMap.put( "reservedRight", (BiConsumer<FieldValue<?>, Object>)CabinetLayoutPropertyEditor::setReservedRight );

        // numberOfCabinets has a custom setter but no protection entry, so its visibility comes
        // from the field itself.
        setterMap.put( "numberOfCabinets", (BiConsumer<FieldValue<?>, Object>)CabinetLayoutPropertyEditor::setNumberOfCabinets );

        // Plinth system visibility depends on the interior layout, while plinth height and
        // material depend on whether a plinth system is set.
        protectionMap.put( "plinthSystemName", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getPlinthSystemNameProtection );
        protectionMap.put( "plinthHeight", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getPlinthHeightAndMaterialProtection );
        protectionMap.put( "plinthMaterial", (Function<FieldValue<?>, FieldValue.Protection>)CabinetLayoutPropertyEditor::getPlinthHeightAndMaterialProtection );

        // The final fields are assigned only after both maps are complete.
        SET_TARGET_VALUE_MAP = setterMap;
        GET_FIELD_PROTECTION_MAP = protectionMap;
    }

    /**
     * Index of interior section in configurator.
     */
    private final int _sectionIndex;

    /**
     * Constructor.
     *
     * @param sectionIndex  Index of interior section in configurator.
     * @param romField      ROM field.
     * @param propertyInfo  Property info.
     * @param factory       Property UI factory.
     */
    public CabinetLayoutPropertyEditor( final int sectionIndex, final @NotNull FieldValue<?> romField, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory factory )
    {
        // All super arguments are computed by static helpers from the field name, because nothing
        // can run on this instance before super; texts come from the CabinetLayout bundle
        // hierarchy in the factory's locale.
        super(
                getName( sectionIndex, romField.getName() ),
                romField,
                ResourceBundleTools.getBundleHierarchy( CabinetLayout.class, factory.getLocale() ),
                getResourceKey( romField.getName() ),
                adjustPropertyInfo( romField.getName(), propertyInfo ),
                factory
        );
        // Used by getTargetObject to find the section this editor belongs to.
        _sectionIndex = sectionIndex;
    }

    /**
     * Get property editor name for field in specific section.
     *
     * @param sectionIndex  Index of interior section in configurator.
     * @param fieldName     Field name.
     *
     * @return  Target name.
     */
    public static String getName( final int sectionIndex, final String fieldName )
    {
        // For example, section 2 and field "dx" give "cabinetLayout[2].dx"; the program feature
        // name, by contrast, carries no index.
        return TARGET_NAME + "[" + sectionIndex + "]." + fieldName;
    }

    /**
     * Get resource key to use for field.
     *
     * @param fieldName  Field name.
     *
     * @return  Resource key.
     */
    public static String getResourceKey( final String fieldName )
    {
        final String result;

        // Both plinth system names share the key "cabinetBase", and plinthHeight maps to
        // "cabinetBaseHeight"; every other field uses its own name as the key.
        switch ( fieldName )
        {
            case "plinthSystem":
            case "plinthSystemName":
                result = "cabinetBase";
                break;

            case "plinthHeight":
                result = "cabinetBaseHeight";
                break;

            default:
                result = fieldName;
        }

        return result;
    }

    /**
     * Adjust property info for specified field.
     *
     * @param fieldName     Field name.
     * @param propertyInfo  Property info to adjust.
     *
     * @return  Adjusted property info.
     */
    private static @NotNull PropertyInfo adjustPropertyInfo( final String fieldName, final @NotNull PropertyInfo propertyInfo )
    {
        final PropertyInfo result;

        switch ( fieldName )
        {
            case "reservedLeft":
            case "reservedRight":
            case "combinedCabinetWidth":
            case "totalInteriorWidth":
                // Width-type fields get rangeMin 0.0 and rangeMax 100000.0 through putDefault on
                // propertyInfo.mutable().
                result = propertyInfo.mutable()
                                     .putDefault( "rangeMin", 0.0 )
                                     .putDefault( "rangeMax", 100000.0 );
                break;

            case "dy":
            case "dz":
            case "reservedRear":
                // Depth, height and rear reservation fields get the smaller upper bound of
                // 10000.0.
                result = propertyInfo.mutable()
                                     .putDefault( "rangeMin", 0.0 )
                                     .putDefault( "rangeMax", 10000.0 );
                break;

            case "numberOfCabinets":
                // Integer bounds of 0 to 100 instead of doubles, matching the integer cabinet
                // count.
                result = propertyInfo.mutable()
                                     .putDefault( "rangeMin", 0 )
                                     .putDefault( "rangeMax", 100 );
                break;

            default:
                // Other fields keep the given property info unchanged.
                result = propertyInfo;
                break;
        }

        return result;
    }

    @Override
    public @NotNull String getProgramFeatureName()
    {
        // The section index is left out, so one program feature such as "cabinetLayout.dx" governs
        // that field in every section.
        return PROGRAM_FEATURE_PREFIX + _fieldName;
    }

    @Override
    protected @Nullable CabinetLayout getTargetObject( final @Nullable Object target )
    {
        // When the section cannot be found, the result is null and the editor has no target
        // object.
        final InteriorSection interiorSection = InteriorSectionPropertyEditor.getTargetSection( target, _sectionIndex );

        return (interiorSection != null) ? interiorSection.getCabinetLayout() : null;
    }

    @Override
    protected @NotNull FieldValue.Protection getFieldProtection( final Object target )
    {
        final FieldValue.Protection result;

        final FieldValue<?> field = getTargetField( target );
        // A target without this field is shown as hidden rather than treated as an error.
        if ( field == null )
        {
            result = FieldValue.Protection.HIDDEN;
        }
        else
        {
            // The lookup key is the field name; for example "dz" maps to getDyDzProtection, and
            // "numberOfCabinets" falls back to the field's own protection.
            final Function<FieldValue<?>, FieldValue.Protection> function = GET_FIELD_PROTECTION_MAP.getOrDefault( getFieldName(), FieldValue::getProtection );
            result = function.apply( field );
        }

        return result;
    }

    @Override
    public void setTargetValue( final @Nullable Object target, final @Nullable Object value )
    {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
            // The setter runs between the transaction calls, so every change it makes falls inside
            // them, including changes to other fields such as _dx in setReservedRight.
            startTransaction( field, target );
            SET_TARGET_VALUE_MAP.getOrDefault( getFieldName(), (BiConsumer<FieldValue<?>, Object>)FieldValue::set ).accept( field, value );
            commitTransaction( field );
        }
    }

    @Override
    protected @NotNull PropertyUI createUI( final @NotNull FieldValue<?> templateField, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory factory )
    {
        final PropertyUI result;

        final String fieldName = getFieldName();
        switch ( fieldName )
        {
            case "combinedCabinetWidth":
                // The double UI is read-only when the program feature for this field is not
                // writable at all.
                result = factory.createDoubleUI( getName(), propertyInfo, !factory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
                break;

            case "plinthSystemName":
                // The combo box starts without choices; updateUI fills it with the available
                // plinth systems.
                result = factory.createComboBoxUI( getName(), propertyInfo );
                break;

            default:
                result = super.createUI( templateField, propertyInfo, factory );
                break;
        }

        return result;
    }

    @Override
    public void updateUI( final @Nullable Object target )
    {
        final FieldValue<?> field = getTargetField( target );
        final PropertyUI ui = getUI();
        if ( ( field != null ) && ( ui != null ) )
        {
            // Every field this editor handles has a CabinetLayout parent; identity comparison with
            // its fields then picks the special cases.
            final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();

            //noinspection VariableNotUsedInsideIf
            if ( field == cabinetLayout._plinthSystemName )
            {
                // Refreshes the plinth list from the interior system's plinth systems and selects
                // the current name; the cast relies on the UI created in createUI for this field.
                ProductSettingsPropertyEditorHelper.updatePlinthSystemNameUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(), cabinetLayout.getInteriorSystem().getPlinthSystems(), true, cabinetLayout.getPlinthSystemName() );
            }
            //noinspection VariableNotUsedInsideIf
            else if ( field == cabinetLayout._dy )
            {
                final InteriorLayout interiorLayout = cabinetLayout.getInteriorLayout();
                // The depth bounds come from the interior layout on every update, so range changes
                // made elsewhere show up here.
                updateRangeUI( ui, cabinetLayout.getDy(), interiorLayout.getMinimumCabinetDepth(), interiorLayout.getMaximumCabinetDepth() );
            }
            else
            {
                // Any other field gets the inherited update.
                super.updateUI( target );
            }
        }
        else
        {
            // Used when the target field or the UI is missing.
            super.updateUI( target );
        }
    }

    /**
     * Update range UI (after changing available range).
     *
     * @param ui       UI to update.
     * @param value    Value to set.
     * @param minimum  Minimum value in range.
     * @param maximum  Maximum value in range.
     */
    private static void updateRangeUI( final @NotNull PropertyUI ui, final double value, final double minimum, final double maximum )
    {
        // A bound is passed as null unless it is meaningful: minimum 0 and maximum 600 give (null,
        // 600), and minimum 400 with maximum 400 give (400, null).
        if ( ui instanceof RangeUI )
        {
            ( (RangeUI)ui ).setRange( ( minimum > 0.0 ) ? minimum : null, ( maximum > minimum ) ? maximum : null );
        }

        // Runs whether or not the UI supports a range.
        ui.setValue( value );
    }

    /**
     * Hidden when the section adds no doors, derived when a left corner cabinet is present, and
     * editable otherwise.
     */
    private static @NotNull FieldValue.Protection getReservedLeftProtection( final @NotNull FieldValue<?> field )
    {
        final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();
        final InteriorSection interiorSection = cabinetLayout.getParent();

        final FieldValue.Protection result;

        if ( !interiorSection.isAddDoors() )
        {
            result = FieldValue.Protection.HIDDEN;
        }
        else if ( interiorSection.getLeftCornerCabinet() != null )
        {
            result = FieldValue.Protection.DERIVED;
        }
        else
        {
            result = FieldValue.Protection.EDITABLE;
        }

        return result;
    }

    private static void setReservedLeft( final @NotNull FieldValue<?> field, final Object value )
    {
        // A null result from the conversion helper returns the field to its derived value;
        // otherwise CabinetLayout.changeReservedLeft applies the new value.
        final Double zeroOrPositiveDouble = zeroOrPositiveDouble( field, value );
        if ( zeroOrPositiveDouble != null )
        {
            final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();
            cabinetLayout.changeReservedLeft( zeroOrPositiveDouble );
        }
        else
        {
            field.toDerived();
        }
    }

    /**
     * Mirror of the left-side rule, based on the right corner cabinet.
     */
    private static @NotNull FieldValue.Protection getReservedRightProtection( final @NotNull FieldValue<?> field )
    {
        final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();
        final InteriorSection interiorSection = cabinetLayout.getParent();

        final FieldValue.Protection result;

        if ( !interiorSection.isAddDoors() )
        {
            result = FieldValue.Protection.HIDDEN;
        }
        else if ( interiorSection.getRightCornerCabinet() != null )
        {
            result = FieldValue.Protection.DERIVED;
        }
        else
        {
            result = FieldValue.Protection.EDITABLE;
        }

        return result;
    }

    private static void setReservedRight( final @NotNull FieldValue<?> field, final Object value )
    {
        final Double zeroOrPositiveDouble = zeroOrPositiveDouble( field, value );
        if ( zeroOrPositiveDouble != null )
        {
            final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();
            // An explicit right reservation is kept only when the section adds both cabinets and
            // doors and has no right corner cabinet; otherwise the entered value is dropped and
            // the field becomes derived.
            if ( cabinetLayout.getParent().isAddCabinets() && cabinetLayout.getParent().isAddDoors() && ( cabinetLayout.getParent().getRightCornerCabinet() == null ) )
            {
                // For example, with a derived value of 50.0, entering 50.0 leaves _reservedRight
                // derived, while entering 80.0 stores it.
                if ( !MathTools.almostEqual( zeroOrPositiveDouble, cabinetLayout.deriveReservedRight() ) )
                {
                    // If the left side is fixed, the cabinet width is derived instead.
                    if ( ( cabinetLayout.getParent().getLeftCornerCabinet() != null ) || cabinetLayout._reservedLeft.isExplicit() )
                    {
                        // Runs before setReservedRight, so dx is already derived when the new
                        // right value is stored.
                        cabinetLayout._dx.toDerived();
                    }

                    cabinetLayout.setReservedRight( zeroOrPositiveDouble );
                }
                else
                {
                    // The derived value does not need to be stored, so we set this to Derived.
                    cabinetLayout._reservedRight.toDerived();
                }
            }
            else
            {
                cabinetLayout._reservedRight.toDerived();
            }
        }
        else
        {
            // A null conversion result resets the field to derived.
            field.toDerived();
        }
    }

    private static @NotNull FieldValue.Protection getDxProtection( final @NotNull FieldValue<?> field )
    {
        final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();
        final InteriorSection interiorSection = cabinetLayout.getParent();
        final InteriorLayout interiorLayout = interiorSection.getParent();

        final FieldValue.Protection result;
        // Hidden when the section adds no cabinets and the layout is not single-section
        // single-track, or when there are zero cabinets; for example, no cabinets added but a
        // single-track layout with 3 cabinets stays visible.
        if ( ( ( !interiorSection.isAddCabinets() ) && ( !interiorLayout.isSingleSectionSingleTrack() ) ) || ( cabinetLayout.getNumberOfCabinets() == 0 ) )
        {
            result = FieldValue.Protection.HIDDEN;
        }
        else if ( ( interiorSection.getLeftCornerCabinet() != null ) && ( interiorSection.getRightCornerCabinet() != null ) )
        {
            // With corner cabinets on both sides, the width is fixed by them and shown as derived.
            result = FieldValue.Protection.DERIVED;
        }
        else
        {
            result = FieldValue.Protection.EDITABLE;
        }

        return result;
    }

    private static void setDx( final @NotNull FieldValue<?> field, final Object value )
    {
        // A null result from positiveDouble sends dx back to derived; otherwise
        // CabinetLayout.changeDx applies the value.
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();
            cabinetLayout.changeDx( positiveDouble );
        }
        else
        {
            field.toDerived();
        }
    }

    private static @NotNull FieldValue.Protection getDyDzProtection( final @NotNull FieldValue<?> field )
    {
        final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();

        // Never hidden: editable unless the interior layout fixes cabinet dimensions, in which
        // case derived.
        return ( !cabinetLayout.getParent().getParent().isFixedCabinetDimensions() ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.DERIVED;
    }

    private static void setCombinedCabinetWidth( final @NotNull FieldValue<?> field, final Object value )
    {
        // Uses the anyDouble helper, unlike the reserved and dx setters, before passing the value
        // to setCombinedCabinetWidth.
        final Double anyDouble = anyDouble( field, value );
        if ( anyDouble != null )
        {
            final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();
            cabinetLayout.setCombinedCabinetWidth( anyDouble );
        }
        else
        {
            field.toDerived();
        }
    }

    private static void setNumberOfCabinets( final @NotNull FieldValue<?> field, final Object value )
    {
        final Integer zeroOrPositiveInteger = zeroOrPositiveInteger( field, value );
        if ( zeroOrPositiveInteger != null )
        {
            final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();

            final int numberOfCabinets = zeroOrPositiveInteger;
            // Zero passes through, and any other count is clamped to the layout's limits: with
            // minimum 2 and maximum 6, input 1 gives 2, 4 stays 4, and 9 gives 6.
            cabinetLayout.setNumberOfCabinets( ( numberOfCabinets == 0 ) ? 0 :
                    Math.max( cabinetLayout.getMinimumNumberOfCabinets(),  // Not less than minimum number of cabinets;
                              Math.min( numberOfCabinets,
                                        cabinetLayout.getMaximumNumberOfCabinets() ) ) ); // Not more than maximum number of cabinets.
        }
        else
        {
            // A null conversion result resets the count to derived.
            field.toDerived();
        }
    }

    private static @NotNull FieldValue.Protection getPlinthSystemNameProtection( final @NotNull FieldValue<?> field )
    {
        final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();

        // Editable only when the interior layout allows a plinth, and hidden otherwise.
        return ( cabinetLayout.getParent().getParent().isPlinthPossible() ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
    }

    private static @NotNull FieldValue.Protection getPlinthHeightAndMaterialProtection( final @NotNull FieldValue<?> field )
    {
        final CabinetLayout cabinetLayout = (CabinetLayout)field.getParent();

        // Height and material become hidden as soon as no plinth system is selected.
        return ( cabinetLayout.getPlinthSystem() != null ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
    }
}
