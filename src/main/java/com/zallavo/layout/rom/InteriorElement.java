package com.zallavo.layout.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Floor plan element that can be rotated about the X/Y/Z axes.
 */
@SuppressWarnings({ "FieldCanBeLocal" })
public class InteriorElement
extends Element
{
	/**
	 * Name of {@link #getName() name} property.
	 */
	public static final String NAME = "name";

	/**
	 * The name of the interior element.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final StringValue _name = new StringValue( this , false , FieldValue.Protection.EDITABLE , NAME );

	/**
	 * Name of {@link #getOffsetX() offsetX} property.
	 */
	public static final String OFFSET_X = "offsetX";

	/**
	 * Position in X offset.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _offsetX = new FloatValue( this , false , FieldValue.Protection.EDITABLE , OFFSET_X );

	/**
	 * Name of {@link #getOffsetY() offsetY} property.
	 */
	public static final String OFFSET_Y = "offsetY";

	/**
	 * Position in Y offset.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _offsetY = new FloatValue( this , false , FieldValue.Protection.EDITABLE , OFFSET_Y );

	/**
	 * Name of {@link #getOffsetZ() offsetZ} property.
	 */
	public static final String OFFSET_Z = "offsetZ";

	/**
	 * Position in Z offset.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _offsetZ = new FloatValue( this , false , FieldValue.Protection.EDITABLE , OFFSET_Z );

	/**
	 * Name of {@link #getAngleX() angleX} property.
	 */
	public static final String ANGLE_X = "angleX";

	/**
	 * Angle of rotation about X axis.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _angleX = new FloatValue( this , false , FieldValue.Protection.EDITABLE , ANGLE_X );

	/**
	 * Name of {@link #getAngleY() angleY} property.
	 */
	public static final String ANGLE_Y = "angleY";

	/**
	 * Angle of rotation about Y axis.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _angleY = new FloatValue( this , false , FieldValue.Protection.EDITABLE , ANGLE_Y );

	/**
	 * Name of {@link #getAngleZ() angleZ} property.
	 */
	public static final String ANGLE_Z = "angleZ";

	/**
	 * Angle of rotation about Z axis.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _angleZ = new FloatValue( this , false , FieldValue.Protection.EDITABLE , ANGLE_Z );

	/**
	 * Name of {@link #getPrice() price} property.
	 */
	public static final String PRICE = "price";

	/**
	 * Price excluding discount, delivery etc.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _price = new FloatValue( this , false , FieldValue.Protection.AUTOMATIC , PRICE );

	/**
	 * Name of {@link #getDiscount() discount} property.
	 */
	public static final String DISCOUNT = "discount";

	/**
	 * Discount as a factor.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _discount = new FloatValue( this , false , FieldValue.Protection.EDITABLE , DISCOUNT );

	/**
	 * Name of {@link #isPlacableOnWall() placableOnWall} property.
	 */
	public static final String PLACABLE_ON_WALL = "placableOnWall";

	/**
	 * Whether the element can be placed onto a wall.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final BooleanValue _placableOnWall = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , PLACABLE_ON_WALL );

	/**
	 * Name of {@link #isPlacableOnFloor() placableOnFloor} property.
	 */
	public static final String PLACABLE_ON_FLOOR = "placableOnFloor";

	/**
	 * Whether the element can be placed onto the floor.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final BooleanValue _placableOnFloor = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , PLACABLE_ON_FLOOR );

	/**
	 * Area that contains the element.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final ReferenceValue<Area> _area = new ReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "area" );

	/**
	 * Transformation matrix from element coordinates to area coordinates.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final Matrix3dValue _element2area = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "element2area" );

	/**
	 * Name of {@link #getPosition() position} property.
	 */
	public static final String POSITION = "position";

	/**
	 * Position.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final Vector3dValue _position = new Vector3dValue( this , false , FieldValue.Protection.DERIVED , POSITION );

	/**
	 * Create new instance.
	 *
	 * @param model Model for the data.
	 */
	public InteriorElement( final RomModel<?> model )
	{
		// Every field is registered with the model here, so a field added to this class but not
		// passed to addField is never exposed through the model.
		super( model );

		addField( _name );
		addField( _offsetX );
		addField( _offsetY );
		addField( _offsetZ );
		addField( _angleX );
		addField( _angleY );
		addField( _angleZ );
		addField( _price );
		addField( _discount );
		addField( _placableOnWall );
		addField( _placableOnFloor );
		addField( _area );
		addField( _element2area );
		addField( _position );

	}

	/**
	 * Create new instance.
	 *
	 * @param model  Model for the data.
	 * @param parent Parent the belongs to.
	 */
	public InteriorElement( final RomModel<?> model , @Nullable final FloorPlan parent )
	{
		// When a parent is given, its model takes precedence over the model argument, so the
		// element always lands in the same model as its floor plan.
		this( ( parent != null ) ? parent.getROM() : model );

		// The parent is attached only after all fields are registered by the delegated
		// constructor.
		init( parent );
	}

	/**
	 * Get name of the interior element.
	 *
	 * @return Name of the interior element.
	 */
	public String getName()
	{
		// Each getter follows the same pattern: a cached value is returned until the field is
		// marked for update, after which the derive method is called and its result is stored as
		// derived.
		if ( !_name.needUpdate() )
			return _name.get();

		// Subclasses override deriveName to supply a name; the base returns an empty string.
		final String derivedValue = deriveName();
		return _name.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of element name.
	 *
	 * @return Derived name of element.
	 */
	public String deriveName()
	{
		return "";
	}

	/**
	 * Set name of the interior element.
	 *
	 * @param name Name of the interior element.
	 */
	public void setName( final String name )
	{
		_name.set( name );
	}

	/**
	 * Get position in X offset.
	 *
	 * @return Position in X offset.
	 */
	public double getOffsetX()
	{
		if ( !_offsetX.needUpdate() )
			return _offsetX.get();

		final double derivedValue = deriveOffsetX();
		return _offsetX.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Position in X offset.
	 *
	 * @return Derived Position in X offset.
	 */
	public double deriveOffsetX()
	{
		return 0.;
	}

	/**
	 * Set position in X offset.
	 *
	 * @param offsetX Position in X offset.
	 */
	public void setOffsetX( final double offsetX )
	{
		_offsetX.set( offsetX );
	}

	/**
	 * Get position in Y offset.
	 *
	 * @return Position in Y offset.
	 */
	public double getOffsetY()
	{
		if ( !_offsetY.needUpdate() )
			return _offsetY.get();

		final double derivedValue = deriveOffsetY();
		return _offsetY.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Position in Y offset.
	 *
	 * @return Derived Position in Y offset.
	 */
	public double deriveOffsetY()
	{
		return 0.;
	}

	/**
	 * Set position in Y offset.
	 *
	 * @param offsetY Position in Y offset.
	 */
	public void setOffsetY( final double offsetY )
	{
		_offsetY.set( offsetY );
	}

	/**
	 * Get position in Z offset.
	 *
	 * @return Position in Z offset.
	 */
	public double getOffsetZ()
	{
		if ( !_offsetZ.needUpdate() )
			return _offsetZ.get();

		final double derivedValue = deriveOffsetZ();
		return _offsetZ.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Position in Z offset.
	 *
	 * @return Derived Position in Z offset.
	 */
	public double deriveOffsetZ()
	{
		return 0.;
	}

	/**
	 * Set position in Z offset.
	 *
	 * @param offsetZ Position in Z offset.
	 */
	public void setOffsetZ( final double offsetZ )
	{
		_offsetZ.set( offsetZ );
	}

	/**
	 * Get angle of rotation about X axis.
	 *
	 * @return Angle of rotation about X axis.
	 */
	public double getAngleX()
	{
		if ( !_angleX.needUpdate() )
			return _angleX.get();

		final double derivedValue = deriveAngleX();
		return _angleX.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Angle of rotation about X axis.
	 *
	 * @return Derived Angle of rotation about X axis.
	 */
	public double deriveAngleX()
	{
		return 0.;
	}

	/**
	 * Set angle of rotation about X axis.
	 *
	 * @param angleX Angle of rotation about X axis.
	 */
	public void setAngleX( final double angleX )
	{
		_angleX.set( angleX );
	}

	/**
	 * Get angle of rotation about Y axis.
	 *
	 * @return Angle of rotation about Y axis.
	 */
	public double getAngleY()
	{
		if ( !_angleY.needUpdate() )
			return _angleY.get();

		final double derivedValue = deriveAngleY();
		return _angleY.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Angle of rotation about Y axis.
	 *
	 * @return Derived Angle of rotation about Y axis.
	 */
	public double deriveAngleY()
	{
		return 0.;
	}

	/**
	 * Set angle of rotation about Y axis.
	 *
	 * @param angleY Angle of rotation about Y axis.
	 */
	public void setAngleY( final double angleY )
	{
		_angleY.set( angleY );
	}

	/**
	 * Get angle of rotation about Z axis.
	 *
	 * @return Angle of rotation about Z axis.
	 */
	public double getAngleZ()
	{
		if ( !_angleZ.needUpdate() )
			return _angleZ.get();

		final double derivedValue = deriveAngleZ();
		return _angleZ.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Angle of rotation about Z axis.
	 *
	 * @return Derived Angle of rotation about Z axis.
	 */
	public double deriveAngleZ()
	{
		return 0.;
	}

	/**
	 * Set angle of rotation about Z axis.
	 *
	 * @param angleZ Angle of rotation about Z axis.
	 */
	public void setAngleZ( final double angleZ )
	{
		_angleZ.set( angleZ );
	}

	/**
	 * Get price excluding discount, delivery etc.
	 *
	 * @return Price excluding discount, delivery etc.
	 */
	public double getPrice()
	{
		if ( !_price.needUpdate() )
			return _price.get();

		final double derivedValue = derivePrice();
		return _price.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Price excluding discount, delivery etc.
	 *
	 * @return Derived Price excluding discount, delivery etc.
	 */
	public double derivePrice()
	{
		return 0.;
	}

	/**
	 * Get discount as a factor.
	 *
	 * @return Discount as a factor.
	 */
	public double getDiscount()
	{
		if ( !_discount.needUpdate() )
			return _discount.get();

		final double derivedValue = deriveDiscount();
		return _discount.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Discount as a factor.
	 *
	 * @return Derived Discount as a factor.
	 */
	public double deriveDiscount()
	{
		return 0.;
	}

	/**
	 * Set discount as a factor.
	 *
	 * @param discount Discount as a factor.
	 */
	public void setDiscount( final double discount )
	{
		_discount.set( discount );
	}

	/**
	 * Get whether the element can be placed onto a wall.
	 *
	 * @return Whether the element can be placed onto a wall.
	 */
	public boolean isPlacableOnWall()
	{
		if ( !_placableOnWall.needUpdate() )
			return _placableOnWall.get();

		final boolean derivedValue = derivePlacableOnWall();
		return _placableOnWall.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Whether the element can be placed onto a wall.
	 *
	 * @return Derived Whether the element can be placed onto a wall.
	 */
	public boolean derivePlacableOnWall()
	{
		return true;
	}

	/**
	 * Set whether the element can be placed onto a wall.
	 *
	 * @param placableOnWall Whether the element can be placed onto a wall.
	 */
	public void setPlacableOnWall( final boolean placableOnWall )
	{
		_placableOnWall.set( placableOnWall );
	}

	/**
	 * Get whether the element can be placed onto the floor.
	 *
	 * @return Whether the element can be placed onto the floor.
	 */
	public boolean isPlacableOnFloor()
	{
		if ( !_placableOnFloor.needUpdate() )
			return _placableOnFloor.get();

		final boolean derivedValue = derivePlacableOnFloor();
		return _placableOnFloor.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Whether the element can be placed onto the floor.
	 *
	 * @return Derived Whether the element can be placed onto the floor.
	 */
	public boolean derivePlacableOnFloor()
	{
		return true;
	}

	/**
	 * Set whether the element can be placed onto the floor.
	 *
	 * @param placableOnFloor Whether the element can be placed onto the floor.
	 */
	public void setPlacableOnFloor( final boolean placableOnFloor )
	{
		_placableOnFloor.set( placableOnFloor );
	}

	/**
	 * Get area that contains the element.
	 *
	 * @return Area that contains the element.
	 */
	@Override
	public Area getArea()
	{
		if ( !_area.needUpdate() )
			return _area.get();

		final Area derivedValue = deriveArea();
		return _area.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Area that contains the element.
	 *
	 * @return Derived Area that contains the element.
	 */
	public Area deriveArea()
	{
		return getParent();
	}

	/**
	 * Set area that contains the element.
	 *
	 * @param area Area that contains the element.
	 */
	public void setArea( final Area area )
	{
		_area.set( area );
	}

	/**
	 * Get transformation matrix from element coordinates to area coordinates.
	 *
	 * @return Transformation matrix from element coordinates to area coordinates.
	 */
	@Override
	public Matrix3D getElement2area()
	{
		if ( !_element2area.needUpdate() )
			return _element2area.get();

		final Matrix3D derivedValue = deriveElement2area();
		return _element2area.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Transformation matrix from element coordinates to area coordinates.
	 *
	 * @return Derived Transformation matrix from element coordinates to area coordinates.
	 */
	public Matrix3D deriveElement2area()
	{
		// The general transform uses all three angles and offsets; in the wall case below it is
		// replaced, so angles have no effect on elements in a wall area.
		Matrix3D result = Matrix3D.getTransform( getAngleX() , getAngleY() , getAngleZ() , getOffsetX() , getOffsetY() , getOffsetZ() );
		// getArea may derive the area from the parent, so on a detached element this test sees
		// whatever getParent returns, possibly null, and takes the general branch.
		if ( getArea() instanceof WallArea )
		{
			final double x = getOffsetX();
			final double y = getOffsetY();
			final double z = getOffsetZ();

			// For a wall area the rotation part swaps Y and Z, mapping element Y to area -Z and
			// element Z to area Y, while keeping the offsets as translation; for example offsets
			// 10, 20, 30 give translation (10, 20, 30) regardless of the angle fields.
			result =
				result.set(
					1. , 0. , 0. , x ,
					0. , 0. , 1. , y ,
					0. , -1. , 0. , z
				);
		}

		return result;
	}

	/**
	 * Get position.
	 *
	 * @return Position.
	 */
	public Vector3D getPosition()
	{
		if ( !_position.needUpdate() )
			return _position.get();

		final Vector3D derivedValue = derivePosition();
		return _position.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Position.
	 *
	 * @return Derived Position.
	 */
	public Vector3D derivePosition()
	{
		// The position is built from the offset getters, so it follows the offsets but, being
		// cached, only refreshes when the position field itself is marked for update.
		return new Vector3D( getOffsetX() , getOffsetY() , getOffsetZ() );
	}

	/**
	 * Initialize contents of object (during construction).
	 *
	 * @param parent Parent (super reference).
	 */
	protected void init( final FloorPlan parent )
	{
		super.init( parent );
	}

	/**
	 * Get value for a ROM model field.
	 *
	 * @param fieldName Name of field to get.
	 *
	 * @return Value for field with specified name.
	 *
	 * @throws NoSuchFieldException When a field with the specified name does not exist.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		Object result;

		// Each case must match the name given to the field at construction; "area" and
		// "element2area" have no name constant and are matched by literal.
		switch ( fieldName )
		{
			case NAME:
				result = getName();
				break;

			case OFFSET_X:
				result = getOffsetX();
				break;

			case OFFSET_Y:
				result = getOffsetY();
				break;

			case OFFSET_Z:
				result = getOffsetZ();
				break;

			case ANGLE_X:
				result = getAngleX();
				break;

			case ANGLE_Y:
				result = getAngleY();
				break;

			case ANGLE_Z:
				result = getAngleZ();
				break;

			case PRICE:
				result = getPrice();
				break;

			case DISCOUNT:
				result = getDiscount();
				break;

			case PLACABLE_ON_WALL:
				result = isPlacableOnWall();
				break;

			case PLACABLE_ON_FLOOR:
				result = isPlacableOnFloor();
				break;

			case "area":
				result = getArea();
				break;

			case "element2area":
				result = getElement2area();
				break;

			case POSITION:
				result = getPosition();
				break;

			// Names not handled here fall through to the superclass, which reports unknown names
			// with NoSuchFieldException.
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Obtain {@link RomObject}s directly referenced by this object that match a
	 * certain class. The type of objects to get can be narrowed down by
	 * passing a different {@code filterClass}.
	 *
	 * <b>Note:</b> {@link ReferenceValue}, {@link ExternalReferenceValue} and
	 * {@link RomAggregation}s are automatically updated when calling this
	 * method.
	 *
	 * @param result       Collection that referenced objects should be added to.
	 * @param visited      Set of objects that were already visited (this also
	 *                     serves as a filter for recursive access; you should
	 *                     initialize this to prevent duplicates in your
	 *                     results).
	 * @param filterClass  Class that objects must match to be added.
	 * @param <T>          Generic type.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filterClass )
	{
		// The area is added as a referenced object so that traversals starting from the element
		// reach the area as well.
		super.getReferencedObjects( result , visited , filterClass );

		getReferencedObjects( result , visited , filterClass , getArea() );
	}

	/**
	 * Get parent that object belongs to.
	 *
	 * @return Parent object. {@code null} is possible, but should only be set in
	 * a root object or if an object isn't part of the model yet.
	 */
	@Override
	public FloorPlan getParent()
	{
		// The cast assumes the parent, if any, is a FloorPlan; any other parent type fails here
		// with ClassCastException.
		return (FloorPlan) super.getParent();
	}

	/**
	 * Set position by setting the X, Y and Z offsets.
	 *
	 * @param position Position.
	 */
	public void setPosition( final Vector3D position )
	{
		// Sets the three offsets individually; the position field is not written directly and is
		// read back through getPosition.
		_offsetX.set( position.x );
		_offsetY.set( position.y );
		_offsetZ.set( position.z );
	}
}
