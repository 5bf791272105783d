/*
 * Models one panel, front or backing, of a door section in a ROM model, deriving nearly all of its
 * state lazily from the owning PortalElementSection, that section's element and its parts frames.
 * Each derived field pairs a getter, which returns the stored value unless the field reports it
 * needs an update, with a derive method that recomputes it from the section chain. getFieldValue
 * exposes the same getters by name. Size, placement matrices and outline come from the chosen
 * panel frame, while material, thickness offset and category come from the section's door filling.
 * The section's door system supplies size, thickness and grain rules, and createMoldOperation
 * packages these values into a "mold" custom operation.
 */
package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.PanelPath3D;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.Path3D;

import java.text.MessageFormat;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Panel in {@link PortalElementSection}.
 */
public class PortalElementSectionPanel
extends BasicDesignPanel
{
  //
  // Class definitions
  //

  public static final String BACKING = "backing";
  /**
   * Field names used both when the values below are created and as keys in getFieldValue; the
   * parentProduct, productLine, productSettings, designMaterials, p2p, dx and dy fields use
   * literal names instead.
   */
  public static final String SECTION = "section";
  public static final String ELEMENT = "element";
  public static final String PANEL_FRAME = "panelFrame";
  public static final String MOLD_NAME = "moldName";
  public static final String BASE_LIMIT_DY = "baseLimitDy";
  public static final String CATEGORY = "category";
  public static final String TY = "ty";
  public static final String VALID = "valid";
  public static final String SECTION_INDEX = "sectionIndex";


  //
  // Class variables
  //

  /**
   * Indicates if panel is backing.
   */
  public final BooleanValue _backing =
    new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC,BACKING);

  /**
   * Section which defines the panel.
   */
  public final ReferenceValue<PortalElementSection> _section =
    new ReferenceValue<PortalElementSection>( this, true, FieldValue.Protection.DERIVED, SECTION);

  /**
   * Element which defines the panel.
   */
  public final ReferenceValue<AbstractPortalElement> _element =
    new ReferenceValue<AbstractPortalElement>( this, true, FieldValue.Protection.DERIVED, ELEMENT);

  /**
   * Parent product.
   */
  public final ReferenceValue<Product> _parentProduct =
    new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "parentProduct");

  /**
   * Product line.
   */
  public final ExternalReferenceValue<ProductLine> _productLine =
    new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class);

  /**
   * Product settings.
   */
  public final ReferenceValue<ProductSettings> _productSettings =
    new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings");

  /**
   * Panel parts frame.
   */
  public final ReferenceValue<AbstractDerivedPartsFrame> _panelFrame =
    new ReferenceValue<AbstractDerivedPartsFrame>( this, true, FieldValue.Protection.DERIVED, PANEL_FRAME);

  /**
   * Mold name.
   */
  public final StringValue _moldName =
    new StringValue( this, false, FieldValue.Protection.DERIVED, MOLD_NAME);

  /**
   * Height of the element's base limits.
   */
  public final FloatValue _baseLimitDy =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, BASE_LIMIT_DY);

  /**
   * Design materials of the panel; deriveDesignMaterials yields null for this class.
   */
  public final ReferenceValue<DesignMaterials> _designMaterials =
    new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "designMaterials");

  /**
   * Filling category.
   */
  public final StringValue _category =
    new StringValue( this, true, FieldValue.Protection.DERIVED, CATEGORY);

  /**
   * Offset of the panel across its thickness.
   */
  public final FloatValue _ty =
    new FloatValue( this, false, FieldValue.Protection.HIDDEN, TY);

  /**
   * Part to product transformation matrix.
   */
  public final Matrix3dValue _p2p =
    new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p");

  /**
   * Whether the panel can be built, taken from the chosen panel frame's own validity.
   */
  public final BooleanValue _valid =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, VALID);

  /**
   * Panel width, taken from the panel frame's X size.
   */
  public final FloatValue _dx =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx");

  /**
   * Panel height, taken from the panel frame's Z size, because the panel stands in the frame's XZ
   * plane.
   */
  public final FloatValue _dy =
    new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy");

  /**
   * Index of panel section.
   */
  public final IntValue _sectionIndex =
    new IntValue( this, false, FieldValue.Protection.DERIVED, SECTION_INDEX);


  //
  // Constructors, finalizers, room cleaners
  //

  /**
   * Create object.
   *
   * @param  rom  ROM of object.
   */
  public PortalElementSectionPanel( final RomModel<?> rom )
  {
    super( rom );

    // Registers each declared field with the base object; a new field needs its own addField call
    // here as well as a case in getFieldValue.
    addField( _backing );
    addField( _section );
    addField( _element );
    addField( _parentProduct );
    addField( _productLine );
    addField( _productSettings );
    addField( _panelFrame );
    addField( _moldName );
    addField( _baseLimitDy );
    addField( _designMaterials );
    addField( _category );
    addField( _ty );
    addField( _p2p );
    addField( _valid );
    addField( _dx );
    addField( _dy );
    addField( _sectionIndex );
  }

  /**
   * Create object which is owned by another object (the parent).
   *
   * @param  rom      ROM of object.
   * @param  parent   Parent that owns the object.
   * @param  backing  Whether the panel is a backing panel.
   */
  public PortalElementSectionPanel( final RomModel<?> rom, @Nullable final PortalElementSection parent, final boolean backing )
  {
    // The parent's ROM wins when a parent is given, so the rom argument only matters for a null
    // parent; init then attaches the parent and records the backing flag.
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent, backing);
  }

  /**
   * Check value of object and members.
   *
   * @throws RomException if check failed.
   */
  @Override
  protected void check()
    throws RomException
  {
    // Base checks run first, then the door system's thickness limits, so a failing base check is
    // reported before a thickness error.
    super.check();

    check_panelThickness();
  }


  //
  // Methods
  //

  public boolean isBacking()
  {
    // Returns the stored flag while it is current; otherwise setDerived stores the derived value
    // and its return value is passed back. The other field getters in this class use the same lazy
    // pattern.
    return ( !_backing.needUpdate() ) ? _backing.get() : _backing.setDerived( deriveBacking() );
  }

  /**
   * Calculate value of derived property 'backing' from other properties.
   *
   * @return  Dervived 'backing' of this object.
   */
  public boolean deriveBacking()
  {
    // The derived default is false; the constructor that takes a backing argument sets the flag
    // explicitly through init.
    return false;
  }

  public PortalElementSection getSection()
  {
    return ( !_section.needUpdate() ) ? _section.get() : _section.setDerived( deriveSection() );
  }

  /**
   * Calculate value of derived property 'section' from other properties.
   *
   * @return  Dervived 'section' of this object.
   */
  public PortalElementSection deriveSection()
  {
    // The owning object is the section, so the cast in getParent supplies it.
    return getParent();
  }

  public AbstractPortalElement getElement()
  {
    return ( !_element.needUpdate() ) ? _element.get() : _element.setDerived( deriveElement() );
  }

  /**
   * Calculate value of derived property 'element' from other properties.
   *
   * @return  Dervived 'element' of this object.
   */
  public AbstractPortalElement deriveElement()
  {
    // Element is reached through the section, so it follows whatever section getSection currently
    // yields.
    return getSection().getElement();
  }

  @Override
  public Product getParentProduct()
  {
    return ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
  }

  public Product deriveParentProduct()
  {
    // Product comes from the element, so it depends on the element and section being derivable
    // first.
    return getElement().getProduct();
  }

  @Override
  public ProductLine getProductLine()
  {
    return ( !_productLine.needUpdate() ) ? _productLine.get() : _productLine.setDerived( deriveProductLine() );
  }

  /**
   * Calculate value of derived property 'productLine' from other properties.
   *
   * @return  Dervived 'productLine' of this object.
   */
  public ProductLine deriveProductLine()
  {
    final Product product = getParentProduct();
    // Without a parent product the product line is null instead of an exception.
    return ( product != null ) ? product.getProductLine() : null;
  }

  @Override
  public ProductSettings getProductSettings()
  {
    return ( !_productSettings.needUpdate() ) ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
  }

  /**
   * Calculate value of derived property 'productSettings' from other properties.
   *
   * @return  Dervived 'productSettings' of this object.
   */
  public ProductSettings deriveProductSettings()
  {
    final Product product = getParentProduct();
    return ( product != null ) ? product.getProductSettings() : null;
  }

  public AbstractDerivedPartsFrame getPanelFrame()
  {
    return ( !_panelFrame.needUpdate() ) ? _panelFrame.get() : _panelFrame.setDerived( derivePanelFrame() );
  }

  /**
   * Calculate value of derived property 'panelFrame' from other properties.
   *
   * @return  Dervived 'panelFrame' of this object.
   */
  public AbstractDerivedPartsFrame derivePanelFrame()
  {
    // A backing panel sits in the section's panel parts frame, a front panel in the section's
    // panel frame; dx, dy, validity, heights, widths, outline and both placement matrices all
    // follow this choice.
    return isBacking() ? getSection().getPanelPartsFrame() : getSection().getPanelFrame();
  }

  public String getMoldName()
  {
    return ( !_moldName.needUpdate() ) ? _moldName.get() : _moldName.setDerived( deriveMoldName() );
  }

  public String deriveMoldName()
  {
    // Taken from the element, so every panel of the same element shares one mold name.
    return getElement().getMoldName();
  }

  public double getBaseLimitDy()
  {
    return ( !_baseLimitDy.needUpdate() ) ? _baseLimitDy.get() : _baseLimitDy.setDerived( deriveBaseLimitDy() );
  }

  public double deriveBaseLimitDy()
  {
    // Uses the Z size of the element's base limits; createMoldOperation reports it as
    // configurationHeight and deriveMoldPathParameter uses it as the Y component.
    return getElement().getBaseLimits().sizeZ();
  }

  @Override
  public DesignMaterials getDesignMaterials()
  {
    return ( !_designMaterials.needUpdate() ) ? _designMaterials.get() : _designMaterials.setDerived( deriveDesignMaterials() );
  }

  /**
   * Calculate value of derived property 'designMaterials' from other properties.
   *
   * @return  Dervived 'designMaterials' of this object.
   */
  public DesignMaterials deriveDesignMaterials()
  {
    return null;
  }

  public String getCategory()
  {
    return ( !_category.needUpdate() ) ? _category.get() : _category.setDerived( deriveCategory() );
  }

  /**
   * Calculate value of derived property 'category' from other properties.
   *
   * @return  Dervived 'category' of this object.
   */
  public String deriveCategory()
  {
    // Starts from an empty category so the fallback below also runs when there is no filling.
    String category = "";

    final DoorFilling filling = getSection().getFilling();
    if ( filling != null )
      category = filling.getCategory();

    // Falls back to the top decor of the panel's board material when the filling gives an empty
    // category; the cast relies on deriveMaterial producing a BoardAndEdgebandMaterial or null.
    if ( category.equals( "" ) )
    {
      final BoardAndEdgebandMaterial romMaterial = (BoardAndEdgebandMaterial)getMaterial();
      final Decor topDecor = ( romMaterial == null ) ?  null : romMaterial.getBoardMaterialTopDecor();
      if ( topDecor != null )
        category = topDecor.category;
    }

    return category;
  }

  protected double getTy()
  {
    return ( !_ty.needUpdate() ) ? _ty.get() : _ty.setDerived( deriveTy() );
  }

  /**
   * Calculate value of derived property 'ty' from other properties.
   *
   * @return  Dervived 'ty' of this object.
   */
  public double deriveTy()
  {
    // Zero when the section has no filling. With an 18 front board and an 8 backing board, a
    // backing panel gets 0.5 * (18 + 8) = 13 and the front panel 0.5 * (18 - 8) = 5; with no
    // backing board the front panel gets 0.5 * 18 = 9.
    double ty = 0;

    final DoorFilling filling = getSection().getFilling();
    if ( filling != null )
    {
      final BoardMaterial frontBoardMaterial = filling.getBoardMaterial();
      final BoardMaterial backBoardMaterial = filling.getBackingBoardMaterial();
      if ( backBoardMaterial != null )
        ty = isBacking() ? 0.5 * (frontBoardMaterial.totalThickness + backBoardMaterial.totalThickness) : 0.5 * (frontBoardMaterial.totalThickness - backBoardMaterial.totalThickness );
      else
        ty = 0.5 * frontBoardMaterial.totalThickness ;
    }

    return ty;
  }

  @Override
  public Matrix3D getP2p()
  {
    return ( !_p2p.needUpdate() ) ? _p2p.get() : _p2p.setDerived( deriveP2p() );
  }

  /**
   * Calculate value of derived property 'p2p' from other properties.
   *
   * @return  Derived 'p2p' of this object.
   */
  public Matrix3D deriveP2p()
  {
    // Turn the panel's XY plane onto the frame's XZ plane, offset by 'ty'.
    final Matrix3D transformInto = new Matrix3D( 1, 0, 0, 0, 0, 0, -1, getTy(), 0, 1, 0, 0 );
    // The matrix maps a panel point (x, y, z) to (x, ty - z, y), so with ty = 5 the panel corner
    // (100, 200, 0) lands at (100, 5, 200) before the frame-to-product transform is applied.
    return transformInto.multiply( getPanelFrame().getFrame2product() );
  }

  public boolean isValid()
  {
    return ( !_valid.needUpdate() ) ? _valid.get() : _valid.setDerived( deriveValid() );
  }

  public boolean deriveValid()
  {
    // Validity is not judged by the panel itself; it is delegated to the chosen frame.
    return getPanelFrame().isValid();
  }

  @Override
  public double getDx()
  {
    return ( !_dx.needUpdate() ) ? _dx.get() : _dx.setDerived( deriveDx() );
  }

  public double deriveDx()
  {
    return getPanelFrame().getDx();
  }

  @Override
  public double getDy()
  {
    return ( !_dy.needUpdate() ) ? _dy.get() : _dy.setDerived( deriveDy() );
  }

  public double deriveDy()
  {
    // The frame's Z size becomes the panel's Y size, matching the p2p mapping of panel Y onto
    // frame Z.
    return getPanelFrame().getDz();
  }

  public int getSectionIndex()
  {
    return ( !_sectionIndex.needUpdate() ) ? _sectionIndex.get() : _sectionIndex.setDerived( deriveSectionIndex() );
  }

  /**
   * Calculate value of derived property 'sectionIndex' from other properties.
   *
   * @return  Dervived 'sectionIndex' of this object.
   */
  public int deriveSectionIndex()
  {
    // Reads the index straight from the parent section instead of going through getSection.
    return getParent().getSectionIndex();
  }

  protected void init( final PortalElementSection parent, final boolean backing )
  {
    // The base init attaches the parent before the backing flag is set, and the set value is held
    // until the field needs an update again.
    super.init( parent );
    _backing.set( backing );
  }

  /**
   * Return value of field with specified name.
   *
   * @param   fieldName  Name of field.
   *
   * @return  Value of field.
   *
   * @throws  NoSuchFieldException if the specified field was not
   *          defined in this class.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    // Each named case goes through its getter, so reading a field by name also derives it when
    // stale; unknown names fall through to the base class, which declares NoSuchFieldException.
    final Object result;
    switch ( fieldName )
    {
      case BACKING:
        result = isBacking();
        break;

      case SECTION:
        result = getSection();
        break;

      case ELEMENT:
        result = getElement();
        break;

      case "parentProduct":
        result = getParentProduct();
        break;

      case "productLine":
        result = getProductLine();
        break;

      case "productSettings":
        result = getProductSettings();
        break;

      case PANEL_FRAME:
        result = getPanelFrame();
        break;

      case MOLD_NAME:
        result = getMoldName();
        break;

      case BASE_LIMIT_DY:
        result = getBaseLimitDy();
        break;

      case "designMaterials":
        result = getDesignMaterials();
        break;

      case CATEGORY:
        result = getCategory();
        break;

      case TY:
        result = getTy();
        break;

      case "p2p":
        result = getP2p();
        break;

      case VALID:
        result = isValid();
        break;

      case "dx":
        result = getDx();
        break;

      case "dy":
        result = getDy();
        break;

      case SECTION_INDEX:
        result = getSectionIndex();
        break;

      default:
        result = super.getFieldValue( fieldName );
        break;
    }

    return result;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> traversed, final Class<? extends T> filter )
  {
    // Base references first, then the section chain, settings, frame and design materials; the
    // product line is not passed on here.
    super.getReferencedObjects( result, traversed, filter );
    getReferencedObjects( result, traversed, filter, getSection() );
    getReferencedObjects( result, traversed, filter, getElement() );
    getReferencedObjects( result, traversed, filter, getParentProduct() );
    getReferencedObjects( result, traversed, filter, getProductSettings() );
    getReferencedObjects( result, traversed, filter, getPanelFrame() );
    getReferencedObjects( result, traversed, filter, getDesignMaterials() );
  }

  @Override
  public PortalElementSection getParent()
  {
    // Narrows the base parent to PortalElementSection; a parent of another type would fail this
    // cast.
    return (PortalElementSection)super.getParent();
  }

  @Override
  public CustomOperation createMoldOperation()
  {
    // The element is taken from the section directly instead of through getElement; deriveElement
    // yields the same object.
    final PortalElementSection section = getSection();

    final AbstractPortalElement element = section.getElement();

    // The operation is built fresh on every call, coded "mold", and carries all values as named
    // string properties.
    final CustomOperation result = new CustomOperation( _model, null );
    result._code.set( "mold" );

    final DoorFilling filling = element.getFilling();
    // Filling thickness stays 0 without a filling and otherwise is the front board's total
    // thickness, even for a backing panel.
    double fillingThickness = 0;
    if ( filling != null )
    {
      BoardMaterial material = filling.getBoardMaterial();
      fillingThickness = material.totalThickness;
    }

    final AugmentedList<Property> properties = result.getProperties();
    properties.add( new Property( _model, null, MOLD_NAME, element.getMoldName()) );

    final Vector3D moldParameter = getMoldParameter();
    // Pattern "0" rounds to a whole number in the model's locale, so a parameter of 17.6 is
    // written as "18".
    properties.add( new Property( _model, null, "moldParameter.x", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ moldParameter.x } ))  );
    properties.add( new Property( _model, null, "moldParameter.y", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ moldParameter.y } ))  );
    properties.add( new Property( _model, null, "moldParameter.z", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ moldParameter.z } ))  );

    final Vector3D moldPathParameter = getMoldPathParameter();
    properties.add( new Property( _model, null, "moldPathParameter.x", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ moldPathParameter.x } ))  );
    properties.add( new Property( _model, null, "moldPathParameter.y", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ moldPathParameter.y } ))  );
    properties.add( new Property( _model, null, "moldPathParameter.z", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ moldPathParameter.z } ))  );

    properties.add( new Property( _model, null, "fillingName", element.getFillingName() ) );
    properties.add( new Property( _model, null, "fillingThickness", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ fillingThickness } )) );

    properties.add( new Property( _model, null, "decorName", element.getDecorName()                                                 ) );

    properties.add( new Property( _model, null, CATEGORY, getCategory() ) );
    properties.add( new Property( _model, null, "productLineName", getProductLineName() ) );
    properties.add( new Property( _model, null, "systemName", element.getSystemName()                                        ) );
    properties.add( new Property( _model, null, "systemVariantName", element.getSystemVariantName()                                 ) );

    // Width, height and the top and side sizes are read from the section itself, not from the
    // panel frame chosen by getPanelFrame.
    final AbstractPartsFrame panelFrame = section;
    properties.add( new Property( _model, null, "width", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ panelFrame.getDx() } ))  );
    properties.add( new Property( _model, null, "height", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ panelFrame.getDz() } ))  );

    properties.add( new Property( _model, null, "topWidth", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ panelFrame.getTopWidth() } ))  );
    properties.add( new Property( _model, null, "leftHeight", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ panelFrame.getLeftHeight() } ))  );
    properties.add( new Property( _model, null, "rightHeight", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ panelFrame.getRightHeight() } ))  );

    // Damper flags are only "true" for a SlidingDoor element that reports the damper; any other
    // element type always gives "false".
    properties.add( new Property( _model, null, "damperLeft", element instanceof SlidingDoor && ((SlidingDoor)element).isDamperLeft() ? "true" : "false"  ) );
    properties.add( new Property( _model, null, "damperCenter", element instanceof SlidingDoor && ((SlidingDoor)element).isDamperCenter() ? "true" : "false"  ) );
    properties.add( new Property( _model, null, "damperRight", element instanceof SlidingDoor && ((SlidingDoor)element).isDamperRight() ? "true" : "false"  ) );

    // Panel mass keeps three decimals, so 12.3456 is written as "12.346", with the locale's
    // decimal separator.
    properties.add( new Property( _model, null, "panelMass", new MessageFormat( "{0,number,0.000}", _model.getLocale() ).format( new Object[]{ element.getPanelMass() } )) );

    properties.add( new Property( _model, null, "configurationHeight", new MessageFormat( "{0,number,0}", _model.getLocale() ).format( new Object[]{ getBaseLimitDy() } ))  );

    // Walks the option chain through getDefaults; because a name is only added on its first
    // occurrence, a value found earlier in the chain overrides the same option in its defaults,
    // and each is stored with the "option_" prefix.
    AugmentedList<String> optionNames = new AugmentedArrayList<String>();
    OptionSupport options = element.getOptions();
    while ( options != null )
    {
      for ( Property property : options.getOptions() )
      {
        String optionName = "option_" + property.getName();
        if ( !optionNames.contains( optionName ) )
        {
          optionNames.add( optionName );
          properties.add( new Property( _model, null, optionName, property.getPropertyValue( element ) )) ;
        }
      }
      options = options.getDefaults();
    }

    return result;
  }

  @Override
  public boolean checkMinimumPanelSize( final double panelDx, final double panelDy )
  {
    boolean result;

    // With no door system an empty list is used, which sends the check to the base class.
    final DoorSystem doorSystem = getParent().getSystem();
    final AugmentedList<Vector3D> minimumPanelSizes;
    if ( doorSystem == null )
      minimumPanelSizes = new AugmentedArrayList<Vector3D>();
    else
      minimumPanelSizes = doorSystem.getMinimumPanelSizes();

    // An empty list from the system also defers to the base rule; otherwise the panel passes if
    // any listed size fits.
    result = minimumPanelSizes.isEmpty();
    if ( !result )
    {
      for ( Vector3D minimumPanelSize : minimumPanelSizes )
      {
        // Either orientation is accepted: against a minimum of (300, 500), a 600 by 350 panel
        // fails the direct test but passes rotated, since 600 >= 500 and 350 >= 300.
        if ( ( ( panelDx >= minimumPanelSize.x && panelDy >= minimumPanelSize.y ) ||
               ( panelDx >= minimumPanelSize.y && panelDy >= minimumPanelSize.x ) ) )
        {
          result = true;
          break;
        }
      }
    }
    else
    {
      result = super.checkMinimumPanelSize( panelDx, panelDy );
    }

    return result;
  }

  @Override
 public boolean checkMaximumPanelSize( final double panelDx, final double panelDy )
 {
   boolean result;

   // Mirrors the minimum check: no system or an empty list defers to the base class, otherwise any
   // listed maximum that the panel fits in either orientation passes.
   final DoorSystem doorSystem = getParent().getSystem();
   final AugmentedList<Vector3D> maximumPanelSizes;
   if ( doorSystem == null )
     maximumPanelSizes = new AugmentedArrayList<Vector3D>();
   else
     maximumPanelSizes = doorSystem.getMaximumPanelSizes();

   result = maximumPanelSizes.isEmpty();
   if ( !result )
   {
     for ( Vector3D maximumPanelSize : maximumPanelSizes )
     {
       // Against a maximum of (1200, 2800), a 2500 by 1000 panel fails directly but passes
       // rotated, since 2500 <= 2800 and 1000 <= 1200.
       if ( ( ( panelDx <= maximumPanelSize.x && panelDy <= maximumPanelSize.y ) ||
              ( panelDx <= maximumPanelSize.y && panelDy <= maximumPanelSize.x ) ) )
       {
         result = true;
         break;
       }
     }
   }
   else
   {
     result = super.checkMaximumPanelSize( panelDx, panelDy );
   }

   return result;
 }



  @Override
  public PanelMold deriveMold()
  {
    // All panels of one section share the mold returned by the parent section.
    return getParent().getPanelMold();
  }

  @Override
  public Vector3D deriveMoldPathParameter()
  {
    // The Y component is the element's base limit height rather than the panel's own height, so
    // panels of one element get the same value there.
    return new Vector3D( getDx(), getBaseLimitDy(),getDz()  );
  }

  @Override
  public Panel.Type derivePanelType()
  {
    // Every panel of this class reports the sliding door type.
    return Panel.Type.SLIDING_DOOR;
  }

  @Override
  public Material deriveMaterial()
  {
    // Stays null when the section has no filling or the selected board material is missing.
    BoardAndEdgebandMaterial material = null;

    final PortalElementSection section = getSection();
    final DoorFilling filling = section.getFilling();
    if ( filling != null )
    {
      // A backing panel takes the filling's backing board with no edgeband; a front panel takes
      // the main board and the filling's edgeband. The current material value is also passed to
      // getWithCache.
      BoardMaterial boardMaterial = isBacking() ? filling.getBackingBoardMaterial() : filling.getBoardMaterial();
      EdgebandMaterial edgebandMaterial = isBacking() ? null : filling.getEdgebandMaterial();

      if (boardMaterial != null)
        material = BoardAndEdgebandMaterial.getWithCache( _model,  _material.get(), boardMaterial, edgebandMaterial );
    }

    return material;
  }

  @Override
  public Matrix3D deriveVisualP2p()
  {
    // Turn the panel's XY plane onto the frame's XZ plane, offset by 'ty'.
    final Matrix3D transformInto = new Matrix3D( 1, 0, 0, 0, 0, 0, -1, getTy(), 0, 1, 0, 0 );
    // Same mapping as deriveP2p, but onto the frame's visual transform instead of its
    // frame-to-product transform.
    return transformInto.multiply( getPanelFrame().getVisualFrame2product() );
  }

  @Override
  public double deriveLeftHeight()
  {
    return getPanelFrame().getLeftHeight();
  }

  @Override
  public double deriveRightHeight()
  {
    return getPanelFrame().getRightHeight();
  }

  @Override
  public double deriveTopWidth()
  {
    return getPanelFrame().getTopWidth();
  }

  @Override
  public double deriveBottomWidth()
  {
    return getPanelFrame().getBottomWidth();
  }

  @Override
  public Path3D deriveOutline()
  {
    // Reuses the outline object already stored and only updates its segments; a new PanelPath3D is
    // made only when none exists yet.
    Path3D outline = _outline.get();
    if ( outline == null )
      outline = new PanelPath3D( _model, this );

    int index = 0;

    final AbstractDerivedPartsFrame panelFrame = getPanelFrame();

    final double dx = panelFrame.getDx();
    final double dy = panelFrame.getDz();

    // The outline runs from the origin along the bottom edge, up the right side, across the top
    // and back down the left side; updateSegment returns the next index to write.
    index = outline.updateSegment( index, ZERO );
    index = outline.updateSegment( index, new Vector3D( dx, 0, 0 ) );

    // A positive top-right height cuts a chamfer; otherwise the plain top-right corner is used.
    final double topRightHeight = panelFrame.getTopRightHeight();
    if (  topRightHeight > 0 )
    {
      final double topRightGrade = getSection().getTopRightGrade();
      // Width follows from height and grade: with dx 1000, dy 2000, height 200 and grade 0.5, the
      // width is 400, giving points (1000, 1800) and (600, 2000).
      final double topRightWidth = topRightHeight / topRightGrade;

      // A point is skipped when the chamfer spans the full height or width, because it would
      // coincide with a corner already written.
      if ( !MathTools.almostEqual( topRightHeight, dy ) )
        index = outline.updateSegment( index, new Vector3D( dx, dy - topRightHeight, 0 ) );
      if ( !MathTools.almostEqual( topRightWidth, dx ) )
        index = outline.updateSegment( index, new Vector3D( dx - topRightWidth, dy, 0 ) );
    }
    else
      index = outline.updateSegment( index, new Vector3D( dx, dy, 0 ) );


    // The top-left chamfer is handled like the top-right one, in reverse order so the path keeps
    // its direction.
    double topLeftHeight = panelFrame.getTopLeftHeight();
    if ( topLeftHeight > 0 )
    {
      final double topLeftGrade = getSection().getTopLeftGrade();
      final double topLeftWidth = topLeftHeight / topLeftGrade;
      if ( !MathTools.almostEqual( topLeftWidth, dx ) )
        index = outline.updateSegment( index, new Vector3D( topLeftWidth, dy, 0 ) );
      if ( !MathTools.almostEqual( topLeftHeight, dy ) )
        index = outline.updateSegment( index, new Vector3D( 0, dy - topLeftHeight, 0 ) );
    }
    else
      index = outline.updateSegment( index, new Vector3D( 0, dy, 0 ) );

    // Closes the path at the next index after the last point written.
    outline.updateCloseSegment( index ) ;
    return outline;
  }

  @Override
  public void deriveSideFinishes()
  {
    final DoorSystem system = getSection().getSystem();
    // Side finishing is required if the door system demands it for this panel, or else if the
    // board material type needs edgeband.
    boolean sideFinishRequired = system != null && system.isPanelSideFinishRequired( this );
    if ( !sideFinishRequired )
    {
      final BoardMaterialType materialType = getMaterialType();
      sideFinishRequired = ( materialType != null && materialType.edgebandRequired );
    }

    if ( sideFinishRequired )
    {
      // Starts at index 1, so the starting point at ZERO written first in deriveOutline gets no
      // finish and each following segment gets the default finish.
      for ( int index = 1; index < getOutline().getSegments().size(); index++ )
        setSideFinish( index, PanelSettings.SideFinishType.DEFAULT, 0, getSideFinishingMethod() );
    }
  }

  @Override
  public Grain derivePreferredGrain()
  {
    final DoorSystem system = getSection().getSystem();
    // Without a door system the preferred grain is vertical.
    return ( system == null ) ? Grain.VERTICAL : system.getPanelGrain( this );
  }



  public void check_panelThickness() throws RomException
  {
    // Thickness is only checked when the section has a door system.
    final DoorSystem system = getSection().getSystem();
    if ( system != null )
    {
      double panelDz = getDz();

      // With a minimum of 16, a panel 12 thick fails here with both lengths formatted by the
      // model.
      final double minimumPanelThickness = system.getMinimumPanelThickness();
      if ( panelDz < minimumPanelThickness )
        throw new RomException( this, 1, "panelExceedsMinimumThickness", _model.formatLength( panelDz ), _model.formatLength( minimumPanelThickness ) );

      final double maximumPanelThickness = system.getMaximumPanelThickness();
      // A maximum of 0 or less means no upper limit, so only a positive maximum can reject a
      // panel.
      if ( maximumPanelThickness > 0 && panelDz > maximumPanelThickness )
        throw new RomException( this, 1, "panelExceedsMaximumThickness", _model.formatLength( panelDz ), _model.formatLength( maximumPanelThickness ) );
    }
  }
}
