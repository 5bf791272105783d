package com.zallavo.layout.rom;

/**
 * Tools that operate on layouts.
 *
 */
public final class LayoutTools
{
	/**
	 * Private constructor to prevent instantiation.
	 */
	private LayoutTools()
	{
		// prevent instantiation
	}

	/**
	 * Create a demo scene. Currently does nothing.
	 *
	 * @param layoutModel Layout model.
	 * @param offsetX     Scene offset X.
	 * @param offsetY     Scene offset Y.
	 * @param offsetZ     Scene offset Z.
	 */
	public static void createDemoScene( final LayoutModel layoutModel , final double offsetX , final double offsetY , final double offsetZ )
	{
	}
}
