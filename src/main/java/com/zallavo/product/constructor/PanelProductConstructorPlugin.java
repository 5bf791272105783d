/*
 * Product constructor for design panels: it supplies a shared PanelPlugin as its product plugin.
 * It also builds a PanelRoutingProblem from the panel, production method, operations and
 * production settings.
 */
package com.zallavo.product.constructor;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Generates a {@link ProductionModel} from a partial {@link ProductRoute}
 * for a {@link DesignPanel}.
 */
public class PanelProductConstructorPlugin
		extends AbstractProductConstructorPlugin
{
	/**
	 * Product plugin for panels.
	 */
	private static final ProductPlugin PANEL_PLUGIN = new PanelPlugin();

	@Override
	@NotNull
	public ProductPlugin getProductPlugin()
	{
		// One static PanelPlugin instance is returned for every constructor instance.
		return PANEL_PLUGIN;
	}

	@Override
	public ProductionRoutingProblem prepareForRouting( @NotNull final ResourceProvider resourceProvider, @NotNull final ProductionSettings productionSettings, @NotNull final Product product, @NotNull final Product.ProductionMethod productionMethod, @NotNull final Collection<Operation> operations )
	{
		// Products that are not DesignPanels are rejected with IllegalArgumentException before the
		// cast can fail.
		if ( !( product instanceof DesignPanel ) )
		{
			throw new IllegalArgumentException( "Invalid design panel: " + product );
		}

		return new PanelRoutingProblem( (DesignPanel)product, productionMethod, operations, productionSettings );
	}
}
