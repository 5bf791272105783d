/*
 * Splits an interior section end panel into parts, working like its split-panel base class. It
 * takes the maximum part size from the interior system's end panel split size, and falls back to
 * the inherited rule when there is no system or that size is 0.
 */
package com.zallavo.interior.rom;

import com.zallavo.product.rom.SplitPanelComposite;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

public class InteriorSectionEndPanelComposite
extends SplitPanelComposite
{
	@SuppressWarnings("this-escape")
	public InteriorSectionEndPanelComposite( final RomModel<?> rom )
	{
		super( rom );
	}

	public InteriorSectionEndPanelComposite( final RomModel<?> rom, @Nullable final InteriorSectionEndPanel parent )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	protected void init( final InteriorSectionEndPanel parent )
	{
		super.init( parent );
	}

	@Override
	public InteriorSectionEndPanel getParent()
	{
		return (InteriorSectionEndPanel)super.getParent();
	}

	/**
	 * @return max part size.
	 */
	@Override
	public double deriveMaxPartSize()
	{
		// use the end panel split size of the interior system, if set
		final InteriorSectionEndPanel panel = getParent();
		final InteriorSystem interiorSystem = panel.getParent().getInteriorSystem();
		double maxPartSize = ( interiorSystem == null ) ? 0.0 : interiorSystem.getEndPanelSplitSize();
		// Zero means unset here, so a missing system and a system split size of 0 both use the
		// inherited maximum.
		if ( maxPartSize == 0 )
			maxPartSize = super.deriveMaxPartSize();

		return maxPartSize;
	}
}
