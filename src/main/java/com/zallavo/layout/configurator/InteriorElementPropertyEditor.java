/*
 * Editor that maps each of eight property names to the matching field of an InteriorElement, so
 * the shared ROM editor can read and edit it. The constructor passes initTemplateField an element
 * built with null arguments, and getTargetField then picks the field by the editor's name for each
 * target.
 */
package com.zallavo.layout.configurator;

import com.zallavo.layout.rom.InteriorElement;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

public class InteriorElementPropertyEditor
  extends RomPropertyEditor
{
  /**
   * Each key selects one field in getTargetField; an editor whose name matches none of them gets a
   * null field.
   */
  public static final String INTERIOR_ELEMENT_NAME = "interior.element.name";
  public static final String INTERIOR_ELEMENT_OFFSET_X = "interior.element.offsetX";
  public static final String INTERIOR_ELEMENT_OFFSET_Y = "interior.element.offsetY";
  public static final String INTERIOR_ELEMENT_OFFSET_Z = "interior.element.offsetZ";
  public static final String INTERIOR_ELEMENT_ANGLE_X = "interior.element.angleX";
  public static final String INTERIOR_ELEMENT_ANGLE_Y = "interior.element.angleY";
  public static final String INTERIOR_ELEMENT_ANGLE_Z = "interior.element.angleZ";
  public static final String INTERIOR_ELEMENT_PRICE = "interior.element.price";

  public InteriorElementPropertyEditor( final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
  {
    super( name, propertyInfo, uiFactory );
    initTemplateField( new InteriorElement( null, null ) );
  }

  /**
   * Any target that is not an InteriorElement yields null, which getTargetField turns into a null
   * field.
   */
  @Override
  protected InteriorElement getTargetObject( final Object target )
  {
    return ( target instanceof InteriorElement ? (InteriorElement)target : null );
  }

  @Override
  protected String getTargetName( final Object target )
  {
    // The same fixed name for every target; the dragger labels its DRAG transaction with this same
    // string.
    return "interiorElement";
  }

  /**
   * Compares the editor's own name, not the target, against the keys, so one editor instance
   * always yields the same field of whatever element it is given.
   */
  @Override
  public FieldValue<?> getTargetField( final Object target )
  {
    final InteriorElement interiorElement = getTargetObject( target );
    FieldValue<?> result;

    if ( interiorElement != null )
    {
      final String name = getName();

      if ( INTERIOR_ELEMENT_NAME.equals( name ) )
      {
        result = interiorElement._name;
      }
      else if ( INTERIOR_ELEMENT_OFFSET_X.equals( name ) )
      {
        result = interiorElement._offsetX;
      }
      else if ( INTERIOR_ELEMENT_OFFSET_Y.equals( name ) )
      {
        result = interiorElement._offsetY;
      }
      else if ( INTERIOR_ELEMENT_OFFSET_Z.equals( name ) )
      {
        result = interiorElement._offsetZ;
      }
      else if ( INTERIOR_ELEMENT_ANGLE_X.equals( name ) )
      {
        result = interiorElement._angleX;
      }
      else if ( INTERIOR_ELEMENT_ANGLE_Y.equals( name ) )
      {
        result = interiorElement._angleY;
      }
      else if ( INTERIOR_ELEMENT_ANGLE_Z.equals( name ) )
      {
        result = interiorElement._angleZ;
      }
      else if ( INTERIOR_ELEMENT_PRICE.equals( name ) )
      {
        result = interiorElement._price;
      }
      else
      {
        result = null;
      }
    }
    else
    {
      result = null;
    }

    return result;
  }
}
