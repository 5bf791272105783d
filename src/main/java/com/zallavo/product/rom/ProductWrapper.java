package com.zallavo.product.rom;

import com.rentario.propertyeditors.expression.NoSuchParamException;
import com.rentario.rom.RomObjectExpressionContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Puts product to {@link ExpressionContext} so product related expressions can be evaluated.
 */
public class ProductWrapper
extends RomObjectExpressionContextWrapper
{
	/**
	 * Create a new variable values map.
	 *
	 * @param product                    {@link Product} to reference.
	 * @param expressionVariableProvider Variable values for expressions.
	 */
	public ProductWrapper( @NotNull final Product product, @NotNull final Map<String, Object> expressionVariableProvider )
	{
		super(
			product,
			new HashMap<String, Object>( expressionVariableProvider )
		);

		// "product" is put into the copied map, so it overrides any "product" entry from the
		// provided values, and the caller's map is not changed.
		_properties.put( "product", product );
	}

	@Nullable
	@Override
	public Object getVariableValue( @Nullable final Object scope, @NotNull final String name )
	{
		try
		{
			return super.getVariableValue( scope, name );
		}
		catch ( final NoSuchParamException e )
		{
			// The product's own properties are searched only after the normal lookup fails, and
			// only when the scope is a Product. If no property matches, the original exception is
			// thrown again.
			if ( scope instanceof Product )
			{
				final Product product = (Product)scope;
				final Property property = product.getProperties().stream()
				                                 .filter( candidate -> name.equals( candidate.getName() ) )
				                                 .findFirst().orElse( null );
				if ( property != null )
					return property.getPropertyValue( product );
			}

			throw e;
		}
	}
}
