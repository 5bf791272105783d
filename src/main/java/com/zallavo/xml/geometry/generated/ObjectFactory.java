package com.zallavo.xml.geometry.generated;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Factory for the JAXB geometry classes and elements.
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * These QNames must match the element-ref names in Face and the local names tested in
     * GeometryIO; a mismatch drops or rejects primitives.
     */
    private final static QName _FaceTriangleStrip_QNAME = new QName( "http://zallavo.com/xml/geometry" , "triangle-strip" );

    private final static QName _FaceTriangleFan_QNAME = new QName( "http://zallavo.com/xml/geometry" , "triangle-fan" );

    private final static QName _FaceTriangles_QNAME = new QName( "http://zallavo.com/xml/geometry" , "triangles" );

    private final static QName _FaceQuadStrip_QNAME = new QName( "http://zallavo.com/xml/geometry" , "quad-strip" );

    private final static QName _FaceQuads_QNAME = new QName( "http://zallavo.com/xml/geometry" , "quads" );

    /**
     * An outline shares the primitive element form but is kept separate from the primitives on
     * reading.
     */
    private final static QName _FaceOutline_QNAME = new QName( "http://zallavo.com/xml/geometry" , "outline" );

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.zallavo.xml.geometry.generated
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link Mesh }
     */
    public Mesh createMesh()
    {
        return new Mesh();
    }

    /**
     * Create an instance of {@link Mesh.VertexCoordinates }
     */
    public Mesh.VertexCoordinates createMeshVertexCoordinates()
    {
        return new Mesh.VertexCoordinates();
    }

    /**
     * Create an instance of {@link Mesh.ParametricCoordinates }
     */
    public Mesh.ParametricCoordinates createMeshParametricCoordinates()
    {
        return new Mesh.ParametricCoordinates();
    }

    /**
     * Create an instance of {@link Mesh.Faces }
     */
    public Mesh.Faces createMeshFaces()
    {
        return new Mesh.Faces();
    }

    /**
     * Create an instance of {@link Vector }
     */
    public Vector createVector()
    {
        return new Vector();
    }

    /**
     * Create an instance of {@link Linear }
     */
    public Linear createLinear()
    {
        return new Linear();
    }

    /**
     * Create an instance of {@link Face }
     */
    public Face createFace()
    {
        return new Face();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link List }{@code <}{@link Integer }{@code >>}
     */
    @XmlElementDecl( namespace = "http://zallavo.com/xml/geometry" , name = "triangle-strip" , scope = Face.class )
    public JAXBElement<List<Integer>> createFaceTriangleStrip( final List<Integer> value )
    {
        // The double cast works around erased generics: List.class cannot be typed as Class of
        // List of Integer directly.
        return new JAXBElement<List<Integer>>( _FaceTriangleStrip_QNAME , (Class<List<Integer>>) ( (Class<?>) List.class ) , Face.class , value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link List }{@code <}{@link Integer }{@code >>}
     */
    @XmlElementDecl( namespace = "http://zallavo.com/xml/geometry" , name = "triangle-fan" , scope = Face.class )
    public JAXBElement<List<Integer>> createFaceTriangleFan( final List<Integer> value )
    {
        return new JAXBElement<List<Integer>>( _FaceTriangleFan_QNAME , (Class<List<Integer>>) ( (Class<?>) List.class ) , Face.class , value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link List }{@code <}{@link Integer }{@code >>}
     */
    @XmlElementDecl( namespace = "http://zallavo.com/xml/geometry" , name = "triangles" , scope = Face.class )
    public JAXBElement<List<Integer>> createFaceTriangles( final List<Integer> value )
    {
        return new JAXBElement<List<Integer>>( _FaceTriangles_QNAME , (Class<List<Integer>>) ( (Class<?>) List.class ) , Face.class , value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link List }{@code <}{@link Integer }{@code >>}
     */
    @XmlElementDecl( namespace = "http://zallavo.com/xml/geometry" , name = "quad-strip" , scope = Face.class )
    public JAXBElement<List<Integer>> createFaceQuadStrip( final List<Integer> value )
    {
        return new JAXBElement<List<Integer>>( _FaceQuadStrip_QNAME , (Class<List<Integer>>) ( (Class<?>) List.class ) , Face.class , value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link List }{@code <}{@link Integer }{@code >>}
     */
    @XmlElementDecl( namespace = "http://zallavo.com/xml/geometry" , name = "quads" , scope = Face.class )
    public JAXBElement<List<Integer>> createFaceQuads( final List<Integer> value )
    {
        return new JAXBElement<List<Integer>>( _FaceQuads_QNAME , (Class<List<Integer>>) ( (Class<?>) List.class ) , Face.class , value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link List }{@code <}{@link Integer }{@code >>}
     */
    @XmlElementDecl( namespace = "http://zallavo.com/xml/geometry" , name = "outline" , scope = Face.class )
    public JAXBElement<List<Integer>> createFaceOutline( final List<Integer> value )
    {
        // The element is scoped to Face, so it is only valid inside a face element.
        return new JAXBElement<List<Integer>>( _FaceOutline_QNAME , (Class<List<Integer>>) ( (Class<?>) List.class ) , Face.class , value );
    }
}
