package com.rentario.rom;

/**
 * This class represents a pair of {@link RomObject}s that may be compared.
 * The order of the objects in the pair does not matter.
 *
 */
public class ComparedPair
{
	/**
	 * First object of compared pair.
	 */
	private final RomObject _object1;

	/**
	 * Second object of compared pair.
	 */
	private final RomObject _object2;

	/**
	 * Constructor.
	 *
	 * @param   object1 First object of compared pair.
	 * @param   object2 Second object of compared pair.
	 */
	public ComparedPair( final RomObject object1 , final RomObject object2 )
	{
		_object1 = object1;
		_object2 = object2;
	}

	/**
	 * Get first object of this compared pair.
	 *
	 * @return  First object of this compared pair.
	 */
	public RomObject getObject1()
	{
		return _object1;
	}

	/**
	 * Get second object of this compared pair.
	 *
	 * @return  Second object of this compared pair.
	 */
	public RomObject getObject2()
	{
		return _object2;
	}

	/**
	 * Hash code combines hash codes of both objects. This ensures that the
	 * hash code does not depend on the order of the comparison.
	 */
	public int hashCode()
	{
		// XOR is symmetric, so (a, b) and (b, a) get the same hash code, as equals requires. A
		// pair of the same object twice hashes to 0.
		return _object1.hashCode() ^ _object2.hashCode();
	}

	/**
	 * Two compared pairs are equal when they contain the same objects. The
	 * order of the objects does not matter.
	 *
	 * @param   obj Object to compare with.
	 *
	 * @return  {@code true} if this compared pair contains the same objects;
	 * {@code false} otherwise.
	 */
	public boolean equals( final Object obj )
	{
		final boolean result;
		if ( obj == this )
		{
			result = true;
		}
		else if ( obj instanceof ComparedPair )
		{
			final ComparedPair that = (ComparedPair)obj;
			// Objects are compared by identity, not equals, in either order.
			result = ( ( _object1 == that._object1 ) && ( _object2 == that._object2 ) ) || ( ( _object1 == that._object2 ) && ( _object2 == that._object1 ) );
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * @return  String representation.
	 */
	public String toString()
	{
		return "{" + getObject1() + "," + getObject2() + "}";
	}
}
