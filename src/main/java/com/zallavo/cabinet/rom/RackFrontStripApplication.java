/*
 * Places a front strip hardware article on a rack panel. The parent is a RackPanel, and nearly
 * every property is derived from it: dx, the parent product and the p2p matrix are copied from the
 * panel, dy and dz are 0, and the rack is the panel's parent. The article itself comes from the
 * rack's front strip setting, and the associated panels list names the host panel. Each getter
 * returns the cached field value while no update is needed, and otherwise derives the value and
 * stores it with setDerived.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Rack front strip (ster) application.
 */
public class RackFrontStripApplication extends HardwareArticleApplication
{
    public static final String RACK = "rack";
    public final ReferenceValue<Rack> _rack = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, RACK);
    public Rack getRack()
    {
        if (!_rack.needUpdate())
            return _rack.get();

        return _rack.setDerived(deriveRack());
    }
    public Rack deriveRack()
    {
        // The parent RackPanel's own parent.
        return getParent().getParent();
    }


    /**
     * Hardware article.
     */
    public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class);
    @Override
    public HardwareArticle getHardwareArticle()
    {
        if (!_hardwareArticle.needUpdate())
            return _hardwareArticle.get();

        return _hardwareArticle.setDerived(deriveHardwareArticle());
    }
    public HardwareArticle deriveHardwareArticle()
    {
        // Follows the rack's front strip article, which is either set explicitly on the rack or
        // derived from its rack system.
        return getRack().getFrontStripHardwareArticle();
    }


    /**
     * Panels this strip is associated with.
     */
    public final RomAggregation<Product> _associatedPanels = new RomAggregation<>(this, false, FieldValue.Protection.DERIVED, "associatedPanels", new ReferenceValue<Product>(this, false, FieldValue.Protection.DERIVED, null));
    @Override
    public AugmentedList<Product> getAssociatedPanels()
    {
        if (!_associatedPanels.needUpdate())
            return _associatedPanels;

        deriveAssociatedPanels();
        return _associatedPanels.updateDone();
    }
    public void deriveAssociatedPanels()
    {
        // Fixes the list at two entries and fills both with the parent panel.
        _associatedPanels.setLength(2);
        _associatedPanels.set(0, this.getParent());
        _associatedPanels.set(1, this.getParent());
    }

    /**
     * Positioning.
     */
    public final FloatValue _dx = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dx");
    @Override
    public double getDx()
    {
        if (!_dx.needUpdate())
            return _dx.get();

        return _dx.setDerived(deriveDx());
    }
    public double deriveDx()
    {
        // The horizontal offset follows the host panel; dy and dz below are fixed at 0.
        return getParent().getDx();
    }
    @Override
    public double getDy()
    {
        if (!_dy.needUpdate())
            return _dy.get();

        return _dy.setDerived(deriveDy());
    }
    public double deriveDy()
    {
        return 0.0;
    }
    @Override
    public double getDz()
    {
        if (!_dz.needUpdate())
            return _dz.get();

        return _dz.setDerived(deriveDz());
    }
    public double deriveDz()
    {
        return 0.0;
    }
    /**
     * Declared after their getters, but like all field initializers these run before the
     * constructor body, so addField receives them already set.
     */
    public final FloatValue _dy = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dy");
    public final FloatValue _dz = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dz");


    /**
     * Product that contextually hosts this application.
     */
    public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "parentProduct");
    @Override
    public Product getParentProduct()
    {
        if (!_parentProduct.needUpdate())
            return _parentProduct.get();

        return _parentProduct.setDerived(deriveParentProduct());
    }
    public Product deriveParentProduct()
    {
        // Delegates to the panel, so the strip shares the panel's parent product.
        return getParent().getParentProduct();
    }

    public final Matrix3dValue _p2p = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "p2p");
    @Override
    public Matrix3D getP2p()
    {
        if (!_p2p.needUpdate())
            return _p2p.get();

        return _p2p.setDerived(deriveP2p());
    }
    public Matrix3D deriveP2p()
    {
        // Uses the panel's p2p matrix as is.
        return getParent().getP2p();
    }

    /**
     * Constructor.
     *
     * @param model Associated model.
     */
    public RackFrontStripApplication(RomModel<?> model)
    {
        super(model);
        addField(_rack);
        addField(_hardwareArticle);
        addField(_associatedPanels);
        addField(_dx);
        addField(_dy);
        addField(_dz);
        addField(_parentProduct);
        addField(_p2p);
    }

    /**
     * Constructor.
     *
     * @param model  ROM model.
     * @param parent Parent of this object.  Set to {@code null} to create an
     *               unparented object.
     */
    public RackFrontStripApplication(RomModel<?> model, @Nullable RackPanel parent)
    {
        // Uses the parent's ROM when a parent is given, so the strip belongs to the panel's model;
        // init then links it to the panel.
        this((parent != null) ? parent.getROM() : model);
        init(parent);
    }

    /**
     * Narrows the accepted parent to RackPanel, the type getParent casts to.
     */
    protected void init(RackPanel parent)
    {
        super.init(parent);
    }

    @Override
    public Object getFieldValue(String fieldName)
    throws NoSuchFieldException
    {
        Object result;
        // Field names other than RACK are string literals here and must match the names given to
        // the field objects above.
        switch (fieldName)
        {
            case RACK: result = getRack(); break;
            case "hardwareArticle": result = getHardwareArticle(); break;
            case "associatedPanels": result = getAssociatedPanels(); break;
            case "dx": result = getDx(); break;
            case "dy": result = getDy(); break;
            case "dz": result = getDz(); break;
            case "parentProduct": result = getParentProduct(); break;
            case "p2p": result = getP2p(); break;
            default: result = super.getFieldValue(fieldName);
        }
        return result;
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter)
    {
        // After the inherited references, adds the rack, both associated panel entries and the
        // parent product.
        super.getReferencedObjects(result, visited, filter);
        getReferencedObjects(result, visited, filter, getRack());
        getReferencedObjects(result, visited, filter, getAssociatedPanels());
        getReferencedObjects(result, visited, filter, getParentProduct());
    }

    @Override
    public RackPanel getParent()
	{
		// The cast relies on the parent being a RackPanel, as the parented constructor and init
		// require.
		return (RackPanel) super.getParent();
	}
}
