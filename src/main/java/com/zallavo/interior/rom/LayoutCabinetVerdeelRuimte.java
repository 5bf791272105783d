package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Subdivision space for {@link LayoutCabinet}.
 */
public class LayoutCabinetVerdeelRuimte
extends VerdeelRuimte
{
	/**
	 * Constructor.
	 *
	 * @param model {@link RomModel} owning this VerdeelRuimte object.
	 */
	public LayoutCabinetVerdeelRuimte( final RomModel<?> model )
	{
		super( model );
	}

	/**
	 * Constructor.
	 *
	 * @param model  {@link RomModel} owning this VerdeelRuimte object (only tolerated when <code>parent</code> is <code>null</code>).
	 * @param parent Parent (must be a {@link VerdeelRuimte}).
	 * @param kast   Kast to which the space belongs.
	 */
	public LayoutCabinetVerdeelRuimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent, final LayoutCabinet kast )
	{
		// The model is taken from the parent when there is one, so the space always joins its
		// parent's model; the model argument only matters for a root.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, kast );
	}

	/**
	 * Constructor.
	 *
	 * @param model       {@link RomModel} owning this VerdeelRuimte object (only tolerated when <code>parent</code> is <code>null</code>).
	 * @param parent      Parent (must be a {@link VerdeelRuimte}).
	 * @param ondergrens Lower boundary.
	 * @param bovengrens Upper boundary.
	 */
	public LayoutCabinetVerdeelRuimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent, final RuimteGrens ondergrens, final RuimteGrens bovengrens )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, ondergrens, bovengrens );
	}

	/**
	 * Initializes the VerdeelRuimte object.
	 *
	 * @param parent Parent VerdeelRuimte (set to <code>null</code> for root).
	 * @param kast   Kast to which the space belongs.
	 */
	protected void init( final VerdeelRuimte parent, final LayoutCabinet kast )
	{
		// Both boundaries get the same LayoutCabinetGrens instance, so the space is bounded by the
		// cabinet itself on both sides.
		super.init( parent );

		_kast.set( kast );

		final LayoutCabinetGrens grens = new LayoutCabinetGrens( _model, kast );
		_ondergrens.set( grens );

		_bovengrens.set( grens );

		// All Spaces (horizontal/vertical) have walls by default:
		_heeftOnderwand.set( true );
		_heeftBovenwand.set( true );
	}

	@Override
	protected void init( final VerdeelRuimte parent, final RuimteGrens ondergrens, final RuimteGrens bovengrens )
	{
		super.init( parent, ondergrens, bovengrens );
	}

	@Override
	public ObjectRuimte maakObjectRuimte()
	{
		return isHorizontaal() ? new LayoutCabinetShelf( _model, this ) : super.maakObjectRuimte();
	}

	@Override
	public RuimteGrens deriveGrens()
	{
		// A root space has no parent to derive a boundary from, so it reuses its lower boundary.
		return isRootRuimte() ? getOndergrens() : super.deriveGrens();
	}

	@Override
	public double deriveBeschikbareGrootte()
	{
		double result = 0;

		// Horizontal root spaces and their direct children take the cabinet's usable interior
		// height. Example: left max Z 2000, right max Z 1950, interior min Z 100 gives 1850.
		if ( isHorizontaal() && ( isRootRuimte() || getParent().isRootRuimte() ) )
		{
			final LayoutCabinet layoutCabinet = (LayoutCabinet)getKast();
			result = Math.min( layoutCabinet.getLeftInteriorMaxZ(), layoutCabinet.getRightInteriorMaxZ() ) - layoutCabinet.getInteriorMinZ();
		}
		else
		{
			result = super.deriveBeschikbareGrootte();
		}

		return result;
	}

	@Override
	public void deriveFrontRuimtes()
	{
		// Only the root space keeps the rear front area; nested spaces leave their front areas
		// untouched.
		if ( isRootRuimte() )
		{
			final LayoutCabinet layoutCabinet = (LayoutCabinet)getKast();

			int nextFrontAreaIndex = 0;

			// With a rear wall, index 0 must hold a front area that is not at the front. One is
			// inserted only when it is missing, so repeated derivations never add duplicates.
			if ( layoutCabinet.isAddRearWall() )
			{
				if ( _frontRuimtes.isEmpty() || _frontRuimtes.get( 0 ).isAanVoorkant() )
				{
					final FrontRuimte frontRuimte = new LayoutCabinetFrontArea( _model, this );
					frontRuimte._aanVoorkant.set( false );

					_frontRuimtes.add( 0, frontRuimte );
				}

				nextFrontAreaIndex++;
			}
			else if ( !_frontRuimtes.isEmpty() && ( !_frontRuimtes.get( 0 ).isAanVoorkant() ) && ( _frontRuimtes.get( 0 ) instanceof LayoutCabinetFrontArea ) )
			{
				_frontRuimtes.remove( 0 );
			}
		}
	}
}
