package com.zallavo.factory.rom;

import ab.xml.XMLException;

import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.oss.TextTools;
import com.rentario.rom.RomModel;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelObject;
import com.rentario.rom.xml.RomModelXML;
import com.rentario.rom.xml.RomXmlWriter;
import com.rentario.rom.xml.XMLParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link ProductionSettings} I/O routines.
 *
 */
public class ProductionSettingsIO
{
	/**
	 * Model type for production settings.
	 */
	public static final String MODEL_TYPE = "productionSettings";

	/**
	 * Current data version (for updates).
	 */
	static final int MODEL_DATA_VERSION = 2;

	/**
	 * Private constructor, use static methods instead.
	 */
	private ProductionSettingsIO()
	{
		// Throwing here also blocks instantiation by reflection.
		throw new AssertionError();
	}

	/**
	 * Read {@link ProductionSettings} from XML model representation.
	 *
	 * @param rom       {@link RomModel} that owns the object (required).
	 * @param document  XML document that is the XML model representation.
	 *
	 * @return ROM-based {@link ProductionSettings} object.
	 */
	@NotNull
	public static ProductionSettings read( final @NotNull RomModel<?> rom,
	                                       final @Nullable String document )
	{
		final ProductionSettings result;

		// A null or empty document yields fresh default settings instead of a parse error.
		if ( !TextTools.isEmpty( document ) )
		{
			try
			{
				final Model xmlModel = XMLParser.parseModel( document );
				result = read( rom, xmlModel );
			}
			catch ( final IOException ex )
			{
				// Parse and read failures are rethrown unchecked, so callers of this overload
				// never see a checked IOException.
				throw new RuntimeException( "Failed to read XML: " + ex, ex );
			}
		}
		else
		{
			result = new ProductionSettings( rom );
		}

		return result;
	}

	/**
	 * Read {@link ProductionSettings} from XML model representation.
	 *
	 * @param rom       {@link RomModel} that owns the object (required).
	 * @param xmlModel  XML Model (required).
	 *
	 * @return ROM-based {@link ProductionSettings} object.
	 */
	@NotNull
	public static ProductionSettings read( final @NotNull RomModel<?> rom, final @NotNull Model xmlModel )
	{
		final String modelType = xmlModel.getType();
		if ( !MODEL_TYPE.equals( modelType ) )
			throw new IllegalArgumentException( "Bad model type: " + modelType + " (expected: " + MODEL_TYPE + ')' );

		// The root must be a ProductionSettings object; the cast after RomModelXML.read relies on
		// this check.
		final ModelObject root = xmlModel.getRoot();

		final String rootClassName = root.getClassName();
		if ( !"ProductionSettings".equals( rootClassName ) )
		{
			throw new IllegalArgumentException( "Bad root object class: " + rootClassName );
		}

		// Old data is migrated in place before reading, so removed fields are gone before the ROM
		// reads them.
		update( xmlModel );

		RomMetaInfo.registerTypes( rom );
		try
		{
			return (ProductionSettings) RomModelXML.read( rom, xmlModel );
		}
		catch ( final IOException ex )
		{
			// Read failures become unchecked to keep this method free of a checked exception.
			throw new RuntimeException( "Failed to construct model: " + ex, ex );
		}
	}

	/**
	 * Write {@link ProductionSettings} to XML model representation, and to a {@link String}.
	 *
	 * @param model Production settings (required).
	 *
	 * @return {@link ProductionSettings} data as a {@link String}.
	 */
	public static String write( final @NotNull ProductionSettings model )
	{
		final StringWriter stringWriter = new StringWriter();
		try
		{
			write( stringWriter, model );
		}
		catch ( final IOException ex )
		{
			throw new RuntimeException( "Failed to write model: " + ex, ex );
		}
		return stringWriter.toString();
	}

	/**
	 * Write {@link ProductionSettings} to a {@link Writer}.
	 *
	 * @param out   The output writer (required).
	 * @param model Production settings (required).
	 *
	 * @throws IOException if there is an I/O problem.
	 */
	public static void write( final Writer out, final ProductionSettings model )
	throws IOException
	{
		try
		{
			write( new RomXmlWriter( out ), model );
		}
		catch ( final XMLException e )
		{
			// XMLException is wrapped so Writer and OutputStream callers only deal with
			// IOException.
			throw new IOException( e.getMessage(), e );
		}
	}

	/**
	 * Write {@link ProductionSettings} to a {@link OutputStream}.
	 *
	 * @param out   The output stream (required).
	 * @param model Production settings (required).
	 *
	 * @throws IOException if there is an I/O problem.
	 */
	public static void write( final OutputStream out, final ProductionSettings model )
	throws IOException
	{
		try
		{
			write( new RomXmlWriter( out ), model );
		}
		catch ( final XMLException e )
		{
			throw new IOException( e.getMessage(), e );
		}
	}

	/**
	 * Write {@link ProductionSettings}.
	 *
	 * @param xmlWriter The XML writer (required).
	 * @param model  Production settings (required).
	 *
	 * @throws XMLException if there is an XML-related problem.
	 */
	public static void write( final RomXmlWriter xmlWriter, final ProductionSettings model )
	throws XMLException
	{
		RomMetaInfo.registerTypes( model.getROM() );
		// The written version is always MODEL_DATA_VERSION, which update() treats as current and
		// leaves alone.
		xmlWriter.writeModel( MODEL_TYPE, String.valueOf( MODEL_DATA_VERSION ), model );
	}

	/**
	 * Update {@link ProductionSettings} XML {@link Model} to current version.
	 *
	 * @param model Model that needs to be updated (required).
	 */
	private static void update( final @NotNull Model model )
	{
		final int minDataVersion = 1;
		final int maxDataVersion = MODEL_DATA_VERSION;
		// Accepts versions 1 through MODEL_DATA_VERSION; anything else is rejected by the range
		// check.
		final int dataVersion = ProductSettingsIO.checkModelDataVersionRange( model.getType(), model.getVersion(), minDataVersion, maxDataVersion );

		if ( dataVersion < MODEL_DATA_VERSION )
		{
			// Steps run one version at a time in ascending order; a new version needs its own step
			// added after this one.
			if ( dataVersion < 2 ) updateResourceModel1to2( model );

			// The version is raised only after all steps have run, so a model is never labelled
			// newer than its contents.
			model.setVersion( String.valueOf( MODEL_DATA_VERSION ) );
		}
	}

	/**
	 * Removes the slack and lead day fields from production settings objects.
	 *
	 * @param model Model that needs to be updated (required).
	 */
	private static void updateResourceModel1to2( final Model model )
	{
		// All referenced objects are visited because ProductProductionSettings objects can occur
		// below the root, not only at it.
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			// An object without a class name fails here instead of reaching the switch, which
			// would throw on null.
			final String className = Objects.requireNonNull( object.getClassName(), object + "has no class name" );
			switch ( className )
			{
				case "ProductionSettings":
				case "ProductProductionSettings":
				{
					// Both class names share this block through the fall-through from the previous
					// case.
					object.removeField( "productionSlackDays" );
					object.removeField( "productionLeadDays" );
				}
			}
		}
	}
}
