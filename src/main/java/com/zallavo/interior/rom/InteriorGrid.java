package com.zallavo.interior.rom;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.product.rom.BoxedMounting;

/**
 * This class defines the grid on which internal objects of an interior can be
 * placed. Objects are positioned along the Z-axis of the section coordinate
 * system (positive Z-axis up) either in 'space positions' or in 'object
 * positions'. Each 'space' position and each 'object' position also defines a
 * stack of spaces and objects that it can be used in.
 */
public class InteriorGrid
{
	/**
	 * Size of a space.
	 */
	private final double _spaceSize;

	/**
	 * Size of an object.
	 */
	private final double _objectSize;

	/**
	 * Distance from section floor coordinate system to the bottom of the bottom space.
	 */
	private final double _offset;

	/**
	 * Construct new interior grid.
	 *
	 * @param spaceSize  Size of a space.
	 * @param objectSize Size of an object.
	 */
	public InteriorGrid( final double spaceSize , final double objectSize )
	{
		this( spaceSize , objectSize , 0.0d );
	}

	/**
	 * Construct new interior grid.
	 *
	 * @param spaceSize  Size of a space.
	 * @param objectSize Size of an object.
	 * @param offset     Distance from section floor coordinate system to the bottom of the
	 *                   bottom space.
	 */
	public InteriorGrid( final double spaceSize , final double objectSize , final double offset )
	{
		_spaceSize = spaceSize;
		_objectSize = objectSize;
		_offset = offset;
	}

	/**
	 * Create a grid that is compatible with the legacy 'space position'
	 * and 'stack num' concepts.
	 *
	 * @param cabinet Cabinet to determine grid from.
	 *
	 * @return Configured grid.
	 */
	public static InteriorGrid legacyGrid( final Kast cabinet )
	{
		// The space size is fixed at 334, while the object size and offset come from the cabinet's
		// shelf thickness and root space bottom.
		return new InteriorGrid(
				334.0d ,
				cabinet.getShelfMaterial().getTotalThickness() ,
				cabinet.getRootRuimte().getKcsZ1()
		);
	}

	/**
	 * Create a grid that is comparable to the legacy 'space position'
	 * and 'stack num' concepts.
	 *
	 * @return Configured grid.
	 */
	public static InteriorGrid legacyGrid()
	{
		// Without a cabinet, the object size is fixed at 18 and the offset is 0.
		return new InteriorGrid( 334.0d , 18.0d );
	}

	/**
	 * Returns the size of a space.
	 *
	 * @return Size of a space.
	 */
	public double getSpaceSize()
	{
		return _spaceSize;
	}

	/**
	 * Returns the size of a object.
	 *
	 * @return Size of a object.
	 */
	public double getObjectSize()
	{
		return _objectSize;
	}

	/**
	 * Returns the distance from section floor coordinate system to the bottom
	 * of the bottom space.
	 *
	 * @return Distance of offset to object position 0.
	 */
	public double getOffset()
	{
		return _offset;
	}

	/**
	 * Returns the center position of a space by index.
	 *
	 * @param spaceIndex Index of the space to get the position of.
	 *
	 * @return Center position of the indexed space.
	 */
	public Vector3D spaceCenter( final int spaceIndex )
	{
		return new Vector3D( 0.0d , 0.0d , spaceCenterZ( spaceIndex ) );
	}

	/**
	 * Returns the bottom position of a space by index.
	 *
	 * @param spaceIndex Index of the space to get the position of.
	 *
	 * @return Bottom position of the indexed space.
	 */
	public Vector3D spaceBottom( final int spaceIndex )
	{
		return new Vector3D( 0.0d , 0.0d , spaceZ1( spaceIndex ) );
	}

	/**
	 * Returns the top position of a space by index.
	 *
	 * @param spaceIndex Index of the space to get the position of.
	 *
	 * @return Top position of the indexed space.
	 */
	public Vector3D spaceTop( final int spaceIndex )
	{
		return new Vector3D( 0.0d , 0.0d , spaceZ2( spaceIndex ) );
	}

	/**
	 * Returns Z-position of bottom of space by index.
	 *
	 * @param spaceIndex Index of the space to get the position of.
	 *
	 * @return Z position of the bottom of the indexed space.
	 */
	public double spaceZ1( final int spaceIndex )
	{
		// Spaces and objects alternate upward from the offset, so one grid step is a space plus an
		// object. With 334 and 18 and offset 0, index 2 starts at 2 * 352 = 704. Negative indices
		// give positions below the offset.
		return _offset + ( spaceIndex * ( _spaceSize + _objectSize ) );
	}

	/**
	 * Returns Z-position of bottom of space by index. Positive indices start at
	 * the bottom. Negative indices start from the top of a hole of the given
	 * size.
	 *
	 * @param spaceIndex  Positive index counting from the bottom.
	 * @param objectCount Hole size.
	 *
	 * @return Z position of the bottom of the indexed space.
	 */
	public double spaceZ1( final int spaceIndex , final double objectCount )
	{
		// A negative index counts back from the number of spaces that fit in the hole, so -1
		// selects the topmost space that fits. Despite its name, objectCount is passed on here as
		// the hole size.
		final int effectiveIndex  = ( spaceIndex < 0 ) ? spaceCount( objectCount ) + spaceIndex : spaceIndex;
		return spaceZ1( effectiveIndex );
	}

	/**
	 * Returns Z-position of top of space by index.
	 *
	 * @param spaceIndex Index of the space to get the position of.
	 *
	 * @return Z position of the top of the indexed space.
	 */
	public double spaceZ2( final int spaceIndex )
	{
		return spaceZ1( spaceIndex ) + _spaceSize;
	}

	/**
	 * Returns Z-position of center of space by index.
	 *
	 * @param spaceIndex Index of the space to get the position of.
	 *
	 * @return Z position of the center of the indexed space.
	 */
	public double spaceCenterZ( final int spaceIndex )
	{
		return spaceZ1( spaceIndex ) + ( _spaceSize / 2.0d );
	}

	/**
	 * Returns Z-position of bottom of object by index.
	 *
	 * @param objectIndex Index of the object to get the position of.
	 *
	 * @return Z position of the bottom of the indexed object.
	 */
	public double objectZ1( final int objectIndex )
	{
		// An object sits directly on top of the space with the same index.
		return spaceZ2( objectIndex );
	}

	/**
	 * Returns Z-position of bottom of object by index. Positive indices start
	 * at the bottom. Negative indices start from the top of a hole of the
	 * given size.
	 *
	 * @param objectIndex Positive index counting from the bottom.
	 * @param objectCount Hole size.
	 *
	 * @return Z position of the bottom of the indexed object.
	 */
	public double objectZ1( final int objectIndex , final double objectCount )
	{
		// A negative index counts back from objectCount() of the hole, so -1 selects the object
		// just below the last fitting index. With 334/18, offset 0 and a hole of 1000, objectCount
		// is 2, so -1 resolves to object 1.
		final int effectiveIndex  = ( objectIndex < 0 ) ? objectCount( objectCount ) + objectIndex : objectIndex;
		return objectZ1( effectiveIndex );
	}

	/**
	 * Returns Z-position of top of object by index.
	 *
	 * @param objectIndex Index of the object to get the position of.
	 *
	 * @return Z position of the top of the indexed object.
	 */
	public double objectZ2( final int objectIndex )
	{
		// The top of object n is the bottom of space n + 1, so no gap is left between them.
		return spaceZ1( objectIndex + 1 );
	}

	/**
	 * Returns the bottom position of a object by index.
	 *
	 * @param objectIndex Index of the object to get the position of.
	 *
	 * @return Bottom position of the indexed object.
	 */
	public Vector3D objectBottom( final int objectIndex )
	{
		return new Vector3D( 0.0d , 0.0d , objectZ1( objectIndex ) );
	}

	/**
	 * Returns the center position of a object by index.
	 *
	 * @param objectIndex Index of the object to get the position of.
	 *
	 * @return Center position of the indexed object.
	 */
	public Vector3D objectCenter( final int objectIndex )
	{
		return new Vector3D( 0.0d , 0.0d , objectCenterZ( objectIndex ) );
	}

	/**
	 * Returns Z-position of center of object by index.
	 *
	 * @param objectIndex Index of the object to get the position of.
	 *
	 * @return Z position of the center of the indexed object.
	 */
	public double objectCenterZ( final int objectIndex )
	{
		return spaceZ2( objectIndex ) + ( _objectSize / 2.0d );
	}

	/**
	 * Returns the size of stacked spaces (with objects interleaved).
	 *
	 * @param spaceCount Amount of spaces.
	 *
	 * @return Size of spaces.
	 */
	public double spaceSize( final int spaceCount )
	{
		// Interleaved objects sit only between spaces, so n spaces hold n - 1 objects. For 3
		// spaces at 334/18 this is 1002 + 36 = 1038. Zero spaces gives a negative size of
		// -objectSize.
		return (_spaceSize * spaceCount) + (_objectSize * ( spaceCount - 1 ));
	}

	/**
	 * Returns the amount of objects that can fit within a hole of a certain size.
	 * Object positions are distance from space position 0 (offset!) so the
	 * result is more like an index.
	 *
	 * @param holeSize Hole size.
	 *
	 * @return Position of the first object that fits inside the hole.
	 */
	public int objectCount( final double holeSize )
	{
		// The cast truncates toward zero, so a hole smaller than the offset gives 0, not a
		// negative count. With 334/18, offset 0 and a hole of 1000, the result is 1000 / 352 = 2.
		return (int) (
				( holeSize - _offset )
				/ ( _spaceSize + _objectSize )
		);
	}

	/**
	 * Returns the amount of spaces that can fit within a hole from the end of
	 * object position 0.
	 *
	 * @param holeSize Hole size.
	 *
	 * @return Amount of spaces that can fit below the given Z position.
	 */
	public int spaceCount( final double holeSize )
	{
		// One objectSize is added because the topmost space needs no object above it. With 334/18,
		// offset 0 and a hole of 1038, (1038 + 18) / 352 = 3 spaces fit.
		return (int) (
				( holeSize - _offset + _objectSize )
				/ ( _spaceSize + _objectSize )
		);
	}

	/**
	 * Returns the position of an {@link BoxedMounting accessory}
	 * at a space position.
	 *
	 * @param spacePosition Interior space position to mount accessory in.
	 * @param mounting      Interior mounting to position.
	 *
	 * @return Relative position to mount accessory to space
	 * position.
	 */
	public Vector3D accessoryPosition( final int spacePosition , final BoxedMounting mounting )
	{
		return new Vector3D( 0.0 , 0.0 , accessoryZ( spacePosition , mounting ) );
	}

	/**
	 * Determine Z position at which an accessory should be placed.
	 *
	 * @param spacePosition Position of space to place the accessory in.
	 * @param accessory     The type of accessory to place.
	 *
	 * @return Z position at which the accessory should be placed.
	 */
	public double accessoryZ( final int spacePosition , final BoxedMounting accessory )
	{
		final double spaceZ1 = spaceZ1( spacePosition );
		final double spaceZ2 = spaceZ2( spacePosition );
		final double spaceZ  = spaceZ2 - spaceZ1;
		// The preset Z is a fixed offset from the space bottom, and the factor scales the space
		// height. For example, a factor of 0.5 and a preset of 0 place the accessory at the space
		// center.
		return spaceZ1 + accessory.getPresetPositionZ() + ( spaceZ * accessory.getPresetPositionZFactor() );
	}

	/**
	 * Returns a string representation of the interior grid.
	 *
	 * @return String representation of the interior grid.
	 */
	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "[space=" + _spaceSize + ", object=" + _objectSize + ", offset=" + _offset + "]";
	}

}
