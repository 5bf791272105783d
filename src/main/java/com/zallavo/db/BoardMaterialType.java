/*
 * Holds one board material type as a plain record that maps to the BoardMaterialTypes table
 * through the @TableRecord annotation, which takes its table name and ID column from constants
 * declared here. Column names, the JAXB element names and a MySQL CREATE TABLE statement are kept
 * as string constants, and the statement's format strategy column is generated from the
 * FormatStrategy enum. State lives in public fields that are also reachable through plain getters
 * and setters. The no-argument constructor gives every field a default, while the copy constructor
 * and copyFrom duplicate all fields, including the ID.
 */
package com.zallavo.db;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * A board material type.
 *
 */
@TableRecord(
  tableName = BoardMaterialType.TABLE_NAME,
  recordId = BoardMaterialType.RECORD_ID
)
public class BoardMaterialType implements Serializable
{
  /**
   * Name of the JAXB element.
   */
  public static final String BOARD_MATERIAL_TYPE = "boardMaterialType";

  /**
   * Name of the JAXB element containing 0 or more board material types.
   */
  public static final String BOARD_MATERIAL_TYPES = "boardMaterialTypes";

  /**
   * Serialization version.
   */
  private static final long serialVersionUID = -7371211053626080640L;

  public static final String RECORD_ID = "ID";

  /**
   * Each column constant below is spelled like the field it belongs to, so keep a constant and its
   * field in step when renaming either one.
   */
  public static final String CODE = "code";

  public static final String DESCRIPTION = "description";

  public static final String CORE_MATERIAL_CODE = "coreMaterialCode";

  public static final String INSIDE_MATERIAL_CODE = "insideMaterialCode";

  public static final String SIDE_MATERIAL_CODE = "sideMaterialCode";

  public static final String DENSITY = "density";

  /**
   * From this constant on, the names are concatenated into MYSQL_CREATE_STATEMENT, so changing one
   * changes the generated column; the columns before it are written literally in the statement and
   * do not follow their constants.
   */
  public static final String FORMAT_STRATEGY = "formatStrategy";

  public static final String SUPPORTS_EDGEBAND = "supportsEdgeband";

  public static final String EDGEBAND_REQUIRED = "edgebandRequired";

  public static final String OUTSOURCED = "outsourced";

  public static final String GLUED = "glued";

  public static final String LAMINATED = "laminated";

  public static final String LACQUERED = "lacquered";

  public static final String PURCHASED_INDIVIDUALLY = "purchasedIndividually";

  public static final String NON_CONSTRUCTIVE = "nonConstructive";

  /**
   * The column declared for this value is varchar(20).
   */
  public static final String FIXED_FORMATTING_TOOL_NAME = "fixedFormattingToolName";

  public static final String SHELF_CARRIER_ARTICLE_ID = "shelfCarrierArticleID";

  /**
   * The name of the SQL table.
   */
  public static final String TABLE_NAME = "BoardMaterialTypes";

  /**
   * The format strategy column's allowed values are built by TextTools from the names of
   * FormatStrategy, joined with the separator ',' inside the outer quotes written here, so the
   * list follows the enum when a constant is added or renamed. Its default is written from
   * FormatStrategy.AUTOMATIC, whose string form is its name because the enum does not override
   * toString. The code column carries a unique key, and shelfCarrierArticleID defaults to -1, the
   * same value the constructor uses.
   */
  public static final String MYSQL_CREATE_STATEMENT =
          "CREATE TABLE `BoardMaterialTypes` (\n" +
          "  `ID` int(11) NOT NULL auto_increment,\n" +
          "  `code` varchar(25) NOT NULL,\n" +
          "  `description` text NOT NULL,\n" +
          "  `coreMaterialCode` varchar(64) NOT NULL,\n" +
          "  `insideMaterialCode` varchar(64) NOT NULL,\n" +
          "  `sideMaterialCode` varchar(64) NOT NULL,\n" +
          "  `density` double NOT NULL,\n" +
          "  `" + FORMAT_STRATEGY + "` enum('" + TextTools.getList( TextTools.getEnumNames( FormatStrategy.class ), "','" ) + "') NOT NULL default '" + FormatStrategy.AUTOMATIC + "',\n" +
          "  `" + SUPPORTS_EDGEBAND + "` tinyint(1) NOT NULL,\n" +
          "  `" + EDGEBAND_REQUIRED + "` tinyint(1) NOT NULL,\n" +
          "  `" + OUTSOURCED + "` tinyint(1) NOT NULL,\n" +
          "  `" + GLUED + "` tinyint(1) NOT NULL,\n" +
          "  `" + LAMINATED + "` tinyint(1) NOT NULL,\n" +
          "  `" + LACQUERED + "` tinyint(1) NOT NULL,\n" +
          "  `" + PURCHASED_INDIVIDUALLY + "` tinyint(1) NOT NULL,\n" +
          "  `" + NON_CONSTRUCTIVE + "` tinyint(1) NOT NULL,\n" +
          "  `" + FIXED_FORMATTING_TOOL_NAME +"` varchar(20) NOT NULL,\n" +
          "  `" + SHELF_CARRIER_ARTICLE_ID + "` int(11) NOT NULL DEFAULT '-1',\n" +
          "  PRIMARY KEY  (`ID`),\n" +
          "  UNIQUE KEY `code` (`code`)\n" +
          ");";

  /**
   * Strategy for determining how board material is formatted.
   *
   */
  public enum FormatStrategy
  {
    /**
     * AUTOMATIC is the default both in the constructor and in the column definition, so removing
     * or renaming it affects both.
     */
    AUTOMATIC,
    CUT,
    ROUTER,
    PREFORMATTED,
    NESTED
  }

  /**
   * Record ID.
   */
  public int ID;

  /**
   * Unique code for this board type.
   */
  @NotNull
  public String code;

  /**
   * Description of this board type.
   * Summarizes the board's properties.
   */
  @NotNull
  public final LocalizedString description;

  /**
   * Core material code.
   */
  @NotNull
  public String coreMaterialCode;

  /**
   * Inside material code.
   */
  @NotNull
  public String insideMaterialCode;

  /**
   * Side material code.
   */
  @NotNull
  public String sideMaterialCode;

  /**
   * Density of this board.
   */
  public double density;

  /**
   * Strategy for determining how board material is formatted.
   */
  @NotNull
  public FormatStrategy formatStrategy;

  /**
   * Whether this board material supports edgebanding.
   */
  public boolean supportsEdgeband;

  /**
   * Whether this board material must be edgebanded.
   */
  public boolean edgebandRequired;

  /**
   * Whether this board material is outsourced.
   */
  public boolean outsourced;

  /**
   * Whether this board material is glued.
   */
  public boolean glued;

  /**
   * Whether this board material is laminated.
   */
  public boolean laminated;

  /**
   * Whether this board material is lacquered.
   */
  public boolean lacquered;

  /**
   * Whether this board material is purchased individually.
   */
  public boolean purchasedIndividually;

  /**
   * Whether the components are primarily non-constructive.
   */
  public boolean nonConstructive;

  /**
   * Name of the fixed formatting tool to use.
   */
  @NotNull
  public String fixedFormattingToolName;

  /**
   * Article ID used to identify an item as a shelf carrier brick of this
   * material.
   */
  public int shelfCarrierArticleID;


  /**
   * Create object with default values.
   */
  public BoardMaterialType()
  {
    // -1 marks a record with no database ID yet, since the auto_increment column hands out
    // positive values.
    this.ID = -1;
    this.code = "";
    // description is final, so this is the only LocalizedString this object ever holds; later
    // changes go through its set method.
    this.description = new LocalizedString();
    this.coreMaterialCode = "";
    this.insideMaterialCode = "";
    this.sideMaterialCode = "";
    this.density = 0.0;
    this.formatStrategy = FormatStrategy.AUTOMATIC;
    // supportsEdgeband is the only flag that defaults to true; the other booleans start false.
    this.supportsEdgeband = true;
    this.edgebandRequired = false;
    this.lacquered = false;
    this.outsourced = false;
    this.glued = false;
    this.laminated = false;
    this.purchasedIndividually = false;
    this.nonConstructive = false;
    this.fixedFormattingToolName = "";
    // Matches the column's DEFAULT '-1'.
    this.shelfCarrierArticleID = -1;
  }

  /**
   * Create copy of another object.
   *
   * @param original object to copy.
   */
  public BoardMaterialType( final BoardMaterialType original )
  {
    // The ID is copied too, so the copy refers to the same table row as the original.
    this.ID = original.ID;
    this.code = original.code;
    // Strings and the enum value are immutable and shared, while the description gets a new
    // LocalizedString instance, so the two objects never share a description instance.
    this.description = new LocalizedString( original.description );
    this.coreMaterialCode = original.coreMaterialCode;
    this.insideMaterialCode = original.insideMaterialCode;
    this.sideMaterialCode = original.sideMaterialCode;
    this.density = original.density;
    this.formatStrategy = original.formatStrategy;
    this.supportsEdgeband = original.supportsEdgeband;
    this.edgebandRequired = original.edgebandRequired;
    this.outsourced = original.outsourced;
    this.glued = original.glued;
    this.laminated = original.laminated;
    this.lacquered = original.lacquered;
    this.purchasedIndividually = original.purchasedIndividually;
    this.nonConstructive = original.nonConstructive;
    this.fixedFormattingToolName = original.fixedFormattingToolName;
    this.shelfCarrierArticleID = original.shelfCarrierArticleID;
  }

  /**
   * Copy data from another objects. Note that this object's ID is also
   * copied!
   *
   * @param source Board material object to copy data from.
   */
  public void copyFrom( final BoardMaterialType source )
  {
    // The ID is taken over as well, so afterwards this object stands for the source's row.
    this.ID = source.ID;
    this.code = source.code;
    // Unlike the copy constructor, the existing description instance keeps its identity and is
    // updated through set, because the final field cannot be reassigned.
    this.description.set( source.description );
    this.coreMaterialCode = source.coreMaterialCode;
    this.insideMaterialCode = source.insideMaterialCode;
    this.sideMaterialCode = source.sideMaterialCode;
    this.density = source.density;
    this.formatStrategy = source.formatStrategy;
    this.supportsEdgeband = source.supportsEdgeband;
    this.edgebandRequired = source.edgebandRequired;
    this.outsourced = source.outsourced;
    this.glued = source.glued;
    this.laminated = source.laminated;
    this.lacquered = source.lacquered;
    this.purchasedIndividually = source.purchasedIndividually;
    this.nonConstructive = source.nonConstructive;
    this.fixedFormattingToolName = source.fixedFormattingToolName;
    this.shelfCarrierArticleID = source.shelfCarrierArticleID;
  }

  public int getID()
  {
    return ID;
  }

  public void setID( final int ID )
  {
    this.ID = ID;
  }

  @NotNull
  public String getCode()
  {
    return code;
  }

  public void setCode( @NotNull final String code )
  {
    this.code = code;
  }

  @NotNull
  public LocalizedString getDescription()
  {
    // Returns the held instance, not a copy, so changes made on it change this record.
    return description;
  }

  public void setDescription( @NotNull final LocalizedString description )
  {
    // The argument goes to set on the held instance instead of being stored, so the field keeps
    // pointing to the same object and references obtained earlier from getDescription stay tied to
    // this record.
    this.description.set( description );
  }

  @NotNull
  public String getCoreMaterialCode()
  {
    return coreMaterialCode;
  }

  public void setCoreMaterialCode( @NotNull final String coreMaterialCode )
  {
    this.coreMaterialCode = coreMaterialCode;
  }

  @NotNull
  public String getInsideMaterialCode()
  {
    return insideMaterialCode;
  }

  public void setInsideMaterialCode( @NotNull final String insideMaterialCode )
  {
    this.insideMaterialCode = insideMaterialCode;
  }

  @NotNull
  public String getSideMaterialCode()
  {
    return sideMaterialCode;
  }

  public void setSideMaterialCode( @NotNull final String sideMaterialCode )
  {
    this.sideMaterialCode = sideMaterialCode;
  }

  /**
   * Any double is accepted without a range check; the column is declared double NOT NULL.
   */
  public double getDensity()
  {
    return density;
  }

  public void setDensity( final double density )
  {
    this.density = density;
  }

  @NotNull
  public FormatStrategy getFormatStrategy()
  {
    return formatStrategy;
  }

  public void setFormatStrategy( @NotNull final FormatStrategy formatStrategy )
  {
    this.formatStrategy = formatStrategy;
  }

  public boolean isSupportsEdgeband()
  {
    return supportsEdgeband;
  }

  public void setSupportsEdgeband( final boolean supportsEdgeband )
  {
    this.supportsEdgeband = supportsEdgeband;
  }

  public boolean isEdgebandRequired()
  {
    return edgebandRequired;
  }

  public void setEdgebandRequired( final boolean edgebandRequired )
  {
    this.edgebandRequired = edgebandRequired;
  }

  public boolean isOutsourced()
  {
    return outsourced;
  }

  public void setOutsourced( final boolean outsourced )
  {
    this.outsourced = outsourced;
  }

  public boolean isGlued()
  {
    return glued;
  }

  public void setGlued( final boolean glued )
  {
    this.glued = glued;
  }

  public boolean isLaminated()
  {
    return laminated;
  }

  public void setLaminated( final boolean laminated )
  {
    this.laminated = laminated;
  }

  public boolean isLacquered()
  {
    return lacquered;
  }

  public void setLacquered( final boolean lacquered )
  {
    this.lacquered = lacquered;
  }

  public boolean isPurchasedIndividually()
  {
    return purchasedIndividually;
  }

  public void setPurchasedIndividually( final boolean purchasedIndividually )
  {
    this.purchasedIndividually = purchasedIndividually;
  }

  public boolean isNonConstructive()
  {
    return nonConstructive;
  }

  public void setNonConstructive( final boolean nonConstructive )
  {
    this.nonConstructive = nonConstructive;
  }

  @NotNull
  public String getFixedFormattingToolName()
  {
    return fixedFormattingToolName;
  }

  public void setFixedFormattingToolName( @NotNull final String fixedFormattingToolName )
  {
    this.fixedFormattingToolName = fixedFormattingToolName;
  }

  public int getShelfCarrierArticleID()
  {
    return shelfCarrierArticleID;
  }

  /**
   * No check is made; the constructor and the column default both use -1.
   */
  public void setShelfCarrierArticleID( final int shelfCarrierArticleID )
  {
    this.shelfCarrierArticleID = shelfCarrierArticleID;
  }
}
