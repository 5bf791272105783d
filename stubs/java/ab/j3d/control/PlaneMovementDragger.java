/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Plane3D;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.view.Projector;
import org.jetbrains.annotations.NotNull;

/**
 * Follows the pointer in a plane through a grabbed point and gives the movement of the grabbed
 * point in model coordinates.
 */
public class PlaneMovementDragger
{
	/**
	 * Transform from model to world coordinates.
	 */
	@NotNull
	private final Matrix3D _model2world;

	/**
	 * Normal of the drag plane in world coordinates.
	 */
	@NotNull
	private final Vector3D _planeNormal;

	/**
	 * Transform from world to view coordinates.
	 */
	@NotNull
	private final Matrix3D _world2view;

	/**
	 * Projector of the view.
	 */
	@NotNull
	private final Projector _projector;

	/**
	 * Grabbed point in world coordinates.
	 */
	@NotNull
	private final Vector3D _start;

	/**
	 * Movement of the grabbed point in world coordinates.
	 */
	@NotNull
	private Vector3D _movement = Vector3D.ZERO;

	/**
	 * Create dragger.
	 *
	 * @param model2world  Transform from model to world coordinates.
	 * @param dragPlane    Plane whose orientation is used (it is moved to the grabbed point).
	 * @param world2view   Transform from world to view coordinates.
	 * @param projector    Projector of the view.
	 * @param intersection Grabbed point (in world coordinates).
	 */
	public PlaneMovementDragger( @NotNull final Matrix3D model2world, @NotNull final Plane3D dragPlane, @NotNull final Matrix3D world2view, @NotNull final Projector projector, @NotNull final Face3DIntersection intersection )
	{
		_model2world = model2world;
		_planeNormal = dragPlane.getNormal();
		_world2view = world2view;
		_projector = projector;
		_start = intersection.getIntersectionPoint();
	}

	/**
	 * Drag the grabbed point to where the pointer is.
	 *
	 * @param x Pointer X in image coordinates.
	 * @param y Pointer Y in image coordinates.
	 */
	public void dragTo( final int x, final int y )
	{
		final Ray3D viewRay = _projector.getPointerRay( x, y );
		final Vector3D origin = _world2view.inverseTransform( viewRay.getOrigin() );
		final Vector3D direction = _world2view.inverseRotate( viewRay.getDirection() );

		final Vector3D normal = _planeNormal;
		final double denominator = Vector3D.dot( normal, direction );
		if ( Math.abs( denominator ) > 1.0e-9 )
		{
			final double t = Vector3D.dot( normal, _start.minus( origin ) ) / denominator;
			_movement = origin.plus( direction.multiply( t ) ).minus( _start );
		}
	}

	/**
	 * Get movement of the grabbed point in model coordinates.
	 *
	 * @return Movement.
	 */
	@NotNull
	public Vector3D getModelMovement()
	{
		return _model2world.inverseRotate( _movement );
	}
}
