/*
 * Models one side panel of a drawer box as a set of lazily derived fields. Each field has a getter
 * that returns the cached value unless it needs an update, and a derive method that computes it
 * from the parent drawer, its drawer system or its drawer hardware article. The offset and size
 * values feed panel2box, which is composed with the drawer's part transforms to place the panel.
 * The constructor registers every field, and getFieldValue maps field names to the getters.
 * generateOperations adds a custom machining operation when the drawer system supplies code for
 * it.
 */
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
 * This class represents a side panel for the drawer.
 */
public class DrawerSidePanel
	extends BasicDesignPanel
{
	/**
	 * Whether this is the left side panel or not.
	 */
	public static final String LEFT = "left";
	/**
	 * Unlike the other fields here it uses AUTOMATIC protection; init stores the side passed by
	 * the caller with set.
	 */
	public final BooleanValue _left
		= new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, LEFT );

	/**
	 * Every getter in this class follows this pattern: return the cached value unless needUpdate
	 * reports true, otherwise compute it with the matching derive method and return what
	 * setDerived gives back.
	 */
	public boolean isLeft()
	{
		if ( !_left.needUpdate() )
			return _left.get();

		return _left.setDerived( deriveLeft() );
	}

	/**
	 * Yields false, so the panel counts as the right side whenever this derivation is used instead
	 * of the value stored by init.
	 */
	public boolean deriveLeft()
	{
		return false;
	}

	/**
	 * Name of drawer system that the parent drawer belongs to.
	 */
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";
	public final StringValue _drawerSystemName
		= new StringValue( this, false, FieldValue.Protection.DERIVED, DRAWER_SYSTEM_NAME );

	public String getDrawerSystemName()
	{
		if ( !_drawerSystemName.needUpdate() )
			return _drawerSystemName.get();

		return _drawerSystemName.setDerived( deriveDrawerSystemName() );
	}

	/**
	 * Reads the name from the parent drawer; getParent casts, so the parent must be an
	 * AbstractDrawer.
	 */
	public String deriveDrawerSystemName()
	{
		return getParent().getDrawerSystemName();
	}

	/**
	 * Product that parts directly belong to.
	 */
	public final ReferenceValue<Product> _parentProduct
		= new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	@Override
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * The product line and product settings derive through this value, so both follow whatever
	 * product the parent drawer reports.
	 */
	public Product deriveParentProduct()
	{
		return getParent().getProduct();
	}

	/**
	 * Product line that is used by this design.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine
		= new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();

		return _productLine.setDerived( deriveProductLine() );
	}

	public ProductLine deriveProductLine()
	{
		return getParentProduct().getProductLine();
	}

	/**
	 * Product specific settings which may override settings from
	 * {@link ProductLine} for this specific product.
	 */
	public final ReferenceValue<ProductSettings> _productSettings
		= new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();

		return _productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings()
	{
		return getParentProduct().getProductSettings();
	}


	/**
	 * Transform the local coordinate system of the panel to the drawer box coordinates.
	 */
	public final static String PANEL2BOX = "panel2box";
	public final Matrix3dValue _panel2box =
		new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL2BOX );

	public Matrix3D getPanel2box()
	{
		if ( !_panel2box.needUpdate() )
			return _panel2box.get();

		return _panel2box.setDerived( derivePanel2box() );
	}

	/**
	 * Reading each group of four as a row whose last entry is the translation: the left panel maps
	 * local x to box depth, local y to box height and local z to box width, with its origin at
	 * (sideOffset, frontOffset, bottomOffset). The right panel flips x and z and starts from the
	 * rear. For example, with box width 500, depth 450, side offset 10 and rear offset 20, its
	 * origin lies at x 490, y 430, and its thickness points toward smaller x.
	 */
	public Matrix3D derivePanel2box()
	{
		final AbstractDrawer drawer = getParent();

		return isLeft() ?
			new Matrix3D(  0, 0, 1,  getSideOffset(),
						   1, 0, 0,  getFrontOffset(),
						   0, 1, 0,  getBottomOffset() ) :
			new Matrix3D(  0, 0, -1,  drawer.getBoxWidth() - getSideOffset(),
						  -1, 0,  0,  drawer.getBoxDepth() - getRearOffset(),
						   0, 1,  0,  getBottomOffset() );
	}

	/**
	 * Part-to-product transform, derived by composing panel2box with the drawer's part transform.
	 */
	public final Matrix3dValue _p2p =
		new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p()
	{
		// Uses the same panel2box as deriveVisualP2p; only the drawer transform differs.
		return getPanel2box().multiply( getParent().getPartP2p() );
	}

	/**
	 * Side offset of the side panel.
	 *
	 * Offset is measured from the side of the drawer box.
	 */
	public final static String SIDE_OFFSET = "sideOffset";
	public final FloatValue _sideOffset =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, SIDE_OFFSET );

	public double getSideOffset()
	{
		if ( !_sideOffset.needUpdate() )
			return _sideOffset.get();

		return _sideOffset.setDerived( deriveSideOffset() );
	}

	/**
	 * Precedence: an explicit (non-derived) side offset on the drawer system wins, else the
	 * hardware measure "sidePanelSideOffset" (default 0). Without a drawer system the result is 0
	 * and the thickness step is skipped. When the system offsets by thickness, the panel thickness
	 * is subtracted; for example a hardware value of 13 with thickness 16 gives -3.
	 */
	public double deriveSideOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		if ( drawerSystem != null )
		{
			if ( !drawerSystem._sidePanelSideOffset.isDerived() )
				result = drawerSystem.getSidePanelSideOffset( drawer );
			else if ( drawer.getDrawerHardware() != null )
				result = drawer.getDrawerHardware().getMeasure( "sidePanelSideOffset", 0.0 );

			if ( drawerSystem.isSidePanelOffsetByThickness( drawer ) )
				result -= getDz();
		}

		return result;
	}

	/**
	 * Depth of the side panel.
	 */
	public final FloatValue _dx =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Starts from the box depth minus both offsets, e.g. 500 - 10 - 20 = 470. An explicit drawer
	 * system depth replaces that; otherwise the hardware "sidePanelLength" measure is used, with
	 * 470 as its fallback.
	 */
	public double deriveDx()
	{
		final AbstractDrawer drawer = getParent();
		double result = drawer.getBoxDepth() - getFrontOffset() - getRearOffset();

		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( ( drawerSystem != null ) && !drawerSystem._sidePanelDepth.isDerived() )
			result = drawerSystem.getSidePanelDepth( drawer );
		else if ( drawerHardware != null )
			result = drawerHardware.getMeasure( "sidePanelLength", result );

		return result;
	}

	/**
	 * Height of the side panel (total Y size).
	 */
	public final FloatValue _dy =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Starts from the box height minus bottom and top offsets, e.g. 200 - 5 - 15 = 180. This
	 * branch tests isExplicit on the system field, whereas the other derive methods test
	 * !isDerived. The hardware "sidePanelHeight" measure applies otherwise, with 180 as its
	 * fallback.
	 */
	public double deriveDy()
	{
		final AbstractDrawer drawer = getParent();
		double result = drawer.getBoxHeight() - getBottomOffset() - getTopOffset();

		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( ( drawerSystem != null ) && drawerSystem._sidePanelHeight.isExplicit() )
			result = drawerSystem.getSidePanelHeight( drawer );
		else if ( drawerHardware != null )
			result = drawerHardware.getMeasure( "sidePanelHeight", result );

		return result;
	}

	/**
	 * Front offset of the side panel.
	 */
	public final static String FRONT_OFFSET = "frontOffset";

	public final FloatValue _frontOffset =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_OFFSET );

	public double getFrontOffset()
	{
		if ( !_frontOffset.needUpdate() )
			return _frontOffset.get();

		return _frontOffset.setDerived( deriveFrontOffset() );
	}

	/**
	 * An explicit drawer system value wins, then the hardware "sidePanelFrontOffset" measure; with
	 * neither the offset is 0. The rear, bottom and top offsets below follow the same order with
	 * their own keys.
	 */
	public double deriveFrontOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( ( drawerSystem != null ) && !drawerSystem._sidePanelFrontOffset.isDerived() )
			result = drawerSystem.getSidePanelFrontOffset( drawer );
		else if ( drawerHardware != null )
			result = drawerHardware.getMeasure( "sidePanelFrontOffset", result );

		return result;
	}

	/**
	 * Rear offset of the side panel.
	 */
	public final static String REAR_OFFSET = "rearOffset";
	public final FloatValue _rearOffset =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, REAR_OFFSET );

	public double getRearOffset()
	{
		if ( !_rearOffset.needUpdate() )
			return _rearOffset.get();

		return _rearOffset.setDerived( deriveRearOffset() );
	}

	/**
	 * Subtracted from the depth in deriveDx and from the box depth for the right panel's origin.
	 */
	public double deriveRearOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( ( drawerSystem != null ) && !drawerSystem._sidePanelRearOffset.isDerived() )
			result = drawerSystem.getSidePanelRearOffset( drawer );
		else if ( drawerHardware != null )
			result = drawerHardware.getMeasure( "sidePanelRearOffset", result );

		return result;
	}

	/**
	 * Offset of the side panel from the bottom.
	 */
	public final static String BOTTOM_OFFSET = "bottomOffset";
	public final FloatValue _bottomOffset =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, BOTTOM_OFFSET );

	public double getBottomOffset()
	{
		if ( !_bottomOffset.needUpdate() )
			return _bottomOffset.get();

		return _bottomOffset.setDerived( deriveBottomOffset() );
	}

	/**
	 * Used as the height origin for both sides in derivePanel2box and subtracted in deriveDy.
	 */
	public double deriveBottomOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( ( drawerSystem != null ) && !drawerSystem._sidePanelBottomOffset.isDerived() )
			result = drawerSystem.getSidePanelBottomOffset( drawer );
		else if ( drawerHardware != null )
			result = drawerHardware.getMeasure( "sidePanelBottomOffset", result );

		return result;
	}

	/**
	 * Offset of the side panel from the top.
	 */
	public final static String TOP_OFFSET = "topOffset";
	public final FloatValue _topOffset =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_OFFSET );

	public double getTopOffset()
	{
		if ( !_topOffset.needUpdate() )
			return _topOffset.get();

		return _topOffset.setDerived( deriveTopOffset() );
	}

	/**
	 * Only affects the default height in deriveDy.
	 */
	public double deriveTopOffset()
	{
		double result = 0;

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( ( drawerSystem != null ) && !drawerSystem._sidePanelTopOffset.isDerived() )
			result = drawerSystem.getSidePanelTopOffset( drawer );
		else if ( drawerHardware != null )
			result = drawerHardware.getMeasure( "sidePanelTopOffset", result );

		return result;
	}

	/**
	 * Material and finish for this drawer design.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials
		= new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() )
			return _designMaterials.get();

		return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	public DesignMaterials deriveDesignMaterials()
	{
		// Takes the main materials of the cabinet reached through the parent drawer.
		return getParent().getKast().getMainMaterials();
	}

	/**
	 * Registers each field declared above; a new field needs an entry both here and in
	 * getFieldValue so name-based reads reach its getter.
	 */
	public DrawerSidePanel( final RomModel<?> model )
	{
		super( model );

		addField( _left );
		addField( _drawerSystemName );
		addField( _parentProduct );
		addField( _productLine );
		addField( _productSettings );
		addField( _panel2box );
		addField( _p2p );
		addField( _sideOffset );
		addField( _dx );
		addField( _dy );
		addField( _frontOffset );
		addField( _rearOffset );
		addField( _bottomOffset );
		addField( _topOffset );
		addField( _designMaterials );
	}

	/**
	 * When a parent is given, its ROM model is used and the model argument is ignored; init runs
	 * only after this(...) has created and registered the fields.
	 */
	public DrawerSidePanel( final RomModel<?> model, @Nullable final AbstractDrawer parent, final boolean left )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent, left );
	}

	/**
	 * The base init receives the parent first; the side is then stored explicitly, so isLeft
	 * returns it while the field does not need an update.
	 */
	protected void init( final AbstractDrawer parent, final boolean left )
	{
		super.init( parent );

		_left.set( left );
	}

	/**
	 * Routes each known name to its getter so reads by name also derive stale values; other names
	 * go to the superclass, which declares NoSuchFieldException.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch( fieldName )
		{
		case LEFT:
			return isLeft();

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

		case "dx":
			return getDx();

		case "dy":
			return getDy();

		case FRONT_OFFSET:
			return getFrontOffset();

		case REAR_OFFSET:
			return getRearOffset();

		case BOTTOM_OFFSET:
			return getBottomOffset();

		case TOP_OFFSET:
			return getTopOffset();

		case "designMaterials":
			return getDesignMaterials();

		default:
			return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Calling the getters derives any stale values before their objects are collected; the
	 * external product line is not passed on here.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getDesignMaterials() );
	}

	/**
	 * Narrows the parent type; a parent that is not an AbstractDrawer causes a ClassCastException.
	 */
	@Override
	public AbstractDrawer getParent()
	{
		return (AbstractDrawer)super.getParent();
	}

	/**
	 * Adds an operation only when the drawer has a drawer system, the system's side code is
	 * non-empty and its condition holds for this panel.
	 */
	@Override
	public void generateOperations( final AugmentedList<Operation> operations )
	{
		super.generateOperations( operations );

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		if ( drawerSystem != null )
		{
			final String customOperationCode = drawerSystem.getSideCustomOperationCode( this );
			if ( !customOperationCode.equals( "" ) && drawerSystem.isSideCustomOperationCondition( this ) )
			{
				final CustomOperation customOperation = new CustomOperation( _model, null );
				customOperation._code.set( customOperationCode );

				final AugmentedList<Property> properties = customOperation.getProperties();
				properties.add(  new Property( _model, null, "drawerSystem", getParent().getDrawerSystemName() ) );
				// The pattern "{0,number,0}" formats width and height as whole numbers in the
				// model locale without grouping, e.g. a depth of 469.6 becomes "470".
				properties.add(  new Property( _model, null, "width", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getDx() } )) );
				properties.add(  new Property( _model, null, "height", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getDy() } )) );

				// The hardware reference is attached only when the drawer has an article.
				final ArticleDSO drawerArticle = drawer.getDrawerArticle();
				if ( drawerArticle != null )
					properties.add( new Property( _model, null, "drawerHardware", drawerArticle.getInternalReference() ) );

				// Only drawers inside a drawer area carry the "wallsEnabled" flag, written as
				// "true" or "false".
				if ( drawer instanceof DrawerAreaDrawer )
				{
					final DrawerAreaDrawer drawerAreaDrawer = (DrawerAreaDrawer)drawer;
					final DrawerArea drawerArea = drawerAreaDrawer.getParent();
					properties.add(  new Property( _model, null, "wallsEnabled", "" + drawerArea.isWallsEnabled() ) );
				}

				operations.add( customOperation );
			}
		}
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.DRAWER_SIDE;
	}

	/**
	 * The panel is produced unless the drawer is bought complete or as body and parts; any other
	 * purchase method, including null, yields true.
	 */
	@Override
	public boolean deriveProduced()
	{
		final AbstractDrawer drawer = getParent();
		final DrawerSystem.DrawerPurchaseMethod purchaseMethod = drawer.getPurchaseMethod();
		return ( purchaseMethod != DrawerSystem.DrawerPurchaseMethod.COMPLETE ) && ( purchaseMethod != DrawerSystem.DrawerPurchaseMethod.BODY_AND_PARTS );
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		// Same placement as deriveP2p, but composed with the drawer's visual part transform.
		return getPanel2box().multiply( getParent().getPartVisualP2p() );
	}

	@Override
	public Material deriveMaterial()
	{
		// Passes the panel's current material, the drawer's side material preference and the
		// hardware "sidePanelMaximumThickness" measure, which is 0.0 when there is no hardware.
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		return drawer.getPanelMaterial( _material.get(), drawer.getSideMaterialPreference(), ( drawerHardware != null ) ? drawerHardware.getMeasure( "sidePanelMaximumThickness", 0.0 ) : 0.0 );
	}

	@Override
	public void deriveSideFinishes()
	{
		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		// Edgeband sides 1 and 3 are the bottom and top edges. They are only set when the drawer
		// has a drawer system.
		if ( drawerSystem != null )
		{
			// DEFAULT applies the edgeband and NONE clears it, so both edges are set on every
			// call; sides 0 and 2 are not touched here.
			setSideFinish( 1, drawerSystem.isSidePanelEdgebandBottom( drawer ) ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
			setSideFinish( 3, drawerSystem.isSidePanelEdgebandTop( drawer ) ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
		}
	}
}
