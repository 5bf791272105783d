package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

/**
 * Action listener that shows an error dialog for any exception thrown while
 * handling the event, instead of passing it on to the event dispatch thread.
 */
public abstract class ProtectedEventListener
	implements ActionListener
{
	/**
	 * Handle the event; exceptions are shown to the user.
	 *
	 * @param event Action event.
	 */
	@Override
	public void actionPerformed( @NotNull final ActionEvent event )
	{
		try
		{
			protectedActionPerformed( event );
		}
		catch ( final Exception e )
		{
			// The source becomes the dialog's parent only if it is a component; otherwise null is
			// passed.
			final Object source = event.getSource();
			// Only Exception is caught, so an Error still reaches the event dispatch thread.
			WindowTools.showErrorDialog( ( source instanceof Component ) ? (Component)source : null, e, getClass() );
		}
	}

	/**
	 * Handle the event.
	 *
	 * @param event Action event.
	 *
	 * @throws Exception if handling the event failed.
	 */
	public abstract void protectedActionPerformed( @NotNull ActionEvent event )
		throws Exception;
}
