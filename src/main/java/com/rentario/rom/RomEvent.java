package com.rentario.rom;

import java.util.EventObject;

/**
 * Event on a {@link RomModel}.
 *
 */
public class RomEvent
	extends EventObject
{
	/**
	 * ID for MODEL_CREATED event.
	 */
	public static final int MODEL_CREATED = 101;

	/**
	 * ID for MODEL_LOADED event.
	 */
	public static final int MODEL_LOADED = 102;

	/**
	 * ID for MODEL_SAVED event.
	 */
	public static final int MODEL_SAVED = 103;

	/**
	 * ID for SELECTION_CHANGED event.
	 */
	public static final int SELECTION_CHANGED = 201;

	/**
	 * ID for PREVIEW_UPDATE event.
	 */
	public static final int PREVIEW_UPDATE = 202;

	/**
	 * ID for TRANSACTION_STARTED event.
	 */
	public static final int TRANSACTION_STARTED = 301;

	/**
	 * ID for TRANSACTION_ROLLBACK event.
	 */
	public static final int TRANSACTION_ROLLBACK = 302;

	/**
	 * ID for PROPERTY_CHANGED event.
	 */
	public static final int PROPERTY_CHANGED = 303;

	/**
	 * ID for INTEGRITY_FAILURE event.
	 */
	public static final int INTEGRITY_FAILURE = 304;

	/**
	 * ID of this event.
	 */
	private final int _id;

	/**
	 * Constructor for use by ROM models only.
	 *
	 * @param model ROM model that sent the event.
	 * @param id    ID of event.
	 */
	RomEvent( final RomModel model, final int id )
	{
		super( model );
		_id = id;
	}

	/**
	 * @return ID of this event.
	 */
	public int getID()
	{
		return _id;
	}

	/**
	 * @return Name of this event.
	 */
	public String getName()
	{
		// Event IDs are grouped by hundreds: 1xx for model life cycle, 2xx for selection and
		// preview, and 3xx for transactions.
		return getName( getID() );
	}

	/**
	 * Get the name of an event based on the associated event ID.
	 *
	 * @param id ID of event.
	 *
	 * @return Name of event.
	 */
	public static String getName( final int id )
	{
		final String name;
		switch ( id )
		{
			case MODEL_CREATED:
				name = "MODEL_CREATED";
				break;

			case MODEL_LOADED:
				name = "MODEL_LOADED";
				break;

			case MODEL_SAVED:
				name = "MODEL_SAVED";
				break;

			case SELECTION_CHANGED:
				name = "SELECTION_CHANGED";
				break;

			case PREVIEW_UPDATE:
				name = "PREVIEW_UPDATE";
				break;

			case TRANSACTION_STARTED:
				name = "TRANSACTION_STARTED";
				break;

			case TRANSACTION_ROLLBACK:
				name = "TRANSACTION_ROLLBACK";
				break;

			case PROPERTY_CHANGED:
				name = "PROPERTY_CHANGED";
				break;

			case INTEGRITY_FAILURE:
				name = "INTEGRITY_FAILURE";
				break;

			default:
				// An unknown ID still yields a name, so logging never fails; for example, ID 999
				// gives "EVENT_999".
				name = "EVENT_" + id;
				break;
		}

		return name;
	}

	/**
	 * @return The ROM model that sent the event.
	 */
	@SuppressWarnings( "unchecked" )
	public RomModel<?> getROM()
	{
		// The constructor always receives a RomModel as its source, so this cast holds for every
		// event built through it.
		return (RomModel<?>)getSource();
	}

	@Override
	public String toString()
	{
		// The output ends in ']', which RomIntegrityFailureEvent.toString() relies on when it adds
		// fields before that bracket.
		return super.toString() + "[name=" + getName() + ']';
	}

}
