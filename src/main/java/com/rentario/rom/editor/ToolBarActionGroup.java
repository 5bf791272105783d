package com.rentario.rom.editor;

import java.util.Arrays;
import java.util.List;

/**
 * This class represents a group of actions (toolbar buttons) that may be
 * selected or deselected.
 */
public class ToolBarActionGroup
{
  /**
   * Type of toolbar action group.
   */
  public enum Type
  {
    TOGGLE_BUTTONS, RADIO_BUTTONS, COMBO_BOX
  }

  /**
   * Command strings for the actions in the toolbar action group.
   */
  private final List<String> _actionCommands;

  /**
   * Type of our toolbar action group.
   */
  private final Type _type;

  /**
   * Default (active) action.
   */
  private final String _activeCommand;

  public ToolBarActionGroup( final Type type, final String activeCommand, final String... actionCommands )
  {
    _type = type;
    _activeCommand = activeCommand;
    // The list is backed by the varargs array; it is fixed-size, so adding or removing throws.
    _actionCommands = Arrays.asList( actionCommands );
  }

  public Type getType()
  {
    return _type;
  }

  public List<String> getActionCommands()
  {
    return _actionCommands;
  }

  public String getActiveCommand()
  {
    return _activeCommand;
  }
}
