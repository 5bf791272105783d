/*
 * Defines the selection criteria for a lift that always uses two connectors. It looks up left and
 * right door and wall articles by appending "_L" or "_R" to abstract part codes, then maps each
 * usable article to a hardware article. The lift counts as available only when all four hardware
 * parts resolve. Each derived value is cached in a registered field and recomputed through its
 * derive method only when the field reports that it needs an update, so the getters chain:
 * availability pulls the parts, the parts pull the articles, and the articles pull the codes.
 * getPreference turns panel height and mass into a load factor and scores it from about 50 to 100
 * inside the subclass's allowed range, or 0 otherwise.
 */
package com.zallavo.product.rom;

import ab.j3d.MathTools;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.HardwareArticle;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/** Abstract definition of lift type selection criteria. */
public abstract class FlapLiftSpec
  extends FlapConnectorSpec
{
  /**
   * Registers every derived field with the model. Java runs the field initializers before this
   * body, so none of the fields passed to addField is null here.
   */
  protected FlapLiftSpec( final RomModel<?> model )
  {
    super( model );

    addField( _leftDoorPartArticle );
    addField( _leftDoorPart );
    addField( _rightDoorPartArticle );
    addField( _rightDoorPart );
    addField( _leftWallPartArticle );
    addField( _leftWallPart );
    addField( _rightWallPartArticle );
    addField( _rightWallPart );
    addField( _available );
  }


  /**
   * Uses the parent's ROM model when a parent is given and the passed model otherwise. init runs
   * only after the chained constructor has registered all fields.
   */
  public FlapLiftSpec( final RomModel<?> model, @Nullable final nobody parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }


  public static final String WALL_PART_CODE = "wallPartCode";


  /**
   * The left and right wall articles are looked up under this code with "_L" and "_R" appended.
   */
  public abstract String getWallPartCode();


  public static final String DOOR_PART_CODE = "doorPartCode";


  /**
   * The left and right door articles are looked up under this code with "_L" and "_R" appended.
   */
  public abstract String getDoorPartCode();


  public static final String ARM_CODE = "armCode";


  public abstract String getArmCode();


  public static final String MINIMUM_HEIGHT = "minimumHeight";


  /**
   * Get minimum allowed height.
   *
   * @return Minimum height.
   */
  public abstract double getMinimumHeight();

  public static final String MINIMUM_LOAD_FACTOR = "minimumLoadFactor";


  /**
   * Get minimum allowed load factor.
   *
   * @return Minimum load factor.
   */
  public abstract double getMinimumLoadFactor();

  public static final String MAXIMUM_LOAD_FACTOR = "maximumLoadFactor";


  /**
   * Get maximum allowed load factor.
   *
   * @return Maximum load factor.
   */
  public abstract double getMaximumLoadFactor();


  public static final String LEFT_DOOR_PART_ARTICLE = "leftDoorPartArticle";


  public final ExternalReferenceValue<ArticleDSO> _leftDoorPartArticle =
    new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, LEFT_DOOR_PART_ARTICLE, ArticleDSO.class );


  /**
   * Returns the cached value and calls deriveLeftDoorPartArticle, storing its result with
   * setDerived, only when the field needs an update. Every other part getter below follows the
   * same pattern.
   */
  public ArticleDSO getLeftDoorPartArticle()
  {
    return _leftDoorPartArticle.needUpdate() ? _leftDoorPartArticle.setDerived( deriveLeftDoorPartArticle() ) : _leftDoorPartArticle.get();
  }


  public ArticleDSO deriveLeftDoorPartArticle()
  {
    // The lookup key is the door part code plus "_L", so a code "D1" is looked up as "D1_L".
    return _model.getExternalObject( ArticleDSO.class, getDoorPartCode() + "_L" );
  }


  public static final String LEFT_DOOR_PART = "leftDoorPart";


  public final ExternalReferenceValue<HardwareArticle> _leftDoorPart =
    new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, LEFT_DOOR_PART, HardwareArticle.class );


  public HardwareArticle getLeftDoorPart()
  {
    return _leftDoorPart.needUpdate() ? _leftDoorPart.setDerived( deriveLeftDoorPart() ) : _leftDoorPart.get();
  }


  /**
   * Null when the left door article is missing or marked unavailable, which in turn makes the lift
   * unavailable.
   */
  public HardwareArticle deriveLeftDoorPart()
  {
    return getHardwareArticle( getLeftDoorPartArticle() );
  }


  public static final String RIGHT_DOOR_PART_ARTICLE = "rightDoorPartArticle";


  public final ExternalReferenceValue<ArticleDSO> _rightDoorPartArticle =
    new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, RIGHT_DOOR_PART_ARTICLE, ArticleDSO.class );


  public ArticleDSO getRightDoorPartArticle()
  {
    return _rightDoorPartArticle.needUpdate() ? _rightDoorPartArticle.setDerived( deriveRightDoorPartArticle() ) : _rightDoorPartArticle.get();
  }


  public ArticleDSO deriveRightDoorPartArticle()
  {
    // Same lookup as the left side, but with the "_R" suffix.
    return _model.getExternalObject( ArticleDSO.class, getDoorPartCode() + "_R" );
  }


  public static final String RIGHT_DOOR_PART = "rightDoorPart";


  public final ExternalReferenceValue<HardwareArticle> _rightDoorPart =
    new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, RIGHT_DOOR_PART, HardwareArticle.class );


  public HardwareArticle getRightDoorPart()
  {
    return _rightDoorPart.needUpdate() ? _rightDoorPart.setDerived( deriveRightDoorPart() ) : _rightDoorPart.get();
  }


  public HardwareArticle deriveRightDoorPart()
  {
    return getHardwareArticle( getRightDoorPartArticle() );
  }


  public static final String LEFT_WALL_PART_ARTICLE = "leftWallPartArticle";


  public final ExternalReferenceValue<ArticleDSO> _leftWallPartArticle =
    new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, LEFT_WALL_PART_ARTICLE, ArticleDSO.class );


  public ArticleDSO getLeftWallPartArticle()
  {
    return _leftWallPartArticle.needUpdate() ? _leftWallPartArticle.setDerived( deriveLeftWallPartArticle() ) : _leftWallPartArticle.get();
  }


  public ArticleDSO deriveLeftWallPartArticle()
  {
    // Wall-side counterpart of the door lookup; a code "W1" is looked up as "W1_L".
    return _model.getExternalObject( ArticleDSO.class, getWallPartCode() + "_L" );
  }


  public static final String LEFT_WALL_PART = "leftWallPart";


  public final ExternalReferenceValue<HardwareArticle> _leftWallPart =
    new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, LEFT_WALL_PART, HardwareArticle.class );


  public HardwareArticle getLeftWallPart()
  {
    return _leftWallPart.needUpdate() ? _leftWallPart.setDerived( deriveLeftWallPart() ) : _leftWallPart.get();
  }


  public HardwareArticle deriveLeftWallPart()
  {
    return getHardwareArticle( getLeftWallPartArticle() );
  }


  public static final String RIGHT_WALL_PART_ARTICLE = "rightWallPartArticle";


  public final ExternalReferenceValue<ArticleDSO> _rightWallPartArticle =
    new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, RIGHT_WALL_PART_ARTICLE, ArticleDSO.class );


  public ArticleDSO getRightWallPartArticle()
  {
    return _rightWallPartArticle.needUpdate() ? _rightWallPartArticle.setDerived( deriveRightWallPartArticle() ) : _rightWallPartArticle.get();
  }


  public ArticleDSO deriveRightWallPartArticle()
  {
    // A code "W1" is looked up as "W1_R".
    return _model.getExternalObject( ArticleDSO.class, getWallPartCode() + "_R" );
  }


  public static final String RIGHT_WALL_PART = "rightWallPart";


  public final ExternalReferenceValue<HardwareArticle> _rightWallPart =
    new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, RIGHT_WALL_PART, HardwareArticle.class );


  public HardwareArticle getRightWallPart()
  {
    return _rightWallPart.needUpdate() ? _rightWallPart.setDerived( deriveRightWallPart() ) : _rightWallPart.get();
  }


  public HardwareArticle deriveRightWallPart()
  {
    return getHardwareArticle( getRightWallPartArticle() );
  }


  public static final String AVAILABLE = "available";


  public final BooleanValue _available =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, AVAILABLE );


  /**
   * The first call derives and caches the hardware parts in order. Because && stops at the first
   * null, parts after a missing one are not derived until they are asked for.
   */
  public boolean isAvailable()
  {
    return _available.needUpdate() ? _available.setDerived( deriveAvailable() ) : _available.get();
  }


  public boolean deriveAvailable()
  {
    // Order matters only for how far derivation goes; the result is true only when all four parts
    // are non-null.
    return ( getLeftDoorPart() != null ) && ( getRightDoorPart() != null ) && ( getLeftWallPart() != null ) && ( getRightWallPart() != null );
  }


  @Override
  protected void init( final nobody parent )
  {
    // Adds nothing to the superclass initialization.
    super.init( parent );
  }


  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    // Routes field names to the caching getters, so reading a field by name triggers the same lazy
    // derivation. Unknown names go to the superclass, which may throw NoSuchFieldException.
    switch ( fieldName )
    {
      case LEFT_DOOR_PART_ARTICLE:
        return getLeftDoorPartArticle();

      case LEFT_DOOR_PART:
        return getLeftDoorPart();

      case RIGHT_DOOR_PART_ARTICLE:
        return getRightDoorPartArticle();

      case RIGHT_DOOR_PART:
        return getRightDoorPart();

      case LEFT_WALL_PART_ARTICLE:
        return getLeftWallPartArticle();

      case LEFT_WALL_PART:
        return getLeftWallPart();

      case RIGHT_WALL_PART_ARTICLE:
        return getRightWallPartArticle();

      case RIGHT_WALL_PART:
        return getRightWallPart();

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
    // Always two, whatever the panel or mass; isConnectorCountAllowed accepts only this count.
    return 2;
  }


  @Override
  public boolean isConnectorCountAllowed( final int connectorCount )
  {
    return connectorCount == 2;
  }


  @Override
  public int getPreference( final double height, final double mass )
  {
    int result = 0;
    // An unavailable lift keeps the score 0. Passing this check also guarantees that
    // getLeftWallPart below is non-null.
    if ( isAvailable() )
    {
      /* The center of gravity of the panel is assumed to be at half the
       * panel height; the lift acts at the door bracket offset.
       */
      final double g = 9.8;
      final double leverArmWeightCentroidBluePanel = 0.5 * height;
      // The lift's lever arm is the left wall part's "doorBracketOffset" measure, with half the
      // height passed as the second argument.
      final double leverArmLifterRedPanel = getLeftWallPart().getMeasure( "doorBracketOffset", leverArmWeightCentroidBluePanel );

      // Weight force scaled by the ratio of the lever arms. For example, mass 10, height 1.0 and
      // an offset of 0.5 give 10 × 9.8 × (0.5 / 0.5) = 98.
      final double loadFactor = mass * g * ( leverArmWeightCentroidBluePanel / leverArmLifterRedPanel );

      // The comparisons are tolerant, so values lying on a boundary count as inside the range.
      if (    MathTools.greaterOrAlmostEqual( height, getMinimumHeight())
           && MathTools.greaterOrAlmostEqual( loadFactor, getMinimumLoadFactor() )
           && MathTools.lessOrAlmostEqual( loadFactor, getMaximumLoadFactor() ) )
      {
        /* preference is highest when the load factor is in the middle of the allowed range */
        final double avgLiftLoadFactor = ( getMinimumLoadFactor() + getMaximumLoadFactor() ) / 2.0;
        // Falls off linearly from 100 at the midpoint of the range to about 50 at either end. With
        // a range of 50 to 150 (midpoint 100, width 100) and a load of 98, the score is 100 − 99 ×
        // 0.02 = 98.02, which truncates to 98.
        result = ((int) ( 100.0 -  99.0 * (Math.abs( loadFactor - avgLiftLoadFactor ) / ( getMaximumLoadFactor() - getMinimumLoadFactor() ) ) ) );
      }
    }

    return result;
  }


  /**
   * Get a customized instance of this specification. The given instance is
   * reused if it is a {@link CustomFlapLiftSpec}; otherwise a new one is created.
   *
   * @param instance Flap connector specification instance.
   *
   * @return Customized instance.
   */
  @Override
  public FlapConnectorSpec customize( final FlapConnectorSpec instance )
  {
    final CustomFlapLiftSpec result = ( instance instanceof CustomFlapLiftSpec ) ? ( CustomFlapLiftSpec ) instance : new CustomFlapLiftSpec( _model, null );
    // The template is set even on a reused instance, so afterwards it always refers to this
    // specification.
    result._template.set( this );
    return result;
  }
}
