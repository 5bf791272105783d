/*
 * Builds a two-layer panel composite: a "base" part that takes the composite panel's dx and dy,
 * and an "extra" part that is one unit smaller in each direction, offset by half a unit and placed
 * at z equal to the base part's dz. The composite refuses any parent, so createMaterial wraps a
 * parentless instance in a CompositeMaterial. The static getters then read the two materials back
 * out of such a material by the names "base" and "extra".
 */
package com.zallavo.product.rom;

import com.rentario.propertyeditors.expression.BinaryExpression;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.FieldAccess;
import com.rentario.propertyeditors.expression.MethodCall;
import com.rentario.propertyeditors.expression.ParamExpression;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

public class LayeredPanelComposite
  extends PanelComposite
{

  public LayeredPanelComposite(final RomModel<?> model)
  {
    super(model);
  }

  public LayeredPanelComposite(final RomModel<?> model, @Nullable final nobody parent, final BoardAndEdgebandMaterial baseMaterial, final BoardAndEdgebandMaterial extraMaterial)
  {
    // When parent is non-null, its getROM() result replaces model, so the composite is created in
    // the parent's model.
    this((parent != null) ? parent.getROM() : model);

    // init runs after this(...) has set _model, which both part constructors need.
    init(parent, baseMaterial, extraMaterial);
  }

  @SuppressWarnings({ "AutoBoxing", "HardcodedLineSeparator" })
  protected void init(final nobody parent, final BoardAndEdgebandMaterial baseMaterial, final BoardAndEdgebandMaterial extraMaterial)
  {
    super.init(parent);

    //Base
    final PanelCompositePart basePart = new PanelCompositePart(_model, this);
    basePart._name.set("base");
    // The size is an expression on the "compositePanel" parameter, so it follows the panel's dx
    // and dy instead of being fixed when the part is built.
    basePart._dx.setExpression(new FieldAccess(new ParamExpression("compositePanel"), false, "dx"));
    basePart._dy.setExpression(new FieldAccess(new ParamExpression("compositePanel"), false, "dy"));
    basePart._material.set(baseMaterial);
    getParts().add(basePart);

    //Extra
    final PanelCompositePart extraPart = new PanelCompositePart(_model, this);
    extraPart._name.set("extra");
    // Example: a compositePanel dx of 600 gives an extra dx of 599. With _x at 0.5 the extra part
    // spans 0.5 to 599.5, leaving half a unit at each edge.
    extraPart._dx.setExpression(new BinaryExpression(new FieldAccess(new ParamExpression("compositePanel"), false, "dx"), BinaryExpression.Operator.MINUS, new ConstantExpression(1)));
    extraPart._dy.setExpression(new BinaryExpression(new FieldAccess(new ParamExpression("compositePanel"), false, "dy"), BinaryExpression.Operator.MINUS, new ConstantExpression(1)));
    extraPart._x.set(0.5);
    extraPart._y.set(0.5);
    // z is the dz of whatever getPanelByPart("base") returns, called with no target object. For
    // example, a base panel 18 thick puts the extra layer at z 18.
    extraPart._z.setExpression(new FieldAccess(new MethodCall(null, false, "getPanelByPart", new ConstantExpression("base")), false, "dz"));
    extraPart._material.set(extraMaterial);
    getParts().add(extraPart);
  }


  @Nullable
  @Override
  public nobody getParent()
  {
    // Always null, matching setParent, which accepts only null.
    return null;
  }


  @Override
  public void setParent(final RomObject parent)
  {
    // super.setParent runs first. Null then passes, and any other parent raises AssertionError.
    super.setParent(parent);
    if (parent != null)
      throw new AssertionError("can't have parent");
  }

  public static CompositeMaterial createMaterial(final RomModel<?> _model, final BoardAndEdgebandMaterial baseMaterial, final BoardAndEdgebandMaterial extraMaterial)
  {
    // Both the composite and the CompositeMaterial get a null parent, which is the only parent
    // setParent accepts.
    return new CompositeMaterial(_model, null, new LayeredPanelComposite(_model, null, baseMaterial, extraMaterial));
  }


  /**
   * A plain BoardAndEdgebandMaterial counts as its own base. A composite yields its "base" entry
   * only if that entry is a BoardAndEdgebandMaterial. Anything else, including null, gives null.
   */
  public static BoardAndEdgebandMaterial getBaseMaterial(final Material material)
  {
    final BoardAndEdgebandMaterial result;
    if (material instanceof BoardAndEdgebandMaterial)
    {
      result = (BoardAndEdgebandMaterial)material;
    }
    else if (material instanceof CompositeMaterial)
    {
      final Material base = ((CompositeMaterial)material).getMaterial("base");
      result = (base instanceof BoardAndEdgebandMaterial) ? (BoardAndEdgebandMaterial)base : null;
    }
    else
    {
      result = null;
    }
    return result;
  }


  public static BoardAndEdgebandMaterial getExtraMaterial(final Material material)
  {
    final BoardAndEdgebandMaterial result;
    // Unlike getBaseMaterial, a plain board material has no extra layer, so only a composite whose
    // "extra" entry is a BoardAndEdgebandMaterial gives a non-null result.
    if (material instanceof CompositeMaterial)
    {
      final Material extra = ((CompositeMaterial)material).getMaterial("extra");
      result = (extra instanceof BoardAndEdgebandMaterial) ? (BoardAndEdgebandMaterial)extra : null;
    }
    else
    {
      result = null;
    }
    return result;
  }
}
