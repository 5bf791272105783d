package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.awt.ExtrudedObject2D;
import ab.j3d.control.AbstractBoxControlDelegate;
import ab.j3d.control.BoxControl;
import ab.j3d.control.BoxSide;
import ab.j3d.model.Box3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;

import com.zallavo.cabinet.rom.BoundedKastObject;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.configurator.DoorPositionBoxControlDelegate;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.CombinedCabinetLayoutProduct;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.CornerPanel;
import com.zallavo.interior.rom.CornerPanelPosition;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorView;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.product.configurator.controls.SelectionControl;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModelUI;
import com.zallavo.product.view.ProductViewSettings;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interior view that shows clickable placeholder boxes for the objects the current view action can
 * target. Controls are rebuilt on every scene update, and any control node not refreshed in that
 * pass is removed.
 */
public class InteriorViewControl
	extends InteriorView
{
	/** Current selected action. */
	@Nullable
	private ViewAction _action;

	/** Set of content node ID's for controls that are part of the currently selected action. */
	private final Set<Object> _knownControlNodeIds= new HashSet<>();

	/**
	 * Create view.
	 *
	 * @param resourceProvider Resource provider.
	 * @param scene            Scene to use.
	 * @param settings         View settings to use.
	 * @param project          Product model UI to use.
	 */
	@SuppressWarnings( "AssignmentToCollectionOrArrayFieldFromParameter" )
	public InteriorViewControl( @NotNull final ResourceProvider resourceProvider, @NotNull final Scene scene, @Nullable final ProductViewSettings settings, @Nullable final ProductModelUI project )
	{
		// The project UI is set only after the base view exists, and the view is made editable so
		// createControls attaches action and selection controls.
		super( resourceProvider, scene, settings );
		setUI( project );
		setEditable( true );
	}

	/**
	 * Get action that's currently defined.
	 *
	 * @return Action that's currently defined. {@code null} means that no action is defined.
	 */
	@Nullable
	public ViewAction getAction()
	{
		return _action;
	}

	/**
	 * Define action for a single click targeted at certain objects.
	 *
	 * @param action Action to define ({@code null} means no action is defined).
	 */
	public void setAction( @Nullable final ViewAction action )
	{
		// Setting the same action again is a no-op, so controls are not rebuilt and no exception
		// is raised a second time.
		if ( _action != action )
		{
			_action = action;

			// Controls must be rebuilt before the emptiness check below, because that check reads
			// the node IDs this rebuild leaves behind.
			updateControls();

			// An action with no target anywhere in the product is rejected. It is cleared before
			// throwing, so the view is never left holding an action that shows nothing.
			if ( ( action != null ) && _knownControlNodeIds.isEmpty() )
			{
				_action = null;
				throw new IllegalStateException( "noSpaceAvailable" );
			}
		}
	}

	/**
	 * Every scene rebuild is followed by a control rebuild, so placeholders follow the product
	 * geometry.
	 */
	@Override
	public void updateScene()
	{
		super.updateScene();
		updateControls();
	}

	public void updateControls()
	{
		// Collects the IDs of the nodes touched in this pass. With no action or no product it
		// stays empty, and every earlier control node is then removed as stale.
		final Set<Object> nodeIds = new HashSet<>();

		if ( _action != null )
		{
			final Product product = getProduct();
			if ( product != null )
				updateControls( product, nodeIds, _action );
		}

		// Nodes known from an earlier pass but not refreshed now are removed. This is what makes
		// the known-ID set represent the current action only.
		removeStaleNodes( nodeIds, _knownControlNodeIds );
	}

	/**
	 * Add/update controls for specified product.
	 *
	 * @param product Product to update controls for.
	 * @param nodeIds Content node ID's of updated nodes.
	 * @param action  View action that's currently being performed.
	 */
	protected void updateControls( @NotNull final Product product, @NotNull final Set<Object> nodeIds, @NotNull final ViewAction action )
	{
		// Update product composition.
		if ( product instanceof InteriorLayout )
		{
			final InteriorLayout interiorLayout = (InteriorLayout)product;
			// Product types other than these two get no action controls.
			updateInteriorLayoutControls( interiorLayout, nodeIds, action );
		}
		else if ( product instanceof CombinedCabinetLayoutProduct )
		{
			final CombinedCabinetLayoutProduct cabinetLayoutProduct = (CombinedCabinetLayoutProduct)product;
			updateCombinedCabinetLayoutControls( cabinetLayoutProduct, nodeIds, action );
		}
	}

	/**
	 * Add/update controls for specified interior layout.
	 *
	 * @param interiorLayout Interior layout to update controls for.
	 * @param nodeIds        Content node ID's of updated nodes.
	 * @param action         View action that's currently being performed.
	 */
	protected void updateInteriorLayoutControls( @NotNull final InteriorLayout interiorLayout, @NotNull final Set<Object> nodeIds, @NotNull final ViewAction action )
	{
		// Each section may hold a cabinet layout, a left corner cabinet, both or neither. Missing
		// parts are skipped.
		for ( final InteriorSection interiorSection : interiorLayout.getSections() )
		{
			// Update cabinet layout of this interior section, if present.
			final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
			if ( cabinetLayout != null )
				updateCabinetLayoutControls( cabinetLayout, nodeIds, action );

			// Update corner cabinet of this interior section, if present.
			final CornerCabinet cornerCabinet = interiorSection.getLeftCornerCabinet();
			if ( cornerCabinet != null )
				updateCornerCabinetControls( cornerCabinet, nodeIds, action );
		}
	}

	/**
	 * Add/update controls for specified combined cabinet layout.
	 *
	 * @param combinedCabinetLayoutProduct Combined cabinet layout to update controls for.
	 * @param nodeIds                      Content node ID's of updated nodes.
	 * @param action                       View action that's currently being performed.
	 */
	protected void updateCombinedCabinetLayoutControls( @NotNull final CombinedCabinetLayoutProduct combinedCabinetLayoutProduct, @NotNull final Set<Object> nodeIds, @NotNull final ViewAction action )
	{
		// Every combined cabinet belongs to one interior.
		final InteriorLayout interiorLayout = combinedCabinetLayoutProduct.getParent();

		// All sections of the parent interior are handled, not only the combined product's own
		// cabinets. Corner cabinets are not handled on this path.
		for ( final InteriorSection interiorSection : interiorLayout.getSections() )
		{
			// Update cabinet layout of this interior section, if present.
			final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
			if ( cabinetLayout != null )
				updateCabinetLayoutControls( cabinetLayout, nodeIds, action );
		}
	}

	/**
	 * Add/update controls for specified cabinet layout.
	 *
	 * @param cabinetLayout Cabinet layout to update controls for.
	 * @param nodeIds       Content node ID's of updated nodes.
	 * @param action        View action that's currently being performed.
	 */
	protected void updateCabinetLayoutControls( @NotNull final CabinetLayout cabinetLayout, @NotNull final Set<Object> nodeIds, @NotNull final ViewAction action )
	{
		// NOTE: map static sections to the same scope as dynamic cabinets scope.

		final InteriorSection interiorSection = cabinetLayout.getParent();
		final InteriorLayout interiorLayout = interiorSection.getParent();
		// Transforms are chained from the innermost to the outermost system: cabinet to cabinets,
		// cabinets to layout, layout to scene. Each operand on the left applies first.
		final Matrix3D layout2scene = getCombinedP2p( interiorLayout );
		final Matrix3D cabinets2layout = cabinetLayout.getP2p();
		final Matrix3D cabinets2scene = cabinets2layout.multiply( layout2scene );

		for ( final LayoutCabinet layoutCabinet : cabinetLayout.getCabinets() )
		{
			final Matrix3D cabinet2cabinets = layoutCabinet.getP2p();
			final Matrix3D cabinet2scene = cabinet2cabinets.multiply( cabinets2scene );

			// Recurses through the cabinet's space tree from its root space.
			createViewActionControls( layoutCabinet.getRootRuimte(), nodeIds, cabinet2scene, action );
		}
	}

	/**
	 * Create controls for objects/space that can be target of a certain action.
	 *
	 * @param space        Space to create controls for.
	 * @param nodeIds    Content node ID's of updated nodes.
	 * @param cabinet2scene Transform from cabinet coordinate system to scene coordinate system.
	 * @param action       View action to create controls for.
	 */
	private void createViewActionControls( @NotNull final VerdeelRuimte space, @NotNull final Set<Object> nodeIds, @NotNull final Matrix3D cabinet2scene, @NotNull final ViewAction action )
	{
		// A space's box is scaled to 0.99 and its objects' boxes to 1.01. This keeps an object's
		// placeholder just outside the space that contains it, so the object's box can be picked
		// over the space's.
		if ( action.isValidTarget( space ) )
			createOrUpdateBoundedKastObject( space, nodeIds, cabinet2scene, 0.99, 0.10, action );

		for ( final ObjectRuimte object : space.getObjecten() )
		{
			if ( action.isValidTarget( object ) )
				createOrUpdateBoundedKastObject( object, nodeIds, cabinet2scene, 1.01, 0.10, action );
		}

		// The fronts on the front side of the space (doors, flaps) are targets as well, e.g. of
		// the remove action; the rear panel is not.
		for ( final FrontRuimte frontArea : space.getFrontRuimtes() )
		{
			if ( frontArea.isAanVoorkant() )
			{
				for ( final FrontObject front : frontArea.getObjects() )
				{
					if ( action.isValidTarget( front ) )
						createOrUpdateBoundedKastObject( front, nodeIds, cabinet2scene, 1.01, 0.10, action );
				}
			}
		}

		// Child spaces are visited depth-first and share the same cabinet transform, because
		// bounds are in cabinet coordinates.
		for ( final VerdeelRuimte subSpace : space.getOpenruimtes() )
			createViewActionControls( subSpace, nodeIds, cabinet2scene, action );
	}

	/**
	 * Builds a box for the object, shrunk or grown by scale in X and Z around its centre and
	 * padded by margin on both Y sides. Example: sizeX 100 at scale 0.99 gives width 99, shifted
	 * by 0.5 so it stays centred. Nothing is created when the action gives no appearance.
	 */
	private void createOrUpdateBoundedKastObject( @NotNull final BoundedKastObject object, @NotNull final Collection<Object> nodeIds, @NotNull final Matrix3D cabinet2scene, final double scale, final double margin, final ViewAction action )
	{
		final Appearance appearance = action.getAppearance( object );
		if ( appearance != null )
		{
			final Bounds3D bounds = object.getKcsBounds();
			final Matrix3D space2cabinet = Matrix3D.getTranslation( bounds.minX() + ( bounds.sizeX() * ( 1.0 - scale ) / 2.0 ), bounds.minY() - margin, bounds.minZ() + ( bounds.sizeZ() * ( 1.0 - scale ) / 2.0 ) );
			final Matrix3D space2scene = space2cabinet.multiply( cabinet2scene );
			// The scale is applied to deltaY here, while X and Z use sizeX and sizeZ.
			final Box3D box = new Box3D( bounds.sizeX() * scale, ( bounds.deltaY() * scale ) + ( 2.0 * margin ), bounds.sizeZ() * scale, null, appearance );
			createOrUpdateNode( object, space2scene, box, false, nodeIds );
		}
	}

	/**
	 * Add/update controls for specified corner cabinet.
	 *
	 * @param cornerCabinet Corner cabinet to update controls for.
	 * @param nodeIds       Content node ID's of updated nodes.
	 * @param action        View action that's currently being performed.
	 */
	protected void updateCornerCabinetControls( @NotNull final CornerCabinet cornerCabinet, @NotNull final Collection<Object> nodeIds, @NotNull final ViewAction action )
	{
		// The first position's panels provide the outline for every position. This needs at least
		// one position, or get(0) throws.
		final List<CornerPanelPosition> positions = cornerCabinet.getPanelPositions();

		final double margin = 0.1;
		final List<Shape> cornerPanelShapes = new ArrayList<>();
		for ( final CornerPanel floorPanel : positions.get( 0 ).getPanels() )
		{
			final Path3D cornerPanelOutline = floorPanel.getOutline();
			// The outline is copied before it is grown by the margin, so the panel's own outline
			// is not changed.
			final Path3D cornerPanelOutlineWithMargin = Path3DTools.adjustPath( cornerPanelOutline.createConstantClone(), margin );
			final Path3D transformedOutline = cornerPanelOutlineWithMargin.getTransformedClone( floorPanel.getP2p() );
			cornerPanelShapes.add( Path3DTools.convertToShape( transformedOutline ) );
		}

		for ( final CornerPanelPosition position : positions )
		{
			final Appearance appearance = action.getAppearance( position );
			if ( appearance != null )
			{
				final Matrix3D p2p = position.getP2p().multiply( cornerCabinet.getCombinedP2p() );
				final Node3D combinedCornerPanelGeometry = new Node3D();
				for ( final Shape cornerPanelShape : cornerPanelShapes )
				{
					// The extrusion depth is the position's thickness plus the margin on both
					// faces, so the placeholder encloses the panel.
					final ExtrudedObject2D cornerPanelGeometry = new ExtrudedObject2D( cornerPanelShape, new Vector3D( 0, 0, position.getDz() + margin * 2 ), null, appearance, appearance, appearance, 1.0, false, false, true );
					combinedCornerPanelGeometry.addChild( cornerPanelGeometry );
				}

				// Shifts the node back by the margin in every axis, rotated into the position's
				// frame, so the margin-grown shape straddles the panel.
				final ContentNode contentNode = createOrUpdateNode( position, p2p.minus( p2p.rotate( margin, margin, margin ) ), combinedCornerPanelGeometry, false, nodeIds );
				createControls( contentNode, position );
			}
		}
	}

	/**
	 * Create control to attach to specified content node.
	 *
	 * @param contentNode Content node to attach control to.
	 * @param object      Object to create control for.
	 */
	@Override
	protected void createControls( @NotNull final ContentNode contentNode, @NotNull final Object object )
	{
		// Sliding doors always get a position control, even when the view is not editable or an
		// action is active. A control set below replaces it on the same node.
		if ( object instanceof SlidingDoor )
			createDoorPositionControl( contentNode, (SlidingDoor)object );

		if ( isEditable() )
		{
			// Check if action has been defined.
			if ( _action != null )
			{
				// The action's control, which may be null, takes the place of the default
				// selection control.
				contentNode.setControl( _action.getControl( this, contentNode, object ) );
			}
			else if ( ( object instanceof DrawerArea ) || ( object instanceof CornerPanelPosition ) )
			{
				final BoxControl control = new BoxControl( contentNode, false );
				control.setTag( object );

				control.setListener( new SelectionControl( (RomObject)object ) );

				contentNode.setControl( control );
			}
		}
	}

	/**
	 * Lets sliding doors be dragged from any box side. Top and bottom drag in a plane and the
	 * other sides along their normal. It is turned off while fronts are shown translucent.
	 */
	protected void createDoorPositionControl( final ContentNode contentNode, final SlidingDoor door )
	{
		final AbstractBoxControlDelegate doorPositionDelegate = new DoorPositionBoxControlDelegate( door )
		{
			@Override
			public boolean isEnabled()
			{
				final ProductViewSettings viewSettings = InteriorViewControl.this.getViewSettings();
				return ( viewSettings == null ) || ( !viewSettings.isTranslucentFronts() );
			}
		};

		final BoxControl control = new BoxControl( contentNode );
		control.setListener( BoxSide.Side.FRONT  , doorPositionDelegate, BoxSide.Behavior.NORMAL );
		control.setListener( BoxSide.Side.REAR   , doorPositionDelegate, BoxSide.Behavior.NORMAL );
		control.setListener( BoxSide.Side.TOP    , doorPositionDelegate, BoxSide.Behavior.PLANE );
		control.setListener( BoxSide.Side.BOTTOM , doorPositionDelegate, BoxSide.Behavior.PLANE );
		control.setListener( BoxSide.Side.LEFT   , doorPositionDelegate, BoxSide.Behavior.NORMAL );
		control.setListener( BoxSide.Side.RIGHT  , doorPositionDelegate, BoxSide.Behavior.NORMAL );

		contentNode.setControl( control );
	}
}
