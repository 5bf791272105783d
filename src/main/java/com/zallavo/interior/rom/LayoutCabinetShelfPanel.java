package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.ObjectRuimtePaneel;
import com.zallavo.cabinet.rom.VastFrontPaneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Design panel for a shelf in modular cabinet.
 */
@SuppressWarnings("ClassReferencesSubclass")
public class LayoutCabinetShelfPanel
        extends ObjectRuimtePaneel
{
    /**
     * Flag that indicates sides plank are finished.
     */
    public final BooleanValue _allSidesFinished = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ALL_SIDES_FINISHED );

    /**
     * Name of {@value} field.
     */
    public static final String ALL_SIDES_FINISHED = "allSidesFinished";

    /**
     * Construct new {@code LayoutCabinetShelfPanel} with given parameters.
     *
     * @param rom ROM model for this object.
     */
    public LayoutCabinetShelfPanel( @NotNull RomModel<?> rom )
    {
        super( rom );

        addField( _allSidesFinished );
    }

    /**
     * Construct and initialize new {@code LayoutCabinetShelfPanel} with given parameter.
     *
     * @param rom ROM model for this object.
     * @param parent Parent object for this object or {@code null}.
     */
    public LayoutCabinetShelfPanel( @NotNull RomModel<?> rom, @Nullable LayoutCabinetShelf parent )
    {
        this( parent != null? parent.getROM() : rom );

        init( parent );
    }

    /**
     * <em>Derived</em> {@code allSidesFinished}:
     * Flag that indicates sides plank are finished.
     *
     * @return value of {@link #_allSidesFinished} field.
     */
    public boolean isAllSidesFinished()
    {
        return ( _allSidesFinished.needUpdate() ? _allSidesFinished.setDerived( deriveAllSidesFinished() ) : _allSidesFinished.get() );
    }

    /**
     * Update value of {@link #_allSidesFinished} field.
     *
     * @return value of {@link #_allSidesFinished} field.
     */
    public boolean deriveAllSidesFinished()
    {
        return getProductSettings().isShelfSidesFinished();
    }

    /**
     * Called right after construction to initialize field values.
     * <p>
     * You can think about this as the constructor part that contains the
     * initialization code. Specifically, if the ROM contains fields with a flag
     * {@link FieldDefinition#isInitializationRequired()} defined, you may want
     * to override this method to initialize those fields.
     * <p>
     * <i>This method is called automatically and should not normally be called
     * manually except when implementing sub-classes.</i>
     *
     * @param parent Parent object.
     */
    @SuppressWarnings("MethodOverridesStaticMethodOfSuperclass")
    protected void init( LayoutCabinetShelf parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( String name )
            throws NoSuchFieldException
    {
        switch ( name )
        {
            case ALL_SIDES_FINISHED:
                return isAllSidesFinished();

            default:
                return super.getFieldValue( name );
        }
    }

    @Override
    public LayoutCabinetShelf getParent()
    {
        return (LayoutCabinetShelf) super.getParent();
    }

    @Override
    public AbstractSquareHardwareSystemConnection createObjectRuimtePaneelConnection( DesignPanel lyingPanel , int leadingPanelNumber )
    {
        AbstractSquareHardwareSystemConnection result = null;

        // Walls, other shelf panels, object-space panels and fixed front panels all get a shelf
        // connection, which carries the extra support-hole pattern. The LayoutCabinetShelfPanel
        // test is part of this list.
        if ( lyingPanel instanceof LayoutCabinetWall ||
             lyingPanel instanceof LayoutCabinetShelfPanel ||
             lyingPanel instanceof ObjectRuimtePaneel || lyingPanel instanceof VastFrontPaneel )
        {
            result = new LayoutCabinetShelfConnection( _model , this , lyingPanel );
        }
        else
        {
            result = super.createObjectRuimtePaneelConnection( lyingPanel , leadingPanelNumber );
        }

        return result;
    }

    @Override
    public Material deriveMaterial()
    {
        return getCabinet().getShelfMaterial();
    }

    @Override
    public DesignMaterials deriveDesignMaterials()
    {
        return getCabinet().getShelfMaterials();
    }

    @Override
    public String deriveConnectionSystemName()
    {
        String result = "";

        ProductSettings.Verbinder verbinder;
        final LayoutCabinetShelf shelf = getParent();
        // A fixed connector type keeps the result empty, so the superclass name is used.
        if ( (verbinder = shelf.getKast().getDefaultShelfConnector() ) != ProductSettings.Verbinder.VAST )
        {
            final VerdeelRuimte verdeelRuimte = shelf.getParent();
            for ( VerdeelRuimte subRuimte : verdeelRuimte.getOpenruimtes() )
            {
                if ( !subRuimte.getObjecten().isEmpty() )
                {
                    // A shelf that bounds any occupied open space switches to a demountable
                    // connection, whatever the default connector is.
                    if ( shelf.isGrensVan (subRuimte , true , true ) )
                    {
                        verbinder = ProductSettings.Verbinder.DEMONTABEL;
                        break;
                    }
                }
            }

            switch ( verbinder )
            {
                case VRIJ:
                    result = getProductSettings().getFreeShelfConnectionSystemName();
                    break;

                case DEMONTABEL:
                    result = getProductSettings().getConnectedShelfConnectionSystemName( this );
                    break;
            }
        }

        // An empty name, whether from the fixed case, from another connector type, or from
        // settings that return an empty string, falls back to the superclass derivation.
        if ( result.equals( "" ) )
            result = super.deriveConnectionSystemName();
        return result;
    }

    @Override
    public boolean deriveLeftSideCovered()
    {
        // A shelf in the root space always counts as covered on both sides.
        return getParent().isRootRuimte() || super.deriveLeftSideCovered();
    }

    @Override
    public boolean deriveRightSideCovered()
    {
        return getParent().isRootRuimte() || super.deriveRightSideCovered();
    }

    @Override
    public Panel.Type derivePanelType()
    {
        final Panel.Type result;

        final LayoutCabinetShelf shelf = getParent();
        // The panel type follows the shelf's fixed-position flag, so this method never yields
        // FREE_SHELF itself.
        if ( shelf.isFixedPosition() )
        {
            result = Panel.Type.FIXED_SHELF;
        }
        else
        {
            result = Panel.Type.CONNECTED_SHELF;
        }

        return result;
    }

    @Override
    public boolean deriveLeftSideFinishPossible()
    {
        // Finishing a side is allowed when all sides are finished by setting, or when that side is
        // exposed.
        return isAllSidesFinished() || !isLeftSideCovered();
    }

    @Override
    public boolean deriveRightSideFinishPossible()
    {
        return isAllSidesFinished() || !isRightSideCovered();
    }

    @Override
    public boolean deriveFrontSideFinishPossible()
    {
        return isAllSidesFinished() || !isFrontSideCovered();
    }

    @Override
    public boolean deriveRearSideFinishPossible()
    {
        return isAllSidesFinished() || !isRearSideCovered();
    }

    @Override
    public double deriveInitialKcsX1()
    {
        // Only a free shelf is inset by the side distance on each end; every other type spans the
        // full width of the shelf space.
        return getPanelType() == Panel.Type.FREE_SHELF ? getParent().getKcsX1() + getProductSettings().getShelfSideDistance() : getParent().getKcsX1();
    }

    @Override
    public double deriveInitialKcsX2()
    {
        return getPanelType() == Panel.Type.FREE_SHELF ? getParent().getKcsX2() - getProductSettings().getShelfSideDistance() : getParent().getKcsX2();
    }
}
