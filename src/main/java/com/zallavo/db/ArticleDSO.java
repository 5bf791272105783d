package com.zallavo.db;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.AbstractLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;
import com.rentario.oss.log.ClassLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
@TableRecord(tableName = ArticleDSO.TABLE_NAME, recordId = ArticleDSO.RECORD_ID)
public class ArticleDSO
        implements Serializable
{
    private static final ClassLogger LOG = ClassLogger.getFor(ArticleDSO.class);

    private static final long serialVersionUID = -644706043651653937L;

    /**
     * Pattern for internal article reference.
     */
    public static final Pattern INTERNAL_REFERENCE_PATTERN = Pattern.compile("(SCREW|[A-Z][A-Z])_[A-Za-z0-9.\\-_/]+");

    /**
     * Pattern for external article reference. Allows any group of up to 80 consecutive characters.
     */
    public static final Pattern EXTERNAL_REFERENCE_PATTERN = Pattern.compile("(\\S| ){1,80}");

    /**
     * Name of table that stores article information.
     */
    public static final String TABLE_NAME = "Articles";

    /**
     * Value for {@link #setArticleType(String)} for commodity articles.
     */
    public static final String COMMODITY_ARTICLE_TYPE = "commodity";

    /**
     * Value for {@link #setArticleType(String)} for shipping/service articles.
     */
    public static final String DELIVERY_ARTICLE_TYPE = "delivery";

    /**
     * Value for {@link #setArticleType(String)} for laminate articles.
     */
    public static final String LAMINATE_ARTICLE_TYPE = "laminate";

    /**
     * Name of field that forms the record ID in databases for this record
     * class.
     */
    public static final String RECORD_ID = "ID";

    /**
     * Name of field in which the description of the article is stored.
     */
    public static final String DESCRIPTION = "description";

    /**
     * Name of field in which the carriage note of the article is stored.
     */
    public static final String EXTRA_DESCRIPTION = "extraDescription";

    /**
     * Name of field in which the status of the article is stored.
     */
    public static final String STATUS = "status";

    /**
     * Name of field in which the unit code of the article is stored.
     */
    public static final String UNIT_CODE = "unitCode";

    /**
     * Name of field in which the mass of the article is stored.
     */
    public static final String MASS = "mass";

    /**
     * Name of field in which the volume of the article is stored.
     */
    public static final String VOLUME = "volume";

    /**
     * Name of field in which the article type of the article is stored.
     */
    public static final String ARTICLE_TYPE = "articleType";

    /**
     * Name of field in which the internal reference of the article is stored.
     */
    public static final String INTERNAL_REFERENCE = "internalReference";

    /**
     * Name of field in which the stock conversion method of the article is
     * stored.
     */
    public static final String STOCK_CONVERSION_METHOD = "stockConversionMethod";

    /**
     * Name of field in which the external stock conversion method is stored.
     */
    public static final String EXTERNAL_STOCK_CONVERSION_METHOD = "externalStockConversionMethod";

    /**
     * Name of field in which the rounding mode of the article is stored.
     */
    public static final String ROUNDING_MODE = "roundingMode";

    /**
     * Name of field in which the rounding precision of the article is stored.
     */
    public static final String ROUNDING_PRECISION = "roundingPrecision";

    /**
     * Name of field in which the stock assignment settings name is stored.
     */
    public static final String STOCK_ASSIGNMENT_SETTINGS_NAME = "stockAssignmentSettingsName";

    /**
     * Name of field in which the external reference (article number) is stored.
     */
    public static final String EXTERNAL_REFERENCE = "externalReference";

    /**
     * Name of field in which the thumbnail image URL of the article is stored.
     */
    public static final String THUMBNAIL_IMAGE = "thumbnailImage";

    /**
     * Name of field in which the detail image URL of the article is stored.
     */
    public static final String DETAIL_IMAGE = "detailImage";

    /**
     * Name of field in which the effective sale price (per piece) is stored.
     */
    public static final String SALE_PRICE = "salePrice";

    /**
     * Name of field in which the effective sale price per unit is stored.
     */
    public static final String SALE_PRICE_PER_UNIT = "salePricePerUnit";

    /**
     * Name of field in which the initial sale price is stored.
     */
    public static final String SALE_PRICE_INITIAL = "salePriceInitial";

    /**
     * Name of field in which the effective cost price (per piece) is stored.
     */
    public static final String COST_PRICE = "costPrice";

    /**
     * Name of field in which the effective cost price per unit is stored.
     */
    public static final String COST_PRICE_PER_UNIT = "costPricePerUnit";

    /**
     * Name of field in which the initial cost price is stored.
     */
    public static final String COST_PRICE_INITIAL = "costPriceInitial";

    /**
     * Name of field in which the 'is quotation' (meaning that no order can be
     * created for it) flag of the article is stored.
     */
    public static final String QUOTATION = "quotation";

    /**
     * Field that indicates this article is not to be included in pick-lists.
     */
    public static final String HIDDEN_FROM_PICK_LIST = "hiddenFromPickList";

    /**
     * Field that indicates this article is not to be included in full part-lists.
     */
    public static final String HIDDEN_FROM_PART_LIST = "hiddenFromPartList";

    /**
     * Name of field in which the search text of the article is stored.
     */
    public static final String SEARCH_TEXT = "searchText";

    /**
     * Name of field in which the custom properties are stored.
     */
    public static final String PROPERTIES = "properties";

    /**
     * Name of field in which the product line is stored.
     */
    public static final String PRODUCT_LINE = "productLine";

    /**
     * Name of field in which the model data link ID is stored.
     */
    public static final String MODEL_DATA_LINK_ID = "modelDataLinkId";

    /**
     * Fake field name for obtaining the article reference.
     */
    public static final String ARTICLE_REFERENCE = "articleReference";

    /**
     * Name of field in which the replenishment days are stored.
     *
     * @see #getReplenishmentDays()
     */
    public static final String REPLENISHMENT_DAYS = "replenishmentDays";

    /**
     * Name of field in which the replenishment stock container ID is stored.
     */
    public static final String REPLENISHMENT_STOCK_CONTAINER_ID = "replenishmentStockContainerId";

    /**
     * Name of field in which the replenishment quantity is stored.
     */
    public static final String REPLENISHMENT_QUANTITY = "replenishmentQuantity";

    /**
     * MySQL statement that creates the table corresponding to this dataset
     * class.
     */
    //@formatter:off
    public static final String MYSQL_CREATE_STATEMENT =
            "CREATE TABLE `" + TABLE_NAME + "` (\n" +
            "  `" + RECORD_ID + "` int(11) NOT NULL auto_increment,\n" +
            "  `" + DESCRIPTION + "` text NOT NULL,\n" +
            "  `" + EXTRA_DESCRIPTION + "` text NOT NULL,\n" +
            "  `" + STATUS + "` enum('" + TextTools.getList(TextTools.getEnumNames(ArticleStatus.class), "','") + "') NOT NULL DEFAULT '" + ArticleStatus.CURRENT + "',\n" +
            "  `" + UNIT_CODE + "` varchar(20) NOT NULL DEFAULT 'piece',\n" +
            "  `" + MASS + "` double NOT NULL DEFAULT '0',\n" +
            "  `" + VOLUME + "` double NOT NULL DEFAULT '0',\n" +
            "  `" + ARTICLE_TYPE + "` varchar(30) NOT NULL,\n" +
            "  `" + INTERNAL_REFERENCE + "` varchar(80) DEFAULT NULL,\n" +
            "  `" + EXTERNAL_REFERENCE + "` varchar(80) DEFAULT NULL,\n" +
            "  `" + STOCK_CONVERSION_METHOD + "` enum('" + TextTools.getList(TextTools.getEnumNames(StockConversionMethod.class), "','") + "') NOT NULL DEFAULT '" + StockConversionMethod.AUTOMATIC + "',\n" +
            "  `" + EXTERNAL_STOCK_CONVERSION_METHOD + "` enum('" + TextTools.getList(TextTools.getEnumNames(StockConversionMethod.class), "','") + "') NOT NULL DEFAULT '" + StockConversionMethod.AUTOMATIC + "',\n" +
            "  `" + ROUNDING_MODE + "` enum('" + TextTools.getList(TextTools.getEnumNames(RoundingMode.class), "','") + "') NOT NULL DEFAULT '" + RoundingMode.UNNECESSARY + "',\n" +
            "  `" + ROUNDING_PRECISION + "` decimal(18,6) NOT NULL DEFAULT '1.000000',\n" +
            "  `" + STOCK_ASSIGNMENT_SETTINGS_NAME + "` varchar(20) DEFAULT NULL,\n" +
            "  `" + THUMBNAIL_IMAGE + "` tinytext,\n" +
            "  `" + DETAIL_IMAGE + "` tinytext,\n" +
            "  `" + SALE_PRICE + "` decimal(18,6) NOT NULL DEFAULT '" + BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP) + "',\n" +
            "  `" + SALE_PRICE_PER_UNIT + "` decimal(18,6) NOT NULL DEFAULT '" + BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP) + "',\n" +
            "  `" + SALE_PRICE_INITIAL + "` decimal(18,6) NOT NULL DEFAULT '" + BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP) + "',\n" +
            "  `" + COST_PRICE + "` decimal(18,6) NOT NULL DEFAULT '" + BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP) + "',\n" +
            "  `" + COST_PRICE_PER_UNIT + "` decimal(18,6) NOT NULL DEFAULT '" + BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP) + "',\n" +
            "  `" + COST_PRICE_INITIAL + "` decimal(18,6) NOT NULL DEFAULT '" + BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP) + "',\n" +
            "  `" + QUOTATION + "` tinyint(1) NOT NULL DEFAULT '0',\n" +
            "  `" + HIDDEN_FROM_PICK_LIST + "` tinyint(1) NOT NULL DEFAULT '0',\n" +
            "  `" + HIDDEN_FROM_PART_LIST + "` tinyint(1) NOT NULL DEFAULT '0',\n" +
            "  `" + SEARCH_TEXT + "` varchar(128) DEFAULT NULL,\n" +
            "  `" + PROPERTIES + "` text,\n" +
            "  `" + PRODUCT_LINE + "` varchar(60) DEFAULT NULL,\n" +
            "  `" + MODEL_DATA_LINK_ID + "` int(11) NOT NULL DEFAULT '-1',\n" +
            "  `" + REPLENISHMENT_DAYS + "` int(11) NOT NULL DEFAULT '0',\n" +
            "  `" + REPLENISHMENT_STOCK_CONTAINER_ID + "` int(11) NOT NULL DEFAULT '-1',\n" +
            "  `" + REPLENISHMENT_QUANTITY + "` int(11) NOT NULL DEFAULT '1',\n" +
            "  PRIMARY KEY  (`" + RECORD_ID + "`),\n" +
            "  UNIQUE KEY `" + INTERNAL_REFERENCE + "` (`" + INTERNAL_REFERENCE + "`),\n" +
            "  KEY `" + ArticleDSO.STATUS + "` (`" + ArticleDSO.STATUS + "`),\n" +
            "  KEY `" + UNIT_CODE + "` (`" + UNIT_CODE + "`),\n" +
            "  KEY `" + ARTICLE_TYPE + "` (`" + ARTICLE_TYPE + "`),\n" +
            "  KEY `" + PRODUCT_LINE + "` (`" + PRODUCT_LINE + "`),\n" +
            "  KEY `" + EXTERNAL_REFERENCE + "` (`" + EXTERNAL_REFERENCE + "`),\n" +
            "  KEY `" + SALE_PRICE + "` (`" + SALE_PRICE + "`),\n" +
            "  KEY `" + SALE_PRICE_PER_UNIT + "` (`" + SALE_PRICE_PER_UNIT + "`),\n" +
            "  KEY `" + SEARCH_TEXT + "` (`" + SEARCH_TEXT + "`),\n" +
            "  KEY `" + REPLENISHMENT_STOCK_CONTAINER_ID + "` (`" + REPLENISHMENT_STOCK_CONTAINER_ID + "`)\n" +
            ");";
    //@formatter:on

    @Deprecated
    public int ID = -1;

    @Deprecated                                             // direct access forbidden: use getter but do not use setter
    @NotNull
    public final LocalizedArticleString description;

    @Deprecated                                             // direct access forbidden: use getter but do not use setter
    @NotNull
    public final LocalizedArticleString extraDescription;

    @Deprecated
    @NotNull
    public ArticleStatus status;

    @Deprecated
    @NotNull
    public String unitCode;

    @Deprecated
    public double mass;

    @Deprecated
    public double volume;

    @Deprecated
    @NotNull
    public String articleType;

    @Deprecated
    @Nullable
    public String internalReference;

    @Deprecated
    @Nullable
    public String externalReference;

    @Deprecated
    @NotNull
    public StockConversionMethod stockConversionMethod;

    @Deprecated
    @NotNull
    public StockConversionMethod externalStockConversionMethod;

    @NotNull
    public RoundingMode roundingMode;

    @NotNull
    public BigDecimal roundingPrecision;

    @Nullable
    public String stockAssignmentSettingsName;

    @Deprecated
    @Nullable
    public String thumbnailImage;

    @Deprecated
    @Nullable
    public String detailImage;

    @Deprecated
    @NotNull
    public BigDecimal salePrice;

    @Deprecated
    @NotNull
    public BigDecimal salePricePerUnit;

    @Deprecated
    @NotNull
    public BigDecimal salePriceInitial;

    @Deprecated
    @NotNull
    public BigDecimal costPrice;

    @Deprecated
    @NotNull
    public BigDecimal costPricePerUnit;

    @Deprecated
    @NotNull
    public BigDecimal costPriceInitial;

    @Deprecated
    public boolean quotation;

    @Deprecated
    public boolean hiddenFromPickList;

    @Deprecated
    public boolean hiddenFromPartList;

    @Deprecated
    @Nullable
    public String searchText;

    @Deprecated
    @NotNull
    public final NestedProperties properties;

    @Deprecated
    @Nullable
    public String productLine;

    @Deprecated
    public int modelDataLinkId;

    @Deprecated
    public int replenishmentDays;

    @Deprecated
    public int replenishmentStockContainerId;

    @Deprecated
    public int replenishmentQuantity;

    public ArticleDSO()
    {
        // Each localized string holds a back reference to this article, so the two objects are
        // created together and never reassigned.
        description = new LocalizedArticleString(this);
        extraDescription = new LocalizedArticleString(this);
        // These defaults match the column defaults in the create statement; keep both in step so
        // new objects and new rows agree.
        status = ArticleStatus.CURRENT;
        unitCode = "piece";
        mass = 0.0;
        volume = 0.0;
        articleType = COMMODITY_ARTICLE_TYPE;
        internalReference = null;
        externalReference = null;
        stockConversionMethod = StockConversionMethod.AUTOMATIC;
        externalStockConversionMethod = StockConversionMethod.AUTOMATIC;
        roundingMode = RoundingMode.UNNECESSARY;
        // ONE is used as the default precision to match the column default of 1.000000.
        roundingPrecision = BigDecimal.ONE;
        stockAssignmentSettingsName = null;
        thumbnailImage = null;
        detailImage = null;
        salePrice = BigDecimal.ZERO;
        salePricePerUnit = BigDecimal.ZERO;
        salePriceInitial = BigDecimal.ZERO;
        costPrice = BigDecimal.ZERO;
        costPricePerUnit = BigDecimal.ZERO;
        costPriceInitial = BigDecimal.ZERO;
        quotation = false;
        hiddenFromPickList = false;
        hiddenFromPartList = false;
        searchText = null;
        properties = new NestedProperties();
        productLine = null;
        // -1 is the no-link value for the model data link, matching the column default.
        modelDataLinkId = -1;
        replenishmentDays = 0;
        // -1 means no stock container to replenish, matching the column default.
        replenishmentStockContainerId = -1;
        // The quantity default of 1 matches the column default; the getter documents 1 or more as
        // the valid range.
        replenishmentQuantity = 1;
    }

    /**
     * Copy constructor. The record ID is not copied.
     *
     * @param original Instance to copy.
     */
    public ArticleDSO( @NotNull final ArticleDSO original )
    {
        @SuppressWarnings("TypeMayBeWeakened")
        final ArticleDSO arg = original;

        // The localized strings are copied into new instances owned by this copy, so edits to
        // either article's description do not affect the other.
        description = new LocalizedArticleString( this, arg.description );
        extraDescription = new LocalizedArticleString( this, arg.extraDescription );
        status = arg.status;
        unitCode = arg.unitCode;
        mass = arg.mass;
        volume = arg.volume;
        articleType = arg.articleType;
        internalReference = arg.internalReference;
        externalReference = arg.externalReference;
        stockConversionMethod = arg.stockConversionMethod;
        externalStockConversionMethod = arg.externalStockConversionMethod;
        roundingMode = arg.roundingMode;
        // BigDecimal, enum and String values are immutable, so sharing them with the original is
        // enough.
        roundingPrecision = arg.roundingPrecision;
        stockAssignmentSettingsName = arg.stockAssignmentSettingsName;
        thumbnailImage = arg.thumbnailImage;
        detailImage = arg.detailImage;
        salePrice = arg.salePrice;
        salePricePerUnit = arg.salePricePerUnit;
        salePriceInitial = arg.salePriceInitial;
        costPrice = arg.costPrice;
        costPricePerUnit = arg.costPricePerUnit;
        costPriceInitial = arg.costPriceInitial;
        quotation = arg.quotation;
        hiddenFromPickList = arg.hiddenFromPickList;
        hiddenFromPartList = arg.hiddenFromPartList;
        searchText = arg.searchText;
        // The properties are copied into a new container so the copy can change them
        // independently.
        properties = new NestedProperties( arg.properties );
        productLine = arg.productLine;
        modelDataLinkId = arg.modelDataLinkId;

        // The record ID is left at -1, so the copy is stored as a new row rather than overwriting
        // the original.
        replenishmentDays = arg.replenishmentDays;
        replenishmentStockContainerId = arg.replenishmentStockContainerId;
        replenishmentQuantity = arg.replenishmentQuantity;
    }

    /**
     * Get article ID.
     *
     * @return Article ID.
     */
    public int getID()
    {
        return ID;
    }

    /**
     * Set article ID.
     *
     * @param id Article ID.
     */
    public void setID( int id )
    {
        ID = id;
    }

    /**
     * Get article reference for the indicated article ID.
     *
     * @param articleLibrary                  Article database.
     * @param articleID                       Reference article.
     * @param defaultArticleReferenceIfNoName Reference to use if the article is unknown.
     *
     * @return Article reference for the indicated {@code articleID}.
     */
    @Nullable
    public static String getArticleReference( @NotNull final ArticleLibrary articleLibrary,
                                              final int articleID,
                                              @Nullable final String defaultArticleReferenceIfNoName )
    {
        String result = defaultArticleReferenceIfNoName;
        // Negative IDs never hit the library, so -1 style "no article" values return the default
        // directly. An ID with no matching article also returns the default.
        if ( articleID >= 0 )
        {
            final ArticleDSO article = articleLibrary.getArticleById( articleID );
            if ( article != null )
            {
                result = article.getArticleReference();
            }
        }
        return result;
    }

    /**
     * Get reference to be shown to users for identifying this article. Prefers external- over internal reference, or uses ID if none is available.
     *
     * @return article reference.
     */
    @NotNull
    public String getArticleReference()
    {
        final String extRef = externalReference;
        final String intRef = internalReference;
        // Order of preference is external reference, then internal reference, then "I" plus the
        // record ID; for example, an unsaved article with neither reference gives "I-1". Empty
        // strings count as absent.
        return TextTools.isNonEmpty( extRef ) ? extRef : TextTools.isNonEmpty( intRef ) ? intRef : "I" + ID;
    }

    /**
     * Get localized article description.
     *
     * @return human-readable localized description for the article.
     */
    @NotNull
    public LocalizedArticleString getDescription()
    {
        return description;
    }

    /**
     * Set localized article description.
     *
     * @param description human-readable localized description for the article.
     */
    public void setDescription( @NotNull final LocalizedString description )
    {
        // Copies into the existing final string; the description object itself is never replaced,
        // which keeps its back reference to this article.
        this.description.set( description );
    }

    /**
     * Set localized article description for a specific locale.
     *
     * @param locale      Locale.
     * @param description human-readable localized description for the article.
     */
    public void setDescription( @NotNull final Locale locale, @NotNull final String description )
    {
        this.description.set( locale, description );
    }

    /**
     * Get article description for the given locale.
     *
     * @param locale           Locale.
     * @param resourceProvider Item library.
     *
     * @return Article description.
     */
    @Nullable
    public String getDescription( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider )
    {
        return getDescription( locale, resourceProvider, true );
    }

    /**
     * Get article description for the given locale.
     *
     * @param locale           Locale.
     * @param resourceProvider Item library.
     * @param returnAnyLocale  Return description in another locale if {@code locale} is not available.
     *
     * @return Best matching article description ({@code null} if not found).
     */
    @Nullable
    public String getDescription( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, final boolean returnAnyLocale )
    {
        String result;

        // An empty stored description defers to the linked material record; note that
        // returnAnyLocale is passed on there, but the linked string is then asked only for the
        // requested locale.
        if ( description.isEmpty() )
        {
            final LocalizableString localizableDescription = getDescription( resourceProvider, returnAnyLocale );
            result = localizableDescription != null ? localizableDescription.get( locale ) : null;
        }
        else
        {
            result = description.get( locale );
            // Only falls back to the default value when the requested locale has no entry and
            // returnAnyLocale is true.
            if ( ( result == null ) && returnAnyLocale )
            {
                result = description.get();
            }
        }

        return result;
    }

    /**
     * Get localized article description.
     *
     * @param resourceProvider Item library.
     * @param returnAnyLocale  {@code true} to return a description in {@code null} locale even if the current locale is not found.
     *
     * @return human-readable localized description for the article ({@code null} if not found).
     */
    @Nullable
    public LocalizableString getDescription( @NotNull final ResourceProvider resourceProvider, final boolean returnAnyLocale )
    {
        LocalizableString result;
        if ( getDescription().isEmpty() )
        {
            final int articleId = getID();
            final String type = getArticleType();
            // A stored description always wins; only an empty description falls back to the board,
            // board material, edgeband or edgeband material record linked by article ID. Any other
            // type with an empty description yields null.
            switch ( type )
            {
                case "board":
                {
                    final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
                    final Board board = boardMaterialLibrary.getBoardByArticleID( articleId );

                    // A board-type article with no linked Board is logged as an error and yields
                    // null rather than throwing, so callers must handle a null description.
                    if ( board == null )
                    {
                        LOG.error( "Article " + articleId + " of type '" + type + "' has no associated Board" );
                        result = null;
                    }
                    else
                    {
                        result = board.getDescription( resourceProvider );
                    }
                    break;
                }
                case "boardMaterial":
                {
                    final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
                    final BoardMaterial boardMaterial = boardMaterialLibrary.getBoardMaterialByArticleID( articleId );

                    if ( boardMaterial == null )
                    {
                        LOG.error( "Article " + articleId + " of type '" + type + "' has no associated BoardMaterial" );
                        result = null;
                    }
                    else
                    {
                        result = boardMaterial.getDescription( resourceProvider );
                    }
                    break;
                }
                case "edgeband":
                {
                    final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );
                    final Edgeband edgeband = edgebandLibrary.getEdgebandByArticleId( articleId );

                    if ( edgeband == null )
                    {
                        LOG.error( "Article " + articleId + " of type '" + type + "' has no associated Edgeband" );
                        result = null;
                    }
                    else
                    {
                        result = edgeband.getDescription( resourceProvider );
                    }
                    break;
                }
                case "edgebandMaterial":
                {
                    final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );
                    final EdgebandMaterial edgebandMaterial = edgebandLibrary.getEdgebandMaterialByArticleId( articleId );

                    if ( edgebandMaterial == null )
                    {
                        LOG.error( "Article " + articleId + " of type '" + type + "' has no associated EdgebandMaterial" );
                        result = null;
                    }
                    else
                    {
                        result = edgebandMaterial.getDescription( resourceProvider );
                    }
                    break;
                }
                default:
                {
                    result = null;
                    break;
                }
            }
        }
        else
        {
            // The returned string reads the live description on each call, so later edits to this
            // article show through it. The returnAnyLocale flag is captured from this call.
            result = new AbstractLocalizableString()
            {
                @Override
                @Nullable
                public String get( @Nullable final Locale locale )
                {
                    String result = ArticleDSO.this.description.get( locale );
                    // With returnAnyLocale, a missing locale falls back to the description's
                    // default value, which may itself be null.
                    if ( ( result == null ) && returnAnyLocale )
                    {
                        result = ArticleDSO.this.description.get();
                    }
                    return result;
                }
            };
        }
        return result;
    }

    /**
     * Get article carriage note.
     *
     * @return carriage note for the article used when shipping.
     */
    @NotNull
    public LocalizedArticleString getExtraDescription()
    {
        return extraDescription;
    }

    /**
     * Set article carriage note.
     *
     * @param extraDescription carriage note for the article used when shipping.
     */
    public void setExtraDescription( @NotNull final LocalizedString extraDescription )
    {
        // Copies into the existing final string, like setDescription, so the owning article link
        // is kept.
        this.extraDescription.set( extraDescription );
    }

    /**
     * Get article status.
     *
     * @return status of the article.
     */
    @NotNull
    public ArticleStatus getStatus()
    {
        return status;
    }

    /**
     * Set article status.
     *
     * @param status status of the article.
     */
    public void setStatus( @NotNull final ArticleStatus status )
    {
        this.status = status;
    }

    /**
     * Get unit code of the article.
     *
     * @return code for the unit of the article.
     */
    @NotNull
    public String getUnitCode()
    {
        return unitCode;
    }

    /**
     * Set unit code of the article.
     *
     * @param unitCode code for the unit of the article.
     */
    public void setUnitCode( @NotNull final String unitCode )
    {
        this.unitCode = unitCode;
    }

    /**
     * Get mass of the article.
     *
     * @return mass of the article (in kg).
     */
    public double getMass()
    {
        return mass;
    }

    /**
     * Set mass of the article.
     *
     * @param mass mass of the article (in kg).
     */
    public void setMass( final double mass )
    {
        this.mass = mass;
    }

    /**
     * Get volume of the article.
     *
     * @return volume of the article (in m^3).
     */
    public double getVolume()
    {
        return volume;
    }

    /**
     * Set volume of the article.
     *
     * @param volume volume of the article (in m^3).
     */
    public void setVolume( final double volume )
    {
        this.volume = volume;
    }

    /**
     * Get article type of the article.
     *
     * @return type of the article.
     */
    @NotNull
    public String getArticleType()
    {
        return articleType;
    }

    /**
     * Set article type of the article.
     *
     * @param articleType type of the article.
     */
    public void setArticleType( @NotNull final String articleType )
    {
        this.articleType = articleType;
    }

    /**
     * Get whether this article's article type is 'hardware'.
     *
     * @return {@code true} if this article's article type is 'hardware', {@code false} otherwise.
     */
    public boolean isHardware()
    {
        return "hardware".equals( getArticleType() );
    }

    /**
     * Get internal article reference.
     *
     * @return Internal reference of the article ({@code null} if none).
     */
    @Nullable
    public String getInternalReference()
    {
        return internalReference;
    }

    /**
     * Set internal article reference.
     *
     * @param internalReference Internal reference of the article ({@code null} if none).
     */
    public void setInternalReference( @Nullable final String internalReference )
    {
        this.internalReference = internalReference;
    }

    /**
     * Get external article reference.
     *
     * @return Article reference ({@code null} if none).
     */
    @Nullable
    public String getExternalReference()
    {
        return externalReference;
    }

    /**
     * Set external article reference.
     *
     * @param externalReference Article reference ({@code null} if none).
     */
    public void setExternalReference( @Nullable final String externalReference )
    {
        this.externalReference = externalReference;
    }

    /**
     * Get stock conversion method used for this article.
     *
     * @return Stock conversion method.
     */
    @NotNull
    public StockConversionMethod getStockConversionMethod()
    {
        return stockConversionMethod;
    }

    /**
     * Set stock conversion method to use for this article.
     *
     * @param conversionMethod Stock conversion method.
     */
    public void setStockConversionMethod( @NotNull final StockConversionMethod conversionMethod )
    {
        stockConversionMethod = conversionMethod;
    }

    /**
     * Get external stock conversion method used for this article.
     *
     * @return External stock conversion method.
     */
    @NotNull
    public StockConversionMethod getExternalStockConversionMethod()
    {
        return externalStockConversionMethod;
    }

    /**
     * Set external stock conversion method to use for this article.
     *
     * @param conversionMethod External stock conversion method.
     */
    public void setExternalStockConversionMethod( @NotNull final StockConversionMethod conversionMethod )
    {
        externalStockConversionMethod = conversionMethod;
    }

    /**
     * Get rounding mode to use for this article.
     *
     * @return Rounding mode to use for this article.
     */
    @NotNull
    public RoundingMode getRoundingMode()
    {
        return roundingMode;
    }

    /**
     * Set rounding mode to use for this article.
     *
     * @param roundingMode Rounding mode to use for this article.
     */
    public void setRoundingMode( @NotNull final RoundingMode roundingMode )
    {
        this.roundingMode = roundingMode;
    }

    /**
     * Get rounding precision to use for this article.
     *
     * @return Rounding precision to use for this article.
     */
    @NotNull
    public BigDecimal getRoundingPrecision()
    {
        return roundingPrecision;
    }

    /**
     * Set rounding precision to use for this article.
     *
     * @param roundingPrecision Rounding precision to use for this article.
     */
    public void setRoundingPrecision( @NotNull final BigDecimal roundingPrecision )
    {
        this.roundingPrecision = roundingPrecision;
    }

    /**
     * Get name of stock assignment settings to use for this article.
     *
     * @return Name of stock assignment settings to use for this article ({@code null} if none).
     */
    @Nullable
    public String getStockAssignmentSettingsName()
    {
        return stockAssignmentSettingsName;
    }

    /**
     * Set name of stock assignment settings to use for this article.
     *
     * @param stockAssignmentSettingsName Name of stock assignment settings to use for this article ({@code null} if none).
     */
    public void setStockAssignmentSettingsName( @Nullable final String stockAssignmentSettingsName )
    {
        this.stockAssignmentSettingsName = stockAssignmentSettingsName;
    }

    /**
     * Get URL for the thumbnail image of the article.
     *
     * @return URL for the thumbnail image of the article ({@code null} for no image).
     */
    @Nullable
    public String getThumbnailImage()
    {
        return thumbnailImage;
    }

    /**
     * Set URL for the thumbnail image of the article.
     *
     * @param thumbnailImage URL for the thumbnail image of the article.
     */
    public void setThumbnailImage( @Nullable final String thumbnailImage )
    {
        this.thumbnailImage = thumbnailImage;
    }

    /**
     * Get href for thumbnail image.
     *
     * @param contextPath Context path (for determining base URL for images stored in webapp).
     *
     * @return href for thumbnail image ({@code null} means there is no image).
     */
    @Nullable
    public String getThumbnailImageHref( final String contextPath )
    {
        return getImageHref( contextPath, thumbnailImage );
    }

    /**
     * Paths starting with '/' are resolved against the webapp image directory; other paths are returned as-is.
     */
    @Nullable
    private static String getImageHref( @Nullable final String contextPath, @Nullable final String imagePath )
    {
        return TextTools.isEmpty( imagePath ) ? null : TextTools.startsWith( imagePath, '/' ) ? contextPath + "/images" + imagePath : imagePath;
    }

    /**
     * Get URL for the details image of the article.
     *
     * @return URL for the details image of the article ({@code null} for no image).
     */
    @Nullable
    public String getDetailImage()
    {
        return detailImage;
    }

    /**
     * Set URL for the details image of the article.
     *
     * @param detailImage URL for the details image of the article.
     */
    public void setDetailImage( @Nullable final String detailImage )
    {
        this.detailImage = detailImage;
    }

    /**
     * Get href for detail image.
     *
     * @param contextPath Context path (for determining base URL for images stored in webapp).
     *
     * @return href for detail image ({@code null} means there is no image).
     */
    @Nullable
    public String getDetailImageHref( final String contextPath )
    {
        return getImageHref( contextPath, detailImage );
    }

    /**
     * Get the price at which this article is sold (not per unit, but per piece of this particular article!).
     *
     * @return price at which this article is sold.
     */
    @NotNull
    public BigDecimal getSalePrice()
    {
        return salePrice;
    }

    /**
     * Set the price at which this article is sold (not per unit, but per piece of this particular article!).
     *
     * @param salePrice price at which this article is sold.
     */
    public void setSalePrice( @NotNull final BigDecimal salePrice )
    {
        this.salePrice = salePrice;
    }

    /**
     * Get sale price per unit.
     *
     * @return Sale price per unit.
     */
    @NotNull
    public BigDecimal getSalePricePerUnit()
    {
        return salePricePerUnit;
    }

    /**
     * Set sale price per unit.
     *
     * @param value Sale price per unit.
     */
    public void setSalePricePerUnit( @NotNull final BigDecimal value )
    {
        salePricePerUnit = value;
    }

    /**
     * Get the initial price at which this article is sold (not per unit, but per piece of this particular article!).
     *
     * @return initial price at which this article is sold.
     */
    @NotNull
    public BigDecimal getSalePriceInitial()
    {
        return salePriceInitial;
    }

    /**
     * Set the initial price at which this article is sold (not per unit, but per piece of this particular article!).
     *
     * @param salePriceInitial initial price at which this article is sold.
     */
    public void setSalePriceInitial( @NotNull final BigDecimal salePriceInitial )
    {
        this.salePriceInitial = salePriceInitial;
    }

    /**
     * Get the price for which this article is bought (not per unit, but per piece of this particular article!).
     *
     * @return price for which this article is bought.
     */
    @NotNull
    public BigDecimal getCostPrice()
    {
        return costPrice;
    }

    /**
     * Set the price for which this article is bought (not per unit, but per piece of this particular article!).
     *
     * @param costPrice price for which this article is bought.
     */
    public void setCostPrice( @NotNull final BigDecimal costPrice )
    {
        this.costPrice = costPrice;
    }

    /**
     * Get cost price per unit.
     *
     * @return Cost price per unit.
     */
    @NotNull
    public BigDecimal getCostPricePerUnit()
    {
        return costPricePerUnit;
    }

    /**
     * Set cost price per unit.
     *
     * @param value Cost price per unit.
     */
    public void setCostPricePerUnit( @NotNull final BigDecimal value )
    {
        costPricePerUnit = value;
    }

    /**
     * Get the initial price for which this article is bought (not per unit, but per piece of this particular article!).
     *
     * @return initial price for which this article is bought.
     */
    @NotNull
    public BigDecimal getCostPriceInitial()
    {
        return costPriceInitial;
    }

    /**
     * Set the initial price for which this article is bought (not per unit, but per piece of this particular article!).
     *
     * @param costPriceInitial initial price for which this article is bought.
     */
    public void setCostPriceInitial( @NotNull final BigDecimal costPriceInitial )
    {
        this.costPriceInitial = costPriceInitial;
    }

    /**
     * Get whether this article is reserved for quotations only, meaning that no order can be created for it.
     *
     * @return {@code true} only for quotation articles (which cannot be sold).
     */
    public boolean isQuotation()
    {
        return quotation;
    }

    /**
     * Set whether this article is reserved for quotations only, meaning that no order can be created for it.
     *
     * @param quotation {@code true} only for quotation articles (which cannot be sold).
     */
    public void setQuotation( final boolean quotation )
    {
        this.quotation = quotation;
    }

    /**
     * Get flag that indicates this article is not to be included in pick-lists.
     *
     * @return {@code true} if article is hidden from pick-lists.
     */
    public boolean isHiddenFromPickList()
    {
        return hiddenFromPickList;
    }

    /**
     * Set flag that indicates this article is not to be included in pick-lists.
     *
     * @param hiddenFromPickList {@code true} if article is hidden from pick-lists.
     */
    public void setHiddenFromPickList( final boolean hiddenFromPickList )
    {
        this.hiddenFromPickList = hiddenFromPickList;
    }

    /**
     * Get flag that indicates this article is not to be included in full item part-lists.
     *
     * @return {@code true} if article is hidden from part-lists.
     */
    public boolean isHiddenFromPartList()
    {
        return hiddenFromPartList;
    }

    /**
     * Set flag that indicates this article is not to be included in full item part-lists.
     *
     * @param hiddenFromPartList {@code true} if article is hidden from part-lists.
     */
    public void setHiddenFromPartList( final boolean hiddenFromPartList )
    {
        this.hiddenFromPartList = hiddenFromPartList;
    }

    /**
     * Get the article text that is saved for more efficient searching.
     *
     * @return The search text for efficient article searching ({@code null} if it has not been calculated yet).
     */
    @Nullable
    public String getSearchText()
    {
        return searchText;
    }

    /**
     * Set article text that is saved for more efficient searching.
     *
     * @param searchText The search text for efficient article searching ({@code null} if it has not been calculated yet).
     */
    public void setSearchText( @Nullable final String searchText )
    {
        this.searchText = searchText;
    }

    /**
     * Get article properties.
     *
     * @return article properties.
     */
    @NotNull
    public NestedProperties getProperties()
    {
        return properties;
    }

    /**
     * Set article properties.
     *
     * @param properties new article properties.
     */
    public void setProperties( @NotNull final NestedProperties properties )
    {
        // Copies the given properties into the existing final instance rather than replacing it,
        // so references obtained from getProperties stay valid.
        this.properties.set( properties );
    }

    /**
     * Get names of all stored properties.
     *
     * @param result Collection in which results should be returned.
     */
    public void getPropertyNames( @NotNull final Collection<String> result )
    {
        result.addAll( getProperties().stringPropertyNames() );
    }

    /**
     * Get text property.
     *
     * @param name         Property name.
     * @param defaultValue Default value.
     *
     * @return Property value ({@code defaultValue} if not set).
     */
    @NotNull
    public String getProperty( @NotNull final String name, @NotNull final String defaultValue )
    {
        return getProperties().getProperty( name, defaultValue );
    }

    /**
     * Set text property.
     *
     * @param name  Property name.
     * @param value Property value.
     */
    public void setProperty( @NotNull final String name, @NotNull final String value )
    {
        getProperties().setProperty( name, value );
    }

    /**
     * Get numeric property.
     *
     * @param name         Property name.
     * @param defaultValue Default value.
     *
     * @return Property value ({@code defaultValue} if not set or not a number).
     */
    public double getProperty( @NotNull final String name, final double defaultValue )
    {
        double result = defaultValue;

        final String string = getProperties().getProperty( name );
        if ( string != null )
        {
            try
            {
                // A value that does not parse as a double is silently treated as unset and the
                // default is returned.
                result = Double.parseDouble( string );
            }
            catch ( final NumberFormatException e )
            {
                /* ignore. */
            }
        }

        return result;
    }

    /**
     * Set numeric property.
     *
     * @param name  Property name.
     * @param value Property value.
     */
    public void setProperty( @NotNull final String name, final double value )
    {
        // Stored as text via String.valueOf, so reading back with the double getter returns the
        // same value.
        getProperties().setProperty( name, String.valueOf( value ) );
    }

    /**
     * Get the product line for this article.
     *
     * @return {@code null} if it has not been calculated yet.
     */
    @Nullable
    public String getProductLine()
    {
        return productLine;
    }

    /**
     * Set the product line for this article.
     *
     * @param productLine The product line ({@code null} if it has not been calculated yet).
     */
    public void setProductLine( @Nullable final String productLine )
    {
        this.productLine = productLine;
    }

    /**
     * Get ID of linked model data.
     *
     * @return Model data link ID.
     */
    public int getModelDataLinkId()
    {
        return modelDataLinkId;
    }

    /**
     * Set ID of linked model data.
     *
     * @param modelDataLinkId Model data link ID.
     */
    public void setModelDataLinkId( final int modelDataLinkId )
    {
        this.modelDataLinkId = modelDataLinkId;
    }

    /**
     * Get article replenishment days.
     *
     * @return Article replenishment days.
     *
     * @see #REPLENISHMENT_DAYS
     */
    public int getReplenishmentDays()
    {
        return replenishmentDays;
    }

    /**
     * Set article replenishment days.
     *
     * @param replenishmentDays Article replenishment days.
     */
    public void setReplenishmentDays( final int replenishmentDays )
    {
        this.replenishmentDays = replenishmentDays;
    }

    /**
     * Get stock container to replenish.
     *
     * @return Which stock container to replenish ({@code -1} when not replenishing).
     */
    public int getReplenishmentStockContainerId()
    {
        return replenishmentStockContainerId;
    }

    /**
     * Set stock container to replenish.
     *
     * @param replenishmentStockContainerId Which stock container to replenish ({@code -1} when not replenishing).
     */
    public void setReplenishmentStockContainerId( final int replenishmentStockContainerId )
    {
        this.replenishmentStockContainerId = replenishmentStockContainerId;
    }

    /**
     * Get article replenishment quantity.
     *
     * @return Amount of articles to replenish (1 or more).
     */
    public int getReplenishmentQuantity()
    {
        return replenishmentQuantity;
    }

    /**
     * Set article replenishment quantity.
     *
     * @param replenishmentQuantity Amount of articles to replenish (1 or more).
     */
    public void setReplenishmentQuantity( final int replenishmentQuantity )
    {
        this.replenishmentQuantity = replenishmentQuantity;
    }

    @Override
    public String toString()
    {
        // Text fields are quoted so null and empty values can be told apart in the log output.
        return "Article{" +
               "ID=" + ID +
               ", articleType=" + TextTools.quote( articleType ) +
               ", internalReference=" + TextTools.quote( internalReference ) +
               ", externalReference=" + TextTools.quote( externalReference ) +
               ", description=" + TextTools.quote( description.get() ) +
               ", extraDescription='" + TextTools.quote( extraDescription.get() ) +
               ", status=" + status +
               ", replenishmentDays=" + replenishmentDays +
               ", mass=" + mass +
               ", volume=" + volume +
               ", unitCode='" + unitCode +
               ", stockConversionMethod=" + stockConversionMethod +
               ", externalStockConversionMethod=" + externalStockConversionMethod +
               ", roundingMode=" + roundingMode +
               ", roundingPrecision=" + roundingPrecision +
               ", stockAssignmentSettingsName=" + stockAssignmentSettingsName +
               ", replenishmentStockContainerId=" + replenishmentStockContainerId +
               ", replenishmentQuantity=" + replenishmentQuantity +
               ", quotation=" + quotation +
               ", salePrice=" + salePrice +
               ", salePricePerUnit=" + salePricePerUnit +
               ", salePriceInitial=" + salePriceInitial +
               ", costPrice=" + costPrice +
               ", costPricePerUnit=" + costPricePerUnit +
               ", costPriceInitial=" + costPriceInitial +
               ", hiddenFromPickList=" + hiddenFromPickList +
               ", hiddenFromPartList=" + hiddenFromPartList +
               ", searchText='" + searchText +
               ", thumbnailImage=" + TextTools.quote( thumbnailImage ) +
               ", detailImage=" + TextTools.quote( detailImage ) +
               "'}";
    }

    /**
     * Determine whether article is a 'basic' article type with only primitive properties
     *
     * @return {@code true} if article is a 'basic' article type with only primitive properties; {@code false} otherwise.
     */
    public boolean isBasicArticleType()
    {
        final String articleType = getArticleType();
        // Only these eight type names count as basic; "hardware", "board", "boardMaterial",
        // "edgeband" and "edgebandMaterial" are literals here, so a renamed type must be changed
        // both here and in the description lookup.
        return(
                COMMODITY_ARTICLE_TYPE.equals( articleType ) ||
                LAMINATE_ARTICLE_TYPE.equals( articleType ) ||
                "board".equals( articleType ) ||
                "boardMaterial".equals( articleType ) ||
                "edgeband".equals( articleType ) ||
                "edgebandMaterial".equals( articleType ) ||
                "hardware".equals( articleType ) ||
                DELIVERY_ARTICLE_TYPE.equals( articleType ) );
    }

    public static class LocalizedArticleString
            extends LocalizedString
    {
        private static final long serialVersionUID = -1851441038855833046L;

        @NotNull
        private final ArticleDSO _article;

        /**
         * The owning article is fixed at construction and cannot be changed afterwards.
         */
        public LocalizedArticleString( @NotNull final ArticleDSO article )
        {
            _article = article;
        }

        /**
         * The owning article must be this new article, not the original's owner, so getArticle
         * points to the right record.
         */
        public LocalizedArticleString( @NotNull final ArticleDSO article, @NotNull final LocalizedString original )
        {
            _article = article;

            //noinspection TypeMayBeWeakened
            final LocalizedString arg = original;
            set( arg );
        }

        @NotNull
        public ArticleDSO getArticle()
        {
            return _article;
        }
    }

    /**
     * Combine the status of two articles that are used together for the same item.
     *
     * @param status1 Status for article 1 to check.
     * @param status2 Status for article 2 to check.
     *
     * @return Combined status.
     */
    @NotNull
    public static ArticleStatus combineStatus( @NotNull ArticleStatus status1,
                                               @NotNull ArticleStatus status2 )
    {
        // This delegates to ArticleStatus.combine; the combining rule lives there.
        return ArticleStatus.combine( status1, status2 );
    }

    /**
     * Get consistent format for displaying article ID in debug messages.
     *
     * @return Formatted article ID.
     */
    @NotNull
    public String getDebugReference()
    {
        // For example, an article with ID 5, type "commodity" and internal reference "AB_1" gives
        // "ArticleDSO[id=5,type=commodity,int.ref=AB_1]". Null references are left out, but empty
        // ones are still appended.
        final StringBuilder sb = new StringBuilder()
                .append( "ArticleDSO[id=" ).append( getID() )
                .append( ",type=" ).append( getArticleType() );

        final String intRef = getInternalReference();
        if ( intRef != null )
        {
            sb.append( ",int.ref=" ).append( intRef );
        }

        final String extRef = getExternalReference();
        if ( extRef != null )
        {
            sb.append( ",ext.ref=" ).append( extRef );
        }

        return sb.append( ']' ).toString();
    }
}
