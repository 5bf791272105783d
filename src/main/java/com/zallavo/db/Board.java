/*
 * Describes one board cut from a stock board and maps it to the "Boards" database table: the same
 * column-name constants feed both the @TableRecord annotation and the MySQL CREATE statement. The
 * fields are public but deprecated, and the code goes through getters and setters; the copy
 * constructor and the derived values read only through the getters. getDescription looks up the
 * board's material article in the ArticleLibrary obtained from a ResourceProvider and appends the
 * width and height. The area methods turn double arithmetic into BigDecimal values. toString
 * prints only the insets and edgebands that are actually set.
 */
package com.zallavo.db;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.NumberFormatLocalizedString;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;
import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

/**
 * Information about a board to be cut from a stock board.
 */
@TableRecord(tableName = Board.TABLE_NAME, recordId = Board.RECORD_ID)
public class Board implements Serializable
{
	public static final String BOARD = "board";
	public static final String BOARDS = "boards";

	/**
	 * Serial version UID for serialization.
	 */
	private static final long serialVersionUID = 5174430567201652470L;

	/**
	 * These column names are spliced into MYSQL_CREATE_STATEMENT and the annotation, so renaming a
	 * value renames the column in the generated DDL as well as in the record mapping.
	 */
	public static final String ARTICLE_TYPE       = "board";
	public static final String RECORD_ID          = "ID";
	public static final String ARTICLE_ID         = "articleID";
	public static final String BOARD_MATERIAL_ARTICLE_ID = "boardMaterialArticleID";
	public static final String WIDTH              = "width";
	public static final String HEIGHT             = "height";
	public static final String INSET_TOP          = "insetTop";
	public static final String INSET_LEFT         = "insetLeft";
	public static final String INSET_BOTTOM       = "insetBottom";
	public static final String INSET_RIGHT        = "insetRight";
	public static final String EDGEBAND_TOP       = "edgebandTop";
	public static final String EDGEBAND_LEFT      = "edgebandLeft";
	public static final String EDGEBAND_BOTTOM    = "edgebandBottom";
	public static final String EDGEBAND_RIGHT     = "edgebandRight";

	public static final String TABLE_NAME = "Boards";
	/**
	 * ARTICLE_ID carries a UNIQUE key, so the table holds at most one board row per article. The
	 * four edgeband columns default to -1, the same "none" value the edgeband fields start with.
	 */
	public static final String MYSQL_CREATE_STATEMENT = "" +
	"CREATE TABLE `" + TABLE_NAME + "` (\n" +
	"  `" + RECORD_ID + "` int(11) NOT NULL auto_increment,\n" +
	"  `" + ARTICLE_ID + "` int(11) NOT NULL,\n" +
	"  `" + BOARD_MATERIAL_ARTICLE_ID + "` int(11) NOT NULL,\n" +
	"  `" + WIDTH + "` double NOT NULL,\n" +
	"  `" + HEIGHT + "` double NOT NULL,\n" +
	"  `" + INSET_TOP + "` double NOT NULL,\n" +
	"  `" + INSET_LEFT + "` double NOT NULL,\n" +
	"  `" + INSET_BOTTOM + "` double NOT NULL,\n" +
	"  `" + INSET_RIGHT + "` double NOT NULL,\n" +
	"  `" + EDGEBAND_TOP + "` int(11) NOT NULL default '-1',\n" +
	"  `" + EDGEBAND_LEFT + "` int(11) NOT NULL default '-1',\n" +
	"  `" + EDGEBAND_BOTTOM + "` int(11) NOT NULL default '-1',\n" +
	"  `" + EDGEBAND_RIGHT + "` int(11) NOT NULL default '-1',\n" +
	"  PRIMARY KEY  (`" + RECORD_ID + "`),\n" +
	"  UNIQUE KEY `" + ARTICLE_ID + "` (`" + ARTICLE_ID + "`),\n" +
	"  KEY `" + BOARD_MATERIAL_ARTICLE_ID + "` (`" + BOARD_MATERIAL_ARTICLE_ID + "`)\n" +
	");";

	/**
	 * Board record ID.
	 */
	@Deprecated
	public int ID = -1;

	/**
	 * Article ID.
	 */
	@Deprecated
	public int articleID = -1;

	/**
	 * BoardMaterial ID.  ID of BoardMaterialArticle this board is made of.
	 */
	public int boardMaterialArticleID = -1;

	/**
	 * Total width of the unprocessed part.
	 */
	@Deprecated
	public double width = 0.0;

	/**
	 * Total height of the unprocessed part.
	 */
	@Deprecated
	public double height = 0.0;

	/**
	 * Inset at top (removed during processing).
	 */
	@Deprecated
	public double insetTop = 0.0;

	/**
	 * Inset at left (removed during processing).
	 */
	@Deprecated
	public double insetLeft = 0.0;

	/**
	 * Inset at bottom (removed during processing).
	 */
	@Deprecated
	public double insetBottom = 0.0;

	/**
	 * Inset at right (removed during processing).
	 */
	@Deprecated
	public double insetRight = 0.0;

	/**
	 * Edgeband ID at top (-1 = none)
	 */
	@Deprecated
	public int edgebandTop = -1;

	/**
	 * Edgeband ID at left (-1 = none)
	 */
	@Deprecated
	public int edgebandLeft = -1;

	/**
	 * Edgeband ID at bottom (-1 = none).
	 */
	@Deprecated
	public int edgebandBottom = -1;

	/**
	 * Edgeband ID at right (-1 = none)
	 */
	@Deprecated
	public int edgebandRight = -1;

	/**
	 * Construct empty board.
	 */
	public Board()
	{
	}

	/**
	 * Construct clone of given board.
	 */
	public Board( @NotNull final Board original )
	{
		// Every value is read through its getter, so a subclass overriding a getter changes what
		// gets copied. A new field has to be added here by hand or copies will silently keep its
		// default.
		ID = original.getID();
		articleID = original.getArticleID();
		boardMaterialArticleID = original.getBoardMaterialArticleID();
		width = original.getWidth();
		height = original.getHeight();
		insetTop = original.getInsetTop();
		insetLeft = original.getInsetLeft();
		insetBottom = original.getInsetBottom();
		insetRight = original.getInsetRight();
		edgebandTop = original.getEdgebandTop();
		edgebandLeft = original.getEdgebandLeft();
		edgebandBottom = original.getEdgebandBottom();
		edgebandRight = original.getEdgebandRight();
	}

	/**
	 * Get localizable description for this board. This includes the material it
	 * is made from and its total size.
	 *
	 * @param resourceProvider Provider of the article library.
	 *
	 * @return Localizable description.
	 */
	@NotNull
	public LocalizableString getDescription( @NotNull final ResourceProvider resourceProvider )
	{
		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		final CompositeLocalizableString result = new CompositeLocalizableString();

		// If the material article is not found, or it yields no description, the result starts
		// straight with the size and has no leading ", ". With a material it reads like
		// "<material>, 600 × 400".
		final ArticleDSO boardMaterialArticle = articleLibrary.getArticleById( getBoardMaterialArticleID() );
		if ( boardMaterialArticle != null )
		{
			final LocalizableString materialDescription = boardMaterialArticle.getDescription( resourceProvider, true );
			if ( materialDescription != null )
			{
				result.append( materialDescription );
				result.append( ", " );
			}
		}

		// Width comes first, then height, joined by a space, the multiplication sign U+00D7 and
		// another space; this matches the order of getTotalArea's factors.
		result.append( new NumberFormatLocalizedString( getWidth(), 0, 1, false ) );
		result.append( " \u00D7 " );
		result.append( new NumberFormatLocalizedString( getHeight(), 0, 1, false ) );

		return result;
	}

	/**
	 * These accessors only read or write the field, with no validation. Because the fields are
	 * also public, direct writes elsewhere bypass the setters entirely.
	 */
	public int getID()
	{
		return ID;
	}

	public void setID( final int id )
	{
		ID = id;
	}

	public int getArticleID()
	{
		return articleID;
	}

	public void setArticleID( final int articleID )
	{
		this.articleID = articleID;
	}

	public int getBoardMaterialArticleID()
	{
		return boardMaterialArticleID;
	}

	public void setBoardMaterialArticleID( final int boardMaterialArticleID )
	{
		this.boardMaterialArticleID = boardMaterialArticleID;
	}

	public double getWidth()
	{
		return width;
	}

	public void setWidth( final double width )
	{
		this.width = width;
	}

	public double getHeight()
	{
		return height;
	}

	public void setHeight( final double height )
	{
		this.height = height;
	}

	/**
	 * Get area of total board (without edgeband).
	 *
	 * @return Total area.
	 */
	@NotNull
	public BigDecimal getTotalArea()
	{
		// The area is width times height, computed in double before conversion. Insets are not
		// subtracted here; for example, a 600 by 400 board gives 240000 even with insets set.
		return BigDecimalTools.toBigDecimal( getWidth() * getHeight(), 6, -6 );
	}

	/**
	 * Get area of inset (around board contour).
	 *
	 * @return Inset area.
	 */
	@NotNull
	public BigDecimal getInsetArea()
	{
		// The width and height are the full unprocessed size, so the inset area and the total area
		// describe the same rectangle and can be subtracted from each other.
		final double boardWidth = getWidth();
		final double boardHeight = getHeight();

		final double verticalInset = getInsetTop() + getInsetBottom();
		final double horizontalInset = getInsetLeft() + getInsetRight();

		// top/bottom strips span the full width; left/right strips span the remaining height
		final double insetArea = ( boardWidth * verticalInset ) + ( horizontalInset * ( boardHeight - verticalInset ) );
		// Example: width 600, height 400, top and bottom insets of 10, left and right insets of 5.
		// The vertical inset is 20 and the horizontal inset is 10, giving 600·20 + 10·(400−20) =
		// 12000 + 3800 = 15800. Subtracting this from the total of 240000 leaves 224200, which is
		// 590·380, so each corner is counted exactly once.
		return BigDecimalTools.toBigDecimal( insetArea, 6, -6 );
	}

	public double getInsetTop()
	{
		return insetTop;
	}

	public void setInsetTop( final double insetTop )
	{
		this.insetTop = insetTop;
	}

	public double getInsetLeft()
	{
		return insetLeft;
	}

	public void setInsetLeft( final double insetLeft )
	{
		this.insetLeft = insetLeft;
	}

	public double getInsetBottom()
	{
		return insetBottom;
	}

	public void setInsetBottom( final double insetBottom )
	{
		this.insetBottom = insetBottom;
	}

	public double getInsetRight()
	{
		return insetRight;
	}

	public void setInsetRight( final double insetRight )
	{
		this.insetRight = insetRight;
	}

	/**
	 * @return {@code true} when at least one of the edges has edgeband.
	 */
	public boolean isEdgebandPresent()
	{
		// Any value of zero or more counts as an edgeband ID, so 0 is present and only negative
		// values mean none. Insets play no part in this test.
		return getEdgebandTop() >= 0 || getEdgebandBottom() >= 0 || getEdgebandLeft() >= 0 || getEdgebandRight() >= 0;
	}

	public int getEdgebandTop()
	{
		return edgebandTop;
	}

	public void setEdgebandTop( final int edgebandTop )
	{
		this.edgebandTop = edgebandTop;
	}

	public int getEdgebandLeft()
	{
		return edgebandLeft;
	}

	public void setEdgebandLeft( final int edgebandLeft )
	{
		this.edgebandLeft = edgebandLeft;
	}

	public int getEdgebandBottom()
	{
		return edgebandBottom;
	}

	public void setEdgebandBottom( final int edgebandBottom )
	{
		this.edgebandBottom = edgebandBottom;
	}

	public int getEdgebandRight()
	{
		return edgebandRight;
	}

	public void setEdgebandRight( final int edgebandRight )
	{
		this.edgebandRight = edgebandRight;
	}

	@Override
	public String toString()
	{
		// An inset is shown only when it is nonzero, so negative insets still appear. An edgeband
		// is shown only when it is zero or more, the same test isEdgebandPresent uses.
		final StringBuilder sb = new StringBuilder();

		sb.append( "Board{" );
		sb.append( "id=" ).append( ID );
		sb.append( ", articleId=" ).append( articleID );
		sb.append( ", boardMaterialArticleId=" ).append( boardMaterialArticleID );
		sb.append( ", width=" ).append( width );
		sb.append( ", height=" ).append( height );

		sb.append( ", insets=" );
		// The flag records whether a brace has been opened yet. The first side shown writes
		// "{side=", later sides write ", side=", and the closing "}" is added only if some side
		// was shown. Otherwise "none" is printed, for example "insets={left=5.0, right=5.0}" or
		// "insets=none".
		boolean insets = ( insetTop != 0.0 );
		if ( insets ) sb.append( "{top=" ).append( insetTop );
		if ( insetLeft != 0.0 )
		{
			sb.append( insets ? ", left=" : "{left=" ).append( insetLeft );
			insets = true;
		}
		if ( insetBottom != 0.0 )
		{
			sb.append( insets ? ", bottom=" : "{bottom=" ).append( insetBottom );
			insets = true;
		}
		if ( insetRight != 0.0 )
		{
			sb.append( insets ? ", right=" : "{right=" ).append( insetRight );
			insets = true;
		}
		sb.append( insets ? "}" : "none" );

		sb.append( ", edgeband=" );
		// The same open-brace pattern as for insets. Sides with an edgeband of -1 are skipped, so
		// a board with no edgeband prints "edgeband=none".
		boolean edgeband = ( edgebandTop >= 0 );
		if ( edgeband ) sb.append( "{top=" ).append( edgebandTop );
		if ( edgebandLeft >= 0 )
		{
			sb.append( edgeband ? ", left=" : "{left=" ).append( edgebandLeft );
			edgeband = true;
		}
		if ( edgebandBottom >= 0 )
		{
			sb.append( edgeband ? ", bottom=" : "{bottom=" ).append( edgebandBottom );
			edgeband = true;
		}
		if ( edgebandRight >= 0 )
		{
			sb.append( edgeband ? ", right=" : "{right=" ).append( edgebandRight );
			edgeband = true;
		}
		sb.append( edgeband ? "}" : "none" );

		// This closes the outer "Board{" opened at the start. The inner inset and edgeband groups
		// have already closed their own braces, or printed "none" and never opened one.
		sb.append( '}' );

		return sb.toString();
	}
}
