/*
 * Converts 3D objects to and from an XML mesh format through the JAXB classes in the generated
 * package. Writing first turns an Object3D into a Mesh tree with createMeshElement and then
 * marshals it. Reading unmarshals a Mesh from a SAX source that refuses DTDs and rebuilds an
 * Object3D with createObject3D. A mesh holds either parametric coordinates or plain vertex
 * coordinates, plus a list of faces whose tessellation primitives and outlines are stored as named
 * integer-list elements. Each instance builds its own JAXB context and uses it for all of its
 * reads and writes; the formatted-output flag only affects writing.
 */
package com.zallavo.xml.geometry;

import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.geom.LinearFunction3D;
import ab.j3d.geom.QuadList;
import ab.j3d.geom.QuadStrip;
import ab.j3d.geom.Tessellation;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.TriangleFan;
import ab.j3d.geom.TriangleList;
import ab.j3d.geom.TriangleStrip;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.ParametricObject3D;
import ab.j3d.model.Vertex3D;

import com.zallavo.xml.geometry.generated.Face;
import com.zallavo.xml.geometry.generated.Linear;
import com.zallavo.xml.geometry.generated.Mesh;
import com.zallavo.xml.geometry.generated.ObjectFactory;
import com.zallavo.xml.geometry.generated.Vector;
import com.rentario.oss.ArrayTools;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 *  Input-Output for 3D geometry.
 */
public class GeometryIO
{
    /**
     * JAXB context to use for (un-)marshalling geometry data.
     */
    private final JAXBContext _jaxbContext;

    /**
     * Indicates whether the XML should have formatted output (default:
     * {@code false}).
     */
    private boolean _formattedOutput;

    /**
     * Construct new I/O utility.
     */
    public GeometryIO()
    {
        _formattedOutput = false;

        try
        {
            // The context is bound to the Mesh root class and reused by every read and write of
            // this instance; it is created inside doPrivileged so it runs with this code's own
            // permissions when a security manager is active.
            _jaxbContext = AccessController.doPrivileged( (PrivilegedExceptionAction<JAXBContext>) () -> JAXBContext.newInstance( Mesh.class ) );
        }
        catch( final PrivilegedActionException pae )
        {
            // A failure here leaves no usable instance, so the checked cause is wrapped in an
            // unchecked exception and the constructor declares no exceptions.
            throw new RuntimeException( "Failed to create JAXB context." , pae );
        }
    }

    /**
     * Indicates whether the XML should have formatted output.
     *
     * @return  {@code true} if formatted; {@code false} if not.
     */
    public boolean isFormattedOutput()
    {
        return _formattedOutput;
    }

    /**
     * Specify whether or not output should be formatted.
     *
     * @param   formattedOutput         {@code true} for formatted output;
     * {@code false} for unformatted output (minimal string size).
     */
    public void setFormattedOutput( final boolean formattedOutput )
    {
        // Takes effect on the next write, because each write creates a fresh marshaller and reads
        // this flag at that moment.
        _formattedOutput = formattedOutput;
    }

    /**
     * Read mesh from input stream.
     *
     * @param   in  Stream to read from.
     *
     * @return  {@link Object3D} that was read.
     *
     * @throws  IOException If the instance could not be loaded.
     */
    public Object3D read( final InputStream in )
    throws IOException
    {
        Mesh mesh;
        try
        {
            // Parsing and unmarshalling run together in one privileged block; a checked exception
            // thrown inside reaches the catch below wrapped in a PrivilegedActionException, while
            // unchecked exceptions pass through unwrapped.
            mesh = AccessController.doPrivileged( (PrivilegedExceptionAction<Mesh>) () ->
            {
                // Parse without DTDs, so no external entities are resolved.
                final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                // Namespace awareness is needed because the mesh elements are namespace-qualified
                // and JAXB matches elements by namespace plus local name.
                parserFactory.setNamespaceAware( true );
                // Any input containing a DOCTYPE declaration is rejected with a parse error, which
                // reaches the caller as an IOException.
                parserFactory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl" , true );
                final XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();

                // The result is cast to Mesh, the only root element class registered in the
                // context.
                return (Mesh) _jaxbContext.createUnmarshaller().unmarshal( new SAXSource( xmlReader , new InputSource( in ) ) );
            } );
        }
        catch ( final PrivilegedActionException pae )
        {
            // The cause is the wrapped parser or JAXB exception, so callers see a single
            // IOException type for malformed or unreadable input.
            throw new IOException( pae );
        }

        // Conversion to the 3D model runs outside the privileged block and can still throw
        // IllegalArgumentException for an unknown primitive element.
        return createObject3D( mesh );
    }

    /**
     * Write mesh to output stream.
     *
     * @param   out     Stream to write to.
     * @param   object  {@link Object3D} to write.
     *
     * @throws  IOException If the instance could not be written.
     */
    public void write( final OutputStream out , final Object3D object )
    throws IOException
    {
        // The mesh tree is built before marshalling starts, so an unsupported tessellation
        // primitive fails with IllegalArgumentException before anything is written to the stream.
        final Mesh mesh = createMeshElement( object );

        try
        {
            AccessController.doPrivileged( (PrivilegedExceptionAction<Void>) () ->
            {
                final Marshaller marshaller = _jaxbContext.createMarshaller();
                // False gives compact XML; true adds line breaks and indentation.
                marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT , _formattedOutput );
                marshaller.marshal( mesh , out );

                return null;
            } );
        }
        catch ( final PrivilegedActionException pae )
        {
            // Marshalling errors reach the caller as IOException, with the JAXB exception as the
            // cause.
            throw new IOException( pae );
        }
    }

    /**
     * Create 3D object from mesh representation.
     *
     * @param   mesh    JAXB mesh representation.
     *
     * @return Created 3D object.
     */
    public Object3D createObject3D( final Mesh mesh )
    {
        // Parametric coordinates take precedence: when they are present, any vertex-coordinates
        // element in the same mesh is ignored.
        final Mesh.ParametricCoordinates parametricCoordinatesElement = mesh.getParametricCoordinates();

        Object3D result;

        if ( parametricCoordinatesElement != null )
        {
            final ParametricObject3D parametricObject = new ParametricObject3D();

            final List<Linear> parametricCoordinatesList = parametricCoordinatesElement.getLinear();
            final List<LinearFunction3D> parametricCoordinates = new ArrayList<LinearFunction3D>( parametricCoordinatesList.size() );
            for ( final Linear linearElement : parametricCoordinatesList )
            {
                // The functions keep the order in which they appear in the XML.
                parametricCoordinates.add( createLinearFunction3D( linearElement ) );
            }

            parametricObject.setParametricCoordinates( parametricCoordinates );
            result = parametricObject;
        }
        else
        {
            // Without parametric coordinates the mesh must carry a vertex-coordinates element, and
            // the faces element below is required in either case.
            final Mesh.VertexCoordinates vertexCoordinatesElement = mesh.getVertexCoordinates();

            final List<Vector> vertexCoordinatesList = vertexCoordinatesElement.getPoint();
            final List<Vector3D> vertexCoordinates = new ArrayList<Vector3D>( vertexCoordinatesList.size() );
            for ( final Vector vectorElement : vertexCoordinatesList )
            {
                vertexCoordinates.add( createVector3D( vectorElement ) );
            }

            result = new Object3D( vertexCoordinates );
        }

        // Appearance, smoothing and two-sidedness are not stored in the XML, so every face that is
        // read gets the same white, flat, one-sided settings.
        final Appearance appearance = BasicAppearances.WHITE;
        final boolean smooth = false;
        final boolean twoSided = false;

        // All faces go into this single group however many groups the written object had, because
        // createMeshElement flattens all groups into one faces list.
        final FaceGroup faceGroup = new FaceGroup( appearance , smooth , twoSided );

        final Mesh.Faces faces = mesh.getFaces();
        // A faces element without face children yields a group with no faces, since the face list
        // is created empty on demand.
        for ( final Face faceElement : faces.getFace() )
        {
            final List<Vertex3D> vertices = new ArrayList<Vertex3D>();
            for ( final Integer vertexCoordinateIndex : faceElement.getVertices() )
            {
                // Only the coordinate index comes from the XML; every vertex gets Vector3D.ZERO as
                // its first argument. Example: vertices "0 1 2 3" give four Vertex3D objects with
                // indices 0, 1, 2 and 3.
                vertices.add( new Vertex3D( Vector3D.ZERO , vertexCoordinateIndex ) );
            }

            final List<TessellationPrimitive> primitives = new ArrayList<TessellationPrimitive>();
            final List<int[]> outlines = new ArrayList<int[]>();

            // Primitives and outlines share one ordered list of named elements; the element name
            // selects the kind and the element value holds its indices.
            for ( final JAXBElement<java.util.List<Integer>> element : faceElement.getPrimitives() )
            {
                final QName qName = element.getName();
                // Only the local part is compared, so the element's namespace plays no part in
                // choosing the primitive.
                final String localName = qName.getLocalPart();
                final int[] faceVertexIndices = ArrayTools.asIntArray( element.getValue() );

                if ( "triangle-fan".equals( localName ) )
                {
                    primitives.add( new TriangleFan( faceVertexIndices ) );
                }
                else if ( "triangle-strip".equals( localName ) )
                {
                    primitives.add( new TriangleStrip( faceVertexIndices ) );
                }
                else if ( "triangles".equals( localName ) )
                {
                    primitives.add( new TriangleList( faceVertexIndices ) );
                }
                else if ( "quad-strip".equals( localName ) )
                {
                    primitives.add( new QuadStrip( faceVertexIndices ) );
                }
                else if ( "quads".equals( localName ) )
                {
                    primitives.add( new QuadList( faceVertexIndices ) );
                }
                else if ( "outline".equals( localName ) )
                {
                    // Outlines are kept apart from the primitives. Example: a face with a
                    // triangle-fan "0 1 2 3" and an outline "0 1 2 3" yields one TriangleFan and
                    // one outline array in the tessellation.
                    outlines.add( faceVertexIndices );
                }
                else
                {
                    // Any other element name aborts the whole read; this exception is unchecked
                    // and is not turned into an IOException by read.
                    throw new IllegalArgumentException( "Unsupported primitive: " + qName );
                }
            }

            final Tessellation tessellation = new Tessellation( outlines , primitives );

            // Faces are added in document order, each with its own vertex list and tessellation.
            faceGroup.addFace( new Face3D( vertices , tessellation ) );
        }

        // This method gives each object exactly one face group, even when that group has no faces.
        result.addFaceGroup( faceGroup );

        return result;
    }

    /**
     * Create {@link LinearFunction3D} from JAXB representation.
     *
     * @param   linear  JAXB representation.
     *
     * @return  Corresponding {@link LinearFunction3D}.
     */
    private LinearFunction3D createLinearFunction3D( final Linear linear )
    {
        // The factor element becomes the function's gradient; createLinearElement performs the
        // reverse mapping.
        return new LinearFunction3D( createVector3D( linear.getFactor() ) , createVector3D( linear.getConstant() ) );
    }

    /**
     * Create {@link Vector3D} from JAXB representation.
     *
     * @param   vector  JAXB representation.
     *
     * @return  Corresponding {@link Vector3D}.
     */
    private Vector3D createVector3D( final Vector vector )
    {
        return new Vector3D( vector.getX() , vector.getY() , vector.getZ() );
    }

    /**
     * Create mesh representation from 3D object.
     *
     * @param   object  3D object to be represented.
     *
     * @return  Mesh element representation.
     */
    public Mesh createMeshElement( final Object3D object )
    {
        final ObjectFactory objectFactory = new ObjectFactory();
        final Mesh mesh = objectFactory.createMesh();

        // This check must come first: a ParametricObject3D is also an Object3D and would otherwise
        // be written with plain vertex coordinates.
        if ( object instanceof ParametricObject3D )
        {
            final ParametricObject3D parametricObject = (ParametricObject3D)object;
            final Mesh.ParametricCoordinates parametricCoordinates = objectFactory.createMeshParametricCoordinates();
            final List<Linear> parametricCoordinatesList = parametricCoordinates.getLinear();
            for ( final LinearFunction3D linearFunction : parametricObject.getParametricCoordinates() )
            {
                parametricCoordinatesList.add( createLinearElement( linearFunction ) );
            }

            // Only one of the two coordinate elements is set, matching the either-or choice that
            // createObject3D makes when reading.
            mesh.setParametricCoordinates( parametricCoordinates );
        }
        else
        {
            final Mesh.VertexCoordinates vertexCoordinates = objectFactory.createMeshVertexCoordinates();
            final List<Vector> vertexCoordinatesList = vertexCoordinates.getPoint();
            for ( final Vector3D vertexCoordinate : object.getVertexCoordinates() )
            {
                vertexCoordinatesList.add( createVectorElement( vertexCoordinate ) );
            }

            mesh.setVertexCoordinates( vertexCoordinates );
        }

        final Mesh.Faces facesElement = objectFactory.createMeshFaces();
        // The faces element is always written, even for an object with no faces, because
        // createObject3D expects it when reading.
        mesh.setFaces( facesElement );

        final java.util.List<Face> facesList = facesElement.getFace();
        // Faces from every face group are appended to one flat list; group boundaries and their
        // appearance settings are not written.
        for ( final FaceGroup faceGroup : object.getFaceGroups() )
        {
            for ( final Face3D face : faceGroup.getFaces() )
            {
                final Face faceElement = objectFactory.createFace();

                final java.util.List<JAXBElement<List<Integer>>> primitiveElements = faceElement.getPrimitives();

                final java.util.List<Integer> verticesList = faceElement.getVertices();
                for ( final Vertex3D vertex : face.getVertices() )
                {
                    // Only the coordinate index of each vertex is written, which is all that
                    // createObject3D reads back.
                    verticesList.add( vertex.vertexCoordinateIndex );
                }

                final Tessellation tessellation = face.getTessellation();
                for ( final TessellationPrimitive primitive : tessellation.getPrimitives() )
                {
                    // The primitive's int indices are boxed into a list because the JAXB element
                    // values are Integer lists.
                    final java.util.List<Integer> vertices = ArrayTools.asList( primitive.getVertices() );
                    // Each class maps to one element name that createObject3D accepts; any other
                    // primitive class makes the whole conversion fail.
                    if ( primitive instanceof TriangleFan )
                    {
                        primitiveElements.add( objectFactory.createFaceTriangleFan( vertices ) );
                    }
                    else if ( primitive instanceof TriangleStrip )
                    {
                        primitiveElements.add( objectFactory.createFaceTriangleStrip( vertices ) );
                    }
                    else if ( primitive instanceof TriangleList )
                    {
                        primitiveElements.add( objectFactory.createFaceTriangles( vertices ) );
                    }
                    else if ( primitive instanceof QuadList )
                    {
                        primitiveElements.add( objectFactory.createFaceQuads( vertices ) );
                    }
                    else if ( primitive instanceof QuadStrip )
                    {
                        primitiveElements.add( objectFactory.createFaceQuadStrip( vertices ) );
                    }
                    else
                    {
                        throw new IllegalArgumentException( "Unsupported tessellation primitive: " + primitive );
                    }
                }

                // Outlines follow all primitives of the face; reading separates them again by
                // element name, so this order does not change what is read back.
                for ( final int[] indices : face.getOutlines() )
                {
                    primitiveElements.add( objectFactory.createFaceOutline( ArrayTools.asList( indices ) ) );
                }

                facesList.add( faceElement );
            }
        }

        return mesh;
    }

    /**
     * Convert {@link LinearFunction3D} to JAXB representation.
     *
     * @param   linearFunction  Function to be converted.
     *
     * @return  Corresponding {@link Linear} element.
     */
    private Linear createLinearElement( final LinearFunction3D linearFunction )
    {
        final Linear result = new Linear();

        // The gradient is stored as the factor, mirroring createLinearFunction3D.
        result.setFactor( createVectorElement( linearFunction.getGradient() ) );
        result.setConstant( createVectorElement( linearFunction.getConstant() ) );

        return result;
    }

    /**
     * Convert {@link Vector3D} to JAXB representation.
     *
     * @param   vector  Vector to be converted.
     *
     * @return  Corresponding {@link Vector} element.
     */
    private Vector createVectorElement( final Vector3D vector )
    {
        final Vector result = new Vector();

        result.setX( vector.getX() );
        result.setY( vector.getY() );
        result.setZ( vector.getZ() );

        return result;
    }
}
