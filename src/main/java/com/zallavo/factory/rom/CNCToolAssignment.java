package com.zallavo.factory.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * CNC tool assignment.
 */
public class CNCToolAssignment
  extends RomObject
{
  /**
   * The spindle/sub-spindle that the tool is mounted in.
   */
  public static final String SPINDLE = "spindle";

  public final ReferenceValue<CNCSpindle> _spindle = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, SPINDLE );

  /**
   * Aggregate that the tool is mounted on (optional)
   */
  public static final String AGGREGATE = "aggregate";

  public final ReferenceValue<CNCAggregate> _aggregate = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, AGGREGATE );

  /**
   * Sub-spindle that the tool is mounted in.
   */
  public static final String SUB_SPINDLE = "subSpindle";

  public final ReferenceValue<CNCSubSpindle> _subSpindle = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, SUB_SPINDLE );

  /**
   * Tool crib for the assigned tool.
   */
  public static final String TOOL_CRIB = "toolCrib";

  public final ReferenceValue<CNCToolCrib> _toolCrib = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, TOOL_CRIB );

  /**
   * Assigned tool.
   */
  public static final String TOOL = "tool";

  public final ReferenceValue<CNCTool> _tool = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, TOOL );

  /**
   * Flag to indicate that the tool equipped in the spindle (or sub-spindle) does not match the assigned tool.
   */
  public static final String TOOL_CHANGE_REQUIRED = "toolChangeRequired";

  public final BooleanValue _toolChangeRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TOOL_CHANGE_REQUIRED );

  /**
   * Create CNCToolAssignment.
   * <dl>
   *   <dt><b>Responsibilities</b></dt>
   *   <dd>Create fields.</dd>
   * </dl>
   *
   * @param rom ROM for constructed object.
   */
  public CNCToolAssignment( final RomModel<?> rom )
  {
    super( rom );

    addField( _spindle );
    addField( _aggregate );
    addField( _subSpindle );
    addField( _toolCrib );
    addField( _tool );
    addField( _toolChangeRequired );
  }

  /**
   * Create CNCToolAssignment.
   * <dl>
   *   <dt><b>Responsibilities</b></dt>
   *   <dd>Create fields.</dd>
   * </dl>
   *
   * @param rom ROM for constructed object.
   * @param parent Parent for created CNCToolAssignment.
   * @param spindle Initial value of field "spindle".
   * @param toolCrib Initial value of field "toolCrib".
   * @param tool Initial value of field "tool".
   */
  public CNCToolAssignment( final RomModel<?> rom, @Nullable final CNCMachineConfiguration parent, final CNCSpindle spindle, final CNCToolCrib toolCrib, final CNCTool tool )
  {
    // The parent's ROM takes precedence over the given one, so a child always lives in the same
    // model as its configuration; the rom argument only matters when parent is null.
    this( ( parent != null ) ? parent.getROM() : rom );

    // The fields must already be registered by the delegated constructor before init stores values
    // into them.
    init( parent, spindle, toolCrib, tool );
  }

  /**
   * Create CNCToolAssignment.
   * <dl>
   *   <dt><b>Responsibilities</b></dt>
   *   <dd>Create fields.</dd>
   * </dl>
   *
   * @param rom ROM for constructed object.
   * @param parent Parent for created CNCToolAssignment.
   * @param spindle Initial value of field "spindle".
   * @param aggregate Initial value of field "aggregate".
   * @param subSpindle Initial value of field "subSpindle".
   * @param toolCrib Initial value of field "toolCrib".
   * @param tool Initial value of field "tool".
   */
  public CNCToolAssignment( final RomModel<?> rom, @Nullable final CNCMachineConfiguration parent, final CNCSpindle spindle, final CNCAggregate aggregate, final CNCSubSpindle subSpindle, final CNCToolCrib toolCrib, final CNCTool tool )
  {
    // The parent's ROM takes precedence over the given one, so the assignment always shares its
    // configuration's model; rom is used only when parent is null.
    this( ( parent != null ) ? parent.getROM() : rom );

    init( parent, spindle, aggregate, subSpindle, toolCrib, tool );
  }

  /**
   * Returns the value of the field "spindle".
   *
   * @return Value of the spindle field.
   */
  public CNCSpindle getSpindle()
  {
    CNCSpindle result;
    // Derived-value pattern: a stored value is returned as is; only when the field reports it
    // needs an update is the derive method called and its result stored.
    if ( !_spindle.needUpdate() )
    {
      result = _spindle.get();
    }
    else
    {
      result = _spindle.setDerived( deriveSpindle() );
    }
    return result;
  }

  /**
   * Derives the value of the field "spindle".
   *
   * @return Derived value of the spindle field.
   */
  public CNCSpindle deriveSpindle()
  {
    /* Do nothing by default. */
    return null;
  }

  /**
   * Changes the spindle field.
   *
   * @param spindle New value of the "spindle" field.
   */
  public void setSpindle( final CNCSpindle spindle )
  {
    _spindle.set( spindle );
  }


  /**
   * Returns the value of the field "aggregate".
   *
   * @return Value of the aggregate field (optional).
   */
  public CNCAggregate getAggregate()
  {
    CNCAggregate result;
    if ( !_aggregate.needUpdate() )
    {
      result = _aggregate.get();
    }
    else
    {
      result = _aggregate.setDerived( deriveAggregate() );
    }
    return result;
  }

  /**
   * Derives the value of the field "aggregate".
   *
   * @return Derived value of the aggregate field (optional).
   */
  public CNCAggregate deriveAggregate()
  {
    /* Do nothing by default. */
    return null;
  }

  /**
   * Changes the aggregate field.
   *
   * @param aggregate New value for "aggregate" field (optional).
   */
  public void setAggregate( final CNCAggregate aggregate )
  {
    _aggregate.set( aggregate );
  }


  /**
   * Returns the value of the field "subSpindle".
   *
   * @return Value of the subSpindle field.
   */
  public CNCSubSpindle getSubSpindle()
  {
    CNCSubSpindle result;
    if ( !_subSpindle.needUpdate() )
    {
      result = _subSpindle.get();
    }
    else
    {
      result = _subSpindle.setDerived( deriveSubSpindle() );
    }
    return result;
  }

  /**
   * Derives the value of the field "subSpindle".
   *
   * @return Derived value of the subSpindle field.
   */
  public CNCSubSpindle deriveSubSpindle()
  {
    /* Do nothing by default. */
    return null;
  }

  /**
   * Changes the subSpindle field.
   *
   * @param subSpindle New value of the "subSpindle" field.
   */
  public void setSubSpindle( final CNCSubSpindle subSpindle )
  {
    _subSpindle.set( subSpindle );
  }


  /**
   * Returns the value of the field "toolCrib".
   *
   * @return Value of the toolCrib field.
   */
  public CNCToolCrib getToolCrib()
  {
    CNCToolCrib result;
    if ( !_toolCrib.needUpdate() )
    {
      result = _toolCrib.get();
    }
    else
    {
      result = _toolCrib.setDerived( deriveToolCrib() );
    }
    return result;
  }

  /**
   * Derives the value of the field "toolCrib".
   *
   * @return Derived value of the toolCrib field.
   */
  public CNCToolCrib deriveToolCrib()
  {
    /* Do nothing by default. */
    return null;
  }

  /**
   * Changes the toolCrib field.
   *
   * @param toolCrib New value of the "toolCrib" field.
   */
  public void setToolCrib( final CNCToolCrib toolCrib )
  {
    _toolCrib.set( toolCrib );
  }


  /**
   * Returns the value of the field "tool".
   *
   * @return Value of the tool field.
   */
  public CNCTool getTool()
  {
    CNCTool result;
    if ( !_tool.needUpdate() )
    {
      result = _tool.get();
    }
    else
    {
      result = _tool.setDerived( deriveTool() );
    }
    return result;
  }

  /**
   * Derives the value of the field "tool".
   *
   * @return Derived value of the tool field.
   */
  public CNCTool deriveTool()
  {
    /* Do nothing by default. */
    return null;
  }

  /**
   * Changes the tool field.
   *
   * @param tool New value of the "tool" field.
   */
  public void setTool( final CNCTool tool )
  {
    _tool.set( tool );
  }


  /**
   * Returns the value of the field "toolChangeRequired".
   *
   * @return Value of the toolChangeRequired field.
   */
  public boolean isToolChangeRequired()
  {
    boolean result;
    if ( !_toolChangeRequired.needUpdate() )
    {
      result = _toolChangeRequired.get();
    }
    else
    {
      result = _toolChangeRequired.setDerived( deriveToolChangeRequired() );
    }
    return result;
  }

  /**
   * Derives the value of the field "toolChangeRequired".
   *
   * @return Derived value of the toolChangeRequired field.
   */
  public boolean deriveToolChangeRequired()
  {
    // Without a spindle no tool change is reported, whatever the other fields hold.
    boolean result = false;

    if ( getSpindle() != null )
    {
      /*
       * Check if the equipped tool does not match the assigned tool.
       */
      final Object toolName = ( getTool() != null ) ? getTool().getName() : null;
      final Object aggregateName = ( getAggregate() != null ) ? getAggregate().getName() : null;
      result = ( getSubSpindle() == null )
             ? isDifferent( getSpindle().getEquippedTool(), toolName )
             : isDifferent( getSpindle().getEquippedTool(), aggregateName ) || isDifferent( getSubSpindle().getEquippedTool(), toolName );
    }

    return result;
  }

  /**
   * Test whether an equipped item does not match the assigned name; a missing value counts as a mismatch.
   *
   * @param equipped Equipped item (may be null).
   * @param name Assigned name (may be null).
   *
   * @return {@code true} if they do not match.
   */
  private static boolean isDifferent( @Nullable final Object equipped, @Nullable final Object name )
  {
    return ( equipped == null ) || ( name == null ) || !equipped.equals( name );
  }

  /**
   * Initialize object with field values.
   *
   * @param parent Parent for this CNCToolAssignment.
   * @param spindle Value for spindle field.
   * @param toolCrib Value for toolCrib field.
   * @param tool Value for tool field.
   */
  protected void init( final CNCMachineConfiguration parent, final CNCSpindle spindle, final CNCToolCrib toolCrib, final CNCTool tool )
  {
    super.init( parent );

    _spindle.set( spindle );
    _toolCrib.set( toolCrib );
    _tool.set( tool );
  }

  /**
   * Initialize object with field values.
   *
   * @param parent Parent for this CNCToolAssignment.
   * @param spindle Value for spindle field.
   * @param aggregate Value for aggregate field.
   * @param subSpindle Value for subSpindle field.
   * @param toolCrib Value for toolCrib field.
   * @param tool Value for tool field.
   */
  protected void init( final CNCMachineConfiguration parent, final CNCSpindle spindle, final CNCAggregate aggregate, final CNCSubSpindle subSpindle, final CNCToolCrib toolCrib, final CNCTool tool )
  {
    super.init( parent );

    _spindle.set( spindle );
    _aggregate.set( aggregate );
    _subSpindle.set( subSpindle );
    _toolCrib.set( toolCrib );
    _tool.set( tool );
  }

  /**
   * Returns the value of the field with given name.
   *
   * @param fieldName Field name to get value for.
   *
   * @return Value of field with given name.
   *
   * @throws NoSuchFieldException if this object does not contain the specified field.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case "spindle":
        return getSpindle();

      case "aggregate":
        return getAggregate();

      case "subSpindle":
        return getSubSpindle();

      case "toolCrib":
        return getToolCrib();

      case "tool":
        return getTool();

      case "toolChangeRequired":
        return isToolChangeRequired();

    }
    return super.getFieldValue( fieldName );
  }

  /**
   * Get objects referenced via any of this object's fields.
   *
   * @param result  Collection to store referenced objects in.
   * @param visited Collection with objects that should not be processed again.
   * @param filter  Filter for selecting referenced objects.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    // Each referenced field is read through its getter so that derived values are computed before
    // being collected.
    super.getReferencedObjects( result, visited, filter );
    getReferencedObjects( result, visited, filter, getSpindle() );
    getReferencedObjects( result, visited, filter, getAggregate() );
    getReferencedObjects( result, visited, filter, getSubSpindle() );
    getReferencedObjects( result, visited, filter, getToolCrib() );
    getReferencedObjects( result, visited, filter, getTool() );
  }

  //
  // Inherited methods
  //

  /**
   * Get parent of this object.
   *
   * @return Parent object.
   */
  @Override
  public CNCMachineConfiguration getParent()
  {
    return (CNCMachineConfiguration)super.getParent();
  }

  /**
   * Create tool usage to perform the given operation with this assignment.
   *
   * @param product The product with the given operation.
   * @param operation The operation for which to create tool usage.
   * @param pcs2wcs Matrix to transform from product coordinates to workspace coordinates.
   * @param suitability Suitability factor.
   *
   * @return List of {@link CNCToolUsage}s for given operation.
   */
  public AugmentedList<CNCToolUsage> createToolUsages( final Product product, final Operation operation, final Matrix3D pcs2wcs, final int suitability ) {
    return createToolUsages( product, operation, pcs2wcs, suitability, true );
  }

  /**
   * Create tool usage to perform the given operation with this assignment.
   *
   * @param product The product with the given operation.
   * @param operation The operation for which to create tool usage.
   * @param pcs2wcs Matrix to transform from product coordinates to workspace coordinates.
   * @param suitability Suitability factor.
   * @param checkRange Indicates if the result should only contain usages within the range of the CNC tool.
   *
   * @return List of {@link CNCToolUsage}s for given operation.
   */
  public AugmentedList<CNCToolUsage> createToolUsages( final Product product, final Operation operation, final Matrix3D pcs2wcs, final int suitability, final boolean checkRange )
  {
    final AugmentedList<CNCToolUsage> result = new AugmentedArrayList<>();
    final CNCMachineConfiguration configuration = getParent();

    if ( operation instanceof PanelHole )
    {
      /*
       * Hole
       */
      final PanelHole hole = (PanelHole)operation;

      Vector3D direction = hole.getDirection( product );
      // Polar z is measured from the vertical axis, so subtracting 90 gives the elevation: a hole
      // pointing along +Z gives 0 - 90 = -90, and a hole lying in the XY plane gives 90 - 90 = 0.
      double rotY = Math.toDegrees( direction.cartesianToPolar().z ) - 90;

      // Only directions within 45 degrees of the horizontal plane count as horizontal drilling;
      // exactly plus or minus 45 falls to vertical.
      final boolean horizontal = ( rotY > -45 ) && ( rotY < 45 );
      double toolPositionZ = 0;
      if ( horizontal )
      {
        /*
         * Horizontal drill.
         */
        toolPositionZ = configuration.getClearanceForHorizontalDrilling();
      }
      else
      {
        /*
         * Vertical drill.
         */
        toolPositionZ = configuration.getClearanceForVerticalDrilling();
      }

      // The start is pulled back against the drilling direction by the clearance, so the tool
      // begins outside the material.
      Vector3D position1 = hole.getAdjustedStart( product ).minus( direction.multiply( toolPositionZ ) );
      Vector3D position2 = hole.getAdjustedEnd( product );

      final boolean perforation = hole.isPerforation( product );
      if ( perforation)
      {
        // A through hole is extended past its end by the perforation depth so the drill fully
        // breaks through.
        position2 = position2.plus( direction.multiply( configuration.getPerforationDepthForDrills() ) );
      }

      final Vector3D operationDirectionWCS = pcs2wcs.rotate( direction );
      // A tool without a spindle can only work in this orientation when the world-space direction
      // does not point upward (z at or below zero, within tolerance).
      if ( ( getSpindle() != null ) || MathTools.lessOrAlmostEqual( operationDirectionWCS.z, 0 ) )
      {
        final CNCToolUsage usage = new CNCToolUsage( _model, null, this, suitability );
        usage.getToolPositions().add( new CNCToolPosition( _model, usage, pcs2wcs.transform( position1 ), operationDirectionWCS, operationDirectionWCS.multiply( -1 ) ) );
        usage.getToolPositions().add( new CNCToolPosition( _model, usage, pcs2wcs.transform( position2 ), operationDirectionWCS, operationDirectionWCS.multiply( -1 ) ) );
        if ( ( !checkRange ) || usage.isWithinRange() )
        {
          result.add( usage );
        }
      }

      // A through hole can also be drilled from the opposite side, so a second usage is produced
      // with tool and spindle directions swapped; without a spindle this needs z at or above zero.
      if ( perforation && ( ( getSpindle() != null ) || MathTools.greaterOrAlmostEqual( operationDirectionWCS.z, 0 ) ) )
      {
        final CNCToolUsage usage = new CNCToolUsage( _model, null, this, suitability );
        usage.getToolPositions().add( new CNCToolPosition( _model, usage, pcs2wcs.transform( position1 ), operationDirectionWCS.multiply( -1 ), operationDirectionWCS ) );
        usage.getToolPositions().add( new CNCToolPosition( _model, usage, pcs2wcs.transform( position2 ), operationDirectionWCS.multiply( -1 ), operationDirectionWCS ) );
        if ( ( !checkRange ) || usage.isWithinRange() )
        {
          result.add( usage );
        }
      }

    }
    else if ( operation instanceof PanelPath )
    {
      /*
       * Path
       */
      final PanelPath path = (PanelPath)operation;

      final double rotZ = Math.toRadians( path.getHorizontalToolAngle( product ) );
      // Adding 90 turns the vertical tool angle into the polar angle from the Z axis, so a
      // vertical angle of 0 yields a horizontal direction.
      final double rotY = Math.toRadians( path.getVerticalToolAngle( product ) + 90 );
      final Vector3D operationDirection = pcs2wcs.rotate( new Vector3D( 1, rotZ, rotY ).polarToCartesian() );

      final boolean isSaw = ( getTool().getCategory() == CNCTool.Category.SAWS );
      // A saw cuts a kerf as wide as its blade thickness, so the center line is offset by
      // thickness instead of diameter.
      final double toolDiameter = isSaw ? getTool().getThickness() : getTool().getDiameter();

      CNCToolUsage usage1 = null;
      if ( ( getSpindle() != null ) || MathTools.lessOrAlmostEqual( operationDirection.z, 0 ) )
      {
        usage1 = new CNCToolUsage( _model, null, this, suitability );
      }

      CNCToolUsage usage2 = null;
      // The reversed usage is built for saws and for through paths; other paths produce at most
      // one usage.
      if ( ( isSaw || path.isPerforation( product ) ) && ( ( getSpindle() != null ) || MathTools.greaterOrAlmostEqual( operationDirection.z, 0 ) ) )
      {
        usage2 = new CNCToolUsage( _model, null, this, suitability );
      }

      for ( final Segment3D segment : path.getCenterLine( product, toolDiameter ).getSegments() )
      {
        final Vector3D position1 = segment.getStartPoint();
        final Vector3D position2 = segment.getEndPoint();
        // Zero-length segments are skipped, since they give no path direction for positioning the
        // tool.
        if ( !position1.almostEquals( position2 ) )
        {
          if ( isSaw )
          {
            if ( usage1 != null )
            {
              addPerpendicularToolPosition( usage1, path, operationDirection, segment, position1, pcs2wcs, false );
              addPerpendicularToolPosition( usage1, path, operationDirection, segment, position2, pcs2wcs, false );
            }
            if ( usage2 != null )
            {
              addPerpendicularToolPosition( usage2, path, operationDirection, segment, position1, pcs2wcs, true );
              addPerpendicularToolPosition( usage2, path, operationDirection, segment, position2, pcs2wcs, true );
            }
          }
          else
          {
            if ( usage1 != null )
            {
              usage1.getToolPositions().add( new CNCToolPosition( _model, usage1, pcs2wcs.transform( position1 ), operationDirection, operationDirection.multiply( -1 ) ) );
              usage1.getToolPositions().add( new CNCToolPosition( _model, usage1, pcs2wcs.transform( position2 ), operationDirection, operationDirection.multiply( -1 ) ) );
            }

            if ( usage2 != null )
            {
              usage2.getToolPositions().add( new CNCToolPosition( _model, usage2, pcs2wcs.transform( position1 ), operationDirection.multiply( -1 ), operationDirection ) );
              usage2.getToolPositions().add( new CNCToolPosition( _model, usage2, pcs2wcs.transform( position2 ), operationDirection.multiply( -1 ), operationDirection ) );
            }
          }
        }
      }

      // Usages are only added after all segments are processed, so the range check sees every
      // position.
      if ( ( usage1 != null ) && ( ( !checkRange ) || usage1.isWithinRange() ) )
      {
        result.add( usage1 );
      }

      if ( ( usage2 != null ) && ( ( !checkRange ) || usage2.isWithinRange() ) )
      {
        result.add( usage2 );
      }
    }

    return result;
  }

  /**
   * Add tool position for saw whose spindle direction is perpendicular to the path direction and the operation direction.
   *
   * @param usage CNCToolUsage to add position to.
   * @param path The path for which to add the position.
   * @param operationDirection The direction in which to move the saw.
   * @param segment The path segment for which to add the position.
   * @param position The position on the path segment.
   * @param pcs2wcs Transform to transform from product coordinates to workspace coordinates.
   * @param flipSpindle Indicates if the spindle must be flipped.
   */
  public void addPerpendicularToolPosition( final CNCToolUsage usage, final PanelPath path, final Vector3D operationDirection, final Segment3D segment, final Vector3D position, final Matrix3D pcs2wcs, final boolean flipSpindle )
  {
    final Vector3D pathDirection = pcs2wcs.rotate( segment.parallel( position ) ); // direction of the path at the given position
    // The cross product is zero when the path runs parallel to the operation direction; such
    // positions are then left out.
    Vector3D spindleDirection = Vector3D.cross( pathDirection, operationDirection ); // perpendicular to both path direction and operation direction

    // Only an exactly zero vector is rejected; tiny nonzero results still produce a position.
    if ( ( Math.abs( spindleDirection.z ) > 0 ) || ( Math.abs( spindleDirection.x ) > 0 ) || ( Math.abs( spindleDirection.y ) > 0 ) )
    {
      // operation direction: saw direction
      // spindle direction: line perpendicular to both path direction and operation direction
      usage.getToolPositions().add( new CNCToolPosition( _model, usage, pcs2wcs.transform( position ), operationDirection, flipSpindle ? spindleDirection.multiply( -1 ) : spindleDirection ) );
    }
  }

  /**
   * Get the direction of a tool for the specified point on a path and given vertical and horizontal tool angle.
   *
   * @param segment Path segment on which to put the tool.
   * @param position The position on the path segment where to calculate the tool direction.
   * @param operationDirection Operation direction axis.
   * @param horizontalAngle Horizontal tool angle.
   * @param verticalAngle Vertical tool angle.
   *
   * @return Vector with direction of the tool.
   */
  public Vector3D getToolDirection( final Segment3D segment, final Vector3D position, final Vector3D operationDirection, final double horizontalAngle, final double verticalAngle )
  {
    final Vector3D panelNormal = segment.normal( position );
    final Vector3D parallel = segment.parallel( position );

    final Vector3D verticalAxis = Vector3D.cross( operationDirection, panelNormal );
    final Vector3D horizontalAxis = Vector3D.cross( parallel, panelNormal );

    final Matrix3D verticalTransform = Matrix3D.getRotationTransform( new Vector3D( 0, 0, 0 ), verticalAxis, verticalAngle );
    final Matrix3D horizontalTransform = Matrix3D.getRotationTransform( new Vector3D( 0, 0, 0 ), horizontalAxis, horizontalAngle );
    // The horizontal rotation is applied to the operation direction first, then the vertical one.
    final Matrix3D toolTransform = verticalTransform.multiply( horizontalTransform );

    return toolTransform.transform( operationDirection );
  }
}
