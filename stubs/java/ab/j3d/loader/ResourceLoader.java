/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: loads resources by name.
 */
package ab.j3d.loader;

import java.io.*;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's resource loader: opens a resource (a model file, or a file that one
 * refers to) by its name relative to a base location.
 */
public interface ResourceLoader
{
	/**
	 * Open a resource.
	 *
	 * @param name Name of the resource, relative to the loader's base location.
	 *
	 * @return Stream to read the resource from.
	 *
	 * @throws IOException if the resource can not be opened.
	 */
	@NotNull
	InputStream getResource( @NotNull String name )
	throws IOException;
}
