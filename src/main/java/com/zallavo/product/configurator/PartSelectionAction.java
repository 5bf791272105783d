/*
 * Reads the customer and shopping cart IDs from the configurator's parameters once, at
 * construction. Each run opens a non-modal part selection dialog for the model's root product,
 * sized relative to the screen. When the dialog closes, its render engine is disposed and its
 * shopping cart ID is kept for the next run.
 */
package com.zallavo.product.configurator;

import ab.j3d.view.RenderEngine;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.WindowTools;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PartSelectionAction
extends BasicAction
{
	public static final String ACTION_NAME = "partSelection";

	private final ProductConfigurator<?> _productConfigurator;


	/**
	 * Stays -1 when the parameter is absent, empty or not an integer, and is then passed to the
	 * dialog unchanged.
	 */
	private int _customerId = -1;

	private int _shoppingCartId = -1;


	public PartSelectionAction( @NotNull final ProductConfigurator<?> productConfigurator )
	{
		super( ResourceBundleTools.getBundleHierarchy( PartSelectionAction.class, productConfigurator.getLocale() ), ACTION_NAME );

		_productConfigurator = productConfigurator;

		final String shoppingCartId = productConfigurator.getParameter( "shoppingCartId" );
		if ( ( shoppingCartId != null ) && !shoppingCartId.isEmpty() )
		{
			try
			{
				// A value such as "12a" makes parseInt throw, and the catch below leaves -1 in
				// place.
				_shoppingCartId = Integer.parseInt( shoppingCartId );
			}
			catch ( final Exception ex )
			{
				/* keep default on invalid ID */
			}
		}

		final String customerId = productConfigurator.getParameter( "customerId" );
		if ( ( customerId != null ) && !customerId.isEmpty() )
		{
			try
			{
				_customerId = Integer.parseInt( customerId );
			}
			catch ( final Exception ex )
			{
				/* keep default on invalid ID */
			}
		}
	}


	@Override
	public void run()
	{
		final ProductConfigurator<?> productConfigurator = _productConfigurator;
		final Locale locale = productConfigurator.getLocale();
		final ResourceProvider resourceProvider = productConfigurator.getResourceProvider();

		final ProductModel<?> productModel = getProductModel();
		// The cast requires the model's root object to be a Product.
		final Product product = (Product)productModel.getRootObject();

		// Each run creates its own engine, and the listener below disposes it when the dialog
		// closes.
		final RenderEngine renderEngine = productConfigurator.createDefaultRenderEngine();
		final PartSelectionDialog dialog = new PartSelectionDialog( getDialogOwner(), locale, _productConfigurator.getProgramFeatures(), renderEngine, resourceProvider, productConfigurator.getContextUri(), productConfigurator.getHttpClient() );
		dialog.addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosed( final WindowEvent event )
			{
				renderEngine.dispose();
			}
		} );
		dialog.setCustomerId( _customerId );
		dialog.setShoppingCartId( _shoppingCartId );

		final Rectangle screenBounds = WindowTools.getScreenBounds( dialog );
		// The left margin is a tenth of the screen and the width is cut by a sixth. For a
		// 1920x1080 screen at 0,0 the bounds are x=192, y=108, w=1600, h=900, which leaves a
		// 128-pixel right margin.
		dialog.setBounds( screenBounds.x + screenBounds.width / 10,
		                  screenBounds.y + screenBounds.height / 10,
		                  screenBounds.width - ( screenBounds.width / 6 ),
		                  screenBounds.height - ( screenBounds.height / 6 )
		);

		dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		// Because the dialog is not modal, setVisible returns at once, so the listener added after
		// it still sees the later close.
		dialog.setModal( false );
		dialog.setProduct( product );
		dialog.setVisible( true );

		/* Remember shopping cart ID after dialog closed. */
		dialog.addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosed( final WindowEvent event )
			{
				// The listener removes itself so that it runs only once.
				dialog.removeWindowListener( this );
				// The next run passes this ID to its new dialog.
				_shoppingCartId = dialog.getShoppingCartId();
			}
		} );
	}


	/**
	 * Returns the {@link Window} that should be used as the owner of the dialogs created by the run method (if it is a dialog in itself).
	 *
	 * @return  Dialog owner; {@code null} if a parentless dialog should be created.
	 */
	@Nullable
	protected Window getDialogOwner()
	{
		return _productConfigurator.getAppWindow();
	}


	/**
	 * Returns the product model.
	 *
	 * @return  Product model returned by the ROM.
	 */
	protected ProductModel<?> getProductModel()
	{
		return (ProductModel<?>)_productConfigurator.getROM();
	}
}
