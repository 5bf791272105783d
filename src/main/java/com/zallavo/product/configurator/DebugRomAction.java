/*
 * Writes a text dump of the active product's object graph to debug.txt when the action runs. run
 * opens the file and hands the product to dumpRecursive. dumpRecursive prints each object, then
 * one line per field with its kind, any expression and its value, then collects referenced objects
 * for a pass two spaces deeper. An identity set shared across the whole recursion queues each
 * object reached through a field only the first time it is seen, so cycles and shared references
 * are not repeated. For part usages, the definition's fields are printed too, with evaluated
 * expressions traced. Objects inside product settings, or whose class name ends in "System", are
 * not descended into.
 */
package com.zallavo.product.configurator;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.collections.IdentityHashSet;
import com.rentario.oss.ui.BasicAction;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.rom.FieldValue;
import com.rentario.rom.PrimitiveFieldValue;
import com.rentario.rom.RomObject;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * {@link BasicAction} that is used to write additional ROM details.
 */
public class DebugRomAction
extends BasicAction
{
   /**
    * Associated product configuration.
    */
   private final ProductConfigurator< ? > _productConfigurator;

   /**
    * Construct the action.
    *
    * @param productConfigurator Associated product configurator object.
    */
   public DebugRomAction( final ProductConfigurator< ? > productConfigurator )
   {
      super( ResourceBundleTools.getBundleHierarchy( DebugRomAction.class, productConfigurator.getLocale() ), "debugRom" );
      _productConfigurator = productConfigurator;
   }

   @Override
   public void run()
   {
      final ProductConfigurator< ? > productConfigurator = _productConfigurator;
      final Product product = productConfigurator.getActiveProduct();

      System.out.println( "Writing debug info to 'debug.txt'" );
      try
      {
         // The relative file name resolves against the process working directory, and the
         // single-argument FileWriter replaces any existing file.
         final Writer writer = new FileWriter( "debug.txt" );
         try
         {
            // The set compares by identity, so distinct objects that are equal to each other are
            // still dumped separately.
            dumpRecursive( writer, "", product, new IdentityHashSet< RomObject >() );
         }
         finally
         {
            // The writer is closed in the finally block even when dumping fails. I/O failures from
            // writing or closing are printed rather than passed to the caller.
            writer.close();
         }
         System.out.println( "Done" );
      }
      catch ( final IOException e )
      {
         e.printStackTrace();
      }
   }

   /**
    * Write out object and its references recursively.
    *
    * @param out             Where to write to.
    * @param indent          Indentation for current object.
    * @param object          Object to write.
    * @param completedObject Set of already handled objects.
    *
    * @throws IOException if the log file cannot be written.
    */
   private void dumpRecursive( final Appendable out, final String indent, final RomObject object, final Set< RomObject > completedObject )
   throws IOException
   {
      final String referenceIndent = indent + "  ";
      final String fieldIndent = indent + "  ";
      out.append( indent ).append( String.valueOf( object ) ).append( ":\n" );

      final Collection< RomObject > children = new ArrayList< RomObject >();
      for ( FieldValue< ? > field = object.getFields(); field != null; field = field.getNext() )
      {
         Object value;
         try
         {
            // A failure while computing a field's value is caught and its text is written as the
            // value, so one broken field does not stop the dump.
            value = field.value();
         }
         catch ( final Throwable e )
         {
            value = e.toString();
         }

         out.append( fieldIndent ).append( field.getName() ).append( " {" );
         // The kind label is "explicit" if the field is explicit, else "derived" if it is derived,
         // else "evaluated".
         out.append( field.isExplicit() ? "explicit" : field.isDerived() ? "derived" : "evaluated" );
         if ( field instanceof PrimitiveFieldValue && ((PrimitiveFieldValue)field).getExpression() != null )
            out.append( ",e xpression=" ).append( ((PrimitiveFieldValue)field).getExpressionString() );
         out.append( "} = " ).append( String.valueOf( value ) ).append( "\n" );

         // The field holding the parent link is not followed, so the dump only walks downward from
         // the product.
         if ( field != object._parent )
         {
            // add returns false for an object already seen, so it is queued only once; collection
            // elements follow the same rule. Objects are marked even when the skip rule below
            // later stops them from being dumped.
            if ( value instanceof RomObject && completedObject.add( (RomObject)value ) )
            {
               children.add( (RomObject)value );
            }
            else if ( value instanceof Collection )
            {
               for ( final Object element : (Iterable< ? >)value )
               {
                  if ( element instanceof RomObject && completedObject.add( (RomObject)element ) )
                     children.add( (RomObject)element );
               }
            }
         }
      }

      if ( object instanceof PartUsage )
      {
         final PartUsage partUsage = (PartUsage)object;
         final PartDefinition part = partUsage.getPart();
         for ( FieldValue< ? > field = part.getFields(); field != null; field = field.getNext() )
         {
            if ( field instanceof PrimitiveFieldValue )
            {
               if ( field.getProtection() == FieldValue.Protection.EVALUATED )
               {
                  final PrimitiveFieldValue< ? > pfv = (PrimitiveFieldValue< ? >)field;
                  final Expression expression = pfv.getExpression();
                  if ( expression != null )
                  {
                     final StringBuilder expressionTrace = new StringBuilder();
                     try
                     {
                        // The measure field is evaluated against the part usage itself, and every
                        // other expression against the usage's expression context. Any exception
                        // is appended to the trace instead of ending the dump.
                        expression.evaluate( field == part._measure ? partUsage : partUsage.getExpressionContext(), expressionTrace );
                     }
                     catch ( final Throwable e )
                     {
                        expressionTrace.append( e );
                     }
                     out.append( fieldIndent ).append( "part." ).append( field.getName() ).append( "\n" );
                     // The trace is trimmed, and each "debug:" marker is replaced by the field
                     // indent plus seven spaces, so its steps line up under the field line.
                     out.append( expressionTrace.toString().trim().replace( "debug:", fieldIndent + "       " ) ).append( "\n" );
                  }
               }
               else
               {
                  out.append( fieldIndent ).append( "part." ).append( field.getName() ).append( " {" );
                  out.append( field.isExplicit() ? "explicit" : field.isDerived() ? "derived" : "evaluated" );
                  out.append( "} = " ).append( String.valueOf( field.value() ) ).append( "\n" );
               }
            }
         }
      }

      // Children are dumped only after all of this object's lines are written, which gives a
      // depth-first listing.
      for ( final RomObject child : children )
      {
         if ( isOrPartOf( child, ProductSettings.class ) || child.getClassName().endsWith( "System" ) )
            continue;

         dumpRecursive( out, referenceIndent, child, completedObject );
      }
   }

   /**
    * Checks if the specified ROM object is of the specified type, or is part of it.
    *
    * @param object Object to check.
    * @param clazz  Class to check for.
    *
    * @return Indication whether the ROM object is of the specified type, or is part of it.
    */
   public static boolean isOrPartOf( final RomObject object, final Class< ? > clazz )
   {
      boolean result = false;

      // Walks from the object itself up its parent chain. It stops with true at the first instance
      // of clazz, and gives false once the top of the chain is passed.
      for ( RomObject o = object; o != null; o = o.getParent() )
      {
         if ( clazz.isInstance( o ) )
         {
            result = true;
            break;
         }
      }

      return result;
   }
}
