/*
 * Computes cabinet mass by extending the generic mass visitor. After the base handling of each
 * hardware application, drawer hardware whose drawer has a drawer system adds an estimated drawer
 * box mass, taken from the drawer's Y and Z extent and the system's mass-to-surface-area ratio.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MassVisitor;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Allows for traversal of a kast to compute its mass.
 */
public class CabinetMassVisitor
extends MassVisitor
{
    public CabinetMassVisitor( final RomModel<?> rom )
    {
        super( rom );
    }


    public CabinetMassVisitor( final RomModel<?> rom, @Nullable final Kast parent )
    {
        // When a parent cabinet is given, its ROM is used instead of the rom argument, and init
        // then sets it as parent.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent );
    }


    protected void init( final Kast parent )
    {
        super.init( parent );
    }


    @Override
    public Kast getParent()
    {
        // The cast assumes the parent set through init is a Kast.
        return (Kast)super.getParent();
    }


    @Override
    public void visitHardwareApplication( final HardwareApplication hardwareApplication )
    {
        super.visitHardwareApplication( hardwareApplication );

        if ( hardwareApplication instanceof DrawerHardwareApplication )
        {
            final AbstractDrawer drawer = ( (DrawerHardwareApplication)hardwareApplication ).getParent();
            final DrawerSystem drawerSystem = drawer.getDrawerSystem();
            if ( drawerSystem != null )
            {
                // The Kcs extents are scaled by 0.001 so dy and dz come out in meters.
                final double dy = 0.001 * ( drawer.getKcsY2() - drawer.getKcsY1() ); // in meter.
                final double dz = 0.001 * ( drawer.getKcsZ2() - drawer.getKcsZ1() ); // in meter.
                // Two sides of dy by dz. For example, a 500 by 150 extent gives 2 × 0.5 × 0.15 =
                // 0.15 m²; with a ratio of 10 that adds 1.5 to the mass.
                final double surfaceArea = 2 * dy * dz;
                // Drawers without a drawer system add nothing beyond the base visitor's mass.
                _mass.set( getMass() + surfaceArea * drawerSystem.getDrawerMassToSurfaceAreaRatio() );
            }
        }
    }
}
