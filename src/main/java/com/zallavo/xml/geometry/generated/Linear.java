package com.zallavo.xml.geometry.generated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * JAXB representation of a linear function (factor and constant vector).
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "Linear" , propOrder = { "factor" , "constant" } )
public class Linear
{
    // Both vectors are required by the schema, but the setters accept null and do not check.
    @XmlElement( required = true )
    protected Vector factor;

    @XmlElement( required = true )
    protected Vector constant;

    /**
     * Gets the value of the factor property.
     * <p/>
     *
     * @return  possible object is {@link Vector }
     */
    public Vector getFactor()
    {
        // This may be null on an object that was built by hand and never set.
        return factor;
    }

    /**
     * Sets the value of the factor property.
     * <p/>
     *
     * @param   value   allowed object is {@link Vector }
     */
    public void setFactor( final Vector value )
    {
        this.factor = value;
    }

    /**
     * Gets the value of the constant property.
     * <p/>
     *
     * @return  possible object is {@link Vector }
     */
    public Vector getConstant()
    {
        return constant;
    }

    /**
     * Sets the value of the constant property.
     * <p/>
     *
     * @param   value   allowed object is {@link Vector }
     */
    public void setConstant( final Vector value )
    {
        this.constant = value;
    }
}
