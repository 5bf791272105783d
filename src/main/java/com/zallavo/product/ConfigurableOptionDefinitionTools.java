/*
 * Builds the item list for a list-selection editor from configurable option definitions, and
 * copies option properties to and from string maps. The two locale-based updateUI overloads funnel
 * into the generic one, which lists the extra items first, then options that are visible by
 * article status or match the current value, and finally a bare item for the current value if
 * nothing matched. createItem turns one option into a list item with localized name and
 * description, an optional sized icon, its property map and a status warning.
 */
package com.zallavo.product;

import com.zallavo.db.ArticleStatus;
import com.zallavo.product.rom.ConfigurableOptionDefinition;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConfigurableOptionDefinitionTools
{
	public static void updateUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends ConfigurableOptionDefinition> options,
	                             @NotNull final List<ListItem> additionalListItem, @Nullable final String newValue, final int iconWidth, final int iconHeight )
	{
		// The item factory is createItem bound to this locale, feature set and icon size.
		updateUI( ui, programFeatures, options, additionalListItem, newValue,
		          option -> createItem( locale, option, programFeatures, iconWidth, iconHeight ) );
	}

	public static <T extends ConfigurableOptionDefinition> void updateUI( @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<T> options,
	                                                                      @NotNull final List<ListItem> additionalListItem, @Nullable final String newValue,
	                                                                      @NotNull final Function<? super T, @NotNull ListItem> createItem )
	{
		final Collection<ListItem> itemList = new ArrayList<>( additionalListItem.size() + options.size() );
		// Records whether newValue equals any extra item's value or any option name, including
		// options hidden by status; this alone decides whether the fallback item is appended.
		boolean valueIsInItems = false;

		for( final ListItem listItem : additionalListItem )
		{
			itemList.add( listItem );

			// Items with a null value are still listed but never count as a match, so a null
			// newValue can never match an extra item.
			if ( listItem.getValue() != null )
			{
				valueIsInItems = valueIsInItems || listItem.getValue().equals( newValue );
			}
		}

		for( final T option : options )
		{
			final String value = option.getName();
			final ArticleStatus status = option.getStatus();

			final boolean isValue = value.equals( newValue );
			valueIsInItems = valueIsInItems || isValue;

			// An option whose name equals the current value is listed even when its status would
			// hide it, so the current selection stays in the list.
			if ( isValue || isArticleStatusVisible( programFeatures, status ) )
			{
				itemList.add( createItem.apply( option ) );
			}
		}

		// Keep the current value selectable even if no option matches it.
		if ( !valueIsInItems )
		{
			// The fallback uses newValue as both value and display text, with no icon or
			// description.
			itemList.add( new ListItem( newValue, newValue, null, null ) );
		}

		ui.setItemsAndValue( itemList, newValue );
	}

	public static boolean isArticleStatusVisible( @NotNull final BasicProgramFeatures programFeatures, @NotNull final ArticleStatus status )
	{
		// CURRENT is always visible and UNAVAILABLE never is; any other status S shows only while
		// the feature named "articleStatus.S" is available now.
		return ( status == ArticleStatus.CURRENT ) || ( ( status != ArticleStatus.UNAVAILABLE ) && programFeatures.isAvailableNow( "articleStatus." + status ) );
	}

	public static void updateUI( @NotNull final Locale locale, @NotNull final NewListSelectionUI ui, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Collection<? extends ConfigurableOptionDefinition> options,
	                             final boolean addNone, @NotNull final String newValue, final int iconWidth, final int iconHeight )
	{
		// With addNone, the list starts with a single entry whose display text is the localized
		// "none" string.
		updateUI( locale, ui, programFeatures, options, addNone ? createNoneOption( locale ) : Collections.emptyList(), newValue, iconWidth, iconHeight );
	}

	@NotNull
	public static ListItem createItem( @NotNull final Locale locale, @NotNull final ConfigurableOptionDefinition option, final BasicProgramFeatures programFeatures, final int iconWidth, final int iconHeight )
	{
		final String name = option.getName();
		// An empty image leaves the item without an icon.
		final IconResource icon = TextTools.isEmpty( option.getImage() ) ? null : getIconResource( iconWidth, iconHeight, option.getImage() );
		final String displayName = option.getDisplayName().get( locale, name );
		final String description = option.getDescription().get( locale );

		final ListItem item = new ListItem( name, displayName, icon, description );

		final ArticleStatus status = option.getStatus();
		item.setProperties( getMapProperties( option ) );
		// A warning is set only for a non-CURRENT status S whose feature "articleStatus.S.warn" is
		// available now; its text is the locale's resource string for that status.
		item.setWarning( ( status == ArticleStatus.CURRENT ) || !programFeatures.isAvailableNow( "articleStatus." + status + ".warn" ) ? null : ResourceBundleTools.getString( locale, status ) );
		return item;
	}

	@NotNull
	private static List<ListItem> createNoneOption( @NotNull final Locale locale )
	{
		final ListItem items = new ListItem( "", ResourceBundleTools.getString( locale, ConfigurableOptionDefinitionTools.class, "none" ), null, null );
		return Collections.singletonList( items );
	}

	@NotNull
	private static IconResource getIconResource( final int width, final int height, @Nullable final String image )
	{
		final IconResource icon = new IconResource( image );
		// Width and height are applied only when both are positive, so a zero or negative size
		// leaves the icon's size unset here.
		if ( width > 0 && height > 0 )
		{
			icon.setWidth( width );
			icon.setHeight( height );
		}

		return icon;
	}

	@NotNull
	public static Map<String, String> getMapProperties( @NotNull final ConfigurableOptionDefinition optionDefinition )
	{
		final Map<String, String> mapProperties = new HashMap<>();
		final AugmentedList<Property> properties = optionDefinition.getProperties();
		// A null property list yields an empty map; if two properties share a name, the later
		// value wins because put overwrites.
		if ( properties != null )
		{
			for( final Property property : properties )
			{
				mapProperties.put( property.getName(), property.getPropertyValue( null ) );
			}
		}
		return mapProperties;
	}

	public static void setMapProperties( @NotNull final Map<String, String> mapProperties, @NotNull final ConfigurableOptionDefinition optionDefinition )
	{
		// Clearing first means properties absent from the map are removed from the option rather
		// than kept.
		optionDefinition.getProperties().clear();
		for( final Map.Entry<String, String> entry : mapProperties.entrySet() )
		{
			optionDefinition.setProperty( entry.getKey(), entry.getValue() );
		}
	}
}
