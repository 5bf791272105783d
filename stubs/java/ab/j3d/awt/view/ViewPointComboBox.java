/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import ab.j3d.Matrix3D;
import ab.j3d.control.CameraControl;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Combo box that chooses the direction a view looks at its scene from.
 */
public class ViewPointComboBox
extends JComboBox<ViewPointComboBox.ViewPoint>
{
	/**
	 * Direction a view looks from, with its projection.
	 */
	public static class ViewPoint
	{
		/**
		 * Name (also the resource key of its label).
		 */
		@NotNull
		private final String _name;

		/**
		 * Rotation from scene to view coordinates.
		 */
		@NotNull
		private final Matrix3D _scene2view;

		/**
		 * Whether the view uses perspective projection.
		 */
		private final boolean _perspective;

		/**
		 * Create view point.
		 *
		 * @param name        Name.
		 * @param scene2view  Rotation from scene to view coordinates.
		 * @param perspective Whether the view uses perspective projection.
		 */
		public ViewPoint( @NotNull final String name, @NotNull final Matrix3D scene2view, final boolean perspective )
		{
			_name = name;
			_scene2view = scene2view;
			_perspective = perspective;
		}

		/**
		 * Get name.
		 *
		 * @return Name.
		 */
		@NotNull
		public String getName()
		{
			return _name;
		}

		/**
		 * Get rotation from scene to view coordinates.
		 *
		 * @return Rotation.
		 */
		@NotNull
		public Matrix3D getScene2view()
		{
			return _scene2view;
		}
	}

	/**
	 * Perspective view from the front right, a little above.
	 */
	public static final ViewPoint PERSPECTIVE_VIEW = new ViewPoint( "perspective", Matrix3D.getTransform( 75.0, 0.0, -30.0, 0.0, 0.0, 0.0 ), true );

	/**
	 * Isometric view from the front left.
	 */
	public static final ViewPoint ISOMETRIC_LEFT_VIEW = new ViewPoint( "isometricLeft", Matrix3D.getTransform( 54.7356, 0.0, 45.0, 0.0, 0.0, 0.0 ), false );

	/**
	 * Isometric view from the front right.
	 */
	public static final ViewPoint ISOMETRIC_RIGHT_VIEW = new ViewPoint( "isometricRight", Matrix3D.getTransform( 54.7356, 0.0, -45.0, 0.0, 0.0, 0.0 ), false );

	/**
	 * View from the front (negative Y).
	 */
	public static final ViewPoint FRONT_VIEW = new ViewPoint( "front", Matrix3D.getTransform( 90.0, 0.0, 0.0, 0.0, 0.0, 0.0 ), false );

	/**
	 * View from the rear (positive Y).
	 */
	public static final ViewPoint REAR_VIEW = new ViewPoint( "rear", Matrix3D.getTransform( 90.0, 0.0, 180.0, 0.0, 0.0, 0.0 ), false );

	/**
	 * View from the left (negative X).
	 */
	public static final ViewPoint LEFT_VIEW = new ViewPoint( "left", Matrix3D.getTransform( 90.0, 0.0, 90.0, 0.0, 0.0, 0.0 ), false );

	/**
	 * View from the right (positive X).
	 */
	public static final ViewPoint RIGHT_VIEW = new ViewPoint( "right", Matrix3D.getTransform( 90.0, 0.0, -90.0, 0.0, 0.0, 0.0 ), false );

	/**
	 * View from the top (positive Z).
	 */
	public static final ViewPoint TOP_VIEW = new ViewPoint( "top", Matrix3D.IDENTITY, false );

	/**
	 * View from the bottom (negative Z).
	 */
	public static final ViewPoint BOTTOM_VIEW = new ViewPoint( "bottom", Matrix3D.getTransform( 180.0, 0.0, 0.0, 0.0, 0.0, 0.0 ), false );

	/**
	 * View whose view point is chosen.
	 */
	@NotNull
	private final View3D _view;

	/**
	 * Current view point; {@code null} until the first is set.
	 */
	@Nullable
	private ViewPoint _viewPoint = null;

	/**
	 * Create combo box with all standard view points.
	 *
	 * @param locale    Locale of the labels.
	 * @param view      View whose view point to choose.
	 * @param viewPoint View point to start with.
	 */
	public ViewPointComboBox( @NotNull final Locale locale, @NotNull final View3D view, @NotNull final ViewPoint viewPoint )
	{
		this( locale, view, Arrays.asList( PERSPECTIVE_VIEW, ISOMETRIC_LEFT_VIEW, ISOMETRIC_RIGHT_VIEW, FRONT_VIEW, REAR_VIEW, LEFT_VIEW, RIGHT_VIEW, TOP_VIEW, BOTTOM_VIEW ), viewPoint );
	}

	/**
	 * Create combo box.
	 *
	 * @param locale     Locale of the labels.
	 * @param view       View whose view point to choose.
	 * @param viewPoints View points to choose from.
	 * @param viewPoint  View point to start with.
	 */
	public ViewPointComboBox( @NotNull final Locale locale, @NotNull final View3D view, @NotNull final List<ViewPoint> viewPoints, @NotNull final ViewPoint viewPoint )
	{
		super( viewPoints.toArray( new ViewPoint[ 0 ] ) );
		_view = view;
		setRequestFocusEnabled( false );
		setFocusable( false );

		final ResourceBundle bundle = ResourceBundle.getBundle( ViewPointComboBox.class.getName(), locale );
		setRenderer( new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent( final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
			{
				Object text = value;
				if ( value instanceof ViewPoint )
				{
					final String name = ( (ViewPoint)value ).getName();
					try
					{
						text = bundle.getString( name );
					}
					catch ( final MissingResourceException e )
					{
						text = name;
					}
				}
				return super.getListCellRendererComponent( list, text, index, isSelected, cellHasFocus );
			}
		} );

		setSelectedItem( viewPoint );
		setViewPoint( viewPoint );

		addActionListener( e -> {
			final ViewPoint selected = (ViewPoint)getSelectedItem();
			if ( ( selected != null ) && ( selected != getViewPoint() ) )
			{
				setViewPoint( selected );
			}
		} );
	}

	/**
	 * Get current view point.
	 *
	 * @return View point; {@code null} if none was set.
	 */
	@Nullable
	public ViewPoint getViewPoint()
	{
		return _viewPoint;
	}

	/**
	 * Look at the scene from a view point: set the projection and the view direction, then fit
	 * the scene in the view.
	 *
	 * @param viewPoint View point.
	 */
	public void setViewPoint( @NotNull final ViewPoint viewPoint )
	{
		_viewPoint = viewPoint;
		if ( getSelectedItem() != viewPoint )
		{
			setSelectedItem( viewPoint );
		}

		final View3D view = _view;
		view.setProjectionPolicy( viewPoint._perspective ? ProjectionPolicy.PERSPECTIVE : ProjectionPolicy.PARALLEL );
		view.setScene2View( viewPoint.getScene2view() );
		final CameraControl cameraControl = view.getCameraControl();
		if ( cameraControl != null )
		{
			cameraControl.zoomToFit();
		}
		else
		{
			view.zoomToFitScene();
		}
	}
}
