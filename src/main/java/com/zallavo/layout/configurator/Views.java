package com.zallavo.layout.configurator;

import ab.j3d.control.Control;
import ab.j3d.model.Scene;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderStyleFilter;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * This class displays panels with a number of {@link View3D}s, laid out on a
 * grid.
 */
@SuppressWarnings("serial")
class Views
extends JPanel
{
	/**
	 * Default projection list.
	 */
	private final ViewPanel.Projection[] DEFAULT_PROJECTIONS =
	{
		ViewPanel.Projection.TOP,
		ViewPanel.Projection.PERSPECTIVE,
		ViewPanel.Projection.FRONT,
		ViewPanel.Projection.RIGHT,
		ViewPanel.Projection.REAR,
		ViewPanel.Projection.LEFT,
		ViewPanel.Projection.BOTTOM
	};

	/**
	 * Manages focus of the view panels.
	 */
	private final ViewFocusManager _viewFocusManager;

	/**
	 * Locale passed to created view panels.
	 */
	private Locale _locale;

	/**
	 * Scene that is rendered in the views.
	 */
	private final Scene _scene;

	/**
	 * {@link RenderEngine} to use for rendering.
	 */
	private final RenderEngine _renderEngine;

	/**
	 * Collection of {@link RenderStyleFilter}s applied to render styles of created
	 * views. This collection is not changed after construction.
	 */
	private final Collection<RenderStyleFilter> _defaultRenderStyleFilters;

	/**
	 * Collection of {@link ViewOverlay}s enabled by default.
	 */
	private final Collection<ViewOverlay> _defaultViewOverlays;

	/**
	 * Collection of {@link Control}s enabled by default, in arbitrary order.
	 */
	private final Collection<Control> _defaultViewControls;

	/**
	 * Individual view panels that are managed by this panel.
	 */
	private final List<ViewPanel> _viewPanels;

	/**
	 * Creates a new view pane.
	 *
	 * @param locale                    Locale passed to created view panels.
	 * @param viewLayout                Initial view layout, may be {@code null}.
	 * @param scene                     Scene that is rendered in the views.
	 * @param renderEngine              Render engine to use for rendering.
	 * @param defaultRenderStyleFilters Render style filters for new views.
	 * @param defaultViewOverlays       View overlays for new views.
	 * @param defaultViewControls       Controls for new views.
	 */
	Views( final Locale locale,
	                                         final ViewLayout viewLayout,
	                                         final Scene scene,
	                                         final RenderEngine renderEngine,
	                                         final Collection<RenderStyleFilter> defaultRenderStyleFilters,
	                                         final Collection<ViewOverlay> defaultViewOverlays,
	                                         final Collection<Control> defaultViewControls
	)
	{
		// The layout manager starts without a view layout; the real one, if any, is applied at the
		// end of the constructor once the panel list and focus manager exist.
		super( new ViewLayoutManager( null ) );

		_locale = locale;
		_scene                      = scene;
		_renderEngine               = renderEngine;
		_defaultRenderStyleFilters  = defaultRenderStyleFilters;
		_defaultViewOverlays        = defaultViewOverlays;
		_defaultViewControls        = defaultViewControls;
		_viewFocusManager           = new ViewFocusManager();
		_viewPanels                 = new ArrayList<ViewPanel>();

		// A null layout leaves the panel empty; setViewLayout itself does not accept null because
		// it asks the layout for its number of views.
		if ( viewLayout != null )
			setViewLayout( viewLayout );
	}

	@Override
	public ViewLayoutManager getLayout()
	{
		// The cast holds because the constructor installs a ViewLayoutManager; replacing the
		// layout with another type through setLayout would make this throw.
		return (ViewLayoutManager)super.getLayout();
	}

	/**
	 * Get view layout.
	 *
	 * @return The current view layout.
	 */
	public ViewLayout getViewLayout()
	{
		final ViewLayoutManager layoutManager = getLayout();
		return layoutManager.getViewLayout();
	}

	/**
	 * Set view layout.
	 *
	 * @param viewLayout The new view layout.
	 */
	public void setViewLayout( final ViewLayout viewLayout )
	{
		final ViewLayoutManager layoutManager = getLayout();
		layoutManager.setViewLayout( viewLayout );

		final ViewFocusManager viewFocusManager = _viewFocusManager;

		final List<ViewPanel> viewPanels = _viewPanels;
		int currentNumberOfViews = viewPanels.size();
		final int desiredNumberOfViews = viewLayout.getNumberOfViews();

		// Surplus panels are removed from the end, so the first panels and their projections
		// survive a layout change.
		while ( currentNumberOfViews > desiredNumberOfViews )
		{
			final ViewPanel viewPanel = viewPanels.remove( --currentNumberOfViews );

			// Focus is moved off a panel before it goes, to the first remaining panel, or to null
			// when none are left.
			if ( viewPanel == viewFocusManager.getFocused() ) viewFocusManager.requestFocus( viewPanels.isEmpty() ? null : viewPanels.get( 0 ) );
			viewFocusManager.removeFocusListener( viewPanel );

			remove( viewPanel );
			final View3D view = viewPanel.getView();
			// The removed panel's view is disposed here because this class created it and nothing
			// else keeps it.
			view.dispose();
		}

		while ( currentNumberOfViews < desiredNumberOfViews )
		{
			final ViewPanel viewPanel = new ViewPanel( _locale, _scene, _renderEngine,
			                                                        _defaultRenderStyleFilters,
			                                                        _defaultViewOverlays, _defaultViewControls,
			                                                        viewFocusManager
			);

			// Projections are assigned by position and wrap around; for example the eighth view
			// (index 7) gets 7 % 7 = 0, which is TOP again.
			final ViewPanel.Projection projection = DEFAULT_PROJECTIONS[ currentNumberOfViews % DEFAULT_PROJECTIONS.length ];
			viewPanel.setProjection( projection );

			final View3D view3D = viewPanel.getView();
			// Only TOP views are forced to the schematic policy here; others keep whatever policy
			// the view starts with.
			if ( projection.equals( ViewPanel.Projection.TOP ) )
				view3D.setRenderingPolicy( RenderingPolicy.SCHEMATIC );

			final RenderingPolicy renderingPolicy = view3D.getRenderingPolicy();
			// The policy is read back rather than tested against the projection, so any view that
			// ends up schematic gets a white background.
			if ( renderingPolicy.equals( RenderingPolicy.SCHEMATIC ) )
				viewPanel.setBackground( Color.WHITE );

			// Inserting at currentNumberOfViews keeps list order equal to the projection index
			// used above.
			viewPanels.add( currentNumberOfViews++, viewPanel );

			viewFocusManager.addFocusListener( viewPanel );

			add( viewPanel );
		}

		// Adding or removing children invalidates the layout, so revalidate makes the grid lay out
		// again.
		revalidate();
	}

	/**
	 * Get all view panels. The list will have the same number of views as
	 * defined by our {@link ViewLayout}.
	 *
	 * @return Unmodifiable collection of all view panels.
	 */
	public List<ViewPanel> getViewPanels()
	{
		return Collections.unmodifiableList( _viewPanels );
	}

}
