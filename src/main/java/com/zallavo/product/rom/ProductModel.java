package com.zallavo.product.rom;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomTransactionManager;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the product application's internal ROM model, i.e. the root of a tree of components which is managed by the application.
 */
public class ProductModel<R extends Product>
	extends ZallavoRomModel<R>
{
	/** UI component. Set to {@code null} when running 'headless' (i.e. when this class is used in a command-line tool running in a terminal window). */
	@SuppressWarnings( {"WeakerAccess", "CanBeFinal"} )
	protected final ProductModelUI _ui;

	/**
	 * Constructor used for model running 'headless' (i.e. when this class is used in a command-line tool running in a terminal window).
	 *
	 * @param resourceProvider Resource provider.
	 */
	@SuppressWarnings( "ThisEscapedInObjectConstruction" )
	public ProductModel( @NotNull final ResourceProvider resourceProvider )
	{
		// A headless model uses the null event dispatcher and its own transaction manager.
		super( resourceProvider, EventDispatcher.NULL, new RomTransactionManager() );
		_ui = null;
	}

	/**
	 * Constructor for model running with UI in a GUI application.
	 *
	 * @param resourceProvider Resource provider.
	 * @param event            Dispatcher for change events, see {@link EventDispatcher#NULL} and {@link RomEventQueueProcessor}.
	 * @param ui               UI component
	 * @param locale           Locale to use for {@link LocalizedString} interpolation
	 */
	@SuppressWarnings( "ThisEscapedInObjectConstruction" )
	public ProductModel( @NotNull final ResourceProvider resourceProvider, @Nullable final EventDispatcher event, @Nullable final ProductModelUI ui, @NotNull final Locale locale )
	{
		super( resourceProvider, event );
		_ui = ui;
		// The locale is set after the superclass is built, so it does not affect anything the
		// superclass constructor does.
		setLocale( locale );
	}

	/**
	 * Constructor used when creating a sub-model.
	 *
	 * @param original    The model of which is sub-model is created. All classes in this model will be transferred to the new model.
	 * @param event       Dispatcher for change events, see {@link EventDispatcher#NULL} and {@link RomEventQueueProcessor}.
	 * @param transactionManager Manager for transactions in the model.
	 * @param ui          UI component
	 * @param locale      Locale to use for {@link LocalizedString} interpolation
	 */
	protected ProductModel( @NotNull final ZallavoRomModel<?> original, @Nullable final EventDispatcher event, @NotNull final RomTransactionManager transactionManager, @Nullable final ProductModelUI ui, @NotNull final Locale locale )
	{
		super( original, event, transactionManager );
		_ui = ui;
		setLocale( locale );
	}

	/**
	 * Ask user for confirmation by showing a modal dialog for the given title
	 * and text (when not running headless).
	 *
	 * @param title The dialog's title.
	 * @param text  The dialog's text.
	 *
	 * @return Confirmation received ({@code true}); no confirmation received ({@code false}).
	 */
	protected boolean askConfirmation( @NotNull final String title, @NotNull final String text )
	{
		final boolean result;

		if ( _ui != null )
		{
			result = _ui.askConfirmation( title, text );
		}
		else
		{
			// Headless mode prints the question and always answers "no", so actions that need
			// confirmation do not go ahead without a user.
			System.out.println( title + " - " + text );
			result = false;
		}

		return result;
	}

	@Override
	public void reportError( final String title, final String message )
	{
		// Errors go to the UI when there is one; otherwise the model's default reporting in the
		// superclass handles them.
		if ( _ui != null )
			_ui.reportError( title, message );
		else
			super.reportError( title, message );
	}
}
