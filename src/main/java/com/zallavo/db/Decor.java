/*
 * Describes one decor row that is stored in the Decors table, with one public field per column
 * plus matching getters and setters. The string constants name the fields as properties, and
 * MYSQL_CREATE_STATEMENT gives the matching table layout. getDisplayCode builds a label from the
 * codes, and the static equals compares two decors field by field.
 */
package com.zallavo.db;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The annotation reads the table name and the record id column from the constants declared further
 * down.
 */
@TableRecord( tableName = Decor.TABLE_NAME, recordId = Decor.RECORD_ID )
public class Decor
implements Serializable
{
	public static final String DECOR = "decor";
	public static final String DECORS = "decors";

	private static final long serialVersionUID = 1297832198123793128L;

	/**
	 * A new decor starts with ID -1, which Database.validId rejects because that check requires an
	 * Integer to be zero or more.
	 */
	@Deprecated
	public int ID = -1;

	/**
	 * When this is null or empty, getDisplayCode falls back to the vendor, decor and texture
	 * codes.
	 */
	@Deprecated
	@Nullable
	public String customerCode = null;

	@Deprecated
	@NotNull
	public String vendorCode = "";

	@Deprecated
	@NotNull
	public String decorCode = "";

	@Deprecated
	@NotNull
	public String textureCode = "";

	/**
	 * The field is final, so setNames copies the given value into this instance with set instead
	 * of replacing it, and getNames returns the same object for the life of the record.
	 */
	@Deprecated
	@NotNull
	public final LocalizedString names = new LocalizedString();

	/**
	 * The category column is varchar(8), so a longer category will not fit the column.
	 */
	@Deprecated
	@NotNull
	public String category = "other";

	@Deprecated
	public int ordering = 0;

	@Deprecated
	@NotNull
	public String materialCode = "";

	public static final String RECORD_ID = "ID";
	public static final String CUSTOMER_CODE = "customerCode";
	public static final String VENDOR_CODE = "vendorCode";
	public static final String DECOR_CODE = "decorCode";
	public static final String TEXTURE_CODE = "textureCode";
	public static final String NAMES = "names";
	public static final String CATEGORY = "category";
	public static final String ORDERING = "ordering";
	public static final String MATERIAL_CODE = "materialCode";
	/**
	 * No column in the create statement matches this property, because getDisplayCode derives it.
	 */
	public static final String DISPLAY_CODE = "displayCode";

	public static final String TABLE_NAME = "Decors";
	/**
	 * The unique key on vendorCode, decorCode and textureCode allows only one row for each code
	 * triple.
	 */
	public static final String MYSQL_CREATE_STATEMENT =
		"CREATE TABLE `Decors` (\n" +
		"  `ID` int(11) NOT NULL auto_increment,\n" +
		"  `customerCode` varchar(10) DEFAULT NULL,\n" +
		"  `vendorCode` varchar(64) NOT NULL,\n" +
		"  `decorCode` varchar(64) NOT NULL,\n" +
		"  `textureCode` varchar(64) NOT NULL,\n" +
		"  `names` text NOT NULL,\n" +
		"  `category` varchar(8) NOT NULL,\n" +
		"  `ordering` int(11) NOT NULL,\n" +
		"  `materialCode` varchar(64) NOT NULL,\n" +
		"  PRIMARY KEY  (`ID`),\n" +
		"  UNIQUE KEY `codes` (`vendorCode`,`decorCode`,`textureCode`),\n" +
		"  KEY `customerCode` (`customerCode`),\n" +
		"  KEY `category` (`category`)\n" +
		");";

	public int getID()
	{
		return ID;
	}

	public void setID( final int id )
	{
		ID = id;
	}

	@Nullable
	public String getCustomerCode()
	{
		return customerCode;
	}

	public void setCustomerCode( @Nullable final String customerCode )
	{
		this.customerCode = customerCode;
	}

	@NotNull
	public String getVendorCode()
	{
		return vendorCode;
	}

	public void setVendorCode( @NotNull final String vendorCode )
	{
		this.vendorCode = vendorCode;
	}

	@NotNull
	public String getDecorCode()
	{
		return decorCode;
	}

	public void setDecorCode( @NotNull final String decorCode )
	{
		this.decorCode = decorCode;
	}

	@NotNull
	public String getTextureCode()
	{
		return textureCode;
	}

	public void setTextureCode( @NotNull final String textureCode )
	{
		this.textureCode = textureCode;
	}

	@NotNull
	public LocalizedString getNames()
	{
		return names;
	}

	public void setNames( @NotNull final LocalizedString names )
	{
		this.names.set( names );
	}

	@NotNull
	public String getCategory()
	{
		return category;
	}

	public void setCategory( @NotNull final String category )
	{
		this.category = category;
	}

	public int getOrdering()
	{
		return ordering;
	}

	public void setOrdering( final int ordering )
	{
		this.ordering = ordering;
	}

	@NotNull
	public String getMaterialCode()
	{
		return materialCode;
	}

	public void setMaterialCode( @NotNull final String materialCode )
	{
		this.materialCode = materialCode;
	}

	@NotNull
	public String getDisplayCode()
	{
		// For example, with customerCode null, vendor "V", decor "D" and texture "" the result is
		// "V D", and with texture "T" it is "V D (T)".
		String result = getCustomerCode();
		if ( result == null || result.isEmpty() )
			if ( TextTools.isEmpty( getTextureCode() ) )
				result = getVendorCode() + " " + getDecorCode();
			else
				result = getVendorCode() + " " + getDecorCode() + " (" + getTextureCode() + ')';

		// Trimming removes the space left over when a code is empty: for example, an empty vendor
		// code with decor "D" gives " D", which becomes "D".
		result = result.trim();

		return result;
	}

	/**
	 * The check is null-safe and returns true for the same reference or for two nulls. It leaves
	 * out customerCode, so two decors that differ only in that field compare as equal.
	 */
	public static boolean equals( @Nullable final Decor decor1, @Nullable final Decor decor2 )
	{
		return decor1 == decor2 || decor1 != null && decor2 != null &&
			decor1.getID() == decor2.getID() &&
			decor1.getOrdering() == decor2.getOrdering() &&
			TextTools.equals( decor1.getDecorCode(), decor2.getDecorCode() ) &&
			TextTools.equals( decor1.getVendorCode(), decor2.getVendorCode() ) &&
			TextTools.equals( decor1.getTextureCode(), decor2.getTextureCode() ) &&
			TextTools.equals( decor1.getMaterialCode(), decor2.getMaterialCode() ) &&
			TextTools.equals( decor1.getCategory(), decor2.getCategory() ) &&
			decor1.getNames().equals( decor2.getNames() );
	}

	@Override
	public String toString()
	{
		return "Decor{" +
			"ID=" + getID() +
			", customerCode=" + TextTools.quote( getCustomerCode() ) +
			", vendorCode=" + TextTools.quote( getVendorCode() ) +
			", decorCode=" + TextTools.quote( getDecorCode() ) +
			", textureCode=" + TextTools.quote( getTextureCode() ) +
			", names=" + getNames() +
			", category=" + TextTools.quote( getCategory() ) +
			", ordering=" + getOrdering() +
			", materialCode=" + TextTools.quote( getMaterialCode() ) +
			'}';
	}
}
