package com.zallavo.interior.rom;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.PreferredPanelHardwareApplication;
import com.zallavo.product.rom.Product;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PreferredFunctionInteriorHardwareApplication
        extends PreferredPanelHardwareApplication {


    /**
     * Instantiate new {@link PreferredFunctionInteriorHardwareApplication} of base class {@link PreferredPanelHardwareApplication}.
     *
     * @param rom Parent ROM
     */
    public PreferredFunctionInteriorHardwareApplication( @NotNull final RomModel< ? > rom ) {
        super( rom );
    }

    /**
     * Instantiate new {@link PreferredFunctionInteriorHardwareApplication} from base class {@link PreferredPanelHardwareApplication} and append it to the parent object.
     *
     * @param rom Parent ROM
     * @param parent Parent designpanel or null
     */
    public PreferredFunctionInteriorHardwareApplication( @NotNull final RomModel< ? > rom, @Nullable final DesignPanel parent ) {
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent );
    }

    /**
     * Initialize the instance variables of this object.
     *
     * @param parent Parent object.
     */
    @Override
    protected void init( final DesignPanel parent ) {
        super.init( parent );
    }


    /**
     * The price flag defaults to the superclass result. The first interior system found up the
     * parent chain overrides it.
     */
    @Override
    public boolean deriveAddArticlePrice()
    {
        boolean enabled = super.deriveAddArticlePrice();
        InteriorSystem interiorSystem = null;
        // This walks up from the direct parent through getParentProduct until the chain ends at
        // null. The first matching product type wins, so nearer ancestors take precedence.
        for ( Product parentProduct = getParent(); parentProduct != null; parentProduct = parentProduct.getParentProduct() )
        {
            if ( parentProduct instanceof LayoutCabinet )
            {
                interiorSystem = ( (LayoutCabinet) parentProduct ).getInteriorSystem();
                break;
            }
            else if ( parentProduct instanceof CabinetLayoutProduct )
            {
                // A CabinetLayoutProduct holds no system itself; the system is taken from its own
                // parent.
                interiorSystem = ( (CabinetLayoutProduct) parentProduct ).getParent().getInteriorSystem();
                break;
            }
            else if ( parentProduct instanceof InteriorLayout )
            {
                interiorSystem = ( (InteriorLayout) parentProduct ).getInteriorSystem();
                break;
            }
        }
        // The superclass value is kept only when no ancestor supplied an interior system.
        // Otherwise the system's setting replaces it, whether it is true or false.
        if (interiorSystem != null ) {
            enabled = interiorSystem.isIncludeFunctionalHardwarePrices();
        }
        return enabled;
    }
}
