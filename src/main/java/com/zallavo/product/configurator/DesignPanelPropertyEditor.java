/*
 * Edits one named property of a DesignPanel by mapping the property name to one of the panel's
 * fields through getTargetField, then adjusting availability, UI, shown value and protection per
 * name. The constructor resolves the template field against a fresh RootDesignPanel, so an
 * unrecognised name throws IllegalArgumentException at construction. The side finishing method
 * property is available only when the EdgebandLibrary from the resource provider lists side
 * finishing methods, and it then gets a combo box of those methods. The description shows a
 * generated product description while its field is derived, and the side-finish related properties
 * are hidden, automatic or editable depending on the panel's state.
 */
package com.zallavo.product.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.SideFinishingMethod;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.RootDesignPanel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements a property editor for {@link DesignPanel} properties.
 */
public class DesignPanelPropertyEditor
extends RomPropertyEditor
{
	/**
	 * These constants are the only names getTargetField(DesignPanel, String) accepts; any other
	 * name makes it throw.
	 */
	public static final String PANEL_TYPE                = "panel.panelType";

	public static final String PANEL_SIDE_FINISHING_METHOD = "panel.sideFinishingMethod";

	public static final String PANEL_EDGEBAND_ORDER = "panel.edgebandOrder";

	public static final String PANEL_DESCRIPTION = "panel.description";

	public static final String PANEL_DZ                  = "panel.dz";

	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Create new property editor.
	 *
	 * @param name             Name of the property.
	 * @param propertyInfo     Property information.
	 * @param uiFactory        Factory for property UIs.
	 * @param resourceProvider CAD resource provider.
	 */
	public DesignPanelPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
	{
		// The static getTargetField runs against a throwaway RootDesignPanel only to obtain a
		// template field of the right type. This happens inside the super call, before
		// _resourceProvider is assigned, so nothing here can use it.
		super( name, getTargetField( new RootDesignPanel( null ), name ), ResourceBundleTools.getBundleHierarchy( DesignPanel.class, uiFactory.getLocale() ), adjustPropertyInfo( name, propertyInfo ), uiFactory );
		_resourceProvider = resourceProvider;
	}

	/**
	 * Adjust property info if needed.
	 *
	 * @param name         Property name.
	 * @param propertyInfo Property info.
	 *
	 * @return Adjusted property info.
	 */
	@NotNull
	private static PropertyInfo adjustPropertyInfo( final String name, @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyInfo result;

		// Only the description property receives a "visibleHeight" default of 3; every other
		// property's info is returned unchanged.
		if ( PANEL_DESCRIPTION.equals( name ) )
			result = propertyInfo.mutable().putDefault( "visibleHeight", 3 );
		else
			result = propertyInfo;

		return result;
	}

	@Override
	public boolean isAvailable()
	{
		// The base check runs first, and the side-finishing test can only turn an available
		// property into an unavailable one, never the reverse.
		boolean result = super.isAvailable();

		if ( result )
		{
			final String name = getName();
			if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
				result = isSideFinishingMethodAvailable( _resourceProvider.getResource( EdgebandLibrary.class ) );
		}

		return result;
	}

	@NotNull
	@Override
	protected PropertyUI createUI( @NotNull final FieldValue<?> templateField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		final String name = getName();

		final PropertyUI ui;
		// The side finishing method gets its own combo box built from the library instead of the
		// UI the base class would derive from the template field.
		if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
			ui = createSideFinishingMethodUI( name, getLocale(), _resourceProvider.getResource( EdgebandLibrary.class ) );
		else
			ui = super.createUI( templateField, propertyInfo, uiFactory );

		return ui;
	}

	/**
	 * Helper method to check whether side-finishing is available.
	 *
	 * @param edgebandLibrary Edgeband library.
	 *
	 * @return {@code true} if side-finishing is available; {@code false} otherwise.
	 */
	public static boolean isSideFinishingMethodAvailable( @NotNull final EdgebandLibrary edgebandLibrary )
	{
		// Availability means the library lists at least one method; an empty list makes the
		// property unavailable and makes createSideFinishingMethodUI throw.
		return !edgebandLibrary.getSideFinishingMethods().isEmpty();
	}

	/**
	 * Helper method that creates choice editor for side finishing methods.
	 *
	 * @param name             Property name.
	 * @param locale           User interface locale.
	 * @param edgebandLibrary  Edgeband library.
	 *
	 * @return Listing field UI.
	 */
	@NotNull
	public static NewListSelectionUI createSideFinishingMethodUI( @NotNull final String name, @NotNull final Locale locale, @NotNull final EdgebandLibrary edgebandLibrary )
	{
		// Callers must check isSideFinishingMethodAvailable first, as isAvailable does for this
		// property.
		if ( !isSideFinishingMethodAvailable( edgebandLibrary ) )
			throw new IllegalStateException( "Side finishing methods are not available." );

		final List<SideFinishingMethod> finishingMethods = edgebandLibrary.getSideFinishingMethods();

		// Capacity is one more than the number of methods to hold the leading "unspecified" entry;
		// with two methods the combo box shows three items.
		final List<ListItem> items = new ArrayList<>( finishingMethods.size() + 1 );

		// The first item carries a null value with the translated "unspecified" label, so the list
		// always offers an entry without a method.
		items.add( new ListItem( null, ResourceBundleTools.getString( locale, Panel.class, "sideFinishingMethod.unspecified" ), null, null ) );
		for ( final SideFinishingMethod finishingMethod : finishingMethods )
			items.add( new ListItem( finishingMethod, finishingMethod.getLabel( locale ), null, null ) );

		return new NewComboBoxUI( name, items );
	}

	@Nullable
	@Override
	protected DesignPanel getTargetObject( @Nullable final Object target )
	{
		// Any target that is not a DesignPanel, including null, yields null, which the callers
		// below treat as having no field.
		return target instanceof DesignPanel ? (DesignPanel)target : null;
	}

	@Nullable
	@Override
	public FieldValue<?> getTargetField( @Nullable final Object target )
	{
		final DesignPanel panel = getTargetObject( target );
		return ( panel != null ) ? getTargetField( panel, getName() ) : null;
	}

	@NotNull
	protected static FieldValue<?> getTargetField( final DesignPanel panel, final String name )
	{
		final FieldValue<?> result;

		// Each name maps to exactly one panel field, compared by string equality.
		if ( PANEL_TYPE.equals( name ) )
			result = panel._panelType;
		else if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
			result = panel._sideFinishingMethod;
		else if ( PANEL_EDGEBAND_ORDER.equals( name ) )
			result = panel._edgebandOrder;
		else if ( PANEL_DESCRIPTION.equals( name ) )
			result = panel._description;
		else if ( PANEL_DZ.equals( name ) )
			result = panel._dz;
		else
			throw new IllegalArgumentException( "Unknown property: " + name );

		return result;
	}

	@Nullable
	@Override
	public Object getTargetValue( final Object target )
	{
		final Object result;

		final String name = getName();
		if ( PANEL_DESCRIPTION.equals( name ) )
		{
			final StringValue field = (StringValue)getTargetField( target );
			if ( field != null )
			{
				// While the description is derived, the value shown is generated by PanelPlugin
				// from the field's parent, cast to Product; once the field holds its own value,
				// the base class reads it.
				result = field.isDerived() ?
				         new PanelPlugin().getProductDescription( getLocale(), (Product)field.getParent() ) :
				         super.getTargetValue( target );
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = super.getTargetValue( target );
		}
		return result;
	}

	@NotNull
	@Override
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue.Protection result;

		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final String name = getName();
			if ( PANEL_SIDE_FINISHING_METHOD.equals( name ) )
			{
				final DesignPanel panel = (DesignPanel)field.getParent();
				// Not allowed gives HIDDEN; allowed and applied gives EDITABLE; allowed but not
				// applied gives AUTOMATIC.
				result = panel.isSideFinishAllowed() ? ( panel.isSideFinishApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC ) : FieldValue.Protection.HIDDEN;
			}
			else if ( PANEL_EDGEBAND_ORDER.equals( name ) )
			{
				final DesignPanel panel = (DesignPanel)field.getParent();
				// Shown only when side finishing is allowed too, but editability follows whether
				// an edgeband is applied rather than a side finish.
				result = panel.isSideFinishAllowed() ? ( panel.isEdgebandApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC ) : FieldValue.Protection.HIDDEN;
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else
		{
			// A target that is not a DesignPanel gets no field, and so the property is hidden.
			result = FieldValue.Protection.HIDDEN;
		}

		return result;
	}

	@Override
	protected String getTargetName( @Nullable final Object target )
	{
		// The same name is returned for every target, null included.
		return "panel";
	}

}
