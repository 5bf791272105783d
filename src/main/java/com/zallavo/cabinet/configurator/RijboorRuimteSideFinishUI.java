/*
 * Edits the four side finish preferences of a RijboorRuimte's shelf panels as one compound UI.
 * getSideFinishTypeFields gives the base class the four fields in front, right, rear, left order.
 * The nested delegate fills each side's list from the area's desired sides, the cabinet's fixed
 * edgeband and the shelf material.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.BoundedKastObject;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.RijboorRuimte;
import com.zallavo.product.configurator.PanelSideFinishUI;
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

/**
 * Special user-interface to set the customer side finish preferences of the
 * panels that are part of a {@link RijboorRuimte}.
 *
 */
class RijboorRuimteSideFinishUI
extends PanelSideFinishUI
{
	/**
	 * Constructor for the property user interface.
	 *
	 * @param   propertyName    Name of the provided property.
	 * @param   uiFactory        User interface factory.
	 */
	@SuppressWarnings("unchecked")
	RijboorRuimteSideFinishUI( @NotNull final String propertyName, @NotNull final PropertyUIFactory uiFactory )
	{
		// A new delegate is created for each UI instance.
		super( propertyName, uiFactory, new RijboorruimteUIDelegate() );
	}

	@Override
	@Nullable
	protected List<FieldValue<PanelSettings.SideFinishType>> getSideFinishTypeFields( @Nullable final Object target )
	{
		final List<FieldValue<PanelSettings.SideFinishType>> result;
		// Any other target yields null rather than a list.
		if ( target instanceof RijboorRuimte )
		{
			final RijboorRuimte rijboorRuimte = (RijboorRuimte)target;
			// The index order matters: the delegate reads index 0 as front, 1 as right, 2 as rear
			// and 3 as left.
			result = Arrays.asList(
					rijboorRuimte._frontSideFinishPreference,
					rijboorRuimte._rightSideFinishPreference,
					rijboorRuimte._rearSideFinishPreference,
					rijboorRuimte._leftSideFinishPreference
			);
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * User interface delegate with additional functionality needed to respond
	 * to {@link RijboorRuimte}s.
	 */
	protected static class RijboorruimteUIDelegate
	extends PanelSideFinishUI.UIDelegate
	{
		/**
		 * Casts the value's target to RijboorRuimte and takes the cabinet from the area's parent,
		 * so it relies on the target being an area that has both a parent and a cabinet.
		 */
		@Override
		protected void setTypeValue( final CompoundUI compoundUI, final PanelSideFinishUI.Value value )
		{
			final RijboorRuimte rijboorRuimte = (RijboorRuimte)value.getTarget();
			final BoundedKastObject panelParent = rijboorRuimte.getParent();
			final Kast cabinet = panelParent.getKast();
			final boolean hasFixedEdgeband = ( cabinet.getFixedEdgeband() != null );
			final Material material = rijboorRuimte.getMaterial();

			final List<PanelSettings.SideFinishType> sideFinishTypes = value.getSideFinishTypes();
			// Each side's list is filled by sub-UI name; left reads index 3 and rear reads index
			// 2, following the field order above rather than the order of these calls.
			setTypeValue(
					(NewListSelectionUI)compoundUI.getPropertyUI( "frontType" ),
					sideFinishTypes.get( 0 ),
					rijboorRuimte.isFrontSideFinishDesired(),
					hasFixedEdgeband,
					material
			);
			setTypeValue(
					(NewListSelectionUI)compoundUI.getPropertyUI( "rightType" ),
					sideFinishTypes.get( 1 ),
					rijboorRuimte.isRightSideFinishDesired(),
					hasFixedEdgeband,
					material
			);
			setTypeValue(
					(NewListSelectionUI)compoundUI.getPropertyUI( "leftType" ),
					sideFinishTypes.get( 3 ),
					rijboorRuimte.isLeftSideFinishDesired(),
					hasFixedEdgeband,
					material
			);
			setTypeValue(
					(NewListSelectionUI)compoundUI.getPropertyUI( "rearType" ),
					sideFinishTypes.get( 2 ),
					rijboorRuimte.isRearSideFinishDesired(),
					hasFixedEdgeband,
					material
			);
		}
	}
}
