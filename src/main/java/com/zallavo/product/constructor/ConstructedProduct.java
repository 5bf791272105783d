package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.factory.rom.ProductProductionSettings;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.hardware.geometry.HardwareCustomOperation;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwarePath;
import com.zallavo.hardware.geometry.HardwareScrew;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.plugin.PluginTools;
import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.HardwareOperationConverter;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductAssembly;
import com.zallavo.product.rom.ProductCollect;
import com.zallavo.product.rom.ProductPackaging;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.RomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Implementation of {@link ConstructionObject} interface that represents a
 * (constructed) {@link Product} instance.
 */
public class ConstructedProduct
    extends BasicConstructionObject
    implements ConstructionOperationGenerator
{
    /**
     * Logger.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( ConstructedProduct.class );

    /**
     * Product that is constructed.
     */
    @NotNull
    private final Product _product;

    /**
     * Transformation from product coordinate system to construction coordinate
     * system.
     */
    @NotNull
    private final Matrix3D _product2construction;

    /**
     * List of (hardware) operations.
     */
    @NotNull
    private List<Operation> _operations;

    /**
     * Construct object for given product.
     *
     * @param productionModel             Production model to whom you add this product.
     * @param product2construction        Transformation from product coordinate system to
     *                                    construction coordinate system.
     *
     * @param product Product for which object is created.
     *
     * @throws ProductionModelException If the production model is inconsistent.
     */
    public ConstructedProduct( @NotNull ProductionModel productionModel,
                               @NotNull Matrix3D product2construction,
                               @NotNull Product product )
        throws ProductionModelException
    {
        super( productionModel );

        _product = product;

        // Generate operations from product (and call plugins).
        final AugmentedList<Operation> operations = product.getGeneratedOperations();
        for ( final ProductOperationGeneratorPlugin operationGeneratorPlugin :
            PluginTools.getPlugins( productionModel.getResourceProvider(), ProductOperationGeneratorPlugin.class  ) )
        {
            operationGeneratorPlugin.generateProductOperations( product, operations );
        }

        // Remove invalid operations.
        final ProductionSettings productionSettings = productionModel.getProductionSettings();
        final List<Operation> cleanedOperations = new ArrayList<>( operations.size() );
        for ( final Operation operation : operations )
        {
            // An operation outside the product bounds cleans up to null; it is either dropped or
            // fails construction, depending on the production settings.
            final Operation cleaned = OperationTools.cleanUpOperations( product, operation );
            if ( cleaned != null )
            {
                cleanedOperations.add( cleaned );
            }
            else if ( !productionSettings.isSilentlyRemoveOutOfBoundOperations() )
            {
                throw new ProductionModelException( productionModel, "Operation outside product bounds: " + OperationTools.getDescription( product, operation ) );
            }
        }

        // Merging runs after cleanup so only in-bounds operations are combined.
        _operations = OperationTools.coalesceOperations( product, cleanedOperations );
        // Assigned before children are added, since requirement children may read it through this
        // object.
        _product2construction = product2construction;

        final AugmentedList<MaterialRequirement> requirements = new AugmentedArrayList<>();
        product.generateMaterialRequirements( requirements );
        // Each material requirement becomes a child, so it is detached from the top level of the
        // model as addChild requires.
        requirements.stream().map( r -> new ConstructionRequirement( productionModel, r ) ).forEach( this::addChild );
    }

    /**
     * Get product that is constructed.
     *
     * @return constructed product.
     */
    @NotNull
    public Product getProduct()
    {
        return _product;
    }

    /**
     * Get transformation from product coordinate system to construction
     * coordinate system.
     *
     * @return product-to-construction.
     */
    @NotNull
    public Matrix3D getProduct2construction()
    {
        return _product2construction;
    }

    /**
     * Get effective production method used by this constructed product.
     *
     * @return production method.
     */
    @NotNull
    public Product.ProductionMethod getProductionMethod()
    {
        return getProductionModel().getProductionMethodForProduct( getProduct() );
    }

    /**
     * Get operations for this product.
     *
     * @return unmodifiable list of operations.
     */
    @NotNull
    public List<Operation> getOperations()
    {
        return Collections.unmodifiableList( _operations );
    }

    /**
     * Set operations (replacing currently configured operations).
     *
     * @param operations Operations to set.
     */
    public void setOperations( @NotNull final List<Operation> operations )
    {
        // Copied so later addOperation calls never change the caller's list, and so the stored
        // list can be added to.
        _operations = new ArrayList<>( operations );
    }

    /**
     * Add operation (after cleaning it up), unless it is already present.
     *
     * @param operation Operation to add.
     */
    public void addOperation( @NotNull final Operation operation )
    {
        final Product product = getProduct();
        final Operation cleanedOperation = OperationTools.cleanUpOperations( product, operation );
        if ( cleanedOperation != null )
        {
            LOG.trace(() -> ( operation == cleanedOperation
                    ? "addOperation: Adding: "
                    : "addOperation: Adding CLEANED: " ) + OperationTools.getDescription( product, cleanedOperation ) + " to " + this );

            final List<Operation> operations = _operations;
            // Duplicate operations, by equals, are skipped so repeated hardware does not double an
            // operation.
            if ( !operations.contains( cleanedOperation ) )
            {
                operations.add( cleanedOperation );
            }
        }
        else
        {
            LOG.debug(() -> "addOperation: NOT ADDING: " + OperationTools.getDescription( product, operation ) + " to " + this );
        }
    }

    /**
     * Add object representing (physical) hole made by given hole operation.
     *
     * @param parent                Parent construction object.
     * @param hardwareHole          Hole to add.
     * @param hardware2construction Transformation from hole coordinate space to
     *                              construction coordinate space.
     * @param floatVars             Floats for this piece of hardware.
     * @param article               Article for which operation is created.
     * @param insertDowel           Whether the dowel must be inserted for this hole.
     * @param dowelLengthInside     Length to pre-drill from inside of product for
     *                              dowel insertion (only used when {@code insertDowel} is {@code true}).
     * @param dowelLengthOutside    Length to pre-drill from outside of product for
     *                              dowel insertion (only used when {@code insertDowel} is {@code true}).
     *
     * @throws ProductionModelException If the production model is inconsistent.
     */
    public void addHardwareHole( @NotNull final ConstructionObject parent,
                                 @NotNull final HardwareHole hardwareHole,
                                 @NotNull final Matrix3D hardware2construction,
                                 final HardwareVariables floatVars,
                                 @NotNull final ArticleDSO article,
                                 final boolean insertDowel,
                                 final double dowelLengthInside,
                                 final double dowelLengthOutside )
        throws ProductionModelException
    {
        LOG.trace(() -> "addHardwareHole( " + parent + ", " + hardwareHole + ", " + hardware2construction.toShortFriendlyString() + ", " + floatVars + ", " + article.getDebugReference() + ", insertDowel:" + insertDowel + ", dowelLengthInside:" + dowelLengthInside + ", dowelLengthOutside:" + dowelLengthOutside + " )" );

        final Product product = getProduct();
        final Matrix3D product2construction = getProduct2construction();
        // Hardware geometry arrives in construction space and is turned into product space, the
        // space operations are stored in.
        final Matrix3D hardware2product = hardware2construction.multiplyInverse( product2construction );

        final PanelHole operation = HardwareOperationConverter.createHoleOperation( hardwareHole, hardware2product, product, floatVars );
        // A null hole operation means the converter produced nothing for this hole, which is
        // skipped without error.
        if ( operation != null )
        {
            if ( insertDowel )
            {
                operation.setInsertDowel( true );
                operation.setDowelLengthInside( dowelLengthInside );
                operation.setDowelLengthOutside( dowelLengthOutside );
            }

            parent.addChild( new PhysicalHole( this, operation, hardwareHole.collidable ) );
        }
    }

    /**
     * Add object representing (physical) path operation to this constructed
     * product.
     *
     * @param parent                Parent construction object.
     * @param hardwarePath          Path to add.
     * @param hardware2construction Transformation from path coordinate space to
     *                              construction coordinate space.
     * @param floatVars             Floats for this piece of hardware.
     * @param article               Article for which operation is created.
     * @param diameter              Diameter of the path operation.
     * @param diameterMin           Minimum production diameter.
     * @param diameterMax           Maximum production diameter.
     *
     * @throws ProductionModelException If the production model is inconsistent.
     */
    public void addHardwarePath( @NotNull final ConstructionObject parent,
                                 @NotNull final HardwarePath hardwarePath,
                                 @NotNull final Matrix3D hardware2construction,
                                 final HardwareVariables floatVars,
                                 @NotNull final ArticleDSO article,
                                 final float diameter,
                                 final float diameterMin,
                                 final float diameterMax )
        throws ProductionModelException
    {
        final Product product = getProduct();
        final Matrix3D product2construction = getProduct2construction();
        final Matrix3D hardware2product = hardware2construction.multiplyInverse( product2construction );

        final PanelPath operation = HardwareOperationConverter.createPathOperation( hardwarePath, hardware2product, product, floatVars, diameter, diameterMin, diameterMax );
        // An invalid path is dropped when the hardware marks it optional; otherwise construction
        // fails with both bounds in the message.
        if ( HardwareOperationConverter.isValidPathOperation( product, operation ) )
        {
            parent.addChild( new PhysicalPath( getProductionModel(), this, operation, hardwarePath.collidable ) );
        }
        else if ( ! hardwarePath.optional )
        {
            final Bounds3D pathBounds = OperationTools.getPathBounds( product, operation );
            final Bounds3D productBounds = new Bounds3D( 0, 0, 0, product.getDx(), product.getDy(), product.getDz() );

            throw new ProductionModelException( getProductionModel(), "Mandatory path specification of '" + article.getInternalReference() + "' article is out of range (pathBounds=" + pathBounds.toFriendlyString() + ", productBounds=" + productBounds.toFriendlyString() + "): " + hardwarePath );
        }
    }

    /**
     * Add operation representing given hardware custom operation.
     *
     * @param parent                      Parent construction object.
     * @param hardwareCustomOperation     Custom operation to add.
     * @param hardware2construction       Transformation from custom operation
     *                                    coordinate space to construction
     *                                    coordinate space.
     * @param floatVars                   Floats for this piece of hardware.
     * @param article                     Article for which operation is created.
     */
    public void addHardwareCustomOperation( @NotNull final ConstructionObject parent,
                                            @NotNull final HardwareCustomOperation hardwareCustomOperation,
                                            @NotNull final Matrix3D hardware2construction,
                                            final HardwareVariables floatVars,
                                            @NotNull final ArticleDSO article )
    {
        final Matrix3D customOperation2hardware = hardwareCustomOperation.getTransform( floatVars );
        // Chained as custom-operation to hardware, then hardware to construction, and then into
        // product space.
        final Matrix3D customOperation2construction = customOperation2hardware.multiply( hardware2construction );

        final Product product = getProduct();
        final Matrix3D product2construction = getProduct2construction();
        final Matrix3D customOperation2product = customOperation2construction.multiplyInverse( product2construction );

        final RomModel<?> rom = product.getROM();

        final CustomOperation customOperation = new CustomOperation( rom, null );
        customOperation.setCode( hardwareCustomOperation.code );
        customOperation.getDescription().set( hardwareCustomOperation.description );
        // Empty resource and reference strings are not copied, so the operation keeps its
        // defaults.
        if ( hardwareCustomOperation.resource != null && !TextTools.isEmpty( hardwareCustomOperation.resource ) )
        {
            customOperation.setResource( hardwareCustomOperation.resource );
        }
        if ( hardwareCustomOperation.externalReference != null && !TextTools.isEmpty( hardwareCustomOperation.externalReference ) )
        {
            customOperation.setExternalReference( hardwareCustomOperation.externalReference );
        }
        for ( final Map.Entry<String, String> entry : hardwareCustomOperation.properties.entrySet() )
        {
            customOperation.getProperties().add( new Property( rom, null, entry.getKey(), entry.getValue() ) );
        }
        customOperation.setTransform( customOperation2product );

        parent.addChild( new ConstructionCustomOperation( getProductionModel(), this, customOperation ) );
    }

    /**
     * Add operation representing given hardware screw.
     *
     * @param screw                       Screw to add.
     * @param screw2construction          Transformation from screw coordinate
     *                                    space to construction coordinate space.
     * @param diameter                    Technological diameter.
     * @param diameterMin                 Technological minimum diameter.
     * @param diameterMax                 Technological maximum diameter.
     * @param depth                       Screw depth.
     */
    public void addHardwareScrew( @NotNull final HardwareScrew screw,
                                  @NotNull final Matrix3D screw2construction,
                                  final double diameter,
                                  final double diameterMin,
                                  final double diameterMax,
                                  final double depth )
    {
        final Product product                = getProduct();
        final double dx                      = product.getDx();
        final double dy                      = product.getDy();
        final double dz                      = product.getDz();
        // Only non-panels and panels with an orthogonal rectangular outline get their side starts
        // snapped; other outlines could have edges away from the bounding box.
        final boolean orthogonalRectangle = ! ( product instanceof Panel ) || ( (Panel) product ).getOutline().isOrthogonalRectangle();

        final Matrix3D product2construction = getProduct2construction();
        final Matrix3D screw2product = screw2construction.multiplyInverse( product2construction );

        Vector3D start = screw2product.getTranslation();
        // The screw points along its negative local Z axis.
        Vector3D direction = Vector3D.normalize( -screw2product.xz, -screw2product.yz, -screw2product.zz );
        double d = depth;

        // Move start to the product surface; the depth grows accordingly, except for parker screws.
        if ( Vector3D.POSITIVE_X_AXIS.almostEquals( direction ) )
        {
            if ( orthogonalRectangle && start.x != 0 )
            {
                if ( screw.kind != HardwareScrew.Kind.PARKER )
                {
                    // Example: start.x is 5 and depth 20 give a depth of 25 after moving start to
                    // x 0, so the screw still reaches as far in. Parker screws keep their own
                    // depth.
                    d += start.x;
                }
                start = new Vector3D( 0, start.y, start.z );
            }
        }
        else if ( Vector3D.NEGATIVE_X_AXIS.almostEquals( direction ) )
        {
            if ( orthogonalRectangle && start.x != dx )
            {
                if ( screw.kind != HardwareScrew.Kind.PARKER )
                {
                    d += dx - start.x;
                }
                start = new Vector3D( dx, start.y, start.z );
            }
        }
        else if ( Vector3D.POSITIVE_Y_AXIS.almostEquals( direction ) )
        {
            if ( orthogonalRectangle && start.y != 0 )
            {
                if ( screw.kind != HardwareScrew.Kind.PARKER )
                {
                    d += start.y;
                }
                start = new Vector3D( start.x, 0, start.z );
            }
        }
        else if ( Vector3D.NEGATIVE_Y_AXIS.almostEquals( direction ) )
        {
            if ( orthogonalRectangle && start.y != dy )
            {
                if ( screw.kind != HardwareScrew.Kind.PARKER )
                {
                    d += dy - start.y;
                }
                start = new Vector3D( start.x, dy, start.z );
            }
        }
        else if ( Vector3D.POSITIVE_Z_AXIS.almostEquals( direction ) )
        {
            // Face snapping along Z happens whatever the outline, since the faces are flat at 0
            // and dz.
            if ( start.z != 0 )
            {
                if ( screw.kind != HardwareScrew.Kind.PARKER )
                {
                    d += start.z;
                }
                start = new Vector3D( start.x, start.y, 0 );
            }
            // Depth is capped at the product thickness so a face hole cannot go deeper than the
            // panel.
            d = Math.min( d, dz );
        }
        else if ( Vector3D.NEGATIVE_Z_AXIS.almostEquals( direction ) )
        {
            if ( start.z != dz )
            {
                if ( screw.kind != HardwareScrew.Kind.PARKER )
                {
                    d += dz - start.z;
                }
                start = new Vector3D( start.x, start.y, dz );
            }
            d = Math.min( d, dz );
        }
        // else: not axis aligned...

        if ( d > 0 )
        {
            final PanelHole operation = new PanelHole( product.getROM(), null );
            operation.setDirection( direction );
            operation.setDiameter( diameter );
            operation.setDiameterMin( diameterMin );
            operation.setDiameterMax( diameterMax );
            operation.setStart( start );
            operation.setDepth( d );

            // Goes through addOperation, so the hole is cleaned and duplicates are skipped.
            addOperation( operation );
        }
    }

    /**
     * Generate additional assembly, collect and packaging operations for the product.
     */
    @Override
    public void generateOperations()
    {
        final Product product = getProduct();

        // Only selected products get the extra operations.
        if ( isSelected() )
        {
            final ProductionModel productionModel = getProductionModel();

            final ProductionSettings productionSettings = productionModel.getProductionSettings();
            final ProductProductionSettings productProductionSettings = productionSettings.getProductProductionSettings( product );

            // This list is a read-only view of the live operations, so each check below also sees
            // operations added by the earlier steps.
            final List<Operation> operations = getOperations();
            if ( operations.stream().noneMatch( ProductAssembly.class::isInstance ) )
            {
                // Added when the product itself asks for it or when its production settings do; an
                // existing operation of the same kind is never doubled.
                if (  product.isAssembled() || ( productProductionSettings != null && productProductionSettings.isAssembleProduct() ) )
                {
                    addOperation( new ProductAssembly( product.getROM(), null ) );
                }
            }

            if ( operations.stream().noneMatch( ProductCollect.class::isInstance ) )
            {
                if (  product.isCollected() || ( productProductionSettings != null && productProductionSettings.isCollectProduct() ) )
                {
                    addOperation( new ProductCollect( product.getROM(), null ) );
                }
            }

            if ( operations.stream().noneMatch( ProductPackaging.class::isInstance ) )
            {
                if (  product.isPackaged() || ( productProductionSettings != null && productProductionSettings.isPackageProduct() ) )
                {
                    addOperation( new ProductPackaging( product.getROM(), null ) );
                }
            }
        }
    }

    @Override
    public boolean isRemoved()
    {
        // A product whose production method is REMOVE counts as removed whatever the base class
        // says.
        return ( getProductionMethod() == Product.ProductionMethod.REMOVE )
                || super.isRemoved();
    }

    @Override
    @NotNull
    public String toString()
    {
        final Product product = getProduct();
        final Matrix3D product2construction = getProduct2construction();

        return getClass().getSimpleName() + '@' + Integer.toHexString( hashCode() ) + "[product=" + product + "[type=" + product.getType() + ",productLine=" + product.getProductLineName() + ",productionMethod=" + getProductionMethod() + ",handling=" + product.getHandling() + ",collected=" + product.isCollected() + ",assembled=" + product.isAssembled() + ",packaged=" + product.isPackaged() + ",parentProduct=" + product.getParentProduct() + ",product2construction=" + product2construction.toShortFriendlyString() + "]]";
    }
}
