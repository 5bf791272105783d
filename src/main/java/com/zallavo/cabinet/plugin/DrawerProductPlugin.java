/*
 * Connects drawer products to the product framework. It claims the single product type "drawer",
 * builds display descriptions, renders scenes through a basic product view and turns a drawer into
 * a standalone static copy. Part-selection products are handled through their parent product:
 * their support check and scene use the parent, and their description comes from the superclass.
 * Model versioning, model updates and type registration are passed on to the cabinet model IO and
 * ROM meta info helpers.
 */
package com.zallavo.cabinet.plugin;

import ab.j3d.model.Scene;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.DrawerProduct;
import com.zallavo.cabinet.rom.RomMetaInfo;
import com.zallavo.cabinet.rom.StaticDrawer;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.BasicProductView;
import com.rentario.oss.AbstractLocalizableString;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.rom.RomModel;
import com.rentario.rom.xml.Model;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DrawerProductPlugin extends AbstractProductPlugin
{
  public static final String ARTICLE_TYPE = "drawer";

  @Override
  @NotNull
  public Collection<String> getProductTypes()
  {
    // Collections.singleton gives an immutable one-element set, so callers cannot add types to it.
    return Collections.singleton( ARTICLE_TYPE );
  }

  @Override
  @NotNull
  public LocalizableString getProductDescription( @NotNull Product product )
  {
    // Part selections are not DrawerProduct instances, so they must leave here before the cast
    // below.
    if ( product instanceof PartSelectionProduct )
    {
      return super.getProductDescription( product );
    }

    // Any other product reaching this point must be a DrawerProduct, or the cast throws
    // ClassCastException.
    final DrawerProduct drawerProduct = (DrawerProduct)product;
    final AbstractDrawer drawer = drawerProduct.getParent();

    final LocalizableString productDescription;

    // A typed description wins only when the field is not derived and is not blank after trimming;
    // a derived description counts as empty, so the generated name is used instead.
    final String customDescription = drawerProduct._description.isDerived() ? "" : drawerProduct.getDescription().trim();
    if ( !customDescription.isEmpty() )
    {
      productDescription = new LocalizedString( customDescription );
    }
    else
    {
      // The generated name is the "drawer" resource text, then the drawer system name if there is
      // one, then the dimensions, with ", " between the parts, for example "drawer, <system>, 400
      // × 500 × 150" followed by the unit suffix.
      final CompositeLocalizableString compositeName = new CompositeLocalizableString();

      compositeName.append( new ResourceBundleString( DrawerProduct.class, "drawer" ) );

      final DrawerSystem drawerSystem = drawer.getDrawerSystem();
      if ( drawerSystem != null )
      {
        compositeName.append( ", " );
        compositeName.append( drawerSystem.getDisplayName() );
      }

      compositeName.append( ", " );
      // The dimension text is built on every get call, so it follows the product's current size
      // and the length preferences in force at that moment.
      compositeName.append(
        new AbstractLocalizableString()
        {
          @Override
          public String get( @Nullable final Locale locale )
          {
            final LengthMeasurePreferences lengthMeasurePreferences = product.getROM().getExternalObject( LengthMeasurePreferences.class, null );

            // A null locale falls back to Locale.US for number formatting.
            final LengthMeasureFormat numberFormat = lengthMeasurePreferences.getNumberFormat( locale != null ? locale : Locale.US );
            // Width, depth and height are joined by the multiplication sign, and the unit suffix
            // is added once after the last value.
            return numberFormat.format( product.getDx() ) + " \u00D7 " + numberFormat.format( product.getDy() ) + " \u00D7 " + numberFormat.format( product.getDz() ) + lengthMeasurePreferences.getUnitSuffix();
          }
        }
      );

      productDescription = compositeName;
    }

    return productDescription;
  }

  @Override
  public boolean isSupportedProduct( @NotNull Product product )
  {
    // Matching is on the exact class, so subclasses of DrawerProduct are not supported; a part
    // selection is supported when its parent product is, and that check recurses up the parent
    // chain.
    return DrawerProduct.class.equals( product.getClass() ) || ( product instanceof PartSelectionProduct && isSupportedProduct( product.getParentProduct() ) );
  }

  @Override
  public void updateScene( @NotNull final Scene scene, @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, @NotNull final ProductViewOptions viewOptions )
  {
    final BasicProductView basicProductView = new BasicProductView( resourceProvider, scene );
    basicProductView.applyViewOptions( viewOptions );
    // A part selection is drawn as the full view of its parent product.
    basicProductView.updateScene( product instanceof PartSelectionProduct ? product.getParentProduct() : product );
  }

  @Override
  protected int getModelVersion()
  {
    return 35;
  }

  @Override
  protected void updateModel( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
  {
    CabinetModelIO.update( resourceProvider, model );
  }

  @Override
  public void registerTypes( @NotNull final ZallavoRomModel<?> targetRomModel )
  {
    RomMetaInfo.registerTypes( targetRomModel );
  }

  @Override
  @NotNull
  public DrawerProduct isolateProduct( @NotNull final RomModel<?> rom, @Nullable final Product parentProduct, @NotNull final Product product, @NotNull final List<Operation> operations )
  {
    // The given product must be a DrawerProduct. Its drawer is the source for a new StaticDrawer,
    // built in the target ROM with no parent object and keeping the product line.
    final AbstractDrawer drawer = ( (DrawerProduct)product ).getParent();
    final StaticDrawer staticDrawer = new StaticDrawer( rom, null, drawer, product.getProductLine() );
    final DrawerProduct staticDrawerProduct = (DrawerProduct)staticDrawer.getProduct();

    // The copy is attached to the caller's parent product, which may be null.
    staticDrawerProduct.setParentProduct( parentProduct );

    // The copy's own operation list is emptied and then refilled, so the result carries clones of
    // exactly the given operations; each clone is created against the original product.
    final Collection<Operation> copiedOperations = staticDrawerProduct.getOperations();
    copiedOperations.clear();
    for ( final Operation operation : operations )
    {
      copiedOperations.add( operation.createClone( product ) );
    }

    return staticDrawerProduct;
  }
}
