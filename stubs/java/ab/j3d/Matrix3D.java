/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real transform arithmetic the project calls and nothing more.
 */
package ab.j3d;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable affine 3D transform. The upper 3x3 part rotates (and scales), the last column
 * ({@link #xo}, {@link #yo}, {@link #zo}) translates:
 * <pre>
 *   x' = xx * x + xy * y + xz * z + xo
 *   y' = yx * x + yy * y + yz * z + yo
 *   z' = zx * x + zy * y + zz * z + zo
 * </pre>
 * {@code a.multiply( b )} is the transform that applies {@code a} first and then {@code b}, so
 * {@code a2b.multiply( b2c )} gives {@code a2c}.
 */
public final class Matrix3D
implements Serializable
{
	/**
	 * Identity transform.
	 */
	public static final Matrix3D IDENTITY = new Matrix3D( 1.0 , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 );

	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/** X-coordinate factor of X. */
	public final double xx;

	/** Y-coordinate factor of X. */
	public final double xy;

	/** Z-coordinate factor of X. */
	public final double xz;

	/** Translation along X. */
	public final double xo;

	/** X-coordinate factor of Y. */
	public final double yx;

	/** Y-coordinate factor of Y. */
	public final double yy;

	/** Z-coordinate factor of Y. */
	public final double yz;

	/** Translation along Y. */
	public final double yo;

	/** X-coordinate factor of Z. */
	public final double zx;

	/** Y-coordinate factor of Z. */
	public final double zy;

	/** Z-coordinate factor of Z. */
	public final double zz;

	/** Translation along Z. */
	public final double zo;

	/**
	 * Create transform from its 12 values, row by row.
	 *
	 * @param xx X factor of X.
	 * @param xy Y factor of X.
	 * @param xz Z factor of X.
	 * @param xo Translation along X.
	 * @param yx X factor of Y.
	 * @param yy Y factor of Y.
	 * @param yz Z factor of Y.
	 * @param yo Translation along Y.
	 * @param zx X factor of Z.
	 * @param zy Y factor of Z.
	 * @param zz Z factor of Z.
	 * @param zo Translation along Z.
	 */
	public Matrix3D( final double xx , final double xy , final double xz , final double xo , final double yx , final double yy , final double yz , final double yo , final double zx , final double zy , final double zz , final double zo )
	{
		this.xx = xx;
		this.xy = xy;
		this.xz = xz;
		this.xo = xo;
		this.yx = yx;
		this.yy = yy;
		this.yz = yz;
		this.yo = yo;
		this.zx = zx;
		this.zy = zy;
		this.zz = zz;
		this.zo = zo;
	}

	/**
	 * Parse a transform from 12 comma-separated numbers, row by row (as written by
	 * {@link #toString()}).
	 *
	 * @param value String to parse.
	 *
	 * @return Transform.
	 *
	 * @throws IllegalArgumentException if the string is not a valid transform.
	 */
	@NotNull
	public static Matrix3D fromString( @NotNull final String value )
	{
		final double[] v = Vector3D.parseNumbers( value , 12 );
		return new Matrix3D( v[ 0 ] , v[ 1 ] , v[ 2 ] , v[ 3 ] , v[ 4 ] , v[ 5 ] , v[ 6 ] , v[ 7 ] , v[ 8 ] , v[ 9 ] , v[ 10 ] , v[ 11 ] );
	}

	/**
	 * Get transform with the given values.
	 *
	 * @param xx X factor of X.
	 * @param xy Y factor of X.
	 * @param xz Z factor of X.
	 * @param xo Translation along X.
	 * @param yx X factor of Y.
	 * @param yy Y factor of Y.
	 * @param yz Z factor of Y.
	 * @param yo Translation along Y.
	 * @param zx X factor of Z.
	 * @param zy Y factor of Z.
	 * @param zz Z factor of Z.
	 * @param zo Translation along Z.
	 *
	 * @return Transform with the given values (this one if equal).
	 */
	@NotNull
	public Matrix3D set( final double xx , final double xy , final double xz , final double xo , final double yx , final double yy , final double yz , final double yo , final double zx , final double zy , final double zz , final double zo )
	{
		return ( ( xx == this.xx ) && ( xy == this.xy ) && ( xz == this.xz ) && ( xo == this.xo ) &&
		         ( yx == this.yx ) && ( yy == this.yy ) && ( yz == this.yz ) && ( yo == this.yo ) &&
		         ( zx == this.zx ) && ( zy == this.zy ) && ( zz == this.zz ) && ( zo == this.zo ) )
		       ? this : new Matrix3D( xx , xy , xz , xo , yx , yy , yz , yo , zx , zy , zz , zo );
	}

	/**
	 * Get a transform that rotates by the given angles and then translates. The rotations are
	 * applied to a point in this order: about Z, then about X, then about Y. About Z and Y a
	 * positive angle turns counter-clockwise seen from the positive axis (right-hand rule); about
	 * X it turns the other way, so that {@code getTransform( 90, 0, 0, 0, 0, 0 )} maps
	 * {@code (x, y, z)} to {@code (x, z, -y)} (the scene-to-view transform of a front view).
	 * Multiples of 90 degrees give exact values.
	 *
	 * @param rx Rotation about X in degrees.
	 * @param ry Rotation about Y in degrees.
	 * @param rz Rotation about Z in degrees.
	 * @param tx Translation along X.
	 * @param ty Translation along Y.
	 * @param tz Translation along Z.
	 *
	 * @return Transform.
	 */
	@NotNull
	public static Matrix3D getTransform( final double rx , final double ry , final double rz , final double tx , final double ty , final double tz )
	{
		final double sinX = sinDegrees( -rx );
		final double cosX = cosDegrees( -rx );
		final double sinY = sinDegrees( ry );
		final double cosY = cosDegrees( ry );
		final double sinZ = sinDegrees( rz );
		final double cosZ = cosDegrees( rz );

		return new Matrix3D( cosZ , -sinZ , 0.0 , 0.0 , sinZ , cosZ , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 )
		       .multiply( 1.0 , 0.0 , 0.0 , 0.0 , 0.0 , cosX , -sinX , 0.0 , 0.0 , sinX , cosX , 0.0 )
		       .multiply( cosY , 0.0 , sinY , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 , -sinY , 0.0 , cosY , 0.0 )
		       .plus( tx , ty , tz );
	}

	/**
	 * Get sine of an angle, exact for multiples of 90 degrees.
	 *
	 * @param degrees Angle in degrees.
	 *
	 * @return Sine.
	 */
	private static double sinDegrees( final double degrees )
	{
		final double result;
		if ( degrees % 90.0 == 0.0 )
		{
			final int quarter = Math.floorMod( (int)( degrees / 90.0 ) , 4 );
			result = ( quarter == 1 ) ? 1.0 : ( quarter == 3 ) ? -1.0 : 0.0;
		}
		else
		{
			result = Math.sin( Math.toRadians( degrees ) );
		}
		return result;
	}

	/**
	 * Get cosine of an angle, exact for multiples of 90 degrees.
	 *
	 * @param degrees Angle in degrees.
	 *
	 * @return Cosine.
	 */
	private static double cosDegrees( final double degrees )
	{
		return sinDegrees( degrees + 90.0 );
	}

	/**
	 * Get translation transform.
	 *
	 * @param translation Translation.
	 *
	 * @return Transform.
	 */
	@NotNull
	public static Matrix3D getTranslation( @NotNull final Vector3D translation )
	{
		return getTranslation( translation.x , translation.y , translation.z );
	}

	/**
	 * Get translation transform.
	 *
	 * @param x Translation along X.
	 * @param y Translation along Y.
	 * @param z Translation along Z.
	 *
	 * @return Transform.
	 */
	@NotNull
	public static Matrix3D getTranslation( final double x , final double y , final double z )
	{
		return IDENTITY.setTranslation( x , y , z );
	}

	/**
	 * Get uniform scale transform.
	 *
	 * @param scale Scale factor.
	 *
	 * @return Transform.
	 */
	@NotNull
	public static Matrix3D getScaleTransform( final double scale )
	{
		return new Matrix3D( scale , 0.0 , 0.0 , 0.0 , 0.0 , scale , 0.0 , 0.0 , 0.0 , 0.0 , scale , 0.0 );
	}

	/**
	 * Get transform that rotates about an axis through a pivot point (right-hand rule).
	 *
	 * @param pivot Point on the rotation axis.
	 * @param axis  Direction of the rotation axis.
	 * @param angle Rotation angle in radians.
	 *
	 * @return Transform.
	 */
	@NotNull
	public static Matrix3D getRotationTransform( @NotNull final Vector3D pivot , @NotNull final Vector3D axis , final double angle )
	{
		final Vector3D n = axis.normalize();
		final double cos = Math.cos( angle );
		final double sin = Math.sin( angle );
		final double t = 1.0 - cos;

		final double xx = t * n.x * n.x + cos;
		final double xy = t * n.x * n.y - sin * n.z;
		final double xz = t * n.x * n.z + sin * n.y;
		final double yx = t * n.x * n.y + sin * n.z;
		final double yy = t * n.y * n.y + cos;
		final double yz = t * n.y * n.z - sin * n.x;
		final double zx = t * n.x * n.z - sin * n.y;
		final double zy = t * n.y * n.z + sin * n.x;
		final double zz = t * n.z * n.z + cos;

		// The pivot stays in place: p' = R * ( p - pivot ) + pivot.
		return new Matrix3D( xx , xy , xz , pivot.x - ( xx * pivot.x + xy * pivot.y + xz * pivot.z ) ,
		                     yx , yy , yz , pivot.y - ( yx * pivot.x + yy * pivot.y + yz * pivot.z ) ,
		                     zx , zy , zz , pivot.z - ( zx * pivot.x + zy * pivot.y + zz * pivot.z ) );
	}

	/**
	 * Get transform from a plane's coordinates to the coordinates the plane is given in. The
	 * plane's Z axis is the normal, its origin the given point. Its X axis lies in the XY plane
	 * (the X axis itself if the normal is along Z).
	 *
	 * @param origin      Origin of the plane.
	 * @param normal      Normal of the plane.
	 * @param rightHanded {@code true} for a right-handed plane coordinate system, {@code false}
	 *                    for a left-handed one (Y axis reversed).
	 *
	 * @return Plane-to-parent transform.
	 */
	@NotNull
	public static Matrix3D getPlaneTransform( @NotNull final Vector3D origin , @NotNull final Vector3D normal , final boolean rightHanded )
	{
		final Vector3D zAxis = normal.normalize();
		final Vector3D xAxis = ( MathTools.almostEqual( zAxis.x , 0.0 ) && MathTools.almostEqual( zAxis.y , 0.0 ) ) ? Vector3D.POSITIVE_X_AXIS : Vector3D.normalize( -zAxis.y , zAxis.x , 0.0 );
		final Vector3D crossed = Vector3D.cross( zAxis , xAxis );
		final Vector3D yAxis = rightHanded ? crossed : crossed.inverse();

		return new Matrix3D( xAxis.x , yAxis.x , zAxis.x , origin.x ,
		                     xAxis.y , yAxis.y , zAxis.y , origin.y ,
		                     xAxis.z , yAxis.z , zAxis.z , origin.z );
	}

	/**
	 * Get the product of two transforms: {@code first} applied first, then {@code second}.
	 *
	 * @param first  First transform.
	 * @param second Second transform.
	 *
	 * @return Combined transform.
	 */
	@NotNull
	public static Matrix3D multiply( @NotNull final Matrix3D first , @NotNull final Matrix3D second )
	{
		return first.multiply( second );
	}

	/**
	 * Get the product of a transform given by its values and another transform: the given
	 * values are applied first, then {@code second}.
	 *
	 * @param xx     X factor of X.
	 * @param xy     Y factor of X.
	 * @param xz     Z factor of X.
	 * @param xo     Translation along X.
	 * @param yx     X factor of Y.
	 * @param yy     Y factor of Y.
	 * @param yz     Z factor of Y.
	 * @param yo     Translation along Y.
	 * @param zx     X factor of Z.
	 * @param zy     Y factor of Z.
	 * @param zz     Z factor of Z.
	 * @param zo     Translation along Z.
	 * @param second Transform applied second.
	 *
	 * @return Combined transform.
	 */
	@NotNull
	public static Matrix3D multiply( final double xx , final double xy , final double xz , final double xo , final double yx , final double yy , final double yz , final double yo , final double zx , final double zy , final double zz , final double zo , @NotNull final Matrix3D second )
	{
		return new Matrix3D( xx , xy , xz , xo , yx , yy , yz , yo , zx , zy , zz , zo ).multiply( second );
	}

	/**
	 * Get the transform that applies this one first and then the other.
	 *
	 * @param other Transform to apply after this one.
	 *
	 * @return Combined transform.
	 */
	@NotNull
	public Matrix3D multiply( @NotNull final Matrix3D other )
	{
		return multiply( other.xx , other.xy , other.xz , other.xo , other.yx , other.yy , other.yz , other.yo , other.zx , other.zy , other.zz , other.zo );
	}

	/**
	 * Get the transform that applies this one first and then the one given by its values.
	 *
	 * @param xx X factor of X.
	 * @param xy Y factor of X.
	 * @param xz Z factor of X.
	 * @param xo Translation along X.
	 * @param yx X factor of Y.
	 * @param yy Y factor of Y.
	 * @param yz Z factor of Y.
	 * @param yo Translation along Y.
	 * @param zx X factor of Z.
	 * @param zy Y factor of Z.
	 * @param zz Z factor of Z.
	 * @param zo Translation along Z.
	 *
	 * @return Combined transform.
	 */
	@NotNull
	public Matrix3D multiply( final double xx , final double xy , final double xz , final double xo , final double yx , final double yy , final double yz , final double yo , final double zx , final double zy , final double zz , final double zo )
	{
		return new Matrix3D( xx * this.xx + xy * this.yx + xz * this.zx ,
		                     xx * this.xy + xy * this.yy + xz * this.zy ,
		                     xx * this.xz + xy * this.yz + xz * this.zz ,
		                     xx * this.xo + xy * this.yo + xz * this.zo + xo ,
		                     yx * this.xx + yy * this.yx + yz * this.zx ,
		                     yx * this.xy + yy * this.yy + yz * this.zy ,
		                     yx * this.xz + yy * this.yz + yz * this.zz ,
		                     yx * this.xo + yy * this.yo + yz * this.zo + yo ,
		                     zx * this.xx + zy * this.yx + zz * this.zx ,
		                     zx * this.xy + zy * this.yy + zz * this.zy ,
		                     zx * this.xz + zy * this.yz + zz * this.zz ,
		                     zx * this.xo + zy * this.yo + zz * this.zo + zo );
	}

	/**
	 * Get the transform that applies this one first and then the inverse of the other.
	 *
	 * @param other Transform whose inverse is applied after this one.
	 *
	 * @return Combined transform.
	 */
	@NotNull
	public Matrix3D multiplyInverse( @NotNull final Matrix3D other )
	{
		return multiply( other.inverse() );
	}

	/**
	 * Get the determinant of the 3x3 part.
	 *
	 * @return Determinant.
	 */
	private double determinant()
	{
		return xx * ( yy * zz - yz * zy ) - xy * ( yx * zz - yz * zx ) + xz * ( yx * zy - yy * zx );
	}

	/**
	 * Get the inverse transform.
	 *
	 * @return Inverse transform.
	 *
	 * @throws ArithmeticException if the transform can not be inverted.
	 */
	@NotNull
	public Matrix3D inverse()
	{
		final double det = determinant();
		if ( det == 0.0 )
		{
			throw new ArithmeticException( "singular matrix: " + this );
		}

		final double ixx = ( yy * zz - yz * zy ) / det;
		final double ixy = ( xz * zy - xy * zz ) / det;
		final double ixz = ( xy * yz - xz * yy ) / det;
		final double iyx = ( yz * zx - yx * zz ) / det;
		final double iyy = ( xx * zz - xz * zx ) / det;
		final double iyz = ( xz * yx - xx * yz ) / det;
		final double izx = ( yx * zy - yy * zx ) / det;
		final double izy = ( xy * zx - xx * zy ) / det;
		final double izz = ( xx * yy - xy * yx ) / det;

		return new Matrix3D( ixx , ixy , ixz , -( ixx * xo + ixy * yo + ixz * zo ) ,
		                     iyx , iyy , iyz , -( iyx * xo + iyy * yo + iyz * zo ) ,
		                     izx , izy , izz , -( izx * xo + izy * yo + izz * zo ) );
	}

	/**
	 * Get X translation of the inverse transform.
	 *
	 * @return X translation of the inverse.
	 */
	public double inverseXo()
	{
		return inverse().xo;
	}

	/**
	 * Get Y translation of the inverse transform.
	 *
	 * @return Y translation of the inverse.
	 */
	public double inverseYo()
	{
		return inverse().yo;
	}

	/**
	 * Get Z translation of the inverse transform.
	 *
	 * @return Z translation of the inverse.
	 */
	public double inverseZo()
	{
		return inverse().zo;
	}

	/**
	 * Get this transform without its translation.
	 *
	 * @return Rotation (3x3) part.
	 */
	@NotNull
	public Matrix3D getRotation()
	{
		return setTranslation( 0.0 , 0.0 , 0.0 );
	}

	/**
	 * Get translation of this transform.
	 *
	 * @return Translation.
	 */
	@NotNull
	public Vector3D getTranslation()
	{
		return new Vector3D( xo , yo , zo );
	}

	/**
	 * Get this transform with another translation.
	 *
	 * @param translation Translation.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D setTranslation( @NotNull final Vector3D translation )
	{
		return setTranslation( translation.x , translation.y , translation.z );
	}

	/**
	 * Get this transform with another translation.
	 *
	 * @param x Translation along X.
	 * @param y Translation along Y.
	 * @param z Translation along Z.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D setTranslation( final double x , final double y , final double z )
	{
		return set( xx , xy , xz , x , yx , yy , yz , y , zx , zy , zz , z );
	}

	/**
	 * Get this transform followed by a translation.
	 *
	 * @param translation Translation to add.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D plus( @NotNull final Vector3D translation )
	{
		return plus( translation.x , translation.y , translation.z );
	}

	/**
	 * Get this transform followed by a translation.
	 *
	 * @param x Translation along X to add.
	 * @param y Translation along Y to add.
	 * @param z Translation along Z to add.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D plus( final double x , final double y , final double z )
	{
		return setTranslation( xo + x , yo + y , zo + z );
	}

	/**
	 * Get this transform followed by a negative translation.
	 *
	 * @param translation Translation to subtract.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D minus( @NotNull final Vector3D translation )
	{
		return minus( translation.x , translation.y , translation.z );
	}

	/**
	 * Get this transform followed by a negative translation.
	 *
	 * @param x Translation along X to subtract.
	 * @param y Translation along Y to subtract.
	 * @param z Translation along Z to subtract.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D minus( final double x , final double y , final double z )
	{
		return setTranslation( xo - x , yo - y , zo - z );
	}

	/**
	 * Get this transform followed by a rotation about the Y axis.
	 *
	 * @param angle Rotation angle in radians.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D rotateY( final double angle )
	{
		final Matrix3D result;
		if ( angle == 0.0 )
		{
			result = this;
		}
		else
		{
			final double cos = Math.cos( angle );
			final double sin = Math.sin( angle );
			result = multiply( cos , 0.0 , sin , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 , -sin , 0.0 , cos , 0.0 );
		}
		return result;
	}

	/**
	 * Get this transform followed by a rotation about the Z axis.
	 *
	 * @param angle Rotation angle in radians.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D rotateZ( final double angle )
	{
		final Matrix3D result;
		if ( angle == 0.0 )
		{
			result = this;
		}
		else
		{
			final double cos = Math.cos( angle );
			final double sin = Math.sin( angle );
			result = multiply( cos , -sin , 0.0 , 0.0 , sin , cos , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 );
		}
		return result;
	}

	/**
	 * Transform a point.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed point.
	 */
	@NotNull
	public Vector3D transform( @NotNull final Vector3D point )
	{
		return point.set( transformX( point.x , point.y , point.z ) , transformY( point.x , point.y , point.z ) , transformZ( point.x , point.y , point.z ) );
	}

	/**
	 * Transform a point.
	 *
	 * @param x X of point.
	 * @param y Y of point.
	 * @param z Z of point.
	 *
	 * @return Transformed point.
	 */
	@NotNull
	public Vector3D transform( final double x , final double y , final double z )
	{
		return new Vector3D( transformX( x , y , z ) , transformY( x , y , z ) , transformZ( x , y , z ) );
	}

	/**
	 * Transform a box: the result is the smallest axis-aligned box around the eight transformed
	 * corners of the given box (so its corners are sorted).
	 *
	 * @param bounds Box to transform.
	 *
	 * @return Transformed box.
	 */
	@NotNull
	public Bounds3D transform( @NotNull final Bounds3D bounds )
	{
		final Bounds3D result;
		if ( equals( IDENTITY ) )
		{
			result = bounds;
		}
		else
		{
			double minX = Double.POSITIVE_INFINITY;
			double minY = Double.POSITIVE_INFINITY;
			double minZ = Double.POSITIVE_INFINITY;
			double maxX = Double.NEGATIVE_INFINITY;
			double maxY = Double.NEGATIVE_INFINITY;
			double maxZ = Double.NEGATIVE_INFINITY;
			for ( int corner = 0; corner < 8; corner++ )
			{
				final double x = ( ( corner & 1 ) == 0 ) ? bounds.v1.x : bounds.v2.x;
				final double y = ( ( corner & 2 ) == 0 ) ? bounds.v1.y : bounds.v2.y;
				final double z = ( ( corner & 4 ) == 0 ) ? bounds.v1.z : bounds.v2.z;
				final double tx = transformX( x , y , z );
				final double ty = transformY( x , y , z );
				final double tz = transformZ( x , y , z );
				minX = Math.min( minX , tx );
				minY = Math.min( minY , ty );
				minZ = Math.min( minZ , tz );
				maxX = Math.max( maxX , tx );
				maxY = Math.max( maxY , ty );
				maxZ = Math.max( maxZ , tz );
			}
			result = new Bounds3D( minX , minY , minZ , maxX , maxY , maxZ );
		}
		return result;
	}

	/**
	 * Get X of a transformed point.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed X.
	 */
	public double transformX( @NotNull final Vector3D point )
	{
		return transformX( point.x , point.y , point.z );
	}

	/**
	 * Get X of a transformed point.
	 *
	 * @param x X of point.
	 * @param y Y of point.
	 * @param z Z of point.
	 *
	 * @return Transformed X.
	 */
	public double transformX( final double x , final double y , final double z )
	{
		return xx * x + xy * y + xz * z + xo;
	}

	/**
	 * Get Y of a transformed point.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed Y.
	 */
	public double transformY( @NotNull final Vector3D point )
	{
		return transformY( point.x , point.y , point.z );
	}

	/**
	 * Get Y of a transformed point.
	 *
	 * @param x X of point.
	 * @param y Y of point.
	 * @param z Z of point.
	 *
	 * @return Transformed Y.
	 */
	public double transformY( final double x , final double y , final double z )
	{
		return yx * x + yy * y + yz * z + yo;
	}

	/**
	 * Get Z of a transformed point.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed Z.
	 */
	public double transformZ( @NotNull final Vector3D point )
	{
		return transformZ( point.x , point.y , point.z );
	}

	/**
	 * Get Z of a transformed point.
	 *
	 * @param x X of point.
	 * @param y Y of point.
	 * @param z Z of point.
	 *
	 * @return Transformed Z.
	 */
	public double transformZ( final double x , final double y , final double z )
	{
		return zx * x + zy * y + zz * z + zo;
	}

	/**
	 * Rotate (and scale) a vector without translating it.
	 *
	 * @param vector Vector to rotate.
	 *
	 * @return Rotated vector.
	 */
	@NotNull
	public Vector3D rotate( @NotNull final Vector3D vector )
	{
		return vector.set( rotateX( vector.x , vector.y , vector.z ) , rotateY( vector.x , vector.y , vector.z ) , rotateZ( vector.x , vector.y , vector.z ) );
	}

	/**
	 * Rotate (and scale) a vector without translating it.
	 *
	 * @param x X of vector.
	 * @param y Y of vector.
	 * @param z Z of vector.
	 *
	 * @return Rotated vector.
	 */
	@NotNull
	public Vector3D rotate( final double x , final double y , final double z )
	{
		return new Vector3D( rotateX( x , y , z ) , rotateY( x , y , z ) , rotateZ( x , y , z ) );
	}

	/**
	 * Get X of a rotated vector.
	 *
	 * @param vector Vector to rotate.
	 *
	 * @return Rotated X.
	 */
	public double rotateX( @NotNull final Vector3D vector )
	{
		return rotateX( vector.x , vector.y , vector.z );
	}

	/**
	 * Get X of a rotated vector.
	 *
	 * @param x X of vector.
	 * @param y Y of vector.
	 * @param z Z of vector.
	 *
	 * @return Rotated X.
	 */
	public double rotateX( final double x , final double y , final double z )
	{
		return xx * x + xy * y + xz * z;
	}

	/**
	 * Get Y of a rotated vector.
	 *
	 * @param vector Vector to rotate.
	 *
	 * @return Rotated Y.
	 */
	public double rotateY( @NotNull final Vector3D vector )
	{
		return rotateY( vector.x , vector.y , vector.z );
	}

	/**
	 * Get Y of a rotated vector.
	 *
	 * @param x X of vector.
	 * @param y Y of vector.
	 * @param z Z of vector.
	 *
	 * @return Rotated Y.
	 */
	public double rotateY( final double x , final double y , final double z )
	{
		return yx * x + yy * y + yz * z;
	}

	/**
	 * Get Z of a rotated vector.
	 *
	 * @param x X of vector.
	 * @param y Y of vector.
	 * @param z Z of vector.
	 *
	 * @return Rotated Z.
	 */
	public double rotateZ( final double x , final double y , final double z )
	{
		return zx * x + zy * y + zz * z;
	}

	/**
	 * Transform a point by the inverse of this transform.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed point.
	 */
	@NotNull
	public Vector3D inverseTransform( @NotNull final Vector3D point )
	{
		return inverse().transform( point );
	}

	/**
	 * Transform a point by the inverse of this transform.
	 *
	 * @param x X of point.
	 * @param y Y of point.
	 * @param z Z of point.
	 *
	 * @return Transformed point.
	 */
	@NotNull
	public Vector3D inverseTransform( final double x , final double y , final double z )
	{
		return inverse().transform( x , y , z );
	}

	/**
	 * Get X of a point transformed by the inverse of this transform.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed X.
	 */
	public double inverseTransformX( @NotNull final Vector3D point )
	{
		return inverse().transformX( point );
	}

	/**
	 * Get Y of a point transformed by the inverse of this transform.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed Y.
	 */
	public double inverseTransformY( @NotNull final Vector3D point )
	{
		return inverse().transformY( point );
	}

	/**
	 * Get Z of a point transformed by the inverse of this transform.
	 *
	 * @param point Point to transform.
	 *
	 * @return Transformed Z.
	 */
	public double inverseTransformZ( @NotNull final Vector3D point )
	{
		return inverse().transformZ( point );
	}

	/**
	 * Rotate a vector by the inverse of this transform's 3x3 part.
	 *
	 * @param vector Vector to rotate.
	 *
	 * @return Rotated vector.
	 */
	@NotNull
	public Vector3D inverseRotate( @NotNull final Vector3D vector )
	{
		return inverse().rotate( vector );
	}

	/**
	 * Rotate a vector by the inverse of this transform's 3x3 part.
	 *
	 * @param x X of vector.
	 * @param y Y of vector.
	 * @param z Z of vector.
	 *
	 * @return Rotated vector.
	 */
	@NotNull
	public Vector3D inverseRotate( final double x , final double y , final double z )
	{
		return inverse().rotate( x , y , z );
	}

	/**
	 * Get Z of a vector rotated by the inverse of this transform's 3x3 part.
	 *
	 * @param vector Vector to rotate.
	 *
	 * @return Rotated Z.
	 */
	public double inverseRotateZ( @NotNull final Vector3D vector )
	{
		return inverse().rotateZ( vector.x , vector.y , vector.z );
	}

	/**
	 * Get human-readable text for a transform, one row a line.
	 *
	 * @param matrix        Transform.
	 * @param prefix        Text put before each row.
	 * @param lineSeparator Text put between rows.
	 *
	 * @return Text.
	 */
	@NotNull
	public static String toFriendlyString( @NotNull final Matrix3D matrix , @NotNull final String prefix , @NotNull final String lineSeparator )
	{
		return prefix + "[xx=" + matrix.xx + ",xy=" + matrix.xy + ",xz=" + matrix.xz + ",xo=" + matrix.xo + ']' + lineSeparator +
		       prefix + "[yx=" + matrix.yx + ",yy=" + matrix.yy + ",yz=" + matrix.yz + ",yo=" + matrix.yo + ']' + lineSeparator +
		       prefix + "[zx=" + matrix.zx + ",zy=" + matrix.zy + ",zz=" + matrix.zz + ",zo=" + matrix.zo + ']';
	}

	/**
	 * Get short human-readable text for this transform.
	 *
	 * @return Text with rows like "[1,0,0,10]".
	 */
	@NotNull
	public String toShortFriendlyString()
	{
		final DecimalFormat format = new DecimalFormat( "0.##" , DecimalFormatSymbols.getInstance( Locale.US ) );
		return "[[" + format.format( xx ) + ',' + format.format( xy ) + ',' + format.format( xz ) + ',' + format.format( xo ) +
		       "],[" + format.format( yx ) + ',' + format.format( yy ) + ',' + format.format( yz ) + ',' + format.format( yo ) +
		       "],[" + format.format( zx ) + ',' + format.format( zy ) + ',' + format.format( zz ) + ',' + format.format( zo ) + "]]";
	}

	@Override
	public boolean equals( final Object other )
	{
		final boolean result;
		if ( other == this )
		{
			result = true;
		}
		else if ( other instanceof Matrix3D )
		{
			final Matrix3D m = (Matrix3D)other;
			result = ( xx == m.xx ) && ( xy == m.xy ) && ( xz == m.xz ) && ( xo == m.xo ) &&
			         ( yx == m.yx ) && ( yy == m.yy ) && ( yz == m.yz ) && ( yo == m.yo ) &&
			         ( zx == m.zx ) && ( zy == m.zy ) && ( zz == m.zz ) && ( zo == m.zo );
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
		// Adding 0.0 turns -0.0 into 0.0, which equals() treats as the same.
		int result = Double.hashCode( xx + 0.0 );
		result = 31 * result + Double.hashCode( xy + 0.0 );
		result = 31 * result + Double.hashCode( xz + 0.0 );
		result = 31 * result + Double.hashCode( xo + 0.0 );
		result = 31 * result + Double.hashCode( yx + 0.0 );
		result = 31 * result + Double.hashCode( yy + 0.0 );
		result = 31 * result + Double.hashCode( yz + 0.0 );
		result = 31 * result + Double.hashCode( yo + 0.0 );
		result = 31 * result + Double.hashCode( zx + 0.0 );
		result = 31 * result + Double.hashCode( zy + 0.0 );
		result = 31 * result + Double.hashCode( zz + 0.0 );
		result = 31 * result + Double.hashCode( zo + 0.0 );
		return result;
	}

	/**
	 * Get text of the 12 values, row by row, separated by commas, that {@link #fromString}
	 * reads back.
	 *
	 * @return Text for this transform.
	 */
	@Override
	public String toString()
	{
		return xx + "," + xy + ',' + xz + ',' + xo + ',' + yx + ',' + yy + ',' + yz + ',' + yo + ',' + zx + ',' + zy + ',' + zz + ',' + zo;
	}
}
