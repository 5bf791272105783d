/*
 * Holds one board material record: a core with an optional top and bottom finish layer, each layer
 * having a material text, a thickness, a decor ID and a grain, plus density, rest-piece limits,
 * prices and flags for cutting. The string constants name the columns of a MySQL table and are
 * joined into its CREATE statement, and each one matches the public field of the same name. The
 * getters and setters read and write those public fields directly, and the copy constructor,
 * copyFrom, equals and toString all go through the accessors. The description methods turn the
 * finish layers into localizable text, looking decors up in a DecorLibrary supplied by the caller.
 */
package com.zallavo.db;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.NumberFormatLocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({ "FieldNotUsedInToString", "ClassEscapesDefinedScope", "FieldCanBeLocal", "ClassNamePrefixedWithPackageName", "UnusedDeclaration", "FieldNamingConvention" })
@TableRecord(tableName = BoardMaterial.TABLE_NAME, recordId = BoardMaterial.RECORD_ID)
public class BoardMaterial implements Serializable
{
  // Java serialization checks this value, so changing it makes earlier serialized instances fail
  // to deserialize.
  private static final long serialVersionUID = 5174430567202113470L;

  public static final String ARTICLE_TYPE = "boardMaterial";
  public static final String BOARD_MATERIAL = "boardMaterial";
  public static final String BOARD_MATERIALS = "boardMaterials";
  // The column-name constants below are used both in MYSQL_CREATE_STATEMENT and in the TableRecord
  // annotation, and each text equals the name of its public field, so renaming one side alone
  // breaks that match.
  public static final String RECORD_ID = "ID";
  public static final String ARTICLE_ID = "articleID";
  public static final String TYPE = "type";
  public static final String DENSITY = "density";
  public static final String TOTAL_THICKNESS = "totalThickness";

  public static final String TOP_MATERIAL = "topMaterial";
  public static final String TOP_ARTICLE_ID = "topArticleID";
  public static final String TOP_THICKNESS = "topThickness";
  public static final String TOP_DECOR_ID = "topDecorID";
  public static final String TOP_GRAIN = "topGrain";

  public static final String BOTTOM_ARTICLE_ID = "bottomArticleID";
  public static final String BOTTOM_MATERIAL = "bottomMaterial";
  public static final String BOTTOM_THICKNESS = "bottomThickness";
  public static final String BOTTOM_DECOR_ID = "bottomDecorID";
  public static final String BOTTOM_GRAIN = "bottomGrain";

  public static final String CORE_ARTICLE_ID = "coreArticleID";
  public static final String STACKED_CUTTING_ALLOWED = "stackedCuttingAllowed";
  public static final String MINIMUM_REST_WIDTH = "minimumRestWidth";
  public static final String MINIMUM_REST_HEIGHT = "minimumRestHeight";
  public static final String MINIMUM_REST_SURFACE_AREA = "minimumRestSurfaceArea";
  public static final String SALE_PRICE_PER_M1 = "salePricePerM1";
  public static final String COST_PRICE_PER_M1 = "costPricePerM1";

  public static final String TABLE_NAME = "BoardMaterials";

  // Every column is NOT NULL. The article ID is unique, and both decor IDs are indexed. Both grain
  // columns take their allowed values from the Grain constant names, joined with ',' inside the
  // outer quotes: two names A and B give enum('A','B'). Adding a Grain constant therefore changes
  // this text but not a table that already exists. The -1 defaults of the layer and core article
  // IDs, and the default 1 of the stacked-cutting flag, match the field initializers below.
  public static final String MYSQL_CREATE_STATEMENT =
    "CREATE TABLE `" + TABLE_NAME + "` (\n" +
    "  `" + RECORD_ID + "` int(11) NOT NULL auto_increment,\n" +
    "  `" + ARTICLE_ID + "` int(11) NOT NULL,\n" +
    "  `" + TYPE + "` varchar(25) NOT NULL,\n" +
    "  `" + DENSITY + "` double NOT NULL,\n" +
    "  `" + TOTAL_THICKNESS + "` double NOT NULL,\n" +
    "  `" + TOP_ARTICLE_ID + "` int(11) NOT NULL default '-1',\n"
    + "  `" + TOP_MATERIAL + "` varchar(25) NOT NULL,\n" +
    "  `" + TOP_THICKNESS + "` double NOT NULL,\n" +
    "  `" + TOP_DECOR_ID + "` int(11) NOT NULL,\n" +
    "  `" + TOP_GRAIN + "` enum('" + TextTools.getList(TextTools.getEnumNames(Grain.class), "','") + "') NOT NULL DEFAULT '" + Grain.NONE + "',\n" +
    "  `" + BOTTOM_ARTICLE_ID + "` int(11) NOT NULL default '-1',\n"
    + "  `" + BOTTOM_MATERIAL + "` varchar(25) NOT NULL,\n"
    + "  `" + BOTTOM_THICKNESS + "` double NOT NULL,\n"
    + "  `" + BOTTOM_DECOR_ID + "` int(11) NOT NULL,\n"
    + "  `" + BOTTOM_GRAIN + "` enum('" + TextTools.getList(TextTools.getEnumNames(Grain.class), "','") + "') NOT NULL DEFAULT '" + Grain.NONE + "',\n"
    + "  `" + CORE_ARTICLE_ID + "` int(11) NOT NULL default '-1',\n"
    + "  `" + STACKED_CUTTING_ALLOWED + "` tinyint(1) NOT NULL default '1',\n"
    + "  `" + MINIMUM_REST_WIDTH + "` double NOT NULL,\n"
    + "  `" + MINIMUM_REST_HEIGHT + "` double NOT NULL,\n"
    + "  `" + MINIMUM_REST_SURFACE_AREA + "` double NOT NULL,\n"
    + "  `" + SALE_PRICE_PER_M1 + "` double NOT NULL,\n"
    + "  `" + COST_PRICE_PER_M1 + "` double NOT NULL,\n"
    + "  PRIMARY KEY  (`" + RECORD_ID + "`),\n" +
    "  UNIQUE KEY `" + ARTICLE_ID + "` (`" + ARTICLE_ID + "`),\n" +
    "  KEY `" + TOP_DECOR_ID + "` (`" + TOP_DECOR_ID + "`),\n" +
    "  KEY `" + BOTTOM_DECOR_ID + "` (`" + BOTTOM_DECOR_ID + "`)\n" +
    ");";

  // The public fields carry the state that the accessors read and write. An int ID of -1 is the
  // initial value, and for the decor IDs hasTopFinish and hasBottomFinish treat any value below 0
  // as "no decor".
  @Deprecated
  public int ID = -1;

  @Deprecated
  public int articleID = -1;

  // An empty string is the initial value, and getDescription appends it unchanged as the first
  // part of the text.
  @Deprecated
  public @NotNull String type = "";

  @Deprecated
  public double density = 0.0;

  @Deprecated
  public double totalThickness = 0.0;

  @Deprecated
  public int topArticleID = -1;

  // An empty material means no material part, both in hasTopFinish and in getFinishDescription.
  @Deprecated
  public @NotNull String topMaterial = "";

  @Deprecated
  public double topThickness = 0.0;

  @Deprecated
  public int topDecorID = -1;

  // NONE is the initial value, and getGrain treats it as "no grain on this side".
  @Deprecated
  public @NotNull Grain topGrain = Grain.NONE;

  @Deprecated
  public int bottomArticleID = -1;

  @Deprecated
  public @NotNull String bottomMaterial = "";

  @Deprecated
  public double bottomThickness = 0.0;

  @Deprecated
  public int bottomDecorID = -1;

  @Deprecated
  public @NotNull Grain bottomGrain = Grain.NONE;

  @Deprecated
  public int coreArticleID = -1;

  @Deprecated
  public boolean stackedCuttingAllowed = true;

  @Deprecated
  public double minimumRestWidth = 0.0;

  @Deprecated
  public double minimumRestHeight = 0.0;

  @Deprecated
  public double minimumRestSurfaceArea = 0.0;

  // Both prices are kept as BigDecimal even though their table columns are declared double.
  @Deprecated
  public BigDecimal salePricePerM1 = BigDecimal.ZERO;

  @Deprecated
  public BigDecimal costPricePerM1 = BigDecimal.ZERO;

  public BoardMaterial()
  {
  }

  // Copies every field through the setters, including the record ID, so the copy compares equal to
  // the source. The String, BigDecimal and Grain values it shares are immutable, so both objects
  // can keep the same references.
  public BoardMaterial(@NotNull final BoardMaterial other)
  {
    setID(other.getID());
    setArticleID(other.getArticleID());
    setType(other.getType());
    setDensity(other.getDensity());
    setTotalThickness(other.getTotalThickness());
    setTopArticleID(other.getTopArticleID());
    setTopMaterial(other.getTopMaterial());
    setTopThickness(other.getTopThickness());
    setTopDecorID(other.getTopDecorID());
    setTopGrain(other.getTopGrain());
    setBottomArticleID(other.getBottomArticleID());
    setBottomMaterial(other.getBottomMaterial());
    setBottomThickness(other.getBottomThickness());
    setBottomDecorID(other.getBottomDecorID());
    setBottomGrain(other.getBottomGrain());
    setCoreArticleID(other.getCoreArticleID());
    setStackedCuttingAllowed(other.isStackedCuttingAllowed());
    setMinimumRestWidth(other.getMinimumRestWidth());
    setMinimumRestHeight(other.getMinimumRestHeight());
    setMinimumRestSurfaceArea(other.getMinimumRestSurfaceArea());
    setSalePricePerM1(other.getSalePricePerM1());
    setCostPricePerM1(other.getCostPricePerM1());
  }

  // Copies the same fields as the copy constructor. A new field must be added to both, and also to
  // equals, toString and the CREATE statement when it belongs there.
  public void copyFrom(@NotNull final BoardMaterial other)
  {
    setID(other.getID());
    setArticleID(other.getArticleID());
    setType(other.getType());
    setDensity(other.getDensity());
    setTotalThickness(other.getTotalThickness());
    setTopArticleID(other.getTopArticleID());
    setTopMaterial(other.getTopMaterial());
    setTopThickness(other.getTopThickness());
    setTopDecorID(other.getTopDecorID());
    setTopGrain(other.getTopGrain());
    setBottomArticleID(other.getBottomArticleID());
    setBottomMaterial(other.getBottomMaterial());
    setBottomThickness(other.getBottomThickness());
    setBottomDecorID(other.getBottomDecorID());
    setBottomGrain(other.getBottomGrain());
    setCoreArticleID(other.getCoreArticleID());
    setStackedCuttingAllowed(other.isStackedCuttingAllowed());
    setMinimumRestWidth(other.getMinimumRestWidth());
    setMinimumRestHeight(other.getMinimumRestHeight());
    setMinimumRestSurfaceArea(other.getMinimumRestSurfaceArea());
    setSalePricePerM1(other.getSalePricePerM1());
    setCostPricePerM1(other.getCostPricePerM1());
  }
  public int getID()
  {
    return this.ID;
  }

  public void setID(int ID)
  {
    this.ID = ID;
  }

  public int getArticleID()
  {
    return this.articleID;
  }

  public void setArticleID(int articleID)
  {
    this.articleID = articleID;
  }

  public @NotNull String getType()
  {
    return this.type;
  }

  public void setType(@NotNull String type)
  {
    this.type = type;
  }

  public double getDensity()
  {
    return this.density;
  }

  public void setDensity(double density)
  {
    this.density = density;
  }

  public double getTotalThickness()
  {
    return this.totalThickness;
  }

  public void setTotalThickness(double totalThickness)
  {
    this.totalThickness = totalThickness;
  }

  // Returns the top grain unless it is NONE, in which case it returns the bottom grain. For
  // example, top NONE with a bottom grain G gives G, and if both are NONE the result is NONE.
  public @NotNull Grain getGrain()
  {
    final @NotNull Grain grain = this.getTopGrain();

    // fall back to bottom grain when the top has none
    return grain == Grain.NONE ? this.getBottomGrain() : grain;
  }

  // There is a top finish if any one of three things holds: a decor ID of 0 or more, a positive
  // thickness, or a non-empty material. With the defaults (-1, 0.0, "") the result is false.
  public boolean hasTopFinish()
  {
    return (this.getTopDecorID() >= 0) || (this.getTopThickness() > 0.0) || (TextTools.isNonEmpty(this.getTopMaterial()));
  }

  public int getTopArticleID()
  {
    return this.topArticleID;
  }

  public void setTopArticleID(int topArticleID)
  {
    this.topArticleID = topArticleID;
  }

  // Passes the top layer to the static helper and returns null when that layer gives no text at
  // all.
  public @Nullable String getTopFinishDescription(final @NotNull Locale locale, final @NotNull DecorLibrary decorLibrary)
  {
    return getFinishDescription(locale, decorLibrary, getTopMaterial(), getTopThickness(), getTopDecorID());
  }

  public @NotNull String getTopMaterial()
  {
    return this.topMaterial;
  }

  public void setTopMaterial(@NotNull String topMaterial)
  {
    this.topMaterial = topMaterial;
  }

  public double getTopThickness()
  {
    return this.topThickness;
  }

  public void setTopThickness(double topThickness)
  {
    this.topThickness = topThickness;
  }

  public int getTopDecorID()
  {
    return this.topDecorID;
  }

  public void setTopDecorID(int topDecorID)
  {
    this.topDecorID = topDecorID;
  }

  public @NotNull Grain getTopGrain()
  {
    return this.topGrain;
  }

  public void setTopGrain(@NotNull Grain topGrain)
  {
    this.topGrain = topGrain;
  }

  // Uses the same three tests as hasTopFinish, applied to the bottom layer.
  public boolean hasBottomFinish()
  {
    return (this.getBottomDecorID() >= 0) || (this.getBottomThickness() > 0.0) || (TextTools.isNonEmpty(this.getBottomMaterial()));
  }

  public int getBottomArticleID()
  {
    return this.bottomArticleID;
  }

  public void setBottomArticleID(int bottomArticleID)
  {
    this.bottomArticleID = bottomArticleID;
  }

  // Passes the bottom layer to the static helper, so it returns null when the material is empty,
  // the thickness is not positive and the decor is not found.
  public @Nullable String getBottomFinishDescription(final @NotNull Locale locale, final @NotNull DecorLibrary decorLibrary)
  {
    return getFinishDescription(locale, decorLibrary, getBottomMaterial(), getBottomThickness(), getBottomDecorID());
  }

  public @NotNull String getBottomMaterial()
  {
    return this.bottomMaterial;
  }

  public void setBottomMaterial(@NotNull String bottomMaterial)
  {
    this.bottomMaterial = bottomMaterial;
  }

  public double getBottomThickness()
  {
    return this.bottomThickness;
  }

  public void setBottomThickness(double bottomThickness)
  {
    this.bottomThickness = bottomThickness;
  }

  public int getBottomDecorID()
  {
    return this.bottomDecorID;
  }

  public void setBottomDecorID(int bottomDecorID)
  {
    this.bottomDecorID = bottomDecorID;
  }

  public @NotNull Grain getBottomGrain()
  {
    return this.bottomGrain;
  }

  public void setBottomGrain(@NotNull Grain bottomGrain)
  {
    this.bottomGrain = bottomGrain;
  }

  public int getCoreArticleID()
  {
    return this.coreArticleID;
  }

  public void setCoreArticleID(int coreArticleID)
  {
    this.coreArticleID = coreArticleID;
  }

  public boolean isStackedCuttingAllowed()
  {
    return this.stackedCuttingAllowed;
  }

  public void setStackedCuttingAllowed(boolean stackedCuttingAllowed)
  {
    this.stackedCuttingAllowed = stackedCuttingAllowed;
  }

  public double getMinimumRestWidth()
  {
    return this.minimumRestWidth;
  }

  public void setMinimumRestWidth(double minimumRestWidth)
  {
    this.minimumRestWidth = minimumRestWidth;
  }

  public double getMinimumRestHeight()
  {
    return this.minimumRestHeight;
  }

  public void setMinimumRestHeight(double minimumRestHeight)
  {
    this.minimumRestHeight = minimumRestHeight;
  }

  public double getMinimumRestSurfaceArea()
  {
    return this.minimumRestSurfaceArea;
  }

  public void setMinimumRestSurfaceArea(double minimumRestSurfaceArea)
  {
    this.minimumRestSurfaceArea = minimumRestSurfaceArea;
  }

  public BigDecimal getSalePricePerM1()
  {
    return this.salePricePerM1;
  }

  public void setSalePricePerM1(BigDecimal salePricePerM1)
  {
    this.salePricePerM1 = salePricePerM1;
  }

  public BigDecimal getCostPricePerM1()
  {
    return this.costPricePerM1;
  }

  public void setCostPricePerM1(BigDecimal costPricePerM1)
  {
    this.costPricePerM1 = costPricePerM1;
  }

  // Builds the text as the type, then the total thickness if positive, then the finishes. Only the
  // top finish is shown when both sides match. A differing bottom is added after "; ", and "-"
  // stands in for a side that has no text. For example, type "MDF" at 18 with top "HPL" and a bare
  // bottom gives "MDF 18, HPL; -". With no top text but a differing bottom it gives "MDF 18, -;
  // <bottom>".
  public @NotNull LocalizableString getDescription(final @NotNull ResourceProvider resourceProvider)
  {
    final DecorLibrary decorLibrary = resourceProvider.getResource(DecorLibrary.class);

    final CompositeLocalizableString result = new CompositeLocalizableString();
    result.append(getType());

    final double totalThickness = getTotalThickness();
    if (totalThickness > 0.0)
    {
      result.append(" ");
      result.append(new NumberFormatLocalizedString(totalThickness, 0, 2, false));
    }

    final boolean hasTopFinish = this.hasTopFinish();
    // The bottom is shown only when it differs from the top in decor ID, thickness or material.
    // Grain is not compared, so two sides that differ only in grain show the top alone.
    final boolean hasDifferentBottomFinish = this.hasDifferentTopAndBottom();
    if (hasTopFinish || hasDifferentBottomFinish)
    {
      // This can still be null when hasTopFinish is true. That happens when the only sign of a
      // finish is a decor ID of 0 or more that the library does not resolve.
      final LocalizableString topFruits = hasTopFinish ? getFinishDescription(decorLibrary, getTopMaterial(), getTopThickness(), getTopDecorID()) : null;
      if (topFruits != null)
      {
        result.append(", ");
        result.append(topFruits);
      }

      if (hasDifferentBottomFinish)
      {
        // If the top gave no text, the "-" placeholder keeps the top and bottom slots apart, so
        // the reader can still tell which side the bottom text belongs to.
        result.append((topFruits == null) ? ", -; " : "; ");

        final LocalizableString bottomFruits = getFinishDescription(decorLibrary, getBottomMaterial(), getBottomThickness(), getBottomDecorID());
        result.append((bottomFruits != null) ? bottomFruits : "-");
      }
    }

    return result;
  }

  // This overload resolves the localizable result for one locale, so it is null exactly when the
  // LocalizableString overload returns null.
  public static @Nullable String getFinishDescription(final @NotNull Locale locale, final @NotNull DecorLibrary decorLibrary, final @Nullable String material, final double thickness, final int decorID)
  {
    final LocalizableString description = getFinishDescription(decorLibrary, material, thickness, decorID);
    return (description != null) ? description.get(locale) : null;
  }

  // Puts together the material, the thickness and the decor, separated by single spaces, and skips
  // any part that is absent. The decor appears as vendor code, "_" and decor code, plus "/" and
  // the texture code when that code is non-empty. For example, material "HPL", thickness 0.8,
  // vendor "V", decor "D1" and texture "T" give "HPL 0.8 V_D1/T", with the number formatted for
  // the locale.
  public static @Nullable LocalizableString getFinishDescription(final @NotNull DecorLibrary decorLibrary, final @Nullable String material, final double thickness, final int decorID)
  {
    final CompositeLocalizableString result = new CompositeLocalizableString();

    if ((material != null) && (!material.isEmpty()))
    {
      result.append(material);
    }

    if (thickness > 0.0)
    {
      // The separator is added only after a previous part, so a description that starts with the
      // thickness or the decor has no leading space.
      if (!result.isEmpty())
      {
        result.append(" ");
      }
      result.append(new NumberFormatLocalizedString(thickness, 0, 2, false));
    }

    // The lookup runs for every decor ID, including negative ones. The decor adds nothing when the
    // library returns null for the ID.
    final Decor decor = decorLibrary.getDecorById(decorID);
    if (decor != null)
    {
      if (!result.isEmpty())
      {
        result.append(" ");
      }
      result.append(decor.getVendorCode());
      result.append("_");
      result.append(decor.getDecorCode());
      final String textureCode = decor.getTextureCode();
      if (TextTools.isNonEmpty(textureCode))
      {
        result.append("/");
        result.append(textureCode);
      }
    }

    // Null rather than an empty composite, so callers can test for "no finish" with a null check.
    return result.isEmpty() ? null : result;
  }

  // Compares the thicknesses with exact double equality. For example, 0.8 against 0.80000001
  // counts as different.
  public boolean hasDifferentTopAndBottom()
  {
    return (this.getTopDecorID() != this.getBottomDecorID()) ||
           (this.getTopThickness() != this.getBottomThickness()) ||
           !TextTools.equals(this.getTopMaterial(), this.getBottomMaterial());
  }

  // XORs four int fields that equals also compares, so equal objects get equal hashes. All of them
  // are mutable, so changing one while the object sits in a hash-based collection leaves it under
  // the wrong hash.
  @Override
  public int hashCode()
  {
    return (this.ID ^ this.articleID ^ this.topDecorID ^ this.bottomDecorID);
  }

  @Override
  @SuppressWarnings({ "NoopMethodInAbstractClass", "EqualsWhichDoesntCheckParameterClass" })
  public boolean equals(final Object other)
  {
    // The same reference or another BoardMaterial with equal compared fields. Any other type, and
    // null, gives false.
    return (other == this) || ((other instanceof BoardMaterial) && BoardMaterial.equals(this, (BoardMaterial)other));
  }

  // Two nulls are equal, and a single null is not. The layer article IDs, the core article ID and
  // the stacked-cutting flag are not compared, so records that differ only in those count as
  // equal. The doubles are compared with ==, so a NaN value never matches and 0.0 matches -0.0.
  public static boolean equals(final @Nullable BoardMaterial material1, final @Nullable BoardMaterial material2)
  {
    final boolean result;

    if (material1 == material2)
    {
      result = true;
    }
    else if ((material1 == null) || (material2 == null))
    {
      result = false;
    }
    else
    {
      result = (material1.getID() == material2.getID()) &&
               (material1.getArticleID() == material2.getArticleID()) &&
               TextTools.equals(material1.getType(), material2.getType()) &&
               (material1.getDensity() == material2.getDensity()) &&
               (material1.getTotalThickness() == material2.getTotalThickness()) &&
               TextTools.equals(material1.getTopMaterial(), material2.getTopMaterial()) &&
               (material1.getTopThickness() == material2.getTopThickness()) &&
               (material1.getTopDecorID() == material2.getTopDecorID()) &&
               (material1.getTopGrain() == material2.getTopGrain()) &&
               TextTools.equals(material1.getBottomMaterial(), material2.getBottomMaterial()) &&
               (material1.getBottomThickness() == material2.getBottomThickness()) &&
               (material1.getBottomDecorID() == material2.getBottomDecorID()) &&
               (material1.getBottomGrain() == material2.getBottomGrain()) &&
               (material1.getMinimumRestWidth() == material2.getMinimumRestWidth()) &&
               (material1.getMinimumRestHeight() == material2.getMinimumRestHeight()) &&
               (material1.getMinimumRestSurfaceArea() == material2.getMinimumRestSurfaceArea()) &&
               BigDecimalTools.isEqual(material1.getSalePricePerM1(), material2.getSalePricePerM1()) &&
               BigDecimalTools.isEqual(material1.getCostPricePerM1(), material2.getCostPricePerM1());
    }

    return result;
  }

  @Override
  public String toString()
  {
    // The prefix comes from Object.toString, which combines the class name with this class's own
    // hashCode. After it, every field is listed by name.
    return super.toString() +
           "[ID=" + this.getID() +
           ", articleID=" + this.getArticleID() +
           ", type=" + this.getType() +
           ", density=" + this.getDensity() +
           ", totalThickness=" + this.getTotalThickness() +
           ", topArticleID=" + this.getTopArticleID() +
           ", topMaterial=" + this.getTopMaterial() +
           ", topThickness=" + this.getTopThickness() +
           ", topDecorID=" + this.getTopDecorID() +
           ", topGrain=" + this.getTopGrain() +
           ", bottomArticleID=" + this.getBottomArticleID() +
           ", bottomMaterial=" + this.getBottomMaterial() +
           ", bottomThickness=" + this.getBottomThickness() +
           ", bottomDecorID=" + this.getBottomDecorID() +
           ", bottomGrain=" + this.getBottomGrain() +
           ", coreArticleID=" + this.getCoreArticleID() +
           ", stackedCuttingAllowed=" + this.isStackedCuttingAllowed() +
           ", minimumRestWidth=" + this.getMinimumRestWidth() +
           ", minimumRestHeight=" + this.getMinimumRestHeight() +
           ", minimumRestSurfaceArea=" + this.getMinimumRestSurfaceArea() +
           ", salePricePerM1=" + this.getSalePricePerM1() +
           ", costPricePerM1=" + this.getCostPricePerM1() + "]";
  }
}
