/*
 * Describes the enclosure of a corner front cabinet's root space for the cabinet framework. It
 * reports which panels close each side, which front areas of a neighbouring cabinet overlap it,
 * whether a side is an outer cabinet border, and where the space starts and ends. Every answer is
 * read from the parent CornerFrontCabinet and, one level up, its CornerCabinet. The front
 * cabinet's left/right role decides which side panel it gets and which of two split corner panels
 * it uses.
 */
package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.FrontSide;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Enclosure for area bounded by shelf and/or ceiling.
 */
public class CornerFrontCabinetGrens
extends RuimteGrens
{
	/*
	 * Constructors.
	 */

	public CornerFrontCabinetGrens( final RomModel< ? > model )
	{
		super( model );
	}

	public CornerFrontCabinetGrens( final RomModel< ? > model , @Nullable final CornerFrontCabinet parent )
	{
		// When a parent is given, its ROM is used and the model argument is ignored.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/*
	 * CornerFrontCabinetGrens getters/setters.
	 */

	protected void init( final CornerFrontCabinet parent )
	{
		super.init( parent );
	}

	/*
	 * RuimteGrens methods.
	 */

	/**
	 * Get <code>CornerFrontCabinet</code> attribute.
	 *
	 * @return <code>CornerFrontCabinet</code> attribute value.
	 */
	@Override
	public CornerFrontCabinet getParent()
	{
		return (CornerFrontCabinet) super.getParent();
	}

	/**
	 * Haal panelen aan de gegeven kant.
	 *
	 * @param kant    Kant waarvan de panelen worden gevraagd.
	 * @param panelen Lijst waaraan de panelen worden toegevoegd.
	 *
	 * @return <code>true</code> als er een paneel is toegevoegd.
	 */
	@Override
	public boolean getPanelen( final Ruimte.Kant kant , final AugmentedList< DesignPanel > panelen )
	{
		boolean result = false;

		switch ( kant )
		{
			case LINKS  :
				// Only the left front cabinet is closed by the left side panel. A null panel adds
				// nothing and leaves the result false.
				if ( getParent().isLeft() )
				{
					final DesignPanel panel = getParent().getLeftSidePanel();
					if ( panel != null )
					{
						panelen.add( panel );
						result = true;
					}
				}
				break;

			case RECHTS :
				// Mirror of the left case: only the right front cabinet takes the right side
				// panel.
				if ( !getParent().isLeft() )
				{
					final DesignPanel panel = getParent().getRightSidePanel();
					if ( panel != null )
					{
						panelen.add( panel );
						result = true;
					}
				}
				break;

			case ONDER  :
				final AugmentedList< CornerPanel > floorPanels = getParent().getFloorPanelPosition().getPanels();
				if ( !floorPanels.isEmpty() )
				{
					// With split corner panels, the right front cabinet uses the second panel.
					final CornerFrontCabinet frontCabinet = getParent();
					final CornerCabinet cornerCabinet = frontCabinet.getParent();
					// The left cabinet, or any non-split type, takes index 0; the right cabinet
					// with SPLIT panels takes index 1. A split position must therefore hold at
					// least two panels.
					final int floorPanelIndex = frontCabinet.isLeft() || ( cornerCabinet.getCornerPanelType() != InteriorSystem.CornerPanelType.SPLIT ) ? 0 : 1;

					panelen.add( floorPanels.get( floorPanelIndex ) );
					result = true;
				}
				break;

			case BOVEN  :
				final AugmentedList< CornerPanel > ceilingPanels = getParent().getCeilingPanelPosition().getPanels();
				if ( !ceilingPanels.isEmpty() )
				{
					// With split corner panels, the right front cabinet uses the second panel.
					final CornerFrontCabinet frontCabinet = getParent();
					final CornerCabinet cornerCabinet = frontCabinet.getParent();
					// Same index rule as the floor, applied to the ceiling panel position.
					final int ceilingPanelIndex = frontCabinet.isLeft() || ( cornerCabinet.getCornerPanelType() != InteriorSystem.CornerPanelType.SPLIT ) ? 0 : 1;

					panelen.add( ceilingPanels.get( ceilingPanelIndex ) );
					result = true;
				}
				break;
		}

		return result;
	}

	@Override
	public AugmentedList< FrontRuimte > getOppositeOverlayFrontAreas( final FrontSide frontSide )
	{
		final AugmentedList< FrontRuimte > result = new AugmentedArrayList<>();

		final CornerFrontCabinet frontCabinet = getParent();
		final CornerCabinet cornerCabinet = frontCabinet.getParent();
		final InteriorSection interiorSection = cornerCabinet.getParent();
		final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();

		// With double walls no fronts are shared across cabinets, so the result stays empty.
		if ( !cabinetLayout.isDoubleWalls() )
		{
			final FrontSide.Side side = frontSide.getSide();
			final boolean left = ( side == FrontSide.Side.LEFT  );
			final boolean right = ( side == FrontSide.Side.RIGHT );

			// Only the side that faces a neighbouring cabinet is considered: the LEFT side for the
			// left front cabinet and the RIGHT side for the right one.
			if ( ( left && frontCabinet.isLeft() ) ||
				 ( right && !frontCabinet.isLeft() ) )
			{
				final Kast adjacentCabinet = left ? cornerCabinet.getLeftCabinet() : cornerCabinet.getRightCabinet();

				if ( adjacentCabinet != null )
				{
					final VerdeelRuimte adjacentRootSpace = adjacentCabinet.getRootRuimte();
					final RuimteGrens adjacentCabinetBorder = adjacentRootSpace.getGrens();

					final AugmentedList< VerdeelRuimte > verdeelRuimtes = new AugmentedArrayList<>();
					// Gathers the neighbour's spaces that touch its own root border. The two flags
					// are passed as opposite values of left.
					adjacentRootSpace.verzamelRuimtesMetGrens( verdeelRuimtes , adjacentCabinetBorder , !left , left );

					for ( final VerdeelRuimte verdeelRuimte : verdeelRuimtes )
					{
						for ( final FrontRuimte frontArea : verdeelRuimte.getFrontRuimtes() )
						{
							final FrontSide otherSide = left ? frontArea.getRightSide() : frontArea.getLeftSide();
							// A front area qualifies when its side facing this cabinet lies on the
							// neighbour's border and is not inset. For a LEFT side, the
							// neighbour's right side is checked.
							if ( ( otherSide.getBorder() == adjacentCabinetBorder ) && !otherSide.isInset() )
							{
								result.add( frontArea );
							}
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	public boolean isOuterCabinetBorder( final FrontSide.Side side )
	{
		// Sides other than LEFT and RIGHT keep this default and count as outer borders.
		boolean result = true;

		switch ( side )
		{
			case LEFT :
				final LayoutCabinet leftCabinet = getParent().getParent().getLeftCabinet();
				// A side is an outer border when no cabinet stands there, or when that cabinet's
				// layout uses double walls.
				result = ( leftCabinet == null ) || leftCabinet.getParent().isDoubleWalls();
				break;

			case RIGHT :
				final LayoutCabinet rightCabinet = getParent().getParent().getRightCabinet();
				result = ( rightCabinet == null ) || rightCabinet.getParent().isDoubleWalls();
				break;
		}

		return result;
	}

	/*
	 * CabinetObject methods.
	 */

	/**
	 * Get <code>plaatsLinks</code> attribute.
	 *
	 * @return <code>double</code> attribute value.
	 */
	@Override
	public double derivePlaatsLinks()
	{
		return 0;
	}

	/**
	 * Get <code>plaatsRechts</code> attribute.
	 *
	 * @return <code>double</code> attribute value.
	 */
	@Override
	public double derivePlaatsRechts()
	{
		// Horizontal extent runs from 0 to the front cabinet's dx.
		return getParent().getDx();
	}

	/**
	 * Get <code>plaatsOnder</code> attribute.
	 *
	 * @return <code>double</code> attribute value.
	 */
	@Override
	public double derivePlaatsOnder()
	{
		// The bottom lies one shelf thickness above the corner cabinet's floor Z, on top of the
		// floor shelf.
		return getParent().getParent().getFloorZ() + getParent().getParent().getShelfThickness();
	}

	/**
	 * Get <code>plaatsBoven</code> attribute.
	 *
	 * @return <code>double</code> attribute value.
	 */
	@Override
	public double derivePlaatsBoven()
	{
		// The top is the Z of the last panel position, which is also the position the ceiling
		// panel comes from.
		return getParent().getParent().getPanelPositions().getLast().getZ();
	}

	/**
	 * Get <code>voorGewenst</code> attribute.
	 *
	 * @return <code>double</code> attribute value.
	 */
	@Override
	public double deriveVoorGewenst()
	{
		return 0.0;
	}

	/**
	 * Get <code>achterGewenst</code> attribute.
	 *
	 * @return <code>double</code> attribute value.
	 */
	@Override
	public double deriveAchterGewenst()
	{
		// Depth extent runs from 0 to the front cabinet's dy.
		return getParent().getDy();
	}

}
