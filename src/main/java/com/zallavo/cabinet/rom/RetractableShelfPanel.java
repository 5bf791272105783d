package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.RetractableShelfSystem;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Floor panel of a retractable shelf drawer, with side finishes taken from the
 * retractable shelf system.
 */
public class RetractableShelfPanel
extends DrawerFloorPanel
{
  /**
   * Access to {@link #_system}.
   */
  public static final String SYSTEM = "system";

  /**
   * System which is selected for the retractable shelf.
   */
  public final ReferenceValue<RetractableShelfSystem> _system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

  /**
   * Constructor that configures a 'borrowed ROM model' proxy.
   *
   * @param model Source model.
   */
  public RetractableShelfPanel( final RomModel<?> model )
  {
    super( model );
    addField( _system );
  }

  public RetractableShelfPanel( final RomModel<?> model, @Nullable final RetractableShelfDrawer parent )
  {
    // When a parent is given, its ROM is used instead of the model argument, so the panel always
    // shares its drawer's model.
    this( parent != null ? parent.getROM() : model );

    // Initialization runs after the delegated constructor has registered every field, so init sees
    // the complete field set.
    init( parent );
  }

  public RetractableShelfSystem getSystem()
  {
    // The system is cached in a derived field and recomputed only when the field reports it needs
    // an update.
    return !_system.needUpdate() ? _system.get() : _system.setDerived( deriveSystem() );
  }

  /**
   * Derive value for 'system' property.
   *
   * @return Property value.
   */
  public RetractableShelfSystem deriveSystem()
  {
    // The system comes from the drawer's parent, so this assumes a parent chain of at least two
    // levels; a missing drawer fails here.
    return getParent().getParent().getSystem();
  }

  /**
   * Initialize object fields.
   */
  @SuppressWarnings( "UnnecessaryFullyQualifiedName" )
  protected void init( final RetractableShelfDrawer parent )
  {
    super.init( parent );
  }

  /**
   * Inspect method for virtual fields.
   *
   * @param fieldName Field name for which to return the protected value.
   *
   * @return Virtual field value.
   *
   * @throws NoSuchFieldException if no field could be found for the given field name.
   */
  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    return switch ( fieldName )
           {
             case SYSTEM                  -> getSystem();

             default                      -> super.getFieldValue( fieldName );
           };
  }

  /**
   * Get objects directly referenced by this object without following other references recursively.
   *
   * @param result      Collection to add result to.
   * @param visited     Collection with visited objects. This avoids infinitely recursing.
   * @param type        Most specialized type to return in {@code result}.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
                                                             final Collection<RomObject> visited,
                                                             final Class<? extends T> type )
  {
    super.getReferencedObjects( result, visited, type );
    // The system is added as a reference so that object-graph traversals reach it even though it
    // is owned by an ancestor.
    getReferencedObjects( result, visited, type, getSystem() );
  }

  @Override
  public RetractableShelfDrawer getParent()
  {
    return (RetractableShelfDrawer)super.getParent();
  }

  @Override
  public void deriveSideFinishes()
  {
    // Side numbering here is 1 front, 2 right, 3 rear, 4 left; without a system every side gets no
    // finish.
    setSideFinish( 1, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getShelfFrontSideFinish() );
    setSideFinish( 2, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getShelfRightSideFinish() );
    setSideFinish( 3, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getShelfRearSideFinish() );
    setSideFinish( 4, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getShelfLeftSideFinish() );
  }
}
