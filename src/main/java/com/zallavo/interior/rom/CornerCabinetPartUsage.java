/*
 * Models a part placed inside a corner cabinet and exposes its context, base parent, base
 * placement matrices and associated panels as derived fields. Each getter recomputes its field
 * through the matching derive method and caches it with setDerived when needUpdate reports it
 * stale, and otherwise returns the cached value. The expression context and the base parent both
 * resolve to the parent cabinet, and the two base matrices come from the inherited part and visual
 * part transforms. getFieldValue routes name-based reads through these same getters, and
 * getReferencedObjects adds the context, base parent and associated panels to reference traversal.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ConstantConditions")
public class CornerCabinetPartUsage
  extends PartUsage
{
  public final ReferenceValue<RomObject> _expressionContext = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "expressionContext");

  public final ReferenceValue<Product> _baseParentProduct = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "baseParentProduct");

  public final Matrix3dValue _baseP2p = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "baseP2p");

  public final Matrix3dValue _baseVisualP2p = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "baseVisualP2p");

  public static final String ASSOCIATED_PANELS = "associatedPanels";
  /**
   * Aggregation of associated panels whose elements use an unnamed reference value as their
   * template; assignAssociatedPanels fills it.
   */
  public final RomAggregation<Product> _associatedPanels = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, ASSOCIATED_PANELS, new ReferenceValue<Product>(this, false, FieldValue.Protection.AUTOMATIC, null));

  /**
   * Each value field is registered with addField. A new field needs both an addField call here and
   * a case in getFieldValue to be readable by name through this class.
   */
  public CornerCabinetPartUsage(RomModel<?> rom)
  {
    super(rom);

    addField(_expressionContext);
    addField(_baseParentProduct);
    addField(_baseP2p);
    addField(_baseVisualP2p);
    addField(_associatedPanels);
  }

  @SuppressWarnings("ConstructorNotProtectedInAbstractClass")
  public CornerCabinetPartUsage(@NotNull RomModel<?> model, @Nullable CornerCabinet parent, @NotNull PartDefinition part)
  {
    // A parent's model wins over the model argument, so the part lives in the same model as its
    // cabinet; the argument is used only for a part without a parent.
    this(parent != null ? parent.getROM() : model);
    init(parent, part);
  }

  @Override
  public RomObject getExpressionContext()
  {
    // Same lazy pattern as the other getters: setDerived stores the freshly derived value and
    // returns it, so a stale read and a cached read give the same result.
    return _expressionContext.needUpdate() ? _expressionContext.setDerived(deriveExpressionContext()) : _expressionContext.get();
  }

  @NotNull
  public RomObject deriveExpressionContext()
  {
    return getParent();
  }

  @Override
  public Product getBaseParentProduct()
  {
    return _baseParentProduct.needUpdate() ? _baseParentProduct.setDerived(deriveBaseParentProduct()) : _baseParentProduct.get();
  }

  @NotNull
  public Product deriveBaseParentProduct()
  {
    return getParent();
  }

  @Override
  public Matrix3D getBaseP2p()
  {
    return _baseP2p.needUpdate() ? _baseP2p.setDerived(deriveBaseP2p()) : _baseP2p.get();
  }

  public Matrix3D deriveBaseP2p()
  {
    return getPartTransform();
  }

  @Override
  public Matrix3D getBaseVisualP2p()
  {
    return _baseVisualP2p.needUpdate() ? _baseVisualP2p.setDerived(deriveBaseVisualP2p()) : _baseVisualP2p.get();
  }

  public Matrix3D deriveBaseVisualP2p()
  {
    return getVisualPartTransform();
  }

  /**
   * When stale, deriveAssociatedPanels runs before updateDone marks the aggregation current and
   * returns it; otherwise the aggregation is returned as is.
   */
  public AugmentedList<Product> getAssociatedPanels()
  {
    if (_associatedPanels.needUpdate())
    {
      deriveAssociatedPanels();
      return _associatedPanels.updateDone();
    }
    return _associatedPanels;
  }

  public void deriveAssociatedPanels()
  {
  }

  protected void init(@Nullable CornerCabinet parent, @NotNull PartDefinition part )
  {
    // The parent must be set first because later reads go through getParent.
    super.init(parent);
    _part.set(part);
  }

  /**
   * Names not handled here fall through to the superclass, which declares NoSuchFieldException for
   * unknown names.
   */
  @Override
  @NotNull
  public Object getFieldValue(@NotNull String field)
    throws NoSuchFieldException
  {
    final Object value;
    switch (field)
    {
      case "expressionContext":
        value = getExpressionContext();
        break;

      case "baseParentProduct":
        value = getBaseParentProduct();
        break;

      case "baseP2p":
        value = getBaseP2p();
        break;

      case "baseVisualP2p":
        value = getBaseVisualP2p();
        break;

      case ASSOCIATED_PANELS:
        value = getAssociatedPanels();
        break;

      default:
        value = super.getFieldValue(field);
        break;
    }
    return value;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects(@NotNull Collection<? super T> references, @NotNull Collection<RomObject> visitedObjects, @NotNull Class<? extends T> type)
  {
    super.getReferencedObjects(references, visitedObjects, type);
    getReferencedObjects(references, visitedObjects, type, getExpressionContext());
    getReferencedObjects(references, visitedObjects, type, getBaseParentProduct());
    getReferencedObjects(references, visitedObjects, type, getAssociatedPanels());
  }

  @Override
  @Nullable
  public CornerCabinet getParent()
  {
    // The cast assumes every parent is a CornerCabinet; the derive methods and
    // assignAssociatedPanels dereference the result without a null check.
    return (CornerCabinet) super.getParent();
  }


  @Override
  public void assignAssociatedPanels(@NotNull AugmentedList<Product> associatedPanels)
  {
    final CornerCabinet cornerCabinet = getParent();

    // The part definition picks up to six panel selections from the cabinet, and the cabinet
    // resolves each one to a panel, which may be null.
    DesignPanel associatedPanel0 = cornerCabinet.getPanel(getPart().getAssociatedPanel0(cornerCabinet));
    DesignPanel associatedPanel1 = cornerCabinet.getPanel(getPart().getAssociatedPanel1(cornerCabinet));
    DesignPanel associatedPanel2 = cornerCabinet.getPanel(getPart().getAssociatedPanel2(cornerCabinet));
    DesignPanel associatedPanel3 = cornerCabinet.getPanel(getPart().getAssociatedPanel3(cornerCabinet));
    DesignPanel associatedPanel4 = cornerCabinet.getPanel(getPart().getAssociatedPanel4(cornerCabinet));
    DesignPanel associatedPanel5 = cornerCabinet.getPanel(getPart().getAssociatedPanel5(cornerCabinet));

    // The length is one past the last non-null panel, so trailing nulls are dropped but gaps
    // before it are kept: with only panels 0 and 2 present, the length is 3 and the list becomes
    // p0, null, p2.
    final int length = associatedPanel5 != null? 6 :
        associatedPanel4 != null? 5 :
        associatedPanel3 != null? 4 :
        associatedPanel2 != null? 3 :
        associatedPanel1 != null? 2 :
        associatedPanel0 != null? 1 : 0;

    // The list is resized before the writes so that every index set below is in range and entries
    // from an earlier, longer assignment are cut off.
    associatedPanels.setLength(length);

    if ( length > 0 ) associatedPanels.set(0, associatedPanel0);
    if ( length > 1 ) associatedPanels.set(1, associatedPanel1);
    if ( length > 2 ) associatedPanels.set(2, associatedPanel2);
    if ( length > 3 ) associatedPanels.set(3, associatedPanel3);
    if ( length > 4 ) associatedPanels.set(4, associatedPanel4);
    if ( length > 5 ) associatedPanels.set(5, associatedPanel5);
  }

}
