package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.Visitor;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Space holding a front and/or rear crossbar panel.
 */
public
class Crossbars
  extends ObjectRuimte
{
  /**
   * Field value.
   */
  public static final String PANELS = "panels";
  /**
   * Defaults to FRONT_AND_REAR through derivePanels; FRONT or REAR makes the opposite panel
   * reference derive to null.
   */
  public final EnumValue<Panels> _panels =
    new EnumValue<Panels>( this, false, FieldValue.Protection.EDITABLE, "panels", Panels.class );
  /**
   * Field value.
   */
  public static final String FRONT_PANEL = "frontPanel";
  /**
   * Derived from _panels: null when only a rear panel is used, otherwise an existing or new
   * CrossbarPanel.
   */
  public final ReferenceValue<CrossbarPanel> _frontPanel =
    new ReferenceValue<CrossbarPanel>( this, false, FieldValue.Protection.DERIVED, "frontPanel" );
  /**
   * Field value.
   */
  public static final String REAR_PANEL = "rearPanel";
  public final ReferenceValue<CrossbarPanel> _rearPanel =
    new ReferenceValue<CrossbarPanel>( this, false, FieldValue.Protection.DERIVED, "rearPanel" );

  /**
   * Constructor for initializing class and global parameters.
   *
   * @param model external model.
   */
  public Crossbars( RomModel<?> model )
  {
    // Fields must be registered here so that getFieldValue and the framework's field handling can
    // reach them.
    super( model );
    addField( _panels );
    addField( _frontPanel );
    addField( _rearPanel );
  }

  public Crossbars( RomModel<?> model, @Nullable VerdeelRuimte parent )
  {
    // A parent's model takes precedence over the given model, so the child shares its parent's
    // model.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  /**
   * Check for errors.
   */
  protected void check()
    throws RomException
  {
    super.check();
    // Runs after the inherited checks; it throws when the front and rear panels overlap in depth.
    check_crossbarOverlap();
  }

  public static
  enum Panels
  {
    FRONT_AND_REAR,
    FRONT,
    REAR;
  }

  public Panels getPanels()
  {
    if ( !_panels.needUpdate() ) return _panels.get();
    return _panels.setDerived( derivePanels() );
  }

  public Panels derivePanels()
  {
    return Panels.FRONT_AND_REAR;
  }

  public void setPanels( Panels panels )
  {
    _panels.set( panels );
  }

  public CrossbarPanel getFrontPanel()
  {
    if ( !_frontPanel.needUpdate() ) return _frontPanel.get();
    return _frontPanel.setDerived( deriveFrontPanel() );
  }

  public CrossbarPanel deriveFrontPanel()
  {
    CrossbarPanel result = null;
    // Any value other than REAR needs a front panel. An existing panel is reused so it keeps its
    // identity and settings across re-derivations; a new one is made only if none exists yet.
    if ( getPanels() != Panels.REAR )
    {
      result = _frontPanel.get();
      if ( result == null ) result = new CrossbarPanel( _model, this );
    }
    return result;
  }

  public CrossbarPanel getRearPanel()
  {
    if ( !_rearPanel.needUpdate() ) return _rearPanel.get();
    return _rearPanel.setDerived( deriveRearPanel() );
  }

  public CrossbarPanel deriveRearPanel()
  {
    CrossbarPanel result = null;
    // Mirrors deriveFrontPanel: any value other than FRONT needs a rear panel, reusing the current
    // one if present.
    if ( getPanels() != Panels.FRONT )
    {
      result = _rearPanel.get();
      if ( result == null ) result = new CrossbarPanel( _model, this );
    }
    return result;
  }

  protected void init( VerdeelRuimte parent )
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
      case PANELS:
        result = getPanels();
        break;
      case FRONT_PANEL:
        result = getFrontPanel();
        break;
      case REAR_PANEL:
        result = getRearPanel();
        break;
      default:
        result = super.getFieldValue( fieldName );
        break;
    }
    return result;
  }

  /**
   * @param result  List to add objects to.
   * @param visited Objects already visited (don't add any object in this
   *                collection to the result; after processing an object it
   *                must be added to the visited set; also don't process
   *                objects that are already in this collection)
   * @param filter  Only return objects matching this class.
   */
  protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    getReferencedObjects( result, visited, filter, getFrontPanel() );
    getReferencedObjects( result, visited, filter, getRearPanel() );
  }

  /**
   * Returns the rear panel when given the front panel, and the front panel for any other argument,
   * including the rear panel itself. Either result can be null when only one panel is configured.
   */
  public CrossbarPanel other( CrossbarPanel panel )
  {
    CrossbarPanel result = getFrontPanel();
    if ( panel == result ) result = getRearPanel();
    return result;
  }

  /**
   * Passes the visitor on to the front and rear panels.
   *
   * @param visitor visitor to accept.
   */
  public void accept( Visitor visitor )
  {
    CrossbarPanel frontPanel = getFrontPanel();
    if ( frontPanel != null ) frontPanel.accept( visitor );

    CrossbarPanel rearPanel = getRearPanel();
    if ( rearPanel != null ) rearPanel.accept( visitor );
  }

  /**
   * Derives the 'grootte' field value.
   *
   * @return the 'grootte' field value.
   **/
  public double deriveGrootte()
  {
    // The size is the larger depth of the two panels, for example 18 and 22 give 22. It stays 0.0
    // when neither panel exists.
    double result = 0.0;

    CrossbarPanel frontPanel = getFrontPanel();
    if ( frontPanel != null ) result = frontPanel.getDz();

    CrossbarPanel rearPanel = getRearPanel();
    if ( rearPanel != null ) result = Math.max( result, rearPanel.getDz() );

    return result;
  }

  public boolean deriveAutomatischVerdeeld()
  {
    return true;
  }

  public void check_crossbarOverlap()
    throws RomException
  {
    CrossbarPanel frontPanel = getFrontPanel();
    CrossbarPanel rearPanel = getRearPanel();
    if ( ( frontPanel != null ) && ( rearPanel != null ) )
    {
      // Touching counts as overlap: the front panel must end strictly before the rear panel starts
      // along Y. The message shows this space's depth and both panel widths.
      if ( frontPanel.getKcsY2() >= rearPanel.getKcsY1() )
      {
        throw new RomException( this, 1, "crossbarOverlap",
                                _model.formatLength( getKcsY2() - getKcsY1() ),
                                _model.formatLength( frontPanel.getWidth() ),
                                _model.formatLength( rearPanel.getWidth() ) );
      }
    }
  }

}
