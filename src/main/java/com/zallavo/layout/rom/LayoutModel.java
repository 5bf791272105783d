package com.zallavo.layout.rom;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.layout.plugin.LayoutPlugin;
import com.zallavo.product.rom.ProductModel;
import com.zallavo.product.rom.ProductModelUI;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LayoutModel
extends ProductModel<Layout>
{
	/**
	 * Virtual root for layout library.
	 */
	public static final String VIRTUAL_LAYOUT_LIBRARY_ROOT = "layout-library";

	/**
	 * Create new instance (UI-less).
	 */
	public LayoutModel( final @NotNull ResourceProvider resourceProvider )
	{
		super( resourceProvider );

		final LayoutPlugin plugin = new LayoutPlugin();
		plugin.registerTypes( this );
	}

	/**
	 * Create new instance.
	 *
	 * @param eventDispatcher           Dispatcher for events that are sent by
	 *                                  this object, or {@code null} if events
	 *                                  are not to be sent.
	 * @param ui                        UI adjustments.
	 * @param locale                    Desired locale.
	 */
	public LayoutModel( final @NotNull ResourceProvider resourceProvider, final @Nullable EventDispatcher eventDispatcher , final @Nullable ProductModelUI ui , final @NotNull Locale locale )
	{
		super( resourceProvider , eventDispatcher , ui , locale );

		final LayoutPlugin plugin = new LayoutPlugin();
		plugin.registerTypes( this );
	}

	/**
	 * Create new model.
	 *
	 * @param productLine Product line for project.
	 *
	 * @return {@code true} if model was created successfully. If not, messages are shown to inform the user.
	 */
	public boolean doCreateModel( final ProductLine productLine )
	{
		boolean result = true;

		// The state is captured before erase so that a failure during setup can restore the
		// previous model.
		final RomModel<Layout>.SavedState savedState = new SavedState();

		// The existing model is cleared before the new root layout is built.
		erase();

		final Layout layout = new Layout( this , null );
		layout.setProductLine( productLine );

		// The root must be set before invalidate and check, because those act on the model's root
		// object.
		setRootObject( layout );
		try
		{
			invalidate();
			check();

			setSelection( layout );
			fireEvent( RomEvent.MODEL_CREATED );

			// The model is marked saved only after a successful check, so a freshly created model
			// is not reported as modified.
			setSavedFlag();
		}
		catch ( final RomException e )
		{
			// On failure the previous model is restored; the error message is shown only when a UI
			// is present, and the method returns false either way.
			savedState.restore();

			final ProductModelUI ui = _ui;
			if ( ui != null )
			{
				final Locale locale = ui.getLocale();
				final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( getClass() , locale );
				final String title = modelBundle.getString( "newModelErrorTitle" );
				final String message = MessageFormat.format( modelBundle.getString( "newModelErrorMessage" ) , e.getHumanReadableMessage( locale ) );

				reportError( title , message );
			}

			result = false;
		}


		return result;
	}

}
