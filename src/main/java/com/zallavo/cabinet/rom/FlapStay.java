/*
 * Models the stay connector of a flap and derives from its stay specification what is needed to
 * fit it. This covers the usable length range, the x position of the side wall it is fixed to, and
 * hardware applications for the door bracket, wall bracket and stay. It also covers a closed and a
 * visual placement. Each value sits in a derived field whose getter returns the stored value
 * unless it needs an update, and otherwise derives it and stores it through setDerived.
 * Applications and placements already stored are reused where the derive methods allow, so
 * repeated derivation tends to return the same objects.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.FlapStaySpec;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents the stay hardware used for opening panels.
 */
public class FlapStay
extends FlapConnector
{
  /**
   * The product specification to be used for the stay.
   */
  public static final String CONNECTOR_SPEC = "connectorSpec";

  public final ReferenceValue< FlapStaySpec > _connectorSpec = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTOR_SPEC );

  /**
   * It stores the effective minimum length of the stay.
   */
  public static final String EFFECTIVE_MINIMUM_LENGTH = "effectiveMinimumLength";

  public final FloatValue _effectiveMinimumLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, EFFECTIVE_MINIMUM_LENGTH );

  /**
   * It stores the effective maximum length of the stay.
   */
  public static final String EFFECTIVE_MAXIMUM_LENGTH = "effectiveMaximumLength";

  public final FloatValue _effectiveMaximumLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, EFFECTIVE_MAXIMUM_LENGTH );

  /**
   * It stores the x-value in the KCS of the side wall to which the stay is
   * fixed.
   */
  public static final String WALL_SIDE_KCS_X = "wallSideKcsX";

  public final FloatValue _wallSideKcsX = new FloatValue( this, false, FieldValue.Protection.DERIVED, WALL_SIDE_KCS_X );

  /**
   * The door bracket application.
   */
  public static final String FIXED_DOOR_APPLICATION = "fixedDoorApplication";

  public final ReferenceValue< HardwareApplication > _fixedDoorApplication = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, FIXED_DOOR_APPLICATION );

  /**
   * The wall bracket application.
   */
  public static final String FIXED_WALL_APPLICATION = "fixedWallApplication";

  public final ReferenceValue< HardwareApplication > _fixedWallApplication = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, FIXED_WALL_APPLICATION );

  /**
   * The stay application.
   */
  public static final String STAY_APPLICATION = "stayApplication";

  public final ReferenceValue< HardwareApplication > _stayApplication = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, STAY_APPLICATION );

  /**
   * The door pivot placement when the door is closed.
   */
  public static final String CLOSED_PLACEMENT = "closedPlacement";

  public final ReferenceValue< FlapStayPlacement > _closedPlacement = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, CLOSED_PLACEMENT );

  /**
   * The current door pivot placements.
   */
  public static final String VISUAL_PLACEMENT = "visualPlacement";

  public final ReferenceValue< FlapStayPlacement > _visualPlacement = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, VISUAL_PLACEMENT );


  /**
   * Constructors.
   */
  public FlapStay( @NotNull final RomModel< ? > model )
  {
    super( model );

    // Registers each of the nine derived fields with the base connector, in the order they are
    // declared.
    addField( _connectorSpec );
    addField( _effectiveMinimumLength );
    addField( _effectiveMaximumLength );
    addField( _wallSideKcsX );
    addField( _fixedDoorApplication );
    addField( _fixedWallApplication );
    addField( _stayApplication );
    addField( _closedPlacement );
    addField( _visualPlacement );
  }

  public FlapStay( @NotNull final RomModel< ? > model, @Nullable final Flap flap, @NotNull final Paneel wallPanel, @NotNull final Paneel.Kant wallSide )
  {
    // Uses the flap's ROM model when a flap is given, so the stay joins the model of the flap it
    // serves; the model argument is used only when the flap is null.
    this( ( flap != null ) ? flap.getROM() : model );

    // Runs after the delegated constructor has registered every field, passing the flap, wall
    // panel and wall side to the base connector.
    init( flap, wallPanel, wallSide );
  }

  /**
   * Getters and setters.
   */
  public FlapStaySpec getConnectorSpec( )
  {
    // Follows the same pattern as every getter here: the stored value is returned unless it needs
    // an update, and otherwise the derived value is stored and returned.
    return !_connectorSpec.needUpdate() ? _connectorSpec.get() : _connectorSpec.setDerived( deriveConnectorSpec() );
  }

  public FlapStaySpec deriveConnectorSpec()
  {
    // Takes the parent's connector specification and casts it, so a specification that is not a
    // FlapStaySpec throws ClassCastException.
    return (FlapStaySpec) getParent().getConnectorSpec();
  }

  public double getEffectiveMinimumLength( )
  {
    return !_effectiveMinimumLength.needUpdate() ? _effectiveMinimumLength.get() : _effectiveMinimumLength.setDerived( deriveEffectiveMinimumLength() );
  }

  public double deriveEffectiveMinimumLength()
  {
    // Adds the full adjustment to the minimum length: minimum 200 with adjustment 10 gives 210.
    return getConnectorSpec().getMinimumLength() + getConnectorSpec().getMaximumAdjustment();
  }

  public double getEffectiveMaximumLength()
  {
    return !_effectiveMaximumLength.needUpdate() ? _effectiveMaximumLength.get() : _effectiveMaximumLength.setDerived( deriveEffectiveMaximumLength() );
  }

  public double deriveEffectiveMaximumLength()
  {
    // Adds only half the adjustment to the maximum length: maximum 300 with adjustment 10 gives
    // 305.
    return getConnectorSpec().getMaximumLength() + 0.5 * getConnectorSpec().getMaximumAdjustment();
  }

  public double getWallSideKcsX()
  {
    return !_wallSideKcsX.needUpdate() ? _wallSideKcsX.get() : _wallSideKcsX.setDerived( deriveWallSideKcsX() );
  }

  public double deriveWallSideKcsX()
  {
    double result = 0;

    // A right-hand wall side takes the panel's second KCS x and any other side the first, so the
    // initial 0 is always replaced.
    switch ( getWallSide() )
    {
      case RECHTS:
        result = getWallPanel().getKcsX2();
        break;

      default:
        result = getWallPanel().getKcsX1();
        break;
    }

    return result;
  }

  public HardwareApplication getFixedDoorApplication()
  {
    return !_fixedDoorApplication.needUpdate() ? _fixedDoorApplication.get() : _fixedDoorApplication.setDerived( deriveFixedDoorApplication() );
  }

  public HardwareApplication deriveFixedDoorApplication()
  {
    // Starts from the application already stored and keeps it while it still refers to the
    // specification's current door bracket. The test compares article references, so a different
    // article object, even an equal one, produces a new application.
    HardwareApplication result = _fixedDoorApplication.get();

    final HardwareArticle part = getConnectorSpec().getDoorBracket();
    if ( ( result == null ) || ( result.getHardwareArticle() != part ) )
    {
      result = new FlapStayHardwareApplication( _model, this, part );
    }

    return result;
  }

  public HardwareApplication getFixedWallApplication()
  {
    return !_fixedWallApplication.needUpdate() ? _fixedWallApplication.get() : _fixedWallApplication.setDerived( deriveFixedWallApplication() );
  }

  public HardwareApplication deriveFixedWallApplication()
  {
    HardwareApplication result = _fixedWallApplication.get();

    // Same reuse rule as the door bracket, checked against the specification's wall bracket.
    final HardwareArticle part = getConnectorSpec().getWallBracket();
    if ( ( result == null ) || ( result.getHardwareArticle() != part ) )
    {
      result = new FlapStayHardwareApplication( _model, this, part );
    }

    return result;
  }

  public HardwareApplication getStayApplication()
  {
    return !_stayApplication.needUpdate() ? _stayApplication.get() : _stayApplication.setDerived( deriveStayApplication() );
  }

  public HardwareApplication deriveStayApplication()
  {
    HardwareApplication result = _stayApplication.get();

    // Same reuse rule again, checked against the specification's stay article.
    final HardwareArticle part = getConnectorSpec().getStay();
    if ( ( result == null ) || ( result.getHardwareArticle() != part ) )
    {
      result = new FlapStayHardwareApplication( _model, this, part );
    }

    return result;
  }

  public FlapStayPlacement getClosedPlacement( )
  {
    return !_closedPlacement.needUpdate() ? _closedPlacement.get() : _closedPlacement.setDerived( deriveClosedPlacement() );
  }

  public FlapStayPlacement deriveClosedPlacement()
  {
    // Created on the first derivation and returned unchanged on every later one, since nothing
    // here replaces a stored placement.
    FlapStayPlacement result = _closedPlacement.get();
    if ( result == null )
    {
      result = new FlapStayPlacement( _model, this );
    }

    return result;
  }

  public FlapStayPlacement getVisualPlacement( )
  {
    return !_visualPlacement.needUpdate() ? _visualPlacement.get() : _visualPlacement.setDerived( deriveVisualPlacement() );
  }

  public FlapStayPlacement deriveVisualPlacement()
  {
    // Built with the same arguments as the closed placement but as a separate object, and likewise
    // kept once created.
    FlapStayPlacement result = _visualPlacement.get();
    if ( result == null )
    {
      result = new FlapStayPlacement( _model, this );
    }

    return result;
  }


  /**
   * Other methods.
   */
  @Override
  protected void init( @Nullable final Flap flap, @NotNull final Paneel wallPanel, @NotNull final Paneel.Kant wallSide )
  {
    super.init( flap, wallPanel, wallSide );
  }

  @SuppressWarnings( "OverlyComplexMethod" )
  @Nullable
  @Override
  public Object getFieldValue( @NotNull final String name )
    throws NoSuchFieldException
  {
    Object result;

    // Maps each field name to its getter, so a read by name derives values that need an update;
    // length and wall x values are boxed, and unknown names go to the base connector, which may
    // throw NoSuchFieldException.
    switch ( name )
    {
      case CONNECTOR_SPEC:
        result = getConnectorSpec();
        break;

      case EFFECTIVE_MINIMUM_LENGTH:
        result = getEffectiveMinimumLength();
        break;

      case EFFECTIVE_MAXIMUM_LENGTH:
        result = getEffectiveMaximumLength();
        break;

      case WALL_SIDE_KCS_X:
        result = getWallSideKcsX();
        break;

      case FIXED_DOOR_APPLICATION:
        result = getFixedDoorApplication();
        break;

      case FIXED_WALL_APPLICATION:
        result = getFixedWallApplication();
        break;

      case STAY_APPLICATION:
        result = getStayApplication();
        break;

      case CLOSED_PLACEMENT:
        result = getClosedPlacement();
        break;

      case VISUAL_PLACEMENT:
        result = getVisualPlacement();
        break;

      default:
        result = super.getFieldValue( name );
        break;
    }

    return result;
  }

  @SuppressWarnings( "OverriddenMethodCallDuringObjectConstruction" )
  @Override
  protected < T extends RomObject > void getReferencedObjects(
    @NotNull final Collection < ? super T > result,
    @NotNull final Collection< RomObject > active,
    @NotNull final Class< ? extends T > clazz )
  {
    // Adds the specification, the three hardware applications and both placements after the base
    // references; the getters create any application or placement still missing.
    super.getReferencedObjects( result, active, clazz );

    getReferencedObjects( result, active, clazz, getConnectorSpec() );

    getReferencedObjects( result, active, clazz, getFixedDoorApplication() );

    getReferencedObjects( result, active, clazz, getFixedWallApplication() );

    getReferencedObjects( result, active, clazz, getStayApplication() );

    getReferencedObjects( result, active, clazz, getClosedPlacement() );

    getReferencedObjects( result, active, clazz, getVisualPlacement() );
  }

  @Override
  public void accept( @NotNull final Visitor visitor )
  {
    // Hands the visitor the door bracket, wall bracket and stay applications in that order,
    // deriving any that are missing; the base connector's accept is not called.
    visitor.visitHardwareApplication( getFixedDoorApplication() );
    visitor.visitHardwareApplication( getFixedWallApplication() );
    visitor.visitHardwareApplication( getStayApplication() );
  }
}
