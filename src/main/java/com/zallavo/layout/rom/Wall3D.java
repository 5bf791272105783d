/*
 * Builds a 3D mesh of a wall's surface with the volumes of the objects placed in its areas cut
 * away. createWall3D collects the distinct rounded corner coordinates of every area (in wall
 * space) and of every object box clipped to the wall bounds into three sorted UniqueCoordinates
 * sets, whose consecutive values split the bounds into a grid of cells, and fillGrid marks the
 * cells covered by object boxes as holes. For each of six face directions and each plane between
 * cell layers, getSliceGrid finds where a solid cell borders an empty one, createRectanglesToFill
 * merges those spots into rectangles, and createFaces adds each rectangle as a quad to one
 * Object3DBuilder. These steps must run in that order, because the hole boxes add coordinates that
 * fillGrid then looks up by index.
 */
package com.zallavo.layout.rom;

import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector2f;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.appearance.TextureMap;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;

import com.zallavo.db.DecorLibrary;
import com.rentario.oss.TextTools;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a 3D model of a wall, leaving out the space occupied by the objects
 * placed in its areas.
 */
public class Wall3D
{
	/**
	 * Face direction codes, one positive and one negative per axis; createWall3D loops over the
	 * values 0 to 5, so they must stay contiguous from zero.
	 */
	private static final int X_POS = 0;
	private static final int X_NEG = 1;
	public static final int Y_POS = 2;
	private static final int Y_NEG = 3;
	private static final int Z_POS = 4;
	private static final int Z_NEG = 5;

	/**
	 * Ascending set of distinct ints kept in a growable array; consecutive values bound the grid
	 * cells, so a set of n values gives n - 1 cells along its axis.
	 */
	static class UniqueCoordinates
	{
		/**
		 * Only the first _size entries are meaningful and they are kept strictly ascending.
		 */
		private int[] _array;
		private int   _size;

		UniqueCoordinates()
		{
			this( 4 );
		}

		UniqueCoordinates( final int initialCapacity )
		{
			_array = new int[ initialCapacity ];
			_size = 0;
		}

		/**
		 * Linear search returning the position of the value, or -1 if absent; fillGrid depends on
		 * every box bound having been inserted first.
		 */
		int indexOf( final int value )
		{
			int result = -1;
			final int   size  = _size;
			final int[] array = _array;

			for ( int i = 0 ; i < size ; i++ )
			{
				if ( value == array[ i ] )
				{
					result = i;
					break;
				}
			}

			return result;
		}

		/**
		 * Scans until the first larger element so the array stays sorted, and skips equal values;
		 * for example, with { 10, 20, 30 }, inserting 25 stops at index 2 and shifts 30 right,
		 * while inserting 20 changes nothing.
		 */
		void insert( final int value )
		{
			final int[] array = _array;
			final int size = _size;

			boolean dupe = false;

			int index = 0;
			while ( !dupe && ( index < size ) )
			{
				final int element = array[ index ];
				if ( value < element )
					break;

				dupe = ( value == element );
				index++;
			}

			if ( !dupe )
				insertAt( value , index );
		}

		/**
		 * Callers must pass an index that keeps the order; insert does this, and calling this
		 * directly can break the sorted, unique invariant.
		 */
		void insertAt( final int value , final int index )
		{
			final int[] oldArray = _array;
			final int oldSize = _size;
			final int[] destArray;

			final int oldCapacity = oldArray.length;
			// When full, the capacity grows by 8 and only the prefix before the index is copied
			// here; the shift below moves the suffix from the old array into the new one, one
			// place to the right.
			if ( oldSize == oldCapacity )
			{
				final int newCapacity = oldCapacity + 8;
				destArray = new int[ newCapacity ];

				if ( index > 0 )
					System.arraycopy( oldArray , 0 , destArray , 0 , index );

				_array = destArray;
			}
			else
			{
				destArray = oldArray;
			}

			if ( index < oldSize )
				System.arraycopy( oldArray , index , destArray , index + 1 , oldSize - index );

			destArray[ index ] = value;
			_size = oldSize + 1;
		}

		public int size()
		{
			return _size;
		}

		/**
		 * Checks against _size rather than the array length, so spare capacity is never read.
		 */
		int getElement( final int index )
		{
			if ( ( index < 0 ) || ( index >= _size ) )
				throw new IndexOutOfBoundsException( String.valueOf( index ) );

			return _array[ index ];
		}

		/**
		 * Relies on the sorted order; the set must not be empty, since getMaximum then reads index
		 * -1.
		 */
		public int getMinimum()
		{
			return _array[ 0 ];
		}

		public int getMaximum()
		{
			return _array[ _size - 1 ];
		}

		@Override
		public boolean equals( final Object obj )
		{
			boolean result = false;

			if ( obj == this )
			{
				result = true;
			}
			else if ( obj instanceof UniqueCoordinates )
			{
				final UniqueCoordinates other = ( UniqueCoordinates )obj;

				final int   s1 = _size;
				final int[] a1 = _array;

				final int   s2 = other._size;
				final int[] a2 = other._array;

				result = ( s1 == s2 );
				for ( int i = 0 ; result && ( i < s1 ) ; i++ )
					result = ( a1[ i ] == a2[ i ] );
			}

			return result;
		}

		/**
		 * Uses only the size, which stays consistent with equals because equal sets always have
		 * equal sizes.
		 */
		@Override
		public int hashCode()
		{
			return _size;
		}

		@Override
		public String toString()
		{
			final int size = _size;
			final int[] array = _array;

			final String result;
			if ( size == 0 )
			{
				result = "{}";
			}
			else
			{
				// Sized for the braces plus about seven characters per element to avoid regrowing.
				final StringBuilder sb = new StringBuilder( 4 + ( size * 7 ) );

				sb.append( "{ " );
				sb.append( array[ 0 ] );

				for ( int i = 1 ; i < size ; i++ )
				{
					sb.append( ", " );
					sb.append( array[ i ] );
				}

				sb.append( " }" );

				result = sb.toString();
			}

			return result;
		}
	}

	/**
	 * Axis-aligned box in wall coordinates with x1 <= x2, y1 <= y2 and z1 <= z2 when built from an
	 * object; getHoleBoxes changes its fields in place to clip it.
	 */
	static class Box
	{
		int _x1;
		int _y1;
		int _z1;
		int _x2;
		int _y2;
		int _z2;

		Box( final int x1 , final int y1 , final int z1 , final int x2 , final int y2 , final int z2 )
		{
			_x1 = x1;
			_y1 = y1;
			_z1 = z1;
			_x2 = x2;
			_y2 = y2;
			_z2 = z2;
		}

		/**
		 * Transforms only two opposite corners of the object's extent into wall space and rounds
		 * them to whole units.
		 */
		Box( final WallObject object , final Matrix3D transform )
		{
			final double objectX1 = object.getX();
			final double objectY1 = object.getY();
			final double objectZ1 = object.getZ();
			final double objectX2 = objectX1 + object.getDx();
			final double objectY2 = objectY1 + object.getDy();
			final double objectZ2 = objectZ1 + object.getDz();

			final int transformedX1 = ( int )Math.round( transform.transformX( objectX1 , objectY1 , objectZ1 ) );
			final int transformedY1 = ( int )Math.round( transform.transformY( objectX1 , objectY1 , objectZ1 ) );
			final int transformedZ1 = ( int )Math.round( transform.transformZ( objectX1 , objectY1 , objectZ1 ) );

			final int transformedX2 = ( int )Math.round( transform.transformX( objectX2 , objectY2 , objectZ2 ) );
			final int transformedY2 = ( int )Math.round( transform.transformY( objectX2 , objectY2 , objectZ2 ) );
			final int transformedZ2 = ( int )Math.round( transform.transformZ( objectX2 , objectY2 , objectZ2 ) );

			// Sorting each axis keeps min <= max even when the transform reverses an axis
			// direction.
			_x1 = Math.min( transformedX1 , transformedX2 );
			_x2 = Math.max( transformedX1 , transformedX2 );

			_y1 = Math.min( transformedY1 , transformedY2 );
			_y2 = Math.max( transformedY1 , transformedY2 );

			_z1 = Math.min( transformedZ1 , transformedZ2 );
			_z2 = Math.max( transformedZ1 , transformedZ2 );
		}

		/**
		 * Bounds are inclusive, so boxes that only touch on a face count as intersecting;
		 * getHoleBoxes drops such zero-thickness results afterwards.
		 */
		private boolean intersects( final Box other )
		{
			return other._x1 <= _x2 && other._x2 >= _x1 && other._y1 <= _y2 && other._y2 >= _y1 && other._z1 <= _z2 && other._z2 >= _z1;
		}

		@Override
		public boolean equals( final Object other )
		{
			final boolean result;

			if ( other == this )
			{
				result = true;
			}
			else if ( other instanceof Box )
			{
				final Box otherBox = ( Box )other;
				result = otherBox._x1 == _x1 && otherBox._x2 == _x2 && otherBox._y1 == _y1 && otherBox._y2 == _y2 && otherBox._z1 == _z1 && otherBox._z2 == _z2;
			}
			else
			{
				result = false;
			}

			return result;
		}

		@Override
		public int hashCode()
		{
			return _x1 ^ _y1 ^ _z1 ^ _x2 ^ _y2 ^ _z2;
		}

		@Override
		public String toString()
		{
			return "\nBox[" + "x1=" + _x1 + ",y1=" + _y1 + ",z1=" + _z1 + ",x2=" + _x2 + ",y2=" + _y2 + ",z2=" + _z2 + ']';
		}
	}

	/**
	 * Number of cell columns in a slice: cells along y for faces normal to x, otherwise cells
	 * along x.
	 */
	private static int getSliceWidth( final UniqueCoordinates xCoords , final UniqueCoordinates yCoords , final int direction )
	{
		final int result;

		switch ( direction )
		{
			case X_POS:
			case X_NEG:
				result = yCoords.size() - 1;
				break;

			case Y_POS:
			case Y_NEG:
			case Z_POS:
			case Z_NEG:
				result = xCoords.size() - 1;
				break;

			default:
				throw new IllegalStateException( "unknown direction: " + direction );
		}

		return result;
	}

	/**
	 * Number of cell rows in a slice: cells along y for faces normal to z, otherwise cells along
	 * z.
	 */
	private static int getSliceHeight( final UniqueCoordinates yCoords , final UniqueCoordinates zCoords , final int direction )
	{
		final int result;

		switch ( direction )
		{
			case X_POS:
			case X_NEG:
			case Y_POS:
			case Y_NEG:
				result = zCoords.size() - 1;
				break;

			case Z_POS:
			case Z_NEG:
				result = yCoords.size() - 1;
				break;

			default:
				throw new IllegalStateException( "unknown direction: " + direction );
		}

		return result;
	}

	/**
	 * Number of cell layers along the direction's own axis; each layer gives one slice of faces on
	 * its near side.
	 */
	private static int getSliceCount( final UniqueCoordinates xCoords , final UniqueCoordinates yCoords , final UniqueCoordinates zCoords , final int direction )
	{
		final int result;

		switch ( direction )
		{
			case X_POS:
			case X_NEG:
				result = xCoords.size() - 1;
				break;

			case Y_POS:
			case Y_NEG:
				result = yCoords.size() - 1;
				break;

			case Z_POS:
			case Z_NEG:
				result = zCoords.size() - 1;
				break;

			default:
				throw new IllegalStateException( "unknown direction: " + direction );
		}

		return result;
	}

	/**
	 * Produces a rows-by-columns mask where false marks a spot needing a face: the cell before the
	 * plane is empty and the cell at sliceIndex is solid. At sliceIndex 0 the cell before lies
	 * outside the grid and counts as empty, so the outer surface gets faces wherever the first
	 * layer is solid.
	 */
	public static boolean[][] getSliceGrid(
			final UniqueCoordinates xCoords , final UniqueCoordinates yCoords , final UniqueCoordinates zCoords ,
			final boolean[][][] grid3d ,
			final int direction , final int sliceIndex
	)
	{
		final int width  = getSliceWidth( xCoords , yCoords , direction );
		final int height = getSliceHeight( yCoords , zCoords , direction );

		final boolean[][] result = new boolean[ height ][ width ];
		for ( int y = 0 ; y < height ; y++ )
		{
			for ( int x = 0 ; x < width ; x++ )
			{
				// True means no face here, which is what createRectanglesToFill expects, since it
				// fills only false cells.
				result[ y ][ x ] = ( !getFromGrid3D( xCoords , yCoords , zCoords , grid3d , direction , sliceIndex - 1 , x , y ) ||
				                     getFromGrid3D( xCoords , yCoords , zCoords , grid3d , direction , sliceIndex     , x , y ) );
			}
		}

		return result;
	}

	/**
	 * Maps a slice-local cell position to grid indexes per direction, reversing some axes so the
	 * negative directions walk the grid from the far end; returns true for a hole or for any
	 * position outside the grid.
	 */
	private static boolean getFromGrid3D(
			final UniqueCoordinates xCoords , final UniqueCoordinates yCoords , final UniqueCoordinates zCoords ,
			final boolean[][][] grid3d , final int direction , final int sliceIndex , final int x , final int y
	)
	{
		// Highest cell index per axis is size - 2, because n coordinates bound only n - 1 cells.
		final int maxX = xCoords.size() - 2;
		final int maxY = yCoords.size() - 2;
		final int maxZ = zCoords.size() - 2;

		final int gridX;
		final int gridY;
		final int gridZ;
		switch ( direction )
		{
			case X_POS:
				gridX = sliceIndex;
				gridY = maxY - x;
				gridZ = y;
				break;

			case X_NEG:
				gridX = maxX - sliceIndex;
				gridY = x;
				gridZ = y;
				break;

			case Y_POS:
				gridX = x;
				gridY = sliceIndex;
				gridZ = y;
				break;

			case Y_NEG:
				gridX = maxX - x;
				gridY = maxY - sliceIndex;
				gridZ = y;
				break;

			case Z_POS:
				gridX = x;
				gridY = maxY - y;
				gridZ = sliceIndex;
				break;

			case Z_NEG:
				gridX = x;
				gridY = y;
				gridZ = maxZ - sliceIndex;
				break;

			default:
				throw new IllegalStateException( "unknown direction: " + direction );
		}

		// The bounds checks come first so the array is only read for valid indexes, which lets the
		// sliceIndex - 1 lookup fall outside without failing.
		return ( gridX < 0 || gridX > maxX || gridY < 0 || gridY > maxY || gridZ < 0 || gridZ > maxZ || grid3d[ gridZ ][ gridY ][ gridX ] );
	}

	/**
	 * Same mapping as getFromGrid3D but on plane indexes, whose maximum is size - 1 instead of
	 * size - 2; for X_POS, local x = 0 gives the last y plane and local x = 1 the one before,
	 * which together bound cell size - 2, the cell that getFromGrid3D gives for x = 0.
	 */
	private static Vector3D getCoordinate(
			final UniqueCoordinates xCoords , final UniqueCoordinates yCoords , final UniqueCoordinates zCoords ,
			final int direction , final int sliceIndex , final int y , final int x
	)
	{
		final int maxX = xCoords.size() - 1;
		final int maxY = yCoords.size() - 1;
		final int maxZ = zCoords.size() - 1;

		final int gridX;
		final int gridY;
		final int gridZ;
		switch ( direction )
		{
			case X_POS:
				gridX = sliceIndex;
				gridY = maxY - x;
				gridZ = y;
				break;

			case X_NEG:
				gridX = maxX - sliceIndex;
				gridY = x;
				gridZ = y;
				break;

			case Y_POS:
				gridX = x;
				gridY = sliceIndex;
				gridZ = y;
				break;

			case Y_NEG:
				gridX = maxX - x;
				gridY = maxY - sliceIndex;
				gridZ = y;
				break;

			case Z_POS:
				gridX = x;
				gridY = maxY - y;
				gridZ = sliceIndex;
				break;

			case Z_NEG:
				gridX = x;
				gridY = y;
				gridZ = maxZ - sliceIndex;
				break;

			default:
				throw new IllegalStateException( "unknown direction: " + direction );
		}

		return new Vector3D( xCoords.getElement( gridX ) , yCoords.getElement( gridY ) , zCoords.getElement( gridZ ) );
	}

	/**
	 * Only static methods are used, so no instance is ever made.
	 */
	private Wall3D()
	{
	}

	/**
	 * The front area's appearance is used for every face of the wall, including the back, the
	 * edges and the reveals around holes.
	 */
	public static Object3D createWall3D( @NotNull final DecorLibrary decorLibrary , @NotNull final Wall wall )
	{
		final WallArea frontArea = wall.getArea( WallArea.Side.FRONT );
		final String frontMaterialCode = frontArea.getTextureCode();

		Appearance frontAppearance = ( TextTools.isNonEmpty( frontMaterialCode ) ) ?
		                             decorLibrary.getAppearanceByCode( frontMaterialCode ) :
		                             null;

		if ( frontAppearance == null )
		{
			// Fallback colour when no front texture is found; every thickness uses the same colour.
			frontAppearance = BasicAppearance.createForColor( new Color4f( 0xF3F1E9 ) );
		}

		// These three sets are shared by every later step and grow in both collection passes.
		final UniqueCoordinates xCoords = new UniqueCoordinates();
		final UniqueCoordinates yCoords = new UniqueCoordinates();
		final UniqueCoordinates zCoords = new UniqueCoordinates();

		// The bounding box is taken from the area corners before any hole coordinates are added;
		// holes are clipped to it, so the sets' minimum and maximum stay the same afterwards.
		final Box elementBounds = getElementCoordinatesAndBoundingBox( xCoords , yCoords , zCoords , wall );
		final List<Box> holeBoxes = getHoleBoxes( xCoords , yCoords , zCoords , wall , elementBounds );
		final boolean[][][] grid3d = fillGrid( holeBoxes , xCoords , yCoords , zCoords );

		final Object3DBuilder builder = new Object3DBuilder();

		// Each direction emits faces that point one way, so every boundary between solid and empty
		// is covered exactly once by the direction that sees it.
		for ( int direction = 0 ; direction < 6 ; direction++ )
		{
			final int sliceCount = getSliceCount( xCoords , yCoords , zCoords , direction );
			for ( int sliceIndex = 0 ; sliceIndex < sliceCount ; sliceIndex++ )
			{
				final boolean[][] grid2d = getSliceGrid( xCoords , yCoords , zCoords , grid3d , direction , sliceIndex );
				final List<Rectangle> rectanglesToFill = createRectanglesToFill( grid2d );

				createFaces( builder , xCoords , yCoords , zCoords , direction , sliceIndex , rectanglesToFill , frontAppearance );
			}
		}

		return builder.getObject3D();
	}

	/**
	 * Rectangles are in slice cell units; their edges are plane indexes, which getCoordinate turns
	 * into wall coordinates for the four quad corners.
	 */
	private static void createFaces(
			final Object3DBuilder builder , final UniqueCoordinates xCoords , final UniqueCoordinates yCoords , final UniqueCoordinates zCoords , final int direction , final int sliceIndex ,
			final Iterable<Rectangle> rectanglesToFill , final Appearance appearance
	)
	{
		for ( final Rectangle rectangle : rectanglesToFill )
		{
			final int x1 = rectangle.x;
			final int y1 = rectangle.y;
			// A rectangle covering cells x to x + width - 1 ends on plane x + width, so this sum
			// is already a plane index.
			final int x2 = x1 + rectangle.width;
			final int y2 = y1 + rectangle.height;

			final Vector3D c1 = getCoordinate( xCoords , yCoords , zCoords , direction , sliceIndex , y1 , x1 );
			final Vector3D c2 = getCoordinate( xCoords , yCoords , zCoords , direction , sliceIndex , y2 , x1 );
			final Vector3D c3 = getCoordinate( xCoords , yCoords , zCoords , direction , sliceIndex , y2 , x2 );
			final Vector3D c4 = getCoordinate( xCoords , yCoords , zCoords , direction , sliceIndex , y1 , x2 );

			// With a colour map, texture coordinates are derived from the vertex positions so the
			// texture keeps a fixed physical size however the rectangles are split.
			final TextureMap colorMap = appearance.getColorMap();
			if ( colorMap != null )
			{
				final float physicalWidth  = colorMap.getPhysicalWidth();
				final float physicalHeight = colorMap.getPhysicalHeight();

				// Evaluates to 0.001, the factor applied to positions before dividing by the
				// texture's physical size.
				final double modelUnit = 1000.0 / 1.0e6;

				// A non-positive physical size falls back to a scale of 1 so that no division by
				// zero occurs.
				final float textureScaleX = ( physicalWidth > 0.0f )  ? ( float ) ( modelUnit / physicalWidth  ) : 1.0f;
				final float textureScaleY = ( physicalHeight > 0.0f ) ? ( float ) ( modelUnit / physicalHeight ) : 1.0f;

				// u adds x and y and v adds z and y, so both coordinates vary across every face
				// orientation; on a face of constant z, for example, u follows x + y and v follows
				// y.
				builder.addQuad(
						c1 , new Vector2f( ( float ) ( c1.x + c1.y ) * textureScaleX , ( float ) ( c1.z + c1.y ) * textureScaleY ) ,
						c2 , new Vector2f( ( float ) ( c2.x + c2.y ) * textureScaleX , ( float ) ( c2.z + c2.y ) * textureScaleY ) ,
						c3 , new Vector2f( ( float ) ( c3.x + c3.y ) * textureScaleX , ( float ) ( c3.z + c3.y ) * textureScaleY ) ,
						c4 , new Vector2f( ( float ) ( c4.x + c4.y ) * textureScaleX , ( float ) ( c4.z + c4.y ) * textureScaleY ) ,
						appearance , false
				);
			}
			else
			{
				builder.addQuad( c1 , c2 , c3 , c4 , appearance , false );
			}
		}
	}

	/**
	 * Inserts the rounded wall-space corner of every area into the three sets and returns their
	 * overall extent; at least one corner is needed, because the extent comes from the sets'
	 * minimum and maximum.
	 */
	static Box getElementCoordinatesAndBoundingBox( final UniqueCoordinates uniqueXSet , final UniqueCoordinates uniqueYSet , final UniqueCoordinates uniqueZSet , final Wall element )
	{
		for ( final WallArea area : element.getAreas() )
		{
			final Matrix3D area2element = area.getArea2wall();

			for ( final Vector3D coordinate : area.getCoordinates() )
			{
				final Vector3D p = area2element.transform( coordinate );

				uniqueXSet.insert( ( int ) Math.round( p.x ) );
				uniqueYSet.insert( ( int ) Math.round( p.y ) );
				uniqueZSet.insert( ( int ) Math.round( p.z ) );
			}
		}

		return new Box(
				uniqueXSet.getMinimum() , uniqueYSet.getMinimum() , uniqueZSet.getMinimum() ,
				uniqueXSet.getMaximum() , uniqueYSet.getMaximum() , uniqueZSet.getMaximum()
		);
	}

	/**
	 * Collects each object box that overlaps the wall bounds, clipped to them, and adds its bounds
	 * to the sets so fillGrid can find them by index.
	 */
	static List<Box> getHoleBoxes( final UniqueCoordinates uniqueXSet , final UniqueCoordinates uniqueYSet , final UniqueCoordinates uniqueZSet , final Wall element , final Box elementBounds )
	{
		final List<Box> result = new ArrayList<>();

		for ( final WallArea area : element.getAreas() )
		{
			final Matrix3D area2element = area.getArea2wall();

			for ( final WallObject object : area.getObjects() )
			{
				final Box objectBox = new Box( object , area2element );
				if ( objectBox.intersects( elementBounds ) )
				{
					final int x1 = Math.max( objectBox._x1 , elementBounds._x1 );
					final int y1 = Math.max( objectBox._y1 , elementBounds._y1 );
					final int z1 = Math.max( objectBox._z1 , elementBounds._z1 );
					final int x2 = Math.min( objectBox._x2 , elementBounds._x2 );
					final int y2 = Math.min( objectBox._y2 , elementBounds._y2 );
					final int z2 = Math.min( objectBox._z2 , elementBounds._z2 );

					// Drops clips with zero thickness on any axis; for example, an object spanning
					// x 0 to 100 against bounds from 100 clips to x 100 to 100 and is skipped.
					if ( x1 != x2 && y1 != y2 && z1 != z2 )
					{
						objectBox._x1 = x1;
						objectBox._y1 = y1;
						objectBox._z1 = z1;
						objectBox._x2 = x2;
						objectBox._y2 = y2;
						objectBox._z2 = z2;

						result.add( objectBox );

						// Inserting here splits the grid at the hole edges, so each hole covers
						// whole cells.
						uniqueXSet.insert( x1 );
						uniqueYSet.insert( y1 );
						uniqueZSet.insert( z1 );
						uniqueXSet.insert( x2 );
						uniqueYSet.insert( y2 );
						uniqueZSet.insert( z2 );
					}
				}
			}
		}

		return result;
	}

	/**
	 * Marks as true each cell lying inside a box; cells are indexed [z][y][x], and cell i spans
	 * from coordinate i to coordinate i + 1 of its axis.
	 */
	static boolean[][][] fillGrid(
			final Iterable<Box> boxes ,
			final UniqueCoordinates uniqueXSet , final UniqueCoordinates uniqueYSet , final UniqueCoordinates uniqueZSet
	)
	{
		final int gridSizeX = uniqueXSet.size() - 1;
		final int gridSizeY = uniqueYSet.size() - 1;
		final int gridSizeZ = uniqueZSet.size() - 1;
		final boolean[][][] result = new boolean[ gridSizeZ ][ gridSizeY ][ gridSizeX ];

		for ( final Box box : boxes )
		{
			final int xMinIndex = uniqueXSet.indexOf( box._x1 );
			final int yMinIndex = uniqueYSet.indexOf( box._y1 );
			final int zMinIndex = uniqueZSet.indexOf( box._z1 );
			final int xMaxIndex = uniqueXSet.indexOf( box._x2 );
			final int yMaxIndex = uniqueYSet.indexOf( box._y2 );
			final int zMaxIndex = uniqueZSet.indexOf( box._z2 );

			// Upper indexes are exclusive because they name bounding planes; with x coordinates {
			// 0, 100, 900, 1000 }, a box from 100 to 900 gives indexes 1 and 2 and fills only cell
			// 1.
			for ( int z = zMinIndex ; z < zMaxIndex ; z++ )
			{
				for ( int y = yMinIndex ; y < yMaxIndex ; y++ )
				{
					for ( int x = xMinIndex ; x < xMaxIndex ; x++ )
					{
						result[ z ][ y ][ x ] = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Greedy cover of the false cells with rectangles in cell units, scanning rows top to bottom;
	 * it overwrites the given grid with true as cells are used, so the caller's mask is consumed.
	 */
	static List<Rectangle> createRectanglesToFill( final boolean[][] grid )
	{
		final List<Rectangle> result = new ArrayList<>();
		final int columns = ( grid.length == 0 ) ? 0 : grid[ 0 ].length;
		final int rows = grid.length;

		for ( int y = 0 ; y < rows ; y++ )
		{
			for ( int x = 0 ; x < columns ; x++ )
			{
				if ( !grid[ y ][ x ] )
				{
					// First widens the rectangle along the row until a used cell or the row end is
					// reached.
					int endX = x;
					while ( true )
					{
						grid[ y ][ endX ] = true;

						if ( ++endX >= columns || grid[ y ][ endX ] )
							break;
					}

					// Then grows the rectangle downward while the next row is free across the
					// whole span [x, endX), claiming that row; a 2 by 3 grid of false cells thus
					// becomes the single rectangle (0, 0, 3, 2).
					int endY = y;
					do
					{
						if ( ++endY >= rows )
							break;

						boolean rowIsEqual = true;
						int column = x;
						while ( rowIsEqual && column < endX )
						{
							rowIsEqual = !grid[ endY ][ column ];
							column++;
						}

						if ( !rowIsEqual )
							break;

						for ( int fillColumn = x ; fillColumn < endX ; fillColumn++ )
							grid[ endY ][ fillColumn ] = true;
					}
					while ( endY < rows );

					result.add( new Rectangle( x , y , endX - x , endY - y ) );
				}
			}
		}

		return result;
	}
}
