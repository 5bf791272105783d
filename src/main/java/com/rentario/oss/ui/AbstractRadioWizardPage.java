package com.rentario.oss.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wizard page on which the user picks one of a number of values with radio
 * buttons. Above the buttons the page shows the text {@code message} (if
 * there is one). The label of each value is made by {@link #getText} from
 * the value's translation ({@link #getTranslatedValue}, the text with key
 * <i>page name</i>{@code .}<i>value</i>) and the page's {@code format}
 * pattern (<i>page name</i>{@code .format}, by default <code>{0}</code>).
 * The buttons are made anew each time the page is shown, since the values
 * may depend on choices made on other pages.
 */
public abstract class AbstractRadioWizardPage
	extends WizardPage
{
	/**
	 * Resources for the texts.
	 */
	private final ResourceBundle _pageBundle;

	/**
	 * Name of the page.
	 */
	private final String _pageName;

	/**
	 * Values of the radio buttons, in the order of {@link #_radioButtons}.
	 */
	private final List<Object> _radioValues = new ArrayList<>();

	/**
	 * Radio buttons.
	 */
	private final List<JRadioButton> _radioButtons = new ArrayList<>();

	/**
	 * Construct page.
	 *
	 * @param wizard Wizard the page belongs to.
	 * @param bundle Resources for the texts.
	 * @param name   Name of the page.
	 */
	protected AbstractRadioWizardPage( @NotNull final Wizard wizard, @NotNull final ResourceBundle bundle, @NotNull final String name )
	{
		super( wizard, bundle, name, new GridBagLayout() );
		_pageBundle = bundle;
		_pageName = name;
	}

	/**
	 * Get the value that is chosen now.
	 *
	 * @return Chosen value; {@code null} if none.
	 */
	@Nullable
	protected abstract Object getValue();

	/**
	 * Set the chosen value.
	 *
	 * @param value Chosen value.
	 */
	protected abstract void setValue( @Nullable Object value );

	/**
	 * Get the values to choose from.
	 *
	 * @return Values to choose from.
	 */
	protected abstract Object[] getValues();

	/**
	 * Nothing is built here, because the components are made anew by updateRadios each time the
	 * page is shown.
	 */
	@Override
	public void initGui()
	{
	}

	/**
	 * Makes the radio buttons for the values as they are now.
	 */
	@Override
	protected void shown()
	{
		updateRadios();
	}

	/**
	 * Make the radio buttons for the values and select the one of the chosen
	 * value (or else the first one that is enabled, which then becomes the
	 * chosen value).
	 */
	protected void updateRadios()
	{
		// Removes the message label and the old buttons too. Their item listeners go with them.
		removeAll();
		_radioValues.clear();
		_radioButtons.clear();

		final GridBagConstraints gbc = new GridBagConstraints();
		// With gridx fixed and gridy left relative, each added component goes on the next row of
		// one column.
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets( 0, 16, 0, 16 );

		// The page's own message key is tried first, then the generic "message" key. If neither
		// exists, no label or separator is shown.
		final String message = ResourceBundleTools.getString( _pageBundle, _pageName + ".message", ResourceBundleTools.getString( _pageBundle, "message", null ) );
		if ( message != null )
		{
			// The extra height pads only the message and separator. It is reset so the buttons get
			// none.
			gbc.ipady = 8;
			add( new JLabel( message ), gbc );
			// The separator is stretched across the page. fill is reset so the buttons keep their
			// own width.
			gbc.fill = GridBagConstraints.HORIZONTAL;
			add( new JSeparator( SwingConstants.HORIZONTAL ), gbc );
			gbc.fill = GridBagConstraints.NONE;
			gbc.ipady = 0;
		}
		// Buttons are indented further than the message (30 against 16).
		gbc.insets = new Insets( 0, 30, 0, 30 );

		final Locale locale = getLocale();
		final MessageFormat format = new MessageFormat( ResourceBundleTools.getString( _pageBundle, _pageName + ".format", "{0}" ), locale );
		final Object value = getValue();
		final ButtonGroup buttonGroup = new ButtonGroup();
		JRadioButton selected = null;
		for ( final Object choice : getValues() )
		{
			// An enum uses name() rather than toString(), so button names and translation keys do
			// not change with a toString() override.
			final String name = ( choice instanceof Enum ) ? ( (Enum<?>)choice ).name() : String.valueOf( choice );
			final JRadioButton button = createRadioButton( name, getText( choice, locale, format ) );
			buttonGroup.add( button );
			add( button, gbc );
			_radioValues.add( choice );
			_radioButtons.add( button );
			// Only an enabled button can restore the chosen value. Buttons are enabled unless
			// createRadioButton disables them.
			if ( ( selected == null ) && ( value != null ) && value.equals( choice ) && button.isEnabled() )
			{
				selected = button;
			}
		}

		// If no value matches, the first enabled button is selected. With no values or none
		// enabled, nothing is selected and the chosen value is left unchanged.
		if ( selected == null )
		{
			for ( final JRadioButton button : _radioButtons )
			{
				if ( button.isEnabled() )
				{
					selected = button;
					break;
				}
			}
		}

		if ( selected != null )
		{
			selected.setSelected( true );
			// This makes a fallback selection the chosen value.
			updateValue();
		}

		// Listeners are added after the initial selection, so setSelected above does not call
		// updateValue a second time. A deselect event also lands in updateValue, which then takes
		// whichever button is selected.
		for ( final JRadioButton button : _radioButtons )
		{
			button.addItemListener( event -> updateValue() );
		}

		// Needed because the components changed after the page was laid out.
		revalidate();
		repaint();
	}

	/**
	 * Create the radio button for a value.
	 *
	 * @param name Name of the value (the name of an enum constant, otherwise
	 *             its string value); also the name of the button.
	 * @param text Label of the button.
	 *
	 * @return Radio button.
	 */
	@NotNull
	protected JRadioButton createRadioButton( @NotNull final String name, @NotNull final String text )
	{
		final JRadioButton result = new JRadioButton( text );
		result.setName( name );
		result.setActionCommand( name );
		return result;
	}

	/**
	 * Set the chosen value from the radio button that is selected.
	 */
	protected void updateValue()
	{
		for ( int i = 0; i < _radioButtons.size(); i++ )
		{
			if ( _radioButtons.get( i ).isSelected() )
			{
				// Relies on the two lists being filled in parallel by updateRadios.
				setValue( _radioValues.get( i ) );
				break;
			}
		}
	}

	/**
	 * Get the label of the radio button for a value.
	 *
	 * @param value  Value.
	 * @param locale Locale of the page.
	 * @param format Format of the page; its argument 0 is the translated
	 *               value.
	 *
	 * @return Label.
	 */
	protected String getText( @Nullable final Object value, final Locale locale, final MessageFormat format )
	{
		// With the format "Use {0}" and the translation "Fast", the label is "Use Fast".
		// Apostrophes in the pattern are quote characters of MessageFormat.
		return format.format( new Object[] { getTranslatedValue( value ) } );
	}

	/**
	 * Get the value as it is shown to the user: the text with key <i>page
	 * name</i>{@code .}<i>value</i>, or the value itself if there is no such
	 * text.
	 *
	 * @param value Value from {@link #getValues()}.
	 *
	 * @return Translated value, or the value itself.
	 */
	protected Object getTranslatedValue( @Nullable final Object value )
	{
		// A null value looks up the key "<page name>.null".
		final String name = ( value instanceof Enum ) ? ( (Enum<?>)value ).name() : String.valueOf( value );
		final String result = ResourceBundleTools.getString( _pageBundle, _pageName + '.' + name, null );
		// Without a translation, the value itself is returned rather than its string, so
		// MessageFormat formats a number for the locale. For example, 1000 becomes "1,000" in an
		// English locale.
		return ( result != null ) ? result : value;
	}
}
