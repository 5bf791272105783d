/*
 * Builds the 3D node for a product by asking product plugins in turn, from the outermost
 * ancestor's plugin down to the product's own, and returns the first non-null node; if none gives
 * one, a ProductPluginException is thrown.
 */
package com.zallavo.product.rom;

import ab.j3d.model.Node3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.ProductPluginException;
import com.zallavo.product.ProductPluginTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public
class Product3DTools
{
	@NotNull
	public static
	Node3D createProductNode3D( @NotNull final Product product, @NotNull final List<Operation> operations, @NotNull final Product3D product3D, @NotNull final ResourceProvider resourceProvider )
	{
		final List<Product> ancestorProducts = new ArrayList<>();
		// The chain starts with the product itself, so its own plugin is always asked last.
		Product ancestor = product;
		while ( ancestor != null )
		{
			ancestorProducts.add( ancestor );
			ancestor = ancestor.getParentProduct();
		}

		// Root first, so outer ancestors' plugins take precedence.
		Collections.reverse( ancestorProducts );

		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

		// The stream is lazy, so plugins after the first non-null result are never called.
		return ancestorProducts.stream()
							   .map( parentProduct -> ProductPluginTools.getProductPlugin( resourceProvider, parentProduct ) )
							   .distinct()
							   .map( productPlugin -> productPlugin.createProductNode3D( product, operations, product3D, decorLibrary ) )
							   .filter( Objects::nonNull )
							   .findFirst()
							   .orElseThrow( () -> new ProductPluginException( product.getType(), "No product plugin can create a 3D model of " + product.getType() ) );
	}

	private
	Product3DTools()
	{
	}
}
