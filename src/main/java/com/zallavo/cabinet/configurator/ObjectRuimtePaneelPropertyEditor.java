/*
 * Edits the virtual "panel.connectionSystemName" property of an ObjectRuimtePaneel, which is
 * reached either from the target directly or through the panel held by a PanelRuimte.
 * getTargetObject resolves the panel, and getTargetField maps the editor name to that panel's
 * _connectionSystemName field; any other name yields null. getFieldProtection hides the property
 * when no field is found, or when the panel sits in a PaneelRuimte whose Verbinder is not VAST.
 * createUI builds a combo box for that field, and updateUI fills it with the product settings'
 * connection systems and an optional "none" entry.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.ObjectRuimtePaneel;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.PaneelRuimtePaneel;
import com.zallavo.cabinet.rom.PanelRuimte;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * This class provides the property editor for the "panel" property of an {@link ObjectRuimtePaneel}.
 */
public class ObjectRuimtePaneelPropertyEditor extends RomPropertyEditor
{
	/**
	 * Name for the virtual "connection system name" property.
	 */
	public static final String PANEL_CONNECTION_SYSTEM_NAME = "panel.connectionSystemName";

	/**
	 * Constructs new property.
	 *
	 * @param fieldName    Name of field to manipulate.
	 * @param propertyInfo Property info.
	 * @param uiFactory    UI factory.
	 */
	public ObjectRuimtePaneelPropertyEditor( final String fieldName , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		super( fieldName , propertyInfo , uiFactory );

		// The constructor passes a panel built from null arguments to initTemplateField, before
		// any real target is known.
		initTemplateField( new ObjectRuimtePaneel( null ,
		                                             null
		) );
	}

	@Override
	protected ObjectRuimtePaneel getTargetObject( final Object target )
	{
		// The direct type match is tried first, and only when it fails does the lookup fall back
		// to a PanelRuimte found in the target.
		ObjectRuimtePaneel result = getTargetByType( ObjectRuimtePaneel.class , target );

		if ( result == null )
		{
			PanelRuimte panelRuimte = getTargetByType( PanelRuimte.class , target );
			if ( panelRuimte != null )
			{
				final DesignPanel panel = panelRuimte.getPanel();
				// A PanelRuimte whose panel is some other DesignPanel type leaves the result null,
				// so the property counts as absent for that target.
				if ( panel instanceof ObjectRuimtePaneel )
				{
					result = ( (ObjectRuimtePaneel) panel );
				}
			}
		}

		return result;
	}

	@Override
	@NotNull
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );

		FieldValue.Protection result;
		if ( field != null )
		{
			result = super.getFieldProtection( target );
			// A field the base rule already hides stays hidden, so the connector check below can
			// only narrow visibility.
			if ( result != FieldValue.Protection.HIDDEN )
			{
				final String name = getName();
				if ( PANEL_CONNECTION_SYSTEM_NAME.equals( name ) )
				{
					final RomObject panel = field.getParent();
					// Only panels placed in a PaneelRuimte are checked, and for any other parent
					// the base protection stands.
					if ( panel instanceof PaneelRuimtePaneel )
					{
						final PaneelRuimte paneelRuimte = ( (PaneelRuimtePaneel) panel ).getParent();
						// The connection system name stays visible only when the enclosing space's
						// connector is VAST; every other connector hides it.
						if ( paneelRuimte.getVerbinder() != ProductSettings.Verbinder.VAST )
						{
							result = FieldValue.Protection.HIDDEN;
						}
					}
				}
			}
		}
		else
		{
			result = FieldValue.Protection.HIDDEN;
		}

		return result;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// The same name is returned whatever the target.
		return "panel";
	}

	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final ObjectRuimtePaneel panel = getTargetObject( target );

		FieldValue<?> result;
		if ( panel != null )
		{
			final String name = getName();

			if ( PANEL_CONNECTION_SYSTEM_NAME.equals( name ) )
			{
				result = panel._connectionSystemName;
			}
			else
			{
				// Names other than the connection-system constant have no field here, and
				// getFieldProtection then reports them as HIDDEN.
				result = null;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue<?> field , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		final String fieldName = getName();
		// The cast relies on the field coming from getTargetField, whose only non-null result
		// belongs to an ObjectRuimtePaneel.
		final ObjectRuimtePaneel panel = (ObjectRuimtePaneel) field.getParent();

		PropertyUI result;
		// An identity comparison picks the combo box only for the connection-system field itself.
		if ( field == panel._connectionSystemName )
		{
			result = new NewComboBoxUI( fieldName );
		}
		else
		{
			result = super.createUI( field , propertyInfo , uiFactory );
		}

		return result;
	}

	@Override
	public void updateUI( final Object target )
	{
		final PropertyUI ui = getUI();

		if ( ui != null )
		{
			final String fieldName = getName();
			final Locale locale = getLocale();

			if ( PANEL_CONNECTION_SYSTEM_NAME.equals( fieldName ) )
			{
				final ObjectRuimtePaneel objectRuimtePaneel = getTargetObject( target );
				if ( objectRuimtePaneel != null )
				{
					final ProductSettings productSettings = objectRuimtePaneel.getProductSettings();

					final PropertyUIFactory uiFactory = getUIFactory();
					// The "none" title is looked up only when the feature "<name>.none" is
					// available now; for example, "panel.connectionSystemName.none" is read from
					// _bundle with an empty fallback. When the feature is not available, null is
					// passed and no such title is supplied.
					final String noneTitle = uiFactory.getProgramFeatures().isAvailableNow( fieldName + ".none" ) ? ResourceBundleTools.getString( _bundle , fieldName + ".none" , "" ) : null;

					// The cast expects the UI that createUI built for this name to be a
					// NewListSelectionUI; the current connection system name is passed so it can
					// be shown as the selection.
					ProductSettingsPropertyEditorHelper.updateConstructiveConnectionSystemNameUI( locale ,
					                                                                              (NewListSelectionUI)ui ,
					                                                                              getProgramFeatures() ,
					                                                                              getProgramFeatureName() ,
					                                                                              productSettings.getConnectionSystems() ,
					                                                                              noneTitle,
					                                                                              objectRuimtePaneel.getConnectionSystemName()
					                                                                            );
				}
			}
			else
			{
				super.updateUI( target );
			}
		}
	}
}
