package com.zallavo.interior.rom;

import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This object represents an intermediate node in the portal element tree.
 */
public abstract class PortalElementNode
        extends AbstractDerivedPartsFrame
{
    //
    // Fields
    //

    public static final String FILLING_NAME = "fillingName";

    public static final String FILLING = "filling";

    public static final String ELEMENT = "element";

    public static final String DEFAULT_SECTION_COUNT = "defaultSectionCount";

    public static final String SECTION_COUNT = "sectionCount";

    public static final String SECTION_LEVEL = "sectionLevel";

    public static final String FLOOR_Z = "floorZ";

    public static final String SECTIONS = "sections";

    public final RomAggregation<PortalElementSection> _sections = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, SECTIONS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    public static final String HORIZONTAL_SECTIONS = "horizontalSections";

    public static final String VERTICAL_SECTIONS = "verticalSections";

    public static final String TOTAL_SECTION_WIDTH = "totalSectionWidth";

    public final FloatValue _totalSectionWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOTAL_SECTION_WIDTH );

    public static final String TOTAL_SECTION_HEIGHT = "totalSectionHeight";

    public final FloatValue _totalSectionHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOTAL_SECTION_HEIGHT );

    public static final String LINKED_NODE = "linkedNode";

    public static final String LINKED_SECTION_COUNT = "linkedSectionCount";

    public static final String LINKED_SECTION_HEIGHTS = "linkedSectionHeights";

    public final BooleanValue _linkedSectionHeights = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LINKED_SECTION_HEIGHTS );

    public static final String SECTION_INSET_LEFT = "sectionInsetLeft";

    public final FloatValue _sectionInsetLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, SECTION_INSET_LEFT );

    public static final String SECTION_INSET_RIGHT = "sectionInsetRight";

    public final FloatValue _sectionInsetRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, SECTION_INSET_RIGHT );

    public static final String SECTION_INSET_TOP = "sectionInsetTop";

    public final FloatValue _sectionInsetTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, SECTION_INSET_TOP );

    public static final String SECTION_INSET_BOTTOM = "sectionInsetBottom";

    public final FloatValue _sectionInsetBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, SECTION_INSET_BOTTOM );

    public static final String LEFT_EDGE = "leftEdge";

    public static final String RIGHT_EDGE = "rightEdge";

    public static final String BOTTOM_EDGE = "bottomEdge";

    public static final String TOP_EDGE = "topEdge";

    //
    // Constructors
    //

    /**
     * Construct an empty instance. This constructor does not initialize default
     * field values.
     *
     * @param ROM ROM that the object belongs to.
     */
    protected PortalElementNode( final RomModel<?> ROM )
    {
        super( ROM );

        addField( _sections );
        addField( _totalSectionWidth );
        addField( _totalSectionHeight );
        addField( _linkedSectionHeights );
        addField( _sectionInsetLeft );
        addField( _sectionInsetRight );
        addField( _sectionInsetTop );
        addField( _sectionInsetBottom );
    }

    /**
     * Construct an instance with default field values.
     *
     * @param ROM ROM that the object belongs to.
     * @param parent Parent object for the new object (if any).
     */
    @SuppressWarnings( "ThisEscapedInObjectConstruction" )
    public PortalElementNode( final RomModel<?> ROM, final @Nullable RomObject parent )
    {
        // The parent's ROM takes precedence over the given one, so a new node always belongs to
        // the same model as its parent.
        this( ( parent != null ) ? parent.getROM() : ROM );

        init( parent );
    }

    //
    // Object methods
    //

    /**
     * {@inheritDoc}
     */
    @Override
    protected void check()
            throws RomException
    {
        super.check();

        // The width is checked before the height. Both checks may change explicit values into
        // derived ones as a side effect of validation.
        check_sectionsTooWide();
        check_sectionsTooHigh();
    }

    //
    // Node methods
    //

    /**
     * Get "fillingName" field.
     *
     * @return "fillingName" field.
     */
    public abstract String getFillingName();

    /**
     * Get "filling" field.
     *
     * @return "filling" field.
     */
    public abstract DoorFilling getFilling();

    /**
     * Get "element" field.
     *
     * @return "element" field.
     */
    public abstract AbstractPortalElement getElement();

    /**
     * Get "defaultSectionCount" field.
     *
     * @return "defaultSectionCount" field.
     */
    public abstract int getDefaultSectionCount();

    /**
     * Get "sectionCount" field.
     * <p>
     * This value will be set equal to the default section count if it has not
     * been set explicitly.
     *
     * @return "sectionCount" field.
     */
    public abstract int getSectionCount();

    /**
     * Get "sectionLevel" field.
     * <p>
     * This field indicates the distance of the section from the root node (one
     * for 1st level sections, two for 2nd level sections, etc.).
     *
     * @return "sectionLevel" field.
     */
    public abstract int getSectionLevel();

    /**
     * Get "floorZ" field.
     *
     * @return "floorZ" field.
     */
    public abstract double getFloorZ();

    /**
     * Get "sections" aggregation.
     *
     * @return "sections" aggregation.
     */
    public AugmentedList<PortalElementSection> getSections()
    {
        if ( !_sections.needUpdate() )
        {
            return _sections;
        }
        deriveSections();
        // The update is marked done only after deriveSections has brought the list to the section
        // count.
        return _sections.updateDone();
    }

    /**
     * Derives "sections" aggregation.
     * <p>
     * This adds new default members one by one until the section count is
     * reached, and then truncates the aggregation to the section count.
     */
    public void deriveSections()
    {
        final int sectionCount = getSectionCount();

        // Existing sections are kept and only the missing ones are appended. setLength then drops
        // any excess from the end, so sections beyond the count are lost when the count decreases.
        while ( _sections.size() < sectionCount )
        {
            _sections.add( new PortalElementSection( _model, this ) );
        }

        _sections.setLength( sectionCount );
    }

    /**
     * Get "horizontalSections" field.
     *
     * @return "horizontalSections" field.
     */
    public abstract boolean isHorizontalSections();

    /**
     * Get "verticalSections" field.
     *
     * @return "verticalSections" field.
     */
    public abstract boolean isVerticalSections();

    /**
     * Get "totalSectionWidth" field.
     *
     * @return "totalSectionWidth" field.
     */
    public double getTotalSectionWidth()
    {
        if ( !_totalSectionWidth.needUpdate() )
        {
            return _totalSectionWidth.get();
        }
        return _totalSectionWidth.setDerived( deriveTotalSectionWidth() );
    }

    /**
     * Derives "totalSectionWidth" field.
     *
     * @return the derived field.
     */
    public double deriveTotalSectionWidth()
    {
        // The width available to sections is the base width minus the left and right insets. The
        // insets are 0 unless a subclass overrides them.
        return getBaseLimits().sizeX() - getSectionInsetLeft() - getSectionInsetRight();
    }

    /**
     * Get "totalSectionHeight" field.
     *
     * @return "totalSectionHeight" field.
     */
    public double getTotalSectionHeight()
    {
        if ( !_totalSectionHeight.needUpdate() )
        {
            return _totalSectionHeight.get();
        }
        return _totalSectionHeight.setDerived( deriveTotalSectionHeight() );
    }

    /**
     * Derives "totalSectionHeight" field.
     *
     * @return the derived field.
     */
    public double deriveTotalSectionHeight()
    {
        // The height available to sections is the base height minus the bottom and top insets. The
        // result can be negative when the insets exceed the base height.
        return getBaseLimits().sizeZ() - getSectionInsetBottom() - getSectionInsetTop();
    }

    public abstract PortalElementNode getLinkedNode();

    public abstract int getLinkedSectionCount();

    /**
     * Get "linkedSectionHeights" field.
     * <p>
     * This indicates whether the section heights are to be synchronized with
     * the linked element. This is only the case if (a) this is a vertical
     * segmentation element with default section count, (b) there is a linked
     * element, and (c) none of the sections has an explicit height or weight.
     *
     * @return "linkedSectionHeights" field.
     */
    public boolean isLinkedSectionHeights()
    {
        if ( !_linkedSectionHeights.needUpdate() )
        {
            return _linkedSectionHeights.get();
        }
        return _linkedSectionHeights.setDerived( deriveLinkedSectionHeights() );
    }

    /**
     * Derive "linkedSectionHeights" field.
     *
     * @return derived "linkedSectionHeights" field.
     */
    public boolean deriveLinkedSectionHeights()
    {
        // If this is not a vertical node or the section count is not default,
        // then the section is not synchronized.

        boolean result = false;

        if ( isVerticalSections() )
        {
            // If there is no linked node, or if the section count is not the
            // default section count, then the section is not synchronized.

            final PortalElementNode linkedNode = getLinkedNode();
            // This condition matches the one in getLinkedSection, so synchronized heights are only
            // used when a linked section can actually be found.
            if ( ( linkedNode != null ) && ( getSectionCount() == getDefaultSectionCount() ) )
            {
                // If none of the sections has an explicit height or weight,
                // then the section is synchronized.

                result = true;

                // A single explicit height or weight on any section turns synchronization off for
                // the whole node.
                for ( final PortalElementSection otherSection : getSections() )
                {
                    if ( ( otherSection._height.isExplicit() ) || ( otherSection._weight.isExplicit() ) )
                    {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Get left "sectionInset" field.
     *
     * @return left "sectionInset" field.
     */
    public double getSectionInsetLeft()
    {
        if ( !_sectionInsetLeft.needUpdate() )
        {
            return _sectionInsetLeft.get();
        }
        return _sectionInsetLeft.setDerived( deriveSectionInsetLeft() );
    }

    /**
     * Derives left "sectionInset" field.
     *
     * @return left "sectionInset" field.
     */
    public double deriveSectionInsetLeft()
    {
        return 0;
    }

    /**
     * Get right "sectionInset" field.
     *
     * @return right "sectionInset" field.
     */
    public double getSectionInsetRight()
    {
        if ( !_sectionInsetRight.needUpdate() )
        {
            return _sectionInsetRight.get();
        }
        return _sectionInsetRight.setDerived( deriveSectionInsetRight() );
    }

    /**
     * Derives right "sectionInset" field.
     *
     * @return right "sectionInset" field.
     */
    public double deriveSectionInsetRight()
    {
        return 0;
    }

    /**
     * Get top "sectionInset" field.
     *
     * @return top "sectionInset" field.
     */
    public double getSectionInsetTop()
    {
        if ( !_sectionInsetTop.needUpdate() )
        {
            return _sectionInsetTop.get();
        }
        return _sectionInsetTop.setDerived( deriveSectionInsetTop() );
    }

    /**
     * Derives top "sectionInset" field.
     *
     * @return top "sectionInset" field.
     */
    public double deriveSectionInsetTop()
    {
        return 0;
    }

    /**
     * Get bottom "sectionInset" field.
     *
     * @return bottom "sectionInset" field.
     */
    public double getSectionInsetBottom()
    {
        if ( !_sectionInsetBottom.needUpdate() )
        {
            return _sectionInsetBottom.get();
        }
        return _sectionInsetBottom.setDerived( deriveSectionInsetBottom() );
    }

    /**
     * Derives bottom "sectionInset" field.
     *
     * @return bottom "sectionInset" field.
     */
    public double deriveSectionInsetBottom()
    {
        return 0;
    }

    /**
     * Get "leftEdge" field.
     *
     * @return "leftEdge" field.
     */
    public abstract boolean isLeftEdge();

    /**
     * Get "rightEdge" field.
     *
     * @return "rightEdge" field.
     */
    public abstract boolean isRightEdge();

    /**
     * Get "bottomEdge" field.
     *
     * @return "bottomEdge" field.
     */
    public abstract boolean isBottomEdge();

    /**
     * Get "topEdge" field.
     *
     * @return "topEdge" field.
     */
    public abstract boolean isTopEdge();

    //
    // RomObject methods
    //

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init( final RomObject parent )
    {
        super.init( parent );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case SECTIONS:
                return getSections();

            case TOTAL_SECTION_WIDTH:
                return getTotalSectionWidth();

            case TOTAL_SECTION_HEIGHT:
                return getTotalSectionHeight();

            case LINKED_SECTION_HEIGHTS:
                return isLinkedSectionHeights();

            case SECTION_INSET_LEFT:
                return getSectionInsetLeft();

            case SECTION_INSET_RIGHT:
                return getSectionInsetRight();

            case SECTION_INSET_TOP:
                return getSectionInsetTop();

            case SECTION_INSET_BOTTOM:
                return getSectionInsetBottom();

            default:
                return super.getFieldValue( fieldName );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );

        // Sections are reported as referenced objects, so traversals reach the nested sections
        // through this node.
        getReferencedObjects( result, visited, filter, getSections() );
    }

    //
    // Derived methods
    //

    /**
     * Get all nested sub-sections.
     *
     * @return All nested sub-sections.
     */
    public AugmentedList<PortalElementSection> getNestedSections()
    {
        final AugmentedList<PortalElementSection> result = new AugmentedArrayList<>();

        result.addAll( getSections() );

        // The list grows while it is being scanned, so this walks the tree level by level. The
        // size is read again on every pass so that newly added sections are also visited. The
        // resulting order is breadth-first.
        for ( int i = 0; i < result.size(); i++ )
        {
            result.addAll( result.get( i ).getSections() );
        }

        return result;
    }

    /**
     * This method returns the default section width for the specified section.
     * It is derived from the base limits and the explicitly specified widths of
     * other sections (if any).
     *
     * @param section Section to calculate default width for.
     *
     * @return Default width for the specified section.
     */
    public double getDefaultSectionWidth( final PortalElementSection section )
    {
        double result = getTotalSectionWidth();

        // Non-horizontal nodes give every section the full total width.
        if ( isHorizontalSections() )
        {
            double weight = section.getWeight();
            double totalWeight = 0;

            for ( final PortalElementSection otherSection : getSections() )
            {
                if ( otherSection._width.isExplicit() )
                {
                    result -= otherSection.getWidth();
                }
                else
                {
                    totalWeight += otherSection.getWeight();
                }
            }

            // Explicit widths are subtracted first, and the rest is shared out by weight among the
            // sections without an explicit width. Example: total 1000 with one explicit width of
            // 400 and two weights of 1 and 2 gives 200 and 400. If the total weight is 0, the
            // result is 0.
            result = ( totalWeight > 0 ) ? ( result * weight / totalWeight ) : 0;
        }

        return result;
    }

    /**
     * Get section of the linked element that corresponds to the specified
     * section.
     *
     * @param section Section to get linked section for.
     *
     * @return Linked section.
     */
    public PortalElementSection getLinkedSection( final PortalElementSection section )
    {
        PortalElementSection result = null;

        final PortalElementNode linkedNode = getLinkedNode();
        // A linked section exists only while a linked node is present and the section count is
        // still the default. Otherwise this method returns null.
        if ( ( linkedNode != null ) && ( getSectionCount() == getDefaultSectionCount() ) )
        {
            final AugmentedList<PortalElementSection> sections = getSections();
            int sectionIndex = sections.indexOf( section );
            if ( sectionIndex >= 0 )
            {
                AugmentedList<PortalElementSection> linkedSections = linkedNode.getSections();
                int linkedSectionCount = getLinkedSectionCount();

                // Own sections beyond the linked section count have no counterpart and yield null.
                if ( sectionIndex < linkedSectionCount )
                {
                    // The section order is reversed when exactly one of the two elements is
                    // template-mirrored. Example: with 4 linked sections, index 0 maps to index 3.
                    // This check is skipped when this node is the element itself.
                    if ( ( getElement() != this ) && ( getElement().isTemplateMirrored() != linkedNode.getElement().isTemplateMirrored() ) )
                    {
                        sectionIndex = linkedSectionCount - sectionIndex - 1;
                    }

                    result = linkedSections.get( sectionIndex );
                }
            }
        }

        return result;
    }

    /**
     * This method returns the default section height for the specified section.
     * It is derived from the base limits and the explicitly specified heights of
     * other sections (if any).
     * <p>
     * If heights are synchronized with the "linked element", the height of the
     * corresponding section of the linked element is used instead of deriving
     * default heights.
     *
     * @param section Section to calculate default height for.
     *
     * @return Default height for the specified section.
     */
    public double getDefaultSectionHeight( final PortalElementSection section )
    {
        double result = 0;

        if ( isLinkedSectionHeights() )
        {
            AugmentedList<PortalElementSection> sections = getSections();
            int sectionIndex = sections.indexOf( section );
            if ( sectionIndex >= 0 )
            {
                AugmentedList<PortalElementSection> linkedSections = getLinkedNode().getSections();
                // The last own section is always left out of the linked range, so it takes
                // whatever height remains. Example: with 3 own sections and 5 linked sections, the
                // limit is min(5, 2) = 2, so sections 0 and 1 copy the linked heights and section
                // 2 takes the rest.
                int linkedSectionCount = Math.min( getLinkedSectionCount(), ( sections.size() - 1 ) );

                if ( sectionIndex < linkedSectionCount )
                {
                    result = ( linkedSections.get( sectionIndex ).getHeight() );

                    // The first section also absorbs any difference between the two floor levels,
                    // so that the top of section 0 lines up with the top of the linked section 0.
                    // Example: a linked height of 500 with a linked floorZ of 100 and an own
                    // floorZ of 80 gives 520.
                    if ( sectionIndex == 0 )
                    {
                        result = result + linkedSections.get( sectionIndex ).getFloorZ() - sections.get( sectionIndex ).getFloorZ();
                    }
                }
                else
                {
                    // The remaining section receives the total height minus the heights of the
                    // sections that copy the linked heights. This relies on those sections
                    // resolving their own heights without coming back through this branch for the
                    // remaining section.
                    result = getTotalSectionHeight();
                    for ( int i = 0; i < linkedSectionCount; i++ )
                    {
                        result -= sections.get( i ).getHeight();
                    }
                }
            }
        }
        else if ( section.getTemplateHeight() > 0 )
        {
            result = section.getTemplateHeight();
        }
        else
        {
            result = getTotalSectionHeight();

            if ( isVerticalSections() )
            {
                final AugmentedList<PortalElementSection> sections = getSections();
                final double weight = section.getWeight();
                double totalWeight = 0;

                for ( final PortalElementSection otherSection : sections )
                {
                    if ( otherSection._height.isExplicit() )
                    {
                        result -= otherSection.getHeight();
                    }
                    else
                    {
                        totalWeight += otherSection.getWeight();
                    }
                }

                // Unlike the width calculation, a total weight of 0 leaves the remaining height
                // unchanged instead of returning 0.
                result = ( totalWeight > 0 ) ? ( result * weight / totalWeight ) : result;
            }
        }

        return result;
    }

    /**
     * @param category Door element category ID,
     *
     * @return True if any child section uses specified category.
     */
    public boolean containsCategory( final String category )
    {
        boolean result = false;

        for ( final PortalElementSection section : getSections() )
        {
            if ( section.containsCategory( category ) )
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * @param materialType Door element material type ID,
     *
     * @return True if any child section uses specified material type.
     */
    public boolean containsMaterialType( final String materialType )
    {
        boolean result = false;

        for ( final PortalElementSection section : getSections() )
        {
            if ( section.containsMaterialType( materialType ) )
            {
                result = true;
                break;
            }
        }

        return result;
    }

    //
    // Door methods
    //

    /**
     * Accept a visitor.
     *
     * @param visitor Thing that will visit us.
     */
    public void accept( final Visitor visitor )
    {
        for ( final PortalElementSection section : getSections() )
        {
            section.accept( visitor );
        }
    }

    /**
     * Turn explicit section widths back into derived widths, starting at the
     * last section, while the remaining width is too small for the derived
     * sections.
     *
     * @throws RomException if something is wrong with this object.
     */
    public void check_sectionsTooWide()
            throws RomException
    {
        final AugmentedList<PortalElementSection> sections = getSections();

        double totalSectionWidth = getTotalSectionWidth();

        // An empty list or a non-positive total width leaves every explicit width as it is.
        // Without a door system the minimum is 0, so nothing is ever reverted.
        if ( !sections.isEmpty() && ( totalSectionWidth > 0 ) )
        {
            DoorSystem system = getSystem();
            double minimumSectionWidth = ( system == null ) ? 0 : system.getMinimumSectionWidth();

            // If even the minimum width of every section cannot fit, no explicit width is
            // reverted, because reverting them could not make the sections fit.
            if ( totalSectionWidth >= sections.size() * minimumSectionWidth )
            {
                int derivedSections = 0;
                double useableSectionWidth = totalSectionWidth;

                for ( final PortalElementSection section : sections )
                {
                    if ( section._width.isExplicit() )
                    {
                        useableSectionWidth -= section.getWidth();
                    }
                    else
                    {
                        derivedSections++;
                    }
                }

                // Reverts explicit widths from the last section backwards, one per pass, until the
                // derived sections fit at the minimum width or no explicit width is left. Example:
                // total 1000, minimum 200, three sections with explicit widths 500 and 400 and one
                // derived section leave 100 usable, which is less than 200. Reverting the 400
                // gives 500 usable for two derived sections, which is at least 400, so the loop
                // stops.
                for ( int i = sections.size(); ( i > 0 ) && ( useableSectionWidth < derivedSections * minimumSectionWidth ); )
                {
                    // The inner loop skips sections that are already derived. When it runs out of
                    // sections, i reaches 0 and the outer condition ends the search, so this
                    // cannot loop forever.
                    while ( i > 0 )
                    {
                        final PortalElementSection section = sections.get( --i );

                        if ( section._width.isExplicit() )
                        {
                            useableSectionWidth += section.getWidth();
                            derivedSections++;
                            section._width.toDerived();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Turn explicit section heights back into derived heights, starting at the
     * last section, while the remaining height is too small for the derived
     * sections.
     *
     * @throws RomException if something is wrong with this object.
     */
    public void check_sectionsTooHigh()
            throws RomException
    {
        final AugmentedList<PortalElementSection> sections = getSections();

        double totalSectionHeight = getTotalSectionHeight();

        if ( !sections.isEmpty() && ( totalSectionHeight > 0 ) )
        {
            DoorSystem system = getSystem();
            double minimumSectionHeight = ( system == null ) ? 0 : system.getMinimumSectionHeight();

            // Nothing is reverted when the minimum height of every section exceeds the total
            // height.
            if ( totalSectionHeight >= sections.size() * minimumSectionHeight )
            {
                int derivedSections = 0;
                double useableSectionHeight = totalSectionHeight;

                for ( final PortalElementSection section : sections )
                {
                    if ( section._height.isExplicit() )
                    {
                        useableSectionHeight -= section.getHeight();
                    }
                    else
                    {
                        derivedSections++;
                    }
                }

                // Works like the width check but on heights. It reverts explicit heights from the
                // last section backwards until the derived sections fit at the minimum height.
                for ( int i = sections.size(); ( i > 0 ) && ( useableSectionHeight < derivedSections * minimumSectionHeight ); )
                {
                    while ( i > 0 )
                    {
                        final PortalElementSection section = sections.get( --i );

                        if ( section._height.isExplicit() )
                        {
                            useableSectionHeight += section.getHeight();
                            derivedSections++;
                            section._height.toDerived();
                            break;
                        }
                    }
                }
            }
        }
    }
}
