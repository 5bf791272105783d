package com.zallavo.product.rom;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.Decor;
import com.zallavo.db.EdgebandMaterial;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings( "OverlyCoupledClass" )
public class PanelEdgeband
extends Operation
{
	/**
	 * Edge-band positions.
	 */
	public enum Side
	{
		/**
		 * Left side of the bounding box (at x = 0).
		 */
		LEFT,

		/**
		 * Right side of the bounding box (at x = dx).
		 */
		RIGHT,

		/**
		 * Front side of the bounding box (at y = 0).
		 */
		FRONT,

		/**
		 * Rear side of the bounding box (at y = dy).
		 */
		REAR,

		/**
		 * Not one of the bounding-box sides.
		 */
		OTHER
	}

	// EDGEBAND MATERIAL

	public static final String EDGEBAND_MATERIAL = "edgebandMaterial";

	/**
	 * Material type.
	 */
	public final ExternalReferenceValue< EdgebandMaterial > _edgebandMaterial = new ExternalReferenceValue< EdgebandMaterial >( this , false , FieldValue.Protection.EDITABLE , "edgebandMaterial" , EdgebandMaterial.class );

	// EDGEBAND MATERIAL ARTICLE

	public static final String EDGEBAND_MATERIAL_ARTICLE = "edgebandMaterialArticle";

	/**
	 * Material article.
	 */
	public final ExternalReferenceValue< ArticleDSO > _edgebandMaterialArticle = new ExternalReferenceValue< ArticleDSO >( this , true , FieldValue.Protection.DERIVED , "edgebandMaterialArticle" , ArticleDSO.class );

	// EDGEBAND MATERIAL DECOR

	public static final String EDGEBAND_MATERIAL_DECOR = "edgebandMaterialDecor";

	/**
	 * Material decor.
	 */
	public final ExternalReferenceValue< Decor > _edgebandMaterialDecor = new ExternalReferenceValue< Decor >( this , true , FieldValue.Protection.DERIVED , "edgebandMaterialDecor" , Decor.class );

	// EDGEBAND MATERIAL ALTERNATIVE

	public static final String EDGEBAND_MATERIAL_ALTERNATIVE = "edgebandMaterialAlternative";

	/**
	 * Alternative edgeband material.
	 */
	public final ExternalReferenceValue< EdgebandMaterial > _edgebandMaterialAlternative = new ExternalReferenceValue< EdgebandMaterial >( this , true , FieldValue.Protection.DERIVED , "edgebandMaterialAlternative" , EdgebandMaterial.class );

	// EDGEBAND MATERIAL ALTERNATIVE ARTICLE

	public static final String EDGEBAND_MATERIAL_ALTERNATIVE_ARTICLE = "edgebandMaterialAlternativeArticle";

	/**
	 * Alternative material article.
	 */
	public final ExternalReferenceValue< ArticleDSO > _edgebandMaterialAlternativeArticle = new ExternalReferenceValue< ArticleDSO >( this , false , FieldValue.Protection.DERIVED , "edgebandMaterialAlternativeArticle" , ArticleDSO.class );

	// SEGMENT_INDEX property

	public static final String SEGMENT_INDEX = "segmentIndex";

	/**
	 * Index of segment in outline where edgeband is to be applied.
	 */
	public final IntValue _segmentIndex = new IntValue( this , false , FieldValue.Protection.EDITABLE , "segmentIndex" );

	// FINISHING_METHOD property

	public static final String FINISHING_METHOD = "finishingMethod";

	/**
	 * Finishing method.
	 */
	public final StringValue _finishingMethod = new StringValue( this , false , FieldValue.Protection.EDITABLE , "finishingMethod" );

	/**
	 * Panel edgeband operation.
	 *
	 * @param   model   ROM model object.
	 */
	public PanelEdgeband( final RomModel< ? > model )
	{
		super( model );

		addField( _edgebandMaterial );
		addField( _edgebandMaterialArticle );
		addField( _edgebandMaterialDecor );
		addField( _edgebandMaterialAlternative );
		addField( _edgebandMaterialAlternativeArticle );
		addField( _segmentIndex );
		addField( _finishingMethod );
	}

	/**
	 * Edgeband operation.
	 *
	 * @param   model       ROM model object.
	 * @param   parent      Parent object.
	 */
	public PanelEdgeband( final RomModel< ? > model , @Nullable final nobody parent )
	{
		// When a parent is given, its ROM takes precedence over the model argument.
		this( ( parent == null ) ? model : parent.getROM() );
		init( parent );
	}

	// PROPERTY: edgebandMaterial

	/**
	 * Get edgeband material type.
	 *
	 * @return  Edgeband material; {@code null} if not set.
	 */
	@Nullable
	@SuppressWarnings( "MethodMayBeStatic" )
	public EdgebandMaterial getEdgebandMaterial()
	{
		return !_edgebandMaterial.needUpdate() ? _edgebandMaterial.get() : _edgebandMaterial.setDerived( deriveEdgebandMaterial() );
	}

	/**
	 * Derive edgeband material type.
	 *
	 * @return  Edgeband material; {@code null} if not set.
	 */
	@Nullable
	@SuppressWarnings( "MethodMayBeStatic" )
	public EdgebandMaterial deriveEdgebandMaterial()
	{
		return null;
	}

	/**
	 * Set new edgeband material.
	 *
	 * @param   edgebandMaterial    Edgeband material; may be {@code null}.
	 */
	public void setEdgebandMaterial( @Nullable final EdgebandMaterial edgebandMaterial )
	{
		_edgebandMaterial.set( edgebandMaterial );
	}

	// PROPERTY: edgebandMaterialArticle

	/**
	 * Get edgeband material article.
	 *
	 * @return  Edgeband material article; {@code null} if not set.
	 */
	@Nullable
	public ArticleDSO getEdgebandMaterialArticle()
	{
		return !_edgebandMaterialArticle.needUpdate() ? _edgebandMaterialArticle.get() : _edgebandMaterialArticle.setDerived( deriveEdgebandMaterialArticle() );
	}

	/**
	 * Derive edgeband material article.
	 *
	 * @return  Edgeband material article; {@code null} if not set.
	 */
	@Nullable
	public ArticleDSO deriveEdgebandMaterialArticle()
	{
		ArticleDSO result = null;

		final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
		if ( edgebandMaterial != null )
		{
			result = _edgebandMaterialArticle.get();
			// The cached article is kept only if its ID still matches the material's article ID.
			// Otherwise it is loaded again, so changing the material refreshes the article.
			if ( ( result == null ) || ( result.getID() != edgebandMaterial.articleID ) )
			{
				// The model resolves the external object by ID, which may give null if it cannot
				// be found.
				result = _model.getExternalObject( ArticleDSO.class , edgebandMaterial.articleID );
			}
		}

		return result;
	}

	// PROPERTY: edgebandMaterialDecor

	/**
	 * Get edge-band material decor.
	 *
	 * @return  Edge-band material decor; {@code null} if not set.
	 */
	@Nullable
	public Decor getEdgebandMaterialDecor()
	{
		return !_edgebandMaterialDecor.needUpdate() ? _edgebandMaterialDecor.get() : _edgebandMaterialDecor.setDerived( deriveEdgebandMaterialDecor() );
	}

	/**
	 * Derive edge-band material decor.
	 *
	 * @return  Edge-band material decor; {@code null} if not set.
	 */
	@Nullable
	public Decor deriveEdgebandMaterialDecor()
	{
		Decor result = null;

		final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
		if ( edgebandMaterial != null )
		{
			result = _edgebandMaterialDecor.get();
			// The cached decor is reused only while its ID matches the material's decorID.
			if ( ( result == null ) || ( result.ID != edgebandMaterial.decorID ) )
			{
				result = _model.getExternalObject( Decor.class , edgebandMaterial.decorID );
			}
		}

		return result;
	}

	// PROPERTY: edgebandMaterialAlternative

	/**
	 * Get alternative edge-band material.
	 *
	 * @return  Alternative edge-band material; {@code null} if not set.
	 */
	@Nullable
	public EdgebandMaterial getEdgebandMaterialAlternative()
	{
		return !_edgebandMaterialAlternative.needUpdate() ? _edgebandMaterialAlternative.get() : _edgebandMaterialAlternative.setDerived( deriveEdgebandMaterialAlternative() );
	}

	/**
	 * Derive alternative edge-band material.
	 *
	 * @return  Alternative edge-band material; {@code null} if not set.
	 */
	@Nullable
	public EdgebandMaterial deriveEdgebandMaterialAlternative()
	{
		EdgebandMaterial result = null;

		final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
		if ( edgebandMaterial != null )
		{
			result = _edgebandMaterialAlternative.get();
			// The alternative material is matched and looked up by alternativeArticleID, not by a
			// separate material ID.
			if ( ( result == null ) || ( result.articleID != edgebandMaterial.alternativeArticleID ) )
			{
				result = _model.getExternalObject( EdgebandMaterial.class , edgebandMaterial.alternativeArticleID );
			}
		}

		return result;
	}

	// PROPERTY: edgebandMaterialAlternativeArticle

	/**
	 * Get alternative material article.
	 *
	 * @return  Alternative material article; {@code null} if not set.
	 */
	@Nullable
	public ArticleDSO getEdgebandMaterialAlternativeArticle()
	{
		return !_edgebandMaterialAlternativeArticle.needUpdate() ? _edgebandMaterialAlternativeArticle.get() : _edgebandMaterialAlternativeArticle.setDerived( deriveEdgebandMaterialAlternativeArticle() );
	}

	/**
	 * Derive alternative material article.
	 *
	 * @return  Alternative material article; {@code null} if not set.
	 */
	@Nullable
	public ArticleDSO deriveEdgebandMaterialAlternativeArticle()
	{
		ArticleDSO result = null;

		final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
		if ( edgebandMaterial != null )
		{
			result = _edgebandMaterialAlternativeArticle.get();
			// The cached alternative article is reused only while its ID equals the material's
			// alternativeArticleID.
			if ( ( result == null ) || ( result.getID() != edgebandMaterial.alternativeArticleID ) )
			{
				result = _model.getExternalObject( ArticleDSO.class , edgebandMaterial.alternativeArticleID );
			}
		}

		return result;
	}

	// PROPERTY: segmentIndex

	/**
	 * Get index of segment in outline where edgeband is to be applied.
	 *
	 * @return  Segment index.
	 */
	public int getSegmentIndex()
	{
		return !_segmentIndex.needUpdate() ? _segmentIndex.get() : _segmentIndex.setDerived( deriveSegmentIndex() );
	}

	/**
	 * Derive index of segment in outline where edgeband is to be applied.
	 * <p>
	 * The default implementation always returns 0.
	 *
	 * @return  Segment index.
	 */
	public int deriveSegmentIndex()
	{
		return 0;
	}

	/**
	 * Set index of segment in outline where edgeband is to be applied.
	 *
	 * @param   segmentIndex    Segment index.
	 */
	public void setSegmentIndex( final int segmentIndex )
	{
		_segmentIndex.set( segmentIndex );
	}

	// PROPERTY: finishingMethod

	/**
	 * Get finishing method.
	 *
	 * @return  Finishing method.
	 */
	@SuppressWarnings( "MethodMayBeStatic" )
	public String getFinishingMethod()
	{
		return !_finishingMethod.needUpdate() ? _finishingMethod.get() : _finishingMethod.setDerived( deriveFinishingMethod() );
	}

	/**
	 * Derive finishing method.
	 *
	 * @return  Finishing method; empty if no edgeband material is set.
	 */
	public String deriveFinishingMethod()
	{
		String result = "";

		if ( getEdgebandMaterial() != null )
		{
			// This returns the material's default finishing method, which may itself be null.
			result = getEdgebandMaterial().defaultFinishingMethod;
		}

		return result;
	}

	/**
	 * Set finishing method.
	 *
	 * @param   finishingMethod  Finishing method.
	 */
	public void setFinishingMethod( final String finishingMethod )
	{
		_finishingMethod.set( finishingMethod );
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case EDGEBAND_MATERIAL:
				result = getEdgebandMaterial();
				break;

			case EDGEBAND_MATERIAL_ARTICLE:
				result = getEdgebandMaterialArticle();
				break;

			case EDGEBAND_MATERIAL_DECOR:
				result = getEdgebandMaterialDecor();
				break;

			case EDGEBAND_MATERIAL_ALTERNATIVE:
				result = getEdgebandMaterialAlternative();
				break;

			case EDGEBAND_MATERIAL_ALTERNATIVE_ARTICLE:
				result = getEdgebandMaterialAlternativeArticle();
				break;

			case SEGMENT_INDEX:
				result = getSegmentIndex();
				break;

			case FINISHING_METHOD:
				result = getFinishingMethod();
				break;

			default:
				result = super.getFieldValue( fieldName );
		}

		return result;
	}

	@NotNull
	@Override
	public PanelEdgeband createClone( @Nullable final Product product )
	{
		// The clone is built with no parent; copyFrom then supplies the field values.
		final PanelEdgeband result = new PanelEdgeband( _model , null );

		result.copyFrom( this , product );

		return result;
	}

	@Override
	public void copyFrom( @NotNull final Operation operation , @Nullable final Product product )
	{
		super.copyFrom( operation , product );

		// The source must be a PanelEdgeband, or the cast throws. Only the material, segment index
		// and finishing method are copied; the derived article, decor and alternative fields are
		// derived again from the material.
		final PanelEdgeband source = (PanelEdgeband)operation;
		_edgebandMaterial.set( source.getEdgebandMaterial() );
		_segmentIndex.set( source.getSegmentIndex() );
		_finishingMethod.set( source.getFinishingMethod() );
	}

	// Other methods

	/**
	 * Get segment for this edgeband.
	 *
	 * @param   panel           Panel to which edgeband operation applies.
	 *
	 * @return  Segment.
	 */
	@NotNull
	public Segment3D getSegment( @NotNull final Panel panel )
	{
		// The segment index must lie in the outline's segment range, or get throws.
		return panel.getOutline().getSegments().get( getSegmentIndex() );
	}

	/**
	 * Derive side of panel where this operation is applied.
	 *
	 * @param   panel           Panel to which edgeband operation applies.
	 *
	 * @return  Edgeband position (never {@code null})
	 */
	@NotNull
	public Side getSide( @NotNull final Panel panel )
	{
		Side result = Side.OTHER;

		final Segment3D segment = getSegment( panel );
		// Only straight segments can lie on a bounding-box side; every other kind of segment stays
		// OTHER.
		if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
		{
			final Vector3D startPoint = segment.getStartPoint();
			final Vector3D endPoint = segment.getEndPoint();

			// A segment of zero length has no direction, so it is left as OTHER.
			if ( !startPoint.almostEquals( endPoint ) )
			{
				// Equal x at both ends means a line parallel to y. It is LEFT at x = 0 and RIGHT
				// at x = panel dx; any other x stays OTHER.
				if ( MathTools.almostEqual( startPoint.x , endPoint.x ) )
				{
					if ( MathTools.almostEqual( startPoint.x , 0.0 ) )
					{
						result = Side.LEFT;
					}
					else if ( MathTools.almostEqual( startPoint.x , panel.getDx() ) )
					{
						result = Side.RIGHT;
					}
				}
				else if ( MathTools.almostEqual( startPoint.y , endPoint.y ) )
				{
					if ( MathTools.almostEqual( startPoint.y , 0.0 ) )
					{
						result = Side.FRONT;
					}
					else if ( MathTools.almostEqual( startPoint.y , panel.getDy() ) )
					{
						result = Side.REAR;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Check if edgeband is applied to a bounding box side.
	 *
	 * @param   panel           Panel to which edgeband operation applies.
	 *
	 * @return  {@code true}    Edgeband is applied to one of the edges of bounding-box.
	 */
	public boolean isBoundingBoxSide( @NotNull final Panel panel )
	{
		return ( getSide( panel ) != Side.OTHER );
	}

	/**
	 * Check if the edgeband segment is perpendicular to the preceding segment of the outline.
	 *
	 * @param   panel           Panel to which edgeband operation applies.
	 *
	 * @return  {@code true} if the start of the edgeband is at a square angle.
	 */
	public boolean isSquareAngleStart( @NotNull final Panel panel )
	{
		final Path3D      outline  = panel.getOutline();
		final AugmentedList< Segment3D > segments = outline.getSegments();

		final int         segmentIndex             = getSegmentIndex();
		final Segment3D   segment                  = segments.get( segmentIndex );
		final Vector3D    direction                = segment.getChordDirection();
		final Segment3D   previousSegment;
		// For index 0 or 1, the previous segment is taken to be the last segment of the outline.
		if ( segmentIndex  > 1 )
		{
			previousSegment = segments.get( segmentIndex - 1 );
		}
		else
		{
			previousSegment = segments.get( segments.size() - 1 );
		}
		final Vector3D    previousDirection = previousSegment.getChordDirection();
		// This is the z component of the cross product of the two chord directions. When both are
		// unit vectors, |crossZ| is 1 only at 90 degrees; for example, (1,0) against (0,1) gives
		// 1.
		final double      crossZ            = ( direction.x * previousDirection.y ) - ( direction.y * previousDirection.x );
		return MathTools.almostEqual( Math.abs( crossZ ) , 1.0 );
	}

	/**
	 * Check if the edgeband segment is perpendicular to the following segment of the outline.
	 *
	 * @param   panel           Panel to which edgeband operation applies.
	 *
	 * @return  {@code true} if the end of the edgeband is at a square angle.
	 */
	public boolean isSquareAngleEnd( @NotNull final Panel panel )
	{
		final Path3D      outline  = panel.getOutline();
		final AugmentedList< Segment3D > segments = outline.getSegments();

		final int         segmentIndex             = getSegmentIndex();
		final Segment3D   segment                  = segments.get( segmentIndex );
		final Vector3D    direction                = segment.getChordDirection();
		final Segment3D   followingSegment;
		// For the last segment, the following segment is taken to be segment 1.
		if ( segmentIndex  < segments.size() - 1 )
		{
			followingSegment = segments.get( segmentIndex + 1 );
		}
		else
		{
			followingSegment = segments.get( 1 );
		}
		final Vector3D    followingDirection = followingSegment.getChordDirection();
		// As at the start, |crossZ| close to 1 means the two chords meet at a right angle.
		final double      crossZ             = ( direction.x * followingDirection.y ) - ( direction.y * followingDirection.x );
		return MathTools.almostEqual( Math.abs( crossZ ) , 1.0 );
	}
}
