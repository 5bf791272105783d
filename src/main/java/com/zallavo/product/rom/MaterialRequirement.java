/*
 * Represents a material requirement as a ROM object whose fields are registered in the constructor
 * and read through paired getter and derive methods. Each getter returns the stored field value
 * unless the field reports it needs an update; in that case it calls the matching derive method,
 * stores the result with setDerived and returns it. getFieldValue exposes the same getters by
 * field name. The isAggregatable methods decide whether two requirements can be merged by
 * comparing article ID, measure and four nested properties.
 */
package com.zallavo.product.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * A MaterialRequirement object
 */
@SuppressWarnings( "UnusedDeclaration" )
public class MaterialRequirement
	extends ProductApplication
{
	public static final String ARTICLE_ID = "articleId";

	/**
	 * Editable article ID; when no value is stored, deriveArticleId supplies -1, which
	 * deriveArticle treats as having no article.
	 */
	public final IntValue _articleId = new IntValue( this, false, FieldValue.Protection.EDITABLE, ARTICLE_ID );

	public static final String ARTICLE = "article";

	/**
	 * Derived field: its value comes from deriveArticle, which looks the article up from the
	 * current article ID.
	 */
	public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, ARTICLE, ArticleDSO.class );

	public static final String QUANTITY = "quantity";

	public final IntValue _quantity = new IntValue( this, false, FieldValue.Protection.EDITABLE, QUANTITY );

	public static final String MEASURE = "measure";

	public final FloatValue _measure = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MEASURE );

	public static final String ADD_ARTICLE_PRICE = "addArticlePrice";

	public final BooleanValue _addArticlePrice = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ADD_ARTICLE_PRICE );

	public static final String PROPERTIES = "properties";

	public final ExternalReferenceValue<NestedProperties> _properties = new ExternalReferenceValue<NestedProperties>( this, false, FieldValue.Protection.AUTOMATIC, PROPERTIES, NestedProperties.class );

	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, false, FieldValue.Protection.EDITABLE, "parentProduct" );

	public final EnumValue<Handling> _handling = new EnumValue<Handling>( this, false, FieldValue.Protection.EDITABLE, "handling", Handling.class );

	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Registers all nine fields with the object via addField, in the order they are declared
	 * above.
	 */
	public MaterialRequirement( RomModel<?> model )
	{
		super( model );
		addField( _articleId );
		addField( _article );
		addField( _quantity );
		addField( _measure );
		addField( _addArticlePrice );
		addField( _properties );
		addField( _parentProduct );
		addField( _handling );
		addField( _p2p );
	}

	public MaterialRequirement( RomModel<?> model, final @Nullable RomObject parent )
	{
		// A non-null parent supplies its own ROM model in place of the given one, and init runs
		// only after the fields have been registered by the other constructor.
		this( ( parent != null ) ? parent.getROM() : model  );
		init( parent );
	}

	public int getArticleId()
	{
		// Lazy derivation: setDerived stores deriveArticleId's result and returns it, so later
		// calls read the stored value until the field needs an update again.
		return _articleId.needUpdate() ? _articleId.setDerived( deriveArticleId() ) : _articleId.get();
	}

	public int deriveArticleId()
	{
		return -1;
	}

	public void setArticleId( int articleId )
	{
		_articleId.set( articleId );
	}

	public ArticleDSO getArticle()
	{
		return _article.needUpdate() ? _article.setDerived( deriveArticle() ) : _article.get();
	}

	public ArticleDSO deriveArticle()
	{
		final int articleId = getArticleId();
		// A negative ID skips the model lookup, so the default -1 yields a null article.
		return ( articleId >= 0 ) ? _model.getExternalObject( ArticleDSO.class, articleId ) : null;
	}

	public int getQuantity()
	{
		return _quantity.needUpdate() ? _quantity.setDerived( deriveQuantity() ) : _quantity.get();
	}

	public int deriveQuantity()
	{
		return 1;
	}

	public void setQuantity( int quantity )
	{
		_quantity.set( quantity );
	}

	public double getMeasure()
	{
		return _measure.needUpdate() ? _measure.setDerived( deriveMeasure() ) : _measure.get();
	}

	public double deriveMeasure()
	{
		return 0;
	}

	public void setMeasure( double measure )
	{
		_measure.set( measure );
	}

	public boolean isAddArticlePrice()
	{
		return _addArticlePrice.needUpdate() ? _addArticlePrice.setDerived( deriveAddArticlePrice() ) : _addArticlePrice.get();
	}

	public boolean deriveAddArticlePrice()
	{
		return true;
	}

	public void setAddArticlePrice( boolean addArticlePrice )
	{
		_addArticlePrice.set( addArticlePrice );
	}

	public NestedProperties getProperties()
	{
		return _properties.needUpdate() ? _properties.setDerived( deriveProperties() ) : _properties.get();
	}

	public NestedProperties deriveProperties()
	{
		// Reuses any properties object already held by the field, so re-deriving keeps its
		// contents; only an empty field gets a fresh NestedProperties.
		final NestedProperties existing = _properties.get();
		return ( existing != null ) ? existing : new NestedProperties();
	}

	@Override
	public Product getParentProduct()
	{
		return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
	}

	public Product deriveParentProduct()
	{
		return null;
	}

	public void setParentProduct( com.zallavo.product.rom.Product parentProduct )
	{
		_parentProduct.set( parentProduct );
	}

	@Override
	public Handling getHandling()
	{
		return _handling.needUpdate() ? _handling.setDerived( deriveHandling() ) : _handling.get();
	}

	public Handling deriveHandling()
	{
		return Handling.DEFAULT;
	}

	public void setHandling( Handling handling )
	{
		_handling.set( handling );
	}

	@Override
	public Matrix3D getP2p()
	{
		return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
	}

	public Matrix3D deriveP2p()
	{
		// Defaults to the identity matrix when no transform has been set.
		return Matrix3D.IDENTITY;
	}

	@Override
	protected void init( RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue(String fieldName)
		throws NoSuchFieldException
	{
		// Field names are matched as strings; the last three use literals that must stay equal to
		// the names passed to their field constructors. Unknown names go to the superclass, which
		// may throw NoSuchFieldException.
		switch ( fieldName )
		{
			case ARTICLE_ID:
				return getArticleId();
			case ARTICLE:
				return getArticle();
			case QUANTITY:
				return getQuantity();
			case MEASURE:
				return getMeasure();
			case ADD_ARTICLE_PRICE:
				return isAddArticlePrice();
			case PROPERTIES:
				return getProperties();
			case "parentProduct":
				return getParentProduct();
			case "handling":
				return getHandling();
			case "p2p":
				return getP2p();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@SuppressWarnings( "unchecked" )
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// Adds the parent product after whatever the superclass collects; calling getParentProduct
		// here may trigger its derivation.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getParentProduct() );
	}

	public boolean isAggregatable( final int articleId, final double measure, final NestedProperties properties )
	{
		// Compares this requirement's current values, derived if needed, with the given values.
		return isAggregatable( getArticleId(), getMeasure(), getProperties(), articleId, measure, properties );
	}

	public static boolean isAggregatable( final int articleId1, final double measure1, final NestedProperties properties1,
	                                final int articleId2, final double measure2, final NestedProperties properties2 )
	{
		boolean result = false;

		// The measure uses exact double equality, so 600.0 and 600.0001 do not aggregate, while
		// the nested properties below are compared with a tolerance.
		if ( ( articleId1 == articleId2 ) && ( measure1 == measure2 ) )
		{
			result = isAggregatable( properties1, properties2 );
		}

		return result;
	}

	public static boolean isAggregatable( final NestedProperties properties1, final NestedProperties properties2 )
	{
		// Only the keys a1, a2, b1 and b2 take part; other properties never block aggregation.
		// Evaluation stops at the first key that differs.
		return compareDoubleProperty( properties1, properties2, "a1" ) && compareDoubleProperty( properties1, properties2, "a2" ) && compareDoubleProperty( properties1, properties2, "b1" ) && compareDoubleProperty( properties1, properties2, "b2" );
	}

	public static boolean compareDoubleProperty( final NestedProperties map1, final NestedProperties map2, final String key )
	{
		final String value1 = map1.getProperty( key, "" );
		final String value2 = map2.getProperty( key, "" );

		// An empty or missing value counts as absent. Two absent values match, for example "" with
		// "". One absent value fails, for example "" with "2". When both are present, both are
		// read as doubles and compared with MathTools.almostEqual.
		return value1.equals( "" ) ? value2.equals( "" ) : !value2.equals( "" ) && MathTools.almostEqual( map1.getDouble( key ), map2.getDouble( key ) );
	}
}
