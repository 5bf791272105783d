/*
 * Models a fixed portal element whose product, transforms, linked element and part list are
 * derived on demand and cached in field values, then checked against its door system. Each getter
 * returns the cached value unless it is flagged for update; otherwise it calls the matching derive
 * method and stores the result. The transform chain starts at the base limits and frame, then adds
 * the portal's own p2p or visual p2p. The check pass tests size limits first, then the system's
 * integrity rules, and stops at the first RomException.
 */
package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fixed (non-operable) element of a portal.
 */
@SuppressWarnings("OverloadedMethodsWithSameNumberOfParameters")
public class FixedPortalElement
extends AbstractPortalElement
{
  /**
   * Product.
   */
  public final ReferenceValue<FixedPortalElementProduct> _product =
    new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "product" );

  /**
   * Transformation from the portal element frame to the portal frame.
   */
  public static final String ELEMENT2PORTAL = "element2portal";
  /**
   * Cached derived matrix; deriveP2p reads it through getElement2portal, so updating it affects
   * the portal-to-portal result as well.
   */
  public final Matrix3dValue _element2portal =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, ELEMENT2PORTAL );

  /**
   * Portal-to-portal transformation.
   */
  public static final String P2P = "p2p";
  public final Matrix3dValue _p2p =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, P2P );

  /**
   * Portal-to-portal transformation with respect to visualized geometry parts.
   */
  public static final String VISUAL_P2P = "visualP2p";
  /**
   * Kept separate from _p2p because its chain ends with the portal's visual p2p rather than its
   * plain p2p.
   */
  public final Matrix3dValue _visualP2p =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, VISUAL_P2P );

  /**
   * Associated portal element (if any).
   */
  public final ReferenceValue<AbstractDoor> _linkedPortalElement =
    new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "linkedPortalElement" );

  /**
   * Part definitions.
   */
  public final RomAggregation<PartDefinition> _parts =
    new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Construct new object for given model.
   *
   * @param model Associated model.
   */
  public FixedPortalElement( final RomModel<?> model )
  {
    // The base constructor runs first, so inherited fields exist before this class registers its
    // own.
    super( model );
    // Registers each field declared above, in order; getFieldValue serves the same names.
    addField( _product );
    addField( _element2portal );
    addField( _p2p );
    addField( _visualP2p );
    addField( _linkedPortalElement );
    addField( _parts );
  }

  /**
   * Construct new child object in a model.
   *
   * @param model Associated model.
   * @param at    Model object that immediately preceeds the new object in the
   *              model's hierarchy.
   */
  public FixedPortalElement( final RomModel<?> model, @Nullable final RomObject at )
  {
    // When a preceding object is given, its model is used instead of the passed one, so the new
    // element joins that object's model; init(at) runs only after every field has been registered.
    this( ( at != null ) ? at.getROM() : model );
    init( at );
  }

  @Override
  protected void check()
    throws RomException
  {
    // Inherited checks run first, then dimensions, then integrity rules; the first exception
    // thrown skips every later check.
    super.check();

    /*
     * Check dimensions.
     */
    check_dimensions();

    /*
     * Check validation rules.
     */
    check_validationRules();
  }

  /**
   * Product.
   *
   * @return the value.
   */
  @NotNull
  @Override
  public FixedPortalElementProduct getProduct()
  {
    // Cache pattern shared by all getters here: the stored value is returned while no update is
    // needed; otherwise the freshly derived value is stored and the value from setDerived is
    // returned.
    if ( !_product.needUpdate() )
      return _product.get();

    return _product.setDerived( deriveProduct() );
  }

  public FixedPortalElementProduct deriveProduct()
  {
    final FixedPortalElementProduct value = _product.get();
    // Reuses the existing product when one is stored, so re-deriving keeps the same object; a new
    // product bound to this element is created only when none exists yet.
    return ( value != null ) ? value : new FixedPortalElementProduct( _model, this );
  }

  /**
   * Transformation from the portal element frame to the portal frame.
   *
   * @return the value.
   */
  @NotNull
  public Matrix3D getElement2portal()
  {
    if ( !_element2portal.needUpdate() )
      return _element2portal.get();

    return _element2portal.setDerived( deriveElement2portal() );
  }

  public Matrix3D deriveElement2portal()
  {
    final Bounds3D baseLimits = getBaseLimits();
    // Translation to the minimum corner v1 of the base limits, with x moved by the top-left
    // adjustment; for example v1.x = 100 and an adjustment of 20 give an x offset of 120.
    return new Matrix3D( 1, 0, 0, baseLimits.v1.x + getTopLeftAdjustX(), //
                         0, 1, 0, baseLimits.v1.y, //
                         0, 0, 1, baseLimits.v1.z //
    ).multiply( getBase().getFrame2product() );
  }

  /**
   * Portal-to-portal transformation.
   *
   * @return the value.
   */
  @NotNull
  public Matrix3D getP2p()
  {
    if ( !_p2p.needUpdate() )
      return _p2p.get();

    return _p2p.setDerived( deriveP2p() );
  }

  public Matrix3D deriveP2p()
  {
    // Uses the cached element-to-portal matrix, so both derived values stay consistent until
    // either is flagged for update.
    return getElement2portal().multiply( getPortal().getP2p() );
  }

  /**
   * Portal-to-portal transformation with respect to visualized geometry parts.
   *
   * @return the value.
   */
  @NotNull
  public Matrix3D getVisualP2p()
  {
    if ( !_visualP2p.needUpdate() )
      return _visualP2p.get();

    return _visualP2p.setDerived( deriveVisualP2p() );
  }

  public Matrix3D deriveVisualP2p()
  {
    final PortalConfiguration portal = getPortal();
    final Bounds3D baseLimits = getBaseLimits();
    // Builds the same translation and base frame as deriveElement2portal inline instead of reading
    // the cached matrix, then ends with the portal's visual p2p; a change to one construction must
    // be mirrored in the other.
    return new Matrix3D( 1, 0, 0, baseLimits.v1.x + getTopLeftAdjustX(), //
                         0, 1, 0, baseLimits.v1.y, //
                         0, 0, 1, baseLimits.v1.z //
    ).multiply( getBase().getFrame2product() ).multiply( portal.getVisualP2p() );
  }

  /**
   * Associated portal element (if any).
   *
   * @return the value.
   */
  @Override
  @Nullable
  public AbstractDoor getLinkedPortalElement()
  {
    if ( !_linkedPortalElement.needUpdate() )
      return _linkedPortalElement.get();

    return _linkedPortalElement.setDerived( deriveLinkedPortalElement() );
  }

  @Nullable
  public AbstractDoor deriveLinkedPortalElement()
  {
    // A fixed element never derives a linked door, so getLinkedPortalElement yields null unless a
    // value was stored.
    return null;
  }

  /**
   * Part definitions.
   *
   * @return the value.
   */
  @NotNull
  @Override
  public AugmentedList<PartDefinition> getParts()
  {
    // Returns the aggregation itself rather than a copy; deriveParts fills it in place and
    // updateDone clears the update flag.
    if ( !_parts.needUpdate() )
      return _parts;

    deriveParts();

    return _parts.updateDone();
  }

  public void deriveParts()
  {
    final DoorSystemVariant systemVariant = getSystemVariant();
    if ( systemVariant != null )
    {
      // Replaces the whole list with the variant's fixed-element parts, so earlier entries never
      // linger.
      _parts.setAll( systemVariant.getFixedElementParts() );
    }
    else
    {
      // Without a system variant the part list is emptied rather than left stale.
      _parts.clear();
    }
  }

  @Override
  protected void init( final RomObject at )
  {
    super.init( at );
  }

  @Override
  public Object getFieldValue( final String name )
    throws NoSuchFieldException
  {
    // Maps each field name registered in the constructor to its getter, so reading by name also
    // triggers derivation; unknown names go to the superclass.
    switch ( name )
    {
      case "product":
        return getProduct();
      case ELEMENT2PORTAL:
        return getElement2portal();
      case P2P:
        return getP2p();
      case VISUAL_P2P:
        return getVisualP2p();
      case "linkedPortalElement":
        return getLinkedPortalElement();
      case "parts":
        return getParts();
      default:
        return super.getFieldValue( name );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> processed, final Class<? extends T> type )
  {
    // The processed collection is passed through every call so shared objects are not visited
    // twice.
    super.getReferencedObjects( result, processed, type );

    getReferencedObjects( result, processed, type, getProduct() );
    getReferencedObjects( result, processed, type, getLinkedPortalElement() );
    // The product, linked element and part list are visited after the inherited references; a null
    // linked element is passed as is.
    getReferencedObjects( result, processed, type, getParts() );
  }

  @Override
  public void accept( final Visitor visitor )
  {
    // The visitor sees this element's product before the inherited traversal runs.
    visitor.visitProduct( getProduct() );

    super.accept( visitor );
  }

  /**
   * Collects non-integrity failures into results instead of throwing; integrity rules are handled
   * by check_validationRules. Without a system nothing is added.
   */
  public void checkValidationRules( final AugmentedList<ValidationFailure> results )
  {
    final DoorSystem system = getSystem();
    if ( system != null )
    {
      ValidationRule.getNonIntegrityFailures( _model, results, system.getFixedElementValidationRules(), this );
    }
  }

  @Override
  public double deriveSlopeOffset()
  {
    // The slope offset of a fixed element is its section inset slope.
    return getSectionInsetSlope();
  }

  @Override
  @NotNull
  public Matrix3D deriveFrame2product()
  {
    // Both frames are the identity, so the element frame equals the product frame.
    return IDENTITY;
  }

  @Override
  @NotNull
  public Matrix3D deriveVisualFrame2product()
  {
    return IDENTITY;
  }

  @Override
  public boolean deriveFixed()
  {
    // Marks the element as fixed.
    return true;
  }

  /**
   * Check {@code dimensions} constraints.
   *
   * @throws RomException if the constraint is violated.
   */
  public void check_dimensions()
    throws RomException
  {
    // With no door system none of the dimension checks run.
    final DoorSystem system = getSystem();
    if ( system != null )
    {
      final double minFixedElementWidth = system.getMinimumFixedElementWidth( this );
      // A limit of 0.0 turns that check off; the comparison allows a small tolerance, so a width
      // slightly under the minimum can still pass. Otherwise, for a minimum of 500 and a width of
      // 480, the exception reports both values formatted as lengths.
      if ( ( minFixedElementWidth != 0.0 ) && !MathTools.greaterOrAlmostEqual( getDx(), minFixedElementWidth ) )
        throw new RomException( this, 1, "minimumFixedElementWidthExceeded", _model.formatLength( getDx() ), _model.formatLength( minFixedElementWidth ) );

      final double maxFixedElementWidth = system.getMaximumFixedElementWidth( this );
      if ( ( maxFixedElementWidth != 0.0 ) && !MathTools.lessOrAlmostEqual( getDx(), maxFixedElementWidth ) )
        throw new RomException( this, 1, "maximumFixedElementWidthExceeded", _model.formatLength( getDx() ), _model.formatLength( maxFixedElementWidth ) );

      final double minFixedElementHeight = system.getMinimumFixedElementHeight( this );
      if ( ( minFixedElementHeight != 0.0 ) && !MathTools.greaterOrAlmostEqual( getDz(), minFixedElementHeight ) )
        throw new RomException( this, 1, "minimumFixedElementHeightExceeded", _model.formatLength( getDz() ), _model.formatLength( minFixedElementHeight ) );

      final double maxFixedElementHeight = system.getMaximumFixedElementHeight( this );
      if ( ( maxFixedElementHeight != 0.0 ) && !MathTools.lessOrAlmostEqual( getDz(), maxFixedElementHeight ) )
        throw new RomException( this, 1, "maximumFixedElementHeightExceeded", _model.formatLength( getDz() ), _model.formatLength( maxFixedElementHeight ) );

      // The top width is read once because it is used both in the test and in the message.
      final double topWidth = getTopWidth();
      final double minFixedElementWidthTop = system.getMinimumFixedElementWidthTop( this );
      if ( ( minFixedElementWidthTop != 0.0 ) && !MathTools.greaterOrAlmostEqual( topWidth, minFixedElementWidthTop ) )
      {
        // A top width under the minimum is accepted when the system allows full-width slopes and
        // the width is at most the maximum full-width top width plus 0.1; for a maximum of 50, a
        // width of 50.05 passes and 50.2 throws.
        if ( !system.isAllowFullWidthSlope() || topWidth > system.getMaximumFullWidthTopWidth() + 0.1 )
        {
          throw new RomException( this, 1, "minimumFixedElementWidthTopExceeded", _model.formatLength( topWidth ), _model.formatLength( minFixedElementWidthTop ) );
        }
      }

      final double minFixedElementWidthBottom = system.getMinimumFixedElementWidthBottom( this );
      if ( ( minFixedElementWidthBottom != 0.0 ) && !MathTools.greaterOrAlmostEqual( getBottomWidth(), minFixedElementWidthBottom ) )
        throw new RomException( this, 1, "minimumFixedElementWidthBottomExceeded", _model.formatLength( getBottomWidth() ), _model.formatLength( minFixedElementWidthBottom ) );

      final double minFixedElementHeightLeft = system.getMinimumFixedElementHeightLeft( this );
      if ( ( minFixedElementHeightLeft != 0.0 ) && !MathTools.greaterOrAlmostEqual( getLeftHeight(), minFixedElementHeightLeft ) )
        throw new RomException( this, 1, "minimumFixedElementHeightLeftExceeded", _model.formatLength( getLeftHeight() ), _model.formatLength( minFixedElementHeightLeft ) );

      final double minFixedElementHeightRight = system.getMinimumFixedElementHeightRight( this );
      if ( ( minFixedElementHeightRight != 0.0 ) && !MathTools.greaterOrAlmostEqual( getRightHeight(), minFixedElementHeightRight ) )
        throw new RomException( this, 1, "minimumFixedElementHeightRightExceeded", _model.formatLength( getRightHeight() ), _model.formatLength( minFixedElementHeightRight ) );

      // The slope length rule applies only to a sloped corner, and both corners use the same
      // system minimum.
      if ( isTopLeftSloped() )
      {
        final double minFixedElementSlopeLength = system.getMinimumSlopeLength();
        if ( ( minFixedElementSlopeLength != 0.0 ) && !MathTools.greaterOrAlmostEqual( getTopLeftLength(), minFixedElementSlopeLength ) )
        {
          throw new RomException( this, 1, "minimumFixedElementSlopeLengthExceeded", _model.formatLength( getTopLeftLength() ), _model.formatLength( minFixedElementSlopeLength ) );
        }
      }

      if ( isTopRightSloped() )
      {
        final double minFixedElementSlopeLength = system.getMinimumSlopeLength();
        if ( ( minFixedElementSlopeLength != 0.0 ) && !MathTools.greaterOrAlmostEqual( getTopRightLength(), minFixedElementSlopeLength ) )
        {
          throw new RomException( this, 1, "minimumFixedElementSlopeLengthExceeded", _model.formatLength( getTopRightLength() ), _model.formatLength( minFixedElementSlopeLength ) );
        }
      }
    }
  }

  /**
   * Check integrity validation rules of the door system; the first violated
   * rule is reported with as many arguments as it has evaluated.
   *
   * @throws RomException if a rule is violated.
   */
  public void check_validationRules()
    throws RomException
  {
    final DoorSystem system = getSystem();
    if ( system != null )
    {
      // Only integrity-strength rules whose condition holds for this element are considered; the
      // first match always throws, so later rules go unchecked.
      for ( final ValidationRule rule : system.getFixedElementValidationRules() )
      {
        if ( ( rule.getStrength() == ValidationRule.Strength.INTEGRITY ) && rule.isCondition( this ) )
        {
          // The message gets the arguments before the first unevaluated one; for example, if arg1
          // and arg2 are evaluated but arg3 is not, only getArg1 and getArg2 are passed. When all
          // eight are evaluated, all eight are passed.
          if ( !rule._arg1.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ) );
          else if ( !rule._arg2.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ) );
          else if ( !rule._arg3.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ) );
          else if ( !rule._arg4.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ) );
          else if ( !rule._arg5.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ) );
          else if ( !rule._arg6.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ) );
          else if ( !rule._arg7.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ), rule.getArg6( this ) );
          else if ( !rule._arg8.isEvaluated() )
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ), rule.getArg6( this ), rule.getArg7( this ) );
          else
            throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ), rule.getArg6( this ), rule.getArg7( this ), rule.getArg8( this ) );
        }
      }
    }
  }
}
