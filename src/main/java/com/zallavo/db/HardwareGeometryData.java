package com.zallavo.db;

import com.rentario.oss.db.TableRecord;

import java.io.Serializable;

/**
 * Hardware geometry data container.
 *
 */
@TableRecord( tableName = HardwareGeometryData.TABLE_NAME , recordId = HardwareGeometryData.RECORD_ID )
public class HardwareGeometryData
		implements Serializable
{
	/**
	 * Keep this value fixed while the serialized form stays compatible; changing it makes older
	 * serialized records unreadable.
	 */
	private static final long serialVersionUID = -6687346869460942899L;

	/**
	 * Table record ID.
	 */
	public static final String RECORD_ID = "ID";

	/**
	 * Foreign key reference to hardware article.
	 */
	public static final String ARTICLE_ID = "articleID";

	/**
	 * Raw geometry data.
	 */
	public static final String GEOMETRY = "geometry";

	/**
	 * Table name.
	 */
	public static final String TABLE_NAME = "HardwareGeometryData";

	/**
	 * SQL statement to create a table with the design of this class in MySQL.
	 */
	public static final String MYSQL_CREATE_STATEMENT =
			"CREATE TABLE `" + TABLE_NAME + "` (\n" +
			"  `" + RECORD_ID + "` int(11) NOT NULL auto_increment,\n" +
			"  `" + ARTICLE_ID + "` int(11) NOT NULL,\n" +
			"  `" + GEOMETRY + "` mediumblob NOT NULL,\n" +
			"  PRIMARY KEY  (`" + RECORD_ID + "`),\n" +
			"  UNIQUE KEY `" + ARTICLE_ID + "` (`" + ARTICLE_ID + "`)\n" +
			");";

	/**
	 * Record ID (primary key).
	 */
	public int ID = -1;

	/**
	 * ID of hardware article that the furniture geometry relates to.
	 */
	public int articleID = -1;

	/**
	 * Raw geometry data.
	 */
	public byte[] geometry = null;

	/**
	 * Check only ID and articleID fields if they are set, otherwise, forward
	 * to {@link Object#equals} to check for identity.
	 *
	 * @param obj Object to check equality for.
	 *
	 * @return {@code true} if the record is equal.
	 */
	@Override
	public boolean equals( final Object obj )
	{
		boolean result;

		if ( obj == this )
		{
			result = true;
		}
		else if ( obj instanceof HardwareGeometryData )
		{
			final HardwareGeometryData that = (HardwareGeometryData)obj;

			// Records compare by value only when both have ID and articleID set (zero or more); if
			// either is still unset (-1), only the same instance is equal.
			result =
					( this.ID >= 0 ) && ( this.articleID >= 0 ) && ( that.ID >= 0 ) && ( that.articleID >= 0 ) ? ( this.ID == that.ID ) && ( this.articleID == that.articleID ) : super.equals( obj );
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Return a value based on only the ID and articleID fields if they are set,
	 * otherwise, forward to {@link Object#hashCode} to get a unique hash code
	 * for every object.
	 *
	 * @return Suitable hash code (any integer value).
	 */
	@Override
	public int hashCode()
	{
		// Matches equals: set fields give ID ^ articleID, e.g. ID 5 and articleID 3 give 6; unset
		// fields fall back to the identity hash, so two unsaved records rarely collide.
		return ( ID >= 0 ) && ( articleID >= 0 ) ? ID ^ articleID :super.hashCode();
	}

	/**
	 * Get record ID (primary key).
	 *
	 * @return Record identifier.
	 */
	public int getID()
	{
		return this.ID;
	}

	/**
	 * Set record ID (primary key).
	 *
	 * @param ID Record identifier.
	 */
	public void setID( final int ID )
	{
		this.ID = ID;
	}

	/**
	 * Get ID of hardware article that the furniture geometry relates to.
	 *
	 * @return Hardware article identifier.
	 */
	public int getArticleID()
	{
		return this.articleID;
	}

	/**
	 * Set ID of hardware article that the furniture geometry relates to.
	 *
	 * @param articleID Hardware article identifier.
	 */
	public void setArticleID( final int articleID )
	{
		this.articleID = articleID;
	}

	/**
	 * Get raw geometry data.
	 *
	 * @return Raw geometry data.
	 */
	public byte[] getGeometry()
	{
		return this.geometry;
	}

	/**
	 * Set raw geometry data.
	 *
	 * @param geometry Raw geometry data.
	 */
	public void setGeometry( final byte[] geometry )
	{
		this.geometry = geometry;
	}

} // class
