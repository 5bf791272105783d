package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

/**
 * Een {@link ObjectRuimte} is een ruimte met één object.
 */
public abstract class ObjectRuimte
	extends Ruimte
{
	/**
	 * Reference to front of object when it is mounted in front of cabinet (rather
	 * than an actual object inside the cabinet).
	 */
	public static final String FRONT = "front";
	public final ReferenceValue<FrontObject> _front = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, FRONT );

	/**
	 * De positie van het object van links of beneden gemeten, tenzij
	 * {@link #POSITIE_POSITIEF positiePositief} <b>false</b> wordt.
	 */
	public static final String POSITIE = "positie";
	public final FloatValue _positie = new FloatValue( this, false, FieldValue.Protection.EDITABLE, POSITIE );

	/**
	 * Indicates if the position is measured from the start or end of the
	 * {@link com.zallavo.cabinet.rom.VerdeelRuimte}.
	 */
	public static final String POSITIE_POSITIEF = "positiePositief";
	public final BooleanValue _positiePositief = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, POSITIE_POSITIEF );

	/**
	 * Geeft aan of het object automatisch verdeeld wordt.
	 */
	public static final String AUTOMATISCH_VERDEELD = "automatischVerdeeld";
	public final BooleanValue _automatischVerdeeld = new BooleanValue( this, false, FieldValue.Protection.DERIVED, AUTOMATISCH_VERDEELD );

	/**
	 * De afstand die het object voor de as uit moet steken. In recessen trekt men ook wel de
	 * recesdiepte ervan af.
	 */
	public static final String AFSTAND_VOOR = "afstandVoor";
	public final FloatValue _afstandVoor = new FloatValue( this, false, FieldValue.Protection.EDITABLE, AFSTAND_VOOR );

	/**
	 * De aan de achterkant van het object nog vrije ruimte gelaten moet worden, gemeten vanaf de
	 * achteras van de kast.
	 */
	public static final String AFSTAND_ACHTER = "afstandAchter";
	public final FloatValue _afstandAchter = new FloatValue( this, false, FieldValue.Protection.EDITABLE, AFSTAND_ACHTER );

	/**
	 * De positie van het object van links of beneden gemeten, zoals bepaald door de verdeling
	 * van de ouderruimte.
	 */
	public static final String VERDEELDE_POSITIE = "verdeeldePositie";
	public final FloatValue _verdeeldePositie = new FloatValue( this, false, FieldValue.Protection.DERIVED, VERDEELDE_POSITIE );

	/**
	 * Een referentie naar het vorige object van een recursieve verdeling.
	 */
	public static final String VORIGE = "vorige";
	public final ReferenceValue<ObjectRuimte> _vorige = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, VORIGE );

	/**
	 * De afstand tot het vorige object in een recursieve verdeling.
	 */
	public static final String AFSTAND_TOT_VORIGE = "afstandTotVorige";
	public final FloatValue _afstandTotVorige = new FloatValue( this, false, FieldValue.Protection.DERIVED, AFSTAND_TOT_VORIGE );

	/**
	 * De minimale afstand tot het vorige object in een recursieve verdeling.
	 */
	public static final String MINIMALE_AFSTAND_TOT_VORIGE = "minimaleAfstandTotVorige";
	public final FloatValue _minimaleAfstandTotVorige = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMALE_AFSTAND_TOT_VORIGE );

	/**
	 * Een referentie naar het volgende object van een recursieve verdeling.
	 */
	public static final String VOLGENDE = "volgende";
	public final ReferenceValue<ObjectRuimte> _volgende = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, VOLGENDE );

	/**
	 * De afstand tot het volgende object in een recursieve verdeling.
	 */
	public static final String AFSTAND_TOT_VOLGENDE = "afstandTotVolgende";
	public final FloatValue _afstandTotVolgende = new FloatValue( this, false, FieldValue.Protection.DERIVED, AFSTAND_TOT_VOLGENDE );

	/**
	 * De minimale afstand tot het volgende object in een recursieve verdeling.
	 */
	public static final String MINIMALE_AFSTAND_TOT_VOLGENDE = "minimaleAfstandTotVolgende";
	public final FloatValue _minimaleAfstandTotVolgende = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMALE_AFSTAND_TOT_VOLGENDE );

	/**
	 * Distance to the {@link #getFront() front}.
	 */
	public static final String DISTANCE_TO_FRONT = "distanceToFront";
	public final FloatValue _distanceToFront = new FloatValue( this, false, FieldValue.Protection.DERIVED, DISTANCE_TO_FRONT );

	/**
	 * Indicates if the object overlaps with a border of a front on the front
	 * of the cabinet.
	 */
	public static final String OVERLAY_FRONT_BORDER = "overlayFrontBorder";
	public final BooleanValue _overlayFrontBorder = new BooleanValue( this, false, FieldValue.Protection.DERIVED, OVERLAY_FRONT_BORDER );

	protected ObjectRuimte( final RomModel<?> model )
	{
		super( model );
		addField( _front );
		addField( _positie );
		addField( _positiePositief );
		addField( _automatischVerdeeld );
		addField( _afstandVoor );
		addField( _afstandAchter );
		addField( _verdeeldePositie );
		addField( _vorige );
		addField( _afstandTotVorige );
		addField( _minimaleAfstandTotVorige );
		addField( _volgende );
		addField( _afstandTotVolgende );
		addField( _minimaleAfstandTotVolgende );
		addField( _distanceToFront );
		addField( _overlayFrontBorder );
	}

	public ObjectRuimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent )
	{
		// With a parent the parent's model is used and the given model is ignored, so model may
		// only be null when parent is given.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Voert de controles van {@link RomObject#check()} uit, aangevuld met
	 * {@link #check_verhouding()}.
	 *
	 * @throws RomException Als een van de controles faalt.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();
		check_verhouding();
	}

	/**
	 * De {@link FrontObject} die over het object heen bevestigd wordt.
	 *
	 * @return De {@link FrontObject} die over het object heen bevestigd wordt.
	 */
	public FrontObject getFront()
	{
		// Each getter returns the stored value until the field needs an update, then stores and
		// returns the derived value. The same pattern holds for all getters below.
		if ( !_front.needUpdate() )
		{
			return _front.get();
		}

		return _front.setDerived( deriveFront() );
	}

	public FrontObject deriveFront()
	{
		return null;
	}

	/**
	 * De positie van het object van links of beneden gemeten, tenzij {@link #POSITIE_POSITIEF
	 * positiePositief} <b>false</b> wordt.
	 *
	 * @return De positie van het object van links of beneden gemeten, tenzij {@link #POSITIE_POSITIEF
	 * positiePositief} <b>false</b> wordt.
	 */
	public double getPositie()
	{
		if ( !_positie.needUpdate() )
		{
			return _positie.get();
		}

		return _positie.setDerived( derivePositie() );
	}

	public double derivePositie()
	{
		// Needs a parent; the default position comes from the parent's division.
		return getParent().standaardPositie( this );
	}

	/**
	 * Zet de waarde van de positie van het object.
	 *
	 * @param positie De nieuwe waarde voor de positie van het object.
	 */
	public void setPositie( final double positie )
	{
		_positie.set( positie );
	}

	/**
	 * Geeft aan of de positie vanaf het begin gemeten wordt.
	 *
	 * @return <b>true</b> als de positie vanaf het begin wordt gemeten, anders <b>false</b>.
	 */
	public boolean isPositiePositief()
	{
		if ( !_positiePositief.needUpdate() )
		{
			return _positiePositief.get();
		}

		return _positiePositief.setDerived( derivePositiePositief() );
	}

	public boolean derivePositiePositief()
	{
		return true;
	}

	/**
	 * Bepaalt of de positie vanaf het begin gemeten wordt.
	 *
	 * @param positiePositief <b>true</b> als de positie vanaf het begin gemeten moet worden, anders
	 *                        <b>false</b>.
	 */
	public void setPositiePositief( final boolean positiePositief )
	{
		_positiePositief.set( positiePositief );
	}

	/**
	 * Geeft aan of het object automatisch verdeeld wordt.
	 *
	 * @return <b>true</b> als het object automatisch verdeeld wordt.
	 */
	public boolean isAutomatischVerdeeld()
	{
		if ( !_automatischVerdeeld.needUpdate() )
		{
			return _automatischVerdeeld.get();
		}

		return _automatischVerdeeld.setDerived( deriveAutomatischVerdeeld() );
	}

	public boolean deriveAutomatischVerdeeld()
	{
		return false;
	}

	/**
	 * De afstand die het object voor de as uit moet steken. In recessen trekt men ook wel de
	 * recesdiepte ervan af.
	 *
	 * @return De afstand die het object voor de as uit moet steken. In recessen trekt men ook wel de
	 * recesdiepte ervan af.
	 */
	public double getAfstandVoor()
	{
		if ( !_afstandVoor.needUpdate() )
		{
			return _afstandVoor.get();
		}

		return _afstandVoor.setDerived( deriveAfstandVoor() );
	}

	public double deriveAfstandVoor()
	{
		return 0.0;
	}

	/**
	 * Stelt de afstand in die het object voor de as uit moet steken.
	 *
	 * @param afstandVoor De afstand die het object voor de as uit moet steken.
	 */
	public void setAfstandVoor( final double afstandVoor )
	{
		_afstandVoor.set( afstandVoor );
	}

	/**
	 * De aan de achterkant van het object nog vrije ruimte gelaten moet worden, gemeten vanaf de
	 * achteras van de kast.
	 *
	 * @return De aan de achterkant van het object nog vrije ruimte gelaten moet worden, gemeten vanaf de
	 * achteras van de kast.
	 */
	public double getAfstandAchter()
	{
		if ( !_afstandAchter.needUpdate() )
		{
			return _afstandAchter.get();
		}

		return _afstandAchter.setDerived( deriveAfstandAchter() );
	}

	public double deriveAfstandAchter()
	{
		return 0.0;
	}

	/**
	 * Stelt in hoeveel ruimte er aan de achterkant van het object moet blijven, gemeten vanaf de
	 * achteras van de kast.
	 *
	 * @param afstandAchter De afstand die aan de achterkant nog vrij moet blijven.
	 */
	public void setAfstandAchter( final double afstandAchter )
	{
		_afstandAchter.set( afstandAchter );
	}

	/**
	 * De positie van het object van links of beneden gemeten, zoals bepaald door de verdeling
	 * van de ouderruimte.
	 *
	 * @return De positie van het object van links of beneden gemeten, zoals bepaald door de
	 * verdeling van de ouderruimte.
	 */
	public double getVerdeeldePositie()
	{
		if ( !_verdeeldePositie.needUpdate() )
		{
			return _verdeeldePositie.get();
		}

		return _verdeeldePositie.setDerived( deriveVerdeeldePositie() );
	}

	public double deriveVerdeeldePositie()
	{
		return getParent().verdeeldePositie( this );
	}

	/**
	 * Een referentie naar het vorige object van een recursieve verdeling.
	 *
	 * @return Een referentie naar het vorige object van een recursieve verdeling.
	 */
	public ObjectRuimte getVorige()
	{
		if ( !_vorige.needUpdate() )
		{
			return _vorige.get();
		}

		return _vorige.setDerived( deriveVorige() );
	}

	public ObjectRuimte deriveVorige()
	{
		// The false argument is passed on to the parent's lookup as given; without a parent this
		// call fails.
		return getParent().vorigeVan( this, false );
	}

	/**
	 * De afstand tot het vorige object in een recursieve verdeling.
	 *
	 * @return De afstand tot het vorige object in een recursieve verdeling.
	 */
	public double getAfstandTotVorige()
	{
		if ( !_afstandTotVorige.needUpdate() )
		{
			return _afstandTotVorige.get();
		}

		return _afstandTotVorige.setDerived( deriveAfstandTotVorige() );
	}

	public double deriveAfstandTotVorige()
	{
		double resultaat = 0.0;
		final ObjectRuimte vorige = getVorige();
		if ( vorige != null )
		{
			// Gap between the end of the previous object and the start of this one. Example:
			// previous at 100 with size 18, this at 300, gives 300 - 100 - 18 = 182.
			resultaat = getVerdeeldePositie() - vorige.getVerdeeldePositie() - vorige.getGrootte();
		}
		else
		{
			// Without a previous object the gap runs from the start of the parent space, so it
			// equals the divided position.
			resultaat = getVerdeeldePositie();
		}
		return resultaat;
	}

	/**
	 * De minimale afstand tot het vorige object in een recursieve verdeling.
	 *
	 * @return De minimale afstand tot het vorige object in een recursieve verdeling.
	 */
	public double getMinimaleAfstandTotVorige()
	{
		if ( !_minimaleAfstandTotVorige.needUpdate() )
		{
			return _minimaleAfstandTotVorige.get();
		}

		return _minimaleAfstandTotVorige.setDerived( deriveMinimaleAfstandTotVorige() );
	}

	public double deriveMinimaleAfstandTotVorige()
	{
		return 0.0;
	}

	/**
	 * Een referentie naar het volgende object van een recursieve verdeling.
	 *
	 * @return Een referentie naar het volgende object van een recursieve verdeling.
	 */
	public ObjectRuimte getVolgende()
	{
		if ( !_volgende.needUpdate() )
		{
			return _volgende.get();
		}

		return _volgende.setDerived( deriveVolgende() );
	}

	public ObjectRuimte deriveVolgende()
	{
		return getParent().volgendeVan( this, false );
	}


	/**
	 * De afstand tot het volgende object in een recursieve verdeling.
	 *
	 * @return De afstand tot het volgende object in een recursieve verdeling.
	 */
	public double getAfstandTotVolgende()
	{
		if ( !_afstandTotVolgende.needUpdate() )
		{
			return _afstandTotVolgende.get();
		}

		return _afstandTotVolgende.setDerived( deriveAfstandTotVolgende() );
	}

	public double deriveAfstandTotVolgende()
	{
		double resultaat = 0.0;
		final ObjectRuimte volgende = getVolgende();
		if ( volgende != null )
		{
			// Gap between the end of this object and the start of the next. Example: this at 300
			// with size 18, next at 500, gives 500 - 300 - 18 = 182.
			resultaat = volgende.getVerdeeldePositie() - getVerdeeldePositie() - getGrootte();
		}
		else
		{
			final VerdeelRuimte ruimte = getParent();
			// Without a next object the gap runs to the end of the parent space. Example: space
			// 800, position 300, size 18, gives 482.
			resultaat = ruimte.getGrootte() - getVerdeeldePositie() - getGrootte();
		}
		return resultaat;
	}

	/**
	 * De minimale afstand tot het volgende object in een recursieve verdeling.
	 *
	 * @return De minimale afstand tot het volgende object in een recursieve verdeling.
	 */
	public double getMinimaleAfstandTotVolgende()
	{
		if ( !_minimaleAfstandTotVolgende.needUpdate() )
		{
			return _minimaleAfstandTotVolgende.get();
		}

		return _minimaleAfstandTotVolgende.setDerived( deriveMinimaleAfstandTotVolgende() );
	}

	public double deriveMinimaleAfstandTotVolgende()
	{
		return 0.0;
	}

	/**
	 * Distance to the {@link #getFront() front}.
	 *
	 * @return Distance of object to the {@link #getFront() front}.
	 */
	public double getDistanceToFront()
	{
		if ( !_distanceToFront.needUpdate() )
		{
			return _distanceToFront.get();
		}

		return _distanceToFront.setDerived( deriveDistanceToFront() );
	}

	public double deriveDistanceToFront()
	{
		return 0.0;
	}


	/**
	 * Indicates if the object overlaps with a border of a front on the front
	 * of the cabinet.
	 *
	 * @return <tt>true</tt> if the object overlaps with a border of a front on
	 * the front of the cabinet.
	 */
	public boolean isOverlayFrontBorder()
	{
		if ( !_overlayFrontBorder.needUpdate() )
		{
			return _overlayFrontBorder.get();
		}

		return _overlayFrontBorder.setDerived( deriveOverlayFrontBorder() );
	}

	public boolean deriveOverlayFrontBorder()
	{
		boolean result = false;

		final VerdeelRuimte verdeelRuimte = getParent();
		final AugmentedList<VerdeelRuimte> openruimtes = verdeelRuimte.getOpenruimtes();
		final int paneelRuimteIndex = verdeelRuimte.indexVan( this, false );
		// indexVan counts this object among the parent's objects, so open space at that index lies
		// directly below or left of it and the one at index + 1 directly above or right. A
		// negative index gives no space below.
		final VerdeelRuimte spaceBelow = ( paneelRuimteIndex >= 0 ) ? openruimtes.get( paneelRuimteIndex ) : null;
		// With index -1 this still reads index 0, so an object not found in the list is compared
		// against the first open space.
		final VerdeelRuimte spaceAbove = ( paneelRuimteIndex < openruimtes.size() - 1 ) ? openruimtes.get( paneelRuimteIndex + 1 ) : null;

		if ( spaceBelow != null )
		{
			for ( final ObjectRuimte object : spaceBelow.getObjecten() )
			{
				// Only neighbours whose afstandVoor is derived pass on their overlay; a neighbour
				// with an edited afstandVoor is skipped even when it overlays a border. The call
				// recurses into that neighbour's own derivation, so overlay spreads across a chain
				// of such objects.
				if ( object._afstandVoor.isDerived() && object.isOverlayFrontBorder() )
				{
					result = true;
					break;
				}
			}
		}

		if ( !result && spaceAbove != null )
		{
			for ( final ObjectRuimte object : spaceAbove.getObjecten() )
			{
				if ( object._afstandVoor.isDerived() && object.isOverlayFrontBorder() )
				{
					result = true;
					break;
				}
			}
		}

		// Fronts are looked for in the parent and in both adjacent open spaces, so a front placed
		// in a sibling space still counts when one of its borders is this object.
		if ( !result )
		{
			final AugmentedList<FrontRuimte> frontRuimtes = new AugmentedArrayList<>();
			frontRuimtes.addAll( verdeelRuimte.getFrontRuimtes() );
			if ( spaceBelow != null )
			{
				frontRuimtes.addAll( spaceBelow.getFrontRuimtes() );
			}
			if ( spaceAbove != null )
			{
				frontRuimtes.addAll( spaceAbove.getFrontRuimtes() );
			}

			for ( final FrontRuimte frontRuimte : frontRuimtes )
			{
				// Only fronts on the front face that are not set in (inliggend) count, since only
				// those can lie over this object's edge.
				if ( frontRuimte.isAanVoorkant() && !frontRuimte.isInliggend() )
				{
					// Any one side whose border belongs to this object is enough; the loop stops
					// at the first match.
					if ( ( frontRuimte.getBottomSide().getBorder().getParent() == this ) || ( frontRuimte.getTopSide().getBorder().getParent() == this ) ||
					     ( frontRuimte.getLeftSide().getBorder().getParent() == this ) || ( frontRuimte.getRightSide().getBorder().getParent() == this ) )
					{
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	@Override
	protected void init( final VerdeelRuimte parent )
	{
		super.init( parent );
	}

	@SuppressWarnings( { "DuplicateStringLiteralInspection" } )
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object resultaat;

		switch ( fieldName )
		{
			case FRONT:
				resultaat = getFront();
				break;

			case POSITIE:
				resultaat = getPositie();
				break;

			case POSITIE_POSITIEF:
				resultaat = isPositiePositief();
				break;

			case AUTOMATISCH_VERDEELD:
				resultaat = isAutomatischVerdeeld();
				break;

			case AFSTAND_VOOR:
				resultaat = getAfstandVoor();
				break;

			case AFSTAND_ACHTER:
				resultaat = getAfstandAchter();
				break;

			case VERDEELDE_POSITIE:
				resultaat = getVerdeeldePositie();
				break;

			case VORIGE:
				resultaat = getVorige();
				break;

			case AFSTAND_TOT_VORIGE:
				resultaat = getAfstandTotVorige();
				break;

			case MINIMALE_AFSTAND_TOT_VORIGE:
				resultaat = getMinimaleAfstandTotVorige();
				break;

			case VOLGENDE:
				resultaat = getVolgende();
				break;

			case AFSTAND_TOT_VOLGENDE:
				resultaat = getAfstandTotVolgende();
				break;

			case MINIMALE_AFSTAND_TOT_VOLGENDE:
				resultaat = getMinimaleAfstandTotVolgende();
				break;

			case DISTANCE_TO_FRONT:
				resultaat = getDistanceToFront();
				break;

			case OVERLAY_FRONT_BORDER:
				resultaat = isOverlayFrontBorder();
				break;

			default:
				resultaat = super.getFieldValue( fieldName );
				break;
		}

		return resultaat;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// The front and the previous and next objects are followed as references as well, which
		// derives them if they are out of date.
		getReferencedObjects( result, visited, filter, getFront() );
		getReferencedObjects( result, visited, filter, getVorige() );
		getReferencedObjects( result, visited, filter, getVolgende() );
	}

	/**
	 * Stelt de positie en positiePositief van het object in. Een automatische verdeling
	 * wordt daarbij omgezet in een handmatige verdeling.
	 *
	 * @param positie        De nieuwe positie van het object in de ruimte.
	 * @param positiePositief <b>true</b> als de positie vanaf het begin gemeten moet worden, anders
	 *                       <b>false</b>.
	 */
	public void setPositie( final double positie, final boolean positiePositief )
	{
		// Any manual change drops the template first, so the cabinet no longer follows it after
		// this call.
		getKast().disableTemplate();
		// bepaal of we een nieuwe verdeling in moeten stellen.
		if ( isAutomatischVerdeeld() )
		{
			// An automatically divided object is switched to manual division before the position
			// is set, otherwise the stored position would be ignored by the division.
			getParent().stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );
		}

		_positie.set( positie );
		_positiePositief.set( positiePositief );
	}

	/**
	 * Stelt de afstand tot de vorige in, door de gespecificeerde positie te berekenen.
	 *
	 * @param afstand De nieuwe afstand tot de vorige.
	 */
	public void setAfstandTotVorige( final double afstand )
	{
		getKast().disableTemplate();
		// stel een handmatige verdeling in
		final VerdeelRuimte ruimte = getParent();
		// Division is always forced to manual here, even when it already was, because the new
		// position only holds under manual division.
		ruimte.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );

		// ten opzichte van vorige object
		final ObjectRuimte vorige = getVorige();
		if ( vorige != null )
		{
			// positioneer afhankelijk van vorige
			double maximalePositie = 0.0;

			// ten opzichte van volgende object
			if ( getVolgende() != null )
			{
				// positioneer afhankelijk van volgende
				maximalePositie = getVolgende().getVerdeeldePositie() -
				                  getGrootte() -
				                  Math.max( getMinimaleAfstandTotVolgende(), getVolgende().getMinimaleAfstandTotVorige() );
			}
			else
			{
				// geen volgende, maximale positie is de volledige grootte van de ruimte
				maximalePositie = ruimte.getGrootte() -
				                  getGrootte();
			}

			// begrens de positie tot de maximale positie
			_positie.set( Math.min( vorige.getVerdeeldePositie() + vorige.getGrootte() +
			                        afstand, maximalePositie ) );
		}
		else
		{
			// geen vorige, gebruik afstand
			_positie.set( afstand );
		}
		// The position set above is measured from the start, so the direction flag must be true.
		_positiePositief.set( true );
	}

	/**
	 * Stelt de afstand tot de volgende in, door de gespecificeerde positie te berekenen.
	 *
	 * @param afstand De nieuwe afstand tot de volgende.
	 */
	public void setAfstandTotVolgende( final double afstand )
	{
		getKast().disableTemplate();
		// stel een handmatige verdeling in
		final VerdeelRuimte ruimte = getParent();
		ruimte.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );

		// ten opzichte van volgende object
		final ObjectRuimte volgende = getVolgende();
		if ( volgende != null )
		{
			// positioneer afhankelijk van volgende
			double minimalePositie = 0.0;

			// ten opzichte van vorige object
			if ( getVorige() != null )
			{
				// positioneer afhankelijk van vorige
				minimalePositie = getVorige().getVerdeeldePositie() +
				                  getVorige().getGrootte() +
				                  Math.max( getMinimaleAfstandTotVorige(), getVorige().getMinimaleAfstandTotVolgende() );
			}
			else
			{
				// geen vorige, minimale positie is de begin van de ruimte
				minimalePositie = 0.0;
			}

			// positie gemeten vanaf het einde van de ruimte; het einde van het object ligt niet voor minimalePositie + grootte
			_positie.set( ruimte.getGrootte() -
			              Math.max( volgende.getVerdeeldePositie() - afstand,
			                        minimalePositie + getGrootte() ) );
		}
		else
		{
			// geen volgende, gebruik afstand
			_positie.set( afstand );
		}
		// The position set above is measured from the end, so the direction flag must be false;
		// with no next object the distance itself is that position from the end.
		_positiePositief.set( false );
	}

	/**
	 * Creeert een lijst van de {@link VerdeelRuimte}s die de grens van dit object als grens hebben.
	 *
	 * @param onderste Als <code>true</code> worden ruimtes meegenomen met de grens aan de linker- of
	 *                 onderkant.
	 * @param bovenste Als <code>true</code> worden ruimtes meegenomen met de grens aan de rechter- of
	 *                 bovenkant.
	 *
	 * @return Lijst van gevonden ruimtes.
	 */
	public AugmentedList<VerdeelRuimte> getChildRuimtes( final boolean onderste, final boolean bovenste )
	{
		final AugmentedList<VerdeelRuimte> result = new AugmentedArrayList<>();

		final RuimteGrens grens = getGrens();
		for ( final VerdeelRuimte verdeelRuimte : getParent().getOpenruimtes() )
		{
			// verzamel ruimtes die aan de grens van dit object grenzen
			verdeelRuimte.verzamelRuimtesMetGrens( result, grens, onderste, bovenste );
		}

		return result;
	}

	/**
	 * Bepaalt of de grens van dit object een grens van de opgegeven ruimte is.
	 *
	 * @param ruimte     De te controleren ruimte.
	 * @param onderGrens Als <code>true</code>, wordt de linker- en ondergrens van de ruimte gecontroleerd.
	 * @param bovenGrens Als <code>true</code>, wordt de rechter- en bovengrens van de ruimte gecontroleerd.
	 *
	 * @return <code>true</code> als de grens van dit object een grens van de ruimte is.
	 */
	public boolean isGrensVan( final VerdeelRuimte ruimte, final boolean onderGrens, final boolean bovenGrens )
	{
		final RuimteGrens grens = getGrens();
		return ( onderGrens && ( ruimte.getGrensLinks() == grens || ruimte.getGrensOnder() == grens ) ) ||
		       ( bovenGrens && ( ruimte.getGrensRechts() == grens || ruimte.getGrensBoven() == grens ) );
	}

	/**
	 * Accepteert een {@link Visitor}.
	 *
	 * @param visitor De {@link Visitor} die de ruimte mag bezoeken.
	 */
	public abstract void accept( final Visitor visitor );

	@Override
	public boolean deriveHorizontaal()
	{
		return getParent().isHorizontaal();
	}

	@Override
	public RuimteGrens deriveOndergrens()
	{
		final RuimteGrens ondergrens;
		// A set ondergrens wins; otherwise the parent's ondergrens border is taken, so the parent
		// must be present.
		return ( ( ondergrens = _ondergrens.get() ) != null ) ? ondergrens : getParent().getOndergrens().getGrens();
	}

	@Override
	public RuimteGrens deriveBovengrens()
	{
		final RuimteGrens bovengrens;
		return ( ( bovengrens = _bovengrens.get() ) != null ) ? bovengrens : getParent().getBovengrens().getGrens();
	}

	@Override
	public RuimteGrens deriveGrens()
	{
		final RuimteGrens grens;
		// Without a stored border a new ObjectRuimteGrens is made on each derivation; the getter
		// stores it so later calls reuse it.
		return ( ( grens = _grens.get() ) != null ) ? grens : new ObjectRuimteGrens( _model, this );
	}

	/**
	 * Controleert of het object niet verder voor of achter uitsteekt dan de maximale
	 * uitsteekverhouding uit de productinstellingen toestaat. Voor een paneelruimte
	 * die op een reeks aaneengesloten panelen aansluit wordt deze controle overgeslagen.
	 *
	 * @throws RomException Als het object te ver uitsteekt.
	 */
	public void check_verhouding()
		throws RomException
	{
		// Panels next to a run of connected panels skip the protrusion check, because they are
		// supported by the neighbouring panel.
		if ( this instanceof PaneelRuimte )
		{
			final RomObject onder = getOndergrens().getParent();
			final RomObject boven = getBovengrens().getParent();

			if ( onder instanceof PaneelRuimte )
			{
				// Ondergrens is een paneel met direct daarvoor nog een paneel: geen controle.
				final PaneelRuimte paneel = (PaneelRuimte) onder;
				final VerdeelRuimte ruimte = paneel.getParent();
				final int index = ruimte.indexVan( paneel, false );
				// Index 0 has no predecessor, so the check against the object before it is only
				// done for a positive index.
				if ( index > 0 && ruimte.getObjecten().get( index - 1 ) instanceof PaneelRuimte )
				{
					return;
				}
			}

			if ( boven instanceof PaneelRuimte )
			{
				// Bovengrens is een paneel met direct daarna nog een paneel: geen controle.
				final PaneelRuimte paneel = (PaneelRuimte) boven;
				final VerdeelRuimte ruimte = paneel.getParent();
				final AugmentedList<ObjectRuimte> objecten = ruimte.getObjecten();
				final int index = objecten.indexOf( paneel );
				// The last object has no successor; indexOf gives -1 when the panel is missing,
				// which then tests the first object.
				if ( index < objecten.size() - 1 && objecten.get( index + 1 ) instanceof PaneelRuimte )
				{
					return;
				}
			}
		}

		// Negative afstandVoor or afstandAchter means the object sticks out past the axis; only
		// then is the ratio checked.
		if ( ( getAfstandVoor() < 0 ) || ( getAfstandAchter() < 0 ) )
		{
			final ProductSettings productSettings = getKast().getProductSettings();
			final double maxProtrusionRatio = productSettings.getMaxShelfProtrusionRatio();
			// A ratio of zero or less turns the check off, and also avoids dividing by zero.
			if ( maxProtrusionRatio > 0 )
			{
				// Allowed protrusion is the object's depth divided by the ratio. Example: depth
				// 300 with ratio 3 allows 100, so afstandVoor -120 fails.
				final double maxProtrusion = ( getKcsY2() - getKcsY1() ) / maxProtrusionRatio;

				if ( ( -getAfstandVoor() > maxProtrusion ) || ( -getAfstandAchter() > maxProtrusion ) )
				{
					throw new RomException( this, 1, "maxProtrusionRatioExceeded", maxProtrusionRatio );
				}
			}
		}
	}
}
