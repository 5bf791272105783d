package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Configuration for spaces inside corner front cabinet.
 *
 */
public class CornerFrontCabinetVerdeelRuimte
extends VerdeelRuimte
{
	/*
	 * Constructors.
	 */

	public CornerFrontCabinetVerdeelRuimte( final RomModel< ? > model )
	{
		super( model );
	}

	public CornerFrontCabinetVerdeelRuimte( final RomModel< ? > model , @Nullable final VerdeelRuimte parent , final CornerFrontCabinet kast )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent , kast );
	}

	/*
	 * CornerFrontCabinetVerdeelRuimte getters/setters.
	 */

	/**
	 * Initialize attributes from constructor parameters and derive other
	 * attributes.
	 *
	 * @param parent Parent verdeelruimte.
	 * @param cabinet Cabinet with front part(s) inside.
	 */
	protected void init( final VerdeelRuimte parent, final CornerFrontCabinet cabinet )
	{
		super.init( parent );

		// The cabinet is set after the parent init, so the border derived later can cast getKast()
		// to CornerFrontCabinet.
		_kast.set( cabinet );
	}

	/*
	 * VerdeelRuimte methods.
	 */

	@Override
	public RuimteGrens deriveGrens()
	{
		// A new border object is created per derivation, bound to this space's cabinet.
		return new CornerFrontCabinetGrens( _model , (CornerFrontCabinet)getKast() );
	}

	/**
	 * Get <code>ondergrens</code> attribute.
	 *
	 * @return Attribute value.
	 */
	@Override
	public RuimteGrens deriveOndergrens()
	{
		// Lower and upper bounds are both the single cabinet border; that border reports floor and
		// ceiling panels per side.
		return getGrens();
	}

	/**
	 * Get <code>bovengrens</code> attribute.
	 *
	 * @return Attribute value.
	 */
	@Override
	public  RuimteGrens  deriveBovengrens()
	{
		return getGrens();
	}

	/**
	 * Get <code>heeftOnderwand</code> attribute.
	 *
	 * @return Attribute value.
	 */
	@Override
	public boolean deriveHeeftOnderwand()
	{
		// Always true, so the space always has a bottom and top wall; the border supplies them
		// from the corner panel positions.
		return true;
	}

	/**
	 * Get <code>heeftBovenwand</code> attribute.
	 *
	 * @return Attribute value.
	 */
	@Override
	public boolean deriveHeeftBovenwand()
	{
		return true;
	}

}
