/*
 * Adapts the generic side-finish UI to ConfiguredPanel by supplying its four per-side finish
 * preference fields and a delegate that fills the four type selectors. Both use the order front,
 * right, rear, left: positions 0 to 3 of the field list match the frontType, rightType, rearType
 * and leftType selectors.
 */
package com.zallavo.panel.configurator;

import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.propertyeditors.CompoundUI;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ConfiguredPanelSideFinishUI
	extends PanelSideFinishUI
{
	ConfiguredPanelSideFinishUI( @NotNull final String name, @NotNull final PropertyUIFactory uiFactory )
	{
		super( name, uiFactory, new ConfiguredPanelUIDelegate() );
	}

	@Nullable
	@Override
	protected List<FieldValue<PanelSettings.SideFinishType>> getSideFinishTypeFields( final Object target )
	{
		final List<FieldValue<PanelSettings.SideFinishType>> result;
		if ( target instanceof ConfiguredPanel )
		{
			final ConfiguredPanel designPanel = (ConfiguredPanel)target;

			// This order must match the indices 0 to 3 that the delegate reads for front, right,
			// rear and left.
			result = Arrays.asList( designPanel._frontSideFinishPreference, designPanel._rightSideFinishPreference, designPanel._rearSideFinishPreference, designPanel._leftSideFinishPreference );
		}
		else
		{
			// Any other target type gives null.
			result = null;
		}
		return result;
	}

	protected static class ConfiguredPanelUIDelegate
		extends UIDelegate
	{
		@Override
		protected void setTypeValue( final CompoundUI compoundUI, final Value value )
		{
			final ConfiguredPanel designPanel = (ConfiguredPanel)value.getTarget();
			// The type selectors use the "from" form when the panel has a fixed edgeband.
			final boolean useFrom = designPanel.getFixedEdgeband() != null;
			final Material material = designPanel.getMaterial();

			// Expects at least four entries, in front, right, rear, left order.
			final List<PanelSettings.SideFinishType> finishTypes = value.getSideFinishTypes();

			setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "frontType" ), finishTypes.get( 0 ), true, useFrom, material );
			setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "rightType" ), finishTypes.get( 1 ), true, useFrom, material );
			setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "rearType"  ), finishTypes.get( 2 ), true, useFrom, material );
			setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "leftType"  ), finishTypes.get( 3 ), true, useFrom, material );
		}
	}
}
