package com.zallavo.product.configurator;

import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.configurator.propertyeditors.DecorExplorerPage;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AbstractRadioWizardPage;
import com.rentario.oss.ui.Wizard;
import com.rentario.oss.ui.WizardPage;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Wizard for selecting a {@link Decor} by category first.
 */
public class DecorWizard
extends Wizard
{
	/**
	 * Bundle for translated decor data.
	 */
	private final ResourceBundle _decorBundle;

	/**
	 * Currently selected category.
	 */
	private String _selectedCategory;

	/**
	 * Currently selected decor.
	 */
	private Decor _selectedDecor;

	/**
	 * Construct new wizard.
	 *
	 * @param owner             Parent window of dialog.
	 * @param locale            Locale for user interface.
	 * @param decorLibrary      Library to get decors from.
	 * @param currentlySelected Decor that is currently selected (if any).
	 */
	public DecorWizard( final Window owner, final Locale locale, final DecorLibrary decorLibrary, final Decor currentlySelected )
	{
		super( owner, locale );
		setImage( "cabinet/materialWizard.jpeg" );

		_decorBundle = ResourceBundleTools.getBundleHierarchy( Decor.class, locale );

		_selectedDecor = currentlySelected;

		// Without a current decor the category starts empty, so no category radio matches until
		// the user picks one.
		_selectedCategory = currentlySelected != null ? currentlySelected.getCategory() : "";

		// Pages are added in wizard order: the category page must come first because the explorer
		// page filters on _selectedCategory.
		addPage( createCategoryPage() );
		addPage( createExplorerPage( decorLibrary ) );
	}

	/**
	 * @return Selected decor.
	 */
	public Decor getSelectedDecor()
	{
		return _selectedDecor;
	}

	/**
	 * Create wizard page that lets users select a decor category.
	 *
	 * @return Wizard page.
	 */
	private WizardPage createCategoryPage()
	{
		final WizardPage result;

		result = new AbstractRadioWizardPage( this, _res, "category" )
		{

			/**
			 * Get a value that is translated for presentation to the user (and allows us
			 * to show the category in the user's language).
			 *
			 * @param value Value from {@link #getValues()}.
			 *
			 * @return Object that should be shown to the user.
			 */
			@Override
			protected Object getTranslatedValue( final Object value )
			{
				// Category values double as bundle keys, so each entry of "categoryValues" needs
				// its own translation key or lookup fails.
				return _decorBundle.getString( String.valueOf( value ) );
			}

			@Override
			protected Object getValue()
			{
				return _selectedCategory;
			}

			@Override
			protected void setValue( final Object value )
			{
				_selectedCategory = (String)value;
			}

			@Override
			protected Object[] getValues()
			{
				return ResourceBundleTools.getStringList( _decorBundle, "categoryValues" );
			}
		};

		return result;
	}

	/**
	 * Create wizard page that lets the user choose decor from a decor library.
	 *
	 * @param decorLibrary Decor library to use.
	 *
	 * @return Wizard page.
	 */
	private WizardPage createExplorerPage( final DecorLibrary decorLibrary )
	{
		return new DecorExplorerPage( this, _res, "decor", decorLibrary, false )
		{
			@Override
			public List<Decor> getDecors( final DecorLibrary decorLibrary )
			{
				final List<Decor> result;
				result = new ArrayList<>();

				for ( final Decor decor : decorLibrary.getDecors() )
				{
					// Called on the non-null category string, so decors with a null category are
					// skipped rather than throwing.
					if ( _selectedCategory.equals( decor.getCategory() ) )
						result.add( decor );
				}

				return result;
			}

			@Override
			public Decor getDecor( final DecorLibrary decorLibrary )
			{
				return _selectedDecor;
			}

			@Override
			public void setDecor( final Decor decor )
			{
				_selectedDecor = decor;
			}

			@Override
			public void doNext()
			{
				// The explorer page is the last step, so "next" closes the wizard and the decor
				// stored by setDecor is the result.
				doClose();
			}
		};
	}
}
