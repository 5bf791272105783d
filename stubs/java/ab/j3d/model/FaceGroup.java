/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a group of faces of a 3D object.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.appearance.Appearance;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's face group: faces of an object that share an appearance and the
 * smooth and two-sided settings.
 */
public class FaceGroup
{
	/**
	 * Appearance of the faces; {@code null} if none.
	 */
	@Nullable
	private Appearance _appearance;

	/**
	 * Whether the faces are shaded smoothly (vertex normals) instead of flat.
	 */
	private final boolean _smooth;

	/**
	 * Whether the faces are seen from both sides.
	 */
	private final boolean _twoSided;

	/**
	 * Faces in this group.
	 */
	private final List<Face3D> _faces;

	/**
	 * Create empty face group.
	 *
	 * @param appearance Appearance of the faces.
	 * @param smooth     Whether the faces are shaded smoothly.
	 * @param twoSided   Whether the faces are seen from both sides.
	 */
	public FaceGroup( @Nullable final Appearance appearance , final boolean smooth , final boolean twoSided )
	{
		this( appearance , smooth , twoSided , new ArrayList<>() );
	}

	/**
	 * Create face group with faces.
	 *
	 * @param appearance Appearance of the faces.
	 * @param smooth     Whether the faces are shaded smoothly.
	 * @param twoSided   Whether the faces are seen from both sides.
	 * @param faces      Faces of the group.
	 */
	public FaceGroup( @Nullable final Appearance appearance , final boolean smooth , final boolean twoSided , @NotNull final List<Face3D> faces )
	{
		_appearance = appearance;
		_smooth = smooth;
		_twoSided = twoSided;
		_faces = new ArrayList<>( faces );
	}

	/**
	 * Get the appearance of the faces.
	 *
	 * @return Appearance; {@code null} if none.
	 */
	@Nullable
	public Appearance getAppearance()
	{
		return _appearance;
	}

	/**
	 * Set the appearance of the faces.
	 *
	 * @param appearance Appearance; {@code null} for none.
	 */
	public void setAppearance( @Nullable final Appearance appearance )
	{
		_appearance = appearance;
	}

	/**
	 * Whether the faces are shaded smoothly.
	 *
	 * @return {@code true} for smooth shading.
	 */
	public boolean isSmooth()
	{
		return _smooth;
	}

	/**
	 * Whether the faces are seen from both sides.
	 *
	 * @return {@code true} if two-sided.
	 */
	public boolean isTwoSided()
	{
		return _twoSided;
	}

	/**
	 * Get the faces in this group.
	 *
	 * @return Faces.
	 */
	@NotNull
	public List<Face3D> getFaces()
	{
		return _faces;
	}

	/**
	 * Add a face to this group.
	 *
	 * @param face Face to add.
	 */
	public void addFace( @NotNull final Face3D face )
	{
		_faces.add( face );
	}

	/**
	 * Test whether this group has the given settings.
	 *
	 * @param appearance Appearance.
	 * @param smooth     Whether the faces are shaded smoothly.
	 * @param twoSided   Whether the faces are seen from both sides.
	 *
	 * @return {@code true} if the settings match.
	 */
	boolean matches( @Nullable final Appearance appearance , final boolean smooth , final boolean twoSided )
	{
		return Objects.equals( _appearance , appearance ) && ( _smooth == smooth ) && ( _twoSided == twoSided );
	}
}
