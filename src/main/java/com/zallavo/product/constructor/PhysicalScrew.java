package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Transform3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.hardware.geometry.HardwareScrew;
import com.zallavo.hardware.geometry.HardwareVariables;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a screw in the ProductModel.
 * <p/>
 * Once a ProductModel has been constructed, not all information that was
 * available while constructing the model is available anymore. In order to
 * be able to generate the necessary operations for this hardware type, all
 * the required information is present on this object.
 */
public class PhysicalScrew
      extends BasicConstructionObject
      implements GeometricConstructionObject, ConstructionOperationGenerator
   {
   /**
    * Geometry of this screw.
    */
   @NotNull
   private final ConstructionGeometry _geometry;

   /**
    * The specification for the actual screw.
    */
   @NotNull
   private final HardwareScrew _screw;

   /**
    * The product on which the screw is inserted. This reference is created while
    * creating the hardware model and can immediately be used for generating the
    * operations for this screw.
    */
   @NotNull
   private final ConstructedProduct _product;

   /**
    * The transformation from the screw to the construction. This reference is created while
    * creating the hardware model and can immediately be used for generating the
    * geometry and operations for this screw.
    */
   @NotNull
   private final Matrix3D _screw2construction;

   /**
    * Construct new screw object with the given parameters.
    *
    * @param parent        Mounting on which screw is inserted.
    * @param screw         a HardwareScrew
    *
    * @throws ProductionModelException in case the specified <code>screw</code>
    *         did not result in exactly one product found on which to apply it.
    */
   public PhysicalScrew( @NotNull final PhysicalMounting parent, @NotNull final HardwareScrew screw )
         throws ProductionModelException
      {
      super( parent.getProductionModel() );

      final ProductionModel productionModel = getProductionModel();
      final int[] productIndices = screw.panels;
      final ArticleDSO parentArticle = parent.getArticle();
      final List<ConstructedProduct> parentProducts = parent.getAssociatedProducts();

      _geometry = new ConstructionGeometry();
      _screw = screw;

      final Matrix3D hardware2construction = parent.getHardware2construction();
      final HardwareVariables floatVars = parent.getFloatVars();
      final Matrix3D screw2mounting = screw.getTransform( floatVars );
      // The screw transform is applied first and the mounting's hardware-to-construction transform
      // second, so screw coordinates pass through mounting space into construction space; swapping
      // the operands would place the screw wrongly.
      final Matrix3D screw2construction = screw2mounting.multiply( hardware2construction );
      _screw2construction = screw2construction;

      // The 0.1 passed here and again below is handed to getGeometry together with the float
      // variables; the same value is used for the stored geometry and for the collision test.
      final Object3D screwGeometry = screw.getGeometry( floatVars, 0.1 );
      final ConstructionGeometry geometry = getGeometry();
      geometry.addPhysicalGeometry( screw2construction, screwGeometry );

      ConstructedProduct product = null;
      // An empty panel list means the target product is not named and must be found by collision;
      // any other length must name exactly one product by index.
      if ( productIndices.length == 0 ) /* specification by incident */
         {
         // A separate transform node is built for the collision test so the screw geometry is
         // tested at its position in construction space.
         final Transform3D screw3d = new Transform3D( screw2construction );
         screw3d.setTag( screw );
         screw3d.addChild( screw.getGeometry( floatVars, 0.1 ) );

         // Only products that expose geometry can be tested; other products in the parent's list
         // are skipped and can never be chosen by collision.
         for( final ConstructedProduct candidateProduct : parentProducts )
            {
            if ( candidateProduct instanceof GeometricConstructionObject )
               {
               final ConstructionGeometry productGeometry = ( (GeometricConstructionObject)candidateProduct ).getGeometry();
               if ( Object3D.testCollision( screw3d, productGeometry.getPhysicalGeometry() ) )
                  {
                  // A second hit means the screw touches more than one product, which is
                  // ambiguous, so construction fails instead of picking one of them.
                  if ( product != null )
                     {
                     throw new ProductionModelException( productionModel, "Found more than one product that intersect" +
                                                         " with screw for incident based screw specification of '" +
                                                         parentArticle.getInternalReference() + "' article): " +
                                                         candidateProduct + " and " + product +
                                                         " (productIndices=" + Arrays.toString( productIndices ) +
                                                         ", parentProducts=" + parentProducts + ")" );
                     }
                  product = candidateProduct;
                  }
               }
            }

         // No colliding product is also an error: every screw must end up with exactly one
         // product.
         if ( product == null )
            {
            throw new ProductionModelException( productionModel, "Found no product for screw specification of '" +
                                                                 parentArticle.getInternalReference() + "' article)" );
            }
         }
      else                                                    /* specification by index */
         {
         // More than one index is rejected; a screw can only be bound to a single product.
         if ( productIndices.length != 1 )
            {
            throw new ProductionModelException( productionModel, "Invalid number of productIndices (" + productIndices.length + ")" +
                                                                 " for screw specification of '" +
                                                                 parentArticle.getInternalReference() + "' article " +
                                                                 "(productIndices=" + Arrays.toString( productIndices ) +
                                                                 ", parentProducts=" + parentProducts + ")" );
            }

         final int productIndex = productIndices[ 0 ];
         // The index must point inside the parent's product list; a null entry at that index is
         // rejected here as well.
         if ( ( productIndex < 0 ) || ( productIndex >= parentProducts.size() ) || ( parentProducts.get( productIndex ) == null ) )
            {
            throw new ProductionModelException( productionModel, "Invalid product index (" + productIndex + ")" +
                                                                 " for screw specification of '" +
                                                                 parentArticle.getInternalReference() + "' article " +
                                                                 "(productIndices=" + Arrays.toString( productIndices ) +
                                                                 ", parent=" + parent +
                                                                 ", parentProducts=" + parentProducts + ")" );
            }

         product = parentProducts.get( productIndex );
         if ( product == null )
            {
            throw new ProductionModelException( productionModel, "Missing product at index (" + productIndex + ")" +
                                                                 " for screw specification of '" +
                                                                 parentArticle.getInternalReference() + "' article " +
                                                                 "(productIndices=" + Arrays.toString( productIndices ) +
                                                                 ", parentProducts=" + parentProducts + ")" );
            }
         }

      // Both branches either assign a product or throw, so this field is never left null.
      _product = product;
      }

   /**
    * The mounting on which this screw is connected is the parent of this
    * screw.
    *
    * @return the mounting on which this screw is connected
    */
   @Override
   public PhysicalMounting getParent( )
      {
      return (PhysicalMounting)super.getParent();
      }

   @Override
   @NotNull
   public ConstructionGeometry getGeometry()
      {
      return _geometry;
      }

   /**
    * Returns the product on which the screw is inserted.
    * <p/>
    *
    * @return Non-null reference to the product on which the screw is inserted.
    */
   @NotNull
   public ConstructedProduct getProduct()
      {
      return _product;
      }

   /**
    * Returns the screw specification that describes this screw.
    * <p/>
    *
    * @return Non-null specification for the actual screw.
    */
   @NotNull
   private HardwareScrew getScrewSpec()
      {
      return _screw;
      }

   /**
    * Returns the transformation from the screw to the construction
    * coordinate system. This information is required for calculating the
    * screw specific operations.
    * <p/>
    *
    * @return the transformation from the screw to the construction
    *         coordinate system.
    */
   @NotNull
   private Matrix3D getScrew2Construction()
      {
      return _screw2construction;
      }

   /**
    * Generate the drill operation needed to apply this screw. Only when the
    * screw is specified to drill a hole, and the parent mounting (if any)
    * creates operations, this method will generate the operations.
    */
   @Override
   public void generateOperations()
      {
      final HardwareScrew hardwareScrew = getScrewSpec();
      // A hole is only generated when the specification asks for one and the parent mounting, if
      // any, creates operations.
      if ( hardwareScrew.drillHole &&
           ( getParent() == null || getParent().getHardwareApplication().isCreateOperations() ) )
         {
         final HardwareScrew screw = getScrewSpec();
         final double screwLength = screw.length.get( getFloatVars() );
         final double screwDiameter = screw.diameter;

         double diameter; /* the drilling diameter */
         double diameterMin;
         double diameterMax;
         double depth; /* the drilling depth */
         // Each screw kind has its own drill size. For example, a METRIC screw with diameter 4 and
         // length 20 gets diameter 4.5 and depth 20.5; a EURO screw with diameter 5 gets diameter
         // 4.0. PARKER always gets a fixed 3.0 by 2.5 hole.
         switch( screw.kind )
            {
            case METRIC:
               diameter    = screwDiameter + 0.5;
               // The minimum and maximum values are passed along with the nominal diameter; they
               // look like offsets from it, since some are negative.
               diameterMin = -0.5;
               diameterMax =  1.0;
               depth       = screwLength + 0.5;
               break;

            case PARKER:
               diameter    = 3.0;
               diameterMin = -0.5;
               diameterMax =  2.5;
               depth       =  2.5;
               break;

            case EURO:
               diameter    = screwDiameter - 1.0;
               diameterMin = -0.5;
               diameterMax =  0.5;
               depth       = screwLength + 0.5;
               break;

            // Only the three kinds above are supported; any other kind is treated as a programming
            // error.
            default:
               throw new AssertionError( "Unknown screw type (" + screw.kind + ")" );
            }

         // A drill size of zero or less produces no operation. For example, a EURO screw with
         // diameter 1.0 or less is skipped without any error.
         if ( ( diameter > 0.0 ) && ( depth > 0.0 ) )
            {
            final ConstructedProduct product = getProduct();
            final Matrix3D screw2construction = getScrew2Construction();
            product.addHardwareScrew( screw, screw2construction, diameter, diameterMin, diameterMax, depth );
            }
         }
      }

   /**
    * Returns the article for this screw, if the parent mounting requires
    * articles.
    * <p/>
    *
    * @return <code>ArticleDSO</code>; possibly <code>null</code>.
    */
   @Nullable
   public ArticleDSO getArticle()
      {
      ArticleDSO result = null;

      final PhysicalMounting parent = getParent();
      // Without a parent, or when the parent needs no articles, this returns null.
      if ( ( parent != null ) && ( parent.isArticleRequired() ) )
         {
         final ProductionModel productionModel = getProductionModel();
         final ResourceProvider resourceProvider = productionModel.getResourceProvider();
         final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

         final HardwareScrew hardwareScrew = getScrewSpec();
         result = hardwareScrew.getOrCreateScrewArticle( articleLibrary, getFloatVars() );
         }

      return result;
      }

   @Nullable
   private HardwareVariables getFloatVars()
      {
      final PhysicalMounting parent = getParent();
      // Without a parent this returns null, and that null is then passed to the length lookup and
      // to the article lookup.
      return ( parent != null ) ? parent.getFloatVars() : null;
      }

   @Override
   public String toString()
      {
      return "[" + hashCode() + "]PhysicalScrew@" + getParent();
      }
   }
