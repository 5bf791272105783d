package com.zallavo.product.constructor;

import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductPackaging;
import com.rentario.oss.log.ClassLogger;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Plug-in delegate to generate operations for a specific product type. This is invoked when
 * processing a product for routing through the production.
 *
 */
public abstract class ProductOperationGeneratorPlugin
{
	private static final ClassLogger LOG = ClassLogger.getFor( ProductOperationGeneratorPlugin.class );

	/**
	 * Add step(s) for the product to the operations if applicable.
	 *
	 * @param product        Product being processed for routing.
	 * @param operations     List of operations to add step(s) to
	 */
	public abstract void generateProductOperations
	(
		@NotNull Product product,
		@NotNull List<Operation> operations
	);

	@NotNull
	protected ProductPackaging addProductPackaging( @NotNull final Product product, @NotNull final Collection<Operation> operations )
	{
		// Reuses the first packaging operation found, so a product's operations hold at most one
		// packaging added through this method.
		ProductPackaging result = null;

		for ( final Operation operation : operations )
		{
			if ( operation instanceof ProductPackaging )
			{
				result = (ProductPackaging) operation;
				break;
			}
		}

		if ( result == null )
		{
			// Created with no parent and appended only when none exists, so calling this again
			// adds nothing new.
			result = new ProductPackaging( product.getROM(), null );
			operations.add( result );
		}

		return result;
	}

	@NotNull
	protected CustomOperation addCustomOperation
	(
		@NotNull final Product product,
		@NotNull final Collection<Operation> operations,
		@NotNull final String operationCode
	)
	{
		CustomOperation result = null;

		if ( LOG.isTraceEnabled() )
		{
			LOG.trace( "addCustomOperation: product=" + product + ", operationCode=" + operationCode );
		}

		for ( final Operation operation : operations )
		{
			if ( operation instanceof CustomOperation )
			{
				final CustomOperation customOperation = (CustomOperation) operation;
				// Matches on the code as resolved for this product, so one operation per code is
				// shared instead of added again.
				if ( operationCode.equals( customOperation.getCode( product ) ) )
				{
					result = customOperation;
					break;
				}
			}
		}

		if ( result == null )
		{
			result = new CustomOperation( product.getROM(), null );
			// The code is set before adding, so later calls with the same code find this
			// operation.
			result.setCode( operationCode );
			operations.add( result );
		}

		return result;
	}
}
