/*
 * Holds a list of screws plus a list of permutations, where each permutation is itself a list of
 * screws. The getters return unmodifiable views of the outer lists, the add methods append, and
 * the set methods replace the contents through setAll.
 */
package com.zallavo.hardware.geometry;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;

import java.util.Collections;
import java.util.List;

/**
 * Class wrapping screw components.
 */
public class HardwareScrewGroup
{
	private final AugmentedList<HardwareScrew> _screws;

	private final AugmentedList<List<HardwareScrew>> _permutations;

	public HardwareScrewGroup()
	{
		_screws = new AugmentedArrayList<HardwareScrew>();
		_permutations = new AugmentedArrayList<List<HardwareScrew>>();
	}

	public HardwareScrewGroup( final List<HardwareScrew> screws )
	{
		_screws = new AugmentedArrayList<HardwareScrew>( screws );
		_permutations = new AugmentedArrayList<List<HardwareScrew>>();
	}

	public HardwareScrewGroup( final List<HardwareScrew> screws, final List<List<HardwareScrew>> permutations )
	{
		_screws = new AugmentedArrayList<HardwareScrew>( screws );
		_permutations = new AugmentedArrayList<List<HardwareScrew>>( permutations );
	}

	public void addScrew( final HardwareScrew screw )
	{
		_screws.add( screw );
	}

	public HardwareScrew getScrew( final int index )
	{
		return _screws.get( index );
	}

	public int getScrewCount()
	{
		return _screws.size();
	}

	/**
	 * Changes through the returned view are blocked, but the view still shows later addScrew or
	 * setScrews calls.
	 */
	public List<HardwareScrew> getScrews()
	{
		return Collections.unmodifiableList( _screws );
	}

	public void setScrews( final List<HardwareScrew> screws )
	{
		_screws.setAll( screws );
	}

	public void addPermutation( final List<HardwareScrew> permutation )
	{
		_permutations.add( permutation );
	}

	public List<HardwareScrew> getPermutation( final int index )
	{
		return _permutations.get( index );
	}

	public int getPermutationCount()
	{
		return _permutations.size();
	}

	/**
	 * Only the outer list is wrapped; each inner permutation list is returned as stored and can
	 * still be changed.
	 */
	public List<List<HardwareScrew>> getPermutations()
	{
		return Collections.unmodifiableList( _permutations );
	}

	public void setPermutations( final List<List<HardwareScrew>> permutations )
	{
		_permutations.setAll( permutations );
	}
}
