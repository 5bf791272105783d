/*
 * Models a door or panel product whose values are almost all taken from its parent door rather
 * than stored on their own. Every field uses the same lazy pattern. While the field needs no
 * update, its getter returns the stored value; otherwise the getter calls the matching derive
 * method, stores the result with setDerived and returns it. The derive methods read the parent
 * door through getParent, or the parent product reached through the door's portal, so a parent
 * must be set before any getter runs. Mass, volume, visiting and material requirements are all
 * forwarded to the parent door, and postCheck ends with a collision check on this product.
 */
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

import org.jetbrains.annotations.Nullable;

/**
 * <p>Door/Panel product.</p>
 *
 * <p>Most properties are derived from the parent door.</p>
 */
@SuppressWarnings("JavadocReference")
public class DoorProduct
      extends Product
{
  /**
   * Product Type.
   */
  public static final String PRODUCT_TYPE = "door";

  /**
   * Each field is registered in the constructor under the same name that getFieldValue switches
   * on, so adding a field means updating the declaration, the addField call and the switch
   * together.
   */
  public final StringValue _type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );

  /**
   * Comes from the door's portal, not from the door itself, and is the source for the productLine
   * and productSettings fields.
   */
  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

  public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

  public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

  public final FloatValue _mass = new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );

  public final FloatValue _volume = new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );

  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

  public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

  public DoorProduct( final RomModel<?> model )
  {
    super( model );

    // The fields declared further down, _molded through _collisionChecker, are already non-null
    // here, because Java runs all instance field initializers right after super(model) returns and
    // before this body.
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
    addField( _damperLeft );
    addField( _damperCenter );
    addField( _damperRight );
    addField( _damperCount );
    addField( _collisionChecker );
  }

  public DoorProduct( final RomModel<?> model, @Nullable final AbstractDoor parent )
  {
    // With a parent door, the product joins the parent's model and the model argument is ignored;
    // without one it uses the given model, and init is then called with null.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  @Override
  protected void postCheck()
        throws RomException
  {
    super.postCheck();

    // Runs only after the superclass checks have finished without throwing, so collisions are
    // checked last.
    check_collision();
  }

  @Override
  public String getType()
  {
    // Derivation always yields PRODUCT_TYPE, so after the first derivation this only returns the
    // stored constant until the field is marked for update again.
    if ( !_type.needUpdate() )
      return _type.get();
    else
      return _type.setDerived( deriveType() );
  }

  @SuppressWarnings( "MethodMayBeStatic" )
  public String deriveType()
  {
    return PRODUCT_TYPE;
  }

  /**
   * Parent Product
   */
  @Override
  public Product getParentProduct( )
  {
    if ( !_parentProduct.needUpdate() )
      return _parentProduct.get();
    else
      return _parentProduct.setDerived( deriveParentProduct() );
  }

  /**
   * Derive value for <code>parentProduct</code> field.
   *
   * @return Substituting value.
   */
  public Product deriveParentProduct( )
  {
    // Walks from the door to its portal to the portal's parent product, so the door must have a
    // portal. The result may be null, and the two derive methods below map that to null.
    return getParent().getPortal().getParentProduct();
  }

  /**
   * Product Line
   */
  @Override
  public ProductLine getProductLine( )
  {
    if ( !_productLine.needUpdate() )
      return _productLine.get();
    else
      return _productLine.setDerived( deriveProductLine() );
  }

  /**
   * Derive value for <code>productLine</code> field.
   *
   * @return Substituting value.
   */
  public ProductLine deriveProductLine( )
  {
    final Product parentProduct = getParentProduct();

    // Returns null when no parent product was found, so callers of getProductLine must accept
    // null; deriveProductSettings behaves the same way.
    return ( parentProduct != null ) ? parentProduct.getProductLine() : null;
  }

  /**
   * Product Settings
   */
  @Override
  public ProductSettings getProductSettings( )
  {
    if ( !_productSettings.needUpdate() )
      return _productSettings.get();
    else
      return _productSettings.setDerived( deriveProductSettings() );
  }

  /**
   * Derive value for <code>productSettings</code> field.
   *
   * @return Substituting value.
   */
  public ProductSettings deriveProductSettings( )
  {
    final Product parentProduct = getParentProduct();

    return ( parentProduct != null ) ? parentProduct.getProductSettings() : null;
  }

  /**
   * P2P
   */
  @Override
  public Matrix3D getP2p( )
  {
    if ( !_p2p.needUpdate() )
      return _p2p.get();
    else
      return _p2p.setDerived( deriveP2p() );
  }

  /**
   * Derive value for <code>p2p</code> field.
   *
   * @return Substituting value.
   */
  public Matrix3D deriveP2p( )
  {
    // Copies the door's own p2p, so this product is placed exactly where its parent door is.
    return getParent().getP2p();
  }

  /**
   * Mass
   */
  @Override
  public double getMass( )
  {
    if ( !_mass.needUpdate() )
      return _mass.get();
    else
      return _mass.setDerived( deriveMass() );
  }

  /**
   * Derive value for <code>mass</code> field.
   *
   * @return Substituting value.
   */
  public double deriveMass( )
  {
    // The visitor is given this product, but accept hands it to the parent door, so the mass comes
    // from walking the door's structure. deriveVolume works the same way with a VolumeVisitor.
    final MassVisitor visitor = new MassVisitor( _model, this );
    accept( visitor );

    return visitor.getMass();
  }

  /**
   * Volume
   */
  @Override
  public double getVolume( )
  {
    if ( !_volume.needUpdate() )
      return _volume.get();
    else
      return _volume.setDerived( deriveVolume() );
  }

  /**
   * Derive value for <code>volume</code> field.
   *
   * @return Substituting value.
   */
  public double deriveVolume( )
  {
    final VolumeVisitor visitor = new VolumeVisitor( _model, this );
    accept( visitor );

    return visitor.getVolume();
  }

  /**
   * Dimension (Depth)
   */
  @Override
  public double getDx( )
  {
    if ( !_dx.needUpdate() )
      return _dx.get();
    else
      return _dx.setDerived( deriveDx() );
  }

  /**
   * Derive value for <code>dx</code> field.
   *
   * @return Substituting value.
   */
  public double deriveDx( )
  {
    // All three dimensions copy the parent door's values, so a change in the door's size reaches
    // this product only when these fields next need an update.
    return getParent().getDx();
  }

  /**
   * Dimension (Width).
   */
  @Override
  public double getDy( )
  {
    if ( !_dy.needUpdate() )
      return _dy.get();
    else
      return _dy.setDerived( deriveDy() );
  }

  /**
   * Derive value for <code>dy</code> field.
   *
   * @return Substituting value.
   */
  public double deriveDy( )
  {
    return getParent().getDy();
  }

  /**
   * Dimension (Height).
   */
  @Override
  public double getDz( )
  {
    if ( !_dz.needUpdate() )
      return _dz.get();
    else
      return _dz.setDerived( deriveDz() );
  }

  /**
   * Derive value for <code>dz</code> field.
   *
   * @return Substituting value.
   */
  public double deriveDz( )
  {
    return getParent().getDz();
  }

  /**
   * Molded Front
   */
  public static final String MOLDED = "molded";

  public final BooleanValue _molded = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "molded" );

  public boolean isMolded( )
  {
    if ( !_molded.needUpdate() )
      return _molded.get();
    else
      return _molded.setDerived( deriveMolded() );
  }

  /**
   * Derive value for <code>molded</code> field.
   *
   * @return Substituting value.
   */
  public boolean deriveMolded( )
  {
    // Molded is taken from the parent door.
    return getParent().isMolded();
  }

  /**
   * Sloped
   */
  public static final String SLOPED = "sloped";

  public final BooleanValue _sloped = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "sloped" );

  public boolean isSloped( )
  {
    if ( !_sloped.needUpdate() )
      return _sloped.get();
    else
      return _sloped.setDerived( deriveSloped() );
  }

  /**
   * Derive value for <code>sloped</code> field.
   *
   * @return Substituting value.
   */
  public boolean deriveSloped( )
  {
    // Like molded, the sloped flag has no logic of its own here and simply mirrors the parent
    // door.
    return getParent().isSloped();
  }

  /**
   * Section Count
   */
  public static final String SECTION_COUNT = "sectionCount";

  public final IntValue _sectionCount = new IntValue( this, false, FieldValue.Protection.DERIVED, "sectionCount" );

  public int getSectionCount( )
  {
    if ( !_sectionCount.needUpdate() )
      return _sectionCount.get();
    else
      return _sectionCount.setDerived( deriveSectionCount() );
  }

  /**
   * Derive value for <code>sectionCount</code> field.
   *
   * @return Substituting value.
   */
  public int deriveSectionCount( )
  {
    final AbstractDoor door = getParent();

    // A molded door counts its filling frames instead of its sections. For example, a molded door
    // with 3 filling frames gives 3 even when the door's own sectionCount is 2; a non-molded door
    // gives its sectionCount. isMolded is itself derived from the door.
    return isMolded() ? door.getFillingFrames().size() : door.getSectionCount();
  }

  /**
   * Damper (Left)
   */
  public static final String DAMPER_LEFT = "damperLeft";

  public final BooleanValue _damperLeft = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "damperLeft" );

  public boolean isDamperLeft( )
  {
    if ( !_damperLeft.needUpdate() )
      return _damperLeft.get();
    else
      return _damperLeft.setDerived( deriveDamperLeft() );
  }

  /**
   * Derive value for <code>damperLeft</code> field.
   *
   * @return Substituting value.
   */
  public boolean deriveDamperLeft( )
  {
    // Any parent that is not a SlidingDoor yields false for each damper flag and 0 for
    // damperCount.
    return ( getParent() instanceof SlidingDoor ) && ( (SlidingDoor) getParent() ).isDamperLeft();
  }

  /**
   * Damper (Center)
   */
  public static final String DAMPER_CENTER = "damperCenter";

  public final BooleanValue _damperCenter = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "damperCenter" );

  public boolean isDamperCenter( )
  {
    if ( !_damperCenter.needUpdate() )
      return _damperCenter.get();
    else
      return _damperCenter.setDerived( deriveDamperCenter() );
  }

  /**
   * Derive value for <code>damperCenter</code> field.
   *
   * @return Substituting value.
   */
  public boolean deriveDamperCenter( )
  {
    return ( getParent() instanceof SlidingDoor ) && ( (SlidingDoor) getParent() ).isDamperCenter();
  }

  /**
   * Damper (Right)
   */
  public static final String DAMPER_RIGHT = "damperRight";

  public final BooleanValue _damperRight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "damperRight" );

  public boolean isDamperRight( )
  {
    if ( !_damperRight.needUpdate() )
      return _damperRight.get();
    else
      return _damperRight.setDerived( deriveDamperRight() );
  }

  /**
   * Derive value for <code>damperRight</code> field.
   *
   * @return Substituting value.
   */
  public boolean deriveDamperRight( )
  {
    return ( getParent() instanceof SlidingDoor ) && ( (SlidingDoor) getParent() ).isDamperRight();
  }

  /**
   * Dampers
   */
  public static final String DAMPER_COUNT = "damperCount";

  public final IntValue _damperCount = new IntValue( this, false, FieldValue.Protection.DERIVED, "damperCount" );

  public int getDamperCount( )
  {
    if ( !_damperCount.needUpdate() )
      return _damperCount.get();
    else
      return _damperCount.setDerived( deriveDamperCount() );
  }

  /**
   * Derive value for <code>damperCount</code> field.
   *
   * @return Substituting value.
   */
  public int deriveDamperCount( )
  {
    // The count is passed through from the sliding door; it is not computed from the three damper
    // flags above.
    return ( getParent() instanceof SlidingDoor ) ? ( (SlidingDoor) getParent() ).getDamperCount() : 0;
  }

  /**
   * Collision Checker
   */
  public static final String COLLISION_CHECKER = "collisionChecker";

  public final ExternalReferenceValue<PortalCollisionChecker> _collisionChecker = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "collisionChecker", PortalCollisionChecker.class );

  public PortalCollisionChecker getCollisionChecker()
  {
    if ( !_collisionChecker.needUpdate() )
      return _collisionChecker.get();
    else
      return _collisionChecker.setDerived( deriveCollisionChecker() );
  }

  /**
   * Derive value for <code>collisionChecker</code> field.
   *
   * @return Substituting value.
   */
  public PortalCollisionChecker deriveCollisionChecker()
  {
    PortalCollisionChecker portalCollisionChecker;

    // An existing checker stored in the field is reused, so re-deriving keeps the same instance
    // and any state it holds. A new PortalCollisionChecker is created only when the field is
    // empty.
    return (portalCollisionChecker = _collisionChecker.get()) != null
           ? portalCollisionChecker
           : new PortalCollisionChecker();
  }

  /**
   * Only forwards to the superclass. The parent-taking constructor calls it after the model has
   * been chosen.
   */
  protected void init( final AbstractDoor parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
  {
    Object value;

    // Each name maps to its getter, so reading a field by name triggers derivation just like a
    // direct call. Primitive results are boxed, and unlisted names go to the superclass, which
    // declares NoSuchFieldException.
    switch ( fieldName )
    {
      case "type":
        value = getType();
        break;

      case "parentProduct":
        value = getParentProduct();
        break;

      case "productLine":
        value = getProductLine();
        break;

      case "productSettings":
        value = getProductSettings();
        break;

      case "p2p":
        value = getP2p();
        break;

      case "mass":
        value = getMass();
        break;

      case "volume":
        value = getVolume();
        break;

      case "dx":
        value = getDx();
        break;

      case "dy":
        value = getDy();
        break;

      case "dz":
        value = getDz();
        break;

      case "molded":
        value = isMolded();
        break;

      case "sloped":
        value = isSloped();
        break;

      case "sectionCount":
        value = getSectionCount();
        break;

      case "damperLeft":
        value = isDamperLeft();
        break;

      case "damperCenter":
        value = isDamperCenter();
        break;

      case "damperRight":
        value = isDamperRight();
        break;

      case "damperCount":
        value = getDamperCount();
        break;

      case "collisionChecker":
        value = getCollisionChecker();
        break;

      default:
        value = super.getFieldValue( fieldName );
        break;
    }

    return value;
  }

  @Override
  @SuppressWarnings( "unchecked" )
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    // Besides what the superclass collects, the derived parent product and product settings are
    // passed on as referenced objects, using the same result, visited and filter arguments.
    super.getReferencedObjects( result, visited, filter );

    getReferencedObjects( result, visited, filter, getParentProduct() );
    getReferencedObjects( result, visited, filter, getProductSettings() );
  }

  /**
   * Returns typed parent object.
   *
   * @return Parent (<code>null</code> if none).
   */
  @SuppressWarnings( "unchecked" )
  @Override
  public AbstractDoor getParent()
  {
    // The parent must be an AbstractDoor; any other parent type makes this cast throw
    // ClassCastException.
    return (AbstractDoor) super.getParent();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept( final Visitor visitor )
  {
    // Visitors never see a structure of this product's own; the whole parent door is visited
    // instead, which is what deriveMass and deriveVolume rely on.
    getParent().accept( visitor );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
  {
    // The requirements added to the list are exactly those the parent door generates.
    getParent().generateMaterialRequirements( requirements );
  }

  /**
   * Does this product have the specified option enabled.
   *
   * @param name Option name.
   *
   * @return Has option (as reported by the parent door).
   */
  public boolean hasOption( final String name )
  {
    // Both option lookups are answered entirely by the parent door, so an option set on the door
    // counts as set on this product.
    return getParent().hasOption( name );
  }

  public boolean hasOption( final String optionName, final String valueName )
  {
    return getParent().hasOption( optionName, valueName );
  }

  /**
   * Does this product have the specified material type.
   *
   * @param materialType Material type name.
   *
   * @return Contains requested material type (as reported by the parent door).
   */
  public boolean containsMaterialType( final String materialType )
  {
    return getParent().containsMaterialType( materialType );
  }

  /**
   * Compute value of visualP2p field.
   *
   * @return Substituting value.
   */
  @Override
  public Matrix3D deriveVisualP2p()
  {
    // Takes the visual placement from the door's visualP2p, in the same way deriveP2p uses the
    // door's p2p.
    return getParent().getVisualP2p();
  }

  public void check_collision()
        throws RomException
  {
    // Getting the checker first derives and stores it if needed. Any RomException from
    // checkCollisions propagates up through postCheck.
    getCollisionChecker().checkCollisions(this);
  }
}
