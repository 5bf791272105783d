package com.rentario.rom.editor;

import java.util.EventObject;

/**
 * An event for application related actions, like changes to the object
 * repository, interface and other non-RAM related matters.
 */
public class ApplicationEvent
extends EventObject
{
	/**
	 * Application is about to be started.
	 */
	public static final int APPLICATION_PRE_START = 1001;

	/**
	 * Application has been successfully started and has reached its main
	 * state.
	 */
	public static final int APPLICATION_STARTED = 1002;

	/**
	 * Application is being closed.
	 */
	public static final int APPLICATION_STOPPED = 1003;

	/**
	 * Something in the application's (object representation) has been updated
	 * so components can update their display as needed.
	 */
	public static final int UPDATE = 2001;

	/**
	 * Render object display has been updated.
	 */
	public static final int PREVIEW_UPDATE = 2002;

	/**
	 * An event that is fired when something is about to be saved.
	 */
	public static final int PRE_SAVE = 3001;

	/**
	 * An event that is fired after something has been saved.
	 */
	public static final int POST_SAVE = 3002;

	/**
	 * An event that is fired after something has been loaded.
	 */
	public static final int POST_LOAD = 3004;

	/**
	 * The application event ID.
	 */
	private final int _id;

	/**
	 * The subject of the application event.
	 */
	private final Object _subject;

	/**
	 * Construct a UI event.
	 *
	 * @param application  Application that issued the application event.
	 * @param eventID      ID of application event.
	 * @param subject      The subject of the event, or {@code null} if the
	 *                     subject does not matter.
	 */
	ApplicationEvent(final RomEditorApplication application, final int eventID, final Object subject)
	{
		// The application becomes the event source; getApplication casts it back.
		super(application);
		_id = eventID;
		_subject = subject;
	}

	/**
	 * Returns the {@link RomEditorApplication application} that issued the
	 * application event.
	 *
	 * @return Application.
	 */
	public RomEditorApplication getApplication()
	{
		return (RomEditorApplication)getSource();
	}

	/**
	 * Get the application event's ID.
	 *
	 * @return ID.
	 */
	public int getID()
	{
		return _id;
	}

	/**
	 * Get the application event's name.
	 *
	 * @return Application event name.
	 */
	public String getName()
	{
		String result;

		// Every id constant must have a case here, otherwise its name is reported as "???".
		switch (getID())
		{
			// Ids are grouped by thousands: 1xxx for lifecycle, 2xxx for updates, 3xxx for saving
			// and loading.
			case UPDATE:
				result = "UPDATE";
				break;

			case PREVIEW_UPDATE:
				result = "PREVIEW_UPDATE";
				break;

			case PRE_SAVE:
				result = "PRE_SAVE";
				break;

			case POST_SAVE:
				result = "POST_SAVE";
				break;

			case POST_LOAD:
				result = "POST_LOAD";
				break;

			case APPLICATION_PRE_START:
				result = "APPLICATION_PRE_START";
				break;

			case APPLICATION_STARTED:
				result = "APPLICATION_STARTED";
				break;

			case APPLICATION_STOPPED:
				result = "APPLICATION_STOPPED";
				break;

			default:
				result = "???";
				break;
		}

		return result;
	}

	/**
	 * Returns the subject of the application event.
	 *
	 * @return Object; {@code null} if the event does not bear a subject.
	 */
	public Object getSubject()
	{
		return _subject;
	}
}
