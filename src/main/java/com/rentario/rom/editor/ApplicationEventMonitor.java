package com.rentario.rom.editor;

import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomObject;

import java.util.EventObject;
import java.util.List;

/**
 * This object simply listens to events that may be fired by components like
 * the {@link SelectionMonitor selection monitor} and displays information about
 * the events to the console as they occur.
 */
public final class ApplicationEventMonitor
implements EventListener
{
	/**
	 * Construct active event monitor.
	 *
	 * @param eventDispatcher  Event dispatcher to listen to.
	 */
	public ApplicationEventMonitor(final EventDispatcher eventDispatcher)
	{
		// Registers itself from inside the constructor, so the listener receives events as soon as
		// it has been created.
		eventDispatcher.addListener(this);
	}

	@Override
	@SuppressWarnings({"ProhibitedExceptionThrown"})
	public void handleEvent(final EventObject event)
	{
		final Class<?> eventClass = event.getClass();
		String className = eventClass.getName();
		// Strips the package name; for a class in the default package lastIndexOf returns -1 and
		// the whole name is kept.
		className = className.substring(className.lastIndexOf('.') + 1);
		if (event instanceof RomEvent)
		{
			final RomEvent re = (RomEvent)event;
			System.out.print("((");
			System.out.print(className);
			System.out.print('.');
			System.out.print(re.getName());
			System.out.print(")) ");
		}
		else if (event instanceof ApplicationEvent)
		{
			final ApplicationEvent ae = (ApplicationEvent)event;
			System.out.print("((");
			System.out.print(className);
			System.out.print('.');
			System.out.print(ae.getName());
			System.out.print(")) ");
		}
		else if (event instanceof SelectionEvent)
		{
			final SelectionEvent se = (SelectionEvent)event;
			final List<RomObject> selection = se.getSelection();
			System.out.print("((");
			System.out.print(className);
			System.out.print(")) selection=");
			// A null selection is printed explicitly instead of as an empty set.
			if (selection == null)
			{
				System.out.print("null");
			}
			else
			{
				System.out.print("{");
				for (int i = 0; i < selection.size(); i++)
				{
					if (i > 0) System.out.print(", ");
					// Uses println, so each element ends up on its own line within the braces.
					System.out.println(selection.get(i));
				}
				System.out.print("}");
			}
		}
		else
		{
			// Events of any other type print no class name, only the closing marker.
			System.out.print(")) ");
		}
		System.out.print(" source=");
		System.out.println(event.getSource());
	}
}
