package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;

import java.awt.Shape;
import java.awt.geom.Area;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cross-section of a 3D panel model.
 */
class CrossSection
	implements Comparable<CrossSection>
	{
	private final Panel3DModel _panel3DModel;

	final double z;

	@Nullable
	private Path3D _modelOutline = null;
	@Nullable
	private Shape _sectionModelShape = null;
	@Nullable
	private Area _sectionModelArea = null;
	@Nullable
	private Path3D _sectionCoreOutline = null;
	@Nullable
	private Shape _sectionCoreShape = null;
	@Nullable
	private Area _sectionCoreArea = null;

	CrossSection( final Panel3DModel panel3DModel, final double z )
		{
		_panel3DModel = panel3DModel;
		this.z = z;
		}

	/**
	 * Returns a hash code for this cross section.
	 *
	 * @return hash code for this cross section.
	 */
	@Override
	public int hashCode()
		{
		// This is the same folding that Double.hashCode uses. It is consistent with equals except
		// for 0.0 versus -0.0, which compare == but have different bits.
		final long zBits = Double.doubleToLongBits( z );
		return ( int )( zBits ^ ( zBits >>> 32 ) );
		}

	/**
	 * Checks if this CrossSection is equal to another object.
	 *
	 * @param obj Object to compare with.
	 *
	 * @return {@code true} if the specified object is a {@link CrossSection} with the same Z value as this {@link CrossSection}.
	 */
	@Override
	public boolean equals( final Object obj )
		{
		// Uses ==, so a NaN z is never equal to itself, and 0.0 equals -0.0. compareTo uses
		// Double.compare, which orders these differently from equals.
		return ( obj instanceof CrossSection ) && ( this.z == ( ( CrossSection )obj ).z );
		}

	@Override
	public int compareTo( @NotNull final CrossSection other )
		{
		return Double.compare( this.z, other.z );
		}

	/**
	 * Returns the {@link Matrix3D} that transforms points from the plane of this cross-section to the plane of the panel model.
	 *
	 * @return Plane-to-Panel matrix.
	 */
	@NotNull
	public Matrix3D getPlaneToPanel()
		{
		return Matrix3D.getTranslation( 0.0, 0.0, z );
		}

	/**
	 * Returns an outline of this cross-section.  The outline of a {@link Panel3DModel} is the profile of the panel, surrounded by its core.
	 *
	 * @return The outline of the {@link Panel3DModel}, in the plane of this cross-section.
	 */
	@NotNull
	public Path3D getModelOutline()
		{
		Path3D result = _modelOutline;
		if ( result == null )
			{
			result = getOutline( false );
			_modelOutline = result;
			}
		return result;
		}

	/**
	 * Returns the shape of this cross-section.
	 *
	 * @return The {@link Shape} of the area enclosed by the outline of this {@link Panel3DModel}. May be a continuous {@link Area}.
	 */
	@NotNull
	public Shape getModelShape()
		{
		Shape result = _sectionModelShape;
		if ( result == null )
			{
			final Path3D modelOutline = getModelOutline();
			// When the outline is the model's own instance, the model's cached shape is reused
			// instead of converting the outline again.
			if ( modelOutline == _panel3DModel.modelOutline )
				{
				result = _panel3DModel.getModelShape();
				}
			else
				{
				result = Path3DTools.convertToShape( modelOutline );
				}
			_sectionModelShape = result;
			}
		return result;
		}

	/**
	 * Returns the area of this cross-section.
	 *
	 * @return The {@link Area} of the area enclosed by the outline of this {@link Panel3DModel}.  May be an empty {@link Area}.
	 */
	@NotNull
	public Area getModelArea()
		{
		Area result = _sectionModelArea;
		if ( result == null )
			{
			final Shape modelShape = getModelShape();
			// The identity check relies on getModelShape returning that same shared instance, so
			// the model's cached Area is reused.
			if ( modelShape == _panel3DModel.getModelShape() )
				{
				result = _panel3DModel.getModelArea();
				}
			else
				{
				result = new Area( modelShape );
				}
			_sectionModelArea = result;
			}
		return result;
		}

	/**
	 * Returns the outline of the core of the panel.  The core is the center of the {@link Panel3DModel}. The core may be cut out for
	 * various reasons.
	 *
	 * @return The outline of the panel core area with all the cutouts.
	 */
	@NotNull
	public Path3D getCoreOutline()
		{
		Path3D result = _sectionCoreOutline;
		if ( result == null )
			{
			result = getOutline( true );
			_sectionCoreOutline = result;
			}
		return result;
		}

	/**
	 * Returns the shape of the core of the panel.
	 *
	 * @return The {@link Shape} of the panel core area.  May be a continuous {@link Area}; may be an empty shape.
	 */
	@NotNull
	public Shape getCoreShape()
		{
		Shape result = _sectionCoreShape;
		if ( result == null )
			{
			final Path3D coreOutline = getCoreOutline();
			if ( coreOutline == _panel3DModel.getCoreOutline() )
				{
				result = _panel3DModel.getCoreShape();
				}
			else
				{
				result = Path3DTools.convertToShape( coreOutline );
				}
			_sectionCoreShape = result;
			}
		return result;
		}

	/**
	 * Returns area of the core of the panel in this cross-section.  The core is the center of the {@link Panel3DModel}. The core may be cut
	 * out for various reasons.
	 *
	 * @return The {@link Area} of the panel core.  May be an empty {@link Area}.
	 */
	@NotNull
	public Area getCoreArea()
		{
		Area result = _sectionCoreArea;
		if ( result == null )
			{
			final Shape coreShape = getCoreShape();
			if ( coreShape == _panel3DModel.getCoreShape() )
				{
				result = _panel3DModel.getCoreArea();
				}
			else
				{
				result = new Area( coreShape );
				}
			_sectionCoreArea = result;
			}
		return result;
		}

	/**
	 * Returns an outline of this cross-section.  The outline of a {@link Panel3DModel} is the profile of the panel, surrounded by its core.
	 *
	 * @param core  When {@code true} ,only return the outline of the core, surrounding all the cutouts of the core.
	 *
	 * @return The outline of the {@link Panel3DModel}, in the plane of this cross-section.
	 */
	@NotNull
	private Path3D getOutline( final boolean core )
		{
		List<Double> adjustments = null;
		boolean profile = false;
		for( final Side side : _panel3DModel.sides )
			{
			// A side counts as profiled at this z when its adjustment differs from its base value:
			// the core adjustment for the core outline, 0.0 for the model outline.
			final double adjustment = side.getProfileAdjustment( core, z );
			profile = profile || ( adjustment != ( core ? side.getCoreAdjustment() : 0.0 ) );
			// The adjustment is collected for every side, even when no side differs, so the list
			// stays aligned with the sides.
			adjustments = _panel3DModel.addAdjustment( adjustments, side, adjustment );
			}
		final Path3D result;
		if ( profile && ( adjustments != null ) )
			{
			result = Path3DTools.adjustPath( _panel3DModel.modelOutline, adjustments );
			}
		else
			{
			// When no side is profiled at this z, the model's shared outline is returned. That
			// shared identity is what lets the shape and area getters reuse the model's cached
			// results.
			result = core ? _panel3DModel.getCoreOutline() : _panel3DModel.modelOutline;
			}
		return result;
		}
	}
