package com.zallavo.interior.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds numbered door-system values sf7 to sf27, each kept in a RomObject field. Every number
 * except sf27 is paired with a text field of the same number. A getter returns, in order of
 * priority, an evaluated expression, a derived value or the stored value.
 */
public class DoorSystem
        extends RomObject
{
  /**
   * Numeric fields use EVALUATED protection, so they can hold an expression. Their text companions
   * use EDITABLE. The name string passed here must match the accessor's number. Copying a block
   * without updating it would make two fields share a name.
   */
  final public FloatValue _sf7 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf7" );
  /**
   * Text paired with _sf7. Its getter checks only needUpdate, not isExplicit or isEvaluated, so it
   * follows simpler rules than the numeric getter.
   */
  final public StringValue _sf7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf7Info" );


  /**
   * Returns the evaluated value if an expression is set; otherwise the
   * derived value unless one was set explicitly.
   */
  public double getSf7( AbstractDoorConfiguration context )
  {
    // This is checked first, so an expression wins even when a value was also set explicitly
    // through setSf7. The context is passed to evaluate as given, including null.
    if ( _sf7.isEvaluated() )
    {
      return _sf7.evaluate( context ).doubleValue();
    }

    // With a non-null context, derivation runs again on every call rather than being cached,
    // because needUpdate is not consulted in that case. With a null context, derivation runs only
    // when the field reports it needs an update. An explicit value always skips this branch.
    if ( ! _sf7.isExplicit() && ( ( context != null ) || _sf7.needUpdate() ) )
    {
      // The result of setDerived is returned directly, so the caller gets the value that was just
      // stored. A later call with a null context can then reuse it through get().
      return _sf7.setDerived( deriveSf7( context ) );
    }

    // This is reached when the value is explicit, or when the context is null and no update is
    // pending. In the second case the result is whatever was derived or set last.
    return _sf7.get();
  }


  /**
   * The base derivation always yields 0 and ignores the context. The method is public and not
   * final, so a subclass can override it to supply a real value. Until then, a non-explicit sf7
   * reads as 0 whenever derivation runs.
   */
  public double deriveSf7( AbstractDoorConfiguration context )
  {
    return 0;
  }


  /**
   * An expression still takes priority over this value in getSf7, because isEvaluated is tested
   * before isExplicit.
   */
  public void setSf7( double sf7 )
  {
    _sf7.set( sf7 );
  }


  /**
   * When the field reports no pending update, the stored text is returned even if it was derived
   * earlier. Otherwise deriveSf7Info is run and its result is stored and returned.
   */
  public String getSf7Info()
  {
    if ( ! _sf7Info.needUpdate() )
    {
      return _sf7Info.get();
    }

    // setDerived stores the derived text, and its return value is passed back unchanged.
    return _sf7Info.setDerived( deriveSf7Info() );
  }


  /**
   * The base text derivation always returns an empty string. A subclass can override it. There is
   * no context argument, so the text cannot depend on the door configuration here.
   */
  public String deriveSf7Info()
  {
    return "";
  }


  /**
   * Whether this text survives later reads depends only on what needUpdate reports afterwards,
   * since getSf7Info does not test isExplicit.
   */
  public void setSf7Info( String sf7Info )
  {
    _sf7Info.set( sf7Info );
  }


  final public FloatValue _sf8 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf8" );
  final public StringValue _sf8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf8Info" );


  /**
   * Same priority as getSf7: the expression first, then derivation when not explicit and either a
   * context is given or an update is pending, then the stored value.
   */
  public double getSf8( AbstractDoorConfiguration context )
  {
    if ( _sf8.isEvaluated() )
    {
      return _sf8.evaluate( context ).doubleValue();
    }

    if ( ! _sf8.isExplicit() && ( ( context != null ) || _sf8.needUpdate() ) )
    {
      return _sf8.setDerived( deriveSf8( context ) );
    }

    return _sf8.get();
  }


  /**
   * The base value is 0. A non-explicit, non-evaluated sf8 reads as 0 unless this is overridden.
   */
  public double deriveSf8( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf8( double sf8 )
  {
    _sf8.set( sf8 );
  }


  /**
   * Same rules as getSf7Info: stored text unless an update is pending.
   */
  public String getSf8Info()
  {
    if ( ! _sf8Info.needUpdate() )
    {
      return _sf8Info.get();
    }

    return _sf8Info.setDerived( deriveSf8Info() );
  }


  public String deriveSf8Info()
  {
    return "";
  }


  public void setSf8Info( String sf8Info )
  {
    _sf8Info.set( sf8Info );
  }


  final public FloatValue _sf9 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf9" );
  final public StringValue _sf9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf9Info" );


  /**
   * Same priority as getSf7. A non-null context forces derivation on each call unless sf9 is
   * explicit.
   */
  public double getSf9( AbstractDoorConfiguration context )
  {
    if ( _sf9.isEvaluated() )
    {
      return _sf9.evaluate( context ).doubleValue();
    }

    if ( ! _sf9.isExplicit() && ( ( context != null ) || _sf9.needUpdate() ) )
    {
      return _sf9.setDerived( deriveSf9( context ) );
    }

    return _sf9.get();
  }


  public double deriveSf9( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf9( double sf9 )
  {
    _sf9.set( sf9 );
  }


  public String getSf9Info()
  {
    if ( ! _sf9Info.needUpdate() )
    {
      return _sf9Info.get();
    }

    return _sf9Info.setDerived( deriveSf9Info() );
  }


  public String deriveSf9Info()
  {
    return "";
  }


  public void setSf9Info( String sf9Info )
  {
    _sf9Info.set( sf9Info );
  }


  final public FloatValue _sf10 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf10" );
  final public StringValue _sf10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf10Info" );


  /**
   * Same priority as getSf7. A null context reuses the stored value unless an update is pending.
   */
  public double getSf10( AbstractDoorConfiguration context )
  {
    if ( _sf10.isEvaluated() )
    {
      return _sf10.evaluate( context ).doubleValue();
    }

    if ( ! _sf10.isExplicit() && ( ( context != null ) || _sf10.needUpdate() ) )
    {
      return _sf10.setDerived( deriveSf10( context ) );
    }

    return _sf10.get();
  }


  public double deriveSf10( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf10( double sf10 )
  {
    _sf10.set( sf10 );
  }


  public String getSf10Info()
  {
    if ( ! _sf10Info.needUpdate() )
    {
      return _sf10Info.get();
    }

    return _sf10Info.setDerived( deriveSf10Info() );
  }


  public String deriveSf10Info()
  {
    return "";
  }


  public void setSf10Info( String sf10Info )
  {
    _sf10Info.set( sf10Info );
  }


  final public FloatValue _sf11 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf11" );
  final public StringValue _sf11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf11Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf11( AbstractDoorConfiguration context )
  {
    if ( _sf11.isEvaluated() )
    {
      return _sf11.evaluate( context ).doubleValue();
    }

    if ( ! _sf11.isExplicit() && ( ( context != null ) || _sf11.needUpdate() ) )
    {
      return _sf11.setDerived( deriveSf11( context ) );
    }

    return _sf11.get();
  }


  public double deriveSf11( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf11( double sf11 )
  {
    _sf11.set( sf11 );
  }


  public String getSf11Info()
  {
    if ( ! _sf11Info.needUpdate() )
    {
      return _sf11Info.get();
    }

    return _sf11Info.setDerived( deriveSf11Info() );
  }


  public String deriveSf11Info()
  {
    return "";
  }


  public void setSf11Info( String sf11Info )
  {
    _sf11Info.set( sf11Info );
  }


  final public FloatValue _sf12 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf12" );
  final public StringValue _sf12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf12Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf12( AbstractDoorConfiguration context )
  {
    if ( _sf12.isEvaluated() )
    {
      return _sf12.evaluate( context ).doubleValue();
    }

    if ( ! _sf12.isExplicit() && ( ( context != null ) || _sf12.needUpdate() ) )
    {
      return _sf12.setDerived( deriveSf12( context ) );
    }

    return _sf12.get();
  }


  public double deriveSf12( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf12( double sf12 )
  {
    _sf12.set( sf12 );
  }


  public String getSf12Info()
  {
    if ( ! _sf12Info.needUpdate() )
    {
      return _sf12Info.get();
    }

    return _sf12Info.setDerived( deriveSf12Info() );
  }


  public String deriveSf12Info()
  {
    return "";
  }


  public void setSf12Info( String sf12Info )
  {
    _sf12Info.set( sf12Info );
  }


  final public FloatValue _sf13 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf13" );
  final public StringValue _sf13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf13Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf13( AbstractDoorConfiguration context )
  {
    if ( _sf13.isEvaluated() )
    {
      return _sf13.evaluate( context ).doubleValue();
    }

    if ( ! _sf13.isExplicit() && ( ( context != null ) || _sf13.needUpdate() ) )
    {
      return _sf13.setDerived( deriveSf13( context ) );
    }

    return _sf13.get();
  }


  public double deriveSf13( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf13( double sf13 )
  {
    _sf13.set( sf13 );
  }


  public String getSf13Info()
  {
    if ( ! _sf13Info.needUpdate() )
    {
      return _sf13Info.get();
    }

    return _sf13Info.setDerived( deriveSf13Info() );
  }


  public String deriveSf13Info()
  {
    return "";
  }


  public void setSf13Info( String sf13Info )
  {
    _sf13Info.set( sf13Info );
  }


  final public FloatValue _sf14 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf14" );
  final public StringValue _sf14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf14Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf14( AbstractDoorConfiguration context )
  {
    if ( _sf14.isEvaluated() )
    {
      return _sf14.evaluate( context ).doubleValue();
    }

    if ( ! _sf14.isExplicit() && ( ( context != null ) || _sf14.needUpdate() ) )
    {
      return _sf14.setDerived( deriveSf14( context ) );
    }

    return _sf14.get();
  }


  public double deriveSf14( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf14( double sf14 )
  {
    _sf14.set( sf14 );
  }


  public String getSf14Info()
  {
    if ( ! _sf14Info.needUpdate() )
    {
      return _sf14Info.get();
    }

    return _sf14Info.setDerived( deriveSf14Info() );
  }


  public String deriveSf14Info()
  {
    return "";
  }


  public void setSf14Info( String sf14Info )
  {
    _sf14Info.set( sf14Info );
  }


  final public FloatValue _sf15 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf15" );
  final public StringValue _sf15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf15Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf15( AbstractDoorConfiguration context )
  {
    if ( _sf15.isEvaluated() )
    {
      return _sf15.evaluate( context ).doubleValue();
    }

    if ( ! _sf15.isExplicit() && ( ( context != null ) || _sf15.needUpdate() ) )
    {
      return _sf15.setDerived( deriveSf15( context ) );
    }

    return _sf15.get();
  }


  public double deriveSf15( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf15( double sf15 )
  {
    _sf15.set( sf15 );
  }


  public String getSf15Info()
  {
    if ( ! _sf15Info.needUpdate() )
    {
      return _sf15Info.get();
    }

    return _sf15Info.setDerived( deriveSf15Info() );
  }


  public String deriveSf15Info()
  {
    return "";
  }


  public void setSf15Info( String sf15Info )
  {
    _sf15Info.set( sf15Info );
  }


  final public FloatValue _sf16 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf16" );
  final public StringValue _sf16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf16Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf16( AbstractDoorConfiguration context )
  {
    if ( _sf16.isEvaluated() )
    {
      return _sf16.evaluate( context ).doubleValue();
    }

    if ( ! _sf16.isExplicit() && ( ( context != null ) || _sf16.needUpdate() ) )
    {
      return _sf16.setDerived( deriveSf16( context ) );
    }

    return _sf16.get();
  }


  public double deriveSf16( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf16( double sf16 )
  {
    _sf16.set( sf16 );
  }


  public String getSf16Info()
  {
    if ( ! _sf16Info.needUpdate() )
    {
      return _sf16Info.get();
    }

    return _sf16Info.setDerived( deriveSf16Info() );
  }


  public String deriveSf16Info()
  {
    return "";
  }


  public void setSf16Info( String sf16Info )
  {
    _sf16Info.set( sf16Info );
  }


  final public FloatValue _sf17 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf17" );
  final public StringValue _sf17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf17Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf17( AbstractDoorConfiguration context )
  {
    if ( _sf17.isEvaluated() )
    {
      return _sf17.evaluate( context ).doubleValue();
    }

    if ( ! _sf17.isExplicit() && ( ( context != null ) || _sf17.needUpdate() ) )
    {
      return _sf17.setDerived( deriveSf17( context ) );
    }

    return _sf17.get();
  }


  public double deriveSf17( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf17( double sf17 )
  {
    _sf17.set( sf17 );
  }


  public String getSf17Info()
  {
    if ( ! _sf17Info.needUpdate() )
    {
      return _sf17Info.get();
    }

    return _sf17Info.setDerived( deriveSf17Info() );
  }


  public String deriveSf17Info()
  {
    return "";
  }


  public void setSf17Info( String sf17Info )
  {
    _sf17Info.set( sf17Info );
  }


  final public FloatValue _sf18 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf18" );
  final public StringValue _sf18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf18Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf18( AbstractDoorConfiguration context )
  {
    if ( _sf18.isEvaluated() )
    {
      return _sf18.evaluate( context ).doubleValue();
    }

    if ( ! _sf18.isExplicit() && ( ( context != null ) || _sf18.needUpdate() ) )
    {
      return _sf18.setDerived( deriveSf18( context ) );
    }

    return _sf18.get();
  }


  public double deriveSf18( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf18( double sf18 )
  {
    _sf18.set( sf18 );
  }


  public String getSf18Info()
  {
    if ( ! _sf18Info.needUpdate() )
    {
      return _sf18Info.get();
    }

    return _sf18Info.setDerived( deriveSf18Info() );
  }


  public String deriveSf18Info()
  {
    return "";
  }


  public void setSf18Info( String sf18Info )
  {
    _sf18Info.set( sf18Info );
  }


  final public FloatValue _sf19 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf19" );
  final public StringValue _sf19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf19Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf19( AbstractDoorConfiguration context )
  {
    if ( _sf19.isEvaluated() )
    {
      return _sf19.evaluate( context ).doubleValue();
    }

    if ( ! _sf19.isExplicit() && ( ( context != null ) || _sf19.needUpdate() ) )
    {
      return _sf19.setDerived( deriveSf19( context ) );
    }

    return _sf19.get();
  }


  public double deriveSf19( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf19( double sf19 )
  {
    _sf19.set( sf19 );
  }


  public String getSf19Info()
  {
    if ( ! _sf19Info.needUpdate() )
    {
      return _sf19Info.get();
    }

    return _sf19Info.setDerived( deriveSf19Info() );
  }


  public String deriveSf19Info()
  {
    return "";
  }


  public void setSf19Info( String sf19Info )
  {
    _sf19Info.set( sf19Info );
  }


  final public FloatValue _sf20 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf20" );
  final public StringValue _sf20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf20Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf20( AbstractDoorConfiguration context )
  {
    if ( _sf20.isEvaluated() )
    {
      return _sf20.evaluate( context ).doubleValue();
    }

    if ( ! _sf20.isExplicit() && ( ( context != null ) || _sf20.needUpdate() ) )
    {
      return _sf20.setDerived( deriveSf20( context ) );
    }

    return _sf20.get();
  }


  public double deriveSf20( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf20( double sf20 )
  {
    _sf20.set( sf20 );
  }


  public String getSf20Info()
  {
    if ( ! _sf20Info.needUpdate() )
    {
      return _sf20Info.get();
    }

    return _sf20Info.setDerived( deriveSf20Info() );
  }


  public String deriveSf20Info()
  {
    return "";
  }


  public void setSf20Info( String sf20Info )
  {
    _sf20Info.set( sf20Info );
  }


  final public FloatValue _sf21 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf21" );
  final public StringValue _sf21Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf21Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf21( AbstractDoorConfiguration context )
  {
    if ( _sf21.isEvaluated() )
    {
      return _sf21.evaluate( context ).doubleValue();
    }

    if ( ! _sf21.isExplicit() && ( ( context != null ) || _sf21.needUpdate() ) )
    {
      return _sf21.setDerived( deriveSf21( context ) );
    }

    return _sf21.get();
  }


  public double deriveSf21( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf21( double sf21 )
  {
    _sf21.set( sf21 );
  }


  public String getSf21Info()
  {
    if ( ! _sf21Info.needUpdate() )
    {
      return _sf21Info.get();
    }

    return _sf21Info.setDerived( deriveSf21Info() );
  }


  public String deriveSf21Info()
  {
    return "";
  }


  public void setSf21Info( String sf21Info )
  {
    _sf21Info.set( sf21Info );
  }


  final public FloatValue _sf22 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf22" );
  final public StringValue _sf22Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf22Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf22( AbstractDoorConfiguration context )
  {
    if ( _sf22.isEvaluated() )
    {
      return _sf22.evaluate( context ).doubleValue();
    }

    if ( ! _sf22.isExplicit() && ( ( context != null ) || _sf22.needUpdate() ) )
    {
      return _sf22.setDerived( deriveSf22( context ) );
    }

    return _sf22.get();
  }


  public double deriveSf22( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf22( double sf22 )
  {
    _sf22.set( sf22 );
  }


  public String getSf22Info()
  {
    if ( ! _sf22Info.needUpdate() )
    {
      return _sf22Info.get();
    }

    return _sf22Info.setDerived( deriveSf22Info() );
  }


  public String deriveSf22Info()
  {
    return "";
  }


  public void setSf22Info( String sf22Info )
  {
    _sf22Info.set( sf22Info );
  }


  final public FloatValue _sf23 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf23" );
  final public StringValue _sf23Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf23Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf23( AbstractDoorConfiguration context )
  {
    if ( _sf23.isEvaluated() )
    {
      return _sf23.evaluate( context ).doubleValue();
    }

    if ( ! _sf23.isExplicit() && ( ( context != null ) || _sf23.needUpdate() ) )
    {
      return _sf23.setDerived( deriveSf23( context ) );
    }

    return _sf23.get();
  }


  public double deriveSf23( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf23( double sf23 )
  {
    _sf23.set( sf23 );
  }


  public String getSf23Info()
  {
    if ( ! _sf23Info.needUpdate() )
    {
      return _sf23Info.get();
    }

    return _sf23Info.setDerived( deriveSf23Info() );
  }


  public String deriveSf23Info()
  {
    return "";
  }


  public void setSf23Info( String sf23Info )
  {
    _sf23Info.set( sf23Info );
  }


  final public FloatValue _sf24 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf24" );
  final public StringValue _sf24Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf24Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf24( AbstractDoorConfiguration context )
  {
    if ( _sf24.isEvaluated() )
    {
      return _sf24.evaluate( context ).doubleValue();
    }

    if ( ! _sf24.isExplicit() && ( ( context != null ) || _sf24.needUpdate() ) )
    {
      return _sf24.setDerived( deriveSf24( context ) );
    }

    return _sf24.get();
  }


  public double deriveSf24( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf24( double sf24 )
  {
    _sf24.set( sf24 );
  }


  public String getSf24Info()
  {
    if ( ! _sf24Info.needUpdate() )
    {
      return _sf24Info.get();
    }

    return _sf24Info.setDerived( deriveSf24Info() );
  }


  public String deriveSf24Info()
  {
    return "";
  }


  public void setSf24Info( String sf24Info )
  {
    _sf24Info.set( sf24Info );
  }


  final public FloatValue _sf25 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf25" );
  final public StringValue _sf25Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf25Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf25( AbstractDoorConfiguration context )
  {
    if ( _sf25.isEvaluated() )
    {
      return _sf25.evaluate( context ).doubleValue();
    }

    if ( ! _sf25.isExplicit() && ( ( context != null ) || _sf25.needUpdate() ) )
    {
      return _sf25.setDerived( deriveSf25( context ) );
    }

    return _sf25.get();
  }


  public double deriveSf25( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf25( double sf25 )
  {
    _sf25.set( sf25 );
  }


  public String getSf25Info()
  {
    if ( ! _sf25Info.needUpdate() )
    {
      return _sf25Info.get();
    }

    return _sf25Info.setDerived( deriveSf25Info() );
  }


  public String deriveSf25Info()
  {
    return "";
  }


  public void setSf25Info( String sf25Info )
  {
    _sf25Info.set( sf25Info );
  }


  final public FloatValue _sf26 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf26" );
  final public StringValue _sf26Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "sf26Info" );


  /**
   * Same priority as getSf7.
   */
  public double getSf26( AbstractDoorConfiguration context )
  {
    if ( _sf26.isEvaluated() )
    {
      return _sf26.evaluate( context ).doubleValue();
    }

    if ( ! _sf26.isExplicit() && ( ( context != null ) || _sf26.needUpdate() ) )
    {
      return _sf26.setDerived( deriveSf26( context ) );
    }

    return _sf26.get();
  }


  public double deriveSf26( AbstractDoorConfiguration context )
  {
    return 0;
  }


  public void setSf26( double sf26 )
  {
    _sf26.set( sf26 );
  }


  public String getSf26Info()
  {
    if ( ! _sf26Info.needUpdate() )
    {
      return _sf26Info.get();
    }

    return _sf26Info.setDerived( deriveSf26Info() );
  }


  public String deriveSf26Info()
  {
    return "";
  }


  public void setSf26Info( String sf26Info )
  {
    _sf26Info.set( sf26Info );
  }


  /**
   * Unlike sf7 to sf26, sf27 has no text companion field and no setter in this class.
   */
  final public FloatValue _sf27 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "sf27" );


  /**
   * Same priority as getSf7. The derived value comes from deriveSf27, which is not declared
   * alongside the other derive methods here.
   */
  public double getSf27( AbstractDoorConfiguration context )
  {
    if ( _sf27.isEvaluated() )
    {
      return _sf27.evaluate( context ).doubleValue();
    }

    if ( ! _sf27.isExplicit() && ( ( context != null ) || _sf27.needUpdate() ) )
    {
      // The result of setDerived is returned as stored, matching the other numbered getters.
      return _sf27.setDerived( deriveSf27( context ) );
    }

    return _sf27.get();
  }


}
