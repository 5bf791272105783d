/*
 * Shows a hardware catalog article as a small panel: a thumbnail, its internal reference and a
 * button that opens a HardwareCatalogWizard. Choosing an article in the wizard goes through
 * setValue, which stores it in the inherited _lastValue, updates the thumbnail, tooltip and label,
 * and fires a property change. getValue returns that stored article.
 */
package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.ui.ImagePanel;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Property UI to select a hardware catalog article.
 */
public class HardwareCatalogArticleSelectionUI
extends AbstractPropertyUI
implements SwingPropertyUI
{
	/**
	 * Locale to use for formatting values to string.
	 */
	private final Locale _locale;

	/**
	 * {@link SwingPropertyUI#getEditorComponent}.
	 */
	private final JComponent _editorComponent;

	/**
	 * Thumbnail image.
	 */
	private final ImagePanel _thumbnail;

	/**
	 * Label with internal reference.
	 */
	private final JLabel _internalReferenceLabel;

	/**
	 * Creates a new UI for the hardware catalog property.
	 *
	 * @param owner                      Owner.
	 * @param locale                     Locale for display.
	 * @param hardwareCatalogFileSystem  Hardware catalog file system.
	 * @param catalogPath                Path of the catalog.
	 * @param name                       Property name.
	 */
	public HardwareCatalogArticleSelectionUI( final Window owner, final Locale locale, final HardwareCatalogFileSystem hardwareCatalogFileSystem, final String catalogPath, final String name )
		{
		super( name );
		_locale = locale;

		// Each click builds a new wizard. Its article is applied only when the wizard was not
		// cancelled.
		final JButton wizardButton = new JButton( new AbstractAction( "..." )
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				final HardwareCatalogWizard wizard = new HardwareCatalogWizard( owner, locale, hardwareCatalogFileSystem, catalogPath );
				wizard.doStart();
				if ( !wizard.isCancelled() )
				{
					setValue( wizard.getArticle() );
				}
			}
		}
		);

		final ImagePanel thumbnail = new ImagePanel();
		thumbnail.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
		// The minimum size is set equal to the preferred size, so the thumbnail keeps a fixed 64
		// by 64 area.
		thumbnail.setPreferredSize( new Dimension( 64, 64 ) );
		thumbnail.setMinimumSize( thumbnail.getPreferredSize() );
		_thumbnail = thumbnail;

		_internalReferenceLabel = new JLabel();

		// Leading-aligned flow with 5-pixel gaps keeps the thumbnail, reference and button in that
		// order.
		final JComponent editorComponent = new JPanel( new FlowLayout( FlowLayout.LEADING, 5, 5 ) );
		editorComponent.add( _thumbnail );
		editorComponent.add( _internalReferenceLabel );
		editorComponent.add( wizardButton );

		_editorComponent = editorComponent;
	}

	@Override
	public void setValue( final Object value )
	{
		// The old value must be read before super.setValue replaces _lastValue.
		final ArticleDSO oldValue = (ArticleDSO) _lastValue;
		final ArticleDSO newValue = (ArticleDSO) value;
		super.setValue( newValue );
		// Because oldValue equal to newValue by reference also means equal IDs, this passes only
		// for a different object. A different instance with the same ID still refreshes the
		// display and fires an event, while setting the same instance again does nothing.
		if ( ( oldValue != newValue ) || ( ( oldValue != null ) && ( oldValue.getID() != newValue.getID() ) ) )
		{
			// These defaults clear the thumbnail, tooltip and label when the value is set to null.
			String internalReference = "";
			String description = "";
			BufferedImage image = null;
			if ( newValue != null )
			{
				internalReference = newValue.getInternalReference();
				// The tooltip uses the description text for the locale given at construction.
				description = newValue.getDescription().get( _locale );
				image = ImageTools.getImage( HardwareCatalogWizard.getThumbnailPath( newValue, true ) );
			}
			_thumbnail.setImage( image );
			_thumbnail.setToolTipText( description );
			_internalReferenceLabel.setText( internalReference );

			// The event fires only after the display shows the new article.
			firePropertyChangeEvent( oldValue, newValue );
		}
	}

	@Override
	public Object getValue()
	{
		// Holds whatever setValue last passed to super.setValue, including null.
		return _lastValue;
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}
}
