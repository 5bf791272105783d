/*
 * Computes size and count figures for one cabinet. The constructor makes a single pass over the
 * products from an AggregatingVisitor. It sums the area and perimeter of produced DesignPanels,
 * collects their material article IDs, counts door panels and classifies shelves. It then counts
 * drawers from the cabinet's drawer areas and stores everything in final fields. The covered wall
 * area is computed only when first requested, by unioning rectangles for enclosed spaces and panel
 * bounds in the x–z plane, and is then cached in the one non-final field.
 */
package com.zallavo.cabinet.plugin;

import ab.j3d.Bounds3D;
import ab.j3d.geom.GeometryTools;

import com.zallavo.cabinet.rom.DeurPaneel;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.KastGrens;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.PaneelRuimtePaneel;
import com.zallavo.cabinet.rom.RijboorRuimtePaneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMetrics;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.geom.Rectangle2DUnion;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Cabinet metrics.
 */
public class CabinetMetrics
{
    /**
     * The cabinet is kept only so that the wall area can be computed on demand.
     */
    private final Kast _cabinet;
    private final BigDecimal _totalPanelSurface;
    private final BigDecimal _totalPanelPerimeter;
    /**
     * Stays null until getCoveredWallArea first runs, then holds the cached result.
     */
    private BigDecimal _coveredWallArea = null;
    private final int _panelCount;
    private final int _materialCount;
    private final int _doorCount;
    private final int _drawerCount;
    private final BigDecimal _totalShelfSurface;
    private final BigDecimal _totalShelfLength;

    /**
     * Construct metrics for given cabinet.
     *
     * @param cabinet Cabinet to calculate metrics for.
     */
    public CabinetMetrics( @NotNull final Kast cabinet )
    {
        _cabinet = cabinet;

        final VerdeelRuimte rootRuimte = cabinet.getRootRuimte();

        final AugmentedList<ObjectRuimte> objectRuimtes = new AugmentedArrayList<ObjectRuimte>();
        final AugmentedList<FrontRuimte> frontRuimtes = new AugmentedArrayList<FrontRuimte>();
        // getRuimtes fills both lists; only the object spaces are used below, for counting
        // drawers.
        rootRuimte.getRuimtes( objectRuimtes, frontRuimtes );

        final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( cabinet.getROM(), null, false );
        cabinet.accept( aggregatingVisitor );
        final List<Product> products = aggregatingVisitor.getProducts();

        // The set removes duplicate material IDs. For example, panels with article IDs 12, 12 and
        // 40 give a material count of 2. Null materials and negative IDs are not counted.
        final Collection<Integer> panelMaterialArticleIDs = new HashSet<Integer>();
        BigDecimal totalPanelSurface = BigDecimal.ZERO;
        BigDecimal totalPanelPerimeter = BigDecimal.ZERO;
        int panelCount = 0;
        int doorCount = 0;
        int drawerCount = 0;
        BigDecimal totalShelfSurface = BigDecimal.ZERO;
        BigDecimal totalShelfLength = BigDecimal.ZERO;

        for ( final Product product : products )
        {
            // Only produced DesignPanels contribute to surface, perimeter, panel, material, door
            // and shelf figures; all other products add nothing.
            if ( ( product instanceof DesignPanel ) && ( ( DesignPanel ) product ).isProduced() )
            {
                final DesignPanel panel = ( DesignPanel ) product;

                final BigDecimal panelSurfaceArea = PanelMetrics.calculateArea( panel );
                final BigDecimal panelPerimeterLength = PanelMetrics.calculatePerimeter( panel );
                totalPanelSurface = totalPanelSurface.add( panelSurfaceArea );
                totalPanelPerimeter = totalPanelPerimeter.add( panelPerimeterLength );
                panelCount++;

                final Material material = panel.getMaterial();
                if ( material != null )
                {
                    final int articleID = material.getArticleID();
                    if ( articleID >= 0 )
                    {
                        panelMaterialArticleIDs.add( articleID );
                    }
                }

                if ( panel instanceof DeurPaneel )
                {
                    doorCount++;
                }
                final boolean isShelf;
                // A horizontal space panel counts as a shelf only when the gap after its space is
                // at least 60. The gap is the next space's position, or the divider's size when
                // there is no next space, minus this space's position and size. For example,
                // position 400, size 18 and next at 700 give 282, which is a shelf; next at 450
                // gives 32, which is not.
                if ( ( panel instanceof PaneelRuimtePaneel ) && ( ( ( Paneel ) panel ).getOrientatie() == Paneel.Orientatie.HORIZONTAAL ) )
                {
                    final ObjectRuimte pr = ( ObjectRuimte ) panel.getParent();
                    final ObjectRuimte next = pr.getVolgende();
                    final VerdeelRuimte verdeel = pr.getParent();
                    final double spacing = ( ( next != null ) ? next.getVerdeeldePositie() : verdeel.getGrootte() ) - pr.getVerdeeldePositie() - pr.getGrootte();
                    isShelf = ( spacing >= 60 );
                }
                else if ( panel instanceof RijboorRuimtePaneel )
                {
                    // Every RijboorRuimtePaneel counts as a shelf regardless of orientation or
                    // spacing.
                    isShelf = true;
                }
                else
                {
                    isShelf = false;
                }
                if ( isShelf )
                {
                    totalShelfSurface = totalShelfSurface.add( panelSurfaceArea );
                    // The shelf length total sums the shelf panel perimeters.
                    totalShelfLength = totalShelfLength.add( panelPerimeterLength );
                }
            }
        }

        // Drawers are counted from the drawer lists of drawer areas, not from panels.
        for ( final ObjectRuimte ruimte : objectRuimtes )
        {
            if ( ruimte instanceof DrawerArea )
            {
                final DrawerArea drawerArea = ( DrawerArea ) ruimte;
                drawerCount += drawerArea.getDrawers().size();
            }
        }

        _totalPanelSurface = totalPanelSurface;
        _totalPanelPerimeter = totalPanelPerimeter;
        _panelCount = panelCount;
        _materialCount = panelMaterialArticleIDs.size();
        _doorCount = doorCount;
        _drawerCount = drawerCount;
        _totalShelfSurface = totalShelfSurface;
        _totalShelfLength = totalShelfLength;
    }

    /**
     * Returns the total surface area of all produced panels.
     *
     * @return Total panel area.
     */
    public BigDecimal getTotalPanelSurface()
    {
        return _totalPanelSurface;
    }

    /**
     * Returns the total perimeter of all produced panels.
     *
     * @return Total panel perimeter.
     */
    public BigDecimal getTotalPanelPerimeter()
    {
        return _totalPanelPerimeter;
    }

    /**
     * Returns the wall area covered by the cabinet, calculated lazily and
     * cached.
     *
     * @return Total covered area.
     */
    public BigDecimal getCoveredWallArea()
    {
        // Lazy cache: the first call computes and stores the area, and later calls return the
        // stored value.
        BigDecimal result = _coveredWallArea;
        if ( result == null )
        {
            result = calculateWallArea( _cabinet );
            _coveredWallArea = result;
        }
        return result;
    }

    /**
     * Calculate the wall area covered by the cabinet: the union of all interior
     * spaces that do not border the cabinet boundary and the front view of all
     * panels. The area is rounded to three digits behind the period.
     *
     * @param cabinet Cabinet to get wall area for.
     *
     * @return Total covered area.
     */
    static BigDecimal calculateWallArea( @NotNull final Kast cabinet )
    {
        final Rectangle2DUnion union = new Rectangle2DUnion();

        // Breadth-first walk over the divider spaces. The loop re-reads size() on each pass, so
        // children appended during the walk are also visited; an iterator-based loop would fail on
        // the concurrent change.
        final LinkedList<VerdeelRuimte> verdeelRuimtes = new LinkedList<VerdeelRuimte>();
        verdeelRuimtes.add( cabinet.getRootRuimte() );

        for ( int i = 0; i < verdeelRuimtes.size(); i++ )
        {
            final VerdeelRuimte verdeelRuimte = verdeelRuimtes.get( i );

            verdeelRuimtes.addAll( verdeelRuimte.getOpenruimtes() );

            // A space is added only when none of its four boundaries is a KastGrens, so spaces
            // touching the cabinet edge contribute nothing on their own.
            if ( ! ( verdeelRuimte.getGrensBoven()  instanceof KastGrens )
                 && ! ( verdeelRuimte.getGrensOnder()  instanceof KastGrens )
                 && ! ( verdeelRuimte.getGrensLinks()  instanceof KastGrens )
                 && ! ( verdeelRuimte.getGrensRechts()  instanceof KastGrens ) )
            {
                // Coordinates are divided by 1000 before being added. For example, a space from 0
                // to 600 in x and 0 to 720 in z adds a 0.6 by 0.72 rectangle, which is 0.432 in
                // area.
                final double x1 = verdeelRuimte.getKcsX1()/1000.0;
                final double z1 = verdeelRuimte.getKcsZ1()/1000.0;
                final double x2 = verdeelRuimte.getKcsX2()/1000.0;
                final double z2 = verdeelRuimte.getKcsZ2()/1000.0;
                union.add( x1, z1, x2-x1, z2-z1 );
            }
        }

        /*
         * Walk all panels.
         */
        cabinet.accept( new Visitor( cabinet.getROM(), null, false )
        {
            @Override
            public void visitProduct( final Product product )
            {
                if ( product instanceof Panel )
                {
                    final Panel panel = ( Panel ) product;

                    // Each panel's oriented box is converted to axis-aligned bounds and projected
                    // onto x and z. The union counts any overlap between panels and spaces only
                    // once.
                    final Bounds3D kcsBounds = GeometryTools.convertObbToAabb( panel.getP2p(), 0.0, 0.0, 0.0, panel.getDx(), panel.getDy(), panel.getDz() );
                    final double x = kcsBounds.v1.x / 1000.0;
                    final double y = kcsBounds.v1.z / 1000.0;
                    final double w = ( kcsBounds.v2.x - kcsBounds.v1.x ) / 1000.0;
                    final double h = ( kcsBounds.v2.z - kcsBounds.v1.z ) / 1000.0;
                    union.add( x, y, w, h );
                }
            }

            @Override
            public void visitHardwareApplication( final HardwareApplication hardwareApplication )
            {
            }

            @Override
            public void visitConnection( final AbstractPanelConnection connection )
            {
            }
        } );

        // The union area is converted to a BigDecimal with three decimals, so an area of 0.4324
        // becomes a three-decimal value such as 0.432.
        return BigDecimalTools.toBigDecimal( union.getSurfaceArea(), 3 );
    }

    /**
     * Returns the number of produced panels.
     *
     * @return Number of panels.
     */
    public int getPanelCount()
    {
        return _panelCount;
    }


    /**
     * Returns the number of used materials.
     *
     * @return Total number of materials
     */
    public int getMaterialCount()
    {
        return _materialCount;
    }

    /**
     * Returns the number of doors.
     *
     * @return Total number of doors.
     */
    public int getDoorCount()
    {
        return _doorCount;
    }

    /**
     * Returns the total number of drawers.
     *
     * @return Total number of drawers.
     */
    public int getDrawerCount()
    {
        return _drawerCount;
    }

    /**
     * Returns the total surface area of the shelf parts.
     *
     * @return Total surface area of shelf parts.
     */
    public BigDecimal getTotalShelfSurface()
    {
        return _totalShelfSurface;
    }

    /**
     * Returns the total perimeter of the shelf parts.
     *
     * @return Total perimeter of shelf parts.
     */
    public BigDecimal getTotalShelfLength()
    {
        return _totalShelfLength;
    }
}
