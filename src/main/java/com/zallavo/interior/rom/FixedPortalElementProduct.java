package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Product of a fixed portal element; most properties are taken from the
 * parent element.
 */
public class FixedPortalElementProduct
  extends Product
{
  /**
   * Product type identifier.
   */
  public static final String PRODUCT_TYPE = "fixedPortalElement";

  /**
   * Product type.
   */
  public final StringValue _type =
    new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );

  /**
   * Parent product (if any).
   */
  public final ReferenceValue<Product> _parentProduct =
    new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

  /**
   * Associated product line.
   */
  public final ExternalReferenceValue<ProductLine> _productLine =
    new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

  /**
   * Product settings.
   */
  public final ReferenceValue<ProductSettings> _productSettings =
    new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

  /**
   * Transform from product to parent frame.
   */
  public final Matrix3dValue _p2p =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

  /**
   * Mass of the product.
   */
  public final FloatValue _mass =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );

  /**
   * Volume of the product.
   */
  public final FloatValue _volume =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );

  /**
   * Size along the X axis.
   */
  public final FloatValue _dx =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

  /**
   * Size along the Y axis.
   */
  public final FloatValue _dy =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

  /**
   * Size along the Z axis.
   */
  public final FloatValue _dz =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

  /**
   * Implies that this fixed door element (front) is a molded element un lieu and place (no filling frames / mullion&transom sections).
   */
  public static final String MOLDED = "molded";
  /**
   * This is read from the parent element. It also decides whether the section count is the number
   * of filling frames.
   */
  public final BooleanValue _molded =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, MOLDED );

  /**
   * If {@code true}, the door need sloped profiles.
   */
  public static final String SLOPED = "sloped";
  public final BooleanValue _sloped =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, SLOPED );

  /**
   * Number of sections in the fixed product.
   */
  public static final String SECTION_COUNT = "sectionCount";
  public final IntValue _sectionCount =
    new IntValue( this, false, FieldValue.Protection.DERIVED, SECTION_COUNT );

  /**
   * Collision checker for this product.
   */
  public static final String COLLISION_CHECKER = "collisionChecker";
  /**
   * Stored as an external reference and derived once. deriveCollisionChecker reuses the stored
   * instance, so any state it holds carries over between derivations.
   */
  public final ExternalReferenceValue<PortalCollisionChecker> _collisionChecker =
    new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, COLLISION_CHECKER, PortalCollisionChecker.class );

  /**
   * Construct new object for given model.
   *
   * @param model Associated model.
   */
  public FixedPortalElementProduct( final RomModel<?> model )
  {
    // Each field must be registered here for the model to track it. The order follows the order of
    // the cases in getFieldValue.
    super( model );
    addField( _type );
    addField( _parentProduct );
    addField( _productLine );
    addField( _productSettings );
    addField( _p2p );
    addField( _mass );
    addField( _volume );
    addField( _dx );
    addField( _dy );
    addField( _dz );
    addField( _molded );
    addField( _sloped );
    addField( _sectionCount );
    addField( _collisionChecker );
  }

  /**
   * Construct new child object in a model.
   *
   * @param model Associated model.
   * @param at    Model object that immediately preceeds the new object in the
   *              model's hierarchy.
   */
  public FixedPortalElementProduct( final RomModel<?> model, @Nullable final FixedPortalElement at )
  {
    // A non-null parent element decides which model the object joins, and the given model is
    // ignored.
    this( ( at != null ) ? at.getROM() : model );
    init( at );
  }

  @Override
  protected void postCheck()
    throws RomException
  {
    // The collision check runs after the superclass post-checks, once the model's other checks
    // have finished.
    super.postCheck();

    /*
     * Check collision constraints.
     */
    check_collision();
  }

  /**
   * Product type.
   *
   * @return the value.
   */
  @NotNull
  @Override
  public String getType()
  {
    if ( !_type.needUpdate() )
      return _type.get();

    return _type.setDerived( deriveType() );
  }

  @NotNull
  public String deriveType()
  {
    // This is constant, so deriving it again always gives the same type identifier.
    return PRODUCT_TYPE;
  }

  /**
   * Parent product (if any).
   *
   * @return the value.
   */
  @Nullable
  @Override
  public Product getParentProduct()
  {
    if ( !_parentProduct.needUpdate() )
      return _parentProduct.get();

    return _parentProduct.setDerived( deriveParentProduct() );
  }

  @Nullable
  public Product deriveParentProduct()
  {
    // This skips the element's own product. The parent product is taken from the base's product,
    // so this product sits beside the base product under the same parent.
    return getParent().getBase().getProduct().getParentProduct();
  }

  /**
   * Associated product line.
   *
   * @return the value.
   */
  @Nullable
  @Override
  public ProductLine getProductLine()
  {
    if ( !_productLine.needUpdate() )
      return _productLine.get();

    return _productLine.setDerived( deriveProductLine() );
  }

  @Nullable
  public ProductLine deriveProductLine()
  {
    final Product parentProduct = getParentProduct();
    // Without a parent product there is no product line, so the result is null rather than an
    // exception.
    return ( parentProduct != null ) ? parentProduct.getProductLine() : null;
  }

  /**
   * Product settings.
   *
   * @return the value.
   */
  @Nullable
  @Override
  public ProductSettings getProductSettings()
  {
    if ( !_productSettings.needUpdate() )
      return _productSettings.get();

    return _productSettings.setDerived( deriveProductSettings() );
  }

  @Nullable
  public ProductSettings deriveProductSettings()
  {
    final Product parentProduct = getParentProduct();
    return ( parentProduct != null ) ? parentProduct.getProductSettings() : null;
  }

  /**
   * Transform from product to parent frame.
   *
   * @return the value.
   */
  @NotNull
  @Override
  public Matrix3D getP2p()
  {
    if ( !_p2p.needUpdate() )
      return _p2p.get();

    return _p2p.setDerived( deriveP2p() );
  }

  @NotNull
  public Matrix3D deriveP2p()
  {
    // Most derivations delegate to the parent element. The parent must be a FixedPortalElement,
    // because getParent casts to that type.
    return getParent().getP2p();
  }

  /**
   * Mass of the product.
   *
   * @return the value.
   */
  @Override
  public double getMass()
  {
    if ( !_mass.needUpdate() )
      return _mass.get();

    return _mass.setDerived( deriveMass() );
  }

  public double deriveMass()
  {
    // The mass is gathered by a visitor walking the parent element. That happens through accept,
    // not through this product's own parts.
    final MassVisitor visitor = new MassVisitor( _model, this );
    accept( visitor );
    return visitor.getMass();
  }

  /**
   * Volume of the product.
   *
   * @return the value.
   */
  @Override
  public double getVolume()
  {
    if ( !_volume.needUpdate() )
      return _volume.get();

    return _volume.setDerived( deriveVolume() );
  }

  public double deriveVolume()
  {
    final VolumeVisitor visitor = new VolumeVisitor( _model, this );
    accept( visitor );
    return visitor.getVolume();
  }

  /**
   * Size along the X axis.
   *
   * @return the value.
   */
  @Override
  public double getDx()
  {
    if ( !_dx.needUpdate() )
      return _dx.get();

    return _dx.setDerived( deriveDx() );
  }

  public double deriveDx()
  {
    return getParent().getDx();
  }

  /**
   * Size along the Y axis.
   *
   * @return the value.
   */
  @Override
  public double getDy()
  {
    if ( !_dy.needUpdate() )
      return _dy.get();

    return _dy.setDerived( deriveDy() );
  }

  public double deriveDy()
  {
    return getParent().getDy();
  }

  /**
   * Size along the Z axis.
   *
   * @return the value.
   */
  @Override
  public double getDz()
  {
    if ( !_dz.needUpdate() )
      return _dz.get();

    return _dz.setDerived( deriveDz() );
  }

  public double deriveDz()
  {
    return getParent().getDz();
  }

  /**
   * Implies that this fixed door element (front) is a molded element un lieu and place (no filling frames / mullion&transom sections).
   *
   * @return the value.
   */
  public boolean isMolded()
  {
    if ( !_molded.needUpdate() )
      return _molded.get();

    return _molded.setDerived( deriveMolded() );
  }

  public boolean deriveMolded()
  {
    return getParent().isMolded();
  }

  /**
   * If {@code true}, the door need sloped profiles.
   *
   * @return the value.
   */
  public boolean isSloped()
  {
    if ( !_sloped.needUpdate() )
      return _sloped.get();

    return _sloped.setDerived( deriveSloped() );
  }

  public boolean deriveSloped()
  {
    return getParent().isSloped();
  }

  /**
   * Number of sections in the fixed product.
   *
   * @return the value.
   */
  public int getSectionCount()
  {
    if ( !_sectionCount.needUpdate() )
      return _sectionCount.get();

    return _sectionCount.setDerived( deriveSectionCount() );
  }

  public int deriveSectionCount()
  {
    final FixedPortalElement fixedElement = getParent();
    // A molded element counts its filling frames, while any other element counts its sections. The
    // result therefore depends on isMolded being derived first.
    return isMolded() ? fixedElement.getFillingFrames().size() : fixedElement.getSectionCount();
  }

  /**
   * Collision checker for this product.
   *
   * @return the value.
   */
  @NotNull
  public PortalCollisionChecker getCollisionChecker()
  {
    if ( !_collisionChecker.needUpdate() )
      return _collisionChecker.get();

    return _collisionChecker.setDerived( deriveCollisionChecker() );
  }

  @NotNull
  public PortalCollisionChecker deriveCollisionChecker()
  {
    // Reuses an existing checker and creates one only when none is stored yet.
    PortalCollisionChecker value = _collisionChecker.get();
    if ( value == null )
    {
      value = new PortalCollisionChecker();
    }
    return value;
  }

  protected void init( final FixedPortalElement at )
  {
    super.init( at );
  }

  @Override
  public Object getFieldValue( final String name )
    throws NoSuchFieldException
  {
    switch ( name )
    {
      case "type":
        return getType();
      case "parentProduct":
        return getParentProduct();
      case "productLine":
        return getProductLine();
      case "productSettings":
        return getProductSettings();
      case "p2p":
        return getP2p();
      case "mass":
        return getMass();
      case "volume":
        return getVolume();
      case "dx":
        return getDx();
      case "dy":
        return getDy();
      case "dz":
        return getDz();
      case MOLDED:
        return isMolded();
      case SLOPED:
        return isSloped();
      case SECTION_COUNT:
        return getSectionCount();
      case COLLISION_CHECKER:
        return getCollisionChecker();
      default:
        return super.getFieldValue( name );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> processed, final Class<? extends T> type )
  {
    super.getReferencedObjects( result, processed, type );

    getReferencedObjects( result, processed, type, getParentProduct() );
    getReferencedObjects( result, processed, type, getProductSettings() );
  }

  @NotNull
  @Override
  public FixedPortalElement getParent()
  {
    // This cast fails if the product is attached to anything other than a FixedPortalElement.
    return (FixedPortalElement) super.getParent();
  }

  @Override
  public void accept( final Visitor visitor )
  {
    // The visitor goes to the parent element rather than this product. The parent visits this
    // product first, then its own content.
    getParent().accept( visitor );
  }

  @Override
  public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> materialRequirements )
  {
    // Material requirements come entirely from the parent element.
    getParent().generateMaterialRequirements( materialRequirements );
  }

  public boolean hasOption( @NotNull final String option )
  {
    return getParent().hasOption( option );
  }

  public boolean hasOption( @NotNull final String option, @NotNull final String value )
  {
    return getParent().hasOption( option, value );
  }

  public boolean containsMaterialType( @NotNull final String materialType )
  {
    return getParent().containsMaterialType( materialType );
  }

  @Override
  public Matrix3D deriveVisualP2p()
  {
    // Visual placement is the same as the parent element's visual p2p.
    return getParent().getVisualP2p();
  }

  /**
   * Check {@code collision} constraints.
   *
   * @throws RomException if the constraint is violated.
   */
  public void check_collision()
    throws RomException
  {
    // Fails through the checker when this product collides. The checker is derived on demand if it
    // is not cached.
    getCollisionChecker().checkCollisions( this );
  }
}
