/*
 * Constructs interior products by extending the generic product constructor with interior rules.
 * When the constructor's own product is a combined cabinet layout, the extra panels of its parent
 * layout are translated as well. An extra panel with a positive quantity yields one translated
 * panel plus one copy for each further unit, a zero quantity yields none, and every constructed
 * extra panel is hidden when registered. Loose shelves with more than one support get alternative
 * transforms on their geometry.
 */
package com.zallavo.interior.plugin;

import ab.j3d.Matrix3D;

import com.zallavo.cabinet.production.CabinetConstructor;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.PaneelRuimtePaneel;
import com.zallavo.interior.rom.CombinedCabinetLayoutProduct;
import com.zallavo.interior.rom.ExtraPanel;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.LayoutCabinetShelf;
import com.zallavo.interior.rom.LayoutCabinetShelfPanel;
import com.zallavo.product.constructor.ConstructedProduct;
import com.zallavo.product.constructor.ConstructionFailedException;
import com.zallavo.product.constructor.ConstructionGeometry;
import com.zallavo.product.constructor.ConstructionObject;
import com.zallavo.product.constructor.GeometricConstructionObject;
import com.zallavo.product.constructor.PhysicalPanel;
import com.zallavo.product.constructor.ProductConstructor;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RootDesignPanel;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InteriorProductConstructor
        extends ProductConstructor
{
  public InteriorProductConstructor( final Locale          locale,
                                     final ProductionModel productionModel )
  {
    super( locale, productionModel );
  }

  @Override
  protected ConstructedProduct translateProduct( final Product product )
          throws ConstructionFailedException
  {
    // The base translation runs first; extra panels are added only if it produced a result.
    final ConstructedProduct result = super.translateProduct( product );

    // The identity check limits this to the product this constructor was asked to build, not
    // products translated on the way.
    if ( ( result != null ) &&
         ( product instanceof CombinedCabinetLayoutProduct ) &&
         ( getProduct() == product ) )
    {
      final InteriorLayout interiorLayout = ( (CombinedCabinetLayoutProduct)product ).getParent();
      for ( final ExtraPanel extraPanel : interiorLayout.getExtraPanels() )
        translatePanel( extraPanel );
    }

    return result;
  }

  @Override
  @Nullable
  protected ConstructedProduct translatePanel( @NotNull final DesignPanel panel )
          throws ConstructionFailedException
  {
    final ConstructedProduct result;

    if ( panel instanceof ExtraPanel )
    {
      final ExtraPanel extraPanel = (ExtraPanel)panel;

      // A quantity of zero or less yields no construction object at all, and null is returned.
      if ( extraPanel.getQuantity() > 0 )
      {
        result = super.translatePanel( panel );

        if ( result != null )
        {
          final double d = 1000;

          final ProductionModel productionModel = getProductionModel();
          final Matrix3D extraPanel2Construction = getProduct2Construction( extraPanel );
          // The base translation already covers the first unit, so the loop adds quantity minus
          // one copies; a quantity of 3 gives the original plus 2 copies.
          for ( int i = 1 ; i < extraPanel.getQuantity() ; i++ )
          {
            // Each copy is a new RootDesignPanel that wraps the extra panel and is attached to the
            // same parent product.
            final RootDesignPanel rootDesignPanel = new RootDesignPanel( extraPanel.getROM(), null, extraPanel );
            rootDesignPanel.setParentProduct( extraPanel.getParentProduct() );

            // The transform is derived only from the extra panel's matrix and d, so every copy
            // gets the same transform whatever the value of i.
            final Matrix3D panel2construction = extraPanel2Construction.plus( extraPanel2Construction.rotate( 0, 0, -d ) );
            addTranslatedObject( rootDesignPanel, new PhysicalPanel( productionModel, panel2construction, rootDesignPanel ) );
          }
        }
      }
      else
      {
        result = null;
      }
    }
    else
    {
      result = super.translatePanel( panel );

      // These stay zero for any other panel type, which keeps the alternative-transform step below
      // from running.
      int numberOfShelfSupports = 0;
      int desiredNumberOfShelfSupports = 0;
      double shelfSupportDistance = 0;

      if ( panel instanceof LayoutCabinetShelfPanel )
      {
        // Fixed shelves are excluded, so only loose layout shelves get support data.
        if ( panel.getPanelType() != Panel.Type.FIXED_SHELF )
        {
          final LayoutCabinetShelf layoutCabinetShelf = ( (LayoutCabinetShelfPanel)panel ).getParent();
          numberOfShelfSupports = layoutCabinetShelf.getDragerAantal();
          desiredNumberOfShelfSupports = layoutCabinetShelf.getDragerAantalGewenst();
          shelfSupportDistance = layoutCabinetShelf.getDragerAfstand();
        }
      }
      else if ( panel instanceof PaneelRuimtePaneel )
      {
        final PaneelRuimte paneelRuimte = ( (PaneelRuimtePaneel)panel ).getParent();

        // Only horizontal panel spaces whose connector is not VAST count; here the desired support
        // count stays 0.
        if ( paneelRuimte.isHorizontaal() && ( paneelRuimte.getVerbinder() != ProductSettings.Verbinder.VAST ) )
        {
          numberOfShelfSupports = paneelRuimte.getDragerAantal();
          shelfSupportDistance = paneelRuimte.getDragerAfstand();
        }
      }

      // Alternatives need at least two supports and a desired count no higher than the settings
      // threshold.
      if ( ( result != null ) &&
           ( numberOfShelfSupports > 1 ) &&
           ( desiredNumberOfShelfSupports <= panel.getProductSettings().getDisableAlternativeShelfCollisionDetectionThreshold() ) )
      {
        // One fewer than the support count is passed, so 4 supports give the argument 3 with the
        // support distance.
        final List<Matrix3D> alternativeTransforms = CabinetConstructor.getAlternativeTransforms( numberOfShelfSupports - 1, shelfSupportDistance );
        // The result is cast to GeometricConstructionObject, so this step relies on panel
        // translation producing geometric objects.
        final ConstructionGeometry geometry = ( (GeometricConstructionObject)result ).getGeometry();
        geometry.setAlternativeTransforms( alternativeTransforms );
      }
    }

    return result;
  }

  @Override
  protected void addTranslatedObject( final ProductApplication  productApplication,
                                      final ConstructionObject  constructionObject )
  {
    // Only constructed products are checked; any whose product is an ExtraPanel is hidden before
    // the base class registers it.
    if ( constructionObject instanceof ConstructedProduct )
    {
      final Product product = ( (ConstructedProduct)constructionObject ).getProduct();
      if ( product instanceof ExtraPanel )
        constructionObject.setHidden( true );
    }

    super.addTranslatedObject( productApplication, constructionObject );
  }
}
