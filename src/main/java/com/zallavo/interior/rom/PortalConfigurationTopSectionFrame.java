package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class PortalConfigurationTopSectionFrame
  extends AbstractDerivedPartsFrame
{
  // Fields.

  /**
   * Product reference.
   */
  public final ReferenceValue< Product > _product = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "product" );

  public static final String SECTION_INDEX = "sectionIndex";
  /**
   * Section index in portal.
   */
  public final IntValue _sectionIndex = new IntValue( this, false, FieldValue.Protection.AUTOMATIC, SECTION_INDEX );

  public static final String FIRST = "first";
  /**
   * Flag: first frame to reach edge.
   */
  public final BooleanValue _first = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST );

  public static final String LAST = "last";
  /**
   * Flag: last frame to reach edge.
   */
  public final BooleanValue _last = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST );

  public static final String X = "x";
  /**
   * X position of frame relative to portal.
   */
  public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.DERIVED, X );

  public static final String WIDTH = "width";
  /**
   * Width of frame.
   */
  public final FloatValue _width = new FloatValue( this, false, FieldValue.Protection.DERIVED, WIDTH );

  public static final String LINKED_PORTAL_ELEMENT = "linkedPortalElement";
  /**
   * Linked portal element; {@code null} for static frames.
   */
  public final ReferenceValue< AbstractDoor > _linkedPortalElement = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, LINKED_PORTAL_ELEMENT );

  public static final String AVAILABLE_ELEMENT_HEIGHT = "availableElementHeight";
  /**
   * Height available for element (profile) in the section.
   */
  public final FloatValue _availableElementHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, AVAILABLE_ELEMENT_HEIGHT );

  public static final String ELEMENT_HEIGHT_INSETS = "elementHeightInsets";
  /**
   * Insets between frame and element (profile) in the section.
   */
  public final FloatValue _elementHeightInsets = new FloatValue( this, false, FieldValue.Protection.DERIVED, ELEMENT_HEIGHT_INSETS );

  public static final String TOP_SECTION_INSET_LEFT = "topSectionInsetLeft";
  /**
   * Inset of top section on left side.
   */
  public final FloatValue _topSectionInsetLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_SECTION_INSET_LEFT );

  public static final String TOP_SECTION_INSET_RIGHT = "topSectionInsetRight";
  /**
   * Inset of top section on right side.
   */
  public final FloatValue _topSectionInsetRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_SECTION_INSET_RIGHT );

  public static final String TOP_SECTION_INSET_TOP = "topSectionInsetTop";
  /**
   * Inset of top section on top side.
   */
  public final FloatValue _topSectionInsetTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_SECTION_INSET_TOP );

  public static final String TOP_SECTION_INSET_BOTTOM = "topSectionInsetBottom";
  /**
   * Inset of top section on bottom side.
   */
  public final FloatValue _topSectionInsetBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_SECTION_INSET_BOTTOM );

  /**
   * Actual parts to use.
   */
  public final RomAggregation< PartDefinition > _parts = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  // Constructors.

  /**
   * Create RomObject.
   *
   * @param   rom ROM to which the object belongs.
   */
  public PortalConfigurationTopSectionFrame( final RomModel<?> rom )
  {
    super( rom );

    addField( _product );
    addField( _sectionIndex );
    addField( _first );
    addField( _last );
    addField( _x );
    addField( _width );
    addField( _linkedPortalElement );
    addField( _availableElementHeight );
    addField( _elementHeightInsets );
    addField( _topSectionInsetLeft );
    addField( _topSectionInsetRight );
    addField( _topSectionInsetTop );
    addField( _topSectionInsetBottom );
    addField( _parts );
  }

  /**
   * Create and initialize RomObject.
   *
   * @param   rom    ROM to which the object belongs.
   * @param   parent Parent that the object belongs to. Determines the ROM to use.
   * @param   index  Section index in portal.
   */
  public PortalConfigurationTopSectionFrame( final RomModel< ? > rom, final @Nullable PortalConfigurationTopFrame parent, final int index )
  {
    // The parent's ROM takes precedence over the given ROM, so rom is used only when parent is
    // null.
    this( parent != null ? parent.getROM() : rom );
    init( parent, index );
  }

  // Check methods.

  /**
   * Checks if the data in this object and its children is valid.
   *
   * @throws  RomException if the check fails.
   */
  @Override
  protected void check() throws RomException
  {
    super.check();
    // Dimension limits are checked after the base checks pass, and any failure is raised as a
    // RomException.
    check_dimensions();
  }

  // Getters and setters.

  /**
   * Get product reference.
   *
   * @return  Product reference.
   */
  @Override
  public Product getProduct()
  {
    if ( !_product.needUpdate() )
      return _product.get();

    return _product.setDerived( deriveProduct() );
  }

    public Product deriveProduct()
  {
    return getParent().getProduct();
  }

  /**
   * Get section index in portal.
   *
   * @return  Section index in portal.
   */
  public int getSectionIndex()
  {
    if ( !_sectionIndex.needUpdate() )
      return _sectionIndex.get();

    return _sectionIndex.setDerived( deriveSectionIndex() );
  }

    public int deriveSectionIndex()
  {
    // By default the index is 0. The value set through init is kept unless the field is marked for
    // update.
    return 0;
  }

  /**
   * Get flag: first frame to reach edge.
   *
   * @return  Flag: first frame to reach edge.
   */
  public boolean isFirst()
  {
    if ( !_first.needUpdate() )
      return _first.get();

    return _first.setDerived( deriveFirst() );
  }

    public boolean deriveFirst()
  {
    return getSectionIndex() == 0;
  }

  /**
   * Get flag: last frame to reach edge.
   *
   * @return  Flag: last frame to reach edge.
   */
  public boolean isLast()
  {
    if ( !_last.needUpdate() )
      return _last.get();

    return _last.setDerived( deriveLast() );
  }

    public boolean deriveLast()
  {
    // The last-flag depends on the parent's section count, so it must be re-derived whenever
    // sections are added or removed.
    return getSectionIndex() == getParent().getNumberOfSections() - 1;
  }

  /**
   * Get X position of frame relative to portal.
   *
   * @return  X position of frame relative to portal.
   */
  public double getX()
  {
    if ( !_x.needUpdate() )
      return _x.get();

    return _x.setDerived( deriveX() );
  }

    public double deriveX()
  {
    double result = 0;

    final int sectionIndex = getSectionIndex();

    if ( sectionIndex > 0 )
    {
      // Sections are laid out left to right, each starting where the previous one ends. The
      // previous section is found as the parent of the element at index-1 in the top frame's
      // section list, so that list must be in section-index order. Deriving X recurses through all
      // earlier sections.
      final PortalConfigurationTopSectionFrame previous = (PortalConfigurationTopSectionFrame)getParent().getSectionElements().get( sectionIndex - 1 ).getParent();
      result = previous.getX() + previous.getWidth();
    }

    return result;
  }

  /**
   * Get width of frame.
   *
   * @return  Width of frame.
   */
  public double getWidth()
  {
    if ( !_width.needUpdate() )
      return _width.get();

    return _width.setDerived( deriveWidth() );
  }

    public double deriveWidth()
  {
    double result = 0;

    final PortalConfigurationTopFrame topFrame = getParent();
    final AugmentedList<AbstractPortalElement> sectionElements = topFrame.getSectionElements();

    // A single section always spans the whole top frame, whatever its explicit width or linked
    // door.
    if ( sectionElements.size() == 1 )
    {
      result = topFrame.getDx();
    }
    else
    {
      boolean sync = false;

      final AbstractDoor linkedPortalElement = getLinkedPortalElement();
      if ( linkedPortalElement != null )
      {
        /*
          Only sync with the doors when no widths are set explicitly.
         */
        sync = true;
        for ( final AbstractPortalElement sectionElement : sectionElements )
        {
          final PortalConfigurationTopSectionFrame section = (PortalConfigurationTopSectionFrame)sectionElement.getParent();
          // A single explicit width on any section turns off door syncing for every section. This
          // keeps all sections on one scheme, so explicit and door-derived widths are never mixed.
          if ( section._width.isExplicit() )
          {
            sync = false;
            break;
          }
        }

        if ( sync )
        {
          final int syncCount = sectionElements.size() - 1;
          final int sectionIndex = getSectionIndex();
          if ( sectionIndex < syncCount )
          {
            final AbstractDoorConfiguration doorConfiguration = linkedPortalElement.getParent();
            // Sync mode: non-last sections end where the linked door's right edge lies in portal
            // coordinates (configuration and door left insets, door position and width, plus half
            // the door gap for swinging doors), shifted into top-frame coordinates by subtracting
            // the top frame's left inset. Example: insets 10 and 5, position 0, width 800, gap 4
            // and top inset 15 give an end of 802.
            result = doorConfiguration.getConfigurationInsetLeft() + doorConfiguration.getDoorInsetLeft() + linkedPortalElement.getPosition() + linkedPortalElement.getWidth() + ( ( linkedPortalElement instanceof SwingingDoor ) ? ( (SwingingDoorConfiguration)doorConfiguration ).getDoorGap() / 2.0 : 0.0 ) - topFrame.getTopInsetLeft();
          }
          else
          {
            // The last section in sync mode ends at the full top frame width, so it absorbs
            // whatever remains after the door-aligned sections.
            result = topFrame.getDx();
          }

          // The end position becomes a width by subtracting the widths of all earlier sections.
          // This reads their derived widths, so section i depends on sections 0 to i-1 and never
          // on later ones, which keeps the recursion finite.
          for ( int i = 0; i < sectionIndex; i++ )
          {
            final AbstractPortalElement sectionElement = sectionElements.get( i );
            final PortalConfigurationTopSectionFrame section = (PortalConfigurationTopSectionFrame)sectionElement.getParent();
            result -= section.getWidth();
          }
        }
      }

      if ( !sync )
      {
        /*
          Distribute available width over frames for which width hasn't been
          set explicitly.
         */
        double distributedWidth = topFrame.getDx();
        int distributedQuantity = 0;
        for ( final AbstractPortalElement sectionElement : sectionElements )
        {
          final PortalConfigurationTopSectionFrame section = (PortalConfigurationTopSectionFrame)sectionElement.getParent();

          if ( section._width.isExplicit() )
          {
            distributedWidth -= section.getWidth();
          }
          else
          {
            ++distributedQuantity;
          }
        }
        if ( distributedQuantity > 0 )
        {
          result = distributedWidth / distributedQuantity;
        }
      }
    }

    return result;
  }

  /**
   * Get linked portal element.
   *
   * @return  Linked portal element; {@code null} for static frames.
   */
  public AbstractDoor getLinkedPortalElement()
  {
    if ( !_linkedPortalElement.needUpdate() )
      return _linkedPortalElement.get();

    return _linkedPortalElement.setDerived( deriveLinkedPortalElement() );
  }

    public AbstractDoor deriveLinkedPortalElement()
  {
    AbstractDoor result = null;

    final PortalConfigurationTopFrame topFrame = getParent();
    final PortalConfiguration portal = topFrame.getParent();
    final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();
    // A door is linked only when the door count equals the section count, one door per section by
    // index. Otherwise the link is null and the width falls back to even distribution.
    if ( doorConfiguration.getDoorCount() == topFrame.getNumberOfSections() )
      result = doorConfiguration.getDoor( getSectionIndex() );

    return result;
  }

  /**
   * Get height available for element (profile) in the section.
   *
   * @return  Height available for element (profile) in the section.
   */
  public double getAvailableElementHeight()
  {
    if ( !_availableElementHeight.needUpdate() )
      return _availableElementHeight.get();

    return _availableElementHeight.setDerived( deriveAvailableElementHeight() );
  }

    public double deriveAvailableElementHeight()
  {
    // The available height is the Z extent of the base limits, so it already excludes the top and
    // bottom section insets.
    return getBaseLimits().sizeZ();
  }

  /**
   * Get insets between frame and element (profile) in the section.
   *
   * @return  Insets between frame and element (profile) in the section.
   */
  public double getElementHeightInsets()
  {
    if ( !_elementHeightInsets.needUpdate() )
      return _elementHeightInsets.get();

    return _elementHeightInsets.setDerived( deriveElementHeightInsets() );
  }

    public double deriveElementHeightInsets()
  {
    final PortalConfigurationTopFrame top = getParent();
    // The total vertical insets add the top frame's own top and bottom insets to this section's
    // insets.
    return top.getTopInsetTop() + getTopSectionInsetTop() + getTopSectionInsetBottom() + top.getTopInsetBottom();
  }

  /**
   * Get inset of top section on left side.
   *
   * @return  Inset of top section on left side.
   */
  public double getTopSectionInsetLeft()
  {
    if ( !_topSectionInsetLeft.needUpdate() )
      return _topSectionInsetLeft.get();

    return _topSectionInsetLeft.setDerived( deriveTopSectionInsetLeft() );
  }

    public double deriveTopSectionInsetLeft()
  {
    final DoorSystem system = getSystem();
    // Outer edges use the system's left and right insets, and edges between sections use the
    // vertical separator inset. Without a door system all insets are 0.
    return ( system != null )
           ? isFirst() ? system.getTopSectionInsetLeft( this ) : system.getTopSectionVerticalSeparatorInset( this )
           : 0;
  }

  /**
   * Get inset of top section on right side.
   *
   * @return  Inset of top section on right side.
   */
  public double getTopSectionInsetRight()
  {
    if ( !_topSectionInsetRight.needUpdate() )
      return _topSectionInsetRight.get();

    return _topSectionInsetRight.setDerived( deriveTopSectionInsetRight() );
  }

    public double deriveTopSectionInsetRight()
  {
    final DoorSystem system = getSystem();
    return ( system != null )
           ? isLast() ? system.getTopSectionInsetRight( this ) : system.getTopSectionVerticalSeparatorInset( this )
           : 0;
  }

  /**
   * Get inset of top section on top side.
   *
   * @return  Inset of top section on top side.
   */
  public double getTopSectionInsetTop()
  {
    if ( !_topSectionInsetTop.needUpdate() )
      return _topSectionInsetTop.get();

    return _topSectionInsetTop.setDerived( deriveTopSectionInsetTop() );
  }

    public double deriveTopSectionInsetTop()
  {
    final DoorSystem system = getSystem();
    return ( system != null ) ? system.getTopSectionInsetTop( this ) : 0;
  }

  /**
   * Get inset of top section on bottom side.
   *
   * @return  Inset of top section on bottom side.
   */
  public double getTopSectionInsetBottom()
  {
    if ( !_topSectionInsetBottom.needUpdate() )
      return _topSectionInsetBottom.get();

    return _topSectionInsetBottom.setDerived( deriveTopSectionInsetBottom() );
  }

    public double deriveTopSectionInsetBottom()
  {
    final DoorSystem system = getSystem();
    return ( system != null ) ? system.getTopSectionInsetBottom( this ) : 0;
  }

  /**
   * Get actual parts to use.
   *
   * @return  Actual parts to use.
   */
  @Override
  public AugmentedList< PartDefinition > getParts()
  {
    if ( !_parts.needUpdate() )
      return _parts;

    deriveParts();

    return _parts.updateDone();
  }

    public void deriveParts()
  {
    final DoorSystemVariant systemVariant = getSystemVariant();
    if ( systemVariant != null )
      _parts.setAll( systemVariant.getTopSectionParts() );
    else
      _parts.clear();
  }

  // Other methods.

  /**
   * Initialize object.
   *
   * @param   parent Parent in ROM tree.
   * @param   index  Section index.
   */
  protected void init( final PortalConfigurationTopFrame parent, final int index )
  {
    super.init( parent );
    // The index is set only after the parent is linked by super.init.
    _sectionIndex.set( index );
  }

  // Implementation of RomObject abstract methods.

  /**
   * Get value of a ROM field.
   *
   * @param   fieldName Name of field to get value of.
   *
   * @return  Value of specified field.
   *
   * @throws  NoSuchFieldException if the indicated fieldName is not valid.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case "product":
        return getProduct();
      case SECTION_INDEX:
        return getSectionIndex();
      case FIRST:
        return isFirst();
      case LAST:
        return isLast();
      case X:
        return getX();
      case WIDTH:
        return getWidth();
      case LINKED_PORTAL_ELEMENT:
        return getLinkedPortalElement();
      case AVAILABLE_ELEMENT_HEIGHT:
        return getAvailableElementHeight();
      case ELEMENT_HEIGHT_INSETS:
        return getElementHeightInsets();
      case TOP_SECTION_INSET_LEFT:
        return getTopSectionInsetLeft();
      case TOP_SECTION_INSET_RIGHT:
        return getTopSectionInsetRight();
      case TOP_SECTION_INSET_TOP:
        return getTopSectionInsetTop();
      case TOP_SECTION_INSET_BOTTOM:
        return getTopSectionInsetBottom();

      case "parts":
        return getParts();

      default:
        return super.getFieldValue( fieldName );
    }
  }

  /**
   * Add objects reference by the current object to the result collection. This
   * is used to create the dependency tree of a ROM. The default implementation
   * checks all fields for references.
   *
   * @param   result   Collection that referenced objects should be added to.
   * @param   visited  Collection of objects that were already visited. The
   *                   getReferencedObjects method should not be called on
   *                   objects that are already in this collection.
   * @param   filter   Filter class; subclass of objects that should be added.
   * @param   <T>      Type of filter class.
   */
  @Override
  protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
  {
    super.getReferencedObjects( result, visited, filter );

    getReferencedObjects( result, visited, filter, getProduct() );
    getReferencedObjects( result, visited, filter, getLinkedPortalElement() );
    // The product, linked door and parts are added as references so the dependency tree includes
    // them. The linked door may be null here.
    getReferencedObjects( result, visited, filter, getParts() );
  }

  /**
   * Get parent in ROM tree.
   *
   * @return  ROM tree parent; {@code null} if no parent is linked.
   */
  @Override
  public PortalConfigurationTopFrame getParent()
  {
    return (PortalConfigurationTopFrame)super.getParent();
  }

  /**
   * Get limits in local coordinate system.
   *
   * @return  Local limits.
   */
  @Override
  public Bounds3D deriveBaseLimits()
  {
    final PortalConfigurationTopFrame parent = getParent();
    final double x = getX();

    // The local bounds run along X from this section's start plus the left inset to its end minus
    // the right inset. Along Y they take the top frame's full depth, and along Z they run from the
    // bottom inset up to the frame height minus the top inset.
    return new Bounds3D( new Vector3D( x + getTopSectionInsetLeft(), 0.0, getTopSectionInsetBottom() ), new Vector3D( x + getWidth() - getTopSectionInsetRight(), parent.getDy(), parent.getDz() - getTopSectionInsetTop() ) );
  }

  /**
   * Get slope offset.
   *
   * @return  Offset of corner coordinates in slope direction.
   */
  @Override
  public double deriveSlopeOffset()
  {
    final DoorSystem system = getSystem();
    return ( system != null ) ? system.getTopSectionInsetSlope( this ) : 0;
  }

  // Check methods.

  /**
   * Check dimensions.
   *
   * @throws  RomException if width or height limit is exceeded.
   */
  public void check_dimensions()
    throws RomException
  {
    final PortalConfiguration portal = getParent().getParent();

    final double minimumWidth = portal.getMinimumTopSectionWidth();
    // A limit of 0 or below disables that check. Comparisons allow a small tolerance, so values
    // almost equal to a limit still pass.
    if ( ( minimumWidth > 0 ) && !MathTools.greaterOrAlmostEqual( getDx(), minimumWidth ) )
      throw new RomException( this, 1, "minimumTopSectionWidthExceeded", _model.formatLength( getDx() ), _model.formatLength( minimumWidth ) );

    final double maximumWidth = portal.getMaximumTopSectionWidth();
    if ( ( maximumWidth > 0 ) && !MathTools.lessOrAlmostEqual( getDx(), maximumWidth ) )
      throw new RomException( this, 1, "maximumTopSectionWidthExceeded", _model.formatLength( getDx() ), _model.formatLength( maximumWidth ) );

    final double minimumHeight = portal.getMinimumTopSectionHeight();
    if ( ( minimumHeight > 0 ) && !MathTools.greaterOrAlmostEqual( getDz(), minimumHeight ) )
      throw new RomException( this, 1, "minimumTopSectionHeightExceeded", _model.formatLength( getDz() ), _model.formatLength( minimumHeight ) );

    final double maximumHeight = portal.getMaximumTopSectionHeight();
    if ( ( maximumHeight > 0 ) && !MathTools.lessOrAlmostEqual( getDz(), maximumHeight ) )
      throw new RomException( this, 1, "maximumTopSectionHeightExceeded", _model.formatLength( getDz() ), _model.formatLength( maximumHeight ) );
  }
}
