/*
 * Adds cabinet-specific construction geometry on top of the generic product translation. For a
 * Kast it collects cutting planes for every panel orientation, in four directions each, into one
 * hidden construction object attached to the translated product. For a PaneelRuimtePaneel whose
 * panel space uses the VRIJ connector and has more than one drager, it gives the panel geometry
 * alternative positions at multiples of the drager spacing. getAlternativeTransforms computes
 * those positions and is public and static, so it can also be called on its own.
 */
package com.zallavo.cabinet.production;

import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.model.Object3D;

import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.PaneelRuimtePaneel;
import com.zallavo.product.constructor.BasicGeometricConstructionObject;
import com.zallavo.product.constructor.ConstructedProduct;
import com.zallavo.product.constructor.ConstructionFailedException;
import com.zallavo.product.constructor.ConstructionGeometry;
import com.zallavo.product.constructor.ConstructionObject;
import com.zallavo.product.constructor.GeometricConstructionObject;
import com.zallavo.product.constructor.ProductConstructor;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ensemble.Duet;
import com.rentario.oss.log.ClassLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class CabinetConstructor
  extends ProductConstructor
{
  private static final ClassLogger LOG = ClassLogger.getFor( CabinetConstructor.class );

  public CabinetConstructor( final Locale locale, final ProductionModel productionModel )
  {
    super( locale, productionModel );
  }

  @Override
  protected ConstructedProduct translateProduct( final Product product )
    throws ConstructionFailedException
  {
    // The base translation runs first; a null result means there is nothing to attach geometry to,
    // and null is returned unchanged.
    final ConstructedProduct parentObject = super.translateProduct( product );

    if ( parentObject != null )
    {
      if ( product instanceof Kast cabinet )
      {
        // Cutting planes get a colored appearance only when debug logging is enabled; otherwise no
        // appearance is passed.
        final Appearance appearance = LOG.isDebugEnabled() ? BasicAppearance.createForColor( new Color4f( 192, 192, 255 ) ) : null;

        final ProductionModel productionModel = getProductionModel();

        final GeometricConstructionObject cuttingPlanes = new CabinetConstructionCuttingPlanes( productionModel );
        final ConstructionGeometry cuttingPlanesGeometry = cuttingPlanes.getGeometry();

        for ( final Paneel.Orientatie orientatie : Paneel.Orientatie.values() )
        {
          // Each orientation is tried in direction indexes 0 to 3. A null result from
          // createCuttingPlane3D means no plane for that combination, and it is skipped.
          for ( int oriegntatierichting = 0; oriegntatierichting < 4; oriegntatierichting++ )
          {
            final Duet<Matrix3D, Object3D> cuttingPlane = CabinetView.createCuttingPlane3D( cabinet, orientatie, oriegntatierichting, appearance, 0d, 1d );

            if ( cuttingPlane != null )
            {
              final Matrix3D transform = cuttingPlane.getValue1();
              final Object3D object3D = cuttingPlane.getValue2();

              cuttingPlanesGeometry.addPhysicalGeometry( transform, object3D );
            }
          }
        }

        // The hidden cutting-plane object is attached only if at least one plane was added, so
        // cabinets without planes get no empty child.
        if ( cuttingPlanesGeometry.getPhysicalGeometry().getChildCount() > 0 )
          parentObject.addChild( cuttingPlanes );
      }
      else if ( product instanceof PaneelRuimtePaneel )
      {
        final PaneelRuimtePaneel paneelRuimtePaneel = (PaneelRuimtePaneel)product;

        final PaneelRuimte paneelRuimte = paneelRuimtePaneel.getParent();
        final ProductSettings.Verbinder verbinder = paneelRuimte.getVerbinder();
        if ( verbinder == ProductSettings.Verbinder.VRIJ )
        {
          final int dragerAantal = paneelRuimte.getDragerAantal();
          // Alternatives are used only for two or more dragers and up to the product settings
          // threshold. With 4 dragers and a spacing of 32, three transforms are produced: z = 32,
          // -32 and 64.
          if ( dragerAantal > 1 && dragerAantal <= product.getProductSettings().getDisableAlternativeShelfCollisionDetectionThreshold() )
          {
            final double dragerAfstand = paneelRuimte.getDragerAfstand();
            // The result is then set on the parent object's geometry, which the next line casts to
            // GeometricConstructionObject.
            final List<Matrix3D> alternativeTransforms = getAlternativeTransforms( dragerAantal - 1, dragerAfstand );
            ( (GeometricConstructionObject)parentObject ).getGeometry().setAlternativeTransforms( alternativeTransforms );
          }
        }
      }
    }

    return parentObject;
  }

  /**
   * Get alternative transforms for the number of moved places as requested. No rotation will be included in the
   * result, simply for convenience. The alternative transforms move the object alternately up and down from the
   * 'free connector' position with increasing offsets.
   *
   * @param places Amount of alternative transform to return with increasing offsets.
   * @param offset Offset to alternate between.
   * @return List of alternative transforms. For offset 3, the values will be (0, 0, 3), (0, 0, -3), (0, 0, 6).
   */
  public static List<Matrix3D> getAlternativeTransforms( final int places, final double offset )
  {
    // Zero or negative places leave the loop unused and return an empty list.
    final List<Matrix3D> alternativeTransforms = new ArrayList<>();

    double shift = 0;
    for ( int i = 0; i < places; i++ )
    {
      // With a positive offset the shift alternates sign and grows every second step: 0 becomes 3,
      // then 0 - 3 = -3, then 3 + 3 = 6, then -6, then 9. A negative offset instead alternates
      // between offset and 0.
      shift = ( shift > 0.0d ? 0.0d : offset ) - shift;

      alternativeTransforms.add( Matrix3D.getTranslation( 0, 0, shift ) );
    }

    return alternativeTransforms;
  }

  /**
   * Holds all cutting planes of a cabinet in one construction object that is hidden from view.
   */
  private static class CabinetConstructionCuttingPlanes
    extends BasicGeometricConstructionObject
  {
    private CabinetConstructionCuttingPlanes( final ProductionModel productionModel )
    {
      super( productionModel );

      setHidden( true );
    }

    @Override
    public boolean isAssembledBefore( @NotNull final ConstructionObject object )
    {
      // Cutting planes go through all items, so they are always assembled before any other object.
      return true;
    }
  }
}
