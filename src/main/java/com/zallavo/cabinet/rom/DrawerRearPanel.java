package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.text.MessageFormat;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Class which controls the drawer rear panel.
 */
public class DrawerRearPanel
	extends BasicDesignPanel
{
	/**
	 * Name of the {@link #_drawerSystemName} property.
	 */
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

	/**
	 * Name of drawer system (column) to which this drawer belongs.
	 */
	public final StringValue _drawerSystemName = new StringValue( this, false, FieldValue.Protection.DERIVED, DRAWER_SYSTEM_NAME );

	/**
	 * Parent product.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	/**
	 * ProductLine of the parent product.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	/**
	 * Settings of the parent product.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	/**
	 * Name of the {@link #_panel2box} property.
	 */
	public static final String PANEL2BOX = "panel2box";

	/**
	 * Transformation from panel coordinate space to parent box coordinate
	 * space.
	 */
	public final Matrix3dValue _panel2box = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL2BOX );

	/**
	 * Transformation from panel coordinate space to parent product coordinate
	 * space.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Name of the {@link #_sideOffset} property.
	 */
	public static final String SIDE_OFFSET = "sideOffset";

	/**
	 * Distance between start of the panel and the sides of the drawer.
	 */
	public final FloatValue _sideOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, SIDE_OFFSET );

	/**
	 * Name of the {@link #_sidePanelThickness} property.
	 */
	public static final String SIDE_PANEL_THICKNESS = "sidePanelThickness";

	/**
	 * Side drawer panel thickness cached property.
	 */
	public final FloatValue _sidePanelThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, SIDE_PANEL_THICKNESS );

	/**
	 * Width of this panel.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Height of this panel.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Name of the {@link #_bottomOffset} property.
	 */
	public static final String BOTTOM_OFFSET = "bottomOffset";

	/**
	 * Distance between insertion and the start of the panel.
	 */
	public final FloatValue _bottomOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, BOTTOM_OFFSET );

	/**
	 * Name of the {@link #_topOffset} property.
	 */
	public static final String TOP_OFFSET = "topOffset";

	/**
	 * Distance between end of the panel and the end of the drawer.
	 */
	public final FloatValue _topOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_OFFSET );

	/**
	 * Name of the {@link #_rearOffset} property.
	 */
	public static final String REAR_OFFSET = "rearOffset";

	/**
	 * Distance between start of the panel and the start of the drawer.
	 */
	public final FloatValue _rearOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, REAR_OFFSET );

	/**
	 * Materials for the cabinet design.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

	/**
	 * Name of the {@link #_extendsAboveDrawerSides} property.
	 */
	public static final String EXTENDS_ABOVE_DRAWER_SIDES = "extendsAboveDrawerSides";

	/**
	 * Whether the rear panel extends above the drawer sides.
	 */
	public final BooleanValue _extendsAboveDrawerSides = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXTENDS_ABOVE_DRAWER_SIDES );

	/**
	 * Name of the {@link #_systemThickness} property.
	 */
	public static final String SYSTEM_THICKNESS = "systemThickness";

	/**
	 * Rear panel thickness defined by the drawer system or hardware.
	 */
	public final FloatValue _systemThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, SYSTEM_THICKNESS );

	/**
	 * Constructs new drawer rear panel.
	 *
	 * @param model Model.
	 */
	public DrawerRearPanel( final RomModel<?> model )
	{
		super( model );

		// Every derived property must be registered here to take part in the field mechanism;
		// getFieldValue must list the same names.
		addField(_drawerSystemName);
		addField( _parentProduct );
		addField( _productLine );
		addField( _productSettings );
		addField(_panel2box);
		addField(_p2p);
		addField( _sideOffset );
		addField( _sidePanelThickness );
		addField( _dx );
		addField( _dy );
		addField( _bottomOffset );
		addField( _topOffset );
		addField( _rearOffset );
		addField( _designMaterials );
		addField( _extendsAboveDrawerSides );
		addField( _systemThickness );
	}

	/**
	 * Constructs new drawer rear panel.
	 *
	 * @param model  Model.
	 * @param parent Parent object.
	 */
	public DrawerRearPanel( final RomModel<?> model, @Nullable final AbstractDrawer parent )
	{
		// A parent's ROM model takes precedence over the given model, so the panel lives in the
		// same model as its drawer.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * @return Name of drawer system (column).
	 */
	public String getDrawerSystemName()
	{
		// Each getter returns the cached value unless it needs an update, in which case it is
		// derived again and stored as derived.
		if ( !_drawerSystemName.needUpdate() )
		{
			return _drawerSystemName.get();
		}

		return _drawerSystemName.setDerived( deriveDrawerSystemName() );
	}

	/**
	 * Derive a value for the {@link #_drawerSystemName} property.
	 *
	 * @return Derived value.
	 */
	public String deriveDrawerSystemName()
	{
		return getParent().getDrawerSystemName();
	}

	/**
	 * Parent product.
	 *
	 * @return Parent product
	 */
	@Override
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
		{
			return _parentProduct.get();
		}

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derive a value for the {@link #_parentProduct} field.
	 *
	 * @return Derived value.
	 */
	public Product deriveParentProduct()
	{
		return getParent().getProduct();
	}

	/**
	 * Get productline.
	 *
	 * @return ProductLine.
	 */
	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
		{
			return _productLine.get();
		}

		return _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * Derive a value for the {@link #_productLine} field.
	 *
	 * @return Derived value.
	 */
	public ProductLine deriveProductLine()
	{
		return getParentProduct().getProductLine();
	}

	/**
	 * Settings of the parent product.
	 *
	 * @return Product settings.
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
		{
			return _productSettings.get();
		}

		return _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * Derive a value for the {@link #_productSettings} field.
	 *
	 * @return Derived value.
	 */
	public ProductSettings deriveProductSettings()
	{
		return getParentProduct().getProductSettings();
	}

	/**
	 * Transformation from panel coordinate space to parent box coordinate
	 * space.
	 *
	 * @return Panel-to-box transformation.
	 */
	public Matrix3D getPanel2box()
	{
		if ( !_panel2box.needUpdate() )
		{
			return _panel2box.get();
		}

		return _panel2box.setDerived( derivePanel2box() );
	}

	/**
	 * Derive a value for the {@link #_panel2box} property.
	 *
	 * @return Derived value.
	 */
	public Matrix3D derivePanel2box()
	{
		final AbstractDrawer drawer = getParent();

		// panel stands upright at the rear of the box: panel y maps to box z, panel z to negative box y
		return new Matrix3D(
				1, 0, 0, getSideOffset(),
				0, 0, -1, drawer.getBoxDepth() - getRearOffset(),
				0, 1, 0, getBottomOffset()
		);
	}

	/**
	 * Transformation from panel coordinate space to parent coordinate space.
	 *
	 * @return Panel to parent transformation.
	 */
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
		{
			return _p2p.get();
		}

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive a value for the {@link #_p2p} field.
	 *
	 * @return Derived value.
	 */
	public Matrix3D deriveP2p()
	{
		// The panel-to-box transform is applied first, then the drawer's part transform, giving
		// panel-to-product coordinates.
		return getPanel2box().multiply( getParent().getPartP2p() );
	}

	/**
	 * Distance between start of the panel and the sides of the drawer.
	 *
	 * @return Offset.
	 */
	public double getSideOffset()
	{
		if ( !_sideOffset.needUpdate() )
		{
			return _sideOffset.get();
		}

		return _sideOffset.setDerived( deriveSideOffset() );
	}

	/**
	 * Derive a value for the {@link #_sideOffset} property.
	 *
	 * @return Derived value.
	 */
	public double deriveSideOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		HardwareArticle drawerHardware = drawer.getDrawerHardware();

		// if hardware is selected, retrieve side offset

		if ( drawerSystem != null && ( !drawerSystem._rearPanelSideOffset.isDerived() || !drawerSystem._rearPanelOffsetBySidePanel.isDerived() ) )
		{
			result = drawerSystem.getRearPanelSideOffset( drawer );

			// When the rear panel sits between the side panels, their thickness is added, e.g. a
			// system offset of 2 with 16 thick sides gives 18.
			if ( drawerSystem.isRearPanelOffsetBySidePanel( drawer ) )
			{
				result += getSidePanelThickness();
			}
		}
		else if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "rearPanelSideOffset", 0 );
		}

		return result;
	}

	/**
	 * @return Side drawer panel thickness.
	 */
	public double getSidePanelThickness()
	{
		if ( !_sidePanelThickness.needUpdate() )
		{
			return _sidePanelThickness.get();
		}

		return _sidePanelThickness.setDerived( deriveSidePanelThickness() );
	}

	/**
	 * Derive a value for the {@link #_sidePanelThickness} field.
	 *
	 * @return Derived side panel thickness.
	 */
	public double deriveSidePanelThickness()
	{
		// Thickness of the left side panel, else of the folded side panel, else 0; only the left
		// side is consulted, so both sides are taken to be equally thick.
		return getParent().getDrawerLeftSidePanel() != null ? getParent().getDrawerLeftSidePanel().getDz() : getParent().getDrawerFoldedSidePanel() != null ? getParent().getDrawerFoldedSidePanel().getDz() : 0;
	}

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
		{
			return _dx.get();
		}

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive a value for the {@link #_dx} field.
	 *
	 * @return Derived value.
	 */
	public double deriveDx()
	{
		final AbstractDrawer drawer = getParent();

		// The side offset applies on both sides, e.g. a box width of 500 with a side offset of 18
		// gives a width of 464.
		return drawer.getBoxWidth() - 2 * getSideOffset();
	}

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
		{
			return _dy.get();
		}

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive a value for the {@link #_dy} field.
	 *
	 * @return Derived value.
	 */
	public double deriveDy()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		// An explicitly set system height wins; otherwise the hardware measure is used, and 0 when
		// there is no hardware.
		if ( drawerSystem != null && !drawerSystem._rearPanelHeight.isDerived() )
		{
			result = drawerSystem.getRearPanelHeight( drawer );
		}
		else
		{
			final HardwareArticle drawerHardware = drawer.getDrawerHardware();
			result = ( drawerHardware == null ? 0 : drawerHardware.getMeasure( "rearPanelHeight", 0 ) );
		}

		// A zero or negative height means no height is defined, so the panel fills the box height
		// between the bottom and top offsets, e.g. 150 - 10 - 5 = 135.
		if ( result <= 0 )
		{
			result = drawer.getBoxHeight() - getBottomOffset() - getTopOffset();
		}

		return result;
	}

	/**
	 * Distance between insertion and the start of the panel.
	 *
	 * @return Offset.
	 */
	public double getBottomOffset()
	{
		if ( !_bottomOffset.needUpdate() )
		{
			return _bottomOffset.get();
		}

		return _bottomOffset.setDerived( deriveBottomOffset() );
	}

	/**
	 * Derive a value for the {@link #_bottomOffset} property.
	 *
	 * @return Derived value.
	 */
	public double deriveBottomOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();

		// if hardware is selected, retrieve offset

		if ( drawerSystem != null && !drawerSystem._rearPanelBottomOffset.isDerived() )
		{
			result = drawerSystem.getRearPanelBottomOffset( drawer );
		}
		else if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "rearPanelBottomOffset", result );
		}

		return result;
	}

	/**
	 * Distance between end of the panel and the end of the drawer.
	 *
	 * @return Offset.
	 */
	public double getTopOffset()
	{
		if ( !_topOffset.needUpdate() )
		{
			return _topOffset.get();
		}

		return _topOffset.setDerived( deriveTopOffset() );
	}

	/**
	 * Derive a value for the {@link #_topOffset} property.
	 *
	 * @return Derived value.
	 */
	public double deriveTopOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();

		// if hardware is selected, retrieve top offset

		if ( drawerSystem != null && !drawerSystem._rearPanelTopOffset.isDerived() )
		{
			result = drawerSystem.getRearPanelTopOffset( drawer );
		}
		else if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "rearPanelTopOffset", result );
		}

		return result;
	}

	/**
	 * Distance between start of the panel and the start of the drawer.
	 *
	 * @return Offset.
	 */
	public double getRearOffset()
	{
		if ( !_rearOffset.needUpdate() )
		{
			return _rearOffset.get();
		}

		return _rearOffset.setDerived( deriveRearOffset() );
	}

	/**
	 * Derive a value for the {@link #_rearOffset} property.
	 *
	 * @return Derived value.
	 */
	public double deriveRearOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		// Without a drawer system the rear offset is always 0, even if hardware defines a depth
		// offset.
		if ( drawerSystem != null )
		{
			// An explicitly set system rear offset wins; otherwise the hardware depth offset is
			// used when present.
			if ( !drawerSystem._rearPanelRearOffset.isDerived() )
			{
				result = drawerSystem.getRearPanelRearOffset( drawer );
			}
			else if ( drawer.getDrawerHardware() != null )
			{
				// -999.0 marks the measure as absent, so the check below can tell it apart from a
				// real value of 0.
				final double depthOffset = drawer.getDrawerHardware().getMeasure( "rearPanelDepthOffset", -999.0 );

				if ( depthOffset != -999.0 )
				{
					final Material material = getMaterial();
					// Rear offset is what remains of the box depth after the depth offset and the
					// panel material, e.g. 450 - 430 - 16 = 4; without material the thickness
					// counts as 0.
					result = drawer.getBoxDepth() - depthOffset - ( ( material == null ) ? 0 : material.getTotalThickness() );
				}
			}

			// Applied after either source, so a system rear offset is also reduced by the panel
			// thickness when the system asks for it.
			if ( drawerSystem.isRearPanelOffsetByThickness( drawer ) )
			{
				result -= getDz();
			}
		}

		return result;
	}

	/**
	 * Materials for the cabinet design.
	 *
	 * @return Material preferences.
	 */
	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() )
		{
			return _designMaterials.get();
		}

		return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	/**
	 * Derive a value for the {@link #_designMaterials} field.
	 *
	 * @return Derived value.
	 */
	public DesignMaterials deriveDesignMaterials()
	{
		return getParent().getKast().getMainMaterials();
	}

	/**
	 * @return {@code true} if the rear panel extends above the drawer sides;
	 * {@code false} if the top of the rear panel remains completely within
	 * the drawer sides.
	 */
	public boolean isExtendsAboveDrawerSides()
	{
		if ( !_extendsAboveDrawerSides.needUpdate() )
		{
			return _extendsAboveDrawerSides.get();
		}

		return _extendsAboveDrawerSides.setDerived( deriveExtendsAboveDrawerSides() );
	}

	/**
	 * Derive a value for the {@link #_extendsAboveDrawerSides} field.
	 *
	 * @return Derived value.
	 */
	public boolean deriveExtendsAboveDrawerSides()
	{
		boolean result = false;

		final AbstractDrawer drawer = getParent();

		final DrawerSidePanel sidePanel = drawer.getDrawerLeftSidePanel();
		// With a left side panel, the tops are compared in box height: bottom offset plus height
		// of each panel.
		if ( sidePanel != null )
		{
			result = ( getBottomOffset() + getDy() ) > ( sidePanel.getBottomOffset() + sidePanel.getDy() );
		}
		else
		{
			final HardwareArticle drawerHardware = drawer.getDrawerHardware();
			// Without a side panel, the hardware side height is compared; the default of getDy()
			// makes a missing measure yield false, as does missing hardware.
			result = drawerHardware != null && getDy() > drawerHardware.getMeasure( "sideRearHeight", getDy() );
		}

		return result;
	}

	/**
	 * @return Rear panel thickness defined by the drawer system or hardware.
	 */
	public double getSystemThickness()
	{
		if ( !_systemThickness.needUpdate() )
		{
			return _systemThickness.get();
		}

		return _systemThickness.setDerived( deriveSystemThickness() );
	}

	/**
	 * Derive a value for the {@link #_systemThickness} field.
	 *
	 * @return Derived value.
	 */
	public double deriveSystemThickness()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		// if hardware is selected, retrieve thickness

		if ( drawerSystem != null && !drawerSystem._rearPanelThickness.isDerived() )
		{
			result = drawerSystem.getRearPanelThickness( drawer );
		}
		else
		{
			final HardwareArticle drawerHardware = drawer.getDrawerHardware();
			result = ( drawerHardware == null ? 0 : drawerHardware.getMeasure( "rearPanelThickness", 0 ) );
		}

		return result;
	}

	protected void init( final AbstractDrawer parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Each name maps to its getter so a field read through this method is derived when needed,
		// like a direct call; unknown names go to the superclass.
		switch ( fieldName )
		{
			case DRAWER_SYSTEM_NAME:
				return getDrawerSystemName();
			case "parentProduct":
				return getParentProduct();
			case "productLine":
				return getProductLine();
			case "productSettings":
				return getProductSettings();
			case PANEL2BOX:
				return getPanel2box();
			case "p2p":
				return getP2p();
			case SIDE_OFFSET:
				return getSideOffset();
			case SIDE_PANEL_THICKNESS:
				return getSidePanelThickness();
			case "dx":
				return getDx();
			case "dy":
				return getDy();
			case BOTTOM_OFFSET:
				return getBottomOffset();
			case TOP_OFFSET:
				return getTopOffset();
			case REAR_OFFSET:
				return getRearOffset();
			case "designMaterials":
				return getDesignMaterials();
			case EXTENDS_ABOVE_DRAWER_SIDES:
				return isExtendsAboveDrawerSides();
			case SYSTEM_THICKNESS:
				return getSystemThickness();
		}

		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// Parent product, product settings and design materials are also reported as referenced,
		// since the derived values here depend on them.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getDesignMaterials() );
	}

	@Override
	public AbstractDrawer getParent()
	{
		return (AbstractDrawer)super.getParent();
	}

	@Override
	public void generateOperations( final AugmentedList<Operation> operations )
	{
		super.generateOperations( operations );

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		if ( drawerSystem != null )
		{
			// A custom operation is only added when the drawer system gives a non-empty code and
			// its condition holds for this panel.
			final String customOperationCode = drawerSystem.getRearCustomOperationCode( this );

			if ( !customOperationCode.equals( "" ) && drawerSystem.isRearCustomOperationCondition( this ) )
			{
				final CustomOperation customOperation = new CustomOperation( _model, null );
				customOperation._code.set( customOperationCode );

				final AugmentedList<Property> properties = customOperation.getProperties();
				properties.add( new Property( _model, null, "drawerSystem", getParent().getDrawerSystemName() ) );
				// Width and height are formatted as whole numbers in the model's locale.
				properties.add( new Property( _model, null, "width", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getDx() } ) ) );
				properties.add( new Property( _model, null, "height", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getDy() } ) ) );

				final ArticleDSO drawerArticle = drawer.getDrawerArticle();
				if ( drawerArticle != null )
				{
					properties.add( new Property( _model, null, "drawerHardware", drawerArticle.getInternalReference() ) );
				}

				// Only drawers placed in a drawer area add the wallsEnabled property.
				if ( drawer instanceof DrawerAreaDrawer )
				{
					final DrawerAreaDrawer drawerAreaDrawer = (DrawerAreaDrawer)drawer;
					final DrawerArea drawerArea = drawerAreaDrawer.getParent();
					properties.add( new Property( _model, null, "wallsEnabled", "" + drawerArea.isWallsEnabled() ) );
				}

				operations.add( customOperation );
			}
		}
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.DRAWER_BACK;
	}

	@Override
	public boolean deriveProduced()
	{
		boolean result = true;

		final AbstractDrawer drawer = getParent();
		// Rear panels are produced only when the drawer is bought as a set or as parts; for
		// body-and-parts or complete purchase they come with the drawer.
		switch ( drawer.getPurchaseMethod() )
		{
			case SET:
			case PARTS:
				result = true;
				break;
			case BODY_AND_PARTS:
			case COMPLETE:
				result = false;
				break;
			default:
				// Any purchase method not handled here fails fast rather than silently choosing
				// whether to produce.
				throw new IllegalStateException( "unknownPurchaseMethod|" + drawer.getPurchaseMethod() );
		}

		return result;
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		// Same order as the regular panel-to-product transform, but using the drawer's visual part
		// transform.
		return getPanel2box().multiply( getParent().getPartVisualP2p() );
	}

	@Override
	public Material deriveMaterial()
	{
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		// Hardware may limit the rear panel thickness; 0 is passed when there is no hardware or no
		// such measure.
		return drawer.getPanelMaterial( _material.get(), drawer.getRearMaterialPreference(), drawerHardware != null ? drawerHardware.getMeasure( "rearPanelMaximumThickness", 0 ) : 0 );
	}

	@Override
	public void deriveSideFinishes()
	{
		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		// Without a drawer system neither the bottom nor the top edge is edge-banded.
		final boolean bottom = drawerSystem != null && drawerSystem.isRearPanelEdgebandBottom( drawer );
		final boolean top = drawerSystem != null && drawerSystem.isRearPanelEdgebandTop( drawer );
		// Side edges are only finished when the top is edge-banded and the panel rises above the
		// drawer sides, where its side edges are exposed.
		final boolean sides = top && isExtendsAboveDrawerSides();

		// Side 1 is the bottom edge, 3 the top edge, and 2 and 4 the side edges, following the
		// flags set here.
		setSideFinish(1, bottom ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
		setSideFinish(2, sides ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
		setSideFinish(3, top ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
		setSideFinish(4, sides ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
	}
}
