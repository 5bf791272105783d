package com.zallavo.layout.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Area defined in an {@link Wall}.
 */
public class WallArea extends Area
{
    /**
     * Field name.
     */
    public static final String SIDE = "side";

    /**
     * Side of the wall to which the area applies.
     */
    @NotNull
    public final EnumValue<Side> _side = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, SIDE, Side.class );
    /**
     * Field name.
     */
    public static final String OPPOSITE = "opposite";

    /**
     * Area on the opposite side of the wall.
     */
    @NotNull
    public final ReferenceValue<WallArea> _opposite = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, OPPOSITE );
    /**
     * Field name.
     */
    public static final String AREA2WALL = "area2wall";

    /**
     * Transforms coordinates in this {@link WallArea}'s coordinate system to
     * coordinates in the coordinate system of the {@link Wall} it belongs to.
     */
    @NotNull
    public final Matrix3dValue _area2wall = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, AREA2WALL );
    /**
     * Area object.
     */
    @NotNull
    public final ReferenceValue<Area> _area = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "area" );

    /**
     * Transforms coordinates in the coordinate system of an {@link Element} to
     * coordinates in this {@link Area}'s coordinate system.
     */
    @NotNull
    public final Matrix3dValue _element2area = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "element2area" );
    /**
     * Field name.
     */
    public static final String COORDINATES = "coordinates";

    /**
     * Wall surface area coordinates (defined in coordinate system of owner).
     */
    @NotNull
    public final RomAggregation<Vector3D> _coordinates = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, COORDINATES, new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );
    /**
     * Field name.
     */
    public static final String OBJECTS = "objects";

    /**
     * Wall objects that are located in this area.
     */
    @NotNull
    public final RomAggregation<WallObject> _objects = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, OBJECTS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
    /**
     * Field name.
     */
    public static final String TEXTURE_CODE = "textureCode";

    /**
     * If defined, this is used as the texture to apply to this area.
     */
    @NotNull
    public final StringValue _textureCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, TEXTURE_CODE );

    /**
     * Construct uninitialized {@link WallArea} object.
     *
     * @param rom ROM model to which this object belongs.
     */
    public WallArea( @NotNull final RomModel<?> rom )
    {
        // Fields are registered in declaration order; the ROM model takes this to be the field
        // order of the object, so adding a field needs a matching addField call here.
        super( rom );

        addField( _side );
        addField( _opposite );
        addField( _area2wall );
        addField( _area );
        addField( _element2area );
        addField( _coordinates );
        addField( _objects );
        addField( _textureCode );
    }

    /**
     * Construct initialized {@link WallArea} object.
     *
     * @param model  ROM model to which this object belongs.
     * @param parent Parent of this object.
     */
    public WallArea( @NotNull final RomModel<?> model, @Nullable final Wall parent )
    {
        // The model of a given parent wins over the model argument, so the area always joins the
        // same model as its wall; model is used only when parent is null.
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * Side of the wall to which an area applies.
     */
    public enum Side
    {
        FRONT,
        REAR,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        BUCKLE_FRONT,
        BUCKLE_REAR,
        BUCKLE_LEFT,
        BUCKLE_RIGHT,
        UNKNOWN
    }

    /**
     * Returns side of the wall to which the area applies.
     *
     * @return Side of the wall to which the area applies.
     */
    @NotNull
    public Side getSide()
    {
        // Cached derived value: the side is recomputed only while the field needs an update, and
        // setDerived both stores and returns the result. The same pattern is used by every getter
        // of a derived field below.
        return ( !_side.needUpdate() ) ? _side.get() : _side.setDerived( deriveSide() );
    }

    /**
     * Computes side of the wall to which the area applies.
     *
     * @return Side of the wall to which the area applies.
     */
    @NotNull
    public Side deriveSide()
    {
        // The side follows only from the position in the wall's area list: index 0 is FRONT, index
        // 1 is REAR, and every other index, or an area missing from the list, gives UNKNOWN.
        Side result = Side.UNKNOWN;

        // The parent is taken to be non-null here; an area built without a wall throws a
        // NullPointerException when its side is derived.
        final Wall parent = getParent();
        final AugmentedList<WallArea> areas = parent.getAreas();

        if ( !areas.isEmpty() )
        {
            // Identity, not equals, is compared, so an equal but separate area in the list does
            // not count as this one.
            if ( this == areas.get( 0 ) )
            {
                result = Side.FRONT;
            }
            else if ( ( areas.size() >= 2 ) && ( this == areas.get( 1 ) ) )
            {
                result = Side.REAR;
            }
        }

        return result;
    }

    /**
     * Returns Opposite side of the wall for this area.
     *
     * @return Opposite side of the wall for this area.
     */
    @Nullable
    public WallArea getOpposite()
    {
        return (!_opposite.needUpdate()) ? _opposite.get() : _opposite.setDerived(deriveOpposite());
    }

    /**
     * Computes Opposite side of the wall for this area.
     *
     * @return Opposite side of the wall for this area.
     */
    @Nullable
    public WallArea deriveOpposite()
    {
        // Only FRONT and REAR have an opposite area; all other sides leave the result null.
        WallArea result = null;
        switch ( getSide() )
        {
            case FRONT:
                Wall parent = getParent();
                // FRONT is only derived for index 0; with a single area there is no opposite.
                if ( parent.getAreas().size() >= 2 )
                {
                    result = parent.getAreas().get( 1 );
                }
                break;
            case REAR:
                parent = getParent();
                result = parent.getAreas().get( 0 );
                break;
            case LEFT:
                break;
            case RIGHT:
                break;
            case TOP:
                break;
            case BOTTOM:
                break;
            case BUCKLE_FRONT:
                break;
            case BUCKLE_REAR:
                break;
            case BUCKLE_LEFT:
                break;
            case BUCKLE_RIGHT:
                break;
            case UNKNOWN:
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Returns transformation matrix that transforms coordinates in this
     * {@link WallArea}'s coordinate system to coordinates in the coordinate
     * system of the {@link Wall} it belongs to.
     *
     * @return Transformation matrix.
     */
    @NotNull
    public Matrix3D getArea2wall()
    {
        return ( !_area2wall.needUpdate() ) ? _area2wall.get() : _area2wall.setDerived( deriveArea2wall() );
    }

    /**
     * Computes transformation matrix that transforms coordinates in this
     * {@link WallArea}'s coordinate system to coordinates in the coordinate
     * system of the {@link Wall} it belongs to.
     *
     * @return Transformation matrix.
     */
    @NotNull
    public Matrix3D deriveArea2wall()
    {
        // Sides other than FRONT and REAR keep the identity matrix, so their area axes are the
        // wall axes.
        Matrix3D result = Matrix3D.IDENTITY;

        final Wall wall = getParent();

        final double thickness = wall.getThickness();
        final double length = wall.getLength();

        switch ( getSide() )
        {
            case FRONT:
                // FRONT maps area x to wall x, area y to wall z and area z to wall -y, so the
                // area's positive z points out of the wall's front face at y = 0. Example: area
                // point (2, 1, 0.5) becomes wall point (2, -0.5, 1).
                result = result.set( +1, 0, 0, 0,
                                     0, 0, -1, 0,
                                     0, 1, 0, 0 );
                break;

            case REAR:
                // REAR mirrors x so that x runs from the wall's far end: area x = 0 lands at wall
                // x = length, and area z = 0 lands on the rear face at wall y = thickness.
                // Example: length 4 and thickness 0.2 make area point (1, 2, 0) wall point (3,
                // 0.2, 2).
                result = result.set( -1, 0, 0, +length,
                                     0, 0, +1, thickness,
                                     0, 1, 0, 0 );
                break;

            case LEFT:
                break;

            case RIGHT:
                break;

            case TOP:
                break;

            case BOTTOM:
                break;

            case BUCKLE_FRONT:
                break;

            case BUCKLE_REAR:
                break;

            case BUCKLE_LEFT:
                break;

            case BUCKLE_RIGHT:
                break;
        }

        return result;
    }

    /**
     * Returns area object.
     *
     * @return Area object.
     */
    @Override
    @NotNull
    public Area getArea()
    {
        // The area object of a wall area is the area of its parent wall, not the wall area itself.
        return ( !_area.needUpdate() ) ? _area.get() : _area.setDerived( deriveArea() );
    }

    /**
     * Computes area object.
     *
     * @return Area object.
     */
    @NotNull
    public Area deriveArea()
    {
        return getParent().getArea();
    }

    /**
     * Returns transformation matrix that transforms coordinates in the
     * coordinate system of an {@link Element} to coordinates in
     * this {@link Area}'s coordinate system.
     *
     * @return Transformation matrix.
     */
    @Override
    @NotNull
    public Matrix3D getElement2area()
    {
        return ( !_element2area.needUpdate() ) ? _element2area.get() : _element2area.setDerived( deriveElement2area() );
    }

    /**
     * Computes transformation matrix that transforms coordinates in the
     * coordinate system of an {@link Element} to coordinates in
     * this {@link Area}'s coordinate system.
     *
     * @return Transformation matrix.
     */
    @NotNull
    public Matrix3D deriveElement2area()
    {
        // Element to area is computed as area2wall multiplied by the wall's element2area; changing
        // the operand order changes the result, since matrix products do not commute.
        final Matrix3D area2wall = getArea2wall();
        final Matrix3D wall2element = getParent().getElement2area();

        return area2wall.multiply( wall2element );
    }

    /**
     * Returns wall surface area coordinates (defined in coordinate system of
     * owner).
     *
     * @return Wall surface area coordinates (defined in coordinate system of
     * owner).
     */
    @NotNull
    public AugmentedList<Vector3D> getCoordinates()
    {
        if ( !_coordinates.needUpdate() )
        {
            return _coordinates;
        }
        deriveCoordinates();

        return _coordinates.updateDone();
    }

    /**
     * Compute wall surface area coordinates (defined in coordinate system of
     * owner).
     */
    public void deriveCoordinates()
    {
        final Wall wall = getParent();

        // The wall bounds are in wall coordinates, so they are mapped through the inverse of
        // area2wall to get the rectangle in this area's own plane.
        final Matrix3D wall2area = getArea2wall().inverse();
        // sorted() orders each axis so that v1 holds the minimum and v2 the maximum, which the
        // corner order below relies on.
        final Bounds3D areaBox = wall2area.transform( wall.getBounds() ).sorted();

        // The list is changed in place instead of being replaced, so callers that hold the
        // aggregation see the new corners.
        final AugmentedList<Vector3D> coordinates = _coordinates;

        // Any size other than 4, empty included, is rebuilt from scratch; a list of exactly 4 has
        // its entries overwritten. Either way the corners end up in the order min/min, max/min,
        // max/max, min/max, all at z = 0.
        if ( coordinates.size() != 4 )
        {
            coordinates.clear();
            coordinates.add( new Vector3D( areaBox.v1.x, areaBox.v1.y, 0 ) );
            coordinates.add( new Vector3D( areaBox.v2.x, areaBox.v1.y, 0 ) );
            coordinates.add( new Vector3D( areaBox.v2.x, areaBox.v2.y, 0 ) );
            coordinates.add( new Vector3D( areaBox.v1.x, areaBox.v2.y, 0 ) );
        }
        else
        {
            coordinates.set( 0, new Vector3D( areaBox.v1.x, areaBox.v1.y, 0 ) );
            coordinates.set( 1, new Vector3D( areaBox.v2.x, areaBox.v1.y, 0 ) );
            coordinates.set( 2, new Vector3D( areaBox.v2.x, areaBox.v2.y, 0 ) );
            coordinates.set( 3, new Vector3D( areaBox.v1.x, areaBox.v2.y, 0 ) );
        }
    }

    /**
     * Returns wall objects that are located in this area.
     *
     * @return Wall objects that are located in this area.
     */
    @NotNull
    public AugmentedList<WallObject> getObjects()
    {
        // When no update is needed the cached aggregation is returned; otherwise it is derived and
        // updateDone marks it current.
        if ( !_objects.needUpdate() )
        {
            return _objects;
        }
        deriveObjects();

        return _objects.updateDone();
    }

    /**
     * Compute wall objects that are located in this area.
     */
    public void deriveObjects()
    {
    }

    /**
     * Returns If defined, this is used as the texture to apply to this area.
     *
     * @return If defined, this is used as the texture to apply to this area.
     */
    @NotNull
    public String getTextureCode()
    {
        return ( !_textureCode.needUpdate() ) ? _textureCode.get() : _textureCode.setDerived( deriveTextureCode() );
    }

    /**
     * Computes if defined, this is used as the texture to apply to this area.
     *
     * @return If defined, this is used as the texture to apply to this area.
     */
    @NotNull
    public String deriveTextureCode()
    {
        return "";
    }

    /**
     * Sets the {@link #getTextureCode()} value.
     *
     * @param textureCode If defined, this is used as the texture to apply to this area.
     */
    public void setTextureCode( @NotNull final String textureCode )
    {
        _textureCode.set( textureCode );
    }

    /**
     * Only forwards to the superclass init; this narrows the parent type to Wall.
     */
    protected void init( @Nullable final Wall parent )
    {
        super.init( parent );
    }

    @Override
    @Nullable
    public Object getFieldValue( @NotNull final String field )
            throws NoSuchFieldException
    {
        final Object result;
        // Names not handled here go to the superclass, which handles inherited fields and throws
        // NoSuchFieldException for unknown ones.
        switch ( field )
        {
            case SIDE:
                result = getSide();
                break;

            case OPPOSITE:
                result = getOpposite();
                break;

            case AREA2WALL:
                result = getArea2wall();
                break;

            case "area":
                result = getArea();
                break;

            case "element2area":
                result = getElement2area();
                break;

            case COORDINATES:
                result = getCoordinates();
                break;

            case OBJECTS:
                result = getObjects();
                break;

            case TEXTURE_CODE:
                result = getTextureCode();
                break;

            default:
                result = super.getFieldValue( field );
                break;
        }

        return result;
    }

    @Override
    protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > visited, @NotNull final Class< ? extends T > filter )
    {
        // Besides the inherited references, the opposite area, the area object and the contained
        // objects are reported; the getters may derive these values as a side effect.
        super.getReferencedObjects( result, visited, filter );
        getReferencedObjects( result, visited, filter, getOpposite() );
        getReferencedObjects( result, visited, filter, getArea() );

        getReferencedObjects( result, visited, filter, getObjects() );
    }

    @Override
    public Wall getParent()
    {
        // The cast takes the parent to be a Wall; any other parent type throws ClassCastException.
        return (Wall)super.getParent();
    }
}
