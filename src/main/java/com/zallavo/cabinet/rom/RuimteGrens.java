package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Grenzen van een ruimte.
 */
public class RuimteGrens
		extends RomObject
{

	public static final String PLAATS_LINKS ="plaatsLinks";
	public final FloatValue _plaatsLinks;
	{
		_plaatsLinks = new FloatValue(this, false, FieldValue.Protection.DERIVED, PLAATS_LINKS );
	}

	public static final String PLAATS_ONDER ="plaatsOnder";
	public final FloatValue _plaatsOnder;
	{
		_plaatsOnder = new FloatValue(this, false, FieldValue.Protection.DERIVED, PLAATS_ONDER );
	}

	public static final String VOOR_GEWENST ="voorGewenst";
	public final FloatValue _voorGewenst;
	{
		_voorGewenst = new FloatValue(this, false, FieldValue.Protection.DERIVED, VOOR_GEWENST );
	}

	public static final String VOOR ="voor";
	public final FloatValue _voor;
	{
		_voor = new FloatValue(this, false, FieldValue.Protection.DERIVED, VOOR );
	}

	public static final String PLAATS_RECHTS ="plaatsRechts";
	public final FloatValue _plaatsRechts;
	{
		_plaatsRechts = new FloatValue(this, false, FieldValue.Protection.DERIVED, PLAATS_RECHTS );
	}

	public static final String PLAATS_BOVEN ="plaatsBoven";
	public final FloatValue _plaatsBoven;
	{
		_plaatsBoven = new FloatValue(this, false, FieldValue.Protection.DERIVED, PLAATS_BOVEN );
	}

	public static final String ACHTER_GEWENST ="achterGewenst";
	public final FloatValue _achterGewenst;
	{
		_achterGewenst = new FloatValue(this, false, FieldValue.Protection.DERIVED, ACHTER_GEWENST );
	}

	public static final String ACHTER ="achter";
	public final FloatValue _achter;
	{
		_achter = new FloatValue(this, false, FieldValue.Protection.DERIVED, ACHTER );
	}

	public static final String BREEDTE ="breedte";
	public final FloatValue _breedte;
	{
		_breedte = new FloatValue(this, false, FieldValue.Protection.DERIVED, BREEDTE );
	}

	public static final String HOOGTE ="hoogte";
	public final FloatValue _hoogte;
	{
		_hoogte = new FloatValue(this, false, FieldValue.Protection.DERIVED, HOOGTE );
	}

	public static final String DIEPTE ="diepte";
	public final FloatValue _diepte;
	{
		_diepte = new FloatValue(this, false, FieldValue.Protection.DERIVED, DIEPTE );
	}

	public static final String LIMIET_LINKS ="limietLinks";
	public final FloatValue _limietLinks;
	{
		_limietLinks = new FloatValue(this, false, FieldValue.Protection.DERIVED, LIMIET_LINKS );
	}

	public static final String LIMIET_RECHTS ="limietRechts";
	public final FloatValue _limietRechts;
	{
		_limietRechts = new FloatValue(this, false, FieldValue.Protection.DERIVED, LIMIET_RECHTS );
	}

	public static final String LIMIET_ONDER ="limietOnder";
	public final FloatValue _limietOnder;
	{
		_limietOnder = new FloatValue(this, false, FieldValue.Protection.DERIVED, LIMIET_ONDER );
	}

	public static final String LIMIET_BOVEN ="limietBoven";
	public final FloatValue _limietBoven;
	{
		_limietBoven = new FloatValue(this, false, FieldValue.Protection.DERIVED, LIMIET_BOVEN );
	}

	/**
 * Construct new RuimteGrens.
 *
 * @param   model
 */
	public RuimteGrens( final RomModel<?> model )
	{
		super( model );
		addField( _plaatsLinks );
		addField( _plaatsOnder );
		addField( _voorGewenst );
		addField( _voor );
		addField( _plaatsRechts );
		addField( _plaatsBoven );
		addField( _achterGewenst );
		addField( _achter );
		addField( _breedte );
		addField( _hoogte );
		addField( _diepte );
		addField( _limietLinks );
		addField( _limietRechts );
		addField( _limietOnder );
		addField( _limietBoven );
	}

	/**
	 * Construct new RuimteGrens.
	 * 
	 *
	 * @param   model
	 * @param   parent
	 */
	public RuimteGrens( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// The model of a non-null parent wins over the given model, so the object always lives in
		// the same model as its parent.
		this( (parent != null) ? parent.getROM() : model );
		init( parent );
	}

	public double getPlaatsLinks()
	{
		// Lazy getter: the stored value is returned unless the field needs an update, in which
		// case the derived value is computed, stored and returned.
		return ( !_plaatsLinks.needUpdate() ? _plaatsLinks.get() : _plaatsLinks.setDerived( derivePlaatsLinks() ) );
	}


	/**
	 * Returns the derived value for the 'plaatsLinks' field.
	 */
	public double derivePlaatsLinks()
	{
		return 0.0;
	}

	public double getPlaatsOnder()
	{
		return ( !_plaatsOnder.needUpdate() ? _plaatsOnder.get() : _plaatsOnder.setDerived( derivePlaatsOnder() ) );
	}


	/**
	 * Returns the derived value for the 'plaatsOnder' field.
	 */
	public double derivePlaatsOnder()
	{
		return 0.0;
	}

	public double getVoorGewenst()
	{
		return ( !_voorGewenst.needUpdate() ? _voorGewenst.get() : _voorGewenst.setDerived( deriveVoorGewenst() ) );
	}


	/**
	 * Returns the derived value for the 'voorGewenst' field.
	 */
	public double deriveVoorGewenst()
	{
		return 0.0;
	}

	public double getVoor()
	{
		return ( !_voor.needUpdate() ? _voor.get() : _voor.setDerived( deriveVoor() ) );
	}


	/**
	 * Returns the derived value for the 'voor' field.
	 */
	public double deriveVoor()
	{
		return getVoorGewenst();
	}

	public double getPlaatsRechts()
	{
		return ( !_plaatsRechts.needUpdate() ? _plaatsRechts.get() : _plaatsRechts.setDerived( derivePlaatsRechts() ) );
	}


	/**
	 * Returns the derived value for the 'plaatsRechts' field.
	 */
	public double derivePlaatsRechts()
	{
		// Rechts, breedte and links derive from each other; only plaatsLinks and one of breedte or
		// plaatsRechts can start undecided, so one of them must be set or the pair recurses
		// without end. Example: links 100 and breedte 600 give rechts 700.
		return getPlaatsLinks() + getBreedte();
	}

	public double getPlaatsBoven()
	{
		return ( !_plaatsBoven.needUpdate() ? _plaatsBoven.get() : _plaatsBoven.setDerived( derivePlaatsBoven() ) );
	}


	/**
	 * Returns the derived value for the 'plaatsBoven' field.
	 */
	public double derivePlaatsBoven()
	{
		// Same cycle as rechts: plaatsBoven and hoogte each derive from the other, so one must be
		// set. Example: onder 0 and hoogte 720 give boven 720.
		return getPlaatsOnder() + getHoogte();
	}

	public double getAchterGewenst()
	{
		return ( !_achterGewenst.needUpdate() ? _achterGewenst.get() : _achterGewenst.setDerived( deriveAchterGewenst() ) );
	}


	/**
	 * Returns the derived value for the 'achterGewenst' field.
	 */
	public double deriveAchterGewenst()
	{
		// Voor, achterGewenst, achter and diepte form one more cycle; diepte or achterGewenst must
		// be set to end it. Example: voor 0 and diepte 560 give achterGewenst 560, and achter
		// follows it.
		return getVoor() + getDiepte();
	}

	public double getAchter()
	{
		return ( !_achter.needUpdate() ? _achter.get() : _achter.setDerived( deriveAchter() ) );
	}


	/**
	 * Returns the derived value for the 'achter' field.
	 */
	public double deriveAchter()
	{
		return getAchterGewenst();
	}

	public double getBreedte()
	{
		return ( !_breedte.needUpdate() ? _breedte.get() : _breedte.setDerived( deriveBreedte() ) );
	}


	/**
	 * Returns the derived value for the 'breedte' field.
	 */
	public double deriveBreedte()
	{
		// Inverse of derivePlaatsRechts; calling it while plaatsRechts is also underived loops
		// back here.
		return getPlaatsRechts() - getPlaatsLinks();
	}

	public double getHoogte()
	{
		return ( !_hoogte.needUpdate() ? _hoogte.get() : _hoogte.setDerived( deriveHoogte() ) );
	}


	/**
	 * Returns the derived value for the 'hoogte' field.
	 */
	public double deriveHoogte()
	{
		return getPlaatsBoven() - getPlaatsOnder();
	}

	public double getDiepte()
	{
		return ( !_diepte.needUpdate() ? _diepte.get() : _diepte.setDerived( deriveDiepte() ) );
	}


	/**
	 * Returns the derived value for the 'diepte' field.
	 */
	public double deriveDiepte()
	{
		return getAchter() - getVoor();
	}

	public double getLimietLinks()
	{
		return ( !_limietLinks.needUpdate() ? _limietLinks.get() : _limietLinks.setDerived( deriveLimietLinks() ) );
	}


	/**
	 * Returns the derived value for the 'limietLinks' field.
	 */
	public double deriveLimietLinks()
	{
		// Limits default to the positions themselves, so an unset limit matches the occupied edge.
		return getPlaatsLinks();
	}

	public double getLimietRechts()
	{
		return ( !_limietRechts.needUpdate() ? _limietRechts.get() : _limietRechts.setDerived( deriveLimietRechts() ) );
	}


	/**
	 * Returns the derived value for the 'limietRechts' field.
	 */
	public double deriveLimietRechts()
	{
		return getPlaatsRechts();
	}

	public double getLimietOnder()
	{
		return ( !_limietOnder.needUpdate() ? _limietOnder.get() : _limietOnder.setDerived( deriveLimietOnder() ) );
	}


	/**
	 * Returns the derived value for the 'limietOnder' field.
	 */
	public double deriveLimietOnder()
	{
		return getPlaatsOnder();
	}

	public double getLimietBoven()
	{
		return ( !_limietBoven.needUpdate() ? _limietBoven.get() : _limietBoven.setDerived( deriveLimietBoven() ) );
	}


	/**
	 * Returns the derived value for the 'limietBoven' field.
	 */
	public double deriveLimietBoven()
	{
		return getPlaatsBoven();
	}

	/**
	 * Initialize this RuimteGrens,
	 *
	 * @param   parent
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		// Each case must match its name constant; an unmatched name falls through to the
		// superclass, which may throw NoSuchFieldException.
		switch( fieldName )
		{
			case "plaatsLinks": // -> double
				return getPlaatsLinks();

			case "plaatsOnder": // -> double
				return getPlaatsOnder();

			case "voorGewenst": // -> double
				return getVoorGewenst();

			case "voor": // -> double
				return getVoor();

			case "plaatsRechts": // -> double
				return getPlaatsRechts();

			case "plaatsBoven": // -> double
				return getPlaatsBoven();

			case "achterGewenst": // -> double
				return getAchterGewenst();

			case "achter": // -> double
				return getAchter();

			case "breedte": // -> double
				return getBreedte();

			case "hoogte": // -> double
				return getHoogte();

			case "diepte": // -> double
				return getDiepte();

			case "limietLinks": // -> double
				return getLimietLinks();

			case "limietRechts": // -> double
				return getLimietRechts();

			case "limietOnder": // -> double
				return getLimietOnder();

			case "limietBoven": // -> double
				return getLimietBoven();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Adds the panels of the object bordering on this border to the given list.
	 *
	 * @param  slotDirection Side of the border.
	 * @param  panels Collection to store panels found.
	 * @return True when panels were added.
	 */
	public boolean getPanelen( final Ruimte.Kant slotDirection, AugmentedList<DesignPanel> panels )
	{
		boolean panelsActuallyFound = false;
		RomObject object = getParent();
		if ( object instanceof PaneelRuimte )
		{
			panels.add( ( (PaneelRuimte) object ).getPaneel() );
			panelsActuallyFound = true;
		}
		else if ( object instanceof DubbeleWandRuimte )
		{
			// A double wall gives the panel facing the side asked for: left or bottom requests get
			// the right panel, all others the left panel.
			if ( ( slotDirection != Ruimte.Kant.LINKS ) && ( slotDirection != Ruimte.Kant.ONDER ) )
			{
				panels.add( ( (DubbeleWandRuimte) object ).getPaneelLinks() );

			}
			else
			{
				panels.add( ( (DubbeleWandRuimte) object ).getPaneelRechts() );
			}
			panelsActuallyFound = true;
		}
		else if ( object instanceof Crossbars )
		{
			Crossbars crossbar = (Crossbars) object;

            // Crossbars may have either panel missing; the result is true if at least one is
            // added.
            CrossbarPanel frontPanel = crossbar.getFrontPanel();
			if ( frontPanel != null )
			{
				panels.add( frontPanel );
				panelsActuallyFound = true;
			}

			CrossbarPanel rearPanel = crossbar.getRearPanel();

			if ( rearPanel != null )
			{
                panels.add( rearPanel );
                panelsActuallyFound = true;
            }
        }

		// The list is only appended to, never cleared, so callers can gather several borders into
		// one list.
		return panelsActuallyFound;
	}

	/**
	 * @return RuimteGrens in this object.
	 */
	public RuimteGrens getGrens()
	{
		return this;
	}

	/**
	 * Returns the front areas with the opposite overlay of the given front side.
	 * Returns an empty list by default.
	 */
	public AugmentedList<FrontRuimte> getOppositeOverlayFrontAreas( FrontSide oppositeFrontSide )
	{
		AugmentedList<FrontRuimte> results = new AugmentedArrayList<>();
		return results;
	}

	/**
	 * Checks whereas border is outer border of Kast.
	 */
	public boolean isOuterCabinetBorder( FrontSide.Side side )
	{
		RomObject grensRomObject = getParent();
		// A VerdeelRuimte counts as outer border only when it has no parent; the side argument is
		// not used.
		return
		(
				grensRomObject instanceof Kast ||
				( ( grensRomObject instanceof VerdeelRuimte ) && ( grensRomObject.getParent() == null ) )
		);
	}
}
