/*
 * STAND-IN: part of the stand-in for the product's database server, which
 * can't be had. It seeds the stand-in's in-memory libraries from a data
 * folder (see stubs/data).
 */
package com.zallavo.server;

import com.zallavo.commons.ModelData;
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
import com.zallavo.db.MemorySettingsStorage;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SideFinishingMethod;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.product.ProductData;
import com.rentario.oss.LocalizedString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.zip.GZIPOutputStream;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.jetbrains.annotations.NotNull;

/**
 * Seeds the libraries of a {@link DatabaseRequests} from a data folder:
 * <ul>
 * <li>{@code productLine.properties}: the default product line;</li>
 * <li>{@code productLineSettings/NAME.EXT}: settings of the default product
 * line ({@code programFeatures.properties}, ...), by name;</li>
 * <li>{@code settings/NAME.EXT}: global settings, by name;</li>
 * <li>{@code units/}, {@code decors/}, {@code materials/}, {@code articles/},
 * {@code hardwareArticles/}, {@code hardwareGeometryData/},
 * {@code hardwareSpecifications/}, {@code boardMaterialTypes/},
 * {@code boardMaterials/}, {@code boards/},
 * {@code sideFinishingMethods/}, {@code edgebandMaterials/},
 * {@code edgebands/}: one {@code .properties} file per record, whose keys
 * name the record's public fields (a localized text field takes
 * {@code field.LOCALE} keys, a properties field {@code field.NAME}, binary
 * data a {@code field.base64} key);</li>
 * <li>{@code designs/PATH.xml}: the design (product data of the default
 * product line) stored at {@code PATH}, its model data as XML whose root
 * names the model's type and version.</li>
 * </ul>
 */
public class SeedData
{
	/**
	 * Utility class.
	 */
	private SeedData()
	{
	}

	/**
	 * Seed libraries from a data folder.
	 *
	 * @param requests   Libraries to seed.
	 * @param dataFolder Data folder.
	 *
	 * @throws IOException if the data could not be read.
	 */
	public static void load( @NotNull final DatabaseRequests requests, @NotNull final File dataFolder )
	throws IOException
	{
		final ProductLine productLine = read( new File( dataFolder, "productLine.properties" ), ProductLine.class );
		final Map<String, Map<String, String>> productLineSettings = new LinkedHashMap<>();
		productLineSettings.put( productLine.name, readTexts( new File( dataFolder, "productLineSettings" ) ) );
		requests._settings = new MemorySettingsStorage( productLine, readTexts( new File( dataFolder, "settings" ) ), productLineSettings );

		readAll( new File( dataFolder, "units" ), UnitOfMeasurement.class, requests._units::storeUnitOfMeasurement );
		readAll( new File( dataFolder, "decors" ), Decor.class, requests._decors::storeDecor );
		readAll( new File( dataFolder, "materials" ), Material.class, requests._decors::storeMaterial );
		readAll( new File( dataFolder, "articles" ), ArticleDSO.class, requests._articles::storeArticle );
		readAll( new File( dataFolder, "hardwareArticles" ), HardwareArticle.class, requests._articles::storeHardwareArticle );
		readAll( new File( dataFolder, "hardwareGeometryData" ), HardwareGeometryData.class, requests._articles::storeHardwareGeometryData );
		readAll( new File( dataFolder, "hardwareSpecifications" ), HardwareSpecification.class, requests._articles::storeSpecification );
		readAll( new File( dataFolder, "boardMaterialTypes" ), BoardMaterialType.class, requests._boardMaterials::storeBoardMaterialType );
		readAll( new File( dataFolder, "boardMaterials" ), BoardMaterial.class, requests._boardMaterials::storeBoardMaterial );
		readAll( new File( dataFolder, "boards" ), Board.class, requests._boardMaterials::storeBoard );
		readAll( new File( dataFolder, "sideFinishingMethods" ), SideFinishingMethod.class, requests._edgebands::storeSideFinishingMethod );
		readAll( new File( dataFolder, "edgebandMaterials" ), EdgebandMaterial.class, requests._edgebands::storeEdgebandMaterial );
		readAll( new File( dataFolder, "edgebands" ), Edgeband.class, requests._edgebands::storeEdgeband );
		readDesigns( requests, new File( dataFolder, "designs" ), "", productLine.name );
	}

	/**
	 * Store the designs of a folder and its subfolders.
	 *
	 * @param requests    Libraries to seed.
	 * @param folder      Folder with a {@code NAME.xml} file (model data as XML)
	 *                    per design and a folder per subfolder.
	 * @param folderPath  Path of the designs of the folder ({@code ""} or ending
	 *                    with a slash).
	 * @param productLine Name of the product line of the designs.
	 *
	 * @throws IOException if a design could not be read.
	 */
	private static void readDesigns( @NotNull final DatabaseRequests requests, @NotNull final File folder, @NotNull final String folderPath, @NotNull final String productLine )
	throws IOException
	{
		final File[] files = folder.listFiles();
		if ( files != null )
		{
			Arrays.sort( files );
			for ( final File file : files )
			{
				final String name = file.getName();
				if ( file.isDirectory() )
				{
					readDesigns( requests, file, folderPath + name + '/', productLine );
				}
				else if ( name.endsWith( ".xml" ) )
				{
					final byte[] xml = Files.readAllBytes( file.toPath() );
					final ByteArrayOutputStream data = new ByteArrayOutputStream();
					try ( final GZIPOutputStream gzip = new GZIPOutputStream( data ) )
					{
						gzip.write( xml );
					}

					try
					{
						final XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader( new ByteArrayInputStream( xml ) );
						reader.nextTag();
						final ModelData modelData = new ModelData( reader.getAttributeValue( null, "type" ), Integer.parseInt( reader.getAttributeValue( null, "version" ) ), data.toByteArray() );
						requests.writeProductData( folderPath + name.substring( 0, name.length() - 4 ), new ProductData( modelData, productLine, new Properties() ) );
					}
					catch ( final XMLStreamException | RuntimeException e )
					{
						throw new IOException( "Bad design in " + file + ": " + e, e );
					}
				}
			}
		}
	}

	/**
	 * Read the text files of a folder, by name (without extension).
	 *
	 * @param folder Folder.
	 *
	 * @return Texts by name; empty if the folder does not exist.
	 *
	 * @throws IOException if a file could not be read.
	 */
	@NotNull
	private static Map<String, String> readTexts( @NotNull final File folder )
	throws IOException
	{
		final Map<String, String> result = new LinkedHashMap<>();
		for ( final File file : listFiles( folder ) )
		{
			final String fileName = file.getName();
			final int dot = fileName.lastIndexOf( '.' );
			result.put( ( dot > 0 ) ? fileName.substring( 0, dot ) : fileName, Files.readString( file.toPath() ) );
		}
		return result;
	}

	/**
	 * Read the records of a folder, and store each.
	 *
	 * @param folder      Folder with a {@code .properties} file per record.
	 * @param recordClass Class of record.
	 * @param store       Stores a record.
	 * @param <T>         Type of record.
	 *
	 * @throws IOException if a file could not be read.
	 */
	private static <T> void readAll( @NotNull final File folder, @NotNull final Class<T> recordClass, @NotNull final Consumer<T> store )
	throws IOException
	{
		for ( final File file : listFiles( folder ) )
		{
			store.accept( read( file, recordClass ) );
		}
	}

	/**
	 * List the files of a folder, sorted by name.
	 *
	 * @param folder Folder.
	 *
	 * @return Files; empty if the folder does not exist.
	 */
	@NotNull
	private static File[] listFiles( @NotNull final File folder )
	{
		final File[] files = folder.listFiles( File::isFile );
		final File[] result = ( files != null ) ? files : new File[ 0 ];
		Arrays.sort( result );
		return result;
	}

	/**
	 * Read a record from a {@code .properties} file whose keys name the
	 * record's public fields.
	 *
	 * @param file        File.
	 * @param recordClass Class of record.
	 * @param <T>         Type of record.
	 *
	 * @return Record.
	 *
	 * @throws IOException if the file could not be read or names an unknown
	 * field.
	 */
	@NotNull
	static <T> T read( @NotNull final File file, @NotNull final Class<T> recordClass )
	throws IOException
	{
		final Properties properties = new Properties();
		try ( final Reader reader = new InputStreamReader( new FileInputStream( file ), StandardCharsets.UTF_8 ) )
		{
			properties.load( reader );
		}

		try
		{
			final T result = recordClass.getConstructor().newInstance();
			for ( final String key : properties.stringPropertyNames() )
			{
				final String value = properties.getProperty( key );
				final int dot = key.indexOf( '.' );
				final Field field = recordClass.getField( ( dot < 0 ) ? key : key.substring( 0, dot ) );
				final Class<?> type = field.getType();

				if ( LocalizedString.class.isAssignableFrom( type ) )
				{
					( (LocalizedString)field.get( result ) ).set( ( dot < 0 ) ? null : key.substring( dot + 1 ), value );
				}
				else if ( Properties.class.isAssignableFrom( type ) )
				{
					( (Properties)field.get( result ) ).setProperty( key.substring( dot + 1 ), value );
				}
				else if ( ( type == byte[].class ) && key.endsWith( ".base64" ) )
				{
					field.set( result, Base64.getDecoder().decode( value.trim() ) );
				}
				else
				{
					field.set( result, convert( type, value ) );
				}
			}
			return result;
		}
		catch ( final ReflectiveOperationException | RuntimeException e )
		{
			throw new IOException( "Bad record in " + file + ": " + e, e );
		}
	}

	/**
	 * Convert text to a field's type.
	 *
	 * @param type  Type of field.
	 * @param value Text.
	 *
	 * @return Value.
	 */
	private static Object convert( @NotNull final Class<?> type, @NotNull final String value )
	{
		final Object result;
		if ( ( type == int.class ) || ( type == Integer.class ) )
		{
			result = Integer.valueOf( value.trim() );
		}
		else if ( ( type == long.class ) || ( type == Long.class ) )
		{
			result = Long.valueOf( value.trim() );
		}
		else if ( ( type == double.class ) || ( type == Double.class ) )
		{
			result = Double.valueOf( value.trim() );
		}
		else if ( ( type == float.class ) || ( type == Float.class ) )
		{
			result = Float.valueOf( value.trim() );
		}
		else if ( ( type == boolean.class ) || ( type == Boolean.class ) )
		{
			result = Boolean.valueOf( value.trim() );
		}
		else if ( type == BigDecimal.class )
		{
			result = new BigDecimal( value.trim() );
		}
		else if ( type.isEnum() )
		{
			result = enumValue( type, value.trim() );
		}
		else if ( type == String.class )
		{
			result = value;
		}
		else if ( type == byte[].class )
		{
			result = value.getBytes( StandardCharsets.UTF_8 );
		}
		else
		{
			throw new IllegalArgumentException( "Can't set field of " + type );
		}
		return result;
	}

	/**
	 * Get enum constant by name.
	 *
	 * @param type Enum type.
	 * @param name Name of constant.
	 *
	 * @return Enum constant.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	private static Object enumValue( @NotNull final Class<?> type, @NotNull final String name )
	{
		return Enum.valueOf( (Class<? extends Enum>)type, name );
	}
}
