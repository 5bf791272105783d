/*
 * Holds a grid layout for feet, a horizontal by vertical count that defaults to 2 by 2 plus
 * optional extra centre feet, and places it on a panel as Accessoire objects. When the grid holds
 * more than one foot, placeFeet builds the whole grid in one CREATE transaction on the panel's ROM
 * model and commits it, selecting the panel's parent. Otherwise it hands a single accessory to the
 * cabinet controller. Edge feet are anchored to panel sides through origins, inner feet through
 * offsets from the panel centre.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import org.jetbrains.annotations.NotNull;

public class FeetPlacement
{
    public void setSingle()
    {
        // A 1 by 1 grid makes isSet false, so placeFeet takes the controller's single-accessory
        // path.
        setHorizontalQuantity( 1 );
        setVerticalQuantity( 1 );
        setExtraCenter( false );
    }

    private int _horizontalQuantity = 2;

    public int getHorizontalQuantity()
    {
        return _horizontalQuantity;
    }

    public void setHorizontalQuantity( int horizontalQuantity )
    {
        _horizontalQuantity = horizontalQuantity;
    }

    private int _verticalQuantity = 2;

    public int getVerticalQuantity()
    {
        return _verticalQuantity;
    }

    public void setVerticalQuantity( int verticalQuantity )
    {
        _verticalQuantity = verticalQuantity;
    }

    private boolean _extraCenter = false;

    public boolean isExtraCenter()
    {
        return _extraCenter;
    }

    public void setExtraCenter( boolean extraCenter )
    {
        _extraCenter = extraCenter;
    }

    public boolean isExtraCenterPossible()
    {
        // Extra feet sit between neighbouring grid feet, so both directions need at least two
        // feet.
        return ( getHorizontalQuantity() >= 2 ) && ( getVerticalQuantity() >= 2 );
    }

    public boolean isSet()
    {
        // Both 1 by 1 and any count of 0 give false.
        return getHorizontalQuantity() * getVerticalQuantity() > 1;
    }

    public boolean placeFeet( @NotNull CabinetController cabinetController, @NotNull Paneel panel,
                              @NotNull ArticleDSO article )
    {
        final boolean result;

        if ( isSet() )
        {
            final RomModel<?> rom = panel.getROM();
            // Every accessory below is added inside this transaction and committed at once at the
            // end.
            rom.startTransaction( RomTransaction.Type.CREATE, "accessoire" );

            final int horizontalQuantity = getHorizontalQuantity();
            final int verticalQuantity = getVerticalQuantity();

            final double originX = panel.getDx() / 2.0;
            final double originY = panel.getDy() / 2.0;
            // With a count of 1 the divisor is zero and the double result is infinite, but spacing
            // is only read in branches that need a count above 1.
            final double interDistanceXY = panel.getDx() / ( horizontalQuantity - 1 );
            final double interDistanceY = panel.getDy() / ( verticalQuantity - 1 );

            for ( int y = 0; y < verticalQuantity; y++ )
            {
                for ( int x = 0; x < horizontalQuantity; x++ )
                {
                    final Accessoire accessoire = new Accessoire( rom, panel );
                    accessoire.setArticle( article );

                    // A single column gets no horizontal origin or offset; the first and last
                    // columns are pinned to the west and east edges.
                    if ( horizontalQuantity > 1 )
                    {
                        if ( x == 0 )
                        {
                            accessoire.setHorizontalOrigin( PanelHardwareApplication.HorizontalOrigin.WEST );
                        }
                        else if ( x == ( horizontalQuantity - 1 ) )
                        {
                            accessoire.setHorizontalOrigin( PanelHardwareApplication.HorizontalOrigin.EAST );
                        }
                        else
                        {
                            // For width 600 and 3 columns, originX and the spacing are both 300,
                            // so column 1 gets 1 * 300 - 300 = 0, the centre.
                            accessoire.setHorizontalOffset( ( x * interDistanceXY ) - originX );
                        }
                    }

                    if ( verticalQuantity > 1 )
                    {
                        if ( y == 0 )
                        {
                            accessoire.setVerticalOrigin( PanelHardwareApplication.VerticalOrigin.SOUTH );
                        }
                        else if ( y == ( verticalQuantity - 1 ) )
                        {
                            accessoire.setVerticalOrigin( PanelHardwareApplication.VerticalOrigin.NORTH );
                        }
                        else
                        {
                            accessoire.setVerticalOffset( ( y * interDistanceY ) - originY );
                        }
                    }

                    panel.nieuwAccessoire( accessoire );
                }
            }

            // Extra feet fill the cells between grid feet, (horizontal - 1) * (vertical - 1) of
            // them, so a 3 by 3 grid adds 4.
            if ( isExtraCenter() && isExtraCenterPossible() )
            {
                for ( int y = 0; y < ( verticalQuantity - 1 ); y++ )
                {
                    for ( int x = 0; x < ( horizontalQuantity - 1 ); x++ )
                    {
                        final Accessoire accessoire = new Accessoire( rom, panel );
                        accessoire.setArticle( article );

                        if ( horizontalQuantity > 2 )
                        {
                            // For width 600 and 3 columns, x = 0 and 1 give 0.5 * 300 - 300 = -150
                            // and 1.5 * 300 - 300 = 150. With exactly 2 in a direction no offset
                            // is set in it, so the single extra foot of a 2 by 2 grid keeps the
                            // Accessoire's defaults.
                            accessoire.setHorizontalOffset( ( 0.5 + x ) * interDistanceXY - originX );
                        }

                        if ( verticalQuantity > 2 )
                        {
                            accessoire.setVerticalOffset( ( 0.5 + y ) * interDistanceY - originY );
                        }

                        panel.nieuwAccessoire( accessoire );
                    }
                }
            }

            // The method returns whatever the commit reports.
            result = rom.commitAndSelect( panel.getParent() );
        }
        else
        {
            result = cabinetController.doCreateAccessoryOnPanel( panel, article );
        }

        return result;
    }
}
