/*
 * Edits one named property of a composite shelf, either the shelf's system name or one of seven
 * settings (size, material, grain, side finish, side-finishing method, edgeband order, connection
 * system name) on its front, rear, top or bottom panel. The field name picks both the widget built
 * in createUI and the ROM field that getTargetField resolves, by going from the target to its
 * CompositeShelf, then to the matching panel, then to that panel's field. Protection, value
 * get/set, computation and UI refresh all start from that resolved field and its parent panel.
 * Grain handling is handed to PanelGrainUI, while side-finish values go through the current UI
 * instance. The side-finish paths only act once getUI() holds a PanelSideFinishUI, and give null,
 * false or nothing otherwise.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.CompositeShelf;
import com.zallavo.cabinet.rom.CompositeShelfPanel;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.configurator.DesignPanelPropertyEditor;
import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.CompositeShelfSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class is the default editor for {@link CompositeShelf} properties.
 */
public class CompositeShelfPropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Constant for the top panel size property.
	 */
	public static final String TOP_PANEL_SIZE = "topPanel.size";

	/**
	 * Constant for the top panel material property.
	 */
	public static final String TOP_PANEL_MATERIAL = "topPanel.material";

	/**
	 * Constant for the top panel grain property.
	 */
	public static final String TOP_PANEL_GRAIN = "topPanel.grain";

	/**
	 * Constant for the top panel side finish property.
	 */
	public static final String TOP_PANEL_SIDE_FINISH = "topPanel.side.finish";

	/**
	 * Constant for the top panel side finishing method property.
	 */
	public static final String TOP_PANEL_SIDE_FINISHING_METHOD = "topPanel.sideFinishingMethod";

	/**
	 * Constant for the top panel edge band order property.
	 */
	public static final String TOP_PANEL_EDGEBAND_ORDER = "topPanel.edgebandOrder";

	/**
	 * Constant for the top panel connection system name property.
	 */
	public static final String TOP_PANEL_CONNECTION_SYSTEM_NAME = "topPanel.connectionSystemName";

	/**
	 * Constant for the bottom panel size property.
	 */
	public static final String BOTTOM_PANEL_SIZE = "bottomPanel.size";

	/**
	 * Constant for the bottom panel material property.
	 */
	public static final String BOTTOM_PANEL_MATERIAL = "bottomPanel.material";

	/**
	 * Constant for the bottom panel grain property.
	 */
	public static final String BOTTOM_PANEL_GRAIN = "bottomPanel.grain";

	/**
	 * Constant for the bottom panel side finish property.
	 */
	public static final String BOTTOM_PANEL_SIDE_FINISH = "bottomPanel.side.finish";

	/**
	 * Constant for the bottom panel side finishing method property.
	 */
	public static final String BOTTOM_PANEL_SIDE_FINISHING_METHOD = "bottomPanel.sideFinishingMethod";

	/**
	 * Constant for the bottom panel edge band order property.
	 */
	public static final String BOTTOM_PANEL_EDGEBAND_ORDER = "bottomPanel.edgebandOrder";

	/**
	 * Constant for the bottom panel connection system name property.
	 */
	public static final String BOTTOM_PANEL_CONNECTION_SYSTEM_NAME = "bottomPanel.connectionSystemName";

	/**
	 * Constant for the front panel size property.
	 */
	public static final String FRONT_PANEL_SIZE = "frontPanel.size";

	/**
	 * Constant for the front panel material property.
	 */
	public static final String FRONT_PANEL_MATERIAL = "frontPanel.material";

	/**
	 * Constant for the front panel grain property.
	 */
	public static final String FRONT_PANEL_GRAIN = "frontPanel.grain";

	/**
	 * Constant for the front panel side finish property.
	 */
	public static final String FRONT_PANEL_SIDE_FINISH = "frontPanel.side.finish";

	/**
	 * Constant for the front panel side finishing method property.
	 */
	public static final String FRONT_PANEL_SIDE_FINISHING_METHOD = "frontPanel.sideFinishingMethod";

	/**
	 * Constant for the front panel edge band order property.
	 */
	public static final String FRONT_PANEL_EDGEBAND_ORDER = "frontPanel.edgebandOrder";

	/**
	 * Constant for the front panel connection system name property.
	 */
	public static final String FRONT_PANEL_CONNECTION_SYSTEM_NAME = "frontPanel.connectionSystemName";

	/**
	 * Constant for the rear panel size property.
	 */
	public static final String REAR_PANEL_SIZE = "rearPanel.size";

	/**
	 * Constant for the rear panel material property.
	 */
	public static final String REAR_PANEL_MATERIAL = "rearPanel.material";

	/**
	 * Constant for the rear panel grain property.
	 */
	public static final String REAR_PANEL_GRAIN = "rearPanel.grain";

	/**
	 * Constant for the rear panel side finish property.
	 */
	public static final String REAR_PANEL_SIDE_FINISH = "rearPanel.side.finish";

	/**
	 * Constant for the rear side finishing method property.
	 */
	public static final String REAR_PANEL_SIDE_FINISHING_METHOD = "rearPanel.sideFinishingMethod";

	/**
	 * Constant for the rear panel edge band order property.
	 */
	public static final String REAR_PANEL_EDGEBAND_ORDER = "rearPanel.edgebandOrder";

	/**
	 * Constant for the rear panel connection system name property.
	 */
	public static final String REAR_PANEL_CONNECTION_SYSTEM_NAME = "rearPanel.connectionSystemName";

	/**
	 * Provides access to resources for this editor.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;


	/**
	 * Constructs a property editor for the specified property.
	 *
	 * @param   fieldName        Name of the property.
	 * @param   propertyInfo     Information about the property.
	 * @param   uiFactory        Property UI factory.
	 * @param   resourceProvider Provides access to resources for this editor.
	 */
	public CompositeShelfPropertyEditor( @NotNull final String fieldName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
	{
		// Resource strings are looked up in the bundle hierarchy of CompositeShelf for the UI
		// factory's locale, and the first argument prefixes the field name with the shelf's target
		// name.
		super( "compositeShelf." + fieldName, fieldName, ResourceBundleTools.getBundleHierarchy( CompositeShelf.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
		// The provider is the only source of the EdgebandLibrary used by isAvailable and createUI,
		// and it is also handed to the material selection UI.
		_resourceProvider = resourceProvider;

		// The template shelf is built detached, with null arguments, and is used only to
		// initialise the template field below.
		final CompositeShelf template = new CompositeShelf( null, null );

		// getTargetField returns null whenever the shelf's getter for a panel gives null, so every
		// panel position is switched on for the template system.
		final CompositeShelfSystem templateSystem = new CompositeShelfSystem( null, null, "" );
		templateSystem.setTopPanelEnabled( true );
		templateSystem.setBottomPanelEnabled( true );
		templateSystem.setFrontPanelEnabled( true );
		templateSystem.setRearPanelEnabled( true );
		// The system must be attached to the template before initTemplateField reads it, or the
		// enabled panels would not be part of the template.
		template._compositeShelfSystem.set( templateSystem );

		// This call must stay last, because it depends on the template being fully prepared.
		initTemplateField( template );
	}

	/**
	 * Keeps the superclass answer, and only when that answer is true does it narrow the four
	 * side-finishing-method fields to whether DesignPanelPropertyEditor reports the method
	 * available for the provider's edgeband library. A false from the superclass is never
	 * overturned, and every other field keeps the superclass result unchanged.
	 */
	@Override
	public boolean isAvailable()
	{
		boolean result = super.isAvailable();
		if ( result )
		{
			switch ( getFieldName() )
			{
				case FRONT_PANEL_SIDE_FINISHING_METHOD:
				case REAR_PANEL_SIDE_FINISHING_METHOD:
				case TOP_PANEL_SIDE_FINISHING_METHOD:
				case BOTTOM_PANEL_SIDE_FINISHING_METHOD:
					result = DesignPanelPropertyEditor.isSideFinishingMethodAvailable( _resourceProvider.getResource( EdgebandLibrary.class ) );
					break;
			}
		}

		return result;
	}

	/**
	 * Chooses the widget from the field name. The shelf system name and the four connection system
	 * names get a combo box, sizes get a vector editor, materials get the shared material
	 * selection UI, grains get the grain UI, side finishes get PaneelSideFinishUI, and
	 * side-finishing methods get the design-panel method UI. Any other field, including the four
	 * edgeband orders, falls back to the superclass.
	 */
	@NotNull
	@Override
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUI result;

		final String name = getName();
		final Locale locale = getLocale();
		final ResourceBundle bundle = _bundle;
		final ResourceProvider resourceProvider = _resourceProvider;
		final PropertyUIFactory uiFactory = getUIFactory();
		switch ( _fieldName )
		{
			case "compositeShelfSystemName":
			case FRONT_PANEL_CONNECTION_SYSTEM_NAME:
			case REAR_PANEL_CONNECTION_SYSTEM_NAME:
			case TOP_PANEL_CONNECTION_SYSTEM_NAME:
			case BOTTOM_PANEL_CONNECTION_SYSTEM_NAME:
				// The combo box starts without items; updateUI fills it later from the product
				// settings.
				result = new NewComboBoxUI( name );
				break;

			case FRONT_PANEL_SIZE:
			case REAR_PANEL_SIZE:
			case TOP_PANEL_SIZE:
			case BOTTOM_PANEL_SIZE:
				// The field name is passed along so the vector editor can find its labels in the
				// same bundle.
				result = uiFactory.createVectorUI( name, propertyInfo, bundle, _fieldName, true );
				break;

			case FRONT_PANEL_MATERIAL:
			case REAR_PANEL_MATERIAL:
			case TOP_PANEL_MATERIAL:
			case BOTTOM_PANEL_MATERIAL:
				// A single factory call serves all four panel positions, because the material
				// lists are supplied later in updateUI.
				result = MaterialSelectionUIFactory.createUI( name, uiFactory, resourceProvider );
				break;

			case FRONT_PANEL_GRAIN:
			case REAR_PANEL_GRAIN:
			case TOP_PANEL_GRAIN:
			case BOTTOM_PANEL_GRAIN:
				result = PanelGrainUI.createUI( name, uiFactory, propertyInfo, bundle );
				break;

			case FRONT_PANEL_SIDE_FINISH:
			case REAR_PANEL_SIDE_FINISH:
			case TOP_PANEL_SIDE_FINISH:
			case BOTTOM_PANEL_SIDE_FINISH:
				result = new PaneelSideFinishUI( name, uiFactory );
				break;

			case FRONT_PANEL_SIDE_FINISHING_METHOD:
			case REAR_PANEL_SIDE_FINISHING_METHOD:
			case TOP_PANEL_SIDE_FINISHING_METHOD:
			case BOTTOM_PANEL_SIDE_FINISHING_METHOD:
				// This uses the same edgeband library that isAvailable checks, so the field is
				// offered only when this UI can list methods.
				result = DesignPanelPropertyEditor.createSideFinishingMethodUI( name, locale, resourceProvider.getResource( EdgebandLibrary.class ) );
				break;

			default:
				result = super.createUI( propertyInfo );
				break;
		}

		return result;
	}

	/**
	 * Returns HIDDEN whenever no field resolves, for example when the shelf has no panel at that
	 * position. Side finish is editable only when the owning panel allows side finishing. The
	 * finishing method and edgeband order are hidden when side finishing is not allowed; otherwise
	 * they are editable when applied and AUTOMATIC when not. Grain is delegated, and all other
	 * fields go to the superclass.
	 */
	@NotNull
	@Override
	protected Protection getFieldProtection( final Object target )
	{
		final Protection result;

		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			switch ( _fieldName )
			{
				case FRONT_PANEL_GRAIN:
				case REAR_PANEL_GRAIN:
				case TOP_PANEL_GRAIN:
				case BOTTOM_PANEL_GRAIN:
					result = PanelGrainUI.getFieldProtection( this, target );
					break;

				case FRONT_PANEL_SIDE_FINISH:
				case REAR_PANEL_SIDE_FINISH:
				case TOP_PANEL_SIDE_FINISH:
				case BOTTOM_PANEL_SIDE_FINISH:
				{
					// The field's parent is the panel that owns it, which is the object that
					// decides whether side finishing is allowed.
					final DesignPanel panel = (DesignPanel)field.getParent();
					result = panel.isSideFinishAllowed() ? Protection.EDITABLE : Protection.HIDDEN;
					break;
				}

				case FRONT_PANEL_SIDE_FINISHING_METHOD:
				case REAR_PANEL_SIDE_FINISHING_METHOD:
				case TOP_PANEL_SIDE_FINISHING_METHOD:
				case BOTTOM_PANEL_SIDE_FINISHING_METHOD:
				{
					final DesignPanel panel = (DesignPanel)field.getParent();
					// Worked case: a panel that allows side finishing but has none applied gives
					// AUTOMATIC. The same panel with side finishing applied gives EDITABLE, and a
					// panel that disallows it gives HIDDEN whatever is applied.
					result = panel.isSideFinishAllowed() ? ( panel.isSideFinishApplied() ? Protection.EDITABLE : Protection.AUTOMATIC ) : Protection.HIDDEN;
					break;
				}

				case FRONT_PANEL_EDGEBAND_ORDER:
				case REAR_PANEL_EDGEBAND_ORDER:
				case TOP_PANEL_EDGEBAND_ORDER:
				case BOTTOM_PANEL_EDGEBAND_ORDER:
				{
					final DesignPanel panel = (DesignPanel)field.getParent();
					// This follows the same pattern as the finishing method, but the applied check
					// looks at the edgeband instead of the side finish.
					result = panel.isSideFinishAllowed() ? ( panel.isEdgebandApplied() ? Protection.EDITABLE : Protection.AUTOMATIC ) : Protection.HIDDEN;
					break;
				}

				default:
					result = super.getFieldProtection( target );
					break;
			}
		}
		else
		{
			// A missing field hides the property instead of handing a null to the superclass or to
			// the panel casts above.
			result = Protection.HIDDEN;
		}

		return result;
	}

	/**
	 * Finds the CompositeShelf for the target by type. A null here makes getTargetField return
	 * null, which in turn hides the property in getFieldProtection.
	 */
	@Nullable
	@Override
	protected CompositeShelf getTargetObject( final Object target )
	{
		return getTargetByType( CompositeShelf.class, target );
	}

	/**
	 * Returns the same name for every target; the side-finish UI receives it when it sets or
	 * computes a value.
	 */
	@Override
	protected String getTargetName( final Object target )
	{
		return "compositeShelf";
	}

	/**
	 * Maps each of the 28 panel field names to the matching field on the front, rear, top or
	 * bottom panel. Returns null when there is no shelf or when the shelf's getter for that panel
	 * gives null. The shelf system name, and any name not listed, is read from the shelf itself.
	 */
	@Nullable
	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		FieldValue<?> result = null;

		final CompositeShelf compositeShelf = getTargetObject( target );
		if ( compositeShelf != null )
		{
			switch( _fieldName )
			{
				case "compositeShelfSystemName":
					// The system name is read directly from the shelf, because it does not belong
					// to any panel.
					result = compositeShelf._compositeShelfSystemName;
					break;

				case FRONT_PANEL_SIZE:
				{
					final CompositeShelfPanel frontPanel = compositeShelf.getFrontPanel();
					// Each size name maps to the panel's _kcsX2 field; getTargetValue uses this
					// field only to reach its parent panel.
					result = frontPanel != null ? frontPanel._kcsX2 : null;
					break;
				}

				case FRONT_PANEL_MATERIAL:
				{
					final CompositeShelfPanel frontPanel = compositeShelf.getFrontPanel();
					result = frontPanel != null ? frontPanel._material : null;
					break;
				}

				case FRONT_PANEL_GRAIN:
				{
					final CompositeShelfPanel frontPanel = compositeShelf.getFrontPanel();
					result = frontPanel != null ? frontPanel._flipGrain : null;
					break;
				}

				case FRONT_PANEL_SIDE_FINISH:
				{
					final CompositeShelfPanel frontPanel = compositeShelf.getFrontPanel();
					// All four side-finish names map to the panel's _frontSideFinishPreference
					// field.
					result = frontPanel != null ? frontPanel._frontSideFinishPreference : null;
					break;
				}

				case FRONT_PANEL_SIDE_FINISHING_METHOD:
				{
					final CompositeShelfPanel frontPanel = compositeShelf.getFrontPanel();
					result = frontPanel != null ? frontPanel._sideFinishingMethod : null;
					break;
				}

				case FRONT_PANEL_EDGEBAND_ORDER:
				{
					final CompositeShelfPanel frontPanel = compositeShelf.getFrontPanel();
					result = frontPanel != null ? frontPanel._edgebandOrder : null;
					break;
				}

				case FRONT_PANEL_CONNECTION_SYSTEM_NAME:
				{
					final CompositeShelfPanel frontPanel = compositeShelf.getFrontPanel();
					result = frontPanel != null ? frontPanel._connectionSystemName : null;
					break;
				}

				case REAR_PANEL_SIZE:
				{
					final CompositeShelfPanel rearPanel = compositeShelf.getRearPanel();
					result = rearPanel != null ? rearPanel._kcsX2 : null;
					break;
				}

				case REAR_PANEL_MATERIAL:
				{
					final CompositeShelfPanel rearPanel = compositeShelf.getRearPanel();
					result = rearPanel != null ? rearPanel._material : null;
					break;
				}

				case REAR_PANEL_GRAIN:
				{
					final CompositeShelfPanel rearPanel = compositeShelf.getRearPanel();
					result = rearPanel != null ? rearPanel._flipGrain : null;
					break;
				}

				case REAR_PANEL_SIDE_FINISH:
				{
					final CompositeShelfPanel rearPanel = compositeShelf.getRearPanel();
					result = rearPanel != null ? rearPanel._frontSideFinishPreference : null;
					break;
				}

				case REAR_PANEL_SIDE_FINISHING_METHOD:
				{
					final CompositeShelfPanel rearPanel = compositeShelf.getRearPanel();
					result = rearPanel != null ? rearPanel._sideFinishingMethod : null;
					break;
				}

				case REAR_PANEL_EDGEBAND_ORDER:
				{
					final CompositeShelfPanel rearPanel = compositeShelf.getRearPanel();
					result = rearPanel != null ? rearPanel._edgebandOrder : null;
					break;
				}

				case REAR_PANEL_CONNECTION_SYSTEM_NAME:
				{
					final CompositeShelfPanel rearPanel = compositeShelf.getRearPanel();
					result = rearPanel != null ? rearPanel._connectionSystemName : null;
					break;
				}

				case TOP_PANEL_SIZE:
				{
					final CompositeShelfPanel topPanel = compositeShelf.getTopPanel();
					result = topPanel != null ? topPanel._kcsX2 : null;
					break;
				}

				case TOP_PANEL_MATERIAL:
				{
					final CompositeShelfPanel topPanel = compositeShelf.getTopPanel();
					result = topPanel != null ? topPanel._material : null;
					break;
				}

				case TOP_PANEL_GRAIN:
				{
					final CompositeShelfPanel topPanel = compositeShelf.getTopPanel();
					result = topPanel != null ? topPanel._flipGrain : null;
					break;
				}

				case TOP_PANEL_SIDE_FINISH:
				{
					final CompositeShelfPanel topPanel = compositeShelf.getTopPanel();
					result = topPanel != null ? topPanel._frontSideFinishPreference : null;
					break;
				}

				case TOP_PANEL_SIDE_FINISHING_METHOD:
				{
					final CompositeShelfPanel topPanel = compositeShelf.getTopPanel();
					result = topPanel != null ? topPanel._sideFinishingMethod : null;
					break;
				}

				case TOP_PANEL_EDGEBAND_ORDER:
				{
					final CompositeShelfPanel topPanel = compositeShelf.getTopPanel();
					result = topPanel != null ? topPanel._edgebandOrder : null;
					break;
				}

				case TOP_PANEL_CONNECTION_SYSTEM_NAME:
				{
					final CompositeShelfPanel topPanel = compositeShelf.getTopPanel();
					result = topPanel != null ? topPanel._connectionSystemName : null;
					break;
				}

				case BOTTOM_PANEL_SIZE:
				{
					final CompositeShelfPanel bottomPanel = compositeShelf.getBottomPanel();
					result = bottomPanel != null ? bottomPanel._kcsX2 : null;
					break;
				}

				case BOTTOM_PANEL_MATERIAL:
				{
					final CompositeShelfPanel bottomPanel = compositeShelf.getBottomPanel();
					result = bottomPanel != null ? bottomPanel._material : null;
					break;
				}

				case BOTTOM_PANEL_GRAIN:
				{
					final CompositeShelfPanel bottomPanel = compositeShelf.getBottomPanel();
					result = bottomPanel != null ? bottomPanel._flipGrain : null;
					break;
				}

				case BOTTOM_PANEL_SIDE_FINISH:
				{
					final CompositeShelfPanel bottomPanel = compositeShelf.getBottomPanel();
					result = bottomPanel != null ? bottomPanel._frontSideFinishPreference : null;
					break;
				}

				case BOTTOM_PANEL_SIDE_FINISHING_METHOD:
				{
					final CompositeShelfPanel bottomPanel = compositeShelf.getBottomPanel();
					result = bottomPanel != null ? bottomPanel._sideFinishingMethod : null;
					break;
				}

				case BOTTOM_PANEL_EDGEBAND_ORDER:
				{
					final CompositeShelfPanel bottomPanel = compositeShelf.getBottomPanel();
					result = bottomPanel != null ? bottomPanel._edgebandOrder : null;
					break;
				}

				case BOTTOM_PANEL_CONNECTION_SYSTEM_NAME:
				{
					final CompositeShelfPanel bottomPanel = compositeShelf.getBottomPanel();
					result = bottomPanel != null ? bottomPanel._connectionSystemName : null;
					break;
				}

				default:
					// Names not listed above are looked up by name on the shelf, so this default
					// also covers the shelf's own fields.
					result = compositeShelf.getField( _fieldName );
					break;
			}
		}

		return result;
	}

	/**
	 * Builds a size as a Vector3D from the owning panel's getDx, getDy and getDz, not from the
	 * field's own value. For example, a front panel 600 by 18 by 400 yields (600, 18, 400). Grain
	 * is delegated, side finish is read through a PanelSideFinishUI from the owning panel, and
	 * everything else comes from the superclass.
	 */
	@Nullable
	@Override
	public Object getTargetValue( final Object target )
	{
		final Object result;

		switch ( _fieldName )
		{
			case FRONT_PANEL_SIZE:
			case REAR_PANEL_SIZE:
			case BOTTOM_PANEL_SIZE:
			case TOP_PANEL_SIZE:
			{
				final FieldValue<?> field = getTargetField( target );
				if ( field != null )
				{
					final CompositeShelfPanel panel = (CompositeShelfPanel)field.getParent();
					result = new Vector3D( panel.getDx(), panel.getDy(), panel.getDz() );
				}
				else
				{
					// A missing panel gives null instead of a zero vector.
					result = null;
				}
				break;
			}

			case FRONT_PANEL_GRAIN:
			case REAR_PANEL_GRAIN:
			case BOTTOM_PANEL_GRAIN:
			case TOP_PANEL_GRAIN:
				result = PanelGrainUI.getTargetValue( this, target );
				break;

			case FRONT_PANEL_SIDE_FINISH:
			case REAR_PANEL_SIDE_FINISH:
			case BOTTOM_PANEL_SIDE_FINISH:
			case TOP_PANEL_SIDE_FINISH:
			{
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				if ( field != null && ui instanceof PanelSideFinishUI )
				{
					// The UI works out the value from the panel as a whole instead of from the
					// single field, which is why the parent is passed.
					result = ( (PanelSideFinishUI)ui ).getTargetValue( field.getParent() );
				}
				else
				{
					// Before a PanelSideFinishUI exists, side finish reads as null.
					result = null;
				}
				break;
			}

			default:
				result = super.getTargetValue( target );
				break;
		}

		return result;
	}

	/**
	 * Grain writes are delegated, and side-finish writes go through the UI together with the
	 * owning panel and the constant target name. When no field resolves, or the UI is not a
	 * PanelSideFinishUI, a side-finish value is dropped without any error. Sizes and all other
	 * fields are written by the superclass.
	 */
	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		switch ( _fieldName )
		{
			case FRONT_PANEL_GRAIN:
			case REAR_PANEL_GRAIN:
			case BOTTOM_PANEL_GRAIN:
			case TOP_PANEL_GRAIN:
				PanelGrainUI.setTargetValue( this, target, value );
				break;

			case FRONT_PANEL_SIDE_FINISH:
			case REAR_PANEL_SIDE_FINISH:
			case BOTTOM_PANEL_SIDE_FINISH:
			case TOP_PANEL_SIDE_FINISH:
			{
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				if ( field != null && ui instanceof PanelSideFinishUI )
				{
					final CompositeShelfPanel panel = (CompositeShelfPanel)field.getParent();
					( (PanelSideFinishUI)ui ).setTargetValue( panel, getTargetName( target ), value );
				}
				break;
			}

			default:
				super.setTargetValue( target, value );
				break;
		}
	}

	/**
	 * For side finish, this is true only when the field resolves, the UI is a PanelSideFinishUI,
	 * and that UI reports the owning panel as computable. Other fields defer to the superclass.
	 */
	@Override
	public boolean isTargetComputable( final Object target )
	{
		final boolean result;

		switch ( _fieldName )
		{
			case FRONT_PANEL_SIDE_FINISH:
			case REAR_PANEL_SIDE_FINISH:
			case BOTTOM_PANEL_SIDE_FINISH:
			case TOP_PANEL_SIDE_FINISH:
			{
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				result = ( field != null ) && ( ui instanceof PanelSideFinishUI ) && ( (PanelSideFinishUI)ui ).isTargetComputable( field.getParent() );
				break;
			}

			default:
				result = super.isTargetComputable( target );
				break;
		}

		return result;
	}

	/**
	 * Lets the side-finish UI compute the value for the owning panel, under the same guards as
	 * setTargetValue; otherwise it does nothing. Other fields defer to the superclass.
	 */
	@Override
	public void computeTargetValue( final Object target )
	{
		switch ( _fieldName )
		{
			case FRONT_PANEL_SIDE_FINISH:
			case REAR_PANEL_SIDE_FINISH:
			case BOTTOM_PANEL_SIDE_FINISH:
			case TOP_PANEL_SIDE_FINISH:
			{
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				if ( field != null && ui instanceof PanelSideFinishUI )
				{
					( (PanelSideFinishUI)ui ).computeTargetValue( field.getParent(), getTargetName( target ) );
				}
				break;
			}

			default:
				super.computeTargetValue( target );
				break;
		}
	}

	/**
	 * Refreshes the choices and the current selection shown by the UI for this target. It does
	 * nothing until a UI exists. Side finish and size are not listed here, so they refresh through
	 * the superclass.
	 */
	@Override
	public void updateUI( final Object target )
	{
		final PropertyUI ui = getUI();

		if ( ui != null )
		{
			final String name = getName();
			final String fieldName = _fieldName;
			final Locale locale = getLocale();
			final ResourceBundle bundle = _bundle;
			switch ( fieldName )
			{
				case "compositeShelfSystemName":
				{
					// A null field means there is no shelf, and then the list is left as it was.
					final StringValue compositeShelfSystemNameField = (StringValue)getTargetField( target );
					if ( compositeShelfSystemNameField != null )
					{
						final CompositeShelf compositeShelf = (CompositeShelf)compositeShelfSystemNameField.getParent();
						// The available systems come from the product settings, reached through
						// the shelf's cabinet.
						final Kast kast = compositeShelf.getKast();
						final ProductSettings productSettings = kast.getProductSettings();
						final AugmentedList<CompositeShelfSystem> compositeShelfSystems = productSettings.getCompositeShelfSystems();
						// The field's current value is passed so that the list can show what is
						// selected now.
						ConfigurableOptionDefinitionTools.updateUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), compositeShelfSystems, false, compositeShelfSystemNameField.value(), 0, 0 );
					}
					break;
				}

				case FRONT_PANEL_MATERIAL:
				case REAR_PANEL_MATERIAL:
				case BOTTOM_PANEL_MATERIAL:
				case TOP_PANEL_MATERIAL:
				{
					final FieldValue<?> field = getTargetField( target );
					if ( field != null )
					{
						final RomModel<?> rom = field.getROM();
						final CompositeShelfPanel panel = (CompositeShelfPanel)field.getParent();
						// The choices are the cabinet's materials together with the panel's design
						// materials, with the panel's current material as the selection.
						final Kast cabinet = panel.getCabinet();
						( (MaterialSelectionUI)ui ).updateUI( rom, cabinet.getMaterials(), panel.getMaterial(), panel.getDesignMaterials(), false, false, false );
					}
					break;
				}

				case FRONT_PANEL_GRAIN:
				case REAR_PANEL_GRAIN:
				case BOTTOM_PANEL_GRAIN:
				case TOP_PANEL_GRAIN:
					// The grain UI refreshes itself from this editor and the target.
					PanelGrainUI.updateUI( this, target, getUIFactory() );
					break;

				case FRONT_PANEL_CONNECTION_SYSTEM_NAME:
				case REAR_PANEL_CONNECTION_SYSTEM_NAME:
				case TOP_PANEL_CONNECTION_SYSTEM_NAME:
				case BOTTOM_PANEL_CONNECTION_SYSTEM_NAME:
				{
					final StringValue connectionSystemNameField = (StringValue)getTargetField( target );
					if ( connectionSystemNameField != null )
					{
						// The owning panel is cast to Paneel to reach the product settings that
						// hold the connection systems.
						final Paneel connectionPanel = (Paneel)connectionSystemNameField.getParent();
						final ProductSettings productSettings = connectionPanel.getProductSettings();
						final String fullName = name + ".none";
						// An empty choice is offered only when the program feature named after
						// this editor plus ".none" is available now. Its title is then the bundle
						// entry for the field name plus ".none", or an empty string if there is
						// none; otherwise the title is null.
						final String noneTitle = getUIFactory().getProgramFeatures().isAvailableNow( fullName ) ? ResourceBundleTools.getString( bundle, fieldName + ".none", "" ) : null;
						// The choices are the connection systems from the product settings, and
						// the field's current value is passed as the selection.
						ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getConnectionSystems(), noneTitle, connectionSystemNameField.value() );
					}
					break;
				}

				default:
					// Any field not handled above is refreshed by the superclass.
					super.updateUI( target );
					break;
			}
		}
	}
}
