/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: measures a scene graph.
 */
package ab.j3d.model;

import ab.j3d.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's bounds visitor: grows axis-aligned bounds (in root coordinates) by
 * every vertex of every visited object.
 */
public class Bounds3DBuilderVisitor
implements Node3DVisitor
{
	/**
	 * Builder of the bounds.
	 */
	private final Bounds3DBuilder _builder = new Bounds3DBuilder();

	/**
	 * Get the bounds of all visited objects.
	 *
	 * @return Bounds; {@code null} if no object with vertices was visited.
	 */
	@Nullable
	public Bounds3D getBounds()
	{
		return _builder.getBounds();
	}

	@Override
	public boolean visitNode( @NotNull final Node3DPath path )
	{
		final Node3D node = path.getNode();
		if ( node instanceof Object3D )
		{
			( (Object3D)node ).addBounds( _builder , path.getTransform() );
		}
		return true;
	}
}
