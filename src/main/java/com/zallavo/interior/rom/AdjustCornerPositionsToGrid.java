/*
 * Feeds the grid-adjustment routine of AdjustPositionsToGrid with the settings of a CornerCabinet.
 * Snapping grid, shelf thickness and template flag are derived from the parent corner cabinet and
 * cached. The positions to move are the cabinet's panel positions except the first and the last.
 * Field index i therefore maps to panel position i + 1, and the object count is two less than the
 * panel count. Thickness adjustment is switched off, so a change in shelf thickness alone moves no
 * panels.
 */
package com.zallavo.interior.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class AdjustCornerPositionsToGrid
extends AdjustPositionsToGrid
{
	public final ReferenceValue<SnappingGrid> _snappingGrid = new ReferenceValue<SnappingGrid>( this, true, FieldValue.Protection.DERIVED, SNAPPING_GRID );
	public final FloatValue _shelfThickness = new FloatValue( this, true, FieldValue.Protection.DERIVED, SHELF_THICKNESS );
	public final BooleanValue _templateDisabled = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TEMPLATE_DISABLED );
	public final IntValue _objectCount = new IntValue( this, false, FieldValue.Protection.DERIVED, OBJECT_COUNT );

	/**
	 * Constructor for deserialization.
	 *
	 * @param model ROM model of the ROMs.
	 */
	public AdjustCornerPositionsToGrid( final RomModel<?> model )
	{
		super( model );

		addField( _snappingGrid );
		addField( _shelfThickness );
		addField( _templateDisabled );
		addField( _objectCount );
	}

	/**
	 * Constructor.
	 *
	 * @param model      ROM model of the ROM.
	 * @param parent     Parent of the object.
	 */
	public AdjustCornerPositionsToGrid( final RomModel<?> model, @Nullable final CornerCabinet parent )
	{
		// Uses the parent's ROM model when a parent is given, then attaches the parent through
		// init.
		this( ( parent != null ) ? ( parent.getROM() ) : ( model ) );
		init( parent );
	}

	@Override
	public SnappingGrid getSnappingGrid()
	{
		return ( !_snappingGrid.needUpdate() ) ? ( _snappingGrid.get() ) : ( _snappingGrid.setDerived( deriveSnappingGrid() ) );
	}

	public SnappingGrid deriveSnappingGrid()
	{
		return getParent().getSnappingGrid();
	}

	@Override
	public double getShelfThickness()
	{
		return ( !_shelfThickness.needUpdate() ) ? ( _shelfThickness.get() ) : ( _shelfThickness.setDerived( deriveShelfThickness() ) );
	}

	public double deriveShelfThickness()
	{
		// Total thickness of the parent's shelf material; the base class compares it with the
		// stored old value on each check.
		return getParent().getShelfMaterial().getTotalThickness();
	}

	@Override
	public boolean isTemplateDisabled()
	{
		return ( !_templateDisabled.needUpdate() ) ? ( _templateDisabled.get() ) : ( _templateDisabled.setDerived( deriveTemplateDisabled() ) );
	}

	public boolean deriveTemplateDisabled()
	{
		return getParent().isTemplateDisabled();
	}

	@Override
	public int getObjectCount()
	{
		return ( !_objectCount.needUpdate() ) ? ( _objectCount.get() ) : ( _objectCount.setDerived( deriveObjectCount() ) );
	}

	public int deriveObjectCount()
	{
		// The first and last panel positions stay fixed. E.g. 5 panel positions give a count of 3,
		// covering positions 1 to 3. Fewer than 2 give a negative count, for which the base class
		// loops run no iterations.
		return getParent().getPanelPositions().size() - 2;
	}

	protected void init( final CornerCabinet parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			case SNAPPING_GRID:                return getSnappingGrid();
			case SHELF_THICKNESS:                return getShelfThickness();
			case TEMPLATE_DISABLED:                        return isTemplateDisabled();
			case OBJECT_COUNT:                          return getObjectCount();
			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> dst, final Collection<RomObject> done, final Class<? extends T> type )
	{
		super.getReferencedObjects( dst, done, type );
		// Only the snapping grid is added; the panel positions being moved are reached through the
		// parent cabinet, not held here.
		getReferencedObjects( dst, done, type, getSnappingGrid() );
	}

	@Override
	public CornerCabinet getParent()
	{
		return (CornerCabinet)super.getParent();
	}

	@Override
	public double getPosition( final int fieldIndex )
	{
		// Shifted by one to skip the first panel position: fieldIndex 0 reads panel position 1.
		return getParent().getPanelPositions().get( fieldIndex + 1 ).getPosition();
	}

	@Override
	public void setPosition( final int fieldIndex, final double value )
	{
		// Same +1 mapping as getPosition, writing the panel position's _position field.
		getParent().getPanelPositions().get( fieldIndex + 1 )._position.set( value );
	}

	@Override
	public boolean deriveAdjustForThickness()
	{
		// With false, a thickness-only change leaves the panels in place. A change of spacing and
		// thickness by the same amount still shifts them, because that branch does not consult
		// this flag.
		return false;
	}
}
