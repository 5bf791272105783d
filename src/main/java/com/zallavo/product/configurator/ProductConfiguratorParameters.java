package com.zallavo.product.configurator;

/**
 * Parameters for loader/actual program.
 **/
public interface ProductConfiguratorParameters
{
    /**
     * Returns a parameter.
     * Parameter names and values are case sensitive.
     *
     * @param name Parameter name.
     *
     * @return Parameter value; {@code null} if unknown.
     */
    String getParameter( final String name );
}
