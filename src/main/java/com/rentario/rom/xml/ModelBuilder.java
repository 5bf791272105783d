package com.rentario.rom.xml;

import ab.xml.DomXmlWriter;
import ab.xml.XMLException;
import ab.xml.XMLWriter;

import com.rentario.oss.io.XMLTools;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.rom.ExternalObjectLibrary;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.PrimitiveFieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.meta.ExternalMetaObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class which converts {@link RomModel} to xml model.
 *
 */
public class ModelBuilder
{
  /**
   * Document used as node factory.
   */
  private Document _document;

  /**
   * Create a new ModelBuilder.
   */
  public ModelBuilder()
  {
    // The document is made lazily on the first external object and cleared after each model, so
    // each buildModel uses its own document.
    _document = null;
  }

  /**
   * Build model optimized for serialization to XML.
   *
   * @param modelType Model type (package name).
   * @param modelVersion Model version.
   * @param rootObject Root ROM object.
   *
   * @return Model instance.
   *
   * @throws XMLException if unexpected error occurs when writing a fields of
   * the written objects.
   */
  public Model buildModel(@Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject)
          throws XMLException
  {
    final Model result = new Model(modelType, modelVersion);

    final ModelObject convertedRoot = buildObject(rootObject);
    result.setRootObject(convertedRoot);

    // Clearing here ties the external object elements of this model to one document; calling
    // buildObject directly skips this reset, and later calls keep sharing it.
    _document = null;

    return result;
  }

  /**
   * Build object.
   *
   * @param romObject Rom object to convert.
   *
   * @return Converted object.
   *
   * @throws XMLException if unexpected error occurs when writing a fields of
   * the written objects.
   */
  public ModelObject buildObject(final RomObject romObject)
          throws XMLException
  {
    final Map<Object, ModelObject> objectMap = new HashMap<>();
    // This collection decides which fields get written; objects are added to it as they are
    // converted.
    final Collection<Object> writtenObjects = RomWriterTools.collectWrittenObjects(romObject);

    return convertRomObject(objectMap, writtenObjects, romObject);
  }

  /**
   * Convert single {@link RomObject}s to {@link ModelObject}s.
   *
   * @param objectMap Map of objects already converted.
   * @param writtenObjects Collection containing all objects which have field
   * values written.
   * @param romObject Object to convert.
   *
   * @return Converted object, never null.
   *
   * @throws XMLException if unexpected error occurs when writing a fields of
   * the written objects.
   */
  private ModelObject convertRomObject(@NotNull final Map<Object, ModelObject> objectMap, @NotNull final Collection<Object> writtenObjects, @NotNull final RomObject romObject)
          throws XMLException
  {
    ModelObject result = objectMap.get(romObject);
    if (result == null)
    {
      result = new ModelObject(romObject.getClassName());
      // The entry is stored before the fields are converted so that cyclic references resolve to
      // this same instance instead of recursing forever.
      objectMap.put(romObject, result);

      if (!writtenObjects.contains(romObject))
      {
        writtenObjects.add(romObject);
      }

      for (FieldValue<?> romField = romObject.getFields(); romField != null; romField = romField.getNext())
      {
        if (RomWriterTools.needToWrite(romField, writtenObjects))
        {
          final Field xmlField = new Field();
          xmlField.setExplicit(romField.isExplicit());

          // Only primitive fields can carry an expression; when a non-explicit one does, the
          // expression is stored in place of the value.
          final Expression expression = (!romField.isExplicit() && (romField instanceof PrimitiveFieldValue<?>)) ? ((PrimitiveFieldValue<?>)romField).getExpression() : null;
          if (expression != null)
          {
            xmlField.setExpression(expression);
          }
          else
          {
            xmlField.setValue(convertValue(objectMap, writtenObjects, romField, romField.value()));
          }

          result.addField(romField.getName(), xmlField);
        }
      }
    }
    return result;
  }

  /**
   * Convert single external {@link RomObject}s to {@link ModelObject}s.
   *
   * @param objectMap Map of objects already converted.
   * @param writtenObjects Collection containing all objects which have field
   * values written.
   * @param field Field containing converted object.
   * @param externalObject Object to convert.
   *
   * @return Converted object.
   *
   * @throws XMLException if unexpected error occurs when writing a fields of
   * the written objects.
   */
  private ModelObject convertExternalObject(@NotNull final Map<Object, ModelObject> objectMap, @NotNull final Collection<Object> writtenObjects, @NotNull final FieldValue<?> field, @NotNull final Object externalObject)
          throws XMLException
  {
    ModelObject result = objectMap.get(externalObject);
    if (result == null)
    {
      Document document = _document;
      if (document == null)
      {
        document = XMLTools.createDocument();
        _document = document;
      }

      final Element objectElement = document.createElement("object");

      final int externalObjectID;
      final String className;

      // A meta object already knows its class and id; otherwise class and id come from the ROM
      // model and the external library, which also writes the object's content into the element.
      if (externalObject instanceof ExternalMetaObject externalReference)
      {
        className        = externalReference.getClassName();
        externalObjectID = externalReference.getId();

        if (className == null)
        {
          // Without a class name the element cannot be written, so an unchecked exception is
          // thrown rather than XMLException.
          throw new RuntimeException("Type of external reference field " + field.getParent() + '.' + field.getName() + " is unknown.");
        }
      }
      else
      {
        final Class<?> clazz = externalObject.getClass();

        final RomModel<?> romModel = field.getROM();
        className = romModel.getClassName(clazz);

        final ExternalObjectLibrary externalObjectLibrary = romModel.getExternalLibrary(clazz);
        externalObjectID = externalObjectLibrary.getExternalObjectID(externalObject);

        final XMLWriter domXmlWriter = new DomXmlWriter(document, objectElement);
        externalObjectLibrary.writeObject(domXmlWriter, externalObject);
      }

      objectElement.setAttribute("class", className);
      objectElement.setAttribute("external", String.valueOf(externalObjectID));

      result = new ModelObject(className);
      result.setExternalID(externalObjectID);
      result.setObjectElement(objectElement);
      // Keyed by the external object itself, so several fields referring to the same external
      // object share one ModelObject.
      objectMap.put(externalObject, result);

      if (!writtenObjects.contains(externalObject))
      {
        writtenObjects.add(externalObject);
      }
    }
    return result;
  }

  /**
   * Convert single field value.
   *
   * @param objectMap Map of objects already converted.
   * @param writtenObjects Collection containing all objects which have field
   * values written.
   * @param field Field containing converted object.
   * @param value Object to convert.
   *
   * @return Converted value.
   *
   * @throws XMLException if unexpected error occurs when writing a fields of
   * the written objects.
   */
  @Nullable
  private Object convertValue(@NotNull final Map<Object, ModelObject> objectMap, @NotNull final Collection<Object> writtenObjects, @NotNull final FieldValue<?> field, @Nullable final Object value)
          throws XMLException
  {
    final Object result;
    if (field instanceof PrimitiveFieldValue<?>)
    {
      result = value;
    }
    else if (field instanceof RomAggregation<?> romAggregation)
    {
      // Every element goes through the aggregation's element field, so an aggregation of
      // references becomes a list of ModelObjects.
      final FieldValue<?> elementField = romAggregation.getElementField();
      final Collection<Object> list = new ArrayList<>(romAggregation.size());

      for (final Object element : romAggregation)
      {
        list.add(convertValue(objectMap, writtenObjects, elementField, element));
      }

      result = list;
    }
    else if (field instanceof ExternalReferenceValue)
    {
      // Null references stay null; only non-null values are converted and cached.
      result = (value != null) ? convertExternalObject(objectMap, writtenObjects, field, value) : null;
    }
    else if (field instanceof ReferenceValue)
    {
      result = (value != null) ? convertRomObject(objectMap, writtenObjects, (RomObject)value) : null;
    }
    else
    {
      throw new AssertionError("Writing unsupported " + field.getClass() + " field " + field.getParent() + '.' + field.getName());
    }
    return result;
  }
}
