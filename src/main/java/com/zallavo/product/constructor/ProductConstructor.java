package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.rom.AbstractGrooveConnection;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.CompositeMaterialDelegate;
import com.zallavo.product.rom.ConnectionHardwareApplication;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.PartHardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Constructs a construction from a design model/product.
 *
 */
public class ProductConstructor
{
	@NotNull
	private static final ClassLogger LOG = ClassLogger.getFor( ProductConstructor.class );

	// Settings

	@NotNull
	private final Locale _locale;

	@NotNull
	private final ProductionModel _productionModel;

	/**
	 * Physical connections for design connections. Maps from design connection to physical
	 * connection. Uses {@link IdentityHashMap} to key based on instances rather than instance
	 * values.
	 */
	@NotNull
	private final Map<RomObject,PhysicalConnection<?>> _translatedConnections = new IdentityHashMap<>();

	// Source data & construction progress

	/**
	 * The design that we are building a construction for.
	 */
	@Nullable
	private Product _product = null;

	/**
	 * Product-to-construction transform of the current construct() call; identity until
	 * construct() sets it.
	 */
	@NotNull
	private Matrix3D _p2c = Matrix3D.IDENTITY;

	/**
	 * Constructor.
	 *
	 * @param locale      Locale to use in resources.
	 * @param productionModel  Construction model to add to.
	 */
	public ProductConstructor( @NotNull final Locale locale, @NotNull final ProductionModel productionModel )
	{
		_locale = locale;
		_productionModel = productionModel;
	}

	/**
	 * Get locale to use in resources.
	 *
	 * @return Message locale.
	 */
	@NotNull
	protected Locale getLocale()
	{
		return _locale;
	}

	@NotNull
	public Matrix3D getProduct2Construction( @Nullable final ProductApplication productApplication )
	{
		// Chains the application's transform to the main product with the product-to-construction
		// transform; with no application only the base transform applies.
		return ( productApplication != null) ? productApplication.getTransformTo( getProduct(), false ).multiply( _p2c ) : _p2c;
	}

	/**
	 * Get the product that is being constructed.
	 *
	 * @return Design product.
	 */
	@Nullable
	protected Product getProduct()
	{
		return _product;
	}

	/**
	 * Get the production model that the product is constructed for.
	 *
	 * @return Production model.
	 */
	@NotNull
	public ProductionModel getProductionModel()
	{
		return _productionModel;
	}

	/**
	 * Get resource provider instance to use.
	 *
	 * @return Resource provider.
	 */
	@NotNull
	public ResourceProvider getResourceProvider()
	{
		final ProductionModel productionModel = getProductionModel();
		return productionModel.getResourceProvider();
	}

	/*
	 * Process
	 */

	/**
	 * Construct a construction from a product.
	 *
	 * @param product Design product to assemble construction from.
	 */
	@Nullable
	public ConstructedProduct construct( @NotNull final Product product )
		throws ConstructionFailedException
	{
		return construct( Matrix3D.IDENTITY, product );
	}

	/**
	 * Construct a construction from a product.
	 *
	 * @param product Design product to assemble construction from.
	 */
	@Nullable
	public ConstructedProduct construct( @NotNull final Matrix3D p2c, @NotNull final Product product )
		throws ConstructionFailedException
	{
		LOG.debug( () -> "construct( " + product + " )" );

		// Product and transform must be set before anything is translated, since translateProduct
		// and getProduct2Construction read them.
		_product = product;
		_p2c = p2c;

		// The integrity check runs before any translation, so a failed check registers nothing in
		// the production model.
		initialize( product );

		// The main product is translated first, so nested objects can find it as their registered
		// parent.
		final ConstructedProduct result = translateProduct( product );

		// Nested products, hardware and connections are not translated for outsourced or stock products.
		final ProductionModel productionModel = getProductionModel();
		final Product.ProductionMethod productionMethod = productionModel.getProductionMethodForProduct( product );
		if ( ( productionMethod != Product.ProductionMethod.OUTSOURCE ) &&
		     ( productionMethod != Product.ProductionMethod.STOCK     ) )
		{
			LOG.trace( () -> "translate (nested) products of " + product );

			final AggregatingVisitor visitor = new AggregatingVisitor( product.getROM(), null, true, true );
			product.accept( visitor );

			final List<Product> products = visitor.getProducts();
			// The main product was already translated above; leaving it in the list would
			// translate it twice.
			products.remove( product );
			// Parents must be registered before their children, because addTranslatedObject throws
			// when a parent has no translation yet.
			products.sort( new AncestryComparator() );

			for ( final Product aProduct : products )
			{
				translateProduct( aProduct );
			}

			LOG.trace( () -> "translate hardware of " + product );

			// Hardware linked to a connection is skipped here
			for ( final HardwareApplication hardwareApplication : visitor.getHardwareApplications() )
			{
				// Connection hardware is left to the connection translation that follows, so it is
				// not mounted twice.
				if ( ! ( hardwareApplication instanceof ConnectionHardwareApplication ) )
				{
					translateHardware( hardwareApplication );
				}
			}

			LOG.trace( () -> "translate connections of " + product );

			for ( final AbstractPanelConnection connection : visitor.getConnections() )
			{
				// Connections come last because they refer to panels that must already be
				// translated.
				translateConnection( connection );
			}
		}

		return result;
	}

	/**
	 * Initialize construction by checking the product integrity, if enabled in the production
	 * model.
	 *
	 * @param product Product to assemble construction for.
	 */
	protected void initialize( @NotNull final Product product )
		throws ConstructionFailedException
	{
		LOG.trace( "initialize()" );

		final ProductionModel productionModel = getProductionModel();

		if ( productionModel.isCheckProductIntegrity() )
		{
			final RomModel<?> romModel = product.getROM();
			try
			{
				romModel.check( product );
			}
			catch ( final RomException e )
			{
				throw new ConstructionFailedException( e.getHumanReadableMessage( getLocale() ), e );
			}
		}

		LOG.trace( "initialize() - done" );
	}

	@Nullable
	protected ConstructedProduct translateProduct( final Product product )
		throws ConstructionFailedException
	{
		final ConstructedProduct result;

		// Panels are checked before the main product test, so a panel given as the main product is
		// still translated as a panel.
		if ( product instanceof DesignPanel )
		{
			result = translatePanel( (DesignPanel) product );
		}
		else if ( product != getProduct() )
		{
			result = translatePluginProduct( product );
		}
		else
		{
			LOG.trace( () -> "translateProduct( " + product + " ) - create 'ConstructedProduct'" );
			result = new ConstructedProduct( getProductionModel(), getProduct2Construction( product ), product );
			addTranslatedObject( product, result );
		}

		return result;
	}

	@Nullable
	protected ConstructedProduct translatePanel( @NotNull final DesignPanel panel )
		throws ConstructionFailedException
	{
		LOG.trace( () -> "translatePanel( " + panel + " )" );

		final ProductionModel productionModel = getProductionModel();
		final Matrix3D panel2construction = getProduct2Construction( panel );

		final ConstructedProduct result;
		if ( panel.getPanelMaterialDelegate() instanceof CompositeMaterialDelegate )
		{
			result = new PhysicalCompositePanel( productionModel, panel2construction, panel );
		}
		else
		{
			result = new PhysicalPanel( productionModel, panel2construction, panel );
		}
		addTranslatedObject( panel, result );

		return result;
	}

	@Nullable
	protected ConstructedProduct translatePluginProduct( @NotNull final Product product )
		throws ConstructionFailedException
	{
		LOG.trace( () -> "translatePluginProduct( " + product + " )" );

		if ( product == getProduct() )
		{
			throw new IllegalStateException( "Should not construct main product using a product plug-in: " + product );
		}

		final Locale locale = getLocale();
		final ProductionModel productionModel = getProductionModel();

		final ResourceProvider resourceProvider = getResourceProvider();
		final ProductConstructorPlugin productConstructorPlugin = ProductConstructorPluginTools.getProductConstructorPlugin( resourceProvider, product );
		final ConstructedProduct result = productConstructorPlugin.constructProduct( locale, productionModel, getProduct2Construction( product ), product );
		// A plug-in may return null for an un-assembled product; nothing is registered then, and
		// children of that product will fail the parent lookup.
		if ( result != null )
		{
			addTranslatedObject( product, result );
		}

		return result;
	}

	protected void translateHardware( @NotNull final HardwareApplication application )
		throws ConstructionFailedException
	{
		final ProductionModel productionModel = getProductionModel();

		final Matrix3D hardware2wcs = getProduct2Construction( application );
		final ArticleDSO article = application.getArticle();
		if ( article == null )
		{
			throw new IllegalStateException( "Hardware application without article: " + application + ( application instanceof PartHardwareApplication ? ( " (part='" + ( (PartHardwareApplication) application ).getParent().getName() + "', articleReference='" + ( (PartHardwareApplication) application ).getParent().getArticleReference() + "')" ) : "" ) );
		}

		final Double measure;
		final double applicationMeasure = application.getMeasure();
		// Zero, negative and NaN measures all mean "no measure", because NaN also fails the
		// greater-than test.
		if ( !( applicationMeasure > 0.0 ) )
		{
			measure = null;
		} else if ( Double.isInfinite( applicationMeasure ) )
		{
			throw new ConstructionFailedException( "Bad measure '" + applicationMeasure + "' for article internalReference=" + TextTools.quote( article.getInternalReference() ) + ", externalReference=" + TextTools.quote( article.getExternalReference() ) + ", application=" + application );
		}
		else
		{
			measure = applicationMeasure;
		}

		final HardwareArticle hardwareArticle = application.getHardwareArticle();
		final HardwareGeometry hardwareGeometry = productionModel.getHardwareGeometry( article );
		final HardwareVariables floatVars = new HardwareVariables( application.getFloatVars() );

		// Piece articles are counted, not measured, so any positive measure on them is rejected.
		if ( ( measure != null ) && "piece".equals( article.getUnitCode() ) )
		{
			throw new ConstructionFailedException( "Piece article " + article.getArticleReference() + " '" + article.getDescription().get( productionModel.getMessageLocale() ) + "' has measure " + measure + " for " + application );
		}

		final Product parentProduct = application.getParentProduct();
		// The mounting is built later, once all panels are translated, so associated panels can be
		// looked up; values are captured now.
		getProductionModel().addDeferredObjectTranslation( parentProduct, application, () ->
		{
			if ( parentProduct != null )
			{
				final ConstructionObject constructedParent = productionModel.getTranslated( parentProduct );
				if ( constructedParent == null )
				{
					throw new ProductionModelException( productionModel, "Can't find parent '" + parentProduct + "' for '" + application + "' of article '" + article.getArticleReference() + "'" );
				}
			}

			final List<Product> associatedRomProducts = application.getAssociatedPanels();
			final List<ConstructedProduct> associatedProducts = new ArrayList<>( associatedRomProducts.size() );
			for ( int i = 0; i < associatedRomProducts.size(); i++ )
			{
				final Product panel = associatedRomProducts.get( i );

				final ConstructedProduct physicalPanel;
				// Null entries stay in the list as nulls, keeping positions aligned with the
				// design's associated panels.
				if ( panel != null )
				{
					physicalPanel = (ConstructedProduct) productionModel.getTranslated( panel );
					// An untranslated panel is only logged, and a null is passed on in its place.
					if ( ( physicalPanel == null ) && LOG.isWarnEnabled() )
					{
						LOG.warn( "Associated panel " + i + ": " + associatedRomProducts.get( i ) + " was not translated for " + article.getArticleReference() );
					}
				}
				else
				{
					physicalPanel = null;
				}

				associatedProducts.add( physicalPanel );
			}

			return new PhysicalMounting
			(
				productionModel,
				null,
				hardware2wcs,
				associatedProducts,
				floatVars,
				article,
				measure,
				hardwareArticle, hardwareGeometry,
				application
			);
		} );
	}

	/**
	 * Translate {@link AbstractPanelConnection} instance into its physical counter part. Typically
	 * a panel fixing is translated into a {@link PhysicalConnection}. To visualize a product and
	 * determine dependent properties, the fixing is modeled as an additional object that
	 * refer's to the connected panels. The constructed modeled must be created before invoking
	 * this method, for example via {@link #translateProduct} to ensure connected product are
	 * translated.
	 *
	 * @param designConnection Design connection to create construction connection for.
	 */
	protected void translateConnection
	(
		@NotNull AbstractPanelConnection designConnection
	)
		throws ConstructionFailedException
	{
		LOG.trace( () -> "translateConnection( " + designConnection + " )" );

		final ProductionModel productionModel = getProductionModel();

		final DesignPanel designPanel1 = designConnection.getPanel1();
		final DesignPanel designPanel2 = designConnection.getPanel2();

		final Product parentProduct = designConnection.getParentProduct();
		final Matrix3D connection2wcs = getProduct2Construction( parentProduct );

		if ( designConnection instanceof AbstractSquareHardwareSystemConnection )
		{
			final PhysicalConnection<?> physicalConnection = new PhysicalSquareHardwareSystemConnection
			(
				productionModel,
				connection2wcs,
				(AbstractSquareHardwareSystemConnection) designConnection,
				designPanel1,
				designPanel2
			);

			addTranslatedConnection( designConnection, physicalConnection );
		}
		else if ( designConnection instanceof AbstractGrooveConnection )
		{
			final PhysicalConnection<?> physicalConnection = new PhysicalGrooveConnection
			(
				productionModel,
				connection2wcs,
				(AbstractGrooveConnection) designConnection,
				designPanel1,
				designPanel2
			);

			addTranslatedConnection( designConnection, physicalConnection );
		}
		else
		{
			throw new ConstructionFailedException( "Don't know how to translate connection: " + designConnection );
		}
	}

	/**
	 * Register a physical object as the construction of a design model object.
	 *
	 * @param productApplication Design object to register.
	 * @param constructionObject Construction object that is the result of the translation.
	 */
	protected void addTranslatedObject
	(
		final ProductApplication productApplication,
		final ConstructionObject constructionObject
	)
	{
		// The main product is registered without a parent; every other object needs its parent
		// translated first.
		addTranslatedObject( ( productApplication == getProduct() ) ? null : productApplication.getParentProduct(), productApplication, constructionObject );
	}

	/**
	 * Register a physical object as the construction of a design model object.
	 *
	 * @param modelParent        Design {@link RomObject} parent to register.
	 * @param modelObject        Design {@link RomObject} to register.
	 * @param constructionObject Construction object that is the result of the translation.
	 */
	protected void addTranslatedObject
	(
			@Nullable final RomObject modelParent,
			@NotNull final RomObject modelObject,
			@NotNull final ConstructionObject constructionObject
	)
	{
		final ProductionModel productionModel = getProductionModel();

		ConstructionObject constructionParent = null;
		if ( modelParent != null )
		{
			constructionParent = productionModel.getTranslated( modelParent );

			if ( constructionParent == null )
			{
				throw new IllegalArgumentException( "Can't find parent '" + modelParent + "' for model object '" + modelObject + "' while constructing '" + getProduct() + "'" );
			}
		}

		productionModel.addTranslation( modelObject, constructionParent, constructionObject );
	}

	protected void addTranslatedConnection
	(
		@NotNull final RomObject source,
		@NotNull final PhysicalConnection<?> physicalConnection
	)
	{
		final ProductionModel productionModel = getProductionModel();
		productionModel.addConnection( physicalConnection );

		// The connection is added to the model before the duplicate check, so a duplicate still
		// reaches the model before the exception.
		if ( _translatedConnections.put( source, physicalConnection ) != null )
		{
			throw new IllegalArgumentException( source + " was translated multiple times!" );
		}
	}

	/**
	 * Comparator that sorts ROM objects so that ancestors are first. Siblings are not
	 * sorted by name or index but are in arbitrary order.
	 */
	private static class AncestryComparator
		implements Comparator<RomObject>
	{
		/**
		 * Create new comparator.
		 */
		public AncestryComparator()
		{
		}

		/**
		 * Compare two design objects: sort objects so that ancestors are first.
		 *
		 * @param e1 First object.
		 * @param e2 Second object.
		 */
		public int compare( final RomObject e1, final RomObject e2 )
		{
			// Orders by ancestor depth, so every ancestor sorts ahead of its descendants, e.g. a
			// parent before its own child; objects at equal depth compare as 0.
			int result = 0;

			if ( e1 != e2 )
			{
				result = Integer.compare( getDepth( e1 ), getDepth( e2 ) );
			}

			return result;
		}

		/**
		 * Count the ancestors of an object.
		 *
		 * @param object Object to count ancestors of.
		 *
		 * @return Number of ancestors.
		 */
		private static int getDepth( final RomObject object )
		{
			int depth = 0;
			for ( RomObject parent = object.getParent(); parent != null; parent = parent.getParent() )
			{
				depth++;
			}
			return depth;
		}
	}
}
