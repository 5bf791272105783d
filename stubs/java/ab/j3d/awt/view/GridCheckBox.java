/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;

import ab.j3d.view.Grid;
import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;

/**
 * Check box that shows or hides the grid of a view.
 */
public class GridCheckBox
extends JCheckBox
{
	/**
	 * Create check box.
	 *
	 * @param locale Locale of the label.
	 * @param view   View whose grid to show or hide.
	 */
	public GridCheckBox( @NotNull final Locale locale, @NotNull final View3D view )
	{
		super( ResourceBundle.getBundle( GridCheckBox.class.getName(), locale ).getString( "text" ), view.getGrid().isEnabled() );
		setRequestFocusEnabled( false );
		addActionListener( e -> {
			final Grid grid = view.getGrid();
			grid.setEnabled( isSelected() );
			view.update();
		} );
	}
}
