/*
 * Packs a ROM model and its external-ID mapping into a ZIP archive, and reads such an archive back
 * into a product. Export builds the mapping against the source database, then stores the unchanged
 * model bytes beside export.xml. Import accepts the two entries in any order, rewrites the model's
 * external IDs for the current database, and only then lets the plugin for the model type build
 * the product and load it into the ROM.
 */
package com.zallavo.product.rom.translator;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.rom.RomException;
import com.rentario.rom.RomObject;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;

import jakarta.xml.bind.JAXB;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor( access = AccessLevel.PRIVATE )
public class RomExportFormat
{
	public static void exportModel( final ResourceProvider resourceProvider, final OutputStream out, final ModelData modelData ) throws IOException, RomTranslationException
	{
		// The model is parsed only to build the mapping; the archive receives the original bytes.
		final Model xDataModel = RomModelXML.readXmlDataModel( new ByteArrayInputStream( modelData.getData() ) );
		final RomModelEnvironmentTranslator translator = new RomModelEnvironmentTranslator();
		// Throws before anything is written if any external object cannot be mapped.
		final RomExportData dataExport = translator.exportModel( resourceProvider, xDataModel );
	
		// Store model and environment data in an archive
		try ( BufferedOutputStream bufferedOut = new BufferedOutputStream( out ) )
		{
			try ( ZipOutputStream zipOut = new ZipOutputStream( bufferedOut ) )
			{
				// The entry name records whether the stored bytes are gzip data; import accepts
				// either name.
				zipOut.putNextEntry( new ZipEntry( isGZIP( modelData ) ? "rom.xml.gz" : "rom.xml" ) );
				zipOut.write( modelData.getData() );
				
				zipOut.putNextEntry( new ZipEntry( "export.xml" ) );
				// The wrapper ignores close, so marshalling cannot close the ZIP stream before
				// try-with-resources finishes it.
				JAXB.marshal( dataExport, new NoCloseOutputStream( zipOut ) );
			}
		}
	}
	
	
	/**
	 * Import model and update external IDs using an {@link RomModelEnvironmentTranslator}.
	 */
	public static ProductData importModel( final ZallavoRomModel< RomObject > rom, final InputStream inputStream ) throws IOException, RomTranslationException, RomException
	{
		final ResourceProvider resourceProvider = rom.getResourceProvider();

		Model model = null;
		RomExportData export = null;
		
		try ( ZipInputStream zipIn = new ZipInputStream( inputStream ) )
		{
			ZipEntry entry = zipIn.getNextEntry();
			while ( entry != null )
			{
				// Entries with other names are skipped, and a repeated entry replaces the earlier
				// result.
				switch ( entry.getName() )
				{
				case "rom.xml":
				case "rom.xml.gz":
					model = RomModelXML.readXmlDataModel( zipIn );
					break;
				
				case "export.xml":
					// Wrapped so unmarshalling cannot close the ZIP stream and stop the loop from
					// reading further entries.
					export = JAXB.unmarshal( new NoCloseInputStream( zipIn ), RomExportData.class );
					break;
				}
				entry = zipIn.getNextEntry();
			}
		}
		
		// Checked after the loop because either entry may come first.
		if ( model == null )
			throw new IOException( "Missing ZIP file entry: rom.xml or rom.xml.gz" );
		
		if ( export == null )
			throw new IOException( "Missing ZIP file entry: export.xml" );
		
		final RomModelEnvironmentTranslator translator = new RomModelEnvironmentTranslator();
		// Rewrites the model's external IDs in place; on any unmapped object it throws, so the ROM
		// is never loaded.
		translator.importModel( resourceProvider, model, export );
		
		final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, model.getType() );
		final Product product = productPlugin.readXmlModel( rom, model );
		rom.setLoadedModel( product );
		
		rom.check();
		
		return productPlugin.createProductData( product );
	}

	private static boolean isGZIP( final ModelData modelData )
	{
		final byte[] data = modelData.getData();
		// Tests the standard gzip signature: bytes 1f 8b 08 give true, while an array of exactly
		// two bytes gives false.
		return data.length > 2 && data[ 0 ] == (byte) 0x1f && data[ 1 ] == (byte) 0x8b;
	}

	/**
	 * Lets a consumer read the current ZIP entry without closing the whole archive.
	 */
	private static class NoCloseInputStream extends FilterInputStream
	{
		private NoCloseInputStream( final InputStream in )
		{
			super( in );
		}
		
		@Override
		public void close()
		{}
	}
	
	private static class NoCloseOutputStream extends FilterOutputStream
	{
		private NoCloseOutputStream( final OutputStream out )
		{
			super( out );
		}
		
		@Override
		public void close()
		{}
	}
}
