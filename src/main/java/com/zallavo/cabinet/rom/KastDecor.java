/*
 * Models a decor panel placed against a Paneel, the grens object. Its six box coordinates (kcsX1
 * to kcsY2) are computed from the grens object's box, its orientation, the afstand offset, the Dz
 * of its own DecorPaneel and four per-side oversteek values. Each property lives in a value holder
 * registered in the constructor. A getter returns the held value while needUpdate reports none is
 * pending, and otherwise stores and returns the result of the matching derive method, so derive
 * methods read each other only through getters. Oversteek values depend on the OversteekType of
 * each side, the uitsteek inputs and the neighbouring decors (onderbuur, bovenbuur) found through
 * the ruimte structure around the grens object. check() then validates the derived box against the
 * grens object and, for a DubbeleWandPaneel, against the other panel of the pair.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class KastDecor
	extends BoundedKastObject
	{
	//
	// Constructors
	//
	
	public KastDecor( RomModel<?> model )
		{
		super( model );
		// Instance field initialisers run after super(model) returns and before this body, so
		// every holder exists here even when it is declared further down the class. getFieldValue
		// answers exactly these names, so a new field needs an entry in both places.
		addField( _grensObject );
		addField( _paneel );
		addField( _afstand );
		addField( _onderUitsteek );
		addField( _bovenUitsteek );
		addField( _voorUitsteek );
		addField( _achterUitsteek );
		addField( _onderOversteek );
		addField( _bovenOversteek );
		addField( _bovenUitsteekbaar );
		addField( _onderUitsteekbaar );
		addField( _onderbuur );
		addField( _bovenbuur );
		addField( _voorOversteek );
		addField( _achterOversteek );
		addField( _onderType );
		addField( _bovenType );
		addField( _voorType );
		addField( _achterType );
		addField( _aanBovenkant );
		addField( _paneelKant );
		addField( _kcsX1 );
		addField( _kcsX2 );
		addField( _kcsZ1 );
		addField( _kcsZ2 );
		addField( _kcsY1 );
		addField( _kcsY2 );
		}
		
	public KastDecor( RomModel<?> model, @Nullable Kast parent )
		{
		// A non-null parent wins: its ROM is used and the model argument is ignored. init(parent)
		// runs only after all holders are registered.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
		}
		
	//	
	// Overruled methods from RomObject
	//
	
	@Override
	protected void check()
		throws RomException
		{
		// Runs in order and stops at the first RomException, so check_dubbelewand runs only for a
		// decor that passed check_opPaneel.
		super.check();
		check_opPaneel();
		check_dubbelewand();
		}
		
	//
	// Enumerations
	//
	
	public enum OversteekType 
		{
		/**
		 * deriveOnderType and deriveBovenType return WAND or DECOR, deriveVoorType and
		 * deriveAchterType return FRONT, and all four fall back to PANEEL. Values set by hand may
		 * be any constant.
		 */
		PANEEL, WAND, FRONT, DECOR;
		}
		
	//
	// Fields
	//
	
	public static final String GRENS_OBJECT = "grensObject";
	/**
	 * Editable, and deriveGrensObject yields null, so this must be set before any other getter
	 * runs; every other derive method and both checks call methods on it.
	 */
	public final ReferenceValue<Paneel> _grensObject = new ReferenceValue<Paneel>( this, false, Protection.EDITABLE, GRENS_OBJECT );
	public Paneel getGrensObject()
		{
		// Same caching shape as every getter here: the stored value is returned unless an update
		// is pending, and then the derived value is stored through setDerived and its return is
		// passed on.
		if( !_grensObject.needUpdate() ) { return _grensObject.get(); }
		return _grensObject.setDerived( deriveGrensObject() );
		}
	public Paneel deriveGrensObject()
		{
		return null;
		}
	public void setGrensObject( Paneel grensObject )
		{
		_grensObject.set( grensObject );
		}
		
	public static final String PANEEL = "paneel";
	/**
	 * Derived only. derivePaneel returns the instance already held if there is one, so a
	 * re-derivation keeps the same DecorPaneel and creates one, owned by this decor, only on first
	 * use.
	 */
	public final ReferenceValue<DecorPaneel> _paneel = new ReferenceValue<DecorPaneel>( this, false, Protection.DERIVED, PANEEL );
	public DecorPaneel getPaneel()
		{
		if( !_paneel.needUpdate() ) { return _paneel.get(); }
		return _paneel.setDerived( derivePaneel() );
		}
	public DecorPaneel derivePaneel()
		{
		DecorPaneel existingPaneel = _paneel.get();
		return ( existingPaneel != null ) ? existingPaneel : new DecorPaneel( _model, this );
		} 
	
	public static final String AFSTAND = "afstand";
	/**
	 * Gap between the grens object and the decor panel along the axis the decor is stacked on: X
	 * for VERTICAAL, Z for HORIZONTAAL, Y for FRONTAAL, as used in the deriveKcs methods.
	 */
	public final FloatValue _afstand = new FloatValue( this, false, Protection.EDITABLE, AFSTAND );
	public double getAfstand()
		{
		if( !_afstand.needUpdate() ) { return _afstand.get(); }
		return _afstand.setDerived( deriveAfstand() );
		}
	public double deriveAfstand()
		{
		return 0.0;
		}
	public void setAfstand( double afstand )
		{
		_afstand.set( afstand );
		}
		
	public static final String ONDER_UITSTEEK = "onderUitsteek";
	/**
	 * The four uitsteek values are editable with a derived default of 0.0 and are added into the
	 * matching oversteek. See deriveOnderOversteek for when a positive value counts.
	 */
	public final FloatValue _onderUitsteek = new FloatValue( this, false, Protection.EDITABLE, ONDER_UITSTEEK );
	public double getOnderUitsteek()
		{
		if( !_onderUitsteek.needUpdate() ) { return _onderUitsteek.get(); }
		return _onderUitsteek.setDerived( deriveOnderUitsteek() );
		}
	public double deriveOnderUitsteek()
		{
		return 0.0;
		}
	public void setOnderUitsteek( double onderUitsteek )
		{
		_onderUitsteek.set( onderUitsteek );
		}
		
	public static final String BOVEN_UITSTEEK = "bovenUitsteek";
	public final FloatValue _bovenUitsteek = new FloatValue( this, false, Protection.EDITABLE, BOVEN_UITSTEEK );
	public double getBovenUitsteek()
		{
		if( !_bovenUitsteek.needUpdate() ) { return _bovenUitsteek.get(); }
		return _bovenUitsteek.setDerived( deriveBovenUitsteek() );
		}
	public double deriveBovenUitsteek()
		{
		return 0.0;
		}
	public void setBovenUitsteek( double bovenUitsteek )
		{
		_bovenUitsteek.set( bovenUitsteek );
		}
		
	public static final String VOOR_UITSTEEK = "voorUitsteek";
	public final FloatValue _voorUitsteek = new FloatValue( this, false, Protection.EDITABLE, VOOR_UITSTEEK );
	public double getVoorUitsteek()
		{
		if( !_voorUitsteek.needUpdate() ) { return _voorUitsteek.get(); }
		return _voorUitsteek.setDerived( deriveVoorUitsteek() );
		}
	public double deriveVoorUitsteek()
		{
		return 0.0;
		}
	public void setVoorUitsteek( double voorUitsteek )
		{
		_voorUitsteek.set( voorUitsteek );
		}
		
	public static final String ACHTER_UITSTEEK = "achterUitsteek";
	public final FloatValue _achterUitsteek = new FloatValue( this, false, Protection.EDITABLE, ACHTER_UITSTEEK );
	public double getAchterUitsteek()
		{
		if( !_achterUitsteek.needUpdate() ) { return _achterUitsteek.get(); }
		return _achterUitsteek.setDerived( deriveAchterUitsteek() );
		}
	public double deriveAchterUitsteek()
		{
		return 0.0;
		}
	public void setAchterUitsteek( double achterUitsteek )
		{
		_achterUitsteek.set( achterUitsteek );
		}
		
	public static final String ONDER_OVERSTEEK = "onderOversteek";
	/**
	 * Derived extension of the box below kcsX1 (HORIZONTAAL) or kcsZ1 (VERTICAAL, FRONTAAL).
	 */
	public final FloatValue _onderOversteek = new FloatValue( this, false, Protection.DERIVED, ONDER_OVERSTEEK );
	public double getOnderOversteek()
		{
		if( !_onderOversteek.needUpdate() ) { return _onderOversteek.get(); }
		return _onderOversteek.setDerived( deriveOnderOversteek() );
		}
	public double deriveOnderOversteek()
		{
		// The result is built in three steps. A DubbeleWandPaneel pair term comes first. A
		// neighbour-thickness term then replaces it if its branch assigns. The uitsteek is added
		// last.
		double oversteek = 0.0;
		
		if( getGrensObject() instanceof DubbeleWandPaneel )
			{
			DubbeleWandPaneel deze = (DubbeleWandPaneel) getGrensObject();
			DubbeleWandPaneel andere = deze.getParent().andere( deze );
			
			// Applies only when this panel's upper end lies beyond the other's (Z2 for VERTICAAL,
			// X2 for HORIZONTAAL), giving this panel's lower start minus the other's upper end.
			// Other orientations keep 0.0.
			if( deze.getOrientatie() == Paneel.Orientatie.VERTICAAL )
				{
				if( deze.getKcsZ2() > andere.getKcsZ2() )
					{
					oversteek = deze.getKcsZ1() - andere.getKcsZ2();
					}
				}
			else if( deze.getOrientatie() == Paneel.Orientatie.HORIZONTAAL )
				{
				if( deze.getKcsX2() > andere.getKcsX2() )
					{
					oversteek = deze.getKcsX1() - andere.getKcsX2();
					}
				}
			}
			
		if( ( getOnderType() == OversteekType.WAND || getOnderType() == OversteekType.DECOR ) &&
		      isOnderUitsteekbaar() )
			{
			// The cast needs the grens object to sit in an ObjectRuimte. With derived types this
			// holds, since WAND and DECOR come only from that case. The object checked is the
			// parent of the ObjectRuimte's ondergrens.
			RomObject onder = ( (ObjectRuimte)getGrensObject().getParent() ).getOndergrens().getParent();
			if( onder instanceof PaneelRuimte )
				{
				oversteek = ((PaneelRuimte)onder).getPaneel().getDz();
				}
			else if( ( onder instanceof DubbeleWandRuimte ) &&
							 !((DubbeleWandRuimte)onder).getPaneelLinks().heeftDecorTot( isAanBovenkant(), false ) )
				{
				oversteek = ((DubbeleWandRuimte)onder).getPaneelRechts().getDz();
				}
			// DECOR adds the onderbuur's DecorPaneel thickness on top of the neighbour term, as
			// long as an onderbuur was found.
			if( ( getOnderType() == OversteekType.DECOR ) && ( getOnderbuur() != null ) )
				{
				oversteek += getOnderbuur().getPaneel().getDz();
				}
			}
		// A negative uitsteek always shrinks the result, but a positive one counts only when the
		// side is uitsteekbaar. Example: neighbour Dz 18 and uitsteek 2 give 20 if uitsteekbaar. A
		// non-uitsteekbaar side gives 0 with uitsteek 2 and -3 with uitsteek -3, pair term aside.
		if( isOnderUitsteekbaar() || ( getOnderUitsteek() < 0 ) )
			{
			oversteek += getOnderUitsteek();
			}
		return oversteek;
		}
		
	public static final String BOVEN_OVERSTEEK = "bovenOversteek";
	public final FloatValue _bovenOversteek = new FloatValue( this, false, Protection.DERIVED, BOVEN_OVERSTEEK );
	public double getBovenOversteek()
		{
		if( !_bovenOversteek.needUpdate() ) { return _bovenOversteek.get(); }
		return _bovenOversteek.setDerived( deriveBovenOversteek() );
		}
	/**
	 * Mirror of deriveOnderOversteek for kcsX2 or kcsZ2, using the bovengrens, the left panel of a
	 * double wall and the bovenbuur.
	 */
	public double deriveBovenOversteek()
		{
		double oversteek = 0.0;
		
		if( getGrensObject() instanceof DubbeleWandPaneel )
			{
			DubbeleWandPaneel deze = (DubbeleWandPaneel) getGrensObject();
			DubbeleWandPaneel andere = deze.getParent().andere( deze );
			
			// The pair term applies only when isLinkerPaneel equals isAanBovenkant and this panel
			// starts before the other without ending past it. It is the other's start minus this
			// panel's end.
			if( deze.isLinkerPaneel() == isAanBovenkant())
				{
				if( deze.getOrientatie() == Paneel.Orientatie.HORIZONTAAL )
					{
					if( deze.getKcsX1() < andere.getKcsX1() && deze.getKcsX2() <= andere.getKcsX2() )
						{
						oversteek = andere.getKcsX1() - deze.getKcsX2();
						}
					}
				else if( deze.getOrientatie() == Paneel.Orientatie.VERTICAAL )
					{
					if( deze.getKcsZ1() < andere.getKcsZ1() && deze.getKcsZ2() <= andere.getKcsZ2() )
						{
						oversteek = andere.getKcsZ1() - deze.getKcsZ2();
						}
					}
				}
			}
			
		if( ( getBovenType() == OversteekType.WAND || getBovenType() == OversteekType.DECOR ) &&
		      isBovenUitsteekbaar() )
			{
			RomObject boven = ( (ObjectRuimte)getGrensObject().getParent() ).getBovengrens().getParent();
			if( boven instanceof PaneelRuimte )
				{
				oversteek = ((PaneelRuimte)boven).getPaneel().getDz();
				}
			// Checked independently of the PaneelRuimte test above. It uses the right panel's
			// heeftDecorTot with true and takes the left panel's Dz.
			if( ( boven instanceof DubbeleWandRuimte ) &&
			    !((DubbeleWandRuimte)boven).getPaneelRechts().heeftDecorTot( isAanBovenkant(), true ) )
				{
				oversteek = ((DubbeleWandRuimte)boven).getPaneelLinks().getDz();
				}
			if( ( getBovenType() == OversteekType.DECOR ) && ( getBovenbuur() != null ) )
				{
				oversteek += getBovenbuur().getPaneel().getDz();
				}
			}
		if( isBovenUitsteekbaar() || ( getBovenUitsteek() < 0 ) )
			{
			oversteek += getBovenUitsteek();
			}
		return oversteek;
		}
		
	public static final String BOVEN_UITSTEEKBAAR = "bovenUitsteekbaar";
	public final BooleanValue _bovenUitsteekbaar = new BooleanValue( this, false, Protection.DERIVED, BOVEN_UITSTEEKBAAR );
	public boolean isBovenUitsteekbaar()
		{
		if( !_bovenUitsteekbaar.needUpdate() ) { return _bovenUitsteekbaar.get(); }
		return _bovenUitsteekbaar.setDerived( deriveBovenUitsteekbaar() );
		}
	/**
	 * Defaults to true. In an ObjectRuimte whose VerdeelRuimte has an ObjectRuimteGrens as
	 * bovengrens, a decor at the bovenkant needs the ObjectRuimte to end exactly at the
	 * VerdeelRuimte's grootte, and any other needs position 0. Example: grootte 720, position 520
	 * and size 200 reach 720, so the result is true.
	 */
	public boolean deriveBovenUitsteekbaar()
		{
		boolean result = true;
		Paneel grensObject = getGrensObject();
		if( grensObject.getParent() instanceof ObjectRuimte )
			{
			// Assumes the ObjectRuimte's parent is a VerdeelRuimte; the cast throws otherwise.
			VerdeelRuimte pRuimte = (VerdeelRuimte)grensObject.getParent().getParent();
			if( pRuimte.getBovengrens() instanceof ObjectRuimteGrens )
				{
				ObjectRuimte oRuimte = (ObjectRuimte)grensObject.getParent();
				result = isAanBovenkant() ?
				         ( oRuimte.getVerdeeldePositie() + oRuimte.getGrootte() == pRuimte.getGrootte() ) :
				         oRuimte.getVerdeeldePositie() == 0;
				}
			}
		return result;
		}
		
	public static final String ONDER_UITSTEEKBAAR = "onderUitsteekbaar";
	public final BooleanValue _onderUitsteekbaar = new BooleanValue( this, false, Protection.DERIVED, ONDER_UITSTEEKBAAR );
	public boolean isOnderUitsteekbaar()
		{
		if( !_onderUitsteekbaar.needUpdate() ) { return _onderUitsteekbaar.get(); }
		return _onderUitsteekbaar.setDerived( deriveOnderUitsteekbaar() );
		}
	/**
	 * Same position test as deriveBovenUitsteekbaar. Only the grens of the VerdeelRuimte examined
	 * differs: its ondergrens here.
	 */
	public boolean deriveOnderUitsteekbaar()
		{
		boolean result = true;
		Paneel grensObject = getGrensObject();
		if( grensObject.getParent() instanceof ObjectRuimte )
			{
			VerdeelRuimte pRuimte = (VerdeelRuimte)grensObject.getParent().getParent();
			if( pRuimte.getOndergrens() instanceof ObjectRuimteGrens )
				{
				ObjectRuimte oRuimte = (ObjectRuimte) grensObject.getParent();
				result = isAanBovenkant() ?
				         oRuimte.getVerdeeldePositie() + oRuimte.getGrootte() == pRuimte.getGrootte() :
				         oRuimte.getVerdeeldePositie() == 0;
				}
			}
		return result;
		}
	
	public static final String ONDERBUUR = "onderbuur";
	public final ReferenceValue<KastDecor> _onderbuur = new ReferenceValue<KastDecor>( this, false, Protection.DERIVED, ONDERBUUR );
	@Nullable
	public KastDecor getOnderbuur()
		{
		if( !_onderbuur.needUpdate() ) { return _onderbuur.get(); }
		return _onderbuur.setDerived( deriveOnderbuur() );
		}
	@Nullable
	public KastDecor deriveOnderbuur()
		{
		KastDecor decor;
		Paneel grensObject = getGrensObject();
		if( grensObject.getParent() instanceof ObjectRuimte )
			{
			RomObject onder = ( (ObjectRuimte) grensObject.getParent() ).getOndergrens().getParent();
			if( onder instanceof PaneelRuimte )
				{
				// getDecorVoor on the parent Kast may return null, which the test below handles.
				// For a double wall it is asked about the right panel.
				decor = getParent().getDecorVoor( ( (PaneelRuimte) onder ).getPaneel() );
				if( decor != null && !decor.isAanBovenkant() )
					{
					return decor;
					}
				}
			else if( onder instanceof DubbeleWandRuimte )
				{
				decor = getParent().getDecorVoor( ( (DubbeleWandRuimte) onder ).getPaneelRechts() );
				if( decor != null && !decor.isAanBovenkant() )
					{
					return decor;
					}
				}
			// Each child ruimte contributes only through its first object, and only when that
			// object is a PaneelRuimte.
			for( VerdeelRuimte ruimte : ( (ObjectRuimte) grensObject.getParent() ).getChildRuimtes( !isAanBovenkant(), isAanBovenkant()) )
				{
				AugmentedList<ObjectRuimte> objecten = ruimte.getObjecten();
				if( !objecten.isEmpty() && objecten.get( 0 ) instanceof PaneelRuimte )
					{
					decor = getParent().getDecorVoor( ( (PaneelRuimte) objecten.get( 0 ) ).getPaneel() );
					 // A candidate is skipped when null or when its own side is not uitsteekbaar.
					 // It is also skipped when its uitsteek on the side matching this decor's side
					 // is non-zero.
					 if(	decor == null ||
					      ( decor.isAanBovenkant() && !decor.isBovenUitsteekbaar() ) ||
					      ( !decor.isAanBovenkant() && !decor.isOnderUitsteekbaar() ) ||
					      ( isAanBovenkant() && decor.getBovenUitsteek() != 0.0 ) ||
					      ( !isAanBovenkant() && decor.getOnderUitsteek() != 0.0 ) ) { continue; }
					return decor;
					}
				}
			}
		return null;
		}
		
	public static final String BOVENBUUR = "bovenbuur";
	public final ReferenceValue<KastDecor> _bovenbuur = new ReferenceValue<KastDecor>( this, false, Protection.DERIVED, BOVENBUUR );
	@Nullable
	public KastDecor getBovenbuur()
		{
		if( !_bovenbuur.needUpdate() ) { return _bovenbuur.get(); }
		return _bovenbuur.setDerived( deriveBovenbuur() );
		}
	@Nullable
	public KastDecor deriveBovenbuur()
		{
		KastDecor decor;
		Paneel grensObject = getGrensObject();
		if( grensObject.getParent() instanceof ObjectRuimte )
			{
			RomObject boven = ( (ObjectRuimte) grensObject.getParent() ).getBovengrens().getParent();
			if( boven instanceof PaneelRuimte )
				{
				decor = getParent().getDecorVoor( ( (PaneelRuimte) boven ).getPaneel() );
				if( decor != null && decor.isAanBovenkant() )
					{
					return decor;
					}
				}
			else if( boven instanceof DubbeleWandRuimte )
				{
				decor = getParent().getDecorVoor( ( (DubbeleWandRuimte) boven ).getPaneelLinks() );
				if( decor != null && decor.isAanBovenkant() )
					{
					return decor;
					}
				}
			for( VerdeelRuimte ruimte : ( ( ObjectRuimte )grensObject.getParent() ).getChildRuimtes( !isAanBovenkant(), isAanBovenkant() ) )
				{
				AugmentedList<ObjectRuimte> objecten = ruimte.getObjecten();
				if( !objecten.isEmpty() && objecten.get( objecten.size() - 1 ) instanceof PaneelRuimte )
					{
					decor = getParent().getDecorVoor( ( (PaneelRuimte) objecten.get( objecten.size() - 1 ) ).getPaneel() );
					if(( decor == null ) ||
					   ( decor.isAanBovenkant() && !decor.isBovenUitsteekbaar() ) ||
					   ( !decor.isAanBovenkant() && !decor.isOnderUitsteekbaar() ) ||
					   ( isAanBovenkant() && decor.getBovenUitsteek() != 0.0 ) ||
					   ( !isAanBovenkant() && decor.getOnderUitsteek() != 0.0 ) ) { continue; }
					return decor;
					}
				}
			}
		return null;
		}
		
	public static final String VOOR_OVERSTEEK = "voorOversteek";
	public final FloatValue _voorOversteek = new FloatValue( this, false, Protection.DERIVED, VOOR_OVERSTEEK );
	public double getVoorOversteek()
		{
		if( !_voorOversteek.needUpdate() ) { return _voorOversteek.get(); }
		return _voorOversteek.setDerived( deriveVoorOversteek() );
		}
	/**
	 * Non-zero base only for voorType FRONT in an ObjectRuimte: the largest amount by which any
	 * voorkant FrontRuimte of a child ruimte starts before its parent in Y.
	 */
	public double deriveVoorOversteek()
		{
		double oversteek = 0.0;
		if( getVoorType() == OversteekType.FRONT )
			{
			Paneel grensObject = getGrensObject();
			if( grensObject.getParent() instanceof ObjectRuimte )
				{
				for( VerdeelRuimte ruimte : ( (ObjectRuimte) grensObject.getParent() ).getChildRuimtes( true, true ) )
					{
					for( FrontRuimte frontRuimte : ruimte.getFrontRuimtes() )
						{
						if( frontRuimte.isAanVoorkant())
							{
							// The running maximum starts at 0.0, so fronts that start behind their
							// parent never reduce it. Example: parent Y1 0 and front Y1 -20 give
							// 20, and uitsteek 2 makes it 22.
							oversteek = Math.max( oversteek, frontRuimte.getParent().getKcsY1() - frontRuimte.getKcsY1() );
							}
						}
					}
				}
			}
		// Unlike the onder and boven sides, the uitsteek is always added here, positive or not.
		return oversteek + getVoorUitsteek();
		}

	public static final String ACHTER_OVERSTEEK = "achterOversteek";
	public final FloatValue _achterOversteek = new FloatValue( this, false, Protection.DERIVED, ACHTER_OVERSTEEK );
	public double getAchterOversteek()
		{
		if( !_achterOversteek.needUpdate() ) { return _achterOversteek.get(); }
		return _achterOversteek.setDerived( deriveAchterOversteek() );
		}
	/**
	 * Mirror of deriveVoorOversteek for fronts not at the voorkant, measuring how far each front's
	 * Y2 passes its parent's Y2.
	 */
	public double deriveAchterOversteek()
		{
		double oversteek = 0.0;
		if( getAchterType() == OversteekType.FRONT )
			{
			Paneel grensObject = getGrensObject();
			if( grensObject.getParent() instanceof ObjectRuimte )
				{
				for( VerdeelRuimte ruimte : ( (ObjectRuimte) grensObject.getParent() ).getChildRuimtes( true, true ) )
					{
					for( FrontRuimte frontRuimte : ruimte.getFrontRuimtes() )
						{
						if( !frontRuimte.isAanVoorkant() )
							{
							oversteek = Math.max( oversteek, frontRuimte.getKcsY2() - frontRuimte.getParent().getKcsY2() );
							}
						}
					}
				}
			}
		return oversteek + getAchterUitsteek();
		}

	public static final String ONDER_TYPE = "onderType";
	public final EnumValue<OversteekType> _onderType = new EnumValue<OversteekType>( this, false, Protection.EDITABLE, ONDER_TYPE, OversteekType.class );
	public OversteekType getOnderType()
		{
		if( !_onderType.needUpdate() ) { return _onderType.get(); }
		return  _onderType.setDerived( deriveOnderType() );
		}
	/**
	 * PANEEL outside an ObjectRuimte. Inside one, WAND when the ObjectRuimte's ondergrens is an
	 * ObjectRuimteGrens, and DECOR otherwise.
	 */
	public OversteekType deriveOnderType() 
		{
		OversteekType result = OversteekType.PANEEL;
		Paneel grensObject = getGrensObject();
		if( grensObject.getParent() instanceof ObjectRuimte )
			{
			result = ( ( (ObjectRuimte) grensObject.getParent() ).getOndergrens() instanceof ObjectRuimteGrens ) ? 
			         OversteekType.WAND : OversteekType.DECOR;
			}
		return result;
		}
	public void setOnderType( OversteekType onderType )
		{
		_onderType.set( onderType);
		}
	
	public static final String BOVEN_TYPE = "bovenType";
	public final EnumValue<OversteekType> _bovenType = new EnumValue<OversteekType>( this, false, Protection.EDITABLE, BOVEN_TYPE, OversteekType.class );
	public OversteekType getBovenType()
		{
		if( !_bovenType.needUpdate() ) { return _bovenType.get(); }
		return  _bovenType.setDerived( deriveBovenType() );
		}
	/**
	 * Same rule as deriveOnderType, applied to the bovengrens.
	 */
	public OversteekType deriveBovenType() 
		{
		OversteekType result = OversteekType.PANEEL;
		Paneel grensObject = getGrensObject();
		if( grensObject.getParent() instanceof ObjectRuimte )
			{
			result = ( ( (ObjectRuimte) grensObject.getParent() ).getBovengrens() instanceof ObjectRuimteGrens ) ? 
			         OversteekType.WAND : OversteekType.DECOR;
			}
		return result;
		}
	public void setBovenType( OversteekType bovenType )
		{
		_bovenType.set( bovenType);
		}
	
	public static final String VOOR_TYPE = "voorType";
	public final EnumValue<OversteekType> _voorType = new EnumValue<OversteekType>( this, false, Protection.EDITABLE, VOOR_TYPE, OversteekType.class );
	public OversteekType getVoorType()
		{
		if( !_voorType.needUpdate() ) { return _voorType.get(); }
		return  _voorType.setDerived( deriveVoorType() );
		}
	public OversteekType deriveVoorType()
		{
		// FRONT only inside an ObjectRuimte, so only then do deriveVoorOversteek and
		// deriveAchterOversteek look at FrontRuimtes.
		return ( getGrensObject().getParent() instanceof ObjectRuimte ) ? OversteekType.FRONT : OversteekType.PANEEL;
		}
	public void setVoorType( OversteekType voorType )
		{
		_voorType.set( voorType);
		}	
		
	public static final String ACHTER_TYPE = "achterType";
	public final EnumValue<OversteekType> _achterType = new EnumValue<OversteekType>( this, false, Protection.EDITABLE, ACHTER_TYPE, OversteekType.class );
	public OversteekType getAchterType()
		{
		if( !_achterType.needUpdate() ) { return _achterType.get(); }
		return  _achterType.setDerived( deriveAchterType() );
		}
	public OversteekType deriveAchterType()
		{
		return ( getGrensObject().getParent() instanceof ObjectRuimte ) ? OversteekType.FRONT : OversteekType.PANEEL;
		}
	public void setAchterType( OversteekType achterType )
		{
		_achterType.set( achterType);
		}	
	
	public static final String AAN_BOVENKANT = "aanBovenkant";
	public final BooleanValue _aanBovenkant = new BooleanValue( this, false, Protection.EDITABLE, AAN_BOVENKANT );
	public boolean isAanBovenkant()
		{
		if( !_aanBovenkant.needUpdate() ) { return _aanBovenkant.get(); }
		return _aanBovenkant.setDerived( deriveAanBovenkant() );
		}
	/**
	 * The tests run in this order and the first match decides. A DubbeleWandPaneel is checked
	 * before its parent type, and a grens object that fits none gives true.
	 */
	public boolean deriveAanBovenkant()
		{
		boolean result = true;
		Paneel grensObject = getGrensObject();
		if( grensObject instanceof DubbeleWandPaneel )
			{
			result = !((DubbeleWandPaneel)grensObject).isLinkerPaneel();
			}
		else if( grensObject.getParent() instanceof ObjectRuimte )
			{
			ObjectRuimte rObj = (ObjectRuimte)grensObject.getParent();
			// Upper half by index, using integer division. With 5 objects size/2 is 2, so indices
			// 2 to 4 give true and the middle one counts as upper. An ObjectRuimte missing from
			// the list gives -1 and so false.
			result = rObj.getParent().getObjecten().indexOf( rObj ) >= rObj.getParent().getObjecten().size()/2;
			}
		else if( grensObject instanceof DecorPaneel )
			{
			// A decor on another decor's panel takes that decor's side. For fronts the side is
			// read from isAanVoorkant.
			result = ((DecorPaneel)grensObject).getParent().isAanBovenkant();
			}
		else if( grensObject.getParent() instanceof FrontPosition )
			{
			result = ((FrontPosition)grensObject.getParent()).isAanVoorkant(); 
			}
		else if( grensObject.getParent() instanceof FrontObject )
			{
			result = ((FrontObject)grensObject.getParent()).getParent().isAanVoorkant();
			}
		return result;
		}
	public void setAanBovenkant( boolean aanBovenkant )
		{
		_aanBovenkant.set( aanBovenkant );
		}
	
	public static final String PANEEL_KANT = "paneelKant";
	public final EnumValue<Paneel.Kant> _paneelKant = new EnumValue<Paneel.Kant>( this, false, Protection.DERIVED, PANEEL_KANT, Paneel.Kant.class );
	public Paneel.Kant getPaneelKant()
		{
		if( !_paneelKant.needUpdate() ) { return _paneelKant.get(); }
		return _paneelKant.setDerived( derivePaneelKant() );
		}
	/**
	 * Derived only: BOVEN for a decor at the bovenkant, ONDER otherwise.
	 */
	public Paneel.Kant derivePaneelKant()
		{
		return isAanBovenkant() ? Paneel.Kant.BOVEN : Paneel.Kant.ONDER;
		}
	
	/* (non-Javadoc)
	 * @see com.zallavo.cabinet.rom.BoundedKastObject#getKcsX1()
	 */
	@Override
	public double getKcsX1()
		{
		if( !_kcsX1.needUpdate() ) { return _kcsX1.get(); }
		return _kcsX1.setDerived( deriveKcsX1() );
		}
	/**
	 * The in-plane axis uses the grens extent widened by an oversteek. The stacked axis places Dz
	 * beyond afstand on one side. Example for VERTICAAL: grens X 100..118, afstand 2 and Dz 8 give
	 * 120..128 at the bovenkant and 90..98 otherwise.
	 */
	public double deriveKcsX1()
		{
		double result = 0.0;
		Paneel grensObject = getGrensObject();
		// An orientation outside the three cases leaves the coordinate at 0.0. The same holds in
		// every deriveKcs method.
		switch ( grensObject.getOrientatie() )
			{
			case HORIZONTAAL:
				result = grensObject.getKcsX1() - getOnderOversteek();
				break;
			case VERTICAAL:
				result = isAanBovenkant() ? grensObject.getKcsX2() + getAfstand() : grensObject.getKcsX1() - getAfstand() - getPaneel().getDz();
				break;
			case FRONTAAL:
				result = grensObject.getKcsX1() - getVoorOversteek();
			default:
				break;
			}
		return result;
		}
	
	/**
	 * Declared after its getter. Initialisation is still complete before the constructor registers
	 * it.
	 */
	public final FloatValue _kcsX1 = new FloatValue( this, false, Protection.DERIVED, "kcsX1" );
	
	/* (non-Javadoc)
	 * @see com.zallavo.cabinet.rom.BoundedKastObject#getKcsX2()
	 */
	@Override
	public double getKcsX2()
		{
		if( !_kcsX2.needUpdate() ) { return _kcsX2.get(); }
		return _kcsX2.setDerived( deriveKcsX2() );
		}
	public double deriveKcsX2()
		{
		double result = 0.0;
		Paneel grensObject = getGrensObject();
		switch ( grensObject.getOrientatie() )
			{
			case HORIZONTAAL:
				result = grensObject.getKcsX2() + getBovenOversteek();
				break;
			case VERTICAAL:
				result = isAanBovenkant() ? grensObject.getKcsX2() + getAfstand() + getPaneel().getDz() : grensObject.getKcsX1() - getAfstand();
				break;
			case FRONTAAL:
				result = grensObject.getKcsX2() + getAchterOversteek();
			default:
				break;
			}
		return result;
		}
	
	public final FloatValue _kcsX2 = new FloatValue( this, false, Protection.DERIVED, "kcsX2" );
	
	/* (non-Javadoc)
	 * @see com.zallavo.cabinet.rom.BoundedKastObject#getKcsZ1()
	 */
	@Override
	public double getKcsZ1()
		{
		if( !_kcsZ1.needUpdate() ) { return _kcsZ1.get(); }
		return _kcsZ1.setDerived( deriveKcsZ1() );
		}
	public double deriveKcsZ1()
		{
		double result = 0.0;
		Paneel grensObject = getGrensObject();
		switch ( grensObject.getOrientatie() )
			{
			case HORIZONTAAL:
				// For HORIZONTAAL, Z is the stacked axis: above the grens Z2 at the bovenkant,
				// below its Z1 otherwise.
				result = isAanBovenkant() ? grensObject.getKcsZ2() + getAfstand() : grensObject.getKcsZ1() - getAfstand() - getPaneel().getDz();
				break;
			case VERTICAAL:
			case FRONTAAL:
				// VERTICAAL and FRONTAAL share this case, both extending Z downward by
				// onderOversteek.
				result = grensObject.getKcsZ1() - getOnderOversteek();
			default:
				break;
			}
		return result;
		}
	
	public final FloatValue _kcsZ1 = new FloatValue( this, false, Protection.DERIVED, "kcsZ1" );
	
	/* (non-Javadoc)
	 * @see com.zallavo.cabinet.rom.BoundedKastObject#getKcsZ2()
	 */
	@Override
	public double getKcsZ2()
		{
		if( !_kcsZ2.needUpdate() ) { return _kcsZ2.get(); }
		return _kcsZ2.setDerived( deriveKcsZ2() );
		}
	public double deriveKcsZ2()
		{
		double result = 0.0;
		Paneel grensObject = getGrensObject();
		switch ( grensObject.getOrientatie() )
			{
			case HORIZONTAAL:
				result = isAanBovenkant() ? grensObject.getKcsZ2() + getAfstand() + getPaneel().getDz() : grensObject.getKcsZ1() - getAfstand();
				break;
			case VERTICAAL:
			case FRONTAAL:
				result = grensObject.getKcsZ2() + getBovenOversteek();
			default:
				break;
			}
		return result;
		}
	
	public final FloatValue _kcsZ2 = new FloatValue( this, false, Protection.DERIVED, "kcsZ2" );
	
	/* (non-Javadoc)
	 * @see com.zallavo.cabinet.rom.BoundedKastObject#getKcsY1()
	 */
	@Override
	public double getKcsY1()
		{
		if( !_kcsY1.needUpdate() ) { return _kcsY1.get(); }
		return _kcsY1.setDerived( deriveKcsY1() );
		}
	public double deriveKcsY1()
		{
		double result = 0.0;
		Paneel grensObject = getGrensObject();
		switch ( grensObject.getOrientatie() )
			{
			case HORIZONTAAL:
			case VERTICAAL:
				// For HORIZONTAAL and VERTICAAL, Y is in-plane and extended by voorOversteek in
				// front.
				result = grensObject.getKcsY1() - getVoorOversteek();
				break;
			case FRONTAAL:
				// For FRONTAAL, Y is stacked, and the bovenkant side is the one before the grens
				// Y1 (lower Y). The other side starts afstand past its Y2.
				result = isAanBovenkant() ? grensObject.getKcsY1() - getAfstand() - getPaneel().getDz() : grensObject.getKcsY2() + getAfstand();
			default:
				break;
			}
		return result;
		}
	
	public final FloatValue _kcsY1 = new FloatValue( this, false, Protection.DERIVED, "kcsY1" );
	
	/* (non-Javadoc)
	 * @see com.zallavo.cabinet.rom.BoundedKastObject#getKcsY2()
	 */
	@Override
	public double getKcsY2()
		{
		if( !_kcsY2.needUpdate() ) { return _kcsY2.get(); }
		return _kcsY2.setDerived( deriveKcsY2() );
		}
	public double deriveKcsY2()
		{
		double result = 0.0;
		Paneel grensObject = getGrensObject();
		switch ( grensObject.getOrientatie() )
			{
			case HORIZONTAAL:
			case VERTICAAL:
				result = grensObject.getKcsY2() + getAchterOversteek();
				break;
			case FRONTAAL:
				result = isAanBovenkant() ? grensObject.getKcsY1() - getAfstand() : grensObject.getKcsY2() + getAfstand() + getPaneel().getDz();
			default:
				break;
			}
		return result;
		}
	
	public final FloatValue _kcsY2 = new FloatValue( this, false, Protection.DERIVED, "kcsY2" );
	
	//
	// Other methods
	//
	
	protected void init( Kast parent )
		{
		// Only the base initialisation; this class adds nothing beyond its field registration.
		super.init( parent );
		}
		
	@Override
	public Object getFieldValue( String fieldName)
		throws NoSuchFieldException
		{
		// Answers through the getters, so reading a field may derive and cache it. Primitive
		// results are boxed, and unknown names go to the base class, which decides how to fail.
		switch( fieldName )
			{
			case GRENS_OBJECT: return getGrensObject();
			case PANEEL: return getPaneel();
			case AFSTAND: return getAfstand();
			case ONDER_UITSTEEK: return getOnderUitsteek();
			case BOVEN_UITSTEEK: return getBovenUitsteek();
			case VOOR_UITSTEEK: return getVoorUitsteek();
			case ACHTER_UITSTEEK: return getAchterUitsteek();
			case ONDER_OVERSTEEK: return getOnderOversteek();
			case BOVEN_OVERSTEEK: return getBovenOversteek();
			case BOVEN_UITSTEEKBAAR: return isBovenUitsteekbaar();
			case ONDER_UITSTEEKBAAR: return isOnderUitsteekbaar();
			case ONDERBUUR: return getOnderbuur();
			case BOVENBUUR: return getBovenbuur();
			case VOOR_OVERSTEEK: return getVoorOversteek();
			case ACHTER_OVERSTEEK: return getAchterOversteek();
			case ONDER_TYPE: return getOnderType();
			case BOVEN_TYPE: return getBovenType();
			case VOOR_TYPE: return getVoorType();
			case ACHTER_TYPE: return getAchterType();
			case AAN_BOVENKANT: return isAanBovenkant();
			case PANEEL_KANT: return getPaneelKant();
			case "kcsX1": return getKcsX1();
			case "kcsX2": return getKcsX2();
			case "kcsZ1": return getKcsZ1();
			case "kcsZ2": return getKcsZ2();
			case "kcsY1": return getKcsY1();
			case "kcsY2": return getKcsY2();
			default: return super.getFieldValue(fieldName);
			}
		}	
	@Override
	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result,
	                                                           Collection<RomObject> visited,
	                                                           Class<? extends T> filter)
		{
		super.getReferencedObjects(result, visited, filter);

		// Uses the getters, so collecting references can derive values and create the DecorPaneel.
		// onderbuur and bovenbuur may be null and are passed as returned.
		getReferencedObjects(result, visited, filter, this.getGrensObject());
		getReferencedObjects(result, visited, filter, this.getPaneel());
		getReferencedObjects(result, visited, filter, this.getOnderbuur());
		getReferencedObjects(result, visited, filter, this.getBovenbuur());
		}
	@Override
	public Kast getParent()
		{
		// The parent must be a Kast, or this cast throws. Derive methods rely on it for
		// getDecorVoor.
		return ( Kast )super.getParent();
		}
	public void accept( Visitor visitor )
		{
		// Visits only the DecorPaneel, created on demand by getPaneel, and not this object itself.
		getPaneel().accept( visitor );
		}
	/**
	 * For each orientation it tests the two axes in the grens object's plane and leaves out the
	 * stacked axis, which is offset by afstand. Ranges that share only an endpoint pass because
	 * the tests are strict. Example: grens X 0..600 accepts decor X 600..700 and rejects 601..700.
	 */
	public void check_opPaneel()
		throws RomException 
		{
		Paneel grensObject = getGrensObject();
		switch ( grensObject.getOrientatie() )
			{
			case HORIZONTAAL:
				if( ( getKcsX1() > grensObject.getKcsX2() ) || ( getKcsX2() < grensObject.getKcsX1() ) ||
					( getKcsY1() > grensObject.getKcsY2() ) || ( getKcsY2() < grensObject.getKcsY1() ) )
					{
					throw new RomException( this, 1, "opPaneel" );
					}
				break;
			case VERTICAAL:
				if( ( getKcsZ1() > grensObject.getKcsZ2() ) || ( getKcsZ2() < grensObject.getKcsZ1() ) ||
					( getKcsY1() > grensObject.getKcsY2() ) || ( getKcsY2() < grensObject.getKcsY1() ) )
					{
					throw new RomException( this, 1, "opPaneel" );
					}
				break;
			case FRONTAAL:
				if( ( getKcsX1() > grensObject.getKcsX2() ) || ( getKcsX2() < grensObject.getKcsX1() ) ||
					( getKcsZ1() > grensObject.getKcsZ2() ) || ( getKcsZ2() < grensObject.getKcsZ1() ) )
					{
					throw new RomException( this, 1, "opPaneel" );
					}
				break;
			default:
				break;
			}
		}
		
	public void check_dubbelewand()
		throws RomException
		{
		// Applies only to decors on a DubbeleWandPaneel. The other panel of the pair comes from
		// the parent's andere.
		if( !( getGrensObject() instanceof DubbeleWandPaneel ) ) { return; }
		DubbeleWandPaneel deze = (DubbeleWandPaneel) getGrensObject();
		DubbeleWandPaneel andere = deze.getParent().andere( deze );
	
		// With the derived isAanBovenkant (not the left panel), this branch is taken. The decor
		// then must not overlap the other panel in Y together with the in-plane axis, X for
		// HORIZONTAAL and Z for VERTICAAL.
		if( deze.isLinkerPaneel() != isAanBovenkant() )
			{
			// Strict comparisons, so boxes that only touch pass. Example: decor Y 0..500 against
			// other Y 500..560 is accepted.
			if( getKcsY1() < andere.getKcsY2() && getKcsY2() > andere.getKcsY1() ) 
				{
				switch ( deze.getOrientatie() )
					{
					case HORIZONTAAL:
						if( getKcsX1() < andere.getKcsX2() && getKcsX2() > andere.getKcsX1() )
							{
							throw new RomException( this, 1, "dubbeleWand.achter" );
							}
						break;
					case VERTICAAL:
						if( getKcsZ1() < andere.getKcsZ2() && getKcsZ2() > andere.getKcsZ1() )
							{
							throw new RomException( this, 1, "dubbeleWand.achter" );
							}
					default:
						break;
					}
				}
			}
		else
			{
			// Otherwise the decor is rejected only when its box overlaps the other panel in all
			// three axes.
			if( getKcsX1() < andere.getKcsX2() && getKcsX2() > andere.getKcsX1() && 
			    getKcsY1() < andere.getKcsY2() && getKcsY2() > andere.getKcsY1() && 
			    getKcsZ1() < andere.getKcsZ2() && getKcsZ2() > andere.getKcsZ1() )
			     {
			     throw new RomException( this, 1, "dubbelewand.midden" );
			     }	
			}
		}
	}
