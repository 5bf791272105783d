/*
 * Abstract ROM object meant to stand alone, with no parent. getParent always returns null, and
 * setParent throws an AssertionError for any non-null parent.
 */
package com.zallavo.factory.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks plugin configuration data.
 */
public abstract class MachineConfiguration
	extends RomObject
{
	/**
	 * Constructs new machine configuration.
	 *
	 * @param model ROM model.
	 */
	protected MachineConfiguration( @NotNull final RomModel<?> model )
	{
		super( model );
	}

	public MachineConfiguration( @NotNull final RomModel<?> model, @Nullable final nobody parent )
	{
		// When a parent is given, its ROM model replaces the passed model, so the object joins the
		// parent's model.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	@Nullable
    @Override
	public nobody getParent()
	{
		return null;
	}

	@Override
	public void setParent( @Nullable final RomObject parent )
	{
		super.setParent( parent );

		// A null parent passes without error.
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}
}
