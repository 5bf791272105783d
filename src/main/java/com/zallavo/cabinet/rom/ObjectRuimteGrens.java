/*
 * Derives the placement of a boundary owned by an object space (ObjectRuimte) inside a parent
 * split space (VerdeelRuimte). Left, right, lower and upper positions come from the object's own
 * lower and upper boundaries, or from the parent split space's boundary plus the object's divided
 * position and size, depending on whether the object is horizontal. Front and rear depth start at
 * the parent split space's boundary and pass through limiet, which moves them past overlapping
 * fronts and adds a shelf margin. Each limit getter returns the position of the opposite side, and
 * getOppositeOverlayFrontAreas gathers nearby fronts whose opposite side borders this boundary.
 */
package com.zallavo.cabinet.rom;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Boundary of an object space that is bordering on an open space.
 */
@SuppressWarnings("WeakerAccess")
public class ObjectRuimteGrens
        extends RuimteGrens
{
    /**
     * Class constructor for ROM objects.
     *
     * @param rom ROM to use when allocating new object.
     */
    public ObjectRuimteGrens( final RomModel<?> rom )
    {
        super( rom );
    }

    /**
     * Class constructor for ROM objects.
     *
     * @param rom ROM to use when allocating new object.
     * @param parent Parent object space.
     */
    public ObjectRuimteGrens( final RomModel<?> rom, @Nullable final ObjectRuimte parent )
    {
        // The parent's ROM takes precedence; the rom argument is used only when parent is null.
        // The boundary must be constructed before init can attach it to the parent.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent );
    }

    /**
     * Initialize instance.
     *
     * @param parent Owner of boundary.
     */
    protected void init( final ObjectRuimte parent )
    {
        super.init( parent );
    }

    @Override
    public ObjectRuimte getParent()
    {
        // The cast holds only while the owner passed to init is an ObjectRuimte.
        return (ObjectRuimte)super.getParent();
    }

    /**
     * Determine a limiting boundary position in this direction.
     *
     * @param startGrens start boundary for algorithm (at some higher level)
     * @param aanVoorkant {@code true} when the Y-position of the front (facade) side is being processed;
     * {@code false} when the Y-position of the rear side is being processed.
     *
     * @return boundary position.
     */
    public double limiet( final double startGrens, final boolean aanVoorkant )
    {
        // The result starts at the given boundary and is only pushed outward: raised on the front
        // side, lowered on the rear side.
        double resultaat = startGrens;

        final ObjectRuimte object = getParent();
        final VerdeelRuimte verdeel = object.getParent();

        /*
         * Collect 2Dfronts at this level and at neighbor open spaces (but do not recurse)
         * because the direct neighbors can also affect our maximum front positions.
         */
        final AugmentedList<FrontRuimte> frontRuimtes = new AugmentedArrayList<FrontRuimte>();
        // Fronts from the parent split space are collected, plus those of the open spaces at
        // objectIndex and objectIndex + 1. These are the spaces directly before and after the
        // object. Their own children are not visited.
        frontRuimtes.addAll( verdeel.getFrontRuimtes() );
        // A negative index leaves only the parent split space's fronts in the list.
        final int objectIndex = verdeel.indexVan( object, false );
        if ( objectIndex >= 0 )
        {
            // Both bounds checks keep get() inside the list. For example, with three open spaces
            // and objectIndex 2, only open space 2 is added, because 2 < 2 fails for the following
            // one.
            if ( objectIndex < verdeel.getOpenruimtes().size() )
            {
                final VerdeelRuimte ruimteVoor = verdeel.getOpenruimtes().get( objectIndex );
                frontRuimtes.addAll( ruimteVoor.getFrontRuimtes() );
            }
            if ( objectIndex < verdeel.getOpenruimtes().size() - 1 )
            {
                final VerdeelRuimte ruimteNa = verdeel.getOpenruimtes().get( objectIndex + 1 );
                frontRuimtes.addAll(  ruimteNa.getFrontRuimtes() );
            }
        }

        for ( final FrontRuimte frontRuimte : frontRuimtes )
        {
            if ( frontRuimte.isAanVoorkant() == aanVoorkant )
            {
                // Fronts for which this boundary counts as a border in the true sense are skipped
                // entirely.
                if ( !frontRuimte.isBorder( this, true ) )
                {
                    // An overlapping front is handled as standing in front of the object. A
                    // non-overlapping front is handled only when this boundary is its border in
                    // the false sense.
                    if ( frontRuimte.isOverlapping( object ) )
                    {
                        /*
                         * In-front: obstacle when overlapping in Y-direction.
                         */
                        final RuimteGrens ruimteGrens = verdeel.getGrens();
                        final double objectY1 = ruimteGrens.getVoor();
                        final double objectY2 = ruimteGrens.getAchter();
                        final double frontY1 = frontRuimte.getKcsY1();
                        final double frontY2 = frontRuimte.getKcsY2();

                        // The depth range tested comes from the parent split space's boundary, not
                        // from the object. A 0.01 tolerance ignores fronts that only touch. For
                        // example, a range of 0 to 500 against a front of 500 to 520 fails,
                        // because 499.99 > 500 is false.
                        if ( ( objectY1 + 0.01 < frontY2 ) && ( objectY2 - 0.01 > frontY1 ) )
                        {
                            if ( aanVoorkant )
                            {
                                // On the front side the limit moves to the front's rear edge; on
                                // the rear side it moves to the front's near edge.
                                resultaat = Math.max( resultaat, frontY2 );
                            }
                            else
                            {
                                resultaat = Math.min( resultaat, frontY1 );
                            }
                        }
                    }
                    else if ( frontRuimte.isBorder( this, false ) )
                    {
                        /*
                         * In-hang: obstacle when overlapping in Y-direction.
                         */
                        final RuimteGrens ruimteGrens = verdeel.getGrens();
                        final double objectY1 = ruimteGrens.getVoor();
                        final double objectY2 = ruimteGrens.getAchter();
                        final double frontY1 = frontRuimte.getKcsY1();
                        final double frontY2 = frontRuimte.getKcsY2();

                        if ( ( objectY1 + 0.01 < frontY2 ) && ( objectY2 - 0.01 > frontY1 ) )
                        {
                            if ( aanVoorkant )
                            {
                                // The comparison includes the object's front distance, and that
                                // distance is removed again afterwards. With resultaat 0 and
                                // afstandVoor 5, a frontY2 of 3 gives max(5,3)-5 = 0, so nothing
                                // changes, while a frontY2 of 8 gives max(5,8)-5 = 3.
                                resultaat = Math.max( resultaat + object.getAfstandVoor(), frontY2 ) - object.getAfstandVoor();
                            }
                            else
                            {
                                resultaat = Math.min( resultaat - object.getAfstandAchter(), frontY1 ) + object.getAfstandAchter();
                            }
                        }
                    }
                }
            }
        }

        /*
         * Horizontal objects and drill rows keep a shelf margin from
         * overlapping fronts in this space and its ancestors.
         */
        if ( object.isHorizontaal() || object instanceof RijboorRuimte )
        {
            // The margin is the largest over all qualifying fronts in the parent split space and
            // in every ancestor up to the one whose getParent is null. It starts at 0, so it is
            // never negative.
            double schapMarge = 0.0;
            for ( VerdeelRuimte verdeelOrAncestor = verdeel; verdeelOrAncestor != null; verdeelOrAncestor = verdeelOrAncestor.getParent() )
            {
                for ( final FrontRuimte frontRuimte : verdeelOrAncestor.getFrontRuimtes() )
                {
                    if ( frontRuimte.isAanVoorkant() == aanVoorkant )
                    {
                        // This filter uses the false form of isBorder, unlike the first loop,
                        // which skips fronts matched by the true form.
                        if ( !frontRuimte.isBorder( this, false ) )
                        {
                            final boolean overlapping = frontRuimte.isOverlapping( object );
                            if ( overlapping )
                            {
                                // Find distance to skip due to shelf
                                double y1 = 0.0;
                                if ( aanVoorkant )
                                {
                                    final double horVoorRuimteY2 = frontRuimte.getKcsY2();
                                    final double verQuickMargin = 0.0;
                                    // The gap between the split space's front edge and the front's
                                    // rear edge is clamped at 0 from below.
                                    y1 = Math.max( verQuickMargin, verdeel.getKcsY1() - horVoorRuimteY2 );
                                }
                                else
                                {
                                    final double horVoorRuimteY2 = frontRuimte.getKcsY1();
                                    final double verQuickMargin = 0.0;
                                    y1 = Math.max( verQuickMargin, horVoorRuimteY2 - verdeel.getKcsY2() );
                                }

                                // The front's shelf margin is reduced by that gap. A margin of 20
                                // with a gap of 5 gives 15; with a gap of 30 it gives -10, which
                                // the max below discards.
                                final double shelfMargin = frontRuimte.getSchapMarge( object ) - y1;
                                schapMarge = Math.max( schapMarge, shelfMargin );
                            }
                        }
                    }
                }
            }

            // The margin is applied outward: added on the front side, subtracted on the rear side.
            resultaat = ( aanVoorkant ) ? ( resultaat + schapMarge ) : ( resultaat - schapMarge );
        }

        return resultaat;
    }

    @Override
    public AugmentedList<FrontRuimte> getOppositeOverlayFrontAreas( final FrontSide frontSide )
    {
        final AugmentedList<FrontRuimte> result;

        final ObjectRuimte object = getParent();
        // For a DubbeleWandRuimte owner the result is always an empty list.
        if ( object instanceof DubbeleWandRuimte )
        {
            result = new AugmentedArrayList<FrontRuimte>();
        }
        else
        {
            // Find front area
            final FrontRuimte frontArea = frontSide.getParent();
            final VerdeelRuimte verdeelRuimte = frontArea.getParent();

            // Find opposite side of front area
            final int sideIndex = frontArea.getSides().indexOf( frontSide );
            // Sides are indexed 0 to 3 and sides 1 and 3 count as vertical. (i + 2) % 4 pairs 0
            // with 2 and 1 with 3.
            final boolean vertical = ( sideIndex == 1 ) || ( sideIndex == 3 );
            final int otherSideIndex = ( sideIndex + 2 ) % 4;

            // Find split spaces around object space
            final AugmentedList<VerdeelRuimte> buren = object.getChildRuimtes( ( sideIndex == 1 ) || ( sideIndex == 2 ), ( sideIndex == 0 ) || ( sideIndex == 3 ) );
            // The front area's own split space is added once if the children did not already
            // include it.
            if ( !buren.contains( verdeelRuimte ) )
            {
                buren.add( verdeelRuimte );
            }

            // The size is captured before the loop, so parents appended during it are not expanded
            // themselves. Only one level upward is added.
            final int burenSize = buren.size();
            for ( int i = 0; i < burenSize; ++i )
            {
                final VerdeelRuimte buur = buren.get( i );
                final VerdeelRuimte parent = buur.getParent();
                // A neighbour's parent is added only when the neighbour's orientation matches the
                // vertical flag of the side.
                if ( ( parent != null ) && ( buur.isHorizontaal() == vertical ) )
                {
                    if ( !buren.contains( parent ) )
                    {
                        buren.add( parent );
                    }
                }
            }

            result = new AugmentedArrayList<FrontRuimte>();
            for ( final VerdeelRuimte buur : buren )
            {
                for ( final FrontRuimte otherFrontArea : buur.getFrontRuimtes() )
                {
                    if ( frontArea != otherFrontArea )
                    {
                        final FrontSide otherSide = otherFrontArea.getSides().get( otherSideIndex );

                        // The border is compared by identity, so only fronts whose opposite side
                        // is bounded by this exact object, and is not inset, are returned.
                        if ( ( otherSide.getBorder() == this ) && ( !otherSide.isInset() ) )
                        {
                            result.add( otherFrontArea );
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public double derivePlaatsLinks()
    {
        final ObjectRuimte object = getParent();

        // A horizontal object takes its left position from its lower boundary's left limit. Any
        // other object is offset from the parent split space's left limit by its divided position.
        return object.isHorizontaal() ? object.getOndergrens().getLimietLinks() : ( object.getParent().getGrens().getLimietLinks() + object.getVerdeeldePositie() );
    }

    @Override
    public double derivePlaatsRechts()
    {
        final ObjectRuimte object = getParent();

        // For a non-horizontal object the width is its size added to the left position already
        // derived.
        return object.isHorizontaal() ? object.getBovengrens().getLimietRechts() : ( getPlaatsLinks() + object.getGrootte() );
    }

    @Override
    public double derivePlaatsOnder()
    {
        final ObjectRuimte object = getParent();

        // Mirrors the horizontal case of the left position, but vertically: a horizontal object is
        // offset upward by its divided position.
        return object.isHorizontaal() ? ( object.getParent().getGrens().getLimietOnder() + object.getVerdeeldePositie() ) : object.getOndergrens().getLimietOnder();
    }

    @Override
    public double derivePlaatsBoven()
    {
        final ObjectRuimte object = getParent();

        // A horizontal object's upper position is its lower position plus its size.
        return object.isHorizontaal() ? ( getPlaatsOnder() + object.getGrootte() ) : object.getBovengrens().getLimietBoven();
    }
    @Override
    public double deriveVoorGewenst()
    {
        final ObjectRuimte object = getParent();

        // The desired front skips limiet; deriveVoor applies the same front distance after the
        // fronts have been taken into account.
        return object.getParent().getGrens().getVoor() + object.getAfstandVoor();
    }

    @Override
    public double deriveVoor()
    {
        final ObjectRuimte object = getParent();

        return limiet( object.getParent().getGrens().getVoor(), true ) + object.getAfstandVoor();
    }

    @Override
    public double deriveAchterGewenst()
    {
        final ObjectRuimte object = getParent();

        // The rear distance is subtracted because the rear side lies in the decreasing direction.
        return object.getParent().getGrens().getAchter() - object.getAfstandAchter();
    }

    @Override
    public double deriveAchter()
    {
        final ObjectRuimte object = getParent();

        return limiet( object.getParent().getGrens().getAchter(), false ) - object.getAfstandAchter();
    }

    @Override
    public double deriveLimietOnder()
    {
        // Each limit returns the opposite side's position: the lower limit is this boundary's
        // upper position, and left and right swap the same way.
        return getPlaatsBoven();
    }

    @Override
    public double deriveLimietBoven()
    {
        return getPlaatsOnder();
    }

    @Override
    public double deriveLimietLinks()
    {
        return getPlaatsRechts();
    }

    @Override
    public double deriveLimietRechts()
    {
        return getPlaatsLinks();
    }
}
