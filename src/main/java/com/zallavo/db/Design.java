package com.zallavo.db;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.DbServices;
import com.rentario.oss.db.TableRecord;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a single design.
 *
 */
@TableRecord(tableName = "Designs", recordId = Design.RECORD_ID )
public class Design
implements Serializable
{
	/**
	 * Type name for Design parts.
	 */
	public static final String DESIGN = "design";

	/**
	 * Type name for designs folders.
	 */
	public static final String DESIGNS = "designs";

	/**
	 * Serial version UID for serialization / deserialization.
	 */
	private static final long serialVersionUID = -5902855045512701497L;

	/**
	 * Name for the virtual catalog root.
	 */
	public static final String VIRTUAL_CATALOG_ROOT = "catalog";

	/**
	 * Name used for new folders.
	 */
	public static final String FOLDER = "folder";

	/**
	 * DacLink constant for record ID.
	 */
	public static final String RECORD_ID = "ID";

	/**
	 * DacLink constant for parent folder ID.
	 */
	public static final String PARENT_ID = "parentID";

	/**
	 * DacLink constant for user ID.
	 */
	public static final String USER_ID = "userId";

	/**
	 * DacLink constant for article type.
	 */
	public static final String TYPE = "type";

	/**
	 * DacLink constant for creation time.
	 */
	public static final String CREATED = "created";

	/**
	 * DacLink constant for modification time.
	 */
	public static final String MODIFIED = "modified";

	/**
	 * DacLink constant for the lock state.
	 */
	public static final String LOCKED = "locked";

	/**
	 * DacLink constant for design name.
	 */
	public static final String NAME = "name";

	/**
	 * Maximum length of the design name.
	 */
	public static final int NAME_MAX_LENGTH = 128;

	/**
	 * DacLink constant for display name.
	 */
	public static final String DISPLAY_NAME = "displayName";

	/**
	 * DacLink constant for design description.
	 */
	public static final String DESCRIPTION = "description";

	/**
	 * DacLink constant for designer.
	 */
	public static final String DESIGNER = "designer";

	/**
	 * DacLink constant for image.
	 */
	public static final String IMAGE = "image";

	/**
	 * DacLink constant for html description.
	 */
	public static final String HTML = "html";

	/**
	 * DacLink constant for properties.
	 */
	public static final String PROPERTIES = "properties";

	/**
	 * DacLink constant for the product line.
	 */
	public static final String PRODUCT_LINE = "productLine";

	/**
	 * DacLink constant for the linked model data ID.
	 */
	public static final String MODEL_DATA_LINK_ID = "modelDataLinkId";

	/**
	 * DacLink constant for text used for searching.
	 */
	public static final String SEARCH_TEXT = "searchText";

	/**
	 * DacLink constant for the sale price.
	 */
	public static final String SALE_PRICE = "salePrice";

	/**
	 * This is the name of the table with designs.
	 */
	public static final String TABLE_NAME = "Designs";

	/**
	 * This is the SQL statement for creation of this table in MySQL.
	 */
	@SuppressWarnings( "ConstantDeclaredInInterface" )
	public static final String MYSQL_CREATE_STATEMENT =
		"CREATE TABLE `Designs` (\n" +
		"  `ID` int(11) NOT NULL auto_increment,\n" + // RECORD_ID
		"  `parentID` int(11) NOT NULL,\n" + // PARENT_ID
		"  `userId` int(11) NOT NULL,\n" + // USER_ID
		"  `type` varchar(30) NOT NULL,\n" + // TYPE
		"  `created` datetime NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" + // CREATED
		"  `modified` datetime NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" + // MODIFIED
		"  `locked` tinyint(1) NOT NULL,\n" + // LOCKED
		"  `name` varchar(" + NAME_MAX_LENGTH + ") NOT NULL,\n" + // NAME
		"  `displayName` text NOT NULL,\n" + // DISPLAY_NAME
		"  `description` text NOT NULL,\n" + // DESCRIPTION
		"  `designer` varchar(128) DEFAULT NULL,\n" + // DESIGNER
		"  `image` tinytext,\n" + // IMAGE
		"  `html` text NOT NULL,\n" + // HTML
		"  `properties` text,\n" + // PROPERTIES
		"  `productLine` varchar(60) DEFAULT NULL,\n" + // PRODUCT_LINE
		"  `modelDataLinkId` int(11) NOT NULL DEFAULT '-1',\n" + // MODEL_DATA_LINK_ID
		"  `searchText` varchar(128) DEFAULT NULL,\n" + // SEARCH_TEXT
		"  `salePrice` decimal(18,6) DEFAULT NULL,\n" + // SALE_PRICE
		"  PRIMARY KEY  (`ID`),\n" +
		"  UNIQUE KEY `entry` (`userId`,`parentID`,`name`),\n" +
		"  KEY `parentID` (`parentID`),\n" +
		"  KEY `userId` (`userId`),\n" +
		"  KEY `type` (`type`),\n" +
		"  KEY `productLine` (`productLine`),\n" +
		"  KEY `created` (`created`),\n" +
		"  KEY `modified` (`modified`)\n" +
		");";

	/**
	 * Design ID.
	 */
	@Deprecated
	public int ID = -1;

	/**
	 * Parent folder.
	 */
	@Deprecated
	public int parentID = -1;

	/**
	 * User who created the design
	 */
	@Deprecated
	public int userId = -1;

	/**
	 * Type of the record.
	 */
	@Deprecated
	@NotNull
	public String type = "";

	/**
	 * Date when the design was created.
	 */
	@Deprecated
	@NotNull
	public Date created = DbServices.NOW;

	/**
	 * Date when the design was last modified.
	 */
	@Deprecated
	@NotNull
	public Date modified = DbServices.NOW;

	/**
	 * If the design is locked, it can only be modified by the owner.
	 */
	@Deprecated
	public boolean locked = false;

	/**
	 * Design name
	 */
	@Deprecated
	@NotNull
	public String name = "";

	/**
	 * Human readable display name.
	 */
	@Deprecated
	@NotNull
	public final LocalizedString displayName = new LocalizedString();

	/**
	 * Human readable description.
	 */
	@Deprecated
	@NotNull
	public final LocalizedString description = new LocalizedString();

	/**
	 * Designer
	 */
	@Deprecated
	@Nullable
	public String designer = null;

	/**
	 * image file name for this server
	 */
	@Deprecated
	@Nullable
	public String image = null;

	/**
	 * HTML description
	 */
	@Deprecated
	@NotNull
	public final LocalizedString html = new LocalizedString();

	/**
	 * Properties of the design.
	 */
	@Deprecated
	@NotNull
	public final NestedProperties properties = new NestedProperties();

	/**
	 * Code of productLine
	 */
	@Deprecated
	@NotNull
	public String productLine = "";

	/**
	 * ID of model data linked to this design
	 */
	@Deprecated
	public int modelDataLinkId = -1;

	/**
	 * Text that can be used to search in this design.
	 */
	@Deprecated
	@Nullable
	public String searchText = null;

	/**
	 * Design sale price
	 */
	@Deprecated
	@Nullable
	public BigDecimal salePrice = null;

	/**
	 * Construct default design.
	 */
	public Design()
	{
	}

	/**
	 * Copy constructor.
	 *
	 * @param original Design to copy.
	 */
	public Design( @NotNull final Design original )
	{
		// The copy always starts with ID -1 so it is stored as a new record instead of overwriting
		// the original; every other field is taken from the original.
		ID = -1;
		parentID = original.getParentID();
		userId = original.getUserId();
		type = original.getType();
		// Only the Date reference is shared here, unlike setCreated(Date), which clones; changing
		// the original's Date in place would change this copy as well.
		created = original.getCreated();
		modified = original.getModified();
		locked = original.isLocked();
		name = original.getName();
		// The localized strings and properties are final fields, so their contents are copied into
		// this object's own instances rather than the references being shared.
		displayName.set( original.getDisplayName() );
		description.set( original.getDescription() );
		html.set( original.getHtml() );
		designer = original.getDesigner();
		image = original.getImage();
		// The properties are copied with copyFrom into this design's own NestedProperties
		// instance, which is final and never replaced.
		properties.copyFrom( original.getProperties() );
		productLine = original.getProductLine();
		modelDataLinkId = original.getModelDataLinkId();
		searchText = original.getSearchText();
		salePrice = original.getSalePrice();
	}

	/**
	 * Deserialize object from the given input stream.
	 *
	 * @param in Input stream.
	 *
	 * @throws IOException            if the input stream cannot be read.
	 * @throws ClassNotFoundException if one of the required classes cannot be found.
	 */
	private void readObject( final ObjectInputStream in )
		throws IOException, ClassNotFoundException
	{
		// Default deserialization restores every non-transient field, including type, before type
		// is interned.
		in.defaultReadObject();
		// Interning lets the many deserialized designs that have the same type string share one
		// String instance. The value of type itself is not changed.
		type = type.intern();
	}

	/**
	 * Returns the Design ID.
	 *
	 * @return Design ID.
	 */
	public int getID()
	{
		return ID;
	}

	/**
	 * Sets the Design ID.
	 *
	 * @param ID The new Design ID.
	 */
	public void setID( final int ID )
	{
		this.ID = ID;
	}

	/**
	 * Returns the parent folder ID.
	 *
	 * @return Parent folder ID.
	 */
	public int getParentID()
	{
		return parentID;
	}

	/**
	 * Sets the parent folder ID.
	 *
	 * @param parentID The new parent folder ID.
	 */
	public void setParentID( final int parentID )
	{
		this.parentID = parentID;
	}

	/**
	 * Returns the user ID.
	 *
	 * @return User ID.
	 */
	public int getUserId()
	{
		return userId;
	}

	/**
	 * Sets the user ID.
	 *
	 * @param userId The new user ID.
	 */
	public void setUserId( final int userId )
	{
		this.userId = userId;
	}

	/**
	 * Returns the article type.
	 *
	 * @return Article type.
	 */
	@NotNull
	public String getType()
	{
		return type;
	}

	/**
	 * Sets the article type.
	 *
	 * @param type New article type.
	 */
	public void setType( @NotNull final String type )
	{
		this.type = type;
	}

	/**
	 * Returns the creation date/time.
	 *
	 * @return Creation date/time.
	 */
	@NotNull
	public Date getCreated()
	{
		return created;
	}

	/**
	 * Sets the creation date/time.
	 *
	 * @param created The new creation date/time.
	 */
	public void setCreated( @NotNull final Date created )
	{
		// The given Date is cloned so that a caller who changes its Date afterwards cannot change
		// this design's creation time.
		this.created = (Date)created.clone();
	}

	/**
	 * Sets the creation date/time to now.
	 */
	public void setCreated()
	{
		// This stores the shared DbServices.NOW object without a clone, which is also the field's
		// default value. It is not the current time at the moment of the call.
		created = DbServices.NOW;
	}

	/**
	 * Returns the last modification date/time.
	 *
	 * @return Last modification date/time.
	 */
	@NotNull
	public Date getModified()
	{
		return modified;
	}

	/**
	 * Sets the modification date/time.
	 *
	 * @param modified The new modification date/time.
	 */
	public void setModified( @NotNull final Date modified )
	{
		// The given Date is cloned so that a caller who changes its Date afterwards cannot change
		// this design's modification time.
		this.modified = (Date)modified.clone();
	}

	/**
	 * Sets the modification date/time to now.
	 */
	public void setModified()
	{
		// This stores the shared DbServices.NOW object without a clone, the same as the field's
		// initial value.
		modified = DbServices.NOW;
	}

	/**
	 * Checks if the design has been locked by its owner.
	 *
	 * @return {@code true} if the design is locked, {@code false} if the design can be modified by others.
	 */
	public boolean isLocked()
	{
		return locked;
	}

	/**
	 * Sets the lock state for this design.
	 *
	 * @param lock {@code true} to lock the design.
	 */
	public void setLocked( final boolean lock )
	{
		locked = lock;
	}

	/**
	 * Returns the design's name.
	 *
	 * @return The design's name.
	 */
	@NotNull
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the design's name.
	 *
	 * @param name The new name.
	 */
	public void setName( @NotNull final String name )
	{
		this.name = name;
	}

	/**
	 * Returns the human readable display name.
	 *
	 * @return The human readable display name.
	 */
	@NotNull
	public LocalizedString getDisplayName()
	{
		return displayName;
	}

	/**
	 * Return a human readable display name in the requested locale. When a display name isn't found for the locale, the design name is returned.
	 *
	 * @param locale The locale of the returned name.
	 *
	 * @return Localized display name of design.
	 */
	public String getDisplayName( final Locale locale )
	{
		// A null result means no display name was found for this locale, and the design name is
		// used instead. An empty string is not null, so it is returned as it is.
		String result = displayName.get( locale );
		if ( result == null )
		{
			result = this.name;
		}
		return result;
	}

	/**
	 * Sets the human readable display name.
	 *
	 * @param displayName The human readable display name.
	 */
	public void setDisplayName( @NotNull final LocalizedString displayName )
	{
		// The contents are copied into the existing final instance. A change to the argument later
		// does not change this design.
		this.displayName.set( displayName );
	}

	/**
	 * Returns the human readable description.
	 *
	 * @return The human readable description.
	 */
	@NotNull
	public LocalizedString getDescription()
	{
		return description;
	}

	/**
	 * Returns the human readable description. When the description is empty, the display name is returned. When that
	 * is empty too, the design name is returned.
	 *
	 * @return The human readable description.
	 */
	@NotNull
	public LocalizedString getDescriptionOrName()
	{
		// The returned object may be this design's own description or display name instance, so a
		// change made by the caller changes the design. Only the final fallback is a new
		// LocalizedString built from the name.
		LocalizedString result = getDescription();
		if ( result.isEmpty() )
		{
			result = getDisplayName();
			if ( result.isEmpty() )
			{
				// If the name is also empty, the result is a LocalizedString built from an empty
				// name; it is never null.
				result = new LocalizedString( getName() );
			}
		}
		return result;
	}

	/**
	 * Return a human readable description in the requested locale. When a description for that locale isn't found,
	 * {@code null} is returned.
	 *
	 * @param locale The locale of the returned description.
	 *
	 * @return Localized description of design (may be {@code null}).
	 */
	@Nullable
	public String getDescription( final Locale locale )
	{
		return description.get( locale );
	}

	/**
	 * Sets the human readable description.
	 *
	 * @param description The human readable description.
	 */
	public void setDescription( @NotNull final LocalizedString description )
	{
		this.description.set( description );
	}

	/**
	 * Returns the designer.
	 *
	 * @return The designer.
	 */
	@Nullable
	public String getDesigner()
	{
		return designer;
	}

	/**
	 * Sets the designer.
	 *
	 * @param designer The new designer.
	 */
	public void setDesigner( @Nullable final String designer )
	{
		this.designer = designer;
	}

	/**
	 * Returns the image file name for this server.
	 *
	 * @return The image file name for this server.
	 */
	@Nullable
	public String getImage()
	{
		return image;
	}

	/**
	 * Sets the image file name for this server.
	 *
	 * @param image The image file name for this server.
	 */
	public void setImage( @Nullable final String image )
	{
		this.image = image;
	}

	/**
	 * Returns the HTML description.
	 *
	 * @return The HTML description.
	 */
	@NotNull
	public LocalizedString getHtml()
	{
		return html;
	}

	/**
	 * Get the HTML description for the given locale.
	 *
	 * @param locale The locale of the returned HTML description.
	 *
	 * @return The HTML description (may be {@code null}).
	 */
	@Nullable
	public String getHtml( final Locale locale )
	{
		return html.get( locale );
	}

	/**
	 * Sets the HTML description.
	 *
	 * @param html The HTML description.
	 */
	public void setHtml( @NotNull final LocalizedString html )
	{
		this.html.set( html );
	}

	/**
	 * Returns the properties of the design.
	 *
	 * @return The properties of the design.
	 */
	@NotNull
	public NestedProperties getProperties()
	{
		return properties;
	}

	/**
	 * Sets the properties of the design.
	 *
	 * @param properties The new properties of the design.
	 */
	public void setProperties( @NotNull final NestedProperties properties )
	{
		// The properties are copied into the existing final instance instead of replacing the
		// reference.
		this.properties.set( properties );
	}

	/**
	 * Get the product line of this design.
	 *
	 * @return The product line of this design.
	 */
	@NotNull
	public String getProductLine()
	{
		return productLine;
	}

	/**
	 * Set the product line for this design.
	 *
	 * @param productLine The new product line for this design.
	 */
	public void setProductLine( @NotNull final String productLine )
	{
		this.productLine = productLine;
	}

	/**
	 * Returns the ID of the model data linked to this design.
	 *
	 * @return Model data link ID.
	 */
	public int getModelDataLinkId()
	{
		return modelDataLinkId;
	}

	/**
	 * Sets the ID of the model data linked to this design.
	 *
	 * @param modelDataLinkId The model data link ID.
	 */
	public void setModelDataLinkId( final int modelDataLinkId )
	{
		this.modelDataLinkId = modelDataLinkId;
	}

	/**
	 * Returns the text that is used to search in this design.
	 *
	 * @return Search text.
	 */
	@Nullable
	public String getSearchText()
	{
		return searchText;
	}

	/**
	 * Sets the text that can be used to search in this design.
	 *
	 * @param searchText The new search text.
	 */
	public void setSearchText( @Nullable final String searchText )
	{
		this.searchText = searchText;
	}

	/**
	 * Returns the sale price of this design.
	 *
	 * @return Sale price.
	 */
	@Nullable
	public BigDecimal getSalePrice()
	{
		return salePrice;
	}

	/**
	 * Sets the sale price of this design.
	 *
	 * @param salePrice New sale price.
	 */
	public void setSalePrice( @Nullable final BigDecimal salePrice )
	{
		this.salePrice = salePrice;
	}

	@Override
	public String toString()
	{
		// The capacity of 128 only sets the builder's starting size; the buffer grows as the
		// fields are appended.
		final StringBuilder sb = new StringBuilder( 128 );

		sb.append( "Design[ID=" ).append( ID );
		sb.append( ", parentID=" ).append( parentID );
		// Fields that may be null or hold free text are quoted so that empty and null values can
		// be told apart in log output.
		sb.append( ", name=" ).append( TextTools.quote( name ) );
		sb.append( ", type=" ).append( TextTools.quote( type ) );
		sb.append( ", userId=" ).append( userId );
		sb.append( ", created=" ).append( created );
		sb.append( ", modified=" ).append( modified );
		sb.append( ", locked=" ).append( locked );
		sb.append( ", displayName=" ).append( displayName );
		sb.append( ", description=" ).append( description );
		sb.append( ", designer=" ).append( TextTools.quote( designer ) );
		sb.append( ", image=" ).append( TextTools.quote( image ) );
		sb.append( ", html=" ).append( html );
		sb.append( ", properties=" ).append( properties );
		sb.append( ", productLine=" ).append( productLine );
		sb.append( ", modelDataLinkId=" ).append( modelDataLinkId );
		sb.append( ", searchText=" ).append( TextTools.quote( searchText ) );
		sb.append( ", salePrice=" ).append( salePrice );
		sb.append( ']' );

		return sb.toString();
	}
}
