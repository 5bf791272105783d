/*
 * Presents a CabinetLayout as a product. The type is a fixed constant, while the placement matrix
 * and dx, dy, dz come from the parent layout. The parent product is the interior layout's combined
 * cabinet layout product, and product line and settings are taken from it, or are null without
 * one. Mass and volume come from visitors, and accept forwards every visitor to the parent layout,
 * so both totals come from the layout's own traversal. Each value is cached in a derived field and
 * recomputed only when marked for update.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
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

public class CabinetLayoutProduct
extends Product
{
	/**
	 * Type string that deriveType returns for every instance.
	 */
	public static final String PRODUCT_TYPE = "cabinetLayout";

	public final StringValue _type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );
	public final ReferenceValue<CombinedCabinetLayoutProduct> _parentProduct = new ReferenceValue<CombinedCabinetLayoutProduct>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
	public final FloatValue _mass = new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );
	public final FloatValue _volume = new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Constructor for deserialization.
	 *
	 * @param model ROM model of the ROMs.
	 */
	public CabinetLayoutProduct( final RomModel<?> model )
	{
		super( model );

		addField( _type );
		addField( _parentProduct );
		addField( _productLine );
		addField( _productSettings );

		addField( _p2p );
		addField( _mass );
		addField( _volume );

		addField( _dx );
		addField( _dy );
		addField( _dz );
	}

	/**
	 * Constructor.
	 *
	 * @param model      ROM model of the ROM.
	 * @param parent     Parent of the object.
	 */
	public CabinetLayoutProduct( final RomModel<?> model, @Nullable final CabinetLayout parent )
	{
		// Uses the parent's ROM model when a parent is given, then attaches the parent with init.
		this( ( parent != null ) ? ( parent.getROM() ) : ( model ) );
		init( parent );
	}

	@Override
	public String getType()
	{
		return ( !_type.needUpdate() ) ? ( _type.get() ) : ( _type.setDerived( deriveType() ) );
	}

	public String deriveType()
	{
		return PRODUCT_TYPE;
	}

	@Override
	public CombinedCabinetLayoutProduct getParentProduct()
	{
		return ( !_parentProduct.needUpdate() ) ? ( _parentProduct.get() ) : ( _parentProduct.setDerived( deriveParentProduct() ) );
	}

	public CombinedCabinetLayoutProduct deriveParentProduct()
	{
		// The combined product of the interior layout that holds this layout; product line and
		// settings are read from it.
		return getParent().getInteriorLayout().getCombinedCabinetLayoutProduct();
	}

	@Override
	public ProductLine getProductLine()
	{
		return ( !_productLine.needUpdate() ) ? ( _productLine.get() ) : ( _productLine.setDerived( deriveProductLine() ) );
	}

	public ProductLine deriveProductLine()
	{
		final Product parentProduct = getParentProduct();
		// Null when there is no parent product.
		return ( parentProduct != null ) ? ( parentProduct.getProductLine() ) : ( null );
	}

	@Override
	public ProductSettings getProductSettings()
	{
		return ( !_productSettings.needUpdate() ) ? ( _productSettings.get() ) : ( _productSettings.setDerived( deriveProductSettings() ) );
	}

	public ProductSettings deriveProductSettings()
	{
		final Product parentProduct = getParentProduct();
		// Same fallback as the product line: null without a parent product.
		return ( parentProduct != null ) ? ( parentProduct.getProductSettings() ) : ( null );
	}

	@Override
	public Matrix3D getP2p()
	{
		return ( !_p2p.needUpdate() ) ? ( _p2p.get() ) : ( _p2p.setDerived( deriveP2p() ) );
	}

	public Matrix3D deriveP2p()
	{
		// Placement matrix of the parent layout.
		return getParent().getP2p();
	}

	@Override
	public double getMass()
	{
		return ( !_mass.needUpdate() ) ? ( _mass.get() ) : ( _mass.setDerived( deriveMass() ) );
	}

	public double deriveMass()
	{
		// The visitor is given this product, but accept forwards it to the parent layout, so the
		// mass results from the layout's traversal.
		final MassVisitor visitor = new MassVisitor( _model, this );
		accept( visitor );
		return visitor.getMass();
	}

	@Override
	public double getVolume()
	{
		return ( !_volume.needUpdate() ) ? ( _volume.get() ) : ( _volume.setDerived( deriveVolume() ) );
	}

	public double deriveVolume()
	{
		// Same route as deriveMass: accept hands the visitor to the parent layout.
		final VolumeVisitor visitor = new VolumeVisitor( _model, this );
		accept( visitor );
		return visitor.getVolume();
	}

	@Override
	public double getDx()
	{
		return ( !_dx.needUpdate() ) ? ( _dx.get() ) : ( _dx.setDerived( deriveDx() ) );
	}

	public double deriveDx()
	{
		// Taken from the parent layout; deriveDy and deriveDz follow the same pattern.
		return getParent().getDx();
	}

	@Override
	public double getDy()
	{
		return ( !_dy.needUpdate() ) ? ( _dy.get() ) : ( _dy.setDerived( deriveDy() ) );
	}

	public double deriveDy()
	{
		return getParent().getDy();
	}

	@Override
	public double getDz()
	{
		return ( !_dz.needUpdate() ) ? ( _dz.get() ) : ( _dz.setDerived( deriveDz() ) );
	}

	public double deriveDz()
	{
		return getParent().getDz();
	}

	protected void init( final CabinetLayout parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			case "type":                               return getType();
			case "parentProduct": return getParentProduct();
			case "productLine":     return getProductLine();
			case "productSettings": return getProductSettings();
			case "p2p":                                return getP2p();
			case "mass":    return getMass();
			case "volume":  return getVolume();
			case "dx":                                return getDx();
			case "dy":                                 return getDy();
			case "dz":                                 return getDz();
			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> dst, final Collection<RomObject> done, final Class<? extends T> type )
	{
		super.getReferencedObjects( dst, done, type );
		getReferencedObjects( dst, done, type, getParentProduct() );
		// Reports the parent product and the product settings as referenced; the product line, an
		// external reference, is not added.
		getReferencedObjects( dst, done, type, getProductSettings() );
	}

	@Override
	public CabinetLayout getParent()
	{
		return (CabinetLayout)super.getParent();
	}

	@Override
	public ProductionMethod getProductionMethod( final boolean processed )
	{
		// The processed flag is ignored: this product is always decomposed.
		return ProductionMethod.DECOMPOSE;
	}

	@Override
	public void accept( final Visitor visitor )
	{
		// Hands the visitor to the parent layout instead of visiting this product, which
		// deriveMass and deriveVolume rely on.
		getParent().accept( visitor );
	}
}
