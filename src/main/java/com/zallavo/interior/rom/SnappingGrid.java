package com.zallavo.interior.rom;

import com.zallavo.product.rom.ConfigurableOptionDefinition;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Snapping grid definition.
 *
 */
@SuppressWarnings("unused")
public class SnappingGrid
extends ConfigurableOptionDefinition
{

	/**
	 * Snapping grid. The object has a 2D position relative to the origin. The
	 * object should be snapped to the snapping grid of the current object.
	 */
	public static final String ORIGIN = "origin";

	/**
	 * Contains the value of {@link #getOrigin(ExpressionContext)}.
	 *
	 */
	public final FloatValue _origin;

	/**
	 * The spacing between the elements of the grid.
	 */
	public static final String SPACING = "spacing";

	/**
	 * Contains the value of {@link #getSpacing(ExpressionContext)}.
	 *
	 */
	public final FloatValue _spacing;

	/**
	 * True if no spacing is allowed.
	 */
	public static final String FIXED_SPACING = "fixedSpacing";

	/**
	 * Contains the value of {@link #isFixedSpacing()}.
	 *
	 */
	public final BooleanValue _fixedSpacing;

	/**
	 * Snapping alignment.  Determines what part of the component to snap to the
	 * grid.  Supported values:
	 * <ul>
	 * <li>{@link Alignment#TOP} - The top of the bounding box to the grid.</li>
	 * <li>{@link Alignment#CENTER} - The center of the bounding box to the
	 * grid.</li>
	 * <li>{@link Alignment#BOTTOM} - The bottom of the bounding box to the
	 * grid.</li>
	 * <li>{@link Alignment#DRILLING} - The first drilling point.</li>
	 * </ul>
	 */
	public static final String ALIGNMENT = "alignment";

	/**
	 * Contains the value of {@link #getAlignment()}.
	 *
	 */
	public final EnumValue<Alignment> _alignment;

	/**
	 * Carrier numbers applicable to this rail.
	 */
	public static final String SHELF_CARRIER_COUNT_CHOICES = "shelfCarrierCountChoices";

	/**
	 * Contains the value of {@link #getShelfCarrierCountChoices()}.
	 *
	 */
	public final RomAggregation<Integer> _shelfCarrierCountChoices;

	/**
	 * Default number of grids holes.
	 */
	public static final String DEFAULT_GRID_HOLE_COUNT = "defaultGridHoleCount";

	/**
	 * Contains the value of {@link #getDefaultGridHoleCount()}.
	 *
	 */
	public final IntValue _defaultGridHoleCount;

	/**
	 * Reset the value this snapping grid to the default one when this is a
	 * historical document.
	 */
	public static final String RESET_DESIGN_TO_DEFAULT = "resetDesignToDefault";

	/**
	 * Contains the value of {@link #isResetDesignToDefault()}.
	 *
	 */
	public final BooleanValue _resetDesignToDefault;


/*
 ******************************************************************************
 * SERVICES
 ******************************************************************************
*/

	/**
	 * Construct SnappingGrid.
	 *
	 * @param rom ROM instance to which the object is attached.
	 */
	public SnappingGrid( @NotNull final RomModel<?> rom )
	{
		super( rom );

		_origin = new FloatValue( this, false, FieldValue.Protection.EVALUATED, ORIGIN );
		_spacing = new FloatValue( this, false, FieldValue.Protection.EVALUATED, SPACING );
		_fixedSpacing = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_SPACING );
		_alignment = new EnumValue<Alignment>( this, false, FieldValue.Protection.EDITABLE, ALIGNMENT, Alignment.class );
		_shelfCarrierCountChoices = new RomAggregation<Integer>( this, false, FieldValue.Protection.AUTOMATIC, SHELF_CARRIER_COUNT_CHOICES,
		                                        new IntValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		_defaultGridHoleCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_GRID_HOLE_COUNT );
		_resetDesignToDefault = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, RESET_DESIGN_TO_DEFAULT );

		addField( _origin );
		addField( _spacing );
		addField( _fixedSpacing );
		addField( _alignment );
		addField( _shelfCarrierCountChoices );
		addField( _defaultGridHoleCount );
		addField( _resetDesignToDefault );
	}

	/**
	 * Construct SnappingGrid.
	 *
	 * @param rom    ROM instance to which the object is attached.
	 * @param parent Parent of the object.
	 */
	public SnappingGrid( @NotNull final RomModel<?> rom, @Nullable final nobody parent )
	{
		// The ROM of a non-null parent takes precedence over the given one.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Get parent.
	 *
	 * @return Parent.
	 */
	@Override
	public nobody getParent()
	{
		// A snapping grid never has a parent; this holds even if init or setParent was given one.
		return null;
	}

	/**
	 * Set the parent of this node.
	 * Throws AssertionError if the node can not have a parent.
	 *
	 * @param parent Parent.
	 */
	@Override
	public void setParent( @Nullable final RomObject parent )
	{
		// The superclass still receives the parent before the check, so a non-null parent is
		// stored there and then rejected with an AssertionError.
		super.setParent( parent );
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}

	/**
	 * Get the start point the grid.
	 *
	 * @param ctx Active expression context or {@code null}.
	 *
	 * @return Start point the grid.
	 */
	public double getOrigin( @Nullable final ExpressionContext ctx )
	{
		final double result;
		// An expression on the field takes precedence and is evaluated against the given context
		// each call, without caching.
		if ( _origin.isEvaluated() )
		{
			result = _origin.evaluate( ctx ).doubleValue();
		}
		else if ( !_origin.isExplicit() && ( ( ctx != null ) && ( ctx != this ) || _origin.needUpdate() ) )
		{
			// The derived value is stored, so a later call without a context returns the value
			// derived for the last context used.
			result = _origin.setDerived( deriveOrigin( ctx ) );
		}
		else
		{
			// Explicitly set values are returned as stored, whatever the context.
			result = _origin.get();
		}
		return result;
	}

	/**
	 * Derive the start point the grid.
	 *
	 * @param ctx Active expression context or {@code null}.
	 *
	 * @return Derived
	 */
	public double deriveOrigin( @Nullable final ExpressionContext ctx )
	//noinspection MethodMayBeStatic
	{
		// Without an expression or explicit value the grid starts at 0.
		return 0.0;
	}

	/**
	 * Set the start point the grid.
	 *
	 * @param origin Start point the grid.
	 */
	public void setOrigin( double origin )
	{
		_origin.set( origin );
	}

	/**
	 * Get the spacing between the elements of the grid.
	 *
	 * @param ctx Active expression context or {@code null}.
	 *
	 * @return The spacing between the elements of the grid.
	 */
	public double getSpacing( @Nullable final ExpressionContext ctx )
	{
		final double result;
		if ( _spacing.isEvaluated() )
		{
			result = _spacing.evaluate( ctx ).doubleValue();
		}
		else if ( !_spacing.isExplicit() && ( ( ctx != null ) && ( ctx != this ) || _spacing.needUpdate() ) )
		{
			result = _spacing.setDerived( deriveSpacing( ctx ) );
		}
		else
		{
			result = _spacing.get();
		}
		return result;
	}

	/**
	 * Derive the spacing between the elements of the grid.
	 *
	 * @param ctx Active expression context or {@code null}.
	 *
	 * @return Derived value.
	 */
	public double deriveSpacing( @Nullable final ExpressionContext ctx )
	//noinspection MethodMayBeStatic
	{
		// Derived spacing is 0, so a grid without an expression or explicit spacing has no
		// spacing.
		return 0.0;
	}

	/**
	 * Set the spacing between the elements of the grid.
	 *
	 * @param spacing The spacing between the elements of the grid.
	 */
	public void setSpacing( double spacing )
	{
		_spacing.set( spacing );
	}

	/**
	 * Is fixed spacing.
	 *
	 * @return Is fixed spacing.
	 */
	public boolean isFixedSpacing()
	{
		boolean result;

		if ( !_fixedSpacing.needUpdate() )
		{
			result = _fixedSpacing.get();
		}
		else
		{
			result = _fixedSpacing.setDerived( deriveFixedSpacing() );
		}
		return result;
	}

	/**
	 * Derive is fixed spacing.
	 *
	 * @return Derived value.
	 */
	public boolean deriveFixedSpacing()
	//noinspection MethodMayBeStatic
	{
		// Spacing is fixed unless set otherwise.
		return true;
	}

	/**
	 * Set is fixed spacing.
	 *
	 * @param fixedSpacing Is fixed spacing.
	 */
	public void setFixedSpacing( boolean fixedSpacing )
	{
		_fixedSpacing.set( fixedSpacing );
	}

	/**
	 * Get snapping alignment.
	 *
	 * @return Snapping alignment.
	 */
	@NotNull
	public Alignment getAlignment()
	{
		Alignment result;

		if ( !_alignment.needUpdate() )
		{
			result = _alignment.get();
		}
		else
		{
			result = _alignment.setDerived( deriveAlignment() );
		}
		return result;
	}

	/**
	 * Derive snapping alignment.
	 *
	 * @return Derived
	 */
	@NotNull
	public Alignment deriveAlignment()
	//noinspection MethodMayBeStatic
	{
		// Components snap with their bottom to the grid unless another alignment is set.
		return Alignment.BOTTOM;
	}

	/**
	 * Set snapping alignment.
	 *
	 * @param alignment Snapping alignment.
	 */
	public void setAlignment( @NotNull final Alignment alignment )
	{
		_alignment.set( alignment );
	}

	/**
	 * Get carrier numbers applicable to this rail.
	 *
	 * @return Carrier numbers applicable to this rail.
	 */
	@NotNull
	public AugmentedList<Integer> getShelfCarrierCountChoices()
	{
		if ( !_shelfCarrierCountChoices.needUpdate() )
		{
			return _shelfCarrierCountChoices;
		}
		else
		{
			// Deriving adds nothing, so the list stays as filled by explicit edits and is empty
			// otherwise.
			deriveShelfCarrierCountChoices();
			return _shelfCarrierCountChoices.updateDone();
		}
	}

	/**
	 * Derive carrier numbers applicable to this rail.
	 */
	public void deriveShelfCarrierCountChoices()
	{
	}

	/**
	 * Get default number of grids holes.
	 *
	 * @return Default number of grids holes.
	 */
	public int getDefaultGridHoleCount()
	{
		int result;

		if ( !_defaultGridHoleCount.needUpdate() )
		{
			result = _defaultGridHoleCount.get();
		}
		else
		{
			result = _defaultGridHoleCount.setDerived( deriveDefaultGridHoleCount() );
		}
		return result;
	}

	/**
	 * Derive default number of grids holes.
	 *
	 * @return Derived
	 */
	public int deriveDefaultGridHoleCount()
	//noinspection MethodMayBeStatic
	{
		// -1 is returned when no default hole count has been set.
		return -1;
	}

	/**
	 * Set default number of grids holes.
	 *
	 * @param defaultGridHoleCount Default number of grids holes.
	 */
	public void setDefaultGridHoleCount( int defaultGridHoleCount )
	{
		_defaultGridHoleCount.set( defaultGridHoleCount );
	}

	/**
	 * Should the snapping grid be reset to the default value if the document is
	 * a historical document?
	 *
	 * @return {@code true} if reset required, {@code false} if not.
	 */
	public boolean isResetDesignToDefault()
	{
		boolean result;

		if ( !_resetDesignToDefault.needUpdate() )
		{
			result = _resetDesignToDefault.get();
		}
		else
		{
			result = _resetDesignToDefault.setDerived( deriveResetDesignToDefault() );
		}
		return result;
	}

	/**
	 * Derive whether or not the snapping grid should be reset to the default
	 * value if the document is a historical document.
	 *
	 * @return Derived
	 */
	public boolean deriveResetDesignToDefault()
	//noinspection MethodMayBeStatic
	{
		// A grid is not reset for historical documents unless marked so.
		return false;
	}

	/**
	 * Mark the snapping grid that it should be reset to the default value if
	 * the document is a historical document.
	 *
	 * @param resetDesignToDefault {@code true} to reset the design to the
	 *                             default, {@code false} if not.
	 */
	public void setResetDesignToDefault( boolean resetDesignToDefault )
	{
		_resetDesignToDefault.set( resetDesignToDefault );
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent of the object.
	 */
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of the field with the given key. Throws a {@code NoSuchFieldException} if the specified field is not implemented by the class.
	 *
	 * @param key Logical field key (see {@link com.rentario.rom.RomObject#getFields}).
	 *
	 * @return Current value.
	 *
	 * @throws NoSuchFieldException if there is no field with the key
	 */
	@Override
	public Object getFieldValue( final String key )
	throws NoSuchFieldException
	{
		final Object result;
		switch ( key )
		{
			case "origin":
				// Field access passes no context, so expressions are evaluated without one and
				// only update-flagged values are derived.
				result = getOrigin( null );
				break;
			case "spacing":
				result = getSpacing( null );
				break;
			case "fixedSpacing":
				result = isFixedSpacing();
				break;
			case "alignment":
				result = getAlignment();
				break;
			case "shelfCarrierCountChoices":
				result = getShelfCarrierCountChoices();
				break;
			case "defaultGridHoleCount":
				result = getDefaultGridHoleCount();
				break;
			case "resetDesignToDefault":
				result = isResetDesignToDefault();
				break;
			default:
				result = super.getFieldValue( key );
				break;
		}
		return result;
	}

/*
 ******************************************************************************
 * ALIGNMENT ENUMERATION
 ******************************************************************************
*/

	public enum Alignment
	{
		/**
		 * The top of the bounding box to the grid.
		 */
		TOP,

		/**
		 * The center of the bounding box to the grid.
		 */
		CENTER,

		/**
		 * The bottom of the bounding box to the grid.
		 */
		BOTTOM,

		/**
		 * The first drilling point to the grid.
		 */
		DRILLING,
	}
}
