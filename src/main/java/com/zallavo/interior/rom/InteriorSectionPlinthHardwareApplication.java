package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Hardware article (leg) applied to an interior section plinth.
 */
public class InteriorSectionPlinthHardwareApplication extends HardwareArticleApplication
{
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String IN_FRONT = "inFront";
  public final BooleanValue _inFront;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String INTERIOR_LAYOUT = "interiorLayout";
  public final ReferenceValue<InteriorLayout> _interiorLayout;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String INTERIOR_SECTION = "interiorSection";
  public final ReferenceValue<InteriorSection> _interiorSection;
  public final ExternalReferenceValue<HardwareArticle> _hardwareArticle;
  public final ReferenceValue<Product> _parentProduct;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String INDEX = "index";
  public final IntValue _index;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String IS_FRONT = "isFront";
  public final BooleanValue _isFront;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String X = "x";
  public final FloatValue _x;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String Y = "y";
  public final FloatValue _y;
  public final Matrix3dValue _p2p;
  public final RomAggregation<Product> _associatedPanels;
  public final FloatValue _dx;
  public final FloatValue _dy;
  public final FloatValue _dz;

  /**
   * Constructor to create instance that is not yet part of a model.
   *
   * @param pRom Reference to model this instance belongs to.
   */
  public InteriorSectionPlinthHardwareApplication(final RomModel<?> pRom)
  {
    super(pRom);

    _inFront = new BooleanValue(this, false, FieldValue.Protection.AUTOMATIC, IN_FRONT);
    _interiorLayout = new ReferenceValue<InteriorLayout>(this, true, FieldValue.Protection.DERIVED, INTERIOR_LAYOUT);
    _interiorSection = new ReferenceValue<InteriorSection>(this, true, FieldValue.Protection.DERIVED, INTERIOR_SECTION);
    _hardwareArticle = new ExternalReferenceValue<HardwareArticle>(this, true, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class);
    _parentProduct = new ReferenceValue<Product>(this, true, FieldValue.Protection.DERIVED, "parentProduct");
    _index = new IntValue(this, false, FieldValue.Protection.DERIVED, INDEX);
    _isFront = new BooleanValue(this, false, FieldValue.Protection.DERIVED, IS_FRONT);
    _x = new FloatValue(this, false, FieldValue.Protection.DERIVED, X);
    _y = new FloatValue(this, false, FieldValue.Protection.DERIVED, Y);
    _p2p = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "p2p");
    _associatedPanels = new RomAggregation<Product>(this, true, FieldValue.Protection.DERIVED, "associatedPanels", new ReferenceValue<Product>(this, false, FieldValue.Protection.DERIVED, null));
    _dx = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dx");
    _dy = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dy");
    _dz = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dz");

    addField(_inFront);
    addField(_interiorLayout);
    addField(_interiorSection);
    addField(_hardwareArticle);
    addField(_parentProduct);
    addField(_index);
    addField(_isFront);
    addField(_x);
    addField(_y);
    addField(_p2p);
    addField(_associatedPanels);
    addField(_dx);
    addField(_dy);
    addField(_dz);
  }


  /**
   * Constructor to create instance that is part of a model.
   *
   * @param pRom   Reference to model this instance belongs to.
   * @param pParent Parent object to assign to new instance.
   */
  public InteriorSectionPlinthHardwareApplication(final RomModel<?> pRom, @Nullable final InteriorSectionPlinth pParent)
  {
    // A parent's model wins over pRom, so the instance always lives in the same model as its
    // plinth.
    this(pParent != null ? pParent.getROM() : pRom);
    init(pParent);
  }


  /**
   * Returns true if this leg is in front of the section.
   *
   * @return Is in front?
   */
  public boolean isInFront()
  {
    if (!_inFront.needUpdate())
      return _inFront.get();

    return _inFront.setDerived(deriveInFront());
  }


  /**
   * Derive whether this leg is in front of the section.
   *
   * @return Is in front?
   */
  @SuppressWarnings({"MethodMayBeStatic"})
  public boolean deriveInFront()
  {
    // Fixed at false. isIsFront() is the value the layout logic actually reads.
    return false;
  }


  /**
   * Returns interior layout.
   *
   * @return Interior layout.
   */
  public InteriorLayout getInteriorLayout()
  {
    if (!_interiorLayout.needUpdate())
      return _interiorLayout.get();

    return _interiorLayout.setDerived(deriveInteriorLayout());
  }


  /**
   * Derive interior layout.
   *
   * @return Interior layout.
   */
  public InteriorLayout deriveInteriorLayout()
  {
    return getInteriorSection().getParent();
  }


  /**
   * Returns the interior section.
   *
   * @return Interior section.
   */
  public InteriorSection getInteriorSection()
  {
    if (!_interiorSection.needUpdate())
      return _interiorSection.get();

    return _interiorSection.setDerived(deriveInteriorSection());
  }


  /**
   * Derive interior section.
   *
   * @return Interior section.
   */
  public InteriorSection deriveInteriorSection()
  {
    // The parent plinth's parent is taken to be the section. getParent() casts, so a leg attached
    // to something other than a plinth throws a ClassCastException.
    return getParent().getParent();
  }


  /**
   * Returns the applied hardware article.
   *
   * @return Hardware article.
   */
  @Override
  public HardwareArticle getHardwareArticle()
  {
    if (!_hardwareArticle.needUpdate())
      return _hardwareArticle.get();

    return _hardwareArticle.setDerived(deriveHardwareArticle());
  }


  /**
   * Derive the applied hardware article: front or rear plinth hardware of the interior system.
   *
   * @return Hardware article.
   */
  public HardwareArticle deriveHardwareArticle()
  {
    final InteriorSystem interiorSystem = getParent().getInteriorSystem();
    // The front/rear choice follows isIsFront(), so it shares the index parity rule.
    return isIsFront() ? interiorSystem.getSectionPlinthFrontHardware() : interiorSystem.getSectionPlinthRearHardware();
  }


  /**
   * Returns the parent product.
   *
   * @return Parent product.
   */
  @Override
  public Product getParentProduct()
  {
    if (!_parentProduct.needUpdate())
      return _parentProduct.get();

    return _parentProduct.setDerived(deriveParentProduct());
  }


  /**
   * Derive the parent product.
   *
   * @return Parent product.
   */
  public Product deriveParentProduct() { return getParent().getParentProduct(); }


  /**
   * Returns the index.
   *
   * @return Index.
   */
  public int getIndex()
  {
    if (!_index.needUpdate())
      return _index.get();

    return _index.setDerived(deriveIndex());
  }


  /**
   * Derive index.
   *
   * @return Index.
   */
  public int deriveIndex()
  {
    InteriorSectionPlinth parent = getParent();
    // The result depends on the position in the parent's leg list. Reordering the legs changes
    // index, front/rear side, hardware article and X position of every moved leg.
    return parent.getLegs().indexOf(this);
  }


  /**
   * Returns true if this leg is on the front.
   *
   * @return Is on the front?
   */
  public boolean isIsFront()
  {
    if (!_isFront.needUpdate())
      return _isFront.get();

    return _isFront.setDerived(deriveIsFront());
  }


  /**
   * Derive this leg is on the front.
   *
   * @return Is on the front?
   */
  public boolean deriveIsFront()
  {
    int index = getIndex();
    // Even indices are front legs and odd indices are rear legs. Indices 0 and 1 form the first
    // pair, 2 and 3 the second, and so on. A leg not found in the parent's leg list has index -1,
    // and (-1 % 2) is -1, so it counts as rear.
    return (index % 2) == 0;
  }


  /**
   * Returns the x position.
   *
   * @return X position.
   */
  public double getX()
  {
    if (!_x.needUpdate())
      return _x.get();

    return _x.setDerived(deriveX());
  }


  /**
   * Derive x position.
   *
   * @return X position.
   */
  public double deriveX()
  {
    double value = 0.0;

    InteriorSection interiorSection = getInteriorSection();
    InteriorSectionPlinth parent = getParent();

    final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
    final InteriorSystem interiorSystem = parent.getInteriorSystem();
    final double inset = interiorSystem.getSectionPlinthHardwareSideInset();
    // Legs come in front/rear pairs, so p is the pair position along X and n the number of pairs.
    // For example, six legs give n = 3, and index 4 or 5 both give p = 2.
    final int p = getIndex() / 2;
    final int n = parent.getLegCount() / 2;
    final Bounds3D connectBounds = getConnectBounds();
    if (cabinetLayout == null)
    {
      final Distribution distribution = interiorSystem.getSectionPlinthLegDistribution();
      // The distribution spreads the pairs over the plinth width minus the leg's own X size and
      // both side insets. Subtracting connectBounds.minX() places the leg's connect origin rather
      // than its bounding box at the computed position.
      value = parent.getX() - connectBounds.minX() + inset + distribution.getPosition(p, parent.getDx() - connectBounds.sizeX() - 2.0 * inset, n);
    }
    else
    {
      // The first pair sits at the outer left edge of the first cabinet, with the leg's minimum X
      // inset from that edge.
      if (p == 0)
      {
        value = cabinetLayout.getCabinets().get(0).getExteriorMinX() - connectBounds.minX() + inset;
      }
      else
      {
        final LayoutCabinet prev = cabinetLayout.getCabinets().get(p - 1);

        // The last pair aligns the leg's maximum X with the right exterior edge of the last
        // cabinet, minus the inset. Cabinet p - 1 is that cabinet only when the number of cabinets
        // equals n - 1; a cabinet list shorter than p throws an IndexOutOfBoundsException.
        if (p == n - 1)
        {
          value = prev.getExteriorMaxX() - connectBounds.maxX() - inset;
        }
        else
        {
          // Intermediate pairs sit midway between the interior and exterior right edges of the
          // preceding cabinet, which is the middle of that cabinet's right side. Unlike the end
          // cases, no connect bounds or inset correction is applied here.
          value = 0.5 * (prev.getInteriorMaxX() + prev.getExteriorMaxX());
        }
      }
      // Cabinet edges are relative to the cabinet layout, so the layout origin is added for every
      // branch. The distribution branch above is already in plinth coordinates and is not shifted.
      value += cabinetLayout.getOriginX();
    }
    return value;
  }


  /**
   * Returns the y position.
   *
   * @return Y position.
   */
  public double getY()
  {
    if (!_y.needUpdate())
      return _y.get();

    return _y.setDerived(deriveY());
  }


  /**
   * Derive y position.
   *
   * @return Y position.
   */
  public double deriveY()
  {
    double value = 0.0;

    InteriorSectionPlinth parent = getParent();
    final InteriorSystem interiorSystem = parent.getInteriorSystem();
    final Bounds3D connectBounds = getConnectBounds();

    if (isIsFront())
    {
      // Front legs are measured from the plinth's front Y, moved inward by the front inset.
      value = parent.getY() - connectBounds.minY() + interiorSystem.getSectionPlinthHardwareFrontInset();
    }
    else
    {
      InteriorSection interiorSection = getInteriorSection();
      // Rear legs are measured back from the far Y edge of the bottom end panel (its Y plus Dy).
      // The leg's maximum Y is aligned there, less the rear inset.
      value = interiorSection.getBottomEndPanel().getY() + interiorSection.getBottomEndPanel().getDy() - connectBounds.maxY() - interiorSystem.getSectionPlinthHardwareRearInset();
    }
    return value;
  }


  /**
   * Returns product-to-product transform.
   *
   * @return Product-to-product transform.
   */
  @Override
  public Matrix3D getP2p()
  {
    if (!_p2p.needUpdate())
      return _p2p.get();

    return _p2p.setDerived(deriveP2p());
  }


  /**
   * Derive product-to-product transform.
   *
   * @return Product-to-product transform.
   */
  public Matrix3D deriveP2p()
  {
    // The matrix mirrors X and Z, a 180-degree turn about Y, so the leg hangs downward from the
    // bottom end panel's Z. It is then combined with the section transform, so the result is
    // relative to the section's parent frame.
    final Matrix3D m = new Matrix3D(-1, 0, 0, getX(), 0, 1, 0, getY(), 0, 0, -1, getInteriorSection().getBottomEndPanel().getZ());
    return m.multiply(getInteriorSection().getP2p());
  }


  /**
   * Returns the associated panels.
   *
   * @return Associated panels.
   */
  @Override
  public AugmentedList<Product> getAssociatedPanels()
  {
    if (!_associatedPanels.needUpdate())
      return _associatedPanels;

    deriveAssociatedPanels();

    return _associatedPanels.updateDone();
  }


  /**
   * Derive associated panels.
   */
  public void deriveAssociatedPanels()
  {
    // The list always holds exactly two entries: the bottom end panel the leg mounts to, and the
    // plinth that owns it.
    _associatedPanels.setLength(2);
    _associatedPanels.set(0, getInteriorSection().getBottomEndPanel());
    _associatedPanels.set(1, getParent());
  }


  /**
   * Returns geometry's X size.
   *
   * @return X size.
   */
  @Override
  public double getDx()
  {
    if (!_dx.needUpdate())
      return _dx.get();

    return _dx.setDerived(deriveDx());
  }


  /**
   * Derive geometry's X size.
   *
   * @return X size.
   */
  public double deriveDx()
  {
    // A leg has no size of its own; its extent comes from the connect bounds used in deriveX and
    // deriveY.
    return 0.0;
  }


  /**
   * Returns geometry's Y size.
   *
   * @return Y size.
   */
  @Override
  public double getDy()
  {
    if (!_dy.needUpdate())
      return _dy.get();

    return _dy.setDerived(deriveDy());
  }


  /**
   * Derive geometry's Y size.
   *
   * @return Y size.
   */
  public double deriveDy()
  {
    return 0.0;
  }


  /**
   * Returns geometry's Z size.
   *
   * @return Z size.
   */
  @Override
  public double getDz()
  {
    if (!_dz.needUpdate())
      return _dz.get();

    return _dz.setDerived(deriveDz());
  }


  /**
   * Derive geometry's Z size.
   *
   * @return Z size.
   */
  public double deriveDz()
  {
    return 0.0;
  }


  /**
   * Initialize instance. Called (by constructor) upon creation.
   *
   * @param pParent Parent object.
   */
  protected void init(@SuppressWarnings({"TypeMayBeWeakened"}) @Nullable final InteriorSectionPlinth pParent)
  {
    super.init(pParent);
  }


  /**
   * Returns value of field with specified name.
   *
   * @param pFieldName Name of field to retrieve value for.
   *
   * @return Value of field.
   *
   * @throws NoSuchFieldException If this class does not have the specified field.
   */
  @Override
  @Nullable
  public Object getFieldValue(final String pFieldName)
          throws NoSuchFieldException
  {
    final Object value;

    switch (pFieldName)
    {
      case IN_FRONT:
        value = isInFront();
        break;

      case INTERIOR_LAYOUT:
        value = getInteriorLayout();
        break;

      case INTERIOR_SECTION:
        value = getInteriorSection();
        break;

      case "hardwareArticle":
        value = getHardwareArticle();
        break;

      case "parentProduct":
        value = getParentProduct();
        break;

      case INDEX:
        value = getIndex();
        break;

      case IS_FRONT:
        value = isIsFront();
        break;

      case X:
        value = getX();
        break;

      case Y:
        value = getY();
        break;

      case "p2p":
        value = getP2p();
        break;

      case "associatedPanels":
        value = getAssociatedPanels();
        break;

      case "dx":
        value = getDx();
        break;

      case "dy":
        value = getDy();
        break;

      case "dz":
        value = getDz();
        break;

      default:
        value = super.getFieldValue(pFieldName);
        break;
    }

    return value;
  }


  /**
   * Get objects referenced from field values.
   *
   * @param pResult Collection to add objects to.
   * @param pDone   Collection of objects already processed.
   * @param pFilter Filter for referenced objects.
   * @param <T>      Type of objects to get.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> pResult, final Collection<RomObject> pDone, final Class<? extends T> pFilter)
  {
    super.getReferencedObjects(pResult, pDone, pFilter);

    // Derived getters are called here, so collecting references also forces these fields to be
    // derived.
    getReferencedObjects(pResult, pDone, pFilter, getInteriorLayout());
    getReferencedObjects(pResult, pDone, pFilter, getInteriorSection());
    getReferencedObjects(pResult, pDone, pFilter, getParentProduct());
    getReferencedObjects(pResult, pDone, pFilter, getAssociatedPanels());
  }


  /**
   * Return parent object.
   *
   * @return Parent object.
   */
  @Override
  public InteriorSectionPlinth getParent()
  {
    return (InteriorSectionPlinth)super.getParent();
  }


  /**
   * Derive visual product-to-product transform, which equals the product-to-product transform.
   *
   * @return Visual product-to-product transform.
   */
  @Override
  public Matrix3D deriveVisualP2p() { return getP2p(); }
}
