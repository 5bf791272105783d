/*
 * Connects interior products to the generic product plugin framework: whole interior layouts, the
 * cabinet layouts, portal layouts, doors, fixed elements and hardware kits inside them, and part
 * selections of these. The type-name sets built at class load answer the type queries, while
 * isSupportedProduct decides by instance class and is the gate that the description, property,
 * view and part-selection methods check before working. Descriptions are built by
 * getProductDescription, which unwraps a part selection to its parent and passes it to one append
 * helper per product kind. Those helpers share smaller helpers that each append a comma-prefixed
 * fragment for product line, door system, counts or options. Size and bounds come from the
 * layout's sections, and 3D output goes through an InteriorView that is set up from the view
 * options before it fills the scene.
 */
package com.zallavo.interior.plugin;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.model.Transform3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.interior.rom.AbstractDoor;
import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.AbstractPortalElement;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.CabinetLayoutProduct;
import com.zallavo.interior.rom.CombinedCabinetLayoutProduct;
import com.zallavo.interior.rom.CombinedPortalLayoutProduct;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.CornerFrontCabinet;
import com.zallavo.interior.rom.DoorProduct;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.DoorSystemInfo;
import com.zallavo.interior.rom.DoorSystemVariant;
import com.zallavo.interior.rom.ExtraPanel;
import com.zallavo.interior.rom.FixedPortalElement;
import com.zallavo.interior.rom.FixedPortalElementProduct;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.interior.rom.InteriorView;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.PortalConfiguration;
import com.zallavo.interior.rom.PortalElementSection;
import com.zallavo.interior.rom.PortalHardwareKit;
import com.zallavo.interior.rom.RomMetaInfo;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SlidingDoorConfiguration;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.InteriorSectionInfo;
import com.zallavo.product.ProductViewInfo;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.OptionValue;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductLineSettingsExternalObjectLibrary;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.NumberFormatLocalizedString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.RomException;
import com.rentario.rom.RomObject;
import com.rentario.rom.xml.Model;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interior plugin.
 */
public class InteriorPlugin
    extends AbstractProductPlugin
{
  /**
   * Legacy product type for sliding doors.
   */
  public static final String LEGACY_SLIDING_DOOR_PRODUCT_TYPE = "slidingDoor";

  /**
   * Legacy product type for hard ware kits.
   */
  public static final String LEGACY_SLIDING_DOOR_HARDWARE_KIT_PRODUCT_TYPE = "slidingDoorHardwareKit";

  /**
   * Legacy product type for combined layouts.
   */
  public static final String LEGACY_COMBINED_SLIDING_DOOR_LAYOUT = "combinedSlidingDoorLayout";

  /**
   * Collection of product types that can be handled.
   */
  public static final Set<String> PRODUCT_TYPES = Collections.unmodifiableSet( new LinkedHashSet<>( Arrays.asList( "interiorLayout",
                                                                                                                   "combinedCabinetLayout",
                                                                                                                   "cabinetLayout",
                                                                                                                   "layoutCabinet",
                                                                                                                   "combinedPortalLayout",
                                                                                                                   "door",
                                                                                                                   "fixedPortalElement",
                                                                                                                   "portalHardwareKit",
                                                                                                                   "cornerCabinet",
                                                                                                                   "cornerFrontCabinet"
                                                                                                   ) ) );

  /**
   * Set of all supported product types.
   */
  public static final Set<String> SUPPORTED_PRODUCT_TYPES;

  /*
   * Add part selection product types to supported products.
   */
  static
  {
    // The supported set starts as a copy of the handled types, so those keep their order and come
    // first; a LinkedHashSet keeps insertion order and ignores repeats.
    final Set<String> supportedProductTypes = new LinkedHashSet<>( PRODUCT_TYPES );
    // Each handled type also gets a part-selection form named by appending Parts, so door yields
    // doorParts and interiorLayout yields interiorLayoutParts.
    PRODUCT_TYPES.forEach( type -> supportedProductTypes.add( type + "Parts" ) );

    /*
     * Add legacy product types.
     */
    supportedProductTypes.add( LEGACY_SLIDING_DOOR_PRODUCT_TYPE );
    // Legacy type names are added after the Parts forms; they are described by
    // getProductTypeDescription but are not listed by getProductTypes.
    supportedProductTypes.add( LEGACY_SLIDING_DOOR_HARDWARE_KIT_PRODUCT_TYPE );
    supportedProductTypes.add( LEGACY_COMBINED_SLIDING_DOOR_LAYOUT );

    // Made read-only so callers cannot change the shared static set; with ten handled types it
    // holds 23 names: ten base types, ten Parts forms and three legacy names.
    SUPPORTED_PRODUCT_TYPES = Collections.unmodifiableSet( supportedProductTypes );
  }

  /**
   * Returns only the ten base types; the Parts forms and legacy names appear only in
   * getSupportedProductTypes.
   */
  @Override
  public Collection<String> getProductTypes()
  {
    return PRODUCT_TYPES;
  }

  /**
   * Decides by the product's class, not its type string. Because && binds tighter than ||, a part
   * selection counts only when its parent product is itself supported, which is checked by
   * recursion, so a part selection of an unsupported product is rejected.
   */
  @Override
  public boolean isSupportedProduct( final Product product )
  {
    return product instanceof InteriorLayout ||
           product instanceof CombinedCabinetLayoutProduct ||
           product instanceof CabinetLayoutProduct ||
           product instanceof LayoutCabinet ||
           product instanceof CombinedPortalLayoutProduct ||
           product instanceof DoorProduct ||
           product instanceof FixedPortalElementProduct ||
           product instanceof PortalHardwareKit ||
           product instanceof PartSelectionProduct && isSupportedProduct( product.getParentProduct() ) ||
           product instanceof CornerCabinet ||
           product instanceof CornerFrontCabinet;
  }

  @Nullable
  @Override
  public String getConfiguratorClassName( final String productType )
  {
    // Rejects any type the inherited check does not accept; every type that passes gets the same
    // class name, so the result never varies by type.
    if ( !isSupportedProductType( productType ) )
    {
      throw new IllegalArgumentException( "productType: " + productType );
    }

    return "com.zallavo.interior.configurator.InteriorConfiguratorApplication";
  }

  @Override
  public Collection<String> getLibraries()
  {
    return Arrays.asList( "ab3d", "cup", "jetbrains-annotations", "numdata-oss", "numdata-propertyeditors", "numdata-rom" );
  }

  @Override
  public ProductViewInfo getProductInfo( final Product product, @Nullable final String nodeId )
  {
    // Starts from the superclass info, so products other than interior layouts get it unchanged;
    // only a layout has its size, camera snap angles, sections and cabinet and door flags filled
    // in here.
    final ProductViewInfo result = super.getProductInfo( product, nodeId );

    if ( product instanceof InteriorLayout )
    {
      final InteriorLayout interiorLayout = (InteriorLayout)product;

      final List<InteriorSection> interiorSections = interiorLayout.getSections();
      // The number of sections picks the layout shape. Three sections form a U, two form an L, and
      // any other count is treated as a single straight run that reads only section 0. An empty
      // layout sets no size or snap angles here.
      if ( interiorSections.size() == 3 )
      {
        /*
         * U shape.
         */
        final double sizeY = Math.max( interiorSections.get( 0 ).getWidthBottom(),
                                       interiorSections.get( 2 ).getWidthBottom() );

        // For a U the middle section spans X, the wider of the two side sections sets Y, and the
        // tallest of the three sets Z. Example: bottom widths 1200, 3000, 1500 and center heights
        // 2400, 2600, 2500 give size (3000, 1500, 2600).
        final Vector3D size = new Vector3D( interiorSections.get( 1 ).getWidthBottom(),
                                            sizeY,
                                            Math.max( Math.max( interiorSections.get( 0 ).getHeightCenter(),
                                                                interiorSections.get( 1 ).getHeightCenter() ),
                                                      interiorSections.get( 2 ).getHeightCenter() ) );

        result.setSize( size );

        /*
         * Use a snap-point for each section.
         */
        result.setCameraSnapAngles( Arrays.asList( Math.PI / 2.0, 0, -( Math.PI / 2.0 ) ) );
      }
      else if ( interiorSections.size() == 2 )
      {
        /*
         * L shape.
         */
        final Vector3D size = new Vector3D( interiorSections.get( 0 ).getWidthBottom(),
                                            interiorSections.get( 1 ).getWidthBottom(),
                                            Math.max( interiorSections.get( 0 ).getHeightCenter(),
                                                      interiorSections.get( 1 ).getHeightCenter() ) );

        // For an L, section 0 gives X and section 1 gives Y, both from bottom width, and the
        // taller center height gives Z, so widths 2500 and 1800 with heights 2400 and 2600 give
        // (2500, 1800, 2600).
        result.setSize( size );

        /*
         * Use a snap-point for each section.
         */
        result.setCameraSnapAngles( Arrays.asList( 0, -( Math.PI / 2.0 ) ) );
      }
      else if ( !interiorSections.isEmpty() )
      {
        /*
         * I shape.
         */
        final CabinetLayout cabinetLayout = interiorSections.get( 0 ).getCabinetLayout();
        // A straight run takes its Y size from the first section's cabinet layout depth; when that
        // section has no cabinet layout the Y size is 0.
        final Vector3D size = new Vector3D( interiorSections.get( 0 ).getWidthBottom(),
                                            ( cabinetLayout == null ? 0 : cabinetLayout.getDy() ),
                                            interiorSections.get( 0 ).getHeightCenter() );

        result.setSize( size );

        /*
         * Use only front-view snap-point.
         */
        result.setCameraSnapAngles( Collections.singletonList( 0 ) );
      }

      // Every section gets one section info entry, in list order, whatever the shape, including
      // counts above three that were sized as a straight run.
      for ( final InteriorSection interiorSection : interiorSections )
      {
        final InteriorSectionInfo interiorSectionInfo = new InteriorSectionInfo();
        interiorSectionInfo.setCabinetDepth( interiorSection.getCabinetDepth() );
        // Wall width is read through a static InteriorView helper rather than from the section
        // directly.
        interiorSectionInfo.setWallWidth( InteriorView.getWallWidth( interiorSection ) );

        result.addSection( interiorSectionInfo );
      }

      // The cabinets flag counts corner cabinets too, so a layout with only corner cabinets still
      // reports cabinets; the doors flag counts doors only, not fixed portal elements.
      result.setCabinets( interiorLayout.getNumberOfCabinets() + interiorLayout.getNumberOfCornerCabinets() > 0 );
      result.setDoors( interiorLayout.getNumberOfDoors() > 0 );
    }
    return result;
  }

  @Override
  public Bounds3D getBounds( final Product product, @Nullable final String nodeId )
  {
    final Bounds3D result;

    if ( product instanceof InteriorLayout )
    {
      /*
       * For interior layouts, combine the bounds of all sections.
       */
      final InteriorLayout interiorLayout = (InteriorLayout)product;
      // The builder grows to enclose every point added; each section contributes two corners, both
      // passed with that section's getP2p value.
      final Bounds3DBuilder builder = new Bounds3DBuilder();

      for ( final InteriorSection interiorSection : interiorLayout.getSections() )
      {
        builder.addPoint( interiorSection.getP2p(), Vector3D.ZERO );
        // The far corner uses minus the depth, so each section extends in negative Y from its
        // origin; for example dx 2000, dy 600, dz 2500 give the corner (2000, -600, 2500) before
        // it is combined with the getP2p value.
        builder.addPoint( interiorSection.getP2p(), interiorSection.getDx(), -interiorSection.getDy(), interiorSection.getDz() );
      }

      final Bounds3D bounds = builder.getBounds();

      // With no sections the builder has no points and returns null, so an empty layout yields
      // Bounds3D.EMPTY instead.
      result = ( bounds == null ) ? Bounds3D.EMPTY : bounds;
    }
    else
    {
      /*
       * Use default bounds for other products.
       */
      result = super.getBounds( product, nodeId );
    }

    return result;
  }

  @Override
  public LocalizableString getProductTypeDescription( final String type )
  {
    // The localizable form resolves its text later, per locale; each legacy type name shares its
    // case with the current name, so old and new types read alike.
    final ResourceBundleString description;
    switch ( type )
    {
      case "combinedCabinetLayout":
        description = new ResourceBundleString( CombinedCabinetLayoutProduct.class, "combinedCabinetLayoutProduct" );
        break;

      case LEGACY_COMBINED_SLIDING_DOOR_LAYOUT:
      case "combinedPortalLayout":
        description = new ResourceBundleString( AbstractDoorConfiguration.class, "doorConfiguration" );
        break;

      case LEGACY_SLIDING_DOOR_HARDWARE_KIT_PRODUCT_TYPE:
      case "portalHardwareKit":
        description = new ResourceBundleString( PortalHardwareKit.class, "portalHardwareKit" );
        break;

      case LEGACY_SLIDING_DOOR_PRODUCT_TYPE:
      case "door":
        description = new ResourceBundleString( AbstractDoor.class, "door" );
        break;

      case "fixedPortalElement":
        description = new ResourceBundleString( FixedPortalElement.class, "fixedElement" );
        break;

      default:
        // Any other type, including interiorLayout and every Parts name, is looked up in this
        // class's own bundle with the type string itself as the key.
        description = new ResourceBundleString( getClass(), type );
        break;
    }

    return description;
  }

  @Override
  public String getProductTypeDescription( final Locale locale, final String type )
  {
    // Mirrors the localizable variant but resolves at once for one locale; here interiorLayout has
    // its own case and is read from the InteriorLayout bundle.
    final String description;
    switch ( type )
    {
      case "interiorLayout":
        description = ResourceBundleTools.getString( locale, InteriorLayout.class, "interiorLayout" );
        break;

      case "combinedCabinetLayout":
        description = ResourceBundleTools.getString( locale, CombinedCabinetLayoutProduct.class, "combinedCabinetLayoutProduct" );
        break;

      case LEGACY_COMBINED_SLIDING_DOOR_LAYOUT:
      case "combinedPortalLayout":
        description = ResourceBundleTools.getString( locale, AbstractDoorConfiguration.class, "doorConfiguration" );
        break;

      case LEGACY_SLIDING_DOOR_HARDWARE_KIT_PRODUCT_TYPE:
      case "portalHardwareKit":
        description = ResourceBundleTools.getString( locale, PortalHardwareKit.class, "portalHardwareKit" );
        break;

      case LEGACY_SLIDING_DOOR_PRODUCT_TYPE:
      case "door":
        description = ResourceBundleTools.getString( locale, AbstractDoor.class, "door" );
        break;

      case "fixedPortalElement":
        description = ResourceBundleTools.getString( locale, FixedPortalElement.class, "fixedElement" );
        break;

      default:
        description = ResourceBundleTools.getString( locale, getClass(), type );
        break;
    }

    return description;
  }

  @Override
  public LocalizableString getProductDescription( final Product product )
  {
    // Unsupported products are rejected up front, so each branch below can cast without further
    // checks.
    if ( !isSupportedProduct( product ) )
    {
      throw new IllegalArgumentException( "product: " + product );
    }

    // All fragments go into one composite, so the text for a given locale is only produced when it
    // is asked for.
    final CompositeLocalizableString composite = new CompositeLocalizableString();

    final boolean isPartSelection = ( product instanceof PartSelectionProduct );
    // A part selection is described through its parent, while the type text still comes from the
    // part selection, since product rather than interiorProduct is passed on to the helpers.
    final Product interiorProduct = isPartSelection ? ( (PartSelectionProduct)product ).getParent() : product;
    if ( interiorProduct instanceof InteriorLayout )
    {
      appendInteriorLayoutDescription( product, (InteriorLayout)interiorProduct, composite );
    }
    else if ( interiorProduct instanceof CombinedCabinetLayoutProduct )
    {
      appendCabinetLayoutDescription( product, (CombinedCabinetLayoutProduct)interiorProduct, composite );
    }
    else if ( interiorProduct instanceof CombinedPortalLayoutProduct )
    {
      appendPortalLayoutDescription( product, (CombinedPortalLayoutProduct)interiorProduct, composite, isPartSelection );
    }
    else if ( interiorProduct instanceof DoorProduct )
    {
      appendDoorDescription( product, (DoorProduct)interiorProduct, composite, isPartSelection );
    }
    else if ( interiorProduct instanceof FixedPortalElementProduct )
    {
      appendFixedPortalElementDescription( product, (FixedPortalElementProduct)interiorProduct, composite );
    }
    else if ( interiorProduct instanceof PortalHardwareKit )
    {
      appendPortalHardwareKitDescription( product, (PortalHardwareKit)interiorProduct, composite );
    }
    else
    {
      // Reached by the remaining supported kinds, such as cabinet layouts, layout cabinets, corner
      // cabinets and corner front cabinets, which get only their type text.
      composite.append( getProductTypeDescription( product.getType() ) );
    }

    return composite;
  }

  /**
   * Append interior layout product to composite description.
   *
   * @param product        Original product (to get product type from).
   * @param interiorLayout Product to add description for.
   * @param composite      Composite description to append to.
   */
  private void appendInteriorLayoutDescription( final Product product, final InteriorLayout interiorLayout, final CompositeLocalizableString composite )
  {
    // Fragments follow a fixed order: type, product line, sections, doors, fixed elements, door
    // system in parentheses, cabinets, then extra panels. Each count fragment brings its own
    // leading comma and is skipped for zero.
    composite.append( getProductTypeDescription( product.getType() ) );

    appendProductLineDescription( composite, interiorLayout );

    /*
     * Append number of extra sections.
     */
    final int numberOfSections = interiorLayout.getNumberOfSections();
    appendNumberOfSections( composite, numberOfSections );

    /*
     * Append number of normal doors.
     */
    final int numberOfPortalElements = interiorLayout.getNumberOfPortalElements();
    // The door count is read once and used both for the door fragment and for the fixed-element
    // difference below.
    final int numberOfDoors = interiorLayout.getNumberOfDoors();
    if ( numberOfDoors > 0 )
    {
      final DoorSystem doorSystem = interiorLayout.getDoorSystem();
      // Without a door system the doors are worded as ordinary doors rather than sliding doors.
      final boolean sliding = ( doorSystem != null && doorSystem.getDoorType() == DoorSystem.DoorType.SLIDING );

      composite.append( ", " + numberOfDoors + " " );
      // The key depends on door kind and count: one sliding door uses slidingDoor.lower, three
      // sliding doors use slidingDoors.lower, and one non-sliding door uses door.lower.
      composite.append( new ResourceBundleString( AbstractDoor.class,
                                                  sliding
                                                  ? ( numberOfDoors == 1 ? "slidingDoor.lower" : "slidingDoors.lower" )
                                                  : ( numberOfDoors == 1 ? "door.lower" : "doors.lower" ) ) );
    }

    /*
     * Append number of fixed elements.
     */
    final int numberOfFixedElements = numberOfPortalElements - numberOfDoors;
    // Fixed elements are the portal elements that are not doors: with 5 portal elements and 3
    // doors, 2 fixed elements are listed.
    if ( numberOfFixedElements > 0 )
    {
      composite.append( ", " + numberOfFixedElements + " " );
      composite.append( new ResourceBundleString( AbstractPortalElement.class,
                                                  ( numberOfFixedElements == 1 ) ? "fixedElement.lower" : "fixedElements.lower" ) );
    }

    if ( numberOfPortalElements > 0 )
    {
      // The door system name is added only when there are portal elements, placed in parentheses
      // right after the door and fixed-element counts.
      final DoorSystemInfo doorSystemInfo = interiorLayout.getDoorSystemInfo();
      if ( doorSystemInfo != null )
      {
        composite.append( " (" );
        // An empty display name falls back to the plain system name.
        composite.append( doorSystemInfo.getDisplayName().isEmpty() ? doorSystemInfo.getName() : doorSystemInfo.getDisplayName() );
        composite.append( ")" );
      }
    }

    /*
     * Append number of cabinets.
     */
    final int numberOfCabinets = interiorLayout.getNumberOfCabinets();
    final int numberOfCornerCabinets = interiorLayout.getNumberOfCornerCabinets();
    // Corner cabinets are folded into the cabinet count, so 4 cabinets and 1 corner cabinet read
    // as 5.
    appendNumberOfCabinets( composite, numberOfCabinets + numberOfCornerCabinets );

    /*
     * Append number of extra panels.
     */
    final int numberOfExtraPanels = interiorLayout.getNumberOfSeparatePanels();
    appendNumberOfExtraPanels( composite, numberOfExtraPanels );
  }

  /**
   * Append cabinet layout product to composite description.
   *
   * @param product                 Original product (to get product type from).
   * @param combinedCabinetLayout   Product to add description for.
   * @param composite               Composite description to append to.
   */
  private void appendCabinetLayoutDescription( final Product product, final CombinedCabinetLayoutProduct combinedCabinetLayout, final CompositeLocalizableString composite )
  {
    // Counts come from the parent interior layout, while the product line is read from the
    // combined product itself.
    final InteriorLayout interiorLayout = combinedCabinetLayout.getParent();
    composite.append( getProductTypeDescription( product.getType() ) );

    appendProductLineDescription( composite, combinedCabinetLayout );

    /*
     * Append number of extra sections.
     */
    final int numberOfSections = interiorLayout.getNumberOfSections();
    appendNumberOfSections( composite, numberOfSections );

    /*
     * Append number of cabinets.
     */
    final int numberOfCabinets = interiorLayout.getNumberOfCabinets();
    final int numberOfCornerCabinets = interiorLayout.getNumberOfCornerCabinets();
    appendNumberOfCabinets( composite, numberOfCabinets + numberOfCornerCabinets );

    /*
     * Append number of extra panels.
     */
    final int numberOfExtraPanels = interiorLayout.getNumberOfSeparatePanels();
    appendNumberOfExtraPanels( composite, numberOfExtraPanels );
  }

  /**
   * Append portal layout product to composite description.
   *
   * @param product                 Original product (to get product type from).
   * @param combinedPortalLayout    Product to add description for.
   * @param composite               Composite description to append to.
   * @param isPartSelection         Whether adding description for a part selection product.
   */
  private void appendPortalLayoutDescription( final Product product, final CombinedPortalLayoutProduct combinedPortalLayout, final CompositeLocalizableString composite, final boolean isPartSelection )
  {
    final InteriorLayout interiorLayout = combinedPortalLayout.getParent();

    final DoorSystem doorSystem = interiorLayout.getDoorSystem();
    final boolean sliding = ( doorSystem != null && doorSystem.getDoorType() == DoorSystem.DoorType.SLIDING );

    // A part selection keeps its own type text; otherwise the heading reads as a sliding door
    // configuration or a door configuration, depending on the layout's door system.
    composite.append( isPartSelection ? getProductTypeDescription( product.getType() ) :
                      new ResourceBundleString( AbstractDoorConfiguration.class, sliding ? "slidingDoorConfiguration" : "doorConfiguration" ) );

    appendProductLineDescription( composite, combinedPortalLayout );

    /*
     * Append number of extra sections.
     */
    final AugmentedList<InteriorSection> sections = interiorLayout.getSections();
    // Follows the same rule as appendNumberOfSections, leaving out a single section, but reads the
    // count from the size of the section list.
    if ( sections.size() > 1 )
    {
      composite.append( ", " + sections.size() + " " );
      composite.append( new ResourceBundleString( InteriorSection.class, "interiorSections.lower" ) );
    }

    /*
     * Append number of normal doors.
     */
    final int numberOfPortalElements = interiorLayout.getNumberOfPortalElements();
    final int numberOfDoors = interiorLayout.getNumberOfDoors();
    if ( numberOfDoors > 0 )
    {
      composite.append( ", " + numberOfDoors + " " );
      composite.append( new ResourceBundleString( AbstractDoor.class,
                                                  sliding
                                                  ? ( numberOfDoors == 1 ? "slidingDoor.lower" : "slidingDoors.lower" )
                                                  : ( numberOfDoors == 1 ? "door.lower" : "doors.lower" ) ) );
    }

    /*
     * Append number of fixed elements.
     */
    final int numberOfFixedElements = numberOfPortalElements - numberOfDoors;
    if ( numberOfFixedElements > 0 )
    {
      composite.append( ", " + numberOfFixedElements + " " );
      composite.append( new ResourceBundleString( AbstractPortalElement.class,
                                                  ( numberOfFixedElements == 1 ) ? "fixedElement.lower" : "fixedElements.lower" ) );
    }

    // Unlike the layout description, the door system follows a plain comma and is appended even
    // when the layout has no portal elements.
    final DoorSystemInfo doorSystemInfo = interiorLayout.getDoorSystemInfo();
    if ( doorSystemInfo != null )
    {
      composite.append( ", " );
      composite.append( doorSystemInfo.getDisplayName().isEmpty() ? doorSystemInfo.getName() : doorSystemInfo.getDisplayName() );
    }
  }

  /**
   * Append door product to composite description.
   *
   * @param product         Original product (to get product type from).
   * @param doorProduct     Product to add description for.
   * @param composite       Composite description to append to.
   * @param isPartSelection Whether adding description for a part selection product.
   */
  private void appendDoorDescription( final Product product, final DoorProduct doorProduct, final CompositeLocalizableString composite, final boolean isPartSelection )
  {
    // The door's parent configuration supplies the option definitions used at the end.
    final AbstractDoor door = doorProduct.getParent();
    final AbstractDoorConfiguration doorConfiguration = door.getParent();
    // Here sliding is decided by the door's class, not by the door system's type as in the layout
    // descriptions.
    final boolean sliding = door instanceof SlidingDoor;
    final int doorIndex = door.getGlobalDoorIndex();

    composite.append( isPartSelection ? getProductTypeDescription( product.getType() ) :
                      new ResourceBundleString( AbstractDoor.class, sliding ? "slidingDoor" : "door" ) );

    composite.append( " " );
    // The index is shown one higher, so the door with global index 0 reads as door 1.
    composite.append( doorIndex + 1 );

    // Adds product line, system, size and mold or filling text; fixed elements share this helper.
    appendPortalElementDescription( composite, doorProduct, door );

    /*
     * Add sliding door damper description.
     */
    if ( door instanceof SlidingDoor )
    {
      final SlidingDoor slidingDoor = (SlidingDoor)door;
      // Damper text is added only when at least one damper exists.
      if ( slidingDoor.getDamperCount() > 0 )
      {
        // Center takes precedence over the sides. Otherwise left with right gives
        // damperBoth.short, left alone gives damperLeft.short, and any other case, including right
        // alone, gives damperRight.short. Example: one damper with left set and center and right
        // clear yields damperLeft.short.
        final String key = slidingDoor.isDamperCenter() ? "damperCenter.short" : slidingDoor.isDamperLeft() ? ( slidingDoor.isDamperRight() ? "damperBoth.short" : "damperLeft.short" ) : "damperRight.short";
        composite.append( ", " );
        composite.append( new ResourceBundleString( AbstractDoor.class, key ) );
      }
    }

    // The door itself serves as the expression context, so option values given as expressions are
    // evaluated against this door.
    appendOptions( composite, doorConfiguration.getOptionDefinitions(), door.getOptions(), door );
  }

  /**
   * Append fixed element product to composite description.
   *
   * @param product                   Original product (to get product type from).
   * @param fixedPortalElementProduct Product to add description for.
   * @param composite                 Composite description to append to.
   */
  private void appendFixedPortalElementDescription( final Product product, final FixedPortalElementProduct fixedPortalElementProduct, final CompositeLocalizableString composite )
  {
    final AbstractPortalElement element = fixedPortalElementProduct.getParent();
    // As with doors, the element is numbered from its global index plus one.
    final int elementIndex = element.getGlobalElementIndex();

    composite.append( getProductTypeDescription( product.getType() ) );
    composite.append( " " );
    composite.append( elementIndex + 1 );

    appendPortalElementDescription( composite, fixedPortalElementProduct, element );
  }

  /**
   * Append hardware-kit product to composite description.
   *
   * @param product     Original product (to get product type from).
   * @param hardwareKit Product to add description for.
   * @param composite   Composite description to append to.
   */
  private void appendPortalHardwareKitDescription( final Product product, final PortalHardwareKit hardwareKit, final CompositeLocalizableString composite )
  {
    // The kit's parent portal supplies the system and the width; a hardware kit reports only
    // width, not height.
    final PortalConfiguration portal = hardwareKit.getParent();

    composite.append( getProductTypeDescription( product.getType() ) );

    appendProductLineDescription( composite, hardwareKit );

    // Adds the system name and, when the system has more than one variant, the chosen variant.
    appendSystemDescription( composite, portal );

    composite.append( ", " );
    composite.append( new NumberFormatLocalizedString( portal.getDx(), 0, 0, false ) );
    composite.append( " mm" );
  }

  /**
   * Append portal-element product to composite description.
   *
   * @param composite     Composite description to append to.
   * @param product       Product to add description for.
   * @param portalElement Parent portal-element.
   */
  private void appendPortalElementDescription( final CompositeLocalizableString composite, final Product product, final AbstractPortalElement portalElement )
  {
    // The portal is taken from the element, so doors and fixed elements both report the system of
    // the portal they belong to.
    final PortalConfiguration portal = portalElement.getPortal();

    appendProductLineDescription( composite, product );

    appendSystemDescription( composite, portal );

    composite.append( ", " );
    composite.append( new NumberFormatLocalizedString( portalElement.getDx(), 0, 0, false ) );
    composite.append( " \u00d7 " );
    composite.append( new NumberFormatLocalizedString( portalElement.getDz(), 0, 0, false ) );
    composite.append( " mm" );

    // With a mold, the panel mold, decor and filling are listed, each only when present. Without
    // one, each section's filling is listed instead, in section order, and sections without a
    // filling are skipped.
    final DoorMold mold = portalElement.getMold();
    if ( mold != null )
    {
      final PanelMold panelMold = mold.getPanelMold();
      if ( panelMold != null )
      {
        composite.append( ", " );
        composite.append( panelMold.getDisplayName().isEmpty() ? panelMold.getName() : panelMold.getDisplayName() );
      }

      final DoorFilling decor = portalElement.getDecor();
      if ( decor != null )
      {
        composite.append( ", " );
        composite.append( decor.getDisplayName() );
      }

      final DoorFilling filling = portalElement.getFilling();
      if ( filling != null )
      {
        composite.append( ", " );
        composite.append( filling.getDisplayName() );
      }
    }
    else
    {
      for ( final PortalElementSection section : portalElement.getSections() )
      {
        final DoorFilling filling = section.getFilling();
        if ( filling != null )
        {
          composite.append( ", " );
          composite.append( filling.getDisplayName() );
        }
      }
    }
  }

  /**
   * Append product line description.
   *
   * @param composite Composite description to append to.
   * @param product   Product to add description for.
   */
  private void appendProductLineDescription( final CompositeLocalizableString composite, final Product product )
  {
    composite.append( ", " );
    // Prefers the product line's description; a missing line, a missing description or an empty
    // one falls back to the product's product line name.
    final ProductLine productLine = product.getProductLine();
    final LocalizedString productLineDescription = ( productLine == null ) ? null : productLine.getDescription();
    if ( productLineDescription == null || productLineDescription.isEmpty() )
    {
      composite.append( product.getProductLineName() );
    }
    else
    {
      composite.append( productLineDescription );
    }
  }

  /**
   * Append system description.
   *
   * @param composite Composite description to append to.
   * @param portal    Portal configuration product to add description for.
   */
  private void appendSystemDescription( final CompositeLocalizableString composite, final PortalConfiguration portal )
  {
    // The system info's display name is used only when the info exists and the name is non-empty;
    // otherwise the portal's system name is shown.
    composite.append( ", " );
    final DoorSystemInfo systemInfo = portal.getSystemInfo();
    composite.append( ( systemInfo == null || systemInfo.getDisplayName().isEmpty() ) ? portal.getSystemName() : systemInfo.getDisplayName() );

    final DoorSystemVariant systemVariant = portal.getSystemVariant();
    if ( systemVariant != null )
    {
      final DoorSystem system = portal.getSystem();
      // A variant is mentioned only when the system has more than one, so a system with a single
      // variant, or no system, shows no variant text.
      if ( system != null && system.getVariants().size() > 1 )
      {
        composite.append( ", " );
        composite.append( systemVariant.getDisplayName().isEmpty() ? systemVariant.getName() : systemVariant.getDisplayName() );
      }
    }
  }

  /**
   * Append number of sections.
   *
   * @param description    Composite-description to append to.
   * @param numberOfSections Nr of sections.
   */
  private void appendNumberOfSections( final CompositeLocalizableString description, final int numberOfSections )
  {
    // A single section is not mentioned; from two sections on, the count is followed by the
    // sections text.
    if ( numberOfSections > 1 )
    {
      description.append( ", " + numberOfSections + " " );
      description.append( new ResourceBundleString( InteriorSection.class, "interiorSections.lower" ) );
    }
  }

  /**
   * Append number of cabinets.
   *
   * @param description       Composite-description to append to.
   * @param numberOfCabinets Nr of cabinet.
   */
  private void appendNumberOfCabinets( final CompositeLocalizableString description, final int numberOfCabinets )
  {
    // Zero cabinets add nothing; one uses the singular key and more use the plural key.
    if ( numberOfCabinets > 0 )
    {
      description.append( ", " + numberOfCabinets + " " );
      description.append( new ResourceBundleString( LayoutCabinet.class, ( numberOfCabinets == 1 ) ? "layoutCabinet.lower" : "layoutCabinets.lower" ) );
    }
  }

  /**
   * Append number of extra panels.
   *
   * @param description         Composite-description to append to.
   * @param numberOfExtraPanels Nr of extra panels.
   */
  private void appendNumberOfExtraPanels( final CompositeLocalizableString description, final int numberOfExtraPanels )
  {
    // Same pattern as the cabinet count: nothing for zero, the singular key for one, the plural
    // key otherwise.
    if ( numberOfExtraPanels > 0 )
    {
      description.append( ", " + numberOfExtraPanels + " " );
      description.append( new ResourceBundleString( ExtraPanel.class, ( numberOfExtraPanels == 1 ) ? "extraPanel.lower" : "extraPanels.lower" ) );
    }
  }

  @Override
  public String getProductDescription( final Locale locale, final Product product )
  {
    // Builds the locale-independent description first, then resolves it for the requested locale.
    final LocalizableString productDescription = getProductDescription( product );

    String result = productDescription.get( locale );
    // When the composite produces no text for the locale, the plain type description for that
    // locale is returned instead.
    if ( result == null )
    {
      result = getProductTypeDescription( locale, product.getType() );
    }

    return result;
  }

  @Override
  public Collection<String> getSupportedProductTypes()
  {
    // Callers get a read-only view of the static set.
    return Collections.unmodifiableSet( SUPPORTED_PRODUCT_TYPES );
  }

  @Override
  public boolean isCreateSupported( final String productType )
  {
    // Only the interiorLayout type may be created; every other type, including legacy names and
    // Parts forms, returns false.
    return "interiorLayout".equals( productType );
  }

  /**
   * Append description for product options.
   *
   * @param result            Composite-description to append to.
   * @param optionDefinitions Options specified by the configuration.
   * @param optionValues      Option values for product.
   * @param context           Expression context.
   */
  private void appendOptions( final CompositeLocalizableString result,
                              final Iterable<Option> optionDefinitions,
                              final OptionSupport optionValues,
                              final ExpressionContext context )
  {
    // Walks the product's own option values, so an option defined by the configuration but with no
    // value on the product is not described.
    for ( final Property property : optionValues.getOptions() )
    {
      Option option = null;
      // Definitions are matched by name with a linear search; the first match wins, and a value
      // with no matching definition adds nothing.
      for ( final Option candidate : optionDefinitions )
      {
        if ( property.getName().equals( candidate.getName() ) )
        {
          option = candidate;
          break;
        }
      }

      // The value is evaluated through the context for every property, before it is known whether
      // a matching definition exists.
      final String propertyValue = property.getPropertyValue( context );
      if ( option != null )
      {
        result.append( ", " );
        result.append( option.getDisplayName().isEmpty() ? option.getName() : option.getDisplayName() );

        final String optionType = option.getType();
        // int options show the raw value, choice options show the chosen value's display name, and
        // any other type shows only the option's name.
        if ( "int".equals( optionType ) )
        {
          result.append( ": " );
          result.append( propertyValue );
        }
        else if ( "choice".equals( optionType ) )
        {
          result.append( ": " );
          OptionValue optionValue = null;

          for ( final OptionValue candidate : option.getValues() )
          {
            if ( propertyValue.equals( candidate.getName() ) )
            {
              optionValue = candidate;
              break;
            }
          }

          // A value that matches none of the listed choices is shown as its raw string.
          if ( optionValue == null )
          {
            result.append( propertyValue );
          }
          else
          {
            result.append( optionValue.getDisplayName().isEmpty() ? optionValue.getName() : optionValue.getDisplayName() );
          }
        }
      }

    }
  }

  @Override
  public void createModel3D( final Node3D targetNode, final Locale locale, final ResourceProvider resourceProvider, final Product product, final ProductViewOptions viewOptions )
  {
    // A temporary scene is filled by updateScene, then its content is copied under the target
    // node.
    final Scene scene = new Scene( 1e-3 );
    updateScene( scene, locale, resourceProvider, product, viewOptions );

    // Old children are removed first, so calling this again replaces the model instead of adding
    // to it.
    targetNode.removeAllChildren();
    for ( final Object nodeID : scene.getContentNodeIDs() )
    {
      final ContentNode node = scene.getContentNode( nodeID );

      // Each content node is wrapped in a transform that carries the node's own transform, and is
      // named with the string form of its ID.
      final Transform3D transformNode = new Transform3D( node.getTransform(), node.getNode3D() );
      transformNode.setProperty( "name", String.valueOf( node.getID() ) );

      targetNode.addChild( transformNode );
    }
  }

  @Override
  public void updateScene( final Scene scene, final Locale locale, final ResourceProvider resourceProvider, final Product product, final ProductViewOptions viewOptions )
  {
    // The view is created for the product, or for a part selection's parent, and then configured;
    // updateScene is called last so the options set above are in place when the scene is filled.
    final InteriorView view = createProductView( scene, resourceProvider, product );

    view.getPanel3d().setOperationConversionMode( viewOptions.getOperationConversionMode() );
    view.getPanel3d().setOperationAppearance( viewOptions.getOperationAppearance() );

    view.setPanelOperationMode( viewOptions.getPanelOperationMode() );
    view.setShowConnectors( viewOptions.isIncludeHardware() );
    view.setVisualTransforms( viewOptions.isVisual() );

    view.updateScene();
  }

  /**
   * Create interior view for given product using the given resource-provider, populating the given
   * scene.
   *
   * @param scene            Scene to populate.
   * @param resourceProvider Resource provider to use.
   * @param product          Interior layout product to create view for.
   *
   * @return New interior view.
   */
  private InteriorView createProductView( final Scene scene, final ResourceProvider resourceProvider, final Product product )
  {
    // Checked here too because updateScene and createModel3D reach this method with no earlier
    // support check.
    if ( !isSupportedProduct( product ) )
    {
      throw new IllegalArgumentException( "product: " + product );
    }

    final InteriorView view = new InteriorView( resourceProvider, scene, null );
    // A part selection is shown as its whole parent product.
    view.setProduct( ( product instanceof PartSelectionProduct ) ? ( product.getParentProduct() ) : product );

    return view;
  }

  @Override
  protected int getModelVersion()
  {
    return 15;
  }

  @Override
  protected void updateModel( final ResourceProvider resourceProvider, final Model model )
  {
    // All model updating is handed to InteriorModelIO.
    InteriorModelIO.update( resourceProvider, model );
  }

  /**
   * Reads the design, then checks it as the model does after importing
   * objects: the checks resolve what reading leaves open, such as the depth
   * expression of the door system that the design names (without it, the
   * doors of a design opened in a fresh program have no depth).
   *
   * @param targetRomModel  Model to read into.
   * @param xmlProductModel XML model of the design.
   *
   * @return Interior product.
   *
   * @throws IOException if the design could not be read or fails its checks.
   */
  @Override
  @NotNull
  public Product readXmlModel( @NotNull final ZallavoRomModel<?> targetRomModel, @NotNull final Model xmlProductModel )
  throws IOException
  {
    final Product result = super.readXmlModel( targetRomModel, xmlProductModel );
    try
    {
      targetRomModel.check( result );
    }
    catch ( final RomException e )
    {
      // The RomException is wrapped in an IOException that keeps its message and cause, so a
      // failed check reaches callers the same way a read failure does.
      throw new IOException( e.getMessage(), e );
    }
    return result;
  }

  @Override
  public NestedProperties getProductProperties( final Product product )
  {
    if ( !isSupportedProduct( product ) )
    {
      throw new IllegalArgumentException( "product: " + product );
    }

    NestedProperties result = new NestedProperties();

    // Values are gathered from up to three levels, outermost first: the grandparent only when it
    // is a sliding door configuration, then the parent, then the product itself.
    final RomObject parent = product.getParent();
    if ( parent != null )
    {
      final RomObject parentParent = parent.getParent();
      // For any other kind of grandparent, nothing is copied from that level.
      if ( parentParent instanceof SlidingDoorConfiguration )
      {
        copyFieldValues( result, parentParent );
      }

      copyFieldValues( result, parent );
    }

    // The product's own fields are copied last, after any parent levels.
    copyFieldValues( result, product );

    return result;
  }


  @Override
  public void registerTypes( final ZallavoRomModel<?> targetRomModel )
  {
    // Meta types are registered on every call; each of the two libraries below is added only when
    // the model has none for that class yet, so repeated calls do not register them twice.
    RomMetaInfo.registerTypes( targetRomModel );

    if ( targetRomModel.findExternalLibrary( DoorSystem.class ) == null )
    {
      targetRomModel.registerExternalObjectLibrary( new ProductLineSettingsExternalObjectLibrary<>( targetRomModel, DoorSystem.class, "doorSystem", false ) );
    }

    if ( targetRomModel.findExternalLibrary( InteriorSettings.class ) == null )
    {
      targetRomModel.registerExternalObjectLibrary( new ProductLineSettingsExternalObjectLibrary<>( targetRomModel, InteriorSettings.class ) );
    }
  }

  @Nullable
  @Override
  public PartSelectionProduct createPartSelectionProduct( final Product product )
  {
    final PartSelectionProduct result;
    // An existing part selection is returned as it is, so repeating the call does not nest part
    // selections.
    if ( product instanceof PartSelectionProduct )
    {
      result = (PartSelectionProduct)product;
    }
    else
    {
      // Only supported products are wrapped; anything else is rejected.
      if ( !isSupportedProduct( product ) )
      {
        throw new IllegalArgumentException( "product: " + product );
      }

      // The new part selection is created in the same ROM as the product it wraps.
      result = new PartSelectionProduct( product.getROM(), product );
    }

    return result;
  }

}
