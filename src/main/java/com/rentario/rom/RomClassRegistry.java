package com.rentario.rom;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registers ROM classes for a model.
 *
 */
public class RomClassRegistry
{
	/**
	 * Concrete (non-abstract) {@link RomObject} classes by name.
	 */
	private final Map<String, Class<? extends RomObject>> _classByName = new HashMap<String, Class<? extends RomObject>>();

	/**
	 * {@link Enum} classes by name.
	 */
	private final Map<String, Class<? extends Enum<?>>> _enumClassByName = new HashMap<String, Class<? extends Enum<?>>>();

	/**
	 * Non-{@link RomObject} classes by name.
	 */
	private final Map<String, Class<?>> _externalClassByName = new HashMap<String, Class<?>>();

	/**
	 * Registered class names by class.
	 */
	private final Map<Class<?>, String> _nameByClass = new HashMap<Class<?>, String>();

	/**
	 * Constructor.
	 */
	public RomClassRegistry()
	{
	}

	/**
	 * @return All concrete (non-abstract) {@link RomObject} classes in this
	 *         model.
	 */
	@SuppressWarnings( "WeakerAccess" )
	@NotNull
	public Map<String, Class<? extends RomObject>> getClassMap()
	{
		// The returned view is read-only but live, so later registrations show through it; callers
		// must copy it to get a snapshot.
		return Collections.unmodifiableMap( _classByName );
	}

	/**
	 * @return All non-{@link RomObject} classes in this model.
	 */
	@SuppressWarnings( "WeakerAccess" )
	@NotNull
	public Map<String, Class<?>> getExternalClassMap()
	{
		return Collections.unmodifiableMap( _externalClassByName );
	}

	/**
	 * Retrieve concrete (non-abstract) {@link RomObject} {@link Class}
	 * specified unique (simple) name.
	 *
	 * @param className Unique target class name.
	 *
	 * @return {@link Class} with specified unique name; {@code null} if no
	 *         {@link RomObject} implementation for the specified name can be
	 *         found.
	 */
	@SuppressWarnings( "WeakerAccess" )
	@Nullable
	public Class<? extends RomObject> getClass( @NotNull final String className )
	{
		// Returns null for names that are unknown or that were registered only as an enum or
		// external class.
		return _classByName.get( className );
	}

	/**
	 * Retrieve {@link Enum} {@link Class} specified unique (simple) name.
	 *
	 * @param className Unique target class name.
	 *
	 * @return {@link Enum} {@link Class} with specified unique name; {@code
	 *         null} if no {@link Enum} implementation for the specified name
	 *         can be found.
	 */
	@SuppressWarnings( "WeakerAccess" )
	@Nullable
	public Class<? extends Enum<?>> getEnumClass( @NotNull final String className )
	{
		return _enumClassByName.get( className );
	}

	/**
	 * Retrieve non-{@link RomObject} {@link Class} specified unique (simple)
	 * name.
	 *
	 * @param className Unique target class name.
	 *
	 * @return Non-{@link RomObject} {@link Class} with specified unique name;
	 *         {@code null} if no non-{@link RomObject} implementation for the
	 *         specified name can be found.
	 */
	@Nullable
	public Class<?> getExternalClass( @NotNull final String className )
	{
		return _externalClassByName.get( className );
	}

	/**
	 * Get unique (simple) class name from a registered class.
	 *
	 * @param romClass {@link Class} target class.
	 *
	 * @return The unique (simple) class name; {@code null} if the specified
	 *         class is not registered.
	 */
	@SuppressWarnings( "UnusedDeclaration" )
	@Nullable
	public String getClassName( @NotNull final Class<?> romClass )
	{
		return _nameByClass.get( romClass );
	}

	/**
	 * Called to register a concrete (non-abstract) {@link RomObject} class.
	 *
	 * @param className Class unique name.
	 * @param romClass  {@link Class} target class.
	 */
	protected void register( @NotNull final String className, @NotNull final Class<? extends RomObject> romClass )
	{
		// Re-registering a name or class overwrites the earlier entry without complaint. A class
		// registered under a second name leaves the first name still mapped to it in the by-name
		// map while the reverse lookup gives only the newer name.
		_classByName.put( className, romClass );
		// This reverse map is shared by all three kinds of class, so getClassName() works for
		// RomObject, enum and external classes alike; registering one class under two kinds keeps
		// only the last name.
		_nameByClass.put( romClass, className );
	}

	/**
	 * Called to register an {@link Enum} class.
	 *
	 * @param className Class unique name.
	 * @param enumClass {@link Class} target class.
	 */
	protected <T extends Enum<T>> void registerEnum( @NotNull final String className, @NotNull final Class<T> enumClass )
	{
		// Enum names live in their own map, so an enum may share a name with a RomObject class
		// without either lookup hiding the other.
		_enumClassByName.put( className, enumClass );
		_nameByClass.put( enumClass, className );
	}

	/**
	 * Called to register a non-{@link RomObject} class.
	 *
	 * @param className     Class unique name.
	 * @param externalClass {@link Class} target class.
	 */
	protected void registerExternal( @NotNull final String className, @NotNull final Class<?> externalClass )
	{
		// External classes are kept apart from RomObject classes, so getClass() never returns them
		// even when the names match.
		_externalClassByName.put( className, externalClass );
		_nameByClass.put( externalClass, className );
	}

}
