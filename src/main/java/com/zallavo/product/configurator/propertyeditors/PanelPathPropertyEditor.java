/*
 * Property editor for general path operations on a panel; the constants are its property names,
 * each under the "path." prefix, covering tool, diameter limits, fill, correction, rotation,
 * angles, entry and exit.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.Product;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;

import org.jetbrains.annotations.Nullable;

public class PanelPathPropertyEditor
		extends OperationPropertyEditor
{
	public static final String TOOL_NAME = "path.toolName";
	public static final String DIAMETER = "path.diameter";
	public static final String DIAMETER_MIN = "path.diameterMin";
	public static final String DIAMETER_MAX = "path.diameterMax";
	public static final String FILL = "path.fill";
	public static final String TOOL_CORRECTION = "path.toolCorrection";
	public static final String ROTATION_DIRECTION = "path.rotationDirection";
	public static final String HORIZONTAL_TOOL_ANGLE = "path.horizontalToolAngle";
	public static final String VERTICAL_TOOL_ANGLE = "path.verticalToolAngle";
	public static final String ENTRY = "path.entry";
	public static final String EXIT = "path.exit";

	/**
	 * The suffix after the last dot names the field looked up on a throwaway GeneralPathOperation,
	 * e.g. "path.toolCorrection" gives "toolCorrection"; a name without a dot is used whole.
	 */
	public PanelPathPropertyEditor( final String name, @Nullable final Product owner, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
	{
		super( name, owner,
				new GeneralPathOperation( null, null ).getField( name.substring( name.lastIndexOf( '.' ) + 1 ) ),
				propertyInfo, uiFactory );
	}
}
