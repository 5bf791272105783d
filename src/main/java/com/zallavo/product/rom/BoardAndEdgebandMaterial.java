/*
 * Models a board material paired with an optional edgeband material, both set directly or through
 * the constructors. Every other property is derived on demand and cached per field. The board
 * chain runs from board material to article ID, then board material data, then type, decors and
 * board count. The edgeband chain runs from edgeband material to its data, then article, decor and
 * side finishing method, with a parallel chain for the alternative edgeband article. Other methods
 * test whether a panel fits a board, filter edgebands by thickness and compute mass.
 * deriveMaterial, deriveByDiff and getClosestMatch pick a replacement pair, which getWithCache
 * wraps, reusing a cached instance when possible.
 */
package com.zallavo.product.rom;

import ab.j3d.MathTools;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.SideFinishingMethod;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Allows the user to derive themselves the main
 * ArticleData (BoardMaterialData) and also an
 * optional EdgebandMaterialData.
 */
public class BoardAndEdgebandMaterial
	extends Material
{
	// Derived
	public final IntValue				_articleID					= new IntValue( this , false , FieldValue.Protection.DERIVED , "articleID" );

	/**
	 * Returns the stored value while the field is current; otherwise it computes the value with
	 * deriveArticleID and stores it through setDerived, whose result is returned. Every getter
	 * below follows this pattern, so a derived value is computed at most once until its field
	 * needs an update again.
	 */
	@Override
	public int getArticleID()
	{
		return ( !_articleID.needUpdate() ) ? _articleID.get() : _articleID.setDerived( deriveArticleID() );
	}

	/**
	 * Yields -1 when no board material is set; deriveBoardMaterialData treats any negative ID as
	 * "no data" and skips the lookup.
	 */
	public int deriveArticleID()
	{
		BoardMaterial boardMaterial = getBoardMaterial();
		return ( boardMaterial != null ) ? boardMaterial.articleID : -1;
	}
	/**
	 * Cached board thickness; it is 0.0 when there is no board material, which makes mass return 0
	 * and makes getEdgebands compare edgeband limits against 0.
	 */
	public final FloatValue _totalThickness = new FloatValue( this , false , FieldValue.Protection.DERIVED , "totalThickness" );

	@Override
	public double getTotalThickness()
	{
		return ( !_totalThickness.needUpdate() ) ? _totalThickness.get() : _totalThickness.setDerived( deriveTotalThickness() );
	}

	/**
	 * Reads the thickness straight from the board material record, falling back to 0.0 when none
	 * is set.
	 */
	public double deriveTotalThickness()
	{
		BoardMaterial boardMaterial = getBoardMaterial();
		return ( boardMaterial != null ) ? boardMaterial.totalThickness : 0.0;
	}

	/**
	 * Field name used both for registering the editable reference and as a key in getFieldValue.
	 */
	public static final String BOARD_MATERIAL = "boardMaterial";
	/**
	 * Editable root of the board chain: article ID, thickness, asymmetry, board data and
	 * everything derived from that data depend on this reference.
	 */
	public final ExternalReferenceValue<BoardMaterial> _boardMaterial = new ExternalReferenceValue<BoardMaterial>( this , false , FieldValue.Protection.EDITABLE , BOARD_MATERIAL , BoardMaterial.class );
	public BoardMaterial getBoardMaterial()
	{
		return ( !_boardMaterial.needUpdate() ) ? _boardMaterial.get() : _boardMaterial.setDerived( deriveBoardMaterial() );
	}

	/**
	 * There is nothing to derive the board material from, so an unset reference stays null and all
	 * board-dependent fields fall back to null, -1, 0 or false.
	 */
	public BoardMaterial deriveBoardMaterial()
	{
		return null;
	}

	/**
	 * Sets the reference explicitly through the field, so later derivations start from this value.
	 */
	public void setBoardMaterial( BoardMaterial boardMaterial )
	{
		_boardMaterial.set( boardMaterial );
	}
	public static final String BOARD_MATERIAL_DATA = "boardMaterialData";
	/**
	 * Derived reference to the board data, looked up from the model by article ID.
	 */
	public final ExternalReferenceValue<BoardMaterialData> _boardMaterialData = new ExternalReferenceValue<BoardMaterialData>( this , true , FieldValue.Protection.DERIVED , BOARD_MATERIAL_DATA , BoardMaterialData.class );
	public BoardMaterialData getBoardMaterialData()
	{
		return ( !_boardMaterialData.needUpdate() ) ? _boardMaterialData.get() : _boardMaterialData.setDerived( deriveBoardMaterialData() );
	}

	/**
	 * Looks up data only for a non-negative article ID. For example, if the stored data has
	 * article 42 and getArticleID still returns 42, the stored object is returned; if the board
	 * material changed so the ID is now 43, the model is asked for the object with ID 43. With ID
	 * -1 the result is null.
	 */
	public BoardMaterialData deriveBoardMaterialData()
	{
		BoardMaterialData derived = null;

		int articleID = getArticleID();
		if ( articleID >= 0 )
		{
			derived = _boardMaterialData.get(); // use existing reference if matches (to avoid refetching too much)
			if ( ( derived == null ) || ( derived.getArticleID() != articleID ) )
			{
				// The model resolves the external object by class and article ID; this is the only
				// place the board data is fetched.
				derived = _model.getExternalObject( BoardMaterialData.class , articleID );
			}
		}
		return derived;
	}
	public static final String BOARD_MATERIAL_TYPE = "boardMaterialType";
	public final ExternalReferenceValue<BoardMaterialType> _boardMaterialType = new ExternalReferenceValue<BoardMaterialType>( this , true , FieldValue.Protection.DERIVED , BOARD_MATERIAL_TYPE , BoardMaterialType.class );
	public BoardMaterialType getBoardMaterialType()
	{
		return ( !_boardMaterialType.needUpdate() ) ? _boardMaterialType.get() : _boardMaterialType.setDerived( deriveBoardMaterialType() );
	}

	/**
	 * Board type comes from the board data, not from the board material record, so it is null
	 * until the data can be resolved.
	 */
	public BoardMaterialType deriveBoardMaterialType()
	{
		BoardMaterialData boardMaterialData = getBoardMaterialData();
		return ( boardMaterialData != null ) ? boardMaterialData.getBoardMaterialType() : null;
	}

	public static final String BOARD_MATERIAL_TOP_DECOR = "boardMaterialTopDecor";
	public final ExternalReferenceValue<Decor> _boardMaterialTopDecor = new ExternalReferenceValue<Decor>( this , true , FieldValue.Protection.DERIVED , BOARD_MATERIAL_TOP_DECOR , Decor.class );
	public Decor getBoardMaterialTopDecor()
	{
		return ( !_boardMaterialTopDecor.needUpdate() ) ? _boardMaterialTopDecor.get() : _boardMaterialTopDecor.setDerived( deriveBoardMaterialTopDecor() );
	}

	/**
	 * Top decor is likewise taken from the board data; null when the data is unavailable.
	 */
	public Decor deriveBoardMaterialTopDecor()
	{
		BoardMaterialData boardMaterialData = getBoardMaterialData();
		return ( boardMaterialData != null ) ? boardMaterialData.getTopDecor() : null;
	}

	public static final String BOARD_MATERIAL_BOTTOM_DECOR = "boardMaterialBottomDecor";
	public final ExternalReferenceValue<Decor> _boardMaterialBottomDecor = new ExternalReferenceValue<Decor>( this , true , FieldValue.Protection.DERIVED , BOARD_MATERIAL_BOTTOM_DECOR , Decor.class );
	public Decor getBoardMaterialBottomDecor()
	{
		return ( !_boardMaterialBottomDecor.needUpdate() ) ? _boardMaterialBottomDecor.get() : _boardMaterialBottomDecor.setDerived( deriveBoardMaterialBottomDecor() );
	}

	/**
	 * Bottom decor mirrors the top decor derivation.
	 */
	public Decor deriveBoardMaterialBottomDecor()
	{
		BoardMaterialData boardMaterialData = getBoardMaterialData();
		return ( boardMaterialData != null ) ? boardMaterialData.getBottomDecor() : null;
	}

	/**
	 * Cached flag telling whether the two faces of the board differ; derived by deriveAsymmetrical
	 * when stale.
	 */
	@Override
	public boolean isAsymmetrical()
	{
		return ( !_asymmetrical.needUpdate() ) ? _asymmetrical.get() : _asymmetrical.setDerived( deriveAsymmetrical() );
	}
	public final BooleanValue _asymmetrical = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "asymmetrical" );
	/**
	 * True as soon as any one of five top/bottom attributes differs. For example, identical faces
	 * except topThickness 0.8 versus bottomThickness 0.6 give true. Without a board material the
	 * result is false.
	 */
	public boolean deriveAsymmetrical()
	{
		BoardMaterial boardMaterial = getBoardMaterial();
		// Guards the field accesses below; a board material is needed to compare its faces.
		if ( boardMaterial == null ) return false;
		return ( ( boardMaterial.topArticleID != boardMaterial.bottomArticleID ) ||                                    // Article IDs are not the same.
				!boardMaterial.topMaterial.equals( boardMaterial.bottomMaterial ) ||                                   // Top and bottom materials are not the same.
				( boardMaterial.topThickness != boardMaterial.bottomThickness ) ||                                     // Thicknesses are not the same.
				( boardMaterial.topDecorID != boardMaterial.bottomDecorID ) ||                                         // Decor IDs are not the same.
				( boardMaterial.topGrain != boardMaterial.bottomGrain ) );                                             // Grains are not the same.
	}

	/**
	 * Field name used for registration and for getFieldValue.
	 */
	public static final String BOARD_COUNT = "boardCount";
	public final IntValue _boardCount = new IntValue( this , false , FieldValue.Protection.DERIVED , BOARD_COUNT );
	public int getBoardCount()
	{
		return ( !_boardCount.needUpdate() ) ? _boardCount.get() : _boardCount.setDerived( deriveBoardCount() );
	}

	/**
	 * Counts the boards listed in the board data; 0 when there is no data, the same fallback
	 * getBoards uses by returning an empty list.
	 */
	public int deriveBoardCount()
	{
		int result = 0;
		BoardMaterialData boardMaterialData = getBoardMaterialData();
		if ( boardMaterialData != null )
		{
			final AugmentedList<Board> boards = boardMaterialData.getBoards();
			result = boards.size();
		}
		return result;
	}

	/**
	 * Field name for the editable edgeband reference.
	 */
	public static final String EDGEBAND_MATERIAL = "edgebandMaterial";
	/**
	 * Editable root of the edgeband chain: data, article, decor, side finishing method and the
	 * alternative edgeband all depend on it.
	 */
	public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterial = new ExternalReferenceValue<EdgebandMaterial>( this , false , FieldValue.Protection.EDITABLE , EDGEBAND_MATERIAL , EdgebandMaterial.class );
	public EdgebandMaterial getEdgebandMaterial()
	{
		return ( !_edgebandMaterial.needUpdate() ) ? _edgebandMaterial.get() : _edgebandMaterial.setDerived( deriveEdgebandMaterial() );
	}

	/**
	 * Nothing to derive from, so an unset edgeband stays null and the material has no edgeband.
	 */
	public EdgebandMaterial deriveEdgebandMaterial()
	{
		return null;
	}

	/**
	 * Sets the edgeband explicitly; a null argument means "no edgeband".
	 */
	public void setEdgebandMaterial( EdgebandMaterial edgebandMaterial )
	{
		_edgebandMaterial.set( edgebandMaterial );
	}
	public static final String EDGEBAND_MATERIAL_DATA = "edgebandMaterialData";
	public final ExternalReferenceValue<EdgebandMaterialData> _edgebandMaterialData = new ExternalReferenceValue<EdgebandMaterialData>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_MATERIAL_DATA , EdgebandMaterialData.class );
	public EdgebandMaterialData getEdgebandMaterialData()
	{
		return ( !_edgebandMaterialData.needUpdate() ) ? _edgebandMaterialData.get() : _edgebandMaterialData.setDerived( deriveEdgebandMaterialData() );
	}

	/**
	 * Same reuse-or-fetch scheme as the board data, keyed on the edgeband material's own article
	 * ID instead of the board article ID. It returns null when no edgeband material is set.
	 */
	public EdgebandMaterialData deriveEdgebandMaterialData()
	{
		EdgebandMaterialData derived = null;
		EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
		if ( edgebandMaterial != null )
		{
			derived = _edgebandMaterialData.get(); // use existing reference if matches (to avoid refetching too much)
			if ( ( derived == null ) || ( derived.getArticleID() != edgebandMaterial.articleID ) )
			{
				derived = _model.getExternalObject( EdgebandMaterialData.class , edgebandMaterial.articleID );
			}
		}
		return derived;
	}
	/**
	 * Field name for the derived edgeband article.
	 */
	public static final String EDGEBAND_MATERIAL_ARTICLE = "edgebandMaterialArticle";
	public final ExternalReferenceValue<ArticleDSO> _edgebandMaterialArticle = new ExternalReferenceValue<ArticleDSO>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_MATERIAL_ARTICLE , ArticleDSO.class );
	public ArticleDSO getEdgebandMaterialArticle()
	{
		return ( !_edgebandMaterialArticle.needUpdate() ) ? _edgebandMaterialArticle.get() : _edgebandMaterialArticle.setDerived( deriveEdgebandMaterialArticle() );
	}

	/**
	 * The article comes from the edgeband data; deriveCombinedStatus reads it through the getter
	 * to merge its status.
	 */
	public ArticleDSO deriveEdgebandMaterialArticle()
	{
		EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();
		return ( edgebandMaterialData != null ) ? edgebandMaterialData.getArticle() : null;
	}
	/**
	 * Field name for the derived edgeband decor.
	 */
	public static final String EDGEBAND_MATERIAL_DECOR = "edgebandMaterialDecor";
	public final ExternalReferenceValue<Decor> _edgebandMaterialDecor = new ExternalReferenceValue<Decor>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_MATERIAL_DECOR , Decor.class );
	public Decor getEdgebandMaterialDecor()
	{
		return ( !_edgebandMaterialDecor.needUpdate() ) ? _edgebandMaterialDecor.get() : _edgebandMaterialDecor.setDerived( deriveEdgebandMaterialDecor() );
	}

	/**
	 * Edgeband decor from its data; null when the data is missing.
	 */
	public Decor deriveEdgebandMaterialDecor()
	{
		EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();
		return ( edgebandMaterialData != null ) ? edgebandMaterialData.getDecor() : null;
	}

	/**
	 * Field name for the alternative edgeband data.
	 */
	public static final String ALTERNATIVE_EDGEBAND_MATERIAL_DATA = "alternativeEdgebandMaterialData";
	/**
	 * Holds the data of the edgeband material's alternative article, kept separately from the main
	 * edgeband data so the two references never overwrite each other.
	 */
	public final ExternalReferenceValue< EdgebandMaterialData> _alternativeEdgebandMaterialData = new ExternalReferenceValue< EdgebandMaterialData >( this , true , FieldValue.Protection.DERIVED , ALTERNATIVE_EDGEBAND_MATERIAL_DATA , EdgebandMaterialData.class );

	public EdgebandMaterialData getAlternativeEdgebandMaterialData()
	{
		return ( !_alternativeEdgebandMaterialData.needUpdate() ) ? _alternativeEdgebandMaterialData.get() : _alternativeEdgebandMaterialData.setDerived( deriveAlternativeEdgebandMaterialData() );
	}

	/**
	 * Uses the same scheme as deriveEdgebandMaterialData but keyed on alternativeArticleID,
	 * comparing against its own stored reference. The alternative is only considered when a main
	 * edgeband material is set.
	 */
	public EdgebandMaterialData deriveAlternativeEdgebandMaterialData()
	{
		EdgebandMaterialData derived = null;
		EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
		if ( edgebandMaterial != null )
		{
			derived = _alternativeEdgebandMaterialData.get(); // use existing reference if matches (to avoid refetching too much)
			if ( ( derived == null ) || ( derived.getArticleID() != edgebandMaterial.alternativeArticleID ) )
			{
				derived = _model.getExternalObject( EdgebandMaterialData.class , edgebandMaterial.alternativeArticleID );
			}
		}
		return derived;
	}
	/**
	 * Field name for the derived alternative edgeband material.
	 */
	public static final String EDGEBAND_MATERIAL_ALTERNATIVE = "edgebandMaterialAlternative";
	public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterialAlternative = new ExternalReferenceValue<EdgebandMaterial>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_MATERIAL_ALTERNATIVE , EdgebandMaterial.class );
	public EdgebandMaterial getEdgebandMaterialAlternative()
	{
		return ( !_edgebandMaterialAlternative.needUpdate() ) ? _edgebandMaterialAlternative.get() : _edgebandMaterialAlternative.setDerived( deriveEdgebandMaterialAlternative() );
	}

	/**
	 * The alternative edgeband material is obtained from the alternative data object, not from the
	 * main edgeband record; null when that data cannot be resolved.
	 */
	public EdgebandMaterial deriveEdgebandMaterialAlternative()
	{
		EdgebandMaterialData alternativeEdgebandMaterialData = getAlternativeEdgebandMaterialData();
		return ( alternativeEdgebandMaterialData != null ) ? alternativeEdgebandMaterialData.getEdgebandMaterial() : null;
	}
	/**
	 * Field name for the article of the alternative edgeband.
	 */
	public static final String EDGEBAND_MATERIAL_ALTERNATIVE_ARTICLE = "edgebandMaterialAlternativeArticle";
	public final ExternalReferenceValue<ArticleDSO> _edgebandMaterialAlternativeArticle = new ExternalReferenceValue<ArticleDSO>( this , true , FieldValue.Protection.DERIVED , EDGEBAND_MATERIAL_ALTERNATIVE_ARTICLE , ArticleDSO.class );
	public ArticleDSO getEdgebandMaterialAlternativeArticle()
	{
		return ( !_edgebandMaterialAlternativeArticle.needUpdate() ) ? _edgebandMaterialAlternativeArticle.get() : _edgebandMaterialAlternativeArticle.setDerived( deriveEdgebandMaterialAlternativeArticle() );
	}

	/**
	 * Article of the alternative edgeband, read from the alternative data.
	 */
	public ArticleDSO deriveEdgebandMaterialAlternativeArticle()
	{
		EdgebandMaterialData alternativeEdgebandMaterialData = getAlternativeEdgebandMaterialData();
		return ( alternativeEdgebandMaterialData != null ) ? alternativeEdgebandMaterialData.getArticle() : null;
	}

	/**
	 * Field name for the side finishing method.
	 */
	public static final String SIDE_FINISHING_METHOD = "sideFinishingMethod";
	/**
	 * Editable, but derived from the edgeband data when not set explicitly; copy relies on
	 * isExplicit to tell the two cases apart.
	 */
	public final ExternalReferenceValue<SideFinishingMethod> _sideFinishingMethod = new ExternalReferenceValue<SideFinishingMethod>( this , false , FieldValue.Protection.EDITABLE , SIDE_FINISHING_METHOD , SideFinishingMethod.class );
	public SideFinishingMethod getSideFinishingMethod()
	{
		return ( !_sideFinishingMethod.needUpdate() ) ? _sideFinishingMethod.get() : _sideFinishingMethod.setDerived( deriveSideFinishingMethod() );
	}

	/**
	 * Uses the edgeband data's own method as the default, so changing the edgeband changes the
	 * derived method unless one was set explicitly.
	 */
	public SideFinishingMethod deriveSideFinishingMethod()
	{
		final EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();
		return ( edgebandMaterialData != null ) ? edgebandMaterialData.getSideFinishingMethod() : null;
	}

	/**
	 * An explicit value here overrides the one derived from the edgeband data.
	 */
	public void setSideFinishingMethod( SideFinishingMethod sideFinishingMethod )
	{
		_sideFinishingMethod.set( sideFinishingMethod );
	}

	/**
	 * Constructs instance of ival model.
	 *
	 * @param model Model that this instance belongs to.
	 */
	public BoardAndEdgebandMaterial( RomModel<?> model )
	{
		super( model );
		// Every value field must be registered here; a field declared but not added is not
		// registered with the object. A field also has to be handled in getFieldValue to be
		// readable by name.
		addField( _articleID );
		addField( _totalThickness );
		addField( _boardMaterial );
		addField( _boardMaterialData );
		addField( _boardMaterialType );
		addField( _boardMaterialTopDecor );
		addField( _boardMaterialBottomDecor );
		addField( _asymmetrical );
		addField( _boardCount );
		addField( _edgebandMaterial );
		addField( _edgebandMaterialData );
		addField( _edgebandMaterialArticle );
		addField( _edgebandMaterialDecor );
		addField( _alternativeEdgebandMaterialData );
		addField( _edgebandMaterialAlternative );
		addField( _edgebandMaterialAlternativeArticle );
		addField( _sideFinishingMethod );
	}

	/**
	 * Construct empty BoardAndEdgebandMaterial instance for
	 * the specified parent.
	 *
	 * @param model  Model that this object belongs to.
	 * @param parent Parent object to which this belongs.
	 */
	public BoardAndEdgebandMaterial( RomModel<?> model , @Nullable RomObject parent )
	{
		// When a parent is given, its model is used and the model argument is ignored; the
		// argument is used only when parent is null.
		this( ( parent != null ) ? parent.getROM() : model );
		// Initializes the parent link after construction; both material references are left unset,
		// so they derive to null.
		init( parent );
	}

	/**
	 * Create a BoardAndEdgebandMaterial for a BoardMaterial
	 * and EdgebandMaterial pair.
	 *
	 * @param model            Model to which to add this object
	 * @param parent           Parent object to which this belongs
	 * @param boardMaterial    BoardMaterial to set, used to derive
	 *                         BoardMaterialData and the other fields
	 * @param edgebandMaterial EdgebandMaterial to set, used to
	 *                         derive the other pertaining edgeband fields.
	 */
	public BoardAndEdgebandMaterial( RomModel<?> model , @Nullable RomObject parent , BoardMaterial boardMaterial , EdgebandMaterial edgebandMaterial )
	{
		// Model choice follows the same rule as the two-argument constructor.
		this( ( parent != null ) ? parent.getROM() : model );
		// Uses the three-argument init so both references are set explicitly right after the
		// parent is initialized.
		init( parent , boardMaterial , edgebandMaterial );
	}

	@Override
	protected void init( RomObject parent )
	{
		// Adds nothing to the parent-class initialization; present to pair with the overload
		// below.
		super.init( parent );
	}

	protected void init( RomObject parent , BoardMaterial boardMaterial , EdgebandMaterial edgebandMaterial )
	{
		// The parent is initialized before the references are set, so the object is attached
		// before any value is stored.
		super.init( parent );
		_boardMaterial.set( boardMaterial );
		_edgebandMaterial.set( edgebandMaterial );
	}

	/**
	 * Maps field names to their getters, so reads by name also trigger lazy derivation. Names not
	 * handled here go to the superclass, which declares NoSuchFieldException for unknown names.
	 */
	@Override
	public Object getFieldValue( String name )
	throws NoSuchFieldException
	{

		switch ( name )
		{
			// Literal names match the ones given to the corresponding fields, which have no name
			// constants.
			case "articleID":
				return getArticleID();
			case BOARD_MATERIAL:
				return getBoardMaterial();
			case BOARD_COUNT:
				return getBoardCount();
			case BOARD_MATERIAL_DATA:
				return getBoardMaterialData();
			case BOARD_MATERIAL_TYPE:
				return getBoardMaterialType();
			case BOARD_MATERIAL_TOP_DECOR:
				return getBoardMaterialTopDecor();
			case BOARD_MATERIAL_BOTTOM_DECOR:
				return getBoardMaterialBottomDecor();
			case "asymmetrical":
				return isAsymmetrical();
			case "totalThickness":
				return getTotalThickness();
			case EDGEBAND_MATERIAL:
				return getEdgebandMaterial();
			case EDGEBAND_MATERIAL_DATA:
				return getEdgebandMaterialData();
			case EDGEBAND_MATERIAL_ARTICLE:
				return getEdgebandMaterialArticle();
			case EDGEBAND_MATERIAL_ALTERNATIVE:
				return getEdgebandMaterialAlternative();
			case EDGEBAND_MATERIAL_ALTERNATIVE_ARTICLE:
				return getEdgebandMaterialAlternativeArticle();
			case EDGEBAND_MATERIAL_DECOR:
				return getEdgebandMaterialDecor();
			case ALTERNATIVE_EDGEBAND_MATERIAL_DATA:
				return getAlternativeEdgebandMaterialData();
			case SIDE_FINISHING_METHOD:
				return getSideFinishingMethod();
			default:
				// Falls through for fields defined by Material, for example those its own
				// derivations use.
				return super.getFieldValue( name );
		}
	}
	/**
	 * Compared with getClassName() in getWithCache; only a cached object reporting exactly this
	 * name can be reused.
	 */
	private static final String INTERNAL_CLASS_NAME = "BoardAndEdgebandMaterial";

	/**
	 * Never returns null: without board data a new empty list is returned, so callers can iterate
	 * directly.
	 */
	public AugmentedList<Board> getBoards()
	{
		final BoardMaterialData boardMaterialData = getBoardMaterialData();
		final AugmentedList<Board> result;
		if ( boardMaterialData != null )
		{
			result = boardMaterialData.getBoards();
		}
		else
		{
			result = new AugmentedArrayList<>();
		}
		return result;
	}

	/**
	 * Checks whether some board can hold a panel of width by height, respecting grain. For
	 * example, a 2800x2070 board with 10 mm insets on every side leaves 2780x2050. A 2100x600
	 * panel with matching grain fits upright (2100<=2780, 600<=2050). With mismatched grain only
	 * the transposed check runs (600<=2780 but 2100>2050), so it fails.
	 */
	public boolean isBoardAvailable( final double width , final double height , final Grain grain )
	{
		boolean result = false;
		final BoardMaterialData boardMaterialData = getBoardMaterialData();
		if ( boardMaterialData != null )
		{
			final AugmentedList<Board> boards = boardMaterialData.getBoards();
			if ( !boards.isEmpty() )
			{
				// Both orientations start allowed; the grain comparison below removes at most one
				// of them.
				boolean allowRotated = true;
				boolean allowSwapped = true;
				// Board data is only derived from a non-negative article ID, which in turn comes
				// from a set board material, so the board material is expected to be present here.
				final Grain boardGrain = getBoardMaterial().getGrain();
				if ( ( boardGrain == Grain.NONE ) || ( grain == Grain.NONE ) )
				{
					; // No grain on board or panel: both orientations are allowed
				}
				else if ( boardGrain == grain )
				{
					allowSwapped = false; // If the requested grain and available board grain match, we disallow transposed placement ( length to width )
				}
				else
				{
					allowRotated = false; // If the requested grain and available board grain do not match, we disallow non-transposed placement ( length to length, etc. )
				}

				for ( final Board board : boards )
				{
					// Usable area excludes the insets on each edge, so a panel must fit inside the
					// trimmed board, not the raw size.
					final double boardWidth = board.width - board.insetLeft - board.insetRight;
					final double boardHeight = board.height - board.insetBottom - board.insetTop;

					// The first clause tests the panel as given and the second tests it with width
					// and height exchanged; either permitted fit is enough.
					if ( ( allowRotated && ( width <= boardWidth ) && ( height <= boardHeight ) ) ||
					     ( allowSwapped && ( height <= boardWidth ) && ( width <= boardHeight ) ) )
					{
						result = true;
						// Stops at the first fitting board; the order of boards does not affect
						// the result.
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds a new list of the edgebands suitable for this board's thickness, using almost-equal
	 * comparisons so small rounding differences do not exclude a match.
	 */
	public AugmentedList<Edgeband> getEdgebands()
	{
		AugmentedList<Edgeband> result;

		result = new AugmentedArrayList<Edgeband>();
		final EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();
		if ( edgebandMaterialData != null )
		{
			for ( Edgeband edgeband : edgebandMaterialData.getEdgebands() )
			{
				// Example: board 18, edgeband min 16, max 0, width 22. Because max is unset the
				// upper limit is 22, and 16<=18<=22 keeps it; a 25 board would be dropped.
				if ( MathTools.greaterOrAlmostEqual( getTotalThickness() , edgeband.minBoardThickness ) &&
				     MathTools.lessOrAlmostEqual( getTotalThickness() , ( edgeband.maxBoardThickness > 0.0 ) ? edgeband.maxBoardThickness : edgeband.width ) ) // If maximum thickness is not set, edgeband width is used
				{
					result.add( edgeband );
				}
			}
		}

		return result;
	}

	/**
	 * Returns 0 unless width, height and thickness are all positive and a positive density is
	 * found.
	 */
	@Override
	public double mass( double width , double height )
	{
		double result = 0.0;

		final double thickness = getTotalThickness();
		if ( ( width > 0.0 ) && ( height > 0.0 ) && ( thickness > 0.0 ) )
		{
			// The board material's own density takes priority; the type's density is used only
			// when this one is zero or negative.
			double density = getBoardMaterial().density;
			if ( density <= 0.0 )
			{
				final BoardMaterialType boardMaterialType = getBoardMaterialType();
				if ( boardMaterialType != null ) density = boardMaterialType.density;
			}

			if ( density > 0.0 )
			{
				// Each dimension is divided by 1000 before multiplying. For example, 600 x 400 x
				// 18 gives 0.6 x 0.4 x 0.018 = 0.00432, and with density 700 the result is 3.024.
				result = density * ( ( width / 1000.0 ) * ( height / 1000.0 ) * ( thickness / 1000.0 ) );
			}
		}

		return result;
	}

	/**
	 * Creates a copy of this material for the specified parent. The board
	 * material and edgeband material are copied; the side finishing method is
	 * only copied if it was set explicitly.
	 *
	 * @param newParent New parent of the copy.
	 * @return Copy of this material.
	 */
	@Override
	public BoardAndEdgebandMaterial copy( final RomObject newParent )
	{
		// The copy lives in this object's model under the new parent and gets only the editable
		// references; all its derived fields are recomputed on first access.
		BoardAndEdgebandMaterial copy = new BoardAndEdgebandMaterial( _model , newParent );
		copy._boardMaterial.set( getBoardMaterial() );
		copy._edgebandMaterial.set( getEdgebandMaterial() );
		// An unset method is not copied, so the copy keeps deriving it from its own edgeband data.
		if ( _sideFinishingMethod.isExplicit() )
			copy._sideFinishingMethod.set( getSideFinishingMethod() );

		return copy;
	}

	/**
	 * @param material Other Material to compare this one to.
	 * @return 'true' if Material is the same; 'false' otherwise.
	 */
	@Override
	public boolean sameAs( final Material material )
	{
		// Two materials match when they have the same board article ID and the same edgeband
		// article ID, with -1 standing for "no edgeband". Decor, grain and side finishing method
		// are not compared. For example, two instances with board article 42 and no edgeband are
		// the same.
		boolean result = false;
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial baem = (BoardAndEdgebandMaterial) material;

			if ( baem.getArticleID() == getArticleID() )
			{
				final EdgebandMaterial edgebandThis = getEdgebandMaterial();
				final EdgebandMaterial edgebandThat = baem.getEdgebandMaterial();
				// -1 lets "no edgeband" compare equal only to another "no edgeband".
				final int idThis = ( edgebandThis != null ) ? edgebandThis.articleID : -1;
				final int idThat = ( edgebandThat != null ) ? edgebandThat.articleID : -1;
				result = ( idThis == idThat );
			}
		}
		return result;
	}

	/**
	 * Returns the cache unchanged when it is this exact class and holds the very same board and
	 * edgeband objects. References are compared with ==, so an equal but distinct record still
	 * produces a new instance. Otherwise a new material is built under the cache's parent, or with
	 * no parent when the cache is null.
	 */
	public static BoardAndEdgebandMaterial getWithCache( RomModel<?> model , Material cache , BoardMaterial boardMaterial , EdgebandMaterial edgebandMaterial )
	{
		BoardAndEdgebandMaterial result = null;

		if ( ( cache instanceof BoardAndEdgebandMaterial ) &&
		     ( ( (BoardAndEdgebandMaterial) cache ).getClassName().equals( INTERNAL_CLASS_NAME ) ) &&
		     ( ( (BoardAndEdgebandMaterial) cache ).getBoardMaterial() == boardMaterial ) &&
		     ( ( (BoardAndEdgebandMaterial) cache ).getEdgebandMaterial() == edgebandMaterial ) )
		{
			result = (BoardAndEdgebandMaterial) cache;
		}

		if ( result == null )
		{
			// Since the cache was not applicable, create a new BoardAndEdgebandMaterial
			result = new BoardAndEdgebandMaterial( model , ( cache != null ) ? cache.getParent() : null , boardMaterial , edgebandMaterial );
		}

		return result;
	}

	/**
	 * Without design materials it falls back to deriveByDiff. Otherwise it works out target
	 * attributes and scores every board-and-edgeband design material against them, keeping the
	 * highest score. Each attribute is taken from requirements when it is fixed or when
	 * requirements differ from defaults, and from this material otherwise. The winning pair is
	 * returned through getWithCache.
	 */
	public BoardAndEdgebandMaterial deriveMaterial( Material cache , DesignMaterials designMaterials , BoardAndEdgebandMaterial requirements , BoardAndEdgebandMaterial defaults , boolean fixedType , boolean fixedThickness , double fixedThicknessMargin , boolean fixedDecor )
	{
		BoardAndEdgebandMaterial result = null;

		if ( designMaterials == null ) // No design materials specified?
		{
			// Use original method...
			result = deriveByDiff( cache , requirements , defaults , fixedType , fixedThickness , fixedThicknessMargin , fixedDecor );
		}
		else
		{
			// Use specified list of materials...
			final BoardMaterial currentBoardMaterial = getBoardMaterial(); // current

			final BoardMaterial reqBoardMaterial = requirements.getBoardMaterial();
			final BoardMaterial defBoardMaterial = defaults.getBoardMaterial();

			// The exact-article target is the current article only when requirements and defaults
			// refer to the same board object; otherwise -1, the value deriveArticleID uses for a
			// missing board material.
			final int articleID = ( reqBoardMaterial == defBoardMaterial ) ? currentBoardMaterial.articleID : -1;

			// Example: with fixedType false and requirements and defaults both "chipboard", the
			// current type is kept; if requirements say "MDF" while defaults say "chipboard", MDF
			// becomes the target.
			final String type = fixedType || ( !reqBoardMaterial.type.equals( defBoardMaterial.type ) ) ? reqBoardMaterial.type : currentBoardMaterial.type;
			final double thickness = fixedThickness || ( reqBoardMaterial.totalThickness != defBoardMaterial.totalThickness ) ? reqBoardMaterial.totalThickness : currentBoardMaterial.totalThickness;

			//NOTE: Preserve top decor if there is no change in decor (from defaults)
			final int topDecorID = fixedDecor || ( reqBoardMaterial.topDecorID != defBoardMaterial.topDecorID ) ? reqBoardMaterial.topDecorID : currentBoardMaterial.topDecorID;
			// The bottom decor follows the same rule, but compares the bottom decor IDs of
			// requirements and defaults.
			final int bottomDecorID = fixedDecor || ( reqBoardMaterial.bottomDecorID != defBoardMaterial.bottomDecorID ) ? reqBoardMaterial.bottomDecorID : currentBoardMaterial.bottomDecorID;

			//NOTE: Preserve top grain if there is no change in decor
			final Grain topGrain = fixedDecor || ( reqBoardMaterial.topDecorID != defBoardMaterial.topDecorID ) ? reqBoardMaterial.getGrain() : currentBoardMaterial.getGrain();
			// Both grain targets switch on a change in the top decor ID, so a change in bottom
			// decor alone leaves the bottom grain at the current value.
			final Grain bottomGrain = fixedDecor || ( reqBoardMaterial.topDecorID != defBoardMaterial.topDecorID ) ? reqBoardMaterial.bottomGrain : currentBoardMaterial.bottomGrain;

			final EdgebandMaterial reqEdgebandMaterial = requirements.getEdgebandMaterial();
			final EdgebandMaterial defEdgebandMaterial = defaults.getEdgebandMaterial();

			// The edgeband follows requirements only when they refer to a different object than
			// defaults; otherwise the current edgeband is kept, possibly null.
			final EdgebandMaterial edgebandMaterial = ( reqEdgebandMaterial != defEdgebandMaterial ) ? reqEdgebandMaterial : getEdgebandMaterial();

			// If no design material passes the filters, these initial targets are returned
			// unchanged.
			BoardMaterial targetBoardMaterial = currentBoardMaterial;
			EdgebandMaterial targetEdgebandMaterial = edgebandMaterial;

			// Start far below the lowest reachable score (-1000), so the first candidate that
			// passes the filters always becomes the best.
			int bestScore = -1000000;
			for ( DesignMaterial designMaterial : designMaterials.getMaterials() ) // Find best matching material
			{
				final Material material = ( designMaterial == null ) ? null : designMaterial.getMaterial();
				if ( material instanceof BoardAndEdgebandMaterial )
				{
					final BoardAndEdgebandMaterial bem = (BoardAndEdgebandMaterial) material;
					final BoardMaterial bm = bem.getBoardMaterial();

					// Candidates that break a fixed constraint are skipped entirely: wrong type,
					// thickness outside the margin, or a different top or bottom decor.
					if ( ( fixedType && !bm.type.equals( type ) ) || ( fixedThickness && !thicknessInRange( bm.totalThickness , thickness , fixedThicknessMargin ) ) || ( fixedDecor && ( ( bm.topDecorID != topDecorID ) || ( bm.bottomDecorID != bottomDecorID ) ) ) ) continue; // move on to next item...
					int score = 0;

					final EdgebandMaterial em = bem.getEdgebandMaterial();

					// Board weights form tiers. An exact article gives 10000. Otherwise a top
					// decor gives 5000, or a shared top-decor material code gives 2500, plus up to
					// 410 for type, thickness, grain and bottom decor. Any exact article therefore
					// beats the best non-exact board (5410).
					if ( bm.articleID == articleID )
					{
						// EXACT MATCH ( same article )
						score += 10000;
					}
					else
					{
						// MATERIAL CODE MATCH
						if ( bm.topDecorID == topDecorID )
						{
							score += 5000;
						}
						else
						{
							final Decor decor = ( bem.getBoardMaterialData() != null ) ? bem.getBoardMaterialData().getTopDecor() : null;
							final Decor currentDecor = ( getBoardMaterialData() != null ) ? getBoardMaterialData().getTopDecor() : null;
							if ( decor != null && currentDecor != null && decor.materialCode.equals( currentDecor.materialCode ) )
							{
								score += 2500;
							}
						}
						if ( bm.type.equals( type ) )
						{
							score += 100;
						}
						// With a fixed thickness a candidate inside the margin earns the points;
						// otherwise the thicknesses must be exactly equal.
						if ( fixedThickness ? thicknessInRange( bm.totalThickness , thickness , fixedThicknessMargin ) : ( bm.totalThickness == thickness ) )
						{
							score += 100;
						}
						// Only the presence of grain counts: any grained board matches any grained
						// target regardless of direction.
						if ( ( bm.getGrain() != Grain.NONE ) == ( topGrain != Grain.NONE ) )
						{
							score += 100;
						}
						if ( bm.bottomDecorID == bottomDecorID )
						{
							score += 100;
						}
						if ( ( bm.bottomGrain != Grain.NONE ) == ( bottomGrain != Grain.NONE ) )
						{
							score += 10;
						}
					}
					// Edgeband weights: the same article gives 1000; otherwise a base of 100, plus
					// 100 for the same decor or 50 for a shared decor material code, and 10, 10
					// and 1 for material, thickness and default finishing method. When this
					// material has no edgeband, candidates gain or lose nothing here.
					if ( ( em != null ) && ( edgebandMaterial != null ) )
					{
						if ( em.articleID == edgebandMaterial.articleID )
						{
							score += 1000;
						}
						else
						{
							score += 100;
							if ( em.decorID == edgebandMaterial.decorID )
							{
								score += 100;
							}
							else if ( ( bem.getEdgebandMaterialData() != null ) && ( getEdgebandMaterialData() != null ) )
							{
								final Decor edgebandDecor = bem.getEdgebandMaterialData().getDecor();
								final Decor currentEdgebandDecor = getEdgebandMaterialData().getDecor();
								if ( ( edgebandDecor != null ) && ( currentEdgebandDecor != null ) && edgebandDecor.materialCode.equals( currentEdgebandDecor.materialCode ) )
								{
									score += 50;
								}
							}
							if ( em.material.equals( edgebandMaterial.material ) )
							{
								score += 10;
							}
							if ( em.thickness == edgebandMaterial.thickness )
							{
								score += 10;
							}
							if ( em.defaultFinishingMethod.equals( edgebandMaterial.defaultFinishingMethod ) )
							{
								score += 1;
							}
						}
					}
					else if ( edgebandMaterial != null ) // missing edgeband
					{
						// A candidate without an edgeband is penalized when one is wanted, so it
						// can still win only through board points.
						score -= 1000;
					}

					// The strict comparison keeps the earliest candidate on ties, so list order
					// decides between equal scores.
					if ( score > bestScore )
					{
						targetBoardMaterial = bm;
						targetEdgebandMaterial = em;
						bestScore = score;
					}
				}
			}

			// The winning pair is returned through the cache check, reusing the cache when it
			// already holds exactly this pair.
			result = getWithCache( _model , cache , targetBoardMaterial , targetEdgebandMaterial );
		}

		return result;
	}

	/**
	 * The range is one-sided and inclusive: it runs from the nominal value up to nominal plus
	 * margin. Example: nominal 18 with margin 1 accepts 18, 18.5 and 19 but rejects 17.9.
	 */
	public boolean thicknessInRange( double thickness , double nominal , double margin )
	{
		return ( ( thickness >= nominal ) && ( thickness <= ( nominal + margin ) ) );
	}

	/**
	 * Starts from the current pair and changes only what requirements alter relative to defaults.
	 * If either requirements or defaults is null, the current pair is returned through
	 * getWithCache.
	 */
	public BoardAndEdgebandMaterial deriveByDiff( Material cache , BoardAndEdgebandMaterial requirements , BoardAndEdgebandMaterial defaults , boolean fixedType , boolean fixedThickness , double fixedThicknessMargin , boolean fixedDecor )
	{
		BoardMaterial targetBoardMaterial = getBoardMaterial();
		EdgebandMaterial targetEdgebandMaterial = getEdgebandMaterial();

		if ( ( requirements != null ) && ( defaults != null ) )
		{
			final BoardMaterial reqBoardMaterial = requirements.getBoardMaterial();
			final BoardMaterial defBoardMaterial = defaults.getBoardMaterial();

			final BoardMaterialData boardMaterialData = getBoardMaterialData();
			if ( boardMaterialData == null )
			{
				// Without board data there is nothing to search related materials in, so the
				// required board is taken as is.
				targetBoardMaterial = reqBoardMaterial;
			}
			else if ( reqBoardMaterial != targetBoardMaterial )
			{
				final String type = fixedType || ( !reqBoardMaterial.type.equals( defBoardMaterial.type ) ) ? reqBoardMaterial.type : targetBoardMaterial.type;
				final double thickness = fixedThickness || ( reqBoardMaterial.totalThickness != defBoardMaterial.totalThickness ) ? reqBoardMaterial.totalThickness : targetBoardMaterial.totalThickness;

				//NOTE: Preserve top decor if there is no change in decor (from defaults)
				final int topDecorID = fixedDecor || ( reqBoardMaterial.topDecorID != defBoardMaterial.topDecorID ) ? reqBoardMaterial.topDecorID : targetBoardMaterial.topDecorID;

				//NOTE: Preserve top grain if there is no change in decor
				final Grain topGrain = fixedDecor || ( reqBoardMaterial.topDecorID != defBoardMaterial.topDecorID ) ? reqBoardMaterial.getGrain() : targetBoardMaterial.getGrain();

				// A search runs only when the current board misses at least one target: type,
				// thickness (margin-based when fixed, almost-equal otherwise), top decor or top
				// grain.
				if ( !type.equals( targetBoardMaterial.type ) || ( fixedThickness ? !thicknessInRange( targetBoardMaterial.totalThickness , thickness , fixedThicknessMargin ) : !MathTools.almostEqual( thickness , targetBoardMaterial.totalThickness ) ) || ( topDecorID != targetBoardMaterial.topDecorID ) || ( topGrain != targetBoardMaterial.getGrain() ) )
				{
					// Related boards are looked up from the current board's data with the target
					// attributes; the first entry wins, or the required board when none is found.
					final AugmentedList<BoardMaterial> boardMaterials = boardMaterialData.getRelated( type , thickness , topDecorID , topGrain );
					targetBoardMaterial = ( boardMaterials.isEmpty() ) ? reqBoardMaterial : boardMaterials.get( 0 );
				}
			}

			final EdgebandMaterial reqEdgebandMaterial = requirements.getEdgebandMaterial();
			final EdgebandMaterial defEdgebandMaterial = defaults.getEdgebandMaterial();

			// As in deriveMaterial, the edgeband is replaced only when requirements refer to a
			// different object than defaults.
			if ( reqEdgebandMaterial != defEdgebandMaterial )
			{
				targetEdgebandMaterial = reqEdgebandMaterial;
			}
		}
		return getWithCache( _model , cache , targetBoardMaterial , targetEdgebandMaterial );
	}

	/**
	 * Finds the material among the given design materials that best matches
	 * this material, comparing board and edgeband attributes.
	 *
	 * @param cache       Material to cache (if applicable) and use for parent.
	 * @param pcMaterials Materials to match.
	 * @return Material with best match, or cached material.
	 */
	public BoardAndEdgebandMaterial getClosestMatch( Material cache , DesignMaterials pcMaterials )
	{
		// Unlike deriveMaterial, the targets are this material's own attributes and nothing is
		// filtered out.
		final BoardMaterial boardMaterial = getBoardMaterial();
		final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();

		BoardMaterial targetBoardMaterial = boardMaterial;
		EdgebandMaterial targetEdgebandMaterial = edgebandMaterial;

		if ( pcMaterials != null )
		{
			// Looked up once before the loop; used only for the decor material-code comparisons.
			final BoardMaterialData boardMaterialData = getBoardMaterialData();
			final EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();

			// Same starting sentinel as deriveMaterial: the first board-and-edgeband candidate
			// always replaces the current pair.
			int bestScore = -1000000;
			for ( DesignMaterial designMaterial : pcMaterials.getMaterials() ) // Find best matching material
			{
				final Material material = ( designMaterial == null ) ? null : designMaterial.getMaterial();
				if ( material instanceof BoardAndEdgebandMaterial )
				{
					final BoardAndEdgebandMaterial bem = (BoardAndEdgebandMaterial) material;
					final BoardMaterial bm = bem.getBoardMaterial();
					int score = 0;

					final EdgebandMaterial em = bem.getEdgebandMaterial();

					if ( bm.articleID == boardMaterial.articleID )
					{
						// EXACT MATCH ( same article )
						score += 10000;
					}
					else
					{
						// MATERIAL CODE MATCH
						if ( bm.topDecorID == boardMaterial.topDecorID )
						{
							score += 5000;
						}
						else
						{
							final Decor decor = ( bem.getBoardMaterialData() != null ) ? bem.getBoardMaterialData().getTopDecor() : null;
							final Decor currentDecor = ( boardMaterialData != null ) ? boardMaterialData.getTopDecor() : null;
							if ( decor != null && currentDecor != null && decor.materialCode.equals( currentDecor.materialCode ) )
							{
								score += 2500;
							}
						}
						if ( bm.type.equals( boardMaterial.type ) )
						{
							score += 100;
						}
						// Thickness is compared exactly here, with no margin.
						if ( bm.totalThickness == boardMaterial.totalThickness )
						{
							score += 100;
						}
						if ( ( bm.getGrain() != Grain.NONE ) == ( boardMaterial.getGrain() != Grain.NONE ) )
						{
							score += 100;
						}
						if ( bm.bottomDecorID == boardMaterial.bottomDecorID )
						{
							score += 100;
						}
						if ( ( bm.bottomGrain != Grain.NONE ) == ( boardMaterial.bottomGrain != Grain.NONE ) )
						{
							score += 10;
						}
					}
					// Edgeband scoring is identical to deriveMaterial's: 1000 for the same
					// article, otherwise 100 plus decor, material, thickness and finishing points.
					if ( ( em != null ) && ( edgebandMaterial != null ) )
					{
						if ( em.articleID == edgebandMaterial.articleID )
						{
							score += 1000;
						}
						else
						{
							score += 100;
							if ( em.decorID == edgebandMaterial.decorID )
							{
								score += 100;
							}
							else if ( ( bem.getEdgebandMaterialData() != null ) && ( edgebandMaterialData != null ) )
							{
								final Decor edgebandDecor = bem.getEdgebandMaterialData().getDecor();
								final Decor currentEdgebandDecor = edgebandMaterialData.getDecor();
								if ( ( edgebandDecor != null ) && ( currentEdgebandDecor != null ) && edgebandDecor.materialCode.equals( currentEdgebandDecor.materialCode ) )
								{
									score += 50;
								}
							}
							if ( em.material.equals( edgebandMaterial.material ) )
							{
								score += 10;
							}
							if ( em.thickness == edgebandMaterial.thickness )
							{
								score += 10;
							}
							if ( em.defaultFinishingMethod.equals( edgebandMaterial.defaultFinishingMethod ) )
							{
								score += 1;
							}
						}
					}
					else if ( edgebandMaterial != null ) // missing edgeband
					{
						score -= 1000;
					}

					// Ties keep the earlier candidate, as in deriveMaterial.
					if ( score > bestScore )
					{
						targetBoardMaterial = bm;
						targetEdgebandMaterial = em;
						bestScore = score;
					}
				}
			}
		}

		// With no design materials the current pair is returned, still through the cache check.
		return getWithCache( _model , cache , targetBoardMaterial , targetEdgebandMaterial );
	}

	// Convenience methods

	@Override
	public EdgebandMaterial getEdgebandMaterial( final PanelSettings.SideFinishType sideFinishType , final Product product )
	{
		// Result stays null when the board type is known and does not support edgebands; an
		// unknown (null) type is allowed.
		EdgebandMaterial result = null;

		// No edgeband is returned if the board material type does not support edgebands.
		final BoardMaterialType boardMaterialType = getBoardMaterialType();
		if ( ( boardMaterialType == null ) || boardMaterialType.supportsEdgeband )
		{
			switch ( sideFinishType )
			{
				case DEFAULT:
					result = getEdgebandMaterial();
					break;

				case ALTERNATIVE:
					// An alternative is only found when the edgeband data names one; otherwise the
					// default edgeband is used.
					result = getEdgebandMaterialAlternative();
					if ( result == null )
						result = getEdgebandMaterial(); // fallback
					break;

				case FIXED:
					// The fixed edgeband is looked up on the product under the name "fixed";
					// without a product or such an entry the default edgeband is used.
					result = (product == null) ? null : product.getEdgebandMaterial( "fixed" );
					if ( result == null )
						result = getEdgebandMaterial(); // fallback
					break;

				default:
					// Any other finish type yields no edgeband.
					break;
			}
		}

		return result;
	}

	@Override
	public ArticleDSO deriveArticle()
	{
		// The article of this material is the board's article; the edgeband article is handled
		// separately in deriveCombinedStatus.
		BoardMaterialData boardMaterialData = getBoardMaterialData();
		return ( boardMaterialData != null ) ? boardMaterialData.getArticle() : null;
	}

	@Override
	public ArticleStatus deriveCombinedStatus()
	{
		// Starts from the superclass's combined status and merges in the edgeband article's
		// status, if an edgeband article exists, using ArticleDSO.combineStatus.
		ArticleStatus result = super.deriveCombinedStatus();
		ArticleDSO edgebandMaterialArticle = getEdgebandMaterialArticle();
		if ( edgebandMaterialArticle != null )
		{
			result = ArticleDSO.combineStatus( result , edgebandMaterialArticle.getStatus() );
		}
		return result;
	}
}
