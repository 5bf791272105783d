package com.rentario.rom.xml;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.io.XMLTools;
import com.rentario.propertyeditors.expression.Expression;

import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

/**
 * Utility for writing an XML representation of a {@link Model}.
 */
public class ModelXMLWriter
{
   /**
    * XML document writer used to construct the XML document.
    */
   @NotNull
   private final XMLStreamWriter _xmlWriter;

   /**
    * List of objects from the model.
    */
   @NotNull
   private final List<ModelObject> _objects = new ArrayList<>();

   /**
    * Unique ID assigned to each object.
    */
   @NotNull
   private final Map<ModelObject, String> _objectIDs = new HashMap<>();

   /**
    * Construct model XML writer that writes directly to a text writer.
    *
    * @param writer Text writer destination.
    *
    * @throws XMLStreamException if an error occurs.
    */
   public ModelXMLWriter( @NotNull final Writer writer )
   throws XMLStreamException
   {
      final XMLOutputFactory xmlOutputFactory = XMLOutputFactory.newInstance();
      _xmlWriter = xmlOutputFactory.createXMLStreamWriter( writer );
   }

   /**
    * Construct model XML writer that writes directly to a binary writer.
    *
    * @param out Output stream destination.
    *
    * @throws XMLStreamException if an error occurs.
    */
   public ModelXMLWriter( @NotNull final OutputStream out )
   throws XMLStreamException
   {
      final XMLOutputFactory xmlOutputFactory = XMLOutputFactory.newInstance();
      _xmlWriter = xmlOutputFactory.createXMLStreamWriter( out, "UTF-8" );
   }

   /**
    * Construct model XML writer.
    *
    * @param xmlWriter XML stream writer that is used to write XML elements to.
    */
   public ModelXMLWriter( @NotNull final XMLStreamWriter xmlWriter )
   {
      _xmlWriter = xmlWriter;
   }

   /**
    * Writes the specified model to the destination output stream (output is
    * directly written to the stream). This is a complete XML document.
    *
    * @param model Model to be written.
    *
    * @throws XMLStreamException if an error occurs.
    */
   @SuppressWarnings("HardCodedStringLiteral")
   public void writeModel( @NotNull final Model model )
   throws XMLStreamException
   {
      // The loop starts at the current list size, so objects written by an earlier call on this
      // writer are skipped but keep their IDs. Objects found during writing are appended to the
      // list and picked up by the same loop.
      int objectIndex = _objects.size();

      final ModelObject  rootObject = model.getRoot();
      final XMLStreamWriter xmlWriter = _xmlWriter;

      xmlWriter.writeStartDocument( "UTF-8", "1.0" );
      xmlWriter.writeCharacters( "\n" );
      xmlWriter.writeStartElement( "model" );

      final String type = model.getType();
      if ( type != null )
         xmlWriter.writeAttribute( "type", type );

      final String version = model.getVersion();
      if ( version != null )
         xmlWriter.writeAttribute( "version", version );

      // The ID is assigned here, which puts the root first in the list, so it is written as the
      // first object element.
      xmlWriter.writeAttribute( "root", getObjectID( rootObject ) );
      // This declares the default namespace on "model" after its attributes have been written; the
      // attributes themselves stay unqualified.
      xmlWriter.writeNamespace( null, "http://www.rentario.com/2009/rom" );

      // The list's size is read again on each pass because writeObject can add referenced objects
      // to the end through getObjectID.
      while ( objectIndex < _objects.size() )
         writeObject( _objects.get( objectIndex++ ) );

      xmlWriter.writeCharacters( "\n" );
      xmlWriter.writeEndElement();
      xmlWriter.writeCharacters( "\n" );
      xmlWriter.writeEndDocument();
      xmlWriter.flush();
   }

   /**
    * Writes a single model object.
    *
    * @param object Model object.
    *
    * @throws XMLStreamException if an error occurs.
    */
   private void writeObject( @NotNull final ModelObject object )
   throws XMLStreamException
   {
      final XMLStreamWriter xmlWriter = _xmlWriter;

      xmlWriter.writeCharacters( "\n  " );
      xmlWriter.writeStartElement( "object" );
      // The ID is taken before the class check, so an object with no class already has an ID when
      // the exception is thrown.
      xmlWriter.writeAttribute( "id", getObjectID( object ) );

      if ( object.getClassName() == null )
         throw new IllegalStateException( "Object has no class: " + object );

      xmlWriter.writeAttribute( "class", object.getClassName() );

      // External objects leave out their fields and instead echo the children of the element they
      // were parsed from, if there is one.
      if ( object.isExternal() )
      {
         xmlWriter.writeAttribute( "external", String.valueOf( object.getExternalID() ) );

         final Element objectElement = object.getObjectElement();
         if ( objectElement != null )
            XMLTools.writeChildren( xmlWriter, objectElement );
      }
      else
      {
         final Map<String, Field> fields = object.getFields();
         for ( final Map.Entry<String, Field> fieldEntry : fields.entrySet() )
            writeField( fieldEntry.getKey(), fieldEntry.getValue() );

         // This puts the closing tag on its own indented line after the fields. External objects
         // skip it, so their closing tag follows the copied content directly.
         xmlWriter.writeCharacters( "\n  " );
      }

      xmlWriter.writeEndElement();
   }

   /**
    * Write a single field from a model object.
    *
    * @param name  Field name.
    * @param field Field.
    *
    * @throws XMLStreamException if an error occurs.
    */
   private void writeField( @NotNull final String name, @NotNull final Field field )
   throws XMLStreamException
   {
      final Expression expression = field.getExpression();
      final Object     value      = field.getValue();

      final XMLStreamWriter xmlWriter = _xmlWriter;

      xmlWriter.writeCharacters( "\n    " );
      xmlWriter.writeStartElement( "field" );
      xmlWriter.writeAttribute( "name", name );

      // Only the non-default value is written, so a missing "explicit" attribute means true.
      if ( !field.isExplicit() )
         xmlWriter.writeAttribute( "explicit", String.valueOf( field.isExplicit() ) );

      // An expression takes precedence, so any value the field holds is not written.
      if ( expression != null )
      {
         xmlWriter.writeStartElement( "expression" );
         xmlWriter.writeCharacters( expression.toString() );
         xmlWriter.writeEndElement();
      }
      else
      {
         writeValue( value );
      }

      xmlWriter.writeEndElement();
   }

   /**
    * Writes a field value as an element named after its type; lists are
    * written recursively and objects as references to their ID.
    *
    * @param value Value to write.
    *
    * @throws XMLStreamException if an error occurs.
    */
   private void writeValue( @Nullable final Object value )
   throws XMLStreamException
   {
      final XMLStreamWriter xmlWriter = _xmlWriter;
      if ( value == null )
      {
         xmlWriter.writeEmptyElement( "null" );
      }
      else if ( value instanceof List )
      {
         final List<?> list = (List<?>)value;
         if ( list.isEmpty() )
         {
            xmlWriter.writeEmptyElement( "list" );
         }
         else
         {
            xmlWriter.writeStartElement( "list" );
            for ( final Object item : list )
               writeValue( item );

            xmlWriter.writeEndElement();
         }
      }
      else if ( value instanceof Boolean )
      {
         xmlWriter.writeStartElement( "boolean" );
         xmlWriter.writeCharacters( value.toString() );
         xmlWriter.writeEndElement();
      }
      else if ( value instanceof Bounds3D )
      {
         final Bounds3D bounds = (Bounds3D)value;
         xmlWriter.writeStartElement( "bounds3d" );
         xmlWriter.writeCharacters( Double.toString( bounds.v1.x ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( bounds.v1.y ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( bounds.v1.z ) );
         // Four spaces separate the two corner points: v1's x y z and then v2's x y z, six numbers
         // in all.
         xmlWriter.writeCharacters( "    " );
         xmlWriter.writeCharacters( Double.toString( bounds.v2.x ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( bounds.v2.y ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( bounds.v2.z ) );
         xmlWriter.writeEndElement();
      }
      else if ( value instanceof Enum )
      {
         xmlWriter.writeStartElement( "enum" );
         xmlWriter.writeCharacters( ( (Enum<?>)value ).name() );
         xmlWriter.writeEndElement();
      }
      else if ( ( value instanceof Double ) || ( value instanceof Float ) )
      {
         xmlWriter.writeStartElement( "float" );
         xmlWriter.writeCharacters( value.toString() );
         xmlWriter.writeEndElement();
      }
      else if ( value instanceof Integer )
      {
         xmlWriter.writeStartElement( "int" );
         xmlWriter.writeCharacters( value.toString() );
         xmlWriter.writeEndElement();
      }
      else if ( value instanceof Matrix3D )
      {
         final Matrix3D matrix = (Matrix3D)value;
         xmlWriter.writeStartElement( "matrix3d" );
         xmlWriter.writeCharacters( Double.toString( matrix.xx ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.xy ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.xz ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.xo ) );
         // Three spaces separate the rows. Each row is the three axis values followed by the
         // translation, 12 numbers in all.
         xmlWriter.writeCharacters( "   " );
         xmlWriter.writeCharacters( Double.toString( matrix.yx ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.yy ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.yz ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.yo ) );
         xmlWriter.writeCharacters( "   " );
         xmlWriter.writeCharacters( Double.toString( matrix.zx ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.zy ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.zz ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( matrix.zo ) );
         xmlWriter.writeEndElement();
      }
      else if ( value instanceof ModelObject )
      {
         // Objects are written as references; getObjectID queues an object it has not seen yet, so
         // writeModel writes it later.
         xmlWriter.writeEmptyElement( "object" );
         xmlWriter.writeAttribute( "ref", getObjectID( (ModelObject)value ) );
      }
      else if ( value instanceof String )
      {
         final String string = value.toString();
         if ( string.isEmpty() )
         {
            xmlWriter.writeEmptyElement( "string" );
         }
         else
         {
            xmlWriter.writeStartElement( "string" );
            xmlWriter.writeCharacters( string );
            xmlWriter.writeEndElement();
         }
      }
      else if ( value instanceof Vector3D )
      {
         final Vector3D vector = (Vector3D)value;
         xmlWriter.writeStartElement( "vector3d" );
         xmlWriter.writeCharacters( Double.toString( vector.x ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( vector.y ) );
         xmlWriter.writeCharacters( " " );
         xmlWriter.writeCharacters( Double.toString( vector.z ) );
         xmlWriter.writeEndElement();
      }
      else
      {
         // Long, Short and other unlisted types end up here, so a field holding one cannot be
         // written.
         throw new AssertionError( "Unable to write unrecognized value: " + value );
      }
   }

   /**
    * Returns the unique ID for the specified object, allocating a new one if it
    * does not yet have one.
    *
    * @param object Object to get ID for.
    *
    * @return ID of the specified object.
    */
   @NotNull
   private String getObjectID( @NotNull final ModelObject object )
   {
      final Map<ModelObject, String> objectIDs  = this._objectIDs;
      String                         result = objectIDs.get( object );
      if ( result == null )
      {
         // IDs count up from the number already given out: _0, _1, and so on. They stay unique
         // only while the map is never cleared.
         result = "_" + objectIDs.size();

         objectIDs.put( object, result );
         // Adding the object to the list here is what drives the loop in writeModel, so every
         // object that gets an ID is also written.
         _objects.add( object );
      }
      return result;
   }
}
