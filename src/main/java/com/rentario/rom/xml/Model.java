package com.rentario.rom.xml;

import com.rentario.oss.ensemble.BasicTrio;
import com.rentario.oss.ensemble.Trio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ROM model.
 *
 */
public class Model
{
  /**
   * Type and version are optional and may be null; root stays null until set.
   */
  private String _type;

  private String _version;

  private ModelObject _root;

  /**
   * Create empty model.
   *
   * @param type Optional model type (package name).
   * @param version Optional model version.
   */
  public Model(final String type, final String version)
  {
    _type    = type;
    _version = version;
    _root    = null;
  }

  /**
   * Return optional model type (package name).
   *
   * @return Optional model type; {@code null} if not set.
   */
  @Nullable
  public String getType()
  {
    return _type;
  }

  /**
   * Set optional model type (package name).
   *
   * @param type Optional model type; {@code null} if not set.
   */
  public void setType(final String type)
  {
    _type = type;
  }

  /**
   * Return optional model version.
   *
   * @return Optional model version; {@code null} if not set.
   */
  @Nullable
  public String getVersion()
  {
    return _version;
  }

  /**
   * Set optional model version.
   *
   * @param version Optional model version; {@code null} if not set.
   */
  public void setVersion(final String version)
  {
    _version = version;
  }

  /**
   * @return Root ModelObject.
   */
  public ModelObject getRoot()
  {
    return _root;
  }

  /**
   * Set root object of the model.
   *
   * @param root Root object
   */
  public void setRootObject(final ModelObject root)
  {
    _root = root;
  }

  /**
   * Return objects referenced by model root object.
   *
   * @return Referenced objects.
   */
  public Set<ModelObject> getReferencedObjects()
  {
    return getReferencedObjects(null);
  }

  /**
   * Return objects referenced from the root object of model.
   *
   * @param includedClasses Collection of class names. If given, only objects
   * of mentioned classes are returned.
   *
   * @return Referenced objects; never {@code null}.
   */
  public Set<ModelObject> getReferencedObjects(final Collection<String> includedClasses)
  {
    final ModelObject root = _root;
    final Set<ModelObject> result;

    if (root == null)
    {
      // With no root the result is the immutable empty set, so callers must not add to it.
      result = Collections.emptySet();
    }
    else
    {
      // A LinkedHashSet keeps discovery order, with the root first when it is included.
      result = new LinkedHashSet<>();
      if ((includedClasses == null) || includedClasses.contains(root.getClassName()))
      {
        result.add(root);
      }

      // The visited set is separate from the result so that objects filtered out by class are
      // still walked only once, which also stops reference cycles.
      final Collection<ModelObject> visited = new HashSet<>();
      visited.add(root);

      root.getReferencedObjects(result, visited, includedClasses);
    }

    return result;
  }

  /**
   * Find all references to given object.
   *
   * @param target Target object.
   *
   * @return List of {ModelObject, fieldName, field} tuples. Never {@code null}.
   */
  @NotNull
  public List<Trio<ModelObject, String, Field>> findReferencesTo(@NotNull final ModelObject target)
  {
    final List<Trio<ModelObject, String, Field>> result = new ArrayList<>();

    // Only objects reachable from the root are searched, so references held by unreachable objects
    // are not reported.
    for (final ModelObject object : getReferencedObjects())
    {
      for (final Map.Entry<String, Field> fieldEntry : object.getFields().entrySet())
      {
        final Field field = fieldEntry.getValue();
        final Object value = field.getValue();
        // The match is by identity for a direct value but by equals inside a list; a list is
        // reported once even if it holds the target several times.
        if ((value == target) || ((value instanceof List) && ((Collection<?>)value).contains(target)))
        {
          result.add(new BasicTrio<>(object, fieldEntry.getKey(), field));
        }
      }
    }
    return result;
  }
}
