/*
 * Places and sizes a plinth along one leg of a corner cabinet, with the leg chosen by the left
 * flag given at construction. Parent product, plinth system, placement matrix, width, height and
 * materials are derived lazily: each getter derives and caches its value with setDerived when it
 * is stale. Geometry comes from the parent's corner offset, corner radius and plinth height, minus
 * the plinth system's insets, and each inset counts as zero when there is no plinth system.
 * deriveConnections links the plinth to the cabinet's side panel and to a floor panel, and
 * getFieldValue and getReferencedObjects expose the derived fields by name and for reference
 * traversal.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Plinth of a corner cabinet.
 *
 */
@SuppressWarnings("ConstantConditions")
public class CornerCabinetPlinth
  extends AbstractLayoutCabinetPlinth
{
  public static final String LEFT = "left";
  /**
   * Set by init; deriveLeft returns false, so a re-derivation of this flag yields the right-hand
   * plinth.
   */
  public final BooleanValue _left = new BooleanValue(this, false, FieldValue.Protection.AUTOMATIC, LEFT); 

  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "parentProduct");

  public final ReferenceValue<PlinthSystem> _plinthSystem = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "plinthSystem");

  public final Matrix3dValue _p2p = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "p2p");

  public final FloatValue _dx = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dx");

  public final FloatValue _dy = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dy");

  public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "designMaterials");

  public CornerCabinetPlinth(RomModel<?> rom)
  {
    super(rom);

    addField(_left);
    addField(_parentProduct);
    addField(_plinthSystem);
    addField(_p2p);
    addField(_dx);
    addField(_dy);
    addField(_designMaterials);
  }

  @SuppressWarnings("ConstructorNotProtectedInAbstractClass")
  public CornerCabinetPlinth(RomModel<?> rom, @Nullable CornerCabinet parent, boolean left)
  {
    // A parent's model takes precedence over the model argument.
    this(parent != null ? parent.getROM() : rom);
    init(parent, left);
  }

  public boolean isLeft()
  {
    return _left.needUpdate()?_left.setDerived(deriveLeft()):_left.get();
  }

  public boolean deriveLeft()
  {
    return false;
  }

  @Override
  public Product getParentProduct()
  {
    return _parentProduct.needUpdate()?_parentProduct.setDerived(deriveParentProduct()):_parentProduct.get();
  }

  @NotNull
  public Product deriveParentProduct()
  {
    return getParent();
  }

  @Override
  public PlinthSystem getPlinthSystem()
  {
    return _plinthSystem.needUpdate()?_plinthSystem.setDerived(derivePlinthSystem()):_plinthSystem.get();
  }

  public PlinthSystem derivePlinthSystem()
  {
    // Dereferences the parent without a check; the geometry code still allows this to return null.
    return getParent().getPlinthSystem();
  }

  @Override
  public Matrix3D getP2p()
  {
    return _p2p.needUpdate()?_p2p.setDerived(deriveP2p()):_p2p.get();
  }

  /**
   * The plinth is always relative to its direct parent cabinet.
   */
  public Matrix3D deriveP2p()
  {
    final CornerCabinet parentCabinet = getParent();

    final PlinthSystem plinthSystem = getPlinthSystem();
    final boolean isLeft = isLeft();

    // The inherited depth, used as the extra offset along the plinth's length for the left side.
    final double dz = getDz();

    // Distance from the cabinet's reference edge to where the plinth starts, for example an offset
    // of 600, a radius of 0 and a front inset of 50 give 650.
    final double xPos0 = parentCabinet.getCornerOffset() + parentCabinet.getCornerRadius() + ( plinthSystem == null ? 0.0 : plinthSystem.getPlinthInsetFront() );

    // The fourth value of each row is the translation. With a parent width of 1000, an xPos0 of
    // 650 and a dz of 18, the left plinth sits at x 332, y 0. The right one sits at x 350, y 668,
    // and both are raised by the bottom inset.
    return isLeft
      ? new Matrix3D( 0,0,1,
                      parentCabinet.getDx() - xPos0 -dz,
                      1,0,0,
                      0,
                      0,1,0,
                      plinthSystem == null ? 0.0 : plinthSystem.getPlinthInsetBottom()
                    )
      : new Matrix3D( 1,0,0,
                      parentCabinet.getDx() - xPos0,
                      0,0,-1,
                      xPos0+dz,
                      0,1,0,
                      plinthSystem == null ? 0.0 : plinthSystem.getPlinthInsetBottom()
                    );

  }

  @Override
  public double getDx()
  {
    return _dx.needUpdate()?_dx.setDerived(deriveDx()):_dx.get();
  }

  /**
   * Same start distance as deriveP2p, lengthened by the depth only for the left plinth: 650 plus
   * 18 gives 668 on the left and 650 on the right.
   */
  public double deriveDx()
  {
    final CornerCabinet parentCabinet = getParent();

    final PlinthSystem plinthSystem = getPlinthSystem();

    return  parentCabinet.getCornerOffset() + parentCabinet.getCornerRadius() + ( plinthSystem == null ? 0.0 : plinthSystem.getPlinthInsetFront() )
        + (isLeft()?getDz():0.0);
  }

  @Override
  public double getDy()
  {
    return _dy.needUpdate()?_dy.setDerived(deriveDy()):_dy.get();
  }

  /**
   * The parent's plinth height minus the top and bottom insets, for example 100 minus 10 minus 5
   * gives 85.
   */
  public double deriveDy()
  {
    final CornerCabinet parentCabinet = getParent();

    final PlinthSystem plinthSystem = getPlinthSystem();

    return parentCabinet.getPlinthHeight() - ( plinthSystem == null ? 0.0 : plinthSystem.getPlinthInsetTop() )
          - ( plinthSystem == null ? 0.0 : plinthSystem.getPlinthInsetBottom() );

  }

  @Override
  public DesignMaterials getDesignMaterials()
  {
    return _designMaterials.needUpdate()?_designMaterials.setDerived(deriveDesignMaterials()):_designMaterials.get();
  }

  @Nullable
  public DesignMaterials deriveDesignMaterials()
  {
    // Materials come from the parent's interior layout, so a change there is picked up on the next
    // derivation.
    return getParent().getInteriorLayout().getMainMaterials();
  }

  protected void init(@Nullable CornerCabinet parent, boolean left)
  {
    // The parent is stored before the flag because the derived getters read both through getParent
    // and isLeft.
    super.init(parent);
    _left.set(left);
  }

  /**
   * Booleans and doubles come back boxed through the lazy getters; other names go to the
   * superclass.
   */
  @Override
  @NotNull
  public Object getFieldValue(@NotNull String field)
    throws NoSuchFieldException
  {
    final Object value;
    switch (field)
    {
      case LEFT:
        value = isLeft();
        break;

      case "parentProduct":
        value = getParentProduct();
        break;

      case "plinthSystem":
        value =  getPlinthSystem();
        break;

      case "p2p":
        value =  getP2p();
        break;

      case "dx":
        value =  getDx();
        break;

      case "dy":
        value =  getDy();
        break;

      case "designMaterials":
        value =  getDesignMaterials();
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
    // Parent product, plinth system and design materials are added after the superclass references
    // so that traversal reaches them too.
    getReferencedObjects(references, visitedObjects, type, getParentProduct());
    getReferencedObjects(references, visitedObjects, type, getPlinthSystem());
    getReferencedObjects(references, visitedObjects, type, getDesignMaterials());
  }

  @Override
  @Nullable
  public CornerCabinet getParent()
  {
    return (CornerCabinet) super.getParent();
  }

  @Override
  public Material deriveMaterial()
  {
    // The plinth material is taken from the parent cabinet and is not stored on the plinth.
    final CornerCabinet cornerCabinet = getParent();
    return cornerCabinet.getPlinthMaterial();
  }

  @Override
  public void deriveConnections()
  {
    // This counts the connections written so far; addConnection stores each one at this index and
    // returns the new count.
    int length = 0;
    final CornerCabinet cornerCabinet = getParent();

    // The left plinth connects to the cabinet's left side panel, and the right one to its right
    // side panel.
    final DesignPanel sidePanel = isLeft() ? cornerCabinet.getLeftSidePanel() : cornerCabinet.getRightSidePanel();
    // A side connection is added only when both the side panel and a side connection system exist.
    if (sidePanel != null && getSideConnectionSystem() != null)
    {
      final LayoutCabinetPlinthSideConnection connection = new LayoutCabinetPlinthSideConnection(_model, this, sidePanel);
      length = AbstractPanelConnection.addConnection(_connections, length, connection);
    }

    final AugmentedList<CornerPanelPosition> panelPositions = cornerCabinet.getPanelPositions();
    if (!panelPositions.isEmpty() && getFloorConnectionSystem() != null)
    {
      // Only the right plinth of a cabinet with split corner panels uses the second panel of the
      // first position; every other case uses the first panel.
      final boolean splitPanel = !isLeft() && cornerCabinet.getCornerPanelType() == InteriorSystem.CornerPanelType.SPLIT;
      final DesignPanel floorPanel = (DesignPanel) panelPositions.getFirst().getPanels().get( splitPanel ? 1 : 0 );
      final LayoutCabinetPlinthFloorConnection connection = new LayoutCabinetPlinthFloorConnection(_model, this, floorPanel);
      length = AbstractPanelConnection.addConnection(_connections, length, connection);
    }

    // Trimming to the count drops connections left over from an earlier derivation that produced
    // more.
    _connections.setLength(length);
  }
}
