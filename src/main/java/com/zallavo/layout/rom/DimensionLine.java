package com.zallavo.layout.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Dimension line with start and leader edges.
 */
public class DimensionLine
  extends Element
{

  /**
   * Area the element belongs to
   */
  public final ReferenceValue<Area> _area = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, AREA );
  /**
   * This field uses the ELEMENT2AREA name declared in Element, which keeps only the name constant;
   * each subclass supplies its own field.
   */
  public final Matrix3dValue _element2area = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, ELEMENT2AREA );

  /**
   * Start point of the dimension.
   */
  public static final String START_POINT = "startPoint";
  public final Vector3dValue _startPoint = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, START_POINT );
  /**
   * End point of the dimension.
   */
  public static final String END_POINT = "endPoint";
  public final Vector3dValue _endPoint = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, END_POINT );
  /**
   * First helper point.
   */
  public static final String START_POINT_HELP1 = "startPointHelp1";
  public final Vector3dValue _startPointHelp1 = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, START_POINT_HELP1 );
  /**
   * Second helper point.
   */
  public static final String START_POINT_HELP2 = "startPointHelp2";
  public final Vector3dValue _startPointHelp2 = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, START_POINT_HELP2 );
  /**
   * Normal of the plane the dimension lies in.
   */
  public static final String PLANE_NORMAL = "planeNormal";
  /**
   * The normal is derived only, from the element's world transform.
   */
  public final Vector3dValue _planeNormal = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, PLANE_NORMAL );
  /**
   * Whether the dimension is shown in plan view (stored).
   */
  public static final String PLAN_VIEW = "planView";
  public final BooleanValue _planView = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, PLAN_VIEW );

  /**
   * Construct a stand-alone object
   */
  public DimensionLine( final RomModel<?> rom )
  {
    super( rom );

    addField( _area );

    addField( _element2area );

    addField( _startPoint );

    addField( _endPoint );

    addField( _startPointHelp1 );

    addField( _startPointHelp2 );

    addField( _planeNormal );

    addField( _planView );
  }

  /**
   * Initialize object and set references if possible
   *
   * @param parent rom parent
   */
  public DimensionLine( final RomModel<?> rom, @Nullable final FloorPlan parent, Vector3D start, Vector3D end )
  {
    // When a parent is given, its ROM wins over the rom argument.
    this( parent != null ? parent.getROM() : rom );
    // Only the start and end are set here; both helper points start at their derived zero value.
    init( parent, start, end );
  }

  @Override
  protected void check() throws RomException
  {
    super.check();
    // A dimension line must have an area, but deriveArea always gives null, so one has to be set
    // explicitly for the check to pass.
    check_noArea();
    // Every point must lie in the z = 0 plane.
    check_noZallowed();
  }

  /**
   * @return Value as stored or derived.
   */
  @Override
  public Area getArea()
  {
    if ( !_area.needUpdate() )
    {
      return _area.get();
    }
    return _area.setDerived( deriveArea() );
  }

  /**
   * @return derived content; always {@code null}
   */
  public Area deriveArea()
  {
    // There is no default area, so an unset area stays null and fails check_noArea.
    return null;
  }

  /**
   * @param area value
   */
  public void setArea( final Area area )
  {
    _area.set( area );

  }

  /**
   * @return Value as stored or derived.
   */
  @Override
  public Matrix3D getElement2area()
  {
    if ( !_element2area.needUpdate() )
    {
      return _element2area.get();
    }
    return _element2area.setDerived( deriveElement2area() );
  }

  /**
   * @return derived content, may not be null
   */
  public Matrix3D deriveElement2area()
  {
    // With no stored value, the identity matrix places the line directly in its area's
    // coordinates.
    return Matrix3D.IDENTITY;
  }

  /**
   * @return Value as stored or derived.
   */
  public Vector3D getStartPoint()
  {
    if ( !_startPoint.needUpdate() )
    {
      return _startPoint.get();
    }
    return _startPoint.setDerived( deriveStartPoint() );
  }

  /**
   * @return derived content, may not be null
   */
  public Vector3D deriveStartPoint()
  {
    return Vector3D.ZERO;
  }

  /**
   * @param startPoint value
   */
  public void setStartPoint( final Vector3D startPoint )
  {
    _startPoint.set( startPoint );

  }

  /**
   * @return Value as stored or derived.
   */
  public Vector3D getEndPoint()
  {
    if ( !_endPoint.needUpdate() )
    {
      return _endPoint.get();
    }
    return _endPoint.setDerived( deriveEndPoint() );
  }

  /**
   * @return derived content, may not be null
   */
  public Vector3D deriveEndPoint()
  {
    return Vector3D.ZERO;
  }

  /**
   * @param endPoint value
   */
  public void setEndPoint( final Vector3D endPoint )
  {
    _endPoint.set( endPoint );

  }

  /**
   * @return Value as stored or derived.
   */
  public Vector3D getStartPointHelp1()
  {
    if ( !_startPointHelp1.needUpdate() )
    {
      return _startPointHelp1.get();
    }
    return _startPointHelp1.setDerived( deriveStartPointHelp1() );
  }

  /**
   * @return derived content, may not be null
   */
  public Vector3D deriveStartPointHelp1()
  {
    return Vector3D.ZERO;
  }

  /**
   * @param startPointHelp1 value
   */
  public void setStartPointHelp1( final Vector3D startPointHelp1 )
  {
    _startPointHelp1.set( startPointHelp1 );

  }

  /**
   * @return Value as stored or derived.
   */
  public Vector3D getStartPointHelp2()
  {
    if ( !_startPointHelp2.needUpdate() )
    {
      return _startPointHelp2.get();
    }
    return _startPointHelp2.setDerived( deriveStartPointHelp2() );
  }

  /**
   * @return derived content, may not be null
   */
  public Vector3D deriveStartPointHelp2()
  {
    return Vector3D.ZERO;
  }

  /**
   * @param startPointHelp2 value
   */
  public void setStartPointHelp2( final Vector3D startPointHelp2 )
  {
    _startPointHelp2.set( startPointHelp2 );

  }

  /**
   * @return Value as stored or derived.
   */
  public Vector3D getPlaneNormal()
  {
    if ( !_planeNormal.needUpdate() )
    {
      return _planeNormal.get();
    }
    return _planeNormal.setDerived( derivePlaneNormal() );
  }

  /**
   * @return derived content, may not be null
   */
  public Vector3D derivePlaneNormal()
  {
    // The normal is the third column of the world transform, that is, the direction the local Z
    // axis maps to. With the identity matrix it is (0, 0, 1).
    return new Vector3D( getElement2world().xz, getElement2world().yz, getElement2world().zz );
  }

  /**
   * @return Value as stored or derived.
   */
  public boolean isPlanView()
  {
    if ( !_planView.needUpdate() )
    {
      return _planView.get();
    }
    return _planView.setDerived( derivePlanView() );
  }

  /**
   * @return derived content, may not be null
   */
  public boolean derivePlanView()
  {
    return false;
  }

  /**
   * @param planView value
   */
  public void setPlanView( final boolean planView )
  {
    _planView.set( planView );

  }

  /**
   * Initialize the object
   *
   * @param parent parent of this object
   */
  protected void init( final FloorPlan parent, final Vector3D start, final Vector3D end )
  {
    super.init( parent );

    // The points are stored as editable values, not derived ones.
    _startPoint.set( start );
    _endPoint.set( end );
  }

  @Override
  public Object getFieldValue( String fieldName ) throws NoSuchFieldException
  {
    return switch ( fieldName )
    {
      case AREA -> getArea();
      case ELEMENT2AREA -> getElement2area();
      case START_POINT -> getStartPoint();
      case END_POINT -> getEndPoint();
      case START_POINT_HELP1 -> getStartPointHelp1();
      case START_POINT_HELP2 -> getStartPointHelp2();
      case PLANE_NORMAL -> getPlaneNormal();
      case PLAN_VIEW -> isPlanView();
      default -> super.getFieldValue( fieldName );
    };
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    // The area counts as a referenced object, so it is reached in traversals even though it is not
    // the parent.
    getReferencedObjects( result, visited, filter, getArea() );

  }

  /**
   * Get a strongly typed reference
   *
   * @return strongly typed parent object reference
   */
  @Override
  public FloorPlan getParent()
  {
    return (FloorPlan)super.getParent();
  }


  /**
   * Tells whether the element is visible from the given view position (direction of the viewer).
   * Elements that are down-facing against the view direction are not visible.
   *
   * @return true when the element is visible from the given view position.
   */
  public boolean isVisibleFrom( final Vector3D viewDirection )
  {
    // The test is strict: a normal at right angles to the view direction (dot product 0) counts as
    // not visible. With the default normal (0, 0, 1), a view direction of (0, 0, -1) gives -1, so
    // the line is visible.
    return Vector3D.dot( viewDirection, getPlaneNormal() ) < 0;
  }


  /**
   * No area set.
   *
   * @throws RomException if area is set to null
   */
  public void check_noArea() throws RomException
  {
    final Area area = getArea();
    if ( area == null )
    {
      // The error code is 1 with the key "mustHaveArea".
      throw new RomException( this, 1, "mustHaveArea" );
    }
  }

  /**
   * Z-value must be 0 (Z currently restricted).
   *
   * @throws RomException when z-value is not zero.
   */
  public void check_noZallowed() throws RomException
  {
    // The comparison uses almostEqual, so small floating-point noise in z is still accepted.
    if ( !MathTools.almostEqual( getStartPoint().z, 0 )
      || !MathTools.almostEqual( getEndPoint().z, 0 )
      || !MathTools.almostEqual( getStartPointHelp1().z, 0 )
      || !MathTools.almostEqual( getStartPointHelp2().z, 0 ) )
    {
      // This uses the same code 1 as check_noArea, so only the key "nonZeroZ" tells the two
      // failures apart.
      throw new RomException( this, 1, "nonZeroZ" );
    }
  }
}
