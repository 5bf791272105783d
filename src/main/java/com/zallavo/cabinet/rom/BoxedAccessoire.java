/*
 * A mounting application placed in a VerdeelRuimte and built from a BoxedMounting; all of its
 * behaviour is inherited.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.BoxedMounting;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BoxedAccessoire
	extends VerdeelRuimteMountingApplication
{
	public BoxedAccessoire( @NotNull RomModel< ? > rom )
	{
		super( rom );
	}

	public BoxedAccessoire( @NotNull final RomModel< ? > rom, @Nullable final VerdeelRuimte parent, final BoxedMounting ma )
	{
		// Takes the parent's ROM model when a parent exists and initialises only after the fields
		// are set up.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, ma );
	}

	@Override
	protected void init( final VerdeelRuimte parent, final BoxedMounting ma )
	{
		super.init( parent, ma );
	}
}
