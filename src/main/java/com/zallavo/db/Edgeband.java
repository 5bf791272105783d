package com.zallavo.db;

import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.NumberFormatLocalizedString;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Inventory edgeband.
 *
 */
@TableRecord( tableName = "Edgebands", recordId = Edgeband.RECORD_ID )
public class Edgeband
	implements Serializable
{
	public static final String EDGEBAND = "edgeband";

	public static final String EDGEBANDS = "edgebands";

	/**
	 * Serial version UID for serialization / deserialization.
	 */
	private static final long serialVersionUID = 5174298357201652470L;

	/**
	 * This is the name of the table.
	 */
	public static final String TABLE_NAME = "Edgebands";

	/**
	 * Type of article.
	 */
	public static final String ARTICLE_TYPE = "edgeband";

	/**
	 * Record ID.
	 */
	public static final String RECORD_ID = "ID";

	/**
	 * ID of article in inventory library.
	 */
	public static final String ARTICLE_ID = "articleID";

	/**
	 * Edgeband material article ID.
	 */
	public static final String EDGEBAND_MATERIAL_ARTICLE_ID = "edgebandMaterialArticleID";

	/**
	 * Length.
	 */
	public static final String LENGTH = "length";

	/**
	 * Width.
	 */
	public static final String WIDTH = "width";

	/**
	 * Minimal board thickness.
	 */
	public static final String MIN_BOARD_THICKNESS = "minBoardThickness";

	/**
	 * Maximum board thickness.
	 */
	public static final String MAX_BOARD_THICKNESS = "maxBoardThickness";

	/**
	 * This is the SQL statement for creation of this table in MySQL.
	 */
	@SuppressWarnings( "ConstantDeclaredInInterface" )
	public static final String MYSQL_CREATE_STATEMENT =
		"CREATE TABLE `Edgebands` (\n" +
		"  `ID` int(11) NOT NULL auto_increment,\n" + // RECORD_ID
		"  `articleID` int(11) NOT NULL,\n" + // ARTICLE_ID
		"  `edgebandMaterialArticleID` int(11) NOT NULL,\n" + // EDGEBAND_MATERIAL_ARTICLE_ID
		"  `length` double NOT NULL,\n" + // LENGTH
		"  `width` double NOT NULL,\n" + // WIDTH
		"  `minBoardThickness` double NOT NULL,\n" + // MIN_BOARD_THICKNESS
		"  `maxBoardThickness` double NOT NULL,\n" + // MAX_BOARD_THICKNESS
		"  PRIMARY KEY  (`ID`),\n" +
		"  UNIQUE KEY `articleID` (`articleID`),\n" +
		"  KEY `edgebandMaterialArticleID` (`edgebandMaterialArticleID`)\n" +
		");";

	/**
	 * ID of this edgeband.
	 *
	 * @serial
	 */
	@Deprecated
	public int ID = -1;

	/**
	 * ID of article in inventory library.
	 *
	 * @serial
	 */
	@Deprecated
	public int articleID = -1;

	/**
	 * Edgeband material article ID.
	 */
	@Deprecated
	public int edgebandMaterialArticleID = -1;

	/**
	 * Length.
	 */
	@Deprecated
	public double length = 0;

	/**
	 * Width.
	 */
	@Deprecated
	public double width = 0;

	/**
	 * Minimal board thickness.
	 */
	@Deprecated
	public double minBoardThickness = 0;

	/**
	 * Maximum board thickness.
	 */
	@Deprecated
	public double maxBoardThickness = 0;

	// constructors

	/**
	 * Construct default edgeband.
	 */
	public Edgeband()
	{
	}

	/**
	 * This copy constructor creates a new instance of the Edgeband class
	 * by copying all data from another Edgeband instance.
	 *
	 * @param original The original instance to copy.
	 */
	public Edgeband( final Edgeband original )
	{
		// The copy always starts with ID -1 so it is stored as a new record; all the dimensions
		// and article links come from the original.
		this.ID = -1;
		this.articleID = original.articleID;
		this.edgebandMaterialArticleID = original.edgebandMaterialArticleID;
		this.length = original.length;
		this.width = original.width;
		this.minBoardThickness = original.minBoardThickness;
		this.maxBoardThickness = original.maxBoardThickness;
	}

	// methods

	/**
	 * Returns the description of this edgeband.
	 *
	 * @param resourceProvider Resource provider.
	 *
	 * @return Description of this edgeband.
	 */
	@NotNull
	public LocalizableString getDescription( @NotNull final ResourceProvider resourceProvider )
	{
		// The library is looked up on every call, so the description always reflects the material
		// records as they are now.
		final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );

		// A missing material is an error here and a RecordNotFoundException is thrown instead of
		// returning null, because this method promises a non-null result.
		final EdgebandMaterial edgebandMaterial = edgebandLibrary.getEdgebandMaterialByArticleId( getEdgebandMaterialArticleID() );
		if ( edgebandMaterial == null )
		{
			throw new RecordNotFoundException( EdgebandMaterial.class, "articleID=" + getEdgebandMaterialArticleID() );
		}

		final CompositeLocalizableString result = new CompositeLocalizableString();
		// The length and width are formatted with 0 to 1 fraction digits, so a length of 2500.0
		// shows as "2500" and a width of 22.5 shows as "22.5".
		result.append( new NumberFormatLocalizedString( getLength(),0, 1, false   ) );
		result.append( " " + '\u00D7' + " " );  // × (multiplication sign)
		result.append( new NumberFormatLocalizedString( getWidth(),0, 1, false  ) );

		final LocalizableString materialDescription = edgebandMaterial.getDescription( resourceProvider );
		// The material may have no description of its own; in that case only the "length × width"
		// part is returned.
		if ( materialDescription != null )
		{
			result.append( " " );
			result.append( materialDescription );
		}

		return result;
	}

	// accessors

	/**
	 * Returns the ID of this edgeband.
	 *
	 * @return ID of this record.
	 */
	public int getID()
	{
		return this.ID;
	}

	/**
	 * Sets the ID of this edgeband.
	 *
	 * @param ID New record ID.
	 */
	public void setID( final int ID )
	{
		this.ID = ID;
	}

	/**
	 * Returns the article ID.
	 *
	 * @return Article ID.
	 */
	public int getArticleID()
	{
		return this.articleID;
	}

	/**
	 * Sets the article ID.
	 *
	 * @param articleID New article ID.
	 */
	public void setArticleID( final int articleID )
	{
		this.articleID = articleID;
	}

	/**
	 * Returns the edgeband material article ID.
	 *
	 * @return Edgeband material article ID.
	 */
	public int getEdgebandMaterialArticleID()
	{
		return this.edgebandMaterialArticleID;
	}

	/**
	 * Sets the article ID of the edgeband material.
	 *
	 * @param articleID Edgeband material article ID.
	 */
	public void setEdgebandMaterialArticleID( final int articleID )
	{
		this.edgebandMaterialArticleID = articleID;
	}

	/**
	 * Returns the length of this edgeband.
	 *
	 * @return Length of this edgeband.
	 */
	public double getLength()
	{
		return this.length;
	}

	/**
	 * Sets the length of this edgeband.
	 *
	 * @param length New length of this edgeband.
	 */
	public void setLength( final double length )
	{
		this.length = length;
	}

	/**
	 * Returns the width of this edgeband.
	 *
	 * @return Width of this edgeband.
	 */
	public double getWidth()
	{
		return this.width;
	}

	/**
	 * Sets the width of this edgeband.
	 *
	 * @param width New width of this edgeband.
	 */
	public void setWidth( final double width )
	{
		this.width = width;
	}

	/**
	 * Returns the minimal board thickness of this edgeband.
	 *
	 * @return Minimal board thickness of this edgeband.
	 */
	public double getMinBoardThickness()
	{
		return this.minBoardThickness;
	}

	/**
	 * Sets the minimal board thickness of this edgeband.
	 *
	 * @param minBoardThickness New minimal board thickness of this edgeband.
	 */
	public void setMinBoardThickness( final double minBoardThickness )
	{
		this.minBoardThickness = minBoardThickness;
	}

	/**
	 * Returns the maximum board thickness of this edgeband.
	 *
	 * @return Maximum board thickness of this edgeband.
	 */
	public double getMaxBoardThickness()
	{
		return this.maxBoardThickness;
	}

	/**
	 * Sets the maximum board thickness of this edgeband.
	 *
	 * @param maxBoardThickness New maximum board thickness of this edgeband.
	 */
	public void setMaxBoardThickness( final double maxBoardThickness )
	{
		this.maxBoardThickness = maxBoardThickness;
	}
}
