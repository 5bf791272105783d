/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a node of the scene graph.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's scene graph node: a plain group of child nodes, with a tag and named
 * properties that the application attaches to it.
 */
public class Node3D
{
	/**
	 * Child nodes.
	 */
	private final List<Node3D> _children = new ArrayList<>();

	/**
	 * Application-defined tag.
	 */
	@Nullable
	private Object _tag = null;

	/**
	 * Named properties.
	 */
	private final Map<String , Object> _properties = new HashMap<>();

	/**
	 * Create empty node.
	 */
	public Node3D()
	{
	}

	/**
	 * Get the application-defined tag of this node.
	 *
	 * @return Tag; {@code null} if none was set.
	 */
	@Nullable
	public Object getTag()
	{
		return _tag;
	}

	/**
	 * Set the application-defined tag of this node.
	 *
	 * @param tag Tag to set.
	 */
	public void setTag( @Nullable final Object tag )
	{
		_tag = tag;
	}

	/**
	 * Get a property of this node.
	 *
	 * @param name Name of property.
	 *
	 * @return Property value; {@code null} if not set.
	 */
	@Nullable
	public Object getProperty( @NotNull final String name )
	{
		return _properties.get( name );
	}

	/**
	 * Get a property of this node, or a default if it is not set.
	 *
	 * @param name         Name of property.
	 * @param defaultValue Value returned when the property is not set.
	 * @param <T>          Type of value.
	 *
	 * @return Property value, or {@code defaultValue}.
	 */
	@SuppressWarnings( "unchecked" )
	public <T> T getProperty( @NotNull final String name , final T defaultValue )
	{
		final Object value = _properties.get( name );
		return ( value != null ) ? (T)value : defaultValue;
	}

	/**
	 * Set a property of this node.
	 *
	 * @param name  Name of property.
	 * @param value Property value; {@code null} removes the property.
	 */
	public void setProperty( @NotNull final String name , @Nullable final Object value )
	{
		if ( value != null )
		{
			_properties.put( name , value );
		}
		else
		{
			_properties.remove( name );
		}
	}

	/**
	 * Add a child node.
	 *
	 * @param node Node to add.
	 */
	public void addChild( @NotNull final Node3D node )
	{
		_children.add( node );
	}

	/**
	 * Get a child node.
	 *
	 * @param index Index of child.
	 *
	 * @return Child node.
	 */
	@NotNull
	public Node3D getChild( final int index )
	{
		return _children.get( index );
	}

	/**
	 * Get the number of child nodes.
	 *
	 * @return Number of children.
	 */
	public int getChildCount()
	{
		return _children.size();
	}

	/**
	 * Test whether this node has no children.
	 *
	 * @return {@code true} if this node has no children.
	 */
	public boolean isLeaf()
	{
		return _children.isEmpty();
	}

	/**
	 * Remove all child nodes.
	 */
	public void removeAllChildren()
	{
		_children.clear();
	}

	/**
	 * Calculate the bounds of all objects in this node and its descendants.
	 *
	 * @param transform Transform to apply to this node.
	 *
	 * @return Bounds after transform; {@code null} if the tree holds no geometry.
	 */
	@Nullable
	public Bounds3D calculateBounds( @NotNull final Matrix3D transform )
	{
		final Bounds3DBuilderVisitor visitor = new Bounds3DBuilderVisitor();
		Node3DTreeWalker.walk( visitor , transform , this );
		return visitor.getBounds();
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "[tag=" + _tag + ", children=" + _children.size() + ']';
	}
}
