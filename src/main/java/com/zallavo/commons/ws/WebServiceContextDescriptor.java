package com.zallavo.commons.ws;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies the service context of a web service type.
 */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface WebServiceContextDescriptor
{
	/**
	 * Context name for the annotated type; kept at runtime so it can be read through reflection.
	 */
	String context();
}
