package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractGrooveConnection;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicConnectionSystemConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BasicGrooveConnection;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Rear panel for corner cabinet.
 *
 */
public class CornerRearPanel
  extends BasicDesignPanel
{
  /**
   * Construct new object with given Numdata ROM model. Use {@link
   * #init(CornerCabinet, boolean)} to set parent and other properties.
   *
   * @param model Numdata ROM model.
   */
  public CornerRearPanel( final RomModel<?> model )
  {
    // Every field is registered with the ROM model here so that the lazy derive-on-demand
    // accessors below can check needUpdate(); a field that is not added never takes part in that
    // mechanism.
    super( model );

    addField( _right );
    addField( _parentProduct );
    addField( _productLine );
    addField( _productSettings );
    addField( _positionMin );
    addField( _positionMax );
    addField( _p2p );
    addField( _dx );
    addField( _z );
    addField( _dy );
    addField( _designMaterials );
  }

  /**
   * Construct new object with given ROM model and arguments. The remaining
   * fields are set to default values.
   *
   * @param model  Numdata ROM model.
   * @param parent Reference to parent ROM object.
   * @param right  Position slot for panel.
   */
  public CornerRearPanel( final RomModel<?> model, final @Nullable CornerCabinet parent, final boolean right )
  {
    // When a parent is given, the panel is created in the parent's ROM model rather than the
    // passed one, so parent and child always share a model; the model argument only matters for a
    // null parent.
    this( /* model = */ ( parent != null ? parent.getROM() : model ) );
    init( parent, right );
  }

  /**
   * ROM field name for field 'right'.
   */
  public static final String RIGHT = "right";
  /**
   * The 'right' flag is set explicitly by init(), so deriveRight() only supplies the fallback
   * value for a panel that was never initialised with a slot.
   */
  public final BooleanValue _right = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, RIGHT );

  /**
   * Indicates if the panel is on the right side of the cabinet (<em>true</em>)
   * or on the left side of the cabinet (<em>false</em>).
   *
   * @return <em>true</em> for right side panel; <em>false</em> for left side
   * panel.
   */
  public boolean isRight()
  {
    final boolean result;

    // All getters in this class follow the same pattern: return the stored value unless the field
    // is marked for update, in which case derive it, store it with setDerived() and return the
    // stored result.
    if ( !this._right.needUpdate() )
    {
      result = this._right.get();
    }
    else
    {
      result = this._right.setDerived( deriveRight() );
    }

    return result;
  }

  /**
   * Derive value of 'right' field from other properties of the object.
   *
   * @return Default value for field.
   */
  public boolean deriveRight()
  {
    return ( false );
  }

  /**
   * Parent product for this object.
   */
  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

  /**
   * Parent product for this object.
   *
   * @return Parent product for this object.
   */
  @Override
  public Product getParentProduct()
  {
    final Product result;

    if ( !this._parentProduct.needUpdate() )
    {
      result = this._parentProduct.get();
    }
    else
    {
      result = this._parentProduct.setDerived( deriveParentProduct() );
    }

    return result;
  }

  /**
   * Derive value of 'parentProduct' reference from other properties of the
   * object.
   *
   * @return Parent product for this object.
   */
  public Product deriveParentProduct()
  {
    return getParent();
  }

  /**
   * Product line for this object.
   */
  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

  /**
   * Product line for this object.
   *
   * @return Product line for this object.
   */
  @Override
  public ProductLine getProductLine()
  {
    final ProductLine result;

    if ( !this._productLine.needUpdate() )
    {
      result = this._productLine.get();
    }
    else
    {
      result = this._productLine.setDerived( deriveProductLine() );
    }

    return result;
  }

  /**
   * Derive value of 'productLine' reference from other properties of the
   * object.
   *
   * @return Product line for this object.
   *
   * @see Product#getProductLine()
   */
  public ProductLine deriveProductLine()
  {
    return getParentProduct().getProductLine();
  }

  /**
   * Product settings for the panel.
   */
  public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

  /**
   * Product settings for the panel. The product settings describe in detail how
   * the corresponding product is build, i.e. measures and properties.
   *
   * @return ProductSettings for this object.
   */
  @Override
  public ProductSettings getProductSettings()
  {
    final ProductSettings result;

    if ( !this._productSettings.needUpdate() )
    {
      result = this._productSettings.get();
    }
    else
    {
      result = this._productSettings.setDerived( deriveProductSettings() );
    }

    return result;
  }

  /**
   * Derive value of 'productSettings' reference from other properties of the
   * object.
   *
   * @return ProductSettings for this object.
   */
  public ProductSettings deriveProductSettings()
  {
    return getParentProduct().getProductSettings();
  }

  /**
   * ROM field name for field 'positionMin'.
   */
  public static final String POSITION_MIN = "positionMin";

  public final FloatValue _positionMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, POSITION_MIN );

  /**
   * Derived value of 'positionMin' field.
   *
   * @return Default value for field.
   *
   * @see #getDx
   */
  public double getPositionMin()
  {
    final double result;

    if ( !this._positionMin.needUpdate() )
    {
      result = this._positionMin.get();
    }
    else
    {
      result = this._positionMin.setDerived( derivePositionMin() );
    }

    return result;
  }

  /**
   * Derive value of 'positionMin' field from other properties of the object.
   *
   * @return Default value for field.
   */
  public double derivePositionMin()
  {
    // positionMin is measured along the panel's own length axis. For the right panel it runs along
    // the parent's x axis, and for the left panel along the parent's y axis (see deriveP2p), so
    // the two branches work against different parent edges.
    final CornerCabinet parent = getParent();

    double result = 0.0;

    if ( this.isRight() )
    {
      final CabinetRearSystem rearSystem = parent.getRearSystem();
      // With no rear system, the panel is treated as inset. For an inset rear, the right panel
      // starts past the left rear panel's thickness. Example: Dz = 8 and depth offset = 20 give
      // positionMin = 28.
      if ( ( rearSystem == null ) || rearSystem.isInset() )
      {
        result = getDz();

        if ( rearSystem != null )
        {
          result += rearSystem.getDepthOffset();
        }
      }
      else
      {
        final CornerRearProfile profile = parent.getCornerProfile();
        if ( profile != null )
        {
          result = profile.getRearOffset();
        }
      }
    }
    else
    {
      final CabinetRearSystem rearSystem = parent.getRearSystem();
      // A missing rear system counts as INSET, so the left panel then starts at 0.0. A negative
      // result extends the panel past the side panel's inner face into the side.
      final ProductSettings.ConnectionType connectionType = ( rearSystem != null ) ? rearSystem.getDefaultConnectionType() : ProductSettings.ConnectionType.INSET;
      switch ( connectionType )
      {
        case INSET:
        {
          result = 0.0;
          break;
        }

        case MITER:
        {
          final DesignPanel sidePanel = parent.getLeftSidePanel();
          // With a mitered connection, the left panel extends over the full thickness of the left
          // side panel, so its start moves back by the side panel's Dz. Example: side Dz = 18
          // gives -18.
          result = -sidePanel.getDz();
          break;
        }

        case OVERLAY:
        {
          DesignPanel sidePanel = parent.getLeftSidePanel();

          final LayoutCabinetRearProfile profile = parent.getLeftRearProfile();
          if ( profile != null )
          {
            // A corner profile takes the full side thickness and a non-corner profile only half of
            // it. Example: side Dz = 18, non-corner profile, rear offset 5 gives 0 - 9 + 5 = -4.
            result = result - ( profile.isCorner() ? sidePanel.getDz() : sidePanel.getDz() * 0.5 ) + profile.getRearOffset();
          }
          else
          {
            LayoutCabinet leftCabinet = parent.getLeftCabinet();
            // this.isRight() is always false in this branch, so the condition rests only on the
            // left cabinet. When it has its own rear wall and the walls are not doubled, the side
            // is shared and only half its thickness is overlapped.
            if ( !this.isRight() && ( leftCabinet != null ) && leftCabinet.isAddRearWall() && !leftCabinet.getParent().isDoubleWalls() )
            {
              result = -sidePanel.getDz() * 0.5;
            }
            else
            {
              result = -sidePanel.getDz();
            }
          }
          break;
        }

        case HALF_OVERLAY:
        {
          DesignPanel sidePanel = parent.getLeftSidePanel();
          result = -sidePanel.getDz() * 0.5;

          final LayoutCabinetRearProfile profile = parent.getLeftRearProfile();
          if ( profile != null )
          {
            result += profile.getRearOffset();
          }
          break;
        }

        case GROOVE:
        case GROOVE_FRONT:
        case GROOVE_REAR:
        {
          final GrooveSystem grooveSystem = parent.getGrooveSystem();
          if ( grooveSystem != null )
          {
            // With no groove system configured, a groove connection type leaves the start at 0.0,
            // the same as INSET.
            result = -grooveSystem.getGrooveDepth();
          }
          break;
        }
      }
    }

    return result;
  }

  /**
   * ROM field name for field 'positionMax'.
   */
  public static final String POSITION_MAX = "positionMax";

  public final FloatValue _positionMax = new FloatValue( this, false, FieldValue.Protection.DERIVED, POSITION_MAX );

  /**
   * Derived value of 'positionMax' field.
   *
   * @return Default value for field.
   *
   * @see #getDx
   */
  public double getPositionMax()
  {
    final double result;

    if ( !this._positionMax.needUpdate() )
    {
      result = this._positionMax.get();
    }
    else
    {
      result = this._positionMax.setDerived( derivePositionMax() );
    }

    return result;
  }

  /**
   * Derive value of 'positionMax' field from other properties of the object.
   *
   * @return Default value for field.
   */
  public double derivePositionMax()
  {
    final CornerCabinet parent = getParent();

    double result = 0.0;

    if ( this.isRight() )
    {
      // For the right panel, positionMax mirrors the left panel's positionMin against the parent's
      // x extent (Dx). The signs of each offset are reversed so that the panel grows past the
      // right side panel in the same way.
      result = parent.getDx();

      final CabinetRearSystem rearSystem = parent.getRearSystem();
      final ProductSettings.ConnectionType connectionType = ( rearSystem != null ) ? rearSystem.getDefaultConnectionType() : ProductSettings.ConnectionType.INSET;
      switch ( connectionType )
      {
        case INSET:
        {
          /* Do nothing. */
          break;
        }

        case MITER:
        {
          final DesignPanel sidePanel = parent.getRightSidePanel();
          result += sidePanel.getDz();
          break;
        }

        case OVERLAY:
        {
          final DesignPanel sidePanel = parent.getRightSidePanel();

          final LayoutCabinetRearProfile profile = parent.getRightRearProfile();
          if ( profile != null )
          {
            result = result + ( profile.isCorner() ? sidePanel.getDz() : sidePanel.getDz() * 0.5 ) - profile.getRearOffset();
          }
          else
          {
            LayoutCabinet rightCabinet = parent.getRightCabinet();
            // this.isRight() is always true in this branch, so only the right cabinet's conditions
            // decide between a half-thickness and a full-thickness overlap.
            if ( this.isRight() && ( rightCabinet != null ) && rightCabinet.isAddRearWall() && !rightCabinet.getParent().isDoubleWalls() )
            {
              result += sidePanel.getDz() * 0.5;
            }
            else
            {
              result += sidePanel.getDz();
            }
          }
          break;
        }

        case HALF_OVERLAY:
        {
          final DesignPanel sidePanel = parent.getRightSidePanel();
          result += sidePanel.getDz() * 0.5;

          final LayoutCabinetRearProfile profile = parent.getRightRearProfile();
          if ( profile != null )
          {
            result -= profile.getRearOffset();
          }
          break;
        }

        case GROOVE:
        case GROOVE_FRONT:
        case GROOVE_REAR:
        {
          final GrooveSystem grooveSystem = parent.getGrooveSystem();
          if ( grooveSystem != null )
          {
            result += grooveSystem.getGrooveDepth();
          }
          break;
        }
      }
    }
    else
    {
      // The left panel runs along the parent's y axis and ends short of the right rear panel. This
      // is the mirror of the right-panel branch of derivePositionMin.
      result = parent.getDy();

      final CabinetRearSystem rearSystem = parent.getRearSystem();
      if ( ( rearSystem == null ) || rearSystem.isInset() )
      {
        result -= getDz();

        if ( rearSystem != null )
        {
          result -= rearSystem.getDepthOffset();
        }
      }
      else
      {
        final CornerRearProfile profile = parent.getCornerProfile();
        if ( profile != null )
        {
          result -= profile.getRearOffset();
        }
      }
    }

    return result;
  }

  /**
   * Positioning system used for positioning the object relative to the parent
   * product.
   */
  public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

  /**
   * Positioning system used for positioning the object relative to the parent
   * product.
   *
   * @return Positioning system used for positioning the object relative to the
   * parent product.
   */
  @Override
  public Matrix3D getP2p()
  {
    final Matrix3D result;

    if ( !this._p2p.needUpdate() )
    {
      result = this._p2p.get();
    }
    else
    {
      result = this._p2p.setDerived( deriveP2p() );
    }

    return result;
  }

  /**
   * Derive value of 'P2P' field from other properties of the object.
   *
   * @return Positioning system used for positioning the object relative to the
   * parent product.
   */
  @SuppressWarnings( { "OverridableMethodCallInConstructor" } )
  public Matrix3D deriveP2p()
  {
    final CornerCabinet parent = getParent();

    final CabinetRearSystem rearSystem = parent.getRearSystem();
    // A missing rear system is treated as inset, consistent with derivePositionMin and
    // derivePositionMax.
    final boolean insetRear = ( rearSystem == null ) || rearSystem.isInset();

    final Matrix3D result;
    if ( this.isRight() )
    {
      final double x = getPositionMin();
      final double y = parent.getDy();
      final double z = getZ();
      final double d0 = ( ( rearSystem == null ) ? 0.0 : rearSystem.getDepthOffset() );
      // d1 is the offset of the panel plane from the rear. An inset rear is set forward by the
      // depth offset, while a non-inset rear sits behind the edge by its own thickness, hence the
      // negative Dz.
      final double d1 = insetRear ? d0 : -getDz();
      // The right panel's local x runs along parent x, starting at positionMin. Local y maps to
      // parent z, and the normal points toward -y from the rear edge at parent Dy.
      result = new Matrix3D( +1, 0, 0, x, 0, 0, -1, y - d1, 0, +1, 0, z );
    }
    else
    {
      final double x = getPositionMin();
      final double z = getZ();
      final double d0 = ( ( rearSystem == null ) ? 0.0 : rearSystem.getDepthOffset() );
      final double d1 = insetRear ? d0 : -getDz();
      // The left panel's local x runs along parent y, local y along parent z, and the normal along
      // parent x. It is placed at d1 from the parent's x=0 face.
      result = new Matrix3D( 0, 0, +1, d1, +1, 0, 0, x, 0, +1, 0, z );
    }

    return result;
  }

  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

  /**
   * Derived value of 'dx' field.
   *
   * @return Default value for field.
   */
  @Override
  public double getDx()
  {
    final double result;

    if ( !this._dx.needUpdate() )
    {
      result = this._dx.get();
    }
    else
    {
      result = this._dx.setDerived( deriveDx() );
    }

    return result;
  }

  /**
   * Derive value of 'dx' field from other properties of the object.
   *
   * @return Default value for field.
   */
  public double deriveDx()
  {
    // The panel length follows directly from the derived extent. Example: min = -18 and max = 582
    // give dx = 600.
    return getPositionMax() - getPositionMin();
  }

  /**
   * ROM field name for field 'z'.
   */
  public static final String Z = "z";

  public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.DERIVED, Z );

  /**
   * Derived value of 'z' field.
   *
   * @return Default value for field.
   */
  public double getZ()
  {
    final double result;

    if ( !this._z.needUpdate() )
    {
      result = this._z.get();
    }
    else
    {
      result = this._z.setDerived( deriveZ() );
    }

    return result;
  }

  /**
   * Derive value of 'z' field from other properties of the object.
   *
   * @return Default value for field.
   */
  public double deriveZ()
  {
    final CornerCabinet parent = getParent();

    // The panel's bottom starts on top of the plinth when there is a plinth system; otherwise it
    // starts at the floor inset.
    double result = parent.getPlinthSystem() != null ? parent.getPlinthHeight() : getParent().getFloorInsetBottom();

    final CabinetRearSystem rearSystem = parent.getRearSystem();
    if ( rearSystem != null )
    {
      if ( ProductSettings.isInset( rearSystem.getFloorConnectionType() ) )
      {
        // An inset floor connection puts the rear panel on top of the floor panel. A groove
        // connection then lowers it by the groove depth so that the rear panel sits inside the
        // floor's groove.
        result += parent.getFloor().getDz();

        if ( ProductSettings.isGroove( rearSystem.getFloorConnectionType() ) && ( parent.getGrooveSystem() != null ) )
        {
          result -= parent.getGrooveSystem().getGrooveDepth();
        }
        else
        {
          result += rearSystem.getFloorInsetGap( parent );
        }
      }
      else
      {
        result += rearSystem.getFloorOverlayGap( parent );

        // For a half-overlay floor, the rear covers half of the floor's thickness, so the bottom
        // is raised by half of the floor's Dz.
        if ( rearSystem.getFloorConnectionType() == ProductSettings.ConnectionType.HALF_OVERLAY )
        {
          result += parent.getFloor().getDz() / 2.0;
        }
      }
    }

    return result;
  }

  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

  /**
   * Derived value of 'dy' field.
   *
   * @return Default value for field.
   */
  @Override
  public double getDy()
  {
    final double result;

    if ( !this._dy.needUpdate() )
    {
      result = this._dy.get();
    }
    else
    {
      result = this._dy.setDerived( deriveDy() );
    }

    return result;
  }

  /**
   * Derive value of 'dy' field from other properties of the object.
   *
   * @return Default value for field.
   */
  public double deriveDy()
  {
    final CornerCabinet parent = getParent();

    // The height runs from z up to the parent's top, less the ceiling inset, and less the ceiling
    // thickness when the ceiling sits inside the rear.
    double result = parent.getDz() - getZ() - parent.getCeilingInsetTop();

    CornerPanelPosition ceiling = parent.getCeiling();
    if ( ceiling.isInsetRear() )
    {
      result -= ceiling.getDz();
    }

    final CabinetRearSystem rearSystem = parent.getRearSystem();
    if ( rearSystem != null )
    {
      if ( ProductSettings.isInset( rearSystem.getCeilingConnectionType() ) )
      {
        if ( ProductSettings.isGroove( rearSystem.getCeilingConnectionType() ) && ( parent.getGrooveSystem() != null ) )
        {
          // A groove connection into the ceiling extends the panel upward by the groove depth; the
          // other inset types subtract a gap instead.
          result += parent.getGrooveSystem().getGrooveDepth();
        }
        else
        {
          result -= rearSystem.getCeilingInsetGap( parent );
        }
      }
      else
      {
        result -= rearSystem.getCeilingOverlayGap( parent );

        if ( rearSystem.getCeilingConnectionType() == ProductSettings.ConnectionType.HALF_OVERLAY )
        {
          // Half-overlay at the ceiling makes the panel stop half a ceiling thickness short,
          // mirroring deriveZ.
          result -= parent.getCeiling().getDz() / 2.0;
        }
      }
    }

    return result;
  }

  /**
   * Materials for this panel.
   */
  public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

  /**
   * Materials for this panel.
   *
   * @return Materials for this panel.
   */
  @Override
  public DesignMaterials getDesignMaterials()
  {
    final DesignMaterials result;

    if ( !this._designMaterials.needUpdate() )
    {
      result = this._designMaterials.get();
    }
    else
    {
      result = this._designMaterials.setDerived( deriveDesignMaterials() );
    }

    return result;
  }

  /**
   * Derive value of 'designMaterials' reference from other properties of the
   * object.
   *
   * @return Materials for this panel.
   */
  @SuppressWarnings( { "OverridableMethodCallInConstructor" } )
  public DesignMaterials deriveDesignMaterials()
  {
    return getParent().getInteriorLayout().getRearMaterials();
  }

  /**
   * Initialize attributes & fields of this object.
   *
   * @param parent Parent cabinet for this rear panel.
   * @param right  Position slot for panel.
   */
  protected void init( final CornerCabinet parent, final boolean right )
  {
    super.init( parent );

    // init() must run after super.init(), because the 'right' flag is stored explicitly and
    // overrides any derivation.
    this._right.set( right );
  }

  /**
   * Get attribute value by name.
   *
   * @param fieldName Name of the field to access.
   *
   * @return Value of specified attribute.
   *
   * @throws NoSuchFieldException if the the specified field does not exist.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    final Object result;

    // The field names here must match the names passed to the field constructors. Any unknown name
    // is delegated to the superclass, which throws NoSuchFieldException.
    switch ( fieldName )
    {
      case RIGHT:
        result = isRight();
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

      case POSITION_MIN:
        result = getPositionMin();
        break;

      case POSITION_MAX:
        result = getPositionMax();
        break;

      case "p2p":
        result = getP2p();
        break;

      case "dx":
        result = getDx();
        break;

      case Z:
        result = getZ();
        break;

      case "dy":
        result = getDy();
        break;

      case "designMaterials":
        result = getDesignMaterials();
        break;

      default:
        result = super.getFieldValue( fieldName );
        break;
    }

    return result;
  }

  /**
   * Collect referenced objects for traversal.
   *
   * @param result     Traversable objects are added to this list.
   * @param processed  Objects already processed must be added to this collection.
   * @param filterType Type of objects to select (use <em>RomObject</em> for all
   *                   objects).
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection< ? super T> result, final Collection<RomObject> processed, final Class< ? extends T> filterType )
  {
    super.getReferencedObjects( result, processed, filterType );

    getReferencedObjects( result, processed, filterType, getParentProduct() );

    getReferencedObjects( result, processed, filterType, getProductSettings() );

    getReferencedObjects( result, processed, filterType, getDesignMaterials() );
  }

  /**
   * Returns the corner cabinet that is the parent of this panel.
   *
   * @return Parent cabinet of this panel.
   */
  @Override
  public CornerCabinet getParent()
  {
    return (CornerCabinet)super.getParent();
  }

  /**
   * Adds the connections between this rear panel and the given panel, starting
   * at the given index in the connection list.
   *
   * @param connections List of connections.
   * @param nextIndex   Index of the next connection to add.
   * @param sidePanel   Panel to connect to.
   *
   * @return Index of the next connection after the added ones.
   */
  public int createSideConnection( final AugmentedList<AbstractPanelConnection> connections, int nextIndex, final DesignPanel sidePanel )
  {
    final CornerCabinet parent = getParent();
    final CabinetRearSystem rearSystem = parent.getRearSystem();
    if ( rearSystem != null )
    {
      final ProductSettings.ConnectionType connectionType = rearSystem.getDefaultConnectionType();
      // A groove connection is created only when the connection type is a groove type and the
      // parent has a groove system.
      final GrooveSystem grooveSystem = ( ProductSettings.isGroove( connectionType ) ) ? parent.getGrooveSystem() : null;
      if ( grooveSystem != null )
      {
        final BasicGrooveConnection grooveConnection = new BasicGrooveConnection( _model, this );

        grooveConnection._proposedPanel1.set( this );
        grooveConnection._proposedPanel2.set( sidePanel );
        grooveConnection._grooveSystem.set( grooveSystem );

        // Plain GROOVE leaves the groove type at its default; only the FRONT and REAR variants set
        // it.
        switch ( connectionType )
        {
          case GROOVE_FRONT:
            grooveConnection._grooveType.set( AbstractGrooveConnection.GrooveType.FRONT );
            break;
          case GROOVE_REAR:
            grooveConnection._grooveType.set( AbstractGrooveConnection.GrooveType.REAR );
            break;
        }

        nextIndex = AbstractPanelConnection.addConnection( connections, nextIndex, grooveConnection );
      }

      /* Skip the side connection system connection if a groove connection was added but should not be combined with
       * other connection systems. */
      if ( ( grooveSystem == null ) || rearSystem.isCombinedGrooveConnection( parent ) )
      {
        String connectionSystemName = rearSystem.getDefaultConnectionSystemName();
        // The name "default" means the parent cabinet's system is used. Thin or non-constructive
        // panels get the empty name and thus no connector.
        if ( connectionSystemName.equals( "default" ) )
        {
          /* Only create connector systems for panels with a thickness that needs it. */
          final boolean systemConnectionNeeded = !isNonConstructiveMaterial() && ( getDz() > getProductSettings().getThinPanelThickness() );

          if ( systemConnectionNeeded )
          {
            connectionSystemName = parent.getDefaultConnectionSystemName();
          }
          else
          {
            connectionSystemName = "";
          }
        }

        if ( !connectionSystemName.equals( "" ) )
        {
          final ConnectionSystem connectionSystem = getProductSettings().getConnectionSystem( connectionSystemName );

          if ( connectionSystem != null )
          {
            // For inset connections the rear panel is the first panel and the side is the second;
            // for overlay connections the order and the connection index (1 or 2) are swapped.
            if ( ProductSettings.isInset( connectionType ) )
            {
              final BasicConnectionSystemConnection sideConnection = new BasicConnectionSystemConnection( _model, null, this, sidePanel, 1, connectionSystem, false );
              nextIndex = AbstractPanelConnection.addConnection( connections, nextIndex, sideConnection );
            }
            else
            {
              final BasicConnectionSystemConnection sideConnection = new BasicConnectionSystemConnection( _model, null, sidePanel, this, 2, connectionSystem, false );
              nextIndex = AbstractPanelConnection.addConnection( connections, nextIndex, sideConnection );
            }
          }
        }
      }
    }

    return nextIndex;
  }

  /**
   * Modifies the given <code>operations</code> list by adding operations as for
   * a corner rear panel.
   *
   * @param operations List of operations.
   */
  @Override
  public void generateOperations( final AugmentedList<Operation> operations )
  {
    super.generateOperations( operations );

    final CornerCabinet cornerCabinet = getParent();
    final AugmentedList<Double> generatedGridHolePositions = cornerCabinet.getGeneratedGridHolePositions();
    // Shelf grid holes are drilled only when the cabinet has generated shelf positions.
    if ( !generatedGridHolePositions.isEmpty() )
    {
      final ConnectionSystem connectionSystem = cornerCabinet.getShelfConnectionSystem();
      final Material shelfMaterial = cornerCabinet.getShelfMaterial();

      final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
      final HardwareArticle connector = hardwareSelection.getSquarePanelConnector( connectionSystem, shelfMaterial, getDz(), shelfMaterial.getTotalThickness() );
      final double holeDepth = connector.getMeasure( "holeDepth", 0.0 );
      final double holeDiameter = connector.getMeasure( "holeDiameter", 0.0 );

      // A connector without a positive hole depth and diameter yields no holes.
      if ( ( holeDepth > 0.0 ) && ( holeDiameter > 0.0 ) )
      {
        if ( this.isRight() )
        {
          // A split corner panel has two parts, read as index 0 (left) and index 1 (right). The
          // right rear panel then receives two hole rows: one along the left part's depth and one
          // continuing past it.
          if ( cornerCabinet.getCornerPanelType() == InteriorSystem.CornerPanelType.SPLIT )
          {
            final CornerPanelPosition cornerPanelPosition = cornerCabinet.getFloor();

            final SplitCornerPanel left = (SplitCornerPanel)cornerPanelPosition.getPanels().get( 0 );
            final SplitCornerPanel right = (SplitCornerPanel)cornerPanelPosition.getPanels().get( 1 );

            final CabinetRearSystem rearSystem = cornerCabinet.getRearSystem();
            final double rearDepthOffset = ( ( rearSystem == null ) || !ProductSettings.isInset( rearSystem.getFloorConnectionType() ) ) ? 0.0 : cornerCabinet.getRearDepthOffset();
            // Add extra offset for floor/ceiling connection

            final double holeBaseY = left.getDy() - rearDepthOffset + ( cornerPanelPosition.isFloorOrCeiling() ? cornerCabinet.getInteriorLayout().getFloorCeilingFrontOffset() : 0.0 ) - cornerCabinet.getLeftShelfFrontDistance();

            final double holeBaseX = +right.getDx() - ( cornerPanelPosition.isFloorOrCeiling() ? cornerCabinet.getInteriorLayout().getFloorCeilingFrontOffset() : 0.0 ) + cornerCabinet.getLeftShelfFrontDistance();

            final Distribution leftDistribution = connectionSystem.getLooseDistribution();
            // The loose distribution is preferred, and the connection system's regular
            // distribution is the fallback.
            generateGridHoles( operations, holeDepth, holeDiameter, +0.0, +1.0, holeBaseY, ( leftDistribution != null ) ? leftDistribution : connectionSystem.getDistribution(), true );
            final Distribution rightDistribution = connectionSystem.getLooseDistribution();
            // The second row starts where the first row's length ends (holeBaseY) and skips the
            // corner profile reduction.
            generateGridHoles( operations, holeDepth, holeDiameter, holeBaseY, +1.0, holeBaseX, ( rightDistribution != null ) ? rightDistribution : connectionSystem.getDistribution(), false );
          }
          else
          {
            final double holeBaseX = +0.0;
            final double holeBaseY = cornerCabinet.getDx() - getPositionMin();

            final Distribution distribution = connectionSystem.getLooseDistribution();
            generateGridHoles( operations, holeDepth, holeDiameter, holeBaseX, +1.0, holeBaseY, ( distribution != null ) ? distribution : connectionSystem.getDistribution(), true );
          }
        }
        else
        {
          final double holeBaseX = -getPositionMin();
          final double holeBaseY = getPositionMax();

          final Distribution distribution = connectionSystem.getLooseDistribution();
          generateGridHoles( operations, holeDepth, holeDiameter, holeBaseX, +1.0, holeBaseY, ( distribution != null ) ? distribution : connectionSystem.getDistribution(), true );
        }
      }
    }
  }

  /**
   * Generates the hole operations for the given depth/diameter/x-position and shelf positions.
   *
   * @param operations                  List of operations.
   * @param depth                       Hole depth.
   * @param diameter                    Hole diameter.
   * @param holeBaseX                   Base X position for all holes.
   * @param connectionDirectionX        X direction of the hole positions from the given base X position.
   * @param connectionLength            Length of the panel.
   * @param distribution                Hole distribution.
   * @param applyCornerProfileReduction <code>true</code> to apply additional adjustment of length and offset to
   *                                    compensate for the corner rear profile.
   */
  public void generateGridHoles( final AugmentedList<Operation> operations, final double depth, final double diameter, double holeBaseX, final double connectionDirectionX, double connectionLength, final Distribution distribution, final boolean applyCornerProfileReduction )
  {
    final CornerCabinet cornerCabinet = getParent();

    if ( applyCornerProfileReduction )
    {
      final CornerRearProfile cornerProfile = cornerCabinet.getCornerProfile();
      if ( cornerProfile != null )
      {
        final double panelOverlap = cornerProfile.getHardwareArticle().getMeasure( "panelOverlap", 0.0 );
        // The corner profile overlaps the panel, so the usable length is shortened. Only the right
        // panel moves its start, because its overlap is at its start; the left panel's overlap is
        // at its end.
        connectionLength -= panelOverlap;

        if ( this.isRight() )
        {
          holeBaseX += connectionDirectionX * panelOverlap;
        }
      }
    }

    final AugmentedList<Double> positions = cornerCabinet.getGeneratedGridHolePositions();
    final AugmentedList<Double> connectorPositions = new AugmentedArrayList<>();

    distribution.getPositions( connectorPositions, connectionLength );

    final double dz = getDz();
    // Panel-local y runs opposite to z, so a shelf height becomes a hole y by subtracting the
    // panel's bottom z. Example: z = 100 and a shelf at 400 give y = 300.
    final double y = -getZ();

    for ( final double shelfPos : positions )
    {
      final double holeY = y + shelfPos;

      for ( final double connectorPosition : connectorPositions )
      {
        final double holeX = holeBaseX + ( connectionDirectionX * connectorPosition );

        final PanelHole hole = new PanelHole( _model, null );
        // Holes start on the panel face at z = Dz, one hole per shelf position and connector
        // position.
        hole._start.set( new Vector3D( holeX, holeY, dz ) );
        hole._depth.set( depth );
        hole._diameter.set( diameter );

        operations.add( hole );
      }
    }
  }

  /**
   * Get panel type for this object.
   *
   * @return Panel type for this object.
   */
  @Override
  public Panel.Type derivePanelType()
  {
    return Panel.Type.REAR;
  }

  /**
   * Derive default material for this panel based on attributes.
   *
   * @return Default material for this object.
   */
  @Override
  public Material deriveMaterial()
  {
    return getParent().getRearMaterial();
  }

  /**
   * Get default grain for this object based on design attributes.
   *
   * @return Default grain for this object.
   */
  @Override
  public Grain derivePreferredGrain()
  {
    return ( Grain.VERTICAL );
  }

  /**
   * Derive connections for this panel.
   */
  @Override
  public void deriveConnections()
  {
    // Connections are written in place from index 0, and the list is truncated at the end so that
    // stale entries from an earlier derivation are dropped.
    int nextIndex = 0;
    final CornerCabinet parent = getParent();

    if ( this.isRight() )
    {
      final DesignPanel sidePanel = parent.getRightSidePanel();
      if ( sidePanel != null )
      {
        nextIndex = createSideConnection( _connections, nextIndex, sidePanel );
      }
    }
    else
    {
      final DesignPanel sidePanel = parent.getLeftSidePanel();
      if ( sidePanel != null )
      {
        nextIndex = createSideConnection( _connections, nextIndex, sidePanel );
      }
    }

    CornerPanelPosition floor = parent.getFloor();
    if ( floor.isInsetRear() )
    {
      for ( CornerPanel cornerPanel : floor.getPanels() )
      {
        // The right panel connects to every floor panel. The left panel skips the right half of a
        // split corner panel.
        if ( this.isRight() || !( cornerPanel instanceof SplitCornerPanel ) || ( (SplitCornerPanel)cornerPanel ).isLeft() )
        {
          nextIndex = createSideConnection( _connections, nextIndex, cornerPanel );
        }
      }
    }

    CornerPanelPosition ceiling = parent.getCeiling();
    if ( ceiling.isInsetRear() )
    {
      for ( CornerPanel cornerPanel : ceiling.getPanels() )
      {
        // The same selection as for the floor is applied to ceiling panels.
        if ( this.isRight() || !( cornerPanel instanceof SplitCornerPanel ) || ( (SplitCornerPanel)cornerPanel ).isLeft() )
        {
          nextIndex = createSideConnection( _connections, nextIndex, cornerPanel );
        }
      }
    }

    // remove extraneous connections
    _connections.setLength( nextIndex );
  }
}
