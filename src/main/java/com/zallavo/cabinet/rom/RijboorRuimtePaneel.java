/*
 * Models a free shelf panel inside a RijboorRuimte, whose finish settings, row index, position and
 * shelf-carrier hardware are all derived from that parent space. Each derived field follows one
 * pattern: its getter returns the stored value unless needUpdate() reports it stale, and only then
 * calls the matching derive method and stores the result with setDerived or updateDone. The row
 * index feeds the initial bottom Z, and that Z places the carrier hardware. Carriers go against a
 * rear fixed-front panel and against the boundary panels to the left and right. Fields are
 * registered in the constructor so the ROM can track them. getFieldValue, getReferencedObjects and
 * accept expose those fields by name, as references, and to visitors.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.FixedHardwareApplication;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Describes a shelf panel that is used to divide a {@link RijboorRuimte} into
 * shelf rows.
 */
@SuppressWarnings("ClassNamingConvention")
public class RijboorRuimtePaneel
        extends Paneel
{
  /**
   * Left side finish setting.
   */
  public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, "leftSideFinishSetting", PanelSettings.SideFinishType.class );

  /**
   * Right side finish setting.
   */
  public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, "rightSideFinishSetting", PanelSettings.SideFinishType.class );

  /**
   * Front side finish setting.
   */
  public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, "frontSideFinishSetting", PanelSettings.SideFinishType.class );

  /**
   * Rear side finish setting.
   */
  public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, "rearSideFinishSetting", PanelSettings.SideFinishType.class );


/**
 * Field name shared by the field registration and the getFieldValue lookup, so the two stay in
 * step.
 */
public static final String RIJ_INDEX = "rijIndex";

  /**
   * Row index of this panel, derived from its position among the panels of
   * the parent {@link RijboorRuimte}.
   */
  public final IntValue _rijIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, RIJ_INDEX );


/**
 * Field name shared by the aggregation registration and the getFieldValue lookup.
 */
public static final String CARRIER_APPLICATIONS = "carrierApplications";

  /**
   * {@link FixedHardwareApplication}s that indicate where shelf carriers will
   * be placed.
   */
  public final RomAggregation<FixedHardwareApplication> _carrierApplications = new RomAggregation<FixedHardwareApplication>( this, false, FieldValue.Protection.AUTOMATIC, CARRIER_APPLICATIONS, new ReferenceValue<FixedHardwareApplication>( this, false, FieldValue.Protection.AUTOMATIC, null ) );


  /**
   * Constructor.
   *
   * @param inRom ROM that will contain the new object.
   */
  public RijboorRuimtePaneel( final RomModel<?> inRom )
  {
    super( inRom );

    // Every field must be registered here, after super, for the ROM to track and update it.
    addField( _leftSideFinishSetting );
    addField( _rightSideFinishSetting );
    addField( _frontSideFinishSetting );
    addField( _rearSideFinishSetting );

    addField( _rijIndex );
    addField( _carrierApplications );
  }

  /**
   * Initialize this object.
   *
   * @param inRom    ROM that will contain the new object.
   * @param inParent Parent of this panel.
   */
  public RijboorRuimtePaneel( final RomModel<?> inRom, @Nullable final RijboorRuimte inParent )
  {
    // A non-null parent's ROM takes precedence over inRom, so the panel always lives in the same
    // model as its parent.
    this( ( inParent != null ) ? inParent.getROM() : inRom );

    init( inParent );
  }

  @Override
  public PanelSettings.SideFinishType getLeftSideFinishSetting()
  {
    // A cached value is returned as long as it is not marked stale; otherwise it is re-derived
    // from the parent and stored.
    if ( !_leftSideFinishSetting.needUpdate() )
    {
      return _leftSideFinishSetting.get();
    }

    return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
  }

  /**
   * Copied from the parent RijboorRuimte; getParent() casts, so the parent must be a
   * RijboorRuimte.
   */
  public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
  {
    return getParent().getLeftSideFinishSetting();
  }

  @Override
  public PanelSettings.SideFinishType getRightSideFinishSetting()
  {
    if ( !_rightSideFinishSetting.needUpdate() )
    {
      return _rightSideFinishSetting.get();
    }

    return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
  }

  public PanelSettings.SideFinishType deriveRightSideFinishSetting()
  {
    return getParent().getRightSideFinishSetting();
  }

  @Override
  public PanelSettings.SideFinishType getFrontSideFinishSetting()
  {
    if ( !_frontSideFinishSetting.needUpdate() )
    {
      return _frontSideFinishSetting.get();
    }

    return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
  }

  public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
  {
    return getParent().getFrontSideFinishSetting();
  }

  @Override
  public PanelSettings.SideFinishType getRearSideFinishSetting()
  {
    if ( !_rearSideFinishSetting.needUpdate() )
    {
      return _rearSideFinishSetting.get();
    }

    return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
  }

  public PanelSettings.SideFinishType deriveRearSideFinishSetting()
  {
    return getParent().getRearSideFinishSetting();
  }

  public int getRijIndex()
  {
    // Cached until marked stale, then recomputed from the panel's position in the parent's list.
    if ( !_rijIndex.needUpdate() )
    {
     return _rijIndex.get();
    }

    return _rijIndex.setDerived( deriveRijIndex() );
  }

  /**
   * Spreads the panels evenly over the rows, putting each panel in the middle of its band. With 3
   * panels and 10 rows, indexes 0, 1 and 2 give 0.5*10/3 = 1.67 → 1, 1.5*10/3 = 5 and 2.5*10/3 =
   * 8.33 → 8. Doubles are used to avoid integer division, and the int cast truncates toward zero.
   * If this panel is not in the list, indexOf gives -1, which yields zero or a negative row.
   */
  public int deriveRijIndex()
  {
    final AugmentedList<RijboorRuimtePaneel> panelen = getParent().getPanelen();
    final double aantalPanelen = panelen.size();
    final double paneelIndex = panelen.indexOf( this );

    final double aantalRijen = getParent().getAantalRijen();
    return (int)( ( 0.5 + paneelIndex ) * aantalRijen / aantalPanelen );
  }

  /**
   * Returns the aggregation itself rather than a copy. When stale, it is rebuilt in place and then
   * marked up to date.
   */
  public AugmentedList<FixedHardwareApplication> getCarrierApplications()
  {
    if ( !_carrierApplications.needUpdate() )
    {
      return _carrierApplications;
    }

    deriveCarrierApplications();

    return _carrierApplications.updateDone();
  }

  /**
   * Rebuilds the carrier list in a fixed order: first the rear carriers per X position, then, for
   * each Y position, the left carriers and then the right ones. Existing FixedHardwareApplication
   * objects are reused slot by slot through count, so earlier objects keep their identity. The
   * list is truncated to count at the end. Without a shelf carrier article the count stays 0 and
   * the list is emptied.
   */
  public void deriveCarrierApplications()
  {
    final RijboorRuimte rijboorRuimte = getParent();

    int count = 0;

    final HardwareArticle shelfCarrier = rijboorRuimte.getShelfCarrier();
    if ( shelfCarrier != null )
    {
      final VerdeelRuimte verdeelRuimte = rijboorRuimte.getParent();
      final Kast cabinet = getCabinet();

      // Carriers sit one carrier height below the bottom of this panel. deriveInitialKcsZ1 adds
      // one carrier height above the grid row, so carriers start on that row.
      final double z = getKcsZ1() - rijboorRuimte.getDraagHoogte();

      // Looks for a fixed front touching the rear edge of this panel; when one is found, it is the
      // panel that carries the rear carriers.
      final Paneel rearPanel = getTouchingFrontPanel( false );
      if ( rearPanel != null )
      {
        // Rear carriers are placed only if the rear panel reaches down to the carrier height and
        // up at least to the top of this shelf.
        if ( ( rearPanel.getKcsZ1() <= z ) && ( rearPanel.getKcsZ2() >= getKcsZ2() ) )
        {
          final double rearY = rijboorRuimte.getKcsY2();
          for( double x : rijboorRuimte.getPositiesX() )
          {
            // The last column is the translation, placing the carrier at (x, rear edge of the
            // space, z).
            final Matrix3D rearP2P = new Matrix3D( -1.0, 0.0, 0.0, x,
                                                   0.0, 0.0, 1.0, rearY,
                                                   0.0, 1.0, 0.0, z );

            FixedHardwareApplication rearApplication = null;
            // Reuses the application already in this slot by overwriting its transform and
            // article; past the end of the list, it creates a new one and appends it.
            if ( count < _carrierApplications.size() )
            {
              rearApplication = _carrierApplications.get( count );
              rearApplication._p2p.set( rearP2P );
              rearApplication._hardwareArticle.set( shelfCarrier );
            }
            else
            {
              rearApplication = new FixedHardwareApplication( _model, this, cabinet, rearP2P, shelfCarrier );
              _carrierApplications.add( rearApplication );
            }
            count++;

            // Each carrier is linked to exactly two panels: this shelf and the panel it is mounted
            // on.
            final AugmentedList<Product> rearPanels = rearApplication.getAssociatedPanels();
            rearPanels.setLength( 2 );
            rearPanels.set( 0, this );
            rearPanels.set( 1, rearPanel );
          }
        }
      }

      // Left carriers sit on the parent space's left edge, against the boundary panels collected
      // from the enclosing VerdeelRuimte.
      final double leftX = rijboorRuimte.getKcsX1();
      final AugmentedList<DesignPanel> leftPanels = new AugmentedArrayList<DesignPanel>();
      verdeelRuimte.getGrenspanelenLinks( leftPanels );

      final double rightX = rijboorRuimte.getKcsX2();
      final AugmentedList<DesignPanel> rightPanels = new AugmentedArrayList<DesignPanel>();
      verdeelRuimte.getGrenspanelenRechts( rightPanels );

      for( double y : rijboorRuimte.getPositiesY() )
      {
        for( final DesignPanel leftPanel : leftPanels )
        {
          // Other DesignPanel types are skipped, since only Paneel provides the KCS Y bounds
          // tested below.
          if ( leftPanel instanceof Paneel )
          {
            final Paneel leftPaneel = (Paneel)leftPanel;
            // Strict bounds: a Y position that lies exactly on the panel's front or rear edge gets
            // no carrier.
            if ( ( y > leftPaneel.getKcsY1() ) && ( y < leftPaneel.getKcsY2() ) )
            {
              final Matrix3D leftP2P = new Matrix3D( 0.0, 0.0, -1.0, leftX,
                                                     -1.0, 0.0, 0.0, y,
                                                     0.0, 1.0, 0.0, z );

              FixedHardwareApplication leftApplication = null;
              if ( count < _carrierApplications.size() )
              {
                leftApplication = _carrierApplications.get( count );
                leftApplication._p2p.set( leftP2P );
                leftApplication._hardwareArticle.set( shelfCarrier );
              }
              else
              {
                leftApplication = new FixedHardwareApplication( _model, this, cabinet, leftP2P, shelfCarrier );
                _carrierApplications.add( leftApplication );
              }
              count++;

              final AugmentedList<Product> leftAssociatedPanels = leftApplication.getAssociatedPanels();
              leftAssociatedPanels.setLength( 2 );
              leftAssociatedPanels.set( 0, this );
              leftAssociatedPanels.set( 1, leftPanel );
            }
          }
        }

        for( final DesignPanel rightPanel : rightPanels )
        {
          if ( rightPanel instanceof Paneel )
          {
            final Paneel rightPaneel = (Paneel)rightPanel;
            if ( ( y > rightPaneel.getKcsY1() ) && ( y < rightPaneel.getKcsY2() ) )
            {
              // Mirrors the left transform, with the translation placing the carrier on the parent
              // space's right edge.
              final Matrix3D rightP2P = new Matrix3D( 0.0, 0.0, 1.0, rightX,
                                                      1.0, 0.0, 0.0, y,
                                                      0.0, 1.0, 0.0, z );

              FixedHardwareApplication rightApplication = null;
              if ( count < _carrierApplications.size() )
              {
                rightApplication = _carrierApplications.get( count );
                rightApplication._p2p.set( rightP2P );
                rightApplication._hardwareArticle.set( shelfCarrier );
              }
              else
              {
                rightApplication = new FixedHardwareApplication( _model, this, cabinet, rightP2P, shelfCarrier );
                _carrierApplications.add( rightApplication );
              }
              count++;

              final AugmentedList<Product> rightAssociatedPanels = rightApplication.getAssociatedPanels();
              rightAssociatedPanels.setLength( 2 );
              rightAssociatedPanels.set( 0, this );
              rightAssociatedPanels.set( 1, rightPanel );
            }
          }
        }
      }
    }

    // Drops leftover applications from an earlier, larger derivation. When the list grew, this
    // call has no effect.
    _carrierApplications.setLength( count );
  }

  /**
   * Initialize this object.
   *
   * @param inParent Parent of this node.
   */
  protected void init( final RijboorRuimte inParent  )
  {
    // Adds nothing; it narrows the parent type to RijboorRuimte.
    super.init( inParent );
  }


  @Override
  public Object getFieldValue( final String inName )
          throws NoSuchFieldException
  {
    final Object result;

    // These strings must match the names given to the field constructors. Unknown names go to
    // super, which may throw NoSuchFieldException.
    if ( "leftSideFinishSetting".equals( inName ) )
    {
      result = getLeftSideFinishSetting();
    }
    else
    if ( "rightSideFinishSetting".equals( inName ) )
    {
      result = getRightSideFinishSetting();
    }
    else
    if ( "frontSideFinishSetting".equals( inName ) )
    {
      result = getFrontSideFinishSetting();
    }
    else
    if ( "rearSideFinishSetting".equals( inName ) )
    {
      result = getRearSideFinishSetting();
    }
    else
    if ( RIJ_INDEX.equals( inName ) )
    {
      result = getRijIndex();
    }
    else
    if ( CARRIER_APPLICATIONS.equals( inName ) )
    {
      result = getCarrierApplications();
    }
    else
    {
      result = super.getFieldValue( inName );
    }

    return result;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> outAllReferenced, final Collection<RomObject> ioExpanded, final Class<? extends T> inFilter )
  {
    super.getReferencedObjects( outAllReferenced, ioExpanded, inFilter );

    // Calling the getter here re-derives a stale carrier list before its objects are reported as
    // referenced.
    getReferencedObjects( outAllReferenced, ioExpanded, inFilter, getCarrierApplications() );
  }

  @Override
  public RijboorRuimte getParent()
  {
    return (RijboorRuimte)super.getParent();
  }

  public boolean tegenFront( boolean aanVoorkant )
  {
    return getTouchingFrontPanel( aanVoorkant ) != null;
  }

  /**
   * Searches the parent's child spaces and then every enclosing VerdeelRuimte up to the root,
   * returning the panel of the first VastFront that touches this shelf. For the front side, the
   * front's Y2 must equal this shelf's Y1; for the rear, the front's Y1 must equal this shelf's
   * Y2. The front must also cover the shelf's full X and Z extents, and all comparisons allow
   * MathTools tolerance. Returns null when no front matches.
   */
  public FrontPaneel getTouchingFrontPanel( boolean inFront )
  {
    final RijboorRuimte rijboorRuimte = getParent();

    // The ancestor chain is appended to this list, so ancestors are searched after the child
    // spaces.
    AugmentedList<VerdeelRuimte> verdeelRuimtes = rijboorRuimte.getChildRuimtes( true, true );

    VerdeelRuimte verdeelRuimte = rijboorRuimte.getParent();
    while( verdeelRuimte != null )
    {
      verdeelRuimtes.add( verdeelRuimte );
      verdeelRuimte = verdeelRuimte.getParent();
    }

    for( VerdeelRuimte verdeel : verdeelRuimtes )
    {
      for( FrontRuimte frontRuimte : verdeel.getFrontRuimtes() )
      {
        if ( frontRuimte.isAanVoorkant() == inFront )
        {
          for( final FrontObject frontObject : frontRuimte.getObjects() )
          {
            if ( frontObject instanceof VastFront  )
            {
              final VastFront vastFront = (VastFront)frontObject;

              if ( inFront ? MathTools.almostEqual( vastFront.getKcsY2(), getKcsY1() ) : MathTools.almostEqual( vastFront.getKcsY1(), getKcsY2() ) )
              {
                if ( ( MathTools.lessOrAlmostEqual( vastFront.getKcsX1(), getKcsX1() ) && MathTools.greaterOrAlmostEqual( vastFront.getKcsX2(), getKcsX2() ) ) &&
                     ( MathTools.lessOrAlmostEqual( vastFront.getKcsZ1(), getKcsZ1() ) && MathTools.greaterOrAlmostEqual( vastFront.getKcsZ2(), getKcsZ2() ) ) )
                {
                  return vastFront.getPaneel();
                }
              }
            }
          }
        }
      }
    }

    return null;
  }

  @Override
  public void accept( final Visitor inVisitor )
  {
    super.accept( inVisitor );

    // Carriers are visited after the panel itself, and only by visitors that ask for hardware.
    if ( inVisitor.isInterestedInHardware() )
    {
      for( final FixedHardwareApplication carrierApplication : getCarrierApplications() )
      {
        inVisitor.visitHardwareApplication( carrierApplication );
      }
    }
  }

  @Override
  public Panel.Type derivePanelType()
  {
    return Panel.Type.FREE_SHELF;
  }

  @Override
  public Material deriveMaterial()
  {
    return getParent().getMaterial();
  }

  @Override
  public DesignMaterials deriveDesignMaterials()
  {
    return getCabinet().getShelfMaterials();
  }

  @Override
  public Grain derivePreferredGrain()
  {
    return getParent().getPreferredGrain();
  }

  @Override
  public Zichtzijde deriveZichtzijde()
  {
    return Zichtzijde.BOVEN;
  }

  @Override
  public double deriveInitialKcsX1()
  {
    // Insets the shelf by the side distance on both sides. For example, a parent from X 0 to 600
    // with a distance of 2 gives a shelf from 2 to 598.
    return getParent().getKcsX1() + getProductSettings().getShelfSideDistance();
  }

  @Override
  public double deriveInitialKcsX2()
  {
    return getParent().getKcsX2() - getProductSettings().getShelfSideDistance();
  }

  @Override
  public double deriveInitialKcsZ1()
  {
    final RijboorRuimte rijboorRuimte = getParent();
    // Row grid plus one carrier height. For example, a lowest row at 100, row index 3, a grid of
    // 32 and a carrier height of 10 give 100 + 96 + 10 = 206, and the carriers then sit at 196,
    // which is exactly row 3.
    return rijboorRuimte.getOndersteRijPositie() + getRijIndex() * rijboorRuimte.getRasterAfstand() + rijboorRuimte.getDraagHoogte();
  }

  @Override
  public double deriveInitialKcsZ2()
  {
    // The top is the bottom plus the panel thickness Dz, so it follows any change to the derived
    // bottom.
    return getInitialKcsZ1() + getDz();
  }

  @Override
  public PanelSettings.SideFinishType deriveLeftSideFinishPreference()
  {
    return getParent().getLeftSideFinishPreference();
  }

  @Override
  public PanelSettings.SideFinishType deriveRightSideFinishPreference()
  {
    return getParent().getRightSideFinishPreference();
  }

  @Override
  public PanelSettings.SideFinishType deriveFrontSideFinishPreference()
  {
    return getParent().getFrontSideFinishPreference();
  }

  @Override
  public PanelSettings.SideFinishType deriveRearSideFinishPreference()
  {
    return getParent().getRearSideFinishPreference();
  }

  @Override
  public boolean deriveLeftSideFinishPossible()
  {
    // Left and right finishing depend only on what the parent space asks for.
    return getParent().isLeftSideFinishDesired();
  }

  @Override
  public boolean deriveRightSideFinishPossible()
  {
    return getParent().isRightSideFinishDesired();
  }

  @Override
  public boolean deriveFrontSideFinishPossible()
  {
    // A front edge can be finished when the parent wants it, or when no fixed front covers that
    // edge. The rear edge uses the same rule.
    return getParent().isFrontSideFinishDesired() || !tegenFront( true );
  }

  @Override
  public boolean deriveRearSideFinishPossible()
  {
    return getParent().isRearSideFinishDesired() || !tegenFront( false );
  }
}
