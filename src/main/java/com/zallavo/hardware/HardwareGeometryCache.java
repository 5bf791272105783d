package com.zallavo.hardware;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Matrix3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Transform3D;

import com.zallavo.commons.ControllableCache;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.CachingArticleLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareGeometryData;
import com.zallavo.db.Material;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwareIO;
import com.zallavo.hardware.geometry.HardwareLight;
import com.zallavo.hardware.geometry.HardwareOperation;
import com.zallavo.hardware.geometry.HardwarePart;
import com.zallavo.hardware.geometry.HardwarePath;
import com.zallavo.hardware.geometry.HardwareScrew;
import com.zallavo.hardware.geometry.HardwareShape;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.rentario.oss.Cache;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caches hardware geometry per article ID. A null value stored for an ID records that loading it
 * failed. Every access to the cache map is synchronized on the map itself.
 */
public class HardwareGeometryCache
implements ControllableCache
{
	/**
	 * Used for logging.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( HardwareGeometryCache.class );

	/**
	 * Library to obtain article information from.
	 */
	@NotNull
	private final ArticleLibrary _articleLibrary;

	/**
	 * Library to obtain materials and appearances from.
	 */
	@NotNull
	private final DecorLibrary _decorLibrary;

	/**
	 * Cache for geometries, keyed on article ID.
	 */
	private final Map<Integer, HardwareGeometry> _geometryCache = new Cache<>();

	/**
	 * List of article IDs for which to prefetch geometrical data.
	 */
	private final Set<Integer> _geometryPrefetchList = new HashSet<>();

	/**
	 * Create new hardware geometry cache.
	 *
	 * @param articleLibrary  Library to obtain article information from.
	 * @param decorLibrary   Library to obtain materials and appearances from.
	 */
	public HardwareGeometryCache( @NotNull final ArticleLibrary articleLibrary,
	                              @NotNull final DecorLibrary decorLibrary )
	{
		_articleLibrary = articleLibrary;
		_decorLibrary  = decorLibrary;
	}

	/**
	 * Clear all cached geometries.
	 */
	@Override
	public void clearCache()
	{
		synchronized ( _geometryCache )
		{
			_geometryCache.clear();
		}
	}

	public HardwareGeometryCache( @NotNull final ResourceProvider resourceProvider )
	{
		this(
				resourceProvider.getResource( ArticleLibrary.class ),
				resourceProvider.getResource( DecorLibrary.class )
		);
	}

	/**
	 * Get hardware geometry to use for given article.
	 *
	 * @param internalReference Internal reference of article to get geometry for.
	 *
	 * @return Hardware geometry to use for referenced article (<tt>null</tt> if
	 *         not available).
	 */
	@Nullable
	public HardwareGeometry getGeometry( @Nullable final String internalReference )
	{
		final HardwareGeometry result;

		// A null or empty reference, or an unknown article, yields null here rather than an
		// exception. Load failures from the ArticleDSO overload still propagate.
		if ( ( internalReference == null ) || TextTools.isEmpty( internalReference ) )
		{
			result = null;
		}
		else
		{
			final ArticleDSO article = _articleLibrary.getArticleByInternalReference( internalReference );
			if ( article != null )
			{
				result = getGeometry( article );
			}
			else
			{
				result = null;
			}
		}

		return result;
	}

	/**
	 * Returns the HardwareArticle for the article with the given internal reference. If the article
	 * can't be found an IllegalArgumentException is thrown.
	 *
	 * @param internalReference     The internal reference of the article.
	 *
	 * @return  The HardwareArticle for the article with the given internal reference.
	 */
	@NotNull
	public HardwareArticle getHardwareArticle( @NotNull final String internalReference )
	{
		final ArticleDSO article = _articleLibrary.getArticleByInternalReference( internalReference );
		if ( article == null )
		{
			throw new IllegalArgumentException( "Article not found for internal reference: " + internalReference );
		}

		final HardwareArticle hardwareArticle = _articleLibrary.getHardwareArticleByArticleID( article.getID() );
		if ( hardwareArticle == null )
		{
			throw new IllegalArgumentException( "No hardware specification for " + article );
		}

		return hardwareArticle;
	}

	/**
	 * Get hardware geometry to use for given article.
	 *
	 * @param article Reference article to get geometry for.
	 *
	 * @return Hardware geometry to use for referenced article.
	 */
	@NotNull
	public HardwareGeometry getGeometry( @NotNull final ArticleDSO article )
	{
		// An ID of -1 cannot serve as a cache key, so such articles are rejected.
		if ( article.getID() == -1 )
		{
			throw new IllegalArgumentException( "Can't retrieve geometry for ID-less " + article );
		}

		final Integer key = article.getID();
		final HardwareGeometry result;
		synchronized ( _geometryCache )
		{
			HardwareGeometry cachedResult = _geometryCache.get( key );
			if ( cachedResult == null )
			{
				// A null value stored under the key marks an earlier failed load. That load is not
				// retried, and an exception is thrown instead of returning null.
				if ( _geometryCache.containsKey( key ) )
				{
					throw new RuntimeException( "Hardware for " + article.getDebugReference() + " '" + article.getDescription().get( Locale.ENGLISH, "???" ) + "' failed to load before, so we're not going to try this again" );
				}

				cachedResult = getGeometry( article.getID() );
			}
			result = cachedResult;
		}

		return result;
	}

	/**
	 * Add an article ID for prefetching.
	 *
	 * @param articleID Article ID to add.
	 */
	public void willGetGeometry( final int articleID )
	{
		final ArticleLibrary articleLibrary = _articleLibrary;
		// Prefetching only applies to a caching article library; with any other library this
		// method does nothing.
		if ( articleLibrary instanceof CachingArticleLibrary )
		{
			final Integer key = articleID;
			final boolean cached;
			synchronized ( _geometryCache )
			{
				cached = _geometryCache.containsKey( key );
			}
			if ( !cached )
			{
				synchronized ( _geometryPrefetchList )
				{
					_geometryPrefetchList.add( key );
				}
			}
		}
	}

	/**
	 * Load the geometry for all article IDs registered for prefetching in one
	 * batch. Articles whose geometry could not be loaded are cached as failed.
	 */
	public void prefetch()
	{
		final ArticleLibrary articleLibrary = _articleLibrary;
		if ( articleLibrary instanceof CachingArticleLibrary )
		{
			final TreeSet<Integer> articleIDs;
			synchronized ( _geometryPrefetchList )
			{
				articleIDs = new TreeSet<>( _geometryPrefetchList );
			}

			if ( !articleIDs.isEmpty() )
			{
				synchronized ( _geometryCache )
				{
					// IDs already cached, including failed ones, are skipped so they are not
					// fetched again.
					articleIDs.removeAll( _geometryCache.keySet() );
				}
			}

			if ( !articleIDs.isEmpty() )
			{
				final boolean debug = LOG.isDebugEnabled();

				if ( debug )
				{
					LOG.debug( "Going to prefetch hardware geometry for article ids: " + articleIDs );
				}

				final Collection<Integer> missing = new LinkedHashSet<>( articleIDs );
				try
				{
					for ( final HardwareGeometryData hardwareGeometryData : articleLibrary.getHardwareGeometryDataByArticleIDs( articleIDs ) )
					{
						try
						{
							final HardwareGeometry geometry = HardwareIO.read( this, hardwareGeometryData );

							final Integer key = hardwareGeometryData.articleID;
							// The ID is removed from the missing set only after the read succeeds;
							// articles whose data could not be read stay in it and are cached as
							// failed below.
							missing.remove( key );

							synchronized ( _geometryCache )
							{
								_geometryCache.put( key, geometry );
							}
						}
						catch ( final Exception ex )
						{
							LOG.warn( "Failed to read geometry data for article " + hardwareGeometryData.articleID + ": " + ex, ex );
						}
					}
				}
				catch ( final Exception ex )
				{
					LOG.warn( "Failed to get geometry data for articles: " + articleIDs + ": " + ex, ex );
				}

				if ( !missing.isEmpty() )
				{
					if ( debug )
					{
						LOG.debug( "Prefetch failed for the following articles: " + missing );
					}

					synchronized ( _geometryCache )
					{
						for ( final Integer key : missing )
						{
							// Keys that were loaded by another thread in the meantime are not
							// overwritten with the failure marker.
							if ( !_geometryCache.containsKey( key ) )
							{
								// A null entry records the failure, so getGeometry will refuse to
								// load this article again.
								_geometryCache.put( key, null );
							}
						}
					}
				}
			}

			synchronized ( _geometryPrefetchList )
			{
				// Only the IDs taken at the start are removed, so IDs added by other threads
				// during the prefetch remain queued for the next call.
				_geometryPrefetchList.removeAll( articleIDs );
			}
		}
	}

	/**
	 * Get hardware geometry to use for given article.
	 *
	 * @param articleID Article ID to get geometry for.
	 *
	 * @return Hardware geometry to use for referenced article.
	 */
	@NotNull
	private HardwareGeometry getGeometry( final int articleID )
	{
		final Integer key = articleID;
		final HardwareGeometry result;
		synchronized ( _geometryCache )
		{
			HardwareGeometry cachedResult = _geometryCache.get( key );
			if ( cachedResult == null )
			{
				if ( _geometryCache.containsKey( key ) )
				{
					throw new RuntimeException( "Hardware with article ID " + articleID + " failed to load before, so we're not going to try this again" );
				}

				// A null marker is stored before loading, so if reading throws, the key stays
				// marked as failed and later calls fail fast instead of retrying. The lock is held
				// during the load, so no other thread can start the same load at the same time.
				_geometryCache.put( key, null );
				try
				{
					final HardwareGeometryData hardwareGeometryData = _articleLibrary.getHardwareGeometryDataByArticleID( articleID );
					if ( hardwareGeometryData == null )
					{
						throw new RuntimeException( "No geometry data found for article with ID " + articleID );
					}
					cachedResult = HardwareIO.read( this, hardwareGeometryData );
				}
				catch ( final IOException ex )
				{
					throw new RuntimeException( "Damaged geometry data for article with ID " + articleID + ": " + ex, ex );
				}

				// Replaces the failure marker only after a successful read.
				_geometryCache.put( key, cachedResult );
			}
			result = cachedResult;
		}

		return result;
	}

	/**
	 * Get material to use.
	 *
	 * @param materialCode Code for material to get.
	 *
	 * @return Material instance (<tt>null</tt> if <tt>null</tt> code passed).
	 *
	 * @throws IOException if the material reference could not be resolved.
	 */
	@Nullable
	public Material getMaterial( @Nullable final String materialCode )
	throws IOException
	{
		final Material result;

		if ( materialCode == null || materialCode.isEmpty() )
		{
			result = null;
		}
		else
		{
			result = _decorLibrary.getMaterialByCode( materialCode );
			if ( result == null )
			{
				throw new FileNotFoundException( "Material '" + materialCode + "' not found!" );
			}
		}

		return result;
	}

	/**
	 * Get appearance to use.
	 *
	 * @param materialCode Code for appearance/material to get.
	 *
	 * @return Appearance instance (<tt>null</tt> if <tt>null</tt> material code passed).
	 *
	 * @throws IOException if the material reference could not be resolved.
	 */
	@Nullable
	public Appearance getAppearance( @Nullable final String materialCode )
	throws IOException
	{
		final Appearance result;

		if ( materialCode == null || materialCode.isEmpty() )
		{
			result = null;
		}
		else
		{
			result = _decorLibrary.getAppearanceByCode( materialCode );
			if ( result == null )
			{
				throw new FileNotFoundException( "Material '" + materialCode + "' not found!" );
			}
		}

		return result;
	}

	/**
	 * Append 3D geometry to given target node.
	 *
	 * @param     target              Top-level node to append results to.
	 * @param     hardware2target     Root transformation matrix for model.
	 * @param     geometry            Geometry to build model from.
	 * @param     includePhysical     Flag to add physical model.
	 * @param     includeConstruction Flag to add construction angle models.
	 * @param     includeAssembly     Flag to add (assembly) angle models.
	 * @param     includeConnect      Flag to add connect models.
	 * @param     includeOperations   Flag to add operation models.
	 * @param		includeScrews       Flag to add screws models.
	 * @param     includeParts        Flag to add parts models.
	 * @param     floatVars           Floating point variables.
	 * @param     flatness            Flatness to use for conversion of curved features.
	 *
	 * @throws IOException if an I/O Exception occurs.
	 */
	@SuppressWarnings( {"OverlyComplexMethod"} )
	public void buildModel3D( @NotNull final Node3D target,
	                          @NotNull final Matrix3D hardware2target,
	                          @NotNull final HardwareGeometry geometry,
	                          final boolean includePhysical,
	                          final boolean includeConstruction,
	                          final boolean includeAssembly,
	                          final boolean includeConnect,
	                          final boolean includeOperations,
	                          final boolean includeScrews,
	                          final boolean includeParts,
	                          @Nullable final HardwareVariables floatVars,
	                          final double flatness )
	throws IOException
	{
		final DecorLibrary decorLibrary = _decorLibrary;

		if ( includePhysical )
		{
			for ( final HardwareShape shape : geometry.getPhysical() )
			{
				final Matrix3D shape2hardware = shape.getTransform( floatVars );
				// Matrices compose left to right: the shape transform is applied first, then the
				// hardware-to-target transform.
				final Matrix3D shape2target   = shape2hardware.multiply( hardware2target );

				final Transform3D transformNode = new Transform3D( shape2target );
				transformNode.setTag( shape );
				transformNode.addChild( shape.getGeometry( floatVars, decorLibrary, flatness ) );

				target.addChild( transformNode );
			}
		}

		if ( includeConstruction )
		{
			for ( final HardwareShape shape : geometry.getConstruction() )
			{
				final Matrix3D shape2hardware = shape.getTransform( floatVars );
				final Matrix3D shape2target   = shape2hardware.multiply( hardware2target );

				final Transform3D transformNode = new Transform3D( shape2target );
				transformNode.setTag( shape );
				transformNode.addChild( shape.getGeometry( floatVars, decorLibrary, flatness ) );

				target.addChild( transformNode );
			}
		}

		if ( includeAssembly )
		{
			for ( final HardwareShape shape : geometry.getAssembly() )
			{
				final Matrix3D shape2hardware = shape.getTransform( floatVars );
				final Matrix3D shape2target   = shape2hardware.multiply( hardware2target );

				final Transform3D transformNode = new Transform3D( shape2target );
				transformNode.setTag( shape );
				transformNode.addChild( shape.getGeometry( floatVars, decorLibrary, flatness ) );

				target.addChild( transformNode );
			}
		}

		if ( includeConnect )
		{
			for ( final HardwareShape shape : geometry.getConnect() )
			{
				final Matrix3D shape2hardware = shape.getTransform( floatVars );
				final Matrix3D shape2target   = shape2hardware.multiply( hardware2target );

				final Transform3D transformNode = new Transform3D( shape2target );
				transformNode.setTag( shape );
				transformNode.addChild( shape.getGeometry( floatVars, decorLibrary, flatness ) );

				target.addChild( transformNode );
			}
		}

		if ( includeOperations )
		{
			for ( final HardwareOperation operation : geometry.getOperations() )
			{
				if ( operation instanceof HardwareHole )
				{
					final HardwareHole hole = (HardwareHole)operation;

					final Matrix3D hole2hardware = hole.getTransform( floatVars );
					final Matrix3D hole2target   = hole2hardware.multiply( hardware2target );

					final Transform3D holeGeometry = hole.getGeometry( floatVars, flatness );
					// The hole geometry carries its own transform. It is composed with the hole's
					// placement and its first child is re-parented under a new node, so only that
					// child is used.
					final Matrix3D cylinder2hole = holeGeometry.getTransform();
					final Matrix3D cylinder2target = cylinder2hole.multiply( hole2target );
					final Node3D   cylinder   = holeGeometry.getChild( 0 );

					final Transform3D transformNode = new Transform3D( cylinder2target );
					transformNode.setTag( operation );
					transformNode.addChild( cylinder );

					target.addChild( transformNode );
				}
				else if ( operation instanceof HardwarePath )
				{
					final HardwarePath path = (HardwarePath)operation;

					final Matrix3D path2hardware = path.getTransform( floatVars );
					final Matrix3D path2target   = path2hardware.multiply( hardware2target );

					final Transform3D transformNode = new Transform3D( path2target );
					transformNode.setTag( operation );
					transformNode.addChild( path.getGeometry( floatVars, flatness ) );

					target.addChild( transformNode );
				}
			}
		}

		if ( includeScrews )
		{
			for ( final HardwareScrew screw : geometry.getScrews() )
			{
				final Matrix3D screw2hardware = screw.getTransform( floatVars );
				final Matrix3D screw2target   = screw2hardware.multiply( hardware2target );

				final Transform3D transformNode = new Transform3D( screw2target );
				transformNode.setTag( screw );
				transformNode.addChild( screw.getGeometry( floatVars, flatness ) );

				target.addChild( transformNode );
			}
		}

		if ( includeParts )
		{
			final Map<String,HardwarePart> parts = geometry.getParts();
			for ( final HardwarePart part : parts.values() )
			{
				final Matrix3D part2hardware    = part.getTransform( floatVars );
				final Matrix3D part2target      = part2hardware.multiply( hardware2target );

				// Without variables, sub-parts are also built without variables.
				final HardwareVariables partFloatVars   = ( floatVars == null ) ? null : part.getSubVars( floatVars );
				// Each part is resolved by its internal reference and built recursively into the
				// same target, with the part's transform composed onto the parent's. Parts with no
				// resolvable geometry are skipped.
				final HardwareGeometry partGeometry = getGeometry( part.internalReference );
				if ( partGeometry != null )
				{
					buildModel3D(
							target,
							part2target, partGeometry,
							includePhysical, includeConstruction, includeAssembly, includeConnect, includeOperations, includeScrews, true,
							partFloatVars, flatness
					);
				}
			}
		}

		// Lights are added regardless of the include flags.
		for ( final HardwareLight light : geometry.getLights() )
		{
			final Matrix3D light2hardware = light.getTransform( floatVars );
			final Matrix3D light2target   = light2hardware.multiply( hardware2target );

			final Transform3D transformNode = new Transform3D( light2target );
			transformNode.setTag( light );
			transformNode.addChild( light.getGeometry() );

			target.addChild( transformNode );
		}
	}

	/**
	 * Determine visual bounding box for hardware geometry.
	 *
	 * @param   geometry  Hardware to compute visual bounding box for.
	 * @param   floatVars Floating point variables.
	 *
	 * @return  Visual bounding box for hardware.
	 * 	If no render elements are defined (empty) then <code>null</code> is returned .
	 */
	@SuppressWarnings( { "OverlyLenientMethodSignature" } )
	@Nullable
	public Bounds3D getPhysicalBounds( @NotNull final HardwareGeometry geometry, @Nullable final HardwareVariables floatVars )
	{
		final Bounds3DBuilder builder = new Bounds3DBuilder();
		addBounds( builder, geometry.getPhysical(), floatVars );

		final Map<String,HardwarePart> parts = geometry.getParts();
		for ( final HardwarePart part : parts.values() )
		{
			final HardwareGeometry partGeometry = getGeometry( part.internalReference );
			if ( partGeometry == null ) continue;

			final HardwareVariables subVars = ( floatVars == null ) ? null : part.getSubVars( floatVars );
			final Bounds3D partBounds = getPhysicalBounds( partGeometry, subVars );

			if ( partBounds != null )
			{
				// Part bounds are placed using the part's transform relative to the parent
				// hardware; the parent's own transform is applied by the caller.
				builder.addBounds( part.getTransform( floatVars ), partBounds );
			}
		}

		// Returns null when no shape or part added any bounds.
		return builder.getBounds();
	}

	/**
	 * Determine connect bounding box for hardware geometry.
	 *
	 * @param   geometry  Hardware to compute connect bounding box for.
	 * @param   floatVars Floating point variables.
	 *
	 * @return  Connect bounding box for hardware.
	 * 	If no render elements are defined (empty) then <code>null</code> is returned .
	 */
	@SuppressWarnings( { "OverlyLenientMethodSignature" } )
	@Nullable
	public Bounds3D getConnectBounds( @NotNull final HardwareGeometry geometry, @Nullable final HardwareVariables floatVars )
	{
		final Bounds3DBuilder builder = new Bounds3DBuilder();
		addBounds( builder, geometry.getConnect(), floatVars );

		return builder.getBounds();
	}

	/**
	 * Add hardware shapes to bounding box being built.
	 *
	 * @param builder     Bounding box builder to add shapes to.
	 * @param shapes      List of shapes to add.
	 * @param floatVars   Floating point variables.
	 */
	private void addBounds( @NotNull final Bounds3DBuilder builder, @NotNull final List<HardwareShape> shapes, @Nullable final HardwareVariables floatVars )
	{
		final DecorLibrary decorLibrary = _decorLibrary;
		for ( final HardwareShape shape : shapes )
		{
			// A flatness of 1.0 is used because only the bounding box is needed, not a smooth
			// rendering.
			final Object3D object3d = shape.getGeometry( floatVars, decorLibrary, 1.0 );

			final Bounds3D objectBounds = object3d.getOrientedBoundingBox();
			if ( objectBounds != null )
			{
				builder.addBounds( shape.getTransform( floatVars ), objectBounds );
			}
		}
	}
}
