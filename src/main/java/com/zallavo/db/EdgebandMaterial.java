package com.zallavo.db;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents the edgeband materials.
 *
 */
@TableRecord( tableName = "EdgebandMaterials", recordId = EdgebandMaterial.RECORD_ID )
public class EdgebandMaterial
	implements Serializable
{
	/**
	 * Base name for reading edgeband materials.
	 */
	public static final String	EDGEBAND_MATERIAL = "edgebandMaterial";

	/**
	 * Base name for reading a list of edgeband materials.
	 */
	public static final String	EDGEBAND_MATERIALS = "edgebandMaterials";

	/**
	 * Serial version UID for serialization / deserialization.
	 */
	private static final long serialVersionUID = 3877330567213213470L;

	/**
	 * Type of article.
	 */
	public static final String ARTICLE_TYPE = EDGEBAND_MATERIAL;

	/**
	 * Record ID.
	 */
	public static final String RECORD_ID = "ID";

	/**
	 * ID of article in inventory library for the edgeband material.
	 */
	public static final String ARTICLE_ID = "articleID";

	/**
	 * ID of an alternative article in inventory library for the edgeband material.
	 */
	public static final String ALTERNATIVE_ARTICLE_ID = "alternativeArticleID";

	/**
	 * Material.
	 */
	public static final String MATERIAL = "material";

	/**
	 * Thickness.
	 */
	public static final String THICKNESS = "thickness";

	/**
	 * Decor ID.
	 */
	public static final String DECOR_ID = "decorID";

	/**
	 * Default finishing method code.
	 */
	public static final String DEFAULT_FINISHING_METHOD = "defaultFinishingMethod";

	/**
	 * This is the name of the table.
	 */
	public static final String TABLE_NAME = "EdgebandMaterials";

	/**
	 * This is the SQL statement for creation of this table in MySQL.
	 */
	@SuppressWarnings( "ConstantDeclaredInInterface" )
	public static final String MYSQL_CREATE_STATEMENT =
		"CREATE TABLE `EdgebandMaterials` (\n" +
		"  `ID` int(11) NOT NULL auto_increment,\n" +
		"  `articleID` int(11) NOT NULL,\n" +
		"  `alternativeArticleID` int(11) NOT NULL,\n" +
		"  `material` varchar(25) NOT NULL,\n" +
		"  `thickness` double NOT NULL,\n" +
		"  `decorID` int(11) NOT NULL,\n" +
		"  `defaultFinishingMethod` varchar(32) NOT NULL,\n" +
		"  PRIMARY KEY  (`ID`),\n" +
		"  UNIQUE KEY `articleID` (`articleID`),\n" +
		"  KEY `alternativeArticleID` (`alternativeArticleID`),\n" +
		"  KEY `decorID` (`decorID`)\n" +
		");";

	/**
	 * ID of this edgeband material.
	 *
	 * @serial
	 */
	@Deprecated
	public int ID = -1;

	/**
	 * ID of article in inventory library for the edgeband material.
	 */
	@Deprecated
	public int articleID = -1;

	/**
	 * ID of an alternative article in inventory library for the edgeband material.
	 */
	@Deprecated
	public int alternativeArticleID = -1;

	/**
	 * Material.
	 */
	@Deprecated
	public String material = "";

	/**
	 * Thickness of the material.
	 */
	@Deprecated
	public double thickness = 0.0;

	/**
	 * Decor ID.
	 */
	@Deprecated
	public int decorID = -1;

	/**
	 * Finishing method.
	 */
	public String defaultFinishingMethod = "";

	/**
	 * Construct new edgeband material with all default properties.
	 */
	public EdgebandMaterial()
	{
	}

	/**
	 * This copy constructor creates a copy of the specified edgeband material.
	 *
	 * @param source EdgebandMaterial to copy.
	 */
	public EdgebandMaterial( final EdgebandMaterial source )
	{
		// Unlike the other copy constructors, this one keeps the source ID, so the copy and the
		// source refer to the same record and equals() can be true for them.
		setID( source.getID() );
		setArticleID( source.getArticleID() );
		setAlternativeArticleID( source.getAlternativeArticleID() );
		setMaterial( source.getMaterial() );
		setThickness( source.getThickness() );
		setDecorID( source.getDecorID() );
		setDefaultFinishingMethod( source.getDefaultFinishingMethod() );
	}

	/**
	 * Copy from the given edgeband material.
	 *
	 * @param source EdgebandMaterial to copy.
	 */
	public void copyFrom( final EdgebandMaterial source )
	{
		// This copies every field, including the ID, into the existing instance, which then
		// matches the source under equals().
		setID( source.getID() );
		setArticleID( source.getArticleID() );
		setAlternativeArticleID( source.getAlternativeArticleID() );
		setMaterial( source.getMaterial() );
		setThickness( source.getThickness() );
		setDecorID( source.getDecorID() );
		setDefaultFinishingMethod( source.getDefaultFinishingMethod() );
	}

	/**
	 * Returns the ID of this edgeband material.
	 *
	 * @return ID of this edgeband material.
	 */
	public int getID()
	{
		return ID;
	}

	/**
	 * Sets the ID of this edgeband material.
	 *
	 * @param ID ID of this edgeband material.
	 */
	public void setID( final int ID )
	{
		this.ID = ID;
	}

	/**
	 * Returns the article ID of this edgeband material.
	 *
	 * @return Article ID for this edgeband material.
	 */
	public int getArticleID()
	{
		return articleID;
	}

	/**
	 * Sets the article ID of this edgeband material.
	 *
	 * @param articleID Article ID for this edgeband material.
	 */
	public void setArticleID( final int articleID )
	{
		this.articleID = articleID;
	}

	/**
	 * Returns the ID of the alternative article of this edgeband material.
	 *
	 * @return ID of the alternative article for this edgeband material.
	 */
	public int getAlternativeArticleID()
	{
		return alternativeArticleID;
	}

	/**
	 * Sets the ID of the alternative article for this edgeband material.
	 *
	 * @param articleID ID of the alternative article for this edgeband material.
	 */
	public void setAlternativeArticleID( final int articleID )
	{
		alternativeArticleID = articleID;
	}

	/**
	 * Returns the material of this edgeband material.
	 *
	 * @return The material of this edgeband material.
	 */
	public String getMaterial()
	{
		return material;
	}

	/**
	 * Sets the material of this edgeband.
	 *
	 * @param material The material of this edgeband material.
	 */
	public void setMaterial( final String material )
	{
		this.material = material;
	}

	/**
	 * Returns the thickness of this edgeband.
	 *
	 * @return The thickness of this edgeband.
	 */
	public double getThickness()
	{
		return thickness;
	}

	/**
	 * Sets the thickness of this edgeband material.
	 *
	 * @param thickness The thickness of this edgeband material.
	 */
	public void setThickness( final double thickness )
	{
		this.thickness = thickness;
	}

	/**
	 * Returns the decor ID of this edgeband material.
	 *
	 * @return The decor ID of this edgeband material.
	 */
	public int getDecorID()
	{
		return decorID;
	}

	/**
	 * Sets the decor ID of this edgeband material.
	 *
	 * @param decorID The decor ID of this edgeband material.
	 */
	public void setDecorID( final int decorID )
	{
		this.decorID = decorID;
	}

	/**
	 * Returns the default finishing method which is used for boards using this edgeband material.
	 *
	 * @return Default finishing method code.
	 */
	public String getDefaultFinishingMethod()
	{
		return defaultFinishingMethod;
	}

	/**
	 * Sets the default finishing method.
	 *
	 * @param finishingMethod Default finishing method code.
	 */
	public void setDefaultFinishingMethod( String finishingMethod )
	{
		this.defaultFinishingMethod = finishingMethod;
	}

	/**
	 * Returns the human readable description of this edgeband.
	 *
	 * @param resourceProvider Resource provider to use for retrieving additional descriptions.
	 *
	 * @return The human readable description of this edgeband, or {@code null} when there is no description.
	 */
	@Nullable
	public LocalizableString getDescription( @NotNull final ResourceProvider resourceProvider )
	{
		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

		// If no finish description is found, null is returned and the finishing method is not
		// shown on its own.
		LocalizableString result = BoardMaterial.getFinishDescription( decorLibrary, getMaterial(), getThickness(), getDecorID() );
		if ( result != null )
		{
			String finishingMethod = getDefaultFinishingMethod();
			// The finishing method code is appended as literal text, for example "<finish>,
			// <code>", and only when it is neither null nor empty.
			if ( TextTools.isNonEmpty( finishingMethod ) )
			{
				final CompositeLocalizableString composite = new CompositeLocalizableString();
				composite.append( result );
				composite.append( ", " );
				composite.append( finishingMethod );

				result = composite;
			}
		}

		return result;
	}

	/**
	 * Compare this edgeband material to another object. The objects are considered equal if the other object is
	 * also an edgeband material and all properties are equal.
	 *
	 * @param obj The object to compare to.
	 *
	 * @return {@code true} if the objects are equal, {@code false} if they are different.
	 */
	@SuppressWarnings( { "SimplifiableIfStatement" } )
	@Override
	public boolean equals( @Nullable final Object obj )
	{
		// Subclasses pass the instanceof test, so a subclass instance can be equal to a base
		// instance when all the fields match.
		return ( obj == this ) || ( obj instanceof EdgebandMaterial ) && equals( this, ( EdgebandMaterial ) obj );
	}

	/**
	 * Compare the specified edgeband materials with each other. The objects are considered equal if all properties
	 * are equal.
	 *
	 * @param em1 One edgeband material to compare.
	 * @param em2 Another edgeband material to compare.
	 *
	 * @return {@code true} if the objects are equal, {@code false} if they are different.
	 */
	public static boolean equals( @Nullable final EdgebandMaterial em1, @Nullable final EdgebandMaterial em2 )
	{
		final boolean result;

		if ( em1 == em2 )
		{
			result = true;
		}
		else if ( ( em1 == null ) || ( em2 == null ) )
		{
			result = false;
		}
		else
		{
			// The thickness values are compared with ==, so two NaN thicknesses are never equal
			// and any difference at all in the double value makes the materials unequal.
			result =
				( em1.ID == em2.ID ) && ( em1.articleID == em2.articleID ) && ( em1.alternativeArticleID == em2.alternativeArticleID ) && TextTools.equals( em1.material, em2.material ) && ( em1.thickness == em2.thickness )
					&& ( em1.decorID == em2.decorID ) && TextTools.equals( em1.defaultFinishingMethod, em2.defaultFinishingMethod );
		}

		return result;
	}

	@Override
	public int hashCode()
	{
		// Only fields that equals() also compares are used, so equal materials always have equal
		// hash codes. Materials that differ only in their other fields will share a hash code.
		return ID ^ articleID ^ decorID;
	}

	@Override
	public String toString()
	{
		// The identity hash code is part of the string so that different instances with the same
		// field values can be told apart in logs.
		return getClass().getName() + '@' + Integer.toHexString( System.identityHashCode( this ) ) + "[ID=" + ID + ", articleID=" + articleID + ", alternativeArticleID=" + alternativeArticleID + ", material=" + material + ", thickness=" + thickness + ", decorID=" + decorID + ", defaultFinishingMethod=" + defaultFinishingMethod + ']';
	}
}
