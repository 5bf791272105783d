/*
 * Builds a parts summary of one cabinet for a given locale, with all work done in the constructor.
 * It records the cabinet dimensions and takes the total produced panel surface and the distinct
 * material count from CabinetMetrics. It then walks the products and hardware gathered by an
 * AggregatingVisitor. Panels are grouped into ProductInfo parts keyed by part type plus the
 * identity of their material object, and accessories and boxed mountings are grouped by article
 * internal reference. The first item of a group creates a part with a description and a colour or
 * image sample. Each later item adds one to its quantity and switches it to the plural label.
 */
package com.zallavo.cabinet.plugin;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.price.ProductInfo;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.TextTools;

import java.net.URL;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Product/cabinet information gatherer.
 */
public class CabinetInfo
extends ProductInfo
{
    /**
     * Per-kind panel counts, filled from local counters once the panel loop has finished.
     */
    private final int _doorCount;
    private final int _drawerCount;
    private final int _backCount;
    private final int _numberOfMaterials;
    private final int _shelfCount;
    /**
     * Holds the total surface of all produced panels as reported by CabinetMetrics, not a sum over
     * shelf panels only.
     */
    private final double _shelfM2;

    /**
     * Construct cabinet info collector.
     *
     * @param locale           Locale for which info is collected.
     * @param resourceProvider Resource provider.
     * @param cabinet          Cabinet to collect info for.
     */
    public CabinetInfo( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Kast cabinet )
    {
        // The decor library resolves decor material codes into rendered materials, and imagesUrl
        // is the prefix for image sample URLs.
        final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
        final NumberFormat numberFormat = NumberFormat.getInstance( locale );
        final URL imagesUrl = resourceProvider.getResource( "imagesUrl", URL.class );

        setDimensions( new Vector3D( cabinet.getBreedte(), cabinet.getDiepte(), cabinet.getHoogte() ) );

        // CabinetMetrics makes its own walk over the cabinet; only its surface total and material
        // count are used here.
        final CabinetMetrics cabinetMetrics = new CabinetMetrics( cabinet );
        _shelfM2 = cabinetMetrics.getTotalPanelSurface().doubleValue();
        _numberOfMaterials = cabinetMetrics.getMaterialCount();

        int drawerCount = 0;
        int rearPanelCount = 0;
        int doorCount = 0;
        int shelfCount = 0;

        // This is a second, separate walk over the cabinet, and both the panel loop and the
        // hardware loop read their input from it.
        final AggregatingVisitor aggregator = new AggregatingVisitor( cabinet.getROM(), null, true );
        cabinet.accept( aggregator );
        final List<Product> products = aggregator.getProducts();
        final List<HardwareApplication> hardware = aggregator.getHardwareApplications();

        for ( final Product product : products )
        {
            // Only Panel products are considered; any other product is skipped.
            if ( product instanceof Panel panel )
            {
                final String type;
                final String singular;
                final String plural;
                // Maps the panel type to a part type key and to singular and plural labels, and
                // bumps the matching counter. The three shelf kinds share the SHELF key and count.
                switch ( panel.getPanelType() )
                {
                    case DOOR: {
                        type = "DOOR";
                        singular = "Deur";
                        plural = "Deuren";
                        doorCount++;
                        break;
                    }

                    case DRAWER_FRONT: {
                        type = "DRAWER_FRONT";
                        singular = "Lade";
                        plural = "Laden";
                        drawerCount++;
                        break;
                    }

                    case REAR: {
                        type = "REAR";
                        singular = "Achterwand";
                        plural = "Achterwanden";
                        rearPanelCount++;
                        break;
                    }

                    case FREE_SHELF:
                    case CONNECTED_SHELF:
                    case FIXED_SHELF: {
                        type = "SHELF";
                        singular = "Schap";
                        plural = "Schappen";
                        shelfCount++;
                        break;
                    }

                    case DECOR: {
                        type = "DECOR";
                        singular = "Decor";
                        plural = "Decors";
                        break;
                    }

                    default: {
                        // This skips the rest of the iteration, so these panels get no part and
                        // are not counted. It is also why type, singular and plural can be left
                        // unassigned on this path.
                        continue; // Ignore other panel types
                    }
                }

                final Material material = panel.getMaterial();
                // Parts are grouped by material identity, not equality. For example, two doors
                // that hold the same Material object get the same DOOR-<hash> key and one part.
                // Two doors whose materials are equal but distinct objects get two parts.
                final String key = type + '-' + System.identityHashCode( material );
                ProductInfo part = getPart( key );

                if ( part == null )
                {
                    part = new ProductInfo();
                    part.setType( type );
                    part.setTypeDescription( singular );

                    // Only board-and-edgeband materials get a built description and a sample; any
                    // other material gets a plain "Unknown material" text and no sample is set.
                    if ( material instanceof BoardAndEdgebandMaterial boardAndEdgeBandMaterial )
                    {
                        final BoardMaterial boardMaterial = boardAndEdgeBandMaterial.getBoardMaterial();
                        final BoardMaterialType boardMaterialType = boardAndEdgeBandMaterial.getBoardMaterialType();

                        final Decor topDecor = boardAndEdgeBandMaterial.getBoardMaterialTopDecor();
                        com.zallavo.db.Material renderedMaterial = null;
                        // The decor is looked up only when it has a non-empty material code. A
                        // code that is missing from the library throws RecordNotFoundException,
                        // which aborts construction of the whole summary.
                        if ( ( topDecor != null ) && TextTools.isNonEmpty( topDecor.getMaterialCode() ) )
                        {
                            renderedMaterial = decorLibrary.getMaterialByCode( topDecor.getMaterialCode() );
                            if ( renderedMaterial == null )
                            {
                                throw new RecordNotFoundException( com.zallavo.db.Material.class, "code='" + topDecor.getMaterialCode() + "'" );
                            }
                        }

                        final String sample;
                        final SampleType sampleType;
                        // The sample is NONE when there is no rendered material, an image URL when
                        // a colour map exists, and otherwise a hex RGB colour.
                        if ( renderedMaterial == null )
                        {
                            sample = null;
                            sampleType = SampleType.NONE;
                        }
                        else if ( !TextTools.isEmpty( renderedMaterial.colorMap ) )
                        {
                            // The URL is built by plain string concatenation of the imagesUrl
                            // text, the colour map name and the "s.jpg" suffix.
                            sample = imagesUrl + renderedMaterial.colorMap + "s.jpg";
                            sampleType = SampleType.IMAGE;
                        }
                        else
                        {
                            // Each diffuse component is scaled from 0..1 to 0..255 and rounded.
                            // For example, red 1.0, green 0.5 and blue 0.0 give 255, 128 and 0, so
                            // rgb is 0xFF8000, written after "#" as six hex digits.
                            final int r = Math.round( renderedMaterial.diffuseColorRed  * 255.0f );
                            final int g = Math.round( renderedMaterial.diffuseColorGreen * 255.0f );
                            final int b = Math.round( renderedMaterial.diffuseColorBlue * 255.0f );
                            final int rgb = ( r << 16 ) | ( g << 8 ) | b;
                            sample = "#" + TextTools.toHexString( rgb, 6, true );
                            sampleType = SampleType.RGB;
                        }

                        // The description has the form: type, thickness " mm, " top material, then
                        // an optional " " plus top thickness, then an optional ", " plus decor
                        // code or name. An example is "<type>, 18 mm, <top> 0,8, <code>", with
                        // numbers formatted for the locale.
                        final StringBuilder description = new StringBuilder();
                        // The localized material type description is preferred, with
                        // boardMaterial.getType() as the fallback. If both are null, the text
                        // starts with the ", " separator.
                        if ( boardMaterialType != null)
                        {
                            description.append( boardMaterialType.description.get( locale ) );
                        }
                        else if ( boardMaterial != null )
                        {
                            description.append( boardMaterial.getType() );
                        }
                        description.append( ", " );
                        description.append( numberFormat.format( material.getTotalThickness() ) );
                        description.append( " mm, " );
                        description.append( boardMaterial.getTopMaterial() );
                        // The top thickness is appended only when it is positive, so a zero or
                        // negative value leaves just the top material name.
                        if ( boardMaterial.getTopThickness() > 0 )
                        {
                            description.append( ' ' );
                            description.append( numberFormat.format( boardMaterial.getTopThickness() ) );
                        }
                        // The decor display code takes precedence over the localized decor name.
                        // If both are empty, no decor text is added.
                        if ( topDecor != null )
                        {
                            final String displayCode = topDecor.getDisplayCode();
                            if ( !TextTools.isEmpty( displayCode ) )
                            {
                                description.append( ", " );
                                description.append( displayCode );
                            }
                            else
                            {
                                final String topDecorName = topDecor.getNames().get( locale );
                                if ( !TextTools.isEmpty( topDecorName ) )
                                {
                                    description.append( ", " );
                                    description.append( topDecorName );
                                }
                            }

                        }
                        part.setDescription( description.toString() );
                        part.setSampleType( sampleType );
                        part.setSample( sample );
                    }
                    else
                    {
                        part.setDescription( "Unknown material " + material );
                    }

                    // The part is stored under its key, so later panels with the same key find it
                    // through getPart and only increment it.
                    addPart( key, part );
                }
                else
                {
                    // On a repeat occurrence, the quantity grows by one and the label switches to
                    // the plural form.
                    part.setQuantity( part.getQuantity() + 1 );
                    part.setTypeDescription( plural );
                }
            }
        }

        // The counters are locals during the loop because final fields must be assigned exactly
        // once, after the loop.
        _drawerCount = drawerCount;
        _backCount = rearPanelCount;
        _doorCount = doorCount;
        _shelfCount = shelfCount;

        for ( final HardwareApplication hardwareApplication : hardware )
        {
            /*
             * We only want accessories and boxed mountings.
             */
            if ( ( hardwareApplication instanceof Accessoire ) || ( hardwareApplication instanceof BoxedMountingApplication ) )
            {
                // A missing article or hardware article throws RecordNotFoundException instead of
                // producing an incomplete part.
                final ArticleDSO article = hardwareApplication.getArticle();
                if ( article == null )
                {
                    throw new RecordNotFoundException( ArticleDSO.class, String.valueOf( hardwareApplication ) );
                }
                final String internalReference = article.getInternalReference();
                final HardwareArticle hardwareArticle = hardwareApplication.getHardwareArticle();
                if ( hardwareArticle == null )
                {
                    throw new RecordNotFoundException( HardwareArticle.class, "articleID=" + article.getID() );
                }

                final HardwareArticle.Type type = hardwareArticle.type;
                // Hardware parts share the same part map as panels but are keyed by the article
                // internal reference. As a result, every application of the same article merges
                // into one part.
                ProductInfo part = getPart( internalReference );

                if ( part == null )
                {
                    final String typeDescription;
                    // GRIP and LEG get their own labels, and every other hardware type is labelled
                    // as an accessory.
                    if ( type == HardwareArticle.Type.GRIP )
                    {
                        typeDescription = "Greep";
                    }
                    else if ( type == HardwareArticle.Type.LEG )
                    {
                        typeDescription = "Poot";
                    }
                    else
                    {
                        typeDescription = "Accessoire";
                    }

                    // The detail image is preferred, and the thumbnail is used only when the
                    // detail href is null.
                    String image = article.getDetailImageHref( "" );
                    if ( image == null )
                    {
                        image = article.getThumbnailImageHref( "" );
                    }

                    part = new ProductInfo();
                    part.setType( "ACCESSORY" );
                    part.setTypeDescription( typeDescription );
                    part.setDescription( article.getDescription( locale, resourceProvider ) );
                    // The sample type is IMAGE regardless of which href was found.
                    part.setSampleType( SampleType.IMAGE );
                    part.setSample( image );

                    addPart( internalReference, part );
                }
                else
                {
                    // These are the plural labels for the same three cases, applied when an
                    // article is seen again.
                    final String typeDescription;
                    if ( type == HardwareArticle.Type.GRIP )
                    {
                        typeDescription = "Grepen";
                    }
                    else if ( type == HardwareArticle.Type.LEG )
                    {
                        typeDescription = "Poten";
                    }
                    else
                    {
                        typeDescription = "Accessoires";
                    }

                    part.setQuantity( part.getQuantity() + 1 );
                    part.setTypeDescription( typeDescription );
                }
            }
        }
    }

    /**
     * Returns the number of front parts that are doors.
     *
     * @return Number of doors.
     */
    public int getDoorCount()
    {
        return _doorCount;
    }

    /**
     * Returns the number of front parts that are drawers.
     *
     * @return Number of drawers.
     */
    public int getDrawerCount()
    {
        return _drawerCount;
    }

    /**
     * Gets the number of back parts.
     *
     * @return Number of back parts.
     */
    public int getBackCount()
    {
        return _backCount;
    }

    /**
     * Returns the number of distinct panel materials.
     *
     * @return Number of materials.
     */
    public int getNumberOfMaterials()
    {
        // This is the number of distinct non-negative material article IDs on produced panels,
        // taken from CabinetMetrics.
        return _numberOfMaterials;
    }

    /**
     * Returns the number of shelf parts.
     *
     * @return Number of shelf parts.
     */
    public int getShelfCount()
    {
        return _shelfCount;
    }

    /**
     * Returns the total surface area of all produced panels.
     *
     * @return Total panel surface area.
     */
    public double getShelfM2()
    {
        // Returns the total surface of all produced panels, the same value
        // CabinetMetrics.getTotalPanelSurface gave at construction.
        return _shelfM2;
    }
}
