package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;

import org.jetbrains.annotations.Nullable;

/**
 * Path used for 3D panels.
 *
 * This class adds {@link #check_segmentTypes} and a modified
 * {@link #makeEllipse} to {@link Path3D}.
 */
@SuppressWarnings("UnusedDeclaration")
public class PanelPath3D
	extends Path3D
{
	/**
	 * Construct new object.
	 *
	 * @param model Model that contains the object.
	 */
	public PanelPath3D( final RomModel<?> model )
	{
		// Only hands the model to the superclass; the other constructors call this one first and
		// then run init.
		super( model );
	}

	/**
	 * Construct new object.
	 *
	 * @param model Model that contains the object.
	 * @param parent Parent of new object (may be {@code null}.
	 */
	public PanelPath3D( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// The parent's own model takes precedence over the model argument, so the new path always
		// lives in the same model as its parent. The model argument is used only when there is no
		// parent.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Construct new instance as a clone of another.
	 *
	 * @param model              Model that contains the object.
	 * @param parent             Parent of new object (may be {@code null}.
	 * @param original           Original object to clone in the new object.
	 */
	public PanelPath3D( final RomModel<?> model , @Nullable final RomObject parent , final Path3D original )
	{
		// Same model rule as the parent-only constructor, but the segments are copied from the
		// original instead of built fresh.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent , original );
	}

	/**
	 * Perform validity check of object information. If the information is
	 * invalid, a human-readable English-language description of the error is
	 * contained in the thrown {@link RomException}.
	 *
	 * @throws RomException if an invalid configuration is detected.
	 */
	protected void check()
		throws RomException
	{
		// Base path checks run first, so check_segmentTypes only sees paths that already pass
		// them.
		super.check();

		check_segmentTypes();
	}

	/**
	 * Initialize this panel path.
	 *
	 * @param parent Parent for segments of this path.
	 */
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Derive segments from parent and initialize object.
	 *
	 * @param parent   Parent for segments of this path.
	 * @param original Original object to clone from.
	 */
	protected void init( final RomObject parent , final Path3D original )
	{
		super.init( parent , original );
	}

	/**
	 * Create new sibling object.
	 *
	 * @return Created object.
	 */
	@Override
	public PanelPath3D createSibling()
	{
		// A sibling shares this path's parent and model but starts without segments.
		return new PanelPath3D( _model , getParent() );
	}

	/**
	 * Create constant clone object.
	 *
	 * @return Created object.
	 */
	@Override
	public PanelPath3D createConstantClone()
	{
		return new PanelPath3D( _model , getParent() , this );
	}

	/**
	 * Create transformed clone object.
	 *
	 * @param transform      Transformation matrix.
	 *
	 * @return Created object.
	 */
	@Override
	public PanelPath3D getTransformedClone( final Matrix3D transform )
	{
		// The cast holds only while the superclass builds the clone through this class's own clone
		// factory.
		return (PanelPath3D)super.getTransformedClone( transform );
	}

	/**
	 * Make this path an approximation of an ellipse shape.
	 *
	 * The ellipse is divided into 32 steps when the smallest radius is less
	 * than half the largest radius, and into 16 steps otherwise. Each step is
	 * an arc segment between two points on the ellipse, with a bulge chosen so
	 * that the arc passes through the ellipse point halfway the step.
	 *
	 * @param centerX X-coordinate of ellipse center.
	 * @param centerY Y-coordinate of ellipse center.
	 * @param radiusX X-coordinate of radius at angle 0.
	 * @param radiusY Y-coordinate of radius at angle 0.
	 */
	public void makeEllipse( final double centerX , final double centerY , final double radiusX , final double radiusY )
	{
		// The step count depends on the ratio of the radii, not their size. For example, radii 100
		// and 40 give 0.4, so 32 steps of 11.25 degrees. Radii 100 and 80 give 0.8, so 16 steps of
		// 22.5 degrees.
		final double minimumRadius = Math.min( radiusX , radiusY );
		final double maximumRadius = Math.max( radiusX , radiusY );
		// If both radii are zero, 0/0 is NaN; NaN < 0.5 is false, so that case falls back to 16
		// steps.
		final int numberOfSteps = ( ( minimumRadius / maximumRadius ) < 0.5 ) ? 32 : 16;
		final double angleStep = 2.0 * Math.PI / numberOfSteps;
		double x0 , y0;
		double x2 , y2;

		/*
		 * Set first point at angle 0.
		 */
		updateSegment( 0 , new Vector3D( centerX + radiusX , centerY , 0 ) );

		/*
		 * Each step ends at the next point on the ellipse; the last step
		 * returns exactly to the first point.
		 */
		x0 = centerX + radiusX;
		// The first step starts at the exact point written to segment 0, so the path begins where
		// the start segment says.
		y0 = centerY;
		for ( int step = 0 ; step < numberOfSteps ; step++ )
		{
			final double currentAngle = step * angleStep;
			// The ellipse point at the middle of the step fixes the arc's curvature. The two end
			// points alone cannot.
			final double centerAngle = currentAngle + ( angleStep / 2 );
			final double nextAngle = currentAngle + angleStep;
			final double x1 = x0;
			final double y1 = y0;
			final double centerX1 = centerX + radiusX * Math.cos( centerAngle );
			final double centerY1 = centerY + radiusY * Math.sin( centerAngle );

			// The last step reuses the exact start coordinates instead of cos/sin of 2*PI.
			// Rounding there would leave the end point a tiny distance off the start, so the path
			// would not close exactly.
			if ( step == ( numberOfSteps-1 ) )
			{
				x2 = centerX + radiusX;
				y2 = centerY;
			}
			else
			{
				x2 = centerX + radiusX * Math.cos( nextAngle );
				y2 = centerY + radiusY * Math.sin( nextAngle );
			}

			final double bulge = angleFromThreePoints( x1 , y1 , centerX1 , centerY1 , x2 , y2 );

			// Segment indices run 0 for the start, 1..numberOfSteps for the arcs, and
			// numberOfSteps+1 for the close segment. With 16 steps the close segment is index 17.
			updateSegment( step+1 , new Vector3D( x2 , y2 , 0 ) , bulge );

			// Each end point becomes the next start, so neighbouring arcs share exact coordinates.
			x0 = x2;
			y0 = y2;
		}
		updateCloseSegment( numberOfSteps+1 );
	}

	/**
	 * Compute the angle (in degrees) of an arc from a start point to an end
	 * point that passes through an intermediate point.
	 *
	 * @param x1 X-coordinate of segment start point.
	 * @param y1 Y-coordinate of segment start point.
	 * @param x2 X-coordinate of intermediate point.
	 * @param y2 Y-coordinate of intermediate point.
	 * @param x3 X-coordinate of segment end point.
	 * @param y3 Y-coordinate of segment end point.
	 *
	 * @return Computed arc angle in degrees.
	 */
	public static double angleFromThreePoints( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 )
	{
		// Both directions are measured from the intermediate point toward each end point.
		final double angleA = Math.atan2( ( y1-y2 ) , ( x1-x2 ) );
		final double angleC = Math.atan2( ( y3-y2 ) , ( x3-x2 ) );
		// The included angle at the intermediate point is turned into a bulge, which is then
		// expanded to the full arc angle as 4 * atan(bulge). Example: points (1,0), (0,1), (-1,0)
		// give angleM = PI/4, bulge 1, and an arc of 180 degrees.
		final double angleM = ( ( ( Math.PI-angleA ) + angleC ) / 2 );
		final double bulge = Math.tan( angleM );
		final double angle = 4 * Math.atan( bulge );
		// The result is in degrees, the unit passed to updateSegment as the arc bulge in
		// makeEllipse.
		return Math.toDegrees( angle );
	}

	/**
	 * Check that segment types are only used in allowed places: a start
	 * segment only first, a close segment only last, and otherwise only line
	 * and arc segments.
	 *
	 * @throws RomException if an unsupported segment configuration is found.
	 */
	public void check_segmentTypes()
		throws RomException
	{
		// An empty path passes this check; no count of segments is enforced here.
		final AugmentedList<Segment3D> mySegments = getSegments();

		final int numberOfSegments = mySegments.size();

		for ( int i = 0 ; i < numberOfSegments ; i++ )
		{
			final Segment3D segment = mySegments.get( i );

			if ( segment instanceof StartSegment3D )
			{
				// A start segment anywhere but index 0 fails, which also rejects a second start
				// segment.
				if ( i != 0 )
					throw new RomException( this , 1 , "Panel path (3d) may only contain 1 start segment." );
			}
			else if ( segment instanceof CloseSegment3D )
			{
				// A close segment is accepted only at the last index, so two close segments always
				// fail on the first one.
				if ( i < ( numberOfSegments - 1 ) )
					throw new RomException( this , 1 , "Panel path (3d) may only contain 1 close segment." );
			}
			else if ( ! ( segment instanceof LineSegment3D
			           || segment instanceof ArcSegment3D ) )
			{
				// Any segment other than start, close, line or arc is rejected, including types
				// added later.
				throw new RomException( this , 1 , "Unsupported segment type: " + segment );
			}
		}
	}
}
