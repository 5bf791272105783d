/*
 * Holds the settings of one side-finish production rule operation as model fields, and uses them
 * to turn a panel path into a GeneralPathOperation. Each setting's getter returns the stored value
 * or, when the field needs an update, a default from its derive method; getFieldValue exposes the
 * same getters by key. The generateOperations overloads first narrow the path to chosen segments
 * or an offset range, then apply the adjustPath offset through Path3DTools when it is non-zero.
 * They pass the result to internalGenerateOperations, which trims, reverses or extends the path by
 * the start and end settings and appends one operation to the caller's list.
 */
package com.zallavo.factory.rom;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelPath;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings( { "MethodMayBeStatic" } )
public class SideFinishProductionRuleOperation extends RomObject
{
	public static final String TOOL_NAME = "toolName";
	// Each setting pairs a key constant with a field built on that key; the first constructor
	// registers all sixteen fields with addField, and getFieldValue maps the same keys back to the
	// getters.
	public final StringValue _toolName = new StringValue( this, false, FieldValue.Protection.EDITABLE , TOOL_NAME );

	public static final String TOOL_CORRECTION = "toolCorrection";
	public final EnumValue<PanelPath.ToolCorrection> _toolCorrection = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE , TOOL_CORRECTION , PanelPath.ToolCorrection.class );

	public static final String ROTATION_DIRECTION = "rotationDirection";
	public final EnumValue<PanelPath.RotationDirection> _rotationDirection = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE , ROTATION_DIRECTION , PanelPath.RotationDirection.class );

	public static final String DIAMETER = "diameter";
	public final FloatValue _diameter = new FloatValue( this, false, FieldValue.Protection.EDITABLE , DIAMETER );

	public static final String DIAMETER_MIN = "diameterMin";
	public final FloatValue _diameterMin = new FloatValue( this, false, FieldValue.Protection.EDITABLE , DIAMETER_MIN );

	public static final String DIAMETER_MAX = "diameterMax";
	public final FloatValue _diameterMax = new FloatValue( this, false, FieldValue.Protection.EDITABLE , DIAMETER_MAX );

	public static final String HORIZONTAL_TOOL_ANGLE = "horizontalToolAngle";
	public final FloatValue _horizontalToolAngle = new FloatValue( this, false, FieldValue.Protection.EDITABLE , HORIZONTAL_TOOL_ANGLE );

	public static final String VERTICAL_TOOL_ANGLE = "verticalToolAngle";
	public final FloatValue _verticalToolAngle = new FloatValue( this, false, FieldValue.Protection.EDITABLE , VERTICAL_TOOL_ANGLE );

	public static final String START_RELATIVE = "startRelative";
	// Fraction of the path length: internalGenerateOperations computes the start offset as
	// startRelative times the path length plus startAbsolute.
	public final FloatValue _startRelative = new FloatValue( this, false, FieldValue.Protection.EDITABLE , START_RELATIVE );

	public static final String START_ABSOLUTE = "startAbsolute";
	public final FloatValue _startAbsolute = new FloatValue( this, false, FieldValue.Protection.EDITABLE , START_ABSOLUTE );

	public static final String END_RELATIVE = "endRelative";
	// Fraction of the path length: the end offset is endRelative times the path length plus
	// endAbsolute.
	public final FloatValue _endRelative = new FloatValue( this, false, FieldValue.Protection.EDITABLE , END_RELATIVE );

	public static final String END_ABSOLUTE = "endAbsolute";
	public final FloatValue _endAbsolute = new FloatValue( this, false, FieldValue.Protection.EDITABLE , END_ABSOLUTE );

	public static final String ADJUST_PATH = "adjustPath";
	// Offset passed to Path3DTools.adjustPath by each generateOperations overload; a value almost
	// equal to zero skips that call.
	public final FloatValue _adjustPath = new FloatValue( this, false, FieldValue.Protection.EDITABLE , ADJUST_PATH );

	public static final String ENTRY = "entry";
	public final EnumValue<PanelPath.EntryExit> _entry = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE , ENTRY , PanelPath.EntryExit.class );

	public static final String EXIT = "exit";
	public final EnumValue<PanelPath.EntryExit> _exit = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE , EXIT , PanelPath.EntryExit.class );

	public static final String STITCH = "stitch";
	public final BooleanValue _stitch = new BooleanValue( this, false, FieldValue.Protection.EDITABLE , STITCH );

	/**
	 * Creates a new {@link SideFinishProductionRuleOperation} owned by the specified {@link RomModel}.
	 * The created {@link SideFinishProductionRuleOperation} will not have a parent.
	 *
	 * @param romModel Owning {@link RomModel}.
	 */
	public SideFinishProductionRuleOperation( final RomModel<?> romModel )
	{
		super( romModel );
		addField( _toolName );
		addField( _toolCorrection );
		addField( _rotationDirection );
		addField( _diameter );
		addField( _diameterMin );
		addField( _diameterMax );
		addField( _horizontalToolAngle );
		addField( _verticalToolAngle );
		addField( _startRelative );
		addField( _startAbsolute );
		addField( _endRelative );
		addField( _endAbsolute );
		addField( _adjustPath );
		addField( _entry );
		addField( _exit );
		addField( _stitch );
	}

	/**
	 * Creates a new {@link SideFinishProductionRuleOperation} that is part of the given parent object.
	 * This is defined by the 'parent' parameter. If the parent is non-null, the owner of the parent
	 * will also be the owner of the {@link SideFinishProductionRuleOperation} being created.
	 *
	 * @param romModel Owning {@link RomModel}.
	 * @param parent   Parent {@link SideFinishProductionRule}. May be <code>null</code> for none.
	 */
	public SideFinishProductionRuleOperation( final RomModel<?> romModel, final @Nullable SideFinishProductionRule parent )
	{
		// A given parent supplies the model in place of the argument, and init attaches the parent
		// only after the delegated constructor has registered every field.
		this( ( parent == null ) ? romModel : parent.getROM() );
		init( parent );
	}

	public String getToolName()
	{
		// Returns the stored value unless the field needs an update; in that case the derived
		// default is stored through setDerived and its value is returned. Every getter below
		// follows this pattern.
		return
		_toolName.needUpdate() ?
		_toolName.setDerived( deriveToolName() ) :
		_toolName.get();
	}

	public String deriveToolName()
	{
		return "";
	}

	public void setToolName( final String toolName )
	{
		_toolName.set( toolName );
	}

	public PanelPath.ToolCorrection getToolCorrection()
	{
		return
		_toolCorrection.needUpdate() ?
		_toolCorrection.setDerived( deriveToolCorrection() ) :
		_toolCorrection.get();
	}

	public PanelPath.ToolCorrection deriveToolCorrection()
	{
		return PanelPath.ToolCorrection.RIGHT;
	}

	public void setToolCorrection( final PanelPath.ToolCorrection toolCorrection )
	{
		_toolCorrection.set( toolCorrection );
	}

	public PanelPath.RotationDirection getRotationDirection()
	{
		return
		_rotationDirection.needUpdate() ?
		_rotationDirection.setDerived( deriveRotationDirection() ) :
		_rotationDirection.get();
	}

	public PanelPath.RotationDirection deriveRotationDirection()
	{
		return PanelPath.RotationDirection.RIGHT;
	}

	public void setRotationDirection( final PanelPath.RotationDirection rotationDirection )
	{
		_rotationDirection.set( rotationDirection );
	}

	public double getDiameter()
	{
		return
		_diameter.needUpdate() ?
		_diameter.setDerived( deriveDiameter() ) :
		_diameter.get();
	}

	public double deriveDiameter()
	{
		return 0.0;
	}

	public void setDiameter( final double diameter )
	{
		_diameter.set( diameter );
	}

	public double getDiameterMin()
	{
		return
		_diameterMin.needUpdate() ?
		_diameterMin.setDerived( deriveDiameterMin() ) :
		_diameterMin.get();
	}

	public double deriveDiameterMin()
	{
		// Together with deriveDiameterMax, the default band around the diameter runs from -0.1 to
		// +0.1.
		return -0.1;
	}

	public void setDiameterMin( final double diameterMin )
	{
		_diameterMin.set( diameterMin );
	}

	public double getDiameterMax()
	{
		return
		_diameterMax.needUpdate() ?
		_diameterMax.setDerived( deriveDiameterMax() ) :
		_diameterMax.get();
	}

	public double deriveDiameterMax()
	{
		return 0.1;
	}

	public void setDiameterMax( final double diameterMax )
	{
		_diameterMax.set( diameterMax );
	}

	public double getHorizontalToolAngle()
	{
		return
		_horizontalToolAngle.needUpdate() ?
		_horizontalToolAngle.setDerived( deriveHorizontalToolAngle() ) :
		_horizontalToolAngle.get();
	}

	public double deriveHorizontalToolAngle()
	{
		return 0.0;
	}

	public void setHorizontalToolAngle( final double horizontalToolAngle )
	{
		_horizontalToolAngle.set( horizontalToolAngle );
	}

	public double getVerticalToolAngle()
	{
		return
		_verticalToolAngle.needUpdate() ?
		_verticalToolAngle.setDerived( deriveVerticalToolAngle() ) :
		_verticalToolAngle.get();
	}

	public double deriveVerticalToolAngle()
	{
		return 90.0;
	}

	public void setVerticalToolAngle( final double verticalToolAngle )
	{
		_verticalToolAngle.set( verticalToolAngle );
	}

	public double getStartRelative()
	{
		return
		_startRelative.needUpdate() ?
		_startRelative.setDerived( deriveStartRelative() ) :
		_startRelative.get();
	}

	public double deriveStartRelative()
	{
		return 0.0;
	}

	public void setStartRelative( final double startRelative )
	{
		_startRelative.set( startRelative );
	}

	public double getStartAbsolute()
	{
		return
		_startAbsolute.needUpdate() ?
		_startAbsolute.setDerived( deriveStartAbsolute() ) :
		_startAbsolute.get();
	}

	public double deriveStartAbsolute()
	{
		return 0.0;
	}

	public void setStartAbsolute( final double startAbsolute )
	{
		_startAbsolute.set( startAbsolute );
	}

	public double getEndRelative()
	{
		return
		_endRelative.needUpdate() ?
		_endRelative.setDerived( deriveEndRelative() ) :
		_endRelative.get();
	}

	public double deriveEndRelative()
	{
		// With startRelative 0, endRelative 1 and both absolutes 0, the default range spans the
		// whole path, so internalGenerateOperations leaves it unsliced and unextended.
		return 1.0;
	}

	public void setEndRelative( final double endRelative )
	{
		_endRelative.set( endRelative );
	}

	public double getEndAbsolute()
	{
		return
		_endAbsolute.needUpdate() ?
		_endAbsolute.setDerived( deriveEndAbsolute() ) :
		_endAbsolute.get();
	}

	public double deriveEndAbsolute()
	{
		return 0.0;
	}

	public void setEndAbsolute( final double endAbsolute )
	{
		_endAbsolute.set( endAbsolute );
	}

	public double getAdjustPath()
	{
		return
		_adjustPath.needUpdate() ?
		_adjustPath.setDerived( deriveAdjustPath() ) :
		_adjustPath.get();
	}

	public double deriveAdjustPath()
	{
		return 0.0;
	}

	public void setAdjustPath( final double adjustPath )
	{
		_adjustPath.set( adjustPath );
	}

	public PanelPath.EntryExit getEntry()
	{
		return
		_entry.needUpdate() ?
		_entry.setDerived( deriveEntry() ) :
		_entry.get();
	}

	public PanelPath.EntryExit deriveEntry()
	{
		return PanelPath.EntryExit.NONE;
	}

	public void setEntry( final PanelPath.EntryExit entry )
	{
		_entry.set( entry );
	}

	public PanelPath.EntryExit getExit()
	{
		return
		_exit.needUpdate() ?
		_exit.setDerived( deriveExit() ) :
		_exit.get();
	}

	public PanelPath.EntryExit deriveExit()
	{
		return PanelPath.EntryExit.NONE;
	}

	public void setExit( final PanelPath.EntryExit exit )
	{
		_exit.set( exit );
	}

	public boolean isStitch()
	{
		return
		_stitch.needUpdate() ?
		_stitch.setDerived( deriveStitch() ) :
		_stitch.get();
	}

	public boolean deriveStitch()
	{
		return false;
	}

	public void setStitch( final boolean stitch )
	{
		_stitch.set( stitch );
	}

	// Narrows the parent type to SideFinishProductionRule; the superclass does the actual work.
	protected void init( final @Nullable SideFinishProductionRule parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String key )
	throws NoSuchFieldException
	{
		switch ( key )
		{
			case TOOL_NAME:
				return getToolName();
			case TOOL_CORRECTION:
				return getToolCorrection();
			case ROTATION_DIRECTION:
				return getRotationDirection();
			case DIAMETER:
				return getDiameter();
			case DIAMETER_MIN:
				return getDiameterMin();
			case DIAMETER_MAX:
				return getDiameterMax();
			case HORIZONTAL_TOOL_ANGLE:
				return getHorizontalToolAngle();
			case VERTICAL_TOOL_ANGLE:
				return getVerticalToolAngle();
			case START_RELATIVE:
				return getStartRelative();
			case START_ABSOLUTE:
				return getStartAbsolute();
			case END_RELATIVE:
				return getEndRelative();
			case END_ABSOLUTE:
				return getEndAbsolute();
			case ADJUST_PATH:
				return getAdjustPath();
			case ENTRY:
				return getEntry();
			case EXIT:
				return getExit();
			case STITCH:
				return isStitch();
		}
		// Keys not listed above go to the superclass, which declares NoSuchFieldException for
		// unknown keys.
		return super.getFieldValue( key );
	}

	@Override
	public SideFinishProductionRule getParent()
	{
		// A parent of any other type makes this cast throw ClassCastException.
		return (SideFinishProductionRule)super.getParent(); // NOSONAR
	}

	// Index 0 is treated as the start segment by the methods below, which count drawing segments
	// from index 1.
	public int lastSegmentIndex( final Path3D path )
	{
		final AugmentedList<Segment3D> segments = path.getSegments();
		int ret = segments.size() - 1;
		Segment3D last = segments.get( ret );
		// Skips trailing segments whose start and end points are equal. For example, with indices
		// 0 to 5 and segment 5 zero-length, the result is 4.
		while ( last.getStartPoint().equals( last.getEndPoint() ) )
		{
			--ret;
			last = segments.get( ret );
		}
		return ret;
	}

	/**
	 * Return a sub path of a given path.
	 *
	 * @param path  Path to get subpath from.
	 * @param start First segment to include.
	 * @param end   Last segment to include.
	 *
	 * @return A sub path of the given path. Might be the given path.
	 */
	public Path3D subPath( final Path3D path, final int start, final int end )
	{
		final AugmentedList<Segment3D> segments = path.getSegments();
		// Because nSegments is the last non-degenerate index, trailing zero-length segments are
		// ignored and the wrap-around below restarts at index 1 after it.
		final int nSegments = lastSegmentIndex( path );
		Path3D result = null;
		// A single segment is copied into a new path that starts at that segment's start point.
		if ( start == end )
		{
			final Segment3D segment = segments.get( start );
			result = new Path3D( _model , this );
			result.addStartSegment( segment.getStartPoint() );
			// A closing segment is copied as an explicit line to its end point, so the copy ends
			// where the closing segment ended.
			if ( segment instanceof CloseSegment3D )
			{
				result.addLineSegment( segment.getEndPoint() );
			}
			else
			{
				result.addSegment( segment.createClone( result ) );
			}
		}
		else if ( ( start > 1 ) || ( end < nSegments ) )
		{
			// When start equals end + 1, the wrap covers every segment, so the path is returned as
			// is. With nSegments 5, start 3 and end 2, the walk would visit 3, 4, 5, 1 and 2.
			if ( start != ( end + 1 ) )
			{
				result = new Path3D( _model , this );
				Segment3D segment = segments.get( start );
				result.addStartSegment( segment.getStartPoint() );
				// Walks forward from start and wraps from nSegments back to 1, so a start greater
				// than end selects across the path's end. With nSegments 5, start 4 and end 2, the
				// result holds segments 4, 5, 1 and 2.
				for ( int i = start ; true ; )
				{
					segment = segments.get( i );
					if ( segment instanceof CloseSegment3D )
					{
						result.addLineSegment( segment.getEndPoint() );
					}
					else
					{
						result.addSegment( segment.createClone( result ) );
					}
					if ( i == end )
					{
						break;
					}
					i = ( i < nSegments ) ? i + 1 : 1;
				}
			}
			else
			{
				result = path;
			}
		}
		else
		{
			// A start of at most 1 with an end of at least nSegments selects the whole path, which
			// is returned itself rather than rebuilt.
			result = path;
		}
		return result;
	}

	/**
	 * Slices a path and returns a shortened path.
	 *
	 * @param path  The original path.
	 * @param begin Begin offset along the path.
	 * @param end   End offset along the path.
	 * @return A sliced path; maybe another one than the given path.
	 */
	public Path3D slicePath( final Path3D path, double begin, double end )
	{
		Path3D result = null;
		// A range covering the whole length returns the input object itself; callers cannot count
		// on getting a new path.
		if ( MathTools.lessOrAlmostEqual( begin , 0.0 ) && MathTools.greaterOrAlmostEqual( end , path.getLength() ) )
		{
			result = path;
		}
		else
		{
			// TODO: begin/end/reverse from Path3D
			result = new Path3D( _model , this );
			final int nSegments = lastSegmentIndex( path );
			final AugmentedList<Segment3D> list =  path.getSegments();
			// begin and end stay relative to the current segment's start because each segment's
			// length is subtracted from both after it is visited.
			for ( int segmentNumber = 1 ; segmentNumber <= nSegments ; segmentNumber++ )
			{
				final Segment3D segment = list.get( segmentNumber );
				// A segment contributes when the range starts before its end and ends after its
				// start. For lengths 10, 20 and 30 with begin 15 and end 40, segment 1 is skipped
				// (15 ≥ 10), segment 2 starts the result at offset 5, and segment 3 ends it at
				// offset 10.
				if ( ( !MathTools.greaterOrAlmostEqual( begin , segment.getLength() ) ) && ( !MathTools.lessOrAlmostEqual( end , 0.0 ) ) )
				{
					if ( result.isEmpty() )
					{
						// Only the first contributing segment sets the start point: it uses its
						// own start when begin is not positive, otherwise the point at offset
						// begin along it.
						final Vector3D s = MathTools.lessOrAlmostEqual( begin , 0.0 ) ? segment.getStartPoint() : segment.absolute( begin );
						result.addStartSegment( s );
					}
					// A segment that ends inside the range is cloned whole.
					if ( MathTools.greaterOrAlmostEqual( end , segment.getLength() ) )
					{
						final Segment3D clone = segment.createClone( result );
						result.addSegment( clone );
					}
					else
					{
						// The cut end is reached by a straight line to the point that absolute
						// gives for the remaining end offset, so a curved segment ending inside
						// the range is replaced by a chord.
						final Vector3D e = segment.absolute( end );
						result.addLineSegment( e );
					}
				}
				begin -= segment.getLength();
				end -= segment.getLength();
			}
		}
		return result;
	}

	// Prepends a straight run before segment 1: the new start lies begin times that segment's
	// parallel vector behind the old start, and the original path is appended after it. A closed
	// path is rejected with IllegalArgumentException.
	public Path3D extendStart( final Path3D path, final double begin )
	{
		if ( path.isClosed() )
		{
			throw new IllegalArgumentException( "extendStart: path must not be closed" );
		}
		final Segment3D segment = path.getSegments().get( 1 );
		final Vector3D p = segment.getStartPoint();
		final Vector3D parallel = segment.parallel( p );

		final Path3D result = new Path3D( _model , this );
		result.addStartSegment( segment.getStartPoint().minus( parallel.multiply( begin ) ) );
		result.appendPath( path , true );
		return result;
	}

	// Appends a straight line past the last non-degenerate segment, so a trailing zero-length
	// segment never supplies the direction. A closed path is rejected with
	// IllegalArgumentException.
	public Path3D extendEnd( final Path3D path, final double end )
	{
		if ( path.isClosed() )
		{
			throw new IllegalArgumentException( "extendEnd: path must not be closed" );
		}
		final Segment3D segment = path.getSegments().get( lastSegmentIndex(path) );
		final Vector3D p = segment.getEndPoint();
		final Vector3D parallel = segment.parallel( p );

		final Path3D result = new Path3D( _model , this );
		result.appendPath( path , false );
		result.addLineSegment( segment.getEndPoint().plus( parallel.multiply( end ) ) );
		return result;
	}

	// Works on the single segment at startIndex: it is copied out, offset by adjustPath when
	// non-zero, and sliced to start..end before internalGenerateOperations applies the start and
	// end settings. An end of exactly -1.0 means up to that segment's full length.
	public void generateOperations( final AugmentedList<Operation> operations, final Path3D path, final int startIndex, final double start, final double end )
	{
		Path3D relative = path;
		relative = subPath( relative , startIndex , startIndex );
		if ( !MathTools.almostEqual( getAdjustPath() , 0.0 ) )
		{
			relative = Path3DTools.adjustPath( relative , getAdjustPath() );
		}
		relative = slicePath( relative , start , ( end == -1.0 ) ? relative.getLength() : end );
		internalGenerateOperations( operations , relative );
	}

	// Copies segments startIndex through endIndex, wrapping past the end as subPath allows, before
	// offsetting and generating.
	public void generateOperations( final AugmentedList<Operation> operations, final Path3D path, final int startIndex, final int endIndex )
	{
		Path3D relative = path;
		relative = subPath( relative , startIndex , endIndex );
		if ( !MathTools.almostEqual( getAdjustPath() , 0.0 ) )
		{
			relative = Path3DTools.adjustPath( relative , getAdjustPath() );
		}
		internalGenerateOperations( operations , relative );
	}

	// Uses the whole path, applying only the adjustPath offset before generating.
	public void generateOperations( final AugmentedList<Operation> operations, final Path3D path )
	{
		Path3D relative = path;
		if ( !MathTools.almostEqual( getAdjustPath() , 0.0 ) )
		{
			relative = Path3DTools.adjustPath( relative , getAdjustPath() );
		}
		internalGenerateOperations( operations , relative );
	}

	public void internalGenerateOperations( final AugmentedList<Operation> operations, final Path3D initialPath )
	{
		Path3D relative = initialPath;
		final double pathLength = relative.getLength();
		// Offsets along the path. With length 100, startRelative 0, startAbsolute -5, endRelative
		// 1 and endAbsolute 10, they come out as -5 and 110.
		final double startSet = getStartRelative() * pathLength + getStartAbsolute();
		final double endSet = getEndRelative() * pathLength + getEndAbsolute();

		// Almost equal offsets give an empty range, and no operation is added.
		if ( !MathTools.almostEqual( startSet , endSet ) )
		{
			double startExtend = 0.0;
			double endExtend = 0.0;

			// A start past the end means machining backwards: the range endSet..startSet is sliced
			// and reversed, and overshoot beyond the path's length becomes the start extension.
			// With startSet 100 and endSet 0 on a path 100 long, the whole path is reversed with
			// no extension.
			if ( startSet > endSet )
			{
				relative = slicePath( relative , endSet , startSet );
				relative = relative.createReversedClone();
				startExtend = Math.max( 0.0 , startSet - pathLength );
				endExtend = Math.max( 0.0 , -endSet );
			}
			else
			{
				relative = slicePath( relative , startSet , endSet );
				// A negative start and an end beyond the length become extensions. In the -5/110
				// example, slicePath keeps the whole path, the start is extended by 5 and the end
				// by 10.
				startExtend = Math.max( 0.0 , -startSet );
				endExtend = Math.max( 0.0 , endSet - pathLength );
			}

			// When the range also covers the whole length, slicePath returns a closed input
			// unchanged, and extendStart or extendEnd then rejects it.
			if ( !MathTools.almostEqual( startExtend , 0.0 ) )
			{
				relative = extendStart( relative , startExtend );
			}
			if ( !MathTools.almostEqual( endExtend , 0.0 ) )
			{
				relative = extendEnd( relative , endExtend );
			}

			// The operation is created without a parent. Only the tool, correction, rotation,
			// diameter, angle and entry/exit settings are copied, because the start, end and
			// adjustPath settings are already reflected in the path.
			final GeneralPathOperation operation = new GeneralPathOperation( _model , null );
			operation._toolName.set( getToolName() );
			operation._toolCorrection.set( getToolCorrection() );
			operation._rotationDirection.set( getRotationDirection() );
			operation._diameter.set( getDiameter() );
			operation._diameterMin.set( getDiameterMin() );
			operation._diameterMax.set( getDiameterMax() );
			operation._horizontalToolAngle.set( getHorizontalToolAngle() );
			operation._verticalToolAngle.set( getVerticalToolAngle() );
			operation._entry.set( getEntry() );
			operation._exit.set( getExit() );
			operation.getPath().copyFrom( relative );
			operations.add( operation );
		}
	}
}
