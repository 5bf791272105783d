/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. The grid settings
 * are kept; no renderer draws them here.
 */
package ab.j3d.view;

import ab.j3d.Matrix3D;
import org.jetbrains.annotations.NotNull;

/**
 * Settings of the grid a view shows.
 */
public class Grid
{
	/**
	 * Whether the grid is shown.
	 */
	private boolean _enabled = false;

	/**
	 * Transform from grid to world coordinates.
	 */
	@NotNull
	private Matrix3D _grid2wcs = Matrix3D.IDENTITY;

	/**
	 * Size of a grid cell in scene units.
	 */
	private int _cellSize = 1;

	/**
	 * Get whether the grid is shown.
	 *
	 * @return Whether the grid is shown.
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Set whether the grid is shown.
	 *
	 * @param enabled Whether the grid is shown.
	 */
	public void setEnabled( final boolean enabled )
	{
		_enabled = enabled;
	}


	/**
	 * Set transform from grid to world coordinates.
	 *
	 * @param grid2wcs Transform.
	 */
	public void setGrid2wcs( @NotNull final Matrix3D grid2wcs )
	{
		_grid2wcs = grid2wcs;
	}


	/**
	 * Set size of a grid cell.
	 *
	 * @param cellSize Cell size in scene units.
	 */
	public void setCellSize( final int cellSize )
	{
		_cellSize = cellSize;
	}
}
