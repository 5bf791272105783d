/*
 * Maps interior model objects onto named scene-graph nodes, one hierarchy step at a time.
 * addToHierarchyStep reads the current ancestor object and node from the shared HierarchyState,
 * picks a branch by the ancestor's runtime type, adds nodes through the HierarchyBuilder and
 * writes the resulting ancestor and node back into the state. The private helpers create door,
 * cabinet, corner cabinet and section nodes and set the properties they carry. Any type not
 * handled here goes to the CabinetHierarchyBuilder step.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Node3D;

import com.zallavo.cabinet.rom.CabinetHierarchyBuilder;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.product.view.HierarchyBuilder;
import com.zallavo.product.view.HierarchyState;
import com.rentario.rom.RomObject;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class adds {@link RomObject}s to a {@link HierarchyBuilder}.
 */
public class InteriorHierarchyBuilder
extends CabinetHierarchyBuilder
{
	/**
	 * Construct new hierarchy builder.
	 */
	public InteriorHierarchyBuilder()
	{
	}

	/**
	 * Branches are tested in order and the first instanceof match wins, so an object matching
	 * several tests takes the earlier branch. Only the door branch moves the ancestor itself; the
	 * fallback branch reads back whatever the superclass step left in the state.
	 */
	@Override
	protected void addToHierarchyStep( final @NotNull HierarchyState state , final @NotNull HierarchyBuilder hierarchyBuilder , final @NotNull Function<RomObject, String> objectNaming )
	{
		// The state must hold both values on entry, or requireNonNull throws a
		// NullPointerException.
		RomObject ancestor = Objects.requireNonNull( state.getAncestor() );
		Node3D    node     = Objects.requireNonNull( state.getNode() );

		// Fixed door elements skip this branch and are tested against the remaining ones.
		if ( ( ancestor instanceof AbstractDoor ) && !( ancestor instanceof FixedDoorElement ) )
		{
			final AbstractDoor door = (AbstractDoor) ancestor;
			node = addDoorNode( hierarchyBuilder , door , node );

			// If no door node was added, the ancestor stays on the door and null is stored as the
			// state's node.
			if ( node != null )
			{
				// Climbs two levels: the door's parent is numbered under "doors", then the
				// ancestor moves on to the grandparent, so the next step starts above both.
				ancestor = ancestor.getParent();
				node = hierarchyBuilder.addNumbered( "doors" , ancestor , node );
				ancestor = ancestor.getParent();
			}
		}
		else if ( ancestor instanceof AbstractDoorConfiguration )
		{
			node = hierarchyBuilder.add( "hardwareKit" , node );
		}
		else if ( ( ancestor instanceof CornerPanelPosition ) || ( ancestor instanceof CornerCabinetAccessory ) )
		{
			node = hierarchyBuilder.add( objectNaming.apply( ancestor ) , node );
		}
		else if ( ancestor instanceof CornerFrontCabinet )
		{
			node = hierarchyBuilder.addNumbered( "cornerFronts" , ancestor , node );
			if ( node != null )
			{
				node.setProperty( "left" , ( (CornerFrontCabinet) ancestor ).isLeft() );
			}
		}
		else if ( ancestor instanceof Kast )
		{
			node = addCabinetNode( hierarchyBuilder , (Kast) ancestor , node );
		}
		else if ( ancestor instanceof CornerCabinet )
		{
			node = addCornerCabinetNode( hierarchyBuilder , (CornerCabinet) ancestor , node );
		}
		else if ( ancestor instanceof InteriorSectionEndPanel )
		{
			node = hierarchyBuilder.add( "endPanels" , node );
		}
		else if ( ancestor instanceof InteriorSection )
		{
			node = addInteriorSectionNode( hierarchyBuilder , (InteriorSection) ancestor , node );
		}
		else
		{
			super.addToHierarchyStep( state , hierarchyBuilder , objectNaming );

			// The superclass step changed the state directly, so it is read back here; the writes
			// below then store the same values again.
			ancestor = state.getAncestor();
			node     = state.getNode();
		}

		// Written back in every branch, including a null node returned by a helper.
		state.setAncestor( ancestor );
		state.setNode( node );
	}

	/**
	 * Add door node.
	 *
	 * @param hierarchyBuilder Collects hierarchy elements.
	 * @param door             The door itself.
	 * @param node             The parent node.
	 *
	 * @return The added node.
	 */
	@Nullable
	private Node3D addDoorNode( final @NotNull HierarchyBuilder hierarchyBuilder , final @NotNull AbstractDoor door , final @NotNull Node3D node )
	{
		// The node name uses the global door index, while the doorIndex property records
		// getDoorIndex; the two can differ.
		final int doorIndex = door.getGlobalDoorIndex();

		final Node3D doorNode = hierarchyBuilder.add( "interiorDoor" + doorIndex , node );
		if ( doorNode != null )
		{
			final Matrix3D p2p = door.getP2p();

			doorNode.setProperty( "doorIndex" , door.getDoorIndex() );
			doorNode.setProperty( "width" , door.getWidth() );
			doorNode.setProperty( "p2p" , p2p );
			// The front is the negative Y axis rotated by the door's p2p.
			doorNode.setProperty( "front" , p2p.rotate( Vector3D.NEGATIVE_Y_AXIS ) );

			if ( door instanceof SlidingDoor )
			{
				final SlidingDoor slidingDoor = (SlidingDoor) door;
				doorNode.setProperty( "type" , "sliding" );
				doorNode.setProperty( "trackIndex" , slidingDoor.getTrackIndex() );
				doorNode.setProperty( "position" , door.getPosition() );
				doorNode.setProperty( "visualPosition" , slidingDoor.getVisualPosition() );
				doorNode.setProperty( "minimumPosition" , slidingDoor.getMinimumPosition() );
				doorNode.setProperty( "maximumPosition" , slidingDoor.getMaximumPosition() );
				doorNode.setProperty( "preferOpenToLeft" , ( (SlidingDoor) door ).isPreferOpenToLeft() );
				// Unlike front, the drag plane normal is the fixed negative Y axis, not rotated by
				// p2p.
				doorNode.setProperty( "dragPlaneNormal" , Vector3D.NEGATIVE_Y_AXIS );
			}
			else if ( door instanceof SwingingDoor )
			{
				final SwingingDoor swingingDoor = (SwingingDoor) door;
				doorNode.setProperty( "type" , "swinging" );
				doorNode.setProperty( "parentP2p" , door.getProduct().getCombinedP2p() );
				doorNode.setProperty( "openPivot" , swingingDoor.getOpenPivot() );
				doorNode.setProperty( "openDirection" , swingingDoor.getOpenDirection() );
				// Swinging doors always get a zero openTranslation; pivot, direction and angles
				// describe the opening. Door types that are neither sliding nor swinging get only
				// the four common properties.
				doorNode.setProperty( "openTranslation" , Vector3D.ZERO );
				doorNode.setProperty( "opening" , swingingDoor.getOpeningAngle() );
				doorNode.setProperty( "maximumOpening" , swingingDoor.getMaximumOpeningAngle() );
			}
		}

		return doorNode;
	}

	@Nullable
	private Node3D addCabinetNode( final @NotNull HierarchyBuilder hierarchyBuilder , final @NotNull Kast cabinet , final @NotNull Node3D node )
	{
		// The "cabinets" node is chained onto the numbered cabinet node and is what the method
		// returns, so the caller continues from that grouping node.
		Node3D lastNode = hierarchyBuilder.addNumbered( "cabinet" , cabinet , node );

		if ( lastNode != null )
		{
			// Only layout cabinets get properties; this walks parent CabinetLayout,
			// InteriorSection and InteriorLayout and dereferences each.
			if ( cabinet instanceof LayoutCabinet )
			{
				final LayoutCabinet layoutCabinet = (LayoutCabinet)cabinet;
				final CabinetLayout cabinetLayout = layoutCabinet.getParent();
				final InteriorSection interiorSection = cabinetLayout.getParent();
				final InteriorLayout interiorLayout = interiorSection.getParent();

				final Matrix3D p2p = interiorSection.getP2p();
				lastNode.setProperty( "front" , p2p.rotate( Vector3D.NEGATIVE_Y_AXIS ) );
				// With three sections, indices 0 and 2 give true and the middle section 1 gives
				// false; any other section count gives false.
				lastNode.setProperty( "seeThroughRear" , ( interiorLayout.getNumberOfSections() == 3 ) && ( interiorSection.getSectionIndex() != 1 ) );
				lastNode.setProperty( "section" , interiorSection.getSectionIndex() );
			}
		}

		if ( lastNode != null )
		{
			lastNode = hierarchyBuilder.add( "cabinets" , lastNode );
		}

		return lastNode;
	}

	@Nullable
	private Node3D addCornerCabinetNode( final @NotNull HierarchyBuilder hierarchyBuilder , final @NotNull CornerCabinet cornerCabinet , final @NotNull Node3D parentNode )
	{
		Node3D lastNode = hierarchyBuilder.addNumbered( "cabinet" , cornerCabinet , parentNode );

		if ( lastNode != null )
		{
			final InteriorSection    leftSection    = cornerCabinet.getLeftSection();
			final InteriorSection    rightSection   = cornerCabinet.getRightSection();
			// The layout is taken from the left section only.
			final InteriorLayout     interiorLayout = leftSection.getParent();
			final Matrix3D           leftP2p        = leftSection.getP2p();
			final Matrix3D           rightP2p       = rightSection.getP2p();
			final Vector3D           leftFront      = leftP2p.rotate( Vector3D.NEGATIVE_Y_AXIS );
			final Vector3D           rightFront     = rightP2p.rotate( Vector3D.NEGATIVE_Y_AXIS );

			// The front is the normalized sum of both section fronts, e.g. fronts (0,-1,0) and
			// (1,0,0) give about (0.707,-0.707,0), midway between them.
			lastNode.setProperty( "front" , leftFront.plus( rightFront ).normalize() );
			// Unlike a plain cabinet, a corner cabinet is see-through whenever the layout has
			// three sections, whichever sections it joins.
			lastNode.setProperty( "seeThroughRear" , interiorLayout.getNumberOfSections() == 3 );
			lastNode.setProperty( "leftSection" , leftSection.getSectionIndex() );
			lastNode.setProperty( "rightSection" , rightSection.getSectionIndex() );
		}

		if ( lastNode != null )
		{
			lastNode = hierarchyBuilder.add( "cabinets" , lastNode );
		}

		return lastNode;
	}

	@Nullable
	private Node3D addInteriorSectionNode( final @NotNull HierarchyBuilder hierarchyBuilder , final @NotNull InteriorSection interiorSection , final @NotNull Node3D node )
	{
		// The section node is returned as is, with no grouping node chained on as for cabinets.
		final Node3D sectionNode = hierarchyBuilder.addNumbered( "interiorSection" , interiorSection , node );

		if ( sectionNode != null )
		{
			sectionNode.setProperty( "cabinetDepth" , interiorSection.getCabinetDepth() );
			sectionNode.setProperty( "p2p" , interiorSection.getP2p() );
		}

		return sectionNode;
	}

}
