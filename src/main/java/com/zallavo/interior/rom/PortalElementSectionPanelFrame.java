package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Frame for the panel of one portal element section. Product and parts come from the parent
 * section and element, and the frame limits are the section limits shrunk by panel insets, section
 * insets and the extra insets below.
 */
public class PortalElementSectionPanelFrame
        extends AbstractDerivedPartsFrame
{
    /**
     * Product of this frame.
     */
    public final ReferenceValue<Product> _product =
      new ReferenceValue<Product> ( this , true , FieldValue.Protection.DERIVED , "product" );

    /**
     * Parts of this frame.
     */
    public final RomAggregation<PartDefinition> _parts =
      new RomAggregation<PartDefinition> ( this , true , FieldValue.Protection.AUTOMATIC , "parts" ,
        new ReferenceValue<PartDefinition> ( this , false , FieldValue.Protection.AUTOMATIC , null ) );

    /**
     * Field name for {@link #_addExtraFillingInset}.
     */
    public static final String ADD_EXTRA_FILLING_INSET = "addExtraFillingInset";

    /**
     * Whether to add the filling's extra insets to this frame's limits.
     */
    public final BooleanValue _addExtraFillingInset = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, ADD_EXTRA_FILLING_INSET );

    /**
     * Field name for {@link #_extraPanelInsetBottom}.
     */
    public static final String EXTRA_PANEL_INSET_BOTTOM = "extraPanelInsetBottom";

    /**
     * Extra panel inset (bottom).
     */
    public final FloatValue _extraPanelInsetBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_BOTTOM );

    /**
     * Field name for {@link #_extraPanelInsetRight}.
     */
    public static final String EXTRA_PANEL_INSET_RIGHT = "extraPanelInsetRight";

    /**
     * Extra panel inset (right).
     */
    public final FloatValue _extraPanelInsetRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_RIGHT );

    /**
     * Field name for {@link #_extraPanelInsetTop}.
     */
    public static final String EXTRA_PANEL_INSET_TOP = "extraPanelInsetTop";

    /**
     * Extra panel inset (top).
     */
    public final FloatValue _extraPanelInsetTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_TOP );

    /**
     * Field name for {@link #_extraPanelInsetLeft}.
     */
    public static final String EXTRA_PANEL_INSET_LEFT = "extraPanelInsetLeft";

    /**
     * Extra panel inset (left).
     */
    public final FloatValue _extraPanelInsetLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_LEFT );

    /**
     * Field name for {@link #_extraPanelInsetSlope}.
     */
    public static final String EXTRA_PANEL_INSET_SLOPE = "extraPanelInsetSlope";

    /**
     * Extra panel slope offset.
     */
    public final FloatValue _extraPanelInsetSlope = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_SLOPE );

    public PortalElementSectionPanelFrame( final RomModel<?> model )
    {
        super( model );
        addField( _product );
        addField( _parts );
        addField( _addExtraFillingInset );
        addField( _extraPanelInsetBottom );
        addField( _extraPanelInsetRight );
        addField( _extraPanelInsetTop );
        addField( _extraPanelInsetLeft );
        addField( _extraPanelInsetSlope );
    }

    /**
     * When a parent is given, its model is used instead of the model argument, so the frame lives
     * in the same model as its section.
     */
    public PortalElementSectionPanelFrame( final RomModel<?> model, @Nullable final PortalElementSection parent, final boolean addExtraFillingInset )
    {
        this( parent != null ? parent.getROM() : model );
        init  ( parent, addExtraFillingInset );
    }

    @Override
    public Product getProduct()
    {
        // Cached value is returned until the field is marked for update; otherwise it is rederived
        // from the parent's product and stored.
        if ( !_product.needUpdate() )
        {
            return _product.get();
        }
        return _product.setDerived( deriveProduct() );
    }

    public Product deriveProduct()
    {
        return getParent().getProduct();
    }

    @Override
    public AugmentedList<PartDefinition> getParts()
    {
        if ( !_parts.needUpdate() )
        {
            return _parts;
        }
        deriveParts();
        return _parts.updateDone();
    }

    /**
     * Derive the parts attribute.  The parts are taken from the element's
     * door system variant's panel parts.
     */
    public void deriveParts()
    {
        // With no door system variant the parts list is emptied rather than left stale.
        final PortalElementSection section = getParent();
        final AbstractPortalElement element = section.getElement();
        final DoorSystemVariant systemVariant = element.getSystemVariant();
        if ( systemVariant != null )
            _parts.setAll( systemVariant.getPanelParts() );
        else
            _parts.clear();
    }

    /**
     * Return whether to add the filling's extra insets to this frame's limits.
     *
     * @return whether to add the filling's extra insets to this frame's limits.
     */
    public boolean isAddExtraFillingInset()
    {
        if ( !_addExtraFillingInset.needUpdate() )
        {
            return _addExtraFillingInset.get();
        }
        return _addExtraFillingInset.setDerived( deriveAddExtraFillingInset() );
    }

    /**
     * Derive whether to add the filling's extra insets to this frame's limits.
     *
     * @return whether to add the filling's extra insets to this frame's limits.
     */
    public boolean deriveAddExtraFillingInset()
    {
        return false;
    }

    /**
     * Get attribute value "extraPanelInsetBottom".
     *
     * @return "extraPanelInsetBottom" attribute value.
     */
    public double getExtraPanelInsetBottom()
    {
        if ( !_extraPanelInsetBottom.needUpdate() )
        {
            return _extraPanelInsetBottom.get();
        }
        return _extraPanelInsetBottom.setDerived( deriveExtraPanelInsetBottom() );
    }

    /**
     * Derive attribute value "extraPanelInsetBottom".
     *
     * @return Derived "extraPanelInsetBottom" attribute value.
     */
    public double deriveExtraPanelInsetBottom()
    {
        // Result is the section's own bottom inset, plus the filling's bottom inset only when the
        // flag is set and a filling exists. Example: section 3, filling 2, flag on gives 5; flag
        // off gives 3.
        final PortalElementSection section = getParent();
        double inset = section.getExtraPanelInsetBottom();
        // The flag is read through its getter so that an explicit value set by init overrides the
        // derived default of false.
        if ( isAddExtraFillingInset() )
        {
            final DoorFilling filling = section.getFilling();
            if ( filling != null )
            {
                inset += filling.getExtraPanelInsetBottom( section );
            }
        }
        return inset;
    }

    /**
     * Get attribute value "extraPanelInsetRight".
     *
     * @return "extraPanelInsetRight" attribute value.
     */
    public double getExtraPanelInsetRight()
    {
        if ( !_extraPanelInsetRight.needUpdate() )
        {
            return _extraPanelInsetRight.get();
        }
        return _extraPanelInsetRight.setDerived( deriveExtraPanelInsetRight() );
    }

    /**
     * Derive attribute value "extraPanelInsetRight".
     *
     * @return Derived "extraPanelInsetRight" attribute value.
     */
    public double deriveExtraPanelInsetRight()
    {
        final PortalElementSection section = getParent();
        double inset = section.getExtraPanelInsetRight();
        if ( isAddExtraFillingInset() )
        {
            final DoorFilling filling = section.getFilling();
            if ( filling != null )
            {
                inset += filling.getExtraPanelInsetRight( section );
            }
        }
        return inset;
    }

    /**
     * Get attribute value "extraPanelInsetTop".
     *
     * @return "extraPanelInsetTop" attribute value.
     */
    public double getExtraPanelInsetTop()
    {
        if ( !_extraPanelInsetTop.needUpdate() )
        {
            return _extraPanelInsetTop.get();
        }
        return _extraPanelInsetTop.setDerived( deriveExtraPanelInsetTop() );
    }

    /**
     * Derive attribute value "extraPanelInsetTop".
     *
     * @return Derived "extraPanelInsetTop" attribute value.
     */
    public double deriveExtraPanelInsetTop()
    {
        final PortalElementSection section = getParent();
        double inset = section.getExtraPanelInsetTop();
        if ( isAddExtraFillingInset() )
        {
            final DoorFilling filling = section.getFilling();
            if ( filling != null )
            {
                inset += filling.getExtraPanelInsetTop( section );
            }
        }
        return inset;
    }

    /**
     * Get attribute value "extraPanelInsetLeft".
     *
     * @return "extraPanelInsetLeft" attribute value.
     */
    public double getExtraPanelInsetLeft()
    {
        if ( !_extraPanelInsetLeft.needUpdate() )
        {
            return _extraPanelInsetLeft.get();
        }
        return _extraPanelInsetLeft.setDerived( deriveExtraPanelInsetLeft() );
    }

    /**
     * Derive attribute value "extraPanelInsetLeft".
     *
     * @return Derived "extraPanelInsetLeft" attribute value.
     */
    public double deriveExtraPanelInsetLeft()
    {
        final PortalElementSection section = getParent();
        double inset = section.getExtraPanelInsetLeft();
        if ( isAddExtraFillingInset() )
        {
            final DoorFilling filling = section.getFilling();
            if ( filling != null )
            {
                inset += filling.getExtraPanelInsetLeft( section );
            }
        }
        return inset;
    }

    /**
     * Get attribute value "extraPanelInsetSlope".
     *
     * @return "extraPanelInsetSlope" attribute value.
     */
    public double getExtraPanelInsetSlope()
    {
        if ( !_extraPanelInsetSlope.needUpdate() )
        {
            return _extraPanelInsetSlope.get();
        }
        return _extraPanelInsetSlope.setDerived( deriveExtraPanelInsetSlope() );
    }

    /**
     * Derive attribute value "extraPanelInsetSlope".
     *
     * @return Derived "extraPanelInsetSlope" attribute value.
     */
    public double deriveExtraPanelInsetSlope()
    {
        // Unlike the other sides, there is no section base value here. The slope starts at 0 and
        // only the filling can add to it.
        double slopeOffset = 0;
        if ( isAddExtraFillingInset() )
        {
            final PortalElementSection section = getParent();
            final DoorFilling filling = section.getFilling();
            if ( filling != null )
            {
                slopeOffset += filling.getExtraPanelInsetSlope( section );
            }
        }
        return slopeOffset;
    }

    protected void init( final PortalElementSection parent, final boolean addExtraFillingInset )
    {
        super.init( parent );
        // The constructor flag is stored explicitly after base init, which takes precedence over
        // deriveAddExtraFillingInset.
        _addExtraFillingInset.set( addExtraFillingInset );
    }

    /* ====================== Manual code until here ======================== */

    @Override
    public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case "product"                                        : return getProduct();
            case "parts"                                          : return getParts();
            case                     ADD_EXTRA_FILLING_INSET      : return isAddExtraFillingInset();
            case                     EXTRA_PANEL_INSET_BOTTOM     : return getExtraPanelInsetBottom();
            case                     EXTRA_PANEL_INSET_RIGHT      : return getExtraPanelInsetRight();
            case                     EXTRA_PANEL_INSET_TOP        : return getExtraPanelInsetTop();
            case                     EXTRA_PANEL_INSET_LEFT       : return getExtraPanelInsetLeft();
            case                     EXTRA_PANEL_INSET_SLOPE      : return getExtraPanelInsetSlope();
            default : return super.getFieldValue( fieldName );
        }
    }

    /**
     * Adds all objects referenced directly or indirectly by this object to the
     * given collection, if they are instances of the specified class.
     * Results may contain duplicates.
     *
     * @param result  Collection to which result should be added.
     * @param visited Collection of already visited objects.
     * @param clazz   Class of referenced objects to match.
     * @param <T>     Type of referenced objects to match.
     */
    @SuppressWarnings( "OverlyStrongTypeCast" )
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> clazz )
    {
        super.getReferencedObjects( result, visited, clazz );
        getReferencedObjects( result, visited, clazz, getProduct() );
        getReferencedObjects( result, visited, clazz, getParts() );
    }

    @Override
    public PortalElementSection getParent()
    {
        // Cast assumes this frame is only ever placed under a PortalElementSection; any other
        // parent throws ClassCastException.
        return ( PortalElementSection ) super.getParent();
    }

    @Nullable
    @Override
    public AbstractPartsFrame deriveBase()
    {
        // Base frame is the section's own parent node, so limits are anchored to the node above
        // the section.
        return getParent().getParent();
    }

    @Nullable
    @Override
    public Bounds3D deriveBaseLimits()
    {
        // The edge/separator rule: an outer edge uses the element panel inset minus the section
        // inset, an inner edge uses the separator inset. Example: panel inset left 20, section
        // inset left 5, not directly under the element, gives 15 on a left edge, while a non-edge
        // uses panelInsetSeparator instead.
        final PortalElementSection section = getParent();
        /*
         * When we have a frame that is then, it means we have a frame in a parent and a frame in a child
         * but the child frame is not anchored to the parent frame. In other words it is anchored to a
         * frame some place higher in the hierarchy, e.g. the frame of the element (the grand parent).
         * So we should first retrieve the limits of our own frame from the parent section and then
         * shrink those limits based on the element insets and the lower section insets.
         */
        final Bounds3D   sectionLimits           = section.getBaseLimits();
        final PortalElementNode parentSection    = section.getParent();
        final AbstractPortalElement element              = section.getElement();
        final double     panelInsetSeparator = element.getPanelInsetSeparator();
        double           minX      = 0;
        double           maxX      = 0;
        double           minZ      = 0;
        double           maxZ      = 0;

        // In a vertical split, X runs from 0 to the parent's Dx and Z comes from the section
        // limits. In a horizontal split the roles swap, so the two branches must stay mirror
        // images.
        if ( parentSection.isVerticalSections() )
        {

            // When the parent section is the element itself, no section inset is subtracted on
            // this axis. Along the split axis the section limits are not used, and the range
            // starts at 0.
            minX = 0 +
                     ( section.isLeftEdge() ? element.getPanelInsetLeft() - ( parentSection == element ? 0.0 : element.getSectionInsetLeft() ) : panelInsetSeparator )
                   + getExtraPanelInsetLeft();
            maxX =
                    parentSection.getDx() -
                     ( section.isRightEdge() ? element.getPanelInsetRight() - ( parentSection == element ? 0.0 : element.getSectionInsetRight() ) : panelInsetSeparator )
                   - getExtraPanelInsetRight();
            // Z always subtracts the section inset on an outer edge, because on this axis the
            // limits come from the section, not from the element directly.
            minZ = sectionLimits.minZ() +
                     ( section.isBottomEdge() ? element.getPanelInsetBottom() - element.getSectionInsetBottom() : panelInsetSeparator )
                   + getExtraPanelInsetBottom();
            maxZ = sectionLimits.maxZ() -
                     ( section.isTopEdge() ? element.getPanelInsetTop() - element.getSectionInsetTop() : panelInsetSeparator )
                   - getExtraPanelInsetTop();
        }
        else
        {
            minX = sectionLimits.minX() +
                     ( section.isLeftEdge() ? element.getPanelInsetLeft() - element.getSectionInsetLeft() : panelInsetSeparator )
                   + getExtraPanelInsetLeft();
            maxX = sectionLimits.maxX() -
                     ( section.isRightEdge() ? element.getPanelInsetRight() - element.getSectionInsetRight() : panelInsetSeparator )
                   - getExtraPanelInsetRight();
            // Mirror of the X case in the vertical branch: Z spans 0 to the parent's Dz, and the
            // section inset is skipped when the parent is the element.
            minZ = 0 +
                     ( section.isBottomEdge() ? element.getPanelInsetBottom() - ( parentSection == element ? 0.0 : element.getSectionInsetBottom() ) : panelInsetSeparator )
                   + getExtraPanelInsetBottom();
            maxZ =
                    parentSection.getDz() -
                     ( section.isTopEdge() ? element.getPanelInsetTop() - ( parentSection == element ? 0.0 : element.getSectionInsetTop() ) : panelInsetSeparator )
                   - getExtraPanelInsetTop();
        }

        // Y is 0 on both corners, so the limits are flat in the XZ plane.
        return new Bounds3D( new Vector3D( minX, 0, minZ ), new Vector3D( maxX, 0, maxZ ) );
    }

    @Override
    public double deriveSlopeOffset()
    {
        // Slope offset is the element panel slope inset plus the extra slope, which is non-zero
        // only when filling insets are enabled.
        final PortalElementSection section = getParent();
        final AbstractPortalElement element = section.getElement();
        return element.getPanelInsetSlope() + getExtraPanelInsetSlope();
    }
}
