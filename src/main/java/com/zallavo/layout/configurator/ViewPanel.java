package com.zallavo.layout.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.View3DPanel;
import ab.j3d.control.CameraControl;
import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.Projector;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderStyleFilter;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;
import ab.j3d.view.ViewOverlay;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jetbrains.annotations.Nullable;

/**
 * Panel that shows a {@link View3D} and controls related to that view.
 */
class ViewPanel
extends JPanel
implements FocusListener
{
	private final Color _focusBorderColor = Color.YELLOW;
	private final Color _normalBorderColor = Color.DARK_GRAY;

	public enum Projection
	{
		PERSPECTIVE,
		FRONT,
		REAR,
		LEFT,
		RIGHT,
		TOP,
		BOTTOM
	}

	/**
	 * {@link SwingPropertyUI} for the 'viewPoint' property.
	 */
	private SwingPropertyUI _viewPointUI;

	/**
	 * The 3D view.
	 */
	private final View3D _view;

	/**
	 * Construct view panel.
	 *
	 * @param   locale                          The locale to use.
	 * @param   scene                           The {@link Scene} to show.
	 * @param   renderEngine                    The {@link RenderEngine} to use to render views.
	 * @param   defaultRenderStyleFilters       The {@link RenderStyleFilter}s to use.
	 * @param   defaultViewOverlays             The {@link ViewOverlay}s to use.
	 * @param   defaultViewControls             The controls to use.
	 * @param   focusManager                    The focus manager.
	 */
	ViewPanel(final Locale locale,
	          final Scene scene,
	          final RenderEngine renderEngine,
	          final Collection<RenderStyleFilter> defaultRenderStyleFilters,
	          final Collection<ViewOverlay> defaultViewOverlays,
	          final Collection<Control> defaultViewControls,
	          final ViewFocusManager focusManager)
	{
		super(new BorderLayout());

		/*
		 * Create 3D view.
		 */
		final View3D view = renderEngine.createView(scene);
		// Field of view is set before the camera control, which reads the view's settings when it
		// is constructed.
		view.setFieldOfView(Math.toRadians(70.0));
		view.setRenderingPolicy(RenderingPolicy.SOLID);
		view.setProjectionPolicy(ProjectionPolicy.PERSPECTIVE);
		// Perspective views start with the eye-height camera at 1000 units distance.
		view.setCameraControl(new LayoutCameraControl(view, 1000.0));
		view.setPixelsToRadiansFactor(Math.PI / 400.0);
		_view = view;

		final JToolBar toolBar = View3DPanel.createToolBar(view, locale);
		toolBar.setFloatable(false);
		final SwingPropertyUI viewPointUI = createViewPointUI(locale);
		toolBar.add(viewPointUI.getEditorComponent());
		_viewPointUI = viewPointUI;

		/*
		 * Build user interface.
		 */
		final Component viewComponent = view.getComponent();
		add(viewComponent, BorderLayout.CENTER);
		add(toolBar, BorderLayout.SOUTH);
		setBorder(BorderFactory.createLineBorder(_normalBorderColor, 2));

		/*
		 * Obtain control input from the component that actually receives input.
		 */
		final ViewControlInput controlInput = view.getControlInput();

		/*
		 * Add render style filters.
		 */
		for (final RenderStyleFilter styleFilter : defaultRenderStyleFilters)
		{
			view.appendRenderStyleFilter(styleFilter);
		}

		/*
		 * Add overlays.
		 */
		for (final ViewOverlay overlay : defaultViewOverlays)
		{
			view.addOverlay(overlay);
		}

		/*
		 * Add controls.
		 */
		for (final Control control : defaultViewControls)
		{
			controlInput.addControlInputListener(control);
		}

		/*
		 * Notify focus manager when the view gains focus.
		 */
		viewComponent.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(final FocusEvent e)
			{
				focusManager.requestFocus(ViewPanel.this);
			}
		});

		// Called after _viewPointUI is assigned, because setProjection writes its value back to
		// that UI.
		setProjection(Projection.FRONT);
		// Set after setProjection, which changes the zoom itself when leaving perspective.
		view.setZoomFactor(1 / 50.0);
	}

	private SwingPropertyUI createViewPointUI(final Locale locale)
	{
		final NewComboBoxUI result = new NewComboBoxUI("viewPoint");
		final Collection<ListItem> items = new ArrayList<ListItem>(Projection.values().length);
		for (final Projection projection : Projection.values())
		{
			// Loaded for each item but the same for all; name and icon keys are the lower-case
			// enum name, plus "Icon" for the icon.
			final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy(getClass(), locale);
			String name = projection.name();
			name = name.toLowerCase();
			final String displayName = bundle.getString(name);
			final String iconName = bundle.getString(name + "Icon");
			items.add(new ListItem(projection, displayName, new IconResource(iconName, 16, 16), null));
		}

		result.setItemsAndValue(items, Projection.PERSPECTIVE);
		result.addPropertyChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(final PropertyChangeEvent evt)
			{
				// Also fires when setProjection updates this UI; setProjection is idempotent for
				// the same value, which keeps this from looping.
				setProjection((Projection)result.getValue());
			}
		});
		return result;
	}

	public View3D getView()
	{
		return _view;
	}

	@Nullable
	public Projection getProjection()
	{
		@Nullable final Projection result;
		final View3D view = _view;
		switch (view.getProjectionPolicy())
		{
			case PERSPECTIVE:
				result = Projection.PERSPECTIVE;
				break;
			case PARALLEL:
			{
				final Matrix3D scene2view = view.getScene2View();
				// Recognises only exact axis-aligned matrices produced by setProjection; any
				// panned or rotated parallel view yields null.
				if (scene2view.xx == 1 && scene2view.yz == 1)
				{
					result = Projection.FRONT;
				}
				else if (scene2view.xx == -1 && scene2view.yz == 1)
				{
					result = Projection.REAR;
				}
				else if (scene2view.xy == -1 && scene2view.yz == 1)
				{
					result = Projection.LEFT;
				}
				else if (scene2view.xy == 1 && scene2view.yz == 1)
				{
					result = Projection.RIGHT;
				}
				else if (scene2view.xx == 1 && scene2view.yy == 1)
				{
					result = Projection.TOP;
				}
				else if (scene2view.xx == 1 && scene2view.yy == -1)
				{
					result = Projection.BOTTOM;
				}
				else
				{
					result = null;
				}
				break;
			}
			default:
				result = null;
				break;
		}

		return result;
	}

	public void setProjection(final Projection projection)
	{
		final View3D view = _view;
		final Component viewComponent = view.getComponent();
		final Projector projector = view.getProjector();
		if (projection == Projection.PERSPECTIVE)
		{
			if (view.getProjectionPolicy() != ProjectionPolicy.PERSPECTIVE)
			{
				view.setProjectionPolicy(ProjectionPolicy.PERSPECTIVE);

				final double distance = 1000.0;
				final Matrix3D scene2view = view.getScene2View();
				// Drops the depth translation so the perspective camera looks at the point that
				// was at the centre of the parallel plane.
				final Matrix3D planeTransform = scene2view.setTranslation(scene2view.xo, scene2view.yo, 0.0);
				final Vector3D to = planeTransform.inverseTransform(Vector3D.ZERO);
				// Places the eye 1000 units back along the view's z axis from that point, so the
				// direction of view is kept.
				final Vector3D from = to.plus(planeTransform.inverseRotate(0.0, 0.0, distance));
				final Vector3D up = planeTransform.inverseRotate(0.0, 1.0, 0.0);

				view.setCameraControl(new LayoutCameraControl(view, from, to, up));
			}
		}
		else
		{
			/*
			 * Determine the camera position and view center.
			 */
			final Matrix3D scene2ViewTransform;
			final Vector3D planeCenter;
			final CameraControl cameraControl = view.getCameraControl();
			if (view.getProjectionPolicy() == ProjectionPolicy.PERSPECTIVE)
			{
				final Vector3D to;
				if ((cameraControl instanceof FromToCameraControl))
					to = ((FromToCameraControl)cameraControl).getTo();
				else
					to = Vector3D.ZERO;

				/*
				 * Calculate a distance from the plane center that makes the projected image
				 * size of the plane equivalent to the perspective projection.
				 */
				final double distance = 4000.0;
				// Visible width in scene units at the current zoom; dividing by the aperture at
				// 4000 units gives a parallel zoom showing about the same area.
				final double viewSizeInUnits = viewComponent.getWidth() * view.getZoomFactor() / projector.getView2pixels();
				final double apertureAtTarget = 2.0 * distance * Math.tan(0.5 * view.getFieldOfView());
				view.setZoomFactor(viewSizeInUnits / apertureAtTarget);
				planeCenter = to;
			}
			else if (view.getProjectionPolicy() == ProjectionPolicy.PARALLEL)
			{
				scene2ViewTransform = view.getScene2View();
				// Scene point under the view centre, obtained by rotating back the negated
				// in-plane translation.
				planeCenter = scene2ViewTransform.inverseRotate(-scene2ViewTransform.xo, -scene2ViewTransform.yo, 0.0);
			}
			else
			{
				planeCenter = Vector3D.ZERO;
			}

			/*
			 * Determine plane/view orientation.
			 */
			final Matrix3D planeTransform;
			switch (projection)
			{
				case FRONT:
					planeTransform = Matrix3D.getTransform(90, 0, 0, 0, 0, 0);
					break;

				case REAR:
					planeTransform = Matrix3D.getTransform(90, 0, 180, 0, 0, 0);
					break;

				case LEFT:
					planeTransform = Matrix3D.getTransform(90, 0, 90, 0, 0, 0);
					break;

				case RIGHT:
					planeTransform = Matrix3D.getTransform(90, 0, -90, 0, 0, 0);
					break;

				case TOP:
					planeTransform = Matrix3D.getTransform(0, 0, 0, 0, 0, 0);
					break;

				case BOTTOM:
					planeTransform = Matrix3D.getTransform(180, 0, 0, 0, 0, 0);
					break;

				default:
					throw new AssertionError("unexpected projection: " + projection);
			}

			/*
			 * Set up view. Compensate translation for changes in orientation, and keep the plane
			 * center on the same point in view space.
			 */
			final Vector3D to = planeTransform.rotate(planeCenter.x, planeCenter.y, planeCenter.z);
			// Puts the parallel camera 25000 units up the view z axis so the whole scene lies in
			// front of it.
			final Vector3D from = to.set(to.x, to.y, 25000.0);
			final Matrix3D scene2view = planeTransform.minus(from);
			view.setProjectionPolicy(ProjectionPolicy.PARALLEL);
			view.setScene2View(scene2view);
			view.setCameraControl(new PanAndZoomCameraControl(view));
		}
		// Updating the combo box last keeps it in step when the projection was changed from code.
		_viewPointUI.setValue(projection);
	}

	@Override
	public void focusGained(final FocusEvent e)
	{
		if (this == e.getSource())
		{
			setBorder(BorderFactory.createLineBorder(_focusBorderColor, 2));
		}
	}

	@Override
	public void focusLost(final FocusEvent e)
	{
		if (this == e.getSource())
		{
			setBorder(BorderFactory.createLineBorder(_normalBorderColor, 2));
		}
	}

	/**
	 * Camera control that keeps the camera at eye height, and can zoom using
	 * the mouse wheel.
	 */
	private static class LayoutCameraControl
	extends FromToCameraControl
	{
		/**
		 * Boxed so null can mean that height locking is off; starts at 1650 scene units.
		 */
		private Double _eyeHeight = 1650.0;

		private LayoutCameraControl(final View3D view, final double distance)
		{
			super(view, distance);
			// The distance constructor orbits with the middle button, the from/to constructor with
			// the left button.
			setRotateAroundToEventModifiers(InputEvent.BUTTON2_DOWN_MASK);
		}

		private LayoutCameraControl(final View3D view, final Vector3D from, final Vector3D to, final Vector3D up)
		{
			super(view, from, to, up);
			setRotateAroundToEventModifiers(InputEvent.BUTTON1_DOWN_MASK);
		}

		/**
		 * Move the view center in the specified control input event in
		 * view space, and remember the resulting eye height.
		 *
		 * @param   event   Control input event.
		 */
		@Override
		protected void pan(final ControlInputEvent event)
		{
			super.pan(event);
			setEyeHeightToCamera();
		}

		private void setEyeHeightToCamera()
		{
			final Matrix3D scene2View = getScene2View();
			// Camera's z position in scene space, recorded so later look calls keep this height.
			final double eyeHeight = scene2View.inverseZo();
			_eyeHeight = eyeHeight;
		}

		private void setCameraToEyeHeight()
		{
			if (_eyeHeight != null)
			{
				final Matrix3D scene2View = getScene2View();
				final double inverseXo = scene2View.inverseXo();
				final double inverseYo = scene2View.inverseYo();
				final double inverseZo = _eyeHeight;
				// Recomputes the translation as -R * p for the camera position p whose z is
				// replaced by the eye height, keeping the rotation.
				final double xo = -inverseXo * scene2View.xx - inverseYo * scene2View.xy - inverseZo * scene2View.xz;
				final double yo = -inverseXo * scene2View.yx - inverseYo * scene2View.yy - inverseZo * scene2View.yz;
				final double zo = -inverseXo * scene2View.zx - inverseYo * scene2View.zy - inverseZo * scene2View.zz;
				setScene2View(scene2View.setTranslation(xo, yo, zo));
			}
		}

		/**
		 * Set the camera position and orientation to the specified {@code from} {@code to} and
		 * {@code up} points, with the camera placed at the eye height if one is set.
		 *
		 * @param   from        New camera position.
		 * @param   to          Location in the view to 'look at'.
		 * @param   up          Direction that is used to align the view.
		 */
		@Override
		public void look(final Vector3D from, final Vector3D to, final Vector3D up)
		{
			final Double eyeHeight = _eyeHeight;
			if (eyeHeight == null)
			{
				super.look(from, to, up);
			}
			else
			{
				// Lifts both points by the same amount so the camera sits at eye height without
				// changing the view direction.
				super.look(new Vector3D(from.x, from.y, eyeHeight), new Vector3D(to.x, to.y, to.z - from.z + eyeHeight), up);
			}
		}

		/**
		 * Zoom view in response to mouse wheel click.
		 *
		 * @param   event   Control input activity event.
		 */
		@Override
		public void mouseWheelMoved(final ControlInputEvent event)
		{
			final MouseWheelEvent mouseWheelEvent = (MouseWheelEvent)event.getMouseEvent();
			// Rotating the wheel away from the user zooms in; holding Control changes the second
			// zoom argument.
			zoom(-mouseWheelEvent.getWheelRotation(), !event.isControlDown());
		}
	}
}
