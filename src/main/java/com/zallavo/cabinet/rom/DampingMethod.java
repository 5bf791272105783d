/*
 * Abstract base for a way of damping a front panel; subclasses supply the damper type and the
 * reason a front is unsuitable, and isSuitable accepts only an empty reason. The two derived flags
 * default to false, and the matching updateDamperApplications and createConnection base versions
 * throw. The remaining helpers check damper thickness against the gap in front of a front, and
 * avoidCollisions shifts a fixed hardware application through a distribution's alternative offsets
 * until one fits within its panel and hits no obstacle.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.FixedHardwareApplication;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProductCollisionTester;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Method of damping a front panel.
 */
public abstract
class DampingMethod
  extends RomObject
{
  /**
   * Damper type name.
   */
  public static final String DAMPER_TYPE = "damperType";

  /**
   * Field values.
   */
  public static final String SUPPORTS_DAMPER_APPLICATIONS = "supportsDamperApplications";
  /**
   * Both flags are derived and default to false through their derive methods; callers can read
   * them before using the matching operations, which throw in this class.
   */
  public final BooleanValue _supportsDamperApplications =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, SUPPORTS_DAMPER_APPLICATIONS );
  /**
   * Field value.
   */
  public static final String SUPPORTS_CONNECTIONS = "supportsConnections";
  public final BooleanValue _supportsConnections =
    new BooleanValue( this, false, FieldValue.Protection.DERIVED, SUPPORTS_CONNECTIONS );

  /**
   * Constructor for initializing class and global parameters.
   *
   * @param model external model.
   */
  protected DampingMethod( RomModel<?> model )
  {
    super( model );
    addField( _supportsDamperApplications );
    addField( _supportsConnections );
  }

  public DampingMethod( RomModel<?> model, @Nullable Paneel parent )
  {
    // A non-null parent's ROM wins over the given model; init then links this method to the parent
    // Paneel.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  public abstract DamperType getDamperType();

  /**
   * Type of dampers.
   */
  public static
  enum DamperType
  {
    NONE,
    FRONT_EMBEDDED,
    SIDE_EMBEDDED,
    SIDE_MOUNTED;
  }

  public boolean isSupportsDamperApplications()
  {
    if ( !_supportsDamperApplications.needUpdate() ) return _supportsDamperApplications.get();
    return _supportsDamperApplications.setDerived( deriveSupportsDamperApplications() );
  }

  public boolean deriveSupportsDamperApplications()
  {
    return false;
  }

  public boolean isSupportsConnections()
  {
    if ( !_supportsConnections.needUpdate() ) return _supportsConnections.get();
    return _supportsConnections.setDerived( deriveSupportsConnections() );
  }

  public boolean deriveSupportsConnections()
  {
    return false;
  }

  protected void init( Paneel parent )
  {
    super.init( parent );
  }

  /**
   * Get value of field by name.
   *
   * @param fieldName Name of field to query (use constants defined in this
   *                  class)
   * @return Value of the field.
   * @throws NoSuchFieldException if the field does not exist.
   */
  public Object getFieldValue( String fieldName )
    throws NoSuchFieldException
  {
    Object result;

    switch ( fieldName )
    {
      case SUPPORTS_DAMPER_APPLICATIONS:
        result = isSupportsDamperApplications();
        break;
      case SUPPORTS_CONNECTIONS:
        result = isSupportsConnections();
        break;
      default:
        result = super.getFieldValue( fieldName );
        break;
    }
    return result;
  }

  /**
   * Returns reference to parent object.
   *
   * @return reference to parent object; null for the root object of the
   * model.
   */
  public Paneel getParent()
  {
    return (Paneel)super.getParent();
  }

  /**
   * An empty string from getUnsuitableReason means suitable; any other text is a reason key.
   */
  public boolean isSuitable( FrontPaneel front, Distribution damperDistribution )
  {
    return getUnsuitableReason( front, damperDistribution ).equals( "" );
  }

  public abstract String getUnsuitableReason( FrontPaneel front, Distribution damperDistribution );

  /**
   * Base behaviour is to refuse; isSupportsDamperApplications is false here.
   */
  public void updateDamperApplications( AugmentedList<HardwareApplication> result, FrontPaneel front, Distribution damperDistribution )
  {
    throw new IllegalStateException( "unsupported operation" );
  }

  /**
   * Base behaviour is to refuse; isSupportsConnections is false here.
   */
  public AbstractPanelConnection createConnection( FrontPaneel front, AbstractPanelConnection current )
  {
    throw new IllegalStateException( "unsupported operation" );
  }

  /**
   * Returns "noDamper" for a null damper; otherwise, only for a front that is not isInliggend,
   * compares the system's front gap with the allowed range. Missing measures count as 0.
   */
  public String isDamperAvailable( DamperSystem damperSystem, HardwareArticle damper, FrontPosition frontPosition )
  {
    String result = "";

    if ( damper == null )
      result = "noDamper";
    else if ( !frontPosition.isInliggend() )
    {
      double kastGrootte = damperSystem.getFrontGap();
      double damperGrootte = damper.getMeasure( "damperThickness", 0.0 );
      double damperMin = damperGrootte + damper.getMeasure( "damperThicknessMin", 0.0 );
      double damperMax = damperGrootte + damper.getMeasure( "damperThicknessMax", 0.0 );

      // Range is thickness plus min to thickness plus max: thickness 2, min 0.5, max 1.5 gives
      // [2.5, 3.5], so a gap of 4 yields the incorrectDamperThickness reason with the numbers
      // appended after the bar.
      if ( ( kastGrootte < damperMin ) || ( kastGrootte > damperMax ) )
        result = "incorrectDamperThickness|" + kastGrootte + " <> [ " + damperMin + ", " + damperMax + " ]";
    }

    return result;
  }

  /**
   * Returns false when the side has no panel. Otherwise the gap between front and panel must fit
   * the damper range, and top and bottom sides add placement conditions.
   */
  public boolean isSuitableForDamper( FrontPaneel front, HardwareArticle damper, FrontPositionSide frontSide, boolean allowExtended )
  {
    boolean result = false;

    FrontPosition frontPosition = front.getParent();

    DesignPanel panel = frontSide.getPanel();
    if ( panel != null )
    {
      final boolean onFront = frontPosition.isAanVoorkant();
      final Kast kast = frontPosition.getKast();
      final Bounds3D panelKcsBounds = kast.getKcsBounds( panel );
      final double damperGrootte = damper.getMeasure( "damperThickness", 0.0 );
      final double damperMin = damperGrootte + damper.getMeasure( "damperThicknessMin", 0.0 );
      final double damperMax = damperGrootte + damper.getMeasure( "damperThicknessMax", 0.0 );
      // For a front on the front side the gap runs from the front's rear face to the panel's
      // lowest y; otherwise it runs from the panel's highest y to the front's lowest y.
      final double kastGrootte = onFront ? panelKcsBounds.v1.y - front.getKcsY2() : front.getKcsY1() - panelKcsBounds.v2.y;

      // allowExtended drops only the lower bound; both comparisons tolerate rounding through
      // MathTools.
      result = ( allowExtended || MathTools.lessOrAlmostEqual( damperMin, kastGrootte ) ) && MathTools.lessOrAlmostEqual( kastGrootte, damperMax );
      if ( result )
      {
        // A top-side damper also needs the topmost front with a height not explicitly set; a
        // bottom-side damper needs the bottom front.
        if ( frontSide == frontPosition.getTopSide() )
          result = frontPosition.isBovenste() && !frontPosition.getFrontObject()._hoogte.isExplicit();
        else if ( frontSide == frontPosition.getBottomSide() )
          result = frontPosition.isOnderste();
      }
    }

    return result;
  }

  /**
   * Tries each alternative offset in order and keeps the first placement that stays within the
   * panel and collides with nothing, writing it into application._p2p and returning true. If there
   * are no alternatives or all fail, the result is false and _p2p is left untouched.
   */
  public boolean avoidCollisions( FixedHardwareApplication application, Paneel panel, VerdeelRuimte root, Vector3D alternativeDirection, Distribution distribution, AugmentedList<HardwareApplication> obstacles, int index )
  {
    final AugmentedList<Vector3D> alternatives = new AugmentedArrayList<>();
    distribution.getAlternativePattern( alternatives );

    AggregatingVisitor visitor = new AggregatingVisitor( _model, null, true );
    root.accept( visitor );

    final AugmentedList<ProductApplication> allObstacles = new AugmentedArrayList<>();
    final AugmentedList<Product> associatedPanels = application.getAssociatedPanels();

    // Obstacles are every DesignPanel under root except the target panel and the application's
    // associated panels, then every hardware application not in the given list.
    for ( Product product : visitor.getProducts() )
      if ( ( product != panel ) && ( product instanceof DesignPanel ) )
      {
        DesignPanel somePanel = (DesignPanel)product;

        if ( !associatedPanels.contains( somePanel ) )
          allObstacles.add( somePanel );
      }

    for ( HardwareApplication hardwareApplication : visitor.getHardwareApplications() )
      if ( !obstacles.contains( hardwareApplication ) )
        allObstacles.add( hardwareApplication );

    // Of the given list, only entries before index are added as obstacles.
    for ( int i = 0; i < index; i++ )
      allObstacles.add( obstacles.get( i ) );

    boolean result = false;
    final Matrix3D p2p = application.getP2p();
    final ProductCollisionTester collisionTester = _model.getExternalObject( ProductCollisionTester.class, -1 );

    for ( Vector3D alternative : alternatives )
    {
      result = true;

      // Only alternative.x is used, as a distance along alternativeDirection.
      final double tx = alternativeDirection.x * alternative.x;
      final double ty = alternativeDirection.y * alternative.x;
      final double tz = alternativeDirection.z * alternative.x;

      Matrix3D transform = p2p.multiply( 1, 0, 0, tx, 0, 1, 0, ty, 0, 0, 1, tz );

      // The shifted origin must stay inside the panel's KCS bounds on each axis the direction
      // actually moves along; otherwise the alternative is skipped.
      if ( ( !MathTools.almostEqual( alternativeDirection.x, 0.0 ) && ( ( transform.xo < panel.getKcsX1() ) || ( transform.xo > panel.getKcsX2() ) ) ) ||
           ( !MathTools.almostEqual( alternativeDirection.y, 0.0 ) && ( ( transform.yo < panel.getKcsY1() ) || ( transform.yo > panel.getKcsY2() ) ) ) ||
           ( !MathTools.almostEqual( alternativeDirection.z, 0.0 ) && ( ( transform.zo < panel.getKcsZ1() ) || ( transform.zo > panel.getKcsZ2() ) ) ) )
      {
        result = false;
        continue;
      }

      for ( ProductApplication obstacle : allObstacles )
      {
        if ( collisionTester.testCollision( application, transform, obstacle, obstacle.getP2p() ) )
        {
          result = false;
          break;
        }
        else if ( obstacle instanceof PaneelRuimtePaneel )
        {
          final PaneelRuimtePaneel ruimtePaneel = (PaneelRuimtePaneel)obstacle;
          final PaneelRuimte paneelRuimte = ruimtePaneel.getParent();
          if ( ( paneelRuimte.getVerbinder() != ProductSettings.Verbinder.VRIJ ) || ( paneelRuimte.getDragerAantal() <= 1 ) ) continue;

          // Extra checks test copies shifted in z by alternating distances: step=32 with four
          // dragers gives shifts 37, -32, then 69, since positive shifts get 5 added and delta
          // grows by step after each negative one.
          double step  = paneelRuimte.getDragerAfstand();
          double delta = step;
          for ( int i = 1; i < paneelRuimte.getDragerAantal(); i++ )
          {
            Matrix3D invAlternativeTransform = transform.plus( 0, 0, ( delta > 0 ) ? delta + ( 5.0 ) : delta );
            if ( collisionTester.testCollision( application, invAlternativeTransform, ruimtePaneel, ruimtePaneel.getP2p() ) )
            {
              result = false;
              break;
            }
            delta = -delta;
            if ( delta >= 0 ) delta += step;
          }

          // Collision found; stop checking obstacles and continue with next alternative
          if ( !result ) break;
        }
      }

      // The first passing alternative is stored and returned at once, so later alternatives are
      // not tried.
      if ( result )
      {
        application._p2p.set( transform );
        return result;
      }
    }

    // Reached only when no alternative passed, so this is false.
    return result;
  }

}
