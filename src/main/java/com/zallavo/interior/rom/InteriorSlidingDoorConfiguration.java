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
 * Information on sliding door configuration within an interior section.
 *
 */
public class InteriorSlidingDoorConfiguration
  extends SlidingDoorConfiguration
{
  /**
   * {@code interiorLayout} field name.
   */
  public static final String INTERIOR_LAYOUT = "interiorLayout";

  /**
   * Parent layout without any cutouts.
   */
  public final ReferenceValue<InteriorLayout> _interiorLayout = new ReferenceValue<InteriorLayout>( this , true , FieldValue.Protection.DERIVED , INTERIOR_LAYOUT );

  /**
   * {@code interiorSection} field name.
   */
  public static final String INTERIOR_SECTION = "interiorSection";

  /**
   * Interior section to which the portal belongs.
   */
  public final ReferenceValue<InteriorSection> _interiorSection = new ReferenceValue<InteriorSection>( this , true , FieldValue.Protection.DERIVED , INTERIOR_SECTION );

  /**
   * {@code portalLayout} field name.
   */
  public static final String PORTAL_LAYOUT = "portalLayout";

  /**
   * Portal layout where door configuration is located.
   */
  public final ReferenceValue<InteriorPortalLayout> _portalLayout = new ReferenceValue<InteriorPortalLayout>( this , true , FieldValue.Protection.DERIVED , PORTAL_LAYOUT );

  /**
   * Leading portal element.
   */
  public final ReferenceValue<AbstractPortalElement> _leadingPortalElement = new ReferenceValue<AbstractPortalElement>( this , true , FieldValue.Protection.DERIVED , "leadingPortalElement" );

  /**
   * {@code widthTopDeviation} field name.
   */
  public static final String WIDTH_TOP_DEVIATION = "widthTopDeviation";

  /**
   * Locally adapted width deviation at top.
   */
  public final FloatValue _widthTopDeviation = new FloatValue( this , false , FieldValue.Protection.DERIVED , WIDTH_TOP_DEVIATION );

  /**
   * {@code widthBottomDeviation} field name.
   */
  public static final String WIDTH_BOTTOM_DEVIATION = "widthBottomDeviation";

  /**
   * Locally adapted width deviation at bottom.
   */
  public final FloatValue _widthBottomDeviation = new FloatValue( this , false , FieldValue.Protection.DERIVED , WIDTH_BOTTOM_DEVIATION );

  /**
   * {@code heightLeftDeviation} field name.
   */
  public static final String HEIGHT_LEFT_DEVIATION = "heightLeftDeviation";

  /**
   * Locally adapted height deviation at left side.
   */
  public final FloatValue _heightLeftDeviation = new FloatValue( this , false , FieldValue.Protection.DERIVED , HEIGHT_LEFT_DEVIATION );

  /**
   * {@code heightRightDeviation} field name.
   */
  public static final String HEIGHT_RIGHT_DEVIATION = "heightRightDeviation";

  /**
   * Locally adapted height deviation at right side.
   */
  public final FloatValue _heightRightDeviation = new FloatValue( this , false , FieldValue.Protection.DERIVED , HEIGHT_RIGHT_DEVIATION );

  /**
   * Constructs a new instance without initialization.
   *
   * @param   rom
   *          The ROM model.
   */
  public InteriorSlidingDoorConfiguration( RomModel<?> rom )
  {
    // Each field must be registered before any getter runs, so the derived values can be tracked
    // and invalidated with the rest of the object.
    super( rom );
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
   * Constructs a new instance and initializes non-optional parameters with
   * default values.
   *
   * @param   rom
   *          The ROM model.
   * @param   parent
   *          The parent object.
   */
  public InteriorSlidingDoorConfiguration( RomModel<?> rom , @Nullable InteriorPortalConfiguration parent )
  {
    // The parent's model wins over the given one, so the new object always lives in the same model
    // as its parent; the given model is used only when there is no parent.
    this( parent != null ? parent.getROM() : rom );
    // Initialization runs after the fields are registered by the one-argument constructor, so
    // defaults set here land in registered fields.
    init( parent );
  }

  /**
   * Checks the integrity of this object.
   *
   * @throws  RomException
   *          If the ROM object is not valid.
   */
  @Override
  protected void check()
    throws RomException
  {
    super.check();
    // The rear clearance check runs after the inherited checks, and it can switch an explicit rear
    // clearance back to derived before validating it.
    check_rearClearance();
  }

  /**
   * Returns the parent layout without any cutouts.
   *
   * @return  Parent layout without any cutouts.
   */
  public InteriorLayout getInteriorLayout()
  {
    // This is the lazy derive pattern used by every getter here: a stored value is returned until
    // it is marked for update, then it is recomputed and stored as derived.
    if ( !_interiorLayout.needUpdate() )
    {
      return _interiorLayout.get();
    }
    else
    {
      return _interiorLayout.setDerived( deriveInteriorLayout() );
    }
  }

  /**
   * Returns the derived new {@link InteriorLayout InteriorLayout}.
   *
   * @return  Computed new {@link InteriorLayout InteriorLayout}.
   */
  public InteriorLayout deriveInteriorLayout()
  {
    // The layout is reached through the section, so a stale section reference also yields a stale
    // layout until both are re-derived.
    return getInteriorSection().getParent();
  }

  /**
   * Returns the interior section to which the portal belongs.
   *
   * @return  Interior section to which the portal belongs.
   */
  public InteriorSection getInteriorSection()
  {
    if ( !_interiorSection.needUpdate() )
    {
      return _interiorSection.get();
    }
    else
    {
      return _interiorSection.setDerived( deriveInteriorSection() );
    }
  }

  /**
   * Returns the derived new {@link InteriorSection InteriorSection}.
   *
   * @return  Computed new {@link InteriorSection InteriorSection}.
   */
  public InteriorSection deriveInteriorSection()
  {
    // The derivation chain runs parent configuration, then portal layout, then section, then
    // layout; each step relies on the previous one being non-null.
    return getPortalLayout().getParent();
  }

  /**
   * Returns the portal layout where the door configuration is located.
   *
   * @return  The portal layout where the door configuration is located.
   */
  public InteriorPortalLayout getPortalLayout()
  {
    if ( !_portalLayout.needUpdate() )
    {
      return _portalLayout.get();
    }
    else
    {
      return _portalLayout.setDerived( derivePortalLayout() );
    }
  }

  /**
   * Returns the derived new {@link InteriorPortalLayout InteriorPortalLayout}.
   *
   * @return  Computed new {@link InteriorPortalLayout InteriorPortalLayout}.
   */
  public InteriorPortalLayout derivePortalLayout()
  {
    // This throws if there is no parent, so it must not be called before the parent is set.
    return getParent().getPortalLayout();
  }

  /**
   * Returns the leading portal element.
   *
   * @return  The leading portal element.
   */
  @Override
  public AbstractPortalElement getLeadingPortalElement()
  {
    if ( !_leadingPortalElement.needUpdate() )
    {
      return _leadingPortalElement.get();
    }
    else
    {
      return _leadingPortalElement.setDerived( deriveLeadingPortalElement() );
    }
  }

  /**
   * Returns the derived new {@link AbstractPortalElement AbstractPortalElement}.
   *
   * @return  Computed new {@link AbstractPortalElement AbstractPortalElement}.
   */
  public AbstractPortalElement deriveLeadingPortalElement()
  {
    return getParent().getLeadingPortalElement();
  }

  /**
   * Returns the locally adapted width deviation at top.
   *
   * @return  Locally adapted width deviation at top.
   */
  public double getWidthTopDeviation()
  {
    if ( !_widthTopDeviation.needUpdate() )
    {
      return _widthTopDeviation.get();
    }
    else
    {
      return _widthTopDeviation.setDerived( deriveWidthTopDeviation() );
    }
  }

  /**
   * Returns the derived new {@link Float Float}.
   *
   * @return  Computed new {@link Float Float}.
   */
  public double deriveWidthTopDeviation()
  {
    // The four deviations are copied from the section, so by default this configuration follows
    // the section's local deviations unless they are set explicitly here.
    return getInteriorSection().getWidthTopDeviation();
  }

  /**
   * Returns the locally adapted width deviation at bottom.
   *
   * @return  Locally adapted width deviation at bottom.
   */
  public double getWidthBottomDeviation()
  {
    if ( !_widthBottomDeviation.needUpdate() )
    {
      return _widthBottomDeviation.get();
    }
    else
    {
      return _widthBottomDeviation.setDerived( deriveWidthBottomDeviation() );
    }
  }

  /**
   * Returns the derived new {@link Float Float}.
   *
   * @return  Computed new {@link Float Float}.
   */
  public double deriveWidthBottomDeviation()
  {
    return getInteriorSection().getWidthBottomDeviation();
  }

  /**
   * Returns the locally adapted height deviation at left side.
   *
   * @return  Locally adapted height deviation at left side.
   */
  public double getHeightLeftDeviation()
  {
    if ( !_heightLeftDeviation.needUpdate() )
    {
      return _heightLeftDeviation.get();
    }
    else
    {
      return _heightLeftDeviation.setDerived( deriveHeightLeftDeviation() );
    }
  }

  /**
   * Returns the derived new {@link Float Float}.
   *
   * @return  Computed new {@link Float Float}.
   */
  public double deriveHeightLeftDeviation()
  {
    return getInteriorSection().getHeightLeftDeviation();
  }

  /**
   * Returns the locally adapted height deviation at right side.
   *
   * @return  Locally adapted height deviation at right side.
   */
  public double getHeightRightDeviation()
  {
    if ( !_heightRightDeviation.needUpdate() )
    {
      return _heightRightDeviation.get();
    }
    else
    {
      return _heightRightDeviation.setDerived( deriveHeightRightDeviation() );
    }
  }

  /**
   * Returns the derived new {@link Float Float}.
   *
   * @return  Computed new {@link Float Float}.
   */
  public double deriveHeightRightDeviation()
  {
    return getInteriorSection().getHeightRightDeviation();
  }

  /**
   * Initializes non-optional parameters with default values.
   *
   * @param   parent
   *          The parent object.
   */
  protected void init( InteriorPortalConfiguration parent )
  {
    super.init( parent );
  }

  /**
   * Returns the value of the named field.
   *
   * @param   name
   *          Name of field whose value is to be returned.
   *
   * @return  Value of the named field.
   */
  @Override
  public Object getFieldValue( String name )
    throws NoSuchFieldException
  {
    // Every field added in the constructor needs a case here; a name without a case falls through
    // to the superclass and is not served by these getters.
    switch ( name )
    {
      case INTERIOR_LAYOUT:
        return getInteriorLayout();

      case INTERIOR_SECTION:
        return getInteriorSection();

      case PORTAL_LAYOUT:
        return getPortalLayout();

      // This name has no constant, so it must match the literal used when the field is created.
      case "leadingPortalElement":
        return getLeadingPortalElement();

      case WIDTH_TOP_DEVIATION:
        return getWidthTopDeviation();

      case WIDTH_BOTTOM_DEVIATION:
        return getWidthBottomDeviation();

      case HEIGHT_LEFT_DEVIATION:
        return getHeightLeftDeviation();

      case HEIGHT_RIGHT_DEVIATION:
        return getHeightRightDeviation();

      default:
        return super.getFieldValue( name );
    }
  }

  /**
   * Get references to contained or contained-by ROM objects of a given class.
   *
   * @param   results
   *          Collection that is filled with the search results. This
   *          collection is not cleared, to allow this method to be combined
   *          in hierarchy calls.
   *
   * @param   visited
   *          Collection of objects that have been visited so far.
   *
   * @param   type
   *          Type of object to filter for.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( Collection<? super T> results , Collection<RomObject> visited , Class<? extends T> type )
  {
    // The superclass references come first; the derived references follow, and each getter call
    // may trigger its own derivation as a side effect.
    super.getReferencedObjects( results , visited , type );
    getReferencedObjects( results , visited , type , getInteriorLayout() );
    getReferencedObjects( results , visited , type , getInteriorSection() );
    getReferencedObjects( results , visited , type , getPortalLayout() );
    getReferencedObjects( results , visited , type , getLeadingPortalElement() );
  }

  /**
   * Returns the parent object.
   *
   * @return  Parent object.
   */
  @Override
  public InteriorPortalConfiguration getParent()
  {
    return (InteriorPortalConfiguration)super.getParent();
  }

  /**
   * Returns the derived new {@link Float Float}.
   *
   * @return  Computed new {@link Float Float}.
   */
  @Override
  public double deriveDoorOpeningWidth()
  {
    final InteriorSection interiorSection = getInteriorSection();
    final InteriorLayout interiorLayout = getInteriorLayout();

    final double openingWidth;

    // There are three cases. A layout that is not single-section single-track uses the maximum
    // opening width. With cabinets added, the cabinet layout width is used. Otherwise the width
    // comes from the section's interior width.
    if ( !interiorLayout.isSingleSectionSingleTrack() )
    {
      openingWidth = getMaximumDoorOpeningWidth();
    }
    else if ( interiorSection.isAddCabinets() )
    {
      openingWidth = interiorSection.getCabinetLayout().getDx();
    }
    else
    {
      DoorSystem system = getSystem();

      if ( ( system != null ) && system.isHalfOpeningWidthIfSingleTrack() )
      {
        // For example, an interior width of 2000 gives an opening width of 1000, whatever the
        // insets are.
        openingWidth = ( interiorSection.getInteriorWidth() / 2.0 );
      }
      else
      {
        // The interior width minus both track and door insets; for example, 2000 - 10 - 5 - 5 - 10
        // gives 1970.
        openingWidth = ( interiorSection.getInteriorWidth()
                       - getTrackInsetLeft()
                       - getDoorInsetLeft()
                       - getDoorInsetRight()
                       - getTrackInsetRight()
                       );
      }
    }

    return openingWidth;
  }

  /**
   * Returns the derived new {@link Float Float}.
   *
   * @return  Computed new {@link Float Float}.
   */
  @Override
  public double deriveDoorOverlap()
  {
    // With no door system, the overlap stays at 0.
    double defaultDoorOverlap = 0.0;

    final DoorSystem system = getSystem();
    if ( system != null )
    {
      defaultDoorOverlap = system.getDoorOverlap();
      int defaultNumberOfDoors = getNumberOfOverlaps();
      // The guard against zero overlaps avoids dividing by zero; the extra width is then simply
      // not spread.
      if ( defaultNumberOfDoors > 0 )
      {
        // The difference between the maximum and actual section width is shared equally over the
        // overlaps. For example, dxMax 2100, dx 2000 and 2 overlaps add 50 to each overlap.
        final double configurationWidthDeviation = getInteriorSection().getDxMax() - getInteriorSection().getDx();
        defaultDoorOverlap += configurationWidthDeviation / defaultNumberOfDoors;
      }
    }

    return defaultDoorOverlap;
  }

  /**
   * Returns the derived new {@link Float Float}.
   *
   * @return  Computed new {@link Float Float}.
   */
  @Override
  public double deriveRearClearance()
  {
    double result = super.deriveRearClearance();

    final InteriorSection interiorSection = getInteriorSection();
    final double cabinetDepth = interiorSection.getCabinetDepth();
    final double doorDpeth = interiorSection.getDoorDepth();

    // Only an explicit section depth overrides the inherited value; the rear clearance is then
    // what is left after the cabinet and door depths. For example, 650 - 580 - 50 gives 20.
    if ( interiorSection._dy.isExplicit() )
    {
      result = interiorSection.getDy() - cabinetDepth - doorDpeth;
    }

    return result;
  }

  /**
   * Returns the derived new {@link Boolean Boolean}.
   *
   * @return  Computed new {@link Boolean Boolean}.
   */
  @Override
  public boolean deriveDampers()
  {
    return getInteriorLayout().isDampers();
  }

  /**
   * Returns the derived new {@link Integer Integer}.
   *
   * @return  Computed new {@link Integer Integer}.
   */
  @Override
  public int deriveTrackCount()
  {
    int result;

    final InteriorLayout interiorLayout = getInteriorLayout();
    int trackCount = interiorLayout.getSlidingDoorTrackCount();
    // A track count of 0 or less on the layout means "not set", so the superclass value is used.
    if ( trackCount > 0 )
    {
      result = trackCount;
    }
    else
    {
      result = super.deriveTrackCount();
    }

    return result;
  }

  /**
   * Returns the derived new {@link Integer Integer}.
   *
   * @return  Computed new {@link Integer Integer}.
   */
  @Override
  public int deriveDoorCount()
  {
    int result = 0;

    final PortalConfiguration portal = getPortal();
    // With a neighbouring portal on either side, the compartment count is ignored.
    if ( ( portal.getLeft() != null ) || ( portal.getRight() != null ) )
    {
      // A neighbouring portal on either side: use the minimum number of doors.

      result = getMinimumNumberOfDoors();
    }
    else
    {
      // Derive the number of doors from the number of compartments.

      InteriorSection interiorSection = getInteriorSection();
      result = interiorSection.getNumberOfCompartments();
      // An explicit compartment count of 0 is returned as 0 unclamped. Otherwise the count is
      // raised to at least 2, capped at the maximum, then raised to the minimum; the minimum wins
      // if it exceeds the maximum. For example, 1 compartment with a minimum of 2 and a maximum of
      // 4 gives 2 doors, and 7 gives 4.
      if ( ( ( result != 0 ) || !interiorSection._numberOfCompartments.isExplicit() ) )
      {
        result = Math.max( getMinimumNumberOfDoors() , Math.min( Math.max( 2 , result ) , getMaximumNumberOfDoors() ) );
      }
    }

    return result;
  }

  /**
   * Returns the derived new {@link Integer Integer}.
   *
   * @return  Computed new {@link Integer Integer}.
   */
  @Override
  public int deriveDoorIndexOffset()
  {
    return getPortalLayout().getFirstGlobalDoorIndex();
  }

  /**
   * Returns the derived new {@link Boolean Boolean}.
   *
   * @return  Computed new {@link Boolean Boolean}.
   */
  @Override
  public boolean deriveLeftCorner()
  {
    return getInteriorSection().isLeftCorner();
  }

  /**
   * Returns the derived new {@link AbstractDoorConfiguration AbstractDoorConfiguration}.
   *
   * @return  Computed new {@link AbstractDoorConfiguration AbstractDoorConfiguration}.
   */
  @Override
  public AbstractDoorConfiguration deriveLeftConfiguration()
  {
    // A missing neighbour section or portal layout yields null rather than an exception.
    final InteriorSection leftSection = getInteriorSection().getLeftSection();
    final InteriorPortalLayout leftPortalLayout = leftSection == null ? null : leftSection.getPortalLayout();
    return leftPortalLayout == null ? null : leftPortalLayout.getDoorConfiguration();
  }

  /**
   * Returns the derived new {@link Boolean Boolean}.
   *
   * @return  Computed new {@link Boolean Boolean}.
   */
  @Override
  public boolean deriveRightCorner()
  {
    return getInteriorSection().isRightCorner();
  }

  /**
   * Returns the derived new {@link AbstractDoorConfiguration AbstractDoorConfiguration}.
   *
   * @return  Computed new {@link AbstractDoorConfiguration AbstractDoorConfiguration}.
   */
  @Override
  public AbstractDoorConfiguration deriveRightConfiguration()
  {
    final InteriorSection rightSection = getInteriorSection().getRightSection();
    final InteriorPortalLayout rightPortalLayout = rightSection == null ? null : rightSection.getPortalLayout();
    return rightPortalLayout == null ? null : rightPortalLayout.getDoorConfiguration();
  }

  /**
   * Returns the derived new {@link OptionSupport OptionSupport}.
   *
   * @return  Computed new {@link OptionSupport OptionSupport}.
   */
  @Override
  public OptionSupport deriveOptions()
  {
    final InteriorSection interiorSection = getInteriorSection();
    final InteriorLayout interiorLayout = getInteriorLayout();

    final InteriorSection firstSectionWithDoors = interiorLayout.getFirstSectionWithDoors();
    // Sections after the first one with doors take their options from that section's door
    // configuration, so options stay consistent across the layout. The first section itself, or a
    // layout with no section with doors, uses the superclass options.
    return ( firstSectionWithDoors != interiorSection ) && ( firstSectionWithDoors != null ) ? firstSectionWithDoors.getPortalLayout().getPortal().getDoorConfiguration().getOptions() : super.deriveOptions();
  }

  /**
   * Derives the associated panels.
   */
  @Override
  public void deriveAssociatedPanels()
  {
    // The slots are fixed: 0 left, 1 right, 2 bottom, 3 top. A side panel is omitted when a
    // neighbouring portal occupies that side; the bottom panel is always set.
    _associatedPanels.setLength( 4 );
    _associatedPanels.set( 0 , ( getPortal().getLeft() == null ) ? getInteriorSection().getLeftEndPanel() : null );
    _associatedPanels.set( 1 , ( getPortal().getRight() == null ) ? getInteriorSection().getRightEndPanel() : null );
    _associatedPanels.set( 2 , getInteriorSection().getBottomEndPanel() );
    _associatedPanels.set( 3 , ( getPortal().getTop() == null ) ? getInteriorSection().getTopEndPanel() : null );
  }

  /**
   * Checks the {@code rearClearance} value.
   *
   * @throws  RomException
   *          If the value is not valid.
   */
  @Override
  public void check_rearClearance()
    throws RomException
  {
    final InteriorSection interiorSection = getInteriorSection();
    // An explicit section depth makes the rear clearance follow the depth, so an explicit rear
    // clearance is discarded here, before the value is read and validated.
    if ( _rearClearance.isExplicit() && interiorSection._dy.isExplicit() )
    {
      _rearClearance.toDerived();
    }
    double curValue = getRearClearance();

    // The comparison is tolerance-based, so tiny negative rounding errors pass. The message shows
    // the shortfall as a positive length.
    if ( !MathTools.greaterOrAlmostEqual( curValue , 0.0 ) )
    {
      throw new RomException( this , 1 , "rearClearanceNegative" , _model.formatLength( -curValue ) );
    }
    if ( interiorSection.isAddCabinets() )
    {
      final double minValue = getRearClearanceMin();
      final double maxValue = getRearClearanceMax();
      // The limits apply only when cabinets are added. A maximum of 0 or less means there is no
      // upper limit; the minimum is always enforced.
      if ( !MathTools.greaterOrAlmostEqual( curValue , minValue ) || ( maxValue > 0.0 ) && !MathTools.lessOrAlmostEqual( curValue , maxValue ) )
      {
        throw new RomException( this , 1 , "rearClearanceLimit" , _model.formatLength( curValue ) , _model.formatLength( minValue ) , _model.formatLength( maxValue ) );
      }
    }
  }

}
