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
 * Information on swinging door configuration within an interior section.
 *
 */
public class InteriorSwingingDoorConfiguration
  extends SwingingDoorConfiguration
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
  public InteriorSwingingDoorConfiguration( RomModel<?> rom )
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
  public InteriorSwingingDoorConfiguration( RomModel<?> rom , @Nullable InteriorPortalConfiguration parent )
  {
    // The parent's model wins over the given one, so the new object always lives in the same model
    // as its parent.
    this( parent != null ? parent.getROM() : rom );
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
    // The rear clearance check can switch an explicit rear clearance back to derived before
    // validating it.
    check_rearClearance();
  }

  /**
   * Returns the parent layout without any cutouts.
   *
   * @return  Parent layout without any cutouts.
   */
  public InteriorLayout getInteriorLayout()
  {
    // A stored value is returned until it is marked for update; it is then recomputed and stored
    // as derived.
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
    // The deviations are copied from the section unless they are set explicitly here.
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
    // Every field added in the constructor needs a case here; other names fall through to the
    // superclass.
    switch ( name )
    {
      case INTERIOR_LAYOUT:
        return getInteriorLayout();

      case INTERIOR_SECTION:
        return getInteriorSection();

      case PORTAL_LAYOUT:
        return getPortalLayout();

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
    // The superclass references come first; each getter call may derive and store its value as a
    // side effect.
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
  public double deriveDoorGap()
  {
    double result = 0.0;

    final DoorSystem system = getSystem();
    if ( system != null )
    {
      result = system.getDoorGap();
      // For n doors there are n - 1 gaps. With a single door there are none, and the division is
      // skipped.
      int defaultNumberOfDoors = getDoorCount() - 1;
      if ( defaultNumberOfDoors > 0 )
      {
        final double configurationWidthDeviation = getInteriorSection().getDxMax() - getInteriorSection().getDx();
        // Extra width is taken out of the gaps. For example, dxMax 2100, dx 2000 and 3 doors
        // reduce each gap by 50, which can make a gap negative.
        result -= configurationWidthDeviation / defaultNumberOfDoors;
      }
    }

    return result;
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
    final double doorDepth = interiorSection.getDoorDepth();
    // Only an explicit section depth overrides the inherited value. For example, 650 - 580 - 50
    // gives 20.
    if ( interiorSection._dy.isExplicit() )
    {
      result = interiorSection.getDy() - cabinetDepth - doorDepth;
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
    final InteriorSection leftSection = getInteriorSection().getLeftSection();
    final InteriorPortalLayout leftPortalLayout = leftSection == null ? null : leftSection.getPortalLayout();
    // A missing neighbour section or portal layout yields null.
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
    // Sections after the first one with doors reuse that section's door options. The first section
    // itself, or a layout with none, uses the superclass options.
    return ( firstSectionWithDoors != interiorSection ) && ( firstSectionWithDoors != null ) ? firstSectionWithDoors.getPortalLayout().getPortal().getDoorConfiguration().getOptions() : super.deriveOptions();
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
    // An explicit section depth discards an explicit rear clearance before it is read, so the
    // depth-based value is the one checked.
    if ( _rearClearance.isExplicit() && interiorSection._dy.isExplicit() )
    {
      _rearClearance.toDerived();
    }
    double curValue = getRearClearance();

    // The comparison is tolerance-based; the message shows the shortfall as a positive length.
    if ( !MathTools.greaterOrAlmostEqual( curValue , 0.0 ) )
    {
      throw new RomException( this , 1 , "rearClearanceNegative" , _model.formatLength( -curValue ) );
    }
    if ( interiorSection.isAddCabinets() )
    {
      final double minValue = getRearClearanceMin();
      final double maxValue = getRearClearanceMax();
      // The limits apply only with cabinets added; a maximum of 0 or less means there is no upper
      // limit.
      if ( !MathTools.greaterOrAlmostEqual( curValue , minValue ) || ( maxValue > 0.0 ) && !MathTools.lessOrAlmostEqual( curValue , maxValue ) )
      {
        throw new RomException( this , 1 , "rearClearanceLimit" , _model.formatLength( curValue ) , _model.formatLength( minValue ) , _model.formatLength( maxValue ) );
      }
    }
  }

}
