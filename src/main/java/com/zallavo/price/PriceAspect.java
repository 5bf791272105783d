/*
 * Holds one price aspect: a name, a localizable display name, an optional unit and a map from
 * price component name to factor. The fields are public, so the accessors named by the string
 * constants are not the only way in. getAspectFactor reads the map and, for an absent component,
 * returns one when it equals the aspect's own name and zero otherwise.
 */
package com.zallavo.price;

import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ZERO;

/**
 * Raw price aspect (static data; does not depend on runtime context).
 */
public class PriceAspect
	implements Serializable
{
	public static final String PRICE_ASPECT = "priceAspect";

	public static final String PRICE_ASPECTS = "priceAspects";

	/**
	 * Fixed serialization identity; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -9085059619339826026L;

	/**
	 * Unique price aspect name.
	 */
	@NotNull
	public String name = "";

	/**
	 * Localizable form of aspect name to be displayed in GUI.
	 */
	@NotNull
	public LocalizableString displayName = new LocalizedString();

	/**
	 * Unit of measurement, e.g. "m3".
	 */
	@Nullable
	public String unit = null;

	/**
	 * Matrix of price factors for each price component name.
	 */
	@NotNull
	public final Map<String, BigDecimal> aspectMatrix = new HashMap<>();

	public static final String NAME = "name";

	@NotNull
	public String getName()
	{
		return name;
	}

	public void setName( @NotNull final String name )
	{
		this.name = name;
	}

	public static final String DISPLAY_NAME = "displayName";

	@NotNull
	public LocalizableString getDisplayName()
	{
		return displayName;
	}

	public String getDisplayName( final Locale locale )
	{
		// Falls back to the plain name when the display name has no text for the locale.
		final String localDisplayName = displayName.get( locale );
		return ( localDisplayName != null ) ? localDisplayName : name;
	}

	public void setDisplayName( @NotNull final LocalizableString displayName )
	{
		this.displayName = displayName;
	}

	public static final String UNIT = "unit";

	@Nullable
	public String getUnit()
	{
		return unit;
	}

	public void setUnit( @Nullable final String unit )
	{
		this.unit = unit;
	}

	public static final String ASPECT_MATRIX = "aspectMatrix";

	@NotNull
	public Map<String, BigDecimal> getAspectMatrix()
	{
		// Read-only view backed by the field, so later setAspectMatrix calls show through it.
		return Collections.unmodifiableMap( aspectMatrix );
	}

	public void setAspectMatrix( @NotNull final Map<String, BigDecimal> aspectMatrix )
	{
		// Copying first keeps the entries when the argument is this map itself or the view from
		// getAspectMatrix, which clear would otherwise empty.
		final Map<String, BigDecimal> copy = new LinkedHashMap<>( aspectMatrix );
		final Map<String, BigDecimal> target = this.aspectMatrix;

		target.clear();
		target.putAll( copy );
	}

	@NotNull
	public BigDecimal getAspectFactor( final String aspect )
	{
		final BigDecimal entry = aspectMatrix.get( aspect );
		// A null aspect that is missing from the map fails on the equals call.
		return ( entry != null ) ? entry : ( aspect.equals( name ) ? ONE : ZERO );
	}

}
