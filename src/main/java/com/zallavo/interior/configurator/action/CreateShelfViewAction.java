package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.ParametricObject3D;
import ab.j3d.model.Transform3D;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.PanelRuimte;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.CornerPanelPosition;
import com.zallavo.interior.rom.InteriorController;
import com.zallavo.interior.rom.SnappingGrid;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.xml.geometry.Geometry;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a configuration action for creating a new horizontal or vertical shelf
 * in a {@link VerdeelRuimte} or a horizontal shelf in a {@link CornerCabinet}.
 */
public class CreateShelfViewAction
	extends ViewAction
{
	/**
	 * Object ID (geometry path) of 3D object for corner panel.
	 */
	private static final String CORNER_PANEL_GEOMETRY = "molds/hoekschap";

	/**
	 * Whether corner cabinets are supported drop targets for the action.
	 */
	private final boolean _supportCorners;

	/**
	 * Is this a horizontal shelf action? If not, it's a vertical shelf action.
	 */
	private final boolean _horizontal;

	/**
	 * Material of the shelf being placed (e.g. for glass shelves). When
	 * {@code null}, the default material is used.
	 */
	private Material _material = null;

	/**
	 * Create new view action.
	 *
	 * @param bundle Resource bundle to use for translations of object members.
	 * @param bundleKeyPrefix Resource bundle key prefix for translations of object members.
	 * @param supportCorners Whether corner cabinets are supported drop targets for the action.
	 * @param horizontal Is this a horizontal shelf action? ({@code false} means it's an vertical directed shelf action).
	 */
	public CreateShelfViewAction( final ResourceBundle bundle, final String bundleKeyPrefix, final boolean supportCorners, final boolean horizontal )
	{
		super( bundle, bundleKeyPrefix );

		_supportCorners = supportCorners;
		_horizontal = horizontal;
	}

	/**
	 * Get material of the shelf being placed (e.g. for glass shelves). When
	 * {@code null}, calling {@link #getMaterial(Object)} will return the default
	 * material for the given target.
	 *
	 * @return Material of the shelf being placed.
	 */
	public Material getMaterial()
	{
		return _material;
	}

	/**
	 * Get material of the shelf being placed for a certain target. Calling
	 * this method never yields {@code null}: if {@link #_material} is
	 * {@code null}, the default material for the target is returned.
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Material of the shelf being placed.
	 */
	@NotNull
	private Material getMaterial( final Object target )
	{
		Material result = _material;
		if ( result == null )
		{
			if ( target instanceof CornerCabinet )
			{
				result = ((CornerCabinet)target).getShelfMaterial();
			}
			else if ( target instanceof VerdeelRuimte )
			{
				// Horizontal shelves default to the cabinet's shelf material and vertical ones to
				// its wall material.
				result = _horizontal ? ((VerdeelRuimte)target).getKast().getShelfMaterial() : ((VerdeelRuimte)target).getKast().getWallMaterial();
			}
			else
			{
				// Reached only when no material is set and the target is neither type; with a
				// material set, any target is accepted here.
				throw new IllegalArgumentException( "Unsupported target: " + target );
			}
		}
		return result;
	}

	/**
	 * Set material of the shelf being placed (e.g. for glass shelves). Setting
	 * {@code null} means the default material for the target is used.
	 *
	 * @param material Material of the shelf being placed.
	 */
	public void setMaterial( final Material material )
	{
		_material = material;
	}

	/**
	 * Check if a target supports drop operations for the configuration action.
	 * The drop target can be a {@link VerdeelRuimte} or a {@link CornerCabinet}.
	 *
	 * A {@link VerdeelRuimte} must be empty and higher than the shelf thickness.
	 * For horizontal shelves, the left and right borders must also contain
	 * constructive panels.
	 *
	 * Corner cabinets are only accepted for horizontal non-glass shelves when
	 * corner support is enabled.
	 *
	 * @param target Drop target to be tested.
	 *
	 * @return {@code true} if the target supports the configuration action.
	 */
	@Override
	public boolean isValidTarget( @NotNull final Object target )
	{
		boolean result;
		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			// The space must be empty and strictly higher than the board, so a shelf exactly as
			// high as the space is refused.
			result = space.getObjecten().isEmpty() &&
			         (space.getGrens().getHoogte() > getMaterial( target ).getTotalThickness());
			if ( result && _horizontal ) // check adjacent panels if horizontal
			{
				final AugmentedArrayList<DesignPanel> borderPanels = new AugmentedArrayList<>();
				// A horizontal shelf needs a constructive panel on each side to rest on. Each side
				// fails if the border panels cannot be collected or are all non-constructive; an
				// empty list also fails.
				result = space.getGrenspanelen( Ruimte.Kant.LINKS, borderPanels ) && containsConstructivePanels( borderPanels );
				if ( result )
				{
					// The list is reused, so it is cleared to keep the left panels from counting
					// for the right side.
					borderPanels.clear();
					result = space.getGrenspanelen( Ruimte.Kant.RECHTS, borderPanels ) && containsConstructivePanels( borderPanels );
				}
			}
		}
		else
		{
			// A non-null material marks a glass shelf, and glass is never offered for corner
			// cabinets.
			result = _supportCorners && _horizontal && !isGlassShelf() && target instanceof CornerCabinet;
		}

		return result;
	}

	/**
	 * Check whether the given set of border panels contains any constructive
	 * panels (i.e. panels *other* than non-constructive buffer layers).
	 *
	 * @param panels Panels to check.
	 *
	 * @return {@code true} if one or more panels if constructive; {@code false} otherwise.
	 */
	private static boolean containsConstructivePanels( @NotNull final Collection<DesignPanel> panels )
	{
		boolean result = false;

		for ( final DesignPanel borderPanel : panels )
		{
			if ( !borderPanel.getMaterialType().isNonConstructive() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Get (optional) valid ranges for positioning at a specific axis.
	 *
	 * @param target Drop target.
	 *
	 * @return Valid ranges for object measure. Must be a multiple of 2 entries
	 *         long {@code [2n]}.
	 *
	 *         If {@code null} is returned, the default range is assumed unconstraint.
	 */
	@Override
	public List<Double> getValidRanges( final Object target )
	{
		final List<Double> result;

		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			final Kast cabinet = space.getKast();
			final double minimumPanelDistance = cabinet.getProductSettings().getMinimumPanelDistance();
			final Material material = getMaterial( target );
			final double spaceSize = _horizontal ? (space.getKcsZ2() - space.getKcsZ1()) : (space.getKcsX2() - space.getKcsX1());
			final RomObject bottomBorder = space.getGrensOnder().getParent();
			// The minimum panel distance from the bottom applies to vertical shelves, and to
			// horizontal ones only above an automatically divided object. Otherwise a horizontal
			// shelf may rest on the bottom at 0.
			final double min = (!_horizontal || ((bottomBorder instanceof ObjectRuimte) &&
			                                     ((ObjectRuimte)bottomBorder).isAutomatischVerdeeld())) ? minimumPanelDistance : 0;
			// The upper limit keeps the minimum distance between the shelf's top face and the end
			// of the space.
			final double max = spaceSize - minimumPanelDistance - material.getTotalThickness();
			result = Arrays.asList( min, max );
		}
		else if ( target instanceof CornerCabinet )
		{
			final CornerCabinet cabinet = (CornerCabinet)target;
			final List<CornerPanelPosition> panelPositions = cabinet.getPanelPositions();
			final double minimumPanelDistance = cabinet.getProductSettings().getMinimumPanelDistance();
			final BoardAndEdgebandMaterial material = cabinet.getShelfMaterial();

			result = new ArrayList<Double>();

			// Position 0 is the bottom reference. The first free gap starts at its top face, and
			// its get(0) throws on an empty list.
			double z1 = panelPositions.get( 0 ).getZ() + panelPositions.get( 0 ).getDz();

			for ( int i = 1; i < panelPositions.size(); ++i )
			{
				final CornerPanelPosition position = panelPositions.get( i );
				final double z2 = position.getZ();
				// A range is added only where the gap holds the board plus the minimum distance on
				// both sides. For example, a gap of 0.1 with board 0.018 and distance 0.03 gives
				// [z1+0.03, z2-0.048]. A gap of 0.07 or less adds nothing, so the result may be
				// empty.
				if ( z2 - z1 > material.getTotalThickness() + 2 * minimumPanelDistance )
				{
					result.add( z1 + minimumPanelDistance );
					result.add( z2 - minimumPanelDistance - material.getTotalThickness() );
				}
				// Z2 is the bottom of the next panel, so the next gap is measured from that
				// panel's top.
				z1 = z2 + position.getDz();
			}
		}
		else
		{
			result = super.getValidRanges( target );
		}

		return result;
	}

	/**
	 * Get axis that defines the range (calculated by {@link #getValidRanges(Object)}).
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Axis that defines the range (calculated by {@link #getValidRanges(Object)}).
	 */
	@Override
	public Vector3D getRangeAxis( final Object target )
	{
		// Must match the axis that getValidRanges measures along: Z for horizontal shelves and X
		// for vertical ones.
		return _horizontal ? Vector3D.POSITIVE_Z_AXIS : Vector3D.POSITIVE_X_AXIS;
	}

	/**
	 * Get snapping grid to use during this configuration action (or
	 * {@code null} for no grid).
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Snapping grid (or {@code null} for no grid).
	 */
	@Override
	@Nullable
	public SnappingGrid getGrid( final Object target )
	{
		// Vertical shelves never snap to a grid.
		return _horizontal ? super.getGrid( target ) : null;
	}

	/**
	 * Calculate the horizontal offset of the grid relative to the default
	 * position of the dragged object.
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Horizontal offset of the grid relative to a specific position on the object at the drag point.
	 */
	@Override
	public double getGridOffset( final Object target )
	{
		double result = 0;
		final SnappingGrid grid = getGrid( target );
		if ( grid != null )
		{
			final Material material = getMaterial( target );
			// Glass is passed on so the grid offset can differ from that of regular shelves.
			final boolean glassShelf = isGlassShelf();
			if ( target instanceof VerdeelRuimte )
			{
				result = InteriorController.getSnappingGridOffset( (VerdeelRuimte)target, grid, material, glassShelf );
			}
			else if ( target instanceof CornerCabinet )
			{
				result = InteriorController.getSnappingGridOffset( (CornerCabinet)target, grid, material );
			}
		}
		return result;
	}

	/**
	 * Get offset between grip point of cursor and placed object. For example,
	 * the grip point of the cursor is equal to the left side of an object being
	 * placed, the offset should be half the width to recalculate the snapping
	 * grid around the grip point on the cursor.
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Horizontal offset of drag position from center of object in meters.
	 */
	@Override
	public double getPointerOffset( final Object target )
	{
		final Material material = getMaterial( target );
		// The grip point is the middle of the board's thickness along the range axis.
		return material.getTotalThickness() / 2.0;
	}

	/**
	 * Create placeholder object for drag and drop operations.
	 *
	 * @param target Drop target at cursor position.
	 * @param orientation Orientation at cursor position.
	 *
	 * @return Placeholder object (or {@code null} if not applicable).
	 */
	@Override
	@Nullable
	public Node3D createPlaceholder( @NotNull final Object target, @NotNull final String orientation )
	{
		Node3D result = null;
		final Material material = getMaterial( target );
		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			result = _horizontal ? new Box3D( space.getKcsX2() - space.getKcsX1(),
			                                  space.getKcsY2() - space.getKcsY1(),
			                                  material.getTotalThickness(),
			                                  null, PLACEHOLDER_APPEARANCE ) :
			         new Box3D( material.getTotalThickness(),
			                    space.getKcsY2() - space.getKcsY1(),
			                    space.getKcsZ2() - space.getKcsZ1(),
			                    null, PLACEHOLDER_APPEARANCE );
		}
		else if ( target instanceof CornerCabinet )
		{
			final CornerCabinet cabinet = (CornerCabinet)target;
			switch ( cabinet.getCornerPanelType() )
			{
				case MOLDED:
				{
					// MOLDED corner panels: create 3D object for placeholder
					final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)cabinet.getROM();
					final ResourceProvider resourceProvider = rom.getResourceProvider();
					final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
					final Geometry geometry = decorLibrary.getGeometryByName( CORNER_PANEL_GEOMETRY );
					final Object3D placeholder = geometry.toObject3D();

					if ( placeholder instanceof ParametricObject3D )
					{
						final ParametricObject3D parametricObject = (ParametricObject3D)placeholder;
						// The mold is stretched to the cabinet footprint and board thickness when
						// it is parametric; otherwise it is used at its own size.
						parametricObject.setParameter( new Vector3D( cabinet.getDx(), cabinet.getDy(), material.getTotalThickness() ) );
					}

					for ( final FaceGroup faceGroup : placeholder.getFaceGroups() )
					{
						faceGroup.setAppearance( PLACEHOLDER_APPEARANCE );
					}

					result = placeholder;
					break;
				}
				case SPLIT:
				{
					// SPLIT corner panels: create one simple Box3D for each corner panel
					result = new Node3D();
					// Only the first panel position's outline is copied. Bounds are shifted down
					// by its Z so the boxes sit at that panel's level relative to the origin.
					final CornerPanelPosition panelPosition = cabinet.getPanelPositions().getFirst();
					final List<Bounds3D> kcsBoundsList = panelPosition.getKcsBoundsList();
					for ( final Bounds3D kcsBounds: kcsBoundsList )
					{
						final Transform3D translation = new Transform3D( Matrix3D.getTranslation( kcsBounds.min().minus( 0, 0, panelPosition.getZ() ) ),
						                                                 new Box3D( kcsBounds.sizeX(), kcsBounds.sizeY(), kcsBounds.sizeZ(), null, PLACEHOLDER_APPEARANCE ) );
						result.addChild( translation );
					}
					break;
				}
			}
		}
		// Null when a corner cabinet's panel type matches neither case.
		return result;
	}

	/**
	 * Get size of object that is or will be dropped.
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Object size.
	 */
	@Override
	@Nullable
	public Vector3D getObjectSize( @NotNull final Object target )
	{
		final Material material = getMaterial( target );
		final double totalThickness = material.getTotalThickness();
		final Vector3D result;

		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			final Vector3D targetSize = space.getKcsBounds().size();
			// horizontal: x and y are flexible, z equals total thickness
			// vertical: only x equals total thickness, y is flexible, z fills the inside of the space
			final double x = _horizontal ? targetSize.x : totalThickness;
			final double y = targetSize.y;
			final double z = _horizontal ? totalThickness : targetSize.z;
			result = new Vector3D( x, y, z );
		}
		else if ( target instanceof CornerCabinet )
		{
			final CornerCabinet cabinet = (CornerCabinet)target;
			// depending on the type of cabinet, this is a simple box, an L shape
			// or something more complicated, but all have x and y equal to the dx/dy
			// on the cabinet, and z equal to the total thickness of the material
			result = new Vector3D( cabinet.getDx(), cabinet.getDy(), totalThickness );
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported target: " + target );
		}
		return result;
	}

	/**
	 * Check whether this action creates glass shelves.
	 *
	 * @return {@code true} if a glass shelf is being placed; {@code false} otherwise.
	 */
	private boolean isGlassShelf()
	{
		// Any explicitly set material, not only an actual glass one, counts as glass here.
		return getMaterial() != null;
	}

	/**
	 * Place object to be inserted into target at the specified position.
	 *
	 * @param target Drop target at cursor position.
	 * @param orientation Orientation at cursor position.
	 * @param point Target position for dragged object in WCS coordinates (as
	 *              returned by {@link #moveObject}.
	 * @param transaction A new transaction will be started on the {@link com.rentario.rom.RomModel} for the drag
	 *                operation when {@code true}, the current transaction will be continued otherwise.
	 */
	@Override
	public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D point, final boolean transaction )
	{
		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;

			if ( isGlassShelf() )
			{
				final Material material = getMaterial();
				final Vector3D pos = InteriorController.wcsToKcs( point, space );
				InteriorController.createGlassPanelAtPoint( space, pos, _horizontal, material, transaction );
			}
			else
			{
				final Vector3D pos = InteriorController.wcsToKcs( point, space );
				InteriorController.createPanelAtPoint( space, pos, _horizontal, transaction );
			}
		}
		else
		{
			// Unsupported targets are ignored silently with no change made.
			if ( _supportCorners && _horizontal && (target instanceof CornerCabinet) )
			{
				final CornerCabinet cabinet = (CornerCabinet)target;
				final double z = InteriorController.wcsToKcsZ( point, cabinet );
				InteriorController.createCornerPanelAtPosition( cabinet, z, transaction );
			}
		}
	}

	/**
	 * Check if the given source object can be moved to the given target. A
	 * corner panel position can be moved within its own corner cabinet; other
	 * cases are handled by the super class.
	 *
	 * @param target Current target of the object being dragged.
	 * @param source Object being dragged.
	 *
	 * @return {@code true} if the target supports the move action.
	 */
	@Override
	public boolean isMoveSupported( @NotNull final Object target, @NotNull final Object source )
	{
		// A corner panel position may move only within the corner cabinet that owns it.
		return ((source instanceof CornerPanelPosition) && (target == ((CornerPanelPosition)source).getParent())) || super.isMoveSupported( target, source );
	}

	/**
	 * Get (optional) valid ranges for moving an object within target.
	 *
	 * @param target Current target of the object being dragged.
	 * @param source Object being dragged.
	 *
	 * @return Valid ranges for moving the object (in meters). Must be a multiple
	 *         of 2 entries long {@code [2n]}.
	 */
	@Override
	@NotNull
	public List<Double> getMoveRanges( @NotNull final Object target, @NotNull final Object source )
	{
		final List<Double> result = new ArrayList<Double>();
		if ( source instanceof PanelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			final PanelRuimte panel = (PanelRuimte)source;
			final ObjectRuimte previous = panel.getVorige();
			final ObjectRuimte next = panel.getVolgende();
			// The free span runs between the neighbouring objects' edges, or to the space limits
			// when there is no neighbour.
			final double spaceStart = (previous == null) ? 0 : previous.getPositie() + previous.getGrootte();
			final double spaceEnd = (next == null) ? space.getBeschikbareGrootte() : next.getPositie();
			final double minimumPanelDistance = space.getKast().getProductSettings().getMinimumPanelDistance();

			// A horizontal panel may touch its lower neighbour, or the bottom, unless that
			// neighbour is automatically divided; every other case keeps the minimum distance.
			result.add( (panel.isHorizontaal() && ((previous == null) || !previous.isAutomatischVerdeeld())) ? spaceStart : spaceStart + minimumPanelDistance );
			result.add( spaceEnd - minimumPanelDistance - panel.getPanel().getDz() );
		}
		else if ( source instanceof CornerPanelPosition )
		{
			final CornerCabinet cabinet = (CornerCabinet)target;
			final List<CornerPanelPosition> panelPositions = cabinet.getPanelPositions();
			final double minimumPanelDistance = cabinet.getProductSettings().getMinimumPanelDistance();
			final BoardAndEdgebandMaterial material = cabinet.getShelfMaterial();

			double z1 = panelPositions.get( 0 ).getZ() + panelPositions.get( 0 ).getDz();

			for ( int i = 1; i < panelPositions.size(); ++i )
			{
				final CornerPanelPosition position = panelPositions.get( i );
				// The moved panel itself is skipped, so the gaps on its two sides merge into one
				// range.
				if ( position != source )
				{
					final double z2 = position.getZ();
					if ( z2 - z1 > material.getTotalThickness() + 2 * minimumPanelDistance )
					{
						result.add( z1 + minimumPanelDistance );
						result.add( z2 - minimumPanelDistance - material.getTotalThickness() );
					}
					z1 = z2;
				}
			}
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported source: " + source );
		}
		return result;
	}

	/**
	 * Move object to the specified position. When the action doesn't support
	 * drag-to-target by default, the action may decide to support it based on
	 * the current target and source object.
	 *
	 * @param source Object being moved.
	 * @param point Target position for dragged object in WCS coordinates (as
	 *              returned by {@link #moveObject}.
	 * @param transaction A new transaction will be started on the {@link com.rentario.rom.RomModel} for the drag
	 *                operation when {@code true}, the current transaction will be continued otherwise.
	 *
	 * @return {@code true} if the move was performed; {@code false} otherwise
	 *         (e.g. invalid target position).
	 */
	@Override
	public boolean moveObject( @NotNull final RomObject source, @NotNull final Vector3D point, final boolean transaction )
	{
		final boolean result;

		if ( source instanceof CornerPanelPosition )
		{
			final CornerPanelPosition cornerPanelPosition = (CornerPanelPosition)source;
			final CornerCabinet cornerCabinet = cornerPanelPosition.getParent();

			final double oldPosition = cornerPanelPosition.getPosition();
			final double newPosition = InteriorController.wcsToKcsZ( point, cornerCabinet );

			// An unchanged position counts as success and starts no transaction.
			if ( oldPosition == newPosition )
			{
				result = true;
			}
			else
			{
				final RomModel<?> rom = source.getROM();
				if ( transaction )
				{
					rom.startTransaction( RomTransaction.Type.DRAG, "panel" );
				}

				// Disabling the template first keeps the manual position from being overridden by
				// template rules.
				cornerCabinet.disableTemplate();
				cornerPanelPosition.setPosition( newPosition );

				// When the caller owns the transaction, success does not depend on a commit.
				result = !transaction || rom.commitTransaction();
			}
		}
		else
		{
			final PanelRuimte object = (PanelRuimte)source;
			final VerdeelRuimte space = object.getParent();

			final boolean horizontal = space.isHorizontaal();
			final Vector3D kcsPoint = InteriorController.wcsToKcs( point, space );
			final double position = space.isHorizontaal() ? kcsPoint.getZ() - space.getKcsZ1() : kcsPoint.getX() - space.getKcsX1();
			final double maxPosition = space.getGrootte() - object.getGrootte();
			// Dropping the only vertical panel within 1.0 of the centre of a vertical division
			// switches the space to a fixed count of one, so the panel stays centred instead of at
			// a fixed position.
			if ( !horizontal && (space.getObjecten().size() == 1) && MathTools.almostEqual( position, maxPosition / 2.0, 1.0 ) )
			{
				final RomModel<?> rom = source.getROM();
				if ( transaction )
				{
					rom.startTransaction( RomTransaction.Type.DRAG, "panel" );
				}

				space.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
				space.setVastAantal( 1 );

				result = !transaction || rom.commitTransaction();
			}
			else
			{
				result = super.moveObject( source, point, transaction );
			}
		}

		return result;
	}
}
