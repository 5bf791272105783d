package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.ObjectRuimteGrens;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Info on the boundaries of a {@link LayoutCabinetShelf}.
 */
@SuppressWarnings( "ClassReferencesSubclass" )
public class LayoutCabinetShelfGrens
        extends ObjectRuimteGrens
{
    /**
     * Construct new {@code LayoutCabinetShelfGrens} with given parameters.
     *
     * @param rom ROM model for this object.
     */
    public LayoutCabinetShelfGrens( @NotNull RomModel<?> rom )
    {
        super( rom );
    }

    /**
     * Construct and initialize new {@code LayoutCabinetShelfGrens} with given parameter.
     *
     * @param rom ROM model for this object.
     * @param parent Parent object for this object or {@code null}.
     */
    public LayoutCabinetShelfGrens( @NotNull RomModel<?> rom , @Nullable LayoutCabinetShelf parent )
    {
        this( parent != null ? parent.getROM() : rom );

        init( parent );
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
    @SuppressWarnings( "MethodOverridesStaticMethodOfSuperclass" )
    protected void init( LayoutCabinetShelf parent )
    {
        super.init( parent );
    }

    @Override
    public LayoutCabinetShelf getParent()
    {
        return (LayoutCabinetShelf) super.getParent();
    }

    @Override
    public boolean getPanelen( Ruimte.Kant kant , AugmentedList<DesignPanel> panelen )
    {
        boolean result = false;

        // A shelf has panels only at its bottom and top sides, and both are the same single panel;
        // other sides add nothing and return false.
        switch ( kant )
        {
            case ONDER:
                // Fall through!
            case BOVEN:
                panelen.add( getParent().getPanel() );
                result = true;
                break;
        }

        return result;
    }
}
