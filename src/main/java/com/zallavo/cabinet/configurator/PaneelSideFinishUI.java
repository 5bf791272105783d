/*
 * Adapts the generic panel side-finish editor to Paneel objects. getSideFinishTypeFields hands the
 * base class a Paneel's four side-finish preference fields in front, right, rear, left order. The
 * nested delegate then fills the four type selectors, reading the side finish types by index 0 to
 * 3 in that same order. For each side it passes the selector whether that side's finish is
 * possible, whether the owning cabinet has a fixed edgeband, and the panel material.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.BoundedKastObject;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Paneel;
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
 * Derived {@link PanelSideFinishUI} for {@link Paneel panel}.
 */
class PaneelSideFinishUI extends PanelSideFinishUI
{
  PaneelSideFinishUI( @NotNull final String name, @NotNull final PropertyUIFactory uiFactory )
  {
    super( name, uiFactory, new PaneelUIDelegate() );
  }

  @Override
  @Nullable
  protected List<FieldValue<PanelSettings.SideFinishType>> getSideFinishTypeFields( final Object target )
  {
    final List<FieldValue<PanelSettings.SideFinishType>> result;

    // Any target that is not a Paneel yields null, so this UI supplies fields only for Paneel
    // instances.
    if ( target instanceof Paneel )
    {
      final Paneel panel = (Paneel)target;
      // The order front, right, rear, left must match indices 0 to 3 read in
      // PaneelUIDelegate.setTypeValue.
      result = Arrays.asList( panel._frontSideFinishPreference,
                              panel._rightSideFinishPreference,
                              panel._rearSideFinishPreference,
                              panel._leftSideFinishPreference );
    }
    else
    {
      result = null;
    }

    return result;
  }

  protected static class PaneelUIDelegate extends PanelSideFinishUI.UIDelegate
  {
    @Override
    protected void setTypeValue( final CompoundUI compoundUI, final Value value )
    {
      // The cast requires the value's target to be a Paneel, or a ClassCastException follows; the
      // parent and its Kast are used without null checks.
      final Paneel panel = (Paneel)value.getTarget();
      final BoundedKastObject panelParent = panel.getParent();
      final Kast cabinet = panelParent.getKast();

      // Computed once from the cabinet and shared by all four sides, as is the material.
      final boolean hasFixed = ( cabinet.getFixedEdgeband() != null );
      final Material material = panel.getMaterial();

      final List<PanelSettings.SideFinishType> sideFinishTypes = value.getSideFinishTypes();
      // The side finish type list must hold at least four entries; each selector is found by its
      // fixed property name in the compound UI.
      setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "frontType" ), sideFinishTypes.get( 0 ), panel.isFrontSideFinishPossible(), hasFixed, material );
      setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "rightType" ), sideFinishTypes.get( 1 ), panel.isRightSideFinishPossible(), hasFixed, material );
      setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "rearType" ), sideFinishTypes.get( 2 ), panel.isRearSideFinishPossible(), hasFixed, material );
      setTypeValue( (NewListSelectionUI)compoundUI.getPropertyUI( "leftType" ), sideFinishTypes.get( 3 ), panel.isLeftSideFinishPossible(), hasFixed, material );
    }
  }
}
