/*
 * Holds one plain boolean with no caching or derivation; set stores a new value and returns the
 * one it replaced.
 */
package com.zallavo.product.rom;

public class UncachedBoolean
{
	private boolean _value;

	public UncachedBoolean( boolean initialValue )
	{
		_value = initialValue;
	}

	public boolean get()
	{
		return _value;
	}

	public boolean set( boolean newValue )
	{
		// The old value is saved first, so set(true) on false returns false.
		boolean previousValue = _value;
		_value = newValue;
		return previousValue;
	}

}
