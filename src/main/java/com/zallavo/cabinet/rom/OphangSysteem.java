package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.Mounting;
import com.zallavo.product.rom.MountingApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object for: Ophangsysteem
 */
public class OphangSysteem
    extends FrontObject
{
  /**
   * Primary key: ophangsysteem type.
   */
  public static final String TYPE = "type";

  /**
   * Field value: ophangsysteem type.
   */
  public final EnumValue<Type> _type = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, TYPE, Type.class );

  /**
   * Primary key: maximale extra massa.
   */
  public static final String MAXIMALE_EXTRA_MASSA = "maximaleExtraMassa";

  /**
   * Field value: maximale extra massa.
   */
  public final FloatValue _maximaleExtraMassa = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMALE_EXTRA_MASSA );

  /**
   * Primary key: <code>MCS</code> to <code>KCS</code> transformation.
   */
  public static final String MCS_TO_KCS = "mcsToKcs";

  /**
   * Field value: <code>MCS</code> to <code>KCS</code> transformation.
   */
  public final Matrix3dValue _mcsToKcs = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, MCS_TO_KCS );

  /**
   * Primary key: verbinders naar de kast.
   */
  public static final String CONNECTORS = "connectors";

  /**
   * Field value: verbinders naar de kast.
   */
  public final RomAggregation<MountingApplication> _connectors = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, CONNECTORS, new ReferenceValue<MountingApplication>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Primary key: minimaal benodigde aantal ophangleg.
   */
  public static final String REQUIRED_LATH_COUNT = "requiredLathCount";

  /**
   * Field value: minimaal benodigde aantal ophangleg.
   */
  public final IntValue _requiredLathCount = new IntValue( this, false, FieldValue.Protection.DERIVED, REQUIRED_LATH_COUNT );

  /**
   * Primary key: y-posities van de ophanglatten, vanaf de linker onderhoek
   * van de frontruimte.
   */
  public static final String SUSPENSION_LATH_POSITIONS = "suspensionLathPositions";

  /**
   * Field value: y-posities van de ophanglatten, vanaf de linker onderhoek
   * van de frontruimte.
   */
  public final RomAggregation<Double> _suspensionLathPositions = new RomAggregation<>( this, false, FieldValue.Protection.DERIVED, SUSPENSION_LATH_POSITIONS, new FloatValue( this, false, FieldValue.Protection.DERIVED, null ) );

  /**
   * Primary key: kastpanelen waarop het ophangsysteem volledig of gedeeltelijk
   * rust.
   */
  public static final String COVERING_PANELS = "coveringPanels";

  /**
   * Field value: kastpanelen waarop het ophangsysteem volledig of gedeeltelijk
   * rust.
   */
  public final RomAggregation<Paneel> _coveringPanels = new RomAggregation<>( this, false, FieldValue.Protection.DERIVED, COVERING_PANELS, new ReferenceValue<Paneel>( this, false, FieldValue.Protection.DERIVED, null ) );

  /**
   * Create new {@link OphangSysteem} object based on the given ROM.
   *
   * @param model ROM that contains this {@link OphangSysteem} object.
   */
  public OphangSysteem( final RomModel<?> model )
  {
    super( model );
    addField( _type               );
    addField( _maximaleExtraMassa );
    addField( _mcsToKcs           );
    addField( _connectors         );
    addField( _requiredLathCount  );
    addField( _suspensionLathPositions );
    addField( _coveringPanels     );
  }

  /**
   * Create new {@link OphangSysteem} object as a part of the given frontruimte.
   *
   * @param model  ROM that contains this {@link OphangSysteem} object.
   * @param parent Parent part object that owns this {@link OphangSysteem}.
   */
  public OphangSysteem( final RomModel<?> model, @Nullable final FrontRuimte parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  /**
   * Checks whether the fields in this represent a valid. If not, generate
   * appropriate events (warnings or errors) in the entity's
   * {@link #getEvents() event collection}.
   *
   * @throws RomException If any of the fields has an invalid value.
   */
  @Override
  protected void check()
    throws RomException
  {
    super.check();
    check_gapLeft();
    check_gapRight();
    check_gapBottom();
    check_gapTop();
    check_insufficientConnectors();
  }

  /**
   * Type ophangsysteem:
   * <ul>
   * <li>HAAKLAT: ophangsysteem met haakbare latten.</li>
   * </ul>
   */public enum Type
  {
    /**
     * Ophangsysteem met haakbare latten.
     */
    HAAKLAT
  }

  /**
   * Get ophangsysteem type.
   *
   * @return Value of field '{@value #TYPE}'.
   */
  public Type getType()
  {
    if ( !_type.needUpdate() )
      return _type.get();

    return _type.setDerived( deriveType() );
  }

  /**
   * Derive value of field '{@value #TYPE}'.
   *
   * @return Derived value for {@link #getType}.
   */
  public Type deriveType()
  {
    return Type.HAAKLAT;
  }

  /**
   * Set ophangsysteem type.
   *
   * @param type New value.
   */
  public void setType( final Type type )
  {
    _type.set( type );
  }

  /**
   * Get maximale extra massa.
   *
   * @return Value of field '{@value #MAXIMALE_EXTRA_MASSA}'.
   */
  public double getMaximaleExtraMassa()
  {
    if ( !_maximaleExtraMassa.needUpdate() )
      return _maximaleExtraMassa.get();

    return _maximaleExtraMassa.setDerived( deriveMaximaleExtraMassa() );
  }

  /**
   * Derive value of field '{@value #MAXIMALE_EXTRA_MASSA}'.
   *
   * @return Derived value for {@link #getMaximaleExtraMassa}.
   */
  public double deriveMaximaleExtraMassa()
  {
    return getKast().getMassa();
  }

  /**
   * Set maximale extra massa.
   *
   * @param maximaleExtraMassa New value.
   */
  public void setMaximaleExtraMassa( final double maximaleExtraMassa )
  {
    _maximaleExtraMassa.set( maximaleExtraMassa );
  }

  /**
   * Get <code>MCS</code> to <code>KCS</code> transformation.
   *
   * @return Value of field '{@value #MCS_TO_KCS}'.
   */
  public Matrix3D getMcsToKcs()
  {
    if ( !_mcsToKcs.needUpdate() )
      return _mcsToKcs.get();

    return _mcsToKcs.setDerived( deriveMcsToKcs() );
  }

  /**
   * Derive value of field '{@value #MCS_TO_KCS}'.
   *
   * @return Derived value for {@link #getMcsToKcs}.
   */
  public Matrix3D deriveMcsToKcs()
  {
    final double mcsToKcsX = getKcsX1();
    // The 0.001 offset moves the MCS origin just off the front face at KcsY1, so parts placed at y
    // = 0 in MCS do not lie exactly on the front plane.
    final double mcsToKcsY = getKcsY1() + 0.001;
    final double mcsToKcsZ = getKcsZ2();

    return new Matrix3D(
        1.0, 0.0, 0.0, mcsToKcsX,
        0.0, 1.0, 0.0, mcsToKcsY,
        0.0, 0.0, 1.0, mcsToKcsZ
    );
  }

  /**
   * Get verbinders naar de kast.
   *
   * @return Value of field '{@value #CONNECTORS}'.
   */
  public AugmentedList<MountingApplication> getConnectors()
  {
    if ( !_connectors.needUpdate() )
      return _connectors;

    deriveConnectors();
    return _connectors.updateDone();
  }

  /**
   * Derive value of field '{@value #CONNECTORS}'.
   *
   * @see #getConnectors
   */
  public void deriveConnectors()
  {
    switch ( getType() )
    {
      case HAAKLAT:
      {
      // The lath count follows the computed positions rather than getRequiredLathCount, so the
      // connectors always match the laths actually placed; check_insufficientConnectors reports
      // when the two differ.
      final int requiredLathCount = getSuspensionLathPositions().size();
        // Connectors come in pairs per lath: an even index holds the cabinet mounting and the
        // following odd index holds the wall mounting.
        int lathCount = _connectors.size() / 2;
        if ( lathCount > requiredLathCount )
        {
          // Surplus laths are dropped from the end by truncating to twice the required count, so
          // the existing pairs keep their order.
          _connectors.setLength( requiredLathCount * 2 );
        }
        else if ( lathCount < requiredLathCount )
        {
          Mounting cabinetMounting = null;
          Mounting wallMounting = null;
          // When pairs already exist, new laths reuse the mountings of the first pair, so every
          // lath shares the same cabinet and wall mounting objects.
          if ( lathCount > 0 )
          {
            cabinetMounting = _connectors.get( 0 ).getMounting();
            wallMounting = _connectors.get( 1 ).getMounting();
          }
          else
          {
            // Without any existing pair, fresh mountings are created once and shared by all laths
            // added in the loop below.
            cabinetMounting = new Mounting( _model, null, "GE_SUSPENSION_LATH_CABINET" );
            wallMounting = new Mounting( _model, null, "GE_SUSPENSION_LATH_WALL" );
          }

          while ( lathCount < requiredLathCount )
          {
            _connectors.add( new SuspensionLathApplication( _model, this, cabinetMounting ) );
            _connectors.add( new SuspensionLathApplication( _model, this, wallMounting ) );
            ++lathCount;
          }
        }
        break;
      }

      default:
      {
        // Any type other than HAAKLAT has no connectors, so the list is emptied.
        _connectors.clear();
        break;
      }
    }
  }

  /**
   * Get minimaal benodigde aantal ophangleg.
   *
   * @return Value of field '{@value #REQUIRED_LATH_COUNT}'.
   */
  public int getRequiredLathCount()
  {
    if ( !_requiredLathCount.needUpdate() )
      return _requiredLathCount.get();

    return _requiredLathCount.setDerived( deriveRequiredLathCount() );
  }

  /**
   * Derive value of field '{@value #REQUIRED_LATH_COUNT}'.
   *
   * @return Derived value for {@link #getRequiredLathCount}.
   */
  public int deriveRequiredLathCount()
  {
    // The load is the cabinet mass plus the allowed extra mass, carried over the front width
    // converted from mm to metres. For example, 40 + 40 kg over 600 mm with a capacity of 100 per
    // metre gives a max load of 60, and ceil(80 / 60) = 2 laths.
    final double totalMass = getKast().getMassa() + getMaximaleExtraMassa();
    final double widthInMeters = 0.001 * ( getKcsX2() - getKcsX1() );
    final double maxLoad = getKast().getProductSettings().getSuspensionLathCapacity() * widthInMeters;
    // At least one lath is always required. A zero width or capacity makes maxLoad zero, in which
    // case the minimum of one lath is returned.
    if ( maxLoad == 0.0 )
      return 1;
    return Math.max( 1, (int)Math.ceil( totalMass / maxLoad ) );
  }

  /**
   * Get y-posities van de ophanglatten, vanaf de linker onderhoek van de
   * frontruimte.
   *
   * @return Value of field '{@value #SUSPENSION_LATH_POSITIONS}'.
   */
  public AugmentedList<Double> getSuspensionLathPositions()
  {
    if ( !_suspensionLathPositions.needUpdate() )
      return _suspensionLathPositions;

    deriveSuspensionLathPositions();
    return _suspensionLathPositions.updateDone();
  }

  /**
   * Derive value of field '{@value #SUSPENSION_LATH_POSITIONS}'.
   *
   * @see #getSuspensionLathPositions
   */
  public void deriveSuspensionLathPositions()
  {
  final int lathCount = getRequiredLathCount();
  final double lathHeight = 85.0;  // Hoogte in mm van de ophangleg.
  final double margin = 5.0; // Speling in mm.
  // Each lath pair takes 2 × 85 + 5 = 175 mm of height, which is the same 175 subtracted for the
  // top lath in the two-lath case below.
  final double totalLathHeight = 2 * lathHeight + margin;
  final double totalMountingHeight = getKcsZ2() - getKcsZ1();
  final AugmentedList<Double> suspensionLathPositions = new AugmentedArrayList<>();

    // Als meer dan twee ophangleggen nodig zijn, gebruiken we de verdeling
    // om de posities te bepalen.

  if ( lathCount > 2 )
    {
    // Half a pair height is used as the margin at both ends so the distributed centres keep clear
    // of the top and bottom edges.
    final double startMargin = totalLathHeight / 2;
    // The load per lath is handed to the distribution together with the height; how it is used
    // depends on Distribution.
    final double totalLathLoad = ( getKast().getMassa() + getMaximaleExtraMassa() ) / lathCount;

    final Distribution distribution = new Distribution( _model, null );
      distribution._minimumDistance.set( totalLathHeight );
      distribution._startDistance  .set( startMargin     );
      distribution._endDistance    .set( startMargin     );
      distribution._fixedCount     .set( lathCount       );
      distribution.getPositions( suspensionLathPositions, totalMountingHeight, totalLathLoad );

    // De verdeelde posities liggen in het midden; verschuif ze naar de onderkant.

    for ( int arrayIndex = 0; arrayIndex < suspensionLathPositions.size(); ++arrayIndex )
      suspensionLathPositions.set( arrayIndex, suspensionLathPositions.get( arrayIndex ) - startMargin );
    }

  // Als het aantal 1 of 2 is hebben we een eigen methode.

  else if ( lathCount > 0 )
    {
    // A single lath sits at the bottom edge. A second lath sits 175 mm below the top, so its pair
    // height ends exactly at the top edge.
    suspensionLathPositions.add( 0.0 );
    if( lathCount > 1 )
      suspensionLathPositions.add( totalMountingHeight - 175.0 );
    }
    // A lath count of zero or less leaves the list empty; getRequiredLathCount never returns less
    // than 1.
    _suspensionLathPositions.setAll( suspensionLathPositions );
  }

  /**
   * Get kastpanelen waarop het ophangsysteem volledig of gedeeltelijk rust.
   *
   * @return Value of field '{@value #COVERING_PANELS}'.
   */
  public AugmentedList<Paneel> getCoveringPanels()
  {
    if ( !_coveringPanels.needUpdate() )
      return _coveringPanels;

    deriveCoveringPanels();
    return _coveringPanels.updateDone();
  }

  /**
   * Derive value of field '{@value #COVERING_PANELS}'.
   *
   * @see #getCoveringPanels
   */
  public void deriveCoveringPanels()
  {
    final AugmentedList<Paneel> coveringPanels = new AugmentedArrayList<>();
    // The visitor collects every product in the cabinet, and only the Paneel instances among them
    // are considered below.
    final AggregatingVisitor visitor = new AggregatingVisitor( _model, null, false );
    getKast().accept( visitor );

    final double kcsX1 = getKcsX1();
    final double kcsX2 = getKcsX2();
    final double kcsZ1 = getKcsZ1();
    final double kcsZ2 = getKcsZ2();

    for ( final Product product : visitor.getProducts() )
    {
      if ( product instanceof Paneel )
      {
        final Paneel panel = (Paneel)product;
        // Strict comparisons mean a panel that only touches an edge in x or z does not count as
        // overlapping; y uses an almost-equal test because the back face of the panel must
        // coincide with the front of the suspension system.
        if ( MathTools.almostEqual( panel.getKcsY2(), getKcsY1() ) )                                // Paneel sluit in y-richting aan op het ophangsysteem.
          if ( ( panel.getKcsX1() < kcsX2 ) && ( panel.getKcsX2() > kcsX1 ) )                       // Overlap in x-richting.
            if ( ( panel.getKcsZ1() < kcsZ2 ) && ( panel.getKcsZ2() > kcsZ1 ) )                     // Overlap in z-richting.
              coveringPanels.add( panel );
      }
    }
    _coveringPanels.setAll( coveringPanels );
  }

  /**
   * Initialize {@link OphangSysteem} by referencing a parent part.
   *
   * @param parent Parent part object that owns this {@link OphangSysteem}.
   */
  @Override
  protected void init( final FrontRuimte parent )
  {
    super.init( parent );
  }

  /**
   * Get value of a field in this ROM object.
   *
   * @param fieldName Name of field for which to get the value.
   *
   * @return Value of specified field for this ROM object.
   *
   * @throws NoSuchFieldException if <code>fieldName</code> does not refer to a
   * field for objects of this kind.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case TYPE:                   return getType();
      case MAXIMALE_EXTRA_MASSA:   return getMaximaleExtraMassa();
      case MCS_TO_KCS:             return getMcsToKcs();
      case CONNECTORS:             return getConnectors();
      case REQUIRED_LATH_COUNT:    return getRequiredLathCount();
      case SUSPENSION_LATH_POSITIONS: return getSuspensionLathPositions();
      case COVERING_PANELS:        return getCoveringPanels();

      default:                     return super.getFieldValue( fieldName );
    }
  }

  /**
   * Add all objects referenced from this object to the given collection.
   *
   * @param result  Collection of objects where all referenced objects will be
   *                added.
   * @param visited Collection of objects that have already been visited.
   *
   * @param filter Class used to filter objects. Only objects that are
   *               subclasses of this class are added to the collection.
   */
  @SuppressWarnings( { "CastToConcreteClass", "AssignmentToCollectionOrArrayFieldFromParameter" } )
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    getReferencedObjects( result, visited, filter, getConnectors() );
    getReferencedObjects( result, visited, filter, getCoveringPanels() );
  }

  /**
   * Accepts a general Visitor for this object.
   *
   * @param visitor Visitor to accept.
   */
  @Override
  public void accept( final Visitor visitor )
  {
    super.accept( visitor );

    // Connectors are skipped for the mass visitor so their mass is not counted with the cabinet.
    // getRequiredLathCount depends on the cabinet mass, which in turn feeds these connectors.
    if ( !( visitor instanceof CabinetMassVisitor ) )    // Verbinders niet meenemen in de massaberekening.
      if ( visitor.isInterestedInHardware() )
      {
        for ( final MountingApplication connector : getConnectors() )
        {
          visitor.visitHardwareApplication( connector );

        }
      }
  }

  /**
   * Derived: y-coördinaat in <code>KCS</code> van het minimum (voorkant) van
   * het ophangsysteem.
   */
  @Override
  public double deriveKcsY1()
  {
    // The system is a 20 mm deep slab flush with the back of the parent front area (KcsY2).
    return getKcsY2() - getDiepte();
  }

  /**
   * Derived: y-coördinaat in <code>KCS</code> van het maximum (achterkant) van
   * het ophangsysteem.
   */
  @Override
  public double deriveKcsY2()
  {
    return getParent().getKcsY2();
  }

  /**
   * Derived: diepte.
   */
  @Override
  public double deriveDiepte()
  {
    return 20;
  }

  /**
   * Derived: speling naar linker zijpaneel.
   */
  @Override
  public double deriveGapLeft()
  {
    return 0;
  }

  /**
   * Derived: speling naar rechter zijpaneel.
   */
  @Override
  public double deriveGapRight()
  {
    return 0;
  }

  /**
   * Derived: speling naar onderpaneel.
   */
  @Override
  public double deriveGapBottom()
  {
    return 0;
  }

  /**
   * Derived: speling naar bovenpaneel.
   */
  @Override
  public double deriveGapTop()
  {
    return 0;
  }

  /**
   * Checks the {@link OphangSysteem#getGapLeft} field.
   *
   * @throws RomException For any error which occurred.
   */
  @Override
  public void check_gapLeft()
    throws RomException
  {
    final FrontRuimte       area = getParent();
    final FrontSide       side = area.getLeftSide();
    final double          gap  = getGapLeft();
    // A negative maximum front gap from the settings is clamped to 0.
    double          max  = Math.max( 0, getKast().getProductSettings().getMaximumFrontGap() );

    if ( side.isInset() )
    {
      if ( ( side.getPanel() != null ) && ( gap < 0 ) )
        throw new RomException( this, 1, "gap.min", _model.formatLength( 0 ) );
    }
    else
    {
      // For a side that is not inset, the allowed gap grows by the distance from the area edge to
      // the inset coordinate of that side.
      max += getParent().getLeftSide().getInsetCoordinate() - getParent().getKcsX1();
    }
    if ( gap > max )
      throw new RomException( this, 1, "gap.max", _model.formatLength( max ) );
  }

  /**
   * Checks the {@link OphangSysteem#getGapRight} field.
   *
   * @throws RomException For any error which occurred.
   */
  @Override
  public void check_gapRight()
    throws RomException
  {
    final FrontRuimte       area = getParent();
    final FrontSide       side = area.getRightSide();
    final double          gap  = getGapRight();
    double          max  = Math.max( 0, getKast().getProductSettings().getMaximumFrontGap() );

    if ( side.isInset() )
    {
      if ( ( side.getPanel() != null ) && ( gap < 0 ) )
        throw new RomException( this, 1, "gap.min", _model.formatLength( 0 ) );
    }
    else
    {
      // Mirror of the left side: the right area edge is measured against the inset coordinate on
      // the right.
      max += getParent().getKcsX2() - getParent().getRightSide().getInsetCoordinate();
    }
    if ( gap > max )
      throw new RomException( this, 1, "gap.max", _model.formatLength( max ) );
  }

  /**
   * Checks the {@link OphangSysteem#getGapBottom} field.
   *
   * @throws RomException For any error which occurred.
   */
  @Override
  public void check_gapBottom()
    throws RomException
  {
    final FrontRuimte       area = getParent();
    final FrontSide       side = area.getBottomSide();

    if ( side.isInset() )
      if ( side.getPanel() != null )
      {
        final double gap  = getGapBottom();
        if ( gap < 0.0 )
          throw new RomException( this, 1, "gap.min", _model.formatLength( 0 ) );
      }
  }

  /**
   * Checks the {@link OphangSysteem#getGapTop} field.
   *
   * @throws RomException For any error which occurred.
   */
  @Override
  public void check_gapTop()
    throws RomException
  {
    final FrontRuimte       area = getParent();
    final FrontSide       side = area.getTopSide();

    if ( side.isInset() )
      if ( side.getPanel() != null )
      {
        final double gap  = getGapTop();
        if ( gap < 0.0 )
          throw new RomException( this, 1, "gap.min", _model.formatLength( 0 ) );
      }
  }

  /**
   * Checks whether there are enough verbinders to support the selected weight.
   * @throws RomException For any error which occurred.
   */
  public void check_insufficientConnectors()
    throws RomException
  {
    switch ( getType() )
    {
      case HAAKLAT:
        final int      requiredLathCount = getRequiredLathCount();
        // An error is raised when fewer lath positions were placed than the load requires.
        if ( requiredLathCount > getSuspensionLathPositions().size() )
          throw new RomException( this, 1, "insufficientConnectors" );
        break;
    }
  }
}
