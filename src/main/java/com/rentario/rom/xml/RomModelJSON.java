package com.rentario.rom.xml;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomModelIO;
import com.rentario.rom.RomObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * An implementation of {@link RomModelIO} for JSON files.
 *
 */
public class RomModelJSON
	extends RomModelIO
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	@NotNull
	public RomObject read( @NotNull final RomModel<?> model, @NotNull final InputStream is )
		throws IOException
	{
		// The stream is always decoded as UTF-8 to match what write produces.
		final JSONObject dataModel = new JSONObject( new JSONTokener( new InputStreamReader( is, "UTF-8" ) ) );
		return read( model, dataModel );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write( @NotNull final OutputStream os, @NotNull final RomObject rootObject )
		throws IOException
	{
		// The output is always encoded as UTF-8 so that read can decode it.
		final OutputStreamWriter writer = new OutputStreamWriter( os, "UTF-8" );

		try
		{
			final RomJsonWriter romJsonWriter = new RomJsonWriter( writer );
			romJsonWriter.writeModel( null, null, rootObject );
		}
		finally
		{
			// Flushing pushes buffered characters into the caller's stream but leaves the stream
			// open for the caller to close. It runs even when writing fails.
			writer.flush();
		}
	}

	/**
	 * Construct a JSON structure for the given model data. It can be used e.g. to write the data when storing.
	 *
	 * @param modelType    Model type identifier (optional).
	 * @param modelVersion Model version identifier (optional).
	 * @param rootObject   Hierarchy to write.
	 *
	 * @return JSON structure as a string.
	 */
	@NotNull
	public static String createJSON( @Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
	{
		final StringWriter sw = new StringWriter();
		final RomJsonWriter w = new RomJsonWriter( sw );
		w.writeModel( modelType, modelVersion, rootObject );
		return sw.toString();
	}

	public RomObject read( final RomModel<?> model, final JSONObject dataModel )
		throws IOException
	{
		// JSON input is parsed into the same intermediate Model used for XML, so both formats
		// share one object construction path.
		return RomModelXML.read( model, readModel( dataModel ) );
	}

	@NotNull
	public static Model readModel( final JSONObject json )
		throws IOException
	{
		final JsonParser jsonParser = new JsonParser();
		return jsonParser.parseModel( json );
	}
}
