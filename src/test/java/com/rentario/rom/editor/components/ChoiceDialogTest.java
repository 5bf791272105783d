package com.rentario.rom.editor.components;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Tests {@link ChoiceDialog} the way the cabinet configurator asks which door
 * or panel to use. Needs a display (e.g. Xvfb).
 */
class ChoiceDialogTest
{
	/**
	 * Closing the window instead of pressing a button cancels the choice.
	 */
	@Test
	void windowCloseCancels()
		throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DoubleChoice[] choice = { null };
		SwingUtilities.invokeAndWait( () -> {
			final DoubleChoice dialog = DoubleChoice.createInstance( null, Locale.ENGLISH, "Door", "Which door?", "Left", "Right", "Both", 2 );
			dialog.addWindowListener( new WindowAdapter()
			{
				@Override
				public void windowOpened( final WindowEvent event )
				{
					SwingUtilities.invokeLater( () -> dialog.dispatchEvent( new WindowEvent( dialog, WindowEvent.WINDOW_CLOSING ) ) );
				}
			} );
			dialog.setVisible( true );
			choice[ 0 ] = dialog;
		} );

		assertFalse( choice[ 0 ].isVisible() );
		assertTrue( choice[ 0 ].isCancelled() );
	}
}
