/*
 * Edits two properties of a VastFront, with one editor instance per property name: wall mounting,
 * and the connection system name of the front's panel. getName() picks the UI that createUI
 * builds, the field that getTargetField returns and how updateUI refreshes that UI; any other name
 * is passed to the base editor. updateUI fills the UI from the ProductSettings of the front's
 * panel: the wall mounting hardware set, or the list of connection systems. Setting the wall
 * mounting to null asks the base editor to compute the value instead of storing it.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.VastFront;
import com.zallavo.cabinet.rom.VastFrontPaneel;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VastFrontPropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Every switch in this class compares getName() against these two keys; any other name falls
	 * through to the base editor.
	 */
	public static final String FIXED_FRONT_CONNECTION_SYSTEM_NAME = "fixed.front.connectionSystemName";
	public static final String FIXED_FRONT_WALL_MOUNTING = "fixed.front.wall.mounting";

	/**
	 * Used only to build the HardwareChoiceUI for the wall mounting property.
	 */
	private final ResourceProvider _resourceProvider;

	public VastFrontPropertyEditor( final String name, @NotNull final PropertyInfo info, @NotNull final PropertyUIFactory factory, final ResourceProvider resourceProvider )
	{
		super( name, info, factory );

		_resourceProvider = resourceProvider;
		// Gives the base editor a VastFront built with a null argument to initialise its template
		// field from.
		initTemplateField( new VastFront( null ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo info )
	{
		final String name = getName();
		final PropertyUI result;

		switch ( name )
		{
			case FIXED_FRONT_WALL_MOUNTING:
				// The cast requires that the factory passed to the constructor is a
				// SwingPropertyUIFactory; any other factory throws ClassCastException here.
				result = new HardwareChoiceUI( name, (SwingPropertyUIFactory)getUIFactory(), _resourceProvider, true );
				break;

			case FIXED_FRONT_CONNECTION_SYSTEM_NAME:
				// The combo starts without choices; updateUI fills it for each target.
				result = new NewComboBoxUI( name );
				break;

			default:
				result = super.createUI( info );
				break;
		}

		return result;
	}

	@Override
	@Nullable
	protected VastFront getTargetObject( final Object target )
	{
		// Any other target, including null, gives null, which getTargetField turns into a null
		// field.
		return ( target instanceof VastFront ) ? (VastFront)target : null;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// The same name is returned whatever the target.
		return "fixedFront";
	}

	@Nullable
	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		FieldValue<?> result = null;

		final VastFront fixedFront = getTargetObject( target );
		if ( fixedFront != null )
		{
			final String name = getName();
			switch ( name )
			{
				case FIXED_FRONT_WALL_MOUNTING:
					// Wall mounting is a field of the front itself.
					result = fixedFront._wallMounting;
					break;

				case FIXED_FRONT_CONNECTION_SYSTEM_NAME:
					final VastFrontPaneel panel = fixedFront.getPaneel();
					// The connection system name is a field of the panel, so a front without a
					// panel has no field for this property.
					result = ( panel != null ) ? panel._connectionSystemName : null;
					break;

				default:
					result = null;
					break;
			}
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String name = getName();
		switch ( name )
		{
			case FIXED_FRONT_WALL_MOUNTING:
				// A null choice is not stored; it hands the value to computeTargetValue instead.
				if ( value == null ) computeTargetValue( target );
				else super.setTargetValue( target, value );
				break;
			default:
				super.setTargetValue( target, value );
				break;
		}
	}


	@Override
	public void updateUI( final Object target )
	{
		final PropertyUI ui = getUI();
		if ( ui != null )
		{
			final String name = getName();
			final Locale locale = getLocale();

			switch ( name )
			{
				case FIXED_FRONT_WALL_MOUNTING:
				{
					final VastFront vastFront = getTargetObject( target );
					if ( vastFront != null )
					{

						final VastFrontPaneel vastFrontPaneel = vastFront.getPaneel();
						final ProductSettings productSettings = vastFrontPaneel.getProductSettings();
						final HardwareChoiceUI hardwareChoiceUI = (HardwareChoiceUI)ui;
						// The hardware choices come from the wall mounting system in the panel's
						// product settings, and they are set before the base refresh runs.
						hardwareChoiceUI.setHardwareSet( productSettings.getWallMountingSystem() );
						super.updateUI( target );
					}
					break;
				}

				case FIXED_FRONT_CONNECTION_SYSTEM_NAME:
				{
					final VastFront vastFront = getTargetObject( target );

					// Without a front or a panel the list is left as it was.
					if ( ( vastFront != null ) && ( vastFront.getPaneel() != null ) )
					{
						final VastFrontPaneel panel = vastFront.getPaneel();
						final ProductSettings productSettings = panel.getProductSettings();
						// The "none" entry is offered only while the program feature "<name>.none"
						// is available now; its title is read from the bundle key of the same
						// name, with an empty default, and otherwise null is passed.
						final String noneTitle = getUIFactory().getProgramFeatures().isAvailableNow( name + ".none" ) ? ResourceBundleTools.getString( _bundle, name + ".none", "" ) : null; //$NON-NLS-1$ //$NON-NLS-2$
						// The list holds the connection systems from the panel's product settings,
						// and the panel's current connection system name is passed in as well.
						ProductSettingsPropertyEditorHelper.updateConstructiveConnectionSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), getProgramFeatureName(), productSettings.getConnectionSystems(), noneTitle, panel.getConnectionSystemName() );
					}

					break;
				}

				default:
					super.updateUI( target );
					break;
			}
		}
	}
}
