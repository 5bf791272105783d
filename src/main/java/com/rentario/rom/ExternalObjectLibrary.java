package com.rentario.rom;

import ab.xml.XMLException;
import ab.xml.XMLWriter;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.json.JSONWriter;
import org.w3c.dom.Element;

/**
 * Provider of objects that are stored outside the ROM model.
 *
 */
public interface ExternalObjectLibrary
{
	/**
	 * Returns if this providers may provide objects of the given type.
	 *
	 * @param   clazz Class to query for.
	 *
	 * @return  {@code true} if this provider may provide objects of the given
	 * type; {@code false} otherwise.
	 */
	boolean providesExternalObjects( @NotNull Class<?> clazz );

	/**
	 * Finds an external object of the given class for the given ID.
	 *
	 * @param   <T>   Class of objects to find.
	 * @param   clazz Class of objects to find.
	 * @param   id    ID of object to find.
	 *
	 * @return  External object of the given class for the given ID.
	 */
	<T> T getExternalObjectByID( @NotNull final Class<T> clazz , final int id );

	/**
	 * Finds all external objects of the given class for the given IDs.
	 *
	 * @param   <T>   Class of objects to find.
	 * @param   clazz Class of objects to find.
	 * @param   ids   IDs of objects to find.
	 *
	 * @return  Collection of all external objects of the given class for the
	 * given IDs.
	 */
	<T> Collection<T> getExternalObjectsByID( @NotNull Class<T> clazz , @NotNull Collection<Integer> ids );

	/**
	 * Finds an external object of the given class for the given ID.
	 *
	 * @param   <T>   Class of objects to find.
	 * @param   clazz Class of objects to find.
	 * @param   id    ID of object to find.
	 *
	 * @return  External object of the given class for the given ID.
	 */
	<T> T getExternalObjectByID( @NotNull final Class<T> clazz , @Nullable final String id );

	/**
	 * Returns the external ID of the given external object.
	 *
	 * @param   object External object to get ID of.
	 *
	 * @return  External ID of the given external object.
	 */
	int getExternalObjectID( @NotNull Object object );

	/**
	 * Returns if the given external object should be written.
	 *
	 * @param   object Object to check.
	 *
	 * @return  {@code true} if the object should be written;
	 * {@code false} otherwise.
	 */
	boolean needToWrite( @NotNull Object object );

	/**
	 * Saves the given external object in XML format.
	 *
	 * @param   writer XML writer.
	 * @param   object External object to write.
	 *
	 * @throws  XMLException when an I/O or other problem occurs while writing.
	 */
	void writeObject( @NotNull XMLWriter writer , @NotNull Object object ) throws XMLException;

	/**
	 * Reads the given external object from XML format.
	 *
	 * @param   object  Object to read.
	 * @param   element XML element containing the object data.
	 *
	 * @throws  XMLException when a problem occurs while reading.
	 */
	void readObject( @NotNull Object object , @NotNull Element element ) throws XMLException;

	/**
	 * Saves the given external object in JSON format.
	 *
	 * @param   writer JSON writer.
	 * @param   object External object to write.
	 */
	void writeObject( @NotNull JSONWriter writer , @NotNull Object object );

	/**
	 * Reads the given external object from JSON format.
	 *
	 * @param   object Object to read.
	 * @param   json   JSON object containing the object data.
	 */
	void readObject( @NotNull Object object , @NotNull JSONObject json );

}
