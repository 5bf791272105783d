/*
 * Models a double-wall space that owns a left and a right DubbeleWandPaneel, each held in a
 * derived reference field that its getter fills on first use and then reuses. The getters feed the
 * generic field lookup, the referenced-object walk, visitor traversal and the size derivation,
 * which adds both panel thicknesses to the cabinet's double-wall gap. Constructing with a parent
 * runs init, which creates both panels at once, and check rejects any parent other than the
 * cabinet's root space.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class DubbeleWandRuimte extends ObjectRuimte {
    public static final String PANEEL_LINKS = "paneelLinks";
    /**
     * Paneel aan de linker kant van deze ruimte.
     */
    public final ReferenceValue<DubbeleWandPaneel> _paneelLinks = new ReferenceValue<DubbeleWandPaneel>
(
        this, false,
        FieldValue.Protection.DERIVED, PANEEL_LINKS
    );

    public static final String PANEEL_RECHTS = "paneelRechts";
    /**
     * Paneel aan de rechter kant van deze ruimte.
     */
    public final ReferenceValue<DubbeleWandPaneel> _paneelRechts = new ReferenceValue<DubbeleWandPaneel>
(
        this, false,
        FieldValue.Protection.DERIVED, PANEEL_RECHTS
    );

    public DubbeleWandRuimte(RomModel<?> model) {
        super(model);
        addField(_paneelLinks);
        addField(_paneelRechts);
    }

    /**
     * When a parent is given, its ROM model wins over the passed model, so the space and its
     * panels live in the parent's model; the model argument is only used when the parent is null.
     */
    public DubbeleWandRuimte(RomModel<?> model, @Nullable VerdeelRuimte parent) {
        this(parent != null ? parent.getROM() : model);
        init(parent);
    }

    // Checks
    @Override
    protected void check()
        throws RomException
    {
        super.check();
        check_inRoot();
    }

    public DubbeleWandPaneel getPaneelLinks() {
        // needUpdate being false means the stored panel is current; otherwise the derived panel is
        // stored and setDerived's return value is handed back.
        if (!_paneelLinks.needUpdate()) return _paneelLinks.get();

        return _paneelLinks.setDerived(derivePaneelLinks());
    }

    public DubbeleWandPaneel derivePaneelLinks() {
        // Reuses an existing panel so that re-deriving keeps the same object; only a missing panel
        // is replaced by a new one owned by this space.
        if (_paneelLinks.get()==null) return new DubbeleWandPaneel(_model, this);
        return _paneelLinks.get();
    }

    public DubbeleWandPaneel getPaneelRechts() {
        if (!_paneelRechts.needUpdate()) return _paneelRechts.get();

        return _paneelRechts.setDerived(derivePaneelRechts());
    }

    public DubbeleWandPaneel derivePaneelRechts() {
        if (_paneelRechts.get()==null) return new DubbeleWandPaneel(_model, this);
        return _paneelRechts.get();
    }

    @Override
    protected void init(VerdeelRuimte parent) {
        super.init(parent);
        // Calling both getters right after super.init creates the two panels during construction
        // instead of on first access.
        getPaneelLinks(); getPaneelRechts();
    }

    @Override
    public Object getFieldValue(String field)
        throws NoSuchFieldException
    {
        switch (field) {
        case PANEEL_LINKS: return getPaneelLinks();
        case PANEEL_RECHTS: return getPaneelRechts();
        }
        return super.getFieldValue(field);
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter) {
        super.getReferencedObjects(result, visited, filter);
        getReferencedObjects(result, visited, filter, getPaneelLinks());
        getReferencedObjects(result, visited, filter, getPaneelRechts());
    }

// Custom code
    public DubbeleWandPaneel andere(DubbeleWandPaneel ene) {
        // Compares by identity: passing the left panel yields the right one, and any other
        // argument, including null or a panel of another space, yields the left panel.
        return getPaneelLinks()==ene ? getPaneelRechts() : getPaneelLinks();
    }

    @Override
    public void accept(Visitor v) {
        // Only the two panels are visited, left before right; the superclass visit is not invoked.
        getPaneelLinks().accept(v);
        getPaneelRechts().accept(v);
    }

    @Override
    public double deriveGrootte() {
        // Panel Dz values of 18 each and a double-wall gap of 10 give 18 + 10 + 18 = 46.
        return getPaneelLinks().getDz()+getKast().getDoubleWallGap()+getPaneelRechts().getDz();
    }

    @Override
    public boolean deriveAutomatischVerdeeld() {
        return true;
    }

    public void check_inRoot() throws RomException {
        // A double wall may only be placed directly in the root space of the cabinet.
        if (getParent()!=getKast().getRootRuimte()) {
            throw new RomException(this, 1, "root");
        }
    }

}
