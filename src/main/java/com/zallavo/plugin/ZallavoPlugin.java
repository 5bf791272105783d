package com.zallavo.plugin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an Zallavo plug-in.
 */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface ZallavoPlugin
{
    /**
     * Priority of the plug-in.
     * <p>
     * This must be set in case there are multiple implementations of the same plug-in type available. The one with the
     * highest priority takes precedence.
     *
     * @return Plug-in priority.
     */
    int priority() default 1;
}
