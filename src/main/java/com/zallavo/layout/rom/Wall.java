/*
 * Models a straight wall in a floor plan as a ROM object whose properties live in field values
 * that are either editable or derived. Each getter returns the stored value unless the field
 * reports that it needs an update; in that case it calls the matching derive method and stores the
 * result through setDerived. Derived values build on each other: direction and length come from
 * start, end and thickness, bounds from length, thickness and height, and the element-to-area
 * matrix from direction, start, thickness and elevation. The parent is a FloorPlan, and its parent
 * supplies the layout. The wall keeps at least two WallArea objects, picked by side.
 */
package com.zallavo.layout.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Wall.
 *
 */
@SuppressWarnings({ "ComparableImplementedButEqualsNotOverridden", "UnnecessaryUnboxing" })
public class Wall
	extends Element
{
	public static final String START = "start";
	public final Vector3dValue _start = new Vector3dValue(this,false,FieldValue.Protection.EDITABLE,START);

	public static final String END = "end";
	public final Vector3dValue _end = new Vector3dValue(this,false,FieldValue.Protection.EDITABLE,END);

	public static final String LAYOUT = "layout";
	// Derived reference to the layout, filled on demand from the floor plan's parent by
	// deriveLayout.
	public final ReferenceValue<Layout> _layout = new ReferenceValue<>(this,true,FieldValue.Protection.DERIVED,LAYOUT);


	public static final String THICKNESS = "thickness";
	public final FloatValue _thickness = new FloatValue(this,false,FieldValue.Protection.EDITABLE,THICKNESS);

	public static final String ELEVATION = "elevation";
	public final FloatValue _elevation = new FloatValue(this,false,FieldValue.Protection.EDITABLE,ELEVATION);

	public static final String HEIGHT = "height";
	public final FloatValue _height = new FloatValue(this,false,FieldValue.Protection.EDITABLE,HEIGHT);

	public static final String HEIGHT_LEFT = "heightLeft";
	public final FloatValue _heightLeft = new FloatValue(this,false,FieldValue.Protection.EDITABLE,HEIGHT_LEFT);

	public static final String HEIGHT_RIGHT = "heightRight";
	public final FloatValue _heightRight = new FloatValue(this,false,FieldValue.Protection.EDITABLE,HEIGHT_RIGHT);

	public static final String ANGLE_LEFT = "angleLeft";
	public final FloatValue _angleLeft = new FloatValue(this,false,FieldValue.Protection.EDITABLE,ANGLE_LEFT);

	public static final String ANGLE_RIGHT = "angleRight";
	public final FloatValue _angleRight = new FloatValue(this,false,FieldValue.Protection.EDITABLE,ANGLE_RIGHT);

	public static final String ANGLE_BUCKLE = "angleBuckle";
	public final FloatValue _angleBuckle = new FloatValue(this,false,FieldValue.Protection.EDITABLE,ANGLE_BUCKLE);


	public static final String DIRECTION = "direction";
	public final Vector3dValue _direction = new Vector3dValue(this,false,FieldValue.Protection.DERIVED,DIRECTION);


	public static final String LENGTH = "length";
	public final FloatValue _length = new FloatValue(this,false,FieldValue.Protection.DERIVED,LENGTH);

	public static final String BOUNDS = "bounds";
	public final Bounds3dValue _bounds = new Bounds3dValue(this,false,FieldValue.Protection.DERIVED,BOUNDS);

	public final ReferenceValue<Area> _area = new ReferenceValue<>(this,false,FieldValue.Protection.DERIVED,"area");

	public final Matrix3dValue _element2area = new Matrix3dValue(this,false,FieldValue.Protection.DERIVED,"element2area");


	public static final String AREAS = "areas";
	// Aggregation of wall areas; the ReferenceValue passed here has a null name and serves as the
	// element field for entries.
	public final RomAggregation<WallArea> _areas = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,AREAS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));


	/**
	 * Create wall and register its fields.
	 */
	public Wall(final RomModel<?> model)
	{
		// Every field must be registered here so the ROM model knows about it; getFieldValue
		// resolves the same names through their getters.
		super(model);
		addField(_start);
		addField(_end);
		addField(_layout);
		addField(_thickness);
		addField(_elevation);
		addField(_height);
		addField(_heightLeft);
		addField(_heightRight);
		addField(_angleLeft);
		addField(_angleRight);
		addField(_angleBuckle);
		addField(_direction);
		addField(_length);
		addField(_bounds);
		addField(_area);
		addField(_element2area);
		addField(_areas);
	}

	/**
	 * Create and initialize wall.
	 *
	 * @param model     ROM model.
	 * @param parent Parent object.
	 * @param start Start point.
	 * @param end End point.
	 */
	public Wall(final RomModel<?> model, @Nullable final FloorPlan parent, final Vector3D start, final Vector3D end)
	{
		// When a parent is given, its ROM model is used and the model argument is ignored; the
		// model argument is only used when parent is null.
		this(parent != null ? parent.getROM() : model);
		// The parent is set first through super.init, then start and end are stored as plain
		// editable values.
		init(parent,start,end);
	}

	/**
	 * Check object.
	 *
	 * @throws RomException if one or more of the object's field have invalid values.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();
		// Runs the base checks first, then requires both endpoints to lie in the z = 0 plane.
		check_startEndPoints();
	}


	/**
	 * Get start.
	 */
	public Vector3D getStart()
	{
		// Lazy pattern shared by every getter below: a current value is returned as stored,
		// otherwise it is recomputed and cached through setDerived.
		if (!_start.needUpdate())
		{
			return _start.get();
		}

		return _start.setDerived(deriveStart());
	}

	public Vector3D deriveStart()
	{
		// Fallback when no start has been set: the origin.
		return Vector3D.ZERO;
	}

	/**
	 * Set start.
	 */
	public void setStart(final Vector3D start)
	{
		_start.set(start);
	}


	/**
	 * Get end.
	 */
	public Vector3D getEnd()
	{
		if (!_end.needUpdate())
		{
			return _end.get();
		}

		return _end.setDerived(deriveEnd());
	}

	public Vector3D deriveEnd()
	{
		return Vector3D.ZERO;
	}

	/**
	 * Set end.
	 */
	public void setEnd(final Vector3D end)
	{
		_end.set(end);
	}

	/**
	 * Get layout.
	 */
	public Layout getLayout()
	{
		if (!_layout.needUpdate())
		{
			return _layout.get();
		}

		return _layout.setDerived(deriveLayout());
	}

	public Layout deriveLayout()
	{
		// Requires the wall to be attached to a floor plan that itself has a parent; the layout is
		// the wall's grandparent.
		return getParent().getParent();
	}

	/**
	 * Get thickness.
	 */
	public double getThickness()
	{
		if (!_thickness.needUpdate())
		{
			return _thickness.get();
		}

		return _thickness.setDerived(deriveThickness());
	}

	public double deriveThickness()
	{
		final LayoutSettings layoutSettings;

		// Uses the layout's default wall thickness, or 0.0 when the layout has no settings.
		return ((layoutSettings = getLayout().getLayoutSettings()) == null) ? 0.0 : layoutSettings.getDefaultWallThickness();
	}

	/**
	 * Set thickness.
	 */
	public void setThickness(final double thickness)
	{
		_thickness.set(thickness);
	}

	/**
	 * Get elevation.
	 */
	public double getElevation()
	{
		if (!_elevation.needUpdate())
		{
			return _elevation.get();
		}

		return _elevation.setDerived(deriveElevation());
	}

	public double deriveElevation()
	{
		return 0.0;
	}

	/**
	 * Set elevation.
	 */
	public void setElevation(final double elevation)
	{
		_elevation.set(elevation);
	}

	/**
	 * Get height.
	 */
	public double getHeight()
	{
		if (!_height.needUpdate())
		{
			return _height.get();
		}

		return _height.setDerived(deriveHeight());
	}

	public double deriveHeight()
	{
		// Fills the space from the elevation up to the floor plan height, e.g. floor plan height
		// 2600 and elevation 100 give 2500.
		return getParent().getHeight() - getElevation();
	}

	/**
	 * Set height.
	 */
	public void setHeight(final double height)
	{
		_height.set(height);
	}

	/**
	 * Get heightLeft.
	 */
	public double getHeightLeft()
	{
		if (!_heightLeft.needUpdate())
		{
			return _heightLeft.get();
		}

		return _heightLeft.setDerived(deriveHeightLeft());
	}

	public double deriveHeightLeft()
	{
		return 0.0;
	}

	/**
	 * Set heightLeft.
	 */
	public void setHeightLeft(final double heightLeft)
	{
		_heightLeft.set(heightLeft);
	}

	/**
	 * Get heightRight.
	 */
	public double getHeightRight()
	{
		if (!_heightRight.needUpdate())
		{
			return _heightRight.get();
		}

		return _heightRight.setDerived(deriveHeightRight());
	}

	public double deriveHeightRight()
	{
		return 0.0;
	}

	/**
	 * Set heightRight.
	 */
	public void setHeightRight(final double heightRight)
	{
		_heightRight.set(heightRight);
	}

	/**
	 * Get angleLeft.
	 */
	public double getAngleLeft()
	{
		if (!_angleLeft.needUpdate())
		{
			return _angleLeft.get();
		}

		return _angleLeft.setDerived(deriveAngleLeft());
	}

	public double deriveAngleLeft()
	{
		return 0.0;
	}

	/**
	 * Set angleLeft.
	 */
	public void setAngleLeft(final double angleLeft)
	{
		_angleLeft.set(angleLeft);
	}

	/**
	 * Get angleRight.
	 */
	public double getAngleRight()
	{
		if (!_angleRight.needUpdate())
		{
			return _angleRight.get();
		}

		return _angleRight.setDerived(deriveAngleRight());
	}

	public double deriveAngleRight()
	{
		return 0.0;
	}

	/**
	 * Set angleRight.
	 */
	public void setAngleRight(final double angleRight)
	{
		_angleRight.set(angleRight);
	}

	/**
	 * Get angleBuckle.
	 */
	public double getAngleBuckle()
	{
		if (!_angleBuckle.needUpdate())
		{
			return _angleBuckle.get();
		}

		return _angleBuckle.setDerived(deriveAngleBuckle());
	}

	public double deriveAngleBuckle()
	{
		return 0.0;
	}

	/**
	 * Set angleBuckle.
	 */
	public void setAngleBuckle(final double angleBuckle)
	{
		_angleBuckle.set(angleBuckle);
	}

	/**
	 * Get direction.
	 */
	public Vector3D getDirection()
	{
		if (!_direction.needUpdate())
		{
			return _direction.get();
		}

		return _direction.setDerived(deriveDirection());
	}

	public Vector3D deriveDirection()
	{
		// Unit vector from start to end, e.g. start (0,0,0) and end (3000,4000,0) give
		// (0.6,0.8,0).
		return getEnd().minus(getStart()).normalize();
	}


	/**
	 * Get length.
	 */
	public double getLength()
	{
		if (!_length.needUpdate())
		{
			return _length.get();
		}

		return _length.setDerived(deriveLength());
	}

	public double deriveLength()
	{
		// Adds one full thickness to the distance between the points, e.g. points 3000 apart and
		// thickness 100 give 3100, so the box reaches half a thickness past each end point.
		return getEnd().minus(getStart()).length() + getThickness();
	}

	/**
	 * Get bounds.
	 */
	public Bounds3D getBounds()
	{
		if (!_bounds.needUpdate())
		{
			return _bounds.get();
		}

		return _bounds.setDerived(deriveBounds());
	}

	public Bounds3D deriveBounds()
	{
		// Box in the wall's own frame, from its corner at the origin to (length, thickness,
		// height); deriveElement2area places this frame in the area.
		return new Bounds3D(new Vector3D(0.0,0.0,0.0),new Vector3D(getLength(),getThickness(),getHeight()));
	}


	/** {@inheritDoc} */
	@Override
	public Area getArea()
	{
		if (!_area.needUpdate())
		{
			return _area.get();
		}

		return _area.setDerived(deriveArea());
	}

	public Area deriveArea()
	{
		return getParent();
	}

	@Override
	public Matrix3D getElement2area()
	{
		if (!_element2area.needUpdate())
		{
			return _element2area.get();
		}

		return _element2area.setDerived(deriveElement2area());
	}

	public Matrix3D deriveElement2area()
	{
		// The local x axis runs along the wall from start to end.
		final Vector3D xAxis = getDirection();
		// Direction turned 90 degrees counterclockwise in the XY plane; z is dropped, which fits
		// endpoints checked to lie at z = 0.
		final Vector3D yAxis = new Vector3D(-xAxis.y,xAxis.x,0.0);
		// Half the thickness, used to move the local origin from the start point to the wall's
		// corner.
		final double ht = getThickness() / 2.0;
		// Columns map local x to the direction and local y to the perpendicular, and z stays
		// vertical. The origin is the start point moved half a thickness back along the wall and
		// half a thickness to its right, then raised by the elevation. Example: start (0,0),
		// direction (1,0), thickness 100 give axes (1,0) and (0,1) and origin (-50,-50), so the
		// bounds span x from -50 to length-50 and y from -50 to 50.
		return new Matrix3D(xAxis.x,yAxis.x,0.0,getStart().x - (ht * (xAxis.x + yAxis.x)),
												xAxis.y,yAxis.y,0.0,getStart().y - (ht * (xAxis.y + yAxis.y)),
												0.0,0.0,1.0,       0.0 + getElevation());
	}

	public AugmentedList<WallArea> getAreas()
	{
		if (!_areas.needUpdate())
		{
			return _areas;
		}

		deriveAreas();
		// Marks the aggregation as current so later calls return it without deriving again.
		return _areas.updateDone();
	}

	public void deriveAreas()
	{
		// Only tops up to two entries; existing areas are kept, and a list with two or more
		// entries is left as is.
		while (_areas.size() < 2)
		{
			_areas.add(new WallArea(_model,this));
		}
	}


	protected void init(final FloorPlan parent, final Vector3D start, final Vector3D end)
	{
		super.init(parent);
		// Stored with set rather than setDerived, so these count as given values rather than
		// derived ones.
		_start.set(start);
		_end.set(end);
	}


	/** {@inheritDoc} */
	@Override
	public Object getFieldValue(final String fieldName)
		throws NoSuchFieldException
	{
		// Maps each field name to its getter, so derived values are computed on demand when read
		// by name; unknown names fall through to the superclass.
		switch (fieldName)
		{
			case START:
				return getStart();
			case END:
				return getEnd();
			case LAYOUT:
				return getLayout();
			case THICKNESS:
				return getThickness();
			case ELEVATION:
				return getElevation();
			case HEIGHT:
				return getHeight();
			case HEIGHT_LEFT:
				return getHeightLeft();
			case HEIGHT_RIGHT:
				return getHeightRight();
			case ANGLE_LEFT:
				return getAngleLeft();
			case ANGLE_RIGHT:
				return getAngleRight();
			case ANGLE_BUCKLE:
				return getAngleBuckle();
			case DIRECTION:
				return getDirection();
			case LENGTH:
				return getLength();
			case BOUNDS:
				return getBounds();
			case "area":
				return getArea();
			case "element2area":
				return getElement2area();
			case AREAS:
				return getAreas();
		}

		return super.getFieldValue(fieldName);
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result,final Collection<RomObject> visited,final Class<? extends T> filter)
	{
		super.getReferencedObjects(result,visited,filter);
		// Adds the layout, the containing area and the wall areas to the traversal, on top of
		// whatever the superclass collects.
		getReferencedObjects(result,visited,filter,getLayout());
		getReferencedObjects(result,visited,filter,getArea());
		getReferencedObjects(result,visited,filter,getAreas());
	}


	/** {@inheritDoc} */
	@Override
	public FloorPlan getParent()
	{
		// The parent must be a FloorPlan; any other parent type makes this cast throw
		// ClassCastException.
		return (FloorPlan)super.getParent();
	}


	// FRONT is the first wall area and REAR the second; getAreas ensures both exist, and any other
	// side returns null.
	public WallArea getArea(final WallArea.Side side)
	{
		WallArea result = null;
		switch (side)
		{
			case FRONT:
				result = getAreas().get(0);
				break;
			case REAR :
				result = getAreas().get(1);
				break;
		}
		return result;
	}


	/**
	 * startPoint and endPoint must have zero z-component
	 */
	public void check_startEndPoints()
		throws RomException
	{
		// Compares with MathTools.almostEqual, so tiny rounding errors in z are tolerated; a
		// failure throws a RomException with code 1 that reports the offending value.
		if (!MathTools.almostEqual(getStart().z,0.0))
		{
			throw new RomException(this,1,"start.z must be 0.0, but is " + getStart().z);
		}
		if (!MathTools.almostEqual(getEnd().z,0.0))
		{
			throw new RomException(this,1,"end.z must be 0.0, but is " + getEnd().z);
		}
	}

}
