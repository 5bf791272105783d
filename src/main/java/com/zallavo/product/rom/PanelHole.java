/*
 * Models a hole in a product as twelve named model fields: start point, direction, depth, tool
 * name, diameter with lower and upper tolerance offsets, end point, a one-way flag and dowel
 * settings. Each field has a getter that prefers an evaluated value, then a derived default, then
 * the stored value. The geometry helpers all read those getters. The end is start plus depth times
 * direction, and the adjusted start and end clip the hole to the product's Z range. The
 * perforation, angle and intersection tests use the same resolved values, and cloning copies field
 * state relative to a product, optionally transforming start and direction.
 */
package com.zallavo.product.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A hole in a panel.
 */
@SuppressWarnings( "UnusedDeclaration" )
public class PanelHole
extends Operation
{
	/**
	 * Each name constant is both the name under which its value is registered in the constructor
	 * and the key handled by getFieldValue.
	 */
	public static final String START = "start";

	public final Vector3dValue _start;

	public static final String DIRECTION = "direction";

	public final Vector3dValue _direction;

	public static final String DEPTH = "depth";

	public final FloatValue _depth;

	public static final String TOOL_NAME = "toolName";

	public final StringValue _toolName;

	public static final String DIAMETER = "diameter";

	public final FloatValue _diameter;

	public static final String DIAMETER_MIN = "diameterMin";

	/**
	 * _diameterMin and _diameterMax are offsets relative to the diameter, not absolute sizes:
	 * getRoundedDiameter and intersects add them to getDiameter.
	 */
	public final FloatValue _diameterMin;

	public static final String DIAMETER_MAX = "diameterMax";

	public final FloatValue _diameterMax;

	public static final String END = "end";

	/**
	 * Computed by deriveEnd from start, depth and direction unless the field is evaluated or set
	 * explicitly.
	 */
	public final Vector3dValue _end;

	public static final String UNIDIRECTIONAL = "unidirectional";

	public final BooleanValue _unidirectional;

	public static final String INSERT_DOWEL = "insertDowel";

	public final BooleanValue _insertDowel;

	public static final String DOWEL_LENGTH_INSIDE = "dowelLengthInside";

	public final FloatValue _dowelLengthInside;

	public static final String DOWEL_LENGTH_OUTSIDE = "dowelLengthOutside";

	public final FloatValue _dowelLengthOutside;

	public PanelHole( @Nullable final RomModel<?> model )
	{
		super( model );

		// Each field is created with EVALUATED protection and registered through addField; the
		// twelve registrations match the twelve names getFieldValue handles.
		final Vector3dValue start = new Vector3dValue( this, false, FieldValue.Protection.EVALUATED, START );
		_start = start;
		addField( start );
		final Vector3dValue direction = new Vector3dValue( this, false, FieldValue.Protection.EVALUATED, DIRECTION );
		_direction = direction;
		addField( direction );
		final FloatValue depth = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEPTH );
		_depth = depth;
		addField( depth );
		final StringValue toolName = new StringValue( this, false, FieldValue.Protection.EVALUATED, TOOL_NAME );
		_toolName = toolName;
		addField( toolName );
		final FloatValue diameter = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DIAMETER );
		_diameter = diameter;
		addField( diameter );
		final FloatValue diameterMin = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DIAMETER_MIN );
		_diameterMin = diameterMin;
		addField( diameterMin );
		final FloatValue diameterMax = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DIAMETER_MAX );
		_diameterMax = diameterMax;
		addField( diameterMax );
		final Vector3dValue end = new Vector3dValue( this, false, FieldValue.Protection.EVALUATED, END );
		_end = end;
		addField( end );
		final BooleanValue unidirectional = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, UNIDIRECTIONAL );
		_unidirectional = unidirectional;
		addField( unidirectional );
		final BooleanValue insertDowel = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, INSERT_DOWEL );
		_insertDowel = insertDowel;
		addField( insertDowel );
		final FloatValue dowelLengthInside = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DOWEL_LENGTH_INSIDE );
		_dowelLengthInside = dowelLengthInside;
		addField( dowelLengthInside );
		final FloatValue dowelLengthOutside = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DOWEL_LENGTH_OUTSIDE );
		_dowelLengthOutside = dowelLengthOutside;
		addField( dowelLengthOutside );
	}

	public PanelHole( @Nullable final RomModel<?> model, @Nullable final nobody parent )
	{
		// When a parent is given, its model replaces the model argument, so the fields are created
		// in the parent's model before init attaches the parent.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@SuppressWarnings( { "TooBroadScope" } )
	public PanelHole( @Nullable final RomModel<?> model, @Nullable final nobody parent, @Nullable final Vector3D start, @Nullable final Vector3D direction, final double depth, @Nullable final String toolName, final double diameter, final double diameterMin, final double diameterMax, final boolean unidirectional )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		// init stores eight of the values; insertDowel and the two dowel lengths are not set by
		// this constructor.
		init( parent, start, direction, depth, toolName, diameter, diameterMin, diameterMax, unidirectional );
	}

	public Vector3D getStart( final Product product )
	{
		final Vector3D result;

		final Vector3dValue _start = this._start;
		// Resolution order shared by every getter here: an evaluated field wins; otherwise, when
		// no explicit value is set and either a product is given or needUpdate reports true, the
		// derive method's result is passed to setDerived, whose return value is the result;
		// otherwise get() supplies the stored value.
		if ( _start.isEvaluated() )
		{
			result = _start.evaluate( product );
		}
		else if ( !_start.isExplicit() && ( ( product != null ) || _start.needUpdate() ) )
		{
			// With a null product, as getFieldValue passes, derivation runs only when needUpdate
			// reports true.
			result = _start.setDerived( deriveStart( product ) );
		}
		else
		{
			result = _start.get();
		}

		return result;
	}

	public Vector3D deriveStart( final Product product )
	{
		Vector3D result;

		// Default start is Vector3D.ZERO; the product argument is not consulted.
		result = Vector3D.ZERO;

		return result;
	}

	public void setStart( @Nullable final Vector3D start )
	{
		_start.set( start );
	}

	public Vector3D getDirection( final Product product )
	{
		final Vector3D result;

		final Vector3dValue _direction = this._direction;
		if ( _direction.isEvaluated() )
		{
			result = _direction.evaluate( product );
		}
		else if ( !_direction.isExplicit() && ( ( product != null ) || _direction.needUpdate() ) )
		{
			result = _direction.setDerived( deriveDirection( product ) );
		}
		else
		{
			result = _direction.get();
		}

		return result;
	}

	public Vector3D deriveDirection( final Product product )
	{
		Vector3D result;

		// Default direction is the negative Z axis, for which getVerticalAngle reports 90 degrees.
		result = NEGATIVE_Z_AXIS;

		return result;
	}

	public void setDirection( @Nullable final Vector3D direction )
	{
		_direction.set( direction );
	}

	public double getDepth( final Product product )
	{
		double result;

		final FloatValue _depth = this._depth;
		if ( _depth.isEvaluated() )
		{
			result = _depth.evaluate( product ).doubleValue();
		}
		else if ( !_depth.isExplicit() && ( ( product != null ) || _depth.needUpdate() ) )
		{
			result = _depth.setDerived( deriveDepth( product ) );
		}
		else
		{
			result = _depth.get();
		}

		return result;
	}

	public double deriveDepth( final Product product )
	{
		double result;

		// A depth of 0 makes deriveEnd return the start point, and makes getAdjustedStart and
		// getAdjustedEnd return without clipping.
		result = 0.0;

		return result;
	}

	public void setDepth( final double depth )
	{
		_depth.set( depth );
	}

	public String getToolName( final Product product )
	{
		final String result;

		final StringValue _toolName = this._toolName;
		if ( _toolName.isEvaluated() )
		{
			result = _toolName.evaluate( product );
		}
		else if ( !_toolName.isExplicit() && ( ( product != null ) || _toolName.needUpdate() ) )
		{
			result = _toolName.setDerived( deriveToolName( product ) );
		}
		else
		{
			result = _toolName.get();
		}

		return result;
	}

	public String deriveToolName( final Product product )
	{
		String result;

		// Default tool name is the empty string rather than null.
		result = "";

		return result;
	}

	public void setToolName( @Nullable final String toolName )
	{
		_toolName.set( toolName );
	}

	public double getDiameter( final Product product )
	{
		double result;

		final FloatValue _diameter = this._diameter;
		if ( _diameter.isEvaluated() )
		{
			result = _diameter.evaluate( product ).doubleValue();
		}
		else if ( !_diameter.isExplicit() && ( ( product != null ) || _diameter.needUpdate() ) )
		{
			result = _diameter.setDerived( deriveDiameter( product ) );
		}
		else
		{
			result = _diameter.get();
		}

		return result;
	}

	public double deriveDiameter( final Product product )
	{
		double result;

		// Default diameter 5.0; with the derived offsets -0.1 and +0.1 the tolerance window in
		// getRoundedDiameter is 4.9 to 5.1.
		result = 5.0;

		return result;
	}

	public void setDiameter( final double diameter )
	{
		_diameter.set( diameter );
	}

	public double getDiameterMin( final Product product )
	{
		double result;

		final FloatValue _diameterMin = this._diameterMin;
		if ( _diameterMin.isEvaluated() )
		{
			result = _diameterMin.evaluate( product ).doubleValue();
		}
		else if ( !_diameterMin.isExplicit() && ( ( product != null ) || _diameterMin.needUpdate() ) )
		{
			result = _diameterMin.setDerived( deriveDiameterMin( product ) );
		}
		else
		{
			result = _diameterMin.get();
		}

		return result;
	}

	public double deriveDiameterMin( final Product product )
	{
		double result;

		result = -0.1;

		return result;
	}

	public void setDiameterMin( final double diameterMin )
	{
		_diameterMin.set( diameterMin );
	}

	public double getDiameterMax( final Product product )
	{
		double result;

		final FloatValue _diameterMax = this._diameterMax;
		if ( _diameterMax.isEvaluated() )
		{
			result = _diameterMax.evaluate( product ).doubleValue();
		}
		else if ( !_diameterMax.isExplicit() && ( ( product != null ) || _diameterMax.needUpdate() ) )
		{
			result = _diameterMax.setDerived( deriveDiameterMax( product ) );
		}
		else
		{
			result = _diameterMax.get();
		}

		return result;
	}

	public double deriveDiameterMax( final Product product )
	{
		double result;

		result = 0.1;

		return result;
	}

	public void setDiameterMax( final double diameterMax )
	{
		_diameterMax.set( diameterMax );
	}

	public Vector3D getEnd( final Product product )
	{
		final Vector3D result;

		final Vector3dValue _end = this._end;
		if ( _end.isEvaluated() )
		{
			result = _end.evaluate( product );
		}
		else if ( !_end.isExplicit() && ( ( product != null ) || _end.needUpdate() ) )
		{
			result = _end.setDerived( deriveEnd( product ) );
		}
		else
		{
			result = _end.get();
		}

		return result;
	}

	public Vector3D deriveEnd( final Product product )
	{
		Vector3D result;

		// Example: start (10, 20, 18), depth 12 and direction (0, 0, -1) give end (10, 20, 6).
		final Vector3D start = getStart( product );
		final double depth = getDepth( product );
		final Vector3D direction = getDirection( product );
		result = new Vector3D( start.x + depth * direction.x, start.y + depth * direction.y, start.z + depth * direction.z );

		return result;
	}

	public void setEnd( @Nullable final Vector3D end )
	{
		_end.set( end );
	}

	public boolean isUnidirectional( final Product product )
	{
		final boolean result;

		final BooleanValue _unidirectional = this._unidirectional;
		if ( _unidirectional.isEvaluated() )
		{
			result = _unidirectional.evaluate( product );
		}
		else if ( !_unidirectional.isExplicit() && ( ( product != null ) || _unidirectional.needUpdate() ) )
		{
			result = _unidirectional.setDerived( deriveUnidirectional( product ) );
		}
		else
		{
			result = _unidirectional.get();
		}

		return result;
	}

	public boolean deriveUnidirectional( final Product product )
	{
		boolean result;

		result = false;

		return result;
	}

	public void setUnidirectional( final boolean unidirectional )
	{
		_unidirectional.set( unidirectional );
	}

	public boolean isInsertDowel( final Product product )
	{
		final boolean result;

		final BooleanValue _insertDowel = this._insertDowel;
		if ( _insertDowel.isEvaluated() )
		{
			result = _insertDowel.evaluate( product );
		}
		else if ( !_insertDowel.isExplicit() && ( ( product != null ) || _insertDowel.needUpdate() ) )
		{
			result = _insertDowel.setDerived( deriveInsertDowel( product ) );
		}
		else
		{
			result = _insertDowel.get();
		}

		return result;
	}

	public boolean deriveInsertDowel( final Product product )
	{
		boolean result;

		result = false;

		return result;
	}

	public void setInsertDowel( final boolean insertDowel )
	{
		_insertDowel.set( insertDowel );
	}

	public double getDowelLengthInside( final Product product )
	{
		double result;

		final FloatValue _dowelLengthInside = this._dowelLengthInside;
		if ( _dowelLengthInside.isEvaluated() )
		{
			result = _dowelLengthInside.evaluate( product ).doubleValue();
		}
		else if ( !_dowelLengthInside.isExplicit() && ( ( product != null ) || _dowelLengthInside.needUpdate() ) )
		{
			result = _dowelLengthInside.setDerived( deriveDowelLengthInside( product ) );
		}
		else
		{
			result = _dowelLengthInside.get();
		}

		return result;
	}

	public double deriveDowelLengthInside( final Product product )
	{
		double result;

		result = 0.0;

		return result;
	}

	public void setDowelLengthInside( final double dowelLengthInside )
	{
		_dowelLengthInside.set( dowelLengthInside );
	}

	public double getDowelLengthOutside( final Product product )
	{
		double result;

		final FloatValue _dowelLengthOutside = this._dowelLengthOutside;
		if ( _dowelLengthOutside.isEvaluated() )
		{
			result = _dowelLengthOutside.evaluate( product ).doubleValue();
		}
		else if ( !_dowelLengthOutside.isExplicit() && ( ( product != null ) || _dowelLengthOutside.needUpdate() ) )
		{
			result = _dowelLengthOutside.setDerived( deriveDowelLengthOutside( product ) );
		}
		else
		{
			result = _dowelLengthOutside.get();
		}

		return result;
	}

	public double deriveDowelLengthOutside( final Product product )
	{
		double result;

		result = 0.0;

		return result;
	}

	public void setDowelLengthOutside( final double dowelLengthOutside )
	{
		_dowelLengthOutside.set( dowelLengthOutside );
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		// Only attaches the parent; no field receives a value here.
		super.init( parent );

	}

	@SuppressWarnings( { "TooBroadScope" } )
	protected void init( @Nullable final nobody parent, @Nullable final Vector3D start, @Nullable final Vector3D direction, final double depth, @Nullable final String toolName, final double diameter, final double diameterMin, final double diameterMax, final boolean unidirectional )
	{
		super.init( parent );

		this._start.set( start );
		this._direction.set( direction );
		this._depth.set( depth );
		this._diameter.set( diameter );
		this._diameterMin.set( diameterMin );
		this._diameterMax.set( diameterMax );
		this._toolName.set( toolName );
		this._unidirectional.set( unidirectional );
	}

	@Override
	public Object getFieldValue( @NotNull final String name )
	throws NoSuchFieldException
	{
		final Object result;
		// Every branch calls its getter with a null product, so values are read without a product
		// context and derivation depends on needUpdate; names not listed here go to the superclass
		// lookup.
		switch ( name )
		{
			case START:
				result = getStart( null );
				break;

			case DIRECTION:
				result = getDirection( null );
				break;

			case DEPTH:
				result = getDepth( null );
				break;

			case TOOL_NAME:
				result = getToolName( null );
				break;

			case DIAMETER:
				result = getDiameter( null );
				break;

			case DIAMETER_MIN:
				result = getDiameterMin( null );
				break;

			case DIAMETER_MAX:
				result = getDiameterMax( null );
				break;

			case END:
				result = getEnd( null );
				break;

			case UNIDIRECTIONAL:
				result = isUnidirectional( null );
				break;

			case INSERT_DOWEL:
				result = isInsertDowel( null );
				break;

			case DOWEL_LENGTH_INSIDE:
				result = getDowelLengthInside( null );
				break;

			case DOWEL_LENGTH_OUTSIDE:
				result = getDowelLengthOutside( null );
				break;

			default:
				result = super.getFieldValue( name );
				break;
		}
		return result;
	}

	/**
	 * Set dowel in aperture
	 *
	 * @param dowelLengthInside  dowel length inside hole
	 * @param dowelLengthOutside dowel length outside hole
	 */
	@SuppressWarnings( "WeakerAccess" )
	public void setDowel( final double dowelLengthInside, final double dowelLengthOutside )
	{
		// Sets all three dowel fields together; this method only turns the dowel on, so clearing
		// it takes setInsertDowel(false).
		_insertDowel.set( true );
		_dowelLengthInside.set( dowelLengthInside );
		_dowelLengthOutside.set( dowelLengthOutside );
	}

	/**
	 * Get adjusted start-point of hole to make sure the hole doesn't stick out of the product
	 *
	 * @param product this hole is part of
	 *
	 * @return adjusted start-point
	 */
	public Vector3D getAdjustedStart( final Product product )
	{
		// Reads start through getStart, so an evaluated or derived start is what gets clipped;
		// with a depth almost equal to 0 the start is returned unchanged.
		Vector3D start = getStart( product );
		final double depth = this.getDepth( product );
		if ( !MathTools.almostEqual( depth, 0 ) )
		{
			final Vector3D direction = this.getDirection( product );
			final double endZ = start.z + depth * direction.z;

			final double minZ;
			final double maxZ;
			// Z bounds come from the material range for a Panel, otherwise from 0 to the product's
			// Dz, so product must be non-null in that branch.
			if ( product instanceof Panel )
			{
				final Panel panel = ( Panel ) product;
				minZ = panel.getMaterialMinZ();
				maxZ = panel.getMaterialMaxZ();
			}
			else
			{
				minZ = 0;
				maxZ = product.getDz();
			}

			// Start lies more than 0.001 above the top while the unclipped end lies below it, so
			// start moves along the direction to z = maxZ. direction.z cannot be zero here,
			// because endZ < maxZ < start.z needs depth * direction.z < 0. Example: start.z 20,
			// maxZ 18, direction (0, 0, -1), depth 10 give endZ 10 and k = (18 - 20) / -1 = 2, so
			// start.z becomes 18.
			if ( ( start.z > maxZ + 0.001 ) && ( endZ < maxZ ) )
			{
				final double k = ( maxZ - start.z ) / direction.z;
				start = start.set( start.x + k * direction.x, start.y + k * direction.y, start.z + k * direction.z );
			}
			else if ( ( start.z < minZ - 0.001 ) && ( endZ > minZ ) )
			{
				// Mirror case for a start below the bottom with the end above it. Example: start.z
				// -3, minZ 0 and direction (0, 0, 1) give k = 3, so start.z becomes 0.
				final double k = ( minZ - start.z ) / direction.z;
				start = start.set( start.x + k * direction.x, start.y + k * direction.y, start.z + k * direction.z );
			}
		}

		return start;
	}

	/**
	 * Get adjusted end-point of hole to make sure the hole doesn't stick out of the product
	 *
	 * @param product this hole is part of
	 *
	 * @return adjusted end-point
	 */
	public Vector3D getAdjustedEnd( final Product product )
	{
		Vector3D start = getStart( product );
		Vector3D end = start;
		final double depth = this.getDepth( product );
		if ( !MathTools.almostEqual( depth, 0 ) )
		{
			final Vector3D direction = this.getDirection( product );
			// The unclipped end is always computed from start, depth and direction, so any
			// explicit or evaluated end field is ignored by this method.
			end = end.set( start.x + depth * direction.x, start.y + depth * direction.y, start.z + depth * direction.z );

			if ( !MathTools.almostEqual( depth, 0 ) )
			{
				final double minZ;
				final double maxZ;
				if ( product instanceof Panel )
				{
					final Panel panel = ( Panel ) product;
					minZ = panel.getMaterialMinZ();
					maxZ = panel.getMaterialMaxZ();
				}
				else
				{
					minZ = 0;
					maxZ = product.getDz();
				}

				// End lies more than 0.001 above the top while start is below it, so the end is
				// pulled back to z = maxZ. Example: start.z 10, direction (0, 0, 1), depth 12 give
				// end.z 22; with maxZ 18, k = (18 - 22) / 1 = -4 and end.z becomes 18.
				if ( ( end.z > maxZ + 0.001 ) && ( start.z < maxZ ) )
				{
					final double k = ( maxZ - end.z ) / direction.z;
					end = end.set( end.x + k * direction.x, end.y + k * direction.y, end.z + k * direction.z );
				}
				else if ( ( end.z < minZ - 0.001 ) && ( start.z > minZ ) )
				{
					// Mirror case for an end below the bottom with start above it; k is positive
					// when direction.z is negative, moving the end up to z = minZ.
					final double k = ( minZ - end.z ) / direction.z;
					end = end.set( end.x + k * direction.x, end.y + k * direction.y, end.z + k * direction.z );
				}
			}
		}

		return end;
	}

	/**
	 * Returns rounded hole diameter based on minimal and maximal tolerance parameters when comparing to whole numbers.<br/> If
	 * getDiameter() is a whole number, this value is returned.<br/> Otherwise, it looks at getDiameter() + getDiameterMin() and
	 * getDiameter() + getDiameterMax() and if a whole number between is found, this value is returned.<br/> Otherwise, if there
	 * is no whole number between getDiameter() + getDiameterMin() and getDiameter() + getDiameterMax() than getDiameter() is
	 * returned.
	 *
	 * @param product the product of this hole
	 *
	 * @return the rounded diameter value as described
	 */
	public double getRoundedDiameter( final Product product )
	{
		double diameter = getDiameter( product );
		final double diameterRounded = Math.round( diameter );

		// Exact comparison: a diameter that is already whole, such as 8.0, is returned without
		// reading the tolerance offsets.
		if ( diameter != diameterRounded )
		{
			// The offsets become absolute bounds; for example, 7.95 with -0.1 and +0.1 gives a
			// window of 7.85 to 8.05.
			final double diameterMin = diameter + getDiameterMin( product );
			final double diameterMax = diameter + getDiameterMax( product );

			//noinspection OverlyComplexBooleanExpression
			if ( ( ( diameterRounded < diameter ) && ( diameterRounded > diameterMin ) ) || ( ( diameterRounded >= diameter ) && ( diameterRounded < diameterMax ) ) )
			{
				// Taken when the nearest integer lies strictly inside the window on its side.
				// Example: 7.95 rounds to 8, and 8 >= 7.95 and 8 < 8.05, so 8 is returned.
				diameter = diameterRounded;
			}
			else
			{
				// Fallbacks try the ceiling and then the floor, with inclusive bounds. Example:
				// 7.6 with ±0.1 rounds to 8, which is not below 7.7; ceil 8 > 7.7 and floor 7 <
				// 7.5, so 7.6 is returned unchanged.
				final double diameterCeil = Math.ceil( diameter );
				if ( diameterCeil <= diameterMax )
				{
					diameter = diameterCeil;
				}
				else
				{
					final double diameterFloor = Math.floor( diameter );
					if ( diameterFloor >= diameterMin )
					{
						diameter = diameterFloor;
					}
				}
			}
		}

		return diameter;
	}

	/**
	 * Return if this PanelHole is a perforation (a hole from one side of the panel to the other)
	 *
	 * @param product the product of this hole
	 *
	 * @return true if this PanelHole is a perforation
	 */
	public boolean isPerforation( final Product product )
	{
		boolean result = false;

		final Vector3D start = getStart( product );
		// Uses getEnd, so an explicit end overrides start plus depth in this test.
		final Vector3D end = getEnd( product );

		// Each axis test asks whether the hole reaches past both faces with a 0.01 tolerance, e.g.
		// Dx 600 with start.x -1 and end.x 601 gives true; X and Y are checked against 0..Dx and
		// 0..Dy, so product must be non-null.
		if ( ( Math.min( start.x, end.x ) - 0.01 < 0.0 ) && ( Math.max( start.x, end.x ) + 0.01 > product.getDx() ) )
		{
			result = true;
		}
		else if ( ( Math.min( start.y, end.y ) - 0.01 < 0.0 ) && ( Math.max( start.y, end.y ) + 0.01 > product.getDy() ) )
		{
			result = true;
		}
		else
		{
			// Z is checked against the material range for a Panel, otherwise against 0..Dz.
			if ( product instanceof Panel )
			{
				final Panel panel = ( Panel ) product;
				result = ( Math.min( start.z, end.z ) - 0.01 < panel.getMaterialMinZ() ) && ( Math.max( start.z, end.z ) + 0.01 > panel.getMaterialMaxZ() );
			}
			else
			{
				result = ( Math.min( start.z, end.z ) - 0.01 < 0.0 ) && ( Math.max( start.z, end.z ) + 0.01 > product.getDz() );
			}
		}

		return result;
	}

	@Override
	public PanelHole createClone( final Product product )
	{
		// The clone is created in the same model with no parent, then filled from this hole
		// relative to product.
		final PanelHole result = new PanelHole( _model, null );
		result.copyFrom( this, product );
		return result;
	}

	public PanelHole createTransformedClone( final Product product, final Matrix3D transformation )
	{
		final PanelHole result = this.createClone( product );
		// Start is a point and gets the full transform; direction is a vector and only gets the
		// rotation, so translation leaves it unchanged.
		result._start.set( transformation.transform( this.getStart( product ) ) );
		result._direction.set( transformation.rotate( this.getDirection( product ) ) );
		return result;
	}

	@Override
	public void copyFrom( final Operation source, @NotNull final Product relativeTo )
	{
		super.copyFrom( source, relativeTo );

		// Source must be a PanelHole; any other Operation causes a ClassCastException.
		final PanelHole actualSource = ( PanelHole ) source;

		// Start and direction are read through the getters for relativeTo and set as values; the
		// remaining fields are copied field to field with copyFrom.
		this._start.set( actualSource.getStart( relativeTo ) );
		this._direction.set( actualSource.getDirection( relativeTo ) );
		this._depth.copyFrom( actualSource._depth );
		this._diameter.copyFrom( actualSource._diameter );
		this._diameterMin.copyFrom( actualSource._diameterMin );
		this._diameterMax.copyFrom( actualSource._diameterMax );
		this._toolName.copyFrom( actualSource._toolName );
		this._unidirectional.copyFrom( actualSource._unidirectional );
		this._insertDowel.copyFrom( actualSource._insertDowel );
		this._dowelLengthInside.copyFrom( actualSource._dowelLengthInside );
		this._dowelLengthOutside.copyFrom( actualSource._dowelLengthOutside );
	}

	/**
	 * Get horizontal 3D angle of this hole.
	 */
	public double getHorizontalAngle( final Product product )
	{
		final Vector3D direction = getDirection( product );

		// atan2 yields (-180, 180] degrees; adding 360 and taking the remainder maps this to [0,
		// 360). For example, direction (0, -1, 0) gives -90, then 270.
		final double rads = Math.atan2( direction.y, direction.x );
		double degs = Math.toDegrees( rads );

		degs = ( degs + 360 ) % 360;

		return degs;
	}

	/**
	 * Get horizontal 3D angle of this hole after applying the given transformation, rounded to one decimal.
	 */
	@SuppressWarnings("WeakerAccess")
	public double getHorizontalAngle( final Product product, final Matrix3D transformation )
	{
		final Vector3D direction = transformation.rotate( getDirection( product ) );

		final double rads = Math.atan2( direction.y, direction.x );
		double degs = Math.toDegrees( rads );
		// Same mapping, done by adding 360 only for negative angles and then rounding to one
		// decimal, e.g. 123.456 to 123.5; a value such as 359.96 rounds up to 360.0.
		if ( rads < 0 )
		{
			degs = degs + 360;
		}

		degs = Math.round( degs * 10 ) / 10.0;

		return degs;
	}

	/**
	 * Get vertical 3D angle of this hole.
	 */
	public double getVerticalAngle( final Product product )
	{
		final Vector3D direction = getDirection( product );

		// Angle below the horizontal: asin(-z) is 90 for the default negative Z direction and 0
		// for a horizontal one; if |z| exceeds 1, Math.asin returns NaN.
		return Math.toDegrees( Math.asin( -direction.z ) );
	}

	/**
	 * Get vertical 3D angle of this hole after applying the given transformation, rounded to one decimal.
	 */
	public double getVerticalAngle( final Product product, final Matrix3D transformation )
	{
		final Vector3D direction = transformation.rotate( getDirection( product ) );

		final double angle = Math.toDegrees( Math.asin( -direction.z ) );
		// Rounds to one decimal, e.g. 44.96 to 45.0.
		return Math.round( angle * 10 ) / 10.0;
	}

	/**
	 * Returns if this hole's axis intersects the given segment + its hole-radius + marginMM. Note that this is assumed to work
	 * for holes which are defined at right angles and the holes is treated as an infinite cylinder.
	 *
	 * @param product      this holes is a part of
	 * @param segment      to check for intersection
	 * @param safetyMargin in mm
	 *
	 * @return true if the segment intersects the holes axis
	 */
	public boolean intersects( final Product product, final Segment3D segment, final double safetyMargin )
	{
		boolean intersects;

		final Vector3D holeStart = this.getStart( product );
		final Vector3D holeDirection = this.getDirection( product );
		final double holeDepth = this.getDepth( product );
		// The end is computed from start, depth and direction, so an explicit end field is not
		// used here.
		final Vector3D holeEnd = new Vector3D( holeStart.x + ( holeDepth * holeDirection.x ), holeStart.y + ( holeDepth * holeDirection.y ), holeStart.z + ( holeDepth * holeDirection.z ) );

		// Effective diameter adds the upper tolerance offset and the margin on both sides.
		// Example: 5.0 + 0.1 + 2 * 1.0 = 7.1, giving a radius of 3.55.
		final double holeDiameter = this.getDiameter( product ) + this.getDiameterMax( product ) + ( 2 * safetyMargin );
		final double holeRadius = holeDiameter / 2;

		/* Create a rect we can use to check if there is an intersection */
		AugmentedList<Vector3D> rect = new AugmentedArrayList<>();

		// Holes along either Z axis get a square of side 2 * radius around the start point, with
		// corners at z = 0; other directions get a rectangle built from the start-to-end line in
		// XY.
		if ( holeDirection.almostEquals( POSITIVE_Z_AXIS ) || holeDirection.almostEquals( NEGATIVE_Z_AXIS ) )
		{
			rect.add( new Vector3D( holeStart.x - holeRadius, holeStart.y - holeRadius, 0 ) );
			rect.add( new Vector3D( holeStart.x + holeRadius, holeStart.y - holeRadius, 0 ) );
			rect.add( new Vector3D( holeStart.x + holeRadius, holeStart.y + holeRadius, 0 ) );
			rect.add( new Vector3D( holeStart.x - holeRadius, holeStart.y + holeRadius, 0 ) );
		}
		else
		{
			rect = Path3DTools.rectFromLine( holeStart.x, holeStart.y, holeEnd.x, holeEnd.y, holeRadius, holeRadius, 0, 0 );
		}

		/* Get valid intersecting from the segments */
		final Vector3D segmentStart = segment.getStartPoint();
		final Vector3D segmentEnd = segment.getEndPoint();

		// Line and close segments are tested as straight lines and arcs with their angle; any
		// other segment type counts as no intersection.
		if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
		{
			intersects = Path3DTools.intersectsRectLine( rect, segmentStart, segmentEnd );
		}
		else if ( segment instanceof ArcSegment3D )
		{
			final double angle = ( ( ArcSegment3D ) segment ).getAngle();
			intersects = Path3DTools.intersectsRectArc( rect, segmentStart, segmentEnd, angle );
		}
		else
		{
			intersects = false;
		}

		return intersects;
	}
}
