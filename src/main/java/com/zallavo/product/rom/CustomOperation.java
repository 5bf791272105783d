package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Custom operation.
 */
public class CustomOperation
      extends Operation
{
   public static final String CODE = "code";
   public final StringValue _code = new StringValue( this , false , FieldValue.Protection.EVALUATED , CODE );

   public static final String DESCRIPTION = "description";
   public final ExternalReferenceValue<LocalizedString> _description = new ExternalReferenceValue<LocalizedString>( this , false , FieldValue.Protection.AUTOMATIC, DESCRIPTION, LocalizedString.class );

   public static final String RESOURCE = "resource";
   public final StringValue _resource = new StringValue( this , false , FieldValue.Protection.EVALUATED , RESOURCE );

   public static final String EXTERNAL_REFERENCE = "externalReference";
   public final StringValue _externalReference = new StringValue( this , false , FieldValue.Protection.EVALUATED , EXTERNAL_REFERENCE );

   public static final String PROPERTIES = "properties";
   public final RomAggregation<Property> _properties = new RomAggregation<Property>( this , false, FieldValue.Protection.AUTOMATIC, PROPERTIES , new ReferenceValue<Property>( this , false, FieldValue.Protection.AUTOMATIC, null ) );

   public static final String MEASURES = "measures";
   public final RomAggregation<FloatProperty> _measures = new RomAggregation<FloatProperty>( this , false, FieldValue.Protection.AUTOMATIC, MEASURES , new ReferenceValue<FloatProperty>( this , false, FieldValue.Protection.AUTOMATIC, null ) );

   public static final String TRANSFORM = "transform";
   public final Matrix3dValue _transform = new Matrix3dValue( this , false , FieldValue.Protection.EVALUATED , TRANSFORM );

   /**
    * Construct object.
    *
    * @param rom ROM that acts as our ROM.
    */
   public CustomOperation( final RomModel<?> rom )
   {
      // Every field must be registered with addField so the ROM machinery knows it; the order here
      // is the order the fields are registered in.
      super( rom );
      addField( _code );
      addField( _description );
      addField( _resource );
      addField( _externalReference );
      addField( _properties );
      addField( _measures );
      addField( _transform );
   }

   /**
    * Construct object.
    *
    * @param rom    ROM that acts as our ROM.
    * @param parent Parent object.
    */
   public CustomOperation( final RomModel<?> rom , @Nullable final nobody parent )
   {
      // When a parent is given, its ROM wins over the rom argument, so the object always lives in
      // the same model as its parent.
      this( parent != null ? parent.getROM() : rom );
      init( parent );
   }

   /**
    * Construct object.
    *
    * @param rom    ROM that acts as our ROM.
    * @param parent Parent object.
    * @param code Code of the operation.
    */
   public CustomOperation( final RomModel<?> rom , @Nullable final nobody parent , final String code )
   {
      this( parent != null ? parent.getROM() : rom );
      init( parent , code );
   }

   /**
    * Returns Code of the operation.
    *
    * @param context Evaluation context.
    *
    * @return Code of the operation.
    */
   public String getCode( final Product context )
   {
      final String result;

      // There are three sources for the value. An evaluated field is computed from the context. A
      // field that is not explicit is re-derived when a context is given or an update is pending.
      // Otherwise the stored value is returned as it is.
      if ( _code.isEvaluated() )
      {
         result = _code.evaluate( context );
      }
      else if ( !_code.isExplicit() && ( ( context != null ) || _code.needUpdate() ) )
      {
         result = _code.setDerived( deriveCode( context ) );
      }
      else
      {
         result = _code.get();
      }

      return result;
   }

   /**
    * Derives Code of the operation.
    *
    * @param context Evaluation context.
    *
    * @return Code of the operation.
    */
   public String deriveCode( final Product context )
   {
      // The base derivation gives an empty code. Subclasses override this to compute one from the
      // context.
      return "";
   }

   /**
    * Sets Code of the operation.
    *
    * @param code The code to set.
    */
   public void setCode( final String code )
   {
      _code.set( code );
   }

   /**
    * Returns Description of the operation.
    *
    * @return Description of the operation.
    */
   public LocalizedString getDescription()
   {
      final LocalizedString result;

      // Unlike code, the description takes no context. It is re-derived only when an update is
      // pending.
      if ( _description.needUpdate() )
      {
         result = _description.setDerived( deriveDescription() );
      }
      else
      {
         result = _description.get();
      }

      return result;
   }

   /**
    * Derives Description of the operation.
    *
    * @return Description of the operation.
    */
   public LocalizedString deriveDescription()
   {
      final LocalizedString result;

      // The derivation falls back to the stored value, so a set description survives an update.
      // Only a null becomes a new empty LocalizedString.
      result = _description.get();

      return result != null ? result : new LocalizedString();
   }

   /**
    * Returns Identifies operation resource.
    *
    * @param context Evaluation context.
    *
    * @return Identifies operation resource.
    */
   public String getResource( final Product context )
   {
      final String result;

      if ( _resource.isEvaluated() )
      {
         result = _resource.evaluate( context );
      }
      else if ( !_resource.isExplicit() && ( ( context != null ) || _resource.needUpdate() ) )
      {
         result = _resource.setDerived( deriveResource( context ) );
      }
      else
      {
         result = _resource.get();
      }

      return result;
   }

   /**
    * Derives Identifies operation resource.
    *
    * @param context Evaluation context.
    *
    * @return Identifies operation resource.
    */
   public String deriveResource( final Product context )
   {
      return "";
   }

   /**
    * Sets Identifies operation resource.
    *
    * @param resource The resource to set.
    */
   public void setResource( final String resource )
   {
      _resource.set( resource );
   }

   /**
    * Returns A reference for external ERP systems to identify the operation.
    *
    * @param context Evaluation context.
    *
    * @return A reference for external ERP systems to identify the operation.
    */
   public String getExternalReference( final Product context )
   {
      final String result;

      if ( _externalReference.isEvaluated() )
      {
         result = _externalReference.evaluate( context );
      }
      else if ( !_externalReference.isExplicit() && ( ( context != null ) || _externalReference.needUpdate() ) )
      {
         result = _externalReference.setDerived( deriveExternalReference( context ) );
      }
      else
      {
         result = _externalReference.get();
      }

      return result;
   }

   /**
    * Derives A reference for external ERP systems to identify the operation.
    *
    * @param context Evaluation context.
    *
    * @return A reference for external ERP systems to identify the operation.
    */
   public String deriveExternalReference( final Product context )
   {
      return "";
   }

   /**
    * Sets A reference for external ERP systems to identify the operation.
    *
    * @param externalReference The externalReference to set.
    */
   public void setExternalReference( final String externalReference )
   {
      _externalReference.set( externalReference );
   }

   /**
    * Returns Properties of the operation.
    *
    * @return Properties of the operation.
    */
   public AugmentedList<Property> getProperties()
   {
      // Subclasses fill the list in deriveProperties. updateDone is then called to clear the
      // pending-update state and return the list.
      if ( _properties.needUpdate() )
      {
         deriveProperties();
         return _properties.updateDone();
      }
      return _properties;
   }

   /**
    * Derives Properties of the operation.
    */
   public void deriveProperties()
   {
   }

   /**
    * Returns Measures of the operation.
    *
    * @return Measures of the operation.
    */
   public AugmentedList<FloatProperty> getMeasures()
   {
      if ( _measures.needUpdate() )
      {
         deriveMeasures();
         return _measures.updateDone();
      }
      return _measures;
   }

   /**
    * Derives Measures of the operation.
    */
   public void deriveMeasures()
   {
   }

   /**
    * Returns Transformation matrix for this (sub)assembly.
    *
    * @param context Evaluation context.
    *
    * @return Transformation matrix for this (sub)assembly.
    */
   public Matrix3D getTransform( final Product context )
   {
      final Matrix3D result;

      if ( _transform.isEvaluated() )
      {
         result = _transform.evaluate( context );
      }
      else if ( !_transform.isExplicit() && ( ( context != null ) || _transform.needUpdate() ) )
      {
         result = _transform.setDerived( deriveTransform( context ) );
      }
      else
      {
         result = _transform.get();
      }

      return result;
   }

   /**
    * Derives Transformation matrix for this (sub)assembly.
    *
    * @param context Evaluation context.
    *
    * @return Transformation matrix for this (sub)assembly.
    */
   public Matrix3D deriveTransform( final Product context )
   {
      // Without an explicit or evaluated transform, the operation is placed with the identity
      // matrix.
      return Matrix3D.IDENTITY;
   }

   /**
    * Sets Transformation matrix for this (sub)assembly.
    *
    * @param transform The transform to set.
    */
   public void setTransform( final Matrix3D transform )
   {
      _transform.set( transform );
   }

   @Override
   protected void init( @Nullable final nobody parent )
   {
      super.init( parent );
   }

   /**
    * Init field values.
    *
    * @param parent Parent object.
    * @param code Code of the operation.
    */
   protected void init( @Nullable final nobody parent , final String code )
   {
      super.init( parent );
      // The code is stored as an explicit value, so getCode returns it rather than deriving one,
      // unless the field is evaluated.
      _code.set( code );
   }

   /**
    * Retrieves value of some field.
    *
    * @param fieldName Name of field which is to be retrieved.
    *
    * @return Value of the named field.
    *
    * @throws NoSuchFieldException if no field of the given name exists.
    */
   @Override
   public Object getFieldValue( final String fieldName )
         throws NoSuchFieldException
   {
      final Object result;

      switch ( fieldName )
      {

         case CODE:
            // Field access has no product context. Code, resource, external reference and
            // transform therefore come from the stored value, unless the field is evaluated or an
            // update is pending.
            result = getCode( null );
            break;

         case DESCRIPTION:
            result = getDescription();
            break;

         case RESOURCE:
            result = getResource( null );
            break;

         case EXTERNAL_REFERENCE:
            result = getExternalReference( null );
            break;

         case PROPERTIES:
            result = getProperties();
            break;

         case MEASURES:
            result = getMeasures();
            break;

         case TRANSFORM:
            result = getTransform( null );
            break;

         default:
            result = super.getFieldValue( fieldName );
            break;
      }

      return result;
   }

   @Override
   protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > set , final Class< ? extends T > type )
   {
      super.getReferencedObjects( result , set , type );
      // Properties and measures are owned through aggregation, so their objects are reported as
      // referenced objects too.
      getReferencedObjects( result , set , type , getProperties() );
      getReferencedObjects( result , set , type , getMeasures() );
   }

   /**
    * Returns the value of the Property with the given name.
    *
    * @param name The name of the requested Property.
    *
    * @return the value of the Property with the given name or an empty String if the property does not
    * exist.
    */
   public String getProperty( final String name )
   {
      Property result = null;
      for ( final Property candidate : getProperties() )
      {
         // The first property with a matching name wins. A missing property gives an empty string,
         // never null. A null name throws here.
         if ( name.equals( candidate.getName() ) )
         {
            result = candidate;
            break;
         }
      }

      return ( result == null ) ? "" : result.getPropertyValue( this );
   }

   /**
    * Sets the Property with the given name to the value supplied, create it if needed.
    *
    * @param name          The name of the requested Property.
    * @param propertyValue The value to set the Property too.
    */
   public void setProperty( final String name , final String propertyValue )
   {
      Property property = null;

      for ( final Property candidate : getProperties() )
      {
         // This compares in the opposite direction to getProperty, so a property with a null name
         // throws here.
         if ( candidate.getName().equals( name ) )
         {
            property = candidate;
            break;
         }
      }

      if ( property == null )
      {
         // A new property is created in this object's model and appended, so later lookups by the
         // same name find it.
         property = new Property( _model, this );
         property._name.set( name );
         getProperties().add( property );
      }

      property._propertyValue.set( propertyValue );
   }

   /**
    * Returns the value of the measured property with the given name.
    *
    * @param name The name of requested measure.
    *
    * @return The value of requested measure.
    */
   public double getMeasure( final String name )
   {
      // A missing measure reads as 0, which cannot be told apart from a measure whose value is 0.
      double result = 0;

      for ( final FloatProperty measure : getMeasures() )
      {
         if ( name.equals( measure.getName() ) )
         {
            result = measure.getPropertyValue( this );
            break;
         }
      }

      return result;
   }

   /**
    * Set the value of the measured property with the given name.
    *
    * @param name     The name of requested measure.
    * @param newValue The new value fo requested measure.
    */
   public void setMeasure( final String name , final double newValue )
   {
      for ( final FloatProperty measure : getMeasures() )
      {
         if ( measure.getName().equals( name ) )
         {
            measure._propertyValue.set( newValue );
            return;
         }
      }

      // This is reached only when no measure has the name. A second call with the same name then
      // updates this entry rather than adding another.
      getMeasures().add( new FloatProperty( _model , this , name , newValue ) );
   }

   @Override
   public CustomOperation createClone( final Product product )
   {
      // The clone is built without a parent, so it takes this object's model.
      final CustomOperation result = new CustomOperation( _model , null );
      result.copyFrom( this , product );
      return result;
   }

   @Override
   public void copyFrom( final Operation operation , final Product product )
   {
      super.copyFrom( operation , product );

      // The cast throws ClassCastException when the source is not a CustomOperation.
      final CustomOperation source = (CustomOperation)operation;

      // Values are evaluated against the given product and stored as explicit values, so the copy
      // no longer re-derives or evaluates them.
      _code.set( source.getCode( product ) );
      _description.set( new LocalizedString( source.getDescription() ) );
      _resource.set( source.getResource( product ) );
      _externalReference.set( source.getExternalReference( product ) );
      _transform.set( source.getTransform( product ) );

      // Properties and measures are appended as new objects owned by the copy. Entries already in
      // the target are kept, so copying into a non-empty object accumulates entries.
      for ( final Property property : source.getProperties() )
      {
         getProperties().add( new Property( _model , this , property.getName() , property.getPropertyValue( product ) ) );
      }

      for ( final FloatProperty measure : source.getMeasures() )
      {
         getMeasures().add( new FloatProperty( _model , this , measure.getName() , measure.getPropertyValue( product ) ) );
      }
   }
}
