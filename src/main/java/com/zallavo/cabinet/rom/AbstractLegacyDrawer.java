/*
 * Defines a drawer whose geometry is copied from its parent drawer area: the kcs corner
 * coordinates X/Y/Z 1 and 2, voor and achter from the area's grens, and aanVoorkant from the
 * area's front. Each value is a derived field that is cached until needUpdate reports it stale,
 * then recomputed by its derive method and stored with setDerived. Only kcsZ1 differs from the
 * parent value, because it adds getBottomOffset. getFieldValue maps all nine field names to their
 * getters and passes other names to the superclass.
 */
package com.zallavo.cabinet.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/*
 * Derives its values from the parent drawer area.
 */
public abstract class AbstractLegacyDrawer
  extends AbstractDrawerAreaDrawer
{
  public final FloatValue _kcsX1;
  public final FloatValue _kcsY1;
  public final FloatValue _kcsZ1;
  public final FloatValue _kcsX2;
  public final FloatValue _kcsY2;
  public final FloatValue _kcsZ2;
  public final FloatValue _voor;
  public final FloatValue _achter;
  public final BooleanValue _aanVoorkant;

  /*
   * Constructor
   */

  protected AbstractLegacyDrawer( final RomModel<?> rom )
  {
    super( rom );

    _kcsX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX1" );
    _kcsY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY1" );
    _kcsZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ1" );
    _kcsX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX2" );
    _kcsY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY2" );
    _kcsZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ2" );
    _voor = new FloatValue( this, false, FieldValue.Protection.DERIVED, "voor" );
    _achter = new FloatValue( this, false, FieldValue.Protection.DERIVED, "achter" );
    _aanVoorkant = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "aanVoorkant" );

    addField( _kcsX1 );
    addField( _kcsY1 );
    addField( _kcsZ1 );
    addField( _kcsX2 );
    addField( _kcsY2 );
    addField( _kcsZ2 );
    addField( _voor );
    addField( _achter );
    addField( _aanVoorkant );
  }

  /**
   * Create new instance.
   *
   * @param parent  Parent object to (temporarily) add new instance
   */
  public AbstractLegacyDrawer( final RomModel<?> rom, @Nullable final DrawerArea parent )
  {
    // The parent's ROM takes precedence over the rom argument; init then links the new drawer to
    // that parent.
    this( parent != null ? parent.getROM() : rom );

    init( parent );
  }


  /*
   * Object state
   */

  @Override
  public double getKcsX1()
  {
    // Same caching pattern for every value below: the stored value is returned while current,
    // otherwise the value is derived again and stored.
    if ( !_kcsX1.needUpdate() )
      return _kcsX1.get();

    return _kcsX1.setDerived( deriveKcsX1() );
  }


  public double deriveKcsX1()
  {
    return getParent().getKcsX1();
  }

  @Override
  public double getKcsY1()
  {
    if ( !_kcsY1.needUpdate() )
      return _kcsY1.get();

    return _kcsY1.setDerived( deriveKcsY1() );
  }


  public double deriveKcsY1()
  {
    return getParent().getKcsY1();
  }

  @Override
  public double getKcsZ1()
  {
    if ( !_kcsZ1.needUpdate() )
      return _kcsZ1.get();

    return _kcsZ1.setDerived( deriveKcsZ1() );
  }


  public double deriveKcsZ1()
  {
    // The bottom offset raises the lower Z bound only: with a parent kcsZ1 of 100, a kcsZ2 of 400
    // and an offset of 18, the drawer spans 118 to 400.
    return getParent().getKcsZ1()+getBottomOffset();
  }

  @Override
  public double getKcsX2()
  {
    if ( !_kcsX2.needUpdate() )
      return _kcsX2.get();

    return _kcsX2.setDerived( deriveKcsX2() );
  }


  public double deriveKcsX2()
  {
    return getParent().getKcsX2();
  }

  @Override
  public double getKcsY2()
  {
    if ( !_kcsY2.needUpdate() )
      return _kcsY2.get();

    return _kcsY2.setDerived( deriveKcsY2() );
  }


  public double deriveKcsY2()
  {
    return getParent().getKcsY2();
  }

  @Override
  public double getKcsZ2()
  {
    if ( !_kcsZ2.needUpdate() )
      return _kcsZ2.get();

    return _kcsZ2.setDerived( deriveKcsZ2() );
  }


  public double deriveKcsZ2()
  {
    return getParent().getKcsZ2();
  }

  @Override
  public double getVoor()
  {
    if ( !_voor.needUpdate() )
      return _voor.get();

    return _voor.setDerived( deriveVoor() );
  }


  public double deriveVoor()
  {
    // Front and back depths come from the parent area's grens, not from the area's own kcs values.
    return getParent().getGrens().getVoor();
  }

  @Override
  public double getAchter()
  {
    if ( !_achter.needUpdate() )
      return _achter.get();

    return _achter.setDerived( deriveAchter() );
  }


  public double deriveAchter()
  {
    return getParent().getGrens().getAchter();
  }

  @Override
  public boolean isAanVoorkant()
  {
    if ( !_aanVoorkant.needUpdate() )
      return _aanVoorkant.get();

    return _aanVoorkant.setDerived( deriveAanVoorkant() );
  }


  public boolean deriveAanVoorkant()
  {
    // With no front on the area the drawer counts as being at the front; otherwise the LadeFront's
    // parent decides.
    final LadeFront front = (LadeFront)getParent().getFront();
    return front == null || front.getParent().isAanVoorkant();
  }


  @Override
  protected void init( final DrawerArea parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String name )
    throws NoSuchFieldException
  {
    // Each case string matches the field name given when the field was created in the constructor.
    switch( name )
    {
      case "kcsX1":
        return getKcsX1();

      case "kcsY1":
        return getKcsY1();

      case "kcsZ1":
        return getKcsZ1();

      case "kcsX2":
        return getKcsX2();

      case "kcsY2":
        return getKcsY2();

      case "kcsZ2":
        return getKcsZ2();

      case "voor":
        return getVoor();

      case "achter":
        return getAchter();

      case "aanVoorkant":
        return isAanVoorkant();

      default:
        return super.getFieldValue( name );
    }
  }
}
