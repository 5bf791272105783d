/*
 * Models one end panel (left, right, top or bottom board) of an interior section and derives its
 * placement, size, material, edgebanding and edge finishes from the parent InteriorSection, its
 * neighbouring sections and the owning InteriorLayout. Each derived field follows one pattern: the
 * getter returns the stored value unless the field needs an update, and otherwise stores and
 * returns the result of the matching derive method. Derivations call each other's getters, so
 * computing one value can fill others. For example, deriveDx reads getX, and the edgeband
 * derivations read getBoard, getDx and getDy. getFieldValue exposes the same getters by field
 * name, and getReferencedObjects walks the derived references.
 */
package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.BoardMaterialData;
import com.zallavo.product.rom.CompositeMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMaterialDelegate;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.SplitPanelComposite;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class InteriorSectionEndPanel
extends BasicDesignPanel
{
	public static final String INTERIOR_LAYOUT = "interiorLayout";

	@SuppressWarnings("unchecked")
	public final ReferenceValue<InteriorLayout> _interiorLayout = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , INTERIOR_LAYOUT );

	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "productLine" , ProductLine.class );

	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "productSettings" );

	public final ReferenceValue<CombinedCabinetLayoutProduct> _parentProduct = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

	public static final String SIDE = "side";

	@SuppressWarnings("unchecked")
	public final EnumValue<SectionSide> _side = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, SIDE, SectionSide.class );

	/**
	 * Part-to-product transform; deriveP2p builds it from the side and the x, y and z offsets,
	 * then composes it with the parent section's transform.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

	public static final String X = "x";

	@SuppressWarnings("unchecked")
	public final FloatValue _x = new FloatValue( this , false , FieldValue.Protection.DERIVED , X );

	public static final String Y = "y";

	@SuppressWarnings("unchecked")
	public final FloatValue _y = new FloatValue( this , false , FieldValue.Protection.DERIVED , Y );

	public static final String Z = "z";

	@SuppressWarnings("unchecked")
	public final FloatValue _z = new FloatValue( this , false , FieldValue.Protection.DERIVED , Z );

	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

	public static final String DEFAULT_BOARD_HEIGHT = "defaultBoardHeight";

	@SuppressWarnings("unchecked")
	public final FloatValue _defaultBoardHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED , DEFAULT_BOARD_HEIGHT );

	public static final String MAX_BOARD_HEIGHT = "maxBoardHeight";

	@SuppressWarnings("unchecked")
	public final FloatValue _maxBoardHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED , MAX_BOARD_HEIGHT );

	public static final String FRONT_BEVEL_BEHAVIOR = "frontBevelBehavior";

	@SuppressWarnings("unchecked")
	public final EnumValue<DesignPanel.BeveledEdgeHandling> _frontBevelBehavior = new EnumValue<>( this , false , FieldValue.Protection.DERIVED , FRONT_BEVEL_BEHAVIOR , DesignPanel.BeveledEdgeHandling.class );

	public static final String FRONT_EDGE_MITER = "frontEdgeMiter";

	@SuppressWarnings("unchecked")
	public final FloatValue _frontEdgeMiter = new FloatValue( this , false , FieldValue.Protection.DERIVED , FRONT_EDGE_MITER );

	public static final String REAR_BEVEL_BEHAVIOR = "rearBevelBehavior";

	@SuppressWarnings("unchecked")
	public final EnumValue<DesignPanel.BeveledEdgeHandling> _rearBevelBehavior = new EnumValue<>( this , false , FieldValue.Protection.DERIVED , REAR_BEVEL_BEHAVIOR , DesignPanel.BeveledEdgeHandling.class );

	public static final String REAR_EDGE_MITER = "rearEdgeMiter";

	@SuppressWarnings("unchecked")
	public final FloatValue _rearEdgeMiter = new FloatValue( this , false , FieldValue.Protection.DERIVED , REAR_EDGE_MITER );

	public static final String SPLIT_MATERIAL = "splitMaterial";

	/**
	 * Holds the composite material that splits the panel; once set, deriveSplitMaterial returns it
	 * instead of building a new one.
	 */
	@SuppressWarnings("unchecked")
	public final ReferenceValue<CompositeMaterial> _splitMaterial = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , SPLIT_MATERIAL );

	public static final String PART_COUNT = "partCount";

	@SuppressWarnings("unchecked")
	public final IntValue _partCount = new IntValue( this , false , FieldValue.Protection.DERIVED , PART_COUNT );

	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "designMaterials" );

	public static final String BOARD = "board";

	@SuppressWarnings("unchecked")
	public final ExternalReferenceValue<Board> _board = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , BOARD , Board.class );

	public static final String EDGEBAND_ON_ALL_SIDES = "edgebandOnAllSides";

	/**
	 * This is the only field here marked EDITABLE; setEdgebandOnAllSides stores a user choice, and
	 * until then the value is derived from isEdgebandOnAllSidesRequired.
	 */
	@SuppressWarnings("unchecked")
	public final BooleanValue _edgebandOnAllSides = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , EDGEBAND_ON_ALL_SIDES );

	public static final String EDGEBAND_ON_ALL_SIDES_POSSIBLE = "edgebandOnAllSidesPossible";

	@SuppressWarnings("unchecked")
	public final BooleanValue _edgebandOnAllSidesPossible = new BooleanValue( this , false , FieldValue.Protection.DERIVED , EDGEBAND_ON_ALL_SIDES_POSSIBLE );

	public static final String EDGEBAND_ON_ALL_SIDES_REQUIRED = "edgebandOnAllSidesRequired";

	@SuppressWarnings("unchecked")
	public final BooleanValue _edgebandOnAllSidesRequired = new BooleanValue( this , false , FieldValue.Protection.DERIVED , EDGEBAND_ON_ALL_SIDES_REQUIRED );

	public static final String EDGEBAND_BOTTOM = "edgebandBottom";

	@SuppressWarnings("unchecked")
	public final ExternalReferenceValue<EdgebandMaterial> _edgebandBottom = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_BOTTOM , EdgebandMaterial.class );

	public static final String EDGEBAND_RIGHT = "edgebandRight";

	@SuppressWarnings("unchecked")
	public final ExternalReferenceValue<EdgebandMaterial> _edgebandRight = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_RIGHT , EdgebandMaterial.class );

	public static final String EDGEBAND_TOP = "edgebandTop";

	@SuppressWarnings("unchecked")
	public final ExternalReferenceValue<EdgebandMaterial> _edgebandTop = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_TOP , EdgebandMaterial.class );

	public static final String EDGEBAND_LEFT = "edgebandLeft";

	@SuppressWarnings("unchecked")
	public final ExternalReferenceValue<EdgebandMaterial> _edgebandLeft = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_LEFT , EdgebandMaterial.class );

	/*
	 * Constructors.
	 */

	public InteriorSectionEndPanel( final RomModel<?> model )
	{
		// The superclass is built first, so each field value below is attached to an initialised
		// object.
		super( model );

		// Each declared field value is passed to addField here; a new field needs a matching
		// addField call as well as a case in getFieldValue to be reachable by name.
		addField( _interiorLayout );
		addField( _productLine );
		addField( _productSettings );
		addField( _parentProduct );
		addField( _side );
		addField( _p2p );
		addField( _x );
		addField( _y );
		addField( _z );
		addField( _dx );
		addField( _dy );
		addField( _defaultBoardHeight );
		addField( _maxBoardHeight );
		addField( _frontBevelBehavior );
		addField( _frontEdgeMiter );
		addField( _rearBevelBehavior );
		addField( _rearEdgeMiter );
		addField( _splitMaterial );
		addField( _partCount );
		addField( _designMaterials );
		addField( _board );
		addField( _edgebandOnAllSides );
		addField( _edgebandOnAllSidesPossible );
		addField( _edgebandOnAllSidesRequired );
		addField( _edgebandBottom );
		addField( _edgebandRight );
		addField( _edgebandTop );
		addField( _edgebandLeft );
	}

	public InteriorSectionEndPanel( final RomModel<?> model , @Nullable InteriorSection parent )
	{
		// When a parent is given, its ROM model is used instead of the model argument, so the
		// panel lives in the same model as its section.
		this( ( parent != null ) ? parent.getROM() : model );
		// init runs only after this(...) has created and added all fields; getParent later casts
		// the parent to InteriorSection.
		init( parent );
	}

	/**
	 * deriveSide only ever yields LEFT, RIGHT, BOTTOM or TOP. The two TOP_* values reach the
	 * switches only if set some other way, and then fall into default branches: identity
	 * orientation, x of 0, and zero dx, dy or offsets.
	 */
	public enum SectionSide
	{
		LEFT,
		RIGHT,
		TOP,
		BOTTOM,
		TOP_LEFT,
		TOP_RIGHT,
	}

	public InteriorLayout getInteriorLayout()
	{
		// Returns the cached value unless the field is stale; otherwise it stores the derived
		// value through setDerived and returns it. The other derived getters work the same way.
		return ( !_interiorLayout.needUpdate() ) ?_interiorLayout.get() : _interiorLayout.setDerived( deriveInteriorLayout() );
	}

	public InteriorLayout deriveInteriorLayout()
	{
		// The layout is the parent section's own parent, so the panel must sit under an
		// InteriorSection that sits under an InteriorLayout.
		return getParent().getParent();
	}

	@Override
	public ProductLine getProductLine()
	{
		return ( !_productLine.needUpdate() ) ?_productLine.get() : _productLine.setDerived( deriveProductLine() );
	}

	public ProductLine deriveProductLine()
	{
		// Product line, product settings and parent product all come from the layout, so they
		// depend on getInteriorLayout resolving first.
		return getInteriorLayout().getProductLine();
	}

	@Override
	public ProductSettings getProductSettings()
	{
		return ( !_productSettings.needUpdate() ) ?_productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings()
	{
		return getInteriorLayout().getProductSettings();
	}

	@Override
	public CombinedCabinetLayoutProduct getParentProduct()
	{
		return ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
	}

	public CombinedCabinetLayoutProduct deriveParentProduct()
	{
		return getInteriorLayout().getCombinedCabinetLayoutProduct();
	}

	public SectionSide getSide()
	{
		return ( !_side.needUpdate() ) ? _side.get() : _side.setDerived( deriveSide() );
	}

	public SectionSide deriveSide()
	{
		final InteriorSection section = getParent();
		// The side is found by identity against the section's end-panel slots in the order left,
		// right, bottom; a panel in none of these slots, including the real top panel, is reported
		// as TOP.
		return ( this == section.getLeftEndPanel()   ) ? SectionSide.LEFT   :
			   ( this == section.getRightEndPanel()  ) ? SectionSide.RIGHT  :
			   ( this == section.getBottomEndPanel() ) ? SectionSide.BOTTOM : SectionSide.TOP;
	}

	/**
	 * Returns the part-to-product transformation.
	 *
	 * @return	P2P
	 */
	@Override
	public Matrix3D getP2p()
	{
		return ( !_p2p.needUpdate() ) ? _p2p.get() : _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive the 'p2p' field value.
	 * @return	derived 'p2p' field value.
	 */
	public Matrix3D deriveP2p()
	{
		Matrix3D result = Matrix3D.IDENTITY;
		switch ( getSide() )
		{
			// For side panels the rotation maps local x to product Y, local y to product Z and
			// local z to product X. The panel's dx therefore runs along section depth, dy along
			// height and dz across the width.
			case LEFT:
			case RIGHT:
				result = new Matrix3D( 0 , 0 , 1 , getX() ,
									   1 , 0 , 0 , getY() ,
									   0 , 1 , 0 , getZ() ).multiply( getParent().getP2p() );
				break;

			case BOTTOM:
			case TOP:
			// Top, bottom and any other side keep the section axes, so only the x, y and z
			// translation applies before composing with the parent transform.
			default:
				 result  = new Matrix3D( 1 , 0 , 0 , getX() ,
									   0 , 1 , 0 , getY() ,
									   0 , 0 , 1 , getZ() ).multiply( getParent().getP2p() );
				 break;
		}
		return result;
	}

	public double getX()
	{
		return ( !_x.needUpdate() ) ?_x.get() : _x.setDerived( deriveX() );
	}

	public double deriveX()
	{
		double result = 0.0;

		final SectionSide side = getSide();

		switch ( side )
		{
			// The default label sits with LEFT, so any side not listed gets x = 0, flush with the
			// section's left edge.
			default:
			case LEFT:
				result = 0.0;
				break;

			case RIGHT:
				// The right panel is set in by its own dz. For example, a section dx of 800 and a
				// dz of 18 give x = 782, so the panel's far face meets the section edge.
				result = getParent().getDx() - getDz();
				break;

			case TOP:
			case BOTTOM:
			{
				final InteriorSection section = getParent();

				final boolean top = ( side == SectionSide.TOP );

				// The top panel uses the top width only when neither top slope is enabled, and the
				// centre width otherwise; the bottom panel always uses the bottom width.
				double sectionWidth = top ?
					      ( !section.isTopLeftSlopeEnabled() && !section.isTopRightSlopeEnabled() ) ?
					    			  section.getWidthTop() :
					    			  section.getWidthCenter() :
					    			  section.getWidthBottom();

				// When the horizontal panel fits between the sides, it starts after the left
				// panel's dz; with no left panel the start stays at 0.
				if ( ( top ) ? section.isTopEndPanelBetweenSides() : section.isBottomEndPanelBetweenSides() )
				{
					final DesignPanel leftEndPanel = section.getLeftEndPanel();
					if ( leftEndPanel != null )
						result = leftEndPanel.getDz();
				}

				// With a top-left slope, the start moves right to at least slopeWidth − dz /
				// grade, so the panel clears the slope at its own dz. For example, slope width
				// 300, dz 18 and grade 0.5 give 300 − 36 = 264.
				if ( top && section.getTopLeftSlopeGrade() > 0.0 )
				{
					result = Math.max( result , section.getTopLeftSlopeWidth() - getDz() / section.getTopLeftSlopeGrade() );
				}
				else if ( section.getLeftEndPanel() == null )
				{
					// With no left panel, a left neighbour that also has this end panel pulls the
					// start left by the neighbour's rear offset for that panel.
					final InteriorSection leftSection = section.getLeftSection();
					if ( leftSection != null )
					{
						if ( top ? leftSection.isAddTopEndPanel() : leftSection.isAddBottomEndPanel() )
						{
							result -= top ? leftSection.getTopEndPanelRearOffset() : leftSection.getBottomEndPanelRearOffset();
						}
					}
				}
				// Shifts the start so the chosen width is centred on the section's dx. For
				// example, a width of 900 on a section dx of 800 moves x by −50. deriveDx adds
				// this shift back before computing the length.
				result -= 0.5 * ( sectionWidth - section.getDx() );
			}
			break;
		}
		return result;
	}

	public double getY()
	{
		return ( !_y.needUpdate() ) ?_y.get() : _y.setDerived( deriveY() );
	}

	public double deriveY()
	{
		final InteriorSection section = getParent();
		// Starts at the section's negative depth and moves further by the side's front offset.
		// With dx = depth + front + rear, the panel spans from −(dy + front) to +rear. For
		// example, depth 560, front 2 and rear 10 give y = −562 and dx = 572, ending at 10.
		double result = -section.getDy();
		switch ( getSide() )
		{
			case LEFT:
				result -= section.getLeftEndPanelFrontOffset();
				break;

			case RIGHT:
				result -= section.getRightEndPanelFrontOffset();
				break;

			case TOP:
				result -= section.getTopEndPanelFrontOffset();
				break;

			case BOTTOM:
				result -= section.getBottomEndPanelFrontOffset();
				break;
			default:
				break;
		}
		return result;
	}

	public double getZ()
	{
		return ( !_z.needUpdate() ) ?_z.get() : _z.setDerived( deriveZ() );
	}

	public double deriveZ()
	{
		double result = 0.0;
		final InteriorSection section = getParent();
		switch ( getSide() )
		{
			case LEFT:
			case RIGHT:
				// Side panels start at 0 when the bottom panel sits between them; otherwise they
				// stand on the plinth plus the bottom panel's dz. deriveDy removes the same
				// amounts from their height.
				if ( section.isBottomEndPanelBetweenSides() )
					result = 0;
				else
				{
					result = section.getPlinthHeight();

					// Add height of bottom end panel, if included.
					final DesignPanel bottomEndPanel = section.getBottomEndPanel();
					if ( bottomEndPanel != null )
						result += bottomEndPanel.getDz();
				}
				break;

			case TOP:
				// The top panel's upper face is placed at the section's dz, so its own dz is taken
				// off its z.
				result = section.getDz() - getDz();
				break;

			case BOTTOM:
				result = section.getPlinthHeight();
				break;
			default:
				break;
		}
		return result;
	}

	@Override
	public double getDx()
	{
		return ( !_dx.needUpdate() ) ?_dx.get() : _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		double result = 0.0;

		final InteriorSection interiorSection = getParent();

		final SectionSide side = getSide();
		switch ( side )
		{
			case LEFT:
				// Side-panel length along the depth is the section depth plus both offsets,
				// matching the span that deriveY starts from.
				result = interiorSection.getDy() + interiorSection.getLeftEndPanelFrontOffset() + interiorSection.getLeftEndPanelRearOffset();
				break;

			case RIGHT:
				result = interiorSection.getDy() + interiorSection.getRightEndPanelFrontOffset() + interiorSection.getRightEndPanelRearOffset();
				break;

			case TOP:
			case BOTTOM:
			{
				boolean top = ( side == SectionSide.TOP );

				double sectionWidth = top ?
					    ( !interiorSection.isTopLeftSlopeEnabled() && !interiorSection.isTopRightSlopeEnabled() ) ?
					    		interiorSection.getWidthTop() :
					    		interiorSection.getWidthCenter() :
					    			interiorSection.getWidthBottom();

				// inset is the amount taken off the right end. The right panel's dz, the top-right
				// slope and a right neighbour's panel can each raise it, and the largest of them
				// wins.
				double inset = 0;

				if ( ( top ) ? interiorSection.isTopEndPanelBetweenSides() : interiorSection.isBottomEndPanelBetweenSides() )
				{
					final DesignPanel rightEndPanel = interiorSection.getRightEndPanel();
					if ( rightEndPanel != null )
						inset = rightEndPanel.getDz();
				}

				if ( top && interiorSection.getTopRightSlopeGrade() > 0.0 )
				{
					inset = Math.max( inset , interiorSection.getTopRightSlopeWidth() - getDz() / interiorSection.getTopRightSlopeGrade() );
				}

				final InteriorSection rightSection = interiorSection.getRightSection();
				// A right neighbour with the same end panel takes the neighbour's depth plus its
				// front offset as the inset, if that is larger.
				if ( rightSection != null && ( top ? rightSection.isAddTopEndPanel() : rightSection.isAddBottomEndPanel() ) )
				{
					inset = Math.max( inset , rightSection.getDy() + ( ( top ) ? rightSection.getTopEndPanelFrontOffset() : rightSection.getBottomEndPanelFrontOffset() ) );
				}
				// getX() plus the centring shift gives back the uncentred left start. For example,
				// width 800, section dx 800, left and right panels of dz 18, between sides: x = 18
				// and inset = 18, so dx = 800 − 18 − 18 = 764.
				result = sectionWidth - inset - ( getX() + 0.5 * ( sectionWidth - interiorSection.getDx() ) );
			}
			break;
		}
		return result;
	}

	@Override
	public double getDy()
	{
		return ( !_dy.needUpdate() ) ?_dy.get() : _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		double result = 0;
		final InteriorSection interiorSection = getParent();

		final SectionSide side = getSide();

		switch ( side )
		{
			case LEFT:
			case RIGHT:
			{
				// A side panel's base height is its own section side height; with that side's
				// slope enabled, the larger of the side and centre heights is used.
				final double height = ( side == SectionSide.LEFT ) ?
						( ( interiorSection.isTopLeftSlopeEnabled()  ) ? Math.max( interiorSection.getHeightLeft()  , interiorSection.getHeightCenter() ) : interiorSection.getHeightLeft()  ) :
						( ( interiorSection.isTopRightSlopeEnabled() ) ? Math.max( interiorSection.getHeightRight() , interiorSection.getHeightCenter() ) : interiorSection.getHeightRight() );
				// The z-max adjustment is sampled at both faces of the panel, x and x + dz,
				// because a sloped ceiling gives each face a different limit.
				final double zAdj1 = interiorSection.getZMaxAdjustment( getX() );
				final double zAdj2 = interiorSection.getZMaxAdjustment( getX() + getDz() );

				// With TRIM the panel stops at the lower of the two limits so neither face exceeds
				// its ceiling. Any other behaviour, including the derived EXTEND, reaches the
				// higher one.
				result = height + ( ( getRearBevelBehavior() == DesignPanel.BeveledEdgeHandling.TRIM ) ? Math.min( zAdj1 , zAdj2 ) : Math.max( zAdj1 , zAdj2 ) );

				// These subtractions mirror deriveZ: a panel standing on the plinth and bottom
				// panel loses that height, and a top panel not fitted between the sides takes its
				// dz off the top.
				if ( !interiorSection.isBottomEndPanelBetweenSides() )
				{
					result -= getParent().getPlinthHeight();
					final DesignPanel bottomEndPanel = interiorSection.getBottomEndPanel();
					if ( bottomEndPanel != null )
						result -= bottomEndPanel.getDz();
				}

				if ( !interiorSection.isTopEndPanelBetweenSides() )
				{
					final DesignPanel topEndPanel = interiorSection.getTopEndPanel();
					if ( topEndPanel != null )
						result -= topEndPanel.getDz();
				}
			}
			break;

			case TOP:
				// Horizontal panels span the section depth plus front and rear offsets, along
				// local y because their orientation is not rotated.
				result = interiorSection.getDy() + interiorSection.getTopEndPanelFrontOffset() + interiorSection.getTopEndPanelRearOffset();
				break;

			case BOTTOM:
				result = interiorSection.getDy() + interiorSection.getBottomEndPanelFrontOffset() + interiorSection.getBottomEndPanelRearOffset();
				break;
			default:
				break;
		}
		return result;
	}

	public double getDefaultBoardHeight()
	{
		return ( !_defaultBoardHeight.needUpdate() ) ?_defaultBoardHeight.get() : _defaultBoardHeight.setDerived( deriveDefaultBoardHeight() );
	}

	public double deriveDefaultBoardHeight()
	{
		final Material material = getMaterial();
		double result = 0;
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardMaterialData boardMaterialData = ( (BoardAndEdgebandMaterial)material ).getBoardMaterialData();
			final AugmentedList<Board> boards = boardMaterialData.getBoards();

			if ( !boards.isEmpty() )
			{
				final Board board = boards.get( 0 );
				// Usable height is the first board's height minus its top and bottom insets; a
				// material that is not BoardAndEdgebandMaterial, or has no boards, yields 0.
				result = board.height - board.insetTop - board.insetBottom;
			}
		}
		return result;
	}

	public double getMaxBoardHeight()
	{
		return ( !_maxBoardHeight.needUpdate() ) ?_maxBoardHeight.get() : _maxBoardHeight.setDerived( deriveMaxBoardHeight() );
	}

	public double deriveMaxBoardHeight()
	{
		final Material material = getMaterial();
		double result = 0;
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardMaterialData boardMaterialData = ( (BoardAndEdgebandMaterial)material ).getBoardMaterialData();
			final AugmentedList<Board> boards = boardMaterialData.getBoards();

			// Takes the largest usable height over all boards, and stays 0 when there are none.
			for ( final Board board : boards )
			{
				result = Math.max(result, board.height - board.insetTop - board.insetBottom );
			}
		}
		return result;
	}

	public DesignPanel.BeveledEdgeHandling getFrontBevelBehavior()
	{
		return ( !_frontBevelBehavior.needUpdate() ) ?_frontBevelBehavior.get() : _frontBevelBehavior.setDerived( deriveFrontBevelBehavior() );
	}
	public DesignPanel.BeveledEdgeHandling deriveFrontBevelBehavior()
	{
		// The derived front behaviour is TRIM, and the derived front miter below is 0.0, so the
		// front edge keeps a plain finish unless these fields are set otherwise.
		return DesignPanel.BeveledEdgeHandling.TRIM;
	}

	public double getFrontEdgeMiter()
	{
		return ( !_frontEdgeMiter.needUpdate() ) ?_frontEdgeMiter.get() : _frontEdgeMiter.setDerived( deriveFrontEdgeMiter() );
	}
	public double deriveFrontEdgeMiter()
	{
		return 0.0;
	}

	public DesignPanel.BeveledEdgeHandling getRearBevelBehavior()
	{
		return ( !_rearBevelBehavior.needUpdate() ) ?_rearBevelBehavior.get() : _rearBevelBehavior.setDerived( deriveRearBevelBehavior() );
	}
	public DesignPanel.BeveledEdgeHandling deriveRearBevelBehavior()
	{
		// Derived rear behaviour is EXTEND, which makes deriveDy use the larger ceiling limit and
		// leaves deriveRearEdgeMiter at 0.
		return DesignPanel.BeveledEdgeHandling.EXTEND;
	}

	public double getRearEdgeMiter()
	{
		return ( !_rearEdgeMiter.needUpdate() ) ?_rearEdgeMiter.get() : _rearEdgeMiter.setDerived( deriveRearEdgeMiter() );
	}
	public double deriveRearEdgeMiter()
	{
		double result = 0;
		InteriorSection section;
		double zMax1 , zMax2;
		switch ( getSide() )
		{
			case LEFT:
				// A miter is computed only for the BEVEL behaviour, from the ceiling heights at
				// both faces of the side panel.
				if ( getRearBevelBehavior() == DesignPanel.BeveledEdgeHandling.BEVEL )
				{
					section = getParent();
					zMax1 = ( ( section.isTopLeftSlopeEnabled() ) ? Math.max( section.getHeightLeft() , section.getHeightCenter() ) : section.getHeightLeft() ) + section.getZMaxAdjustment( getX() );
					zMax2 = ( ( section.isTopLeftSlopeEnabled() ) ? Math.max( section.getHeightLeft() , section.getHeightCenter() ) : section.getHeightLeft() ) + section.getZMaxAdjustment( getX() + getDz() );
					if ( !MathTools.almostEqual( zMax1 , zMax2 ) )
					{
						// The angle in degrees is atan of the height drop across the panel's dz.
						// For example, limits of 2400 and 2390 with dz 18 give atan(10 / 18) ≈
						// 29.05°. Nearly equal limits leave 0.
						result = Math.toDegrees( Math.atan( ( zMax1 - zMax2 ) / getDz() ) );
					}
				}
				break;

			case RIGHT:
				if ( getRearBevelBehavior() == DesignPanel.BeveledEdgeHandling.BEVEL )
				{
					section = getParent();
					zMax1 = ( ( section.isTopRightSlopeEnabled() ) ? Math.max( section.getHeightRight() , section.getHeightCenter() ) : section.getHeightRight() ) + section.getZMaxAdjustment( getX() );
					zMax2 = ( ( section.isTopRightSlopeEnabled() ) ? Math.max( section.getHeightRight() , section.getHeightCenter() ) : section.getHeightRight() ) + section.getZMaxAdjustment( getX() + getDz() );
					if ( !MathTools.almostEqual( zMax1 , zMax2 ) )
					{
						result = Math.toDegrees( Math.atan( ( zMax1 - zMax2 ) / getDz() ) );
					}
				}
				break;
			default:
				break;
		}
		return result;
	}

	public CompositeMaterial getSplitMaterial()
	{
		return ( !_splitMaterial.needUpdate() ) ?_splitMaterial.get() : _splitMaterial.setDerived( deriveSplitMaterial() );
	}

	public CompositeMaterial deriveSplitMaterial()
	{
		CompositeMaterial result;

		// Returning the stored value keeps one composite per panel even when the field is marked
		// for update.
		if ( ( result = _splitMaterial.get() ) != null )
		{
			return result;
		}
		else
		{
			// The new composite is given this panel; the CompositeMaterial built around it has a
			// null second argument.
			final InteriorSectionEndPanelComposite composite = new InteriorSectionEndPanelComposite( _model , this );
			result = new CompositeMaterial( _model , null , composite );
		}

		return result;
	}
	public int getPartCount()
	{
		return ( !_partCount.needUpdate() ) ?_partCount.get() : _partCount.setDerived( derivePartCount() );
	}

	public int derivePartCount()
	{
		// Assumes the split material's composite is a SplitPanelComposite; the cast fails if it is
		// another kind.
		return ( (SplitPanelComposite)getSplitMaterial().getComposite() ).getPartCount();
	}

	@Override
	public DesignMaterials getDesignMaterials()
	{
		return ( !_designMaterials.needUpdate() ) ?_designMaterials.get() : _designMaterials.setDerived( deriveDesignMaterials() );
	}

	public DesignMaterials deriveDesignMaterials()
	{
		// End panels take their design materials from the layout's end-panel set, not from the
		// section.
		return getInteriorLayout().getEndPanelMaterials();
	}

	public Board getBoard()
	{
		return ( !_board.needUpdate() ) ?_board.get() : _board.setDerived( deriveBoard() );
	}

	public Board deriveBoard()
	{
		// The first board listed by the material is used; the result is null when the material is
		// not BoardAndEdgebandMaterial or lists no boards.
		Board result = null;
		final Material material = getMaterial();
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;
			final AugmentedList<Board> boards = boardAndEdgebandMaterial.getBoards();
			if ( !boards.isEmpty() )
				result = boards.get( 0 );
		}
		return result;
	}

	public boolean isEdgebandOnAllSides()
	{
		return ( !_edgebandOnAllSides.needUpdate() ) ?_edgebandOnAllSides.get() : _edgebandOnAllSides.setDerived( deriveEdgebandOnAllSides() );
	}

	public boolean deriveEdgebandOnAllSides()
	{
		// Until a user sets it, edgebanding all sides follows exactly whether it is required.
		return isEdgebandOnAllSidesRequired();
	}

	public void setEdgebandOnAllSides(boolean edgebandOnAllSides) {
		_edgebandOnAllSides.set(edgebandOnAllSides);
	}

	public boolean isEdgebandOnAllSidesPossible()
	{
		return ( !_edgebandOnAllSidesPossible.needUpdate() ) ?_edgebandOnAllSidesPossible.get() : _edgebandOnAllSidesPossible.setDerived( deriveEdgebandOnAllSidesPossible() );
	}

	public boolean deriveEdgebandOnAllSidesPossible()
	{
		final Material material = getMaterial();

		final BoardMaterialType materialType = getMaterialType();

		// The material must be BoardAndEdgebandMaterial, and its type must exist and support
		// edgeband. The cast below is reached only after the instanceof check passes.
		boolean result = ( material instanceof BoardAndEdgebandMaterial ) && ( materialType != null ) && materialType.supportsEdgeband;
		if ( result )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;
			// An edgeband material and at least one edgeband entry must also exist.
			result = ( boardAndEdgebandMaterial.getEdgebandMaterial() != null ) && !boardAndEdgebandMaterial.getEdgebandMaterialData().getEdgebands().isEmpty();
		}

		return result;
	}

	public boolean isEdgebandOnAllSidesRequired()
	{
		return ( !_edgebandOnAllSidesRequired.needUpdate() ) ?_edgebandOnAllSidesRequired.get() : _edgebandOnAllSidesRequired.setDerived( deriveEdgebandOnAllSidesRequired() );
	}

	public boolean deriveEdgebandOnAllSidesRequired()
	{
		final BoardMaterialType materialType = getMaterialType();
		final Board board = getBoard();
		// The && short-circuit means materialType is dereferenced only when
		// isEdgebandOnAllSidesPossible is true, and that already requires a non-null type.
		// Otherwise all four edge bands must resolve on a known board.
		return isEdgebandOnAllSidesPossible() && ( materialType.edgebandRequired || ( board != null && getEdgebandBottom() != null && getEdgebandRight() != null && getEdgebandTop() != null && getEdgebandLeft() != null ) );
	}

	public EdgebandMaterial getEdgebandBottom()
	{
		return ( !_edgebandBottom.needUpdate() ) ?_edgebandBottom.get() : _edgebandBottom.setDerived( deriveEdgebandBottom() );
	}

	public EdgebandMaterial deriveEdgebandBottom()
	{
		EdgebandMaterial result = null;
		final Board board = getBoard();

		if ( board != null )
		{
			final SectionSide side = getSide();
			int articleId = -1;

			// Each panel edge maps to one board edge by side and by isFlipBoard; -1 means no
			// factory band, so getEdgebandByArticleId returns null.
			switch ( side )
			{
				case LEFT:
				case RIGHT:
					// On side panels, the board's band is taken only when the panel's dy equals
					// the board dimension it comes from, width when flipped and height otherwise,
					// so the edge lies on the board's edge.
					articleId = isFlipBoard() ?
						( MathTools.almostEqual( board.width, getDy() ) ? board.edgebandLeft : -1 ) :
						( MathTools.almostEqual( board.height, getDy() ) ? board.edgebandBottom : -1 );
					break;

				case TOP:
				case BOTTOM:
					// Horizontal panels always take the board's right band when flipped, or its
					// top band otherwise.
					articleId = isFlipBoard() ? board.edgebandRight : board.edgebandTop;
					break;
				default:
					break;
			}
			result = getEdgebandByArticleId( _edgebandBottom.get(), articleId );
		}
		return result;
	}

	public EdgebandMaterial getEdgebandRight()
	{
		return ( !_edgebandRight.needUpdate() ) ?_edgebandRight.get() : _edgebandRight.setDerived( deriveEdgebandRight() );
	}

	public EdgebandMaterial deriveEdgebandRight()
	{
		EdgebandMaterial result = null;
		final Board board = getBoard();

		if ( board != null )
		{
			final SectionSide side = getSide();
			int articleId = -1;

			switch ( side )
			{
				case LEFT:
				case RIGHT:
					// Side panels keep the band only when the panel's dx matches the board height
					// (flipped) or width (not flipped).
					articleId =
						isFlipBoard() ? ( ( MathTools.almostEqual( board.height, getDx() ) ) ? board.edgebandBottom : -1 ) :
						( ( MathTools.almostEqual( board.width, getDx() ) ) ? board.edgebandRight : -1 );
					break;

				case TOP:
				case BOTTOM:
					articleId =
						isFlipBoard() ? board.edgebandTop :
						( MathTools.almostEqual( getDx() % board.width, 0.0 ) ? board.edgebandLeft : -1 );
					break;
				default:
					break;
			}
			result = getEdgebandByArticleId( _edgebandRight.get(), articleId );
		}
		return result;
	}

	public EdgebandMaterial getEdgebandTop()
	{
		return ( !_edgebandTop.needUpdate() ) ?_edgebandTop.get() : _edgebandTop.setDerived( deriveEdgebandTop() );
	}

	public EdgebandMaterial deriveEdgebandTop()
	{
		EdgebandMaterial result = null;
		final Board board = getBoard();

		if ( board != null )
		{
			final SectionSide side = getSide();
			int articleId = -1;

			switch ( side )
			{
				case LEFT:
				case RIGHT:
					// Side panels take the board's right or top band without any dimension check.
					articleId = isFlipBoard() ?
						board.edgebandRight :
						board.edgebandTop;
					break;

				case TOP:
				case BOTTOM:
					// Horizontal panels keep the band only when dy equals board width (flipped) or
					// height (not flipped).
					articleId =
						isFlipBoard() ? ( ( MathTools.almostEqual( board.width , getDy() ) ) ? board.edgebandLeft : -1 ) :
						(( MathTools.almostEqual( board.height, getDy() ) ? board.edgebandBottom : -1 ));
					break;
				default:
					break;
			}
			result = getEdgebandByArticleId( _edgebandTop.get() , articleId );
		}
		return result;
	}

	public EdgebandMaterial getEdgebandLeft()
	{
		return ( !_edgebandLeft.needUpdate() ) ?_edgebandLeft.get() : _edgebandLeft.setDerived( deriveEdgebandLeft() );
	}

	public EdgebandMaterial deriveEdgebandLeft()
	{
		EdgebandMaterial result = null;
		final Board board = getBoard();

		if ( board != null )
		{
			final SectionSide side = getSide();
			int articleId = -1;

			switch ( side )
			{
				case LEFT:
				case RIGHT:
					articleId = isFlipBoard() ?
						board.edgebandTop :
						board.edgebandLeft;
					break;

				case TOP:
				case BOTTOM:
					// Flipped horizontal panels keep the bottom band only when dx is a whole
					// multiple of the board height; unflipped ones always take the right band.
					articleId =
						isFlipBoard() ?
							( ( MathTools.almostEqual( getDx() % board.height , 0.0 ) ) ?
								board.edgebandBottom :
								-1 ) :
							board.edgebandRight;
					break;

				default:
					break;
			}
			result = getEdgebandByArticleId( _edgebandLeft.get() , articleId );
		}
		return result;
	}

	protected void init( InteriorSection parent )
	{
		// Only delegates to the superclass, which receives the parent section.
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		// Unknown names fall through to the superclass, so inherited fields stay reachable. The
		// string cases must match the names given to the field values.
		switch ( fieldName )
		{
			case INTERIOR_LAYOUT:
				result = getInteriorLayout();
				break;

			case "productLine":
				result = getProductLine();
				break;

			case "productSettings":
				result = getProductSettings();
				break;

			case "parentProduct":
				result = getParentProduct();
				break;

			case SIDE:
				result = getSide();
				break;

			case "p2p":
				result = getP2p();
				break;

			case X:
				result = getX();
				break;

			case Y:
				result = getY();
				break;

			case Z:
				result = getZ();
				break;

			case "dx":
				result = getDx();
				break;

			case "dy":
				result = getDy();
				break;

			case DEFAULT_BOARD_HEIGHT:
				result = getDefaultBoardHeight();
				break;

			case MAX_BOARD_HEIGHT:
				result = getMaxBoardHeight();
				break;

			case FRONT_BEVEL_BEHAVIOR:
				result = getFrontBevelBehavior();
				break;

			case FRONT_EDGE_MITER:
				result = getFrontEdgeMiter();
				break;

			case REAR_BEVEL_BEHAVIOR:
				result = getRearBevelBehavior();
				break;

			case REAR_EDGE_MITER:
				result = getRearEdgeMiter();
				break;

			case SPLIT_MATERIAL:
				result = getSplitMaterial();
				break;

			case PART_COUNT:
				result = getPartCount();
				break;

			case "designMaterials":
				result = getDesignMaterials();
				break;

			case BOARD:
				result = getBoard();
				break;

			case EDGEBAND_ON_ALL_SIDES:
				result = isEdgebandOnAllSides();
				break;

			case EDGEBAND_ON_ALL_SIDES_POSSIBLE:
				result = isEdgebandOnAllSidesPossible();
				break;

			case EDGEBAND_ON_ALL_SIDES_REQUIRED:
				result = isEdgebandOnAllSidesRequired();
				break;

			case EDGEBAND_BOTTOM:
				result = getEdgebandBottom();
				break;

			case EDGEBAND_RIGHT:
				result = getEdgebandRight();
				break;

			case EDGEBAND_TOP:
				result = getEdgebandTop();
				break;

			case EDGEBAND_LEFT:
				result = getEdgebandLeft();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// Calling the getters here derives any stale references before they are collected.
		getReferencedObjects( result , visited , filter , getInteriorLayout() );
		getReferencedObjects( result , visited , filter , getProductSettings() );
		getReferencedObjects( result , visited , filter , getParentProduct() );
		getReferencedObjects( result , visited , filter , getSplitMaterial() );
		getReferencedObjects( result , visited , filter , getDesignMaterials() );
	}

	@Override
	public InteriorSection getParent()
	{
		// The cast assumes the parent is an InteriorSection; the constructors and init accept only
		// that type.
		return (InteriorSection)super.getParent();
	}

	public EdgebandMaterial getEdgebandByArticleId( EdgebandMaterial current , int articleId )
	{
		// Negative ids give null. A current band with the same articleID is reused, avoiding a new
		// lookup; otherwise the band is fetched from the model's external objects by id.
		return ( articleId < 0 ) ? null : ( current != null && current.articleID == articleId ) ? current : _model.getExternalObject( EdgebandMaterial.class , articleId );
	}

	@Override
	public Material deriveMaterial()
	{
		Material result = null;
		// Material comes from the parent's setting for this side; any other side gets null, which
		// then makes the board and edgeband derivations return null or false.
		switch ( getSide() )
		{
			case LEFT:
				result = getParent().getLeftEndPanelMaterial();
				break;
			case RIGHT:
				result = getParent().getRightEndPanelMaterial();
				break;
			case TOP:
				result = getParent().getTopEndPanelMaterial();
				break;
			case BOTTOM:
				result = getParent().getBottomEndPanelMaterial();
				break;
			default:
				break;
		}
		return result;
	}

	@Override
	public PanelMaterialDelegate derivePanelMaterialDelegate()
	{
		// A delegate is made only when the split composite reports more than one part; a
		// single-part panel gets null.
		return ( getPartCount() > 1 ) ? getSplitMaterial().getDelegate( this , _panelMaterialDelegate.get() ) : null;
	}

	@Override
	public Grain derivePreferredGrain()
	{
		Grain result = Grain.NONE;
		final SectionSide side = getSide();
		// Top and bottom panels are always horizontal grain.
		if ( side == SectionSide.BOTTOM || side == SectionSide.TOP )
			result = Grain.HORIZONTAL;
		else
		{
			final InteriorSystem interiorSystem = getInteriorLayout().getInteriorSystem();
			// For side panels the interior system picks the grain, with VERTICAL when the layout
			// has no system.
			result = ( interiorSystem != null ) ? interiorSystem.getEndPanelGrain( this ) : Grain.VERTICAL;
		}
		return result;
	}

	@Override
	public void deriveSideFinishes()
	{
		final SectionSide side = getSide();
		// All sides are banded when that is possible and either required or chosen by the user.
		final boolean allSides = isEdgebandOnAllSidesPossible() && ( isEdgebandOnAllSidesRequired() || isEdgebandOnAllSides() );

		final double frontEdgeMiter = getFrontEdgeMiter();
		final double rearEdgeMiter = getRearEdgeMiter();
		final InteriorSystem interiorSystem = getInteriorLayout().getInteriorSystem();

		final EdgebandMaterial edgebandBottom = getEdgebandBottom();
		final EdgebandMaterial edgebandRight = getEdgebandRight();
		final EdgebandMaterial edgebandTop = getEdgebandTop();
		final EdgebandMaterial edgebandLeft = getEdgebandLeft();

		// The conditional has lower precedence than ||, so the whole OR is the condition: front is
		// true for all-sides banding, a bottom band or a top or bottom panel. Otherwise the
		// system's side-edgeband setting decides.
		final boolean front = allSides || ( edgebandBottom != null ) || ( side == SectionSide.TOP || side == SectionSide.BOTTOM ) ? true :
									( interiorSystem != null ) && interiorSystem.isEndPanelSideEdgeband();

		// Rear is true for all-sides banding or a top band; otherwise horizontal panels follow the
		// system's rear-edgeband setting and side panels its side-edgeband setting.
		final boolean rear = allSides || ( edgebandTop != null ) || ( ( side == SectionSide.TOP || side == SectionSide.BOTTOM ) ?
									( interiorSystem != null ) && interiorSystem.isEndPanelRearEdgeband() :
									( interiorSystem != null ) && interiorSystem.isEndPanelSideEdgeband() );

		// Left uses the same precedence as front: true for all-sides banding, a left band or a
		// side panel, and otherwise the system's side-edgeband setting.
		final boolean left = allSides || ( edgebandLeft != null ) || ( side == SectionSide.LEFT || side == SectionSide.RIGHT ) ? true :
										( interiorSystem != null ) && interiorSystem.isEndPanelSideEdgeband();

		// Right is true for all-sides banding or a right band; otherwise side panels follow the
		// rear-edgeband setting and horizontal panels the side-edgeband setting.
		final boolean right = allSides || ( edgebandRight != null ) || ( ( side == SectionSide.LEFT || side == SectionSide.RIGHT ) ?
									( interiorSystem != null ) && interiorSystem.isEndPanelRearEdgeband() :
									( interiorSystem != null ) && interiorSystem.isEndPanelSideEdgeband() );

		// Sides 1 to 4: front, right, rear, left.
		setSideFinish( 1 , front && ( frontEdgeMiter == 0.0 ) ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE , edgebandBottom , frontEdgeMiter , null );
		// Sides 1 and 3 get DEFAULT only when their miter is exactly 0.0, so any mitered edge is
		// left as NONE. Sides 2 and 4 always pass a miter of 0.0.
		setSideFinish( 2 , right                              ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE , edgebandRight  , 0.0          , null );
		setSideFinish( 3 , rear  && ( rearEdgeMiter == 0.0  ) ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE , edgebandTop    , rearEdgeMiter , null );
		setSideFinish( 4 , left                               ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE , edgebandLeft   , 0.0          , null );
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.PANEL;
	}

	@Override
	public void deriveProperties()
	{
		final InteriorLayout interiorLayout = getInteriorLayout();
		// Marks the panel as part of an interior layout only, and copies the layout's panel and
		// cabinet counts.
		setProperty( "partOfInteriorLayout"       , true         );
		setProperty( "partOfSlidingDoorLayout"    , false        );
		setProperty( "partOfCabinetLayout"        , false        );
		setProperty( "numberOfSeparatePanels"     , interiorLayout.getNumberOfSeparatePanels() );
		setProperty( "numberOfCabinets"           , interiorLayout.getNumberOfCabinets() );
	}
}
