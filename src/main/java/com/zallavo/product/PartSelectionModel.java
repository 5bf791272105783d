package com.zallavo.product;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.UnitOfMeasurementLibrary;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwarePart;
import com.zallavo.hardware.geometry.HardwareScrew;
import com.zallavo.hardware.geometry.HardwareScrewGroup;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.ConnectionHardwareApplication;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Product.ProductionMethod;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProductApplication.Handling;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.CheckTreeManager.CheckTreeSelectionModel;
import com.rentario.rom.RomModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.Nullable;

public class PartSelectionModel
{
	public enum ProductSelection
	{
		NOT_SELECTED,
		SELECTED,
		PARTIALLY_SELECTED
	}

	// Fields set by constructor

	private final ResourceProvider resourceProvider;

	// Fields set by setProduct

	@Getter
	@Nullable
	private Product product = null;

	@Getter
	private Map<Product, List<Product>> productTree = Collections.emptyMap();

	@Getter
	private Map<Product, List<HardwareApplication>> productHardware = Collections.emptyMap();

	@Getter
	private Map<Product, List<MaterialRequirement>> productRequirements = Collections.emptyMap();

	@Getter
	private List<Panel> panels = Collections.emptyList();

	@Getter
	private List<MaterialLine> billOfMaterials = Collections.emptyList();

	private Map<Object, TreePath> productTreePaths = Collections.emptyMap();

	@Getter
	private DefaultTreeModel treeModel = null;

	@Getter
	@Nullable
	private CheckTreeSelectionModel selectionModel = null;

	/**
	 * @param resourceProvider Used to get resources such as article library.
	 */
	public PartSelectionModel( final ResourceProvider resourceProvider )
	{
		this.resourceProvider = resourceProvider;
	}

	/**
	 * Clear all data in model.
	 */
	public void clear()
	{
		product = null;
		productTree = Collections.emptyMap();
		productHardware = Collections.emptyMap();
		productRequirements = Collections.emptyMap();
		panels = Collections.emptyList();
		billOfMaterials = Collections.emptyList();
		productTreePaths = Collections.emptyMap();
		selectionModel = null;
	}

	/**
	 * Check whether nothing is selected.
	 *
	 * @return {@code true} if no part is selected; {@code false} if any part is selected.
	 */
	public boolean isEmpty()
	{
		return ( selectionModel == null ) || ( selectionModel.getSelectionCount() == 0 );
	}

	/**
	 * Set product used to generate data.
	 *
	 * @param locale  Locale to use for GUI data.
	 * @param product Product to use.
	 */
	public void setProduct( final Locale locale, final Product product )
	{
		final RomModel<?> rom = product.getROM();
		final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( rom, null, true, true );
		aggregatingVisitor.setInterestedInProductRecursion( true );
		aggregatingVisitor.setInterestedInHiddenParts( true );
		product.accept( aggregatingVisitor );
		final AugmentedList<Product> subAssemblies = aggregatingVisitor.getProducts();

		this.product = product;
		productTree = new HashMap<>();
		productHardware = new HashMap<>();
		productRequirements = new HashMap<>();
		panels = new ArrayList<>();
		billOfMaterials = new ArrayList<>();

		for ( final Product subAssembly : subAssemblies )
		{
			final ProductionMethod productionMethod = subAssembly.getProductionMethod( false );
			// Removed sub-assemblies are dropped entirely, so they appear in neither the tree, the
			// panel list nor the bill of materials.
			if ( productionMethod == ProductionMethod.REMOVE )
			{
				continue;
			}

			// A decomposed panel is not listed as a panel, though it stays in the tree so its
			// parts can still be picked.
			if ( ( subAssembly instanceof Panel panel ) && ( productionMethod != ProductionMethod.DECOMPOSE ) )
			{
				panels.add( panel );
			}

			productTree.computeIfAbsent( subAssembly.getParentProduct(), k -> new ArrayList<>() ).add( subAssembly );

			// Outsourced and stocked sub-assemblies stay in the tree but add no requirements or
			// hardware, so their parts are neither listed nor counted in the bill of materials.
			if ( ( productionMethod != ProductionMethod.OUTSOURCE ) && ( productionMethod != ProductionMethod.STOCK ) )
			{
				addSubAssemblyRequirements( subAssembly, aggregatingVisitor );
			}
		}

		// Sorting by article reference happens only after all lines are merged, because
		// addToBillOfMaterials finds a matching line by scanning in insertion order.
		billOfMaterials.sort( Comparator.comparing( o -> o.getArticle().getArticleReference() ) );

		/*
		 * If product tree was found, create TreeModel for visualization.
		 */
		if ( !productTree.isEmpty() )
		{
			createProductTreeModel( locale );
		}
	}

	private void addSubAssemblyRequirements( final Product subAssembly, final AggregatingVisitor aggregatingVisitor )
	{
		final AugmentedList<MaterialRequirement> requirements = new AugmentedArrayList<>();
		subAssembly.generateMaterialRequirements( requirements );

		for ( final MaterialRequirement requirement : requirements )
		{
			final Handling handling = requirement.getHandling();
			if ( handling != Handling.REMOVE )
			{
				// Requirements with SEPARATE handling are keyed under null, so they show under the
				// tree root instead of under their own sub-assembly.
				final Product parent = ( handling == Handling.SEPARATE ) ? null : requirement.getParentProduct(); // (for SEPARATE handling the part will be stored in the root node)
				productRequirements.computeIfAbsent( parent, k -> new ArrayList<>() ).add( requirement );

				addToBillOfMaterials( billOfMaterials, requirement );
			}
		}

		// The visitor holds hardware for the whole product, so each sub-assembly takes only the
		// applications whose parent is that sub-assembly; this keeps each application from being
		// added once per sub-assembly.
		for ( final HardwareApplication hardwareApplication : aggregatingVisitor.getHardwareApplications() )
		{
			final Handling handling = hardwareApplication.getHandling();
			final Product parentProduct = hardwareApplication.getParentProduct();

			if ( ( handling != Handling.REMOVE ) && ( parentProduct == subAssembly ) )
			{
				productHardware.computeIfAbsent( ( handling == Handling.SEPARATE ) ? null : parentProduct, k -> new ArrayList<>() ).add( hardwareApplication );
				addToBillOfMaterials( billOfMaterials, hardwareApplication );
			}
		}
	}

	/**
	 * Generate model for product selection.
	 *
	 * @param locale Locale to use.
	 */
	private void createProductTreeModel( final Locale locale )
	{
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode( bundle.getString( "productTreeRoot" ), true );

		final List<DefaultMutableTreeNode> todo = new ArrayList<>();

		for ( DefaultMutableTreeNode node = root; node != null; node = todo.isEmpty() ? null : todo.remove( todo.size() - 1 ) )
		{
			// The root holds a string, so it stands for the null key; requirements and hardware
			// with SEPARATE handling were stored under null and therefore appear directly below
			// the root.
			final Product nodeProduct = ( node == root ) ? null : ( (ProductNode)node ).getProduct();

			todo.addAll( addProductSubAssembliesToTreeNode( locale, node, nodeProduct ) );
			addProductHardwareToTreeNode( locale, node, nodeProduct );
			addProductMaterialsToTreeNode( locale, node, nodeProduct );
		}

		final Map<Object, TreePath> treePaths = new HashMap<>();
		for ( DefaultMutableTreeNode node = root; node != null; node = todo.isEmpty() ? null : todo.remove( todo.size() - 1 ) )
		{
			final Object userObject = node.getUserObject();
			// Group nodes such as the root, "connectors", "hardware" and "materials" hold resource
			// strings and are skipped; every other user object maps to its own path, so a product
			// or application that appears twice keeps only the last path visited.
			if ( ( userObject != null ) && !( userObject instanceof String ) )
			{
				treePaths.put( userObject, new TreePath( node.getPath() ) );
			}

			for ( int i = 0; i < node.getChildCount(); i++ )
			{
				todo.add( (DefaultMutableTreeNode)node.getChildAt( i ) );
			}
		}
		productTreePaths = treePaths;

		treeModel = new DefaultTreeModel( root, false );
		selectionModel = new CheckTreeSelectionModel( treeModel );
	}

	private List<ProductNode> addProductSubAssembliesToTreeNode( final Locale locale, final DefaultMutableTreeNode node, @Nullable final Product product )
	{
		final List<ProductNode> result = productTree.getOrDefault( product, List.of() ).stream()
		                                            .map( subAssembly -> new ProductNode( locale, resourceProvider, subAssembly ) )
		                                            .toList();
		result.forEach( node::add );
		return result;
	}

	/**
	 * Adds hardware information to a tree node.
	 *
	 * @param locale  Locale to use for descriptions.
	 * @param node    Node to add hardware for (connectors at the top, hardware below).
	 * @param product Product to get hardware for ({@code null} may be used for implicit root part).
	 */
	private void addProductHardwareToTreeNode( final Locale locale, final DefaultMutableTreeNode node, @Nullable final Product product )
	{
		final List<HardwareApplication> hardwareApplications = productHardware.get( product );
		if ( hardwareApplications != null )
		{
			final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
			final DefaultMutableTreeNode connectorsNode = new DefaultMutableTreeNode( bundle.getString( "productTreeConnectors" ), true );
			final DefaultMutableTreeNode hardwareNode = new DefaultMutableTreeNode( bundle.getString( "productTreeHardware" ), true );

			for ( final HardwareApplication hardwareApplication : hardwareApplications )
			{
				final MutableTreeNode hardwareApplicationNode = new HardwareApplicationNode( locale, resourceProvider, hardwareApplication );
				if ( hardwareApplication instanceof ConnectionHardwareApplication )
				{
					connectorsNode.add( hardwareApplicationNode );
				}
				else
				{
					hardwareNode.add( hardwareApplicationNode );
				}
			}

			if ( connectorsNode.getChildCount() > 0 )
			{
				node.add( connectorsNode );
			}

			if ( hardwareNode.getChildCount() > 0 )
			{
				node.add( hardwareNode );
			}
		}
	}

	/**
	 * Adds material information to a tree node.
	 *
	 * @param locale  Locale to use for descriptions.
	 * @param node    Node to add materials for.
	 * @param product Product to get material for ({@code null} may be used for implicit root part).
	 */
	private void addProductMaterialsToTreeNode( final Locale locale, final DefaultMutableTreeNode node, @Nullable final Product product )
	{
		final List<MaterialRequirement> materialRequirements = productRequirements.get( product );
		if ( materialRequirements != null )
		{
			final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
			final DefaultMutableTreeNode materialsNode = new DefaultMutableTreeNode( bundle.getString( "productTreeMaterials" ), true );
			materialRequirements.stream().map( requirement -> new MaterialRequirementNode( locale, resourceProvider, requirement ) ).forEach( materialsNode::add );
			node.add( materialsNode );
		}
	}

	/**
	 * Add article represented by product application to bill of materials.
	 *
	 * @param billOfMaterials   Bill of materials to add to.
	 * @param productApplication Product application to get article, measure and properties from.
	 */
	private void addToBillOfMaterials( final Collection<MaterialLine> billOfMaterials, final ProductApplication productApplication )
	{
		HardwareArticle hardwareArticle = null;
		final ArticleDSO article;
		final double measure;
		final NestedProperties properties;

		if ( productApplication instanceof MaterialRequirement materialRequirement )
		{
			article = materialRequirement.getArticle();
			if ( "hardware".equals( article.getArticleType() ) )
			{
				hardwareArticle = resourceProvider.getResource( ArticleLibrary.class ).getHardwareArticleByArticleID( article.getID() );
			}
			measure = materialRequirement.getMeasure();
			properties = materialRequirement.getProperties();
		}
		else if ( productApplication instanceof HardwareApplication hardwareApplication )
		{
			article = hardwareApplication.getArticle();
			hardwareArticle = hardwareApplication.getHardwareArticle();
			measure = hardwareApplication.getMeasure();
			properties = getAggregationProperties( hardwareApplication );
		}
		else
		{
			throw new AssertionError( "Unsupported: " + productApplication );
		}

		// Applications with a quantity of zero or less get no line, which also keeps MaterialLine
		// from holding an application that adds nothing to its quantity.
		if ( ( article != null ) && ( getQuantity( productApplication ) > 0 ) )
		{
			// Merges into the first line with matching article ID, measure and properties;
			// MaterialLine.add records the application as a side effect, so only one line ever
			// absorbs it.
			if ( billOfMaterials.stream().noneMatch( existing -> existing.add( productApplication, article, measure, properties ) ) )
			{
				billOfMaterials.add( new MaterialLine( productApplication, article, hardwareArticle, measure, properties ) );
			}
		}
	}

	/**
	 * Create part-selection entry for current model data.
	 *
	 * @return Part-selection entry; {@code null} if nothing was selected/specified to order.
	 */
	@Nullable
	public PartSelectionProduct createPartSelectionProduct()
	{
		// Read once into a local so the null check and its later use refer to the same product.
		final Product product = this.product;
		if ( product == null )
		{
			throw new IllegalStateException( "No product to create selection for" );
		}

		final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, product );
		final PartSelectionProduct partSelectionProduct = productPlugin.createPartSelectionProduct( product );
		if ( partSelectionProduct == null )
		{
			throw new IllegalStateException( "Can't create part selection for " + product );
		}

		addPartsToPartSelectionProduct( partSelectionProduct );

		// Runs after the tree selection is copied, so negative extra quantities can remove from
		// the requirements and applications just added.
		for ( final MaterialLine materialLine : billOfMaterials )
		{
			final int extraQuantity = materialLine.getExtraQuantity();
			if ( extraQuantity > 0 )
			{
				addExtraQuantityToPartSelectionProduct( partSelectionProduct, materialLine );
			}
			else if ( extraQuantity < 0 )
			{
				removeQuantityFromPartSelectionProduct( partSelectionProduct, materialLine );
			}
		}

		/*
		 * Make sure we return null instead of empty list of product applications in case nothing is selected/specified.
		 */
		final AugmentedList<ProductApplication> productApplications = partSelectionProduct.getProductApplications();
		// An empty list means nothing was selected and no extra quantity is left, which callers
		// get as null.
		return productApplications.isEmpty() ? null : partSelectionProduct;
	}

	/**
	 * Add selected parts tree to part-selection entry.
	 *
	 * @param partSelectionProduct Part-selection entry to copy selected product tree parts to.
	 */
	private void addPartsToPartSelectionProduct( final PartSelectionProduct partSelectionProduct )
	{
		final AugmentedList<ProductApplication> selectedParts = partSelectionProduct.getProductApplications();

		final LinkedList<Product> todo = new LinkedList<>();
		// Null is the implicit root, which always counts as partially selected, so the walk starts
		// by looking at its children, hardware and materials.
		todo.add( null ); // (root)

		while ( !todo.isEmpty() )
		{
			final Product part = todo.removeFirst();
			switch ( getProductSelection( part ) )
			{
				// A fully selected product is added as a whole, without its children, hardware or
				// requirements, so nothing inside it is counted a second time.
				case SELECTED:
					selectedParts.add( part );
					break;

				// Only partly selected products are opened up: their sub-assemblies are queued and
				// only their selected hardware and requirements are taken one by one.
				case PARTIALLY_SELECTED:
					Optional.ofNullable( productTree.get( part ) ).ifPresent( todo::addAll );
					Optional.ofNullable( productHardware.get( part ) ).ifPresent( hardware -> hardware.stream().filter( this::isObjectSelected ).forEachOrdered( selectedParts::add ) );
					Optional.ofNullable( productRequirements.get( part ) ).ifPresent( requirements -> requirements.stream().filter( this::isObjectSelected ).forEachOrdered( selectedParts::add ) );
					break;
			}
		}
	}

	private void addExtraQuantityToPartSelectionProduct( final PartSelectionProduct partSelectionProduct, final MaterialLine materialLine )
	{
		final int extraQuantity = materialLine.getExtraQuantity();

		// When a line holds any hardware application, the first one supplies article, measure and
		// float variables, so the extra quantity is broken down into that hardware's parts and
		// screws instead of one plain requirement.
		final HardwareApplication hardwareApplication = materialLine.getProductApplications().stream()
		                                                            .filter( HardwareApplication.class::isInstance )
		                                                            .map( HardwareApplication.class::cast )
		                                                            .findFirst()
		                                                            .orElse( null );

		if ( hardwareApplication != null )
		{
			final ArticleDSO article = hardwareApplication.getArticle();
			final double measure = hardwareApplication.getMeasure();
			final HardwareVariables floatVars = new HardwareVariables( hardwareApplication.getFloatVars() );
			final boolean addRootNodes = hardwareApplication.isCreateRootRequirements();
			final boolean addLeafNodes = hardwareApplication.isCreateLeafRequirements();

			addHardwareApplicationPartRequirements( partSelectionProduct, true, article, extraQuantity, measure, floatVars, addRootNodes, addLeafNodes );
		}
		else
		{
			// A line made only of requirements gets its extra quantity as one requirement with no
			// parent and no properties.
			final MaterialRequirement extraRequirement = new MaterialRequirement( partSelectionProduct.getROM(), null );
			extraRequirement.setQuantity( extraQuantity );
			extraRequirement.setArticleId( materialLine.getArticle().getID() );
			extraRequirement.setMeasure( materialLine.getMeasure() );
			partSelectionProduct.getProductApplications().add( extraRequirement );
		}
	}

	private void removeQuantityFromPartSelectionProduct( final PartSelectionProduct partSelectionProduct, final MaterialLine materialLine )
	{
		final int articleId = materialLine.getArticle().getID();
		final double measure = materialLine.getMeasure();
		final NestedProperties properties = materialLine.getProperties();
		final int extraQuantity = materialLine.getExtraQuantity();

		// extraQuantity is negative here, so for example -3 becomes 3 units to take back from the
		// selection.
		int quantityToRemove = -extraQuantity;
		final List<ProductApplication> selectedParts = partSelectionProduct.getProductApplications();
		// Walks from the end so that removing at i does not move entries not yet visited, and so
		// the most recently added parts are removed first.
		for ( int i = selectedParts.size() - 1; ( i >= 0 ) && ( quantityToRemove > 0 ); i-- )
		{
			final ProductApplication productApplication = selectedParts.get( i );
			if ( productApplication instanceof MaterialRequirement materialRequirement )
			{
				if ( materialRequirement.isAggregatable( articleId, measure, properties ) )
				{
					selectedParts.remove( i );

					// A requirement that fits inside the amount still to remove is dropped whole;
					// for example removing 3 from requirements of 2 and 5 drops the 2 and leaves a
					// copy with quantity 4.
					if ( materialRequirement.getQuantity() <= quantityToRemove )
					{
						quantityToRemove -= materialRequirement.getQuantity();
					}
					else
					{
						final int remainingQuantity = materialRequirement.getQuantity() - quantityToRemove;
						// Replaces the partly used requirement with a copy that keeps parent,
						// handling, article, measure and price flag; the appended copy lies past
						// i, so the loop does not visit it again.
						final MaterialRequirement remainingRequirement = new MaterialRequirement( partSelectionProduct.getROM(), materialRequirement.getParent() );
						remainingRequirement.setHandling( materialRequirement.getHandling() );
						remainingRequirement.setQuantity( remainingQuantity );
						remainingRequirement.setArticleId( materialRequirement.getArticleId() );
						remainingRequirement.setMeasure( materialRequirement.getMeasure() );
						remainingRequirement.setAddArticlePrice( materialRequirement.isAddArticlePrice() );

						selectedParts.add( remainingRequirement );

						quantityToRemove = 0;
					}
				}
			}
			else if ( productApplication instanceof HardwareApplication hardwareApplication )
			{
				// A hardware application always counts as quantity 1 (see getQuantity), so each
				// match lowers the amount to remove by exactly one.
				if ( MaterialRequirement.isAggregatable( articleId, measure, properties,
				                                         hardwareApplication.getArticle().getID(), hardwareApplication.getMeasure(), getAggregationProperties( hardwareApplication ) ) )
				{
					selectedParts.remove( i );
					quantityToRemove--;
				}
			}
		}

		// Throws if the selection did not hold enough matching quantity to cover the negative
		// extra amount.
		if ( quantityToRemove != 0 )
		{
			throw new IllegalStateException( "Unable to remove " + -extraQuantity + " based on requirements/applications" );
		}
	}

	/**
	 * Get properties for hardware application that may affect/distinguish aggregation.
	 *
	 * @param hardwareApplication Hardware application to get properties for.
	 *
	 * @return Properties.
	 */
	private static NestedProperties getAggregationProperties( final HardwareApplication hardwareApplication )
	{
		// Only the two cut-angle and cut-axis-angle pairs tell apart hardware of the same article
		// and measure; the same key names must be used wherever hardware is compared for merging.
		final NestedProperties result = new NestedProperties();
		result.set( "a1", hardwareApplication.getCutAngle1() );
		result.set( "b1", hardwareApplication.getCutAxisAngle1() );
		result.set( "a2", hardwareApplication.getCutAngle2() );
		result.set( "b2", hardwareApplication.getCutAxisAngle2() );
		return result;
	}

	/**
	 * Add part requirements to specified part-selection entry for hardware with specified parameters.
	 *
	 * @param partSelectionProduct Part-selection entry to add part requirements to.
	 * @param root                 Is this a root node?
	 * @param article              Article to add.
	 * @param quantity             Quantity to add.
	 * @param measure              Measure of part.
	 * @param floatVars            Variables to use for generating extent of tree.
	 * @param addRootNodes         Add root nodes?
	 * @param addLeafNodes         Add leaf nodes?
	 */
	private void addHardwareApplicationPartRequirements( final PartSelectionProduct partSelectionProduct, final boolean root, final ArticleDSO article, final int quantity, final double measure, final HardwareVariables floatVars, final boolean addRootNodes, final boolean addLeafNodes )
	{
		final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource( HardwareGeometryCache.class );
		final HardwareGeometry geometry = hardwareGeometryCache.getGeometry( article );

		final Map<String, HardwarePart> parts = geometry.getParts();

		// The article itself is required if it is the top of the tree and root nodes are wanted,
		// or if it is a leaf with no parts and leaf nodes are wanted.
		if ( ( addRootNodes && root ) || ( addLeafNodes && parts.isEmpty() ) )
		{
			addRequirement( partSelectionProduct, quantity, article.getID(), measure );
		}

		if ( addLeafNodes )
		{
			final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
			for ( final HardwarePart part : parts.values() )
			{
				final ArticleDSO partArticle = articleLibrary.getArticleByInternalReference( part.internalReference );
				if ( partArticle != null )
				{
					final HardwareVariables partFloatVars = part.getSubVars( floatVars );
					final double partMeasure = getPartMeasure( partArticle, partFloatVars, articleLibrary );
					// Recurses with root set to false, so only the top-level article can be added
					// as a root node, and with leaf nodes always on so the whole part tree is
					// expanded.
					addHardwareApplicationPartRequirements( partSelectionProduct, false, partArticle, quantity, partMeasure, partFloatVars, addRootNodes, true );
				}
			}

			for ( final HardwareScrewGroup screwGroup : geometry.getScrewGroups() )
			{
				// Only the first permutation of each screw group is counted; screws are added with
				// measure 0 and use the parent's float variables, not a part's.
				screwGroup.getPermutation( 0 ).stream()
				          .map( ( HardwareScrew screw ) -> screw.getOrCreateScrewArticle( articleLibrary, floatVars ) )
				          .forEachOrdered( ( ArticleDSO screwArticle ) -> addRequirement( partSelectionProduct, quantity, screwArticle.getID(), 0 ) );
			}
		}
	}

	private double getPartMeasure( final ArticleDSO partArticle, final HardwareVariables partFloatVars, final ArticleLibrary articleLibrary )
	{
		double partMeasure = 0;
		// The third float variable is the length for the part; articles measured in pieces, or a
		// length of 0, give a measure of 0.
		final double dx = partFloatVars.getNumber( 2 );
		if ( !"piece".equals( partArticle.getUnitCode() ) && ( dx != 0 ) )
		{
			final HardwareArticle partHardware = articleLibrary.getHardwareArticleByArticleID( partArticle.getID() );
			if ( partHardware != null )
			{
				final double lengthReduction = partHardware.getMeasure( "lengthReduction", 0 );
				// For example a length of 500 with a "lengthReduction" of 20 gives a part measure
				// of 480; without a hardware article the measure stays 0.
				partMeasure = dx - lengthReduction;
			}
		}
		return partMeasure;
	}

	/**
	 * Add requirement based on specified part and parameters to part-selection entry.
	 *
	 * @param partSelectionProduct Part-selection entry to add part requirements to.
	 * @param quantity             Quantity to add.
	 * @param articleId            ID of article for requirement.
	 * @param measure              Measure for requirement.
	 */
	private void addRequirement( final PartSelectionProduct partSelectionProduct, final int quantity, final int articleId, final double measure )
	{
		MaterialRequirement result = null;

		final NestedProperties emptyProperties = new NestedProperties(); // (unlike HW applications, requirements from articles have no properties)

		final Collection<ProductApplication> productApplications = partSelectionProduct.getProductApplications();
		for ( final ProductApplication part : productApplications )
		{
			// Merges into the first requirement with the same article and measure and no
			// properties, so repeated parts grow one requirement instead of adding many.
			if ( ( part instanceof MaterialRequirement existing ) &&
			     existing.isAggregatable( articleId, measure, emptyProperties ) )
			{
				existing.setQuantity( existing.getQuantity() + quantity );
				result = existing;
				break;
			}
		}

		if ( result == null )
		{
			result = new MaterialRequirement( partSelectionProduct.getROM(), null );
			result.setQuantity( quantity );
			result.setArticleId( articleId );
			result.setMeasure( measure );

			productApplications.add( result );
		}
	}

	/**
	 * Get hardware applications for specified product.
	 *
	 * @param product Parent product.
	 *
	 * @return Hardware applications for specified product.
	 */
	public List<HardwareApplication> getProductHardware( final Product product )
	{
		final List<HardwareApplication> hardwareApplications = productHardware.get( product );
		return ( hardwareApplications == null ) ? Collections.emptyList() : Collections.unmodifiableList( hardwareApplications );
	}

	/**
	 * Get bill-of-materials with options to exclude priceless, hidden or other hardware articles.
	 *
	 * @param includePriceless      Include priceless articles?
	 * @param includeHidden         Include hidden articles?
	 * @param includeHardwareTypes  Include only hardware types (if specified).
	 *
	 * @return Bill of materials (possibly a copy).
	 */
	public List<MaterialLine> getBillOfMaterials( final boolean includePriceless, final boolean includeHidden, final Set<HardwareArticle.Type> includeHardwareTypes )
	{
		List<MaterialLine> result = getBillOfMaterials();

		// Copies the list only when some filter is active and there are lines to filter; otherwise
		// the shared model list itself is returned.
		if ( ( !( includePriceless && includeHidden ) || !includeHardwareTypes.isEmpty() ) && !result.isEmpty() )
		{
			result = new ArrayList<>( result );
			if ( !includePriceless )
			{
				result.removeIf( MaterialLine::isPriceless );
			}

			if ( !includeHidden )
			{
				result.removeIf( materialLine -> materialLine.getArticle().isHiddenFromPartList() );
			}

			if ( !includeHardwareTypes.isEmpty() )
			{
				result.removeIf( materialLine -> {
					final HardwareArticle hardwareArticle = materialLine.getHardwareArticle();
					// Lines without a hardware article are always kept by the type filter.
					return ( hardwareArticle != null ) && !includeHardwareTypes.contains( hardwareArticle.getType() );
				} );
			}
		}

		return result;
	}

	/**
	 * Get product selection status in tree structure of model.
	 *
	 * @param product Product to check status of.
	 *
	 * @return State of product selection.
	 */
	private ProductSelection getProductSelection( @Nullable final Product product )
	{
		final ProductSelection result;

		if ( product == null )
		{
			result = ProductSelection.PARTIALLY_SELECTED; // (dummy root)
		}
		else
		{
			final CheckTreeSelectionModel selectionModel = this.selectionModel;
			// Without a selection model, or for a product not in the tree, the product counts as
			// not selected.
			final TreePath productPath = ( selectionModel != null ) ? getTreePath( product ) : null;
			if ( productPath == null )
			{
				result = ProductSelection.NOT_SELECTED;
			}
			else if ( selectionModel.isPathSelected( productPath, true ) )
			{
				// A fully checked product that is decomposed is still treated as partly selected,
				// so it is ordered as its separate parts and never as one unit.
				final boolean decompose = product.getProductionMethod( false ) == ProductionMethod.DECOMPOSE;
				result = decompose ? ProductSelection.PARTIALLY_SELECTED : ProductSelection.SELECTED;
			}
			else if ( selectionModel.isPartiallySelected( productPath ) )
			{
				result = ProductSelection.PARTIALLY_SELECTED;
			}
			else
			{
				result = ProductSelection.NOT_SELECTED;
			}
		}

		return result;
	}

	/**
	 * Get tree path for object.
	 *
	 * @param object Object to get tree path for.
	 *
	 * @return Tree path ({@code null} if object is not found).
	 */
	@Nullable
	public TreePath getTreePath( @Nullable final Object object )
	{
		return productTreePaths.get( object );
	}

	/**
	 * Check whether specified object is selected in tree model.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} if object is selected; {@code false} if not (or if object is not contained in tree).
	 */
	public boolean isObjectSelected( final Object object )
	{
		final TreePath path = getTreePath( object );
		return ( path != null ) && ( selectionModel != null ) && selectionModel.isPathSelected( path, true );
	}

	/**
	 * Select an object in a tree model.
	 *
	 * @param object Object to select.
	 */
	public void selectedObject( final ProductApplication object )
	{
		setSelectedObject( object, true );
	}

	/**
	 * Change selection of specified object in tree model.
	 *
	 * @param object   Object to change selection for.
	 * @param selected Status of selection: {@code true} to select specified object; {@code false} to deselect.
	 *
	 * @throws IllegalArgumentException if object is not contained in tree.
	 */
	public void setSelectedObject( final ProductApplication object, final boolean selected )
	{
		final TreePath path = ( selectionModel != null ) ? getTreePath( object ) : null;
		if ( path == null )
		{
			throw new IllegalArgumentException( "Object not found in product tree: " + object );
		}

		// Only changes the selection when the state differs, so selecting something already
		// selected does not trigger a change.
		if ( selected != selectionModel.isPathSelected( path, true ) )
		{
			selectionModel.setSelection( path, selected );
		}
	}

	/**
	 * Get quantity to order for selected product application.
	 *
	 * @param productApplication Product application to get quantity for.
	 *
	 * @return Quantity.
	 */
	public static int getQuantity( final ProductApplication productApplication )
	{
		// Only material requirements carry a quantity; every other application, such as hardware,
		// counts as one.
		return ( productApplication instanceof MaterialRequirement materialRequirement ) ? materialRequirement.getQuantity() : 1;
	}

	/**
	 * Node containing part data that may be displayed in product-tree.
	 */
	public static class ProductNode extends DefaultMutableTreeNode
	{

		private final String description;

		ProductNode( final Locale locale, final ResourceProvider resourceProvider, final Product product )
		{
			super( product, true );

			final ProductPlugin productPlugin = ProductPluginTools.getProductPluginIfAvailable( resourceProvider, product );
			description = ( productPlugin != null ) ? productPlugin.getProductDescription( locale, product ) : product.toString();
		}

		public Product getProduct()
		{
			return (Product)getUserObject();
		}

		@Override
		public String toString()
		{
			return description;
		}

	}

	/**
	 * Node containing hardware-application data that may be displayed in product-tree.
	 */
	public static class HardwareApplicationNode extends DefaultMutableTreeNode
	{

		private final String description;

		HardwareApplicationNode( final Locale locale, final ResourceProvider resourceProvider, final HardwareApplication hardwareApplication )
		{
			super( hardwareApplication, false );

			final ArticleDSO article = hardwareApplication.getArticle();
			final double measure = hardwareApplication.getMeasure();

			// The measure and unit symbol are shown only for a non-zero measure; the unit lookup
			// by the article's unit code is assumed to find a unit.
			description = ArticleType.getArticleTypeDescription( locale, resourceProvider, article.getArticleType() ) +
			              ( ( measure != 0.0 )
			                        ? " " + TextTools.getNumberFormat( locale, 1, 1, false ).format( measure ) + " " +
			                          resourceProvider.getResource( UnitOfMeasurementLibrary.class ).getUnitOfMeasurementByCode( article.getUnitCode() ).getSymbol()
			                        : "" ) +
			              " " + article.getArticleReference() +
			              ": " + article.getDescription( locale, resourceProvider );
		}

		public HardwareApplication getHardwareApplication()
		{
			return (HardwareApplication)getUserObject();
		}

		@Override
		public String toString()
		{
			return description;
		}

	}

	/**
	 * Node containing product-application data that may be displayed in product-tree.
	 */
	public static class MaterialRequirementNode extends DefaultMutableTreeNode
	{

		private final String _description;

		MaterialRequirementNode( final Locale locale, final ResourceProvider resourceProvider, final MaterialRequirement materialRequirement )
		{
			super( materialRequirement, false );

			final ArticleDSO article = materialRequirement.getArticle();
			final double measure = materialRequirement.getMeasure();

			// Unlike hardware nodes, no space is put between the type description and the measure.
			_description = materialRequirement.getQuantity() + " \u00d7 " +
			               ArticleType.getArticleTypeDescription( locale, resourceProvider, article.getArticleType() ) +
			               ( ( measure != 0.0 )
			                         ? TextTools.getNumberFormat( locale, 1, 1, false ).format( measure ) + " " +
			                           resourceProvider.getResource( UnitOfMeasurementLibrary.class ).getUnitOfMeasurementByCode( article.getUnitCode() ).getSymbol()
			                         : "" ) +
			               " " + article.getArticleReference() +
			               ": " + article.getDescription( locale, resourceProvider );
		}

		public MaterialRequirement getMaterialRequirement()
		{
			return (MaterialRequirement)getUserObject();
		}

		@Override
		public String toString()
		{
			return _description;
		}

	}

	/**
	 * Item to order.
	 */
	public class MaterialLine
	{
		/**
		 * Article that is being ordered.
		 */
		@Getter
		@Setter
		private ArticleDSO article;

		/**
		 * Hardware article that is being ordered.
		 */
		@Getter
		@Setter
		@Nullable
		private HardwareArticle hardwareArticle;

		/**
		 * Quantity to order in addition to quantity based on product applications/requirements.
		 */
		@Getter
		@Setter
		private int extraQuantity = 0;

		/**
		 * Measure for article (e.g. length; volume; etc.).
		 */
		@Getter
		@Setter
		private double measure;

		/**
		 * Unit for article.
		 *
		 * @see #getUnitOfMeasurement()
		 */
		@Setter
		private UnitOfMeasurement unitOfMeasurement = null;

		/**
		 * Properties for article.
		 */
		@Getter
		private final NestedProperties properties;

		/**
		 * Product applications that are aggregated for quantity.
		 */
		private final List<ProductApplication> productApplications = new ArrayList<>();

		/**
		 * Create bill of materials line for article.
		 *
		 * @param productApplication Product application for which this entry is created.
		 * @param article             Article to order.
		 * @param measure             Measure for article (e.g. length; volume; etc.).
		 * @param properties          Properties for article.
		 * @param hardwareArticle     Hardware article being ordered.
		 */
		public MaterialLine( final ProductApplication productApplication, final ArticleDSO article, @Nullable final HardwareArticle hardwareArticle, final double measure, final NestedProperties properties )
		{
			this.article = article;
			this.hardwareArticle = hardwareArticle;
			this.measure = measure;
			this.properties = properties;

			// Applications with a quantity of zero or less never join a line, so they never count
			// towards any total.
			if ( PartSelectionModel.getQuantity( productApplication ) > 0 )
			{
				productApplications.add( productApplication );
			}
		}

		/**
		 * @return {@code true} if article is priceless; {@code false} if priced.
		 */
		public boolean isPriceless()
		{
			// Priceless when sale price and initial price are zero, and the per-unit price is zero
			// or there is no measure to apply it to.
			return BigDecimalTools.isZero( article.getSalePrice() ) &&
			       BigDecimalTools.isZero( article.getSalePriceInitial() ) &&
			       ( BigDecimalTools.isZero( article.getSalePricePerUnit() ) || BigDecimalTools.isZero( BigDecimalTools.toBigDecimal( getMeasure() ) ) );
		}

		/**
		 * Adds article to quantity. Adding is possible if article entity ID, measure and properties match.
		 * Quantity is based on specified product application and only added if greater than zero.
		 *
		 * @param productApplication Product application to increase quantity for.
		 * @param article             Article to order.
		 * @param measure             Measure for article.
		 * @param properties          Properties for article.
		 *
		 * @return {@code true} if article was added; {@code false} if not (such as when another article or measure is requested).
		 */
		public boolean add( final ProductApplication productApplication, final ArticleDSO article, final double measure, final NestedProperties properties )
		{
			// The merge check runs regardless of quantity, so a matching application with quantity
			// 0 is reported as taken but not recorded.
			final boolean result = MaterialRequirement.isAggregatable( this.article.getID(), this.measure, this.properties, article.getID(), measure, properties );
			if ( result && ( PartSelectionModel.getQuantity( productApplication ) > 0 ) )
			{
				productApplications.add( productApplication );
			}
			return result;
		}

		/**
		 * Get product applications that are aggregated for quantity.
		 *
		 * @return Product applications that are aggregated for quantity (UNMODIFIABLE).
		 */
		public List<ProductApplication> getProductApplications()
		{
			return Collections.unmodifiableList( productApplications );
		}

		/**
		 * Get total quantity of article to be added.
		 *
		 * @return Quantity for article.
		 */
		public int getQuantity()
		{
			return productApplications.stream().mapToInt( PartSelectionModel::getQuantity ).sum();
		}

		/**
		 * Get quantity of article from selected product applications.
		 *
		 * @return Selected quantity for article.
		 */
		public int getSelectedQuantity()
		{
			return productApplications.stream().filter( PartSelectionModel.this::isObjectSelected ).mapToInt( PartSelectionModel::getQuantity ).sum();
		}

		/**
		 * @return Quantity to order.
		 *
		 * @see #getQuantity()
		 */
		public int getOrderQuantity()
		{
			// extraQuantity may be negative, so the order quantity can be lower than the selected
			// quantity.
			return getSelectedQuantity() + getExtraQuantity();
		}

		/**
		 * Set quantity to order by selecting/deselecting the most appropriate product applications.
		 *
		 * @param quantity Quantity to order.
		 */
		public void setOrderQuantity( final int quantity )
		{
			// Example: applications of 2, 3 and 4 with only the 2 selected, asking for 6, selects
			// the 3 and leaves an extra quantity of 1.
			int selectedQuantity = getSelectedQuantity();

			/*
			 * If quantity is increased, select applications from first to last.
			 */
			if ( quantity > selectedQuantity )
			{
				selectedQuantity = selectApplicationsByQuantity( quantity, selectedQuantity );
			}
			/*
			 * If quantity is decreased, unselect applications from last to first.
			 */
			else if ( quantity < selectedQuantity )
			{
				selectedQuantity = unselectApplicationsByQuantity( quantity, selectedQuantity );
			}

			/*
			 * Set extra quantity for part-selection entry.
			 * After updating selections from the most appropriate product applications, there will
			 * usually be an extra amount requested or left over.
			 */
			setExtraQuantity( quantity - selectedQuantity );
		}

		/**
		 * Increase quantity with selected product applications to specified {@link #getQuantity() quantity}.
		 * Product applications are selected from first to last.
		 *
		 * @param desiredQuantity Quantity to attain.
		 * @param selectedQuantity Current value of quantity.
		 *
		 * @return Result quantity (never exceeds desired quantity).
		 */
		private int selectApplicationsByQuantity( final int desiredQuantity, final int selectedQuantity )
		{
			int result = selectedQuantity;

			for ( final ProductApplication productApplication : productApplications )
			{
				if ( !isObjectSelected( productApplication ) )
				{
					final int partQuantity = PartSelectionModel.getQuantity( productApplication );
					// Skips an application that would go past the target but keeps trying later,
					// smaller ones, so the result never exceeds the desired quantity.
					if ( result + partQuantity <= desiredQuantity )
					{
						setSelectedObject( productApplication, true );
						result += partQuantity;
					}
				}
			}

			return result;
		}

		/**
		 * Decrease quantity with selected product applications to specified {@link #getQuantity() quantity}.
		 * Product applications are unselected from last to first.
		 *
		 * @param desiredQuantity Quantity to attain.
		 * @param selectedQuantity Current value of quantity.
		 *
		 * @return Result quantity (never below desired quantity).
		 */
		private int unselectApplicationsByQuantity( final int desiredQuantity, final int selectedQuantity )
		{
			int result = selectedQuantity;
			for ( int i = productApplications.size() - 1; i >= 0; i-- )
			{
				final ProductApplication productApplication = productApplications.get( i );
				if ( isObjectSelected( productApplication ) )
				{
					final int partQuantity = PartSelectionModel.getQuantity( productApplication );
					// Deselects only when the total stays at or above the desired quantity, so any
					// leftover shows up as a negative extra quantity.
					if ( desiredQuantity <= result - partQuantity )
					{
						setSelectedObject( productApplication, false );
						result -= partQuantity;
					}
				}
			}

			return result;
		}

		/**
		 * @return Unit of measurement for measure.
		 *
		 * @see #getMeasure()
		 */
		@Nullable
		public UnitOfMeasurement getUnitOfMeasurement()
		{
			UnitOfMeasurement result = unitOfMeasurement;

			// The unit is looked up from the article once and then cached; a null lookup result is
			// not cached, so the lookup is retried on the next call.
			if ( result == null )
			{
				final String unitCode = article.getUnitCode();

				final UnitOfMeasurementLibrary unitOfMeasurementLibrary = resourceProvider.getResource( UnitOfMeasurementLibrary.class );
				result = unitOfMeasurementLibrary.getUnitOfMeasurementByCode( unitCode );

				unitOfMeasurement = result;
			}

			return result;
		}

	}

}
