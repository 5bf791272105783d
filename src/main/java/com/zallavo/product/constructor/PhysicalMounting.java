package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Object3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.hardware.geometry.HardwareCustomOperation;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwareOperation;
import com.zallavo.hardware.geometry.HardwarePart;
import com.zallavo.hardware.geometry.HardwarePath;
import com.zallavo.hardware.geometry.HardwareScrew;
import com.zallavo.hardware.geometry.HardwareShape;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.rom.ConnectionHardwareApplication;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.CollectionTools;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents the instructions how a hardware article is mounted to one or more
 * construction objects.
 */
public class PhysicalMounting

extends BasicConstructionObject
implements GeometricConstructionObject
{
	/**
	 * Default assembly order value per hardware article type.
	 */
	private static final Map<HardwareArticle.Type,Integer> HARDWARE_ASSEMBLY_ORDER;
	/**
	 * A lower value means earlier assembly. Types with equal values have no order among
	 * themselves.
	 */
	static
	{
		Map<HardwareArticle.Type,Integer> map = new EnumMap<>( HardwareArticle.Type.class );

		/*
		 * First the hardware that attaches to the cabinet carcass.
		 */
		map.put( HardwareArticle.Type.DOWEL             , 1490 );
		map.put( HardwareArticle.Type.EXCENTER          , 1500 );
		map.put( HardwareArticle.Type.EXCENTER_CAM      , 1500 );
		map.put( HardwareArticle.Type.EXCENTER_DOWEL    , 1500 );
		map.put( HardwareArticle.Type.SHELF_CONNECTOR   , 1550 );
		map.put( HardwareArticle.Type.HINGE_PLATE       , 1600 );
		map.put( HardwareArticle.Type.DRAWER_GLIDER     , 1600 );
		map.put( HardwareArticle.Type.LEG               , 1650 );
		map.put( HardwareArticle.Type.WALL_CONNECTOR    , 1700 );
		map.put( HardwareArticle.Type.DECOR_CONNECTOR   , 1750 );

		/*
		 * Carrying members.
		 */
		map.put( HardwareArticle.Type.SHELF_CARRIER     , 1850 );

		/*
		 * Doors and supports.
		 */
		map.put( HardwareArticle.Type.BRACKET           , 1900 );
		map.put( HardwareArticle.Type.HINGE             , 1900 );
		map.put( HardwareArticle.Type.HINGE_ARM         , 1900 );
		map.put( HardwareArticle.Type.STAY              , 1925 );
		map.put( HardwareArticle.Type.STAY_DOOR_BRACKET , 1925 );
		map.put( HardwareArticle.Type.STAY_WALL_BRACKET , 1925 );

		/*
		 * Drawer construction.
		 */
		map.put( HardwareArticle.Type.DRAWER            , 1950 );
		map.put( HardwareArticle.Type.INNER_DRAWER      , 1950 );
		map.put( HardwareArticle.Type.DRAWER_SIDE       , 1950 );

		/*
		 * Miscellaneous.
		 */
		map.put( HardwareArticle.Type.EXTRUDED_PROFILE  , 1950 );
		map.put( HardwareArticle.Type.MISC              , 1950 );
		map.put( HardwareArticle.Type.SCREW             , 1950 );

		/*
		 * Finishing parts.
		 */
		map.put( HardwareArticle.Type.ACCESSORY         , 2000 );
		map.put( HardwareArticle.Type.BOXED             , 2000 );
		map.put( HardwareArticle.Type.GRIP              , 2000 );

		/*
		 * Dampers
		 */
		map.put(HardwareArticle.Type.DAMPER_FRONT_EMBEDDED, 2100);
		map.put(HardwareArticle.Type.DAMPER_SIDE_EMBEDDED , 2100);
		map.put(HardwareArticle.Type.DAMPER_SIDE_MOUNTED  , 2100);

		HARDWARE_ASSEMBLY_ORDER = map;
	}

	/**
	 * Name of the associated part (this is set in case of hardware articles that are
	 * attached to hardware parts such as hinge arms, stays and arms).
	 */
	@Nullable
	private final String _partName;

	/**
	 * Hardware article.
	 */
	@NotNull
	private final ArticleDSO _article;

	/**
	 * Hardware article metadata.
	 */
	@NotNull
	private final HardwareArticle _hardwareArticle;

	/**
	 * Actual measure this hardware is used with.
	 */
	@Nullable
	private final Double _measure;

	/**
	 * List of associated {@link ConstructedProduct} instances. Holes, paths and custom
	 * operations of the hardware are added to these products.
	 *
	 * @see {@link com.zallavo.hardware.geometry.HardwareGeometryObject#panels}
	 */
	@NotNull
	private final List<ConstructedProduct> _associatedProducts;

	/**
	 * Hardware instance variables (once calculated).
	 */
	private final HardwareVariables _floatVars;

	/**
	 * Matrix to transform hardware coordinates to construction object's coordinates.
	 */
	@NotNull
	private final Matrix3D _hardware2construction;

	/**
	 * Properties that copied from the article, hardware application, or hardware part into this PhysicalMounting object.
	 *
	 * @see #initializeArticleProperties
	 */
	@NotNull
	private final Map<String,String> _articleProperties = new HashMap<>();

	/**
	 * Application rule that represents the definition with which the hardware article was
	 * applied to the constructed product.
	 */
	@NotNull
	private final HardwareApplication _hardwareApplication;

	/**
	 * Geometry of this construction object. Does not contain any
	 * children. Holes, paths and custom operations are not included
	 * (these are added to the associated {@link ConstructedProduct}).
	 */
	@NotNull
	private final ConstructionGeometry _geometry = new ConstructionGeometry();

	/**
	 * Construct new physical mounting for specified hardware application rule.
	 *
	 * @param  productionModel          Production model.
	 * @param  partName                 Name of associated part (or {@code null}).
	 * @param  hardware2construction    Transform from hardware coordinates to construction coordinates.
	 * @param  associatedProducts       Ordered list of associated products.
	 * @param  floatVars                Other hardware instance variables.
	 * @param  article                  Hardware articles.
	 * @param  measure                  Hardware measure or {@code null} for non-length hardware.
	 * @param  hardwareArticle          Hardware article extensions.
	 * @param  hardwareGeometry         Hardware application geometry.
	 * @param  hardwareApplication      Application rule for which to create physical representation.
	 *
	 * @throws ProductionModelException if this physical mounting's article is unavailable.
	 */
	public PhysicalMounting
	(
		@NotNull  ProductionModel          productionModel,
		@Nullable String                   partName,
		@NotNull  Matrix3D                 hardware2construction,
		@NotNull  List<ConstructedProduct> associatedProducts,
		          HardwareVariables        floatVars,
		@NotNull  ArticleDSO               article,
		@Nullable Double                   measure,
		@NotNull  HardwareArticle          hardwareArticle,
		@NotNull  HardwareGeometry         hardwareGeometry,
		@NotNull  HardwareApplication      hardwareApplication
	)
	throws ProductionModelException
	{
		super( productionModel );

		// The status check can be turned off in the production model. When it is off, unavailable
		// articles are still mounted.
		if ( productionModel.isCheckArticleStatus() && ( article.getStatus() == ArticleStatus.UNAVAILABLE ) )
		{
			throw new ProductionModelException( productionModel, "Hardware article '" + article.getArticleReference() + "' is not available (anymore), please select other hardware" );
		}

		if ( measure != null )
		{
			// NaN and infinite measures are rejected early because the measure is later formatted
			// in toString and used in requirements.
			if ( Double.isNaN( measure ) || Double.isInfinite( measure ) )
			{
				throw new IllegalArgumentException( "Bad measure '" + measure + "' for internalReference=" + TextTools.quote( article.getInternalReference() ) + ", externalReference=" + TextTools.quote( article.getExternalReference() ) + ", partName=" + TextTools.quote( partName ) + ", hardwareApplication=" + hardwareApplication );
			}

			// An article with the "piece" unit has no length, so supplying a measure contradicts
			// its unit.
			if ( "piece".equals( article.getUnitCode() ) )
			{
				throw new IllegalArgumentException( "Piece article " + article.getArticleReference() + " '" + article.getDescription().get( productionModel.getMessageLocale() ) + "' has measure: " + measure );
			}
		}

		_partName               = partName;
		_article                = article;
		_hardwareArticle        = hardwareArticle;
		_measure                = measure;
		_hardware2construction  = hardware2construction;
		_associatedProducts     = associatedProducts;
		_floatVars              = floatVars;
		_hardwareApplication    = hardwareApplication;

		// Geometry is added after all fields are assigned, because addGeometry reads the float
		// variables, the transform, the application and the associated products through their
		// getters.
		addGeometry( hardwareGeometry );

		// Properties are set after geometry is built. Later entries overwrite earlier ones, so
		// application properties override float variables and part names with the same key.
		initializeArticleProperties();
	}

	/**
	 * Initialize the article properties of this {@link PhysicalMounting} by copying properties such
	 * as a class name and defined hardware variables from the hardware definitions.
	 */
	private void initializeArticleProperties()
	{
		final HardwareApplication hardwareApplication = getHardwareApplication();
		setArticleProperty( "className", hardwareApplication.getClassName() );
		setArticleProperty( "connector", hardwareApplication instanceof ConnectionHardwareApplication );
		setArticleProperty( "createRootRequirements", hardwareApplication.isCreateRootRequirements() );
		setArticleProperty( "createLeafRequirements", hardwareApplication.isCreateLeafRequirements() );

		// Every hardware variable becomes a string property, stored under the variable map's own
		// keys.
		getFloatVars().toMap().forEach( this::setArticleProperty );

		final String partName = getPartName();
		if ( ! TextTools.isEmpty( partName ) )
		{
			setArticleProperty( "part", partName );
		}

		// The application's properties are applied last, so they take precedence over any computed
		// property.
		setArticleProperties( PropertyTools.toMap( hardwareApplication.getProperties() ) );
	}

	@Override
	public boolean isCollidable()
	{
		return getHardwareApplication().isCollide();
	}

	@Override
	@NotNull
	public ConstructionGeometry getGeometry()
	{
		return _geometry;
	}

	/**
	 * @return Handling required for hardware article.
	 */
	public ProductApplication.Handling getHandling()
	{
		return getHardwareApplication().getHandling();
	}

	@NotNull
	public HardwareApplication getHardwareApplication()
	{
		return _hardwareApplication;
	}

	/**
	 * Get name of associated part.
	 *
	 * @return  Name of associated part (or {@code null}).
	 */
	@Nullable
	public String getPartName()
	{
		return _partName;
	}

	/**
	 * Add geometry from hardware geometry.
	 *
	 * @param  hardwareGeometry  Hardware geometry.
	 *
	 * @throws  ProductionModelException if applying this hardware creates a collision with any of the
	 *          {@link #_associatedProducts associated products}.
	 */
	private void addGeometry( @NotNull final HardwareGeometry hardwareGeometry )
	throws ProductionModelException
	{
		final ProductionModel   productionModel = getProductionModel();
		final ResourceProvider  resources       = productionModel.getResourceProvider();
		final DecorLibrary      decorLibrary    = resources.getResource( DecorLibrary.class );

		final HardwareVariables floatVars           = getFloatVars();
		final Matrix3D          hardware2construction = getHardware2construction();

		// This is the same tessellation detail for all three shape kinds, so physical,
		// construction and assembly meshes share one resolution.
		final double tessellationDetail = 0.1;

		final ConstructionGeometry geometry = getGeometry();
		for ( final HardwareShape hardwareShape : hardwareGeometry.getPhysical() )
		{
			final Object3D  shapeGeom       = hardwareShape.getGeometry( floatVars, decorLibrary, tessellationDetail );
			final Matrix3D  shape2hardware  = hardwareShape.getTransform( floatVars );
			// The shape's transform is applied first and the hardware placement second, so a
			// shape's local coordinates end up in construction coordinates.
			final Matrix3D  shape2construction = shape2hardware.multiply( hardware2construction );
			geometry.addPhysicalGeometry( shape2construction, shapeGeom );
		}

		for ( final HardwareShape hardwareShape : hardwareGeometry.getConstruction() )
		{
			final Object3D  shapeGeom       = hardwareShape.getGeometry( floatVars, decorLibrary, tessellationDetail );
			final Matrix3D  shape2hardware  = hardwareShape.getTransform( floatVars );
			final Matrix3D  shape2construction = shape2hardware.multiply( hardware2construction );
			geometry.addConstructionGeometry( shape2construction, shapeGeom );
		}

		for ( final HardwareShape hardwareShape : hardwareGeometry.getAssembly() )
		{
			final Object3D  shapeGeom       = hardwareShape.getGeometry( floatVars, decorLibrary, tessellationDetail );
			final Matrix3D  shape2hardware  = hardwareShape.getTransform( floatVars );
			final Matrix3D  shape2construction = shape2hardware.multiply( hardware2construction );
			geometry.addAssemblyGeometry( shape2construction, shapeGeom );
		}

		// Operations are only created when the application asks for them. Screws and sub-parts are
		// added regardless.
		if ( _hardwareApplication.isCreateOperations() )
		{
			addOperations( hardwareGeometry.getOperations() );
		}

		addScrews( hardwareGeometry.getScrews() );

		/*
		 * Add sub-parts by instantiating them.
		 */
		final Map<String,HardwarePart> parts = hardwareGeometry.getParts();
		for ( final Map.Entry<String,HardwarePart> e : parts.entrySet() )
		{
			final String         partName     = e.getKey();
			final HardwarePart   hardwarePart = e.getValue();

			final List<ConstructedProduct>       associatedProducts = getAssociatedProducts();

			final ArticleDSO     partArticle    = productionModel.getArticle( hardwarePart.internalReference );
			final HardwareArticle partHardware  = productionModel.getHardwareArticle(  partArticle.getID() );

			final int[] partProductIndices = hardwarePart.panels;
			final List<ConstructedProduct> partProducts   = new ArrayList<>( partProductIndices.length );

			for ( final int productIndex : partProductIndices )
			{
				// An index outside the parent's product list is not an error here; it becomes a
				// null entry, and the sub-part's own operations decide whether a null panel is
				// acceptable.
				final ConstructedProduct associatedProduct = ( ( productIndex < 0 ) || ( productIndex >= associatedProducts.size() ) ) ? null : associatedProducts.get( productIndex );
				partProducts.add( associatedProduct );
			}

			// Trailing null entries are dropped so the sub-part's product list only reaches its
			// last existing panel; inner nulls stay so indices keep their positions. For example,
			// panels {0, 5} with two associated products gives [p0, null], which is trimmed to
			// [p0].
			while ( ( ! partProducts.isEmpty() ) && ( partProducts.get( partProducts.size() - 1 ) == null ) )
			{
				partProducts.remove( partProducts.size() - 1 );
			}

			final HardwareVariables partFloatVars = hardwarePart.getSubVars( floatVars );

			final Double measure;
			{
				// Variable 2 of the sub-part is used as its length. A zero length, or a "piece"
				// unit, gives no measure, so the child constructor never sees a measure for piece
				// articles.
				final double dx = partFloatVars.getNumber( 2 );
				if ( "piece".equals( partArticle.getUnitCode() ) || ( dx == 0.0 ) )
				{
					measure = null;
				}
				else
				{
					// The article's lengthReduction is subtracted from the raw length. For
					// example, dx 600 with a reduction of 2 gives a measure of 598.
					measure = dx - partHardware.getMeasure( "lengthReduction", 0.0 );
				}
			}

			final Matrix3D part2parent = hardwarePart.getTransform( floatVars );
			final Matrix3D part2construction = part2parent.multiply( hardware2construction );

			final HardwareGeometry partHardwareGeometry = productionModel.getHardwareGeometry( partArticle );
			// Sub-parts are built recursively with the same application rule, so collide, handling
			// and operation settings apply to the whole tree. The constructor may throw for an
			// unavailable article, which aborts the parent as well.
			final PhysicalMounting partPhysicalSwitch   = new PhysicalMounting( productionModel, partName, part2construction, partProducts, partFloatVars, partArticle, measure, partHardware, partHardwareGeometry, _hardwareApplication );
			addChild( partPhysicalSwitch );
		}
	}

	/**
	 * Add geometry from hardware operations.
	 *
	 * @param operations Hardware geometry.
	 * @throws ProductionModelException if there is a problem adding the hardware operations.
	 */
	private void addOperations( @NotNull final Iterable<HardwareOperation> operations )
	throws ProductionModelException
	{
		for ( final HardwareOperation operation : operations )
		{
			if ( operation instanceof HardwareHole )
			{
				addHardwareHole( (HardwareHole)operation );
			}
			else if ( operation instanceof HardwarePath )
			{
				addHardwarePath( (HardwarePath)operation );
			}
			else if ( operation instanceof HardwareCustomOperation )
			{
				addHardwareCustomOperation( (HardwareCustomOperation)operation );
			}
			else
			{
				throw new AssertionError( "unsupported operation: " + operation );
			}
		}
	}

	/**
	 * Add hole to the panel(s) it is associated with.
	 *
	 * @param hardwareHole Hole information.
	 * @throws ProductionModelException if there is a problem adding the hole to the panel.
	 */
	private void addHardwareHole( final HardwareHole hardwareHole )
	throws ProductionModelException
	{
		final ArticleDSO article             = getArticle();
		final int[]  productIndices          = hardwareHole.panels;
		final List<ConstructedProduct> physicalProducts = getAssociatedProducts();

		// An optional hole on a mounting that has no associated products is skipped entirely, so
		// it is never checked for index validity.
		if ( !hardwareHole.optional || !physicalProducts.isEmpty() )
		{
			if ( productIndices.length != 1 )
			{
				throw new ProductionModelException( getProductionModel(), "Invalid number of productIndices (" + productIndices.length + ") for hole specification of '" + article.getArticleReference() + "' (" + article.getDescription().get( Locale.ENGLISH ) + ") article: " + hardwareHole );
			}

			final int productIndex = productIndices[0];
			if ( ( productIndex < 0 ) || ( productIndex >= physicalProducts.size() ) )
			{
				throw new ProductionModelException( getProductionModel(), "Invalid product index (" + productIndex + ") for hole specification of '" + article.getArticleReference() + "' (" + article.getDescription().get( Locale.ENGLISH ) + ") article: " + hardwareHole + " (productIndices=" + Arrays.toString(productIndices ) + ", physicalProducts=" + physicalProducts + ")" );
			}

			final ConstructedProduct physicalProduct = physicalProducts.get( productIndex );
			if ( physicalProduct != null )
			{
				final HardwareVariables floatVars   = getFloatVars();
				final Matrix3D hardware2construction   = getHardware2construction();

				final HardwareArticle hardwareArticle = getHardwareArticle();
				final boolean insertDowel;
				final double lengthInside;
				final double lengthOutside;

				// Only the hole in the first associated product of a dowel article inserts the
				// dowel, so each dowel is placed once even if it has holes in several panels.
				if ( ( hardwareArticle.type == HardwareArticle.Type.DOWEL ) && ( productIndex == 0 ) )
				{
					insertDowel = true;

					final double dowelLength  = hardwareArticle.getMeasure( "length"       , 0.0 );
					final double depthInside  = hardwareArticle.getMeasure( "depthLying"   , 0.0 );
					final double depthOutside = hardwareArticle.getMeasure( "depthStanding", 0.0 );

					// The dowel is centred between the two hole depths. Offset is half of the
					// total hole depth beyond the dowel length. For example, length 30 with depths
					// 12 and 25 gives offset (12+25-30)/2 = 3.5, so lengthInside = 21.5 and
					// lengthOutside = 8.5; together they make up the dowel length.
					final double offset = (depthInside + depthOutside - dowelLength) / 2.0;

					lengthInside  = depthOutside - offset;
					lengthOutside = depthInside  - offset;
				}
				else
				{
					insertDowel = false;
					lengthInside = 0.0;
					lengthOutside = 0.0;
				}

				physicalProduct.addHardwareHole( this, hardwareHole, hardware2construction, floatVars, article, insertDowel, lengthInside, lengthOutside );
			}
			else if ( !hardwareHole.optional )
			{
				throw new ProductionModelException( getProductionModel(), "Non-existing product with index " + productIndex + " was referenced by hole specification of '" + article.getArticleReference() + "' (" + article.getDescription().get( Locale.ENGLISH ) + ") article: " + hardwareHole + " (productIndices=" + Arrays.toString(productIndices ) + ", physicalProducts=" + physicalProducts + ")" );
			}
		}
	}

	/**
	 * Add path to the panel(s) it is associated with.
	 *
	 * @param hardwarePath Path information.
	 * @throws ProductionModelException if there is a problem adding the path to the panel.
	 */
	private void addHardwarePath( final HardwarePath hardwarePath )
	throws ProductionModelException
	{
		final ArticleDSO article             = getArticle();
		final int[]  productIndices          = hardwarePath.panels;

		if ( productIndices.length != 1 )
		{
			throw new ProductionModelException( getProductionModel(), "Invalid number of productIndices (" + productIndices.length + ") for path specification of '" + article.getArticleReference() + "' article: " + hardwarePath );
		}

		final int productIndex = productIndices[0];
		final List<ConstructedProduct> physicalProducts = getAssociatedProducts();
		if ( ( productIndex < 0 ) || ( productIndex >= physicalProducts.size() ) )
		{
			throw new ProductionModelException( getProductionModel(), "Product index (" + productIndex + ") for path specification of '" + article.getArticleReference() + "' article: " + hardwarePath );
		}

		final ConstructedProduct physicalProduct = physicalProducts.get( productIndex );
		if ( physicalProduct != null )
		{
			final HardwareVariables floatVars = getFloatVars();

			final float diameter = hardwarePath.diameter;
			if ( diameter < 0 )
			{
				throw new ProductionModelException( getProductionModel(), "diameter: " + diameter + " < 0.0" );
			}

			final float diameterMin = hardwarePath.diameterMin;
			// diameterMin must be zero or negative. Any positive value is rejected here.
			if ( diameterMin > 0 )
			{
				throw new ProductionModelException( getProductionModel(), "diameterMin: " + diameterMin + " > 0.0" );
			}

			final float diameterMax = hardwarePath.diameterMax;
			if ( diameterMax < 0 )
			{
				throw new ProductionModelException( getProductionModel(), "diameterMax: " + diameterMax + " < 0.0" );
			}

			final double pathDepth = hardwarePath.depth.get( floatVars );
			// Depth is evaluated with this instance's variables and must be strictly positive.
			if ( pathDepth <= 0 )
			{
				throw new ProductionModelException( getProductionModel(), "depth: " + pathDepth + " <= 0.0" );
			}

			final Matrix3D hardware2construction = getHardware2construction();
			physicalProduct.addHardwarePath( this, hardwarePath, hardware2construction, floatVars, article, diameter, diameterMin, diameterMax );
		}
		else if ( !hardwarePath.optional )
		{
			throw new ProductionModelException( getProductionModel(), "Non-existing product with index " + productIndex + " was referenced by path specification of '" + article.getArticleReference() + "' article: " + hardwarePath );
		}
	}

	/**
	 * Add custom operation to the panel it is associated with.
	 *
	 * @param hardwareCustomOperation CustomOperation information.
	 * @throws ProductionModelException if there is a problem adding the custom operation.
	 */
	private void addHardwareCustomOperation( final HardwareCustomOperation hardwareCustomOperation )
	throws ProductionModelException
	{
		final ArticleDSO                article         = getArticle();
		final int[]                     productIndices  = hardwareCustomOperation.panels;

		if ( productIndices.length != 1 )
		{
			throw new ProductionModelException( getProductionModel(), "Invalid number of productIndices (" + productIndices.length + ") for CustomOperation specification of '" + article.getArticleReference() + "' article: " + hardwareCustomOperation );
		}

		final int productIndex = productIndices[0];
		final List<ConstructedProduct> physicalProducts = getAssociatedProducts();
		if ( ( productIndex < 0 ) || ( productIndex >= physicalProducts.size() ) )
		{
			throw new ProductionModelException( getProductionModel(), "Product index (" + productIndex + ") for CustomOperation specification of '" + article.getArticleReference() + "' article: " + hardwareCustomOperation );
		}

		final ConstructedProduct physicalProduct = physicalProducts.get( productIndex );
		if ( physicalProduct != null )
		{
			final Matrix3D hardware2construction = getHardware2construction();
			physicalProduct.addHardwareCustomOperation( this, hardwareCustomOperation, hardware2construction, getFloatVars(), article );
		}
		else
		{
			throw new ProductionModelException( getProductionModel(), "Non-existing product with index " + productIndex + " was referenced by CustomOperation specification of '" + article.getArticleReference() + "' article: " + hardwareCustomOperation );
		}
	}

	/**
	 * Add screws described by specified collection of {@link HardwareScrew} objects to this
	 * physical mounting (as children).
	 *
	 * @param screws  Screws to add.
	 */
	private void addScrews( @NotNull final Collection<HardwareScrew> screws )
	throws ProductionModelException
	{
		final ProductionModel productionModel = getProductionModel();

		final Map<Integer,List<HardwareScrew>> screwGroups = CollectionTools.getGroupByField( screws, "group", Integer.class );
		for ( final Map.Entry<Integer,List<HardwareScrew>> groupEntry : screwGroups.entrySet() )
		{
			final int                  groupNr         = groupEntry.getKey();
			final List<HardwareScrew>  group           = groupEntry.getValue();

			final PhysicalScrew[]      physicalScrews  = new PhysicalScrew[         group.size() ];
			final ConstructionCollisionDetector.Collision[] screwCollisions = new ConstructionCollisionDetector.Collision[ group.size() ];

			for ( int i = 0; i < physicalScrews.length; ++i )
			{
				final HardwareScrew spec = group.get( i );
				final PhysicalScrew screw = new PhysicalScrew( this, spec );

				final Collection<ConstructedProduct> exclude = new ArrayList<>();

				// All associated products, and every constructed product nested beneath them, are
				// excluded from the collision check. Screws are meant to enter these panels, so
				// only hits with other objects count.
				for ( final ConstructedProduct constructedProduct : getAssociatedProducts() )
				{
					if ( constructedProduct != null )
					{
						final ConstructionObjectTreeWalker subtree = new ConstructionObjectTreeWalker()
						{
							@Override
							public boolean walk( @NotNull final ConstructionObject object )
							{
								if ( object instanceof ConstructedProduct )
								{
									exclude.add( (ConstructedProduct)object );
								}

								return super.walk( object );
							}
						};
						subtree.walk( constructedProduct );
					}
				}

				physicalScrews[i]       = screw;
				// Collisions are computed for every screw before any screw is added as a child.
				// This keeps the checks independent of each other and the decision per group
				// complete.
				screwCollisions[i]      = productionModel.getCollisionWith( screw, exclude, false );
			}

			// A negative group number marks a mandatory group, where every screw is always added.
			// Groups of zero or more are permutation groups, where only the first collision-free
			// permutation is added.
			if ( groupNr < 0 )
			{
				/*
				 * For mandatory screw groups, we add all screws. Any non-null
				 * collisions are assumed to be should-be-fail cases. Thus we
				 * throw an exception if we find collisions (we cannot throw the
				 * exception right away because we want to know all the collision
				 * objects, not just the first one).
				 */
				final Map<ConstructionObject,String> collisionObjects = new LinkedHashMap<>();

				for ( int i = 0; i < physicalScrews.length; ++i )
				{
					final PhysicalScrew                                   screw   = physicalScrews[ i ];
					final ConstructionCollisionDetector.Collision                  collision = screwCollisions[ i ];

					if ( collision != null )
					{
						collisionObjects.put( screw, "subject" );
						collisionObjects.put( collision.getExistingObject(), "collision" );
					}

					addChild( screw );
				}

				// All screws are already added as children before the exception is thrown. The
				// message lists the indices of the colliding screws.
				if ( !collisionObjects.isEmpty() )
				{
					final List<Integer> screwsIndices = new ArrayList<>();
					for ( int i = 0; i < physicalScrews.length; ++i )
					{
						final ConstructionCollisionDetector.Collision collision = screwCollisions[ i ];
						if ( collision != null )
						{
							screwsIndices.add( i );
						}
					}

					// All associated products are reported as targets, including any null entries
					// the list contains.
					for ( final ConstructedProduct product : getAssociatedProducts() )
					{
						collisionObjects.put( product, "target" );
					}

					final String message = ResourceBundleTools.format( productionModel.getMessageLocale(), PhysicalMounting.class, "mandatoryScrewCollision", screwsIndices, _article.getArticleReference() );
					throw new ProductionModelException( productionModel, message, collisionObjects );
				}
			}
			else
			{
				boolean found   = false;
				long    mask    = 1;
				// Each bit of the 64-bit mask is one permutation, tried from the lowest bit up.
				// The first permutation whose screws are all collision-free wins, and only those
				// screws are added. Shifting past bit 63 makes the mask zero, which ends the
				// search.
				while ( mask != 0 )
				{
					found = false;

					for ( int i = 0; i < group.size(); ++i )
					{
						final HardwareScrew spec = group.get( i );
						// A permutation counts as found only if at least one screw belongs to it
						// and none of its screws collides. A permutation with no member screws
						// leaves found false and the next bit is tried.
						if ( ( spec.permutations & mask ) != 0 )
						{
							if ( screwCollisions[i] == null )
							{
								found = true;
							}
							else
							{
								found = false;
								break;
							}
						}
					}

					if ( found )
					{
						for ( int i = 0; i < group.size(); ++i )
						{
							final HardwareScrew spec = group.get( i );
							if ( ( spec.permutations & mask ) != 0 )
							{
								addChild( physicalScrews[i] );
							}
						}

						break;
					}

					mask <<= 1;
				}

				if ( !found )
				{
					throw new ProductionModelException( productionModel, "Cannot find valid permutation for screw group of " + this, Collections.singletonMap( this, "subject" ) );
				}
			}
		}
	}

	/**
	 * Check if this is a leaf node.
	 *
	 * @return  {@code true} if this is a leaf node.
	 */
	public boolean isLeaf()
	{
		boolean result = true;

		// Screws and other children do not count here; only nested mountings make this mounting a
		// non-leaf.
		for ( final ConstructionObject physicalObject : getChildren() )
		{
			if ( physicalObject instanceof PhysicalMounting )
			{
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Check if an article is required for this hardware. This requires that
	 * it has an article, its handling is neither remove nor separate, and
	 * requirements are created for it either as root mounting or as leaf.
	 *
	 * @return  {@code true} if article is required.
	 */
	public boolean isArticleRequired()
	{
		final ArticleDSO         article        = getArticle();
		final HardwareApplication hardwareApplication = getHardwareApplication();

		// A negative article ID never produces a requirement.
		return article.getID()                                                                                              >= 0 &&
		       ( hardwareApplication.getHandling() != ProductApplication.Handling.REMOVE   ) &&
		       ( hardwareApplication.getHandling() != ProductApplication.Handling.SEPARATE ) &&
		       ( ( hardwareApplication.isCreateRootRequirements() && ! ( getParent() instanceof PhysicalMounting ) ) || ( hardwareApplication.isCreateLeafRequirements() && isLeaf() ) );
	}

	@NotNull
	public ArticleDSO getArticle()
	{
		return _article;
	}

	@NotNull
	public HardwareArticle getHardwareArticle()
	{
		return _hardwareArticle;
	}

	/**
	 * Get measure this hardware is used with.
	 *
	 * @return  Actual measure used for hardware article (or
	 *          {@code null} in case it is a piece of hardware).
	 */
	@Nullable
	public Double getMeasure()
	{
		return _measure;
	}

	/**
	 * Get assembly order for this physical mounting (this is either the assembly
	 * order of the parent mounting (in case this is a part), or a
	 * default value based on the type of hardware article).
	 *
	 * @return  Assembly order for this physical mounting.
	 */
	public int getAssemblyOrder()
	{
		final ConstructionObject parent = getParent();

		// Sub-parts inherit their top-level mounting's order, so a whole hardware tree assembles
		// together. Types missing from the table sort last, at 2200.
		return ( parent instanceof PhysicalMounting ) ? ( (PhysicalMounting)parent ).getAssemblyOrder() : HARDWARE_ASSEMBLY_ORDER.getOrDefault( getHardwareArticle().type, 2200 );
	}

	@NotNull
	public Matrix3D getHardware2construction()
	{
		return _hardware2construction;
	}

	public HardwareVariables getFloatVars()
	{
		return _floatVars;
	}

	/**
	 * Returns the associated products for this hardware.
	 *
	 * @return List of {@link ConstructedProduct} instances.  Null values inside this list indicate
	 *         that this associated product does not exist.
	 */
	@NotNull
	public List<ConstructedProduct> getAssociatedProducts()
	{
		// The view is read-only but may contain null entries for missing panels; callers must
		// check each entry.
		return Collections.unmodifiableList( _associatedProducts );
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();

		final ProductionModel   productionModel = getProductionModel();
		final Locale            locale          = productionModel.getMessageLocale();
		final ResourceProvider  resources       = productionModel.getResourceProvider();

		final ArticleDSO         article         = getArticle();
		final HardwareArticle    hardwareArticle = getHardwareArticle();

		sb.append( hardwareArticle.getType() );

		sb.append( " '"              );
		sb.append( article.getArticleReference() );
		sb.append( "', description='" );
		sb.append( article.getDescription( locale, resources ) );
		sb.append( '\''              );

		final Double measure = getMeasure();
		if ( measure != null )
		{
			sb.append( ",measure="       );
			// A fixed US format with two decimals keeps the text independent of the message
			// locale.
			final NumberFormat twoDecimalFormat = TextTools.getNumberFormat(Locale.US, 2, 2, false);
			sb.append( twoDecimalFormat.format( measure ));
		}

		sb.append( ",handling="      );
		sb.append( getHandling()   );

		final Matrix3D hardware2construction = getHardware2construction();

		sb.append( ",origin="        );
		// This prints the translation part of the transform as the origin and its z axis column as
		// the normal.
		sb.append( Vector3D.toShortFriendlyString( hardware2construction.xo, hardware2construction.yo, hardware2construction.zo ) );

		sb.append( ",normal="        );
		sb.append( Vector3D.toShortFriendlyString( hardware2construction.xz, hardware2construction.yz, hardware2construction.zz ) );

		final List<ConstructedProduct> associatedProducts = getAssociatedProducts();
		sb.append( ",associatedProducts={" );
		for ( int i = 0; i < associatedProducts.size(); ++i )
		{
			if ( i > 0 )
			{
				sb.append( ", " );
			}
			sb.append( associatedProducts.get( i ) );
		}
		sb.append( '}');

		sb.append( ",floatVars="     );
		sb.append( getFloatVars()  );

		sb.append( ",hardwareApplication=" ).append( getHardwareApplication() );

		return sb.toString();
	}

	/**
	 * Properties that set for this instance by the {@link com.zallavo.product.rom.HardwareApplication}.
	 * @return a map of key-value pairs
	 */
	@NotNull
	public Map<String, String> getArticleProperties()
	{
		return Collections.unmodifiableMap( _articleProperties );
	}

	/**
	 * Will clear out all the previously set article properties (either by {@link #initializeArticleProperties},
	 * or by user code)).
	 */
	public void clearArticleProperties()
	{
		_articleProperties.clear();
	}

	/**
	 * Add the given properties. These are applied on top of all previously
	 * set properties.
	 * @param properties the new properties (these may replace existing properties)
	 */
	public void setArticleProperties( @NotNull final Map<String, String> properties )
	{
		_articleProperties.putAll( properties );
	}

	/**
	 * Set a specific extra property to a new value.
	 * @param key key that identifies the value (no null values are allowed)
	 * @param value the value itself (no null values are allowed)
	 */
	public void setArticleProperty( @NotNull final String key, @NotNull final Object value )
	{
		// Values are always stored as strings, so booleans become "true" or "false".
		_articleProperties.put( key, String.valueOf( value ) );
	}

}
