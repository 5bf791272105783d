package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.EdgebandMaterial;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class is used to display a summary of the info from a board/edgeband
 * material.
 */
public class MaterialInfo
{
	/**
	 * Color for info text.
	 */
	private static final Color INFO_COLOR = Color.BLACK;

	/**
	 * Color for error text.
	 */
	private static final Color ERROR_COLOR = Color.RED;

	/**
	 * Maximum number of text lines.
	 */
	private static final int MAX_TEXT_LINES = 4;

	/**
	 * Locale for this object.
	 */
	private final Locale _locale;

	/**
	 * Length measure preferences for this object.
	 */
	private final LengthMeasurePreferences _lengthMeasurePreferences;

	/**
	 * Minor font.
	 */
	private Font _minorFont = null;

	/**
	 * Major font.
	 */
	private Font _majorFont = null;

	/**
	 * Text lines.
	 */
	private final List<Text> _texts = new ArrayList<Text>();

	/**
	 * Indicates whether the board type is shown.
	 */
	private boolean _showBoardType = true;

	/**
	 * Indicates whether the board thickness is shown.
	 */
	private boolean _showBoardThickness = true;

	/**
	 * Indicates whether the decor code for the board is shown.
	 */
	private boolean _showBoardDecorCode = true;

	/**
	 * Indicates whether the decor name for the board is shown.
	 */
	private boolean _showBoardDecorName = true;

	/**
	 * Indicates whether the edgeband type is shown.
	 */
	private boolean _showEdgebandType = true;

	/**
	 * Indicates whether the edgeband thickness is shown.
	 */
	private boolean _showEdgebandThickness = true;

	/**
	 * Indicates whether the decor code for the edgeband is shown.
	 */
	private boolean _showEdgebandDecorCode = true;

	/**
	 * Indicates whether the decor name for the edgeband is shown.
	 */
	private boolean _showEdgebandDecorName = true;

	/**
	 * Constructs and initializes a new object with the specified settings.
	 *
	 * @param   uiFactory   UI factory (for locale and other content related
	 *                      preferences).
	 */
	public MaterialInfo( @NotNull final PropertyUIFactory uiFactory )
	{
		// Takes the locale and length preferences from the factory once, so later changes to the
		// factory's preferences do not affect this object.
		this( uiFactory.getLocale(), uiFactory.getLengthMeasurePreferences() );
	}

	/**
	 * Constructs and initializes a new object with the specified settings.
	 *
	 * @param   locale                   Locale for this object.
	 * @param   lengthMeasurePreferences Length measurement preferences.
	 */
	public MaterialInfo( @NotNull final Locale locale, @NotNull final LengthMeasurePreferences lengthMeasurePreferences )
	{
		_locale = locale;
		_lengthMeasurePreferences = lengthMeasurePreferences;
	}

	public boolean isShowBoardDecorCode()
	{
		return _showBoardDecorCode;
	}

	public void setShowBoardDecorCode( final boolean showBoardDecorCode )
	{
		_showBoardDecorCode = showBoardDecorCode;
	}

	public boolean isShowBoardDecorName()
	{
		return _showBoardDecorName;
	}

	public void setShowBoardDecorName( final boolean showBoardDecorName )
	{
		_showBoardDecorName = showBoardDecorName;
	}

	public boolean isShowBoardThickness()
	{
		return _showBoardThickness;
	}

	public void setShowBoardThickness( final boolean showBoardThickness )
	{
		_showBoardThickness = showBoardThickness;
	}

	public boolean isShowBoardType()
	{
		return _showBoardType;
	}

	public void setShowBoardType( final boolean showBoardType )
	{
		_showBoardType = showBoardType;
	}

	public boolean isShowEdgebandDecorCode()
	{
		return _showEdgebandDecorCode;
	}

	public void setShowEdgebandDecorCode( final boolean showEdgebandDecorCode )
	{
		_showEdgebandDecorCode = showEdgebandDecorCode;
	}

	public boolean isShowEdgebandDecorName()
	{
		return _showEdgebandDecorName;
	}

	public void setShowEdgebandDecorName( final boolean showEdgebandDecorName )
	{
		_showEdgebandDecorName = showEdgebandDecorName;
	}

	public boolean isShowEdgebandThickness()
	{
		return _showEdgebandThickness;
	}

	public void setShowEdgebandThickness( final boolean showEdgebandThickness )
	{
		_showEdgebandThickness = showEdgebandThickness;
	}

	public boolean isShowEdgebandType()
	{
		return _showEdgebandType;
	}

	public void setShowEdgebandType( final boolean showEdgebandType )
	{
		_showEdgebandType = showEdgebandType;
	}

	/**
	 * Clear to initial state.
	 */
	public void clear()
	{
		clearText();
	}

	/**
	 * Clear all text lines.
	 */
	public void clearText()
	{
		_texts.clear();
	}

	/**
	 * @return {@code true} if no text lines have been added since the last
	 *         {@link #clearText()} call.
	 */
	public boolean isEmpty()
	{
		return _texts.isEmpty();
	}

	public List<Text> getText()
	{
		// Read-only view of the live list: later add or clear calls show through it, but callers
		// cannot change it.
		return Collections.unmodifiableList( _texts );
	}

	/**
	 * @param   designMaterial Design material for which to set the material.
	 * @param   programFeatures Program features with which the article status warning visibility is evaluated.
	 */
	public void setDesignMaterial( @Nullable final DesignMaterial designMaterial, @NotNull final BasicProgramFeatures programFeatures )
	{
		// A null design material is treated like a null material and produces the "noMaterial"
		// line.
		final Material material = ( designMaterial != null ) ? designMaterial.getMaterial() : null;
		// This must run before the status warning, because setMaterial clears the text lines
		// first; the warning is then appended below the material lines.
		setMaterial( material );

		if ( material != null )
		{
			// Not null here, because a non-null material could only come from a non-null
			// designMaterial.
			final ArticleStatus status = designMaterial.getCombinedStatus();

			// Current articles never warn. Other statuses warn only if the feature named
			// "articleStatus.<status>.warn" is available, so each status can be switched on or off
			// separately.
			if ( ( status != ArticleStatus.CURRENT ) && programFeatures.isAvailableNow( "articleStatus." + status + ".warn" ) )
			{
				addText( ResourceBundleTools.getString( _locale, status ), false, true );
			}
		}
	}

	/**
	 * @param   material    Material for which to set the info.
	 */
	public void setMaterial( @Nullable final Material material )
	{
		// Only board/edgeband and composite materials are supported. Any other non-null type fails
		// with an AssertionError rather than being skipped.
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			setBoardAndEdgebandMaterial( ( (BoardAndEdgebandMaterial) material ) );
		}
		else if ( material instanceof CompositeMaterial )
		{
			setCompositeMaterial( (CompositeMaterial) material );
		}
		else if ( material != null )
		{
			throw new AssertionError( "Unsupported material: " + material );
		}
		else
		{
			// Clears first, then shows one bold "noMaterial" line, so the display is never left
			// empty for a null material.
			clear();
			addText( ResourceBundleTools.getString( _locale, getClass(), "noMaterial" ), true, false );
		}
	}

	public void setBoardAndEdgebandMaterial( @NotNull final BoardAndEdgebandMaterial material )
	{
		clearText();

		// A mold material gets its mold name as the first line, above the board and edgeband
		// lines.
		if ( material instanceof MoldMaterial )
		{
			final MoldMaterial moldMaterial = (MoldMaterial) material;
			addMold( moldMaterial.getMold() );
		}

		addBoardMaterial( material.getBoardMaterial(), material.getArticle(), material.getBoardMaterialType(), material.getBoardMaterialTopDecor(), material.getBoardMaterialBottomDecor() );
		addEdgebandMaterial( material.getEdgebandMaterial(), material.getEdgebandMaterialArticle(), material.getEdgebandMaterialDecor() );
	}

	public void setCompositeMaterial( @NotNull final CompositeMaterial material )
	{
		clearText();

		// Only board lines are added for each part; edgeband data of the parts is not shown. Every
		// part adds up to two lines, so the line limit in addText can be reached with several
		// parts.
		for ( final PanelCompositePart compositePart : material.getComposite().getParts() )
		{
			if ( compositePart.getMaterial() instanceof BoardAndEdgebandMaterial )
			{
				final BoardAndEdgebandMaterial partMaterial = (BoardAndEdgebandMaterial) compositePart.getMaterial();
				addBoardMaterial( partMaterial.getBoardMaterial(), partMaterial.getArticle(), partMaterial.getBoardMaterialType(), partMaterial.getBoardMaterialTopDecor(), partMaterial.getBoardMaterialBottomDecor() );
			}
			else
			{
				// The message shows the whole composite, not the part that has the unsupported
				// material.
				throw new AssertionError( "Unsupported material in composite: " + material );
			}
		}
	}

	public void addMold( @Nullable final DoorMold mold )
	{
		if ( mold != null )
		{
			// Falls back to the mold's plain name when there is no display name for the locale.
			addText( mold.getDisplayName().get( _locale, mold.getName() ), true, false );
		}
	}

	public void addBoardMaterial( @Nullable final BoardMaterial boardMaterial, @Nullable final ArticleDSO article, @Nullable final BoardMaterialType boardMaterialType, @Nullable final Decor topDecor, @Nullable final Decor bottomDecor )
	{
		if ( boardMaterial != null )
		{
			final Locale locale = _locale;
			final LengthMeasurePreferences lengthMeasurePreferences = _lengthMeasurePreferences;
			final NumberFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );

			// The localized type description is preferred. The raw type string from the board is
			// used only when no BoardMaterialType is given.
			String type = isShowBoardType() ? ( ( boardMaterialType != null ) ? boardMaterialType.description.get( locale ) : boardMaterial.getType() ) : null;
			String thickness = isShowBoardThickness() ? lengthFormat.format( boardMaterial.getTotalThickness() ) + lengthMeasurePreferences.getUnitSuffix() : null;
			String decor = null;
			if ( topDecor != null )
			{
				final String decorCode = isShowBoardDecorCode() ? topDecor.getDisplayCode() : null;
				final String decorName = isShowBoardDecorName() ? topDecor.getNames().get( locale ) : null;
				// Code and name are joined only when both are non-empty. For example, code "A1"
				// and name "Oak" give "A1: Oak"; only "A1" gives "A1"; neither gives null, so no
				// decor line is added.
				decor = ( !TextTools.isEmpty( decorCode ) ) ? ( ( !TextTools.isEmpty( decorName ) ) ? ( decorCode + ": " + decorName ) : decorCode ) : ( ( !TextTools.isEmpty( decorName ) ) ? decorName : null );
			}

			// A decor ID of zero or more means a decor is expected. The decor line turns red when
			// such a decor was not resolved, for either the top or the bottom side. The bottom
			// decor itself is never shown.
			final boolean decorError = ( ( ( boardMaterial.getTopDecorID() >= 0 ) && ( topDecor == null ) ) ||
			                               ( ( boardMaterial.getBottomDecorID() >= 0 ) && ( bottomDecor == null ) ) );

			final String text1 = decor;
			// Type and thickness share one minor line, for example "Particleboard, 18mm". It is
			// drawn in red when no article was found for the board.
			final String text2 = ( !TextTools.isEmpty( type ) ) ? ( ( !TextTools.isEmpty( thickness ) ) ? ( type + ", " + thickness ) : type ) : ( ( !TextTools.isEmpty( thickness ) ) ? thickness : null );
			final boolean error2 = ( article == null );

			// The decor line goes first and in bold, and the type/thickness line follows. Either
			// one is left out when it is null.
			if ( text1 != null )
			{
				addText( text1, true, decorError );
			}
			if ( text2 != null )
			{
				addText( text2, false, error2 );
			}
		}
	}

	public void addEdgebandMaterial( @Nullable final EdgebandMaterial edgebandMaterial, @Nullable final ArticleDSO article, @Nullable final Decor decor )
	{
		if ( edgebandMaterial != null )
		{
			final Locale locale = _locale;
			final LengthMeasurePreferences lengthMeasurePreferences = _lengthMeasurePreferences;
			final NumberFormat numberFormat = lengthMeasurePreferences.getNumberFormat( locale );

			// The flag fields are read directly here, while the board method uses the getters.
			// Both give the same values.
			String type = _showEdgebandType ? edgebandMaterial.getMaterial() : null;
			// The type is looked up as "material.<TYPE>" in the EdgebandMaterial bundles. For
			// example, "abs" looks up "material.ABS". The raw type is used when there is no entry.
			type = !TextTools.isEmpty( type ) ? ResourceBundleTools.getString( ResourceBundleTools.getBundleHierarchy( EdgebandMaterial.class, locale ), "material." + type.toUpperCase(), type ) : type;
			final String thickness = _showEdgebandThickness ? numberFormat.format( edgebandMaterial.getThickness() ) + lengthMeasurePreferences.getUnitSuffix() : null;

			final String text1 = ( !TextTools.isEmpty( type ) ) ? ( ( !TextTools.isEmpty( thickness ) ) ? ( type + ", " + thickness ) : type ) : ( ( !TextTools.isEmpty( thickness ) ) ? thickness : null );
			final boolean error1 = ( article == null );

			String text2 = null;
			boolean error2 = false;
			// A negative decor ID means the edgeband has no decor, so there is no second line and
			// no error.
			if ( edgebandMaterial.getDecorID() >= 0 )
			{
				if ( decor != null )
				{
					final String decorCode = _showEdgebandDecorCode ? decor.getDisplayCode() : null;
					final String decorName = _showEdgebandDecorName ? decor.getNames().get( locale ) : null;
					text2 = ( !TextTools.isEmpty( decorCode ) ) ? ( ( !TextTools.isEmpty( decorName ) ) ? ( decorCode + ": " + decorName ) : decorCode ) : ( ( !TextTools.isEmpty( decorName ) ) ? decorName : null );
				}
				else
				{
					// This fixed text is not localized and is shown in red in place of the decor.
					text2 = "Decor with ID " + edgebandMaterial.getDecorID() + " not found!";
					error2 = true;
				}
			}

			// For edgebands the order is the opposite of boards: the type/thickness line comes
			// first in the minor font, and the decor line follows in bold.
			if ( text1 != null )
			{
				addText( text1, false, error1 );
			}
			if ( text2 != null )
			{
				addText( text2, true, error2 );
			}
		}
	}

	public void addText( final String text, final boolean major, final boolean error )
	{
		Font minorFont = _minorFont;
		Font majorFont = _majorFont;

		// Fonts are built on first use from the default JLabel font (plain and bold) and cached.
		// Swing is only touched when text is actually added.
		if ( ( minorFont == null ) || ( majorFont == null ) )
		{
			final JLabel templateLabel = new JLabel();
			final Font templateFont = templateLabel.getFont();

			minorFont = templateFont.deriveFont( Font.PLAIN );
			_minorFont = minorFont;

			majorFont = templateFont.deriveFont( Font.BOLD );
			_majorFont = majorFont;
		}

		addText( text, major ? majorFont : minorFont, error );
	}

	public void addText( final String text, final Font font, final boolean error )
	{
		final List<Text> texts = _texts;
		// Throws IllegalStateException once the list already holds more than MAX_TEXT_LINES
		// entries. Callers that add many parts can hit this.
		if ( texts.size() > MAX_TEXT_LINES )
		{
			throw new IllegalStateException( "Sorry, only " + MAX_TEXT_LINES + " lines of text are supported!" );
		}
		texts.add( new Text( text, font, error ) );
	}

	/**
	 * Single piece of text.
	 */
	public static class Text
	{
		/**
		 * Text.
		 */
		private final String _text;

		/**
		 * Font.
		 */
		private final Font _font;

		/**
		 * Indicates whether the text should be displayed in error color.
		 */
		private final boolean _error;

		/**
		 * Constructs and initializes a new object with the specified settings.
		 *
		 * @param   text    Text.
		 * @param   font    Font.
		 * @param   error   Indicates whether the text should be displayed in
		 *                  error color.
		 */
		public Text( final String text, final Font font, final boolean error )
		{
			_text = text;
			_font = font;
			_error = error;
		}

		/**
		 * Paint the text.
		 *
		 * @param   g   Graphics context in which to paint.
		 * @param   x   Horizontal position.
		 * @param   y   Vertical position.
		 */
		public void paint( Graphics g, int x, int y )
		{
			final String text = _text;

			// Null and empty text are skipped, so such a line takes its slot in the list but draws
			// nothing.
			if ( ( text != null ) && !TextTools.isEmpty( text ) )
			{
				g.setFont( getFont() );
				g.setColor( getColor() );
				g.drawString( text, x, y );
			}
		}

		public Color getColor()
		{
			// The color comes only from the error flag: red for errors, black otherwise.
			return isError() ? ERROR_COLOR : INFO_COLOR;
		}

		public Font getFont()
		{
			return _font;
		}

		public String getText()
		{
			return _text;
		}

		public boolean isError()
		{
			return _error;
		}

		@Override
		public String toString()
		{
			// Used for debugging and tests. Error lines get the " (error)" suffix.
			return TextTools.quote( getText() ) + ( isError() ? " (error)" : "" );
		}
	}
}
