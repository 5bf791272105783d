package com.zallavo.commons;

/**
 * Objects that provide a cache can implement this interface to gain control
 * over the cache while the implementing object is active.
 */
public interface ControllableCache
{
	/**
	 * Clear cache managed by this object.
	 */
	void clearCache();
}
