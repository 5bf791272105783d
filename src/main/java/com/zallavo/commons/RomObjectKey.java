package com.zallavo.commons;

import com.rentario.oss.TextTools;

import org.jetbrains.annotations.Nullable;

/**
 * Unique ROM tree object key (either instanceId or (designNc + path)).
 *
 */
public interface RomObjectKey
{
	/**
	 * Object instance ID in the database, or null if the object is not installed.
	 *
	 * @return Instance ID.
	 */
	@Nullable
	Integer getInstanceId();

	/**
	 * Indicates whether the product is an installed instance of the className, or a design.
	 *
	 * @return Whether the product is an instance or not.
	 */
	default boolean isInstance()
	{
		// Any non-null ID counts as installed, including 0 and negative values.
		return getInstanceId() != null;
	}

	/**
	 * Get hex string representation of the instance ID.
	 *
	 * @return Instance ID or {@code null} if it is not an instance.
	 */
	@Nullable
	default String getInstanceIdHex()
	{
		final Integer instanceId = getInstanceId();
		// Always eight hex digits, e.g. an ID of 255 is padded with six leading zeros.
		return ( instanceId == null ) ? null : TextTools.toHexString( instanceId, 8, false );
	}

	/**
	 * Creates a copy of the key, with the given instance ID.
	 *
	 * @param instanceId Instance ID.
	 * @return New key.
	 */
	RomObjectKey withInstanceId( int instanceId );
}
