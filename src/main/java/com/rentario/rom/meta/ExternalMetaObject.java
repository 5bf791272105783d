package com.rentario.rom.meta;

import org.jetbrains.annotations.Nullable;

/**
 * Reference to an external object (object is in ROM database).
 */
public class ExternalMetaObject
{
	/**
	 * Class name of referenced object.
	 */
	private String _className;

	/**
	 * Object ID (as used in the ROM file).
	 */
	private int _id;

	/**
	 * Get class name of referenced object.
	 *
	 * @return Class name (may be {@code null}).
	 */
	@Nullable
	public String getClassName()
	{
		return _className;
	}

	/**
	 * Set class name of referenced object.
	 *
	 * @param className Class name (may be {@code null}).
	 */
	public void setClassName( @Nullable final String className )
	{
		_className = className;
	}

	/**
	 * Get object ID (as used in the ROM file).
	 *
	 * @return Object ID.
	 */
	public int getId()
	{
		return _id;
	}

	/**
	 * Set object ID (as used in the ROM file).
	 *
	 * @param id Object ID.
	 */
	public void setId( final int id )
	{
		_id = id;
	}

	/**
	 * Get string representation of this object.
	 *
	 * @return String representation.
	 */
	@Override
	public String toString()
	{
		// The inherited identity string keeps two references with equal class and ID
		// distinguishable in output.
		return super.toString() + "[class=" + _className + ",id=" + _id + ']';
	}
}
