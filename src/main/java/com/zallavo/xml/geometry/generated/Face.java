package com.zallavo.xml.geometry.generated;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlElementRefs;
import jakarta.xml.bind.annotation.XmlList;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * JAXB representation of a mesh face: its vertices and tessellation
 * primitives.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "Face" , propOrder = { "vertices" , "primitives" } )
public class Face
{
    // XmlList writes the indices as one space-separated element; for example, vertices 0, 1 and 2
    // become "0 1 2".
    @XmlList @XmlElement( type = Integer.class )
    protected java.util.List<Integer> vertices;

    // Primitives of different kinds share one list, so their document order is kept. The names
    // must match the ObjectFactory declarations and the names GeometryIO tests for.
    @XmlElementRefs( { @XmlElementRef( name = "triangle-strip" , namespace = "http://zallavo.com/xml/geometry" , type = JAXBElement.class , required = false ) , @XmlElementRef( name = "triangle-fan" , namespace = "http://zallavo.com/xml/geometry" , type = JAXBElement.class , required = false ) , @XmlElementRef( name = "triangles" , namespace = "http://zallavo.com/xml/geometry" , type = JAXBElement.class , required = false ) , @XmlElementRef( name = "quad-strip" , namespace = "http://zallavo.com/xml/geometry" , type = JAXBElement.class , required = false ) , @XmlElementRef( name = "quads" , namespace = "http://zallavo.com/xml/geometry" , type = JAXBElement.class , required = false ) , @XmlElementRef( name = "outline" , namespace = "http://zallavo.com/xml/geometry" , type = JAXBElement.class , required = false ) } )
    protected java.util.List<JAXBElement<java.util.List<Integer>>> primitives;

    /**
     * Gets the value of the vertices property.
     * <p/>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the vertices property.
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVertices().add( newItem );
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link Integer}
     */
    public java.util.List<Integer> getVertices()
    {
        // Lazily created, so the getter never returns null, even for a face with no vertices
        // element.
        if ( vertices == null )
        {
            vertices = new ArrayList<Integer>();
        }

        return this.vertices;
    }

    /**
     * Gets the value of the primitives property.
     * <p/>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the primitives property.
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrimitives().add( newItem );
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link List }{@code <}{@link Integer }{@code >>}
     */
    public java.util.List<JAXBElement<java.util.List<Integer>>> getPrimitives()
    {
        // Lazily created, so a face with no primitives gives an empty list.
        if ( primitives == null )
        {
            primitives = new ArrayList<JAXBElement<java.util.List<Integer>>>();
        }
        return this.primitives;
    }
}
