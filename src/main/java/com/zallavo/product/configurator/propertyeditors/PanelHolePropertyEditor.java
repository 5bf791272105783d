/*
 * Property editor for panel hole operations; the constants are the property names it accepts, each
 * under the "hole." prefix.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.Product;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;

import org.jetbrains.annotations.Nullable;

public class PanelHolePropertyEditor
		extends OperationPropertyEditor
{
	public static final String START = "hole.start";
	public static final String DIRECTION = "hole.direction";
	public static final String DEPTH = "hole.depth";
	public static final String TOOL_NAME = "hole.toolName";
	public static final String DIAMETER = "hole.diameter";
	public static final String DIAMETER_MIN = "hole.diameterMin";
	public static final String DIAMETER_MAX = "hole.diameterMax";
	public static final String END = "hole.end";
	public static final String UNIDIRECTIONAL = "hole.unidirectional";
	public static final String INSERT_DOWEL = "hole.insertDowel";

	/**
	 * The part of the name after the last dot picks the ROM field from a throwaway PanelHole, e.g.
	 * "hole.depth" gives "depth"; a name with no dot is used whole, since lastIndexOf returns -1
	 * and the substring starts at 0.
	 */
	public PanelHolePropertyEditor( final String name, @Nullable final Product owner, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
	{
		super( name, owner,
				new PanelHole( null, null ).getField( name.substring( name.lastIndexOf( '.' ) + 1 ) ),
				propertyInfo, uiFactory );
	}
}
