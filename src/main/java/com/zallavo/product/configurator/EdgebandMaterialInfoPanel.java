/*
 * Shows an edgeband material as a decor sample beside two text lines: the material name with its
 * thickness, and the decor code and name. The constructor builds the sample and a one-column
 * description panel, then calls setMaterial(null) so the panel starts in its empty state. Each
 * setMaterial call rebuilds both labels, resolving the article and the decor through the libraries
 * given at construction, and colours a line red when the lookup it depends on fails. The sample
 * reacts to clicks only when a non-null listener is passed.
 */
package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.MaterialSample;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This panel show information about an edgeband material.
 */
public class EdgebandMaterialInfoPanel extends JPanel
{
	@NotNull
	private final Locale _locale;

	@NotNull
	private final LengthMeasurePreferences _lengthMeasurePreferences;

	@NotNull
	private final ArticleLibrary _articleLibrary;

	@NotNull
	private final DecorLibrary _decorLibrary;

	/**
	 * Sample panel.
	 */
	@NotNull
	private final MaterialSample _decorSample;

	/**
	 * Description panel
	 */
	@NotNull
	private final JPanel _descriptionPanel;

	/**
	 * Constructs new instance.
	 *
	 * @param locale                  Locale used for formatting and resources.
	 * @param lengthMeasurePreferences Preferences to format lengths (e.g. units).
	 * @param articleLibrary          Library to resolve articles.
	 * @param decorLibrary            Library to resolve decors.
	 * @param actionListener          action listener to notify about click action.
	 */
	@SuppressWarnings("WeakerAccess")
	public EdgebandMaterialInfoPanel( @NotNull final Locale locale, @NotNull final LengthMeasurePreferences lengthMeasurePreferences, @NotNull final ArticleLibrary articleLibrary,
									  @NotNull final DecorLibrary decorLibrary, @Nullable final ActionListener actionListener )
	{
		super( new GridBagLayout() );

		_locale = locale;
		_lengthMeasurePreferences = lengthMeasurePreferences;
		_articleLibrary = articleLibrary;
		_decorLibrary = decorLibrary;

		setOpaque( true );

		final MaterialSample decorSample = new MaterialSample( decorLibrary );
		if ( actionListener != null )
			decorSample.makeClickable( actionListener );

		final JPanel descriptionPanel = new JPanel();
		// Zero rows with one column lets the grid grow by one row per added label, so the two
		// labels stack vertically.
		descriptionPanel.setLayout( new GridLayout( 0, 1, 0, 0 ) );
		descriptionPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 0 ) );
		descriptionPanel.setOpaque( false );

		setLayout( new BorderLayout( 5, 5 ) );
		add( decorSample, BorderLayout.WEST );
		add( descriptionPanel, BorderLayout.CENTER );

		_decorSample = decorSample;
		_descriptionPanel = descriptionPanel;

		// With no material, both lines show "-" and the sample gets a null material code.
		setMaterial( null );
	}

	/**
	 * Sets material which should be described
	 *
	 * @param edgebandMaterial the material which should be described, null is allowed
	 */
	public void setMaterial( @Nullable final EdgebandMaterial edgebandMaterial )
	{
		final Locale locale = _locale;
		final MaterialSample decorSample = _decorSample;
		final LengthMeasurePreferences lengthMeasurePreferences = _lengthMeasurePreferences;
		final NumberFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );
		final JPanel descriptionPanel = _descriptionPanel;
		// Clearing first makes each call replace the two labels rather than append to the ones
		// from the previous call.
		descriptionPanel.removeAll();

		final String sideArticleInfo;
		final boolean sideArticleInfoError;
		final String sideDecorInfo;
		final boolean sideDecorInfoError;
		final String sideMaterialCode;
		if ( edgebandMaterial == null )
		{
			sideArticleInfo = "-";
			sideArticleInfoError = false;
			sideDecorInfo = "-";
			sideDecorInfoError = false;
			sideMaterialCode = null;
		}
		else
		{
			final ArticleDSO edgebandArticle = _articleLibrary.getArticleById( edgebandMaterial.getArticleID() );

			/* article info */
			final String material = edgebandMaterial.getMaterial();
			if ( TextTools.isNonEmpty( material ) )
			{
				final ResourceBundle edgebandMaterialBundle = ResourceBundleTools.getBundleHierarchy( EdgebandMaterial.class, locale );
				// The text comes from the key "material." plus the upper-cased material, falling
				// back to the raw material string; for material "abs" the key is "material.ABS".
				// The formatted thickness and the unit suffix follow after ", ".
				sideArticleInfo = ResourceBundleTools.getString( edgebandMaterialBundle, "material." + material.toUpperCase(), material ) + ", " + lengthFormat.format( edgebandMaterial.getThickness() ) + lengthMeasurePreferences.getUnitSuffix();
			}
			else
			{
				sideArticleInfo = "-";
			}
			// The article error is set apart from the material text, so the bold line turns red
			// whenever the article id does not resolve, even if a material name is shown.
			sideArticleInfoError = ( edgebandArticle == null );

			/* decor info */
			final Decor sideDecor = _decorLibrary.getDecorById( edgebandMaterial.getDecorID() );
			if ( sideDecor != null )
			{
				final String displayCode = sideDecor.getDisplayCode();
				final String decorName = sideDecor.getNames().get( locale );
				// Both code and name give "code: name"; only one of them gives that one; neither
				// gives "#" followed by the decor id.
				sideDecorInfo = TextTools.isEmpty( displayCode ) ? //
								( TextTools.isEmpty( decorName ) ? ( "#" + sideDecor.getID() ) : decorName ) : //
								( TextTools.isEmpty( decorName ) ? displayCode : ( displayCode + ": " + decorName ) );
				sideDecorInfoError = false;
			}
			else
			{
				sideDecorInfo = "-";
				// A negative decor id means no decor is wanted, so an unresolved decor is an error
				// only when its id is zero or more.
				sideDecorInfoError = ( edgebandMaterial.getDecorID() >= 0 );
			}

			/* material code */
			sideMaterialCode = ( sideDecor == null ) ? ( sideDecorInfoError ? "red" : null ) : sideDecor.getMaterialCode();
		}

		// The sample receives only a material code: the decor's own code when it resolved, "red"
		// after a failed decor lookup, otherwise null.
		decorSample.setDecor( null, null, sideMaterialCode, false, null, false, null );

		descriptionPanel.add( createLabel( sideArticleInfo, Font.BOLD, sideArticleInfoError ) );
		descriptionPanel.add( createLabel( sideDecorInfo, Font.PLAIN, sideDecorInfoError ) );

		// Revalidation is needed because the components were swapped after the panel may already
		// have been laid out.
		descriptionPanel.revalidate();
	}

	/**
	 * Creates label.
	 *
	 * @param text      the text
	 * @param fontStyle font style to be set
	 * @param error     whether this label shall indicate an error
	 *
	 * @return The label.
	 */
	private static JLabel createLabel( @Nullable final String text, final int fontStyle, boolean error )
	{
		final JLabel result = new JLabel();
		result.setText( text );
		result.setOpaque( false );
		Font font = result.getFont();
		// The font is only derived when its style differs, so a label whose default font already
		// has that style keeps it.
		if ( font.getStyle() != fontStyle )
		{
			font = font.deriveFont( fontStyle );
			result.setFont( font );
		}

		if ( error )
		{
			// Red text marks the line whose article or decor could not be found.
			result.setForeground( Color.RED );
		}

		return result;
	}
}
