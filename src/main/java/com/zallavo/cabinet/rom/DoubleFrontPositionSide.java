/*
 * Models one side of a DoubleFront's fronts, placed by a relative position across the parent's
 * center panel, where 0 and 1 select opposite edges of that panel. init stores the position, and
 * every other derived field follows from it: the side it faces, the panel it sits on, its
 * connection type, and two coordinates interpolated across that panel. All fields use the same
 * lazy pattern: return the stored value while it is current, otherwise derive it and store it.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class DoubleFrontPositionSide
  extends FrontPositionSide
{
  public static final String RELATIVE_POSITION = "relativePosition";
  /**
   * The position is set explicitly by init; deriveRelativePosition's 0 is only used when the field
   * needs an update.
   */
  public final FloatValue _relativePosition = new FloatValue( this, false, FieldValue.Protection.HIDDEN, RELATIVE_POSITION );

  public final EnumValue<FrontSide.Side> _side    = new EnumValue<FrontSide.Side>( this, false, FieldValue.Protection.DERIVED, "side", FrontSide.Side.class );
  public final FloatValue                _coordinate       = new FloatValue( this, false, FieldValue.Protection.DERIVED, "coordinate" );
  public final FloatValue                _insetCoordinate  = new FloatValue( this, false, FieldValue.Protection.DERIVED, "insetCoordinate" );
  public final ReferenceValue<Paneel>    _panel            = new ReferenceValue<Paneel>( this, false, FieldValue.Protection.DERIVED, "panel" );
  public final EnumValue<ProductSettings.ConnectionType> _connection =  new EnumValue<ProductSettings.ConnectionType>( this, false, FieldValue.Protection.DERIVED, "connection", ProductSettings.ConnectionType.class );

  public DoubleFrontPositionSide( final RomModel<?> model )
  {
    super( model );
    addField( _relativePosition );
    addField( _side );
    addField( _coordinate );
    addField( _insetCoordinate );
    addField( _panel );
    addField( _connection );
  }

  @SuppressWarnings ( "MethodOverridesStaticMethodOfSuperclass" )
  public DoubleFrontPositionSide( final RomModel<?> model, @Nullable final DoubleFront parent, final double relativePosition )
  {
    // The parent's model wins over the model argument; fields are registered before init stores
    // the relative position.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent, relativePosition );
  }

  protected double getRelativePosition()
  {
    if( !_relativePosition.needUpdate() )
    {
      return _relativePosition.get();
    }

    return _relativePosition.setDerived( deriveRelativePosition() );
  }

  public double deriveRelativePosition()
  {
    // To be set manually, or derived by specific implementations.
    return 0.0d;
  }

  @Override
  public FrontSide.Side getSide()
  {
    if( !_side.needUpdate() )
    {
      return _side.get();
    }

    return _side.setDerived( deriveSide() );
  }

  public FrontSide.Side deriveSide()
  {
    // Positions below 0.5 face RIGHT and the rest face LEFT, so 0.5 itself counts as LEFT.
    return ( getRelativePosition() < 0.5 ? FrontSide.Side.RIGHT : FrontSide.Side.LEFT );
  }

  @Override
  public double getCoordinate()
  {
    if( !_coordinate.needUpdate() )
    {
      return _coordinate.get();
    }

    return _coordinate.setDerived( deriveCoordinate() );
  }

  public double deriveCoordinate()
  {
    double result = 0;

    // With no panel, the side collapses onto the parent's center.
    final Paneel panel = getPanel();
    if( panel == null )
    {
      result = getParent().getCenter();
    }
    else if( getMounting() == FrontSide.FrontMounting.OVERLAY )
    {
      // Overlay mounting measures from the far edge. On a panel from 500 to 518, position 0 gives
      // 518 and position 1 gives 500, the opposite of deriveInsetCoordinate.
      result = panel.getKcsX1() + ( 1.0d - getRelativePosition() ) * ( panel.getKcsX2() - panel.getKcsX1() );
    }
    else
    {
      // Any other mounting puts the side at the panel's middle, 509 in that example, whatever the
      // position.
      result = panel.getKcsX1() + 0.5d * ( panel.getKcsX2() - panel.getKcsX1() );
    }

    return result;
  }

  @Override
  public double getInsetCoordinate()
  {
    if( !_insetCoordinate.needUpdate() )
    {
      return _insetCoordinate.get();
    }

    return _insetCoordinate.setDerived( deriveInsetCoordinate() );
  }

  public double deriveInsetCoordinate()
  {
    double result = 0.0d;

    final Paneel panel = getPanel();
    if( panel == null )
    {
      result = getParent().getCenter();
    }
    else
    {
      // Interpolates from the near edge: on a panel from 500 to 518, position 0 gives 500, 1 gives
      // 518 and 0.5 gives 509.
      result = panel.getKcsX1() + getRelativePosition() * ( panel.getKcsX2() - panel.getKcsX1() );
    }

    return result;
  }

  @Override
  public Paneel getPanel()
  {
    if( !_panel.needUpdate() )
    {
      return _panel.get();
    }

    return _panel.setDerived( derivePanel() );
  }

  public Paneel derivePanel()
  {
    Paneel result = null;

    final DoubleFront doubleFront = getParent();
    // A NONE center panel type leaves the panel null, and both coordinates then fall back to the
    // parent's center. For DOUBLE, only an exact position of 1.0 selects the second center panel;
    // every other position uses the first.
    if( doubleFront.getCenterPanelType() != DoubleFront.CenterPanelType.NONE )
    {
      if( ( doubleFront.getCenterPanelType() == DoubleFront.CenterPanelType.DOUBLE ) && ( getRelativePosition() == 1.0d ) )
      {
        result = doubleFront.getSecondCenterPanel();
      }
      else
      {
        result = doubleFront.getCenterPanel();
      }
    }

    return result;
  }

  @Override
  public ProductSettings.ConnectionType getConnection()
  {
    if( !_connection.needUpdate() )
    {
      return _connection.get();
    }

    return _connection.setDerived( deriveConnection() );
  }

  public ProductSettings.ConnectionType deriveConnection()
  {
    // Stays HALF_OVERLAY unless the position is exactly 0 or 1. At 0 it becomes OVERLAY for a
    // DOUBLE center panel or a right front type of NONE; at 1, for DOUBLE or a left front type of
    // NONE. Positions in between never change it.
    ProductSettings.ConnectionType result = ProductSettings.ConnectionType.HALF_OVERLAY;

    final DoubleFront doubleFront = getParent();
    final double relativePosition = getRelativePosition();

    if( relativePosition == 0.0d )
    {
      if(    ( doubleFront.getCenterPanelType() == DoubleFront.CenterPanelType.DOUBLE )
          || ( doubleFront.getRightFrontType() == DoubleFront.FrontType.NONE )
        )
      {
        result = ProductSettings.ConnectionType.OVERLAY;
      }
    }
    else if( relativePosition == 1.0d )
    {
      if(   ( doubleFront.getCenterPanelType() == DoubleFront.CenterPanelType.DOUBLE )
         || ( doubleFront.getLeftFrontType() == DoubleFront.FrontType.NONE )
        )
      {
        result = ProductSettings.ConnectionType.OVERLAY;
      }
    }

    return result;
  }

  /**
   * Initializes the {@link RomObject}.
   */
  protected void init( final DoubleFront parent, final double relativePosition )
  {
    super.init( parent );
    // Storing the position explicitly makes getRelativePosition return it while the field is
    // current, instead of deriving 0.
    _relativePosition.set( relativePosition );
  }

  @Override
  public Object getFieldValue( final String name )
    throws NoSuchFieldException
  {
    final Object result;

    // Name lookup goes through the getters, so it derives stale values; unlisted names fall
    // through to the superclass.
    switch( name )
    {
      case RELATIVE_POSITION:
        result = getRelativePosition();
        break;

      case "side":
        result = getSide();
        break;

      case "coordinate":
        result = getCoordinate();
        break;

      case "insetCoordinate":
        result = getInsetCoordinate();
        break;

      case "panel":
        result = getPanel();
        break;

      case "connection":
        result = getConnection();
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
    super.getReferencedObjects( result, visited, filter );
    // Adds the panel this side sits on, which is null when the center panel type is NONE.
    getReferencedObjects( result, visited, filter, getPanel() );
  }

  @Override
  public DoubleFront getParent()
  {
    return (DoubleFront)super.getParent();
  }
}
