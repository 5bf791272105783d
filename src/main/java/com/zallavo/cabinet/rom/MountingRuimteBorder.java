/*
 * Represents a mounting border segment that borders a space (Ruimte) and takes its panel and
 * placement from that space. The space is set by init, since its derivation gives null. The panel
 * depends on the space type and, for a double-wall space, on the top flag. The top flag is true
 * when this segment is the parent's left, bottom or rear border. The base is built from the
 * space's boundary values, chosen by horizontal versus vertical and by top. The range is the
 * space's extent mapped by the base into application coordinates. Getters store derived values
 * through setDerived when needUpdate reports them stale.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.MountingBorder;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Segment van {@link BoxedMountingApplication} dat grenst aan een {@link Ruimte}. Het paneel van de ruimte bepaalt de positie van het segment.
 *
 */
public class MountingRuimteBorder
extends MountingBorder
{
	public static final String RUIMTE = "ruimte";

	/**
	 * Ruimte waaraan dit mounting-segment is geassocieerd.
	 */
	public final ReferenceValue<Ruimte> _ruimte = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, RUIMTE );


	/**
	 * Paneel van de ruimte waarmee mounting-segment verbindt.
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "panel" );


	public static final String TOP = "top";

	/**
	 * <code>true</code> als dit de linker-, onder- of achterrand van de toepassing is.
	 */
	public final BooleanValue _top = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TOP );


	/**
	 * Referentie-transformatie (kcs) voor mounting-segment.
	 */
	public final Matrix3dValue _base = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "base" );


	/**
	 * Bereik van mounting-segment binnen de ruimte.
	 */
	public final Bounds3dValue _range = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, "range" );


	public MountingRuimteBorder( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _ruimte );
		addField( _panel );
		addField( _top );
		addField( _base );
		addField( _range );
	}

	public MountingRuimteBorder( @NotNull final RomModel<?> model , @Nullable final BoxedMountingApplication parent , final Ruimte ruimte )
	{
		// When a parent is given, its model is used; init then attaches the segment and stores the
		// space.
		this( parent != null ? parent.getROM() : model );

		init( parent , ruimte );
	}


	/**
	 * @return Ruimte waaraan dit mounting-segment is geassocieerd.
	 */
	public Ruimte getRuimte()
	{
		if ( !_ruimte.needUpdate() )
		{
			return _ruimte.get();
		}
		else
		{
			// deriveRuimte yields null, so the space is only what init stored.
			return _ruimte.setDerived( deriveRuimte() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public Ruimte deriveRuimte()
	{
		return null;
	}


	public DesignPanel getPanel()
	{
		if ( !_panel.needUpdate() )
		{
			return _panel.get();
		}
		else
		{
			return _panel.setDerived( derivePanel() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public DesignPanel derivePanel()
	{
		// A PaneelRuimte gives its single panel, a DubbeleWandRuimte gives its right panel for a
		// top segment and its left panel otherwise, and any other space gives null.
		Paneel result = null;

		final Ruimte ruimte = getRuimte();
		if ( ruimte instanceof PaneelRuimte )
		{
			result = ( (PaneelRuimte)ruimte ).getPaneel();
		}
		else if ( ruimte instanceof DubbeleWandRuimte )
		{
			result = ( isTop() ) ? ( (DubbeleWandRuimte)ruimte ).getPaneelRechts() : ( (DubbeleWandRuimte)ruimte ).getPaneelLinks();
		}

		return result;
	}


	/**
	 * @return <code>true</code> als dit de linker-, onder- of achterrand van de toepassing is.
	 */
	public boolean isTop()
	{
		if ( !_top.needUpdate() )
		{
			return _top.get();
		}
		else
		{
			return _top.setDerived( deriveTop() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public boolean deriveTop()
	{
		// Compares identity with the parent's left, bottom and rear borders, so any other border
		// of the parent yields false.
		return ( this == getParent().getBorderLeft() || this == getParent().getBorderBottom() || this == getParent().getBorderRear() );
	}

	public Matrix3D getBase()
	{
		if ( !_base.needUpdate() )
		{
			return _base.get();
		}
		else
		{
			return _base.setDerived( deriveBase() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public Matrix3D deriveBase()
	{
		final Ruimte ruimte = getRuimte();
		final boolean horizontaal = ruimte.isHorizontaal();

		// Four bases are chosen by horizontal and top; the non-top variants negate entries of the
		// top variant and use the opposite boundary values, e.g. plaatsRechts and limietBoven
		// instead of plaatsLinks and limietOnder in the horizontal case.
		return horizontaal ? ( isTop() ? new Matrix3D( 1, 0, 0, ruimte.getGrens().getPlaatsLinks(), 0,  1, 0, ruimte.getGrens().getVoor(), 0, 0,  1, ruimte.getGrens().getLimietOnder() ) :
		                                 new Matrix3D( -1, 0, 0, ruimte.getGrens().getPlaatsRechts(), 0,  1, 0, ruimte.getGrens().getVoor(), 0, 0,  -1, ruimte.getGrens().getLimietBoven() ) ) :
		                     ( isTop() ? new Matrix3D( 0, 0, 1, ruimte.getGrens().getLimietLinks(), 1,  0, 0, ruimte.getGrens().getVoor(), 0, 1,  0, ruimte.getGrens().getPlaatsOnder() ) :
		                                 new Matrix3D( 0, 0, -1, ruimte.getGrens().getLimietRechts(), -1, 0, 0, ruimte.getGrens().getAchter(), 0, 1, 0, ruimte.getGrens().getPlaatsOnder() ) );
	}


	public Bounds3D getRange()
	{
		if ( !_range.needUpdate() )
		{
			return _range.get();
		}
		else
		{
			return _range.setDerived( deriveRange() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public Bounds3D deriveRange()
	{
		final Ruimte ruimte = getRuimte();
		final boolean horizontaal = ruimte.isHorizontaal();

		// A horizontal space uses its x and y extents, a vertical one its y and z extents; e.g. a
		// vertical space with y 0..500 and z 100..900 gives dx 500 and dy 800.
		final double dx = ( horizontaal ) ? ruimte.getKcsX2() - ruimte.getKcsX1() : ruimte.getKcsY2() - ruimte.getKcsY1();
		final double dy = ( horizontaal ) ? ruimte.getKcsY2() - ruimte.getKcsY1() : ruimte.getKcsZ2() - ruimte.getKcsZ1();

		// The flat box starts at the origin and has zero depth, so only the two extents matter.
		final Bounds3D spaceBounds = new Bounds3D( ZERO, new Vector3D( dx , dy , 0.0 ) );
		// Combines the base with the inverse of the parent's base rotation so the box ends up in
		// application coordinates.
		final Matrix3D space2application = getBase().multiply( getParent().getBaseRotation().inverse() );
		// sorted puts the corners back in order, since the mirrored bases can flip an axis of the
		// transformed box.
		return space2application.transform( spaceBounds ).sorted();
	}

	protected void init( final BoxedMountingApplication parent, final Ruimte ruimte )
	{
		super.init( parent );

		// The space is stored after the parent is attached, as an explicit value that getRuimte
		// returns.
		_ruimte.set( ruimte );
	}


	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case RUIMTE  : return getRuimte();
			case "panel" : return getPanel();
			case TOP     : return isTop();
			case "base"  : return getBase();
			case "range" : return getRange();
			default :
				return super.getFieldValue( fieldName );
		}
	}

	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result , Collection<RomObject> visited , Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Calling the getters derives stale references, and the panel depends on the space and the
		// top flag.
		getReferencedObjects( result, visited, filter, getRuimte() );
		getReferencedObjects( result, visited, filter, getPanel() );
	}
}
