package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * The "DrawerProduct" class describes a product that is part of a {@link AbstractDrawer} instance.
 *
 */
public class DrawerProduct
	extends Product
{
	////////////////////////////////// Fields ////////////////////////////////

	public static final String PRODUCT_TYPE = "drawer";

	/**
	 * Cached type name of the product.
	 */
	public final StringValue _type =
		new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );

	/**
	 * Name of {@link #_drawer} field.
	 */
	public static final String DRAWER = "drawer";

	/**
	 * Drawer that this product belongs to.
	 */
	public final ReferenceValue<AbstractDrawer> _drawer =
		new ReferenceValue<AbstractDrawer>( this, true, FieldValue.Protection.DERIVED, DRAWER );

	/**
	 * Name of {@link #_drawerSystemName} field.
	 */
	public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

	/**
	 * Name of the the drawer system as defined in {@link ProductSettings#_drawerSystems}.
	 */
	public final StringValue _drawerSystemName =
		new StringValue( this, false, FieldValue.Protection.DERIVED, DRAWER_SYSTEM_NAME );

	/**
	 * Name of {@link #_drawerSystem} field.
	 */
	public static final String DRAWER_SYSTEM = "drawerSystem";

	/**
	 * Drawer system used for the drawer product. Can be {@code null} if there is no drawer system or it can not be
	 * resolved.
	 */
	public final ReferenceValue<DrawerSystem> _drawerSystem =
		new ReferenceValue<DrawerSystem>( this, true, FieldValue.Protection.DERIVED, DRAWER_SYSTEM );

	/**
	 * Name of {@link #_innerDrawer} field.
	 */
	public static final String INNER_DRAWER = "innerDrawer";

	/**
	 * Whether drawer product is part of an inner drawer.
	 */
	public final BooleanValue _innerDrawer =
		new BooleanValue( this, false, FieldValue.Protection.DERIVED, INNER_DRAWER );

	/**
	 * Name of {@link #_purchaseMethod} field.
	 */
	public static final String PURCHASE_METHOD = "purchaseMethod";

	/**
	 * Purchase method for the assembly. If set to {@code null}, this assembly does not need (purchased) hardware.
	 */
	public final EnumValue<DrawerSystem.DrawerPurchaseMethod> _purchaseMethod =
		new EnumValue<DrawerSystem.DrawerPurchaseMethod>( this, false, FieldValue.Protection.DERIVED, PURCHASE_METHOD, DrawerSystem.DrawerPurchaseMethod.class );

	/**
	 * Intermediate product (e.g. {@link Gavel} or {@link Kast}) to which this product is mounted.
	 */
	public final ReferenceValue<Product> _parentProduct =
		new ReferenceValue<Product>( this, false, FieldValue.Protection.EDITABLE, "parentProduct" );

	/**
	 * ProductLine to which the product is associated.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine =
		new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	/**
	 * ProductSettings used for the product.
	 */
	public final ReferenceValue<ProductSettings> _productSettings =
		new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	/**
	 * Child-to-parent transform. Provides the transform from current object (product) to the parent object (product)
	 * that is next up in the structure.
	 */
	public final Matrix3dValue _p2p =
		new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Mass of the product when empty (in [kg]).
	 */
	public final FloatValue _mass =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );

	/**
	 * Volume of the product computed from its external dimensions.
	 */
	public final FloatValue _volume =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );

	/**
	 * Name of {@link #_size} field.
	 */
	public static final String SIZE = "size";

	/**
	 * Size (external dimensions) of the product, expressed in the coordinate system of the product.
	 */
	public final Vector3dValue _size =
		new Vector3dValue( this, false, FieldValue.Protection.DERIVED, SIZE );

	/**
	 * Size in x dimension (in [mm]).
	 */
	public final FloatValue _dx =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Size in y dimension (in [mm]).
	 */
	public final FloatValue _dy =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Size in z dimension (in [mm]).
	 */
	public final FloatValue _dz =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Constructor for creating a new instance without a parent.
	 *
	 * @param   romModel Model instance to which the new object belongs.
	 */
	public DrawerProduct( final RomModel<?> romModel )
	{
		super( romModel );

		// Each field must be registered here for the model to track it; a field left out is not
		// handled with the others.
		addField( this._type );
		addField( this._drawer );
		addField( this._drawerSystemName );
		addField( this._drawerSystem );
		addField( this._innerDrawer );
		addField( this._purchaseMethod );
		addField( this._parentProduct );
		addField( this._productLine );
		addField( this._productSettings );
		addField( this._p2p );
		addField( this._mass );
		addField( this._volume );
		addField( this._size );
		addField( this._dx );
		addField( this._dy );
		addField( this._dz );
	}

	/**
	 * Constructor for creating a new instance with the specified parent.
	 *
	 * @param   romModel Model instance to which the new object belongs.
	 * @param   parent  Parent for the new object.
	 */
	public DrawerProduct( final RomModel<?> romModel, @Nullable final AbstractDrawer parent )
	{
		// When a parent is given, the new object joins the parent's model and the passed model is
		// ignored.
		this( ( parent != null ) ? parent.getROM() : romModel );

		init( parent );
	}

	@Override
	public String getType()
	{
		// Every get method here follows one pattern: return the cached field unless it is marked
		// for update, else derive, store and return the new value.
		return ( !this._type.needUpdate() ) ? this._type.get() : this._type.setDerived( deriveType() );
	}

	public String deriveType()
	{
		return PRODUCT_TYPE;
	}

	public AbstractDrawer getDrawer()
	{
		return ( !this._drawer.needUpdate() ) ? this._drawer.get() : this._drawer.setDerived( deriveDrawer() );
	}

	public AbstractDrawer deriveDrawer()
	{
		return getParent();
	}

	/**
	 * Returns name of the drawer system to use.
	 *
	 * @return Name of the drawer system as defined in {@link ProductSettings#_drawerSystems}.
	 */
	public String getDrawerSystemName()
	{
		return ( !this._drawerSystemName.needUpdate() ) ? this._drawerSystemName.get() : this._drawerSystemName.setDerived( deriveDrawerSystemName() );
	}

	public String deriveDrawerSystemName()
	{
		// Most derivations read the parent drawer straight away, so they assume this product has
		// an AbstractDrawer parent.
		final AbstractDrawer drawer = getParent();
		return drawer.getDrawerSystemName();
	}

	public DrawerSystem getDrawerSystem()
	{
		return ( !this._drawerSystem.needUpdate() ) ? this._drawerSystem.get() : this._drawerSystem.setDerived( deriveDrawerSystem() );
	}

	public DrawerSystem deriveDrawerSystem()
	{
		final AbstractDrawer drawer = getParent();
		return drawer.getDrawerSystem();
	}

	public boolean isInnerDrawer()
	{
		return ( !this._innerDrawer.needUpdate() ) ? this._innerDrawer.get() : this._innerDrawer.setDerived( deriveInnerDrawer() );
	}

	public boolean deriveInnerDrawer()
	{
		return getParent().isInnerDrawer();
	}

	public DrawerSystem.DrawerPurchaseMethod getPurchaseMethod()
	{
		return ( !this._purchaseMethod.needUpdate() ) ? this._purchaseMethod.get() : this._purchaseMethod.setDerived( derivePurchaseMethod() );
	}

	public DrawerSystem.DrawerPurchaseMethod derivePurchaseMethod()
	{
		return getParent().getPurchaseMethod();
	}

	@Override
	public Product getParentProduct()
	{
		return ( !this._parentProduct.needUpdate() ) ? this._parentProduct.get() : this._parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct()
	{
		final AbstractDrawer drawer = getParent();
		return drawer.getKast();
	}

	public void setParentProduct( final Product parentProduct )
	{
		// Setting the parent product by hand changes which transform deriveP2p picks and where
		// product line and settings come from.
		this._parentProduct.set( parentProduct );
	}

	@Override
	public ProductLine getProductLine()
	{
		return ( !this._productLine.needUpdate() ) ? this._productLine.get() : this._productLine.setDerived( deriveProductLine() );
	}

	public ProductLine deriveProductLine()
	{
		// A parent product set explicitly wins; the drawer's kast is the fallback, and with
		// neither the product line is null.
		Product parentProduct = getParentProduct();
		if ( parentProduct == null )
		{
			final AbstractDrawer parent = getParent();
			parentProduct = parent.getKast();
		}

		return ( parentProduct != null ) ? parentProduct.getProductLine() : null;
	}

	@Override
	public ProductSettings getProductSettings()
	{
		return ( !this._productSettings.needUpdate() ) ? this._productSettings.get() : this._productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings()
	{
		// Same fallback order as the product line: explicit parent product first, then the
		// drawer's kast, else null.
		Product parentProduct = getParentProduct();
		if ( parentProduct == null )
		{
			final AbstractDrawer parent = getParent();
			parentProduct = parent.getKast();
		}

		if ( parentProduct != null )
		{
			final ProductSettings productSettings = parentProduct.getProductSettings();
			return productSettings;
		}
		else
		{
			return null;
		}
	}

	@Override
	public Matrix3D getP2p()
	{
		return ( !this._p2p.needUpdate() ) ? this._p2p.get() : this._p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p()
	{
		Matrix3D result = Matrix3D.IDENTITY;

		final AbstractDrawer drawer = getParent();

		// The box-to-kast transform applies only when the parent product is still the drawer's
		// kast; once another parent product is set, identity is used.
		if ( getParentProduct() == drawer.getKast() )
		{
			result = drawer.getBox2kcs();
		}

		return result;
	}

	@Override
	public double getMass()
	{
		return ( !this._mass.needUpdate() ) ? this._mass.get() : this._mass.setDerived( deriveMass() );
	}

	public double deriveMass()
	{
		// The mass visitor walks this product and, through accept, every part of the parent
		// drawer, so mass covers the whole drawer contents.
		final MassVisitor massVisitor = new MassVisitor( this._model, this );
		accept( massVisitor );

		return massVisitor.getMass();
	}

	@Override
	public double getVolume()
	{
		return ( !this._volume.needUpdate() ) ? this._volume.get() : this._volume.setDerived( deriveVolume() );
	}

	public double deriveVolume()
	{
		// Millimetres cubed divided by 1e6 gives cubic decimetres; 400 x 500 x 100 mm gives 20.
		return ( getDx() * getDy() * getDz() ) / 1e6; // dimensions are in mm
	}

	public Vector3D getSize()
	{
		return ( !this._size.needUpdate() ) ? this._size.get() : this._size.setDerived( deriveSize() );
	}

	public Vector3D deriveSize()
	{
		final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( this._model, null, true, false );

		final AbstractDrawer drawer = getParent();

		drawer.acceptDrawerVisitor( aggregatingVisitor );

		final AugmentedList<Product> parts = aggregatingVisitor.getProducts();
		final AbstractDrawer drawer1 = getDrawer();
		// With this setting the front panel counts toward the size even when the drawer visitor
		// did not report it; the contains check keeps it from being added twice.
		if ( drawer1.isKeepDrawerFrontWithDrawerProduct() )
		{
			final DesignPanel drawerFront = drawer1.getFrontPanel();
			if ( ( drawerFront != null ) && !parts.contains( drawerFront ) )
			{
				parts.add( drawerFront );
			}
		}

		// Start empty so the first non-empty part's bounds are taken as they are, not joined with
		// an origin point that would stretch the result.
		Bounds3D bounds = Bounds3D.EMPTY;

		/* Exact computation of bounds from all parts. */
		for ( final Product part : parts )
		{
			// Each part's box runs from its origin to the far corner (dx, dy, dz), both taken into
			// this product's coordinates; a part of 400x500x18 at origin (10,20,0) with an
			// identity transform spans (10,20,0) to (410,520,18).
			final Matrix3D transformToKast = part.getTransformTo( this, false );

			final Vector3D p0 = transformToKast.getTranslation();
			final Vector3D p1 = transformToKast.transform( part.getDx(), part.getDy(), part.getDz() );

			Bounds3D partBounds = new Bounds3D( p0, p1 );
			bounds = combineBounds( bounds, partBounds );
		}

		/* Compute bounds of all hardware installations. */
		for ( final HardwareApplication hardwareApplication : aggregatingVisitor.getHardwareApplications() )
		{
			final Matrix3D partToKast = hardwareApplication.getTransformTo( this, false );

			final Bounds3D partBounds = partToKast.transform( hardwareApplication.getPhysicalBounds() );
			bounds = combineBounds( bounds, partBounds );
		}

		// With no parts and no hardware the size is that of the empty bounds.
		return bounds.size();
	}

	@Override
	public double getDx()
	{
		return ( !this._dx.needUpdate() ) ? this._dx.get() : this._dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		// Dx, dy and dz all read one cached size, so any one of them runs the whole bounds
		// computation once and the other two reuse it.
		return getSize().x;
	}

	@Override
	public double getDy()
	{
		return ( !this._dy.needUpdate() ) ? this._dy.get() : this._dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		return getSize().y;
	}

	@Override
	public double getDz()
	{
		return ( !this._dz.needUpdate() ) ? this._dz.get() : this._dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		return getSize().z;
	}

	/**
	 * Use this method to set properties of the {@link RomObject} that is not accessible from outside the package.
	 */
	protected void init( final AbstractDrawer parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Field names map to the same getters so reads by name also go through the cache.
		switch ( fieldName )
		{
			case "type":
				return getType();
			case DRAWER:
				return getDrawer();
			case DRAWER_SYSTEM_NAME:
				return getDrawerSystemName();
			case DRAWER_SYSTEM:
				return getDrawerSystem();
			case INNER_DRAWER:
				return isInnerDrawer();
			case PURCHASE_METHOD:
				return getPurchaseMethod();
			case "parentProduct":
				return getParentProduct();
			case "productLine":
				return getProductLine();
			case "productSettings":
				return getProductSettings();
			case "p2p":
				return getP2p();
			case "mass":
				return getMass();
			case "volume":
				return getVolume();
			case SIZE:
				return getSize();
			case "dx":
				return getDx();
			case "dy":
				return getDy();
			case "dz":
				return getDz();
		}

		return super.getFieldValue( fieldName );
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> done, final Class<? extends T> filterType )
	{
		super.getReferencedObjects( result, done, filterType );

		// Drawer, drawer system, parent product and settings are reported as referenced on top of
		// what the base class reports.
		getReferencedObjects( result, done, filterType, getDrawer() );
		getReferencedObjects( result, done, filterType, getDrawerSystem() );
		getReferencedObjects( result, done, filterType, getParentProduct() );
		getReferencedObjects( result, done, filterType, getProductSettings() );
	}

	@Override
	public AbstractDrawer getParent()
	{
		// The cast holds only while every parent is an AbstractDrawer; any other parent fails
		// here.
		return (AbstractDrawer) super.getParent();
	}

	@Override
	public void accept( final Visitor visitor )
	{
		// Parent drawer parts are visited after this product itself, so visitors see the drawer's
		// content as belonging to this product.
		super.accept( visitor );
		getParent().acceptDrawerVisitor( visitor );
	}

	/**
	 * Returns combined bounds of two bounds objects. If either object is empty the other object is returned. If both
	 * objects are empty an empty object is returned.
	 *
	 * @param   bounds1 'A' bounds objects.
	 * @param   bounds2 'B' bounds objects.
	 *
	 * @return  Combined bounds for 'A' and 'B' bounds objects.
	 */
	public static Bounds3D combineBounds( final Bounds3D bounds1, final Bounds3D bounds2 )
	{
	/*
	 * We need this explicit construct because bounds taken at face value could add significant size on an axis for which
	 * another bounds has no size (e.g. combine a 1x1x1 bounds with a 0 bounds might result in a box with size 1x0.3x0.3
	 * as the difference in anchor Y or Z position between the two bounds is taken into account, which is typically
	 * unwanted behaviour) if the anchor positions are different. We cannot make these assumptions from inside
	 * Bounds3D.
	 */

		return bounds2.isEmpty() ? bounds1 : ( bounds1.isEmpty() ? bounds2 : bounds1.join( bounds2 ) );
	}

	@Override
	public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
	{
		final AbstractDrawer drawer = getParent();
		// The passed true and the drawer's gliders and front settings decide which drawer
		// materials are booked on this product.
		drawer.generateMaterialRequirements(
			requirements,
			true,
			drawer.isKeepGlidersWithProduct(),
			drawer.isKeepDrawerFrontWithDrawerProduct() );
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		// The open transform is applied after p2p, so the visual placement shows the drawer in its
		// open position while p2p itself stays closed.
		return getParent().getOpenTransform().multiply( getP2p() );
	}

	@Override
	public boolean deriveAssembled()
	{
		// With no drawer system resolved the product is treated as neither assembled nor packaged.
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( ( drawerSystem != null ) && drawerSystem.isAssembled() );
	}

	@Override
	public boolean derivePackaged()
	{
		final DrawerSystem drawerSystem = getDrawerSystem();
		return ( ( drawerSystem != null ) && drawerSystem.isPackaged() );
	}
}
