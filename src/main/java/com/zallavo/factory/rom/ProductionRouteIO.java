package com.zallavo.factory.rom;

import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * {@link Job} I/O routines.
 *
 */
public class ProductionRouteIO
{
	/**
	 * Model type for production jobs.
	 */
	public static final String PRODUCTION_JOB = "ProductionJob";

	/**
	 * Current data version (for updates).
	 */
	public static final int DATA_VERSION = 2;

	/**
	 * Private constructor, use static methods instead.
	 */
	private ProductionRouteIO()
	{
	}

	/**
	 * Read {@link Job} from binary model data.
	 *
	 * @param rom       {@link ZallavoRomModel} that owns the object (required).
	 * @param xmlModel  Binary data (required).
	 *
	 * @return ROM-based {@link Job} object.
	 *
	 * @throws IOException if there is a problem reading the model.
	 */
	@NotNull
	public static Job readJob( final ZallavoRomModel<?> rom, final byte[] xmlModel )
	throws IOException
	{
		// The bytes are parsed into an XML model first, so type checking and version updates
		// happen once in the overload below.
		return readJob( rom, RomModelXML.readXmlDataModel( new ByteArrayInputStream( xmlModel ) ) );
	}

	/**
	 * Read {@link Job} from XML model representation.
	 *
	 * @param rom       {@link ZallavoRomModel} that owns the object (required).
	 * @param xmlModel  XML Model (required).
	 *
	 * @return ROM-based {@link Job} object.
	 *
	 * @throws IOException if there is a problem reading the model.
	 */
	@NotNull
	public static Job readJob( final @NotNull ZallavoRomModel<?> rom, final @NotNull Model xmlModel )
	throws IOException
	{
		// Reject other model types before touching the ROM, so a wrong document never registers
		// types or runs updates.
		if ( !PRODUCTION_JOB.equals( xmlModel.getType() ) )
			throw new IOException( "Model data is for a " + xmlModel.getType() + ", not a " + PRODUCTION_JOB );

		// Types are registered before RomModelXML.read, which needs them to instantiate the
		// classes named in the data.
		RomMetaInfo.registerTypes( rom );
		// Runs before reading so the data matches the current class layout; versions outside 2..2
		// are rejected here.
		update( xmlModel );

		return (Job) RomModelXML.read( rom, xmlModel );
	}

	/**
	 * Write {@link Job} to XML model representation.
	 *
	 * @param project The job that needs to be written (required).
	 *
	 * @return Byte array with job data (never {@code null}).
	 */
	public static byte[] writeJob( final @NotNull Job project )
	{
		RomMetaInfo.registerTypes( project.getROM() );
		// The stored version is always DATA_VERSION, which is what update() later accepts as
		// current.
		return RomModelXML.createBinaryData( PRODUCTION_JOB, String.valueOf( DATA_VERSION ), project );
	}

	/**
	 * Update model to current version.
	 *
	 * @param xmlModel   XML Model (required).
	 *
	 * @return {@code true} if model was changed, {@code false} if model was unchanged.
	 */
	@SuppressWarnings( { "unused" } )
	static boolean update( final @NotNull Model xmlModel )
	{
		final String modelType = xmlModel.getType();
		if ( !PRODUCTION_JOB.equals( modelType ) )
			throw new IllegalArgumentException( "Bad model type: " + modelType + " (expected: " + PRODUCTION_JOB + ')' );

		// Only version 2 is accepted, so no updater exists yet; widening minDataVersion requires
		// adding one.
		final int minDataVersion = 2;
		final int maxDataVersion = 2;
		final int dataVersion = ProductSettingsIO.checkModelDataVersionRange( modelType, xmlModel.getVersion(), minDataVersion, maxDataVersion );
		// With the range fixed at 2..2 this is false for every accepted model, so the
		// AssertionError below is a guard for future versions.
		final boolean modelChanged = ( dataVersion < 2 );

		/*
		 * Updates are done one step at a time. The following line must be fixed
		 * as soon as a version is introduced for which no update function is
		 * implemented.
		 */
		if ( modelChanged )
			throw new AssertionError( "Must implement '" + modelType + "' updater from " + dataVersion + " to 2" );

		return modelChanged;
	}
}
