/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: where a ray hits a face.
 */
package ab.j3d.model;

import ab.j3d.*;
import ab.j3d.geom.Ray3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's face intersection: the face of an object that a ray hits, and where.
 */
public class Face3DIntersection
implements Comparable<Face3DIntersection>
{
	/**
	 * ID of the object (e.g. of its content node) that was hit.
	 */
	@Nullable
	private final Object _objectID;

	/**
	 * Path to the object in the scene graph.
	 */
	@Nullable
	private final Node3DPath _path;

	/**
	 * Transform from object to world coordinates.
	 */
	@NotNull
	private final Matrix3D _object2world;

	/**
	 * Object that was hit.
	 */
	@NotNull
	private final Object3D _object;

	/**
	 * Face that was hit.
	 */
	@NotNull
	private final Face3D _face;

	/**
	 * Ray (world coordinates).
	 */
	@NotNull
	private final Ray3D _ray;

	/**
	 * Intersection point (world coordinates).
	 */
	@NotNull
	private final Vector3D _intersectionPoint;

	/**
	 * Distance from the ray origin to the intersection point.
	 */
	private final double _distance;

	/**
	 * Create intersection.
	 *
	 * @param objectID          ID of the object that was hit.
	 * @param path              Path to the object in the scene graph.
	 * @param object2world      Transform from object to world coordinates.
	 * @param object            Object that was hit.
	 * @param face              Face that was hit.
	 * @param ray               Ray (world coordinates).
	 * @param intersectionPoint Intersection point (world coordinates).
	 */
	public Face3DIntersection( @Nullable final Object objectID , @Nullable final Node3DPath path , @NotNull final Matrix3D object2world , @NotNull final Object3D object , @NotNull final Face3D face , @NotNull final Ray3D ray , @NotNull final Vector3D intersectionPoint )
	{
		_objectID = objectID;
		_path = path;
		_object2world = object2world;
		_object = object;
		_face = face;
		_ray = ray;
		_intersectionPoint = intersectionPoint;
		_distance = Vector3D.distanceBetween( ray.getOrigin() , intersectionPoint );
	}

	/**
	 * Get the ID of the object that was hit.
	 *
	 * @return Object ID.
	 */
	@Nullable
	public Object getObjectID()
	{
		return _objectID;
	}

	/**
	 * Get the path to the object in the scene graph.
	 *
	 * @return Path to object.
	 */
	@Nullable
	public Node3DPath getPath()
	{
		return _path;
	}

	/**
	 * Get the transform from object to world coordinates.
	 *
	 * @return Object to world transform.
	 */
	@NotNull
	public Matrix3D getObject2world()
	{
		return _object2world;
	}

	/**
	 * Get the object that was hit.
	 *
	 * @return Object.
	 */
	@NotNull
	public Object3D getObject()
	{
		return _object;
	}

	/**
	 * Get the face that was hit.
	 *
	 * @return Face.
	 */
	@NotNull
	public Face3D getFace()
	{
		return _face;
	}

	/**
	 * Get the ray that hit the face.
	 *
	 * @return Ray (world coordinates).
	 */
	@NotNull
	public Ray3D getRay()
	{
		return _ray;
	}

	/**
	 * Get the intersection point.
	 *
	 * @return Intersection point (world coordinates).
	 */
	@NotNull
	public Vector3D getIntersectionPoint()
	{
		return _intersectionPoint;
	}

	/**
	 * Orders intersections from near to far along the ray.
	 */
	@Override
	public int compareTo( @NotNull final Face3DIntersection other )
	{
		return Double.compare( _distance , other._distance );
	}

	@Override
	public String toString()
	{
		return "Face3DIntersection[object=" + _objectID + ", point=" + _intersectionPoint + ']';
	}
}
