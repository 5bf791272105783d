/*
 * Turns a JSON model document into a Model whose root is a graph of ModelObject nodes holding
 * named Field entries. parseModel walks the "objects" array by index and parseObject fills the
 * slot for each index. Object references in values, resolved through parseValue and
 * parseObjectRef, reuse or create the ModelObject in that same index-keyed list, so a reference to
 * a later entry gets a placeholder that is completed when that entry is parsed. Expression strings
 * are parsed once per parser instance and cached in _parsedExpressions, so one instance shares
 * Expression objects across every model it parses.
 */
package com.rentario.rom.xml;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class parses JSON to {@link ModelObject}s and {@link Field}s.
 *
 */
public class JsonParser
{
  /**
   * Map which speed up parsing in the case when same expressions is
   * referenced by hundreds of objects.
   */
  private Map<String, Expression> _parsedExpressions = new HashMap<>();

  /**
   * Construct ROM model from JSON document.
   *
   * @param json JSON fragment to parse.
   *
   * @return ROM model; does not need to be processed further.
   *
   * @throws IOException if an I/O error occurs.
   */
  @NotNull
  public Model parseModel(@NotNull final JSONObject json)
          throws IOException
  {
    // optString with a null default leaves type and version null when the keys are absent, while
    // getInt makes "root" mandatory.
    final String type = json.optString("type", null);
    final String version = json.optString("version", null);
    final int root = json.getInt("root");

    final Model result = new Model(type, version);

    final JSONArray objects = json.getJSONArray("objects");
    // The list is pre-filled with nulls so set(index) works for any index before that entry is
    // parsed; object ids are positions in the array, so an id outside 0..length-1 fails with
    // IndexOutOfBoundsException.
    final List<ModelObject> objectMap = new ArrayList<>(Collections.nCopies(objects.length(), (ModelObject)null));
    for (int i = 0; i < objects.length(); i++)
    {
      // An integer entry is an alias for another index, and that entry's JSON is parsed into slot
      // i as well: if entry 3 holds 1, objects[1] is parsed again into slot 3 as a separate
      // ModelObject with the same contents. The aliased entry must itself be a JSON object, or
      // getJSONObject throws.
      Object object = objects.get(i);
      if (object instanceof Integer)
      {
        object = objects.getJSONObject((Integer)object);
      }

      parseObject(objectMap, (JSONObject)object, i);
    }

    final ModelObject rootObject = objectMap.get(root);
    if (rootObject == null)
    {
      throw new IOException("Model does not contain root object with id '" + root + "'");
    }

    result.setRootObject(rootObject);

    return result;
  }

  /**
   * Parse single object.
   *
   * @param objectMap Map containing objects parsed so far.
   * @param json JSON fragment to parse.
   * @param objectID Object's id.
   *
   * @throws IOException if an I/O error occurs.
   */
  @NotNull
  private void parseObject(@NotNull final List<ModelObject> objectMap, @NotNull final JSONObject json, int objectID)
          throws IOException
  {
    final String className = json.getString("__class");

    // The slot may already hold a placeholder created by parseObjectRef for an earlier reference;
    // reusing it keeps the identity that those earlier fields point to, so they see the class and
    // fields set here.
    ModelObject object = objectMap.get(objectID);
    if (object == null)
    {
      object = new ModelObject(className);
      objectMap.set(objectID, object);
    }
    else
    {
      object.setClassName(className);
    }

    // External objects keep only their id and optional raw __data JSON; their remaining keys are
    // not parsed as fields.
    if (json.has("__external"))
    {
      try
      {
        object.setExternalID(json.getInt("__external"));
      }
      catch (RuntimeException e)
      {
        throw new IOException("malformed external object id '" + json.get("__external") + "'", e);
      }

      final JSONObject data = json.optJSONObject("__data");
      if (data != null)
      {
        object.setObjectJSON(data);
      }
    }
    else
    {
      // Keys starting with "__" are metadata and are skipped; every other key must map to a JSON
      // object, or getJSONObject throws.
      for (final String fieldName : json.keySet())
      {
        if (!fieldName.startsWith("__"))
        {
          parseField(objectMap, object, json.getJSONObject(fieldName), fieldName);
        }
      }
    }
  }

  /**
   * Parse single object reference.
   *
   * @param objectMap Map containing objects parsed so far.
   * @param refID Object's id.
   *
   * @return Parsed object; never null.
   */
  @NotNull
  private static ModelObject parseObjectRef(@NotNull final List<ModelObject> objectMap, int refID)
  {
    ModelObject object = objectMap.get(refID);
    if (object == null)
    {
      // The placeholder has no class name yet; it is filled in when the entry at refID is parsed.
      object = new ModelObject();
      objectMap.set(refID, object);
    }
    return object;
  }

  /**
   * Parse single field.
   *
   * @param objectMap Map containing objects parsed so far.
   * @param object Parent object.
   * @param json JSON fragment to parse.
   * @param fieldName Field name.
   *
   * @throws IOException if an I/O error occurs.
   */
  private void parseField(@NotNull final List<ModelObject> objectMap, @NotNull final ModelObject object, @NotNull final JSONObject json, @NotNull final String fieldName)
          throws IOException
  {
    final Field field = new Field();

    // optBoolean defaults to false, so a missing "explicit" key gives a non-explicit field, unlike
    // the Field() default of true.
    field.setExplicit(json.optBoolean("explicit"));

    // When an expression is present the "value" key is ignored and the field value stays null.
    String expressionString = json.optString("expression", null);
    if (expressionString != null)
    {
      // The cache is keyed by exact expression text, so identical text in many fields yields one
      // shared Expression instance.
      Map<String, Expression> parsedExpressions = _parsedExpressions;
      Expression expression = parsedExpressions.get(expressionString);
      if (expression == null)
      {
        try
        {
          expression = Expression.parse(expressionString);
        }
        catch (RuntimeException e)
        {
          throw new IOException("unexpected error in expression '" + expressionString + "'", e);
        }
        catch (ParserException e)
        {
          throw new IOException("Malformed expression '" + expressionString + "'", e);
        }

        parsedExpressions.put(expressionString, expression);
      }
      field.setExpression(expression);
    }
    else
    {
      try
      {
        // opt returns null for a missing key, which parseValue maps to a null field value.
        field.setValue(parseValue(objectMap, json.opt("value")));
      }
      catch (IOException e)
      {
        // Rewrapping adds the field name and owning class to the message so the failing location
        // can be found.
        throw new IOException("malformed value for field '" + fieldName + "' in " + object.getClassName(), e);
      }
    }

    object.addField(fieldName, field);
  }

  /**
   * Parse value of a single field of an object.
   *
   * @param objectMap Map containing objects parsed so far.
   * @param value Field value.
   *
   * @return Parsed value.
   *
   * @throws IOException if an I/O error occurs.
   */
  @Nullable
  private static Object parseValue(@NotNull final List<ModelObject> objectMap, @Nullable final Object value)
          throws IOException
  {
    final Object result;
    // JSONObject.NULL is the library's marker for an explicit JSON null; both it and a missing
    // value map to null.
    if ((value == null) || (value == JSONObject.NULL))
    {
      result = null;
    }
    else if ((value instanceof Boolean) || (value instanceof Number) || (value instanceof String))
    {
      result = value;
    }
    else if (value instanceof JSONArray)
    {
      final List<Object> list = new ArrayList<>();

      // Elements are parsed recursively, so nested arrays become nested lists and object
      // references inside lists resolve through the same index-keyed list.
      for (final Object element : ((JSONArray)value))
      {
        list.add(parseValue(objectMap, element));
      }
      result = list;
    }
    else if (value instanceof JSONObject valueObject)
    {
      // Tagged objects are checked in the order object, bounds, matrix, vector; the first key
      // present decides, so an object with both "object" and "bounds" is treated as a reference.
      if (valueObject.has("object"))
      {
        result = parseObjectRef(objectMap, valueObject.getInt("object"));
      }
      else if (valueObject.has("bounds"))
      {
        final JSONArray elements = valueObject.getJSONArray("bounds");
        if (elements.length() != 6)
        {
          throw new IOException("Illegal value for 'bounds' object: '" + elements + "'");
        }

        try
        {
          // getDouble throws a RuntimeException for a non-numeric entry, which is caught below and
          // rethrown as IOException with the array text.
          final double x1 = elements.getDouble(0);
          final double y1 = elements.getDouble(1);
          final double z1 = elements.getDouble(2);
          final double x2 = elements.getDouble(3);
          final double y2 = elements.getDouble(4);
          final double z2 = elements.getDouble(5);

          result = new Bounds3D(x1, y1, z1, x2, y2, z2);
        }
        catch (RuntimeException e)
        {
          throw new IOException("malformed bounds3d value '" + elements + "'", e);
        }
      }
      else if (valueObject.has("matrix"))
      {
        // The 12 values are read row by row, each row holding three components and an offset: for
        // [1,0,0,5, 0,1,0,0, 0,0,1,0], xx, yy and zz are 1, xo is 5 and the rest are 0.
        final JSONArray elements = valueObject.getJSONArray("matrix");
        if (elements.length() != 12)
        {
          throw new IOException("Illegal content for 'matrix' object: '" + elements + "'");
        }

        try
        {
          final double xx = elements.getDouble(0);
          final double xy = elements.getDouble(1);
          final double xz = elements.getDouble(2);
          final double xo = elements.getDouble(3);
          final double yx = elements.getDouble(4);
          final double yy = elements.getDouble(5);
          final double yz = elements.getDouble(6);
          final double yo = elements.getDouble(7);
          final double zx = elements.getDouble(8);
          final double zy = elements.getDouble(9);
          final double zz = elements.getDouble(10);
          final double zo = elements.getDouble(11);

          result = new Matrix3D(xx, xy, xz, xo, yx, yy, yz, yo, zx, zy, zz, zo);
        }
        catch (RuntimeException e)
        {
          throw new IOException("malformed matrix3d value '" + elements + "'", e);
        }
      }
      else if (valueObject.has("vector"))
      {
        final JSONArray elements = valueObject.getJSONArray("vector");
        if (elements.length() != 3)
        {
          throw new IOException("Illegal content for 'vector' object: '" + elements + "'");
        }

        try
        {
          final double x = elements.getDouble(0);
          final double y = elements.getDouble(1);
          final double z = elements.getDouble(2);

          result = new Vector3D(x, y, z);
        }
        catch (RuntimeException e)
        {
          throw new IOException("malformed vector3d value '" + elements + "'", e);
        }
      }
      else
      {
        // A JSON object without any of the four recognised keys cannot be converted and is
        // rejected with its full text.
        throw new IOException("Unsupported value: " + value);
      }
    }
    else
    {
      throw new IOException("Unsupported value: " + value);
    }
    return result;
  }
}
