package com.zallavo.interior.rom;

import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.ProductAssembly;
import com.zallavo.product.rom.ValidationRule;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

/**
 * Interior door system.
 */
@SuppressWarnings( { "FieldCanBeLocal", "ClassHasNoToStringMethod", "InstanceVariableNamingConvention", "MethodOverridesPrivateMethodOfSuperclass", "StringConcatenation", "PublicMethodWithoutLogging" } )
public class DoorSystem
  extends RomObject
{
  // Each esN field is declared EVALUATED and its esNInfo partner EDITABLE. Accordingly, getEs14 to
  // getEs20 take a portal element context and check isEvaluated first, while the Info getters take
  // no context.
  public final StringValue _es13 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es13" );

  public final StringValue _es13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es13Info" );

  public final StringValue _es14 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es14" );

  public final StringValue _es14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es14Info" );

  public final StringValue _es15 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es15" );

  public final StringValue _es15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es15Info" );

  public final StringValue _es16 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es16" );

  public final StringValue _es16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es16Info" );

  public final StringValue _es17 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es17" );

  public final StringValue _es17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es17Info" );

  public final StringValue _es18 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es18" );

  public final StringValue _es18Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es18Info" );

  public final StringValue _es19 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es19" );

  public final StringValue _es19Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es19Info" );

  public final StringValue _es20 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "es20" );

  public final StringValue _es20Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "es20Info" );

  // All price component aggregations are AUTOMATIC and use an unnamed ReferenceValue as element
  // template. Each is filled only through its matching derive method, when its getter finds an
  // update pending.
  public final RomAggregation<InteriorPriceComponent> _portalPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "portalPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _sidePriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "sidePriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _sideSectionPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "sideSectionPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _topPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "topPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _topSectionPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "topSectionPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _doorConfigurationPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "doorConfigurationPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _trackPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "trackPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _doorPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "doorPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _fixedElementPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "fixedElementPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final RomAggregation<InteriorPriceComponent> _elementSectionPriceComponents = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "elementSectionPriceComponents", new ReferenceValue<InteriorPriceComponent>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  public final BooleanValue _panelPriceCalculatorUsed = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "panelPriceCalculatorUsed" );

  /**
   * Store the value of the {@code es13} field.
   *
   * @param value new value
   */
  public void setEs13( final String value )
  {
    _es13.set( value );
  }

  /**
   * Get the value of the {@code es13Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs13Info()
  {
    // deriveEs13Info runs only when the field reports a pending update. Otherwise the stored value
    // is returned unchanged, even if an override of deriveEs13Info would now give something else.
    if ( !_es13Info.needUpdate() )
    {
      return _es13Info.get();
    }
    else
    {
      return _es13Info.setDerived( deriveEs13Info() );
    }
  }

  /**
   * Derive the value of the {@code es13Info} field.
   *
   * @return derived value
   */
  public String deriveEs13Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es13Info} field.
   *
   * @param value new value
   */
  public void setEs13Info( final String value )
  {
    _es13Info.set( value );
  }

  /**
   * Get the value of the {@code es14} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal element used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs14( final AbstractPortalElement context )
  {
    // An evaluated field takes precedence: evaluate is called with the context on every call, and
    // neither the explicit nor the derived path is consulted.
    if ( _es14.isEvaluated() )
    {
      return _es14.evaluate( context );
    }
    else
    {
      // An explicit value is never replaced by derivation. When the value is not explicit, a
      // non-null context forces deriveEs14 on every call, even if no update is pending, and the
      // stored value is overwritten with the result for that context. With a null context,
      // derivation runs only when an update is pending; otherwise the stored value is returned.
      if ( !_es14.isExplicit() && ( ( context != null ) || _es14.needUpdate() ) )
      {
        return _es14.setDerived( deriveEs14( context ) );
      }
      else
      {
        return _es14.get();
      }
    }
  }

  /**
   * Derive the value of the {@code es14} field.
   *
   * @param context portal element used as evaluation context
   *
   * @return derived value
   */
  public String deriveEs14( final AbstractPortalElement context )
  {
    // The default ignores the context. getEs14 calls this on every call with a non-null context
    // while the field is neither evaluated nor explicit. An override therefore runs often, and its
    // result replaces the stored value each time.
    return "";
  }

  /**
   * Store the value of the {@code es14} field.
   *
   * @param value new value
   */
  public void setEs14( final String value )
  {
    _es14.set( value );
  }

  /**
   * Get the value of the {@code es14Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs14Info()
  {
    if ( !_es14Info.needUpdate() )
    {
      return _es14Info.get();
    }
    else
    {
      return _es14Info.setDerived( deriveEs14Info() );
    }
  }

  /**
   * Derive the value of the {@code es14Info} field.
   *
   * @return derived value
   */
  public String deriveEs14Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es14Info} field.
   *
   * @param value new value
   */
  public void setEs14Info( final String value )
  {
    _es14Info.set( value );
  }

  /**
   * Get the value of the {@code es15} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal element used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs15( final AbstractPortalElement context )
  {
    if ( _es15.isEvaluated() )
    {
      return _es15.evaluate( context );
    }
    else
    {
      // Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
      // every call.
      if ( !_es15.isExplicit() && ( ( context != null ) || _es15.needUpdate() ) )
      {
        return _es15.setDerived( deriveEs15( context ) );
      }
      else
      {
        return _es15.get();
      }
    }
  }

  /**
   * Derive the value of the {@code es15} field.
   *
   * @param context portal element used as evaluation context
   *
   * @return derived value
   */
  public String deriveEs15( final AbstractPortalElement context )
  {
    return "";
  }

  /**
   * Store the value of the {@code es15} field.
   *
   * @param value new value
   */
  public void setEs15( final String value )
  {
    _es15.set( value );
  }

  /**
   * Get the value of the {@code es15Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs15Info()
  {
    if ( !_es15Info.needUpdate() )
    {
      return _es15Info.get();
    }
    else
    {
      return _es15Info.setDerived( deriveEs15Info() );
    }
  }

  /**
   * Derive the value of the {@code es15Info} field.
   *
   * @return derived value
   */
  public String deriveEs15Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es15Info} field.
   *
   * @param value new value
   */
  public void setEs15Info( final String value )
  {
    _es15Info.set( value );
  }

  /**
   * Get the value of the {@code es16} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal element used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs16( final AbstractPortalElement context )
  {
    if ( _es16.isEvaluated() )
    {
      return _es16.evaluate( context );
    }
    else
    {
      // Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
      // every call.
      if ( !_es16.isExplicit() && ( ( context != null ) || _es16.needUpdate() ) )
      {
        return _es16.setDerived( deriveEs16( context ) );
      }
      else
      {
        return _es16.get();
      }
    }
  }

  /**
   * Derive the value of the {@code es16} field.
   *
   * @param context portal element used as evaluation context
   *
   * @return derived value
   */
  public String deriveEs16( final AbstractPortalElement context )
  {
    return "";
  }

  /**
   * Store the value of the {@code es16} field.
   *
   * @param value new value
   */
  public void setEs16( final String value )
  {
    _es16.set( value );
  }

  /**
   * Get the value of the {@code es16Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs16Info()
  {
    if ( !_es16Info.needUpdate() )
    {
      return _es16Info.get();
    }
    else
    {
      return _es16Info.setDerived( deriveEs16Info() );
    }
  }

  /**
   * Derive the value of the {@code es16Info} field.
   *
   * @return derived value
   */
  public String deriveEs16Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es16Info} field.
   *
   * @param value new value
   */
  public void setEs16Info( final String value )
  {
    _es16Info.set( value );
  }

  /**
   * Get the value of the {@code es17} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal element used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs17( final AbstractPortalElement context )
  {
    if ( _es17.isEvaluated() )
    {
      return _es17.evaluate( context );
    }
    else
    {
      // Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
      // every call.
      if ( !_es17.isExplicit() && ( ( context != null ) || _es17.needUpdate() ) )
      {
        return _es17.setDerived( deriveEs17( context ) );
      }
      else
      {
        return _es17.get();
      }
    }
  }

  /**
   * Derive the value of the {@code es17} field.
   *
   * @param context portal element used as evaluation context
   *
   * @return derived value
   */
  public String deriveEs17( final AbstractPortalElement context )
  {
    return "";
  }

  /**
   * Store the value of the {@code es17} field.
   *
   * @param value new value
   */
  public void setEs17( final String value )
  {
    _es17.set( value );
  }

  /**
   * Get the value of the {@code es17Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs17Info()
  {
    if ( !_es17Info.needUpdate() )
    {
      return _es17Info.get();
    }
    else
    {
      return _es17Info.setDerived( deriveEs17Info() );
    }
  }

  /**
   * Derive the value of the {@code es17Info} field.
   *
   * @return derived value
   */
  public String deriveEs17Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es17Info} field.
   *
   * @param value new value
   */
  public void setEs17Info( final String value )
  {
    _es17Info.set( value );
  }

  /**
   * Get the value of the {@code es18} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal element used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs18( final AbstractPortalElement context )
  {
    if ( _es18.isEvaluated() )
    {
      return _es18.evaluate( context );
    }
    else
    {
      // Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
      // every call.
      if ( !_es18.isExplicit() && ( ( context != null ) || _es18.needUpdate() ) )
      {
        return _es18.setDerived( deriveEs18( context ) );
      }
      else
      {
        return _es18.get();
      }
    }
  }

  /**
   * Derive the value of the {@code es18} field.
   *
   * @param context portal element used as evaluation context
   *
   * @return derived value
   */
  public String deriveEs18( final AbstractPortalElement context )
  {
    return "";
  }

  /**
   * Store the value of the {@code es18} field.
   *
   * @param value new value
   */
  public void setEs18( final String value )
  {
    _es18.set( value );
  }

  /**
   * Get the value of the {@code es18Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs18Info()
  {
    if ( !_es18Info.needUpdate() )
    {
      return _es18Info.get();
    }
    else
    {
      return _es18Info.setDerived( deriveEs18Info() );
    }
  }

  /**
   * Derive the value of the {@code es18Info} field.
   *
   * @return derived value
   */
  public String deriveEs18Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es18Info} field.
   *
   * @param value new value
   */
  public void setEs18Info( final String value )
  {
    _es18Info.set( value );
  }

  /**
   * Get the value of the {@code es19} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal element used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs19( final AbstractPortalElement context )
  {
    if ( _es19.isEvaluated() )
    {
      return _es19.evaluate( context );
    }
    else
    {
      // Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
      // every call.
      if ( !_es19.isExplicit() && ( ( context != null ) || _es19.needUpdate() ) )
      {
        return _es19.setDerived( deriveEs19( context ) );
      }
      else
      {
        return _es19.get();
      }
    }
  }

  /**
   * Derive the value of the {@code es19} field.
   *
   * @param context portal element used as evaluation context
   *
   * @return derived value
   */
  public String deriveEs19( final AbstractPortalElement context )
  {
    return "";
  }

  /**
   * Store the value of the {@code es19} field.
   *
   * @param value new value
   */
  public void setEs19( final String value )
  {
    _es19.set( value );
  }

  /**
   * Get the value of the {@code es19Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs19Info()
  {
    if ( !_es19Info.needUpdate() )
    {
      return _es19Info.get();
    }
    else
    {
      return _es19Info.setDerived( deriveEs19Info() );
    }
  }

  /**
   * Derive the value of the {@code es19Info} field.
   *
   * @return derived value
   */
  public String deriveEs19Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es19Info} field.
   *
   * @param value new value
   */
  public void setEs19Info( final String value )
  {
    _es19Info.set( value );
  }

  /**
   * Get the value of the {@code es20} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal element used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs20( final AbstractPortalElement context )
  {
    if ( _es20.isEvaluated() )
    {
      return _es20.evaluate( context );
    }
    else
    {
      // Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
      // every call.
      if ( !_es20.isExplicit() && ( ( context != null ) || _es20.needUpdate() ) )
      {
        return _es20.setDerived( deriveEs20( context ) );
      }
      else
      {
        return _es20.get();
      }
    }
  }

  /**
   * Derive the value of the {@code es20} field.
   *
   * @param context portal element used as evaluation context
   *
   * @return derived value
   */
  public String deriveEs20( final AbstractPortalElement context )
  {
    return "";
  }

  /**
   * Store the value of the {@code es20} field.
   *
   * @param value new value
   */
  public void setEs20( final String value )
  {
    _es20.set( value );
  }

  /**
   * Get the value of the {@code es20Info} field.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getEs20Info()
  {
    if ( !_es20Info.needUpdate() )
    {
      return _es20Info.get();
    }
    else
    {
      return _es20Info.setDerived( deriveEs20Info() );
    }
  }

  /**
   * Derive the value of the {@code es20Info} field.
   *
   * @return derived value
   */
  public String deriveEs20Info()
  {
    return "";
  }

  /**
   * Store the value of the {@code es20Info} field.
   *
   * @param value new value
   */
  public void setEs20Info( final String value )
  {
    _es20Info.set( value );
  }

  /**
   * Get price components that are used for the entire portal.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getPortalPriceComponents()
  {
    // The derive method returns nothing. It has to add to _portalPriceComponents itself, and the
    // getter then returns the result of updateDone. With the empty default here the list keeps
    // whatever it already holds.
    if ( !_portalPriceComponents.needUpdate() )
    {
      // The aggregation field itself is returned, so a caller that changes the returned list
      // changes the stored list.
      return _portalPriceComponents;
    }
    else
    {
      derivePortalPriceComponents();
      return _portalPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for the entire portal.
   */
  public void derivePortalPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the side price.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getSidePriceComponents()
  {
    if ( !_sidePriceComponents.needUpdate() )
    {
      return _sidePriceComponents;
    }
    else
    {
      deriveSidePriceComponents();
      return _sidePriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for calculating the side price.
   */
  public void deriveSidePriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the price of the side section.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getSideSectionPriceComponents()
  {
    if ( !_sideSectionPriceComponents.needUpdate() )
    {
      return _sideSectionPriceComponents;
    }
    else
    {
      deriveSideSectionPriceComponents();
      return _sideSectionPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for the side section price.
   */
  public void deriveSideSectionPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating top price.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getTopPriceComponents()
  {
    if ( !_topPriceComponents.needUpdate() )
    {
      return _topPriceComponents;
    }
    else
    {
      deriveTopPriceComponents();
      return _topPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for calculating the top price.
   */
  public void deriveTopPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the top section price.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getTopSectionPriceComponents()
  {
    if ( !_topSectionPriceComponents.needUpdate() )
    {
      return _topSectionPriceComponents;
    }
    else
    {
      deriveTopSectionPriceComponents();
      return _topSectionPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for the top section price.
   */
  public void deriveTopSectionPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the door configuration price.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getDoorConfigurationPriceComponents()
  {
    if ( !_doorConfigurationPriceComponents.needUpdate() )
    {
      return _doorConfigurationPriceComponents;
    }
    else
    {
      deriveDoorConfigurationPriceComponents();
      return _doorConfigurationPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for calculating the price of the door configuration.
   */
  public void deriveDoorConfigurationPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the track price.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getTrackPriceComponents()
  {
    if ( !_trackPriceComponents.needUpdate() )
    {
      return _trackPriceComponents;
    }
    else
    {
      deriveTrackPriceComponents();
      return _trackPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for calculating the price of the track.
   */
  public void deriveTrackPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the door price.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getDoorPriceComponents()
  {
    if ( !_doorPriceComponents.needUpdate() )
    {
      return _doorPriceComponents;
    }
    else
    {
      deriveDoorPriceComponents();
      return _doorPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for calculating the price of the door.
   */
  public void deriveDoorPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the fixed element price.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getFixedElementPriceComponents()
  {
    if ( !_fixedElementPriceComponents.needUpdate() )
    {
      return _fixedElementPriceComponents;
    }
    else
    {
      deriveFixedElementPriceComponents();
      return _fixedElementPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for the fixed element price.
   */
  public void deriveFixedElementPriceComponents()
  {
  }

  /**
   * Get price components that are used for calculating the price for an element section.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getElementSectionPriceComponents()
  {
    if ( !_elementSectionPriceComponents.needUpdate() )
    {
      return _elementSectionPriceComponents;
    }
    else
    {
      deriveElementSectionPriceComponents();
      return _elementSectionPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving price components for calculating the price for an element section.
   */
  public void deriveElementSectionPriceComponents()
  {
  }

  /**
   * Get flag indicating that the panel price calculator is used instead of the {@link
   * DoorSystem#_panelPriceComponents}.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return {@code true} if value is set
   */
  public boolean isPanelPriceCalculatorUsed()
  {
    // The derived flag is used only when an update is pending; otherwise the stored flag is
    // returned.
    if ( !_panelPriceCalculatorUsed.needUpdate() )
    {
      return _panelPriceCalculatorUsed.get();
    }
    else
    {
      return _panelPriceCalculatorUsed.setDerived( derivePanelPriceCalculatorUsed() );
    }
  }

  /**
   * Implementation for deriving flag for using the panel price calculator.
   *
   * @return {@code true} if the panel price calculator is used.
   */
  public boolean derivePanelPriceCalculatorUsed()
  {
    // The flag is false unless it is set or this method is overridden.
    return false;
  }

  /**
   * Store the flag used to indicate that the panel price calculator is used, instead of using the {@link
   * DoorSystem#_panelPriceComponents}.
   *
   * @param value new value
   */
  public void setPanelPriceCalculatorUsed( final boolean value )
  {
    _panelPriceCalculatorUsed.set( value );
  }

  /**
   * Additional price components that indicate the price of a panel.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return list of {@link InteriorPriceComponent}'s
   */
  public AugmentedList<InteriorPriceComponent> getPanelPriceComponents()
  {
    // This getter does not consult isPanelPriceCalculatorUsed; the components are derived and
    // returned whatever the flag says.
    if ( !_panelPriceComponents.needUpdate() )
    {
      return _panelPriceComponents;
    }
    else
    {
      derivePanelPriceComponents();
      return _panelPriceComponents.updateDone();
    }
  }

  /**
   * Implementation for deriving additional price components for calculating the price of a panel.
   */
  public void derivePanelPriceComponents()
  {
  }

  /**
   * Get the path prefix for the geometry.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getGeometryPathPrefix()
  {
    // deriveGeometryPathPrefix runs only when an update is pending; a stored prefix is otherwise
    // returned as it is.
    if ( !_geometryPathPrefix.needUpdate() )
    {
      return _geometryPathPrefix.get();
    }
    else
    {
      return _geometryPathPrefix.setDerived( deriveGeometryPathPrefix() );
    }
  }

  /**
   * Derive the path prefix for geometry files.
   *
   * @return filename prefix
   */
  public String deriveGeometryPathPrefix()
  {
    return "";
  }

  /**
   * Store a path prefix for geometry data.
   *
   * @param value new value
   */
  public void setGeometryPathPrefix( final String value )
  {
    _geometryPathPrefix.set( value );
  }

  /**
   * Get the allowed options for the entire portal.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link Option}'s
   */
  public AugmentedList<Option> getPortalOptions()
  {
    // Same in-place pattern as the price components: derivePortalOptions must add to
    // _portalOptions itself, and the empty default leaves the list as it is.
    if ( !_portalOptions.needUpdate() )
    {
      return _portalOptions;
    }
    else
    {
      derivePortalOptions();
      return _portalOptions.updateDone();
    }
  }

  /**
   * Implementation for deriving options for the entire portal.
   */
  public void derivePortalOptions()
  {
  }

  /**
   * Get the allowed options for the door configuration.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link Option}'s
   */
  public AugmentedList<Option> getDoorConfigurationOptions()
  {
    if ( !_doorConfigurationOptions.needUpdate() )
    {
      return _doorConfigurationOptions;
    }
    else
    {
      deriveDoorConfigurationOptions();
      return _doorConfigurationOptions.updateDone();
    }
  }

  /**
   * Implementation for deriving options for the door configuration.
   */
  public void deriveDoorConfigurationOptions()
  {
  }

  /**
   * Get the allowed options for door element.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link Option}'s
   */
  public AugmentedList<Option> getDoorOptions()
  {
    if ( !_doorOptions.needUpdate() )
    {
      return _doorOptions;
    }
    else
    {
      deriveDoorOptions();
      return _doorOptions.updateDone();
    }
  }

  /**
   * Implementation for deriving options for the door element option.
   */
  public void deriveDoorOptions()
  {
  }

  /**
   * Get the allowed options for sections.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link Option}'s
   */
  public AugmentedList<Option> getSectionOptions()
  {
    if ( !_sectionOptions.needUpdate() )
    {
      return _sectionOptions;
    }
    else
    {
      deriveSectionOptions();
      return _sectionOptions.updateDone();
    }
  }

  /**
   * Implementation for deriving options for the section options.
   */
  public void deriveSectionOptions()
  {
  }

  /**
   * Get the default option selection.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public OptionSupport getDefaultOptions()
  {
    // After a derivation the result is never null, because deriveDefaultOptions always returns an
    // object.
    if ( !_defaultOptions.needUpdate() )
    {
      return _defaultOptions.get();
    }
    else
    {
      return _defaultOptions.setDerived( deriveDefaultOptions() );
    }
  }

  /**
   * Derive default option selection.  This method ensures that the default option selection is not {@code null}.
   *
   * @return default option selection.
   */
  public OptionSupport deriveDefaultOptions()
  {
    // Reads the stored value directly rather than through getDefaultOptions. That getter calls
    // this method before setDerived, so calling it here while the update is still pending would
    // re-enter this method without end.
    final OptionSupport existing = _defaultOptions.get();
    // A stored selection is kept as it is. A new one, built from _model with a null second
    // argument, is created only when nothing is stored. The derived value is therefore never null,
    // and a selection made earlier survives re-derivation.
    return ( existing != null ? existing : new OptionSupport( _model, null ) );
  }

  /**
   * Get an image showing the assembled portal.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal configuration used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getAssemblyImage( final PortalConfiguration context )
  {
    // Unlike the esN getters, the context here is a PortalConfiguration rather than a portal
    // element.
    if ( _assemblyImage.isEvaluated() )
    {
      return _assemblyImage.evaluate( context );
    }
    else
    {
      // Same rule as getEs14. An explicit image is kept, and a non-null configuration forces
      // re-derivation on every call, overwriting the stored image with the result for that
      // configuration.
      if ( !_assemblyImage.isExplicit() && ( ( context != null ) || _assemblyImage.needUpdate() ) )
      {
        return _assemblyImage.setDerived( deriveAssemblyImage( context ) );
      }
      else
      {
        return _assemblyImage.get();
      }
    }
  }

  /**
   * Derive the image of the assembled portal.
   *
   * @param context portal configuration used as evaluation context
   *
   * @return assembly image
   */
  public String deriveAssemblyImage( final PortalConfiguration context )
  {
    return "";
  }

  /**
   * Store the image of the assembled portal.
   *
   * @param value new value
   */
  public void setAssemblyImage( final String value )
  {
    _assemblyImage.set( value );
  }

  /**
   * Get a reference to the assembly instructions.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal configuration used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getAssemblyReference( final PortalConfiguration context )
  {
    if ( _assemblyReference.isEvaluated() )
    {
      return _assemblyReference.evaluate( context );
    }
    else
    {
      // An explicit reference is kept. Otherwise a non-null configuration re-derives it on every
      // call, replacing the stored value.
      if ( !_assemblyReference.isExplicit() && ( ( context != null ) || _assemblyReference.needUpdate() ) )
      {
        return _assemblyReference.setDerived( deriveAssemblyReference( context ) );
      }
      else
      {
        return _assemblyReference.get();
      }
    }
  }

  /**
   * Derive a reference to the assembly instructions.
   *
   * @param context portal configuration used as evaluation context
   *
   * @return assembly reference
   */
  public String deriveAssemblyReference( final PortalConfiguration context )
  {
    return "";
  }

  /**
   * Store a reference to the assembly instructions.
   *
   * @param value new value
   */
  public void setAssemblyReference( final String value )
  {
    _assemblyReference.set( value );
  }

  /**
   * Get the generic assembly instructions.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @param context portal configuration used as evaluation context
   *
   * @return dependent value stored in the ROM field
   */
  public String getAssemblyText( final PortalConfiguration context )
  {
    if ( _assemblyText.isEvaluated() )
    {
      return _assemblyText.evaluate( context );
    }
    else
    {
      // An explicit text is kept. Otherwise a non-null configuration re-derives it on every call,
      // replacing the stored value.
      if ( !_assemblyText.isExplicit() && ( ( context != null ) || _assemblyText.needUpdate() ) )
      {
        return _assemblyText.setDerived( deriveAssemblyText( context ) );
      }
      else
      {
        return _assemblyText.get();
      }
    }
  }

  /**
   * Derive the generic assembly instructions.
   *
   * @param context portal configuration used as evaluation context
   *
   * @return assembly text.
   */
  public String deriveAssemblyText( final PortalConfiguration context )
  {
    return "";
  }

  /**
   * Store the generic assembly instructions.
   *
   * @param value new value
   */
  public void setAssemblyText( final String value )
  {
    _assemblyText.set( value );
  }

  /**
   * Get the generic assembly steps.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return list of {@link ProductAssembly.AssemblyStep}'s
   */
  public AugmentedList<ProductAssembly.AssemblyStep> getAssemblySteps()
  {
    // A derivation adds the default steps only to an empty list, so an existing list comes back
    // unchanged from updateDone.
    if ( !_assemblySteps.needUpdate() )
    {
      return _assemblySteps;
    }
    else
    {
      deriveAssemblySteps();
      return _assemblySteps.updateDone();
    }
  }

  /**
   * Implementation for default assembly steps.
   */
  public void deriveAssemblySteps()
  {
    // Derivation only fills an empty list, so repeated updates add no duplicates. Steps already
    // present are left untouched, including a list that differs from this default. The order of
    // the adds is the order of the steps: PREVIEW, FRONT, REAR, then CHECK.
    if ( _assemblySteps.isEmpty() )
    {
      _assemblySteps.add( ProductAssembly.AssemblyStep.PREVIEW );

      _assemblySteps.add( ProductAssembly.AssemblyStep.FRONT );
      _assemblySteps.add( ProductAssembly.AssemblyStep.REAR );

      _assemblySteps.add( ProductAssembly.AssemblyStep.CHECK );
    }
  }

  /**
   * Get the visual environment script.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getVisualEnvironment()
  {
    // deriveVisualEnvironment runs only when an update is pending; otherwise the stored script is
    // returned unchanged.
    if ( !_visualEnvironment.needUpdate() )
    {
      return _visualEnvironment.get();
    }
    else
    {
      return _visualEnvironment.setDerived( deriveVisualEnvironment() );
    }
  }

  /**
   * Implement the visual environment script.
   *
   * @return script.
   */
  public String deriveVisualEnvironment()
  {
    return "";
  }

  /**
   * Store the visual environment script.
   *
   * @param value new value
   */
  public void setVisualEnvironment( final String value )
  {
    _visualEnvironment.set( value );
  }

  /**
   * The validation rules that are checked for the portal.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link ValidationRule}'s
   */
  public AugmentedList<ValidationRule> getPortalValidationRules()
  {
    // Same in-place pattern: derivePortalValidationRules must add to _portalValidationRules
    // itself, and the empty default adds no rules.
    if ( !_portalValidationRules.needUpdate() )
    {
      return _portalValidationRules;
    }
    else
    {
      derivePortalValidationRules();
      return _portalValidationRules.updateDone();
    }
  }

  /**
   * Implementation for deriving validation rules for the portal.
   */
  public void derivePortalValidationRules()
  {
  }

  /**
   * The validation rules that are checked for the door configuration.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link ValidationRule}'s
   */
  public AugmentedList<ValidationRule> getDoorConfigurationValidationRules()
  {
    if ( !_doorConfigurationValidationRules.needUpdate() )
    {
      return _doorConfigurationValidationRules;
    }
    else
    {
      deriveDoorConfigurationValidationRules();
      return _doorConfigurationValidationRules.updateDone();
    }
  }

  /**
   * Implementation for deriving validation rules for the door configuration.
   */
  public void deriveDoorConfigurationValidationRules()
  {
  }

  /**
   * The validation rules that are checked for door elements.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link ValidationRule}'s
   */
  public AugmentedList<ValidationRule> getDoorValidationRules()
  {
    if ( !_doorValidationRules.needUpdate() )
    {
      return _doorValidationRules;
    }
    else
    {
      deriveDoorValidationRules();
      return _doorValidationRules.updateDone();
    }
  }

  /**
   * Implementation for deriving validation rules for door elements.
   */
  public void deriveDoorValidationRules()
  {
  }

  /**
   * The validation rules that are checked for fixed elements.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link ValidationRule}'s
   */
  public AugmentedList<ValidationRule> getFixedElementValidationRules()
  {
    if ( !_fixedElementValidationRules.needUpdate() )
    {
      return _fixedElementValidationRules;
    }
    else
    {
      deriveFixedElementValidationRules();
      return _fixedElementValidationRules.updateDone();
    }
  }

  /**
   * Implementation for deriving validation rules for fixed elements.
   */
  public void deriveFixedElementValidationRules()
  {
  }

  /**
   * The templates that define the display of the door element.
   * <p>
   * This method is automatically generated and may be overridden in the derived class.
   *
   * @return list of {@link PortalElementTemplate}'s
   */
  public AugmentedList<PortalElementTemplate> getDoorTemplates()
  {
    // deriveDefaultDoorTemplate takes the first entry of this list, so changing the order produced
    // by deriveDoorTemplates changes the default template name.
    if ( !_doorTemplates.needUpdate() )
    {
      return _doorTemplates;
    }
    else
    {
      deriveDoorTemplates();
      return _doorTemplates.updateDone();
    }
  }

  /**
   * Implementation for deriving the templates that define the display of the door element.
   */
  public void deriveDoorTemplates()
  {
  }

  /**
   * The name of the default door element template.
   * <p>
   * This method is automatically generated and may be (re)implemented in the derived class.
   *
   * @return dependent value stored in the ROM field
   */
  public String getDefaultDoorTemplate()
  {
    // When no update is pending the stored name is returned as it is. It is not checked against
    // the current door templates, so it can name a template that getDoorTemplates no longer holds.
    if ( !_defaultDoorTemplate.needUpdate() )
    {
      return _defaultDoorTemplate.get();
    }
    else
    {
      return _defaultDoorTemplate.setDerived( deriveDefaultDoorTemplate() );
    }
  }

  /**
   * The implementation that obtains the default door element template name; this is the name of the first door
   * template, or an empty string if there are no door templates.
   *
   * @return default.
   */
  public String deriveDefaultDoorTemplate()
  {
    // The default is the name of the first template, so the order of getDoorTemplates decides it.
    // For templates named A and B in that order the result is the name of A; with no templates it
    // is an empty string. getDoorTemplates is called twice, and the first call may run
    // deriveDoorTemplates, so templates are derived before the default is picked.
    return getDoorTemplates().isEmpty() ? "" : getDoorTemplates().get( 0 ).getName();
  }

  /**
   * Store the name of the default door template.
   *
   * @param value new value
   */
  public void setDefaultDoorTemplate( final String value )
  {
    _defaultDoorTemplate.set( value );
  }

  /**
   * Perform initialization after the instance has been created.
   *
   * @param owner owner (parent) container for this ROM object.
   */
  @Override
  protected void init( final nobody owner )
  {
    // Keep super.init first, so the base class initialization with the owner runs before anything
    // added after it.
    super.init( owner );
  }
}
