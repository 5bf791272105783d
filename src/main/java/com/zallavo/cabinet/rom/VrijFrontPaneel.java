/*
 * Derives the placement and look of a free front's panel from its FrontPosition parent and the
 * front object's depth. The gap is the front depth minus the panel thickness dz. When
 * isAanVoorkant holds, the panel's Y range sits against the position's Y2 side; otherwise it sits
 * against Y1. Material, visible side and panel type follow the position flags.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

public class VrijFrontPaneel extends FrontPaneel {

	public static final String FRONT_GAP = "frontGap";

	public final FloatValue _frontGap = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_GAP );

	public static final String DIEPTE = "diepte";

	public final FloatValue _diepte = new FloatValue( this, false, FieldValue.Protection.DERIVED, DIEPTE );

	public VrijFrontPaneel( final RomModel<?> model ) {
		super( model );

		addField( _frontGap );
		addField( _diepte );
	}

	public VrijFrontPaneel( final RomModel<?> model, @Nullable final FrontPosition parent ) {
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	public double getFrontGap() {
		if ( !_frontGap.needUpdate() ) return _frontGap.get();
		return _frontGap.setDerived( deriveFrontGap() );
	}

	/**
	 * Get {@link #_frontGap} (dependent on ['parent', 'dz']).
	 *
	 * @return value of frontGap.
	 */
	public double deriveFrontGap() {
		// With a front depth of 20 and a dz of 18 this gives 2, the space the panel leaves within
		// the front depth.
		return getParent().getFrontObject().getDiepte() - getDz();
	}

	public double getDiepte() {
		if ( !_diepte.needUpdate() ) return _diepte.get();
		return _diepte.setDerived( deriveDiepte() );
	}

	/**
	 * Get {@link #_diepte} (dependent on ['dz']).
	 *
	 * @return value of diepte.
	 */
	public double deriveDiepte() {
		// Depth equals thickness here, with no gap included, unlike the front object's own depth.
		return getDz();
	}

	@Override
	protected void init( final FrontPosition parent ) {
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String key ) throws NoSuchFieldException {
		switch ( key ) {
			case FRONT_GAP:
				return getFrontGap();
			case DIEPTE:
				return getDiepte();
			default:
				return super.getFieldValue( key );
		}
	}

	@Override
	public Material deriveMaterial() {
		FrontPosition frontPosition = getParent();
		Kast cabinet = frontPosition.getKast();
		// An inset position takes the cabinet's inset front material; any other takes the overlay
		// material.
		return frontPosition.isInliggend() ? cabinet.getInsetFrontMaterial() : cabinet.getOverlayFrontMaterial();
	}

	@Override
	public double deriveInitialKcsY1() {
		FrontPosition frontPosition = getParent();
		// Example with depth 20 and gap 2: at the front with position Y2 500, Y1 is 480;
		// otherwise, with position Y1 0, Y1 is 2.
		return frontPosition.isAanVoorkant() ? frontPosition.getKcsY2() - getParent().getFrontObject().getDiepte() : frontPosition.getKcsY1() + getFrontGap();
	}

	@Override
	public double deriveInitialKcsY2() {
		FrontPosition frontPosition = getParent();
		// Same example: at the front Y2 is 498, otherwise 20. Either way the panel spans depth
		// minus gap, 18. The gap lies on the Y2 side in the first case and on the Y1 side in the
		// second.
		return frontPosition.isAanVoorkant() ? frontPosition.getKcsY2() - getFrontGap() : frontPosition.getKcsY1() + getParent().getFrontObject().getDiepte();
	}

	@Override
	public Paneel.Zichtzijde deriveZichtzijde() {
		// The visible side follows the same flag as the Y placement.
		return getParent().isAanVoorkant() ? Paneel.Zichtzijde.BOVEN : Paneel.Zichtzijde.ONDER;
	}

	@Override
	public Panel.Type derivePanelType() {
		return Panel.Type.FREE_FRONT;
	}
}// class VrijFrontPaneel
