package com.rentario.oss.measurement;

import org.jetbrains.annotations.NotNull;

/**
 * How the user performed a measured action (e.g. through a property editor or a wizard); its
 * name is what gets recorded.
 */
public class InteractionType
{
	/**
	 * Action performed through a property editor.
	 */
	public static final InteractionType PROPERTY_EDITOR = new InteractionType( "property editor" );

	/**
	 * Action performed through a wizard.
	 */
	public static final InteractionType WIZARD = new InteractionType( "wizard" );

	/**
	 * Name of the interaction type.
	 */
	@NotNull
	private final String _name;

	/**
	 * Creates an interaction type.
	 *
	 * @param name Name of the interaction type, e.g. "2D view".
	 */
	public InteractionType( @NotNull final String name )
	{
		// equals is not overridden, so two instances with the same name are different objects;
		// only the name, returned by toString, is recorded.
		_name = name;
	}

	/**
	 * Returns the name of the interaction type.
	 *
	 * @return Name.
	 */
	@Override
	public String toString()
	{
		return _name;
	}
}
