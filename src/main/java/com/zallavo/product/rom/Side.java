package com.zallavo.product.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.geom.PlanarUVMap;
import ab.j3d.geom.UVMap;

import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.CubicSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.QuadSegment3D;
import com.rentario.rom.geom.Segment3D;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Side information for rendering.
 *
 */
public class Side
{
	/**
	 * {@link Panel3DModel} side belongs to.
	 */
	private final Panel3DModel _panel3DModel;

	/**
	 * Index of outline segment that the side represents.
	 */
	public final int segmentIndex;

	/**
	 * Shape of the side.
	 */
	@NotNull
	public final SideFinish.SideShape sideShape;

	/**
	 * Distance (along model segment) at which side starts.
	 */
	final double start;

	/**
	 * Distance (along model segment) at which side ends.
	 */
	double end;

	/**
	 * Adjustment along X axis for affected core edges due to the side shape.
	 */
	private double _coreAdjustment;

	/**
	 * Appearance used for edge banding.
	 */
	@Nullable
	private Appearance _appearance;

	/**
	 * UV-mapping used for the side (if known).
	 */
	@Nullable
	private UVMap _uvMap;

	/**
	 * Profile for shaped sides.
	 */
	@NotNull
	private List<Vector3D> _profileShape;

	/**
	 * Flat profile for shaped sides.
	 */
	@Nullable
	private List<Vector3D> _flatProfileShape = null;

	/**
	 * Vertices of model shape for this side.
	 */
	private double @Nullable [] _modelVertices = null;

	/**
	 * Direction for vertices of model shape for this side.
	 */
	private Vector2D @Nullable [] _modelVertexDirections = null;

	/**
	 * Construct side information for the given side.
	 *
	 * @param panel3DModel       Model of the {@link Panel} side belongs to.
	 * @param decorLibrary       {@link DecorLibrary} used for looking up appearance instances.
	 * @param panel              {@link Panel} side belongs to.
	 * @param segmentIndex       Index of {@link Segment3D} of {@link Panel#getOutline() panel outline}
	 *                           for which side information is maintained.
	 */
	public Side( @NotNull final Panel3DModel panel3DModel, @Nullable final DecorLibrary decorLibrary, @NotNull final Panel panel, final int segmentIndex )
	{
		_panel3DModel = panel3DModel;

		this.segmentIndex = segmentIndex;
		this.start = 0;
		this.end = panel.getOutline().getSegments().get( segmentIndex ).getLength();

		SideFinish.SideShape sideShape = SideFinish.SideShape.FLAT;
		double coreAdjustment = 0;
		List<Vector3D> profileShape = null;
		Appearance appearance = null;

		final SideFinish sideFinish = panel.getSideFinish( segmentIndex );
		if ( sideFinish != null )
		{
			sideShape = sideFinish.getShape();
			coreAdjustment = sideFinish.getCoreAdjustment();
			profileShape = Collections.unmodifiableList( _panel3DModel.flatten( sideFinish.getProfileShape() ) );

			if ( decorLibrary != null )
			{
				final Decor edgeBandingDecor = sideFinish.getEdgebandMaterialDecor();
				if ( edgeBandingDecor != null && TextTools.isNonEmpty( edgeBandingDecor.getMaterialCode() ) )
				{
					appearance = decorLibrary.getAppearanceByCode( edgeBandingDecor.getMaterialCode() );
					if ( appearance == null )
					{
						// A material code that resolves to no appearance gets the marker
						// appearance rather than null. This keeps a side with a bad code apart
						// from one that has no dedicated appearance.
						appearance = Panel3DModel.BAD_APPEARANCE;
					}
				}
				else
				{
					// When the finish has no usable edge banding decor, the frame material is used
					// for the side's appearance, but the shape still comes from the side finish.
					final PanelFrame frame = panel.getFrame();
					if ( frame != null )
					{
						final String materialCode = frame.getMaterialCode();
						if ( TextTools.isNonEmpty( materialCode ) )
						{
							appearance = decorLibrary.getAppearanceByCode( materialCode );
							if ( appearance == null )
							{
								appearance = Panel3DModel.BAD_APPEARANCE;
							}
						}
					}
				}
			}
		}
		else
		{
			final PanelFrame frame = panel.getFrame();
			if ( frame != null )
			{
				sideShape = SideFinish.SideShape.PROFILE;
				// The frame inset is negated, so a positive material inset pulls affected core
				// edges inward. For example, an inset of 3 gives a core adjustment of -3.
				coreAdjustment = -frame.getMaterialInset();
				profileShape = Collections.unmodifiableList( new ArrayList<>( frame.getShape() ) );

				if ( decorLibrary != null )
				{
					final String materialCode = frame.getMaterialCode();
					if ( TextTools.isNonEmpty( materialCode ) )
					{
						appearance = decorLibrary.getAppearanceByCode( materialCode );
						if ( appearance == null )
						{
							appearance = Panel3DModel.BAD_APPEARANCE;
						}
					}
				}
			}
		}

		// Without a side finish or frame, the side falls back to a straight vertical profile from
		// the material's min Z to its max Z at X = 0. When min Z is 0, the shared zero vector is
		// reused.
		if ( profileShape == null )
		{
			final Vector3D minProfileShape = _panel3DModel.materialMinZ == 0 ? Vector3D.ZERO : new Vector3D( 0, _panel3DModel.materialMinZ, 0 );
			final Vector3D maxProfileShape = new Vector3D( 0, _panel3DModel.materialMaxZ, 0 );
			profileShape = Arrays.asList( minProfileShape, maxProfileShape );
		}

		final double opening = 0.001;
		final Path3D outline = panel.getOutline();
		final AugmentedList<Segment3D> segments = outline.getSegments();
		final Segment3D segment = segments.get( segmentIndex );
		final Vector3D chordDirection = segment.getChordDirection();

		Matrix3D box2wcs = Matrix3D.IDENTITY;
		// The box is first turned 90 degrees about Y and then about Z to follow the chord
		// direction of the panel outline segment. This way the box UV sides line up with the panel
		// edge.
		box2wcs = box2wcs.rotateY( Math.toRadians( 90 ) );
		box2wcs = box2wcs.rotateZ( Math.atan2( chordDirection.y, chordDirection.x ) );

		final BoxUVMap uvMap = new BoxUVMap( opening, box2wcs );

		final PlanarUVMap left = uvMap.getSide( 0 );
		final Matrix3D leftToWCS = left.getPlane2wcs();
		// Only the first box side is shifted by the panel thickness (-dz) along the box's Y axis.
		// The other sides keep the plane from the box transform.
		left.setPlane2wcs( leftToWCS.plus( box2wcs.transform( 0, -panel.getDz(), 0 ) ) );

		this.sideShape = sideShape;
		_coreAdjustment = coreAdjustment;
		_appearance = appearance;
		_uvMap = uvMap;
		_profileShape = profileShape;
	}

	/**
	 * Construct side information for the given side.
	 *
	 * @param panel3DModel       Model of the {@link Panel} side belongs to.
	 * @param original           Original side to copy side information from.
	 * @param start              Start distance (along model segment) for side.
	 * @param end                End distance (along model segment) for side.
	 */
	private Side( @NotNull final Panel3DModel panel3DModel, @NotNull final Side original, final double start, final double end )
	{
		_panel3DModel = panel3DModel;

		this.segmentIndex = original.segmentIndex;
		this.sideShape = original.sideShape;
		this.start = start;
		this.end = end;
		_coreAdjustment = original._coreAdjustment;
		_appearance = original._appearance;
		_uvMap = original._uvMap;
		_profileShape = original._profileShape;
	}

	@NotNull
	public Side split( final double position )
	{
		// The tail from the split position to the old end goes to the new side, and this side is
		// cut back to end at the position. The position is not checked against start or end.
		final double newEnd = end;
		end = position;
		_modelVertices = null;

		// The copy shares the profile list, appearance and UV map with this side. Later setters on
		// either side replace the reference instead of changing the shared one.
		return new Side( _panel3DModel, this, position, newEnd );
	}

	/**
	 * Apply given profile shape to side; this will modify our current profile shape.
	 *
	 * @param profileShape Profile shape to apply.
	 */
	public void applyProfile( @NotNull final List<Vector3D> profileShape )
	{
		// The new profile is combined with the current one by taking the larger X, so applying a
		// profile can only push the side outward. The cached flat profile is cleared because it
		// was derived from the old profile.
		_profileShape = ProfileTools.combineProfiles( _profileShape, _panel3DModel.flatten( profileShape ), Math::max );
		_flatProfileShape = null;
	}

	@Override
	public boolean equals( final Object obj )
	{
		final boolean result;
		if ( obj == this )
		{
			result = true;
		}
		else if ( obj instanceof Side )
		{
			final Side other = (Side)obj;
			// Start and end are compared exactly, while the core adjustment is compared with a
			// tolerance. The appearance is compared by identity.
			result = sideShape == other.sideShape &&
			         start == other.start &&
			         end == other.end &&
			         MathTools.almostEqual( _coreAdjustment, other._coreAdjustment ) &&
			         (_appearance == other._appearance) &&
			         ArrayTools.equals( _profileShape, other._profileShape );
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// The profile shape and the core adjustment are left out of the hash, the latter because
		// equality compares it with a tolerance. Sides that are equal still hash the same.
		int result = sideShape.hashCode();

		long temp;
		temp = Double.doubleToLongBits( start );
		result = 31 * result + (int)(temp ^ (temp >>> 32 ) );

		temp = Double.doubleToLongBits( end );
		result = 31 * result + (int)(temp ^ (temp >>> 32 ) );

		result = 31 * result + ( _appearance != null ? _appearance.hashCode() : 0 );

		return result;
	}

	/**
	 * Returns the {@link Panel3DModel} this side belongs to.
	 *
	 * @return Model this side belongs to.
	 */
	public Panel3DModel getModel()
	{
		return _panel3DModel;
	}

	/**
	 * Returns the appearance used for the side.
	 *
	 * @return Appearance for the side; {@code null} if side does not have a dedicated appearance instance.
	 */
	@Nullable
	public Appearance getAppearance()
	{
		return _appearance;
	}

	/**
	 * Set the appearance used for the side.
	 *
	 * @param appearance Appearance to use for the side.
	 */
	public void setAppearance( @Nullable final Appearance appearance )
	{
		_appearance = appearance;
	}

	/**
	 * Get the UV-mapping used for (some of) the faces on the panel.
	 *
	 * @return UV-mapping used for the faces.
	 */
	@Nullable
	public UVMap getUvMap()
	{
		return _uvMap;
	}

	/**
	 * Set the UV-mapping used for (some of) the faces on the panel.
	 *
	 * @param uvMap UV-mapping used for the faces.
	 */
	public void setUvMap( final @Nullable UVMap uvMap )
	{
		_uvMap = uvMap;
	}

	/**
	 * Returns whether the model segment of the side is curved.
	 *
	 * @return {@code true} if the side is an arc, cubic or quadratic segment.
	 */
	public boolean isCurved()
	{
		final Segment3D segment = getModelSegment();
		return segment instanceof ArcSegment3D ||
		       segment instanceof CubicSegment3D ||
		       segment instanceof QuadSegment3D;
	}

	/**
	 * Returns the {@link Segment3D} of the model outline representing the side.
	 *
	 * @return {@link Segment3D} representing the side.
	 */
	public @NotNull Segment3D getModelSegment()
	{
		final List<Segment3D> modelSegments = _panel3DModel.modelOutline.getSegments();
		return modelSegments.get( segmentIndex );
	}

	/**
	 * Returns the vertices for the shape for the side in model coordinates.
	 *
	 * @return Vertices for the shape for the side in model coordinates.
	 */
	public double @NotNull [] getModelVertices()
	{
		// Model vertices are computed once and cached. Start and end are read at that moment;
		// split clears the cached result when it changes the end.
		double[] result = _modelVertices;
		if ( result == null )
		{
			final Segment3D segment = getModelSegment();
			// Straight segments use only the part between start and end. Curved segments are
			// flattened as a whole, so start and end have no effect on them.
			if ( segment instanceof CloseSegment3D || segment instanceof LineSegment3D )
			{
				final Vector3D s = segment.absolute( start );
				final Vector3D e = segment.absolute( end );
				result = new double[] { s.x, s.y, e.x, e.y };
			}
			else
			{
				final Shape shape = Path3DTools.convertToShape( getModelSegment() );
				assert shape != null : "Segment without shape: " + getModelSegment();

				result = _panel3DModel.getVertices( shape );
			}

			_modelVertices = result;
		}
		return result;
	}

	/**
	 * Returns the number of model segments for the side in model coordinates.
	 *
	 * @return Number of model segments for the side in model coordinates.
	 */
	public int getModelSegmentCount()
	{
		final Segment3D segment = getModelSegment();
		// A flattened curve with n vertices, stored as x,y pairs, has n - 1 segments. For example,
		// 10 doubles give 5 vertices and 4 segments.
		return ( segment instanceof CloseSegment3D || segment instanceof LineSegment3D ) ? 1 : getModelVertices().length / 2 - 1;
	}

	/**
	 * Returns the direction vector along the side in model coordinates.
	 *
	 * @param index Index of segment along side to get direction for.
	 *
	 * @return Direction of side.
	 */
	public @NotNull Vector2D getModelSegmentDirection( final int index )
	{
		final Vector2D result;
		final Segment3D segment = getModelSegment();
		if ( segment instanceof CloseSegment3D || segment instanceof LineSegment3D )
		{
			result = segment.getChordDirection();
		}
		else
		{
			Vector2D[] modelVertexDirections = _modelVertexDirections;
			if ( modelVertexDirections == null )
			{
				// The direction cache is sized from the segment count, so the index must be in the
				// range 0 to count - 1.
				modelVertexDirections = new Vector2D[ getModelSegmentCount() ];
				_modelVertexDirections = modelVertexDirections;
			}

			Vector2D direction = modelVertexDirections[index];
			if ( direction == null )
			{
				final double[] vertices = getModelVertices();
				final int i = index * 2;
				// The direction of segment k runs from vertex k to vertex k+1. Its coordinates sit
				// at array positions 2k to 2k+3.
				direction = Vector2D.direction( vertices[i], vertices[i + 1], vertices[i + 2], vertices[i + 3] );
				modelVertexDirections[index] = direction;
			}

			result = direction;
		}

		return result;
	}

	/**
	 * Returns the adjustment along X axis for affected core edges due to the side shape.
	 *
	 * @return Adjustment along X axis for affected core edges due to the side shape.
	 */
	public double getCoreAdjustment()
	{
		return _coreAdjustment;
	}

	/**
	 * Set the adjustment along X axis for affected core edges due to the side shape.
	 *
	 * @param coreAdjustment Adjustment along X axis for affected core edges due to the side shape.
	 */
	public void setCoreAdjustment( final double coreAdjustment )
	{
		_coreAdjustment = coreAdjustment;
	}

	/**
	 * Returns the {@link #getProfileShape()} or {@link #getFlatProfileShape() flat profile shape} along the side.
	 *
	 * @param flatSides Flag indicating that the flat profile shape should be returned instead of the profile shape.
	 *
	 * @return {@link #getProfileShape()} or {@link #getFlatProfileShape() flat profile shape} along the side.
	 */
	@NotNull
	public List<Vector3D> getProfileShape( final boolean flatSides )
	{
		return flatSides ? getFlatProfileShape() : getProfileShape();
	}

	/**
	 * Returns the profile shape along the side.
	 *
	 * @return Profile shape along the side.
	 */
	public @NotNull List<Vector3D> getProfileShape()
	{
		return _profileShape;
	}

	/**
	 * Set the profile shape along the side.
	 *
	 * @param profileShape Profile shape along the side.
	 */
	public void setProfileShape( final @NotNull List<Vector3D> profileShape )
	{
		_profileShape = profileShape;
		_flatProfileShape = null;
	}

	/**
	 * Returns the flat profile shape along the side, i.e. the profile shape
	 * without the flat inward parts at its start and end.
	 *
	 * @return Flat profile shape along the side.
	 */
	public List<Vector3D> getFlatProfileShape()
	{
		List<Vector3D> result = _flatProfileShape;

		if ( result == null )
		{
			final List<Vector3D> profileShape = getProfileShape();

			final int size = profileShape.size();
			if ( size > 2 )
			{
				final int last = size - 1;

				Vector3D p;
				int start;

				p = profileShape.get( 0 );
				double x = p.getX();
				double y = p.getY();
				// This skips leading points that keep the first point's Y while their X does not
				// grow. These points are a flat inward step at the start of the profile.
				for ( start = 0; start < last; ++start )
				{
					p = profileShape.get( start + 1 );
					if ( p.y != y || p.x > x ) break;
					x = p.x;
				}

				int end;

				p = profileShape.get( last );
				x = p.getX();
				y = p.getY();
				// The same scan runs backwards from the last point, and stops before it passes the
				// start already found.
				for ( end = size; end > start + 1; --end )
				{
					p = profileShape.get( end - 2 );
					if ( p.y != y || p.x > x ) break;
					x = p.x;
				}

				// A sublist is used only when something was trimmed and at least one point is
				// left. Otherwise the full profile is used. The sublist is a view of the current
				// profile list.
				if ( start < end && ( start > 0 || end < size ) )
				{
					result = profileShape.subList( start, end );
				}
				else
				{
					result = profileShape;
				}
			}
			else
			{
				result = profileShape;
			}

			_flatProfileShape = result;
		}

		return result;
	}

	/**
	 * Returns the profile adjustment at the given Z-coordinate.
	 *
	 * @param core Flag indicating that the resulting adjustment is for a core part.
	 * @param z    Z-coordinate along the side.
	 *
	 * @return Profile adjustment at the given Z-coordinate (X-coordinates of the profile are negated).
	 */
	double getProfileAdjustment( final boolean core, final double z )
	{
		double result = 0;

		final List<Vector3D> profileShape = getProfileShape();
		Vector2D v = profileShape.get( 0 );
		double x1 = v.x;
		double z1 = v.y;

		for ( int i = 1; i < profileShape.size(); ++i )
		{
			v = profileShape.get( i );
			final double x2 = v.x;
			final double z2 = v.y;

			// The profile must be ordered by rising Z, because points above the requested Z end
			// the scan. A Z outside the profile range gives 0.
			if ( z1 > z ) break;

			if ( z <= z2 )
			{
				if ( z == z1 )
				{
					if ( z == z2 )
					{
						// On a horizontal step at exactly this Z, the core takes the larger X and
						// other parts take the smaller X, before the sign is flipped.
						result = core ? Math.max( x1, x2 ) : Math.min( x1, x2 );
					}
					else
					{
						result = x1;
					}
				}
				else if ( z == z2 )
				{
					result = x2;
				}
				else
				{
					// Linear interpolation is used between the points. For example, X going from 0
					// to 4 while Z goes from 0 to 8 gives X = 2 at Z = 4, which is returned as -2.
					final double gradient = ( x2 - x1 ) / ( z2 - z1 );
					result = x1 + ( z - z1 ) * gradient;
				}
				result = -result;
			}

			x1 = x2;
			z1 = z2;
		}

		// For the core, the result is capped at the core adjustment, so the more negative of the
		// two wins.
		return core ? Math.min( getCoreAdjustment(), result ) : result;
	}
}
