/*
 * Edits a single field of the door configuration that belongs to the portal of one interior
 * section, chosen by a 0-based section index. The constructor builds a section-specific editor
 * name and adds default ranges for rearClearance and doorCount before handing everything to
 * RomPropertyEditor. Every read and write resolves its object through getTargetObject or
 * getTargetField. The doorCount and rearClearance fields get their own visibility, write and UI
 * rules, and doorCount values are clamped to the configuration's door limits. All other fields use
 * the inherited behaviour.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.FixedDoorElementConfiguration;
import com.zallavo.interior.rom.InteriorPortalConfiguration;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSlidingDoorConfiguration;
import com.zallavo.interior.rom.PortalConfiguration;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link AbstractDoorConfiguration}.
 */
public class DoorConfigurationPropertyEditor
        extends RomPropertyEditor
{
    /**
     * Used as the target name and as the first part of both the editor name and the program
     * feature name.
     */
    public static final String TARGET_NAME              = "doorConfiguration";
    /**
     * With the field name appended this gives feature names such as "doorConfiguration.doorCount",
     * which carry no section index.
     */
    public static final String PROGRAM_FEATURE_PREFIX   = TARGET_NAME + '.';

    /**
     * Section index (0-based) that getTargetObject passes to
     * InteriorSectionPropertyEditor.getTargetSection to find the section being edited.
     */
    protected final int _sectionIndex;

    /**
     * Creates a new property editor.
     *
     * @param sectionIndex Index of section this property editor is for (0-based).
     * @param romField     ROM field this property editor is bound to.
     * @param propertyInfo Partial property information describing the
     *                     property.
     * @param uiFactory    UI factory used to create private UI instances
     *                     from.
     */
    public DoorConfigurationPropertyEditor( final int sectionIndex, @NotNull final FieldValue<?> romField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // The name, bundle and adjusted info all come from static helpers because they must exist
        // before the super call. The bundle hierarchy follows the class of the field's parent
        // object and the factory's locale.
        super( getName( sectionIndex, romField.getName() ), romField, ResourceBundleTools.getBundleHierarchy( romField.getParent().getClass(), uiFactory.getLocale() ), adjustPropertyInfo( romField.getName(), propertyInfo ), uiFactory );

        _sectionIndex    = sectionIndex;
    }

    /**
     * Get name for property editor.
     *
     * @param sectionIndex Index of section this name should be for (0-based).
     * @param fieldName    Name of ROM field the property editor will be bound
     *                     to.
     *
     * @return Name for property editor.
     */
    public static String getName( final int sectionIndex, final String fieldName )
    {
        // For example, section 2 and field "doorCount" give "doorConfiguration[2].doorCount".
        return TARGET_NAME + '[' + sectionIndex + "]." + fieldName;
    }

    /**
     * Adjust property information for given door configuration field (if
     * applicable), or provide the same information if no adjustment is needed.
     *
     * @param fieldName    Name of field that the property editor info applies to.
     * @param propertyInfo Basic property editor info.
     *
     * @return Adjusted property editor info.
     */
    @NotNull
    private static PropertyInfo adjustPropertyInfo( final String fieldName, @NotNull final PropertyInfo propertyInfo )
    {
        final PropertyInfo result;

        // Only these two fields get range defaults: a double range of 0.0 to 10000.0 for
        // rearClearance and an integer range of 0 to 10 for doorCount.
        if ( "rearClearance".equals( fieldName ) )
        {
            result = propertyInfo.mutable()
                    .putDefault( "rangeMin", 0.0 )
                    .putDefault( "rangeMax", 10000.0 );
        }
        else if ( "doorCount".equals( fieldName ) )
        {
            result = propertyInfo.mutable()
                    .putDefault( "rangeMin", 0 )
                    .putDefault( "rangeMax", 10 );
        }
        else
        {
            // Other fields receive the same info instance they were given.
            result = propertyInfo;
        }

        return result;
    }

    @Override
    protected String getTargetName( final Object target )
    {
        return TARGET_NAME;
    }

    @Override
    @NotNull
    public String getProgramFeatureName()
    {
        return PROGRAM_FEATURE_PREFIX + _fieldName;
    }

    @Override
    protected AbstractDoorConfiguration getTargetObject( final Object target )
    {
        AbstractDoorConfiguration result = null;

        // The result stays null if no section is found or the section has no portal layout. The
        // portal returned by the layout is used without a null check.
        final InteriorSection interiorSection = InteriorSectionPropertyEditor.getTargetSection( target, _sectionIndex );
        if ( interiorSection != null )
        {
            final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
            if ( portalLayout != null )
            {
                final PortalConfiguration portal = portalLayout.getPortal();
                result = portal.getDoorConfiguration();
            }
        }

        return result;
    }

    @Override
    public String getShortDescription( final Object target )
    {
        String result = super.getShortDescription( target );
        // The label changes only for doorCount on a FixedDoorElementConfiguration, where it uses
        // the "elementCount" bundle entry. The inherited description is passed as the third
        // argument.
        if ( "doorCount".equals( getFieldName() ) )
        {
            final AbstractDoorConfiguration doorConfiguration = getTargetObject( target );
            if ( doorConfiguration instanceof FixedDoorElementConfiguration )
                result = ResourceBundleTools.getString( _bundle, "elementCount", result );
        }
        return result;
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        final PropertyUI result;

        final String fieldName = field.getName();
        if ( "doorCount".equals( fieldName ) )
        {
            // The spinner bounds come from the property info. The fallbacks of 1 and 10 apply only
            // when a key is absent, because adjustPropertyInfo already supplies rangeMin 0 and
            // rangeMax 10. updateUI later narrows the range to the configuration's limits.
            result = uiFactory.createSpinnerUI( getName(), propertyInfo, propertyInfo.get( "rangeMin", 1 ), propertyInfo.get( "rangeMax", 10 ) );
        }
        else
        {
            result = super.createUI( field, propertyInfo, uiFactory );
        }

        return result;
    }

    @Override
    @NotNull
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        // If no field resolves for the target, the property is hidden.
        final FieldValue<?> field = getTargetField( target );

        final FieldValue.Protection result;
        if ( field != null )
        {
            final AbstractDoorConfiguration doorConfiguration = (AbstractDoorConfiguration)field.getParent();
            // The field is identified by comparing object identity with the configuration's own
            // field instances. The parent chain from door configuration to portal, layout and
            // section is walked with casts.
            if ( field == doorConfiguration._rearClearance )
            {
                final InteriorPortalConfiguration portal = (InteriorPortalConfiguration)doorConfiguration.getParent();
                final InteriorPortalLayout portalLayout = portal.getPortalLayout();
                final InteriorSection section = portalLayout.getParent();
                // Rear clearance is shown only when the section adds cabinets.
                result = section.isAddCabinets() ? field.getProtection() : FieldValue.Protection.HIDDEN;
            }
            else if ( field == doorConfiguration._doorCount )
            {
                final int min = doorConfiguration.getMinimumNumberOfDoors();
                final int max = doorConfiguration.getMaximumNumberOfDoors();
                // When min is not below max there is nothing to choose, so the field is hidden.
                // For example, min 2 and max 2 hides doorCount.
                result = ( min < max ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
            }
            else
            {
                result = super.getFieldProtection( target );
            }
        }
        else
        {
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
            final AbstractDoorConfiguration doorConfiguration = (AbstractDoorConfiguration)field.getParent();

            if ( field == doorConfiguration._rearClearance )
            {
                // The cast requires the configuration that owns rearClearance to be a sliding-door
                // configuration.
                final InteriorSlidingDoorConfiguration slidingDoorConfiguration = (InteriorSlidingDoorConfiguration)doorConfiguration;
                final InteriorPortalConfiguration portal = slidingDoorConfiguration.getParent();
                final InteriorPortalLayout portalLayout = portal.getPortalLayout();
                final InteriorSection interiorSection = portalLayout.getParent();

                // Setting the value and re-deriving the section's dy happen inside one
                // transaction, so a single commit contains both changes.
                startTransaction( field, target );
                field.set( value );

                /* Section dy is derived again after the rear clearance changes. */
                interiorSection._dy.toDerived();

                commitTransaction( field );
            }
            else if ( field == doorConfiguration._doorCount )
            {
                startTransaction( field, target );

                // If zeroOrPositiveInteger yields null, the field returns to its derived value
                // instead of taking an explicit value.
                final Integer input = zeroOrPositiveInteger( field, value );
                if ( input != null )
                {
                    final int min = doorConfiguration.getMinimumNumberOfDoors();
                    final int max = doorConfiguration.getMaximumNumberOfDoors();
                    // Zero is kept as it is, and any other input is clamped to the range from min
                    // to max. For example, with min 2 and max 4, an input of 7 becomes 4, 1
                    // becomes 2 and 0 stays 0.
                    field.set( ( input == 0 ) ? 0 : Math.max( min, Math.min( input, max ) ) );
                }
                else
                {
                    field.toDerived();
                }

                commitTransaction( field );
            }
            else
            {
                super.setTargetValue( target, value );
            }
        }
    }

    @Override
    public void updateUI( @Nullable final Object target )
    {
        if ( "doorCount".equals( getFieldName() ) )
        {
            final PropertyUI ui = getUI();
            // The refresh runs only when a UI exists and getState reports a nonzero state for the
            // target.
            if ( ( ui != null ) && ( 0 != getState( target ) ) )
            {
                final AbstractDoorConfiguration doorConfiguration = getTargetObject( target );

                // The spinner range is reset on every update because the configuration's minimum
                // and maximum can change. The value is then set after the range so that it fits
                // the new bounds.
                if ( ( ui instanceof RangeUI ) && ( doorConfiguration != null ) )
                    ( (RangeUI)ui ).setRange( doorConfiguration.getMinimumNumberOfDoors(), doorConfiguration.getMaximumNumberOfDoors() );

                ui.setValue( getTargetValue( target ) );
            }
        }
        else
        {
            super.updateUI( target );
        }
    }
}
