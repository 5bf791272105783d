/*
 * Spreads hardware operations aimed at a composite panel over the constructed parts that are its
 * children. Holes, custom operations and screws go unchanged to every ConstructedProduct child,
 * and each child handles them itself. Hardware paths are clipped instead. The path is built in its
 * own coordinates and its bounds are compared with each part's rectangle. A part then receives the
 * whole path, the pieces of the path inside its rectangle as new paths, or nothing. The geometry
 * object handed out by getGeometry is created empty.
 */
package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.hardware.geometry.HardwareCustomOperation;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwarePath;
import com.zallavo.hardware.geometry.HardwareScrew;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.hardware.geometry.VarFloat;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Product;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a product in construction.
 */
@SuppressWarnings("ALL")
public class PhysicalCompositePanel extends ConstructedProduct
  implements GeometricConstructionObject
{
  /**
   * Geometry for the physical object.
   */
  @NotNull
  private final ConstructionGeometry _geometry;

  /**
   * Initialize new physical product object for construction.
   *
   * @param   productionModel             Production model in which construction is taking place.
   * @param   product2construction        Transformation from product to construction coordinate system.
   * @param   compositePanel              Composite panel being constructed.
   *
   * @throws  ProductionModelException    if the model could not be generated.
   */
  public PhysicalCompositePanel( @NotNull final ProductionModel productionModel,
                                 @NotNull final Matrix3D product2construction,
                                 @NotNull final DesignPanel compositePanel )
    throws ProductionModelException
  {
    super( productionModel, product2construction, compositePanel );

    // Starts empty, and nothing in this class adds shapes to it.
    _geometry = new ConstructionGeometry();
  }

  @Override
  @NotNull
  public ConstructionGeometry getGeometry()
  {
    return _geometry;
  }

  @Override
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
    // Every ConstructedProduct child gets the same hole, transform and dowel settings, and other
    // child kinds are skipped. With no such children the call does nothing.
    for ( final ConstructionObject child : getChildren() )
    {
      if ( child instanceof ConstructedProduct )
      {
        final ConstructedProduct constructedPartProduct = (ConstructedProduct)child;
        constructedPartProduct.addHardwareHole( parent, hardwareHole, hardware2construction, floatVars, article, insertDowel, dowelLengthInside, dowelLengthOutside );
      }
    }
  }

  @Override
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
    // CONSTRUCT THE HARDWARE PATH IN THE DESIGN COORDINATE SYSTEM.
    final Product compositePanel = getProduct();
    // The path is drawn with the identity transform, so its points and the bounds taken below are
    // in the path's own coordinate system. Placement is applied separately through getTransform.
    final Path3D hardwarePathShape = new Path3D( compositePanel.getROM(), null );
    hardwarePath.getPath( hardwarePathShape, Matrix3D.IDENTITY, floatVars );

    // DETERMINE HOW FAR THE PATH EXTENDS BEYOND THE COMPOSITE PANEL'S BOUNDS.
    final Bounds3D hardwarePathBounds = hardwarePathShape.getBounds();
    // Places the path in construction coordinates: the path's own transform, which depends on
    // floatVars, followed by the hardware placement.
    final Matrix3D hardwarePath2construction   =  hardwarePath.getTransform( floatVars ).multiply( hardware2construction        );
    // Combines the panel placement with the inverse of the path placement, so the composite
    // panel's box can be compared with the path bounds in one coordinate system.
    final Matrix3D compositePanel2HardwarePath = getProduct2construction().multiplyInverse( hardwarePath2construction );
    // The box runs 0..dx, 0..dy, 0..dz in panel coordinates. sorted() is needed because a rotation
    // or mirror can leave a transformed min above its max.
    final Bounds3D compositePanelBoundsB  = compositePanel2HardwarePath.transform( new Bounds3D( 0, 0, 0, compositePanel.getDx(), compositePanel.getDy(), compositePanel.getDz() ) ).sorted();

    // Measures how far the path overhangs the composite panel. The two low-side values are zero or
    // negative, and the two high-side values are zero or positive. Example: a path spanning X -5
    // to 610 on a panel spanning 0 to 600 gives offsetX = min(-5 - 0, 0) = -5 and offsetM =
    // max(610 - 600, 0) = 10. A path fully inside gives 0 for all four.
    final double offsetX = Math.min( hardwarePathBounds.minX() - compositePanelBoundsB.minX(), 0 );
    final double offsetM = Math.max( hardwarePathBounds.maxX() - compositePanelBoundsB.maxX(), 0 );
    final double offsetY = Math.min( hardwarePathBounds.minY() - compositePanelBoundsB.minY(), 0 );
    final double offsetN = Math.max( hardwarePathBounds.maxY() - compositePanelBoundsB.maxY(), 0 );

    // DO ACTUAL CUTTING OF THE PATH INTO PARTS.
    for ( final ConstructionObject child : getChildren() )
    {
      if ( child instanceof ConstructedProduct )
      {
        final ConstructedProduct constructedPartProduct = (ConstructedProduct)child;
        final Product partProduct  = constructedPartProduct.getProduct();
        // Maps each part into the same path coordinates used for the composite panel.
        final Matrix3D partPath2construction = constructedPartProduct.getProduct2construction().multiplyInverse( hardwarePath2construction );
        // Widens the part rectangle by the overhangs: the low corner moves by offsetX/offsetY and
        // the high corner by offsetM/offsetN. This lets parts at the composite panel's edge also
        // claim the overhanging path. Z is 0 on both corners, so only X and Y are compared.
        final Bounds3D partBoundsB = partPath2construction.transform( new Bounds3D( offsetX, offsetY,0,    partProduct.getDx() + offsetM , partProduct.getDy() + offsetN, 0 ) ).sorted();
        // When the whole path lies inside the widened rectangle, within 0.1 on each side, the
        // original path is passed to the part unchanged.
        if ( hardwarePathBounds.minX() - partBoundsB.minX() > -0.1 &&
             hardwarePathBounds.maxX() - partBoundsB.maxX() <  0.1 &&
             hardwarePathBounds.minY() - partBoundsB.minY() > -0.1 &&
             hardwarePathBounds.maxY() - partBoundsB.maxY() <  0.1 )
        {
          constructedPartProduct.addHardwarePath( parent, hardwarePath, hardware2construction, floatVars, article, diameter, diameterMin, diameterMax );
        }
        else if ( Math.min( partBoundsB.maxX(), hardwarePathBounds.maxX() ) - Math.max( hardwarePathBounds.minX(), partBoundsB.minX() ) > 1 ||
                  Math.min( partBoundsB.maxY(), hardwarePathBounds.maxY() ) - Math.max( hardwarePathBounds.minY(), partBoundsB.minY() ) > 1 )
        {
          // Reached only on partial overlap, where the overlap width min(maxes) - max(mins)
          // exceeds 1 on X or Y. Example: part X 0..300 and path X 250..400 give 300 - 250 = 50.
          // Parts that fail both tests get nothing. Because one axis is enough, the intersection
          // can still be empty, and a null result adds nothing.
          final Path3D partLimits = new Path3D( partProduct.getROM(), null );
          // The clip rectangle lies at Z 0 in path coordinates, matching the flat path shape.
          partLimits.addRectangle( partBoundsB.minX(), partBoundsB.minY(), partBoundsB.maxX(), partBoundsB.maxY(), 0 );
          final Path3D partPathIntersection = Path3DTools.getIntersectionBetweenPaths( hardwarePathShape, partLimits );
          if ( partPathIntersection != null )
          {
            // Rebuilds the intersection outline as HardwarePath objects. Each start segment opens
            // a new path and line segments append their end points. A close segment repeats the
            // first point and hands the path to the part.
            HardwarePath partHardwarePath = null;
            for ( final Segment3D segment : partPathIntersection.getSegments() )
            {
              if ( segment instanceof StartSegment3D )
              {
                // A new start while a path is still open means the previous piece was never
                // closed, so it is delivered as an open path before the next piece begins.
                if ( partHardwarePath != null ) constructedPartProduct.addHardwarePath( parent, partHardwarePath, hardware2construction, floatVars, article, diameter, diameterMin, diameterMax  );
                // Copying the original keeps its other settings. Only the point list is replaced
                // by the clipped coordinates, which stay in path coordinates, so the same
                // hardware2construction still places them.
                partHardwarePath = new HardwarePath( hardwarePath );
                partHardwarePath.points.clear();
                final Vector3D p = segment.getStartPoint(); partHardwarePath.addPoint( new VarFloat( p.x ), new VarFloat( p.y ) );
              }
              else if ( segment instanceof LineSegment3D )
              {
                // Line and close segments need an open path, so the intersection must begin each
                // outline with a start segment.
                if ( partHardwarePath == null ) throw new AssertionError( "Line segment without start" );
                final Vector3D p = segment.getEndPoint(); partHardwarePath.addPoint( new VarFloat( p.x ), new VarFloat( p.y ) );
              }
              else if ( segment instanceof CloseSegment3D )
              {
                if ( partHardwarePath == null ) throw new AssertionError( "Close segment without start" );
                partHardwarePath.points.add( partHardwarePath.points.get( 0 ) );
                constructedPartProduct.addHardwarePath( parent, partHardwarePath, hardware2construction, floatVars, article, diameter, diameterMin, diameterMax  );
                partHardwarePath = null;
              }
              else
              {
                // Only start, line and close segments can be converted; any other segment stops
                // the construction with an error.
                throw new AssertionError( "Unsupported: " + segment );
              }
            }

            // An outline that ended without a close segment is still delivered, as an open path.
            if ( partHardwarePath != null )
            {
              constructedPartProduct.addHardwarePath( parent, partHardwarePath, hardware2construction, floatVars, article, diameter, diameterMin, diameterMax );
            }
          }
        }
      }
    }
  }

  @Override
  public void addHardwareCustomOperation( @NotNull final ConstructionObject parent,
                                          @NotNull final HardwareCustomOperation hardwareCustomOperation,
                                          @NotNull final Matrix3D hardware2construction,
                                          final HardwareVariables floatVars,
                                          @NotNull final ArticleDSO article )
  {
    // Custom operations go to every ConstructedProduct child without any bounds check.
    for ( final ConstructionObject child : getChildren() )
    {
      if ( child instanceof ConstructedProduct )
      {
        final ConstructedProduct constructedPartProduct = (ConstructedProduct)child;
        constructedPartProduct.addHardwareCustomOperation( parent, hardwareCustomOperation, hardware2construction, floatVars, article );
      }
    }
  }

  @Override
  public void addHardwareScrew( @NotNull final HardwareScrew screw,
                                @NotNull final Matrix3D screw2construction,
                                final double diameter,
                                final double diameterMin,
                                final double diameterMax,
                                final double depth )
  {
    // Screws also go to every ConstructedProduct child, with no filtering by part.
    for ( final ConstructionObject child : getChildren() )
    {
      if ( child instanceof ConstructedProduct )
      {
        final ConstructedProduct constructedPartProduct = (ConstructedProduct)child;
        constructedPartProduct.addHardwareScrew( screw, screw2construction, diameter, diameterMin, diameterMax, depth );
      }
    }
  }

}
