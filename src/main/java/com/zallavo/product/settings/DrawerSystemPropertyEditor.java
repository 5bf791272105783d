/*
 * A DrawerSystem field editor that names each property "drawerSystem." plus the field name and
 * reads its labels from the DrawerSystem bundle hierarchy. createUI and updateUI sort a field into
 * a group by comparing references with the parent DrawerSystem's field objects. The three
 * fixed-material fields use a material selection wizard. The five material-preference fields use
 * an editable combo box that offers a set list of material roles. The damper system name uses a
 * combo box filled from the parent ProductSettings' damper systems, and every other field uses the
 * default editor. The two methods must sort fields the same way, because updateUI casts getUI() to
 * the type that createUI built for the same field.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for properties of {@link DrawerSystem}.
 *
 */
public class DrawerSystemPropertyEditor
extends RomPropertyEditor
{
	/**
	 * Passed as both icon dimensions when the damper system choices are filled in.
	 */
	private static final int SYSTEM_ICON_SIZE = 64;

	/**
	 * Given to the material selection wizard, which takes the image data for its icons from it.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Construct new property editor for the specified DrawerSystem field.
	 *
	 * @param fieldValue      Field value to edit.
	 * @param propertyInfo      Field information.
	 * @param uiFactory     Factory for user interfaces.
	 * @param resourceProvider Module providing the actual image data for icons.
	 */
	public DrawerSystemPropertyEditor( @NotNull final FieldValue<?> fieldValue, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
	{
		// The property name gets the "drawerSystem." prefix; for example, a field named "width"
		// becomes the property "drawerSystem.width".
		super( "drawerSystem." + fieldValue.getName(), fieldValue, ResourceBundleTools.getBundleHierarchy( DrawerSystem.class, uiFactory.getLocale() ), propertyInfo, uiFactory );

		_resourceProvider = resourceProvider;
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		final PropertyUI result;

		// The field's parent is cast to DrawerSystem. The checks use ==, so only these exact field
		// instances of that drawer system match.
		final DrawerSystem drawerSystem = (DrawerSystem)field.getParent();
		if ( ( field == drawerSystem._fixedMaterial ) || ( field == drawerSystem._fixedMaterial2 ) || ( field == drawerSystem._fixedMaterial3 ) )
		{
			result = MaterialSelectionUIFactory.createWizardUI( getName(), uiFactory, _resourceProvider );
		}
		else if ( ( field == drawerSystem._floorMaterialPreference ) || ( field == drawerSystem._rearMaterialPreference ) || ( field == drawerSystem._sideMaterialPreference ) || ( field == drawerSystem._foldedSideMaterialPreference ) || ( field == drawerSystem._frontMaterialPreference ) )
		{
			final NewComboBoxUI comboBoxUI = new NewComboBoxUI( getName() );
			final JComboBox comboBox = comboBoxUI.getComboBox();
			// Editable, so the user can type a value that is not among the listed material roles.
			comboBox.setEditable( true );
			result = comboBoxUI;
		}
		else if ( field == drawerSystem._damperSystemName )
		{
			// This combo box keeps JComboBox's default of not editable, so only the listed damper
			// systems can be chosen.
			result = new NewComboBoxUI( getName() );
		}
		else
		{
			result = super.createUI( field, propertyInfo, uiFactory );
		}

		return result;
	}

	@Override
	public void updateUI( final Object bean )
	{
		// When no target field is found for the bean, the superclass's update runs instead.
		final FieldValue<?> field = getTargetField( bean );
		if ( field != null )
		{
			final DrawerSystem drawerSystem = (DrawerSystem)field.getParent();
			if ( ( field == drawerSystem._fixedMaterial ) || ( field == drawerSystem._fixedMaterial2 ) || ( field == drawerSystem._fixedMaterial3 ) )
			{
				// The cast relies on createUI having built a MaterialSelectionUI for this field;
				// if no UI exists yet, this step is skipped. The wizard is refreshed with an empty
				// material list and the field's current material.
				final MaterialSelectionUI materialSelectionUI = (MaterialSelectionUI)getUI();
				if ( materialSelectionUI != null )
				{
					materialSelectionUI.updateUI( field.getROM(), Collections.<Material>emptyList(), (Material)field.value(), null, false, false, false );
				}
			}
			else if ( ( field == drawerSystem._floorMaterialPreference ) || ( field == drawerSystem._rearMaterialPreference ) || ( field == drawerSystem._sideMaterialPreference ) || ( field == drawerSystem._foldedSideMaterialPreference ) || ( field == drawerSystem._frontMaterialPreference ) )
			{
				final NewListSelectionUI listUI = (NewListSelectionUI)getUI();
				if ( listUI != null )
				{
					// Offers seven fixed choices, each stored under its key and labelled from the
					// "material.*" entries of the bundle; the empty key is the "none" choice. A
					// missing bundle entry makes ResourceBundle.getString throw
					// MissingResourceException, and the current target value is then selected.
					final Collection<ListItem> items = new ArrayList<ListItem>();
					final ResourceBundle bundle = _bundle;
					items.add( new ListItem( "drawerFront", bundle.getString( "material.drawerFront" ), null, null ) );
					items.add( new ListItem( "drawerSides", bundle.getString( "material.drawerSides" ), null, null ) );
					items.add( new ListItem( "main", bundle.getString( "material.main" ), null, null ) );
					items.add( new ListItem( "fixed", bundle.getString( "material.fixed" ), null, null ) );
					items.add( new ListItem( "fixed2", bundle.getString( "material.fixed2" ), null, null ) );
					items.add( new ListItem( "fixed3", bundle.getString( "material.fixed3" ), null, null ) );
					items.add( new ListItem( "", bundle.getString( "material.none" ), null, null ) );

					listUI.setItemsAndValue( items, getTargetValue( bean ) );
				}
			}
			else if ( field == drawerSystem._damperSystemName )
			{
				final NewListSelectionUI listUI = (NewListSelectionUI)getUI();
				if ( listUI != null )
				{
					final ProductSettings productSettings = drawerSystem.getParent();
					// If the drawer system has no parent ProductSettings, the list gets no damper
					// systems. Entries use 64 by 64 icons, and the current damper system name is
					// selected.
					final List<DamperSystem> damperSystems = ( productSettings != null ) ? productSettings.getDamperSystems() : Collections.<DamperSystem>emptyList();
					ConfigurableOptionDefinitionTools.updateUI( getLocale(), listUI, getProgramFeatures(), damperSystems, false, (String)getTargetValue( bean ), SYSTEM_ICON_SIZE, SYSTEM_ICON_SIZE );
				}
			}
			else
			{
				// Every other DrawerSystem field uses the default update from the superclass.
				super.updateUI( bean );
			}
		}
		else
		{
			super.updateUI( bean );
		}
	}
}
