/*
 * Keeps the complete list of units of measurement in memory, loading it from the wrapped library
 * on first use and after clearCache. Code lookups scan that list, and stores write to the wrapped
 * library before replacing the matching cached entry.
 */
package com.zallavo.db;

import com.zallavo.commons.ControllableCache;
import com.zallavo.commons.RecordNotFoundException;
import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CachingUnitOfMeasurementLibrary
extends AbstractUnitOfMeasurementLibrary
implements ControllableCache
{
	private final UnitOfMeasurementLibrary _library;

	private final List<UnitOfMeasurement> _unitOfMeasurements = new ArrayList<>();

	/**
	 * Set only by a full load. Stores made before that add to the list without setting the flag,
	 * so the next listing replaces them with a fresh load.
	 */
	private boolean _retrieved = false;

	/**
	 * @param library The unit of measurement library.
	 */
	public CachingUnitOfMeasurementLibrary( final UnitOfMeasurementLibrary library )
	{
		_library = library;
	}

	@Override
	public void clearCache()
	{
		synchronized ( _unitOfMeasurements )
		{
			_unitOfMeasurements.clear();
			_retrieved = false;
		}
	}

	// UnitOfMeasurementLibrary implementation

	@Override
	@NotNull
	public UnitOfMeasurement getUnitOfMeasurementByCode( final @NotNull String code )
	{
		UnitOfMeasurement result = null;

		for ( final UnitOfMeasurement unitOfMeasurement : getUnitsOfMeasurement() )
		{
			if ( code.equalsIgnoreCase( unitOfMeasurement.getCode() ) )
			{
				result = unitOfMeasurement;
				break;
			}
		}

		// A code not in the full list throws RecordNotFoundException instead of returning null.
		if ( result == null )
			throw new RecordNotFoundException( UnitOfMeasurement.class, code );

		return result;
	}

	@Override
	@NotNull
	public List<UnitOfMeasurement> getUnitsOfMeasurement()
	{
		List<UnitOfMeasurement> result;

		synchronized ( _unitOfMeasurements )
		{
			// A copy is returned, so callers cannot change the cached list.
			result = _retrieved ? new ArrayList<>( _unitOfMeasurements ) : null;
		}

		if ( result == null )
		{
			final List<UnitOfMeasurement> all = _library.getUnitsOfMeasurement();

			synchronized ( _unitOfMeasurements )
			{
				_unitOfMeasurements.clear();
				_unitOfMeasurements.addAll( all );
				_retrieved = true;
			}

			result = all;
		}

		return result;
	}

	@Override
	public void storeUnitOfMeasurement( final @NotNull UnitOfMeasurement unitOfMeasurement )
	{
		_library.storeUnitOfMeasurement( unitOfMeasurement );
		updateCache( unitOfMeasurement );
	}

	private void updateCache( @Nullable final UnitOfMeasurement unitOfMeasurement )
	{
		if ( unitOfMeasurement != null )
		{
			synchronized ( _unitOfMeasurements )
			{
				final int unitOfMeasurementId = unitOfMeasurement.getID();
				for ( final Iterator<UnitOfMeasurement> i = _unitOfMeasurements.iterator(); i.hasNext(); )
				{
					final UnitOfMeasurement existing = i.next();
					// Entries with the same non-negative ID or the same code ignoring case are
					// removed. A unit stored with a negative ID therefore replaces only a
					// same-code entry.
					if ( ( ( unitOfMeasurementId >= 0 ) && ( existing.getID() == unitOfMeasurementId ) ) || TextTools.equalsIgnoreCase( existing.getCode(), unitOfMeasurement.getCode() ) )
						i.remove();
				}
				_unitOfMeasurements.add( unitOfMeasurement );
			}
		}
	}
}
