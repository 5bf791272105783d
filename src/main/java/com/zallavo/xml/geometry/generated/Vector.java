package com.zallavo.xml.geometry.generated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * JAXB representation of a 3D vector (a point or a direction), with its
 * components as attributes.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "Vector" )
public class Vector
{
    /**
     * X component.
     */
    @XmlAttribute( name = "x" , required = true )
    protected double x;

    /**
     * Y component.
     */
    @XmlAttribute( name = "y" , required = true )
    protected double y;

    /**
     * Z component.
     */
    @XmlAttribute( name = "z" , required = true )
    protected double z;

    /**
     * Gets the value of the x property.
     *
     * @return  X component.
     */
    public double getX()
    {
        // The fields, not these accessors, are bound to the x, y and z attributes, because the
        // access type is FIELD.
        return x;
    }

    /**
     * Sets the value of the x property.
     *
     * @param   value   X component.
     */
    public void setX( final double value )
    {
        // A component takes any double. Points and directions are stored alike, and nothing here
        // normalizes a direction.
        this.x = value;
    }

    /**
     * Gets the value of the y property.
     *
     * @return  Y component.
     */
    public double getY()
    {
        return y;
    }

    /**
     * Sets the value of the y property.
     *
     * @param   value   Y component.
     */
    public void setY( final double value )
    {
        this.y = value;
    }

    /**
     * Gets the value of the z property.
     *
     * @return  Z component.
     */
    public double getZ()
    {
        return z;
    }

    /**
     * Sets the value of the z property.
     *
     * @param   value   Z component.
     */
    public void setZ( final double value )
    {
        this.z = value;
    }
}
