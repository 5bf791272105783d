/*
 * Derives the shape, placement, material and context of a drawer's front panel from its parent
 * drawer, that drawer's drawer system and hardware, and the parent product. Every field here is a
 * cached derived value: its getter calls the matching derive method only when needUpdate reports
 * the cache stale, stores the result with setDerived, and otherwise returns the stored value. Side
 * offset, height, bottom offset and maximum thickness take an explicitly set drawer system value
 * first, then a drawer hardware measure, then 0. The constructor registers all fields,
 * getFieldValue exposes them by name, and getReferencedObjects adds the parent product, product
 * settings and design materials to reference traversal.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Front panel of a drawer.
 *
 */
public class DrawerFrontPanel
extends BasicDesignPanel
{
	/**
	 * Name of drawer system used.
	 */
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

	/**
	 * Cached name of the drawer system, copied from the parent drawer rather than stored on the
	 * panel.
	 */
	public final StringValue _drawerSystemName = new StringValue( this , false , FieldValue.Protection.DERIVED , DRAWER_SYSTEM_NAME );

	public String getDrawerSystemName()
	{
		// Same lazy pattern as every getter below: derive only when stale, otherwise reuse the
		// cached value.
		return( this._drawerSystemName.needUpdate() ? this._drawerSystemName.setDerived( deriveDrawerSystemName() ) : this._drawerSystemName.get() );
	}

	public String deriveDrawerSystemName()
	{
		return( getParent().getDrawerSystemName() );
	}

	/**
	 * Product context comes from the drawer; product line and product settings are derived from
	 * this value in turn, so all three follow the drawer's product.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

	@Override
	public Product getParentProduct()
	{
		return( this._parentProduct.needUpdate() ? this._parentProduct.setDerived( deriveParentProduct() ) : this._parentProduct.get() );
	}

	public Product deriveParentProduct()
	{
		return( getParent().getProduct() );
	}

	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "productLine" , ProductLine.class );

	@Override
	public ProductLine getProductLine()
	{
		return( this._productLine.needUpdate() ? this._productLine.setDerived( deriveProductLine() ) : this._productLine.get() );
	}

	public ProductLine deriveProductLine()
	{
		return( getParentProduct().getProductLine() );
	}

	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "productSettings" );

	@Override
	public ProductSettings getProductSettings()
	{
		return( this._productSettings.needUpdate() ? this._productSettings.setDerived( deriveProductSettings() ) : this._productSettings.get() );
	}

	public ProductSettings deriveProductSettings()
	{
		return( getParentProduct().getProductSettings() );
	}

	/**
	 * Panel-to-box transformation matrix.
	 */
	public static final String PANEL2BOX = "panel2box";

	public final Matrix3dValue _panel2box = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , PANEL2BOX );

	/**
	 * Get transformation to use to translate the 3D model to the right
	 * positions.
	 *
	 * @return Position of panel model relative to box.
	 */
	public Matrix3D getPanel2box()
	{
		return( this._panel2box.needUpdate() ? this._panel2box.setDerived( derivePanel2box() ) : this._panel2box.get() );
	}

	public Matrix3D derivePanel2box()
	{
		// Rows map panel axes onto the box: box x is panel x shifted by the side offset, box y is
		// minus panel z plus the material thickness, box z is panel y plus the bottom offset. With
		// side offset 2, thickness 18 and bottom offset 5, panel origin lands at (2, 18, 5) and
		// the panel's far face (z = 18) at (2, 0, 5).
		return( new Matrix3D(1,0,0, getSideOffset(), 0,0,-1 , getMaterial().getTotalThickness(), 0,1,0, getBottomOffset() ));
	}

	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

	@Override
	public Matrix3D getP2p()
	{
		return( this._p2p.needUpdate() ? this._p2p.setDerived( deriveP2p() ) : this._p2p.get() );
	}

	public Matrix3D deriveP2p()
	{
		// Combines the panel-to-box placement with the drawer's part transform; deriveVisualP2p
		// builds the visual variant the same way from the drawer's visual part transform.
		return( getPanel2box().multiply( getParent().getPartP2p() ));
	}

	/**
	 * Distance from drawer box side to front panel side.
	 */
	public static final String SIDE_OFFSET = "sideOffset";

	public final FloatValue _sideOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , SIDE_OFFSET );

	public double getSideOffset()
	{
		return( this._sideOffset.needUpdate() ? this._sideOffset.setDerived( deriveSideOffset() ) : this._sideOffset.get() );
	}

	public double deriveSideOffset()
	{
		double result   = 0;
		final AbstractDrawer drawer = getParent();
		final DrawerSystem   drawerSystem = drawer.getDrawerSystem();
		// A drawer system value counts only if it was set explicitly (not derived); otherwise the
		// hardware measure is used, and a missing hardware article yields 0.
		if ( ( drawerSystem != null ) && ( !drawerSystem._frontPanelSideOffset.isDerived() ) )
		{
			result = drawerSystem.getFrontPanelSideOffset( drawer );
		}
		else
		{
			final HardwareArticle hardware = drawer.getDrawerHardware();
			result = hardware == null ? 0 : hardware.getMeasure( "frontPanelSideOffset" , 0 );
		}
		return( result );
	}

	/**
	 * Panel dimension in x-direction.
	 */
	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

	@Override
	public double getDx()
	{
		return( this._dx.needUpdate() ? this._dx.setDerived( deriveDx() ) : this._dx.get() );
	}

	public double deriveDx()
	{
		final AbstractDrawer drawer = getParent();
		// Panel width is the box width minus the side offset on both sides, for example 500 - 2 *
		// 3 = 494.
		return( drawer.getBoxWidth() - 2 * getSideOffset() );
	}

	/**
	 * Panel dimension in y-direction.
	 */
	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

	@Override
	public double getDy()
	{
		return( this._dy.needUpdate() ? this._dy.setDerived( deriveDy() ) : this._dy.get() );
	}

	public double deriveDy()
	{
		double result   = 0;
		final AbstractDrawer drawer = getParent();
		final DrawerSystem   drawerSystem = drawer.getDrawerSystem();
		if ( ( drawerSystem != null ) && ( !drawerSystem._frontPanelHeight.isDerived() ) )
		{
			result = drawerSystem.getFrontPanelHeight( drawer );
		}
		else
		{
			final HardwareArticle hardware = drawer.getDrawerHardware();
			result = hardware == null ? 0 : hardware.getMeasure( "frontPanelHeight" , 0 );
		}
		// A zero or negative height from the drawer system or hardware falls back to the box
		// height, so a drawer with no front height data gets a front as tall as its box.
		if ( result <= 0.0 )
		{
			result = drawer.getBoxHeight();
		}
		return( result );
	}

	/**
	 * Distance from drawer box bottom to front panel bottom.
	 */
	public static final String BOTTOM_OFFSET = "bottomOffset";

	public final FloatValue _bottomOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , BOTTOM_OFFSET );

	public double getBottomOffset()
	{
		return( this._bottomOffset.needUpdate() ? this._bottomOffset.setDerived( deriveBottomOffset() ) : this._bottomOffset.get() );
	}

	public double deriveBottomOffset()
	{
		double result   = 0;
		final AbstractDrawer drawer = getParent();
		final DrawerSystem   drawerSystem = drawer.getDrawerSystem();
		// Same source order as the side offset: explicit drawer system value, then the hardware
		// measure "frontPanelBottomOffset", then 0.
		if ( ( drawerSystem != null ) && ( !drawerSystem._frontPanelBottomOffset.isDerived() ) )
		{
			result = drawerSystem.getFrontPanelBottomOffset( drawer );
		}
		else
		{
			final HardwareArticle hardware = drawer.getDrawerHardware();
			result = hardware == null ? 0 : hardware.getMeasure( "frontPanelBottomOffset" , 0 );
		}
		return( result );
	}
	/**
	 * Maximum thickness of the front panel.
	 */
	public static final String MAXIMUM_THICKNESS = "maximumThickness";

	public final FloatValue _maximumThickness = new FloatValue( this , false , FieldValue.Protection.DERIVED , MAXIMUM_THICKNESS );

	public double getMaximumThickness()
	{
		return( this._maximumThickness.needUpdate() ? this._maximumThickness.setDerived( deriveMaximumThickness() ) : this._maximumThickness.get() );
	}

	public double deriveMaximumThickness()
	{
		double result   = 0;
		final AbstractDrawer drawer = getParent();
		final DrawerSystem   drawerSystem = drawer.getDrawerSystem();
		// Same source order again; this result feeds deriveMaterial as the thickness limit passed
		// to the drawer.
		if ( ( drawerSystem != null ) && ( !drawerSystem._frontPanelMaximumThickness.isDerived() ) )
		{
			result = drawerSystem.getFrontPanelMaximumThickness( drawer );
		}
		else
		{
			final HardwareArticle hardware = drawer.getDrawerHardware();
			result = hardware == null ? 0 : hardware.getMeasure( "frontPanelMaximumThickness" , 0 );
		}
		return( result );
	}

	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "designMaterials" );

	@Override
	public DesignMaterials getDesignMaterials()
	{
		return( this._designMaterials.needUpdate() ? this._designMaterials.setDerived( deriveDesignMaterials() ) : this._designMaterials.get() );
	}

	public DesignMaterials deriveDesignMaterials()
	{
		// Materials come from the front materials of the drawer's kast, not from the drawer's own
		// product.
		return( getParent().getKast().getFrontMaterials() );
	}

	/**
	 * Initialize object.
	 *
	 * @param model Model.
	 */
	public DrawerFrontPanel( final RomModel<?> model )
	{
		super( model );

		// Fields must be registered here so the framework knows them; the list matches the names
		// handled in getFieldValue.
		addField( this._drawerSystemName );
		addField( this._parentProduct );
		addField( this._productLine );
		addField( this._productSettings );
		addField( this._panel2box );
		addField( this._p2p );
		addField( this._sideOffset );
		addField( this._dx );
		addField( this._dy );
		addField( this._bottomOffset );
		addField( this._maximumThickness );
		addField( this._designMaterials );
	}

	public DrawerFrontPanel( final RomModel<?> model , @Nullable final AbstractDrawer parent )
	{
		// When a parent drawer is given, its ROM model is used instead of the passed model, so the
		// panel joins the drawer's model; init then attaches the parent.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	protected void init( final AbstractDrawer parent )
	{
		super.init( parent );
	}

	@Override
	public AbstractDrawer getParent()
	{
		// Narrows the parent type; a parent that is not an AbstractDrawer causes a
		// ClassCastException here and in every derive method that uses it.
		return( (AbstractDrawer)super.getParent() );
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return( Panel.Type.DRAWER_FRONT );
	}

	@Override
	public boolean deriveProduced()
	{
		final AbstractDrawer                   drawer         = getParent();
		final DrawerSystem.DrawerPurchaseMethod purchaseMethod = drawer.getPurchaseMethod();
		// The panel counts as produced unless the drawer is bought COMPLETE or as BODY_AND_PARTS;
		// any other purchase method, including null, gives true.
		return( ( purchaseMethod != DrawerSystem.DrawerPurchaseMethod.COMPLETE ) &&
		        ( purchaseMethod != DrawerSystem.DrawerPurchaseMethod.BODY_AND_PARTS ) );
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		return( getPanel2box().multiply( getParent().getPartVisualP2p() ) );
	}

	@Override
	public Material deriveMaterial()
	{
		final AbstractDrawer drawer = getParent();
		// The drawer picks the material from the currently stored material value, its front
		// material preference and the maximum thickness derived above.
		return( drawer.getPanelMaterial( this._material.get() , drawer.getFrontMaterialPreference() , getMaximumThickness() ) );
	}

	@Override
	public Grain derivePreferredGrain()
	{
		final ProductSettings productSettings = getProductSettings();
		// Without product settings the grain defaults to vertical.
		return( productSettings != null ? productSettings.getPreferredDrawerFrontGrain() : Grain.VERTICAL );
	}

	@Override
	public void deriveSideFinishes()
	{
		setSideFinish( 3 , PanelSettings.SideFinishType.DEFAULT );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		// Names match those given to the field constructors; any other name goes to the
		// superclass, which declares NoSuchFieldException.
		switch( fieldName )
		{
			case DRAWER_SYSTEM_NAME:  result = getDrawerSystemName(); break;
			case "parentProduct":     result = getParentProduct(); break;
			case "productLine":       result = getProductLine(); break;
			case "productSettings":   result = getProductSettings(); break;
			case PANEL2BOX:           result = getPanel2box(); break;
			case "p2p":               result = getP2p(); break;
			case SIDE_OFFSET:         result = getSideOffset(); break;
			case "dx":                result = getDx(); break;
			case "dy":                result = getDy(); break;
			case BOTTOM_OFFSET:       result = getBottomOffset(); break;
			case MAXIMUM_THICKNESS:   result = getMaximumThickness(); break;
			case "designMaterials":   result = getDesignMaterials(); break;
			default:                  result = super.getFieldValue( fieldName );
		}
		return( result );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		// Superclass references are collected first, then the three derived context objects,
		// sharing the visited collection passed to every call.
		super.getReferencedObjects( result , visited , filter );
		getReferencedObjects( result , visited , filter , getParentProduct() );
		getReferencedObjects( result , visited , filter , getProductSettings() );
		getReferencedObjects( result , visited , filter , getDesignMaterials() );
	}
}
