package com.rentario.oss.net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown when a server refused an authenticated user access to something,
 * optionally naming the roles that the user lacks.
 */
public class AuthorizationException
extends SecurityException
{
	/**
	 * Java SE serialized object version UID.
	 */
	private static final long serialVersionUID = 5047624418325786341L;

	/**
	 * Roles that the user lacks.
	 */
	@NotNull
	private final ArrayList<String> _missingRoles;

	/**
	 * Create exception.
	 *
	 * @param message      Detail message.
	 * @param missingRoles Roles that the user lacks.
	 */
	public AuthorizationException( final String message, @NotNull final Collection<String> missingRoles )
	{
		super( message );
		// Copied, so later changes to the caller's collection do not show here; a null collection
		// throws NullPointerException.
		_missingRoles = new ArrayList<>( missingRoles );
	}

	/**
	 * Get roles that the user lacks.
	 *
	 * @return Roles that the user lacks; empty if not known.
	 */
	@NotNull
	public Collection<String> getMissingRoles()
	{
		// A read-only view; callers cannot change the stored roles.
		return Collections.unmodifiableList( _missingRoles );
	}
}
