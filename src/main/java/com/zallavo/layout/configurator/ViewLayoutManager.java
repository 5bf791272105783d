package com.zallavo.layout.configurator;

import static java.lang.Math.max;
import static java.lang.Math.min;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Layout manager for components in a {@link ViewLayout}.
 */
public class ViewLayoutManager
implements LayoutManager2
{
	/**
	 * The desired arrangement of the components.
	 */
	private ViewLayout _viewLayout;

	/**
	 * Construct layout manager.
	 *
	 * @param   viewLayout  The desired arrangement of the components.
	 */
	public ViewLayoutManager(final ViewLayout viewLayout)
	{
		_viewLayout = viewLayout;
	}

	/**
	 * Get the desired arrangement of the components.
	 *
	 * @return  View layout.
	 */
	public ViewLayout getViewLayout()
	{
		return _viewLayout;
	}

	/**
	 * Set the desired arrangement of the components.
	 *
	 * @param   viewLayout  New view layout.
	 */
	public void setViewLayout(final ViewLayout viewLayout)
	{
		_viewLayout = viewLayout;
	}

	/**
	 * Adds the specified component to the layout, using the specified
	 * constraint object.
	 *
	 * @param   comp        The component to be added.
	 * @param   constraints Where/how the component is added to the layout (unused).
	 * @noinspection NoopMethodInAbstractClass
	 */
	@Override
	public void addLayoutComponent(final Component comp, final Object constraints)
	{
		// Constraints are not used.
	}

	/**
	 * If the layout manager uses a per-component string (like {@link java.awt.BorderLayout}), adds
	 * a component with the specified name to the layout.
	 *
	 * @param   name    The name of the component.
	 * @param   comp    The component to be added (unused).
	 * @noinspection NoopMethodInAbstractClass
	 */
	@Override
	public void addLayoutComponent(final String name, final Component comp)
	{
		// Constraints are not used.
	}

	/**
	 * Removes the specified component from the layout.
	 *
	 * @param   comp    The component to be removed (unused).
	 * @noinspection NoopMethodInAbstractClass
	 */
	@Override
	public void removeLayoutComponent(final Component comp)
	{
		// Components are retrieved from the container.
	}

	/**
	 * Returns the alignment along the x axis. This specifies how the
	 * component would like to be aligned relative to other components. The
	 * value should be a number between 0 and 1 where 0 represents
	 * alignment along the origin, 1 is aligned the furthest away from the
	 * origin, 0.5 is centered, etc.
	 *
	 * @param   target  the {@code Container} in which to do the layout
	 * @return  Alignment (always 0).
	 */
	@Override
	public float getLayoutAlignmentX(final Container target)
	{
		return 0.0f;
	}

	/**
	 * Returns the alignment along the y axis. This specifies how the
	 * component would like to be aligned relative to other components. The
	 * value should be a number between 0 and 1 where 0 represents
	 * alignment along the origin, 1 is aligned the furthest away from the
	 * origin, 0.5 is centered, etc.
	 *
	 * @param   target  the {@code Container} in which to do the layout
	 * @return  Alignment (always 0).
	 */
	@Override
	public float getLayoutAlignmentY(final Container target)
	{
		return 0.0f;
	}

	/**
	 * Invalidates the layout, indicating that if the layout manager has
	 * cached information it should be discarded.
	 *
	 * @param   target  the {@code Container} in which to do the layout (unused).
	 * @noinspection NoopMethodInAbstractClass
	 */
	@Override
	public void invalidateLayout(final Container target)
	{
		// this layout does not use caching.
	}

	/**
	 * Returns the minimum size: the insets plus one pixel per secondary
	 * division.
	 *
	 * @return  Dimension value.
	 * @param   parent  Container to be laid out.
	 */
	@Override
	public Dimension minimumLayoutSize(final Container parent)
	{
		final Insets insets = parent.getInsets();
		// The larger of the two group counts, so every secondary cell can get at least one pixel.
		final int secondaryDivisions = (_viewLayout == null) ? 0 : max(_viewLayout.getTopLeft(), _viewLayout.getBottomRight());
		return new Dimension(insets.left + insets.right + secondaryDivisions, insets.top + insets.bottom + secondaryDivisions);
	}

	/**
	 * Returns the maximum size, which is unbounded.
	 *
	 * @return  Dimension value.
	 * @param   target  the {@code Container} in which to do the layout (unused).
	 */
	@Override
	public Dimension maximumLayoutSize(final Container target)
	{
		// Unbounded on purpose: the views take whatever space the parent offers.
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Returns the preferred size, which equals the maximum size.
	 *
	 * @return  Dimension value.
	 * @param   parent  the {@code Container} that needs to be laid out.
	 */
	@Override
	public Dimension preferredLayoutSize(final Container parent)
	{
		// Preferred equals maximum, so a parent that honours preferred size will give this
		// container all available space.
		return maximumLayoutSize(parent);
	}

	/**
	 * Lays out the specified container.
	 *
	 * @param   container   The container to be laid out.
	 */
	@Override
	public void layoutContainer(final Container container)
	{
		/*
		 * Get the desired layout of the components.
		 */
		final ViewLayout viewLayout = _viewLayout;
		// With no layout set, components keep whatever bounds they had.
		if (viewLayout == null)
			return;

		// Holds the tree lock so the component count and indexes cannot change while bounds are
		// set.
		synchronized (container.getTreeLock())
		{
			final boolean horizontal = viewLayout.isHorizontal();
			final int topLeft = viewLayout.getTopLeft();
			final int bottomRight = viewLayout.getBottomRight();

			if ((topLeft > 0) || (bottomRight > 0))
			{
				final int numberOfComponents = container.getComponentCount();
				if (numberOfComponents > 0)
				{
					final Insets insets = container.getInsets();
					final int width = container.getWidth() - insets.left - insets.right;
					final int height = container.getHeight() - insets.top - insets.bottom;

					final int primarySize = horizontal ? height : width;
					final int secondarySize = horizontal ? width : height;

					/*
					 * Calculate the size of the primary division.
					 */
					final int topLeftSize = (bottomRight == 0) ? primarySize : (primarySize * bottomRight / (topLeft + bottomRight));

					/*
					 * Set the bounds of the components.
					 */
					if (topLeft > 0)
					{
						// Components are taken in container order: the first topLeft go into the
						// first group, the rest into the second.
						layoutSecondary(container, insets, numberOfComponents, 0, 0, topLeftSize, secondarySize, topLeft);
					}

					if (bottomRight > 0)
					{
						// Starts at index topLeft even if the first group had fewer components
						// than cells, so missing components leave empty cells rather than
						// shifting.
						layoutSecondary(container, insets, numberOfComponents, topLeft, topLeftSize, primarySize - topLeftSize, secondarySize, bottomRight);
					}
				}
			}
		}
	}

	/**
	 * Layout components for the divisions that are perpendicular to the primary
	 * axis.
	 *
	 * @param container             Container.
	 * @param insets                Insets of container.
	 * @param numberOfComponents    The number of components in the container.
	 * @param componentIndex        Index of first component to be laid out.
	 * @param primaryOffset         Offset along the primary axis.
	 * @param primarySize           Size along the primary axis.
	 * @param secondarySpace        Total space available along the secondary axis.
	 * @param secondaryCount        Number of divisions perpendicular to the primary axis.
	 */
	private void layoutSecondary(final Container container,
	                             final Insets insets,
	                             final int numberOfComponents,
	                             int componentIndex,
	                             final int primaryOffset,
	                             final int primarySize,
	                             final int secondarySpace,
	                             final int secondaryCount)
	{
		// Lays out only the components that exist; surplus cells stay empty and extra components
		// beyond both groups keep their old bounds.
		final int numberOfcomponentsToLayout = min(secondaryCount, numberOfComponents - componentIndex);
		if (numberOfcomponentsToLayout > 0)
		{
			final boolean horizontal = _viewLayout.isHorizontal();
			// Division with remainder so the cells fill the space exactly; 100 over 3 gives sizes
			// 34, 33, 33.
			final int quotient = secondarySpace / secondaryCount;
			final int remainder = secondarySpace % secondaryCount;
			int secondaryOffset = 0;
			for (int i = 0; i < numberOfcomponentsToLayout; i++)
			{
				final Component component = container.getComponent(componentIndex + i);
				// The first remainder cells get one extra pixel each.
				final int secondarySize = quotient + ((i < remainder) ? 1 : 0);
				if (horizontal)
					component.setBounds(insets.left + secondaryOffset, insets.top + primaryOffset, secondarySize, primarySize);
				else
					component.setBounds(insets.left + primaryOffset, insets.top + secondaryOffset, primarySize, secondarySize);
				secondaryOffset += secondarySize;
			}
		}
	}
}
