/*
 * Represents the panel on the front of a drawer and derives most of its values lazily. Each getter
 * returns its stored field unless needUpdate reports it stale, in which case it stores and returns
 * the result of the matching derive method through setDerived or updateDone. The drawer front
 * comes from the parent front position, and the drawer and drawer system name are read through it.
 * Damper type, available damper types and damper hardware come from the damping methods list and
 * the damper system. check runs the superclass check, then the grip check, then the damper check.
 * The y placement and the transforms shift the panel by the front gap and follow the drawer when
 * the front stays with the drawer product.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.cabinet.rom.DampingMethod.DamperType;
import com.zallavo.db.Grain;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paneel aan de voorkant van een lade. De ruimte voor de lade wordt
 * vertegenwoordigd door de {@link LadeFront}.
 *
 */
public class LadeFrontPaneel
extends FrontPaneel
{
	/**
	 * Lade-front waarvoor dit paneel is bedoeld.
	 */
	public static final String LADE_FRONT = "ladeFront";

	/**
	 * Lade-front waarvoor dit paneel is bedoeld.
	 */
	public final ReferenceValue<LadeFront> _ladeFront = new ReferenceValue<>( this , true, FieldValue.Protection.DERIVED, LADE_FRONT );


	/**
	 * Dempen type dat standaard toegepast wordt voor paneel.
	 */
	public static final String DAMPER_TYPE = "damperType";

	/**
	 * Dempen type dat standaard toegepast wordt voor paneel.
	 */
	public final EnumValue<DampingMethod.DamperType> _damperType =
		new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DAMPER_TYPE, DampingMethod.DamperType.class );


	/**
	 * Dempmethoden voor paneel.
	 */
	public static final String DAMPING_METHODS = "dampingMethods";

	/**
	 * Beschikbare dempmethoden voor paneel.
	 */
	public final RomAggregation<DampingMethod> _dampingMethods = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, DAMPING_METHODS, new ReferenceValue<DampingMethod>( this, false, FieldValue.Protection.AUTOMATIC, null ) );


	/**
	 * Door dempers toegevoegde toepassingen van hardware.
	 */
	public static final String DAMPER_APPLICATIONS = "damperApplications";

	/**
	 * Door dempers toegevoegde toepassingen van hardware.
	 */
	public final RomAggregation<HardwareApplication> _damperApplications =
		new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC , DAMPER_APPLICATIONS ,
			new ReferenceValue<HardwareApplication>(this, false , FieldValue.Protection.AUTOMATIC, null )
		);


	/**
	 * Naam van systeem voor uittrekbare lade (voor artikel-omschrijving).
	 */
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

	/**
	 * Naam van systeem voor uittrekbare lade (voor artikel-omschrijving).
	 */
	public final StringValue _drawerSystemName = new StringValue( this, false, FieldValue.Protection.DERIVED, DRAWER_SYSTEM_NAME );


	/**
	 * Referentie naar lade via LadeFront.
	 */
	public static final String DRAWER = "drawer";

	/**
	 * Referentie naar lade via LadeFront.
	 */
	public final ReferenceValue<FrontDrawer> _drawer =
		new ReferenceValue<>(
			this, true, FieldValue.Protection.DERIVED, DRAWER
		);


	/**
	 * Registers the six fields declared in this class, after the superclass constructor has
	 * registered its own.
	 */
	public LadeFrontPaneel( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _ladeFront );
		addField( _damperType );
		addField( _dampingMethods );
		addField( _damperApplications );
		addField( _drawerSystemName );
		addField( _drawer );
	}

	public LadeFrontPaneel( @NotNull final RomModel<?> model, final @Nullable FrontPosition parent )
	{
		// When a parent is given, its model is used instead of the passed model; init then
		// attaches the panel to that front position.
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}


	protected void check()
	throws RomException
	{
		super.check();

		// The grip is checked before the dampers, so grip accessories are already updated when
		// check_dampers may throw.
		check_gripPreferred();
		check_dampers();
	}

	/**
	 * @return Lade-front waarvoor dit paneel is bedoeld.
	 */
	@NotNull
	public LadeFront getLadeFront()
	{
		if ( !_ladeFront.needUpdate() )
		{
			return _ladeFront.get();
		}
		else
		{
			return _ladeFront.setDerived( deriveLadeFront() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public LadeFront deriveLadeFront()
	{
		// Casts the parent's front object, so a parent whose front object is not a LadeFront fails
		// with ClassCastException.
		return (LadeFront)getParent().getFrontObject();
	}


	@NotNull
	public DamperType getDamperType()
	{
		if ( !_damperType.needUpdate() )
		{
			return _damperType.get();
		}
		else
		{
			return _damperType.setDerived( deriveDamperType() );
		}
	}

	/**
	 * @return Dempen type dat standaard toegepast wordt voor paneel.
	 */
	@NotNull
	public DamperType deriveDamperType()
	{
		// Stays NONE when there is no damper system, when the system does not prefer dampers for
		// this mounting, or when no damping method is suitable.
		DamperType result = DamperType.NONE;

		final DamperSystem damperSystem = getDamperSystem();
		// An inset parent uses isPreferDampersWhenInset, any other parent uses isPreferDampers;
		// both branches require a non-null damper system.
		if ( ( getParent().isInliggend() ) ? damperSystem != null && damperSystem.isPreferDampersWhenInset() : damperSystem != null && damperSystem.isPreferDampers() )
		{
			final Distribution distribution = damperSystem.getDistribution();
			// The first suitable method in list order decides the type, so the order of
			// getDampingMethods matters.
			for ( final DampingMethod dampingMethod : getDampingMethods() )
			{
				if ( dampingMethod.isSuitable( this, distribution ) )
				{
					result = dampingMethod.getDamperType();
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Update dempen type dat standaard toegepast wordt voor paneel
	 * @param damperType Nieuwe waarde voor dempen type
	 */
	@SuppressWarnings( "unused" )
	public void setDamperType( final DamperType damperType )
	{
		// Stores an explicit value, which getDamperType then returns for as long as needUpdate
		// reports the field current.
		_damperType.set( damperType );
	}


	@NotNull
	public AugmentedList<DampingMethod> getDampingMethods()
	{
		if ( !_dampingMethods.needUpdate() )
		{
			return _dampingMethods;
		}
		else
		{
			deriveDampingMethods();
			// deriveDampingMethods fills the aggregation first; updateDone then marks it current
			// and returns it.
			return _dampingMethods.updateDone();
		}
	}

	/**
	 * Leidt dempmethoden af.
	 */
	public void deriveDampingMethods()
	{
		// A method is only added to an empty list, so repeated derivation keeps existing methods
		// and never adds a second default one.
		if ( _dampingMethods.isEmpty() )
		{
			_dampingMethods.add( new FrontEmbeddedDampingMethod( _model, this ) );
		}
	}


	@NotNull
	public AugmentedList<HardwareApplication> getDamperApplications()
	{
		if ( !_damperApplications.needUpdate() )
		{
			return _damperApplications;
		}
		else
		{
			deriveDamperApplications();
			return _damperApplications.updateDone();
		}
	}

	/**
	 * Leidt demper-toepassingen af.
	 */
	public void deriveDamperApplications()
	{
		final AugmentedList<DampingMethod> dampingMethods = getDampingMethods();
		// getDamperSystem is only consulted when methods exist; an empty list or a missing damper
		// system both clear the applications.
		if ( ( ( dampingMethods.isEmpty() ) ? null : getDamperSystem() ) == null )
		{
			_damperApplications.clear();
		}
		else
		{
			// The distribution passed here is null, unlike deriveDamperType and
			// getAvailableDamperTypes, which pass the damper system's distribution.
			final Distribution damperDistribution = null;

			DampingMethod method = null;
			for ( final DampingMethod candidate : dampingMethods )
			{
				// Picks the first method that both supports damper applications and is suitable;
				// later methods are ignored.
				if ( ( candidate.isSupportsDamperApplications() ) && candidate.isSuitable( this , damperDistribution ) )
				{
					method = candidate;
					break;
				}
			}

			if ( method == null )
			{
				_damperApplications.clear();
			}
			else
			{
				// The chosen method fills _damperApplications itself; this class does not clear
				// the list beforehand.
				method.updateDamperApplications( _damperApplications, this, damperDistribution );
			}
		}
	}


	@NotNull
	public String getDrawerSystemName()
	{
		if ( !_drawerSystemName.needUpdate() )
		{
			return _drawerSystemName.get();
		}
		else
		{
			return _drawerSystemName.setDerived( deriveDrawerSystemName() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public String deriveDrawerSystemName()
	{
		// Read through the drawer front, so getLadeFront is derived first if it is stale.
		return getLadeFront().getDrawerSystemName();
	}


	@Nullable
	public FrontDrawer getDrawer()
	{
		if ( !_drawer.needUpdate() )
		{
			return _drawer.get();
		}
		else
		{
			return _drawer.setDerived( deriveDrawer() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public FrontDrawer deriveDrawer()
	{
		return getLadeFront().getDrawer();
	}


	/**
	 * Initialiseert paneel.
	 *
	 *
	 * @param parent Front-positie waarin paneel geplaatst wordt.
	 */
	protected void init( final FrontPosition parent )
	{
		super.init( parent );
	}


	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		// Maps each field name to its getter so reading a value by name also derives it when
		// stale; unknown names go to the superclass.
		switch ( fieldName )
		{
			case LADE_FRONT      : return getLadeFront();
			case DAMPER_TYPE     : return getDamperType();
			case DAMPING_METHODS : return getDampingMethods();
			case DAMPER_APPLICATIONS : return getDamperApplications();
			case DRAWER_SYSTEM_NAME  : return getDrawerSystemName();
			case DRAWER              : return getDrawer();
			default :
				return super.getFieldValue( fieldName );
		}
	}

	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result , Collection<RomObject> visited , Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Calling the getters here derives any stale reference before it is collected.
		getReferencedObjects( result, visited, filter, getLadeFront() );
		getReferencedObjects( result, visited, filter, getDampingMethods() );
		getReferencedObjects( result, visited, filter, getDamperApplications() );
		getReferencedObjects( result, visited, filter, getDrawer() );
	}

	/**
	 * @return Beschikbare types dempers voor dit paneel.
	 */
	@NotNull
	public AugmentedList<DamperType> getAvailableDamperTypes()
	{
		// Builds a new list on each call; the result is not stored in a field.
		final AugmentedList<DamperType> result = new AugmentedArrayList<>();

		final DamperSystem damperSystem = getDamperSystem();
		if ( damperSystem != null )
		{
			final Distribution distribution = damperSystem.getDistribution();

			// NONE is offered when the front gap is exactly 0.0, when the system allows no damper,
			// or when it allows none for inset fronts and the parent is inset.
			if ( ( damperSystem.getFrontGap() == 0.0 ) || damperSystem.isAllowNoDamper() || ( damperSystem.isAllowNoDamperWhenInset() && getParent().isInliggend() ) )
			{
				result.add( DamperType.NONE );
			}

			for ( final DampingMethod dampingMethod : getDampingMethods() )
			{
				// The contains check keeps each type once, so two suitable methods with the same
				// type add it only once.
				if ( !result.contains( dampingMethod.getDamperType() ) && dampingMethod.isSuitable( this, distribution ) )
				{
					result.add( dampingMethod.getDamperType() );
				}
			}
		}

		return result;
	}

	public void accept( final Visitor visitor )
	{
		super.accept( visitor );

		// Damper hardware is only visited for visitors that ask for hardware, after the superclass
		// has visited the rest.
		if ( visitor.isInterestedInHardware() )
		{
			for ( final HardwareApplication damperApplication : getDamperApplications() )
			{
				visitor.visitHardwareApplication( damperApplication );
			}
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	@Override
	public String deriveDamperSystemName()
	{
		final String damperSystemName;
		final FrontDrawerSystem drawerSystem = getLadeFront().getDrawerSystem();

		// Uses the drawer system's damper system name when it is non-empty; a missing drawer
		// system or an empty name falls back to the superclass derivation.
		return ( !( damperSystemName = ( drawerSystem == null ) ? "" : drawerSystem.getDamperSystemName() ).isEmpty() ) ? damperSystemName : super.deriveDamperSystemName();
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	@Override
	@NotNull
	public Paneel.Zichtzijde deriveZichtzijde()
	{
		return Paneel.Zichtzijde.BOVEN;
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	@NotNull
	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.DRAWER_FRONT;
	}

	@NotNull
	@Override
	public Grain derivePreferredGrain()
	{
		final ProductSettings productSettings = getProductSettings();
		// Without product settings the grain defaults to VERTICAL.
		return ( productSettings != null ) ? productSettings.getPreferredDrawerFrontGrain() : Grain.VERTICAL;
	}

	/**
	 * @return Voorlopige y1-coordinaat.
	 */
	@Override
	public double deriveInitialKcsY1()
	{
		final FrontPosition frontPosition = getParent();
		// For a front-side position y1 = parent y2 - gap - dz, otherwise parent y1 + gap, with gap
		// 0.0 when there is no damper system; e.g. y2 600, gap 2, dz 18 gives 580, and y1 0 gives
		// 2.
		return ( frontPosition.isAanVoorkant() ) ? frontPosition.getKcsY2() - ( ( getDamperSystem() == null ) ? 0.0 : getDamperSystem().getFrontGap() ) - getDz() : frontPosition.getKcsY1() + ( ( getDamperSystem() == null ) ? 0.0 : getDamperSystem().getFrontGap() );
	}

	/**
	 * @return Voorlopige y2-coordinaat.
	 */
	@Override
	public double deriveInitialKcsY2()
	{
		final FrontPosition frontPosition = getParent();
		// The mirror of deriveInitialKcsY1, so y2 - y1 is always dz; with y2 600, gap 2 this gives
		// 598, and with y1 0, dz 18 it gives 20.
		return ( frontPosition.isAanVoorkant() ) ? frontPosition.getKcsY2() - ( ( getDamperSystem() == null ) ? 0.0 : getDamperSystem().getFrontGap() ) : frontPosition.getKcsY1() + ( ( getDamperSystem() == null ) ? 0.0 : getDamperSystem().getFrontGap() ) + getDz();
	}

	@Override
	public Product deriveParentProduct()
	{
		final LadeFront ladeFront = getLadeFront();
		final FrontDrawer drawer  = ladeFront.getDrawer();
		// Matches deriveP2p: when the drawer keeps its front with the drawer product, the panel
		// belongs to that product; otherwise it belongs to the drawer front's cabinet.
		return ( drawer != null && drawer.isKeepDrawerFrontWithDrawerProduct() ) ? drawer.getProduct() : ladeFront.getKast();
	}

	@Override
	public Matrix3D deriveP2p()
	{
		Matrix3D result = super.deriveP2p();
		final FrontDrawer drawer = getDrawer();
		if ( drawer != null && drawer.isKeepDrawerFrontWithDrawerProduct() )
		{
			// Applies the inverse of the drawer box transform, so the placement becomes relative
			// to the drawer product that deriveParentProduct picks in this case.
			result = result.multiply( drawer.getBox2kcs().inverse() );
		}

		return result;
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		// Starts from super.deriveP2p, then applies the drawer's open transform, then the same box
		// inverse as deriveP2p when the front stays with the drawer product.
		Matrix3D result = super.deriveP2p();
		final FrontDrawer drawer = getDrawer();
		if ( drawer != null )
		{
			result = result.multiply( drawer.getOpenTransform() );

			if ( drawer.isKeepDrawerFrontWithDrawerProduct() )
			{
				result = result.multiply( drawer.getBox2kcs().inverse() );
			}
		}

		return result;
	}


	/**
	 * Controleer grip-opties en werk greep bij.
	 *
	 * @throws RomException Als het bijwerken van de greep mislukt.
	 */
	public void check_gripPreferred()
	throws RomException
	{
		final FrontDrawerSystem drawerSystem = getLadeFront().getDrawerSystem();
		// Because && binds tighter than ||, a drawer system or a damper system that does not
		// prefer a grip is enough to delete the derived accessories.
		if ( ( ( drawerSystem != null ) && !drawerSystem.isGripPreferred() ) || ( getDamperSystem() != null ) && !getDamperSystem().isGripPreferred() )
		{
			deleteDerivedAccessories();
		}
		else if ( Accessoire.getDefaultGrip( this ) == null )
		{
			// Without a default grip for this panel, derived accessories are deleted as well.
			deleteDerivedAccessories();
		}
		else if ( getAccessoires().isEmpty() && ! isAccessoriesRemoved() )
		{
			// A grip is only created when the panel has no accessories and they were not removed
			// on purpose, so a removed grip is not recreated.
			getLadeFront().maakGreep( this );
		}
	}


	/**
	 * Controleer demperopties.
	 *
	 * @throws RomException Als de demperopties niet correct zijn ingsteld.
	 */
	public void check_dampers()
	throws RomException
	{
		final DamperSystem damperSystem = getDamperSystem();
		// The check only applies to a panel that is not inset, whose damper system has a
		// front-embedded damper, and whose damper type is not NONE.
		if ( ( ( getParent().isInliggend() ) ? null : ( ( damperSystem == null ) ? null : damperSystem.getFrontEmbeddedDamper() ) ) != null && getDamperType() != DamperType.NONE )
		{
			boolean suitableDamperFound = false;
			String reason = "";

			for ( final DampingMethod dampingMethod : getDampingMethods() )
			{
				// Only methods of the current damper type are tried; an empty reason means
				// suitable, and other reasons are joined with "|", e.g. "a" and "b" give "a|b".
				if ( dampingMethod.getDamperType() == getDamperType() )
				{
					final String thisReason = dampingMethod.getUnsuitableReason( this, null );
					if ( thisReason.equals( "" ) )
					{
						suitableDamperFound = true;
						break;
					}

					if ( !reason.equals("" ) )
						reason += "|";

					reason += thisReason;
				}
			}

			if ( !suitableDamperFound )
				throw new RomException( this , 1 , reason );
		}
	}
}
