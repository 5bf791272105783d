package com.zallavo.cabinet.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Boundary of an open space that is bordering on a split space.
 */
@SuppressWarnings("WeakerAccess")
public class OpenRuimteGrens
        extends RuimteGrens
{
    /**
     * Class constructor for ROM objects.
     *
     * @param rom ROM to use when allocating new object.
     */
    public OpenRuimteGrens( final RomModel<?> rom )
    {
        super( rom );
    }

    /**
     * Class constructor for ROM objects.
     *
     * @param rom ROM to use when allocating new object.
     * @param parent Parent open space.
     */
    public OpenRuimteGrens( final RomModel<?> rom, @Nullable final VerdeelRuimte parent )
    {
        // When a parent is given, its ROM is used and the rom argument is ignored.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent );
    }

    /**
     * Initialize instance.
     *
     * @param parent Owner of boundary.
     */
    protected void init( final VerdeelRuimte parent )
    {
        super.init( parent );
    }

    @Override
    public VerdeelRuimte getParent()
    {
        return (VerdeelRuimte)super.getParent();
    }

    /**
     * Determine a limiting boundary position in this direction from the fronts
     * of the parent split space that border on this open space.
     *
     * @param startGrens start boundary for algorithm (at some higher level)
     * @param aanVoorkant {@code true} when the Y-position of the facade side is being processed; {@code false} when the Y-position of the zero side is being processed.
     *
     * @return boundary position.
     */
    public double limiet( final double startGrens, final boolean aanVoorkant )
    {
        double resultaat = startGrens;

        final VerdeelRuimte ruimte = getParent();
        final VerdeelRuimte verdeel = ruimte.getParent();

        // The root split space has no parent, so startGrens is returned unchanged. The same
        // happens when this space is not among the open spaces.
        if ( verdeel != null )
        {
            final int myIndex = verdeel.getOpenruimtes().indexOf( ruimte );
            if ( myIndex >= 0 )
            {
                final AugmentedList<ObjectRuimte> objecten = verdeel.getObjecten();
                for ( final FrontRuimte frontRuimte : verdeel.getFrontRuimtes() )
                {
                    if ( frontRuimte.isAanVoorkant() == aanVoorkant )
                    {
                        /*
                         * Get current front level.
                         */
                        double frontPositie = 0.0;

                        if ( aanVoorkant )
                        {
                            frontPositie = frontRuimte.getKcsY2();
                        }
                        else
                        {
                            frontPositie = frontRuimte.getKcsY1();
                        }

                        /*
                         * Check if front position is further on the given side so it can become the new limit.
                         */
                        if ( ( resultaat != frontPositie ) && ( aanVoorkant ^ ( frontPositie < resultaat ) ) )
                        {
                            final RuimteGrens ondergrens = frontRuimte.getOndergrens();
                            // Open space myIndex lies between objects myIndex - 1 and myIndex. A
                            // front whose lower boundary is object myIndex or later starts beyond
                            // this open space, so it is skipped.
                            if ( !( ( ondergrens instanceof ObjectRuimteGrens ) && ( myIndex <= objecten.indexOf( ( (ObjectRuimteGrens)ondergrens ).getParent() ) ) ) )
                            {
                                final RuimteGrens bovengrens = frontRuimte.getBovengrens();
                                // Likewise, a front whose upper boundary is an object before index
                                // myIndex ends before this open space, so it is skipped.
                                if ( !( ( bovengrens instanceof ObjectRuimteGrens ) && ( myIndex > objecten.indexOf( ( (ObjectRuimteGrens)bovengrens ).getParent() ) ) ) )
                                {
                                    resultaat = frontPositie;
                                }
                            }
                        }
                    }
                }
            }
        }

        return resultaat;
    }

    @Override
    public double derivePlaatsLinks()
    {
        final VerdeelRuimte ruimte = getParent();

        if ( ruimte.isHorizontaal() )
        {
            /* horizontal -> use position of standing panel */
            return ruimte.getOndergrens().getLimietLinks();
        }
        else
        {
            // use positions of parallel neighbors to avoid conflicts
            final double onder = ruimte.getOndergrens().getPlaatsLinks();
            final double boven = ruimte.getBovengrens().getPlaatsLinks();

            // If the lower neighbour lies entirely right of the upper one, they do not overlap and
            // the upper neighbour alone decides. Otherwise the inner (larger) left position is
            // taken.
            if ( onder > ruimte.getBovengrens().getPlaatsRechts() )
            {
                return boven;
            }

            if ( boven > ruimte.getOndergrens().getPlaatsRechts() )
            {
                return onder;
            }

            return Math.max( onder, boven );
        }
    }

    @Override
    public double derivePlaatsRechts()
    {
        final VerdeelRuimte ruimte = getParent();

        if ( ruimte.isHorizontaal() )
        {
            /* horizontal -> use position of standing panel */
            return ruimte.getBovengrens().getLimietRechts();
        }
        else
        {
            // use neighbors positions to avoid conflicts
            final double onder = ruimte.getOndergrens().getPlaatsRechts();
            final double boven = ruimte.getBovengrens().getPlaatsRechts();

            // This mirrors the left side. Non-overlapping neighbours are decided by one side
            // alone; otherwise the inner (smaller) right position is taken.
            if ( onder < ruimte.getBovengrens().getPlaatsLinks() )
            {
                return boven;
            }

            if ( boven < ruimte.getOndergrens().getPlaatsLinks() )
            {
                return onder;
            }

            return Math.min( onder, boven );
        }
    }

    @Override
    public double derivePlaatsOnder()
    {
        final VerdeelRuimte ruimte = getParent();

        if ( ruimte.isHorizontaal() )
        {
            // use neighbors positions to avoid conflicts
            final double onder = ruimte.getOndergrens().getPlaatsOnder();
            final double boven = ruimte.getBovengrens().getPlaatsOnder();

            // This is the same non-overlap test along the vertical axis, taking the higher bottom
            // when the neighbours overlap.
            if ( onder > ruimte.getBovengrens().getPlaatsBoven() )
            {
                return boven;
            }

            if ( boven > ruimte.getOndergrens().getPlaatsBoven() )
            {
                return onder;
            }

            return Math.max( onder, boven );
        }
        else
        {
            /* vertical -> use position of panel on correct side */
            return ruimte.getOndergrens().getLimietOnder();
        }
    }

    @Override
    public double derivePlaatsBoven()
    {
        final VerdeelRuimte ruimte = getParent();

        if ( ruimte.isHorizontaal() )
        {
            // use neighbors positions to avoid conflicts
            final double onder = ruimte.getOndergrens().getPlaatsBoven();
            final double boven = ruimte.getBovengrens().getPlaatsBoven();

            if ( onder < ruimte.getBovengrens().getPlaatsOnder() )
            {
                return boven;
            }

            if ( boven < ruimte.getOndergrens().getPlaatsOnder() )
            {
                return onder;
            }

            return Math.min( onder, boven );
        }
        else
        {
            /* vertical -> use position of panel on correct side */
            return ruimte.getBovengrens().getLimietBoven();
        }
    }

    @Override
    public double deriveVoorGewenst()
    {
        double resultaat = 0.0;

        final VerdeelRuimte ruimte = getParent();
        final RuimteGrens ondergrens = ruimte.getOndergrens();
        final RuimteGrens bovengrens = ruimte.getBovengrens();

        // use neighbors positions to avoid conflicts
        final double onder = ondergrens.getVoorGewenst();
        final double boven = bovengrens.getVoorGewenst();

        // If one neighbour's desired front lies behind the other's desired rear, they do not
        // overlap in depth and only the other neighbour applies. Otherwise the deeper (larger)
        // front is used.
        if ( onder > bovengrens.getAchterGewenst() )
        {
            resultaat = boven;
        }
        else if ( boven > ondergrens.getAchterGewenst() )
        {
            resultaat = onder;
        }
        else
        {
            resultaat = Math.max( onder, boven );

        }
        return resultaat;
    }

    @Override
    public double deriveAchterGewenst()
    {
        double resultaat = 0.0;

        final VerdeelRuimte ruimte = getParent();
        final RuimteGrens ondergrens = ruimte.getOndergrens();
        final RuimteGrens bovengrens = ruimte.getBovengrens();

        // use neighbors positions to avoid conflicts
        final double onder = ondergrens.getAchterGewenst();
        final double boven = bovengrens.getAchterGewenst();

        // This mirrors deriveVoorGewenst, taking the smaller rear when the neighbours overlap.
        if ( onder < bovengrens.getVoorGewenst() )
        {
            resultaat = boven;
        }
        else if ( boven < ondergrens.getVoorGewenst() )
        {
            resultaat = onder;
        }
        else
        {
            resultaat = Math.min( onder, boven );
        }
        return resultaat;
    }

    @Override
    public double deriveVoor()
    {
        final VerdeelRuimte ruimte = getParent();
        final RuimteGrens ondergrens = ruimte.getOndergrens();
        final RuimteGrens bovengrens = ruimte.getBovengrens();

        // use neighbors positions to avoid conflicts
        final double onderVoor = ondergrens.getVoor();
        final double bovenVoor = bovengrens.getVoor();

        double grensPositie = 0.0;

        // The actual positions are compared with the desired opposite sides of the neighbours. The
        // chosen position then seeds limiet, which may move it further toward the facade.
        if ( onderVoor > bovengrens.getAchterGewenst() )
        {
            grensPositie =  bovenVoor;
        }
        else if ( bovenVoor > ondergrens.getAchterGewenst() )
        {
            grensPositie = onderVoor;
        }
        else
        {
            grensPositie = Math.max( onderVoor, bovenVoor );
        }

        return limiet( grensPositie, true );
    }

    @Override
    public double deriveAchter()
    {
        final VerdeelRuimte ruimte = getParent();
        final RuimteGrens ondergrens = ruimte.getOndergrens();
        final RuimteGrens bovengrens = ruimte.getBovengrens();

        // use neighbors positions to avoid conflicts
        final double onderAchter = ondergrens.getAchter();
        final double bovenAchter = bovengrens.getAchter();

        double grensPositie = 0.0;

        // This mirrors deriveVoor for the rear side, seeding limiet with aanVoorkant set to false.
        if ( onderAchter < bovengrens.getVoorGewenst() )
        {
            grensPositie = bovenAchter;
        }
        else if ( bovenAchter < ondergrens.getVoorGewenst() )
        {
            grensPositie = onderAchter;
        }
        else
        {
            grensPositie = Math.min( onderAchter, bovenAchter );
        }

        return limiet( grensPositie, false );
    }
}
