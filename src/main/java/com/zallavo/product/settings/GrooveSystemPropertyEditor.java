/*
 * Property editor for one GrooveSystem field: its key is "environment.grooveSystem." followed by
 * the field name, and its labels come from the GrooveSystem bundle hierarchy for the factory's
 * locale.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.GrooveSystem;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

public class GrooveSystemPropertyEditor
extends RomPropertyEditor
{
	public GrooveSystemPropertyEditor( final FieldValue<?> value, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
	{
		// For example, a field named "depth" gets the key "environment.grooveSystem.depth".
		super(
				"environment.grooveSystem." + value.getName(),
				value,
				ResourceBundleTools.getBundleHierarchy( GrooveSystem.class, uiFactory.getLocale() ),
				propertyInfo,
				uiFactory );
	}
}
