package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.Nullable;

/**
 * Property editor for the {@link Operation} class.
 *
 */
public
class OperationPropertyEditor
extends RomPropertyEditor
{
	@Nullable
	private final Product product;

	/**
	 * Construct property editor for the specified property.
	 *
	 * @param name           Name of the property.
	 * @param product        The product being edited
	 * @param templateField  Template field for this property.
	 * @param propertyInfo   Property info to base UI on.
	 * @param uiFactory      Property UI factory to use.
	 */
	public OperationPropertyEditor( final String name, @Nullable final Product product, final FieldValue<?> templateField, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
	{
		super( name, templateField, ResourceBundleTools.getBundleHierarchy( templateField.getParent().getClass(), uiFactory.getLocale() ), propertyInfo, uiFactory );
		this.product = product;
	}

	@Override
	protected Operation getTargetObject( final Object target )
	{
		return target instanceof Operation ? (Operation)target : null;
	}

	@Override
	public int getState( final Object target )
	{
		// Unavailable editors and non-operation targets report state 0.
		final Operation operation = isAvailable() ? getTargetObject( target ) : null;

		int result;
		if ( operation == null )
		{
			result = 0;
		}
		else
		{
			result = super.getState( target );

			// State 3 is downgraded to 1 for operations the product does not list itself, so
			// generated operations are treated differently from the product's own; without a
			// product nothing is downgraded.
			if ( result == 3 )
			{
				// Operations that are not part of the product itself are generated
				final Product curProduct = getProduct();
				final boolean generated = ( curProduct != null ) && !curProduct.getOperations().contains( operation );
				if ( generated )
				{
					result = 1;
				}
			}
		}

		return result;
	}

	@Nullable
	protected Product getProduct()
	{
		return product;
	}
}
