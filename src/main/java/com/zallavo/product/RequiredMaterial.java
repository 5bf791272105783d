/*
 * Describes one required material: an article with a quantity, an optional measure and article
 * properties, plus optional references to a production order, item, job and view. Ids start at -1
 * and the reference fields at null, and the getters return these values unchanged.
 */
package com.zallavo.product;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RequiredMaterial
{
  private int _id = -1;

  private String _externalReference = null;

  private Integer _productionOrderId = null;

  private Integer _productionItemId = null;

  private Integer _productionJobId = null;

  private int _articleId = -1;

  private int _quantity = 0;

  private BigDecimal _measure = null;

  /**
   * LinkedHashMap keeps properties in insertion order, which getArticleProperties and toString
   * reflect.
   */
  private final Map<String, String> _articleProperties = new LinkedHashMap<>();

  private Integer _viewId = null;

  public RequiredMaterial()
  {
  }

  /**
   * The property map is copied entry by entry, so copy and original do not share it, while the
   * measure refers to the same immutable BigDecimal.
   */
  public RequiredMaterial( @NotNull final RequiredMaterial original )
  {
    this._id = original._id;
    this._productionOrderId = original._productionOrderId;
    this._productionItemId = original._productionItemId;
    this._productionJobId = original._productionJobId;
    this._articleId = original._articleId;
    this._quantity = original._quantity;
    this._measure = original._measure;
    this._articleProperties.putAll( original._articleProperties );
    this._viewId = original._viewId;
  }

  public int getId()
  {
    return _id;
  }

  public void setId( final int id )
  {
    _id = id;
  }

  public String getExternalReference()
  {
    return _externalReference;
  }

  public void setExternalReference( final String externalReference )
  {
    _externalReference = externalReference;
  }

  public Integer getProductionOrderId()
  {
    return _productionOrderId;
  }

  public void setProductionOrderId( final Integer productionOrderId )
  {
    _productionOrderId = productionOrderId;
  }

  public Integer getProductionItemId()
  {
    return _productionItemId;
  }

  public void setProductionItemId( final Integer productionItemId )
  {
    _productionItemId = productionItemId;
  }

  public Integer getProductionJobId()
  {
    return _productionJobId;
  }

  public void setProductionJobId( final Integer productionJobId )
  {
    _productionJobId = productionJobId;
  }

  public int getArticleId()
  {
    return _articleId;
  }

  public void setArticleId( final int articleId )
  {
    _articleId = articleId;
  }

  public int getQuantity()
  {
    return _quantity;
  }

  public void setQuantity( final int quantity )
  {
    _quantity = quantity;
  }

  public BigDecimal getMeasure()
  {
    return _measure;
  }

  public void setMeasure( final BigDecimal measure )
  {
    this._measure = measure;
  }

  /**
   * Returns the live map, so callers can add or remove properties directly.
   */
  public Map<String, String> getArticleProperties()
  {
    return _articleProperties;
  }

  /**
   * Replaces all existing properties with the given entries.
   */
  public void setArticleProperties( final Map<String, String> articleProperties )
  {
    _articleProperties.clear();
    _articleProperties.putAll( articleProperties );
  }

  /**
   * Takes alternating keys and values, e.g. ("color", "white", "edge", "2mm") stores color=white
   * and edge=2mm; existing properties are kept or overwritten, not cleared, and the array length
   * must be even.
   */
  public void setArticleProperties( final String... articleProperties )
  {
    for ( int i = 0; i < articleProperties.length; i += 2 )
      _articleProperties.put( articleProperties[ i ], articleProperties[ i + 1 ] );
  }

  public Integer getViewId()
  {
    return _viewId;
  }

  public void setViewId( final Integer viewId )
  {
    _viewId = viewId;
  }

  @Override
  public String toString()
  {
    // Prints every field except the external reference, with properties in insertion order.
    return "ArticleRequirement[id=" + getId() + ", PO=" + getProductionOrderId() + ", PI=" + getProductionItemId() + ", jobId="+ getProductionJobId() + ", artId=" + getArticleId() + ", quantity=" + getQuantity() + ", measure=" + getMeasure() + ", properties=" + getArticleProperties() + ", viewId=" + getViewId() + ']';
  }
}
