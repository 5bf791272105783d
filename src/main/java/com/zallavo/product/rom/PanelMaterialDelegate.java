/*
 * Holds one production-method setting for a Panel as a single model field with DERIVED protection.
 * The getter returns the stored value unless the field reports needUpdate, in which case NORMAL is
 * derived and passed to setDerived; getFieldValue exposes the same value by name.
 */
package com.zallavo.product.rom;

import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PanelMaterialDelegate
extends RomObject
{
	public static final String PRODUCTION_METHOD = "productionMethod";

	public final EnumValue<Product.ProductionMethod> _productionMethod;

	public PanelMaterialDelegate( @Nullable final RomModel<?> model )
	{
		super( model );

		final EnumValue<Product.ProductionMethod> productionMethod = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, PRODUCTION_METHOD, Product.ProductionMethod.class );
		_productionMethod = productionMethod;
		addField( productionMethod );
	}

	public PanelMaterialDelegate( @Nullable final RomModel<?> model, @Nullable final Panel parent )
	{
		// The parent's model takes precedence over the model argument.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	public Product.ProductionMethod getProductionMethod()
	{
		final EnumValue<Product.ProductionMethod> _productionMethod = this._productionMethod;
		// Unlike the hole getters, there is no evaluated or explicit check here; needUpdate alone
		// decides whether to derive.
		return ( !_productionMethod.needUpdate() ) ? _productionMethod.get() : _productionMethod.setDerived( deriveProductionMethod() );
	}

	public Product.ProductionMethod deriveProductionMethod()
	{
		Product.ProductionMethod result;

		result = Product.ProductionMethod.NORMAL;

		return result;
	}

	protected void init( @Nullable final Panel parent )
	{
		super.init( parent );

	}

	@Override
	public Object getFieldValue( @NotNull final String name )
	throws NoSuchFieldException
	{
		final Object result;
		switch ( name )
		{
			case PRODUCTION_METHOD:
				result = getProductionMethod();
				break;

			default:
				result = super.getFieldValue( name );
				break;
		}
		return result;
	}

	@Override
	public Panel getParent()
	{
		// The cast assumes the parent is a Panel, as the second constructor passes; any other
		// parent type causes a ClassCastException.
		return ( Panel ) super.getParent();
	}

	public void accept( @NotNull final Visitor visitor )
	{
	}
}
