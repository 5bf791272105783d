/*
 * Models a corner cabinet that fills the corner between its parent interior section, used as the
 * right section, and the section that parent connects to, used as the left. Nearly every property
 * is a lazily derived field: its getter returns the stored value while needUpdate() is false, and
 * otherwise runs the matching derive method and hands back what setDerived returns. Inputs come
 * from the interior layout, the interior system, the product settings and the adjoining cabinets.
 * They feed geometry, rear-wall parts, connection-system names, materials and grid holes. Panel
 * positions and accessories follow a template until it is disabled, which addPanel and removePanel
 * do.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.Decor;
import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.interior.rom.InteriorSystem.CornerPanelType;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.BoxedMounting;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialContext;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PanelSettings.SideFinishType;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ProductSettings.Verbinder;
import com.zallavo.product.rom.VerdeelRuimteTemplate;
import com.zallavo.product.rom.VerdeelRuimteTemplateAccessory;
import com.zallavo.product.rom.VerdeelRuimteTemplateObject;
import com.zallavo.product.rom.VerdeelRuimteTemplateObject.Type;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Kast die een hoek van een indeling opvult.
 */
public class CornerCabinet
	extends Product
{
	/**
	 * Type string that deriveType returns for every corner cabinet; getFieldValue exposes it under
	 * "type".
	 */
	public static final String PRODUCT_TYPE = "cornerCabinet";

	public final StringValue _type = new StringValue( this, false, Protection.DERIVED, "type" );

	@Override
	@NotNull
	public String getType()
	{
		// Pattern shared by every getter below: while the field reports no pending update, its
		// stored value is returned. Otherwise the derive method runs, setDerived stores the
		// result, and setDerived's return value is handed back to the caller.
		if ( !_type.needUpdate() )
			return _type.get();

		return( _type.setDerived( deriveType() ) );
	}

	@NotNull
	public String deriveType()
	{
		return( PRODUCT_TYPE );
	}

	public static final String INTERIOR_LAYOUT = "interiorLayout";

	public final ReferenceValue<InteriorLayout> _interiorLayout = new ReferenceValue<>( this, true, Protection.DERIVED, "interiorLayout" );

	@NotNull
	public InteriorLayout getInteriorLayout()
	{
		if ( !_interiorLayout.needUpdate() )
			return _interiorLayout.get();

		return( _interiorLayout.setDerived( deriveInteriorLayout() ) );
	}

	/**
	 * The layout sits two levels up: the parent is the InteriorSection (see getParent), and that
	 * section's parent is taken as the layout. A cabinet without a parent section cannot derive
	 * this, because getParent() is then null and the chained call throws a NullPointerException.
	 */
	@NotNull
	public InteriorLayout deriveInteriorLayout()
	{
		return( getParent().getParent() );
	}

	public static final String INTERIOR_SYSTEM = "interiorSystem";

	public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<>( this, true, Protection.DERIVED, "interiorSystem" );

	@NotNull
	public InteriorSystem getInteriorSystem()
	{
		if ( !_interiorSystem.needUpdate() )
			return _interiorSystem.get();

		return( _interiorSystem.setDerived( deriveInteriorSystem() ) );
	}

	/**
	 * Taken from the parent section rather than from the layout. deriveCornerOffset,
	 * deriveTemplate, deriveParts and the connection-name derivations all read the system through
	 * this getter, and each of them checks it for null.
	 */
	@NotNull
	public InteriorSystem deriveInteriorSystem()
	{
		return( getParent().getInteriorSystem() );
	}

	public final ExternalReferenceValue<ProductLine> _productLine =
		new ExternalReferenceValue<>( this, true, Protection.DERIVED, "productLine", ProductLine.class );

	@Override
	@NotNull
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();

		return( _productLine.setDerived( deriveProductLine() ) );
	}

	/**
	 * Product line and product settings are both read from the interior layout rather than chosen
	 * per cabinet.
	 */
	@NotNull
	public ProductLine deriveProductLine()
	{
		return( getInteriorLayout().getProductLine() );
	}

	public final ReferenceValue<ProductSettings> _productSettings =
		new ReferenceValue<>( this, true, Protection.DERIVED, "productSettings" );

	@NotNull
	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();

		return( _productSettings.setDerived( deriveProductSettings() ) );
	}

	/**
	 * These settings drive the side finishes, groove system, connection systems, minimum panel
	 * distance and default shelf front distance below.
	 */
	@NotNull
	public ProductSettings deriveProductSettings()
	{
		return( getInteriorLayout().getProductSettings() );
	}

	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, true, Protection.DERIVED, "parentProduct" );

	@Override
	@Nullable
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return( _parentProduct.setDerived( deriveParentProduct() ) );
	}

	/**
	 * May be null. The layout's combined cabinet layout product serves as parent product, and
	 * getMaterial falls back to it for material names this class does not map itself.
	 */
	@Nullable
	public Product deriveParentProduct()
	{
		return( getInteriorLayout().getCombinedCabinetLayoutProduct() );
	}


	public static final String KAST = "kast";

	/**
	 * Derived to the cabinet itself (deriveKast returns this), so reading the field "kast" through
	 * getFieldValue on a corner cabinet yields the corner cabinet.
	 */
	public final ReferenceValue<CornerCabinet> _kast = new ReferenceValue<>( this, true, Protection.DERIVED, "kast" );

	/**
	 * Kast die de hoek bepaalt.
	 * Dit is de kast zelf.
	 */
	@NotNull
	public CornerCabinet getKast()
	{
		if ( !_kast.needUpdate() )
			return _kast.get();

		return( _kast.setDerived( deriveKast() ) );
	}

	/**
	 * Bepaal de kast.
	 */
	@NotNull
	public CornerCabinet deriveKast()
	{
		return( this );
	}

	public static final String BESCHIKBARE_GROOTTE = "beschikbareGrootte";

	public final FloatValue _beschikbareGrootte = new FloatValue( this, false, Protection.DERIVED, "beschikbareGrootte" );

	public double getBeschikbareGrootte()
	{
		if ( !_beschikbareGrootte.needUpdate() )
			return _beschikbareGrootte.get();

		return( _beschikbareGrootte.setDerived( deriveBeschikbareGrootte() ) );
	}

	/**
	 * Height left between the floor and ceiling panels. The top of the floor is floorZ plus the
	 * shelf thickness, and the underside of the ceiling is dz minus the ceiling inset minus the
	 * shelf thickness. Example: floorZ 100, thickness 18, dz 2400 and inset 0 give 2382 - 118 =
	 * 2264. derivePanelPositions uses this value as the upper bound for template panels.
	 */
	public double deriveBeschikbareGrootte()
	{
		final double topOfFloor = getFloorZ() + getShelfThickness();
		final double bottomOfCeiling = getDz() - getCeilingInsetTop() - getShelfThickness();
		return bottomOfCeiling - topOfFloor;
	}

	public static final String LEFT_SECTION = "leftSection";

	public final ReferenceValue<InteriorSection> _leftSection = new ReferenceValue<>( this, true, Protection.DERIVED, "leftSection" );

	/**
	 * Vak links van de hoek.
	 */
	@NotNull
	public InteriorSection getLeftSection()
	{
		if ( !_leftSection.needUpdate() )
			return _leftSection.get();

		return( _leftSection.setDerived( deriveLeftSection() ) );
	}

	/**
	 * Bepaal het vak links van de hoek.
	 */
	@NotNull
	public InteriorSection deriveLeftSection()
	{
		// The left section is whatever the parent section reports through getConnectedTo, so the
		// corner sees exactly one neighbouring section on each side.
		return( getParent().getConnectedTo() );
	}

	public static final String RIGHT_SECTION = "rightSection";

	public final ReferenceValue<InteriorSection> _rightSection = new ReferenceValue<>( this, true, Protection.DERIVED, "rightSection" );

	/**
	 * Vak rechts van de hoek.
	 * Dit is de parent van deze hoekkast.
	 */
	@NotNull
	public InteriorSection getRightSection()
	{
		if ( !_rightSection.needUpdate() )
			return _rightSection.get();

		return( _rightSection.setDerived( deriveRightSection() ) );
	}

	/**
	 * Bepaal het vak rechts van de hoek.
	 * Dit is de parent van deze hoekkast.
	 */
	@NotNull
	public InteriorSection deriveRightSection()
	{
		return( getParent() );
	}

	public static final String LEFT_CABINET = "leftCabinet";

	public final ReferenceValue<LayoutCabinet> _leftCabinet = new ReferenceValue<>( this, true, Protection.DERIVED, "leftCabinet" );

	/**
	 * Kast naast deze hoekkast.
	 * Dit is de laatste kast in de links aansluitende vaklayout.
	 */
	@Nullable
	public LayoutCabinet getLeftCabinet()
	{
		if ( !_leftCabinet.needUpdate() )
			return _leftCabinet.get();

		return( _leftCabinet.setDerived( deriveLeftCabinet() ) );
	}

	/**
	 * Bepaal kast naast deze hoekkast.
	 * Dit is de laatste kast in de links aansluitende vaklayout.
	 */
	@Nullable
	public LayoutCabinet deriveLeftCabinet()
	{
		// Picks the last cabinet of the left section's cabinet layout, the one next to the corner.
		// The result is null when that section has no cabinet layout or the layout has no
		// cabinets. Callers such as deriveLeftSidePanel and deriveLeftRearProfile then fall back
		// to parts of their own.
		LayoutCabinet result = null;
		final InteriorSection leftSection = getLeftSection();

		final CabinetLayout cabinetLayout = leftSection.getCabinetLayout();
		if ( cabinetLayout != null )
		{
			final AugmentedList<LayoutCabinet> cabinets = cabinetLayout.getCabinets();
			result = ( cabinets.isEmpty() ) ? null : cabinets.get( cabinets.size() - 1 );
		}
		return( result );
	}

	public static final String RIGHT_CABINET = "rightCabinet";

	public final ReferenceValue<LayoutCabinet> _rightCabinet = new ReferenceValue<>( this, true, Protection.DERIVED, "rightCabinet" );

	/**
	 * Kast naast deze hoekkast.
	 * Dit is de eerste kast in de rechts aansluitende vaklayout.
	 */
	@Nullable
	public LayoutCabinet getRightCabinet()
	{
		if ( !_rightCabinet.needUpdate() )
			return _rightCabinet.get();

		return( _rightCabinet.setDerived( deriveRightCabinet() ) );
	}

	/**
	 * Bepaal kast naast deze hoekkast.
	 * Dit is de eerste kast in de rechts aansluitende vaklayout.
	 */
	@Nullable
	public LayoutCabinet deriveRightCabinet()
	{
		// Mirror of deriveLeftCabinet on the other side: the right section's layout starts at the
		// corner, so its first cabinet (index 0) is the neighbour.
		LayoutCabinet result = null;
		final InteriorSection rightSection = getRightSection();

		final CabinetLayout cabinetLayout = rightSection.getCabinetLayout();
		if ( cabinetLayout != null )
		{
			final AugmentedList<LayoutCabinet> cabinets = cabinetLayout.getCabinets();
			result = ( cabinets.isEmpty() ) ? null : cabinets.get( 0 );
		}
		return( result );
	}

	public static final String LEFT_SIDE_PANEL = "leftSidePanel";

	public final ReferenceValue<DesignPanel> _leftSidePanel = new ReferenceValue<>( this, true, Protection.DERIVED, "leftSidePanel" );

	@Nullable
	public DesignPanel getLeftSidePanel()
	{
		if ( !_leftSidePanel.needUpdate() )
			return _leftSidePanel.get();

		return( _leftSidePanel.setDerived( deriveLeftSidePanel() ) );
	}

	@Nullable
	public DesignPanel deriveLeftSidePanel()
	{
		// With a neighbouring cabinet, that cabinet's right side panel is shared as this cabinet's
		// left side, and nothing is created here. Without one, a CornerCabinetWall owned by this
		// cabinet is used; it is built with the flag false, while the right side passes true.
		DesignPanel result = null;
		final LayoutCabinet leftCabinet = getLeftCabinet();
		if ( leftCabinet != null )
		{
			result = leftCabinet.getRightSidePanel();
		}
		else
		{
			// Reads what the previous derivation stored, which may be a neighbour's panel or null.
			// Only a CornerCabinetWall is reused, so repeated derivations keep returning the same
			// wall object.
			result = _leftSidePanel.get();
			if ( !( result instanceof CornerCabinetWall ) )
				result = new CornerCabinetWall( _model, this, false );
		}
		return( result );
	}

	public static final String RIGHT_SIDE_PANEL = "rightSidePanel";

	public final ReferenceValue<DesignPanel> _rightSidePanel = new ReferenceValue<>( this, true, Protection.DERIVED, "rightSidePanel" );

	@Nullable
	public DesignPanel getRightSidePanel()
	{
		if ( !_rightSidePanel.needUpdate() )
			return _rightSidePanel.get();

		return( _rightSidePanel.setDerived( deriveRightSidePanel() ) );
	}

	@Nullable
	public DesignPanel deriveRightSidePanel()
	{
		DesignPanel result = null;
		final LayoutCabinet rightCabinet = getRightCabinet();
		if ( rightCabinet != null )
		{
			result = rightCabinet.getLeftSidePanel();
		}
		else
		{
			// Same reuse rule as the left side. Here the neighbour is the first cabinet on the
			// right, and its left side panel is the one shared.
			result = _rightSidePanel.get();
			if ( !( result instanceof CornerCabinetWall ) )
				result = new CornerCabinetWall( _model, this, true );
		}
		return( result );
	}

	public static final String MAIN_MATERIAL = "mainMaterial";

	/**
	 * Editable: setMainMaterial stores an explicit material, and otherwise the derivation gives
	 * the layout's main material. The plinth material fallback and the main category read this
	 * getter. deriveWallMaterial and deriveRearMaterial instead fall back to the layout's main
	 * material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _mainMaterial =
		new ReferenceValue<>( this, false, Protection.EDITABLE, "mainMaterial" );

	public BoardAndEdgebandMaterial getMainMaterial()
	{
		if ( !_mainMaterial.needUpdate() )
			return _mainMaterial.get();

		return( _mainMaterial.setDerived( deriveMainMaterial() ) );
	}

	public BoardAndEdgebandMaterial deriveMainMaterial()
	{
		return getInteriorLayout().getMainMaterial();
	}

	public void setMainMaterial( final BoardAndEdgebandMaterial mainMaterial )
	{
		_mainMaterial.set( mainMaterial );
	}

	public static final String MAIN_MATERIAL_CATEGORY = "mainMaterialCategory";

	public final StringValue _mainMaterialCategory = new StringValue( this, true, Protection.DERIVED, "mainMaterialCategory" );

	@NotNull
	public String getMainMaterialCategory()
	{
		if ( !_mainMaterialCategory.needUpdate() )
			return _mainMaterialCategory.get();

		return _mainMaterialCategory.setDerived( deriveMainMaterialCategory() );
	}

	@NotNull
	public String deriveMainMaterialCategory()
	{
		// Category string of the board's top decor. It is empty when there is no material or the
		// material has no top decor, so the result is never null.
		final BoardAndEdgebandMaterial material = getMainMaterial();
		final Decor topDecor = material == null ? null : material.getBoardMaterialTopDecor();
		return ( topDecor == null ? "" : topDecor.category );
	}

	public static final String SHELF_MATERIAL = "shelfMaterial";

	/**
	 * Besides the shelves themselves, the shelf material sets the default shelf thickness, which
	 * feeds the available height and the maximum grid hole position.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _shelfMaterial = new ReferenceValue<>( this, false, Protection.EDITABLE, "shelfMaterial" );

	public BoardAndEdgebandMaterial getShelfMaterial()
	{
		if ( !_shelfMaterial.needUpdate() )
			return _shelfMaterial.get();

		return( _shelfMaterial.setDerived( deriveShelfMaterial() ) );
	}

	public BoardAndEdgebandMaterial deriveShelfMaterial()
	{
		return getInteriorLayout().getShelfMaterial();
	}

	public void setShelfMaterial( final BoardAndEdgebandMaterial shelfMaterial )
	{
		_shelfMaterial.set( shelfMaterial );
	}

	public static final String SHELF_MATERIAL_CATEGORY = "shelfMaterialCategory";

	public final StringValue _shelfMaterialCategory = new StringValue( this, true, Protection.DERIVED, "shelfMaterialCategory" );

	@NotNull
	public String getShelfMaterialCategory()
	{
		if ( !_shelfMaterialCategory.needUpdate() )
			return _shelfMaterialCategory.get();

		return _shelfMaterialCategory.setDerived( deriveShelfMaterialCategory() );
	}

	@NotNull
	public String deriveShelfMaterialCategory()
	{
		final BoardAndEdgebandMaterial material = getShelfMaterial();
		final Decor topDecor = material == null ? null : material.getBoardMaterialTopDecor();
		return ( topDecor == null ? "" : topDecor.category );
	}

	public static final String WALL_MATERIAL = "wallMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _wallMaterial =
		new ReferenceValue<>( this, false, Protection.EDITABLE, "wallMaterial" );

	public BoardAndEdgebandMaterial getWallMaterial()
	{
		if ( !_wallMaterial.needUpdate() )
			return _wallMaterial.get();

		return( _wallMaterial.setDerived( deriveWallMaterial() ) );
	}

	/**
	 * Uses the layout's wall material, or the layout's main material when that is null. A main
	 * material set only on this cabinet does not reach this fallback.
	 */
	public BoardAndEdgebandMaterial deriveWallMaterial()
	{
		final InteriorLayout interiorLayout = getInteriorLayout();
		final BoardAndEdgebandMaterial wallMaterial = interiorLayout.getWallMaterial();
		return ( wallMaterial != null ) ? wallMaterial : interiorLayout.getMainMaterial();
	}

	public void setWallMaterial( final BoardAndEdgebandMaterial wallMaterial )
	{
		_wallMaterial.set( wallMaterial );
	}

	public static final String WALL_MATERIAL_CATEGORY = "wallMaterialCategory";

	public final StringValue _wallMaterialCategory = new StringValue( this, true, Protection.DERIVED, "wallMaterialCategory" );

	@NotNull
	public String getWallMaterialCategory()
	{
		if ( !_wallMaterialCategory.needUpdate() )
			return _wallMaterialCategory.get();

		return _wallMaterialCategory.setDerived( deriveWallMaterialCategory() );
	}

	@NotNull
	public String deriveWallMaterialCategory()
	{
		// Same rule as the main material category, written with an explicit empty default.
		String result = "";
		final BoardAndEdgebandMaterial material = getWallMaterial();
		final Decor topDecor = material == null ? null : material.getBoardMaterialTopDecor();
		if ( topDecor != null )
			result = topDecor.category;
		return ( result );
	}

	public static final String REAR_SYSTEM = "rearSystem";

	public final ReferenceValue<CabinetRearSystem> _rearSystem =
		new ReferenceValue<>( this, true, Protection.DERIVED, "rearSystem" );

	@Nullable
	public CabinetRearSystem getRearSystem()
	{
		if ( !_rearSystem.needUpdate() )
			return _rearSystem.get();

		return( _rearSystem.setDerived( deriveRearSystem() ) );
	}

	@Nullable
	public CabinetRearSystem deriveRearSystem()
	{
		// The layout supplies a default rear system for corner cabinets. When it is null,
		// deriveRearDepthOffset counts only the rear material thickness, and both rear depths stay
		// 0.
		return( getInteriorLayout().getDefaultCornerCabinetRearSystem() );
	}

	public static final String GROOVE_SYSTEM = "grooveSystem";

	public final ReferenceValue<GrooveSystem> _grooveSystem = new ReferenceValue<>( this, true, Protection.DERIVED, "grooveSystem" );

	@NotNull
	public GrooveSystem getGrooveSystem()
	{
		if ( !_grooveSystem.needUpdate() )
			return _grooveSystem.get();

		return( _grooveSystem.setDerived( deriveGrooveSystem() ) );
	}

	@NotNull
	public GrooveSystem deriveGrooveSystem()
	{
		// Looks up the groove system named by the rear system among the product settings' groove
		// systems. When there is no rear system or no match, the settings' default groove system
		// is used.
		final CabinetRearSystem rearSystem = getRearSystem();
		GrooveSystem system = ( rearSystem != null ) ? GrooveSystem.getByName( getProductSettings().getGrooveSystems(), rearSystem.getGrooveSystemName() ) : null;
		return( ( system != null ) ? system : getProductSettings().getDefaultGrooveSystem() );
	}

	public static final String REAR_MATERIAL = "rearMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _rearMaterial =
		new ReferenceValue<>( this, false, Protection.EDITABLE, "rearMaterial" );

	public BoardAndEdgebandMaterial getRearMaterial()
	{
		if ( !_rearMaterial.needUpdate() )
			return _rearMaterial.get();

		return( _rearMaterial.setDerived( deriveRearMaterial() ) );
	}

	public BoardAndEdgebandMaterial deriveRearMaterial()
	{
		// Same fallback as the wall material: the layout's rear material, else the layout's main
		// material. Its thickness feeds deriveRearDepthOffset when the rear system is inset or
		// absent.
		final InteriorLayout interiorLayout = getInteriorLayout();
		BoardAndEdgebandMaterial rearMaterial = interiorLayout.getRearMaterial();
		return ( rearMaterial != null ) ? rearMaterial : interiorLayout.getMainMaterial();
	}

	public void setRearMaterial( final BoardAndEdgebandMaterial rearMaterial )
	{
		_rearMaterial.set( rearMaterial );
	}

	public static final String REAR_MATERIAL_CATEGORY = "rearMaterialCategory";

	public final StringValue _rearMaterialCategory = new StringValue( this, true, Protection.DERIVED, "rearMaterialCategory" );

	@NotNull
	public String getRearMaterialCategory()
	{
		if ( !_rearMaterialCategory.needUpdate() )
			return _rearMaterialCategory.get();

		return _rearMaterialCategory.setDerived( deriveRearMaterialCategory() );
	}

	@NotNull
	public String deriveRearMaterialCategory()
	{
		String result = "";
		final BoardAndEdgebandMaterial material = getRearMaterial();
		final Decor topDecor = material == null ? null : material.getBoardMaterialTopDecor();
		if ( topDecor != null )
			result = topDecor.category;
		return ( result );
	}

	public static final String DEFAULT_FRONT_SIDE_FINISH = "defaultFrontSideFinish";

	public final EnumValue<SideFinishType> _defaultFrontSideFinish =
		new EnumValue<>( this, false, Protection.DERIVED, "defaultFrontSideFinish", SideFinishType.class );

	@NotNull
	public SideFinishType getDefaultFrontSideFinish()
	{
		if ( !_defaultFrontSideFinish.needUpdate() )
			return _defaultFrontSideFinish.get();

		return( _defaultFrontSideFinish.setDerived( deriveDefaultFrontSideFinish() ) );
	}

	/**
	 * The front, rear and bottom finishes are asked of the product settings, and this cabinet is
	 * passed along as the argument.
	 */
	public SideFinishType deriveDefaultFrontSideFinish()
	{
		return( getProductSettings().getDefaultCabinetFrontSideFinish( this ) );
	}

	public static final String DEFAULT_REAR_SIDE_FINISH = "defaultRearSideFinish";

	public final EnumValue<SideFinishType> _defaultRearSideFinish =
		new EnumValue<>( this, false, Protection.DERIVED, "defaultRearSideFinish", SideFinishType.class );

	@NotNull
	public SideFinishType getDefaultRearSideFinish()
	{
		if ( !_defaultRearSideFinish.needUpdate() )
			return _defaultRearSideFinish.get();

		return( _defaultRearSideFinish.setDerived( deriveDefaultRearSideFinish() ) );
	}

	public SideFinishType deriveDefaultRearSideFinish()
	{
		return( getProductSettings().getDefaultCabinetRearSideFinish( this ) );
	}

	public static final String DEFAULT_TOP_SIDE_FINISH = "defaultTopSideFinish";

	public final EnumValue<SideFinishType> _defaultTopSideFinish =
		new EnumValue<>( this, false, Protection.DERIVED, "defaultTopSideFinish", SideFinishType.class );

	@NotNull
	public SideFinishType getDefaultTopSideFinish()
	{
		if ( !_defaultTopSideFinish.needUpdate() )
			return _defaultTopSideFinish.get();

		return( _defaultTopSideFinish.setDerived( deriveDefaultTopSideFinish() ) );
	}

	public SideFinishType deriveDefaultTopSideFinish()
	{
		// The cabinet counts as tall when the settings give a positive tall-cabinet height and dz
		// reaches it. Example: a tall height of 2000 with dz 2200 selects the tall top finish. dz
		// 1800, or a tall height of 0, selects the default top finish.
		final ProductSettings productSettings = getProductSettings();
		final double tallCabinetHeight = productSettings.getTallCabinetHeight();
		final boolean tall = ( tallCabinetHeight > 0.0 ) && ( getDz() >= tallCabinetHeight );

		return( ( tall )
		        ? productSettings.getTallCabinetTopSideFinish( this )
		        : productSettings.getDefaultCabinetTopSideFinish( this ) );
	}

	public static final String DEFAULT_BOTTOM_SIDE_FINISH = "defaultBottomSideFinish";

	public final EnumValue<SideFinishType> _defaultBottomSideFinish =
		new EnumValue<>( this, false, Protection.DERIVED, "defaultBottomSideFinish", SideFinishType.class );

	@NotNull
	public SideFinishType getDefaultBottomSideFinish()
	{
		if ( !_defaultBottomSideFinish.needUpdate() )
			return _defaultBottomSideFinish.get();

		return( _defaultBottomSideFinish.setDerived( deriveDefaultBottomSideFinish() ) );
	}

	public SideFinishType deriveDefaultBottomSideFinish()
	{
		return( getProductSettings().getDefaultCabinetBottomSideFinish( this ) );
	}


	/**
	 * Geeft waar als de afmetingen standaard zijn.
	 */
	public static final String DEFAULT_DIMENSIONS = "defaultDimensions";

	public final BooleanValue _defaultDimensions = new BooleanValue( this, false, Protection.DERIVED, "defaultDimensions" );

	public boolean isDefaultDimensions()
	{
		if ( !_defaultDimensions.needUpdate() )
			return _defaultDimensions.get();

		return( _defaultDimensions.setDerived( deriveDefaultDimensions() ) );
	}


	public boolean deriveDefaultDimensions()
	{
		// True only when the height equals the layout's default height and both neighbouring
		// layouts have the default depth. A missing neighbouring layout counts as depth 0.0, so it
		// passes only if the default depth is 0 too. All three tests use exact double equality, so
		// 580.0 and 579.9999 do not match.
		final InteriorLayout interiorLayout = getInteriorLayout();

		final CabinetLayout leftCabinetLayout = getLeftSection().getCabinetLayout();
		final CabinetLayout rightCabinetLayout = getRightSection().getCabinetLayout();

		return( getDz() == interiorLayout.getDefaultCabinetHeight() &&
		        ( leftCabinetLayout == null ? 0.0 : leftCabinetLayout.getDy() ) == interiorLayout.getDefaultCabinetDepth() &&
		        ( rightCabinetLayout == null ? 0.0 : rightCabinetLayout.getDy() ) == interiorLayout.getDefaultCabinetDepth() );
	}

	public static final String CORNER_OFFSET = "cornerOffset";

	public final FloatValue _cornerOffset = new FloatValue( this, false, Protection.DERIVED, "cornerOffset" );

	/**
	 * De uitsteek van de paneelhoek buiten de hoek van de omtrek
	 * van de indeling.
	 */
	public double getCornerOffset()
	{
		if ( !_cornerOffset.needUpdate() )
			return _cornerOffset.get();

		return( _cornerOffset.setDerived( deriveCornerOffset() ) );
	}

	public double deriveCornerOffset()
	{
		// Read from the interior system, or 0.0 without one. Together with the corner radius it
		// forms the corner part of dx, dy and the shelf Y1 limits.
		InteriorSystem interiorSystem = getInteriorSystem();
		return ( interiorSystem != null ) ? interiorSystem.getCornerPanelOffset() : 0.0;
	}


	public static final String CORNER_RADIUS = "cornerRadius";

	public final FloatValue _cornerRadius = new FloatValue( this, false, Protection.DERIVED, "cornerRadius" );

	/**
	 * De straal van het afgeronde deel van de hoek.
	 */
	public double getCornerRadius()
	{
		if ( !_cornerRadius.needUpdate() )
			return _cornerRadius.get();

		return( _cornerRadius.setDerived( deriveCornerRadius() ) );
	}

	public double deriveCornerRadius()
	{
		// Also 0.0 without an interior system, so a cabinet with neither value has dx and dy equal
		// to the plain interior depths.
		InteriorSystem interiorSystem = getInteriorSystem();
		return ( interiorSystem != null ) ? interiorSystem.getCornerPanelRadius() : 0.0;
	}

	public static final String LEFT_SHELF_Y1 = "leftShelfY1";

	public final FloatValue _leftShelfY1 = new FloatValue( this, false, Protection.DERIVED, "leftShelfY1" );

	/**
	 * De maximum Y-waarde (evt. inclusief afgeronde hoeken) beschikbaar
	 * achter de voorkant van het kastframe voor panelen die vast zitten
	 * in de linker zijwand.
	 */
	public double getLeftShelfY1()
	{
		if ( !_leftShelfY1.needUpdate() )
			return _leftShelfY1.get();

		return( _leftShelfY1.setDerived( deriveLeftShelfY1() ) );
	}

	public double deriveLeftShelfY1()
	{
		// Offset plus radius. Example: offset 20 and radius 30 give 50. deriveRightShelfY1 uses
		// the same formula, so both sides share this value.
		return getCornerOffset() + getCornerRadius();
	}

	public static final String LEFT_SHELF_Y2 = "leftShelfY2";

	public final FloatValue _leftShelfY2 = new FloatValue( this, false, Protection.DERIVED, "leftShelfY2" );

	/**
	 * De minimum Y-waarde voor panelen die vast zitten
	 * in de linker zijwand.
	 * Deze waarde houdt rekening met de diepte van
	 * de achterwand indien bevestigd in de hoek.
	 */
	public double getLeftShelfY2()
	{
		if ( !_leftShelfY2.needUpdate() )
			return _leftShelfY2.get();

		return( _leftShelfY2.setDerived( deriveLeftShelfY2() ) );
	}

	public double deriveLeftShelfY2()
	{
		// Depth along X minus the rear depth offset. Example: dx 630 with an inset rear (offset
		// 18) gives 612. With a rear that is not inset, deriveRearDepthOffset returns 0 and the
		// value is dx itself; that rear's depth goes into reservedLeft instead.
		return getDx() - getRearDepthOffset();
	}


	public static final String RIGHT_SHELF_Y1 = "rightShelfY1";

	public final FloatValue _rightShelfY1 = new FloatValue( this, false, Protection.DERIVED, "rightShelfY1" );

	/**
	 * De maximum Y-waarde (evt. inclusief afgeronde hoeken) beschikbaar
	 * achter de voorkant van het kastframe voor panelen die vast zitten
	 * in de rechter zijwand (of in de hoek).
	 */
	public double getRightShelfY1()
	{
		if ( !_rightShelfY1.needUpdate() )
			return _rightShelfY1.get();

		return( _rightShelfY1.setDerived( deriveRightShelfY1() ) );
	}

	public double deriveRightShelfY1()
	{
		return getCornerOffset() + getCornerRadius();
	}


	public static final String RIGHT_SHELF_Y2 = "rightShelfY2";

	public final FloatValue _rightShelfY2 = new FloatValue( this, false, Protection.DERIVED, "rightShelfY2" );

	/**
	 * De minimum Y-waarde voor panelen die vast zitten
	 * in de rechter zijwand.
	 * Deze waarde houdt rekening met de diepte van
	 * de achterwand indien bevestigd in de hoek.
	 */
	public double getRightShelfY2()
	{
		if ( !_rightShelfY2.needUpdate() )
			return _rightShelfY2.get();

		return( _rightShelfY2.setDerived( deriveRightShelfY2() ) );
	}

	public double deriveRightShelfY2()
	{
		// Same as the left limit, but measured along dy, which is the depth derived from the right
		// side.
		return getDy() - getRearDepthOffset();
	}


	public static final String LEFT_INTERIOR_DEPTH = "leftInteriorDepth";

	public final FloatValue _leftInteriorDepth = new FloatValue( this, false, Protection.DERIVED, "leftInteriorDepth" );

	/**
	 * De interieurdiepte van de kast links aansluitend
	 * aan de hoek.
	 * Als er geen aansluitende kast is, dan wordt de
	 * standaard-kastdiepte teruggegeven.
	 */
	public double getLeftInteriorDepth()
	{
		if ( !_leftInteriorDepth.needUpdate() )
			return _leftInteriorDepth.get();

		return( _leftInteriorDepth.setDerived( deriveLeftInteriorDepth() ) );
	}

	public double deriveLeftInteriorDepth()
	{
		// Depth (dy) of the left section's cabinet layout, or the layout's default cabinet depth
		// when the section has no cabinet layout. It is the depth part of dx.
		double result = 0.0;
		final InteriorSection leftSection = getLeftSection();

		final CabinetLayout leftCabinetLayout = leftSection.getCabinetLayout();

		if ( leftCabinetLayout != null )
			result = leftCabinetLayout.getDy();
		else
			result = getInteriorLayout().getDefaultCabinetDepth();

		return( result );
	}


	public static final String RIGHT_INTERIOR_DEPTH = "rightInteriorDepth";

	public final FloatValue _rightInteriorDepth = new FloatValue( this, false, Protection.DERIVED, "rightInteriorDepth" );

	/**
	 * De interieurdiepte achter de kast rechts aansluitend
	 * aan de hoek.
	 * Als er geen aansluitende kast is, dan wordt de
	 * standaard-kastdiepte teruggegeven.
	 */
	public double getRightInteriorDepth()
	{
		if ( !_rightInteriorDepth.needUpdate() )
			return _rightInteriorDepth.get();

		return( _rightInteriorDepth.setDerived( deriveRightInteriorDepth() ) );
	}

	public double deriveRightInteriorDepth()
	{
		// Right-side counterpart: the right section's layout depth, or the default depth, forms
		// the depth part of dy.
		double result = 0.0;
		final InteriorSection rightSection = getRightSection();

		final CabinetLayout rightCabinetLayout = rightSection.getCabinetLayout();

		if ( rightCabinetLayout != null )
			result = rightCabinetLayout.getDy();
		else
			result = getInteriorLayout().getDefaultCabinetDepth();

		return( result );
	}


	public static final String RESERVED_LEFT = "reservedLeft";

	public final FloatValue _reservedLeft = new FloatValue( this, false, Protection.DERIVED, "reservedLeft" );

	/**
	 * Minimum holle X-ruimte links (in de richting van de vaklayout).
	 */
	public double getReservedLeft()
	{
		if ( !_reservedLeft.needUpdate() )
			return _reservedLeft.get();

		return( _reservedLeft.setDerived( deriveReservedLeft() ) );
	}

	public double deriveReservedLeft()
	{
		// Space kept free on the left equals the left rear depth. That depth is non-zero only for
		// a rear system that is not inset, and deriveOriginX shifts the origin by it.
		return getLeftRearDepth();
	}


	public static final String RESERVED_RIGHT = "reservedRight";

	public final FloatValue _reservedRight = new FloatValue( this, false, Protection.DERIVED, "reservedRight" );

	/**
	 * Minimum holle X-ruimte rechts (in de richting van de vaklayout).
	 */
	public double getReservedRight()
	{
		if ( !_reservedRight.needUpdate() )
			return _reservedRight.get();

		return( _reservedRight.setDerived( deriveReservedRight() ) );
	}

	public double deriveReservedRight()
	{
		// Always 0.0, unlike reservedLeft and reservedRear, which follow the rear depths.
		return( 0.0 );
	}


	public static final String RESERVED_REAR = "reservedRear";

	public final FloatValue _reservedRear = new FloatValue( this, false, Protection.DERIVED, "reservedRear" );

	/**
	 * Minimum holle Y-ruimte achter (in de richting van de vaklayout).
	 */
	public double getReservedRear()
	{
		if ( !_reservedRear.needUpdate() )
			return _reservedRear.get();

		return( _reservedRear.setDerived( deriveReservedRear() ) );
	}

	public double deriveReservedRear()
	{
		// Equals the right rear depth. deriveOriginY subtracts it from the origin Y together with
		// dy.
		return getRightRearDepth();
	}


	public static final String FLOOR_INSET_BOTTOM = "floorInsetBottom";

	/**
	 * Editable, and by default the layout's floor inset. deriveFloorZ uses it only when there is
	 * no plinth system.
	 */
	public final FloatValue _floorInsetBottom = new FloatValue( this, false, Protection.EDITABLE, "floorInsetBottom" );

	/**
	 * Inspringing t.o.v. ruimtegrenzen
	 * Inspringing aan de onderkant.
	 */
	public double getFloorInsetBottom()
	{
		if ( !_floorInsetBottom.needUpdate() )
			return _floorInsetBottom.get();

		return( _floorInsetBottom.setDerived( deriveFloorInsetBottom() ) );
	}

	public double deriveFloorInsetBottom()
	{
		return( getInteriorLayout().getFloorInsetBottom() );
	}

	public void setFloorInsetBottom( double floorInsetBottom )
	{
		_floorInsetBottom.set( floorInsetBottom );
	}


	public static final String CEILING_INSET_TOP = "ceilingInsetTop";

	/**
	 * Editable, and by default the layout's ceiling inset. It lowers the underside of the ceiling
	 * in deriveBeschikbareGrootte.
	 */
	public final FloatValue _ceilingInsetTop = new FloatValue( this, false, Protection.EDITABLE, "ceilingInsetTop" );

	/**
	 * Inspringing t.o.v. ruimtegrenzen
	 * Inspringing aan de bovenkant.
	 */
	public double getCeilingInsetTop()
	{
		if ( !_ceilingInsetTop.needUpdate() )
			return _ceilingInsetTop.get();

		return( _ceilingInsetTop.setDerived( deriveCeilingInsetTop() ) );
	}

	public double deriveCeilingInsetTop()
	{
		return( getInteriorLayout().getCeilingInsetTop() );
	}

	public void setCeilingInsetTop( double ceilingInsetTop )
	{
		_ceilingInsetTop.set( ceilingInsetTop );
	}


	public static final String ORIGIN_X = "originX";

	public final FloatValue _originX = new FloatValue( this, false, Protection.DERIVED, "originX" );

	/**
	 * X-coördinaat van de oorsprong
	 */
	public double getOriginX()
	{
		if ( !_originX.needUpdate() )
			return _originX.get();

		return( _originX.setDerived( deriveOriginX() ) );
	}

	public double deriveOriginX()
	{
		// Starts at the parent section's interior minimum X and moves right by reservedLeft.
		// Example: interior minimum X 0 and a left rear depth of 19 give 19.
		return getParent().getInteriorMinX() + getReservedLeft();
	}


	public static final String ORIGIN_Y = "originY";

	public final FloatValue _originY = new FloatValue( this, false, Protection.DERIVED, "originY" );

	/**
	 * Y-coördinaat van de oorsprong
	 */
	public double getOriginY()
	{
		if ( !_originY.needUpdate() )
			return _originY.get();

		return( _originY.setDerived( deriveOriginY() ) );
	}

	public double deriveOriginY()
	{
		// The origin Y is -dy - reservedRear. Example: dy 630 and a reserved rear of 19 give -649.
		return -getDy() - getReservedRear();
	}


	public static final String ORIGIN_Z = "originZ";

	public final FloatValue _originZ = new FloatValue( this, false, Protection.DERIVED, "originZ" );

	/**
	 * Z-coördinaat van de oorsprong
	 */
	public double getOriginZ()
	{
		if ( !_originZ.needUpdate() )
			return _originZ.get();

		return( _originZ.setDerived( deriveOriginZ() ) );
	}

	public double deriveOriginZ()
	{
		// Bepaal de hoogste waarde van plint + onderste eindpaneel van beide vakken
		InteriorSectionEndPanel leftBottomEndPanel;
		InteriorSectionEndPanel rightBottomEndPanel;

		// Example: left plinth 100 plus a bottom end panel of dz 18 gives 118; right plinth 100
		// with no end panel gives 100; origin Z is then 118.
		return ( Math.max( getLeftSection().getPlinthHeight() + (((leftBottomEndPanel = getLeftSection().getBottomEndPanel()) == null) ? 0.0 : leftBottomEndPanel.getDz()),
						   getRightSection().getPlinthHeight() + (((rightBottomEndPanel = getRightSection().getBottomEndPanel()) == null) ? 0.0 : rightBottomEndPanel.getDz()) ) );
	}


	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, Protection.DERIVED, "p2p" );

	@Override
	@NotNull
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return( _p2p.setDerived( deriveP2p() ) );
	}

	@NotNull
	public Matrix3D deriveP2p()
	{
		// The cabinet's own transform is a translation by the three origin values, with no
		// rotation, multiplied with the parent section's p2p.
		return ( new Matrix3D( 1.0, 0.0, 0.0, getOriginX(),
							   0.0, 1.0, 0.0, getOriginY(),
							   0.0, 0.0, 1.0, getOriginZ() )
					.multiply( getParent().getP2p() ) );
	}


	public final FloatValue _dx = new FloatValue( this, false, Protection.DERIVED, "dx" );

	/**
	 * Maximum bounding box dimensie in X-richting.
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return( _dx.setDerived( deriveDx() ) );
	}

	public double deriveDx()
	{
		// Corner offset + corner radius + left interior depth. Example: 20 + 30 + 580 = 630.
		// deriveDy uses the right interior depth the same way, so dx and dy differ only when the
		// neighbouring depths differ.
		return getCornerOffset() + getCornerRadius() + getLeftInteriorDepth();
	}


	public final FloatValue _dy = new FloatValue( this, false, Protection.DERIVED, "dy" );

	/**
	 * Maximum bounding box dimensie in Y-richting.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return( _dy.setDerived( deriveDy() ) );
	}

	public double deriveDy()
	{
		return getCornerOffset() + getCornerRadius() + getRightInteriorDepth();
	}


	public final FloatValue _dz = new FloatValue( this, false, Protection.DERIVED, "dz" );

	/**
	 * Maximum bounding box dimensie in Z-richting.
	 */
	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();

		return( _dz.setDerived( deriveDz() ) );
	}

	public double deriveDz()
	{
		final InteriorSection leftSection = getLeftSection();
		final CabinetLayout leftCabinetLayout = leftSection.getCabinetLayout();

		final InteriorSection rightSection = getRightSection();
		final CabinetLayout rightCabinetLayout = rightSection.getCabinetLayout();

		// Height at the corner on each side. On the left it is the left layout's max Z at its own
		// far end (its dx); on the right it is the right layout's max Z at X 0. A side without a
		// layout uses that section's right or left height. The lower value wins, e.g. 2400 and
		// 2300 give 2300.
		final double leftHeight = ( leftCabinetLayout != null ) ? leftCabinetLayout.getMaxZ( leftCabinetLayout.getDx() ) : leftSection.getHeightRight();
		final double rightHeight = ( rightCabinetLayout != null ) ? rightCabinetLayout.getMaxZ( 0.0 ) : rightSection.getHeightLeft();

		return ( Math.min( leftHeight, rightHeight ) );
	}


	public final FloatValue _mass = new FloatValue( this, false, Protection.DERIVED, "mass" );

	@Override
	public double getMass()
	{
		if ( !_mass.needUpdate() )
			return _mass.get();

		return( _mass.setDerived( deriveMass() ) );
	}

	public double deriveMass()
	{
		// The mass is what a MassVisitor reports after walking this cabinet through accept. It
		// therefore covers exactly what accept visits: panel positions, accessories, owned side
		// panels, rear and plinth panels, hardware, part usages and front cabinets.
		MassVisitor visitor = new MassVisitor( _model, this );
		accept( visitor );
		return( visitor.getMass() );
	}


	public final FloatValue _volume = new FloatValue( this, false, Protection.DERIVED, "volume" );

	/**
	 * @return product bounding box volume (dm3), as the panels and other products give theirs.
	 */
	@Override
	public double getVolume()
	{
		if ( !_volume.needUpdate() )
			return _volume.get();

		return( _volume.setDerived( deriveVolume() ) );
	}

	public double deriveVolume()
	{
		// Bounding box volume: dx * dy * dz divided by 1e6, which turns cubic millimetres into
		// dm3. Example: 630 * 630 * 2300 = 912,870,000, giving 912.87.
		return ( getDx() * getDy() * getDz() / 1.0e6 );
	}


	public static final String FLOOR_Z = "floorZ";

	public final FloatValue _floorZ = new FloatValue( this, false, Protection.DERIVED, "floorZ" );

	/**
	 * Z-waarde in kastcoördinaten van het vloerpaneel.
	 */
	public double getFloorZ()
	{
		if ( !_floorZ.needUpdate() )
			return _floorZ.get();

		return( _floorZ.setDerived( deriveFloorZ() ) );
	}

	public double deriveFloorZ()
	{
		// With a plinth system, the floor sits at the plinth height and the floor inset is
		// ignored. Example: a plinth height of 100 gives 100 whatever the inset is.
		return (getPlinthSystem() != null) ? getPlinthHeight() : getFloorInsetBottom();
	}


	public static final String SHELF_COUNT = "shelfCount";

	public final IntValue _shelfCount = new IntValue( this, false, Protection.DERIVED, "shelfCount" );

	public int getShelfCount()
	{
		if ( !_shelfCount.needUpdate() )
			return _shelfCount.get();

		return( _shelfCount.setDerived( deriveShelfCount() ) );
	}

	public int deriveShelfCount()
	{
		// When isAddCabinet is false, the positions list is cleared, and this count is then -2.
		return getPanelPositions().size() - 2; // -2 omdat er ook vloer en plafond meegerekend wordt.
	}


	public static final String DOOR_COUNT = "doorCount";

	public final IntValue _doorCount = new IntValue( this, false, Protection.DERIVED, "doorCount" );

	public int getDoorCount()
	{
		if ( !_doorCount.needUpdate() )
			return _doorCount.get();

		return( _doorCount.setDerived( deriveDoorCount() ) );
	}

	public int deriveDoorCount()
	{
		// Only the two front cabinets carry doors. Both are null unless the corner panel type is
		// SPLIT, so any other type yields 0 doors, and isDoorGripRequired is then false.
		return ( ( ( getLeftFrontCabinet() == null ) ? 0 : getLeftFrontCabinet().getDoorCount() ) +
		         ( ( getRightFrontCabinet() == null ) ? 0 : getRightFrontCabinet().getDoorCount() ) );
	}


	public static final String DOOR_GRIP_REQUIRED = "doorGripRequired";

	public final BooleanValue _doorGripRequired = new BooleanValue( this, false, Protection.DERIVED, "doorGripRequired" );

	/**
	 * @return flag indicating that a door grip is required.
	 */
	public boolean isDoorGripRequired()
	{
		if ( !_doorGripRequired.needUpdate() )
			return _doorGripRequired.get();

		return( _doorGripRequired.setDerived( deriveDoorGripRequired() ) );
	}

	public boolean deriveDoorGripRequired()
	{
		return getDoorCount() > 0;
	}


	/**
	 * The preferred grain for fronts on this cabinet.
	 */
	public static final String PREFERRED_GRAIN = "preferredGrain";

	/**
	 * Editable grain; setPreferredGrain stores an explicit value, and otherwise the grain
	 * alternates with the right section's index.
	 */
	public final EnumValue<Grain> _preferredGrain =
		new EnumValue<>( this, false, Protection.EDITABLE, "preferredGrain", Grain.class );


	/**
	 * The preferred grain for fronts on this cabinet.
	 */
	@NotNull
	public Grain getPreferredGrain()
	{
		if ( !_preferredGrain.needUpdate() )
			return _preferredGrain.get();

		return( _preferredGrain.setDerived( derivePreferredGrain() ) );
	}

	@NotNull
	public Grain derivePreferredGrain()
	{
		// Even section indexes give HORIZONTAL and odd ones give VERTICAL; for example, index 3 &
		// 1 = 1, so VERTICAL.
		return ( ( getRightSection().getSectionIndex() & 1 ) == 0 ) ? Grain.HORIZONTAL : Grain.VERTICAL;
	}

	public void setPreferredGrain( @NotNull Grain preferredGrain )
	{
		_preferredGrain.set( preferredGrain );
	}


	public static final String CORNER_PANEL_TYPE = "cornerPanelType";

	public final EnumValue<CornerPanelType> _cornerPanelType =
		new EnumValue<>( this, false, Protection.DERIVED, "cornerPanelType", CornerPanelType.class );

	@NotNull
	public CornerPanelType getCornerPanelType()
	{
		if ( !_cornerPanelType.needUpdate() )
			return _cornerPanelType.get();

		return( _cornerPanelType.setDerived( deriveCornerPanelType() ) );
	}

	@NotNull
	public CornerPanelType deriveCornerPanelType()
	{
		InteriorSystem interiorSystem = getInteriorSystem();
		// MOLDED is the fallback without an interior system. SPLIT is the value that makes the two
		// front cabinets exist.
		return( ( interiorSystem != null ) ? interiorSystem.getCornerPanelType() : CornerPanelType.MOLDED );
	}


	public static final String PANEL_POSITIONS = "panelPositions";

	/**
	 * Ordered list of panel positions, kept with the floor first and the ceiling last; template
	 * shelves and manually added panels sit between them.
	 */
	public final RomAggregation<CornerPanelPosition> _panelPositions =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, "panelPositions", new ReferenceValue<>( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * De posities verticaal in de kast voor panelen die uit de zijkanten
	 * van de kast steken of in de hoek zitten.
	 *
	 * Het eerste en laatste in deze lijst zijn het vloer- en het plafondpaneel (in die volgorde).
	 */
	@NotNull
	public AugmentedList<CornerPanelPosition> getPanelPositions()
	{
		// Unlike the scalar getters, this aggregation is filled in place by derivePanelPositions,
		// and the result of updateDone is returned. addPanel and removePanel edit the list
		// obtained here.
		if ( !_panelPositions.needUpdate() )
			return _panelPositions;

		derivePanelPositions();
		return _panelPositions.updateDone();
	}

	/**
	 * Derive vakposities is aparte functie.
	 */
	public void derivePanelPositions()
	{
		// Only an added cabinet, where both sections have cabinet layouts, keeps positions.
		// Otherwise the list is cleared below, and getFloor and getCeiling then have no entries to
		// return.
		if ( isAddCabinet() )
		{
			/*
	         * Initialiseer de vakposities (als deze nog niet bestaan).
	         */
			while ( _panelPositions.size() < 2 )
				_panelPositions.add( new CornerPanelPosition( _model, this ) );

			/*
	         * Genereer (vast) vakposities ifv template
	         */
			if ( !isTemplateDisabled() && ( getTemplate() != null ) )
			{
				// Template shelves take indexes 1 to shelfCount. Existing entries in that range
				// are reused and only missing ones are created, so position objects keep their
				// identity across derivations.
				int shelfCount = 0;
				final double minimumPanelDistance = getProductSettings().getMinimumPanelDistance();
				// Every template position is raised by the floor panel's thickness (its dz), not
				// by its Z.
				final double offsetZ = _panelPositions.get( 0 ).getDz();
				final double availableSize = getBeschikbareGrootte();

				for ( VerdeelRuimteTemplateObject templateObject : getTemplate().getObjects() )
				{
					if ( ( templateObject.getType() == Type.PANEL ) && templateObject.isCondition( this ) )
					{
						final double position = templateObject.getPosition( this );

						// A panel is accepted only when it stays at least the minimum panel
						// distance below the available height. Example: with floor dz 18,
						// available height 2264 and minimum distance 100, positions up to 2146
						// pass (2146 + 18 = 2164). A position of 2150 is skipped and not counted.
						if ( position + offsetZ <= availableSize - minimumPanelDistance )
						{
							// After the loop, surplus shelves from an earlier derivation are
							// removed from just before the ceiling until exactly shelfCount
							// remain, so the floor and ceiling survive.
							shelfCount++;

							CornerPanelPosition panelPosition = null;
							// A shelfCount beyond the current number of shelves means a new shelf,
							// inserted at index shelfCount, just before the ceiling. Example: with
							// [floor, s1, ceiling], the second accepted object (shelfCount 2 > 1)
							// goes in at index 2, giving [floor, s1, new, ceiling].
							if ( shelfCount > _panelPositions.size() - 2 )
							{
								panelPosition = new CornerPanelPosition( _model, this );
								_panelPositions.add( shelfCount, panelPosition );
							}
							else
							{
								panelPosition = _panelPositions.get( shelfCount );
							}

							// Positions are written in template object order, and nothing here
							// sorts them, so the template's order decides the list order.
							panelPosition._position.set( position + offsetZ );
						}
					}
				}

				// Verwijder overbodige vakposities
				while ( _panelPositions.size() - 2 > shelfCount )
					_panelPositions.remove( _panelPositions.size() - 2 );
			}
		}
		else
		{
			// Without a template, or with it disabled, the branch above leaves the list untouched,
			// which keeps panels added by addPanel. Only a cabinet that is not added loses all its
			// positions here.
			_panelPositions.clear();
		}
	}

	public static final String FLOOR = "floor";

	public final ReferenceValue<CornerPanelPosition> _floor =
		new ReferenceValue<>( this, true, Protection.DERIVED, "floor" );

	/**
	 * Bodemvak positie
	 */
	@NotNull
	public CornerPanelPosition getFloor()
	{
		if ( !_floor.needUpdate() )
			return _floor.get();

		return( _floor.setDerived( deriveFloor() ) );
	}

	@NotNull
	public CornerPanelPosition deriveFloor()
	{
		// Index 0 is the floor, by the ordering derivePanelPositions maintains.
		return( getPanelPositions().get( 0 ) );
	}


	public static final String CEILING = "ceiling";

	public final ReferenceValue<CornerPanelPosition> _ceiling = new ReferenceValue<>( this, true, Protection.DERIVED, "ceiling" );

	/**
	 * Plafondvakpositie
	 */
	@NotNull
	public CornerPanelPosition getCeiling()
	{
		if ( !_ceiling.needUpdate() )
			return _ceiling.get();

		return( _ceiling.setDerived( deriveCeiling() ) );
	}

	@NotNull
	public CornerPanelPosition deriveCeiling()
	{
		// The last entry is the ceiling. Shelves inserted by the template or addPanel go before it
		// as long as their Z is below the ceiling's.
		return( getPanelPositions().get( getPanelPositions().size() - 1 ) );
	}


	public static final String ACCESSORIES = "accessories";

	/**
	 * Accessories are rebuilt from the template's accessory list; each entry wraps a BoxedMounting
	 * holding the template article.
	 */
	public final RomAggregation<CornerCabinetAccessory> _accessories =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, "accessories", new ReferenceValue<>( this, false, Protection.AUTOMATIC, null ) );

	@NotNull
	public AugmentedList<CornerCabinetAccessory> getAccessories()
	{
		if ( !_accessories.needUpdate() )
			return _accessories;

		deriveAccessories();
		return _accessories.updateDone();
	}

	/**
	 * Derive kast accessoires ifv template.
	 */
	public void deriveAccessories()
	{
		// The list is rebuilt from scratch only while a template is active; with no template, or a
		// disabled one, the existing accessories stay. Each rebuild creates new accessory and
		// mounting objects rather than reusing the old ones.
		if ( !isTemplateDisabled() && ( getTemplate() != null ) )
		{
			_accessories.clear();

			for ( VerdeelRuimteTemplateAccessory templateAccessory : getTemplate().getAccessories() )
			{
				if ( templateAccessory.isCondition( this ) )
				{
					// The mounting is created with no parent and the template's article, and the
					// article is then also set explicitly on the mounting's field.
					final CornerCabinetAccessory accessory =
						new CornerCabinetAccessory( _model, this, new BoxedMounting( _model, null, templateAccessory.getArticle() ) );

					// Stel het artikel in zoals in de template gedefinieerd
					accessory.getMounting()._article.set( templateAccessory.getArticle() );

					final double positionZ = templateAccessory.getPosition( this );
					// A positive template position is stored as an explicit Z. Zero or a negative
					// value returns the accessory's Z to derived mode.
					if ( positionZ > 0.0 )
					{
						accessory._positionZ.set( positionZ );
					}
					else
					{
						accessory._positionZ.toDerived();
					}

					_accessories.add( accessory );
				}
			}
		}
	}


	public static final String TEMPLATE_NAME = "templateName";

	public final StringValue _templateName = new StringValue( this, false, Protection.EDITABLE, "templateName" );

	@NotNull
	public String getTemplateName()
	{
		if ( !_templateName.needUpdate() )
			return _templateName.get();

		return( _templateName.setDerived( deriveTemplateName() ) );
	}

	@NotNull
	public String deriveTemplateName()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// The default is the interior system's corner cabinet template name, or empty without a
		// system; deriveTemplate treats an empty name as no template.
		return( ( interiorSystem == null ) ? "" : interiorSystem.getDefaultCornerCabinetTemplate() );
	}

	public void setTemplateName( @NotNull String templateName )
	{
		_templateName.set( templateName );
	}


	public static final String TEMPLATE = "template";

	public final ReferenceValue<VerdeelRuimteTemplate> _template =
		new ReferenceValue<>( this, false, Protection.EDITABLE, "template" );

	@Nullable
	public VerdeelRuimteTemplate getTemplate()
	{
		if ( !_template.needUpdate() )
			return _template.get();

		return _template.setDerived( deriveTemplate() );
	}

	@Nullable
	public VerdeelRuimteTemplate deriveTemplate()
	{
		// Linear search by exact name among the interior system's templates, where the first match
		// wins. The result is null when there is no system, the name is empty, or nothing matches.
		// setTemplate and applyTemplate(VerdeelRuimteTemplate) bypass this lookup.
		VerdeelRuimteTemplate result = null;

		final InteriorSystem interiorSystem = getInteriorSystem();
		final String templateName = getTemplateName();

		if ( ( interiorSystem != null ) &&
			 !templateName.equals( "" ) )
		{
			for ( VerdeelRuimteTemplate template : interiorSystem.getTemplates() )
			{
				if ( template.getName().equals( templateName ) )
				{
					result = template;
					break;
				}
			}
		}
		return result;
	}

	public void setTemplate( @Nullable VerdeelRuimteTemplate template )
	{
		_template.set( template );
	}

	public static final String TEMPLATE_DISABLED = "templateDisabled";

	public final BooleanValue _templateDisabled = new BooleanValue( this, false, Protection.EDITABLE, "templateDisabled" );

	public boolean isTemplateDisabled()
	{
		if ( !_templateDisabled.needUpdate() )
			return _templateDisabled.get();

		return( _templateDisabled.setDerived( deriveTemplateDisabled() ) );
	}

	public boolean deriveTemplateDisabled()
	{
		// Templates are active by default. disableTemplate, addPanel and removePanel switch them
		// off, and both applyTemplate variants switch them back on.
		return false;
	}

	public void setTemplateDisabled( boolean templateDisabled )
	{
		_templateDisabled.set( templateDisabled );
	}

	public static final String SNAPPING_GRID = "snappingGrid";

	public final ReferenceValue<SnappingGrid> _snappingGrid = new ReferenceValue<>( this, true, Protection.DERIVED, "snappingGrid" );

	/**
	 * @return the grid to which shelves will be connected.
	 */
	@Nullable
	public SnappingGrid getSnappingGrid()
	{
		if ( !_snappingGrid.needUpdate() )
			return _snappingGrid.get();

		return( _snappingGrid.setDerived( deriveSnappingGrid() ) );
	}

	@Nullable
	public SnappingGrid deriveSnappingGrid()
	{
		return( getInteriorLayout().getSnappingGrid() );
	}


	public static final String FIXED_GRID = "fixedGrid";

	public final BooleanValue _fixedGrid = new BooleanValue( this, false, Protection.DERIVED, "fixedGrid" );

	/**
	 * @return flag indicating that the snapping grid is a fixed grid.
	 */
	public boolean isFixedGrid()
	{
		if ( !_fixedGrid.needUpdate() )
			return _fixedGrid.get();

		return( _fixedGrid.setDerived( deriveFixedGrid() ) );
	}

	public boolean deriveFixedGrid()
	{
		// False when the layout provides no snapping grid; otherwise it follows the grid's
		// fixed-spacing flag.
		boolean result = false;
		final SnappingGrid snappingGrid = getSnappingGrid();
		if ( snappingGrid != null )
			result = snappingGrid.isFixedSpacing();
		return( result );
	}


	public static final String DRILLING_GRID = "drillingGrid";

	public final ReferenceValue<SnappingGrid> _drillingGrid = new ReferenceValue<>( this, true, Protection.DERIVED, "drillingGrid" );

	/**
	 * @return the drilling grid.
	 */
	@Nullable
	public SnappingGrid getDrillingGrid()
	{
		if ( !_drillingGrid.needUpdate() )
			return _drillingGrid.get();

		return( _drillingGrid.setDerived( deriveDrillingGrid() ) );
	}

	@Nullable
	public SnappingGrid deriveDrillingGrid()
	{
		// Without a drilling grid, getGridHolePositions returns an empty list, and so do the
		// generated grid hole positions.
		return( getInteriorLayout().getDrillingGrid() );
	}


	public static final String SHELF_THICKNESS = "shelfThickness";

	public final FloatValue _shelfThickness = new FloatValue( this, false, Protection.DERIVED, "shelfThickness" );

	/**
	 * @return default shelf thickness.
	 */
	public double getShelfThickness()
	{
		if ( !_shelfThickness.needUpdate() )
			return _shelfThickness.get();

		return( _shelfThickness.setDerived( deriveShelfThickness() ) );
	}

	public double deriveShelfThickness()
	{
		final Material shelfMaterial = getShelfMaterial();
		// Total thickness of the shelf material, or 18.0 when there is none. It counts for both
		// floor and ceiling in the available height and lowers the maximum grid position in
		// getGridHolePositions.
		return( ( shelfMaterial != null ) ? shelfMaterial.getTotalThickness() : 18.0 );
	}


	public static final String OBJECT_GROOTTE = "objectGrootte";

	public final FloatValue _objectGrootte = new FloatValue( this, false, Protection.DERIVED, "objectGrootte" );

	/**
	 * @return size (height) of this object.
	 *          This is the shelf thickness of a layout cabinet if this cabinet is present.
	 */
	public double getObjectGrootte()
	{
		if ( !_objectGrootte.needUpdate() )
			return _objectGrootte.get();

		return( _objectGrootte.setDerived( deriveObjectGrootte() ) );
	}

	public double deriveObjectGrootte()
	{
		// Prefers the left neighbour's shelf material and looks right only when there is no left
		// cabinet. A left cabinet without a shelf material gives 18.0, even if the right cabinet
		// has one.
		final Material shelfMaterial = getLeftCabinet() != null ? getLeftCabinet().getShelfMaterial()
										: getRightCabinet() != null ? getRightCabinet().getShelfMaterial()
										: null;

		return( ( shelfMaterial != null ) ? shelfMaterial.getTotalThickness() : 18.0 );
	}

	public static final String TEMPLATE_SHELF_DISTANCE = "templateShelfDistance";

	public final FloatValue _templateShelfDistance = new FloatValue( this, false, Protection.DERIVED, "templateShelfDistance" );

	/**
	 * @return shelf distance (mm) required by the current template.
	 */
	public double getTemplateShelfDistance()
	{
		if ( !_templateShelfDistance.needUpdate() )
			return _templateShelfDistance.get();

		return( _templateShelfDistance.setDerived( deriveTemplateShelfDistance() ) );
	}

	public double deriveTemplateShelfDistance()
	{
		final VerdeelRuimteTemplate template = getTemplate();
		return( ( template == null ) ? 0.0 : template.getVasteAfstand() );
	}

	public static final String TEMPLATE_GRID_DISTANCE = "templateGridDistance";

	public final FloatValue _templateGridDistance = new FloatValue( this, false, Protection.DERIVED, "templateGridDistance" );

	/**
	 * @return grid distance (mm) for the current template (shelf thickness plus template shelf distance).
	 */
	public double getTemplateGridDistance()
	{
		if ( !_templateGridDistance.needUpdate() )
			return _templateGridDistance.get();

		return( _templateGridDistance.setDerived( deriveTemplateGridDistance() ) );
	}

	public double deriveTemplateGridDistance()
	{
		// Example: a shelf thickness of 18 and a template distance of 32 give 50; without a
		// template it is just the thickness.
		return getShelfThickness() + getTemplateShelfDistance();
	}


	public static final String ADJUST_POSITIONS_TO_GRID = "adjustPositionsToGrid";

	public final ReferenceValue<AdjustPositionsToGrid> _adjustPositionsToGrid =
		new ReferenceValue<>( this, true, Protection.DERIVED, "adjustPositionsToGrid" );

	/**
	 * @return 'Post' object die bepaalt volgens welke regels de verticale posities van de paneelposities
	 *          zich richten naar de grid (bijv. tijdens sleep-bewerkingen).
	 */
	@NotNull
	public AdjustPositionsToGrid getAdjustPositionsToGrid()
	{
		if ( !_adjustPositionsToGrid.needUpdate() )
			return _adjustPositionsToGrid.get();

		return( _adjustPositionsToGrid.setDerived( deriveAdjustPositionsToGrid() ) );
	}

	@NotNull
	public AdjustPositionsToGrid deriveAdjustPositionsToGrid()
	{
		// Keeps the existing object once one exists, so the same AdjustCornerPositionsToGrid
		// instance serves every later derivation.
		AdjustPositionsToGrid adjustPositionsToGrid = this._adjustPositionsToGrid.get();

		if ( adjustPositionsToGrid == null ) {
			adjustPositionsToGrid = new AdjustCornerPositionsToGrid( _model, this );
		}

		return( adjustPositionsToGrid );
	}


	public static final String ADD_CABINET = "addCabinet";

	public final BooleanValue _addCabinet = new BooleanValue( this, false, Protection.DERIVED, "addCabinet" );

	/**
	 * @return if to add the 3D-cabinet object to the combined cabinet layout product.
	 */
	public boolean isAddCabinet()
	{
		if ( !_addCabinet.needUpdate() )
			return _addCabinet.get();

		return( _addCabinet.setDerived( deriveAddCabinet() ) );
	}

	public boolean deriveAddCabinet()
	{
		// Both neighbouring sections must have a cabinet layout. If either lacks one, panel
		// positions are cleared and neither addRearWall nor rearWallPresent can be true.
		return( ( getLeftSection().getCabinetLayout() != null ) && ( getRightSection().getCabinetLayout() != null ) );
	}


	public static final String ADD_REAR_WALL = "addRearWall";

	public final BooleanValue _addRearWall = new BooleanValue( this, false, Protection.EDITABLE, "addRearWall" );

	/**
	 * @return flag indicating whether a rear wall must be added to the cabinet.
	 */
	public boolean isAddRearWall()
	{
		if ( !_addRearWall.needUpdate() )
			return _addRearWall.get();

		return( _addRearWall.setDerived( deriveAddRearWall() ) );
	}

	public boolean deriveAddRearWall()
	{
		InteriorSystem interiorSystem;

		// By default on for an added cabinet when the layout's addRearWalls flag is set or the
		// interior system requires a corner rear; setAddRearWall can store a different value.
		return isAddCabinet() && ( getInteriorLayout().isAddRearWalls() ||
								   ( ( ( interiorSystem = getInteriorSystem() ) != null ) && interiorSystem.isCornerCabinetRearRequired() ) );
	}

	public void setAddRearWall( boolean addRearWall )
	{
		_addRearWall.set( addRearWall );
	}


	public static final String REAR_WALL_PRESENT = "rearWallPresent";

	public final BooleanValue _rearWallPresent = new BooleanValue( this, false, Protection.DERIVED, "rearWallPresent" );

	/**
	 * @return flag indicating whether the cabinet has a rear wall.
	 */
	public boolean isRearWallPresent()
	{
		if ( !_rearWallPresent.needUpdate() )
			return _rearWallPresent.get();

		return( _rearWallPresent.setDerived( deriveRearWallPresent() ) );
	}

	public boolean deriveRearWallPresent()
	{
		InteriorSystem interiorSystem;

		// This flag is not editable. For an added cabinet, a system that requires a corner rear
		// makes it true even when addRearWall was set false. Without addCabinet it is false.
		return isAddCabinet() && ( isAddRearWall() ||
		                           ( ( ( interiorSystem = getInteriorSystem() ) != null ) && interiorSystem.isCornerCabinetRearRequired() ) );
	}


	public static final String LEFT_REAR_PANEL = "leftRearPanel";

	public final ReferenceValue<CornerRearPanel> _leftRearPanel = new ReferenceValue<>( this, false, Protection.DERIVED, "leftRearPanel" );

	/**
	 * @return linker achterpaneel.
	 */
	@Nullable
	public CornerRearPanel getLeftRearPanel()
	{
		if ( !_leftRearPanel.needUpdate() )
			return _leftRearPanel.get();

		return( _leftRearPanel.setDerived( deriveLeftRearPanel() ) );
	}

	@Nullable
	public CornerRearPanel deriveLeftRearPanel()
	{
		CornerRearPanel leftRearPanel;

		// Exists only while a rear wall is present. The stored panel is reused, and a new
		// CornerRearPanel (flag false; the right side uses true) is created only when none is
		// held. Without a rear wall the result is null.
		return( isRearWallPresent() ?
		        ( ( ( leftRearPanel = _leftRearPanel.get() ) != null ) ? leftRearPanel : new CornerRearPanel( _model, this, false ) ) :
		        null );
	}

	public static final String LEFT_REAR_PROFILE = "leftRearProfile";

	public final ReferenceValue<LayoutCabinetRearProfile> _leftRearProfile =
		new ReferenceValue<>( this, false, Protection.DERIVED, "leftRearProfile" );

	/**
	 * @return linker achterpaneelprofiel.
	 */
	@Nullable
	public LayoutCabinetRearProfile getLeftRearProfile()
	{
		if ( !_leftRearProfile.needUpdate() )
			return _leftRearProfile.get();

		return( _leftRearProfile.setDerived( deriveLeftRearProfile() ) );
	}

	@Nullable
	public LayoutCabinetRearProfile deriveLeftRearProfile()
	{
		LayoutCabinetRearProfile result = null;
		LayoutCabinet leftCabinet;

		// Derived only when there is a left rear panel. The left neighbour's right rear profile is
		// shared first; otherwise this cabinet gets its own profile when the rear system names an
		// L-shaped profile.
		if ( getLeftRearPanel() != null )
		{
			result = ( ( leftCabinet = getLeftCabinet() ) == null ) ? null : leftCabinet.getRightRearProfile();
			if ( result == null )
			{
				final CabinetRearSystem rearSystem = getRearSystem();
				// An absent rear system counts as an empty profile name, and an empty name yields
				// no profile.
				if ( !( rearSystem == null ? "" : rearSystem.getRearLShapedProfile() ).equals( "" ) )
				{
					// The held value is whatever the previous derivation returned, which may be
					// the neighbour's shared profile; the parent check below decides whether it is
					// kept.
					result = _leftRearProfile.get();
					if ( result != null )
					if ( result.getParent() != this ) // een profiel van een andere parent (LayoutCabinet) niet hergebruiken
				        result = null;
				    if (result == null)
				            result = new LayoutCabinetRearProfile( _model, this, false );
				}
			}
		}

		return( result );
	}


	public static final String RIGHT_REAR_PANEL = "rightRearPanel";

	public final ReferenceValue<CornerRearPanel> _rightRearPanel =
		new ReferenceValue<>( this, false, Protection.DERIVED, "rightRearPanel" );

	/**
	 * @return rechter achterpaneel.
	 */
	@Nullable
	public CornerRearPanel getRightRearPanel()
	{
		if ( !_rightRearPanel.needUpdate() )
			return _rightRearPanel.get();

		return( _rightRearPanel.setDerived( deriveRightRearPanel() ) );
	}

	@Nullable
	public CornerRearPanel deriveRightRearPanel()
	{
		CornerRearPanel rightRearPanel;

		return( isRearWallPresent() ?
		        ( ( ( rightRearPanel = _rightRearPanel.get() ) != null ) ? rightRearPanel : new CornerRearPanel( _model, this, true ) ) :
		        null );
	}

	public static final String RIGHT_REAR_PROFILE = "rightRearProfile";

	public final ReferenceValue<LayoutCabinetRearProfile> _rightRearProfile =
		new ReferenceValue<>( this, false, Protection.DERIVED, "rightRearProfile" );

	/**
	 * @return rechter achterpaneelprofiel.
	 */
	@Nullable
	public LayoutCabinetRearProfile getRightRearProfile()
	{
		if ( !_rightRearProfile.needUpdate() )
			return _rightRearProfile.get();

		return( _rightRearProfile.setDerived( deriveRightRearProfile() ) );
	}

	@Nullable
	public LayoutCabinetRearProfile deriveRightRearProfile()
	{
		LayoutCabinetRearProfile result = null;
		LayoutCabinet rightCabinet;

		if ( getRightRearPanel() != null )
		{
			// Mirror of the left profile: the right neighbour's left rear profile is shared, or
			// else a profile of this cabinet is created with the flag true.
			result = ( ( rightCabinet = getRightCabinet() ) == null ) ? null : rightCabinet.getLeftRearProfile();
			if ( result == null )
			{
				final CabinetRearSystem rearSystem = getRearSystem();
				if ( !( rearSystem == null ? "" : rearSystem.getRearLShapedProfile() ).equals( "" ) )
				{
					result = _rightRearProfile.get();
					if ( result != null )
					if ( result.getParent() != this ) // een profiel van een andere parent (LayoutCabinet) niet hergebruiken
				        result = null;
				    if (result == null)
				            result = new LayoutCabinetRearProfile( _model, this, true );
				}
			}
		}

		return( result );
	}


	public static final String CORNER_PROFILE = "cornerProfile";

	public final ReferenceValue<CornerRearProfile> _cornerProfile =
		new ReferenceValue<>( this, true, Protection.DERIVED, "cornerProfile" );

	/**
	 * @return achterwand hoekprofiel.
	 */
	@Nullable
	public CornerRearProfile getCornerProfile()
	{
		if ( !_cornerProfile.needUpdate() )
			return _cornerProfile.get();

		return( _cornerProfile.setDerived( deriveCornerProfile() ) );
	}

	@Nullable
	public CornerRearProfile deriveCornerProfile()
	{
		CornerRearProfile cornerProfile;
		CabinetRearSystem rearSystem;

		// Requires a present rear wall and a non-empty rear corner profile name on the rear
		// system. The held profile is reused, and otherwise a new CornerRearProfile is created. It
		// counts toward both the left and the right rear depth.
		return( isRearWallPresent() && !( ( ( rearSystem = getRearSystem() ) == null ) ? "" : rearSystem.getRearCornerProfile() ).equals( "" ) ?
		        ( ( ( cornerProfile = _cornerProfile.get() ) != null ) ? cornerProfile : new CornerRearProfile( _model, this ) ) :
		        null );
	}

	public static final String LEFT_REAR_DEPTH = "leftRearDepth";

	public final FloatValue _leftRearDepth = new FloatValue( this, false, Protection.DERIVED, "leftRearDepth" );

	/**
	 * Geeft de diepte van de achterwand van de linker zijwand (0 als er geen is).
	 */
	public double getLeftRearDepth()
	{
		if ( !_leftRearDepth.needUpdate() )
			return _leftRearDepth.get();

		return( _leftRearDepth.setDerived( deriveLeftRearDepth() ) );
	}

	public double deriveLeftRearDepth()
	{
		double result = 0.0;
		final CabinetRearSystem rearSystem = getRearSystem();

		// Only a rear system that is not inset adds depth. The result is the largest of the left
		// rear panel's dz, the left rear profile's rear depth and the corner profile's rear depth.
		// Example: 8, 12 and 19 give 19. An inset or missing rear system gives 0; its material is
		// counted in deriveRearDepthOffset instead.
		if ( ( rearSystem != null ) && !rearSystem.isInset() )
		{
			CornerRearPanel leftRearPanel;
			LayoutCabinetRearProfile leftRearProfile;
			CornerRearProfile cornerProfile;

			if ( ( leftRearPanel = getLeftRearPanel() ) != null )
				result = Math.max( result, leftRearPanel.getDz() );
			if ( ( leftRearProfile = getLeftRearProfile() ) != null )
				result = Math.max( result, leftRearProfile.getRearDepth() );
			if ( ( cornerProfile = getCornerProfile() ) != null )
				result = Math.max( result, cornerProfile.getRearDepth() );
		}
		return( result );
	}


	public static final String RIGHT_REAR_DEPTH = "rightRearDepth";

	public final FloatValue _rightRearDepth = new FloatValue( this, false, Protection.DERIVED, "rightRearDepth" );

	/**
	 * Geeft de diepte van de achterwand van de rechter zijwand (0 als er geen is).
	 */
	public double getRightRearDepth()
	{
		if ( !_rightRearDepth.needUpdate() )
			return _rightRearDepth.get();

		return( _rightRearDepth.setDerived( deriveRightRearDepth() ) );
	}

	public double deriveRightRearDepth()
	{
		double result = 0.0;
		final CabinetRearSystem rearSystem = getRearSystem();

		// Same maximum over the right rear panel, right rear profile and corner profile; the
		// result becomes reservedRear and so moves origin Y.
		if ( ( rearSystem != null ) && !rearSystem.isInset() )
		{
			CornerRearPanel rightRearPanel;
			LayoutCabinetRearProfile rightRearProfile;
			CornerRearProfile cornerProfile;

			if ( ( rightRearPanel = getRightRearPanel() ) != null )
				result = Math.max( result, rightRearPanel.getDz() );
			if ( ( rightRearProfile = getRightRearProfile() ) != null )
				result = Math.max( result, rightRearProfile.getRearDepth() );
			if ( ( cornerProfile = getCornerProfile() ) != null )
				result = Math.max( result, cornerProfile.getRearDepth() );
		}
		return( result );
	}


	public static final String REAR_DEPTH_OFFSET = "rearDepthOffset";

	public final FloatValue _rearDepthOffset = new FloatValue( this, false, Protection.DERIVED, "rearDepthOffset" );

	/**
	 * @return deze waarde wordt van de achterkant van de kast
	 *          afgetrokken om de achterkant van de interieursectie
	 *          te bepalen.
	 */
	public double getRearDepthOffset()
	{
		if ( !_rearDepthOffset.needUpdate() )
			return _rearDepthOffset.get();

		return( _rearDepthOffset.setDerived( deriveRearDepthOffset() ) );
	}

	public double deriveRearDepthOffset()
	{
		double result = 0.0;
		final CabinetRearSystem rearSystem = getRearSystem();

		// Complement of the rear depths: only an absent or inset rear system gives an offset. The
		// offset is the rear material thickness plus the rear system's depth offset. Example: an
		// inset system with 8 mm material and a depth offset of 10 gives 18, which
		// deriveLeftShelfY2 and deriveRightShelfY2 subtract.
		if ( (rearSystem == null) || rearSystem.isInset() )
			result = (((getRearMaterial() == null) ? 0.0 : getRearMaterial().getTotalThickness())
						+ ((rearSystem == null) ? 0.0 : rearSystem.getDepthOffset()));

		return( result );
	}


	public static final String PLINTH_SYSTEM = "plinthSystem";

	public final ReferenceValue<PlinthSystem> _plinthSystem = new ReferenceValue<>( this, true, Protection.DERIVED, "plinthSystem" );

	@Nullable
	public PlinthSystem getPlinthSystem()
	{
		if ( !_plinthSystem.needUpdate() )
			return _plinthSystem.get();

		return( _plinthSystem.setDerived( derivePlinthSystem() ) );
	}

	@Nullable
	public PlinthSystem derivePlinthSystem()
	{
		return( getInteriorLayout().getPlinthSystem() );
	}

	public static final String PLINTH_HEIGHT = "plinthHeight";

	public final FloatValue _plinthHeight = new FloatValue( this, false, Protection.DERIVED, "plinthHeight" );

	/**
	 * @return hoogte van de plint onder de kast.
	 */
	public double getPlinthHeight()
	{
		if ( !_plinthHeight.needUpdate() )
			return _plinthHeight.get();

		return( _plinthHeight.setDerived( derivePlinthHeight() ) );
	}

	public double derivePlinthHeight()
	{
		return( getInteriorLayout().getPlinthHeight() );
	}


	public static final String PLINTH_MATERIAL = "plinthMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _plinthMaterial =
		new ReferenceValue<>( this, false, Protection.EDITABLE, "plinthMaterial" );

	@Nullable
	public BoardAndEdgebandMaterial getPlinthMaterial()
	{
		if ( !_plinthMaterial.needUpdate() )
			return _plinthMaterial.get();

		return( _plinthMaterial.setDerived( derivePlinthMaterial() ) );
	}

	@Nullable
	public BoardAndEdgebandMaterial derivePlinthMaterial()
	{
		final InteriorLayout interiorLayout = getInteriorLayout();
		final BoardAndEdgebandMaterial defaultMaterial = interiorLayout.getPlinthMaterial();
		// The layout's plinth material is used only when it exists and differs from the layout's
		// main material. Otherwise this cabinet's own main material is used, so a main material
		// set on the cabinet carries over to the plinth.
		return ( ( defaultMaterial != null ) && !defaultMaterial.sameAs( interiorLayout.getMainMaterial() ) ) ? defaultMaterial : getMainMaterial();
	}

	public void setPlinthMaterial( @Nullable BoardAndEdgebandMaterial plinthMaterial )
	{
		_plinthMaterial.set( plinthMaterial );
	}


	public static final String LEFT_PLINTH_PANEL = "leftPlinthPanel";

	public final ReferenceValue<CornerCabinetPlinth> _leftPlinthPanel =
		new ReferenceValue<>( this, false, Protection.DERIVED, "leftPlinthPanel" );

	@Nullable
	public CornerCabinetPlinth getLeftPlinthPanel()
	{
		if ( !_leftPlinthPanel.needUpdate() )
			return _leftPlinthPanel.get();

		return( _leftPlinthPanel.setDerived( deriveLeftPlinthPanel() ) );
	}

	@Nullable
	public CornerCabinetPlinth deriveLeftPlinthPanel()
	{
		CornerCabinetPlinth result = null;

		// Requires both side panels and a plinth system whose construction is not BELOW_WALLS. The
		// held plinth is reused, and otherwise one is created. The left plinth passes true and the
		// right false, the reverse of the side walls' flags.
		if ( ( getLeftSidePanel() != null ) &&
			 ( getRightSidePanel() != null ) )
		{
			PlinthSystem plinthSystem = getPlinthSystem();
			if ( (plinthSystem != null) &&
			     (plinthSystem.getPlinthConstruction() != PlinthSystem.PlinthConstruction.BELOW_WALLS) )
			{
				result = _leftPlinthPanel.get();
				if (result == null)
					result = new CornerCabinetPlinth( _model, this, true );
			}
		}

		return result;
	}

	public static final String RIGHT_PLINTH_PANEL = "rightPlinthPanel";

	public final ReferenceValue<CornerCabinetPlinth> _rightPlinthPanel =
		new ReferenceValue<>( this, false, Protection.DERIVED, "rightPlinthPanel" );

	@Nullable
	public CornerCabinetPlinth getRightPlinthPanel()
	{
		if ( !_rightPlinthPanel.needUpdate() )
			return _rightPlinthPanel.get();

		return( _rightPlinthPanel.setDerived( deriveRightPlinthPanel() ) );
	}

	@Nullable
	public CornerCabinetPlinth deriveRightPlinthPanel()
	{
		CornerCabinetPlinth result = null;

		if ( ( getLeftSidePanel() != null ) &&
			 ( getRightSidePanel() != null ) )
		{
			PlinthSystem plinthSystem = getPlinthSystem();
			if ( (plinthSystem != null) &&
			     (plinthSystem.getPlinthConstruction() != PlinthSystem.PlinthConstruction.BELOW_WALLS) )
			{
				result = _rightPlinthPanel.get();
				if (result == null)
					result = new CornerCabinetPlinth( _model, this, false );
			}
		}

		return result;
	}


	public static final String DEFAULT_CONNECTION_SYSTEM_NAME = "defaultConnectionSystemName";

	public final StringValue _defaultConnectionSystemName = new StringValue( this, false, Protection.DERIVED, "defaultConnectionSystemName" );

	/**
	 * @return name of the default connection system for this cabinet.
	 */
	@NotNull
	public String getDefaultConnectionSystemName()
	{
		if ( !_defaultConnectionSystemName.needUpdate() )
			return _defaultConnectionSystemName.get();

		return( _defaultConnectionSystemName.setDerived( deriveDefaultConnectionSystemName() ) );
	}

	@NotNull
	public String deriveDefaultConnectionSystemName()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Starts from the interior system's default name. When that is empty, it takes the first
		// constructive connection system in the product settings' order. The result then goes
		// through cornerConnectionSystem, so a variant named base + "Corner" is preferred when the
		// settings know one.
		String result = ( interiorSystem == null ) ? "" : interiorSystem.getDefaultConnectionSystemName();

		if (result.equals( "" ))
		{
			for ( ConnectionSystem connectionSystem : getProductSettings().getConnectionSystems() )
			{
				if (connectionSystem.isConstructive())
				{
					result = connectionSystem.getName();
					break;
				}
			}
		}

		return (cornerConnectionSystem( result ));
	}


	public static final String DEFAULT_CONNECTION_SYSTEM = "defaultConnectionSystem";

	public final ReferenceValue<ConnectionSystem> _defaultConnectionSystem =
		new ReferenceValue<>( this, true, Protection.DERIVED, "defaultConnectionSystem" );

	/**
	 * @return default verbindersysteem voor de zijpanelen.
	 */
	@Nullable
	public ConnectionSystem getDefaultConnectionSystem()
	{
		if ( !_defaultConnectionSystem.needUpdate() )
			return _defaultConnectionSystem.get();

		return( _defaultConnectionSystem.setDerived( deriveDefaultConnectionSystem() ) );
	}

	@Nullable
	public ConnectionSystem deriveDefaultConnectionSystem()
	{
		// Resolves the name through the product settings; the result is null when the name matches
		// no known system.
		return( getProductSettings().getConnectionSystem( getDefaultConnectionSystemName() ) );
	}


	public static final String SHELF_CONNECTION_SYSTEM_NAME = "shelfConnectionSystemName";

	public final StringValue _shelfConnectionSystemName = new StringValue( this, false, Protection.DERIVED, "shelfConnectionSystemName" );

	/**
	 * @return name of the default connection system name for shelves in this product.
	 */
	@NotNull
	public String getShelfConnectionSystemName()
	{
		if ( !_shelfConnectionSystemName.needUpdate() )
			return _shelfConnectionSystemName.get();

		return( _shelfConnectionSystemName.setDerived( deriveShelfConnectionSystemName() ) );
	}

	@NotNull
	public String deriveShelfConnectionSystemName()
	{
		String result = "";

		// VRIJ takes the settings' free-shelf name, DEMONTABEL the settings' connected-shelf name
		// for this cabinet, and any other connector the default connection name. The chosen name
		// then passes through cornerConnectionSystem. In the default branch the name may already
		// end in "Corner", and a further "Corner" is kept only if such a system exists.
		switch( getDefaultShelfConnector() )
		{
			case VRIJ:
			{
				result = getProductSettings().getFreeShelfConnectionSystemName();
				break;
			}

			case DEMONTABEL:
			{
				result = getProductSettings().getConnectedShelfConnectionSystemName( this );
				break;
			}

			default:
			{
				result = getDefaultConnectionSystemName();
				break;
			}
		}

		return ( cornerConnectionSystem(result) );
	}


	public static final String SHELF_CONNECTION_SYSTEM = "shelfConnectionSystem";

	public final ReferenceValue<ConnectionSystem> _shelfConnectionSystem =
		new ReferenceValue<>( this, true, Protection.DERIVED, "shelfConnectionSystem" );

	/**
	 * @return default verbindersysteem voor de tussenpanelen.
	 */
	@Nullable
	public ConnectionSystem getShelfConnectionSystem()
	{
		if ( !_shelfConnectionSystem.needUpdate() )
			return _shelfConnectionSystem.get();

		return( _shelfConnectionSystem.setDerived( deriveShelfConnectionSystem() ) );
	}

	@Nullable
	public ConnectionSystem deriveShelfConnectionSystem()
	{
		return( getProductSettings().getConnectionSystem( getShelfConnectionSystemName() ) );
	}


	public static final String FLOOR_CONNECTION_SYSTEM_NAME = "floorConnectionSystemName";

	public final StringValue _floorConnectionSystemName = new StringValue( this, false, Protection.DERIVED, "floorConnectionSystemName" );

	/**
	 * @return name of the default connection system name for floors in this product.
	 */
	@NotNull
	public String getFloorConnectionSystemName()
	{
		if ( !_floorConnectionSystemName.needUpdate() )
			return _floorConnectionSystemName.get();

		return( _floorConnectionSystemName.setDerived( deriveFloorConnectionSystemName() ) );
	}

	@NotNull
	public String deriveFloorConnectionSystemName()
	{
		InteriorSystem interiorSystem;
		// Fallback chain: the system's corner-specific floor name, then its general floor name,
		// then the default connection name. The first non-empty one gets the corner suffix check.
		String floorName = (interiorSystem = getInteriorSystem()) == null ? "" : interiorSystem.getCornerFloorConnectionSystemName();
		if (floorName.isEmpty())
			floorName = (interiorSystem = getInteriorSystem()) == null ? "" : interiorSystem.getFloorConnectionSystemName();
		if (floorName.isEmpty())
			floorName = getDefaultConnectionSystemName();

		return (cornerConnectionSystem( floorName ));
	}


	public static final String CEILING_CONNECTION_SYSTEM_NAME = "ceilingConnectionSystemName";

	public final StringValue _ceilingConnectionSystemName = new StringValue( this, false, Protection.DERIVED, "ceilingConnectionSystemName" );

	/**
	 * @return name of the default connection system name for ceilings in this product.
	 */
	@NotNull
	public String getCeilingConnectionSystemName()
	{
		if ( !_ceilingConnectionSystemName.needUpdate() )
			return _ceilingConnectionSystemName.get();

		return( _ceilingConnectionSystemName.setDerived( deriveCeilingConnectionSystemName() ) );
	}

	@NotNull
	public String deriveCeilingConnectionSystemName()
	{
		InteriorSystem interiorSystem;
		// Same chain for the ceiling: the corner-specific ceiling name, then the general ceiling
		// name, then the default name, followed by the corner suffix check.
		String ceilingName = (interiorSystem = getInteriorSystem()) == null ? "" : interiorSystem.getCornerCeilingConnectionSystemName();
		if (ceilingName.isEmpty())
			ceilingName = (interiorSystem = getInteriorSystem()) == null ? "" : interiorSystem.getCeilingConnectionSystemName();
		if (ceilingName.isEmpty())
			ceilingName = getDefaultConnectionSystemName();

		return (cornerConnectionSystem( ceilingName ));
	}


	public static final String DEFAULT_SHELF_CONNECTOR = "defaultShelfConnector";

	public final EnumValue<Verbinder> _defaultShelfConnector =
		new EnumValue<>( this, false, Protection.DERIVED, "defaultShelfConnector", Verbinder.class );

	@NotNull
	public Verbinder getDefaultShelfConnector()
	{
		if ( !_defaultShelfConnector.needUpdate() )
			return _defaultShelfConnector.get();

		return( _defaultShelfConnector.setDerived( deriveDefaultShelfConnector() ) );
	}

	@NotNull
	public Verbinder deriveDefaultShelfConnector()
	{
		// The product settings decide the connector kind for this cabinet, and that kind selects
		// the branch in deriveShelfConnectionSystemName.
		return ( getProductSettings().getDefaultShelfConnector(this) );
	}


	public static final String PARTS = "parts";

	/**
	 * Part definitions come from the interior system's corner parts; derivePartUsages pairs one
	 * usage with each of them by index.
	 */
	public final RomAggregation<PartDefinition> _parts =
		new RomAggregation<>( this, true, Protection.AUTOMATIC, "parts", new ReferenceValue<>( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * Deze lijst bevat de definities van de onderdelen die op dit
	 * moment beschikbaar zijn.
	 */
	@NotNull
	public AugmentedList<PartDefinition> getParts()
	{
		if ( !_parts.needUpdate() )
			return _parts;

		deriveParts();
		return _parts.updateDone();
	}

	/**
	 * Derive onderdelen ifv parts definitie van het interieursysteem.
	 */
	public void deriveParts()
	{
		// Parts mirror the interior system's corner part list through setAll. Without a system the
		// list is emptied, which also leaves derivePartUsages with no usages.
		InteriorSystem interiorSystem = getInteriorSystem();
		if ( interiorSystem != null )
		{
			_parts.setAll( interiorSystem.getCornerParts() );
		}
		else
		{
			_parts.clear();
		}
	}


	public static final String PART_USAGES = "partUsages";

	public final RomAggregation<CornerCabinetPartUsage> _partUsages =
		new RomAggregation<>( this, true, Protection.AUTOMATIC, "partUsages", new ReferenceValue<>( this, false, Protection.AUTOMATIC, null ) );

	@NotNull
	public AugmentedList<CornerCabinetPartUsage> getPartUsages()
	{
		if ( !_partUsages.needUpdate() )
			return _partUsages;

		derivePartUsages();
		return _partUsages.updateDone();
	}

	public void derivePartUsages()
	{
		final AugmentedList<PartDefinition> parts = getParts();
		final int numberOfParts = parts.size();

		// setLength first sizes the usage list to the part count, so usage i pairs with part i.
		// Empty slots get a new usage, while existing ones are kept and only repointed to the part
		// now at that index.
		_partUsages.setLength( numberOfParts );
		for ( int i = 0; i < numberOfParts; i++ )
		{
			final PartDefinition part = parts.get( i );
			CornerCabinetPartUsage partUsage = _partUsages.get( i );
			if ( partUsage == null )
			{
				partUsage = new CornerCabinetPartUsage( _model, this, part );
				_partUsages.set( i, partUsage );
			}
			else
			{
				partUsage._part.set( part );
			}
		}
	}


	public final static String GRID_HOLE_COUNT = "gridHoleCount";

	public final IntValue _gridHoleCount = new IntValue( this, false, Protection.DERIVED, GRID_HOLE_COUNT );

	/**
	 * @return aantal boringen in de boorgrid.
	 */
	public int getGridHoleCount()
	{
		if ( !_gridHoleCount.needUpdate() )
			return _gridHoleCount.get();

		return( _gridHoleCount.setDerived( deriveGridHoleCount() ) );
	}

	public int deriveGridHoleCount()
	{
		return getInteriorLayout().getGridHoleCount();
	}

	public static final String DEFAULT_SYSTEM_HOLE_LOWER_LIMIT = "defaultSystemHoleLowerLimit";

	public final FloatValue _defaultSystemHoleLowerLimit = new FloatValue( this, false, Protection.DERIVED, DEFAULT_SYSTEM_HOLE_LOWER_LIMIT );

	/**
	 * @return Drillgrid systeemhole lower limit.
	 *          Defines the offset from the bottom wall relative to which the
	 *          lower limit of the system hole pattern for shelves is positioned.
	 */
	public double getDefaultSystemHoleLowerLimit()
	{
		if ( !_defaultSystemHoleLowerLimit.needUpdate() )
			return _defaultSystemHoleLowerLimit.get();

		return( _defaultSystemHoleLowerLimit.setDerived( deriveDefaultSystemHoleLowerLimit() ) );
	}

	public double deriveDefaultSystemHoleLowerLimit()
	{
		return getProductSettings().getDefaultSystemHoleLowerLimit( this );
	}

	public static final String DEFAULT_SYSTEM_HOLE_UPPER_LIMIT = "defaultSystemHoleUpperLimit";

	public final FloatValue _defaultSystemHoleUpperLimit =
		new FloatValue( this, false, Protection.DERIVED, DEFAULT_SYSTEM_HOLE_UPPER_LIMIT );

	/**
	 * @return Drillgrid systeemhole upper limit.
	 *          Defines the offset from the top wall relative to which the
	 *          upper limit of the system hole pattern for shelves is positioned.
	 */
	public double getDefaultSystemHoleUpperLimit()
	{
		if ( !_defaultSystemHoleUpperLimit.needUpdate() )
			return _defaultSystemHoleUpperLimit.get();

		return( _defaultSystemHoleUpperLimit.setDerived( deriveDefaultSystemHoleUpperLimit() ) );
	}

	public double deriveDefaultSystemHoleUpperLimit()
	{
		return getProductSettings().getDefaultSystemHoleUpperLimit( this );
	}


	public static final String GENERATED_GRID_HOLE_POSITIONS = "generatedGridHolePositions";

	/**
	 * Grid holes still free for carriers: the drilling grid holes minus the carrier holes already
	 * used by panel positions.
	 */
	public final RomAggregation<Double> _generatedGridHolePositions =
		new RomAggregation<>( this, true, Protection.DERIVED, GENERATED_GRID_HOLE_POSITIONS, new FloatValue( this, false, Protection.DERIVED, null ) );

	/**
	 * @return array van doubles met de posities van boorgridgaten die nog niet benut worden door bv. een wisselbare drager van
	 *          een tussenpaneel.
	 */
	@NotNull
	public AugmentedList<Double> getGeneratedGridHolePositions()
	{
		if ( !_generatedGridHolePositions.needUpdate() )
			return _generatedGridHolePositions;

		deriveGeneratedGridHolePositions();
		return _generatedGridHolePositions.updateDone();
	}

	/**
	 * Verwijder de posities voor wisselbare dragers in tussenpanelen.
	 */
	public void deriveGeneratedGridHolePositions()
	{
		// Starts from every computed grid hole and removes those equal to a carrier hole of an
		// existing panel position, floor and ceiling included.
		final AugmentedList<Double> positions = new AugmentedArrayList<>();

		// Verzamel alle boorgridgaten.
		positions.addAll( getGridHolePositions() );

		// Verwijder de drager-boorgridgaten die bezet zijn door dragers.
		positions.removeAll( getExistingShelfCarrierHoles() );

		// Stop dat ook in de indexed property.
		_generatedGridHolePositions.setAll( positions );
	}

	public static final String LEFT_FRONT_CABINET = "leftFrontCabinet";

	public final ReferenceValue<CornerFrontCabinet> _leftFrontCabinet =
		new ReferenceValue<>( this, false, Protection.DERIVED, "leftFrontCabinet" );

	public CornerFrontCabinet getLeftFrontCabinet()
	{
		if ( !_leftFrontCabinet.needUpdate() )
			return _leftFrontCabinet.get();

		return( _leftFrontCabinet.setDerived( deriveLeftFrontCabinet() ) );
	}

	public CornerFrontCabinet deriveLeftFrontCabinet()
	{
		CornerFrontCabinet leftFrontCabinet;

		// Only a SPLIT corner gets front cabinets. The held one is reused, and otherwise a new
		// CornerFrontCabinet is created. Any other panel type yields null, which
		// deriveFrontMaterials and deriveOverlayFrontMaterials pass on as null.
		return( (getCornerPanelType() == CornerPanelType.SPLIT) ?
		        ((leftFrontCabinet = _leftFrontCabinet.get()) != null) ? leftFrontCabinet : new CornerFrontCabinet( _model, this ) :
		        null );
	}


	public static final String RIGHT_FRONT_CABINET = "rightFrontCabinet";

	public final ReferenceValue<CornerFrontCabinet> _rightFrontCabinet =
		new ReferenceValue<>( this, false, Protection.DERIVED, "rightFrontCabinet" );

	public CornerFrontCabinet getRightFrontCabinet()
	{
		if ( !_rightFrontCabinet.needUpdate() )
			return _rightFrontCabinet.get();

		return( _rightFrontCabinet.setDerived( deriveRightFrontCabinet() ) );
	}

	public CornerFrontCabinet deriveRightFrontCabinet()
	{
		CornerFrontCabinet rightFrontCabinet;

		return( (getCornerPanelType() == CornerPanelType.SPLIT) ?
		        ((rightFrontCabinet = _rightFrontCabinet.get()) != null) ? rightFrontCabinet : new CornerFrontCabinet( _model, this ) :
		        null );
	}


	public static final String LEFT_SHELF_FRONT_DISTANCE = "leftShelfFrontDistance";

	public final FloatValue _leftShelfFrontDistance = new FloatValue( this, false, Protection.DERIVED, "leftShelfFrontDistance" );

	/**
	 * Distance of shelf front from front of cabinet interior for shelves
	 * left of this cabinet.
	 */
	public double getLeftShelfFrontDistance()
	{
		if ( !_leftShelfFrontDistance.needUpdate() )
			return _leftShelfFrontDistance.get();

		return( _leftShelfFrontDistance.setDerived( deriveLeftShelfFrontDistance() ) );
	}

	public double deriveLeftShelfFrontDistance()
	{
		// Taken from the left neighbour's shelf front distance when there is a left cabinet;
		// without one, the product settings decide for this cabinet.
		return (getLeftCabinet() != null) ? getLeftCabinet().getShelfFrontDistance() : getProductSettings().getShelfFrontDistance( this );
	}


	public static final String RIGHT_SHELF_FRONT_DISTANCE = "rightShelfFrontDistance";

	public final FloatValue _rightShelfFrontDistance = new FloatValue( this, false, Protection.DERIVED, "rightShelfFrontDistance" );

	/**
	 * Distance of shelf front from front of cabinet interior for shelves
	 * right of this cabinet.
	 */
	public double getRightShelfFrontDistance()
	{
		if ( !_rightShelfFrontDistance.needUpdate() )
			return _rightShelfFrontDistance.get();

		return( _rightShelfFrontDistance.setDerived( deriveRightShelfFrontDistance() ) );
	}

	public double deriveRightShelfFrontDistance()
	{
		return (getRightCabinet() != null) ? getRightCabinet().getShelfFrontDistance() : getProductSettings().getShelfFrontDistance( this );
	}


	public static final String MAIN_MATERIALS = "mainMaterials";

	public final ReferenceValue<DesignMaterials> _mainMaterials =
		new ReferenceValue<>( this, true, Protection.DERIVED, "mainMaterials" );

	/**
	 * @return beschikbare materialen voor korpsdikte en randafwerking.
	 */
	@Nullable
	public DesignMaterials getMainMaterials()
	{
		if ( !_mainMaterials.needUpdate() )
			return _mainMaterials.get();

		return( _mainMaterials.setDerived( deriveMainMaterials() ) );
	}

	/**
	 * @return beschikbare materialen voor korpsdikte en randafwerking.
	 */
	@Nullable
	public DesignMaterials deriveMainMaterials()
	{
		// Zie of deze kast een specifieke keuze heeft, zoniet pak de standaard van de productlijn.
		DesignMaterials designMaterials = _mainMaterials.get();
		// A value already held is kept. Otherwise the external DesignMaterials object named after
		// the product line is fetched from the model, and the result is null when the model has no
		// such object.
		if ( designMaterials == null )
			designMaterials = _model.getExternalObject( DesignMaterials.class, getProductLineName() );

		return( designMaterials );
	}

	public static final String SHELF_MATERIALS = "shelfMaterials";

	public final ReferenceValue<DesignMaterials> _shelfMaterials =
		new ReferenceValue<>( this, true, Protection.DERIVED, "shelfMaterials" );

	/**
	 * @return beschikbare legplankmaterialen voor korpsdikte en randafwerking.
	 */
	@Nullable
	public DesignMaterials getShelfMaterials()
	{
		if ( !_shelfMaterials.needUpdate() )
			return _shelfMaterials.get();

		return( _shelfMaterials.setDerived( deriveShelfMaterials() ) );
	}

	/**
	 * @return beschikbare legplankmaterialen voor korpsdikte en randafwerking.
	 */
	@Nullable
	public DesignMaterials deriveShelfMaterials()
	{
		// Zie of deze kast een specifieke keuze heeft, zoniet pak de 'shelf' materiaalkeuze van de productlijn.
		DesignMaterials designMaterials = _shelfMaterials.get();
		// Lookup order: the held value, then the product line name with "/shelf" appended, then
		// the main materials. Example: a line named "X" tries "X/shelf" before the main materials.
		if ( designMaterials == null )
			designMaterials = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/shelf" );
		if ( designMaterials == null )
			designMaterials = getMainMaterials();
		return( designMaterials );
	}


	public static final String FRONT_MATERIAL_CONTEXT = "frontMaterialContext";

	public final ReferenceValue<MaterialContext> _frontMaterialContext =
		new ReferenceValue<>( this, false, Protection.DERIVED, FRONT_MATERIAL_CONTEXT );

	public MaterialContext getFrontMaterialContext()
	{
		if ( !_frontMaterialContext.needUpdate() )
			return _frontMaterialContext.get();

		return( _frontMaterialContext.setDerived( deriveFrontMaterialContext() ) );
	}

	public MaterialContext deriveFrontMaterialContext()
	{
		MaterialContext frontMaterialContext;

		// Keeps the held context once one exists, and otherwise creates a FrontMaterialContext for
		// this cabinet.
		return( ( ( frontMaterialContext = _frontMaterialContext.get() ) != null ) ? frontMaterialContext :
			new FrontMaterialContext( _model, this ) );
	}


	public static final String FRONTMATERIAAL = "frontmateriaal";

	public final ReferenceValue<Material> _frontmateriaal =
		new ReferenceValue<>( this, false, Protection.EDITABLE, FRONTMATERIAAL );

	public Material getFrontmateriaal()
	{
		if ( !_frontmateriaal.needUpdate() )
			return _frontmateriaal.get();

		return( _frontmateriaal.setDerived( deriveFrontmateriaal() ) );
	}

	public Material deriveFrontmateriaal()
	{
		return( getDefaultFrontMaterial() );
	}

	public void setFrontmateriaal( Material frontmateriaal )
	{
		_frontmateriaal.set( frontmateriaal );
	}

	public static final String EXPLICIT_FRONT_MATERIAL = "explicitFrontMaterial";

	public final BooleanValue _explicitFrontMaterial =
		new BooleanValue( this, false, Protection.DERIVED, EXPLICIT_FRONT_MATERIAL );

	public boolean isExplicitFrontMaterial()
	{
		if ( !_explicitFrontMaterial.needUpdate() )
			return _explicitFrontMaterial.get();

		return( _explicitFrontMaterial.setDerived( deriveExplicitFrontMaterial() ) );
	}

	public boolean deriveExplicitFrontMaterial()
	{
		// True only when a front material is present and differs, by sameAs, from the layout's
		// front material. This flag gates the closest-match path in
		// deriveDefaultOverlayFrontBaseMaterial.
		final Material frontmateriaal = getFrontmateriaal();
		return ( ( frontmateriaal != null ) && !frontmateriaal.sameAs( getDefaultFrontMaterial() ) );
	}


	public static final String DEFAULT_FRONT_MATERIAL = "defaultFrontMaterial";

	public final ReferenceValue<Material> _defaultFrontMaterial =
		new ReferenceValue<>( this, true, Protection.DERIVED, DEFAULT_FRONT_MATERIAL );

	public Material getDefaultFrontMaterial()
	{
		if ( !_defaultFrontMaterial.needUpdate() )
			return _defaultFrontMaterial.get();

		return( _defaultFrontMaterial.setDerived( deriveDefaultFrontMaterial() ) );
	}

	public Material deriveDefaultFrontMaterial()
	{
		return( getInteriorLayout().getFrontMaterial() );
	}


	public static final String FRONT_MATERIALS = "frontMaterials";

	public final ReferenceValue<DesignMaterials> _frontMaterials =
		new ReferenceValue<>( this, true, Protection.DERIVED, FRONT_MATERIALS );

	/**
	 * @return beschikbare frontmaterialen.
	 */
	public DesignMaterials getFrontMaterials()
	{
		if ( !_frontMaterials.needUpdate() )
			return _frontMaterials.get();

		return( _frontMaterials.setDerived( deriveFrontMaterials() ) );
	}

	/**
	 * @return beschikbare frontmaterialen.
	 */
	public DesignMaterials deriveFrontMaterials()
	{
		CornerFrontCabinet leftFrontCabinet;
		return( ( ( leftFrontCabinet = getLeftFrontCabinet() ) == null ) ? null : leftFrontCabinet.getFrontMaterials() );
	}


	public static final String OVERLAY_FRONT_MATERIAL = "overlayFrontMaterial";

	public final ReferenceValue<Material> _overlayFrontMaterial =
		new ReferenceValue<>( this, false, Protection.EDITABLE, OVERLAY_FRONT_MATERIAL );

	public Material getOverlayFrontMaterial()
	{
		if ( !_overlayFrontMaterial.needUpdate() )
			return _overlayFrontMaterial.get();

		return( _overlayFrontMaterial.setDerived( deriveOverlayFrontMaterial() ) );
	}

	public Material deriveOverlayFrontMaterial()
	{
		// The layout's updateMaterial receives the currently held overlay material, the default
		// overlay base material and the layout's overlay extra material, and its result becomes
		// the new value. The held value thus feeds its own re-derivation.
		return( getInteriorLayout().updateMaterial( _overlayFrontMaterial.get(), getDefaultOverlayFrontBaseMaterial(), getInteriorLayout().getOverlayFrontExtraMaterial() ) );
	}

	public void setOverlayFrontMaterial( Material overlayFrontMaterial )
	{
		_overlayFrontMaterial.set( overlayFrontMaterial );
	}

	public static final String DEFAULT_OVERLAY_FRONT_BASE_MATERIAL = "defaultOverlayFrontBaseMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultOverlayFrontBaseMaterial =
		new ReferenceValue<>( this, true, Protection.DERIVED, DEFAULT_OVERLAY_FRONT_BASE_MATERIAL );

	/**
	 * Get het default overlay frontbasismateriaal.
	 */
	public BoardAndEdgebandMaterial getDefaultOverlayFrontBaseMaterial()
	{
		if ( !_defaultOverlayFrontBaseMaterial.needUpdate() )
			return _defaultOverlayFrontBaseMaterial.get();

		return( _defaultOverlayFrontBaseMaterial.setDerived( deriveDefaultOverlayFrontBaseMaterial() ) );
	}

	/**
	 * Derive het default overlay frontbasismateriaal.
	 */
	public BoardAndEdgebandMaterial deriveDefaultOverlayFrontBaseMaterial()
	{
		BoardAndEdgebandMaterial result = null;
		final BoardAndEdgebandMaterial parentMaterial = getInteriorLayout().getOverlayFrontBaseMaterial();
		// An explicit board front material, with no explicit overlay base on the layout, picks the
		// closest match among the overlay front materials, starting from the previously held base.
		// Every other case, including a front material that is not a board material, uses the
		// layout's overlay base material.
		final Material frontmateriaal = getFrontmateriaal();

		// Laat het frontmateriaal de basis bepalen als er een expliciet front maar geen expliciete basis is gekozen.
		if ( ( frontmateriaal instanceof BoardAndEdgebandMaterial ) &&
			isExplicitFrontMaterial() &&
			!getInteriorLayout().isExplicitOverlayFrontBaseMaterial())
			result = ((BoardAndEdgebandMaterial)frontmateriaal).getClosestMatch( this._defaultOverlayFrontBaseMaterial.get(), getOverlayFrontMaterials() );
		else
			result = parentMaterial;
		return result;
	}

	public static final String OVERLAY_FRONT_MATERIALS = "overlayFrontMaterials";

	public final ReferenceValue<DesignMaterials> _overlayFrontMaterials =
		new ReferenceValue<>( this, true, Protection.DERIVED, OVERLAY_FRONT_MATERIALS );

	/**
	 * @return beschikbare overlay frontmaterialen.
	 */
	public DesignMaterials getOverlayFrontMaterials()
	{
		if ( !_overlayFrontMaterials.needUpdate() )
			return _overlayFrontMaterials.get();

		return( _overlayFrontMaterials.setDerived( deriveOverlayFrontMaterials() ) );
	}

	/**
	 * @return beschikbare overlay frontmaterialen.
	 */
	public DesignMaterials deriveOverlayFrontMaterials()
	{
		CornerFrontCabinet leftFrontCabinet;
		// Null whenever there is no left front cabinet, that is, whenever the corner panel type is
		// not SPLIT.
		return( ( ( leftFrontCabinet = getLeftFrontCabinet() ) == null ) ? null : leftFrontCabinet.getOverlayFrontMaterials() );
	}


	public static final String FRONT_EXTRA_MATERIALS = "frontExtraMaterials";

	public final ReferenceValue<DesignMaterials> _frontExtraMaterials =
		new ReferenceValue<>( this, true, Protection.DERIVED, FRONT_EXTRA_MATERIALS );

	/**
	 * @return beschikbare frontextra materialen.
	 */
	public DesignMaterials getFrontExtraMaterials()
	{
		if ( !_frontExtraMaterials.needUpdate() )
			return _frontExtraMaterials.get();

		return( _frontExtraMaterials.setDerived( deriveFrontExtraMaterials() ) );
	}

	/**
	 * @return beschikbare frontextramaterialen.
	 */
	public DesignMaterials deriveFrontExtraMaterials()
	{
		DesignMaterials frontExtraMaterials;

		// The held value, or else the external object named after the product line with
		// "/frontExtraMaterials" appended.
		return( ( ( frontExtraMaterials = _frontExtraMaterials.get() ) != null ) ? frontExtraMaterials :
			_model.getExternalObject( DesignMaterials.class, getProductLineName() + "/frontExtraMaterials" ) );
	}

	public CornerCabinet( RomModel<?> model )
	{
		// Every field declared above is registered here with addField. getFieldValue and
		// getReferencedObjects keep their own lists, so a new property needs an entry in each
		// place to be readable by name or walked as a reference.
		super( model );

		addField( _type );
		addField( _interiorLayout );
		addField( _interiorSystem );
		addField( _productLine );
		addField( _productSettings );
		addField( _parentProduct );
		addField( _kast );
		addField( _beschikbareGrootte );
		addField( _leftSection );
		addField( _rightSection );
		addField( _leftCabinet );
		addField( _rightCabinet );
		addField( _leftSidePanel );
		addField( _rightSidePanel );
		addField( _mainMaterial );
		addField( _mainMaterialCategory );
		addField( _shelfMaterial );
		addField( _shelfMaterialCategory );
		addField( _wallMaterial );
		addField( _wallMaterialCategory );
		addField( _rearSystem );
		addField( _grooveSystem );
		addField( _rearMaterial );
		addField( _rearMaterialCategory );
		addField( _defaultFrontSideFinish );
		addField( _defaultRearSideFinish );
		addField( _defaultTopSideFinish );
		addField( _defaultBottomSideFinish );
		addField( _defaultDimensions );
		addField( _cornerOffset );
		addField( _cornerRadius );
		addField( _leftShelfY1 );
		addField( _leftShelfY2 );
		addField( _rightShelfY1 );
		addField( _rightShelfY2 );
		addField( _leftInteriorDepth );
		addField( _rightInteriorDepth );
		addField( _reservedLeft );
		addField( _reservedRight );
		addField( _reservedRear );
		addField( _floorInsetBottom );
		addField( _ceilingInsetTop );
		addField( _originX );
		addField( _originY );
		addField( _originZ );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _mass );
		addField( _volume );
		addField( _floorZ );
		addField( _shelfCount );
		addField( _doorCount );
		addField( _doorGripRequired );
		addField( _preferredGrain );
		addField( _cornerPanelType );
		addField( _panelPositions );
		addField( _floor );
		addField( _ceiling );
		addField( _accessories );
		addField( _templateName );
		addField( _template );
		addField( _templateDisabled );
		addField( _snappingGrid );
		addField( _fixedGrid );
		addField( _drillingGrid );
		addField( _shelfThickness );
		addField( _objectGrootte );
		addField( _templateShelfDistance );
		addField( _templateGridDistance );
		addField( _adjustPositionsToGrid );
		addField( _addCabinet );
		addField( _addRearWall );
		addField( _rearWallPresent );
		addField( _leftRearPanel );
		addField( _leftRearProfile );
		addField( _rightRearPanel );
		addField( _rightRearProfile );
		addField( _cornerProfile );
		addField( _leftRearDepth );
		addField( _rightRearDepth );
		addField( _rearDepthOffset );
		addField( _plinthSystem );
		addField( _plinthHeight );
		addField( _plinthMaterial );
		addField( _leftPlinthPanel );
		addField( _rightPlinthPanel );
		addField( _defaultConnectionSystemName );
		addField( _defaultConnectionSystem );
		addField( _shelfConnectionSystemName );
		addField( _shelfConnectionSystem );
		addField( _floorConnectionSystemName );
		addField( _ceilingConnectionSystemName );
		addField( _defaultShelfConnector );
		addField( _parts );
		addField( _partUsages );
		addField( _gridHoleCount );
		addField( _defaultSystemHoleLowerLimit );
		addField( _defaultSystemHoleUpperLimit );
		addField( _generatedGridHolePositions );
		addField( _leftFrontCabinet );
		addField( _rightFrontCabinet );
		addField( _leftShelfFrontDistance );
		addField( _rightShelfFrontDistance );
		addField( _mainMaterials );
		addField( _shelfMaterials  );
		addField( _frontMaterialContext );
		addField( _frontmateriaal );
		addField( _explicitFrontMaterial );
		addField( _defaultFrontMaterial );
		addField( _frontMaterials );
		addField( _overlayFrontMaterial );
		addField( _defaultOverlayFrontBaseMaterial );
		addField( _overlayFrontMaterials );
		addField( _frontExtraMaterials );
	}

	public CornerCabinet( RomModel<?> model, @Nullable InteriorSection parent )
	{
		// With a parent, the parent's ROM model is used instead of the model argument; init then
		// passes the parent on to the superclass.
		this( (parent != null) ? parent.getROM() : model );

		init( parent );
	}


	@Override
	protected void check()
		throws RomException
	{
		// Runs the base checks first, then check_panelOverlap, which throws when the panel
		// positions overlap.
		super.check();

		check_panelOverlap();
	}

	/**
	 * Perform custom (initialization) stuff.
	 *
	 * @param parent parent object.
	 */
	protected void init( @Nullable InteriorSection parent )
	{
		super.init( parent );
	}

	@Override
	@Nullable
	public Object getFieldValue( @NotNull String fieldName )
		throws NoSuchFieldException
	{
		// Maps each field name to its getter, so reading by name triggers the same lazy
		// derivation. Early cases use literal names and later ones the constants, which hold the
		// same strings. Unknown names go to the superclass, which may throw NoSuchFieldException.
		// Primitive results are returned boxed.
		switch( fieldName )
		{
			case "type":
			{
				return getType();
			}

			case "interiorLayout":
			{
				return getInteriorLayout();
			}

			case "interiorSystem":
			{
				return getInteriorSystem();
			}

			case "productLine":
			{
				return getProductLine();
			}

			case "productSettings":
			{
				return getProductSettings();
			}

			case "parentProduct":
			{
				return getParentProduct();
			}

			case "kast":
			{
				return getKast();
			}

			case "beschikbareGrootte":
			{
				return getBeschikbareGrootte();
			}

			case "leftSection":
			{
				return getLeftSection();
			}

			case "rightSection":
			{
				return getRightSection();
			}

			case "leftCabinet":
			{
				return getLeftCabinet();
			}

			case "rightCabinet":
			{
				return getRightCabinet();
			}

			case "leftSidePanel":
			{
				return getLeftSidePanel();
			}

			case "rightSidePanel":
			{
				return getRightSidePanel();
			}

			case "mainMaterial":
			{
				return getMainMaterial();
			}

			case "mainMaterialCategory":
			{
				return getMainMaterialCategory();
			}

			case "shelfMaterial":
			{
				return getShelfMaterial();
			}

			case "shelfMaterialCategory":
			{
				return getShelfMaterialCategory();
			}

			case "wallMaterial":
			{
				return getWallMaterial();
			}

			case "wallMaterialCategory":
			{
				return getWallMaterialCategory();
			}

			case "rearSystem":
			{
				return getRearSystem();
			}

			case "grooveSystem":
			{
				return getGrooveSystem();
			}

			case "rearMaterial":
			{
				return getRearMaterial();
			}

			case "rearMaterialCategory":
			{
				return getRearMaterialCategory();
			}

			case "defaultFrontSideFinish":
			{
				return getDefaultFrontSideFinish();
			}

			case "defaultRearSideFinish":
			{
				return getDefaultRearSideFinish();
			}

			case "defaultTopSideFinish":
			{
				return getDefaultTopSideFinish();
			}

			case "defaultBottomSideFinish":
			{
				return getDefaultBottomSideFinish();
			}

			case "defaultDimensions":
			{
				return isDefaultDimensions();
			}

			case "cornerOffset":
			{
				return getCornerOffset();
			}

			case "cornerRadius":
			{
				return getCornerRadius();
			}

			case "leftShelfY1":
			{
				return getLeftShelfY1();
			}

			case "leftShelfY2":
			{
				return getLeftShelfY2();
			}

			case "rightShelfY1":
			{
				return getRightShelfY1();
			}

			case "rightShelfY2":
			{
				return getRightShelfY2();
			}

			case "leftInteriorDepth":
			{
				return getLeftInteriorDepth();
			}

			case "rightInteriorDepth":
			{
				return getRightInteriorDepth();
			}

			case "reservedLeft":
			{
				return getReservedLeft();
			}

			case "reservedRight":
			{
				return getReservedRight();
			}

			case "reservedRear":
			{
				return getReservedRear();
			}

			case "floorInsetBottom":
			{
				return getFloorInsetBottom();
			}

			case "ceilingInsetTop":
			{
				return getCeilingInsetTop();
			}

			case "originX":
			{
				return getOriginX();
			}

			case "originY":
			{
				return getOriginY();
			}

			case "originZ":
			{
				return getOriginZ();
			}

			case "p2p":
			{
				return getP2p();
			}

			case "dx":
			{
				return getDx();
			}

			case "dy":
			{
				return getDy();
			}

			case "dz":
			{
				return getDz();
			}

			case "mass":
			{
				return getMass();
			}

			case "volume":
			{
				return getVolume();
			}

			case "floorZ":
			{
				return getFloorZ();
			}

			case "shelfCount":
			{
				return getShelfCount();
			}

			case "doorCount":
			{
				return getDoorCount();
			}

			case "doorGripRequired":
			{
				return isDoorGripRequired();
			}

			case "preferredGrain":
			{
				return getPreferredGrain();
			}

			case "cornerPanelType":
			{
				return getCornerPanelType();
			}

			case "panelPositions":
			{
				return getPanelPositions();
			}

			case "floor":
			{
				return getFloor();
			}

			case "ceiling":
			{
				return getCeiling();
			}

			case "accessories":
			{
				return getAccessories();
			}

			case "templateName":
			{
				return getTemplateName();
			}

			case "template":
			{
				return getTemplate();
			}

			case "templateDisabled":
			{
				return isTemplateDisabled();
			}

			case "snappingGrid":
			{
				return getSnappingGrid();
			}

			case "fixedGrid":
			{
				return isFixedGrid();
			}

			case "drillingGrid":
			{
				return getDrillingGrid();
			}

			case "shelfThickness":
			{
				return getShelfThickness();
			}

			case "objectGrootte":
			{
				return getObjectGrootte();
			}

			case "templateShelfDistance":
			{
				return getTemplateShelfDistance();
			}

			case "templateGridDistance":
			{
				return getTemplateGridDistance();
			}

			case "adjustPositionsToGrid":
			{
				return getAdjustPositionsToGrid();
			}

			case "addCabinet":
			{
				return isAddCabinet();
			}

			case "addRearWall":
			{
				return isAddRearWall();
			}

			case "rearWallPresent":
			{
				return isRearWallPresent();
			}

			case "leftRearPanel":
			{
				return getLeftRearPanel();
			}

			case "leftRearProfile":
			{
				return getLeftRearProfile();
			}

			case "rightRearPanel":
			{
				return getRightRearPanel();
			}

			case "rightRearProfile":
			{
				return getRightRearProfile();
			}

			case "cornerProfile":
			{
				return getCornerProfile();
			}

			case "leftRearDepth":
			{
				return getLeftRearDepth();
			}

			case "rightRearDepth":
			{
				return getRightRearDepth();
			}

			case "rearDepthOffset":
			{
				return getRearDepthOffset();
			}

			case "plinthSystem":
			{
				return getPlinthSystem();
			}

			case "plinthHeight":
			{
				return getPlinthHeight();
			}

			case "plinthMaterial":
			{
				return getPlinthMaterial();
			}

			case "leftPlinthPanel":
			{
				return getLeftPlinthPanel();
			}

			case "rightPlinthPanel":
			{
				return getRightPlinthPanel();
			}

			case "defaultConnectionSystemName":
			{
				return getDefaultConnectionSystemName();
			}

			case "defaultConnectionSystem":
			{
				return getDefaultConnectionSystem();
			}

			case "shelfConnectionSystemName":
			{
				return getShelfConnectionSystemName();
			}

			case "shelfConnectionSystem":
			{
				return getShelfConnectionSystem();
			}

			case "floorConnectionSystemName":
			{
				return getFloorConnectionSystemName();
			}

			case "ceilingConnectionSystemName":
			{
				return getCeilingConnectionSystemName();
			}

			case "defaultShelfConnector":
			{
				return getDefaultShelfConnector();
			}

			case "parts":
			{
				return getParts();
			}

			case "partUsages":
			{
				return getPartUsages();
			}

			case GRID_HOLE_COUNT:
			{
				return getGridHoleCount();
			}

			case DEFAULT_SYSTEM_HOLE_LOWER_LIMIT:
			{
				return getDefaultSystemHoleLowerLimit();
			}

			case DEFAULT_SYSTEM_HOLE_UPPER_LIMIT:
			{
				return getDefaultSystemHoleUpperLimit();
			}

			case GENERATED_GRID_HOLE_POSITIONS:
			{
				return getGeneratedGridHolePositions();
			}

			case LEFT_FRONT_CABINET:
			{
				return getLeftFrontCabinet();
			}

			case RIGHT_FRONT_CABINET:
			{
				return getRightFrontCabinet();
			}

			case LEFT_SHELF_FRONT_DISTANCE:
			{
				return getLeftShelfFrontDistance();
			}

			case RIGHT_SHELF_FRONT_DISTANCE:
			{
				return getRightShelfFrontDistance();
			}

			case MAIN_MATERIALS:
			{
				return getMainMaterials();
			}

			case SHELF_MATERIALS:
			{
				return getShelfMaterials();
			}

			case FRONT_MATERIAL_CONTEXT:
			{
				return getFrontMaterialContext();
			}

			case FRONTMATERIAAL:
			{
				return getFrontmateriaal();
			}

			case EXPLICIT_FRONT_MATERIAL:
			{
				return isExplicitFrontMaterial();
			}

			case DEFAULT_FRONT_MATERIAL:
			{
				return getDefaultFrontMaterial();
			}

			case FRONT_MATERIALS:
			{
				return getFrontMaterials();
			}

			case OVERLAY_FRONT_MATERIAL:
			{
				return getOverlayFrontMaterial();
			}

			case DEFAULT_OVERLAY_FRONT_BASE_MATERIAL:
			{
				return getDefaultOverlayFrontBaseMaterial();
			}

			case OVERLAY_FRONT_MATERIALS:
			{
				return getOverlayFrontMaterials();
			}

			case FRONT_EXTRA_MATERIALS:
			{
				return getFrontExtraMaterials();
			}

			default:
			{
				return( super.getFieldValue( fieldName ) );
			}
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter )
	{
		// Calls each getter, so collecting references also forces those properties to derive. Null
		// results, such as an absent neighbouring cabinet, are handed on unchanged to the helper.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getInteriorLayout() );
		getReferencedObjects( result, visited, filter, getInteriorSystem() );
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getKast() );
		getReferencedObjects( result, visited, filter, getLeftSection() );
		getReferencedObjects( result, visited, filter, getRightSection() );
		getReferencedObjects( result, visited, filter, getLeftCabinet() );
		getReferencedObjects( result, visited, filter, getRightCabinet() );
		getReferencedObjects( result, visited, filter, getLeftSidePanel() );
		getReferencedObjects( result, visited, filter, getRightSidePanel() );
		getReferencedObjects( result, visited, filter, getMainMaterial() );
		getReferencedObjects( result, visited, filter, getShelfMaterial() );
		getReferencedObjects( result, visited, filter, getWallMaterial() );
		getReferencedObjects( result, visited, filter, getRearSystem() );
		getReferencedObjects( result, visited, filter, getGrooveSystem() );
		getReferencedObjects( result, visited, filter, getRearMaterial() );
		getReferencedObjects( result, visited, filter, getPanelPositions() );
		getReferencedObjects( result, visited, filter, getFloor() );
		getReferencedObjects( result, visited, filter, getCeiling() );
		getReferencedObjects( result, visited, filter, getAccessories() );
		getReferencedObjects( result, visited, filter, getTemplate() );
		getReferencedObjects( result, visited, filter, getSnappingGrid() );
		getReferencedObjects( result, visited, filter, getDrillingGrid() );
		getReferencedObjects( result, visited, filter, getAdjustPositionsToGrid() );
		getReferencedObjects( result, visited, filter, getLeftRearPanel() );
		getReferencedObjects( result, visited, filter, getLeftRearProfile() );
		getReferencedObjects( result, visited, filter, getRightRearPanel() );
		getReferencedObjects( result, visited, filter, getRightRearProfile() );
		getReferencedObjects( result, visited, filter, getCornerProfile() );
		getReferencedObjects( result, visited, filter, getPlinthSystem() );
		getReferencedObjects( result, visited, filter, getPlinthMaterial() );
		getReferencedObjects( result, visited, filter, getLeftPlinthPanel() );
		getReferencedObjects( result, visited, filter, getRightPlinthPanel() );
		getReferencedObjects( result, visited, filter, getDefaultConnectionSystem() );
		getReferencedObjects( result, visited, filter, getShelfConnectionSystem() );
		getReferencedObjects( result, visited, filter, getParts() );
		getReferencedObjects( result, visited, filter, getPartUsages() );
		getReferencedObjects( result, visited, filter, getLeftFrontCabinet() );
		getReferencedObjects( result, visited, filter, getRightFrontCabinet() );
		getReferencedObjects( result, visited, filter, getMainMaterials() );
		getReferencedObjects( result, visited, filter, getShelfMaterials() );
		getReferencedObjects( result, visited, filter, getFrontMaterialContext() );
		getReferencedObjects( result, visited, filter, getFrontmateriaal() );
		getReferencedObjects( result, visited, filter, getDefaultFrontMaterial() );
		getReferencedObjects( result, visited, filter, getFrontMaterials() );
		getReferencedObjects( result, visited, filter, getOverlayFrontMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultOverlayFrontBaseMaterial() );
		getReferencedObjects( result, visited, filter, getOverlayFrontMaterials() );
		getReferencedObjects( result, visited, filter, getFrontExtraMaterials() );
	}


	/**
	 * Geef de parent.
	 */
	@Override
	@Nullable
	public InteriorSection getParent()
	{
		// Narrows the parent to InteriorSection. The layout, system, section, origin and p2p
		// derivations call getParent() without a null check, so they need a parent to be set.
		return( (InteriorSection)super.getParent() );
	}


	@Override
	@NotNull
	public ProductionMethod getProductionMethod( boolean processed )
	{
		// Always DECOMPOSE, whatever the value of processed.
		return( ProductionMethod.DECOMPOSE );
	}

	/**
	 * Voeg een template toe aan de kast.
	 * @param templateName template naam.
	 */
	public void applyTemplate( String templateName )
	{
		// Storing the name and returning the template field to derived mode makes getTemplate look
		// the template up again by this name; the template is then re-enabled.
		_templateName.set( templateName );
		_template.toDerived();
		_templateDisabled.set( false );
	}

	/**
	 * Voeg een template toe aan de kast.
	 *
	 * @param template het template object.
	 */
	public void applyTemplate( VerdeelRuimteTemplate template )
	{
		// Sets the template object directly and re-enables it; templateName is left unchanged.
		_template.set( template );
		_templateDisabled.set( false );
	}

	/**
	 * Schakel de template uit.
	 */
	public void disableTemplate()
	{
		// Once disabled, derivePanelPositions and deriveAccessories keep their current lists
		// instead of rebuilding them from the template.
		_templateDisabled.set( true );
	}


	/**
	 * Interface om een paneel aan de kast toe te voegen.
	 * Het paneel wordt op de juiste plek in de lijst met panelen geplaatst
	 * en de template wordt uitgeschakeld.
	 *
	 * @param position positie lijst met panelen.
	 */
	public void addPanel( CornerPanelPosition position )
	{
		// The template is disabled first, so a later re-derivation of the positions keeps this
		// manual insertion.
		disableTemplate();

		final AugmentedList<CornerPanelPosition> panelPositions = getPanelPositions();

		// Voeg het paneel toe op de juiste plek
		int index = 0;
		// Finds the first position whose Z is strictly above the new one and inserts before it,
		// keeping ascending Z order; an equal Z goes after the existing entries. Example: Zs 0,
		// 400 and 2382 with a new Z of 400 give index 2.
		while ( ( index < panelPositions.size() ) && !( panelPositions.get( index ).getZ() > position.getZ() ) )
		{
			index++;
		}
		panelPositions.add( index, position );
	}


	/**
	 * Interface om een paneel uit de kast te verwijderen.
	 * Het paneel wordt verwijderd van de lijst met panelen
	 * en de template wordt uitgeschakeld.
	 *
	 * @param position te verwijderen positie.
	 */
	public void removePanel( CornerPanelPosition position )
	{
		// Disables the template, as addPanel does, so the removal is not undone by the next
		// derivation, then removes the given object from the list.
		disableTemplate();

		final AugmentedList<CornerPanelPosition> panelPositions = getPanelPositions();
		panelPositions.remove( position );
	}

	/**
	 * @param baseName base connection system name (voor normale verbinding 'Corner' wordt toegevoegd).
	 * @return de verbindernaam specifiek voor de kast (normaliter met de appendix 'Corner').
	 *          Als de naam niet bestaat, dan wordt de originele naam teruggegeven.
	 */
	public String cornerConnectionSystem( String baseName )
	{
		// Appends "Corner" and keeps it when the product settings know a system of that name.
		// Otherwise the six appended characters are cut off again, which returns the input.
		// Example: "Cam" becomes "CamCorner" only if that system exists.
		baseName += "Corner";
		return ( getProductSettings().getConnectionSystem( baseName ) != null ? baseName : baseName.substring( 0, baseName.length() - 6 ) );
	}


	/**
	 * Geeft het gevraagde paneel.
	 * @return paneel (null als onbekend).
	 */
	@Nullable
	public DesignPanel getPanel( String name )
	{
		// Matches the name against the field-name constants, so the accepted names are
		// "leftSidePanel", "rightSidePanel", "leftRearPanel", "rightRearPanel", "leftPlinthPanel"
		// and "rightPlinthPanel"; any other name gives null.
		return ( name.equals( LEFT_SIDE_PANEL ) ? getLeftSidePanel() :
				 name.equals( RIGHT_SIDE_PANEL ) ? getRightSidePanel() :
				 name.equals( LEFT_REAR_PANEL ) ? getLeftRearPanel() :
				 name.equals( RIGHT_REAR_PANEL ) ? getRightRearPanel() :
				 name.equals( LEFT_PLINTH_PANEL ) ? getLeftPlinthPanel() :
				 name.equals( RIGHT_PLINTH_PANEL ) ? getRightPlinthPanel() :
				 null );
	}


	@Nullable
	@Override
	public Material getMaterial( @NotNull String name )
	{
		Material result = null;

		// Only "main", "shelf", "rear" and "plinth" are answered here. Every other name, including
		// "wall", is asked of the parent product, and the result is null when there is none.
		if ( name.equals( "main" ) )
		{
			result = getMainMaterial();
		}
		else
		if ( name.equals( "shelf" ) )
		{
			result = getShelfMaterial();
		}
		else
		if ( name.equals( "rear" ) )
		{
			result = getRearMaterial();
		}
		else
		if ( name.equals( "plinth" ) )
		{
			result = getPlinthMaterial();
		}
		else
		{
			final Product parentProduct = getParentProduct();
			result = ( parentProduct == null ) ? null : parentProduct.getMaterial( name );
		}
		return( result );
	}

	@Override
	public void generateMaterialRequirements( @NotNull AugmentedList<MaterialRequirement> requirements )
	{
		// Adds one requirement per part usage that has one, in part order; usages without a
		// requirement add nothing.
		for ( final PartUsage partUsage : getPartUsages() )
		{
			final MaterialRequirement requirement = partUsage.getMaterialRequirement();
			if ( requirement != null )
				requirements.add( requirement );
		}
	}


	@Override
	public void accept( @NotNull Visitor visitor )
	{
		// Visit order: base product, panel positions, accessories as hardware, side panels, rear
		// panels, plinths, rear profiles (for hardware visitors only), part usages, then the front
		// cabinets.
		super.accept( visitor );

		for ( CornerPanelPosition panelPosition : getPanelPositions() )
		{
			panelPosition.accept( visitor );
		}

		for ( CornerCabinetAccessory accessory : getAccessories() )
		{
			visitor.visitHardwareApplication( accessory );
		}

		// A side panel shared from a neighbouring cabinet has that cabinet as parent and is
		// skipped here, so only walls owned by this cabinet are visited.
		DesignPanel panel = null;

		// Zijpanelen
		if ( ( panel = getLeftSidePanel() ) != null )
			if ( panel.getParent() == this )
				panel.accept( visitor );
		if ( ( panel = getRightSidePanel() ) != null )
			if ( panel.getParent() == this )
				panel.accept( visitor );

		// Rear and plinth panels are created only by this cabinet's own derivations, so they are
		// visited without a parent check.
		if ( ( panel = getLeftRearPanel() ) != null )
			panel.accept( visitor );
		if ( ( panel = getRightRearPanel() ) != null )
			panel.accept( visitor );

		if ( ( panel = getLeftPlinthPanel() ) != null )
			panel.accept( visitor );
		if ( ( panel = getRightPlinthPanel() ) != null )
			panel.accept( visitor );


		HardwareApplication hardwareApplication = null;

		// Profiles are hardware: they are visited only for visitors that want hardware, and only
		// when this cabinet is their parent. A rear profile shared from a neighbour is therefore
		// left out here.
		if ( visitor.isInterestedInHardware() )
		{
		   // Achterwandprofielen
			if ( ( hardwareApplication = getLeftRearProfile() ) != null )
				if ( hardwareApplication.getParent() == this )
					visitor.visitHardwareApplication( hardwareApplication );
		    if ( ( hardwareApplication = getCornerProfile() ) != null )
				if ( hardwareApplication.getParent() == this )
					visitor.visitHardwareApplication( hardwareApplication );
			if ( ( hardwareApplication = getRightRearProfile() ) != null )
				if ( hardwareApplication.getParent() == this )
					visitor.visitHardwareApplication( hardwareApplication );
		}

		for ( PartUsage partUsage : getPartUsages() )
		{
			partUsage.accept( visitor );
		}

		// Front cabinets exist only for SPLIT corners. A recursing visitor walks into each one,
		// and any other visitor sees each as a single product.
		if ( getLeftFrontCabinet() != null )
		{
			if ( visitor.isInterestedInProductRecursion() )
			{
				getLeftFrontCabinet().accept( visitor );
			}
			else
			{
				visitor.visitProduct( getLeftFrontCabinet() );
			}
		}

		if ( getRightFrontCabinet() != null )
		{
			if ( visitor.isInterestedInProductRecursion() )
			{
				getRightFrontCabinet().accept( visitor );
			}
			else
			{
				visitor.visitProduct( getRightFrontCabinet() );
			}
		}
	}


	/**
	 * Geef de posities van de boorgridgaten.
	 */
	@NotNull
	public AugmentedList<Double> getGridHolePositions()
	{
		// Initialiseer de array
		final AugmentedList<Double> result = new AugmentedArrayList<>();

		// Without a drilling grid the list stays empty. The floor and ceiling are the first and
		// last panel positions, so the list must hold at least those two. Holes lie between the
		// top of the floor (kcsZ1) and the ceiling's Z (kcsZ2).
		if ( getDrillingGrid() != null )
		{
			double origin = getDrillingGrid().getOrigin( this );
			final double spacing = getDrillingGrid().getSpacing( this );
			final CornerPanelPosition floor = getPanelPositions().getFirst();
			final CornerPanelPosition ceiling = getPanelPositions().getLast();
			final double kcsZ1 = floor.getZ() + floor.getDz();
			// Java's % keeps the sign of the dividend, so adding spacing and applying % again maps
			// any origin into [0, spacing). Example: origin -5 with spacing 32 gives -5 % 32 = -5,
			// then 27, and 27 % 32 = 27; the floor top is added next.
			final double kcsZ2 = ceiling.getZ();

			// Bepaal de eerste grid lijn als positief getal
			origin = ( origin % spacing + spacing ) % spacing;
			origin += kcsZ1;

			// Pas de holepositie aan op offset van de drager
			final ProductSettings productSettings = getProductSettings();
			final Material shelfMaterial = getShelfMaterial();
			final ConnectionSystem connectionSystem = getShelfConnectionSystem();
			// The carry height is 0 when there is no shelf connection system. It lowers the
			// maximum grid position and sets the hole height under each intermediate panel.
			final double carryHeight = ( connectionSystem == null ) ? 0.0 : LayoutCabinet.getCarryHeight( connectionSystem );

			// The offset depends on the drilling grid alignment, the shelf material and the carry
			// height, and is computed by a static helper on LayoutCabinet.
			final double carrierHoleOffset = LayoutCabinet.getCarrierHoleGridOffset( getDrillingGrid().getAlignment(), shelfMaterial, carryHeight );

			// Eerste gridpositie
			final double firstPosition = origin + carrierHoleOffset;

			// Bepaal maximale positie rekening houdend met plafond en een afstandsmarge
			final double maximumPosition = kcsZ2 - productSettings.getMinimumPanelDistance() - getShelfThickness() - carryHeight;

			// Grenzen van het systeemgatenpatroon
			final double systemHoleLowerLimit = kcsZ1 + getDefaultSystemHoleLowerLimit();
			// Holes outside [floor top + lower limit, ceiling Z - upper limit] are dropped in both
			// loops below.
			final double systemHoleUpperLimit = kcsZ2 - getDefaultSystemHoleUpperLimit();

			// Aantal boringen per gridpositie en hun onderlinge afstand
			final int holeCount = getGridHoleCount();
			// Each grid position yields holeCount holes spaced holeDistance apart, with indexes
			// from -holeCount/2 to holeCount - holeCount/2 - 1. Thus holeCount 3 gives -1, 0 and
			// 1, holeCount 2 gives -1 and 0, and holeCount 1 gives only 0.
			final double holeDistance = productSettings.getDefaultSystemHoleGridDistance();

			// Genereer posities van de gaten
			for ( double position = firstPosition; position <= maximumPosition; position += spacing )
			{
				// Example: position 300 with holeDistance 32 and holeCount 3 gives candidate holes
				// at 268, 300 and 332, each kept only inside the system hole limits.
				for ( int holeIndex = -holeCount / 2; holeIndex < holeCount - holeCount / 2; holeIndex++ )
				{
					final double holePosition = position + holeIndex * holeDistance;
					if ( ( ( holePosition >= systemHoleLowerLimit ) && ( holePosition <= systemHoleUpperLimit ) ))
						result.add( holePosition );
				}
			}

			// Voeg gaten rond de tussenpanelen toe
			for ( CornerPanelPosition panelPosition : getPanelPositions() )
			{
				// Floor and ceiling are skipped; around each intermediate panel, index 0 is
				// skipped too. Only the holes beside Z - carryHeight are merged in, through
				// insertSorted, which drops exact duplicates of holes already generated.
				if ( !panelPosition.isFloorOrCeiling() )
				{
					// The carry height used here is that of the shelf connection system, not of
					// the panel position's own connection system.
					double position = panelPosition.getZ() - carryHeight;
					for ( int holeIndex = -holeCount / 2; holeIndex < holeCount - holeCount / 2; holeIndex++ )
					{
						if ( holeIndex != 0 )
						{
							final double holePosition = position + holeIndex * holeDistance;
							if ( ( ( holePosition >= systemHoleLowerLimit ) && ( holePosition <= systemHoleUpperLimit )) )
							{
								insertSorted( result, holePosition );
							}
						}
					}
				}
			}

		}

		return result;
	}

	public static void insertSorted( AugmentedList<Double> result, double val )
	{
		// Inserts before the first element greater than val, and returns early on an equal
		// element, so duplicates are never added. If no element is greater, val is appended. The
		// Double values are unboxed for comparison, so equality is numeric. Example: [100, 200]
		// with 150 gives [100, 150, 200]; with 200 the list is unchanged.
		int n = result.size();
		for ( int i = 0; i < n; i++ )
		{
			if ( result.get( i ) == val )
				return;
			if ( result.get( i ) > val )
			{
				result.add( i, val );
				return;
			}
		}

		result.add( val );
	}

	/**
	 * Geef de posities van bestaande dragergaten van de paneelposities.
	 */
	@NotNull
	public AugmentedList<Double> getExistingShelfCarrierHoles()
	{
		final AugmentedList<Double> result = new AugmentedArrayList<>();

		// One hole per panel position, floor and ceiling included, at its Z minus the carry height
		// of that position's own connection system. deriveGeneratedGridHolePositions removes these
		// from the grid holes.
		for ( CornerPanelPosition panelPosition : getPanelPositions() )
		{
			final double carryHeight = LayoutCabinet.getCarryHeight( panelPosition.getConnectionSystem() );
			result.add( panelPosition.getZ() - carryHeight );
		}

		return( result );
	}

	/**
	 * Check if panels don't overlap.
	 *
	 * @throws RomException if the check fails.
	 */
	public void check_panelOverlap()
		throws RomException {
		// Walks the positions in list order, requiring each Z to be at least the top (Z + dz) of
		// the previous one; the check starts from 0, so a position below Z 0 fails too. Example: a
		// floor at 100 with dz 18 ends at 118; a next position at 110 throws the "Kast.collision"
		// RomException, while one at 118 passes.
		double z = 0;
		for ( CornerPanelPosition panelPosition : getPanelPositions() )
		{
			if ( z > panelPosition.getZ() )
				throw new RomException( this, 1, "Kast.collision" );
			z = panelPosition.getZ() + panelPosition.getDz();
		}
	}

}
