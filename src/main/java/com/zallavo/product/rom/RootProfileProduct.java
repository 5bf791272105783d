package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Root {@link ProfileProduct}, which references Product Line and Article
 * directly. It can also be constructed as a copy of another
 * {@link ProfileProduct}.
 */
public class RootProfileProduct
extends ProfileProduct
{
	/**
	 * Product Line.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, false, FieldValue.Protection.EDITABLE, "productLine", ProductLine.class );

	/**
	 * Product Settings.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );


	/**
	 * Parent Product.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, false, FieldValue.Protection.EDITABLE, "parentProduct" );

	/**
	 * Transformation matrix from local product coordinates to parent coordinates.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, "p2p" );


	/**
	 * Product Article.
	 */
	public final ExternalReferenceValue<ArticleDSO> _profileArticle = new ExternalReferenceValue<ArticleDSO>( this, false, FieldValue.Protection.EDITABLE, "profileArticle", ArticleDSO.class );

	/**
	 * Hardware Article.
	 */
	public final ExternalReferenceValue<HardwareArticle> _profileHardware = new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, "profileHardware", HardwareArticle.class );


	/**
	 * Profile application.
	 */
	public final ReferenceValue<ProfileProductMaterialApplication> _profileApplication = new ReferenceValue<ProfileProductMaterialApplication>( this, true, FieldValue.Protection.DERIVED, "profileApplication" );


	/**
	 * Extension/length of the profile (extension along x-axis).
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );

	/**
	 * Extension of the profile (extension along y-axis).
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dy" );

	/**
	 * Extension of the profile (extension along z-axis).
	 */
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dz" );


	/**
	 * Angle to apply with an imaginary Yellow saw on the minimum-X side of the
	 * product. This is a rotation around the local Z-axis (X->Y).
	 */
	public final FloatValue _cutAngle1 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "cutAngle1" );

	/**
	 * Angle to apply with an imaginary Blue saw on the minimum-X side of the
	 * product. This is a rotation around the local Z-axis (X->Y).
	 */
	public final FloatValue _cutAxisAngle1 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "cutAxisAngle1" );


	/**
	 * Angle to apply with an imaginary Yellow saw on the maximum-X side of the
	 * product. This is a rotation around the local Z-axis (X->Y).
	 */
	public final FloatValue _cutAngle2 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "cutAngle2" );

	/**
	 * Angle to apply with an imaginary Blue saw on the maximum-X side of the
	 * product. This is a rotation around the local Z-axis (X->Y).
	 */
	public final FloatValue _cutAxisAngle2 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "cutAxisAngle2" );


	/**
	 * Name of the fixed production method field.
	 */
	public static final String FIXED_PRODUCTION_METHOD = "fixedProductionMethod";

	/**
	 * Fixed production method.
	 */
	public final EnumValue<ProductionMethod> _fixedProductionMethod = new EnumValue<ProductionMethod>( this, false, FieldValue.Protection.AUTOMATIC, "fixedProductionMethod", ProductionMethod.class );


	/**
	 * Create new {@link RootProfileProduct} in given ROM.
	 *
	 * @param   model   ROM to associate with.
	 */
	public RootProfileProduct( final RomModel<?> model )
	{
		// Every field must be registered with addField for the ROM to track it. The fields are
		// registered in groups of references, placement, articles, extents and cut angles.
		super( model );

		addField( _productLine );
		addField( _productSettings );

		addField( _parentProduct );
		addField( _p2p );

		addField( _profileArticle );
		addField( _profileHardware );
		addField( _profileApplication );
		addField( _dx );
		addField( _dy );
		addField( _dz );

		addField( _cutAngle1 );
		addField( _cutAxisAngle1 );
		addField( _cutAngle2 );
		addField( _cutAxisAngle2 );

		addField( _fixedProductionMethod );
	}

	/**
	 * Construct new {@link RootProfileProduct} in given parent.
	 *
	 * @param   model   ROM to use when there is no parent.
	 * @param   parent  Parent for part. (Presumably, this will be a {@link Work}, {@link Unit} or
	 *                  another {@link Product}.)
	 */
	public RootProfileProduct( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// When a parent is given, its ROM is used and the model argument is ignored; the model is
		// used only for a null parent.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Construct new {@link RootProfileProduct} in given parent and with the given properties.
	 *
	 * @param   model           ROM to use when there is no parent.
	 * @param   parent          Parent for part. (Presumably, this will be a {@link Work},
	 *                          {@link Unit} or another {@link Product}.)
	 * @param   productLine     Product line.
	 * @param   profileArticle  Product Article.
	 * @param   dx              Product Production Length.
	 */
	public RootProfileProduct( final RomModel<?> model, @Nullable final RomObject parent, final ProductLine productLine, final ArticleDSO profileArticle, final double dx )
	{
		// The ROM is chosen the same way as in the parent-only constructor, and the field
		// registration in the model constructor runs before init sets any values.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, productLine, profileArticle, dx );
	}

	/**
	 * Create new {@link RootProfileProduct} with given original as input.
	 *
	 * @param   model       ROM to use when there is no parent.
	 * @param   parent      Parent for part. (Presumably, this will be a {@link Work}, {@link Unit}
	 *                      or another {@link Product}.)
	 * @param   original    Original 'source' part.
	 */
	public RootProfileProduct( final RomModel<?> model, @Nullable final RomObject parent, final ProfileProduct original )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, original );
	}

	/**
	 * Construct new {@link RootProfileProduct} in given parent and with given properties.
	 *
	 * @param   model               ROM to use when there is no parent.
	 * @param   parent              Parent for part. (Presumably, this will be a {@link Work},
	 *                              {@link Unit} or another {@link Product}.)
	 * @param   productLine         Production line.
	 * @param   original            Original 'source' part.
	 * @param   originalOperations  Operations from original part.
	 */
	public RootProfileProduct( final RomModel<?> model, @Nullable final RomObject parent, final ProductLine productLine, final ProfileProduct original, final AugmentedList<Operation> originalOperations )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, productLine, original, originalOperations );
	}

	@Override
	public ProductLine getProductLine()
	{
		// Each getter on this class follows one pattern: while the field needs an update, the
		// derived value is stored through setDerived and returned; otherwise the stored value is
		// returned. A value set through the plain setter is returned as is, without derivation.
		return _productLine.needUpdate() ? _productLine.setDerived( deriveProductLine() ) : _productLine.get();
	}

	/**
	 * Derive Product Line.
	 *
	 * @return  Production line for this product.
	 */
	public ProductLine deriveProductLine()
	{
		// With no parent product the product line is null. deriveParentProduct always returns null
		// here, so unless a parent product is set, the line must be set directly or the getter
		// yields null.
		final Product parentProduct = getParentProduct();
		return ( parentProduct == null ) ? null : parentProduct.getProductLine();
	}

	public void setProductLine( final ProductLine productLine )
	{
		_productLine.set( productLine );
	}

	@Override
	public ProductSettings getProductSettings()
	{
		return _productSettings.needUpdate() ? _productSettings.setDerived( deriveProductSettings() ) : _productSettings.get();
	}

	/**
	 * Derive Product Settings.
	 *
	 * @return  Product settings for the product line of this product.
	 */
	public ProductSettings deriveProductSettings()
	{
		// Settings are looked up by the product line ID, so the product line must be known first.
		// A missing line or missing settings throws IllegalStateException rather than returning
		// null, so every caller of getProductSettings, including getFieldValue and
		// getReferencedObjects, can throw.
		final ProductLine productLine = getProductLine();
		if ( productLine == null )
			throw new IllegalStateException( "noProductLine" );

		final ProductSettings result = _model.getExternalObject( ProductSettings.class, productLine.ID );
		if ( result == null )
			throw new IllegalStateException( "noProductSettings" );

		return result;
	}

	@Override
	public Product getParentProduct()
	{
		return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
	}

	/**
	 * Derive Parent Product.
	 *
	 * @return  Possible parent product.
	 */
	public Product deriveParentProduct()
	{
		// No parent product is derived, so a parent product exists only when it is set explicitly.
		return null;
	}

	public void setParentProduct( final Product parentProduct )
	{
		_parentProduct.set( parentProduct );
	}

	@Override
	public Matrix3D getP2p()
	{
		return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
	}

	/**
	 * Derive local to parent transformation.
	 *
	 * @return  Transformation from local product coordinates to parent coordinates.
	 */
	public Matrix3D deriveP2p()
	{
		// Without an explicit p2p the product sits at the origin of its parent, using the identity
		// transformation.
		return Matrix3D.IDENTITY;
	}

	public void setP2p( final Matrix3D p2p )
	{
		_p2p.set( p2p );
	}

	@Override
	public ArticleDSO getProfileArticle()
	{
		return _profileArticle.needUpdate() ? _profileArticle.setDerived( deriveProfileArticle() ) : _profileArticle.get();
	}


	/**
	 * Derive Product Article.
	 *
	 * @return  Product Article.
	 */
	public ArticleDSO deriveProfileArticle()
	{
		return null;
	}

	public void setProfileArticle( final ArticleDSO profileArticle )
	{
		_profileArticle.set( profileArticle );
	}

	@Override
	public HardwareArticle getProfileHardware()
	{
		return _profileHardware.needUpdate() ? _profileHardware.setDerived( deriveProfileHardware() ) : _profileHardware.get();
	}

	/**
	 * Derive Profile Hardware.
	 *
	 * @return  Profile Hardware for this product.
	 */
	public HardwareArticle deriveProfileHardware()
	{
		final ArticleDSO article = getProfileArticle();
		// Hardware is looked up by the ID of the profile article. Without an article the result is
		// null, which in turn makes the profile application null.
		return ( article != null ) ? _model.getExternalObject( HardwareArticle.class, article.getID() ) : null;
	}

	@Override
	public ProfileProductMaterialApplication getProfileApplication()
	{
		return _profileApplication.needUpdate() ? _profileApplication.setDerived( deriveProfileApplication() ) : _profileApplication.get();
	}

	/**
	 * Derive profile material application. The existing application is reused
	 * when present.
	 *
	 * @return  Profile application; {@code null} if the profile has no length
	 *          or no hardware.
	 */
	public ProfileProductMaterialApplication deriveProfileApplication()
	{
		ProfileProductMaterialApplication result = null;

		// An application exists only for a positive length with hardware present; zero or negative
		// dx gives null. An existing application is reused so that re-deriving does not replace it
		// with a new object on each update.
		if ( ( getDx() > 0.0 ) && ( getProfileHardware() != null ) )
			result = ( ( ( result = _profileApplication.get() ) != null ) ? result : new ProfileProductMaterialApplication( _model, this ) );

		return result;
	}

	@Override
	public double getDx()
	{
		return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
	}

	/**
	 * Derive Extension/length of the profile (extension along x-axis).
	 *
	 * @return  Profile length.
	 */
	public double deriveDx()
	{
		return 0.0;
	}

	public void setDx( final double dx )
	{
		_dx.set( dx );
	}

	@Override
	public double getDy()
	{
		return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
	}

	/**
	 * Derive extension of the profile (extension along y-axis).
	 *
	 * @return  Profile extension along y-axis.
	 */
	public double deriveDy()
	{
		return 0.0;
	}

	public void setDy( final double dy )
	{
		_dy.set( dy );
	}

	@Override
	public double getDz()
	{
		return _dz.needUpdate() ? _dz.setDerived( deriveDz() ) : _dz.get();
	}

	/**
	 * Derive extension of the profile (extension along z-axis).
	 *
	 * @return  Profile extension along z-axis.
	 */
	public double deriveDz()
	{
		return 0.0;
	}

	public void setDz( final double dz )
	{
		_dz.set( dz );
	}

	@Override
	public double getCutAngle1()
	{
		return _cutAngle1.needUpdate() ? _cutAngle1.setDerived( deriveCutAngle1() ) : _cutAngle1.get();
	}


	/**
	 * Derive angle to apply with an imaginary Yellow saw on the minimum-X side of the product. This
	 * is a rotation around the local Z-axis (X->Y).
	 *
	 * @return  Angle around Z-axis.
	 */
	public double deriveCutAngle1()
	{
		return 0.0;
	}

	public void setCutAngle1( final double cutAngle1 )
	{
		_cutAngle1.set( cutAngle1 );
	}

	@Override
	public double getCutAxisAngle1()
	{
		return _cutAxisAngle1.needUpdate() ? _cutAxisAngle1.setDerived( deriveCutAxisAngle1() ) : _cutAxisAngle1.get();
	}

	/**
	 * Derive angle to apply with an imaginary Blue saw on the minimum-X side of the product. This
	 * is a rotation around the local Z-axis (X->Y).
	 *
	 * @return  Angle around Z-axis.
	 */
	public double deriveCutAxisAngle1()
	{
		return 0.0;
	}

	public void setCutAxisAngle1( final double cutAxisAngle1 )
	{
		_cutAxisAngle1.set( cutAxisAngle1 );
	}

	@Override
	public double getCutAngle2()
	{
		return _cutAngle2.needUpdate() ? _cutAngle2.setDerived( deriveCutAngle2() ) : _cutAngle2.get();
	}

	/**
	 * Derive angle to apply with an imaginary Yellow saw on the maximum-X side of the product. This
	 * is a rotation around the local Z-axis (X->Y).
	 *
	 * @return  Angle around Z-axis.
	 */
	public double deriveCutAngle2()
	{
		return 0.0;
	}

	public void setCutAngle2( final double cutAngle2 )
	{
		_cutAngle2.set( cutAngle2 );
	}

	@Override
	public double getCutAxisAngle2()
	{
		return _cutAxisAngle2.needUpdate() ? _cutAxisAngle2.setDerived( deriveCutAxisAngle2() ) : _cutAxisAngle2.get();
	}

	/**
	 * Derive angle to apply with an imaginary Blue saw on the maximum-X side of the product. This
	 * is a rotation around the local Z-axis (X->Y).
	 *
	 * @return  Angle around Z-axis.
	 */
	public double deriveCutAxisAngle2()
	{
		return 0.0;
	}

	public void setCutAxisAngle2( final double cutAxisAngle2 )
	{
		_cutAxisAngle2.set( cutAxisAngle2 );
	}

	public ProductionMethod getFixedProductionMethod()
	{
		return _fixedProductionMethod.needUpdate() ? _fixedProductionMethod.setDerived( deriveFixedProductionMethod() ) : _fixedProductionMethod.get();
	}

	public ProductionMethod deriveFixedProductionMethod()
	{
		// Unless a method is set, the fixed production method is NORMAL, so getProductionMethod
		// reports NORMAL.
		return ProductionMethod.NORMAL;
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	protected void init( final RomObject parent, final ProductLine productLine, final ArticleDSO profileArticle, final double dx )
	{
		super.init( parent );

		// A null product line is skipped, leaving the field to be derived from the parent product.
		// The article and length are always stored, even when null or zero.
		if ( productLine != null )
			_productLine.set( productLine );
		_profileArticle.set( profileArticle );
		_dx.set( dx );
	}

	/**
	 * Initialize this product on the basis of an existing ProfileProduct.
	 *
	 * @param   parent      Parent where product will be inserted.
	 * @param   original    Original ProfileProduct which is being copied.
	 */
	protected void init( final RomObject parent, final ProfileProduct original )
	{
		super.init( parent );

		// Operations are generated from the original here, so the copy receives the original's
		// generated operations rather than a shared list.
		final AugmentedList<Operation> originalOperations = new AugmentedArrayList<Operation>();
		original.generateOperations( originalOperations );
		// The original's own product line is passed on, so a copy made this way keeps the same
		// line when the original has one.
		cloneFrom( original.getProductLine(), original, originalOperations );
	}

	/**
	 * Initialize this product on the basis of an existing ProfileProduct.
	 *
	 * @param   parent              Parent where product will be inserted.
	 * @param   productLine         Production line.
	 * @param   original            Original ProfileProduct which is being copied.
	 * @param   originalOperations  Operations to import from original product.
	 */
	protected void init( final RomObject parent, final ProductLine productLine, final ProfileProduct original, final AugmentedList<Operation> originalOperations )
	{
		super.init( parent );

		cloneFrom( productLine, original, originalOperations );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case "productLine":            result = getProductLine();         break;
			case "productSettings":        result = getProductSettings();     break;

			case "parentProduct":          result = getParentProduct();       break;
			case "p2p":                    result = getP2p();                 break;

			case "profileArticle":         result = getProfileArticle();     break;

			case "profileHardware":        result = getProfileHardware();    break;
			case "profileApplication":     result = getProfileApplication(); break;

			case "dx":                     result = getDx();                  break;
			case "dy":                     result = getDy();                  break;
			case "dz":                     result = getDz();                  break;

			case "cutAngle1":              result = getCutAngle1();           break;
			case "cutAxisAngle1":          result = getCutAxisAngle1();       break;
			case "cutAngle2":              result = getCutAngle2();           break;
			case "cutAxisAngle2":          result = getCutAxisAngle2();       break;

			// The constant keeps this case in step with the field name declared in
			// FIXED_PRODUCTION_METHOD.
			case FIXED_PRODUCTION_METHOD:  result = getFixedProductionMethod();    break;

			// Fields not listed here are resolved by the superclass, which decides what happens
			// for unknown names.
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// Only settings, the parent product and the application are walked here. Line, article and
		// hardware are external references, so they are not walked here.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getProductSettings() );

		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getProfileApplication() );
	}

	/**
	 * Get the production method of this product. A fixed production method of
	 * {@link ProductionMethod#DECOMPOSE} is reported as
	 * {@link ProductionMethod#NORMAL} once processed.
	 *
	 * @param   processed   Whether the processed production method is requested.
	 *
	 * @return  Production method for this part.
	 */
	@Override
	public ProductionMethod getProductionMethod( final boolean processed )
	{
		// DECOMPOSE is reported as NORMAL only when the processed method is asked for, and as
		// DECOMPOSE otherwise. Every other fixed method is returned unchanged either way.
		return ( getFixedProductionMethod() == ProductionMethod.DECOMPOSE ) ? ( processed ? ProductionMethod.NORMAL : ProductionMethod.DECOMPOSE ) :
		       getFixedProductionMethod();
	}

	public void cloneFrom( final ProductLine productLine, final ProfileProduct original, final AugmentedList<Operation> originalOperations )
	{
		_description.set( original.getDescription() );
		_notes.set( original.getNotes() );

		// A null product line leaves the current line in place, which keeps it derivable from the
		// parent product.
		if ( productLine != null )
			_productLine.set( productLine );
		// The unprocessed method is copied, so a DECOMPOSE original stays DECOMPOSE in the copy
		// rather than becoming NORMAL.
		_fixedProductionMethod.set( original.getProductionMethod( false ) );

		_profileArticle.set( original.getProfileArticle() );

		_dx.set( original.getDx() );
		_dy.set( original.getDy() );
		_dz.set( original.getDz() );

		_cutAngle1.set( original.getCutAngle1() );
		_cutAxisAngle1.set( original.getCutAxisAngle1() );
		_cutAngle2.set( original.getCutAngle2() );
		_cutAxisAngle2.set( original.getCutAxisAngle2() );

		// Cloned operations are appended to any existing operations, whereas properties are
		// cleared first and then replaced. Each clone is created against the original product.
		final AugmentedList<Operation> operations = getOperations();
		for ( final Operation originalOperation : originalOperations )
			operations.add( originalOperation.createClone( original ) );

		final AugmentedList<Property> properties = getProperties();
		properties.clear();
		for ( final Property originalProperty : original.getProperties() )
			properties.add( new Property( _model, this, originalProperty.getName(), originalProperty.getPropertyValue( original ) ) );
	}
}
