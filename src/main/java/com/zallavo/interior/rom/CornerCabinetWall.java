/*
 * Models one side wall of a corner cabinet as a design panel whose values come mostly from the
 * parent CornerCabinet. Each field pairs a value holder with a getter that returns the stored
 * value unless it needs an update; otherwise it recomputes through the matching derive method and
 * stores the result with setDerived. The right flag, set at construction, selects the interior
 * depth, placement matrix, panel type and drilling direction. The default flags chain together:
 * default properties need an interior system, default dimensions and default decor.
 * generateOperations adds shelf connector holes on a grid built from the cabinet's hole heights
 * and a connector distribution along the wall's usable depth.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SideFinishingMethod;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Corner cabinet wall panel.
 */
public class CornerCabinetWall
extends BasicDesignPanel
{
	public static final String RIGHT = "right";
	/**
	 * Explicitly set by init, so deriveRight only supplies the value when nothing was set.
	 */
	public final BooleanValue _right = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, RIGHT );

	public static final String DEFAULT_PROPERTIES = "defaultProperties";
	public final BooleanValue _defaultProperties = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DEFAULT_PROPERTIES );

	public static final String DEFAULT_DIMENSIONS = "defaultDimensions";
	public final BooleanValue _defaultDimensions = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DEFAULT_DIMENSIONS );

	public static final String DEFAULT_DECOR = "defaultDecor";
	public final BooleanValue _defaultDecor = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DEFAULT_DECOR );

	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

	/**
	 * Registers every field with the model; fields not added here would be unknown to the
	 * framework even though getFieldValue names them.
	 */
	public CornerCabinetWall( @NotNull final RomModel<?> rom )
	{
		super( rom );

		addField( _right );
		addField( _defaultProperties );
		addField( _defaultDimensions );
		addField( _defaultDecor );

		addField( _productLine );
		addField( _productSettings );
		addField( _parentProduct );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _designMaterials );
	}

	/**
	 * A non-null cabinet supplies its own ROM, so the wall lives in the same model as its parent
	 * and rom is used only when cornerCabinet is null.
	 */
	public CornerCabinetWall( @NotNull final RomModel<?> rom, @Nullable final CornerCabinet cornerCabinet, final boolean right )
	{
		this( cornerCabinet != null ? cornerCabinet.getROM() : rom );

		init( cornerCabinet, right );
	}

	public boolean isRight()
	{
		return !_right.needUpdate() ? _right.get() : _right.setDerived( deriveRight() );
	}

	/**
	 * Fallback used only when _right was never set, so a wall built without init is treated as
	 * left.
	 */
	public boolean deriveRight()
	{
		return false;
	}

	public boolean isDefaultProperties()
	{
		return !_defaultProperties.needUpdate() ? _defaultProperties.get() : _defaultProperties.setDerived( deriveDefaultProperties() );
	}

	/**
	 * True only when the cabinet has an interior system and both the dimension and decor checks
	 * pass; the decor check also returns false without an interior system.
	 */
	public boolean deriveDefaultProperties()
	{
		final CornerCabinet cabinet = getParent();
		final InteriorSystem interiorSystem = cabinet.getInteriorSystem();
		return ( interiorSystem != null ) && isDefaultDimensions() && isDefaultDecor();
	}

	public boolean isDefaultDimensions()
	{
		return !_defaultDimensions.needUpdate() ? _defaultDimensions.get() : _defaultDimensions.setDerived( deriveDefaultDimensions() );
	}

	/**
	 * Compares exactly with ==, so a depth of 560.0 matches a layout default of 560.0, but
	 * 560.0001 does not.
	 */
	public boolean deriveDefaultDimensions()
	{
		final CornerCabinet cabinet = getParent();
		final InteriorLayout interiorLayout = cabinet.getInteriorLayout();

		return ( getDx() == interiorLayout.getDefaultCabinetDepth() ) && ( getDy() == interiorLayout.getDefaultCabinetHeight() );
	}

	public boolean isDefaultDecor()
	{
		return !_defaultDecor.needUpdate() ? _defaultDecor.get() : _defaultDecor.setDerived( deriveDefaultDecor() );
	}

	/**
	 * True when the wall material is a board-and-edgeband material whose board top decor ID equals
	 * the ID of any default wall decor; an empty decor list, a missing interior system or another
	 * material type yields false.
	 */
	public boolean deriveDefaultDecor()
	{
		boolean result = false;

		final CornerCabinet cabinet = getParent();
		final InteriorSystem interiorSystem = cabinet.getInteriorSystem();
		final Material material = getMaterial();
		if ( ( interiorSystem != null ) && ( material instanceof BoardAndEdgebandMaterial ) )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;
			final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
			for ( final Decor decor : interiorSystem.getDefaultWallDecors() )
			{
				if ( decor.ID == boardMaterial.topDecorID )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public ProductLine getProductLine()
	{
		return !_productLine.needUpdate() ? _productLine.get() : _productLine.setDerived( deriveProductLine() );
	}

	public ProductLine deriveProductLine()
	{
		final CornerCabinet cabinet = getParent();
		return cabinet.getProductLine();
	}

	@Override
	public ProductSettings getProductSettings()
	{
		return !_productSettings.needUpdate() ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings()
	{
		final CornerCabinet cabinet = getParent();
		return cabinet.getProductSettings();
	}

	@Override
	public Product getParentProduct()
	{
		return !_parentProduct.needUpdate() ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct()
	{
		return getParent();
	}

	@Override
	public Matrix3D getP2p()
	{
		return !_p2p.needUpdate() ? _p2p.get() : _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Builds the wall's placement in the cabinet from the right flag: the right wall uses the
	 * cabinet's dx and its dy minus the right interior depth as offsets, while the left wall uses
	 * the left interior depth and the wall's own thickness (getDz) negated.
	 */
	public Matrix3D deriveP2p()
	{
		final CornerCabinet cornerCabinet = getParent();
		return isRight()
		       ? new Matrix3D( 0., 0., 1., cornerCabinet.getDx(), 1., 0., 0., cornerCabinet.getDy() - cornerCabinet.getRightInteriorDepth(), 0., 1., 0., 0. )
		       : new Matrix3D( -1., 0., 0., cornerCabinet.getLeftInteriorDepth(), 0., 0., 1., -getDz(), 0., 1., 0., 0. );
	}

	@Override
	public double getDx()
	{
		return !_dx.needUpdate() ? _dx.get() : _dx.setDerived( deriveDx() );
	}

	/**
	 * The wall's length runs along the interior depth of its own side, so left and right walls can
	 * differ in length when the cabinet's side depths differ.
	 */
	public double deriveDx()
	{
		return isRight() ? getParent().getRightInteriorDepth() : getParent().getLeftInteriorDepth();
	}

	@Override
	public double getDy()
	{
		return !_dy.needUpdate() ? _dy.get() : _dy.setDerived( deriveDy() );
	}

	/**
	 * The wall height equals the cabinet's dz.
	 */
	public double deriveDy()
	{
		return getParent().getDz();
	}

	@Override
	public DesignMaterials getDesignMaterials()
	{
		return !_designMaterials.needUpdate() ? _designMaterials.get() : _designMaterials.setDerived( deriveDesignMaterials() );
	}

	public DesignMaterials deriveDesignMaterials()
	{
		return getParent().getInteriorLayout().getWallMaterials();
	}

	/**
	 * Calls the base init first so the parent link exists before the side is fixed with a plain
	 * set rather than a derived one.
	 */
	protected void init( final CornerCabinet cornerCabinet, final boolean right )
	{
		super.init( cornerCabinet );

		_right.set( right );
	}

	/**
	 * Routes each name through its getter, so a read by name triggers derivation the same way as a
	 * direct call; unknown names fall through to the base class.
	 */
	@Override
	public Object getFieldValue( String name )
		throws NoSuchFieldException
	{
		switch ( name )
		{
			case RIGHT:              return isRight();
			case DEFAULT_PROPERTIES: return isDefaultProperties();
			case DEFAULT_DIMENSIONS: return isDefaultDimensions();
			case DEFAULT_DECOR:      return isDefaultDecor();

			case "productLine":      return getProductLine();
			case "productSettings":  return getProductSettings();
			case "parentProduct":    return getParentProduct();
			case "p2p":              return getP2p();
			case "dx":               return getDx();
			case "dy":               return getDy();
			case "designMaterials":  return getDesignMaterials();

			default:
				return super.getFieldValue( name );
		}
	}

	/**
	 * Adds the settings, parent product and design materials on top of the base references, so
	 * objects reached only through derived values are also collected.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > pending, final Class< ? extends T > type )
	{
		super.getReferencedObjects( result, pending, type );

		getReferencedObjects( result, pending, type, getProductSettings() );
		getReferencedObjects( result, pending, type, getParentProduct() );
		getReferencedObjects( result, pending, type, getDesignMaterials() );
	}

	@NotNull
	@Override
	public CornerCabinet getParent()
	{
		return (CornerCabinet)super.getParent();
	}

	/**
	 * Does nothing beyond the base operations when the cabinet generates no grid hole positions,
	 * or when the chosen connector reports no positive hole depth or diameter.
	 */
	@Override
	public void generateOperations( final AugmentedList< Operation > operations )
	{
		super.generateOperations( operations );

		final CornerCabinet cornerCabinet = getParent();

		final AugmentedList<Double> gridHolePositions = cornerCabinet.getGeneratedGridHolePositions();
		if ( !gridHolePositions.isEmpty() )
		{
			final ProductSettings productSettings = getProductSettings();
			// The connection system is picked by the name the settings give for a shelf connected
			// to this wall.
			final ConnectionSystem connectionSystem = productSettings.getConnectionSystem( productSettings.getConnectedShelfConnectionSystemName( this ) );

			final Material shelfMaterial = cornerCabinet.getShelfMaterial();

			final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
			// The connector is chosen for the shelf material, the wall thickness and the shelf
			// thickness.
			final HardwareArticle connector = hardwareSelection.getSquarePanelConnector( connectionSystem, shelfMaterial, getDz(), shelfMaterial.getTotalThickness() );
			final double holeDepth    = connector.getMeasure( "holeDepth",    0.0 );
			final double holeDiameter = connector.getMeasure( "holeDiameter", 0.0 );

			if ( ( holeDepth > 0.0 ) && ( holeDiameter > 0.0 ) )
			{
				final double startOffset = productSettings.getShelfFrontDistance( cornerCabinet );

				// Usable depth is measured from the shelf front distance back to the rear; for
				// example dx 560 with a start offset of 20 gives 540.
				double usableDepth = getDx() - startOffset;

				final CabinetRearSystem rearSystem = cornerCabinet.getRearSystem();
				// An inset rear, or none at all, takes space from the wall's depth: with a rear 8
				// thick and a depth offset of 10, the 540 above drops to 522; with no rear system
				// only the rear material thickness is subtracted.
				if ( ( rearSystem == null ) || rearSystem.isInset() )
				{
					usableDepth -= cornerCabinet.getRearMaterial().getTotalThickness();
					usableDepth -= ( rearSystem == null ) ? 0.0 : rearSystem.getDepthOffset();
				}

				final AugmentedList<Double> connectorPositions = new AugmentedArrayList<>();
				// Short walls below the system's limit use the short distribution, so fewer or
				// closer connectors fit the reduced depth.
				final Distribution distribution = ( usableDepth < connectionSystem.getShortDistributionLimit() ) ? connectionSystem.getShortDistribution() : connectionSystem.getDistribution();
				distribution.getPositions( connectorPositions, usableDepth );

				double start = 0.;
				Vector3D direction = Vector3D.ZERO;
				// Holes are drilled from the inner face: the right wall from z 0 along positive Z,
				// the left wall from z equal to its thickness along negative Z.
				if ( isRight() )
				{
					start = 0.;
					direction = POSITIVE_Z_AXIS;
				}
				else
				{
					start = getDz();
					direction = NEGATIVE_Z_AXIS;
				}

				double originD = startOffset;
				double originZ = 0.0;
				// Every grid height is paired with every connector offset, so 3 heights and 2
				// offsets give 6 holes; each hole sits at depth startOffset plus offset, for
				// example 20 plus 100 gives 120.
				for ( final double depth : gridHolePositions )
				{
					final double z = originZ + depth;
					for ( final double offset : connectorPositions )
					{
						final double d = originD + offset;

						final PanelHole hole = new PanelHole( _model, null );
						hole._start.set( new Vector3D( d, z, start ) );
						hole._direction.set( direction );
						hole._depth.set( holeDepth );
						hole._diameter.set( holeDiameter );
						operations.add( hole );

					}
				}
			}
		}
	}

	@NotNull
	@Override
	public Panel.Type derivePanelType()
	{
		// The panel type mirrors the right flag.
		return isRight() ? Panel.Type.WALL_RIGHT : Panel.Type.WALL_LEFT;
	}

	@Override
	public Material deriveMaterial()
	{
		// The material comes from the cabinet's wall material, which in turn feeds
		// deriveDefaultDecor.
		return getParent().getWallMaterial();
	}

	@NotNull
	@Override
	public Grain derivePreferredGrain()
	{
		return Grain.VERTICAL;
	}

	/**
	 * Sides 1 to 4 take the cabinet's default bottom, rear, top and front finishes in that order,
	 * each with the wall's side finishing method and a value of 0.0.
	 */
	@Override
	public void deriveSideFinishes()
	{
		final CornerCabinet cornerCabinet = getParent();
		final SideFinishingMethod sideFinishingMethod = getSideFinishingMethod();
		setSideFinish( _sideFinishes, 1, cornerCabinet.getDefaultBottomSideFinish(), 0.0, sideFinishingMethod );
		setSideFinish( _sideFinishes, 2, cornerCabinet.getDefaultRearSideFinish(), 0.0, sideFinishingMethod );
		setSideFinish( _sideFinishes, 3, cornerCabinet.getDefaultTopSideFinish(), 0.0, sideFinishingMethod );
		setSideFinish( _sideFinishes, 4, cornerCabinet.getDefaultFrontSideFinish(), 0.0, sideFinishingMethod );
	}
}
