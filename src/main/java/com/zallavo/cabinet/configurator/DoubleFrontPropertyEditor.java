/*
 * Binds one named property of a double front (two front panels side by side, with optional center
 * and border panels) to an editor control and converts values between the model and that control.
 * The name from getName() is one of the string constants below, and each override switches on it
 * to choose a control, a field and a conversion. getTargetField turns the edited object into a
 * DoubleFront and then into a FieldValue on the front itself, its left or right FrontPaneel, or
 * its center or border panel. The value, protection, compute and UI-refresh methods work from that
 * field's parent. The split ratio is shown as a percentage, and the left and right widths are
 * derived from the ratio and the width left over after the center gap.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.DampingMethod;
import com.zallavo.cabinet.rom.DeurPaneel;
import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DoubleFrontBorderPanel;
import com.zallavo.cabinet.rom.DoubleFrontCenterPanel;
import com.zallavo.cabinet.rom.FrontPaneel;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.product.configurator.DesignPanelPropertyEditor;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.DesignPanel;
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
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This widget is responsible for editing the properties of a double front.
 */
public class DoubleFrontPropertyEditor
    extends RomPropertyEditor
{
    /**
     * Property names. getName() returns one of these, and every switch in this class matches on
     * them. Names that no switch handles fall through to the RomPropertyEditor behaviour, except
     * in getTargetField, which returns null for them.
     */
    public static final String DOUBLE_FRONT_LEFT_FRONT_TYPE = "double.front.leftFrontType";

    public static final String DOUBLE_FRONT_RIGHT_FRONT_TYPE = "double.front.rightFrontType";

    /**
     * The opening and hinge/damper names only resolve to a field when the matching side's panel is
     * a DeurPaneel; on other panels getTargetField gives null, so getFieldProtection hides them.
     */
    public static final String DOUBLE_FRONT_LEFT_OPENING = "double.front.left.opening";

    public static final String DOUBLE_FRONT_RIGHT_OPENING = "double.front.right.opening";

    public static final String DOUBLE_FRONT_GAP = "double.front.gap";

    public static final String DOUBLE_FRONT_RATIO = "double.front.ratio";

    /**
     * The left and right widths have no field of their own. getTargetField maps both to the ratio
     * field, and getTargetValue/setTargetValue compute them from the ratio.
     */
    public static final String DOUBLE_FRONT_LEFT_WIDTH = "double.front.left.width";

    public static final String DOUBLE_FRONT_RIGHT_WIDTH = "double.front.right.width";

    public static final String DOUBLE_FRONT_CENTER_PANEL_TYPE = "double.front.centerPanelType";

    public static final String DOUBLE_FRONT_CENTER_PANEL_DEPTH = "double.front.centerPanelDepth";

    public static final String DOUBLE_FRONT_CENTER_PANEL_MATERIAL = "double.front.centerPanelMaterial";

    public static final String DOUBLE_FRONT_TOP_BORDER = "double.front.topBorder";

    public static final String DOUBLE_FRONT_TOP_BORDER_HEIGHT = "double.front.topBorderHeight";

    public static final String DOUBLE_FRONT_TOP_BORDER_MATERIAL = "double.front.topBorderMaterial";

    public static final String DOUBLE_FRONT_BOTTOM_BORDER = "double.front.bottomBorder";

    public static final String DOUBLE_FRONT_BOTTOM_BORDER_HEIGHT = "double.front.bottomBorderHeight";

    public static final String DOUBLE_FRONT_BOTTOM_BORDER_MATERIAL = "double.front.bottomBorderMaterial";

    public static final String DOUBLE_FRONT_LEFT_SIZE = "double.front.left.size";

    public static final String DOUBLE_FRONT_LEFT_MATERIAL = "double.front.left.material";

    public static final String DOUBLE_FRONT_LEFT_GRAIN = "double.front.left.grain";

    public static final String DOUBLE_FRONT_LEFT_SIDE_FINISH = "double.front.left.side.finish";

    public static final String DOUBLE_FRONT_LEFT_SIDE_FINISHING_METHOD = "double.front.left.sideFinishingMethod";

    public static final String DOUBLE_FRONT_LEFT_EDGEBAND_ORDER = "double.front.left.edgebandOrder";

    public static final String DOUBLE_FRONT_LEFT_HINGE_SYSTEM = "double.front.left.hinge.system";

    public static final String DOUBLE_FRONT_LEFT_HINGE_HARDWARE = "double.front.left.hinge.hardware";

    public static final String DOUBLE_FRONT_LEFT_HINGE_SIDE = "double.front.left.hinge.side";

    public static final String DOUBLE_FRONT_LEFT_DAMPER_SYSTEM = "double.front.left.damper.system";

    public static final String DOUBLE_FRONT_LEFT_DAMPER_TYPE = "double.front.left.damper.type";

    public static final String DOUBLE_FRONT_RIGHT_SIZE = "double.front.right.size";

    public static final String DOUBLE_FRONT_RIGHT_MATERIAL = "double.front.right.material";

    public static final String DOUBLE_FRONT_RIGHT_GRAIN = "double.front.right.grain";

    public static final String DOUBLE_FRONT_RIGHT_SIDE_FINISH = "double.front.right.side.finish";

    public static final String DOUBLE_FRONT_RIGHT_SIDE_FINISHING_METHOD = "double.front.right.sideFinishingMethod";

    public static final String DOUBLE_FRONT_RIGHT_EDGEBAND_ORDER = "double.front.right.edgebandOrder";

    public static final String DOUBLE_FRONT_RIGHT_HINGE_SYSTEM = "double.front.right.hinge.system";

    public static final String DOUBLE_FRONT_RIGHT_HINGE_HARDWARE = "double.front.right.hinge.hardware";

    public static final String DOUBLE_FRONT_RIGHT_HINGE_SIDE = "double.front.right.hinge.side";

    public static final String DOUBLE_FRONT_RIGHT_DAMPER_SYSTEM = "double.front.right.damper.system";

    public static final String DOUBLE_FRONT_RIGHT_DAMPER_TYPE = "double.front.right.damper.type";

    /**
     * Cached resource provider used to access resources.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * Constructor.
     *
     * @param romFieldName Name of ROM field being edited.
     * @param propertyInfo Property info to get properties from.
     * @param uiFactory    Factory used to create user interface elements.
     * @param resourceProvider Cached resource provider for quick lookup.
     */
    public DoubleFrontPropertyEditor( final String romFieldName , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory , final ResourceProvider resourceProvider )
    {
        // adjustPropertyInfo is static because it runs as an argument to super, before the
        // instance exists. It changes the property info only for the ratio property.
        super( romFieldName , adjustPropertyInfo( romFieldName , propertyInfo ) , uiFactory );

        // Shared with isAvailable and createUI, where it provides the EdgebandLibrary, hardware
        // choices and material choices.
        _resourceProvider = resourceProvider;

        /*
         * Dummy setup of a DoubleFront inside a cabinet, with its center and
         * border panels, used as template.
         */
        final Kast dummyKast = new Kast( null , null );

        // The template front needs a real space to live in, so it is attached through a
        // FrontRuimte under the dummy cabinet's root space rather than created on its own.
        final VerdeelRuimte ruimte = dummyKast.getRootRuimte();

        final FrontRuimte frontRuimte = new FrontRuimte( null , ruimte );

        final DoubleFront front = new DoubleFront( null , frontRuimte );

        // The optional center and top/bottom border panels are filled in so the template has a
        // panel behind each center and border material property; getTargetField returns null for
        // those properties when the panel getter yields null.
        front._centerPanel.set( new DoubleFrontCenterPanel( null , null ) );
        front._topBorderPanel.set( new DoubleFrontBorderPanel( null , null ) );
        front._bottomBorderPanel.set( new DoubleFrontBorderPanel( null , null ) );

        // Called last, once the front and all its sub-panels are wired up, so the template is
        // complete when it is registered.
        initTemplateField( front );
    }

    /**
     * Some of the properties needs adjustments declared at run time.
     * @param romFieldName Name of ROM field being edited.
     * @param propertyInfo Property info to get properties from.
     * @return adjusted property information.
     */
    @NotNull
    private static PropertyInfo adjustPropertyInfo( final String romFieldName , @NotNull final PropertyInfo propertyInfo )
    {
        final PropertyInfo adjustedPropertyInfo;
        // Only the ratio gets a default quantity type of plain NUMBER, because its control shows a
        // percentage (ratio times 100) rather than a measured length. Every other name passes the
        // info through unchanged.
        if ( DOUBLE_FRONT_RATIO.equals( romFieldName ) )
        {
            adjustedPropertyInfo = propertyInfo.mutable().putDefault( "quantityType" , PropertyInfo.QuantityType.NUMBER );
        }
        else
        {
            adjustedPropertyInfo = propertyInfo;
        }
        return adjustedPropertyInfo;
    }

    @Override
    public boolean isAvailable()
    {
        // The extra check only runs when super already reports the property as available, so it
        // can only narrow availability, never widen it.
        boolean result = super.isAvailable();
        if ( result )
        {
            switch ( getName() )
            {
                case DOUBLE_FRONT_LEFT_SIDE_FINISHING_METHOD:
                case DOUBLE_FRONT_RIGHT_SIDE_FINISHING_METHOD:
                    // The side finishing method properties also depend on the edgeband library;
                    // DesignPanelPropertyEditor decides from that library whether the method
                    // choice can be offered at all.
                    final EdgebandLibrary edgebandLibrary = _resourceProvider.getResource( EdgebandLibrary.class );
                    result = DesignPanelPropertyEditor.isSideFinishingMethodAvailable( edgebandLibrary );
                    break;

                default:
                    // ignore remaining properties
                    // use default value set in super implementation
                    break;
            }
        }

        return result;
    }

    @Override
    @NotNull
    public PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
        // Resolved once up front so that every case builds its control with the same bundle,
        // locale and factory.
        final ResourceBundle bundle = _bundle;
        final Locale locale = getLocale();

        final PropertyUIFactory uiFactory = getUIFactory();

        PropertyUI ui;

        final ResourceProvider resourceProvider =_resourceProvider;

        final String name = getName();
        switch( name )
        {
            case DOUBLE_FRONT_LEFT_FRONT_TYPE:
            case DOUBLE_FRONT_RIGHT_FRONT_TYPE:
                // Enum choice over DoubleFront.FrontType. The last argument makes the control
                // read-only when the program feature for this property is not writable at all; the
                // center panel type and hinge side controls use the same rule.
                ui = uiFactory.createUI( name , propertyInfo , bundle , name , DoubleFront.FrontType.class , ! uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
                break;

            case DOUBLE_FRONT_LEFT_OPENING:
            case DOUBLE_FRONT_RIGHT_OPENING:
                // The 0 to 90 range is only a starting range; updateUI replaces it with the door's
                // own maximum opening once a target is known.
                ui = uiFactory.createSliderUI( name , propertyInfo , 0 , 90 );
                break;

            case DOUBLE_FRONT_CENTER_PANEL_TYPE:
                ui = uiFactory.createUI( name , propertyInfo , bundle , name , DoubleFront.CenterPanelType.class , ! uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
                break;

            case DOUBLE_FRONT_LEFT_HINGE_SYSTEM:
            case DOUBLE_FRONT_RIGHT_HINGE_SYSTEM:
                // Created empty; updateUI fills it with the hinge systems from the door's product
                // settings. The damper system combo below works the same way.
                ui = new NewComboBoxUI( name );
                break;

            case DOUBLE_FRONT_LEFT_HINGE_HARDWARE:
                // Left and right hinge hardware use identical controls; the hardware set, filter
                // and value are supplied later in updateUI from the selected door. The cast
                // assumes the factory is a SwingPropertyUIFactory and throws ClassCastException
                // otherwise.
                ui = new HardwareChoiceUI( name , (SwingPropertyUIFactory)uiFactory , resourceProvider , true );
                break;

            case DOUBLE_FRONT_RIGHT_HINGE_HARDWARE:
                ui = new HardwareChoiceUI( name , (SwingPropertyUIFactory)uiFactory , resourceProvider , true );
                break;

            case DOUBLE_FRONT_LEFT_HINGE_SIDE:
            case DOUBLE_FRONT_RIGHT_HINGE_SIDE:
                ui = uiFactory.createUI( name , propertyInfo , bundle , name , Paneel.Kant.class , ! uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
                break;

            case DOUBLE_FRONT_LEFT_DAMPER_SYSTEM:
            case DOUBLE_FRONT_RIGHT_DAMPER_SYSTEM:
                ui = new NewComboBoxUI( name ) ;
                break;

            case DOUBLE_FRONT_RIGHT_DAMPER_TYPE:
            case DOUBLE_FRONT_LEFT_DAMPER_TYPE:
                // Starts with no items and is first filled with every DamperType; updateUI narrows
                // the list to the types the current door allows.
                final ListSelectionUI dtUi = uiFactory.createComboBoxUI( name , propertyInfo , Collections.emptyList() );
                dtUi.setValues( locale , bundle , name , DampingMethod.DamperType.values() );
                ui = dtUi;
                break;

            case DOUBLE_FRONT_LEFT_MATERIAL:
            case DOUBLE_FRONT_RIGHT_MATERIAL:
            case DOUBLE_FRONT_CENTER_PANEL_MATERIAL:
            case DOUBLE_FRONT_TOP_BORDER_MATERIAL:
            case DOUBLE_FRONT_BOTTOM_BORDER_MATERIAL:
                // All five material properties, from both front panels, the center panel and both
                // borders, share one material selector; updateUI supplies the choices per target.
                ui = MaterialSelectionUIFactory.createUI( name , uiFactory , resourceProvider );
                break;

            case DOUBLE_FRONT_LEFT_SIZE:
            case DOUBLE_FRONT_RIGHT_SIZE:
                // A vector control for the panel size; getTargetValue feeds it a new Vector3D
                // built from the panel's dx, dy and dz.
                ui = uiFactory.createVectorUI( name , propertyInfo , bundle , name , true );
                break;

            case DOUBLE_FRONT_LEFT_SIDE_FINISH:
            case DOUBLE_FRONT_RIGHT_SIDE_FINISH:
                ui = new PaneelSideFinishUI( name , uiFactory );
                break;

            case DOUBLE_FRONT_LEFT_SIDE_FINISHING_METHOD:
            case DOUBLE_FRONT_RIGHT_SIDE_FINISHING_METHOD:
                final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );
                // The available finishing methods come from the edgeband library, the same source
                // isAvailable checks.
                ui = DesignPanelPropertyEditor.createSideFinishingMethodUI( name, locale, edgebandLibrary );
                break;

            case DOUBLE_FRONT_LEFT_GRAIN:
            case DOUBLE_FRONT_RIGHT_GRAIN:
                ui = PanelGrainUI.createUI( name , uiFactory , propertyInfo , bundle );
                break;

            case DOUBLE_FRONT_RATIO:
                // A static "%" label placed after the number field, matching the value
                // getTargetValue produces (ratio times 100).
                final PropertyUI percent = uiFactory.createLabelUI( "%" , PropertyInfo.DEFAULT );
                // Read-only under the same writability rule as the enum controls above.
                ui = uiFactory.createDoubleUI( name , propertyInfo , ! uiFactory.getProgramFeatures().isWritableAtAll(  getProgramFeatureName() ) , null , percent , 4 );
                break;

            default:
                // Gap, widths, center panel depth, border flags and heights, and edgeband order
                // get the default control from RomPropertyEditor.
                ui = super.createUI( propertyInfo );
                break;
        }

        return ui;
    }

    @Override
    @Nullable
    protected DoubleFront getTargetObject( final Object target )
    {
        // Resolves the edited object to a DoubleFront, or null when none is found; every lookup in
        // this class starts here.
        return getTargetByType( DoubleFront.class , target );
    }

    @Override
    protected String getTargetName( final Object target )
    {
        // Name passed to the side finish UI when it sets or computes a value on a panel.
        return "doubleFront";
    }

    @Override
    public FieldValue<?> getTargetField( final Object target )
    {
        final FieldValue<?> result;
        final DoubleFront doubleFront = getTargetObject( target );

        if ( doubleFront != null )
        {
            final String name = getName();

            // Both panels are fetched up front. Either may be null, and the per-panel cases below
            // check for that, or check for DeurPaneel, before reading a field.
            final FrontPaneel left = doubleFront.getLeftPanel();
            final FrontPaneel right = doubleFront.getRightPanel();

            switch( name )
            {
                case DOUBLE_FRONT_LEFT_FRONT_TYPE:
                    result = doubleFront._leftFrontType;
                    break;

                case DOUBLE_FRONT_RIGHT_FRONT_TYPE:
                    result = doubleFront._rightFrontType;
                    break;

                case DOUBLE_FRONT_LEFT_OPENING:
                    // The opening only exists on doors, so a left panel that is not a DeurPaneel
                    // yields null and the property is hidden.
                    result = left instanceof DeurPaneel ? ((DeurPaneel) left)._opening : null;
                    break;

                case DOUBLE_FRONT_RIGHT_OPENING:
                    result = right instanceof DeurPaneel ? ((DeurPaneel) right)._opening : null;
                    break;

                case DOUBLE_FRONT_GAP:
                    result = doubleFront._centerGap;
                    break;

                case DOUBLE_FRONT_RATIO:
                    // Ratio, left width and right width all map to the same ratio field. The
                    // widths are not stored separately, and getTargetValue/setTargetValue convert
                    // through the ratio.
                    result = doubleFront._ratio;
                    break;

                case DOUBLE_FRONT_LEFT_WIDTH:
                    result = doubleFront._ratio;
                    break;

                case DOUBLE_FRONT_RIGHT_WIDTH:
                    result = doubleFront._ratio;
                    break;

                case DOUBLE_FRONT_CENTER_PANEL_TYPE:
                    result = doubleFront._centerPanelType;
                    break;

                case DOUBLE_FRONT_CENTER_PANEL_DEPTH:
                    result = doubleFront._centerPanelDepth;
                    break;

                case DOUBLE_FRONT_CENTER_PANEL_MATERIAL:
                    // The center panel is optional, so a front without one yields null for its
                    // material. The top and bottom border materials below follow the same rule.
                    final DoubleFrontCenterPanel panel = doubleFront.getCenterPanel();
                    result = panel != null ? panel._material : null;
                    break;

                case DOUBLE_FRONT_TOP_BORDER:
                    result = doubleFront._topBorder;
                    break;

                case DOUBLE_FRONT_TOP_BORDER_HEIGHT:
                    result = doubleFront._topBorderHeight;
                    break;

                case DOUBLE_FRONT_TOP_BORDER_MATERIAL:
                    final DoubleFrontBorderPanel topPanel = doubleFront.getTopBorderPanel();
                    result = topPanel != null ? topPanel._material : null;
                    break;

                case DOUBLE_FRONT_BOTTOM_BORDER:
                    result = doubleFront._bottomBorder;
                    break;

                case DOUBLE_FRONT_BOTTOM_BORDER_HEIGHT:
                    result = doubleFront._bottomBorderHeight;
                    break;

                case DOUBLE_FRONT_BOTTOM_BORDER_MATERIAL:
                    final DoubleFrontBorderPanel bottomPanel = doubleFront.getBottomBorderPanel();
                    result = bottomPanel != null ? bottomPanel._material : null;
                    break;

                case DOUBLE_FRONT_LEFT_SIZE:
                    // The size property maps to the panel's _kcsX2 field, mainly so there is a
                    // field whose parent is the panel; getTargetValue returns the panel's full
                    // dimensions instead of this field's value.
                    result = left != null ? left._kcsX2 : null;
                    break;

                case DOUBLE_FRONT_RIGHT_SIZE:
                    result = right != null ? right._kcsX2 : null;
                    break;

                case DOUBLE_FRONT_LEFT_MATERIAL:
                    result = left != null ? left._material : null;
                    break;

                case DOUBLE_FRONT_RIGHT_MATERIAL:
                    result = right != null ? right._material : null;
                    break;

                case DOUBLE_FRONT_LEFT_GRAIN:
                    result = left != null ? left._flipGrain : null;
                    break;

                case DOUBLE_FRONT_RIGHT_GRAIN:
                    result = right != null ? right._flipGrain : null;
                    break;

                case DOUBLE_FRONT_LEFT_SIDE_FINISH:
                    result = left != null ? left._frontSideFinishPreference : null;
                    break;

                case DOUBLE_FRONT_RIGHT_SIDE_FINISH:
                    result = right != null ? right._frontSideFinishPreference : null;
                    break;

                case DOUBLE_FRONT_LEFT_SIDE_FINISHING_METHOD:
                    result = left != null ? left._sideFinishingMethod : null;
                    break;

                case DOUBLE_FRONT_RIGHT_SIDE_FINISHING_METHOD:
                    result = right != null ? right._sideFinishingMethod : null;
                    break;

                case DOUBLE_FRONT_LEFT_EDGEBAND_ORDER:
                    result = left != null ? left._edgebandOrder : null;
                    break;

                case DOUBLE_FRONT_RIGHT_EDGEBAND_ORDER:
                    result = right != null ? right._edgebandOrder : null;
                    break;

                case DOUBLE_FRONT_LEFT_HINGE_SYSTEM:
                    result = left instanceof DeurPaneel ? ((DeurPaneel) left)._hingeSystemName : null;
                    break;

                case DOUBLE_FRONT_RIGHT_HINGE_SYSTEM:
                    result = right instanceof DeurPaneel ? ((DeurPaneel) right)._hingeSystemName : null;
                    break;

                case DOUBLE_FRONT_LEFT_HINGE_HARDWARE:
                    result = left instanceof DeurPaneel ? ((DeurPaneel) left)._hingeHardware : null;
                    break;

                case DOUBLE_FRONT_RIGHT_HINGE_HARDWARE:
                    result = right instanceof DeurPaneel ? ((DeurPaneel) right)._hingeHardware : null;
                    break;

                case DOUBLE_FRONT_LEFT_HINGE_SIDE:
                    result = left instanceof DeurPaneel ? ((DeurPaneel) left)._hingeSide : null;
                    break;

                case DOUBLE_FRONT_RIGHT_HINGE_SIDE:
                    result = right instanceof DeurPaneel ? ((DeurPaneel) right)._hingeSide : null;
                    break;

                case DOUBLE_FRONT_LEFT_DAMPER_SYSTEM:
                    // Same DeurPaneel check as the other door-only properties, so a non-door panel
                    // yields null for the damper system.
                    result = left instanceof DeurPaneel ? left._damperSystem : null;
                    break;

                case DOUBLE_FRONT_RIGHT_DAMPER_SYSTEM:
                    result = right instanceof DeurPaneel ? right._damperSystem : null;
                    break;

                case DOUBLE_FRONT_LEFT_DAMPER_TYPE:
                    result = left instanceof DeurPaneel ? ((DeurPaneel) left)._damperType : null;
                    break;

                case DOUBLE_FRONT_RIGHT_DAMPER_TYPE:
                    result = right instanceof DeurPaneel ? ((DeurPaneel) right)._damperType : null;
                    break;

                default:
                    // Any name not listed resolves to no field, so the overrides below treat it as
                    // not retrievable.
                    result = null;
                    break;
            }
        }
        else
        {
            // No DoubleFront behind the target; all callers treat a null field as "not present".
            result = null;
        }

        return result;
    }

    @Override
    @NotNull
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        final FieldValue.Protection result;

        // The field is looked up first; a null field (no double front, no such sub-panel, or not a
        // door) hides the property in the else branch below.
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
            switch ( getName() )
            {
                case DOUBLE_FRONT_LEFT_SIDE_FINISH:
                case DOUBLE_FRONT_RIGHT_SIDE_FINISH:
                    /*
                     If the panel we belong to does not allow side finishes,
                     hide the field.
                     */
                    final DesignPanel panel = (DesignPanel)field.getParent();
                    result = panel.isSideFinishAllowed() ? FieldValue.Protection.EDITABLE :
                             FieldValue.Protection.HIDDEN;
                    break;

                case DOUBLE_FRONT_LEFT_GRAIN:
                case DOUBLE_FRONT_RIGHT_GRAIN:
                    // Grain visibility is decided by PanelGrainUI, shared with other panel
                    // editors.
                    result = PanelGrainUI.getFieldProtection( this , target );
                    break;

                case DOUBLE_FRONT_LEFT_SIDE_FINISHING_METHOD:
                case DOUBLE_FRONT_RIGHT_SIDE_FINISHING_METHOD:
                    final DesignPanel panel2 = (DesignPanel)field.getParent();
                    // Three outcomes. Side finish not allowed gives HIDDEN. Allowed and applied
                    // gives EDITABLE. Allowed but not applied gives AUTOMATIC, so the method is
                    // shown but derived rather than chosen.
                    result = panel2.isSideFinishAllowed() ? ( panel2.isSideFinishApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC ) : FieldValue.Protection.HIDDEN;
                    break;

                case DOUBLE_FRONT_LEFT_EDGEBAND_ORDER:
                case DOUBLE_FRONT_RIGHT_EDGEBAND_ORDER:
                    final DesignPanel panel3 = (DesignPanel)field.getParent();
                    // Same three-way rule as the finishing method, except that EDITABLE depends on
                    // an edgeband being applied rather than a side finish.
                    result = panel3.isSideFinishAllowed() ? ( panel3.isEdgebandApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC ) : FieldValue.Protection.HIDDEN;
                    break;

                default:
                    result = super.getFieldProtection( target );
                    break;
            }
        }
        else
        {
            // field not retrievable
            result = FieldValue.Protection.HIDDEN;
        }
        return result;
    }

    @Override
    @Nullable
    public Object getTargetValue( final Object target )
    {
        Object result;

        final String name = getName();
        switch( name )
        {
            case DOUBLE_FRONT_RATIO:
                final FieldValue<?> ratioField = getTargetField( target );
                if ( ratioField != null )
                {
                    final DoubleFront front = (DoubleFront)ratioField.getParent();
                    // Converts the stored fraction to a percentage for the control. For example, a
                    // stored ratio of 0.4 is shown as 40.0.
                    result = ( front.getRatio() * 100.0 );
                }
                else
                {
                    result = null;
                }
                break;

            case DOUBLE_FRONT_LEFT_WIDTH:
                FieldValue<?> widthField = getTargetField( target );
                if ( widthField != null )
                {
                    final DoubleFront front = (DoubleFront)widthField.getParent();
                    // The width left for the two panels is the front's x extent minus the center
                    // gap. For example, kcsX1 0, kcsX2 1000 and a gap of 4 give 996; at ratio 0.5
                    // the left panel shows 498.
                    final double available = front.getKcsX2() - front.getKcsX1() - front.getCenterGap();
                    result = ( front.getRatio() * available);
                }
                else
                {
                    result = null;
                }
                break;

            case DOUBLE_FRONT_RIGHT_WIDTH:
                widthField = getTargetField( target );
                if ( widthField != null )
                {
                    final DoubleFront front = (DoubleFront)widthField.getParent();
                    final double available = front.getKcsX2() - front.getKcsX1() - front.getCenterGap();
                    // The right panel takes the complement of the ratio. With 996 available and
                    // ratio 0.4, left is 398.4 and right is 0.6 times 996, which is 597.6.
                    result = ( (1.0 - front.getRatio()) * available);
                }
                else
                {
                    result = null;
                }
                break;


            case DOUBLE_FRONT_LEFT_SIZE:
            case DOUBLE_FRONT_RIGHT_SIZE:
                final FieldValue<?> field = getTargetField( target );
                if ( field != null )
                {
                    final FrontPaneel panel = (FrontPaneel) field.getParent();
                    // Builds the size from the panel's actual dimensions rather than returning the
                    // _kcsX2 field that getTargetField matched.
                    result = new Vector3D( panel.getDx() , panel.getDy() , panel.getDz() );
                }
                else
                {
                    result = null;
                }
                break;

            case DOUBLE_FRONT_LEFT_GRAIN:
            case DOUBLE_FRONT_RIGHT_GRAIN:
                // Grain value conversion is delegated to PanelGrainUI, as with its protection and
                // UI refresh.
                result = PanelGrainUI.getTargetValue( this , target );
                break;

            case DOUBLE_FRONT_LEFT_SIDE_FINISH:
            case DOUBLE_FRONT_RIGHT_SIDE_FINISH:
                final PropertyUI propertyUI = getUI();

                final FieldValue<?> finishField = getTargetField( target );

                if( finishField != null && propertyUI instanceof PaneelSideFinishUI )
                {
                    final PanelSideFinishUI panelSideFinishUI = (PanelSideFinishUI)propertyUI;

                    // The side finish control reads its value from the panel object, the parent of
                    // the finish preference field, rather than from the field itself.
                    result = panelSideFinishUI.getTargetValue( finishField.getParent() );
                }
                else
                {
                    result = null;
                }
                break;

            default:
                // Every remaining property reads its field value through RomPropertyEditor.
                result = super.getTargetValue( target );
                break;
        }
        return result;
    }

    @Override
    public void setTargetValue( final Object target , final Object value  )
    {
        switch( getName() )
        {
            case DOUBLE_FRONT_RATIO:
                final FieldValue<?> ratioField = getTargetField( target );
                if ( ratioField != null )
                {
                    final DoubleFront front = (DoubleFront) ratioField.getParent();
                    // The ratio is changed through setRatio inside a transaction opened and
                    // committed on the ratio field, instead of writing the field directly. The
                    // same bracketing is used for both widths below.
                    startTransaction( ratioField , target );
                    // Reverses the percentage display: entering 60 stores 0.6. The value must be a
                    // Double; null fails on unboxing.
                    front.setRatio( (Double)value / 100.0 );
                    commitTransaction( ratioField );
                }
                break;

            case DOUBLE_FRONT_LEFT_WIDTH:
                FieldValue<?> widthField = getTargetField( target );
                if ( widthField != null )
                {
                    final DoubleFront front = (DoubleFront) widthField.getParent();
                    final double available = front.getKcsX2() - front.getKcsX1() - front.getCenterGap();
                    // Reverses the left width formula: with 996 available, entering 398.4 gives
                    // ratio 0.4. When the available width is zero, the double division yields
                    // infinity or NaN.
                    final double newRatio = (Double)value / available;

                    startTransaction( widthField , target );
                    front.setRatio( newRatio );
                    commitTransaction( widthField );
                }
                break;

            case DOUBLE_FRONT_RIGHT_WIDTH:
                widthField = getTargetField( target );
                if ( widthField != null )
                {
                    final DoubleFront front = (DoubleFront) widthField.getParent();
                    final double available = front.getKcsX2() - front.getKcsX1() - front.getCenterGap();
                    // For the right width the ratio is the complement: with 996 available,
                    // entering 597.6 gives 1 minus 0.6, which is 0.4.
                    final double newRatio = 1.0 - (Double)value / available;

                    startTransaction( widthField , target );
                    front.setRatio( newRatio );
                    commitTransaction( widthField );
                }
                break;

            case DOUBLE_FRONT_LEFT_GRAIN:
            case DOUBLE_FRONT_RIGHT_GRAIN:
                PanelGrainUI.setTargetValue( this , target , value );
                break;

            case DOUBLE_FRONT_LEFT_SIDE_FINISH:
            case DOUBLE_FRONT_RIGHT_SIDE_FINISH:
                final PropertyUI propertyUI = getUI();

                final FieldValue<?> finishField = getTargetField( target );
                if( finishField != null && propertyUI instanceof PanelSideFinishUI )
                {
                    final PanelSideFinishUI panelSideFinishUI = (PanelSideFinishUI)propertyUI;

                    final FrontPaneel panel = (FrontPaneel)finishField.getParent();
                    // Passes the panel and the target name to the side finish control, which
                    // applies the value on the panel.
                    panelSideFinishUI.setTargetValue( panel , getTargetName( target ) , value );
                }
                break;

            case DOUBLE_FRONT_LEFT_HINGE_HARDWARE:
            case DOUBLE_FRONT_RIGHT_HINGE_HARDWARE:
                if( value == null )
                {
                    // no value given: compute the value instead
                    computeTargetValue( target );
                }
                else
                {
                    super.setTargetValue( target , value );
                }
                break;

            default:
                super.setTargetValue( target , value );
                break;
        }
    }

    @Override
    public boolean isTargetComputable( final Object target )
    {
        final boolean result;

        final String name = getName();
        switch( name )
        {
            case DOUBLE_FRONT_LEFT_SIDE_FINISH:
            case DOUBLE_FRONT_RIGHT_SIDE_FINISH:
                final FieldValue<?> field = getTargetField( target );
                final PropertyUI propertyUI = getUI();

                // Computable only when the field exists, the control is a PanelSideFinishUI, and
                // that control reports the panel as computable; all three checks short-circuit in
                // that order.
                result = field != null && propertyUI instanceof PanelSideFinishUI && ((PanelSideFinishUI)propertyUI).isTargetComputable( field.getParent() );
                break;

            default:
                result = super.isTargetComputable( target );
                break;
        }

        return result;
    }

    @Override
    public void computeTargetValue( final Object target )
    {
        final String name = getName();
        switch( name )
        {
            case DOUBLE_FRONT_LEFT_SIDE_FINISH:
            case DOUBLE_FRONT_RIGHT_SIDE_FINISH:
                final PropertyUI propertyUI = getUI();

                final FieldValue<?> field = getTargetField( target );
                if( field != null && propertyUI instanceof PanelSideFinishUI )
                {
                    final PanelSideFinishUI panelSideFinishUI = (PanelSideFinishUI)propertyUI;
                    // The side finish control derives the value on the panel itself, using the
                    // same target name as setTargetValue.
                    panelSideFinishUI.computeTargetValue( field.getParent() , getTargetName( target ) );
                }
                break;

            default:
                // All other properties, including hinge hardware reset from setTargetValue, use
                // the default computation.
                super.computeTargetValue( target );
                break;
        }
    }

    @Override
    public void updateUI( final Object target )
    {
        final String name = getName();

        final PropertyUI propertyUI = getUI();
        final Locale locale = getLocale();
        final ResourceBundle bundle = _bundle;

        // With no control created yet there is nothing property-specific to refresh, so the
        // default update runs for every name.
        if ( propertyUI == null )
        {
            super.updateUI( target );
        }
        else switch ( name )
        {
            case DOUBLE_FRONT_LEFT_MATERIAL:
            case DOUBLE_FRONT_RIGHT_MATERIAL:
            case DOUBLE_FRONT_CENTER_PANEL_MATERIAL:
            case DOUBLE_FRONT_TOP_BORDER_MATERIAL:
            case DOUBLE_FRONT_BOTTOM_BORDER_MATERIAL:
                final FieldValue<?> field = getTargetField( target );
                if( field != null && propertyUI instanceof MaterialSelectionUI )
                {
                    // The selector gets the ROM model, the cabinet's materials and front
                    // materials, the panel's current material, and the product settings' flags
                    // that fix the front material type, thickness or decor.
                    final RomModel<?> rom = field.getROM();

                    // The material field's parent is the panel that owns it, whether it is a
                    // front, center or border panel, so one cast to Paneel covers all five
                    // material properties.
                    final Paneel panel = (Paneel)field.getParent();
                    final ProductSettings productSettings = panel.getProductSettings();

                    final Kast kast = panel.getCabinet();
                    ((MaterialSelectionUI)propertyUI).updateUI( rom , kast.getMaterials() , panel.getMaterial() , kast.getFrontMaterials() , productSettings.isFixedFrontMaterialType() , productSettings.isFixedFrontMaterialThickness() , productSettings.isFixedFrontMaterialDecor() );
                }
                break;

            case DOUBLE_FRONT_LEFT_GRAIN:
            case DOUBLE_FRONT_RIGHT_GRAIN:
                // Grain refresh is delegated to PanelGrainUI, which also receives the factory.
                PanelGrainUI.updateUI( this , target , getUIFactory() );
                break;

            case DOUBLE_FRONT_LEFT_HINGE_SIDE:
            case DOUBLE_FRONT_RIGHT_HINGE_SIDE:
                final DoubleFront doubleFront = getTargetObject( target );
                if ( doubleFront != null )
                {
                    // The left or right panel is chosen from the property name. If it is not a
                    // door, the control keeps its previous value.
                    final FrontPaneel fp = DOUBLE_FRONT_LEFT_HINGE_SIDE.equals( name ) ? doubleFront.getLeftPanel() : doubleFront.getRightPanel();
                    if ( fp instanceof DeurPaneel )
                    {
                        final DeurPaneel deurPaneel = (DeurPaneel)fp;
                        propertyUI.setValue( deurPaneel.getHingeSide() );
                    }
                }
                break;

            case DOUBLE_FRONT_LEFT_OPENING:
            case DOUBLE_FRONT_RIGHT_OPENING:
                final FieldValue<?> openingField = getTargetField( target );

                if ( openingField != null )
                {
                    final DeurPaneel door = (DeurPaneel)openingField.getParent();
                    final SliderUI sui = (SliderUI) propertyUI;
                    // The slider range is reset from the door: 0 up to its maximum opening, with
                    // the current opening as value, replacing the 0 to 90 range set in createUI.
                    // The cast assumes the control built for openings is a SliderUI.
                    sui.setRangeProperties( 0 , door.getMaximumOpening() , door.getOpening() );
                }
                break;

            case DOUBLE_FRONT_LEFT_DAMPER_SYSTEM:
            case DOUBLE_FRONT_RIGHT_DAMPER_SYSTEM:
                final DoubleFront doubleFrontDS = getTargetObject( target );
                if ( doubleFrontDS != null )
                {
                    final FrontPaneel fpDS = DOUBLE_FRONT_LEFT_DAMPER_SYSTEM.equals( name ) ? doubleFrontDS.getLeftPanel() : doubleFrontDS.getRightPanel();
                    if ( fpDS instanceof DeurPaneel )
                    {
                        DeurPaneel deurPaneel = (DeurPaneel)fpDS;
                        final ProductSettings ps = deurPaneel.getProductSettings();
                        // Damper systems come from the door's product settings, and the bundle key
                        // name + ".none" labels the "no damper" entry, defaulting to an empty
                        // string when the key is missing.
                        ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale , (NewListSelectionUI) propertyUI , getProgramFeatures() , ps.getDamperSystems() , ResourceBundleTools.getString( bundle , name + ".none" , "" ) , deurPaneel.getDamperSystemName() );
                    }
                }
                break;

            case DOUBLE_FRONT_LEFT_DAMPER_TYPE:
            case DOUBLE_FRONT_RIGHT_DAMPER_TYPE:
                final DoubleFront doubleFrontDT = getTargetObject( target );
                if ( doubleFrontDT != null )
                {
                    final FrontPaneel fpDT = DOUBLE_FRONT_LEFT_DAMPER_TYPE.equals( name ) ? doubleFrontDT.getLeftPanel() : doubleFrontDT.getRightPanel();
                    if ( fpDT instanceof DeurPaneel )
                    {
                        final DeurPaneel deurPaneel = (DeurPaneel)fpDT;
                        final List<DampingMethod.DamperType> types = deurPaneel.getAvailableDamperTypes();
                        final ListSelectionUI dtUi = (ListSelectionUI)propertyUI;
                        // The list is refilled with the door's allowed damper types before the
                        // current type is selected, so the selection is made among the current
                        // options.
                        dtUi.setValues( locale , bundle , name , types.toArray(new DampingMethod.DamperType[0]) );
                        dtUi.setValue( deurPaneel.getDamperType() );
                    }
                }
                break;

            case DOUBLE_FRONT_LEFT_HINGE_SYSTEM:
            case DOUBLE_FRONT_RIGHT_HINGE_SYSTEM:
                final FieldValue<?> systemField = getTargetField( target );
                if ( systemField != null )
                {
                    final DeurPaneel deurPaneel = (DeurPaneel)systemField.getParent();
                    final ProductSettings ps = deurPaneel.getProductSettings();
                    // Hinge systems come from the door's product settings. Unlike the damper
                    // systems, null is passed where the damper case passes a "none" label.
                    ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale , (NewListSelectionUI)propertyUI , getProgramFeatures() , ps.getHingeSystems() , null , deurPaneel.getHingeSystemName() );
                }
                break;

            case DOUBLE_FRONT_LEFT_HINGE_HARDWARE:
            case DOUBLE_FRONT_RIGHT_HINGE_HARDWARE:
                final FieldValue<?> hField = getTargetField( target );
                if ( hField != null )
                {
                    final DeurPaneel deurPaneel = (DeurPaneel) hField.getParent();
                    final HardwareChoiceUI hardwareChoiceUI = (HardwareChoiceUI) propertyUI;
                    // The hardware set and filter are set before the value, so the current hinge
                    // hardware is shown against the choices of the door's current hinge system.
                    hardwareChoiceUI.setHardwareSet( deurPaneel.getHingeSystem() );
                    hardwareChoiceUI.setHardwareFilter( new HingeHardwareFilter( deurPaneel.getHingeSystem(), deurPaneel ) );
                    hardwareChoiceUI.setValue( deurPaneel.getHingeHardware() );
                }

                break;

            default:
                // Every other property refreshes through RomPropertyEditor.
                super.updateUI( target );
        }
    }
}
