/*
 * Derives where one of the two fronts of a DoubleFront sits: which side objects bound it, the gap
 * it keeps to each, and the box that results in the kcs coordinates. Every value is a lazily
 * derived field. A getter returns the stored value while it is current; otherwise it calls the
 * matching derive method and stores the result with setDerived. The derive methods read the parent
 * DoubleFront and each other. X comes from the chosen side coordinates plus the gaps, Y is copied
 * from the parent, and Z is the parent's range with the parent's top and bottom gaps swapped for
 * this front's own.
 */
package com.zallavo.cabinet.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Front position as is used for doubles.
 */
public class DoubleFrontPosition
  extends FrontPosition
{
  /**
   * Side references are derived on first read by the matching getter, not filled in by the
   * constructor.
   */
  public final ReferenceValue<FrontPositionSide> _leftSide   = new ReferenceValue<FrontPositionSide>( this, false, FieldValue.Protection.DERIVED, "leftSide" );
  public final ReferenceValue<FrontPositionSide> _rightSide  = new ReferenceValue<FrontPositionSide>( this, false, FieldValue.Protection.DERIVED, "rightSide" );
  public final ReferenceValue<FrontPositionSide> _topSide    = new ReferenceValue<FrontPositionSide>( this, false, FieldValue.Protection.DERIVED, "topSide" );
  public final ReferenceValue<FrontPositionSide> _bottomSide = new ReferenceValue<FrontPositionSide>( this, false, FieldValue.Protection.DERIVED, "bottomSide" );

  public static final String GAP_LEFT = "gapLeft";
  public final FloatValue _gapLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, GAP_LEFT );

  public static final String GAP_RIGHT = "gapRight";
  public final FloatValue _gapRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, GAP_RIGHT );

  public static final String GAP_TOP = "gapTop";
  public final FloatValue _gapTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, GAP_TOP );


  public static final String GAP_BOTTOM = "gapBottom";
  public final FloatValue _gapBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, GAP_BOTTOM );


  public final FloatValue _kcsX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX1" );
  public final FloatValue _kcsX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX2" );
  public final FloatValue _kcsY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY1" );
  public final FloatValue _kcsY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY2" );
  public final FloatValue _kcsZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ1" );
  public final FloatValue _kcsZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ2" );

  /**
   * Registers all fourteen fields with the base object. A field added to this class needs an
   * addField call here and a case in getFieldValue to be readable by name.
   */
  public DoubleFrontPosition( final RomModel<?> model )
  {
    super( model );
    addField( _leftSide );
    addField( _rightSide );
    addField( _topSide );
    addField( _bottomSide );
    addField( _gapLeft );
    addField( _gapRight );
    addField( _gapTop );
    addField( _gapBottom );
    addField( _kcsX1 );
    addField( _kcsX2 );
    addField( _kcsY1 );
    addField( _kcsY2 );
    addField( _kcsZ1 );
    addField( _kcsZ2 );
  }

  @SuppressWarnings ( "MethodOverridesStaticMethodOfSuperclass" )
  public DoubleFrontPosition( final RomModel<?> model, @Nullable final DoubleFront parent )
  {
    // The parent's model wins over the model argument, so that argument only matters for a null
    // parent; fields are registered by the one-argument constructor before init runs.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  @Override
  public FrontPositionSide getLeftSide()
  {
    // Every getter below follows this pattern: return the stored value while it is current,
    // otherwise run the derive method and let setDerived store and return its result.
    if( !_leftSide.needUpdate() )
    {
      return _leftSide.get();
    }

    return _leftSide.setDerived( deriveLeftSide() );
  }

  public FrontPositionSide deriveLeftSide()
  {
    // Takes the parent's outer left side when isAanVoorkant() agrees with being the parent's left
    // front, and the parent's center-right side otherwise. With the flag true, the left front is
    // bounded by the parent's left side, while the right front is bounded on its left by the
    // center-right side.
    return ( isAanVoorkant() == ( this == getParent().getLeft() ) ? getParent().getLeftSide() : getParent().getCenterRightSide() );
  }

  @Override
  public FrontPositionSide getRightSide()
  {
    if( !_rightSide.needUpdate() )
    {
      return _rightSide.get();
    }

    return _rightSide.setDerived( deriveRightSide() );
  }

  public FrontPositionSide deriveRightSide()
  {
    // Mirror of deriveLeftSide: the parent's outer right side when the flag agrees with being the
    // right front, and the parent's center-left side otherwise.
    return ( isAanVoorkant() == ( this == getParent().getRight() ) ? getParent().getRightSide() : getParent().getCenterLeftSide() );
  }

  @Override
  public FrontPositionSide getTopSide()
  {
    if( !_topSide.needUpdate() )
    {
      return _topSide.get();
    }

    return _topSide.setDerived( deriveTopSide() );
  }

  public FrontPositionSide deriveTopSide()
  {
    // Both fronts share the parent's top and bottom sides, so only the left and right bounds
    // differ between them.
    return getParent().getTopSide();
  }

  @Override
  public FrontPositionSide getBottomSide()
  {
    if( !_bottomSide.needUpdate() )
    {
      return _bottomSide.get();
    }

    return _bottomSide.setDerived( deriveBottomSide() );
  }

  public FrontPositionSide deriveBottomSide()
  {
    return getParent().getBottomSide();
  }

  public double getGapLeft()
  {
    if( !_gapLeft.needUpdate() )
    {
      return _gapLeft.get();
    }

    return _gapLeft.setDerived( deriveGapLeft() );
  }

  public double deriveGapLeft()
  {
    // The XOR is true in exactly the cases where deriveLeftSide picks the parent's outer left
    // side, so the gap matches that side. At the outer edge it is the parent's left gap, or 0 when
    // the left front type is FIXED; at the middle it is half the center gap, so a center gap of 3
    // leaves 1.5 here.
    return ( ( this == getParent().getLeft() ) ^ ( !isAanVoorkant() ) ?
             // This is the parent's left front and on front, or not the left front and not on front:
             getParent().getLeftFrontType() != DoubleFront.FrontType.FIXED ? getParent().getGapLeft() : 0 :
             // This is the parent's left front and not on front, or not the left front and on front:
             getParent().getCenterGap() / 2 );
  }

  public double getGapRight()
  {
    if( !_gapRight.needUpdate() )
    {
      return _gapRight.get();
    }

    return _gapRight.setDerived( deriveGapRight() );
  }

  public double deriveGapRight()
  {
    // Same rule for the right edge, keyed to the parent's right front and its right front type.
    return ( ( this == getParent().getRight() ) ^ ( !isAanVoorkant() ) ?
             // This is the parent's right front and on front, or not the right front and not on front:
             getParent().getRightFrontType() != DoubleFront.FrontType.FIXED ? getParent().getGapRight() : 0 :
             // This is the parent's right front and not on front, or not the right front and on front:
             getParent().getCenterGap() / 2 );
  }

  public double getGapTop()
  {
    if( !_gapTop.needUpdate() )
    {
      return _gapTop.get();
    }

    return _gapTop.setDerived( deriveGapTop() );
  }

  public double deriveGapTop()
  {
    // Follows the front type of whichever parent front this is: the parent's top gap unless that
    // type is FIXED, in which case 0. An object that is neither of the parent's fronts also gets
    // 0.
    return ( ( ( ( this == getParent().getLeft() ) && ( getParent().getLeftFrontType() != DoubleFront.FrontType.FIXED ) )
               ||
               ( ( this == getParent().getRight() ) && ( getParent().getRightFrontType() != DoubleFront.FrontType.FIXED ) ) )
             ? getParent().getGapTop()
             : 0 );
  }

  public double getGapBottom()
  {
    if( !_gapBottom.needUpdate() )
    {
      return _gapBottom.get();
    }

    return _gapBottom.setDerived( deriveGapBottom() );
  }

  public double deriveGapBottom()
  {
    // Same rule as deriveGapTop, applied to the parent's bottom gap.
    return ( ( ( ( this == getParent().getLeft() ) && ( getParent().getLeftFrontType() != DoubleFront.FrontType.FIXED ) )
               ||
               ( ( this == getParent().getRight() ) && ( getParent().getRightFrontType() != DoubleFront.FrontType.FIXED ) ) )
             ? getParent().getGapBottom()
             : 0 );
  }

  @Override
  public double getKcsX1()
  {
    if( !_kcsX1.needUpdate() )
    {
      return _kcsX1.get();
    }

    return _kcsX1.setDerived( deriveKcsX1() );
  }

  public double deriveKcsX1()
  {
    // The left edge lies inward of the left side by the left gap: a side coordinate of 100 with a
    // gap of 2 gives 102.
    return getLeftSide().getCoordinate() + getGapLeft();
  }

  @Override
  public double getKcsX2()
  {
    if( !_kcsX2.needUpdate() )
    {
      return _kcsX2.get();
    }

    return _kcsX2.setDerived( deriveKcsX2() );
  }

  public double deriveKcsX2()
  {
    // The right edge mirrors this: a side coordinate of 700 with a gap of 2 gives 698.
    return getRightSide().getCoordinate() - getGapRight();
  }

  @Override
  public double getKcsY1()
  {
    if( !_kcsY1.needUpdate() )
    {
      return _kcsY1.get();
    }

    return _kcsY1.setDerived( deriveKcsY1() );
  }

  public double deriveKcsY1()
  {
    // The Y bounds are copied unchanged from the parent.
    return getParent().getKcsY1();
  }

  @Override
  public double getKcsY2()
  {
    if( !_kcsY2.needUpdate() )
    {
      return _kcsY2.get();
    }

    return _kcsY2.setDerived( deriveKcsY2() );
  }

  public double deriveKcsY2()
  {
    return getParent().getKcsY2();
  }

  @Override
  public double getKcsZ1()
  {
    if( !_kcsZ1.needUpdate() )
    {
      return _kcsZ1.get();
    }

    return _kcsZ1.setDerived( deriveKcsZ1() );
  }

  public double deriveKcsZ1()
  {
    // Removes the parent's bottom gap from its lower bound and applies this front's own gap
    // instead. A parent kcsZ1 of 10 with a parent gap of 2 and an own gap of 0 (FIXED type) gives
    // 8; an own gap equal to the parent's keeps 10.
    return getParent().getKcsZ1() - getParent().getGapBottom() + getGapBottom();
  }

  @Override
  public double getKcsZ2()
  {
    if( !_kcsZ2.needUpdate() )
    {
      return _kcsZ2.get();
    }

    return _kcsZ2.setDerived( deriveKcsZ2() );
  }

  public double deriveKcsZ2()
  {
    // Mirror for the top: a parent kcsZ2 of 800 with a parent top gap of 2 and an own gap of 0
    // gives 802.
    return getParent().getKcsZ2() + getParent().getGapTop() - getGapTop();
  }

  /**
   * Initializes the {@link RomObject}.
   */
  protected void init( final DoubleFront parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String name )
    throws NoSuchFieldException
  {
    final Object result;

    // Name lookup goes through the getters, so reading by name also derives stale values. Double
    // results come back boxed, and unlisted names fall through to the superclass.
    switch( name )
    {
      case "leftSide":
        result = getLeftSide();
        break;

      case "rightSide":
        result = getRightSide();
        break;

      case "topSide":
        result = getTopSide();
        break;

      case "bottomSide":
        result = getBottomSide();
        break;

      case "gapLeft":
        result = getGapLeft();
        break;

      case "gapRight":
        result = getGapRight();
        break;

      case "gapTop":
        result = getGapTop();
        break;

      case "gapBottom":
        result = getGapBottom();
        break;

      case "kcsX1":
        result = getKcsX1();
        break;

      case "kcsX2":
        result = getKcsX2();
        break;

      case "kcsY1":
        result = getKcsY1();
        break;

      case "kcsY2":
        result = getKcsY2();
        break;

      case "kcsZ1":
        result = getKcsZ1();
        break;

      case "kcsZ2":
        result = getKcsZ2();
        break;

      default:
        result = super.getFieldValue( name );
        break;

    }

    return result;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    // Reports the four side objects after the base references; the getters derive any side that is
    // not yet current.
    super.getReferencedObjects( result, visited, filter );
    getReferencedObjects( result, visited, filter, getLeftSide() );
    getReferencedObjects( result, visited, filter, getRightSide() );
    getReferencedObjects( result, visited, filter, getTopSide() );
    getReferencedObjects( result, visited, filter, getBottomSide() );
  }

  @Override
  public DoubleFront getParent()
  {
    // The cast requires the parent to be a DoubleFront; any other parent type throws
    // ClassCastException here and in every derive method that calls it.
    return (DoubleFront)super.getParent();
  }
}
