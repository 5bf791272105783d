package com.zallavo.cabinet.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Een specifieke, door de gebruiker ingestelde grens voor de kast.
 */
public class KastGrens
	extends RuimteGrens
{
	/**
	 * Field {@code afstandLinks} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String AFSTAND_LINKS = "afstandLinks";

	/**
	 * Field {@code afstandRechts} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String AFSTAND_RECHTS = "afstandRechts";

	/**
	 * Field {@code afstandOnder} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String AFSTAND_ONDER = "afstandOnder";

	/**
	 * Field {@code afstandBoven} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String AFSTAND_BOVEN = "afstandBoven";

	/**
	 * Constructor for use by sub classes.
	 *
	 * @param model ROM model to which this object belongs.
	 */
	public KastGrens( RomModel<?> model )
	{
		// Field registration order follows the declaration order of the four distances.
		super( model );

		addField( _afstandLinks );
		addField( _afstandRechts );
		addField( _afstandOnder );
		addField( _afstandBoven );
	}

	/**
	 * Constructor.
	 *
	 * @param model  ROM model to which this object belongs.
	 * @param parent Parent object of this object.
	 */
	public KastGrens( RomModel<?> model , @Nullable Kast parent )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * De afstand van de kast tot de linker grens.
	 */
	public final FloatValue _afstandLinks = new FloatValue( this , false , FieldValue.Protection.EDITABLE , AFSTAND_LINKS );

	/**
	 * De afstand van de kast tot de rechter grens.
	 */
	public final FloatValue _afstandRechts = new FloatValue( this , false , FieldValue.Protection.EDITABLE , AFSTAND_RECHTS );

	/**
	 * De afstand van de kast tot de onder grens.
	 */
	public final FloatValue _afstandOnder = new FloatValue( this , false , FieldValue.Protection.EDITABLE , AFSTAND_ONDER );

	/**
	 * De afstand van de kast tot de bovengrens.
	 */
	public final FloatValue _afstandBoven = new FloatValue( this , false , FieldValue.Protection.EDITABLE , AFSTAND_BOVEN );

	/**
	 * Get de afstand van de kast tot de linker grens.
	 *
	 * @return De afstand van de kast tot de linker grens.
	 */
	public double getAfstandLinks()
	{
		if ( !_afstandLinks.needUpdate() )
			return _afstandLinks.get();

		return _afstandLinks.setDerived( deriveAfstandLinks() );
	}

	/**
	 * Derive de afstand van de kast tot de linker grens.
	 *
	 * @return De afstand van de kast tot de linker grens.
	 */
	public double deriveAfstandLinks()
	{
		// Each distance defaults to 0.0, which puts the boundary flush against the cabinet until
		// the user edits it.
		return 0.0;
	}

	/**
	 * Set de afstand van de kast tot de linker grens.
	 *
	 * @param afstandLinks De afstand van de kast tot de linker grens.
	 */
	public void setAfstandLinks( double afstandLinks )
	{
		_afstandLinks.set( afstandLinks );
	}

	/**
	 * Get de afstand van de kast tot de rechter grens.
	 *
	 * @return De afstand van de kast tot de rechter grens.
	 */
	public double getAfstandRechts()
	{
		if ( !_afstandRechts.needUpdate() )
			return _afstandRechts.get();

		return _afstandRechts.setDerived( deriveAfstandRechts() );
	}

	/**
	 * Derive de afstand van de kast tot de rechter grens.
	 *
	 * @return De afstand van de kast tot de rechter grens.
	 */
	public double deriveAfstandRechts()
	{
		return 0.0;
	}

	/**
	 * Set de afstand van de kast tot de rechter grens.
	 *
	 * @param afstandRechts De afstand van de kast tot de rechter grens.
	 */
	public void setAfstandRechts( double afstandRechts )
	{
		_afstandRechts.set( afstandRechts );
	}

	/**
	 * Get de afstand van de kast tot de onder grens.
	 *
	 * @return De afstand van de kast tot de onder grens.
	 */
	public double getAfstandOnder()
	{
		if ( !_afstandOnder.needUpdate() )
			return _afstandOnder.get();

		return _afstandOnder.setDerived( deriveAfstandOnder() );
	}

	/**
	 * Derive de afstand van de kast tot de onder grens.
	 *
	 * @return De afstand van de kast tot de onder grens.
	 */
	public double deriveAfstandOnder()
	{
		return 0.0;
	}

	/**
	 * Set de afstand van de kast tot de onder grens.
	 *
	 * @param afstandOnder De afstand van de kast tot de onder grens.
	 */
	public void setAfstandOnder( double afstandOnder )
	{
		_afstandOnder.set( afstandOnder );
	}

	/**
	 * Get de afstand van de kast tot de bovengrens.
	 *
	 * @return De afstand van de kast tot de bovengrens.
	 */
	public double getAfstandBoven()
	{
		if ( !_afstandBoven.needUpdate() )
			return _afstandBoven.get();

		return _afstandBoven.setDerived( deriveAfstandBoven() );
	}

	/**
	 * Derive de afstand van de kast tot de bovengrens.
	 *
	 * @return De afstand van de kast tot de bovengrens.
	 */
	public double deriveAfstandBoven()
	{
		return 0.0;
	}

	/**
	 * Set de afstand van de kast tot de bovengrens.
	 *
	 * @param afstandBoven De afstand van de kast tot de bovengrens.
	 */
	public void setAfstandBoven( double afstandBoven )
	{
		_afstandBoven.set( afstandBoven );
	}

	/**
	 * Perform early initialization of this object.
	 *
	 * @param parent Parent of this object.
	 */
	@SuppressWarnings( { "MethodOverridesPrivateMethodOfSuperclass" , "TypeMayBeWeakened" } )
	protected void init( @Nullable final Kast parent )
	{
		super.init( parent );
	}

	@Nullable
	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case AFSTAND_LINKS   : return getAfstandLinks();
			case AFSTAND_RECHTS   : return getAfstandRechts();
			case AFSTAND_ONDER   : return getAfstandOnder();
			case AFSTAND_BOVEN   : return getAfstandBoven();
		}

		return super.getFieldValue( fieldName );
	}

	@Override
	public Kast getParent() { return (Kast)super.getParent(); }

	/**
	 * Returns this boundary, so callers see the distances configured on it.
	 */
	@Override
	public RuimteGrens getGrens()
	{
		return this;
	}

	@Override
	public double derivePlaatsLinks()
	{
		// Left and bottom places equal their distances directly, because they are measured from
		// the cabinet origin.
		return getAfstandLinks();
	}

	@Override
	public double derivePlaatsRechts()
	{
		// Right and top are measured inward from the far edge. Example: width 600 with
		// afstandRechts 20 gives a right place at 580.
		return getParent().getBreedte() - getAfstandRechts();
	}

	@Override
	public double derivePlaatsOnder()
	{
		return getAfstandOnder();
	}

	@Override
	public double derivePlaatsBoven()
	{
		return getParent().getHoogte() - getAfstandBoven();
	}

	@Override
	public double deriveVoorGewenst()
	{
		// In depth the boundary always covers the whole cabinet, from 0 to its full depth; no user
		// distance applies.
		return 0.0;
	}

	@Override
	public double deriveAchterGewenst()
	{
		return getParent().getDiepte();
	}
}
