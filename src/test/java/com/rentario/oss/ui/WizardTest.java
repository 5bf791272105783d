package com.rentario.oss.ui;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link Wizard} with {@link AbstractRadioWizardPage}s the way
 * {@code FrontWizard} drives them: a radio page per choice, "next" and
 * "finish" buttons, pages that skip themselves, relative jumps and a
 * {@link Wizard#doFinish()} that acts on the choices. Needs a display (e.g.
 * Xvfb).
 */
class WizardTest
{
	/**
	 * Windows need a display; without one (no Xvfb) the tests are skipped.
	 */
	@BeforeEach
	void needDisplay()
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
	}

	/**
	 * Wizard choosing a front type, a side and (for doors only) a hinge side.
	 */
	private static class FrontLikeWizard
		extends Wizard
	{
		/**
		 * Chosen type.
		 */
		String _type = null;

		/**
		 * Chosen side.
		 */
		String _side = "rear";

		/**
		 * Chosen hinge side.
		 */
		String _hinge = null;

		/**
		 * What {@link #doFinish()} made of the choices.
		 */
		String _result = null;

		/**
		 * Construct wizard.
		 */
		FrontLikeWizard()
		{
			super( null, Locale.ENGLISH );
			// The pages are in order type (0), hinge side (1) and side (2), and the relative jumps
			// below count in this order.
			addPage( new AbstractRadioWizardPage( this, _res, "TypePage" )
			{
				@Override
				protected Object getValue()
				{
					return _type;
				}

				@Override
				protected void setValue( final Object value )
				{
					_type = (String)value;
				}

				@Override
				protected Object[] getValues()
				{
					return new Object[] { "door", "drawer" };
				}
			} );
			addPage( new AbstractRadioWizardPage( this, _res, "HingeSidePage" )
			{
				@Override
				protected Object getValue()
				{
					return _hinge;
				}

				@Override
				protected void setValue( final Object value )
				{
					_hinge = (String)value;
				}

				@Override
				protected Object[] getValues()
				{
					return new Object[] { "left", "right" };
				}

				@Override
				public boolean shouldSkip()
				{
					// Only a door has a hinge side. While no type has been chosen, the page is
					// skipped too.
					return !"door".equals( _type );
				}
			} );
			addPage( new AbstractRadioWizardPage( this, _res, "SidePage" )
			{
				@Override
				protected Object getValue()
				{
					return _side;
				}

				@Override
				protected void setValue( final Object value )
				{
					_side = (String)value;
				}

				@Override
				protected Object[] getValues()
				{
					return new Object[] { "front", "rear" };
				}
			} );
		}

		@Override
		public void doFinish()
		{
			super.doFinish();
			// _hinge stays null when the hinge page was skipped, which gives "drawer/null/front".
			_result = _type + '/' + _hinge + '/' + _side;
		}
	}

	/**
	 * Start the wizard as {@code CabinetConfigurator} does and let the "user"
	 * act once it is open.
	 *
	 * @param wizard Wizard to start.
	 * @param user   What the user does in the open wizard.
	 */
	private static void start( @NotNull final Wizard wizard, @NotNull final Consumer<Wizard> user )
		throws Exception
	{
		final Throwable[] failure = { null };
		// The assertions after start rely on doStart blocking until the wizard closes.
		SwingUtilities.invokeAndWait( () -> {
			wizard.addWindowListener( new WindowAdapter()
			{
				@Override
				public void windowOpened( final WindowEvent event )
				{
					// invokeLater lets the user act after windowOpened returns, on the wizard's
					// event loop.
					SwingUtilities.invokeLater( () -> {
						try
						{
							user.accept( wizard );
						}
						catch ( final Throwable t )
						{
							failure[ 0 ] = t;
							// Disposing on failure lets doStart return instead of hanging the
							// test.
							wizard.dispose();
						}
					} );
				}
			} );
			wizard.doStart();
		} );
		if ( failure[ 0 ] != null )
		{
			throw new AssertionError( failure[ 0 ] );
		}
	}

	/**
	 * Click a button of the wizard.
	 *
	 * @param wizard Wizard.
	 * @param name   Name of the button.
	 */
	private static void click( @NotNull final Wizard wizard, @NotNull final String name )
	{
		final AbstractButton button = wizard.getStandardContentPane().getButton( name );
		assertNotNull( button, name );
		// A disabled button's doClick does nothing, which would hide a wrong page state, so the
		// button must be enabled first.
		assertTrue( button.isEnabled(), name + " enabled" );
		button.doClick();
	}

	/**
	 * Find the radio button for a value on the page shown.
	 *
	 * @param component Component tree to look in.
	 * @param name      Name of the value.
	 *
	 * @return Radio button; {@code null} if not found.
	 */
	@Nullable
	private static JRadioButton findRadio( @NotNull final Component component, @NotNull final String name )
	{
		JRadioButton result = null;
		// Radio buttons of other pages may be in the tree too. isShowing limits the search to the
		// page shown.
		if ( ( component instanceof JRadioButton ) && name.equals( component.getName() ) && component.isShowing() )
		{
			result = (JRadioButton)component;
		}
		else if ( component instanceof Container )
		{
			for ( final Component child : ( (Container)component ).getComponents() )
			{
				result = findRadio( child, name );
				if ( result != null )
				{
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Choose a value on the page shown.
	 *
	 * @param wizard Wizard.
	 * @param name   Name of the value.
	 */
	private static void choose( @NotNull final Wizard wizard, @NotNull final String name )
	{
		final JRadioButton radio = findRadio( wizard.getContentPane(), name );
		assertNotNull( radio, name );
		radio.doClick();
	}

	/**
	 * The user picks a value on each radio page, steps on with "next" and
	 * finishes; the page that doesn't apply is passed over and the finished
	 * wizard acts on the choices.
	 */
	@Test
	void radioPagesStepToFinish()
		throws Exception
	{
		final FrontLikeWizard wizard = new FrontLikeWizard();
		start( wizard, open -> {
			assertFalse( open.getStandardContentPane().getButton( "previous" ).isEnabled(), "first page" );
			// Choosing drawer makes the hinge page skip itself.
			choose( open, "drawer" );
			click( open, "next" );
			// "front" is on the side page, so "next" went from the type page straight past the
			// hinge page.
			assertNotNull( findRadio( open.getContentPane(), "front" ), "hinge page skipped for a drawer" );
			// _side starts as "rear", so the page preselects it.
			assertTrue( findRadio( open.getContentPane(), "rear" ).isSelected(), "current value preselected" );
			assertFalse( open.getStandardContentPane().getButton( "next" ).isEnabled(), "last page" );
			choose( open, "front" );
			click( open, "finish" );
		} );

		assertTrue( wizard.isFinished() );
		assertFalse( wizard.isCancelled() );
		assertFalse( wizard.isDisplayable() );
		assertEquals( "drawer/null/front", wizard._result );
	}

	/**
	 * Relative jumps pass over pages that should be skipped in the direction
	 * of the jump, a jump past the last page finishes, and closing the window
	 * cancels without finishing.
	 */
	@Test
	void jumpsSkipAndCancel()
		throws Exception
	{
		final FrontLikeWizard finished = new FrontLikeWizard();
		start( finished, open -> {
			choose( open, "door" );
			// From the type page, +2 lands on the side page and jumps over the hinge page even
			// though it applies.
			open.jumpRelative( 2 );
			assertNotNull( findRadio( open.getContentPane(), "front" ) );
			open.jumpRelative( -1 );
			assertNotNull( findRadio( open.getContentPane(), "left" ), "hinge page applies to a door" );
			choose( open, "right" );
			// +5 goes past the last page, so the wizard finishes, and the side keeps its "rear"
			// default.
			open.jumpRelative( 5 );
		} );
		assertTrue( finished.isFinished() );
		assertEquals( "door/right/rear", finished._result );

		final FrontLikeWizard cancelled = new FrontLikeWizard();
		start( cancelled, open -> {
			choose( open, "drawer" );
			open.jumpRelative( 2 );
			// For a drawer, -1 from the side page passes over the skipped hinge page back to the
			// type page.
			open.jumpRelative( -1 );
			assertNotNull( findRadio( open.getContentPane(), "door" ), "back past the skipped page" );
			// Closing the window cancels, and doFinish is not called, so _result stays null.
			open.dispatchEvent( new WindowEvent( open, WindowEvent.WINDOW_CLOSING ) );
		} );
		assertTrue( cancelled.isCancelled() );
		assertFalse( cancelled.isFinished() );
		assertNull( cancelled._result );
	}
}
