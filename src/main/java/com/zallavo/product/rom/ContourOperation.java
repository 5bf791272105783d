package com.zallavo.product.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Contour operation.
 *
 */
public class ContourOperation
	extends PanelPath
	{
	/**
	 * Constructor for use by a prototype ROM.
	 *
	 * @param model ROM model that owns object.
	 */
	public ContourOperation( final RomModel<?> model )
		{
		super( model );
		}

	/**
	 * Constructor for use by a standard ROM.
	 *
	 * @param model   ROM model that owns object.
	 * @param parent  Parent object (owner).
	 */
	public ContourOperation( final RomModel<?> model, @Nullable final nobody parent )
		{
		// A non-null parent's ROM takes precedence over the given model.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
		}

	/**
	 * Initialize object and referenced objects.
	 *
	 * @param parent Parent object (owner).
	 */
	@Override
	protected void init( final nobody parent )
		{
		super.init( parent );
		}

	/**
	 * Creates a clone of this object.
	 *
	 * @param parent Product to use for the clone.
	 * @return The clone.
	 */
	@Override
	public ContourOperation createClone( final Product parent )
		{
		// The clone is created without an owner, and copyFrom then attaches it to the given
		// parent.
		final ContourOperation result = new ContourOperation( _model , null );
		result.copyFrom( this, parent);
		return result;
		}

	}
