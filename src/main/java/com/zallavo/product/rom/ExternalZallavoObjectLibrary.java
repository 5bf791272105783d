/*
 * Resolves shared objects by class and by integer or string ID, mostly by fetching the matching
 * library from the resource provider and querying it, and caches a few derived objects (product
 * settings, board and edgeband material data, design materials, hardware selection, collision
 * tester, length preferences) until clearCache empties them. Each lookup walks a chain of
 * isAssignableFrom tests in which the first matching branch wins. The batch lookup uses library
 * batch queries where they exist and falls back to the single integer lookup otherwise.
 * getExternalObjectID maps a library object back to the integer key that the integer lookup
 * accepts, and needToWrite reports which supported objects need to be written.
 */
package com.zallavo.product.rom;

import ab.xml.XMLException;
import ab.xml.XMLWriter;

import com.zallavo.commons.ControllableCache;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.SideFinishingMethod;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.UnitOfMeasurementLibrary;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.ExternalObjectLibrary;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.json.JSONWriter;
import org.w3c.dom.Element;

/**
 * Store for shared Zallavo database objects.
 * <p>
 * This class provides caching of some objects and encapsulates the rules for retrieval of external objects (for either
 * inclusion in {@link ZallavoProduct}s to avoid useless duplication of data).
 *
 */
@SuppressWarnings( "WeakerAccess" )
public class ExternalZallavoObjectLibrary
	implements ExternalObjectLibrary, ControllableCache
{
	/**
	 * Class logger.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( ExternalZallavoObjectLibrary.class );

	/**
	 * Number format for dimensions entered by user.
	 */
	protected final NumberFormat _decimalFormat = TextTools.getNumberFormat( Locale.US, 0, 6, false );

	/**
	 * Classes for which providesExternalObjects answers true; subclasses of these also count,
	 * because the check uses isAssignableFrom rather than equality.
	 */
	private static final Collection<Class<?>> SUPPORTED_CLASSES = new HashSet<>( Arrays.asList(
		ArticleDSO.class,
		Board.class,
		BoardMaterial.class,
		BoardMaterialData.class,
		BoardMaterialType.class,
		Decor.class,
		DesignMaterials.class,
		Edgeband.class,
		EdgebandMaterial.class,
		EdgebandMaterialData.class,
		HardwareArticle.class,
		HardwareSelection.class,
		HardwareSystem.class,
		LengthMeasurePreferences.class,
		PanelSettings.class,
		ProductCollisionTester.class,
		ProductLine.class,
		ProductSettings.class,
		SideFinishingMethod.class,
		UnitOfMeasurement.class
	) );

	/**
	 * Provider of application-specific resources (for retrieving libraries).
	 */
	private final ResourceProvider _resourceProvider;

	/**
	 * Model we are using.
	 */
	private final ZallavoRomModel<?> _model;

	/**
	 * Settings store for {@link ProductLine}s.
	 */
	private final Map<Integer, ProductSettings> _productSettings = new HashMap<>();

	/**
	 * Settings store for {@link PanelSettings}.
	 */
	private final ProductLineSettingsExternalObjectLibrary<PanelSettings> _panelSettingsLibrary;

	/**
	 * Stored {@link DesignMaterials}, by name.
	 */
	private final Map<String, DesignMaterials> _designMaterials = new HashMap<>();

	/**
	 * Stored {@link BoardMaterialData}, by ID.
	 */
	private final Map<Integer, BoardMaterialData> _boardMaterialData = new HashMap<>();

	/**
	 * Stored {@link EdgebandMaterialData}, by ID.
	 */
	private final Map<Integer, EdgebandMaterialData> _edgebandMaterialData = new HashMap<>();

	/**
	 * {@link HardwareSelection}, if available.
	 */
	private HardwareSelection _hardwareSelection = null;

	/**
	 * {@link ProductCollisionTester}, if available.
	 */
	private ProductCollisionTester _productCollisionTester = null;

	/**
	 * Read from the settings storage on the first string-ID request and reused until clearCache
	 * resets it; the ID passed is not used for this lookup.
	 */
	private LengthMeasurePreferences _lengthMeasurePreferences = null;

	/**
	 * Creates a new library for shared Zallavo objects.
	 *
	 * @param resourceProvider Provider of application-specific resources (for retrieving libraries).
	 * @param model            Model we are using in this library.
	 */
	@SuppressWarnings( { "WeakerAccess", "unchecked" } )
	public ExternalZallavoObjectLibrary( @NotNull final ResourceProvider resourceProvider,
	                                    final ZallavoRomModel<?> model )
	{
		_resourceProvider = resourceProvider;
		_model = model;
		// Panel settings go to their own library, which keeps its own cache, so clearCache must
		// forward to it.
		_panelSettingsLibrary = new ProductLineSettingsExternalObjectLibrary<>( model, PanelSettings.class, true );
	}

	@Override
	public boolean providesExternalObjects( @NotNull final Class<?> clazz )
	{
		// Matches a requested class against the supported classes, so a subclass of any entry is
		// also reported as provided.
		return SUPPORTED_CLASSES.stream().anyMatch( supportedClass -> supportedClass.isAssignableFrom( clazz ) );
	}

	/**
	 * Each map is cleared while holding the same lock its lookups use, so a lookup never sees a
	 * half-cleared map; afterwards the next request for any cached object rebuilds it from the
	 * resource provider.
	 */
	@Override
	public void clearCache()
	{
		synchronized ( _productSettings )
		{
			_productSettings.clear();
		}

		_panelSettingsLibrary.clearCache();

		synchronized ( _designMaterials )
		{
			_designMaterials.clear();
		}

		synchronized ( _boardMaterialData )
		{
			_boardMaterialData.clear();
		}

		synchronized ( _edgebandMaterialData )
		{
			_edgebandMaterialData.clear();
		}

		// These three single-object caches are rebuilt lazily on their next request.
		_hardwareSelection = null;
		_productCollisionTester = null;
		_lengthMeasurePreferences = null;
	}

	/**
	 * Looks up by integer ID through the branch of the first class that the requested class is
	 * assignable to. A null result is accepted only for ID -1, so a missing object with any other
	 * ID throws IllegalArgumentException.
	 */
	@Override
	@SuppressWarnings( "unchecked" )
	@Nullable
	public <T> T getExternalObjectByID( @NotNull final Class<T> clazz,
	                                    final int id )
	{
		final ResourceProvider resourceProvider = _resourceProvider;
		final ZallavoRomModel<?> model = _model;

		final T result;

		// Board, BoardMaterial, Edgeband, EdgebandMaterial and HardwareArticle are found by
		// article ID, which is the value getExternalObjectID returns for them.
		if ( ArticleDSO.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary library = resourceProvider.getResource( ArticleLibrary.class );
			result = (T)library.getArticleById( id );
		}
		else if ( Board.class.isAssignableFrom( clazz ) )
		{
			final BoardMaterialLibrary library = resourceProvider.getResource( BoardMaterialLibrary.class );
			result = (T)library.getBoardByArticleID( id );
		}
		else if ( BoardMaterial.class.isAssignableFrom( clazz ) )
		{
			final BoardMaterialLibrary library = resourceProvider.getResource( BoardMaterialLibrary.class );
			result = (T)library.getBoardMaterialByArticleID( id );
		}
		else if ( BoardMaterialData.class.isAssignableFrom( clazz ) )
		{
			// The lookup and insertion happen under one lock, so concurrent requests for the same
			// ID share one BoardMaterialData instance.
			synchronized ( _boardMaterialData )
			{
				final Integer key = id;

				BoardMaterialData boardMaterialData = _boardMaterialData.get( key );
				if ( boardMaterialData == null )
				{
					boardMaterialData = new BoardMaterialData( resourceProvider, id );
					_boardMaterialData.put( key, boardMaterialData );
				}

				result = (T)boardMaterialData;
			}
		}
		else if ( BoardMaterialType.class.isAssignableFrom( clazz ) )
		{
			final BoardMaterialLibrary library = resourceProvider.getResource( BoardMaterialLibrary.class );
			result = (T)library.getBoardMaterialTypeById( id );
		}
		else if ( Decor.class.isAssignableFrom( clazz ) )
		{
			final DecorLibrary library = resourceProvider.getResource( DecorLibrary.class );
			result = (T)library.getDecorById( id );
		}
		else if ( Edgeband.class.isAssignableFrom( clazz ) )
		{
			final EdgebandLibrary library = resourceProvider.getResource( EdgebandLibrary.class );
			result = (T)library.getEdgebandByArticleId( id );
		}
		else if ( EdgebandMaterial.class.isAssignableFrom( clazz ) )
		{
			final EdgebandLibrary library = resourceProvider.getResource( EdgebandLibrary.class );
			result = (T)library.getEdgebandMaterialByArticleId( id );
		}
		else if ( EdgebandMaterialData.class.isAssignableFrom( clazz ) )
		{
			// Same per-ID caching under a lock as for board material data.
			synchronized ( _edgebandMaterialData )
			{
				final Integer key = id;

				EdgebandMaterialData edgebandMaterialData = _edgebandMaterialData.get( key );
				if ( edgebandMaterialData == null )
				{
					edgebandMaterialData = new EdgebandMaterialData( resourceProvider, id );
					_edgebandMaterialData.put( key, edgebandMaterialData );
				}

				result = (T)edgebandMaterialData;
			}
		}
		else if ( HardwareArticle.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary library = resourceProvider.getResource( ArticleLibrary.class );
			result = (T)library.getHardwareArticleByArticleID( id );
		}
		else if ( HardwareSelection.class.isAssignableFrom( clazz ) )
		{
			// Created from the model on first request and reused until clearCache; the ID is not
			// used, so every ID yields the same instance.
			HardwareSelection hardwareSelection = _hardwareSelection;
			if ( hardwareSelection == null )
			{
				hardwareSelection = new HardwareSelection( _model );
				_hardwareSelection = hardwareSelection;
			}
			result = (T)hardwareSelection;
		}
		else if ( ProductCollisionTester.class.isAssignableFrom( clazz ) )
		{
			// Like the hardware selection, one tester serves every ID until the cache is cleared.
			ProductCollisionTester collisionTester = _productCollisionTester;
			if ( collisionTester == null )
			{
				collisionTester = new ProductCollisionTester( resourceProvider );
				_productCollisionTester = collisionTester;
			}
			result = (T)collisionTester;
		}
		else if ( ProductLine.class.isAssignableFrom( clazz ) )
		{
			final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
			result = (T)settingsStorage.getProductLine( id );
		}
		else if ( ProductSettings.class.isAssignableFrom( clazz ) )
		{
			final Integer key = id;

			synchronized ( _productSettings )
			{
				// When the product line is missing, nothing is cached and the result stays null,
				// so the check below throws unless the ID is -1.
				ProductSettings productSettings = _productSettings.get( key );
				if ( productSettings == null )
				{
					final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
					final ProductLine productLine = settingsStorage.getProductLine( id );
					if ( productLine != null )
					{
						// Settings parsed here are keyed by the product line's integer ID, the
						// same key the string-ID branch uses, so both lookups share cached
						// entries.
						productSettings = ProductSettingsIO.readFromProductLine( model, productLine );
						_productSettings.put( key, productSettings );
					}
				}

				result = (T)productSettings;
			}
		}
		else if ( SideFinishingMethod.class.isAssignableFrom( clazz ) )
		{
			final EdgebandLibrary library = resourceProvider.getResource( EdgebandLibrary.class );
			result = (T)library.getSideFinishingMethodById( id );
		}
		else if ( UnitOfMeasurement.class.isAssignableFrom( clazz ) )
		{
			// The library has no lookup by ID, so its units are searched for the one with this ID.
			final UnitOfMeasurementLibrary library = resourceProvider.getResource( UnitOfMeasurementLibrary.class );
			result = (T)library.getUnitsOfMeasurement().stream().filter( unit -> unit.getID() == id ).findFirst().orElse( null );
		}
		else
		{
			// This also happens for supported classes that have no integer branch, such as
			// LengthMeasurePreferences, PanelSettings, DesignMaterials and HardwareSystem.
			throw new IllegalArgumentException( "Unsupported class: " + clazz );
		}

		// For example, requesting Decor with ID 5 when no such decor exists throws with a message
		// ending "#5", while ID -1 returns null instead.
		if ( ( result == null ) && ( id != -1 ) )
		{
			throw new IllegalArgumentException( clazz.getName() + " #" + id );
		}

		return result;
	}

	/**
	 * Batch lookup: the listed classes go to a library batch query, and every other class is
	 * looked up one ID at a time.
	 */
	@SuppressWarnings( { "rawtypes", "unchecked" } )
	@Override
	public <T> Collection<T> getExternalObjectsByID( @NotNull final Class<T> clazz,
	                                                 @NotNull final Collection<Integer> ids )
	{
		final ResourceProvider resourceProvider = _resourceProvider;

		final Collection<T> result;

		if ( ArticleDSO.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary library = resourceProvider.getResource( ArticleLibrary.class );
			result = (Collection)library.getArticlesById( ids, false );
		}
		else if ( BoardMaterial.class.isAssignableFrom( clazz ) )
		{
			final BoardMaterialLibrary library = resourceProvider.getResource( BoardMaterialLibrary.class );
			result = (Collection)library.getBoardMaterialsByArticleID( ids );
		}
		else if ( Decor.class.isAssignableFrom( clazz ) )
		{
			final DecorLibrary library = resourceProvider.getResource( DecorLibrary.class );
			result = (Collection)library.getDecorsById( ids );
		}
		else if ( EdgebandMaterial.class.isAssignableFrom( clazz ) )
		{
			final EdgebandLibrary library = resourceProvider.getResource( EdgebandLibrary.class );
			result = (Collection)library.getEdgebandMaterialsByArticleId( ids );
		}
		else if ( HardwareArticle.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary library = resourceProvider.getResource( ArticleLibrary.class );
			result = (Collection)library.getHardwareArticlesByArticleID( ids );
		}
		else if ( SideFinishingMethod.class.isAssignableFrom( clazz ) )
		{
			final EdgebandLibrary library = resourceProvider.getResource( EdgebandLibrary.class );
			result = (Collection)library.getSideFinishingMethodsById( ids );
		}
		else  // no batch retrieval implemented
		{
			// The warning is only logged when more than one ID is requested, since a single ID
			// loses nothing by being looked up alone.
			if ( ids.size() > 1 )
			{
				LOG.warn( "Unoptimized external object batch request for '" + clazz.getName() + "' class, ids: " + ids );
			}

			result = new ArrayList<>( ids.size() );
			for ( final Integer id : ids )
			{
				try
				{
					// Missing objects and unsupported classes both raise IllegalArgumentException,
					// which is swallowed, so the result can be shorter than ids or empty; ID -1
					// adds a null element, and a null element in ids fails on unboxing before the
					// try can catch it.
					result.add( getExternalObjectByID( clazz, id.intValue() ) );
				}
				catch ( IllegalArgumentException ignore )
				{  // no such object: not including in result
				}
			}
		}

		return result;
	}

	/**
	 * Looks up by string code or reference. Unlike the integer lookup, a missing object is
	 * returned as null rather than throwing. Branches that call requireNonNull throw
	 * NullPointerException for a null ID, while the HardwareSystem, ProductSettings and
	 * DesignMaterials branches return null for a null or empty ID.
	 */
	@SuppressWarnings( "unchecked" )
	@Nullable
	@Override
	public <T> T getExternalObjectByID( @NotNull final Class<T> clazz,
	                                    @Nullable final String id )
	{
		final ResourceProvider resourceProvider = _resourceProvider;
		final ZallavoRomModel<?> model = _model;

		final T result;

		if ( ArticleDSO.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary library = resourceProvider.getResource( ArticleLibrary.class );
			result = (T)library.getArticleByInternalReference( Objects.requireNonNull( id ) );
		}
		else if ( BoardMaterial.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
			// The string is matched as a "boardMaterial" external reference; if several articles
			// match, the first one is used to find the board material by article ID.
			final List<ArticleDSO> boardMaterialArticles = articleLibrary.getArticlesByExternalReference( "boardMaterial", Objects.requireNonNull( id ) );
			if ( boardMaterialArticles.isEmpty() )
			{
				result = null;
			}
			else
			{
				final ArticleDSO boardMaterialArticle = boardMaterialArticles.get( 0 );
				final BoardMaterialLibrary boardLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
				result = (T)boardLibrary.getBoardMaterialByArticleID( boardMaterialArticle.getID() );
			}
		}
		else if ( BoardMaterialType.class.isAssignableFrom( clazz ) )
		{
			final BoardMaterialLibrary library = resourceProvider.getResource( BoardMaterialLibrary.class );
			result = (T)library.getBoardMaterialTypeByCode( Objects.requireNonNull( id ) );
		}
		else if ( EdgebandMaterial.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
			// Resolved in the same way as board materials, but with the "edgebandMaterial"
			// reference key.
			final List<ArticleDSO> edgebandMaterialArticles = articleLibrary.getArticlesByExternalReference( "edgebandMaterial", Objects.requireNonNull( id ) );
			if ( edgebandMaterialArticles.isEmpty() )
			{
				result = null;
			}
			else
			{
				final ArticleDSO edgebandMaterialArticle = edgebandMaterialArticles.get( 0 );
				final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );
				result = (T)edgebandLibrary.getEdgebandMaterialByArticleId( edgebandMaterialArticle.getID() );
			}
		}
		else if ( SideFinishingMethod.class.isAssignableFrom( clazz ) )
		{
			final EdgebandLibrary library = resourceProvider.getResource( EdgebandLibrary.class );
			result = (T)library.getSideFinishingMethodByCode( Objects.requireNonNull( id ) );
		}
		else if ( UnitOfMeasurement.class.isAssignableFrom( clazz ) )
		{
			final UnitOfMeasurementLibrary library = resourceProvider.getResource( UnitOfMeasurementLibrary.class );
			result = (T)library.getUnitOfMeasurementByCode( Objects.requireNonNull( id ) );
		}
		else if ( HardwareArticle.class.isAssignableFrom( clazz ) )
		{
			final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
			final ArticleDSO article = articleLibrary.getArticleByInternalReference( Objects.requireNonNull( id ) );
			// An article that exists but is not a hardware article gives whatever the hardware
			// lookup returns for its ID.
			result = ( article != null ) ? (T)articleLibrary.getHardwareArticleByArticleID( article.getID() ) : null;
		}
		else if ( HardwareSystem.class.isAssignableFrom( clazz ) )
		{
			if ( ( id == null ) || id.isEmpty() )
			{
				result = null;
			}
			else
			{
				final String type;
				// The specification type is chosen by subclass; any other HardwareSystem class
				// throws here, even though providesExternalObjects accepts it.
				if ( IntegratedSlidingDoorSystem.class.isAssignableFrom( clazz ) )
				{
					type = "IntegratedSlidingDoorSystem";
				}
				else if ( FlapSystem.class.isAssignableFrom( clazz ) )
				{
					type = "FlapSystem";
				}
				else
				{
					throw new IllegalArgumentException( clazz.getName() + " '" + id + "' (unsupported type '" + clazz + "')" );
				}

				final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
				final HardwareSpecification hardwareSpecification = articleLibrary.getSpecification( type, id );
				// The specification's model data is parsed into a model object and cast to the
				// requested class, so data of another type throws ClassCastException.
				result = ( hardwareSpecification != null ) ? clazz.cast( ProductSettingsIO.readAny( model, hardwareSpecification.modelData ) ) : null;
			}
		}
		else if ( LengthMeasurePreferences.class.isAssignableFrom( clazz ) )
		{
			LengthMeasurePreferences lengthMeasurePreferences = _lengthMeasurePreferences;
			if ( lengthMeasurePreferences == null )
			{
				lengthMeasurePreferences = resourceProvider.getResource( SettingsStorage.class ).getLengthMeasurePreferences();
				_lengthMeasurePreferences = lengthMeasurePreferences;
			}

			result = (T)lengthMeasurePreferences;
		}
		else if ( ProductLine.class.isAssignableFrom( clazz ) )
		{
			final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
			result = (T)settingsStorage.getProductLine( Objects.requireNonNull( id ) );
		}
		else if ( ProductSettings.class.isAssignableFrom( clazz ) )
		{
			if ( ( id == null ) || id.isEmpty() )
			{
				result = null;
			}
			else
			{
				final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
				final ProductLine productLine = settingsStorage.getProductLine( id );
				if ( productLine == null )
				{
					result = null;
				}
				else
				{
					// Keyed by the integer ID of the resolved product line rather than the string,
					// so a name and its ID reach the same cached settings.
					final Integer key = productLine.ID;

					synchronized ( _productSettings )
					{
						ProductSettings productSettings = _productSettings.get( key );
						if ( productSettings == null )
						{
							productSettings = ProductSettingsIO.readFromProductLine( model, productLine );
							_productSettings.put( key, productSettings );
						}

						result = (T)productSettings;
					}
				}
			}
		}
		else if ( PanelSettings.class.isAssignableFrom( clazz ) )
		{
			result = _panelSettingsLibrary.getExternalObjectByID( clazz, id );
		}
		else if ( DesignMaterials.class.isAssignableFrom( clazz ) )
		{
			if ( ( id == null ) || id.isEmpty() )
			{
				result = null;
			}
			else
			{
				synchronized ( _designMaterials )
				{
					DesignMaterials designMaterials = _designMaterials.get( id );
					// The containsKey test lets a cached null count as an answer, so a failed
					// lookup is not retried until clearCache.
					if ( ( designMaterials == null ) && !_designMaterials.containsKey( id ) )
					{
						final int slash = id.indexOf( '/' );
						String designMaterialsName = "";

						// Only a trailing slash reaches this case: for "kitchen/", slash is 7 and
						// the length is 8. A missing slash gives -1, which cannot reach it because
						// empty IDs were handled earlier. The null result is still cached below.
						if ( slash >= id.length() - 1 )
						{
							LOG.error( "Invalid id '" + id + "' for " + DesignMaterials.class + ", should be retrieved using '{productLineName}/designMaterials[{type}]'" );
						}
						else
						{
							final String productLineName;
							final String settingsName;
							// For example, "kitchen" reads setting "designMaterials" with an empty
							// name, while "kitchen/oak" reads "designMaterials[oak]" from product
							// line "kitchen" and names the result "oak".
							if ( slash < 0 )
							{
								productLineName = id;
								settingsName = "designMaterials";
							}
							else
							{
								productLineName = id.substring( 0, slash );
								designMaterialsName = id.substring( slash + 1 );
								settingsName = "designMaterials[" + designMaterialsName + ']';
							}
							final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
							final String settings = settingsStorage.getProductLineSettings( productLineName, settingsName );
							if ( settings != null )
							{
								designMaterials = (DesignMaterials)ProductSettingsIO.readAny( model, settings );
								designMaterials._name.set( designMaterialsName );
							}
						}

						_designMaterials.put( id, designMaterials );
					}

					result = (T)designMaterials;
				}
			}
		}
		else
		{
			throw new IllegalArgumentException( clazz.getName() + " '" + id + "' (unsupported)" );
		}

		return result;
	}

	/**
	 * Inverse of the integer lookup: the first matching instanceof test decides, and
	 * article-backed objects return their article ID so they can be found again by integer ID.
	 * Cached or derived objects such as BoardMaterialData or DesignMaterials throw.
	 */
	@Override
	public int getExternalObjectID( @NotNull final Object object )
	{
		final int result;

		if ( object instanceof ArticleDSO )
		{
			result = ( (ArticleDSO)object ).getID();
		}
		else if ( object instanceof Board )
		{
			result = ( (Board)object ).getArticleID();
		}
		else if ( object instanceof BoardMaterial )
		{
			result = ( (BoardMaterial)object ).getArticleID();
		}
		else if ( object instanceof Decor )
		{
			result = ( (Decor)object ).getID();
		}
		else if ( object instanceof Edgeband )
		{
			result = ( (Edgeband)object ).getArticleID();
		}
		else if ( object instanceof EdgebandMaterial )
		{
			result = ( (EdgebandMaterial)object ).getArticleID();
		}
		else if ( object instanceof HardwareArticle )
		{
			result = ( (HardwareArticle)object ).articleID;
		}
		else if ( object instanceof ProductLine )
		{
			result = ( (ProductLine)object ).ID;
		}
		else if ( object instanceof UnitOfMeasurement )
		{
			result = ( (UnitOfMeasurement)object ).getID();
		}
		else if ( object instanceof SideFinishingMethod )
		{
			result = ( (SideFinishingMethod)object ).ID;
		}
		else if ( object instanceof BoardMaterialType )
		{
			result = ( (BoardMaterialType)object ).ID;
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported: " + object );
		}

		return result;
	}

	@Override
	public void writeObject( @NotNull final XMLWriter writer,
	                         @NotNull final Object object )
		throws XMLException
	{
	}

	@Override
	public void readObject( @NotNull final Object object,
	                        @NotNull final Element reader )
	{
	}

	/**
	 * Throws for an object whose class is not provided. Otherwise returns false only for
	 * BoardMaterialData, EdgebandMaterialData and HardwareSelection, and true for every other
	 * supported object.
	 */
	@Override
	public boolean needToWrite( @NotNull final Object object )
	{
		final Class<?> clazz = object.getClass();
		if ( !providesExternalObjects( clazz ) )
		{
			throw new IllegalArgumentException( clazz.getName() );
		}

		return !( object instanceof BoardMaterialData )
		       && !( object instanceof EdgebandMaterialData )
		       && !( object instanceof HardwareSelection );
	}

	@Override
	public void writeObject( @NotNull final JSONWriter writer,
	                         @NotNull final Object object )
	{
	}

	@Override
	public void readObject( @NotNull final Object object,
	                        @NotNull final JSONObject json )
	{
	}

}
