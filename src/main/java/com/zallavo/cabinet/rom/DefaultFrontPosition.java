package com.zallavo.cabinet.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Standard front position.
 *
 * Default implementation of {@link FrontPosition}.
 *
 * The position of a front is determined by the position of the rectangle represented by the {@link #_kcsX1} to {@link
 * #_kcsZ2} fields.
 *
 * In addition, a {@link DefaultFrontPositionSide} object is provided for each {@link FrontSide}. These can hold the
 * inset and panel properties for each front side separately.
 */
public class DefaultFrontPosition
extends FrontPosition
{
	/**
	 * Position of  {@link FrontSide} to the left side of this {@link FrontObject}.
	 *
	 */
	public final ReferenceValue<FrontPositionSide> _leftSide =
	new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "leftSide" );

	/**
	 * Position of {@link FrontSide} to the right side of this {@link FrontObject}.
	 *
	 */
	public final ReferenceValue<FrontPositionSide> _rightSide =
	new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "rightSide" );


	/**
	 * Position of {@link FrontSide} to the top side of this {@link FrontObject}.
	 *
	 */
	public final ReferenceValue<FrontPositionSide> _topSide =
	new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "topSide" );


	/**
	 * Position of {@link FrontSide} to the bottom side of this {@link FrontObject}.
	 *
	 */
	public final ReferenceValue<FrontPositionSide> _bottomSide =
	new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "bottomSide" );


	/**
	 * Corner coordinates of the front rectangle; each one defaults to the parent's matching value.
	 */
	public final FloatValue _kcsX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX1" );
	public final FloatValue _kcsX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX2" );
	public final FloatValue _kcsY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY1" );
	public final FloatValue _kcsY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY2" );
	public final FloatValue _kcsZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ1" );
	public final FloatValue _kcsZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ2" );


	/**
	 * Constructs new instance.
	 *
	 * @param rom
	 * 	ROM to which instance belongs.
	 */
	public DefaultFrontPosition( final RomModel<?> rom )
	{
		super( rom );
		addField( _leftSide );
		addField( _rightSide );
		addField( _topSide );
		addField( _bottomSide );
		addField( _kcsX1 );
		addField( _kcsX2 );
		addField( _kcsY1 );
		addField( _kcsY2 );
		addField( _kcsZ1 );
		addField( _kcsZ2 );
	}


	/**
	 * Constructs new instance.
	 *
	 * @param rom
	 * 	Default model to which instance is to be added if no specific is provided in {@code parent}.
	 * @param parent
	 * 	Container that "owns" this instance (may be {@code null}).
	 */
	public DefaultFrontPosition( final RomModel<?> rom, @Nullable final FrontObject parent )
	{
		// The model of a non-null parent wins over the given one, so the position lives in the
		// same model as its front object.
		this( parent != null ? parent.getROM() : rom );
		init( parent );
	}


	@Override
	public FrontPositionSide getLeftSide()
	{
		// Returns the cached side unless it is marked stale; otherwise derives, stores and returns
		// it.
		if ( !_leftSide.needUpdate() )
		{
			return _leftSide.get();
		}
		return _leftSide.setDerived( deriveLeftSide() );
	}

	/**
	 * Derives position of {@link FrontSide} to the left side of this {@link FrontObject}.
	 *
	 * @return Value containing {@link #getLeftSide}.
	 */
	public FrontPositionSide deriveLeftSide()
	{
		// Maak nieuw DefaultFrontPositionSide aan als er nog geen is
		if ( _leftSide.get() != null )
		{
			// Reuses the side object that already exists, so a recompute keeps its edits and does
			// not create duplicates.
			return _leftSide.get();
		}
		else
		{
			// The first derive builds a side owned by the grandparent's left FrontSide; this
			// throws if either parent is missing.
			return new DefaultFrontPositionSide( _model, getParent().getParent().getLeftSide() );
		}
	}


	@Override
	public FrontPositionSide getRightSide()
	{
		if ( !_rightSide.needUpdate() )
		{
			return _rightSide.get();
		}
		return _rightSide.setDerived( deriveRightSide() );
	}

	/**
	 * Derives position of {@link FrontSide} to the right side of this {@link FrontObject}.
	 *
	 * @return Value containing {@link #getRightSide}.
	 */
	public FrontPositionSide deriveRightSide()
	{
		if ( _rightSide.get() != null )
		{
			return _rightSide.get();
		} else {
			// Same reuse-or-create rule as the left side.
			return new DefaultFrontPositionSide( _model, getParent().getParent().getRightSide() );
		}
	}


	@Override
	public FrontPositionSide getTopSide()
	{
		if ( !_topSide.needUpdate() )
		{
			return _topSide.get();
		}
		return _topSide.setDerived( deriveTopSide() );
	}


	/**
	 * Derives {@link #getTopSide}.
	 *
	 * @return Value containing {@link #getTopSide}.
	 */
	public FrontPositionSide deriveTopSide()
	{
		if ( _topSide.get() != null )
		{
			return _topSide.get();
		}
		else
		{
			return new DefaultFrontPositionSide( _model, getParent().getParent().getTopSide() );
		}
	}


	@Override
	public FrontPositionSide getBottomSide()
	{
		if ( !_bottomSide.needUpdate() )
		{
			return _bottomSide.get();
		}
		return _bottomSide.setDerived( deriveBottomSide() );
	}

	/**
	 * Derives {@link #getBottomSide}.
	 *
	 * @return Value containing {@link #getBottomSide}.
	 */
	public FrontPositionSide deriveBottomSide()
	{
		if ( _bottomSide.get() != null) {
			return _bottomSide.get();
		} else {
				return new DefaultFrontPositionSide( _model, getParent().getParent().getBottomSide() );
			}
	}


	@Override
	public double getKcsX1()
	{
		if ( !_kcsX1.needUpdate() )
		{
			return _kcsX1.get();
		}
		return _kcsX1.setDerived( deriveKcsX1() );
	}


	/**
	 * Derives {@link #getKcsX1}.
	 *
	 * @return Value containing {@link #getKcsX1}.
	 */
	public double deriveKcsX1()
	{
		// The rectangle copies the parent's bounds until a value is set explicitly.
		return getParent().getKcsX1();
	}


	@Override
	public double getKcsX2()
	{
		if ( !_kcsX2.needUpdate() )
		{
			return _kcsX2.get();
		}
		return _kcsX2.setDerived( deriveKcsX2() );
	}


	/**
	 * Derives {@link #getKcsX2}.
	 *
	 * @return Value containing {@link #getKcsX2}.
	 */
	public double deriveKcsX2()
	{
		return getParent().getKcsX2();
	}


	@Override
	public double getKcsY1()
	{
		if ( !_kcsY1.needUpdate() )
		{
			return _kcsY1.get();
		}
		return _kcsY1.setDerived( deriveKcsY1() );
	}


	/**
	 * Derives {@link #getKcsY1}.
	 *
	 * @return Value containing {@link #getKcsY1}.
	 */
	public double deriveKcsY1()
	{
		return getParent().getKcsY1();
	}


	@Override
	public double getKcsY2()
	{
		if ( !_kcsY2.needUpdate() )
		{
			return _kcsY2.get();
		}
		return _kcsY2.setDerived( deriveKcsY2() );
	}


	/**
	 * Derives {@link #getKcsY2}.
	 *
	 * @return Value containing {@link #getKcsY2}.
	 */
	public double deriveKcsY2()
	{
		return getParent().getKcsY2();
	}


	@Override
	public double getKcsZ1()
	{
		if ( !_kcsZ1.needUpdate() )
		{
			return _kcsZ1.get();
		}
		return _kcsZ1.setDerived( deriveKcsZ1() );
	}


	/**
	 * Derives {@link #getKcsZ1}.
	 *
	 * @return Value containing {@link #getKcsZ1}.
	 */
	public double deriveKcsZ1()
	{
		return getParent().getKcsZ1();
	}


	@Override
	public double getKcsZ2()
	{
		if ( !_kcsZ2.needUpdate() )
		{
			return _kcsZ2.get();
		}
		return _kcsZ2.setDerived( deriveKcsZ2() );
	}


	/**
	 * Derives {@link #getKcsZ2}.
	 *
	 * @return Value containing {@link #getKcsZ2}.
	 */
	public double deriveKcsZ2()
	{
		return getParent().getKcsZ2();
	}


	/**
	 * Initialise new instance by setting the parent instance.
	 *
	 * @param parent
	 * 	Container that "owns" this instance (may be {@code null}).
	 */
	@Override
	protected void init( final FrontObject parent )
	{
		super.init( parent );
	}


	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		// Each name must match the field names given at construction; unknown names go to the
		// superclass.
		switch ( name )
		{
			case "leftSide":
				return getLeftSide();
			case "rightSide":
				return getRightSide();
			case "topSide":
				return getTopSide();
			case "bottomSide":
				return getBottomSide();
			case "kcsX1":
				return getKcsX1();
			case "kcsX2":
				return getKcsX2();
			case "kcsY1":
				return getKcsY1();
			case "kcsY2":
				return getKcsY2();
			case "kcsZ1":
				return getKcsZ1();
			case "kcsZ2":
				return getKcsZ2();

			default:
				return super.getFieldValue( name );
		}
	}


	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> excludeLevel1, final Class<? extends T> expectedType )
	{
		super.getReferencedObjects( result, excludeLevel1, expectedType );
		// The side objects are reached through the getters, so walking references may create and
		// cache them as a side effect.
		getReferencedObjects( result, excludeLevel1, expectedType, getLeftSide() );
		getReferencedObjects( result, excludeLevel1, expectedType, getRightSide() );
		getReferencedObjects( result, excludeLevel1, expectedType, getTopSide() );
		getReferencedObjects( result, excludeLevel1, expectedType, getBottomSide() );
	}
}
