package com.rentario.rom;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.Nullable;

/**
 * Collision occured when adding one value at a specific object to a property.
 * The property remains unchanged.
 *
 */
public class RomCollisionException
	extends RomException
{

	/**
	 * Collisions that prevented the property to be modified.
	 */
	private final Collection<ComparedPair> _collisions;

	/**
	 * Constructor.
	 *
	 * @param source     Source of the exception.
	 * @param collisions Collisions that prevented the modification.
	 */
	public RomCollisionException( @Nullable final RomObject source, final Collection<ComparedPair> collisions )
	{
		// A collision always has SEVERE severity and uses the fixed "collision" message key with
		// no arguments.
		super( source, SEVERE, "collision" );
		_collisions = collisions;
	}

	/**
	 * @return Collisions that prevented the property to be modified.
	 */
	public Collection<ComparedPair> getCollisions()
	{
		// The collection is wrapped but not copied, so a caller's later changes to the passed
		// collection still show here.
		return Collections.unmodifiableCollection( _collisions );
	}

	@Override
	public String toString()
	{
		return super.toString() + ", source=" + getSource() + ", collisions=" + getCollisions();
	}
}
