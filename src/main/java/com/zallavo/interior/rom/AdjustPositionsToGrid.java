/*
 * Holds the grid-adjustment logic shared by cabinet and corner cabinet: on each check it compares
 * the current shelf thickness and grid spacing with the values recorded at the previous check. It
 * then shifts the objects' positions so they keep their place relative to the grid. Subclasses
 * supply the current settings, the object count and indexed access to positions, and this class
 * keeps the old values in hidden fields. Positions only change while the template is disabled and
 * all four values are nonzero.
 */
package com.zallavo.interior.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class monitors the thickness of the used material, as well as the snapping grid settings used to position objects,
 * and adjusts the positions of those objects automatically when the settings change. The subclasses
 * ({@link AdjustCabinetPositionsToGrid} and {@link AdjustCornerPositionsToGrid}) provide the objects and the current thickness
 * and grid settings.
 *
 * The currently used thickness and grid settings are stored, so that these can be compared to the actual new settings each
 * time this object gets checked.
 */
public abstract class AdjustPositionsToGrid
extends RomObject
{
	public static final String ADJUST_FOR_THICKNESS = "adjustForThickness";
	/**
	 * Derived as true here; a subclass overriding deriveAdjustForThickness can turn off shifts for
	 * thickness-only changes.
	 */
	public final BooleanValue _adjustForThickness = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ADJUST_FOR_THICKNESS );

	public static final String SNAPPING_GRID = "snappingGrid";

	public static final String SNAPPING_GRID_CONTEXT = "snappingGridContext";
	/**
	 * Object handed to the snapping grid when asking for spacing and origin; derives to the parent
	 * unless a subclass overrides deriveSnappingGridContext.
	 */
	public final ReferenceValue<RomObject> _snappingGridContext = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SNAPPING_GRID_CONTEXT );

	public static final String SHELF_THICKNESS = "shelfThickness";

	public static final String TEMPLATE_DISABLED = "templateDisabled";

	public static final String OBJECT_COUNT = "objectCount";

	public static final String OLD_SHELF_THICKNESS = "oldShelfThickness";
	/**
	 * When these old-value fields need an update they derive to 0.0, which
	 * check_adjustObjectPositionsToMatchGrid treats as having no previous value and so makes no
	 * adjustment.
	 */
	public final FloatValue _oldShelfThickness = new FloatValue( this, false, FieldValue.Protection.HIDDEN, OLD_SHELF_THICKNESS );
	public static final String OLD_GRID_SPACING = "oldGridSpacing";
	public final FloatValue _oldGridSpacing = new FloatValue( this, false, FieldValue.Protection.HIDDEN, OLD_GRID_SPACING );
	public static final String OLD_GRID_ORIGIN = "oldGridOrigin";
	public final FloatValue _oldGridOrigin = new FloatValue( this, false, FieldValue.Protection.HIDDEN, OLD_GRID_ORIGIN );

	/**
	 * Constructor for deserialization.
	 *
	 * @param model ROM model of the ROMs.
	 */
	protected AdjustPositionsToGrid( final RomModel<?> model )
	{
		super( model );

		addField( _adjustForThickness );
		addField( _snappingGridContext );
		addField( _oldShelfThickness );
		addField( _oldGridSpacing );
		addField( _oldGridOrigin );
	}

	/**
	 * Constructor.
	 *
	 * @param model      ROM model of the ROM.
	 * @param parent     Parent of the object.
	 */
	public AdjustPositionsToGrid( final RomModel<?> model, @Nullable final RomObject parent )
	{
		this( ( parent != null ) ? ( parent.getROM() ) : ( model ) );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		super.check();
		// Runs after the inherited checks, so positions are reconsidered every time this object is
		// checked.
		check_adjustObjectPositionsToMatchGrid();
	}

	public boolean isAdjustForThickness()
	{
		return ( !_adjustForThickness.needUpdate() ) ? ( _adjustForThickness.get() ) : ( _adjustForThickness.setDerived( deriveAdjustForThickness() ) );
	}

	public boolean deriveAdjustForThickness()
	{
		return true;
	}

	public abstract SnappingGrid getSnappingGrid();

	public RomObject getSnappingGridContext()
	{
		return ( !_snappingGridContext.needUpdate() ) ? ( _snappingGridContext.get() ) : ( _snappingGridContext.setDerived( deriveSnappingGridContext() ) );
	}

	public RomObject deriveSnappingGridContext()
	{
		return getParent();
	}

	public abstract double getShelfThickness();

	public abstract boolean isTemplateDisabled();

	public abstract int getObjectCount();

	protected double getOldShelfThickness()
	{
		return ( !_oldShelfThickness.needUpdate() ) ? ( _oldShelfThickness.get() ) : ( _oldShelfThickness.setDerived( deriveOldShelfThickness() ) );
	}

	public double deriveOldShelfThickness()
	{
		return 0.0;
	}

	protected double getOldGridSpacing()
	{
		return ( !_oldGridSpacing.needUpdate() ) ? ( _oldGridSpacing.get() ) : ( _oldGridSpacing.setDerived( deriveOldGridSpacing() ) );
	}

	public double deriveOldGridSpacing()
	{
		return 0.0;
	}

	protected double getOldGridOrigin()
	{
		return ( !_oldGridOrigin.needUpdate() ) ? ( _oldGridOrigin.get() ) : ( _oldGridOrigin.setDerived( deriveOldGridOrigin() ) );
	}

	public double deriveOldGridOrigin()
	{
		return 0.0;
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			case ADJUST_FOR_THICKNESS:     return isAdjustForThickness();
			case SNAPPING_GRID_CONTEXT:   return getSnappingGridContext();
			case OLD_SHELF_THICKNESS:    return getOldShelfThickness();
			case OLD_GRID_SPACING:                     return getOldGridSpacing();
			case OLD_GRID_ORIGIN:                     return getOldGridOrigin();
			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> dst, final Collection<RomObject> done, final Class<? extends T> type )
	{
		super.getReferencedObjects( dst, done, type );
		// Adds the grid context to the referenced objects reported by the parent class.
		getReferencedObjects( dst, done, type, getSnappingGridContext() );
	}

	public abstract double getPosition( final int fieldIndex );

	public abstract void setPosition( final int fieldIndex, final double value );

	@SuppressWarnings( "ConstantConditions" )
	public void check_adjustObjectPositionsToMatchGrid()
	throws RomException
	{
		final double shelfThickness = getShelfThickness();
		// Without a snapping grid, spacing and origin are 0.0. Then no adjustment happens and 0.0
		// is recorded as the old spacing, so the check after a grid appears skips adjusting as
		// well.
		final double gridSpacing = ( ( getSnappingGrid() == null ) ? ( 0.0 ) : ( getSnappingGrid().getSpacing( getSnappingGridContext() ) ) );
		final double gridOrigin = ( ( getSnappingGrid() == null ) ? ( 0.0 ) : ( getSnappingGrid().getOrigin( getSnappingGridContext() ) ) );

		if ( isTemplateDisabled() )
		{
			final double oldShelfThickness = getOldShelfThickness();
			final double oldGridSpacing = getOldGridSpacing();
			// All four must be nonzero, so a zero old value, as on a first check, disables
			// adjusting. The comparisons below are exact, so any nonzero difference counts as a
			// change.
			if ( ( oldShelfThickness != 0.0 ) && ( oldGridSpacing != 0.0 ) && ( shelfThickness != 0.0 ) && ( gridSpacing != 0.0 ) )
			{
				final double thicknessChanged = shelfThickness - oldShelfThickness;
				final double gridSpacingChanged = gridSpacing - oldGridSpacing;
				if ( gridSpacingChanged == 0.0 )
				{
					// Only the thickness changed: every position moves by minus the change. E.g.
					// thickness 18 to 19 moves position 100 to 99.
					if ( isAdjustForThickness() && ( thicknessChanged != 0.0 ) )
					{
						final int fieldCount = getObjectCount();
						for ( int i = 0 ; i < fieldCount ; i++ )
						{
							final double position_i = getPosition( i );
							setPosition( i, position_i - thicknessChanged ); // Maintain the distance of the things inside the cabinet off the top
						}
					}
				}
				else if ( thicknessChanged == 0.0 )
				{
					if ( gridSpacing < oldGridSpacing )
					{
						// Spacing shrank: each position loses the remainder once per old grid
						// level it sat on. E.g. old spacing 32, new 30, thickness 18 gives
						// correction 2; position 46 has level floor(64 / 32) = 2, so it becomes
						// 42. If the old spacing is a multiple of the new one, the correction is
						// 0.
						final double gridCorrection = ( oldGridSpacing % gridSpacing );
						final int fieldCount = getObjectCount();
						for ( int i = 0 ; i < fieldCount ; i++ )
						{
							final double position_i = getPosition( i );
							final double distanceBelowTop_i = position_i;
							// substract levels below distanceBelowTop_i with the "gridCorrection"
							final double whichGridLevelWasItAt = Math.floor( ( ( distanceBelowTop_i + oldShelfThickness ) / oldGridSpacing ) );
							setPosition( i, ( position_i - ( whichGridLevelWasItAt * gridCorrection ) ) );
						}
					}
					else if ( gridSpacing > oldGridSpacing )
					{
						// Spacing grew: levels are counted with the new spacing minus the
						// remainder. E.g. old 30, new 32, thickness 18 gives correction 2 and
						// divisor 30; position 42 has level floor(60 / 30) = 2, so it becomes 46.
						// A new spacing that is a multiple of the old one gives correction 0.
						final double gridCorrection = ( gridSpacing % oldGridSpacing );
						final double oldGridSpacingWithAddedGridSpacings = gridSpacing - gridCorrection;
						final int fieldCount = getObjectCount();
						for ( int i = 0 ; i < fieldCount ; i++ )
						{
							final double position_i = getPosition( i );
							final double distanceBelowTop_i = position_i;
							final double whichGridLevelWasItAt = Math.floor( ( ( distanceBelowTop_i + oldShelfThickness ) / oldGridSpacingWithAddedGridSpacings ) );
							setPosition( i, position_i + whichGridLevelWasItAt * gridCorrection );
						}
					}
				}
				else
				{
					// both changed, which is only supported when they changed by the same amount
					if ( gridSpacingChanged != thicknessChanged )
					{
						// Thrown before any position changes and before the old values are
						// recorded, so the next check compares against the same old values again.
						throw new RomException( this, 1, "Can't change material thickness and grid spacing at once, unless both are changed by the same amount." );
					}
					final int fieldCount = getObjectCount();
					for ( int i = 0 ; i < fieldCount ; i++ )
					{
						final double position_i = getPosition( i );
						// Both changed by d: each position moves by d for every whole old grid
						// step in it. E.g. old spacing 32 with both raised by 1: position 46 has
						// floor(46 / 32) = 1, so it becomes 47.
						setPosition( i, position_i + thicknessChanged * Math.floor( position_i / oldGridSpacing ) );
					}
				}
			}
		}
		// don't forget to keep track of the new situation too by updating the _old fields if we did take action or not
		_oldShelfThickness.set( shelfThickness );
		// Recorded on every pass that does not throw, including when the template is enabled, so a
		// later check with the template disabled compares against the latest settings.
		_oldGridSpacing.set( gridSpacing );
		_oldGridOrigin.set( gridOrigin );
	}
}
