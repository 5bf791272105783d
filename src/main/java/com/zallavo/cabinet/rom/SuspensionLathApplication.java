/*
 * Models one connector of a suspension system as a mounting application whose geometry and
 * associations are all derived from its parent OphangSysteem. Every derived field uses the same
 * lazy pattern: the getter returns the stored value unless the field needs an update, and
 * otherwise it calls the matching derive method and stores the result with setDerived. The
 * connector's position in the parent's connector list fixes its lath and side. The lath index
 * selects its distance from the top, and that distance feeds both the placement matrix and the
 * vertical band used to collect associated panels.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.Mounting;
import com.zallavo.product.rom.MountingApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class SuspensionLathApplication
  extends MountingApplication
{
  public static final String LATH_INDEX = "lathIndex";
  public final IntValue _lathIndex = new IntValue(this,false, FieldValue.Protection.DERIVED,LATH_INDEX);

  public static final String CABINET_PART = "cabinetPart";
  public final BooleanValue _cabinetPart = new BooleanValue(this,false, FieldValue.Protection.DERIVED,CABINET_PART);

  public static final String DISTANCE_FROM_TOP = "distanceFromTop";
  public final FloatValue _distanceFromTop = new FloatValue(this,false, FieldValue.Protection.DERIVED,DISTANCE_FROM_TOP);

  public static final String HEIGHT = "height";
  public final FloatValue _height = new FloatValue(this,false, FieldValue.Protection.DERIVED,HEIGHT);

  public final ReferenceValue<Kast> _parentProduct = new ReferenceValue<Kast>(this,false, FieldValue.Protection.DERIVED,"parentProduct");

  public final Matrix3dValue _p2p = new Matrix3dValue(this,false, FieldValue.Protection.DERIVED,"p2p");

  public final FloatValue _dx = new FloatValue(this,false, FieldValue.Protection.DERIVED,"dx");

  public final FloatValue _dy = new FloatValue(this,false, FieldValue.Protection.DERIVED,"dy");

  public final FloatValue _dz = new FloatValue(this,false, FieldValue.Protection.DERIVED,"dz");

  /**
   * Automatically maintained list of product references, filled by deriveAssociatedPanels; the
   * element template passes null as its name.
   */
  public final RomAggregation<Product> _associatedPanels = new RomAggregation<Product>(this,false, FieldValue.Protection.AUTOMATIC,"associatedPanels", new ReferenceValue<Product>(this,false, FieldValue.Protection.AUTOMATIC,null));

  public SuspensionLathApplication(final RomModel<?> model)
  {
    super(model);
    addField(_lathIndex);
    addField(_cabinetPart);
    addField(_distanceFromTop);
    addField(_height);
    addField(_parentProduct);
    addField(_p2p);
    addField(_dx);
    addField(_dy);
    addField(_dz);
    addField(_associatedPanels);
  }

  public SuspensionLathApplication(final RomModel<?> model, @Nullable final OphangSysteem parent, final Mounting db)
  {
    // Uses the parent's model when a parent is given, so the model argument only matters when
    // parent is null; the delegated constructor registers all fields before init runs.
    this((parent != null) ? parent.getROM() : model);
    init(parent,db);
  }

  @Override
  protected void check()
    throws RomException
  {
    super.check();
    check_coveredByPanels();
  }

  public int getLathIndex()
  {
    return !_lathIndex.needUpdate() ? _lathIndex.get() : _lathIndex.setDerived(deriveLathIndex());
  }

  /**
   * Connectors come in pairs, one pair per lath.
   */
  public int deriveLathIndex()
  {
    // Integer division maps indices 0 and 1 to lath 0, and 2 and 3 to lath 1; a connector missing
    // from the list gives indexOf -1, which also divides to 0.
    return getParent().getConnectors().indexOf(this) / 2;
  }

  public boolean isCabinetPart()
  {
    return !_cabinetPart.needUpdate() ? _cabinetPart.get() : _cabinetPart.setDerived(deriveCabinetPart());
  }

  public boolean deriveCabinetPart()
  {
    // Even positions are the cabinet side of each pair: index 4 gives true and index 5 gives
    // false, and a missing connector (-1 % 2 is -1) gives false.
    return getParent().getConnectors().indexOf(this) % 2 == 0;
  }

  public double getDistanceFromTop()
  {
    return !_distanceFromTop.needUpdate() ? _distanceFromTop.get() : _distanceFromTop.setDerived(deriveDistanceFromTop());
  }

  public double deriveDistanceFromTop()
  {
    // The positions list is indexed by lath rather than by connector, so both connectors of a pair
    // share one distance; a stale lath index is derived first.
    return getParent().getSuspensionLathPositions().get(getLathIndex());
  }

  public double getHeight()
  {
    return !_height.needUpdate() ? _height.get() : _height.setDerived(deriveHeight());
  }

  public double deriveHeight()
  {
    // Read from getMeasure under the key height with 85 as the second argument; dy and dz use the
    // same call shape with their own keys.
    return getMeasure("height",85);
  }

  @Override
  public Kast getParentProduct()
  {
    return !_parentProduct.needUpdate() ? _parentProduct.get() : _parentProduct.setDerived(deriveParentProduct());
  }

  public Kast deriveParentProduct()
  {
    return getParent().getKast();
  }

  @Override
  public Matrix3D getP2p()
  {
    return !_p2p.needUpdate() ? _p2p.get() : _p2p.setDerived(deriveP2p());
  }

  public Matrix3D deriveP2p()
  {
    // Takes the parent's MCS-to-KCS transform and subtracts this lath's distance from the top
    // along z, so a larger entry in the lath positions places the lath lower.
    return
      getParent().getMcsToKcs()
                 .minus(0, 0, getDistanceFromTop());
  }

  @Override
  public double getDx()
  {
    return !_dx.needUpdate() ? _dx.get() : _dx.setDerived(deriveDx());
  }

  public double deriveDx()
  {
    // Spans the parent's full KCS width; for example, X1 = 18 and X2 = 582 give 564.
    return getParent().getKcsX2() - getParent().getKcsX1();
  }

  @Override
  public double getDy()
  {
    return !_dy.needUpdate() ? _dy.get() : _dy.setDerived(deriveDy());
  }

  public double deriveDy()
  {
    return getMeasure("totalThickness",20);
  }

  @Override
  public double getDz()
  {
    return !_dz.needUpdate() ? _dz.get() : _dz.setDerived(deriveDz());
  }

  public double deriveDz()
  {
    return getMeasure("totalHeight",150);
  }

  @Override
  public AugmentedList<Product> getAssociatedPanels()
  {
    // Unlike the scalar fields, the aggregation is refilled in place by deriveAssociatedPanels,
    // then marked current by updateDone, whose return value is handed back.
    if (_associatedPanels.needUpdate())
    {
      deriveAssociatedPanels();
      return _associatedPanels.updateDone();
    }
    return _associatedPanels;
  }

  public void deriveAssociatedPanels()
  {
    final AugmentedList<Product> result = new AugmentedArrayList<>();
    final OphangSysteem ophangSysteem = getParent();
    final FrontRuimte frontRuimte = ophangSysteem.getParent();
    // The front area's left and right side panels are added first, whatever the lath height.
    result.add(frontRuimte.getLeftSide().getPanel());
    result.add(frontRuimte.getRightSide().getPanel());
    // The lath occupies a z band measured down from the suspension system's top: KcsZ2 = 2000,
    // distance from top 100 and height 85 give a band from 1815 to 1900.
    double kcsZ2 = ophangSysteem.getKcsZ2() - getDistanceFromTop();
    double kcsZ1 = kcsZ2 - getHeight();
    for (Paneel panel: ophangSysteem.getCoveringPanels())
    {
      // Inclusive overlap test, so a covering panel that only touches the band, such as one
      // spanning 1900 to 2100, is still added.
      if (panel.getKcsZ1() <= kcsZ2 && panel.getKcsZ2() >= kcsZ1)
        result.add(panel);
    }
    // Replaces the whole contents in one step, so panels from an earlier derivation do not linger.
    _associatedPanels.setAll(result);
  }

  protected void init(@Nullable final OphangSysteem parent, final Mounting db)
  {
    super.init(parent,db);
  }

  public void check_coveredByPanels() throws RomException {}

  @Override
  public OphangSysteem getParent()
  {
    // Narrows the inherited parent; a parent of any other type fails the cast with
    // ClassCastException.
    return (OphangSysteem)super.getParent();
  }

  public Object getFieldValue(final String fieldName)
    throws NoSuchFieldException
  {
    // Name-based reads go through the lazy getters, so reading a stale field by name derives it;
    // names not listed are passed to the superclass.
    switch (fieldName)
    {
      case LATH_INDEX: return getLathIndex();
      case CABINET_PART: return isCabinetPart();
      case DISTANCE_FROM_TOP: return getDistanceFromTop();
      case HEIGHT: return getHeight();
      case "parentProduct": return getParentProduct();
      case "p2p": return getP2p();
      case "dx": return getDx();
      case "dy": return getDy();
      case "dz": return getDz();
      case "associatedPanels": return getAssociatedPanels();
      default: return super.getFieldValue(fieldName);
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visitedObjects, final Class<? extends T> filterClass)
  {
    // Adds the parent cabinet and each associated panel to the traversal after the inherited
    // references; calling these getters may trigger their derivation.
    super.getReferencedObjects(result,visitedObjects,filterClass);
    getReferencedObjects(result,visitedObjects,filterClass,getParentProduct());
    getReferencedObjects(result,visitedObjects,filterClass,getAssociatedPanels());
  }

  @Override
  public double deriveMeasure()
  {
    // The measure stays 0 when there is no article or its unit code is piece; otherwise it is the
    // absolute lath width, so dx = -564 gives 564.
    double result = 0;
    final ArticleDSO article = getArticle();
    if (article != null)
    {
      final String unitCode = article.getUnitCode();
      if (!unitCode.equals("piece"))
        result = Math.abs((getDx()));
    }
    return result;
  }
}
