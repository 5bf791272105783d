/*
 * Models an abstract machining operation that follows a 3D path on a product, keeping the path and
 * its tool settings as registered model fields: depth, tool name, diameter and its tolerances,
 * fill, tool correction, rotation, two tool angles, entry and exit. Each setting is read through a
 * getter that evaluates the field for a given product, returns an explicit or cached value, or
 * computes and caches a value from an overridable derive method. Geometry helpers build on getPath
 * and getToolDirection to offset the path, test for perforation and outlines, check intersections
 * and turn entry and exit moves into real segments. check validates the segment layout, and the
 * clone and copy methods carry the path and settings to a new parent.
 */
package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Base type for path-following operations; subclasses supply behaviour by overriding the derive
 * methods, which give the value a getter uses when no explicit or evaluated value exists.
 */
@SuppressWarnings({"EmptyMethod", "UnusedDeclaration"})
public abstract class PanelPath
extends Operation
{
	protected PanelPath( final RomModel<?> rom )
	{
		// Java runs the field initializers below after super(rom) returns and before the addField
		// calls, so every field passed to addField is already constructed.
		super( rom );

		// Registers each field with the model object so that generic handling (checks, copies,
		// lookups by name) can see it; a new field must be added both here and in getFieldValue.
		addField( _path       );
		addField( _startPoint );
		addField( _endPoint   );
		addField( _depth      );

		addField( _toolName   );
		addField( _diameter   );
		addField( _diameterMin );
		addField( _diameterMax );
		addField( _fill );
		addField( _toolCorrection     );
		addField( _rotationDirection  );
		addField( _horizontalToolAngle );
		addField( _verticalToolAngle   );
		addField( _entry   );
		addField( _exit    );
	}

	public PanelPath( final RomModel<?> rom , final @Nullable nobody parent )
	{
		// A non-null parent decides the model, and the rom argument is then ignored; init runs
		// only after the delegated constructor has registered all fields.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		// The inherited checks run first; check_path then throws a RomException for a malformed
		// segment list.
		super.check();
		check_path();
	}

	public static final String PATH = "path";
	// The only field with EDITABLE protection; the start and end points are DERIVED from it.
	public final ReferenceValue<Path3D> _path = new ReferenceValue<Path3D>( this , false , FieldValue.Protection.EDITABLE , PATH ) ;

	@SuppressWarnings("unchecked")
	public Path3D getPath( )
	{
		// While the stored path is current it is returned directly; otherwise derivePath supplies
		// a value that setDerived caches and returns.
		if ( !_path.needUpdate() )
			return _path.get();
        return _path.setDerived( derivePath() );
	}

	public Path3D derivePath( )
	{
		final Path3D derivedValue;
		// Keeps the stored path if there is one, so a derive never replaces an existing path, and
		// builds a new PanelPath3D for this model only when the field is null.
		return ( ( derivedValue = _path.get() ) != null ) ? derivedValue : new PanelPath3D( _model , null );
	}

	public void setPath( final Path3D newPath )
	{
		_path.set( newPath );
	}

	public static final String START_POINT = "startPoint";
	// Never set directly; getStartPoint fills it from the path's own start point and caches it.
	public final Vector3dValue _startPoint = new Vector3dValue( this , false , FieldValue.Protection.DERIVED , START_POINT ) ;

	public Vector3D getStartPoint( )
	{
		if ( !_startPoint.needUpdate() )
			return _startPoint.get();
		return _startPoint.setDerived( deriveStartPoint() );
	}

	public Vector3D deriveStartPoint( )
	{
		// Goes through getPath, so asking for the start point can itself derive and cache the
		// path.
		return getPath().getStartPoint();
	}

	public static final String END_POINT = "endPoint";
	public final Vector3dValue _endPoint = new Vector3dValue( this , false , FieldValue.Protection.DERIVED , END_POINT ) ;

	public Vector3D getEndPoint( )
	{
		if ( !_endPoint.needUpdate() )
			return _endPoint.get();
		return _endPoint.setDerived( deriveEndPoint() );
	}

	public Vector3D deriveEndPoint( )
	{
		// Mirrors deriveStartPoint, taking the last point of the path.
		return getPath().getEndPoint();
	}

	public static final String DEPTH = "depth";
	// EVALUATED protection lets the depth be evaluated against a product instead of only stored.
	public final FloatValue _depth = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DEPTH );

	// Same lookup order as every setting getter below: an evaluated field is evaluated for the
	// input on every call; an explicit value is always returned as stored; with a null input a
	// cached value is reused while it needs no update; in every other case, including any non-null
	// input, deriveDepth is called again and its result cached.
	public double getDepth( final @Nullable Product input )
	{
		if ( _depth.isEvaluated() )
			return _depth.evaluate( input );
		// A null input is the only case in which a cached derived value is reused, which is why
		// getFieldValue passes null.
		if ( _depth.isExplicit() || ( ( input == null ) && !_depth.needUpdate() ) )
			return _depth.get();
		return _depth.setDerived( deriveDepth( input ) );
	}

	public double deriveDepth( final @Nullable Product input )
	{
		// Default depth for subclasses that do not override it.
		return 0.0;
	}

	public void setDepth( final double newDepth )
	{
		_depth.set( newDepth );
	}

	public static final String TOOL_NAME = "toolName";
	public final StringValue _toolName = new StringValue( this , false , FieldValue.Protection.EVALUATED , TOOL_NAME ) ;

	// Follows the lookup order described at getDepth, with deriveToolName as the fallback.
	public String getToolName( final @Nullable Product input )
	{
		if ( _toolName.isEvaluated() )
			return _toolName.evaluate( input );
		if ( _toolName.isExplicit() || ( ( input == null ) && !_toolName.needUpdate() ) )
			return _toolName.get();
		return _toolName.setDerived( deriveToolName( input ) );
	}

	public String deriveToolName( final @Nullable Product input )
	{
		return "";
	}

	public void setToolName( final String newToolName )
	{
		_toolName.set( newToolName );
	}

	public static final String DIAMETER = "diameter";
	public final FloatValue _diameter = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DIAMETER );

	public double getDiameter( final @Nullable Product input )
	{
		if ( _diameter.isEvaluated() )
			return _diameter.evaluate( input );
		if ( _diameter.isExplicit() || ( ( input == null ) && !_diameter.needUpdate() ) )
			return _diameter.get();
		return _diameter.setDerived( deriveDiameter( input ) );
	}

	// Default of 16.0; intersects adds the maximum tolerance to it, so with the default 0.1 the
	// checked width is 16.1.
	public double deriveDiameter( final @Nullable Product input )
	{
		return 16.0;
	}

	public void setDiameter( final double newDiameter )
	{
		_diameter.set( newDiameter );
	}

	public static final String DIAMETER_MIN = "diameterMin";
	public final FloatValue _diameterMin = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DIAMETER_MIN );

	public double getDiameterMin( final @Nullable Product input )
	{
		if ( _diameterMin.isEvaluated() )
			return _diameterMin.evaluate( input );
		if ( _diameterMin.isExplicit() || ( ( input == null ) && !_diameterMin.needUpdate() ) )
			return _diameterMin.get();
		return _diameterMin.setDerived( deriveDiameterMin( input ) );
	}

	// Default lower tolerance; no method in this class reads it besides its getter and
	// getFieldValue.
	public double deriveDiameterMin( final @Nullable Product input )
	{
		return -0.1;
	}

	public void setDiameterMin( final double newDiameterMin )
	{
		_diameterMin.set( newDiameterMin );
	}

	public static final String DIAMETER_MAX = "diameterMax";
	public final FloatValue _diameterMax = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DIAMETER_MAX );

	public double getDiameterMax( final @Nullable Product input )
	{
		if ( _diameterMax.isEvaluated() )
			return _diameterMax.evaluate( input );
		if ( _diameterMax.isExplicit() || ( ( input == null ) && !_diameterMax.needUpdate() ) )
			return _diameterMax.get();
		return _diameterMax.setDerived( deriveDiameterMax( input ) );
	}

	// Default upper tolerance; intersects adds it to the diameter to get the widest possible cut.
	public double deriveDiameterMax( final @Nullable Product input )
	{
		return 0.1;
	}

	public void setDiameterMax( final double newDiameterMax )
	{
		_diameterMax.set( newDiameterMax );
	}

	public static final String FILL = "fill";
	// When true, convertEntryToPath, convertExitToPath and isOutlineOperation leave the path alone
	// or return false.
	public final BooleanValue _fill  = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , FILL  );

	public boolean isFill( final @Nullable Product input )
	{
		if ( _fill.isEvaluated() )
			return _fill.evaluate( input );
		if ( _fill.isExplicit() || ( ( input == null ) && !_fill.needUpdate() ) )
			return _fill.get();
		return _fill.setDerived( deriveFill( input ) );
	}

	public boolean deriveFill( final @Nullable Product input )
	{
		// Fill is off unless a subclass derives otherwise.
		return false;
	}

	public void setFill( final boolean fill )
	{
		_fill.set( fill );
	}

	public static final String TOOL_CORRECTION = "toolCorrection";
	public final EnumValue<ToolCorrection> _toolCorrection = new EnumValue<ToolCorrection>( this , false , FieldValue.Protection.EVALUATED , TOOL_CORRECTION , ToolCorrection.class );

	public ToolCorrection getToolCorrection( final @Nullable Product input )
	{
		if ( _toolCorrection.isEvaluated() )
			return _toolCorrection.evaluate( input );
		if ( _toolCorrection.isExplicit() || ( ( input == null ) && !_toolCorrection.needUpdate() ) )
			return _toolCorrection.get();
		return _toolCorrection.setDerived( deriveToolCorrection( input ) );
	}

	public ToolCorrection deriveToolCorrection( final @Nullable Product input )
	{
		// With NONE, getCenterLine does no offset and getTransformedToolCorrection returns NONE
		// unchanged.
		return ToolCorrection.NONE;
	}

	public void setToolCorrection( final ToolCorrection newToolCorrection )
	{
		_toolCorrection.set( newToolCorrection );
	}

	public static final String ROTATION_DIRECTION = "rotationDirection";
	public final EnumValue<RotationDirection> _rotationDirection = new EnumValue<RotationDirection>( this , false , FieldValue.Protection.EVALUATED , ROTATION_DIRECTION , RotationDirection.class );

	public RotationDirection getRotationDirection( final @Nullable Product input )
	{
		if ( _rotationDirection.isEvaluated() )
			return _rotationDirection.evaluate( input );
		if ( _rotationDirection.isExplicit() || ( ( input == null ) && !_rotationDirection.needUpdate() ) )
			return _rotationDirection.get();
		return _rotationDirection.setDerived( deriveRotationDirection( input ) );
	}

	public RotationDirection deriveRotationDirection( final @Nullable Product input )
	{
		// No method in this class reads the rotation direction besides its getter and
		// getFieldValue.
		return RotationDirection.RIGHT;
	}

	public void setRotationDirection( final RotationDirection newRotationDirection )
	{
		_rotationDirection.set( newRotationDirection );
	}


	public static final String HORIZONTAL_TOOL_ANGLE = "horizontalToolAngle";
	public final FloatValue _horizontalToolAngle = new FloatValue( this , false , FieldValue.Protection.EVALUATED , HORIZONTAL_TOOL_ANGLE );

	public double getHorizontalToolAngle( final @Nullable Product input )
	{
		if ( _horizontalToolAngle.isEvaluated() )
			return _horizontalToolAngle.evaluate( input );
		if ( _horizontalToolAngle.isExplicit() || ( ( input == null ) && !_horizontalToolAngle.needUpdate() ) )
			return _horizontalToolAngle.get();
		return _horizontalToolAngle.setDerived( deriveHorizontalToolAngle( input ) );
	}

	// Horizontal angle in degrees, used as the azimuth phi in getToolDirection.
	public double deriveHorizontalToolAngle( final @Nullable Product input )
	{
		return 0.0;
	}

	public void setHorizontalToolAngle( final double newHorizontalToolAngle )
	{
		_horizontalToolAngle.set( newHorizontalToolAngle );
	}

	public static final String VERTICAL_TOOL_ANGLE = "verticalToolAngle";
	public final FloatValue _verticalToolAngle = new FloatValue( this , false , FieldValue.Protection.EVALUATED , VERTICAL_TOOL_ANGLE );

	public double getVerticalToolAngle( final @Nullable Product input )
	{
		if ( _verticalToolAngle.isEvaluated() )
			return _verticalToolAngle.evaluate( input );
		if ( _verticalToolAngle.isExplicit() || ( ( input == null ) && !_verticalToolAngle.needUpdate() ) )
			return _verticalToolAngle.get();
		return _verticalToolAngle.setDerived( deriveVerticalToolAngle( input ) );
	}

	// Vertical angle in degrees; getToolDirection adds 90 to it, so this default gives a zenith of
	// 180 degrees.
	public double deriveVerticalToolAngle( final @Nullable Product input )
	{
		return 90.0;
	}

	public void setVerticalToolAngle( final double newVerticalToolAngle )
	{
		_verticalToolAngle.set( newVerticalToolAngle );
	}

	public static final String ENTRY = "entry";
	public final EnumValue<EntryExit> _entry = new EnumValue<EntryExit>( this , false , FieldValue.Protection.EVALUATED , ENTRY , EntryExit.class );

	public EntryExit getEntry( final @Nullable Product input )
	{
		if ( _entry.isEvaluated() )
			return _entry.evaluate( input );
		if ( _entry.isExplicit() || ( ( input == null ) && !_entry.needUpdate() ) )
			return _entry.get();
		return _entry.setDerived( deriveEntry( input ) );
	}

	public EntryExit deriveEntry( final @Nullable Product input )
	{
		// NONE makes convertEntryToPath do nothing.
		return EntryExit.NONE;
	}

	public void setEntry( final EntryExit newEntry )
	{
		_entry.set( newEntry );
	}

	public static final String EXIT = "exit";
	public final EnumValue<EntryExit> _exit = new EnumValue<EntryExit>( this , false , FieldValue.Protection.EVALUATED , EXIT , EntryExit.class );

	public EntryExit getExit( final @Nullable Product input )
	{
		if ( _exit.isEvaluated() )
			return _exit.evaluate( input );
		if ( _exit.isExplicit() || ( ( input == null ) && !_exit.needUpdate() ) )
			return _exit.get();
		return _exit.setDerived( deriveExit( input ) );
	}

	public EntryExit deriveExit( final @Nullable Product input )
	{
		// NONE makes convertExitToPath do nothing.
		return EntryExit.NONE;
	}

	public void setExit( final EntryExit newExit )
	{
		_exit.set( newExit );
	}

	@Override
	protected void init( final nobody _parent )
	{
		// Adds nothing to the inherited initialisation.
		super.init( _parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// Name-based access used by generic code; every setting is read with a null product, so
		// cached values are returned where the getter allows it.
		switch( fieldName )
		{
			case PATH : return getPath();
			case START_POINT : return getStartPoint();
			case END_POINT : return getEndPoint();
			case DEPTH : return getDepth( null );
			case TOOL_NAME : return getToolName( null );
			case DIAMETER : return getDiameter( null );
			case DIAMETER_MIN : return getDiameterMin( null );
			case DIAMETER_MAX : return getDiameterMax( null );
			case FILL : return isFill( null );
			case TOOL_CORRECTION : return getToolCorrection( null );
			case ROTATION_DIRECTION : return getRotationDirection( null );
			case HORIZONTAL_TOOL_ANGLE : return getHorizontalToolAngle( null );
			case VERTICAL_TOOL_ANGLE : return getVerticalToolAngle( null );
			case ENTRY : return getEntry( null );
			case EXIT : return getExit( null );
			// Names not declared here are resolved by the superclass, which throws
			// NoSuchFieldException for unknown ones.
			default : return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject>void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> referenceType )
	{
		super.getReferencedObjects( result , visited , referenceType );
		// Adds the objects reachable from the path to those collected by the superclass; calling
		// getPath can derive the path first.
		getReferencedObjects( result , visited , referenceType , getPath() );
	}

	// Side of the path on which the tool is offset; getCenterLine and intersects turn it into a
	// signed half diameter.
	public enum ToolCorrection
	{
		NONE,
		LEFT,
		RIGHT;
	}

	public static ToolCorrection reverse( final ToolCorrection toolCorrection )
	{
		// Swaps LEFT and RIGHT and keeps NONE, e.g. reverse(LEFT) gives RIGHT.
		return toolCorrection == ToolCorrection.NONE ? ToolCorrection.NONE :  toolCorrection == ToolCorrection.LEFT ? ToolCorrection.RIGHT : ToolCorrection.LEFT;
	}

	public PanelPath createTransformedClone( final Product newParent , final Matrix3D transform )
	{
		// The cast assumes createClone returns an object of this class.
		final PanelPath result  = ( PanelPath )createClone( newParent );
		// Only rotation is applied to the normal, since it is a direction; the segments get the
		// full transform below.
		result.getPath()._normal.set( transform.rotate( result.getPath().getNormal() ) );

		// Each segment is transformed in place, which changes the clone's path but not this
		// object's.
		for ( final Segment3D segment3D : result.getPath().getSegments() )
			segment3D.transform( transform );

		// update toolDirection
		final Vector3D toolDirection = transform.rotate( result.getToolDirection( newParent ) );
		// The tool direction is read from the clone for the new parent before it is rotated, then
		// stored back as horizontal and vertical angles.
		result.setToolDirection( toolDirection );
		return result;
	}

	@Override
	public void copyFrom( final Operation source , final Product newParent )
	{
		// The superclass copies its own state first; the cast assumes the source is a PanelPath.
		super.copyFrom( source , newParent );
		final PanelPath sourceObject = ( PanelPath )source;
		// The path is copied into this object's existing path object rather than replacing the
		// reference; start and end points are not copied because they are derived from the path.
		getPath().copyFrom( sourceObject.getPath() );
		_depth.copyFrom( sourceObject._depth );
		_diameter.copyFrom( sourceObject._diameter );
		_diameterMin.copyFrom( sourceObject._diameterMin );
		_diameterMax.copyFrom( sourceObject._diameterMax );
		_toolName.copyFrom( sourceObject._toolName );
		_fill.copyFrom( sourceObject._fill );
		_toolCorrection.copyFrom( sourceObject._toolCorrection );
		_rotationDirection.copyFrom( sourceObject._rotationDirection );
		_horizontalToolAngle.copyFrom( sourceObject._horizontalToolAngle );
		_verticalToolAngle.copyFrom( sourceObject._verticalToolAngle );
		_entry.copyFrom( sourceObject._entry );
		_exit.copyFrom( sourceObject._exit );
	}

	// Builds a unit vector from polar coordinates r = 1, phi = horizontal angle and theta =
	// vertical angle + 90 degrees, all in radians; with the defaults 0 and 90, phi is 0 and theta
	// is 180 degrees.
	public Vector3D getToolDirection( final @Nullable Product input )
	{
		// r = 1(default)
		// phi = _horizontalToolAngle
		// theta = _verticalToolAngle + 90°
		return new Vector3D( 1.0 , Math.toRadians( getHorizontalToolAngle( input ) ) , Math.toRadians( getVerticalToolAngle( input ) + 90.0 ) ).polarToCartesian();
	}

	// Inverse of getToolDirection: converts to polar form and stores the angles as explicit
	// values, so later getter calls return them instead of derived ones.
	public void setToolDirection( final Vector3D newToolDirection )
	{
		// get polar coordinates theta( zenith ), phi( azimuth ) and r (=1)
		final Vector3D agPolar = newToolDirection.cartesianToPolar();
		final double zenithAngle = Math.toDegrees( agPolar.z );
		double azimuth = Math.toDegrees( agPolar.y );
		// Keeps the azimuth in 0..360, e.g. -90 degrees is stored as 270.
		if ( azimuth < 0 )
			azimuth += 360;
		// theta = _verticalToolAngle + 90°
		_horizontalToolAngle.set( azimuth );
		// Undoes the 90-degree shift used in getToolDirection; a zenith of 180 stores a vertical
		// angle of 90.
		_verticalToolAngle.set( zenithAngle - 90.0 );
	}

	// Stored and exposed only; no geometry in this class reads it.
	public static enum RotationDirection
	{
		LEFT,
		RIGHT,
		ARBITRARY
	}

	// Kind of lead-in or lead-out move added to an open path by convertEntryToPath and
	// convertExitToPath.
	public static enum EntryExit
	{
		NONE,
		ARC,
		EXTEND,
		PERPENDICULAR;
	}

	// Returns the path the tool center follows: with a positive diameter and a correction, the
	// path is offset by half the diameter; otherwise it is the stored path.
	@SuppressWarnings( "SuspiciousNameCombination" )
	public Path3D getCenterLine( final @Nullable Product product , final double toolDiameter )
	{
		Path3D result;
		final Path3D path = getPath();
		result = path;

		// A zero or negative diameter skips the offset entirely.
		if ( toolDiameter > 0.0 )
		{
			final ToolCorrection toolCorrection = getToolCorrection( product );
			if ( toolCorrection != ToolCorrection.NONE )
			{
				double toolOffset = toolDiameter / 2.0;
				// The offset is negated when exactly one of "vertical angle below 0" and "LEFT"
				// holds; e.g. diameter 16 with RIGHT and vertical 90 gives +8, LEFT gives -8, and
				// LEFT with vertical -90 gives +8 again.
				if ( ( getVerticalToolAngle( product ) < 0.0 ) ^ ( toolCorrection == ToolCorrection.LEFT ) )
					toolOffset = -toolOffset;

				result = Path3DTools.adjustPath( path , toolOffset );
			}
		}

		// Whenever the result is the stored path object itself, a constant clone is returned
		// instead of that instance.
		if ( result == path )
			result = path.createConstantClone();

		return result;
	}

	// Reports whether the path reaches through the material, testing every segment end point
	// against the material's z range.
	public boolean isPerforation( final @Nullable Product input )
	{
		boolean result = false;

		// A Panel supplies its material z range; any other product uses 0 to its getDz value.
		final double zMin = ( input instanceof Panel ) ? ( ( Panel )input ).getMaterialMinZ() : 0.0;
		final double zMax = ( input instanceof Panel ) ? ( ( Panel )input ).getMaterialMaxZ() : input.getDz();

		boolean passTopFace    = false;
		boolean passBottomFace = false;

		/*
		 * The path perforates the material if its end points reach both the bottom and the top face, or if it
		 * reaches the face opposite to the side the tool points towards.
		 */

		final AugmentedList<Segment3D> segments3D = getPath().getSegments();
		final Vector3D toolDirection = getToolDirection( input );
		// noDigTop holds when the tool direction has a clearly positive z, and noDigBottom when it
		// is clearly negative; near zero both are false, so only touching both faces counts.
		final boolean noDigTop = !MathTools.lessOrAlmostEqual( toolDirection.z , 0.0 );
		final boolean noDigBottom = !MathTools.greaterOrAlmostEqual( toolDirection.z , 0.0 );
		int segmentIndex = 0;
		// Stops at the first end point that proves perforation; both face flags accumulate across
		// points.
		while ( ( segmentIndex < segments3D.size() ) && !result )
		{
			final Vector3D endPoint = segments3D.get( segmentIndex ).getEndPoint();
			// E.g. with the tool z at -1 (noDigBottom) and zMin 0, a single end point at z 0 makes
			// the result true.
			passBottomFace = passBottomFace || MathTools.lessOrAlmostEqual( endPoint.z , zMin );
			passTopFace = passTopFace || MathTools.greaterOrAlmostEqual( endPoint.z , zMax );
			result = ( passBottomFace && passTopFace )
					|| ( noDigTop && passTopFace )
					|| ( noDigBottom && passBottomFace );

			segmentIndex++;
		}

		return result;
	}

	// Returns the tool direction's angle in the plane given by the first two rows of the matrix,
	// in degrees 0..360.
	public double getHorizontalAngle( final @Nullable Product input , final Matrix3D matrix3D )
	{
		double result;

		final Vector3D vector = getToolDirection( input );

		// Each projected value is the dot product of the tool direction with one matrix row.
		final double x_projected = vector.x * matrix3D.xx + vector.y * matrix3D.xy + vector.z * matrix3D.xz;
		final double y_projected = vector.x * matrix3D.yx + vector.y * matrix3D.yy + vector.z * matrix3D.yz;

		// angle is (0..360)
		final double angle = Math.atan2( y_projected , x_projected );
		result = Math.toDegrees( angle );
		// atan2 gives -180..180, so negatives are shifted; a projection of (0, -1) gives -90,
		// returned as 270.
		if ( angle < 0.0 )
			result += 360.0;

		return result;
	}

	// Returns the elevation of the tool direction in the matrix frame, in degrees with its sign
	// inverted.
	public double getVerticalAngle( final @Nullable Product input , final Matrix3D matrix3D )
	{
		double result;

		final Vector3D vector = getToolDirection( input );

		final double x_projected = vector.x * matrix3D.xx + vector.y * matrix3D.xy + vector.z * matrix3D.xz;
		final double y_projected = vector.x * matrix3D.yx + vector.y * matrix3D.yy + vector.z * matrix3D.yz;
		final double z_projected = vector.x * matrix3D.zx + vector.y * matrix3D.zy + vector.z * matrix3D.zz;

		// The elevation is measured against the length of the x-y projection, so it lies in
		// -90..90.
		final double angle = Math.atan2( z_projected , Math.sqrt( ( x_projected * x_projected ) + ( y_projected * y_projected ) ) );
		// Negating gives the sign convention of the vertical angle: a projected direction of (0,
		// 0, -1) yields +90.
		result = Math.toDegrees( -angle );

		return result;
	}

	// Returns the tool correction as seen in the target frame, swapping LEFT and RIGHT when the
	// frame's z axis and the tool's vertical angle disagree.
	public ToolCorrection getTransformedToolCorrection( final @Nullable Product input , final Matrix3D pcs2wcs )
	{
		ToolCorrection result = getToolCorrection( input );
		// NONE is never changed, and nothing is swapped when the zz entry is almost 0.
		if ( ( result != ToolCorrection.NONE ) && !MathTools.almostEqual( pcs2wcs.zz , 0.0 ) )
		{
			// E.g. zz = 1 with vertical 90 keeps the side; zz = -1 with vertical 90 swaps it.
			final boolean flip = ( pcs2wcs.zz > 0.0 ) ^ ( getVerticalToolAngle( input ) > 0.0 );
			if ( flip )
				result = ( result == ToolCorrection.LEFT ) ? ToolCorrection.RIGHT : ToolCorrection.LEFT;
		}
		return result;
	}

	// Tests whether the given segment comes within the widest tool footprint plus safetyMargin of
	// any segment of this path, working in x and y only.
	@SuppressWarnings("BooleanVariableAlwaysNegated")
	public boolean intersects( final @Nullable Product panel , final Segment3D segment3D , final double safetyMargin )
	{
		boolean result = false;

		final Path3D path3D = getPath();
		final AugmentedList<Segment3D> segments3D = path3D.getSegments();

		// The widest tool is the diameter plus its upper tolerance, e.g. 16 + 0.1 = 16.1, giving
		// half widths of 8.05 on each side.
		final double diameterMax = getDiameter( panel ) + getDiameterMax( panel );
		double offsetToolLeft = diameterMax / 2.0;
		double offsetToolRight = diameterMax / 2.0;

		final Vector3D startPoint = segment3D.getStartPoint();
		final Vector3D endPoint = segment3D.getEndPoint();

		final ToolCorrection toolCorrection = getToolCorrection( panel );
		// Tool correction shifts the left and right widths by a signed half diameter in opposite
		// directions, using the same sign rule as getCenterLine.
		if ( ( toolCorrection != ToolCorrection.NONE ) )
		{
			double toolOffset = diameterMax / 2.0;
			if ( ( getVerticalToolAngle( panel ) < 0.0 ) ^ ( toolCorrection == ToolCorrection.LEFT ) )
				toolOffset = -toolOffset;

			// With the sign rule from getCenterLine, RIGHT and vertical 90 give left 0 and right
			// 16.1, while LEFT gives left 16.1 and right 0: the whole cut lies on the corrected
			// side.
			offsetToolLeft -= toolOffset;
			offsetToolRight += toolOffset;
		}
		// The last two width arguments to rectFromLine use this uncorrected half width on both
		// sides.
		final double offsetTool = diameterMax / 2.0;

		// The result is overwritten for each piece, but the loop breaks as soon as it is true, so
		// any single hit decides the answer.
		for ( final Segment3D segment : segments3D )
		{
			// start segments have no extent
			if ( segment instanceof StartSegment3D )
				continue;

			final Vector3D pathStartPoint = segment.getStartPoint();
			final Vector3D pathEndPoint = segment.getEndPoint();

			if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
			{
				// One rectangle covers a straight segment; it is tested against the given segment
				// as a line or as an arc, and any other segment type leaves the result false.
				final AugmentedList<Vector3D> rectangle = Path3DTools.rectFromLine( pathStartPoint.x , pathStartPoint.y , pathEndPoint.x , pathEndPoint.y , offsetToolRight + safetyMargin , offsetToolLeft + safetyMargin , offsetTool + safetyMargin , offsetTool + safetyMargin );
				if ( ( segment3D instanceof LineSegment3D ) || ( segment3D instanceof CloseSegment3D ) )
				{ // check line ( or close ) against rectangle
					result = Path3DTools.intersectsRectLine( rectangle , startPoint , endPoint );
				}
				else if ( segment3D instanceof ArcSegment3D )
				{
					// check arc against rectangle
					result = Path3DTools.intersectsRectArc( rectangle , startPoint , endPoint , ( ( ArcSegment3D )segment3D ).getAngle() );
				}
			}
			else if ( segment instanceof ArcSegment3D )
			{
				// approximate the arc by line pieces and check each piece's rectangle
				final double arcAngle = ( ( ArcSegment3D )segment ).getAngle();
				// Arcs are split into straight pieces by interpolateArc, and each consecutive pair
				// of points is tested as its own rectangle.
				final AugmentedList<Vector3D> arc = Path3DTools.interpolateArc( pathStartPoint.x , pathStartPoint.y , pathEndPoint.x , pathEndPoint.y , arcAngle , 10.0 );

				for ( int i = 1 ; i < arc.size() ; i++ )
				{
					final Vector3D pathVectorStart = arc.get( i - 1 );
					final Vector3D pathVectorEnd = arc.get( i );

					final AugmentedList<Vector3D> rectangle = Path3DTools.rectFromLine( pathVectorStart.x , pathVectorStart.y , pathVectorEnd.x , pathVectorEnd.y , offsetToolRight + safetyMargin , offsetToolLeft + safetyMargin , offsetTool + safetyMargin , offsetTool + safetyMargin );
					if ( ( segment3D instanceof LineSegment3D ) || ( segment3D instanceof CloseSegment3D ) )
					{ // check line ( or close ) against rectangle
						result = Path3DTools.intersectsRectLine( rectangle , startPoint , endPoint );
					}
					else if ( segment3D instanceof ArcSegment3D )
					{
						// check arc against rectangle
						result = Path3DTools.intersectsRectArc( rectangle , startPoint , endPoint , ( ( ArcSegment3D )segment3D ).getAngle() );
					}

					// Leaves the inner loop early; the outer check below ends the search.
					if ( result )
						break;
				}
			}

			if ( result )
				break;
		}

		return result;
	}

	// Replaces an entry setting with real segments at the start of an open, non-fill path, then
	// clears the setting.
	public void convertEntryToPath( final @Nullable Product input , final double extrapolationLength )
	{
		final EntryExit entryType = getEntry( input );
		final boolean fill = isFill( input );
		// Closed paths, fill operations and NONE are left unchanged.
		if ( ( entryType != EntryExit.NONE ) && !fill && !getPath().isClosed() )
		{
			final Path3D path3D = getPath();
			final AugmentedList<Segment3D> segments3D = path3D.getSegments();

			final ToolCorrection toolCorrection = getToolCorrection( input );
			final Vector3D toolDirection = getToolDirection( input );

			// Assumes the first segment is a StartSegment3D and that a second segment exists, as
			// check_path requires.
			final StartSegment3D firstSegment = ( StartSegment3D )segments3D.get( 0 );
			final Segment3D secondSegment = segments3D.get( 1 );
			final Vector3D startPoint = firstSegment.getEndPoint();
			final Vector3D secondPoint = secondSegment.getEndPoint();

			final double angle;
			if ( entryType == EntryExit.ARC )
			{
				Vector3D vector = Vector3D.ZERO;
				Vector3D vector2 = Vector3D.ZERO;

				if ( ( secondSegment instanceof LineSegment3D ) ||  ( secondSegment instanceof CloseSegment3D ) )
				{ // Line-Segment: direction of the entry is the reverse direction of the line-segment. The 2nd vector is perpendicular to it.
					// Unit vector pointing backwards from the first real segment; vector2 is its
					// side direction, chosen by the correction.
					vector = startPoint.minus( secondPoint ).normalize();
					if ( toolCorrection == ToolCorrection.LEFT )
						vector2 = Vector3D.cross( toolDirection , startPoint.minus( secondPoint ).normalize() );
					else
						vector2 = Vector3D.cross( toolDirection , secondPoint.minus( startPoint ).normalize() );
				}
				else if ( secondSegment instanceof ArcSegment3D )
				{ // Arc-Segment: direction of the entry is the tangent at the start of the arc. The 2nd vector lies along the radius.
					final double secondAngle = ( ( ArcSegment3D )secondSegment ).getAngle();
					// Needed so the tangent and radius directions at the path start can be taken
					// from the arc's center.
					final Vector3D centerPoint = center( startPoint , secondPoint , secondAngle , toolDirection );
					// check if contour is clockwise or counterclockwise

					if ( secondAngle > 0 )
						vector = Vector3D.cross( toolDirection , startPoint.minus( centerPoint ) ).normalize();
					else
						vector = Vector3D.cross( toolDirection , centerPoint.minus( startPoint ) ).normalize();

					// point towards the center when the tool correction is on the inside of the arc
					boolean pointLeft = ( toolCorrection == ToolCorrection.LEFT ) && ( secondAngle > 0 );
					if ( toolCorrection == ToolCorrection.RIGHT )
						pointLeft = ( secondAngle < 0 );

					if ( pointLeft )
						vector2 = centerPoint.minus( startPoint ).normalize();
					else
						vector2 = startPoint.minus( centerPoint ).normalize();
				}

				// Both directions are scaled by twice the extrapolation length
				final double lillu_factor = extrapolationLength * 2;
				// Worked example: line (0,0,0) to (10,0,0), length 5, tool direction (0,0,-1),
				// RIGHT: vector (-1,0,0) and vector2 (0,-1,0) scale to (-10,0,0) and (0,-10,0),
				// whose midpoint (-5,-5,0) becomes the new start, joined by an arc of -90 degrees.
				Vector3D lillum = vector.multiply( lillu_factor );
				Vector3D normal = vector2.multiply( lillu_factor );
				lillum = startPoint.plus( lillum );
				normal = startPoint.plus( normal );

				// Calculate the angle of the entry arc
				if ( toolCorrection == ToolCorrection.LEFT )
					angle = 90.0;
				else
					angle = -90.0;

				// The midpoint equals start + length * (vector + vector2), since both offsets were
				// scaled by twice the length.
				final Vector3D arcCenterPoint = new Vector3D( ( lillum.plus( normal ).x / 2 ) , ( ( lillum.plus( normal ).y / 2 ) ) , ( ( lillum.plus( normal ).z / 2 ) ) );
				// Replace the start point by the point between 'lillum' and 'normal'. Then insert the entry-arc.
				segments3D.set( 0 , new StartSegment3D( _model , path3D , arcCenterPoint ) );
				// Set before add: index 0 is replaced by the new start, then the arc back to the
				// old start is inserted at index 1 so the original segments follow it.
				segments3D.add( 1 , new ArcSegment3D( _model , path3D , startPoint , angle ) );
			}
			else if ( entryType == EntryExit.EXTEND )
			{
				// For a line, vector is the reversed direction of the line; for an arc, it is the
				// tangent at the start; EXTEND moves the start back along it by the given length,
				// e.g. (-5,0,0) in the example above.
				Vector3D vector = Vector3D.ZERO;
				if ( ( secondSegment instanceof LineSegment3D ) ||  ( secondSegment instanceof CloseSegment3D ) )
				{
					// Line-Segment: direction of the entry is the reverse direction of the line-segment
					vector = startPoint.minus( secondPoint ).normalize();
				}
				else if ( secondSegment instanceof ArcSegment3D )
				{
					// Arc-Segment: direction of the entry is the tangent at the start of the arc
					final double secondAngle = ( ( ArcSegment3D )secondSegment ).getAngle();
					final Vector3D centerPoint = center( startPoint , secondPoint , secondAngle , toolDirection );

					// check if contour is clockwise or counterclockwise
					if ( secondAngle > 0 )
						vector = Vector3D.cross( toolDirection , startPoint.minus( centerPoint ) ).normalize();
					else
						vector = Vector3D.cross( toolDirection , centerPoint.minus( startPoint ) ).normalize();
				}

				final double lillu_factor = extrapolationLength;
				Vector3D lillum = vector.multiply( lillu_factor );
				lillum = startPoint.plus( lillum );

				// Replace the start point by the extended point. Then insert the entry-line.
				segments3D.set( 0 , new StartSegment3D( _model , path3D , lillum ) );
				segments3D.add( 1 , new LineSegment3D( _model , path3D , startPoint ) );
			}
			else if ( entryType == EntryExit.PERPENDICULAR )
			{
				// PERPENDICULAR moves the start sideways by the given length, using the same side
				// choice as the ARC case.
				Vector3D vector = Vector3D.ZERO;

				if ( ( secondSegment instanceof LineSegment3D ) ||  ( secondSegment instanceof CloseSegment3D ) )
				{ // Line-Segment: the entry is perpendicular to the line-segment
					if ( toolCorrection == ToolCorrection.LEFT )
						vector = Vector3D.cross( toolDirection , startPoint.minus( secondPoint ).normalize() );
					else
						vector = Vector3D.cross( toolDirection , secondPoint.minus( startPoint ).normalize() );
				}
				else if ( secondSegment instanceof ArcSegment3D )
				{ // Arc-Segment: the entry lies along the radius at the start of the arc
					final double secondAngle = ( ( ArcSegment3D )secondSegment ).getAngle();
					final Vector3D centerPoint = center( startPoint , secondPoint , secondAngle , toolDirection );

					// point towards the center when the tool correction is on the inside of the arc
					boolean pointLeft = ( toolCorrection == ToolCorrection.LEFT ) && ( secondAngle > 0.0 );
					if ( toolCorrection == ToolCorrection.RIGHT )
						pointLeft = ( secondAngle < 0.0 );

					if ( pointLeft )
						vector = centerPoint.minus( startPoint ).normalize();
					else
						vector = startPoint.minus( centerPoint ).normalize();
				}

				final double lillu_factor = extrapolationLength;
				Vector3D lillum = vector.multiply( lillu_factor );
				lillum = startPoint.plus( lillum );

				// Replace the start point by the perpendicular point. Then insert the entry-line.
				segments3D.set( 0 , new StartSegment3D( _model , path3D , lillum ) );
				segments3D.add( 1 , new LineSegment3D( _model , path3D , startPoint ) );
			}

			 // Clearing the entry stops a second call from adding another lead-in to the already
			 // extended path.
			 _entry.set( EntryExit.NONE );
		}
	}

	// Counterpart of convertEntryToPath for the end of the path: it appends a lead-out segment and
	// then clears the exit setting.
	public void convertExitToPath( final @Nullable Product input , final double extrapolationLength )
	{
		final EntryExit exitType = getExit( input );
		final boolean fill = isFill( input );
		// Same conditions as for the entry: open, not fill, and exit not NONE.
		if ( ( exitType != EntryExit.NONE ) && !fill && !getPath().isClosed() )
		{
			final Path3D path3D = getPath();
			final AugmentedList<Segment3D> segments3D = path3D.getSegments();

			final ToolCorrection toolCorrection = getToolCorrection( input );
			final Vector3D toolDirection = getToolDirection( input );

			// Assumes at least two segments, so the second-to-last end point exists.
			final Segment3D endSegment = segments3D.get( segments3D.size() - 1 );
			final Segment3D secondLastSegment = segments3D.get( segments3D.size() - 2 );
			final Vector3D endPoint = endSegment.getEndPoint();
			final Vector3D secondLastPoint = secondLastSegment.getEndPoint();

			if ( exitType == EntryExit.ARC )
			{
				Vector3D vector = Vector3D.ZERO;
				Vector3D vector2 = Vector3D.ZERO;

				if ( ( endSegment instanceof LineSegment3D ) ||  ( endSegment instanceof CloseSegment3D ) )
				{ // Line-Segment: direction of the exit is the direction of the line-segment. The 2nd vector is perpendicular to it.
					// For a line, the exit continues forward along the last segment; vector2 is
					// the side direction chosen by the correction.
					vector = endPoint.minus( secondLastPoint ).normalize();
					if ( toolCorrection == ToolCorrection.LEFT )
						vector2 = Vector3D.cross( toolDirection , secondLastPoint.minus( endPoint ).normalize() );
					else
						vector2 = Vector3D.cross( toolDirection , endPoint.minus( secondLastPoint ).normalize() );
				}
				else if ( endSegment instanceof ArcSegment3D )
				{ // Arc-Segment: direction of the exit is the tangent at the end of the arc. The 2nd vector lies along the radius.
					// check if contour is clockwise or counterclockwise
					final double lastAngle = ( ( ArcSegment3D )endSegment ).getAngle();

					// Center of the last arc, taken from its start and end points and signed
					// angle.
					final Vector3D centerPoint = center( secondLastPoint , endPoint , lastAngle , toolDirection );

					if ( lastAngle > 0 )
						vector = Vector3D.cross( toolDirection , centerPoint.minus( endPoint ) ).normalize();
					else
						vector = Vector3D.cross( toolDirection , endPoint.minus( centerPoint ) ).normalize();

					// point towards the center when the tool correction is on the inside of the arc
					boolean pointLeft = ( toolCorrection == ToolCorrection.LEFT ) && ( lastAngle > 0 );
					if ( toolCorrection == ToolCorrection.RIGHT )
						pointLeft = ( lastAngle < 0 );

					if ( pointLeft )
						vector2 = centerPoint.minus( endPoint ).normalize();
					else
						vector2 = endPoint.minus( centerPoint ).normalize();
				}

				// Both directions are scaled by twice the extrapolation length
				final double lillu_factor = extrapolationLength * 2;
				// As for the entry, the midpoint of the two offsets equals end + length * (vector
				// + vector2).
				Vector3D lillum = vector.multiply( lillu_factor );
				Vector3D normal = vector2.multiply( lillu_factor );
				lillum = endPoint.plus( lillum );
				normal = endPoint.plus( normal );

				// Calculate the angle of the exit arc
				double exitAngle = -90.0;
				if ( toolCorrection == ToolCorrection.LEFT )
					exitAngle = 90.0;

				final Vector3D arcCenterPoint = lillum.plus( normal ).multiply( 0.5 );
				// Appended after all existing segments, ending at that midpoint with +90 degrees
				// for LEFT and -90 otherwise.
				segments3D.add(  new ArcSegment3D( _model , path3D , arcCenterPoint , exitAngle ) );
			}
			else if ( exitType == EntryExit.EXTEND )
			{
				Vector3D vector = Vector3D.ZERO;
				if ( ( endSegment instanceof LineSegment3D ) ||  ( endSegment instanceof CloseSegment3D ) )
				{                                              // Line-Segment: direction of the exit is the direction of the line-segment
					vector = endPoint.minus( secondLastPoint ).normalize();
				}
				else if ( endSegment instanceof ArcSegment3D )
				{      	  // Arc-Segment: direction of the exit is the tangent at the end of the arc
					      // check if contour is clockwise or counterclockwise
					final double lastAngle = ( ( ArcSegment3D )endSegment ).getAngle();
					final Vector3D centerPoint = center( secondLastPoint , endPoint , lastAngle , toolDirection );

					if ( lastAngle > 0 )
						vector = Vector3D.cross( toolDirection , centerPoint.minus( endPoint ) ).normalize();
					else
						vector = Vector3D.cross( toolDirection , endPoint.minus( centerPoint ) ).normalize();
				}

				final double lillu_factor = extrapolationLength;
				// EXTEND continues the path along its final direction by the given length.
				final Vector3D lillum = endPoint.plus( vector.multiply( lillu_factor ) );

				segments3D.add(  new LineSegment3D( _model , path3D , lillum ) );
			}
			else if ( exitType == EntryExit.PERPENDICULAR )
			{
				Vector3D vector = Vector3D.ZERO;

				if ( ( endSegment instanceof LineSegment3D ) ||  ( endSegment instanceof CloseSegment3D ) )
				{ // Line-Segment: the exit is perpendicular to the line-segment
					if ( toolCorrection == ToolCorrection.LEFT )
						vector = Vector3D.cross( toolDirection , secondLastPoint.minus( endPoint ).normalize() );
					else
						vector = Vector3D.cross( toolDirection , endPoint.minus( secondLastPoint ).normalize() );
				}
				else if ( endSegment instanceof ArcSegment3D )
				{// Arc-Segment: the exit lies along the radius at the end of the arc
					final double lastAngle = ( ( ArcSegment3D )endSegment ).getAngle();
					final Vector3D centerPoint = center( secondLastPoint , endPoint , lastAngle , toolDirection );

					// point towards the center when the tool correction is on the inside of the arc
					boolean pointLeft = ( toolCorrection == ToolCorrection.LEFT ) && ( lastAngle > 0 );
					if ( toolCorrection == ToolCorrection.RIGHT )
						pointLeft = ( lastAngle < 0 );

					if ( pointLeft )
						vector = centerPoint.minus( endPoint ).normalize();
					else
						vector = endPoint.minus( centerPoint ).normalize();
				}

				final double lillu_factor = extrapolationLength;
				final Vector3D lillum = endPoint.plus( vector.multiply( lillu_factor ) );

				// PERPENDICULAR steps sideways by the given length, using the same side choice as
				// the ARC case.
				segments3D.add(  new LineSegment3D( _model , path3D , lillum ) );
			}

			// Cleared so repeated calls do not append more lead-out segments.
			_exit.set( EntryExit.NONE );
		}
	}

	// Finds an arc's center from its two end points and its signed angle in degrees, in the plane
	// with the given tool direction as normal.
	public Vector3D center( final Vector3D p1 , final Vector3D p2 , final double angle , final Vector3D toolDirection )
	{
		final Vector3D m = new Vector3D( ( p1.x + p2.x ) / 2.0 , ( p1.y + p2.y ) / 2.0 , ( p1.z + p2.z ) / 2.0 );
		// The distance from the chord's midpoint to the center is half the chord divided by
		// tan(angle / 2); e.g. p1 (0,0,0), p2 (2,0,0), angle 90 gives 1 / tan(45°) = 1, and with
		// tool direction (0,0,-1) the cross product is (0,1,0), so the center is (1,1,0).
		final double centerDistance = m.distanceTo( p1 ) / Math.tan( Math.toRadians( angle ) / 2.0 );
		final Vector3D centerPointOption = Vector3D.cross( p2.minus( p1 ).normalize() , toolDirection );
		return new Vector3D( m.x + centerDistance * centerPointOption.x , m.y + centerDistance * centerPointOption.y , m.z + centerDistance * centerPointOption.z );
	}

	/**
	 * @return Returns true if this is a closed, non-fill, perforating path whose bounds enclose the core outline of the panel; false otherwise.
	 */
	public boolean isOutlineOperation( final Panel panel )
	{
		boolean result = false;

		final Path3D operationPath = getPath();

		// Short-circuit order means isPerforation runs only for non-fill paths.
		if ( !isFill( panel ) && isPerforation( panel ) && operationPath.isClosed() )
		{
			final Bounds3D thisBounds = operationPath.getBounds();
			final Path3D panelOutline = panel.getCoreOutline();
			final Bounds3D panelBounds = panelOutline.getBounds();
			// Only x and y are compared: the path's minimum corner must be at or below the
			// outline's and its maximum corner at or above it, within MathTools tolerance.
			result = MathTools.lessOrAlmostEqual( thisBounds.v1.x , panelBounds.v1.x ) && MathTools.lessOrAlmostEqual( thisBounds.v1.y , panelBounds.v1.y ) && MathTools.greaterOrAlmostEqual( thisBounds.v2.x , panelBounds.v2.x ) && MathTools.greaterOrAlmostEqual( thisBounds.v2.y , panelBounds.v2.y );
		}

		return result;
	}

	// Called from check; the path must have at least two segments, a StartSegment3D is rejected at
	// any position after the first, and a CloseSegment3D only at the last position.
	public void check_path()
	throws RomException
	{
		Path3D path3D = getPath();
		final AugmentedList<Segment3D> segments3D = path3D.getSegments();
		if ( segments3D.size() < 2 )
		{ // Contour size < 2 cannot exist. Give error.
			throw new RomException( this , 1 ,  "Production path should contain atleast 2 segments." );
		}
		// Starts at index 1, so only the segments after the first are checked; the first one is
		// not checked at all.
		for ( int index = 1 ; index < segments3D.size() ; index++ )
		{
			final Segment3D segment3D = segments3D.get( index );
			if ( segment3D instanceof StartSegment3D )
			{ //  StartSegment3D is only allowed at first position.
				throw new RomException( this , 1 ,  "Production path should be continues." );
			}
			if ( ( segment3D instanceof CloseSegment3D ) && ( index != ( segments3D.size() - 1 ) ) )
			{ //  CloseSegment3D is only allowed at last position.
				throw new RomException( this , 1 ,  "Illegal close segment found." );
			}
		}
	}
}
