package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.DeurPaneel;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.configurator.HardwareFilter;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.HingeSystem;

import org.jetbrains.annotations.NotNull;

/**
 * {@link com.zallavo.product.configurator.HardwareFilter} for hinges for a door.
 *
 */
public class HingeHardwareFilter
    implements HardwareFilter
{
    private final HingeSystem _hingeSystem;

    private final DeurPaneel _doorPanel;

    /**
     * Both arguments are stored as given and dereferenced only in accept, which throws if either
     * is null.
     */
    public HingeHardwareFilter( final HingeSystem hingeSystem, final DeurPaneel doorPanel )
    {
        _hingeSystem = hingeSystem;
        _doorPanel = doorPanel;
    }

    /**
     * Checks if the specified hardware is acceptable in this context.
     *
     * @param hardwareArticle Hardware to be tested.
     * @return {@code true} if the hardware may be used; {@code false} if it may
     * not be used.
     */
    @Override
    public boolean accept( @NotNull final HardwareArticle hardwareArticle )
    {
        final DeurPaneel doorPanel = _doorPanel;
        // Passes the door overlay, its minimum top Z and the hinge system's extra top distance;
        // the fourth argument is always 0.0 here.
        return HardwareSelection.isHingeSuitable( hardwareArticle, doorPanel.getDoorOverlay(), doorPanel.getMinTopMinZ(), 0.0, doorPanel, _hingeSystem.getExtraTopMaxDistance() );
    }
}
