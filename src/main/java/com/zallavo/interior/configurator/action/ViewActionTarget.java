/*
 * A mutable holder for the settings of one view action target, with no logic of its own. The
 * constructor sets the four required values: name, front, size and the object-to-WCS matrix. Every
 * other setting starts as null, meaning unset, until its setter is called. Getters return the
 * stored references as they are, and setters replace them.
 */
package com.zallavo.interior.configurator.action;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ViewActionTarget
{
	/**
	 * Boxed Double so that null (no grid given) can be told apart from a grid of 0. Callers must
	 * check for null before unboxing.
	 */
	@Nullable
	private Double _grid = null;

	@Nullable
	private Double _gridOffset = null;

	@NotNull
	private String _name;

	@NotNull
	private Vector3D _size;

	@NotNull
	private Matrix3D _toWcs;

	@NotNull
	private Vector3D _front;

	/**
	 * Has no initializer and the constructor does not set it, so, like the other optional fields,
	 * it starts as null.
	 */
	@Nullable
	private String _bounds;

	/**
	 * setRanges keeps the caller's list without copying it, so later changes to that list are seen
	 * through getRanges.
	 */
	@Nullable
	private List<Double> _ranges = null;

	@Nullable
	private Vector3D _rangeAxis = null;

	@Nullable
	private Double _pointerOffset = null;

	@Nullable
	private String _placeholder = null;

	@Nullable
	private Vector3D _objectSize = null;

	@Nullable
	private Vector3D _objectSizeFactor = null;

	/**
	 * A Boolean with three states: null means unset, and true or false was set explicitly.
	 * Unboxing it while null throws NullPointerException.
	 */
	@Nullable
	private Boolean _noDimensions = null;

	@Nullable
	private String _orientation = null;

	@Nullable
	private Vector3D _innerCorner = null;

	/**
	 * Parameter order is front before size, unlike the field order. Both are Vector3D, so swapping
	 * them at a call site still compiles but stores each vector in the wrong field.
	 */
	public ViewActionTarget( String name, Vector3D front, Vector3D size, Matrix3D objectToWcs )
	{
		_front = front;
		_name = name;
		_size = size;
		_toWcs = objectToWcs;
	}

	@NotNull
	public String getName()
	{
		return _name;
	}

	public void setName( @NotNull String name )
	{
		_name = name;
	}

	@NotNull
	public Vector3D getSize()
	{
		return _size;
	}

	public void setSize( @NotNull Vector3D size )
	{
		_size = size;
	}

	@NotNull
	public Matrix3D getToWcs()
	{
		return _toWcs;
	}

	public void setToWcs( @NotNull Matrix3D toWcs )
	{
		_toWcs = toWcs;
	}

	@NotNull
	public Vector3D getFront()
	{
		return _front;
	}

	public void setFront( @NotNull Vector3D front )
	{
		_front = front;
	}

	@Nullable
	public String getBounds()
	{
		return _bounds;
	}

	public void setBounds( @Nullable String bounds )
	{
		_bounds = bounds;
	}

	@Nullable
	public Double getGrid()
	{
		return _grid;
	}

	public void setGrid( @Nullable Double grid )
	{
		_grid = grid;
	}

	@Nullable
	public Double getGridOffset()
	{
		return _gridOffset;
	}

	public void setGridOffset( @Nullable Double gridOffset )
	{
		_gridOffset = gridOffset;
	}

	@Nullable
	public List<Double> getRanges()
	{
		return _ranges;
	}

	public void setRanges( @Nullable List<Double> ranges )
	{
		_ranges = ranges;
	}

	@Nullable
	public Vector3D getRangeAxis()
	{
		return _rangeAxis;
	}

	public void setRangeAxis( @Nullable Vector3D rangeAxis )
	{
		_rangeAxis = rangeAxis;
	}

	@Nullable
	public Double getPointerOffset()
	{
		return _pointerOffset;
	}

	public void setPointerOffset( @Nullable Double pointerOffset )
	{
		_pointerOffset = pointerOffset;
	}

	@Nullable
	public String getPlaceholder()
	{
		return _placeholder;
	}

	public void setPlaceholder( @Nullable String placeholder )
	{
		_placeholder = placeholder;
	}

	@Nullable
	public Vector3D getObjectSize()
	{
		return _objectSize;
	}

	public void setObjectSize( @Nullable Vector3D objectSize )
	{
		_objectSize = objectSize;
	}

	@Nullable
	public Vector3D getObjectSizeFactor()
	{
		return _objectSizeFactor;
	}

	public void setObjectSizeFactor( @Nullable Vector3D objectSizeFactor )
	{
		_objectSizeFactor = objectSizeFactor;
	}

	@Nullable
	public Boolean getNoDimensions()
	{
		return _noDimensions;
	}

	public void setNoDimensions( @Nullable Boolean noDimensions )
	{
		_noDimensions = noDimensions;
	}

	public void setOrientation( @Nullable String orientation )
	{
		_orientation = orientation;
	}

	@Nullable
	public String getOrientation()
	{
		return _orientation;
	}

	public void setInnerCorner( @Nullable Vector3D innerCorner )
	{
		_innerCorner = innerCorner;
	}

	@Nullable
	public Vector3D getInnerCorner()
	{
		return _innerCorner;
	}
}
