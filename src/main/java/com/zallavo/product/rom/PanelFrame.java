/*
 * A model object holding nine named fields that describe a frame profile: overall and top and
 * bottom heights, top and bottom widths, a derived overall width, a material inset, a material Z
 * offset and a material code. Each getter returns the stored value, or, when the field's
 * needUpdate() reports true, computes a default through the matching derive method and stores it
 * with setDerived. Some defaults read other getters, so width follows the top and bottom widths
 * and the Z offset follows the bottom height. getFieldValue exposes the fields by name, and
 * getShape turns the current values into a closed outline.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

public class PanelFrame
	extends RomObject
{
	public static final String HEIGHT = "height";

	public final FloatValue _height = new FloatValue( this, false, FieldValue.Protection.EDITABLE, HEIGHT );

	public static final String BOTTOM_WIDTH = "bottomWidth";
	public final FloatValue _bottomWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_WIDTH );

	public static final String BOTTOM_HEIGHT = "bottomHeight";
	public final FloatValue _bottomHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_HEIGHT );

	public static final String TOP_WIDTH = "topWidth";
	public final FloatValue _topWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_WIDTH );

	public static final String TOP_HEIGHT = "topHeight";
	public final FloatValue _topHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_HEIGHT );

	public static final String WIDTH = "width";
	/**
	 * Width is the only field marked DERIVED and has no setter here, so its value comes from
	 * deriveWidth.
	 */
	public final FloatValue _width = new FloatValue( this, false, FieldValue.Protection.DERIVED, WIDTH );

	public static final String MATERIAL_INSET = "materialInset";
	public final FloatValue _materialInset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MATERIAL_INSET );

	public static final String MATERIAL_OFFSET_Z = "materialOffsetZ";
	public final FloatValue _materialOffsetZ = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MATERIAL_OFFSET_Z );

	public static final String MATERIAL_CODE = "materialCode";
	public final StringValue _materialCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, MATERIAL_CODE );

	/**
	 * Every field is registered with addField, so adding a new field means declaring it,
	 * registering it here and adding a case to getFieldValue.
	 */
	public PanelFrame( final RomModel<?> rom )
	{
		super( rom );
		addField( _height );
		addField( _bottomWidth );
		addField( _bottomHeight );
		addField( _topWidth );
		addField( _topHeight );
		addField( _width );
		addField( _materialInset );
		addField( _materialOffsetZ );
		addField( _materialCode );
	}

	public PanelFrame( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// The parent's model takes precedence over the rom argument whenever a parent is given.
		// The delegating call has to come first, so init runs only after all fields are
		// registered.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	public double getHeight()
	{
		// When an update is needed, the value passed to setDerived is what this getter returns, so
		// the same call both refreshes and answers. All the getters below follow this pattern.
		return !_height.needUpdate(  ) ?  _height.get() : _height.setDerived( deriveHeight() );
	}

	public double deriveHeight()
	{
		return 20.6;
	}

	public void setHeight( final double height )
	{
		_height.set( height );
	}

	public double getBottomWidth()
	{
		return !_bottomWidth.needUpdate(  ) ?  _bottomWidth.get() : _bottomWidth.setDerived( deriveBottomWidth() );
	}

	public double deriveBottomWidth()
	{
		return 55;
	}

	public void setBottomWidth( final double bottomWidth )
	{
		_bottomWidth.set( bottomWidth );
	}

	public double getBottomHeight()
	{
		return !_bottomHeight.needUpdate(  ) ?  _bottomHeight.get() : _bottomHeight.setDerived( deriveBottomHeight() );
	}

	public double deriveBottomHeight()
	{
		return 14;
	}

	public void setBottomHeight( final double bottomHeight )
	{
		_bottomHeight.set( bottomHeight );
	}

	public double getTopWidth()
	{
		return !_topWidth.needUpdate(  ) ?  _topWidth.get() : _topWidth.setDerived( deriveTopWidth() );
	}

	public double deriveTopWidth()
	{
		return 8;
	}

	public void setTopWidth( final double topWidth )
	{
		_topWidth.set( topWidth );
	}

	public double getTopHeight()
	{
		return !_topHeight.needUpdate(  ) ?  _topHeight.get() : _topHeight.setDerived( deriveTopHeight() );
	}

	public double deriveTopHeight()
	{
		return 1.5;
	}

	public void setTopHeight( final double topHeight )
	{
		_topHeight.set( topHeight );
	}

	public double getWidth()
	{
		return !_width.needUpdate(  ) ?  _width.get() : _width.setDerived( deriveWidth() );
	}

	public double deriveWidth()
	{
		// Both calls go through the getters, so either width may itself be derived first. With the
		// defaults of 8 and 55, the width is 55.
		return Math.max( getTopWidth(), getBottomWidth() );
	}

	public double getMaterialInset()
	{
		return !_materialInset.needUpdate(  ) ?  _materialInset.get() : _materialInset.setDerived( deriveMaterialInset() );
	}

	public double deriveMaterialInset()
	{
		return 2.5;
	}

	public void setMaterialInset( final double materialInset )
	{
		_materialInset.set( materialInset );
	}

	public double getMaterialOffsetZ()
	{
		return !_materialOffsetZ.needUpdate(  ) ?  _materialOffsetZ.get() : _materialOffsetZ.setDerived( deriveMaterialOffsetZ() );
	}

	public double deriveMaterialOffsetZ()
	{
		// The Z offset tracks the current bottom height unless it is set explicitly. With the
		// defaults it is 14.
		return getBottomHeight();
	}

	public void setMaterialOffsetZ( final double materialOffsetZ )
	{
		_materialOffsetZ.set( materialOffsetZ );
	}

	public String getMaterialCode()
	{
		return !_materialCode.needUpdate(  ) ?  _materialCode.get() : _materialCode.setDerived( deriveMaterialCode() );
	}

	public String deriveMaterialCode()
	{
		return "aluminium";
	}

	public void setMaterialCode( final String materialCode )
	{
		_materialCode.set( materialCode );
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		// Doubles come back boxed, and the material code comes back as a String. Any other name
		// goes to the superclass, which may throw NoSuchFieldException.
		switch ( name )
		{
			case HEIGHT:
				return getHeight();
			case BOTTOM_WIDTH:
				return getBottomWidth();
			case BOTTOM_HEIGHT:
				return getBottomHeight();
			case TOP_WIDTH:
				return getTopWidth();
			case TOP_HEIGHT:
				return getTopHeight();
			case WIDTH:
				return getWidth();
			case MATERIAL_INSET:
				return getMaterialInset();
			case MATERIAL_OFFSET_Z:
				return getMaterialOffsetZ();
			case MATERIAL_CODE:
				return getMaterialCode();
			default:
				return super.getFieldValue( name );
		}
	}


	/**
	 * Frame profile outline as a closed polyline in the XY plane.
	 */
	public AugmentedList<Vector3D> getShape()
	{
		final AugmentedList<Vector3D> shape = new AugmentedArrayList<>();

		// Each local's suffix gives the shape indices that share that coordinate, for example y12
		// is the y of points 1 and 2.
		final double y12 = getHeight();
		final double x23 = getTopWidth();
		final double y34 = y12 - getTopHeight();
		final double x45 = getMaterialInset();
		final double y56 = getBottomHeight();
		final double x67 = getWidth();

		// The length is set before the indexed writes, and point 8 repeats point 0 to close the
		// outline. With all defaults, the points run (0,0), (0,20.6), (8,20.6), (8,19.1),
		// (2.5,19.1), (2.5,14), (55,14), (55,0) and back to (0,0), with z always 0.
		shape.setLength( 9 );
		shape.set( 0, new Vector3D( 0,   0,   0 ) );
		shape.set( 1, new Vector3D( 0,   y12, 0 ) );
		shape.set( 2, new Vector3D( x23, y12, 0 ) );
		shape.set( 3, new Vector3D( x23, y34, 0 ) );
		shape.set( 4, new Vector3D( x45, y34, 0 ) );
		shape.set( 5, new Vector3D( x45, y56, 0 ) );
		shape.set( 6, new Vector3D( x67, y56, 0 ) );
		shape.set( 7, new Vector3D( x67,   0, 0 ) );
		shape.set( 8, new Vector3D( 0,   0, 0 ) );

		return shape;
	}

	public AugmentedList<Integer> getCap()
	{
		final AugmentedList<Integer> cap = new AugmentedArrayList<>();

		// The twelve entries are fixed constants that do not depend on any field value, so
		// changing the frame dimensions never changes this list.
		cap.setLength( 12 );
		cap.set( 0, 0 );
		cap.set( 1, 5 );
		cap.set( 2, 4 );
		cap.set( 3, 1 );
		cap.set( 4, -4 );
		cap.set( 5, 3 );
		cap.set( 6, 2 );
		cap.set( 7, 1 );
		cap.set( 8, -8 );
		cap.set( 9, 7 );
		cap.set( 10, 6 );
		cap.set( 11, 5 );

		return cap;
	}

}
