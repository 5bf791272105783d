package com.rentario.oss.net;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Request sent to a server: the name of the request plus named attributes. It
 * goes over the wire by Java serialization, so its attribute values must be
 * {@link Serializable}.
 */
public class Packet
implements Serializable
{
	/**
	 * Java SE serialized object version UID.
	 */
	private static final long serialVersionUID = 2983702364720167520L;

	/**
	 * Name of the request.
	 */
	@NotNull
	private final String _name;

	/**
	 * Attributes by name, in the order they were set.
	 */
	@NotNull
	private final Map<String, Object> _attributes = new LinkedHashMap<>();

	/**
	 * Create packet for the named request.
	 *
	 * @param name Name of the request.
	 */
	public Packet( @NotNull final String name )
	{
		_name = name;
	}

	/**
	 * Get name of the request.
	 *
	 * @return Name of the request.
	 */
	@NotNull
	public String getName()
	{
		return _name;
	}

	/**
	 * Set attribute. A previous value of the same name is replaced.
	 *
	 * @param name  Name of attribute.
	 * @param value Value of attribute.
	 */
	public void setAttribute( @NotNull final String name, @Nullable final Object value )
	{
		// A null value is stored like any other, so getAttribute cannot tell an attribute set to
		// null from one never set. Replacing a value keeps the attribute's first position.
		_attributes.put( name, value );
	}

	/**
	 * Get attribute.
	 *
	 * @param name Name of attribute.
	 *
	 * @return Value of attribute; {@code null} if not set.
	 */
	@Nullable
	public Object getAttribute( @NotNull final String name )
	{
		return _attributes.get( name );
	}

	@Override
	public String toString()
	{
		// Only attribute names are listed, so values such as message text stay out of logs.
		return "Packet[" + _name + ", " + _attributes.keySet() + ']';
	}
}
