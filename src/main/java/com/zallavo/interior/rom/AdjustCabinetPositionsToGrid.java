/*
 * Feeds the grid-adjustment routine of AdjustPositionsToGrid with the settings and objects of a
 * LayoutCabinet. Snapping grid, shelf thickness and template flag are taken from the parent
 * cabinet and cached as derived fields, and the grid context is the cabinet's root ruimte. The
 * objects to move are the root ruimte's objects other than retractable shelves. They are held in
 * an aggregation whose size is the object count, and getPosition and setPosition read and write
 * each object's positie by its index in that list.
 */
package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.RetractableShelf;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class AdjustCabinetPositionsToGrid
extends AdjustPositionsToGrid
{
	public final ReferenceValue<SnappingGrid> _snappingGrid = new ReferenceValue<SnappingGrid>( this, true, FieldValue.Protection.DERIVED, SNAPPING_GRID );
	public final FloatValue _shelfThickness = new FloatValue( this, true, FieldValue.Protection.DERIVED, SHELF_THICKNESS );
	public final BooleanValue _templateDisabled = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TEMPLATE_DISABLED );
	public static final String OBJECTS_AFFECTED_BY_GRID = "objectsAffectedByGrid";
	/**
	 * Rebuilt in place by deriveObjectsAffectedByGrid; while it is up to date,
	 * getObjectsAffectedByGrid returns this aggregation itself.
	 */
	public final RomAggregation<ObjectRuimte> _objectsAffectedByGrid = new RomAggregation<ObjectRuimte>( this, false, FieldValue.Protection.AUTOMATIC, OBJECTS_AFFECTED_BY_GRID, new ReferenceValue<ObjectRuimte>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	public final IntValue _objectCount = new IntValue( this, false, FieldValue.Protection.DERIVED, OBJECT_COUNT );

	/**
	 * Constructor for deserialization.
	 *
	 * @param model ROM model of the ROMs.
	 */
	public AdjustCabinetPositionsToGrid( final RomModel<?> model )
	{
		super( model );

		addField( _snappingGrid );
		addField( _shelfThickness );
		addField( _templateDisabled );
		addField( _objectsAffectedByGrid );
		addField( _objectCount );
	}

	/**
	 * Constructor.
	 *
	 * @param model      ROM model of the ROM.
	 * @param parent     Parent of the object.
	 */
	public AdjustCabinetPositionsToGrid( final RomModel<?> model, @Nullable final LayoutCabinet parent )
	{
		// Uses the parent's ROM model when a parent is given, so the model argument only matters
		// for a parentless object; init then attaches the parent.
		this( ( parent != null ) ? ( parent.getROM() ) : ( model ) );
		init( parent );
	}

	@Override
	public SnappingGrid getSnappingGrid()
	{
		// Returns the cached grid unless the field is marked for update; in that case it is
		// derived from the parent cabinet and stored.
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

	public AugmentedList<ObjectRuimte> getObjectsAffectedByGrid()
	{
		// Up to date: the aggregation is returned as is, without walking the root ruimte again.
		if ( !_objectsAffectedByGrid.needUpdate() )
			return _objectsAffectedByGrid;

		deriveObjectsAffectedByGrid();
		return _objectsAffectedByGrid.updateDone();
	}

	public void deriveObjectsAffectedByGrid()
	{
		// Rewrites the list in place: slots below the old size are overwritten, further objects
		// are appended, and setLength drops leftover slots. E.g. an old list of 5 with 3
		// qualifying objects sets slots 0 to 2 and truncates to 3; a ruimte with no qualifying
		// objects leaves an empty list.
		int index = 0;
		for ( final ObjectRuimte object : getParent().getRootRuimte().getObjecten() )
		{
			// Retractable shelves are left out, so grid or thickness changes never shift them.
			if ( !( object instanceof RetractableShelf ) )
			{
				if ( index < _objectsAffectedByGrid.size() )
					_objectsAffectedByGrid.set( index++, object );
				else
					_objectsAffectedByGrid.add( index++, object );
			}
		}
		_objectsAffectedByGrid.setLength( index );
	}

	@Override
	public int getObjectCount()
	{
		return ( !_objectCount.needUpdate() ) ? ( _objectCount.get() ) : ( _objectCount.setDerived( deriveObjectCount() ) );
	}

	public int deriveObjectCount()
	{
		// Equals the list size, so the indexes 0 to count-1 used by the base class loops stay
		// within getObjectsAffectedByGrid.
		return getObjectsAffectedByGrid().size();
	}

	protected void init( final LayoutCabinet parent )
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
			case OBJECTS_AFFECTED_BY_GRID: return getObjectsAffectedByGrid();
			case OBJECT_COUNT:                          return getObjectCount();
			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> dst, final Collection<RomObject> done, final Class<? extends T> type )
	{
		super.getReferencedObjects( dst, done, type );
		// Reports the snapping grid and every affected object as referenced, on top of what the
		// base class reports.
		getReferencedObjects( dst, done, type, getSnappingGrid() );

		getReferencedObjects( dst, done, type, getObjectsAffectedByGrid() );
	}

	@Override
	public LayoutCabinet getParent()
	{
		return (LayoutCabinet)super.getParent();
	}

	@Override
	public double getPosition( final int fieldIndex )
	{
		// fieldIndex indexes getObjectsAffectedByGrid, in the order of the root ruimte's objects
		// with retractable shelves skipped.
		return getObjectsAffectedByGrid().get( fieldIndex ).getPositie();
	}

	@Override
	public void setPosition( final int fieldIndex, final double value )
	{
		// Writes the object's _positie field directly, at the same index getPosition reads.
		getObjectsAffectedByGrid().get( fieldIndex )._positie.set( value );
	}

	@Override
	public RomObject deriveSnappingGridContext()
	{
		// Spacing and origin are looked up for the root ruimte instead of the base class default,
		// the parent cabinet.
		return getParent().getRootRuimte();
	}
}
