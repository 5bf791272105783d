package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object for: Paneelruimte
 */
public class PaneelRuimte
  extends PanelRuimte
{
  /**
   * Primary key: paneel.
   */
  public static final String PANEEL = "paneel";

  /**
   * Field value: paneel.
   */
  public final ReferenceValue<PaneelRuimtePaneel> _paneel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, PANEEL );

  /**
   * Field value: gekoppeld kastpaneel.
   */
  public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "panel" );

  /**
   * Primary key: paneel staat [vrijgetekend] op een ander kastpaneel.
   */
  public static final String STANDING_ON_PANEL = "standingOnPanel";

  /**
   * Field value: paneel staat [vrijgetekend] op een ander kastpaneel.
   */
  public final BooleanValue _standingOnPanel = new BooleanValue( this, false, FieldValue.Protection.DERIVED, STANDING_ON_PANEL );

  /**
   * Primary key: verbinderVoorkeur.
   */
  public static final String VERBINDER_VOORKEUR = "verbinderVoorkeur";

  /**
   * Field value: verbinderVoorkeur.
   */
  public final EnumValue<ProductSettings.Verbinder> _verbinderVoorkeur = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, VERBINDER_VOORKEUR, ProductSettings.Verbinder.class );

  /**
   * Primary key: verbinder.
   */
  public static final String VERBINDER = "verbinder";

  /**
   * Field value: verbinder.
   */
  public final EnumValue<ProductSettings.Verbinder> _verbinder = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, VERBINDER, ProductSettings.Verbinder.class );

  /**
   * Primary key: aantal dragers.
   */
  public static final String DRAGER_AANTAL = "dragerAantal";

  /**
   * Field value: aantal dragers.
   */
  public final IntValue _dragerAantal = new IntValue( this, false, FieldValue.Protection.EDITABLE, DRAGER_AANTAL );

  /**
   * Primary key: afstand tussen de dragers.
   */
  public static final String DRAGER_AFSTAND = "dragerAfstand";

  /**
   * Field value: afstand tussen de dragers.
   */
  public final FloatValue _dragerAfstand = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAGER_AFSTAND );

  /**
   * Create new {@link PaneelRuimte} object based on the given ROM.
   *
   * @param model ROM that contains this {@link PaneelRuimte} object.
   */
  public PaneelRuimte( final RomModel<?> model )
  {
    super( model );
    addField( _paneel            );
    addField( _panel             );
    addField( _standingOnPanel   );
    addField( _verbinderVoorkeur );
    addField( _verbinder         );
    addField( _dragerAantal      );
    addField( _dragerAfstand     );
  }

  /**
   * Create new {@link PaneelRuimte} object as a part of the given
   * verdeelruimte.
   *
   * @param model  ROM that contains this {@link PaneelRuimte} object.
   * @param parent Parent part object that owns this {@link PaneelRuimte}.
   */
  public PaneelRuimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  /**
   * Checks whether the fields in this represent a valid. If not, generate
   * appropriate events (warnings or errors) in the entity's
   * {@link #getEvents() event collection}.
   *
   * @throws RomException If any of the fields has an invalid value.
   */
  @Override
  protected void check()
    throws RomException
  {
    super.check();
    check_dragers();
    check_dragerAfstand();
  }

  /**
   * Get paneel.
   *
   * @return Value of field '{@value #PANEEL}'.
   */
  public PaneelRuimtePaneel getPaneel()
  {
    if ( !_paneel.needUpdate() )
      return _paneel.get();

    return _paneel.setDerived( derivePaneel() );
  }

  /**
   * Derive value of field '{@value #PANEEL}'.
   *
   * @return Derived value for {@link #getPaneel}.
   */
  public PaneelRuimtePaneel derivePaneel()
  {
    // The existing panel object is reused when present, so re-deriving never replaces it or loses
    // its state; a new panel is created only the first time.
    return ( _paneel.get() == null ) ? new PaneelRuimtePaneel( _model, this ) : _paneel.get();
  }

  /**
   * Get gekoppeld kastpaneel.
   *
   * @return Value of field 'panel'.
   */
  @Override
  public DesignPanel getPanel()
  {
    if ( !_panel.needUpdate() )
      return _panel.get();

    return _panel.setDerived( derivePanel() );
  }

  /**
   * Derive value of field 'panel'.
   *
   * @return Derived value for {@link #getPanel}.
   */
  public DesignPanel derivePanel()
  {
    // The linked cabinet panel is always the own paneel of this space.
    return getPaneel();
  }

  /**
   * Get paneel staat [vrijgetekend] op een ander kastpaneel.
   *
   * @return Value of field '{@value #STANDING_ON_PANEL}'.
   */
  public boolean isStandingOnPanel()
  {
    if ( !_standingOnPanel.needUpdate() )
      return _standingOnPanel.get();

    return _standingOnPanel.setDerived( deriveStandingOnPanel() );
  }

  /**
   * Derive value of field '{@value #STANDING_ON_PANEL}'.
   *
   * @return Derived value for {@link #isStandingOnPanel}.
   */
  public boolean deriveStandingOnPanel()
  {
    // The panel stands on another panel when the parent division space is itself nested, or when
    // there is a bottom border panel.
    return ( getParent().getParent() != null ) || ( getGrenspaneelOnder() != null );
  }

  /**
   * Get verbinderVoorkeur.
   *
   * @return Value of field '{@value #VERBINDER_VOORKEUR}'.
   */
  public ProductSettings.Verbinder getVerbinderVoorkeur()
  {
    if ( !_verbinderVoorkeur.needUpdate() )
      return _verbinderVoorkeur.get();

    return _verbinderVoorkeur.setDerived( deriveVerbinderVoorkeur() );
  }

  /**
   * Derive value of field '{@value #VERBINDER_VOORKEUR}'.
   *
   * @return Derived value for {@link #getVerbinderVoorkeur}.
   */
  public ProductSettings.Verbinder deriveVerbinderVoorkeur()
  {
    // Een vaste verbinder als een aangrenzende frontruimte tegen dit paneel aansluit.

    ProductSettings.Verbinder verbinderVoorkeur = getKast().getDefaultShelfConnector();
    // A fixed default already wins, so the search for adjoining front areas runs only otherwise.
    if ( verbinderVoorkeur != ProductSettings.Verbinder.VAST )
    {
      final VerdeelRuimte              verdeelRuimte      = this.getParent();
      final AugmentedList<FrontRuimte> frontRefs          = new AugmentedArrayList<>();
      frontRefs.addAll( verdeelRuimte.getFrontRuimtes() );
      final AugmentedList<VerdeelRuimte> openVerdeelRuimten = verdeelRuimte.getOpenruimtes();

      // Besides the fronts of the parent, the fronts of the open spaces on both sides of this
      // panel are checked: the one at its own index and the one after it.
      final int paneelRuimteIndex = verdeelRuimte.indexVan( this, false );
      if ( paneelRuimteIndex >= 0 )
        frontRefs.addAll( openVerdeelRuimten.get( paneelRuimteIndex ).getFrontRuimtes() );
      // When paneelRuimteIndex is negative this reads index 0. The bound check keeps index + 1
      // within the list.
      if ( ( paneelRuimteIndex < openVerdeelRuimten.size() - 1 ) )
        frontRefs.addAll( openVerdeelRuimten.get( paneelRuimteIndex + 1 ).getFrontRuimtes() );
      for ( final FrontRuimte frontRef : frontRefs )
      {
        // A front area whose top or bottom border belongs to this panel forces a fixed connector.
        if ( ( frontRef.getBottomSide().getBorder().getParent() == this ) || ( frontRef.getTopSide().getBorder().getParent() == this ) )
        {
          verbinderVoorkeur = ProductSettings.Verbinder.VAST;
          break;
        }
      }
    }

    return verbinderVoorkeur;
  }

  /**
   * Set verbinderVoorkeur.
   *
   * @param verbinderVoorkeur New value.
   */
  public void setVerbinderVoorkeur( final ProductSettings.Verbinder verbinderVoorkeur )
  {
    _verbinderVoorkeur.set( verbinderVoorkeur );
  }

  /**
   * Get verbinder.
   *
   * @return Value of field '{@value #VERBINDER}'.
   */
  public ProductSettings.Verbinder getVerbinder()
  {
    if ( !_verbinder.needUpdate() )
      return _verbinder.get();

    return _verbinder.setDerived( deriveVerbinder() );
  }

  /**
   * Derive value of field '{@value #VERBINDER}'.
   *
   * @return Derived value for {@link #getVerbinder}.
   */
  public ProductSettings.Verbinder deriveVerbinder()
  {
    ProductSettings.Verbinder verbinder;

    // Alleen bij een horizontale paneelruimte met een vrij schap geldt de
    // verbinder voorkeur; anders is de verbinder vast.

    if ( isHorizontaal() )
    {
      // A horizontal space takes the preference only when its panel is proposed as a free shelf;
      // every other case is fixed.
      if ( getPaneel().getProposedType() == Panel.Type.FREE_SHELF )
        verbinder = getVerbinderVoorkeur();
      else
        verbinder = ProductSettings.Verbinder.VAST;
    }
    else
      verbinder = ProductSettings.Verbinder.VAST;

    return verbinder;
  }

  /**
   * Get aantal dragers.
   *
   * @return Value of field '{@value #DRAGER_AANTAL}'.
   */
  public int getDragerAantal()
  {
    if ( !_dragerAantal.needUpdate() )
      return _dragerAantal.get();

    return _dragerAantal.setDerived( deriveDragerAantal() );
  }

  /**
   * Derive value of field '{@value #DRAGER_AANTAL}'.
   *
   * @return Derived value for {@link #getDragerAantal}.
   */
  public int deriveDragerAantal()
  {
    return getKast().getProductSettings().getDefaultShelfCarrierCount();
  }

  /**
   * Set aantal dragers.
   *
   * @param dragerAantal New value.
   */
  public void setDragerAantal( final int dragerAantal )
  {
    _dragerAantal.set( dragerAantal );
  }

  /**
   * Get afstand tussen de dragers.
   *
   * @return Value of field '{@value #DRAGER_AFSTAND}'.
   */
  public double getDragerAfstand()
  {
    if ( !_dragerAfstand.needUpdate() )
      return _dragerAfstand.get();

    return _dragerAfstand.setDerived( deriveDragerAfstand() );
  }

  /**
   * Derive value of field '{@value #DRAGER_AFSTAND}'.
   *
   * @return Derived value for {@link #getDragerAfstand}.
   */
  public double deriveDragerAfstand()
  {
    return getKast().getProductSettings().getDefaultSystemHoleGridDistance();
  }

  /**
   * Set afstand tussen de dragers.
   *
   * @param dragerAfstand New value.
   */
  public void setDragerAfstand( final double dragerAfstand )
  {
    _dragerAfstand.set( dragerAfstand );
  }

  /**
   * Initialize {@link PaneelRuimte} by referencing a parent part.
   *
   * @param parent Parent part object that owns this {@link PaneelRuimte}.
   */
  @Override
  protected void init( final VerdeelRuimte parent )
  {
    super.init( parent );
  }

  /**
   * Get value of a field in this ROM object.
   *
   * @param fieldName Name of field for which to get the value.
   *
   * @return Value of specified field for this ROM object.
   *
   * @throws NoSuchFieldException if <code>fieldName</code> does not refer to a
   * field for objects of this kind.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case PANEEL:            return getPaneel();
      case "panel":           return getPanel();
      case STANDING_ON_PANEL: return isStandingOnPanel();
      case VERBINDER_VOORKEUR: return getVerbinderVoorkeur();
      case VERBINDER:         return getVerbinder();
      case DRAGER_AANTAL:     return getDragerAantal();
      case DRAGER_AFSTAND:    return getDragerAfstand();

      default:                return super.getFieldValue( fieldName );
    }
  }

  /**
   * Add all objects referenced from this object to the given collection.
   *
   * @param result  Collection of objects where all referenced objects will be
   *                added.
   * @param visited Collection of objects that have already been visited.
   *
   * @param filter Class used to filter objects. Only objects that are
   *               subclasses of this class are added to the collection.
   */
  @SuppressWarnings( { "CastToConcreteClass", "AssignmentToCollectionOrArrayFieldFromParameter" } )
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    getReferencedObjects( result, visited, filter, getPaneel() );
    getReferencedObjects( result, visited, filter, getPanel() );
  }

  /**
   * Derived: afstand voor (naar voorkant front).
   */
  @Override
  public double deriveAfstandVoor()
  {
    double afstandVoor = 0.0;

    if ( !isHorizontaal() )
    {
      // A vertical panel gets wall distances only when it stands on another panel; otherwise the
      // distance stays 0.
      if ( isStandingOnPanel() )
        afstandVoor = ( isOverlayFrontBorder() ) ? getKast().getWallFrontDistanceForOverlayBorder() : getKast().getWallFrontDistance();
    }
    else
    {
      // Free-shelf distances apply only when the shelf type may be chosen and the preference is
      // not fixed; otherwise the fixed-shelf distances are used, with a separate front distance
      // for an overlay front border.
      final boolean freeShelf = ( getPaneel().isShelfTypeChoiceAllowed() && ( getVerbinderVoorkeur() != ProductSettings.Verbinder.VAST ) );

      afstandVoor = ( freeShelf ) ? getKast().getShelfFrontDistance()
                                  : ( isOverlayFrontBorder() ) ? getKast().getFixedShelfFrontDistanceForOverlayBorder()
                                                               : getKast().getFixedShelfFrontDistance();
    }

    return afstandVoor;
  }

  /**
   * Derived: afstand achter (naar achterkant front).
   */
  @Override
  public double deriveAfstandAchter()
  {
    double afstandAchter = 0.0;

    if ( !isHorizontaal() )
    {
      if ( isStandingOnPanel() )
        afstandAchter = getKast().getWallBackDistance();
    }
    else
    {
      final boolean freeShelf = ( getPaneel().isShelfTypeChoiceAllowed() && ( getVerbinderVoorkeur() != ProductSettings.Verbinder.VAST ) );
      afstandAchter = ( freeShelf ) ? getKast().getShelfBackDistance() : getKast().getFixedShelfBackDistance();
    }

    return afstandAchter;
  }

  /**
   * Checks the {@link PaneelRuimte#getDragerAantal} field.
   *
   * @throws RomException For any error which occurred.
   */
  public void check_dragers()
    throws RomException
  {
    final int dragerAantal = getDragerAantal();
    final double dragerAfstand = getDragerAfstand();

    if ( dragerAantal < 1 )
      throw new RomException( this, 1, "minimaleDragerAantal", 1 );

    final double maximaleDragerRuimte = getKast().getProductSettings().getMaximumShelfCarrierSpace();
    // This is the number of carriers that fit in the maximum space at the current spacing, used
    // only in the error text. For example, 96 / 32 + 1 gives 4. A spacing of 0 gives an infinite
    // quotient, which the cast to int turns into Integer.MAX_VALUE.
    final int maximaleDragerAantal = (int)( maximaleDragerRuimte / dragerAfstand + 1 );

    // A single carrier has no spacing, so the spacing limits apply only from two carriers upward.
    if ( dragerAantal > 1 )
    {
      if ( dragerAfstand < 16.0 )
        throw new RomException( this, 1, "minimaleDragerAfstand", 16 );

      final double maximaleDragerAfstand = ( maximaleDragerRuimte / ( dragerAantal - 1 ) );
      // The span of n carriers is the spacing × (n − 1). The error reports the largest allowed
      // spacing for the current count, for example 96 / (4 − 1) = 32.
      if ( ( dragerAfstand * ( dragerAantal - 1 ) ) > maximaleDragerRuimte )
        throw new RomException( this, 2, "maximaleDragerRuimte", _model.formatLength( maximaleDragerRuimte ), maximaleDragerAantal, _model.formatLength( maximaleDragerAfstand ) );
    }
  }

  /**
   * Checks the {@link PaneelRuimte#getDragerAfstand} field.
   *
   * @throws RomException For any error which occurred.
   */
  public void check_dragerAfstand()
    throws RomException
  {
  }
}
