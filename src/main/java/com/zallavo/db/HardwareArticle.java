package com.zallavo.db;

import com.rentario.oss.NestedProperties;
import com.rentario.oss.TextTools;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Hardware article record stored in the table named by TABLE_NAME, linked one-to-one to an article
 * through its article ID.
 */
public class HardwareArticle
implements Serializable
{
    private static final long serialVersionUID = -2864505777072986089L;

    /**
     * Article type for designation of hardware article in article table.
     */
    public static final String ARTICLE_TYPE = "hardware";

    public static final String RECORD_ID = "ID";

    public static final String ARTICLE_ID = "articleID";

    public static final String TYPE = "type";

    public static final String MEASURES = "measures";

    public static final String TABLE_NAME = "HardwareArticles";

    /**
     * Hardware type.
     */
    public enum Type
    {
        /**
         * General accessory.
         */
        ACCESSORY,

        /**
         * Handgrip.
         */
        GRIP,

        /**
         * Leg.
         */
        LEG,

        /**
         * Supports/brackets for 'Deekplaat' and 'Deekstrip'.
         */
        BRACKET,

        /**
         * Damper for embedding in front.
         */
        DAMPER_FRONT_EMBEDDED,

        /**
         * Damper for embedding in side.
         */
        DAMPER_SIDE_EMBEDDED,

        /**
         * Damper for side mounting.
         */
        DAMPER_SIDE_MOUNTED,

        /**
         * Drawer sides.
         */
        DRAWER_SIDE,

        /**
         * Drawer glider.
         */
        DRAWER_GLIDER,

        /**
         * Misc parts that are not part of a recipe.
         */
        MISC,

        /**
         * Part that is used for connecting subassemblies together via an excenter fitting.
         */
        EXCENTER,

        /**
         * Camming part for excenter dowel, which turns the dowel.
         */
        EXCENTER_CAM,

        /**
         * Locking part for excenter cam, which locks the dowel.
         */
        EXCENTER_DOWEL,

        /**
         * Hardware item that is used for attaching a shelf to a panel board that does not support
         * 5mm (Kast) grid connectors.
         */
        SHELF_CARRIER,

        /**
         * Hardware item that is used for attaching a shelf to a panel board that does not support
         * 5mm (Kast) grid connectors.
         */
        SHELF_CONNECTOR,

        /**
         * Dowel.
         */
        DOWEL,

        /**
         * Screw.
         */
        SCREW,

        /**
         * Decor connectors, aka 'confi's.
         */
        DECOR_CONNECTOR,

        /**
         * Wall connectors, for displaying hinge (open door) on side of cabinet instead of
         * front, so close door is facing open.
         */
        WALL_CONNECTOR,

        /**
         * Hinge.
         */
        HINGE,

        /**
         * Hinge arm.
         */
        HINGE_ARM,

        /**
         * Hinge plate.
         */
        HINGE_PLATE,

        /**
         * Drawer.
         */
        DRAWER,

        /**
         * Boxed recipe.
         */
        BOXED,

        /**
         * Stay for door.
         */
        STAY,

        /**
         * Stay bracket for door.
         */
        STAY_DOOR_BRACKET,

        /**
         * Stay bracket for wall.
         */
        STAY_WALL_BRACKET,

        /**
         * Mounting piece(s) to wall.
         */
        WALL_MOUNTING,

        /**
         * Mounting piece that is attached to the cabinet.
         */
        WALL_MOUNTING_CABINET_PART,

        /**
         * Mounting piece that is attached to the wall.
         */
        WALL_MOUNTING_WALL_PART,

        /**
         * Miscellaneous parts that support the wall connecting process.
         */
        WALL_MOUNTING_MISC_PART,

        /**
         * Biscuit.
         */
        BISCUIT,

        /**
         * No specification.
         */
        NONE,

        /**
         * Inner/sub drawer, aka 'Koppelbak'.
         */
        INNER_DRAWER,

        /**
         * Extruded profile, aka 'Strip'.
         */
        EXTRUDED_PROFILE
    }

    /**
     * The enum column lists every Type constant in declaration order, so adding or renaming a
     * constant changes this DDL; existing tables are not altered by it.
     */
    public static final String MYSQL_CREATE_STATEMENT = "" +
                                                        "CREATE TABLE `" + TABLE_NAME + "` (\n" +
                                                        "  `" + RECORD_ID + "` int(11) NOT NULL auto_increment,\n" +
                                                        "  `" + ARTICLE_ID + "` int(11) NOT NULL,\n" +
                                                        "  `" + TYPE + "` enum('" + TextTools.getList( TextTools.getEnumNames( Type.class ), "','" ) + "') NOT NULL DEFAULT '" + Type.MISC + "',\n" +
                                                        "  `" + MEASURES + "` text NOT NULL,\n" +
                                                        "  PRIMARY KEY  (`" + RECORD_ID + "`),\n" +
                                                        "  UNIQUE KEY `" + ARTICLE_ID + "` (`" + ARTICLE_ID + "`),\n" +
                                                        "  KEY `" + TYPE + "` (`" + TYPE + "`)\n" +
                                                        ");";

    /**
     * Record ID.
     */
    public int ID = -1;

    /**
     * Article ID.
     */
    public int articleID = -1;

    /**
     * Hardware type.
     */
    @NotNull
    public Type type = Type.ACCESSORY;

    /**
     * Measures.
     */
    @NotNull
    public final NestedProperties measures = new NestedProperties();

    public int getID()
    {
        return ID;
    }

    public void setID( final int id )
    {
        ID = id;
    }

    public int getArticleID()
    {
        return articleID;
    }

    public void setArticleID( final int articleId )
    {
        articleID = articleId;
    }

    @NotNull
    public Type getType()
    {
        return type;
    }

    public void setType( @NotNull final Type type )
    {
        this.type = type;
    }

    /**
     * Returns a copy, so changes to the result do not affect this article; use setMeasure or
     * setMeasures to change the measures.
     */
    public NestedProperties getMeasures()
    {
        return new NestedProperties( measures );
    }

    /**
     * Copies the given values into the existing final object rather than replacing it.
     */
    public void setMeasures( @NotNull final NestedProperties measures )
    {
        this.measures.set( measures );
    }

    public double getMeasure( final String name, final double defaultValue )
    {
        return measures.getDouble( name, defaultValue );
    }

    public void setMeasure( final String name, final double value )
    {
        measures.set( name, value );
    }

    @Override
    public boolean equals( final Object o )
    {
        final boolean result;

        if ( o == this )
        {
            result = true;
        }
        else if ( o instanceof HardwareArticle )
        {
            final HardwareArticle that = (HardwareArticle)o;
            // Value equality only applies when both objects have non-negative record and article
            // IDs; otherwise two objects are equal only if they are the same instance.
            if ( this.ID >= 0 && this.articleID >= 0 && that.ID >= 0 && that.articleID >= 0 )
            {
                result = this.ID == that.ID && this.articleID == that.articleID;
            }
            else
            {
                result = super.equals( o );
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        int result;

        // Follows equals: equal objects both have a non-negative ID and so hash to that same ID.
        // The article ID and identity branches only apply to objects that equals compares by
        // identity.
        if ( ID >= 0 )
        {
            result = ID;
        }
        else if ( articleID >= 0 )
        {
            result = articleID;
        }
        else
        {
            result = super.hashCode();
        }

        return result;
    }
}
