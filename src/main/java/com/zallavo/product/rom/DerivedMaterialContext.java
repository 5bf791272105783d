package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Material context adding material group selection to an existing one.
 */
public class DerivedMaterialContext
      extends MaterialContext
{
   public static final String DELEGATE = "delegate";
   public final ReferenceValue<MaterialContext> _delegate = new ReferenceValue<MaterialContext>( this , false , FieldValue.Protection.EDITABLE , DELEGATE );

   /**
    * This field has no named constant, so field lookup uses the literal "expressionContext". The
    * two must be kept equal.
    */
   public final ReferenceValue<RomObject> _expressionContext = new ReferenceValue<RomObject>( this , false , FieldValue.Protection.EDITABLE , "expressionContext" );

   /**
    * Construct object.
    *
    * @param rom ROM that acts as our ROM.
    */
   public DerivedMaterialContext( final RomModel<?> rom )
   {
      super( rom );
      addField( _delegate );
      addField( _expressionContext );
   }

   /**
    * Construct object.
    *
    * @param rom    ROM that acts as our ROM.
    * @param parent Parent object.
    */
   public DerivedMaterialContext( final RomModel<?> rom , @Nullable final nobody parent )
   {
      this( parent != null ? parent.getROM() : rom );
      init( parent );
   }

   /**
    * Construct object.
    *
    * @param rom    ROM that acts as our ROM.
    * @param parent Parent object.
    * @param delegate The context to extend.
    */
   public DerivedMaterialContext( final RomModel<?> rom , @Nullable final nobody parent , final MaterialContext delegate )
   {
      this( parent != null ? parent.getROM() : rom );
      init( parent , delegate );
   }

   /**
    * Returns Context to extend.
    *
    * @return Context to extend.
    */
   public MaterialContext getDelegate()
   {
      final MaterialContext result;

      if ( _delegate.needUpdate() )
      {
         result = _delegate.setDerived( deriveDelegate() );
      }
      else
      {
         result = _delegate.get();
      }

      return result;
   }

   /**
    * Derives Context to extend.
    *
    * @return Context to extend.
    */
   public MaterialContext deriveDelegate()
   {
      // There is no default delegate. Code that dereferences getDelegate throws
      // NullPointerException until a delegate is set.
      return null;
   }

   /**
    * Sets Context to extend.
    *
    * @param delegate The delegate to set.
    */
   public void setDelegate( final MaterialContext delegate )
   {
      _delegate.set( delegate );
   }

   @Override
   public RomObject getExpressionContext()
   {
      final RomObject result;

      if ( _expressionContext.needUpdate() )
      {
         result = _expressionContext.setDerived( deriveExpressionContext() );
      }
      else
      {
         result = _expressionContext.get();
      }

      return result;
   }

   /**
    * Derives Expression context object.
    *
    * @return Expression context object.
    */
   public RomObject deriveExpressionContext()
   {
      // The expression context is inherited from the delegate unless one is set explicitly. A null
      // delegate throws here.
      return getDelegate().getExpressionContext();
   }

   /**
    * Sets Expression context object.
    *
    * @param expressionContext The expressionContext to set.
    */
   public void setExpressionContext( final RomObject expressionContext )
   {
      _expressionContext.set( expressionContext );
   }

   protected void init( @Nullable final nobody parent )
   {
      super.init( parent );
   }

   /**
    * Init field values.
    *
    * @param parent Parent object.
    * @param delegate Context to extend.
    */
   protected void init( @Nullable final nobody parent , final MaterialContext delegate )
   {
      super.init( parent );
      _delegate.set( delegate );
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

         case DELEGATE:
            result = getDelegate();
            break;

         case "expressionContext":
            result = getExpressionContext();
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
      // The delegate and the expression context are reported as referenced objects, so the
      // delegate's objects are reached through this context.
      getReferencedObjects( result , set , type , getDelegate() );
      getReferencedObjects( result , set , type , getExpressionContext() );
   }

   /**
    * Parent is not supported for this class.
    *
    * @return No parent.
    */
   @Override
   public nobody getParent()
   {
      return null;
   }

   @Override
   public void setParent( final RomObject parent )
   {
      // The parent is passed to super before the check, so a non-null parent is already applied
      // when the AssertionError is thrown.
      super.setParent( parent );
      if ( parent != null )
         throw new AssertionError( "can't have parent" );
   }

   /**
    * Updates the list of mold IDs selected by this context and stores the data in the {@link #_moldSelectionList}
    * field.
    */
   @Override
   public void deriveMoldSelectionList()
   {
      // The mold selection is copied from the delegate in full. It is not extended, and a null
      // delegate throws here.
      _moldSelectionList.setAll( getDelegate().getMoldSelectionList() );
   }

}
