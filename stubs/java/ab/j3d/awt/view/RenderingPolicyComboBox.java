/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;

/**
 * Combo box that chooses the rendering policy of a view.
 */
public class RenderingPolicyComboBox
extends JComboBox<RenderingPolicy>
{
	/**
	 * Create combo box.
	 *
	 * @param locale Locale of the names.
	 * @param view   View whose rendering policy to choose.
	 */
	public RenderingPolicyComboBox( @NotNull final Locale locale, @NotNull final View3D view )
	{
		super( RenderingPolicy.values() );
		setSelectedItem( view.getRenderingPolicy() );
		setRequestFocusEnabled( false );
		setFocusable( false );

		final ResourceBundle bundle = ResourceBundle.getBundle( RenderingPolicy.class.getName(), locale );
		setRenderer( new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent( final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
			{
				final Object text = ( value instanceof RenderingPolicy ) ? bundle.getString( ( (RenderingPolicy)value ).name() ) : value;
				return super.getListCellRendererComponent( list, text, index, isSelected, cellHasFocus );
			}
		} );

		addActionListener( e -> {
			final RenderingPolicy renderingPolicy = (RenderingPolicy)getSelectedItem();
			if ( renderingPolicy != null )
			{
				view.setRenderingPolicy( renderingPolicy );
			}
		} );
	}
}
