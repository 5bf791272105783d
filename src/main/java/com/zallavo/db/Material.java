package com.zallavo.db;

import ab.j3d.Color4f;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.appearance.BasicTextureMap;

import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

/**
 * Rendered material: how a decor (see {@link Decor#materialCode}) looks, by its diffuse color
 * and, optionally, a color map (texture image) of a known physical size. A material with a grain
 * shows a direction in its surface. Read and stored through a {@link DecorLibrary}.
 */
@TableRecord( tableName = Material.TABLE_NAME, recordId = Material.RECORD_ID )
public class Material
	implements Serializable
{
	/**
	 * Serial version UID for serialization / deserialization.
	 */
	private static final long serialVersionUID = -3528741150266342917L;

	/**
	 * This is the name of the table.
	 */
	public static final String TABLE_NAME = "Materials";

	/**
	 * Record ID.
	 */
	public static final String RECORD_ID = "ID";

	/**
	 * This is the SQL statement for creation of this table in MySQL.
	 */
	public static final String MYSQL_CREATE_STATEMENT =
		"CREATE TABLE `Materials` (\n" +
		"  `ID` int(11) NOT NULL auto_increment,\n" + // RECORD_ID
		"  `code` varchar(64) NOT NULL,\n" +
		"  `diffuseColorRed` float NOT NULL,\n" +
		"  `diffuseColorGreen` float NOT NULL,\n" +
		"  `diffuseColorBlue` float NOT NULL,\n" +
		"  `diffuseColorAlpha` float NOT NULL,\n" +
		"  `colorMap` varchar(255) DEFAULT NULL,\n" +
		"  `colorMapWidth` float NOT NULL,\n" +
		"  `colorMapHeight` float NOT NULL,\n" +
		"  `grain` tinyint(1) NOT NULL,\n" +
		"  `properties` text,\n" +
		"  PRIMARY KEY  (`ID`),\n" +
		"  UNIQUE KEY `code` (`code`)\n" +
		");";

	/**
	 * ID of this material; -1 until stored.
	 */
	public int ID = -1;

	/**
	 * Unique code of the material.
	 */
	public String code = "";

	/**
	 * Red component of the diffuse color (0.0 - 1.0).
	 */
	public float diffuseColorRed = 1.0f;

	/**
	 * Green component of the diffuse color (0.0 - 1.0).
	 */
	public float diffuseColorGreen = 1.0f;

	/**
	 * Blue component of the diffuse color (0.0 - 1.0).
	 */
	public float diffuseColorBlue = 1.0f;

	/**
	 * Alpha (opacity) of the diffuse color (0.0 - 1.0).
	 */
	public float diffuseColorAlpha = 1.0f;

	/**
	 * Name of the color map, without suffix (e.g. {@code "wood/oak"}); empty or {@code null} if
	 * the material has no color map.
	 */
	public String colorMap = null;

	/**
	 * Physical width of the color map (0 if unknown).
	 */
	public float colorMapWidth = 0.0f;

	/**
	 * Physical height of the color map (0 if unknown).
	 */
	public float colorMapHeight = 0.0f;

	/**
	 * Whether the material has a grain (a direction in its surface).
	 */
	public boolean grain = false;

	/**
	 * Other properties of the material. The field is not public, so {@link MaterialDbHandler}
	 * maps it itself.
	 */
	private Properties properties = new Properties();

	/**
	 * Create an appearance that shows this material: its diffuse color and, if it has one, its
	 * color map.
	 *
	 * @return Appearance of this material.
	 */
	@NotNull
	public Appearance createAppearance()
	{
		// The diffuse color always applies, also when a color map is set. Its components are
		// passed on as stored; this method does not limit them to 0.0 - 1.0. Grain and the other
		// properties take no part in the appearance.
		final BasicAppearance result = BasicAppearance.createForColor( new Color4f( diffuseColorRed, diffuseColorGreen, diffuseColorBlue, diffuseColorAlpha ) );
		// Both null and empty mean no color map, as the field says, so either one leaves the
		// appearance with only its color.
		if ( TextTools.isNonEmpty( colorMap ) )
		{
			// The map's physical size goes with it. A width or height of 0, meaning unknown, is
			// passed on unchanged, so BasicTextureMap decides how such a map is scaled.
			result.setColorMap( new BasicTextureMap( colorMap, colorMapWidth, colorMapHeight ) );
		}
		return result;
	}
}
