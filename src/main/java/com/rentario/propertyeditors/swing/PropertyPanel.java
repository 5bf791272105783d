package com.rentario.propertyeditors.swing;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.CardPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * This class is a general property panel capable of showing a {@link
 * com.rentario.oss.ui.CardPanel} and has got methods to register new
 * {@link PropertyPage}'s and to activate them.
 *
 * @see DefaultPropertyPage
 */
public class PropertyPanel
		extends JPanel
{
	/**
	 * ResourceBundle with localized labels.
	 */
	protected final ResourceBundle _res;

	/**
	 * {@link JLabel} for showing page title.
	 */
	protected final JLabel _title;

	/**
	 * Panel for holding various pages in a "card" layout.
	 *
	 * @see com.rentario.oss.ui.CardPanel
	 */
	protected final CardPanel _cardPanel;

	/**
	 * the default page this panel will show if no page will be found.
	 *
	 * @see com.rentario.propertyeditors.swing.PropertyPage
	 */
	protected PropertyPage _defaultPage;

	/**
	 * Constructor with layout configuration.
	 *
	 * @param locale          Preferred locale for resource bundles.
	 * @param programFeatures {@link com.rentario.oss.deployment.BasicProgramFeatures} to use.
	 */
	public PropertyPanel(final Locale locale, @NotNull final BasicProgramFeatures programFeatures)
	{
		super(new BorderLayout());

		final JLabel title = new JLabel();
		_title = title;
		add(title, BorderLayout.NORTH);
		final Font titleFont = title.getFont();
		// The title is 1.2 times the default size with the same style, e.g. 12pt becomes 14.4pt.
		title.setFont(titleFont.deriveFont(titleFont.getStyle(), titleFont.getSize2D() * 1.2f));
		title.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		final CardPanel cardPanel = new CardPanel();
		_cardPanel = cardPanel;
		add(cardPanel, BorderLayout.CENTER);

		// The bundle must provide the "properties" and "multiselect" keys; getString throws for a
		// missing key.
		final ResourceBundle bundle = ResourceBundleTools.getBundle(PropertyPanel.class, locale);
		_res = bundle;
		setTitle(bundle.getString("properties"));

		final PropertyPage defaultPage = new DefaultPropertyPage(locale, programFeatures);
		// The default page becomes card 0, so getPageByAccept asks it first, before any page added
		// through register().
		cardPanel.addPage(defaultPage);
		cardPanel.setActivePage(defaultPage);
		_defaultPage = defaultPage;
	}

	/**
	 * This method returns the first {@link PropertyPage} accepting the give target
	 * or, if none could be found, the default page.
	 *
	 * @param targets List of targets which should get checked by the returned page
	 *                (that means page's {@link PropertyPage#acceptsTargets(java.util.List)} methods
	 *                will return true)
	 *
	 * @return First page which accepts the targets (that means (List) target#acceptsTargets(targets)
	 * returns {@code true} for the page); default page if none does.
	 */
	private PropertyPage getPageByAccept(final List<?> targets)
	{
		PropertyPage result = null;

		// Null or empty targets skip the search and yield the default page.
		if ((targets != null) && !targets.isEmpty())
		{
			final CardPanel cardPanel = _cardPanel;
			for (int i = 0, c = cardPanel.getPageCount(); i < c; i++)
			{
				// Every card in _cardPanel must be a PropertyPage, or this cast throws.
				final PropertyPage page = (PropertyPage)cardPanel.getPage(i);
				if (page.acceptsTargets(targets))
				{
					result = page;
					break;
				}
			}
		}

		if (result == null)
			result = _defaultPage;

		return result;
	}

	/**
	 * Registers a new {@link PropertyPage} with the
	 * panel.
	 *
	 * @param page Page to be added as possible page.
	 */
	public void register(final PropertyPage page)
	{
		_cardPanel.addPage(page);
	}

	/**
	 * Sets the current page and it's targets.
	 *
	 * @param page    Page to set active.
	 * @param targets List of targets which should get checked by the returned page
	 *                (that means Page's {@link PropertyPage#acceptsTargets(java.util.List)} methods
	 *                will return true)
	 */
	@SuppressWarnings({ "SameParameterValue" })
	public void setPage(final PropertyPage page, final List<?> targets)
	{
		if (page == null)
		{
			throw new NullPointerException("page");
		}

		// The targets are set before the page is activated, so the page shows them as soon as it
		// becomes visible.
		page.setTargets(targets);
		_cardPanel.setActivePage(page);

		// The title counts the targets the page holds after setTargets, which may differ from the
		// argument. More than one gives the "multiselect" suffix.
		final List<?> pageTargets = page.getTargets();
		String pageTitle = page.getTitle();
		if (pageTargets.size() > 1)
			pageTitle += " (" + _res.getString("multiselect") + ')';
		setTitle(pageTitle);
	}

	/**
	 * Tries to find a matching {@link PropertyPage} and shows it.
	 *
	 * @param targets List of targets which should get checked by the returned page
	 *                (that means page's {@link PropertyPage#acceptsTargets(java.util.List)} methods
	 *                will return true)
	 */
	public void setTargets(final List<?> targets)
	{
		setPage(getPageByAccept(targets), targets);
	}

	/**
	 * Sets title of the panel.
	 *
	 * @param title Title to be shown.
	 */
	public void setTitle(final String title)
	{
		_title.setText(title);
	}

	/**
	 * Returns title of the panel.
	 *
	 * @return String title of panel.
	 */
	public String getTitle()
	{
		return _title.getText();
	}
}
