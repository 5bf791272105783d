package com.zallavo.product.rom.translator;

/**
 * Exception carrying a message describing a failed translation of objects between two ROM environments.
 *
 */
public class RomTranslationException extends Exception
{
	public RomTranslationException( final String message )
	{
		super( message );
	}
}
