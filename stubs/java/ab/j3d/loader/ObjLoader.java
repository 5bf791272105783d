/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: reads Wavefront OBJ models.
 */
package ab.j3d.loader;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import ab.j3d.*;
import ab.j3d.appearance.*;
import ab.j3d.model.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's OBJ loader: reads a Wavefront OBJ model (vertices, texture
 * coordinates, normals, polygon faces, smoothing) and the materials of the MTL files it refers to
 * (colors, shininess, transparency and color map) into one {@link Object3D}.
 */
public class ObjLoader
{
	/**
	 * Transform to apply to the model.
	 */
	@NotNull
	private final Matrix3D _transform;

	/**
	 * Create loader.
	 *
	 * @param transform Transform from OBJ coordinates to object coordinates.
	 */
	public ObjLoader( @NotNull final Matrix3D transform )
	{
		_transform = transform;
	}

	/**
	 * Load an OBJ model.
	 *
	 * @param transform      Transform from OBJ coordinates to object coordinates.
	 * @param resourceLoader Loader of the OBJ file and the files it refers to.
	 * @param name           Name of the OBJ file.
	 *
	 * @return Object with the model.
	 *
	 * @throws IOException if the model can not be read.
	 */
	@NotNull
	public static Object3D load( @NotNull final Matrix3D transform , @NotNull final ResourceLoader resourceLoader , @NotNull final String name )
	throws IOException
	{
		return new ObjLoader( transform ).load( resourceLoader , name );
	}

	/**
	 * Load an OBJ model.
	 *
	 * @param resourceLoader Loader of the OBJ file and the files it refers to.
	 * @param name           Name of the OBJ file.
	 *
	 * @return Object with the model.
	 *
	 * @throws IOException if the model can not be read.
	 */
	@NotNull
	public Object3D load( @NotNull final ResourceLoader resourceLoader , @NotNull final String name )
	throws IOException
	{
		final Matrix3D transform = _transform;

		final List<Vector3D> coordinates = new ArrayList<>();
		final List<float[]> textureCoordinates = new ArrayList<>();
		final List<Vector3D> normals = new ArrayList<>();
		final Map<String , Appearance> materials = new HashMap<>();

		final Object3D result = new Object3D( coordinates );
		Appearance appearance = BasicAppearances.WHITE;
		boolean smooth = false;

		try ( final BufferedReader reader = new BufferedReader( new InputStreamReader( resourceLoader.getResource( name ) , StandardCharsets.UTF_8 ) ) )
		{
			int lineNumber = 0;
			for ( String line = readLine( reader ); line != null; line = readLine( reader ) )
			{
				lineNumber++;
				final String[] tokens = line.trim().split( "\\s+" );
				final String keyword = tokens[ 0 ];
				try
				{
					switch ( keyword )
					{
						case "v":
							coordinates.add( transform.transform( new Vector3D( Double.parseDouble( tokens[ 1 ] ) , Double.parseDouble( tokens[ 2 ] ) , Double.parseDouble( tokens[ 3 ] ) ) ) );
							break;

						case "vt":
							textureCoordinates.add( new float[] { Float.parseFloat( tokens[ 1 ] ) , ( tokens.length > 2 ) ? Float.parseFloat( tokens[ 2 ] ) : 0.0f } );
							break;

						case "vn":
						{
							final Vector3D normal = transform.rotate( new Vector3D( Double.parseDouble( tokens[ 1 ] ) , Double.parseDouble( tokens[ 2 ] ) , Double.parseDouble( tokens[ 3 ] ) ) );
							final double length = normal.length();
							normals.add( ( length > 0.0 ) ? normal.multiply( 1.0 / length ) : normal );
							break;
						}

						case "f":
						{
							final List<Vertex3D> vertices = new ArrayList<>( tokens.length - 1 );
							for ( int i = 1; i < tokens.length; i++ )
							{
								final String[] parts = tokens[ i ].split( "/" , -1 );
								final int coordinateIndex = toIndex( parts[ 0 ] , coordinates.size() );
								final float[] uv = ( parts.length > 1 ) && !parts[ 1 ].isEmpty() ? textureCoordinates.get( toIndex( parts[ 1 ] , textureCoordinates.size() ) ) : null;
								final Vector3D normal = ( parts.length > 2 ) && !parts[ 2 ].isEmpty() ? normals.get( toIndex( parts[ 2 ] , normals.size() ) ) : null;
								vertices.add( new Vertex3D( coordinates.get( coordinateIndex ) , normal , coordinateIndex , ( uv != null ) ? uv[ 0 ] : Float.NaN , ( uv != null ) ? uv[ 1 ] : Float.NaN ) );
							}
							if ( vertices.size() > 2 )
							{
								// OBJ faces are counter-clockwise seen from the front.
								Collections.reverse( vertices.subList( 1 , vertices.size() ) );
								result.getFaceGroup( appearance , smooth , false ).addFace( new Face3D( vertices , null ) );
							}
							break;
						}

						case "s":
							smooth = ( tokens.length > 1 ) && !"off".equals( tokens[ 1 ] ) && !"0".equals( tokens[ 1 ] );
							break;

						case "usemtl":
						{
							final Appearance material = materials.get( argument( line ) );
							appearance = ( material != null ) ? material : BasicAppearances.WHITE;
							break;
						}

						case "mtllib":
							for ( int i = 1; i < tokens.length; i++ )
							{
								loadMaterials( resourceLoader , tokens[ i ] , materials );
							}
							break;

						default:
							// Comments, groups, object names and unsupported statements.
							break;
					}
				}
				catch ( final RuntimeException e )
				{
					throw new IOException( name + ':' + lineNumber + ": bad statement '" + line.trim() + "': " + e , e );
				}
			}
		}

		return result;
	}

	/**
	 * Read a logical line, joining lines that end with a backslash.
	 *
	 * @param reader Reader to read from.
	 *
	 * @return Line; {@code null} at the end of the input.
	 *
	 * @throws IOException if reading fails.
	 */
	@Nullable
	private static String readLine( @NotNull final BufferedReader reader )
	throws IOException
	{
		String result = reader.readLine();
		while ( ( result != null ) && result.endsWith( "\\" ) )
		{
			final String next = reader.readLine();
			result = result.substring( 0 , result.length() - 1 ) + ' ' + ( ( next != null ) ? next : "" );
		}

		if ( result != null )
		{
			final int comment = result.indexOf( '#' );
			if ( comment >= 0 )
			{
				result = result.substring( 0 , comment );
			}
		}
		return result;
	}

	/**
	 * Get the text after the keyword of a statement.
	 *
	 * @param line Statement.
	 *
	 * @return Argument text.
	 */
	@NotNull
	private static String argument( @NotNull final String line )
	{
		final String trimmed = line.trim();
		final int space = trimmed.indexOf( ' ' );
		return ( space < 0 ) ? "" : trimmed.substring( space + 1 ).trim();
	}

	/**
	 * Convert an OBJ index (1-based, or negative relative to the end) to a list index.
	 *
	 * @param text Index text.
	 * @param size Number of elements defined so far.
	 *
	 * @return Index into list.
	 */
	private static int toIndex( @NotNull final String text , final int size )
	{
		final int index = Integer.parseInt( text );
		final int result = ( index < 0 ) ? size + index : index - 1;
		if ( ( result < 0 ) || ( result >= size ) )
		{
			throw new IndexOutOfBoundsException( "index " + index + " with " + size + " defined" );
		}
		return result;
	}

	/**
	 * Load the materials of an MTL file.
	 *
	 * @param resourceLoader Loader of the file.
	 * @param name           Name of the MTL file.
	 * @param materials      Receives the materials by name.
	 *
	 * @throws IOException if the file can not be read.
	 */
	private static void loadMaterials( @NotNull final ResourceLoader resourceLoader , @NotNull final String name , @NotNull final Map<String , Appearance> materials )
	throws IOException
	{
		try ( final BufferedReader reader = new BufferedReader( new InputStreamReader( resourceLoader.getResource( name ) , StandardCharsets.UTF_8 ) ) )
		{
			BasicAppearance material = null;
			float[] diffuse = { 1.0f , 1.0f , 1.0f };
			float opacity = 1.0f;

			for ( String line = readLine( reader ); line != null; line = readLine( reader ) )
			{
				final String[] tokens = line.trim().split( "\\s+" );
				final String keyword = tokens[ 0 ];
				if ( "newmtl".equals( keyword ) )
				{
					material = new BasicAppearance();
					materials.put( argument( line ) , material );
					diffuse = new float[] { 1.0f , 1.0f , 1.0f };
					opacity = 1.0f;
					material.setAmbientColor( new Color4f( 0.2f , 0.2f , 0.2f ) );
					material.setDiffuseColor( new Color4f( diffuse[ 0 ] , diffuse[ 1 ] , diffuse[ 2 ] , opacity ) );
					material.setSpecularColor( new Color4f( 0.0f , 0.0f , 0.0f ) );
				}
				else if ( material != null )
				{
					switch ( keyword )
					{
						case "Ka":
							material.setAmbientColor( new Color4f( Float.parseFloat( tokens[ 1 ] ) , Float.parseFloat( tokens[ 2 ] ) , Float.parseFloat( tokens[ 3 ] ) ) );
							break;

						case "Kd":
							diffuse = new float[] { Float.parseFloat( tokens[ 1 ] ) , Float.parseFloat( tokens[ 2 ] ) , Float.parseFloat( tokens[ 3 ] ) };
							material.setDiffuseColor( new Color4f( diffuse[ 0 ] , diffuse[ 1 ] , diffuse[ 2 ] , opacity ) );
							break;

						case "Ks":
							material.setSpecularColor( new Color4f( Float.parseFloat( tokens[ 1 ] ) , Float.parseFloat( tokens[ 2 ] ) , Float.parseFloat( tokens[ 3 ] ) ) );
							break;

						case "Ns":
							// OBJ exponents run to 1000; appearances to 128.
							material.setShininess( Math.round( Math.min( 1000.0f , Float.parseFloat( tokens[ 1 ] ) ) * 0.128f ) );
							break;

						case "d":
							opacity = Float.parseFloat( tokens[ tokens.length - 1 ] );
							material.setDiffuseColor( new Color4f( diffuse[ 0 ] , diffuse[ 1 ] , diffuse[ 2 ] , opacity ) );
							break;

						case "Tr":
							opacity = 1.0f - Float.parseFloat( tokens[ tokens.length - 1 ] );
							material.setDiffuseColor( new Color4f( diffuse[ 0 ] , diffuse[ 1 ] , diffuse[ 2 ] , opacity ) );
							break;

						case "map_Kd":
							// Options before the file name are not supported; the name is last.
							material.setColorMap( new BasicTextureMap( tokens[ tokens.length - 1 ] ) );
							break;

						default:
							break;
					}
				}
			}
		}
	}
}
