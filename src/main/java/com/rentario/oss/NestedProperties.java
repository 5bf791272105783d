package com.rentario.oss;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link Properties} whose values may themselves be properties. A nested set
 * is stored in its parent as a string value in the text form of
 * {@link PropertyTools#toString(Properties)}; a nested set got with
 * {@link #getNested(String)} writes each change back to its parent.
 */
public class NestedProperties
extends Properties
{
	private static final long serialVersionUID = -2930312380938209357L;

	/**
	 * Properties this set is nested in; {@code null} if not nested.
	 */
	@Nullable
	private final NestedProperties _parent;

	/**
	 * Name of this set in {@link #_parent}.
	 */
	@Nullable
	private final String _nameInParent;

	/**
	 * Create empty properties.
	 */
	public NestedProperties()
	{
		_parent = null;
		_nameInParent = null;
	}

	/**
	 * Create copy of properties.
	 *
	 * @param original Properties to copy.
	 */
	public NestedProperties( @NotNull final Properties original )
	{
		this();
		// this() runs first, so the parent is null while copying and the overridden put writes
		// nothing back.
		PropertyTools.copy( original, this );
	}

	/**
	 * Create nested set of properties.
	 *
	 * @param parent       Properties this set is nested in.
	 * @param nameInParent Name of this set in the parent.
	 */
	private NestedProperties( @NotNull final NestedProperties parent, @NotNull final String nameInParent )
	{
		_parent = parent;
		_nameInParent = nameInParent;
		// super.put loads the entries without the changed() write-back, so merely reading a nested
		// set never rewrites the parent. A missing or unparsable value leaves the set empty.
		final Properties current = PropertyTools.fromString( parent.getProperty( nameInParent ) );
		if ( current != null )
		{
			for ( final String name : current.stringPropertyNames() )
			{
				super.put( name, current.getProperty( name ) );
			}
		}
	}

	/**
	 * Get the nested set of properties with the given name. Changes to the
	 * returned set are stored in this set. If the property is missing or is
	 * not in the text form of properties, the nested set starts empty.
	 *
	 * @param name Name of the nested set.
	 *
	 * @return Nested set.
	 */
	@NotNull
	public NestedProperties getNested( @NotNull final String name )
	{
		// Each call reads the parent's current text into a new set. Two sets got for the same name
		// do not see each other's changes, and whichever changes last overwrites the stored text.
		return new NestedProperties( this, name );
	}

	/**
	 * Set a property to a text, or remove it.
	 *
	 * @param name  Name of the property.
	 * @param value Value; {@code null} to remove the property.
	 */
	public void set( @NotNull final String name, @Nullable final String value )
	{
		if ( value == null )
		{
			remove( name );
		}
		else
		{
			setProperty( name, value );
		}
	}

	/**
	 * Set a property to a nested set of properties, or remove it.
	 *
	 * @param name  Name of the property.
	 * @param value Nested set (copied); {@code null} to remove the property.
	 */
	public void set( @NotNull final String name, @Nullable final NestedProperties value )
	{
		set( name, ( value != null ) ? PropertyTools.toString( value ) : null );
	}

	/**
	 * Set a property to an integer.
	 *
	 * @param name  Name of the property.
	 * @param value Value.
	 */
	public void set( @NotNull final String name, final int value )
	{
		// A value written here is read back with the matching getter. For doubles, String.valueOf
		// gives "1.0" for 1 and "0.1" for 0.1, which getDouble parses back.
		setProperty( name, String.valueOf( value ) );
	}

	/**
	 * Set a property to a number.
	 *
	 * @param name  Name of the property.
	 * @param value Value.
	 */
	public void set( @NotNull final String name, final double value )
	{
		setProperty( name, String.valueOf( value ) );
	}

	/**
	 * Set a property to a boolean.
	 *
	 * @param name  Name of the property.
	 * @param value Value.
	 */
	public void set( @NotNull final String name, final boolean value )
	{
		setProperty( name, String.valueOf( value ) );
	}

	/**
	 * Set a property to a decimal number, or remove it.
	 *
	 * @param name  Name of the property.
	 * @param value Value; {@code null} to remove the property.
	 */
	public void set( @NotNull final String name, @Nullable final BigDecimal value )
	{
		set( name, ( value != null ) ? value.toString() : null );
	}

	/**
	 * Set a property to the name of an enum constant, or remove it.
	 *
	 * @param name  Name of the property.
	 * @param value Value; {@code null} to remove the property.
	 */
	public void set( @NotNull final String name, @Nullable final Enum<?> value )
	{
		set( name, ( value != null ) ? value.name() : null );
	}

	/**
	 * Replace all properties with those of another set.
	 *
	 * @param other Properties to copy.
	 */
	public void set( @NotNull final Properties other )
	{
		if ( other != this )
		{
			// The other set is copied before taking our lock. super.clear and super.put then skip
			// the per-entry write-back, so one changed() stores the final contents.
			final Properties copy = new Properties();
			PropertyTools.copy( other, copy );
			synchronized ( this )
			{
				super.clear();
				for ( final String name : copy.stringPropertyNames() )
				{
					super.put( name, copy.getProperty( name ) );
				}
				changed();
			}
		}
	}

	/**
	 * Make this set a copy of another set: same as {@link #set(Properties)}.
	 *
	 * @param other Properties to copy.
	 */
	public void copyFrom( @NotNull final Properties other )
	{
		set( other );
	}

	/**
	 * Get a number property that must be present.
	 *
	 * @param name Name of the property.
	 *
	 * @return Value of the property.
	 *
	 * @throws IllegalArgumentException if the property is missing or not a
	 * number.
	 */
	public double getDouble( @NotNull final String name )
	{
		// Double.parseDouble throws NumberFormatException, a subclass of IllegalArgumentException.
		// Surrounding whitespace is allowed.
		return Double.parseDouble( PropertyTools.getString( this, name ).trim() );
	}

	/**
	 * Get a number property.
	 *
	 * @param name         Name of the property.
	 * @param defaultValue Value if the property is missing.
	 *
	 * @return Value of the property; {@code defaultValue} if it is missing.
	 *
	 * @throws NumberFormatException if the value is not a number.
	 */
	public double getDouble( @NotNull final String name, final double defaultValue )
	{
		final String value = getProperty( name );
		return ( value != null ) ? Double.parseDouble( value.trim() ) : defaultValue;
	}

	@Override
	public synchronized Object put( final Object key, final Object value )
	{
		final Object result = super.put( key, value );
		// Every change rewrites the whole set as text in the parent. The parent's own setProperty
		// repeats this at each level up, so a change reaches the top set.
		changed();
		return result;
	}

	@Override
	public synchronized void putAll( final Map<?, ?> map )
	{
		super.putAll( map );
		changed();
	}

	@Override
	public synchronized Object remove( final Object key )
	{
		final Object result = super.remove( key );
		changed();
		return result;
	}

	@Override
	public synchronized void clear()
	{
		super.clear();
		changed();
	}

	@Override
	public synchronized boolean equals( final Object object )
	{
		// Locked so that the contents are not compared while being changed. The parent link plays
		// no part in equality.
		return super.equals( object );
	}

	@Override
	public synchronized int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Store this set in its parent, if it is nested.
	 */
	private void changed()
	{
		final NestedProperties parent = _parent;
		if ( parent != null )
		{
			// This is called with this set's lock held and takes the parent's lock inside
			// setProperty, so locks are always taken from child to parent.
			parent.setProperty( _nameInParent, PropertyTools.toString( this ) );
		}
	}

	@Override
	public synchronized String toString()
	{
		return PropertyTools.toString( this );
	}
}
