/*
 * Builds the cabinet-specific steps of a product view hierarchy. Each call to addToHierarchyStep
 * reads the current ancestor and node from the shared HierarchyState. Depending on the ancestor's
 * type, it may add a named or numbered node. It then writes a possibly different ancestor and node
 * back, so the next step continues from there. Drawers, drawer fronts and door panels get numbered
 * nodes that carry their opening properties. Some other types only redirect the ancestor to an
 * owning object and add no node.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Node3D;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.PartHardwareApplication;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.HierarchyBuilder;
import com.zallavo.product.view.HierarchyState;
import com.zallavo.product.view.ProductViewHierarchyBuilder;
import com.rentario.rom.RomObject;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the {@link HierarchyBuilder} hierarchy for a {@link Kast}.
 */
public class CabinetHierarchyBuilder
extends ProductViewHierarchyBuilder
{
    @Override
    protected void addToHierarchyStep( @NotNull final HierarchyState hierarchyState, @NotNull final HierarchyBuilder hierarchyBuilder, @NotNull final Function<RomObject, String> objectNaming )
    {
        // The state must already hold both an ancestor and a node; requireNonNull throws a
        // NullPointerException if either is missing.
        final RomObject ancestor = Objects.requireNonNull( hierarchyState.getAncestor() );
        Node3D node = Objects.requireNonNull( hierarchyState.getNode() );

        final RomObject modifiedAncestor;
        if ( ( ancestor instanceof AbstractDrawer ) || ( ancestor instanceof LadeFront ) )
        {
            // A drawer front is mapped to its drawer, so a drawer and its front both produce a
            // "drawer" node for the same drawer; the ancestor written back is still the original
            // object.
            final AbstractDrawer drawer = ( ancestor instanceof LadeFront ) ? ( (LadeFront)ancestor ).getDrawer() : (AbstractDrawer)ancestor;
            node = addDrawerNode( hierarchyBuilder, drawer, node );
            modifiedAncestor = ancestor;
        }
        else if ( ancestor instanceof DeurPaneel )
        {
            final DeurPaneel doorPanel = (DeurPaneel)ancestor;
            // The door node replaces the current node; the door panel itself stays as ancestor.
            node = addDoorNode( hierarchyBuilder, doorPanel, node );
            modifiedAncestor = ancestor;
        }
        else if ( ancestor instanceof VerdeelRuimte )
        {
            // Don't add empty nodes for divider spaces.
            modifiedAncestor = ( ancestor.getParent() == null ) ? ( (VerdeelRuimte)ancestor ).getKast() : ancestor;
        }
        else if ( ancestor instanceof RetractableShelf )
        {
            // The retractable shelf gets its own named node, but the ancestor written back is its
            // connected shelf, not the retractable shelf.
            node = hierarchyBuilder.add( objectNaming.apply( ancestor ), node );
            modifiedAncestor = ( (RetractableShelf)ancestor ).getConnectedShelf();
        }
        else if ( ancestor instanceof ObjectRuimte )
        {
            // Object spaces get a plain named node and keep themselves as ancestor.
            node = hierarchyBuilder.add( objectNaming.apply( ancestor ), node );
            modifiedAncestor = ancestor;
        }
        else if ( ancestor instanceof BoxedAccessoire )
        {
            // Boxed accessories are handled the same way as object spaces.
            node = hierarchyBuilder.add( objectNaming.apply( ancestor ), node );
            modifiedAncestor = ancestor;
        }
        else if ( ancestor instanceof Kast )
        {
            // A cabinet gets a numbered "cabinet" node, and only when that node exists is a
            // further "cabinets" node added with it; the latter becomes the state's node,
            // otherwise null is stored.
            node = hierarchyBuilder.addNumbered( "cabinet", ancestor, node );
            modifiedAncestor = ancestor;
            if ( node != null )
            {
                node = hierarchyBuilder.add( "cabinets", node );
            }
        }
        else if ( ancestor instanceof PartHardwareApplication )
        {
            final PartHardwareApplication partHardwareApplication = (PartHardwareApplication)ancestor;
            final PartUsage partUsage = partHardwareApplication.getParent();
            // Hardware applied to a part that sits inside a parent product (level above zero) is
            // attributed to that product; at level zero the application itself stays the ancestor.
            // No node is added either way.
            modifiedAncestor = ( partUsage.getParentProductLevel() > 0 ) ? partUsage.getParentProduct() : ancestor;
        }
        else if ( ancestor instanceof AbstractPanelConnection )
        {
            // Panel connections add no node and are replaced by their parent product.
            modifiedAncestor = ( (AbstractPanelConnection)ancestor ).getParentProduct();
        }
        else
        {
            // Any other type passes through unchanged and adds no node.
            modifiedAncestor = ancestor;
        }

        // The written-back node can be null when a numbered add returned null.
        hierarchyState.setAncestor( modifiedAncestor );
        hierarchyState.setNode( node );
    }


    /**
     * Add node for the given {@link AbstractDrawer}.
     *
     * @param hierarchyBuilder Builder for the hierarchy.
     * @param drawer           Drawer to add node for.
     * @param node             Parent node.
     *
     * @return Child node.
     */
    @Nullable
    private Node3D addDrawerNode( @NotNull final HierarchyBuilder hierarchyBuilder, @NotNull final AbstractDrawer drawer, @NotNull final Node3D node )
    {
        // When addNumbered returns null, no properties are set and null is returned to the caller.
        Node3D result = hierarchyBuilder.addNumbered( "drawer", drawer, node );
        if ( result != null )
        {
            result.setProperty( "open", drawer.getMaximumOpenDistance() );

            final Product parentProduct = drawer.getProduct();
            // Front-side drawers open along negative Y and others along positive Y in product
            // coordinates. The vector is rotated by the product's combined p2p, so the stored
            // direction is in that transform's frame.
            final Vector3D openDirection = ( drawer.isAanVoorkant() ? Vector3D.NEGATIVE_Y_AXIS : Vector3D.POSITIVE_Y_AXIS );
            final Matrix3D combinedP2p = parentProduct.getCombinedP2p();
            result.setProperty( "openDirection", combinedP2p.rotate( openDirection ) );

            // Only inner drawers inside a drawer area get a "behind" property. The drawer just
            // before this one in the area's list is taken as the one in front; for drawers [A, B,
            // C], C is behind B.
            if ( drawer.isInnerDrawer() && ( drawer instanceof AbstractDrawerAreaDrawer ) )
            {
                DrawerArea drawerArea = ( (AbstractDrawerAreaDrawer)drawer ).getParent();
                List<AbstractDrawerAreaDrawer> drawers = drawerArea.getDrawers();
                int ixdr = drawers.indexOf( drawer );
                // indexOf gives -1 when the drawer is absent and 0 for the first drawer; neither
                // has a predecessor, so both skip this.
                if ( ixdr >= 1 )
                {
                    final AbstractDrawerAreaDrawer frontDrawer = drawers.get( ixdr - 1 );
                    // get only finds nodes that were already added, so "behind" is set only if the
                    // front drawer's node exists by now. The name falls back to an empty string
                    // when the property is absent.
                    Node3D frontDrawerNode = hierarchyBuilder.get( "drawer", frontDrawer );
                    if ( frontDrawerNode != null )
                    {
                        result.setProperty( "behind", frontDrawerNode.getProperty( "name", "" ) );
                    }
                }
            }
        }

        return result;
    }


    /**
     * Add node for the given {@link DeurPaneel}.
     *
     * @param hierarchyBuilder Builder for the hierarchy.
     * @param doorPanel        Door panel to add node for.
     * @param node             Parent node.
     *
     * @return Child node.
     */
    @Nullable
    private Node3D addDoorNode( @NotNull final HierarchyBuilder hierarchyBuilder, @NotNull final DeurPaneel doorPanel, @NotNull final Node3D node )
    {
        Node3D result = hierarchyBuilder.addNumbered( "cabinetDoor", doorPanel, node );
        if ( result != null )
        {
            result.setProperty( "type", "swinging" );
            result.setProperty( "p2p", doorPanel.getP2p() );
            result.setProperty( "parentP2p", doorPanel.getParentProduct().getCombinedP2p() );
            result.setProperty( "openPivot", doorPanel.getOpenPivot() );
            result.setProperty( "openDirection", doorPanel.getOpenDirection() );
            result.setProperty( "openTranslation", doorPanel.getOpenTranslation() );
            // Flap fronts are capped at 90; other doors use their own maximum opening.
            final int maximumOpening = ( ( doorPanel.getParent().getFrontObject() instanceof Flap ) ? 90 : doorPanel.getMaximumOpening() );
            // The current opening is clamped to that cap, e.g. an opening of 110 on a flap stores
            // min(110, 90) = 90.
            result.setProperty( "opening", Math.min( doorPanel.getOpening(), maximumOpening ) );
            result.setProperty( "maximumOpening", maximumOpening );

            // The hinge side is stored as the numbered name of the panel that carries the hinge,
            // built the same way numbered node names are.
            result.setProperty( "hingeSide", HierarchyBuilder.getNumberedName( "hingeSide", doorPanel.getHingeFrontPositionSide().getPanel() ) );
        }
        return result;
    }
}
