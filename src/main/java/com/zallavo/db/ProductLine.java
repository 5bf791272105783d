package com.zallavo.db;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This bean represents a product line. Product lines are used to manage one or
 * more ranges of products.
 */
@TableRecord(recordId = ProductLine.RECORD_ID, tableName = ProductLine.TABLE_NAME)
public class ProductLine
  implements Serializable
{
  /**
   * Role name
   */
  public static final String PRODUCT_LINE = "productLine";

  /**
   * Records role name
   */
  public static final String PRODUCT_LINES = "productLines";

  /**
   * Serial version UID
   */
  private static final long serialVersionUID = 2198740983709132873L;

  /**
   * Field name of the ID field.
   */
  public static final String RECORD_ID = "ID";

  /**
   * Field name of the product line name field.
   */
  public static final String NAME = "name";

  /**
   * Maximum length of the name field in the database.
   */
  public static final int NAME_MAX_LENGTH = 60;

  /**
   * Field name of the product line description field.
   */
  public static final String DESCRIPTION = "description";

  /**
   * Field name of the product line extended description field.
   */
  public static final String EXTENDED_DESCRIPTION = "extendedDescription";

  /**
   * Field name of the product line price aspects field.
   */
  public static final String PRICE_ASPECTS = "priceAspects";

  /**
   * Field name of the product line price factors field.
   */
  public static final String PRICE_FACTORS = "priceFactors";

  /**
   * Field name of the product settings field.
   */
  public static final String PRODUCT_SETTINGS = "productSettings";

  /**
   * Field name of the UI defaults field.
   */
  public static final String UI_DEFAULTS = "UIDefaults";

  /**
   * Field name of the 'web logo' field.
   */
  public static final String WEB_LOGO = "webLogo";

  /**
   * Field name of the 'print logo' field.
   */
  public static final String PRINT_LOGO = "printLogo";

  /**
   * Field name of the 'application logo' field.
   */
  public static final String APPLICATION_LOGO = "applicationLogo";

  /**
   * Name of the database table.
   */
  public static final String TABLE_NAME = "ProductLines";

  /**
   * SQL statement that may be executed to create the {@value #TABLE_NAME} table
   * in MySQL.
   */
  public static final String MYSQL_CREATE_STATEMENT = "" // MySQL
    + "CREATE TABLE `" + TABLE_NAME + "` (" + "\n" //
    + "  " + "`" + RECORD_ID + "` int(11) NOT NULL auto_increment," + "\n" //
    + "  " + "`" + NAME + "` varchar(" + NAME_MAX_LENGTH + ") NOT NULL," + "\n" //
    + "  " + "`" + DESCRIPTION + "` tinytext," + "\n" //
    + "  " + "`" + EXTENDED_DESCRIPTION + "` text," + "\n" //
    + "  " + "`" + PRICE_ASPECTS + "` mediumtext," + "\n" //
    + "  " + "`" + PRICE_FACTORS + "` mediumtext," + "\n" //
    + "  " + "`" + PRODUCT_SETTINGS + "` mediumblob," + "\n" //
    + "  " + "`" + WEB_LOGO + "` varchar(120) default NULL," + "\n" //
    + "  " + "`" + PRINT_LOGO + "` varchar(120) default NULL," + "\n" //
    + "  " + "`" + APPLICATION_LOGO + "` varchar(120) default NULL," + "\n" //
    + "  " + "PRIMARY KEY  (`" + RECORD_ID + "`)," + "\n" //
    + "  " + "UNIQUE KEY `" + NAME + "` (`" + NAME + "`)" + "\n" //
    + ");";

  /**
   * ID of this product line.
   */
  public int ID = -1;

  /**
   * Name of this product line.
   */
  @NotNull
  public String name = "";

  /**
   * Description for this product line.
   */
  @NotNull
  public final LocalizedString description = new LocalizedString();

  /**
   * Extended description for this product line.
   */
  @NotNull
  public final LocalizedString extendedDescription = new LocalizedString();

  /**
   * Price aspects data for this product line.
   */
  @Nullable
  public String priceAspects;

  /**
   * Price factors data for this product line.
   */
  @Nullable
  public String priceFactors = null;

  /**
   * Product settings for this product line.
   */
  public byte @Nullable [] productSettings = null;

  /**
   * URI to get the logo for this product line in the web interface.
   */
  @Nullable
  public String webLogo = null;

  /**
   * URI to get the logo for this product line in printed documents
   * (quotations, etc).
   */
  @Nullable
  public String printLogo = null;

  /**
   * URI to get the logo for this product line used in the applications.
   */
  @Nullable
  public String applicationLogo = null;

  /**
   * Returns the ID.
   *
   * @return The ID.
   */
  public int getID()
  {
    // A value of -1 means the product line has not been stored yet; storage assigns the next free
    // ID.
    return ID;
  }

  /**
   * Set the ID.
   *
   * @param id The ID to be set.
   */
  public void setID( int id )
  {
    ID = id;
  }

  /**
   * Returns the name.
   *
   * @return The name of this product line.
   */
  @NotNull
  public String getName()
  {
    return name;
  }

  /**
   * Set the name.
   *
   * @param name The name to set.
   */
  public void setName( @NotNull final String name )
  {
    // The name is the unique key, limited to NAME_MAX_LENGTH characters in the database and
    // rejected by the in memory storage when empty or padded with whitespace.
    this.name = name;
  }

  /**
   * Returns the description.
   *
   * @return The description of this product line.
   */
  @NotNull
  public LocalizedString getDescription()
  {
    return description;
  }

  /**
   * Get localized description.
   *
   * @param locale Target locale.
   * @return Description for the specified locale.
   */
  @Nullable
  public String getDescription( final Locale locale )
  {
    return description.get( locale );
  }

  /**
   * Sets the description for this product line.
   *
   * @param description The description to be set.
   */
  public void setDescription( @NotNull final LocalizedString description )
  {
    // The contents are copied into this object's own description, which is final and never
    // replaced.
    this.description.set( description );
  }

  /**
   * Returns the extended description.
   *
   * @return The extended description of this product line.
   */
  @NotNull
  public LocalizedString getExtendedDescription()
  {
    return extendedDescription;
  }

  /**
   * Get localized extended description.
   *
   * @param locale Target locale.
   * @return Extended description for the specified locale.
   */
  @Nullable
  public String getExtendedDescription( final Locale locale )
  {
    return extendedDescription.get( locale );
  }

  /**
   * Sets the extended description for this product line.
   *
   * @param extendedDescription The extended description to be set.
   */
  public void setExtendedDescription( @NotNull final LocalizedString extendedDescription )
  {
    // The contents are copied into this object's own extended description, which is final and
    // never replaced.
    this.extendedDescription.set( extendedDescription );
  }

  /**
   * Returns the price aspects for this product line.
   *
   * @return The price aspects for this product line.
   */
  @Nullable
  public String getPriceAspects()
  {
    return priceAspects;
  }

  /**
   * Sets the price aspects for this product line.
   *
   * @param priceAspects The price aspects to be set.
   */
  public void setPriceAspects( @Nullable final String priceAspects )
  {
    this.priceAspects = priceAspects;
  }

  /**
   * Returns the product line factors for this product line.
   *
   * @return The product line factors for this product line.
   */
  @Nullable
  public String getPriceFactors()
  {
    return priceFactors;
  }

  /**
   * Sets the product line factors for this product line.
   *
   * @param priceFactors The product line factors to be set.
   */
  public void setPriceFactors( @Nullable final String priceFactors )
  {
    this.priceFactors = priceFactors;
  }

  /**
   * Returns the product settings for this product line.
   *
   * @return The product settings for this product line.
   */
  public byte @Nullable [] getProductSettings()
  {
    return productSettings;
  }

  /**
   * Set product settings for this product line.
   *
   * @param productSettings The product settings to be set.
   */
  public void setProductSettings( final byte @Nullable [] productSettings )
  {
    // The array is stored as given, so changes to it by the caller are seen through this product
    // line.
    this.productSettings = productSettings;
  }

  /**
   * Get URI to the web logo file.
   *
   * @return URI to the web logo file for this product line. May be {@code
   * null}.
   */
  @Nullable
  public String getWebLogo()
  {
    return webLogo;
  }

  /**
   * Set URI to the web logo file.
   *
   * @param uri New URI for the web logo file. May be {@code null}.
   */
  public void setWebLogo( @Nullable final String uri )
  {
    webLogo = uri;
  }

  /**
   * Get URI to the print logo file.
   *
   * @return URI to the print logo file for this product line. May be {@code
   * null}.
   */
  @Nullable
  public String getPrintLogo()
  {
    return printLogo;
  }

  /**
   * Set URI to the print logo file.
   *
   * @param uri New URI for the print logo file. May be {@code null}.
   */
  public void setPrintLogo( @Nullable final String uri )
  {
    printLogo = uri;
  }

  /**
   * Get URI to the application logo file.
   *
   * @return URI to the application logo file for this product line. May be
   * {@code null}.
   */
  @Nullable
  public String getApplicationLogo()
  {
    return applicationLogo;
  }

  /**
   * Set URI to the application logo file.
   *
   * @param uri New URI for the application logo file. May be {@code
   * null}.
   */
  public void setApplicationLogo( @Nullable final String uri )
  {
    applicationLogo = uri;
  }
}
