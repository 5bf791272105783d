package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Groove operation. Creates a groove in a panel. A {Path3D} object is used to describe the location of the groove. The
 * points of the {Path3D} object are in relative coordinates with respect to the panel.
 */
public class GrooveOperation
	extends PanelPath
{
	/**
	 * Enumeration type for the extend rule parameters.
	 */
	public enum ExtendRule
	{
		OUTSIDE,
		INSIDE,
		LIMITED;
	}

	/**
	 * Extend rule for the start of this grooved handle.
	 */
	public static final String START_EXTEND_RULE = "startExtendRule";

	/**
	 * Extend rule for the start of this grooved handle.
	 */
	public final EnumValue<ExtendRule> _startExtendRule = new EnumValue<ExtendRule>( this , false , FieldValue.Protection.EDITABLE , START_EXTEND_RULE , ExtendRule.class );

	/**
	 * Amount to limit the extend of this grooved handle to.
	 */
	public static final String START_EXTEND_LIMIT = "startExtendLimit";

	/**
	 * Amount to limit the extend of this grooved handle to.
	 */
	public final FloatValue _startExtendLimit = new FloatValue( this , false , FieldValue.Protection.EVALUATED , START_EXTEND_LIMIT );

	/**
	 * Extend rule for the end of this grooved handle.
	 */
	public static final String END_EXTEND_RULE = "endExtendRule";

	/**
	 * Extend rule for the end of this grooved handle.
	 */
	public final EnumValue<ExtendRule> _endExtendRule = new EnumValue<ExtendRule>( this , false , FieldValue.Protection.EDITABLE , END_EXTEND_RULE , ExtendRule.class );

	/**
	 * Amount to limit the extend of this grooved handle to.
	 */
	public static final String END_EXTEND_LIMIT = "endExtendLimit";

	/**
	 * Amount to limit the extend of this grooved handle to.
	 */
	public final FloatValue _endExtendLimit = new FloatValue( this , false , FieldValue.Protection.EVALUATED , END_EXTEND_LIMIT );

	/**
	 * Line-based direction vector (automatically derived from start and end point).
	 */
	public static final String DIRECTION = "direction";

	/**
	 * Line-based direction vector (automatically derived from start and end point).
	 */
	public final Vector3dValue _direction = new Vector3dValue( this , false , FieldValue.Protection.DERIVED , DIRECTION );

	/**
	 * Constructor for standalone objects.
	 *
	 * @param model ROM model.
	 */
	public GrooveOperation( final RomModel<?> model )
	{
		// Extend rules, limits and direction are registered after the inherited path fields.
		super( model );
		addField( _startExtendRule );
		addField( _startExtendLimit );
		addField( _endExtendRule );
		addField( _endExtendLimit );
		addField( _direction );
	}

	/**
	 * Constructor for objects contained in an aggregation.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 */
	public GrooveOperation( final RomModel<?> model , @Nullable final nobody parent )
	{
		// A non-null parent supplies the model, so the passed model is used only when parent is
		// null.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Returns the value of the {@link #_startExtendRule} property.
	 *
	 * @return Extend rule for the start of this grooved handle.
	 */
	public ExtendRule getStartExtendRule()
	{
		if ( !_startExtendRule.needUpdate() )
			return _startExtendRule.get();
		return _startExtendRule.setDerived( deriveStartExtendRule() );
	}

	/**
	 * Fill in any derived values for the {@link #_startExtendRule} property.
	 *
	 * @return Extend rule for the start of this grooved handle.
	 */
	public ExtendRule deriveStartExtendRule()
	{
		// Without a setting, the start of the groove extends outside.
		return ExtendRule.OUTSIDE;
	}

	/**
	 * Set the value of the {@link #_startExtendRule} property.
	 *
	 * @param startExtendRule Extend rule for the start of this grooved handle.
	 */
	public void setStartExtendRule( final ExtendRule startExtendRule )
	{
		_startExtendRule.set( startExtendRule );
	}

	/**
	 * Returns the value of the {@link #_startExtendLimit} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Amount to limit the extend of this grooved handle to.
	 */
	public double getStartExtendLimit( final Product context )
	{
		if ( _startExtendLimit.isEvaluated() )
			return _startExtendLimit.evaluate( context );
		// Only a null context reuses the cached derived limit; a product context derives it again.
		if ( _startExtendLimit.isExplicit() || ( ( context == null ) && !_startExtendLimit.needUpdate() ) )
			return _startExtendLimit.get();
		return _startExtendLimit.setDerived( deriveStartExtendLimit( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_startExtendLimit} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Amount to limit the extend of this grooved handle to.
	 */
	public double deriveStartExtendLimit( final Product context )
	{
		// Default limit is the sum of both diameters; for diameter 8 and maximum diameter 12 it is
		// 20.
		return getDiameter( context ) + getDiameterMax( context );
	}

	/**
	 * Set the value of the {@link #_startExtendLimit} property.
	 *
	 * @param startExtendLimit Amount to limit the extend of this grooved handle to.
	 */
	public void setStartExtendLimit( final double startExtendLimit )
	{
		_startExtendLimit.set( startExtendLimit );
	}

	/**
	 * Returns the value of the {@link #_endExtendRule} property.
	 *
	 * @return Extend rule for the end of this grooved handle.
	 */
	public ExtendRule getEndExtendRule()
	{
		if ( !_endExtendRule.needUpdate() )
			return _endExtendRule.get();
		return _endExtendRule.setDerived( deriveEndExtendRule() );
	}

	/**
	 * Fill in any derived values for the {@link #_endExtendRule} property.
	 *
	 * @return Extend rule for the end of this grooved handle.
	 */
	public ExtendRule deriveEndExtendRule()
	{
		// Without a setting, the end of the groove extends outside, like the start.
		return ExtendRule.OUTSIDE;
	}

	/**
	 * Set the value of the {@link #_endExtendRule} property.
	 *
	 * @param endExtendRule Extend rule for the end of this grooved handle.
	 */
	public void setEndExtendRule( final ExtendRule endExtendRule )
	{
		_endExtendRule.set( endExtendRule );
	}

	/**
	 * Returns the value of the {@link #_endExtendLimit} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Amount to limit the extend of this grooved handle to.
	 */
	public double getEndExtendLimit( final Product context )
	{
		if ( _endExtendLimit.isEvaluated() )
			return _endExtendLimit.evaluate( context );
		if ( _endExtendLimit.isExplicit() || ( ( context == null ) && !_endExtendLimit.needUpdate() ) )
			return _endExtendLimit.get();
		return _endExtendLimit.setDerived( deriveEndExtendLimit( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_endExtendLimit} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Amount to limit the extend of this grooved handle to.
	 */
	public double deriveEndExtendLimit( final Product context )
	{
		// Same default as the start limit, so both ends get equal limits unless set apart.
		return getDiameter( context ) + getDiameterMax( context );
	}

	/**
	 * Set the value of the {@link #_endExtendLimit} property.
	 *
	 * @param endExtendLimit Amount to limit the extend of this grooved handle to.
	 */
	public void setEndExtendLimit( final double endExtendLimit )
	{
		_endExtendLimit.set( endExtendLimit );
	}

	/**
	 * Returns the value of the {@link #_direction} property.
	 *
	 * @return Line-based direction vector (automatically derived from start and end point).
	 */
	public Vector3D getDirection()
	{
		if ( !_direction.needUpdate() )
			return _direction.get();
		// Cached like other derived values; it is derived again only when the ROM flags an update,
		// and then follows the current start and end points.
		return _direction.setDerived( deriveDirection() );
	}

	/**
	 * Fill in any derived values for the {@link #_direction} property.
	 *
	 * @return Line-based direction vector (automatically derived from start and end point).
	 *
	 * @see com.rentario.rom.Vector3dValue
	 */
	public Vector3D deriveDirection()
	{
		// Taken from the start point to the end point, so swapping the two points reverses it.
		return Vector3D.direction( getStartPoint() , getEndPoint() );
	}

	/**
	 * Initialize this object with the specified (non-null) parent object.
	 *
	 * @param parent Parent object.
	 */
	@Override
	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of a specific field.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
		case START_EXTEND_RULE:
			return getStartExtendRule();
		case START_EXTEND_LIMIT:
			return getStartExtendLimit( null );
		case END_EXTEND_RULE:
			return getEndExtendRule();
		case END_EXTEND_LIMIT:
			return getEndExtendLimit( null );
		case DIRECTION:
			return getDirection();
		default:
			return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Creates a copy of this groove operation.
	 *
	 * @param product Product for the new instance.
	 *
	 * @return Copy of this Operation.
	 */
	@Override
	public GrooveOperation createClone( final Product product )
	{
		// The clone starts without a parent; copyFrom then fills it for the given product.
		final GrooveOperation result = new GrooveOperation( _model , null );

		// Path settings from the superclass are copied before the groove fields.
		result.copyFrom( this , product );

		return result;
	}

	/**
	 * Copies a groove handle's variable settings into a copy.
	 *
	 * @param operation Operation to get the settings from.
	 * @param product   Product for the new instance.
	 */
	@Override
	public void copyFrom( final Operation operation , final Product product )
	{
		super.copyFrom( operation , product );
		// Throws ClassCastException if the source is not a groove operation.
		final GrooveOperation source = ( (GrooveOperation)operation );

		// Rules go through the getters, so a derived rule becomes an explicit rule on the copy,
		// while limits copy field state and keep expressions.
		_startExtendRule.set( source.getStartExtendRule() );
		_startExtendLimit.copyFrom( source._startExtendLimit );
		_endExtendRule.set( source.getEndExtendRule() );
		_endExtendLimit.copyFrom( source._endExtendLimit );
	}

	/**
	 * Set the path type to line and set the start and end point of the line. The depth is absolute.
	 *
	 * @param start Start point of line.
	 * @param end   End point of line.
	 * @param depth Depth in [mm] of groove.
	 */
	public void setLine( final Vector3D start , final Vector3D end , final double depth )
	{
		// Zero and negative depths are rejected before anything is changed, so a bad call leaves
		// the path untouched.
		if ( depth <= 0.0 )
			throw new IllegalArgumentException( "invalidDepth|" + depth );

		// Depth is stored as an absolute value.
		_depth.set( depth );

		final Path3D path = getPath();
		// An existing line is updated in place, with index 0 as the start segment and index 1 as
		// the end segment.
		if ( path.isLine() )
		{
			path.updateSegment( 0 , start );
			path.updateSegment( 1 , end );
		}
		else
		{
			// Any other path shape is replaced by a new two-point line.
			path.removeAllSegments();
			path.addStartSegment( start );
			path.addLineSegment( end );
		}
	}
}
