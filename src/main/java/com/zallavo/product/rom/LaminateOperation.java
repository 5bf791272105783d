/*
 * Operation holding two editable article references, one laminated above the material and one
 * below it, registered as fields so they can be read by name, copied and cloned. Getters return
 * the stored article unless the field needs an update, in which case they store and return the
 * derived value, which this class derives as null. Constructors with a parent take the model from
 * that parent and then run init; the copying constructor also copies both articles from the
 * original.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Operation that laminates articles on the top and/or bottom of the material.
 *
 */
public class LaminateOperation extends Operation
{
  public static final String TOP_ARTICLE = "topArticle";
  /**
   * Reference to article to laminate above the material.
   */
  public final ExternalReferenceValue<ArticleDSO> _topArticle = new ExternalReferenceValue<>(
    LaminateOperation.this, false, FieldValue.Protection.EDITABLE, TOP_ARTICLE, ArticleDSO.class ) ;

  public static final String BOTTOM_ARTICLE = "bottomArticle";
  /**
   * Reference to article to laminate below the material.
   */
  public final ExternalReferenceValue<ArticleDSO> _bottomArticle = new ExternalReferenceValue<>( LaminateOperation.this,
                                                                                                 false,
                                                                                                 FieldValue.Protection.EDITABLE,
                                                                                                 BOTTOM_ARTICLE,
                                                                                                 ArticleDSO.class ) ;


  // Constructors

  public LaminateOperation( final RomModel<?> model )
  {
    super( model );
    // Registers both references with the base operation; the constructors that take a parent call
    // this one first, so every instance built through them has both fields.
    addField( _topArticle );
    addField( _bottomArticle );
  }

  public LaminateOperation( final RomModel<?> model, @Nullable final nobody parent )
  {
    // A non-null parent wins over the given model, so the operation joins the parent's model.
    this( parent != null ? parent.getROM() : model );
    init( parent );
  }

  public LaminateOperation( final RomModel<?> model, @Nullable final nobody parent, final LaminateOperation original )
  {
    this( parent != null ? parent.getROM() : model );
    init( parent, original );
  }

  // Getters & setters

  public ArticleDSO getTopArticle()
  {
    // When the field asks for recomputation, the result of deriveTopArticle (null here) is stored
    // as derived and returned.
    if ( !_topArticle.needUpdate() ) return _topArticle.get();
    return _topArticle.setDerived( deriveTopArticle() );
  }

  public ArticleDSO deriveTopArticle()
  {
    return null;
  }

  public void setTopArticle( final ArticleDSO topArticle )
  {
    _topArticle.set( topArticle );
  }

  public ArticleDSO getBottomArticle()
  {
    if ( !_bottomArticle.needUpdate() ) return _bottomArticle.get();
    return _bottomArticle.setDerived( deriveBottomArticle() );
  }

  public ArticleDSO deriveBottomArticle()
  {
    return null;
  }

  public void setBottomArticle( final ArticleDSO bottomArticle )
  {
    _bottomArticle.set( bottomArticle );
  }

  @Override
  protected void init( @Nullable final nobody parent )
  {
    super.init( parent );
  }

  protected void init( @Nullable final nobody parent, final LaminateOperation original )
  {
    super.init( parent );
    // Copies through the original's getters, so a pending derived value on the original is
    // resolved before it is copied.
    _topArticle.set( original.getTopArticle() );
    _bottomArticle.set( original.getBottomArticle() );
  }

  @Override
  public Object getFieldValue( String fieldName )
  throws NoSuchFieldException
  {
    // Reads by name go through the getters, so they trigger derivation too; unknown names fall to
    // the base class, which may throw NoSuchFieldException.
    switch( fieldName )
    {
      case TOP_ARTICLE:
        return getTopArticle();
      case BOTTOM_ARTICLE:
        return getBottomArticle();
      default:
        return super.getFieldValue( fieldName );
    }
  }

  @Override
  public LaminateOperation createClone( final Product product )
  {
    // A null parent keeps the clone in this operation's model; copyFrom then runs against the
    // target product.
    final LaminateOperation result = new LaminateOperation( _model, null, this );
    result.copyFrom( this, product );
    return result;
  }
}
