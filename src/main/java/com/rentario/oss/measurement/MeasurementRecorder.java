package com.rentario.oss.measurement;

import org.jetbrains.annotations.NotNull;

/**
 * Records user interface actions for measuring how a program is used.
 */
public interface MeasurementRecorder
{
	/**
	 * Records that the user performed an action.
	 *
	 * @param action          Name of the action (e.g. the property that was changed).
	 * @param interactionType How the user performed it.
	 */
	void recordEvent( @NotNull String action, @NotNull InteractionType interactionType );
}
