package com.zallavo.db;

import com.rentario.oss.LocalizedString;

import java.io.Serializable;

/**
 * Specification of specific hardware item.
 *
 */
public class HardwareSpecification
		implements Serializable
{
	/**
	 * Keep this value fixed while the serialized form stays compatible; changing it makes older
	 * serialized records unreadable.
	 */
	private static final long serialVersionUID = 3058980941790449666L;

	/**
	 * Name of table in database.
	 */
	public static final String TABLE_NAME = "HardwareSpecifications";

	/**
	 * Special type for flap hardware.
	 */
	public static final String FLAP_SYSTEM = "FlapSystem";

	/**
	 * Special type for integrated sliding door system.
	 */
	public static final String INTEGRATED_SLIDING_DOOR_SYSTEM = "IntegratedSlidingDoorSystem";

	/**
	 * Special type for front drawer hardware.
	 */
	public static final String FRONT_DRAWER_SYSTEM = "FrontDrawerSystem";

	/**
	 * Special type for inner drawer hardware.
	 */
	public static final String INNER_DRAWER_SYSTEM = "InnerDrawerSystem";

	/**
	 * Create statement for MySQL database.
	 */
	public static final String MYSQL_CREATE_STATEMENT =
			"CREATE TABLE `HardwareSpecifications` (\n" +
			"  `ID` int(11) NOT NULL auto_increment,\n" +
			"  `type` varchar(30) NOT NULL,\n" +
			"  `code` varchar(80) NOT NULL,\n" +
			"  `displayName` text NOT NULL,\n" +
			"  `description` text NOT NULL,\n" +
			"  `image` varchar(80) NOT NULL,\n" +
			"  `modelData` blob NOT NULL,\n" +
			"  PRIMARY KEY  (`ID`),\n" +
			"  UNIQUE KEY `typeCode` (`type`,`code`),\n" +
			"  KEY `type` (`type`)\n" +
			");";

	/**
	 * Record ID (primary key).
	 */
	public int ID = -1;

	/**
	 * Type of hardware.
	 */
	public String type = null;

	/**
	 * Code for this hardware item.
	 */
	public String code = null;

	/**
	 * Name for display.
	 */
	public final LocalizedString displayName = new LocalizedString();

	/**
	 * Description for user.
	 */
	public final LocalizedString description = new LocalizedString();

	/**
	 * Image filename.
	 */
	public String image = null;

	/**
	 * Model data for this hardware item.
	 */
	public byte[] modelData = null;

	/**
	 * The accessors expose the public fields; ID and the strings keep their defaults (-1 and null)
	 * until set.
	 */
	public int getID()
	{
		return this.ID;
	}

	public void setID( final int ID )
	{
		this.ID = ID;
	}

	public String getType()
	{
		return this.type;
	}

	public void setType( final String type )
	{
		this.type = type;
	}

	public String getCode()
	{
		return this.code;
	}

	public void setCode( final String code )
	{
		this.code = code;
	}

	/**
	 * displayName and description are final with no setters, so callers change the returned object
	 * rather than replacing it.
	 */
	public LocalizedString getDisplayName()
	{
		return this.displayName;
	}

	public LocalizedString getDescription()
	{
		return this.description;
	}

	public String getImage()
	{
		return this.image;
	}

	public void setImage( final String image )
	{
		this.image = image;
	}

	/**
	 * The array is returned and stored as given, so changes made by the caller are visible through
	 * this record.
	 */
	public byte[] getModelData()
	{
		return this.modelData;
	}

	public void setModelData( final byte[] modelData )
	{
		this.modelData = modelData;
	}

	@Override
	public String toString()
	{
		// Only type and code are shown because together they are unique in the table and identify
		// the item.
		return super.toString() + "[type=" + this.type + ",code=" + this.code + "]";
	}

} // class
