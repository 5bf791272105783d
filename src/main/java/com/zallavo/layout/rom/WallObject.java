package com.zallavo.layout.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link Element} that can be present on a {@link WallArea}.
 */
public class WallObject extends Element
{
    /**
     * Field name.
     */
    public static final String X = "x";

    /**
     * X position.
     */
    @NotNull
    public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.EDITABLE, X );
    /**
     * Field name.
     */
    public static final String Y = "y";

    /**
     * Y position.
     */
    @NotNull
    public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.EDITABLE, Y );
    /**
     * Field name.
     */
    public static final String Z = "z";

    /**
     * Z position.
     */
    @NotNull
    public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.EDITABLE, Z );
    /**
     * Field name.
     */
    public static final String DX = "dx";

    /**
     * delta X.
     */
    @NotNull
    public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DX );
    /**
     * Field name.
     */
    public static final String DY = "dy";

    /**
     * delta Y.
     */
    @NotNull
    public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DY );
    /**
     * Field name.
     */
    public static final String DZ = "dz";

    /**
     * delta Z.
     */
    @NotNull
    public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DZ );
    /**
     * Field name.
     */
    public static final String MODIFIABLE_X = "modifiableX";

    /**
     * Whether the X position should be modifiable.
     */
    @NotNull
    public final BooleanValue _modifiableX = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MODIFIABLE_X );
    /**
     * Field name.
     */
    public static final String MODIFIABLE_Y = "modifiableY";

    /**
     * Whether the Y position should be modifiable.
     */
    @NotNull
    public final BooleanValue _modifiableY = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MODIFIABLE_Y );
    /**
     * Field name.
     */
    public static final String MODIFIABLE_Z = "modifiableZ";

    /**
     * Whether the Z position should be modifiable.
     */
    @NotNull
    public final BooleanValue _modifiableZ = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MODIFIABLE_Z );
    /**
     * Field name.
     */
    public static final String MODIFIABLE_DX = "modifiableDx";

    /**
     * Whether the delta X should be modifiable.
     */
    @NotNull
    public final BooleanValue _modifiableDx = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MODIFIABLE_DX );
    /**
     * Field name.
     */
    public static final String MODIFIABLE_DY = "modifiableDy";

    /**
     * Whether the delta Y should be modifiable.
     */
    @NotNull
    public final BooleanValue _modifiableDy = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MODIFIABLE_DY );
    /**
     * Field name.
     */
    public static final String MODIFIABLE_DZ = "modifiableDz";

    /**
     * Whether the delta Z should be modifiable.
     */
    @NotNull
    public final BooleanValue _modifiableDz = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MODIFIABLE_DZ );
    /**
     * Field name.
     */
    public static final String FIXED_ASPECT_RATIO = "fixedAspectRatio";

    /**
     * Whether the aspect ratio is fixed for visual representation.
     */
    @NotNull
    public final BooleanValue _fixedAspectRatio = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_ASPECT_RATIO );
    /**
     * Field name.
     */
    public static final String SHAPE_PATH = "shapePath";

    /**
     * Resource path for geometrical shape to use for this wall object.
     */
    @NotNull
    public final StringValue _shapePath = new StringValue( this, false, FieldValue.Protection.EDITABLE, SHAPE_PATH );
    /**
     * Area object.
     */
    @NotNull
    public final ReferenceValue< Area > _area = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "area" );
    /**
     * Transforms coordinates in the coordinate system of an {@link Element} to
     * coordinates in this {@link Area}'s coordinate system.
     */
    @NotNull
    public final Matrix3dValue _element2area = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "element2area" );
    /**
     * Field name.
     */
    public static final String AREA_BOUNDS = "areaBounds";

    /**
     * Bounding box of the object in the coordinates of the area it belongs to.
     */
    @NotNull
    public final Bounds3dValue _areaBounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, AREA_BOUNDS );

    /**
     * Construct uninitialized {@link WallObject} object.
     *
     * @param rom ROM model to which this object belongs.
     */
    public WallObject( @NotNull final RomModel<?> rom )
    {
        // Fields are registered in declaration order, so a new field needs a matching addField
        // call here.
        super( rom );

        addField( _x );
        addField( _y );
        addField( _z );
        addField( _dx );
        addField( _dy );
        addField( _dz );
        addField( _modifiableX );
        addField( _modifiableY );
        addField( _modifiableZ );
        addField( _modifiableDx );
        addField( _modifiableDy );
        addField( _modifiableDz );
        addField( _fixedAspectRatio );
        addField( _shapePath );
        addField( _area );
        addField( _element2area );
        addField( _areaBounds );
    }

    /**
     * Construct initialized {@link WallObject} object.
     *
     * @param model  ROM model to which this object belongs.
     * @param parent Parent of this object.
     */
    public WallObject( @NotNull final RomModel<?> model, @Nullable final WallArea parent )
    {
        // The model of a given parent wins over the model argument; model is used only when parent
        // is null.
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * Check wall object.
     *
     * @throws RomException if one or more constraints are violated.
     */
    @Override
    protected void check()
            throws RomException
    {
        // The inherited checks run first; check_objectOverlap then throws RomException on the
        // first overlap it finds.
        super.check();
        check_objectOverlap();
    }

    /**
     * Returns X position.
     *
     * @return X position.
     */
    public double getX()
    {
        return ( !_x.needUpdate() ) ? _x.get() : _x.setDerived( deriveX() );
    }

    /**
     * Computes X position.
     *
     * @return X position.
     */
    public double deriveX()
    {
        return 0.0;
    }

    /**
     * Sets the {@link #getX()} value.
     *
     * @param x X position.
     */
    public void setX( final double x )
    {
        _x.set( x );
    }

    /**
     * Returns Y position.
     *
     * @return Y position.
     */
    public double getY()
    {
        return ( !_y.needUpdate() ) ? _y.get() : _y.setDerived( deriveY() );
    }

    /**
     * Computes Y position.
     *
     * @return Y position.
     */
    public double deriveY()
    {
        return 0.0;
    }

    /**
     * Sets the {@link #getY()} value.
     *
     * @param y Y position.
     */
    public void setY( final double y )
    {
        _y.set( y );
    }

    /**
     * Returns Z position.
     *
     * @return Z position.
     */
    public double getZ()
    {
        return ( !_z.needUpdate() ) ? _z.get() : _z.setDerived( deriveZ() );
    }

    /**
     * Computes Z position.
     *
     * @return Z position.
     */
    public double deriveZ()
    {
        // The default Z is minus the wall thickness, and the default depth is plus the thickness,
        // so by default the object spans z from -thickness to 0 in area coordinates, through the
        // full wall. Example: a wall 0.2 thick gives z = -0.2 and dz = 0.2.
        final WallArea parent = getParent();

        final Wall wall = parent.getParent();

        return -wall.getThickness();
    }

    /**
     * Sets the {@link #getZ()} value.
     *
     * @param z Z position.
     */
    public void setZ( final double z )
    {
        _z.set( z );
    }

    /**
     * Returns delta X.
     *
     * @return delta X.
     */
    public double getDx()
    {
        return ( !_dx.needUpdate() ) ? _dx.get() : _dx.setDerived( deriveDx() );
    }

    /**
     * Computes delta X.
     *
     * @return delta X.
     */
    public double deriveDx()
    {
        return 0.0;
    }

    /**
     * Sets the {@link #getDx()} value.
     *
     * @param dx delta X.
     */
    public void setDx( final double dx )
    {
        _dx.set( dx );
    }

    /**
     * Returns delta Y.
     *
     * @return delta Y.
     */
    public double getDy()
    {
        return ( !_dy.needUpdate() ) ? _dy.get() : _dy.setDerived( deriveDy() );
    }

    /**
     * Computes delta Y.
     *
     * @return delta Y.
     */
    public double deriveDy()
    {
        return 0.0;
    }

    /**
     * Sets the {@link #getDy()} value.
     *
     * @param dy delta Y.
     */
    public void setDy( final double dy )
    {
        _dy.set( dy );
    }

    /**
     * Returns delta Z.
     *
     * @return delta Z.
     */
    public double getDz()
    {
        return ( !_dz.needUpdate() ) ? _dz.get() : _dz.setDerived( deriveDz() );
    }

    /**
     * Computes delta Z.
     *
     * @return delta Z.
     */
    public double deriveDz()
    {
        final WallArea parent = getParent();

        final Wall wall = parent.getParent();

        return wall.getThickness();
    }

    /**
     * Sets the {@link #getDz()} value.
     *
     * @param dz delta Z.
     */
    public void setDz( final double dz )
    {
        _dz.set( dz );
    }

    /**
     * Returns whether the X position should be modifiable.
     *
     * @return Whether the X position should be modifiable.
     */
    public boolean isModifiableX()
    {
        return ( !_modifiableX.needUpdate() ) ? _modifiableX.get() : _modifiableX.setDerived( deriveModifiableX() );
    }

    /**
     * Returns whether the X position should be modifiable.
     *
     * @return Whether the X position should be modifiable.
     */
    public boolean deriveModifiableX()
    {
        return true;
    }

    /**
     * Sets the {@link #isModifiableX()} value.
     *
     * @param modifiableX Whether the X position should be modifiable.
     */
    public void setModifiableX( final boolean modifiableX )
    {
        _modifiableX.set( modifiableX );
    }

    /**
     * Returns whether the Y position should be modifiable.
     *
     * @return Whether the Y position should be modifiable.
     */
    public boolean isModifiableY()
    {
        return ( !_modifiableY.needUpdate() ) ? _modifiableY.get() : _modifiableY.setDerived( deriveModifiableY() );
    }

    /**
     * Returns whether the Y position should be modifiable.
     *
     * @return Whether the Y position should be modifiable.
     */
    public boolean deriveModifiableY()
    {
        return true;
    }

    /**
     * Sets the {@link #isModifiableY()} value.
     *
     * @param modifiableY Whether the Y position should be modifiable.
     */
    public void setModifiableY( final boolean modifiableY )
    {
        _modifiableY.set( modifiableY );
    }

    /**
     * Returns whether the Z position should be modifiable.
     *
     * @return Whether the Z position should be modifiable.
     */
    public boolean isModifiableZ()
    {
        return ( !_modifiableZ.needUpdate() ) ? _modifiableZ.get() : _modifiableZ.setDerived( deriveModifiableZ() );
    }

    /**
     * Returns whether the Z position should be modifiable.
     *
     * @return Whether the Z position should be modifiable.
     */
    public boolean deriveModifiableZ()
    {
        // By default X and Y stay editable; Z and all three sizes are not.
        return false;
    }

    /**
     * Sets the {@link #isModifiableZ()} value.
     *
     * @param modifiableZ Whether the Z position should be modifiable.
     */
    public void setModifiableZ( final boolean modifiableZ )
    {
        _modifiableZ.set( modifiableZ );
    }

    /**
     * Returns whether the delta X should be modifiable.
     *
     * @return Whether the delta X should be modifiable.
     */
    public boolean isModifiableDx()
    {
        return ( !_modifiableDx.needUpdate() ) ? _modifiableDx.get() : _modifiableDx.setDerived( deriveModifiableDx() );
    }

    /**
     * Returns whether the delta X should be modifiable.
     *
     * @return Whether the delta X should be modifiable.
     */
    public boolean deriveModifiableDx()
    {
        return false;
    }

    /**
     * Sets the {@link #isModifiableDx()} value.
     *
     * @param modifiableDx Whether the delta X should be modifiable.
     */
    public void setModifiableDx( final boolean modifiableDx )
    {
        _modifiableDx.set( modifiableDx );
    }

    /**
     * Returns whether the delta Y should be modifiable.
     *
     * @return Whether the delta Y should be modifiable.
     */
    public boolean isModifiableDy()
    {
        return ( !_modifiableDy.needUpdate() ) ? _modifiableDy.get() : _modifiableDy.setDerived( deriveModifiableDy() );
    }

    /**
     * Returns whether the delta Y should be modifiable.
     *
     * @return Whether the delta Y should be modifiable.
     */
    public boolean deriveModifiableDy()
    {
        return false;
    }

    /**
     * Sets the {@link #isModifiableDy()} value.
     *
     * @param modifiableDy Whether the delta Y should be modifiable.
     */
    public void setModifiableDy( final boolean modifiableDy )
    {
        _modifiableDy.set( modifiableDy );
    }

    /**
     * Returns whether the delta Z should be modifiable.
     *
     * @return Whether the delta Z should be modifiable.
     */
    public boolean isModifiableDz()
    {
        return ( !_modifiableDz.needUpdate() ) ? _modifiableDz.get() : _modifiableDz.setDerived( deriveModifiableDz() );
    }

    /**
     * Returns whether the delta Z should be modifiable.
     *
     * @return Whether the delta Z should be modifiable.
     */
    public boolean deriveModifiableDz()
    {
        return false;
    }

    /**
     * Sets the {@link #isModifiableDz()} value.
     *
     * @param modifiableDz Whether the delta Z should be modifiable.
     */
    public void setModifiableDz( final boolean modifiableDz )
    {
        _modifiableDz.set( modifiableDz );
    }

    /**
     * Returns whether the aspect ratio is fixed for visual representation.
     *
     * @return Whether the aspect ratio is fixed for visual representation.
     */
    public boolean isFixedAspectRatio()
    {
        return ( !_fixedAspectRatio.needUpdate() ) ? _fixedAspectRatio.get() : _fixedAspectRatio.setDerived( deriveFixedAspectRatio() );
    }

    /**
     * Returns whether the aspect ratio is fixed for visual representation.
     *
     * @return Whether the aspect ratio is fixed for visual representation.
     */
    public boolean deriveFixedAspectRatio()
    {
        return true;
    }

    /**
     * Sets the {@link #isFixedAspectRatio()} value.
     *
     * @param fixedAspectRatio Whether the aspect ratio is fixed for visual representation.
     */
    public void setFixedAspectRatio( final boolean fixedAspectRatio )
    {
        _fixedAspectRatio.set( fixedAspectRatio );
    }

    /**
     * Returns resource path for geometrical shape to use for this wall object.
     *
     * @return Resource path for geometrical shape to use for this wall object.
     */
    @NotNull
    public String getShapePath()
    {
        return ( !_shapePath.needUpdate() ) ? _shapePath.get() : _shapePath.setDerived( deriveShapePath() );
    }

    /**
     * Returns resource path for geometrical shape to use for this wall object.
     *
     * @return Resource path for geometrical shape to use for this wall object.
     */
    @NotNull
    public String deriveShapePath()
    {
        return "";
    }

    /**
     * Sets the {@link #getShapePath()} value.
     *
     * @param shapePath Resource path for geometrical shape to use for this wall object.
     */
    public void setShapePath( @NotNull final String shapePath )
    {
        _shapePath.set( shapePath );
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
        // The parent wall area is used as the area object, so the element coordinates are relative
        // to that wall area.
        return getParent();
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
        // Pure translation by (x, y, z) with no rotation or scale; an element point (1, 0, 0) with
        // x = 2, y = 3, z = -0.2 maps to (3, 3, -0.2).
        return new Matrix3D(
                1, 0, 0, getX(),
                0, 1, 0, getY(),
                0, 0, 1, getZ() );
    }

    /**
     * Returns bounding box of the object in the coordinates of the area it belongs to.
     *
     * @return Bounding box of the object in the coordinates of the area it belongs to.
     */
    @NotNull
    public Bounds3D getAreaBounds()
    {
        return ( !_areaBounds.needUpdate() ) ? _areaBounds.get() : _areaBounds.setDerived( deriveAreaBounds() );
    }

    /**
     * Computes bounding box of the object in the coordinates of the area it belongs to.
     *
     * @return Bounding box of the object in the coordinates of the area it belongs to.
     */
    @NotNull
    public Bounds3D deriveAreaBounds()
    {
        // The box runs from (x, y, z) to (x + dx, y + dy, z + dz); a negative delta puts v2 below
        // v1 on that axis, since the corners are not sorted here.
        return new Bounds3D( new Vector3D( getX(), getY(), getZ() ), new Vector3D( getX() + getDx(), getY() + getDy(), getZ() + getDz() ) );
    }

    /**
     * Only forwards to the superclass init; this narrows the parent type to WallArea.
     */
    protected void init( @Nullable final WallArea parent )
    {
        super.init( parent );
    }

    @Override
    @Nullable
    public Object getFieldValue( @NotNull final String field )
            throws NoSuchFieldException
    {
        final Object result;
        switch ( field )
        {
            case X:
                result = getX();
                break;

            case Y:
                result = getY();
                break;

            case Z:
                result = getZ();
                break;

            case DX:
                result = getDx();
                break;

            case DY:
                result = getDy();
                break;

            case DZ:
                result = getDz();
                break;

            case MODIFIABLE_X:
                result = isModifiableX();
                break;

            case MODIFIABLE_Y:
                result = isModifiableY();
                break;

            case MODIFIABLE_Z:
                result = isModifiableZ();
                break;

            case MODIFIABLE_DX:
                result = isModifiableDx();
                break;

            case MODIFIABLE_DY:
                result = isModifiableDy();
                break;

            case MODIFIABLE_DZ:
                result = isModifiableDz();
                break;

            case FIXED_ASPECT_RATIO:
                result = isFixedAspectRatio();
                break;

            case SHAPE_PATH:
                result = getShapePath();
                break;

            case "area":
                result = getArea();
                break;

            case "element2area":
                result = getElement2area();
                break;

            case AREA_BOUNDS:
                result = getAreaBounds();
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
        super.getReferencedObjects( result, visited, filter );
        getReferencedObjects( result, visited, filter, getArea() );
    }

    @Override
    public WallArea getParent()
    {
        // The cast takes the parent to be a WallArea; any other parent type throws
        // ClassCastException.
        return (WallArea)super.getParent();
    }

    /**
     * Check that {@link #getAreaBounds()} does not intersect with the bounding box of
     * any other {@link WallObject} objects on the same wall.
     *
     * @throws RomException if there is a constraint violation.
     */
    public void check_objectOverlap()
            throws RomException
    {
        // Every area of the same wall is searched, the opposite side included, because objects on
        // both faces can occupy the same part of the wall.
        final WallArea thisArea = getParent();
        final Wall wall = thisArea.getParent();

        // Inverting area2wall once gives wall to this area, which is reused for every other area.
        final Matrix3D wallToThisArea = thisArea.getArea2wall().inverse();
        final Bounds3D thisBounds = getAreaBounds();

        for ( final WallArea otherArea : wall.getAreas() )
        {
            // The product area2wall(other) · wall2this maps the other area's coordinates into this
            // area's coordinates; for this object's own area it reduces to the identity.
            final Matrix3D otherAreaToThisArea = otherArea.getArea2wall().multiply( wallToThisArea );

            for ( final WallObject otherObject : otherArea.getObjects() )
            {
                // The object is skipped only by identity, so it is never reported as overlapping
                // itself.
                if ( otherObject != this )
                {
                    if ( GeometryTools.testOrientedBoundingBoxIntersection( thisBounds, otherAreaToThisArea, otherObject.getAreaBounds() ) )
                    {
                        // Only the first overlapping object is reported; the rest are not looked
                        // at.
                        throw new RomException( this, 1, "objectOverlap", otherObject );
                    }
                }
            }
        }
    }
}
