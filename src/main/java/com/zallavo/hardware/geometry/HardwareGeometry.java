/*
 * Collects the parts of a hardware geometry: shapes in four roles (physical, construction,
 * assembly, connect), plus operations, screws, named parts and lights. Every collection stays null
 * until its first add, and each getter or counter turns null into an empty collection or zero.
 * Screw groups are derived from the screw list on demand and cached in _screwGroups. addScrew,
 * addGeometry, clear and both constructors set that cache to null so the next getScrewGroups call
 * rebuilds it.
 */
package com.zallavo.hardware.geometry;

import com.rentario.oss.CollectionTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings( "UnusedDeclaration" )
public class HardwareGeometry
{
	@Nullable private List<HardwareShape> _physical;
	@Nullable private List<HardwareShape> _construction;
	@Nullable private List<HardwareShape> _assembly;
	@Nullable private List<HardwareShape> _connect;
	@Nullable private List<HardwareOperation> _operations;
	@Nullable private List<HardwareScrew> _screws;
	/**
	 * Cache filled by getScrewGroups; null means it must be rebuilt from _screws.
	 */
	private List<HardwareScrewGroup> _screwGroups = null;
	/**
	 * Parts keyed by name in insertion order; a name maps to at most one part.
	 */
	@Nullable private Map<String,HardwarePart> _parts;
	@Nullable private List<HardwareLight> _lights;

	public HardwareGeometry()
	{
		_physical    = null;
		_construction = null;
		_assembly    = null;
		_connect     = null;
		_operations  = null;
		_screws      = null;
		_screwGroups = null;
		_parts       = null;
		_lights      = null;
	}

	/**
	 * Shallow copy: each collection is new, so adding to one geometry does not change the other,
	 * but the shapes, screws, parts and lights are the same objects. The screw group cache is not
	 * copied and is rebuilt on demand.
	 */
	public HardwareGeometry( final HardwareGeometry original )
	{
		_physical     = ( original._physical != null      ) ? new ArrayList<>( original._physical ) : null;
		_construction = ( original._construction != null  ) ? new ArrayList<>( original._construction ) : null;
		_assembly     = ( original._assembly != null      ) ? new ArrayList<>( original._assembly ) : null;
		_connect      = ( original._connect != null       ) ? new ArrayList<>( original._connect ) : null;
		_operations   = ( original._operations != null    ) ? new ArrayList<>( original._operations ) : null;
		_screws       = ( original._screws != null        ) ? new ArrayList<>( original._screws ) : null;
		_screwGroups  = null;
		_parts        = ( original._parts != null         ) ? new LinkedHashMap<>( original._parts ) : null;
		_lights       = ( original._lights != null        ) ? new ArrayList<>( original._lights ) : null;
	}

	public void clear()
	{
		_physical     = null;
		_construction = null;
		_assembly     = null;
		_connect      = null;
		_operations   = null;
		_screws       = null;
		_screwGroups  = null;
		_parts        = null;
		_lights       = null;
	}

	/**
	 * Appends the other geometry's entries after this geometry's own, category by category; the
	 * other geometry is left unchanged.
	 */
	public void addGeometry( final @NotNull HardwareGeometry geometry )
	{
		// concatenate may return one of its arguments; a list of the other geometry is copied so
		// it is never shared.
		_physical     = concatenateOwned( _physical    , geometry._physical );
		_construction = concatenateOwned( _construction, geometry._construction );
		_assembly     = concatenateOwned( _assembly    , geometry._assembly );
		_connect      = concatenateOwned( _connect     , geometry._connect );
		_operations   = concatenateOwned( _operations  , geometry._operations );
		_screws       = concatenateOwned( _screws      , geometry._screws );
		// The screw list may have grown, so the derived groups are dropped.
		_screwGroups  = null;
		// When this geometry has no parts yet, the other map is copied rather than kept. Otherwise
		// putAll lets the other geometry's part replace one with the same name, which keeps its
		// old position in the iteration order.
		if ( geometry._parts != null )
		{
			Map<String, HardwarePart> parts = _parts;
			if ( parts != null )
				parts.putAll( geometry._parts );
			else
				parts = new LinkedHashMap<>( geometry._parts );

			_parts = parts;
		}
		_lights = concatenateOwned( _lights, geometry._lights );
	}

	/**
	 * Concatenates two lists like {@link CollectionTools#concatenate}, but never returns the
	 * other geometry's list itself: that is copied, so it is not shared.
	 *
	 * @param own   List of this geometry (may be {@code null}).
	 * @param other List of the other geometry (may be {@code null}).
	 * @param <T>   Element type.
	 *
	 * @return Concatenated list; {@code null} if both lists are {@code null}.
	 */
	@Nullable
	private static <T> List<T> concatenateOwned( final @Nullable List<T> own, final @Nullable List<T> other )
	{
		final List<T> result = CollectionTools.concatenate( own, other );
		// Identity check: only the other geometry's own list is copied; a result that is this
		// geometry's list or a new list is kept as is.
		return ( ( result != null ) && ( result == other ) ) ? new ArrayList<>( result ) : result;
	}

	/**
	 * Creates the list on first use, like the other add methods.
	 */
	public void addOperation( final @NotNull HardwareOperation operation )
	{
		List<HardwareOperation> operations = _operations;
		if ( operations == null )
		{
			operations = new ArrayList<>();
			_operations = operations;
		}

		operations.add( operation );
	}

	public void addScrew( final @NotNull HardwareScrew screw )
	{
		List<HardwareScrew> screws = _screws;
		if ( screws == null )
		{
			screws = new ArrayList<>();
			_screws = screws;
		}

		// Cleared so the next getScrewGroups call includes the new screw.
		_screwGroups = null;

		screws.add( screw );
	}

	/**
	 * A second part with the same name replaces the first and keeps the first one's position in
	 * iteration order.
	 */
	public void addPart( final @NotNull String name, final @NotNull HardwarePart part )
	{
		Map<String, HardwarePart> parts = _parts;
		if ( parts == null )
		{
			parts = new LinkedHashMap<>();
			_parts = parts;
		}

		parts.put( name, part );
	}

	public void addLight( final @NotNull HardwareLight light )
	{
		List<HardwareLight> lights = _lights;
		if ( lights == null )
		{
			lights = new ArrayList<>();
			_lights = lights;
		}

		lights.add( light );
	}

	public boolean isEmpty()
	{
		// Screw groups are not counted because they are derived from the screws.
		return ( getObjectCount() == 0 );
	}

	public int getObjectCount()
	{
		return getShapeCount() + getOperationCount() + getScrewCount() + getPartCount() + getLightCount();
	}

	public int getShapeCount()
	{
		return getPhysicalCount() + getConstructionCount() + getAssemblyCount() + getConnectCount();
	}

	public int getPhysicalCount()
	{
		return ( _physical != null ) ? _physical.size() : 0;
	}

	@NotNull
	public List<HardwareShape> getPhysical()
	{
		// Returns the stored list itself, not a copy; only when absent is the immutable empty list
		// returned.
		return ( _physical != null ) ? _physical
		                             : Collections.emptyList();
	}

	public void addPhysicalShape( final @NotNull HardwareShape shape )
	{
		List<HardwareShape> physical = _physical;
		if ( physical == null )
		{
			physical = new ArrayList<>();
			_physical = physical;
		}

		physical.add( shape );
	}

	public int getConstructionCount()
	{
		return ( _construction != null ) ? _construction.size() : 0;
	}

	@NotNull
	public List<HardwareShape> getConstruction()
	{
		return ( _construction != null ) ? _construction
		                                 : Collections.emptyList();
	}

	public void addConstructionShape( final @NotNull HardwareShape shape )
	{
		List<HardwareShape> construction = _construction;
		if ( construction == null )
		{
			construction = new ArrayList<>();
			_construction = construction;
		}

		construction.add( shape );
	}

	public int getAssemblyCount()
	{
		return ( _assembly != null ) ? _assembly.size() : 0;
	}

	@NotNull
	public List<HardwareShape> getAssembly()
	{
		return ( _assembly != null ) ? _assembly
		                             : Collections.emptyList();
	}

	public void addAssemblyShape( final @NotNull HardwareShape shape )
	{
		List<HardwareShape> assembly = _assembly;
		if ( assembly == null )
		{
			assembly = new ArrayList<>();
			_assembly = assembly;
		}

		assembly.add( shape );
	}

	public int getConnectCount()
	{
		return ( _connect != null ) ? _connect.size() : 0;
	}

	@NotNull
	public List<HardwareShape> getConnect()
	{
		return ( _connect != null ) ? _connect
		                            : Collections.emptyList();
	}

	public int getOperationCount()
	{
		return ( _operations != null ) ? _operations.size() : 0;
	}

	public void addConnectShape( final @NotNull HardwareShape shape )
	{
		List<HardwareShape> connect = _connect;
		if ( connect == null )
		{
			connect = new ArrayList<>();
			_connect = connect;
		}

		connect.add( shape );
	}

	@NotNull
	public List<HardwareOperation> getOperations()
	{
		return ( _operations != null ) ? _operations : Collections.emptyList();
	}

	public int getScrewCount()
	{
		return ( _screws != null ) ? _screws.size() : 0;
	}

	@NotNull
	public List<HardwareScrew> getScrews()
	{
		return ( _screws != null ) ? _screws : Collections.emptyList();
	}

	/**
	 * Groups screws by group number in order of first appearance. For a group number of zero or
	 * more, permutation n holds the screws whose permutations mask has bit n set. For example,
	 * screws A (0b01), B (0b11) and C (0b10) give [A,B] for bit 0, [B,C] for bit 1, and stop at
	 * the empty bit 2. A negative group number yields one permutation with all its screws. The
	 * result is cached until the screws change.
	 */
	@NotNull
	public List<HardwareScrewGroup> getScrewGroups()
	{
		List<HardwareScrewGroup> screwGroups = _screwGroups;
		if ( screwGroups == null )
		{
			final List<HardwareScrew> screws = _screws;
			if ( ( screws == null ) || screws.isEmpty() )
			{
				screwGroups = Collections.emptyList();
			}
			else
			{
				final Map<Integer, List<HardwareScrew>> screwsByGroupNr = new LinkedHashMap<>( screws.size() );
				for ( final HardwareScrew screw : screws )
				{
					final Integer groupNr = screw.group;
					List<HardwareScrew> group = screwsByGroupNr.get( groupNr );
					if ( group == null )
					{
						group = new ArrayList<>();
						screwsByGroupNr.put( groupNr, group );
					}
					group.add( screw );
				}

				screwGroups = new ArrayList<>( screwsByGroupNr.size() );
				for ( final Map.Entry<Integer, List<HardwareScrew>> groupEntry : screwsByGroupNr.entrySet() )
				{
					final int groupNr = groupEntry.getKey();
					final List<HardwareScrew> groupScrews = groupEntry.getValue();
					final HardwareScrewGroup screwGroup = new HardwareScrewGroup( groupScrews );
					screwGroups.add( screwGroup );

					if ( groupNr >= 0 )
					{
						long permutationMask = 1;
						// The mask is a long, so after bit 63 the shift gives zero and ends the
						// loop; at most 64 permutations are built.
						while ( permutationMask != 0 )
						{
							final List<HardwareScrew> permutation = new ArrayList<>();
							for ( final HardwareScrew screw : groupScrews )
							{
								if ( ( screw.permutations & permutationMask ) != 0 )
									permutation.add( screw );
							}

							// Stops at the first bit no screw has, so bits after a gap are never
							// read: masks of 0b101 give only the bit-0 permutation.
							if ( permutation.isEmpty() )
								break;

							screwGroup.addPermutation( permutation );
							permutationMask <<= 1;
						}
					}
					else
					{
						screwGroup.addPermutation( groupScrews );
					}

					// Only groups with a number of zero or more can reach this, when no screw of
					// the group has bit 0 set; a negative group always gets its non-empty list.
					if ( screwGroup.getPermutationCount() == 0 )
						throw new RuntimeException( "Screw group encountered without valid screw permutation (groupNr=" + groupNr + ")!" );
				}
			}

			// Even an empty result is cached, so later calls skip the rebuild.
			_screwGroups = screwGroups;
		}

		// An unmodifiable view of the cached list, so callers cannot alter the cache.
		return screwGroups.isEmpty() ? Collections.<HardwareScrewGroup>emptyList()
		                             : Collections.unmodifiableList( screwGroups );
	}

	public int getPartCount()
	{
		return ( _parts != null ) ? _parts.size() : 0;
	}

	@NotNull
	public Map<String,HardwarePart> getParts()
	{
		// A read-only view of the live map, so later addPart calls show through it.
		return ( _parts != null ) ? Collections.unmodifiableMap( _parts ) : Collections.emptyMap();
	}

	@Nullable
	public HardwarePart getPart( final @NotNull String name )
	{
		final Map<String, HardwarePart> parts = _parts;
		// Null both when no part was ever added and when the name is unknown.
		return ( parts != null ) ? parts.get( name ) : null;
	}

	public int getLightCount()
	{
		return ( _lights != null ) ? _lights.size() : 0;
	}

	@NotNull
	public List<HardwareLight> getLights()
	{
		return ( _lights != null ) ? _lights : Collections.emptyList();
	}
}
