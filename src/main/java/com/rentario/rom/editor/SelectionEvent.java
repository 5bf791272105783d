package com.rentario.rom.editor;

import com.rentario.rom.RomObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

/**
 * This class represents an event for RomObject selection.
 */
public final class SelectionEvent
        extends EventObject
{
  /**
   * RomObjects that were selected.
   */
  private final RomObject[] _selection;

  /**
   * Indicates edits are being applied to the selection.
   */
  private final boolean _incremental;

  /**
   * Constructs a SelectionEvent object.
   *
   * @param selection   the selected object(s).
   * @param eventSource object that originated the event.
   * @param incremental indicates if changes were incremental.
   */
  public SelectionEvent( final Object eventSource, final List<RomObject> selection, final boolean incremental )
  {
    super( eventSource );
    // The list is copied into an array, so later changes to the caller's list do not affect the
    // event. A null list is kept as null.
    _selection = selection == null ? null : selection.toArray( new RomObject[ selection.size() ] );
    _incremental = incremental;
  }

  /**
   * Get selection from event.
   *
   * @return RomObjects that were selected.
   */
  public List<RomObject> getSelection()
  {
    // Returns a new mutable list on each call, so callers may change it without affecting the
    // event; a null selection makes Arrays.asList throw NullPointerException.
    return new ArrayList<RomObject>( Arrays.asList( _selection ) );
  }

  /**
   * Get 'incremental update' status.
   *
   * @return {@code true} if selection is incremental; {@code false} otherwise.
   */
  public boolean isIncremental()
  {
    return _incremental;
  }
}
