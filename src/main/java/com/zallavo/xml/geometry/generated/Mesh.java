package com.zallavo.xml.geometry.generated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * JAXB representation of the root {@code mesh} element.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "" , propOrder = { "vertexCoordinates" , "parametricCoordinates" , "faces" } )
@XmlRootElement( name = "mesh" )
public class Mesh
{
    // The schema allows both coordinate elements. GeometryIO writes only one and prefers the
    // parametric one when reading.
    protected VertexCoordinates vertexCoordinates;
    protected ParametricCoordinates parametricCoordinates;
    // Faces has no lazy default, so this stays null until it is set.
    protected Faces faces;

    /**
     * Gets the value of the vertexCoordinates property.
     * <p/>
     *
     * @return  possible object is {@link VertexCoordinates }
     */
    public VertexCoordinates getVertexCoordinates()
    {
        return vertexCoordinates;
    }

    /**
     * Sets the value of the vertexCoordinates property.
     * <p/>
     *
     * @param   value   allowed object is {@link VertexCoordinates }
     */
    public void setVertexCoordinates( final VertexCoordinates value )
    {
        this.vertexCoordinates = value;
    }

    /**
     * Gets the value of the parametricCoordinates property.
     * <p/>
     *
     * @return  possible object is {@link ParametricCoordinates }
     */
    public ParametricCoordinates getParametricCoordinates()
    {
        return parametricCoordinates;
    }

    /**
     * Sets the value of the parametricCoordinates property.
     * <p/>
     *
     * @param   value   allowed object is {@link ParametricCoordinates }
     */
    public void setParametricCoordinates( final ParametricCoordinates value )
    {
        this.parametricCoordinates = value;
    }

    /**
     * Gets the value of the faces property.
     * <p/>
     *
     * @return  possible object is {@link Faces }
     */
    public Faces getFaces()
    {
        // This is null if the document has no faces element.
        return faces;
    }

    /**
     * Sets the value of the faces property.
     * <p/>
     *
     * @param   value   allowed object is {@link Faces }
     */
    public void setFaces( final Faces value )
    {
        this.faces = value;
    }

    /**
     * <p/>
     * <p/>
     * <p/>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * <p/>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://zallavo.com/xml/geometry}face" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType( XmlAccessType.FIELD )
    @XmlType( name = "" , propOrder = { "face" } )
    public static class Faces
    {
        // No lazy default exists on the field itself; the getter creates it on first use.
        protected java.util.List<Face> face;

        /**
         * Gets the value of the face property.
         * <p/>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the face property.
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getFace().add( newItem );
         * </pre>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list {@link Face }
         */
        public java.util.List<Face> getFace()
        {
            // Lazily created, so callers can add to it directly without a null check.
            if ( face == null )
            {
                face = new ArrayList<Face>();
            }
            return this.face;
        }
    }


    /**
     * <p/>
     * <p/>
     * <p/>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * <p/>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://zallavo.com/xml/geometry}linear" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType( XmlAccessType.FIELD )
    @XmlType( name = "" , propOrder = { "linear" } )
    public static class ParametricCoordinates
    {
        // The order of entries is kept on reading and writing.
        protected java.util.List<Linear> linear;

        /**
         * Gets the value of the linear property.
         * <p/>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the linear property.
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLinear().add( newItem );
         * </pre>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list {@link Linear }
         */
        public java.util.List<Linear> getLinear()
        {
            // Lazily created, so the getter never returns null.
            if ( linear == null )
            {
                linear = new ArrayList<Linear>();
            }
            return this.linear;
        }
    }


    /**
     * <p/>
     * <p/>
     * <p/>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * <p/>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://zallavo.com/xml/geometry}point" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType( XmlAccessType.FIELD )
    @XmlType( name = "" , propOrder = { "point" } )
    public static class VertexCoordinates
    {
        // The list order defines the coordinate indices that face vertices refer to.
        protected java.util.List<Vector> point;

        /**
         * Gets the value of the point property.
         * <p/>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the point property.
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getPoint().add( newItem );
         * </pre>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list {@link Vector }
         */
        public java.util.List<Vector> getPoint()
        {
            // Lazily created, so the getter never returns null.
            if ( point == null )
            {
                point = new ArrayList<Vector>();
            }
            return this.point;
        }
    }

}
