package com.zallavo.factory.rom;

import ab.j3d.MathTools;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Product;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Requirement for an article associated with a resource path item.
 */
public class ResourcePathItemRequirement
        extends RomObject
{
  @NotNull
  public static final String NOTES = "notes";

  @NotNull
  public final StringValue _notes = new StringValue( this , false , FieldValue.Protection.EDITABLE , NOTES );

  @NotNull
  public static final String CONDITION = "condition";

  @NotNull
  public final BooleanValue _condition = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , CONDITION );

  @NotNull
  public static final String ARTICLE_ID = "articleId";

  @NotNull
  public final IntValue _articleId = new IntValue( this , false , FieldValue.Protection.EDITABLE , ARTICLE_ID );

  @NotNull
  public static final String ARTICLE = "article";

  @NotNull
  public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<ArticleDSO>( this , true , FieldValue.Protection.DERIVED , ARTICLE , ArticleDSO.class );

  @NotNull
  public static final String QUANTITY = "quantity";

  @NotNull
  public final IntValue _quantity = new IntValue( this , false , FieldValue.Protection.EVALUATED , QUANTITY );

  @NotNull
  public static final String MEASURE = "measure";

  @NotNull
  public final FloatValue _measure = new FloatValue( this , false , FieldValue.Protection.EVALUATED , MEASURE );

  /**
   * Creates instance of {@link ResourcePathItemRequirement} with given creator.
   *
   * @param creator Object that created this instance (if any).
   */
  public ResourcePathItemRequirement( final RomModel<?> creator )
  {
    super( creator );

    addField( _notes );
    addField( _condition );
    addField( _articleId );
    addField( _article );
    addField( _quantity );
    addField( _measure );
  }

  /**
   * Creates instance of {@link ResourcePathItemRequirement} with given parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  public ResourcePathItemRequirement( final RomModel<?> creator , @Nullable final ResourcePathItem parent )
  {
    // The model comes from the parent when one is given, so the creator is only used for
    // parentless objects.
    this( ( parent != null ) ? parent.getROM() : creator );
    init( parent );
  }

  /**
   * Returns implicit value of field 'notes'.
   *
   * @return value of field 'notes'.
   */
  @NotNull
  public String getNotes()
  {
    // The stored value is returned until the field is marked for update; only then is it
    // re-derived and cached.
    if ( !_notes.needUpdate() )
    {
      return _notes.get();
    }
    return _notes.setDerived( deriveNotes() );
  }

  /**
   * Derives the value for field 'notes'.
   *
   * @return Derived value.
   */
  @NotNull
  public String deriveNotes()
  {
    return "";
  }

  /**
   * Sets the implicit value of field 'notes'.
   *
   * @param value New value for field 'notes'.
   */
  public void setNotes( @NotNull final String value )
  {
    _notes.set( value );
  }

  /**
   * Returns "filled in" value of field 'condition'.
   *
   * @param productionItem ProductionItem for which to evaluate the field value (can be <code>null</code>).
   *
   * @return "filled in" value of field 'condition'.
   */
  public boolean isCondition( @Nullable final Product productionItem )
  {
    // An evaluated field ignores any stored or derived value and is computed against the
    // production item, which may be null.
    if ( _condition.isEvaluated() )
    {
      return _condition.evaluate( productionItem ).booleanValue();
    }

    // A derived value is recomputed for every given production item, but without one it is only
    // refreshed when marked for update; an explicit value is never overridden here.
    if ( !_condition.isExplicit() && ( ( productionItem != null ) || _condition.needUpdate() ) )
    {
      return _condition.setDerived( deriveCondition( productionItem ) );
    }

    return _condition.get();
  }

  /**
   * Derives the value for field 'condition'.
   *
   * @param context Optional context that can be used for the derivation (can be <code>null</code>).
   *
   * @return Derived value.
   */
  public boolean deriveCondition( @SuppressWarnings( "UnusedParameters" ) @Nullable final Product context )
  {
    return true;
  }

  /**
   * Sets the implicit value of field 'condition'.
   *
   * @param value New value for field 'condition'.
   */
  public void setCondition( final boolean value )
  {
    _condition.set( value );
  }

  /**
   * Returns implicit value of field 'articleId'.
   *
   * @return value of field 'articleId'.
   */
  public int getArticleId()
  {
    if ( !_articleId.needUpdate() )
    {
      return _articleId.get();
    }
    return _articleId.setDerived( deriveArticleId() );
  }

  /**
   * Derives the value for field 'articleId'.
   *
   * @return Derived value.
   */
  public int deriveArticleId()
  {
    // A negative id means no article; deriveArticle returns null for it instead of looking one up.
    return -1;
  }

  /**
   * Sets the implicit value of field 'articleId'.
   *
   * @param value New value for field 'articleId'.
   */
  public void setArticleId( final int value )
  {
    _articleId.set( value );
  }

  /**
   * Returns implicit value of field 'article'.
   * <p>
   * The referenced object is retrieved from an external source
   * (typically a database) and cannot be changed from this specification or
   * stored to the ROM.
   *
   * @return value of field 'article'.
   */
  @Nullable
  public ArticleDSO getArticle()
  {
    if ( !_article.needUpdate() )
    {
      return _article.get();
    }
    return _article.setDerived( deriveArticle() );
  }

  /**
   * Derives the value for field 'article'.
   *
   * @return Derived value.
   */
  @Nullable
  public ArticleDSO deriveArticle()
  {
    final int articleId = getArticleId();
    // The article is looked up through the model's external objects, so it is never stored in the
    // ROM itself.
    return ( articleId >= 0 ) ? _model.getExternalObject( ArticleDSO.class , articleId ) : null;
  }

  /**
   * Returns "filled in" value of field 'quantity'.
   *
   * @param productionItem ProductionItem for which to evaluate the field value (can be <code>null</code>).
   *
   * @return "filled in" value of field 'quantity'.
   */
  public int getQuantity( @Nullable final Product productionItem )
  {
    if ( _quantity.isEvaluated() )
    {
      return _quantity.evaluate( productionItem ).intValue();
    }

    if ( !_quantity.isExplicit() && ( ( productionItem != null ) || _quantity.needUpdate() ) )
    {
      return _quantity.setDerived( deriveQuantity( productionItem ) );
    }

    return _quantity.get();
  }

  /**
   * Derives the value for field 'quantity'.
   *
   * @param context Optional context that can be used for the derivation (can be <code>null</code>).
   *
   * @return Derived value.
   */
  public int deriveQuantity( @SuppressWarnings( "UnusedParameters" ) @Nullable final Product context )
  {
    return 1;
  }

  /**
   * Sets the implicit value of field 'quantity'.
   *
   * @param value New value for field 'quantity'.
   */
  public void setQuantity( final int value )
  {
    _quantity.set( value );
  }

  /**
   * Returns "filled in" value of field 'measure'.
   *
   * @param productionItem ProductionItem for which to evaluate the field value (can be <code>null</code>).
   *
   * @return "filled in" value of field 'measure'.
   */
  public double getMeasure( @Nullable final Product productionItem )
  {
    if ( _measure.isEvaluated() )
    {
      return _measure.evaluate( productionItem ).doubleValue();
    }

    if ( !_measure.isExplicit() && ( ( productionItem != null ) || _measure.needUpdate() ) )
    {
      return _measure.setDerived( deriveMeasure( productionItem ) );
    }

    return _measure.get();
  }

  /**
   * Derives the value for field 'measure'.
   *
   * @param context Optional context that can be used for the derivation (can be <code>null</code>).
   *
   * @return Derived value.
   */
  public double deriveMeasure( @SuppressWarnings( "UnusedParameters" ) @Nullable final Product context )
  {
    return 0.0;
  }

  /**
   * Sets the implicit value of field 'measure'.
   *
   * @param value New value for field 'measure'.
   */
  public void setMeasure( final double value )
  {
    _measure.set( value );
  }

  /**
   * Initialize this object with information from the passed parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  protected void init( @Nullable final ResourcePathItem parent )
  {
    super.init( parent );
  }

  /**
   * Returns "filled in" value of for the specified field.
   *
   * @param fieldName Name of field to get value of.
   *
   * @return "filled in" value of field.
   *
   * @throws NoSuchFieldException if no field with the requested name exists.
   */
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
          throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case NOTES      : return getNotes();
      // Evaluated fields are read without a production item here, so expressions that depend on
      // one see null.
      case CONDITION  : return isCondition( null );
      case ARTICLE_ID : return getArticleId();
      case ARTICLE    : return getArticle();
      case QUANTITY   : return getQuantity( null );
      case MEASURE    : return getMeasure( null );
    }
    return super.getFieldValue( fieldName );
  }

  @Override
  public ResourcePathItem getParent()
  {
    return (ResourcePathItem)super.getParent();
  }

  /**
   * Create requirement for the given production item.
   *
   * @param productionItem ProductionItem for which to create the requirement.
   *
   * @return Created requirement; {@code null} if requirement isn't valid for
   * the given production item (e.g. because the condition fails to match).
   */
  @Nullable
  public MaterialRequirement createRequirement( final Product productionItem )
  {
    // Each failed check below leaves the result null: condition false, quantity zero or less, no
    // article, or a near-zero measure on an article not counted in pieces.
    MaterialRequirement result = null;

    if ( isCondition( productionItem ) )
    {
      final int quantity = getQuantity( productionItem );
      if ( quantity > 0 )
      {
        final ArticleDSO article = getArticle();
        if ( article != null )
        {
          final double measure = getMeasure( productionItem );
          // Articles counted in pieces need no measure; any other unit requires a measure not
          // almost equal to zero, e.g. 0.0 for a non-piece article yields no requirement.
          if ( article.getUnitCode().equals( "piece" ) || !MathTools.almostEqual( measure , 0.0 ) )
          {
            // The requirement gets no parent; the article id, quantity and measure are copied as
            // explicit values.
            result = new MaterialRequirement( _model , null );
            result._articleId.set( article.getID() );
            result._quantity.set( quantity );
            result._measure.set( measure );
          }
        }
      }
    }

    return result;
  }

}
