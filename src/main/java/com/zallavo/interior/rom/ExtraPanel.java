/*
 * Models an extra panel placed inside an interior layout. Each field caches a value: the getter
 * returns the stored value unless needUpdate reports it stale, and otherwise stores the matching
 * derive result through setDerived. Context comes from the parent InteriorLayout: product line,
 * settings, parent product, materials and the panel material. From these the code picks a board
 * from the material and the requested size, then sets dx and dy from the board and the interior
 * system's preset. Board edgebands follow from board and size, and the four edgeband flags build
 * on all of that. check validates quantity and can reset the user's edgeband choices back to
 * derived values.
 */
package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Extra panel for interior layout.
 */
@SuppressWarnings("unused")
public class ExtraPanel
extends BasicDesignPanel
{
	public static final String INTERIOR_LAYOUT = "interiorLayout";
    /**
     * Registers every field with its name, which is also its getFieldValue key. Only dx, dy,
     * quantity, edgebandOnAllSides and the four edgeband side flags are EDITABLE; the rest are
     * always derived.
     */
    public ExtraPanel( final RomModel<?> model )
	{
		super( model );
		addField( _interiorLayout = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, INTERIOR_LAYOUT ) );
		addField( _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class ) );
		addField( _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" ) );
		addField( _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" ) );
		addField( _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" ) );
		addField( _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" ) );
		addField( _board = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BOARD, Board.class ) );
		addField( _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" ) );
		addField( _dy = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dy" ) );
		addField( _quantity = new IntValue( this, false, FieldValue.Protection.EDITABLE, QUANTITY ) );
		addField( _edgebandOnAllSides = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, EDGEBAND_ON_ALL_SIDES ) );
		addField( _edgebandPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EDGEBAND_POSSIBLE ) );
		addField( _edgebandOnAllSidesRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EDGEBAND_ON_ALL_SIDES_REQUIRED ) );
		addField( _boardEdgebandBottom = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BOARD_EDGEBAND_BOTTOM, EdgebandMaterial.class ) );
		addField( _boardEdgebandRight = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BOARD_EDGEBAND_RIGHT, EdgebandMaterial.class ) );
		addField( _boardEdgebandTop = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BOARD_EDGEBAND_TOP, EdgebandMaterial.class ) );
		addField( _boardEdgebandLeft = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, BOARD_EDGEBAND_LEFT, EdgebandMaterial.class ) );
		addField( _edgebandBottom = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, EDGEBAND_BOTTOM ) );
		addField( _edgebandRight = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, EDGEBAND_RIGHT ) );
		addField( _edgebandTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, EDGEBAND_TOP ) );
		addField( _edgebandLeft = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, EDGEBAND_LEFT ) );
	}

	@SuppressWarnings("ConstantConditions")
	public ExtraPanel( final RomModel<?> model, @Nullable final InteriorLayout parent )
	{
		// When a parent layout is given, its ROM model is used instead of the model argument. init
		// runs only after the delegated constructor has created all fields.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		// The base checks run first. check_useDefaults comes last and may discard user edits to
		// the edgeband flags.
		super.check();

		check_quantity();
		check_useDefaults();
	}

	/**
	 * Interior layout, specification for the spaces to fill with front panels (doors & drawers), and interior equipment.
	 * <p/>Mandatory.
	 */
	public final ReferenceValue<InteriorLayout> _interiorLayout;

	public InteriorLayout getInteriorLayout()
	{
		// The same cache pattern recurs in every getter below: a stale field is recomputed and
		// stored, so later calls skip the derive step until the field is invalidated again.
		if ( !_interiorLayout.needUpdate() ) return _interiorLayout.get();

		return _interiorLayout.setDerived( deriveInteriorLayout() );
	}

	public InteriorLayout deriveInteriorLayout()
	{
		// The interior layout is simply the parent, cast by getParent.
		return getParent();
	}

	/**
	 * Product line.
	 * <p/>Mandatory.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine;

	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() ) return _productLine.get();

		return _productLine.setDerived( deriveProductLine() );
	}

	public ProductLine deriveProductLine()
	{
		// Product line, product settings, parent product and design materials are all delegated to
		// the interior layout, so this panel has no independent source for them.
		return getInteriorLayout().getProductLine();
	}

	/**
	 * Product settings.
	 * <p/>Mandatory.
	 */
	public final ReferenceValue<ProductSettings> _productSettings;

	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() ) return _productSettings.get();

		return _productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings()
	{
		return getInteriorLayout().getProductSettings();
	}

	/**
	 * Parent combined cabinet layout product.
	 * <p/>Mandatory.
	 */
	public final ReferenceValue<CombinedCabinetLayoutProduct> _parentProduct;

	@Override
	public CombinedCabinetLayoutProduct getParentProduct()
	{
		if ( !_parentProduct.needUpdate() ) return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	public CombinedCabinetLayoutProduct deriveParentProduct()
	{
		return getInteriorLayout().getCombinedCabinetLayoutProduct();
	}

	/**
	 * Default materials used in this design. Not modifiable, taken from interior layout.
	 * <p/>Mandatory.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials;

	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() ) return _designMaterials.get();

		return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	public DesignMaterials deriveDesignMaterials()
	{
		// Uses the layout's end panel materials, not a dedicated set for extra panels.
		return getInteriorLayout().getEndPanelMaterials();
	}

	/**
	 * Position of the panel. The position depends on the slot of this panel in the interior layout, since multiple extra panels can be inserted.
	 */
	public final Matrix3dValue _p2p;

	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() ) return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Calculates a default position for the extra panel, based on slot in interior layout.
	 *
	 * @return Default position.
	 */
	public Matrix3D deriveP2p()
	{
		final double x = 0.0;
		final double y = 0.0;
		final double z = 0.0;
		final double ay = 0.0;
		final double ax = 0.0;

		final InteriorLayout interiorLayout = getInteriorLayout();
		// The slot is the panel's position in the layout's extra panel list. Each later slot gets
		// a larger offset, so panels in different slots do not coincide.
		final int index = interiorLayout.getExtraPanels().indexOf( this );
		final int direction = index + 1;
		// Worked values: index 0 gives -250 and index 1 gives -500. If indexOf reports -1 (panel
		// not in the list), direction is 0 and the value is 0.
		final double az = -250.0 * direction;

		return Matrix3D.getTransform( x, y, z, ay, ax, az );
	}

	public static final String BOARD = "board";
	/**
	 * Board used for construction (if applicable).
	 * <p/>Optional.
	 */
	public final ExternalReferenceValue<Board> _board;

	public Board getBoard()
	{
		if ( !_board.needUpdate() ) return _board.get();

		return _board.setDerived( deriveBoard() );
	}

	/**
	 * Select board to use from available boards. The smallest board that fits the interior system's extra panel size is
	 * selected, otherwise the largest board available.
	 *
	 * @return Selected board.
	 */
	@Nullable
	public Board deriveBoard()
	{
		Board result = null;

		// A board is chosen only for a BoardAndEdgebandMaterial with at least one board. In every
		// other case the result stays null, which disables board edgebands and makes dx and dy
		// fall back to the preset.
		final Material material = getMaterial();
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardMaterial = (BoardAndEdgebandMaterial)material;
			final AugmentedList<Board> boards = boardMaterial.getBoards();

			if ( !boards.isEmpty() )
			{
				final InteriorLayout interiorLayout = getParent();
				final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();
				// The required size is the user's explicit dx or dy when set, otherwise the
				// interior system preset, or zero without an interior system. This mirrors the
				// computation in deriveFlipGrain. A zero or negative value means that axis places
				// no constraint.
				final Vector3D defaultSize = ( interiorSystem == null ) ? Vector3D.ZERO : interiorSystem.getExtraPanelSize();
				final double requiredX = _dx.isExplicit() ? getDx() : defaultSize.x;
				final double requiredY = _dy.isExplicit() ? getDy() : defaultSize.y;
				final boolean hasX = ( requiredX > 0.0 );
				final boolean hasY = ( requiredY > 0.0 );

				Board largest = null;
				double largestSize = 0.0;

				// The sentinel values make the first board that fits beat the initial state.
				// resultSize starts far above any realistic board area.
				double resultDx = 1e6;
				double resultDy = 1e6;
				double resultSize = 1e12;

				for ( final Board board : boards )
				{
					// Usable size is the board size minus its insets. Width and height swap when
					// the grain is flipped, so dx always follows the panel's own X axis.
					final double dx = isFlipGrain() ? board.height - board.insetTop - board.insetBottom : board.width - board.insetLeft - board.insetRight;
					final double dy = isFlipGrain() ? board.width - board.insetLeft - board.insetRight : board.height - board.insetTop - board.insetBottom;
					final double size = dx * dy;

					// With both axes required, the smallest-area board that fits both wins.
					// Example: a requirement of 600x400 with usable boards 2800x2070 and 1200x600
					// picks 1200x600. With only X required, a board that fits X replaces the pick
					// when it is taller or narrower than the current one; only Y works
					// symmetrically. With no requirement, nothing matches and the largest board is
					// used.
					if ( hasX ? ( dx >= requiredX ) && ( hasY ? ( dy >= requiredY ) && ( size < resultSize ) : ( dy > resultDy || dx < resultDx ) ) : ( hasY && ( dy >= requiredY ) && ( dx > resultDx || dy < resultDy ) ) )
					{
						result = board;
						resultDx = dx;
						resultDy = dy;
						resultSize = size;
					}

					// The largest board is tracked by area whether it fits or not, as the
					// fallback.
					if ( size > largestSize )
					{
						largest = board;
						largestSize = size;
					}
				}

				if ( result == null ) result = largest; // In case material is not enough.
			}
		}

		return result;
	}

	/**
	 * X dimension of panel.
	 * <p/>Mandatory.
	 */
	public final FloatValue _dx;

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() ) return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		double result = 0.0;

		final InteriorLayout interiorLayout = getParent();
		final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

		@SuppressWarnings("ConstantConditions")
		final double preset = ( interiorSystem != null ) ? interiorSystem.getExtraPanelSize().x : 0.0;

		final Board board = getBoard();
		if ( board != null )
		{
			// Starts from the board's usable width, or its usable height when the grain is
			// flipped, so the panel never exceeds the board. Example: usable 2780 with preset 600
			// gives 600; with preset 0 it stays 2780.
			result = isFlipGrain() ? board.height - board.insetTop - board.insetBottom : board.width - board.insetLeft - board.insetRight;

			if ( ( preset > 0.0 ) && ( preset < result ) ) result = preset; // Trim if needed.
		}
		else
		{
			result = preset; // No board available.
		}

		return result;
	}

	public void setDx( final double dx )
	{
		// An explicit dx also becomes the required X size in deriveBoard and deriveFlipGrain, so
		// setting it can change the chosen board.
		_dx.set( dx );
	}

	/**
	 * Y dimension of panel.
	 * <p/>Mandatory.
	 */
	public final FloatValue _dy;

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() ) return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		double result = 0.0;

		final InteriorLayout interiorLayout = getParent();
		final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

		@SuppressWarnings("ConstantConditions")
		final double preset = ( interiorSystem != null ) ? interiorSystem.getExtraPanelSize().y : 0.0;

		final Board board = getBoard();
		if ( board != null )
		{
			// Same rule as deriveDx with the axes swapped: the board's usable height (width when
			// flipped), trimmed to a positive, smaller preset.
			result = isFlipGrain() ? board.width - board.insetLeft - board.insetRight : board.height - board.insetTop - board.insetBottom;

			if ( ( preset > 0.0 ) && ( preset < result ) ) result = preset; // Trim if needed.
		}
		else
		{
			result = preset; // No board available.
		}

		return result;
	}

	public void setDy( final double dy )
	{
		_dy.set( dy );
	}

	public static final String QUANTITY = "quantity";
	/**
	 * Quantity
	 * <p/>Mandatory.
	 * <p/>Default: 1
	 */
	public final IntValue _quantity;

	public int getQuantity()
	{
		if ( !_quantity.needUpdate() ) return _quantity.get();

		return _quantity.setDerived( deriveQuantity() );
	}

	public int deriveQuantity()
	{
		// Defaults to one panel. A quantity of 0 makes deriveProduced false, and check_quantity
		// rejects negative values.
		return 1;
	}

	public void setQuantity( final int quantity )
	{
		_quantity.set( quantity );
	}

	public static final String EDGEBAND_ON_ALL_SIDES = "edgebandOnAllSides";
	/**
	 * Whether panel is ordered with edgebands on all four sides.
	 * <p/>Mandatory.
	 */
	public final BooleanValue _edgebandOnAllSides;

	public boolean isEdgebandOnAllSides()
	{
		if ( !_edgebandOnAllSides.needUpdate() ) return _edgebandOnAllSides.get();
		return _edgebandOnAllSides.setDerived( deriveEdgebandOnAllSides() );
	}

	public boolean deriveEdgebandOnAllSides()
	{
		// Edgebanding on all sides defaults to on exactly when it is required.
		return isEdgebandOnAllSidesRequired();
	}

	public void setEdgebandOnAllSides( final boolean edgebandOnAllSides )
	{
		_edgebandOnAllSides.set( edgebandOnAllSides );
	}

	public static final String EDGEBAND_POSSIBLE = "edgebandPossible";
	/**
	 * Whether edgeband is possible for this panel.
	 * <p/>Mandatory.
	 */
	public final BooleanValue _edgebandPossible;

	public boolean isEdgebandPossible()
	{
		if ( !_edgebandPossible.needUpdate() ) return _edgebandPossible.get();

		return _edgebandPossible.setDerived( deriveEdgebandPossible() );
	}

	/**
	 * Determine whether edgeband is possible for this panel.
	 *
	 * @return Possible.
	 */
	public boolean deriveEdgebandPossible()
	{
		final Material material = getMaterial();
		final BoardMaterialType materialType = getMaterialType();

		// Edgeband needs three things: a board material, a material type that supports edgeband,
		// and an edgeband material whose data lists at least one edgeband. A missing material type
		// counts as not possible.
		boolean result = ( material instanceof BoardAndEdgebandMaterial ) && ( materialType != null ) && materialType.supportsEdgeband;
		if ( result )
		{
			final BoardAndEdgebandMaterial boardMaterial = (BoardAndEdgebandMaterial)material;
			result = ( boardMaterial.getEdgebandMaterial() != null ) && !boardMaterial.getEdgebandMaterialData().getEdgebands().isEmpty();
		}

		return result;
	}

	public static final String EDGEBAND_ON_ALL_SIDES_REQUIRED = "edgebandOnAllSidesRequired";
	/**
	 * Whether edgeband on all sides is required for this panel.
	 * <p/>Mandatory.
	 */
	public final BooleanValue _edgebandOnAllSidesRequired;

	public boolean isEdgebandOnAllSidesRequired()
	{
		if ( !_edgebandOnAllSidesRequired.needUpdate() ) return _edgebandOnAllSidesRequired.get();

		return _edgebandOnAllSidesRequired.setDerived( deriveEdgebandOnAllSidesRequired() );
	}

	public boolean deriveEdgebandOnAllSidesRequired()
	{
		boolean required = isEdgebandPossible();

		if ( required )
		{
			final BoardMaterialType materialType = getMaterialType();
			// Required if the material type demands edgeband, or if the chosen board already
			// carries an edgeband on all four sides. This is never true when edgeband is not
			// possible.
			required = ( ( materialType != null ) && materialType.edgebandRequired ) || ( ( getBoardEdgebandBottom() != null ) && ( getBoardEdgebandRight() != null ) && ( getBoardEdgebandTop() != null ) && ( getBoardEdgebandLeft() != null ) );
		}

		return required;
	}

	public static final String BOARD_EDGEBAND_BOTTOM = "boardEdgebandBottom";
	/**
	 * Edgebandmaterial used for bottom of the panel.
	 * <p/>Optional.
	 */
	public final ExternalReferenceValue<EdgebandMaterial> _boardEdgebandBottom;

	public EdgebandMaterial getBoardEdgebandBottom()
	{
		if ( !_boardEdgebandBottom.needUpdate() ) return _boardEdgebandBottom.get();

		return _boardEdgebandBottom.setDerived( deriveBoardEdgebandBottom() );
	}

	public EdgebandMaterial deriveBoardEdgebandBottom()
	{
		final EdgebandMaterial result;

		if ( getBoard() == null )
		{
			result = null;
		}
		else
		{
			final int articleId;
			// isFlipBoard rotates the mapping of board edges to panel edges, separately from
			// isFlipGrain. When flipped, the panel bottom takes the board's right edgeband.
			if ( isFlipBoard() )
			{
				// The board's edgeband counts only when the panel's Y almost equals the full board
				// dimension, with insets not subtracted. A panel cut shorter loses that factory
				// edge, and -1 then yields null.
				articleId = MathTools.almostEqual( getBoard().width, getDy() ) ? getBoard().edgebandRight : -1;
			}
			else
			{
				articleId = MathTools.almostEqual( getBoard().height, getDy() ) ? getBoard().edgebandBottom : -1;
			}
			// Passing the currently stored material lets getEdgebandByArticleId reuse it when the
			// article ID is unchanged.
			result = getEdgebandByArticleId( _boardEdgebandBottom.get(), articleId );
		}

		return result;
	}

	public static final String BOARD_EDGEBAND_RIGHT = "boardEdgebandRight";
	/**
	 * Edgebandmaterial used for right of the panel.
	 * <p/>Optional.
	 */
	public final ExternalReferenceValue<EdgebandMaterial> _boardEdgebandRight;

	public EdgebandMaterial getBoardEdgebandRight()
	{
		if ( !_boardEdgebandRight.needUpdate() ) return _boardEdgebandRight.get();

		return _boardEdgebandRight.setDerived( deriveBoardEdgebandRight() );
	}

	public EdgebandMaterial deriveBoardEdgebandRight()
	{
		final Board board = getBoard();
		final EdgebandMaterial result;
		if ( board == null )
		{
			result = null;
		}
		else
		{
			final int articleId;
			if ( isFlipBoard() )
			{
				// The right edge uses the same rule on the X axis. Unflipped it compares board
				// width with dx and takes the board's right edgeband; flipped it compares board
				// height and takes the top edgeband.
				articleId = MathTools.almostEqual( board.height, getDx() ) ? getBoard().edgebandTop : -1;
			}
			else
			{
				articleId = MathTools.almostEqual( board.width, getDx() ) ? getBoard().edgebandRight : -1;
			}
			result = getEdgebandByArticleId( _boardEdgebandRight.get(), articleId );
		}
		return result;
	}

	public static final String BOARD_EDGEBAND_TOP = "boardEdgebandTop";
	/**
	 * Edgebandmaterial used for top of the panel.
	 * <p/>Optional.
	 */
	public final ExternalReferenceValue<EdgebandMaterial> _boardEdgebandTop;

	public EdgebandMaterial getBoardEdgebandTop()
	{
		if ( !_boardEdgebandTop.needUpdate() ) return _boardEdgebandTop.get();

		return _boardEdgebandTop.setDerived( deriveBoardEdgebandTop() );
	}

	public EdgebandMaterial deriveBoardEdgebandTop()
	{
		final Board board = getBoard();
		final EdgebandMaterial result;
		if ( board == null )
		{
			result = null;
		}
		else
		{
			final int articleId;
			// Unlike bottom and right, top takes the board's edgeband with no size check. When
			// flipped it uses the board's left edgeband.
			if ( isFlipBoard() )
			{
				articleId = board.edgebandLeft;
			}
			else
			{
				articleId = board.edgebandTop;
			}
			result = getEdgebandByArticleId( _boardEdgebandTop.get(), articleId );
		}
		return result;
	}

	public static final String BOARD_EDGEBAND_LEFT = "boardEdgebandLeft";
	/**
	 * Edgebandmaterial used for left of the panel.
	 * <p/>Optional.
	 */
	public final ExternalReferenceValue<EdgebandMaterial> _boardEdgebandLeft;

	public EdgebandMaterial getBoardEdgebandLeft()
	{
		if ( !_boardEdgebandLeft.needUpdate() ) return _boardEdgebandLeft.get();

		return _boardEdgebandLeft.setDerived( deriveBoardEdgebandLeft() );
	}

	public EdgebandMaterial deriveBoardEdgebandLeft()
	{
		final Board board = getBoard();
		final EdgebandMaterial result;
		if ( board == null )
		{
			result = null;
		}
		else
		{
			final int articleId;
			// Left also skips the size check. When flipped it maps to the board's bottom edgeband,
			// completing the rotation: bottom from right, right from top, top from left, left from
			// bottom.
			if ( isFlipBoard() )
			{
				articleId = board.edgebandBottom;
			}
			else
			{
				articleId = board.edgebandLeft;
			}
			result = getEdgebandByArticleId( _boardEdgebandLeft.get(), articleId );
		}
		return result;
	}

	public static final String EDGEBAND_BOTTOM = "edgebandBottom";
	/**
	 * Apply edgeband to bottom of this panel.
	 * <p/>Mandatory.
	 */
	public final BooleanValue _edgebandBottom;

	public boolean isEdgebandBottom()
	{
		if ( !_edgebandBottom.needUpdate() ) return _edgebandBottom.get();

		return _edgebandBottom.setDerived( deriveEdgebandBottom() );
	}

	public boolean deriveEdgebandBottom()
	{
		// A side is edged when the board already supplies an edgeband there or all sides are
		// edged. Otherwise the interior system's finish counts decide.
		boolean result = ( getBoardEdgebandBottom() != null ) || isEdgebandOnAllSides();

		if ( !result )
		{
			final InteriorLayout interiorLayout = getParent();
			final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

			if ( interiorSystem != null )
			{
				// Bottom and top count as long sides when dx exceeds dy. Example: for 1200x400
				// they use the long-side count, and left and right use the short-side count. A
				// count of 2 edges both sides of the pair; with a count of 1, bottom stays unedged
				// here.
				final int sides = ( getDx() > getDy() ) ? interiorSystem.getExtraPanelFinishLongSides() : interiorSystem.getExtraPanelFinishShortSides();
				result = ( sides == 2 );
			}
		}

		return result;
	}

	public void setEdgebandBottom( final boolean edgebandBottom )
	{
		_edgebandBottom.set( edgebandBottom );
	}

	public static final String EDGEBAND_RIGHT = "edgebandRight";
	/**
	 * Apply edgeband to right of this panel.
	 * <p/>Mandatory.
	 */
	public final BooleanValue _edgebandRight;

	public boolean isEdgebandRight()
	{
		if ( !_edgebandRight.needUpdate() ) return _edgebandRight.get();

		return _edgebandRight.setDerived( deriveEdgebandRight() );
	}

	public boolean deriveEdgebandRight()
	{
		boolean result = ( getBoardEdgebandRight() != null ) || isEdgebandOnAllSides();

		if ( !result )
		{
			final InteriorLayout interiorLayout = getParent();
			final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

			if ( interiorSystem != null )
			{
				// The right edge is a short side when dx exceeds dy, the opposite of bottom and
				// top.
				final int sides = ( getDx() > getDy() ) ? interiorSystem.getExtraPanelFinishShortSides() : interiorSystem.getExtraPanelFinishLongSides();
				result = ( sides == 2 );
			}
		}

		return result;
	}

	public void setEdgebandRight( final boolean edgebandRight )
	{
		_edgebandRight.set( edgebandRight );
	}

	public static final String EDGEBAND_TOP = "edgebandTop";
	/**
	 * Apply edgeband to top of this panel.
	 * <p/>Mandatory.
	 */
	public final BooleanValue _edgebandTop;

	public boolean isEdgebandTop()
	{
		if ( !_edgebandTop.needUpdate() ) return _edgebandTop.get();

		return _edgebandTop.setDerived( deriveEdgebandTop() );
	}

	public boolean deriveEdgebandTop()
	{
		boolean result = ( getBoardEdgebandTop() != null ) || isEdgebandOnAllSides();

		if ( !result )
		{
			final InteriorLayout interiorLayout = getParent();
			final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

			if ( interiorSystem != null )
			{
				final int sides = ( getDx() > getDy() ) ? interiorSystem.getExtraPanelFinishLongSides() : interiorSystem.getExtraPanelFinishShortSides();
				// With one finished side in the pair, top is edged only when the board gives no
				// bottom edgeband. A board-supplied bottom therefore serves as the single finished
				// edge; otherwise the finish goes on top.
				if ( sides == 1 )
				{
					result = getBoardEdgebandBottom() == null;
				}
				else
				{
					result = ( sides == 2 );
				}
			}
		}

		return result;
	}

	public void setEdgebandTop( final boolean edgebandTop )
	{
		_edgebandTop.set( edgebandTop );
	}

	public static final String EDGEBAND_LEFT = "edgebandLeft";
	/**
	 * Apply edgeband to left of this panel.
	 * <p/>Mandatory.
	 */
	public final BooleanValue _edgebandLeft;

	public boolean isEdgebandLeft()
	{
		if ( !_edgebandLeft.needUpdate() ) return _edgebandLeft.get();

		return _edgebandLeft.setDerived( deriveEdgebandLeft() );
	}

	public boolean deriveEdgebandLeft()
	{
		boolean result = ( getBoardEdgebandLeft() != null ) || isEdgebandOnAllSides();

		if ( !result )
		{
			final InteriorLayout interiorLayout = getParent();
			final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

			if ( interiorSystem != null )
			{
				final int sides = ( getDx() > getDy() ) ? interiorSystem.getExtraPanelFinishShortSides() : interiorSystem.getExtraPanelFinishLongSides();
				// Left pairs with right the same way top pairs with bottom: with a count of 1,
				// left is edged only when the board supplies no right edgeband.
				if ( sides == 1 )
				{
					result = getBoardEdgebandRight() == null;
				}
				else
				{
					result = ( sides == 2 );
				}
			}
		}

		return result;
	}

	public void setEdgebandLeft( final boolean edgebandLeft )
	{
		_edgebandLeft.set( edgebandLeft );
	}

	protected void init( @Nullable final InteriorLayout parent )
	{
		super.init( parent );
	} // init

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// The string keys must match the names given to addField in the constructor. Primitive
		// results are boxed, and unknown names fall through to the base class.
		switch ( fieldName )
		{
			case INTERIOR_LAYOUT:
				return getInteriorLayout();

			case "productLine":
				return getProductLine();

			case "productSettings":
				return getProductSettings();

			case "parentProduct":
				return getParentProduct();

			case "designMaterials":
				return getDesignMaterials();

			case "p2p":
				return getP2p();

			case BOARD:
				return getBoard();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case QUANTITY:
				return getQuantity();

			case EDGEBAND_ON_ALL_SIDES:
				return isEdgebandOnAllSides();

			case EDGEBAND_POSSIBLE:
				return isEdgebandPossible();

			case EDGEBAND_ON_ALL_SIDES_REQUIRED:
				return isEdgebandOnAllSidesRequired();

			case BOARD_EDGEBAND_BOTTOM:
				return getBoardEdgebandBottom();

			case BOARD_EDGEBAND_RIGHT:
				return getBoardEdgebandRight();

			case BOARD_EDGEBAND_TOP:
				return getBoardEdgebandTop();

			case BOARD_EDGEBAND_LEFT:
				return getBoardEdgebandLeft();

			case EDGEBAND_BOTTOM:
				return isEdgebandBottom();

			case EDGEBAND_RIGHT:
				return isEdgebandRight();

			case EDGEBAND_TOP:
				return isEdgebandTop();

			case EDGEBAND_LEFT:
				return isEdgebandLeft();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// Only the four internal references are walked here beyond the base class. The external
		// references (product line, board and edgebands) are not added.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getInteriorLayout() );
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getDesignMaterials() );
	}

	@Override
	public InteriorLayout getParent()
	{
		// Casts the base parent. A parent of any other type throws ClassCastException, which
		// reaches every derive method that uses getParent.
		return (InteriorLayout)super.getParent();
	}

	public EdgebandMaterial getEdgebandByArticleId( final EdgebandMaterial current, final int articleId )
	{
		// A negative article ID means no edgeband and yields null. A current material with the
		// same article ID is returned as is; only otherwise is the model asked for the external
		// object.
		return ( articleId < 0 ) ? null : ( ( current != null ) && ( current.articleID == articleId ) ) ? current : _model.getExternalObject( EdgebandMaterial.class, articleId );
	}

	@Override
	public Material deriveMaterial()
	{
		// The panel material is the layout's end panel material. It drives board selection and
		// whether edgeband is possible.
		return getInteriorLayout().getEndPanelMaterial();
	}

	@Override
	public boolean deriveFlipGrain()
	{
		boolean result = false;

		final InteriorLayout interiorLayout = getParent();
		final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();
		final Vector3D defaultSize = ( interiorSystem == null ) ? Vector3D.ZERO : interiorSystem.getExtraPanelSize();
		final double requiredX = _dx.isExplicit() ? getDx() : defaultSize.x;
		final double requiredY = _dy.isExplicit() ? getDy() : defaultSize.y;
		final boolean hasX = ( requiredX > 0.0 );
		final boolean hasY = ( requiredY > 0.0 );

		final Material material = getMaterial();
		// With no required size on either axis, the grain is never flipped.
		if ( hasX || hasY )
		{
			if ( material instanceof BoardAndEdgebandMaterial )
			{
				final BoardAndEdgebandMaterial boardMaterial = (BoardAndEdgebandMaterial)material;
				final AugmentedList<Board> boards = boardMaterial.getBoards();

				if ( !boards.isEmpty() )
				{
					boolean fitRegular = false;
					boolean fitFlipped = false;

					for ( final Board board : boards )
					{
						final double normalX = board.width - board.insetLeft - board.insetRight;
						final double normalY = board.height - board.insetTop - board.insetBottom;

						// The loop stops at the first board that fits unrotated, since flipping is
						// then unnecessary. A missing axis constraint always counts as satisfied.
						if ( ( hasX ? ( normalX >= requiredX ) : true ) && ( hasY ? ( normalY >= requiredY ) : true ) )
						{
							fitRegular = true;
							break;
						}

						final double flippedX = normalY;
						final double flippedY = normalX;
						fitFlipped = fitFlipped || ( ( hasX ? ( flippedX >= requiredX ) : true ) && ( hasY ? ( flippedY >= requiredY ) : true ) );
					}

					// Flips only when no board fits as is but some board fits rotated. Example: a
					// requirement of 2500x600 against a usable board of 2070x2800 fails unrotated
					// (2070 < 2500) but fits flipped (2800x2070), so the result is true.
					if ( ( !fitRegular ) && ( fitFlipped ) ) result = true;
				}
			}
		}

		return result;
	}

	@Override
	public boolean deriveProduced()
	{
		final int quantity = getQuantity();
		return ( quantity > 0 );
	}

	@Override
	public void deriveSideFinishes()
	{
		// Side numbers 1 to 4 are bottom, right, top and left. Each side gets DEFAULT finish when
		// its flag is on, otherwise NONE, along with the board edgeband for that side, which may
		// be null.
		setSideFinish( 1, isEdgebandBottom() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE, getBoardEdgebandBottom(), 0.0, null );
		setSideFinish( 2, isEdgebandRight() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE, getBoardEdgebandRight(), 0.0, null );
		setSideFinish( 3, isEdgebandTop() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE, getBoardEdgebandTop(), 0.0, null );
		setSideFinish( 4, isEdgebandLeft() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE, getBoardEdgebandLeft(), 0.0, null );
	}

	@Override
	public void deriveProperties()
	{
		final InteriorLayout interiorLayout = getInteriorLayout();
		// These flags mark the panel as belonging to an interior layout rather than a sliding door
		// or cabinet layout. The counts are copied from the layout.
		setProperty( "partOfInteriorLayout", true );
		setProperty( "partOfSlidingDoorLayout", false );
		setProperty( "partOfCabinetLayout", false );
		setProperty( "numberOfSeparatePanels", interiorLayout.getNumberOfSeparatePanels() );
		setProperty( "numberOfCabinets", interiorLayout.getNumberOfCabinets() );
	}

	public void check_quantity()
	throws RomException
	{
		// Rejects negative quantities with error code 1 and the key "negativeQuantity". Zero is
		// allowed and only stops production.
		if ( getQuantity() < 0 ) throw new RomException( this, 1, "negativeQuantity", getQuantity() );
	}

	public void check_useDefaults()
	throws RomException
	{
		// When edgeband is impossible, or mandatory on every side, user edits to the five edgeband
		// flags are discarded and the fields return to derived values. Manual choices therefore
		// survive only when edgeband is possible and optional.
		if ( !isEdgebandPossible() || isEdgebandOnAllSidesRequired() )
		{
			_edgebandOnAllSides.toDerived();
			_edgebandBottom.toDerived();
			_edgebandRight.toDerived();
			_edgebandTop.toDerived();
			_edgebandLeft.toDerived();
		}
	}
}
