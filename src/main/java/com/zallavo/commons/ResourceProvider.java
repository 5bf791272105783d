package com.zallavo.commons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provider of resources like trees and icons.
 *
 */
public interface ResourceProvider
	extends ControllableCache
{
	/**
	 * Get resource.
	 *
	 * @param resourceClass Resource class.
	 * @param <T>           Resource type.
	 * @return Resource.
	 */
	@NotNull
	<T> T getResource( @NotNull Class<T> resourceClass );

	/**
	 * Get resource.
	 *
	 * @param key           Resource key.
	 * @param resourceClass Resource class.
	 * @param <T>           Resource type.
	 * @return Resource.
	 */
	@NotNull
	<T> T getResource( @NotNull String key, @NotNull Class<T> resourceClass );

	/**
	 * Get resource if exists.
	 *
	 * @param resourceClass Resource class.
	 * @param <T>           Resource type.
	 * @return Resource or {@code null} if not found.
	 */
	@Nullable
	<T> T getResourceIfExists( @NotNull Class<T> resourceClass );

	/**
	 * Get resource if exists.
	 *
	 * @param key           Resource key.
	 * @param resourceClass Resource class.
	 * @param <T>           Resource type.
	 * @return Resource or {@code null} if not found.
	 */
	@Nullable
	<T> T getResourceIfExists( @NotNull String key, @NotNull Class<T> resourceClass );
}
