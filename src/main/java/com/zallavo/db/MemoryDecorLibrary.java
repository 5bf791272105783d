package com.zallavo.db;

import ab.j3d.appearance.Appearance;

import com.zallavo.commons.DataStoreException;
import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.xml.geometry.Geometry;
import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Library to access {@link Material}s and related stuff from memory.
 */
public class MemoryDecorLibrary
	implements DecorLibrary
{
	/**
	 * Decors are held in a hash set, so iteration order and the order of getDecors results are not
	 * fixed.
	 */
	private final Set< Decor > _decors;

	/**
	 * Materials are keyed by their exact code, while the duplicate check for new materials ignores
	 * case.
	 */
	@NotNull
	private final Map< String, Material > _materials;

	/**
	 * Cached appearances by material code.
	 */
	@NotNull
	private final Map< String, Appearance > _appearances;

	/**
	 * Geometries by unique name.
	 */
	@NotNull
	private final Map< String, Geometry > _geometries;

	/**
	 * Create a new {@link MemoryDecorLibrary}.
	 */
	public MemoryDecorLibrary()
	{
		_decors = new HashSet<>();
		_materials = new HashMap<>();
		_appearances = new HashMap<>();
		_geometries = new HashMap<>();
	}

	/**
	 * Get decor by vendor code, decor code and texture code.
	 *
	 * @param vendorCode  Decor vendor code.
	 * @param decorCode   Decor pattern code (unique for vendor).
	 * @param textureCode Decor texture code (unique for vendor & pattern).
	 *
	 * @return Matching {@link Decor} (still having the original case); <code>null</code> if
	 * no such record is stored.
	 */
	@Nullable
	@Override
	public Decor getDecor( @NotNull final String vendorCode, @NotNull final String decorCode, @NotNull final String textureCode )
	{
		Decor result = null;

		// An empty vendor or decor code always yields null without searching. The texture code may
		// be empty and then matches decors with an empty texture code.
		if ( TextTools.isNonEmpty( vendorCode ) && TextTools.isNonEmpty( decorCode ) )
		{
			for ( final Decor decor : _decors )
			{
				if ( vendorCode.equalsIgnoreCase( decor.getVendorCode() ) && decorCode.equalsIgnoreCase( decor.getDecorCode() ) && textureCode.equalsIgnoreCase( decor.getTextureCode() ) )
				{
					result = decor;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Get decor by ID.
	 *
	 * @param id ID of the decor to get.
	 *
	 * @return Decor. <code>null</code> is returned when no decor can be found
	 * for the given ID.
	 */
	@Nullable
	@Override
	public Decor getDecorById( final int id )
	{
		Decor result = null;
		for ( final Decor decor : _decors )
		{
			if ( decor.getID() == id )
			{
				result = decor;
				break;
			}
		}
		return result;
	}

	/**
	 * Get {@link Decor}s by IDs.
	 *
	 * @param ids IDs of decors to get.
	 *
	 * @return List of decors for the specified IDs; IDs without a decor are
	 * skipped.
	 */
	@NotNull
	@Override
	public List< Decor > getDecorsById( @NotNull final Collection< Integer > ids )
	{
		final List< Decor > result;
		if ( ids.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<>( ids.size() );
			for ( final Integer id : ids )
			{
				final Decor decor = getDecorById( id );
				if ( decor != null )
					result.add( decor );
			}
		}
		return result;
	}

	/**
	 * Get all decors.
	 *
	 * @return List of {@link Decor} objects. The returned list is not cached or
	 * otherwise affected by this instance, and modifying it does not
	 * influence the database.
	 */
	@NotNull
	@Override
	public List< Decor > getDecors()
	{
		return new ArrayList<>( _decors );
	}

	/**
	 * Store {@link Decor}.
	 * <p>
	 * If a {@link Decor} already exists with the same id, it will be replaced by
	 * the new object. A different {@link Decor} with the same vendor code, decor
	 * code & texture code causes a {@link DataStoreException}.
	 *
	 * @param decor {@link Decor} to store.
	 */
	@Override
	public void storeDecor( @NotNull final Decor decor )
	{
		// One pass finds the entry with the same ID, rejects a different decor with the same
		// codes (case ignored), and tracks the highest ID. The entry with the same ID is removed
		// after the pass.
		int maxId = -1;
		boolean replacing = false;
		for ( final Iterator< Decor > iterator = _decors.iterator(); iterator.hasNext(); )
		{
			final Decor existing = iterator.next();
			if ( decor.getID() == existing.getID() )
			{
				replacing = true;
			}
			else if ( decor.getVendorCode().equalsIgnoreCase( existing.getVendorCode() ) && decor.getDecorCode().equalsIgnoreCase( existing.getDecorCode() ) && decor.getTextureCode().equalsIgnoreCase( existing.getTextureCode() ) )
			{
				// When this is thrown, no entry has been removed yet.
				throw new DataStoreException( "Duplicate key " + decor.getVendorCode() + "," + decor.getDecorCode() + "," + decor.getTextureCode() );
			}
			// The highest ID also counts a removed entry, so a new ID never collides with it.
			maxId = Math.max( maxId, existing.getID() );
		}

		if ( replacing )
			_decors.removeIf( existing -> existing.getID() == decor.getID() );

		if ( decor.getID() < 0 )
			decor.setID( maxId + 1 );

		_decors.add( decor );
	}

	/**
	 * Get appearance for the given material code.
	 *
	 * @param materialCode Code of the material to get.
	 *
	 * @return Appearance for the given material, or {@code null} if the material
	 * can not be found.
	 */
	@Override
	public Appearance getAppearanceByCode( @NotNull final String materialCode )
	{
		final Map< String, Appearance > cache = _appearances;
		final Appearance result;
		// containsKey is used instead of a null check so unknown codes, cached as null, are not
		// looked up again. storeMaterial evicts the entries of the codes it changes.
		if ( cache.containsKey( materialCode ) )
		{
			result = cache.get( materialCode );
		}
		else
		{
			final Material material = getMaterialByCode( materialCode );
			if ( material != null )
			{
				result = material.createAppearance();
			}
			else
			{
				result = null;
			}
			cache.put(materialCode, result);
		}
		return result;
	}

	/**
	 * Get material by code.
	 *
	 * @param code Material code of the material to get.
	 *
	 * @return Material with the given code. {@code null} if the material can not
	 * be found.
	 */
	@Nullable
	@Override
	public Material getMaterialByCode( @NotNull final String code )
	{
		return _materials.get( code );
	}

	/**
	 * Get materials by code.
	 *
	 * @param codes Material code of the materials to get.
	 *
	 * @return List of materials with the given codes. This may be shorter than the
	 * list of input arguments if some material could not be found.
	 */
	@NotNull
	@Override
	public List< Material > getMaterialsByCode( @NotNull final Collection< String > codes )
	{
		final List< Material > result;
		if ( codes.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<>( codes.size() );
			for ( final String code : codes )
			{
				final Material material = getMaterialByCode( code );
				if ( material != null )
					result.add( material );
			}
		}
		return result;
	}

	/**
	 * Get all materials.
	 *
	 * @return List of {@link Material}s. The returned list is not cached or
	 * otherwise affected by this instance, and modifying it does not
	 * influence the database.
	 */
	@Override
	@NotNull
	public List< Material > getMaterials()
	{
		return new ArrayList<>( _materials.values() );
	}

	/**
	 * Store {@link Material}.
	 * <p>
	 * If a {@link Material} already exists with the same ID, it will be replaced
	 * by the new object. A different {@link Material} with the same material code
	 * causes a {@link DataStoreException}.
	 *
	 * @param material The {@link Material} to store.
	 */
	@Override
	public void storeMaterial( @NotNull final Material material )
	{
		final Map< String, Material > materials = _materials;
		if ( material.ID >= 0 )
		{
			// With a known ID, a different material already holding this code is rejected.
			// Otherwise the entry with the same ID under its old code is removed so the material
			// is not held under two codes.
			final Material materialWithSameCode = materials.get( material.code );
			if ( materialWithSameCode == null )
			{
				for ( final Iterator< Material > iterator = materials.values().iterator(); iterator.hasNext(); )
				{
					final Material existing = iterator.next();
					if ( material.ID == existing.ID )
					{
						materials.remove( existing.code );
						_appearances.remove( existing.code );
						break;
					}
				}
			}
			else if ( materialWithSameCode.ID != material.ID )
			{
				throw new DataStoreException( "Duplicate material code: " + material.code );
			}
		}
		else
		{
			int maxID = -1;
			for ( final Material existing : materials.values() )
			{
				// For new materials the code match ignores case, which is stricter than the
				// exact-code check above for stored IDs.
				if ( material.code.equalsIgnoreCase( existing.code ) )
					throw new DataStoreException( "Duplicate material code: " + material.code );
				maxID = Math.max( maxID, existing.ID );
			}
			material.ID = maxID + 1;
		}
		materials.put( material.code, material );
		// The appearance derived from this code may have changed, so it is made anew on request.
		_appearances.remove( material.code );
	}

	/**
	 * Get geometry by unique name.
	 *
	 * @param name Name of geometry to look for.
	 *
	 * @return Geometry with the given name.
	 *
	 * @throws RecordNotFoundException if geometry with the given name does not
	 * exist.
	 */
	@Override
	@NotNull
	public Geometry getGeometryByName( @NotNull final String name )
	{
		final Geometry geometry = _geometries.get( name );
		if ( geometry == null )
			throw new RecordNotFoundException( Geometry.class, name );

		return geometry;
	}

	/**
	 * Store geometry.
	 *
	 * @param geometry Geometry to store.
	 */
	@Override
	public void storeGeometry( @NotNull final Geometry geometry )
	{
		// A geometry with the same name replaces the previous one.
		_geometries.put( geometry.getName(), geometry );
	}
}
