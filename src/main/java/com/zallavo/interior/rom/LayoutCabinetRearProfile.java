package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.cabinet.rom.VastFront;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Rear profile to install a rear panel onto a Cabinet
 */
public class LayoutCabinetRearProfile
  extends HardwareArticleApplication

{
  //------------
  // Attributes
  //------------

  /**
   * Indicates the cabinet side. {@code true} indicates the right side, {@code false} is for left. Used in relation with the
   *  field {@link #isCorner}.
   */
  public static final String RIGHT = "right";

  /**
   * Right/left side indicator. {@code true} indicates for the {@link LayoutCabinet#getRightMaxZ()}, {@code false} indicated for the
   * {@link
   * LayoutCabinet#getLeftMaxZ()}
   */
  public final BooleanValue _right = new BooleanValue( this,
                                                       false,
                                                       FieldValue.Protection.AUTOMATIC,
                                                       RIGHT
  );


  /**
   * Indicator for the corner which selects whether an L-shaped (corner) or T-shaped profile is used.
   */
  public static final String CORNER = "corner";

  /**
   * Indicates whether an L-shaped (corner) profile is used.
   */
  public final BooleanValue _corner = new BooleanValue( this,
                                                        false,
                                                        FieldValue.Protection.DERIVED,
                                                        CORNER
  );


  /**
   * Hardware article
   *
   * @see #getHardwareArticle()
   */
  public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>( this,
                                                                                                        false,
                                                                                                        FieldValue.Protection.DERIVED,
                                                                                                        "hardwareArticle",
                                                                                                        HardwareArticle.class
  );


  /**
   * Indicates the offset that is needed to keep the standard clearance between the rear panel end and the standard rear wall position
   *
   * @see #getRearOffset()
   */
  public static final String REAR_OFFSET = "rearOffset";

  /**
   * Offset
   */
  public final FloatValue _rearOffset = new FloatValue( this,
                                                        false,
                                                        FieldValue.Protection.DERIVED,
                                                        REAR_OFFSET
  );


  /**
   * Rear depth clearance
   *
   * @see #getRearDepth()
   */
  public static final String REAR_DEPTH = "rearDepth";

  /**
   * Rear profile depth clearance
   */
  public final FloatValue _rearDepth = new FloatValue( this,
                                                       false,
                                                       FieldValue.Protection.DERIVED,
                                                       REAR_DEPTH
  );

  /**
   * Parent product to which this profile instance is nested to
   *
   * @see #getParentProduct
   */
  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this,
                                                                              false,
                                                                              FieldValue.Protection.DERIVED,
                                                                              "parentProduct"
  );

  /**
   * The interior system
   */
  public static final String INTERIOR_SYSTEM = "interiorSystem";

  /**
   * Interior system
   */
  public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<>( this,
                                                                                      true,
                                                                                      FieldValue.Protection.DERIVED,
                                                                                      INTERIOR_SYSTEM
  );

  /**
   * The cabinet rear system
   */
  public static final String REAR_SYSTEM = "rearSystem";

  /**
   * Cabinet rear system
   */
  public final ReferenceValue<CabinetRearSystem> _rearSystem = new ReferenceValue<>( this,
                                                                                     true,
                                                                                     FieldValue.Protection.DERIVED,
                                                                                     REAR_SYSTEM
  );

  /**
   * Position-to-parent transformation
   */
  public final Matrix3dValue _p2p = new Matrix3dValue( this,
                                                       false,
                                                       FieldValue.Protection.DERIVED,
                                                       "p2p"
  );

  /**
   * The panel to which the rear profile is attached
   */
  public static final String PANEL = "panel";

  /**
   * The panel to which the rear profile is attached to. In this article it represents
   * a side panel of cabinet
   *
   * @see #getPanel
   */
  public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<>( this,
                                                                          true,
                                                                          FieldValue.Protection.DERIVED,
                                                                          PANEL
  );

  /**
   * Panels associated with this profile
   */
  public final RomAggregation<Product> _associatedPanels = new RomAggregation<>( this,
                                                                                 true,
                                                                                 FieldValue.Protection.DERIVED,
                                                                                 "associatedPanels",
                                                                                 new ReferenceValue<>( this,
                                                                                                       false,
                                                                                                       FieldValue.Protection.DERIVED,
                                                                                                       null
                                                                                 )
  );

  /**
   * Rear panel to which the rear profile is attached to.
   */
  public static final String REAR_PANEL = "rearPanel";

  /**
   * Rear panel
   */
  public final ReferenceValue<DesignPanel> _rearPanel = new ReferenceValue<>( this,
                                                                              false,
                                                                              FieldValue.Protection.DERIVED,
                                                                              REAR_PANEL
  );

  /**
   * The Z-start for the profile
   */
  public static final String Z1 = "z1";

  /**
   * Z start of the profile
   */
  public final FloatValue _z1 = new FloatValue( this,
                                                false,
                                                FieldValue.Protection.DERIVED,
                                                Z1
  );

  /**
   * The Z-end for the profile
   */
  public static final String Z2 = "z2";

  /**
   * Z end of the profile
   */
  public final FloatValue _z2 = new FloatValue( this,
                                                false,
                                                FieldValue.Protection.DERIVED,
                                                Z2
  );

  /**
   * Length inside product
   */
  public final FloatValue _dx = new FloatValue( this,
                                                false,
                                                FieldValue.Protection.DERIVED,
                                                "dx"
  );

  /**
   * Height, commonly 0
   */
  public final FloatValue _dy = new FloatValue( this,
                                                false,
                                                FieldValue.Protection.DERIVED,
                                                "dy"
  );

  /**
   * Thickness of the profile, commonly 0
   */
  public final FloatValue _dz = new FloatValue( this,
                                                false,
                                                FieldValue.Protection.DERIVED,
                                                "dz"
  );


  //--------------
  // Constructors
  //--------------

  /**
   * Constructs a new LayoutCabinetRearProfile for the specified ROM.
   *
   * @param rom ROM to which the LayoutCabinetRearProfile instance belongs.
   */
  public LayoutCabinetRearProfile( final RomModel<?> rom )
  {
    // Every attribute must be registered here to be known to the ROM. A field left out is neither
    // stored nor updated.
    super( rom );

    addField( _right );
    addField( _corner );
    addField( _hardwareArticle );
    addField( _rearOffset );
    addField( _rearDepth );
    addField( _parentProduct );
    addField( _interiorSystem );
    addField( _rearSystem );
    addField( _p2p );
    addField( _panel );
    addField( _associatedPanels );
    addField( _rearPanel );
    addField( _z1 );
    addField( _z2 );
    addField( _dx );
    addField( _dy );
    addField( _dz );
  }

  /**
   * Constructs a new LayoutCabinetRearProfile belonging to the specified {@link Product} instance.
   *
   * @param rom    ROM this object will belong to.
   * @param parent PROduct that the new instance is assigned to
   * @param right  Indicates the right side
   */
  public LayoutCabinetRearProfile( final RomModel<?> rom, @Nullable final Product parent, final boolean right )
  {
    // The ROM of a non-null parent takes precedence over the given rom argument.
    this( parent != null ? parent.getROM() : rom );
    // Sets the side explicitly. After this, isRight returns the stored value until the field needs
    // an update.
    init( parent, right );
  }

  //-------------------
  // Property getters
  //-------------------

  /**
   * Get right/left side indicator
   *
   * @return {@code true} for the right side, {@code false} for the left side
   */
  public boolean isRight()
  {
    // All getters follow one pattern: return the cached value while it is current, otherwise
    // derive it and store it as derived.
    if( !_right.needUpdate() )
    {
      return _right.get();
    }
    return _right.setDerived( deriveRight() );
  }

  /**
   * Get right/left side indicator
   *
   * @return {@code true} for {@link LayoutCabinet#getRightMaxZ()} or {@code false} for {@link LayoutCabinet#getLeftMaxZ()}
   */
  public boolean deriveRight()
  {
    // The side is only ever set through init. If the field is ever re-derived, it falls back to
    // the left side.
    return false;
  }

  /**
   * Get corner indicator
   *
   * @return {@code true} if an L-shaped (corner) profile is used
   */
  public boolean isCorner()
  {
    if( !_corner.needUpdate() )
    {
      return _corner.get();
    }
    return _corner.setDerived( deriveCorner() );
  }

  /**
   * Derives whether an L-shaped (corner) profile is needed, depending on the neighbouring cabinets
   *
   * @return {@code true} for an L-shaped profile, or {@code false} for a T-shaped profile
   */
  public boolean deriveCorner()
  {
    boolean result;
    final RomObject parent = getParent();

    // The parent is assumed to be a LayoutCabinet or a CornerCabinet. Any other Product fails the
    // cast in the else branch.
    if( parent instanceof LayoutCabinet )
    {
      final LayoutCabinet cabinet = (LayoutCabinet) parent;
      final CabinetLayout layout = cabinet.getParent();
      if( layout.isDoubleWalls() )
      {
        // With double walls, each cabinet has its own walls, so an L profile is used exactly on a
        // side that is not a corner.
        result = isRight() ? !cabinet.isRightCorner() : !cabinet.isLeftCorner();
      }
      else
      {
        final InteriorSection section = layout.getParent();
        if( isRight() )
        {
          // At the end of the row, the neighbour is the corner cabinet. An L profile is chosen
          // when there is none, or when this cabinet adds no rear wall.
          if( cabinet.isLast() )
          {
            final CornerCabinet corner = section.getRightCornerCabinet();
            result = corner == null || !cabinet.isAddRearWall();
          }
          else
          {
            final LayoutCabinet rightCab = cabinet.getRightCabinet();
            // Between cabinets, an L profile is chosen when there is no neighbour or the neighbour
            // adds no rear wall. Otherwise a T profile is shared with that neighbour.
            result = rightCab == null || !rightCab.isAddRearWall();
          }
        }
        else
        {
          if( cabinet.isFirst() )
          {
            final CornerCabinet corner = section.getLeftCornerCabinet();
            result = corner == null || !cabinet.isAddRearWall();
          }
          else
          {
            final LayoutCabinet leftCab = cabinet.getLeftCabinet();
            result = leftCab == null || !leftCab.isAddRearWall();
          }
        }
      }
    }

    else
    {
      final CornerCabinet cornerCabinet = ( CornerCabinet ) parent;

      LayoutCabinet cabinet;
      if ( isRight () )
      {
        cabinet = cornerCabinet.getRightCabinet ();
        // For a corner cabinet, the adjoining layout cabinet on that side decides, with the same
        // rule as for a row neighbour.
        result = cabinet == null || !cabinet.isAddRearWall ();
      }
      else
      {
        cabinet = cornerCabinet.getLeftCabinet ();
        result = cabinet == null || !cabinet.isAddRearWall ();
      }

    }
    return result;
  }

  /**
   * Get the hardware article
   *
   * @return hardware article; can be null
   */
  @Override
  public HardwareArticle getHardwareArticle()
  {
    if( !_hardwareArticle.needUpdate() )
    {
      return _hardwareArticle.get();
    }
    return _hardwareArticle.setDerived( deriveHardwareArticle() );
  }

  /**
   * Derives the hardware article
   *
   * @return hardware article; can be null if nothing was found
   */
  public HardwareArticle deriveHardwareArticle()
  {
    final CabinetRearSystem system = getRearSystem();
    // The corner flag picks the L- or T-shaped article from the rear system. Without a rear system
    // there is no article, and offset and depth fall back to 0.
    return system != null
           ? _model.getExternalObject( HardwareArticle.class, isCorner() ? system.getRearLShapedProfile() : system.getRearTShapedProfile() )
           : null;
  }

  /**
   * Indicating property to store the rear offset value which is needed for the connection to the rear panel
   *
   * @return clear depth (rear offset) in millimeters
   */
  public double getRearOffset()
  {
    if( !_rearOffset.needUpdate() )
    {
      return _rearOffset.get();
    }
    return _rearOffset.setDerived( deriveRearOffset() );
  }

  /**
   * Derive rear offset from hardware article if given
   *
   * @return hardware article offset or zero
   */
  public double deriveRearOffset()
  {
    final HardwareArticle article = getHardwareArticle();
    // The article measure defaults to 0.0 when it is absent, so a missing measure adds no offset.
    return article != null ? article.getMeasure( REAR_OFFSET, 0.0 ) : 0.0;
  }

  /**
   * Indicating property to store the width of the rear offset. As thi this measure is different, depending on the corner
   * shape or T shape.
   *
   * @return width
   */
  public double getRearDepth()
  {
    if( !_rearDepth.needUpdate() )
    {
      return _rearDepth.get();
    }
    return _rearDepth.setDerived( deriveRearDepth() );
  }

  /**
   * Derive rear depth from hardware article if given
   *
   * @return hardware article clearance or zero
   */
  public double deriveRearDepth()
  {
    final HardwareArticle article = getHardwareArticle();
    return article != null ? article.getMeasure( REAR_DEPTH, 0.0 ) : 0.0;
  }

  /**
   * Get parent product, to which this profile is nested to
   *
   * @return product
   */
  @Override
  public Product getParentProduct()
  {
    if( !_parentProduct.needUpdate() )
    {
      return _parentProduct.get();
    }
    return _parentProduct.setDerived( deriveParentProduct() );
  }

  /**
   * Derive parent product from parent
   *
   * @return parent
   */
  public Product deriveParentProduct()
  {
    return getParent();
  }

  /**
   * Get interior system
   *
   * @return instance of the interior system
   */
  public InteriorSystem getInteriorSystem()
  {
    if( !_interiorSystem.needUpdate() )
    {
      return _interiorSystem.get();
    }
    return _interiorSystem.setDerived( deriveInteriorSystem() );
  }

  /**
   * Derive interior system from parent
   *
   * @return interior system of the parent
   */
  public InteriorSystem deriveInteriorSystem()
  {
    final RomObject parent = getParent();
    // As in deriveCorner, any parent that is not a LayoutCabinet is cast to CornerCabinet.
    return parent instanceof LayoutCabinet
           ? ( ( LayoutCabinet ) parent ).getInteriorSystem()
           : ( ( CornerCabinet ) parent ).getInteriorSystem();
  }

  /**
   * Get cabinet rear system
   *
   * @return instance of the rear system
   */
  public CabinetRearSystem getRearSystem()
  {
    if( !_rearSystem.needUpdate() )
    {
      return _rearSystem.get();
    }
    return _rearSystem.setDerived( deriveRearSystem() );
  }

  /**
   * Derive rear system from parent
   *
   * @return rear system
   */
  public CabinetRearSystem deriveRearSystem()
  {
    final RomObject parent = getParent();
    return parent instanceof LayoutCabinet
           ? ( ( LayoutCabinet ) parent ).getRearSystem()
           : ( ( CornerCabinet ) parent ).getRearSystem();
  }


  /**
   * Get Position-to-parent transformation matrix 3D
   *
   * @return transformation matrix
   */
  @Override
  public Matrix3D getP2p()
  {
    if( !_p2p.needUpdate() )
    {
      return _p2p.get();
    }
    return _p2p.setDerived( deriveP2p() );
  }

  /**
   * Derive Position-to-parent transformation matrix 3D. The orientation depends on the side of the
   * profile and on the type of the parent cabinet.
   *
   * @return transformation matrix
   */
  public Matrix3D deriveP2p()
  {
    final RomObject parent = getParent();
    // The origin lies at z2 for the right profile and at z1 for the left. The right matrix's -1 in
    // the y column then runs the profile downward, while the left runs it upward.
    final double z = isRight() ? getZ2() : getZ1();
    final Matrix3D matrix;

    if( parent instanceof LayoutCabinet )
    {
      final LayoutCabinet cabinet = (LayoutCabinet) parent;
      final boolean right = isRight();
      final boolean corner = isCorner();

      // X position where the rear starts:
      // this is dependent on corner shape (no side panel) / T shape (side panel visible)
      final double x = right ? cabinet.getBreedte() - ( corner ? 0 : cabinet.getRightSidePanel().getDz() / 2 ) : corner ? 0 : cabinet.getLeftSidePanel().getDz() / 2;

      matrix = right
               ? new Matrix3D( 1, 0, 0, x,
                               0, 0, 1, cabinet.getDiepte(),
                               0, -1, 0, z
      )
               : new Matrix3D( -1, 0, 0, x,
                               0, 0, 1, cabinet.getDiepte(),
                               0, 1, 0, z
      );
    }
    else
    {
      final CornerCabinet cornerCabinet = (CornerCabinet) parent;
      // X position (lateral move): shifted by the side panel thickness
      final double x = isRight() ? cornerCabinet.getDx() + cornerCabinet.getRightSidePanel().getDz() : 0.0;

      matrix = isRight()
               ? new Matrix3D( 1, 0, 0, x,
                               0, 0, 1, cornerCabinet.getDy(),
                               0, -1, 0, z
      )
               : new Matrix3D( 0, 0, -1, 0,
                               -1, 0, 0, -cornerCabinet.getLeftSidePanel().getDz(),
                               0, 1, 0, z );
    }

    return matrix;
  }

  /**
   * Get panel to which the rear profile is attached to
   *
   * @return panel or null
   */
  public DesignPanel getPanel()
  {
    if( !_panel.needUpdate() )
    {
      return _panel.get();
    }
    return _panel.setDerived( derivePanel() );
  }

  /**
   * Derive panel to which the rear profile is attached to. This is a side panel of the parent cabinet
   *
   * @return panel or null if not found
   */
  public DesignPanel derivePanel()
  {
    final RomObject parent = getParent();
    return parent instanceof LayoutCabinet
           ? ( isRight () ? ((LayoutCabinet)parent).getRightSidePanel () : ((LayoutCabinet)parent).getLeftSidePanel () )
           : ( isRight () ? ((CornerCabinet)parent).getRightSidePanel () : ((CornerCabinet)parent).getLeftSidePanel () );
  }

  /**
   * Get panels associated with this profile. The associated object is referenced by panel
   *
   * @return list holding the associated panel
   */
  @Override
  public AugmentedList<Product> getAssociatedPanels()
  {
    if( !_associatedPanels.needUpdate() )
    {
      return _associatedPanels;
    }
    deriveAssociatedPanels();
    return _associatedPanels.updateDone();
  }

  /**
   * Derive associated panels. This object is currently a rear profile. The associated object is referenced by panel
   */
  public void deriveAssociatedPanels()
  {
    // The list always holds exactly one entry, the side panel, which may be null.
    _associatedPanels.setLength( 1 );
    _associatedPanels.set( 0, getPanel() );
  }

  /**
   * Get rear panel to which the connections are made to
   *
   * @return rear panel or null
   */
  public DesignPanel getRearPanel()
  {
    if( !_rearPanel.needUpdate() )
    {
      return _rearPanel.get();
    }
    return _rearPanel.setDerived( deriveRearPanel() );
  }

  /**
   * Derive rear panel to which the connections are made to
   *
   * @return rear panel or null
   */
  public DesignPanel deriveRearPanel()
  {
    DesignPanel result = null;

    if( getParent() instanceof LayoutCabinet )
    {
      final LayoutCabinet cabinet = (LayoutCabinet) getParent();

      // the rear panel is the panel of the first front in the first front space
      final VastFront front = ( (VastFront) cabinet.getFrontRuimtes().get( 0 ).getObjects().get( 0 ) );
      result = front.getPaneel();
    }
    else
    {
      final CornerCabinet cabinet = (CornerCabinet) getParent();
      result = isRight() ? cabinet.getRightRearPanel() : cabinet.getLeftRearPanel();
    }

    return result;
  }

  /**
   * Get z1 coordinate for this profile [mm] in a local coordinate system of the containing cabinet
   *
   * @return z1
   */
  public double getZ1()
  {
    if( !_z1.needUpdate() )
    {
      return _z1.get();
    }
    return _z1.setDerived( deriveZ1() );
  }

  /**
   * Derive z1 from rear panel position and half the rear system profile length reduction.
   *
   * @return z1
   */
  public double deriveZ1()
  {
    final CabinetRearSystem arrangement = getRearSystem();

    // Half of the length reduction is taken off each end. Example: a rear panel at zo 100 with a
    // reduction of 20 gives z1 = 110. getRearPanel must not be null.
    return getRearPanel().getP2p().zo + ( ( arrangement == null ) ? 0 : arrangement.getRearProfileLengthReduction() ) / 2;
  }

  /**
   * Get z2 coordinate for this profile [mm] in a local coordinate system of the containing cabinet
   *
   * @return z2
   */
  public double getZ2()
  {
    if( !_z2.needUpdate() )
    {
      return _z2.get();
    }
    return _z2.setDerived( deriveZ2() );
  }

  /**
   * Derive z2 from rear panel top (limited by the maximum height) minus half the rear system profile length reduction.
   *
   * @return z2
   */
  public double deriveZ2()
  {
    double maxZ = 0.0;

    if( getParent() instanceof LayoutCabinet )
    {
      final LayoutCabinet cabinet = (LayoutCabinet) getParent();
      maxZ = isRight() ? cabinet.getRightMaxZ() : cabinet.getLeftMaxZ();
    }
    else
    {
      // For a corner cabinet, the limit is the parent's dz instead of a per-side maximum.
      maxZ = getParent().getDz();
    }

    final CabinetRearSystem arrangement = getRearSystem();

    // The profile ends at the lower of the rear panel top and the side limit, minus half the
    // reduction. Example: zo 100, dy 2000, maxZ 1900 and reduction 20 give z2 = 1890.
    return Math.min( getRearPanel().getP2p().zo + getRearPanel().getDy(), maxZ ) // which one is smaller...
           - ( ( arrangement == null ) ? 0 : arrangement.getRearProfileLengthReduction() ) / 2;
  }

  /**
   * Get length of the profile
   *
   * @return delta in x
   */
  @Override
  public double getDx()
  {
    if( !_dx.needUpdate() )
    {
      return _dx.get();
    }
    return _dx.setDerived( deriveDx() );
  }

  /**
   * Derive length of the profile
   *
   * @return delta in x
   */
  public double deriveDx()
  {
    // This can turn negative when the rear panel starts above maxZ. Nothing here clamps it.
    return getZ2() - getZ1();
  }

  /**
   * Get height of the profile
   *
   * @return delta in y/height
   */
  @Override
  public double getDy()
  {
    if( !_dy.needUpdate() )
    {
      return _dy.get();
    }
    return _dy.setDerived( deriveDy() );
  }

  /**
   * Derive height of the profile
   *
   * @return delta in y
   */
  public double deriveDy()
  {
    return 0;
  }

  /**
   * Get thickness of the profile (width)
   *
   * @return width
   */
  @Override
  public double getDz()
  {
    if( !_dz.needUpdate() )
    {
      return _dz.get();
    }
    return _dz.setDerived( deriveDz() );
  }

  /**
   * Derive thickness of the profile (width)
   *
   * @return width
   */
  public double deriveDz()
  {
    return 0;
  }

  protected void init( final Product parent, final boolean isRight )
  {
    super.init( parent );
    // Set after super.init, so a side stored here is not undone by the parent initialisation.
    _right.set( isRight );
  }

  //---------------------------------------
  // Abstract method implementations (Part)
  //---------------------------------------

  /* inherit javadoc */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    final Object result;

    switch( fieldName )
    {
      case RIGHT:
        result = isRight();
        break;

      case CORNER:
        result = isCorner();
        break;

      case "hardwareArticle":
        result = getHardwareArticle();
        break;

      case REAR_OFFSET:
        result = getRearOffset();
        break;

      case REAR_DEPTH:
        result = getRearDepth();
        break;

      case "parentProduct":
        result = getParentProduct();
        break;

      case INTERIOR_SYSTEM:
        result = getInteriorSystem();
        break;

      case REAR_SYSTEM:
        result = getRearSystem();
        break;

      case "p2p":
        result = getP2p();
        break;

      case PANEL:
        result = getPanel();
        break;

      case "associatedPanels":
        result = getAssociatedPanels();
        break;

      case REAR_PANEL:
        result = getRearPanel();
        break;

      case Z1:
        result = getZ1();
        break;

      case Z2:
        result = getZ2();
        break;

      case "dx":
        result = getDx();
        break;

      case "dy":
        result = getDy();
        break;

      case "dz":
        result = getDz();
        break;

      default:
        result = super.getFieldValue( fieldName );
    }

    return result;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
                                                             final Collection<RomObject> visited,
                                                             final Class<? extends T> filterClass )
  {
    super.getReferencedObjects( result, visited, filterClass );
    // Each derived reference is followed so that the objects this profile depends on are reported
    // as referenced.
    getReferencedObjects( result, visited, filterClass, getParentProduct() );
    getReferencedObjects( result, visited, filterClass, getInteriorSystem() );
    getReferencedObjects( result, visited, filterClass, getRearSystem() );
    getReferencedObjects( result, visited, filterClass, getPanel() );
    getReferencedObjects( result, visited, filterClass, getAssociatedPanels() );
    getReferencedObjects( result, visited, filterClass, getRearPanel() );
  }

  /**
   * Get parent product, to which this profile belongs
   *
   * @return {@link Product}
   */
  @Override
  public Product getParent()
  {
    return (Product) super.getParent();
  }

    /**
     * Deatermine whether an articleprice shall be added to the hardware article.
     * @return returns <code>true</code> if the article shall be added or <code>false</code>.
     */
    @Override
    public boolean deriveAddArticlePrice(){
        final InteriorSystem interiorSystem = getInteriorSystem();
        // Without an interior system, no article price is added.
        return interiorSystem != null && interiorSystem.isIncludeFunctionalHardwarePrices();

    }

}
