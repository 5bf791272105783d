package com.zallavo.interior.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.OptionSupport;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Specific {@link DoorElementConfiguration} for {@link InteriorSection}.
 */
public class InteriorFixedDoorElementConfiguration
extends FixedDoorElementConfiguration
{
  /**
   * Name of the {@link #getInteriorLayout()}-property.
   */
  public static final String INTERIOR_LAYOUT = "interiorLayout";

  /**
   * Interior layout whose settings are used when possible.
   */
  public final ReferenceValue<InteriorLayout> _interiorLayout =
  new ReferenceValue<>( this,true, FieldValue.Protection.DERIVED,INTERIOR_LAYOUT );

  /**
   * Name of the {@link #getInteriorSection()}-property.
   */
  public static final String INTERIOR_SECTION = "interiorSection";

  /**
   * Interior section whose settings are used when possible.
   */
  public final ReferenceValue<InteriorSection> _interiorSection =
  new ReferenceValue<>( this,true, FieldValue.Protection.DERIVED,INTERIOR_SECTION );

  /**
   * Name of the {@link #getPortalLayout()}-property.
   */
  public static final String PORTAL_LAYOUT = "portalLayout";

  /**
   * Portal layout whose settings are used when possible.
   */
  public final ReferenceValue<InteriorPortalLayout> _portalLayout =
  new ReferenceValue<>( this,true, FieldValue.Protection.DERIVED,PORTAL_LAYOUT );

  /**
   * Portal element whose settings are used when possible.
   */
  public final ReferenceValue<AbstractPortalElement> _leadingPortalElement =
  new ReferenceValue<>( this,true, FieldValue.Protection.DERIVED,"leadingPortalElement" );

  /**
   * Name of the {@link #getWidthTopDeviation()}-property.
   */
  public static final String WIDTH_TOP_DEVIATION = "widthTopDeviation";

  /**
   * Deviation of the top frame width from the nominal width.
   */
  public final FloatValue _widthTopDeviation =
  new FloatValue( this,false, FieldValue.Protection.DERIVED,WIDTH_TOP_DEVIATION );

  /**
   * Name of the {@link #getWidthBottomDeviation()}-property.
   */
  public static final String WIDTH_BOTTOM_DEVIATION = "widthBottomDeviation";

  /**
   * Deviation of the bottom frame width from the nominal width.
   */
  public final FloatValue _widthBottomDeviation =
  new FloatValue( this,false, FieldValue.Protection.DERIVED,WIDTH_BOTTOM_DEVIATION );

  /**
   * Name of the {@link #getHeightLeftDeviation()}-property.
   */
  public static final String HEIGHT_LEFT_DEVIATION = "heightLeftDeviation";

  /**
   * Deviation of the left frame height from the nominal height.
   */
  public final FloatValue _heightLeftDeviation =
  new FloatValue( this,false, FieldValue.Protection.DERIVED,HEIGHT_LEFT_DEVIATION );

  /**
   * Name of the {@link #getHeightRightDeviation()}-property.
   */
  public static final String HEIGHT_RIGHT_DEVIATION = "heightRightDeviation";

  /**
   * Deviation of the right frame height from the nominal height.
   */
  public final FloatValue _heightRightDeviation =
  new FloatValue( this,false, FieldValue.Protection.DERIVED,HEIGHT_RIGHT_DEVIATION );

  /**
   * Creates a new interior door element configuration instance.
   *
   * @param rom  Referenced ROM.
   */
  public InteriorFixedDoorElementConfiguration( final RomModel<?> rom )
  {
    super( rom );

    // Every derived field must be registered here, or the ROM does not manage it and getFieldValue
    // lookups by name fail.
    addField( _interiorLayout );
    addField( _interiorSection );
    addField( _portalLayout );
    addField( _leadingPortalElement );
    addField( _widthTopDeviation );
    addField( _widthBottomDeviation );
    addField( _heightLeftDeviation );
    addField( _heightRightDeviation );
  }

  /**
   * Creates an interior door element configuration instance.
   *
   * @param rom     Referenced ROM.
   * @param parent  Parent portal configuration.
   */
  public InteriorFixedDoorElementConfiguration( final RomModel<?> rom ,
                                                @Nullable final InteriorPortalConfiguration parent )
  {
    // When a parent is given, its ROM is used instead of the rom argument.
    this( (parent != null) ? parent.getROM() : rom );
    init( parent );
  }

  @Override
  protected void check()
    throws RomException
  {
    super.check();

    // Runs after the inherited checks, so the rear clearance is validated on top of them.
    check_rearClearance();
  }

  /**
   * Returns the interior layout whose settings are used when possible.
   *
   * @return Value of {@link #_interiorLayout}.
   */
  public InteriorLayout getInteriorLayout()
  {
    if ( !_interiorLayout.needUpdate() )
    {
      return _interiorLayout.get();
    }
    return _interiorLayout.setDerived( deriveInteriorLayout() );
  }

  /**
   * Derives the interior layout whose settings are used when possible.
   *
   * @return Value of {@link #_interiorLayout}.
   */
  public InteriorLayout deriveInteriorLayout()
  {
    // Derivation chain is parent, portal layout, interior section, interior layout; each step
    // needs the one before it.
    return getInteriorSection().getParent();
  }

  /**
   * Returns the interior section whose settings are used when possible.
   *
   * @return Value of {@link #_interiorSection}.
   */
  public InteriorSection getInteriorSection()
  {
    if ( !_interiorSection.needUpdate() )
    {
      return _interiorSection.get();
    }
    return _interiorSection.setDerived( deriveInteriorSection() );
  }

  /**
   * Derives the interior section whose settings are used when possible.
   *
   * @return Value of {@link #_interiorSection}.
   */
  public InteriorSection deriveInteriorSection()
  {
    return getPortalLayout().getParent();
  }

  /**
   * Returns the portal layout whose settings are used when possible.
   *
   * @return Value of {@link #_portalLayout}.
   */
  public InteriorPortalLayout getPortalLayout()
  {
    if ( !_portalLayout.needUpdate() )
    {
      return _portalLayout.get();
    }
    return _portalLayout.setDerived( derivePortalLayout() );
  }

  /**
   * Derives the portal layout whose settings are used when possible.
   *
   * @return Value of {@link #_portalLayout}.
   */
  public InteriorPortalLayout derivePortalLayout()
  {
    return getParent().getPortalLayout();
  }

  /**
   * Returns the portal element whose settings are used when possible.
   *
   * @return Value of {@link #_leadingPortalElement}.
   */
  @Override
  @SuppressWarnings( "RefusedBequest" )
  public AbstractPortalElement getLeadingPortalElement()
  {
    if ( !_leadingPortalElement.needUpdate() )
    {
      return _leadingPortalElement.get();
    }
    return _leadingPortalElement.setDerived( deriveLeadingPortalElement() );
  }

  /**
   * Derives the portal element whose settings are used when possible.
   *
   * @return Value of {@link #_leadingPortalElement}.
   */
  @SuppressWarnings( "WeakerAccess" )
  public AbstractPortalElement deriveLeadingPortalElement()
  {
    return getParent().getLeadingPortalElement();
  }

  /**
   * Returns the deviation of the top frame width from the nominal width.
   *
   * @return Value of {@link #_widthTopDeviation}.
   */
  public double getWidthTopDeviation()
  {
    if ( !_widthTopDeviation.needUpdate() )
    {
      return _widthTopDeviation.get();
    }
    return _widthTopDeviation.setDerived( deriveWidthTopDeviation() );
  }

  /**
   * Derives the deviation of the top frame width from the nominal width.
   *
   * @return Value of {@link #_widthTopDeviation}.
   */
  public double deriveWidthTopDeviation()
  {
    // All four deviations are taken from the interior section unless set explicitly here.
    return getInteriorSection().getWidthTopDeviation();
  }

  /**
   * Returns the deviation of the bottom frame width from the nominal width.
   *
   * @return Value of {@link #_widthBottomDeviation}.
   */
  public double getWidthBottomDeviation()
  {
    if ( !_widthBottomDeviation.needUpdate() )
    {
      return _widthBottomDeviation.get();
    }
    return _widthBottomDeviation.setDerived( deriveWidthBottomDeviation() );
  }

  /**
   * Derives the deviation of the bottom frame width from the nominal width.
   *
   * @return Value of {@link #_widthBottomDeviation}.
   */
  public double deriveWidthBottomDeviation()
  {
    return getInteriorSection().getWidthBottomDeviation();
  }

  /**
   * Returns the deviation of the left frame height from the nominal height.
   *
   * @return Value of {@link #_heightLeftDeviation}.
   */
  public double getHeightLeftDeviation()
  {
    if ( !_heightLeftDeviation.needUpdate() )
    {
      return _heightLeftDeviation.get();
    }
    return _heightLeftDeviation.setDerived( deriveHeightLeftDeviation() );
  }

  /**
   * Derives the deviation of the left frame height from the nominal height.
   *
   * @return Value of {@link #_heightLeftDeviation}.
   */
  public double deriveHeightLeftDeviation()
  {
    return getInteriorSection().getHeightLeftDeviation();
  }

  /**
   * Returns the deviation of the right frame height from the nominal height.
   *
   * @return Value of {@link #_heightRightDeviation}.
   */
  public double getHeightRightDeviation()
  {
    if ( !_heightRightDeviation.needUpdate() )
    {
      return _heightRightDeviation.get();
    }
    return _heightRightDeviation.setDerived( deriveHeightRightDeviation() );
  }

  /**
   * Derives the deviation of the right frame height from the nominal height.
   *
   * @return Value of {@link #_heightRightDeviation}.
   */
  public double deriveHeightRightDeviation()
  {
    return getInteriorSection().getHeightRightDeviation();
  }

  /**
   * Post-ROM construction initialization of instance.
   *
   * @param parent  Parent portal configuration.
   */
  @SuppressWarnings( "WeakerAccess" )
  protected void init( @Nullable final InteriorPortalConfiguration parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch( fieldName )
    {
      // Names must match the names given to the fields when they were created; unknown names fall
      // through to the superclass.
      case INTERIOR_LAYOUT: return getInteriorLayout();
      case INTERIOR_SECTION: return getInteriorSection();
      case PORTAL_LAYOUT: return getPortalLayout();
      case "leadingPortalElement": return getLeadingPortalElement();
      case WIDTH_TOP_DEVIATION: return getWidthTopDeviation();
      case WIDTH_BOTTOM_DEVIATION: return getWidthBottomDeviation();
      case HEIGHT_LEFT_DEVIATION: return getHeightLeftDeviation();
      case HEIGHT_RIGHT_DEVIATION: return getHeightRightDeviation();
      default              : return super.getFieldValue( fieldName );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    // The derived layout, section, portal layout and leading element are reported so traversal
    // reaches them.
    getReferencedObjects( result, visited, filter, getInteriorLayout() );
    getReferencedObjects( result, visited, filter, getInteriorSection() );
    getReferencedObjects( result, visited, filter, getPortalLayout() );
    getReferencedObjects( result, visited, filter, getLeadingPortalElement() );
  }

  /**
   * Returns the parent portal configuration.
   *
   * @return Parent portal configuration.
   */
  @Override
  public InteriorPortalConfiguration getParent()
  {
    return (InteriorPortalConfiguration)super.getParent();
  }

  /**
   * {@inheritDoc}
   * <p>
   * The width deviation of the interior section is distributed over the gaps
   * between the doors.
   */
  @Override
  public double deriveDoorGap()
  {
    // Stays 0.0 when no door system is set.
    double result = 0.0;

    final DoorSystem system = getSystem();
    if ( system != null )
    {
      result = system.getDoorGap();

      // With a single door there are no gaps, so the system gap is used unchanged.
      final int numberOfGaps = getDoorCount() - 1;
      if ( numberOfGaps > 0 )
      {
        // The spare width is shared out over the gaps; for example a section 30 narrower than its
        // maximum with 4 doors reduces each of the 3 gaps by 10.
        final double configurationWidthDeviation = getInteriorSection().getDxMax() - getInteriorSection().getDx();
        result -= ( configurationWidthDeviation / numberOfGaps );
      }
    }

    return result;
  }

  /**
   * {@inheritDoc}
   * <p>
   * If the depth of the interior section is set explicitly, the rear
   * clearance is the depth remaining besides cabinet and door depth.
   */
  @Override
  public double deriveRearClearance()
  {
    double rearClearance = super.deriveRearClearance();

    final InteriorSection interiorSection = getInteriorSection();

    final double cabinetDepth = interiorSection.getCabinetDepth();
    final double doorDepth = interiorSection.getDoorDepth();

    // Only an explicit section depth overrides the inherited value; depth 600 with cabinet 500 and
    // door 20 gives a clearance of 80.
    if ( interiorSection._dy.isExplicit() )
    {
      rearClearance = interiorSection.getDy() - cabinetDepth - doorDepth;
    }

    return rearClearance;
  }

  @Override
  @SuppressWarnings( "WeakerAccess" )
  public int deriveDoorIndexOffset()
  {
    return getPortalLayout().getFirstGlobalDoorIndex();
  }

  @Override
  @SuppressWarnings( { "WeakerAccess", "RedundantIfStatement" } )
  public boolean deriveLeftCorner()
  {
    return getInteriorSection().isLeftCorner();
  }

  @Override
  public AbstractDoorConfiguration deriveLeftConfiguration()
  {
    final InteriorSection leftSection = getInteriorSection().getLeftSection();
    final InteriorPortalLayout leftPortalLayout = ( leftSection == null ) ? null : leftSection.getPortalLayout();
    // Null when there is no left section or that section has no portal layout.
    return ( leftPortalLayout == null ) ? null : leftPortalLayout.getDoorConfiguration();
  }

  @Override
  @SuppressWarnings( { "WeakerAccess", "RedundantIfStatement" } )
  public boolean deriveRightCorner()
  {
    return getInteriorSection().isRightCorner();
  }

  @Override
  public AbstractDoorConfiguration deriveRightConfiguration()
  {
    final InteriorSection rightSection = getInteriorSection().getRightSection();
    final InteriorPortalLayout rightPortalLayout = ( rightSection == null ) ? null : rightSection.getPortalLayout();
    // Null when there is no right section or that section has no portal layout.
    return ( rightPortalLayout == null ) ? null : rightPortalLayout.getDoorConfiguration();
  }

  /***
   * Derives {@link #_options}.
   * <p>
   * If another section of the interior layout is the first section with
   * doors, the door options of that section are used.
   *
   * @return Door options.
   */
  @Override
  public OptionSupport deriveOptions()
  {
    final InteriorSection interiorSection = getInteriorSection();

    final InteriorLayout interiorLayout = getInteriorLayout();
    final InteriorSection firstSectionWithDoors = interiorLayout.getFirstSectionWithDoors();

    final OptionSupport result;

    // This section's own options are used when it is the first section with doors, or when no
    // section has doors.
    if ( ( firstSectionWithDoors == interiorSection ) || ( firstSectionWithDoors == null ) )
    {
      result = super.deriveOptions();
    }
    else
    {
      // Options are shared from the first section with doors, so all sections of the layout show
      // the same door options.
      result = firstSectionWithDoors.getPortalLayout().getPortal().getDoorConfiguration().getOptions();
    }

    return result;
  }

  /**
   * Validates configuration's rear clearance.
   *
   * @throws RomException if {@link #_rearClearance} is negative or out of
   *                      its limits.
   */
  @Override
  @SuppressWarnings( "WeakerAccess" )
  public void check_rearClearance()
    throws RomException
  {
    final InteriorSection interiorSection = getInteriorSection();

    // An explicit section depth wins over an explicit rear clearance; the clearance is reset to
    // derived so it follows from the depth.
    if ( _rearClearance.isExplicit() && interiorSection._dy.isExplicit() )
    {
      _rearClearance.toDerived();
    }

    final double curValue = getRearClearance();
    // The almost-equal test lets tiny rounding below zero pass; the message shows the shortfall as
    // a positive length.
    if ( !MathTools.greaterOrAlmostEqual( curValue, 0.0 ) )
    {
      throw new RomException( this, 1, "rearClearanceNegative", _model.formatLength( -curValue ) );
    }
    else if ( interiorSection.isAddCabinets() )
    {
      final double minValue = getRearClearanceMin();
      final double maxValue = getRearClearanceMax();

      // The range is only checked when cabinets are added; a maximum of zero or less means there
      // is no upper limit.
      if ( ( !MathTools.greaterOrAlmostEqual( curValue, minValue ) ) || ( ( maxValue > 0.0 ) && ( !MathTools.lessOrAlmostEqual( curValue, maxValue ) ) ) )
      {
        throw new RomException( this, 1, "rearClearanceLimit", _model.formatLength( curValue ), _model.formatLength( minValue ), _model.formatLength( maxValue ) );
      }
    }
  }
}
