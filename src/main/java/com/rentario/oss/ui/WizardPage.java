package com.rentario.oss.ui;

import java.awt.LayoutManager;
import java.util.ResourceBundle;
import javax.swing.JPanel;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Page of a {@link Wizard}. Its texts come from the wizard's resources: a key
 * is first looked up with the page name and a dot before it, then as it is.
 * The components are made by {@link #initGui} when the page is first shown.
 */
public abstract class WizardPage
	extends JPanel
{
	/**
	 * Wizard this page belongs to.
	 */
	private final Wizard _wizard;

	/**
	 * Resources for the texts.
	 */
	private final ResourceBundle _bundle;

	/**
	 * Name of the page.
	 */
	private final String _pageName;

	/**
	 * Whether {@link #initGui} was called.
	 */
	private boolean _initialized = false;

	/**
	 * Construct page.
	 *
	 * @param wizard Wizard the page belongs to.
	 * @param bundle Resources for the texts.
	 * @param name   Name of the page.
	 * @param layout Layout of the page.
	 */
	protected WizardPage( @NotNull final Wizard wizard, @NotNull final ResourceBundle bundle, @NotNull final String name, @NotNull final LayoutManager layout )
	{
		super( layout );
		_wizard = wizard;
		_bundle = bundle;
		_pageName = name;
		setName( name );
		// Pages use the wizard's locale, which is fixed when the page is made.
		setLocale( wizard.getLocale() );
	}

	/**
	 * Get the wizard this page belongs to.
	 *
	 * @return Wizard.
	 */
	@NotNull
	public Wizard getWizard()
	{
		return _wizard;
	}

	/**
	 * Calls {@link #initGui} the first time.
	 */
	void init()
	{
		if ( !_initialized )
		{
			// The flag is set before initGui runs. A nested init can't run it twice, and an
			// initGui that throws is not run again.
			_initialized = true;
			initGui();
		}
	}

	/**
	 * Create the components of the page; called when the page is first
	 * shown.
	 */
	public abstract void initGui();

	/**
	 * Called each time the page has been shown.
	 */
	protected void shown()
	{
	}

	/**
	 * Get the title of the wizard while this page is shown: the text of
	 * {@code title} (looked up as by {@link #getTranslatedString}).
	 *
	 * @return Title; {@code null} if there is none.
	 */
	@Nullable
	public String getTitle()
	{
		// For page "address": "address.title", otherwise "title", otherwise null. Unlike
		// getTranslatedString, a missing title gives null instead of an exception.
		return ResourceBundleTools.getString( _bundle, _pageName + ".title", ResourceBundleTools.getString( _bundle, "title", null ) );
	}

	/**
	 * Tells whether this page is passed over when moving through the pages.
	 *
	 * @return {@code true} to skip this page.
	 */
	public boolean shouldSkip()
	{
		return false;
	}

	/**
	 * Go to the next page; after the last page this finishes the wizard.
	 */
	public void doNext()
	{
		// On the last page this jumps past the end, which finishes the wizard.
		_wizard.jumpRelative( 1 );
	}

	/**
	 * Go to the previous page.
	 */
	public void doPrevious()
	{
		_wizard.jumpRelative( -1 );
	}

	/**
	 * Get text from the resources: with the page name and a dot before the
	 * key if there is such a text, otherwise for the key as it is.
	 *
	 * @param key Resource key.
	 *
	 * @return Text.
	 *
	 * @throws java.util.MissingResourceException if there is no text for the
	 * key.
	 */
	@NotNull
	public String getTranslatedString( @NotNull final String key )
	{
		final String result = ResourceBundleTools.getString( _bundle, _pageName + '.' + key, null );
		// Example for page "address" and key "intro": "address.intro", otherwise "intro". Only the
		// second lookup can throw.
		return ( result != null ) ? result : _bundle.getString( key );
	}
}
