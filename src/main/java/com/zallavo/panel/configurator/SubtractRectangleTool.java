/*
 * Cuts a rectangular notch into one selected segment of a panel path. A mouse press first goes
 * through the superclass handling and then picks a segment, for which a SubtractRectangle
 * operation is created. That operation starts with its two flags copied from tool-wide defaults,
 * gets start, end and depth from drags or from its property page, and, when applied, inserts four
 * new segments before the original segment. The option pane edits the tool-wide defaults, so a
 * change there only affects operations created afterwards.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;

import com.zallavo.product.configurator.BooleanToolOptionUI;
import com.zallavo.product.configurator.ToolOptionPane;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tool for creating rectangular notch by splitting a segment in the panel path.
 *
 */
public class SubtractRectangleTool
  extends PathTool
{
  /**
   * Tool-wide defaults, read by the option UIs and copied into each SubtractRectangle when it is
   * constructed; later changes do not reach operations that already exist.
   */
  private boolean _defaultAxisAligned = false;
  private boolean _defaultInnerArc = true;

  /**
   * Each key is used in three ways: as a program feature name that gates the option pane, as a
   * resource bundle key for labels, and as a property editor name.
   */
  static final String AXIS_ALIGNED = "subtract.axisAligned";
  static final String INNER_ARC = "subtract.innerArc";

  /**
   * Bundle looked up along the class hierarchy for the frame's locale; it supplies the page title,
   * the property descriptions and the option labels, so every key used with it must be present.
   */
  protected final ResourceBundle _bundle;

  /**
   * @param programFrame Program frame to which this tool belongs.
   */
  public SubtractRectangleTool( final PanelConfigurator programFrame )
  {
    super( programFrame );

    _bundle = ResourceBundleTools.getBundleHierarchy( getClass(), programFrame.getLocale() );
  }

  @NotNull
  @Override
  public String getName()
  {
    return "subtract";
  }

  @Override
  public Icon getIcon()
  {
    return new AsyncIcon( getClass(), "/panel/subtract-32x32.png", 32, 32 );
  }

  @Override
  public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
  {
    // Each option is added only when its feature is available at the moment the pane is built, so
    // the pane can end up with no options at all.
    final ToolOptionPane result = new ToolOptionPane( this );

    final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();

    if ( programFeatures.isAvailableNow( AXIS_ALIGNED ) )
    {
      final AxisAlignedUI axisAlignedUI = new AxisAlignedUI();
      result.addOption( axisAlignedUI );
    }

    if ( programFeatures.isAvailableNow( INNER_ARC ) )
    {
      final InnerArcUI innerArcUI = new InnerArcUI();
      result.addOption( innerArcUI );
    }

    return result;
  }

  @Override
  protected SegmentOperation getSegmentOperation( final Segment3D segment )
  {
    return new SubtractRectangle( segment );
  }

  @Override
  public boolean mousePressed( final ControlInputEvent inputEvent, final double x, final double y )
  {
    // Because of the short-circuit, selectSegment is only attempted when the superclass accepted
    // the press, and the press counts as handled only if both succeed.
    return super.mousePressed( inputEvent, x, y )
           && selectSegment( inputEvent.getSource(), x, y );
  }

  /**
   * Notch operation on a single segment, holding the notch span as relative positions along the
   * segment plus a depth, and the axis-aligned and inner-arc choices.
   */
  protected class SubtractRectangle
    extends SegmentOperation
  {
    /**
     * Property key for the start point of the notch, expressed as a relative
     * position on the edge of the panel segment.
     */
    static final String START = "subtract.start";

    /**
     * Property key for the end point of the notch, expressed as a relative
     * position on the edge of the panel segment.
     */
    static final String END = "subtract.end";

    /**
     * Property key for the depth of the notch, which is the distance from the edge
     * of the panel segment to the deepest point of the notch.
     */
    static final String DEPTH = "subtract.depth";

    /**
     * _start and _end are fractions of the segment (0 = its start, 1 = its end), and _depth is a
     * distance in model units.
     */
    private double _start;
    private double _end;
    private double _depth;
    private boolean _axisAligned;
    private boolean _innerArc;

    protected SubtractRectangle( final Segment3D segment )
    {
      super( segment );

      // A fresh operation spans the whole segment with zero depth until a drag or the property
      // page changes it.
      _start = 0.0;
      _end = 1.0;
      _depth = 0.0;

      _axisAligned = _defaultAxisAligned;
      _innerArc = _defaultInnerArc;
    }

    @Override
    protected void createPropertyEditors( @NotNull final PropertyPage page, @NotNull final PropertyUIFactory uiFactory )
    {
      final ResourceBundle bundle = _bundle;
      page.setTitle( bundle.getString( "subtract" ) );

      // Each editor ignores its target and reads or writes this operation's fields directly, so
      // the page always reflects the operation it was built for; setTargetValue unboxes, so a null
      // value would throw a NullPointerException.
      page.addProperty( new AbstractPropertyEditor( START, PropertyInfo.DEFAULT, uiFactory )
      {
        {
          setShortDescription( bundle.getString( getName() ) );
        }

        @NotNull
        @Override
        protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
        {
          return getUIFactory().createDoubleUI( getName(), propertyInfo, false );
        }

        @Override
        public Object getTargetValue( final Object target )
        {
          return _start;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          _start = (Double) value;
        }

        @Override
        public int getState( final Object target )
        {
          return 3;
        }
      } );

      page.addProperty( new AbstractPropertyEditor( END, PropertyInfo.DEFAULT, uiFactory )
      {
        {
          setShortDescription( bundle.getString( getName() ) );
        }

        @NotNull
        @Override
        protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
        {
          return getUIFactory().createDoubleUI( getName(), propertyInfo, false );
        }

        @Override
        public Object getTargetValue( final Object target )
        {
          return _end;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          _end = (Double) value;
        }

        @Override
        public int getState( final Object target )
        {
          return 3;
        }
      } );

      page.addProperty( new AbstractPropertyEditor( DEPTH, PropertyInfo.DEFAULT, uiFactory )
      {
        {
          setShortDescription( bundle.getString( getName() ) );
        }

        @NotNull
        @Override
        protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
        {
          return getUIFactory().createDoubleUI( getName(), propertyInfo, false );
        }

        @Override
        public Object getTargetValue( final Object target )
        {
          return _depth;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          _depth = (Double) value;
        }

        @Override
        public int getState( final Object target )
        {
          return 3;
        }
      } );

      page.addProperty( new AbstractPropertyEditor( AXIS_ALIGNED, PropertyInfo.DEFAULT, uiFactory )
      {
        {
          setShortDescription( bundle.getString( getName() ) );
        }

        @NotNull
        @Override
        protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
        {
          // The check box label and the short description come from the same bundle entry.
          return getUIFactory().createCheckBoxUI( getName(), propertyInfo, bundle.getString( getName() ), false );
        }

        @Override
        public Object getTargetValue( final Object target )
        {
          return _axisAligned;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          _axisAligned = (Boolean) value;
        }

        @Override
        public int getState( final Object target )
        {
          return 3;
        }
      } );

      page.addProperty( new AbstractPropertyEditor( INNER_ARC, PropertyInfo.DEFAULT, uiFactory )
      {
        {
          setShortDescription( bundle.getString( getName() ) );
        }

        @NotNull
        @Override
        protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
        {
          return getUIFactory().createCheckBoxUI( getName(), propertyInfo, bundle.getString( getName() ), false );
        }

        @Override
        public Object getTargetValue( final Object target )
        {
          return _innerArc;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          _innerArc = (Boolean) value;
        }

        @Override
        public int getState( final Object target )
        {
          return 3;
        }
      } );
    }

    @Override
    public void dragged( final Vector3D start, final Vector3D end )
    {
      // The drag start and end are projected onto the segment; if either projection is null, the
      // operation keeps its previous values.
      final Segment3D segment = _segment;

      final Vector3D nearestStart = getPointOnSegment( start );
      final Vector3D nearestEnd = getPointOnSegment( end );

      if ( nearestStart != null && nearestEnd != null )
      {
        final double relativeStart = segment.relative( nearestStart );
        final double relativeEnd = segment.relative( nearestEnd );

        // The two relative positions are ordered so that _start never exceeds _end, whichever way
        // the user dragged.
        final double operationStart = relativeStart < relativeEnd ? relativeStart : relativeEnd;
        final double operationEnd = relativeStart < relativeEnd ? relativeEnd : relativeStart;

        final double length = segment.getLength();
        // 1/length in relative terms equals one length unit, so the notch stays at least one unit
        // away from each segment end. For example, a length of 100 and a drag from 0.8 back to 0.3
        // gives start 0.3 and end 0.8, while a drag over the whole segment is clamped to 0.01 and
        // 0.99.
        _start = Math.max( operationStart, 1.0 / length );
        _end = Math.min( operationEnd, 1.0 - 1.0 / length );

        // The depth is the distance from the drag end point to its projection on the segment, so
        // it follows how far the pointer moved away from the edge.
        _depth = nearestEnd.distanceTo( end );
      }
    }

    /**
     * Returns the projection of point onto the segment, or null when an axis-aligned projection
     * misses an arc.
     */
    @Nullable
    private Vector3D getPointOnSegment( final Vector3D point )
    {
      final Segment3D  segment = _segment;

      final Vector3D result;
      // For an axis-aligned arc, the point is projected perpendicular to the chord, not radially,
      // and the nearest ray intersection is used. If the ray finds no intersection, null is
      // returned.
      if ( _axisAligned && segment instanceof ArcSegment3D )
      {
        final Vector3D tangent = segment.getChordDirection();

        final Path3D path = segment.getParent();
        final Vector3D normal = path.getNormal();
        // The cross product of the chord direction and the path normal lies in the path plane, at
        // right angles to the chord.
        final Vector3D binormal = Vector3D.cross( tangent, normal );

        final ArcSegment3D arcSegment = (ArcSegment3D) segment;

        Vector3D nearest = null;
        double nearestDistance = Double.POSITIVE_INFINITY;

        for ( final Vector3D intersection : arcSegment.intersectRay( point, binormal ) )
        {
          final double distance = intersection.distanceTo( point );
          if ( distance < nearestDistance )
          {
            nearest = intersection;
            nearestDistance = distance;
          }
        }

        result = nearest;
      }
      else
      {
        result = segment.nearest( point );
      }

      return result;
    }

    @Override
    protected void apply( final Segment3D segment )
    {
      final RomModel<?> model = segment.getROM();
      final Path3D path = segment.getParent();
      final List<Segment3D> segments = path.getSegments();
      // The index is taken before any insertion, so the four new segments land in front of the
      // original one.
      final int segmentIndex = segments.indexOf( segment );

      final double relativeStart = _start;
      final double relativeEnd = _end;
      final Vector3D startPoint = segment.relative( relativeStart );
      final Vector3D endPoint = segment.relative( relativeEnd );
      final double depth = _depth;

      final Vector3D startNormal = alignNormal( segment.normal( startPoint ) );
      final Vector3D endNormal = alignNormal( segment.normal( endPoint ) );

      // The inner corners lie at depth along the opposite of each normal. For example, a start
      // point (10,0,0) with normal (0,1,0) and depth 5 gives (10,-5,0).
      final Vector3D center1 = new Vector3D(
              startPoint.x - startNormal.x * depth,
              startPoint.y - startNormal.y * depth,
              startPoint.z - startNormal.z * depth );
      final Vector3D center2 = new Vector3D(
              endPoint.x - endNormal.x * depth,
              endPoint.y - endNormal.y * depth,
              endPoint.z - endNormal.z * depth );

      final Segment3D centerSegment1 = new LineSegment3D( model, path, center1 );

      final Segment3D startSegment;
      final Segment3D centerSegment2;
      final Segment3D endSegment = new LineSegment3D( model, path, endPoint );

      if ( segment instanceof ArcSegment3D )
      {
        final ArcSegment3D arcSegment = (ArcSegment3D) segment;

        // With an arc of 90°, a start of 0.25 and an end of 0.75, the arc before the notch is
        // 22.5° and the arc after it is 22.5°. Without axis alignment, the inner arc gets the
        // remaining 45°.
        final double angle = arcSegment.getAngle();
        final double beforeAngle = relativeStart * angle;
        final double afterAngle = ( 1.0 - relativeEnd ) * angle;
        final double centerAngle;

        if ( _axisAligned )
        {
          // With axis alignment, the inner arc's sweep comes from where the two corners fall in
          // relative terms along the arc, with center2 taken as the start and center1 as the end.
          final double centerStart = arcSegment.relative( center2 );
          final double centerEnd = arcSegment.relative( center1 );
          centerAngle = ( centerStart - centerEnd ) * angle;
        }
        else
        {
          centerAngle = angle - ( beforeAngle + afterAngle );
        }

        startSegment = new ArcSegment3D( model, path, startPoint, beforeAngle );

        if ( _innerArc )
        {
          centerSegment2 = new ArcSegment3D( model, path, center2, centerAngle );
        }
        else
        {
          centerSegment2 = new LineSegment3D( model, path, center2 );
        }

        // The original arc is shortened to the part after the notch; it remains in the list after
        // the inserted segments.
        arcSegment.setAngle( afterAngle );
      }
      else
      {
        startSegment = new LineSegment3D( model, path, startPoint );
        // Same coordinates as center2, built from the end point and its aligned normal.
        centerSegment2 = new LineSegment3D( model, path, new Vector3D(
                endPoint.x - endNormal.x * depth,
                endPoint.y - endNormal.y * depth,
                endPoint.z - endNormal.z * depth ) );
      }

      // The resulting order is: segment up to the notch start, the first inner corner, the second
      // inner corner, the notch end, and then the original segment.
      segments.add( segmentIndex, startSegment );
      segments.add( segmentIndex + 1, centerSegment1 );
      segments.add( segmentIndex + 2, centerSegment2 );
      segments.add( segmentIndex + 3, endSegment );
    }

    /**
     * When axis-aligned, the normal is snapped to whichever of x or y has the larger magnitude,
     * with ties going to x and z dropped. For example, (0.6,-0.8,0) becomes (0,-1,0), and a normal
     * with zero x and y becomes the zero vector.
     */
    private Vector3D alignNormal( final Vector3D normal )
    {
      final Vector3D result;
      if ( _axisAligned )
      {
        if ( Math.abs( normal.x ) >= ( Math.abs( normal.y ) ) )
        {
          result = new Vector3D( Math.signum( normal.x ), 0.0, 0.0 );
        }
        else
        {
          result = new Vector3D( 0.0, Math.signum( normal.y ), 0.0 );
        }
      }
      else
      {
        result = normal;
      }
      return result;
    }
  }

  /**
   * Tool option UI to specify default behavior of the "axis aligned" option of the subtraction tool.
   */
  private class AxisAlignedUI
    extends BooleanToolOptionUI
  {
    /**
     * Construct new option UI.
     */
    protected AxisAlignedUI()
    {
      // The option is registered under a plain name, and its label comes from the bundle entry for
      // the feature key.
      super( "axisAligned", _bundle.getString( AXIS_ALIGNED ) );
    }

    @Override
    protected boolean getValue()
    {
      // Reads and writes the tool-wide default, so only operations created afterwards pick up the
      // change.
      return _defaultAxisAligned;
    }

    @Override
    protected void setValue( final boolean value )
    {
      _defaultAxisAligned = value;
    }
  }

  /**
   * Tool option UI to specify default behavior of the "inner arc" option of the subtraction tool.
   */
  private class InnerArcUI
    extends BooleanToolOptionUI
  {
    /**
     * Construct new option UI.
     */
    protected InnerArcUI()
    {
      // The option is registered under a plain name, and its label comes from the bundle entry for
      // the feature key.
      super( "innerArc", _bundle.getString( INNER_ARC ) );
    }

    @Override
    protected boolean getValue()
    {
      // Reads and writes the tool-wide default that new operations copy for the inner-arc choice.
      return _defaultInnerArc;
    }

    @Override
    protected void setValue( final boolean value )
    {
      _defaultInnerArc = value;
    }
  }
}
