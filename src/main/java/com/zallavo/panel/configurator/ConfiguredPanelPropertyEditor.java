/*
 * Edits one named "panel." property of a ConfiguredPanel, mapping each name to a ConfiguredPanel
 * field and choosing UI, visibility and value access by that name. Material, grain, side finish
 * and side finishing method get dedicated UIs; every other name falls back to the superclass.
 * Visibility of the side-finish related properties follows the parent DesignPanel's side-finish
 * allowed and applied flags. For the side-finish property, reading, writing and computing the
 * value go through the PanelSideFinishUI that createUI builds, and grain goes through static
 * PanelGrainUI helpers. Targets that are not ConfiguredPanel yield no field, so most paths turn
 * them into null, HIDDEN or false.
 */
package com.zallavo.panel.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.panel.DesignPanelModel;
import com.zallavo.product.configurator.DesignPanelPropertyEditor;
import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/***********************************************************************************************************************
 * Property editor for the fields of {@link ConfiguredPanel} in the context of the configurator.
 *
 **********************************************************************************************************************/
public class ConfiguredPanelPropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Name for {@link ConfiguredPanel#_dx} (dx) property.
	 */
	public static final String PANEL_DX = "panel.dx";

	/**
	 * Name for {@link ConfiguredPanel#_dy} (dy) property.
	 */
	public static final String PANEL_DY = "panel.dy";

	/**
	 * Name for {@link ConfiguredPanel#_material} (material) property.
	 */
	public static final String PANEL_MATERIAL = "panel.material";

	/**
	 * Name for {@link ConfiguredPanel#_flipGrain} (grain) property.
	 */
	public static final String PANEL_GRAIN = "panel.grain";

	/**
	 * Name for {@link ConfiguredPanel#_frontSideFinishPreference} (side finish) property.
	 */
	public static final String PANEL_SIDE_FINISH = "panel.sideFinish";

	/**
	 * Name for {@link ConfiguredPanel#_sideFinishingMethod} (side finishing method) property.
	 */
	public static final String PANEL_SIDE_FINISHING_METHOD = "panel.sideFinishingMethod";

	/**
	 * Name for {@link ConfiguredPanel#_edgebandOrder} (edgeband order) property.
	 */
	public static final String PANEL_EDGEBAND_ORDER = "panel.edgebandOrder";

	/**
	 * Resource provider for resources used by this property.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Construct property.
	 *
	 * @param name         Name of the property.
	 * @param propertyInfo Property information.
	 * @param uiFactory    UI factory for constructing UI components.
	 * @param resourceProvider Resource provider for resources used by this property.
	 */
	public ConfiguredPanelPropertyEditor
	(
		@NotNull final String           name,
		@NotNull final PropertyInfo     propertyInfo,
		@NotNull final PropertyUIFactory uiFactory,
		@NotNull final ResourceProvider resourceProvider
	)
	{
		// The name is resolved against a throwaway ConfiguredPanel so the superclass gets a field
		// template; an unknown name makes construction fail with IllegalArgumentException. Labels
		// come from ConfiguredPanel's bundle hierarchy for the factory's locale.
		super( name, getTargetField( new ConfiguredPanel( null ), name ), ResourceBundleTools.getBundleHierarchy( ConfiguredPanel.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
		_resourceProvider = resourceProvider;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isAvailable()
	{
		// Only the side finishing method adds a further condition, which depends on the edgeband
		// library obtained from the resource provider.
		boolean result = super.isAvailable();
		if ( result )
		{
			final String name = getName();
			if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
			{
				result = DesignPanelPropertyEditor.isSideFinishingMethodAvailable( _resourceProvider.getResource( EdgebandLibrary.class ) );
			}
		}

		return result;
	}

	@NotNull
	@Override
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final String          name    = getName();
		final Locale          locale  = getLocale();
		final PropertyUIFactory uiFactory = getUIFactory();
		final PropertyUI        ui;

		// Names without a branch here, such as dx, dy and edgeband order, use the superclass UI.
		if ( PANEL_MATERIAL.equals( name ) )
		{
			ui = MaterialSelectionUIFactory.createUI( name, uiFactory, _resourceProvider );
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			ui = PanelGrainUI.createUI( name, uiFactory, propertyInfo, _bundle );
		}
		else if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			ui = new ConfiguredPanelSideFinishUI( name, uiFactory );
		}
		else if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
		{
			ui = DesignPanelPropertyEditor.createSideFinishingMethodUI( name, locale, _resourceProvider.getResource( EdgebandLibrary.class ) );
		}
		else
		{
			ui = super.createUI( propertyInfo );
		}

		return ui;
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	protected ConfiguredPanel getTargetObject( final Object target )
	{
		// Null or any other type gives null, which the methods below treat as "no field".
		return ( target instanceof ConfiguredPanel ) ? (ConfiguredPanel)target : null;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// Always "panel", whatever the target; passed to the side-finish UI when it sets or
		// computes values.
		return "panel";
	}

	@Nullable
	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final ConfiguredPanel targetObject = getTargetObject( target );
		// Unlike the static overload, this returns null rather than throwing when the target is
		// not a ConfiguredPanel.
		return targetObject != null ? getTargetField( targetObject, getName() ) : null;
	}

	/**
	 * Get target field for given name.
	 *
	 * @param designPanel Target design panel.
	 * @param name      Target property name.
	 *
	 * @return Target field.
	 */
	@NotNull
	protected static FieldValue<?> getTargetField( final ConfiguredPanel designPanel, final String name )
	{
		// Plain name-to-field lookup: "panel.dy" gives _dy, while a name outside the seven
		// constants throws IllegalArgumentException.
		final FieldValue<?> result;

		if ( PANEL_DX.equals( name ) )
		{
			result = designPanel._dx;
		}
		else if ( PANEL_DY.equals( name ) )
		{
			result = designPanel._dy;
		}
		else if ( PANEL_MATERIAL.equals( name ) )
		{
			result = designPanel._material;
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			result = designPanel._flipGrain;
		}
		else if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			result = designPanel._frontSideFinishPreference;
		}
		else if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
		{
			result = designPanel._sideFinishingMethod;
		}
		else if ( PANEL_EDGEBAND_ORDER.equals( name ) )
		{
			result = designPanel._edgebandOrder;
		}
		else
		{
			throw new IllegalArgumentException( "unknown: " + name );
		}

		return result;
	}

	/** {@inheritDoc} */
	@NotNull
	@Override
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		// A missing field, for example a non-ConfiguredPanel target, hides the property.
		final FieldValue<?> field = getTargetField( target );
		final FieldValue.Protection result;
		if ( field != null )
		{
			final String name = getName();
			if ( PANEL_GRAIN.equals( name ) )
			{
				result = PanelGrainUI.getFieldProtection( this, target );
			}
			else if ( PANEL_SIDE_FINISH.equals( name ) )
			{
				final DesignPanel designPanel = (DesignPanel)field.getParent();
				result = designPanel.isSideFinishAllowed() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
			}
			else if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
			{
				final DesignPanel designPanel = (DesignPanel)field.getParent();
				// Not allowed gives HIDDEN; allowed but not applied gives AUTOMATIC; allowed and
				// applied gives EDITABLE. Edgeband order below follows the same pattern, using
				// isEdgebandApplied.
				result = designPanel.isSideFinishAllowed() ? ( designPanel.isSideFinishApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC ) : FieldValue.Protection.HIDDEN;
			}
			else if ( PANEL_EDGEBAND_ORDER.equals( name ) )
			{
				final DesignPanel designPanel = (DesignPanel)field.getParent();
				result = designPanel.isSideFinishAllowed() ? ( designPanel.isEdgebandApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC ) : FieldValue.Protection.HIDDEN;
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else
		{
			result = FieldValue.Protection.HIDDEN;
		}
		return result;
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public Object getTargetValue( final Object target )
	{
		final String name = getName();
		final Object result;

		if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			final ConfiguredPanel designPanel = getTargetObject( target );
			// The side-finish value is built by the UI from the panel, and is null for a target of
			// another type.
			result = ( designPanel != null ) ? ((PanelSideFinishUI)getUI()).getTargetValue( designPanel ) : null;
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			result = PanelGrainUI.getTargetValue( this, target );
		}
		else
		{
			result = super.getTargetValue( target );
		}

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		// Side finish and grain bypass the superclass store and write through their own UI logic.
		final String name = getName();
		if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			((PanelSideFinishUI)getUI()).setTargetValue( getTargetObject( target ), getTargetName( target ), value );
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			PanelGrainUI.setTargetValue( this, target, value );
		}
		else
		{
			super.setTargetValue( target, value );
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean isTargetComputable( final Object target )
	{
		final String name = getName();
		final boolean result;

		if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			final ConfiguredPanel designPanel = getTargetObject( target );
			// A target of another type is never computable for side finish.
			result = ( designPanel != null ) && ((PanelSideFinishUI)getUI()).isTargetComputable( designPanel );
		}
		else
		{
			result = super.isTargetComputable( target );
		}

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void computeTargetValue( final Object target )
	{
		final String name = getName();
		if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			final ConfiguredPanel designPanel = getTargetObject( target );
			// A target of another type is ignored without error.
			if ( designPanel != null )
			{
				((PanelSideFinishUI)getUI()).computeTargetValue( designPanel, getTargetName( target ) );
			}
		}
		else
		{
			super.computeTargetValue( target );
		}
	}

	/** {@inheritDoc} */
	@Override
	public void updateUI( final Object target )
	{
		final String name = getName();
		if ( PANEL_MATERIAL.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				// The material selector is given the field's model, the panel's current material
				// as the single overridden material, the field's value and the panel's design
				// materials.
				final DesignPanelModel pcm             = (DesignPanelModel)field.getROM();
				final DesignPanel      editedPanel        = (DesignPanel)target;
				final List<Material> overriddenMaterials = Collections.singletonList( editedPanel.getMaterial() );

				((MaterialSelectionUI)getUI()).updateUI( pcm, overriddenMaterials, (Material)field.value(), editedPanel.getDesignMaterials(), false, false, false );
			}
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			PanelGrainUI.updateUI( this, target, getUIFactory() );
		}
		else
		{
			super.updateUI( target );
		}
	}
}
