/*
 * Keeps units of measurement in one list, and every access synchronizes on that list. Lookups scan
 * it in order, and storing either replaces the entry with the same ID or gives the unit the next
 * free ID.
 */
package com.zallavo.db;

import com.zallavo.commons.RecordNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MemoryUnitOfMeasurementLibrary
  extends AbstractUnitOfMeasurementLibrary
{
  /**
   * Stores units of measurement.
   */
  protected final List<UnitOfMeasurement> _unitOfMeasurements = new ArrayList<>();

  @NotNull
  @Override
  public UnitOfMeasurement getUnitOfMeasurementByCode( @NotNull final String code )
  {
    UnitOfMeasurement result = null;
    synchronized ( _unitOfMeasurements )
    {
      for ( final UnitOfMeasurement unitOfMeasurement : _unitOfMeasurements )
      {
        // Codes match without regard to case, so "mm" finds a unit coded "MM", and the first match
        // in list order wins.
        if ( code.equalsIgnoreCase( unitOfMeasurement.getCode() ) )
        {
          result = unitOfMeasurement;
          break;
        }
      }
    }

    if ( result == null )
    {
      throw new RecordNotFoundException( UnitOfMeasurement.class, code );
    }

    return result;
  }

  @NotNull
  @Override
  public List<UnitOfMeasurement> getUnitsOfMeasurement()
  {
    final List<UnitOfMeasurement> result;
    synchronized ( _unitOfMeasurements )
    {
      // Callers get a snapshot copy made under the lock, so they can iterate it unlocked and later
      // stores don't change it.
      result = new ArrayList<>( _unitOfMeasurements );
    }
    return result;
  }

  @Override
  public void storeUnitOfMeasurement( @NotNull final UnitOfMeasurement unitOfMeasurement )
  {
    synchronized ( _unitOfMeasurements )
    {
      // A non-negative ID replaces the entry with that ID; if none has it, the unit is simply
      // added.
      if ( unitOfMeasurement.getID() >= 0 )
      {
        for ( final Iterator<UnitOfMeasurement> iterator = _unitOfMeasurements.iterator(); iterator.hasNext(); )
        {
          final UnitOfMeasurement existing = iterator.next();
          if ( existing.getID() == unitOfMeasurement.getID() )
          {
            iterator.remove();
            break;
          }
        }
      }
      else
      {
        int maxID = -1;
        for ( final UnitOfMeasurement existing : _unitOfMeasurements )
        {
          maxID = Math.max( maxID, existing.getID() );
        }
        // For example, stored IDs 0 and 2 give 3, and an empty list gives 0.
        unitOfMeasurement.setID( maxID + 1 );
      }

      // The unit is always appended, so a replaced unit moves to the end of the list.
      _unitOfMeasurements.add( unitOfMeasurement );
    }
  }
}
