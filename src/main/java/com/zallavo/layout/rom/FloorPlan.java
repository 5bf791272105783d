package com.zallavo.layout.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Floor plan consisting of a set of walls. A {@link Layout} can contain
 * more than one {@link FloorPlan} in case of multi layered buildings. A
 * {@link FloorPlan} visualizes the set of {@linkplain #getWalls() walls},
 * as well as first-class {@linkplain #getDimensions() dimensions} of a
 * building in top-view.
 */
public class FloorPlan
extends Area
{

	/**
	 * Name of the {@link #_z} field.
	 */
	public static final String Z = "z";

	/** Stored Z coordinate. */
	public final FloatValue _z = new FloatValue(this, false, FieldValue.Protection.EDITABLE, Z);

    /**
     * Stored height.
     */
    public static final String HEIGHT = "height";

	/** Stored height field. */
	public final FloatValue _height = new FloatValue(this, false, FieldValue.Protection.EDITABLE, HEIGHT);

	/**
	 * Inherited area associated with this floor.
	 */
	public final ReferenceValue<Area> _area = new ReferenceValue<Area>(this, false, FieldValue.Protection.DERIVED, "area");

	/**
	 * Derived transformation matrix that maps floor XY coordinates to the
	 * area's plane.
	 */
	public final Matrix3dValue _element2area = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "element2area");

	/**
	 * Walls of this floor plan.
	 */
	public static final String WALLS = "walls";

	/** Walls of this floor plan. */
    public final RomAggregation<Wall> _walls = new RomAggregation<Wall>(this, false, FieldValue.Protection.AUTOMATIC, WALLS, new ReferenceValue<Wall>(this, false, FieldValue.Protection.AUTOMATIC, null));
    					
    /**
     * Lights of this floor.
     */
    public static final String LIGHTS = "lights";
    
	/**
	 * Light aggregation filled by deriveLights() when stale. Entries are added and removed through
	 * addLight and removeLight.
	 */
	public final RomAggregation<Light> _lights = new RomAggregation<Light>(this, false, FieldValue.Protection.AUTOMATIC, LIGHTS, new ReferenceValue<Light>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * InteriorElements of this floor.
	 */
	public static final String INTERIOR_ELEMENTS = "interiorElements";

	/**
	 * Interior element aggregation. ExternalElement instances that link CAD drawings are kept here
	 * too.
	 */
	public final RomAggregation<InteriorElement> _interiorElements = new RomAggregation<InteriorElement>(this, false, FieldValue.Protection.AUTOMATIC, INTERIOR_ELEMENTS, new ReferenceValue<InteriorElement>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * First-class dimensions shown in this floor plan.
	 */
	public static final String DIMENSIONS = "dimensions";

	/** First-class dimensions shown in this floor plan. */
	public final RomAggregation<DimensionLine> _dimensions = new RomAggregation<DimensionLine>(this, false, FieldValue.Protection.AUTOMATIC, DIMENSIONS, new ReferenceValue<DimensionLine>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * CAD Drawing linked to this floor plan
	 */
	public static final String EXTERNAL_DRAWING = "externalDrawing";

	/** CAD Drawing linked to this floor plan. */
	public final ReferenceValue<ExternalObject3D> _externalDrawing = new ReferenceValue<ExternalObject3D>(this, false, FieldValue.Protection.EDITABLE, EXTERNAL_DRAWING);

	/**
	 * Field name for the floor plan extent along X. It is derived as 10000 when not set.
	 */
	public static final String DX = "dx";

	/** Floorplan dx. */
	public final FloatValue _dx = new FloatValue(this, false, FieldValue.Protection.EDITABLE, DX);

	/**
	 * Field name for the floor plan extent along Y. It is derived as 10000 when not set.
	 */
	public static final String DY = "dy";

	/** Floorplan dy. */
	public final FloatValue _dy = new FloatValue(this, false, FieldValue.Protection.EDITABLE, DY);

	/**
	 * Field name for the floor material. It falls back to the code returned by
	 * deriveMaterialCode().
	 */
	public static final String MATERIAL_CODE = "materialCode";

	/** Material code. */
	public final StringValue _materialCode = new StringValue(this, false, FieldValue.Protection.EDITABLE, MATERIAL_CODE);

	/**
	 * Constructs an empty {@link FloorPlan} element.
	 *
	 * @param rom {@link RomModel} for this {@link FloorPlan} element.
	 */
	public FloorPlan(final RomModel<?> rom)
	{
		super(rom);

		addField(_z);
		addField(_height);
		addField(_area);
		addField(_element2area);
		addField(_walls);
		addField(_lights);
		addField(_interiorElements);
		addField(_dimensions);
		addField(_externalDrawing);
		addField(_dx);
		addField(_dy);
		addField(_materialCode);
	}

	/**
	 * Constructs an {@link FloorPlan} object with the specified parent.
	 *
	 * @param rom    {@link RomModel} that owns this {@link FloorPlan} object.
	 * @param parent Parent object that owns this {@link FloorPlan} object.
	 */
	public FloorPlan(final RomModel<?> rom, @Nullable final Layout parent)
	{
		// Takes the model from the layout when there is one, so the floor plan shares its owner's
		// model; rom is used only without a parent.
		this(parent != null ? parent.getROM() : rom);
		init(parent);
	}


	/**
	 * Returns a value of {@link #_z}.
	 * @return a value of {@link #_z}.
	 */
	public double getZ()
	{
		final double result;
		if ( _z.needUpdate() )
			result = _z.setDerived(deriveZ());
		else
			result = _z.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_z}.
	 * @return a new value for {@link #_z}.
	 * @see #getZ()
	 * @see #_z
	 */
	public double deriveZ() { return 0; }

	/**
	 * Sets {@link #_z}.
	 * @param value new value for {@link #_z}.
	 * @see #_z
	 */
	public void setZ(final double value) { _z.set(value); }

	/**
	 * Returns the height of walls in this floorplan.
	 *
	 * @return FloorPlan height.
	 */
	public double getHeight()
	{
		final double result;
		if ( _height.needUpdate() )
			result = _height.setDerived(deriveHeight());
		else
			result = _height.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_height}.
	 * @return a new value for {@link #_height}.
	 * @see #getHeight()
	 * @see #_height
	 */
	public double deriveHeight() { return 2600; }

	/**
	 * Sets the height of walls in this floorplan.
	 *
	 */
	public void setHeight(final double value) { _height.set(value); }

	@Override
	public Area getArea()
	{
		final Area result;
		if ( _area.needUpdate() )
			result = _area.setDerived(deriveArea());
		else
			result = _area.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_area}.
	 * @return a new value for {@link #_area}.
	 * @see #getArea()
	 * @see #_area
	 */
	public Area deriveArea() { return null; }

	/**
	 * @return the element2area transformation matrix.
	 */
	@Override
	public Matrix3D getElement2area()
	{
		final Matrix3D result;
		if ( _element2area.needUpdate() )
			result = _element2area.setDerived(deriveElement2area());
		else
			result = _element2area.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_element2area}.
	 * @return a new value for {@link #_element2area}.
	 * @see #getElement2area()
	 * @see #_element2area
	 */
	public Matrix3D deriveElement2area() { return new Matrix3D(1, 0, 0,  0, 0, 1,  0, 0, 0,  0, 1, getZ()); }

    // Aggregation methods ---------------------------------------------------------------------------------------------

	/**
	 * Returns the walls of this floor plan.
	 */
	public AugmentedList<Wall> getWalls()
	{
		final AugmentedList<Wall> result;

		if (_walls.needUpdate())
		{
			deriveWalls();
			result = _walls.updateDone();
		}
		else
			result = _walls;

		return result;
	}

	/**
	 * Derives a new value for {@link #_walls}.
	 *
	 * @see #getWalls()
	 * @see #_walls
	 */
	public void deriveWalls()
	{
		return /* Nothing to do */;
	}

	/**
	 * Returns lights assigned to this floor plan.
	 */
	public AugmentedList<Light> getLights()
	{
		final AugmentedList<Light> result;
		
		if (_lights.needUpdate())
		{
			deriveLights();
			result = _lights.updateDone();
		}
		else
			result = _lights;

		return result;
	}

	/**
	 * Derives a new value for {@link #_lights}.
	 *
	 * @see #getLights()
	 * @see #_lights
	 */
	public void deriveLights()
	{
		return /* Nothing to do */;
	}
	
	/**
	 * Returns interior elements assigned to this floor plan.
	 */
	public AugmentedList<InteriorElement> getInteriorElements()
	{
		final AugmentedList<InteriorElement> result;

		if (_interiorElements.needUpdate())
		{
			deriveInteriorElements();
			result = _interiorElements.updateDone();
		}
		else
			result = _interiorElements;

		return result;
	}

	/**
	 * Derives a new value for {@link #_interiorElements}.
	 *
	 * @see #getInteriorElements()
	 * @see #_interiorElements
	 */
	public void deriveInteriorElements()
	{
		return /* Nothing to do */;
	}

	/**
	 * Returns first-class dimensions in this floor plan.
	 */
	public AugmentedList<DimensionLine> getDimensions()
	{
		final AugmentedList<DimensionLine> result;

		if (_dimensions.needUpdate())
		{
			deriveDimensions();
			result = _dimensions.updateDone();
		}
		else
			result = _dimensions;

		return result;
	}

	/**
	 * Derives a new value for {@link #_dimensions}.
	 *
	 * @see #getDimensions()
	 * @see #_dimensions
	 */
	public void deriveDimensions()
	{
		return /* Nothing to do */;
	}


	/**
	 * CAD Drawing linked to this floor plan.
	 * @return CAD Drawing linked to this floor plan.
	 * @see #_externalDrawing
	 */
	public ExternalObject3D getExternalDrawing()
	{
		final ExternalObject3D result;
		if ( _externalDrawing.needUpdate() )
			result = _externalDrawing.setDerived(deriveExternalDrawing());
		else
			result = _externalDrawing.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_externalDrawing}.
	 * @return a new value for {@link #_externalDrawing}.
	 * @see #getExternalDrawing()
	 * @see #_externalDrawing
	 */
	public ExternalObject3D deriveExternalDrawing() { return null; }

	/**
	 * Sets {@link #_externalDrawing}.
	 * @param value CAD Drawing linked to this floor plan.
	 * @see #_externalDrawing
	 */
	public void setExternalDrawing(final ExternalObject3D value) { _externalDrawing.set(value); }

    /**
     * Returns the floor plan dx.
     *
     * @return DX of the floor plan.
     */
	public double getDx()
	{
		final double result;
		if ( _dx.needUpdate() )
			result = _dx.setDerived(deriveDx());
		else
			result = _dx.get();
		return result;
	}

	/**
	 * Derive floorplan dx.
	 * @return floorplan dx.
	 * @see #getDx()
	 * @see #_dx
	 */
	public double deriveDx()  { return 10000; }

	/**
	 * Sets dx.
	 * @param value new value for {@link #_dx}.
	 * @see #_dx
	 */
	public void setDx(final double value) { _dx.set(value); }

   /**
    * Returns the floor plan dy.
    *
    * @return DY of the floor plan.
    */
	public double getDy()
	{
		final double result;
		if ( _dy.needUpdate() )
			result = _dy.setDerived(deriveDy());
		else
			result = _dy.get();
		return result;
	}

	/**
	 * Derive floorplan dy.
	 * @return floorplan dy.
	 * @see #getDy()
	 * @see #_dy
	 */
	public double deriveDy() { return 10000; }

	/**
	 * Sets {@link #_dy}.
	 * @param value new value for {@link #_dy}.
	 * @see #_dy
	 */
	public void setDy(final double value) { _dy.set(value); }
	
	/**
	 * Returns a value of {@link #_materialCode}.
	 * @return a value of {@link #_materialCode}.
	 */
	public String getMaterialCode()
	{
		final String result;
		if ( _materialCode.needUpdate() )
			result = _materialCode.setDerived(deriveMaterialCode());
		else
			result = _materialCode.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_materialCode}.
	 * @return a new value for {@link #_materialCode}.
	 * @see #getMaterialCode()
	 * @see #_materialCode
	 */
	public String deriveMaterialCode() { return "PF_R5474"; }

	/**
	 * Sets the floor plan material code.
	 * @param value material code of the floor plan.
	 * @see #_materialCode
	 */
	public void setMaterialCode(final String value) { _materialCode.set(value); }

	protected void init(final Layout parent)
	{
		super.init(parent);
	}

	@Override
	public Object getFieldValue(final String name)
	throws NoSuchFieldException
	{
		Object result;

		switch ( name )
		{
			case Z            : result = getZ(); break;


			case HEIGHT       : result = getHeight(); break;
			case "area"       : result = getArea(); break;
			case "element2area": result = getElement2area(); break;
			case WALLS        : result = getWalls(); break;
			case LIGHTS       : result = getLights(); break;
			case INTERIOR_ELEMENTS : result = getInteriorElements(); break;
			case DIMENSIONS   : result = getDimensions(); break;
			case EXTERNAL_DRAWING : result = getExternalDrawing(); break;
			
			case DX           : result = getDx(); break;
			case DY           : result = getDy(); break;
			case MATERIAL_CODE: result = getMaterialCode(); break;

			default:
				result = super.getFieldValue(name);
				break;
		}

		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
    protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> accu, final Collection<RomObject> referenced, final Class<? extends T> type)
	{
		super.getReferencedObjects(accu, referenced, type);

		// The area, all aggregations and the drawing are collected after the superclass
		// references. Each getter may run its derivation first.
		this.getReferencedObjects(accu, referenced, type, getArea());
		this.getReferencedObjects(accu, referenced, type, getWalls());
		this.getReferencedObjects(accu, referenced, type, getLights());
		this.getReferencedObjects(accu, referenced, type, getInteriorElements());
		this.getReferencedObjects(accu, referenced, type, getDimensions());
		this.getReferencedObjects(accu, referenced, type, getExternalDrawing());
	}

	/**
	 * Assumes the parent is always a Layout. A different parent type fails with ClassCastException
	 * here.
	 */
	@Override
	public Layout getParent()
	{
		return (Layout)super.getParent();
	}

	/**
	 * Adds a wall to this floor plan.
	 *
	 * @param wall Wall to add.
	 */
	public void addWall(final Wall wall)
	{
		getWalls().add(wall);
	}

	/**
	 * Removes a wall from this floor plan, also removes all first-class dimensions associated with the wall.
	 *
	 * @param wall Wall to remove.
	 */
	public void removeWall(final Wall wall)
	{
		// Dimensions are collected first and removed afterwards, because removing them from
		// getDimensions() inside the loop would break its iteration.
		AugmentedList<DimensionLine> removable = new AugmentedArrayList<>();
		for (DimensionLine dl : getDimensions()) {
			// A dimension counts as belonging to the wall when any of the wall's areas lists it
			// among its elements. It is unlinked from every such area.
			for (WallArea area : wall.getAreas()) {
				AugmentedList<Element> els = area.getElements();
				if (els.contains(dl)) {
					els.remove(dl);
					removable.add(dl);
				}
			}
		}

		for (DimensionLine dl : removable) {
			getDimensions().remove(dl);
		}

		// The wall itself is removed last, after its dimensions are gone from both the areas and
		// this floor plan.
		getWalls().remove(wall);

	}

	/**
	 * Looks up and returns the wall at the given location.
	 *
	 * @param vector Position in OUT coordinates to determine wall for.
	 *
	 * @return Wall (or {@code null} if the position does not intersect any wall).
	 */
	public Wall getWallAt(final Vector3D vector)
	{
		Wall result = null;

		for (final Wall wall : getWalls()) {
			// Each wall has its own frame, so the point is brought into wall coordinates with the
			// inverse of element2area before testing the bounds.
			Matrix3D wall2floor = wall.getElement2area();

			Vector3D wallVector = wall2floor.inverse().transform(vector);
			if (wall.getBounds().contains(wallVector)) {
				result = wall;
				// Walls are tested in list order, so where walls overlap the first one in the list
				// wins. The result is null when no wall contains the point.
				break;
			}
		}

		return result;
	}

	/**
	 * Add a light to this floor plan.
	 * @param light Light to add.
	 */
	public void addLight(final Light light)
	{
		getLights().add(light);
	}
	
	/**
	 * Remove a light from this floor plan.
	 * @param light Light to remove.
	 */
	public void removeLight(final Light light)
	{
		getLights().remove(light);
	}
}
