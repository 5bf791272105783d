/*
 * Models one space in a cabinet's tree of spaces, where every parent is a VerdeelRuimte, and
 * exposes its properties as lazily derived model fields. Each getter returns the cached field
 * value, or calls the matching derive method and stores the result through setDerived when the
 * field reports needUpdate. The four side boundaries are found by walking up the parent chain from
 * the nearest dividing space. The boundary panels and the kcs bounding box are then read from
 * those boundaries and from getGrens. The constructor registers every field so that the model
 * framework can track it, and getFieldValue and getReferencedObjects expose the same values by
 * name and by reference.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class for all Ruimte objects.
 */
@SuppressWarnings("AbstractClassWithoutAbstractMethods")
public abstract class Ruimte
extends BoundedKastObject
{
	//region ======================================================== rootRuimte --------------------

	public static final String ROOT_RUIMTE = "rootRuimte";

	/**
	 * Derived flag that is true when this space has no parent; it is computed once and cached
	 * until the field asks for an update.
	 */
	public final BooleanValue _rootRuimte = new BooleanValue( this , false , FieldValue.Protection.DERIVED , ROOT_RUIMTE );

	public boolean isRootRuimte()
	{
		// Same cache pattern as every getter in this class: derive and store when stale, otherwise
		// return the stored value.
		return _rootRuimte.needUpdate() ? _rootRuimte.setDerived( deriveRootRuimte() ) : _rootRuimte.get();
	}

	public boolean deriveRootRuimte()
	{
		return getParent() == null;
	}

	//endregion ----------------------

	//region ======================================================== horizontaal -------------------

	public static final String HORIZONTAAL = "horizontaal";

	public final BooleanValue _horizontaal = new BooleanValue( this , false , FieldValue.Protection.DERIVED , HORIZONTAAL );

	public boolean isHorizontaal()
	{
		return _horizontaal.needUpdate() ? _horizontaal.setDerived( deriveHorizontaal() ) : _horizontaal.get();
	}

	/**
	 * Default orientation is not horizontal, so deriveGrootte uses the width and the side walks
	 * treat this space as vertical unless a subclass returns true.
	 */
	public boolean deriveHorizontaal()
	{
		return false;
	}

	//endregion ------------------------

	//region ======================================================== ondergrens --------------------

	public static final String ONDERGRENS = "ondergrens";

	/**
	 * Editable, unlike most fields here, so setOndergrens stores a value directly; by default it
	 * derives to null.
	 */
	public final ReferenceValue<RuimteGrens> _ondergrens = new ReferenceValue<RuimteGrens>( this , false , FieldValue.Protection.EDITABLE , ONDERGRENS );

	public RuimteGrens getOndergrens()
	{
		return _ondergrens.needUpdate() ? _ondergrens.setDerived( deriveOndergrens() ) : _ondergrens.get();
	}

	public RuimteGrens deriveOndergrens()
	{
		return null;
	}

	/**
	 * A stored lower boundary is picked up by deriveGrensLinks of descendants when this space is
	 * horizontal, and by deriveGrensOnder when it is not.
	 */
	public void setOndergrens( final RuimteGrens ondergrens )
	{
		_ondergrens.set( ondergrens );
	}

	//endregion ------------------------

	//region ======================================================== bovengrens --------------------

	public static final String BOVENGRENS = "bovengrens";

	public final ReferenceValue<RuimteGrens> _bovengrens = new ReferenceValue<RuimteGrens>( this , false , FieldValue.Protection.EDITABLE , BOVENGRENS );

	public RuimteGrens getBovengrens()
	{
		return _bovengrens.needUpdate() ? _bovengrens.setDerived( deriveBovengrens() ) : _bovengrens.get();
	}

	public RuimteGrens deriveBovengrens()
	{
		return null;
	}

	public void setBovengrens( final RuimteGrens bovengrens )
	{
		_bovengrens.set( bovengrens );
	}

	//endregion ------------------------

	//region ======================================================== grens -------------------------

	public static final String GRENS = "grens";

	/**
	 * Own boundary of this space; it is the fallback for the side walks and the source of grootte
	 * and every kcs coordinate.
	 */
	public final ReferenceValue<RuimteGrens> _grens = new ReferenceValue<RuimteGrens>( this , false , FieldValue.Protection.DERIVED , GRENS );

	public RuimteGrens getGrens()
	{
		return _grens.needUpdate() ? _grens.setDerived( deriveGrens() ) : _grens.get();
	}

	/**
	 * Returns null here, so getGrootte and the kcs getters need a boundary supplied by a subclass
	 * before they can be called.
	 */
	public RuimteGrens deriveGrens()
	{
		return null;
	}

	//endregion ------------------------

	//region ======================================================== grootte -----------------------

	public static final String GROOTTE = "grootte";

	/**
	 * Size along the dividing direction of this space.
	 */
	public final FloatValue _grootte = new FloatValue( this , false , FieldValue.Protection.DERIVED , GROOTTE );

	public double getGrootte()
	{
		return _grootte.needUpdate() ? _grootte.setDerived( deriveGrootte() ) : _grootte.get();
	}

	/**
	 * Horizontal spaces measure height and others measure width; for example, a vertical space
	 * with a boundary 600 wide and 720 high yields 600.
	 */
	public double deriveGrootte()
	{
		return isHorizontaal() ? getGrens().getHoogte() : getGrens().getBreedte();
	}

	//endregion ------------------------

	//region ======================================================== kader bounds ------------------

	public final FloatValue _kcsX1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsX1" );

	/**
	 * X1 through Z2 give the box corners: X from the left and right positions, Y from front and
	 * back, Z from the bottom and top positions of getGrens.
	 */
	@Override
	public double getKcsX1()
	{
		return _kcsX1.needUpdate() ? _kcsX1.setDerived( deriveKcsX1() ) : _kcsX1.get();
	}

	public double deriveKcsX1()
	{
		return getGrens().getPlaatsLinks();
	}

	public final FloatValue _kcsY1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsY1" );

	@Override
	public double getKcsY1()
	{
		return _kcsY1.needUpdate() ? _kcsY1.setDerived( deriveKcsY1() ) : _kcsY1.get();
	}

	public double deriveKcsY1()
	{
		return getGrens().getVoor();
	}

	public final FloatValue _kcsZ1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsZ1" );

	@Override
	public double getKcsZ1()
	{
		return _kcsZ1.needUpdate() ? _kcsZ1.setDerived( deriveKcsZ1() ) : _kcsZ1.get();
	}

	public double deriveKcsZ1()
	{
		return getGrens().getPlaatsOnder();
	}

	public final FloatValue _kcsX2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsX2" );

	@Override
	public double getKcsX2()
	{
		return _kcsX2.needUpdate() ? _kcsX2.setDerived( deriveKcsX2() ) : _kcsX2.get();
	}

	public double deriveKcsX2()
	{
		return getGrens().getPlaatsRechts();
	}

	public final FloatValue _kcsY2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsY2" );

	@Override
	public double getKcsY2()
	{
		return _kcsY2.needUpdate() ? _kcsY2.setDerived( deriveKcsY2() ) : _kcsY2.get();
	}

	public double deriveKcsY2()
	{
		return getGrens().getAchter();
	}

	public final FloatValue _kcsZ2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsZ2" );

	@Override
	public double getKcsZ2()
	{
		return _kcsZ2.needUpdate() ? _kcsZ2.setDerived( deriveKcsZ2() ) : _kcsZ2.get();
	}

	public double deriveKcsZ2()
	{
		return getGrens().getPlaatsBoven();
	}

	//endregion -------------------------

	//region ======================================================== grensLinks --------------------

	public static final String GRENS_LINKS = "grensLinks";

	/**
	 * Derived reference to the boundary on the left side; the walk in deriveGrensLinks fills it.
	 */
	public final ReferenceValue<RuimteGrens> _grensLinks = new ReferenceValue<RuimteGrens>( this , true , FieldValue.Protection.DERIVED , GRENS_LINKS );

	public RuimteGrens getGrensLinks()
	{
		return _grensLinks.needUpdate() ? _grensLinks.setDerived( deriveGrensLinks() ) : _grensLinks.get();
	}

	/**
	 * Only horizontal ancestors contribute a left boundary, through their lower boundary, and the
	 * nearest one that is an ObjectRuimteGrens wins.
	 */
	public RuimteGrens deriveGrensLinks()
	{
		RuimteGrens grensLinks = null;
		// The walk starts at this space when it is itself a dividing space, and otherwise at its
		// parent.
		final VerdeelRuimte verdeelRuimte = ( this instanceof VerdeelRuimte ) ? (VerdeelRuimte)this : getParent();
		for ( Ruimte ruimte = verdeelRuimte; ruimte != null; ruimte = ruimte.getParent() )
		{
			// A non-ObjectRuimteGrens value is kept but overwritten by any later horizontal
			// ancestor, even with null; the result is the topmost one reached. Example chain: A
			// horizontal with a plain G1, B vertical, C horizontal with an ObjectRuimteGrens G2.
			// The result is G2, and if C held null instead, the result falls back to A's own
			// boundary.
			if ( ruimte.isHorizontaal() )
			{
				grensLinks = ruimte.getOndergrens();
				if ( grensLinks instanceof ObjectRuimteGrens )
					break;
			}
		}
		// Fallback when no horizontal ancestor supplied a boundary: the starting dividing space's
		// own boundary.
		if ( grensLinks == null )
			grensLinks = verdeelRuimte.getGrens();
		return grensLinks;
	}

	//endregion ------------------------

	//region ======================================================== grensRechts -------------------

	public static final String GRENS_RECHTS = "grensRechts";

	public final ReferenceValue<RuimteGrens> _grensRechts = new ReferenceValue<RuimteGrens>( this , true , FieldValue.Protection.DERIVED , GRENS_RECHTS );

	public RuimteGrens getGrensRechts()
	{
		return _grensRechts.needUpdate() ? _grensRechts.setDerived( deriveGrensRechts() ) : _grensRechts.get();
	}

	/**
	 * Mirror of deriveGrensLinks that reads the upper boundary of horizontal ancestors for the
	 * right side.
	 */
	public RuimteGrens deriveGrensRechts()
	{
		RuimteGrens grensRechts = null;
		final VerdeelRuimte verdeelRuimte = ( this instanceof VerdeelRuimte ) ? (VerdeelRuimte)this : getParent();
		for ( Ruimte ruimte = verdeelRuimte; ruimte != null; ruimte = ruimte.getParent() )
		{
			if ( ruimte.isHorizontaal() )
			{
				grensRechts = ruimte.getBovengrens();
				if ( grensRechts instanceof ObjectRuimteGrens )
					break;
			}
		}
		if ( grensRechts == null )
			grensRechts = verdeelRuimte.getGrens();
		return grensRechts;
	}

	//endregion ------------------------

	//region ======================================================== grensOnder --------------------

	public static final String GRENS_ONDER = "grensOnder";

	public final ReferenceValue<RuimteGrens> _grensOnder = new ReferenceValue<RuimteGrens>( this , true , FieldValue.Protection.DERIVED , GRENS_ONDER );

	public RuimteGrens getGrensOnder()
	{
		return _grensOnder.needUpdate() ? _grensOnder.setDerived( deriveGrensOnder() ) : _grensOnder.get();
	}

	/**
	 * Same walk, but only non-horizontal ancestors count, and their lower boundary gives the
	 * bottom side.
	 */
	public RuimteGrens deriveGrensOnder()
	{
		RuimteGrens grensOnder = null;
		final VerdeelRuimte verdeelRuimte = ( this instanceof VerdeelRuimte ) ? (VerdeelRuimte)this : getParent();
		for ( Ruimte ruimte = verdeelRuimte; ruimte != null; ruimte = ruimte.getParent() )
		{
			if ( ! ruimte.isHorizontaal() )
			{
				grensOnder = ruimte.getOndergrens();
				if ( grensOnder instanceof ObjectRuimteGrens )
					break;
			}
		}
		if ( grensOnder == null )
			grensOnder = verdeelRuimte.getGrens();
		return grensOnder;
	}

	//endregion ------------------------

	//region ======================================================== grensBoven --------------------

	public static final String GRENS_BOVEN = "grensBoven";

	public final ReferenceValue<RuimteGrens> _grensBoven = new ReferenceValue<RuimteGrens>( this , true , FieldValue.Protection.DERIVED , GRENS_BOVEN );

	public RuimteGrens getGrensBoven()
	{
		return _grensBoven.needUpdate() ? _grensBoven.setDerived( deriveGrensBoven() ) : _grensBoven.get();
	}

	/**
	 * Same walk over non-horizontal ancestors, using their upper boundary for the top side.
	 */
	public RuimteGrens deriveGrensBoven()
	{
		RuimteGrens grensBoven = null;
		final VerdeelRuimte verdeelRuimte = ( this instanceof VerdeelRuimte ) ? (VerdeelRuimte)this : getParent();
		for ( Ruimte ruimte = verdeelRuimte; ruimte != null; ruimte = ruimte.getParent() )
		{
			if ( ! ruimte.isHorizontaal() )
			{
				grensBoven = ruimte.getBovengrens();
				if ( grensBoven instanceof ObjectRuimteGrens )
					break;
			}
		}
		if ( grensBoven == null )
			grensBoven = verdeelRuimte.getGrens();
		return grensBoven;
	}

	//endregion ------------------------

	//region ======================================================== grenspaneelLinks --------------------

	public static final String GRENSPANEEL_LINKS = "grenspaneelLinks";

	public final ReferenceValue<DesignPanel> _grenspaneelLinks = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.DERIVED , GRENSPANEEL_LINKS );

	public DesignPanel getGrenspaneelLinks()
	{
		return _grenspaneelLinks.needUpdate() ? _grenspaneelLinks.setDerived( deriveGrenspaneelLinks() ) : _grenspaneelLinks.get();
	}

	/**
	 * Picks one panel on the left boundary, choosing the source by the type of the object that
	 * owns that boundary.
	 */
	public DesignPanel deriveGrenspaneelLinks()
	{
		final RuimteGrens grens       = getGrensLinks();
		// The boundary's parent decides the source; getGrensLinks must not return null, or this
		// line throws.
		final RomObject   grensObject = grens.getParent();

		DesignPanel result = null;
		if ( grensObject instanceof PaneelRuimte )
		{
			result = ( (PaneelRuimte)grensObject ).getPaneel();
		}
		else if ( grensObject instanceof DubbeleWandRuimte )
		{
			// A double wall on the left gives its right panel; the right side takes the left
			// panel, the bottom side the right panel and the top side the left panel.
			result = ( (DubbeleWandRuimte)grensObject ).getPaneelRechts();
		}
		else
		{
			final AugmentedList<DesignPanel> panelen = new AugmentedArrayList<>();
			// For any other owner, the boundary fills a fresh list for this side, and only the
			// first panel is kept when it reports success; otherwise the result stays null.
			if ( grens.getPanelen( Kant.LINKS , panelen ) )
				result = panelen.get( 0 );
		}

		return result;
	}

	//endregion ------------------------

	//region ======================================================== grenspaneelRechts --------------------

	public static final String GRENSPANEEL_RECHTS = "grenspaneelRechts";

	public final ReferenceValue<DesignPanel> _grenspaneelRechts = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.DERIVED , GRENSPANEEL_RECHTS );

	public DesignPanel getGrenspaneelRechts()
	{
		return _grenspaneelRechts.needUpdate() ? _grenspaneelRechts.setDerived( deriveGrenspaneelRechts() ) : _grenspaneelRechts.get();
	}

	public DesignPanel deriveGrenspaneelRechts()
	{
		final RuimteGrens grens = getGrensRechts();
		final RomObject grensObject = grens.getParent();
		DesignPanel result = null;

		if ( grensObject instanceof PaneelRuimte )
		{
			result = ( (PaneelRuimte)grensObject ).getPaneel();
		}
		else if ( grensObject instanceof DubbeleWandRuimte )
		{
			// Opposite pick to deriveGrenspaneelLinks: a double wall on the right gives its left
			// panel.
			result = ( (DubbeleWandRuimte)grensObject ).getPaneelLinks();
		}
		else
		{
			final AugmentedList<DesignPanel> panelen = new AugmentedArrayList<>();
			if ( grens.getPanelen( Kant.RECHTS , panelen ) )
				result = panelen.get( 0 );
		}

		return result;
	}

	//endregion ------------------------

	//region ======================================================== grenspaneelOnder --------------------

	public static final String GRENSPANEEL_ONDER = "grenspaneelOnder";

	public final ReferenceValue<DesignPanel> _grenspaneelOnder = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.DERIVED , GRENSPANEEL_ONDER );

	public DesignPanel getGrenspaneelOnder()
	{
		return _grenspaneelOnder.needUpdate() ? _grenspaneelOnder.setDerived( deriveGrenspaneelOnder() ) : _grenspaneelOnder.get();
	}

	public DesignPanel deriveGrenspaneelOnder()
	{
		final RuimteGrens grens = getGrensOnder();
		final RomObject grensObject = grens.getParent();
		DesignPanel result = null;

		if ( grensObject instanceof PaneelRuimte )
		{
			result = ( (PaneelRuimte)grensObject ).getPaneel();
		}
		else if ( grensObject instanceof DubbeleWandRuimte )
		{
			// A double wall below gives its right panel, the same choice as the left side.
			result = ( (DubbeleWandRuimte)grensObject ).getPaneelRechts();
		}
		else
		{
			final AugmentedList<DesignPanel> panelen = new AugmentedArrayList<>();
			if ( grens.getPanelen( Kant.ONDER , panelen ) )
				result = panelen.get( 0 );
		}

		return result;
	}

	//endregion ------------------------

	//region ======================================================== grenspaneelBoven --------------------

	public static final String GRENSPANEEL_BOVEN = "grenspaneelBoven";

	public final ReferenceValue<DesignPanel> _grenspaneelBoven = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.DERIVED , GRENSPANEEL_BOVEN );

	public DesignPanel getGrenspaneelBoven()
	{
		return _grenspaneelBoven.needUpdate() ? _grenspaneelBoven.setDerived( deriveGrenspaneelBoven() ) : _grenspaneelBoven.get();
	}

	public DesignPanel deriveGrenspaneelBoven()
	{
		final RuimteGrens grens = getGrensBoven();
		final RomObject grensObject = grens.getParent();
		DesignPanel result = null;

		if ( grensObject instanceof PaneelRuimte )
		{
			result = ( (PaneelRuimte)grensObject ).getPaneel();
		}
		else if ( grensObject instanceof DubbeleWandRuimte )
		{
			result = ( (DubbeleWandRuimte)grensObject ).getPaneelLinks();
		}
		else
		{
			final AugmentedList<DesignPanel> panelen = new AugmentedArrayList<>();
			if ( grens.getPanelen( Kant.BOVEN , panelen ) )
				result = panelen.get( 0 );
		}

		return result;
	}

	//endregion ------------------------

	public enum Kant
	{
		/**
		 * Sides of a space, used to pick both a boundary and the panels on it.
		 */
		LINKS, RECHTS, ONDER, BOVEN
	}

	/**
	 * Registers every field with the framework; a field added to this class needs an addField call
	 * here and a case in getFieldValue to be tracked and readable by name.
	 */
	protected Ruimte( final RomModel<?> model )
	{
		super( model );

		addField( _rootRuimte );
		addField( _horizontaal );
		addField( _ondergrens );
		addField( _bovengrens );
		addField( _grens );
		addField( _grootte );
		addField( _kcsX1 );
		addField( _kcsY1 );
		addField( _kcsZ1 );
		addField( _kcsX2 );
		addField( _kcsY2 );
		addField( _kcsZ2 );
		addField( _grensLinks );
		addField( _grensRechts );
		addField( _grensOnder );
		addField( _grensBoven );
		addField( _grenspaneelLinks );
		addField( _grenspaneelRechts );
		addField( _grenspaneelOnder );
		addField( _grenspaneelBoven );
	}

	/**
	 * When a parent is given, its ROM replaces the model argument, so the new space joins the
	 * parent's model.
	 */
	public Ruimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Runs from the public constructor, so a subclass override executes before that subclass's own
	 * field initialisers have run.
	 */
	protected void init( final VerdeelRuimte parent )
	{
		super.init( parent );
	}

	/**
	 * Name-based access to the same getters, so reading a field by name also triggers its
	 * derivation.
	 */
	@Override
	public Object getFieldValue( String fieldName ) throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case ROOT_RUIMTE:		return isRootRuimte();
			case HORIZONTAAL:		return isHorizontaal();
			case ONDERGRENS:		return getOndergrens();
			case BOVENGRENS:		return getBovengrens();
			case GRENS:				return getGrens();
			case GROOTTE:			return getGrootte();
			// The kcs names are plain strings here and must match the names passed to their
			// FloatValue constructors.
			case "kcsX1":			return getKcsX1();
			case "kcsY1":			return getKcsY1();
			case "kcsZ1":			return getKcsZ1();
			case "kcsX2":			return getKcsX2();
			case "kcsY2":			return getKcsY2();
			case "kcsZ2":			return getKcsZ2();
			case GRENS_LINKS:		return getGrensLinks();
			case GRENS_RECHTS:		return getGrensRechts();
			case GRENS_ONDER:		return getGrensOnder();
			case GRENS_BOVEN:		return getGrensBoven();
			case GRENSPANEEL_LINKS:		return getGrenspaneelLinks();
			case GRENSPANEEL_RECHTS:	return getGrenspaneelRechts();
			case GRENSPANEEL_ONDER:		return getGrenspaneelOnder();
			case GRENSPANEEL_BOVEN:		return getGrenspaneelBoven();
			// Names not handled here go to the superclass, which may throw NoSuchFieldException.
			default: return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Adds every reference held by this space, after the superclass's references; each getter call
	 * may derive its value first.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		getReferencedObjects( result, visited, filter, getOndergrens() );
		getReferencedObjects( result, visited, filter, getBovengrens() );
		getReferencedObjects( result, visited, filter, getGrens() );
		getReferencedObjects( result, visited, filter, getGrensLinks() );
		getReferencedObjects( result, visited, filter, getGrensRechts() );
		getReferencedObjects( result, visited, filter, getGrensOnder() );
		getReferencedObjects( result, visited, filter, getGrensBoven() );
		getReferencedObjects( result, visited, filter, getGrenspaneelLinks() );
		getReferencedObjects( result, visited, filter, getGrenspaneelRechts() );
		getReferencedObjects( result, visited, filter, getGrenspaneelOnder() );
		getReferencedObjects( result, visited, filter, getGrenspaneelBoven() );
	}

	/**
	 * Narrows the parent type; a parent that is not a VerdeelRuimte makes this cast throw
	 * ClassCastException.
	 */
	@Override
	public VerdeelRuimte getParent()
	{
		return (VerdeelRuimte)super.getParent();
	}

	/**
	 * Maps a side to its boundary getter; a null side makes the switch throw NullPointerException.
	 */
	public RuimteGrens getGrens( final Kant kant )
	{
		RuimteGrens result = null;
		switch ( kant )
		{
			case LINKS: 	result = getGrensLinks(); break;
			case RECHTS:	result = getGrensRechts(); break;
			case ONDER:		result = getGrensOnder(); break;
			case BOVEN:		result = getGrensBoven(); break;
		}
		return result;
	}

	/**
	 * Asks the boundary on the given side to add its panels to the list; the boolean comes from
	 * RuimteGrens.getPanelen.
	 */
	public boolean getGrenspanelen( final Kant kant, final AugmentedList<DesignPanel> panelen )
	{
		return getGrens( kant ).getPanelen( kant, panelen );
	}

	public boolean getGrenspanelenLinks( final AugmentedList<DesignPanel> panelen )
	{
		return getGrensLinks().getPanelen( Kant.LINKS, panelen );
	}

	public boolean getGrenspanelenRechts( final AugmentedList<DesignPanel> panelen )
	{
		return getGrensRechts().getPanelen( Kant.RECHTS, panelen );
	}

	public boolean getGrenspanelenOnder( final AugmentedList<DesignPanel> panelen )
	{
		return getGrensOnder().getPanelen( Kant.ONDER, panelen );
	}

	public boolean getGrenspanelenBoven( final AugmentedList<DesignPanel> panelen )
	{
		return getGrensBoven().getPanelen( Kant.BOVEN, panelen );
	}

	/**
	 * The cabinet comes from the parent, so a root space derives null here.
	 */
	@Override
	public Kast deriveKast()
	{
		return ( getParent() != null ) ? getParent().getKast() : null;
	}
}
