/*
 * Abstract base for product materials. Subclasses supply the article ID, total thickness,
 * asymmetry, mass for a given width and height, comparison, edgeband choice and copying. This
 * class derives and caches the article DSO from the ID and a combined status from that article,
 * exposing both by field name. During check it rejects any total thickness below 1.0.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.EdgebandMaterial;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * This is the base class for all materials used in a product
 */
@SuppressWarnings("NonFinalFieldInEnum")
public abstract class Material
  extends RomObject
{
  public static final String ARTICLE_ID = "articleID";
  public static final String ARTICLE = "article";
  /**
   * External reference to the DSO associated with this object (if any).
   */
  public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<>(this, true, FieldValue.Protection.DERIVED, ARTICLE, ArticleDSO.class);

  public static final String TOTAL_THICKNESS = "totalThickness";
  public static final String COMBINED_STATUS = "combinedStatus";
  /**
   * Cached status, rebuilt by deriveCombinedStatus whenever it needs an update.
   */
  public final EnumValue<ArticleStatus> _combinedStatus = new EnumValue<>(this, false, FieldValue.Protection.DERIVED, COMBINED_STATUS, ArticleStatus.class);

  public static final String ASYMMETRICAL = "asymmetrical";


  protected Material(final RomModel<?> model)
  {
    super(model);
    addField(_article);
    addField(_combinedStatus);
  }


  public Material(final RomModel<?> model, @Nullable final RomObject parent)
  {
    this((parent != null) ? parent.getROM() : model);

    init(parent);
  }


  @SuppressWarnings({ "HardCodedStringLiteral", "AutoBoxing" })
  @Override
  protected void check()
      throws RomException
  {
    super.check();
    // The thickness check runs only after the inherited checks pass.
    check_propertySanity();
  }

  public abstract int getArticleID();


  @Nullable
  public ArticleDSO getArticle()
  {
    // Returns the cached article unless it needs updating; then deriveArticle's result is stored
    // through setDerived and returned.
    return !_article.needUpdate() ? _article.get() : _article.setDerived(deriveArticle());
  }

  @Nullable
  public ArticleDSO deriveArticle()
  {
    ArticleDSO result = null;
    final int articleID = getArticleID();
    // A negative article ID means no article, and the result stays null.
    if (articleID >= 0)
    {
      // The currently held DSO is reused when its ID matches. Example: for ID 42, a held DSO 42 is
      // kept, while a held DSO 7 or none triggers a lookup of 42 in the model.
      result = _article.get();
      if (result == null || result.getID() != articleID)
      {
        result = _model.getExternalObject(ArticleDSO.class, articleID);
      }
    }
    return result;
  }

  public abstract double getTotalThickness();


  public ArticleStatus getCombinedStatus()
  {
    return !_combinedStatus.needUpdate() ? _combinedStatus.get() : _combinedStatus.setDerived(deriveCombinedStatus());
  }


  public ArticleStatus deriveCombinedStatus()
  {
    final ArticleDSO article = getArticle();
    // Without an article, the status defaults to CURRENT.
    return (article == null) ? ArticleStatus.CURRENT : article.getStatus();
  }

  public abstract boolean isAsymmetrical();


  @Override
  protected void init(final RomObject parent)
  {
    super.init(parent);
  }


  @Override
  public Object getFieldValue(final String fieldName)
      throws NoSuchFieldException
  {
    switch (fieldName)
    {
      case ARTICLE:
        return getArticle();

      case COMBINED_STATUS:
        return getCombinedStatus();
    }
    return super.getFieldValue(fieldName);
  }

  public abstract Material copy(RomObject parent);


  @Nullable
  @SuppressWarnings("ReturnOfCollectionOrArrayField")
  public PanelMaterialDelegate getDelegate(final Panel panel, @Nullable final PanelMaterialDelegate existing)
  {
    // An existing DefaultPanelMaterialDelegate is reused. Null or any other delegate type is
    // replaced by a new one bound to panel.
    return (existing instanceof DefaultPanelMaterialDelegate) ? (DefaultPanelMaterialDelegate)existing : new DefaultPanelMaterialDelegate(_model, panel);
  }

  public abstract double mass(double width, double height);


  @SuppressWarnings("StaticMethodOnlyUsedInOneClass")
  public static boolean isSame(@Nullable final Material material1, @Nullable final Material material2)
  {
    // Two nulls count as the same and one null as different. Otherwise only
    // material1.sameAs(material2) is asked, so the result for swapped arguments depends on the
    // subclass.
    return (material1 == null) ? (material2 == null) : (material2 != null && material1.sameAs(material2));
  }


  public abstract boolean sameAs(Material other);

  public abstract EdgebandMaterial getEdgebandMaterial(PanelSettings.SideFinishType side, Product product);

  @SuppressWarnings({ "NoopMethodInAbstractClass", "EmptyMethod" })
  public void generateOperations(AugmentedList<Operation> operations, Panel panel)
  {
    //Do nothing by default
  }

  public void check_propertySanity()
      throws RomException
  {
    // Example: 0.8 throws with error code 1 and the thickness formatted as a length, while 1.0
    // passes.
    if (getTotalThickness() < 1.0)
    {
      throw new RomException(this, 1, "invalidTotalThickness", _model.formatLength(getTotalThickness()));
    }
  }

}
