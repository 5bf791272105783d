/*
 * Accumulates a mass total in _mass as the Visitor base walks a product. Each visited product
 * other than the visitor's own parent adds its getMass(), each hardware application with an
 * article adds that article's mass, and connections add nothing. The init overloads only forward
 * the interest flags to Visitor, and the one without flags turns hardware interest on. reset sets
 * the total back to zero between walks.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * This visitor calculates the mass of a product. It sums the masses of visited sub-products and hardware articles.
 */
public class MassVisitor
  extends Visitor
{
  public static final String MASS = "mass";

  public final FloatValue _mass = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, MASS);

  public MassVisitor(final RomModel<?> model)
  {
    super(model);
    addField(_mass);
  }

  public MassVisitor(final RomModel<?> model, @Nullable final Product parent)
  {
    // When parent is non-null, its ROM replaces model before init attaches the visitor to that
    // parent.
    this((parent != null) ? parent.getROM() : model);

    init(parent);
  }


  public MassVisitor(final RomModel<?> model, @Nullable final Product parent, final boolean interestedInHardware)
  {
    this((parent != null) ? parent.getROM() : model);

    init(parent, interestedInHardware);
  }


  public MassVisitor(final RomModel<?> model, @Nullable final Product parent, final boolean interestedInHardware, final boolean interestedInConnections)
  {
    this((parent != null) ? parent.getROM() : model);

    init(parent, interestedInHardware, interestedInConnections);
  }


  public MassVisitor(final RomModel<?> model, @Nullable final Product parent, final boolean interestedInHardware, final boolean interestedInConnections, final boolean interestedInProductRecursion)
  {
    this((parent != null) ? parent.getROM() : model);

    init(parent, interestedInHardware, interestedInConnections, interestedInProductRecursion);
  }

  public double getMass()
  {
    // A total that needs updating is re-derived through deriveMass, which always yields 0.0, so a
    // stale total restarts from zero. Otherwise the accumulated value is returned.
    return !_mass.needUpdate() ? _mass.get() : _mass.setDerived(deriveMass());
  }


  public double deriveMass()
  {
    return 0.0;
  }


  protected void init(final Product parent)
  {
    // Hardware interest defaults to true, so article masses are counted unless a flag overload
    // says otherwise.
    super.init(parent, true);
  }


  protected void init(final Product parent, final boolean interestedInHardware)
  {
    super.init(parent, interestedInHardware);
  }


  protected void init(final Product parent, final boolean interestedInHardware, final boolean interestedInConnections)
  {
    super.init(parent, interestedInHardware, interestedInConnections);
  }

  protected void init(final Product parent, final boolean interestedInHardware, final boolean interestedInConnections, final boolean interestedInProductRecursion)
  {
    super.init(parent, interestedInHardware, interestedInConnections, interestedInProductRecursion);
  }

  @Override
  public Object getFieldValue(final String fieldName)
      throws NoSuchFieldException
  {
    switch (fieldName)
    {
      case MASS:
        // Returns the total through getMass, so a stale value is re-derived first; it comes back
        // boxed as a Double.
        return getMass();
    }
    return super.getFieldValue(fieldName);
  }


  @Nullable
  @Override
  public Product getParent()
  {
    return (Product)super.getParent();
  }

  @Override
  public void visitProduct(final Product product)
  {
    // The product being visited for is skipped, so only other products add their mass.
    if (product != getParent())
    {
      _mass.set(getMass() + product.getMass());
    }
  }


  @Override
  public void visitHardwareApplication(final HardwareApplication hardwareApplication)
  {
    final ArticleDSO article = hardwareApplication.getArticle();
    if (article != null)
    {
      // Applications without an article add nothing. Example: a total of 2.5 and an article mass
      // of 0.4 give 2.9.
      _mass.set(getMass() + article.getMass());
    }
  }


  @SuppressWarnings({ "NoopMethodInAbstractClass" })
  @Override
  public void visitConnection(final AbstractPanelConnection connection)
  {
    // do nothing, you can override to take connection materials into account
  }

  public void reset()
  {
    _mass.set(0.);
  }
}
