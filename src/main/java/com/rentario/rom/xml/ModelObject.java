package com.rentario.rom.xml;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.propertyeditors.expression.Expression;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Base object of the model. Model objects hold several {@link Field}s, which
 * in turn hold a value for object fields defined in the model's class. The
 * value may be either an explicit value or an {@link Expression}.
 */
public class ModelObject
{
   /**
    * Name of the model class used by this instance.
    */
   @Nullable
   private String _className;

   /**
    * The model object is external when its external ID field is set to some
    * integer identifier. Fields of external objects are not used to generate
    * conventional XML output.
    */
   @Nullable
   private Integer _externalID = null;

   /**
    * Mapping of field names to values. Insertion order is preserved, so
    * fields will always be output in a deterministic order.
    */
   @NotNull
   private final Map<String, Field> _fields = new LinkedHashMap<>();

   /**
    * For externalized objects, the object element parsed from external XML
    * input files.
    */
   @Nullable
   private Element _objectElement = null;

   /**
    * For externalized objects, the object JSON object parsed from external
    * JSON input files.
    */
   @Nullable
   private JSONObject _objectJSON = null;

   /**
    * Default constructor.
    */
   public ModelObject()
   {
      this._className = null;
   }

   /**
    * Constructor that assigns a class name.
    *
    * @param className Name of the class this instance is based on.
    */
   public ModelObject( @NotNull final String className )
   {
      this._className = className;
   }

   /**
    * Copy constructor.
    *
    * @param original Original object to be copied.
    */
   public ModelObject( @NotNull final ModelObject original )
   {
      // The class name and external ID are copied as is; only the fields get a new Field each, so
      // the copy's field map can be changed without touching the original.
      _className     = original._className;
      _externalID    = original._externalID;

      // Each Field is rebuilt through its copy constructor, so how deep the copy goes depends on
      // that constructor rather than on this loop.
      for ( final Map.Entry<String, Field> entry : original._fields.entrySet() )
         _fields.put( entry.getKey(), new Field( entry.getValue() ) );

      // The parsed DOM element and JSON object are shared with the original, not copied, so
      // changing them through either object affects both.
      _objectElement = original._objectElement;
      _objectJSON    = original._objectJSON;
   }

   /**
    * Create a deep clone of the current model object, so any changes to either
    * this instance or the clone won't affect the other.
    *
    * @return Deep clone of this model object.
    */
   public ModelObject deepClone()
   {
      // This starts from an empty object and fills in each member itself, so a member added to the
      // class later has to be copied here as well as in the copy constructor.
      final ModelObject result = new ModelObject();

      result._className     = _className;
      result._externalID    = _externalID;

      // Every field is copied through Field.deepClone, which is what makes this method deep where
      // the copy constructor may not be.
      for ( final Map.Entry<String, Field> entry : _fields.entrySet() )
         result._fields.put( entry.getKey(), entry.getValue().deepClone() );

      // The DOM element and JSON object stay shared even in a deep clone, so they should be
      // treated as read-only once they are set.
      result._objectElement = _objectElement;
      result._objectJSON    = _objectJSON;

      return result;
   }

   /**
    * Retrieves the name->field mappings.
    *
    * @return Unmodifiable map;  use {@link #addField}, {@link #removeField},
    * {@link #moveField} and/or {@link #renameField} to actually change the
    * object's state.
    */
   @NotNull
   public Map<String, Field> getFields()
   {
      // The map is a read-only view, not a snapshot, so later changes made through addField or
      // removeField show up in it; iterating it while doing so can throw.
      return Collections.unmodifiableMap( _fields );
   }

   /**
    * Retrieves the name of the model class that the object is based to.
    *
    * @return Name of the class.
    */
   @Nullable
   public String getClassName()
   {
      return _className;
   }

   /**
    * Sets the name of the model class that the object is based to.
    *
    * @param className Name of the class.
    */
   public void setClassName( @Nullable final String className )
   {
      _className = className;
   }

   /**
    * Retrieve value of the specified field.
    *
    * @param fieldName Name of the field to retrieve.
    *
    * @return Field value, or <code>null</code> if the field is not explicitly set.
    *
    * @throws IllegalArgumentException If there is no such field.
    */
   @Nullable
   public Object getFieldValue( @NotNull final String fieldName )
   {
      // A missing field throws here, while a field that exists with no value returns null, so
      // callers can tell the two cases apart.
      final Field field = getField( fieldName );
      if ( field == null )
         throw new IllegalArgumentException( "No such field: " + fieldName );

      return field.getValue();
   }

   /**
    * Retrieve value of the specified boolean field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Boolean value.
    *
    * @throws IllegalArgumentException If the value is not a boolean or string.
    */
   public boolean getFieldValue( @NotNull final String fieldName, final boolean defaultValue )
   {
      boolean result;
      final Field field = getField( fieldName );
      // The default is used only when the field is absent; a field that is present but holds null
      // falls through to the exception below.
      if ( field != null )
      {
         final Object value = field.getValue();
         // A String is accepted as well, so text read from input works; any text other than "true"
         // (in any case) becomes false rather than an error.
         if ( value instanceof Boolean )
            result = (Boolean)value;
         else if ( value instanceof String )
            result = Boolean.parseBoolean( (String)value );
         else
            throw new IllegalArgumentException( "Invalid boolean value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified bounds field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Bounds value.
    *
    * @throws IllegalArgumentException If the field is not a {@link Bounds3D}.
    */
   @Nullable
   public Bounds3D getFieldValue( @NotNull final String fieldName, @Nullable final Bounds3D defaultValue )
   {
      final Bounds3D result;
      final Field    field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         // A null value is not an instance of Bounds3D, so a present field holding null throws
         // instead of returning the default.
         if ( value instanceof Bounds3D )
            result = (Bounds3D)value;
         else
            throw new IllegalArgumentException( "Invalid bounds value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified double field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Double value.
    *
    * @throws IllegalArgumentException If the value is not a number or string.
    */
   public double getFieldValue( @NotNull final String fieldName, final double defaultValue )
   {
      double result;
      final Field field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         // Any Number is accepted, so Integer and Long values widen to double; a malformed String
         // throws NumberFormatException.
         if ( value instanceof Number )
            result = ( (Number)value ).doubleValue();
         else if ( value instanceof String )
            result = Double.parseDouble( (String)value );
         else
            throw new IllegalArgumentException( "Invalid double value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified enumerated field.
    *
    * @param <T>          Subtype of {@link Enum}.
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    * @param enumType     Enumerated type to use.
    *
    * @return Enumerated value.
    *
    * @throws IllegalArgumentException If the value is not of the expected type.
    */
   @Nullable
   public <T extends Enum<T>> T getFieldValue( @NotNull final String fieldName, @Nullable final T defaultValue, @NotNull final Class<T> enumType )
   {
      T     result;
      final Field field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         // A value that is already of the enum type is returned directly; otherwise the value is
         // read as a constant name or, for an Integer, as an ordinal.
         if ( enumType.isInstance( value ) )
            result = (T)value;
         else if ( value instanceof String )
            result = Enum.valueOf( enumType, (String)value );
         else if ( value instanceof Integer )
            result = enumType.getEnumConstants()[ (Integer)value ];
         else
            throw new IllegalArgumentException( "Invalid '" + enumType.getName() + "' value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified integer field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Integer value.
    *
    * @throws IllegalArgumentException If the value is not a number or string.
    */
   public int getFieldValue( @NotNull final String fieldName, final int defaultValue )
   {
      int result;
      final Field field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         // Number.intValue truncates toward zero, so a stored 2.9 comes back as 2 and -2.9 as -2.
         if ( value instanceof Number )
            result = ( (Number)value ).intValue();
         else if ( value instanceof String )
            result = Integer.parseInt( (String)value );
         else
            throw new IllegalArgumentException( "Invalid int value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified matrix field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Matrix value.
    *
    * @throws IllegalArgumentException If the field is not a {@link Matrix3D}.
    */
   @NotNull
   public Matrix3D getFieldValue( @NotNull final String fieldName, @NotNull final Matrix3D defaultValue )
   {
      Matrix3D result;
      final Field field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         // Unlike the ModelObject getter, a null value throws here, so the method never returns
         // null for a field that is present.
         if ( value instanceof Matrix3D )
            result = (Matrix3D)value;
         else
            throw new IllegalArgumentException( "Invalid matrix value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified object field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Field value, or <code>null</code> if the field value is {@code null}.
    *
    * @throws IllegalArgumentException If the field is not a {@link ModelObject} (or {@code null}).
    */
   @Nullable
   public ModelObject getFieldValue( @NotNull final String fieldName, @Nullable final ModelObject defaultValue )
   {
      ModelObject result;
      final Field field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         // This is the only typed getter that lets a stored null through; the other getters throw
         // on it.
         if ( value == null )
            result = null;
         else if ( value instanceof ModelObject )
            result = (ModelObject)value;
         else
            throw new IllegalArgumentException( "Invalid object value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified string field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Field value.
    *
    * @throws IllegalArgumentException If the value is not a string.
    */
   public String getFieldValue( @NotNull final String fieldName, final String defaultValue )
   {
      String result;
      final Field field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         // Nothing is converted here: a Number or Boolean value throws instead of being turned
         // into text.
         if ( value instanceof String )
            result = (String)value;
         else
            throw new IllegalArgumentException( "Invalid string value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Retrieve value of the specified vector field.
    *
    * @param fieldName    Name of the field to retrieve.
    * @param defaultValue Value to use if no such field is present.
    *
    * @return Vector value.
    *
    * @throws IllegalArgumentException If the field is not a {@link Vector3D}.
    */
   @Nullable
   public Vector3D getFieldValue( @NotNull final String fieldName, @Nullable final Vector3D defaultValue )
   {
      final Vector3D result;
      final Field    field = getField( fieldName );
      if ( field != null )
      {
         final Object value = field.getValue();
         if ( value instanceof Vector3D )
            result = (Vector3D)value;
         else
            throw new IllegalArgumentException( "Invalid vector value: " + value );
      }
      else
      {
         result = defaultValue;
      }
      return result;
   }

   /**
    * Sets value for the specified field.
    *
    * @param fieldName Name of the field to set.
    * @param value     New value for the field.
    *
    * @throws IllegalArgumentException If there is no such field.
    */
   public void setFieldValue( @NotNull final String fieldName, @Nullable final Object value )
   {
      final Field field = getField( fieldName );
      if ( field == null )
         throw new IllegalArgumentException( "No such field: " + fieldName );

      // Only existing fields can be set; a new field has to be created with addField first.
      field.setValue( value );
   }

   /**
    * Checks if a field is present.
    *
    * @param fieldName Name of the field to check.
    *
    * @return {@code true} if the field is present;  {@code false} otherwise.
    */
   public boolean hasField( @NotNull final String fieldName )
   {
      return _fields.containsKey( fieldName );
   }

   /**
    * Returns field with specified name.
    *
    * @param fieldName Name of field to retrieve.
    *
    * @return Field; <code>null</code> means there's no such field.
    */
   @Nullable
   public Field getField( @NotNull final String fieldName )
   {
      return _fields.get( fieldName );
   }

   /**
    * Add a new field under the specified name.
    *
    * @param fieldName Name of the field to add.
    * @param field     Field definition to add.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   public void addField( @NotNull final String fieldName, @NotNull final Field field )
   {
      // Duplicate names are rejected rather than replaced, so the position a field first took in
      // the map is kept.
      if ( _fields.containsKey( fieldName ) )
         throw new IllegalArgumentException( "Field already exists: " + fieldName );

      _fields.put( fieldName, field );
   }

   /**
    * Add an {@link Expression} to the object.
    *
    * @param fieldName  Name of field.
    * @param expression Expression value.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, @NotNull final Expression expression )
   {
      final Field field;

      field = new Field();
      field.setExpression( expression );
      // Expression fields are marked not explicit, which the XML writer outputs as
      // explicit="false".
      field.setExplicit( false );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a single {@link ModelObject} value to the object.
    *
    * @param fieldName         Name of field.
    * @param value             Value to set.
    * @param explicitReference Include explicit reference to object.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, @Nullable final ModelObject value, final boolean explicitReference )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      // The explicitReference flag goes straight into the field's explicit flag.
      field.setExplicit( explicitReference );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a boolean value to the object.
    *
    * @param fieldName Name of field.
    * @param value     Value to set.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, final boolean value )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a {@link Bounds3D} value to the object.
    *
    * @param fieldName Name of field.
    * @param value     Value to set.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, @NotNull final Bounds3D value )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a double value to the object.
    *
    * @param fieldName Name of field.
    * @param value     Value to set.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, final double value )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add an enumerated value to the object. The value is stored by its name.
    *
    * @param fieldName Name of field.
    * @param value     Value of field.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, @NotNull final Enum<?> value )
   {
      final Field field = new Field();
      // Only the constant's name is stored, not the enum itself; the enum getter turns it back
      // with Enum.valueOf.
      field.setValue( value.name() );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add an integer value to the object.
    *
    * @param fieldName Name of field.
    * @param value     Value to set.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, final int value )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a list value to the object.
    *
    * @param fieldName Name of field.
    * @param list      List of values to add.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, @NotNull final List<?> list )
   {
      final Field field = new Field();
      field.setValue( list );
      // List fields are also marked not explicit.
      field.setExplicit( false );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a {@link Matrix3D} value to the object.
    *
    * @param fieldName Name of field.
    * @param value     Value to set.
    *
    * @return Created field.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @NotNull
   public Field addField( @NotNull final String fieldName, @NotNull final Matrix3D value )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a string value to the object.
    *
    * @param fieldName Name of field.
    * @param value     Value to set.
    *
    * @return Created value.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @Nullable
   public Field addField( @NotNull final String fieldName, @NotNull final String value )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      addField( fieldName, field );

      return field;
   }

   /**
    * Add a {@link Vector3D} value to the object.
    *
    * @param fieldName Name of field.
    * @param value     Value to set.
    *
    * @return Created value.
    *
    * @throws IllegalArgumentException when a field with that name already exists.
    */
   @Nullable
   public Field addField( @NotNull final String fieldName, @NotNull final Vector3D value )
   {
      final Field field;

      field = new Field();
      field.setValue( value );
      addField( fieldName, field );

      return field;
   }

   /**
    * Renames a field.
    *
    * @param oldName Old name of the field to rename.
    * @param newName New name of the field to rename.
    *
    * @return Renamed field;  <code>null</code> means there was no field with
    * the specified name at the when this method was called.
    */
   @Nullable
   public Field renameField( @NotNull final String oldName, @NotNull final String newName )
   {
      // Moving a field within the same object removes it and then adds it again, so the renamed
      // field goes to the end of the field order.
      return moveField( oldName, this, newName );
   }

   /**
    * Moves a field to a new object.
    *
    * @param fieldName     Name of the field to move.
    * @param targetObject  Target object.
    *
    * @return Moved field;  <code>null</code> means there was no field with the
    * specified name at the when this method was called.  In that case, the
    * source object, target object and field name arguments are ignored.
    */
   @Nullable
   public Field moveField( @NotNull final String fieldName, @NotNull final ModelObject targetObject )
   {
      // The target is checked before the field is removed, so if the target already has the name,
      // the exception leaves the field in this object.
      final Field field = getField( fieldName );
      if ( field != null )
      {
         if ( targetObject != this && targetObject.getField( fieldName ) != null )
            throw new IllegalArgumentException( "The target object '" + targetObject + "' already has a '" + fieldName + "' field" );

         removeField( fieldName );
         targetObject.addField( fieldName, field );
      }

      return field;
   }

   /**
    * Moves a field to a new object.
    *
    * @param fieldName     Name of the field to move.
    * @param targetObject  Target object.
    * @param targetName    Name of the field in the target object.
    *
    * @return Moved field;  <code>null</code> means there was no field with the
    * specified name at the when this method was called.  In that case, the
    * source object, target object and field name arguments are ignored.
    */
   @Nullable
   public Field moveField( @NotNull final String fieldName, @NotNull final ModelObject targetObject, @NotNull final String targetName )
   {
      // Same order as above: a name clash in the target throws before the field is removed
      // here. If the target is this object and targetName equals fieldName, the field is
      // put back at the end.
      final Field field = getField( fieldName );
      if ( field != null )
      {
         if ( !( targetObject == this && targetName.equals( fieldName ) ) && targetObject.getField( targetName ) != null )
            throw new IllegalArgumentException( "The target object '" + targetObject + "' already has a '" + targetName + "' field" );

         removeField( fieldName );
         targetObject.addField( targetName, field );
      }

      return field;
   }

   /**
    * Removes a field.
    *
    * @param fieldName Name of field to remove.
    *
    * @return Removed field;  <code>null</code> means there was no field with
    * the specified name at the when this method was called.
    */
   @Nullable
   public Field removeField( @NotNull final String fieldName )
   {
      return _fields.remove( fieldName );
   }

   /**
    * Recursively retrieve other objects that are referenced by this instance.
    *
    * @param result          Set to collect referenced objects in.
    * @param visited         Set of visited objects, to identify objects that have
    *                        already been visited.  (Break recursion for cycles!)
    * @param includedClasses If provided, collect only objects that are instances
    *                        of these classes.
    */
   public void getReferencedObjects( @NotNull final Collection<ModelObject> result, @NotNull final Collection<ModelObject> visited, @Nullable final Collection<String> includedClasses )
   {
      // Objects are added to visited before recursing, so cycles and shared objects are walked
      // only once. Only direct values and the direct items of a List are looked at; lists nested
      // inside lists are not searched.
      for ( final Field field : _fields.values() )
      {
         final Object value = field.getValue();
         if ( value instanceof ModelObject )
         {
            final ModelObject object = (ModelObject)value;
            if ( !visited.contains( object ) )
            {
               visited.add( object );
               // The class filter decides only what is collected, not what is searched: objects of
               // other classes are still walked, so matches reachable through them are found.
               if ( includedClasses == null || includedClasses.contains( object.getClassName() ) )
                  result.add( object );

               object.getReferencedObjects( result, visited, includedClasses );
            }
         }
         else if ( value instanceof List )
         {
            final List<Object> fieldList = (List<Object>)value;
            for ( final Object object : fieldList )
            {
               if ( object instanceof ModelObject )
               {
                  final ModelObject obj = (ModelObject)object;
                  if ( !visited.contains( obj ) )
                  {
                     visited.add( obj );
                     if ( includedClasses == null || includedClasses.contains( obj.getClassName() ) )
                        result.add( obj );

                     obj.getReferencedObjects( result, visited, includedClasses );
                  }
               }
            }
         }
      }
   }

   /**
    * Returns whether this instance should get its information from an external
    * file? This is determined by the external ID field of this instance, see
    * {@link #getExternalID}.
    *
    * @return Whether this instance should be retrieved from an external source.
    */
   public boolean isExternal()
   {
      return getExternalID() != null;
   }

   /**
    * Returns the object's external ID.
    *
    * @return External ID; <code>null</code> means this object is not external.
    */
   @Nullable
   public Integer getExternalID()
   {
      return _externalID;
   }

   /**
    * Sets the object's external ID.
    *
    * @param externalID External ID; <code>null</code> means this object is not external.
    */
   public void setExternalID( @Nullable final Integer externalID )
   {
      _externalID = externalID;
   }

   /**
    * Returns the DOM element that describes this object (which is not a
    * representation as produced by this class).
    *
    * @return DOM element that describes the object.
    */
   @Nullable
   public Element getObjectElement()
   {
      return _objectElement;
   }

   /**
    * Sets the DOM element that describes this object (which is not a
    * representation as produced by this class).
    *
    * @param objectElement DOM element that describes the object.
    */
   public void setObjectElement( @Nullable final Element objectElement )
   {
      _objectElement = objectElement;
   }

   /**
    * Returns the JSON object that describes this object (which is not a
    * representation as produced by this class).
    *
    * @return JSON object that describes the object.
    */
   @Nullable
   public JSONObject getObjectJSON()
   {
      return _objectJSON;
   }

   /**
    * Sets the JSON object that describes this object (which is not a
    * representation as produced by this class).
    *
    * @param objectJSON JSON object that describes the object.
    */
   public void setObjectJSON( @Nullable final JSONObject objectJSON )
   {
      _objectJSON = objectJSON;
   }


   /*==============================================================[ Object ]===============================================================*/

   @Override
   public String toString()
   {
      // super.toString() gives the identity hash, which tells apart objects with equal contents in
      // error messages.
      return super.toString() +
             '[' +
             "className="     + _className     + ',' +
             "externalID="    + _externalID    + ',' +
             "fields="        + _fields        + ',' +
             "objectElement=" + _objectElement + ',' +
             "objectJSON="    + _objectJSON    +
             ']';
   }
}
