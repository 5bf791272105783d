/*
 * Abstract damping method that places up to two dampers on a door front, one on the top side and
 * one on the bottom side of its front position. Subclasses supply the damper article, its
 * transform and a per-side suitability test. getUnsuitableReason checks the door type, hinge side,
 * damper availability and number of usable sides, returning an empty string when damping is
 * possible and a reason code otherwise. updateDamperApplications walks the top side and then the
 * bottom side, calling addDamper for each suitable one. It reuses entries already in the list by
 * index and trims the entries left over. addDamper returns the next free index, or the same index
 * when collisions cannot be avoided.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.FixedHardwareApplication;
import com.zallavo.product.rom.HardwareApplication;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

public abstract class AdjacentSideDampingMethod
        extends DampingMethod
{
    protected AdjacentSideDampingMethod( RomModel<?> rom )
    {
        super( rom );
    }

    /**
     * Construct {@link AdjacentSideDampingMethod} and attach it to the given parent.
     *
     * @param rom    ROM model.
     * @param parent Parent object (<code>null</code> if unparented).
     */
    public AdjacentSideDampingMethod( RomModel<?> rom, @Nullable final Paneel parent )
    {
        // The parent's ROM takes precedence over the given rom. init runs only after the
        // one-argument constructor has registered the fields.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent );
    }

    @Override
    protected void init( Paneel parent )
    {
        super.init( parent );
    }

    /**
     * @param front The front to get the mounting for.
     *
     * @return A {@link HardwareArticle} that defines the mounting of the damper.
     */
    public abstract HardwareArticle getDamperMounting( FrontPaneel front );

    /**
     * updateDamperApplications passes alignLeft as true only when the door's hinge side is RECHTS,
     * and alignBottom as true only for the bottom side.
     */
    public abstract Matrix3D getDamperTransform(
            FrontPaneel front, FrontPositionSide side, boolean alignLeft, boolean alignBottom
    );

    /**
     * Called by both getUnsuitableReason and updateDamperApplications, so both make the same
     * per-side decision.
     */
    public abstract boolean isSuitableForDamper(
            FrontPaneel front,
            HardwareArticle damper,
            FrontPositionSide side
    );

    @Override
    public String getUnsuitableReason( FrontPaneel front, Distribution damperDistribution )
    {
        // An empty string means the front can be damped. Any other value is a reason code;
        // "insufficientDampers" carries the required and available counts after a "|".
        String result = "";
        if ( !( front instanceof DeurPaneel ) )
        {
            result = "unsuitableFrontForDamper";
        }
        else
        {
            DeurPaneel doorPanel = ( (DeurPaneel) front );
            // Hinges on ONDER or BOVEN are rejected; only other hinge sides go on to the
            // availability checks.
            if ( ( doorPanel.getHingeSide() == Paneel.Kant.ONDER ) || ( doorPanel.getHingeSide() == Paneel.Kant.BOVEN ) )
            {
                result = "unsuitableFrontForDamper";
            }
            else
            {

                //  damper is available?
                HardwareArticle damper = getDamperMounting( front );
                // Any non-empty reason from isDamperAvailable is returned unchanged, and the side
                // checks are skipped.
                result = isDamperAvailable( front.getDamperSystem(), damper, front.getParent() );
                if ( result.equals( "" ) )
                {
                    //  determine suitable sides for dampers and determine how many positions must be damped
                    int availablePositionCount = 0;
                    FrontPosition frontPosition = front.getParent();
                    if ( isSuitableForDamper( front, damper, frontPosition.getTopSide() ) )
                    {
                        availablePositionCount++;
                    }
                    if ( isSuitableForDamper( front, damper, frontPosition.getBottomSide() ) )
                    {
                        availablePositionCount++;
                    }
                    if ( availablePositionCount > 0 )
                    {
                        // Length is the KCS X extent for a FlapDeurPaneel and the Z extent
                        // otherwise; the distribution turns it into a required position count.
                        double length = front instanceof FlapDeurPaneel ? front.getKcsX2() - front.getKcsX1() : front.getKcsZ2() - front.getKcsZ1();
                        int requiredPositionCount = damperDistribution.getPositionCount( length );
                        // A shortage is reported only when just one side is usable. For example,
                        // required 3 with available 1 gives "insufficientDampers|3 > 1". Required
                        // 3 with available 2 passes, because updateDamperApplications never places
                        // more than two.
                        if ( ( requiredPositionCount > ( availablePositionCount ) ) && ( availablePositionCount < 2 ) )
                        {
                            result = "insufficientDampers|" + requiredPositionCount + " > " + ( availablePositionCount );
                        }
                    }
                    else
                    {
                        result = "unsuitableSideForDamper";
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void updateDamperApplications(
            AugmentedList<HardwareApplication> damperApplications,
            FrontPaneel front,
            Distribution damperDistribution
    )
    {
        final DeurPaneel doorFront = (DeurPaneel) front;
        final FrontPosition frontPosition = front.getParent();

        //  get number of dampers to be used
        double length = front.getKcsZ2() - front.getKcsZ1();
        int positionCount = damperDistribution.getPositionCount( length );
        // Length here is always the KCS Z extent. The count is capped at two because only a top
        // side and a bottom side exist.
        final int requiredDamperCount = Math.min( 2, positionCount );

        //  process top and bottom sides and add a damper if supported
        int damperIndex = 0;
        final HardwareArticle damper = getDamperMounting( front );
        // i = 0 is the top side and i = 1 the bottom side. The loop stops once the required count
        // is placed, so a count of one damps only the first suitable side.
        for ( int i = 0; ( i < 2 ) && ( damperIndex < requiredDamperCount ); i++ )
        {
            final boolean isTopSide = ( ( i == 0 ) );
            FrontPositionSide damperSide = null;
            if ( isTopSide )
            {
                damperSide = frontPosition.getTopSide();
            }
            else
            {
                damperSide = frontPosition.getBottomSide();
            }
            if ( isSuitableForDamper( front, damper, damperSide ) )
            {
                final boolean alignLeft = ( ( doorFront.getHingeSide() == Paneel.Kant.RECHTS ) );
                final Matrix3D transform = getDamperTransform( front, damperSide, alignLeft, !isTopSide );
                // addDamper returns damperIndex + 1 on success, or the same value when collisions
                // block placement, so the next side reuses the same slot.
                damperIndex = addDamper( damperApplications, damperIndex, front, transform, damper, damperSide.getPanel() );
            }
        }
        // Trims applications left over from an earlier update, including a reused entry whose
        // placement failed, so the list holds exactly the placed dampers.
        damperApplications.setLength( damperIndex );

        //  throw an exception if insufficient dampers were fit
        if ( requiredDamperCount > damperIndex )
        {
            // Thrown after trimming, so the list already holds whatever dampers could be placed.
            // The message uses the same format as getUnsuitableReason.
            throw new IllegalStateException( "insufficientDampers|" + requiredDamperCount + " > " + ( damperIndex ) );
        }
    }

    public int addDamper( final AugmentedList<HardwareApplication> dampers, int index, final FrontPaneel front, final Matrix3D p2p, final HardwareArticle hardwareArticle, final DesignPanel associatedPanel )
    {
        final DeurPaneel doorFront = (DeurPaneel) front;
        final FrontPosition frontPosition = front.getParent();
        final Kast cabinet = frontPosition.getKast();
        // Collision avoidance may try alternative positions along +X using this distribution's
        // step of 5.0 and count of 20.
        final Distribution distribution = new Distribution( _model, this );
        distribution._alternativeStep.set( 5.0 );
        distribution._alternativeCount.set( 20 );
        final Vector3D alternativeDirection = new Vector3D( 1, 0, 0 );
        FixedHardwareApplication damperApplication;
        // An existing FixedHardwareApplication at this index is updated in place rather than
        // replaced, so its identity in the list is kept.
        if ( ( index < dampers.size() ) && ( dampers.get( index ) instanceof FixedHardwareApplication ) )
        {
            damperApplication = (FixedHardwareApplication) dampers.get( index );

            damperApplication._parentProduct.set( cabinet );
            damperApplication._p2p.set( p2p );
            damperApplication._hardwareArticle.set( hardwareArticle );

            // The associated-panel order depends on the mounting type: side-mounted lists the door
            // first, side-embedded lists the side panel first. Any other type throws.
            if ( hardwareArticle.type == HardwareArticle.Type.DAMPER_SIDE_MOUNTED )
            {
                damperApplication.getAssociatedPanels().setLength( 2 );
                damperApplication.getAssociatedPanels().set( 0, doorFront );
                damperApplication.getAssociatedPanels().set( 1, associatedPanel );
            }
            else if ( hardwareArticle.type == HardwareArticle.Type.DAMPER_SIDE_EMBEDDED )
            {
                damperApplication.getAssociatedPanels().setLength( 2 );
                damperApplication.getAssociatedPanels().set( 0, associatedPanel );
                damperApplication.getAssociatedPanels().set( 1, doorFront );
            }
            else
            {
                throw new IllegalArgumentException( "Unsupported hardware type: " + hardwareArticle.type );
            }

            // Explicit dimensions are switched back to derived so they are recomputed for the
            // possibly new article and transform.
            if ( damperApplication._dx.isExplicit() )
            {
                damperApplication._dx.toDerived();
            }
            if ( damperApplication._dy.isExplicit() )
            {
                damperApplication._dy.toDerived();
            }
            if ( damperApplication._dz.isExplicit() )
            {
                damperApplication._dz.toDerived();
            }

            //  keep the index unchanged if collisions can't be avoided
            if ( !avoidCollisions( damperApplication, front, cabinet.getRootRuimte(), alternativeDirection, distribution, dampers, index ) )
            {
                return index;
            }
        }
        else
        {
            // The new application enters the list only after collision avoidance succeeds; if it
            // fails, the list is not changed.
            damperApplication = new FixedHardwareApplication( _model, null, cabinet, p2p, hardwareArticle );

            if ( hardwareArticle.type == HardwareArticle.Type.DAMPER_SIDE_MOUNTED )
            {
                damperApplication.getAssociatedPanels().add( doorFront );
                damperApplication.getAssociatedPanels().add( associatedPanel );
            }
            else if ( hardwareArticle.type == HardwareArticle.Type.DAMPER_SIDE_EMBEDDED )
            {
                damperApplication.getAssociatedPanels().add( associatedPanel );
                damperApplication.getAssociatedPanels().add( doorFront );
            }
            else
            {
                throw new IllegalArgumentException( "Unsupported hardware type: " + hardwareArticle.type );
            }

            //  keep the index unchanged if collisions can't be avoided
            if ( !avoidCollisions( damperApplication, front, cabinet.getRootRuimte(), alternativeDirection, distribution, dampers, index ) )
            {
                return index;
            }

            // Appends when the index is past the end; otherwise it replaces an entry that is not a
            // FixedHardwareApplication.
            if ( index >= dampers.size() )
            {
                dampers.add( damperApplication );
            }
            else
            {
                dampers.set( index, damperApplication );
            }
        }

        //  return the new index
        return ( ++index );
    }

    @Override
    public boolean deriveSupportsDamperApplications()
    {
        return true;
    }

}
