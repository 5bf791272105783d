package com.rentario.rom;

/**
 * Dummy rom object that can be used as a substitute for null.
 */
@SuppressWarnings({"MarkerInterface", "PublicField", "unused"})
public final class nobody
extends RomObject
{
	// Private, so no instance can be created here; the class is only usable as a type.
	private nobody()
	{
		// There is no parent model.
		super(null);
	}
}
