/*
 * Edits the door settings of a cabinet front through the base property-editor framework. Each
 * property name constant selects one FieldValue of a DeurPaneel, which is reached directly or
 * through the door of an EnkeleDeurFront. createUI builds a widget for the field: a slider, a
 * radio list, combo boxes or a hardware chooser. updateUI then refills that widget's choices and
 * value from the current panel state, such as the maximum opening, the available damper types, and
 * the hinge and damper systems from the product settings. Hinge side is reported as derived for
 * flap doors, and clearing the hinge hardware recomputes it instead of storing null.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.DampingMethod;
import com.zallavo.cabinet.rom.DeurPaneel;
import com.zallavo.cabinet.rom.EnkeleDeurFront;
import com.zallavo.cabinet.rom.Flap;
import com.zallavo.cabinet.rom.FlapDeurPaneel;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListSelectionUI;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SliderUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link RomPropertyEditor} for {@link DeurPaneel} instances and some properties of {@link EnkeleDeurFront}.
 */
public class DeurPaneelPropertyEditor
        extends RomPropertyEditor
{
    /**
     * Side of door hinges.
     *
     * @see DeurPaneel#.hingeSide
     */
    public static final String DOOR_HINGE_SIDE = "door.hinge.side";

    /**
     * Opening of door.
     *
     * @see DeurPaneel#.opening
     */
    public static final String DOOR_OPENING = "door.opening";

    /**
     * Door overlay.
     *
     * @see DeurPaneel#.doorOverlay
     */
    public static final String DOOR_OVERLAY = "door.overlay";

    /**
     * Hardware system used for space.
     *
     * @see DeurPaneel#.hingeSystemName
     */
    public static final String DOOR_HINGE_SYSTEM = "door.hinge.system";

    /**
     * Hardware used for space.
     *
     * @see DeurPaneel#.hingeHardware
     */
    public static final String DOOR_HINGE_HARDWARE = "door.hinge.hardware";

    /**
     * Calculated maximum opening of door.
     *
     * @see DeurPaneel#.maximumOpening
     */
    public static final String DOOR_MAXIMUM_OPENING = "door.maximum.opening";

    /**
     * Door damping system.
     *
     * @see DeurPaneel#.damperSystemName
     */
    public static final String DOOR_DAMPER_SYSTEM = "door.damper.system";

    /**
     * Door damper type.
     *
     * @see DeurPaneel#.damperType
     */
    public static final String DOOR_DAMPER_TYPE = "door.damper.type";

    /**
     * Resource provider passed to the hardware choice UI.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * Construct new property editor.
     *
     * @param name           Property name.
     * @param propertyInfo   Property information.
     * @param uiFactory      UI factory for property editors.
     * @param resourceProvider Resource provider passed to the hardware choice UI.
     */
    public DeurPaneelPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
    {
        super( name, propertyInfo, uiFactory );

        // Kept for createUI, which hands it to each HardwareChoiceUI built for the hinge hardware
        // field.
        _resourceProvider = resourceProvider;

        /* A random door front is created to initialize definitions below. Realistic parents are
         * provided to ensure all sorts of assumptions in design are cared for.
         */
        final Kast kast = new Kast( null, null );
        // Builds a parent chain of cabinet, root space, front space and single-door front, so the
        // door panel is created inside the same kind of structure it has at run time.
        final VerdeelRuimte rootSpace = kast.getRootRuimte();
        final FrontRuimte frontSpace = new FrontRuimte( null, rootSpace );
        final EnkeleDeurFront front = new EnkeleDeurFront( null, frontSpace );
        final DeurPaneel panel = front.getDeur();
        // The door of this throwaway front is the template passed to initTemplateField; it is
        // never shown or edited.
        initTemplateField( panel );
    }

    /**
     * Only the hinge-side property differs from the base protection; every other property name
     * goes straight to the base class.
     */
    @Override
    protected @NotNull FieldValue.Protection getFieldProtection( final Object object )
    {
        final String name = getName();
        final FieldValue.Protection protection;

        if ( DOOR_HINGE_SIDE.equals( name ) )
        {
            // If the object yields no panel, the instanceof test fails and the base protection
            // applies.
            final DeurPaneel panel = getTargetObject( object );
            if ( panel instanceof FlapDeurPaneel )
                protection = FieldValue.Protection.DERIVED;
            else
                protection = super.getFieldProtection( object );
        }
        else
        {
            protection = super.getFieldProtection( object );
        }

        return protection;
    }

    @Override
    protected @NotNull PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        final String name = getName();
        final Locale locale = getLocale();
        final ResourceBundle bundle = _bundle;

        // Expects the field's parent to be a DeurPaneel; fields are then matched by identity
        // against that panel's own fields, not by name.
        final DeurPaneel panel = (DeurPaneel)field.getParent();
        final PropertyUI result;
        if ( field == panel._opening )
        {
            // The slider range starts at 0 and ends at a bundle integer keyed by the property
            // name, or 90 when the bundle has none; updateUI later replaces this with the panel's
            // own maximum opening.
            result = uiFactory.createSliderUI( name, propertyInfo, 0, ResourceBundleTools.getInt( bundle, name, 90 ) );
        }
        else if ( field == panel._hingeSide )
        {
            final ListSelectionUI radioUI;
            radioUI = uiFactory.createRadioUI( name, propertyInfo, true, null, null );

            // Left and right are only the initial options; updateUI switches them to bottom and
            // top when the edited object is a Flap.
            radioUI.setValues( locale, bundle, name, new Paneel.Kant[]{ Paneel.Kant.LINKS, Paneel.Kant.RECHTS } );
            result = radioUI;
        }
        else if ( field == panel._hingeSystemName || field == panel._damperSystemName )
        {
            // Both system combo boxes start empty and are filled by
            // ProductSettingsPropertyEditorHelper in updateUI.
            result = new NewComboBoxUI( name );
        }
        else if ( field == panel._hingeHardware )
        {
            // The cast requires the factory to be a SwingPropertyUIFactory; any other factory type
            // fails here with a ClassCastException.
            result = new HardwareChoiceUI( name, (SwingPropertyUIFactory)uiFactory, _resourceProvider, true );
        }
        else if ( field == panel._damperType )
        {
            final ListSelectionUI comboBoxUI = uiFactory.createComboBoxUI( name, propertyInfo, null );

            // Lists every damper type at first; updateUI narrows the list to the types the panel
            // reports as available.
            comboBoxUI.setValues( locale, bundle, name, DampingMethod.DamperType.values() );

            result = comboBoxUI;
        }
        else
        {
            // Fields with no special case, such as overlay and maximum opening, get the base class
            // widget.
            result = super.createUI( field, propertyInfo, uiFactory );
        }
        return result;
    }

    @Override
    public void updateUI( final Object object )
    {
        final PropertyUI ui = getUI();
        if ( ui != null )
        {
            final String name = getName();
            final Locale locale = getLocale();
            final ResourceBundle bundle = _bundle;
            // Each case casts the UI to the widget type that createUI built for the same field, so
            // the two methods must stay in step.
            switch ( name )
            {
                case DOOR_OPENING :
                {
                    final DeurPaneel deurPaneel = getTargetObject( object );
                    if ( deurPaneel != null )
                    {
                        final SliderUI sliderUI = (SliderUI)ui;
                        // Example: a panel with maximum opening 110 and opening 95 gives a slider
                        // from 0 to 110 positioned at 95.
                        sliderUI.setRangeProperties( 0, deurPaneel.getMaximumOpening(), deurPaneel.getOpening() );
                    }
                    break;
                }

                case DOOR_HINGE_SIDE :
                {
                    final ListSelectionUI radioUI = (ListSelectionUI)getUI();
                    final Paneel.Kant[] values;

                    // The test is on the object passed in, not on the resolved panel, so a
                    // FlapDeurPaneel reached some other way keeps the left/right options.
                    if ( object instanceof Flap )
                        values = new Paneel.Kant[]{ Paneel.Kant.ONDER, Paneel.Kant.BOVEN };
                    else
                        values = new Paneel.Kant[]{ Paneel.Kant.LINKS, Paneel.Kant.RECHTS };

                    radioUI.setValues( locale, bundle, name, values );
                    // The value is set after the options are replaced, so the selection is made
                    // among the new options.
                    radioUI.setValue( getTargetValue( object ) );
                    break;
                }

                case DOOR_DAMPER_TYPE :
                {
                    final DeurPaneel deurPaneel = getTargetObject( object );
                    if ( deurPaneel != null )
                    {
                        final List<DampingMethod.DamperType> damperTypes = deurPaneel.getAvailableDamperTypes();
                        final ListSelectionUI listSelectionUI = (ListSelectionUI)ui;
                        // An empty list of available types leaves the combo box with no choices.
                        listSelectionUI.setValues( locale, bundle, name, damperTypes.toArray( new DampingMethod.DamperType[ 0 ] ) );
                        listSelectionUI.setValue( deurPaneel.getDamperType() );
                    }
                    break;
                }

                case DOOR_DAMPER_SYSTEM :
                {
                    final DeurPaneel deurPaneel = getTargetObject( object );
                    if ( deurPaneel != null )
                    {
                        final ProductSettings productSettings = deurPaneel.getProductSettings();

                        // A "none" label, taken from the bundle key name plus ".none" or empty if
                        // that key is missing, is always passed, so a damper system can always be
                        // cleared.
                        ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getDamperSystems(), ResourceBundleTools.getString( bundle, name + ".none", "" ), deurPaneel.getDamperSystemName() );
                    }
                    break;
                }

                case DOOR_HINGE_SYSTEM :
                {
                    final DeurPaneel deurPaneel = getTargetObject( object );
                    if ( deurPaneel != null )
                    {
                        final ProductSettings productSettings = deurPaneel.getProductSettings();

                        // The "none" entry is allowed only when all three hold: the panel is a
                        // FlapDeurPaneel, it reports that hinges are needed, and the ".none"
                        // program feature is available now. For example, an ordinary door panel
                        // never gets it.
                        final boolean allowNoHingeSystem = ( deurPaneel instanceof FlapDeurPaneel ) && ( (FlapDeurPaneel)deurPaneel ).isHingesNeeded() && getUIFactory().getProgramFeatures().isAvailableNow( name + ".none" );
                        // Passing null instead of a label leaves the "none" entry out of the hinge
                        // system list.
                        ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getHingeSystems(), allowNoHingeSystem ? ResourceBundleTools.getString( bundle, name + ".none", "" ) : null, deurPaneel.getHingeSystemName() );
                    }
                    break;
                }

                case DOOR_HINGE_HARDWARE :
                {
                    final DeurPaneel deurPaneel = getTargetObject( object );
                    if ( deurPaneel != null )
                    {
                        final HardwareChoiceUI hardwareChoiceUI = (HardwareChoiceUI)ui;
                        final HingeSystem hingeSystem = deurPaneel.getHingeSystem();
                        hardwareChoiceUI.setHardwareSet( hingeSystem );
                        hardwareChoiceUI.setHardwareFilter( new HingeHardwareFilter( hingeSystem, deurPaneel ) );
                        // The current hardware is set last, after the hardware set and the filter
                        // built from the hinge system and panel have defined the choices.
                        hardwareChoiceUI.setValue( deurPaneel.getHingeHardware() );
                    }
                    break;
                }

                default :
                    // Properties without their own case, overlay and maximum opening, are
                    // refreshed by the base class.
                    super.updateUI( object );
                    break;
            }
        }
        else
        {
            // With no UI built yet there is nothing of this editor's own to refresh, so the base
            // class handles it.
            super.updateUI( object );
        }
    }

    @Override
    protected @Nullable DeurPaneel getTargetObject( final Object object )
    {
        // A directly targeted panel wins; otherwise the door of a targeted single-door front is
        // used, and the result is null when neither is found.
        DeurPaneel result = getTargetByType( DeurPaneel.class, object );
        if ( result == null )
        {
            final EnkeleDeurFront doorFront = getTargetByType( EnkeleDeurFront.class, object );
            if ( doorFront != null )
                result = doorFront.getDeur();
        }
        return result;
    }

    @Override
    protected String getTargetName( final Object object )
    {
        // Always the same name, whatever object is passed.
        return "door";
    }

    @Override
    public @Nullable FieldValue<?> getTargetField( final Object object )
    {
        final DeurPaneel panel = getTargetObject( object );
        // Yields null when no panel is found, so callers must handle a missing field.
        return panel != null ? getTargetField( panel, getName() ) : null;
    }

    /**
     * Get field in target object.
     *
     * @param object Object to get field of.
     * @param name   Name of field to get.
     *
     * @return {@link FieldValue} for field; {@code null} if not available.
     */
    @SuppressWarnings( { "ObjectEquality", "EnumSwitchStatementWhichMissesCases" } )
    protected static @Nullable FieldValue<?> getTargetField( final DeurPaneel object, final String name )
    {
        final FieldValue<?> result;
        // Maps each property name constant to its field on the given panel; an unknown name
        // returns null rather than throwing.
        switch ( name )
        {
            case DOOR_HINGE_SIDE :
                result = object._hingeSide;
                break;

            case DOOR_OPENING :
                result = object._opening;
                break;

            case DOOR_OVERLAY :
                result = object._doorOverlay;
                break;

            case DOOR_HINGE_SYSTEM :
                result = object._hingeSystemName;
                break;

            case DOOR_HINGE_HARDWARE :
                result = object._hingeHardware;
                break;

            case DOOR_DAMPER_SYSTEM :
                result = object._damperSystemName;
                break;

            case DOOR_MAXIMUM_OPENING :
                result = object._maximumOpening;
                break;

            case DOOR_DAMPER_TYPE :
                result = object._damperType;
                break;

            default :
                result = null;
                break;
        }
        return result;
    }

    @Override
    public void setTargetValue( final Object virtualTarget, final Object value )
    {
        // A null hinge hardware value triggers computeTargetValue instead of being stored; every
        // other property, and any non-null value, goes through the base setter.
        if ( value == null && DOOR_HINGE_HARDWARE.equals( getName() ) )
        {
            computeTargetValue( virtualTarget );
        }
        else
        {
            super.setTargetValue( virtualTarget, value );
        }
    }
}
