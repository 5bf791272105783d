/*
 * Provides a property editor UI that shows an article info panel whose button opens a
 * HardwareChoiceDialog. It keeps an article and its hardware article as a pair that is either both
 * set or both null, looking one up from the other through the ArticleLibrary. The value it reports
 * is always the hardware article. A confirmed change in the dialog updates the pair and the panel,
 * then fires a property change event.
 */
package com.zallavo.product.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareSet;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HardwareChoiceUI
extends AbstractPropertyUI
implements SwingPropertyUI
{
	private final ArticleLibrary _articleLibrary;

	private final ArticleInfoPanel _panel;

	private final HardwareChoiceDialog _dialog;

	private ArticleDSO _article;

	private HardwareArticle _hardwareArticle;

	private HardwareSet _hardwareSet = null;

	public HardwareChoiceUI( @NotNull final String propertyName, @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, final boolean hasAutomaticChoice )
	{
		super( propertyName );

		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		_articleLibrary = articleLibrary;
		_article = null;
		_hardwareArticle = null;

		_panel = new ArticleInfoPanel( uiFactory.getLocale(), resourceProvider, new ActionListener()
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				openDialog();
			}
		} );

		// One dialog serves every open, so its per-set table and editors are reused while the set
		// instance stays the same.
		_dialog = new HardwareChoiceDialog( uiFactory, resourceProvider, hasAutomaticChoice );
	}

	public void setHardwareFilter( HardwareFilter filter )
	{
		_dialog.setHardwareFilter( filter );
	}

	/**
	 * Identity comparison means a change is reported only when a different instance was chosen. A
	 * cancelled dialog leaves everything unchanged.
	 */
	private void openDialog() {

		try
		{
			final HardwareChoiceDialog dialog = _dialog;
			if ( dialog != null )
			{
				final ArticleDSO oldArticle = _article;
				final HardwareArticle oldHardwareArticle = _hardwareArticle;
				dialog.select( _hardwareSet, oldHardwareArticle );
				if ( !dialog.isCancelled() )
				{
					final ArticleDSO article = dialog.getArticle();
					final HardwareArticle hardwareArticle = dialog.getHardwareArticle();

					if ( ( article != oldArticle ) || ( hardwareArticle != oldHardwareArticle ) )
					{
						_article = article;
						_hardwareArticle = hardwareArticle;
						_panel.setArticle( article );
						firePropertyChangeEvent( oldHardwareArticle, hardwareArticle );
						super.setValue( hardwareArticle );
					}
				}
			}
		}
		catch( Throwable t )
		{
			// Any Throwable from the dialog is printed to standard error and not rethrown.
			t.printStackTrace();
		}
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _panel;
	}

	/**
	 * Looks up the hardware article by article ID. An article with no hardware article clears both
	 * fields and the panel.
	 */
	public void setArticle( @Nullable final ArticleDSO article )
	{
		super.setValue( article );

		if ( article != _article )
		{
			HardwareArticle hardwareArticle = null;
			if ( article != null )
			{
				hardwareArticle = _articleLibrary.getHardwareArticleByArticleID( article.getID() );
			}

			_article = ( hardwareArticle != null ) ? article : null;
			_hardwareArticle = hardwareArticle;

			_panel.setArticle( ( hardwareArticle != null ) ? article : null );
		}
	}

	@Nullable
	public HardwareArticle getHardwareArticle()
	{
		return _hardwareArticle;
	}

	/**
	 * Looks up the article by ID. An unknown ID clears both fields, so the pair stays consistent.
	 */
	public void setHardwareArticle( @Nullable final HardwareArticle hardwareArticle )
	{
		super.setValue( hardwareArticle );

		if ( hardwareArticle != _hardwareArticle )
		{
			ArticleDSO article = null;
			if ( hardwareArticle != null )
			{
				article = _articleLibrary.getArticleById( hardwareArticle.articleID );
			}

			_article = article;
			_hardwareArticle = ( article != null ) ? hardwareArticle : null;

			_panel.setArticle( article );
		}
	}

	public HardwareSet getHardwareSet()
	{
		return _hardwareSet;
	}

	public void setHardwareSet( HardwareSet hardwareSet )
	{
		_hardwareSet = hardwareSet;
	}

	/**
	 * Always reports the hardware article, even when setValue was given an ArticleDSO.
	 */
	@Override
	@Nullable
	public Object getValue()
	{
		return getHardwareArticle();
	}

	/**
	 * Dispatches on the value's type. Anything other than null, a HardwareArticle or an
	 * ArticleDSO, such as a String, throws IllegalArgumentException.
	 */
	@Override
	public void setValue( final Object value )
	{
		super.setValue( value );

		if ( value == null )
		{
			setHardwareArticle( null );
		}
		else if ( value instanceof HardwareArticle )
		{
			setHardwareArticle( (HardwareArticle)value );
		}
		else if ( value instanceof ArticleDSO )
		{
			setArticle( (ArticleDSO)value );
		}
		else
		{
			throw new IllegalArgumentException( String.valueOf( value ) );
		}
	}
}
