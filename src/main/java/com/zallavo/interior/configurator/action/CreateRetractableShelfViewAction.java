package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Transform3D;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.PanelRuimte;
import com.zallavo.cabinet.rom.RetractableShelf;
import com.zallavo.cabinet.rom.RetractableShelfDrawer;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.db.HardwareArticle;
import com.zallavo.interior.rom.InteriorController;
import com.zallavo.interior.rom.SnappingGrid;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RetractableShelfSystem;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomObject;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a configuration action for creating a retractable shelf in a {@link VerdeelRuimte}.
 */
public class CreateRetractableShelfViewAction
	extends ViewAction
{
	/**
	 * Create new view action for creating retractable shelves.
	 *
	 * @param bundle Resource bundle to use for translations of object members.
	 * @param bundleKeyPrefix Resource bundle key prefix for translations of object members.
	 */
	public CreateRetractableShelfViewAction( final ResourceBundle bundle, final String bundleKeyPrefix )
	{
		super( bundle, bundleKeyPrefix );
	}

	/**
	 * Check if a target supports drop operations for the configuration action. The drop target
	 * has to be a {@link VerdeelRuimte} which is empty and large enough for the retractable
	 * shelf.
	 *
	 * @param target Drop target to be tested.
	 *
	 * @return {@code true} if the target supports the configuration action.
	 */
	@Override
	public boolean isValidTarget( @NotNull final Object target )
	{
		boolean result = false;

		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			final Kast cabinet = space.getKast();
			// The shelf is built only to read its system and drawer for the size checks and is not
			// added to the space here.
			final RetractableShelf retractableShelf = new RetractableShelf( space.getROM(), space );
			final RetractableShelfSystem system = retractableShelf.getSystem();
			final RetractableShelfDrawer drawer = retractableShelf.getDrawer();

			final double dx = space.getKcsX2() - space.getKcsX1();
			final double dz = space.getKcsZ2() - space.getKcsZ1();

			// Accepts only an empty space. It must be wide enough for both support-wall offsets
			// plus the drawer's minimum body width, and high enough for the system height plus one
			// shelf board.
			result = space.getObjecten().isEmpty() &&
			         (dx >= 2.0 * system.getSupportWallSideOffset() + system.getMinimumBodySize( drawer ).getX()) &&
			         (dz >= system.getHeight() + cabinet.getShelfMaterial().getTotalThickness());
		}

		return result;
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
		final VerdeelRuimte space = (VerdeelRuimte)target;
		final Kast cabinet = space.getKast();
		final RetractableShelf retractableShelf = new RetractableShelf( space.getROM(), space );
		final RetractableShelfSystem system = retractableShelf.getSystem();
		final RetractableShelfDrawer drawer = retractableShelf.getDrawer();

		final double dx = space.getKcsX2() - space.getKcsX1();
		final double dy = space.getKcsY2() - space.getKcsY1();
		final double drawerHeight = system.getHeight();
		final double sideOffset = system.getSupportWallSideOffset();
		final Material material = cabinet.getShelfMaterial();
		final double thickness = material.getTotalThickness();
		final AugmentedList<HardwareArticle> hardwareArticles = system.getHardwareArticles();

		double boxBottomOffset;

		// An explicit box bottom offset on the system wins. Otherwise the first hardware article's
		// "boxBottomOffset" measure is used, defaulting to 0.0 when the article lacks it. Without
		// articles the system value is used.
		if ( !system._boxBottomOffset.isExplicit() && !hardwareArticles.isEmpty() )
		{
			final HardwareArticle article = hardwareArticles.get( 0 );

			boxBottomOffset = article.getMeasure( "boxBottomOffset", 0.0 );
		}
		else
		{
			boxBottomOffset = system.getBoxBottomOffset( drawer );
		}

		final BasicAppearance appearance = new BasicAppearance();
		appearance.setDiffuseColor( new Color4f( 0x88ff88 ) );

		/*
		 * Placeholder consists of a top panel, two support walls and the floor panel of the drawer.
		 */
		final Node3D result = new Node3D();
		result.addChild( new Box3D( dx, dy, thickness, null, appearance ) );
		// The left support wall's inner face lies at sideOffset, so the wall starts one thickness
		// to the left of it.
		result.addChild( new Transform3D( Matrix3D.getTranslation( sideOffset - thickness, 0.0, -drawerHeight ), new Box3D( thickness, dy, drawerHeight, null, appearance ) ) );
		// The right support wall's inner face lies at dx - sideOffset, mirroring the left wall.
		result.addChild( new Transform3D( Matrix3D.getTranslation( dx - sideOffset, 0.0, -drawerHeight ), new Box3D( thickness, dy, drawerHeight, null, appearance ) ) );

		final double shelfX1 = sideOffset + system.getBoxSideOffset( drawer ) + system.getFloorPanelSideOffset( drawer );
		// The floor panel is centred in X by taking the same inset from the right as from the
		// left. For example, dx 0.8 and shelfX1 0.05 give a floor 0.7 wide.
		final double shelfX2 = dx - shelfX1;
		final double shelfY1 = system.getFloorPanelFrontOffset( drawer );
		final double shelfY2 = dy - system.getBoxRearOffset( drawer ) - system.getFloorPanelRearOffset( drawer );
		// Z is relative to the top panel. The floor sits boxBottomOffset plus its own bottom
		// offset above the lowest point -drawerHeight.
		final double shelfZ1 = boxBottomOffset + system.getFloorPanelBottomOffset( drawer ) - drawerHeight;
		result.addChild( new Transform3D( Matrix3D.getTranslation( shelfX1, shelfY1, shelfZ1 ), new Box3D( shelfX2 - shelfX1, shelfY2 - shelfY1, thickness, null, appearance ) ) );

		return result;
	}

	/**
	 * Get size of object to be placed (for calculating offset between cursor
	 * position and center of object).
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Object size (or {@code null} if not applicable).
	 */
	@Nullable
	@Override
	public Vector3D getObjectSize( @NotNull final Object target )
	{
		final VerdeelRuimte space = (VerdeelRuimte)target;
		final Bounds3D kcsBounds = space.getKcsBounds();
		final Kast cabinet = space.getKast();
		final Material material = cabinet.getShelfMaterial();
		final double thickness = material.getTotalThickness();
		// The placeholder spans the full space in X and Y; only the top panel's thickness counts
		// as the object height.
		return new Vector3D( kcsBounds.sizeX(), kcsBounds.sizeY(), thickness );
	}

	/**
	 * Get (optional) valid ranges for positioning object along specific axis of
	 * {@code {0, 0, 1}}.
	 *
	 * @param target Drop target.
	 *
	 * @return Valid ranges for object measure. Must be a multiple of 2 entries
	 *         long {@code [2n]}.
	 */
	@Override
	public List<Double> getValidRanges( final Object target )
	{
		final VerdeelRuimte space = (VerdeelRuimte)target;
		final Kast cabinet = space.getKast();
		final ProductSettings productSettings = cabinet.getProductSettings();

		final RetractableShelf retractableShelf = new RetractableShelf( space.getROM(), space );
		final RetractableShelfSystem system = retractableShelf.getSystem();

		final double spaceSize = space.getGrens().getHoogte();

		final List<Double> result = new ArrayList<Double>();
		// The first range runs from the system height, so the drawer fits below the shelf, up to
		// the minimum panel distance and one board thickness below the space top.
		result.add( system.getHeight() );
		result.add( spaceSize - productSettings.getMinimumPanelDistance() - cabinet.getShelfMaterial().getTotalThickness() );

		final RomObject borderAbove = space.getGrensBoven().getParent();
		final Panel panelAbove = (borderAbove instanceof PanelRuimte) ? ((PanelRuimte)borderAbove).getPanel() : null;

		// A constructive panel directly above also allows a position flush against the top, given
		// as the zero-length range [spaceSize, spaceSize].
		if ( (panelAbove != null) && !panelAbove.isNonConstructiveMaterial() )
		{
			result.add( spaceSize );
			result.add( spaceSize );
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
		final VerdeelRuimte space = (VerdeelRuimte)target;
		final Kast cabinet = space.getKast();

		// The grip point is the middle of the top board's thickness.
		return cabinet.getShelfMaterial().getTotalThickness() / 2.0;
	}

	/**
	 * Get offset between grid position and default position of the dragged
	 * object. Used to correct the snapping grid so that lines fall on the
	 * default position of the object.
	 *
	 * @param target Drop target at cursor position.
	 *
	 * @return Offset between grid position and default position of dragged object.
	 */
	@Override
	public double getGridOffset( final Object target )
	{
		final SnappingGrid grid = getGrid( target );

		final VerdeelRuimte space = (VerdeelRuimte)target;
		// Without a grid the offset is 0. The last argument is false because this action never
		// places glass.
		return (grid == null) ? 0 : InteriorController.getSnappingGridOffset( space, grid, space.getKast().getShelfMaterial(), false );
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
		final VerdeelRuimte space = (VerdeelRuimte)target;

		final Vector3D position = InteriorController.wcsToKcs( point, space );
		InteriorController.createRetractableShelf( space, position, transaction );
	}
}
