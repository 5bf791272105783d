/*
 * Predicate that decides which hardware articles the choice dialog lists.
 */
package com.zallavo.product.configurator;

import com.zallavo.db.HardwareArticle;

import org.jetbrains.annotations.NotNull;

public interface HardwareFilter
{

	boolean accept( @NotNull HardwareArticle hardwareArticle );
}
