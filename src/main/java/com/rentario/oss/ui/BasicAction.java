package com.rentario.oss.ui;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.measurement.InteractionType;
import com.rentario.oss.measurement.MeasurementRecorder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Action whose name, icon, tool tip, mnemonic and accelerator come from a
 * resource bundle. The resource key is also the action command. The bundle
 * holds the name under the key itself and the other settings under the key
 * followed by {@code .icon}, {@code .tip}, {@code .mnemonic} and
 * {@code .accelerator} (a {@link KeyStroke#getKeyStroke(String)} string);
 * each of those is optional. Subclasses say what the action does in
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
		putValue( ACTION_COMMAND_KEY, key );
		putValue( NAME, ResourceBundleTools.getString( bundle, key, key ) );

		final String icon = ResourceBundleTools.getString( bundle, key + ".icon", null );
		if ( icon != null )
		{
			putValue( SMALL_ICON, ImageTools.getImageIcon( getClass(), icon ) );
		}

		final String tip = ResourceBundleTools.getString( bundle, key + ".tip", null );
		if ( tip != null )
		{
			putValue( SHORT_DESCRIPTION, tip );
		}

		final String mnemonic = ResourceBundleTools.getString( bundle, key + ".mnemonic", null );
		if ( ( mnemonic != null ) && !mnemonic.isEmpty() )
		{
			putValue( MNEMONIC_KEY, (int)Character.toUpperCase( mnemonic.charAt( 0 ) ) );
		}

		final String accelerator = ResourceBundleTools.getString( bundle, key + ".accelerator", null );
		if ( accelerator != null )
		{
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
		recordEvent();
		run();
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
			measurementRecorder.recordEvent( String.valueOf( getValue( ACTION_COMMAND_KEY ) ), ACTION );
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

	/**
	 * Set the name of the action, as shown in menus and on buttons.
	 *
	 * @param name Name of the action.
	 */
	public void setName( @Nullable final String name )
	{
		putValue( NAME, name );
	}
}
