/*
 * Edits five named drawer properties with one editor class: the name given at construction picks
 * the UI that createUI builds, how updateUI refreshes it, and which drawer field getTargetField
 * binds. Every target lookup goes through getTargetObject, which accepts a selected drawer, a
 * selected drawer front, or a drawer area that holds exactly one drawer. The mounting property
 * differs from the rest: it gets its own state rule, a depth-based hardware filter, and null
 * handling when a value is set.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Bounds3D;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.AbstractDrawerAreaDrawer;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.InnerDrawer;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.HardwareFilter;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SliderUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for drawer properties.
 */
public class DrawerPropertyEditor
extends RomPropertyEditor
{
    /**
     * Name of the property editor for the drawer system.
     */
    public static final String DRAWER_SYSTEM_NAME = "drawer.drawerSystemName";

    /**
     * Name of the property editor for the drawer height.
     */
    public static final String DRAWER_HEIGHT = "drawer.height";

    /**
     * Name of the property editor for the drawer mounting hardware.
     */
    public static final String DRAWER_MOUNTING = "drawer.mounting";

    /**
     * Name of the property editor for the drawer body bounds.
     */
    public static final String DRAWER_BODY_BOUNDS = "drawer.body.bounds";

    /**
     * Name of the property editor for the drawer open distance.
     */
    public static final String DRAWER_OPEN_DISTANCE = "drawer.openDistance";

    /**
     * Resource provider for the property editor.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * Construct new drawer property editor.
     *
     * @param   name             Name of the property.
     * @param   propertyInfo     Information about the property that is being edited.
     * @param   uiFactory        Factory implementation to create UI with.
     * @param   resourceProvider Resource provider for the property editor.
     */
    public DrawerPropertyEditor( final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final SwingPropertyUIFactory uiFactory, final ResourceProvider resourceProvider )
    {
        super( name, propertyInfo, uiFactory );
        // Only the DRAWER_MOUNTING case of createUI reads this, to build its HardwareChoiceUI.
        _resourceProvider = resourceProvider;
    }

    @NotNull
    @Override
    protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
        final PropertyUIFactory uiFactory = getUIFactory();
        final String name = getName();

        final PropertyUI result;

        // Any name other than the five constants throws IllegalArgumentException, so this editor
        // must be constructed with one of them.
        switch ( name )
        {
            case DRAWER_SYSTEM_NAME :
                result = DrawerSystemSelectionUI.createUI( name, propertyInfo, getProgramFeatureName(), uiFactory );
                break;

            case DRAWER_HEIGHT :
                // The read-only flag is the negation of the write check, so the height is shown
                // but cannot be edited when its program feature is not writable at all.
                result = uiFactory.createDoubleUI( name, propertyInfo, !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
                break;

            case DRAWER_MOUNTING :
                result = new HardwareChoiceUI( name, (SwingPropertyUIFactory)uiFactory, _resourceProvider, true );
                break;

            case DRAWER_BODY_BOUNDS :
                result = uiFactory.createVectorUI( name, propertyInfo, _bundle, name, true );
                break;

            case DRAWER_OPEN_DISTANCE :
                // The slider starts with a 0..0 range; updateUI replaces the range with the
                // drawer's real maximum and current value.
                result = uiFactory.createSliderUI( name, propertyInfo, 0, 0 );
                break;

            default :
                throw new IllegalArgumentException( name );
        }

        return result;
    }

    @Override
    public void updateUI( final Object target )
    {
        final String name = getName();

        // Only three names need a custom refresh; height, body bounds and any other name fall
        // through to the superclass.
        switch ( name )
        {
            case DRAWER_SYSTEM_NAME :
                final AbstractDrawer drawer = getTargetObject( target );
                if ( drawer != null )
                {
                    DrawerSystemSelectionUI.updateUI( getUI(), getProgramFeatures(), getLocale(), drawer );
                }
                break;

            case DRAWER_OPEN_DISTANCE :
                // This cast relies on createUI having built a slider UI for this same name.
                final SliderUI ui = (SliderUI)getUI();

                final AbstractDrawer drawerOpenDistance = getTargetObject( target );
                if ( drawerOpenDistance != null )
                {
                    // The casts truncate toward zero, so a maximum of 450.7 and an open distance
                    // of 120.9 give setRangeProperties( 0, 450, 120 ).
                    final int maximum = (int)drawerOpenDistance.getMaximumOpenDistance();
                    final int value = (int)drawerOpenDistance.getOpenDistance();
                    ui.setRangeProperties( 0, maximum, value );
                }
                break;

            case DRAWER_MOUNTING :
                final AbstractDrawer drawerMounting = getTargetObject( target );
                if ( drawerMounting != null )
                {
                    // Depth is the drawer's extent along the KCS Y axis; with Y1 = 20 and Y2 = 520
                    // it is 500.
                    final double depth = drawerMounting.getKcsY2() - drawerMounting.getKcsY1();

                    final HardwareChoiceUI hardwareChoiceUI = (HardwareChoiceUI)getUI();
                    hardwareChoiceUI.setHardwareSet( drawerMounting.getDrawerSystem() );
                    hardwareChoiceUI.setHardwareFilter( new HardwareFilter()
                    {
                        @Override
                        public boolean accept( @NotNull final HardwareArticle hardwareArticle )
                        {
                            final double minimumDepth = hardwareArticle.getMeasure( "minimumDepth", 0.0 );
                            final double maximumDepth = hardwareArticle.getMeasure( "maximumDepth", 0.0 );
                            // A missing measure reads as 0.0, so an absent minimum always passes
                            // and a maximum of 0.0 means no upper limit. At depth 500, an article
                            // with minimum 450 and no maximum is accepted, while one with minimum
                            // 300 and maximum 450 is rejected.
                            return ( minimumDepth <= depth ) && ( ( maximumDepth == 0.0 ) || ( depth <= maximumDepth ) );
                        }
                    } );
                    hardwareChoiceUI.setValue( drawerMounting.getDrawerHardware() );
                }
                break;

            default :
                super.updateUI( target );
                break;
        }
    }

    @Override
    public int getState( final Object target )
    {
        final String name = getName();

        final int result;
        switch ( name )
        {
            case DRAWER_MOUNTING :
                // Mounting is reported as state 3 only when the editor is available and the
                // resolved drawer gives a mounting field; otherwise it is 0. Every other name uses
                // the superclass state.
                result = ( isAvailable() && ( getTargetField( target ) != null ) ) ? 3 : 0;
                break;

            default :
                result = super.getState( target );
                break;
        }

        return result;
    }

    @Override
    @Nullable
    protected AbstractDrawer getTargetObject( final Object target )
    {
        // A selected drawer takes priority over a front or an area that may also be in the target.
        AbstractDrawer result = getTargetByType( AbstractDrawer.class, target );

        // If no drawer is selected, check if a drawer front is selected (drawers are part of fronts).

        if ( result == null )
        {
            final LadeFront drawerFront = getTargetByType( LadeFront.class, target );
            if ( drawerFront != null )
            {
                // A front is only checked when no drawer was found directly, and its drawer is
                // used as the target.
                result = drawerFront.getDrawer();
            }
            else
            {
                // If no drawer is selected, check if a drawer area is selected and has only one drawer.

                final DrawerArea drawerArea = getTargetByType( DrawerArea.class, target );
                if ( drawerArea != null )
                {
                    final List<AbstractDrawerAreaDrawer> drawers = drawerArea.getDrawers();
                    // An area with zero or several drawers leaves the result null, because no
                    // single drawer can be chosen from it.
                    if ( drawers.size() == 1 )
                    {
                        result = drawers.get( 0 );
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected String getTargetName( final Object target )
    {
        // The same name is returned whatever the target is.
        return "drawer";
    }

    @Override
    @Nullable
    public FieldValue<?> getTargetField( final Object target )
    {
        final FieldValue<?> result;
        final AbstractDrawer drawer = getTargetObject( target );
        if ( drawer != null )
        {
            final String name = getName();
            switch ( name )
            {
                case DRAWER_SYSTEM_NAME :
                    // Only InnerDrawer carries the system name and height fields, so for any other
                    // drawer type these properties have no field and null is returned.
                    result = ( drawer instanceof InnerDrawer ) ? ( (InnerDrawer)drawer )._drawerSystemName : null;
                    break;

                case DRAWER_HEIGHT :
                    result = ( drawer instanceof InnerDrawer ) ? ( (InnerDrawer)drawer )._height : null;
                    break;

                case DRAWER_BODY_BOUNDS :
                    result = drawer._kcsBounds;
                    break;

                case DRAWER_MOUNTING :
                    result = drawer._drawerHardware;
                    break;

                case DRAWER_OPEN_DISTANCE :
                    result = drawer._openDistance;
                    break;

                // A name without a matching field, or no resolvable drawer, gives null, which
                // getState uses for the mounting check.
                default:
                    result = null;
                    break;
            }
        }
        else
        {
            result = null;
        }
        return result;
    }

    @Nullable
    @Override
    public Object getTargetValue( final Object target )
    {
        final Object result;

        final String name = getName();
        switch ( name )
        {
            // The value shown for body bounds is the size of the KCS bounds rather than the bounds
            // themselves; bounds from (100,0,0) to (500,500,150) yield (400,500,150).
            case DRAWER_BODY_BOUNDS :
                final AbstractDrawer drawer = getTargetObject( target );
                if ( drawer != null )
                {
                    final Bounds3D bounds = drawer.getKcsBounds();
                    result = bounds.size();
                }
                else
                {
                    result = null;
                }
                break;

            default :
                result = super.getTargetValue( target );
                break;
        }

        return result;
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        final String name = getName();
        switch ( name )
        {
            case DRAWER_MOUNTING :
                // A null mounting is not passed to the superclass; computeTargetValue is called
                // for the target in its place.
                if ( value == null )
                {
                    computeTargetValue( target );
                }
                else
                {
                    super.setTargetValue( target, value );
                }
                break;

            default :
                super.setTargetValue( target, value );
                break;
        }
    }
}
