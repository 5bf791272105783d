/*
 * Edits the properties of a Crossbars object, most of which live on its front or rear
 * CrossbarPanel, by routing each property name to the matching panel field, UI widget and value
 * handling. Each editor instance serves one name from getName(), and every override switches on
 * that name, handling the crossbar cases itself and passing all others to RomPropertyEditor.
 * getTargetField is the shared lookup: it resolves the target to a Crossbars, picks the front or
 * rear panel and returns that panel's FieldValue, or null when either is missing. Protection,
 * value access and UI refresh all build on that lookup. Side finish values go through the editor's
 * current UI and are acted on only when that UI is a PanelSideFinishUI.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.CrossbarPanel;
import com.zallavo.cabinet.rom.Crossbars;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.product.configurator.DesignPanelPropertyEditor;
import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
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
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editors for the {@link Crossbars} ROM object.
 */
public class CrossbarsPropertyEditor
extends RomPropertyEditor
{
	/**
	 * Virtual field name for getting ROM and controlling availability of
	 * configuration settings for crossbars panel in cabinet.
	 */
	public static final String CROSSBARS_PANELS = "crossbars.panels";

	/**
	 * Field name for control of the {@link Crossbars#getFrontPanel() front crossbar panel width}.
	 */
	public static final String CROSSBARS_FRONT_WIDTH = "crossbars.front.width";

	/**
	 * Field name for control of the {@link CrossbarPanel#getDx()}, {@link CrossbarPanel#getDy()} and {@link CrossbarPanel#getDz()} dimensions of the {@link Crossbars#getFrontPanel()}.
	 */
	public static final String CROSSBARS_FRONT_SIZE = "crossbars.front.size";

	/**
	 * Field name for control of the {@link CrossbarPanel#getMaterial() front crossbar panel material}.
	 */
	public static final String CROSSBARS_FRONT_MATERIAL = "crossbars.front.material";

	/**
	 * Field name for control of the {@link CrossbarPanel#getFlipGrain() front crossbar panel wood grain direction}.
	 */
	public static final String CROSSBARS_FRONT_GRAIN = "crossbars.front.grain";

	/**
	 * Field name for control of the {@link CrossbarPanel#getFrontSideFinishPreference() front crossbar panel side finish preference}.
	 */
	public static final String CROSSBARS_FRONT_SIDE_FINISH = "crossbars.front.side.finish";

	/**
	 * Field name for control of the {@link CrossbarPanel#getSideFinishingMethod() front crossbar panel side finishing method}.
	 */
	public static final String CROSSBARS_FRONT_SIDE_FINISHING_METHOD = "crossbars.front.sideFinishingMethod";

	/**
	 * Field name for control of the {@link CrossbarPanel#getEdgebandOrder() front crossbar panel edgeband order}.
	 */
	public static final String CROSSBARS_FRONT_EDGEBAND_ORDER = "crossbars.front.edgebandOrder";

	/**
	 * Field name for control of the {@link CrossbarPanel#getConnectionSystemName() front crossbar panel connection system}.
	 */
	public static final String CROSSBARS_FRONT_CONNECTION_SYSTEM_NAME = "crossbars.front.connectionSystemName";

	/**
	 * Field name for control of the {@link Crossbars#getRearPanel() rear crossbar panel width}.
	 */
	public static final String CROSSBARS_REAR_WIDTH = "crossbars.rear.width";

	/**
	 * Field name for control of the {@link CrossbarPanel#getDx()}, {@link CrossbarPanel#getDy()} and {@link CrossbarPanel#getDz()} dimensions of the {@link Crossbars#getRearPanel()}.
	 */
	public static final String CROSSBARS_REAR_SIZE = "crossbars.rear.size";

	/**
	 * Field name for control of the {@link CrossbarPanel#getMaterial() rear crossbar panel material}.
	 */
	public static final String CROSSBARS_REAR_MATERIAL = "crossbars.rear.material";

	/**
	 * Field name for control of the {@link CrossbarPanel#getFlipGrain() rear crossbar panel wood grain direction}.
	 */
	public static final String CROSSBARS_REAR_GRAIN = "crossbars.rear.grain";

	/**
	 * Field name for control of the {@link CrossbarPanel#getFrontSideFinishPreference() rear crossbar panel side finish preference}.
	 */
	public static final String CROSSBARS_REAR_SIDE_FINISH = "crossbars.rear.side.finish";

	/**
	 * Field name for control of the {@link CrossbarPanel#getSideFinishingMethod() rear crossbar panel side finishing method}.
	 */
	public static final String CROSSBARS_REAR_SIDE_FINISHING_METHOD = "crossbars.rear.sideFinishingMethod";

	/**
	 * Field name for control of the {@link CrossbarPanel#getEdgebandOrder() rear crossbar panel edgeband order}.
	 */
	public static final String CROSSBARS_REAR_EDGEBAND_ORDER = "crossbars.rear.edgebandOrder";

	/**
	 * Field name for control of the {@link CrossbarPanel#getConnectionSystemName() rear crossbar panel connection system}.
	 */
	public static final String CROSSBARS_REAR_CONNECTION_SYSTEM_NAME = "crossbars.rear.connectionSystemName";

	/**
	 * Provides resources to the property editor.
	 */
	private final ResourceProvider _resourceProvider;

	/**
	 * Constructs a new property editor with the given specification.
	 *
	 * @param name             Name of the property editor.
	 * @param propertyInfo     Property info that describes the property.
	 * @param uiFactory        Factory for various proprety editor UI's.
	 * @param resourceProvider Provides resources to the property editor.
	 */
	public CrossbarsPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, final ResourceProvider resourceProvider )
	{
		// The super constructor runs first, so the fields used by the methods below are not yet
		// set while it runs.
		super( name, propertyInfo, uiFactory );

		// A bare cabinet and a Crossbars placed in its root space serve only as the template
		// object handed to initTemplateField; this editor keeps no reference to them.
		final Kast kast = new Kast( null, null );
		final VerdeelRuimte rootSpace = kast.getRootRuimte();

		final Crossbars crossbars = new Crossbars( null, rootSpace );
		initTemplateField( crossbars );

		// Assigned last, so _resourceProvider is still null during the super and initTemplateField
		// calls above.
		_resourceProvider = resourceProvider;
	}

	@Override
	public boolean isAvailable()
	{
		// The base availability is a precondition: the extra check below runs only when super
		// already reports the property as available.
		boolean result = super.isAvailable();
		if ( result )
		{
			final String name = getName();
			switch ( name )
			{
				// Only the two side finishing method names get an extra condition; every other
				// name keeps the base result unchanged.
				case CROSSBARS_FRONT_SIDE_FINISHING_METHOD:
				case CROSSBARS_REAR_SIDE_FINISHING_METHOD:
					// The EdgebandLibrary is looked up from the resource provider on each call, so
					// availability follows whatever library the provider currently returns.
					result = DesignPanelPropertyEditor.isSideFinishingMethodAvailable( _resourceProvider.getResource( EdgebandLibrary.class ) );
					break;
			}
		}
		return result;
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final String name = getName();
		final Locale locale = getLocale();
		final ResourceProvider resourceProvider = _resourceProvider;
		final PropertyUIFactory factory = getUIFactory();

		final PropertyUI result;
		// Names without a case here, such as width, edgeband order and panels, get the default UI
		// built by super.
		switch ( name )
		{
			case CROSSBARS_FRONT_MATERIAL:
			case CROSSBARS_REAR_MATERIAL:
				// Material selection UIs are later filled by updateUI, which acts only when the UI
				// is a MaterialSelectionUI.
				result = MaterialSelectionUIFactory.createUI( name, factory, resourceProvider );
				break;

			case CROSSBARS_FRONT_SIDE_FINISH:
			case CROSSBARS_REAR_SIDE_FINISH:
				result = new PaneelSideFinishUI( name, factory );
				break;

			case CROSSBARS_FRONT_SIDE_FINISHING_METHOD:
			case CROSSBARS_REAR_SIDE_FINISHING_METHOD:
				result = DesignPanelPropertyEditor.createSideFinishingMethodUI( name, locale, resourceProvider.getResource( EdgebandLibrary.class ) );
				break;

			case CROSSBARS_FRONT_SIZE:
			case CROSSBARS_REAR_SIZE:
				// Size is edited as one vector UI, matching getTargetValue, which supplies a
				// Vector3D of the panel dimensions.
				result = factory.createVectorUI( name, propertyInfo, _bundle, name, true );
				break;

			case CROSSBARS_FRONT_GRAIN:
			case CROSSBARS_REAR_GRAIN:
				result = PanelGrainUI.createUI( name, factory, propertyInfo, _bundle );
				break;

			case CROSSBARS_FRONT_CONNECTION_SYSTEM_NAME:
			case CROSSBARS_REAR_CONNECTION_SYSTEM_NAME:
				// The combo box starts empty; its entries come from updateUI through the
				// connection system helper.
				result = new NewComboBoxUI( name );
				break;

			default:
				result = super.createUI( propertyInfo );
		}

		return result;
	}

	@Override
	@Nullable
	protected Crossbars getTargetObject( final Object target )
	{
		// May return null when the target does not resolve to a Crossbars; every caller in this
		// class checks for that.
		return getTargetByType( Crossbars.class, target );
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// The same fixed name is returned for every target; it is passed to PanelSideFinishUI when
		// setting or computing side finish values.
		return "crossbars";
	}

	@Override
	@Nullable
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		// A null Crossbars yields a null field for every name, which getFieldProtection turns into
		// HIDDEN.
		final Crossbars crossbars = getTargetObject( target );
		if ( crossbars != null )
		{
			final String name = getName();
			switch ( name )
			{
				case CROSSBARS_PANELS:
					// The panels field belongs to the Crossbars itself, so this name resolves even
					// when neither panel exists.
					result = crossbars._panels;
					break;

				// Each front/rear pair reads the same field from a different panel; a missing
				// panel yields null instead of throwing.
				case CROSSBARS_FRONT_WIDTH:
				{
					final CrossbarPanel frontPanel = crossbars.getFrontPanel();
					result = ( frontPanel != null ) ? frontPanel._width : null;
					break;
				}

				case CROSSBARS_REAR_WIDTH:
				{
					final CrossbarPanel rearPanel = crossbars.getRearPanel();
					result = ( rearPanel != null ) ? rearPanel._width : null;
					break;
				}

				// Size maps to the panel's _kcsX2 field for protection and transactions, while the
				// displayed value is built separately in getTargetValue from dx, dy and dz.
				case CROSSBARS_FRONT_SIZE:
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					result = ( panel != null ) ? panel._kcsX2 : null;
					break;
				}

				case CROSSBARS_REAR_SIZE:
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					result = ( panel != null ) ? panel._kcsX2 : null;
					break;
				}

				case CROSSBARS_FRONT_MATERIAL:
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					result = ( panel != null ) ? panel._material : null;
					break;
				}

				case CROSSBARS_REAR_MATERIAL:
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					result = ( panel != null ) ? panel._material : null;
					break;
				}

				case CROSSBARS_FRONT_GRAIN:
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					result = ( panel != null ) ? panel._flipGrain : null;
					break;
				}

				case CROSSBARS_REAR_GRAIN:
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					result = ( panel != null ) ? panel._flipGrain : null;
					break;
				}

				case CROSSBARS_FRONT_SIDE_FINISH:
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					result = ( panel != null ) ? panel._frontSideFinishPreference : null;
					break;
				}

				case CROSSBARS_REAR_SIDE_FINISH:
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					result = ( panel != null ) ? panel._frontSideFinishPreference : null;
					break;
				}

				case CROSSBARS_FRONT_SIDE_FINISHING_METHOD:
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					result = ( panel != null ) ? panel._sideFinishingMethod : null;
					break;
				}

				case CROSSBARS_REAR_SIDE_FINISHING_METHOD:
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					result = ( panel != null ) ? panel._sideFinishingMethod : null;
					break;
				}

				case CROSSBARS_FRONT_EDGEBAND_ORDER:
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					result = ( panel != null ) ? panel._edgebandOrder : null;
					break;
				}

				case CROSSBARS_REAR_EDGEBAND_ORDER:
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					result = ( panel != null ) ? panel._edgebandOrder : null;
					break;
				}

				case CROSSBARS_FRONT_CONNECTION_SYSTEM_NAME:
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					result = ( panel != null ) ? panel._connectionSystemName : null;
					break;
				}

				case CROSSBARS_REAR_CONNECTION_SYSTEM_NAME:
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					result = ( panel != null ) ? panel._connectionSystemName : null;
					break;
				}

				// Any name without a case here has no field on the crossbars, so it reports null.
				default:
					result = null;
					break;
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
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue.Protection result;

		// With no field, for example when the rear panel is absent, the property is hidden
		// outright and super is not consulted.
		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final String name = getName();
			switch ( name )
			{
				case CROSSBARS_FRONT_GRAIN:
				case CROSSBARS_REAR_GRAIN:
					// Grain protection is decided by PanelGrainUI, the same helper that reads,
					// writes and refreshes grain values below.
					result = PanelGrainUI.getFieldProtection( this, target );
					break;

				case CROSSBARS_FRONT_SIDE_FINISH:
				case CROSSBARS_REAR_SIDE_FINISH:
				{
					// The field's parent is the CrossbarPanel, used here as a DesignPanel so its
					// side finish rules apply; the finish preference is editable only where side
					// finish is allowed.
					final DesignPanel panel = (DesignPanel)field.getParent();
					result = panel.isSideFinishAllowed() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
					break;
				}

				case CROSSBARS_FRONT_SIDE_FINISHING_METHOD:
				case CROSSBARS_REAR_SIDE_FINISHING_METHOD:
				{
					final DesignPanel panel = (DesignPanel)field.getParent();
					// Three outcomes: allowed and applied gives EDITABLE, allowed but not applied
					// gives AUTOMATIC, and not allowed gives HIDDEN.
					result = panel.isSideFinishAllowed() ? ( panel.isSideFinishApplied() ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC : FieldValue.Protection.HIDDEN;
					break;
				}

				case CROSSBARS_FRONT_EDGEBAND_ORDER:
				case CROSSBARS_REAR_EDGEBAND_ORDER:
				{
					final DesignPanel panel = (DesignPanel)field.getParent();
					// Uses the same side finish allowance gate as above, but the
					// editable/automatic choice depends on whether an edgeband is applied instead
					// of a side finish.
					result = panel.isSideFinishAllowed() ? ( panel.isEdgebandApplied() ) ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC : FieldValue.Protection.HIDDEN;
					break;
				}

				default:
					// Width, panels, size, material and connection system fall back to the base
					// protection for their field.
					result = super.getFieldProtection( target );
					break;
			}
		}
		else
		{
			result = FieldValue.Protection.HIDDEN;
		}
		return result;
	}

	@Override
	@Nullable
	public Object getTargetValue( final Object target )
	{
		final Object result;

		final String name = getName();
		switch ( name )
		{
			// The field lookup only confirms the panel exists; its parent panel supplies the
			// dimensions.
			case CROSSBARS_FRONT_SIZE:
			case CROSSBARS_REAR_SIZE:
			{
				final FieldValue<?> field = getTargetField( target );
				if ( field != null )
				{
					final CrossbarPanel panel = (CrossbarPanel)field.getParent();
					// A new vector is built on each read from the panel getters; for example a
					// panel with dx 600, dy 18 and dz 100 yields (600, 18, 100).
					result = new Vector3D( panel.getDx(), panel.getDy(), panel.getDz() );
				}
				else
				{
					result = null;
				}
				break;
			}

			case CROSSBARS_FRONT_GRAIN:
			case CROSSBARS_REAR_GRAIN:
			{
				result = PanelGrainUI.getTargetValue( this, target );
				break;
			}

			case CROSSBARS_FRONT_SIDE_FINISH:
			case CROSSBARS_REAR_SIDE_FINISH:
			{
				// The side finish value is read through the UI rather than from the field, using
				// the field's parent panel as the source.
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				if ( ( field != null ) && ( ui instanceof PanelSideFinishUI ) )
				{
					result = ( (PanelSideFinishUI)ui ).getTargetValue( field.getParent() );
				}
				else
				{
					// Null is returned when the panel is missing or when the current UI is not a
					// PanelSideFinishUI.
					result = null;
				}
				break;
			}

			default:
			{
				result = super.getTargetValue( target );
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
			case CROSSBARS_FRONT_GRAIN:
			case CROSSBARS_REAR_GRAIN:
				// Grain writes go through PanelGrainUI, matching how grain values are read and
				// protected.
				PanelGrainUI.setTargetValue( this, target, value );
				break;

			case CROSSBARS_FRONT_SIDE_FINISH:
			case CROSSBARS_REAR_SIDE_FINISH:
			{
				// A write is silently ignored when the panel is missing or when the UI is not a
				// PanelSideFinishUI.
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				if ( ( field != null ) && ( ui instanceof PanelSideFinishUI ) )
				{
					// The target name passed along is always "crossbars", as returned by
					// getTargetName.
					final String targetName = getTargetName( target );
					final CrossbarPanel panel = (CrossbarPanel)field.getParent();
					( (PanelSideFinishUI)ui ).setTargetValue( panel, targetName, value );
				}
				break;
			}

			default:
			{
				// Every other name, including size, is written by the base implementation against
				// the field from getTargetField.
				super.setTargetValue( target, value );
				break;
			}
		}
	}

	@Override
	public boolean isTargetComputable( final Object target )
	{
		final String name = getName();

		final boolean result;
		switch ( name )
		{
			case CROSSBARS_FRONT_SIDE_FINISH:
			case CROSSBARS_REAR_SIDE_FINISH:
			{
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				// Short-circuit order matters: the cast and the parent lookup happen only after
				// both the field and the UI type are confirmed.
				result = ( ( field != null ) && ( ui instanceof PanelSideFinishUI ) ) && ( (PanelSideFinishUI)ui ).isTargetComputable( field.getParent() );
				break;
			}

			default:
				result = super.isTargetComputable( target );
		}

		return result;
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final String name = getName();
		switch ( name )
		{
			case CROSSBARS_FRONT_SIDE_FINISH:
			case CROSSBARS_REAR_SIDE_FINISH:
			{
				final PropertyUI ui = getUI();
				final FieldValue<?> field = getTargetField( target );
				// Computing side finish requires the same field and UI conditions as setting it;
				// otherwise nothing happens.
				if ( ( field != null ) && ( ui instanceof PanelSideFinishUI ) )
				{
					final String targetName = getTargetName( target );
					( (PanelSideFinishUI)ui ).computeTargetValue( field.getParent(), targetName );
				}
				break;
			}

			default:
				super.computeTargetValue( target );
		}
	}

	@Override
	public void updateUI( final Object target )
	{
		final String name = getName();
		final Locale locale = getLocale();
		// The bundle supplies the optional "none" entry title for the connection system lists.
		final ResourceBundle bundle = _bundle;
		final PropertyUI ui = getUI();

		switch ( name )
		{
			case CROSSBARS_FRONT_MATERIAL:
			case CROSSBARS_REAR_MATERIAL:
			{
				final FieldValue<?> field = getTargetField( target );
				// Material UI refresh needs both a resolvable field and a MaterialSelectionUI;
				// otherwise the UI is left unchanged.
				if ( ( field != null ) && ( ui instanceof MaterialSelectionUI ) )
				{
					final RomModel<?> rom = field.getROM();
					final CrossbarPanel panel = (CrossbarPanel)field.getParent();
					// Materials offered come from the owning cabinet, with the panel's current
					// material and its design materials passed alongside.
					final Kast cabinet = panel.getCabinet();
					( (MaterialSelectionUI)ui ).updateUI( rom, cabinet.getMaterials(), panel.getMaterial(), panel.getDesignMaterials(), false, false, false );
				}
				break;
			}

			case CROSSBARS_FRONT_GRAIN:
			case CROSSBARS_REAR_GRAIN:
				// Grain UI refresh is delegated with the UI factory, as are the other grain
				// operations.
				PanelGrainUI.updateUI( this, target, getUIFactory() );
				break;

			case CROSSBARS_FRONT_CONNECTION_SYSTEM_NAME:
			{
				final Crossbars crossbars = getTargetObject( target );
				// The front panel is checked for null before use, since a Crossbars may lack it.
				if ( ( crossbars != null ) && ( crossbars.getFrontPanel() != null ) && ( ui instanceof NewListSelectionUI ) )
				{
					final CrossbarPanel panel = crossbars.getFrontPanel();
					final ProductSettings productSettings = panel.getProductSettings();
					// The none title is used only when the program feature named after the
					// property plus ".none" is available now, for example
					// "crossbars.front.connectionSystemName.none"; a missing bundle entry gives an
					// empty title, and an unavailable feature gives null.
					final String noneTitle = getUIFactory().getProgramFeatures().isAvailableNow( name + ".none" ) ? ResourceBundleTools.getString( bundle, name + ".none", "" ) : null;
					// The list is filled from the product settings' connection systems, with the
					// panel's current connection system name as the selection.
					ProductSettingsPropertyEditorHelper.updateConstructiveConnectionSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), getProgramFeatureName(), productSettings.getConnectionSystems(), noneTitle, panel.getConnectionSystemName() );
				}
				break;
			}

			case CROSSBARS_REAR_CONNECTION_SYSTEM_NAME:
			{
				// Mirrors the front case, but reads the rear panel.
				final Crossbars crossbars = getTargetObject( target );
				if ( ( crossbars != null ) && ( crossbars.getRearPanel() != null ) && ( ui instanceof NewListSelectionUI ) )
				{
					final CrossbarPanel panel = crossbars.getRearPanel();
					final ProductSettings productSettings = panel.getProductSettings();
					final String noneTitle = getUIFactory().getProgramFeatures().isAvailableNow( name + ".none" ) ? ResourceBundleTools.getString( bundle, name + ".none", "" ) : null;
					ProductSettingsPropertyEditorHelper.updateConstructiveConnectionSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), getProgramFeatureName(), productSettings.getConnectionSystems(), noneTitle, panel.getConnectionSystemName() );
				}
				break;
			}

			default:
				// Names without a case here, such as size, width, side finish and edgeband order,
				// are refreshed by the base implementation.
				super.updateUI( target );
				break;
		}
	}
}
