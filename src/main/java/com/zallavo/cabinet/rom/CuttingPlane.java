/*
 * Models a straight cut through a 2D rectangle of a parent Kast whose size (dx by dy) is taken
 * from two of the parent's dimensions, chosen by the orientation. The cut line is set by two
 * signed values, a and b, and is only active when both are non-zero. Every field getter returns
 * the stored value unless needUpdate reports it stale; otherwise it calls the matching derive
 * method and stores the result through setDerived. intersectX/intersectY turn the a/b line into
 * coordinates, and inside/insideWithOffset test which side of the line a point lies on.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Cutting plane of a cabinet.
 */
public
class CuttingPlane
  extends RomObject
{
  /**
   * Field value.
   */
  public static final String ORIENTATION = "orientation";
  public final EnumValue<Paneel.Orientatie> _orientation =
    new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, ORIENTATION, Paneel.Orientatie.class );
  /**
   * Field value.
   */
  public static final String A = "a";
  public final FloatValue _a =
    new FloatValue( this, false, FieldValue.Protection.EDITABLE, A );
  /**
   * Field value.
   */
  public static final String B = "b";
  public final FloatValue _b =
    new FloatValue( this, false, FieldValue.Protection.EDITABLE, B );
  /**
   * Field value.
   */
  public static final String C = "c";
  public final FloatValue _c =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, C );
  /**
   * Field value.
   */
  public static final String ACTIVE = "active";
  public final BooleanValue _active =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, ACTIVE );
  /**
   * Field value.
   */
  public static final String DX = "dx";
  public final FloatValue _dx =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, DX );
  /**
   * Field value.
   */
  public static final String DY = "dy";
  public final FloatValue _dy =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, DY );

  /**
   * Constructor for initializing class and global parameters.
   *
   * @param model external model.
   */
  public CuttingPlane( RomModel<?> model )
  {
    super( model );
    addField( _orientation );
    addField( _a );
    addField( _b );
    addField( _c );
    addField( _active );
    addField( _dx );
    addField( _dy );
  }

  public CuttingPlane( RomModel<?> model, @Nullable Kast parent )
  {
    // The ROM of a non-null parent takes priority over the model argument; init then attaches this
    // plane to that parent.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  public Paneel.Orientatie getOrientation()
  {
    if ( !_orientation.needUpdate() ) return _orientation.get();
    return _orientation.setDerived( deriveOrientation() );
  }

  public Paneel.Orientatie deriveOrientation()
  {
    return Paneel.Orientatie.FRONTAAL;
  }

  public void setOrientation( Paneel.Orientatie orientation )
  {
    _orientation.set( orientation );
  }

  public double getA()
  {
    if ( !_a.needUpdate() ) return _a.get();
    return _a.setDerived( deriveA() );
  }

  public double deriveA()
  {
    return 0;
  }

  public void setA( double a )
  {
    _a.set( a );
  }

  public double getB()
  {
    if ( !_b.needUpdate() ) return _b.get();
    return _b.setDerived( deriveB() );
  }

  public double deriveB()
  {
    return 0;
  }

  public void setB( double b )
  {
    _b.set( b );
  }

  public double getC()
  {
    if ( !_c.needUpdate() ) return _c.get();
    return _c.setDerived( deriveC() );
  }

  /**
   * Length of the a/b hypotenuse, e.g. a=3, b=4 gives 5; the offset handling in intersectX and
   * intersectY uses it to turn a perpendicular offset into an axis shift.
   */
  public double deriveC()
  {
    return Math.sqrt( getA() * getA() + getB() * getB() );
  }

  public boolean isActive()
  {
    if ( !_active.needUpdate() ) return _active.get();
    return _active.setDerived( deriveActive() );
  }

  /**
   * When either value is zero, intersectX and intersectY return NaN, and inside treats every point
   * as inside.
   */
  public boolean deriveActive()
  {
    return ( getA() != 0.0 ) && ( getB() != 0.0 );
  }

  public double getDx()
  {
    if ( !_dx.needUpdate() ) return _dx.get();
    return _dx.setDerived( deriveDx() );
  }

  /**
   * HORIZONTAAL and FRONTAAL use getBreedte for dx, VERTICAAL uses getDiepte; deriveDy pairs them
   * with getDiepte, getHoogte and getHoogte. An orientation not listed leaves 0.
   */
  public double deriveDx()
  {
    double result = 0;

    switch ( getOrientation() )
    {
      case HORIZONTAAL:
        result = getParent().getBreedte();
        break;
      case VERTICAAL:
        result = getParent().getDiepte();
        break;
      case FRONTAAL:
        result = getParent().getBreedte();
        break;
    }

    return result;
  }

  public double getDy()
  {
    if ( !_dy.needUpdate() ) return _dy.get();
    return _dy.setDerived( deriveDy() );
  }

  public double deriveDy()
  {
    double result = 0;

    switch ( getOrientation() )
    {
      case HORIZONTAAL:
        result = getParent().getDiepte();
        break;
      case VERTICAAL:
        result = getParent().getHoogte();
        break;
      case FRONTAAL:
        result = getParent().getHoogte();
        break;
    }

    return result;
  }

  protected void init( Kast parent )
  {
    super.init( parent );
  }

  /**
   * Get value of field by name.
   *
   * @param fieldName Name of field to query (use constants defined in this
   *                  class)
   * @return Value of the field.
   * @throws NoSuchFieldException if the field does not exist.
   */
  public Object getFieldValue( String fieldName )
    throws NoSuchFieldException
  {
    Object result;

    switch ( fieldName )
    {
      case ORIENTATION:
        result = getOrientation();
        break;
      case A:
        result = getA();
        break;
      case B:
        result = getB();
        break;
      case C:
        result = getC();
        break;
      case ACTIVE:
        result = isActive();
        break;
      case DX:
        result = getDx();
        break;
      case DY:
        result = getDy();
        break;
      default:
        result = super.getFieldValue( fieldName );
        break;
    }
    return result;
  }

  /**
   * Returns reference to parent object.
   *
   * @return reference to parent object; null for the root object of the
   * model.
   */
  public Kast getParent()
  {
    return (Kast)super.getParent();
  }

  public double intersectX( double x )
  {
    return intersectX( x, 0 );
  }

  /**
   * The signs of a and b pick the corner the intercepts are measured from. With a>0, b>0 the line
   * runs through (0,b) and (a,0): a=100, b=50, x=40 gives y=-0.5*40+50=30. With b<0 the y
   * intercept is measured down from dy, and with a<0 the x intercept is measured back from dx. If
   * a or b is zero, no branch sets y and NaN is returned.
   */
  public double intersectX( double x, double offset )
  {
    double y = Double.NaN;

    double a = getA();
    double b = getB();
    if ( a > 0 )
      if ( b > 0 )
        y = -b / a * x + b;
      else if ( b < 0 )
        y = ( -b / a ) * x + b + getDy();
    if ( a < 0 )
      if ( b > 0 )
        y = ( b / a ) * ( getDx() - x ) + b;
      else if ( b < 0 )
        y = ( b / a ) * ( getDx() - x ) + b + getDy();

    // c/|a| is the vertical shift for a perpendicular offset: with a=3, b=4 and offset 1, y moves
    // by 5/3, upward for positive b.
    if ( ( offset != 0.0 ) && ( a != 0 ) && ( b != 0 ) )
      y += getC() * offset * Math.signum( b ) / Math.abs( a );

    return y;
  }

  public double intersectY( double y )
  {
    return intersectY( y, 0 );
  }

  /**
   * Inverse of intersectX for the same four sign cases. For example, a>0, b>0 and y=0 gives x=a.
   * NaN is returned when a or b is zero.
   */
  public double intersectY( double y, double offset )
  {
    double x = Double.NaN;

    double a = getA();
    double b = getB();
    if ( a > 0 )
      if ( b > 0 )
        x = ( y - b ) * ( a / -b );
      else if ( b < 0 )
        x = ( getDy() - y + b ) * ( a / b );
    if ( a < 0 )
      if ( b > 0 )
        x = ( y - b ) * ( -a / b ) + getDx();
      else if ( b < 0 )
        x = ( getDy() - y + b ) * ( a / b ) + getDx();

    // Same perpendicular-to-axis conversion as in intersectX, using c/|b| and the sign of a.
    if ( ( offset != 0.0 ) && ( a != 0 ) && ( b != 0 ) )
      x += getC() * offset * Math.signum( a ) / Math.abs( b );

    return x;
  }

  /**
   * s has the sign of b, so for b>0 a point is inside when its y is at or above the line, and for
   * b<0 when it is at or below. The zero checks short-circuit before the NaN from intersectX could
   * be compared.
   */
  public boolean inside( double x, double y )
  {
    double s = Math.abs( getA() ) * Math.signum( getB() );
    return ( getA() == 0 ) || ( getB() == 0 ) || ( y * s >= intersectX( x ) * s );
  }

  /**
   * The point is shifted by offset along the unit vector (b, a), with its sign flipped by s, and
   * then tested with inside; an inactive plane accepts every point.
   */
  public boolean insideWithOffset( double x, double y, double offset )
  {
    if ( ( getA() == 0.0 ) || ( getB() == 0.0 ) ) return true;

    final double s = Math.signum( getA() ) * Math.signum( getB() );

    // Move the point along the plane normal by the offset before testing.
    Vector3D p = new Vector3D( getB(), getA(), 0.0 ).normalize().multiply( s * offset ).plus( x, y, 0.0 );
    return inside( p.x, p.y );
  }

}
