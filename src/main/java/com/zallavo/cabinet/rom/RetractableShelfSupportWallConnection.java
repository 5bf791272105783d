package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Connection between a retractable shelf support wall, always panel 1 and leading, and one lying
 * panel above it.
 */
public class RetractableShelfSupportWallConnection
extends AbstractConnectionSystemConnection
{
  /**
   * Panel 1. This is always the design panel for the retractable shelf support wall.
   */
  public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );

  /**
   * Bottom of panel 1 is in sight unless it is hidden by this connection.
   */
  public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );

  /**
   * Panel 2. This is the lying panel to which the connection is connected to.
   */
  public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );

  /**
   * Panel number of leading panel.
   */
  public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );

  /**
   * Connection system used.
   */
  public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "system" );

  /**
   * Constructor that configures a 'borrowed ROM model' proxy.
   *
   * @param model Source model.
   */
  public RetractableShelfSupportWallConnection( final RomModel<?> model )
  {
    super( model );
    addField( _proposedPanel1 );
    addField( _panel1BottomInSight );
    addField( _proposedPanel2 );
    addField( _leadingPanelNumber );
    addField( _system );
  }

  public RetractableShelfSupportWallConnection( final RomModel<?> model, @Nullable final RetractableShelfSupportWall parent, final DesignPanel lyingPanel )
  {
    // When a parent is given, its ROM is used instead of the model argument, so the connection
    // shares its wall's model.
    this( parent != null ? parent.getROM() : model );

    init( parent, lyingPanel );
  }

  @Override
  public DesignPanel getProposedPanel1()
  {
    return !_proposedPanel1.needUpdate() ? _proposedPanel1.get() : _proposedPanel1.setDerived( deriveProposedPanel1() );
  }

  /**
   * Derive value for 'proposedPanel1' property.
   *
   * @return Property value.
   */
  public DesignPanel deriveProposedPanel1()
  {
    return getParent();
  }

  @Override
  public boolean isPanel1BottomInSight()
  {
    // The cached value is returned unless the field reports it needs an update.
    return !_panel1BottomInSight.needUpdate() ? _panel1BottomInSight.get() : _panel1BottomInSight.setDerived( derivePanel1BottomInSight() );
  }

  /**
   * Derive value for {@link #isPanel1BottomInSight()} property.
   *
   * @return Property value.
   */
  public boolean derivePanel1BottomInSight()
  {
    // The bottom of panel 1 counts as in sight only for the left support wall.
    return getParent().isLeft();
  }

  @Override
  public DesignPanel getProposedPanel2()
  {
    return !_proposedPanel2.needUpdate() ? _proposedPanel2.get() : _proposedPanel2.setDerived( deriveProposedPanel2() );
  }

  /**
   * Compute value for 'proposedPanel2' property.
   *
   * @return Property value.
   */
  public DesignPanel deriveProposedPanel2()
  {
    // This derives to null; the actual lying panel is only ever set explicitly by init.
    return null;
  }

  @Override
  public int getLeadingPanelNumber()
  {
    return !_leadingPanelNumber.needUpdate() ? _leadingPanelNumber.get() : _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
  }

  /**
   * Derive value for 'leadingPanelNumber' property.
   *
   * @return Property value.
   */
  public int deriveLeadingPanelNumber()
  {
    // The support wall, panel 1, always leads.
    return 1;
  }

  /**
   * Get connection system used.
   *
   * @return Connection system used.
   */
  @Override
  public ConnectionSystem getSystem()
  {
    return !_system.needUpdate() ? _system.get() : _system.setDerived( deriveSystem() );
  }

  /**
   * Derive value for 'system' property.
   *
   * @return Property value.
   */
  public ConnectionSystem deriveSystem()
  {
    // The connection uses the same connection system as its wall, including a name that was set
    // explicitly on the wall.
    return getParent().getConnectionSystem();
  }

  /**
   * Initialize object fields.
   */
  @SuppressWarnings( "UnnecessaryFullyQualifiedName" )
  protected void init( final RetractableShelfSupportWall parent, final DesignPanel lyingPanel )
  {
    super.init( parent );
    // The lying panel is stored as an explicit value, so it takes precedence over the null
    // derivation.
    _proposedPanel2.set( lyingPanel );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    return switch ( fieldName )
           {
             case "proposedPanel1"       -> getProposedPanel1();
             case "panel1BottomInSight"  -> isPanel1BottomInSight();
             case "proposedPanel2"       -> getProposedPanel2();
             case "leadingPanelNumber"   -> getLeadingPanelNumber();
             case "system"               -> getSystem();
             default                     -> super.getFieldValue( fieldName );
           };
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> type )
  {
    super.getReferencedObjects( result, visited, type );
    getReferencedObjects( result, visited, type, getProposedPanel1() );
    // This may be null when no lying panel was set.
    getReferencedObjects( result, visited, type, getProposedPanel2() );
    getReferencedObjects( result, visited, type, getSystem() );
  }

  @Override
  public RetractableShelfSupportWall getParent()
  {
    return (RetractableShelfSupportWall)super.getParent();
  }
}
