/*
 * Tries to read a path as a sloped rectangle. Each non-start segment is sorted by the signs of its
 * chord's x and y direction into one of nine slots, and the filled slots become the sides and
 * sloped top corners of a SlopedRectangleMeasurements. The method returns null for a segment whose
 * length differs from its chord length, a chord with no XY direction, or two segments in the same
 * slot.
 */
package com.rentario.rom.geom;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Path3DMeasurements
{
    /**
     * Path being measured.
     */
    private final Path3D _path;

    /**
     * Constructs a new path measurements instance to measure the specified path.
     *
     * @param path Path to be measured.
     */
    public Path3DMeasurements( @NotNull final Path3D path )
    {
        _path = path;
    }

    @Nullable
    public SlopedRectangleMeasurements getSlopedRectangleMeasurements()
    {
        final Segment3D[] cornerSegments = new Segment3D[9];

        boolean unsupportedCornerFound = false;
        for ( Segment3D segment : _path.getSegments() )
        {
            if ( segment instanceof StartSegment3D )
                continue;

            if ( !MathTools.almostEqual( segment.getLength(), segment.getChordLength() ) )
            {
                unsupportedCornerFound = true;
                break;
            }

            final Vector3D chordDirection = segment.getChordDirection();
            final int signX = MathTools.almostEqual( chordDirection.x, 0.0 ) ? 0 : ( int ) Math.signum( chordDirection.x );
            final int signY = MathTools.almostEqual( chordDirection.y, 0.0 ) ? 0 : ( int ) Math.signum( chordDirection.y );

            // 1 - signX picks the row (0 moving +x, 3 no x movement, 6 moving -x) and signY + 1
            // picks the column. Example: direction (-0.6, -0.8) gives -1 + 1 + 3*2 = 6, the
            // top-left corner, and (0, 1) gives 5, the right side.
            final int cornerIndex = signY + 1 + 3 * ( 1 - signX );
            if ( cornerIndex == 4 )
            {
                // Chord has no direction in the XY plane.
                unsupportedCornerFound = true;
                break;
            }

            if ( cornerSegments[cornerIndex] != null )
            {
                unsupportedCornerFound = true;
                break;
            }

            cornerSegments[cornerIndex] = segment;
        }

        SlopedRectangleMeasurements slopedRectangleMeasurements = null;
        if ( !unsupportedCornerFound )
        {
            // Slots 0 and 2 (moving +x while rising or falling) are filled but not read here, so
            // such segments affect no value.
            final Segment3D bottomSegment = cornerSegments[1];
            final Segment3D leftSegment = cornerSegments[3];
            final Segment3D rightSegment = cornerSegments[5];
            final Segment3D topLeftCornerSegment = cornerSegments[6];
            final Segment3D topSegment = cornerSegments[7];
            final Segment3D topRightCornerSegment = cornerSegments[8];

            // Sides whose slot is empty are left unset, so a path holding only a start segment
            // yields an object with nothing set rather than null.
            slopedRectangleMeasurements = new SlopedRectangleMeasurements();
            if ( leftSegment != null )
                slopedRectangleMeasurements.setLeftHeight( leftSegment.getChordLength() );
            if ( rightSegment != null )
                slopedRectangleMeasurements.setRightHeight( rightSegment.getChordLength() );
            if ( topSegment != null )
                slopedRectangleMeasurements.setTopWidth( topSegment.getChordLength() );
            if ( bottomSegment != null )
                slopedRectangleMeasurements.setBottomWidth( bottomSegment.getChordLength() );
            if ( topLeftCornerSegment != null )
            {
                // Moving -x and -y, both negated components are positive. Example: direction
                // (-0.6, -0.8) on a chord of 10 gives angle asin(0.6) ≈ 36.87 degrees, width 6 and
                // height 8.
                slopedRectangleMeasurements.setTopLeftAngle( Math.toDegrees( Math.asin( -topLeftCornerSegment.getChordDirection().x ) ) );
                slopedRectangleMeasurements.setTopLeftWidth( -topLeftCornerSegment.getChordDirection().x * topLeftCornerSegment.getChordLength() );
                slopedRectangleMeasurements.setTopLeftHeight( -topLeftCornerSegment.getChordDirection().y * topLeftCornerSegment.getChordLength() );
            }
            if ( topRightCornerSegment != null )
            {
                slopedRectangleMeasurements.setTopRightAngle( Math.toDegrees( Math.asin( -topRightCornerSegment.getChordDirection().x ) ) );
                slopedRectangleMeasurements.setTopRightWidth( -topRightCornerSegment.getChordDirection().x * topRightCornerSegment.getChordLength() );
                // This corner rises while moving -x, so the height uses +y: direction (-0.6, 0.8)
                // with chord 10 gives width 6 and height 8.
                slopedRectangleMeasurements.setTopRightHeight( topRightCornerSegment.getChordDirection().y * topRightCornerSegment.getChordLength() );
            }
        }

        return slopedRectangleMeasurements;
    }
}
