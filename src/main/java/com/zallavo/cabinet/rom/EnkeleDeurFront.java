/*
 * Models a single-door front whose front position and door panel are derived reference fields,
 * each created on first getter access and then reused. The door panel is built from the front
 * position, so deriving the door first derives the position. Field lookup, the referenced-object
 * walk and visitor traversal all go through the same getters. The front's depth is the door
 * thickness plus the front gap of the door's damper system.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class EnkeleDeurFront extends FrontObject {
    public static final String FRONT_POSITION = "frontPosition";
    /**
     * Positie van parent front op de ruimte
     */
    public final ReferenceValue<DefaultFrontPosition> _frontPosition = new ReferenceValue<DefaultFrontPosition>
(
        this, false,
        FieldValue.Protection.DERIVED, FRONT_POSITION
    );

    public static final String DEUR = "deur";
    /**
     * Deur op de ruimte.
     */
    public final ReferenceValue<DeurPaneel> _deur = new ReferenceValue<DeurPaneel>
(
        this, false,
        FieldValue.Protection.DERIVED, DEUR
    );

    public EnkeleDeurFront(RomModel<?> model) {
        super(model);
        addField(_frontPosition);
        addField(_deur);
    }

    /**
     * The front space's ROM model is used when one is given, so the front joins that model; the
     * model argument is only used for a null front space.
     */
    public EnkeleDeurFront(RomModel<?> model, @Nullable FrontRuimte frontRuimte) {
        this(frontRuimte != null ? frontRuimte.getROM() : model);
        init(frontRuimte);
    }

    public DefaultFrontPosition getFrontPosition() {
        // If not needing update
        if (!_frontPosition.needUpdate()) {
            // Return value
            return _frontPosition.get();
        }

        // Set derived value
        return _frontPosition.setDerived(deriveFrontPosition());
    }

    public DefaultFrontPosition deriveFrontPosition() {
        DefaultFrontPosition sysValue;
        // Keeps an already stored position; a new one, owned by this front, is created only when
        // none exists.
        return (sysValue=_frontPosition.get())!=null ? sysValue : new DefaultFrontPosition(_model, this);
    }

    public DeurPaneel getDeur() {
        // If not needing update
        if (!_deur.needUpdate()) {
            // Return value
            return _deur.get();
        }

        // Set derived value
        return _deur.setDerived(deriveDeur());
    }

    public DeurPaneel deriveDeur() {
        DeurPaneel sysValue;
        // getFrontPosition is called here, so a missing position is derived before the door that
        // depends on it is built.
        return (sysValue=_deur.get())!=null ? sysValue : new DeurPaneel(_model, getFrontPosition());
    }

    @Override
    protected void init(FrontRuimte parent) {
        // Only delegates to the superclass init; neither field is derived here.
        super.init(parent);
    }

    @Override
    public Object getFieldValue(String field)
        throws NoSuchFieldException
    {
        switch (field) {
        case FRONT_POSITION: return getFrontPosition();
        case DEUR: return getDeur();
        }
        return super.getFieldValue(field);
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter) {
        super.getReferencedObjects(result, visited, filter);
        getReferencedObjects(result, visited, filter, getFrontPosition());
        getReferencedObjects(result, visited, filter, getDeur());
    }

    // Custom code
    @Override
    public void accept(Visitor v) {
        // The superclass visit runs first, then the door panel's.
        super.accept(v);
        getDeur().accept(v);
    }

    // FrontObject: Bepaalt de diepte van de EnkeleDeurFront
    @Override
    public double deriveDiepte() {
        DeurPaneel deurPaneel = getDeur();
        // A null door yields depth 0. Otherwise a door Dz of 19 with a damper front gap of 2 gives
        // 21, and a door without a damper system gives just its Dz.
        DamperSystem damper = deurPaneel == null ? null : deurPaneel.getDamperSystem();
        double d = deurPaneel != null ? deurPaneel.getDz() : 0.0;
        return d+(damper != null ? damper.getFrontGap() : 0.0);
    }
}
