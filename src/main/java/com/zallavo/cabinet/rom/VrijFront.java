/*
 * Models a free front whose position and panel are created lazily and whose depth is the panel
 * thickness plus a gap. The position is created first and becomes the parent of the
 * VrijFrontPaneel. The gap defaults to the front gap of the panel's damper system, or 0 when there
 * is none, and setFrontGap can edit it. Visiting covers the front and then its panel.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class VrijFront extends FrontObject {

	public static final String FRONT_POSITION = "frontPosition";

	public final ReferenceValue<DefaultFrontPosition> _frontPosition = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, FRONT_POSITION );

	public static final String PANEEL = "paneel";

	public final ReferenceValue<VrijFrontPaneel> _paneel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, PANEEL );

	public static final String FRONT_GAP = "frontGap";

	/**
	 * EDITABLE, unlike the other two fields, so setFrontGap can write it. Otherwise getFrontGap
	 * derives it when stale.
	 */
	public final FloatValue _frontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FRONT_GAP );

	public VrijFront( final RomModel<?> model ) {
		super( model );

		addField( _frontPosition );
		addField( _paneel );
		addField( _frontGap );
	}

	public VrijFront( final RomModel<?> model, @Nullable final FrontRuimte parent ) {
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	public DefaultFrontPosition getFrontPosition() {
		if ( !_frontPosition.needUpdate() ) return _frontPosition.get();
		return _frontPosition.setDerived( deriveFrontPosition() );
	}

	/**
	 * Get {@link #_frontPosition} (dependent on []).
	 *
	 * @return value of frontPosition.
	 */
	public DefaultFrontPosition deriveFrontPosition() {
		DefaultFrontPosition existing;
		return ( existing = _frontPosition.get() ) != null ? existing : new DefaultFrontPosition( _model, this );
	}

	public VrijFrontPaneel getPaneel() {
		if ( !_paneel.needUpdate() ) return _paneel.get();
		return _paneel.setDerived( derivePaneel() );
	}

	/**
	 * Get {@link #_paneel} (dependent on ['frontPosition']).
	 *
	 * @return value of paneel.
	 */
	public VrijFrontPaneel derivePaneel() {
		VrijFrontPaneel existing;
		// Calling getFrontPosition here ensures the position exists before the panel is built
		// under it.
		return ( existing = _paneel.get() ) != null ? existing : new VrijFrontPaneel( _model, getFrontPosition() );
	}

	public double getFrontGap() {
		if ( !_frontGap.needUpdate() ) return _frontGap.get();
		return _frontGap.setDerived( deriveFrontGap() );
	}

	/**
	 * Get {@link #_frontGap} (dependent on ['paneel', 'damperSystem', 'frontGap']).
	 *
	 * @return value of frontGap.
	 */
	public double deriveFrontGap() {
		final DamperSystem damperSystem = getPaneel().getDamperSystem();
		final DamperSystem copy = damperSystem;
		// A missing damper system gives a gap of 0. A damper front gap of 2 gives a gap of 2.
		return damperSystem == null ? 0 : copy.getFrontGap();
	}

	public void setFrontGap( final double value ) {
		_frontGap.set( value );
	}

	@Override
	protected void init( final FrontRuimte parent ) {
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String key ) throws NoSuchFieldException {
		switch ( key ) {
			case FRONT_POSITION:
				return getFrontPosition();
			case PANEEL:
				return getPaneel();
			case FRONT_GAP:
				return getFrontGap();
			default:
				return super.getFieldValue( key );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter ) {
		super.getReferencedObjects( result, visited, filter );
		// Position and panel are read through their getters, so traversal creates them if missing.
		getReferencedObjects( result, visited, filter, getFrontPosition() );
		getReferencedObjects( result, visited, filter, getPaneel() );
	}

	@Override
	public void accept( final Visitor visitor ) {
		super.accept( visitor );
		// The panel is visited after the front itself.
		getPaneel().accept( visitor );
	}

	/**
	 * Overrides function from FrontObject to include frontGap
	 *
	 * @return paneel dz + frontGap
	 */
	@Override
	public double deriveDiepte() {
		// For example, a panel dz of 18 and a front gap of 2 give a depth of 20.
		return getPaneel().getDz() + getFrontGap();
	}
}// class VrijFront
