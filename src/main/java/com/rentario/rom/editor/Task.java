/*
 * Runs an action and then, if one is set, a follow-up runnable, so several tasks can be chained by
 * passing another Task as the next step.
 */
package com.rentario.rom.editor;

public class Task
  implements Runnable
{
  private Runnable _action;
  private Runnable _next;

  public Task()
  {
  }

  public Task( final Runnable action, final Runnable next )
  {
    _action = action;
    _next = next;
  }

  public Runnable getAction()
  {
    return _action;
  }

  public void setAction( final Runnable action )
  {
    _action = action;
  }

  public Runnable getNext()
  {
    return _next;
  }

  public void setNext( final Runnable next )
  {
    _next = next;
  }

  @Override
  public void run()
  {
    // The action is required here, while next is optional and runs only after the action returns
    // without throwing.
    _action.run();
    if ( _next != null )
      _next.run();
  }
}
