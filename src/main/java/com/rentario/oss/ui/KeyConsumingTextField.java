package com.rentario.oss.ui;

import java.awt.event.KeyEvent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Text field that keeps the keys used for typing and editing to itself, so
 * key bindings of its window or its ancestors (such as arrow keys or Delete
 * on a view) don't fire while the user types. Keys with Ctrl, Alt or Meta,
 * and Enter, Escape, Tab and function keys still go on as usual, so menu
 * shortcuts, default buttons and focus traversal keep working.
 */
public class KeyConsumingTextField
	extends JTextField
{
	/**
	 * Construct empty text field.
	 */
	public KeyConsumingTextField()
	{
	}

	/**
	 * Construct empty text field.
	 *
	 * @param columns Number of columns, for the preferred width.
	 */
	public KeyConsumingTextField( final int columns )
	{
		super( columns );
	}

	/**
	 * Construct text field.
	 *
	 * @param text    Initial text.
	 * @param columns Number of columns, for the preferred width.
	 */
	public KeyConsumingTextField( final String text, final int columns )
	{
		super( text, columns );
	}

	@Override
	protected boolean processKeyBinding( final KeyStroke keyStroke, final KeyEvent event, final int condition, final boolean pressed )
	{
		final boolean result = super.processKeyBinding( keyStroke, event, condition, pressed );
		// Reporting the key as handled makes Swing consume it here, so it never reaches the
		// bindings of ancestors or of the window. Checking only WHEN_FOCUSED limits this to
		// bindings of the field itself.
		return result || ( ( condition == WHEN_FOCUSED ) && isTypingKey( event ) );
	}

	/**
	 * Tells whether a key is one of those this field keeps to itself.
	 *
	 * @param event Key event.
	 *
	 * @return {@code true} if the key is used for typing or editing.
	 */
	private boolean isTypingKey( final KeyEvent event )
	{
		boolean result = false;
		// A read-only or disabled field doesn't type, so its keys are left to other bindings.
		if ( isEditable() && isEnabled() && !event.isControlDown() && !event.isAltDown() && !event.isMetaDown() )
		{
			if ( event.getID() == KeyEvent.KEY_TYPED )
			{
				final char c = event.getKeyChar();
				// KEY_TYPED carries a char, not a key code. Enter and Tab arrive as '\n' and '\t',
				// and the VK_ESCAPE value equals the Escape character.
				result = ( c != '\n' ) && ( c != '\t' ) && ( c != KeyEvent.VK_ESCAPE );
			}
			else
			{
				final int keyCode = event.getKeyCode();
				// Only F1 to F12 form a range of codes here. F13 and above fall outside it and are
				// kept by the field.
				result = ( keyCode != KeyEvent.VK_ENTER ) && ( keyCode != KeyEvent.VK_ESCAPE ) && ( keyCode != KeyEvent.VK_TAB ) && ( ( keyCode < KeyEvent.VK_F1 ) || ( keyCode > KeyEvent.VK_F12 ) );
			}
		}
		return result;
	}
}
