package com.zallavo.product.configurator;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The check box of a boolean tool option.
 */
class BooleanToolOptionUITest
{
	/**
	 * Selecting the check box changes the option and tells the item
	 * listeners, which see the new value.
	 */
	@Test
	void selectingChangesOptionAndFiresItemEvent()
	{
		final boolean[] option = { false };
		final BooleanToolOptionUI ui = new BooleanToolOptionUI( "grid", "Grid" )
		{
			@Override
			protected boolean getValue()
			{
				return option[ 0 ];
			}

			@Override
			protected void setValue( final boolean value )
			{
				option[ 0 ] = value;
			}
		};
		final List<Boolean> seen = new ArrayList<>();
		ui.addItemListener( event -> seen.add( ui.isSelected() ) );

		ui.setSelected( true );
		assertTrue( option[ 0 ] );
		assertEquals( List.of( true ), seen );
	}
}
