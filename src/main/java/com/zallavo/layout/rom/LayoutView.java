/*
 * Keeps a 3D scene in step with a floor-plan model. updateScene walks the floor plan, its walls,
 * the objects in each wall area, its lights and its interior elements, and calls a matching update
 * method for each one. Each update method keys a ContentNode and a RomObjectMonitor by the model
 * object itself. It rebuilds the node's content when there is no monitor yet or the monitor's
 * update() returns true; otherwise it only reapplies the node's transform. The content builders
 * report failures instead of throwing and return null, which makes updateNodeContent drop the
 * node. Objects missing from the latest pass are removed from the scene, the monitor map and the
 * known set.
 */
package com.zallavo.layout.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.Color4i;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.control.AbstractBoxControlDelegate;
import ab.j3d.control.BoxSide;
import ab.j3d.control.ContentNodeBoxSide;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.PlanarUVMap;
import ab.j3d.loader.ObjLoader;
import ab.j3d.loader.ResourceLoader;
import ab.j3d.loader.URLResourceLoader;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Light3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.model.Node3DVisitor;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.Scene;
import ab.j3d.model.Transform3D;
import ab.j3d.view.control.planar.PlanarGraphics2D;

import com.zallavo.commons.FatalException;
import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModelUI;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObjectMonitor;
import com.rentario.rom.RomTransactionManager;

import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Owns the monitor map and the set of known objects for one scene. Callers should go through
 * updateScene or the update methods rather than adding nodes with the same IDs themselves, because
 * this class decides when content is rebuilt.
 */
public class LayoutView
{
	/**
	 * Only used when product models are created, so changing it has no effect on walls, lights or
	 * external drawings.
	 */
	@NotNull
	private final Locale _locale;

	/**
	 * Shared model passed as the parent of every temporary product model built in
	 * loadProductModel3D.
	 */
	@NotNull
	private final ZallavoRomModel<?> _sharedROM;

	/**
	 * When null, errors go to standard error instead of the UI.
	 */
	@Nullable
	private final ProductModelUI _ui;

	/**
	 * Scene for whole floor-plan.
	 */
	@NotNull
	private final Scene _scene;

	/**
	 * Known element IDs.
	 */
	private final Set<Object> _knownIDs = new HashSet<>();

	/**
	 * Contains monitors for all ROM objects which this view monitors for changes.
	 */
	private final Map<Object,RomObjectMonitor> _contentMonitors = new HashMap<>();

	/**
	 * Actions per element class. setContextActions also looks up every superclass, so an action
	 * registered for a base class appears on nodes of all its subclasses.
	 */
	private final Map<Class<?>,List<Action>> _contextActions = new HashMap<>();

	/**
	 * Passed to product plugins when product geometry is built. A product's monitor only watches
	 * its path, so replacing these options does not rebuild existing products unless
	 * invalidateContent is called for them first.
	 */
	private ProductViewOptions _viewOptions = new ProductViewOptions();
	private ResourceProvider _resourceProvider;

	public LayoutView(@NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider,
	                  @NotNull final ZallavoRomModel<?> sharedROM, @Nullable final ProductModelUI ui, @NotNull final Scene scene)
	{
		_locale = locale;
		_resourceProvider = resourceProvider;
		_sharedROM = sharedROM;
		_ui = ui;
		_scene = scene;
	}

	public ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * Get 3D scene.
	 *
	 * @return 3D scene.
	 */
	@NotNull
	public Scene getScene()
	{
		return _scene;
	}

	/**
	 * Null arguments are ignored. Registering the same action twice adds it twice, and actions
	 * keep their registration order. Only nodes created afterwards pick up a new action, because
	 * context actions are set when a ContentNode is built.
	 */
	public void registerAction(final Class<?> elementClass, final Action action)
	{
		if ((elementClass != null) && (action != null))
		{
			List<Action> actions = _contextActions.get( elementClass );
			if ( actions == null )
			{
				actions = new ArrayList<>();
				_contextActions.put( elementClass, actions );
			}
			actions.add( action );
		}
	}

	public ProductViewOptions getViewOptions()
	{
		return _viewOptions;
	}

	public void setViewOptions( final ProductViewOptions viewOptions )
	{
		_viewOptions = viewOptions;
	}

	/**
	 * Each call records every model object it visits in currentIDs. Afterwards it diffs that set
	 * against the objects seen by the previous call. For example, if _knownIDs is {A, B} and this
	 * pass visits {B, C}, then A is stale and gets removed, and _knownIDs becomes {B, C}. A null
	 * floor plan visits nothing, so every known node is removed.
	 */
	public void updateScene( final FloorPlan floorPlan )
	{
		final Set<Object> currentIDs = new HashSet<>();

		if ( floorPlan != null )
		{
			/*
			 * Create floor-plan, walls and wall objects.
			 */
			updateFloorPlan( floorPlan );
			currentIDs.add( floorPlan );

			// Walls are updated before their wall objects, and each wall's monitor also watches
			// the position and size fields of its objects. Moving an object therefore rebuilds the
			// wall geometry as well.
			for ( final Wall wall : floorPlan.getWalls() )
			{
				updateWall( wall );
				currentIDs.add( wall );

				for ( final WallArea wallArea : wall.getAreas() )
				{
					for ( final WallObject wallObject : wallArea.getObjects() )
					{
						updateWallObject( wallObject );
						currentIDs.add( wallObject );
					}
				}
			}

			/*
			 * If the scene does not come with lights, make sure we have something
			 * to light up the floor-plan.
			 */
			final Scene scene = _scene;
			final List<Light> lights = floorPlan.getLights();
			// With no model lights, legacy lights are added only when the scene does not already
			// contain a Light3D node. This stops repeated updates from adding them more than once.
			if ( lights.isEmpty() )
			{
				// The visitor returns false at the first Light3D node, which stops the walk. The
				// result of walk is negated, so hasLights is true when a light stopped the walk.
				final boolean hasLights = !scene.walk( new Node3DVisitor()
				{
					@Override
					public boolean visitNode( @NotNull final Node3DPath path )
					{
						return !( path.getNode() instanceof Light3D );
					}
				} );

				if ( !hasLights )
					Scene.addLegacyLights( scene );
			}
			else
			{
				/* Remove legacy lights to make way for actual lights. */
				scene.removeContentNode( "legacy-light-1" );
				scene.removeContentNode( "legacy-light-2" );
				scene.removeContentNode( "legacy-light-3" );

				for ( final Light light : lights )
				{
					updateLight( light );
					currentIDs.add( light );
				}

				scene.setAmbient( 0.6f, 0.6f, 0.6f );
			}

			/*
			 * Create interior elements.
			 */
			for ( final InteriorElement element : floorPlan.getInteriorElements() )
			{
				// An element of an unknown type gets no node, but it is still added to currentIDs.
				// It therefore stays known and is not treated as stale.
				if ( element instanceof ProductElement )
					updateProductElement( (ProductElement) element );
				else if ( element instanceof ExternalElement )
					updateExternalElement( (ExternalElement) element );
				else
					reportError( "Internal Error", "Don't know how to create 3D model for element: " + element );

				currentIDs.add( element );
			}
		}

		// The stale set must be computed before _knownIDs is changed. Removing stale objects from
		// _knownIDs here and again in remove() has no further effect.
		final Set<Object> knownIDs = _knownIDs;
		final Set<Object> staleNodes = new HashSet<>( knownIDs );
		staleNodes.removeAll( currentIDs );
		knownIDs.addAll( currentIDs );
		knownIDs.removeAll( staleNodes );

		for ( final Object staleNode : staleNodes )
			remove( staleNode );
	}

	/**
	 * Update ContentNode for the given floor plan.
	 * @param floorPlan Element to show in 3D view.
	 */
	public ContentNode updateFloorPlan( final FloorPlan floorPlan )
	{
		// The floor plan always sits at the origin, so its transform is the identity.
		final Map<Object,RomObjectMonitor> contentMonitors = _contentMonitors;
		final Matrix3D nodeTransform = Matrix3D.IDENTITY;
		final RomObjectMonitor contentMonitor = contentMonitors.get( floorPlan );
		final ContentNode contentNode;
		// On a rebuild the monitor is always replaced, because the watched fields include those of
		// the current external drawing. A drawing assigned later must have its path and scale
		// watched too.
		if ( ( contentMonitor == null ) || contentMonitor.update() )
		{
			final ExternalObject3D externalDrawing = floorPlan.getExternalDrawing();

			final List<FieldValue<?>> monitoredFields = new ArrayList<>();
			monitoredFields.add( floorPlan._dx );
			monitoredFields.add( floorPlan._dy );
			monitoredFields.add( floorPlan._materialCode );
			monitoredFields.add( floorPlan._externalDrawing );
			if ( externalDrawing != null )
			{
				monitoredFields.add( externalDrawing._path );
				monitoredFields.add( externalDrawing._scale );
			}

			contentMonitors.put( floorPlan, new RomObjectMonitor( monitoredFields ) );

			contentNode = updateNodeContent( floorPlan, nodeTransform, createFloorPlanContent( floorPlan ) );
		}
		else
		{
			contentNode = _scene.getContentNode( floorPlan );
			if ( contentNode != null )
				contentNode.setTransform( nodeTransform );
		}

		return contentNode;
	}

	/**
	 * Create 3D model from floor-plan.
	 */
	public Node3D createFloorPlanContent( final FloorPlan floorPlan )
	{
		// An external drawing, when set, replaces the generated floor and ceiling. A load failure
		// is reported and returns null, so updateNodeContent removes the floor-plan node.
		Node3D content = null;

		final ExternalObject3D externalDrawing = floorPlan.getExternalDrawing();
		if ( externalDrawing != null )
		{
			try
			{
				content = loadExternalObject3D( externalDrawing );
			}
			catch ( final IOException e )
			{
				reportError( "Failed to load 3D object for " + floorPlan, e.getLocalizedMessage() );
			}
		}
		else
		{
			content = createDefaultFloorPlanContent( floorPlan );
		}

		return content;
	}


	/**
	 * Builds a floor quad at z = 0 and a ceiling quad at the floor plan's height. Both are
	 * subdivided into cells of at most 1000 units per side; for example, dx = 4200 gives ceil(4.2)
	 * = 5 columns.
	 */
	private Node3D createDefaultFloorPlanContent( final FloorPlan floorPlan )
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

		final double dx = floorPlan.getDx();
		final double dy = floorPlan.getDy();
		final double dz = floorPlan.getHeight();

		final Scene scene = getScene();
		final Appearance floorAppearance   = decorLibrary.getAppearanceByCode( floorPlan.getMaterialCode() );
		final Color4f    ceilingColor      = new Color4f( 0xf3f1e9 );
		final BasicAppearance ceilingAppearance = new BasicAppearance();
		ceilingAppearance.setAmbientColor( ceilingColor );
		ceilingAppearance.setDiffuseColor( ceilingColor );
		ceilingAppearance.setSpecularColor( Color4.BLACK );
		ceilingAppearance.setShininess( 16 );

		final Object3DBuilder floorBuilder = new Object3DBuilder();
		floorBuilder.addSubdividedQuad( Vector3D.ZERO, new Vector3D( 0, dy, 0 ), new Vector3D( dx, dy, 0 ), new Vector3D( dx, 0, 0 ), (int) Math.ceil( dx / 1000.0 ) , (int) Math.ceil( dy / 1000.0 ), floorAppearance, new PlanarUVMap( scene.getUnit(), Vector3D.ZERO.set( 0, 0, 1 ) ), true, false );

		final Object3DBuilder ceilingBuilder = new Object3DBuilder();
		ceilingBuilder.addSubdividedQuad( new Vector3D( 0, 0, dz ), new Vector3D( dx, 0, dz ), new Vector3D( dx, dy, dz ), new Vector3D( 0, dy, dz ), (int) Math.ceil( dx / 1000.0 ) , (int) Math.ceil( dy / 1000.0 ), ceilingAppearance, new PlanarUVMap( scene.getUnit(), Vector3D.ZERO.set( 0, 0, 1 ) ), true, false );

		final Object3D floor   = floorBuilder  .getObject3D();
		final Object3D ceiling = ceilingBuilder.getObject3D();
		// The tags let other code tell the two surfaces apart within the returned group.
		floor  .setTag( "floor"   );
		ceiling.setTag( "ceiling" );

		final Node3D result = new Node3D();
		result.addChild( floor );
		result.addChild( ceiling );

		return result;
	}


	/**
	 * Builds a fixed room from constant coordinates. Of the floor plan's fields, only the material
	 * code is used. It then loads three OBJ models from fixed directories. The lamp's single
	 * Object3D is placed twice, under two Transform3D nodes. Any IOException from ObjLoader
	 * propagates to the caller.
	 */
	private Node3D createAtticFloorPlanContent( final FloorPlan floorPlan ) throws IOException
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

		final Scene     scene          = getScene();
		final Appearance floorMaterial = decorLibrary.getAppearanceByCode( floorPlan.getMaterialCode() );

		final BasicAppearance wallMaterial = BasicAppearance.createForColor( new Color4i( 0xffb7c3bf ) ); wallMaterial.setSpecularColor( Color4.BLACK );
		final BasicAppearance ceilingMaterial = BasicAppearance.createForColor( new Color4i( 0xfff3f1e9 ) ); ceilingMaterial.setSpecularColor( Color4.BLACK );

		final double extraHeight = 1000;
		final double tangent     = 0.7142857142857143;

		final double height3000   = 3142.8571428571427;
		final double height4500   = 2785.714285714286;
		final double height5800   = 1857.142857142857;
		final double height5500   = 2071.4285714285716;

		final Object3DBuilder builder = new Object3DBuilder();
		// Each face is a loop of vertices in one of two materials: wall faces with side walls
		// whose top edge follows the sloped ceiling, and the two ceiling slopes that meet along
		// the ridge at y = 3500.
		builder.addFace( new Vector3D[] { new Vector3D( 0, 0, 0 ), new Vector3D( 5500.0, 0, 0 ), new Vector3D( 5500.0, 0, 1000.0 ), new Vector3D( 0, 0, 1000.0 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 5500, 0, 0 ), new Vector3D( 5500, 7000, 0 ), new Vector3D( 5500.0, 7000.0, 1000.0 ), new Vector3D( 5500.0, 3500, 2500.0 + extraHeight ), new Vector3D( 5500.0, 3000, height3000 ), new Vector3D( 5500.0, 0, 1000.0 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 5500.0, 7000, 0 ), new Vector3D( 0, 7000, 0 ), new Vector3D( 0, 7000.0, 1000.0 ), new Vector3D( 5500.0, 7000.0, 1000.0 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 0, 7000, 0 ), new Vector3D( 0, 0, 0 ), new Vector3D( 0, 0, 1000.0 ), new Vector3D( 0, 3000, height3000 ), new Vector3D( 0, 3500, 2500.0 + extraHeight ), new Vector3D( 0, 7000.0, 1000.0 ) }, wallMaterial, false, false );
		// Only the floor face gets a planar UV map, so its decor texture is laid out in scene
		// units.
		builder.addFace( new Vector3D[] { new Vector3D( 0, 0, 0 ), new Vector3D( 0, 7000, 0 ), new Vector3D( 5500, 7000, 0 ), new Vector3D( 5500.0, 0.0, 0 ) }, floorMaterial, new PlanarUVMap( scene.getUnit(), Vector3D.ZERO.set( 0, 0, 1 ) ), false, true, false );
		builder.addFace( new Vector3D[] { new Vector3D( 0, 0, 1000), new Vector3D( 5500.0, 0, 1000.0 ), new Vector3D( 5500.0, 3500, 2500.0 + extraHeight ), new Vector3D( 0, 3500, 2500.0 + extraHeight ) }, ceilingMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 0, 3500, 2500.0 + extraHeight ), new Vector3D( 5500.0, 3500, 2500.0 + extraHeight ),  new Vector3D( 5500, 7000, 1000.0 ), new Vector3D( 0, 7000, 1000.0 ) }, ceilingMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 2750, 5800, 0 ), new Vector3D( 2750, 7000, 0 ), new Vector3D( 2750, 7000, 1000.0 ), new Vector3D( 2750.0, 5800.0, height5800 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 2850, 5800, 0 ), new Vector3D( 2750, 5800, 0 ), new Vector3D( 2750.0, 5800.0, height5800 ), new Vector3D( 2850.0, 5800.0, height5800 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 2850, 7000, 0 ), new Vector3D( 2850, 5800, 0 ), new Vector3D( 2850.0, 5800.0, height5800 ), new Vector3D( 2850.0, 7000.0, 1000.0 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 5500.0, 3000, 0 ), new Vector3D( 2750, 3000, 0 ), new Vector3D( 2750, 3000.0, height3000 ), new Vector3D( 5500.0, 3000.0, height3000 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 2750, 4500, 0 ), new Vector3D( 5500.0, 4500, 0 ), new Vector3D( 5500.0, 4500.0, height4500 ), new Vector3D( 2750.0, 4500.0, height4500 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 4500, 4400, 0 ), new Vector3D( 2750, 4400, 0 ), new Vector3D( 2750, 4400.0, 2000.0 ), new Vector3D( 4500.0, 4400.0, 2000.0 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 2750, 3700, 0 ), new Vector3D( 4500, 3700, 0 ), new Vector3D( 4500, 3700.0, 2000.0 ), new Vector3D( 2750.0, 3700.0, 2000.0 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 4500, 3700, 0 ), new Vector3D( 4500, 4400, 0 ), new Vector3D( 4500, 4400.0, 2000.0 ), new Vector3D( 4500.0, 3700.0, 2000.0 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 2750, 4400, 2000.0 ), new Vector3D( 2750.0, 3700.0, 2000.0 ) , new Vector3D( 4500.0, 3700.0, 2000.0 ), new Vector3D( 4500, 4400, 2000.0 ) }, ceilingMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 2750.0, 4500.0, 0 ), new Vector3D( 5500.0, 4500, 0 ), new Vector3D( 5500.0, 4500.0, height4500 ), new Vector3D( 2750.0, 4500.0, height4500 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 800, 3000, 0 ), new Vector3D( 0, 3000, 0 ), new Vector3D( 0, 3000.0, height3000 ), new Vector3D( 800.0, 3000.0, height3000 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 800, 5500, 0 ), new Vector3D( 800.0, 3000.0, 0 ), new Vector3D( 800.0, 3000.0, height3000 ), new Vector3D( 800.0, 3500.0, 2500.0 + extraHeight ), new Vector3D( 800.0, 5500.0, height5500 ) }, wallMaterial, false, false );
		builder.addFace( new Vector3D[] { new Vector3D( 0, 5500, 0 ), new Vector3D( 800.0, 5500.0, 0 ), new Vector3D( 800.0, 5500.0, height5500 ), new Vector3D( 0, 5500.0, height5500 ) }, wallMaterial, false, false );

		final ResourceLoader chairLoader   = new URLResourceLoader( new File( "/data/3d/dosch/furniture/OBJ/Office/"   ) );
		final Object3D chair               = ObjLoader.load( Matrix3D.getScaleTransform( 1000.0 ), chairLoader, "ochair01.obj" );
		final ResourceLoader  tvLoader     = new URLResourceLoader( new File( "/data/3d/dosch/furniture/OBJ/HiFi/"     ) );
		final Object3D        tv           = ObjLoader.load( Matrix3D.getScaleTransform(  750.0 ), tvLoader,      "tv02.obj"    );
		final ResourceLoader lampLoader    = new URLResourceLoader( new File( "/data/3d/dosch/furniture/OBJ/Sleeping/" ) );
		final Object3D lamp                = ObjLoader.load( Matrix3D.getScaleTransform( 1000.0 ), lampLoader,    "lamp.obj"    );

		final Node3D result = new Node3D();
		result.addChild( builder.getObject3D() );
		// Each transform sets the rotation angles followed by the translation, placing the chair,
		// TV and lamps inside the room.
		result.addChild( new Transform3D( Matrix3D.getTransform(    0.0,    0.0,  225.0, 1000.0, 1000.0,    0.0 ), chair ) );
		result.addChild( new Transform3D( Matrix3D.getTransform(    0.0,    0.0,    0.0, 4400.0, 2900.0,  517.0 ), tv   ) );
		result.addChild( new Transform3D( Matrix3D.getTransform(    0.0,    0.0,    0.0, 3000.0,  250.0,  467.0 ), lamp ) );
		result.addChild( new Transform3D( Matrix3D.getTransform(    0.0,    0.0,    0.0, 5250.0,  250.0,  467.0 ), lamp ) );

		return result;
	}


	/**
	 * Update ContentNode for the given product element.
	 * @param productElement Element to show in 3D view.
	 */
	public ContentNode updateProductElement( final ProductElement productElement )
	{
		final Map<Object,RomObjectMonitor> contentMonitors = _contentMonitors;
		final Matrix3D nodeTransform = productElement.getElement2world();
		final RomObjectMonitor contentMonitor = contentMonitors.get( productElement );
		final ContentNode contentNode;
		if ( ( contentMonitor == null ) || contentMonitor.update() )
		{
			if ( contentMonitor == null )
				contentMonitors.put( productElement, new RomObjectMonitor( productElement._path ) );

			contentNode = updateNodeContent( productElement, nodeTransform, createProductElementContent( productElement ) );
		}
		else
		{
			contentNode = _scene.getContentNode( productElement );
			if ( contentNode != null )
				contentNode.setTransform( nodeTransform );

		}

		return contentNode;
	}

	/**Create 3D model for product element.
	 */
	public Node3D createProductElementContent( final ProductElement productElement )
	{
		Node3D result;

		try
		{
			final String    path      = productElement.getPath();
			final Transform3D node3D  = new Transform3D();

			// The plugin fills node3D with the product geometry. Layout-type products add nothing,
			// and then the bounds may be null.
			loadProductModel3D( node3D, _locale, _sharedROM, path );
			final Bounds3D bounds3D = node3D.calculateBounds( Matrix3D.IDENTITY );
			// Lifts the model so that its lowest point rests on z = 0. For example, bounds with
			// v1.z = -35 give a translation of +35. Without this step, models built below their
			// origin would sink into the floor.
			if (  bounds3D != null )
				node3D.setTransform( Matrix3D.getTranslation( 0, 0, -bounds3D.v1.z ) );

			result = node3D;
		}
		catch ( final Exception e )
		{
			reportError( LayoutView.class.getName(), e );
			result = null;
		}

		return result;
	}

	/**
	 * Update ContentNode for the given external element.
	 * @param externalElement Element to show in 3D view.
	 */
	public ContentNode updateExternalElement( final ExternalElement externalElement )
	{
		final Map<Object,RomObjectMonitor> contentMonitors = _contentMonitors;
		final Matrix3D nodeTransform = externalElement.getElement2world();
		final RomObjectMonitor contentMonitor = contentMonitors.get( externalElement );
		final ContentNode contentNode;
		if ( ( contentMonitor == null ) || contentMonitor.update() )
		{
			final ExternalObject3D externalDrawing = externalElement.getExternalDrawing();

			final List<FieldValue<?>> monitoredFields = new ArrayList<>();
			monitoredFields.add( externalElement._externalDrawing );
			if ( externalDrawing != null )
			{
				monitoredFields.add( externalDrawing._path );
				monitoredFields.add( externalDrawing._scale );
			}

			contentMonitors.put( externalElement, new RomObjectMonitor( monitoredFields ) );

			contentNode = updateNodeContent( externalElement, nodeTransform, createExternalElementContent( externalElement ) );
		}
		else
		{
			contentNode = _scene.getContentNode( externalElement );
			if ( contentNode != null )
				contentNode.setTransform( nodeTransform );
		}

		return contentNode;
	}

	/**
	 * Create 3D model for external element.
	 */
	public Node3D createExternalElementContent( final ExternalElement externalElement )
	{
		// An element without an external drawing returns null and so has no node in the scene.
		Node3D result = null;

		final ExternalObject3D externalDrawing = externalElement.getExternalDrawing();
		if ( externalDrawing != null )
		{
			try
			{
				result = loadExternalObject3D( externalDrawing );
			}
			catch ( final Exception e )
			{
				reportError( LayoutView.class.getName(), e );
			}
		}

		return result;
	}

	/**
	 * Update ContentNode for the given wall.
	 * @param wall Wall to show in 3D view.
	 */
	public ContentNode updateWall( final Wall wall )
	{
		final Scene scene = _scene;
		final Map<Object,RomObjectMonitor> contentMonitors = _contentMonitors;
		final Matrix3D nodeTransform = wall.getElement2area();
		final RomObjectMonitor contentMonitor = contentMonitors.get( wall );
		final ContentNode contentNode;
		if ( ( contentMonitor == null ) || contentMonitor.update() )
		{
			final List<FieldValue<?>> monitoredFields = new ArrayList<>();
			monitoredFields.add( wall._start );
			monitoredFields.add( wall._end );
			monitoredFields.add( wall._thickness );
			monitoredFields.add( wall._elevation );
			monitoredFields.add( wall._height );
			monitoredFields.add( wall._heightLeft );
			monitoredFields.add( wall._heightRight );
			monitoredFields.add( wall._angleLeft );
			monitoredFields.add( wall._angleRight );
			monitoredFields.add( wall._angleBuckle );
			// _areas and each area's _objects are watched, so adding or removing an area or an
			// object is a change. The loop then also watches the fields of the areas and objects
			// that exist right now, which is why the monitor is rebuilt on every change.
			monitoredFields.add( wall._areas );
			for ( final WallArea area : wall.getAreas() )
			{
				monitoredFields.add( area._textureCode );
				monitoredFields.add( area._objects );

				for ( final WallObject object : area.getObjects() )
				{
					monitoredFields.add( object._x );
					monitoredFields.add( object._y );
					monitoredFields.add( object._z );
					monitoredFields.add( object._dx );
					monitoredFields.add( object._dy );
					monitoredFields.add( object._dz );
				}
			}
			contentMonitors.put( wall, new RomObjectMonitor( monitoredFields ) );

			contentNode = updateNodeContent( wall, nodeTransform, createWallContent( wall ) );
		}
		else
		{
			contentNode = scene.getContentNode( wall );
			if ( contentNode != null )
				contentNode.setTransform( nodeTransform );
		}

		return contentNode;
	}

	/**
	 * Create 3D model for wall.
	 */
	@Nullable
	public Node3D createWallContent( @NotNull final Wall wall )
	{
		Node3D result;

		try
		{
			final ResourceProvider resourceProvider = getResourceProvider();
			final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
			// The decor library supplies wall textures by area texture code, which is one of the
			// monitored fields above.
			result = Wall3D.createWall3D( decorLibrary , wall );
		}
		catch ( final Exception e )
		{
			reportError( LayoutView.class.getName(), e );
			result = null;
		}

		return result;
	}

	/**
	 * Update ContentNode for the given wall object.
	 * @param wallObject Wall object to show in 3D view.
	 */
	public ContentNode updateWallObject( final WallObject wallObject )
	{
		/* Assemble transform from object to floor */
		final Map<Object,RomObjectMonitor> contentMonitors = _contentMonitors;
		// The object's position is given within its area. The area lies within the wall, and the
		// wall within the floor plan, so three matrices have to be combined.
		final Matrix3D object2area = wallObject.getElement2area();
		final WallArea area = wallObject.getParent();
		final Matrix3D area2wall = area.getArea2wall();
		final Wall   wall = area.getParent();
		final Matrix3D wall2floor = wall.getElement2area();
		// The matrices are multiplied from object outward: area2wall times wall2floor gives
		// area2floor, and object2area times that gives the node transform. Changing the order of
		// the operands would place objects in the wrong frame.
		final Matrix3D area2floor = area2wall.multiply( wall2floor );

		final Matrix3D nodeTransform = object2area.multiply( area2floor );
		final RomObjectMonitor contentMonitor = contentMonitors.get( wallObject );
		final ContentNode contentNode;
		if ( ( contentMonitor == null ) || contentMonitor.update() )
		{
			// The monitor is created only once, from fixed fields. Changes to x, y and z are
			// picked up by the wall's monitor, and the transform is reapplied on every call in any
			// case.
			if ( contentMonitor == null )
				contentMonitors.put( wallObject, new RomObjectMonitor( wallObject._dx, wallObject._dy, wallObject._dz, wallObject._shapePath ) );

			contentNode = updateNodeContent( wallObject, nodeTransform, createWallObjectContent( wallObject ) );
		}
		else
		{
			contentNode = _scene.getContentNode( wallObject );
			if ( contentNode != null )
				contentNode.setTransform( nodeTransform );
		}

		return contentNode;
	}

	public Node3D createWallObjectContent( final WallObject wallObject )
	{
		Node3D result;

		try
		{
			final ResourceProvider resourceProvider = getResourceProvider();
			// Wall object shapes are resolved against a URL resource named objectsUrl.
			final URL objectsUrl = resourceProvider.getResource( "objectsUrl", URL.class );
			result = WallObject3D.createWallObject3D( objectsUrl, wallObject );
		}
		catch ( final Exception e )
		{
			reportError( LayoutView.class.getName(), e );
			result = null;
		}

		return result;
	}

	/**
	 * Update ContentNode for the given light.
	 * @param light Light to show in 3D view.
	 */
	public ContentNode updateLight( final Light light )
	{
		final Map<Object,RomObjectMonitor> contentMonitors = _contentMonitors;
		// The light's node carries only the translation to its position; the Light3D itself is
		// built at the origin.
		final Matrix3D nodeTransform = Matrix3D.getTranslation( light.getPosition() );
		final RomObjectMonitor contentMonitor = contentMonitors.get( light );
		final ContentNode contentNode;
		if ( ( contentMonitor == null ) || contentMonitor.update() )
		{
			if ( contentMonitor == null )
				contentMonitors.put( light, new RomObjectMonitor( light._position, light._direction, light._intensity, light._fallOff, light._enabled, light._visible ) );

			final Light3D light3D = new Light3D();
			// Scales the model intensity by 0.4; for example, intensity 1.0 gives 0.4.
			light3D.setIntensity( 0.4f * (float) light.getIntensity() );
			// Sets a constant term of 0.5, no linear term, and a quadratic term of 0.5 / fallOff².
			// For example, fallOff 2000 gives 0.5 / 4,000,000 = 1.25e-7.
			light3D.setAttenuation( 0.5f, 0.00f, 0.5f / ( (float) light.getFallOff() * (float) light.getFallOff() ) );
			light3D.setCastingShadows( light.isCastingShadows() );

			contentNode = updateNodeContent( light, nodeTransform, light3D );
		}
		else
		{
			contentNode = _scene.getContentNode( light );
			if ( contentNode != null )
				contentNode.setTransform( nodeTransform );

		}

		return contentNode;
	}

	/**
	 * Remove any node corresponding to the given object.
	 * @param object Object whose node is removed.
	 */
	public void remove( final Object object )
	{
		_scene.removeContentNode( object );
		_contentMonitors.remove( object );
		_knownIDs.remove( object );
	}

	/**
	 * Mark content for ROM object with given ID as changed. This will force the
	 * original content to be removed and recreated the next time an update of the
	 * objects children is attempted.
	 *
	 * @param object   ROM object to invalidate.
	 */
	public void invalidateContent(final Object object)
	{
		_contentMonitors.remove(object);
	}

	/**
	 * Update ContentNode for given object.
	 *
	 * @param object      Object to update content for.
	 * @param nodeTransform Transform of ContentNode.
	 * @param nodeContent   Content to add to ContentNode.
	 * @return Created ContentNode; {@code null} if there is no content.
	 */
	private ContentNode updateNodeContent( final Object object, final Matrix3D nodeTransform, final Node3D nodeContent )
	{
		final ContentNode contentNode;

		if (nodeContent != null)
		{
			contentNode = new ContentNode( object, nodeTransform, nodeContent );
			setContextActions( contentNode, object );
			_scene.addContentNode( contentNode );
		}
		else
		{
			_scene.removeContentNode( object );
			contentNode = null;
		}

		return contentNode;
	}

	private void setContextActions( final ContentNode contentNode, final Object element )
	{
		// Existing actions are cleared first, so that building a node for the same object again
		// does not pile up duplicate actions.
		contentNode.clearContextActions();
		final Class<?> tempClass = element.getClass();
		// Walks from the element's own class up to Object, so actions for the most specific class
		// are added first.
		for ( Class<?> aClass = tempClass; aClass != null; aClass = aClass.getSuperclass() )
		{
			final List<Action> actions = _contextActions.get( aClass );
			if ( actions != null )
			{
				for ( final Action action : actions )
					contentNode.addContextAction( action );
			}
		}

		// Only lights get an interactive control: a box on the top side that can be dragged to
		// move the light.
		if ( element instanceof Light )
		{
			final Light light = (Light) element;
			final BoxSide control = new ContentNodeBoxSide( contentNode, BoxSide.Side.TOP, false )
			{
				@Override
				protected Bounds3D getBounds()
				{
					// A 200-unit cube centred on the light's origin, giving a fixed-size handle
					// whatever the light's intensity.
					final double size = 200.0;
					return new Bounds3D( -size / 2, -size / 2, -size / 2, size / 2, size / 2, size / 2 );
				}

				@Override
				protected void paintPlane( final PlanarGraphics2D g, final Rectangle2D dstContentBounds )
				{
					g.setColor( Color.GRAY );
					// Draws a gray disk that fills the handle's projected bounds, with the yellow
					// icon on top.
					g.fill( new Ellipse2D.Double( dstContentBounds.getX(), dstContentBounds.getY(), dstContentBounds.getWidth(), dstContentBounds.getHeight() ) );

					g.setColor( Color.YELLOW );
					drawLightIcon( g, dstContentBounds );
				}

				/**
				 * Paint simple icon to visualize light source.
				 * @param g Graphics to draw on.
				 * @param bounds Target bounds on planar graphics.
				 */
				private void drawLightIcon( final PlanarGraphics2D g, final Rectangle2D bounds )
				{
					final double cx = bounds.getCenterX();
					final double cy = bounds.getCenterY();
					// Uses half the width as the icon radius. For a 40-unit box, size is 20: the
					// filled disk is 12 across, the ring is 24 across, and the rays run from 14 to
					// 20 units from the centre.
					final double size = bounds.getWidth() / 2.0;

					g.fill( new Ellipse2D.Double( cx - size * 0.3, cy - size * 0.3, size * 0.6, size * 0.6 ) );
					g.draw( new Ellipse2D.Double( cx - size * 0.6, cy - size * 0.6, size * 1.2, size * 1.2 ) );
					final int n = 8;
					for ( int i = 0 ; i < n ; i++ )
					{
						// With n = 8 the rays are spaced 45 degrees apart, starting along the
						// positive X axis.
						final double angle = 2.0 * Math.PI * i / n;
						final double _cos = Math.cos( angle );
						final double _sin = Math.sin( angle );

						g.draw( new Line2D.Double( cx + size * 0.7 * _cos, cy + size * 0.7 * _sin, cx + size * _cos, cy + size * _sin ) );
					}
				}
			};
			control.setListener( new AbstractBoxControlDelegate()
			{
				// Holds the light's position from when the press began. Offsets during a drag are
				// measured from the press point, so they are added to this value and not
				// accumulated.
				public Vector3D _start;

				@Override
				public void mousePressed( final ControlInputEvent event, final ContentNode node )
				{
					_start = light.getPosition();
				}

				@Override
				public void mouseDragged( final ControlInputEvent event, final ContentNode node, final Vector3D offset )
				{
					final RomModel<?> model = light.getROM();
					// Writes the new position straight into the model and then fires a property
					// change. A following update reapplies the translation without rebuilding the
					// light.
					light.setPosition( _start.plus( offset ) );
					model.firePropertyChange();
				}
			} );
			contentNode.setControl( control );
		}
	}

	/**
	 * Load 3D ModelData for interior element.
	 *
	 * @param externalObject3D ExternalObject3D to be resolved.
	 * @return Node3D for external element.
	 * @exception IOException Thrown if any error occurs.
	 */
	@SuppressWarnings( "deprecation" )
	public static Node3D loadExternalObject3D(@NotNull final ExternalObject3D externalObject3D )
		throws IOException
	{
		final Node3D result;

		final String path = externalObject3D.getPath();
		final double scale = externalObject3D.getScale();
		// A uniform scale, so the drawing's scale field resizes all three axes equally.
		final Matrix3D transform = Matrix3D.getScaleTransform( scale );

		final String fileName = path.substring( path.lastIndexOf( '/' ) + 1 );
		final int dot = fileName.lastIndexOf('.');
		final String extension = ( dot < 0 ) ? "" : fileName.substring( dot + 1 );

		final ResourceLoader resourceLoader = new URLResourceLoader( new URL( path ) );
		if ( "obj".equals( extension ) )
		{
			result = ObjLoader.load( transform, resourceLoader, fileName );
		}
		else
		{
			throw new IOException( "Don't know how to load '" + path + "'" );
		}

		return result;
	}

	/**
	 * Load the 3D model of the product stored at the given path into the
	 * target node.
	 */
	private void loadProductModel3D(@NotNull final Node3D targetNode, @NotNull final Locale locale, @NotNull final ZallavoRomModel<?> sharedROM, final String path)
		throws IOException
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );
		final ModelData modelData = productDataStorage.readProductData( path ).getModelData();
		// The plugin is chosen by the model data's type, and the same plugin both reads the data
		// and builds the geometry.
		final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, modelData.getType() );

		final Product product;
		try
		{
			// Each product gets its own model layered on the shared ROM, with a null event
			// dispatcher and its own transaction manager, so reading it does not send events
			// through the shared model.
			final ZallavoRomModel<Product> productModel = new ZallavoRomModel<>( sharedROM, EventDispatcher.NULL, new RomTransactionManager() );
			product = productPlugin.readModelData( productModel, modelData );
			productModel.setLoadedModel( product );
		}
		catch ( final IOException e )
		{
			throw new FatalException( e );
		}

		/* load models only if not of type 'layout' */
		if ( !"layout".equals( product.getType() ) )
		{
			productPlugin.createModel3D( targetNode, locale, resourceProvider, product, _viewOptions );
		}
	}

	/**
	 * Report an error.
	 */
	private void reportError(final String title, final Throwable throwable)
	{
		// The stack trace is printed in both branches. The UI, when present, receives only the
		// throwable's string form.
		final String message = String.valueOf(throwable);
		if ( _ui == null )
		{
			System.err.println( title + " - " + message );
			throwable.printStackTrace();
		}
		else
		{
			throwable.printStackTrace();
			_ui.reportError(title, message);
		}
	}

	/**
	 * Report an error.
	 */
	private void reportError( final String title, final String message )
	{
		if ( _ui == null )
			System.err.println( title + " - " + message );
		else
			_ui.reportError( title, message );
	}
}
