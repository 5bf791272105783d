/*
 * Links a mounting application to its parent VerdeelRuimte and derives the cabinet and six
 * mounting borders around it. Each field's getter returns the stored value unless needUpdate
 * reports it stale; otherwise it calls the matching derive method and passes the result through
 * setDerived. The left, right, top and bottom borders come from the parent's grens objects via
 * updateBorder, which keeps the old border object when its type still fits. Front and rear keep
 * any stored border or get a new MountingDerivedBorder. getFieldValue and getReferencedObjects
 * reach every field through these getters, so reading or traversing can trigger derivation.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.BoxedMounting;
import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.MountingBorder;
import com.zallavo.product.rom.MountingDerivedBorder;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class VerdeelRuimteMountingApplication extends BoxedMountingApplication {

	/**
	 * Using PARENT_PRODUCT before its declaration is legal because it is a compile-time constant
	 * string, and the same holds for each border key below.
	 */
	public final ReferenceValue<Kast> _parentProduct = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, PARENT_PRODUCT );

	protected static final String PARENT_PRODUCT = "parentProduct";

	/**
	 * Unlike the parent product reference, the border references pass true as their second
	 * argument. All six are DERIVED, so their values come from the derive methods.
	 */
	public final ReferenceValue<MountingBorder> _borderLeft = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BORDER_LEFT );

	protected static final String BORDER_LEFT = "borderLeft";

	public final ReferenceValue<MountingBorder> _borderRight = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BORDER_RIGHT );

	protected static final String BORDER_RIGHT = "borderRight";

	public final ReferenceValue<MountingBorder> _borderTop = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BORDER_TOP );

	protected static final String BORDER_TOP = "borderTop";

	public final ReferenceValue<MountingBorder> _borderBottom = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BORDER_BOTTOM );

	protected static final String BORDER_BOTTOM = "borderBottom";

	public final ReferenceValue<MountingBorder> _borderFront = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BORDER_FRONT );

	protected static final String BORDER_FRONT = "borderFront";

	public final ReferenceValue<MountingBorder> _borderRear = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BORDER_REAR );

	protected static final String BORDER_REAR = "borderRear";

	public VerdeelRuimteMountingApplication( final RomModel<?> model ) {
		super( model );

		// Both other constructors route through this one, so every instance registers all seven
		// fields before init runs.
		addField( _parentProduct );
		addField( _borderLeft );
		addField( _borderRight );
		addField( _borderTop );
		addField( _borderBottom );
		addField( _borderFront );
		addField( _borderRear );
	}

	public VerdeelRuimteMountingApplication( final RomModel<?> model, @Nullable final VerdeelRuimte parent ) {
		// A non-null parent's model overrides the model argument, so the object lives in the same
		// model as its parent. The model argument only counts when parent is null.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	public VerdeelRuimteMountingApplication( final RomModel<?> model, @Nullable final VerdeelRuimte parent, final BoxedMounting mounting ) {
		this( parent != null ? parent.getROM() : model );
		init( parent, mounting );
	}

	/**
	 * Checks object integrity.
	 *
	 * @throws RomException if object check fails.
	 */
	@Override
	protected void check() throws RomException {
		super.check();

		// Runs after the inherited checks, so a missing parent is reported only once those pass.
		check_missingParentObject();
	}

	@Override
	public Kast getParentProduct() {
		if ( !_parentProduct.needUpdate() ) return _parentProduct.get();
		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Get {@link #_parentProduct} (dependent on ['parent']).
	 *
	 * @return value of parentProduct.
	 */
	public Kast deriveParentProduct() {
		// Reads the cabinet through the parent. getParent casts, so a parent that is not a
		// VerdeelRuimte throws ClassCastException here.
		return getParent().getKast();
	}

	@Override
	public MountingBorder getBorderLeft() {
		if ( !_borderLeft.needUpdate() ) return _borderLeft.get();
		return _borderLeft.setDerived( deriveBorderLeft() );
	}

	/**
	 * Get {@link #_borderLeft}.
	 *
	 * @return value of borderLeft.
	 */
	public MountingBorder deriveBorderLeft() {
		// Passes the stored border so updateBorder can keep the same object. The parent's left
		// grens decides which border type results.
		return updateBorder( _borderLeft.get(), getParent().getGrensLinks(), Ruimte.Kant.LINKS );
	}

	@Override
	public MountingBorder getBorderRight() {
		if ( !_borderRight.needUpdate() ) return _borderRight.get();
		return _borderRight.setDerived( deriveBorderRight() );
	}

	/**
	 * Get {@link #_borderRight}.
	 *
	 * @return value of borderRight.
	 */
	public MountingBorder deriveBorderRight() {
		return updateBorder( _borderRight.get(), getParent().getGrensRechts(), Ruimte.Kant.RECHTS );
	}

	@Override
	public MountingBorder getBorderTop() {
		if ( !_borderTop.needUpdate() ) return _borderTop.get();
		return _borderTop.setDerived( deriveBorderTop() );
	}

	/**
	 * Get {@link #_borderTop}.
	 *
	 * @return value of borderTop.
	 */
	public MountingBorder deriveBorderTop() {
		return updateBorder( _borderTop.get(), getParent().getGrensBoven(), Ruimte.Kant.BOVEN );
	}

	@Override
	public MountingBorder getBorderBottom() {
		if ( !_borderBottom.needUpdate() ) return _borderBottom.get();
		return _borderBottom.setDerived( deriveBorderBottom() );
	}

	/**
	 * Get {@link #_borderBottom}.
	 *
	 * @return value of borderBottom.
	 */
	public MountingBorder deriveBorderBottom() {
		return updateBorder( _borderBottom.get(), getParent().getGrensOnder(), Ruimte.Kant.ONDER );
	}

	@Override
	public MountingBorder getBorderFront() {
		if ( !_borderFront.needUpdate() ) return _borderFront.get();
		return _borderFront.setDerived( deriveBorderFront() );
	}

	/**
	 * Get {@link #_borderFront}.
	 *
	 * @return value of borderFront.
	 */
	public MountingBorder deriveBorderFront() {
		MountingBorder existing;
		// The parent has no front or rear grens. Any stored border is kept whatever its type, and
		// a new MountingDerivedBorder is made only when none is stored.
		return ( existing = _borderFront.get() ) != null ? existing : new MountingDerivedBorder( _model, this );
	}

	@Override
	public MountingBorder getBorderRear() {
		if ( !_borderRear.needUpdate() ) return _borderRear.get();
		return _borderRear.setDerived( deriveBorderRear() );
	}

	/**
	 * Get {@link #_borderRear}.
	 *
	 * @return value of borderRear.
	 */
	public MountingBorder deriveBorderRear() {
		MountingBorder existing;
		return ( existing = _borderRear.get() ) != null ? existing : new MountingDerivedBorder( _model, this );
	}

	/**
	 * Narrows the inherited init to a VerdeelRuimte parent, which the cast in getParent relies on.
	 */
	protected void init( final VerdeelRuimte parent ) {
		super.init( parent );
	}

	protected void init( final VerdeelRuimte parent, final BoxedMounting mounting ) {
		super.init( parent, mounting );
	}

	@Override
	public Object getFieldValue( String key ) throws NoSuchFieldException {
		// A key naming a field of this class goes through its getter, so a stale derived value is
		// recomputed before it is returned. Any other key falls to the superclass.
		switch ( key ) {
			case PARENT_PRODUCT:
				return getParentProduct();
			case BORDER_LEFT:
				return getBorderLeft();
			case BORDER_RIGHT:
				return getBorderRight();
			case BORDER_TOP:
				return getBorderTop();
			case BORDER_BOTTOM:
				return getBorderBottom();
			case BORDER_FRONT:
				return getBorderFront();
			case BORDER_REAR:
				return getBorderRear();
			default:
				return super.getFieldValue( key );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter ) {
		super.getReferencedObjects( result, visited, filter );
		// Each getter may derive and create its object here, so traversal can instantiate borders
		// that have not been read yet.
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getBorderLeft() );
		getReferencedObjects( result, visited, filter, getBorderRight() );
		getReferencedObjects( result, visited, filter, getBorderTop() );
		getReferencedObjects( result, visited, filter, getBorderBottom() );
		getReferencedObjects( result, visited, filter, getBorderFront() );
		getReferencedObjects( result, visited, filter, getBorderRear() );
	}

	/**
	 * Returns value of parent field.
	 *
	 * @return the value of the field.
	 */
	@Override
	public VerdeelRuimte getParent() {
		return (VerdeelRuimte) super.getParent();
	}

	/**
	 * Derives valid MountingBorder from wrapped field if possible.
	 * If oldBorder already contains valid object, it is reused, otherwise new border is created.
	 *
	 * @param oldBorder border object to optionally reuse
	 * @param border    to determine border object from
	 * @param side      which is the border
	 *
	 * @return MountingRuimteBorder if the border belongs to a Ruimte, MountingRuimteGrensBorder if it belongs to a Kast, otherwise MountingDerivedBorder
	 */
	public MountingBorder updateBorder( MountingBorder oldBorder, final RuimteGrens border, final Ruimte.Kant side ) {
		// The border type follows the grens's parent: a Ruimte gives a MountingRuimteBorder, a
		// Kast gives a MountingRuimteGrensBorder, and anything else gives a MountingDerivedBorder.
		// An old border of the chosen type is updated in place and returned; otherwise a new one
		// is made. For example, if the left grens belongs to a Ruimte and oldBorder is a
		// MountingRuimteGrensBorder, the old object is dropped and a new MountingRuimteBorder for
		// that Ruimte is returned.
		MountingBorder result = null;

		if ( border.getParent() instanceof Ruimte ) {
			final Ruimte ruimte = (Ruimte) border.getParent();
			if ( oldBorder instanceof MountingRuimteBorder ) {
				result = oldBorder;
				( (MountingRuimteBorder) result )._ruimte.set( ruimte );
			} else {
				result = new MountingRuimteBorder( _model, this, ruimte );
			}
		} else if ( border.getParent() instanceof Kast ) {
			MountingRuimteGrensBorder resultBorder;
			if ( oldBorder instanceof MountingRuimteGrensBorder ) {
				resultBorder = (MountingRuimteGrensBorder) oldBorder;
				// Both grens and side are reset because a reused border may have been made for a
				// different grens or side.
				resultBorder._grens.set( border );
				resultBorder._kant.set( side );
				result = resultBorder;
			} else {
				result = new MountingRuimteGrensBorder( _model, this, border, side );
			}
		} else if ( oldBorder instanceof MountingDerivedBorder ) {
			result = oldBorder;
		} else {
			result = new MountingDerivedBorder( _model, this );
		}

		return result;
	}

	public void accept( final Visitor visitor ) {
		// Reports only this application, and only to visitors interested in hardware. Borders and
		// the parent product are not visited.
		if ( visitor.isInterestedInHardware() ) visitor.visitHardwareApplication( this );
	}

	public void check_missingParentObject() throws RomException {
		// Code 1 and the key missingParentObject identify this failure. check calls this after the
		// inherited checks.
		if ( getParent() == null ) throw new RomException( this, 1, "missingParentObject" );
	}
}
