/*
 * Splits one segment of a path in two. A mouse press first goes to the inherited path handling
 * and, only if that accepts it, picks the segment under the cursor, which the tool wraps in a
 * Split operation. The operation takes its split point from the end of the drag and lets the x, y
 * and z of that point be edited as properties. On apply it inserts a new segment in front of the
 * original, so the original keeps its own end.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;

import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.util.ResourceBundle;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Split tool for design panel configurator.
 */
public class SplitTool
        extends PathTool
{
  /**
   * Locale-specific resources to use.
   */
  protected final ResourceBundle _bundle;

  /**
   * Create tool.
   *
   * @param panelConfigurator Panel being configured.
   */
  public SplitTool( final PanelConfigurator panelConfigurator )
  {
    super( panelConfigurator );
    // The bundle supplies the page title and the short description of each coordinate editor,
    // looked up by the editor names split.x, split.y and split.z.
    _bundle = ResourceBundleTools.getBundleHierarchy( getClass(), panelConfigurator.getLocale() );
  }

  @Override
  @NotNull
  public String getName()
  {
    return "split";
  }

  @Override
  public Icon getIcon()
  {
    return new AsyncIcon( getClass(), "/panel/split-32x32.png", 32, 32 );
  }

  @Override
  protected PathTool.SegmentOperation getSegmentOperation( final Segment3D segment )
  {
    return new Split( segment );
  }

  @Override
  public boolean mousePressed( final ControlInputEvent event, final double x, final double y )
  {
    // The && short-circuits, so no segment is selected when the inherited handling returns false.
    return super.mousePressed( event, x, y ) && selectSegment( event.getSource(), x, y );
  }

  /**
   * Operation that splits a segment at a point.
   */
  protected class Split
          extends SegmentOperation
  {

    /**
     * Position of the new segment point on the left-over segment.
     */
    private Vector3D _point = null;

    /**
     * Create segment operation.
     *
     * @param segment Segment being operated upon.
     */
    protected Split( final Segment3D segment )
    {
      super( segment );
      setShowDialogAfterDrag( false );
    }

    @Override
    protected void createPropertyEditors( @NotNull final PropertyPage page,
                                          @NotNull final PropertyUIFactory uiFactory )
    {
      final ResourceBundle bundle = _bundle;
      page.setTitle( bundle.getString( "split" ) );
      // Each of the three editors reads one coordinate of the current split point. On edit it
      // replaces the whole point with a new vector that differs only in that coordinate, so the
      // other two keep their values.
      page.addProperty( new AbstractPropertyEditor( "split.x", PropertyInfo.DEFAULT, uiFactory )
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
          return _point.x;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          final Vector3D point = _point;
          _point = new Vector3D( ( (Double)value ), point.y, point.z );
        }

        @Override
        public int getState( final Object target )
        {
          return 3;
        }
      } );
      page.addProperty( new AbstractPropertyEditor( "split.y", PropertyInfo.DEFAULT, uiFactory )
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
          return _point.y;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          final Vector3D point = _point;
          _point = new Vector3D( point.x, ( (Double)value ), point.z );
        }

        @Override
        public int getState( final Object target )
        {
          return 3;
        }
      } );
      page.addProperty( new AbstractPropertyEditor( "split.z", PropertyInfo.DEFAULT, uiFactory )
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
          return _point.z;
        }

        @Override
        public void setTargetValue( final Object target, final Object value )
        {
          final Vector3D point = _point;
          _point = new Vector3D( point.x, point.y, ( (Double)value ) );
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
      // Only the drag end is kept; the drag start plays no part in where the split falls, and each
      // further drag overwrites the point.
      _point = end;
    }

    @Override
    protected void apply( final Segment3D segment )
    {
      final Path3D path = segment.getParent();
      final AugmentedList<Segment3D> design = path.getSegments();

      final Vector3D point = _point;
      if ( segment instanceof ArcSegment3D )
      {
        final ArcSegment3D arcSegment = (ArcSegment3D)segment;

        // The point is projected onto the arc and turned into a fraction along it. Clamping to
        // 0.01..0.99 keeps either piece from getting a zero angle: a fraction of 1.0 becomes 0.99,
        // so an arc of angle 90 is cut into 89.1 and 0.9.
        double relative = segment.relative( segment.nearest( point ) );
        relative = Math.max( 0.01, Math.min( relative, 0.99 ) );

        final double totalAngle = arcSegment.getAngle();
        // After clamping, the fraction is positive and below one, so both products are positive
        // parts of the total. With fraction 0.25 and total 90, the new piece gets 22.5 and the
        // original 67.5, which add back up to 90.
        final double angle1 = Math.abs( relative ) * totalAngle;
        final double angle2 = Math.abs( 1.0 - relative ) * totalAngle;

        // The index is taken before inserting; adding at it moves the original one place later, so
        // the new piece comes before it in the path.
        final int index = design.indexOf( segment );
        // The new piece is inserted before the original and ends at the point on the arc at the
        // clamped fraction. The original keeps its end and gets the remaining angle.
        design.add( index, new ArcSegment3D( segment.getROM(), path, arcSegment.relative( relative ), angle1 ) );

        arcSegment.setAngle( angle2 );
      }
      else
      {
        final int index = design.indexOf( segment );
        // For a straight segment nothing is projected or clamped: the raw split point, even one
        // lying off the line, goes to the new segment, and the original segment object is left
        // unchanged.
        design.add( index, new LineSegment3D( segment.getROM(), path, point ) );
      }
    }
  }
}
