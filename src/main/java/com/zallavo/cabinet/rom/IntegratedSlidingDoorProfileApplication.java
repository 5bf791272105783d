package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A top or bottom profile of an integrated sliding door track, derived from the parent track and the system of the
 * sliding door.
 *
 * @invar getParent() != null
 * @invar getParent().getParent() != null
 * @invar getKast() != null
 */
public class IntegratedSlidingDoorProfileApplication
  extends HardwareArticleApplication
{
  /**
   * The system for which the profile has been selected.
   *
   * @see #getSystem()
   * @see #deriveSystem()
   */
  public static final String SYSTEM = "system";
  public final ReferenceValue<IntegratedSlidingDoorSystem> _system = new ReferenceValue<IntegratedSlidingDoorSystem>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

  /**
   * Whether this is the top profile of the parent track.
   *
   * @see #isTop()
   * @see #deriveTop()
   */
  public static final String TOP = "top";
  public final BooleanValue _top = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TOP );

  /**
   * The HardwareArticle definition for this product.
   *
   * @see #getHardwareArticle()
   * @see #deriveHardwareArticle()
   */
  public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );

  /**
   * The panels associated with this profile: the left and right side panels and the top or bottom panel.
   *
   * @see #getAssociatedPanels()
   * @see #deriveAssociatedPanels()
   */
  public final RomAggregation<Product> _associatedPanels = new RomAggregation<Product>( this, false, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * The product that is the parent of the current product.
   *
   * @see #getParentProduct()
   * @see #deriveParentProduct()
   */
  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );

  /**
   * The transform matrix from parent coordinates to product coordinates.
   * <p>
   * Parts should be positioned with the local origin in the lower left corner. Rectangular
   * parts should be placed in the first octant.
   *
   * @see #getP2p()
   * @see #deriveP2p()
   */
  public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

  /**
   * Width (mm).
   *
   * @see #getDx()
   * @see #deriveDx()
   */
  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

  /**
   * Height (mm).
   *
   * @see #getDy()
   * @see #deriveDy()
   */
  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

  /**
   * Thickness (mm).
   *
   * @see #getDz()
   * @see #deriveDz()
   */
  public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

  /**
   * The Front on which the profile is placed.
   *
   * @see #getFrontArea()
   * @see #deriveFrontArea()
   */
  public static final String FRONT_AREA = "frontArea";
  public final ReferenceValue<FrontRuimte> _frontArea = new ReferenceValue<FrontRuimte>( this, false, FieldValue.Protection.DERIVED, FRONT_AREA );


  /**
   * Initialize instance.
   *
   * @param model Model to which this field is a part.
   */
  public IntegratedSlidingDoorProfileApplication( @NotNull final RomModel<?> model )
  {
    super( model );

    addField( _system );

    addField( _top );

    addField( _hardwareArticle );

    addField( _associatedPanels );

    addField( _parentProduct );

    addField( _p2p );

    addField( _dx );
    addField( _dy );
    addField( _dz );

    addField( _frontArea );
  }


  /**
   * Construct a new IntegratedSlidingDoorProfileApplication in the specified parent and initialize it.
   *
   * @param model  Model to which this object belongs. If a parent is provided, this parameter may
   *               be null.
   * @param parent IntegratedSlidingTrack to which this application belongs.
   */
  public IntegratedSlidingDoorProfileApplication( @NotNull final RomModel<?> model, @Nullable final IntegratedSlidingTrack parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }


  /**
   * @return System for which the profile has been selected. A null value indicates that insufficient information is
   * available to derive the correct product.
   *
   * @see #deriveSystem()
   */
  @Nullable
  public IntegratedSlidingDoorSystem getSystem()
  {
    if ( !_system.needUpdate() )
    {
      return _system.get();
    }

    return _system.setDerived( deriveSystem() );
  }


  /**
   * Derive system for which the profile has been selected. A null value indicates that insufficient information is
   * available to derive the correct product.
   *
   * @return System for which the profile has been selected.
   */
  @Nullable
  public IntegratedSlidingDoorSystem deriveSystem()
  {
    // Follows the parent track's system, so it is null whenever the track has no system.
    return getParent().getSystem();
  }


  /**
   * @return Whether this is the top profile of the parent track.
   *
   * @see #deriveTop()
   */
  public boolean isTop()
  {
    if ( !_top.needUpdate() )
    {
      return _top.get();
    }

    return _top.setDerived( deriveTop() );
  }


  /**
   * Derive whether this is the top profile of the parent track.
   *
   * @return Whether this is the top profile of the parent track.
   */
  public boolean deriveTop()
  {
    // Identity comparison: this profile is the top one only if the track holds exactly this
    // instance as its top profile.
    return ( getParent().getTopProfile() == this );
  }


  /**
   * The HardwareArticle definition for this product.
   *
   * @return The HardwareArticle definition for this product, or null when it cannot be determined.
   */
  @Nullable
  @Override
  public HardwareArticle getHardwareArticle()
  {
    if ( !_hardwareArticle.needUpdate() )
    {
      return _hardwareArticle.get();
    }

    return _hardwareArticle.setDerived( deriveHardwareArticle() );
  }


  /**
   * Derive the HardwareArticle definition for this product.
   *
   * @return A derived HardwareArticle definition for this product, or null when it cannot be determined.
   */
  @Nullable
  public HardwareArticle deriveHardwareArticle()
  {
    // No article is derived when the track has no system.
    final IntegratedSlidingDoorSystem system = getSystem();
    return ( system == null ) ? null : _model.getExternalObject( HardwareArticle.class, isTop() ? system.getTopProfile() : system.getBottomProfile() );
  }


  /**
   * The panels associated with this profile: the left and right side panels and the top or bottom panel.
   *
   * @return Parts directly associated with this object, or an empty list if no parts are
   * associated.
   *
   * @post result != null
   *
   * @see #deriveAssociatedPanels()
   */
  @NotNull
  @Override
  public AugmentedList<Product> getAssociatedPanels()
  {
    if ( !_associatedPanels.needUpdate() )
    {
      return _associatedPanels;
    }

    deriveAssociatedPanels();

    return _associatedPanels.updateDone();
  }


  /**
   * Add any associated parts.
   */
  public void deriveAssociatedPanels()
  {
    final FrontRuimte frontArea = getFrontArea();

    // Fixed layout: index 0 left panel, 1 right panel, 2 top or bottom panel; index 3 stays as
    // setLength leaves it.
    _associatedPanels.setLength( 4 );

    if ( isTop() )
    {
      // Side panels may be null, in which case the matching slot holds null.
      _associatedPanels.set( 2, frontArea.getTopSide().getPanel() );
    }
    else
    {
      _associatedPanels.set( 2, frontArea.getBottomSide().getPanel() );
    }
    _associatedPanels.set( 0, frontArea.getLeftSide().getPanel() );
    _associatedPanels.set( 1, frontArea.getRightSide().getPanel() );
  }


  /**
   * @return Product that is the parent of the current product, or null if it cannot be determined.
   *
   * @see #deriveParentProduct()
   */
  @Nullable
  @Override
  public Product getParentProduct()
  {
    if ( !_parentProduct.needUpdate() )
    {
      return _parentProduct.get();
    }

    return _parentProduct.setDerived( deriveParentProduct() );
  }


  /**
   * Derive the product that is the parent of the current product, or null if it cannot be determined.
   *
   * @return Product that is the parent of the current product, or null if it cannot be determined.
   */
  @Nullable
  public Product deriveParentProduct()
  {
    // The parent product is the cabinet of the front area, not the track that owns this profile.
    return getFrontArea().getKast();
  }


  /**
   * @return The transform matrix from parent coordinates to product coordinates. Parts should be
   * positioned with the local origin in the lower left corner. Rectangular parts should be placed
   * in the first octant.
   *
   * @post result != null
   *
   * @see #deriveP2p()
   */
  @NotNull
  @Override
  public Matrix3D getP2p()
  {
    if ( !_p2p.needUpdate() )
    {
      return _p2p.get();
    }

    return _p2p.setDerived( deriveP2p() );
  }


  /**
   * Derive the transform matrix from parent coordinates to product coordinates. Parts should be
   * positioned with the local origin in the lower left corner. Rectangular parts should be placed
   * in the first octant.
   *
   * @return The transform matrix from parent coordinates to product coordinates.
   *
   * @post result != null
   */
  @NotNull
  public Matrix3D deriveP2p()
  {
    // Top profile: X and Y axes are swapped and Z is mirrored, with the origin at X1, Y1, Z2 of
    // the track; the bottom profile mirrors Y and places its origin at X2, Y1, Z1. Both run along
    // the track's X extent.
    return isTop()
      ? new Matrix3D( 0, 1, 0, getParent().getKcsX1(), 1, 0, 0, getParent().getKcsY1(), 0, 0, -1, getParent().getKcsZ2() )

      : new Matrix3D( 0, -1, 0, getParent().getKcsX2(), 1, 0, 0, getParent().getKcsY1(), 0, 0, 1, getParent().getKcsZ1() );
  }


  /**
   * @return Width of the part.
   *
   * @see #deriveDx()
   */
  @Override
  public double getDx()
  {
    if ( !_dx.needUpdate() )
    {
      return _dx.get();
    }

    return _dx.setDerived( deriveDx() );
  }


  /**
   * @return Derived width of the part.
   *
   * @see #getDx()
   */
  public double deriveDx()
  {
    // Width equals the track's X extent; for example X1 = 10 and X2 = 910 give 900.
    return getParent().getKcsX2() - getParent().getKcsX1();
  }


  /**
   * @return Thickness of the part.
   *
   * This should be the maximum size of the part in the Y direction when transformed with the P2p matrix of this part.
   *
   * @see #deriveDy()
   */
  @Override
  public double getDy()
  {
    if ( !_dy.needUpdate() )
    {
      return _dy.get();
    }

    return _dy.setDerived( deriveDy() );
  }


  /**
   * @return Thickness of the part.
   *
   * This should be the maximum size of the part in the Y direction when transformed with the P2p matrix of this part.
   *
   * @see #getDy()
   */
  public double deriveDy()
  {
    // Always 0, so this part has no Y size.
    return 0;
  }


  /**
   * @return Height of the part.
   *
   * This should be the maximum size of the part in the Z direction when transformed with the P2p matrix of this part.
   *
   * @see #deriveDz()
   */
  @Override
  public double getDz()
  {
    if ( !_dz.needUpdate() )
    {
      return _dz.get();
    }

    return _dz.setDerived( deriveDz() );
  }


  /**
   * @return Height of the part.
   *
   * This should be the maximum size of the part in the Z direction when transformed with the P2p matrix of this part.
   *
   * @see #getDz()
   */
  public double deriveDz()
  {
    // Always 0, so this part has no Z size.
    return 0;
  }


  /**
   * The Front on which the profile is placed.
   *
   * @return Derived front.
   *
   * @see #deriveFrontArea()
   */
  public FrontRuimte getFrontArea()
  {
    if ( !_frontArea.needUpdate() )
    {
      return _frontArea.get();
    }

    return _frontArea.setDerived( deriveFrontArea() );
  }


  /**
   * Derives the Front on which the profile is placed.
   *
   * @return Derived front.
   *
   * @see #getFrontArea()
   */
  public FrontRuimte deriveFrontArea()
  {
    // Profile, then track, then sliding door, then the front area that holds that door.
    return getParent().getParent().getParent();
  }


  /**
   * Initialize child after deserialization or copying.
   *
   * @param parent New parent.
   */
  protected void init( @NotNull final IntegratedSlidingTrack parent )
  {
    super.init( parent );
  }


  @NotNull
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case TOP:
        return isTop();

      case SYSTEM:
        return getSystem();

      case "hardwareArticle":
        return getHardwareArticle();

      case "associatedPanels":
        return getAssociatedPanels();

      case "parentProduct":
        return getParentProduct();

      case "p2p":
        return getP2p();

      case "dx":
        return getDx();

      case "dy":
        return getDy();

      case "dz":
        return getDz();

      case FRONT_AREA:
        return getFrontArea();

      default:
        return super.getFieldValue( fieldName );
    }
  }


  @Override
  protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    getReferencedObjects( result, visited, filter, getSystem() );
    getReferencedObjects( result, visited, filter, getAssociatedPanels() );
    getReferencedObjects( result, visited, filter, getParentProduct() );
    getReferencedObjects( result, visited, filter, getFrontArea() );
  }


  @Override
  @NotNull
  public IntegratedSlidingTrack getParent()
  {
    // The cast holds because init only accepts an IntegratedSlidingTrack as parent.
    return (IntegratedSlidingTrack)super.getParent();
  }
}
