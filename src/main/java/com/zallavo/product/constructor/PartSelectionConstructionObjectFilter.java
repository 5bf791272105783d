/*
 * Classifies a constructed product for production filtering: SELECTED when its own product is
 * selected, REQUIRED when a walk over its descendants returns false, otherwise NOT_SELECTED. The
 * walker returns false for a selected mounting hardware, a selected requirement, or a selected
 * product that is a panel, a profile product, or stocked or outsourced; anything else unselected
 * recurses into its children.
 */
package com.zallavo.product.constructor;

import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProfileProduct;

import org.jetbrains.annotations.NotNull;

public class PartSelectionConstructionObjectFilter
extends ConstructionProductApplicationHierarchyFilter
{
	@Override
	@NotNull
	public ProductionModel.FilterResult testConstructedProduct( @NotNull final ConstructedProduct constructedProduct )
	{
		return isSelected( constructedProduct.getProduct() ) ?
		       ProductionModel.FilterResult.SELECTED :
		       hasSelectedNonProductDescendant( constructedProduct )
		       ? ProductionModel.FilterResult.REQUIRED
		       : ProductionModel.FilterResult.NOT_SELECTED;
	}

	private boolean hasSelectedNonProductDescendant( @NotNull final ConstructionObject constructedProduct )
	{
		// Negated so that a false result from the walk over the children yields REQUIRED.
		return !new SelectedNonProductDescendantWalker().walk( constructedProduct.getChildren() );
	}

	private class SelectedNonProductDescendantWalker
	extends ConstructionObjectTreeWalker
	{
		@Override
		public boolean walk( @NotNull final ConstructionObject object )
		{
			final boolean result;
			if ( object instanceof final ConstructedProduct constructedProduct )
			{
				final Product product = constructedProduct.getProduct();
				if ( isSelected( product ) )
				{
					// Other selected products yield true, and their children are not visited.
					result = ( !( product instanceof Panel ) ) && ( !( product instanceof ProfileProduct ) ) &&
					         ( constructedProduct.getProductionMethod() != Product.ProductionMethod.STOCK ) &&
					         ( constructedProduct.getProductionMethod() != Product.ProductionMethod.OUTSOURCE );
				}
				else
				{
					/*
					 * If the product is not selected, look for its children.
					 */
					result = walk( object.getChildren() );
				}
			}
			else if ( object instanceof final PhysicalMounting physicalMounting )
			{
				// The && short-circuits, so selected hardware yields false without walking the
				// children.
				result = !isSelected( physicalMounting.getHardwareApplication() ) && walk( object.getChildren() );
			}
			else if ( object instanceof final ConstructionRequirement requirement )
			{
				result = !isSelected( requirement.getRequirement() ) && walk( object.getChildren() );
			}
			else
			{
				result = walk( object.getChildren() );
			}
			return result;
		}
	}
}
