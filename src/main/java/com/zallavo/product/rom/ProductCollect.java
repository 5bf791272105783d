package com.zallavo.product.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collect operation for a {@link ProductBom}.
 */
public class ProductCollect
	extends Operation
{
	/*
	** Constructors
	*/

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 */
	public ProductCollect( @NotNull final RomModel<?> model )
	{
		// Collect operations add no fields of their own; all state comes from the Operation
		// superclass.
		super( model );
	}

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 * @param parent Parent product (may be {@code null}).
	 */
	@SuppressWarnings( "ConstantConditions" )
	public ProductCollect( @NotNull final RomModel<?> model , @Nullable final nobody parent )
	{
		// A non-null parent supplies the model, which keeps the operation in the same ROM as its
		// parent.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Initializes this product.  Any preparations usually done in the
	 * constructor that require the {@link ROMId} to be known must be done
	 * here.
	 *
	 * @param parent Parent product (may be {@code null}).
	 *
	 * @throws IllegalArgumentException when {@code parent} does not allow
	 * sub-products of the type that this product represents.
	 */
	@SuppressWarnings( "EmptyMethod" )
	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}



	/*
	** Cloning
	*/

	/**
	 * Create copy of this operation that is also a member of the specified
	 * product.
	 *
	 * @param parent Parent product for the copy.
	 *
	 * @return Copy of the this operation.
	 */
	@Override
	@NotNull
	public ProductCollect createClone( @NotNull Product parent )
	{
		// Created without a parent and then attached to the requested parent through copyFrom().
		ProductCollect result = new ProductCollect( _model, null );
		result.copyFrom( this, parent );
		return result;
	}
}
