package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.BasicConnectionSystemConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.PanelSettings.SideFinishType;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This subclass of {@link Paneel} represents a panel that is one of the panels that define a space.
 */
public class ObjectRuimtePaneel

  extends Paneel
{
  /**
   * Generated constants for {@link #_connectionSystemName} field.
   * Field type: {@link StringValue}
   */
  public static final String                                                  CONNECTION_SYSTEM_NAME   = "connectionSystemName";

  /**
   * Generated field "connectionSystemName". This field is not {@link #MANDATORY mandatory}, and
   * is editable.
   */
  public final  StringValue                                                   _connectionSystemName    = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME );

  /**
   * Generated constants for {@link #_connectionSystem} field.
   * This field is {@link #MANDATORY mandatory}, and
   * in addition is {@link #DERIVED derived}.
   */
  public static final String                                                  CONNECTION_SYSTEM        = "connectionSystem";

  /**
   * Generated field "connectionSystem". This field is {@link #DERIVED derived}.
   *
   * This field is not nullable.
   */
  public final  ReferenceValue<ConnectionSystem>                              _connectionSystem        = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM );

  /**
   * Generated field "leftSideFinishSetting". This field is {@link #DERIVED derived}.
   */
  public final  EnumValue<SideFinishType>                                     _leftSideFinishSetting   = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "leftSideFinishSetting", SideFinishType.class);

  /**
   * Generated field "rightSideFinishSetting". This field is {@link #DERIVED derived}.
   */
  public final  EnumValue<SideFinishType>                                     _rightSideFinishSetting  = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rightSideFinishSetting", SideFinishType.class);

  /**
   * Generated field "frontSideFinishSetting". This field is {@link #DERIVED derived}.
   */
  public final  EnumValue<SideFinishType>                                     _frontSideFinishSetting  = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "frontSideFinishSetting", SideFinishType.class);

  /**
   * Generated field "rearSideFinishSetting". This field is {@link #DERIVED derived}.
   */
  public final  EnumValue<SideFinishType>                                     _rearSideFinishSetting   = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rearSideFinishSetting", SideFinishType.class);

  /**
   * Generated constants for {@link #_leftSideCovered} field.
   * This field is not {@link #MANDATORY mandatory}, and
   * in addition is {@link #DERIVED derived}.
   */
  public static final String                                                  LEFT_SIDE_COVERED        = "leftSideCovered";

  /**
   * Generated field "leftSideCovered". This field is not {@link #MANDATORY mandatory}, and
   * is {@link #DERIVED derived}.
   */
  public final  BooleanValue                                                  _leftSideCovered         = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT_SIDE_COVERED );

  /**
   * Generated constants for {@link #_rightSideCovered} field.
   * This field is not {@link #MANDATORY mandatory}, and
   * in addition is {@link #DERIVED derived}.
   */
  public static final String                                                  RIGHT_SIDE_COVERED       = "rightSideCovered";

  /**
   * Generated field "rightSideCovered". This field is not {@link #MANDATORY mandatory}, and
   * is {@link #DERIVED derived}.
   */
  public final  BooleanValue                                                  _rightSideCovered        = new BooleanValue( this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE_COVERED );

  /**
   * Generated constants for {@link #_frontSideCovered} field.
   * This field is not {@link #MANDATORY mandatory}, and
   * in addition is {@link #DERIVED derived}.
   */
  public static final String                                                  FRONT_SIDE_COVERED       = "frontSideCovered";

  /**
   * Generated field "frontSideCovered". This field is not {@link #MANDATORY mandatory}, and
   * is {@link #DERIVED derived}.
   */
  public final  BooleanValue                                                  _frontSideCovered        = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FRONT_SIDE_COVERED );

  /**
   * Generated constants for {@link #_rearSideCovered} field.
   * This field is not {@link #MANDATORY mandatory}, and
   * in addition is {@link #DERIVED derived}.
   */
  public static final String                                                  REAR_SIDE_COVERED        = "rearSideCovered";

  /**
   * Generated field "rearSideCovered". This field is not {@link #MANDATORY mandatory}, and
   * is {@link #DERIVED derived}.
   */
  public final  BooleanValue                                                  _rearSideCovered         = new BooleanValue( this, false, FieldValue.Protection.DERIVED, REAR_SIDE_COVERED );

  /**
   * Generated constants for {@link #_kcsWidthEditable} field.
   * This field is not {@link #MANDATORY mandatory}, and
   * in addition is {@link #DERIVED derived}.
   */
  public static final String                                                  KCS_WIDTH_EDITABLE       = "kcsWidthEditable";

  /**
   * Generated field "kcsWidthEditable". This field is not {@link #MANDATORY mandatory}, and
   * is {@link #DERIVED derived}.
   */
  public final  BooleanValue                                                  _kcsWidthEditable        = new BooleanValue( this, false, FieldValue.Protection.DERIVED, KCS_WIDTH_EDITABLE );

  /**
   * Generated constants for {@link #_kcsHeightEditable} field.
   * This field is not {@link #MANDATORY mandatory}, and
   * in addition is {@link #DERIVED derived}.
   */
  public static final String                                                  KCS_HEIGHT_EDITABLE      = "kcsHeightEditable";

  /**
   * Generated field "kcsHeightEditable". This field is not {@link #MANDATORY mandatory}, and
   * is {@link #DERIVED derived}.
   */
  public final  BooleanValue                                                  _kcsHeightEditable       = new BooleanValue( this, false, FieldValue.Protection.DERIVED, KCS_HEIGHT_EDITABLE );

  /**
   * Constructor for new instance.
   */
  public ObjectRuimtePaneel( final RomModel<?> model )
  {
    super( model );

    addField( _connectionSystemName  );
    addField( _connectionSystem      );
    addField( _leftSideFinishSetting );
    addField( _rightSideFinishSetting );
    addField( _frontSideFinishSetting );
    addField( _rearSideFinishSetting  );
    addField( _leftSideCovered  );
    addField( _rightSideCovered );
    addField( _frontSideCovered );
    addField( _rearSideCovered  );
    addField( _kcsWidthEditable );
    addField( _kcsHeightEditable );
  }

  /**
   * Constructor for new instance.
   */
  public ObjectRuimtePaneel( final RomModel<?> model, @Nullable final ObjectRuimte parent )
  {
    // The parent's model takes precedence over the given model, which is used only when there is
    // no parent.
    this( parent != null ? parent.getROM() : model );

    init( parent );
  }

  /**
   * Get value of field {@link #_connectionSystemName}.
   *
   * @return Value.
   */
  public String getConnectionSystemName()
  {
    // The derived value is cached in the field. It is recomputed only when the field reports that
    // an update is needed, and setDerived returns the stored value.
    if ( !_connectionSystemName.needUpdate() )
      return _connectionSystemName.get();

    return _connectionSystemName.setDerived( deriveConnectionSystemName() );
  }

  /**
   * Derive value for field {@link #_connectionSystemName}.
   *
   * @return Value.
   */
  public String deriveConnectionSystemName()
  {
    // This requires the parent space and its cabinet to be present; the default name comes from
    // the cabinet.
    return getParent().getKast().getDefaultConnectionSystemName();
  }

  /**
   * Set the value of the single-line field {@link #_connectionSystemName}.
   *
   * @param connectionSystemName New value for {@link #_connectionSystemName}.
   */
  public void setConnectionSystemName( final String connectionSystemName )
  {
    _connectionSystemName.set( connectionSystemName );
  }

  /**
   * Get value of field {@link #_connectionSystem}.
   *
   * @return Value.
   */
  public ConnectionSystem getConnectionSystem()
  {
    if ( !_connectionSystem.needUpdate() )
      return _connectionSystem.get();

    return _connectionSystem.setDerived( deriveConnectionSystem() );
  }

  /**
   * Derive value for field {@link #_connectionSystem}.
   *
   * @return Value.
   */
  public ConnectionSystem deriveConnectionSystem()
  {
    // The system is looked up by the possibly derived name, so changing the name changes the
    // system after the next update.
    return getProductSettings().getConnectionSystem( getConnectionSystemName() );
  }

  /**
   * Get value of field {@link #_leftSideFinishSetting}.
   *
   * @return Value.
   */
  @Override
  public SideFinishType getLeftSideFinishSetting()
  {
    if ( !_leftSideFinishSetting.needUpdate() )
      return _leftSideFinishSetting.get();

    return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
  }

  /**
   * Derive value for field {@link #_leftSideFinishSetting}.
   *
   * @return Value.
   */
  public SideFinishType deriveLeftSideFinishSetting()
  {
    final Kast cabinet = getParent().getKast();
    // For a vertical panel, the left side faces the cabinet front; for a horizontal panel it is
    // the cabinet's left side.
    return ( getOrientatie() == Orientatie.VERTICAAL ) ? cabinet.getDefaultFrontSideFinish() : cabinet.getDefaultLeftSideFinish();
  }

  /**
   * Get value of field {@link #_rightSideFinishSetting}.
   *
   * @return Value.
   */
  @Override
  public SideFinishType getRightSideFinishSetting()
  {
    if ( !_rightSideFinishSetting.needUpdate() )
      return _rightSideFinishSetting.get();

    return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
  }

  /**
   * Derive value for field {@link #_rightSideFinishSetting}.
   *
   * @return Value.
   */
  public SideFinishType deriveRightSideFinishSetting()
  {
    final Kast cabinet = getParent().getKast();
    // For a vertical panel, the right side faces the cabinet rear; for a horizontal panel it is
    // the cabinet's right side.
    return ( getOrientatie() == Orientatie.VERTICAAL ) ? cabinet.getDefaultRearSideFinish() : cabinet.getDefaultRightSideFinish();
  }

  /**
   * Get value of field {@link #_frontSideFinishSetting}.
   *
   * @return Value.
   */
  @Override
  public SideFinishType getFrontSideFinishSetting()
  {
    if ( !_frontSideFinishSetting.needUpdate() )
      return _frontSideFinishSetting.get();

    return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
  }

  /**
   * Derive value for field {@link #_frontSideFinishSetting}.
   *
   * @return Value.
   */
  public SideFinishType deriveFrontSideFinishSetting()
  {
    final Kast cabinet = getParent().getKast();
    // For a horizontal panel "front" is the cabinet front; for a vertical panel it is the bottom
    // side.
    return ( getOrientatie() == Orientatie.HORIZONTAAL ) ? cabinet.getDefaultFrontSideFinish() : cabinet.getDefaultBottomSideFinish();
  }

  /**
   * Get value of field {@link #_rearSideFinishSetting}.
   *
   * @return Value.
   */
  @Override
  public SideFinishType getRearSideFinishSetting()
  {
    if ( !_rearSideFinishSetting.needUpdate() )
      return _rearSideFinishSetting.get();

    return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
  }

  /**
   * Derive value for field {@link #_rearSideFinishSetting}.
   *
   * @return Value.
   */
  public SideFinishType deriveRearSideFinishSetting()
  {
    // For a horizontal panel "rear" is the cabinet rear; for a vertical panel it is the top side.
    // The NONE start value is always overwritten by one of the branches.
    SideFinishType result = SideFinishType.NONE;

    final Kast cabinet = getParent().getKast();
    if ( getOrientatie() == Orientatie.HORIZONTAAL )
    {
      result = cabinet.getDefaultRearSideFinish();
    }
    else
    {
      final double tallCabinetHeight = getProductSettings().getTallCabinetHeight();
      // The tall top finish applies only when a positive tall-cabinet height is configured. For
      // example, with a setting of 2000 and a panel top (KcsZ2) of 2100, the tall finish is used.
      // A setting of 0 or less always falls back to the default top finish.
      if ( tallCabinetHeight > 0 && getKcsZ2() >= tallCabinetHeight )
      {
        result = cabinet.getTallTopSideFinish();
      }
      else
      {
        result = cabinet.getDefaultTopSideFinish();
      }
    }

    return result;
  }

  /**
   * Get value of field {@link #_leftSideCovered}.
   *
   * @return Value.
   */
  public boolean isLeftSideCovered()
  {
    if ( !_leftSideCovered.needUpdate() )
      return _leftSideCovered.get();

    return _leftSideCovered.setDerived( deriveLeftSideCovered() );
  }

  /**
   * Derive value for field {@link #_leftSideCovered}.
   *
   * @return Value.
   */
  public boolean deriveLeftSideCovered()
  {
    boolean result = false;
    final ObjectRuimte objectRuimte = getParent();
    // Vertical spaces are covered on this side only by a fixed front. Horizontal spaces first
    // check the panels on the left border of the parent dividing space, then fall back to decor.
    if ( !objectRuimte.isHorizontaal() )
    {
      result = tegenFront( true );
    }
    else
    {

      final VerdeelRuimte _parent = objectRuimte.getParent();
      final RuimteGrens grens = _parent.getGrensLinks();

      final AugmentedList<DesignPanel> grensPanelen = new AugmentedArrayList<>();
      if ( grens.getPanelen( Ruimte.Kant.LINKS, grensPanelen ) )
      {
        for ( final DesignPanel grensPaneel : grensPanelen )
        {
          if ( grensPaneel instanceof Paneel )
          {
            final BoundedKastObject object = ( ( Paneel ) grensPaneel ).getParent();
            // The panel's Y range (depth) must lie within the boundary object's Y range, within
            // MathTools tolerance. Each boundary panel in the loop assigns result in turn.
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), object.getKcsY1() ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), object.getKcsY2() ) ) );
          }
          else
          {
            final Bounds3D panelBounds = objectRuimte.getKast().getKcsBounds( grensPaneel );
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), panelBounds.v1.y ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), panelBounds.v2.y ) ) );
          }
        }
      }

      if ( !result )
      {
        // Decor is considered only when the edgeband is not set below the decor. Both the space
        // below and the space above are checked.
        result = !getProductSettings().isEdgebandBelowDecor() && ( decorAanKant( true, false ) || decorAanKant( true,  true ) );
      }
    }

    return result;
  }

  /**
   * Get value of field {@link #_rightSideCovered}.
   *
   * @return Value.
   */
  public boolean isRightSideCovered()
  {
    if ( !_rightSideCovered.needUpdate() )
      return _rightSideCovered.get();

    return _rightSideCovered.setDerived( deriveRightSideCovered() );
  }

  /**
   * Derive value for field {@link #_rightSideCovered}.
   *
   * @return Value.
   */
  public boolean deriveRightSideCovered()
  {
    boolean result = false;
    final ObjectRuimte objectRuimte = getParent();
    if ( !objectRuimte.isHorizontaal() )
    {
      result = tegenFront( false );
    }
    else
    {
      final VerdeelRuimte _parent = objectRuimte.getParent();
      final RuimteGrens grens = _parent.getGrensRechts();

      final AugmentedList<DesignPanel> grensPanelen = new AugmentedArrayList<>();
      if ( grens.getPanelen( Ruimte.Kant.RECHTS, grensPanelen ) )
      {
        for ( final DesignPanel grensPaneel : grensPanelen )
        {
          if ( grensPaneel instanceof Paneel )
          {
            final BoundedKastObject object = ( ( Paneel ) grensPaneel ).getParent();
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), object.getKcsY1() ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), object.getKcsY2() ) ) );
          }
          else
          {
            final Bounds3D panelBounds = objectRuimte.getKast().getKcsBounds( grensPaneel );
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), panelBounds.v1.y ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), panelBounds.v2.y ) ) );
          }
        }
      }

      if ( !result )
      {
        result = !getProductSettings().isEdgebandBelowDecor() && ( decorAanKant( false, false ) || decorAanKant( false, true ) );
      }
    }

    return result;
  }

  /**
   * Get value of field {@link #_frontSideCovered}.
   *
   * @return Value.
   */
  public boolean isFrontSideCovered()
  {
    if ( !_frontSideCovered.needUpdate() )
      return _frontSideCovered.get();

    return _frontSideCovered.setDerived( deriveFrontSideCovered() );
  }

  /**
   * Derive value for field {@link #_frontSideCovered}.
   *
   * @return Value.
   */
  public boolean deriveFrontSideCovered()
  {
    // This mirrors the left-side check with the axes swapped: horizontal spaces look for a fixed
    // front, and vertical spaces check the panels on the lower border.
    boolean result = false;
    final ObjectRuimte objectRuimte = getParent();
    if ( objectRuimte.isHorizontaal() )
    {
      result = tegenFront( true );
    }
    else
    {
      final VerdeelRuimte _parent = objectRuimte.getParent();
      final RuimteGrens grens = _parent.getGrensOnder();

      final AugmentedList<DesignPanel> grensPanelen = new AugmentedArrayList<>();
      if ( grens.getPanelen( Ruimte.Kant.ONDER, grensPanelen ) )
      {
        for ( final DesignPanel grensPaneel : grensPanelen )
        {
          if ( grensPaneel instanceof Paneel )
          {
            final BoundedKastObject object = ( ( Paneel ) grensPaneel ).getParent();
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), object.getKcsY1() ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), object.getKcsY2() ) ) );
          }
          else
          {
            final Bounds3D panelBounds = objectRuimte.getKast().getKcsBounds( grensPaneel );
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), panelBounds.v1.y ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), panelBounds.v2.y ) ) );
          }
        }
      }

      if ( !result )
      {
        result = !getProductSettings().isEdgebandBelowDecor() && ( decorAanKant( true, false ) || decorAanKant( true,  true ) );
      }
    }

    return result;
  }

  /**
   * Get value of field {@link #_rearSideCovered}.
   *
   * @return Value.
   */
  public boolean isRearSideCovered()
  {
    if ( !_rearSideCovered.needUpdate() )
      return _rearSideCovered.get();

    return _rearSideCovered.setDerived( deriveRearSideCovered() );
  }

  /**
   * Derive value for field {@link #_rearSideCovered}.
   *
   * @return Value.
   */
  public boolean deriveRearSideCovered()
  {
    // The rear/top equivalent of the front check: horizontal spaces look for a fixed rear front,
    // and vertical spaces check the upper border panels.
    boolean result = false;
    final ObjectRuimte objectRuimte = getParent();
    if ( objectRuimte.isHorizontaal() )
    {
      result = tegenFront( false );
    }
    else
    {
      final VerdeelRuimte _parent = objectRuimte.getParent();
      final RuimteGrens grens = _parent.getGrensBoven();

      final AugmentedList<DesignPanel> grensPanelen = new AugmentedArrayList<>();
      if ( grens.getPanelen( Ruimte.Kant.BOVEN, grensPanelen ) )
      {
        for ( final DesignPanel grensPaneel : grensPanelen )
        {
          if ( grensPaneel instanceof Paneel )
          {
            final BoundedKastObject object = ( ( Paneel ) grensPaneel ).getParent();
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), object.getKcsY1() ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), object.getKcsY2() ) ) );
          }
          else
          {
            final Bounds3D panelBounds = objectRuimte.getKast().getKcsBounds( grensPaneel );
            result = ( MathTools.greaterOrAlmostEqual( getKcsY1(), panelBounds.v1.y ) && ( MathTools.lessOrAlmostEqual( getKcsY2(), panelBounds.v2.y ) ) );
          }
        }
      }

      if ( result == false )
      {
        result = !getProductSettings().isEdgebandBelowDecor() && ( decorAanKant( false, false ) || decorAanKant( false, true ) );
      }
    }

    return result;
  }

  /**
   * Get value of field {@link #_kcsWidthEditable}.
   *
   * @return Value.
   */
  public boolean isKcsWidthEditable()
  {
    if ( !_kcsWidthEditable.needUpdate() )
      return _kcsWidthEditable.get();

    return _kcsWidthEditable.setDerived( deriveKcsWidthEditable() );
  }

  /**
   * Derive value for field {@link #_kcsWidthEditable}.
   *
   * @return Value.
   */
  public boolean deriveKcsWidthEditable()
  {
    final ObjectRuimte space = getParent();
    // Width is editable only in horizontal spaces where a border belongs to an ObjectRuimte, or
    // where both borders are cabinet borders, because those are the cases
    // setDistanceBetweenBorders can adjust.
    return space.isHorizontaal() && ( space.getBovengrens().getParent() instanceof ObjectRuimte || space.getOndergrens().getParent() instanceof ObjectRuimte || ( ( space.getBovengrens() instanceof KastGrens ) && ( space.getOndergrens() instanceof KastGrens ) ) );
  }

  /**
   * Get value of field {@link #_kcsHeightEditable}.
   *
   * @return Value.
   */
  public boolean isKcsHeightEditable()
  {
    if ( !_kcsHeightEditable.needUpdate() )
      return _kcsHeightEditable.get();

    return _kcsHeightEditable.setDerived( deriveKcsHeightEditable() );
  }

  /**
   * Derive value for field {@link #_kcsHeightEditable}.
   *
   * @return Value.
   */
  public boolean deriveKcsHeightEditable()
  {
    final ObjectRuimte space = getParent();
    // Height follows the same border rule as width but applies only to vertical spaces.
    return !space.isHorizontaal() && ( space.getBovengrens().getParent() instanceof ObjectRuimte || space.getOndergrens().getParent() instanceof ObjectRuimte || ( ( space.getBovengrens() instanceof KastGrens ) && ( space.getOndergrens() instanceof KastGrens ) ) );
  }

  /**
   * Finishes the initialization of the new object with the given parent.
   * <p>
   * @param   parent            Parent object for the new object.
   */
  protected void init( final ObjectRuimte parent )
  {
    super.init( parent );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case CONNECTION_SYSTEM_NAME: return getConnectionSystemName();
      case CONNECTION_SYSTEM: return getConnectionSystem();
      case "leftSideFinishSetting": return getLeftSideFinishSetting();
      case "rightSideFinishSetting": return getRightSideFinishSetting();
      case "frontSideFinishSetting": return getFrontSideFinishSetting();
      case "rearSideFinishSetting": return getRearSideFinishSetting();
      case LEFT_SIDE_COVERED: return isLeftSideCovered();
      case RIGHT_SIDE_COVERED: return isRightSideCovered();
      case FRONT_SIDE_COVERED: return isFrontSideCovered();
      case REAR_SIDE_COVERED: return isRearSideCovered();
      case KCS_WIDTH_EDITABLE: return isKcsWidthEditable();
      case KCS_HEIGHT_EDITABLE: return isKcsHeightEditable();
    }
    return super.getFieldValue( fieldName );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    // The connection system is reported as a referenced object in addition to the ones from the
    // superclass.
    getReferencedObjects( result, visited, filter, getConnectionSystem() );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ObjectRuimte getParent()
  {
    return ( ObjectRuimte ) super.getParent();
  }

  public AugmentedList<Paneel> panelenTegenPaneel( final boolean boven )
  {
    final AugmentedList<Paneel> result = new AugmentedArrayList<>();

    // Passing boven and !boven selects the child spaces on exactly one side: above when boven is
    // true, below otherwise.
    for ( final VerdeelRuimte ruimte : getParent().getChildRuimtes( boven, !boven ) )
    {
      // Only child spaces whose orientation differs from this panel's are collected.
      if ( ruimte.isHorizontaal() != ( getOrientatie() == Orientatie.HORIZONTAAL ) )
      {
        result.addAll( ruimte.verzamelPanelen() );
      }
    }

    return result;
  }

  /**
   * Create a new connection between the panel and the given lying panel.
   * No test is done to see whether the lying panel lies below or above.
   * This method should be called only if it is sure that the lying panel is indeed a lying panel.
   *
   * @param lyingPanel    The panel that lies horizontally against this panel.
   * @param leadingSide   Leading panel number for this connection.
   *
   * @return the connection, or {@code null} if no connection could be made.
   * If the overlap between the two panels is less than -0.05, no connection is made.
   */
  public AbstractSquareHardwareSystemConnection createObjectRuimtePaneelConnection( final DesignPanel lyingPanel, final int leadingSide )
  {
    AbstractSquareHardwareSystemConnection result = null;

    // Without a connection system no connection is created and null is returned.
    if ( getConnectionSystem() != null )
    {
      if ( lyingPanel instanceof Paneel )
      {
        result = new ObjectRuimtePaneelConnection( _model, this, ( Paneel ) lyingPanel, leadingSide );
      }
      else
      {
        // The bottom-view flag is passed as the last argument and is true only when the visible
        // side is ONDER.
        result = new BasicConnectionSystemConnection( _model, null, this, lyingPanel, leadingSide, getConnectionSystem() , getZichtzijde() == Zichtzijde.ONDER );
      }

      // A connection whose overlap is below -0.05 (a gap of more than 0.05) is discarded, and null
      // is returned.
      if ( result.getOverlap() < -0.05 )
      {
        result = null;
      }
    }

    return result;
  }

  /**
   * Checks whether a fixed front in this space or one of its parent spaces
   * fully covers this panel at the front or rear.
   *
   * @param aanVoorkant true to check fronts at the front side.
   * @return true if such a front exists.
   */
  public boolean tegenFront( final boolean aanVoorkant )
  {
    // The search covers this space's child spaces above and below, followed by every ancestor
    // dividing space up to the root, so a fixed front higher in the tree also counts.
    AugmentedList<VerdeelRuimte> ruimtes = getParent().getChildRuimtes( true, true );
    VerdeelRuimte ruimte = getParent().getParent();
    while ( ruimte != null )
    {
      ruimtes.add ( ruimte );
      ruimte = ruimte.getParent();
    }

    for ( final VerdeelRuimte _ruimte : ruimtes )
    {
      for ( final FrontRuimte frontRuimte : _ruimte.getFrontRuimtes() )
      {
        if ( frontRuimte.isAanVoorkant() == aanVoorkant )
        {
          for ( final FrontObject frontObject : frontRuimte.getObjects() )
          {
            if ( frontObject instanceof VastFront )
            {
              final VastFront front = ( VastFront ) frontObject;
              // A front counts at the front side only when its rear face (KcsY2) exactly equals
              // this panel's front face (KcsY1). At the rear, its front face (KcsY1) must exactly
              // equal this panel's KcsY2. In both cases the front's X and Z extents must enclose
              // the panel's on every side. The Y comparisons use exact double equality with no
              // tolerance.
              if ( ( aanVoorkant || front.getKcsY1() == getKcsY2() ) && ( ( !aanVoorkant || front.getKcsY2() == getKcsY1() ) && !( front.getKcsX1() > getKcsX1() ) && !( front.getKcsX2() < getKcsX2() ) && !( front.getKcsZ1() > getKcsZ1() ) && !( front.getKcsZ2() < getKcsZ2() ) ) )
              {
                // This returns on the first enclosing fixed front, so the order of the spaces
                // searched does not affect the result.
                return true;
              }
            }
          }
        }
      }
    }

    return false;
  }

  /**
   * Indicates whether decor is present at the left/right side of the paneel, that covers it.
   *
   * @param links true if left side should be checked.
   * @param onder true if the spaces below should be checked, false for the spaces above.
   * @return true if the whole side is covered by decor.
   */
  public boolean decorAanKant( final boolean links, final boolean onder )
  {
    final ObjectRuimte objectRuimte = getParent();
    final Kast kast                 = objectRuimte.getKast();
    Paneel entryPaneel             = null;

    // Child spaces are taken on the requested side only: below when onder is true, above
    // otherwise.
    for ( final VerdeelRuimte ruimte : objectRuimte.getChildRuimtes( !onder, onder ) )
    {
      final AugmentedList<ObjectRuimte> objecten = ruimte.getObjecten();
      if ( !objecten.isEmpty() )
      {
        // The leftmost object is taken for the left side and the rightmost for the right side. An
        // empty object list is skipped.
        int index = 0;
        if ( !links )
        {
          index = ( objecten.size() - 1 );
        }

        final ObjectRuimte object = objecten.get( index );
        Paneel candidate = null;
        if ( object instanceof PaneelRuimte )
        {
          candidate = ( ( PaneelRuimte ) object ).getPaneel();
        }
        else if ( object instanceof DubbeleWandRuimte )
        {
          // For a double wall, checking the left side takes its right panel, and the reverse for
          // the right side.
          if ( links )
          {
            candidate = ( ( DubbeleWandRuimte ) object ).getPaneelRechts();
          }
          else
          {
            candidate = ( ( DubbeleWandRuimte ) object ).getPaneelLinks();
          }
        }

        // The entry object must line up with the matching edge of this space to within 0.01: X
        // edges for horizontal spaces, Z edges for vertical ones. When several child spaces match,
        // the last one wins.
        if ( ( ( objectRuimte.isHorizontaal() && links ) && Math.abs( object.getKcsX1() - objectRuimte.getKcsX1() ) < 0.01 ) ||
             ( ( objectRuimte.isHorizontaal() && !links ) && Math.abs( object.getKcsX2() - objectRuimte.getKcsX2() ) < 0.01 ) ||
             ( ( !objectRuimte.isHorizontaal() && links ) && Math.abs( object.getKcsZ1() - objectRuimte.getKcsZ1() ) < 0.01 ) ||
             ( ( !objectRuimte.isHorizontaal() && !links ) && Math.abs( object.getKcsZ2() - objectRuimte.getKcsZ2() ) < 0.01 ) )
        {
          entryPaneel = candidate;
        }
      }
    }

    if ( entryPaneel != null )
    {
      for ( final KastDecor decor : kast.getDecors() )
      {
        // Only decor whose boundary object is the entry panel itself counts; identity is compared,
        // not equality. The first such decor decides the answer.
        if ( entryPaneel == decor.getGrensObject() )
        {
          // The decor must span the panel's whole depth (Y), and also reach past the panel edge on
          // the side implied by onder, links and the orientation.
          return decor.getKcsY1() <= getKcsY1() &&
                 decor.getKcsY2() >= getKcsY2() &&
                 ( ( ( onder && objectRuimte.isHorizontaal() && decor.getKcsZ2() >= getKcsZ2() ) ) ||
                   ( ( !onder && objectRuimte.isHorizontaal() && decor.getKcsZ1() <= getKcsZ1() ) ) ||
                   ( ( links == onder ) && !objectRuimte.isHorizontaal() && decor.getKcsX2() >= getKcsX2() ) ||
                   ( ( links != onder ) && !objectRuimte.isHorizontaal() && decor.getKcsX1() <= getKcsX1() ) );
        }
      }
    }

    return false;
  }

  /**
   * Sets the new KCS-Size and distance for this paneel  with respect to the width of the space.
   * <p>
   * @param newKcsWidth New KCS width.
   */
  public void setKcsWidth( final double newKcsWidth )
  {
    final ObjectRuimte space = getParent();
    if ( space.isHorizontaal() )
    {
      // The requested width is turned into a distance between borders. For example, a border width
      // of 600, a current dx of 18 and a new width of 20 give 602. Vertical spaces are ignored.
      setDistanceBetweenBorders( space.getGrens().getBreedte() + newKcsWidth - getDx() );
    }
  }

  /**
   * Sets the new KCS-Size and distance for this paneel  with respect to the Height of the space.
   * <p>
   * @param newKcsHeight New KCS height.
   */
  public void setKcsHeight( final double newKcsHeight )
  {
    final ObjectRuimte space = getParent();
    if ( !space.isHorizontaal() )
    {
      // This is the height counterpart: border height plus new height minus the current dy.
      // Horizontal spaces are ignored.
      setDistanceBetweenBorders( space.getGrens().getHoogte() + newKcsHeight - getDy() );
    }
  }

  /**
   * Set new depth of the object.
   * @param depth the new depth.
   */
  public void setKcsDepth( final double depth )
  {
    // The change is the border depth minus the requested depth. For example, 560 - 500 adds 60 to
    // a distance.
    final double change = getParent().getGrens().getDiepte() - depth;
    // The front distance is adjusted unless only the rear distance was set explicitly, so an
    // explicit user value at the front is the one that moves.
    if ( getParent()._afstandVoor.isExplicit() || !getParent()._afstandAchter.isExplicit() )
    {
      getParent()._afstandVoor.set( getParent().getAfstandVoor() + change );
    }
    else
    {
      getParent()._afstandAchter.set( getParent().getAfstandAchter() + change );
    }
  }

  public void setDistanceBetweenBorders( final double distance )
  {
    final RuimteGrens lowerBorder = getParent().getOndergrens();
    final RuimteGrens upperBorder = getParent().getBovengrens();

    if ( lowerBorder instanceof KastGrens && upperBorder instanceof KastGrens )
    {
      final KastGrens lowerCabinetBorder = ( KastGrens ) lowerBorder;
      final KastGrens upperCabinetBorder = ( KastGrens ) upperBorder;
      final Kast cabinet = lowerCabinetBorder.getParent();
      if ( getParent().isHorizontaal() )
      {
        // What remains of the cabinet width is split over both cabinet borders. The left distance
        // is kept where possible but clamped to the range 0 to the total, and the right distance
        // gets the rest. Example: width 800 and distance 600 give a total of 200. A left distance
        // of 150 then stays 150 with 50 on the right, while a left of 300 becomes 200 with 0 on
        // the right.
        final double afstandTotaal = cabinet.getBreedte() - distance;
        // Math.max(0, ...) keeps the left distance from going negative. The right distance can
        // still go negative when distance exceeds the cabinet width.
        lowerCabinetBorder._afstandLinks.set( Math.min( lowerCabinetBorder.getAfstandLinks(), Math.max( 0, afstandTotaal ) ) );
        upperCabinetBorder._afstandRechts.set( afstandTotaal - lowerCabinetBorder.getAfstandLinks() );
      }
      else
      {
        // This is the vertical counterpart of the split, using bottom and top distances and the
        // cabinet height.
        final double afstandTotaal = cabinet.getHoogte() - distance;
        lowerCabinetBorder._afstandOnder.set( Math.min( lowerCabinetBorder.getAfstandOnder(), Math.max( 0, afstandTotaal ) ) );
        upperCabinetBorder._afstandBoven.set( afstandTotaal - lowerCabinetBorder.getAfstandOnder() );
      }
    }
    else
    {
      if ( upperBorder.getParent() instanceof ObjectRuimte )
      {
        final ObjectRuimte upperBorderObject = ( ObjectRuimte ) upperBorder.getParent();
        // The value is written only when it differs, so an unchanged distance does not touch the
        // neighbouring object. Borders not owned by an ObjectRuimte are left alone.
        if ( upperBorderObject.getAfstandTotVorige() != distance )
        {
          upperBorderObject.setAfstandTotVorige( distance );
        }
      }

      if ( lowerBorder.getParent() instanceof ObjectRuimte )
      {
        final ObjectRuimte lowerBorderObject = ( ObjectRuimte ) lowerBorder.getParent();
        if ( lowerBorderObject.getAfstandTotVolgende() != distance )
        {
          lowerBorderObject.setAfstandTotVolgende( distance );
        }
      }
    }
  }

  /**
   * Derive the orientation. This is performed by deriving from the parent
   * object.
   */
  @Override
  public Orientatie deriveOrientatie()
  {
    // Orientation always follows the parent space: a horizontal space yields a horizontal panel.
    return getParent().isHorizontaal() ? Orientatie.HORIZONTAAL : Orientatie.VERTICAAL;
  }

  /**
   * Link the panel with its neighbors. Existing connections between the
   * panel and neighbors are replaced. This method should be called at a time
   * that it is sure that the panel is added to a cabinet, and that all other
   * panels in the cabinet have their final form.
   */
  @Override
  public void deriveConnections()
  {
    int index = 0;
    final ConnectionSystem connectionSystem = getConnectionSystem();
    if ( connectionSystem != null )
    {
      final VerdeelRuimte verdeelRuimte = getParent().getParent();
      AugmentedList<DesignPanel> lyingPanels = new AugmentedArrayList<>();

      // Horizontal spaces connect to the panels on the left and right borders; vertical spaces
      // connect to the lower and upper borders.
      if ( getParent().isHorizontaal() )
      {
        verdeelRuimte.getGrenspanelenLinks( lyingPanels );
        verdeelRuimte.getGrenspanelenRechts( lyingPanels );
      }
      else
      {
        verdeelRuimte.getGrenspanelenOnder( lyingPanels );
        verdeelRuimte.getGrenspanelenBoven( lyingPanels );
      }

      for ( DesignPanel lyingPanel : lyingPanels )
      {
        // Every boundary panel gets a connection with leading side 0. The call may pass null when
        // no connection could be made; index tracks how many entries are filled.
        index = AbstractPanelConnection.addConnection( _connections, index, createObjectRuimtePaneelConnection( lyingPanel, 0 ) );
      }
    }

    // Truncating to index drops stale connections from an earlier derive. Without a connection
    // system index stays 0, so all connections are cleared.
    _connections.setLength( index );
  }

  @Override
  public boolean deriveLeftSideFinishPossible()
  {
    // A side can be finished only when it is not covered by a front, a boundary panel or decor.
    return !isLeftSideCovered();
  }

  @Override
  public boolean deriveRightSideFinishPossible()
  {
    return !isRightSideCovered();
  }

  @Override
  public boolean deriveFrontSideFinishPossible()
  {
    return !isFrontSideCovered();
  }

  @Override
  public boolean deriveRearSideFinishPossible()
  {
    return !isRearSideCovered();
  }
}
