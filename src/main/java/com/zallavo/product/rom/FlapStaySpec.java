/*
 * Defines the selection criteria for stays. The door bracket, wall bracket and stay articles are
 * looked up directly under their abstract codes, and each is mapped to a hardware article unless
 * it is missing or marked unavailable. The stay counts as available only when all three resolve.
 * Derived values are cached in registered fields and recomputed through their derive methods only
 * when a field needs an update. Two lists, maximum flap mass and maximum flap width, are indexed
 * by connector count and decide both how many stays a panel needs and which counts are allowed.
 * Their derive hooks do nothing here, so subclasses override them to fill the lists.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/** Abstract definition of stay selection criteria. */
public abstract class FlapStaySpec
  extends FlapConnectorSpec
{
  /**
   * Registers each field with the model. The field initializers have already run, so every field
   * passed to addField exists at this point.
   */
  protected FlapStaySpec( final RomModel<?> model )
  {
    super( model );

    addField( _maximumFlapMass );
    addField( _maximumFlapWidth );
    addField( _doorBracketArticle );
    addField( _doorBracket );
    addField( _wallBracketArticle );
    addField( _wallBracket );
    addField( _stayArticle );
    addField( _stay );
    addField( _available );
  }


  /**
   * Uses the parent's ROM model when a parent is given, and calls init only after the chained
   * constructor has registered all fields.
   */
  public FlapStaySpec( final RomModel<?> model, @Nullable final nobody parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }


  public static final String STAY_CODE = "stayCode";


  /**
   * The stay article is looked up under this code as-is, with no side suffix.
   */
  public abstract String getStayCode();


  public static final String DOOR_PART_CODE = "doorPartCode";


  public abstract String getDoorPartCode();


  public static final String WALL_PART_CODE = "wallPartCode";


  public abstract String getWallPartCode();


  public static final String MINIMUM_LENGTH = "minimumLength";


  public abstract double getMinimumLength();


  public static final String MAXIMUM_LENGTH = "maximumLength";


  public abstract double getMaximumLength();


  public static final String MAXIMUM_ADJUSTMENT = "maximumAdjustment";


  public abstract double getMaximumAdjustment();


  public static final String ELEVATION_AT_DOOR = "elevationAtDoor";


  public abstract double getElevationAtDoor();


  public static final String ELEVATION_AT_WALL = "elevationAtWall";


  public abstract double getElevationAtWall();


  public static final String WALL_OFFSET = "wallOffset";


  public abstract double getWallOffset();


  public static final String MINIMUM_HEIGHT = "minimumHeight";


  /**
   * Below this height getPreference returns 0; at or above it, the score is derived from this
   * value.
   */
  public abstract double getMinimumHeight();


  public static final String MAXIMUM_FLAP_MASS = "maximumFlapMass";


  /**
   * Ordered list of mass limits whose index is a connector count. It is filled on demand through
   * getMaximumFlapMass.
   */
  public final RomAggregation<Double> _maximumFlapMass =
    new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, MAXIMUM_FLAP_MASS, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );


  /**
   * Returns the list directly when it is current; otherwise it runs the derive hook and returns
   * what updateDone gives back.
   */
  public AugmentedList<Double> getMaximumFlapMass()
  {
    if ( !_maximumFlapMass.needUpdate() )
      return _maximumFlapMass;

    deriveMaximumFlapMass();
    return _maximumFlapMass.updateDone();
  }


  /**
   * Does nothing here; a subclass overrides it to fill _maximumFlapMass before updateDone marks
   * the list as current.
   */
  public void deriveMaximumFlapMass()
  {
  }


  public static final String MAXIMUM_FLAP_WIDTH = "maximumFlapWidth";


  public final RomAggregation<Double> _maximumFlapWidth =
    new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, MAXIMUM_FLAP_WIDTH, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );


  public AugmentedList<Double> getMaximumFlapWidth()
  {
    if ( !_maximumFlapWidth.needUpdate() )
      return _maximumFlapWidth;

    deriveMaximumFlapWidth();
    return _maximumFlapWidth.updateDone();
  }


  /**
   * Does nothing here; a subclass overrides it to fill _maximumFlapWidth before updateDone is
   * called.
   */
  public void deriveMaximumFlapWidth()
  {
  }


  public static final String DOOR_BRACKET_ARTICLE = "doorBracketArticle";


  public final ExternalReferenceValue<ArticleDSO> _doorBracketArticle =
    new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, DOOR_BRACKET_ARTICLE, ArticleDSO.class );


  public ArticleDSO getDoorBracketArticle()
  {
    return _doorBracketArticle.needUpdate() ? _doorBracketArticle.setDerived( deriveDoorBracketArticle() ) : _doorBracketArticle.get();
  }


  public ArticleDSO deriveDoorBracketArticle()
  {
    // The key is the door part code itself, with none of the "_L" or "_R" suffixes that lifts use.
    return _model.getExternalObject( ArticleDSO.class, getDoorPartCode() );
  }


  public static final String DOOR_BRACKET = "doorBracket";


  public final ExternalReferenceValue<HardwareArticle> _doorBracket =
    new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, DOOR_BRACKET, HardwareArticle.class );


  public HardwareArticle getDoorBracket()
  {
    return _doorBracket.needUpdate() ? _doorBracket.setDerived( deriveDoorBracket() ) : _doorBracket.get();
  }


  public HardwareArticle deriveDoorBracket()
  {
    return getHardwareArticle( getDoorBracketArticle() );
  }


  public static final String WALL_BRACKET_ARTICLE = "wallBracketArticle";


  public final ExternalReferenceValue<ArticleDSO> _wallBracketArticle =
    new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, WALL_BRACKET_ARTICLE, ArticleDSO.class );


  public ArticleDSO getWallBracketArticle()
  {
    return _wallBracketArticle.needUpdate() ? _wallBracketArticle.setDerived( deriveWallBracketArticle() ) : _wallBracketArticle.get();
  }


  public ArticleDSO deriveWallBracketArticle()
  {
    // The key is the wall part code itself.
    return _model.getExternalObject( ArticleDSO.class, getWallPartCode() );
  }


  public static final String WALL_BRACKET = "wallBracket";


  public final ExternalReferenceValue<HardwareArticle> _wallBracket =
    new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, WALL_BRACKET, HardwareArticle.class );


  public HardwareArticle getWallBracket()
  {
    return _wallBracket.needUpdate() ? _wallBracket.setDerived( deriveWallBracket() ) : _wallBracket.get();
  }


  public HardwareArticle deriveWallBracket()
  {
    return getHardwareArticle( getWallBracketArticle() );
  }


  public static final String STAY_ARTICLE = "stayArticle";


  public final ExternalReferenceValue<ArticleDSO> _stayArticle =
    new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, STAY_ARTICLE, ArticleDSO.class );


  public ArticleDSO getStayArticle()
  {
    return _stayArticle.needUpdate() ? _stayArticle.setDerived( deriveStayArticle() ) : _stayArticle.get();
  }


  public ArticleDSO deriveStayArticle()
  {
    return _model.getExternalObject( ArticleDSO.class, getStayCode() );
  }


  public static final String STAY = "stay";


  public final ExternalReferenceValue<HardwareArticle> _stay =
    new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, STAY, HardwareArticle.class );


  public HardwareArticle getStay()
  {
    return _stay.needUpdate() ? _stay.setDerived( deriveStay() ) : _stay.get();
  }


  public HardwareArticle deriveStay()
  {
    return getHardwareArticle( getStayArticle() );
  }


  public static final String AVAILABLE = "available";


  public final BooleanValue _available =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, AVAILABLE );


  public boolean isAvailable()
  {
    return _available.needUpdate() ? _available.setDerived( deriveAvailable() ) : _available.get();
  }


  public boolean deriveAvailable()
  {
    // All three hardware parts must resolve. && stops at the first null, so later parts stay
    // underived until they are requested.
    return ( getDoorBracket() != null ) && ( getWallBracket() != null ) && ( getStay() != null );
  }


  @Override
  protected void init( final nobody parent )
  {
    super.init( parent );
  }


  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    // Routes field names to the caching getters. Unknown names go to the superclass, which may
    // throw NoSuchFieldException.
    switch ( fieldName )
    {
      case MAXIMUM_FLAP_MASS:
        return getMaximumFlapMass();

      case MAXIMUM_FLAP_WIDTH:
        return getMaximumFlapWidth();

      case DOOR_BRACKET_ARTICLE:
        return getDoorBracketArticle();

      case DOOR_BRACKET:
        return getDoorBracket();

      case WALL_BRACKET_ARTICLE:
        return getWallBracketArticle();

      case WALL_BRACKET:
        return getWallBracket();

      case STAY_ARTICLE:
        return getStayArticle();

      case STAY:
        return getStay();

      case AVAILABLE:
        return isAvailable();

      default:
        return super.getFieldValue( fieldName );
    }
  }


  public HardwareArticle getHardwareArticle( final ArticleDSO article )
  {
    // Yields null for a null article or one with status UNAVAILABLE; otherwise the hardware
    // article is looked up by the article's ID.
    return ( ( article != null ) && ( article.getStatus() != ArticleStatus.UNAVAILABLE ) ) ? _model.getExternalObject( HardwareArticle.class, article.getID() ) : null;
  }


  @Override
  public int getRequiredConnectorCount( final Panel flap, final double mass )
  {
    // Counts the leading mass limits that lie below the panel mass, which gives the index of the
    // first limit able to carry it. For limits [5, 10, 20] and mass 12 the count is 2. If every
    // limit is too low, the count equals the list size.
    int connectorCountByMass = 0;
    for ( final double m : getMaximumFlapMass() )
    {
      if ( m >= mass )
        break;
      connectorCountByMass++;
    }

    int connectorCountByWidth = 0;
    // Same scan as for mass, but against the panel width from getDx.
    for ( final double w : getMaximumFlapWidth() )
    {
      if ( w >= flap.getDx() )
        break;
      connectorCountByWidth++;
    }

    // Taking the larger of the two counts satisfies the mass limit and the width limit at the same
    // time.
    return Math.max( connectorCountByMass, connectorCountByWidth );
  }


  @Override
  public boolean isConnectorCountAllowed( final int connectorCount )
  {
    // A count is allowed when it indexes inside the longer list and the entry at that index is
    // positive in every list long enough to reach it. For example, mass [0, 10, 20] and width [30,
    // 60] allow 1 and 2, but not 0 (the mass entry is 0) or 3 (past both lists).
    return connectorCount < Math.max( getMaximumFlapMass().size(), getMaximumFlapWidth().size() ) && ( connectorCount >= getMaximumFlapMass().size() || getMaximumFlapMass().get( connectorCount ) > 0 ) && ( connectorCount >= getMaximumFlapWidth().size() || getMaximumFlapWidth().get( connectorCount ) > 0 );
  }


  @Override
  public int getPreference( final double height, final double mass )
  {
    // Scores 0 below the minimum height or when a part is missing. Otherwise the score is the
    // truncated minimum height plus one: 300.7 gives 301, so stays with a higher minimum height
    // score higher.
    return ( ( height < getMinimumHeight() ) || !isAvailable() ) ? 0 : ( ( int ) getMinimumHeight() ) + 1;
  }


  /**
   * Get a customized instance of this specification. The given instance is
   * reused if it is a {@link CustomFlapStaySpec}; otherwise a new one is created.
   *
   * @param instance Flap connector specification instance.
   *
   * @return Customized instance.
   */
  @Override
  public FlapConnectorSpec customize( final FlapConnectorSpec instance )
  {
    final CustomFlapStaySpec result = ( instance instanceof CustomFlapStaySpec ) ? ( CustomFlapStaySpec ) instance : new CustomFlapStaySpec( _model, null );
    // The template is set even on a reused instance, so afterwards it always refers to this
    // specification.
    result._template.set( this );
    return result;
  }
}
