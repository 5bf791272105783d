/*
 * Works on profiles given as polylines of vertices walked in order of rising y, with x as the
 * profile's offset at each height and z written as zero. combineProfiles merges two such polylines
 * into one by applying an operator, such as a minimum or maximum, to their x values at each
 * height. createCaps fills the area between a left and a right profile with triangles. Both walk
 * the two vertex lists in step, cutting them into y ranges that end at the next vertex of either
 * profile, and use lineX for each profile's x within a range and GeometryTools for where segments
 * cross. addVertex keeps the merged outline free of repeated points.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;

import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.log.LogChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.DoubleBinaryOperator;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for combining profiles and creating profile caps.
 */
class ProfileTools
{
    /**
     * Only its trace channel is used, for step-by-step logging of both walks.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( ProfileTools.class );

    /**
     * Combine two profiles using an operator.
     *
     * @param profile1 Profile 1.
     * @param profile2 Profile 2.
     * @param operator Operator.
     *
     * @return Combined profile.
     */
    @NotNull
    static List<Vector3D> combineProfiles( @NotNull final List<Vector3D> profile1 , @NotNull final List<Vector3D> profile2 , @NotNull final DoubleBinaryOperator operator )
    {
        final LogChannel trace = LOG.getTraceChannel();

        final List<Vector3D> result = new ArrayList<>();

        final Iterator<Vector3D> i1 = profile1.iterator();
        final Iterator<Vector3D> i2 = profile2.iterator();

        // Each profile needs at least two vertices; with fewer, next() throws
        // NoSuchElementException before any range is formed.
        Vector3D start1 = i1.next();
        Vector3D start2 = i2.next();
        // Start heights are compared exactly, so values that differ only by rounding are rejected
        // too.
        if ( start1.y != start2.y )
            throw new IllegalArgumentException( "Profiles must start at the same y-coordinate." );

        Vector3D end1 = i1.next();
        Vector3D end2 = i2.next();

        // x tracks the merged outline's x at height y; it starts from the operator applied to both
        // first vertices.
        double x = operator.applyAsDouble( start1.x , start2.x );
        double y = start1.y;

        trace.log( "Add initial vertex" );
        addVertex( result , x , y );

        while ( true )
        {
            // Each pass handles one range from y up to the nearer next vertex of either profile,
            // so neither profile bends inside it.
            final double endY = Math.min( end1.y , end2.y );

            trace.log( "Range y = [ " + y + " ; " + endY + " ]" );

            // For the profile whose vertex ends the range, lineX returns that vertex's x exactly.
            final double endX1 = lineX( start1 , end1 , endY );
            final double endX2 = lineX( start2 , end2 , endY );

            final double startX = operator.applyAsDouble( start1.x , start2.x );
            final double endX = operator.applyAsDouble( endX1 , endX2 );

            boolean addEndVertex = false;
            // True when the operator picks the same profile at both ends of the range, so the
            // merged outline follows one segment; false means the choice switches and the segments
            // cross inside the range. Example with Math::max, profile 1 from (0,0) to (10,10) and
            // profile 2 from (5,0) to (5,10): startX is 5 from profile 2 and endX is 10 from
            // profile 1, so the crossing branch runs.
            if ( ( ( startX == start2.x ) || ( endX == endX1 ) ) && ( ( startX == start1.x ) || ( endX == endX2 ) ) )
            {
                if ( ( startX == start2.x ) && ( endX == endX2 ) )
                {
                    // If both profiles give equal x at both ends they overlap, and either may end
                    // the range at a vertex.
                    if ( ( startX != start1.x ) || ( endX != endX1 ) ) // does not apply if both are equal
                    {
                        trace.log( "Select profile 2" );
                        // The end vertex is added only where the range stops at a real vertex of
                        // the chosen profile, or of the other profile where it meets the chosen
                        // one; otherwise the segment goes on into the next range and no point is
                        // needed.
                        addEndVertex = ( ( endY == end2.y ) || ( ( endX == endX1 ) && ( endY == end1.y ) ) );
                    }
                    else
                    {
                        trace.log( "Select either profile (overlap)" );
                        addEndVertex = ( ( endY == end1.y ) || ( endY == end2.y ) );
                    }
                }
                else
                {
                    trace.log( "Select profile 1" );
                    addEndVertex = ( ( endY == end1.y ) || ( ( endX == endX2 ) && ( endY == end2.y ) ) );
                }
            }
            else
            {
                // Lines through the two range segments are intersected; in the example above they
                // meet at (5,5).
                final Vector2D intersection = GeometryTools.getIntersectionBetweenLines( start1.x , y , endX1 , endY , start2.x , y , endX2 , endY );
                if ( intersection == null )
                {
                    // With no intersection, a step from the current x to endX is added at the
                    // range's start height.
                    trace.log( "Segments are parallel" );
                    addVertex( result , x , y );
                    x = endX;

                    trace.log( "Add maximum end vertex" );
                    addVertex( result , x , y );
                }
                else
                {
                    trace.log( "Add intersection at y = " + intersection.y );
                    addVertex( result , intersection.x , intersection.y );

                    // After the crossing the outline follows the profile whose end x won; in the
                    // example endX 10 differs from endX2 5, so profile 1 is followed and its
                    // vertex (10,10) is added because the range ends there, giving (5,0), (5,5),
                    // (10,10).
                    if ( endX != endX2 )
                    {
                        trace.log( "Continue on profile 1" );
                        if ( endY == end1.y )
                        {
                            trace.log( "Add vertex on profile 1 after intersection" );
                            addVertex( result , end1.x , end1.y );
                        }
                    }
                    else if ( endX != endX1 )
                    {
                        trace.log( "Continue on profile 2" );
                        if ( endY == end2.y )
                        {
                            trace.log( "Add vertex on profile 2 after intersection" );
                            addVertex( result , end2.x , end2.y );
                        }
                    }
                }
            }

            // All branches move the outline to the range end here before the profiles advance.
            x = endX;
            y = endY;

            if ( addEndVertex )
            {
                trace.log( "Add end vertex" );
                addVertex( result , x , y );
            }

            // A profile whose segment reaches past y keeps that segment, cut to start at the
            // current height; otherwise it moves on to its next segment.
            if ( end1.y > y )
            {
                trace.log( "Continue existing segment from profile1" );
                start1 = new Vector3D( endX1 , y , 0.0 );
            }
            else if ( i1.hasNext() )
            {
                trace.log( "Next segment from profile1" );
                start1 = end1;
                end1 = i1.next();
            }
            else
            {
                trace.log( "No more segments from profile1" );
                // The walk stops as soon as either profile runs out, so the result spans only
                // heights both profiles reach.
                break;
            }

            if ( end2.y > y )
            {
                trace.log( "Continue existing segment from profile2" );
                start2 = new Vector3D( endX2 , y , 0.0 );
            }
            else if ( i2.hasNext() )
            {
                trace.log( "Next segment from profile2" );
                start2 = end2;
                end2 = i2.next();
            }
            else
            {
                trace.log( "No more segments from profile2" );
                break;
            }
        }

        // Closes the outline at the last range end; addVertex drops it if that end vertex was
        // already added.
        trace.log( "Add final vertex" );
        addVertex( result , x , y );

        return result;
    }

    /**
     * Appends a point at z 0 unless it exactly equals the last point, so touching ranges and
     * repeated vertices leave no duplicates.
     */
    private static void addVertex( @NotNull final List<Vector3D> result , final double x , final double y )
    {
        if ( result.isEmpty() )
        {
            result.add( new Vector3D( x , y , 0.0 ) );
        }
        else
        {
            final Vector3D last = result.get( result.size() - 1 );
            if ( ( last.x != x ) || ( last.y != y ) )
                result.add( new Vector3D( x , y , 0.0 ) );
        }
    }

    /**
     * Create the caps for a profile, given profile 1 (left)
     * and profile 2 (right).
     *
     * @param profile1 Profile 1.
     * @param profile2 Profile 2.
     *
     * @return List of vertex triples (three for each triangle).
     */
    @NotNull
    static List<Vector3D> createCaps( @NotNull final List<Vector3D> profile1 , @NotNull final List<Vector3D> profile2 )
    {
        final LogChannel trace = LOG.getTraceChannel();

        final List<Vector3D> result = new ArrayList<>();

        final Iterator<Vector3D> i1 = profile1.iterator();
        final Iterator<Vector3D> i2 = profile2.iterator();

        // Same preconditions as combineProfiles: at least two vertices in each profile and equal
        // starting heights.
        Vector3D start1 = i1.next();
        Vector3D start2 = i2.next();
        if ( start1.y != start2.y )
            throw new IllegalArgumentException( "Profiles must start at the same y-coordinate." );

        Vector3D end1 = i1.next();
        Vector3D end2 = i2.next();

        double y = start1.y;
        while ( true )
        {
            // Segments with no y extent are horizontal here, add no area, and are skipped; a
            // profile ending in one ends the caps.
            if ( start1.y == end1.y )
            {
                if ( !i1.hasNext() )
                {
                    trace.log( "No more segments from profile1" );
                    break;
                }

                trace.log( "Skip horizontal segment 1" );
                start1 = end1;
                end1 = i1.next();
                continue;
            }

            if ( start2.y == end2.y )
            {
                if ( !i2.hasNext() )
                {
                    trace.log( "No more segments from profile2" );
                    break;
                }

                trace.log( "Skip horizontal segment 2" );
                start2 = end2;
                end2 = i2.next();
                continue;
            }

            // Horizontal segments were skipped above, so both segments rise within this range.
            final double currentY = Math.min( end1.y , end2.y );

            trace.log( "Range y = [ " + y + " ; " + currentY + " ]" );

            final double currentX1 = lineX( start1 , end1 , currentY );
            final double currentX2 = lineX( start2 , end2 , currentY );

            // Both segments start at the current height because each pass advances both profiles
            // to currentY.
            assert ( start1.y == y );
            assert ( start2.y == y );

            trace.log( "Segment 1: " + start1.x + " ; " + currentX1 );
            trace.log( "Segment 2: " + start2.x + " ; " + currentX2 );

            // Triangles are made only where profile 1 lies left of profile 2; strips where it lies
            // right or the two coincide add nothing. Every triangle is listed counterclockwise
            // when x points right and y up.
            if ( start1.x == start2.x )
            {
                if ( currentX1 == currentX2 )
                {
                    trace.log( "Skip equal segments" );
                }
                else if ( currentX1 < currentX2 )
                {
                    /*
                     * Segments share their start point; one triangle from
                     * the shared start to both end points:
                     *
                     *          |
                     *          |
                     *          *-----
                     *         /
                     *        *-----
                     *       /
                     *      *-----
                     *     /
                     *    *-----
                     *   /
                     *  *
                     *  |
                     *  |
                     *
                     */
                    result.add( start1 );
                    result.add( new Vector3D( currentX2 , currentY , 0.0 ) );
                    result.add( new Vector3D( currentX1 , currentY , 0.0 ) );
                }
            }
            else if ( currentX1 == currentX2 )
            {
                if ( start1.x < start2.x )
                {
                    /*
                     * Just create a simple solid triangle:
                     *
                     *  *           |
                     *   \          |
                     *    \         |
                     *     \        |
                     *      \      /
                     *       \    /
                     *        \  /
                     *         \/
                     */
                    result.add( start1 );
                    result.add( start2 );
                    result.add( new Vector3D( currentX1 , currentY , 0.0 ) );
                }
            }
            else if ( ( start1.x > start2.x && currentX1 < currentX2 ) ||
                      ( start1.x < start2.x && currentX1 > currentX2 ) )
            {
                /*
                 * Segments intersect. Single triangle with intersection.
                 *
                 *  /           \                            maximum x |
                 * /             \                                     |
                 *| -----------   \                                    /
                 *|                \                                  /
                 *| minimum x       \                                /
                 *\                  /                              /
                 * \                /                              /
                 *  \              /                  maximum x |  /
                 *   \            /                             | /
                 *     -----------  minimum x                   |/
                 */
                final Vector2D intersection = GeometryTools.getIntersectionBetweenLines( start1.x , y , currentX1 , currentY , start2.x , y , currentX2 , currentY );
                // The segments cross strictly inside the range because their left-right order
                // swaps between its two ends.
                assert ( intersection != null );
                assert ( intersection.y > y );
                assert ( intersection.y < currentY );
                trace.log( "Intersection at " + intersection.x + " ; " + intersection.y );

                // Only the part where profile 1 is left of profile 2 is filled: below the crossing
                // when it starts left, above the crossing otherwise.
                if ( start1.x < start2.x )
                {
                    result.add( start1 );
                    result.add( start2 );
                    result.add( new Vector3D( intersection.x , intersection.y , 0.0 ) );
                }
                else
                {
                    result.add( new Vector3D( intersection.x , intersection.y , 0.0 ) );
                    result.add( new Vector3D( currentX2 , currentY , 0.0 ) );
                    result.add( new Vector3D( currentX1 , currentY , 0.0 ) );
                }
            }
            else if ( start1.x < start2.x )
            {
                /*
                 * Two triangles for two truncated profiles pieces.
                 *
                 *
                 * *           |
                 *  \          |
                 *   \         |
                 *    \        |
                 *     *-----------
                 *    /        |
                 *   /         |
                 *  /          |
                 * *           |
                 */
                final Vector3D current1 = new Vector3D( currentX1 , currentY , 0.0 );
                final Vector3D current2 = new Vector3D( currentX2 , currentY , 0.0 );

                // The quadrilateral between the two segments is split along the diagonal from
                // start1 to current2.
                result.add( start1 );
                result.add( start2 );
                result.add( current2 );

                result.add( start1 );
                result.add( current2 );
                result.add( current1 );
            }

            // Advancing works as in combineProfiles; y is updated only after both profiles moved
            // on, which keeps the start asserts true on the next pass.
            if ( end1.y > currentY )
            {
                trace.log( "Continue existing segment from profile1" );
                start1 = new Vector3D( currentX1 , currentY , 0.0 );
            }
            else if ( i1.hasNext() )
            {
                trace.log( "Next segment from profile1" );
                start1 = end1;
                end1 = i1.next();
            }
            else
            {
                trace.log( "No more segments from profile1" );
                break;
            }

            if ( end2.y > currentY )
            {
                trace.log( "Continue existing segment from profile2" );
                start2 = new Vector3D( currentX2 , currentY , 0.0 );
            }
            else if ( i2.hasNext() )
            {
                trace.log( "Next segment from profile2" );
                start2 = end2;
                end2 = i2.next();
            }
            else
            {
                trace.log( "No more segments from profile2" );
                break;
            }

            y = currentY;
        }

        return result;
    }

    /**
     * Returns the x of the segment's line at height y. An exact match at either end returns that
     * vertex's x, which avoids dividing by zero on horizontal segments and keeps vertex x values
     * free of rounding. Example: from (0,0) to (10,20) at y 5 gives 10 × 5 / 20 + 0 = 2.5.
     */
    private static double lineX( @NotNull final Vector3D start , @NotNull final Vector3D end , final double y )
    {
        return ( end.y == y ) ? end.x : ( ( start.y == y ) ? start.x : ( ( end.x - start.x ) * ( y - start.y ) / ( end.y - start.y ) + start.x ) );
    }

}
