package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.commons.java8.TriConsumer;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the property editor for a {@link InteriorSection}.
 */
public class InteriorSectionPropertyEditor
        extends RomPropertyEditor
{
    /**
     * The prefix used for program feature names for this property editor.
     */
    public static final String PROGRAM_FEATURE_PREFIX = "interiorSection.";

    /**
     * This map specifies the functions used for obtaining (determining) the protection level
     * of a field in specific circumstances.
     * For some fields, the default implementation of {@link #getFieldProtection(Object)} is sufficient.
     */
    private static final Map<String, BiFunction<InteriorSectionPropertyEditor, FieldValue<?>, FieldValue.Protection>> GET_FIELD_PROTECTION_MAP;

    /**
     * This map specifies the functions that must be used for setting the value of specific fields
     * in specific circumstances.
     * For some fields, the default implementation of {@link #setTargetValue(Object, Object)} is sufficient.
     */
    private static final Map<String, TriConsumer<InteriorSectionPropertyEditor, FieldValue<?>, Object>> SET_TARGET_VALUE_MAP;

    static
    {
        final Map<String, BiFunction<InteriorSectionPropertyEditor, FieldValue<?>, FieldValue.Protection>> protectionMap = new HashMap<>();
        final Map<String, TriConsumer<InteriorSectionPropertyEditor, FieldValue<?>, Object>> setterMap = new HashMap<>();

        protectionMap.put( "dy", InteriorSectionPropertyEditor::getDyProtection );
        setterMap.put( "dy", InteriorSectionPropertyEditor::setDy );

        protectionMap.put( "heightLeft", InteriorSectionPropertyEditor::getHeightLeftProtection );
        setterMap.put( "heightLeft", InteriorSectionPropertyEditor::setHeightLeft );

        protectionMap.put( "heightCenter", InteriorSectionPropertyEditor::getHeightCenterProtection );
        setterMap.put( "heightCenter", InteriorSectionPropertyEditor::setHeightCenter );

        protectionMap.put( "heightRight", InteriorSectionPropertyEditor::getHeightRightProtection );
        setterMap.put( "heightRight", InteriorSectionPropertyEditor::setHeightRight );

        // widthBottom has no protection entry, so it always uses the field's own protection.
        setterMap.put( "widthBottom", InteriorSectionPropertyEditor::setWidthBottom );

        protectionMap.put( "widthCenter", InteriorSectionPropertyEditor::getWidthCenterProtection );
        setterMap.put( "widthCenter", InteriorSectionPropertyEditor::setWidthCenter );

        protectionMap.put( "widthTop", InteriorSectionPropertyEditor::getWidthTopProtection );
        setterMap.put( "widthTop", InteriorSectionPropertyEditor::setWidthTop );

        protectionMap.put( "topLeftSlopeLength", InteriorSectionPropertyEditor::getSlopeLengthProtection );
        setterMap.put( "topLeftSlopeLength", InteriorSectionPropertyEditor::setTopLeftSlopeLength );

        protectionMap.put( "topRightSlopeLength", InteriorSectionPropertyEditor::getSlopeLengthProtection );
        setterMap.put( "topRightSlopeLength", InteriorSectionPropertyEditor::setTopRightSlopeLength );

        protectionMap.put( "topLeftSlopeAngle", InteriorSectionPropertyEditor::getTopLeftSlopeFieldsProtection );
        protectionMap.put( "topLeftSlopeGrade", InteriorSectionPropertyEditor::getTopLeftSlopeFieldsProtection );
        protectionMap.put( "topLeftSlopeWidth", InteriorSectionPropertyEditor::getTopLeftSlopeFieldsProtection );
        protectionMap.put( "topLeftSlopeHeight", InteriorSectionPropertyEditor::getTopLeftSlopeFieldsProtection );

        protectionMap.put( "topRightSlopeAngle", InteriorSectionPropertyEditor::getTopRightSlopeFieldsProtection );
        protectionMap.put( "topRightSlopeGrade", InteriorSectionPropertyEditor::getTopRightSlopeFieldsProtection );
        protectionMap.put( "topRightSlopeWidth", InteriorSectionPropertyEditor::getTopRightSlopeFieldsProtection );
        protectionMap.put( "topRightSlopeHeight", InteriorSectionPropertyEditor::getTopRightSlopeFieldsProtection );

        protectionMap.put( "addLeftEndPanel", InteriorSectionPropertyEditor::getAddLeftEndPanelProtection );

        protectionMap.put( "leftEndPanelMaterial", InteriorSectionPropertyEditor::getLeftEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "leftEndPanelFrontOffset", InteriorSectionPropertyEditor::getLeftEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "leftEndPanelRearOffset", InteriorSectionPropertyEditor::getLeftEndPanelMaterialAndOffsetProtection );

        protectionMap.put( "addRightEndPanel", InteriorSectionPropertyEditor::getAddRightEndPanelProtection );

        protectionMap.put( "rightEndPanelMaterial", InteriorSectionPropertyEditor::getRightEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "rightEndPanelFrontOffset", InteriorSectionPropertyEditor::getRightEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "rightEndPanelRearOffset", InteriorSectionPropertyEditor::getRightEndPanelMaterialAndOffsetProtection );

        setterMap.put( "addBottomEndPanel", InteriorSectionPropertyEditor::setAddBottomEndPanel );
        protectionMap.put( "bottomEndPanelMaterial", InteriorSectionPropertyEditor::getBottomEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "bottomEndPanelFrontOffset", InteriorSectionPropertyEditor::getBottomEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "bottomEndPanelRearOffset", InteriorSectionPropertyEditor::getBottomEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "bottomEndPanelBetweenSides", InteriorSectionPropertyEditor::getBottomEndPanelBetweenSidesProtection );

        setterMap.put( "addTopEndPanel", InteriorSectionPropertyEditor::setAddTopEndPanel );
        protectionMap.put( "topEndPanelMaterial", InteriorSectionPropertyEditor::getTopEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "topEndPanelFrontOffset", InteriorSectionPropertyEditor::getTopEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "topEndPanelRearOffset", InteriorSectionPropertyEditor::getTopEndPanelMaterialAndOffsetProtection );
        protectionMap.put( "topEndPanelBetweenSides", InteriorSectionPropertyEditor::getTopEndPanelBetweenSidesProtection );

        protectionMap.put( "addPlinth", InteriorSectionPropertyEditor::getAddPlinthProtection );
        setterMap.put( "addPlinth", InteriorSectionPropertyEditor::setAddPlinth );
        protectionMap.put( "plinthHeight", InteriorSectionPropertyEditor::getPlinthHeightProtection );

        // Both maps are filled before they are published and never changed afterwards; a field
        // missing from either map uses the base class behaviour.
        SET_TARGET_VALUE_MAP = setterMap;
        GET_FIELD_PROTECTION_MAP = protectionMap;
    }

    /**
     * This enum specifies the modified side of an interior section.
     */
    enum ModifiedSide
    {
        /**
         * NONE means that no side of the section is exempt from the out-of-range reset.
         */
        LEFT, CENTER, RIGHT, NONE
    }

    /**
     * Zero-based index of the edited section.
     */
    private final int _sectionIndex;

    /**
     * Construct property editor for interior section.
     *
     * @param sectionIndex Zero-based index of the interior section.
     * @param romField     Interior section field.
     * @param propertyInfo User-defined property information.
     * @param uiFactory    UI factory.
     */
    public InteriorSectionPropertyEditor( final int sectionIndex, @NotNull final FieldValue<?> romField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( getName( sectionIndex, romField.getName() ),
               romField,
               ResourceBundleTools.getBundleHierarchy( InteriorSection.class, uiFactory.getLocale() ),
               getResourceKey( romField ),
               adjustPropertyInfo( romField.getName(), propertyInfo ),
               uiFactory );

        _sectionIndex = sectionIndex;
    }

    /**
     * Returns a joint name for an interior section field.
     *
     * @param sectionIndex Zero-based index of the interior section.
     * @param fieldName    Name of interior section field.
     * @return Property name for the interior section field (never {@code null}).
     */
    @NotNull
    public static String getName( final int sectionIndex, @NotNull final String fieldName )
    {
        // For example, section 2 and field dy give "interiorSection[2].dy".
        return "interiorSection[" + sectionIndex + "]." + fieldName;
    }

    /**
     * Get resource bundle key for the given field.
     *
     * @param field Field for which to get resource key.
     * @return Resource bundle key.
     */
    @NotNull
    private static String getResourceKey( final @NotNull FieldValue<?> field )
    {
        // An unnamed field fails here with a clear message instead of inside the switch.
        final String fieldName = Objects.requireNonNull( field.getName(), "Field must have name" );
        final String result;
        // The generic dimension fields map to descriptive keys; other fields use their own name as
        // the key.
        switch ( fieldName )
        {
            case "dx":
                result = "width";
                break;

            case "dy":
                result = "depth";
                break;

            case "dz":
                result = "height";
                break;

            default:
                result = fieldName;
                break;
        }

        return result;
    }

    @NotNull
    private static PropertyInfo adjustPropertyInfo( final String name, @NotNull final PropertyInfo propertyInfo )
    {
        final PropertyInfo result;
        if ( "widthBottom".equals( name ) || "widthCenter".equals( name ) || "widthTop".equals( name ) || "topLeftSlopeLength".equals( name ) || "topRightSlopeLength".equals( name ) )
        {
            // These are only defaults, so ranges given by the caller win. Widths and slope lengths
            // default to 0..100000.
            result = propertyInfo.mutable().putDefault( "rangeMin", 0.0 ).putDefault( "rangeMax", 100000.0 );
        }
        else if ( "heightLeft".equals( name ) || "heightCenter".equals( name ) || "heightRight".equals( name ) || "dy".equals( name ) )
        {
            // Heights and depth get a tighter default of 0..10000, matching the clamp in the
            // height setters.
            result = propertyInfo.mutable().putDefault( "rangeMin", 0.0 ).putDefault( "rangeMax", 10000.0 );
        }
        else if ( "numberOfCompartments".equals( name ) )
        {
            // Integer bounds are used here because the compartment count is not a measurement.
            result = propertyInfo.mutable().putDefault( "rangeMin", 0 ).putDefault( "rangeMax", 100 );
        }
        else
        {
            result = propertyInfo;
        }
        return result;
    }

    /**
     * Returns the name of the program feature related to the property being edited.
     * This is "{@value #PROGRAM_FEATURE_PREFIX}" followed by the field name.
     *
     * @return Program feature name.
     */
    @NotNull
    @Override
    public String getProgramFeatureName()
    {
        // Feature names use the raw field name, as in getMaximumHeightDeviation's
        // "interiorSection.heightCenter".
        return PROGRAM_FEATURE_PREFIX + _fieldName;
    }

    @Override
    public String getShortDescription( final Object target )
    {
        String result = super.getShortDescription( target );
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
            final String fieldName = getFieldName();
            if ( "widthBottom".equals( fieldName ) )
            {
                final InteriorSection section = (InteriorSection) field.getParent();

                // Without slopes or an allowed width deviation there is just one width, so the
                // bottom width is labelled with the plain width text.
                if ( !section.isTopLeftSlopeEnabled() && !section.isTopRightSlopeEnabled() && getMaximumWidthDeviation( section, getUIFactory().getProgramFeatures() ) <= 0.0 )
                {
                    result = _bundle.getString( "width" );
                }
            }
            else if ( "heightLeft".equals( fieldName ) )
            {
                final InteriorSection section = (InteriorSection) field.getParent();
                // Likewise heightLeft becomes the single height when no side can differ.
                if ( !section.isTopLeftSlopeEnabled() && !section.isTopRightSlopeEnabled() && getMaximumHeightDeviation( section.getParent(), getUIFactory().getProgramFeatures() ) <= 0.0 )
                {
                    result = _bundle.getString( "height" );
                }
            }
        }
        return result;
    }

    @Override
    public String getLongDescription( final Object target )
    {
        String result = super.getLongDescription( target );
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
            final String fieldName = getFieldName();
            if ( "widthBottom".equals( fieldName ) )
            {
                final InteriorSection section = (InteriorSection) field.getParent();
                // Same condition as the short description, so label and tip stay consistent.
                if ( !section.isTopLeftSlopeEnabled() && !section.isTopRightSlopeEnabled() && getMaximumWidthDeviation( section, getUIFactory().getProgramFeatures() ) <= 0.0 )
                {
                    result = ResourceBundleTools.getString( _bundle, "widthTip", null );
                }
            }
            else if ( "heightLeft".equals( fieldName ) )
            {
                final InteriorSection section = (InteriorSection) field.getParent();
                // Matches the heightLeft condition in getShortDescription.
                if ( !section.isTopLeftSlopeEnabled() && !section.isTopRightSlopeEnabled() && getMaximumHeightDeviation( section.getParent(), getUIFactory().getProgramFeatures() ) <= 0.0 )
                {
                    result = ResourceBundleTools.getString( _bundle, "heightTip", null );
                }
            }
        }
        return result;
    }

    @Override
    @NotNull
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        final FieldValue<?> field = getTargetField( target );

        final FieldValue.Protection result;
        if ( field != null )
        {
            final BiFunction<InteriorSectionPropertyEditor, FieldValue<?>, FieldValue.Protection> function = GET_FIELD_PROTECTION_MAP.get( getFieldName() );
            // Fields without an entry keep the protection stored on the field itself.
            result = function != null ? function.apply( this, field ) : field.getProtection();
        }
        else
        {
            // A target that does not resolve to this editor's section hides the property.
            result = FieldValue.Protection.HIDDEN;
        }
        return result;
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
            final TriConsumer<InteriorSectionPropertyEditor, FieldValue<?>, Object> setter = SET_TARGET_VALUE_MAP.get( field.getName() );
            if ( setter != null )
            {
                // Custom setters can change several fields and sibling sections; the transaction
                // wraps all of them as one change.
                startTransaction( field, target );
                setter.accept( this, field, value );
                commitTransaction( field );
            }
            else
            {
                super.setTargetValue( target, value );
            }
        }
    }

    /**
     * Get the object that is the main target for this property handler.
     * Its parent must contain a section that has the index specified when this property editor instance was created.
     *
     * @param target Target instance for property editor (ROM or pathname).
     * @return {@link InteriorSection} that is target for property handler ({@code null}
     * if invalid target object).
     */
    @Override
    protected InteriorSection getTargetObject( final Object target )
    {
        return getTargetSection( target, _sectionIndex );
    }

    /**
     * Get the object that is the 'real' main target for this property handler.
     * Its parent must contain a section that has the index specified when this property editor instance was created.
     *
     * @param target       Target instance for property editor (ROM or pathname).
     * @param sectionIndex The index of the section.
     * @return {@link InteriorSection} that is target for property handler ({@code null}
     * if invalid target object).
     */
    @Nullable
    public static InteriorSection getTargetSection( final Object target, final int sectionIndex )
    {
        InteriorSection result = getTargetByType( InteriorSection.class, target );

        if ( result == null )
        {
            final InteriorLayout interiorLayout = getTargetByType( InteriorLayout.class, target );
            if ( interiorLayout != null )
            {
                final List<InteriorSection> sections = interiorLayout.getSections();
                // An index past the end of the list yields null rather than an exception.
                if ( sections.size() > sectionIndex )
                {
                    result = sections.get( sectionIndex );
                }
            }
        }
        else if ( result.getSectionIndex() != sectionIndex )
        {
            result = null;
        }

        return result;
    }

    @Override
    protected String getTargetName( final Object target )
    {
        return "interiorSection";
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        final InteriorSection interiorSection = (InteriorSection) field.getParent();
        final PropertyUI result;
        if ( field == interiorSection._leftEndPanelMaterial ||
             field == interiorSection._rightEndPanelMaterial ||
             field == interiorSection._bottomEndPanelMaterial ||
             field == interiorSection._topEndPanelMaterial )
        {
            // All four end panel materials share the material picker. updateUI relies on this to
            // cast to MaterialSelectionUI.
            result = InteriorLayoutPropertyEditor.createMaterialSelectionUI( getName(), ( (ZallavoRomModel) field.getROM() ).getResourceProvider(), uiFactory );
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
        final PropertyUI ui = getUI();
        final FieldValue<?> field = ( ui != null ) ? getTargetField( target ) : null;
        if ( field != null )
        {
            final InteriorSection section = (InteriorSection) field.getParent();
            final InteriorLayout interiorLayout = section.getParent();
            if ( field == section._leftEndPanelMaterial ||
                 field == section._rightEndPanelMaterial ||
                 field == section._bottomEndPanelMaterial ||
                 field == section._topEndPanelMaterial )
            {
                ( (MaterialSelectionUI) ui ).updateUI( field, null, interiorLayout.getEndPanelMaterials(), false, false, false );
            }
            else if ( field == section._widthBottom || field == section._widthCenter || field == section._widthTop )
            {
                updateRangeUI( ui, field.value(), section.getMinimumWidth(), section.getMaximumWidth() );
            }
            else if ( field == section._heightLeft || field == section._heightCenter || field == section._heightRight )
            {
                updateRangeUI( ui, field.value(), section.getMinimumHeight(), section.getMaximumHeight() );
            }
            else if ( field == section._dy )
            {
                // setRange is only called on a range widget; the value is set on any widget.
                if ( ui instanceof RangeUI )
                {
                    ( (RangeUI) ui ).setRange( section.getDyMin(), (Double) section.getDyMax() );
                }

                ui.setValue( field.value() );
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

    private static void updateRangeUI( @NotNull final PropertyUI ui, final Object value, final double min, final double max )
    {
        if ( ui instanceof RangeUI )
        {
            ( (RangeUI) ui ).setRange( min, ( max > min ) ? max : null );
        }
        ui.setValue( value );
    }

    /**
     * Determines the protection level of the field {@code dy}.
     *
     * @param field Interior Section 'dy' field.
     * @return DERIVED if the field is not editable, otherwise the field's protection level.
     */
    @NotNull
    private FieldValue.Protection getDyProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // Depth is only editable when cabinets or a side end panel are added; otherwise it is
        // always derived.
        final boolean editable = section.isAddCabinets() || section.isAddLeftEndPanel() || section.isAddRightEndPanel();

        return editable ? field.getProtection() : FieldValue.Protection.DERIVED;
    }

    /**
     * Set the 'dy' value for the section.
     *
     * @param field Interior layout section field.
     * @param value New field value.
     */
    private void setDy( @NotNull final FieldValue<?> field, @Nullable final Object value )
    {
        Double doubleValue = positiveDouble( field, value );

        if ( doubleValue != null )
        {
            final InteriorSection section = (InteriorSection) field.getParent();
            // changeDy is used instead of a plain set, so the section handles any side effects of
            // a depth change.
            section.changeDy( doubleValue );
        }
        else
        {
            // A value that positiveDouble rejects turns the field back to derived rather than
            // storing it.
            field.toDerived();
        }
    }

    /**
     * Determines the protection level of the field {@code heightLeft}.
     *
     * @param field Interior Section heightLeft field.
     * @return Hidden if the field is not editable, otherwise the field's protection level.
     */
    @NotNull
    private FieldValue.Protection getHeightLeftProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();
        final InteriorLayout interiorLayout = section.getParent();

        // Heights are hidden for fixed cabinet dimensions unless doors are added.
        return ( section.isAddDoors() || !interiorLayout.isFixedCabinetDimensions() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    /**
     * Set the 'heightLeft' value for the section.
     *
     * @param field Interior section field.
     * @param value New field value.
     */
    private void setHeightLeft( @NotNull final FieldValue<?> field, final Object value )
    {
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            final InteriorSection section = (InteriorSection) field.getParent();
            setHeightLeft( section, positiveDouble, getUIFactory().getProgramFeatures() );
        }
        else
        {
            field.toDerived();
        }
    }

    /**
     * Set the 'heightLeft' value for the section and adjust the heights of the adjacent sections.
     *
     * @param section          Interior section.
     * @param value            New value.
     * @param programFeatures  Program features.
     */
    public static void setHeightLeft( @NotNull final InteriorSection section, double value, @NotNull final BasicProgramFeatures programFeatures )
    {
        // Clamped to 0..10000, the same bounds that adjustPropertyInfo gives the height fields.
        double heightLeft = Math.min( Math.max( 0.0, value ), 10000.0 );
        if ( heightLeft != section.getHeightLeft() )
        {
            final InteriorLayout interiorLayout = section.getParent();
            // The layout's range is read before the section changes, because the new height would
            // otherwise already affect the minimum and maximum that are used to judge it.
            final double initialMinimum = interiorLayout.getMinimumSectionHeight();
            final double initialMaximum = interiorLayout.getMaximumSectionHeight();
            section.setHeightLeft( heightLeft );
            // A left-side change counts as sloped only when the left top slope is enabled, which
            // allows it to lie below the range without moving the range.
            adjustSectionHeight( section, initialMinimum, initialMaximum, heightLeft, section.isTopLeftSlopeEnabled(), ModifiedSide.LEFT, programFeatures );
        }
    }

    /**
     * Determines the protection level of the field {@code heightCenter}.
     *
     * @param field Interior Section heightCenter field.
     * @return HIDDEN if the field is not editable, otherwise the field's protection level.
     */
    @NotNull
    private FieldValue.Protection getHeightCenterProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // The center height only exists with a slope and a nonzero height deviation.
        final boolean editable = ( section.isTopLeftSlopeEnabled() || section.isTopRightSlopeEnabled() ) &&
                                 getMaximumHeightDeviation( section.getParent(), getUIFactory().getProgramFeatures() ) > 0.0;

        return editable ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    /**
     * Set the 'heightCenter' value for the section.
     *
     * @param field Interior layout field.
     * @param value New field value.
     */
    private void setHeightCenter( @NotNull final FieldValue<?> field, final Object value )
    {
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            final InteriorSection section = (InteriorSection) field.getParent();
            setHeightCenter( section, positiveDouble, getUIFactory().getProgramFeatures() );
        }
        else
        {
            field.toDerived();
        }
    }

    /**
     * Set the 'heightCenter' value for the section.
     *
     * @param section          Interior section.
     * @param value            New value.
     * @param programFeatures  Program features.
     */
    static void setHeightCenter( @NotNull final InteriorSection section, double value, @NotNull final BasicProgramFeatures programFeatures )
    {
        double heightCenter = Math.min( Math.max( 0.0, value ), 10000.0 );
        if ( heightCenter != section.getHeightCenter() )
        {
            final InteriorLayout interiorLayout = section.getParent();
            final double initialMinimum = interiorLayout.getMinimumSectionHeight();
            final double initialMaximum = interiorLayout.getMaximumSectionHeight();
            section.setHeightCenter( heightCenter );
            // The center height is always passed as not sloped, so any value outside the range
            // moves the layout range.
            adjustSectionHeight( section, initialMinimum, initialMaximum, heightCenter, false, ModifiedSide.CENTER, programFeatures );
        }
    }

    /**
     * Determines the protection level of the field {@code heightRight}.
     *
     * @param field Interior Section heightRight field.
     * @return HIDDEN if the field is not editable, otherwise the field's protection level.
     */
    @NotNull
    private FieldValue.Protection getHeightRightProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // The right height appears when sides can differ, through a slope or a deviation, and the
        // dimensions are not fixed or doors are added.
        final boolean editable = ( section.isTopLeftSlopeEnabled() || section.isTopRightSlopeEnabled() ||
                                   getMaximumHeightDeviation( section.getParent(), getUIFactory().getProgramFeatures() ) > 0.0 ) &&
                                 ( section.isAddDoors() || !section.getParent().isFixedCabinetDimensions() );
        return editable ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    /**
     * Set the 'heightRight' value for the section.
     *
     * @param field Interior section field.
     * @param value New field value.
     */
    private void setHeightRight( @NotNull final FieldValue<?> field, final Object value )
    {
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            final InteriorSection section = (InteriorSection) field.getParent();
            setHeightRight( section, positiveDouble, getUIFactory().getProgramFeatures() );
        }
        else
        {
            field.toDerived();
        }
    }

    /**
     * Set the 'heightRight' value for the section and adjust the heights of the adjacent sections.
     *
     * @param section          Interior section.
     * @param value            New value.
     * @param programFeatures  Program features.
     */
    static void setHeightRight( @NotNull final InteriorSection section, double value, @NotNull final BasicProgramFeatures programFeatures )
    {
        double heightRight = Math.min( Math.max( 0.0, value ), 10000.0 );

        if ( heightRight != section.getHeightRight() )
        {
            final InteriorLayout interiorLayout = section.getParent();
            final double initialMinimum = interiorLayout.getMinimumSectionHeight();
            final double initialMaximum = interiorLayout.getMaximumSectionHeight();
            section.setHeightRight( heightRight );
            adjustSectionHeight( section, initialMinimum, initialMaximum, heightRight, section.isTopRightSlopeEnabled(), ModifiedSide.RIGHT, programFeatures );
        }
    }

    /**
     * Determines the height range for a modified side and resets the explicit heights of the other sides that are out of that range.
     * Also adjusts the heights of the sides of the adjacent sections, if available.
     *
     * @param section          Modified interior section.
     * @param initialMinimum   Initial minimum section height.
     * @param initialMaximum   Initial maximum section height.
     * @param newHeight        New explicit height of the modified side.
     * @param sloped           {@code true} if a sloped side is modified.
     * @param modifiedSide     Specifies the modified side.
     * @param programFeatures  Program features.
     */
    private static void adjustSectionHeight( @NotNull final InteriorSection section, final double initialMinimum, final double initialMaximum, final double newHeight, final boolean sloped, @NotNull final ModifiedSide modifiedSide, @NotNull final BasicProgramFeatures programFeatures )
    {
        double minimum = initialMinimum;
        double maximum = initialMaximum;

        // Change the height range of the layout if this is necessary
        final double maximumHeightDeviation = getMaximumHeightDeviation( section.getParent(), programFeatures );
        // A sloped side may go below the current range without widening it; only a value above the
        // maximum forces the range up, even when the side is sloped.
        if ( !sloped || newHeight > maximum )
        {
            if ( newHeight > maximum )
            {
                // Raising the maximum drags the minimum up so the range never spans more than the
                // allowed deviation. Example: range 2000..2100, deviation 150, new height 2300
                // gives range 2150..2300.
                minimum = Math.max( minimum, newHeight - maximumHeightDeviation );
                maximum = newHeight;
            }
            else if ( newHeight < minimum )
            {
                // Lowering the minimum caps the maximum at newHeight plus the deviation. Example:
                // range 2000..2100, deviation 50, new height 1900 gives range 1900..1950.
                minimum = newHeight;
                maximum = Math.min( maximum, newHeight + maximumHeightDeviation );
            }
        }

        // Check the heights of the modified section
        adjustOutOfRangeFields( section, minimum, maximum, modifiedSide );

        // Check the heights of the previous sections
        InteriorSection adjacent = section.getPreviousSection();
        // Walks leftwards, copying each right-hand neighbour's left height into this section's
        // right height so that shared sides stay equal, then resets any explicit side heights that
        // fall outside the new range.
        while ( adjacent != null )
        {
            final InteriorSection sectionRight = adjacent.getNextSection();
            if ( adjacent.getHeightRight() != sectionRight.getHeightLeft() )
            {
                adjacent.setHeightRight( sectionRight.getHeightLeft() );
                // The right side was just forced here, so it is excluded from the reset and the
                // forced value survives.
                adjustOutOfRangeFields( adjacent, minimum, maximum, ModifiedSide.RIGHT );
            }
            else
            {
                adjustOutOfRangeFields( adjacent, minimum, maximum, ModifiedSide.NONE );
            }

            adjacent = adjacent.getPreviousSection();
        }

        // Check the heights of the following sections
        adjacent = section.getNextSection();
        // Mirror of the leftward walk: each section's left height follows its left neighbour's
        // right height.
        while ( adjacent != null )
        {
            final InteriorSection sectionLeft = adjacent.getPreviousSection();
            if ( adjacent.getHeightLeft() != sectionLeft.getHeightRight() )
            {
                adjacent.setHeightLeft( sectionLeft.getHeightRight() );
                adjustOutOfRangeFields( adjacent, minimum, maximum, ModifiedSide.LEFT );
            }
            else
            {
                adjustOutOfRangeFields( adjacent, minimum, maximum, ModifiedSide.NONE );
            }

            adjacent = adjacent.getNextSection();
        }
    }

    /**
     * Adjusts the explicit heights of the sides that are out of the valid range to the default value.
     *
     * @param section      Interior section.
     * @param minimum      New global minimum height.
     * @param maximum      New global maximum height.
     * @param modifiedSide Specifies the interior section side for which the height has been explicitly modified.
     */
    private static void adjustOutOfRangeFields( @NotNull final InteriorSection section, final double minimum, final double maximum, @NotNull final ModifiedSide modifiedSide )
    {
        // The side that was explicitly set is never reset, even if it lies outside the range; the
        // other sides are reset to derived values.
        if ( modifiedSide != ModifiedSide.CENTER )
        {
            adjustOutOfRangeHeightCenter( section, minimum, maximum );
        }

        if ( modifiedSide != ModifiedSide.LEFT )
        {
            adjustOutOfRangeHeightLeft( section, minimum, maximum );
        }

        if ( modifiedSide != ModifiedSide.RIGHT )
        {
            adjustOutOfRangeHeightRight( section, minimum, maximum );
        }
    }

    private static void adjustOutOfRangeHeightCenter( @NotNull final InteriorSection section, final double minimum, final double maximum )
    {
        final FieldValue<?> field = section._heightCenter;
        if ( field.isExplicit() )
        {
            final double heightCenter = section.getHeightCenter();
            if ( heightCenter < minimum || heightCenter > maximum )
            {
                field.toDerived();
            }
        }
    }

    private static void adjustOutOfRangeHeightLeft( @NotNull final InteriorSection section, final double minimum, final double maximum )
    {
        final FieldValue<?> field = section._heightLeft;
        if ( field.isExplicit() )
        {
            final double heightLeft = section.getHeightLeft();
            // A sloped left side may lie below the range minimum; only a value above the maximum
            // is reset.
            if ( ( !section.isTopLeftSlopeEnabled() && heightLeft < minimum ) ||
                 heightLeft > maximum )
            {
                field.toDerived();
            }
        }
    }

    private static void adjustOutOfRangeHeightRight( @NotNull final InteriorSection section, final double minimum, final double maximum )
    {
        final FieldValue<?> field = section._heightRight;
        if ( field.isExplicit() )
        {
            final double heightRight = section.getHeightRight();
            // Same rule as the left side: a sloped right side may lie below the minimum.
            if ( ( !section.isTopRightSlopeEnabled() && heightRight < minimum ) ||
                 heightRight > maximum )
            {
                field.toDerived();
            }
        }
    }

    /**
     * Get the maximum dimension deviation related to the height of the left, center and right side.
     *
     * @param interiorLayout  Interior layout.
     * @param programFeatures Program features.
     * @return Maximum dimension deviation related to the height of the sides.
     */
    private static double getMaximumHeightDeviation( @NotNull final InteriorLayout interiorLayout, @NotNull final BasicProgramFeatures programFeatures )
    {
        double result = 0.0;

        final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();
        if ( interiorSystem != null )
        {
            result = interiorSystem.getMaximumHeightDeviation( interiorLayout );

            // A deviation is only allowed if the center height may be written
            if ( result > 0.0 && !programFeatures.isWritableNow( PROGRAM_FEATURE_PREFIX + "heightCenter" ) )
            {
                result = 0.0;
            }
        }
        return result;
    }

    /**
     * Set the 'widthBottom' value for the section.
     *
     * @param field Interior section field.
     * @param value New field value.
     */
    private void setWidthBottom( @NotNull final FieldValue<?> field, final Object value )
    {
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            final InteriorSection section = (InteriorSection) field.getParent();
            setWidthBottom( section, positiveDouble, getUIFactory().getProgramFeatures() );
        }
        else
        {
            field.toDerived();
        }
    }

    /**
     * Set the 'widthBottom' value for the section.
     *
     * @param section         Interior section.
     * @param value           New value.
     * @param programFeatures Program features.
     */
    public static void setWidthBottom( @NotNull final InteriorSection section, double value, final BasicProgramFeatures programFeatures )
    {
        // Make sure the new width is in range
        final double minimumWidth = section.getMinimumWidth();
        final double maximumWidth = section.getMaximumWidth();
        // The width is clamped to the section's own minimum and maximum, so an out-of-range input
        // is stored as the nearest bound rather than rejected.
        final double widthBottom = Math.min( Math.max( minimumWidth, value ), maximumWidth );

        // Equal values return early, so explicit sibling widths are not reset by a no-op edit.
        if ( widthBottom != section.getWidthBottom() )
        {
            section.setWidthBottom( widthBottom );
            final double maximumWidthDeviation = getMaximumWidthDeviation( section, programFeatures );

            // Check the explicit 'widthCenter' value for this section
            if ( section._widthCenter.isExplicit() )
            {
                // Reset the center width if neither side is sloped or if it deviates too much from the bottom width
                if ( ( !section.isTopLeftSlopeEnabled() && !section.isTopRightSlopeEnabled() ) ||
                     Math.abs( widthBottom - section.getWidthCenter() ) > maximumWidthDeviation )
                {
                    section._widthCenter.toDerived();
                }
            }

            // Check the explicit 'widthTop' value for this section
            if ( section._widthTop.isExplicit() )
            {
                // With a sloped side, the top width must be less than or equal to the bottom width.
                if ( section.isTopLeftSlopeEnabled() || section.isTopRightSlopeEnabled() ?
                     widthBottom < section.getWidthTop() :
                     // If both sides are not sloped, the difference between the bottom width and top width must be within the maximum deviation
                     Math.abs( widthBottom - section.getWidthTop() ) > maximumWidthDeviation )
                {
                    section._widthTop.toDerived();
                }
            }
        }
    }

    /**
     * Get the field protection level, which depends on whether the left and/or right side are sloped.
     *
     * @param field Field to change the protection level.
     * @return New protection level for the specified field.
     */
    @NotNull
    private FieldValue.Protection getWidthCenterProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // The center width needs both a slope and a permitted deviation.
        final boolean editable = ( section.isTopLeftSlopeEnabled() || section.isTopRightSlopeEnabled() ) &&
                                 getMaximumWidthDeviation( section, getUIFactory().getProgramFeatures() ) > 0.0;

        return editable ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    /**
     * Set the 'widthCenter' value for the section.
     *
     * @param field Interior layout field.
     * @param value New field value.
     */
    private void setWidthCenter( @NotNull final FieldValue<?> field, final Object value )
    {
        final Double positiveDouble = positiveDouble( field, value );
        final InteriorSection section = (InteriorSection) field.getParent();
        // A center width is only kept while a side is sloped; otherwise even a valid value turns
        // the field derived.
        if ( positiveDouble != null &&
             ( section.isTopLeftSlopeEnabled() || section.isTopRightSlopeEnabled() ) )
        {
            setWidthCenter( section, positiveDouble );
        }
        else
        {
            field.toDerived();
        }
    }

    /**
     * Set the 'widthCenter' value for the section.
     *
     * @param section Interior section.
     * @param value   New value.
     */
    private void setWidthCenter( @NotNull final InteriorSection section, double value )
    {
        // Make sure the new width is in range
        final double minimumWidth = section.getMinimumWidth();
        final double maximumWidth = section.getMaximumWidth();
        final double widthCenter = Math.min( Math.max( minimumWidth, value ), maximumWidth );

        if ( widthCenter != section.getWidthCenter() )
        {
            section.setWidthCenter( widthCenter );

            final double maximumWidthDeviation = getMaximumWidthDeviation( section, getUIFactory().getProgramFeatures() );

            // Check the explicit 'widthTop' value for this section
            if ( section._widthTop.isExplicit() )
            {
                // The top width must always be smaller than or equal to the center width.
                if ( section.getWidthTop() > widthCenter )
                {
                    section._widthTop.toDerived();
                }
            }

            // Check the explicit 'widthBottom' value for this section
            if ( section._widthBottom.isExplicit() )
            {
                // The difference between the bottom width and center width must be within the maximum deviation
                if ( Math.abs( widthCenter - section.getWidthBottom() ) > maximumWidthDeviation )
                {
                    section._widthBottom.toDerived();
                }
            }
        }
    }

    /**
     * Calculates the protection level of the {@code widthTop}-field of an interior section.
     *
     * @param field Interior section width field.
     * @return HIDDEN if the field is not available, otherwise the protection level of the field.
     */
    @NotNull
    private FieldValue.Protection getWidthTopProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // The top width shows with either a slope or a deviation, which is looser than the center
        // width rule.
        final boolean editable = ( section.isTopLeftSlopeEnabled() || section.isTopRightSlopeEnabled() ) ||
                                 getMaximumWidthDeviation( section, getUIFactory().getProgramFeatures() ) > 0.0;
        return editable ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    /**
     * Set the 'widthTop' value for the section.
     *
     * @param field Interior section field.
     * @param value New field value.
     */
    private void setWidthTop( @NotNull final FieldValue<?> field, final Object value )
    {
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            final InteriorSection section = (InteriorSection) field.getParent();
            setWidthTop( section, positiveDouble );
        }
        else
        {
            field.toDerived();
        }
    }

    /**
     * Set the 'widthTop' value for the section.
     *
     * @param section Interior section.
     * @param value   New value.
     */
    private void setWidthTop( @NotNull final InteriorSection section, final double value )
    {
        // Make sure the new width is in range
        final double minimumWidth = section.getMinimumWidth();
        final double maximumWidth = section.getMaximumWidth();
        final double widthTop = Math.min( Math.max( minimumWidth, value ), maximumWidth );

        if ( widthTop != section.getWidthTop() )
        {
            section.setWidthTop( widthTop );

            final double maximumWidthDeviation = getMaximumWidthDeviation( section, getUIFactory().getProgramFeatures() );

            // Check the explicit 'widthCenter' value for this section
            if ( section._widthCenter.isExplicit() )
            {
                // If neither side is sloped, the center width is reset.
                // Otherwise the top width may not be bigger than the center width.
                if ( ( !section.isTopLeftSlopeEnabled() && !section.isTopRightSlopeEnabled() ) ||
                     widthTop > section.getWidthCenter() )
                {
                    section._widthCenter.toDerived();
                }
            }

            // Check the explicit 'widthBottom' value for this section
            if ( section._widthBottom.isExplicit() )
            {
                // Mirrors setWidthBottom: with a slope the bottom must be at least the top;
                // without one, both must lie within the deviation.
                if ( ( section.isTopLeftSlopeEnabled() || section.isTopRightSlopeEnabled() ) ?
                        // Make sure the bottom width is bigger than or equal to the top width
                     widthTop > section.getWidthBottom() :
                     // The difference between the top width and bottom width must be within the maximum deviation
                     Math.abs( widthTop - section.getWidthBottom() ) > maximumWidthDeviation )
                {
                    section._widthBottom.toDerived();
                }
            }
        }
    }

    @NotNull
    private FieldValue.Protection getSlopeLengthProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // Slope lengths are editable only when both slopes are enabled.
        return ( section.isTopLeftSlopeEnabled() && section.isTopRightSlopeEnabled() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    private void setTopLeftSlopeLength( @NotNull final FieldValue<?> field, final Object value )
    {
        final InteriorSection section = (InteriorSection) field.getParent();
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            section.setTopLeftSlopeLength( positiveDouble );
        }
        else
        {
            field.toDerived();
        }

        // Reset the opposite slope length to its derived value
        section._topRightSlopeLength.toDerived();
    }

    private void setTopRightSlopeLength( @NotNull final FieldValue<?> field, final Object value )
    {
        final InteriorSection section = (InteriorSection) field.getParent();
        final Double positiveDouble = positiveDouble( field, value );
        if ( positiveDouble != null )
        {
            section.setTopRightSlopeLength( positiveDouble );
        }
        else
        {
            field.toDerived();
        }

        // Reset the opposite slope length to its derived value
        section._topLeftSlopeLength.toDerived();
    }

    @NotNull
    private FieldValue.Protection getTopLeftSlopeFieldsProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // Slope detail fields are hidden while that slope has no width.
        return section.getTopLeftSlopeWidth() > 0.0 ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getTopRightSlopeFieldsProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.getTopRightSlopeWidth() > 0.0 ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getAddLeftEndPanelProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.isLeftEndPanelPossible() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getLeftEndPanelMaterialAndOffsetProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.isAddLeftEndPanel() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getAddRightEndPanelProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.isRightEndPanelPossible() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getRightEndPanelMaterialAndOffsetProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.isAddRightEndPanel() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    private void setAddBottomEndPanel( @NotNull final FieldValue<?> field, final Object value )
    {
        // Bottom end panels are switched on or off for the whole connected run of sections, not
        // just this one.
        applyToConnectedSections( (InteriorSection) field.getParent(), section -> section._addBottomEndPanel.set( value ) );
    }

    @NotNull
    private FieldValue.Protection getBottomEndPanelMaterialAndOffsetProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.isAddBottomEndPanel() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getBottomEndPanelBetweenSidesProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // "Between sides" only matters when there is a bottom panel and at least one side panel.
        return section.isAddBottomEndPanel() && ( section.isAddLeftEndPanel() || section.isAddRightEndPanel() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    private void setAddTopEndPanel( @NotNull final FieldValue<?> field, final Object value )
    {
        // Applies the top end panel flag to every connected section, like the bottom flag.
        applyToConnectedSections( (InteriorSection) field.getParent(), section -> section._addTopEndPanel.set( value ) );
    }

    @NotNull
    private FieldValue.Protection getTopEndPanelMaterialAndOffsetProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.isAddTopEndPanel() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getTopEndPanelBetweenSidesProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // Same rule for the top panel.
        return section.isAddTopEndPanel() && ( section.isAddLeftEndPanel() || section.isAddRightEndPanel() ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    @NotNull
    private FieldValue.Protection getAddPlinthProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        return section.isPlinthAllowed() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    private void setAddPlinth( @NotNull final FieldValue<?> field, final Object value )
    {
        // The plinth flag is also shared along the connected run.
        applyToConnectedSections( (InteriorSection) field.getParent(), section -> section._addPlinth.set( value ) );
    }

    @NotNull
    private FieldValue.Protection getPlinthHeightProtection( @NotNull final FieldValue<?> field )
    {
        final InteriorSection section = (InteriorSection) field.getParent();

        // Plinth height requires that a plinth is allowed and added.
        return section.isPlinthAllowed() && section.isAddPlinth() ? field.getProtection() : FieldValue.Protection.HIDDEN;
    }

    /**
     * Applies the operation to all sections connected to the given section, from the leftmost to the rightmost.
     *
     * @param anySection Any connected section
     * @param operation  Operation to perform
     */
    private static void applyToConnectedSections( @NotNull final InteriorSection anySection, @NotNull final Consumer<InteriorSection> operation )
    {
        InteriorSection section = anySection;
        // Rewinds to the leftmost section first, so the operation runs left to right whichever
        // section was edited.
        while ( section.getLeftSection() != null )
        {
            section = section.getLeftSection();
        }

        while ( section != null )
        {
            operation.accept( section );
            section = section.getRightSection();
        }
    }

    /**
     * Returns the maximum deviation related to the width of the left, center and right side to be used for implementation of the field protection level.
     *
     * @param section         Interior Section
     * @param programFeatures Program features.
     * @return Zero if the side widths must have identical values.
     */
    private static double getMaximumWidthDeviation( @Nullable final InteriorSection section, @NotNull final BasicProgramFeatures programFeatures )
    {
        double result = 0.0;

        if ( section != null )
        {
            final InteriorLayout interiorLayout = section.getParent();
            final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();
            if ( interiorSystem != null )
            {
                result = interiorSystem.getMaximumWidthDeviation();

                // A deviation is only allowed if the center width may be written
                if ( result > 0.0 && !programFeatures.isWritableNow( PROGRAM_FEATURE_PREFIX + "widthCenter" ) )
                {
                    result = 0.0;
                }
            }
        }
        return result;
    }
}
