/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a piece of content in a scene.
 */
package ab.j3d.model;

import java.util.*;
import javax.swing.Action;

import ab.j3d.*;
import ab.j3d.view.control.planar.ContentNodeControl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's content node: an application object (its ID) shown in a
 * {@link Scene} by a scene graph, placed by a transform, with the context actions offered for it.
 */
public class ContentNode
{
	/**
	 * Application-defined ID.
	 */
	@NotNull
	private final Object _id;

	/**
	 * Transform from the node's coordinates to scene coordinates.
	 */
	@NotNull
	private Matrix3D _transform;

	/**
	 * Scene graph that shows the content.
	 */
	@NotNull
	private Node3D _node3D;

	/**
	 * Whether the content casts shadows.
	 */
	private boolean _castingShadows = true;

	/**
	 * Actions offered in the context menu of the content.
	 */
	private final List<Action> _contextActions = new ArrayList<>();

	/**
	 * Control that handles user input on the content; {@code null} if none.
	 */
	@Nullable
	private ContentNodeControl _control = null;

	/**
	 * Scene the node is in; {@code null} if none.
	 */
	@Nullable
	private Scene _scene = null;

	/**
	 * Create content node.
	 *
	 * @param id        Application-defined ID.
	 * @param transform Transform from the node's coordinates to scene coordinates.
	 * @param node3D    Scene graph that shows the content.
	 */
	public ContentNode( @NotNull final Object id , @NotNull final Matrix3D transform , @NotNull final Node3D node3D )
	{
		_id = id;
		_transform = transform;
		_node3D = node3D;
	}

	/**
	 * Get the application-defined ID.
	 *
	 * @return ID.
	 */
	@NotNull
	public Object getID()
	{
		return _id;
	}

	/**
	 * Get the transform from the node's coordinates to scene coordinates.
	 *
	 * @return Node to scene transform.
	 */
	@NotNull
	public Matrix3D getTransform()
	{
		return _transform;
	}

	/**
	 * Set the transform from the node's coordinates to scene coordinates, and tell the scene.
	 *
	 * @param transform Node to scene transform.
	 */
	public void setTransform( @NotNull final Matrix3D transform )
	{
		if ( !transform.equals( _transform ) )
		{
			_transform = transform;
			fireContentUpdated();
		}
	}

	/**
	 * Get the scene graph that shows the content.
	 *
	 * @return Scene graph.
	 */
	@NotNull
	public Node3D getNode3D()
	{
		return _node3D;
	}

	/**
	 * Set the scene graph that shows the content, and tell the scene.
	 *
	 * @param node3D Scene graph.
	 */
	public void setNode3D( @NotNull final Node3D node3D )
	{
		_node3D = node3D;
		fireContentUpdated();
	}

	/**
	 * Get the bounds of the content in the node's own coordinates.
	 *
	 * @return Bounds; {@code null} if the content has no geometry.
	 */
	@Nullable
	public Bounds3D getBounds()
	{
		return _node3D.calculateBounds( Matrix3D.IDENTITY );
	}

	/**
	 * Test whether the content of this node collides with that of another node, both placed by
	 * their transforms.
	 *
	 * @param other Other node.
	 *
	 * @return {@code true} if the contents collide.
	 */
	public boolean collidesWith( @NotNull final ContentNode other )
	{
		return collidesWith( _transform , other );
	}

	/**
	 * Test whether the content of this node, placed by the given transform, collides with that
	 * of another node placed by its own transform.
	 *
	 * @param transform Transform from this node's coordinates to scene coordinates.
	 * @param other     Other node.
	 *
	 * @return {@code true} if the contents collide.
	 */
	public boolean collidesWith( @NotNull final Matrix3D transform , @NotNull final ContentNode other )
	{
		return Object3D.testCollision( transform , _node3D , other.getTransform() , other.getNode3D() );
	}

	/**
	 * Set whether the content casts shadows.
	 *
	 * @param castingShadows {@code true} if the content casts shadows.
	 */
	public void setCastingShadows( final boolean castingShadows )
	{
		_castingShadows = castingShadows;
	}

	/**
	 * Get the actions offered in the context menu of the content.
	 *
	 * @return Context actions.
	 */
	@NotNull
	public List<Action> getContextActions()
	{
		return Collections.unmodifiableList( _contextActions );
	}

	/**
	 * Add an action to the context menu of the content.
	 *
	 * @param action Action to add.
	 */
	public void addContextAction( @NotNull final Action action )
	{
		_contextActions.add( action );
	}

	/**
	 * Remove all actions from the context menu of the content.
	 */
	public void clearContextActions()
	{
		_contextActions.clear();
	}

	/**
	 * Get the control that handles user input on the content.
	 *
	 * @return Control; {@code null} if none.
	 */
	@Nullable
	public ContentNodeControl getControl()
	{
		return _control;
	}

	/**
	 * Set the control that handles user input on the content.
	 *
	 * @param control Control; {@code null} for none.
	 */
	public void setControl( @Nullable final ContentNodeControl control )
	{
		_control = control;
	}

	/**
	 * Tell the scene that the content of this node changed.
	 */
	public void fireContentUpdated()
	{
		final Scene scene = _scene;
		if ( scene != null )
		{
			scene.fireContentNodeContentUpdated( this );
		}
	}

	/**
	 * Set the scene this node is in.
	 *
	 * @param scene Scene; {@code null} if none.
	 */
	void setScene( @Nullable final Scene scene )
	{
		_scene = scene;
	}

	@Override
	public String toString()
	{
		return "ContentNode[" + _id + ']';
	}
}
