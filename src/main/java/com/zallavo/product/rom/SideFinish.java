package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.Decor;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.SideFinishingMethod;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Describes the finish of a side edge of a panel.
 */
public class SideFinish extends RomObject
{
  /**
   * The segment that bounds the side.
   */
  public static final String SEGMENT = "segment";
  public final ReferenceValue<Segment3D> _segment = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, SEGMENT );

  /**
   * The index of {@link #getSegment} in the sequence of segments of the panel's outline.
   */
  public static final String SEGMENT_INDEX = "segmentIndex";
  public final IntValue _segmentIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, SEGMENT_INDEX );

  /**
   * Indicates which side of the panel is formed by this element.
   */
  public static final String SIDE = "side";
  public final EnumValue<Side> _side = new EnumValue<Side>( this, false, FieldValue.Protection.DERIVED, SIDE, Side.class );

  /**
   * Length encoding the shape of the side modelling.
   */
  public static final String CORE_ADJUSTMENT = "coreAdjustment";
  public final FloatValue _coreAdjustment = new FloatValue( this, false, FieldValue.Protection.DERIVED, CORE_ADJUSTMENT );

  /**
   * Miter angle.
   */
  public static final String MITER_ANGLE = "miterAngle";
  public final FloatValue _miterAngle = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MITER_ANGLE );

  /**
   * Miter gradient.
   */
  public static final String MITER_GRADIENT = "miterGradient";
  public final FloatValue _miterGradient = new FloatValue( this, false, FieldValue.Protection.DERIVED, MITER_GRADIENT );

  /**
   * Type of side modelling or finish.
   */
  public static final String TYPE = "type";
  public final EnumValue<PanelSettings.SideFinishType> _type = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, TYPE, PanelSettings.SideFinishType.class );

  /**
   * Edgeband material for lipping.
   */
  public static final String EDGEBAND_MATERIAL = "edgebandMaterial";
  public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterial = new ExternalReferenceValue<EdgebandMaterial>( this, false, FieldValue.Protection.EDITABLE, EDGEBAND_MATERIAL, EdgebandMaterial.class );

  /**
   * Edgeband material information.
   */
  public static final String EDGEBAND_MATERIAL_DATA = "edgebandMaterialData";
  public final ExternalReferenceValue<EdgebandMaterialData> _edgebandMaterialData = new ExternalReferenceValue<EdgebandMaterialData>( this, true, FieldValue.Protection.DERIVED, EDGEBAND_MATERIAL_DATA, EdgebandMaterialData.class );

  /**
   * Article for edgeband.
   */
  public static final String EDGEBAND_MATERIAL_ARTICLE = "edgebandMaterialArticle";
  public final ExternalReferenceValue<ArticleDSO> _edgebandMaterialArticle = new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, EDGEBAND_MATERIAL_ARTICLE, ArticleDSO.class );

  /**
   * Decor of edgeband.
   */
  public static final String EDGEBAND_MATERIAL_DECOR = "edgebandMaterialDecor";
  public final ExternalReferenceValue<Decor> _edgebandMaterialDecor = new ExternalReferenceValue<Decor>( this, true, FieldValue.Protection.DERIVED, EDGEBAND_MATERIAL_DECOR, Decor.class );

  /**
   * Side finish method.
   */
  public static final String FINISHING_METHOD = "finishingMethod";
  public final ExternalReferenceValue<SideFinishingMethod> _finishingMethod = new ExternalReferenceValue<SideFinishingMethod>( this, false, FieldValue.Protection.EDITABLE, FINISHING_METHOD, SideFinishingMethod.class );

  /**
   * Describes shape of side.
   */
  public static final String SHAPE = "shape";
  public final EnumValue<SideShape> _shape = new EnumValue<SideShape>( this, false, FieldValue.Protection.DERIVED, SHAPE, SideShape.class );

  /**
   * Points describing the profile shape of the side.
   */
  public static final String PROFILE_SHAPE = "profileShape";
  public final RomAggregation<Vector3D> _profileShape = new RomAggregation<Vector3D>(
      this, false, FieldValue.Protection.AUTOMATIC, PROFILE_SHAPE,
      new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null )
  );

  /**
   * Depth required to accommodate side edge.
   */
  public static final String DEPTH = "depth";
  public final FloatValue _depth = new FloatValue( this, false, FieldValue.Protection.DERIVED, DEPTH );

  /**
   * Minimum lipping required.
   */
  public static final String LIPPING_MIN = "lippingMin";
  public final FloatValue _lippingMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, LIPPING_MIN );

  /**
   * Maximum lipping allowed.
   */
  public static final String LIPPING_MAX = "lippingMax";
  public final FloatValue _lippingMax = new FloatValue( this, false, FieldValue.Protection.DERIVED, LIPPING_MAX );

  /**
   * Minimum required oversize for this side.
   */
  public static final String OVERSIZE_MIN = "oversizeMin";
  public final FloatValue _oversizeMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_MIN );

  /**
   * Custom finish segments for this side.
   */
  public static final String FINISH_SEGMENTS = "finishSegments";
  public final RomAggregation<SideFinishSegment> _finishSegments = new RomAggregation<SideFinishSegment>(
      this, false, FieldValue.Protection.AUTOMATIC, FINISH_SEGMENTS,
      new ReferenceValue<SideFinishSegment>( this, false, FieldValue.Protection.AUTOMATIC, null )
  );

  /**
   * Used side of panel.
   */
  public enum Side
  {
    /**
     * Side on the left (in negative X direction).
     */
    LEFT,

    /**
     * Side on the right (in positive X direction).
     */
    RIGHT,

    /**
     * Side on the front (in negative Y direction).
     */
    FRONT,

    /**
     * Side on the rear (in positive Y direction).
     */
    REAR,

    /**
     * Sloped/irregular side.
     */
    OTHER,
  }

  /**
   * Describes shape of side.
   */
  public enum SideShape
  {
    /**
     * Flat side.
     */
    FLAT,

    /**
     * Box-shaped side.
     */
    BOX,

    /**
     * Profiled or mitered side.
     */
    PROFILE,
  }

  /**
   * Construct uninitialized side finish.
   *
   * @param rom ROM model.
   */
  public SideFinish( final RomModel<?> rom )
  {
    super( rom );
    addField( _segment );
    addField( _segmentIndex );
    addField( _side );
    addField( _coreAdjustment );
    addField( _miterAngle );
    addField( _miterGradient );
    addField( _type );
    addField( _edgebandMaterial );
    addField( _edgebandMaterialData );
    addField( _edgebandMaterialArticle );
    addField( _edgebandMaterialDecor );
    addField( _finishingMethod );
    addField( _shape );
    addField( _profileShape );
    addField( _depth );
    addField( _lippingMin );
    addField( _lippingMax );
    addField( _oversizeMin );
    addField( _finishSegments );
  }

  /**
   * Construct new default side finish.
   *
   * @param rom    ROM model.
   * @param parent Parent object.
   */
  public SideFinish( final RomModel<?> rom, @Nullable final Panel parent )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent );
  }

  /**
   * Construct side finish as a copy of the given side finish.
   *
   * @param rom    ROM model.
   * @param parent Parent object.
   * @param side   Side finish to copy.
   */
  public SideFinish( final RomModel<?> rom, @Nullable final Panel parent, final SideFinish side )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent, side );
  }

  /**
   * Construct new side finish with given parameters.
   *
   * @param rom              ROM model.
   * @param parent           Parent object.
   * @param segment          Outline segment.
   * @param typeValue        Type of side finish.
   * @param edgebandMaterial Material for edgeband.
   * @param finishingMethod  Side finishing method.
   * @param miterAngle       Miter angle.
   */
  public SideFinish( final RomModel<?> rom, @Nullable final Panel parent, final Segment3D segment, final PanelSettings.SideFinishType typeValue, final EdgebandMaterial edgebandMaterial, final SideFinishingMethod finishingMethod, final double miterAngle )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent, segment, typeValue, edgebandMaterial, finishingMethod, miterAngle );
  }

  @Override
  protected void check() throws RomException
  {
    super.check();
    check_edgebandAvailable();
    check_ghost();
  }

  /**
   * Get segment that bounds the side.
   *
   * @return Segment that bounds the side.
   */
  public Segment3D getSegment()
  {
    // Each getter follows one pattern: when the field does not need an update, its stored or
    // edited value is returned; otherwise the derive method runs and its result is stored as the
    // derived value. An explicit set therefore wins over derivation.
    return !_segment.needUpdate() ? _segment.get() : _segment.setDerived( deriveSegment() );
  }

  /**
   * Derive segment that bounds the side.
   *
   * @return Segment that bounds the side.
   */
  public Segment3D deriveSegment()
  {
    return null;
  }

  /**
   * Set segment that bounds the side.
   *
   * @param segment Segment that bounds the side.
   */
  public void setSegment( final Segment3D segment )
  {
    _segment.set( segment );
  }

  /**
   * Get index of {@link #getSegment} in the sequence of segments of the panel's outline.
   *
   * @return Index of segment.
   */
  public int getSegmentIndex()
  {
    return !_segmentIndex.needUpdate() ? _segmentIndex.get() : _segmentIndex.setDerived( deriveSegmentIndex() );
  }

  /**
   * Derive index of {@link #getSegment} in the sequence of segments of the panel's outline.
   *
   * @return Index of segment.
   */
  public int deriveSegmentIndex()
  {
    // Returns -1 when the segment is not part of the parent's outline, which is the same condition
    // that check_ghost reports.
    return getParent().getOutline().getSegments().indexOf( getSegment() );
  }

  /**
   * Get {@link Side} of panel that this side finish is for.
   *
   * @return {@link Side} of panel that this side finish is for.
   */
  public Side getSide()
  {
    return !_side.needUpdate() ? _side.get() : _side.setDerived( deriveSide() );
  }

  /**
   * Derive {@link Side} of panel that this side finish is for.
   *
   * @return {@link Side} of panel that this side finish is for.
   */
  public Side deriveSide()
  {
    Side side = Side.OTHER;

    final Segment3D segment = getSegment();
    // Straight segments are classified by their end points. A side counts as LEFT or RIGHT only
    // when it is vertical and lies at x = 0 or x = getDx(). It counts as FRONT or REAR only when
    // it is horizontal and lies at y = 0 or y = getDy(). Any other straight segment stays OTHER.
    if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
    {
      final Vector3D pt1 = segment.getStartPoint();
      final Vector3D pt2 = segment.getEndPoint();

      if ( MathTools.almostEqual( pt1.x, pt2.x ) )
      {
        // A segment whose two end points coincide in both X and Y has no direction, so it stays
        // OTHER.
        if ( !MathTools.almostEqual( pt1.y, pt2.y ) )
        {
          if ( MathTools.almostEqual( pt1.x, 0.0 ) )
          {
            side = Side.LEFT;
          }
          else if ( MathTools.almostEqual( pt1.x, getParent().getDx() ) )
          {
            side = Side.RIGHT;
          }
        }
      }
      else if ( MathTools.almostEqual( pt1.y, pt2.y ) )
      {
        if ( MathTools.almostEqual( pt1.y, 0.0 ) )
        {
          side = Side.FRONT;
        }
        else if ( MathTools.almostEqual( pt1.y, getParent().getDy() ) )
        {
          side = Side.REAR;
        }
      }
    }
    else if ( segment != null )
    {
      /* Other segment types are classified by their bounding box. */
      final Bounds3D bounds = segment.getBounds();
      final Vector3D pt1 = bounds.v1;
      final Vector3D pt2 = bounds.v2;

      final Vector3D d = pt2.minus( pt1 );

      // A curved segment is taken as vertical when its bounding box is taller than it is wide. For
      // example, bounds (0,0)-(5,300) give d = (5,300), so the segment becomes LEFT because pt1.x
      // <= 0. A square bounding box (d.x == d.y) stays OTHER.
      if ( d.x < d.y )
      {
        // The comparisons here allow a tolerance and are one-sided, so a curve that reaches past
        // the panel edge still counts as that side.
        if ( MathTools.lessOrAlmostEqual( pt1.x, 0.0 ) )
        {
          side = Side.LEFT;
        }
        else if ( MathTools.greaterOrAlmostEqual( pt2.x, getParent().getDx() ) )
        {
          side = Side.RIGHT;
        }
      }
      else if ( d.x > d.y )
      {
        if ( MathTools.lessOrAlmostEqual( pt1.y, 0.0 ) )
        {
          side = Side.FRONT;
        }
        else if ( MathTools.greaterOrAlmostEqual( pt2.y, getParent().getDy() ) )
        {
          side = Side.REAR;
        }
      }
    }

    return side;
  }

  /**
   * Get length encoding the shape of the side modelling.
   *
   * @return Length encoding the shape of the side modelling.
   */
  public double getCoreAdjustment()
  {
    return !_coreAdjustment.needUpdate() ? _coreAdjustment.get() : _coreAdjustment.setDerived( deriveCoreAdjustment() );
  }

  /**
   * Derive length encoding the shape of the side modelling.
   *
   * @return Length encoding the shape of the side modelling.
   */
  public double deriveCoreAdjustment()
  {
    // The result is the finishing method's adjustment minus the edgeband thickness. For example, a
    // 2 mm edgeband with a method adjustment of 0 gives -2. A value of 0 means the side is FLAT
    // (see deriveShape).
    double coreAdjustment = 0.0;

    final EdgebandMaterial material = getEdgebandMaterial();
    if ( material != null )
    {
      coreAdjustment -= material.thickness;
    }

    double finishingMethodCoreAdjustment;
    final SideFinishingMethod finishingMethod = getFinishingMethod();
    if ( finishingMethod == null )
    {
      finishingMethodCoreAdjustment = 0.0;
    }
    else
    {
      finishingMethodCoreAdjustment = finishingMethod.getCoreAdjustment();
    }

    // The smallest adjustment wins, so finish segments can only lower the value from the method's
    // value. With no finishing method the starting value is 0, so segments with a positive
    // adjustment have no effect.
    for ( final SideFinishSegment finishSegment : getFinishSegments() )
    {
      finishingMethodCoreAdjustment = Math.min( finishingMethodCoreAdjustment, finishSegment.getCoreAdjustment() );
    }

    coreAdjustment += finishingMethodCoreAdjustment;

    return coreAdjustment;
  }

  /**
   * Get miter angle.
   *
   * @return Miter angle.
   */
  public double getMiterAngle()
  {
    return !_miterAngle.needUpdate() ? _miterAngle.get() : _miterAngle.setDerived( deriveMiterAngle() );
  }

  /**
   * Derive miter angle.
   *
   * @return Miter angle.
   */
  public double deriveMiterAngle()
  {
    return 0.0;
  }

  /**
   * Set miter angle.
   *
   * @param miterAngle Miter angle.
   */
  public void setMiterAngle( final double miterAngle )
  {
    _miterAngle.set( miterAngle );
  }

  /**
   * Get miter gradient.
   *
   * @return Miter gradient.
   */
  public double getMiterGradient()
  {
    return !_miterGradient.needUpdate() ? _miterGradient.get() : _miterGradient.setDerived( deriveMiterGradient() );
  }

  /**
   * Derive miter gradient.
   *
   * @return Miter gradient.
   */
  public double deriveMiterGradient()
  {
    final double angle = getMiterAngle();
    // The angle is in degrees. The exact values 0, 45 and -45 are special-cased so that the common
    // miters give exactly 0, 1 and -1 and avoid rounding from tan. For example, tan(45 degrees)
    // computes slightly below 1.
    return ( angle == 0.0 ) ? 0.0 : ( angle == 45.0 ) ? 1.0 : ( angle == -45.0 ) ? -1.0 : Math.tan( Math.toRadians( angle ) );
  }

  /**
   * Get type of side modelling or finish.
   *
   * @return Type of side modelling or finish.
   */
  public PanelSettings.SideFinishType getType()
  {
    return !_type.needUpdate() ? _type.get() : _type.setDerived( deriveType() );
  }

  /**
   * Derive type of side modelling or finish.
   *
   * @return Type of side modelling or finish.
   */
  public PanelSettings.SideFinishType deriveType()
  {
    return PanelSettings.SideFinishType.DEFAULT;
  }

  /**
   * Set type of side modelling or finish.
   *
   * @param typeValue Type of side modelling or finish.
   */
  public void setType( final PanelSettings.SideFinishType typeValue )
  {
    _type.set( typeValue );
  }

  /**
   * Get edgeband material for lipping.
   *
   * @return Edgeband material for lipping.
   */
  public EdgebandMaterial getEdgebandMaterial()
  {
    return !_edgebandMaterial.needUpdate() ? _edgebandMaterial.get() : _edgebandMaterial.setDerived( deriveEdgebandMaterial() );
  }

  /**
   * Derive edgeband material for lipping.
   *
   * @return Edgeband material for lipping.
   */
  public EdgebandMaterial deriveEdgebandMaterial()
  {
    EdgebandMaterial edgebandMaterial = null;

    // A side of type NONE never gets a derived edgeband, and therefore never gets derived edgeband
    // data, article, decor or finishing method either.
    if ( getType() != PanelSettings.SideFinishType.NONE )
    {
      final Material material = getParent().getMaterial();
      if ( material != null )
      {
        edgebandMaterial = material.getEdgebandMaterial( getType(), getParent() );
      }
    }

    return edgebandMaterial;
  }

  /**
   * Set edgeband material for lipping.
   *
   * @param edgebandMaterial Edgeband material for lipping.
   */
  public void setEdgebandMaterial( final EdgebandMaterial edgebandMaterial )
  {
    _edgebandMaterial.set( edgebandMaterial );
  }

  /**
   * Get edgeband material information.
   *
   * @return Edgeband material information.
   */
  public EdgebandMaterialData getEdgebandMaterialData()
  {
    return !_edgebandMaterialData.needUpdate() ? _edgebandMaterialData.get() : _edgebandMaterialData.setDerived( deriveEdgebandMaterialData() );
  }

  /**
   * Derive edgeband material information.
   *
   * @return Edgeband material information.
   */
  public EdgebandMaterialData deriveEdgebandMaterialData()
  {
    EdgebandMaterialData edgebandMaterialData = null;

    final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
    if ( edgebandMaterial != null )
    {
      // The previously stored data is reused while it still matches the material's article ID,
      // which avoids a new external lookup on every re-derivation.
      edgebandMaterialData = _edgebandMaterialData.get();
      if ( ( edgebandMaterialData == null ) || ( edgebandMaterialData.getArticleID() != edgebandMaterial.articleID ) )
      {
        edgebandMaterialData = _model.getExternalObject( EdgebandMaterialData.class, edgebandMaterial.articleID );
      }
    }

    return edgebandMaterialData;
  }

  /**
   * Get article used for edgeband material.
   *
   * @return Article used for edgeband material.
   */
  public ArticleDSO getEdgebandMaterialArticle()
  {
    return !_edgebandMaterialArticle.needUpdate() ? _edgebandMaterialArticle.get() : _edgebandMaterialArticle.setDerived( deriveEdgebandMaterialArticle() );
  }

  /**
   * Derive article used for edgeband material.
   *
   * @return Article used for edgeband material.
   */
  public ArticleDSO deriveEdgebandMaterialArticle()
  {
    final EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();
    return ( edgebandMaterialData != null ) ? edgebandMaterialData.getArticle() : null;
  }

  /**
   * Get decor used for edgeband material.
   *
   * @return Decor used for edgeband material.
   */
  public Decor getEdgebandMaterialDecor()
  {
    return !_edgebandMaterialDecor.needUpdate() ? _edgebandMaterialDecor.get() : _edgebandMaterialDecor.setDerived( deriveEdgebandMaterialDecor() );
  }

  /**
   * Derive decor used for edgeband material.
   *
   * @return Decor used for edgeband material.
   */
  public Decor deriveEdgebandMaterialDecor()
  {
    final EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();
    return ( edgebandMaterialData != null ) ? edgebandMaterialData.getDecor() : null;
  }

  /**
   * Get side finish method.
   *
   * @return Side finish method.
   */
  public SideFinishingMethod getFinishingMethod()
  {
    return !_finishingMethod.needUpdate() ? _finishingMethod.get() : _finishingMethod.setDerived( deriveFinishingMethod() );
  }

  /**
   * Derive side finish method.
   *
   * @return Side finish method.
   */
  public SideFinishingMethod deriveFinishingMethod()
  {
    SideFinishingMethod finishingMethod = null;

    final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
    // An empty defaultFinishingMethod means the material has no default, so no lookup is made. The
    // equals call assumes the field is non-null.
    if ( ( edgebandMaterial != null ) && !( edgebandMaterial.defaultFinishingMethod.equals( "" ) ) )
    {
      finishingMethod = _model.getExternalObject( SideFinishingMethod.class, edgebandMaterial.defaultFinishingMethod );
    }

    return finishingMethod;
  }

  /**
   * Set side finish method.
   *
   * @param finishingMethod Side finish method.
   */
  public void setFinishingMethod( final SideFinishingMethod finishingMethod )
  {
    _finishingMethod.set( finishingMethod );
  }

  /**
   * Get {@link SideShape} that describes the general shape of the side.
   *
   * @return {@link SideShape} that describes the general shape of the side.
   */
  public SideShape getShape()
  {
    return !_shape.needUpdate() ? _shape.get() : _shape.setDerived( deriveShape() );
  }

  /**
   * Derive {@link SideShape} that describes the general shape of the side.
   *
   * @return {@link SideShape} that describes the general shape of the side.
   */
  public SideShape deriveShape()
  {
    SideShape shape;

    // Any non-zero miter makes the shape PROFILE, even without a profiled finishing method. BOX
    // versus FLAT is decided only for unmitered, non-profile sides.
    final boolean mitered = ( getMiterAngle() != 0.0 );

    final SideFinishingMethod finishingMethod = getFinishingMethod();
    if ( mitered || ( ( finishingMethod != null ) && finishingMethod.isProfile() ) )
    {
      shape = SideShape.PROFILE;
    }
    else
    {
      final double coreAdjustment = getCoreAdjustment();
      shape = ( coreAdjustment != 0.0 ) ? SideShape.BOX : SideShape.FLAT;
    }

    return shape;
  }

  /**
   * Get side profile shape.
   *
   * @return Side profile shape.
   */
  public AugmentedList<Vector3D> getProfileShape()
  {
    if ( !_profileShape.needUpdate() )
    {
      /* Standard property access. */
      return _profileShape;
    }

    /* Passive derived. */
    deriveProfileShape();
    // Passive derivation: deriveProfileShape fills _profileShape in place, and updateDone then
    // marks it as current and returns the same list.
    return _profileShape.updateDone();
  }

  /**
   * Store derived side profile shape.
   *
   * <p>Each point holds the depth as X-coordinate and the panel Z-coordinate as Y-coordinate.
   */
  public void deriveProfileShape()
  {
    // Profile points use X for the depth into the panel and Y for the panel Z, running from the
    // bottom of the material to the top.
    final Panel parent = getParent();
    final double materialMinZ = parent.getMaterialMinZ();
    final double materialMaxZ = parent.getMaterialMaxZ();

    final SideFinishingMethod finishingMethod = getFinishingMethod();
    if ( ( finishingMethod != null ) && finishingMethod.isProfile() )
    {
      finishingMethod.getProfileShape( _profileShape, materialMinZ, materialMaxZ );
    }
    else
    {
      /* Result initially without adjustments. */
      double s1x = 0.0;
      double s2x = 0.0;

      /* Retrieve miter. */
      final double miterAngle = getMiterAngle();
      // A negative miter shifts the bottom point, and a positive miter shifts the top point. For
      // example, with Z from 0 to 18 and a 45-degree miter (gradient 1), s2x = 18, so the profile
      // runs from (0,0) to (18,18). With -45 degrees (gradient -1), s1x = (0-18)*(-1) = 18.
      if ( miterAngle < 0.0 )
      {
        s1x = ( materialMinZ - materialMaxZ ) * getMiterGradient();
      }
      else if ( miterAngle > 0.0 )
      {
        s2x = ( materialMaxZ - materialMinZ ) * getMiterGradient();
      }

      /* Retrieve CoreAdjustment. */
      final double coreAdjustment = getCoreAdjustment();
      // A non-zero core adjustment adds an inward step at both ends, giving a four-point box
      // outline. For example, an adjustment of -2 gives the X values s1x+2, s1x, s2x and s2x+2.
      if ( coreAdjustment != 0.0 )
      {
        _profileShape.setLength( 4 );
        _profileShape.set( 0, new Vector3D( s1x - coreAdjustment, materialMinZ, 0.0 ) );
        _profileShape.set( 1, new Vector3D( s1x, materialMinZ, 0.0 ) );
        _profileShape.set( 2, new Vector3D( s2x, materialMaxZ, 0.0 ) );
        _profileShape.set( 3, new Vector3D( s2x - coreAdjustment, materialMaxZ, 0.0 ) );
      }
      else
      {
        _profileShape.setLength( 2 );
        _profileShape.set( 0, new Vector3D( s1x, materialMinZ, 0.0 ) );
        _profileShape.set( 1, new Vector3D( s2x, materialMaxZ, 0.0 ) );
      }
    }
  }

  /**
   * Get depth required to accommodate side finish.
   *
   * @return Depth required to accommodate side finish.
   */
  public double getDepth()
  {
    return !_depth.needUpdate() ? _depth.get() : _depth.setDerived( deriveDepth() );
  }

  /**
   * Derive depth required to accommodate side finish.
   *
   * @return Depth required to accommodate side finish.
   */
  public double deriveDepth()
  {
    /* Primary side finishing method. */
    double depth = 0.0;
    final SideFinishingMethod finishingMethod = getFinishingMethod();
    if ( ( finishingMethod != null ) && finishingMethod.isProfile() )
    {
      for ( final Vector3D profilePoint : getProfileShape() )
      {
        depth = Math.max( depth, profilePoint.x );
      }
    }
    else
    {
      // For non-profile sides the depth is the miter's horizontal run over the material thickness
      // plus the edgeband thickness. For example, an 18 mm board with a 45-degree miter and a 1 mm
      // band gives 18*1 + 1 = 19.
      depth = ( getParent().getMaterialMaxZ() - getParent().getMaterialMinZ() ) * Math.abs( getMiterGradient() );

      final EdgebandMaterial edgebandMaterial = getEdgebandMaterial();
      if ( edgebandMaterial != null )
      {
        depth += edgebandMaterial.thickness;
      }
    }

    /* Custom finish segments. */
    for ( final SideFinishSegment finishSegment : getFinishSegments() )
    {
      depth = Math.max( depth, finishSegment.getDepth() );
    }

    return depth;
  }

  /**
   * Get minimum lipping required.
   *
   * @return Minimum lipping required.
   */
  public double getLippingMin()
  {
    return !_lippingMin.needUpdate() ? _lippingMin.get() : _lippingMin.setDerived( deriveLippingMin() );
  }

  /**
   * Derive minimum lipping required.
   *
   * @return Minimum lipping required.
   */
  public double deriveLippingMin()
  {
    /* Primary side finishing method. */
    final SideFinishingMethod finishingMethod = getFinishingMethod();
    double lippingMin = ( finishingMethod == null ) ? 0.0 : finishingMethod.getLippingMin();

    /* Custom finish segments. */
    for ( final SideFinishSegment finishSegment : getFinishSegments() )
    {
      final SideFinishingMethod finishSegmentMethod = finishSegment.getFinishingMethod();
      if ( finishSegmentMethod != null )
      {
        lippingMin = Math.max( lippingMin, finishSegmentMethod.getLippingMin() );
      }
    }

    return lippingMin;
  }

  /**
   * Get maximum lipping allowed.
   *
   * @return Maximum lipping allowed.
   */
  public double getLippingMax()
  {
    return !_lippingMax.needUpdate() ? _lippingMax.get() : _lippingMax.setDerived( deriveLippingMax() );
  }

  /**
   * Derive maximum lipping allowed.
   *
   * @return Maximum lipping allowed.
   */
  public double deriveLippingMax()
  {
    /* Primary side finishing method. */
    final SideFinishingMethod finishingMethod = getFinishingMethod();
    double lippingMax = ( finishingMethod == null ) ? 0.0 : finishingMethod.getLippingMax();

    /* Custom finish segments. */
    for ( final SideFinishSegment finishSegment : getFinishSegments() )
    {
      final SideFinishingMethod finishSegmentMethod = finishSegment.getFinishingMethod();
      if ( finishSegmentMethod != null )
      {
        // A value of 0 is treated as "no maximum", so the first segment maximum replaces it. After
        // that the smallest maximum wins. A segment returning 0 after a limit is already set
        // would, through min, produce 0.
        lippingMax = ( lippingMax == 0.0 ) ? finishSegmentMethod.getLippingMax() : Math.min( lippingMax, finishSegmentMethod.getLippingMax() );
      }
    }

    return lippingMax;
  }

  /**
   * Get minimum required oversize for this side.
   *
   * @return Minimum required oversize for this side.
   */
  public double getOversizeMin()
  {
    return !_oversizeMin.needUpdate() ? _oversizeMin.get() : _oversizeMin.setDerived( deriveOversizeMin() );
  }

  /**
   * Derive minimum required oversize for this side.
   *
   * @return Minimum required oversize for this side.
   */
  public double deriveOversizeMin()
  {
    /* Primary side finishing method. */
    double oversizeMin = 0.0;
    final SideFinishingMethod finishingMethod = getFinishingMethod();
    if ( finishingMethod != null )
    {
      oversizeMin = finishingMethod.getOversizeMin();
    }

    /* Custom finish segments. */
    for ( final SideFinishSegment finishSegment : getFinishSegments() )
    {
      final SideFinishingMethod finishSegmentMethod = finishSegment.getFinishingMethod();
      if ( finishSegmentMethod != null )
      {
        oversizeMin = Math.max( oversizeMin, finishSegmentMethod.getOversizeMin() );
      }
    }

    return oversizeMin;
  }

  /**
   * Get custom finish segments for this side.
   *
   * @return Custom finish segments for this side.
   */
  public AugmentedList<SideFinishSegment> getFinishSegments()
  {
    if ( !_finishSegments.needUpdate() )
    {
      /* Standard property access. */
      return _finishSegments;
    }

    /* Passive derived. */
    deriveFinishSegments();
    return _finishSegments.updateDone();
  }

  /**
   * Store derived custom finish segments for this side.
   */
  public void deriveFinishSegments()
  {
  }

  protected void init( final Panel parent )
  {
    super.init( parent );
  }

  /**
   * Initialize side finish as a copy of the given side finish.
   *
   * @param parent Parent object.
   * @param from   Side finish to copy.
   */
  protected void init( final Panel parent, final SideFinish from )
  {
    // The segment is picked by index from the new parent's outline, not taken as the same object,
    // so the copy refers to its own panel's geometry. This assumes both outlines have the segment
    // at that index; an index of -1 would throw.
    init( parent, parent.getOutline().getSegments().get( from.getSegmentIndex() ), from.getType(), from.getEdgebandMaterial(), from.getFinishingMethod(), from.getMiterAngle() );

    // The finish segments are copied field by field into new objects owned by this side finish, so
    // that the copy does not share them with the original.
    for ( final SideFinishSegment fromFinishSegment : from.getFinishSegments() )
    {
      final SideFinishSegment finishSegment = new SideFinishSegment( _model, this );

      finishSegment._start.set( fromFinishSegment.getStart() );
      finishSegment._end.set( fromFinishSegment.getEnd() );
      finishSegment._miterAngle.set( fromFinishSegment.getMiterAngle() );
      finishSegment._finishingMethod.set( fromFinishSegment.getFinishingMethod() );

      getFinishSegments().add( finishSegment );
    }
  }

  /**
   * Initialize new side finish with given parameters.
   *
   * @param parent           Parent object.
   * @param segment          Outline segment.
   * @param typeValue        Type of side finish.
   * @param edgebandMaterial Material for edgeband.
   * @param finishingMethod  Side finishing method.
   * @param miterAngle       Miter angle.
   */
  protected void init( final Panel parent, final Segment3D segment, final PanelSettings.SideFinishType typeValue, final EdgebandMaterial edgebandMaterial, final SideFinishingMethod finishingMethod, final double miterAngle )
  {
    super.init( parent );

    _segment.set( segment );

    /* Set optional fields. */
    if ( typeValue != getType() )
    {
      _type.set( typeValue );
    }
    if ( edgebandMaterial != getEdgebandMaterial() )
    {
      _edgebandMaterial.set( edgebandMaterial );
    }
    if ( finishingMethod != getFinishingMethod() )
    {
      _finishingMethod.set( finishingMethod );
    }
    // A miter angle of 0 equals the derived default and is therefore left unset.
    if ( miterAngle != 0.0 )
    {
      _miterAngle.set( miterAngle );
    }
  }

  @Override
  public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
  {
    Object value;
    switch ( fieldName )
    {
      case SEGMENT:
        value = getSegment();
        break;
      case SEGMENT_INDEX:
        value = getSegmentIndex();
        break;
      case SIDE:
        value = getSide();
        break;
      case CORE_ADJUSTMENT:
        value = getCoreAdjustment();
        break;
      case MITER_ANGLE:
        value = getMiterAngle();
        break;
      case MITER_GRADIENT:
        value = getMiterGradient();
        break;
      case TYPE:
        value = getType();
        break;
      case EDGEBAND_MATERIAL:
        value = getEdgebandMaterial();
        break;
      case EDGEBAND_MATERIAL_DATA:
        value = getEdgebandMaterialData();
        break;
      case EDGEBAND_MATERIAL_ARTICLE:
        value = getEdgebandMaterialArticle();
        break;
      case EDGEBAND_MATERIAL_DECOR:
        value = getEdgebandMaterialDecor();
        break;
      case FINISHING_METHOD:
        value = getFinishingMethod();
        break;
      case SHAPE:
        value = getShape();
        break;
      case PROFILE_SHAPE:
        value = getProfileShape();
        break;
      case DEPTH:
        value = getDepth();
        break;
      case LIPPING_MIN:
        value = getLippingMin();
        break;
      case LIPPING_MAX:
        value = getLippingMax();
        break;
      case OVERSIZE_MIN:
        value = getOversizeMin();
        break;
      case FINISH_SEGMENTS:
        value = getFinishSegments();
        break;
      default:
        value = super.getFieldValue( fieldName );
        break;
    }
    return value;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    // The segment and the finish segments are reported as referenced objects, so that graph
    // traversals include them.
    getReferencedObjects( result, visited, filter, getSegment() );
    getReferencedObjects( result, visited, filter, getFinishSegments() );
  }

  @Override
  public Panel getParent()
  {
    return (Panel)super.getParent();
  }

  /**
   * Add finish segment.
   *
   * @param start           Finish segment start.
   * @param end             Finish segment end.
   * @param miterAngle      Finish segment miter angle.
   * @param finishingMethod Finish segment finishing method.
   */
  public void addFinishSegment( final double start, final double end, final double miterAngle, final SideFinishingMethod finishingMethod )
  {
    final SideFinishSegment finishSegment = new SideFinishSegment( _model, this );

    finishSegment._start.set( start );
    finishSegment._end.set( end );
    finishSegment._miterAngle.set( miterAngle );
    finishSegment._finishingMethod.set( finishingMethod );

    getFinishSegments().add( finishSegment );
  }

  /**
   * Set or add the finish segment at the given index, but only if it has a positive length and a miter angle or
   * finishing method.
   *
   * @param index           Finish segment index.
   * @param start           Finish segment start.
   * @param end             Finish segment end.
   * @param miterAngle      Finish segment miter angle.
   * @param finishingMethod Finish segment finishing method.
   *
   * @return index for next finish segment.
   */
  public int addFinishSegment( final int index, final double start, final double end, final double miterAngle, final SideFinishingMethod finishingMethod )
  {
    int next_index = index;

    // Segments with no length, or with neither a miter nor a method, are skipped and do not use up
    // an index. Calling this repeatedly with the returned index fills the list in order, reusing
    // existing entries first.
    if ( ( end > start ) && ( ( miterAngle != 0.0 ) || ( finishingMethod != null ) ) )
    {
      SideFinishSegment finishSegment = null;

      final AugmentedList<SideFinishSegment> finishSegments = getFinishSegments();
      // An existing entry at the index is overwritten. Entries beyond the last index used are left
      // untouched here.
      if ( index < finishSegments.size() )
      {
        finishSegment = finishSegments.get( index );
      }
      else
      {
        finishSegment = new SideFinishSegment( _model, this );
        getFinishSegments().add( finishSegment );
      }

      finishSegment._start.set( start );
      finishSegment._end.set( end );
      finishSegment._miterAngle.set( miterAngle );
      finishSegment._finishingMethod.set( finishingMethod );

      next_index = index + 1;
    }

    return next_index;
  }

  /**
   * Perform check if edgeband is available for self.
   *
   * @throws RomException in case of failing check.
   */
  public void check_edgebandAvailable() throws RomException
  {
    final Material material = getParent().getMaterial();
    if ( material != null )
    {
      final EdgebandMaterialData edgebandMaterialData = getEdgebandMaterialData();
      if ( edgebandMaterialData != null )
      {
        final AugmentedList<Edgeband> edgebands = edgebandMaterialData.getEdgebands();
        // With no edgebands listed, the check passes.
        if ( !edgebands.isEmpty() )
        {
          final double panelMaterialThickness = material.getTotalThickness();
          boolean foundEdgeband = false;
          for( final Edgeband edgeband : edgebands )
          {
            final double minBoardThickness = edgeband.minBoardThickness;
            // A maximum board thickness of 0 or less means no maximum was given, so the edgeband
            // width is used as the upper limit instead.
            final double maxBoardThickness = ( edgeband.maxBoardThickness > 0.0 ) ? edgeband.maxBoardThickness : edgeband.width;
            if ( MathTools.greaterOrAlmostEqual( panelMaterialThickness, minBoardThickness ) && MathTools.lessOrAlmostEqual( panelMaterialThickness, maxBoardThickness ) )
            {
              foundEdgeband = true;
              break;
            }
          }

          if ( !foundEdgeband )
          {
            final ArticleDSO article = edgebandMaterialData.getArticle();
            // When no article is available, the message names the article by its ID with an "I"
            // prefix.
            final String articleReference = ( article != null ) ? article.getArticleReference() : ( "I" + edgebandMaterialData.getArticleID() );
            throw new RomException( this, 1, "noEdgebandForThickness", articleReference, _model.formatLength( panelMaterialThickness ) );
          }
        }
      }
    }
  }

  /**
   * Perform check that the segment of this side finish is part of the panel's outline.
   *
   * @throws RomException in case of failing check.
   */
  public void check_ghost() throws RomException
  {
    // Detects a side finish whose segment no longer belongs to the panel outline, for example
    // after the outline was rebuilt.
    if ( !( getParent().getOutline().getSegments().contains( getSegment() ) ) )
    {
      throw new RomException( this, 1, "ghost" );
    }
  }

}
