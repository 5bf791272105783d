package com.rentario.oss.measurement;

import java.beans.PropertyChangeEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Property change event that also tells how the user made the change, so it can be recorded by a
 * {@link MeasurementRecorder}.
 */
public class MeasurablePropertyChangeEvent
extends PropertyChangeEvent
{
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * How the user made the change; {@code null} if not known.
	 */
	@Nullable
	private InteractionType _interactionType = null;

	/**
	 * Creates an event.
	 *
	 * @param source       Bean that fired the event.
	 * @param propertyName Name of the changed property.
	 * @param oldValue     Old value of the property.
	 * @param newValue     New value of the property.
	 */
	public MeasurablePropertyChangeEvent( final Object source, final String propertyName, final Object oldValue, final Object newValue )
	{
		// The interaction type starts as null and is only set through setInteractionType after
		// construction.
		super( source, propertyName, oldValue, newValue );
	}

	/**
	 * Returns how the user made the change.
	 *
	 * @return Interaction type; {@code null} if not known.
	 */
	@Nullable
	public InteractionType getInteractionType()
	{
		return _interactionType;
	}

	/**
	 * Sets how the user made the change.
	 *
	 * @param interactionType Interaction type.
	 */
	public void setInteractionType( @Nullable final InteractionType interactionType )
	{
		// The event is mutable; listeners see whatever value is set when they read it.
		_interactionType = interactionType;
	}
}
