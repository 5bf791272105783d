/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.awt.BorderLayout;
import java.util.Locale;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel that shows a view with a tool bar below it.
 */
public class View3DPanel
extends JPanel
{
	/**
	 * Tool bar; {@code null} if none.
	 */
	@Nullable
	private JToolBar _toolBar;

	/**
	 * Create panel with the view's default tool bar.
	 *
	 * @param locale Locale of the tool bar.
	 * @param view   View to show.
	 */
	public View3DPanel( @NotNull final Locale locale, @NotNull final View3D view )
	{
		super( new BorderLayout() );
		add( view.getComponent(), BorderLayout.CENTER );
		_toolBar = null;
		setToolBar( createToolBar( view, locale ) );
	}

	/**
	 * Create the default tool bar of a view: zoom to fit and the rendering policy.
	 *
	 * @param view   View.
	 * @param locale Locale of the tool bar.
	 *
	 * @return Tool bar.
	 */
	@NotNull
	public static JToolBar createToolBar( @NotNull final View3D view, @NotNull final Locale locale )
	{
		final JToolBar result = new JToolBar( view.getLabel() );
		result.setFloatable( false );
		result.add( new ZoomToFitAction( locale, view ) );
		result.add( new RenderingPolicyComboBox( locale, view ) );
		return result;
	}

	/**
	 * Replace the tool bar.
	 *
	 * @param toolBar Tool bar; {@code null} for none.
	 */
	public void setToolBar( @Nullable final JToolBar toolBar )
	{
		final JToolBar old = _toolBar;
		if ( old != null )
		{
			remove( old );
		}
		_toolBar = toolBar;
		if ( toolBar != null )
		{
			add( toolBar, BorderLayout.SOUTH );
		}
		revalidate();
		repaint();
	}
}
