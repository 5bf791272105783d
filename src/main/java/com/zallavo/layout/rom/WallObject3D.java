package com.zallavo.layout.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.loader.ObjLoader;
import ab.j3d.loader.ResourceLoader;
import ab.j3d.loader.URLResourceLoader;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.Transform3D;

import com.rentario.oss.TextTools;

import java.io.IOException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * Utility methods used to handle 3D objects attached to walls.
 */
public class WallObject3D
{
    /**
     * Construct object.
     */
    private WallObject3D()
    {
    }

    /**
     * Load object shape.
     *
     * @param url URL of shape resource.
     *
     * @return {@link Object3D} loaded from resource.
     *
     * @throws IOException if the shape could not be loaded.
     */
    @NotNull
    public static Object3D loadObject3D( @NotNull final URL url )
            throws IOException
    {
        final ResourceLoader resourceLoader = new URLResourceLoader( url );
        final String path = url.getPath();
        // The text after the last '/' is the file name; the loader resolves it, and the files it
        // refers to, against the URL.
        final String filename = path.substring( path.lastIndexOf( '/' ) + 1 );

        // The identity matrix loads the shape without changing its coordinates; scaling and
        // placement are done by the caller.
        final ObjLoader objLoader = new ObjLoader( Matrix3D.IDENTITY );

        return objLoader.load( resourceLoader, filename );
    }

    /**
     * Construct {@link Node3D} for the specified {@link WallObject}.
     *
     * @param objectsUrl Base URL for relative object shape URL's.
     * @param wallObject Object to represent.
     *
     * @return Representation of the object.
     *
     * @throws IOException if the objects shape could not be loaded.
     */
    @NotNull
    public static Node3D createWallObject3D( @NotNull final URL objectsUrl, @NotNull final WallObject wallObject )
            throws IOException
    {
        final Object3D shape3d;
        final String shapePath = wallObject.getShapePath();
        if ( TextTools.isNonEmpty( shapePath ) )
        {
            // A leading '/' is removed so the path resolves relative to objectsUrl instead of
            // replacing its whole path, and ".obj" is always appended, so shapePath is given
            // without an extension.
            final URL shapeUrl = new URL( objectsUrl, ( TextTools.startsWith( shapePath, '/' ) ? shapePath.substring( 1 ) : shapePath ) + ".obj" );
            shape3d = loadObject3D( shapeUrl );
        }
        else
        {
            shape3d = null;
        }

        // A missing shape path, or a shape without an oriented bounding box, falls through to the
        // dummy box below.
        final Bounds3D shapeBounds = ( shape3d != null ) ? shape3d.getOrientedBoundingBox() : null;

        final Node3D result;
        if ( shapeBounds != null )
        {
            /**
             * Transform shape to correct position and size.
             */
            final Vector3D shapeSize = shapeBounds.size();
            // Each axis is scaled so that the shape's size matches the object's size; a shape with
            // zero size on an axis divides by zero and gives an infinite or NaN scale.
            final double scaleX = wallObject.getDx() / shapeSize.x;
            final double scaleY = wallObject.getDy() / shapeSize.y;
            final double scaleZ = wallObject.getDz() / shapeSize.z;

            // The offset moves the shape's minimum corner to the origin after scaling. Example: a
            // shape from x = -0.5 to 0.5 with dx = 2 scales by 2 and shifts by 1, so it spans 0 to
            // 2.
            final Matrix3D matrix = new Matrix3D( scaleX, 0, 0, -scaleX * shapeBounds.v1.x,
                                                  0, scaleY, 0, -scaleY * shapeBounds.v1.y,
                                                  0, 0, scaleZ, -scaleZ * shapeBounds.v1.z );

            result = new Transform3D( matrix, shape3d );

            /**
             * Add 'glass' to windows.
             */
            if ( shapePath.contains( "window" ) )
            {
                // The pane uses the shape's unscaled sizes, centered on x and z, and is added
                // under the transform so it is scaled with the shape. It is placed at z = +dzHalf,
                // which matches the shape's mid-depth only when the shape is centered on z.
                final Object3DBuilder glassBuilder = new Object3DBuilder();
                final double dxHalf = shapeSize.x / 2;
                final double dy = shapeSize.y;
                final double dzHalf = shapeSize.z / 2;

                glassBuilder.addQuad( new Vector3D( -dxHalf, 0, dzHalf ),
                                      new Vector3D( -dxHalf, dy, dzHalf ),
                                      new Vector3D( dxHalf, dy, dzHalf ),
                                      new Vector3D( dxHalf, 0, dzHalf ), BasicAppearances.GLASS, true );

                result.addChild( glassBuilder.getObject3D() );
            }
        }
        else
        {
            // Black with alpha 0.25 gives a see-through placeholder that shows the object's size
            // when no shape is available.
            final Color4f color = new Color4f( 0f, 0f, 0f, 0.25f );
            final BasicAppearance appearance = new BasicAppearance();
            appearance.setAmbientColor( color );
            appearance.setDiffuseColor( color );
            appearance.setSpecularColor( Color4.WHITE );
            appearance.setShininess( 16 );

            /**
             * Add translucent dummy.
             */
            result = new Box3D( wallObject.getDx(), wallObject.getDy(), wallObject.getDz(), new BoxUVMap( 0.001 ), appearance );
        }

        return result;
    }
}
