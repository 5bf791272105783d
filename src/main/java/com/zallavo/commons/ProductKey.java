package com.zallavo.commons;

import java.util.Objects;

import lombok.Data;

import org.jetbrains.annotations.Nullable;

/**
 * Unique product key.
 *
 */
@Data
public class ProductKey implements RomObjectKey
{
	/**
	 * Name of domain.
	 */
	private final String domainName;

	/**
	 * Path to the definition of the product e.g. NC code or product type.
	 */
	@Nullable
	private final String designPath;

	/**
	 * Product instance ID in the database, or null if the product is not installed. If this property is set, the
	 * designPath is not used for equality.
	 */
	@Nullable
	private final Integer instanceId;

	/**
	 * Keeps domain and design path. The new key is an instance, so equality uses the instance ID
	 * from then on.
	 */
	@Override
	public ProductKey withInstanceId( int instanceId )
	{
		return new ProductKey( domainName, designPath, instanceId );
	}

	/**
	 * Instance keys compare domain and instance ID, design keys compare domain and design path. An
	 * instance never equals a design, even with the same path.
	 */
	@Override
	public boolean equals( final Object o )
	{
		if ( o == this ) return true;
		if ( !( o instanceof ProductKey ) ) return false;

		final ProductKey productKey = ( ProductKey ) o;

		return Objects.equals( domainName, productKey.domainName ) &&
				( isInstance() == productKey.isInstance() ) &&
				( isInstance() ?
						Objects.equals( instanceId, productKey.instanceId ) :
						Objects.equals( designPath, productKey.designPath ) );
	}

	@Override
	public int hashCode()
	{
		// domainName is left out of the hash. Keys that are equal still share instanceId or
		// designPath, so their hashes match.
		return Objects.hashCode( isInstance() ? instanceId : designPath );
	}
}
