/*
 * Maps a fixed set of "panel.*" property names onto the ROM fields of a Paneel that is reached
 * through one of several cabinet objects. getPanel turns a door front, double front, shelf space,
 * fixed or free front, decor, drawer front, drawer area or double wall space into the panel it
 * holds, and getTargetField then picks the field that matches the editor's name. The value,
 * protection, availability, description and UI methods all branch on that same name and hand every
 * other case to RomPropertyEditor. For side finish and grain, values go through the UI helpers, so
 * getUI() must hold the UI that createUI built for that name.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.DubbeleWandRuimte;
import com.zallavo.cabinet.rom.EnkeleDeurFront;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.KastDecor;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.cabinet.rom.ObjectRuimtePaneel;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.VastFront;
import com.zallavo.cabinet.rom.VrijFront;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.product.configurator.DesignPanelPropertyEditor;
import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link RomPropertyEditor RomPropertyEditor} capable of displaying a
 * {@link Paneel Paneel}.
 */
public class PaneelPropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Product configurator size panel name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_SIZE = "panel.size";

	/**
	 * Product configurator visible side panel name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_VISIBLE_SIDE = "panel.visible.side";

	/**
	 * Product configurator material panel name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_MATERIAL = "panel.material";

	/**
	 * Product configurator panel grain name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_GRAIN = "panel.grain";

	/**
	 * Product configurator side finish panel name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_SIDE_FINISH = "panel.sideFinish";

	/**
	 * Product configurator side finish method panel name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_SIDE_FINISHING_METHOD = "panel.sideFinishingMethod";

	/**
	 * Product configurator edgeband order panel name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_EDGEBAND_ORDER = "panel.edgebandOrder";

	/**
	 * Product configurator panel description name.
	 */
	@SuppressWarnings( "JavaDoc" )
	public static final String PANEL_DESCRIPTION = "panel.description";

	/**
	 * Resource provider for resources.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Construct new RomPropertyEditor.
	 *
	 * @param name             Property name.
	 * @param propertyInfo     Property descriptor.
	 * @param factory          Property UI factory.
	 * @param resourceProvider Factory to provide external resources.
	 */
	public PaneelPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory factory, @NotNull final ResourceProvider resourceProvider )
	{
		// Except for visible side and size, the prefix up to the first dot is stripped, so
		// "panel.material" becomes "material", and the bundle hierarchy is taken from Paneel; the
		// two excluded names keep their full text and use this class's bundle. A name with no dot
		// gives indexOf -1, so substring(0) keeps it whole.
		super( name, !PANEL_VISIBLE_SIDE.equals( name ) && !PANEL_SIZE.equals( name ) ? name.substring( name.indexOf( '.' ) + 1 ) : name,
		       ResourceBundleTools.getBundleHierarchy( !PANEL_VISIBLE_SIDE.equals( name ) && !PANEL_SIZE.equals( name ) ? Paneel.class : PaneelPropertyEditor.class, factory.getLocale() ),
		       adjustPropertyInfo( name, propertyInfo ), factory );

		// A parentless ObjectRuimtePaneel is handed to the superclass as the template object.
		initTemplateField( new ObjectRuimtePaneel( null, null ) );

		// isAvailable and createUI use this provider to fetch the EdgebandLibrary, and the
		// material UI factory receives it as well.
		_resourceProvider = resourceProvider;
	}

	/**
	 * Adjust property information dependent on the property name.
	 *
	 * @param name         Property name.
	 * @param propertyInfo Property information.
	 *
	 * @return Adjusted property information.
	 */
	@NotNull
	private static PropertyInfo adjustPropertyInfo( final String name, @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyInfo result;
		// Only the description property is changed: its mutable property info gets a default
		// "visibleHeight" of 3. Every other name returns the info unchanged.
		if ( PANEL_DESCRIPTION.equals( name ) )
		{
			result = propertyInfo.mutable().putDefault( "visibleHeight", 3 );
		}
		else
		{
			result = propertyInfo;
		}
		return result;
	}

	@Override
	public boolean isAvailable()
	{
		// Availability can only be narrowed here: a side-finishing-method editor that the
		// superclass reports as available is still hidden when the EdgebandLibrary check fails.
		boolean result = super.isAvailable();
		if ( result )
		{
			final String name = getName();

			if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
			{
				final EdgebandLibrary edgebandLibrary = _resourceProvider.getResource( EdgebandLibrary.class );
				result = DesignPanelPropertyEditor.isSideFinishingMethodAvailable( edgebandLibrary );
			}
		}
		return result;
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final ResourceBundle bundle = _bundle;
		final Locale locale = getLocale();

		final String name = getName();
		final PropertyUIFactory uiFactory = getUIFactory();

		final PropertyUI ui;
		// Edgeband order, description and any unlisted name get the superclass UI.
		if ( PANEL_VISIBLE_SIDE.equals( name ) )
		{
			ui = uiFactory.createRadioUI( name, propertyInfo, false, null, null );
		}
		else if ( PANEL_MATERIAL.equals( name ) )
		{
			ui = MaterialSelectionUIFactory.createUI( name, uiFactory, _resourceProvider );
		}
		else if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			// getTargetValue, setTargetValue, isTargetComputable and computeTargetValue later cast
			// getUI() to PanelSideFinishUI for this name, so they depend on the UI created here.
			ui = new PaneelSideFinishUI( name, uiFactory );
		}
		else if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
		{
			final EdgebandLibrary edgebandLibrary = _resourceProvider.getResource( EdgebandLibrary.class );
			ui = DesignPanelPropertyEditor.createSideFinishingMethodUI( name, locale, edgebandLibrary );
		}
		else if ( PANEL_SIZE.equals( name ) )
		{
			ui = uiFactory.createVectorUI( name, propertyInfo, bundle, name, true );
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			ui = PanelGrainUI.createUI( name, uiFactory, propertyInfo, bundle );
		}
		else
		{
			ui = super.createUI( propertyInfo );
		}

		return ui;
	}

	@Override
	public String getShortDescription( final Object target )
	{
		final String name = getName();
		final ResourceBundle bundle = _bundle;

		// Only the size property gets an orientation-specific description, and only when a panel
		// field is found. All other cases fall through to the superclass.
		final FieldValue<?> field = ( ( PANEL_SIZE.equals( name ) ) ? getTargetField( target ) : null );
		final String result;
		if ( field != null )
		{
			final Paneel panel = (Paneel)field.getParent();

			final String key;
			// The key is the name plus an orientation suffix, e.g. "panel.sizeFrontal" for a
			// frontal panel. Any orientation other than frontal or vertical uses "Horizontal", and
			// a missing bundle entry falls back to the key text itself.
			switch ( panel.getOrientatie() )
			{
				case FRONTAAL:
					key = name + "Frontal";
					break;

				case VERTICAAL:
					key = name + "Vertical";
					break;

				default:
					key = name + "Horizontal";
					break;
			}

			result = ResourceBundleTools.getString( bundle, key, key );
		}
		else
		{
			result = super.getShortDescription( target );
		}
		return result;
	}

	/**
	 * Get panel associated with the specified object.
	 *
	 * @param target     Target object.
	 * @param panelIndex Panel index. Must be 0 in almost all cases.
	 *
	 * @return Requested panel; {@code null} if no target panel exists.
	 */
	@Nullable
	public static Paneel getPanel( final Object target, final int panelIndex )
	{
		final Paneel result;

		// The first matching instanceof branch wins. Only DoubleFront and DubbeleWandRuimte accept
		// index 1, which gives their right panel; every other type returns null for any index but
		// 0. An unknown target type also gives null.
		if ( target instanceof Paneel )
		{
			result = ( ( panelIndex == 0 ) ? ( (Paneel)target ) : null );
		}
		else if ( target instanceof EnkeleDeurFront )
		{
			result = ( ( panelIndex == 0 ) ? ( (EnkeleDeurFront)target ).getDeur() : null );
		}
		else if ( target instanceof DoubleFront )
		{
			switch ( panelIndex )
			{
				case 0:
					result = ( (DoubleFront)target ).getLeftPanel();
					break;

				case 1:
					result = ( (DoubleFront)target ).getRightPanel();
					break;

				default:
					result = null;
					break;
			}
		}
		else if ( target instanceof PaneelRuimte )
		{
			result = ( ( panelIndex == 0 ) ? ( (PaneelRuimte)target ).getPaneel() : null );
		}
		else if ( target instanceof VastFront )
		{
			result = ( ( panelIndex == 0 ) ? ( (VastFront)target ).getPaneel() : null );
		}
		else if ( target instanceof VrijFront )
		{
			result = ( ( panelIndex == 0 ) ? ( (VrijFront)target ).getPaneel() : null );
		}
		else if ( target instanceof KastDecor )
		{
			result = ( ( panelIndex == 0 ) ? ( (KastDecor)target ).getPaneel() : null );
		}
		else if ( target instanceof LadeFront )
		{
			result = ( ( panelIndex == 0 ) ? ( (LadeFront)target ).getPaneel() : null );
		}
		else if ( target instanceof DrawerArea )
		{
			final DrawerArea drawerArea = ( (DrawerArea)target );
			// The drawer area's front is cast to LadeFront. A null front gives a null result
			// instead of a NullPointerException.
			final LadeFront front = (LadeFront)drawerArea.getFront();
			result = ( ( front != null && panelIndex == 0 ) ? front.getPaneel() : null );
		}
		else if ( target instanceof DubbeleWandRuimte )
		{
			switch ( panelIndex )
			{
				case 0:
					result = ( (DubbeleWandRuimte)target ).getPaneelLinks();
					break;

				case 1:
					result = ( (DubbeleWandRuimte)target ).getPaneelRechts();
					break;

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
	@Nullable
	protected Paneel getTargetObject( final Object target )
	{
		// Always index 0, so this editor reaches only the left panel of a DoubleFront or
		// DubbeleWandRuimte.
		return getPanel( target, 0 );
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// The same name is used for every target. It is passed to the side finish UI when setting
		// or computing values.
		return "panel";
	}

	@Override
	@Nullable
	public FieldValue<?> getTargetField( final Object target )
	{
		final Paneel panel = getTargetObject( target );
		// When no panel is found the result is null, which getFieldProtection turns into HIDDEN
		// and getTargetValue turns into null.
		return ( ( panel != null ) ? getTargetField( panel, getName() ) : null );
	}

	/**
	 * Get ROM field referred to by this property editor.
	 *
	 * @param panel Panel containing ROM-fields.
	 * @param name  Property name.
	 *
	 * @return Referred ROM field.
	 *
	 * @throws IllegalStateException The property name is not supported.
	 */
	@NotNull
	protected static FieldValue<?> getTargetField( @NotNull final Paneel panel, @NotNull final String name )
	{
		final FieldValue<?> result;

		// The size property is bound to the _kcsX2 field, but getTargetValue builds the shown
		// value from the panel's dx, dy and dz. The field is used only to find the parent panel.
		if ( PANEL_SIZE.equals( name ) )
		{
			result = panel._kcsX2;
		}
		else if ( PANEL_VISIBLE_SIDE.equals( name ) )
		{
			result = panel._zichtzijde;
		}
		else if ( PANEL_MATERIAL.equals( name ) )
		{
			result = panel._material;
		}
		else if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			result = panel._frontSideFinishPreference;
		}
		else if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
		{
			result = panel._sideFinishingMethod;
		}
		else if ( PANEL_EDGEBAND_ORDER.equals( name ) )
		{
			result = panel._edgebandOrder;
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			result = panel._flipGrain;
		}
		else if ( PANEL_DESCRIPTION.equals( name ) )
		{
			result = panel._description;
		}
		else
		{
			// An unsupported name throws IllegalStateException. This static method is called by
			// the instance getTargetField whenever a panel exists, so an editor built with an
			// unknown name fails on any target that holds a panel.
			throw new IllegalStateException( name );
		}

		return result;
	}

	@Override
	@NotNull
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		FieldValue.Protection result;

		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final String name = getName();
			if ( PANEL_GRAIN.equals( name ) )
			{
				result = PanelGrainUI.getFieldProtection( this, target );
			}
			else if ( PANEL_SIDE_FINISH.equals( name ) )
			{
				// Requires the field's parent to be a DesignPanel. When side finish is not
				// allowed, the property is hidden.
				final DesignPanel panel = (DesignPanel)field.getParent();
				result = panel.isSideFinishAllowed() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
			}
			else if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
			{
				final DesignPanel panel = (DesignPanel)field.getParent();
				// Allowed and applied gives EDITABLE, allowed but not applied gives AUTOMATIC, and
				// not allowed gives HIDDEN. The edgeband order branch below follows the same
				// pattern, using isEdgebandApplied.
				result = panel.isSideFinishAllowed()
				             ? panel.isSideFinishApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC
				             : FieldValue.Protection.HIDDEN;
			}
			else if ( PANEL_EDGEBAND_ORDER.equals( name ) )
			{
				final DesignPanel panel = (DesignPanel)field.getParent();
				result = panel.isSideFinishAllowed()
				             ? panel.isEdgebandApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC
				             : FieldValue.Protection.HIDDEN;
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

	@Override
	@Nullable
	public Object getTargetValue( final Object target )
	{
		final String name = getName();

		final Object result;
		if ( PANEL_SIZE.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				final Paneel panel = (Paneel)field.getParent();

				// The three panel dimensions are packed into one vector for the vector UI created
				// in createUI.
				result = new Vector3D( panel.getDx(), panel.getDy(), panel.getDz() );
			}
			else
			{
				result = null;
			}
		}
		else if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			final Paneel panel = getTargetObject( target );
			if ( panel != null )
			{
				final PanelSideFinishUI ui = (PanelSideFinishUI)getUI();
				result = ui.getTargetValue( panel );
			}
			else
			{
				result = null;
			}
		}
		else if ( PANEL_GRAIN.equals( name ) )
		{
			result = PanelGrainUI.getTargetValue( this, target );
		}
		else if ( PANEL_DESCRIPTION.equals( name ) )
		{
			final StringValue field = (StringValue)getTargetField( target );
			// A derived description is computed by PanelPlugin from the field's parent, which is
			// cast to Product. A stored description comes from the superclass, and no field gives
			// null.
			result = field != null ? field.isDerived() ? new PanelPlugin().getProductDescription( getLocale(), (Product)field.getParent() ) : super.getTargetValue( target ) : null;
		}
		else
		{
			result = super.getTargetValue( target );
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String name = getName();
		if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			final PanelSideFinishUI ui = (PanelSideFinishUI)getUI();
			// The value is applied through the side finish UI to the panel at index 0, together
			// with the fixed target name.
			ui.setTargetValue( getPanel( target, 0 ), getTargetName( target ), value );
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

	@Override
	public boolean isTargetComputable( final Object target )
	{
		final boolean result;

		final String name = getName();
		if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			final Paneel panel = getTargetObject( target );
			// A missing panel short-circuits to false before the UI is consulted.
			result = panel != null && ( (PanelSideFinishUI)getUI() ).isTargetComputable( panel );
		}
		else
		{
			result = super.isTargetComputable( target );
		}

		return result;
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final String name = getName();
		if ( PANEL_SIDE_FINISH.equals( name ) )
		{
			final Paneel panel = getTargetObject( target );
			if ( panel != null )
			{
				final PanelSideFinishUI ui = (PanelSideFinishUI)getUI();
				// When no panel is found, nothing is computed and the call returns silently.
				ui.computeTargetValue( panel, getTargetName( target ) );
			}
		}
		else
		{
			super.computeTargetValue( target );
		}
	}

	@Override
	public void updateUI( @SuppressWarnings( "ParameterHidesMemberVariable" ) final Object target )
	{
		/*
		 * Initialize components.
		 */
		final Locale locale = getLocale();
		final ResourceBundle bundle = _bundle;
		final String name = getName();
		if ( PANEL_MATERIAL.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				final RomModel<?> rom = field.getROM();
				final Paneel paneel = (Paneel)field.getParent();
				final Kast cabinet = paneel.getCabinet();
				final MaterialSelectionUI ui = (MaterialSelectionUI)getUI();
				// The material chooser is refilled with the cabinet's material list, the panel's
				// current material and its design materials, so getCabinet() must return a cabinet
				// for any panel that has a field.
				ui.updateUI( rom, cabinet.getMaterials(), paneel.getMaterial(), paneel.getDesignMaterials(), false, false, false );
			}
		}
		else if ( PANEL_VISIBLE_SIDE.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				final Paneel paneel = (Paneel)field.getParent();

				final ListSelectionUI ui = (ListSelectionUI)getUI();

				// The values are the ordinals of ONDER, BOVEN and GEEN, in that order, and the
				// labels are matched to them by position. Only the labels depend on orientation:
				// frontal gives rear/front/none, vertical gives left/right/none, and any other
				// orientation gives bottom/top/none.
				final int[] optionValues = { Paneel.Zichtzijde.ONDER.ordinal(), Paneel.Zichtzijde.BOVEN.ordinal(), Paneel.Zichtzijde.GEEN.ordinal() };
				final String[] optionNames;
				switch ( paneel.getOrientatie() )
				{
					default:
						optionNames = new String[]
						              {
							              "bottom",
							              "top",
							              "none"
						              };
						break;

					case FRONTAAL:
						optionNames = new String[]
						              {
							              "rear",
							              "front",
							              "none"
						              };
						break;

					case VERTICAAL:
						optionNames = new String[]
						              {
							              "left",
							              "right",
							              "none"
						              };
						break;
				}

				for ( int i = 0; i < optionNames.length; ++i )
				{
					// Each label key is the property name plus the option, e.g.
					// "panel.visible.side.front"; a missing entry shows the key itself.
					final String optionName = name + '.' + optionNames[ i ];
					optionNames[ i ] = ResourceBundleTools.getString( bundle, optionName, optionName );
				}

				ui.setValues( optionNames, optionValues );
				// The selection is set after the new value list is installed, so the current
				// ordinal is matched against the refreshed options.
				setValueInUI( field.value() );
			}
		}
		else if ( name.equals( PANEL_GRAIN ) )
		{
			PanelGrainUI.updateUI( this, target, getUIFactory() );
		}
		else
		{
			super.updateUI( target );
		}
	}
}
