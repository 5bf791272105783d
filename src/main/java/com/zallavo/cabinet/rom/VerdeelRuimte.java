package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Een ruimte die verdeeld is in één of meer objectruimtes en open ruimtes.
 */
@SuppressWarnings("JavadocReference")
public class VerdeelRuimte
        extends Ruimte
{
    /**
     * Wijze waarop ruimte wordt verdeeld over de objecten.
     */
    public static enum Verdeling
    {
        HANDMATIG,
        VASTE_AFSTAND,
        VAST_AANTAL
    }

    /**
     * Constructor om een nieuwe {@link VerdeelRuimte} te maken zonder
     * parent.
     */
    public VerdeelRuimte( final RomModel<?> model )
    {
        super( model );
        addField( _beschikbareGrootte );
        addField( _objecten );
        addField( _openruimtes );
        addField( _schapdragerGaten );
        addField( _vorige );
        addField( _volgende );
        addField( _verdeling );
        addField( _vastAantal );
        addField( _vasteAfstand );
        addField( _schappenAantal );
        addField( _schappenAfstand );
        addField( _heeftOnderwand );
        addField( _heeftBovenwand );
        addField( _gewensteAfstand );
        addField( _gewenstAantal );
        addField( _frontRuimtes );
        addField( _enigeGevulde );
        addField( _distanceToFront );
    }

    /**
     * Constructor voor een nieuwe ingesloten {@link VerdeelRuimte}.
     *
     * @param parent Ruimte waarin nieuwe ruimte ligt.
     */
    public VerdeelRuimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent )
    {
        // A child space is always built on the parent's ROM, so the given model only counts when
        // there is no parent.
        this( ((parent != null) ? parent.getROM() : model) );
        init( parent );
    }

    /**
     * Constructor voor een nieuwe ingesloten {@link VerdeelRuimte}.
     *
     * @param parent Ruimte waarin nieuwe ruimte ligt.
     * @param onder  Ondergrens van ruimte.
     * @param boven  Bovengrens van ruimte.
     */
    public VerdeelRuimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent, final RuimteGrens onder, final RuimteGrens boven )
    {
        // The parent's ROM is used here as well. The given model is used only for a space without
        // a parent.
        this( (((parent != null) ? parent.getROM() : model)) );

        // The bounds are set after the parent link, because init(parent) may derive values that
        // the explicit bounds then override.
        init( parent, onder, boven );
    }

    @Override
    protected void check()
            throws RomException
    {
        // The checks below rely on getObjecten() and getOpenruimtes(), so calling them can first
        // bring those lists up to date.
        super.check();
        check_positieveGrootte();
        check_volgorde();
        // check_aantalRuimtes enforces the invariant that every other method here maintains: n
        // objects need n + 1 open spaces, and zero objects need zero spaces.
        check_aantalRuimtes();
        check_frontOverlap();
    }

    /**
     * Beschikbare grootte voor objectruimtes.
     */
    public static final String BESCHIKBARE_GROOTTE = "beschikbareGrootte";

    public final FloatValue _beschikbareGrootte = new FloatValue( this, false, FieldValue.Protection.DERIVED, BESCHIKBARE_GROOTTE );

    /**
     * Beschikbare grootte voor objectruimtes.
     *
     * @return Beschikbare grootte voor objectruimtes.
     */
    public double getBeschikbareGrootte()
    {
        if ( !_beschikbareGrootte.needUpdate() )
        {
            return _beschikbareGrootte.get();
        }
        else
        {
            // setDerived stores the derived value and returns it, so the next call takes the
            // cached branch until the field is marked for update again.
            return _beschikbareGrootte.setDerived( deriveBeschikbareGrootte() );
        }
    }

    /**
     * Berekent beschikbare grootte voor objectruimtes.
     *
     * @return Beschikbare grootte voor objectruimtes.
     */
    public double deriveBeschikbareGrootte()
    {
        return getGrootte();
    }

    /**
     * Objectruimtes die verdeeld zijn in deze ruimte.
     */
    public static final String OBJECTEN = "objecten";

    public final RomAggregation<ObjectRuimte> _objecten = new RomAggregation<ObjectRuimte>( this, false, FieldValue.Protection.AUTOMATIC, OBJECTEN, new ReferenceValue<ObjectRuimte>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Objectruimtes die verdeeld zijn in deze ruimte.
     *
     * @return Objectruimtes die verdeeld zijn in deze ruimte.
     */
    public AugmentedList<ObjectRuimte> getObjecten()
    {
        if ( !_objecten.needUpdate() )
        {
            return _objecten;
        }
        else
        {
            deriveObjecten();

            return _objecten.updateDone();
        }
    }

    /**
     * Berekent objectruimtes die verdeeld zijn in deze ruimte.
     */
    public void deriveObjecten()
    {
        // This brings the object list to the derived shelf count. It adds automatically
        // distributed spaces when there are too few and removes the last ones when there are too
        // many.
        final int aantal = getSchappenAantal();
        if ( _objecten.size() < aantal )
        {
            plaatsAutomatisch( _objecten, aantal );
        }
        // Removal stops once no automatically distributed object is left, so objects that are all
        // manually placed are never trimmed here. The last element is removed whether or not it is
        // automatic.
        while ( _objecten.size() > aantal && aantalObjecten( true ) > 0 )
        {
            verwijder( _objecten.get( _objecten.size() - 1 ) );
        }
    }

    /**
     * Open ruimtes die zijn ingesloten door andere ruimtes.
     */
    public static final String OPENRUIMTES = "openruimtes";

    public final RomAggregation<VerdeelRuimte> _openruimtes = new RomAggregation<VerdeelRuimte>( this, false, FieldValue.Protection.AUTOMATIC, OPENRUIMTES, new ReferenceValue<VerdeelRuimte>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Open ruimtes die zijn ingesloten door andere ruimtes.
     *
     * @return Open ruimtes die zijn ingesloten door andere ruimtes.
     */
    public AugmentedList<VerdeelRuimte> getOpenruimtes()
    {
        if ( !_openruimtes.needUpdate() )
        {
            return _openruimtes;
        }
        else
        {
            deriveOpenruimtes();

            return _openruimtes.updateDone();
        }
    }

    /**
     * Berekent open ruimtes die zijn ingesloten door andere ruimtes.
     */
    public void deriveOpenruimtes()
    {
        // open ruimtes worden door het plaatsen en verwijderen van objecten
        // bijgewerkt
    }

    /**
     * Geeft de gaten voor schapdragers in deze ruimte aan.
     */
    public static final String SCHAPDRAGER_GATEN = "schapdragerGaten";

    public final BooleanValue _schapdragerGaten = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, SCHAPDRAGER_GATEN );

    /**
     * Geeft de gaten voor schapdragers in deze ruimte aan.
     *
     * @return Gaten voor schapdragers.
     */
    public boolean isSchapdragerGaten()
    {
        if ( !_schapdragerGaten.needUpdate() )
        {
            return _schapdragerGaten.get();
        }
        else
        {
            return _schapdragerGaten.setDerived( deriveSchapdragerGaten() );
        }
    }

    /**
     * Berekent of gaten voor schapdragers in deze ruimte aanwezig zijn.
     *
     * @return Gaten voor schapdragers.
     */
    public boolean deriveSchapdragerGaten()
    {
        return false;
    }

    /**
     * Set gaten voor schapdragers in deze ruimte aanwezig.
     *
     * @param schapdragerGaten Gaten voor schapdragers.
     */
    public void setSchapdragerGaten( final boolean schapdragerGaten )
    {
        _schapdragerGaten.set( schapdragerGaten );
    }

    /**
     * Vorige ruimte in de omliggende ruimte.
     */
    public static final String VORIGE = "vorige";

    public final ReferenceValue<VerdeelRuimte> _vorige = new ReferenceValue<VerdeelRuimte>( this, false, FieldValue.Protection.DERIVED, VORIGE );

    /**
     * Vorige ruimte in de omliggende ruimte.
     *
     * @return Vorige ruimte in de omliggende ruimte.
     */
    public VerdeelRuimte getVorige()
    {
        if ( !_vorige.needUpdate() )
        {
            return _vorige.get();
        }
        else
        {
            return _vorige.setDerived( deriveVorige() );
        }
    }

    /**
     * Berekent vorige ruimte in de omliggende ruimte of <code>null</code>.
     *
     * @return Vorige ruimte in de omliggende ruimte.
     */
    public VerdeelRuimte deriveVorige()
    {
        // Without a parent there is no list of sibling spaces, so the result is null.
        return (getParent() != null) ? getParent().vorigeVan( this ) : null;
    }

    /**
     * Volgende ruimte in de omliggende ruimte.
     */
    public static final String VOLGENDE = "volgende";

    public final ReferenceValue<VerdeelRuimte> _volgende = new ReferenceValue<VerdeelRuimte>( this, false, FieldValue.Protection.DERIVED, VOLGENDE );

    /**
     * Volgende ruimte in de omliggende ruimte.
     *
     * @return Volgende ruimte in de omliggende ruimte.
     */
    public VerdeelRuimte getVolgende()
    {
        if ( !_volgende.needUpdate() )
        {
            return _volgende.get();
        }
        else
        {
            return _volgende.setDerived( deriveVolgende() );
        }
    }

    /**
     * Berekent volgende ruimte in de omliggende ruimte of <code>null</code>.
     *
     * @return Volgende ruimte in de omliggende ruimte.
     */
    public VerdeelRuimte deriveVolgende()
    {
        return (getParent() != null) ? getParent().volgendeVan( this ) : null;
    }

    /**
     * Stijl waarmee objecten in deze ruimte worden verdeeld.
     * De default is handmatig.
     */
    public static final String VERDELING = "verdeling";

    public final EnumValue<Verdeling> _verdeling = new EnumValue<Verdeling>( this, false, FieldValue.Protection.AUTOMATIC, VERDELING, Verdeling.class );

    /**
     * Verdeling van objecten in deze ruimte.
     *
     * @return Verdeling van objecten in deze ruimte.
     */
    public Verdeling getVerdeling()
    {
        if ( !_verdeling.needUpdate() )
        {
            return _verdeling.get();
        }
        else
        {
            return _verdeling.setDerived( deriveVerdeling() );
        }
    }

    /**
     * Berekent verdeling van objecten in deze ruimte, standaard handmatig.
     *
     * @return Verdeling van objecten in deze ruimte.
     */
    public Verdeling deriveVerdeling()
    {
        return Verdeling.HANDMATIG;
    }

    /**
     * Vaste aantal objecten in deze ruimte.
     */
    public static final String VAST_AANTAL = "vastAantal";

    public final IntValue _vastAantal = new IntValue( this, false, FieldValue.Protection.EDITABLE, VAST_AANTAL );

    /**
     * Vaste aantal objecten in deze ruimte.
     *
     * @return Vaste aantal objecten in deze ruimte.
     */
    public int getVastAantal()
    {
        if ( !_vastAantal.needUpdate() )
        {
            return _vastAantal.get();
        }
        else
        {
            return _vastAantal.setDerived( deriveVastAantal() );
        }
    }

    /**
     * Berekent vaste aantal objecten in deze ruimte.
     * Standaard is het vaste aantal het aantal automatisch verdeelbare objecten.
     *
     * @return Vaste aantal objecten in deze ruimte.
     */
    public int deriveVastAantal()
    {
        return aantalObjecten( true );
    }

    /**
     * Set vaste aantal objecten in deze ruimte.
     *
     * @param vastAantal Nieuwe vaste aantal objecten.
     */
    public void setVastAantal( final int vastAantal )
    {
        _vastAantal.set( vastAantal );
    }

    /**
     * Vaste afstand tussen objecten in deze ruimte.
     */
    public static final String VASTE_AFSTAND = "vasteAfstand";

    public final FloatValue _vasteAfstand = new FloatValue( this, false, FieldValue.Protection.EDITABLE, VASTE_AFSTAND );

    /**
     * Vaste afstand tussen objecten in deze ruimte.
     *
     * @return Vaste afstand tussen objecten in deze ruimte.
     */
    public double getVasteAfstand()
    {
        if ( !_vasteAfstand.needUpdate() )
        {
            return _vasteAfstand.get();
        }
        else
        {
            return _vasteAfstand.setDerived( deriveVasteAfstand() );
        }
    }

    /**
     * Berekent vaste afstand tussen objecten in deze ruimte (standaard gewenste afstand).
     *
     * @return Vaste afstand tussen objecten in deze ruimte.
     */
    public double deriveVasteAfstand()
    {
        return getGewensteAfstand();
    }

    /**
     * Set vaste afstand tussen objecten in deze ruimte.
     *
     * @param vasteAfstand Nieuwe vaste afstand tussen schappen.
     */
    public void setVasteAfstand( final double vasteAfstand )
    {
        _vasteAfstand.set( vasteAfstand );
    }

    /**
     * Het aantal schappen in de kast.
     * Deze waarde is afhankelijk van de gekozen verdeling en het aantal
     * objectruimtes.
     */
    public static final String SCHAPPEN_AANTAL = "schappenAantal";

    public final IntValue _schappenAantal = new IntValue( this, false, FieldValue.Protection.DERIVED, SCHAPPEN_AANTAL );

    /**
     * Het aantal schappen in de kast.
     * Deze waarde is afhankelijk van de gekozen verdeling en het aantal
     * objectruimtes.
     *
     * @return Het aantal schappen in de kast.
     */
    public int getSchappenAantal()
    {
        if ( !_schappenAantal.needUpdate() )
        {
            return _schappenAantal.get();
        }
        else
        {
            return _schappenAantal.setDerived( deriveSchappenAantal() );
        }
    }

    /**
     * Berekent op basis van verdeling in deze ruimte het aantal schappen in de kast.
     *
     * @return Het aantal schappen in de kast.
     */
    public int deriveSchappenAantal()
    {
        int result = 0;

        switch ( getVerdeling() )
        {
            case VASTE_AFSTAND:
                // The manually placed objects are kept on top of the desired automatic count. For
                // example, with gewenstAantal 3, 5 objects and 4 automatic ones, the result is 3 +
                // (5 - 4) = 4.
                result = getGewenstAantal() + (aantalObjecten( false ) - aantalObjecten( true ));
                break;

            case VAST_AANTAL:
                // This works like the fixed-distance case, but starts from vastAantal. For
                // example, with vastAantal 2 and one manual object, the result is 3.
                result = getVastAantal() + (aantalObjecten( false ) - aantalObjecten( true ));
                break;

            default:
                // In manual distribution the count is simply whatever objects exist now.
                result = getObjecten().size();
                break;
        }

        return result;
    }

    /**
     * Afstand tussen de schappen.
     */
    public static final String SCHAPPEN_AFSTAND = "schappenAfstand";

    public final FloatValue _schappenAfstand = new FloatValue( this, false, FieldValue.Protection.DERIVED, SCHAPPEN_AFSTAND );

    /**
     * Afstand tussen de schappen.
     *
     * @return Afstand tussen de schappen.
     */
    public double getSchappenAfstand()
    {
        if ( !_schappenAfstand.needUpdate() )
        {
            return _schappenAfstand.get();
        }
        else
        {
            return _schappenAfstand.setDerived( deriveSchappenAfstand() );
        }
    }

    /**
     * Berekent op basis van verdeling in deze ruimte de afstand tussen de schappen.
     *
     * @return Afstand tussen de schappen.
     */
    public double deriveSchappenAfstand()
    {
        double result = 0.0;

        switch ( getVerdeling() )
        {
            case VASTE_AFSTAND:
                // Only the fixed-distance mode uses the stored vasteAfstand. The other modes fall
                // back to the derived desired distance.
                result = getVasteAfstand();
                break;

            case VAST_AANTAL:
                result = getGewensteAfstand();
                break;

            default:
                result = getGewensteAfstand();
                break;
        }

        return result;
    }

    /**
     * Er zit één stuk materiaal aan de onderkant van de kast.
     */
    public static final String HEEFT_ONDERWAND = "heeftOnderwand";

    public final BooleanValue _heeftOnderwand = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, HEEFT_ONDERWAND );

    /**
     * Er zit één stuk materiaal aan de onderkant van de kast.
     *
     * @return Er zit een onderwand aan de kast.
     */
    public boolean isHeeftOnderwand()
    {
        if ( !_heeftOnderwand.needUpdate() )
        {
            return _heeftOnderwand.get();
        }
        else
        {
            return _heeftOnderwand.setDerived( deriveHeeftOnderwand() );
        }
    }

    /**
     * Berekent of een eventuele aanwezige onderwand deel uit maakt van de kast.
     *
     * @return Er zit één stuk materiaal aan de onderkant van de kast.
     */
    public boolean deriveHeeftOnderwand()
    {
        // In a horizontally divided space the "bottom" is the lower bound. Otherwise it is the
        // left bound. There is a wall when that bound belongs to an object space or carries a
        // panel.
        return isHorizontaal() ? ((getGrensOnder() instanceof ObjectRuimteGrens) || (getGrenspaneelOnder() != null)) : ((getGrensLinks() instanceof ObjectRuimteGrens) || (getGrenspaneelLinks() != null));
    }

    /**
     * Set onderwand instelling.
     *
     * @param heeftOnderwand Er zit een onderwand aan de kast.
     */
    public void setHeeftOnderwand( final boolean heeftOnderwand )
    {
        _heeftOnderwand.set( heeftOnderwand );
    }

    /**
     * Er zit één stuk materiaal aan de bovenkant van de kast.
     */
    public static final String HEEFT_BOVENWAND = "heeftBovenwand";

    public final BooleanValue _heeftBovenwand = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, HEEFT_BOVENWAND );

    /**
     * Er zit één stuk materiaal aan de bovenkant van de kast.
     *
     * @return Er zit een bovenwand aan de kast.
     */
    public boolean isHeeftBovenwand()
    {
        if ( !_heeftBovenwand.needUpdate() )
        {
            return _heeftBovenwand.get();
        }
        else
        {
            return _heeftBovenwand.setDerived( deriveHeeftBovenwand() );
        }
    }

    /**
     * Berekent of een eventuele aanwezige bovenwand deel uit maakt van de kast.
     *
     * @return Er zit één stuk materiaal aan de bovenkant van de kast.
     */
    public boolean deriveHeeftBovenwand()
    {
        // This mirrors deriveHeeftOnderwand, using the upper bound or the right bound.
        return isHorizontaal() ? ((getGrensBoven() instanceof ObjectRuimteGrens) || (getGrenspaneelBoven() != null)) : ((getGrensRechts() instanceof ObjectRuimteGrens) || (getGrenspaneelRechts() != null));
    }

    /**
     * Set bovenwand instelling.
     *
     * @param heeftBovenwand Er zit een bovenwand aan de kast.
     */
    public void setHeeftBovenwand( final boolean heeftBovenwand )
    {
        _heeftBovenwand.set( heeftBovenwand );
    }

    /**
     * Gewenste afstand tussen de schappen.
     */
    public static final String GEWENSTE_AFSTAND = "gewensteAfstand";

    public final FloatValue _gewensteAfstand = new FloatValue( this, false, FieldValue.Protection.DERIVED, GEWENSTE_AFSTAND );

    /**
     * Afstand tussen de schappen.
     *
     * @return Afstand tussen de schappen.
     */
    public double getGewensteAfstand()
    {
        if ( !_gewensteAfstand.needUpdate() )
        {
            return _gewensteAfstand.get();
        }
        else
        {
            return _gewensteAfstand.setDerived( deriveGewensteAfstand() );
        }
    }

    /**
     * Berekent op basis van verdeling in deze ruimte de gewenste afstand tussen de schappen.
     *
     * @return Afstand tussen de schappen.
     */
    public double deriveGewensteAfstand()
    {
        // The count starts with the gaps between vastAantal panels (n - 1). Each closing wall adds
        // the gap between it and the nearest panel.
        int aantalRuimtes = getVastAantal() - 1;
        if ( isHeeftOnderwand() )
        {
            aantalRuimtes++;
        }
        if ( isHeeftBovenwand() )
        {
            aantalRuimtes++;
        }
        // When a single panel has walls on both sides or on neither side, it splits the space into
        // two gaps. Without this the count would be 1 or 0.
        if ( isHeeftOnderwand() == isHeeftBovenwand() && getVastAantal() == 1 )
        {
            aantalRuimtes = 2;
        }

        double result = 0.0;
        // With no gaps at all, the whole open space is returned as the distance.
        if ( aantalRuimtes < 1 )
        {
            result = openRuimte( true );
        }
        else if ( aantalRuimtes == 1 && !isHeeftOnderwand() )
        {
            result = 0.0;
        }
        else
        {
            // The open space counts only automatically distributed objects, so manual objects keep
            // their place and their size is not subtracted again.
            double open = openRuimte( true );

            // Panels that vastAantal asks for but that do not exist yet still take up material
            // thickness. Their thickness is reserved before dividing.
            final int aantalNieuw = getVastAantal() - aantalObjecten( true );
            if ( aantalNieuw > 0 )
            {
                open -= aantalNieuw * getKast().getHoofdmateriaal().getTotalThickness();
            }
            // Example: size 800, two automatic panels of 18 leave 764 open. vastAantal 3 needs one
            // more panel, so 764 - 18 = 746. With both walls there are 4 gaps, so the distance is
            // 746 / 4 = 186.5.
            result = open / aantalRuimtes;
        }

        return result;
    }

    /**
     * Gewenst aantal van objecten in deze ruimte.
     */
    public static final String GEWENST_AANTAL = "gewenstAantal";

    public final IntValue _gewenstAantal = new IntValue( this, false, FieldValue.Protection.DERIVED, GEWENST_AANTAL );

    /**
     * Gewenst aantal objecten in deze ruimte.
     *
     * @return Gewenst aantal objecten in deze ruimte.
     */
    public int getGewenstAantal()
    {
        if ( !_gewenstAantal.needUpdate() )
        {
            return _gewenstAantal.get();
        }
        else
        {
            return _gewenstAantal.setDerived( deriveGewenstAantal() );
        }
    }

    /**
     * Berekent gewenst aantal objecten in deze ruimte.
     *
     * @return Gewenst aantal objecten in deze ruimte.
     */
    public int deriveGewenstAantal()
    {
        int count = 0;
        int aantal = 0;
        // Each additional panel is assumed to be as thick as the main material of the cabinet.
        final double materiaaldikte = getKast().getHoofdmateriaal().getTotalThickness();
        double ruimte = getGrootte();
        // Each closing wall takes one shelf distance off the room before any panel is fitted.
        if ( isHeeftOnderwand() )
        {
            ruimte -= getSchappenAfstand();
        }
        if ( isHeeftBovenwand() )
        {
            ruimte -= getSchappenAfstand();
        }

        for ( count = 0; count < getObjecten().size(); count++ )
        {
            final double grootte = getObjecten().get( count ).getGrootte();
            // Existing automatic objects are counted only while they still fit strictly. Each one
            // takes its own size plus one shelf distance.
            if ( getObjecten().get( count ).isAutomatischVerdeeld() && (ruimte > grootte) )
            {
                aantal++;
                ruimte = ruimte - grootte - getSchappenAfstand();
            }

        }

        // The remaining room is filled greedily with panels of material thickness. Example: 300
        // left, thickness 18, distance 100: first 300 gives 182, then 182 gives 64, which is less
        // than 18 is false, so 64 gives -54. That adds 3 panels.
        while ( ruimte >= materiaaldikte )
        {
            aantal++;
            ruimte = ruimte - materiaaldikte - getSchappenAfstand();
        }

        return aantal;
    }

    /**
     * Frontruimtes zijn geassocieerd met object- of openruimtes.
     */
    public static final String FRONT_RUIMTES = "frontRuimtes";

    public final RomAggregation<FrontRuimte> _frontRuimtes = new RomAggregation<FrontRuimte>( this, false, FieldValue.Protection.AUTOMATIC, FRONT_RUIMTES, new ReferenceValue<FrontRuimte>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Frontruimtes zijn geassocieerd met object- of openruimtes.
     *
     * @return Frontruimtes zijn geassocieerd met object- of openruimtes.
     */
    public AugmentedList<FrontRuimte> getFrontRuimtes()
    {
        if ( !_frontRuimtes.needUpdate() )
        {
            return _frontRuimtes;
        }
        else
        {
            deriveFrontRuimtes();

            return _frontRuimtes.updateDone();
        }
    }

    /**
     * Berekent front ruimtes zijn geassocieerd met object- of openruimtes.
     */
    public void deriveFrontRuimtes()
    {
        // front ruimtes worden door het plaatsen en verwijderen van objecten
        // bijgewerkt

    }

    /**
     * Deze ruimte is de enige gevulde ruimte in hetvolgende niveau.
     */
    public static final String ENIGE_GEVULDE = "enigeGevulde";

    public final BooleanValue _enigeGevulde = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ENIGE_GEVULDE );

    /**
     * <code>true</code> als deze ruimte de enige gevulde ruimte in hetvolgende niveau is.
     *
     * @return <code>true</code> als de ruimte de enige geuvlde ruimte is.
     */
    public boolean isEnigeGevulde()
    {
        if ( !_enigeGevulde.needUpdate() )
        {
            return _enigeGevulde.get();
        }
        else
        {
            return _enigeGevulde.setDerived( deriveEnigeGevulde() );
        }
    }

    /**
     * Berekent of de ruimte de enige geuvlde ruimte is.
     *
     * @return <code>true</code> als de ruimte de enige geuvlde ruimte is.
     */
    public boolean deriveEnigeGevulde()
    {
        boolean result = true;

        final VerdeelRuimte parent = getParent();
        if ( parent != null )
        {
            // Only the sibling open spaces of the parent are checked. The space counts as the only
            // filled one when no other sibling holds any object, including manual ones. It is also
            // true without a parent.
            for ( final VerdeelRuimte openruimte : parent.getOpenruimtes() )
            {
                if ( openruimte != this && openruimte.aantalObjecten( false ) > 0 )
                {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Maximum afstand naar de voorkant.
     */
    public static final String DISTANCE_TO_FRONT = "distanceToFront";

    public final FloatValue _distanceToFront = new FloatValue( this, false, FieldValue.Protection.DERIVED, DISTANCE_TO_FRONT );

    /**
     * Maximum afstand naar de voorkant.
     *
     * @return Maximum afstand naar de voorkant.
     */
    public double getDistanceToFront()
    {
        if ( !_distanceToFront.needUpdate() )
        {
            return _distanceToFront.get();
        }
        else
        {
            return _distanceToFront.setDerived( deriveDistanceToFront() );
        }
    }

    /**
     * Bereken maximum afstand naar de voorkant.
     *
     * @return Maximum afstand naar de voorkant.
     */
    public double deriveDistanceToFront()
    {
        double result = 0.0;

        // This is the maximum over direct object spaces and, recursively, over nested open spaces.
        // An empty space gives 0.
        for ( final ObjectRuimte object : getObjecten() )
        {
            result = Math.max( result, object.getDistanceToFront() );
        }

        for ( final VerdeelRuimte space : getOpenruimtes() )
        {
            result = Math.max( result, space.getDistanceToFront() );
        }

        return result;
    }

    /**
     * Initialisatie voor ingesloten {@link VerdeelRuimte}.
     *
     * @param ruimte Ruimte waarin nieuwe ruimte ligt.
     */
    protected void init( final VerdeelRuimte ruimte )
    {
        super.init( ruimte );
    }

    /**
     * Initialisatie voor ingesloten {@link VerdeelRuimte}.
     *
     * @param ruimte   Ruimte waarin nieuwe ruimte ligt.
     * @param ondergrens Ondergrens van de ruimte.
     * @param bovengrens Bovengrens van de ruimte.
     */
    protected void init( final VerdeelRuimte ruimte, final RuimteGrens ondergrens, final RuimteGrens bovengrens )
    {
        super.init( ruimte );
        // The bounds are set as explicit values, so they stay until they are set again or made
        // derived.
        _ondergrens.set( ondergrens );
        _bovengrens.set( bovengrens );

    }

    /**
     * @see Ruimte#getFieldValue(java.lang.String)
     */
    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case BESCHIKBARE_GROOTTE:
                return getBeschikbareGrootte();
            case OBJECTEN:
                return getObjecten();
            case OPENRUIMTES:
                return getOpenruimtes();
            case SCHAPDRAGER_GATEN:
                return isSchapdragerGaten();
            case VORIGE:
                return getVorige();
            case VOLGENDE:
                return getVolgende();
            case VERDELING:
                return getVerdeling();
            case VAST_AANTAL:
                return getVastAantal();
            case VASTE_AFSTAND:
                return getVasteAfstand();
            case SCHAPPEN_AANTAL:
                return getSchappenAantal();
            case SCHAPPEN_AFSTAND:
                return getSchappenAfstand();
            case HEEFT_ONDERWAND:
                return isHeeftOnderwand();
            case HEEFT_BOVENWAND:
                return isHeeftBovenwand();
            case GEWENSTE_AFSTAND:
                return getGewensteAfstand();
            case GEWENST_AANTAL:
                return getGewenstAantal();
            case FRONT_RUIMTES:
                return getFrontRuimtes();
            case ENIGE_GEVULDE:
                return isEnigeGevulde();
            case DISTANCE_TO_FRONT:
                return getDistanceToFront();
        }
        // Unknown names are passed to the superclass, which decides what to do with them.
        return super.getFieldValue( fieldName );
    }

    /**
     * Voegt de {@link RomObject}en waarnaar deze ruimte verwijst toe aan een opgegeven collectie.
     */
    @SuppressWarnings( "unchecked" )
    @Override
    protected <T extends RomObject> void getReferencedObjects(
            final Collection<? super T> result,
            final Collection<RomObject> visited,
            final Class<? extends T> filter )
    {
        // The lists are fetched through their getters, so pending derivations are run before the
        // references are collected.
        super.getReferencedObjects( result, visited, filter );

        getReferencedObjects( result, visited, filter, getObjecten() );
        getReferencedObjects( result, visited, filter, getOpenruimtes() );

        getReferencedObjects( result, visited, filter, getVorige() );
        getReferencedObjects( result, visited, filter, getVolgende() );

        getReferencedObjects( result, visited, filter, getFrontRuimtes() );
    }

    /**
     * Plaats objectruimte in één van de open ruimtes. Als er geen passende open ruimte is,
     * dan wordt het object niet geplaatst.
     *
     * @param nieuweObjectRuimte Toe te voegen objectruimte.
     */
    public void plaats( final ObjectRuimte nieuweObjectRuimte )
    {
        // The parent is set first because the boundaries used below are derived from the object
        // within this space.
        nieuweObjectRuimte._parent.set( this );

        // The first object splits the whole space into two open spaces: from this space's boundary
        // up to the object, and from the object up to this space's boundary.
        if ( getObjecten().isEmpty() )
        {
            maakRuimte( getGrens(), nieuweObjectRuimte.getGrens() );
            maakRuimte( nieuweObjectRuimte.getGrens(), getGrens() );
        }
        else
        {
            final VerdeelRuimte inRuimte = ruimteVoor( nieuweObjectRuimte );
            // When no open space contains the object's position, the object is not placed at all.
            // Its parent has already been set, though.
            if ( inRuimte == null )
            {
                return;
            }

            splitsRuimte( inRuimte, nieuweObjectRuimte );
        }

        // The list is kept sorted by distributed position. An object at a position equal to an
        // existing one goes after it.
        int index;
        for ( index = 0; index < getObjecten().size(); index++ )
        {
            if ( nieuweObjectRuimte.getVerdeeldePositie() < getObjecten().get( index ).getVerdeeldePositie() )
            {
                break;
            }
        }
        getObjecten().add( index, nieuweObjectRuimte );
    }

    /**
     * Splits de opgegeven ruimte in twee nieuwe ruimtes voor het opgegeven object.
     * De accessoires in de ruimte worden verplaatst naar de nieuwe ruimtes, afhankelijk van
     * de positie na het splitsen.
     *
     * @param ruimte Ruimte die moet worden gesplitst.
     * @param object Object waarvoor de ruimte wordt gesplitst.
     */
    public void splitsRuimte( final VerdeelRuimte ruimte, final ObjectRuimte object )
    {
        final AugmentedList<BoxedAccessoire> boxedAccessoires = new AugmentedArrayList<BoxedAccessoire>();
        // The accessories are collected before verwijderRuimte, because that call deletes every
        // boxed accessory whose parent is the removed space. They are then placed again under a
        // new space.
        for ( final BoxedAccessoire accessoire : getKast().getBoxedAccessoires() )
        {
            if ( accessoire.getParent() == ruimte )
            {
                boxedAccessoires.add( accessoire );
            }
        }

        verwijderRuimte( ruimte );

        // The removed space is replaced by two spaces: one from its lower bound to the object, and
        // one from the object to its upper bound.
        final VerdeelRuimte onder = maakRuimte( ruimte.getOndergrens(), object.getGrens() );

        final VerdeelRuimte boven = maakRuimte( object.getGrens(), ruimte.getBovengrens() );

        // The object's position is made absolute by adding this space's own lower or left limit,
        // so it can be compared with absolute accessory positions.
        final double objectPositie = object.getVerdeeldePositie() + (isHorizontaal() ? getGrens().getLimietOnder() : getGrens().getLimietLinks());
        final double oldLimit = isHorizontaal() ? ruimte.getOndergrens().getLimietOnder() : ruimte.getOndergrens().getLimietLinks();
        final double newLimit = isHorizontaal() ? object.getGrens().getLimietOnder() : object.getGrens().getLimietLinks();
        // The offset moves positions from the old space's origin to the object's boundary. For
        // example, an old limit of 0 and a new limit of 400 give an offset of -400, so a position
        // of 500 becomes 100 in the upper space.
        final double offset = oldLimit - newLimit;

        for ( final BoxedAccessoire accessoire : boxedAccessoires )
        {
            final double accessoirePositie = (isHorizontaal() ? accessoire.getPositionZ() : accessoire.getPositionX()) + oldLimit;

            // An accessory exactly at the object position goes to the lower space.
            if ( accessoirePositie <= objectPositie )
            {
                accessoire._parent.set( onder );
            }
            else
            {
                accessoire._parent.set( boven );
                if ( isHorizontaal() )
                {
                    // Only explicitly set positions are shifted. Derived positions are recomputed
                    // relative to the new parent.
                    if ( accessoire._positionZ.isExplicit() )
                    {
                        accessoire._positionZ.set( accessoire.getPositionZ() + offset );
                    }
                }
                else if ( accessoire._positionX.isExplicit() )
                {
                    accessoire._positionX.set( accessoire.getPositionX() + offset );
                }
            }

            // The accessory is registered with the cabinet again, because verwijderRuimte removed
            // it.
            getKast().plaats( accessoire );
        }
    }

    /**
     * Plaats nieuwe objectruimte na de opgegeven objectruimte in de lijst.
     *
     * @param vorige Object dat voorafgaat aan het nieuwe object.
     * @param nieuwe Object dat wordt toegevoegd aan de lijst.
     */
    public void plaatsNa( final ObjectRuimte vorige, final ObjectRuimte nieuwe )
    {
        // When vorige is not in the list, indexOf gives -1, so the new object goes to index 0.
        plaats( getObjecten().indexOf( vorige ) + 1, nieuwe );
    }

    /**
     * Plaats nieuwe objectruimte voor de opgegeven objectruimte in de lijst.
     *
     * @param volgende Object dat volgt aan het nieuwe object.
     * @param nieuwe   Object dat wordt toegevoegd aan de lijst.
     */
    public void plaatsVoor( final ObjectRuimte volgende, final ObjectRuimte nieuwe )
    {
        // When volgende is not in the list, the index is -1, and the add at that index is left to
        // the list.
        plaats( getObjecten().indexOf( volgende ), nieuwe );
    }

    /**
     * Plaats nieuwe objectruimte op de opgegeven index in de lijst.
     *
     * @param index Index voor het toegevoegde object.
     * @param nieuwe  Object dat wordt toegevoegd aan de lijst.
     */
    public void plaats( final int index, final ObjectRuimte nieuwe )
    {
        // Open space i lies just before object i, so inserting at an index splits the open space
        // with the same index.
        nieuwe._parent.set( this );

        final AugmentedList<ObjectRuimte> objecten = getObjecten();
        final AugmentedList<VerdeelRuimte> openruimtes = getOpenruimtes();

        objecten.add( index, nieuwe );
        // The first object gets two open spaces, covering the parts before and after it.
        if ( openruimtes.isEmpty() )
        {
            final RuimteGrens ruimteGrens = getGrens();
            openruimtes.add( newVerdeelRuimte( ruimteGrens, nieuwe.getGrens() ) );
            openruimtes.add( newVerdeelRuimte( nieuwe.getGrens(), ruimteGrens ) );
        }
        else if ( index < openruimtes.size() )
        {
            final VerdeelRuimte boven = openruimtes.get( index );
            // The existing space at the index keeps its upper bound. It now starts at the new
            // object, and a new space fills the gap below.
            openruimtes.add( index, newVerdeelRuimte( boven.getOndergrens(), nieuwe.getGrens() ) );
            boven._ondergrens.set( nieuwe.getGrens() );
        }
        else
        {
            // Past the last open space, the last space is cut at the new object and a new space
            // covers the rest up to its old upper bound.
            final VerdeelRuimte onder = openruimtes.getLast();
            openruimtes.add( newVerdeelRuimte( nieuwe.getGrens(), onder.getBovengrens() ) );
            onder._bovengrens.set( nieuwe.getGrens() );
        }
    }

    /**
     * Verwijder opgegeven object uit deze ruimte.
     *
     * @param oudObject Te verwijderen object uit de lijst.
     */
    public void verwijder( ObjectRuimte oudObject )
    {
        // Decors are removed first, while the panels can still be reached through the object.
        if ( oudObject instanceof PaneelRuimte )
        {
            getKast().verwijderDecorsVoor( ((PaneelRuimte)oudObject).getPaneel() );
        }
        else if ( oudObject instanceof DubbeleWandRuimte )
        {
            getKast().verwijderDecorsVoor( ((DubbeleWandRuimte)oudObject).getPaneelLinks() );
            getKast().verwijderDecorsVoor( ((DubbeleWandRuimte)oudObject).getPaneelRechts() );
        }

        Panel panel1 = null;
        Panel panel2 = null;
        final AugmentedList<BoxedAccessoire> relatedAccessories = new AugmentedArrayList<BoxedAccessoire>();
        if ( oudObject instanceof PaneelRuimte )
        {
            panel1 = ((PaneelRuimte)oudObject).getPaneel();
        }
        else if ( oudObject instanceof DubbeleWandRuimte )
        {
            panel1 = ((DubbeleWandRuimte)oudObject).getPaneelLinks();
            panel2 = ((DubbeleWandRuimte)oudObject).getPaneelRechts();
        }

        // Verwijder boxed accessoires die aan de panelen gerelateerd zijn
        if ( panel1 != null || panel2 != null )
        {
            final AugmentedList<BoxedAccessoire> accessoires = getKast().getBoxedAccessoires();
            for ( final BoxedAccessoire accessoire : accessoires )
            {
                // isRelatedTo is called with panel1 even when it is null, for example when only
                // panel2 is set.
                if ( accessoire.isRelatedTo( panel1 ) || (panel2 != null && accessoire.isRelatedTo( panel2 )) )
                {
                    relatedAccessories.add( accessoire );
                }
            }

            // The removal happens in a second loop so the cabinet's accessory list is not changed
            // while it is being iterated.
            for ( final BoxedAccessoire relatedAccessory : relatedAccessories )
            {
                getKast().verwijder( relatedAccessory );
            }
        }

        // Verwijder uitschuifrekje
        final ObjectRuimte relatedObject = vorigeVan( oudObject, false );
        // A retractable shelf directly before the removed object, in full list order, is removed
        // with it. This is recursive, so its own related parts go too.
        if ( relatedObject instanceof RetractableShelf )
        {
            verwijder( relatedObject );
        }

        VerdeelRuimte ruimteOnder = null;
        VerdeelRuimte ruimteBoven = null;

        final AugmentedList<VerdeelRuimte> openruimtes = getOpenruimtes();
        for ( VerdeelRuimte r : openruimtes )
        {
            // The open space ending at the object lies below it, and the space starting at the
            // object lies above it.
            if ( r.getBovengrens().getParent() == oudObject )
            {
                ruimteOnder = r;
            }
            if ( r.getOndergrens().getParent() == oudObject )
            {
                ruimteBoven = r;
            }
        }

        // The upper space is removed first. It lies after the lower one, so the index taken for
        // the lower space stays valid.
        if ( ruimteBoven != null )
        {
            verwijderRuimte( ruimteBoven );
        }

        int ruimteOnderIndex = -1;
        if ( ruimteOnder != null )
        {
            ruimteOnderIndex = openruimtes.indexOf( ruimteOnder );
            verwijderRuimte( ruimteOnder );
        }

        // The two spaces are merged into one only when other objects remain. With the last object
        // gone, both spaces are dropped, so zero objects mean zero open spaces.
        if ( ruimteOnder != null && ruimteBoven != null && getObjecten().size() > 1 )
        {
            openruimtes.add( ruimteOnderIndex, newVerdeelRuimte( ruimteOnder.getOndergrens(), ruimteBoven.getBovengrens() ) );
        }

        // The object is removed after the spaces, because the boundary lookups above depend on it.
        getObjecten().remove( oudObject );

        // Update neigbours
        oudObject.getVorige();
        // Calling the getters makes the cached vorige and volgende links be derived again.
        oudObject.getVolgende();

        // Update vastAantal
        if ( getVerdeling() == Verdeling.VAST_AANTAL && oudObject.isAutomatischVerdeeld() )
        {
            // In fixed-count mode the stored count follows the removal, so deriveObjecten does not
            // add the object back.
            _vastAantal.set( aantalObjecten( true ) );
        }

        // zoek los front
        final RuimteGrens objectgrens = oudObject.getGrens();

        boolean modelChanged = true;
        // The scan restarts after every removal, because the front list changes and cannot be
        // iterated on.
        while ( modelChanged )
        {
            modelChanged = false;

            for ( final FrontRuimte fr : getFrontRuimtes() )
            {
                if ( fr.getOndergrens() == objectgrens || fr.getBovengrens() == objectgrens )
                {
                    verwijder( fr );
                    modelChanged = true;
                    break;
                }
            }
        }

        // update neigbours
        for ( final ObjectRuimte o : getObjecten() )
        {
            // These calls refresh the neighbour links of every remaining object after the list
            // changed.
            o.getVorige();
            o.getVolgende();
        }

        // The drawer fronts are removed last, only for drawer areas that use front objects.
        if ( oudObject instanceof DrawerArea )
        {
            final DrawerArea drawerArea = (DrawerArea)oudObject;
            if ( drawerArea.isFrontObjectsUsed() )
            {
                for ( final AbstractDrawerAreaDrawer drawer : drawerArea.getDrawers() )
                {
                    if ( drawer instanceof DrawerAreaDrawer )
                    {
                        ((DrawerAreaDrawer)drawer).removeFront();
                        // TODO Remove non-front drawers?
                    }
                }
            }
        }
    }

    /**
     * Telt het aantal objecten in deze ruimte.
     *
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten worden geteld.
     * @return Aantal objecten in deze ruimte.
     */
    public int aantalObjecten( final boolean automatischVerdeeld )
    {
        int result = 0;

        // Counting all objects is just the list size. Otherwise only automatically distributed
        // ones are counted.
        if ( !automatischVerdeeld )
        {
            result = getObjecten().size();
        }
        else
        {
            for ( final ObjectRuimte object : getObjecten() )
            {
                if ( object.isAutomatischVerdeeld() )
                {
                    result++;
                }
            }
        }

        return result;
    }

    /**
     * Geeft de index van deze objectruimte te geven afhankelijk van de verdeeling in deze ruimte.
     *
     * @param deze                Te zoeken object.
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten worden meegenomen.
     * @return Index van deze objectruimte te geven.
     */
    public int indexVan( final ObjectRuimte deze, final boolean automatischVerdeeld )
    {
        int result = -1;

        final AugmentedList<ObjectRuimte> objecten = getObjecten();

        // In full-list mode the result is indexOf, so -1 means not found.
        if ( !automatischVerdeeld )
        {
            result = objecten.indexOf( deze );
        }
        else if ( deze.isAutomatischVerdeeld() )
        {
            int verdeeldeIndex = 0;
            for ( int index = 0; index < objecten.size(); index++ )
            {
                final ObjectRuimte objectRuimte = objecten.get( index );
                if ( objectRuimte == deze )
                {
                    result = verdeeldeIndex;
                    break;
                }
                else if ( objectRuimte.isAutomatischVerdeeld() )
                {
                    verdeeldeIndex++;
                }
            }
        }

        return result;
    }

    /**
     * Geeft de objectruimte op de gegeven index.
     *
     * @param index               Index van deze objectruimte te geven.
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten worden meegenomen.
     * @return Objectruimte op de gegeven index of <code>null</code>.
     */
    public ObjectRuimte getObjectRuimte( final int index, final boolean automatischVerdeeld )
    {
        ObjectRuimte result = null;

        final AugmentedList<ObjectRuimte> objecten = getObjecten();

        // An out-of-range index gives null, not an exception.
        if ( !automatischVerdeeld )
        {
            if ( index >= 0 && index < objecten.size() )
            {
                result = objecten.get( index );
            }
        }
        else
        {
            int verdeelIndex = 0;
            for ( int count = 0; count < objecten.size(); count++ )
            {
                final ObjectRuimte objectRuimte = objecten.get( count );
                // The index counts only automatic objects. For example, index 1 is the second
                // automatic object, whatever manual objects sit between.
                if ( objectRuimte.isAutomatischVerdeeld() )
                {
                    if ( verdeelIndex == index )
                    {
                        result = objectRuimte;
                        break;
                    }
                    verdeelIndex++;
                }
            }
        }

        return result;
    }

    /**
     * Is het object eerste met de te geven verdeling?
     *
     * @param deze                Te zoeken object.
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten worden meegenomen.
     * @return <code>true</code> als dit object eerste is met gegeven type.
     */
    public boolean isEerste( final ObjectRuimte deze, final boolean automatischVerdeeld )
    {
        // An object that is not in the list also counts as first, because vorigeVan returns null
        // for it.
        return vorigeVan( deze, automatischVerdeeld ) == null;
    }

    /**
     * Is het object het laatste met het te geven type?
     *
     * @param deze                Te zoeken object.
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten worden meegenomen.
     * @return <code>true</code> als het object gevonden is bij de opgegeven verdeling.
     */
    public boolean isLaatste( final ObjectRuimte deze, final boolean automatischVerdeeld )
    {
        return volgendeVan( deze, automatischVerdeeld ) == null;
    }

    /**
     * Geeft het vorige object in de lijst met objecten.
     *
     * @param deze                Te zoeken object.
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten worden meegenomen.
     * @return Vorige object in de lijst met objecten. <code>null</code> als er geen vorige is.
     */
    public ObjectRuimte vorigeVan( final ObjectRuimte deze, final boolean automatischVerdeeld )
    {
        // When the object is not found, indexOf gives -1, so index becomes -2 and the result is
        // null.
        int index = getObjecten().indexOf( deze ) - 1;
        if ( automatischVerdeeld )
        {
            while ( index >= 0 && !getObjecten().get( index ).isAutomatischVerdeeld() )
            {
                index--;
            }
        }

        return (index >= 0) ? getObjecten().get( index ) : null;
    }

    /**
     * Geeft het volgende object in de lijst met objecten.
     *
     * @param deze                Te zoeken object.
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten worden meegenomen.
     * @return Volgende object in de lijst met objecten. <code>null</code> als er geen volgende is.
     */
    public ObjectRuimte volgendeVan( final ObjectRuimte deze, final boolean automatischVerdeeld )
    {
        ObjectRuimte result = null;

        final AugmentedList<ObjectRuimte> objecten = getObjecten();

        int index = objecten.indexOf( deze ) + 1;
        // An index of 0 means the object was not found, so the result stays null.
        if ( index > 0 )
        {
            if ( automatischVerdeeld )
            {
                while ( index < objecten.size() && !objecten.get( index ).isAutomatischVerdeeld() )
                {
                    index++;
                }
            }
            if ( index < objecten.size() )
            {
                result = objecten.get( index );
            }
        }

        return result;
    }

    /**
     * Verzamelt alle panelen en decor panelen van de objectruimtes in deze ruimte.
     *
     * @return Alle panelen en decor panelen.
     */
    public AugmentedList<Paneel> verzamelPanelen()
    {
        // Double-wall spaces add both panels and both decor sets. Other object types add nothing.
        final AugmentedList<Paneel> resultaat = new AugmentedArrayList<Paneel>();

        for ( final ObjectRuimte object : getObjecten() )
        {
            if ( object instanceof PaneelRuimte )
            {
                resultaat.add( ((PaneelRuimte)object).getPaneel() );
                resultaat.addAll( getKast().verzamelDecorsVoor( ((PaneelRuimte)object).getPaneel() ) );
            }
            else if ( object instanceof DubbeleWandRuimte )
            {
                resultaat.add( ((DubbeleWandRuimte)object).getPaneelLinks() );
                resultaat.add( ((DubbeleWandRuimte)object).getPaneelRechts() );
                resultaat.addAll( getKast().verzamelDecorsVoor( ((DubbeleWandRuimte)object).getPaneelLinks() ) );
                resultaat.addAll( getKast().verzamelDecorsVoor( ((DubbeleWandRuimte)object).getPaneelRechts() ) );
            }
        }

        return resultaat;
    }

    /**
     * Maakt een open ruimte aan met de opgegeven grenzen. De new ruimte wordt
     * geplaatst zodat de ruimtes gesorteerd zijn op ondergrens.
     *
     * @param ondergrens Onderste grens van de open ruimte.
     * @param bovengrens Bovenste grens van de open ruimte.
     * @return Nieuwe ruimte.
     */
    public VerdeelRuimte maakRuimte( final RuimteGrens ondergrens, final RuimteGrens bovengrens )
    {
        final AugmentedList<VerdeelRuimte> ruimtes = getOpenruimtes();

        int i = 0;
        if ( isHorizontaal() )
        {
            // The open-space list is kept sorted by the lower bound's position. A new space with a
            // lower bound equal to an existing one goes after it.
            while ( i < ruimtes.size() )
            {
                final double bestaande = ruimtes.get( i ).getOndergrens().getPlaatsOnder();
                if ( ondergrens.getPlaatsOnder() < bestaande )
                {
                    break;
                }
                i++;
            }
        }
        else
        {
            while ( i < ruimtes.size() )
            {
                final double bestaande = ruimtes.get( i ).getOndergrens().getPlaatsLinks();
                if ( ondergrens.getPlaatsLinks() < bestaande )
                {
                    break;
                }
                i++;
            }
        }

        // The factory method is used so subclasses can supply their own open-space type.
        final VerdeelRuimte result = newVerdeelRuimte( ondergrens, bovengrens );

        ruimtes.add( i, result );

        return result;
    }

    /**
     * Maak nieuwe open ruimte. Deze methode kan worden overschreven met sub-klassen.
     *
     * @param ondergrens Ondegrens van de open ruimte.
     * @param bovengrens Bovengrens van de open ruimte.
     * @return Nieuwe open ruimte.
     */
    public VerdeelRuimte newVerdeelRuimte( final RuimteGrens ondergrens, final RuimteGrens bovengrens )
    {
        // The new space gets this space as its parent, so it is divided the other way.
        return new VerdeelRuimte( _model, this, ondergrens, bovengrens );
    }

    /**
     * Verwijdert een open ruimte uit de lijst voor open ruimtes.
     * Frontruimtes met standaard grenzen worden naar deze ruimte verplaatst;
     * de objectruimtes en boxed accessoires in de ruimte worden verwijderd.
     *
     * @param ruimte Te verwijderen open ruimte.
     */
    @SuppressWarnings( "ConstantConditions" )
    public void verwijderRuimte( final VerdeelRuimte ruimte )
    {
        final RuimteGrens verwijderdeGrens = ruimte.getGrens();

        // Frontruimtes naar ouder verplaatsen en aanpassen aan nieuwe grens
        while ( !ruimte.getFrontRuimtes().isEmpty() )
        {
            // The loop always takes index 0 and removes it at the end, so it ends whatever the
            // front does.
            final FrontRuimte frontRuimte = ruimte.getFrontRuimtes().get( 0 );

            // Only fronts still on both of their default bounds are moved to this space. Fronts
            // with a custom bound are dropped from the removed space and not moved.
            if ( frontRuimte.getStandaardOndergrens() == frontRuimte.getOndergrens() && frontRuimte.getStandaardBovengrens() == frontRuimte.getBovengrens() )
            {
                getFrontRuimtes().add( frontRuimte );
                frontRuimte._parent.set( this );

                RuimteGrens ondergrens = null;
                RuimteGrens bovengrens = null;

                if ( isHorizontaal() )
                {
                    ondergrens = ruimte.getGrensOnder();
                    bovengrens = ruimte.getGrensBoven();
                }
                else
                {
                    ondergrens = ruimte.getGrensLinks();
                    bovengrens = ruimte.getGrensRechts();
                }

                // A bound that is the removed space's own boundary, or the front's default, is
                // made derived. Otherwise the removed space's outer bound is kept as an explicit
                // value.
                if ( ondergrens == verwijderdeGrens || ondergrens == frontRuimte.getStandaardOndergrens() )
                {
                    frontRuimte._ondergrens.toDerived();
                }
                else
                {
                    frontRuimte._ondergrens.set( ondergrens );
                }

                if ( bovengrens == verwijderdeGrens || bovengrens == frontRuimte.getStandaardBovengrens() )
                {
                    frontRuimte._bovengrens.toDerived();
                }
                else
                {
                    frontRuimte._bovengrens.set( bovengrens );
                }
            }

            ruimte.getFrontRuimtes().remove( frontRuimte );
        }


        // Verwijder objectruimtes uit de ruimte
        ruimte.stelVerdelingIn( Verdeling.HANDMATIG, false );
        while ( !ruimte.getObjecten().isEmpty() )
        {
            // Each removal shrinks the list, so taking index 0 ends the loop.
            ruimte.verwijder( ruimte.getObjecten().get( 0 ) );
        }

        // Verwijder alle overliggende boxed accessoires
        final AugmentedList<BoxedAccessoire> relatedAccessoires = new AugmentedArrayList<BoxedAccessoire>();
        for ( final BoxedAccessoire accessoire : getKast().getBoxedAccessoires() )
        {
            if ( accessoire.getParent() == ruimte )
            {
                relatedAccessoires.add( accessoire );
            }
        }

        // verwijder boxed accessoires
        for ( final BoxedAccessoire accessoire : relatedAccessoires )
        {
            getKast().verwijder( accessoire );
        }

        // The space is removed from the list last, after its contents are gone.
        getOpenruimtes().remove( ruimte );
    }

    /**
     * Geeft de open ruimte voor de opgegeven ruimte of <code>null</code>.
     *
     * @return Vorige ruimte in deze ruimte.
     */
    public VerdeelRuimte vorigeVan( final VerdeelRuimte deze )
    {
        final AugmentedList<VerdeelRuimte> ruimtes = getOpenruimtes();
        // A space that is not found gives index -2, so the result is null.
        final int index = ruimtes.indexOf( deze ) - 1;
        return (index < 0) ? null : ruimtes.get( index );
    }

    /**
     * Geeft de open ruimte na de opgegeven ruimte of <code>null</code>.
     *
     * @return Volgende ruimte in deze ruimte.
     */
    public VerdeelRuimte volgendeVan( final VerdeelRuimte deze )
    {
        final AugmentedList<VerdeelRuimte> ruimtes = getOpenruimtes();
        final int index = ruimtes.indexOf( deze ) + 1;
        // An index below 1 means the space was not found.
        return (index < 1 || index >= ruimtes.size()) ? null : ruimtes.get( index );
    }

    /**
     * Bepaal in welke open ruimte de object ruimte valt.
     *
     * @param objectRuimte Object waarvoor de ruimte wordt gezocht.
     * @return Ruimte waarbinnen de objectruimte valt of <code>null</code>.
     */
    public VerdeelRuimte ruimteVoor( final ObjectRuimte objectRuimte )
    {
        VerdeelRuimte result = null;

        double positie = objectRuimte.getVerdeeldePositie();
        if ( isHorizontaal() )
        {
            // The object position is relative to this space, so it is made absolute before being
            // compared with the open spaces' limits.
            positie += getGrens().getPlaatsOnder();
        }
        else
        {
            positie += getGrens().getPlaatsLinks();
        }

        for ( final VerdeelRuimte ruimte : getOpenruimtes() )
        {
            // The range is half-open: a position exactly on an upper limit belongs to the next
            // space.
            if ( isHorizontaal() ? (positie >= ruimte.getGrens().getLimietOnder() && positie < ruimte.getGrens().getLimietBoven()) : (positie >= ruimte.getGrens().getLimietLinks() && positie < ruimte.getGrens().getLimietRechts()) )
            {
                result = ruimte;
                break;
            }
        }

        return result;
    }

    /**
     * Stelt de verdeling van objecten in deze ruimte in.
     *
     * @param verdeling Verdeling van objecten in deze ruimte.
     */
    public void stelVerdelingIn( final Verdeling verdeling )
    {
        stelVerdelingIn( verdeling, true );
    }

    /**
     * Stelt de verdeling van objecten in deze ruimte in. Bij handmatige
     * verdeling worden de huidige posities van automatisch verdeelde objecten
     * vastgelegd.
     *
     * @param verdeling Verdeling van objecten in deze ruimte.
     * @param disableTemplate Schakel template mode uit, tenzij er geen wijzigingen zijn.
     */
    public void stelVerdelingIn( final Verdeling verdeling, final boolean disableTemplate )
    {
        // Setting the same distribution again does nothing, and template mode is not disabled.
        if ( verdeling != getVerdeling() )
        {
            if ( disableTemplate )
            {
                getKast().disableTemplate();
            }

            final AugmentedList<ObjectRuimte> objecten = getObjecten();

            // The positions are saved before the distribution changes, because the distributed
            // positions depend on it.
            final AugmentedList<Double> oudePosities = new AugmentedArrayList<Double>();
            for ( final ObjectRuimte object : objecten )
            {
                oudePosities.add( object.getVerdeeldePositie() );
            }

            _verdeling.set( verdeling );

            if ( verdeling == Verdeling.VAST_AANTAL )
            {
                // Fixed-count mode starts from the current number of automatic objects, so
                // switching does not add or remove any.
                _vastAantal.set( aantalObjecten( true ) );
            }
            else
            {
                _vastAantal.toDerived();
            }

            if ( verdeling == Verdeling.VASTE_AFSTAND )
            {
                // Fixed-distance mode freezes the current desired distance.
                _vasteAfstand.set( getGewensteAfstand() );
            }
            else
            {
                _vasteAfstand.toDerived();
            }

            if ( verdeling == Verdeling.HANDMATIG )
            {
                final double grootte = getGrootte();
                final double midden = grootte / 2.0;

                for ( int count = 0; count < objecten.size(); count++ )
                {
                    final ObjectRuimte object = objecten.get( count );
                    if ( object.isAutomatischVerdeeld() )
                    {
                        final double positie = oudePosities.get( count );
                        // Positions past the middle are stored from the far end. For example, with
                        // size 800, position 600 and object size 18, the stored value is 800 - 600
                        // - 18 = 182 with positief false.
                        if ( positie > midden )
                        {
                            object._positie.set( grootte - positie - object.getGrootte() );
                            object._positiePositief.set( false );
                        }
                        else
                        {
                            object._positie.set( positie );
                            object._positiePositief.set( true );
                        }
                    }
                }
            }
            else
            {
                for ( final ObjectRuimte object : objecten )
                {
                    // In the automatic modes the positions are derived again from the
                    // distribution.
                    object._positie.toDerived();
                    object._positiePositief.toDerived();
                }
            }
        }
    }

    /**
     * Berekent beschikbare ruimte in deze ruimte.
     *
     * @param automatischVerdeeld <code>true</code> als alleen automatisch verdeelde objecten moeten worden meegenomen.
     * @return Beschikbare ruimte in deze ruimte voor nieuwe schappen.
     */
    public double openRuimte( final boolean automatischVerdeeld )
    {
        double dikte = 0.0;

        for ( final ObjectRuimte object : getObjecten() )
        {
            if ( !automatischVerdeeld || object.isAutomatischVerdeeld() )
            {
                dikte += object.getGrootte();
            }
        }

        // The result is the size minus the counted objects' sizes. For example, 800 with two
        // counted objects of 18 gives 764. It can go negative.
        return getGrootte() - dikte;
    }

    /**
     * Updateer het aantal schappen in een automatisch verdeelde kast.
     *
     * @param agr            Lijst met objectruimtes.
     * @param gewenst Nieuwe aantal van objectruimtes in de kast.
     */
    public void plaatsAutomatisch( final AugmentedList<ObjectRuimte> agr, final int gewenst )
    {
        int huidig = 0;
        for ( huidig = agr.size(); huidig < gewenst; huidig++ )
        {
            // The first two objects go at index 0 and 1. Each later one goes just before the last
            // object and splits open space huidig - 1. For example, with 3 objects the new one is
            // inserted at 2.
            int ruimteIndex = huidig - 1;
            if ( huidig < 2 )
            {
                ruimteIndex = huidig;
            }

            int objectIndex = ruimteIndex;

            final ObjectRuimte nieuw = maakObjectRuimte();
            // The object is added before its open spaces are made, so its boundary can be used in
            // the split.
            agr.add( objectIndex, nieuw );

            if ( huidig == 0 )
            {
                // For the first object, two spaces are made, from this space's boundary to the
                // object and from the object back to it.
                maakRuimte( getGrens(), nieuw.getGrens() );
                maakRuimte( nieuw.getGrens(), getGrens() );
            }
            else
            {
                splitsRuimte( getOpenruimtes().get( ruimteIndex ), nieuw );
            }
        }
    }

    /**
     * Maakt een nieuwe objectruimte. Deze methode kan worden overschreven door
     * sub-klassen. Let op dat de nieuwe objectruimte niet wordt
     * toegevoeg aan de bijbehorende verzameling {@link #getObjecten()}.
     *
     * @return Nieuwe objectruimte. Deze moet nog worden toegevoegd aan een verzameling.
     */
    public ObjectRuimte maakObjectRuimte()
    {
        return new PaneelRuimte( _model, this );
    }

    /**
     * Berekent standaard positie voor een nieuwe object ruimte.
     * <p/>
     * Let op: Voor deze berekening wordt de grootte van het opgegeven object gebruikt.
     *
     * @param object Object waarvoor de standaard positie wordt bepaald.
     * @return Standaard positie voor de opgegeven object ruimte.
     */
    public double standaardPositie( final ObjectRuimte object )
    {
        // A single fixed panel sits one shelf distance from the start.
        if ( getVerdeling() == Verdeling.VAST_AANTAL && getVastAantal() == 1 )
        {
            return getSchappenAfstand();
        }

        ObjectRuimte vorige = vorigeVan( object, true );
        // An automatic object that is not in the list yet is positioned after the last automatic
        // object.
        if ( vorige == null && indexVan( object, true ) < 0 )
        {
            vorige = getObjectRuimte( aantalObjecten( true ) - 1, true );
        }

        if ( vorige != null )
        {
            // The last object with no top wall is placed flush with the end of the space.
            if ( object.getVolgende() == null && indexVan( object, false ) == (aantalObjecten( false ) - 1) && !isHeeftBovenwand() )
            {
                return getGrootte() - object.getGrootte();
            }

            // Otherwise the object follows the previous automatic object plus one shelf distance.
            return vorige.getPositie() + vorige.getGrootte() + getSchappenAfstand();
        }
        else
        {
            // The first automatic object keeps one distance from a bottom wall. Everything else
            // starts at 0.
            if ( isHeeftOnderwand() && object.isAutomatischVerdeeld() )
            {
                return getSchappenAfstand();
            }

            return 0.0;
        }
    }

    /**
     * Berekent de verdeelde positie van een object, begrensd binnen deze ruimte.
     *
     * @param object Object waarvan de positie wordt bepaald.
     * @return Verdeelde positie van het object.
     */
    public double verdeeldePositie( final ObjectRuimte object )
    {
        double positie = object.getPositie();
        final double bovenGrens = getGrootte() - object.getGrootte();
        if ( !object.isPositiePositief() )
        {
            // A position measured from the far end is turned into one measured from the start.
            positie = bovenGrens - positie;
        }

        // The result is clamped to the range 0 to size minus object size. For example, with size
        // 800, object 18 and position 100 from the top, the result is 682.
        return Math.max( 0.0, Math.min( bovenGrens, positie ) );
    }

    /**
     * Controleert de volgorde in de objectruimtes.
     * De positie van een object mag niet groter zijn
     * dan de positie van het volgende object.
     *
     * @throws RomException Gooi exceptie als de volgorde niet klopt..
     */
    public void check_volgorde()
            throws RomException
    {
        final AugmentedList<ObjectRuimte> objecten = getObjecten();

        for ( int i = 0; i < objecten.size() - 1; i++ )
        {
            // Equal positions are allowed. Only a strict decrease fails.
            if ( objecten.get( i ).getVerdeeldePositie() > objecten.get( i + 1 ).getVerdeeldePositie() )
            {
                throw new RomException( this, 1, "volgorde" );
            }
        }
    }

    /**
     * Plaats frontruimte in deze ruimte en zet de ouder referentie.
     *
     * @param frontRuimte Toe te voegen front ruimte..
     */
    public void plaats( final FrontRuimte frontRuimte )
    {
        // The parent is set before adding, matching the object placement.
        frontRuimte._parent.set( this );
        getFrontRuimtes().add( frontRuimte );
    }

    /**
     * Verwijder frontruimte en relevante relaties.
     *
     * @param frontRuimte Te verwijderen front ruimte.
     */
    public void verwijder( final FrontRuimte frontRuimte )
    {
        // The fronts are removed before the front space leaves the list.
        frontRuimte.verwijderFronten();

        getFrontRuimtes().remove( frontRuimte );
    }

    /**
     * Controleert geen enkele front elkaar overlap in deze en de parent ruimtes.
     *
     * @throws RomException Gooi exceptie als de frontruimte gebied overlapt met een front in de parent ruimtes.
     */
    public void check_frontOverlap()
            throws RomException
    {
        final AugmentedList<FrontRuimte> all = new AugmentedArrayList<FrontRuimte>();
        VerdeelRuimte ruimte = null;

        // The collection includes this space's own fronts and those of every ancestor. Each own
        // front is compared with all of them except itself.
        for ( ruimte = this; ruimte != null; ruimte = ruimte.getParent() )
        {
            all.addAll( ruimte.getFrontRuimtes() );
        }

        for ( final FrontRuimte deze : getFrontRuimtes() )
        {
            for ( final FrontRuimte andere : all )
            {
                if ( deze != andere && deze.overlappendeFronten( andere ) )
                {
                    throw new RomException( this, 1, "frontOverlap" );
                }
            }
        }
    }

    /**
     * Test of er front ruimtes zijn in deze ruimte die grenzen aan de voor-
     * of achterkant van de kast.
     *
     * @param front <code>true</code> als ruimtes aan de voorkant van de kast moeten worden gedetecteerd.
     * @return <code>true</code> als er front ruimtes in deze ruimte zijn die grenzen aan de voor- of achterkant van de kast.
     */
    public boolean hasOverlayFronts( final boolean front )
    {
        boolean result = false;

        // A front counts as overlay when it is on the requested side and not inset. Nested open
        // spaces are searched recursively.
        for ( final FrontRuimte frontArea : getFrontRuimtes() )
        {
            if ( frontArea.isAanVoorkant() == front && !frontArea.isInliggend() )
            {
                result = true;
                break;
            }
        }

        if ( !result )
        {
            for ( final VerdeelRuimte space : getOpenruimtes() )
            {
                if ( space.hasOverlayFronts( front ) )
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Test of er front ruimtes zijn in deze ruimte die inliggen
     * of deze ruimte die intern gevlakt moet worden.
     * Aan de voorkant telt ook de eerste lade-ruimte mee als deze geen
     * legacy type is en geen front-objecten gebruikt.
     *
     * @param front <code>true</code> als ruimtes aan de voorkant van de kast moeten worden gedetecteerd.
     * @return <code>true</code> als er front ruimtes in deze ruimte zijn die inliggen of deze ruimte die intern gevlakt moeten worden.
     */
    public boolean hasInsetFronts( final boolean front )
    {
        boolean result = false;

        for ( final FrontRuimte frontArea : getFrontRuimtes() )
        {
            if ( frontArea.isAanVoorkant() == front && frontArea.isInliggend() )
            {
                result = true;
                break;
            }
        }

        if ( front )
        {
            // Only the first drawer area is examined, because of the break. It counts when it is
            // not a legacy type and does not use front objects.
            for ( final ObjectRuimte object : getObjecten() )
            {
                if ( object instanceof DrawerArea )
                {
                    final DrawerArea drawerArea = (DrawerArea)object;

                    if ( drawerArea.getType() != DrawerArea.Type.LEGACY_FRONT_DRAWER && drawerArea.getType() != DrawerArea.Type.LEGACY_INNER_DRAWER )
                    {
                        if ( !drawerArea.isFrontObjectsUsed() )
                        {
                            result = true;
                        }
                    }

                    break;
                }
            }
        }

        if ( !result )
        {
            for ( final VerdeelRuimte space : getOpenruimtes() )
            {
                if ( space.hasInsetFronts( front ) )
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Doorloop de ruimtes dichts in de boom en controleer welke de grens gebruiken.
     *
     * @param ruimtes Te vullen lijst met ruimtes.
     * @param grens   Grens waarop wordt gecontroleerd.
     * @param onder   <code>true</code> als ruimtes met de grens er onder moeten worden geselecteerd.
     * @param boven   <code>true</code> als ruimtes met de grens er boven moeten worden geselecteerd.
     */
    public void verzamelRuimtesMetGrens( final AugmentedList<VerdeelRuimte> ruimtes, final RuimteGrens grens, boolean onder, boolean boven )
    {
        // The recursion goes only into children of a space that matched. Matching uses either
        // axis, so it works for both directions.
        if ( (onder && (getGrensLinks() == grens || getGrensOnder() == grens)) || (boven && (getGrensRechts() == grens || getGrensBoven() == grens)) )
        {
            ruimtes.add( this );

            for ( final VerdeelRuimte ruimte : getOpenruimtes() )
            {
                ruimte.verzamelRuimtesMetGrens( ruimtes, grens, onder, boven );
            }
        }
    }

    /**
     * Laat de bezoeker alle objectruimtes, open ruimtes en frontruimtes in deze ruimte bezoeken.
     *
     * @param visitor Bezoeker.
     */
    public void accept( final Visitor visitor )
    {
        final AugmentedList<ObjectRuimte> objecten = getObjecten();
        // Objects are visited first, then open spaces, then front spaces.
        for ( int i = 0; i < objecten.size(); i++ )
        {
            objecten.get( i ).accept( visitor );
        }

        final AugmentedList<VerdeelRuimte> openruimtes = getOpenruimtes();
        for ( int i = 0; i < openruimtes.size(); i++ )
        {
            openruimtes.get( i ).accept( visitor );
        }

        final AugmentedList<FrontRuimte> frontRuimtes = getFrontRuimtes();
        for ( int i = 0; i < frontRuimtes.size(); i++ )
        {
            frontRuimtes.get( i ).accept( visitor );
        }
    }

    /**
     * Test of deze ruimte een voorouder is van een andere ruimte, dus of deze
     * ruimte voorkomt in de keten van ouders van de andere ruimte.
     *
     * @param other Andere ruimte.
     * @return Deze ruimte is een voorouder van een andere ruimte.
     */
    public boolean isAncestor( final VerdeelRuimte other )
    {
        // The other space itself is not counted, so a space is not its own ancestor.
        VerdeelRuimte ancestor = other.getParent();
        while ( ancestor != null )
        {
            if ( ancestor == this )
            {
                return true;
            }

            ancestor = ancestor.getParent();
        }

        return false;
    }

    /**
     * Voegt alle object ruimtes, front ruimtes van deze ruimte en alle opengelegen ruimtes toe...
     *
     * @param objectRuimtes Te vullen lijst met object ruimtes.
     * @param frontRuimtes  Te vullen lijst met front ruimtes
     */
    public void getRuimtes( AugmentedList<ObjectRuimte> objectRuimtes, AugmentedList<FrontRuimte> frontRuimtes )
    {
        objectRuimtes.addAll( getObjecten() );
        frontRuimtes.addAll( getFrontRuimtes() );

        // The traversal is depth-first, so nested results follow their parent's own items.
        for ( VerdeelRuimte verdeelRuimte : getOpenruimtes() )
        {
            verdeelRuimte.getRuimtes( objectRuimtes, frontRuimtes );
        }
    }

    /**
     * Searches for spaces with the given coords. The deepest space is returned.
     *
     * @param x x-coordinate
     * @param z z-coordinate
     * @return result or <code>null</code>
     */
    public VerdeelRuimte findSpaceAt( final double x, final double z )
    {
        VerdeelRuimte result = this;

        // The bounds are inclusive. A point outside this space gives null.
        if ( result.getKcsX1() <= x && result.getKcsX2() >= x && result.getKcsZ1() <= z && result.getKcsZ2() >= z )
        {
            boolean found = true;
            while ( found )
            {
                found = false;

                // The first containing child wins, and the search goes down until no child
                // contains the point. A point on a shared edge picks the earlier space.
                for ( final VerdeelRuimte childSpace : result.getOpenruimtes() )
                {
                    if ( childSpace.getKcsX1() <= x && childSpace.getKcsX2() >= x && childSpace.getKcsZ1() <= z && childSpace.getKcsZ2() >= z )
                    {
                        result = childSpace;
                        found = true;
                        break;
                    }
                }
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    public boolean deriveHorizontaal()
    {
        // Each nested level is divided the other way from its parent. A top-level space follows
        // the cabinet.
        return getParent() != null ? !getParent().isHorizontaal() : getKast().isHorizontaal();
    }

    public RuimteGrens deriveGrens()
    {
        // An explicitly set boundary is kept. Otherwise a fresh open-space boundary is made for
        // this space.
        return _grens.get() == null ? new OpenRuimteGrens( _model, this ) : _grens.get();
    }

    /**
     * De grootte van een verdeelruimte wordt niet gecontroleerd.
     */
    @Override
    public void check_positieveGrootte()
            throws RomException
    {
    }

    public void check_aantalRuimtes()
            throws RomException
    {
        final int aantalObjecten = getObjecten().size();
        final int aantalRuimtes = getOpenruimtes().size();

        if ( aantalObjecten == 0 )
        {
            if ( aantalRuimtes != 0 )
            {
                throw new RomException( this, 2, "modelerror.toomany" );
            }
        }
        else
        {
            // With objects present there must be exactly one more open space than objects. For
            // example, 2 objects need 3 spaces.
            if ( aantalObjecten > aantalRuimtes - 1 )
            {
                throw new RomException( this, 2, "modelerror.toofew" );
            }
            else if ( aantalObjecten < aantalRuimtes - 1 )
            {
                throw new RomException( this, 2, "modelerror.toomany" );
            }
        }
    }
}
