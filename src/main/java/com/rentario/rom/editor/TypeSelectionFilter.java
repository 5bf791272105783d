/*
 * Narrows selection events to objects of one class: objects of other types are removed, an event
 * with no object left yields null, and the first kept object is passed to selected(). Events that
 * are not selection events pass through unchanged.
 */
package com.rentario.rom.editor;

import com.rentario.oss.event.EventFilter;
import com.rentario.rom.RomObject;

import java.util.EventObject;
import java.util.List;

public class TypeSelectionFilter
  implements EventFilter
{
  private Class _type;

  public TypeSelectionFilter( final Class type )
  {
    _type = type;
  }

  @Override
  public EventObject filterEvent( final EventObject event )
  {
    final EventObject result;

    if ( event instanceof SelectionEvent )
    {
      final SelectionEvent selectionEvent = (SelectionEvent)event;

      // getSelection() returns a fresh list, so the removals below leave the incoming event
      // untouched.
      final List selection = selectionEvent.getSelection();
      final boolean incremental = selectionEvent.isIncremental();

      boolean changed = false;
      // The index advances only when an element is kept, because remove(i) shifts the next element
      // into slot i. With [x, y, z] where only z matches, i stays 0 twice, then ends at 1.
      for ( int i = 0; i < selection.size(); )
      {
        if ( !_type.isInstance( selection.get( i ) ) )
        {
          selection.remove( i );
          changed = true;
        }
        else
        {
          ++i;
        }
      }

      if ( selection.isEmpty() )
      {
        result = null;
      }
      else
      {
        selected( (RomObject)selection.get( 0 ) );
        // A new event is built only when something was removed.
        result = changed ? new SelectionEvent( event.getSource(), selection, incremental ) : event;
      }
    }
    else
    {
      result = event;
    }

    return result;
  }

  /**
   * Called with the first object of the filtered selection (such that extra
   * checks can be performed).
   *
   * @param object First selected object.
   */
  protected void selected( final RomObject object )
  {
  }

  public void setType( final Class type )
  {
    _type = type;
  }
}
