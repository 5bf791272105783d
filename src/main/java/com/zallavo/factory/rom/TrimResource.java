package com.zallavo.factory.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.TrimOperation;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resource for trimming, with editable flags that decide which trim operations it accepts. By
 * default it is manual and supports straight and miter trims but not curved ones.
 */
public class TrimResource
extends MachineResource
{
	public static final String TYPE = "Trim";

	/**
	 * resourceSubtype
	 */
	public final StringValue _resourceSubtype = new StringValue( this, false, FieldValue.Protection.DERIVED, "resourceSubtype" );

	/**
	 * manual
	 */
	public static final String MANUAL = "manual";
	public final BooleanValue _manual = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MANUAL );

	/**
	 * straightSupported
	 */
	public static final String STRAIGHT_SUPPORTED = "straightSupported";
	public final BooleanValue _straightSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, STRAIGHT_SUPPORTED );

	/**
	 * miterSupported
	 */
	public static final String MITER_SUPPORTED = "miterSupported";
	public final BooleanValue _miterSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, MITER_SUPPORTED );

	/**
	 * curvedSupported
	 */
	public static final String CURVED_SUPPORTED = "curvedSupported";
	public final BooleanValue _curvedSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, CURVED_SUPPORTED );

	/**
	 *
	 * @param rom The ROM instance to which this instance is associated
	 */
	public TrimResource( @NotNull final RomModel<?> rom )
	{
		super( rom );
		addField( _resourceSubtype );
		addField( _manual );
		addField( _straightSupported );
		addField( _miterSupported );
		addField( _curvedSupported );
	}

	/**
	 *
	 * @param rom The ROM instance to which this instance is associated
	 * @param parent The parent nobody
	 */
	public TrimResource( @NotNull final RomModel<?> rom,
											 @Nullable nobody parent )
	{
		// When a parent is given, its ROM takes precedence over the one passed in, so the new
		// resource always lives in its parent's model.
		this( parent != null ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * The subtype of the resource.
	 */
	@Override
	public String getResourceSubtype()
	{
		// The stored value is returned unless the field needs an update, in which case the derived
		// value is stored and returned. The same lazy pattern is used by every getter below.
		return ( !_resourceSubtype.needUpdate() ) ? _resourceSubtype.get() : _resourceSubtype.setDerived( deriveResourceSubtype() );
	}

	/**
	 * Derives resourceSubtype
	 */
	@NotNull
	public String deriveResourceSubtype()
	{
        return TYPE;
	}

	/**
	 * Whether the resource is manual (instead of automatic).
	 */
	public boolean isManual()
	{
		return ( !_manual.needUpdate() ) ? _manual.get() : _manual.setDerived( deriveManual() );
	}

	/**
	 * Derives manual
	 */
	public boolean deriveManual()
	{
        return true;
	}

	/**
	 * Whether the resource is manual (instead of automatic).
	 */
	public void setManual( boolean value )
	{
		_manual.set( value );
	}

	/**
	 * Whether the resource can be used to trim straight parts.
	 */
	public boolean isStraightSupported()
	{
		return ( !_straightSupported.needUpdate() ) ? _straightSupported.get() : _straightSupported.setDerived( deriveStraightSupported() );
	}

	/**
	 * Derives straightSupported
	 */
	public boolean deriveStraightSupported()
	{
        return true;
	}

	/**
	 * Whether the resource can be used to trim straight parts.
	 */
	public void setStraightSupported( boolean value )
	{
		_straightSupported.set( value );
	}

	/**
	 * Whether the resource can be used to trim miter cuts.
	 */
	public boolean isMiterSupported()
	{
		return ( !_miterSupported.needUpdate() ) ? _miterSupported.get() : _miterSupported.setDerived( deriveMiterSupported() );
	}

	/**
	 * Derives miterSupported
	 */
	public boolean deriveMiterSupported()
	{
        return true;
	}

	/**
	 * Whether the resource can be used to trim miter cuts.
	 */
	public void setMiterSupported( boolean value )
	{
		_miterSupported.set( value );
	}

	/**
	 * Whether the resource can be used to trim curved parts.
	 */
	public boolean isCurvedSupported()
	{
		return ( !_curvedSupported.needUpdate() ) ? _curvedSupported.get() : _curvedSupported.setDerived( deriveCurvedSupported() );
	}

	/**
	 * Derives curvedSupported
	 */
	public boolean deriveCurvedSupported()
	{
        return false;
	}

	/**
	 * Whether the resource can be used to trim curved parts.
	 */
	public void setCurvedSupported( boolean value )
	{
		_curvedSupported.set( value );
	}

	/**
	 * This method is invoked in the constructor, to allow alternative
	 * initialization in subclasses.
	 *
	 * @param parent The parent nobody
	 */
	@Override
	@SuppressWarnings( { "redundant", "RedundantIfStatement" } )
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of a field of the nobody by its name.
	 * It is somewhat slower than getting the field value directly,
	 * but it is useful for generic algorithms that work on
	 * multiple nobody types (such as UI input components).
	 *
	 * @param fieldName The field name
	 * @return field value
	 * @throws NoSuchFieldException If the nobody does not have a field with the provided name
	 */
	@Nullable
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "resourceSubtype":
				return getResourceSubtype();
			case MANUAL:
				return isManual();
			case STRAIGHT_SUPPORTED:
				return isStraightSupported();
			case MITER_SUPPORTED:
				return isMiterSupported();
			case CURVED_SUPPORTED:
				return isCurvedSupported();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Non-trim operations are left entirely to the superclass; trim operations never reach the
	 * superclass check.
	 */
	@Override
	public boolean supportsOperation( @NotNull Product product, @NotNull Operation operation )
	{
		boolean result = false;

		if ( operation instanceof TrimOperation )
		{
			if ( isOperationFilter( operation ) )
			{
				final TrimOperation trimOperation = (TrimOperation) operation;
				// A trim operation is accepted only if every feature it has is supported: a
				// straight trim needs straight support, a curved one needs curved support, and a
				// non-zero miter angle needs miter support. A feature the operation lacks never
				// blocks it.
				result = ( !trimOperation.isStraight() || isStraightSupported() )
						&& ( !trimOperation.isCurved() || isCurvedSupported() )
						&& ( MathTools.almostEqual( trimOperation.getMiterAngle(), 0.0 ) || isMiterSupported() );
			}
		}
		else
		{
			result = super.supportsOperation( product, operation );
		}

		return result;
	}

	@NotNull
	@Override
	public String explainSupportsOperation( @NotNull Product product, @NotNull Operation operation )
	{
		String result = "";

		if ( operation instanceof TrimOperation )
		{
			// An operation rejected by the filter is reported before any feature check, matching
			// supportsOperation, which tests nothing else once the filter fails.
			if ( !isOperationFilter( operation ) )
			{
				result = "Trim operation is excluded by operation filter";
			}
			else
			{
				final TrimOperation trimOperation = (TrimOperation) operation;
				// Checks run in the same order as in supportsOperation, so only the first
				// unsupported feature is reported. An empty result means the operation is
				// supported.
				if ( !isStraightSupported() && trimOperation.isStraight() )
				{
					result = "Straight trim operation is not supported";
				}
				else if ( !isCurvedSupported() && trimOperation.isCurved() )
				{
					result = "Curved trim operation is not supported";
				}
				else if ( !isMiterSupported() && !MathTools.almostEqual( trimOperation.getMiterAngle(), 0.0 ) )
				{
					result = "Miter trim operation is not supported";
				}
			}
		}
		else
		{
			result = super.explainSupportsOperation( product, operation );
		}

		return result;
	}

	@NotNull
	@Override
	public String deriveName()
	{
		return TYPE;
	}
}
