package com.zallavo.product.rom.translator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.SideFinishingMethod;
import com.rentario.oss.ensemble.BasicDuet;
import com.rentario.oss.ensemble.Duet;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import lombok.Getter;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;

/**
 * Translates external IDs in ZALLAVO ROM models so they point to the same object in another database.<br>
 * <br>
 * Export maps the external IDs of model objects to keys of the objects in the source database;
 * import looks up those keys in the destination database and updates the external IDs in the model.
 */
public class RomModelEnvironmentTranslator
{
	@VisibleForTesting
	final Map< String, Translator< ?, ? > > translators = new HashMap<>();
	
	
	public RomModelEnvironmentTranslator()
	{
		initTranslators();
	}
	
	
	private void initTranslators()
	{
		final Translator< ArticleDSO, ArticleKey > articleTranslator = new Translator<>(
				"Article",
				ArticleDSO::getID,
				article -> new ArticleKey( article.getInternalReference(), article.getExternalReference(), article.getArticleType() ),
				( id, resourceProvider ) -> resourceProvider.getResource( ArticleLibrary.class ).getArticleById( id ),
				ArticleKey::resolve );

		translators.put( "Article", articleTranslator );
		translators.put( "BoardMaterial", articleTranslator );
		translators.put( "EdgebandMaterial", articleTranslator );
		translators.put( "HardwareArticle", articleTranslator );
		
		translators.put( "ProductLine", 
				new Translator<>(
						"ProductLine",
						ProductLine::getID,
						ProductLine::getName,
						( id, resourceProvider ) -> resourceProvider.getResource( SettingsStorage.class ).getProductLine( id ),
						( name, resourceProvider ) -> resourceProvider.getResource( SettingsStorage.class ).getProductLine( name )
			)
		);
		
		translators.put( "SideFinishingMethod",
				new Translator<>(
						"SideFinishingMethod",
						SideFinishingMethod::getID,
						SideFinishingMethod::getCode,
						( id, resourceProvider ) -> resourceProvider.getResource( EdgebandLibrary.class ).getSideFinishingMethodById( id ),
						( code, resourceProvider ) -> resourceProvider.getResource( EdgebandLibrary.class ).getSideFinishingMethodByCode( code )
			)
		);
		
		translators.put( "Decor",
				new Translator<>(
						"Decor",
						Decor::getID,
						decor -> new DecorKey( decor.getVendorCode(), decor.getDecorCode(), decor.getTextureCode() ),
						( id, resourceProvider ) -> resourceProvider.getResource( DecorLibrary.class ).getDecorById( id ),
						( key, resourceProvider ) -> resourceProvider.getResource( DecorLibrary.class ).getDecor( key.getVendorCode(), key.getDecorCode(), key.getTextureCode() )
			)
		);
	}
	
	
	/**
	 * Translate external IDs to another database.
	 *
	 * @param srcResourceProvider environment of source database (from)
	 * @param dstResourceProvider environment of destination database (to)
	 * @param model ROM model data
	 * @throws RomTranslationException if translation failed
	 */
	public void translate( ResourceProvider srcResourceProvider, ResourceProvider dstResourceProvider, Model model ) throws RomTranslationException
	{
		final Log log = new Log();
		
		final RomExportData key = exportModel( srcResourceProvider, model, log );
		importModel( dstResourceProvider, model, key, log );
		
		if ( log.getErrors() > 0 )
			throw new RomTranslationException( "Failed to translate model:\n" + log );
	}
	
	
	/**
	 * Create export data for the provided model.
	 *
	 * @param resourceProvider environment of source database
	 * @param model ROM model data
	 * @return mapping of model object IDs to database object keys
	 * @throws RomTranslationException if export failed
	 */
	public RomExportData exportModel( ResourceProvider resourceProvider, Model model ) throws RomTranslationException
	{
		final Log log = new Log();
		
		final RomExportData result = exportModel( resourceProvider, model, log );
		
		if ( log.getErrors() > 0 )
			throw new RomTranslationException( "Failed to export model:\n" + log );
		
		return result;
	}
	
	private RomExportData exportModel( final ResourceProvider resourceProvider, final Model model, final Log log )
	{
		final RomExportData result = new RomExportData();
		
		final Set< Duet< String, Integer > > visited = new HashSet<>();
		// Each class name and external ID pair is exported once; visited.add is false for
		// duplicates and drops them.
		result.setExternal( model.getReferencedObjects()
				.stream()
				.filter( ModelObject::isExternal )
				.filter( object -> !isStoredInModelData( object ) )
				.filter( object -> visited.add( new BasicDuet<>( object.getClassName(), object.getExternalID() ) ) )
				.map( object -> exportObject( resourceProvider, log, object ) )
				.filter( Objects::nonNull )
				.collect( Collectors.toList() )
		);
		
		return result;
	}
	
	/**
	 * @return true if the provided ModelObject is stored in the ROM model data and does not need an ID mapping to an external database
	 */
	private boolean isStoredInModelData( final ModelObject object )
	{
		// Localized strings and nested properties are stored in the model itself and have no
		// database ID to map.
		return "LocalizedString".equals( object.getClassName() ) || "NestedProperties".equals( object.getClassName() );
	}
	
	@Nullable
	private ExternalObjectMapping exportObject( final ResourceProvider resourceProvider, final Log log, final ModelObject modelObject )
	{
		final Translator< ?, ? > translator = getTranslator( modelObject, log );
		if ( translator == null )
			return null;
		
		// Only external objects reach this point, so the external ID is expected to be present.
		final int externalId = Objects.requireNonNull( modelObject.getExternalID() );
		final Object key;
		try
		{
			// A failure is logged and the object is skipped, so every error is reported before the
			// caller throws.
			key = translator.exportKey( resourceProvider, externalId );
		}
		catch ( RomTranslationException e )
		{
			log.error( e.getMessage() );
			return null;
		}
		
		return new ExternalObjectMapping( modelObject.getClassName(), externalId, key );
	}
	
	@Nullable
	private Translator< ?, ? > getTranslator( final ModelObject modelObject, final Log log )
	{
		final String className = modelObject.getClassName();
		final Integer externalId = modelObject.getExternalID();
		
		final Translator< ?, ? > translator = translators.get( className );
		if ( translator == null )
		{
			log.error( "Don't know how to handle external object in source database: " + className + " " + externalId );
			return null;
		}
		
		return translator;
	}
	
	
	/**
	 * Import external IDs to another database.
	 *
	 * @param resourceProvider environment of the destination database
	 * @param model ROM model data
	 * @param export map model object IDs to the model to database object keys
	 * @throws RomTranslationException if import failed
	 */
	public void importModel( ResourceProvider resourceProvider, Model model, RomExportData export ) throws RomTranslationException
	{
		final Log log = new Log();
		importModel( resourceProvider, model, export, log );
		if ( log.getErrors() > 0 )
			throw new RomTranslationException( "Failed to import model:\n" + log );
	}
	
	private void importModel( final ResourceProvider resourceProvider, final Model model, final RomExportData export, final Log log )
	{
		final Map< String, Map< Integer, Object > > keyByIdByClassName = new HashMap<>();
		for ( ExternalObjectMapping entry : export.getExternal() )
		{
			keyByIdByClassName.computeIfAbsent( entry.getClassName(), ignored -> new HashMap<>() ).put( entry.getId(), entry.getKey() );
		}
		
		for ( ModelObject modelObject : model.getReferencedObjects() )
		{
			if ( !isStoredInModelData( modelObject ) )
				importObject( resourceProvider, modelObject, keyByIdByClassName, log );
		}
	}
	
	@SuppressWarnings( "unchecked" )
	private void importObject( final ResourceProvider resourceProvider, final ModelObject modelObject, final Map< String, Map< Integer, Object > > keyByIdByClassName, final Log log )
	{
		final String className = modelObject.getClassName();
		final Integer externalId = modelObject.getExternalID();
		// Objects without a class name or external ID, and negative IDs, are left unchanged.
		if ( className == null || externalId == null || externalId < 0 )
			return;
		
		// A class missing from the export data gives an empty map, so each of its objects is
		// reported as having no key.
		final Map< Integer, Object > keyById = keyByIdByClassName.getOrDefault( className, Collections.emptyMap() );
		
		final Translator< ?, ? > translator = getTranslator( modelObject, log );
		if ( translator == null )
			return;
		
		final Object key = keyById.get( externalId );
		if ( key == null )
		{
			log.error( "No key provided for external object: " + className + " " + externalId );
			return;
		}
		
		final int dstId;
		try
		{
			dstId = ( (Translator< ?, Object >) translator ).importKey( resourceProvider, key );
		}
		catch ( RomTranslationException e )
		{
			log.error( e.getMessage() );
			return;
		}
		log.info( "Translated " + className + " " + externalId + " (" + key + ") -> " + dstId );
		
		// getId may return a negative ID; the model is then left as it was and an error is logged.
		if ( dstId >= 0 )
			modelObject.setExternalID( dstId );
		else
			log.error( "External object not found: " + className + " " + key );
	}
	
	
	public static int translateArticleId( ResourceProvider srcResourceProvider, int srcArticleId, ResourceProvider dstResourceProvider ) throws RomTranslationException
	{
		// Returns -1 when srcArticleId is negative, because no key is exported for it.
		return new RomModelEnvironmentTranslator().translators.get( "Article" ).translate( srcResourceProvider, dstResourceProvider, srcArticleId );
	}
	
	
	/**
	 * Translate object between environments by key.
	 *
	 * @param <T> object type
	 * @param <K> key type used for translation
	 */
	@VisibleForTesting
	static class Translator< T, K >
	{
		private final String type;
		private final ToIntFunction< T > getId;
		private final Function< T, K > getKey;
		private final BiFunction< Integer, ResourceProvider, T > getById;
		private final BiFunction< K, ResourceProvider, T > getByKey;
		
		
		private Translator( final String type, final ToIntFunction< T > getId, final Function< T, K > getKey, final BiFunction< Integer, ResourceProvider, T > getById, final BiFunction< K, ResourceProvider, T > getByKey )
		{
			this.type = type;
			this.getId = getId;
			this.getKey = getKey;
			this.getById = getById;
			this.getByKey = getByKey;
		}
		
		
		public int translate( final ResourceProvider srcResourceProvider, final ResourceProvider dstResourceProvider, final int srcId ) throws RomTranslationException
		{
			final K key = exportKey( srcResourceProvider, srcId );
			return key == null ? -1 : importKey( dstResourceProvider, key );
		}
		
		
		/**
		 * @param resourceProvider environment resources
		 * @param srcId ID of object to fetch
		 * @return key or null if srcId < 0
		 * @throws RomTranslationException if the object is not found in the source database
		 */
		@Nullable
		public K exportKey( final ResourceProvider resourceProvider, final int srcId ) throws RomTranslationException
		{
			if ( srcId < 0 )
				return null;
			
			final T srcObject = getById.apply( srcId, resourceProvider );
			if ( srcObject == null )
				throw new RomTranslationException( type + " " + srcId + " not found in source database" );
			
			return getKey.apply( srcObject );
		}
		
		
		public int importKey( final ResourceProvider resourceProvider, final K key ) throws RomTranslationException
		{
			final T dstObject = getByKey.apply( key, resourceProvider );
			if ( dstObject == null )
				throw new RomTranslationException( type + " '" + key + "' not found in destination database" );
			
			return getId.applyAsInt( dstObject );
		}
	}
	
	
	/**
	 * Collects logged info and errors while importing/exporting.<br>
	 * Also provides a count on the number of errors.
	 */
	private static class Log
	{
		private final List< String > entries = new ArrayList<>();
		@Getter
		private int errors = 0;
		
		
		private void info( final String message )
		{
			entries.add( message );
		}
		
		private void error( final String message )
		{
			entries.add( "ERROR: " + message );
			errors++;
		}
		
		@Override
		public String toString()
		{
			return String.join( "\n", entries );
		}
	}
}
