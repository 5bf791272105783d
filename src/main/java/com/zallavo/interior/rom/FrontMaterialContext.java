package com.zallavo.interior.rom;

import com.zallavo.product.rom.MaterialContext;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Material context for the front of a {@link Product}.
 */
public class FrontMaterialContext
extends MaterialContext
{
  /**
   * The context for evaluating expressions; derived from the parent.
   */
  public final ReferenceValue<RomObject> _expressionContext =
  new ReferenceValue<>( this,false, FieldValue.Protection.DERIVED,"expressionContext" );

  /**
   * Creates a new instance of the material context, and sets the context in
   * which this object is defined.
   *
   * @param rom The ROM to which this object belongs.
   */
  public FrontMaterialContext( final RomModel<?> rom )
  {
    super( rom );

    addField( _expressionContext );
  }

  /**
   * Creates a new instance of the material context, and sets the context in
   * which this object is defined.
   *
   * @param rom    The ROM to which this object belongs.
   * @param parent The parent of this instance.
   */
  public FrontMaterialContext( final RomModel<?> rom ,
                               @Nullable final Product parent )
  {
    // When a parent is given, its ROM is used instead of the rom argument.
    this( (parent != null) ? parent.getROM() : rom );

    init( parent );
  }

  /**
   * Returns the context for evaluating expressions.
   *
   * @return The context for evaluating expressions.
   *
   * @see #_expressionContext
   */
  @Override
  public RomObject getExpressionContext()
  {
    // Cached value is returned until the field is marked for update; only then is it derived again
    // and stored.
    if ( !_expressionContext.needUpdate() )
      return _expressionContext.get();
    return _expressionContext.setDerived( deriveExpressionContext() );
  }

  /**
   * Derives the context for evaluating expressions, which is the parent.
   *
   * @return The context for evaluating expressions.
   *
   * @see #_expressionContext
   */
  public RomObject deriveExpressionContext()
  {
    return getParent();
  }

  /**
   * @param parent The parent of this instance.
   */
  protected void init( final Product parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      // The name must match the name given to the field at creation; others are handled by the
      // superclass.
      case "expressionContext":   return getExpressionContext();
      default:                    return super.getFieldValue( fieldName );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    // The parent product is reported as a referenced object so traversal reaches it.
    getReferencedObjects( result, visited, filter, getExpressionContext() );
  }

  @Override
  public Product getParent()
  {
    return (Product)super.getParent();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Uses the front molds from the product settings of the parent.
   */
  @Override
  public void deriveMoldSelectionList()
  {
    // Replaces the whole selection list with the parent's front molds; the parent must be set.
    _moldSelectionList.setAll( getParent().getProductSettings().getFrontMolds() );
  }
}
