/*
 * Models a door filling as an object whose fields are registered with the inherited field handling
 * and read through getters that derive values lazily. The board and edgeband materials the user
 * sets feed the cached board-and-edgeband entry in _baem. That entry in turn feeds the combined
 * status, the material reference and the default category. The five inset getters take an
 * expression context and may return an evaluated, explicit or derived value, while every other
 * getter returns its stored value or derives and stores one. Copying takes over the editable
 * values and keeps the derived state of the category and the insets, so the purely derived fields
 * are recomputed on demand.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.EdgebandMaterial;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each String constant is both the name given to its value holder and a case label in
 * getFieldValue, so renaming a constant changes the key under which that field is looked up.
 */
public class DoorFilling extends ConfigurableOptionDefinition
{
  public static final String BOARD_MATERIAL = "boardMaterial";
  /**
   * Board material is the one input deriveBaem requires; while it is null no board-and-edgeband
   * entry is built, and the status, reference and category derivations fall back to their plain
   * values.
   */
  public final ExternalReferenceValue<BoardMaterial> _boardMaterial = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , BOARD_MATERIAL , BoardMaterial.class );

  public static final String EDGEBAND_MATERIAL = "edgebandMaterial";
  /**
   * Edgeband material is optional for deriveBaem: it is passed on even when null, as long as a
   * board material is present.
   */
  public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterial = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , EDGEBAND_MATERIAL , EdgebandMaterial.class );

  public static final String COMBINED_STATUS = "combinedStatus";
  /**
   * Marked DERIVED and never set directly here; getCombinedStatus fills it from the filling's own
   * status merged with the material entry's status.
   */
  public final EnumValue<ArticleStatus> _combinedStatus = new EnumValue<>( this , false , FieldValue.Protection.DERIVED , COMBINED_STATUS , ArticleStatus.class );

  public static final String BAEM = "baem";
  /**
   * Holds the entry returned by BoardAndEdgebandMaterial.getWithCache, and the stored value is
   * handed back to that call on the next derivation.
   */
  public final ReferenceValue<BoardAndEdgebandMaterial /*cached*/> _baem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , BAEM );

  public static final String MATERIAL_REFERENCE = "materialReference";
  /**
   * Filled from the article of the material entry, or the empty string when there is no entry or
   * no article.
   */
  public final StringValue _materialReference = new StringValue( this , false , FieldValue.Protection.DERIVED , MATERIAL_REFERENCE );

  public static final String CATEGORY = "category";
  /**
   * Editable, but when getCategory finds an update pending it derives the category from the top
   * decor of the board material.
   */
  public final StringValue _category = new StringValue( this, false, FieldValue.Protection.EDITABLE, CATEGORY );

  public static final String EXTRA_PANEL_INSET_BOTTOM = "extraPanelInsetBottom";
  /**
   * The five inset holders are EVALUATED: their getters check for an evaluated value before they
   * look at any stored or derived one.
   */
  public final FloatValue _extraPanelInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, EXTRA_PANEL_INSET_BOTTOM );

  public static final String EXTRA_PANEL_INSET_RIGHT = "extraPanelInsetRight";
  public final FloatValue _extraPanelInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, EXTRA_PANEL_INSET_RIGHT );

  public static final String EXTRA_PANEL_INSET_TOP = "extraPanelInsetTop";
  public final FloatValue _extraPanelInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, EXTRA_PANEL_INSET_TOP );

  public static final String EXTRA_PANEL_INSET_LEFT = "extraPanelInsetLeft";
  public final FloatValue _extraPanelInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, EXTRA_PANEL_INSET_LEFT );

  public static final String EXTRA_PANEL_INSET_SLOPE = "extraPanelInsetSlope";
  public final FloatValue _extraPanelInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, EXTRA_PANEL_INSET_SLOPE );

  public static final String MIN_PANEL_TOP_WIDTH = "minPanelTopWidth";
  public final FloatValue _minPanelTopWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MIN_PANEL_TOP_WIDTH );

  public static final String MIN_PANEL_SIDE_HEIGHT = "minPanelSideHeight";
  public final FloatValue _minPanelSideHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MIN_PANEL_SIDE_HEIGHT );

  public static final String BACKING_BOARD_MATERIAL = "backingBoardMaterial";
  /**
   * The backing board material is a separate board reference; deriveBaem reads only _boardMaterial
   * and _edgebandMaterial, so changing this one leaves the material entry untouched.
   */
  public final ExternalReferenceValue<BoardMaterial> _backingBoardMaterial = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , BACKING_BOARD_MATERIAL , BoardMaterial.class );

  public DoorFilling( @NotNull final RomModel<?> model )
  {
    super( model );
    // Registration follows declaration order, and each holder created above is added exactly once.
    addField( this._boardMaterial );
    addField( this._edgebandMaterial );
    addField( this._combinedStatus );
    addField( this._baem );
    addField( this._materialReference );
    addField( this._category );
    addField( this._extraPanelInsetBottom );
    addField( this._extraPanelInsetRight );
    addField( this._extraPanelInsetTop );
    addField( this._extraPanelInsetLeft );
    addField( this._extraPanelInsetSlope );
    addField( this._minPanelTopWidth );
    addField( this._minPanelSideHeight );
    addField( this._backingBoardMaterial );
  }

  public DoorFilling( @NotNull final RomModel<?> model , @Nullable final nobody parent )
  {
    // When a parent is given, its ROM model is used in place of the model argument, so that
    // argument matters only for fillings without a parent.
    this( ( parent != null ) ? parent.getROM() : model );
    // init runs only after the delegated constructor has registered all fields, so the inherited
    // setup works on a complete field set.
    init( parent );
  }

  public DoorFilling( @NotNull final RomModel<?> model , @Nullable final nobody parent , @NotNull final DoorFilling original )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    // Through init, copy runs after super.init, so the original's values are written into a
    // filling whose fields are registered and whose inherited setup is done.
    init( parent , original );
  }

  /**
   * Get {@link DoorFilling#BOARD_MATERIAL}
   *
   * @return <code>{@link BoardMaterial}</code>. Can be <code>null</code>.
   */
  @Nullable
  public BoardMaterial getBoardMaterial()
  {
    // While the holder reports no pending update its stored value is returned; otherwise the
    // derived value is computed, stored with setDerived and returned in one step, so a later call
    // reuses it.
    if ( !this._boardMaterial.needUpdate() )
      return this._boardMaterial.get();
    else
      return this._boardMaterial.setDerived( deriveBoardMaterial() );
  }

  /**
   * Derive {@link DoorFilling#BOARD_MATERIAL}
   *
   * @return <code>BoardMaterial</code>
   */
  @Nullable
  public BoardMaterial deriveBoardMaterial()
  {
    return null;
  }

  /**
   * Set {@link DoorFilling#BOARD_MATERIAL}
   *
   * @param boardMaterial as BoardMaterial for {@link DoorFilling#BOARD_MATERIAL}.
   */
  public void setBoardMaterial( @Nullable final BoardMaterial boardMaterial )
  {
    this._boardMaterial.set( boardMaterial );
  }

  /**
   * Get {@link DoorFilling#EDGEBAND_MATERIAL}
   *
   * @return <code>{@link EdgebandMaterial}</code>. Can be <code>null</code>.
   */
  @Nullable
  public EdgebandMaterial getEdgebandMaterial()
  {
    // Same lazy read as getBoardMaterial; deriveBaem calls this only after it has found a board
    // material.
    if ( !this._edgebandMaterial.needUpdate() )
      return this._edgebandMaterial.get();
    else
      return this._edgebandMaterial.setDerived( deriveEdgebandMaterial() );
  }

  /**
   * Derive {@link DoorFilling#EDGEBAND_MATERIAL}
   *
   * @return <code>EdgebandMaterial</code>
   */
  @Nullable
  public EdgebandMaterial deriveEdgebandMaterial()
  {
    return null;
  }

  /**
   * Set {@link DoorFilling#EDGEBAND_MATERIAL}
   *
   * @param edgebandMaterial as EdgebandMaterial for {@link DoorFilling#EDGEBAND_MATERIAL}.
   */
  public void setEdgebandMaterial( @Nullable final EdgebandMaterial edgebandMaterial )
  {
    this._edgebandMaterial.set( edgebandMaterial );
  }

  /**
   * Get {@link DoorFilling#COMBINED_STATUS}
   *
   * @return <code>{@link ArticleStatus}</code>.
   */
  @NotNull
  public ArticleStatus getCombinedStatus()
  {
    // The result is declared @NotNull, so deriveCombinedStatus has to yield a status on every
    // path.
    if ( !this._combinedStatus.needUpdate() )
      return this._combinedStatus.get();
    else
      return this._combinedStatus.setDerived( deriveCombinedStatus() );
  }

  /**
   * Derive {@link DoorFilling#COMBINED_STATUS}
   *
   * @return <code>ArticleStatus</code>
   */
  @NotNull
  public ArticleStatus deriveCombinedStatus()
  {
    // Starts from the inherited status; when there is no material entry that status is returned
    // unchanged.
    ArticleStatus result = getStatus();
    final BoardAndEdgebandMaterial baem = getBaem();
    // getBaem may first derive the entry, which reads both material getters, and the entry's own
    // combined status is then merged in through ArticleDSO.combineStatus.
    if ( baem != null ) result = ArticleDSO.combineStatus( result , baem.getCombinedStatus() );
    return result;
  }

  /**
   * Get {@link DoorFilling#BAEM}
   *
   * @return <code>{@link BoardAndEdgebandMaterial}</code>. Can be <code>null</code>.
   */
  @Nullable
  public BoardAndEdgebandMaterial getBaem()
  {
    // The entry is derived once and reused until the holder reports a pending update, so the
    // status, reference and category derivations share one lookup.
    if ( !this._baem.needUpdate() )
      return this._baem.get();
    else
      return this._baem.setDerived( deriveBaem() );
  }

  /**
   * Derive {@link DoorFilling#BAEM}
   *
   * @return <code>BoardAndEdgebandMaterial( cached )</code> entry from Cache. Can be <code>null</code>.
   */
  @Nullable
  public BoardAndEdgebandMaterial deriveBaem()
  {
    // The result stays null when no board material is set, whatever the edgeband material is.
    BoardAndEdgebandMaterial result = null;
    final BoardMaterial boardMaterial = getBoardMaterial();
    if ( boardMaterial != null )
    {
      // Read only after the board material is known, and may be null here; it is still passed to
      // getWithCache.
      final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
      // The previous entry is read with _baem.get() and not getBaem, because getBaem would call
      // deriveBaem again before setDerived has stored anything; the model and both materials go
      // with it to the cache lookup.
      result = BoardAndEdgebandMaterial.getWithCache( this._model , this._baem.get() , boardMaterial , edgebandMaterial );
    }
    return result;
  }

  /**
   * Get {@link DoorFilling#MATERIAL_REFERENCE}
   *
   * @return <code>String</code>.
   */
  @NotNull
  public String getMaterialReference()
  {
    // A stored reference is returned while no update is pending; otherwise deriveMaterialReference
    // runs and its string is stored.
    if ( !this._materialReference.needUpdate() )
      return this._materialReference.get();
    else
      return this._materialReference.setDerived( deriveMaterialReference() );
  }

  /**
   * Derive {@link DoorFilling#MATERIAL_REFERENCE}
   *
   * @return <code>String</code>
   */
  @NotNull
  public String deriveMaterialReference()
  {
    // Example: with no board material, getBaem yields null and the result is the empty string; an
    // entry without an article also leaves it empty.
    String result = "";
    final BoardAndEdgebandMaterial baem = getBaem();
    if ( baem != null )
    {
      final ArticleDSO article = baem.getArticle();
      if ( article != null )
        result = article.getArticleReference();
    }
    return result;
  }

  /**
   * Get {@link DoorFilling#CATEGORY}
   *
   * @return <code>String</code>.
   */
  @NotNull
  public String getCategory()
  {
    if ( !this._category.needUpdate() )
      return this._category.get();
    else
      return this._category.setDerived( deriveCategory() );
  }

  /**
   * Derive {@link DoorFilling#CATEGORY}
   *
   * @return <code>String</code>
   */
  @NotNull
  public String deriveCategory()
  {
    // Starts empty so a missing entry or a missing decor gives "" and never null, as the @NotNull
    // contract of getCategory needs.
    String result = "";
    final BoardAndEdgebandMaterial baem = getBaem();
    if ( baem != null )
    {
      final Decor topDecor = baem.getBoardMaterialTopDecor();
      // Only the board material's top decor is consulted; the edgeband material plays no part in
      // the category.
      result = ( topDecor == null ) ? "" : topDecor.category;
    }
    return result;
  }

  /**
   * Set {@link DoorFilling#CATEGORY}
   *
   * @param category as String for {@link DoorFilling#CATEGORY}.
   */
  public void setCategory( @NotNull final String category )
  {
    this._category.set( category );
  }

  /**
   * Get {@link DoorFilling#EXTRA_PANEL_INSET_BOTTOM}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_BOTTOM} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double getExtraPanelInsetBottom( @Nullable final ExpressionContext context )
  {
    // Evaluated values come first, explicit values next, and a stored derived value is reused only
    // for a null context or this object. Example: getFieldValue passes null, so a cached derived
    // inset is returned, while a caller with another context makes deriveExtraPanelInsetBottom run
    // and its result replace the stored value.
    if ( this._extraPanelInsetBottom.isEvaluated() )
      return this._extraPanelInsetBottom.evaluate( context ).doubleValue();
    else if ( this._extraPanelInsetBottom.isExplicit() || ( ( context == null || context == this ) && !this._extraPanelInsetBottom.needUpdate() ) )
      return this._extraPanelInsetBottom.get();
    else
      return this._extraPanelInsetBottom.setDerived( deriveExtraPanelInsetBottom( context ) );
  }

  /**
   * Derive {@link DoorFilling#EXTRA_PANEL_INSET_BOTTOM}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_BOTTOM} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double deriveExtraPanelInsetBottom( @Nullable final ExpressionContext context )
  {
    return 0d;
  }

  /**
   * Set {@link DoorFilling#EXTRA_PANEL_INSET_BOTTOM}
   *
   * @param extraPanelInsetBottom as double for {@link DoorFilling#EXTRA_PANEL_INSET_BOTTOM}.
   */
  public void setExtraPanelInsetBottom( final double extraPanelInsetBottom )
  {
    this._extraPanelInsetBottom.set( extraPanelInsetBottom );
  }

  /**
   * Get {@link DoorFilling#EXTRA_PANEL_INSET_RIGHT}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_RIGHT} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double getExtraPanelInsetRight( @Nullable final ExpressionContext context )
  {
    // Same order as getExtraPanelInsetBottom: evaluated, then explicit, then the cached value for
    // a null or self context, otherwise a fresh derivation that is stored.
    if ( this._extraPanelInsetRight.isEvaluated() )
      return this._extraPanelInsetRight.evaluate( context ).doubleValue();
    else if ( this._extraPanelInsetRight.isExplicit() || ( ( context == null || context == this ) && !this._extraPanelInsetRight.needUpdate() ) )
      return this._extraPanelInsetRight.get();
    else
      return this._extraPanelInsetRight.setDerived( deriveExtraPanelInsetRight( context ) );
  }

  /**
   * Derive {@link DoorFilling#EXTRA_PANEL_INSET_RIGHT}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_RIGHT} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double deriveExtraPanelInsetRight( @Nullable final ExpressionContext context )
  {
    return 0d;
  }

  /**
   * Set {@link DoorFilling#EXTRA_PANEL_INSET_RIGHT}
   *
   * @param extraPanelInsetRight as double for {@link DoorFilling#EXTRA_PANEL_INSET_RIGHT}.
   */
  public void setExtraPanelInsetRight( final double extraPanelInsetRight )
  {
    this._extraPanelInsetRight.set( extraPanelInsetRight );
  }

  /**
   * Get {@link DoorFilling#EXTRA_PANEL_INSET_TOP}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_TOP} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double getExtraPanelInsetTop( @Nullable final ExpressionContext context )
  {
    // Same three-way order as the other inset getters; a foreign context always re-derives and
    // overwrites the cached top inset.
    if ( this._extraPanelInsetTop.isEvaluated() )
      return this._extraPanelInsetTop.evaluate( context ).doubleValue();
    else if ( this._extraPanelInsetTop.isExplicit() || ( ( context == null || context == this ) && !this._extraPanelInsetTop.needUpdate() ) )
      return this._extraPanelInsetTop.get();
    else
      return this._extraPanelInsetTop.setDerived( deriveExtraPanelInsetTop( context ) );
  }

  /**
   * Derive {@link DoorFilling#EXTRA_PANEL_INSET_TOP}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_TOP} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double deriveExtraPanelInsetTop( @Nullable final ExpressionContext context )
  {
    return 0d;
  }

  /**
   * Set {@link DoorFilling#EXTRA_PANEL_INSET_TOP}
   *
   * @param extraPanelInsetTop as double for {@link DoorFilling#EXTRA_PANEL_INSET_TOP}.
   */
  public void setExtraPanelInsetTop( final double extraPanelInsetTop )
  {
    this._extraPanelInsetTop.set( extraPanelInsetTop );
  }

  /**
   * Get {@link DoorFilling#EXTRA_PANEL_INSET_LEFT}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_LEFT} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double getExtraPanelInsetLeft( @Nullable final ExpressionContext context )
  {
    // Same three-way order as the other inset getters; a foreign context always re-derives and
    // overwrites the cached left inset.
    if ( this._extraPanelInsetLeft.isEvaluated() )
      return this._extraPanelInsetLeft.evaluate( context ).doubleValue();
    else if ( this._extraPanelInsetLeft.isExplicit() || ( ( context == null || context == this ) && !this._extraPanelInsetLeft.needUpdate() ) )
      return this._extraPanelInsetLeft.get();
    else
      return this._extraPanelInsetLeft.setDerived( deriveExtraPanelInsetLeft( context ) );
  }

  /**
   * Derive {@link DoorFilling#EXTRA_PANEL_INSET_LEFT}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_LEFT} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double deriveExtraPanelInsetLeft( @Nullable final ExpressionContext context )
  {
    return 0d;
  }

  /**
   * Set {@link DoorFilling#EXTRA_PANEL_INSET_LEFT}
   *
   * @param extraPanelInsetLeft as double for {@link DoorFilling#EXTRA_PANEL_INSET_LEFT}.
   */
  public void setExtraPanelInsetLeft( final double extraPanelInsetLeft )
  {
    this._extraPanelInsetLeft.set( extraPanelInsetLeft );
  }

  /**
   * Get {@link DoorFilling#EXTRA_PANEL_INSET_SLOPE}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_SLOPE} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double getExtraPanelInsetSlope( @Nullable final ExpressionContext context )
  {
    // Same three-way order as the other inset getters; a foreign context always re-derives and
    // overwrites the cached slope value.
    if ( this._extraPanelInsetSlope.isEvaluated() )
      return this._extraPanelInsetSlope.evaluate( context ).doubleValue();
    else if ( this._extraPanelInsetSlope.isExplicit() || ( ( context == null || context == this ) && !this._extraPanelInsetSlope.needUpdate() ) )
      return this._extraPanelInsetSlope.get();
    else
      return this._extraPanelInsetSlope.setDerived( deriveExtraPanelInsetSlope( context ) );
  }

  /**
   * Derive {@link DoorFilling#EXTRA_PANEL_INSET_SLOPE}
   *
   * @param context as ExpressionContext for evaluation on the field {@link DoorFilling#EXTRA_PANEL_INSET_SLOPE} attribute.
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double deriveExtraPanelInsetSlope( @Nullable final ExpressionContext context )
  {
    return 0d;
  }

  /**
   * Set {@link DoorFilling#EXTRA_PANEL_INSET_SLOPE}
   *
   * @param extraPanelInsetSlope as double for {@link DoorFilling#EXTRA_PANEL_INSET_SLOPE}.
   */
  public void setExtraPanelInsetSlope( final double extraPanelInsetSlope )
  {
    this._extraPanelInsetSlope.set( extraPanelInsetSlope );
  }

  /**
   * Get {@link DoorFilling#MIN_PANEL_TOP_WIDTH}
   *
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double getMinPanelTopWidth()
  {
    // A plain lazy read without a context: the stored width is returned while no update is
    // pending, otherwise deriveMinPanelTopWidth supplies the value that is stored.
    if ( !this._minPanelTopWidth.needUpdate() )
      return this._minPanelTopWidth.get();
    else
      return this._minPanelTopWidth.setDerived( deriveMinPanelTopWidth() );
  }

  /**
   * Derive {@link DoorFilling#MIN_PANEL_TOP_WIDTH}
   *
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double deriveMinPanelTopWidth()
  {
    return 0d;
  }

  /**
   * Set {@link DoorFilling#MIN_PANEL_TOP_WIDTH}
   *
   * @param minPanelTopWidth as double for {@link DoorFilling#MIN_PANEL_TOP_WIDTH}.
   */
  public void setMinPanelTopWidth( final double minPanelTopWidth )
  {
    this._minPanelTopWidth.set( minPanelTopWidth );
  }

  /**
   * Get {@link DoorFilling#MIN_PANEL_SIDE_HEIGHT}
   *
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double getMinPanelSideHeight()
  {
    // A plain lazy read without a context, following the same rule as getMinPanelTopWidth.
    if ( !this._minPanelSideHeight.needUpdate() )
      return this._minPanelSideHeight.get();
    else
      return this._minPanelSideHeight.setDerived( deriveMinPanelSideHeight() );
  }

  /**
   * Derive {@link DoorFilling#MIN_PANEL_SIDE_HEIGHT}
   *
   * @return <code>double</code>.
   */
  @SuppressWarnings( "WeakerAccess" )
  public double deriveMinPanelSideHeight()
  {
    return 0d;
  }

  /**
   * Set {@link DoorFilling#MIN_PANEL_SIDE_HEIGHT}
   *
   * @param minPanelSideHeight as double for {@link DoorFilling#MIN_PANEL_SIDE_HEIGHT}.
   */
  public void setMinPanelSideHeight( final double minPanelSideHeight )
  {
    this._minPanelSideHeight.set( minPanelSideHeight );
  }

  /**
   * Get {@link DoorFilling#BACKING_BOARD_MATERIAL}
   *
   * @return <code>{@link BoardMaterial}</code>. Can be <code>null</code>.
   */
  @Nullable
  public BoardMaterial getBackingBoardMaterial()
  {
    // A lazy read like getBoardMaterial, but this value never feeds the material entry.
    if ( !this._backingBoardMaterial.needUpdate() )
      return this._backingBoardMaterial.get();
    else
      return this._backingBoardMaterial.setDerived( deriveBackingBoardMaterial() );
  }

  /**
   * Derive {@link DoorFilling#BACKING_BOARD_MATERIAL}
   *
   * @return <code>BoardMaterial</code>
   */
  @Nullable
  public BoardMaterial deriveBackingBoardMaterial()
  {
    return null;
  }

  /**
   * Set {@link DoorFilling#BACKING_BOARD_MATERIAL}
   *
   * @param backingBoardMaterial as BoardMaterial for {@link DoorFilling#BACKING_BOARD_MATERIAL}.
   */
  public void setBackingBoardMaterial( @Nullable final BoardMaterial backingBoardMaterial )
  {
    this._backingBoardMaterial.set( backingBoardMaterial );
  }

  protected void init( final nobody parent )
  {
    // Only delegates, and it pairs with the copying overload below that adds copy after the same
    // call.
    super.init( parent );
  }

  protected void init( final nobody parent, final DoorFilling original )
  {
    super.init( parent );
    // Runs after super.init, so values copied from the original are not disturbed by the inherited
    // setup.
    copy( original );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    // Dispatches on the field name; the inset getters get a null context, so they return the
    // evaluated value, the explicit value or the cached derived one, and doubles come back boxed
    // as Double.
    switch ( fieldName )
    {
      case BOARD_MATERIAL:
        return getBoardMaterial();
      case EDGEBAND_MATERIAL:
        return getEdgebandMaterial();
      case COMBINED_STATUS:
        return getCombinedStatus();
      case BAEM:
        return getBaem();
      case MATERIAL_REFERENCE:
        return getMaterialReference();
      case CATEGORY:
        return getCategory();
      case EXTRA_PANEL_INSET_BOTTOM:
        return getExtraPanelInsetBottom( null );
      case EXTRA_PANEL_INSET_RIGHT:
        return getExtraPanelInsetRight( null );
      case EXTRA_PANEL_INSET_TOP:
        return getExtraPanelInsetTop( null );
      case EXTRA_PANEL_INSET_LEFT:
        return getExtraPanelInsetLeft( null );
      case EXTRA_PANEL_INSET_SLOPE:
        return getExtraPanelInsetSlope( null );
      case MIN_PANEL_TOP_WIDTH:
        return getMinPanelTopWidth();
      case MIN_PANEL_SIDE_HEIGHT:
        return getMinPanelSideHeight();
      case BACKING_BOARD_MATERIAL:
        return getBackingBoardMaterial();
      default:
        // Names not declared in this class go to the superclass, whose method declares
        // NoSuchFieldException.
        return super.getFieldValue( fieldName );
    }
  }

  @Override
  protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result , @NotNull final Collection< RomObject > visited , final Class< ? extends T > filter )
  {
    // Inherited references are gathered first, and the material entry is added after them.
    super.getReferencedObjects( result , visited , filter );
    // getBaem may derive the entry from the current materials here, so collecting references can
    // build the entry; without a board material the null from getBaem is what gets passed.
    getReferencedObjects( result , visited , filter , getBaem() );
  }

  @Override
  @Nullable
  @SuppressWarnings( "unchecked" )
  public nobody getParent()
  {
    // Returns null regardless of any parent handed to the constructors or to setParent, so callers
    // always see the filling as having no parent.
    return null;
  }

  @Override
  public void setParent( @Nullable final RomObject parent )
  {
    super.setParent( parent );
    // Only null is accepted; a non-null parent ends in an AssertionError after the inherited
    // setParent has already run.
    if ( parent != null ) throw new AssertionError( "can't have parent" );
  }

  public void copy( @NotNull final DoorFilling original )
  {
    // The materials and minimums are read through the original's getters, so a value the original
    // only derived is written here with set.
    this._boardMaterial.set( original.getBoardMaterial() );
    this._edgebandMaterial.set( original.getEdgebandMaterial() );
    this._minPanelTopWidth.set( original.getMinPanelTopWidth() );
    this._minPanelSideHeight.set( original.getMinPanelSideHeight() );
    this._backingBoardMaterial.set( original.getBackingBoardMaterial() );
    // The inherited description holder takes the original's description.
    getDescription().set( original.getDescription() );
    // A derived category stays derived, so it is recomputed from this filling's own board
    // material; otherwise the value the original resolves through getCategory is set.
    if ( original._category.isDerived() )
      this._category.toDerived();
    else
      this._category.set( original.getCategory() );
    // Each inset keeps the original's derived state; a non-derived inset is taken over with
    // copyFrom straight from the original's holder instead of through its getter, so no expression
    // context is involved.
    if ( original._extraPanelInsetBottom.isDerived() )
      this._extraPanelInsetBottom.toDerived();
    else
      this._extraPanelInsetBottom.copyFrom( original._extraPanelInsetBottom );
    if ( original._extraPanelInsetRight.isDerived() )
      this._extraPanelInsetRight.toDerived();
    else
      this._extraPanelInsetRight.copyFrom( original._extraPanelInsetRight );
    if ( original._extraPanelInsetTop.isDerived() )
      this._extraPanelInsetTop.toDerived();
    else
      this._extraPanelInsetTop.copyFrom( original._extraPanelInsetTop );
    if ( original._extraPanelInsetLeft.isDerived() )
      this._extraPanelInsetLeft.toDerived();
    else
      this._extraPanelInsetLeft.copyFrom( original._extraPanelInsetLeft );
    // The combined status, the material entry and the material reference are not copied; their
    // getters derive them here from the copied materials when they are first read.
    if ( original._extraPanelInsetSlope.isDerived() )
      this._extraPanelInsetSlope.toDerived();
    else
      this._extraPanelInsetSlope.copyFrom( original._extraPanelInsetSlope );
  }
}
