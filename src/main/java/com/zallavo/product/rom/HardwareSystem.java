package com.zallavo.product.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Defines a hardware system.
 */
public abstract class HardwareSystem
	extends ConfigurableOptionDefinition
{
	/**
	 * Construct root object.
	 *
	 * @param model ROM model.
	 */
	protected HardwareSystem( @NotNull final RomModel<?> model )
	{
		super( model );
	}

	/**
	 * Construct object that is a child of another.
	 *
	 * @param model  ROM model (only used when {@code parent} is {@code null}).
	 * @param parent Parent for new object; the parent's ROM is used to construct the new object.
	 */
	public HardwareSystem( @NotNull final RomModel<?> model, @Nullable final RomObject parent )

	{
		// The ROM is picked before init runs, so a child always shares its parent's model and the
		// model argument only matters for a parent-less object.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Only delegates to the superclass; it is kept so the parent type in the signature stays
	 * RomObject.
	 */
	@Override
	protected void init( @Nullable final RomObject parent )

	{
		super.init( parent );
	}
}
