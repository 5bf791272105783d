/*
 * Database record for a panel article, mapped to the PanelArticles table through @TableRecord.
 * Column-name constants, the MySQL CREATE statement and the public fields all use the same names,
 * so a rename must change all three. The three edgeband columns store lists as slash-separated
 * strings. Hand-written accessors convert those strings to and from lists, so Lombok generates no
 * String accessors under those names. The static parse helpers turn null or empty text into an
 * empty list and throw NumberFormatException for any entry that is not a number.
 */
package com.zallavo.panel;

import com.zallavo.db.Grain;
import com.zallavo.product.rom.Panel;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.jetbrains.annotations.Nullable;

@Getter
@Setter
@ToString
@TableRecord( tableName = PanelArticle.TABLE_NAME, recordId = PanelArticle.RECORD_ID )
public class PanelArticle
    implements Serializable
{
    private static final long serialVersionUID = 3986252765799337540L;

    /**
     * Each constant names a column and matches both the field and the CREATE TABLE column of the
     * same name.
     */
    public static final String RECORD_ID                    = "ID"                     ;
    public static final String ARTICLE_ID                   = "articleID"              ;
    public static final String PANEL_TYPE                   = "panelType"              ;
    public static final String MODEL_SIZE_X                 = "modelSizeX"             ;
    public static final String MODEL_SIZE_Y                 = "modelSizeY"             ;
    public static final String MODEL_CIRCUMFERENCE          = "modelCircumference"     ;
    public static final String MODEL_SURFACE_AREA           = "modelSurfaceArea"       ;
    public static final String MATERIAL_ARTICLE_ID          = "materialArticleID"      ;
    public static final String TOP_GRAIN                    = "topGrain"               ;
    public static final String BOTTOM_GRAIN                 = "bottomGrain"            ;
    public static final String EDGEBAND_SEGMENT_INDICES     = "edgebandSegmentIndices" ;
    public static final String EDGEBAND_SEGMENT_LENGTHS     = "edgebandSegmentLengths" ;
    public static final String EDGEBAND_ARTICLE_IDS         = "edgebandArticleIDs"     ;

    /**
     * Name of SQL table.
     */
    public static final String TABLE_NAME = "PanelArticles";

    /**
     * The two kinds of enum column list every constant name of Panel.Type or Grain, quoted and
     * joined with "','"; constants A and B would give enum('A','B'). Column defaults are PANEL and
     * NONE, matching the field initializers below.
     */
    public static final String MYSQL_CREATE_STATEMENT =

          "CREATE TABLE `" + TABLE_NAME + "` (" + '\n'

        + "  `ID` int(11) NOT NULL auto_increment," + '\n'
        + "  `articleID` int(11) NOT NULL," + '\n'
        + "  `panelType` enum('" + TextTools.getList( TextTools.getEnumNames( Panel.Type.class ), "','" ) + "') NOT NULL DEFAULT '" + Panel.Type.PANEL + "'," + '\n'
        + "  `modelSizeX` double NOT NULL," + '\n'
        + "  `modelSizeY` double NOT NULL," + '\n'
        + "  `modelCircumference` double NOT NULL," + '\n'
        + "  `modelSurfaceArea` double NOT NULL," + '\n'
        + "  `materialArticleID` int(11) default NULL," + '\n'
        + "  `topGrain` enum('" + TextTools.getList( TextTools.getEnumNames( Grain.class ), "','" ) + "') NOT NULL DEFAULT '" + Grain.NONE + "'," + '\n'
        + "  `bottomGrain` enum('" + TextTools.getList( TextTools.getEnumNames( Grain.class ), "','" ) + "') NOT NULL DEFAULT '" + Grain.NONE + "'," + '\n'
        + "  `edgebandSegmentIndices` varchar(50) NOT NULL," + '\n'
        + "  `edgebandSegmentLengths` varchar(200) NOT NULL," + '\n'
        + "  `edgebandArticleIDs` varchar(200) NOT NULL," + '\n'
        + "  PRIMARY KEY  (`" + RECORD_ID + "`)," + '\n'
        + "  KEY `articleID` (`articleID`)," + '\n'
        + "  KEY `panelType` (`panelType`)" + '\n'

        + ");";

    //
    // Fields
    //

    public int        ID                     = -1   ;
    /**
     * Numeric fields start at -1 or -1.0; materialArticleID is the only column allowing NULL,
     * which is why it is a nullable Integer rather than an int.
     */
    public int        articleID              = -1   ;
    public Panel.Type panelType              = Panel.Type.PANEL;
    public double     modelSizeX             = -1.0 ;
    public double     modelSizeY             = -1.0 ;
    public double     modelCircumference     = -1.0 ;
    public double     modelSurfaceArea       = -1.0 ;
    public @Nullable Integer materialArticleID     = null ;
    public Grain      topGrain               = Grain.NONE;
    public Grain      bottomGrain            = Grain.NONE;
    /**
     * These three fields hold the raw slash-separated text exactly as stored in the table, for
     * example "0/2" or "12.5/40".
     */
    public String     edgebandSegmentIndices = null ;
    public String     edgebandSegmentLengths = null ;
    public String     edgebandArticleIDs     = null ;

    //
    // Access to derived values.
    //

    public List<Integer> getEdgebandSegmentIndices()
    {
        // Parses on every call, so each call returns a fresh list or the shared empty list, and
        // changes to it do not write back to the field.
        return parseSlashSeparatedIntegerList( edgebandSegmentIndices );
    }

    public void setEdgebandSegmentIndices( final List<Integer> edgebandSegmentIndices )
    {
        // Stores the list as text through TextTools.getList with '/' as separator, the separator
        // the parse helpers split on.
        this.edgebandSegmentIndices = TextTools.getList( edgebandSegmentIndices, '/' );
    }

    public List<Double> getEdgebandSegmentLengths()
    {
        // Lengths are parsed as doubles, while segment indices and article IDs are parsed as
        // integers.
        return parseSlashSeparatedDoubleList( edgebandSegmentLengths );
    }

    public void setEdgebandSegmentLengths( final List<Integer> edgebandSegmentLengths )
    {
        this.edgebandSegmentLengths = TextTools.getList( edgebandSegmentLengths, '/' );
    }

    public List<Integer> getEdgebandArticleIDs()
    {
        return parseSlashSeparatedIntegerList( edgebandArticleIDs );
    }

    public void setEdgebandArticleIDs( final List<Integer> edgebandArticleIDs )
    {
        this.edgebandArticleIDs = TextTools.getList( edgebandArticleIDs, '/' );
    }

    //
    // Specialized value-conversion methods.
    //

    /**
     * Parse string containing list of integer values, separated by slash ('/') characters.
     *
     * @param slashSeparatedList String with list of integers.
     *
     * @return List containing parsed values.
     *
     * @exception NumberFormatException if any of the values could not be parsed as an integer number.
     */
    public static List<Integer> parseSlashSeparatedIntegerList( final String slashSeparatedList )
    {
        final List<Integer> result;
        // Null and empty input both give Collections.emptyList(), which is immutable; any other
        // input yields a new ArrayList.
        if ( slashSeparatedList == null || slashSeparatedList.isEmpty() )
        {
            result = Collections.emptyList();
        }
        else
        {
            // The first pass only counts slashes to size the list: n slashes mean n + 1 entries,
            // so "3/7/12" gives 3.
            int numberOfElements = 1;
            int pos = 0;
            int slash;
            while ( ( slash = slashSeparatedList.indexOf( '/', pos ) ) >= 0 )
            {
                numberOfElements += 1;
                pos = slash + 1;
            }

            result = new ArrayList<>( numberOfElements );
            pos = 0;
            // The second pass parses the text before each slash; for "3/7/12" it adds 3 and 7 and
            // leaves pos at the start of "12".
            while ( ( slash = slashSeparatedList.indexOf( '/', pos ) ) >= 0 )
            {
                final Integer value = Integer.valueOf( slashSeparatedList.substring( pos, slash ) );
                result.add( value );
                pos = slash + 1;
            }

            // The text after the last slash, or the whole string when there is none, is always
            // added; a trailing slash as in "3/" leaves an empty entry, and Integer.valueOf throws
            // NumberFormatException, as it does for spaces around a number.
            final Integer lastValue = Integer.valueOf( slashSeparatedList.substring( pos ) );
            result.add( lastValue );
        }

        return result;
    }

    /**
     * Parse string containing list of double values, separated by slash ('/') characters.
     *
     * @param slashSeparatedList String with list of double values.
     *
     * @return List containing parsed values.
     *
     * @exception NumberFormatException if any of the values could not be parsed as a double number.
     */
    public static List<Double> parseSlashSeparatedDoubleList( final @Nullable String slashSeparatedList )
    {
        final List<Double> result;
        // Same two-pass scheme as the integer parser, with Double.valueOf in place of
        // Integer.valueOf.
        if ( slashSeparatedList == null || slashSeparatedList.isEmpty() )
        {
            result = Collections.emptyList();
        }
        else
        {
            int numberOfElements = 1;
            int pos = 0;
            int slash;
            while ( ( slash = slashSeparatedList.indexOf( '/', pos ) ) >= 0 )
            {
                numberOfElements += 1;
                pos = slash + 1;
            }

            result = new ArrayList<>( numberOfElements );
            pos = 0;
            while ( ( slash = slashSeparatedList.indexOf( '/', pos ) ) >= 0 )
            {
                // Double.valueOf trims surrounding whitespace, so " 2.5 /4" parses as [2.5, 4.0],
                // and it also accepts forms such as "1e3".
                final Double value = Double.valueOf( slashSeparatedList.substring( pos, slash ) );
                result.add( value );
                pos = slash + 1;
            }

            // An empty final entry, as in "2.5/", throws NumberFormatException here.
            final Double lastValue = Double.valueOf( slashSeparatedList.substring( pos ) );
            result.add( lastValue );
        }

        return result;
    }
}
