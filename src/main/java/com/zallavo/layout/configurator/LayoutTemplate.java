/*
 * Abstract base for floor-plan templates: subclasses supply a display name, description, icon,
 * property page entries, updateModel and camera setup, and report changes to listeners through the
 * shared PropertyChangeSupport. The static helpers build walls with a fixed thickness and product
 * views that carry a saved camera state. ViewStub is a View3D with no component, projector or
 * control input.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.CameraControl;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.view.Projector;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.ProductView;
import com.zallavo.layout.rom.Wall;
import com.zallavo.product.rom.Property;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.rom.RomModel;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Template for creating floor plans.
 */
@SuppressWarnings("SameParameterValue")
abstract class LayoutTemplate
{
	/**
	 * Thickness given to every wall made by createWall.
	 */
	protected static final double WALL_THICKNESS = 100.0;

	/**
	 * Subclasses fire property changes through this, and they reach the listeners added via
	 * addPropertyChangeListener.
	 */
	protected final PropertyChangeSupport _pcs = new PropertyChangeSupport(this);
	protected final double _eyeHeight = 1650.0;

	/**
	 * Get name of this template to show in UI.
	 *
	 * @param locale Locale for which to obtain name.
	 *
	 * @return Display name.
	 */
	public abstract String getDisplayName (Locale locale);

	/**
	 * Get description of this template to show in tooltip.
	 *
	 * @param locale Locale for which to obtain description.
	 *
	 * @return Description.
	 */
	public abstract String getDescription (Locale locale);

	/**
	 * Get icon of this template to show in UI.
	 *
	 * @return Icon.
	 */
	public abstract Icon getIcon ();

	public abstract void addToPropertyPage (@NotNull PropertyPage propertyPage, @NotNull PropertyUIFactory propertyUIFactory);

	public abstract void updateModel (@NotNull FloorPlan sjabloon);

	public abstract void setupCamera (@NotNull FromToCameraControl cameraControl);

	public void addPropertyChangeListener (@NotNull PropertyChangeListener listener)
	{
		_pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener (@NotNull PropertyChangeListener listener)
	{
		_pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Stores the policy enum names rather than the enums on the new view. When a camera control is
	 * given, its settings are saved into a Properties object and copied key by key into the view's
	 * camera settings list.
	 */
	protected static ProductView createProductView (@NotNull final RomModel<?> model, @NotNull final RenderingPolicy renderingPolicy, @NotNull final ViewPanel.Projection projectionPolicy, @Nullable final CameraControl cameraControl)
	{
		final ProductView result = new ProductView(model, null);
		result.setRenderingPolicy(renderingPolicy.name());
		result.setProjectionPolicy(projectionPolicy.name());

		if (cameraControl != null)
		{
			final Properties cameraSettings = new Properties();
			cameraControl.saveSettings(cameraSettings);

			final List<Property> targetCameraSettings = result.getCameraSettings();
			// stringPropertyNames returns an unordered set, so the order of the copied camera
			// settings is not fixed.
			for (final String key : cameraSettings.stringPropertyNames())
				targetCameraSettings.add(new Property(model, null, key, cameraSettings.getProperty(key)));
		}

		return result;
	}

	/**
	 * The wall is created inside the given floor plan's model and gets WALL_THICKNESS.
	 */
	protected static Wall createWall (final FloorPlan sjabloon, final Vector3D start, final Vector3D end)
	{
		final Wall result = new Wall(sjabloon.getROM(), sjabloon, start, end);
		result.setThickness(WALL_THICKNESS);
		return result;
	}

	/**
	 * View3D whose getComponent, getProjector and getControlInput return null, whose update does
	 * nothing, and whose clip distances stay 0 whatever is set.
	 */
	protected static class ViewStub extends View3D
	{
		protected ViewStub ()
		{
			super(new Scene(0.001));
		}

		@Nullable
		@Override
		public Component getComponent ()
		{
			return null;
		}

		@Override
		public void update ()
		{
		}

		@Nullable
		@Override
		public Projector getProjector ()
		{
			return null;
		}

		@Nullable
		@Override
		public ViewControlInput getControlInput ()
		{
			return null;
		}

		@Override
		public double getFrontClipDistance ()
		{
			return 0;
		}

		@Override
		public void setFrontClipDistance (final double front)
		{
		}

		@Override
		public double getBackClipDistance ()
		{
			return 0;
		}

		@Override
		public void setBackClipDistance (final double back)
		{
		}
	}
}
