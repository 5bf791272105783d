package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Hardware application derived from a part usage.
 */
public class PartHardwareApplication
	extends HardwareApplication
{
	/**
	 * Name of 'expressionContext' property.
	 */
	public static final String EXPRESSION_CONTEXT = "expressionContext";

	/**
	 * 'expressionContext' property.
	 */
	public final ReferenceValue< RomObject > _expressionContext = new ReferenceValue<RomObject>( this , true , FieldValue.Protection.DERIVED , EXPRESSION_CONTEXT );

	/**
	 * Name of 'part' property.
	 */
	public static final String PART = "part";

	/**
	 * 'part' property.
	 */
	public final ReferenceValue< PartDefinition > _part = new ReferenceValue<PartDefinition>( this , true , FieldValue.Protection.DERIVED , PART );

	/**
	 * 'parentProduct' property.
	 */
	public final ReferenceValue< Product > _parentProduct = new ReferenceValue<Product>( this , true , FieldValue.Protection.AUTOMATIC , "parentProduct" );

	/**
	 * 'p2p' property.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

	/**
	 * 'article' property.
	 */
	public final ExternalReferenceValue< ArticleDSO > _article = new ExternalReferenceValue<ArticleDSO>( this , true , FieldValue.Protection.DERIVED , "article" , ArticleDSO.class );

	/**
	 * 'hardwareArticle' property.
	 */
	public final ExternalReferenceValue< HardwareArticle > _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this , true , FieldValue.Protection.DERIVED , "hardwareArticle" , HardwareArticle.class );

	/**
	 * 'dx' property.
	 */
	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

	/**
	 * 'dy' property.
	 */
	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

	/**
	 * 'dz' property.
	 */
	public final FloatValue _dz = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dz" );

	/**
	 * Name of 'quantity' property.
	 */
	public static final String QUANTITY = "quantity";

	/**
	 * 'quantity' property.
	 */
	public final IntValue _quantity = new IntValue( this , false , FieldValue.Protection.DERIVED , QUANTITY );

	/**
	 * 'associatedPanels' property.
	 */
	public final RomAggregation< Product > _associatedPanels = new RomAggregation<Product>( this , false , FieldValue.Protection.AUTOMATIC , "associatedPanels" , new ReferenceValue<Product>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Construct new object.
	 *
	 * @param model Model that contains the object.
	 */
	public PartHardwareApplication( final RomModel<?> model )
	{
		// Fields are registered right after the superclass constructor, before any init call from
		// the other constructors.
		super( model );

		addField( _expressionContext );
		addField( _part );
		addField( _parentProduct );
		addField( _p2p );
		addField( _article );
		addField( _hardwareArticle );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _quantity );
		addField( _associatedPanels );
	}

	/**
	 * Construct new object.
	 *
	 * @param model Model that contains the object.
	 * @param parent Parent of new object (may be {@code null}.
	 */
	public PartHardwareApplication( final RomModel<?> model , @Nullable final PartUsage parent )
	{
		// The parent's model takes precedence over the model argument. A null parent gives an
		// application without a part usage, and most derive methods below then fail on
		// getParent().
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Construct new object.
	 *
	 * @param model         Model that contains the object.
	 * @param parent        Parent of new object (may be {@code null}.
	 * @param parentProduct Parent product for new object.
	 */
	public PartHardwareApplication( final RomModel<?> model , @Nullable final PartUsage parent , final Product parentProduct )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		// The explicit parent product is stored by init after the parent is set.
		init( parent , parentProduct );
	}

	/**
	 * Get the 'expressionContext' property.
	 *
	 * @return Current value.
	 */
	public RomObject getExpressionContext()
	{
		if ( !_expressionContext.needUpdate() )
			return _expressionContext.get();

		return _expressionContext.setDerived( deriveExpressionContext() );
	}

	/**
	 * Derive the 'expressionContext' property.
	 */
	public RomObject deriveExpressionContext()
	{
		// Most properties below are taken from the parent part usage. They are recomputed only
		// when the field needs an update.
		return this.getParent().getExpressionContext();
	}

	/**
	 * Get the 'part' property.
	 *
	 * @return Current value.
	 */
	public PartDefinition getPart()
	{
		if ( !_part.needUpdate() )
			return _part.get();

		return _part.setDerived( derivePart() );
	}

	/**
	 * Derive the 'part' property.
	 */
	public PartDefinition derivePart()
	{
		return this.getParent().getPart();
	}

	/**
	 * Get the 'parentProduct' property.
	 *
	 * @return Current value.
	 */
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derive the 'parentProduct' property.
	 */
	public Product deriveParentProduct()
	{
		return this.getParent().getParentProduct();
	}

	/**
	 * Get the 'p2p' property.
	 *
	 * @return Current value.
	 */
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive the 'p2p' property.
	 */
	public Matrix3D deriveP2p()
	{
		final Product myFullProduct = getParentProduct();
		// Without a parent product, parentPart is null and is compared with our parent as is.
		final RomObject parentPart = myFullProduct == null ? null : myFullProduct.getParent();

		// Identity when the parent product belongs directly to our parent part usage.
		return parentPart == this.getParent() ? IDENTITY : this.getParent().getP2p();
	}

	/**
	 * Get the 'article' property.
	 *
	 * @return Current value.
	 */
	public ArticleDSO getArticle()
	{
		// The article comes from the parent part usage, but the hardware article is looked up
		// separately from the parent's article reference.
		if ( !_article.needUpdate() )
			return _article.get();

		return _article.setDerived( deriveArticle() );
	}

	/**
	 * Derive the 'article' property.
	 */
	public ArticleDSO deriveArticle()
	{
		return this.getParent().getArticle();
	}

	/**
	 * Get the 'hardwareArticle' property.
	 *
	 * @return Current value.
	 */
	public HardwareArticle getHardwareArticle()
	{
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();

		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	/**
	 * Derive the 'hardwareArticle' property.
	 */
	public HardwareArticle deriveHardwareArticle()
	{
		final String articleReference = this.getParent().getArticleReference();
		// An empty article reference means no hardware article, and no external lookup is made.
		return ( ! articleReference.equals( "" )) ? _model.getExternalObject( HardwareArticle.class , articleReference ) : null;
	}

	/**
	 * Get the 'dx' property.
	 *
	 * @return Current value.
	 */
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive the 'dx' property.
	 */
	public double deriveDx()
	{
		// The parent's length is divided over 1 + splitCount pieces while quantity is multiplied
		// by the same factor, so the total length stays the same. Example: dx 900 with splitCount
		// 2 gives 300 per piece.
		return this.getParent().getDx() / ( 1 + this.getParent().getSplitCount() );
	}

	/**
	 * Get the 'dy' property.
	 *
	 * @return Current value.
	 */
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive the 'dy' property.
	 */
	public double deriveDy()
	{
		return this.getParent().getDy();
	}

	/**
	 * Get the 'dz' property.
	 *
	 * @return Current value.
	 */
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();

		return _dz.setDerived( deriveDz() );
	}

	/**
	 * Derive the 'dz' property.
	 */
	public double deriveDz()
	{
		return this.getParent().getDz();
	}

	/**
	 * Get the 'quantity' property.
	 *
	 * @return Current value.
	 */
	public int getQuantity()
	{
		if ( !_quantity.needUpdate() )
			return _quantity.get();

		return _quantity.setDerived( deriveQuantity() );
	}

	/**
	 * Derive the 'quantity' property.
	 */
	public int deriveQuantity()
	{
		// Example: parent quantity 2 with splitCount 2 gives 6 pieces, each a third of the
		// parent's dx.
		return this.getParent().getQuantity() * ( 1 + this.getParent().getSplitCount() );
	}

	/**
	 * Get the 'associatedPanels' property.
	 *
	 * @return Current value, guaranteed not {@code null}.
	 */
	public AugmentedList<Product> getAssociatedPanels()
	{
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;

		// The parent part usage fills the aggregation directly; this class adds no entries of its
		// own.
		deriveAssociatedPanels();

		// updateDone marks the aggregation current so later calls return it without asking the
		// parent again.
		return _associatedPanels.updateDone();
	}

	/**
	 * Derive the 'associatedPanels' property.
	 */
	public void deriveAssociatedPanels()
	{
		this.getParent().assignAssociatedPanels( _associatedPanels );
	}

	/**
	 * Initialize this hardware application.
	 *
	 * @param parent Parent of this hardware application.
	 */
	protected void init( final PartUsage parent )
	{
		super.init( parent );
	}

	/**
	 * Initialize this hardware application.
	 *
	 * @param parent         Parent of this hardware application.
	 * @param parentProduct Parent product for this application.
	 */
	protected void init( final PartUsage parent , final Product parentProduct )
	{
		// The superclass init runs first. The explicit parentProduct is then set, so
		// getParentProduct returns it without deriving from the parent part usage.
		super.init( parent );
		// Set rather than derived, so this value stays in place until it is explicitly changed.
		_parentProduct.set( parentProduct );
	}

	/**
	 * Get value of a specific field.
	 *
	 * @param fieldName Name of requested field.
	 *
	 * @return Requested field object.
	 *
	 * @throws NoSuchFieldException if the specified field doesn't exist.
	 */
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Names declared as constants and plain literals are both accepted. Each case must match
		// the name passed to the field's constructor.
		switch ( fieldName )
		{
			case EXPRESSION_CONTEXT:
				return getExpressionContext();

			case PART:
				return getPart();

			case "parentProduct":
				return getParentProduct();

			case "p2p":
				return getP2p();

			case "article":
				return getArticle();

			case "hardwareArticle":
				return getHardwareArticle();

			case "dx":
				// Primitive results are boxed by the Object return type.
				return getDx();

			case "dy":
				return getDy();

			case "dz":
				return getDz();

			case QUANTITY:
				return getQuantity();

			case "associatedPanels":
				return getAssociatedPanels();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Get objects referenced by this one.
	 *
	 * @param result     Result collection.
	 * @param visited    Already visited objects.
	 * @param filter     Filter class.
	 * @param      <T>   Type of objects to find.
	 */
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > visited , final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Referenced objects are reached through the getters, so each is derived, if needed,
		// before being collected.
		getReferencedObjects( result , visited , filter , getExpressionContext() );
		getReferencedObjects( result , visited , filter , getPart() );
		getReferencedObjects( result , visited , filter , getParentProduct() );
		getReferencedObjects( result , visited , filter , getAssociatedPanels() );
	}

	/**
	 * Return parent of this part  hardware application.
	 *
	 * @return Parent of this part hardware application.
	 */
	@Override
	public PartUsage getParent()
	{
		// The cast assumes the parent is a PartUsage, as both parent-taking constructors require.
		return (PartUsage)super.getParent();
	}

	/**
	 * Derive the 'visualP2p' property.
	 *
	 */
	public Matrix3D deriveVisualP2p()
	{
		final Product myFullProduct = getParentProduct();
		// Same rule as deriveP2p: identity when the parent product belongs directly to our parent
		// part usage, otherwise the parent's visual placement.
		final RomObject parentPart = myFullProduct == null ? null : myFullProduct.getParent();

		// Identity when the parent product belongs directly to our parent part usage.
		return parentPart == this.getParent() ? IDENTITY : this.getParent().getVisualP2p();
	}

	/**
	 * Derive the 'measure' property from parent part usage.
	 */
	@Override
	public double deriveMeasure()
	{
		// Measure is split over 1 + splitCount pieces, matching the split of dx and the multiplied
		// quantity.
		return this.getParent().getMeasure() / ( 1 + this.getParent().getSplitCount() );
	}

	/**
	 * Derive the 'visualDx' property from parent part usage.
	 */
	@Override
	public double deriveVisualDx()
	{
		// Only the X extent is split. Y and Z keep the parent's values, as with dx, dy and dz.
		return this.getParent().getVisualDx() / ( 1 + this.getParent().getSplitCount() );
	}

	/**
	 * Derive the 'visualDy' property from parent part usage.
	 */
	@Override
	public double deriveVisualDy()
	{
		return this.getParent().getVisualDy();
	}

	/**
	 * Derive the 'visualDz' property from parent part usage.
	 */
	@Override
	public double deriveVisualDz()
	{
		return this.getParent().getVisualDz();
	}

	/**
	 * Derive the 'cutAngle1' property from the part definition.
	 */
	@Override
	public double deriveCutAngle1()
	{
		// The cut angles are evaluated by the part definition in this application's expression
		// context. A different context can give different angles.
		return this.getPart().getCutAngle1( this.getExpressionContext() );
	}

	/**
	 * Derive the 'cutAxisAngle1' property from the part definition.
	 */
	@Override
	public double deriveCutAxisAngle1()
	{
		return this.getPart().getCutAxisAngle1( this.getExpressionContext() );
	}

	/**
	 * Derive the 'cutAngle2' property from the part definition.
	 */
	@Override
	public double deriveCutAngle2()
	{
		return this.getPart().getCutAngle2( this.getExpressionContext() );
	}

	/**
	 * Derive the 'cutAxisAngle2' property from the part definition.
	 */
	@Override
	public double deriveCutAxisAngle2()
	{
		return this.getPart().getCutAxisAngle2( this.getExpressionContext() );
	}

	/**
	 * Derive the 'handling' property from parent part usage.
	 */
	@Override
	public ProductApplication.Handling deriveHandling()
	{
		return this.getParent().getHandling();
	}

	/**
	 * Derive the 'createRootRequirements' property from purchase method.
	 */
	@Override
	public boolean deriveCreateRootRequirements()
	{
		// Root and leaf requirements depend on one purchase method. SET gives root requirements
		// and PARTS gives leaf requirements, so at most one of the two is true.
		return this.getParent().getPurchaseMethod() == ConnectionSystem.PurchaseMethod.SET;
	}

	/**
	 * Derive the 'createLeafRequirements' property from purchase method.
	 */
	public boolean deriveCreateLeafRequirements()
	{
		return this.getParent().getPurchaseMethod() == ConnectionSystem.PurchaseMethod.PARTS;
	}

	/**
	 * Derive the 'addArticlePrice' property from parent part usage.
	 */
	@Override
	public boolean deriveAddArticlePrice()
	{
		return this.getParent().isAddArticlePrice();
	}

	/**
	 * Derive the 'collide' property.
	 */
	@Override
	public boolean deriveCollide()
	{
		return this.getParent().isCollide();
	}

	/**
	 * Derive the part ('nested') properties.
	 */
	@Override
	public NestedProperties deriveProperties()
	{
		// The existing properties object is reused and refilled in place. Holders of the old
		// object see the new part properties.
		NestedProperties properties = _properties.get();
		if ( properties == null )
			properties = new NestedProperties();

		// The parent writes its part properties into the object, so whatever it sets overwrites
		// values already there.
		getParent().setPartProperties( properties );

		return properties;
	}

}
