/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: the content of a 3D world.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.*;
import ab.j3d.view.View3D;
import ab.j3d.view.control.planar.ScenePlaneControl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's scene: the content nodes of a 3D world by ID, the unit of its
 * coordinates and its ambient light.
 */
public class Scene
{
	/**
	 * Size of one scene unit in meters (e.g. 0.001 for millimeters).
	 */
	private final double _unit;

	/**
	 * Content nodes by ID, in the order they were added.
	 */
	private final Map<Object , ContentNode> _contentNodes = new LinkedHashMap<>();

	/**
	 * Ambient light intensity per color component (red, green, blue).
	 */
	private final float[] _ambient = { 0.0f , 0.0f , 0.0f };

	/**
	 * Controls on the scene as a whole.
	 */
	private final List<ScenePlaneControl> _planeControls = new ArrayList<>();

	/**
	 * Views made on this scene, told to update when its content changes.
	 */
	private final List<View3D> _views = new ArrayList<>();

	/**
	 * Create empty scene.
	 *
	 * @param unit Size of one scene unit in meters (e.g. 0.001 for millimeters).
	 */
	public Scene( final double unit )
	{
		_unit = unit;
	}

	/**
	 * Add the standard set of lights: six point lights around the scene and a low ambient light.
	 * Calling this again replaces the lights.
	 *
	 * @param scene Scene to add lights to.
	 */
	public static void addLegacyLights( @NotNull final Scene scene )
	{
		scene.setAmbient( 0.04f , 0.04f , 0.04f );
		scene.addContentNode( "legacy-light-1" , Matrix3D.getTranslation( 65000.0 , 105000.0 , 105000.0 ) , new Light3D( 1.0f , 300000.0f ) );
		scene.addContentNode( "legacy-light-1a" , Matrix3D.getTranslation( 70000.0 , 80000.0 , 105000.0 ) , new Light3D( 1.0f , 300000.0f ) );
		scene.addContentNode( "legacy-light-2" , Matrix3D.getTranslation( -20000.0 , -100000.0 , -20000.0 ) , new Light3D( 1.0f , 300000.0f ) );
		scene.addContentNode( "legacy-light-2a" , Matrix3D.getTranslation( -20000.0 , -100000.0 , -20000.0 ) , new Light3D( 1.0f , 300000.0f ) );
		scene.addContentNode( "legacy-light-3" , Matrix3D.getTranslation( 100000.0 , -50000.0 , -100000.0 ) , new Light3D( 1.0f , 300000.0f ) );
		scene.addContentNode( "legacy-light-3a" , Matrix3D.getTranslation( 100000.0 , -50000.0 , -100000.0 ) , new Light3D( 1.0f , 300000.0f ) );
	}

	/**
	 * Get the size of one scene unit.
	 *
	 * @return Unit in meters.
	 */
	public double getUnit()
	{
		return _unit;
	}

	/**
	 * Set the ambient light intensity of all color components.
	 *
	 * @param ambient Intensity (0-1).
	 */
	public void setAmbient( final float ambient )
	{
		setAmbient( ambient , ambient , ambient );
	}

	/**
	 * Set the ambient light intensity per color component.
	 *
	 * @param red   Red intensity (0-1).
	 * @param green Green intensity (0-1).
	 * @param blue  Blue intensity (0-1).
	 */
	public void setAmbient( final float red , final float green , final float blue )
	{
		_ambient[ 0 ] = red;
		_ambient[ 1 ] = green;
		_ambient[ 2 ] = blue;
	}

	/**
	 * Add a control on the scene as a whole.
	 *
	 * @param planeControl Control to add.
	 */
	public void addPlaneControl( @NotNull final ScenePlaneControl planeControl )
	{
		_planeControls.add( planeControl );
	}

	/**
	 * Get the controls on the scene as a whole.
	 *
	 * @return Controls (unmodifiable), in the order they were added.
	 */
	@NotNull
	public List<ScenePlaneControl> getPlaneControls()
	{
		return Collections.unmodifiableList( _planeControls );
	}

	/**
	 * Add a view made on this scene, to be told to update when the scene's content changes.
	 *
	 * @param view View to add.
	 */
	public void addView( @NotNull final View3D view )
	{
		_views.add( view );
	}

	/**
	 * Remove a view, so that it is no longer told about changes of the scene's content.
	 *
	 * @param view View to remove.
	 */
	public void removeView( @NotNull final View3D view )
	{
		_views.remove( view );
	}

	/**
	 * Add content, replacing any content node with the same ID.
	 *
	 * @param id        Application-defined ID.
	 * @param transform Transform from the content's coordinates to scene coordinates.
	 * @param node3D    Scene graph that shows the content.
	 *
	 * @return Content node that was added.
	 */
	@NotNull
	public ContentNode addContentNode( @NotNull final Object id , @NotNull final Matrix3D transform , @NotNull final Node3D node3D )
	{
		final ContentNode result = new ContentNode( id , transform , node3D );
		addContentNode( result );
		return result;
	}

	/**
	 * Add a content node, replacing any content node with the same ID.
	 *
	 * @param contentNode Content node to add.
	 */
	public void addContentNode( @NotNull final ContentNode contentNode )
	{
		removeContentNode( contentNode.getID() );
		_contentNodes.put( contentNode.getID() , contentNode );
		contentNode.setScene( this );
		fireContentNodeContentUpdated( contentNode );
	}

	/**
	 * Get the content node with the given ID.
	 *
	 * @param id ID of content node.
	 *
	 * @return Content node; {@code null} if the scene has none with that ID.
	 */
	@Nullable
	public ContentNode getContentNode( @Nullable final Object id )
	{
		return _contentNodes.get( id );
	}

	/**
	 * Get the IDs of all content nodes.
	 *
	 * @return IDs (a copy, in the order they were added).
	 */
	@NotNull
	public Set<Object> getContentNodeIDs()
	{
		return new LinkedHashSet<>( _contentNodes.keySet() );
	}

	/**
	 * Get all content nodes.
	 *
	 * @return Content nodes (a copy, in the order they were added).
	 */
	@NotNull
	public List<ContentNode> getContentNodes()
	{
		return new ArrayList<>( _contentNodes.values() );
	}

	/**
	 * Remove the content node with the given ID, if there is one.
	 *
	 * @param id ID of content node.
	 */
	public void removeContentNode( @Nullable final Object id )
	{
		final ContentNode removed = _contentNodes.remove( id );
		if ( removed != null )
		{
			removed.setScene( null );
			fireContentNodeContentUpdated( removed );
		}
	}

	/**
	 * Remove all content nodes.
	 */
	public void removeAllContentNodes()
	{
		for ( final Object id : getContentNodeIDs() )
		{
			removeContentNode( id );
		}
	}

	/**
	 * Report that the content of a content node changed (or that the node was added or removed):
	 * tell the views made on this scene to update.
	 *
	 * @param contentNode Content node that changed.
	 */
	public void fireContentNodeContentUpdated( @NotNull final ContentNode contentNode )
	{
		for ( final View3D view : new ArrayList<>( _views ) )
		{
			view.update();
		}
	}

	/**
	 * Create an update of this scene.
	 *
	 * @return Scene update.
	 */
	@NotNull
	public SceneUpdate createUpdate()
	{
		return new SceneUpdate( this );
	}

	/**
	 * Get the bounds of all content in scene coordinates.
	 *
	 * @return Bounds; {@code null} if the scene has no geometry.
	 */
	@Nullable
	public Bounds3D getBounds()
	{
		final Bounds3DBuilderVisitor visitor = new Bounds3DBuilderVisitor();
		walk( visitor );
		return visitor.getBounds();
	}

	/**
	 * Walk the scene graphs of all content nodes, in scene coordinates.
	 *
	 * @param visitor Visitor to call for each node.
	 *
	 * @return {@code true} if the walk completed; {@code false} if the visitor stopped it.
	 */
	public boolean walk( @NotNull final Node3DVisitor visitor )
	{
		return walk( visitor , Matrix3D.IDENTITY );
	}

	/**
	 * Walk the scene graphs of all content nodes.
	 *
	 * @param visitor     Visitor to call for each node.
	 * @param scene2world Transform from scene coordinates to the coordinates to walk in.
	 *
	 * @return {@code true} if the walk completed; {@code false} if the visitor stopped it.
	 */
	public boolean walk( @NotNull final Node3DVisitor visitor , @NotNull final Matrix3D scene2world )
	{
		boolean result = true;
		for ( final ContentNode contentNode : getContentNodes() )
		{
			result = Node3DTreeWalker.walk( visitor , contentNode.getTransform().multiply( scene2world ) , contentNode.getNode3D() );
			if ( !result )
			{
				break;
			}
		}
		return result;
	}
}
