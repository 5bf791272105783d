package com.rentario.oss.ui;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.measurement.InteractionType;
import com.rentario.oss.measurement.MeasurementRecorder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Action whose settings come from a resource bundle. The resource key is the
 * action command; the bundle holds the name under the key itself (the key is
 * the name if there is none) and, each optional, the icon under the key plus
 * {@code Icon} (with its size under {@code IconWidth} and
 * {@code IconHeight}), the tool tip under {@code Tip}, the mnemonic under
 * {@code Mnemonic} and the accelerator (a {@link KeyStroke#getKeyStroke(String)}
 * string) under {@code Accelerator}. Subclasses say what the action does in
 * {@link #run()}.
 */
public abstract class BasicAction
	extends AbstractAction
{
	/**
	 * How the user performs actions, as recorded for measurements.
	 */
	private static final InteractionType ACTION = new InteractionType( "action" );

	/**
	 * Resource bundle with the action's settings.
	 */
	protected final ResourceBundle _bundle;

	/**
	 * Records each time the action is performed; {@code null} for none.
	 */
	@Nullable
	private MeasurementRecorder _measurementRecorder = null;

	/**
	 * Construct action from resources.
	 *
	 * @param bundle Resource bundle with the action's settings.
	 * @param key    Resource key of the action; also its action command.
	 */
	protected BasicAction( @NotNull final ResourceBundle bundle, @NotNull final String key )
	{
		_bundle = bundle;
		// The action command must be set before setDefaultIcon, which reads it through
		// getActionCommand.
		putValue( ACTION_COMMAND_KEY, key );
		// Without a name resource, the key itself is shown as the name.
		putValue( NAME, ResourceBundleTools.getString( bundle, key, key ) );
		setDefaultIcon();

		final String tip = ResourceBundleTools.getString( bundle, key + "Tip", null );
		if ( tip != null )
		{
			putValue( SHORT_DESCRIPTION, tip );
		}

		final String mnemonic = ResourceBundleTools.getString( bundle, key + "Mnemonic", null );
		if ( ( mnemonic != null ) && !mnemonic.isEmpty() )
		{
			// Only the first character is used. It is uppercased because the key codes for letters
			// equal the uppercase characters, e.g. 'x' becomes 'X', which is VK_X.
			putValue( MNEMONIC_KEY, (int)Character.toUpperCase( mnemonic.charAt( 0 ) ) );
		}

		final String accelerator = ResourceBundleTools.getString( bundle, key + "Accelerator", null );
		if ( accelerator != null )
		{
			// An accelerator string that cannot be parsed gives null, so no key gets bound through
			// ActionTools.
			putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( accelerator ) );
		}
	}

	/**
	 * Performs what this action is for.
	 */
	public abstract void run();

	/**
	 * Runs the action; the event itself is not used and may be {@code null}.
	 *
	 * @param event Event that triggered the action.
	 */
	@Override
	public void actionPerformed( @Nullable final ActionEvent event )
	{
		// The event is recorded before running, so it is recorded even if run throws.
		recordEvent();
		run();
	}

	/**
	 * Get the action command (the resource key) of the action.
	 *
	 * @return Action command.
	 */
	public String getActionCommand()
	{
		return (String)getValue( ACTION_COMMAND_KEY );
	}

	/**
	 * Get the resource bundle with the action's settings.
	 *
	 * @return Resource bundle.
	 */
	public ResourceBundle getBundle()
	{
		return _bundle;
	}

	/**
	 * Get the name of the action, as shown in menus and on buttons.
	 *
	 * @return Name of the action.
	 */
	public String getName()
	{
		return (String)getValue( NAME );
	}

	/**
	 * Set the name of the action, as shown in menus and on buttons.
	 *
	 * @param name Name of the action.
	 */
	public void setName( @Nullable final String name )
	{
		putValue( NAME, name );
	}

	/**
	 * Set the icon of the action from the resources (key plus {@code Icon},
	 * {@code IconWidth} and {@code IconHeight}); no icon if there is none.
	 */
	public void setDefaultIcon()
	{
		final String key = getActionCommand();
		final String icon = ResourceBundleTools.getString( _bundle, key + "Icon", null );
		if ( icon != null )
		{
			// A missing size resource gives -1, so the icon is loaded right away at its own size.
			setSmallIcon( icon, ResourceBundleTools.getInt( _bundle, key + "IconWidth", -1 ), ResourceBundleTools.getInt( _bundle, key + "IconHeight", -1 ) );
		}
		else
		{
			// Clearing the icon matters when this is called again after another icon was set.
			putValue( SMALL_ICON, null );
		}
	}

	/**
	 * Set the icon of the action. With a size, the image is loaded in the
	 * background and scaled to fit it; otherwise it has its own size.
	 *
	 * @param name   Name of the image (see {@link ImageTools}).
	 * @param width  Width of the icon; -1 for the image's own size.
	 * @param height Height of the icon; -1 for the image's own size.
	 */
	public void setSmallIcon( @NotNull final String name, final int width, final int height )
	{
		// Both sizes must be positive for a background-loaded, scaled icon. With only one size
		// given, the image keeps its own size.
		final Icon icon = ( ( width > 0 ) && ( height > 0 ) ) ? new AsyncIcon( getClass(), name, width, height ) : ImageTools.getImageIcon( getClass(), name );
		putValue( SMALL_ICON, icon );
	}

	/**
	 * Records that the action is performed (under its action command), if a
	 * measurement recorder is set.
	 */
	protected void recordEvent()
	{
		final MeasurementRecorder measurementRecorder = _measurementRecorder;
		if ( measurementRecorder != null )
		{
			measurementRecorder.recordEvent( getActionCommand(), ACTION );
		}
	}

	/**
	 * Set the recorder of measurements that records each time the action is
	 * performed.
	 *
	 * @param measurementRecorder Measurement recorder; {@code null} for none.
	 */
	public void setMeasurementRecorder( @Nullable final MeasurementRecorder measurementRecorder )
	{
		_measurementRecorder = measurementRecorder;
	}
}
