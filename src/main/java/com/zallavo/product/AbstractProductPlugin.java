/*
 * Supplies the shared behaviour of product plugins: turning product types and products into
 * localizable descriptions, building a 3D node tree from a scene, flattening a product's fields
 * and properties into nested properties, and writing or reading products as ROM XML models.
 * Subclasses provide the supported types, the model version written with each product, the scene
 * contents and the XML adaptation step in updateModel. Every write path first calls
 * checkForWriting, and every read path first checks the stored type against
 * getSupportedProductTypes, so unsupported data is rejected before any conversion starts.
 */
package com.zallavo.product;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.model.Transform3D;
import ab.xml.XMLException;

import com.zallavo.commons.DataStoreException;
import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.RomArticleReplacer;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.ResourceBundleString;
import com.rentario.oss.TextTools;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for {@link ProductPlugin} implementations.
 */
public abstract class AbstractProductPlugin
        implements ProductPlugin
{
    // ProductPlugin implementation

    @Override
    @NotNull
    public LocalizableString getProductTypeDescription( @NotNull final String type )
    {
        final LocalizableString result;
        // A type ending in "Parts" is a part selection of the type before that suffix. For
        // "cabinetParts" the text is the part-selection phrase, a space, then the description of
        // "cabinet". Each further "Parts" suffix adds one more level of recursion.
        if ( type.endsWith( "Parts" ) )
        {
            final CompositeLocalizableString composite = new CompositeLocalizableString();
            composite.append( new ResourceBundleString( PartSelectionProduct.class, "partSelectionOfProductDescription" ) );
            composite.append( ' ' );
            composite.append( getProductTypeDescription( type.substring( 0, type.length() - "Parts".length() ) ) );
            result = composite;
        }
        else
        {
            // Any other type is used directly as the key in the resource bundle of the concrete
            // subclass returned by getClass, not of this base class.
            result = new ResourceBundleString( getClass(), type );
        }

        return result;
    }

    @Override
    @NotNull
    public String getProductTypeDescription( @NotNull final Locale locale, @NotNull final String type )
    {
        final String result = getProductTypeDescription( type ).get( locale );
        // A missing text for the locale becomes an exception here instead of a null result.
        if ( result == null )
        {
            throw new IllegalStateException( "Can't describe product type " + type );
        }

        return result;
    }

    @Override
    public boolean isSupportedProduct( @NotNull final Product product )
    {
        // Support is decided only by the product's type string, not by its class.
        return getSupportedProductTypes().contains( product.getType() );
    }

    @Override
    @NotNull
    public LocalizableString getProductDescription( @NotNull final Product product )
    {
        if ( !isSupportedProduct( product ) )
        {
            throw new IllegalArgumentException( "Unsupported product: " + product );
        }

        final LocalizableString result;
        // A part selection is described through its parent product, which must be present and must
        // itself be supported, or the recursive call throws. Each part-selection level adds the
        // phrase once until a product that is not a part selection is reached.
        if ( product instanceof PartSelectionProduct )
        {
            final CompositeLocalizableString composite = new CompositeLocalizableString();
            composite.append( new ResourceBundleString( PartSelectionProduct.class, "partSelectionOfProductDescription" ) );
            composite.append( ' ' );
            composite.append( getProductDescription( Objects.requireNonNull( product.getParentProduct(), product + " must have parent product" ) ) );
            result = composite;
        }
        else
        {
            result = getProductTypeDescription( product.getType() );
        }

        return result;
    }

    @Override
    public void createModel3D(
            @NotNull final Node3D targetNode,
            @NotNull final Locale locale,
            @NotNull final ResourceProvider resourceProvider,
            @NotNull final Product product,
            @NotNull final ProductViewOptions viewOptions )
    {
        // The scene is built fresh on each call and serves only as a source of content nodes,
        // which updateScene fills in.
        final Scene scene = new Scene( 1.0e-3 );
        updateScene( scene, locale, resourceProvider, product, viewOptions );

        // Existing children are dropped first, so repeated calls replace the model instead of
        // adding to it.
        targetNode.removeAllChildren();
        for ( final Object nodeId : scene.getContentNodeIDs() )
        {
            final ContentNode node = scene.getContentNode( nodeId );
            // Each content node becomes a transform around its 3D node, tagged with the content
            // node ID so the children can be matched back to scene entries.
            final Transform3D transformNode = new Transform3D( node.getTransform(), node.getNode3D() );
            transformNode.setTag( node.getID() );
            targetNode.addChild( transformNode );
        }
    }

    @Override
    @NotNull
    public ModelData createModelData( @NotNull final Product product )
    {
        checkForWriting( product );

        final String type = product.getType();
        final int version = getModelVersion();

        // The type and the integer version from getModelVersion are written as strings into the
        // binary data. The same type is kept in ModelData, which is where checkForReading looks
        // when the data is read back.
        final byte[] rawData = RomModelXML.createBinaryData( type, String.valueOf( version ), product );

        return new ModelData( type, version, rawData );
    }

    @Override
    public NestedProperties getProductProperties( @NotNull final Product product )
    {
        if ( !isSupportedProduct( product ) )
        {
            throw new IllegalArgumentException( "Unsupported product: " + product );
        }

        // Field values are copied first and named product properties are written after them, so a
        // property that shares a field's name is set last.
        final NestedProperties result = new NestedProperties();
        copyFieldValues( result, product );

        for ( final com.zallavo.product.rom.Property property : product.getProperties() )
        {
            result.set( property.getName(), property.getPropertyValue( product ) );
        }

        return result;
    }

    protected void copyFieldValues( final NestedProperties result, final RomObject object )
    {
        // Fields form a linked chain walked through getNext. Fields without a name are skipped, as
        // are field kinds not handled below.
        for ( FieldValue<?> field = object.getFields(); field != null; field = field.getNext() )
        {
            final String name = field.getName();

            if ( name != null )
            {
                if ( field instanceof BooleanValue )
                {
                    result.set( name, ( (BooleanValue) field ).value().booleanValue() );
                }
                else if ( field instanceof EnumValue )
                {
                    result.set( name, (Enum<?>) ( (EnumValue) field ).value() );
                }
                else if ( field instanceof FloatValue )
                {
                    result.set( name, ( (FloatValue) field ).value().doubleValue() );
                }
                else if ( field instanceof IntValue )
                {
                    result.set( name, ( (IntValue) field ).value().intValue() );
                }
                else if ( field instanceof StringValue )
                {
                    result.set( name, ( (StringValue) field ).value() );
                }
                else if ( field instanceof Vector3dValue )
                {
                    final Vector3D value = ( (Vector3dValue) field ).value();
                    // A vector is flattened into three entries; for example, a field "size" gives
                    // "size.x", "size.y" and "size.z".
                    setFieldValues( result, name, value );
                }
                else if ( field instanceof Bounds3dValue )
                {
                    final Bounds3D value = ( (Bounds3dValue) field ).value();
                    // Bounds become six entries, from "name.min.x" through "name.max.z".
                    setFieldValues( result, name + ".min", value.min() );
                    setFieldValues( result, name + ".max", value.max() );
                }
                else if ( field instanceof ExternalReferenceValue )
                {
                    // Only explicitly set references are copied, and they are stored as the
                    // external object ID known to the field's model, not as the referenced object.
                    if ( field.isExplicit() )
                    {
                        result.set( name, field.getROM().getExternalObjectID( field.value() ) );
                    }
                }
            }
        }
    }

    private static void setFieldValues( final NestedProperties result, final String namePrefix, final Vector3D value )
    {
        result.set( namePrefix + ".x", value.getX() );
        result.set( namePrefix + ".y", value.getY() );
        result.set( namePrefix + ".z", value.getZ() );
    }

    /**
     * Set default (optional) properties of isolated product objects.
     *
     * @param productPlugin    Plugin used to deal with product contents.
     * @param isolatedProduct  Standalone product object without parent.
     * @param sourceProduct    Product that is the basis for the standalone
     *                         object.
     */
    protected static void setIsolatedProductProperties(
            @NotNull final ProductPlugin productPlugin,
            @NotNull final Product isolatedProduct,
            @NotNull final Product sourceProduct )
    {
        isolatedProduct.setProperty( "productLineName", sourceProduct.getProductLineName() );

        // Set.add returns false for a name already present. The streams below therefore copy only
        // names not yet seen, so values already on the isolated product win, and otherwise the
        // first source of each name wins.
        final Set<String> existingNames = isolatedProduct.getProperties().stream().map( com.zallavo.product.rom.Property::getName ).collect( Collectors.toCollection( HashSet::new ) );

        // Named source properties are copied before the plugin's flattened properties. A property
        // and a field with the same name therefore end up with the property's value.
        sourceProduct.getProperties().stream().filter( p -> existingNames.add( p.getName() ) ).forEach( pv -> isolatedProduct.setProperty( pv.getName(), pv.getPropertyValue( sourceProduct ) ) );
        final Properties productProperties = productPlugin.getProductProperties( sourceProduct );
        productProperties.stringPropertyNames().stream().filter( existingNames::add ).forEach( name -> isolatedProduct.setProperty( name, productProperties.getProperty( name ) ) );

        // Provenance is written only when neither key is present. Copied source properties are
        // already in the set, so a source that carries these keys keeps its own chain instead of
        // getting a new one.
        if ( !existingNames.contains( "sourceClass" ) && !existingNames.contains( "sourceType" ) )
        {
            isolatedProduct.setProperty( "sourceClass", sourceProduct.getClassName() );
            isolatedProduct.setProperty( "sourceType", sourceProduct.getType() );

            final StringBuilder prefix = new StringBuilder( "parent" );

            // Each ancestor gets a longer prefix. For source S with parent P and grandparent R,
            // this writes parentClass/parentType for P, parentParentClass/parentParentType for R,
            // and rootClass/rootType for R as well. A source without a parent gets no parent or
            // root entries.
            for ( Product ancestorProduct = sourceProduct.getParentProduct(); ancestorProduct != null; ancestorProduct = ancestorProduct.getParentProduct() )
            {
                isolatedProduct.setProperty( prefix + "Class", ancestorProduct.getClassName() );
                isolatedProduct.setProperty( prefix + "Type", ancestorProduct.getType() );

                if ( ancestorProduct.getParentProduct() != null )
                {
                    prefix.append( "Parent" );
                }
                else
                {
                    isolatedProduct.setProperty( "rootClass", ancestorProduct.getClassName() );
                    isolatedProduct.setProperty( "rootType", ancestorProduct.getType() );
                }
            }
        }
    }

    /**
     * @return Product model version for newly written data.
     */
    protected abstract int getModelVersion();

    @Override
    @NotNull
    public Model createXmlModel( @NotNull final Product product )
    {
        checkForWriting( product );

        // XML failures are rethrown as the unchecked DataStoreException, with the product named in
        // the message.
        try
        {
            final String type = product.getType();
            final int version = getModelVersion();

            return RomModelXML.createModel( type, String.valueOf( version ), product );
        }
        catch ( final XMLException e )
        {
            throw new DataStoreException( "Unable to create XML model for " + product, e );
        }
    }

    @Override
    @NotNull
    public String createXml( @NotNull final Product product )
    {
        checkForWriting( product );

        // This follows the same steps as createXmlModel, but the result is the XML text instead of
        // a model object.
        try
        {
            final String type = product.getType();
            final int version = getModelVersion();

            return RomModelXML.createXML( type, String.valueOf( version ), product );
        }
        catch ( final XMLException e )
        {
            throw new DataStoreException( "Unable to create XML model for " + product, e );
        }
    }

    @Override
    @NotNull
    public Product readModelData( @NotNull final ZallavoRomModel<?> targetRomModel, @NotNull final ModelData modelData )
            throws IOException
    {
        // The type in ModelData is checked before the bytes are parsed, so unsupported data is
        // rejected without reading any XML.
        checkForReading( modelData );

        final Model xmlProductModel = RomModelXML.readXmlDataModel( new ByteArrayInputStream( modelData.getData() ) );

        return readXmlModel( targetRomModel, xmlProductModel );
    }

    @Override
    @NotNull
    public com.zallavo.product.rom.Product readXmlModel( @NotNull final ZallavoRomModel<?> targetRomModel, @NotNull final Model xmlProductModel )
            throws IOException
    {
        checkForReading( xmlProductModel );

        // Types are registered with the target model before RomModelXML.read builds objects from
        // the XML.
        registerTypes( targetRomModel );

        final ResourceProvider resourceProvider = targetRomModel.getResourceProvider();
        // The subclass adapts the XML model first, then article references are processed, and only
        // after that is the model read. The result is cast to Product, so the root object must be
        // one.
        updateModel( resourceProvider, xmlProductModel );

        final RomArticleReplacer articleReplacer = new RomArticleReplacer( resourceProvider );
        articleReplacer.processRomModel( xmlProductModel );

        return (com.zallavo.product.rom.Product) RomModelXML.read( targetRomModel, xmlProductModel );
    }

    /**
     * Update XML model read from file.
     *
     * @param resourceProvider Resource provider.
     * @param xmlModel         XML model to be updated.
     */
    protected abstract void updateModel( @NotNull final ResourceProvider resourceProvider, @NotNull final Model xmlModel );

    // Product type check helpers

    /**
     * Check if content can be used to serialize the specified product.
     *
     * @param product Product to serialize.
     */
    protected void checkForWriting( @NotNull final Product product )
    {
        if ( !isSupportedProduct( product ) )
        {
            throw new IllegalArgumentException( "Unsupported product: " + product );
        }
    }

    /**
     * Check if the specified model can be used to create a product with this
     * content.
     *
     * @param model Model data to read.
     *
     * @throws IOException Thrown if not supported, or incompatible.
     */
    protected void checkForReading( @NotNull final Model model )
            throws IOException
    {
        checkForReading( model.getType() );
    }

    /**
     * Check if the specified model is of supported type for reading.
     *
     * @param modelData Model to read.
     */
    protected void checkForReading( @NotNull final ModelData modelData )
            throws IOException
    {
        checkForReading( modelData.getType() );
    }

    /**
     * Both protected overloads end here. The message lists the supported types so the caller can
     * see what was expected.
     */
    private void checkForReading( @Nullable final String modelType )
            throws IOException
    {
        final Collection<String> supportedProductTypes = getSupportedProductTypes();
        if ( !supportedProductTypes.contains( modelType ) )
        {
            throw new IOException( "Product type " + TextTools.quote( modelType ) + " is not supported. Supported product types are: " + supportedProductTypes );
        }
    }
}
