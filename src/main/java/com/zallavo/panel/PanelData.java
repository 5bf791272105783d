package com.zallavo.panel;

import ab.j3d.Vector3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.SideFinishingMethod;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.EdgebandOrderComparator;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ensemble.BasicDuet;
import com.rentario.oss.ensemble.Duet;
import com.rentario.rom.RomObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extracts data from a panel and provides it in a human readable form.
 */
public class PanelData
{
	/** Number to use in {@link #getEdge} to get the front edge band. */
	public static final int FRONT_EDGE = 0;

	/** Number to use in {@link #getEdge} to get the right edge band. */
	public static final int RIGHT_EDGE = 1;

	/** Number to use in {@link #getEdge} to get the rear edge band. */
	public static final int REAR_EDGE = 2;

	/** Number to use in {@link #getEdge} to get the left edge band. */
	public static final int LEFT_EDGE = 3;

	/**
	 * Our locale.
	 */
	@NotNull
	protected final Locale _locale;

	/**
	 * The panel.
	 */
	@NotNull
	protected final Panel _panel;

	/**
	 * Create instance.
	 *
	 * @param locale Our locale.
	 * @param panel  The panel.
	 */
	public PanelData( @NotNull final Locale locale, @NotNull final Panel panel )
	{
		_panel = panel;
		_locale = locale;
	}

	/**
	 * Creates text representation for grain indicator.
	 *
	 * @param topGrain    Top-side grain.
	 * @param bottomGrain Bottom-side grain.
	 *
	 * @return Grain indicator (uses {@code "^"} and {@code ">"}).
	 */
	@NotNull
	public static String getGrainIndicator( @NotNull final Grain topGrain, @NotNull final Grain bottomGrain )
	{
		final String grainIndicator;
		// When both sides have the same grain, the result is a single symbol. When they differ, it
		// shows top then bottom, with '-' standing for no grain. For example, HORIZONTAL over NONE
		// gives "(>,-)".
		if ( topGrain == bottomGrain )
		{
			switch ( topGrain )
			{
				case HORIZONTAL:
					grainIndicator = "(>)";
					break;

				case VERTICAL:
					grainIndicator = "(^)";
					break;

				case NONE:
					grainIndicator = "";
					break;

				default:
					// Guards against a grain value added to the enum without a matching case here.
					throw new AssertionError( topGrain );
			}
		}
		else
		{
			// Equal grains never reach this branch, so at least one of the two symbols is '>' or
			// '^'.
			grainIndicator = "(" +
				( topGrain == Grain.HORIZONTAL ? '>' : ( topGrain == Grain.VERTICAL ? '^' : '-' ) ) + "," +
				( bottomGrain == Grain.HORIZONTAL ? '>' : ( bottomGrain == Grain.VERTICAL ? '^' : '-' ) ) +
				")";
		}
		return grainIndicator;
	}


	/**
	 * Get locale used for text information.
	 *
	 * @return Locale.
	 */
	@NotNull
	public Locale getLocale()
	{
		return _locale;
	}

	/**
	 * Get ResourceProvider used for reading additional resource.
	 *
	 * @return ResourceProvider.
	 */
	@NotNull
	public ResourceProvider getResourceProvider()
	{
		// This assumes the panel's ROM is an ZallavoRomModel. Any other model causes a
		// ClassCastException.
		return ( (ZallavoRomModel)_panel.getROM() ).getResourceProvider();
	}

	/**
	 * Get the panel.
	 *
	 * @return Panel.
	 */
	@NotNull
	public Panel getPanel()
	{
		return _panel;
	}

	/**
	 * Get the panel type.
	 *
	 * @return Panel type.
	 */
	@NotNull
	public Panel.Type getPanelType()
	{
		return getPanel().getPanelType();
	}

	/**
	 * Get the panel type description.
	 *
	 * @return Panel type description.
	 */
	@NotNull
	public String getPanelTypeDescription()
	{
		return ResourceBundleTools.getString( _locale, getPanelType() );
	}

	/**
	 * Get the model size.
	 *
	 * @return Model size,
	 */
	@NotNull
	public Vector3D getModelSize()
	{
		final Panel panel = getPanel();
		return new Vector3D( panel.getDx(), panel.getDy(), panel.getDz() );
	}

	/**
	 * Get size in model dimension X.
	 *
	 * @return Model length.
	 */
	public double getSizeX()
	{
		final Panel panel = getPanel();
		return panel.getDx();
	}

	/**
	 * Get size in model dimension Y.
	 *
	 * @return Model width.
	 */
	public double getSizeY()
	{
		final Panel panel = getPanel();
		return panel.getDy();
	}

	/**
	 * Get size in model dimension Z.
	 *
	 * @return Model thickness.
	 */
	public double getSizeZ()
	{
		final Panel panel = getPanel();
		return panel.getDz();
	}

	/**
	 * Get article of the panel material.
	 *
	 * @return Material article.
	 */
	@Nullable
	public ArticleDSO getMaterialArticle()
	{
		final Panel panel = getPanel();
		final Material material = panel.getMaterial();
		// This throws a NullPointerException if the panel has no material. The annotation covers
		// only a null article.
		return material.getArticle();
	}

	/**
	 * Get board material.
	 *
	 * @return Board material.
	 */
	@Nullable
	public BoardMaterial getBoardMaterial()
	{
		final Panel panel = getPanel();
		final Material material = panel.getMaterial();
		final BoardMaterial boardMaterial;
		// Only a BoardAndEdgebandMaterial carries a board material. Any other material type, and a
		// null material, give null here.
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			//noinspection CastToConcreteClass
			boardMaterial = ( (BoardAndEdgebandMaterial)material ).getBoardMaterial();
		}
		else
		{
			boardMaterial = null;
		}
		return boardMaterial;
	}

	/**
	 * Get grain indicator text for the panel.
	 * <p>
	 * The returned text either:
	 * <dl>
	 * <dt>(empty)</dt><dd>No grain direction.</dd>
	 * <dt>(^)</dt><dd>Vertical grain.</dd>
	 * <dt>(>)</dt><dd>Horizontal grain.</dd>
	 * </dl>
	 *
	 * @return Description.
	 */
	@NotNull
	public String getGrainIndicator()
	{
		final Panel panel = getPanel();
		final Grain topGrain = panel.getTopGrain();
		final Grain bottomGrain = panel.getBottomGrain();

		return getGrainIndicator( topGrain, bottomGrain );
	}

	/**
	 * Get first line of top finish description.
	 *
	 * @return Top finish line 1.
	 */
	@Nullable
	public String getTopFinishDescription()
	{
		String result = null;

		final BoardMaterial boardMaterial = getBoardMaterial();
		if ( boardMaterial != null )
		{
			final Locale locale = _locale;
			final ResourceProvider resourceProvider = getResourceProvider();
			final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
			result = boardMaterial.getTopFinishDescription( locale, decorLibrary );
			// The grain indicator is appended only to an existing description, so a null
			// description stays null rather than becoming a bare indicator.
			if ( result != null )
			{
				final Grain grain = _panel.getTopGrain();
				// With no grain, nothing is added, which avoids a trailing space before an empty
				// indicator.
				if ( grain != Grain.NONE )
				{
					result += ' ' + getGrainIndicator( grain, grain );
				}
			}
		}
		return result;
	}

	/**
	 * Get grain indicator text for the top side of the panel.
	 * <p>
	 * The returned text either:
	 * <dl>
	 * <dt>(empty)</dt><dd>No grain.</dd>
	 * <dt>(^)</dt><dd>Vertical grain.</dd>
	 * <dt>(>)</dt><dd>Horizontal grain.</dd>
	 * </dl>
	 *
	 * @return Description.
	 */
	@NotNull
	public String getTopGrainIndicator()
	{
		final Grain topGrain = _panel.getTopGrain();
		return getGrainIndicator( topGrain, topGrain );
	}

	/**
	 * Get first line of bottom finish description.
	 *
	 * @return Bottom finish line 1.
	 */
	@Nullable
	public String getBottomFinishDescription()
	{
		String result = null;

		final BoardMaterial boardMaterial = getBoardMaterial();
		if ( boardMaterial != null )
		{
			final Locale locale = _locale;
			final ResourceProvider resourceProvider = getResourceProvider();
			final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
			result = boardMaterial.getBottomFinishDescription( locale, decorLibrary );
			if ( result != null )
			{
				final Grain grain = _panel.getBottomGrain();
				if ( grain != Grain.NONE )
				{
					result += ' ' + getGrainIndicator( grain, grain );
				}
			}
		}
		return result;
	}

	/**
	 * Get grain indicator text for the bottom side of the panel.
	 * <p>
	 * The returned text either:
	 * <dl>
	 * <dt>(empty)</dt><dd>No grain.</dd>
	 * <dt>(^)</dt><dd>Vertical grain.</dd>
	 * <dt>(>)</dt><dd>Horizontal grain.</dd>
	 * </dl>
	 *
	 * @return Description.
	 */
	@NotNull
	public String getBottomGrainIndicator()
	{
		final Panel panel = getPanel();
		final Grain bottomGrain = panel.getBottomGrain();

		return getGrainIndicator( bottomGrain, bottomGrain );
	}

	/**
	 * Get front side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getFrontSideFinish()
	{
		// These side-finish getters return the first finish on the side whether or not it has
		// material or a method. The edgeband getters below skip finishes that have neither.
		return getPanel().getSideFinishes().stream().filter(
				sideFinish -> sideFinish.getSide() == SideFinish.Side.FRONT ).findFirst().orElse( null );
	}

	/**
	 * Get front side edge band state.
	 *
	 * @return Edge band state.
	 */
	public boolean hasFrontEdgeband()
	{
		return getEdge( FRONT_EDGE ) != null;
	}

	/**
	 * Get front side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getFrontEdgeband()
	{
		final Duet<SideFinish, Integer> edge = getEdge( FRONT_EDGE );
		return edge != null ? edge.getValue1() : null;
	}

	/**
	 * Get front side edge band sequence number.
	 *
	 * @return Sequence number; {@code 0} if not specified.
	 */
	public int getFrontEdgebandSequence()
	{
		final Duet<SideFinish, Integer> edge = getEdge( FRONT_EDGE );
		// 0 is never produced by getEdge, because its numbering starts at 1. It therefore marks
		// the absence of an edge.
		return edge != null ? edge.getValue2().intValue() : 0;
	}

	/**
	 * Get front side edge band information.
	 *
	 * @return Edge band information; {@code null} if no front edge band information is
	 * available.
	 */
	@Nullable
	public String getFrontEdgebandInfo()
	{
		return getEdgeInfo( getEdge( FRONT_EDGE ) );
	}

	/**
	 * Get right side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getRightSideFinish()
	{
		return getPanel().getSideFinishes().stream().filter(
				sideFinish -> sideFinish.getSide() == SideFinish.Side.RIGHT ).findFirst().orElse( null );
	}

	/**
	 * Get right side edge band state.
	 *
	 * @return Edge band state.
	 */
	public boolean hasRightEdgeband()
	{
		return getEdge( RIGHT_EDGE ) != null;
	}

	/**
	 * Get right side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getRightEdgeband()
	{
		final Duet<SideFinish, Integer> edge = getEdge( RIGHT_EDGE );
		return edge != null ? edge.getValue1() : null;
	}

	/**
	 * Get right side edge band sequence number.
	 *
	 * @return Sequence number; {@code 0} if not specified.
	 */
	public int getRightEdgebandSequence()
	{
		final Duet<SideFinish, Integer> edge = getEdge( RIGHT_EDGE );
		return edge != null ? edge.getValue2().intValue() : 0;
	}

	/**
	 * Get right side edge band information.
	 *
	 * @return Edge band information; {@code null} if no right edge band information is
	 * available.
	 */
	@Nullable
	public String getRightEdgebandInfo()
	{
		return getEdgeInfo( getEdge( RIGHT_EDGE ) );
	}

	/**
	 * Get rear side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getRearSideFinish()
	{
		return getPanel().getSideFinishes().stream().filter(
				sideFinish -> sideFinish.getSide() == SideFinish.Side.REAR ).findFirst().orElse( null );
	}

	/**
	 * Get rear side edge band state.
	 *
	 * @return Edge band state.
	 */
	public boolean hasRearEdgeband()
	{
		return getEdge( REAR_EDGE ) != null;
	}

	/**
	 * Get rear side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getRearEdgeband()
	{
		final Duet<SideFinish, Integer> edge = getEdge( REAR_EDGE );
		return edge != null ? edge.getValue1() : null;
	}

	/**
	 * Get rear side edge band sequence number.
	 *
	 * @return Sequence number; {@code 0} if not specified.
	 */
	public int getRearEdgebandSequence()
	{
		final Duet<SideFinish, Integer> edge = getEdge( REAR_EDGE );
		return edge != null ? edge.getValue2().intValue() : 0;
	}

	/**
	 * Get rear side edge band information.
	 *
	 * @return Edge band information; {@code null} if no rear edge band information is
	 * available.
	 */
	@Nullable
	public String getRearEdgebandInfo()
	{
		return getEdgeInfo( getEdge( REAR_EDGE ) );
	}

	/**
	 * Get left side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getLeftSideFinish()
	{
		return getPanel().getSideFinishes().stream().filter(
				sideFinish -> sideFinish.getSide() == SideFinish.Side.LEFT ).findFirst().orElse( null );
	}

	/**
	 * Get left side edge band state.
	 *
	 * @return Edge band state.
	 */
	public boolean hasLeftEdgeband()
	{
		return getEdge( LEFT_EDGE ) != null;
	}

	/**
	 * Get left side finish.
	 *
	 * @return Side finish; {@code null} if not specified.
	 */
	@Nullable
	public SideFinish getLeftEdgeband()
	{
		final Duet<SideFinish, Integer> edge = getEdge( LEFT_EDGE );
		return edge != null ? edge.getValue1() : null;
	}

	/**
	 * Get left side edge band sequence number.
	 *
	 * @return Sequence number; {@code 0} if not specified.
	 */
	public int getLeftEdgebandSequence()
	{
		final Duet<SideFinish, Integer> edge = getEdge( LEFT_EDGE );
		return edge != null ? edge.getValue2().intValue() : 0;
	}

	/**
	 * Get left side edge band information.
	 *
	 * @return Edge band information; {@code null} if no relevant information is
	 * available.
	 */
	@Nullable
	public String getLeftEdgebandInfo()
	{
		return getEdgeInfo( getEdge( LEFT_EDGE ) );
	}

	/**
	 * Specifies in which order edges are finished. When an order is specified in terms of
	 * long and short edge, the order refers to the model orientation, as opposed to the
	 * orientation after the panel is mounted.
	 *
	 * @return Edgeband order to use.
	 */
	@NotNull
	public PanelSettings.EdgebandOrder getEdgebandOrder()
	{
		final Panel panel = getPanel();
		return panel.getEdgebandOrder();
	}

	/**
	 * Specifies in which order edges are finished in terms of horizontal and vertical
	 * edges (no short/long specifiers). This order refers to the model orientation, as
	 * opposed to the orientation after the panel is mounted.
	 *
	 * @return Edgeband order to use.
	 */
	public PanelSettings.EdgebandOrder getNormalizedEdgebandOrder()
	{
		final Panel panel = getPanel();
		final PanelSettings.EdgebandOrder selectedOrder = panel.getEdgebandOrder();
		final double dx = panel.getDx();
		final double dy = panel.getDy();
		final PanelSettings.EdgebandOrder normalizedOrder;
		switch ( selectedOrder )
		{
			case SHORT_LONG_HOR_VER:
				// A square panel (dx equal to dy) maps to HOR_VER here but to VER_HOR in
				// SHORT_LONG_VER_HOR. In both cases the order given first in the setting name is
				// the one applied to a square panel.
				normalizedOrder = ( dx > dy ) ? PanelSettings.EdgebandOrder.VER_HOR : PanelSettings.EdgebandOrder.HOR_VER;
				break;

			case SHORT_LONG_VER_HOR:
				// With dx at least dy, the short edges are the vertical ones, so short-first
				// becomes VER_HOR. For example, dx 800 and dy 400 give VER_HOR.
				normalizedOrder = ( dx >= dy ) ? PanelSettings.EdgebandOrder.VER_HOR : PanelSettings.EdgebandOrder.HOR_VER;
				break;

			case LONG_SHORT_HOR_VER:
				// With dx less than dy, the long edges are the vertical ones, so long-first
				// becomes VER_HOR.
				normalizedOrder = ( dx < dy ) ? PanelSettings.EdgebandOrder.VER_HOR : PanelSettings.EdgebandOrder.HOR_VER;
				break;

			case LONG_SHORT_VER_HOR:
				normalizedOrder = ( dx <= dy ) ? PanelSettings.EdgebandOrder.VER_HOR : PanelSettings.EdgebandOrder.HOR_VER;
				break;

			default:
				// Orders already given as horizontal or vertical are passed through unchanged.
				normalizedOrder = selectedOrder;
				break;
		}
		return normalizedOrder;
	}

	/**
	 * Get edge band information.
	 *
	 * @param edge Integer code to indicate which edge is requested.
	 *
	 * @return Edge band information; {@code null} if not specified for the given side.
	 */
	@Nullable
	private Duet<SideFinish, Integer> getEdge( final int edge )
	{
		// Sequence numbers start at 1 and increase only when a finish differs from the one before
		// it in the sorted list. Edges with the same edgeband article, the same finishing method
		// code and the same sort position therefore share one number. For example, front and rear
		// with article 12 and no method, then right with article 14, give 1, 1 and 2.
		Duet<SideFinish, Integer> result = null;

		final Panel panel = getPanel();
		// Only sides that have an edgeband material or a finishing method take part. A side with
		// neither never receives a sequence number and never advances the count for the others.
		final List<SideFinish> sideFinishes = panel.getSideFinishes().stream().filter(
				sideFinish -> sideFinish.getEdgebandMaterial() != null ||
					sideFinish.getFinishingMethod() != null ).collect( Collectors.toList() );
		final Comparator<RomObject> edgebandOrderComparator = new EdgebandOrderComparator( panel,
			panel.getEdgebandOrder() );
		// The sort must come before numbering, because the sequence numbers depend on the order
		// the comparator gives for the panel's edgeband order setting.
		sideFinishes.sort( edgebandOrderComparator );
		SideFinish previousSideFinish = null;
		int edgebandSequenceNumber = 1;
		for ( final SideFinish sideFinish : sideFinishes )
		{
			if ( previousSideFinish != null )
			{
				final EdgebandMaterial previousEdgebandMaterial = previousSideFinish.getEdgebandMaterial();
				// An article ID of -1 stands for "no edgeband material", so two sides without
				// material compare as equal on this point.
				final int previousEdgebandMaterialArticleId = ( previousEdgebandMaterial != null ) ?
					previousEdgebandMaterial.getArticleID() : -1;
				final String previousSideFinishingMethod = ( previousSideFinish.getFinishingMethod() == null ) ? null :
					previousSideFinish.getFinishingMethod().code;
				final EdgebandMaterial edgebandMaterial = sideFinish.getEdgebandMaterial();
				final int edgebandMaterialArticleId = ( edgebandMaterial != null ) ? edgebandMaterial.getArticleID() : -1;
				final String sideFinishingMethod = ( sideFinish.getFinishingMethod() == null ) ? null :
					sideFinish.getFinishingMethod().code;
				// The comparator is checked as well, so equal material and method still start a
				// new sequence number when the two sides fall in different steps of the edgeband
				// order.
				if ( ( previousEdgebandMaterialArticleId != edgebandMaterialArticleId ) ||
					( !TextTools.equals( previousSideFinishingMethod, sideFinishingMethod ) ) ||
					edgebandOrderComparator.compare( previousSideFinish, sideFinish ) != 0 )
				{
					edgebandSequenceNumber++;
				}
			}
			previousSideFinish = sideFinish;

			// An edge code outside 0 to 3 matches no side, so the loop runs to the end and the
			// method returns null.
			switch ( edge )
			{
				case FRONT_EDGE:
					if ( sideFinish.getSide() == SideFinish.Side.FRONT )
					{
						result = new BasicDuet<>( sideFinish, edgebandSequenceNumber );
					}
					break;

				case RIGHT_EDGE:
					if ( sideFinish.getSide() == SideFinish.Side.RIGHT )
					{
						result = new BasicDuet<>( sideFinish, edgebandSequenceNumber );
					}
					break;

				case REAR_EDGE:
					if ( sideFinish.getSide() == SideFinish.Side.REAR )
					{
						result = new BasicDuet<>( sideFinish, edgebandSequenceNumber );
					}
					break;

				case LEFT_EDGE:
					if ( sideFinish.getSide() == SideFinish.Side.LEFT )
					{
						result = new BasicDuet<>( sideFinish, edgebandSequenceNumber );
					}
					break;

				default:
					break;
			}
			// Stop at the first match, so the count is not advanced past the requested side. If
			// several finishes share a side, the first one in the sorted order wins.
			if ( result != null )
			{
				break;
			}
		}
		return result;
	}

	/**
	 * Get edge band information.
	 *
	 * @param edge Information about the edge band to get text representation of.
	 *
	 * @return Text with information about the edge band.
	 */
	@Nullable
	private String getEdgeInfo( @Nullable final Duet<SideFinish, Integer> edge )
	{
		final String result;
		// Text layout is "sequence: article reference: description", followed by the method's
		// short name in parentheses when there is one. Without an edgeband article, only the
		// method's short name is returned. With neither, the result is null.
		if ( edge != null )
		{
			final SideFinish sideFinish = edge.getValue1();

			final ArticleDSO edgebandMaterialArticle = sideFinish.getEdgebandMaterialArticle();
			// The edgeband article is used here rather than the edgeband material that getEdge
			// filtered on. A side that getEdge numbered can therefore still show no edgeband text.
			final boolean hasEdgeband = ( edgebandMaterialArticle != null );

			final SideFinishingMethod finishingMethod = sideFinish.getFinishingMethod();
			final boolean hasFinishingMethod = ( finishingMethod != null );

			if ( hasEdgeband )
			{
				final Locale locale = getLocale();
				final ResourceProvider resourceProvider = getResourceProvider();

				final StringBuilder sb;

				sb = new StringBuilder();
				sb.append( edge.getValue2() ).append( ": " ).append( edgebandMaterialArticle.getArticleReference() );
				sb.append( ": " ).append( edgebandMaterialArticle.getDescription( locale, resourceProvider ) );
				if ( hasFinishingMethod )
				{
					sb.append( " (" ).append( finishingMethod.getShortName( locale ) ).append( ')' );
				}
				result = sb.toString();
			}
			else if ( hasFinishingMethod )
			{
				result = finishingMethod.getShortName( getLocale() );
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}
}
