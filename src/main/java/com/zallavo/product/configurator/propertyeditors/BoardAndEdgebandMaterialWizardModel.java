package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.rentario.oss.TextTools;
import com.rentario.rom.RomModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This model contains all properties and helper functions required to use the {@link BoardAndEdgebandMaterialWizard}.
 *
 */
public class BoardAndEdgebandMaterialWizardModel
{
	/**
	 * Defined levels.
	 */
	public static final int MATERIAL_TYPE = 0;
	public static final int MATERIAL_THICKNESS = 1;
	public static final int TOP_DECOR = 2;
	public static final int BOTTOM_DECOR = 3;
	public static final int TOP_MATERIAL = 4;
	public static final int BOTTOM_MATERIAL = 5;
	public static final int EDGEBAND_DECOR = 6;
	public static final int EDGEBAND_MATERIAL = 7;
	public static final int FINAL = 8;

	/**
	 * Locale for determining decor names.
	 */
	@NotNull
	private final Locale _locale;

	/**
	 * Target model (used when creating new board/edgeband material instances).
	 */
	@NotNull
	private final RomModel<?> _targetModel;

	/**
	 * Board material library.
	 */
	@NotNull
	private final BoardMaterialLibrary _boardMaterialLibrary;

	/**
	 * All design materials that may be used.
	 */
	@NotNull
	private final List<BoardAndEdgebandMaterial> _designMaterials;

	/**
	 * Whether only design materials may be chosen.
	 */
	private final boolean _designMaterialsOnly;

	/**
	 * All board materials that may be chosen from.
	 */
	@NotNull
	private final List<BoardMaterial> _boardMaterials;

	/**
	 * All edgeband materials that may be chosen from.
	 */
	@NotNull
	private final List<EdgebandMaterial> _edgebandMaterials;

	/**
	 * Edgeband material selected initially; used as fallback when no matching edgeband material is found.
	 */
	@Nullable
	private final EdgebandMaterial _selectedEdgebandMaterial;

	/**
	 * Array indicating multiple choices per level. If this array has a {@code true} value for
	 * a level, there are multiple values that the property may adopt, either at this level, or at a higher
	 * one.
	 */
	private final boolean[] _multipleChoiceLevels;

	/**
	 * Material type.
	 */
	private String _materialType = null;

	/**
	 * Thickness of selected material.
	 */
	private Double _materialThickness = null;

	/**
	 * Properties of selected top decor.
	 */
	private TopDecorKey _topDecor = null;

	/**
	 * Properties of selected bottom decor.
	 */
	private BottomDecorKey _bottomDecor = null;

	/**
	 * Properties of selected top material.
	 */
	private TopMaterialKey _topMaterial = null;

	/**
	 * Properties of selected bottom material.
	 */
	private BottomMaterialKey _bottomMaterial = null;

	/**
	 * Properties of selected edgeband decor.
	 */
	private EdgebandDecorKey _edgebandDecor = null;

	/**
	 * Properties of selected edgeband material.
	 */
	private EdgebandMaterialKey _edgebandMaterial = null;

	private final DecorLibrary _decorLibrary;

	/**
	 * Construct a model.
	 *
	 * @param locale                        Locale for determining decor names.
	 * @param decorLibrary                  Decor library.
	 * @param boardMaterialLibrary          Board material library.
	 * @param designMaterials               List of design materials to choose from.
	 * @param designMaterialsOnly           If {@code true}, only the given <var>designMaterials</var> may be chosen.
	 *                                      If {@code false} all <var>boardMaterials</var> may be chosen, including
	 *                                      the ones that are not available as design materials.
	 * @param boardMaterials                List of board materials that can be selected. This may include board
	 *                                      materials that do not exist in the design. Must not contain {@code null}.
	 * @param edgebandMaterials             List of edgeband materials that can be selected. This may include edgeband
	 *                                      materials that do not exist in the design, if applicable. A {@code null}
	 *                                      entry is always added to the available edgeband materials.
	 * @param currentMaterial               Initial material. May be {@code null}.
	 * @param targetModel                   Target model (used when creating new board/edgeband material instances).
	 * @param analyzeMultipleChoiceLevels   Whether multiple choice levels must be analyzed or should be assumed to be
	 *                                      {@code true} always.
	 */
	public BoardAndEdgebandMaterialWizardModel( @NotNull final Locale locale, @NotNull final DecorLibrary decorLibrary, @NotNull final BoardMaterialLibrary boardMaterialLibrary, @NotNull final List<BoardAndEdgebandMaterial> designMaterials,
	                                            final boolean designMaterialsOnly, @NotNull final List<BoardMaterial> boardMaterials, @NotNull final List<EdgebandMaterial> edgebandMaterials,
	                                            @Nullable final BoardAndEdgebandMaterial currentMaterial, @NotNull final RomModel<?> targetModel, final boolean analyzeMultipleChoiceLevels )
	{
		_locale = locale;
		_targetModel = targetModel;
		_boardMaterialLibrary = boardMaterialLibrary;

		// The result is discarded; the call is kept only for whatever effect the library has when
		// its decors are requested.
		decorLibrary.getDecors();
		_decorLibrary = decorLibrary;

		// Design-only mode needs at least one design material. Otherwise no initial selection or
		// choice could exist.
		if ( designMaterialsOnly && designMaterials.isEmpty() )
			throw new IllegalArgumentException( "designMaterials: must not be empty when choosing from design materials only" );

		if ( boardMaterials.contains( null ) )
			throw new IllegalArgumentException( "boardMaterials: must not contain null (found at index " + boardMaterials.indexOf( null ) + ")" );

		_designMaterials = new ArrayList<>( designMaterials );
		_boardMaterials = new ArrayList<>( boardMaterials );
		_edgebandMaterials = new ArrayList<>( edgebandMaterials );
		// The null entry stands for "no edgeband" and is added after copying, so the caller's list
		// is left unchanged. Because of it, _edgebandMaterials is never empty.
		_edgebandMaterials.add( null );
		_designMaterialsOnly = designMaterialsOnly;

		final BoardMaterial selectedBoardMaterial;
		final EdgebandMaterial selectedEdgebandMaterial;
		if ( !designMaterialsOnly )
		{
			final BoardMaterial currentBoardMaterial = ( ( currentMaterial == null ) ? null : currentMaterial.getBoardMaterial() );
			final EdgebandMaterial currentEdgebandMaterial = ( ( currentMaterial == null ) ? null : currentMaterial.getEdgebandMaterial() );

			// A current board with a non-negative article ID is looked up among the given boards
			// and may resolve to null if that ID is not listed. Otherwise the first board is used.
			selectedBoardMaterial =
					( ( currentBoardMaterial != null ) && ( currentBoardMaterial.getArticleID() >= 0 ) ) ? getBoardMaterial( currentBoardMaterial.getArticleID() ) :
					boardMaterials.isEmpty() ? null : boardMaterials.get( 0 );

			// This checks the caller's edgebandMaterials, which has no null entry appended, so an
			// empty list gives null here.
			selectedEdgebandMaterial =
					( ( currentEdgebandMaterial != null ) && ( currentEdgebandMaterial.getArticleID() >= 0 ) ) ? getEdgebandMaterial( currentEdgebandMaterial.getArticleID() ) :
					edgebandMaterials.isEmpty() ? null : edgebandMaterials.get( 0 );
		}
		else
		{
			// In design-only mode the current material is used only if it matches a design
			// material exactly on both board and edgeband. Otherwise the first design material is
			// used.
			BoardAndEdgebandMaterial selectedDesignMaterial = ( ( currentMaterial == null ) ? null : getDesignMaterial( currentMaterial ) );
			if ( selectedDesignMaterial == null )
				selectedDesignMaterial = ( designMaterials.isEmpty() ) ? null : designMaterials.get( 0 );

			selectedBoardMaterial = ( ( selectedDesignMaterial != null ) ? selectedDesignMaterial.getBoardMaterial() : null );
			selectedEdgebandMaterial = ( ( selectedDesignMaterial != null ) ? selectedDesignMaterial.getEdgebandMaterial() : null );
		}
		_selectedEdgebandMaterial = selectedEdgebandMaterial;

		final MaterialTypeKeyFactory materialTypeKeyFactory = new MaterialTypeKeyFactory();
		final MaterialThicknessKeyFactory materialThicknessKeyFactory = new MaterialThicknessKeyFactory();
		final TopDecorKeyFactory topDecorKeyFactory = new TopDecorKeyFactory();
		final TopMaterialKeyFactory topMaterialKeyFactory = new TopMaterialKeyFactory();
		final BottomDecorKeyFactory bottomDecorKeyFactory = new BottomDecorKeyFactory();
		final BottomMaterialKeyFactory bottomMaterialKeyFactory = new BottomMaterialKeyFactory();
		final EdgebandMaterialKeyFactory edgebandMaterialKeyFactory = new EdgebandMaterialKeyFactory();
		final EdgebandDecorKeyFactory edgebandDecorKeyFactory = new EdgebandDecorKeyFactory();

		final Map<String, Set<BoardMaterial>> materialTypes = materialTypeKeyFactory.getMap( boardMaterials );
		final Map<Double, Set<BoardMaterial>> materialThicknesses = materialThicknessKeyFactory.getMap( boardMaterials );
		final Map<TopDecorKey, Set<BoardMaterial>> topDecors = topDecorKeyFactory.getMap( boardMaterials );
		final Map<TopMaterialKey, Set<BoardMaterial>> topMaterials = topMaterialKeyFactory.getMap( boardMaterials );
		final Map<BottomDecorKey, Set<BoardMaterial>> bottomDecors = bottomDecorKeyFactory.getMap( boardMaterials );
		final Map<BottomMaterialKey, Set<BoardMaterial>> bottomMaterials = bottomMaterialKeyFactory.getMap( boardMaterials );

		final Map<EdgebandMaterialKey, Set<EdgebandMaterial>> edgebandMaterialValues = edgebandMaterialKeyFactory.getMap( edgebandMaterials );
		final Map<EdgebandDecorKey, Set<EdgebandMaterial>> edgebandDecors = edgebandDecorKeyFactory.getMap( edgebandMaterials );

		final boolean[] multipleChoiceLevels;
		// Without analysis, every level is treated as a choice. The array has length FINAL, so it
		// covers all eight levels.
		if ( !analyzeMultipleChoiceLevels )
		{
			multipleChoiceLevels = new boolean[ FINAL ];
			Arrays.fill( multipleChoiceLevels, true );
		}
		else if ( !designMaterialsOnly )
		{
			// The board levels are analysed separately from the edgeband levels, so edgeband flags
			// are not narrowed by board choices. The board map order here must follow the level
			// constants (TOP_DECOR before TOP_MATERIAL).
			final boolean[] boardMaterialChoiceLevels = analyzeMultipleChoiceLevels( materialTypes, materialThicknesses, topDecors, bottomDecors, topMaterials, bottomMaterials );
			final boolean[] edgebandMaterialChoiceLevels = analyzeMultipleChoiceLevels( edgebandDecors, edgebandMaterialValues );
			multipleChoiceLevels = new boolean[ boardMaterialChoiceLevels.length + edgebandMaterialChoiceLevels.length ];
			System.arraycopy( boardMaterialChoiceLevels, 0, multipleChoiceLevels, 0, boardMaterialChoiceLevels.length );
			System.arraycopy( edgebandMaterialChoiceLevels, 0, multipleChoiceLevels, boardMaterialChoiceLevels.length, edgebandMaterialChoiceLevels.length );
		}
		else
		{
			/*
			  Design materials indexed by the article ID of their board material and of their edgeband material.
			 */
			final Map<Integer, Set<BoardAndEdgebandMaterial>> designMaterialsByBoardMaterialArticleID = new HashMap<>( designMaterials.size() );
			final Map<Integer, Set<BoardAndEdgebandMaterial>> designMaterialsByEdgebandMaterialArticleID = new HashMap<>( designMaterials.size() );
			for ( final BoardAndEdgebandMaterial designMaterial : designMaterials )
			{
				// This groups by the design material's own article ID, which is then matched
				// against board material article IDs when the maps are built.
				final Integer boardMaterialArticleID = designMaterial.getArticleID();
				final Set<BoardAndEdgebandMaterial> byBoardMaterial = designMaterialsByBoardMaterialArticleID.computeIfAbsent( boardMaterialArticleID, k -> new HashSet<>() );
				byBoardMaterial.add( designMaterial );

				final EdgebandMaterial edgebandMaterial = designMaterial.getEdgebandMaterial();
				if ( edgebandMaterial != null )
				{
					final Integer edgebandMaterialArticleID = edgebandMaterial.getArticleID();
					final Set<BoardAndEdgebandMaterial> byEdgebandMaterial = designMaterialsByEdgebandMaterialArticleID.computeIfAbsent( edgebandMaterialArticleID, k -> new HashSet<>() );
					byEdgebandMaterial.add( designMaterial );
				}
			}

			final Map<String, Set<BoardAndEdgebandMaterial>> designMaterialsByMaterialType = boardMaterialToDesignMaterial( materialTypes, designMaterialsByBoardMaterialArticleID );
			final Map<Double, Set<BoardAndEdgebandMaterial>> designMaterialsByMaterialThickness = boardMaterialToDesignMaterial( materialThicknesses, designMaterialsByBoardMaterialArticleID );
			final Map<TopDecorKey, Set<BoardAndEdgebandMaterial>> designMaterialsByTopDecor = boardMaterialToDesignMaterial( topDecors, designMaterialsByBoardMaterialArticleID );
			final Map<TopMaterialKey, Set<BoardAndEdgebandMaterial>> designMaterialsByTopMaterial = boardMaterialToDesignMaterial( topMaterials, designMaterialsByBoardMaterialArticleID );
			final Map<BottomDecorKey, Set<BoardAndEdgebandMaterial>> designMaterialsByBottomDecor = boardMaterialToDesignMaterial( bottomDecors, designMaterialsByBoardMaterialArticleID );
			final Map<BottomMaterialKey, Set<BoardAndEdgebandMaterial>> designMaterialsByBottomMaterial = boardMaterialToDesignMaterial( bottomMaterials, designMaterialsByBoardMaterialArticleID );

			final Map<EdgebandDecorKey, Set<BoardAndEdgebandMaterial>> designMaterialsByEdgebandDecor = edgebandMaterialToDesignMaterial( edgebandDecors, designMaterialsByEdgebandMaterialArticleID );
			final Map<EdgebandMaterialKey, Set<BoardAndEdgebandMaterial>> designMaterialsByEdgebandMaterial = edgebandMaterialToDesignMaterial( edgebandMaterialValues, designMaterialsByEdgebandMaterialArticleID );

			// The argument order must match the level constants 0..7, because index i of the
			// result is read as level i.
			multipleChoiceLevels = analyzeMultipleChoiceLevels( designMaterialsByMaterialType,
			                                                    designMaterialsByMaterialThickness,
			                                                    designMaterialsByTopDecor,
			                                                    designMaterialsByBottomDecor,
			                                                    designMaterialsByTopMaterial,
			                                                    designMaterialsByBottomMaterial,
			                                                    designMaterialsByEdgebandDecor,
			                                                    designMaterialsByEdgebandMaterial );
		}

		_multipleChoiceLevels = multipleChoiceLevels;
		// A level that is not a choice keeps a null value, which means it applies no filter. A
		// selected value is kept only if some board material actually produces that key.
		if ( isMultipleChoiceLevels( MATERIAL_TYPE ) )
			_materialType = ( ( selectedBoardMaterial != null ) && materialTypes.containsKey( selectedBoardMaterial.getType() ) ) ? selectedBoardMaterial.getType() : null;

		if ( isMultipleChoiceLevels( MATERIAL_THICKNESS ) )
		{
			final Double selectedValue = ( ( selectedBoardMaterial != null ) ? selectedBoardMaterial.getTotalThickness() : null );
			_materialThickness = materialThicknesses.containsKey( selectedValue ) ? selectedValue : null;
		}

		if ( isMultipleChoiceLevels( TOP_DECOR ) )
		{
			// A null board material gives key -1, which is kept only if some board material also
			// has decor ID -1.
			final TopDecorKey topDecorKey = new TopDecorKey( selectedBoardMaterial );
			_topDecor = topDecors.containsKey( topDecorKey ) ? topDecorKey : null;
		}

		if ( isMultipleChoiceLevels( BOTTOM_DECOR ) )
		{
			final BottomDecorKey bottomDecorKey = new BottomDecorKey( selectedBoardMaterial );
			_bottomDecor = bottomDecors.containsKey( bottomDecorKey ) ? bottomDecorKey : null;
		}

		if ( isMultipleChoiceLevels( TOP_MATERIAL ) )
		{
			final TopMaterialKey topMaterialKey = new TopMaterialKey( selectedBoardMaterial );
			_topMaterial = topMaterials.containsKey( topMaterialKey ) ? topMaterialKey : null;
		}

		if ( isMultipleChoiceLevels( BOTTOM_MATERIAL ) )
		{
			final BottomMaterialKey bottomMaterialKey = new BottomMaterialKey( selectedBoardMaterial );
			_bottomMaterial = bottomMaterials.containsKey( bottomMaterialKey ) ? bottomMaterialKey : null;
		}

		if ( isMultipleChoiceLevels( EDGEBAND_DECOR ) )
		{
			final EdgebandDecorKey edgebandDecorKey = new EdgebandDecorKey( selectedEdgebandMaterial );
			_edgebandDecor = edgebandDecors.containsKey( edgebandDecorKey ) ? edgebandDecorKey : null;
		}

		if ( isMultipleChoiceLevels( EDGEBAND_MATERIAL ) )
		{
			final EdgebandMaterialKey edgebandMaterialKey = new EdgebandMaterialKey( selectedEdgebandMaterial );
			_edgebandMaterial = edgebandMaterialValues.containsKey( edgebandMaterialKey ) ? edgebandMaterialKey : null;
		}
	}

	/**
	 * @param level Level to check.
	 *
	 * @return Whether there are multiple values to choose from at the given level or a higher one.
	 */
	public boolean isMultipleChoiceLevels( final int level )
	{
		// There is no range check; a level outside 0..FINAL-1 throws
		// ArrayIndexOutOfBoundsException.
		return _multipleChoiceLevels[level];
	}

	/**
	 * Get value for level.
	 *
	 * @param level Level to check.
	 *
	 * @return Value for level.
	 */
	public Object getValue( final int level )
	{
		final Object result;
		switch ( level )
		{
			case MATERIAL_TYPE:
				result = getMaterialType();
				break;

			case MATERIAL_THICKNESS:
				result = getMaterialThickness();
				break;

			case TOP_DECOR:
				result = getTopDecor();
				break;

			case BOTTOM_DECOR:
				result = getBottomDecor();
				break;

			case TOP_MATERIAL:
				result = getTopMaterial();
				break;

			case BOTTOM_MATERIAL:
				result = getBottomMaterial();
				break;

			case EDGEBAND_DECOR:
				result = getEdgebandDecor();
				break;

			case EDGEBAND_MATERIAL:
				result = getEdgebandMaterial();
				break;

			default:
				throw new IllegalArgumentException( "level=" + level );
		}

		return result;
	}

	/**
	 * Set value for level.
	 *
	 * @param level Level to set.
	 * @param value Value to set for level. The type must match the level (String, Double, ...).
	 */
	public void setValue( final int level, final Object value )
	{
		switch ( level )
		{
			case MATERIAL_TYPE:
				// A value of the wrong type throws ClassCastException. Null is accepted and clears
				// that level's filter.
				setMaterialType( (String) value );
				break;

			case MATERIAL_THICKNESS:
				setMaterialThickness( (Double) value );
				break;

			case TOP_DECOR:
				setTopDecor( (TopDecorKey) value );
				break;

			case BOTTOM_DECOR:
				setBottomDecor( (BottomDecorKey) value );
				break;

			case TOP_MATERIAL:
				setTopMaterial( (TopMaterialKey) value );
				break;

			case BOTTOM_MATERIAL:
				setBottomMaterial( (BottomMaterialKey) value );
				break;

			case EDGEBAND_DECOR:
				setEdgebandDecor( (EdgebandDecorKey) value );
				break;

			case EDGEBAND_MATERIAL:
				setEdgebandMaterial( (EdgebandMaterialKey) value );
				break;

			default:
				throw new IllegalArgumentException( "level=" + level );
		}
	}

	/**
	 * Get available choices for level.
	 *
	 * @param level Level to get choices for.
	 *
	 * @return Available choices for level.
	 */
	public Set<?> getChoices( final int level )
	{
		final Set<?> result;
		switch ( level )
		{
			case MATERIAL_TYPE:
				result = getMaterialTypeChoices();
				break;

			case MATERIAL_THICKNESS:
				result = getMaterialThicknessChoices();
				break;

			case TOP_DECOR:
				result = getTopDecorChoices();
				break;

			case BOTTOM_DECOR:
				result = getBottomDecorChoices();
				break;

			case TOP_MATERIAL:
				result = getTopMaterialChoices();
				break;

			case BOTTOM_MATERIAL:
				result = getBottomMaterialChoices();
				break;

			case EDGEBAND_DECOR:
				result = getEdgebandDecorChoices();
				break;

			case EDGEBAND_MATERIAL:
				result = getEdgebandMaterialChoices();
				break;

			default:
				throw new IllegalArgumentException( "level=" + level );
		}

		return result;
	}

	/**
	 * @return Material type.
	 */
	public String getMaterialType()
	{
		return _materialType;
	}

	/**
	 * Set material type.
	 * <p>
	 * Currently available choices do not change.
	 *
	 * @param materialType Material type.
	 */
	public void setMaterialType( final String materialType )
	{
		_materialType = materialType;
	}

	/**
	 * Get available choices for material type.
	 *
	 * @return Available material types.
	 */
	public Set<String> getMaterialTypeChoices()
	{
		return new MaterialTypeKeyFactory().getKeys( getFilteredBoardMaterials( MATERIAL_TYPE ) );
	}

	/**
	 * @return Thickness of selected material.
	 */
	public Double getMaterialThickness()
	{
		return _materialThickness;
	}

	/**
	 * Set thickness of selected material.
	 * <p>
	 * Currently available choices do not change.
	 *
	 * @param materialThickness Thickness of selected material.
	 */
	public void setMaterialThickness( final Double materialThickness )
	{
		_materialThickness = materialThickness;
	}

	/**
	 * Get available choices for material thickness.
	 * <p>
	 * Note that changes in material type will limit the available choices.
	 *
	 * @return Available material thickness.
	 */
	public Set<Double> getMaterialThicknessChoices()
	{
		return new MaterialThicknessKeyFactory().getKeys( getFilteredBoardMaterials( MATERIAL_THICKNESS ) );
	}

	/**
	 * @return Properties of selected top decor.
	 */
	public TopDecorKey getTopDecor()
	{
		return _topDecor;
	}

	/**
	 * Set properties of selected top decor.
	 * <p>
	 * Note that setting the top decor will also update the selected edgeband material in order to try to match the new
	 * top decor.
	 *
	 * @param topDecor Properties of selected top decor.
	 */
	public void setTopDecor( @SuppressWarnings( "TypeMayBeWeakened" ) final TopDecorKey topDecor )
	{
		if ( !equal( _topDecor, topDecor ) )
		{
			_topDecor = topDecor;

			// Only a real change re-derives the edgeband decor and material from the new
			// selection, overwriting the user's edgeband choice.
			selectMatchingEdgebandMaterial( _selectedEdgebandMaterial );
		}
	}

	/**
	 * Set selected top decor.
	 *
	 * @param decor Decor to set.
	 */
	public void setTopDecor( final Decor decor )
	{
		setTopDecor( new TopDecorKey( decor ) );
	}

	/**
	 * Get available choices for top decor properties.
	 * <p>
	 * Note that changes in material type and thickness will limit the available choices.
	 *
	 * @return Available top decor properties.
	 */
	public Set<TopDecorKey> getTopDecorChoices()
	{
		return new TopDecorKeyFactory().getKeys( getFilteredBoardMaterials( TOP_DECOR ) );
	}

	/**
	 * @return Properties of selected bottom decor.
	 */
	public BottomDecorKey getBottomDecor()
	{
		return _bottomDecor;
	}

	/**
	 * Set properties of selected bottom decor.
	 *
	 * @param bottomDecor Properties of selected bottom decor.
	 */
	public void setBottomDecor( @SuppressWarnings( "TypeMayBeWeakened" ) final BottomDecorKey bottomDecor )
	{
		if ( !equal( _bottomDecor, bottomDecor ) )
		{
			_bottomDecor = bottomDecor;

			selectMatchingEdgebandMaterial( _selectedEdgebandMaterial );
		}
	}

	/**
	 * Set selected bottom decor.
	 *
	 * @param decor Decor to set.
	 */
	public void setBottomDecor( final Decor decor )
	{
		setBottomDecor( new BottomDecorKey( decor ) );
	}

	/**
	 * Get available choices for bottom decor properties.
	 * <p>
	 * Note that changes in material type, thickness and top decor will limit the available choices.
	 *
	 * @return Available bottom decor properties.
	 */
	public Set<BottomDecorKey> getBottomDecorChoices()
	{
		return new BottomDecorKeyFactory().getKeys( getFilteredBoardMaterials( BOTTOM_DECOR ) );
	}

	/**
	 * @return Properties of selected top material.
	 */
	public TopMaterialKey getTopMaterial()
	{
		return _topMaterial;
	}

	/**
	 * Set properties of selected top material.
	 *
	 * @param topMaterial New value.
	 */
	public void setTopMaterial( @SuppressWarnings( "TypeMayBeWeakened" ) final TopMaterialKey topMaterial )
	{
		if ( !equal( _topMaterial, topMaterial ) )
		{
			_topMaterial = topMaterial;

			selectMatchingEdgebandMaterial( _selectedEdgebandMaterial );
		}
	}

	/**
	 * Get available choices for top of material properties.
	 * <p>
	 * Note that changes in material type and thickness will limit the available choices.
	 *
	 * @return Available top of material properties.
	 */
	public Set<TopMaterialKey> getTopMaterialChoices()
	{
		return new TopMaterialKeyFactory().getKeys( getFilteredBoardMaterials( TOP_MATERIAL ) );
	}

	/**
	 * @return Properties of selected bottom material.
	 */
	public BottomMaterialKey getBottomMaterial()
	{
		return _bottomMaterial;
	}

	/**
	 * Set properties of selected bottom material.
	 *
	 * @param bottomMaterial New value.
	 */
	public void setBottomMaterial( @SuppressWarnings( "TypeMayBeWeakened" ) final BottomMaterialKey bottomMaterial )
	{
		if ( !equal( _bottomMaterial, bottomMaterial ) )
		{
			_bottomMaterial = bottomMaterial;

			selectMatchingEdgebandMaterial( _selectedEdgebandMaterial );
		}
	}

	/**
	 * Get available choices for bottom material.
	 * <p>
	 * Note that changes in material type, thickness and top material will limit the available choices.
	 *
	 * @return Available bottom material.
	 */
	public Set<BottomMaterialKey> getBottomMaterialChoices()
	{
		return new BottomMaterialKeyFactory().getKeys( getFilteredBoardMaterials( BOTTOM_MATERIAL ) );
	}

	/**
	 * @return Properties of selected edgeband decor.
	 */
	public EdgebandDecorKey getEdgebandDecor()
	{
		return _edgebandDecor;
	}

	/**
	 * Set properties of selected edgeband decor.
	 *
	 * @param edgebandDecor Properties of selected edgeband decor.
	 */
	public void setEdgebandDecor( @SuppressWarnings( "TypeMayBeWeakened" ) final EdgebandDecorKey edgebandDecor )
	{
		// Edgeband setters do not trigger re-matching, so an edgeband choice survives until a
		// board-side setter changes.
		_edgebandDecor = edgebandDecor;
	}

	/**
	 * Set selected edgeband decor.
	 *
	 * @param decor Decor to set.
	 */
	public void setEdgebandDecor( final Decor decor )
	{
		setEdgebandDecor( new EdgebandDecorKey( decor ) );
	}

	/**
	 * Get available choices for edgeband decor properties.
	 * <p>
	 * Note that changes in material type, thickness and top material will limit the available choices.
	 *
	 * @return Available edgeband decor properties.
	 */
	public Set<EdgebandDecorKey> getEdgebandDecorChoices()
	{
		return new EdgebandDecorKeyFactory().getKeys( getFilteredEdgebandMaterials( EDGEBAND_DECOR ) );
	}

	/**
	 * @return Selected edgeband material.
	 */
	public EdgebandMaterialKey getEdgebandMaterial()
	{
		return _edgebandMaterial;
	}

	/**
	 * Set selected edgeband material.
	 *
	 * @param edgebandMaterial New value.
	 */
	public void setEdgebandMaterial( @SuppressWarnings( "TypeMayBeWeakened" ) final EdgebandMaterialKey edgebandMaterial )
	{
		_edgebandMaterial = edgebandMaterial;
	}

	/**
	 * Get available choices for edgeband material/color.
	 * <p>
	 * Note that changes in material type, thickness, top material and edgeband decor will limit the available choices.
	 *
	 * @return Available edgeband material.
	 */
	public Set<EdgebandMaterialKey> getEdgebandMaterialChoices()
	{
		return new EdgebandMaterialKeyFactory().getKeys( getFilteredEdgebandMaterials( EDGEBAND_MATERIAL ) );
	}

	/**
	 * Select an edgeband material matching the given board material if a matching edgeband material is available.
	 * Falls back to the default edgeband material, that may be {@code null}.
	 *
	 * @param defaultEdgebandMaterial Default edgeband material.
	 */
	private void selectMatchingEdgebandMaterial( @Nullable final EdgebandMaterial defaultEdgebandMaterial )
	{
		// When getSelectedMaterial returns null, the edgeband selection is left as it was.
		final BoardAndEdgebandMaterial selectedMaterial = getSelectedMaterial();
		if ( selectedMaterial != null )
		{
			// Lookup goes by the board's article ID, then by decor, and falls back to the edgeband
			// selected at construction.
			final EdgebandMaterial matchingEdgebandMaterial = getEdgebandMaterial( selectedMaterial.getBoardMaterial() );

			final EdgebandDecorKey edgebandDecor;
			final EdgebandMaterialKey edgebandMaterial;
			if ( matchingEdgebandMaterial != null )
			{
				edgebandDecor = new EdgebandDecorKey( matchingEdgebandMaterial );
				edgebandMaterial = new EdgebandMaterialKey( matchingEdgebandMaterial );
			}
			else
			{
				edgebandDecor = new EdgebandDecorKey( defaultEdgebandMaterial );
				edgebandMaterial = new EdgebandMaterialKey( defaultEdgebandMaterial );
			}

			_edgebandDecor = edgebandDecor;
			_edgebandMaterial = edgebandMaterial;
		}
	}

	/**
	 * Map a board material map to all existing design materials combined with the relevant material.
	 *
	 * @param boardMaterials  Board material map.
	 * @param designMaterials All design materials by board material article ID.
	 *
	 * @return subset of design materials per key in the board material map.
	 */
	private static <K> Map<K, Set<BoardAndEdgebandMaterial>> boardMaterialToDesignMaterial( final Map<K, Set<BoardMaterial>> boardMaterials, final Map<Integer, Set<BoardAndEdgebandMaterial>> designMaterials )
	{
		final Map<K, Set<BoardAndEdgebandMaterial>> result = new HashMap<>();
		for ( final Map.Entry<K, Set<BoardMaterial>> entry : boardMaterials.entrySet() )
		{
			final Set<BoardAndEdgebandMaterial> designMaterialsForKey = new HashSet<>();
			for ( final BoardMaterial boardMaterial : entry.getValue() )
			{
				final Integer articleID = boardMaterial.getArticleID();
				final Set<BoardAndEdgebandMaterial> designMaterialsForBoardMaterial = designMaterials.get( articleID );
				if ( designMaterialsForBoardMaterial != null )
					designMaterialsForKey.addAll( designMaterialsForBoardMaterial );
			}

			// This tests the whole index rather than designMaterialsForKey, so keys with no design
			// materials are still stored with an empty set. analyzeMultipleChoiceLevels skips such
			// empty sets.
			if ( !designMaterials.isEmpty() )
				result.put( entry.getKey(), designMaterialsForKey );
		}

		return result;
	}

	/**
	 * Map an edgeband material map to all existing design materials combined with the relevant material.
	 *
	 * @param edgebandMaterials Edgeband material map.
	 * @param designMaterials   All design materials by edgeband material article ID.
	 *
	 * @return subset of design materials per key in the edgeband material map.
	 */
	private static <K> Map<K, Set<BoardAndEdgebandMaterial>> edgebandMaterialToDesignMaterial( final Map<K, Set<EdgebandMaterial>> edgebandMaterials, final Map<Integer, Set<BoardAndEdgebandMaterial>> designMaterials )
	{
		final Map<K, Set<BoardAndEdgebandMaterial>> result = new HashMap<>();
		for ( final Map.Entry<K, Set<EdgebandMaterial>> entry : edgebandMaterials.entrySet() )
		{
			final Set<BoardAndEdgebandMaterial> designMaterialsForKey = new HashSet<>();
			for ( final EdgebandMaterial edgebandMaterial : entry.getValue() )
			{
				// A null edgeband looks up -1. The index only holds non-null edgebands, so -1
				// matches only if some edgeband article ID is -1.
				final Set<BoardAndEdgebandMaterial> designMaterialsForEdgebandMaterial = designMaterials.get( edgebandMaterial != null ? edgebandMaterial.getArticleID() : -1 );
				if ( designMaterialsForEdgebandMaterial != null )
					designMaterialsForKey.addAll( designMaterialsForEdgebandMaterial );
			}

			// Unlike the board variant, keys without design materials are left out here.
			if ( !designMaterialsForKey.isEmpty() )
				result.put( entry.getKey(), designMaterialsForKey );
		}

		return result;
	}

	/**
	 * Find a design material matching the given material's components.
	 *
	 * @param boardAndEdgebandMaterial Material to match.
	 *
	 * @return Matching design material; {@code null} if not available.
	 */
	@Nullable
	private BoardAndEdgebandMaterial getDesignMaterial( final BoardAndEdgebandMaterial boardAndEdgebandMaterial )
	{
		final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
		final EdgebandMaterial edgebandMaterial = boardAndEdgebandMaterial.getEdgebandMaterial();
		return getDesignMaterial( boardMaterial, edgebandMaterial );
	}

	/**
	 * Find an {@link EdgebandMaterial} matching the given {@link BoardMaterial}'s properties using the provided
	 * design-materials and edgeband-materials.
	 *
	 * @param boardMaterial Board material to find edgeband material for. May be {@code null}.
	 *
	 * @return Matching {@link EdgebandMaterial}, or {@code null} if not found.
	 */
	@Nullable
	private EdgebandMaterial getEdgebandMaterial( @Nullable final BoardMaterial boardMaterial )
	{
		return getEdgebandMaterial( _locale, _decorLibrary, _designMaterials, _edgebandMaterials, _designMaterialsOnly, boardMaterial );
	}

	/**
	 * Find an {@link EdgebandMaterial} matching the given {@link BoardMaterial}'s properties using the provided
	 * design-materials and edgeband-materials.
	 *
	 * @param locale             Locale to use for assessing decor names etc.
	 * @param decorLibrary       Decor library to use to determine decor properties.
	 * @param designMaterials    Complete list of design materials.
	 * @param edgebandMaterials  All known edgeband materials to select from. May contain {@code null}.
	 * @param designMaterialsOnly Whether a choice may only be made from the available design materials.
	 * @param boardMaterial Board material to find edgeband material for. May be {@code null}.
	 *
	 * @return Matching {@link EdgebandMaterial}, or {@code null} if not found.
	 */
	@Nullable
	public static EdgebandMaterial getEdgebandMaterial(
			@NotNull final Locale locale,
			@NotNull final DecorLibrary decorLibrary,
			@NotNull final List<BoardAndEdgebandMaterial> designMaterials,
			@NotNull final List<EdgebandMaterial> edgebandMaterials,
			final boolean designMaterialsOnly,
			@Nullable final BoardMaterial boardMaterial
	)
	{
		EdgebandMaterial result = null;
		if ( ( boardMaterial != null ) && ( boardMaterial.getArticleID() >= 0 ) )
		{
			/*
			 * First, try to find a design material whose article ID matches the given board material.
			 */
			final int articleID = boardMaterial.getArticleID();
			// Only the first design material with that article ID is used, and its edgeband may be
			// null. In that case no further matching is attempted.
			final BoardAndEdgebandMaterial designMaterial = designMaterials.stream()
			                                                               .filter( ( final BoardAndEdgebandMaterial candidate ) -> candidate.getArticleID() == articleID )
			                                                               .findFirst()
			                                                               .orElse( null );

			if ( designMaterial != null )
			{
				/*
				 * If there is a matching design material, the associated edgeband material is used.
				 */
				result = designMaterial.getEdgebandMaterial();
			}
			else
			{
				/* No design material for this board material is available, so we need to get a less specific match. */
				if ( !designMaterialsOnly && ( boardMaterial.getTopDecorID() >= 0 ) )
				{
					final Decor boardDecor = decorLibrary.getDecorById( boardMaterial.getTopDecorID() );

					if ( boardDecor != null )
					{
						/* Look for edgeband material for the same (top) decor ID. */
						result = edgebandMaterials.stream()
						                          .filter( Objects::nonNull )
						                          .filter( ( final EdgebandMaterial edgebandCandidate ) -> edgebandCandidate.getDecorID() == boardMaterial.getTopDecorID() )
						                          .findFirst()
						                          .orElse( null );
						if ( result == null )
						{
							/*
							 * Look for edgeband material using other criteria (top decor vendor code, decor code and
							 * texture code).
							 */
							for ( final EdgebandMaterial edgebandMaterial : edgebandMaterials )
							{
								if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getDecorID() >= 0 ) )
								{
									final Decor edgebandDecor = decorLibrary.getDecorById( edgebandMaterial.getDecorID() );
									if ( edgebandDecor != null )
									{
										if ( boardDecor.getVendorCode().equals( edgebandDecor.getVendorCode() ) && boardDecor.getDecorCode().equals( edgebandDecor.getDecorCode() ) &&
										     boardDecor.getTextureCode().equals( edgebandDecor.getTextureCode() ) )
										{
											result = edgebandMaterial;
											break;
										}
									}
								}
							}
						}

						if ( result == null )
						{
							/*
							 * Look for edgeband material using other (more relaxed) criteria (top decor vendor code and
							 * decor code).
							 */
							for ( final EdgebandMaterial edgebandMaterial : edgebandMaterials )
							{
								if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getDecorID() >= 0 ) )
								{
									final Decor edgebandDecor = decorLibrary.getDecorById( edgebandMaterial.getDecorID() );
									if ( ( edgebandDecor != null ) && boardDecor.getVendorCode().equals( edgebandDecor.getVendorCode() ) && boardDecor.getDecorCode().equals( edgebandDecor.getDecorCode() ) )
									{
										result = edgebandMaterial;
										break;
									}
								}
							}
						}

						if ( result == null )
						{
							/* Look for edgeband material that matches by top-decor name. */
							final String boardDecorName = boardDecor.getNames().get( locale );
							if ( TextTools.isNonEmpty( boardDecorName ) )
							{
								for ( final EdgebandMaterial edgebandMaterial : edgebandMaterials )
								{
									if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getDecorID() >= 0 ) )
									{
										final Decor edgebandDecor = decorLibrary.getDecorById( edgebandMaterial.getDecorID() );
										if ( ( edgebandDecor != null ) && TextTools.equals( boardDecorName, edgebandDecor.getNames().get( locale ) ) )
										{
											// There is no break in this loop, so the last edgeband
											// with the same localized decor name wins.
											result = edgebandMaterial;
										}
									}
								}
							}
						}

						if ( result == null )
						{
							/* Look for edgeband material that matches by top-decor material. */
							for ( final EdgebandMaterial edgebandMaterial : edgebandMaterials )
							{
								if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getDecorID() >= 0 ) )
								{
									final Decor edgebandDecor = decorLibrary.getDecorById( edgebandMaterial.getDecorID() );
									if ( ( edgebandDecor != null ) && boardDecor.getMaterialCode().equals( edgebandDecor.getMaterialCode() ) )
									{
										// Also without a break: the last edgeband whose decor has
										// the same material code is returned.
										result = edgebandMaterial;
									}
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Find a design material matching the given components exactly.
	 *
	 * @param boardMaterial    Board material component of material to match.
	 * @param edgebandMaterial Edgeband material component of material to match.
	 *
	 * @return Matching design material; {@code null} if not available.
	 */
	@Nullable
	private BoardAndEdgebandMaterial getDesignMaterial( @Nullable final BoardMaterial boardMaterial, @Nullable final EdgebandMaterial edgebandMaterial )
	{
		BoardAndEdgebandMaterial result = null;
		// A null board or a negative article ID never matches. Edgeband comparison uses -1 for
		// null on both sides, so "no edgeband" matches only designs without one.
		if ( ( boardMaterial != null ) && ( boardMaterial.getArticleID() >= 0 ) )
		{
			final int boardMaterialArticleID = boardMaterial.getArticleID();
			final int edgebandMaterialArticleID = ( ( edgebandMaterial != null ) ? edgebandMaterial.getArticleID() : -1 );
			for ( final BoardAndEdgebandMaterial designMaterial : _designMaterials )
			{
				final BoardMaterial designBoardMaterial = designMaterial.getBoardMaterial();
				final EdgebandMaterial designEdgebandMaterial = designMaterial.getEdgebandMaterial();
				// This assumes every design material has a non-null board material.
				if ( ( boardMaterialArticleID == designBoardMaterial.getArticleID() ) && ( edgebandMaterialArticleID == ( ( designEdgebandMaterial != null ) ? designEdgebandMaterial.getArticleID() : -1 ) ) )
				{
					result = designMaterial;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Get known board material with the given Article ID.
	 *
	 * @param articleID Article ID to match.
	 *
	 * @return Matching board material; {@code null} if the Article ID is not found.
	 */
	@Nullable
	private BoardMaterial getBoardMaterial( final int articleID )
	{
		BoardMaterial result = null;
		for ( final BoardMaterial boardMaterial : _boardMaterials )
		{
			if ( boardMaterial.getArticleID() == articleID )
			{
				result = boardMaterial;
				break;
			}
		}

		return result;
	}

	/**
	 * Get known edgeband material with the given Article ID.
	 *
	 * @param articleID Article ID to match.
	 *
	 * @return Matching edgeband material; {@code null} if the Article ID is not found.
	 */
	@Nullable
	private EdgebandMaterial getEdgebandMaterial( final int articleID )
	{
		EdgebandMaterial result = null;
		for ( final EdgebandMaterial edgebandMaterial : _edgebandMaterials )
		{
			if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getArticleID() == articleID ) )
			{
				result = edgebandMaterial;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the combination of board material and edgeband material currently selected.
	 *
	 * @return Selected material; {@code null} if none is selected.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getSelectedMaterial()
	{
		// Working copies are filtered so the model's own lists are never altered. FINAL applies
		// the filters of every level.
		final Iterable<BoardAndEdgebandMaterial> designMaterials = new ArrayList<>( _designMaterials );
		final List<BoardMaterial> boardMaterials = new ArrayList<>( _boardMaterials );
		final List<EdgebandMaterial> edgebandMaterials = new ArrayList<>( _edgebandMaterials );

		filterMaterials( designMaterials, boardMaterials, edgebandMaterials, FINAL );

		/* Try best design material */
		BoardAndEdgebandMaterial result = null;

		// When there are no board materials at all, a result is produced only if some edgeband
		// material (possibly the null entry) survives. Otherwise at least one filtered board
		// material must remain.
		if ( _boardMaterials.isEmpty() ? !edgebandMaterials.isEmpty() : !boardMaterials.isEmpty() )
		{
			// There is no break here, so the last matching design material in list order wins.
			// Design materials whose edgeband is null are never chosen here.
			for ( final BoardAndEdgebandMaterial designMaterial : designMaterials )
			{
				final BoardMaterial boardMaterial = designMaterial.getBoardMaterial();
				final EdgebandMaterial edgebandMaterial = designMaterial.getEdgebandMaterial();
				if ( ( boardMaterial != null ) && ( edgebandMaterial != null ) && boardMaterials.contains( boardMaterial ) && edgebandMaterials.contains( edgebandMaterial ) )
				{
					result = new BoardAndEdgebandMaterial( _targetModel, null );
					result.setBoardMaterial( boardMaterial );
					result.setEdgebandMaterial( edgebandMaterial );
				}
			}

			/* Fall back to first available board and edgeband material */
			if ( result == null )
			{
				result = new BoardAndEdgebandMaterial( _targetModel, null );

				if ( !boardMaterials.isEmpty() )
				{
					final BoardMaterial boardMaterial = boardMaterials.get( 0 );
					result.setBoardMaterial( boardMaterial );
				}

				if ( !edgebandMaterials.isEmpty() )
					result.setEdgebandMaterial( edgebandMaterials.get( 0 ) );
			}
		}
		return result;
	}

	/**
	 * Returns the list of board materials that are currently allowed by all active filters in the wizard.
	 *
	 * @return Selected board materials
	 */
	public List<BoardMaterial> getSelectedBoardMaterials()
	{
		final List<BoardMaterial> result = new ArrayList<>();
		for ( final BoardMaterial boardMaterial : getFilteredBoardMaterials( FINAL ) )
			result.add( boardMaterial );
		return result;
	}

	/**
	 * Returns the list of edgeband materials that are currently allowed by all active filters in the wizard.
	 *
	 * @return Selected edgeband materials
	 */
	public List<EdgebandMaterial> getSelectedEdgebandMaterials()
	{
		final List<EdgebandMaterial> result = new ArrayList<>();
		for ( final EdgebandMaterial edgebandMaterial : getFilteredEdgebandMaterials( FINAL ) )
			result.add( edgebandMaterial );
		return result;
	}

	/**
	 * Analyzes whether there are multiple choices per level.
	 *
	 * @param choicesByLevel Choices for each of the levels.
	 *
	 * @return Array indicating multiple choices per level. If this array has a {@code true} value for a level, there
	 * are multiple values that the property may adopt, either at this level, or at a higher one.
	 */
	@SafeVarargs
	private static <T> boolean @NotNull [] analyzeMultipleChoiceLevels( @NotNull final Map<?, ? extends Set<T>>... choicesByLevel )
	{
		final boolean[] result = new boolean[ choicesByLevel.length ];
		analyzeMultipleChoiceLevels( result, null, choicesByLevel, 0 );
		return result;
	}

	/**
	 * Analyzes whether there are multiple choices per level.
	 *
	 * @param result         Destination array. This is updated to indicate what levels have multiple paths. Entries
	 *                       must be initialized to {@code false}.
	 * @param previousLevel  Choices for previous level.
	 * @param choicesByLevel Choices for each of the levels.
	 * @param level          Level to analyze.
	 */
	private static <T> void analyzeMultipleChoiceLevels(
			final boolean @NotNull [] result,
			@Nullable final Set<T> previousLevel,
			@NotNull final Map<?, ? extends Set<T>>[] choicesByLevel,
			final int level
	)
	{
		// Recursion walks every path through the levels; a level is flagged when some path reaches
		// it with more than one surviving key. The flag is OR-ed in, so a level once marked true
		// stays true even if other paths see one choice.
		if ( level < choicesByLevel.length )
		{
			int choiceCount = 0;
			final Map<?, ? extends Set<T>> choices = choicesByLevel[ level ];
			for ( final Map.Entry<?, ? extends Set<T>> entry : choices.entrySet() )
			{
				final Set<T> values = entry.getValue();

				final Set<T> remainingValues;
				// Each key's value set is narrowed to the values still reachable from the previous
				// level. For example, previous {A,B,C} and key values {B,D} leave {B}, so only B
				// is carried to the next level.
				if ( ( previousLevel == null ) || previousLevel.containsAll( values ) )
				{
					remainingValues = values;
				}
				else if ( Collections.disjoint( previousLevel, values ) )
				{
					remainingValues = Collections.emptySet();
				}
				else if ( previousLevel.size() < values.size() )
				{
					remainingValues = new HashSet<>( previousLevel );
					remainingValues.retainAll( values );
				}
				else
				{
					remainingValues = new HashSet<>( values );
					remainingValues.retainAll( previousLevel );
				}

				// Keys whose values were all excluded by earlier levels are neither counted nor
				// descended into, so they cannot make a level look like a choice.
				if ( !remainingValues.isEmpty() )
				{
					analyzeMultipleChoiceLevels( result, remainingValues, choicesByLevel, level + 1 );
					choiceCount++;
				}
			}

			// With key counts 1 then 2, level 0 stays false and level 1 becomes true, unless
			// another path already set them.
			result[level] |= ( choiceCount > 1 );
		}
	}

	/**
	 * Get available board materials that meet the filter criteria up to the given level, without regard of the given
	 * level's filtering itself.
	 *
	 * @param level Level to get board material list for.
	 *
	 * @return Available board materials.
	 */
	@NotNull
	private Iterable<BoardMaterial> getFilteredBoardMaterials( final int level )
	{
		// The copies are mutated by filterMaterials, and the caller gets a fresh list each time.
		final Iterable<BoardAndEdgebandMaterial> designMaterials = new ArrayList<>( _designMaterials );
		final Collection<BoardMaterial> boardMaterials = new ArrayList<>( _boardMaterials );
		final Collection<EdgebandMaterial> edgebandMaterials = new ArrayList<>( _edgebandMaterials );
		filterMaterials( designMaterials, boardMaterials, edgebandMaterials, level );
		return boardMaterials;
	}

	/**
	 * Get available edgeband materials that meet the filter criteria up to the given level, without regard of the given
	 * level's filtering itself.
	 *
	 * @param level Level to get edgeband material list for.
	 *
	 * @return Available edgeband materials.
	 */
	private Iterable<EdgebandMaterial> getFilteredEdgebandMaterials( final int level )
	{
		final Iterable<BoardAndEdgebandMaterial> designMaterials = new ArrayList<>( _designMaterials );
		final Collection<BoardMaterial> boardMaterials = new ArrayList<>( _boardMaterials );
		final Collection<EdgebandMaterial> edgebandMaterials = new ArrayList<>( _edgebandMaterials );

		filterMaterials( designMaterials, boardMaterials, edgebandMaterials, level );

		return edgebandMaterials;
	}

	/**
	 * Applies all filters given by the current wizard state to all given collections, up to, but not including the
	 * given level. The given collection should be modifiable.
	 *
	 * @param designMaterials    Design materials to filter.
	 * @param boardMaterials     All known board materials to select from. Usually, this is the complete list of board
	 *                           materials, and not just the subset that occurs in design materials.
	 * @param edgebandMaterials  All known edgeband materials to select from. Usually, this is the complete list of
	 *                           edgeband materials, and not just the subset that occurs in design materials.
	 * @param level              Level to filter up until (exclusive).
	 */
	private void filterMaterials( @NotNull final Iterable<BoardAndEdgebandMaterial> designMaterials,
	                              @NotNull final Collection<BoardMaterial> boardMaterials,
	                              @NotNull final Collection<EdgebandMaterial> edgebandMaterials,
	                              final int level )
	{
		// Each level's filter applies only when level is above it and its value is set. A null
		// selection means that level places no restriction.
		if ( level > MATERIAL_TYPE )
		{
			if ( _materialType != null )
				filterBoardMaterials( designMaterials, boardMaterials, _materialType, new MaterialTypeKeyFactory() );
		}

		if ( level > MATERIAL_THICKNESS )
		{
			if ( _materialThickness != null )
				filterBoardMaterials( designMaterials, boardMaterials, _materialThickness, new MaterialThicknessKeyFactory() );
		}

		if ( level > TOP_DECOR )
		{
			if ( _topDecor != null )
				filterBoardMaterials( designMaterials, boardMaterials, _topDecor, new TopDecorKeyFactory() );
		}

		if ( level > BOTTOM_DECOR )
		{
			if ( _bottomDecor != null )
				filterBoardMaterials( designMaterials, boardMaterials, _bottomDecor, new BottomDecorKeyFactory() );
		}

		if ( level > TOP_MATERIAL )
		{
			if ( _topMaterial != null )
				filterBoardMaterials( designMaterials, boardMaterials, _topMaterial, new TopMaterialKeyFactory() );
		}

		if ( level > BOTTOM_MATERIAL )
		{
			if ( _bottomMaterial != null )
				filterBoardMaterials( designMaterials, boardMaterials, _bottomMaterial, new BottomMaterialKeyFactory() );
		}

		// With no board materials left, edgeband stays supported and is not required. With board
		// materials, support is proven by any one material and the requirement is dropped by any
		// one.
		boolean edgebandSupported = boardMaterials.isEmpty();
		boolean edgebandRequired = !boardMaterials.isEmpty();
		if ( !_designMaterialsOnly )
		{
			for ( final BoardMaterial boardMaterial : boardMaterials )
			{
				final BoardMaterialType boardMaterialType = _boardMaterialLibrary.getBoardMaterialTypeByCode( boardMaterial.getType() );
				// A type code unknown to the library counts as supporting edgeband and as not
				// requiring it.
				if ( ( boardMaterialType == null ) || boardMaterialType.isSupportsEdgeband() )
				{
					edgebandSupported = true;
					break;
				}
			}

			for ( final BoardMaterial boardMaterial : boardMaterials )
			{
				final BoardMaterialType boardMaterialType = _boardMaterialLibrary.getBoardMaterialTypeByCode( boardMaterial.getType() );
				if ( ( boardMaterialType == null ) || !boardMaterialType.isEdgebandRequired() )
				{
					edgebandRequired = false;
					break;
				}
			}
		}
		else
		{
			for ( final Iterator<BoardMaterial> iterator = boardMaterials.iterator(); iterator.hasNext(); )
			{
				final BoardMaterial boardMaterial = iterator.next();
				boolean foundInDesignMaterial = false;
				for ( final BoardAndEdgebandMaterial designMaterial : designMaterials )
				{
					if ( designMaterial.getArticleID() == boardMaterial.getArticleID() )
					{
						foundInDesignMaterial = true;
						// In design-only mode, support and requirement come from whether the
						// matching design materials carry an edgeband. Board materials that appear
						// in no design material are removed.
						edgebandSupported = edgebandSupported || ( designMaterial.getEdgebandMaterial() != null );
						edgebandRequired = edgebandRequired && ( designMaterial.getEdgebandMaterial() != null );
					}
				}

				if ( !foundInDesignMaterial )
					iterator.remove();
			}
		}

		// Removing the null entry means "no edgeband" is not offered when every remaining board
		// requires one.
		if ( edgebandRequired )
		{
			edgebandMaterials.removeIf(Objects::isNull);
		}

		if ( edgebandSupported )
		{
			if ( level > EDGEBAND_DECOR )
			{
				if ( _edgebandDecor != null )
					filterEdgebandMaterials( designMaterials, edgebandMaterials, _edgebandDecor, new EdgebandDecorKeyFactory() );
			}

			if ( level > EDGEBAND_MATERIAL )
			{
				if ( _edgebandMaterial != null )
					filterEdgebandMaterials( designMaterials, edgebandMaterials, _edgebandMaterial, new EdgebandMaterialKeyFactory() );
			}
		}
		else
		{
			// Clearing here also removes the null entry, so no edgeband choices at all are offered
			// when no remaining board supports edgeband.
			edgebandMaterials.clear();
		}

		// This runs after the edgeband filters, so it only keeps edgebands still present in a
		// design material that survived the board filters. The null entry and negative article IDs
		// are always dropped in this mode.
		if ( _designMaterialsOnly )
		{
			for ( final Iterator<EdgebandMaterial> iterator = edgebandMaterials.iterator(); iterator.hasNext(); )
			{
				final EdgebandMaterial edgebandMaterial = iterator.next();
				boolean foundInDesignMaterial = false;
				if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getArticleID() >= 0 ) )
				{
					for ( final BoardAndEdgebandMaterial designMaterial : designMaterials )
					{
						final EdgebandMaterial designEdgebandMaterial = designMaterial.getEdgebandMaterial();
						if ( ( designEdgebandMaterial != null ) && ( edgebandMaterial.getArticleID() == designEdgebandMaterial.getArticleID() ) )
						{
							foundInDesignMaterial = true;
							break;
						}
					}
				}

				if ( !foundInDesignMaterial )
					iterator.remove();
			}
		}
	}

	/**
	 * Filter the given list of board materials and design materials using the given factory and limiting value.
	 * Restrictions apply transitively to the associated design materials.
	 *
	 * @param designMaterials Design materials to filter.
	 * @param boardMaterials  Board materials to filter.
	 * @param filter          Value that materials must meet.
	 * @param keyFactory      Factory creating keys to check for material against the filter.
	 */
	private <K> void filterBoardMaterials(
			final Iterable<BoardAndEdgebandMaterial> designMaterials,
			final Iterable<BoardMaterial> boardMaterials,
			final K filter,
			final KeyFactory<K, BoardMaterial> keyFactory
	)
	{
		for ( final Iterator<BoardMaterial> iterator = boardMaterials.iterator(); iterator.hasNext(); )
		{
			final BoardMaterial boardMaterial = iterator.next();
			final K key = keyFactory.getKey( boardMaterial );
			// getKey never returns null, so calling equals on the key is always valid. A null
			// filter is never passed in by filterMaterials.
			if ( !key.equals( filter ) )
			{
				iterator.remove();

				// Dropping a board material also drops every design material built on it, so later
				// edgeband checks only see designs that are still possible.
				if ( _designMaterialsOnly )
				{
					final int articleID = boardMaterial.getArticleID();
					for ( final Iterator<BoardAndEdgebandMaterial> designIterator = designMaterials.iterator(); designIterator.hasNext(); )
					{
						final BoardAndEdgebandMaterial designMaterial = designIterator.next();
						if ( designMaterial.getArticleID() == articleID )
							designIterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Filter the given list of edgeband materials and design materials using the given factory and limiting value.
	 * Restrictions apply transitively to the associated design materials.
	 *
	 * @param designMaterials   Design materials to filter.
	 * @param edgebandMaterials edgeband materials to filter.
	 * @param filter            Value that materials must meet.
	 * @param keyFactory        Factory creating keys to check for material against the filter.
	 */
	private <K> void filterEdgebandMaterials(
			final Iterable<BoardAndEdgebandMaterial> designMaterials,
			final Iterable<EdgebandMaterial> edgebandMaterials,
			final K filter,
			final KeyFactory<K, EdgebandMaterial> keyFactory
	)
	{
		for ( final Iterator<EdgebandMaterial> iterator = edgebandMaterials.iterator(); iterator.hasNext(); )
		{
			final EdgebandMaterial edgebandMaterial = iterator.next();
			final K key = keyFactory.getKey( edgebandMaterial );
			if ( !key.equals( filter ) )
			{
				iterator.remove();

				if ( _designMaterialsOnly )
				{
					// A null edgeband maps to -1, so when the null entry is filtered out, design
					// materials without an edgeband are removed as well.
					final int articleID = ( ( edgebandMaterial != null ) ? edgebandMaterial.getArticleID() : -1 );
					for ( final Iterator<BoardAndEdgebandMaterial> designIterator = designMaterials.iterator(); designIterator.hasNext(); )
					{
						final BoardAndEdgebandMaterial designMaterial = designIterator.next();
						final EdgebandMaterial designEdgebandMaterial = designMaterial.getEdgebandMaterial();
						final int designEdgebandMaterialArticleID = ( ( designEdgebandMaterial != null ) ? designEdgebandMaterial.getArticleID() : -1 );
						if ( articleID == designEdgebandMaterialArticleID )
							designIterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Key factory base class.
	 */
	private abstract static class KeyFactory<K, V>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Key for value.
		 */
		@NotNull
		public abstract K getKey( V value );

		/**
		 * Like {@link #getKey} but for collection of values.
		 *
		 * @return Set of distinct keys for the values.
		 */
		public Set<K> getKeys( final Iterable<V> values )
		{
			final Set<K> result = new HashSet<>();
			for ( final V value : values )
				result.add( getKey( value ) );
			return result;
		}

		/**
		 * Like {@link #getKey} but for collection of key-values pairs. Used when several sources map to the same key,
		 * collecting all sources in a set, and mapping these to a map.
		 *
		 * @return Map containing for each existing key a set of values.
		 */
		public Map<K, Set<V>> getMap( final Iterable<V> values )
		{
			final Map<K, Set<V>> result = new HashMap<>();
			for ( final V value : values )
			{
				final K key = getKey( value );

				// Each distinct key collects all values that produce it, including a null value
				// when the list holds the null entry.
				final Set<V> valuesForKey = result.computeIfAbsent( key, k -> new HashSet<>() );
				valuesForKey.add( value );
			}

			return result;
		}
	}

	/**
	 * Key factory for {@link #_materialType}.
	 */
	private static class MaterialTypeKeyFactory extends KeyFactory<String, BoardMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for.
		 *
		 * @return Material property matching the given material.
		 */
		@NotNull
		@Override
		public String getKey( final BoardMaterial value )
		{
			// Null maps to "", so a material type can never be null as a key. A null _materialType
			// means no filter.
			return ( ( value != null ) ? value.getType() : "" );
		}
	}

	/**
	 * Key factory for {@link #_materialThickness}.
	 */
	private static class MaterialThicknessKeyFactory extends KeyFactory<Double, BoardMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Property matching the given material.
		 */
		@NotNull
		@Override
		public Double getKey( final BoardMaterial value )
		{
			// Null maps to negative infinity, so it never matches a real thickness.
			return ( ( value != null ) ? value.getTotalThickness() : Double.NEGATIVE_INFINITY );
		}
	}

	/**
	 * Key factory for {@link #_topDecor}.
	 */
	private static class TopDecorKeyFactory extends KeyFactory<TopDecorKey, BoardMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Property matching the given material.
		 */
		@NotNull
		@Override
		public TopDecorKey getKey( final BoardMaterial value )
		{
			return new TopDecorKey( value );
		}
	}

	/**
	 * Key factory for {@link #_topMaterial}.
	 */
	private static class TopMaterialKeyFactory extends KeyFactory<TopMaterialKey, BoardMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Property matching the given material.
		 */
		@NotNull
		@Override
		public TopMaterialKey getKey( final BoardMaterial value )
		{
			return new TopMaterialKey( value );
		}
	}

	/**
	 * Key factory for {@link #_bottomDecor}.
	 */
	private static class BottomDecorKeyFactory extends KeyFactory<BottomDecorKey, BoardMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Property matching the given material.
		 */
		@NotNull
		@Override
		public BottomDecorKey getKey( final BoardMaterial value )
		{
			return new BottomDecorKey( value );
		}
	}

	/**
	 * Key factory for {@link #_bottomMaterial}.
	 */
	private static class BottomMaterialKeyFactory extends KeyFactory<BottomMaterialKey, BoardMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Property matching the given material.
		 */
		@NotNull
		@Override
		public BottomMaterialKey getKey( final BoardMaterial value )
		{
			return new BottomMaterialKey( value );
		}
	}

	/**
	 * Key factory for {@link #_edgebandMaterial}.
	 */
	private static class EdgebandMaterialKeyFactory extends KeyFactory<EdgebandMaterialKey, EdgebandMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Property matching the given material.
		 */
		@NotNull
		@Override
		public EdgebandMaterialKey getKey( final EdgebandMaterial value )
		{
			return new EdgebandMaterialKey( value );
		}
	}

	/**
	 * Key factory for {@link #_edgebandDecor}.
	 */
	private static class EdgebandDecorKeyFactory extends KeyFactory<EdgebandDecorKey, EdgebandMaterial>
	{
		/**
		 * Get key for value.
		 *
		 * @param value Value to get key for. May be {@code null} for some keys.
		 *
		 * @return Property matching the given material.
		 */
		@NotNull
		@Override
		public EdgebandDecorKey getKey( final EdgebandMaterial value )
		{
			return new EdgebandDecorKey( value );
		}
	}

	/**
	 * Base class for immutable {@link BoardMaterial}-based or {@link EdgebandMaterial}-based decor properties exposed by
	 * a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class DecorKey implements Comparable<DecorKey>
	{
		/**
		 * Properties of decor.
		 */
		private final int _decorID;

		/**
		 * Construct properties with the given values.
		 *
		 * @param decorID Decor ID.
		 */
		protected DecorKey( final int decorID )
		{
			_decorID = decorID;
		}

		/**
		 * Get decor ID.
		 *
		 * @return Decor ID.
		 */
		public int getDecorID()
		{
			return _decorID;
		}

		/**
		 * Compares this object with the specified object for equality. Two objects are equal if both are decor keys
		 * with the same decor ID.
		 *
		 * @param other the object to be compared for equality with this object.
		 *
		 * @return {@code true} if the specified object is equal to this object.
		 */
		@Override
		public boolean equals( final Object other )
		{
			final boolean result;
			if ( other == this )
			{
				result = true;
			}
			else if ( other instanceof DecorKey )
			{
				final DecorKey decorKey = (DecorKey)other;
				result = _decorID == decorKey._decorID;
			}
			else
			{
				result = false;
			}

			return result;
		}

		/**
		 * Returns a hash code value for this object.
		 *
		 * @return a hash code value for this object.
		 */
		@Override
		public int hashCode()
		{
			return _decorID;
		}

		/**
		 * Ordering is by decor ID only, consistent with equals across the three subclasses.
		 */
		@Override
		public int compareTo( @NotNull final DecorKey other )
		{
			// The subtraction can overflow for IDs of opposite sign far apart, for example
			// Integer.MAX_VALUE minus -1.
			return _decorID - other._decorID;
		}

		/**
		 * Returns a string representation of the properties.
		 *
		 * @return string representation.
		 */
		@Override
		public String toString()
		{
			// The string includes the class name and identity hash from Object.toString.
			return super.toString() + "[decorID=" + _decorID + "]";
		}
	}

	/**
	 * Immutable decor properties stored with material that describe the top decor of a {@link BoardMaterial} associated
	 * with a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class TopDecorKey extends DecorKey
	{
		/**
		 * Construct properties using the given decor ID.
		 *
		 * @param decorId Decor ID of the board's top decor.
		 */
		public TopDecorKey( final int decorId )
		{
			super( decorId );
		}

		/**
		 * Construct properties for the given material.
		 *
		 * @param boardMaterial Material to extract properties from.
		 */
		private TopDecorKey( @Nullable final BoardMaterial boardMaterial )
		{
			// A null material gives -1, the same value getDecor treats as "no decor".
			this( boardMaterial == null ? -1 : boardMaterial.getTopDecorID() );
		}

		/**
		 * Construct properties for the given decor.
		 *
		 * @param decor Decor to extract properties from.
		 */
		private TopDecorKey( final Decor decor )
		{
			this( decor == null ? -1 : decor.getID() );
		}
	}

	/**
	 * Material properties stored with material that describe the bottom decor of a {@link BoardMaterial} associated
	 * with a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class BottomDecorKey extends DecorKey
	{
		/**
		 * Construct properties using the given decor ID.
		 *
		 * @param decorId Decor ID of the board's bottom decor.
		 */
		public BottomDecorKey( final int decorId )
		{
			super( decorId );
		}

		/**
		 * Construct properties for the given material.
		 *
		 * @param boardMaterial Material to extract properties from.
		 */
		private BottomDecorKey( @Nullable final BoardMaterial boardMaterial )
		{
			super( boardMaterial == null ? -1 : boardMaterial.getBottomDecorID() );
		}

		/**
		 * Construct properties for the given decor.
		 *
		 * @param decor Decor to extract properties from.
		 */
		private BottomDecorKey( final Decor decor )
		{
			super( decor == null ? -1 : decor.getID() );
		}
	}

	/**
	 * Material properties stored with material that describe the edgeband of a {@link EdgebandMaterial} associated
	 * with a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class EdgebandDecorKey extends DecorKey
	{
		/**
		 * Construct properties using the given decor ID.
		 *
		 * @param decorId Decor ID of the edgeband.
		 */
		public EdgebandDecorKey( final int decorId )
		{
			super( decorId );
		}

		/**
		 * Construct properties for the given material.
		 *
		 * @param edgebandMaterial Material to extract properties from.
		 */
		private EdgebandDecorKey( @Nullable final EdgebandMaterial edgebandMaterial )
		{
			super( edgebandMaterial == null ? -1 : edgebandMaterial.getDecorID() );
		}

		/**
		 * Construct properties for the given decor.
		 *
		 * @param decor Decor to extract properties from.
		 */
		private EdgebandDecorKey( final Decor decor )
		{
			super( decor == null ? -1 : decor.getID() );
		}
	}

	/**
	 * Base class for immutable {@link BoardMaterial}-based or {@link EdgebandMaterial}-based material properties
	 * exposed by a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class MaterialKey implements Comparable<MaterialKey>
	{
		/**
		 * Comparator used to sort property arrays. A {@code null} material name (no edgeband) sorts first.
		 */
		private final static Comparator<MaterialKey> COMPARATOR =
				Comparator.nullsLast(
						Comparator.comparing( MaterialKey::getMaterial, Comparator.nullsFirst( Comparator.naturalOrder() ) )
						          .thenComparingDouble( MaterialKey::getThickness )
				);

		/**
		 * Material name. May be {@code null}.
		 */
		@Nullable
		private final String _material;

		/**
		 * Material thickness.
		 */
		private final double _thickness;

		/**
		 * Construct properties with the given values.
		 *
		 * @param material  Material name. May be {@code null}.
		 * @param thickness Material thickness.
		 */
		protected MaterialKey( @Nullable final String material, final double thickness )
		{
			_material = material;
			_thickness = thickness;
		}

		/**
		 * Get material name.
		 *
		 * @return Material name. May be {@code null}.
		 */
		@Nullable
		public String getMaterial()
		{
			return _material;
		}

		/**
		 * Get material thickness.
		 *
		 * @return Material thickness.
		 */
		public double getThickness()
		{
			return _thickness;
		}

		/**
		 * Compares this object with the specified object for equality. Two objects are equal if both are material
		 * keys with the same material and thickness.
		 *
		 * @param other the object to be compared for equality with this object.
		 *
		 * @return {@code true} if the specified object is equal to this object.
		 */
		@Override
		public boolean equals( final Object other )
		{
			final boolean result;
			if ( other == this )
			{
				result = true;
			}
			else if ( other instanceof MaterialKey )
			{
				final MaterialKey materialKey = (MaterialKey)other;
				// Thickness uses ==, so 0.0 and -0.0 are equal here while NaN never equals itself.
				result = ( equal( _material, materialKey._material ) && ( _thickness == materialKey._thickness ) );
			}
			else
			{
				result = false;
			}

			return result;
		}

		/**
		 * Returns a hash code value for this object.
		 *
		 * @return a hash code value for this object.
		 */
		@Override
		public int hashCode()
		{
			// Equal keys always hash equal, except 0.0 and -0.0, whose bit patterns differ.
			return hash( _material ) ^ hash( _thickness );
		}

		/**
		 * Material name is compared first, then thickness.
		 */
		@Override
		public int compareTo( @NotNull final MaterialKey other )
		{
			return COMPARATOR.compare( this, other );
		}

		/**
		 * Returns a string representation of the properties.
		 *
		 * @return string representation.
		 */
		@Override
		public String toString()
		{
			return super.toString() + "[material=" + _material + ", thickness=" + _thickness + "]";
		}
	}

	/**
	 * Immutable material properties stored with material that describe the top side of a {@link BoardMaterial}
	 * associated with a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class TopMaterialKey extends MaterialKey
	{
		/**
		 * Construct properties for the given material.
		 *
		 * @param material  Material name. May be {@code null}.
		 * @param thickness Material thickness.
		 */
		public TopMaterialKey( @Nullable final String material, final double thickness )
		{
			super( material, thickness );
		}

		/**
		 * Construct properties for the given material.
		 *
		 * @param boardMaterial Material to extract properties from.
		 */
		public TopMaterialKey( @Nullable final BoardMaterial boardMaterial )
		{
			super( ( boardMaterial == null ) ? null : boardMaterial.getTopMaterial(), ( boardMaterial == null ) ? 0.0 : boardMaterial.getTopThickness() );
		}
	}

	/**
	 * Material properties stored with material that describe the bottom side of a {@link BoardMaterial} associated
	 * with a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class BottomMaterialKey extends MaterialKey
	{
		/**
		 * Construct properties with the given values.
		 *
		 * @param material  Material name. May be {@code null}.
		 * @param thickness Material thickness.
		 */
		public BottomMaterialKey( @Nullable final String material, final double thickness )
		{
			super( material, thickness );
		}

		/**
		 * Construct properties for the given material.
		 *
		 * @param boardMaterial Material to extract properties from.
		 */
		public BottomMaterialKey( @Nullable final BoardMaterial boardMaterial )
		{
			super( ( boardMaterial == null ) ? null : boardMaterial.getBottomMaterial(), ( boardMaterial == null ) ? 0.0 : boardMaterial.getBottomThickness() );
		}
	}

	/**
	 * Material properties stored with material that describe the edgeband of an {@link EdgebandMaterial} associated
	 * with a {@link BoardAndEdgebandMaterialWizard} or similar component. This class is immutable.
	 */
	public static class EdgebandMaterialKey extends MaterialKey
	{
		/**
		 * Construct properties with the given values.
		 *
		 * @param material  Material name. May be {@code null}.
		 * @param thickness Material thickness.
		 */
		public EdgebandMaterialKey( @Nullable final String material, final double thickness )
		{
			super( material, thickness );
		}

		/**
		 * Construct properties for the given material.
		 *
		 * @param material Material to extract properties from.
		 */
		private EdgebandMaterialKey( @Nullable final EdgebandMaterial material )
		{
			super( ( material == null ) ? null : material.getMaterial(), ( material == null ) ? 0.0 : material.getThickness() );
		}
	}

	/**
	 * Compares two possibly null objects for equality
	 *
	 * @param first  first object
	 * @param second second objects.
	 *
	 * @return {@code true}, if first is equal to second, where {@code null} is equal only to {@code null}.
	 */
	private static boolean equal( @Nullable final Object first, @Nullable final Object second )
	{
		return ( first == null ) ? ( second == null ) : first.equals( second );
	}

	/**
	 * Returns a hash code for the object, mapping {@code null} to 0.
	 *
	 * @param object Object to calculate hash code for.
	 *
	 * @return Hash code for object.
	 */
	private static int hash( @Nullable final Object object )
	{
		return ( object == null ) ? 0 : object.hashCode();
	}

	/**
	 * Returns a hash code for the given value.
	 *
	 * @param value Value to calculate hash code for.
	 *
	 * @return Hash code for value.
	 */
	private static int hash( final double value )
	{
		final long bits = Double.doubleToLongBits( value );
		// The high 32 bits are OR-ed into the low ones; casting to int keeps only the low 32 bits.
		return (int)( bits | ( bits >> 32 ) );
	}

	/**
	 * Get the decors that match the given keys.
	 *
	 * @param decorKeys Decor keys of decors to retrieve.
	 *
	 * @return {@link Decor} instances matching the decor keys.
	 *
	 * @see #getDecor
	 */
	@NotNull
	public Set<Decor> getDecors( final Set<? extends DecorKey> decorKeys )
	{
		final Set<Decor> result = new HashSet<>();
		for ( final DecorKey decorKey : decorKeys )
		{
			// Unknown IDs add null to the set, so the result may contain one null.
			result.add( getDecor( decorKey ) );
		}
		return result;
	}

	/**
	 * Get the decor that matches the given key.
	 *
	 * @param decorProperties Decor properties to use to retrieve a decor.
	 *
	 * @return {@link Decor} instance matching the properties, if known. May be {@code null} if not available.
	 *
	 * @see #getDecors
	 */
	@Nullable
	public Decor getDecor( final DecorKey decorProperties )
	{
		final Decor result;
		// Only -1 is treated as "no decor"; other negative IDs are still passed to the library.
		if ( ( decorProperties == null ) || ( decorProperties.getDecorID() == -1 ) )
			result = null;
		else
			result = _decorLibrary.getDecorById( decorProperties.getDecorID() );

		return result;
	}
}
