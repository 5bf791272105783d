package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Border of the mounting, derived from an application.
 *
 */
public abstract class MountingBorder
	extends RomObject
{
	/**
	 * Side of the border.
	 */
	public static enum Side
	{
		/**
		 * Order is declared only; deriveSide() tests the borders in its own order, with bottom
		 * before top.
		 */
		LEFT,
		RIGHT,
		FRONT,
		REAR,
		TOP,
		BOTTOM
	}

	/**
	 * An empty vector.
	 */
	public static final Vector3D ZERO = new Vector3D( 0.0 , 0.0 , 0.0 );

	/**
	 * Panel with which this border is applied.
	 */
	public static final String PANEL = "panel";

	/**
	 * Base transformation for the application
	 */
	public static final String BASE = "base";

	/**
	 * Bounds of the mounting border.
	 */
	public static final String RANGE = "range";

	/**
	 * Side for which border is made.
	 */
	public static final String SIDE = "side";
	/**
	 * Derived from which border slot of the parent holds this object.
	 */
	public final EnumValue<Side> _side = new EnumValue<Side>( this , false , FieldValue.Protection.DERIVED , SIDE , Side.class );

	/**
	 * Coordinate of the application against the base rotation, cutting off to
	 * the inside of the model.
	 */
	public static final String LIMIT = "limit";
	/**
	 * Position of the border along the rotated axis that matches its side.
	 */
	public final FloatValue _limit = new FloatValue( this , false , FieldValue.Protection.DERIVED , LIMIT );

	/**
	 * Create border item with empty values.
	 *
	 * @param model Model that determines structure of this item.
	 */
	protected MountingBorder( @NotNull final RomModel<?> model )
	{
		// Side and limit are registered here; subclasses add their own fields after this.
		super( model );

		addField( _side );
		addField( _limit );
	}

	/**
	 * Create empty item with exclusive parent.
	 *
	 * @param model Model that determines structure of this item.
	 * @param parent Parent of this item.
	 */
	public MountingBorder( @NotNull final RomModel<?> model , @Nullable final BoxedMountingApplication parent )
	{
		// Uses the parent's ROM model when a parent is given; deriveSide() and deriveLimit() need
		// a parent and fail with a NullPointerException without one.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Returns the related panel.
	 *
	 * @return Panel with which this border is applied.
	 */
	public abstract DesignPanel getPanel();

	/**
	 * Base transformation whose translation deriveLimit() projects onto the parent's base
	 * rotation.
	 */
	public abstract Matrix3D getBase();

	/**
	 * Returns the bounds of the mounting border.
	 *
	 * @return bounds of the mounting border.
	 */
	public abstract Bounds3D getRange();

	public Side getSide()
	{
		if ( ! _side.needUpdate() )
		{
			return _side.get();
		}
		else
		{
			return _side.setDerived( deriveSide() );
		}
	}

	/**
	 * Compares by identity against each border slot of the parent. An object not held in any slot
	 * throws IllegalStateException instead of returning the LEFT default.
	 */
	public Side deriveSide()
	{
		Side result = Side.LEFT;

		if ( this == getParent().getBorderLeft() )
		{
			result = MountingBorder.Side.LEFT;
		}
		else if ( this == getParent().getBorderRight() )
		{
			result = MountingBorder.Side.RIGHT;
		}
		else if ( this == getParent().getBorderFront() )
		{
			result = MountingBorder.Side.FRONT;
		}
		else if ( this == getParent().getBorderRear() )
		{
			result = MountingBorder.Side.REAR;
		}
		else if ( this == getParent().getBorderBottom() )
		{
			result = MountingBorder.Side.BOTTOM;
		}
		else if ( this == getParent().getBorderTop() )
		{
			result = MountingBorder.Side.TOP;
		}
		else
		{
			throw new IllegalStateException( "Border side could not be derived." );
		}

		return result;
	}

	public double getLimit()
	{
		if ( ! _limit.needUpdate() )
		{
			return _limit.get();
		}
		else
		{
			return _limit.setDerived( deriveLimit() );
		}
	}

	/**
	 * Dots the base translation with one rotation column: x for left/right, y for front/rear, z
	 * for bottom/top. For example, an identity rotation and translation (5, 7, 9) give 5 for LEFT,
	 * 7 for FRONT and 9 for TOP.
	 */
	public double deriveLimit()
	{
		double result = 0;
		final Matrix3D base = getBase();
		final Matrix3D rotation = getParent().getBaseRotation();


		switch ( getSide() )
		{
			case LEFT :
			case RIGHT :
				result = rotation.xx * base.xo + rotation.yx * base.yo + rotation.zx * base.zo;
				break;
			case FRONT :
			case REAR :
				result = rotation.xy * base.xo + rotation.yy * base.yo + rotation.zy * base.zo;
				break;
			case BOTTOM :
			case TOP :
				result = rotation.xz * base.xo + rotation.yz * base.yo + rotation.zz * base.zo;
				break;
		}
		return result;
	}

	protected void init( final BoxedMountingApplication parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case SIDE: return getSide();
			case LIMIT: return getLimit();
			default: return super.getFieldValue( fieldName );
		}
	}

	@Override
	public BoxedMountingApplication getParent()
	{
		return (BoxedMountingApplication) super.getParent();
	}
}
