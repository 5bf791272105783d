package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.PanelSettings.SideFinishType;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * A configured panel is a panel that's covered by a product.
 *
 * @noinspection ClassIndependentOfModule
 */
public class ConfiguredPanel
  extends DesignPanel
{
  /**
   * Product line.
   */
  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, false, FieldValue.Protection.EDITABLE, "productLine", ProductLine.class );

  /**
   * Product settings.
   */
  public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

  /**
   * Parent product.
   */
  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, false, FieldValue.Protection.EDITABLE, "parentProduct" );

  /**
   * Link between the position of the product's coordinate system and panel's
   * actual position in the parent product's coordinate system.
   *
   * @see #getP2p
   */
  public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, "p2p" );

  /**
   * Length of panel [mm].
   *
   * @see #getDx
   */
  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );

  /**
   * Width of panel [mm].
   *
   * @see #getDy
   */
  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dy" );

  /**
   * (Derived from product line) Materials that can be used.
   */
  public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );
  /**
   * Panel mold. Describes the overall outline.
   */
  public final ReferenceValue<PanelMold> _mold = new ReferenceValue<PanelMold>( this, false, FieldValue.Protection.EDITABLE, "mold" );

  /**
   * Mold parameters.
   */
  public final Vector3dValue _moldParameter = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, "moldParameter" );

  /**
   * Name of 'leftSideFinishPreference' field. Holds a
   * {@link PanelSettings.SideFinishType} value.
   */
  public static final String LEFT_SIDE_FINISH_PREFERENCE = "leftSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishPreference = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, LEFT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

  /**
   * Name of 'rightSideFinishPreference' field. Holds a
   * {@link PanelSettings.SideFinishType} value.
   */
  public static final String RIGHT_SIDE_FINISH_PREFERENCE = "rightSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishPreference = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, RIGHT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

  /**
   * Name of 'frontSideFinishPreference' field. Holds a
   * {@link PanelSettings.SideFinishType} value.
   */
  public static final String FRONT_SIDE_FINISH_PREFERENCE = "frontSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishPreference = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, FRONT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

  /**
   * Name of 'rearSideFinishPreference' field. Holds a
   * {@link PanelSettings.SideFinishType} value.
   */
  public static final String REAR_SIDE_FINISH_PREFERENCE = "rearSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishPreference = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, REAR_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

  /**
   * Name of 'fixedEdgeband' field.
   */
  public static final String FIXED_EDGEBAND = "fixedEdgeband";
  /**
   * If the product line uses fixed edgebands, some panels may have an
   * exception on it. If no exception is set, the default fixed edgeband is
   * returned.
   */
  public final ExternalReferenceValue<EdgebandMaterial> _fixedEdgeband = new ExternalReferenceValue<EdgebandMaterial>( this, false, FieldValue.Protection.DERIVED, FIXED_EDGEBAND, EdgebandMaterial.class );


  /**
   * Construct object.
   */
  public ConfiguredPanel( final RomModel<?> model )
  {
    // Every field has to be registered with addField before the model can reach it by name.
    // getFieldValue and getReferencedObjects must be kept in step when a field is added here.
    super( model );
    addField( _productLine );
    addField( _productSettings );
    addField( _parentProduct );
    addField( _p2p );
    addField( _dx );
    addField( _dy );
    addField( _designMaterials );
    addField( _mold );
    addField( _moldParameter );
    addField( _leftSideFinishPreference );
    addField( _rightSideFinishPreference );
    addField( _frontSideFinishPreference );
    addField( _rearSideFinishPreference );
    addField( _fixedEdgeband );
  }


  /**
   * Construct object.
   */
  public ConfiguredPanel( final RomModel<?> model, @Nullable final RomObject parent, final ProductLine productLine )
  {
    // The parent's model takes priority over the given model, so a panel with a parent is always
    // created in the parent's model.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent, productLine );
  }


  /**
   * Construct object.
   */
  public ConfiguredPanel( final RomModel<?> model, @Nullable final RomObject parent, final ProductLine productLine, final double dx, final double dy )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent, productLine, dx, dy );
  }


  /**
   * Get product line used for the panel.
   * @return Product line.
   */
  @Override
  public ProductLine getProductLine()
  {
    // This lazy pattern is used by every getter: a field that needs updating is filled from its
    // derive method and stored as derived, and otherwise the stored value is returned.
    return _productLine.needUpdate() ? _productLine.setDerived( deriveProductLine() ) : _productLine.get();
  }

  /**
   * Derive product line of the panel.
   * @return Product line.
   */
  public ProductLine deriveProductLine()
  {
    return null;
  }

  /**
   * Set product line.
   *
   * @param productLine Product line.
   */
  public void setProductLine( final ProductLine productLine )
  {
    _productLine.set( productLine );
  }


  @Override
  public ProductSettings getProductSettings()
  {
    return _productSettings.needUpdate() ? _productSettings.setDerived( deriveProductSettings() ) : _productSettings.get();
  }

  /**
   * Throws IllegalStateException when there is no product line, or when no ProductSettings is
   * registered under the product line's ID. Callers such as segmentSupportsEdgeband and
   * deriveMaterial therefore cannot get a null here.
   */
  public ProductSettings deriveProductSettings()
  {
    final ProductLine productLine = getProductLine();
    if ( productLine == null )
    {
      throw new IllegalStateException( "noProductLine" );
    }

    final ProductSettings result = _model.getExternalObject( ProductSettings.class, productLine.ID );
    if ( result == null )
    {
      throw new IllegalStateException( "noProductSettings" );
    }
    return result;
  }

  /**
   * Get parent product.
   *
   * @return Parent product.
   * @see #_parentProduct
   */
  @Override
  public Product getParentProduct()
  {
    return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
  }

  /**
   * Derive parent product.
   */
  public Product deriveParentProduct()
  {
    return null;
  }

  /**
   * Set parent product.
   *
   * @param parentProduct Parent product.
   * @see #_parentProduct
   */
  public void setParentProduct( final Product parentProduct )
  {
    _parentProduct.set( parentProduct );
  }

  /**
   * Get matrix for linking the position of the product's coordinate system with
   * the panel's position inside the parent product's coordinate system.
   *
   * @return Matrix.
   * @see #_p2p
   */
  @Override
  public Matrix3D getP2p()
  {
    return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
  }

  /**
   * Derive position matrix of the product.
   * @return Product position matrix.
   */
  public Matrix3D deriveP2p()
  {
    return Matrix3D.IDENTITY;
  }

  /**
   * Set matrix for linking the position of the product's coordinate system with
   * the panel's position inside the parent product's coordinate system.
   *
   * @param p2p Matrix.
   * @see #_p2p
   */
  public void setP2p( final Matrix3D p2p )
  {
    _p2p.set( p2p );
  }

  /**
   * Get length of panel in X direction.
   *
   * @return Length [mm].
   * @see #_dx
   */
  @Override
  public double getDx()
  {
    return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
  }

  /**
   * Derive length of panel in X direction.
   *
   * @return Length [mm].
   */
  public double deriveDx()
  {
    return 700;
  }

  /**
   * Set length of panel in X direction.
   *
   * @param dx Length [mm].
   * @see #_dx
   */
  public void setDx( final double dx )
  {
    _dx.set( dx );
  }

  /**
   * Get length of panel in Y direction.
   *
   * @return Length [mm].
   * @see #_dy
   */
  @Override
  public double getDy()
  {
    return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
  }

  /**
   * Derive length of panel in Y direction.
   *
   * @return Length [mm].
   */
  public double deriveDy()
  {
    return 400;
  }

  /**
   * Set length of panel in Y direction.
   *
   * @param dy Length [mm].
   * @see #_dy
   */
  public void setDy( final double dy )
  {
    _dy.set( dy );
  }

  /**
   * (Derived from product line) Materials that can be used for the panel.
   *
   * @return Design materials.
   * @see #_designMaterials
   */
  @Override
  public DesignMaterials getDesignMaterials()
  {
    return _designMaterials.needUpdate() ? _designMaterials.setDerived( deriveDesignMaterials() ) : _designMaterials.get();
  }

  /**
   * (Derived from product line) Materials that can be used for the panel.
   *
   * @return Design materials.
   * @see #_designMaterials
   */
  public DesignMaterials deriveDesignMaterials()
  {
    // A value already stored in the field is returned as it is; the product line name is used to
    // look up external design materials only when the field is empty.
    DesignMaterials designMaterials = _designMaterials.get();
    if ( designMaterials == null )
    {
      designMaterials = _model.getExternalObject( DesignMaterials.class, getProductLineName() );
    }
    return designMaterials;
  }

  /**
   * Get mold used for the panel.
   *
   * @return Mold used for the panel.
   * @see #_mold
   */
  @Override
  public PanelMold getMold()
  {
    return _mold.needUpdate() ? _mold.setDerived( deriveMold() ) : _mold.get();
  }

  public PanelMold deriveMold()
  {
    return null;
  }

  /**
   * Set mold used for the panel.
   *
   * @param mold             New mold.
   * @see #_mold
   */
  public void setMold( final PanelMold mold )
  {
    _mold.set( mold );
  }

  /**
   * Get mold parameters.
   *
   * @return Mold parameters.
   * @see #_moldParameter
   */
  @Override
  public Vector3D getMoldParameter()
  {
    return _moldParameter.needUpdate() ? _moldParameter.setDerived( deriveMoldParameter() ) : _moldParameter.get();
  }

  /**
   * Derive the mold parameter.
   * @return Mold parameter [x, y, z] to pass to the mold.
   */
  public Vector3D deriveMoldParameter()
  {
    return new Vector3D( getDx(), getDy(), getDz() );
  }

  /**
   * Set mold parameters.
   *
   * @param moldParameter             New mold parameters.
   * @see #_moldParameter
   */
  public void setMoldParameter( final Vector3D moldParameter )
  {
    _moldParameter.set( moldParameter );
  }

  /**
   * Preference for finishing the left side.
   * @return SideFinishType preference.
   */
  public SideFinishType getLeftSideFinishPreference()
  {
    return _leftSideFinishPreference.needUpdate() ? _leftSideFinishPreference.setDerived( deriveLeftSideFinishPreference() ) : _leftSideFinishPreference.get();
  }

  /**
   * Derive preference for finishing the left side.
   * @return SideFinishType preference value.
   */
  public SideFinishType deriveLeftSideFinishPreference()
  {
    return SideFinishType.DEFAULT;
  }

  /**
   * Set preference for finishing the left side.
   * @param leftSideFinishPreference SideFinishType preference value.
   */
  public void setLeftSideFinishPreference( final SideFinishType leftSideFinishPreference )
  {
    _leftSideFinishPreference.set( leftSideFinishPreference );
  }

  /**
   * Preference for finishing the right side.
   * @return SideFinishType preference value.
   */
  public SideFinishType getRightSideFinishPreference()
  {
    return _rightSideFinishPreference.needUpdate() ? _rightSideFinishPreference.setDerived( deriveRightSideFinishPreference() ) : _rightSideFinishPreference.get();
  }

  /**
   * Derive preference for finishing the right side.
   * @return SideFinishType preference value.
   */
  public SideFinishType deriveRightSideFinishPreference()
  {
    return SideFinishType.DEFAULT;
  }

  /**
   * Set preference for finishing the right side.
   * @param rightSideFinishPreference SideFinishType preference value.
   */
  public void setRightSideFinishPreference( final SideFinishType rightSideFinishPreference )
  {
    _rightSideFinishPreference.set( rightSideFinishPreference );
  }
  /**
   * Preference for finishing the front side.
   * @return SideFinishType preference value.
   */
  public SideFinishType getFrontSideFinishPreference()
  {
    return _frontSideFinishPreference.needUpdate() ? _frontSideFinishPreference.setDerived( deriveFrontSideFinishPreference() ) : _frontSideFinishPreference.get();
  }

  /**
   * Derive preference for finishing the front side.
   * @return SideFinishType preference value.
   */
  public SideFinishType deriveFrontSideFinishPreference()
  {
    return SideFinishType.DEFAULT;
  }

  /**
   * Set preference for finishing the front side.
   * @param frontSideFinishPreference SideFinishType preference value.
   */
  public void setFrontSideFinishPreference( final SideFinishType frontSideFinishPreference )
  {
    _frontSideFinishPreference.set( frontSideFinishPreference );
  }

  /**
   * Preference for finishing the rear side.
   * @return SideFinishType preference value.
   */
  public SideFinishType getRearSideFinishPreference()
  {
    return _rearSideFinishPreference.needUpdate() ? _rearSideFinishPreference.setDerived( deriveRearSideFinishPreference() ) : _rearSideFinishPreference.get();
  }

  /**
   * Derive preference for finishing the rear side.
   * @return SideFinishType preference value.
   */
  public SideFinishType deriveRearSideFinishPreference()
  {
    return SideFinishType.DEFAULT;
  }

  /**
   * Set preference for finishing the rear side.
   * @param rearSideFinishPreference SideFinishType preference value.
   */
  public void setRearSideFinishPreference( final SideFinishType rearSideFinishPreference )
  {
    _rearSideFinishPreference.set( rearSideFinishPreference );
  }

  /**
   * If the product line uses fixed edgebands, some panels may have an
   * exception on it. If no exception is set, the default fixed edgeband is
   * returned.
   *
   * @return Edgeband material to use for panels with fixed edgebands.
   */
  public EdgebandMaterial getFixedEdgeband()
  {
    return _fixedEdgeband.needUpdate() ? _fixedEdgeband.setDerived( deriveFixedEdgeband() ) : _fixedEdgeband.get();
  }

  /**
   * Derive the fixed edgeband from the panel settings.
   *
   * @return Edgeband material to use for panels with fixed edgebands.
   */
  public EdgebandMaterial deriveFixedEdgeband()
  {
    return getPanelSettings().getFixedEdgeband();
  }

  /**
   * Initialize this object.
   *
   * @param parent            parent.
   * @param productLine Product line.
   */
  protected void init( final RomObject parent, final ProductLine productLine )
  {
    super.init( parent );
    _productLine.set( productLine );
  }

  /**
   * Initialize this object.
   *
   * @param parent            parent.
   * @param productLine Product line.
   * @param dx                        Length in X direction [mm].
   * @param dy                        Length in Y direction [mm].
   */
  protected void init( final RomObject parent, final ProductLine productLine, final double dx, final double dy )
  {
    super.init( parent );
    _productLine.set( productLine );
    _dx.set( dx );
    _dy.set( dy );
  }


  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    final Object result;

    // Each named field is read through its getter, so reading a field by name also derives it when
    // needed. Names not handled here are passed to the superclass.
    switch ( fieldName )
    {
      case "productLine":
        result = getProductLine();
        break;

      case "productSettings":
        result = getProductSettings();
        break;

      case "parentProduct":
        result = getParentProduct();
        break;

      case "p2p":
        result = getP2p();
        break;

      case "dx":
        result = getDx();
        break;

      case "dy":
        result = getDy();
        break;

      case "designMaterials":
        result = getDesignMaterials();
        break;

      case "mold":
        result = getMold();
        break;

      case "moldParameter":
        result = getMoldParameter();
        break;

      case LEFT_SIDE_FINISH_PREFERENCE:
        result = getLeftSideFinishPreference();
        break;

      case RIGHT_SIDE_FINISH_PREFERENCE:
        result = getRightSideFinishPreference();
        break;

      case FRONT_SIDE_FINISH_PREFERENCE:
        result = getFrontSideFinishPreference();
        break;

      case REAR_SIDE_FINISH_PREFERENCE:
        result = getRearSideFinishPreference();
        break;

      case FIXED_EDGEBAND:
        result = getFixedEdgeband();
        break;

      default:
        result = super.getFieldValue( fieldName );
        break;

    }

    return result;
  }


  /*====================================================================*
   * Implementation.
   *====================================================================*/

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    // Only the product settings, parent product, design materials and mold are followed as
    // references. Calling getProductSettings here derives it when needed, so it can throw when no
    // product line is set.
    getReferencedObjects( result, visited, filter, getProductSettings() );
    getReferencedObjects( result, visited, filter, getParentProduct() );
    getReferencedObjects( result, visited, filter, getDesignMaterials() );
    getReferencedObjects( result, visited, filter, getMold() );
  }

  /**
   * Check whether the given segment supports edgebands.
   * @param segment Segment to check.
   * @return {@code true} if the segment supports edgebanding.
   */
  public boolean segmentSupportsEdgeband( final Segment3D segment )
  {
    boolean result = false;

    final ProductSettings productSettings = getProductSettings();
    if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
    {
      result = productSettings.isArbitraryStraightEdgeband();
      if ( !result && productSettings.isBoundingBoxEdgeband() )
      {
        final Bounds3D bounds = getOutline().getBounds().sorted();
        result = ( ( ( bounds.v1.x == segment.getStartPoint().x ) && ( bounds.v1.x == segment.getEndPoint().x ) ) ||
                     ( ( bounds.v1.y == segment.getStartPoint().y ) && ( bounds.v1.y == segment.getEndPoint().y ) ) ||
                     ( ( bounds.v2.x == segment.getStartPoint().x ) && ( bounds.v2.x == segment.getEndPoint().x ) ) ||
                     ( ( bounds.v2.y == segment.getStartPoint().y ) && ( bounds.v2.y == segment.getEndPoint().y ) ) );
      }
    }
    else if ( segment instanceof ArcSegment3D )
    {
      result = productSettings.isArbitraryArcEdgeband();
    }

    return result;
  }

  /**
   * Check whether {@code x} lies in the cyclic range from {@code a} to
   * {@code b} (inclusive), wrapping around when {@code a > b}.
   */
  public boolean isBetween( int x, int a, int b )
  {
    // Both ends are inclusive. For example, isBetween(0, 3, 1) is true because the range wraps 3,
    // 4, …, 0, 1, while isBetween(2, 3, 1) is false.
    return ( a <=b ) ? ( ( a <= x ) && ( x <= b ) ) : ( ( a <= x ) || ( x <= b ) );
  }

  /**
   * Turns a side finish preference into the finish that can actually be applied to the current
   * material. The result is NONE when the preference is NONE, the material is not a
   * BoardAndEdgebandMaterial, or its board type does not support edgebands. ALTERNATIVE and FIXED
   * fall back to DEFAULT when their own edgeband is missing, and give NONE when the default
   * edgeband is missing too.
   */
  public SideFinishType getSideFinishType( final SideFinishType preference )
  {
    SideFinishType result = SideFinishType.NONE;

    if ( preference != SideFinishType.NONE )
    {
      final Material material = getMaterial();
      if ( material instanceof BoardAndEdgebandMaterial )
      {
        final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;
        final BoardMaterialType boardMaterialType = boardAndEdgebandMaterial.getBoardMaterialType();
        if ( ( boardMaterialType == null ) || boardMaterialType.supportsEdgeband )
        {
          switch ( preference )
          {
            // DEFAULT is kept only when the material has a default edgeband.
            case DEFAULT:
              if ( boardAndEdgebandMaterial.getEdgebandMaterial() != null )
              {
                result = SideFinishType.DEFAULT;
              }
              break;

            case ALTERNATIVE:
              if ( boardAndEdgebandMaterial.getEdgebandMaterialAlternative() != null )
              {
                result = SideFinishType.ALTERNATIVE;
              }
              else if ( boardAndEdgebandMaterial.getEdgebandMaterial() != null )
              {
                result = SideFinishType.DEFAULT;
              }
              break;

            // FIXED checks the panel's fixed edgeband, not the material's edgebands.
            case FIXED:
            {
              final EdgebandMaterial fixedEdgeband = getFixedEdgeband();
              if ( fixedEdgeband != null )
              {
                result = SideFinishType.FIXED;
              }
              else if ( boardAndEdgebandMaterial.getEdgebandMaterial() != null )
              {
                result = SideFinishType.DEFAULT;
              }
              break;
            }
          }
        }
      }
    }
    return result;
  }


  @Override
  public EdgebandMaterial getEdgebandMaterial( final String name )
  {
    final EdgebandMaterial result;
     // The name "fixed" goes to the panel's fixed edgeband; every other name is passed to the
     // superclass. A null name throws NullPointerException here.
     if ( name.equals( "fixed" ) )
     {
       result = getFixedEdgeband();
     }
     else
     {
       result = super.getEdgebandMaterial( name );
     }
    return result;
  }


  @Override
  public Material deriveMaterial()
  {
    // The stored material is kept unless the product settings give a default main material that
    // differs from it. In that case a copy owned by this panel replaces it, so the stored material
    // is only used when no default is set or it already matches.
    Material result = _material.get();

    final Material defaultMainMaterial = getProductSettings().getDefaultMainMaterial();
    if ( ( defaultMainMaterial != null ) && !defaultMainMaterial.sameAs( result ) )
    {
      result = defaultMainMaterial.copy( this );
    }
    return result;
  }


  @Override
  public void deriveSideFinishes()
  {
    final AugmentedList<Segment3D> segments = getOutline().getSegments();
    final Material material = getMaterial();

    // Side finishes of segments that are no longer part of the outline (after the outline was
    // replaced) are dropped.
    final AugmentedList<SideFinish> sideFinishes = _sideFinishes;
    for ( int i = sideFinishes.size() - 1; i >= 0; i-- )
    {
      if ( !segments.contains( sideFinishes.get( i ).getSegment() ) )
      {
        sideFinishes.remove( i );
      }
    }

    boolean supportsEdgeband = false;
    if ( material instanceof BoardAndEdgebandMaterial )
    {
      final BoardMaterialType boardMaterialType = ( (BoardAndEdgebandMaterial)material ).getBoardMaterialType();
      supportsEdgeband = ( boardMaterialType == null ) || boardMaterialType.supportsEdgeband;
    }

    /*
     * Find the largest and smallest x+ dimension to determine the left and
     * right edge of the panel.
     */
    double xMin = getDx();
    double xMax = 0;
    // The first pass finds the extreme X values of the segment end points. xMin starts at getDx()
    // and xMax at 0, so for an outline lying inside 0..dx these hold the panel's leftmost and
    // rightmost X; an outline with a point beyond dx or below 0 widens the range.
    for ( int i = 0; i < segments.size(); i++ )
    {
      final Segment3D segment = segments.get( i );
      final Vector3D endPoint = segment.getEndPoint();
      xMin = Math.min( xMin, endPoint.x );
      xMax = Math.max( xMax, endPoint.x );
    }

    /*
     * Traverse the outline to find the transitions from the left and right edge
     * to front and rear or vice versa.
     */
    int leftMin = -1;
    int leftMed = -1;
    int leftMax = -1;
    int rightMin = -1;
    int rightMed = -1;
    int rightMax = -1;
    boolean left = true;
    boolean right = true;
    // This walks the outline once and records the segment indices where the edge moves from the
    // left extreme (xMin) to the right extreme (xMax) and back. leftMin/rightMin mark the first
    // end point reached on a side after coming from the other side; leftMax/rightMax mark the last
    // end point on a side before leaving it. Only exact equality with xMin or xMax counts; end
    // points in between are skipped.
    for ( int i = 0; i < segments.size(); i++ )
    {
      final Segment3D segment = segments.get( i );
      final Vector3D endPoint = segment.getEndPoint();
      // Both flags start true, so the first end point on either extreme is taken as a transition.
      // For example, with segments 0..3 ending at x = 0, 0, 700, 700 this gives leftMin = 0,
      // leftMed = 1 and rightMin = 2, and leftMax becomes 1 on reaching the right side.
      if ( endPoint.x == xMin )
      {
        leftMed = i;
        left = true;
        if ( right )
        {
          rightMax = rightMed;
          leftMin = i;
          right = false;
        }
      }
      else if ( endPoint.x == xMax )
      {
        rightMed = i;
        right = true;
        if ( left )
        {
          leftMax = leftMed;
          rightMin = i;
          left = false;
        }
      }
    }
    // If the walk never went from the left side to the right side, leftMax is still -1 and falls
    // back to the last left index seen. rightMax is handled the same way. Other markers can still
    // be -1; the modulo steps below then start their ranges at index 0.
    if ( leftMax == -1 )
    {
      leftMax = leftMed;
    }
    if ( rightMax == -1 )
    {
      rightMax = rightMed;
    }

    /*
     * First iteration, set side finishes according to the user preferences.
     */
    final AugmentedList<SideFinishType> sideFinishPreferences = new AugmentedArrayList<>();
    // Each segment is sorted into front, rear, left or right by its index, using cyclic ranges
    // between the transition indices, so a range may wrap past the end of the list. The order of
    // the checks matters: a segment is given the first range that contains it, so front wins over
    // rear, left and right.
    for ( int i = 0; i < segments.size(); i++ )
    {
      final Segment3D segment = segments.get( i );

      SideFinishType preference = SideFinishType.NONE;
      // Segments whose shape the product settings do not allow to be edgebanded always get NONE.
      // An allowed segment also gets NONE when the board material type forbids edgebands or when
      // it falls in none of the four ranges.
      if ( segmentSupportsEdgeband( segment ) )
      {
        if ( isBetween( i, ( leftMax + 1 ) % segments.size() , rightMin ) )
        {
          if ( supportsEdgeband )
          {
            preference = getFrontSideFinishPreference();
          }
        }
        else if ( isBetween( i, ( rightMax + 1 ) % segments.size(), leftMin ) )
        {
          if ( supportsEdgeband )
          {
            preference = getRearSideFinishPreference();
          }
        }
        else if ( isBetween( i, ( leftMin + 1 ) % segments.size(), leftMax ) )
        {
          if ( supportsEdgeband )
          {
            preference = getLeftSideFinishPreference();
          }
        }
        else if ( isBetween( i, ( rightMin + 1 ) % segments.size(), rightMax ) )
        {
          if ( supportsEdgeband )
          {
            preference = getRightSideFinishPreference();
          }
        }
        // Exactly one preference is added per segment, so list index i always matches segment
        // index i in the correction loop and the final loop.
        sideFinishPreferences.add( preference );
      }
      else
      {
        sideFinishPreferences.add( SideFinishType.NONE );
      }
    }

    /*
     * Iterate until no more corrections are needed
     */
    boolean changed = true;
    // Clearing an arc's finish can make a neighbouring arc differ from its own neighbour, so the
    // pass repeats until nothing changes. It ends because values are only ever set to NONE and
    // never back again.
    while ( changed )
    {
      changed = false;

      /*
       * Check the segments in the outline for arcs. If the previous segment
       * or next segment has a different finish than the arc, remove the side
       * finishes of both.
       */
      for ( int i = 0; i < segments.size(); i++ )
      {
        final Segment3D segment = segments.get( i );
        if ( segment instanceof ArcSegment3D )
        {
          // Neighbours are looked up through the non-empty previous and next segments, so empty
          // segments in between do not break the comparison. The returned segments are assumed to
          // be part of this outline; if one is not, indexOf gives -1 and the list access fails.
          final int previousIndex = segments.indexOf( segment.getNonEmptyPrevious() );
          final int nextIndex = segments.indexOf( segment.getNonEmptyNext() );
          // An arc and the segment beside it must have the same finish; when they differ, both are
          // set to NONE, so the edgeband is never cut off partway around a curve.
          if ( sideFinishPreferences.get( previousIndex ) != sideFinishPreferences.get( i ) )
          {
            sideFinishPreferences.set( i, SideFinishType.NONE );
            sideFinishPreferences.set( previousIndex, SideFinishType.NONE );
            changed = true;
          }
          if ( sideFinishPreferences.get( nextIndex ) != sideFinishPreferences.get( i ) )
          {
            sideFinishPreferences.set( i, SideFinishType.NONE );
            sideFinishPreferences.set( nextIndex, SideFinishType.NONE );
            changed = true;
          }
        }
      }
    }

    /*
     * Set the side finish type for each segment.
     */
    for ( int i = 0; i < segments.size(); i++ )
    {
      final Segment3D segment = segments.get( i );

      final SideFinishType preference = sideFinishPreferences.get( i );
      double miter = 0;
      // The finish that can be applied for the preference chosen above is passed to setSideFinish with a miter of 0.
      setSideFinish( segment, getSideFinishType( preference ), 0, getSideFinishingMethod() );
    }
  }
}
