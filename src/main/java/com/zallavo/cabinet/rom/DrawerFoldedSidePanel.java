/*
 * Models a folded drawer side panel whose size, placement, material and mold are all derived from
 * its parent drawer and that drawer's hardware article. Each getter returns the stored field value
 * unless needUpdate reports it stale; in that case it calls the matching derive method and stores
 * the result with setDerived. Derive methods call other getters, so values form chains: the six
 * offsets feed the folded sizes, then dx/dy and the mold parameter; the offsets also feed
 * panel2box, then p2p. getFieldValue exposes every derived field by name, and generateOperations
 * emits a custom operation carrying the rounded sizes.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.text.MessageFormat;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Drawer side DesignPanel (folded).
 */
@SuppressWarnings("JavaDoc")
public class DrawerFoldedSidePanel
extends DesignPanel
{
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";
	/**
	 * Every field below is DERIVED and has a getter and derive pair plus a case in getFieldValue.
	 * Adding a field means adding all three and registering it in the constructor.
	 */
	public final StringValue _drawerSystemName = new StringValue( this, false, FieldValue.Protection.DERIVED, DRAWER_SYSTEM_NAME );
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );
	public static final String PANEL2BOX = "panel2box";
	public final Matrix3dValue _panel2box = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL2BOX );
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
	public static final String FOLDED_DX = "foldedDx";
	public final FloatValue _foldedDx = new FloatValue( this, false, FieldValue.Protection.DERIVED, FOLDED_DX );
	public static final String FOLDED_DY = "foldedDy";
	public final FloatValue _foldedDy = new FloatValue( this, false, FieldValue.Protection.DERIVED, FOLDED_DY );
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
	public static final String LEFT_OFFSET = "leftOffset";
	public final FloatValue _leftOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, LEFT_OFFSET );
	public static final String RIGHT_OFFSET = "rightOffset";
	public final FloatValue _rightOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, RIGHT_OFFSET );
	public static final String FRONT_OFFSET = "frontOffset";
	public final FloatValue _frontOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_OFFSET );
	public static final String REAR_OFFSET = "rearOffset";
	public final FloatValue _rearOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, REAR_OFFSET );
	public static final String BOTTOM_OFFSET = "bottomOffset";
	public final FloatValue _bottomOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, BOTTOM_OFFSET );
	public static final String TOP_OFFSET = "topOffset";
	public final FloatValue _topOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_OFFSET );
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );
	public final ReferenceValue<PanelMold> _mold = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "mold" );
	public final Vector3dValue _moldParameter = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "moldParameter" );

	/**
	 * Construct and register all fields.
	 *
	 * @param model    ROMModel to which DrawerFoldedSidePanel object belongs.
	 */
	public DrawerFoldedSidePanel( final RomModel<?> model )
	{
		// Fields are registered only after super(model) has run. A field that is not registered
		// here is still declared, but the base class is not told about it.
		super( model );
		addField( _drawerSystemName );
		addField( _parentProduct );
		addField( _productLine );
		addField( _productSettings );
		addField( _panel2box );
		addField( _p2p );
		addField( _foldedDx );
		addField( _foldedDy );
		addField( _dx );
		addField( _dy );
		addField( _leftOffset );
		addField( _rightOffset );
		addField( _frontOffset );
		addField( _rearOffset );
		addField( _bottomOffset );
		addField( _topOffset );
		addField( _designMaterials );
		addField( _mold );
		addField( _moldParameter );
	}

	/**
	 * Construct for the given parent drawer.
	 *
	 * @param model  ROMModel to use if no parent is given.
	 * @param parent Parent drawer; may be {@code null}.
	 */
	public DrawerFoldedSidePanel( final RomModel<?> model, @Nullable final AbstractDrawer parent )
	{
		// The drawer's own ROM model wins when a parent is given, which keeps the panel in the
		// same model as its drawer. The model argument matters only when parent is null. init runs
		// after all fields are registered.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	public String getDrawerSystemName()
	{
		// This is the lazy-cache pattern shared by all getters: a fresh stored value is returned
		// as is, and a stale one is recomputed and stored with setDerived.
		if ( !_drawerSystemName.needUpdate() )
		{
			return _drawerSystemName.get();
		}
		return _drawerSystemName.setDerived( deriveDrawerSystemName() );
	}

	public String deriveDrawerSystemName()
	{
		return getParent().getDrawerSystemName();
	}

	@Override
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
		{
			return _parentProduct.get();
		}
		return _parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct()
	{
		return getParent().getProduct();
	}

	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
		{
			return _productLine.get();
		}
		return _productLine.setDerived( deriveProductLine() );
	}

	public ProductLine deriveProductLine()
	{
		// This goes through getParentProduct, so it reuses the cached parent product instead of
		// asking the drawer again.
		return getParentProduct().getProductLine();
	}

	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
		{
			return _productSettings.get();
		}
		return _productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings()
	{
		return getParentProduct().getProductSettings();
	}

	public Matrix3D getPanel2box()
	{
		if ( !_panel2box.needUpdate() )
		{
			return _panel2box.get();
		}
		return _panel2box.setDerived( derivePanel2box() );
	}

	/**
	 * Transformation from panel coordinates to drawer box coordinates.
	 *
	 * @return {@link Matrix3D}
	 */
	public Matrix3D derivePanel2box()
	{
		// Rows map a panel point (x,y,z) to box (x + leftOffset − dz, −z + boxDepth − rearOffset,
		// y + bottomOffset). Panel x stays along the box width, panel y becomes box height, and
		// panel z runs toward the front. Example: leftOffset 10, dz 16, boxDepth 500, rearOffset
		// 20, bottomOffset 5 maps panel (0,0,100) to (−6, 380, 5).
		return new Matrix3D(
			1, 0, 0, getLeftOffset() - getDz(),
			0, 0, -1, getParent().getBoxDepth() - getRearOffset(),
			0, 1, 0, getBottomOffset()
		);
	}

	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
		{
			return _p2p.get();
		}
		return _p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p()
	{
		// The panel-to-box matrix is combined with the parent drawer's part transform. Matrix
		// products are not commutative, so swapping the operands changes where the panel lands.
		return getPanel2box().multiply( getParent().getPartP2p() );
	}

	public double getFoldedDx()
	{
		if ( !_foldedDx.needUpdate() )
		{
			return _foldedDx.get();
		}
		return _foldedDx.setDerived( deriveFoldedDx() );
	}

	public double deriveFoldedDx()
	{
		// Width of the folded run is the inner box width less both side offsets, plus twice dz.
		// Example: boxWidth 400, offsets 10 and 10, dz 16 gives 400 − 20 + 32 = 412.
		return getParent().getBoxWidth() - getLeftOffset() - getRightOffset() + 2 * getDz();
	}

	public double getFoldedDy()
	{
		if ( !_foldedDy.needUpdate() )
		{
			return _foldedDy.get();
		}
		return _foldedDy.setDerived( deriveFoldedDy() );
	}

	public double deriveFoldedDy()
	{
		// Depth of the folded run. Example: boxDepth 500, frontOffset 15, rearOffset 20 gives 465.
		return getParent().getBoxDepth() - getFrontOffset() - getRearOffset();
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

	public double deriveDx()
	{
		// The flat length is one width run plus two depth runs. With the examples above, 412 +
		// 2·465 = 1342.
		return getFoldedDx() + 2 * getFoldedDy();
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

	public double deriveDy()
	{
		// Example: boxHeight 150, bottomOffset 5, topOffset 10 gives a height of 135.
		return getParent().getBoxHeight() - getBottomOffset() - getTopOffset();
	}

	public double getLeftOffset()
	{
		if ( !_leftOffset.needUpdate() )
		{
			return _leftOffset.get();
		}
		return _leftOffset.setDerived( deriveLeftOffset() );
	}

	public double deriveLeftOffset()
	{
		// The offset is 0 when the drawer has no hardware article. The same 0 is passed to
		// getMeasure as its default for when the article lacks the measure. The other five offset
		// methods follow the same pattern with their own measure keys.
		double result = 0;
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "sidePanelLeftOffset", result );
		}
		return result;
	}

	public double getRightOffset()
	{
		if ( !_rightOffset.needUpdate() )
		{
			return _rightOffset.get();
		}
		return _rightOffset.setDerived( deriveRightOffset() );
	}

	public double deriveRightOffset()
	{
		double result = 0;
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "sidePanelRightOffset", result );
		}
		return result;
	}

	public double getFrontOffset()
	{
		if ( !_frontOffset.needUpdate() )
		{
			return _frontOffset.get();
		}
		return _frontOffset.setDerived( deriveFrontOffset() );
	}

	public double deriveFrontOffset()
	{
		double result = 0;
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "sidePanelFrontOffset", result );
		}
		return result;
	}

	public double getRearOffset()
	{
		if ( !_rearOffset.needUpdate() )
		{
			return _rearOffset.get();
		}
		return _rearOffset.setDerived( deriveRearOffset() );
	}

	public double deriveRearOffset()
	{
		double result = 0;
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "sidePanelRearOffset", result );
		}
		return result;
	}

	public double getBottomOffset()
	{
		if ( !_bottomOffset.needUpdate() )
		{
			return _bottomOffset.get();
		}
		return _bottomOffset.setDerived( deriveBottomOffset() );
	}

	public double deriveBottomOffset()
	{
		double result = 0;
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "sidePanelBottomOffset", result );
		}
		return result;
	}

	public double getTopOffset()
	{
		if ( !_topOffset.needUpdate() )
		{
			return _topOffset.get();
		}
		return _topOffset.setDerived( deriveTopOffset() );
	}

	public double deriveTopOffset()
	{
		double result = 0;
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		if ( drawerHardware != null )
		{
			result = drawerHardware.getMeasure( "sidePanelTopOffset", result );
		}
		return result;
	}

	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() )
		{
			return _designMaterials.get();
		}
		return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	public DesignMaterials deriveDesignMaterials()
	{
		return getParent().getKast().getMainMaterials();
	}

	@Override
	public PanelMold getMold()
	{
		if ( !_mold.needUpdate() )
		{
			return _mold.get();
		}
		return _mold.setDerived( deriveMold() );
	}

	public PanelMold deriveMold()
	{
		PanelMold result;
		// An existing mold stored in the field is kept, so re-deriving returns the same PanelMold
		// object. A new mold is created only when none exists yet.
		result = _mold.get();
		if ( result == null )
		{
			result = createMold();
		}
		return result;
	}

	@Override
	public Vector3D getMoldParameter()
	{
		if ( !_moldParameter.needUpdate() )
		{
			return _moldParameter.get();
		}
		return _moldParameter.setDerived( deriveMoldParameter() );
	}

	public Vector3D deriveMoldParameter()
	{
		// The vector packs (foldedDx, dy, foldedDy). With the examples above this is (412, 135,
		// 465).
		return new Vector3D( getFoldedDx(), getDy(), getFoldedDy() );
	}

	@SuppressWarnings("RedundantMethodOverride")
	protected void init( final AbstractDrawer parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// Case strings must match the names given to the fields. Any other name falls through to
		// the superclass, whose signature allows NoSuchFieldException.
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

			case FOLDED_DX:
				return getFoldedDx();

			case FOLDED_DY:
				return getFoldedDy();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case LEFT_OFFSET:
				return getLeftOffset();

			case RIGHT_OFFSET:
				return getRightOffset();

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

			case "mold":
				return getMold();

			case "moldParameter":
				return getMoldParameter();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// Calling these getters also triggers derivation of any stale value. The external
		// productLine reference is not collected here.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getDesignMaterials() );
		getReferencedObjects( result, visited, filter, getMold() );
	}

	@Override
	public AbstractDrawer getParent()
	{
		// The parent is expected to be an AbstractDrawer. Any other parent type makes this cast
		// throw ClassCastException.
		return (AbstractDrawer) super.getParent();
	}

	public PanelMold createMold()
	{
		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		// The new mold is created with this panel as its parent. Its geometry comes from the
		// drawer system for this drawer.
		final PanelMold result = new PanelMold( _model, this );
		result._geometry.set( drawerSystem.getFoldedSidePanelMold( drawer ) );

		return result;
	}

	/**
	 * Adds a custom operation describing the folded side panel.
	 *
	 * @param operations operations to populate; not {@code null}
	 */
	@Override
	public void generateOperations( final AugmentedList<Operation> operations )
	{
		super.generateOperations( operations );

		final AbstractDrawer drawer = getParent();
		final DrawerSystem drawerSystem = drawer.getDrawerSystem();

		// One custom operation with this code is appended per panel. The sizes and drawer system
		// name are added to it below as properties.
		final CustomOperation customOperation = new CustomOperation( _model, null );
		customOperation._code.set( "drawerFoldedSidePanel" );

		final AugmentedList<Property> properties = customOperation.getProperties();

		// The type property is added only for drawers inside a drawer area. Area types not listed
		// in the switch add no type at all.
		if ( drawer instanceof AbstractDrawerAreaDrawer )
		{
			final AbstractDrawerAreaDrawer drawerAreaDrawer = (AbstractDrawerAreaDrawer) drawer;

			final DrawerArea drawerArea = drawerAreaDrawer.getParent();

			final int drawerIndex = drawerArea.getDrawers().indexOf( drawerAreaDrawer );

			switch ( drawerArea.getType() )
			{
				case DOUBLE_FRONT:
					properties.add( new Property( _model, null, "type", "double" ) );
					break;

				case SINGLE_FRONT:
					properties.add( new Property( _model, null, "type", "single" ) );
					break;

				case SINGLE_FRONT_WITH_INNER:
					// Only the drawer at index 0 is "singleWithInner"; every other index,
					// including −1 when the drawer is not found in the list, yields "inner".
					properties.add( new Property( _model, null, "type", ( drawerIndex == 0 ) ? "singleWithInner" : "inner" ) );
					break;
			}
		}

		// The pattern "0" rounds to a whole number with no grouping separators, using
		// DecimalFormat's half-even rounding in the model's locale. For example, 1342.4 becomes
		// "1342" and 1342.5 also becomes "1342".
		properties.add( new Property( _model, null, "width", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getDx() } ) ) );
		properties.add( new Property( _model, null, "height", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getDy() } ) ) );
		properties.add( new Property( _model, null, "foldedWidth", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getFoldedDx() } ) ) );
		properties.add( new Property( _model, null, "foldedDepth", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[] { getFoldedDy() } ) ) );
		properties.add( new Property( _model, null, "drawerSystem", drawerSystem.getName() ) );

		// The custom operation is appended after everything the superclass generated.
		operations.add( customOperation );
	}

	@Override
	public Panel.Type derivePanelType()
	{
		// This subclass always returns DRAWER_SIDE, whatever the drawer state.
		return Panel.Type.DRAWER_SIDE;
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		// This matches deriveP2p, but combines panel2box with the parent's visual part transform
		// instead.
		return getPanel2box().multiply( getParent().getPartVisualP2p() );
	}

	@Override
	public Material deriveMaterial()
	{
		final AbstractDrawer drawer = getParent();
		final HardwareArticle drawerHardware = drawer.getDrawerHardware();
		// The current material, the drawer's folded-side preference and the hardware's maximum
		// side thickness are passed to the drawer for choosing the material. The thickness is 0
		// when there is no hardware article or the measure is absent.
		return drawer.getPanelMaterial( _material.get(), drawer.getFoldedSideMaterialPreference(), ( drawerHardware != null ) ? drawerHardware.getMeasure( "sidePanelMaximumThickness", 0 ) : 0 );
	}

	@Override
	public void deriveSideFinishes()
	{
		final AbstractDrawer drawer = getParent();
		final DrawerSystem system = drawer.getDrawerSystem();

		// Side 1 follows the drawer system's bottom edgeband flag and side 3 its top flag. A set
		// flag gives the DEFAULT finish and a clear flag gives NONE; no other side is set in this
		// method.
		setSideFinish( 1, ( system.isSidePanelEdgebandBottom( drawer ) ) ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
		setSideFinish( 3, ( system.isSidePanelEdgebandTop( drawer ) ) ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
	}
}
