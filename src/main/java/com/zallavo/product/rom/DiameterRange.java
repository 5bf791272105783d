/*
 * Stores a diameter interval as two editable floating-point fields registered with the base class
 * in the constructor. Each constructor takes the parent's model when a parent is given, then calls
 * the init overload that matches its arguments: none, one diameter used for both bounds, or two
 * values sorted into minimum and maximum. Getters return the stored value or, when a field needs
 * an update, store and return the derive result. The object accepts no non-null parent: getParent
 * returns null, and setParent ends in an AssertionError when given one.
 */
package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

public class DiameterRange extends RomObject
{
	public static final String MINIMUM_DIAMETER = "minimumDiameter";

	public final FloatValue _minimumDiameter =
		new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumDiameter" );

	public static final String MAXIMUM_DIAMETER = "maximumDiameter";

	public final FloatValue _maximumDiameter =
		new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumDiameter" );

	public DiameterRange( final RomModel<?> rom )
	{
		super( rom );
		addField( _minimumDiameter );
		addField( _maximumDiameter );
	}

	public DiameterRange( final RomModel<?> rom, @Nullable final nobody parent )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	public DiameterRange( final RomModel<?> rom, @Nullable final nobody parent, final double diameter )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, diameter );
	}

	public DiameterRange( final RomModel<?> rom, @Nullable final nobody parent, final double minimumDiameter, final double maximumDiameter )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, minimumDiameter, maximumDiameter );
	}

	/**
	 * Returns the minimum diameter of the diameter range.
	 *
	 * @return minimumDiameter
	 */
	public double getMinimumDiameter()
	{
		return !_minimumDiameter.needUpdate() ? _minimumDiameter.get() : _minimumDiameter.setDerived( deriveMinimumDiameter() );
	}

	/**
	 * Supplies the value that getMinimumDiameter stores when the field needs an update;
	 * deriveMaximumDiameter below plays the same role for the maximum.
	 */
	public double deriveMinimumDiameter()
	{
		return 0;
	}

	/**
	 * Updates the minimum diameter of the diameter range.
	 *
	 * @param minimumDiameter new value
	 */
	public void setMinimumDiameter( final double minimumDiameter )
	{
		_minimumDiameter.set( minimumDiameter );
	}

	/**
	 * Returns the maximum diameter of the diameter range.
	 *
	 * @return maximumDiameter
	 */
	public double getMaximumDiameter()
	{
		return !_maximumDiameter.needUpdate() ? _maximumDiameter.get() : _maximumDiameter.setDerived( deriveMaximumDiameter() );
	}

	public double deriveMaximumDiameter()
	{
		return 0;
	}

	/**
	 * Updates the maximum diameter of the diameter range.
	 *
	 * @param maximumDiameter new value
	 */
	public void setMaximumDiameter( final double maximumDiameter )
	{
		_maximumDiameter.set( maximumDiameter );
	}

	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	protected void init( final nobody parent, final double diameter )
	{
		// The single diameter is stored as both bounds.
		super.init( parent );
		_minimumDiameter.set( diameter );
		_maximumDiameter.set( diameter );
	}

	protected void init( final nobody parent, final double minimumDiameter, final double maximumDiameter )
	{
		super.init( parent );
		// Sorting the two arguments keeps the minimum no greater than the maximum for ordinary
		// numbers in either argument order; for example, init(parent, 5, 2) stores 2 as the
		// minimum and 5 as the maximum.
		_minimumDiameter.set( Math.min(minimumDiameter, maximumDiameter));
		_maximumDiameter.set( Math.max(minimumDiameter, maximumDiameter ));
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		Object result = null;
		switch( fieldName )
		{
			case MINIMUM_DIAMETER:
				result = getMinimumDiameter();
				break;

			case MAXIMUM_DIAMETER:
				result = getMaximumDiameter();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}
		return result;
	}

	@Override
	public nobody getParent()
	{
		// Always null, which matches setParent, where any non-null parent leads to an error.
		return null;
	}

	@Override
	public void setParent( final RomObject parent )
	{
		// A null parent is forwarded to the base class without error; any other parent is also
		// forwarded first, and the AssertionError is thrown after that call.
		super.setParent( parent );
		if( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}
}
