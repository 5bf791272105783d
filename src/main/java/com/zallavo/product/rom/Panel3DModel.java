package com.zallavo.product.rom;

import ab.j3d.Color4;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.appearance.TextureMap;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.geom.PlanarUVMap;
import ab.j3d.geom.UVMap;

import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Grain;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.xml.geometry.Geometry;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates 3D appearance of a panel (properties for 3D rendering).
 */
public class Panel3DModel
{
	/**
	 * Shortcut for {@code Double(0)}.
	 */
	private static final Double ZERO = Double.valueOf( 0 );

	/**
	 * Default (white) appearance.
	 */
	@NotNull
	private static final Appearance DEFAULT_APPEARANCE = BasicAppearance.createForColor( Color4.WHITE );

	/**
	 * Bad material appearance.
	 */
	@NotNull
	public static final Appearance BAD_APPEARANCE = BasicAppearance.createForColor( Color4.RED );

	/**
	 * Transform used to flip the UV map (for horizontal grain).
	 */
	private static final Matrix3D FLIP_TRANSFORM = new Matrix3D( 0., -1., 0., 0.,  +1., 0., 0., 0.,  0., 0., 1., 0. );

	/**
	 * Thickness of the panel.
	 *
	 * @see Panel#getDz()
	 */
	public final double totalThickness;

	/**
	 * Minimum Z of the panel material.
	 *
	 * @see Panel#getMaterialMinZ()
	 */
	public final double materialMinZ;

	/**
	 * Maximum Z of the panel material.
	 *
	 * @see Panel#getMaterialMaxZ()
	 */
	public final double materialMaxZ;

	/**
	 * Appearance of the top side.
	 */
	@NotNull
	public Appearance topAppearance;

	/**
	 * UV map to use for the top side.
	 */
	@Nullable
	public final UVMap topMap;

	/**
	 * Appearance of the bottom side.
	 */
	@NotNull
	public Appearance bottomAppearance;

	/**
	 * UV map to use for the bottom side.
	 */
	@Nullable
	public final UVMap bottomMap;

	/**
	 * Outline of panel as per {@link Panel#getOutline()}.
	 */
	@NotNull
	public final Path3D modelOutline;

	/**
	 * Shape of panel as per {@link Panel#getOutline()}.
	 */
	private Shape _modelShape = null;

	/**
	 * Area of panel as per {@link Panel#getOutline()}.
	 */
	private Area _modelArea = null;

	/**
	 * Top outline of model.
	 */
	private Path3D _modelTopOutline = null;

	/**
	 * Shape outline of top model.
	 */
	private Shape _modelTopShape = null;

	/**
	 * Area of top model.
	 */
	private Area _modelTopArea = null;

	/**
	 * Bottom outline of model.
	 */
	private Path3D _modelBottomOutline = null;

	/**
	 * Shape outline of bottom model.
	 */
	private Shape _modelBottomShape = null;

	/**
	 * Area of bottom model.
	 */
	private Area _modelBottomArea = null;

	/**
	 * Outline of material contour (same outline on all levels).
	 */
	private Path3D _coreOutline = null;

	/**
	 * Shape of material contour (same shape on all levels).
	 */
	private Shape _coreShape = null;

	/**
	 * Area of core (same area on all levels).
	 */
	private Area _coreArea = null;

	/**
	 * Top outline of core.
	 */
	private Path3D _coreTopOutline = null;

	/**
	 * Shape outline of top core.
	 */
	private Shape _coreTopShape = null;

	/**
	 * Area of top core.
	 */
	private Area _coreTopArea = null;

	/**
	 * Bottom outline of core.
	 */
	private Path3D _coreBottomOutline = null;

	/**
	 * Shape outline of bottom core.
	 */
	private Shape _coreBottomShape = null;

	/**
	 * Area of bottom core.
	 */
	private Area _coreBottomArea = null;

	/**
	 * Panel layers, with core appearance in between.
	 */
	@NotNull
	private final List< AppearanceLayer > _coreLayers;

	/**
	 * Core appearance.
	 */
	@NotNull
	public Appearance coreAppearance;

	/**
	 * Core UV map.
	 */
	public final UVMap coreMap;

	/**
	 * Appearance of the sides.
	 */
	@NotNull
	public Appearance sideAppearance;

	/**
	 * Appearance of the inside (visible sides of holes).
	 */
	@NotNull
	public Appearance insideAppearance;

	/**
	 * Sides of panel.
	 */
	@NotNull
	public final List< Side > sides;

	/**
	 * List of operations to do on the panel.
	 */
	@NotNull
	public final List< Operation3DModel > operations;

	/**
	 * Discrete cross-sections through panel (for outline adjustment).
	 */
	@NotNull
	private final Map< Double, CrossSection > _crossSections;

	/**
	 * UV map used for core material.
	 */
	public static final BoxUVMap CORE_UV_MAP = new BoxUVMap( 0.001, Matrix3D.IDENTITY, true, true, true, true, false, false );

	/**
	 * Mold, or {@code null} for panel without mold. When a mold was found, {@link #_moldParameter} may be non-zero.
	 */
	@Nullable
	private final PanelMold _mold;

	/**
	 * Sizes to use when modeling the mold.
	 */
	@NotNull
	private final Vector3D _moldParameter;

	/**
	 * Path for path/extrude type mold.
	 */
	@NotNull
	private final Vector3D _moldPathParameter;

	/**
	 * Decor library (required when loading mold).
	 */
	@Nullable
	private final DecorLibrary _decorLibrary;

	/**
	 * Quality setting for curve flattening.
	 */
	private double _flatness;

	/**
	 * Buffer for {@link #getVertices(Shape)} method, used internally to avoid heap fragmentation.
	 */
	private double[] _vertexBuffer = new double[ 32 ];

	/**
	 * Construct 3D model for given panel.
	 *
	 * @param   decorLibrary  Decor library containing textures/materials.
	 * @param   panel         Panel to create model for.
	 * @param   operations    Operations on panel.
	 * @param   flatness      Quality setting for curve flattening.
	 */
	public Panel3DModel( @Nullable final DecorLibrary decorLibrary, @NotNull final Panel panel, @NotNull final Collection< Operation3DModel > operations, final double flatness )
	{
		_flatness = flatness;

		final Path3D panelOutline = panel.getOutline();
		final AugmentedList< Segment3D > panelOutlineSegments = panelOutline.getSegments();

		final Material panelMaterial = panel.getMaterial();

		double tmpTopCoreTH = 0;
		double tmpBottomCoreTH = 0;

		Appearance tmpInsideMaterial = DEFAULT_APPEARANCE;
		Appearance tmpSideMaterial = DEFAULT_APPEARANCE;
		Appearance tmpCoreMaterial = DEFAULT_APPEARANCE;
		Appearance tmpTopMaterial = DEFAULT_APPEARANCE;
		Appearance tmpTopCoreMaterial = null;
		Appearance tmpBottomMaterial = DEFAULT_APPEARANCE;
		Appearance tmpBottomCoreMaterial = null;

		UVMap tmpTopMap = null;
		UVMap tmpBottomMap = null;

		if ( decorLibrary != null )
		{
			if ( panelMaterial instanceof final BoardAndEdgebandMaterial boardAndEdgebandMaterial )
			{
				final BoardMaterialType boardMaterialType = boardAndEdgebandMaterial.getBoardMaterialType();

				final Decor topDecor = boardAndEdgebandMaterial.getBoardMaterialTopDecor();
				if ( topDecor != null && TextTools.isNonEmpty( topDecor.getMaterialCode() ) )
					tmpTopMaterial = decorLibrary.getAppearanceByCode( topDecor.getMaterialCode() );

				final Decor bottomDecor = boardAndEdgebandMaterial.getBoardMaterialBottomDecor();
				if ( bottomDecor != null && TextTools.isNonEmpty( bottomDecor.getMaterialCode() ) )
					tmpBottomMaterial = decorLibrary.getAppearanceByCode( bottomDecor.getMaterialCode() );

				if ( boardMaterialType != null && TextTools.isNonEmpty( boardMaterialType.coreMaterialCode ) )
					tmpCoreMaterial = decorLibrary.getAppearanceByCode( boardMaterialType.coreMaterialCode );
				else
					tmpCoreMaterial = ( tmpBottomMaterial != null ) ? tmpBottomMaterial : tmpTopMaterial;

				// A missing decor (not merely an unknown code) makes that face show the core
				// material.
				if ( ( topDecor == null ) && ( tmpCoreMaterial != null ) )
					tmpTopMaterial = tmpCoreMaterial;

				if ( ( bottomDecor == null ) && ( tmpCoreMaterial != null ) )
					tmpBottomMaterial = tmpCoreMaterial;

				if ( boardMaterialType != null && TextTools.isNonEmpty( boardMaterialType.insideMaterialCode ) )
				{
					tmpInsideMaterial = decorLibrary.getAppearanceByCode( boardMaterialType.insideMaterialCode );
					if ( tmpInsideMaterial == null )
						tmpInsideMaterial = Panel3DModel.BAD_APPEARANCE;
				}
				else
				{
					tmpInsideMaterial = tmpCoreMaterial;
				}

				if ( boardMaterialType != null && TextTools.isNonEmpty( boardMaterialType.sideMaterialCode ) )
				{
					tmpSideMaterial = decorLibrary.getAppearanceByCode( boardMaterialType.sideMaterialCode );
					if ( tmpSideMaterial == null )
						tmpSideMaterial = Panel3DModel.BAD_APPEARANCE;
				}
				else if ( ( boardMaterialType == null ) || boardMaterialType.supportsEdgeband )
				{
					tmpSideMaterial = tmpInsideMaterial;
				}
				else
				{
					tmpSideMaterial = tmpTopMaterial;
				}

				final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
				final double bottomThickness = boardMaterial.getBottomThickness();
				// Bottom and top core layers are modelled only when thicker than 1.0; thinner
				// layers stay part of the main core.
				if ( bottomThickness > 1.0 )
				{
					final BoardMaterialType bottomCoreBoardMaterialType = boardAndEdgebandMaterial.getROM().getExternalObject( BoardMaterialType.class, boardMaterial.getBottomMaterial() );
					if ( ( bottomCoreBoardMaterialType != null ) && TextTools.isNonEmpty( bottomCoreBoardMaterialType.coreMaterialCode ) )
						tmpBottomCoreMaterial = decorLibrary.getAppearanceByCode( bottomCoreBoardMaterialType.coreMaterialCode );

					if ( tmpBottomCoreMaterial == null )
						tmpBottomCoreMaterial = ( tmpBottomMaterial != null ) ? tmpBottomMaterial : tmpTopMaterial;

					if ( tmpBottomCoreMaterial != null )
						tmpBottomCoreTH = bottomThickness;
				}

				final double topThickness = boardMaterial.getTopThickness();
				if ( topThickness > 1.0 )
				{
					final BoardMaterialType topCoreBoardMaterialType = boardAndEdgebandMaterial.getROM().getExternalObject( BoardMaterialType.class, boardMaterial.getTopMaterial() );
					if ( ( topCoreBoardMaterialType != null ) && TextTools.isNonEmpty( topCoreBoardMaterialType.coreMaterialCode ) )
						tmpTopCoreMaterial = decorLibrary.getAppearanceByCode( topCoreBoardMaterialType.coreMaterialCode );

					if ( tmpTopCoreMaterial == null )
						tmpTopCoreMaterial = tmpTopMaterial;

					if ( tmpTopCoreMaterial != null )
						tmpTopCoreTH = topThickness;
				}
			}
			else if ( panelMaterial instanceof CompositeMaterial )
			{
				// Composite materials cannot be shown, so every face is marked with the bad
				// appearance.
				tmpTopMaterial = tmpBottomMaterial = tmpSideMaterial = tmpCoreMaterial = tmpInsideMaterial = Panel3DModel.BAD_APPEARANCE;
			}

			// These fallbacks run after all lookups so every appearance field ends up non-null
			// when a library is given.
			if ( tmpTopMaterial == null )
				tmpTopMaterial = Panel3DModel.BAD_APPEARANCE;

			if ( tmpBottomMaterial == null )
				tmpBottomMaterial = Panel3DModel.BAD_APPEARANCE;

			if ( ( tmpCoreMaterial == null ) )
				tmpCoreMaterial = ( tmpInsideMaterial != null ) ? tmpInsideMaterial : tmpTopMaterial;

			if ( tmpInsideMaterial == null )
				tmpInsideMaterial = tmpCoreMaterial;

			if ( tmpSideMaterial == null )
				tmpSideMaterial = tmpTopMaterial;

			/*
			 * Creating UVMaps for top and bottom material.
			 */
			final TextureMap topColorMap = tmpTopMaterial.getColorMap();
			if ( topColorMap != null )
			{
				final float topTextureWidth = topColorMap.getPhysicalWidth();
				final float topTextureHeight = topColorMap.getPhysicalHeight();

				final Grain topGrain = panel.getTopGrain();

				// When the texture has no physical size it is stretched once over the panel, e.g.
				// a 600 mm wide panel gives 1/600 per mm; otherwise 0.001 maps 1 mm to 1/1000 of a
				// texture unit.
				final float topScaleU = ( topTextureWidth == 0.0f ) ? 1.0f / (float)panel.getDx() : 0.001f;
				final float topScaleV = ( topTextureHeight == 0.0f ) ? 1.0f / (float)panel.getDy() : 0.001f;

				// Horizontal grain rotates the UV map a quarter turn so the texture runs along X.
				final boolean flipUV = ( topGrain == Grain.HORIZONTAL );
				tmpTopMap = new PlanarUVMap( topScaleU, topScaleV , flipUV ? FLIP_TRANSFORM : Matrix3D.IDENTITY );
			}

			final TextureMap bottomColorMap = tmpBottomMaterial.getColorMap();
			if ( bottomColorMap != null )
			{
				final float bottomTextureWidth = bottomColorMap.getPhysicalWidth();
				final float bottomTextureHeight = bottomColorMap.getPhysicalHeight();

				final Grain bottomGrain = panel.getBottomGrain();

				final float bottomScaleU = ( bottomTextureWidth == 0.0f ) ? 1.0f / (float)panel.getDx() : 0.001f;
				final float bottomScaleV = ( bottomTextureHeight == 0.0f ) ? 1.0f / (float)panel.getDy() : 0.001f;

				final boolean flipUV = ( bottomGrain == Grain.HORIZONTAL );
				tmpBottomMap = new PlanarUVMap( bottomScaleU, bottomScaleV , flipUV ? FLIP_TRANSFORM : Matrix3D.IDENTITY );
			}
		}

		/*
		 * UVMap to use for core. When top or bottom core is different from core, it should also HAVE the UVMap.
		 */
		UVMap tmpCoreMapUvMap = null;
		// A core UV map is needed when any core layer has a texture, even if the main core has
		// none.
		if ( tmpCoreMaterial.getColorMap() != null || ( tmpBottomCoreMaterial != null && tmpBottomCoreMaterial.getColorMap() != null ) || ( tmpTopCoreMaterial != null && tmpTopCoreMaterial.getColorMap() != null ) )
			tmpCoreMapUvMap = new BoxUVMap( 0.001, Matrix3D.IDENTITY, true, true, true, true, false, false );

		/*
		 * Create appearance layers for inner core material.
		 */
		final List< AppearanceLayer > coreLayers = new ArrayList<>();

		// When core equals top, a single layer is used and separate top and bottom core layers are
		// ignored.
		if ( tmpCoreMaterial == tmpTopMaterial )
		{
			coreLayers.add( new AppearanceLayer( 0, tmpCoreMaterial, tmpInsideMaterial, tmpCoreMapUvMap ) );
		}
		else
		{
			if ( ( tmpBottomCoreMaterial != null ) && ( tmpBottomCoreTH > 0 ) )
				coreLayers.add( new AppearanceLayer( 0, tmpBottomCoreMaterial, tmpBottomCoreMaterial, tmpCoreMapUvMap ) );

			// The main core layer starts above the bottom core layer, or at 0 when there is none.
			coreLayers.add( new AppearanceLayer( tmpBottomCoreTH, tmpCoreMaterial, tmpInsideMaterial, tmpCoreMapUvMap ) );

			if ( ( tmpTopCoreMaterial != null ) && ( tmpTopCoreTH > 0 ) )
				coreLayers.add( new AppearanceLayer( panel.getMaterialMaxZ() - tmpTopCoreTH, tmpTopCoreMaterial, tmpTopCoreMaterial, tmpCoreMapUvMap ) );
		}

		// Assign created working variables to instance variables.

		topAppearance = tmpTopMaterial;
		topMap = tmpTopMap;

		bottomAppearance = tmpBottomMaterial;
		bottomMap = tmpBottomMap;

		coreAppearance = tmpCoreMaterial;
		coreMap = tmpCoreMapUvMap;

		_coreLayers = coreLayers;

		insideAppearance = tmpInsideMaterial;
		sideAppearance = tmpSideMaterial;

		totalThickness = panel.getDz();
		materialMinZ = panel.getMaterialMinZ();
		materialMaxZ = panel.getMaterialMaxZ();

		modelOutline = new Path3D( null, null, panelOutline );

		// Create sides
		final List< Side > sides = new ArrayList<>( panelOutlineSegments.size() - 1 );
		// The unmodifiable view is published before filling; adds go through the local list,
		// including splits made by getOrSplitSides.
		this.sides = Collections.unmodifiableList( sides );
		// Starts at 1 because segment 0 is the start point of the outline; side indices match
		// outline segment indices.
		for ( int segmentIndex = 1; segmentIndex < panelOutlineSegments.size(); segmentIndex++ )
		{
			final double chordLength = panelOutlineSegments.get( segmentIndex ).getChordLength();

			/* Skip side segments without an outline. */
			if ( chordLength > 0 )
			{
				final Side side = new Side( this, decorLibrary, panel, segmentIndex );
				sides.add( side );

				final SideFinish sideFinish = panel.getSideFinish( segmentIndex );
				if ( sideFinish != null )
				{
					for ( final SideFinishSegment finishSegment : sideFinish.getFinishSegments() )
					{
						final double start = finishSegment.getStart();
						final double end = finishSegment.getEnd();

						for ( final Side currentSide : getOrSplitSides( sides, segmentIndex, start, end ) )
						{
							currentSide.applyProfile( finishSegment.getProfileShape() );
						}
					}
				}
			}
		}

		_crossSections = new HashMap<>();

		// Operations on panel
		this.operations = new ArrayList<>( operations );

		PanelMold tmpMold = null;
		Vector3D tmpMoldParameter = Vector3D.ZERO;
		Vector3D tmpMoldPathParameter = Vector3D.ZERO;

		if ( panel instanceof DesignPanel )
		{
			final DesignPanel designPanel = (DesignPanel)panel;

			tmpMold = designPanel.getMold();
			if ( tmpMold != null )
			{
				final String moldComponent = tmpMold.getGeometry();
				// A mold without geometry name is treated as no mold, and its parameters stay
				// zero.
				if ( TextTools.isEmpty( moldComponent ) )
				{
					tmpMold = null;
				}
				else
				{
					tmpMoldParameter = designPanel.getMoldParameter();
					tmpMoldPathParameter = designPanel.getMoldPathParameter();
				}
			}
		}

		_mold = tmpMold;
		_moldParameter = tmpMoldParameter;
		_moldPathParameter = tmpMoldPathParameter;
		_decorLibrary = decorLibrary;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals( final Object obj )
	{
		final boolean equal;

		if ( obj == this )
		{
			equal = true;
		}
		else if ( obj instanceof Panel3DModel )
		{
			final Panel3DModel other = (Panel3DModel)obj;

			// Appearances compare by identity, as they come from the same decor library; thickness
			// and Z values use a tolerance.
			equal = ( this.topAppearance == other.topAppearance ) &&
				Objects.equals( this.topMap, other.topMap ) &&
				( this.bottomAppearance == other.bottomAppearance ) &&
				Objects.equals( this.bottomMap, other.bottomMap ) &&
				( this.coreAppearance == other.coreAppearance ) &&
				Objects.equals( this.coreMap, other.coreMap ) &&
				( this.insideAppearance == other.insideAppearance ) &&
				( this.sideAppearance == other.sideAppearance ) &&
				MathTools.almostEqual( this.totalThickness, other.totalThickness ) &&
				MathTools.almostEqual( this.materialMinZ, other.materialMinZ ) &&
				MathTools.almostEqual( this.materialMaxZ, other.materialMaxZ ) &&
				this.modelOutline.sameGeometryAs( other.modelOutline ) &&
				this.sides.equals( other.sides ) &&
				this.operations.equals( other.operations ) &&
				(
					( this._mold == null ) ? ( other._mold == null )
						: ( other._mold != null ) && TextTools.equals( this._mold.getName(), other._mold.getName() )
				);
		}
		else
		{
			equal = false;
		}

		return equal;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// Only fields that are equal under equals are hashed; the thickness is left out, because
		// equals compares it with a tolerance.
		return
			topAppearance.hashCode() ^
			sideAppearance.hashCode() ^
			sides.size() ^
			operations.size() ^
			( _mold == null ? 0 : _mold.getName().hashCode() );
	}

	public double getFlatness()
	{
		return _flatness;
	}

	public void setFlatness( final double flatness )
	{
		_flatness = flatness;
	}

	/**
	 * Returns the inside material for the given panel material. If no correct material could be found
	 * {@link #BAD_APPEARANCE} will be returned instead.
	 *
	 * @param   decorLibrary  The {@link DecorLibrary} to use.
	 * @param   panelMaterial The panel's material.
	 *
	 * @return The correct inside material.
	 */
	@NotNull
	public static Appearance getInsideMaterial( @NotNull final DecorLibrary decorLibrary, @Nullable final Material panelMaterial )
	{
		Appearance result;

		if ( !( panelMaterial instanceof final BoardAndEdgebandMaterial boardAndEdgebandMaterial ) )
		{
			result = DEFAULT_APPEARANCE;
		}
		else
		{
			final BoardMaterialType boardMaterialType = boardAndEdgebandMaterial.getBoardMaterialType();
			// Unlike the constructor, this assumes the board material type is not null.
			if ( TextTools.isNonEmpty( boardMaterialType.insideMaterialCode ) )
			{
				result = decorLibrary.getAppearanceByCode( boardMaterialType.insideMaterialCode );
				if ( result == null )
					return BAD_APPEARANCE;
			}
			else
			{
				if ( TextTools.isNonEmpty( boardMaterialType.coreMaterialCode ) )
				{
					result = decorLibrary.getAppearanceByCode( boardMaterialType.coreMaterialCode );
					if ( result == null )
						return BAD_APPEARANCE;
				}
				else
				{
					final Decor baseDecor = boardAndEdgebandMaterial.getBoardMaterialBottomDecor();
					// An empty bottom code gives the default appearance directly; only a failed
					// lookup falls through to the top decor.
					result = ( baseDecor != null && TextTools.isNonEmpty( baseDecor.getMaterialCode() ) ) ? decorLibrary.getAppearanceByCode( baseDecor.getMaterialCode() ) : DEFAULT_APPEARANCE;
					if ( result == null )
					{
						final Decor topDecor = boardAndEdgebandMaterial.getBoardMaterialTopDecor();
						result = ( topDecor != null && TextTools.isNonEmpty( topDecor.getMaterialCode() ) ) ? decorLibrary.getAppearanceByCode( topDecor.getMaterialCode() ) : DEFAULT_APPEARANCE;
						if ( result == null )
							return BAD_APPEARANCE;
					}
				}
			}
		}

		return result;
	}

	@NotNull
	public Path3D getModelOutline()
	{
		return modelOutline;
	}

	@NotNull
	public Shape getModelShape()
	{
		Shape result = _modelShape;

		if ( result == null )
		{
			result = Path3DTools.convertToShape( modelOutline );
			_modelShape = result;
		}

		return result;
	}

	@NotNull
	public Area getModelArea()
	{
		Area result = _modelArea;

		if ( result == null )
		{
			result = new Area( getModelShape() );
			_modelArea = result;
		}

		return result;
	}

	/**
	 * Get top outline of model, with cutouts adjusted where they
	 * are significantly thinner than the material.
	 *
	 * @return Top outline of model.
	 */
	@NotNull
	public Path3D getModelTopOutline()
	{
		Path3D result = _modelTopOutline;

		if ( result == null )
		{
			final CrossSection crossSection = getCrossSection( materialMaxZ );
			result = crossSection.getModelOutline();
			_modelTopOutline = result;
		}

		return result;
	}

	/**
	 * Get shape outline of top model.
	 *
	 * @return Top shape of model.
	 */
	@NotNull
	public Shape getModelTopShape()
	{
		Shape result = _modelTopShape;

		if ( result == null )
		{
			final Path3D outline = getModelTopOutline();
			// Identity comparison: when the cross-section did not change the outline, the already
			// built model shape is shared instead of converted again.
			result = ( outline == modelOutline ) ? getModelShape() : Path3DTools.convertToShape( outline );
			_modelTopShape = result;
		}

		return result;
	}

	/**
	 * Get area of top model.
	 *
	 * @return Top area of model.
	 */
	@NotNull
	public Area getModelTopArea()
	{
		Area result = _modelTopArea;

		if ( result == null )
		{
			final Shape shape = getModelTopShape();
			// Compares with the cached model shape field, which getModelTopShape has filled
			// whenever it returned the shared shape.
			result = ( shape == _modelShape ) ? getModelArea() : new Area( shape );
			_modelTopArea = result;
		}

		return result;
	}

	/**
	 * Get bottom outline of model, with cutouts adjusted where they
	 * are significantly thinner than the material.
	 *
	 * @return Bottom outline of model.
	 */
	@NotNull
	public Path3D getModelBottomOutline()
	{
		Path3D result = _modelBottomOutline;

		if ( result == null )
		{
			final CrossSection crossSection = getCrossSection( materialMinZ );
			result = crossSection.getModelOutline();
			_modelBottomOutline = result;
		}

		return result;
	}

	/**
	 * Get bottom shape outline of model.
	 *
	 * @return Bottom shape of model.
	 */
	@NotNull
	public Shape getModelBottomShape()
	{
		Shape result = _modelBottomShape;

		if ( result == null )
		{
			final Path3D outline = getModelBottomOutline();
			result = ( outline == modelOutline ) ? getModelShape() : Path3DTools.convertToShape( outline );
			_modelBottomShape = result;
		}

		return result;
	}

	/**
	 * Get bottom area of model.
	 *
	 * @return Bottom area of model.
	 */
	@NotNull
	public Area getModelBottomArea()
	{
		Area result = _modelBottomArea;

		if ( result == null )
		{
			final Shape shape = getModelBottomShape();
			result = ( shape == _modelShape ) ? getModelArea() : new Area( shape );
			_modelBottomArea = result;
		}

		return result;
	}

	/**
	 * Returns core outline (the outline of the material contour, same outline on all levels).
	 *
	 * @return  Core outline of model.
	 */
	@NotNull
	public Path3D getCoreOutline()
	{
		Path3D result = _coreOutline;

		if ( result == null )
		{
			final Path3D modelOutline = this.modelOutline;
			final List< Side > sides = this.sides;
			// The fast path assumes sides 0..3 are front, right, rear and left in that order; it
			// is only valid when exactly four sides exist and none was split.
			if ( modelOutline.isSimpleRectangle() && sides.size() == 4 )
			{
				result = getAdjustedSimpleRectangle( modelOutline, sides.get( 0 ).getCoreAdjustment(), sides.get( 1 ).getCoreAdjustment(), sides.get( 2 ).getCoreAdjustment(), sides.get( 3 ).getCoreAdjustment() );
			}
			else
			{
				List< Double > adjustments = null;
				for ( final Side side : sides )
					adjustments = addAdjustment( adjustments, side, side.getCoreAdjustment() );

				result = ( adjustments == null )? modelOutline : Path3DTools.adjustPath( modelOutline, adjustments );
			}

			_coreOutline = result;
		}

		return result;
	}

	/**
	 * Returns core shape (the shape of the material contour, same shape on all levels).
	 *
	 * @return  Core shape of model.
	 */
	@NotNull
	public Shape getCoreShape()
	{
		Shape result = _coreShape;

		if ( result == null )
		{
			final Path3D outline = getCoreOutline();
			result = ( outline == modelOutline ) ? getModelShape() : Path3DTools.convertToShape( outline );
			_coreShape = result;
		}

		return result;
	}

	/**
	 * Returns core area (the area of the material contour, same area on all levels).
	 *
	 * @return  Core area of model.
	 */
	@NotNull
	public Area getCoreArea()
	{
		Area result = _coreArea;

		if ( result == null )
		{
			final Shape shape = getCoreShape();
			result = ( shape == _modelShape ) ? getModelArea() : new Area( shape );
			_coreArea = result;
		}

		return result;
	}

	@NotNull
	public Path3D getCoreTopOutline()
	{
		Path3D result = _coreTopOutline;

		if ( result == null )
		{
			final CrossSection crossSection = getCrossSection( materialMaxZ );
			result = crossSection.getCoreOutline();
			_coreTopOutline = result;
		}

		return result;
	}

	@NotNull
	public Shape getCoreTopShape()
	{
		Shape result = _coreTopShape;

		if ( result == null )
		{
			final Path3D outline = getCoreTopOutline();
			// Compares with the cached core outline field; it is only filled after getCoreOutline
			// has run, otherwise a new shape is converted.
			result = ( outline == _coreOutline ) ? getCoreShape() : Path3DTools.convertToShape( outline );
			_coreTopShape = result;
		}

		return result;
	}

	@NotNull
	public Area getCoreTopArea()
	{
		Area result = _coreTopArea;

		if ( result == null )
		{
			final Shape shape = getCoreTopShape();
			result = ( shape == _coreShape ) ? getCoreArea() : new Area( shape );
			_coreTopArea = result;
		}

		return result;
	}

	@NotNull
	public Path3D getCoreBottomOutline()
	{
		Path3D result = _coreBottomOutline;

		if ( result == null )
		{
			final CrossSection crossSection = getCrossSection( materialMinZ );
			result = crossSection.getCoreOutline();
			_coreBottomOutline = result;
		}

		return result;
	}

	@NotNull
	public Shape getCoreBottomShape()
	{
		Shape result = _coreBottomShape;

		if ( result == null )
		{
			final Path3D outline = getCoreBottomOutline();
			result = ( outline == _coreOutline ) ? getCoreShape() : Path3DTools.convertToShape( outline );
			_coreBottomShape = result;
		}

		return result;
	}

	@NotNull
	public Area getCoreBottomArea()
	{
		Area result = _coreBottomArea;

		if ( result == null )
		{
			final Shape shape = getCoreBottomShape();
			result = ( shape == _coreShape ) ? getCoreArea() : new Area( shape );
			_coreBottomArea = result;
		}

		return result;
	}

	@NotNull
	public List< AppearanceLayer > getCoreLayers()
	{
		return _coreLayers;
	}

	@NotNull
	public CrossSection getCrossSection( final double maxZ )
	{
		// Cross-sections are cached by exact Z value; a slightly different Z creates a new entry.
		final Double key = maxZ;
		CrossSection cs = _crossSections.get( key );
		if ( cs == null )
		{
			cs = new CrossSection( this, maxZ );
			_crossSections.put( key, cs );
		}

		return cs;
	}

	@Nullable
	public PanelMold getMold()
	{
		return _mold;
	}

	@Nullable
	public Geometry getMoldGeometry()
	{
		Geometry moldGeoData = null;

		final DecorLibrary decorLibrary = _decorLibrary;
		final PanelMold mold = getMold();

		if ( ( mold != null ) && ( decorLibrary != null ) )
		{
			final String name = mold.getGeometry();

			try
			{
				final Geometry geometry = decorLibrary.getGeometryByName( name );
				// A new Geometry is built from the library data so the returned object is separate
				// from the library's instance.
				moldGeoData = new Geometry( geometry.getName(), geometry.toGeometryData() );
			}
			catch( final RecordNotFoundException e )
			{
				// A mold whose geometry is not in the library yields null instead of an exception.
				e.printStackTrace();
			}
		}

		return moldGeoData;
	}

	@NotNull
	public Vector3D getMoldParameter()
	{
		return _moldParameter;
	}

	@NotNull
	public Vector3D getMoldPathParameter()
	{
		return _moldPathParameter;
	}

	/**
	 * Adjust simple rectangular model outline to accommodate cutouts
	 * that are thinner than the board material. A simple rectangle
	 * consists of four (4) outline segments with only lines.
	 *
	 * @param   modelOutline  Simple rectangle model outline.
	 * @param   front         Front (min-Y) adjustment.
	 * @param   right         Right (max-X) adjustment.
	 * @param   rear          Rear (max-Y) adjustment.
	 * @param   left          Left (min-X) adjustment.
	 *
	 * @return  Adjusted outline.
	 */
	@NotNull
	private static Path3D getAdjustedSimpleRectangle( @NotNull final Path3D modelOutline, final double front, final double right, final double rear, final double left )
	{
		final Path3D result;

		// With no adjustment the same outline object is returned, which lets the shape and area
		// getters reuse the cached model shape by identity.
		if ( ( front == 0.0 ) && ( right == 0.0 ) && ( rear == 0.0 ) && ( left == 0.0 ) )
		{
			result = modelOutline;
		}
		else
		{
			final List< Segment3D> segments = modelOutline.getSegments();
			// End of segment 0 is taken as the min corner and end of segment 2 as the max corner;
			// this relies on the rectangle's segment order.
			final Vector3D p1 = segments.get( 0 ).getEndPoint();
			final Vector3D p2 = segments.get( 2 ).getEndPoint();

			final double x1 = p1.x - left;
			final double y1 = p1.y - front;
			final double x2 = p2.x + right;
			final double y2 = p2.y + rear;
			final double z = p1.z;

			result = modelOutline.createSibling();
			result.addStartSegment( new Vector3D( x1, y1, z ) );
			result.addLineSegment( new Vector3D( x2, y1, z ) );
			result.addLineSegment( new Vector3D( x2, y2, z ) );
			result.addLineSegment( new Vector3D( x1, y2, z ) );
			result.addCloseSegment();
		}

		return result;
	}

	/**
	 * Flatten arcs in the given profile shape to line segments, so all points have {@code Z=0}.
	 *
	 * @param   profileShape defined in (XY) plane, with Z indicating arc height.
	 *
	 * @return Flattened shape with {@code Z=0}.
	 */
	@NotNull
	List< Vector3D > flatten( @NotNull final List< Vector3D > profileShape )
	{
		// The profile must end at or above the top of the material; a shorter profile is rejected
		// as an assertion error. An empty profile throws on this get.
		final Vector3D lastPoint = profileShape.get( profileShape.size() - 1 );
		if ( lastPoint.y < materialMaxZ )
			throw new AssertionError( "Bad side finish profile shape (end.y (" + lastPoint.y + ") < materialMaxZ(" + materialMaxZ + ")): " + profileShape );

		final List< Vector3D > result = new ArrayList<>( profileShape );

		// Arc points (non-zero Z) are replaced by the flattened arc; i is stepped back on removal
		// and forward per inserted point, so after the loop body i sits on the last inserted point
		// and the loop resumes after the arc.
		for ( int i = 1; i < result.size(); i++ )
		{
			final Vector3D v2 = result.get( i );
			if ( v2.z != 0 )
			{
				final Vector3D v1 = result.get( i - 1 );

				// Remove the arc end point first; the flattened points are inserted in its place
				// and the end point is written back over the last inserted point.
				result.remove( i-- );

				// Model arc with v1 and v2 as start and end points.
				final RomModel< RomObject > rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
				final Path3D path3d = new Path3D( rom, null );
				path3d.addStartSegment( new Vector3D( v1.x, v1.y, 0.0 ) );
				// The Z of the profile point holds the arc height; its sign is inverted for the
				// arc segment.
				final ArcSegment3D arcSegment = path3d.addArcSegment( new Vector3D( v2.x, v2.y, 0.0 ), -v2.z );

				final PathIterator iterator = Objects.requireNonNull( Path3DTools.convertToShape( arcSegment ) ).getPathIterator( null, getFlatness() );
				// Skip the initial move-to, which repeats v1 already in the result list.
				iterator.next();
				final double[] coord = new double[2];
				while ( !iterator.isDone() )
				{
					iterator.currentSegment( coord );
					i++;
					result.add( i, new Vector3D( coord[0], coord[1], 0.0 ) );
					iterator.next();
				}

				/*
				 * Now set the original point we replaced a bit back:
				 */
				result.set( i, v2 );
			}
		}

		return result;
	}

	/**
	 * Add adjustment for specified side.
	 *
	 * @param   adjustments   List under construction or {@code null} if none yet.
	 * @param   side          Side to be adjusted.
	 * @param   adjustment    Requested adjustment.
	 *
	 * @return  List to set as current / final result.
	 */
	@Nullable
	List< Double > addAdjustment( @Nullable final List< Double > adjustments, @NotNull final Side side, final double adjustment )
	{
		List< Double > result = adjustments;

		// A zero adjustment adds nothing, so the result stays null when no side needs adjusting
		// and the original outline is reused.
		if ( adjustment != 0 )
		{
			if ( result == null )
				result = new ArrayList<>();

			// Side segment indices start at 1 (index 0 is the start segment), so the adjustment
			// list is offset by one; gaps are padded with zero.
			final int adjustmentIndex = side.segmentIndex - 1;
			while ( result.size() <= adjustmentIndex )
				result.add( ZERO );
			// When several sides share a segment the smallest adjustment wins; with a zero-padded
			// entry, a positive adjustment yields 0 here.
			result.set( adjustmentIndex, Math.min( adjustment, result.get( adjustmentIndex ) ) );
		}

		return result;
	}

	/**
	 * Get vertices for given shape.
	 *
	 * @param   shape  Shape with linear segments.
	 *
	 * @return  Vertices.
	 */
	public double[] getVertices( @NotNull final Shape shape )
	{
		final double[] result;
		final double[] coords = new double[ 2 ];

		double[] buffer = _vertexBuffer;
		int bufferIndex = 0;

		final PathIterator pathIterator = shape.getPathIterator( null, getFlatness() );
		while ( !pathIterator.isDone() )
		{
			// The buffer doubles when full and is kept for later calls; the caller always gets a
			// trimmed copy, so the shared buffer never escapes.
			if ( bufferIndex == buffer.length )
			{
				final double[] newBuffer = new double[ buffer.length * 2 ];
				System.arraycopy( buffer, 0, newBuffer, 0, bufferIndex );
				buffer = newBuffer;
				_vertexBuffer = buffer;
			}

			pathIterator.currentSegment( coords );

			// Two coordinates are stored per path element, including close elements, whose
			// coordinates are not set by the iterator and repeat the previous values.
			buffer[ bufferIndex++ ] = coords[ 0 ];
			buffer[ bufferIndex++ ] = coords[ 1 ];

			pathIterator.next();
		}

		result = new double[ bufferIndex ];
		System.arraycopy( buffer, 0, result, 0, bufferIndex );

		return result;
	}

	/**
	 * Creates temporary {@link Side} for the specified range.
	 * @param   sides         List with {@link Side}s to or to be added to.
	 * @param   segmentIndex  Index of the side segment.
	 * @param   start         Start of the range (0&hellip;1).
	 * @param   end           End of the range (0&hellip;1).
	 *
	 * @return  List with {@link Side}s. Can contain one, many or existing model sides.
	 */
	@NotNull
	private static List< Side > getOrSplitSides( @NotNull final List< Side > sides, final int segmentIndex, final double start, final double end )
	{
		// Both ends are split first so that findSides can return whole sides exactly covering
		// start to end.
		splitSides( sides, segmentIndex, start );
		splitSides( sides, segmentIndex, end );
		return findSides( sides, segmentIndex, start, end );
	}

	/**
	 * Ensure that a {@link Side} starts or ends at the specified position. If a side must be split, it is added to sides.
	 * @param   sides         List with {@link Side}s to split or to be added to.
	 * @param   segmentIndex  Index of the side segment.
	 * @param   position      Position to split at.
	 */
	private static void splitSides( @NotNull final List< Side > sides, final int segmentIndex, final double position )
	{
		// The size is taken once so a side inserted by a split is not visited again in this loop.
		final int sidesSize = sides.size();

		for ( int i = 0; i < sidesSize; i++ )
		{
			final Side side = sides.get( i );

			if ( side.segmentIndex == segmentIndex )
			{
				// Split only when the position lies strictly inside a side; a position on an
				// existing boundary needs no split.
				if ( ( side.start < position ) && ( position < side.end ) )
				{
					final Side newSide = side.split( position );
					sides.add( i + 1, newSide );
					return;
				}

				// Sides of one segment are kept ordered by start, so once a side starts at or past
				// the position no later side can contain it.
				if ( side.start >= position )
					return;
			}
		}
	}

	/**
	 * Find {@link Side}s that form a continuous range between {@code start} and {@code end}.
	 * @param   sides         List with {@link Side}s to search in.
	 * @param   segmentIndex  Index of the side segment.
	 * @param   start         Start of the range (0&hellip;1).
	 * @param   end           End of the range (0&hellip;1).
	 *
	 * @return  List with {@link Side}s.
	 */
	@NotNull
	private static List< Side > findSides( @NotNull final List< Side > sides, final int segmentIndex, final double start, final double end )
	{
		final List< Side > result = new ArrayList<>();

		for ( final Side side : sides )
		{
			if ( side.segmentIndex != segmentIndex )
				continue;

			// Only sides fully inside the range are returned; the scan stops at the first side of
			// this segment that starts at or after the end.
			if ( ( side.start >= start ) && ( side.end <= end ) )
				result.add( side );
			else if ( side.start >= end )
				break;
		}

		return result;
	}

}
