/*
 * Maps article type names to descriptions. A fixed set of built-in types resolves to resource
 * bundle keys of their data classes, and any other name is delegated to the product plugin found
 * for it through ProductPluginTools. Three forms are offered: a localizable description, a
 * description resolved for one locale, and a map covering all built-in and plugin types.
 */
package com.zallavo.product;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.Panel;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.oss.ResourceBundleTools;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/**
 * Helper for properties of article types.
 */
public class ArticleType
{

    /**
     * Only static helpers exist, so no instances can be created.
     */
    private ArticleType()
    {
    }

    /**
     * Get the description for the specified article type.
     *
     * @param resourceProvider Resource provider.
     * @param articleType      Article type to get description for.
     *
     * @return Article type description.
     */
    @NotNull
    public static LocalizableString getArticleTypeDescription( @NotNull final ResourceProvider resourceProvider, @NotNull final String articleType )
    {
        final LocalizableString result;
        // Built-in names are matched before any plugin lookup, so a plugin type that has a
        // built-in name is never asked here. Commodity, delivery and laminate share the ArticleDSO
        // bundle, with the type itself as the key.
        switch ( articleType )
        {
            case "commodity":
            case "delivery":
            case "laminate":
                result = new ResourceBundleString( ArticleDSO.class, articleType );
                break;

            case "panel":
                result = new ResourceBundleString( Panel.class, "panel" );
                break;

            case "hardware":
                result = new ResourceBundleString( HardwareArticle.class, "hardware" );
                break;

            case "boardMaterial":
                result = new ResourceBundleString( BoardMaterial.class, "boardMaterial" );
                break;

            case "board":
                result = new ResourceBundleString( Board.class, "board" );
                break;

            case "edgebandMaterial":
                result = new ResourceBundleString( EdgebandMaterial.class, "edgebandMaterial" );
                break;

            case "edgeband":
                result = new ResourceBundleString( Edgeband.class, "edgeband" );
                break;

            default:
            {
                // An unknown type without a plugin is rejected here, unlike in the locale
                // overload, which falls back to the type name.
                final ProductPlugin productPlugin = ProductPluginTools.getProductPluginIfAvailable( resourceProvider, articleType );
                if ( productPlugin == null )
                {
                    throw new IllegalArgumentException( "Unrecognized article type: " + articleType );
                }
                result = productPlugin.getProductTypeDescription( articleType );
            }
            break;
        }
        return result;
    }

    public static String getArticleTypeDescription( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final String articleType )
    {
        String result;
        // This uses the same mapping as the localizable overload, but each string is looked up for
        // the given locale straight away.
        switch ( articleType )
        {
            case "commodity":
            case "delivery":
            case "laminate":
                result = ResourceBundleTools.getString( locale, ArticleDSO.class, articleType );
                break;

            case "panel":
                result = ResourceBundleTools.getString( locale, Panel.class, "panel" );
                break;

            case "hardware":
                result = ResourceBundleTools.getString( locale, HardwareArticle.class, "hardware" );
                break;

            case "boardMaterial":
                result = ResourceBundleTools.getString( locale, BoardMaterial.class, "boardMaterial" );
                break;

            case "board":
                result = ResourceBundleTools.getString( locale, Board.class, "board" );
                break;

            case "edgebandMaterial":
                result = ResourceBundleTools.getString( locale, EdgebandMaterial.class, "edgebandMaterial" );
                break;

            case "edgeband":
                result = ResourceBundleTools.getString( locale, Edgeband.class, "edgeband" );
                break;

            default:
            {
                final ProductPlugin productPlugin = ProductPluginTools.getProductPluginIfAvailable( resourceProvider, articleType );
                if ( productPlugin == null )
                {
                    // With no plugin, the raw type name is returned, so an unknown name does not
                    // make this method throw.
                    result = articleType;
                }
                else
                {
                    // If the plugin is an AbstractProductPlugin, this throws IllegalStateException
                    // when the plugin has no text for the locale.
                    result = productPlugin.getProductTypeDescription( locale, articleType );
                }
            }
            break;
        }
        return result;
    }

    /**
     * Get the descriptions for all supported articles.
     *
     * @param resourceProvider Resource provider.
     *
     * @return Article type descriptions.
     */
    @NotNull
    public static Map<String, LocalizableString> getArticleTypeDescriptions( @NotNull final ResourceProvider resourceProvider )
    {
        // A TreeMap keeps the result sorted by type name.
        final Map<String, LocalizableString> result = new TreeMap<>();

        result.put( "commodity", new ResourceBundleString( ArticleDSO.class, "commodity" ) );
        result.put( "delivery", new ResourceBundleString( ArticleDSO.class, "delivery" ) );
        result.put( "laminate", new ResourceBundleString( ArticleDSO.class, "laminate" ) );
        result.put( "panel", new ResourceBundleString( Panel.class, "panel" ) );
        result.put( "hardware", new ResourceBundleString( HardwareArticle.class, "hardware" ) );

        result.put( "boardMaterial", new ResourceBundleString( BoardMaterial.class, "boardMaterial" ) );
        result.put( "board", new ResourceBundleString( Board.class, "board" ) );

        result.put( "edgebandMaterial", new ResourceBundleString( EdgebandMaterial.class, "edgebandMaterial" ) );
        result.put( "edgeband", new ResourceBundleString( Edgeband.class, "edgeband" ) );

        // Plugin types are put after the built-in entries, so a plugin type with a built-in name
        // replaces that entry. The types come from getProductTypes, and each plugin supplies its
        // own localizable text.
        for ( final ProductPlugin productPlugin : ProductPluginTools.getProductPlugins( resourceProvider ) )
        {
            for ( final String articleType : productPlugin.getProductTypes() )
            {
                result.put( articleType, productPlugin.getProductTypeDescription( articleType ) );
            }
        }

        return result;
    }
}
