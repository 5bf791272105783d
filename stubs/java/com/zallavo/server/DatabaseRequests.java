/*
 * STAND-IN: part of the stand-in for the product's database server, which
 * can't be had. It answers each request that the client code sends, from the
 * project's own in-memory libraries.
 */
package com.zallavo.server;

import com.zallavo.cabinet.plugin.CabinetPlugin;
import com.zallavo.cabinet.plugin.CabinetPricePlugin;
import com.zallavo.cabinet.plugin.DrawerProductPlugin;
import com.zallavo.cabinet.plugin.DrawerProductPricePlugin;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ModelData;
import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.container.ContainerProductPlugin;
import com.zallavo.container.ContainerProductPricePlugin;
import com.zallavo.custom.plugin.CustomProductPlugin;
import com.zallavo.custom.plugin.CustomProductPricePlugin;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareGeometryData;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.db.Material;
import com.zallavo.db.MemoryArticleLibrary;
import com.zallavo.db.MemoryBoardMaterialLibrary;
import com.zallavo.db.MemoryDecorLibrary;
import com.zallavo.db.MemoryEdgebandLibrary;
import com.zallavo.db.MemorySettingsStorage;
import com.zallavo.db.MemoryUnitOfMeasurementLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.SideFinishingMethod;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.client.ClientVirtualFileSystem;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.plugin.InteriorPricePlugin;
import com.zallavo.layout.plugin.LayoutPlugin;
import com.zallavo.layout.plugin.LayoutPricePlugin;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.BasicPluginProvider;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.MemoryProductDataStorage;
import com.zallavo.product.ProductData;
import com.zallavo.product.price.PanelPricePlugin;
import com.zallavo.xml.geometry.Geometry;
import com.rentario.oss.net.Packet;
import com.rentario.oss.ui.explorer.MemoryFileSystem;
import com.rentario.oss.ui.explorer.VirtualFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Answers the database requests ({@link Packet}s) of the clients from the
 * project's in-memory libraries. What clients store is kept (in memory) and
 * handed back. A record that a library can't find is answered with
 * {@code null}, as the clients expect.
 */
public class DatabaseRequests
{
	/**
	 * Articles.
	 */
	final MemoryArticleLibrary _articles = new MemoryArticleLibrary();

	/**
	 * Decors, materials and geometries.
	 */
	final MemoryDecorLibrary _decors = new MemoryDecorLibrary();

	/**
	 * Board material types, board materials and boards.
	 */
	final MemoryBoardMaterialLibrary _boardMaterials = new MemoryBoardMaterialLibrary( _articles );

	/**
	 * Edgeband materials, edgebands and side finishing methods.
	 */
	final MemoryEdgebandLibrary _edgebands = new MemoryEdgebandLibrary( _articles );

	/**
	 * Units of measurement.
	 */
	final MemoryUnitOfMeasurementLibrary _units = new MemoryUnitOfMeasurementLibrary();

	/**
	 * Product lines and settings; set when seeded.
	 */
	MemorySettingsStorage _settings = null;

	/**
	 * Resources to read designs with, as the programs read them: the libraries
	 * and settings above and the product and price plugins of the programs.
	 */
	final BasicResourceProvider _resources = createResources();

	/**
	 * Product data (designs).
	 */
	final MemoryProductDataStorage _productData = new MemoryProductDataStorage( _resources );

	/**
	 * Files (the designs stored as product data, and folders).
	 */
	final MemoryFileSystem _files = new MemoryFileSystem();

	/**
	 * Create the resources to read designs with.
	 *
	 * @return Resources.
	 */
	@NotNull
	private BasicResourceProvider createResources()
	{
		final BasicResourceProvider result = new BasicResourceProvider();
		result.addResource( _articles );
		result.addResource( _decors );
		result.addResource( _boardMaterials );
		result.addResource( _edgebands );
		result.addResource( _units );
		result.addResource( new HardwareGeometryCache( _articles, _decors ) );
		result.addResourceSupplier( SettingsStorage.class, () -> _settings );
		result.addResource( new BasicPluginProvider( result ) );

		final PluginContainer plugins = result.addResource( new PluginContainer() );
		for ( final Class<?> plugin : Arrays.asList( CabinetPlugin.class, CabinetPricePlugin.class, DrawerProductPlugin.class, DrawerProductPricePlugin.class, PanelPlugin.class, PanelPricePlugin.class,
		                                             InteriorPlugin.class, InteriorPricePlugin.class, ContainerProductPlugin.class, ContainerProductPricePlugin.class, CustomProductPlugin.class, CustomProductPricePlugin.class,
		                                             LayoutPlugin.class, LayoutPricePlugin.class ) )
		{
			plugins.registerPlugin( plugin );
		}
		return result;
	}

	/**
	 * Answer a request.
	 *
	 * @param user    Logged-in user.
	 * @param request Request.
	 *
	 * @return Reply; {@code null} if the request has none.
	 *
	 * @throws Exception if the request failed (the exception is the reply).
	 */
	@Nullable
	public Object answer( @NotNull final String user, @NotNull final Packet request )
	throws Exception
	{
		try
		{
			return answerRequest( user, request );
		}
		catch ( final RecordNotFoundException e )
		{
			return null;
		}
	}

	/**
	 * Answer a request.
	 *
	 * @param user    Logged-in user.
	 * @param request Request.
	 *
	 * @return Reply; {@code null} if the request has none.
	 *
	 * @throws Exception if the request failed.
	 */
	@Nullable
	private Object answerRequest( @NotNull final String user, @NotNull final Packet request )
	throws Exception
	{
		final MemoryArticleLibrary articles = _articles;
		final MemoryDecorLibrary decors = _decors;
		final MemoryBoardMaterialLibrary boardMaterials = _boardMaterials;
		final MemoryEdgebandLibrary edgebands = _edgebands;
		final MemoryUnitOfMeasurementLibrary units = _units;
		final MemorySettingsStorage settings = _settings;

		final Object result;
		switch ( request.getName() )
		{
			/*
			 * Connection.
			 */
			case "ping":
				result = user;
				break;

			case "reportError":
				System.err.println( "Error reported by " + user + ": " + request.getAttribute( "message" ) + ( ( request.getAttribute( "details" ) != null ) ? "\n" + request.getAttribute( "details" ) : "" ) + ( ( request.getAttribute( "stackTrace" ) != null ) ? "\n" + request.getAttribute( "stackTrace" ) : "" ) );
				result = null;
				break;

			case "applicationActivityEvent":
				System.out.println( request.getAttribute( "timestamp" ) + " " + user + ": " + request.getAttribute( "event" ) + ( ( request.getAttribute( "details" ) != null ) ? " - " + request.getAttribute( "details" ) : "" ) );
				result = null;
				break;

			/*
			 * Articles.
			 */
			case "getArticleById":
				result = articles.getArticleById( getInt( request, "Id" ) );
				break;

			case "getArticlesById":
				result = list( articles.getArticlesById( getIds( request, "ids" ), getBoolean( request, "availableOnly" ) ) );
				break;

			case "getArticlesByExternalReference":
				result = list( articles.getArticlesByExternalReference( (String)request.getAttribute( "articleType" ), getString( request, "externalReference" ) ) );
				break;

			case "getArticleByInternalReference":
				result = articles.getArticleByInternalReference( getString( request, "internalReference" ) );
				break;

			case "storeArticle":
			{
				final ArticleDSO article = (ArticleDSO)request.getAttribute( "article" );
				articles.storeArticle( article );
				result = article.getID();
				break;
			}

			case "getHardwareArticleByArticleID":
				result = articles.getHardwareArticleByArticleID( getInt( request, "articleID" ) );
				break;

			case "getArticlesByHardwareType":
				result = list( articles.getArticlesByHardwareType( HardwareArticle.Type.valueOf( getString( request, "type" ) ) ) );
				break;

			case "getHardwareArticlesByType":
				result = list( articles.getHardwareArticlesByType( HardwareArticle.Type.valueOf( getString( request, "type" ) ) ) );
				break;

			case "getHardwareArticlesByArticleID":
				result = list( articles.getHardwareArticlesByArticleID( getIds( request, "articleIds" ) ) );
				break;

			case "storeHardwareArticle":
			{
				final HardwareArticle hardwareArticle = (HardwareArticle)request.getAttribute( "hardwareArticle" );
				articles.storeHardwareArticle( hardwareArticle );
				result = hardwareArticle.ID;
				break;
			}

			case "getHardwareGeometryDataByArticleID":
				result = articles.getHardwareGeometryDataByArticleID( getInt( request, "articleID" ) );
				break;

			case "getHardwareGeometryDataByArticleIDs":
				result = list( articles.getHardwareGeometryDataByArticleIDs( getIds( request, "articleIds" ) ) );
				break;

			case "storeHardwareGeometryData":
			{
				final HardwareGeometryData geometryData = (HardwareGeometryData)request.getAttribute( "geometryData" );
				articles.storeHardwareGeometryData( geometryData );
				result = geometryData.ID;
				break;
			}

			case "getHardwareSpecification":
				result = articles.getSpecification( getString( request, "type" ), getString( request, "code" ) );
				break;

			case "getHardwareSpecifications":
				result = list( articles.getSpecifications( getString( request, "type" ) ) );
				break;

			case "storeHardwareSpecification":
			{
				final HardwareSpecification specification = (HardwareSpecification)request.getAttribute( "specification" );
				articles.storeSpecification( specification );
				result = specification.ID;
				break;
			}

			case "getArticleReplacements":
				result = new HashMap<>( articles.getArticleReplacements( getIds( request, "articleIds" ) ) );
				break;

			/*
			 * Board materials.
			 */
			case "getBoardMaterialTypeById":
				result = boardMaterials.getBoardMaterialTypeById( getInt( request, "id" ) );
				break;

			case "getBoardMaterialTypeByCode":
				result = boardMaterials.getBoardMaterialTypeByCode( getString( request, "code" ) );
				break;

			case "getBoardMaterialTypes":
				result = list( boardMaterials.getBoardMaterialTypes() );
				break;

			case "storeBoardMaterialType":
			{
				final BoardMaterialType boardMaterialType = (BoardMaterialType)request.getAttribute( "boardMaterialType" );
				boardMaterials.storeBoardMaterialType( boardMaterialType );
				result = boardMaterialType.ID;
				break;
			}

			case "getBoardMaterialByID":
				result = boardMaterials.getBoardMaterialByID( getInt( request, "id" ) );
				break;

			case "getBoardMaterialByArticleID":
				result = boardMaterials.getBoardMaterialByArticleID( getInt( request, "articleID" ) );
				break;

			case "getBoardMaterialsByArticleID":
				result = list( boardMaterials.getBoardMaterialsByArticleID( getIds( request, "ids" ) ) );
				break;

			case "getBoardMaterialsByProperties":
			{
				@SuppressWarnings( "unchecked" ) final Map<String, Object> properties = (Map<String, Object>)request.getAttribute( "properties" );
				result = list( boardMaterials.getBoardMaterialsByProperties( properties ) );
				break;
			}

			case "getBoardMaterials":
				result = list( boardMaterials.getBoardMaterials( getBoolean( request, "availableOnly" ) ) );
				break;

			case "storeBoardMaterial":
			{
				final BoardMaterial boardMaterial = (BoardMaterial)request.getAttribute( "boardMaterial" );
				boardMaterials.storeBoardMaterial( boardMaterial );
				result = boardMaterial.getID();
				break;
			}

			case "getBoardByArticleID":
				result = boardMaterials.getBoardByArticleID( getInt( request, "articleID" ) );
				break;

			case "getBoardByBoardMaterialArticleID":
				result = list( boardMaterials.getBoardsByBoardMaterialArticleID( getInt( request, "boardMaterialArticleID" ) ) );
				break;

			case "storeBoard":
			{
				final Board board = (Board)request.getAttribute( "board" );
				boardMaterials.storeBoard( board );
				result = board.getID();
				break;
			}

			case "linkBoard":
				boardMaterials.linkBoard( getInt( request, "boardMaterialArticleId" ), getInt( request, "boardArticleId" ) );
				result = null;
				break;

			/*
			 * Decors, materials and geometries.
			 */
			case "getDecor":
				result = decors.getDecor( getString( request, "vendorCode" ), getString( request, "decorCode" ), getString( request, "textureCode" ) );
				break;

			case "getDecorById":
				result = decors.getDecorById( getInt( request, "id" ) );
				break;

			case "getDecorsById":
				result = list( decors.getDecorsById( getIds( request, "ids" ) ) );
				break;

			case "getDecors":
				result = list( decors.getDecors() );
				break;

			case "storeDecor":
			{
				final Decor decor = (Decor)request.getAttribute( "decor" );
				decors.storeDecor( decor );
				result = decor.getID();
				break;
			}

			case "getMaterialByCode":
				result = decors.getMaterialByCode( getString( request, "code" ) );
				break;

			case "getMaterialsByCode":
				result = list( decors.getMaterialsByCode( Arrays.asList( (String[])request.getAttribute( "codes" ) ) ) );
				break;

			case "getMaterials":
				result = list( decors.getMaterials() );
				break;

			case "storeMaterial":
			{
				final Material material = (Material)request.getAttribute( "material" );
				decors.storeMaterial( material );
				result = material.ID;
				break;
			}

			case "getGeometryByName":
				result = decors.getGeometryByName( getString( request, "name" ) );
				break;

			case "storeGeometry":
				decors.storeGeometry( (Geometry)request.getAttribute( "geometry" ) );
				result = null;
				break;

			/*
			 * Edgebands.
			 */
			case "getEdgebandMaterialById":
				result = edgebands.getEdgebandMaterialById( getInt( request, "id" ) );
				break;

			case "getEdgebandMaterialByArticleId":
				result = edgebands.getEdgebandMaterialByArticleId( getInt( request, "articleId" ) );
				break;

			case "getEdgebandMaterialsByArticleId":
				result = list( edgebands.getEdgebandMaterialsByArticleId( getIds( request, "ids" ) ) );
				break;

			case "getEdgebandMaterials":
				result = list( edgebands.getEdgebandMaterials( getBoolean( request, "availableOnly" ) ) );
				break;

			case "getEdgebandByArticleId":
				result = edgebands.getEdgebandByArticleId( getInt( request, "articleId" ) );
				break;

			case "getEdgebandsByEdgebandMaterialArticleId":
				result = list( edgebands.getEdgebandsByEdgebandMaterialArticleId( getInt( request, "edgebandMaterialArticleId" ) ) );
				break;

			case "getEdgebands":
				result = list( edgebands.getEdgebands( getBoolean( request, "availableOnly" ) ) );
				break;

			case "getSideFinishingMethodById":
				result = edgebands.getSideFinishingMethodById( getInt( request, "id" ) );
				break;

			case "getSideFinishingMethodsById":
				result = list( edgebands.getSideFinishingMethodsById( getIds( request, "ids" ) ) );
				break;

			case "getSideFinishingMethodByCode":
				result = edgebands.getSideFinishingMethodByCode( getString( request, "code" ) );
				break;

			case "getSideFinishingMethods":
				result = list( edgebands.getSideFinishingMethods() );
				break;

			case "storeEdgebandMaterial":
			{
				final EdgebandMaterial edgebandMaterial = (EdgebandMaterial)request.getAttribute( "edgebandMaterial" );
				edgebands.storeEdgebandMaterial( edgebandMaterial );
				result = edgebandMaterial.getID();
				break;
			}

			case "storeEdgeband":
			{
				final Edgeband edgeband = (Edgeband)request.getAttribute( "edgeband" );
				edgebands.storeEdgeband( edgeband );
				result = edgeband.getID();
				break;
			}

			case "storeSideFinishingMethod":
			{
				final SideFinishingMethod sideFinishingMethod = (SideFinishingMethod)request.getAttribute( "sideFinishingMethod" );
				edgebands.storeSideFinishingMethod( sideFinishingMethod );
				result = sideFinishingMethod.ID;
				break;
			}

			/*
			 * Units of measurement.
			 */
			case "getUnitOfMeasurementByCode":
				result = units.getUnitOfMeasurementByCode( getString( request, "code" ) );
				break;

			case "getUnitsOfMeasurement":
				result = list( units.getUnitsOfMeasurement() );
				break;

			case "storeUnitOfMeasurement":
			{
				final UnitOfMeasurement unitOfMeasurement = (UnitOfMeasurement)request.getAttribute( "unitOfMeasurement" );
				units.storeUnitOfMeasurement( unitOfMeasurement );
				result = unitOfMeasurement.getID();
				break;
			}

			/*
			 * Product lines and settings.
			 */
			case "getDefaultProductLine":
				result = settings.getDefaultProductLine();
				break;

			case "getProductLineByName":
				result = settings.getProductLine( getString( request, "name" ) );
				break;

			case "getProductLineById":
				result = settings.getProductLine( getInt( request, "ID" ) );
				break;

			case "getProductLineSettings":
				result = settings.getProductLineSettings( getString( request, "productLineName" ), getString( request, "settingsName" ) );
				break;

			case "getProgramFeatures":
			{
				final String programFeatures = settings.getProductLineSettings( getString( request, "productLineName" ), SettingsStorage.PROGRAM_FEATURES );
				result = ( programFeatures != null ) ? programFeatures : "";
				break;
			}

			case "storeProductLine":
			{
				final ProductLine productLine = (ProductLine)request.getAttribute( "productLine" );
				settings.storeProductLine( productLine );
				result = productLine.ID;
				break;
			}

			case "storeProductLineSettings":
				settings.storeProductLineSettings( getString( request, "productLineName" ), getString( request, "settingsName" ), getString( request, "settings" ) );
				result = null;
				break;

			case "isStoreProductLineAllowed":
				result = settings.isStoreProductLineAllowed();
				break;

			case "readSettings":
				result = settings.getSettings( getString( request, "settingsType" ) );
				break;

			case "getSettings":
				result = settings.getSettings( getString( request, "settingsName" ) );
				break;

			/*
			 * Product data.
			 */
			case "readProductData":
				result = _productData.readProductData( getString( request, "filePath" ).replaceFirst( "^/+", "" ) );
				break;

			case "writeProductData":
				writeProductData( getString( request, "filePath" ).replaceFirst( "^/+", "" ), (ProductData)request.getAttribute( "productData" ) );
				result = null;
				break;

			case "validateProduct":
				result = _productData.validateProduct( (Locale)request.getAttribute( "locale" ), (ModelData)request.getAttribute( "modelData" ) );
				break;

			/*
			 * Files.
			 */
			case "getFile":
				result = ClientVirtualFileSystem.writeVirtualFile( getLocale( request ), findFile( getString( request, "path" ) ) );
				break;

			case "createFolder":
				result = ClientVirtualFileSystem.writeVirtualFile( getLocale( request ), _files.createFolder( getString( request, "folderPath" ) ) );
				break;

			case "getFolderContents":
				result = pack( getLocale( request ), _files.getFolderContents( getString( request, "folderPath" ) ) );
				break;

			case "getFolders":
				result = pack( getLocale( request ), _files.getFolders( getString( request, "folderPath" ) ) );
				break;

			case "getThumbnail":
			{
				final VirtualFile file = findFile( getString( request, "path" ) );
				result = ( file != null ) ? file.getThumbnail( getInt( request, "preferredWidth" ), getInt( request, "preferredHeight" ) ) : null;
				break;
			}

			default:
				throw new IllegalArgumentException( "Unknown request: " + request.getName() );
		}
		return result;
	}

	/**
	 * Store product data, and list it as a file (creating its folders).
	 *
	 * @param filePath    Path of the file.
	 * @param productData Product data.
	 *
	 * @throws IOException if the data could not be stored.
	 */
	void writeProductData( @NotNull final String filePath, @NotNull final ProductData productData )
	throws IOException
	{
		_productData.writeProductData( filePath, productData );

		for ( int slash = filePath.indexOf( '/', 1 ); slash > 0; slash = filePath.indexOf( '/', slash + 1 ) )
		{
			final String folderPath = filePath.substring( 0, slash );
			if ( findFile( folderPath ) == null )
			{
				_files.createFolder( folderPath );
			}
		}

		if ( findFile( filePath ) == null )
		{
			_files.createFile( filePath );
		}
		( (MemoryFileSystem.MemoryContent)_files.getFileContent( filePath ) ).setValue( null, productData.getModelData().getType() );
	}

	/**
	 * Get file.
	 *
	 * @param path Path of file.
	 *
	 * @return File; {@code null} if there is no such file.
	 *
	 * @throws IOException if the file system failed.
	 */
	@Nullable
	private VirtualFile findFile( @NotNull final String path )
	throws IOException
	{
		try
		{
			return _files.getFile( path );
		}
		catch ( final FileNotFoundException e )
		{
			return null;
		}
	}

	/**
	 * Pack files as the client reads them.
	 *
	 * @param locale Locale of the client.
	 * @param files  Files.
	 *
	 * @return Packed files.
	 *
	 * @throws IOException if a file could not be packed.
	 */
	private static byte[][] pack( @NotNull final Locale locale, @NotNull final List<VirtualFile> files )
	throws IOException
	{
		final byte[][] result = new byte[ files.size() ][];
		for ( int i = 0; i < result.length; i++ )
		{
			result[ i ] = ClientVirtualFileSystem.writeVirtualFile( locale, files.get( i ) );
		}
		return result;
	}

	/**
	 * Copy list into a serializable list.
	 *
	 * @param list List to copy.
	 * @param <T>  Type of element.
	 *
	 * @return Serializable copy.
	 */
	private static <T> ArrayList<T> list( @NotNull final Collection<T> list )
	{
		return new ArrayList<>( list );
	}

	/**
	 * Get locale attribute.
	 *
	 * @param request Request.
	 *
	 * @return Locale; the default locale if none is given.
	 */
	@NotNull
	private static Locale getLocale( @NotNull final Packet request )
	{
		final Locale locale = (Locale)request.getAttribute( "locale" );
		return ( locale != null ) ? locale : Locale.getDefault();
	}

	/**
	 * Get string attribute.
	 *
	 * @param request Request.
	 * @param name    Name of attribute.
	 *
	 * @return Value.
	 *
	 * @throws IllegalArgumentException if the attribute is missing.
	 */
	@NotNull
	private static String getString( @NotNull final Packet request, @NotNull final String name )
	{
		final Object value = request.getAttribute( name );
		if ( value == null )
		{
			throw new IllegalArgumentException( "Missing '" + name + "' in " + request );
		}
		return value.toString();
	}

	/**
	 * Get integer attribute.
	 *
	 * @param request Request.
	 * @param name    Name of attribute.
	 *
	 * @return Value.
	 */
	private static int getInt( @NotNull final Packet request, @NotNull final String name )
	{
		return ( (Number)request.getAttribute( name ) ).intValue();
	}

	/**
	 * Get boolean attribute.
	 *
	 * @param request Request.
	 * @param name    Name of attribute.
	 *
	 * @return Value.
	 */
	private static boolean getBoolean( @NotNull final Packet request, @NotNull final String name )
	{
		return (Boolean)request.getAttribute( name );
	}

	/**
	 * Get IDs attribute (sent as {@code int[]}, {@code Object[]} or
	 * collection).
	 *
	 * @param request Request.
	 * @param name    Name of attribute.
	 *
	 * @return IDs.
	 */
	@NotNull
	private static List<Integer> getIds( @NotNull final Packet request, @NotNull final String name )
	{
		final Object value = request.getAttribute( name );
		final List<Integer> result = new ArrayList<>();
		if ( value instanceof int[] )
		{
			for ( final int id : (int[])value )
			{
				result.add( id );
			}
		}
		else
		{
			for ( final Object id : ( value instanceof Object[] ) ? Arrays.asList( (Object[])value ) : (Collection<?>)value )
			{
				result.add( ( (Number)id ).intValue() );
			}
		}
		return result;
	}
}
