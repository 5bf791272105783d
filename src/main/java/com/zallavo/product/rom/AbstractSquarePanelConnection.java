package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract Panel Connection class for right-angled connections.
 *
 */
public abstract class AbstractSquarePanelConnection
  extends AbstractPanelConnection
{
  /**
   * Matrix for line at left bottom of panel 1.
   */
  public static final Matrix3D LEFT_BOTTOM = new Matrix3D( 0.0, 0.0, -1.0 , 0.0,
                                                           1.0, 0.0,  0.0 , 0.0,
                                                           0.0, -1.0, 0.0 , 0.0 );

  /**
   * Matrix for line at left top of panel 1.
   */
  public static final Matrix3D LEFT_TOP = new Matrix3D( 0.0, 0.0, -1.0 , 0.0,
                                                       -1.0, 0.0,  0.0 , 0.0,
                                                        0.0, 1.0,  0.0 , 0.0 );

  /**
   * Matrix for line at front bottom of panel 1.
   */
  public static final Matrix3D FRONT_BOTTOM = new Matrix3D( -1.0, 0.0, 0.0, 0.0,
                                                            0.0,  0.0, -1.0, 0.0,
                                                            0.0, -1.0,  0.0, 0.0 );

  /**
   * Matrix for line at front top of panel 1.
   */
  public static final Matrix3D FRONT_TOP = new Matrix3D( 1.0, 0.0, 0.0, 0.0,
                                                         0.0, 0.0, -1.0, 0.0,
                                                         0.0, 1.0,  0.0, 0.0 );

  /**
   * Matrix for line at right bottom of panel 1.
   */
  public static final Matrix3D RIGHT_BOTTOM = new Matrix3D( 0.0,  0.0, 1.0, 0.0,
                                                           -1.0,  0.0, 0.0, 0.0,
                                                            0.0, -1.0, 0.0, 0.0 );

  /**
   * Matrix for line at right top of panel 1.
   */
  public static final Matrix3D RIGHT_TOP = new Matrix3D( 0.0, 0.0, 1.0, 0.0,
                                                         1.0, 0.0, 0.0, 0.0,
                                                         0.0, 1.0, 0.0, 0.0 );

  /**
   * Matrix for line at rear bottom of panel 1.
   */
  public static final Matrix3D REAR_BOTTOM = new Matrix3D( 1.0,  0.0, 0.0, 0.0,
                                                           0.0,  0.0, 1.0, 0.0,
                                                           0.0, -1.0, 0.0, 0.0 );

  /**
   * Matrix for line at rear top of panel 1.
   */
  public static final Matrix3D REAR_TOP = new Matrix3D( -1.0, 0.0, 0.0, 0.0,
                                                         0.0, 0.0, 1.0, 0.0,
                                                         0.0, 1.0, 0.0, 0.0 );

  /**
   * Vertical position of the connect line.
   */
  public enum ConnectLinePosition
  {
    /**
     * At top of panel 1.
     */
    TOP,

    /**
     * At bottom of panel 1.
     */
    BOTTOM,

    /**
     * At center of panel 1.
     */
    CENTER
  }

  public static final String PANEL1TO_PARENT = "panel1ToParent";

  /**
   * Derived Field: Transformation matrix to parent of panel 1.
   */
  public final Matrix3dValue _panel1ToParent =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL1TO_PARENT );

  public static final String PANEL2TO_PARENT = "panel2ToParent";

  /**
   * Derived Field: Transformation matrix to parent of panel 2.
   */
  public final Matrix3dValue _panel2ToParent =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL2TO_PARENT );

  public static final String PANEL2TO_PANEL1 = "panel2ToPanel1";

  /**
   * Derived Field: Transformation matrix from panel 2 to panel 1 coordinates.
   */
  public final Matrix3dValue _panel2ToPanel1 =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL2TO_PANEL1 );

  public static final String PANEL1TO_PANEL2 = "panel1ToPanel2";

  /**
   * Derived Field: Transformation matrix from panel 1 to panel 2 coordinates.
   */
  public final Matrix3dValue _panel1ToPanel2 =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL1TO_PANEL2 );

  public static final String FLAT = "flat";

  /**
   * Derived Field: Panels are connected by their long axes?
   */
  public final BooleanValue _flat =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, FLAT );

  public static final String PANEL1PCS_BOUNDS = "panel1PcsBounds";

  /**
   * Derived Field: Bounding box of panel 1 in panel coordinates.
   */
  public final Bounds3dValue _panel1PcsBounds =
    new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, PANEL1PCS_BOUNDS );

  public static final String PANEL2BOUNDS_RELATIVE_TO_PANEL1 = "panel2BoundsRelativeToPanel1";

  /**
   * Derived Field: Bounding box of panel 2 in panel 1 coordinates.
   */
  public final Bounds3dValue _panel2BoundsRelativeToPanel1 =
    new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, PANEL2BOUNDS_RELATIVE_TO_PANEL1 );

  public static final String PANEL2PCS_BOUNDS = "panel2PcsBounds";

  /**
   * Derived Field: Bounding box of panel 2 in panel coordinates.
   */
  public final Bounds3dValue _panel2PcsBounds =
    new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, PANEL2PCS_BOUNDS );

  public static final String PANEL1BOUNDS_RELATIVE_TO_PANEL2 = "panel1BoundsRelativeToPanel2";

  /**
   * Derived Field: Bounding box of panel 1 in panel 2 coordinates.
   */
  public final Bounds3dValue _panel1BoundsRelativeToPanel2 =
    new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, PANEL1BOUNDS_RELATIVE_TO_PANEL2 );

  /**
   * Field name: Connector hardware.
   */
  public static final String CONNECTOR_HARDWARE = "connectorHardware";

  /**
   * Field name: Position of connection line on panel 1.
   */
  public static final String CONNECT_LINE_POSITION = "connectLinePosition";

  /**
   * Derived Field: Transformation matrix from convention coordinate system
   * to place of panels coordinate system.
   */
  public final Matrix3dValue _connectionTransform =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "connectionTransform" );

  /**
   * Derived Field: Direction from panel 1 to panel 2 coordinates.
   */
  public final Vector3dValue _direction =
    new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "direction" );

  /**
   * Derived Field: Length of connection.
   */
  public final FloatValue _length =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "length" );

  public static final String ORIENTATION = "orientation";

  /**
   * Derived field: Transformation matrix from convention coordinate system
   * to place of panels coordinate system.
   */
  public final Matrix3dValue _orientation =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, ORIENTATION );

  public static final String ORIGIN = "origin";

  /**
   * Derived Field: Origin of connection in panel coordinate system of panel 1.
   */
  public final Vector3dValue _origin =
    new Vector3dValue( this, false, FieldValue.Protection.DERIVED, ORIGIN );

  public static final String CONNECTED_FLAT_SEGMENTS = "connectedFlatSegments";

  /**
   * Derived Field: Connected segments of flat connected panels.
   */
  public final RomAggregation<Segment3D> _connectedFlatSegments =
    new RomAggregation<Segment3D>( this, true, FieldValue.Protection.DERIVED, CONNECTED_FLAT_SEGMENTS,
                                   new ReferenceValue<Segment3D>( this, false, FieldValue.Protection.DERIVED, null ) );

  public static final String REVERSE_DIRECTION = "reverseDirection";

  /**
   * Derived Field: Reverse direction from panel 1 to panel 2 coordinates.
   */
  public final BooleanValue _reverseDirection =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, REVERSE_DIRECTION );

  public static final String OVERLAP = "overlap";

  /**
   * Derived Field: Overlap panel outlines along connection direction.
   */
  public final FloatValue _overlap =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERLAP );

  /**
   * Create square panel based connection for specified ROM.
   *
   * @param rom ROM for which to create connection.
   */
  protected AbstractSquarePanelConnection( RomModel<?> rom )
  {
    super( rom );
    addField( _panel1ToParent );
    addField( _panel2ToParent );
    addField( _panel2ToPanel1 );
    addField( _panel1ToPanel2 );
    addField( _flat );
    addField( _panel1PcsBounds );
    addField( _panel2BoundsRelativeToPanel1 );
    addField( _panel2PcsBounds );
    addField( _panel1BoundsRelativeToPanel2 );
    addField( _connectionTransform );
    addField( _direction );
    addField( _length );
    addField( _orientation );
    addField( _origin );
    addField( _connectedFlatSegments );
    addField( _reverseDirection );
    addField( _overlap );
  }

  /**
   * Create connection in the specificied product.
   *
   * @param rom    ROM for which to create connection. Ignored if
   *               <var>parent</var> is not {@code null}.
   * @param parent Initial parent product of connection. May be {@code null}.
   */
  public AbstractSquarePanelConnection( RomModel<?> rom, @Nullable RomObject parent )
  {
    // Take the ROM from the parent when one is given, so the connection and its parent always
    // share one model.
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent );
  }

  @Override
  protected void check()
    throws RomException
  {
    super.check();

    check_square();
  }

  /**
   * Get connector hardware.
   *
   * @return Connector hardware.
   */
  public abstract HardwareArticle getConnectorHardware();

  /**
   * Get vertical position of connection line on panel 1.
   *
   * @return Vertical position of connection line on panel 1.
   */
  public abstract ConnectLinePosition getConnectLinePosition();

  /**
   * Get value of field {@code connectionTransform}.
   *
   * @return Current field value.
   *
   * @see #_connectionTransform
   */
  @Override
  public Matrix3D getConnectionTransform()
  {
    if ( !_connectionTransform.needUpdate() )
    {
      return _connectionTransform.get();
    }
    return _connectionTransform.setDerived( deriveConnectionTransform() );
  }

  /**
   * Derive value for field {@code connectionTransform}.
   *
   * @return Calculated field value.
   *
   * @see #_connectionTransform
   */
  public Matrix3D deriveConnectionTransform()
  {
    // Orientation carries only rotation and getOrigin already lies in parent coordinates, so
    // adding the origin as translation yields the full transform.
    return getOrientation().plus( getOrigin() );
  }

  /**
   * Get value of field {@code direction}.
   *
   * @return Current field value.
   *
   * @see #_direction
   */
  @Override
  public Vector3D getDirection()
  {
    if ( !_direction.needUpdate() )
    {
      return _direction.get();
    }
    return _direction.setDerived( deriveDirection() );
  }

  /**
   * Derive value for field {@code direction}.
   *
   * @return Calculated field value.
   *
   * @see #_direction
   */
  public Vector3D deriveDirection()
  {
    Vector3D result = Vector3D.ZERO;

    final Matrix3D panel1ToParent = getPanel1ToParent();
    final AugmentedList<Segment3D> connectedFlatSegments = getConnectedFlatSegments();
    if ( !connectedFlatSegments.isEmpty() )
    {
      // For flat panels the direction follows panel 1's matched edge, rotated only, because a
      // direction must not pick up translation.
      result = panel1ToParent.rotate( connectedFlatSegments.get( 0 ).getChordDirection() );
    }
    else
    {
      // A zero xz term in panel2ToPanel1 means panel 2's Z axis has no X component in panel 1, so
      // the connection runs along panel 1's X axis; otherwise it runs along Y. Reading the first
      // or second column of panel1ToParent gives that axis in parent coordinates.
      final boolean xAligned = MathTools.almostEqual( getPanel2ToPanel1().xz, 0.0 );
      result = xAligned ? new Vector3D( panel1ToParent.xx, panel1ToParent.yx, panel1ToParent.zx )
                        : new Vector3D( panel1ToParent.xy, panel1ToParent.yy, panel1ToParent.zy );
    }

    // Reversal keeps the direction pointing toward increasing X or Y of panel 1, whichever
    // dominates, as decided in deriveReverseDirection.
    if ( isReverseDirection() )
    {
      result = result.multiply( -1.0 );
    }

    return result;
  }

  /**
   * Get value of field {@code length}.
   *
   * @return Current field value.
   *
   * @see #_length
   */
  @Override
  public double getLength()
  {
    if ( !_length.needUpdate() )
    {
      return _length.get();
    }
    return _length.setDerived( deriveLength() );
  }

  /**
   * Derive value for field {@code length}.
   *
   * @return Calculated field value.
   *
   * @see #_length
   */
  public double deriveLength()
  {
    double result = 0.0;

    AugmentedList<Segment3D> connectedFlatSegments = getConnectedFlatSegments();
    if ( !connectedFlatSegments.isEmpty() )
    {
      final Segment3D segment1 = connectedFlatSegments.get( 0 );
      final Vector3D orig = segment1.getStartPoint();
      final Vector3D dir = segment1.getChordDirection();
      final double length1 = segment1.getLength();

      final Segment3D segment2 = connectedFlatSegments.get( 1 );
      final Matrix3D panel2ToPanel1 = getPanel2ToPanel1();
      final Vector3D p1 = panel2ToPanel1.transform( segment2.getStartPoint() );
      final Vector3D p2 = panel2ToPanel1.transform( segment2.getEndPoint() );

      // Same projection as in deriveConnectedFlatSegments; the length is the overlap of edge 2's
      // span with 0..length1. For example, a span of 20..140 on an edge of length 100 gives 100 -
      // 20 = 80.
      final double x1 = ( p1.x - orig.x ) * dir.x + ( p1.y - orig.y ) * dir.y;
      final double x2 = ( p2.x - orig.x ) * dir.x + ( p2.y - orig.y ) * dir.y;
      final double min = Math.min( x1, x2 );
      final double max = Math.max( x1, x2 );
      // Without overlap the length stays 0.0 rather than going negative.
      if ( ( max > 0.0 ) && ( min < length1 ) )
      {
        result = Math.min( max, length1 ) - Math.max( 0.0, min );
      }
    }
    else
    {
      final boolean xAligned = MathTools.almostEqual( getPanel2ToPanel1().xz, 0.0 );
      final Bounds3D panel1Bounds = getPanel1PcsBounds();
      final Bounds3D panel2Bounds = getPanel2BoundsRelativeToPanel1();
      // The non-flat length is the overlap of the two bounding boxes along the connection axis,
      // and it is negative when they do not overlap.
      result = xAligned ? Math.min( panel1Bounds.v2.x, panel2Bounds.v2.x ) - Math.max( panel1Bounds.v1.x, panel2Bounds.v1.x )
                        : Math.min( panel1Bounds.v2.y, panel2Bounds.v2.y ) - Math.max( panel1Bounds.v1.y, panel2Bounds.v1.y );
    }

    return result;
  }

  /**
   * Get value of field {@link #ORIENTATION}.
   *
   * @return Current field value.
   *
   * @see #_orientation
   */
  public Matrix3D getOrientation()
  {
    if ( !_orientation.needUpdate() )
    {
      return _orientation.get();
    }
    return _orientation.setDerived( deriveOrientation() );
  }

  /**
   * Derive value for field {@link #ORIENTATION}.
   *
   * @return Calculated field value.
   *
   * @see #_orientation
   */
  public Matrix3D deriveOrientation()
  {
    Matrix3D result;

    result = Matrix3D.IDENTITY;
    final AugmentedList<Segment3D> connectedFlatSegments = getConnectedFlatSegments();
    if ( !connectedFlatSegments.isEmpty() )
    {
      final Vector3D directionVector = connectedFlatSegments.get( 0 ).getChordDirection();
      // Build a frame whose X axis is the edge direction, whose Y axis is panel 1's Z and whose Z
      // axis is perpendicular to both in the panel plane; the edge direction is taken to lie in
      // the XY plane.
      result = result.set( directionVector.x, 0.0, directionVector.y, 0.0,
                           directionVector.y, 0.0, -directionVector.x, 0.0,
                           0.0, 1.0, 0.0, 0.0 );
    }
    else
    {
      final Bounds3D panel2Bounds = getPanel2BoundsRelativeToPanel1();
      // CENTER is treated like BOTTOM when choosing a frame; only TOP picks the _TOP matrices.
      final boolean bottom = getConnectLinePosition() != ConnectLinePosition.TOP;
      final boolean xAligned = MathTools.almostEqual( getPanel2ToPanel1().xz, 0.0 );
      if ( xAligned )
      {
        // Panel 2 counts as in front when its Y midpoint is below panel 1's Y midpoint: v1.y +
        // v2.y < dy is the same as (v1.y + v2.y) / 2 < dy / 2.
        final boolean front = ( panel2Bounds.v1.y + panel2Bounds.v2.y ) < getPanel1().getDy();
        result = front ? bottom ? FRONT_BOTTOM
        : FRONT_TOP
        : bottom ? REAR_BOTTOM
        : REAR_TOP;
      }
      else
      {
        final boolean left = ( panel2Bounds.v1.x + panel2Bounds.v2.x ) < getPanel1().getDx();
        result = left ? bottom ? LEFT_BOTTOM
        : LEFT_TOP
        : bottom ? RIGHT_BOTTOM
        : RIGHT_TOP;
      }
    }

    // Compose with panel 1's rotation only; the translation column is set to 0 here because the
    // origin is added separately in deriveConnectionTransform.
    final Matrix3D m = getPanel1ToParent();
    result = new Matrix3D( result.xx * m.xx + result.yx * m.xy + result.zx * m.xz, result.xy * m.xx + result.yy * m.xy + result.zy * m.xz, result.xz * m.xx + result.yz * m.xy + result.zz * m.xz, 0.0,
                           result.xx * m.yx + result.yx * m.yy + result.zx * m.yz, result.xy * m.yx + result.yy * m.yy + result.zy * m.yz, result.xz * m.yx + result.yz * m.yy + result.zz * m.yz, 0.0,
                           result.xx * m.zx + result.yx * m.zy + result.zx * m.zz, result.xy * m.zx + result.yy * m.zy + result.zy * m.zz, result.xz * m.zx + result.yz * m.zy + result.zz * m.zz, 0.0 );

    return result;
  }

  /**
   * Get value of field {@link #ORIGIN}.
   *
   * @return Current field value.
   *
   * @see #_origin
   */
  public Vector3D getOrigin()
  {
    if ( !_origin.needUpdate() )
    {
      return _origin.get();
    }
    return _origin.setDerived( deriveOrigin() );
  }

  /**
   * Derive value for field {@link #ORIGIN}.
   *
   * @return Calculated field value.
   *
   * @see #_origin
   */
  public Vector3D deriveOrigin()
  {
    return getOrigin( getConnectorHardware(), getConnectLinePosition() );
  }

  /**
   * Get value of field {@link #CONNECTED_FLAT_SEGMENTS}.
   *
   * @return Current field value.
   *
   * @see #_connectedFlatSegments
   */
  public AugmentedList<Segment3D> getConnectedFlatSegments()
  {
    if ( !_connectedFlatSegments.needUpdate() )
    {
      return _connectedFlatSegments;
    }
    deriveConnectedFlatSegments();
    // The aggregation itself is returned, not a copy, so callers see later updates.
    return _connectedFlatSegments.updateDone();
  }

  /**
   * Derive value for field {@link #CONNECTED_FLAT_SEGMENTS}.
   *
   * @see #_connectedFlatSegments
   */
  public void deriveConnectedFlatSegments()
  {

    Segment3D result1 = null;
    Segment3D result2 = null;
    if ( isFlat() )
    {
      final DesignPanel panel1 = getPanel1();
      final AugmentedList<Segment3D> segments1 = panel1.getOutline().getSegments();

      final DesignPanel panel2 = getPanel2();
      final AugmentedList<Segment3D> segments2 = panel2.getOutline().getSegments();

      final Matrix3D panel2ToPanel1 = getPanel2ToPanel1();

      double resultDistance = 100.0;
      // Pick, among all straight edge pairs that run antiparallel and overlap along the edge, the
      // pair with the smallest perpendicular gap; only gaps under 100.0 in panel 1 units can
      // qualify, so farther edges never count as connected.
      for ( final Segment3D segment1 : segments1 )
      {
        if ( ( segment1 instanceof LineSegment3D ) || ( segment1 instanceof CloseSegment3D ) )
        {
          if ( segment1.getChordLength() > 0.0 )
          {
            final Vector3D orig = segment1.getStartPoint();
            final Vector3D dir = segment1.getChordDirection();
            final double length1 = segment1.getLength();

            for ( final Segment3D segment2 : segments2 )
            {
              if ( ( segment2 instanceof LineSegment3D ) || ( segment2 instanceof CloseSegment3D ) )
              {
                if ( segment2.getChordLength() > 0.0 )
                {
                  final Vector3D dir2 = panel2ToPanel1.rotate( segment2.getChordDirection() );
                  final double dot = Vector3D.dot( dir, dir2 );
                  // Touching outlines of two flat panels run in opposite directions along their
                  // shared edge, so only a dot product of -1 (antiparallel) marks a candidate
                  // pair; parallel edges with dot +1 are skipped.
                  if ( MathTools.almostEqual( dot, -1.0 ) )
                  {
                    final Vector3D p1 = panel2ToPanel1.transform( segment2.getStartPoint() );
                    final Vector3D p2 = panel2ToPanel1.transform( segment2.getEndPoint() );

                    // Project the endpoints of edge 2 onto edge 1's chord: a value of 0 is edge
                    // 1's start, and length1 is its end. For example, with orig (0,0), dir (1,0)
                    // and p1 (30,5), x1 is 30.
                    final double x1 = ( p1.x - orig.x ) * dir.x + ( p1.y - orig.y ) * dir.y;
                    final double x2 = ( p2.x - orig.x ) * dir.x + ( p2.y - orig.y ) * dir.y;
                    final double min = Math.min( x1, x2 );
                    final double max = Math.max( x1, x2 );
                    // The projected span must overlap the open range 0..length1; edges that only
                    // touch at a point or lie wholly beyond either end are rejected.
                    if ( ( max > 0.0 ) && ( min < length1 ) )
                    {
                      // Signed perpendicular offset of edge 2's start from the line of edge 1,
                      // using the left normal (-dir.y, dir.x); only its magnitude is compared.
                      double y = ( p1.x - orig.x ) * -dir.y + ( p1.y - orig.y ) * dir.x;
                      final double distance = Math.abs( y );
                      if ( distance < resultDistance )
                      {
                        result1 = segment1;
                        result2 = segment2;
                        resultDistance = distance;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    if ( result1 != null )
    {
      // The list holds exactly two entries when a match is found: index 0 is the edge of panel 1
      // and index 1 the edge of panel 2, in panel 2 coordinates. Callers rely on this order and
      // read get(1) whenever the list is not empty.
      _connectedFlatSegments.setLength( 2 );
      _connectedFlatSegments.set( 0, result1 );
      _connectedFlatSegments.set( 1, result2 );
    }
    else
    {
      _connectedFlatSegments.clear();
    }
  }

  /**
   * Get value of field {@link #REVERSE_DIRECTION}.
   *
   * @return Current field value.
   *
   * @see #_reverseDirection
   */
  public boolean isReverseDirection()
  {
    if ( !_reverseDirection.needUpdate() )
    {
      return _reverseDirection.get();
    }
    return _reverseDirection.setDerived( deriveReverseDirection() );
  }

  /**
   * Derive value for field {@link #REVERSE_DIRECTION}.
   *
   * @return Calculated field value.
   *
   * @see #_reverseDirection
   */
  public boolean deriveReverseDirection()
  {
    boolean result = false;

    final AugmentedList<Segment3D> connectedFlatSegments = getConnectedFlatSegments();
    if ( !connectedFlatSegments.isEmpty() )
    {
      final Vector3D direction = connectedFlatSegments.get( 0 ).getChordDirection();
      // Reverse when the dominant component of the edge direction is negative, so the connection
      // always runs toward positive X or Y. For example, the direction (-0.8, 0.3) gives true.
      if ( Math.abs( direction.x ) > Math.abs( direction.y ) )
      {
        result = direction.x < 0.0;
      }
      else
      {
        result = direction.y < 0.0;
      }
    }

    return result;
  }

  /**
   * Check square conditions for this connetion.
   *
   * @throws RomException If the check failed.
   */
  public void check_square()
    throws RomException
  {
    final Matrix3D panel2ToPanel1 = getPanel2ToPanel1();
    // Accept panels where panel 2's Z axis lies along panel 1's X or Y axis (perpendicular panels)
    // or where both Z axes are parallel (flat panels); any other angle is rejected.
    if ( !MathTools.almostEqual( Math.abs( panel2ToPanel1.xz ), 1.0 ) &&
         !MathTools.almostEqual( Math.abs( panel2ToPanel1.yz ), 1.0 ) &&
         !isFlat() )
    {
      throw new RomException( this, 1, "Orientation of panels is unsuitable for square panel connection. (panel2ToPanel1 = " + panel2ToPanel1 + ')' );
    }
  }

  /**
   * Get value of field {@link #PANEL1TO_PARENT}.
   *
   * @return Current field value.
   *
   * @see #_panel1ToParent
   */
  public Matrix3D getPanel1ToParent()
  {
    if ( !_panel1ToParent.needUpdate() )
    {
      return _panel1ToParent.get();
    }
    return _panel1ToParent.setDerived( derivePanel1ToParent() );
  }

  /**
   * Derive value for field {@link #PANEL1TO_PARENT}.
   *
   * @return Calculated field value.
   *
   * @see #_panel1ToParent
   */
  public Matrix3D derivePanel1ToParent()
  {
    return getPanel1().getTransformTo( getParentProduct(), false );
  }

  /**
   * Get value of field {@link #PANEL2TO_PARENT}.
   *
   * @return Current field value.
   *
   * @see #_panel2ToParent
   */
  public Matrix3D getPanel2ToParent()
  {
    if ( !_panel2ToParent.needUpdate() )
    {
      return _panel2ToParent.get();
    }
    return _panel2ToParent.setDerived( derivePanel2ToParent() );
  }

  /**
   * Derive value for field {@link #PANEL2TO_PARENT}.
   *
   * @return Calculated field value.
   *
   * @see #_panel2ToParent
   */
  public Matrix3D derivePanel2ToParent()
  {
    return getPanel2().getTransformTo( getParentProduct(), false );
  }

  /**
   * Get value of field {@link #PANEL2TO_PANEL1}.
   *
   * @return Current field value.
   *
   * @see #_panel2ToPanel1
   */
  public Matrix3D getPanel2ToPanel1()
  {
    if ( !_panel2ToPanel1.needUpdate() )
    {
      return _panel2ToPanel1.get();
    }
    return _panel2ToPanel1.setDerived( derivePanel2ToPanel1() );
  }

  /**
   * Derive value for field {@link #PANEL2TO_PANEL1}.
   *
   * @return Calculated field value.
   *
   * @see #_panel2ToPanel1
   */
  public Matrix3D derivePanel2ToPanel1()
  {
    // Rows of these matrices map into the parent, so applying panel 2 to parent and then the
    // inverse of panel 1 to parent yields panel 2 in panel 1 coordinates.
    return getPanel2ToParent().multiply( getPanel1ToParent().inverse() );
  }

  /**
   * Get value of field {@link #PANEL1TO_PANEL2}.
   *
   * @return Current field value.
   *
   * @see #_panel1ToPanel2
   */
  public Matrix3D getPanel1ToPanel2()
  {
    if ( !_panel1ToPanel2.needUpdate() )
    {
      return _panel1ToPanel2.get();
    }
    return _panel1ToPanel2.setDerived( derivePanel1ToPanel2() );
  }

  /**
   * Derive value for field {@link #PANEL1TO_PANEL2}.
   *
   * @return Calculated field value.
   *
   * @see #_panel1ToPanel2
   */
  public Matrix3D derivePanel1ToPanel2()
  {
    return getPanel1ToParent().multiply( getPanel2ToParent().inverse() );
  }

  /**
   * Get value of field {@link #FLAT}.
   *
   * @return Current field value.
   *
   * @see #_flat
   */
  public boolean isFlat()
  {
    if ( !_flat.needUpdate() )
    {
      return _flat.get();
    }
    return _flat.setDerived( deriveFlat() );
  }

  /**
   * Derive value for field {@link #FLAT}.
   *
   * @return Calculated field value.
   *
   * @see #_flat
   */
  public boolean deriveFlat()
  {
    // Panels are flat when their Z axes are parallel or antiparallel, that is, when they lie in
    // the same or parallel planes.
    return MathTools.almostEqual( Math.abs( getPanel2ToPanel1().zz ), 1.0 );
  }

  /**
   * Get value of field {@link #OVERLAP}.
   *
   * @return Current field value.
   *
   * @see #_overlap
   */
  public double getOverlap()
  {
    if ( !_overlap.needUpdate() )
    {
      return _overlap.get();
    }
    return _overlap.setDerived( deriveOverlap() );
  }

  /**
   * Derive value for field {@link #OVERLAP}.
   *
   * @return Calculated field value.
   *
   * @see #_overlap
   */
  public double deriveOverlap()
  {
    final Bounds3D panel1Bounds = getPanel1PcsBounds();
    final Bounds3D panel2Bounds = getPanel2BoundsRelativeToPanel1();
    // The overlap is negative when the Z ranges are disjoint.
    return Math.min( panel1Bounds.v2.z, panel2Bounds.v2.z ) - Math.max( panel1Bounds.v1.z, panel2Bounds.v1.z );
  }

  /**
   * Get value of field {@link #PANEL1PCS_BOUNDS}.
   *
   * @return Current field value.
   *
   * @see #_panel1PcsBounds
   */
  public Bounds3D getPanel1PcsBounds()
  {
    if ( !_panel1PcsBounds.needUpdate() )
    {
      return _panel1PcsBounds.get();
    }
    return _panel1PcsBounds.setDerived( derivePanel1PcsBounds() );
  }

  /**
   * Derive value for field {@link #PANEL1PCS_BOUNDS}.
   *
   * @return Calculated field value.
   *
   * @see #_panel1PcsBounds
   */
  public Bounds3D derivePanel1PcsBounds()
  {
    final DesignPanel panel1 = getPanel1();
    // Panel coordinates start at the origin and extend by the panel dimensions, so v1 is always
    // ZERO.
    return new Bounds3D( ZERO, new Vector3D( panel1.getDx(), panel1.getDy(), panel1.getDz() ) );
  }

  /**
   * Get value of field {@link #PANEL2BOUNDS_RELATIVE_TO_PANEL1}.
   *
   * @return Current field value.
   *
   * @see #_panel2BoundsRelativeToPanel1
   */
  public Bounds3D getPanel2BoundsRelativeToPanel1()
  {
    if ( !_panel2BoundsRelativeToPanel1.needUpdate() )
    {
      return _panel2BoundsRelativeToPanel1.get();
    }
    return _panel2BoundsRelativeToPanel1.setDerived( derivePanel2BoundsRelativeToPanel1() );
  }

  /**
   * Derive value for field {@link #PANEL2BOUNDS_RELATIVE_TO_PANEL1}.
   *
   * @return Calculated field value.
   *
   * @see #_panel2BoundsRelativeToPanel1
   */
  public Bounds3D derivePanel2BoundsRelativeToPanel1()
  {
    // Transforming can swap the box corners under rotation, so sorted() restores v1 as the minimum
    // and v2 as the maximum, which the min and max formulas in this class require.
    return getPanel2ToPanel1().transform( getPanel2PcsBounds() ).sorted();
  }

  /**
   * Get value of field {@link #PANEL2PCS_BOUNDS}.
   *
   * @return Current field value.
   *
   * @see #_panel2PcsBounds
   */
  public Bounds3D getPanel2PcsBounds()
  {
    if ( !_panel2PcsBounds.needUpdate() )
    {
      return _panel2PcsBounds.get();
    }
    return _panel2PcsBounds.setDerived( derivePanel2PcsBounds() );
  }

  /**
   * Derive value for field {@link #PANEL2PCS_BOUNDS}.
   *
   * @return Calculated field value.
   *
   * @see #_panel2PcsBounds
   */
  public Bounds3D derivePanel2PcsBounds()
  {
    final DesignPanel panel2 = getPanel2();
    return new Bounds3D( ZERO, new Vector3D( panel2.getDx(), panel2.getDy(), panel2.getDz() ) );
  }

  /**
   * Get value of field {@link #PANEL1BOUNDS_RELATIVE_TO_PANEL2}.
   *
   * @return Current field value.
   *
   * @see #_panel1BoundsRelativeToPanel2
   */
  public Bounds3D getPanel1BoundsRelativeToPanel2()
  {
    if ( !_panel1BoundsRelativeToPanel2.needUpdate() )
    {
      return _panel1BoundsRelativeToPanel2.get();
    }
    return _panel1BoundsRelativeToPanel2.setDerived( derivePanel1BoundsRelativeToPanel2() );
  }

  /**
   * Derive value for field {@link #PANEL1BOUNDS_RELATIVE_TO_PANEL2}.
   *
   * @return Calculated field value.
   *
   * @see #_panel1BoundsRelativeToPanel2
   */
  public Bounds3D derivePanel1BoundsRelativeToPanel2()
  {
    return getPanel1ToPanel2().transform( getPanel1PcsBounds() ).sorted();
  }

  /**
   * Get value of a field.
   *
   * @param fieldName Field identifier.
   *
   * @return Field value.
   *
   * @throws NoSuchFieldException if no field with the specified name exists.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case PANEL1TO_PARENT:
        return getPanel1ToParent();

      case PANEL2TO_PARENT:
        return getPanel2ToParent();

      case PANEL2TO_PANEL1:
        return getPanel2ToPanel1();

      case PANEL1TO_PANEL2:
        return getPanel1ToPanel2();

      case FLAT:
        return isFlat();

      case PANEL1PCS_BOUNDS:
        return getPanel1PcsBounds();

      case PANEL2BOUNDS_RELATIVE_TO_PANEL1:
        return getPanel2BoundsRelativeToPanel1();

      case PANEL2PCS_BOUNDS:
        return getPanel2PcsBounds();

      case PANEL1BOUNDS_RELATIVE_TO_PANEL2:
        return getPanel1BoundsRelativeToPanel2();

      case "connectionTransform":
        return getConnectionTransform();

      case "direction":
        return getDirection();

      case "length":
        return getLength();

      case ORIENTATION:
        return getOrientation();

      case ORIGIN:
        return getOrigin();

      case CONNECTED_FLAT_SEGMENTS:
        return getConnectedFlatSegments();

      case REVERSE_DIRECTION:
        return isReverseDirection();

      case OVERLAP:
        return getOverlap();

      default:
        return super.getFieldValue( fieldName );
    }
  }

  /**
   * Initialise the object.
   *
   * @param parent ROM object to which this value belongs. Initially
   *               {@code null}. May be initially {@code null}.
   */
  @Override
  protected void init( final RomObject parent )
  {
    super.init( parent );
  }

  /**
   * Collect referenced objects recursively. Derived implementations should add
   * all referenced object values from their fields and fields of their member
   * values to the result collection. They should also call <code>super()</code>.
   *
   * @param <T>       Type of referenced to look for ({@link RomObject} if no
   *                  filter is needed).
   * @param result    Collection to add referenced objects to. This collection
   *                  is <b>NOT</b> guaranteed to be empty! When an object
   *                  in this collection is encountered, it should be
   *                  removed and no descendant references should be
   *                  collected.
   * @param visited   Set of visited object. All objects visited so far are
   *                  added to the set to prevent double visits.
   * @param filter    Filter to apply for returned references.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    // Connected segments are derived references, so they are collected in addition to the base
    // class references.
    getReferencedObjects( result, visited, filter, getConnectedFlatSegments() );
  }

  /**
   * Gets origin.
   *
   * @param connectorHardware     Connector hardware.
   * @param connectLinePosition   Connect line position.
   *
   * @return Calculated field value.
   */
  public Vector3D getOrigin( final HardwareArticle connectorHardware,
                             final ConnectLinePosition connectLinePosition )
  {
    double x = 0.0;
    double y = 0.0;

    final Bounds3D panel1Bounds = getPanel1PcsBounds();

    final AugmentedList<Segment3D> connectedFlatSegments = getConnectedFlatSegments();
    if ( !connectedFlatSegments.isEmpty() )
    {
      final Segment3D segment1 = connectedFlatSegments.get( 0 );
      final Vector3D orig = segment1.getStartPoint();
      final Vector3D dir = segment1.getChordDirection();

      final Segment3D segment2 = connectedFlatSegments.get( 1 );
      final Matrix3D panel2ToPanel1 = getPanel2ToPanel1();
      final Vector3D p1 = panel2ToPanel1.transform( segment2.getStartPoint() );
      final Vector3D p2 = panel2ToPanel1.transform( segment2.getEndPoint() );

      final double x1 = ( p1.x - orig.x ) * dir.x + ( p1.y - orig.y ) * dir.y;
      final double x2 = ( p2.x - orig.x ) * dir.x + ( p2.y - orig.y ) * dir.y;

      // Start the connection at the beginning of the overlapping span in the running direction:
      // the far end clamped to the chord length when reversed, otherwise the near end clamped to
      // 0.
      final double n = isReverseDirection() ? Math.min( segment1.getChordLength(), Math.max( x1, x2 ) )
                                            : Math.max( 0.0, Math.min( x1, x2 ) );

      x = orig.x + n * dir.x;
      y = orig.y + n * dir.y;
    }
    else
    {
      final Bounds3D panel2Bounds = getPanel2BoundsRelativeToPanel1();
      final boolean xAligned = MathTools.almostEqual( getPanel2ToPanel1().xz, 0.0 );
      if ( xAligned )
      {
        final boolean front = ( panel2Bounds.v1.y + panel2Bounds.v2.y ) < getPanel1().getDy();
        // Along the axis the start sits at the overlap's low end, or at its high end when
        // reversed; across it, the origin sits on the face of panel 1 that faces panel 2.
        x = isReverseDirection() ? Math.min( panel1Bounds.v2.x, panel2Bounds.v2.x ) : Math.max( panel1Bounds.v1.x, panel2Bounds.v1.x );
        y = front ? Math.max( panel1Bounds.v1.y, panel2Bounds.v2.y ) : Math.min( panel1Bounds.v2.y, panel2Bounds.v1.y );
      }
      else
      {
        final boolean left = ( panel2Bounds.v1.x + panel2Bounds.v2.x ) < getPanel1().getDx();
        x = left ? Math.max( panel1Bounds.v1.x, panel2Bounds.v2.x ) : Math.min( panel1Bounds.v2.x, panel2Bounds.v1.x );
        y = isReverseDirection() ? Math.min( panel1Bounds.v2.y, panel2Bounds.v2.y ) : Math.max( panel1Bounds.v1.y, panel2Bounds.v1.y );
      }
    }

    double z = 0.0;
    // The Z position depends only on the line position argument, so callers can query other
    // positions without changing the stored field.
    switch ( connectLinePosition )
    {
      case BOTTOM:
        z = panel1Bounds.v1.z;
        break;

      case CENTER:
        z = panel1Bounds.centerZ();
        break;

      case TOP:
        z = panel1Bounds.v2.z;
        break;
    }

    // The result is in parent coordinates, not panel 1 coordinates, because
    // deriveConnectionTransform adds it to a parent-space orientation.
    return getPanel1ToParent().transform( x, y, z );
  }
}
