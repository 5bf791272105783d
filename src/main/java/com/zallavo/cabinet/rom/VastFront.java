/*
 * Represents a fixed front inside a front area, owning a derived position object, the panel placed
 * at that position and optional wall-mounting hardware. Position and panel are created once and
 * reused on later derivations, so their identity stays stable. The panel is built from the
 * position, and the wall-mounting application exists only while a wall-mounting article is set.
 * The wall-mounting article and purchase method default to values from the parent's cabinet rear
 * system, but both are editable through setters. Gap derivations and checks depend on whether each
 * side of the front area is inset, and the rear-panel check compares the front depth with a
 * minimum taken from the hardware.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Fixed front.
 *
 */
public class VastFront
  extends FrontObject
{
  public static final String FRONT_POSITION = "frontPosition";
  public final ReferenceValue<DefaultFrontPosition> _frontPosition = new ReferenceValue<DefaultFrontPosition>(this,false, FieldValue.Protection.DERIVED,FRONT_POSITION);

  public static final String PANEEL = "paneel";
  public final ReferenceValue<VastFrontPaneel> _paneel = new ReferenceValue<VastFrontPaneel>(this,false, FieldValue.Protection.DERIVED,PANEEL);

  public static final String WALL_MOUNTING = "wallMounting";
  /**
   * Editable reference to an external hardware article typed by HardwareArticle.class;
   * setWallMounting assigns it, and the derived value comes from the rear system.
   */
  public final ExternalReferenceValue<HardwareArticle> _wallMounting = new ExternalReferenceValue<HardwareArticle>(this,false, FieldValue.Protection.EDITABLE,WALL_MOUNTING, HardwareArticle.class);

  public static final String WALL_MOUNTING_PURCHASE_METHOD = "wallMountingPurchaseMethod";
  /**
   * Editable like the wall-mounting article, with PARTS as the derived fallback.
   */
  public final EnumValue<ConnectionSystem.PurchaseMethod> _wallMountingPurchaseMethod = new EnumValue<ConnectionSystem.PurchaseMethod>(this,false, FieldValue.Protection.EDITABLE,WALL_MOUNTING_PURCHASE_METHOD, ConnectionSystem.PurchaseMethod.class);

  public static final String WALL_MOUNTING_APPLICATION = "wallMountingApplication";
  /**
   * Derived; null whenever getWallMounting returns null.
   */
  public final ReferenceValue<WallMountingHardwareApplication> _wallMountingApplication = new ReferenceValue<WallMountingHardwareApplication>(this,false, FieldValue.Protection.DERIVED,WALL_MOUNTING_APPLICATION);

  public VastFront(final RomModel<?> model)
  {
    super(model);
    addField(_frontPosition);
    addField(_paneel);
    addField(_wallMounting);
    addField(_wallMountingPurchaseMethod);
    addField(_wallMountingApplication);
  }

  public VastFront(final RomModel<?> model, @Nullable final FrontRuimte parent)
  {
    // Joins the parent's model when a parent is given; the delegated constructor registers the
    // fields before init runs.
    this((parent != null) ? parent.getROM() : model);
    init(parent);
  }

  @Override
  protected void check()
    throws RomException
  {
    // Each check throws on failure, so checks run in this order stop at the first failure, and a
    // gap error hides any rear-panel thickness error.
    super.check();
    check_gapLeft();
    check_gapRight();
    check_gapBottom();
    check_gapTop();
    check_minimumRearPanelThickness();
  }

  public DefaultFrontPosition getFrontPosition()
  {
    return !_frontPosition.needUpdate() ? _frontPosition.get() : _frontPosition.setDerived(deriveFrontPosition());
  }

  public DefaultFrontPosition deriveFrontPosition()
  {
    // Keeps the stored position object when one exists and creates it only on first derivation.
    return (_frontPosition.get() == null) ? new DefaultFrontPosition(_model,this) : _frontPosition.get();
  }

  public VastFrontPaneel getPaneel()
  {
    return !_paneel.needUpdate() ? _paneel.get() : _paneel.setDerived(derivePaneel());

  }

  public VastFrontPaneel derivePaneel()
  {
    // The panel is built from getFrontPosition, so the position is derived first; an existing
    // panel is kept.
    return (_paneel.get() == null) ? new VastFrontPaneel(_model,getFrontPosition()) : _paneel.get();
  }

  public HardwareArticle getWallMounting()
  {
    return !_wallMounting.needUpdate() ? _wallMounting.get() : _wallMounting.setDerived(deriveWallMounting());
  }

  public HardwareArticle deriveWallMounting()
  {
    // Null when the parent front area has no rear system, which in turn leaves the wall-mounting
    // application null.
    HardwareArticle result = null;
    final CabinetRearSystem rearSystem = getParent().getRearSystem();
    if (rearSystem != null)
      result = rearSystem.getCabinetSuspensionHardware();
    return result;
  }

  public void setWallMounting(final HardwareArticle value)
  {
    _wallMounting.set(value);
  }

  public ConnectionSystem.PurchaseMethod getWallMountingPurchaseMethod()
  {
    return !_wallMountingPurchaseMethod.needUpdate() ? _wallMountingPurchaseMethod.get() : _wallMountingPurchaseMethod.setDerived(deriveWallMountingPurchaseMethod());
  }

  public ConnectionSystem.PurchaseMethod deriveWallMountingPurchaseMethod()
  {
    // PARTS is returned when the parent has no rear system.
    ConnectionSystem.PurchaseMethod result = ConnectionSystem.PurchaseMethod.PARTS;
    final CabinetRearSystem rearSystem = getParent().getRearSystem();
    if (rearSystem != null)
      result = rearSystem.getCabinetSuspensionPurchaseMethod();
    return result;
  }

  public void setWallMountingPurchaseMethod(final ConnectionSystem.PurchaseMethod value)
  {
    _wallMountingPurchaseMethod.set(value);
  }

  public WallMountingHardwareApplication getWallMountingApplication()
  {
    return !_wallMountingApplication.needUpdate() ? _wallMountingApplication.get() : _wallMountingApplication.setDerived(deriveWallMountingApplication());
  }

  public WallMountingHardwareApplication deriveWallMountingApplication()
  {
    // Null without a wall-mounting article; otherwise the stored application is reused, or one
    // bound to this front is created.
    return (getWallMounting() == null)
           ? null
           : ((_wallMountingApplication.get() == null) ? new WallMountingHardwareApplication(_model,this) : _wallMountingApplication.get());
  }

  @Override
  protected void init(final FrontRuimte parent)
  {
    super.init(parent);
  }

  public Object getFieldValue(final String fieldName)
    throws NoSuchFieldException
  {
    switch (fieldName)
    {
      case FRONT_POSITION: return getFrontPosition();
      case PANEEL: return getPaneel();
      case WALL_MOUNTING: return getWallMounting();
      case WALL_MOUNTING_PURCHASE_METHOD: return getWallMountingPurchaseMethod();
      case WALL_MOUNTING_APPLICATION: return getWallMountingApplication();
      default: return super.getFieldValue(fieldName);
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visitedObjects, final Class<? extends T> filterClass)
  {
    super.getReferencedObjects(result,visitedObjects,filterClass);
    // Traversal covers the position, the panel and the wall-mounting application, which is null
    // when no wall-mounting article is set.
    getReferencedObjects(result,visitedObjects,filterClass,getFrontPosition());
    getReferencedObjects(result,visitedObjects,filterClass,getPaneel());
    getReferencedObjects(result,visitedObjects,filterClass,getWallMountingApplication());
  }

  @Override
  public void accept(final Visitor visitor)
  {
    super.accept(visitor);
    // The panel is visited after the inherited visit; the hardware application is offered only to
    // visitors interested in hardware and only when it exists.
    getPaneel().accept(visitor);
    if (visitor.isInterestedInHardware())
    {
      if (getWallMountingApplication() != null)
        visitor.visitHardwareApplication(getWallMountingApplication());
    }

  }

  @Override
  public double deriveDiepte()
  {
    // Front depth is the panel's dz, which the rear-panel thickness check compares with the
    // hardware's minimum.
    return getPaneel().getDz();
  }

  @Override
  public double deriveGapLeft()
  {
    // An inset side needs no gap; an overlay side uses the cabinet's default vertical overlay
    // front gap.
    return
            (getParent().getLeftSide().isInset())
                    ? 0
                    : getKast().getDefaultVerticalOverlayFrontGap();
  }

  @Override
  public double deriveGapRight()
  {
    return
            (getParent().getRightSide().isInset())
                    ? 0
                    : getKast().getDefaultVerticalOverlayFrontGap();
  }

  @Override
  public double deriveGapBottom()
  {
    // An inset bottom or top also gives 0, while an overlay side falls back to the inherited gap.
    return
            (getParent().getBottomSide().isInset())
                    ? 0
                    : super.deriveGapBottom();
  }

  @Override
  public double deriveGapTop()
  {
    return
            (getParent().getTopSide().isInset())
                    ? 0
                    : super.deriveGapTop();
  }

  @Override
  public void check_gapLeft()
          throws RomException
  {
    final ProductSettings productSettings = getKast().getProductSettings();
    final FrontRuimte frontArea = getParent();
    final FrontSide side = frontArea.getLeftSide();
    final double gap = getGapLeft();
    double minGap = 0;
    // The configured maximum is clamped to at least 0.
    double maxGap = Math.max(0,productSettings.getMaximumFrontGap());
    // An inset side enforces the minimum of 0 only when it has a panel; an overlay side instead
    // raises the maximum by the distance from the front area's left edge to the side's inset
    // coordinate.
    if (side.isInset())
    {
      if ((side.getPanel() != null) && (gap < minGap))
        throw new RomException(this,1,"gap.min",_model.formatLength(minGap));
    }
    else
      maxGap += frontArea.getLeftSide().getInsetCoordinate() - frontArea.getKcsX1();
    // The maximum applies to both kinds of side: maximum front gap 3, inset coordinate 18 and
    // KcsX1 0 allow up to 21, so a gap of 22 raises gap.max with 21.
    if (gap > maxGap)
      throw new RomException(this,1,"gap.max",_model.formatLength(maxGap));
  }

  @Override
  public void check_gapRight()
          throws RomException
  {
    final ProductSettings productSettings = getKast().getProductSettings();
    final FrontRuimte frontArea = getParent();
    final FrontSide side = frontArea.getRightSide();
    final double gap = getGapRight();
    double minGap = 0;
    double maxGap = Math.max(0,productSettings.getMaximumFrontGap());
    if (side.isInset())
    {
      if ((side.getPanel() != null) && (gap < minGap))
        throw new RomException(this,1,"gap.min",_model.formatLength(minGap));
    }
    else
      maxGap += frontArea.getKcsX2() - frontArea.getRightSide().getInsetCoordinate();
    // Mirrors the left check, except that the overlay allowance runs from the inset coordinate to
    // the right edge: KcsX2 600 and inset coordinate 582 add 18.
    if (gap > maxGap)
      throw new RomException(this,1,"gap.max",_model.formatLength(maxGap));
  }

  @Override
  public void check_gapBottom()
          throws RomException
  {
    final FrontRuimte frontArea = getParent();
    final FrontSide side = frontArea.getBottomSide();
    // Top and bottom have no maximum; only an inset side with a panel is checked, and only against
    // the minimum of 0.
    if (side.isInset() && (side.getPanel() != null))
    {
      final double gap = getGapBottom();
      double minGap = 0;
      if (gap < minGap)
        throw new RomException(this,1,"gap.min",_model.formatLength(minGap));
    }
  }

  @Override
  public void check_gapTop()
          throws RomException
  {
    final FrontRuimte frontArea = getParent();
    final FrontSide side = frontArea.getTopSide();
    // Applies the same rule as the bottom check to the top side.
    if (side.isInset() && (side.getPanel() != null))
    {
      final double gap = getGapTop();
      double minGap = 0;
      if (gap < minGap)
        throw new RomException(this,1,"gap.min",_model.formatLength(minGap));
    }
  }

  public void check_minimumRearPanelThickness()
          throws RomException
  {
    final HardwareArticle wallMountingArticle = getWallMounting();
    if (wallMountingArticle != null)
    {
      // The minimum is read from the hardware article's measures with 0 as the second argument.
      final double minimumRearPanelThickness = wallMountingArticle.getMeasure("minimumRearPanelThickness",0);
      if (getDiepte() < minimumRearPanelThickness)
      {
        // The reference shown in the message is looked up among the model's external objects by
        // article ID; a missing article or an empty reference is shown as ???.
        final ArticleDSO externalArticle = _model.getExternalObject(ArticleDSO.class, wallMountingArticle.articleID);
        final ArticleDSO article = externalArticle;
        final String reference =
                (article == null)
                        ? ""
                        : article.getArticleReference();
        // Message arguments are the formatted depth, the formatted minimum and the article
        // reference.
        throw new RomException(this,1,"minimumRearPanelThickness",_model.formatLength(getDiepte()),_model.formatLength(minimumRearPanelThickness),(!reference.isEmpty() ? reference : "???"));
      }
    }
  }
}
