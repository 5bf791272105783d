package com.rentario.rom.editor;

import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.PropertyPanel;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomModel;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Locale;

/**
 * This class implements a {@link PropertyPanel} that listens for
 * {@link RomEvent}s and changes the target of the contained
 * {@link PropertyPage pages} accordingly.
 */
public final class RomPropertyPanel
        extends PropertyPanel
        implements EventListener
{
  /**
   * {@link EventDispatcher} that this {@link RomPropertyPanel} listens
   * to for changes in the {@link RomModel}'s selection.
   */
  private final EventDispatcher _eventDispatcher;

  /**
   * Construct property panel.
   *
   * @param locale          Locale to use.
   * @param programFeatures Program features.
   * @param eventDispatcher {@link EventDispatcher} that this
   *                        {@link RomPropertyPanel} listens to for changes in
   *                        the selection.
   */
  public RomPropertyPanel( final Locale locale, final BasicProgramFeatures programFeatures, final EventDispatcher eventDispatcher )
  {
    super( locale, programFeatures );

    _eventDispatcher = eventDispatcher;

    // If the event dispatcher receives a RomEvent signalling a selection
    // change, update the panel's target objects accordingly.
    eventDispatcher.addListener( this );
  }

  //==============================================================================================
  // EventListener implementation

  @Override
  public void handleEvent( final EventObject event )
  {
    if ( event instanceof RomEvent )
    {
      // Only SELECTION_CHANGED counts as a selection change; the selected objects are copied into a
      // new list before being set as targets.
      if ( ( (RomEvent)event ).getID() == RomEvent.SELECTION_CHANGED )
      {
        final RomModel<?> rom = ( (RomEvent)event ).getROM();
        //noinspection RedundantTypeArguments,unchecked
        setTargets( new ArrayList<Object>( rom.getSelectedObjects() ) );
      }
    }
  }

  /**
   * Register the specified {@link PropertyPage}. This method overrides the
   * implementation in {@link PropertyPanel} to ensure that all {@link
   * RomPropertyPage} instances are routed to the event handling mechanism that
   * is used for editing.
   *
   * @param page {@link PropertyPage} to register.
   */
  @Override
  public void register( final PropertyPage page )
  {
    // Pages are added to the dispatcher before the superclass registers them, so they also receive
    // application events for refreshes.
    if ( page instanceof RomPropertyPage )
      _eventDispatcher.addListener( (RomPropertyPage)page );

    super.register( page );
  }
}
