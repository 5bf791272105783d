package com.rentario.propertyeditors.swing;

import com.rentario.oss.ui.AsyncIcon;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.PaintIcon;
import com.rentario.propertyeditors.IconResource;

import java.awt.Component;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools to work with icon resources in combination with Swing components.
 *
 */
class SwingIconResourceTools
{
	/**
	 * Get {@link Icon} for icon resource.
	 *
	 * @param resource       IconResource to get Swing icon for.
	 * @param referenceClass Reference class for locating resources.
	 * @param component      Component that will display the resource.
	 *
	 * @return Swing icon that was initialized from the given icon resource.
	 */
	@Nullable
	public static Icon getSwingIcon( @Nullable final IconResource resource, @NotNull final Class<?> referenceClass, @NotNull final Component component )
	{
		final Icon result;
		if ( resource == null )
		{
			result = null;
		}
		else if ( resource.getIcon() instanceof Icon )
		{
			result = (Icon)resource.getIcon();

			// Async icons are told which component to repaint once the image has loaded.
			if ( result instanceof AsyncIcon )
			{
				( (AsyncIcon)result ).registerComponent( component );
			}
		}
		else
		{
			final String iconName = resource.getResourceName();
			final int iconWidth = resource.getWidth();
			final int iconHeight = resource.getHeight();

			// Without a resource name an icon of the requested size is painted with no image,
			// keeping the layout space.
			if ( ( iconName == null ) || iconName.isEmpty() )
			{
				result = new PaintIcon( iconWidth, iconHeight, null );
			}
			else if ( ( iconWidth > 0 ) && ( iconHeight > 0 ) )
			{
				result = new AsyncIcon( referenceClass, iconName, iconWidth, iconHeight, component );
			}
			else
			{
				result = ImageTools.getImageIcon( referenceClass, iconName );
			}

			// The created icon is cached on the resource, so later calls take the Icon branch and
			// reuse it.
			resource.setIcon( result );
		}

		return result;
	}

	/**
	 * Prevent instantiation of tool class.
	 */
	private SwingIconResourceTools()
	{
		// nothing to do
	}
}
