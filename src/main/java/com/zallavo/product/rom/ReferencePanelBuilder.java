package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builder for a reference panel containing test holes, paths, grooves and text.
 */
public class ReferencePanelBuilder
  extends RomObject
{
  // Constant fields

  /**
   * Unit vector identifying -Z axis.
   */
  public static final Vector3D NEGATIVE_Z_AXIS = new Vector3D( 0.0, 0.0, -1.0 );

  // Fields

  /**
   * Product Line of which the panel is a part.
   */
  public static final String PRODUCT_LINE = "productLine";
  /**
   * External reference: Product Line of which the panel is a part.
   * Use {@link #getProductLine()} to access this field.
   */
  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, PRODUCT_LINE, ProductLine.class );

  /**
   * Material for the panel.
   */
  public static final String MATERIAL = "material";
  /**
   * Internal reference: Material for the panel.
   * Use {@link #getMaterial()} to access this field.
   */
  public final ReferenceValue<Material> _material = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, MATERIAL );

  /**
   * Panel size along X-axis (width).
   */
  public static final String DX = "dx";
  /**
   * Float value: Panel size along X-axis (width).
   * Use {@link #getDx()} to access this field.
   */
  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DX );

  /**
   * Panel size along Y-axis.
   */
  public static final String DY = "dy";
  /**
   * Float value: Panel size along Y-axis.
   * Use {@link #getDy()} to access this field.
   */
  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DY );

  /**
   * Should edgeband be included around edges of the panel?
   */
  public static final String INCLUDE_EDGEBAND = "includeEdgeband";
  /**
   * Boolean value: Should edgeband be included around edges of the panel?
   * Use {@link #isIncludeEdgeband()} to access this field.
   */
  public final BooleanValue _includeEdgeband = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_EDGEBAND );

  /**
   * Should test holes be included?
   */
  public static final String INCLUDE_HOLES = "includeHoles";
  /**
   * Boolean value: Should test holes be included?
   * Use {@link #isIncludeHoles()} to access this field.
   */
  public final BooleanValue _includeHoles = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_HOLES );

  /**
   * Should test paths be included?
   */
  public static final String INCLUDE_PATHS = "includePaths";
  /**
   * Boolean value: Should test paths be included?
   * Use {@link #isIncludePaths()} to access this field.
   */
  public final BooleanValue _includePaths = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_PATHS );

  /**
   * Should test grooves be included?
   */
  public static final String INCLUDE_GROOVES = "includeGrooves";
  /**
   * Boolean value: Should test grooves be included?
   * Use {@link #isIncludeGrooves()} to access this field.
   */
  public final BooleanValue _includeGrooves = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_GROOVES );

  /**
   * Diameter of the narrow tool for creating grooves.
   */
  public static final String NARROW_GROOVE_WIDTH = "narrowGrooveWidth";
  /**
   * Float value: Diameter of the narrow tool for creating grooves.
   * Use {@link #getNarrowGrooveWidth()} to access this field.
   */
  public final FloatValue _narrowGrooveWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, NARROW_GROOVE_WIDTH );

  /**
   * Diameter of the wide tool for milled grooves.
   */
  public static final String MILLED_GROOVE_WIDTH = "milledGrooveWidth";
  /**
   * Float value: Diameter of the wide tool for milled grooves.
   * Use {@link #getMilledGrooveWidth()} to access this field.
   */
  public final FloatValue _milledGrooveWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MILLED_GROOVE_WIDTH );

  /**
   * Should text be included?
   */
  public static final String INCLUDE_TEXT = "includeText";
  /**
   * Boolean value: Should text be included?
   * Use {@link #isIncludeText()} to access this field.
   */
  public final BooleanValue _includeText = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_TEXT );

  /**
   * Width of the text stroke.
   */
  public static final String TEXT_STROKE_WIDTH = "textStrokeWidth";
  /**
   * Float value: Width of the text stroke.
   * Use {@link #getTextStrokeWidth()} to access this field.
   */
  public final FloatValue _textStrokeWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TEXT_STROKE_WIDTH );

  /**
   * Should include holes which are drilled horizontally?
   * This only applies when holes are enabled in the first place.
   */
  public static final String INCLUDE_HORIZONTAL = "includeHorizontal";
  /**
   * Boolean value: Should include holes which are drilled horizontally?
   * This only applies when holes are enabled in the first place.
   * Use {@link #isIncludeHorizontal()} to access this field.
   */
  public final BooleanValue _includeHorizontal = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_HORIZONTAL );

  /**
   * Should include holes on TOP side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   */
  public static final String INCLUDE_TOP = "includeTop";
  /**
   * Boolean value: Should include holes on TOP side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   * Use {@link #isIncludeTop()} to access this field.
   */
  public final BooleanValue _includeTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_TOP );

  /**
   * Should include holes on BOTTOM side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   */
  public static final String INCLUDE_BOTTOM = "includeBottom";
  /**
   * Boolean value: Should include holes on BOTTOM side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   * Use {@link #isIncludeBottom()} to access this field.
   */
  public final BooleanValue _includeBottom = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_BOTTOM );

  /**
   * Should include through holes (vertical direction)?
   * This only applies when holes are enabled in the first place.
   */
  public static final String INCLUDE_THROUGH = "includeThrough";
  /**
   * Boolean value: Should include through holes (vertical direction)?
   * This only applies when holes are enabled in the first place.
   * Use {@link #isIncludeThrough()} to access this field.
   */
  public final BooleanValue _includeThrough = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_THROUGH );

  /**
   * Diameters of the vertical holes to test.
   */
  public static final String VERTICAL_HOLE_DIAMETERS = "verticalHoleDiameters";
  /**
   * Internal list: Diameters of the vertical holes to test.
   * Use {@link #getVerticalHoleDiameters()} to access this field.
   */
  public final RomAggregation<Double> _verticalHoleDiameters = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, VERTICAL_HOLE_DIAMETERS, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  // Constructors

  /**
   * Constructor for a new instance.
   *
   * @param model ROM model to which this instance is added.
   */
  public ReferencePanelBuilder( @Nullable final RomModel<?> model )
  {
    super( model );
    addField( _productLine );
    addField( _material );
    addField( _dx );
    addField( _dy );
    addField( _includeEdgeband );
    addField( _includeHoles );
    addField( _includePaths );
    addField( _includeGrooves );
    addField( _narrowGrooveWidth );
    addField( _milledGrooveWidth );
    addField( _includeText );
    addField( _textStrokeWidth );
    addField( _includeHorizontal );
    addField( _includeTop );
    addField( _includeBottom );
    addField( _includeThrough );
    addField( _verticalHoleDiameters );
  }

  /**
   * Main object cascaded constructor.
   *
   * @param model  ROM model to which this instance belongs.
   * @param parent parent to become a part of.
   */
  public ReferencePanelBuilder( @Nullable final RomModel<?> model , @Nullable final nobody parent )
  {
    // When a parent is given, its ROM model takes precedence over the model argument.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  /**
   * Get Product Line of which the panel is a part.
   *
   * @return Product Line of which the panel is a part.
   */
  public ProductLine getProductLine()
  {
    final ProductLine productLine;

    if ( !_productLine.needUpdate() )
    {
      productLine = _productLine.get();
    }
    else
    {
      productLine = _productLine.setDerived( deriveProductLine() );
    }

    return productLine;
  }

  public ProductLine deriveProductLine()
  {
    return null;
  }

  /**
   * Set Product Line of which the panel is a part.
   *
   * @param productLine Product Line of which the panel is a part.
   */
  public void setProductLine( @Nullable final ProductLine productLine )
  {
    _productLine.set( productLine );
  }

  /**
   * Get Material for the panel.
   *
   * @return Material for the panel.
   */
  public Material getMaterial()
  {
    final Material material;

    if ( !_material.needUpdate() )
    {
      material = _material.get();
    }
    else
    {
      material = _material.setDerived( deriveMaterial() );
    }

    return material;
  }

  public Material deriveMaterial()
  {
    return null;
  }

  /**
   * Set Material for the panel.
   *
   * @param material Material for the panel.
   */
  public void setMaterial( @Nullable final Material material )
  {
    _material.set( material );
  }

  /**
   * Get Panel size along X-axis (width).
   *
   * @return Panel size along X-axis (width).
   */
  public double getDx()
  {
    final double dx;

    if ( !_dx.needUpdate() )
    {
      dx = _dx.get();
    }
    else
    {
      dx = _dx.setDerived( deriveDx() );
    }

    return dx;
  }

  public double deriveDx()
  {
    return 700.0;
  }

  /**
   * Set Panel size along X-axis (width).
   *
   * @param dx Panel size along X-axis (width).
   */
  public void setDx( final double dx )
  {
    _dx.set( dx );
  }

  /**
   * Get Panel size along Y-axis.
   *
   * @return Panel size along Y-axis.
   */
  public double getDy()
  {
    final double dy;

    if ( !_dy.needUpdate() )
    {
      dy = _dy.get();
    }
    else
    {
      dy = _dy.setDerived( deriveDy() );
    }

    return dy;
  }

  public double deriveDy()
  {
    return 400.0;
  }

  /**
   * Set Panel size along Y-axis.
   *
   * @param dy Panel size along Y-axis.
   */
  public void setDy( final double dy )
  {
    _dy.set( dy );
  }

  /**
   * Should edgeband be included around edges of the panel?
   *
   * @return Should edgeband be included around edges of the panel?
   */
  public boolean isIncludeEdgeband()
  {
    final boolean includeEdgeband;

    if ( !_includeEdgeband.needUpdate() )
    {
      includeEdgeband = _includeEdgeband.get();
    }
    else
    {
      includeEdgeband = _includeEdgeband.setDerived( deriveIncludeEdgeband() );
    }

    return includeEdgeband;
  }

  public boolean deriveIncludeEdgeband()
  {
    return true;
  }

  /**
   * Set Should edgeband be included around edges of the panel?
   *
   * @param includeEdgeband Should edgeband be included around edges of the panel?
   */
  public void setIncludeEdgeband( final boolean includeEdgeband )
  {
    _includeEdgeband.set( includeEdgeband );
  }

  /**
   * Should test holes be included?
   *
   * @return Should test holes be included?
   */
  public boolean isIncludeHoles()
  {
    final boolean includeHoles;

    if ( !_includeHoles.needUpdate() )
    {
      includeHoles = _includeHoles.get();
    }
    else
    {
      includeHoles = _includeHoles.setDerived( deriveIncludeHoles() );
    }

    return includeHoles;
  }

  public boolean deriveIncludeHoles()
  {
    return true;
  }

  /**
   * Set Should test holes be included?
   *
   * @param includeHoles Should test holes be included?
   */
  public void setIncludeHoles( final boolean includeHoles )
  {
    _includeHoles.set( includeHoles );
  }

  /**
   * Should test paths be included?
   *
   * @return Should test paths be included?
   */
  public boolean isIncludePaths()
  {
    final boolean includePaths;

    if ( !_includePaths.needUpdate() )
    {
      includePaths = _includePaths.get();
    }
    else
    {
      includePaths = _includePaths.setDerived( deriveIncludePaths() );
    }

    return includePaths;
  }

  public boolean deriveIncludePaths()
  {
    return true;
  }

  /**
   * Set Should test paths be included?
   *
   * @param includePaths Should test paths be included?
   */
  public void setIncludePaths( final boolean includePaths )
  {
    _includePaths.set( includePaths );
  }

  /**
   * Should test grooves be included?
   *
   * @return Should test grooves be included?
   */
  public boolean isIncludeGrooves()
  {
    final boolean includeGrooves;

    if ( !_includeGrooves.needUpdate() )
    {
      includeGrooves = _includeGrooves.get();
    }
    else
    {
      includeGrooves = _includeGrooves.setDerived( deriveIncludeGrooves() );
    }

    return includeGrooves;
  }

  public boolean deriveIncludeGrooves()
  {
    return true;
  }

  /**
   * Set Should test grooves be included?
   *
   * @param includeGrooves Should test grooves be included?
   */
  public void setIncludeGrooves( final boolean includeGrooves )
  {
    _includeGrooves.set( includeGrooves );
  }

  /**
   * Get Diameter of the narrow tool for creating grooves.
   *
   * @return Diameter of the narrow tool for creating grooves.
   */
  public double getNarrowGrooveWidth()
  {
    final double narrowGrooveWidth;

    if ( !_narrowGrooveWidth.needUpdate() )
    {
      narrowGrooveWidth = _narrowGrooveWidth.get();
    }
    else
    {
      narrowGrooveWidth = _narrowGrooveWidth.setDerived( deriveNarrowGrooveWidth() );
    }

    return narrowGrooveWidth;
  }

  public double deriveNarrowGrooveWidth()
  {
    return 4.0;
  }

  /**
   * Set Diameter of the narrow tool for creating grooves.
   *
   * @param narrowGrooveWidth Diameter of the narrow tool for creating grooves.
   */
  public void setNarrowGrooveWidth( final double narrowGrooveWidth )
  {
    _narrowGrooveWidth.set( narrowGrooveWidth );
  }

  /**
   * Get Diameter of the wide tool for milled grooves.
   *
   * @return Diameter of the wide tool for milled grooves.
   */
  public double getMilledGrooveWidth()
  {
    final double milledGrooveWidth;

    if ( !_milledGrooveWidth.needUpdate() )
    {
      milledGrooveWidth = _milledGrooveWidth.get();
    }
    else
    {
      milledGrooveWidth = _milledGrooveWidth.setDerived( deriveMilledGrooveWidth() );
    }

    return milledGrooveWidth;
  }

  public double deriveMilledGrooveWidth()
  {
    return 10.0;
  }

  /**
   * Set Diameter of the wide tool for milled grooves.
   *
   * @param milledGrooveWidth Diameter of the wide tool for milled grooves.
   */
  public void setMilledGrooveWidth( final double milledGrooveWidth )
  {
    _milledGrooveWidth.set( milledGrooveWidth );
  }

  /**
   * Should text be included?
   *
   * @return Should text be included?
   */
  public boolean isIncludeText()
  {
    final boolean includeText;

    if ( !_includeText.needUpdate() )
    {
      includeText = _includeText.get();
    }
    else
    {
      includeText = _includeText.setDerived( deriveIncludeText() );
    }

    return includeText;
  }

  public boolean deriveIncludeText()
  {
    return true;
  }

  /**
   * Set Should text be included?
   *
   * @param includeText Should text be included?
   */
  public void setIncludeText( final boolean includeText )
  {
    _includeText.set( includeText );
  }

  /**
   * Get Width of the text stroke.
   *
   * @return Width of the text stroke.
   */
  public double getTextStrokeWidth()
  {
    final double textStrokeWidth;

    if ( !_textStrokeWidth.needUpdate() )
    {
      textStrokeWidth = _textStrokeWidth.get();
    }
    else
    {
      textStrokeWidth = _textStrokeWidth.setDerived( deriveTextStrokeWidth() );
    }

    return textStrokeWidth;
  }

  public double deriveTextStrokeWidth()
  {
    return 10.0;
  }

  /**
   * Set Width of the text stroke.
   *
   * @param textStrokeWidth Width of the text stroke.
   */
  public void setTextStrokeWidth( final double textStrokeWidth )
  {
    _textStrokeWidth.set( textStrokeWidth );
  }

  /**
   * Should include holes which are drilled horizontally?
   * This only applies when holes are enabled in the first place.
   *
   * @return Should include holes which are drilled horizontally?
   *         This only applies when holes are enabled in the first place.
   */
  public boolean isIncludeHorizontal()
  {
    final boolean includeHorizontal;

    if ( !_includeHorizontal.needUpdate() )
    {
      includeHorizontal = _includeHorizontal.get();
    }
    else
    {
      includeHorizontal = _includeHorizontal.setDerived( deriveIncludeHorizontal() );
    }

    return includeHorizontal;
  }

  public boolean deriveIncludeHorizontal()
  {
    return true;
  }

  /**
   * Set Should include holes which are drilled horizontally?
   * This only applies when holes are enabled in the first place.
   *
   * @param includeHorizontal Should include holes which are drilled horizontally?
   *                          This only applies when holes are enabled in the first place.
   */
  public void setIncludeHorizontal( final boolean includeHorizontal )
  {
    _includeHorizontal.set( includeHorizontal );
  }

  /**
   * Should include holes on TOP side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   *
   * @return Should include holes on TOP side (vertical direction)?
   *         This only applies when holes are enabled in the first place.
   */
  public boolean isIncludeTop()
  {
    final boolean includeTop;

    if ( !_includeTop.needUpdate() )
    {
      includeTop = _includeTop.get();
    }
    else
    {
      includeTop = _includeTop.setDerived( deriveIncludeTop() );
    }

    return includeTop;
  }

  public boolean deriveIncludeTop()
  {
    return true;
  }

  /**
   * Set Should include holes on TOP side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   *
   * @param includeTop Should include holes on TOP side (vertical direction)?
   *                   This only applies when holes are enabled in the first place.
   */
  public void setIncludeTop( final boolean includeTop )
  {
    _includeTop.set( includeTop );
  }

  /**
   * Should include holes on BOTTOM side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   *
   * @return Should include holes on BOTTOM side (vertical direction)?
   *         This only applies when holes are enabled in the first place.
   */
  public boolean isIncludeBottom()
  {
    final boolean includeBottom;

    if ( !_includeBottom.needUpdate() )
    {
      includeBottom = _includeBottom.get();
    }
    else
    {
      includeBottom = _includeBottom.setDerived( deriveIncludeBottom() );
    }

    return includeBottom;
  }

  public boolean deriveIncludeBottom()
  {
    return true;
  }

  /**
   * Set Should include holes on BOTTOM side (vertical direction)?
   * This only applies when holes are enabled in the first place.
   *
   * @param includeBottom Should include holes on BOTTOM side (vertical direction)?
   *                      This only applies when holes are enabled in the first place.
   */
  public void setIncludeBottom( final boolean includeBottom )
  {
    _includeBottom.set( includeBottom );
  }

  /**
   * Should include through holes (vertical direction)?
   * This only applies when holes are enabled in the first place.
   *
   * @return Should include through holes (vertical direction)?
   *         This only applies when holes are enabled in the first place.
   */
  public boolean isIncludeThrough()
  {
    final boolean includeThrough;

    if ( !_includeThrough.needUpdate() )
    {
      includeThrough = _includeThrough.get();
    }
    else
    {
      includeThrough = _includeThrough.setDerived( deriveIncludeThrough() );
    }

    return includeThrough;
  }

  public boolean deriveIncludeThrough()
  {
    return true;
  }

  /**
   * Set Should include through holes (vertical direction)?
   * This only applies when holes are enabled in the first place.
   *
   * @param includeThrough Should include through holes (vertical direction)?
   *                       This only applies when holes are enabled in the first place.
   */
  public void setIncludeThrough( final boolean includeThrough )
  {
    _includeThrough.set( includeThrough );
  }

  /**
   * Get Diameters of the vertical holes to test.
   *
   * @return Diameters of the vertical holes to test.
   */
  public AugmentedList<Double> getVerticalHoleDiameters()
  {
    // The default diameters are derived only when an update is needed. updateDone() then marks the
    // list as current and returns it.
    if ( !_verticalHoleDiameters.needUpdate() )
    {
      return _verticalHoleDiameters;
    }

    deriveVerticalHoleDiameters();
    return _verticalHoleDiameters.updateDone();
  }

  public void deriveVerticalHoleDiameters()
  {
    // The defaults are filled only into an empty list, so entries that were already present are
    // never replaced or duplicated.
    if ( _verticalHoleDiameters.isEmpty() )
    {
      _verticalHoleDiameters.add( 5.0 );
      _verticalHoleDiameters.add( 8.0 );
      _verticalHoleDiameters.add( 10.0 );
      _verticalHoleDiameters.add( 15.0 );
      _verticalHoleDiameters.add( 18.0 );
      _verticalHoleDiameters.add( 20.0 );
      _verticalHoleDiameters.add( 25.0 );
      _verticalHoleDiameters.add( 35.0 );
    }
  }

  /**
   * Initialize with the given parent.
   *
   * @param parent parent to become a part of.
   */
  protected void init( @Nullable final nobody parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( @NotNull final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case PRODUCT_LINE:                  return getProductLine();
      case MATERIAL:                      return getMaterial();
      case DX:                            return getDx();
      case DY:                            return getDy();
      case INCLUDE_EDGEBAND:              return isIncludeEdgeband();
      case INCLUDE_HOLES:                 return isIncludeHoles();
      case INCLUDE_PATHS:                 return isIncludePaths();
      case INCLUDE_GROOVES:               return isIncludeGrooves();
      case NARROW_GROOVE_WIDTH:           return getNarrowGrooveWidth();
      case MILLED_GROOVE_WIDTH:           return getMilledGrooveWidth();
      case INCLUDE_TEXT:                  return isIncludeText();
      case TEXT_STROKE_WIDTH:             return getTextStrokeWidth();
      case INCLUDE_HORIZONTAL:            return isIncludeHorizontal();
      case INCLUDE_TOP:                   return isIncludeTop();
      case INCLUDE_BOTTOM:                return isIncludeBottom();
      case INCLUDE_THROUGH:               return isIncludeThrough();
      case VERTICAL_HOLE_DIAMETERS:       return getVerticalHoleDiameters();

      default:
        return super.getFieldValue( fieldName );
    }
  }

  @SuppressWarnings( "AccessingNonPublicFieldOfAnotherObject" )
  @Override
  protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    // The material is listed as a referenced object, unlike the external product line.
    getReferencedObjects( result, visited, filter, getMaterial() );
  }

  @Override
  public nobody getParent()
  {
    // This object is always a root, so it never reports a parent.
    return null;
  }

  @Override
  public void setParent( @Nullable final RomObject parent )
  {
    // The parent is passed to the superclass before the check, so a non-null parent is already
    // recorded when the AssertionError is thrown.
    super.setParent( parent );
    if ( parent != null )
      throw new AssertionError( "can't have parent" );
  }

  /**
   * Build reference panel according to specifications.
   *
   * @return Root design panel for reference panel.
   */
  @NotNull
  public RootDesignPanel build()
  {
    // The product line and material are both derived as null unless they have been set, so a
    // builder that is not configured fails here before any panel is created.
    if ( getProductLine() == null )
      throw new IllegalStateException( "No product line was set." );

    if ( getMaterial() == null )
      throw new IllegalStateException( "No material was set." );

    final RootDesignPanel panel = new RootDesignPanel( _model , null , getProductLine() , getDx() , getDy() );

    panel._material.set( getMaterial() );

    final double dz = getMaterial().getTotalThickness();
    double verticalHoleX;
    final double verticalHoleSpacing = 10.0;

    final AugmentedList<Operation> operations = panel.getOperations();

    // The material is cast without a check, so a material that is not a BoardAndEdgebandMaterial
    // throws ClassCastException.
    final EdgebandMaterial edgebandMaterial = ((BoardAndEdgebandMaterial) getMaterial()).getEdgebandMaterial();

    // Edgebanding is skipped silently when the material has no edgeband material, even if it is
    // requested.
    if ( ( edgebandMaterial != null ) && isIncludeEdgeband() )
    {
      for ( final Segment3D segment : panel.getOutline().getSegments() )
      {
        // The start segment only marks where the outline begins and has no length, so it gets no
        // edgeband.
        if ( !( segment instanceof StartSegment3D ) )
        {
          final SideFinish sideFinish = new SideFinish( _model , panel );
          sideFinish._segment.set( segment );
          sideFinish._edgebandMaterial.set( edgebandMaterial );
          panel.getSideFinishes().add( sideFinish );
        }
      }
    }

    if ( isIncludeHoles() )
    {
      if ( isIncludeHorizontal() )
      {
        // Add four 8 mm diameter horizontal holes, 25 mm deep, one in each side at half the panel thickness.
        addHole( panel , operations , new Vector3D( 0.0 , getDy() - 100.0 , dz / 2.0 ) , new Vector3D( 1.0 , 0.0 , 0.0 ) , 25.0 , 8.0 );
        addHole( panel , operations , new Vector3D( 200.0 , getDy() , dz / 2.0 ) , new Vector3D( 0.0 , -1.0 , 0.0 ) , 25.0 , 8.0 );
        addHole( panel , operations , new Vector3D( getDx() , getDy() - 300.0 , dz / 2.0 ) , new Vector3D( -1.0 , 0.0 , 0.0 ) , 25.0 , 8.0 );
        addHole( panel , operations , new Vector3D( 400.0 , 0.0 , dz / 2.0 ) , new Vector3D( 0.0 , 1.0 , 0.0 ) , 25.0 , 8.0 );
      }

      if ( isIncludeTop() )
      {
        // Vertical test holes are laid out left to right starting at X = 50, with a 10 mm gap
        // between neighbours. Each half-diameter is rounded up, so with the default list the first
        // 5 mm hole is centred at 50 - 3 + 3 = 50 and the 8 mm hole at 50 + 3 + 10 + 4 = 67. An
        // empty diameter list makes get( 0 ) fail here.
        verticalHoleX = 50.0 - Math.ceil( getVerticalHoleDiameters().get( 0 ) / 2.0 );
        for ( final double diameter : getVerticalHoleDiameters() )
        {
          verticalHoleX += Math.ceil( diameter / 2.0 );
          addHole( panel , operations , new Vector3D( verticalHoleX , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , diameter );
          verticalHoleX += Math.ceil( diameter / 2.0 ) + verticalHoleSpacing;
        }
      }

      if ( isIncludeThrough() )
      {
        verticalHoleX = 50.0 - Math.ceil( getVerticalHoleDiameters().get( 0 ) / 2.0 );
        for ( final double diameter : getVerticalHoleDiameters() )
        {
          verticalHoleX += Math.ceil( diameter / 2.0 );
          addHole( panel , operations , new Vector3D( verticalHoleX , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , diameter );
          verticalHoleX += Math.ceil( diameter / 2.0 ) + verticalHoleSpacing;
        }
      }

      if ( isIncludeBottom() )
      {
        verticalHoleX = 50.0 - Math.ceil( getVerticalHoleDiameters().get( 0 ) / 2.0 );
        for ( final double diameter : getVerticalHoleDiameters() )
        {
          verticalHoleX += Math.ceil( diameter / 2.0 );
          addHole( panel , operations , new Vector3D( verticalHoleX , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , diameter );
          verticalHoleX += Math.ceil( diameter / 2.0 ) + verticalHoleSpacing;
        }
      }

      // The 100 mm through hole is drilled at the panel centre, in line with the through-hole row
      // at Y = dy / 2.
      if ( isIncludeThrough() )
      {
        addHole( panel , operations , new Vector3D( getDx() / 2.0 , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 100.0 );
      }

      if ( isIncludeTop() )
      {
        // Add seven 5 mm diameter blind vertical holes on top surface in horizontal array. Horizontal spacing between holes is 32 mm.
        addHole( panel , operations , new Vector3D( getDx() - 50.0 , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , 5.0 );
        // The offsets 4*8, 8*8, ... step by 32 mm from X = dx - 50 toward lower X. The last hole
        // is at dx - 242.
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 4 * 8 ) , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 8 * 8 ) , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 12 * 8 ) , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 16 * 8 ) , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 20 * 8 ) , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 24 * 8 ) , ( getDy() / 2.0 ) - 100.0 , dz ) , NEGATIVE_Z_AXIS , dz / 2.0 , 5.0 );
      }

      if ( isIncludeThrough() )
      {
        // Add seven 5 mm diameter vertical through holes between the top and bottom hole arrays. Horizontal spacing between holes is 32 mm.
        addHole( panel , operations , new Vector3D( getDx() - 50.0 , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 4 * 8 ) , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 8 * 8 ) , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 12 * 8 ) , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 16 * 8 ) , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 20 * 8 ) , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 24 * 8 ) , getDy() / 2.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
      }

      if ( isIncludeBottom() )
      {
        // Add seven 5 mm diameter blind vertical holes on bottom surface in horizontal array. Horizontal spacing between holes is 32 mm.
        addHole( panel , operations , new Vector3D( getDx() - 50.0 , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 4 * 8 ) , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 8 * 8 ) , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 12 * 8 ) , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 16 * 8 ) , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 20 * 8 ) , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() - 50.0 - ( 24 * 8 ) , ( getDy() / 2.0 ) + 100.0 , 0.0 ) , new Vector3D( 0.0 , 0.0 , 1.0 ) , dz / 2.0 , 5.0 );
      }
    }

    if ( isIncludePaths() )
    {
      final double xStart = 80.0;
      final double xLeftSideEnd = ( getDx() / 2.0 ) - 80.0;
      final double xRightSideStart = ( getDx() / 2.0 ) + 80.0;
      final double xEnd = getDx() - 80.0;
      final double yLine1 = ( getDy() / 2.0 ) - 50.0;
      final double yLine2 = ( getDy() / 2.0 ) + 50.0;
      final double grooveWidth = 16.0;
      final double grooveDepth = 5.0;

      if ( isIncludeTop() )
      {
        // Add horizontal grooves on the left and right half and vertical grooves along the center line.
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.RIGHT , 90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xStart , yLine1 , dz - grooveDepth ) , new Vector3D( xLeftSideEnd , yLine1 , dz - grooveDepth ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , 90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xStart , yLine2 , dz - grooveDepth ) , new Vector3D( xLeftSideEnd , yLine2 , dz - grooveDepth ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , 90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xEnd , yLine1 , dz - grooveDepth ) , new Vector3D( xRightSideStart , yLine1 , dz - grooveDepth ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.RIGHT , 90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xEnd , yLine2 , dz - grooveDepth ) , new Vector3D( xRightSideStart , yLine2 , dz - grooveDepth ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , 90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( getDx() / 2.0 , getDy() - 80.0 , dz - grooveDepth ) , new Vector3D( getDx() / 2.0 , ( getDy() / 2.0 ) + 80.0 , dz - grooveDepth ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , 90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( getDx() / 2.0 , ( getDy() / 2.0 ) - 80.0 , dz - grooveDepth ) , new Vector3D( getDx() / 2.0 , 80.0 , dz - grooveDepth ) );
      }

      // These holes are only added when both holes and through holes are enabled. They are placed
      // 30 mm outside the ends of each horizontal groove.
      if ( isIncludeHoles() && isIncludeThrough() )
      {
        // Add eight 5 mm diameter vertical through holes on the groove lines, just beyond both ends of each horizontal groove.
        addHole( panel , operations , new Vector3D( xStart - 30.0 , yLine1 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // left top
        addHole( panel , operations , new Vector3D( xLeftSideEnd + 30.0 , yLine1 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // right top
        addHole( panel , operations , new Vector3D( xStart - 30.0 , yLine2 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // left bottom
        addHole( panel , operations , new Vector3D( xLeftSideEnd + 30.0 , yLine2 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // right bottom
        addHole( panel , operations , new Vector3D( xRightSideStart - 30.0 , yLine1 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // left top
        addHole( panel , operations , new Vector3D( xEnd + 30.0 , yLine1 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // right top
        addHole( panel , operations , new Vector3D( xRightSideStart - 30.0 , yLine2 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // left bottom
        addHole( panel , operations , new Vector3D( xEnd + 30.0 , yLine2 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 ); // right bottom

        addHole( panel , operations , new Vector3D( getDx() / 2.0 , 50.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
        addHole( panel , operations , new Vector3D( getDx() / 2.0 , getDy() - 50.0 , dz ) , NEGATIVE_Z_AXIS , dz , 5.0 );
      }

      if ( isIncludeBottom() )
      {
        // Bottom grooves use the angle -90 and start at Z = 5, which gives a depth of 5 from the
        // bottom face, as computed in addGrooveOperation.
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.RIGHT , -90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xStart , yLine1 , 5 ) , new Vector3D( xLeftSideEnd , yLine1 , 5 ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , -90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xStart , yLine2 , 5 ) , new Vector3D( xLeftSideEnd , yLine2 , 5 ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , -90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xEnd , yLine1 , 5 ) , new Vector3D( xRightSideStart , yLine1 , 5 ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.RIGHT , -90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( xEnd , yLine2 , 5 ) , new Vector3D( xRightSideStart , yLine2 , 5 ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , -90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( getDx() / 2.0 , getDy() - 80.0 , 5.0 ) , new Vector3D( getDx() / 2.0 , ( getDy() / 2.0 ) + 80 , 5.0 ) );
        addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , -90.0 , grooveWidth , 0 , grooveDepth , new Vector3D( getDx() / 2.0 , ( getDy() / 2.0 ) - 80.0 , 5.0 ) , new Vector3D( getDx() / 2.0 , 80.0 , 5.0 ) );
      }
    }

    // Grooves need both the groove flag and the top flag, because all of them are cut from the top
    // face.
    if ( isIncludeGrooves() && isIncludeTop() )
    {
      // Narrow grooves run across the full panel length, 30 mm in from each edge, going around the
      // panel in turn.
      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , 90.0 , getNarrowGrooveWidth() , -1.5 , 1.5 , new Vector3D( 0.0 , 30.0 , dz - 5.0 ) , new Vector3D( getDx() , 30.0 , dz - 5.0 ) );
      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , 90.0 , getNarrowGrooveWidth() , -1.5 , 1.5 , new Vector3D( getDx() - 30.0 , 0.0 , dz - 5.0 ) , new Vector3D( getDx() - 30.0 , getDy() , dz - 5.0 ) );
      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , 90.0 , getNarrowGrooveWidth() , -1.5 , 1.5 , new Vector3D( getDx() , getDy() - 30.0 , dz - 5.0 ) , new Vector3D( 0.0 , getDy() - 30.0 , dz - 5.0 ) );
      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.NONE , 90.0 , getNarrowGrooveWidth() , -1.5 , 1.5 , new Vector3D( 30.0 , getDy() , dz - 5.0 ) , new Vector3D( 30.0 , 0.0 , dz - 5.0 ) );

      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , 90.0 , getMilledGrooveWidth() , 0.0 , 0.0 , new Vector3D( getDx() - ( 2 * 25.0 ) , 20.0 , dz - 5.0 ) , new Vector3D( 2 * 25.0 , 20.0 , dz - 5.0 ) );
      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , 90.0 , getMilledGrooveWidth() , 0.0 , 0.0 , new Vector3D( 2 * 25.0 , getDy() - 11.0 , dz - 5.0 ) , new Vector3D( getDx() - ( 2 * 25.0 ) , getDy() - 11.0 , dz - 5.0 ) );

      // These milled grooves start at Y = 1 and run past the top edge (dy + 10), so they
      // deliberately reach or cross the panel edges.
      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , 90.0 , getMilledGrooveWidth() , 0.0 , 0.0 , new Vector3D( 10.0 , 1.0 , dz - 5.0 ) , new Vector3D( 10.0 , getDy() / 2.0 , dz - 5.0 ) );
      addGrooveOperation( panel , operations , PanelPath.ToolCorrection.LEFT , 90.0 , getMilledGrooveWidth() , 0.0 , 0.0 , new Vector3D( getDx() - 10.0 , getDy() + 10.0 , dz - 5.0 ) , new Vector3D( getDx() - 10.0 , getDy() / 2.0 , dz - 5.0 ) );
    }

    if ( isIncludeText() )
    {
      if ( isIncludeTop() )
      {
        addTextPaths( panel , operations , true , getTextStrokeWidth() );
      }
      if ( isIncludeBottom() )
      {
        addTextPaths( panel , operations , false , getTextStrokeWidth() );
      }
    }

    return panel;
  }

  /**
   * Add hole operation with given parameters to the given list
   *
   * @param panel      panel to be part of
   * @param operations list to add the hole to
   * @param start      starting point of the hole
   * @param direction  direction of the hole
   * @param depth      depth of the hole
   * @param diameter   diameter of the hole
   */
  public void addHole( @NotNull final RootDesignPanel panel , @NotNull final AugmentedList<Operation> operations , @NotNull final Vector3D start , @NotNull final Vector3D direction , final double depth , final double diameter )
  {
    // The hole is created with a null parent and only added to the operations list. The panel
    // parameter is not used here.
    final PanelHole panelHole = new PanelHole( _model , null );
    panelHole._start.set( start );
    panelHole._direction.set( direction );
    panelHole._depth.set( depth );
    panelHole._diameter.set( diameter );
    operations.add( panelHole );
  }

  /**
   * Add groove operation with given parameters to the given operations list.
   *
   * @param panel              design panel to be part of
   * @param operations         list to add the groove to
   * @param toolCorrection     tool radius correction for the groove
   * @param verticalToolAngle  vertical angle of the tool
   * @param toolDiameter       diameter of the tool
   * @param diameterMin        minimum diameter of the tool
   * @param diameterMax        maximum diameter of the tool
   * @param start              start point of the groove
   * @param end                end point of the groove
   */
  public void addGrooveOperation( @NotNull final RootDesignPanel panel , @NotNull final AugmentedList<Operation> operations , @NotNull final PanelPath.ToolCorrection toolCorrection , final double verticalToolAngle , final double toolDiameter , final double diameterMin , final double diameterMax , @NotNull final Vector3D start , @NotNull final Vector3D end )
  {
    // The groove depth is measured from the surface the tool enters. A negative vertical tool
    // angle works from the bottom face, so the depth is the Z of the start point; otherwise it is
    // the distance from the top face (panel thickness) down to the start point.
    final double depth = ( verticalToolAngle < 0 ) ? start.z : panel.getDz() - start.z;

    final GrooveOperation grooveOperation = new GrooveOperation( _model , null );
    grooveOperation._toolCorrection.set( toolCorrection );
    grooveOperation._diameter.set( toolDiameter );
    grooveOperation._diameterMin.set( diameterMin );
    grooveOperation._diameterMax.set( diameterMax );
    grooveOperation._verticalToolAngle.set( verticalToolAngle );
    grooveOperation.setLine( start , end , depth );
    operations.add( grooveOperation );
  }

  /**
   * Add text paths to the list with given parameters
   *
   * @param panel      design panel to be part of
   * @param operations list to add the paths to
   * @param onTop      whether to put the text on top or bottom of the panel.
   * @param pathWidth  width of the path used to draw the text
   */
  public void addTextPaths( @NotNull final RootDesignPanel panel , @NotNull final AugmentedList<Operation> operations , final boolean onTop , final double pathWidth )
  {
    // Text paths are cut 1 mm deep, with no minimum tool diameter.
    final double pathDepth = 1.0;
    final double scaleX = 3.0;
    final double scaleY = 3.0;
    double z = 0.0;
    double horizontalToolAngle = 0.0;
    double verticalToolAngle = 0.0;
    Matrix3D transform = Matrix3D.IDENTITY;
    double arcAngleMultiplier = 0.0;
    if ( onTop )
    {
      // Top-face text is engraved pathDepth below the top surface. Bottom-face text sits pathDepth
      // above Z = 0.
      z = panel.getDz() - pathDepth;
      horizontalToolAngle = 0.0;
      verticalToolAngle = 90.0;
      // Scale the text and move it into place.
      transform = transform.set( scaleX , 0 , 0 , getDx() - 60 - ( 8 * 24 ) , 0 , scaleY , 0 , getDy() - 50 - ( 12 * 3 ) , 0 , 0 , 0 , z );
      arcAngleMultiplier = 1;
    }
    else
    {
      z = pathDepth;
      horizontalToolAngle = 0.0;
      verticalToolAngle = -90.0;
      // Mirror the text along X, scale it and move it into place.
      transform = transform.set( -scaleX , 0 , 0 , getDx() - 60 + ( 4 * 3 ) , 0 , scaleY , 0 , 50 , 0 , 0 , 0 , z );
      arcAngleMultiplier = -1;
    }
    // Each block below engraves one character.
    {
      Path3D path = null;
      PanelPath panelPath = null;
      // Each character is a separate path operation. The tool is positioned by a start segment and
      // then draws the line and arc segments.
      panelPath = createGeneralPathOperation( panel , PanelPath.ToolCorrection.NONE , PanelPath.RotationDirection.RIGHT , horizontalToolAngle , verticalToolAngle , pathWidth , 0.0 , pathDepth );
      path = panelPath.getPath();

      path.addStartSegment( transform.transform( 4 , 0 , z ) );
      path.addLineSegment( transform.transform( 4 , 12 , z ) );

      operations.add( panelPath );
    }
    {
      Path3D path = null;
      PanelPath panelPath = null;
      panelPath = createGeneralPathOperation( panel , PanelPath.ToolCorrection.NONE , PanelPath.RotationDirection.RIGHT , horizontalToolAngle , verticalToolAngle , pathWidth , 0.0 , pathDepth );
      path = panelPath.getPath();

      path.addStartSegment( transform.transform( 8 , 12 , z ) );
      path.addLineSegment( transform.transform( 8 , 7 , z ) );
      // Arc angle asin( 3 / 4 ) is about 48.6 degrees. The multiplier flips the arc's sign on the
      // bottom face, where the X mirror would otherwise reverse the arc's turning direction.
      path.addArcSegment( transform.transform( 9 , 4 , z ) , arcAngleMultiplier * Math.toDegrees( Math.asin( 3.0 / 4.0 ) ) );
      path.addLineSegment( transform.transform( 12 , 0 , z ) );
      path.addLineSegment( transform.transform( 15 , 4 , z ) );
      path.addArcSegment( transform.transform( 16 , 7 , z ) , arcAngleMultiplier * Math.toDegrees( Math.asin( 3.0 / 4.0 ) ) );
      path.addLineSegment( transform.transform( 16 , 12 , z ) );
      operations.add( panelPath );
    }
    {
      Path3D path = null;
      PanelPath panelPath;
      panelPath = createGeneralPathOperation( panel , PanelPath.ToolCorrection.NONE , PanelPath.RotationDirection.RIGHT , horizontalToolAngle , verticalToolAngle , pathWidth , 0.0 , pathDepth );
      path = panelPath.getPath();

      // The line back to ( 20, 6 ) and the similar one at 1316 retrace a stroke, so a single
      // continuous path draws the crossbar.
      path.addStartSegment( transform.transform( 28 , 12 , z ) );
      path.addLineSegment( transform.transform( 23 , 12 , z ) );
      path.addArcSegment( transform.transform( 20 , 9 , z ) , arcAngleMultiplier * 90 );
      path.addLineSegment( transform.transform( 20 , 6 , z ) );
      path.addLineSegment( transform.transform( 23 , 6 , z ) );
      path.addLineSegment( transform.transform( 20 , 6 , z ) );
      path.addLineSegment( transform.transform( 20 , 3 , z ) );
      path.addArcSegment( transform.transform( 23 , 0 , z ) , arcAngleMultiplier * 90 );
      path.addLineSegment( transform.transform( 28 , 0 , z ) );
      operations.add( panelPath );
    }
    {
      Path3D path = null;
      PanelPath panelPath;
      panelPath = createGeneralPathOperation( panel , PanelPath.ToolCorrection.NONE , PanelPath.RotationDirection.RIGHT , horizontalToolAngle , verticalToolAngle , pathWidth , 0.0 , pathDepth );
      path = panelPath.getPath();

      path.addStartSegment( transform.transform( 32 , 0 , z ) );
      path.addLineSegment( transform.transform( 32 , 12 , z ) );
      path.addLineSegment( transform.transform( 40 , 0 , z ) );
      path.addLineSegment( transform.transform( 40 , 12 , z ) );
      operations.add( panelPath );
    }
    {
      Path3D path = null;
      PanelPath panelPath;
      panelPath = createGeneralPathOperation( panel , PanelPath.ToolCorrection.NONE , PanelPath.RotationDirection.RIGHT , horizontalToolAngle , verticalToolAngle , pathWidth , 0.0 , pathDepth );
      path = panelPath.getPath();

      path.addStartSegment( transform.transform( 44 , 9 , z ) );
      path.addArcSegment( transform.transform( 47 , 12 , z ) , arcAngleMultiplier * -90 );
      path.addLineSegment( transform.transform( 52 , 12 , z ) );
      path.addLineSegment( transform.transform( 52 , 11 , z ) );
      path.addLineSegment( transform.transform( 44 , 1 , z ) );
      path.addLineSegment( transform.transform( 44 , 0 , z ) );
      path.addLineSegment( transform.transform( 49 , 0 , z ) );
      path.addArcSegment( transform.transform( 52 , 3 , z ) , arcAngleMultiplier * 90 );
      operations.add( panelPath );
    }
    {
      Path3D path = null;
      PanelPath panelPath;
      panelPath = createGeneralPathOperation( panel , PanelPath.ToolCorrection.NONE , PanelPath.RotationDirection.RIGHT , horizontalToolAngle , verticalToolAngle , pathWidth , 0.0 , pathDepth );
      path = panelPath.getPath();

      path.addStartSegment( transform.transform( 56 , 0 , z ) );
      path.addLineSegment( transform.transform( 56 , 8 , z ) );
      // An arc of -180 degrees from ( 56, 8 ) to ( 64, 8 ) forms the rounded top of the character.
      path.addArcSegment( transform.transform( 64.0 , 8 , z ) , arcAngleMultiplier * -180 );
      path.addLineSegment( transform.transform( 64 , 5 , z ) );
      path.addLineSegment( transform.transform( 56 , 5 , z ) );
      path.addLineSegment( transform.transform( 64 , 5 , z ) );
      path.addLineSegment( transform.transform( 64 , 0 , z ) );
      operations.add( panelPath );
    }
  }

  @NotNull
  public GeneralPathOperation createGeneralPathOperation( @NotNull final RootDesignPanel panel , @NotNull final PanelPath.ToolCorrection toolCorrection , @NotNull final PanelPath.RotationDirection toolRotationDirection , final double horizontalToolAngle , final double verticalToolAngle , final double toolDiameter , final double diameterMin , final double diameterMax )
  {
    final GeneralPathOperation result = new GeneralPathOperation( _model , null );
    result._toolCorrection.set( toolCorrection );
    result._rotationDirection.set( toolRotationDirection );
    result._diameter.set( toolDiameter );
    result._diameterMin.set( diameterMin );
    result._diameterMax.set( diameterMax );
    result._horizontalToolAngle.set( horizontalToolAngle );
    result._verticalToolAngle.set( verticalToolAngle );
    return result;
  }
}
