package com.zallavo.cabinet.rom;

import static ab.j3d.MathTools.greaterOrAlmostEqual;
import static ab.j3d.MathTools.lessOrAlmostEqual;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.DrawerPartUsage.DrawerPartType;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.DrawerSystem.DrawerPurchaseMethod;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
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

import org.jetbrains.annotations.Nullable;

/**
 * A drawer or inner drawer in a {@link Kast}.
 *
 */
@SuppressWarnings("JavaDoc")
public abstract class AbstractDrawer extends BoundedKastObject
{
	/**
	 * Field name.
	 */
	public static final String VOOR = "voor";

	/**
	 * Field name.
	 */
	public static final String ACHTER = "achter";

	/**
	 * Field name.
	 */
	public static final String AAN_VOORKANT = "aanVoorkant";

	/**
	 * Drawer's front offset.
	 *
	 * Distance the glider's own front is behind the kast top side's front.
	 */
	public static final String GLIDER_FRONT_OFFSET = "gliderFrontOffset";
	public final FloatValue _gliderFrontOffset = new FloatValue(this,false,Protection.DERIVED,GLIDER_FRONT_OFFSET);

	/**
	 * Drawer's rear offset.
	 *
	 * Distance the glider's own rear is in front of the kast top side's rear.
	 */
	public static final String GLIDER_REAR_OFFSET = "gliderRearOffset";
	public final FloatValue _gliderRearOffset = new FloatValue(this,false,Protection.DERIVED,GLIDER_REAR_OFFSET);

	/**
	 * Flag to indicate a product should be created.
	 */
	public static final String CREATE_PRODUCT = "createProduct";
	public final BooleanValue _createProduct = new BooleanValue(this,false,Protection.DERIVED,CREATE_PRODUCT);

	/**
	 * Flag to indicate the drawer kit should be kept with product if a product
	 * is enabled.
	 */
	public static final String KEEP_DRAWER_KIT_WITH_PRODUCT = "keepDrawerKitWithProduct";
	public final BooleanValue _keepDrawerKitWithProduct = new BooleanValue(this,false,Protection.DERIVED,KEEP_DRAWER_KIT_WITH_PRODUCT);

	/**
	 * Flag to indicate the gliders should be kept with product if a product is
	 * enabled.
	 */
	public static final String KEEP_GLIDERS_WITH_PRODUCT = "keepGlidersWithProduct";
	public final BooleanValue _keepGlidersWithProduct = new BooleanValue(this,false,Protection.DERIVED,KEEP_GLIDERS_WITH_PRODUCT);

	/**
	 * Flag to indicate the drawer front should be kept with product if a product
	 * is enabled.
	 */
	public static final String KEEP_DRAWER_FRONT_WITH_DRAWER_PRODUCT = "keepDrawerFrontWithDrawerProduct";
	public final BooleanValue _keepDrawerFrontWithDrawerProduct = new BooleanValue(this,false,Protection.DERIVED,KEEP_DRAWER_FRONT_WITH_DRAWER_PRODUCT);

	/**
	 * Product.
	 */
	public static final String PRODUCT = "product";
	public final ReferenceValue<Product> _product = new ReferenceValue<>(this,true,Protection.DERIVED,PRODUCT);

	/**
	 * Product drawer to global (the KAST Coordinate System).
	 */
	public static final String PART_P2P = "partP2p";
	public final Matrix3dValue _partP2p = new Matrix3dValue(this,false,Protection.DERIVED,PART_P2P);

	/**
	 * Part visual to p2p.
	 */
	public static final String PART_VISUAL_P2P = "partVisualP2p";
	public final Matrix3dValue _partVisualP2p = new Matrix3dValue(this,false,Protection.DERIVED,PART_VISUAL_P2P);

	/**
	 * Panel to generate borders for the drawer at the left. Also used as possible
	 * material solution.
	 */
	public static final String LEFT_BORDER_PANEL = "leftBorderPanel";

	/**
	 * Panel to generate borders for the drawer at the right. Also used as
	 * possible material solution.
	 */
	public static final String RIGHT_BORDER_PANEL = "rightBorderPanel";


	/**
	 * Name of drawer system to use.
	 */
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

	/**
	 * Drawer system to use.
	 */
	public static final String DRAWER_SYSTEM = "drawerSystem";

	/**
	 * Indicates the drawer is an inner drawer.
	 */
	public static final String INNER_DRAWER = "innerDrawer";

	/**
	 * What to purchase for the drawer.
	 */
	public static final String PURCHASE_METHOD = "purchaseMethod";
	public final EnumValue<DrawerSystem.DrawerPurchaseMethod> _purchaseMethod = new EnumValue<>(this,false,Protection.DERIVED,PURCHASE_METHOD,DrawerSystem.DrawerPurchaseMethod.class);

	/**
	 * Width of drawer.
	 */
	public static final String WIDTH = "width";
	public final FloatValue _width = new FloatValue(this,false,Protection.DERIVED,WIDTH);

	/**
	 * Available depth for front side.
	 */
	public static final String AVAILABLE_DEPTH = "availableDepth";
	public final FloatValue _availableDepth = new FloatValue(this,false,Protection.DERIVED,AVAILABLE_DEPTH);

	/**
	 * Available height of drawer.
	 */
	public static final String AVAILABLE_HEIGHT = "availableHeight";
	public final FloatValue _availableHeight = new FloatValue(this,false,Protection.DERIVED,AVAILABLE_HEIGHT);

	/**
	 * Depth of drawer.
	 */
	public static final String DEPTH = "depth";
	public final FloatValue _depth = new FloatValue(this,false,Protection.DERIVED,DEPTH);

	/**
	 * Height of drawer.
	 */
	public static final String HEIGHT = "height";

	/**
	 * Maps Kast Coordinate System coordinates to local box coordinates.
	 */
	public static final String MCS2BOX = "mcs2box";
	public final Matrix3dValue _mcs2box = new Matrix3dValue(this,false,Protection.DERIVED,MCS2BOX);

	/**
	 * Maps local box coordinates to KAST coordinate system coordinates.
	 */
	public static final String BOX2KCS = "box2kcs";
	public final Matrix3dValue _box2kcs = new Matrix3dValue(this,false,Protection.DERIVED,BOX2KCS);

	/**
	 * Reference to drawer hardware article.
	 */
	public static final String DRAWER_HARDWARE = "drawerHardware";
	public final ExternalReferenceValue<HardwareArticle> _drawerHardware = new ExternalReferenceValue<>(this,false,Protection.EDITABLE,DRAWER_HARDWARE,HardwareArticle.class);

	/**
	 * Drawer article.
	 */
	public static final String DRAWER_ARTICLE = "drawerArticle";
	public final ExternalReferenceValue<ArticleDSO> _drawerArticle = new ExternalReferenceValue<>(this,true,Protection.DERIVED,DRAWER_ARTICLE,ArticleDSO.class);

	/**
	 * Reference to hardware application table.
	 */
	public static final String DRAWER_HARDWARE_APPLICATION = "drawerHardwareApplication";
	public final ReferenceValue<DrawerHardwareApplication> _drawerHardwareApplication = new ReferenceValue<>(this,false,Protection.AUTOMATIC,DRAWER_HARDWARE_APPLICATION);

	/**
	 * Reference to hardware application for left drawer glider.
	 */
	public static final String LEFT_DRAWER_GLIDER_APPLICATION = "leftDrawerGliderApplication";
	public final ReferenceValue<DrawerGliderApplication> _leftDrawerGliderApplication = new ReferenceValue<>(this,false,Protection.AUTOMATIC,LEFT_DRAWER_GLIDER_APPLICATION);

	/**
	 * Reference to hardware application for right drawer glider.
	 */
	public static final String RIGHT_DRAWER_GLIDER_APPLICATION = "rightDrawerGliderApplication";
	public final ReferenceValue<DrawerGliderApplication> _rightDrawerGliderApplication = new ReferenceValue<>(this,false,Protection.AUTOMATIC,RIGHT_DRAWER_GLIDER_APPLICATION);

	/**
	 * Drawer front panel.
	 */
	public static final String FRONT_PANEL = "frontPanel";

	/**
	 * Fixed material, only used for options.
	 */
	public static final String FIXED_MATERIAL = "fixedMaterial";
	public final ReferenceValue<Material> _fixedMaterial = new ReferenceValue<>(this,true,Protection.DERIVED,FIXED_MATERIAL);

	/**
	 * Fixed material #2, only used for options.
	 */
	public static final String FIXED_MATERIAL2 = "fixedMaterial2";
	public final ReferenceValue<Material> _fixedMaterial2 = new ReferenceValue<>(this,true,Protection.DERIVED,FIXED_MATERIAL2);

	/**
	 * Fixed material #3, only used for options.
	 */
	public static final String FIXED_MATERIAL3 = "fixedMaterial3";
	public final ReferenceValue<Material> _fixedMaterial3 = new ReferenceValue<>(this,true,Protection.DERIVED,FIXED_MATERIAL3);

	/**
	 * Box left (smallest X).
	 */
	public static final String BOX_X1 = "boxX1";
	public final FloatValue _boxX1 = new FloatValue(this,false,Protection.DERIVED,BOX_X1);

	/**
	 * Box right (largest X).
	 */
	public static final String BOX_X2 = "boxX2";
	public final FloatValue _boxX2 = new FloatValue(this,false,Protection.DERIVED,BOX_X2);

	/**
	 * Box width.
	 */
	public static final String BOX_WIDTH = "boxWidth";
	public final FloatValue _boxWidth = new FloatValue(this,false,Protection.DERIVED,BOX_WIDTH);

	/**
	 * Box side offset.
	 *
	 * Offset on left and right sides of box, with regard to passed KCS parameters.
	 */
	public static final String BOX_SIDE_OFFSET = "boxSideOffset";
	public final FloatValue _boxSideOffset = new FloatValue(this,false,Protection.DERIVED,BOX_SIDE_OFFSET);

	/**
	 * Box front (smallest Y).
	 */
	public static final String BOX_Y1 = "boxY1";
	public final FloatValue _boxY1 = new FloatValue(this,false,Protection.DERIVED,BOX_Y1);

	/**
	 * Box rear (largest Y).
	 */
	public static final String BOX_Y2 = "boxY2";
	public final FloatValue _boxY2 = new FloatValue(this,false,Protection.DERIVED,BOX_Y2);

	/**
	 * Box depth.
	 */
	public static final String BOX_DEPTH = "boxDepth";
	public final FloatValue _boxDepth = new FloatValue(this,false,Protection.DERIVED,BOX_DEPTH);

	/**
	 * Box offset between drawer depth and box depth.
	 */
	public static final String BOX_REAR_OFFSET = "boxRearOffset";
	public final FloatValue _boxRearOffset = new FloatValue(this,false,Protection.DERIVED,BOX_REAR_OFFSET);

	/**
	 * Box bottom (smallest Z).
	 */
	public static final String BOX_Z1 = "boxZ1";
	public final FloatValue _boxZ1 = new FloatValue(this,false,Protection.DERIVED,BOX_Z1);

	/**
	 * Box top (largest Z).
	 */
	public static final String BOX_Z2 = "boxZ2";
	public final FloatValue _boxZ2 = new FloatValue(this,false,Protection.DERIVED,BOX_Z2);

	/**
	 * Box height.
	 */
	public static final String BOX_HEIGHT = "boxHeight";
	public final FloatValue _boxHeight = new FloatValue(this,false,Protection.DERIVED,BOX_HEIGHT);

	/**
	 * Box offset between header and box floors.
	 */
	public static final String BOX_BOTTOM_OFFSET = "boxBottomOffset";
	public final FloatValue _boxBottomOffset = new FloatValue(this,false,Protection.DERIVED,BOX_BOTTOM_OFFSET);

	/**
	 * Offset between floor and own bottom.
	 */
	public static final String BOTTOM_OFFSET = "bottomOffset";
	public final FloatValue _bottomOffset = new FloatValue(this,false,Protection.DERIVED,BOTTOM_OFFSET);

	/**
	 * Box offset between top and box top.
	 */
	public static final String BOX_TOP_OFFSET = "boxTopOffset";
	public final FloatValue _boxTopOffset = new FloatValue(this,false,Protection.DERIVED,BOX_TOP_OFFSET);

	/**
	 * Material preference of panels on the left and right sides of the drawer box.
	 */
	public static final String SIDE_MATERIAL_PREFERENCE = "sideMaterialPreference";
	public final StringValue _sideMaterialPreference = new StringValue(this,false,Protection.DERIVED,SIDE_MATERIAL_PREFERENCE);

	/**
	 * Left side panel.
	 */
	public static final String DRAWER_LEFT_SIDE_PANEL = "drawerLeftSidePanel";
	public final ReferenceValue<DrawerSidePanel> _drawerLeftSidePanel = new ReferenceValue<>(this,true,Protection.AUTOMATIC,DRAWER_LEFT_SIDE_PANEL);

	/**
	 * Right side panel.
	 */
	public static final String DRAWER_RIGHT_SIDE_PANEL = "drawerRightSidePanel";
	public final ReferenceValue<DrawerSidePanel> _drawerRightSidePanel = new ReferenceValue<>(this,true,Protection.AUTOMATIC,DRAWER_RIGHT_SIDE_PANEL);

	/**
	 * Material preference of floor panels.
	 */
	public static final String FLOOR_MATERIAL_PREFERENCE = "floorMaterialPreference";
	public final StringValue _floorMaterialPreference = new StringValue(this,false,Protection.DERIVED,FLOOR_MATERIAL_PREFERENCE);

	/**
	 * Floor panel.
	 */
	public static final String DRAWER_FLOOR_PANEL = "drawerFloorPanel";
	public final ReferenceValue<DrawerFloorPanel> _drawerFloorPanel = new ReferenceValue<>(this,true,Protection.AUTOMATIC,DRAWER_FLOOR_PANEL);

	/**
	 * Material preference of front panels.
	 */
	public static final String FRONT_MATERIAL_PREFERENCE = "frontMaterialPreference";
	public final StringValue _frontMaterialPreference = new StringValue(this,false,Protection.DERIVED,FRONT_MATERIAL_PREFERENCE);

	/**
	 * Front panel.
	 */
	public static final String DRAWER_FRONT_PANEL = "drawerFrontPanel";
	public final ReferenceValue<DrawerFrontPanel> _drawerFrontPanel = new ReferenceValue<>(this,true,Protection.AUTOMATIC,DRAWER_FRONT_PANEL);

	/**
	 * Material preference of rear panels.
	 */
	public static final String REAR_MATERIAL_PREFERENCE = "rearMaterialPreference";
	public final StringValue _rearMaterialPreference = new StringValue(this,false,Protection.DERIVED,REAR_MATERIAL_PREFERENCE);

	/**
	 * Rear panel.
	 */
	public static final String DRAWER_REAR_PANEL = "drawerRearPanel";
	public final ReferenceValue<DrawerRearPanel> _drawerRearPanel = new ReferenceValue<>(this,true,Protection.AUTOMATIC,DRAWER_REAR_PANEL);

	/**
	 * Material preference of folded side panels.
	 */
	public static final String FOLDED_SIDE_MATERIAL_PREFERENCE = "foldedSideMaterialPreference";
	public final StringValue _foldedSideMaterialPreference = new StringValue(this,false,Protection.DERIVED,FOLDED_SIDE_MATERIAL_PREFERENCE);

	/**
	 * Folded side panel.
	 */
	public static final String DRAWER_FOLDED_SIDE_PANEL = "drawerFoldedSidePanel";
	public final ReferenceValue<DrawerFoldedSidePanel> _drawerFoldedSidePanel = new ReferenceValue<>(this,true,Protection.AUTOMATIC,DRAWER_FOLDED_SIDE_PANEL);

	/**
	 * All part usages for the drawer. Includes optional parts.
	 */
	public static final String PART_USAGES = "partUsages";
	public final RomAggregation<DrawerPartUsage> _partUsages = new RomAggregation<>(this,true,Protection.AUTOMATIC,PART_USAGES,new ReferenceValue<>(this,false,Protection.AUTOMATIC,null));

	/**
	 * Standard open distance.
	 */
	public static final String OPEN_DISTANCE = "openDistance";
	public final FloatValue _openDistance = new FloatValue(this,false,Protection.EDITABLE,OPEN_DISTANCE);

	/**
	 * Maximum open distance of drawer.
	 *
	 * Limits the open transform.
	 */
	public static final String MAXIMUM_OPEN_DISTANCE = "maximumOpenDistance";
	public final FloatValue _maximumOpenDistance = new FloatValue(this,false,Protection.DERIVED,MAXIMUM_OPEN_DISTANCE);

	/**
	 * Matrix that maps the drawer kit's startup closed position with the
	 * drawer's opened position.
	 */
	public static final String OPEN_TRANSFORM = "openTransform";
	public final Matrix3dValue _openTransform = new Matrix3dValue(this,false,Protection.DERIVED,OPEN_TRANSFORM);


	/**
	 * Custom, calculated, derived float 1.
	 */
	public static final String CDF1 = "cdf1";
	public final FloatValue _cdf1 = new FloatValue(this,false,Protection.DERIVED,CDF1);

	/**
	 * Custom, calculated, derived float 2.
	 */
	public static final String CDF2 = "cdf2";
	public final FloatValue _cdf2 = new FloatValue(this,false,Protection.DERIVED,CDF2);
	/**
	 * Custom, calculated, derived float 3.
	 */
	public static final String CDF3 = "cdf3";
	public final FloatValue _cdf3 = new FloatValue(this,false,Protection.DERIVED,CDF3);
	/**
	 * Custom, calculated, derived float 4.
	 */
	public static final String CDF4 = "cdf4";
	public final FloatValue _cdf4 = new FloatValue(this,false,Protection.DERIVED,CDF4);
	/**
	 * Custom, calculated, derived float 5.
	 */
	public static final String CDF5 = "cdf5";
	public final FloatValue _cdf5 = new FloatValue(this,false,Protection.DERIVED,CDF5);
	/**
	 * Custom, calculated, derived float 6.
	 */
	public static final String CDF6 = "cdf6";
	public final FloatValue _cdf6 = new FloatValue(this,false,Protection.DERIVED,CDF6);
	/**
	 * Custom, calculated, derived float 7.
	 */
	public static final String CDF7 = "cdf7";
	public final FloatValue _cdf7 = new FloatValue(this,false,Protection.DERIVED,CDF7);
	/**
	 * Custom, calculated, derived float 8.
	 */
	public static final String CDF8 = "cdf8";
	public final FloatValue _cdf8 = new FloatValue(this,false,Protection.DERIVED,CDF8);
	/**
	 * Custom, calculated, derived float 9.
	 */
	public static final String CDF9 = "cdf9";
	public final FloatValue _cdf9 = new FloatValue(this,false,Protection.DERIVED,CDF9);

	/**
	 * Custom, calculated, derived int 1.
	 */
	public static final String CDI1 = "cdi1";
	public final IntValue _cdi1 = new IntValue(this,false,Protection.DERIVED,CDI1);
	/**
	 * Custom, calculated, derived int 2.
	 */
	public static final String CDI2 = "cdi2";
	public final IntValue _cdi2 = new IntValue(this,false,Protection.DERIVED,CDI2);
	/**
	 * Custom, calculated, derived int 3.
	 */
	public static final String CDI3 = "cdi3";
	public final IntValue _cdi3 = new IntValue(this,false,Protection.DERIVED,CDI3);
	/**
	 * Custom, calculated, derived int 4.
	 */
	public static final String CDI4 = "cdi4";
	public final IntValue _cdi4 = new IntValue(this,false,Protection.DERIVED,CDI4);
	/**
	 * Custom, calculated, derived int 5.
	 */
	public static final String CDI5 = "cdi5";
	public final IntValue _cdi5 = new IntValue(this,false,Protection.DERIVED,CDI5);
	/**
	 * Custom, calculated, derived int 6.
	 */
	public static final String CDI6 = "cdi6";
	public final IntValue _cdi6 = new IntValue(this,false,Protection.DERIVED,CDI6);
	/**
	 * Custom, calculated, derived int 7.
	 */
	public static final String CDI7 = "cdi7";
	public final IntValue _cdi7 = new IntValue(this,false,Protection.DERIVED,CDI7);
	/**
	 * Custom, calculated, derived int 8.
	 */
	public static final String CDI8 = "cdi8";
	public final IntValue _cdi8 = new IntValue(this,false,Protection.DERIVED,CDI8);
	/**
	 * Custom, calculated, derived int 9.
	 */
	public static final String CDI9 = "cdi9";
	public final IntValue _cdi9 = new IntValue(this,false,Protection.DERIVED,CDI9);

	/**
	 * Custom, calculated, derived String 1.
	 */
	public static final String CDS1 = "cds1";
	public final StringValue _cds1 = new StringValue(this,false,Protection.DERIVED,CDS1);
	/**
	 * Custom, calculated, derived String 2.
	 */
	public static final String CDS2 = "cds2";
	public final StringValue _cds2 = new StringValue(this,false,Protection.DERIVED,CDS2);
	/**
	 * Custom, calculated, derived String 3.
	 */
	public static final String CDS3 = "cds3";
	public final StringValue _cds3 = new StringValue(this,false,Protection.DERIVED,CDS3);
	/**
	 * Custom, calculated, derived String 4.
	 */
	public static final String CDS4 = "cds4";
	public final StringValue _cds4 = new StringValue(this,false,Protection.DERIVED,CDS4);
	/**
	 * Custom, calculated, derived String 5.
	 */
	public static final String CDS5 = "cds5";
	public final StringValue _cds5 = new StringValue(this,false,Protection.DERIVED,CDS5);
	/**
	 * Custom, calculated, derived String 6.
	 */
	public static final String CDS6 = "cds6";
	public final StringValue _cds6 = new StringValue(this,false,Protection.DERIVED,CDS6);
	/**
	 * Custom, calculated, derived String 7.
	 */
	public static final String CDS7 = "cds7";
	public final StringValue _cds7 = new StringValue(this,false,Protection.DERIVED,CDS7);
	/**
	 * Custom, calculated, derived String 8.
	 */
	public static final String CDS8 = "cds8";
	public final StringValue _cds8 = new StringValue(this,false,Protection.DERIVED,CDS8);
	/**
	 * Custom, calculated, derived String 9.
	 */
	public static final String CDS9 = "cds9";
	public final StringValue _cds9 = new StringValue(this,false,Protection.DERIVED,CDS9);

	/**
	 * Drawer options.
	 */
	public static final String OPTIONS = "options";
	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<>(this,false,Protection.DERIVED,OPTIONS);

	/**
	 * Initialize ROM object with given {@link RomModel}.
	 *
	 * @param model ROM model to which object belongs.
	 */
	protected AbstractDrawer( final RomModel<?> model )
	{
		super( model );

		addField( _gliderFrontOffset );
		addField( _gliderRearOffset );

		addField( _createProduct );
		addField( _keepDrawerKitWithProduct );
		addField( _keepGlidersWithProduct );
		addField( _keepDrawerFrontWithDrawerProduct );
		addField( _product );
		addField( _partP2p );
		addField( _partVisualP2p );

		addField( _purchaseMethod );

		addField( _width );
		addField( _availableDepth );
		addField( _availableHeight );
		addField( _depth );

		addField( _mcs2box );
		addField( _box2kcs );
		addField( _drawerHardware );
		addField( _drawerArticle );
		addField( _drawerHardwareApplication );
		addField( _leftDrawerGliderApplication );
		addField( _rightDrawerGliderApplication );

		addField( _fixedMaterial );
		addField( _fixedMaterial2 );
		addField( _fixedMaterial3 );

		addField( _boxX1 );
		addField( _boxX2 );
		addField( _boxWidth );
		addField( _boxSideOffset );

		addField( _boxY1 );
		addField( _boxY2 );
		addField( _boxDepth );
		addField( _boxRearOffset );

		addField( _boxZ1 );
		addField( _boxZ2 );
		addField( _boxHeight );
		addField( _boxBottomOffset );
		addField( _bottomOffset );
		addField( _boxTopOffset );

		addField( _sideMaterialPreference );
		addField( _drawerLeftSidePanel );
		addField( _drawerRightSidePanel );
		addField( _floorMaterialPreference );
		addField( _drawerFloorPanel );
		addField( _frontMaterialPreference );
		addField( _drawerFrontPanel );
		addField( _rearMaterialPreference );
		addField( _drawerRearPanel );
		addField( _foldedSideMaterialPreference );
		addField( _drawerFoldedSidePanel );

		addField( _partUsages );

		addField( _openDistance );
		addField( _maximumOpenDistance );
		addField( _openTransform );

		addField( _cdf1 );
		addField( _cdf2 );
		addField( _cdf3 );
		addField( _cdf4 );
		addField( _cdf5 );
		addField( _cdf6 );
		addField( _cdf7 );
		addField( _cdf8 );
		addField( _cdf9 );

		addField( _cdi1 );
		addField( _cdi2 );
		addField( _cdi3 );
		addField( _cdi4 );
		addField( _cdi5 );
		addField( _cdi6 );
		addField( _cdi7 );
		addField( _cdi8 );
		addField( _cdi9 );

		addField( _cds1 );
		addField( _cds2 );
		addField( _cds3 );
		addField( _cds4 );
		addField( _cds5 );
		addField( _cds6 );
		addField( _cds7 );
		addField( _cds8 );
		addField( _cds9 );

		addField( _options );
	}

	/**
	 * Initialize ROM-Object with given {@link RomModel} and optional parent
	 * {@link RomObject}.
	 *
	 * @param model  ROM model to which object belongs.
	 * @param parent (Optional) Reference to parent {@link RomObject}.
	 */
	public AbstractDrawer( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// A given parent's model takes precedence over the model argument.
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}


	@Override
	protected void check() throws RomException
	{
		super.check();

		// Checks run in this order and the first failure stops the rest, so a missing drawer
		// system is reported before any hardware or size problem.
		check_drawerSystem();
		check_drawerHardware();
		check_mountingDimensions();
		check_bodySize();
		check_widthDepthRatio();
		check_frontMass();
	}


	/**
	 * @return Front boundary of the depth available for the drawer.
	 */
	public abstract double getVoor();
	/**
	 * @return Rear boundary of the depth available for the drawer.
	 */
	public abstract double getAchter();

	/**
	 * Returns whether the drawer front is aligned with the va-inside of the kast top panel.
	 *
	 * @return <code>true</code> if the front panels aligned with the kast's cross panel's inside front;
	 * <code>false</code> if it is aligned with the kast's cross panel's inside backside.
	 */
	public abstract boolean isAanVoorkant();


	// -------- GLIDER FRONT offset ---------

	/**
	 * Returns the drawer's front offset.
	 *
	 * @return Distance the glider's own front is behind the kast top side's front.
	 */
	public double getGliderFrontOffset()
	{
		// Each getter returns the stored value unless it needs updating, in which case the derived
		// value is stored and returned; all similar getters below follow this pattern.
		return _gliderFrontOffset.needUpdate() ? _gliderFrontOffset.setDerived( deriveGliderFrontOffset() ) : _gliderFrontOffset.get();
	}

	/**
	 * @return Calculated drawer's front offset.
	 */
	public double deriveGliderFrontOffset()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		// Without a drawer system the offset is zero, so the glider spans the full available
		// depth.
		return drawerSystem != null ? drawerSystem.getGliderFrontOffset( this ) : 0.0;
	}

	// -------- GLIDER REAR offset ---------

	/**
	 * Returns the drawer's rear offset.
	 *
	 * @return Distance the glider's own rear is in front of the kast top side's rear.
	 */
	public double getGliderRearOffset()
	{
		return _gliderRearOffset.needUpdate() ? _gliderRearOffset.setDerived( deriveGliderRearOffset() ) : _gliderRearOffset.get();
	}

	/**
	 * @return Calculated drawer's rear offset.
	 */
	public double deriveGliderRearOffset()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getGliderRearOffset( this ) : 0.0;
	}


	/**
	 * @return Flag to indicate a product should be created.
	 */
	public boolean isCreateProduct()
	{
		return _createProduct.needUpdate() ? _createProduct.setDerived( deriveCreateProduct() ) : _createProduct.get();
	}

	/**
	 * @return Calculated flag to indicate a product should be created.
	 */
	public boolean deriveCreateProduct()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( drawerSystem != null ) && drawerSystem.isCreateProduct( this );
	}


	/**
	 * @return Flag to indicate the drawer kit should be kept with product if a product is enabled.
	 */
	public boolean isKeepDrawerKitWithProduct()
	{
		return _keepDrawerKitWithProduct.needUpdate() ? _keepDrawerKitWithProduct.setDerived( deriveKeepDrawerKitWithProduct() ) : _keepDrawerKitWithProduct.get();
	}

	/**
	 * @return Calculated flag to indicate the drawer kit should be kept with product if a product is enabled.
	 */
	public boolean deriveKeepDrawerKitWithProduct()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( drawerSystem != null ) && drawerSystem.isKeepDrawerKitWithProduct( this );
	}


	/**
	 * @return Flag to indicate the gliders should be kept with product if a product is enabled.
	 */
	public boolean isKeepGlidersWithProduct()
	{
		return _keepGlidersWithProduct.needUpdate() ? _keepGlidersWithProduct.setDerived( deriveKeepGlidersWithProduct() ) : _keepGlidersWithProduct.get();
	}

	/**
	 * @return Calculated flag to indicate the gliders should be kept with product if a product is enabled.
	 */
	public boolean deriveKeepGlidersWithProduct()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( drawerSystem != null ) && drawerSystem.isKeepGlidersWithProduct( this );
	}


	/**
	 * @return Flag to indicate the drawer front should be kept with product if a product is enabled.
	 */
	public boolean isKeepDrawerFrontWithDrawerProduct()
	{
		return _keepDrawerFrontWithDrawerProduct.needUpdate() ? _keepDrawerFrontWithDrawerProduct.setDerived( deriveKeepDrawerFrontWithDrawerProduct() ) : _keepDrawerFrontWithDrawerProduct.get();
	}

	/**
	 * @return Calculated flag to indicate the drawer front should be kept with product if a product is enabled.
	 */
	public boolean deriveKeepDrawerFrontWithDrawerProduct()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		// Only a front drawer system can keep the front with the drawer product, and only when a
		// product is created at all.
		return ( drawerSystem instanceof FrontDrawerSystem ) && isCreateProduct() && ( (FrontDrawerSystem)drawerSystem ).isKeepDrawerFrontWithDrawerProduct( this );
	}

	/**
	 * @return Product.
	 */
	public Product getProduct()
	{
		return _product.needUpdate() ? _product.setDerived( deriveProduct() ) : _product.get();
	}

	/**
	 * @return Calculated product.
	 */
	public Product deriveProduct()
	{
		// An existing drawer product is reused so its identity and state survive recalculation;
		// when no product is created the kast itself acts as the product.
		return isCreateProduct() ? ( _product.get() instanceof DrawerProduct ? _product.get() : new DrawerProduct( _model , this ) ) : getKast();
	}

	/**
	 * @return Product drawer to KCS.
	 */
	public Matrix3D getPartP2p()
	{
		return _partP2p.needUpdate() ? _partP2p.setDerived( derivePartP2p() ) : _partP2p.get();
	}

	/**
	 * @return Calculated product drawer to KCS.
	 */
	public Matrix3D derivePartP2p()
	{
		// With a separate drawer product the parts live in the product's own coordinates, so the
		// identity is used instead of the box placement.
		return isCreateProduct() ? IDENTITY : getBox2kcs();
	}

	/**
	 * @return Part visual to p2p.
	 */
	public Matrix3D getPartVisualP2p()
	{
		return _partVisualP2p.needUpdate() ? _partVisualP2p.setDerived( derivePartVisualP2p() ) : _partVisualP2p.get();
	}

	/**
	 * @return Calculated part visual to p2p.
	 */
	public Matrix3D derivePartVisualP2p()
	{
		// Without a separate drawer product the visual is the box placement followed by the open
		// transform, so an opened drawer is drawn moved out of the kast.
		return isCreateProduct() ? IDENTITY : getOpenTransform().multiply( getBox2kcs() );
	}

	/**
	 * @return Panel to generate borders for the drawer at the left. Also used as possible material solution.
	 */
	public abstract DesignPanel getLeftBorderPanel();

	/**
	 * @return Panel to generate borders for the drawer at the right. Also used as possible material solution.
	 */
	public abstract DesignPanel getRightBorderPanel();

	/**
	 * @return Name of drawer system to use.
	 */
	public abstract String getDrawerSystemName();

	/**
	 * @return Drawer system to use, may be <code>null</code>.
	 */
	public abstract @Nullable DrawerSystem getDrawerSystem();

	/**
	 * @return Flag that indicates this is an inner drawer.
	 */
	public abstract boolean isInnerDrawer();


	/**
	 * @return What to purchase for the drawer.
	 */
	public DrawerPurchaseMethod getPurchaseMethod()
	{
		return _purchaseMethod.needUpdate() ? _purchaseMethod.setDerived( derivePurchaseMethod() ) : _purchaseMethod.get();
	}

	/**
	 * @return Calculated what to purchase for the drawer.
	 */
	public DrawerPurchaseMethod derivePurchaseMethod()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		// Without a drawer system the purchase method defaults to SET.
		return drawerSystem != null ? drawerSystem.getPurchaseMethod( this ) : DrawerPurchaseMethod.SET;
	}

	/**
	 * @return Width of drawer.
	 */
	public double getWidth()
	{
		return _width.needUpdate() ? _width.setDerived( deriveWidth() ) : _width.get();
	}

	/**
	 * @return Calculated width of drawer.
	 */
	public double deriveWidth()
	{
		// The width is the full kast opening; the box is narrowed separately by the side offset.
		return getKcsX2() - getKcsX1();
	}

	/**
	 * @return Available depth for front side.
	 */
	public double getAvailableDepth()
	{
		return _availableDepth.needUpdate() ? _availableDepth.setDerived( deriveAvailableDepth() ) : _availableDepth.get();
	}

	/**
	 * @return Calculated available depth for front side.
	 */
	public double deriveAvailableDepth()
	{
		// With voor at 20 and achter at 540 the available depth is 520.
		return getAchter() - getVoor();
	}

	/**
	 * @return Available height of drawer.
	 */
	public double getAvailableHeight()
	{
		return _availableHeight.needUpdate() ? _availableHeight.setDerived( deriveAvailableHeight() ) : _availableHeight.get();
	}

	/**
	 * @return Calculated available height of drawer.
	 */
	public double deriveAvailableHeight()
	{
		return getKcsZ2() - getKcsZ1();
	}

	/**
	 * @return Depth of drawer.
	 */
	public double getDepth()
	{
		return _depth.needUpdate() ? _depth.setDerived( deriveDepth() ) : _depth.get();
	}

	/**
	 * @return Calculated depth of drawer.
	 */
	public double deriveDepth()
	{
		double result = 0.0;

		final DrawerSystem drawerSystem = getDrawerSystem();
		// A drawer system value overrides the hardware measure only when its own depth field is
		// not derived; otherwise the hardware article's "depth" measure is used.
		if ( ( drawerSystem != null ) && !drawerSystem._depth.isDerived() )
		{
			result = drawerSystem.getDepth( this );
		}
		else
		{
			final HardwareArticle drawerHardware = getDrawerHardware();
			result = ( drawerHardware != null ) ? drawerHardware.getMeasure( "depth" , 0.0 ) : 0.0;
		}

		// A zero or negative depth from the drawer system or hardware falls back to the full
		// available depth, so a drawer without a usable depth measure still fills the space
		// between voor and achter.
		if ( result <= 0.0 ) result = getAvailableDepth();
		return result;
	}

	/**
	 * @return Height of drawer.
	 */
	public abstract double getHeight();

	/**
	 * @return Maps from KCS to the drawer box.
	 */
	public Matrix3D getMcs2box()
	{
		return _mcs2box.needUpdate() ? _mcs2box.setDerived( deriveMcs2box() ) : _mcs2box.get();
	}

	/**
	 * @return Calculated mapping from KCS to the drawer box.
	 */
	public Matrix3D deriveMcs2box()
	{
		Matrix3D result = Matrix3D.IDENTITY;

		if ( isAanVoorkant() )
		{
			// Aligned with the front, the mapping is a pure translation by the difference between
			// the kast corner and the box corner, all three axes.
			result = result.set( 1.0 , 0.0 , 0.0 , getKcsX1() - getBoxX1() , 0.0 , 1.0 , 0.0 , getKcsY1() - getBoxY1() , 0.0 , 0.0 , 1.0 , getKcsZ1() - getBoxZ1() );
		}
		else
		{
			// Aligned with the rear, X and Y are negated so the box is turned a half turn about Z,
			// and the X2/Y2 corners are used instead of X1/Y1; Z keeps its direction and still
			// uses the bottom.
			result = result.set( -1.0 , 0.0 , 0.0 , getKcsX2() - getBoxX2() , 0.0 , -1.0 , 0.0 , getKcsY2() - getBoxY2() , 0.0 , 0.0 , 1.0 , getKcsZ1() - getBoxZ1() );
		}

		return result;
	}

	/**
	 * @return Maps from the drawer box to the KAST coordinate system.
	 */
	public Matrix3D getBox2kcs()
	{
		return _box2kcs.needUpdate() ? _box2kcs.setDerived( deriveBox2kcs() ) : _box2kcs.get();
	}

	/**
	 * @return Calculated mapping from the drawer box to the KAST coordinate system.
	 */
	public Matrix3D deriveBox2kcs()
	{
		Matrix3D result = Matrix3D.IDENTITY;

		if ( isAanVoorkant() )
		{
			result = result.set( 1.0 , 0.0 , 0.0 , getBoxX1() , 0.0 , 1.0 , 0.0 , getBoxY1() , 0.0 , 0.0 , 1.0 , getBoxZ1() );
		}
		else
		{
			// The rear case rotates about Z and places the box origin at the largest X and Y
			// corner, matching deriveMcs2box's choice of corners.
			result = result.set( -1.0 , 0.0 , 0.0 , getBoxX2() , 0.0 , -1.0 , 0.0 , getBoxY2() , 0.0 , 0.0 , 1.0 , getBoxZ1() );
		}

		return result;
	}

	/**
	 * @return Reference to drawer hardware article.
	 */
	public @Nullable HardwareArticle getDrawerHardware()
	{
		return _drawerHardware.needUpdate() ? _drawerHardware.setDerived( deriveDrawerHardware() ) : _drawerHardware.get();
	}

	/**
	 * @return Calculated reference to drawer hardware article.
	 */
	public @Nullable HardwareArticle deriveDrawerHardware()
	{
		HardwareArticle result = null;

		final DrawerSystem drawerSystem = getDrawerSystem();
		if ( drawerSystem != null )
		{
			final HardwareSelection hardwareSelection = _model.getExternalObject(HardwareSelection.class);
			// The depth passed for hardware selection is the available depth minus both glider
			// offsets, so with 500 available, 10 front offset and 5 rear offset the hardware is
			// chosen for a 485 deep run.
			result = hardwareSelection.getDrawer(
					drawerSystem,
					getWidth(),
					getAvailableDepth() - getGliderFrontOffset() - getGliderRearOffset(),
					getHeight()
			);
		}

		return result;
	}

	/**
	 * Sets the drawer hardware.
	 *
	 * @param drawerHardware drawer hardware.
	 */
	public void setDrawerHardware( final @Nullable HardwareArticle drawerHardware )
	{
		_drawerHardware.set( drawerHardware );
	}

	/**
	 * @return Drawer article to use.
	 */
	public @Nullable ArticleDSO getDrawerArticle()
	{
		return _drawerArticle.needUpdate() ? _drawerArticle.setDerived( deriveDrawerArticle() ) : _drawerArticle.get();
	}

	/**
	 * @return Calculated drawer article to use.
	 */
	public @Nullable ArticleDSO deriveDrawerArticle()
	{
		ArticleDSO result = null;

		final HardwareArticle drawerHardware = getDrawerHardware();
		if ( drawerHardware != null )
		{
			result = _drawerArticle.get();
			// The cached article is reused unless the hardware now points to another article ID,
			// which avoids a new external lookup on every recalculation.
			if ( ( result == null ) || ( result.getID() != drawerHardware.articleID ) ) result = _model.getExternalObject(ArticleDSO.class,drawerHardware.articleID);
		}

		return result;
	}

	/**
	 * @return Reference to hardware application table.
	 */
	public @Nullable DrawerHardwareApplication getDrawerHardwareApplication()
	{
		return _drawerHardwareApplication.needUpdate() ? _drawerHardwareApplication.setDerived( deriveDrawerHardwareApplication() ) : _drawerHardwareApplication.get();
	}

	/**
	 * @return Calculated reference to hardware application table.
	 */
	public @Nullable DrawerHardwareApplication deriveDrawerHardwareApplication()
	{
		DrawerHardwareApplication result = null;
		final HardwareArticle drawerHardware = getDrawerHardware();
		if ( drawerHardware != null )
		{
			// An existing application object is kept rather than rebuilt, so references to it stay
			// valid across recalculations; it becomes null once no hardware is selected.
			result = _drawerHardwareApplication.get();
			if ( result == null ) result = new DrawerHardwareApplication( _model , this );
		}

		return result;
	}

	/**
	 * @return Reference to hardware application for left drawer glider.
	 */
	public @Nullable DrawerGliderApplication getLeftDrawerGliderApplication()
	{
		return _leftDrawerGliderApplication.needUpdate() ? _leftDrawerGliderApplication.setDerived( deriveLeftDrawerGliderApplication() ) : _leftDrawerGliderApplication.get();
	}

	/**
	 * @return Calculated reference to left drawer glider application.
	 */
	public @Nullable DrawerGliderApplication deriveLeftDrawerGliderApplication()
	{
		DrawerGliderApplication result = null;
		final ArticleDSO drawerArticle = getDrawerArticle();
		// A left glider application exists only when the drawer article names a left glider; a
		// missing property counts as empty.
		if ( ( drawerArticle != null ) && !drawerArticle.getProperty( "gliderLeft" , "" ).equals( "" ) )
		{
			result = _leftDrawerGliderApplication.get();
			// The boolean selects the left glider; the existing instance is reused when present.
			if ( result == null ) result = new DrawerGliderApplication( _model , this , true );
		}

		return result;
	}

	/**
	 * @return Reference to hardware application for right drawer glider.
	 */
	public @Nullable DrawerGliderApplication getRightDrawerGliderApplication()
	{
		return _rightDrawerGliderApplication.needUpdate() ? _rightDrawerGliderApplication.setDerived( deriveRightDrawerGliderApplication() ) : _rightDrawerGliderApplication.get();
	}

	/**
	 * @return Calculated reference to right drawer glider application.
	 */
	public @Nullable DrawerGliderApplication deriveRightDrawerGliderApplication()
	{
		DrawerGliderApplication result = null;
		final ArticleDSO drawerArticle = getDrawerArticle();
		// Same rule as the left side: an empty or missing "gliderRight" property means no right
		// glider application.
		if ( ( drawerArticle != null ) && !drawerArticle.getProperty( "gliderRight" , "" ).equals( "" ) )
		{
			result = _rightDrawerGliderApplication.get();
			if ( result == null ) result = new DrawerGliderApplication( _model , this , false );
		}

		return result;
	}

	/**
	 * @return Drawer front panel.
	 */
	public abstract @Nullable DesignPanel getFrontPanel();


	/**
	 * @return Fixed material that can be used by the drawer system.
	 */
	public @Nullable Material getFixedMaterial()
	{
		return _fixedMaterial.needUpdate() ? _fixedMaterial.setDerived( deriveFixedMaterial() ) : _fixedMaterial.get();
	}

	/**
	 * @return Calculated fixed material that can be used by the drawer system.
	 */
	public @Nullable Material deriveFixedMaterial()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( drawerSystem == null ) ? null : drawerSystem.getFixedMaterial();
	}

	/**
	 * @return Fixed material #2 that can be used by the drawer system.
	 */
	public @Nullable Material getFixedMaterial2()
	{
		return _fixedMaterial2.needUpdate() ? _fixedMaterial2.setDerived( deriveFixedMaterial2() ) : _fixedMaterial2.get();
	}

	/**
	 * @return Calculated fixed material #2 that can be used by the drawer system.
	 */
	public @Nullable Material deriveFixedMaterial2()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( drawerSystem == null ) ? null : drawerSystem.getFixedMaterial2();
	}

	/**
	 * @return Fixed material #3 that can be used by the drawer system.
	 */
	public @Nullable Material getFixedMaterial3()
	{
		return _fixedMaterial3.needUpdate() ? _fixedMaterial3.setDerived( deriveFixedMaterial3() ) : _fixedMaterial3.get();
	}

	/**
	 * @return Calculated fixed material #3 that can be used by the drawer system.
	 */
	public @Nullable Material deriveFixedMaterial3()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( drawerSystem == null ) ? null : drawerSystem.getFixedMaterial3();
	}


	/**
	 * @return Box left (smallest X).
	 */
	public double getBoxX1()
	{
		return _boxX1.needUpdate() ? _boxX1.setDerived( deriveBoxX1() ) : _boxX1.get();
	}

	/**
	 * @return Calculated box left (smallest X).
	 */
	public double deriveBoxX1()
	{
		// The side offset is applied on both sides, so with kast X from 0 to 600 and an offset of
		// 13 the box runs from 13 to 587 and is 574 wide.
		return getKcsX1() + getBoxSideOffset();
	}

	/**
	 * @return Box right (largest X).
	 */
	public double getBoxX2()
	{
		return _boxX2.needUpdate() ? _boxX2.setDerived( deriveBoxX2() ) : _boxX2.get();
	}

	/**
	 * @return Calculated box right (largest X).
	 */
	public double deriveBoxX2()
	{
		return getKcsX2() - getBoxSideOffset();
	}

	/**
	 * @return Box width.
	 */
	public double getBoxWidth()
	{
		return _boxWidth.needUpdate() ? _boxWidth.setDerived( deriveBoxWidth() ) : _boxWidth.get();
	}

	/**
	 * @return Calculated box width.
	 */
	public double deriveBoxWidth()
	{
		return getBoxX2() - getBoxX1();
	}

	/**
	 * @return Box side offset.
	 */
	public double getBoxSideOffset()
	{
		return _boxSideOffset.needUpdate() ? _boxSideOffset.setDerived( deriveBoxSideOffset() ) : _boxSideOffset.get();
	}

	/**
	 * @return Calculated box side offset.
	 */
	public double deriveBoxSideOffset()
	{
		double result = 0.0;

		final DrawerSystem drawerSystem = getDrawerSystem();
		final HardwareArticle drawerHardware = getDrawerHardware();

		// The drawer system's value wins only when it is not derived there; otherwise the hardware
		// measure, defaulting to zero, is used, and zero leaves the box flush with the kast sides.
		if ( ( drawerSystem != null ) && ( !drawerSystem._boxSideOffset.isDerived() ) )
		{
			result = drawerSystem.getBoxSideOffset( this );
		}
		else if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "boxSideOffset" , result );
		}

		return result;
	}

	/**
	 * @return Box front (smallest Y).
	 */
	public double getBoxY1()
	{
		return _boxY1.needUpdate() ? _boxY1.setDerived( deriveBoxY1() ) : _boxY1.get();
	}

	/**
	 * @return Calculated box front (smallest Y).
	 */
	public double deriveBoxY1()
	{
		// Box front and rear derive from each other: when aligned with the front, the front is
		// fixed at the kast front and the rear follows from the depth; otherwise the rear is fixed
		// at the kast rear and the front follows. Both methods must test isAanVoorkant the same
		// way to avoid endless recursion.
		return isAanVoorkant() ? getKcsY1() : getBoxY2() - getBoxDepth();
	}

	/**
	 * @return Box rear (largest Y).
	 */
	public double getBoxY2()
	{
		return _boxY2.needUpdate() ? _boxY2.setDerived( deriveBoxY2() ) : _boxY2.get();
	}

	/**
	 * @return Calculated box rear (largest Y).
	 */
	public double deriveBoxY2()
	{
		// Mirror of deriveBoxY1; with a kast front at 0 and a box depth of 450 the rear is 450
		// when aligned with the front.
		return isAanVoorkant() ? getBoxY1() + getBoxDepth() : getKcsY2();
	}

	/**
	 * @return Box depth.
	 */
	public double getBoxDepth()
	{
		return _boxDepth.needUpdate() ? _boxDepth.setDerived( deriveBoxDepth() ) : _boxDepth.get();
	}

	/**
	 * @return Calculated box depth.
	 */
	public double deriveBoxDepth()
	{
		double result = 0.0;

		final DrawerSystem drawerSystem = getDrawerSystem();

		if ( ( drawerSystem != null ) && ( !drawerSystem._boxDepth.isDerived() ) )
		{
			result = drawerSystem.getBoxDepth( this );
		}
		else
		{
			// Without a fixed box depth from the drawer system, the box is the drawer depth
			// shortened by the rear offset, for example 500 minus 20 gives 480.
			result = getDepth() - getBoxRearOffset();
		}

		return result;
	}

	/**
	 * @return Box rear offset.
	 */
	public double getBoxRearOffset()
	{
		return _boxRearOffset.needUpdate() ? _boxRearOffset.setDerived( deriveBoxRearOffset() ) : _boxRearOffset.get();
	}

	/**
	 * @return Calculated box rear offset.
	 */
	public double deriveBoxRearOffset()
	{
		double result = 0.0;

		final DrawerSystem drawerSystem = getDrawerSystem();

		if ( ( drawerSystem != null ) && ( !drawerSystem._boxRearOffset.isDerived() ) )
		{
			result = drawerSystem.getBoxRearOffset( this );
		}
		else
		{
			final HardwareArticle drawerHardware = getDrawerHardware();
			// With no hardware the offset is zero, and a hardware article without this measure
			// also yields zero.
			result = ( drawerHardware != null ) ? drawerHardware.getMeasure( "boxRearOffset" , result ) : 0.0;
		}

		return result;
	}

	/**
	 * @return Box bottom (smallest Z).
	 */
	public double getBoxZ1()
	{
		return _boxZ1.needUpdate() ? _boxZ1.setDerived( deriveBoxZ1() ) : _boxZ1.get();
	}

	/**
	 * @return Calculated Box bottom (smallest Z).
	 */
	public double deriveBoxZ1()
	{
		// The box floor is raised above the kast bottom by the bottom offset; the box top in
		// deriveBoxZ2 is lowered from the kast top by the top offset.
		return getKcsZ1() + getBoxBottomOffset();
	}

	/**
	 * @return Box top (largest Z).
	 */
	public double getBoxZ2()
	{
		return _boxZ2.needUpdate() ? _boxZ2.setDerived( deriveBoxZ2() ) : _boxZ2.get();
	}

	/**
	 * @return Calculated box top (largest Z).
	 */
	public double deriveBoxZ2()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();

		// Box top and box height derive from each other, so each method must take the opposite
		// branch for the same condition; when the drawer system fixes the height, the top is
		// bottom plus height, otherwise the height is top minus bottom. Changing one condition
		// without the other recurses without end.
		if ( ( drawerSystem != null ) && ( !drawerSystem._boxHeight.isDerived() ) )
		{
			return getBoxZ1() + getBoxHeight();
		}

		return getKcsZ2() - getBoxTopOffset();
	}

	/**
	 * @return Box height.
	 */
	public double getBoxHeight()
	{
		return _boxHeight.needUpdate() ? _boxHeight.setDerived( deriveBoxHeight() ) : _boxHeight.get();
	}

	/**
	 * @return Calculated box height.
	 */
	public double deriveBoxHeight()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();

		// Must use the same condition as deriveBoxZ2 so that exactly one of the pair computes from
		// independent values.
		if ( ( drawerSystem != null ) && ( !drawerSystem._boxHeight.isDerived() ) )
		{
			return drawerSystem.getBoxHeight( this );
		}

		return getBoxZ2() - getBoxZ1();
	}

	/**
	 * @return Box bottom offset.
	 */
	public double getBoxBottomOffset()
	{
		return _boxBottomOffset.needUpdate() ? _boxBottomOffset.setDerived( deriveBoxBottomOffset() ) : _boxBottomOffset.get();
	}

	/**
	 * @return Calculated box bottom offset.
	 */
	public double deriveBoxBottomOffset()
	{
		double result = 0.0;

		final DrawerSystem drawerSystem = getDrawerSystem();

		if ( ( drawerSystem != null ) && ( !drawerSystem._boxBottomOffset.isDerived() ) )
		{
			result = drawerSystem.getBoxBottomOffset( this );
		}
		else
		{
			final HardwareArticle drawerHardware = getDrawerHardware();
			result = ( drawerHardware != null ) ? drawerHardware.getMeasure( "boxBottomOffset" , result ) : 0.0;
		}

		return result;
	}

	/**
	 * @return Offset between floor zero plane and own bottom.
	 */
	public double getBottomOffset()
	{
		return _bottomOffset.needUpdate() ? _bottomOffset.setDerived( deriveBottomOffset() ) : _bottomOffset.get();
	}

	/**
	 * @return Calculated offset between floor zero plane and own bottom.
	 */
	public double deriveBottomOffset()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getBottomOffset( this ) : 0.0;
	}

	/**
	 * @return Box top offset.
	 */
	public double getBoxTopOffset()
	{
		return _boxTopOffset.needUpdate() ? _boxTopOffset.setDerived( deriveBoxTopOffset() ) : _boxTopOffset.get();
	}

	/**
	 * @return Calculated box top offset.
	 */
	public double deriveBoxTopOffset()
	{
		double result = 0.0;

		final DrawerSystem drawerSystem = getDrawerSystem();

		if ( ( drawerSystem != null ) && ( !drawerSystem._boxTopOffset.isDerived() ) )
		{
			result = drawerSystem.getBoxTopOffset( this );
		}
		else
		{
			final HardwareArticle drawerHardware = getDrawerHardware();
			result = ( drawerHardware != null ) ? drawerHardware.getMeasure( "boxTopOffset" , result ) : 0.0;
		}

		return result;
	}

	/**
	 * @return Material preference of panels on the left and right sides of the drawer box.
	 */
	public String getSideMaterialPreference()
	{
		return _sideMaterialPreference.needUpdate() ? _sideMaterialPreference.setDerived( deriveSideMaterialPreference() ) : _sideMaterialPreference.get();
	}

	/**
	 * @return Calculated material preference of panels on the left and right sides of the drawer box.
	 */
	public String deriveSideMaterialPreference()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getSideMaterialPreference( this ) : "";
	}

	/**
	 * @return Left side panel.
	 */
	public @Nullable DrawerSidePanel getDrawerLeftSidePanel()
	{
		return _drawerLeftSidePanel.needUpdate() ? _drawerLeftSidePanel.setDerived( deriveDrawerLeftSidePanel() ) : _drawerLeftSidePanel.get();
	}

	/**
	 * @return Calculated left side panel.
	 */
	public @Nullable DrawerSidePanel deriveDrawerLeftSidePanel()
	{
		DrawerSidePanel result = null;

		// only when a side material preference exists, so there will be a panel according to the drawer system
		if ( !getSideMaterialPreference().equals( "" ) )
		{
			// The existing panel is reused; an empty preference means the drawer system wants no
			// such panel and the field becomes null.
			result = _drawerLeftSidePanel.get();
			if ( result == null )
			{
				result = new DrawerSidePanel( _model , this , true );
			}
		}

		return result;
	}

	/**
	 * @return Right side panel.
	 */
	public @Nullable DrawerSidePanel getDrawerRightSidePanel()
	{
		return _drawerRightSidePanel.needUpdate() ? _drawerRightSidePanel.setDerived( deriveDrawerRightSidePanel() ) : _drawerRightSidePanel.get();
	}

	/**
	 * @return Calculated right side panel.
	 */
	public @Nullable DrawerSidePanel deriveDrawerRightSidePanel()
	{
		DrawerSidePanel result = null;

		// only when a side material preference exists, so there will be a panel according to the drawer system
		if ( !getSideMaterialPreference().equals( "" ) )
		{
			result = _drawerRightSidePanel.get();
			if ( result == null )
			{
				result = new DrawerSidePanel( _model , this , false );
			}
		}

		return result;
	}

	/**
	 * @return Material preference of floor panels.
	 */
	public String getFloorMaterialPreference()
	{
		return _floorMaterialPreference.needUpdate() ? _floorMaterialPreference.setDerived( deriveFloorMaterialPreference() ) : _floorMaterialPreference.get();
	}

	/**
	 * @return Calculated material preference of floor panels.
	 */
	public String deriveFloorMaterialPreference()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getFloorMaterialPreference( this ) : "";
	}

	/**
	 * @return Floor panel.
	 */
	public @Nullable DrawerFloorPanel getDrawerFloorPanel()
	{
		return _drawerFloorPanel.needUpdate() ? _drawerFloorPanel.setDerived( deriveDrawerFloorPanel() ) : _drawerFloorPanel.get();
	}

	/**
	 * @return Calculated floor panel.
	 */
	public @Nullable DrawerFloorPanel deriveDrawerFloorPanel()
	{
		DrawerFloorPanel result = null;

		// only when a floor material preference exists, so there will be a panel according to the drawer system
		if ( !getFloorMaterialPreference().equals( "" ) )
		{
			result = _drawerFloorPanel.get();
			if ( result == null )
			{
				result = new DrawerFloorPanel( _model , this );
			}
		}

		return result;
	}

	/**
	 * @return Material preference of front panels.
	 */
	public String getFrontMaterialPreference()
	{
		return _frontMaterialPreference.needUpdate() ? _frontMaterialPreference.setDerived( deriveFrontMaterialPreference() ) : _frontMaterialPreference.get();
	}

	/**
	 * @return Calculated material preference of front panels.
	 */
	public String deriveFrontMaterialPreference()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getFrontMaterialPreference( this ) : "";
	}

	/**
	 * @return Front panel.
	 */
	public @Nullable DrawerFrontPanel getDrawerFrontPanel()
	{
		return _drawerFrontPanel.needUpdate() ? _drawerFrontPanel.setDerived( deriveDrawerFrontPanel() ) : _drawerFrontPanel.get();
	}

	/**
	 * @return Calculated front panel.
	 */
	public @Nullable DrawerFrontPanel deriveDrawerFrontPanel()
	{
		DrawerFrontPanel result = null;

		// only when a front material preference exists, so there will be a front according to the drawer system
		if ( !getFrontMaterialPreference().equals( "" ) )
		{
			result = _drawerFrontPanel.get();
			if ( result == null )
			{
				result = new DrawerFrontPanel( _model , this );
			}
		}

		return result;
	}

	/**
	 * @return Material preference of rear panels.
	 */
	public String getRearMaterialPreference()
	{
		return _rearMaterialPreference.needUpdate() ? _rearMaterialPreference.setDerived( deriveRearMaterialPreference() ) : _rearMaterialPreference.get();
	}

	/**
	 * @return Calculated material preference of rear panels.
	 */
	public String deriveRearMaterialPreference()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getRearMaterialPreference( this ) : "";
	}

	/**
	 * @return Rear panel.
	 */
	public @Nullable DrawerRearPanel getDrawerRearPanel()
	{
		return _drawerRearPanel.needUpdate() ? _drawerRearPanel.setDerived( deriveDrawerRearPanel() ) : _drawerRearPanel.get();
	}

	/**
	 * @return Calculated rear panel.
	 */
	public @Nullable DrawerRearPanel deriveDrawerRearPanel()
	{
		DrawerRearPanel result = null;

		// only when a rear material preference exists, so there will be a rear according to the drawer system
		if ( !getRearMaterialPreference().equals( "" ) )
		{
			result = _drawerRearPanel.get();
			if ( result == null )
			{
				result = new DrawerRearPanel( _model , this );
			}
		}

		return result;
	}

	/**
	 * @return Material preference of folded side panels.
	 */
	public String getFoldedSideMaterialPreference()
	{
		return _foldedSideMaterialPreference.needUpdate() ? _foldedSideMaterialPreference.setDerived( deriveFoldedSideMaterialPreference() ) : _foldedSideMaterialPreference.get();
	}

	/**
	 * @return Calculated material preference of folded side panels.
	 */
	public String deriveFoldedSideMaterialPreference()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getFoldedSideMaterialPreference( this ) : "";
	}

	/**
	 * @return Folded side panel.
	 */
	public @Nullable DrawerFoldedSidePanel getDrawerFoldedSidePanel()
	{
		return _drawerFoldedSidePanel.needUpdate() ? _drawerFoldedSidePanel.setDerived( deriveDrawerFoldedSidePanel() ) : _drawerFoldedSidePanel.get();
	}

	/**
	 * @return Calculated folded side panel.
	 */
	public @Nullable DrawerFoldedSidePanel deriveDrawerFoldedSidePanel()
	{
		DrawerFoldedSidePanel result = null;

		// only when a folded side material preference exists, so there will be a folded side according to the drawer system
		if ( !getFoldedSideMaterialPreference().equals( "" ) )
		{
			result = _drawerFoldedSidePanel.get();
			if ( result == null )
			{
				result = new DrawerFoldedSidePanel( _model , this );
			}
		}

		return result;
	}

	/**
	 * @return All part usages for the drawer. Includes optional parts.
	 */
	public AugmentedList<DrawerPartUsage> getPartUsages()
	{
		// Deriving fills the aggregation in place rather than returning a value, so the update is
		// marked done separately.
		if ( _partUsages.needUpdate() )
		{
			derivePartUsages();
			return _partUsages.updateDone();
		}
		return _partUsages;
	}

	/**
	 * Calculate part usages.
	 */
	public void derivePartUsages()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		if ( drawerSystem == null )
		{
			// Without a drawer system there are no parts, so all usages are removed.
			_partUsages.clear();
		}
		else
		{
			final AugmentedList<PartDefinition> drawerParts = drawerSystem.getParts();
			final AugmentedList<PartDefinition> gliderParts = drawerSystem.getGliderParts();
			final AugmentedList<PartDefinition> frontParts = drawerSystem.getFrontParts();

			final int numberOfDrawerParts = drawerParts.size();
			final int numberOfGliderParts = gliderParts.size();
			final int numberOfFrontParts = frontParts.size();

			// Part usages are laid out in one list in fixed order: box parts first, then glider
			// parts, then front parts. With 4 box, 2 glider and 3 front parts, indices 0 to 3 are
			// box, 4 and 5 glider, 6 to 8 front.
			final int frontPartsIndex = ( numberOfDrawerParts + numberOfGliderParts );
			final int numberOfParts = ( frontPartsIndex + numberOfFrontParts );
			// Setting the length keeps existing usages at the same index so they can be updated in
			// place; extra entries beyond the new length are dropped.
			_partUsages.setLength( numberOfParts );

			for ( int i = 0 ; i < numberOfParts ; i++ )
			{
				DrawerPartType drawerPartType = DrawerPartType.BOX;
				PartDefinition part = null;

				if ( i < numberOfDrawerParts )
				{
					drawerPartType = DrawerPartType.BOX;
					part = drawerParts.get( i );
				}
				else if ( i < frontPartsIndex )
				{
					drawerPartType = DrawerPartType.GLIDER;
					part = gliderParts.get( i - numberOfDrawerParts );
				}
				else
				{
					drawerPartType = DrawerPartType.FRONT;
					part = frontParts.get( i - frontPartsIndex );
				}

				// An existing usage is retargeted to the new part and type instead of being
				// replaced, so objects referring to it stay attached.
				DrawerPartUsage partUsage = _partUsages.get( i );
				if ( partUsage == null )
				{
					_partUsages.set( i , new DrawerPartUsage( _model , this , part , drawerPartType ) );
				}
				else
				{
					partUsage._part.set( part );
					partUsage._drawerPartType.set( drawerPartType );
				}
			}
		}
	}


	/**
	 * @return Standard open distance.
	 */
	public double getOpenDistance()
	{
		return _openDistance.needUpdate() ? _openDistance.setDerived( deriveOpenDistance() ) : _openDistance.get();
	}

	/**
	 * @return Calculated standard open distance.
	 */
	public double deriveOpenDistance()
	{
		return 0.0;
	}

	/**
	 * @param openDistance Standard open distance.
	 */
	public void setOpenDistance( final double openDistance )
	{
		_openDistance.set( openDistance );
	}

	/**
	 * @return Maximum open distance of drawer.
	 */
	public double getMaximumOpenDistance()
	{
		return _maximumOpenDistance.needUpdate() ? _maximumOpenDistance.setDerived( deriveMaximumOpenDistance() ) : _maximumOpenDistance.get();
	}

	/**
	 * @return Calculated maximum open distance of drawer.
	 */
	public double deriveMaximumOpenDistance()
	{
		// Without hardware, or when the hardware has no such measure, the drawer may open as far
		// as its box is deep.
		return getDrawerHardware() == null ? getBoxDepth() : getDrawerHardware().getMeasure( "maximumOpenDistance" , getBoxDepth() );
	}

	/**
	 * @return Transformation matrix to the open distance.
	 */
	public Matrix3D getOpenTransform()
	{
		return _openTransform.needUpdate() ? _openTransform.setDerived( deriveOpenTransform() ) : _openTransform.get();
	}

	/**
	 * @return Calculated transformation matrix to the open distance.
	 */
	public Matrix3D deriveOpenTransform()
	{
		// The drawer slides along Y toward the front, which is negative Y when aligned with the
		// front and positive Y when the box is turned around.
		return new Matrix3D( 1.0 , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 , isAanVoorkant() ? -getOpenDistance() : getOpenDistance() , 0.0 , 0.0 , 1.0 , 0.0 );
	}



	/**
	 * Custom derived values all default to zero or an empty string without a drawer system.
	 */
	public double getCdf1()
	{
		return _cdf1.needUpdate() ? _cdf1.setDerived( deriveCdf1() ) : _cdf1.get();
	}
	public double deriveCdf1()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf1( this ) : 0.0;
	}
	public double getCdf2()
	{
		return _cdf2.needUpdate() ? _cdf2.setDerived( deriveCdf2() ) : _cdf2.get();
	}
	public double deriveCdf2()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf2( this ) : 0.0;
	}
	public double getCdf3()
	{
		return _cdf3.needUpdate() ? _cdf3.setDerived( deriveCdf3() ) : _cdf3.get();
	}
	public double deriveCdf3()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf3( this ) : 0.0;
	}
	public double getCdf4()
	{
		return _cdf4.needUpdate() ? _cdf4.setDerived( deriveCdf4() ) : _cdf4.get();
	}
	public double deriveCdf4()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf4( this ) : 0.0;
	}
	public double getCdf5()
	{
		return _cdf5.needUpdate() ? _cdf5.setDerived( deriveCdf5() ) : _cdf5.get();
	}
	public double deriveCdf5()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf5( this ) : 0.0;
	}
	public double getCdf6()
	{
		return _cdf6.needUpdate() ? _cdf6.setDerived( deriveCdf6() ) : _cdf6.get();
	}
	public double deriveCdf6()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf6( this ) : 0.0;
	}
	public double getCdf7()
	{
		return _cdf7.needUpdate() ? _cdf7.setDerived( deriveCdf7() ) : _cdf7.get();
	}
	public double deriveCdf7()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf7( this ) : 0.0;
	}
	public double getCdf8()
	{
		return _cdf8.needUpdate() ? _cdf8.setDerived( deriveCdf8() ) : _cdf8.get();
	}
	public double deriveCdf8()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf8( this ) : 0.0;
	}
	public double getCdf9()
	{
		return _cdf9.needUpdate() ? _cdf9.setDerived( deriveCdf9() ) : _cdf9.get();
	}
	public double deriveCdf9()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdf9( this ) : 0.0;
	}


	public int getCdi1()
	{
		return _cdi1.needUpdate() ? _cdi1.setDerived( deriveCdi1() ) : _cdi1.get();
	}
	public int deriveCdi1()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi1( this ) : 0;
	}
	public int getCdi2()
	{
		return _cdi2.needUpdate() ? _cdi2.setDerived( deriveCdi2() ) : _cdi2.get();
	}
	public int deriveCdi2()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi2( this ) : 0;
	}
	public int getCdi3()
	{
		return _cdi3.needUpdate() ? _cdi3.setDerived( deriveCdi3() ) : _cdi3.get();
	}
	public int deriveCdi3()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi3( this ) : 0;
	}
	public int getCdi4()
	{
		return _cdi4.needUpdate() ? _cdi4.setDerived( deriveCdi4() ) : _cdi4.get();
	}
	public int deriveCdi4()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi4( this ) : 0;
	}
	public int getCdi5()
	{
		return _cdi5.needUpdate() ? _cdi5.setDerived( deriveCdi5() ) : _cdi5.get();
	}
	public int deriveCdi5()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi5( this ) : 0;
	}
	public int getCdi6()
	{
		return _cdi6.needUpdate() ? _cdi6.setDerived( deriveCdi6() ) : _cdi6.get();
	}
	public int deriveCdi6()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi6( this ) : 0;
	}
	public int getCdi7()
	{
		return _cdi7.needUpdate() ? _cdi7.setDerived( deriveCdi7() ) : _cdi7.get();
	}
	public int deriveCdi7()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi7( this ) : 0;
	}
	public int getCdi8()
	{
		return _cdi8.needUpdate() ? _cdi8.setDerived( deriveCdi8() ) : _cdi8.get();
	}
	public int deriveCdi8()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi8( this ) : 0;
	}
	public int getCdi9()
	{
		return _cdi9.needUpdate() ? _cdi9.setDerived( deriveCdi9() ) : _cdi9.get();
	}
	public int deriveCdi9()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCdi9( this ) : 0;
	}

	public String getCds1()
	{
		return _cds1.needUpdate() ? _cds1.setDerived( deriveCds1() ) : _cds1.get();
	}
	public String deriveCds1()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds1( this ) : "";
	}
	public String getCds2()
	{
		return _cds2.needUpdate() ? _cds2.setDerived( deriveCds2() ) : _cds2.get();
	}
	public String deriveCds2()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds2( this ) : "";
	}
	public String getCds3()
	{
		return _cds3.needUpdate() ? _cds3.setDerived( deriveCds3() ) : _cds3.get();
	}
	public String deriveCds3()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds3( this ) : "";
	}
	public String getCds4()
	{
		return _cds4.needUpdate() ? _cds4.setDerived( deriveCds4() ) : _cds4.get();
	}
	public String deriveCds4()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds4( this ) : "";
	}
	public String getCds5()
	{
		return _cds5.needUpdate() ? _cds5.setDerived( deriveCds5() ) : _cds5.get();
	}
	public String deriveCds5()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds5( this ) : "";
	}
	public String getCds6()
	{
		return _cds6.needUpdate() ? _cds6.setDerived( deriveCds6() ) : _cds6.get();
	}
	public String deriveCds6()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds6( this ) : "";
	}
	public String getCds7()
	{
		return _cds7.needUpdate() ? _cds7.setDerived( deriveCds7() ) : _cds7.get();
	}
	public String deriveCds7()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds7( this ) : "";
	}
	public String getCds8()
	{
		return _cds8.needUpdate() ? _cds8.setDerived( deriveCds8() ) : _cds8.get();
	}
	public String deriveCds8()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds8( this ) : "";
	}
	public String getCds9()
	{
		return _cds9.needUpdate() ? _cds9.setDerived( deriveCds9() ) : _cds9.get();
	}
	public String deriveCds9()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return drawerSystem != null ? drawerSystem.getCds9( this ) : "";
	}

	/**
	 * @return Drawer options.
	 */
	public OptionSupport getOptions() { return _options.needUpdate() ? _options.setDerived( deriveOptions() ) : _options.get(); }

	/**
	 * @return Calculated drawer options.
	 */
	public OptionSupport deriveOptions()
	{
		// The option holder is reused between recalculations so configured option values are not
		// lost.
		OptionSupport result = _options.get();
		if ( result == null ) result = new OptionSupport( _model, null );

		final DrawerSystem drawerSystem = getDrawerSystem();
		if ( drawerSystem != null )
		{
			final Kast kast = getKast();
			// Defaults come from the kast when this drawer system is the kast's default front or
			// inner drawer system; otherwise, or with no kast, the drawer system's own defaults
			// apply.
			result.update( drawerSystem.getName(), kast == null ? drawerSystem.getDefaultOptions() : drawerSystem == kast.getDefaultFrontDrawerSystem() ? kast.getDefaultFrontDrawerSystemOptions() : drawerSystem == kast.getDefaultInnerDrawerSystem() ? kast.getDefaultInnerDrawerSystemOptions() : drawerSystem.getDefaultOptions() );
		}
		else
		{
			// Without a drawer system the options are reset under an empty system name.
			result.update( "", null );
		}

		return result;
	}


	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );

	}



	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case GLIDER_FRONT_OFFSET:                   return getGliderFrontOffset();
			case GLIDER_REAR_OFFSET:                    return getGliderRearOffset();
			case CREATE_PRODUCT:                        return isCreateProduct();
			case KEEP_DRAWER_KIT_WITH_PRODUCT:          return isKeepDrawerKitWithProduct();
			case KEEP_GLIDERS_WITH_PRODUCT:             return isKeepGlidersWithProduct();
			case KEEP_DRAWER_FRONT_WITH_DRAWER_PRODUCT: return isKeepDrawerFrontWithDrawerProduct();
			case PRODUCT:                               return getProduct();
			case PART_P2P:                              return getPartP2p();
			case PART_VISUAL_P2P:                       return getPartVisualP2p();
			case PURCHASE_METHOD:                       return getPurchaseMethod();
			case WIDTH:                                 return getWidth();
			case AVAILABLE_DEPTH:                       return getAvailableDepth();
			case AVAILABLE_HEIGHT:                      return getAvailableHeight();
			case DEPTH:                                 return getDepth();
			case MCS2BOX:                               return getMcs2box();
			case BOX2KCS:                               return getBox2kcs();
			case DRAWER_HARDWARE:                       return getDrawerHardware();
			case DRAWER_ARTICLE:                        return getDrawerArticle();
			case DRAWER_HARDWARE_APPLICATION:           return getDrawerHardwareApplication();
			case LEFT_DRAWER_GLIDER_APPLICATION:        return getLeftDrawerGliderApplication();
			case RIGHT_DRAWER_GLIDER_APPLICATION:       return getRightDrawerGliderApplication();
			case FIXED_MATERIAL:                        return getFixedMaterial();
			case FIXED_MATERIAL2:                       return getFixedMaterial2();
			case FIXED_MATERIAL3:                       return getFixedMaterial3();
			case BOX_X1:                                return getBoxX1();
			case BOX_X2:                                return getBoxX2();
			case BOX_WIDTH:                             return getBoxWidth();
			case BOX_SIDE_OFFSET:                       return getBoxSideOffset();
			case BOX_Y1:                                return getBoxY1();
			case BOX_Y2:                                return getBoxY2();
			case BOX_DEPTH:                             return getBoxDepth();
			case BOX_REAR_OFFSET:                       return getBoxRearOffset();
			case BOX_Z1:                                return getBoxZ1();
			case BOX_Z2:                                return getBoxZ2();
			case BOX_HEIGHT:                            return getBoxHeight();
			case BOX_BOTTOM_OFFSET:                     return getBoxBottomOffset();
			case BOTTOM_OFFSET:                         return getBottomOffset();
			case BOX_TOP_OFFSET:                        return getBoxTopOffset();
			case SIDE_MATERIAL_PREFERENCE:              return getSideMaterialPreference();
			case DRAWER_LEFT_SIDE_PANEL:                return getDrawerLeftSidePanel();
			case DRAWER_RIGHT_SIDE_PANEL:               return getDrawerRightSidePanel();
			case FLOOR_MATERIAL_PREFERENCE:             return getFloorMaterialPreference();
			case DRAWER_FLOOR_PANEL:                    return getDrawerFloorPanel();
			case FRONT_MATERIAL_PREFERENCE:             return getFrontMaterialPreference();
			case DRAWER_FRONT_PANEL:                    return getDrawerFrontPanel();
			case REAR_MATERIAL_PREFERENCE:              return getRearMaterialPreference();
			case DRAWER_REAR_PANEL:                     return getDrawerRearPanel();
			case FOLDED_SIDE_MATERIAL_PREFERENCE:       return getFoldedSideMaterialPreference();
			case DRAWER_FOLDED_SIDE_PANEL:              return getDrawerFoldedSidePanel();
			case PART_USAGES:                           return getPartUsages();
			case OPEN_DISTANCE:                         return getOpenDistance();
			case MAXIMUM_OPEN_DISTANCE:                 return getMaximumOpenDistance();
			case OPEN_TRANSFORM:                        return getOpenTransform();
			case CDF1:                                  return getCdf1();
			case CDF2:                                  return getCdf2();
			case CDF3:                                  return getCdf3();
			case CDF4:                                  return getCdf4();
			case CDF5:                                  return getCdf5();
			case CDF6:                                  return getCdf6();
			case CDF7:                                  return getCdf7();
			case CDF8:                                  return getCdf8();
			case CDF9:                                  return getCdf9();
			case CDI1:                                  return getCdi1();
			case CDI2:                                  return getCdi2();
			case CDI3:                                  return getCdi3();
			case CDI4:                                  return getCdi4();
			case CDI5:                                  return getCdi5();
			case CDI6:                                  return getCdi6();
			case CDI7:                                  return getCdi7();
			case CDI8:                                  return getCdi8();
			case CDI9:                                  return getCdi9();
			case CDS1:                                  return getCds1();
			case CDS2:                                  return getCds2();
			case CDS3:                                  return getCds3();
			case CDS4:                                  return getCds4();
			case CDS5:                                  return getCds5();
			case CDS6:                                  return getCds6();
			case CDS7:                                  return getCds7();
			case CDS8:                                  return getCds8();
			case CDS9:                                  return getCds9();
			case OPTIONS:                               return getOptions();

			default:                                    return super.getFieldValue( fieldName );
		}
	}


	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final @Nullable Class< ? extends T > filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Following the getters derives each referenced object before collecting it; null
		// references are passed on as they are.
		getReferencedObjects( result , visited , filter , getProduct() );
		getReferencedObjects( result , visited , filter , getDrawerHardwareApplication() );
		getReferencedObjects( result , visited , filter , getLeftDrawerGliderApplication() );
		getReferencedObjects( result , visited , filter , getRightDrawerGliderApplication() );
		getReferencedObjects( result , visited , filter , getFixedMaterial() );
		getReferencedObjects( result , visited , filter , getFixedMaterial2() );
		getReferencedObjects( result , visited , filter , getFixedMaterial3() );

		getReferencedObjects( result , visited , filter , getDrawerLeftSidePanel() );
		getReferencedObjects( result , visited , filter , getDrawerRightSidePanel() );
		getReferencedObjects( result , visited , filter , getDrawerFloorPanel() );
		getReferencedObjects( result , visited , filter , getDrawerFrontPanel() );
		getReferencedObjects( result , visited , filter , getDrawerRearPanel() );
		getReferencedObjects( result , visited , filter , getDrawerFoldedSidePanel() );

		getReferencedObjects( result , visited , filter , getPartUsages() );

		getReferencedObjects( result , visited , filter , getOptions() );
	}


	/**
	 * Update the supplied list with the left and right border panels.
	 *
	 * @param panels List to add the panels to.
	 */
	public abstract void getBorderPanelsLeftRight( final AugmentedList< DesignPanel > panels );


	/**
	 * Get a material for the specified material preference. When the specified
	 * previous result is specified, and the material is one of the instances of
	 * that material, the previous result is returned.
	 *
	 * @param previousResult     Material previously determined for the part; <code>null</code> when no previous result has been supplied.
	 * @param materialPreference Material preference. Can be one of: <ul>
	 *                               <li>"drawerFront" for (the main material of) the front panel of the drawer;</li>
	 *                               <li>"drawerSides" for the material of the border panels on the sides of the drawer;</li>
	 *                               <li>"fixed", "fixed2" or "fixed3" for the fixed materials of the drawer system;</li>
	 *                               <li>any other preference, which is looked up in the kast.</li>
	 *                           </ul>
	 *                           If nothing suitable is found, the kast's main material is used.
	 * @param maxThickness       Maximum thickness of the material to be used; useful when using material from the drawer fronts as the material for the other parts.
	 *
	 * @return Material for the part; <code>null</code> if no suitable material was found.
	 */
	public Material getPanelMaterial( final Material previousResult , final String materialPreference , final double maxThickness )
	{
		// Sources are tried in order and the first match wins: drawer front, side border panels,
		// fixed materials, the named kast material, then the kast main material.
		Material result = null;

		// When the preferred material is the drawerFront, try to get its front panel material first
		if ( materialPreference.equals( "drawerFront" ) )
		{
			final DesignPanel frontPanel = getFrontPanel();
			if ( frontPanel != null )
			{
				final Material frontMaterial = frontPanel.getMaterial();
				// A maximum thickness below 1 means no limit; otherwise a material thicker than
				// the limit is skipped and the next source is tried.
				if ( ( maxThickness < 1.0 ) || ( frontMaterial.getTotalThickness() <= maxThickness ) )
				{
					result = frontMaterial;
				}
			}
		}

		// deal with drawerFront and drawerSides
		if ( result == null )
		{
			// "drawerFront" also falls through to the side border panels when the front panel is
			// missing or too thick; the first side material within the limit is taken.
			if ( ( materialPreference.equals( "drawerFront" ) ) || ( materialPreference.equals( "drawerSides" ) ) )
			{
				// Get list of side materials from drawer
				final AugmentedList< DesignPanel > sidePanels = new AugmentedArrayList<>();
				getBorderPanelsLeftRight( sidePanels );

				for ( final DesignPanel sidePanel : sidePanels )
				{
					final Material sideMaterial = sidePanel.getMaterial();
					if ( ( maxThickness < 1.0 ) || ( sideMaterial.getTotalThickness() <= maxThickness ) )
					{
						result = sideMaterial;
						break;
					}
				}
			}
		}

		// Deal with the fixed materials
		if ( result == null )
		{
			if ( materialPreference.equals( "fixed" ) )
			{
				result = getFixedMaterial();
			}
			else if ( materialPreference.equals( "fixed2" ) )
			{
				result = getFixedMaterial2();
			}
			else if ( materialPreference.equals( "fixed3" ) )
			{
				result = getFixedMaterial3();
			}

			// Copy the material for the panel
			if ( result != null )
			{
				// If the previous result is equal in properties, keep that instance, this for easier layering and interpretation
				if ( ( previousResult != null ) && result.sameAs( previousResult ) )
				{
					result = previousResult;
				}
				else
				{
					result = result.copy( this );
				}
			}
		}

		// Deal with a material preference that is connected to the kast and is smaller in thickness than the max
		if ( result == null )
		{
			final Kast kast = getKast();
			// A preference naming a kast material is used only within the thickness limit; with no
			// kast this step and the "main" fallback both yield nothing.
			final Material material = kast == null ? null : kast.getMaterial( materialPreference );
			if ( material != null )
			{
				if ( ( maxThickness < 1.0 ) || ( material.getTotalThickness() <= maxThickness ) )
				{
					result = material;
				}
			}
		}

		// Get the main material if nothing else was found yet
		if ( result == null )
		{
			final Kast kast = getKast();
			// Last resort is the kast's "main" material, still subject to the thickness limit, so
			// the result can be null.
			final Material material = kast == null ? null : kast.getMaterial( "main" );
			if ( material != null )
			{
				if ( ( maxThickness < 1.0 ) || ( material.getTotalThickness() <= maxThickness ) )
				{
					result = material;
				}
			}
		}

		return result;
	}


	/**
	 * Generate materialRequirements for this drawer
	 *
	 * @param requirements      material requirements to be appended to
	 * @param keepBoxParts      flag indicating the box parts of the drawer should be kept with the drawer
	 * @param keepGliderParts   flag indicating the glider parts should be kept with the drawer
	 * @param keepFrontParts    flag indicating the front parts of the drawer should be kept with the drawer
	 */
	public void generateMaterialRequirements( final AugmentedList< MaterialRequirement > requirements, final boolean keepBoxParts, final boolean keepGliderParts, final boolean keepFrontParts )
	{
		// With all three flags false the part usages are not even created.
		if ( keepBoxParts || keepGliderParts || keepFrontParts )
		{
			// must be called since it will create the part usages automatically
			for ( final DrawerPartUsage partUsage : getPartUsages() )
			{
				final DrawerPartType type = partUsage.getDrawerPartType();
				// A part type other than box, glider or front is never included.
				if ( ( type == DrawerPartUsage.DrawerPartType.BOX ? keepBoxParts : type == DrawerPartUsage.DrawerPartType.GLIDER ? keepGliderParts : type == DrawerPartUsage.DrawerPartType.FRONT ? keepFrontParts : false ) )
				{
					final MaterialRequirement requirement = partUsage.getMaterialRequirement();
					if ( requirement != null ) requirements.add( requirement );
				}
			}
		}
	}


	public void accept( final Visitor visitor )
	{
		final Product product = getProduct();
		// With a separate drawer product, box parts go with the product and are not sent here;
		// gliders and front are sent here only when they are not kept with the product.
		// acceptDrawerVisitor sends the complementary set, so every part is visited once.
		if ( product instanceof DrawerProduct )
		{
			if ( visitor.isInterestedInProductRecursion() )
			{
				product.accept( visitor );
			}
			else
			{
				visitor.visitProduct( product );
			}

			// accept the parts based on whether a product is kept in the kast
			acceptPartsVisitor( visitor, false, !isKeepGlidersWithProduct(), !isKeepDrawerFrontWithDrawerProduct() );
		}
		else
		{
			// accept the indivdual parts always
			acceptPartsVisitor( visitor, true, true, true );
		}

		if ( visitor.isInterestedInHardware() )
		{
			// send the hardware application(s)
			boolean createProduct = isCreateProduct();
			// The drawer kit hardware is sent from the kast unless it travels with a created
			// product, mirroring acceptDrawerVisitor.
			if ( !createProduct || !isKeepDrawerKitWithProduct() )
			{
				final HardwareApplication hardwareApplication = getDrawerHardwareApplication();
				if ( hardwareApplication != null ) visitor.visitHardwareApplication( hardwareApplication );
			}

			// Glider hardware follows the same split as the glider parts.
			if ( !createProduct || !isKeepGlidersWithProduct() )
			{
				HardwareApplication hardwareApplication = getLeftDrawerGliderApplication();
				if ( hardwareApplication != null ) visitor.visitHardwareApplication( hardwareApplication );
				hardwareApplication = getRightDrawerGliderApplication();
				if ( hardwareApplication != null ) visitor.visitHardwareApplication( hardwareApplication );
			}
		}
	}


	/**
	 * Send the drawer to the supplied visitor (and it's parts, if needed).
	 *
	 * @param visitor Accepting visitor.
	 */
	public void acceptDrawerVisitor( final Visitor visitor )
	{
		// Counterpart of accept for the drawer product: box parts always, gliders and front only
		// when kept with the product.
		acceptPartsVisitor( visitor, true, isKeepGlidersWithProduct(), isKeepDrawerFrontWithDrawerProduct() );

		if ( visitor.isInterestedInHardware() )
		{
			// send the hardware application(s)
			if ( isKeepDrawerKitWithProduct() )
			{
				final HardwareApplication hardwareApplication = getDrawerHardwareApplication();
				if ( hardwareApplication != null ) visitor.visitHardwareApplication( hardwareApplication );
			}

			if ( isKeepGlidersWithProduct() )
			{
				HardwareApplication hardwareApplication = getLeftDrawerGliderApplication();
				if ( hardwareApplication != null ) visitor.visitHardwareApplication( hardwareApplication );
				hardwareApplication = getRightDrawerGliderApplication();
				if ( hardwareApplication != null ) visitor.visitHardwareApplication( hardwareApplication );
			}
		}
	}


	/**
	 * Accept all/specific parts by the specified parts visitor.
	 *
	 * @param visitor     Visitor to send parts to.
	 * @param keepBoxParts flag indicating the box parts of the drawer should be kept with the drawer
	 * @param keepGliderParts  flag indicating the glider parts should be kept with the drawer
	 * @param keepFrontParts   flag indicating the front parts of the drawer should be kept with the drawer
	 */
	public void acceptPartsVisitor( final Visitor visitor, final boolean keepBoxParts, final boolean keepGliderParts, final boolean keepFrontParts )
	{
		if ( keepBoxParts || keepGliderParts || keepFrontParts )
		{
			
			// The box panels are sent only with the box parts, before the part usages.
			if ( keepBoxParts )
			{
				// send all the panels if also the box parts must be sent
				DesignPanel panel = getDrawerLeftSidePanel();
				if ( panel != null ) panel.accept( visitor );
				panel = getDrawerRightSidePanel();
				if ( panel != null ) panel.accept( visitor );
				panel = getDrawerFoldedSidePanel();
				if ( panel != null ) panel.accept( visitor );
				panel = getDrawerFloorPanel();
				if ( panel != null ) panel.accept( visitor );
				panel = getDrawerFrontPanel();
				if ( panel != null ) panel.accept( visitor );
				panel = getDrawerRearPanel();
				if ( panel != null ) panel.accept( visitor );
			}

			// must be called since it will create the part usages automatically
			for ( final DrawerPartUsage partUsage : getPartUsages() )
			{
				final DrawerPartType type = partUsage.getDrawerPartType();
				if ( ( type == DrawerPartUsage.DrawerPartType.BOX ? keepBoxParts : type == DrawerPartUsage.DrawerPartType.GLIDER ? keepGliderParts : type == DrawerPartUsage.DrawerPartType.FRONT ? keepFrontParts : false ) )
				{
					partUsage.accept( visitor );
				}
			}
		}
	}


	/**
	 * Get panel in kast with the given reference.
	 *
	 * @param name Name of panel to get design panel of.
	 *
	 * @return Panel matching the name; <code>null</code> if no matching panel could be found.
	 */
	public @Nullable DesignPanel getPanel( final String name )
	{
		DesignPanel result = null;

		if ( name.equals( "drawerFloor" ) )
			result = getDrawerFloorPanel();
		else if ( name.equals( "drawerFront" ) )
			result = getDrawerFrontPanel();
		else if ( name.equals( "drawerRear" ) )
			result = getDrawerRearPanel();
		else if ( name.equals( "drawerLeftSide" ) )
			result = getDrawerLeftSidePanel();
		else if ( name.equals( "drawerRightSide" ) )
			result = getDrawerRightSidePanel();
		else if ( name.equals( "frontPanel" ) )
			result = getFrontPanel();
		else if ( name.equals( "leftBorder" ) )
			result = isAanVoorkant() ? getLeftBorderPanel() : getRightBorderPanel();
		else if ( name.equals( "rightBorder" ) )
			result = isAanVoorkant() ? getRightBorderPanel() : getLeftBorderPanel();

		return result;
	}


	/**
	 * @return All the possible {@link Option options} available for configuring this drawer.
	 */
	public AugmentedList< Option > getOptionDefinitions()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		// Without a drawer system an empty list is returned, never null.
		return ( drawerSystem == null ) ? new AugmentedArrayList< Option >() : drawerSystem.getDrawerOptions();
	}


	/**
	 * Returns the option that has the specified name as it was configured for this drawer.
	 *
	 * @see #hasOption
	 * @param name The name of the option to look for.
	 * @return The value of specified option, returns empty String if not found.
	 */
	public String getOption( final String name )
	{
		return getOptions().getOption( name, this );
	}


	/**
	 * Check whether an option with the specified name has been configured for this drawer.
	 *
	 * @see #getOption
	 * @param name The name of the option to look for.
	 * @return <code>true</code> if the option named <code>name</code> was configured for this drawer having any value(s); <code>false</code> if this drawer has no such option.
	 */
	public boolean hasOption( final String name )
	{
		return getOptions().hasOption( name, this );
	}


	/**
	 * Check whether an option with the specified name has been configured for this drawer.
	 *
	 * @see #getOption
	 * @param optionName Name of the option.
	 * @param valueName  Name of the value for the option.
	 * @return <code>true</code> if the option named <code>name</code> was configured for this drawer having the same value <code>valueName</code>; <code>false</code> if this drawer has no such option.
	 */
	public boolean hasOption( final String optionName , final String valueName )
	{
		return getOptions().hasOption( optionName, valueName, this );
	}


	/**
	 * Returns the option that has the specified name as it was configured for
	 * this drawer.
	 *
	 * @see #hasOption
	 * @param name The name of the option to look for.
	 * @return The integer value of specified option, returns 0 if not found.
	 */
	public int getIntOption( final String name )
	{
		return getOptions().getIntOption( name, this );
	}


	/**
	 * Returns the option that has the specified name as it was configured for
	 * this drawer.
	 *
	 * @see #hasOption
	 * @param name The name of the option to look for.
	 * @return The double value of specified option, returns 0 if not found.
	 */
	public double getFloatOption( final String name )
	{
		return getOptions().getFloatOption( name, this );
	}


	/**
	 * Checks whether a drawer system has been set.
	 *
	 * @throws RomException if a drawer system has not been set.
	 */
	public void check_drawerSystem() throws RomException
	{
		if ( getDrawerSystem() == null )
			throw new RomException( this , 1 , "noDrawerSystem" , getDrawerSystemName() );
	}


	/**
	 * Checks whether a drawer hardware has been set (if needed).
	 *
	 * @throws RomException if a drawer hardware has not been set while needed.
	 */
	public void check_drawerHardware() throws RomException
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		if ( ( drawerSystem != null ) && ( !drawerSystem.getHardwareArticles().isEmpty() ) )
		{
			final HardwareArticle drawerHardware = getDrawerHardware();
			if ( drawerHardware == null )
			{
				throw new RomException( this , 1 , "noDrawerHardware" , drawerSystem.getName() );
			}
			else
			{
				if ( !drawerSystem.getHardwareArticles().contains( drawerHardware ) )
					throw new RomException( this , 1 , "notInDrawerSystem" , drawerSystem.getName() , drawerHardware );
			}
		}
	}


	/**
	 * Checks whether the mounting dimensions meet the minimum size requirements.
	 *
	 * @throws RomException if the minimums are not met.
	 */
	public void check_mountingDimensions() throws RomException
	{
		final HardwareArticle drawerHardware = getDrawerHardware();

		if ( drawerHardware != null )
		{
			final double availableHeight = getAvailableHeight();
			final double minimumHeight = drawerHardware.getMeasure( "minimumHeight" , 0.0 );
			// Minimums use an almost-equal comparison so tiny rounding differences do not fail the
			// check; a missing minimum counts as zero.
			if ( !greaterOrAlmostEqual( availableHeight , minimumHeight ) )
				throw new RomException( this , 1 , "minimumHeight" ,	_model.formatLength( minimumHeight ) , _model.formatLength( availableHeight ) );

			final double width = getWidth();
			final double minimumWidth = drawerHardware.getMeasure( "minimumWidth" , 0.0 );
			if ( !greaterOrAlmostEqual( width , minimumWidth ) )
				throw new RomException( this , 1 , "minimumWidth" , _model.formatLength( minimumWidth ) , _model.formatLength( width ) );

			final double availableDepth = getAvailableDepth();
			final double minimumDepth = drawerHardware.getMeasure( "minimumDepth" , 0.0 );
			if ( !greaterOrAlmostEqual( availableDepth , minimumDepth ) )
				throw new RomException( this , 1 , "minimumDepth" , _model.formatLength( minimumDepth ) , _model.formatLength( availableDepth ) );

			final double height = getHeight();
			final double maximumHeight = drawerHardware.getMeasure( "maximumHeight" , 0.0 );
			// A maximum of zero or a missing measure means no upper limit.
			if ( ( maximumHeight > 0.0 ) && !lessOrAlmostEqual( height , maximumHeight ) )
				throw new RomException( this , 1 , "maximumHeight" , _model.formatLength( maximumHeight ) , _model.formatLength( height ) );

			final double maximumWidth = drawerHardware.getMeasure( "maximumWidth" , 0.0 );
			if ( ( maximumWidth > 0.0 ) && !lessOrAlmostEqual( width , maximumWidth ) )
				throw new RomException( this , 1 , "maximumWidth" , _model.formatLength( maximumWidth ) , _model.formatLength( width ) );

			final double depth = getDepth();
			final double maximumDepth = drawerHardware.getMeasure( "maximumDepth" , 0.0 );
			if ( ( maximumDepth > 0.0 ) && !lessOrAlmostEqual( depth , maximumDepth ) )
				throw new RomException( this , 1 , "maximumDepth" , _model.formatLength( maximumDepth ) , _model.formatLength( depth ) );
		}
	}


	/**
	 * Checks whether the drawers body, created by the front, the drawer height and the dimensions based on the mounting
	 * dimensions, is sufficient/not too big.
	 *
	 * @throws RomException if it is too small or too big.
	 */
	public void check_bodySize() throws RomException
	{
		final DrawerSystem drawerSystem = getDrawerSystem();

		if ( drawerSystem != null )
		{
			final double width = getWidth();
			final double availableDepth = getAvailableDepth();
			final double availableHeight = getAvailableHeight();
			final Vector3D minSize = drawerSystem.getMinimumBodySize( this );
			// Minimum body size is checked against the available space, but maximum size against
			// the actual drawer depth and height; vector x is width, y depth and z height.
			if ( ( availableHeight < minSize.z ) || ( width < minSize.x ) || ( availableDepth < minSize.y ) )
				throw new RomException( this , 1 , "minimumBodySize" , _model.formatLength( minSize.x , minSize.y , minSize.z ) , _model.formatLength( width , availableDepth , availableHeight ) );

			final double depth = getDepth();
			final double height = getHeight();
			final Vector3D maxSize = drawerSystem.getMaximumBodySize( this );
			// Each maximum component of zero or less leaves that dimension unchecked.
			if ( ( ( maxSize.z > 0.0 ) && ( height > maxSize.z ) ) || ( ( maxSize.x > 0.0 ) && ( width > maxSize.x ) ) || ( ( maxSize.y > 0.0 ) && ( depth > maxSize.y ) ) )
				throw new RomException( this , 1 , "maximumBodySize" , _model.formatLength( maxSize.x , maxSize.y , maxSize.z ) , _model.formatLength( width , depth , height ) );
		}
	}


	/**
	 * Checks whether the drawer meets the width/depth ratio available for the
	 * area it is in.
	 * <p>
	 * This ratio can be configured for each drawer system, and when the ratio is exceeded,
	 * an {@link RomException} will be thrown.
	 *
	 * @throws RomException when the drawer does not meet the width/depth ratio.
	 */
	public void check_widthDepthRatio() throws RomException
	{
		final double width = getWidth();
		final double depth = getDepth();

		// Zero or negative sizes skip the check, which also keeps the division from dividing by
		// zero; with width 900 and depth 450 the ratio is 2.
		if ( ( width > 0.0 ) && ( depth > 0.0 ) )
		{
			final DrawerSystem drawerSystem = getDrawerSystem();

			if ( drawerSystem != null )
			{
				final double maxRatio = drawerSystem.getMaximumWidthDepthRatio( this );
				// A maximum ratio of zero or less means no limit.
				if ( ( maxRatio > 0.0 ) && ( ( width / depth ) > maxRatio ) )
					throw new RomException( this , 1 , "maximumWidthDepthRatio" , 1 , maxRatio );
			}
		}
	}


	/**
	 * Checks whether the front does not weight too much.
	 *
	 * <p>
	 * If the front is too heavy a {@link RomException} will be thrown.
	 * </p>
	 */
	public void check_frontMass() throws RomException
	{
		final DrawerSystem drawerSystem = getDrawerSystem();

		if ( drawerSystem != null )
		{
			final double maximumFrontMassAboveBody = drawerSystem.getMaximumFrontMassAboveBody( this );

			// A maximum of zero or less disables the check.
			if ( maximumFrontMassAboveBody > 0.0 )
			{
				final DesignPanel frontPanel = getFrontPanel();
				final Material frontMaterial = ( frontPanel != null ) ? frontPanel.getMaterial() : null;
				if ( frontMaterial != null )
				{
					// Only the part of the front above the kast top counts: front height plus its
					// Z placement minus the top of the drawer space. A front entirely below the
					// top gives zero or a negative height.
					final double frontHeightAboveBody = ( frontPanel.getDy() + frontPanel.getP2p().zo - getKcsZ2() );
					final double frontMassAboveBody = frontPanel.getMaterial().mass( frontPanel.getDx() , frontHeightAboveBody );
					if ( frontMassAboveBody > maximumFrontMassAboveBody )
						throw new RomException( this , 1 , "maximumFrontMassAboveBody" , frontMassAboveBody , maximumFrontMassAboveBody );
				}
			}
		}
	}
}
