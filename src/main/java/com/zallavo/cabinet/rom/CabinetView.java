/*
 * Builds the 3D scene content for cabinet products on top of BasicProductView. updateProduct
 * collects panels and hardware with an AggregatingVisitor and passes them to
 * updatePanelsAndHardware. For a Kast it then adds space outlines, only when the view is editable,
 * and cutting-plane boxes, only when that flag is set. The _showFronts flag feeds isProductShown,
 * which updatePanel and updateHardwareApplication check before delegating to the base class. Each
 * node is made through createOrUpdateNode with the shared nodeIDs set, and the setters only store
 * flags that the next update pass reads.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.Scene;
import ab.j3d.model.SceneUpdate;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.CompositeMaterialPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.BasicProductView;
import com.zallavo.product.view.ProductViewHierarchyBuilder;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ensemble.BasicDuet;
import com.rentario.oss.ensemble.Duet;
import com.rentario.rom.RomModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 3D View of {@link Kast} products.
 */
public class CabinetView
extends BasicProductView
{
	/**
	 * Show front panels?
	 */
	private boolean _showFronts = true;

	/**
	 * Show cutting planes?
	 */
	private boolean _showCuttingPlanes = false;

	/**
	 * Construct cabinet view.
	 *
	 * @param resourceProvider Resource provider.
	 * @param scene            Scene of the 3D model.
	 */
	public CabinetView( final ResourceProvider resourceProvider , final Scene scene )
	{
		super( resourceProvider , scene );
	}

	/**
	 * Sets whether fronts are shown.
	 *
	 * @param showFronts New setting.
	 */
	public void setShowFronts( final boolean showFronts )
	{
		_showFronts = showFronts;
	}

	/**
	 * Get whether fronts are shown.
	 *
	 * @return {@code true} if fronts shown; {@code false} if not.
	 */
	public boolean isShowFronts()
	{
		return _showFronts;
	}

	/**
	 * Check whether cutting planes are shown.
	 *
	 * @return {@code true} if cutting panels are shown; {@code false} if not.
	 */
	public boolean isShowCuttingPlanes()
	{
		return _showCuttingPlanes;
	}

	/**
	 * Shows or hides cutting planes.
	 *
	 * @param showCuttingPlanes New setting.
	 */
	public void setShowCuttingPlanes( final boolean showCuttingPlanes )
	{
		_showCuttingPlanes = showCuttingPlanes;
	}

	/**
	 * Get rotation center for given product.
	 *
	 * @param product Product to center on.
	 *
	 * @return Rotation center.
	 */
	@Override
	protected @NotNull Vector3D getModelCenter( final Product product )
	{
		final Vector3D result;

		if ( product instanceof Kast )
		{
			final Kast cabinet = (Kast) product;
			// The center is half of getBreedte(), getDiepte() and getHoogte() along x, y and z;
			// for 600 × 560 × 2000 this gives (300, 280, 1000).
			result = new Vector3D( cabinet.getBreedte() / 2.0 , cabinet.getDiepte() / 2.0 , cabinet.getHoogte() / 2.0 );
		}
		else
		{
			// Products that are not a Kast rotate about the origin.
			result = Vector3D.ZERO;
		}

		return result;
	}

	/**
	 * Update nodes for an interior product.
	 *
	 * @param product    Product to update nodes for.
	 * @param modelCenter Rotation center.
	 * @param sceneUpdate    {@link SceneUpdate} to make changes to.
	 * @param nodeIDs    Collection of node IDs we're still using.
	 */
	@Override
	protected void updateProduct( final Product product , final Vector3D modelCenter , final SceneUpdate sceneUpdate , final Set<Object> nodeIDs )
	{
		// Connectors are collected only when isShowConnectors() is true, and product recursion is
		// switched on before accept because the visit runs inside accept.
		final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( product.getROM() , null , true , isShowConnectors() );
		aggregatingVisitor.setInterestedInProductRecursion( true );
		product.accept( aggregatingVisitor );

		updatePanelsAndHardware( modelCenter , sceneUpdate , nodeIDs , aggregatingVisitor );

		if ( product instanceof Kast )
		{
			final Kast cabinet = (Kast)product;

			// Cabinet-specific overlays are added after the panels and hardware have been handled.
			updateCabinet( cabinet , nodeIDs );
		}
	}

	protected void updateCabinet( final Kast cabinet , final Set<Object> nodeIDs )
	{
		if ( isEditable() )
			updateSpaces( cabinet.getRootRuimte() , nodeIDs );

		if ( isShowCuttingPlanes() )
			updateCuttingPlanes( cabinet , nodeIDs );
	}

	protected void updateSpaces( final VerdeelRuimte space , final Set<Object> nodeIDs )
	{
		// The root space starts at depth 1, which sets the smallest inset margin.
		updateSpaces( space , nodeIDs , 1 );
	}

	protected void updateSpaces( final VerdeelRuimte space , final Set<Object> nodeIDs , final int depth )
	{
		/* Create or update node base. */
		final Bounds3D bounds = space.getKcsBounds();
		// A space with zero volume is skipped together with its front spacers and all of its
		// subspaces.
		if ( bounds.volume() > 0.0 )
		{
			final RomModel<?> rom = space.getROM();

			/*
			 * Update translation of node base.
			 * Move end position to prevent clipping of subsequent subspaces.
			 */
			final double margin = 1.0 + 0.01 * depth;
			// The margin grows by 0.01 per level, so it is 1.01 at depth 1 and 1.02 at depth 2;
			// each nested box therefore starts slightly further inside its bounds than its
			// parent's box.
			final Matrix3D transform = Matrix3D.getTranslation( bounds.v1.x + margin , bounds.v1.y + margin , bounds.v1.z + margin );

			/* Get space dimensions (inset by margin). */
			final double dx = bounds.v2.x - bounds.v1.x - ( margin * 2.0 );
			// Each size loses the margin on both sides; a 600-wide space at depth 1 gives dx = 600
			// − 2.02 = 597.98.
			final double dy = bounds.v2.y - bounds.v1.y - ( margin * 2.0 );
			final double dz = bounds.v2.z - bounds.v1.z - ( margin * 2.0 );

			/* Update contents of node. */
			final boolean selected = rom.isSelected( space );
			// Selected spaces get an opaque colour for the closed box and the same colour at alpha
			// 127 for the open box; unselected spaces pass null to both.
			final Appearance closedSelectedMaterial = selected ? BasicAppearance.createForColor( new Color4f( 192 , 192 , 255 ) ) : null;
			final Appearance openSelectedMaterial = selected ? BasicAppearance.createForColor( new Color4f( 192 , 192 , 255 , 127 ) ) : null;

			final Node3D content = new Node3D();
			content.addChild( new Box3D( dx , dy , dz , null , openSelectedMaterial ) );
			content.addChild( new Box3D( 0 , 0 , 0 , dx , dy , dz , closedSelectedMaterial , null , closedSelectedMaterial , null , closedSelectedMaterial , null , closedSelectedMaterial , null , closedSelectedMaterial , null , closedSelectedMaterial , null , true ) );

			// The space object itself is the node key, placed by the inset translation above.
			createOrUpdateNode( space , transform , content , false , nodeIDs );

			/* Update spacers */
			final AugmentedList<FrontRuimte> frontAreas = space.getFrontRuimtes();
			// Only FrontSpacer objects in each front area get nodes here; other FrontObject types
			// are ignored by this loop.
			for ( final FrontRuimte frontArea : frontAreas )
			{
				for ( final FrontObject frontObject : frontArea.getObjects() )
				{
					if ( frontObject instanceof FrontSpacer )
						updateFrontSpacer( (FrontSpacer)frontObject , nodeIDs );
				}
			}

			/* Update subspaces. */
			for ( final VerdeelRuimte subSpace : space.getOpenruimtes() )
				updateSpaces( subSpace , nodeIDs , depth + 1 );
		}
	}

	private void updateFrontSpacer( final FrontSpacer frontSpacer , final Collection<Object> nodeIDs )
	{
		final Bounds3D bounds = frontSpacer.getKcsBounds();

		// Spacers with zero volume get no node.
		if ( bounds.volume() > 0.0 )
		{
			final double dx = bounds.v2.x - bounds.v1.x;
			final double dy = bounds.v2.y - bounds.v1.y;

			final Object3DBuilder builder = new Object3DBuilder();
			// Two diagonals of the spacer's x–y rectangle form a black cross at local z = 0; for
			// dx = 100 and dy = 50 the lines run (0,0)→(100,50) and (100,0)→(0,50).
			builder.addLine( Vector3D.ZERO , new Vector3D( dx , dy , 0 ) , BasicAppearances.BLACK );
			builder.addLine( new Vector3D( dx , 0 , 0 ) , new Vector3D( 0 , dy , 0 ) , BasicAppearances.BLACK );
			final Object3D node = builder.getObject3D();

			// The translation moves the local origin to the spacer's minimum corner, bounds.v1.
			final Matrix3D transform = Matrix3D.getTranslation( bounds.v1.x , bounds.v1.y , bounds.v1.z );
			createOrUpdateNode( frontSpacer , transform , node , false , nodeIDs );
		}
	}

	private void updateCuttingPlanes( final Kast cabinet , final Collection<Object> nodeIDs )
	{
		// One appearance is shared by every cutting-plane box in this pass.
		final Appearance appearance = BasicAppearance.createForColor( new Color4f( 160 , 192 , 160 ) );

		for ( final Paneel.Orientatie orientation : Paneel.Orientatie.values() )
		{
			for ( int i = 0 ; i < 4 ; i++ )
			{
				// Every orientation is tried with indices 0 to 3, using an offset of 10 and a
				// thickness of 10; a null result adds no node.
				final Duet<Matrix3D, Object3D> duet = createCuttingPlane3D( cabinet , orientation , i , appearance , 10.0 , 10.0 );

				// The node key joins the orientation and the index, so each of the four planes per
				// orientation keeps its own node.
				if ( duet != null )
					createOrUpdateNode( "cuttingPlane-" + orientation + '-' + i , duet.getValue1() , duet.getValue2() , false , nodeIDs );
			}
		}
	}

	/**
	 * Returns the transform and the box for one cutting plane, or null when |getA()| or |getB()|
	 * is 1 or less. The list from getCuttingPlanes(orientation) must contain an element at index,
	 * or List.get throws.
	 */
	@Nullable
	public static Duet<Matrix3D, Object3D> createCuttingPlane3D( final Kast cabinet , final Paneel.Orientatie orientation , final int index , @Nullable final Appearance appearance , final double offset , final double thickness )
	{
		final Duet<Matrix3D, Object3D> result;
		final List<CuttingPlane> cuttingPlanes = cabinet.getCuttingPlanes( orientation );
		final CuttingPlane cuttingPlane = cuttingPlanes.get( index );
		final double a = cuttingPlane.getA();
		final double b = cuttingPlane.getB();
		final double da = Math.abs( a );
		final double db = Math.abs( b );

		// Both legs must exceed 1; for example, a = 0.5 gives null whatever b is.
		if ( ( da > 1 ) && ( db > 1 ) )
		{
			final double c = cuttingPlane.getC();
			// With a = 30, b = 40 and c = 50, this gives s = 0.6 and t = 0.8.
			final double s = a / c;
			final double t = b / c;

			double x1 , x2 , y1 , y2 , x3 , y3;

			// Indices 0 and 2 share one rotation and 1 and the default its negation; x3 and y3
			// move the anchor corner outward by offset. For index 0 with the numbers above and
			// offset 10, x1 = −0.6, x2 = 0.8, y1 = −0.8, y2 = −0.6, x3 = 36 and y3 = −8.
			switch ( index )
			{
				case 0:
					x1 = -s;
					x2 = t;
					y1 = -t;
					y2 = -s;
					x3 = a + s * offset;
					y3 = -t * offset;
					break;
				case 1:
					x1 = s;
					x2 = -t;
					y1 = t;
					y2 = s;
					x3 = cuttingPlane.getDx() - s * offset;
					y3 = b + t * offset;
					break;
				case 2:
					x1 = -s;
					x2 = t;
					y1 = -t;
					y2 = -s;
					x3 = cuttingPlane.getDx() + a + s * offset;
					y3 = cuttingPlane.getDy() - t * offset;
					break;
				default:
					x1 = s;
					x2 = -t;
					y1 = t;
					y2 = s;
					x3 = -s * offset;
					y3 = cuttingPlane.getDy() + b + t * offset;
					break;
			}

			final double dz;
			final Matrix3D transform;

			// The orientation places the 2D rotation into 3D and chooses the extent dz from
			// getBreedte(), getHoogte() or getDiepte(). The third axis is shifted by −offset, or
			// flipped and shifted by dz + offset in the default case.
			switch ( orientation )
			{
				case VERTICAAL:
					dz = cabinet.getBreedte();
					transform = new Matrix3D( 0 , 0 , 1 , -offset , x1 , y1 , 0 , x3 , x2 , y2 , 0 , y3 );
					break;
				case HORIZONTAAL:
					dz = cabinet.getHoogte();
					transform = new Matrix3D( x1 , y1 , 0 , x3 , x2 , y2 , 0 , y3 , 0 , 0 , 1 , -offset );
					break;
				default:
					dz = cabinet.getDiepte();
					transform = new Matrix3D( x1 , y1 , 0 , x3 , 0 , 0 , -1 , dz + offset , x2 , y2 , 0 , y3 );
					break;
			}

			// Both length and extent grow by the offset at each end; c = 50 with offset 10 gives a
			// box 70 long.
			final Box3D box = new Box3D( c + offset * 2.0 , thickness , dz + offset * 2.0 , null , appearance );

			result = new BasicDuet<>( transform , box );
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	protected void updatePanel( final Panel panel , final Vector3D modelCenter , final SceneUpdate sceneUpdate , final Collection<Object> nodeIDs , final AggregatingVisitor visitor )
	{
		// Panels rejected by isProductShown never reach the base class, so they get no node from
		// it.
		if ( isProductShown( panel ) )
			super.updatePanel( panel , modelCenter , sceneUpdate , nodeIDs , visitor );
	}

	@Override
	protected void updateHardwareApplication( final HardwareApplication hardwareApplication , @Nullable final Product associatedProduct , final Vector3D modelCenter , final SceneUpdate sceneUpdate , final Collection<Object> nodeIDs )
	{
		// Hardware without an associated product is always passed to the base class.
		if ( ( associatedProduct == null ) || isProductShown( associatedProduct ) )
			super.updateHardwareApplication( hardwareApplication , associatedProduct , modelCenter , sceneUpdate , nodeIDs );
	}

	@Override
	protected ProductViewHierarchyBuilder createHierarchyBuilder()
	{
		return new CabinetHierarchyBuilder();
	}

	/**
	 * With fronts hidden, a FrontPaneel is hidden only when its parent FrontPosition reports
	 * isAanVoorkant(). A CompositeMaterialPanel takes the answer for its composite panel through
	 * recursion, and every other product is shown.
	 */
	protected boolean isProductShown( final Product product )
	{
		boolean result = true;

		if ( !isShowFronts() && ( product instanceof FrontPaneel ) )
		{
			final FrontPaneel frontPanel = (FrontPaneel)product;

			final FrontPosition frontPosition = frontPanel.getParent();
			result = !frontPosition.isAanVoorkant();
		}
		else if ( product instanceof CompositeMaterialPanel )
		{
			final CompositeMaterialPanel compositeMaterialPanel = (CompositeMaterialPanel)product;
			result = isProductShown( compositeMaterialPanel.getCompositePanel() );
		}

		return result;
	}
}
