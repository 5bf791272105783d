package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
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
 * Base class for door objects.
 */
public abstract class AbstractDoor
extends AbstractPortalElement
{
    public static final String CONFIGURATION = "configuration";
    public final ReferenceValue<AbstractDoorConfiguration> _configuration = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONFIGURATION );

    public final ReferenceValue<DoorProduct> _product = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "product" );

    public static final String CONFIGURATION_ORIGIN_X = "configurationOriginX";
    public final FloatValue _configurationOriginX = new FloatValue( this, false, FieldValue.Protection.DERIVED, CONFIGURATION_ORIGIN_X );

    public static final String DOOR2CONFIGURATION = "door2configuration";
    public final Matrix3dValue _door2configuration = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, DOOR2CONFIGURATION );

    public static final String P2P = "p2p";
    public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, P2P );

    public static final String VISUAL_P2P = "visualP2p";

    public static final String DOOR_INDEX = "doorIndex";
    public final IntValue _doorIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, DOOR_INDEX );

    public static final String GLOBAL_DOOR_INDEX = "globalDoorIndex";
    public final IntValue _globalDoorIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, GLOBAL_DOOR_INDEX );

    public static final String FIRST_DOOR = "firstDoor";
    public final BooleanValue _firstDoor = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST_DOOR );

    public static final String LAST_DOOR = "lastDoor";
    public final BooleanValue _lastDoor = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST_DOOR );

    public static final String WIDTH = "width";
    public final FloatValue _width = new FloatValue( this, false, FieldValue.Protection.EDITABLE, WIDTH );

    public static final String MINIMUM_WIDTH = "minimumWidth";
    public final FloatValue _minimumWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_WIDTH );

    public static final String MAXIMUM_WIDTH = "maximumWidth";
    public final FloatValue _maximumWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_WIDTH );

    public static final String MINIMUM_HEIGHT = "minimumHeight";
    public final FloatValue _minimumHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_HEIGHT );

    public static final String MAXIMUM_HEIGHT = "maximumHeight";
    public final FloatValue _maximumHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_HEIGHT );

    public static final String DEPTH = "depth";
    public final FloatValue _depth = new FloatValue( this, false, FieldValue.Protection.DERIVED, DEPTH );

    /**
     * Position on the portal element.
     */
    public static final String POSITION = "position";

    public final ReferenceValue<AbstractPortalElement> _linkedPortalElement = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "linkedPortalElement" );

    public final RomAggregation<PartDefinition> _parts = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<PartDefinition>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Construct new object instance.
     *
     * @param model model to use for RomFactory actions.
     */
    protected AbstractDoor( RomModel<?> model )
    {
        super( model );

        addField( _configuration );
        addField( _product );
        addField( _configurationOriginX );
        addField( _door2configuration );
        addField( _p2p );
        addField( _doorIndex );
        addField( _globalDoorIndex );
        addField( _firstDoor );
        addField( _lastDoor );
        addField( _width );
        addField( _minimumWidth );
        addField( _maximumWidth );
        addField( _minimumHeight );
        addField( _maximumHeight );
        addField( _depth );
        addField( _linkedPortalElement );
        addField( _parts );
    }

    /**
     * Construct new (door) object instance. Instances must be created with a
     * specified parent object.
     *
     * @param model  model to use for RomFactory actions.
     * @param parent Parent door configuration; its model is used if set.
     */
    public AbstractDoor( final RomModel<?> model, @Nullable final AbstractDoorConfiguration parent )
    {
        // The parent's model takes precedence over the given model, so the door always shares its
        // configuration's model when it has a parent.
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    @Override
    protected void check()
    throws RomException
    {
        // Order matters: dimension checks run before the width check, so a width that check_width
        // would reset to derived is still checked as it stands.
        super.check();

        check_dimensions();
        check_width();
        check_validationRules();
    }

    /**
     * Get door configuration of this door.
     *
     * @return Door configuration.
     */
    public AbstractDoorConfiguration getConfiguration()
    {
        // Each getter follows the same pattern: return the cached value unless it needs an update,
        // otherwise derive it and store it as derived.
        if ( !_configuration.needUpdate() ) return _configuration.get();
        return _configuration.setDerived( deriveConfiguration() );
    }

    /**
     * Used to derive the value for the {@link #getConfiguration()} method.
     *
     * @return The derived configuration (the parent).
     */
    public AbstractDoorConfiguration deriveConfiguration()
    {
        return getParent();
    }

    /**
     * Get product for this door; this is usually derived using
     * {@link #deriveProduct()} to provide a default, but derived classes may
     * have a different type and/or default.
     *
     * @return Product object.
     */
    @Override
    public DoorProduct getProduct()
    {
        if ( !_product.needUpdate() ) return _product.get();
        return _product.setDerived( deriveProduct() );
    }

    /**
     * Used to derive the value for the {@link #getProduct()} method: the
     * current product is reused, otherwise a new product is created.
     *
     * @return The derived product.
     */
    public DoorProduct deriveProduct()
    {
        final DoorProduct product = _product.get();
        // Reusing the existing product keeps its state across re-derivation instead of replacing
        // it with a fresh instance.
        return ( product != null ) ? product : new DoorProduct( _model, this );
    }

    /**
     * X configuration origin.
     *
     * @return Left configuration X origin.
     */
    public double getConfigurationOriginX()
    {
        if ( !_configurationOriginX.needUpdate() ) return _configurationOriginX.get();
        return _configurationOriginX.setDerived( deriveConfigurationOriginX() );
    }

    /**
     * Used to derive the value for the {@link #getConfigurationOriginX()}
     * method.
     *
     * @return The derived configuration origin X.
     */
    public double deriveConfigurationOriginX()
    {
        // The X origin is the translation X component of the door-to-configuration transform.
        return getDoor2configuration().xo;
    }

    /**
     * Door-to-configuration transformation.
     *
     * @return Door-to-configuration transformation.
     */
    public Matrix3D getDoor2configuration()
    {
        if ( !_door2configuration.needUpdate() ) return _door2configuration.get();
        return _door2configuration.setDerived( deriveDoor2configuration() );
    }

    /**
     * Used to derive the value for the {@link #getDoor2configuration()}
     * method.
     *
     * @return The derived door-to-configuration transformation.
     */
    public Matrix3D deriveDoor2configuration()
    {
        final Bounds3D limits = getBaseLimits();

        // Translates by the lower corner of the base limits, with X shifted by the top-left
        // adjustment, then applies the base's frame-to-product transform.
        return new Matrix3D( 1.0, 0.0, 0.0, limits.v1.x + getTopLeftAdjustX(), 0.0, 1.0, 0.0, limits.v1.y, 0.0, 0.0, 1.0, limits.v1.z ).multiply( getBase().getFrame2product() );
    }

    /**
     * Door-to-portal transformation.
     *
     * @return Door-to-portal transformation.
     */
    public Matrix3D getP2p()
    {
        if ( !_p2p.needUpdate() ) return _p2p.get();
        return _p2p.setDerived( deriveP2p() );
    }

    /**
     * Used to derive the value for the {@link #getP2p()} method.
     *
     * @return The derived door-to-portal transformation.
     */
    public Matrix3D deriveP2p()
    {
        // Composes the door-to-configuration transform with the portal's own transform.
        return getDoor2configuration().multiply( getPortal().getP2p() );
    }

    /**
     * Get visual-portal to product transformation.
     *
     * @return Transformation.
     */
    public abstract Matrix3D getVisualP2p();

    /**
     * Index of this door within the parent configuration.
     *
     * @return Door index.
     */
    public int getDoorIndex()
    {
        if ( !_doorIndex.needUpdate() ) return _doorIndex.get();
        return _doorIndex.setDerived( deriveDoorIndex() );
    }

    /**
     * Get the derived value for the door index.
     *
     * @return door index.
     * @see #getDoorIndex
     */
    public int deriveDoorIndex()
    {
        final AbstractDoorConfiguration configuration = getParent();
        return configuration.getDoorIndex( this );
    }

    /**
     * Get global index of the door. Unless set explicitly this is
     * {@link #getDoorIndex()}
     * + {@link AbstractDoorConfiguration#getDoorIndexOffset()}.
     *
     * @return Global door index.
     */
    public int getGlobalDoorIndex()
    {
        if ( !_globalDoorIndex.needUpdate() ) return _globalDoorIndex.get();
        return _globalDoorIndex.setDerived( deriveGlobalDoorIndex() );
    }

    public int deriveGlobalDoorIndex()
    {
        // The result is the configuration's offset plus the local index.
        final AbstractDoorConfiguration configuration = getParent();
        return configuration.getDoorIndexOffset() + getDoorIndex();
    }

    /**
     * Get flag that indicates if this door is the first door of the parent
     * configuration.
     *
     * @return {@code true} if this is the first door; {@code false} if not.
     */
    public boolean isFirstDoor()
    {
        if ( !_firstDoor.needUpdate() ) return _firstDoor.get();
        return _firstDoor.setDerived( deriveFirstDoor() );
    }

    /**
     * Used to derive the value for the {@link #isFirstDoor()} method.
     *
     * @return The derived flag value.
     */
    public boolean deriveFirstDoor()
    {
        final AbstractDoorConfiguration configuration = getParent();
        // Identity comparison, so only this exact instance counts as first.
        return ( this == configuration.getFirstDoor() );
    }

    /**
     * Get flag that indicates if this door is the last door of the parent
     * configuration.
     *
     * @return {@code true} if this is the last door; {@code false} if not.
     */
    public boolean isLastDoor()
    {
        if ( !_lastDoor.needUpdate() ) return _lastDoor.get();
        return _lastDoor.setDerived( deriveLastDoor() );
    }

    /**
     * Used to derive the value for the {@link #isLastDoor()} method.
     *
     * @return The derived flag value.
     */
    public boolean deriveLastDoor()
    {
        final AbstractDoorConfiguration configuration = getParent();
        return ( this == configuration.getLastDoor() );
    }

    public double getWidth()
    {
        if ( !_width.needUpdate() ) return _width.get();
        return _width.setDerived( deriveWidth() );
    }

    public double deriveWidth()
    {
        final AbstractDoorConfiguration configuration = getParent();
        return configuration.getDefaultDoorWidth();
    }

    public void setWidth( final double width )
    {
        _width.set( width );
    }

    public double getMinimumWidth()
    {
        if ( !_minimumWidth.needUpdate() ) return _minimumWidth.get();
        return _minimumWidth.setDerived( deriveMinimumWidth() );
    }

    public double deriveMinimumWidth()
    {
        final DoorSystem system = getSystem();
        return ( system == null ) ? 0.0 : system.getMinimumDoorWidth();
    }

    public double getMaximumWidth()
    {
        if ( !_maximumWidth.needUpdate() ) return _maximumWidth.get();
        return _maximumWidth.setDerived( deriveMaximumWidth() );
    }

    public double deriveMaximumWidth()
    {
        final DoorSystem system = getSystem();
        return ( system == null ) ? 0.0 : system.getMaximumDoorWidth();
    }

    public double getMinimumHeight()
    {
        if ( !_minimumHeight.needUpdate() ) return _minimumHeight.get();
        return _minimumHeight.setDerived( deriveMinimumHeight() );
    }

    public double deriveMinimumHeight()
    {
        final DoorSystem system = getSystem();
        return ( system == null ) ? 0.0 : system.getMinimumDoorHeight();
    }

    public double getMaximumHeight()
    {
        if ( !_maximumHeight.needUpdate() ) return _maximumHeight.get();
        return _maximumHeight.setDerived( deriveMaximumHeight() );
    }

    public double deriveMaximumHeight()
    {
        final DoorSystem system = getSystem();
        return ( system == null ) ? 0.0 : system.getMaximumDoorHeight();
    }

    public double getDepth()
    {
        if ( !_depth.needUpdate() ) return _depth.get();
        return _depth.setDerived( deriveDepth() );
    }

    public double deriveDepth()
    {
        return 0.0;
    }

    /**
     * Get relative position of this door on its portal element; position zero
     * is such that the door is aligned with the left side corner of the
     * portal element (taking inset into account).
     *
     * @return Door position, taking inset into account.
     */
    public abstract double getPosition();

    /**
     * Get portal element linked to this door.
     *
     * @return Linked portal element; {@code null} if there is no such portal
     * element.
     */
    @Override
    public AbstractPortalElement getLinkedPortalElement()
    {
        if ( !_linkedPortalElement.needUpdate() ) return _linkedPortalElement.get();
        return _linkedPortalElement.setDerived( deriveLinkedPortalElement() );
    }

    /**
     * Used to derive the value for this object returned by the
     * {@link #getLinkedPortalElement()} method.
     *
     * @return The derived linked portal element.
     */
    public AbstractPortalElement deriveLinkedPortalElement()
    {
        final AbstractDoorConfiguration configuration = getParent();
        final AbstractPortalElement leadingPortalElement = configuration.getLeadingPortalElement();
        // A door never links to itself: if it is the configuration's leading element, it has no
        // linked element.
        return ( leadingPortalElement != this ) ? leadingPortalElement : null;
    }

    /**
     * Get list of part definitions for the door.
     *
     * @return List of part definitions.
     */
    @Override
    public AugmentedList<PartDefinition> getParts()
    {
        // Unlike the scalar fields, the parts aggregation is filled in place and returned itself
        // rather than through setDerived.
        if ( !_parts.needUpdate() ) return _parts;

        deriveParts();

        return _parts.updateDone();
    }

    /**
     * Used to derive the value for the {@link #getParts()} method.
     */
    public void deriveParts()
    {
        final AbstractDoorConfiguration configuration = getParent();
        final DoorSystemVariant systemVariant = configuration.getSystemVariant();
        // Without a system variant the door has no parts.
        if ( systemVariant != null ) _parts.setAll( systemVariant.getDoorParts() );
        else _parts.clear();
    }

    /**
     * Initialize constructed using parent and other special objects.
     *
     * @param parent Parent door configuration, or {@code null} if no parent is used.
     */
    protected void init( final AbstractDoorConfiguration parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case CONFIGURATION:
                return getConfiguration();

            case "product":
                return getProduct();

            case CONFIGURATION_ORIGIN_X:
                return getConfigurationOriginX();

            case DOOR2CONFIGURATION:
                return getDoor2configuration();

            case P2P:
                return getP2p();

            case DOOR_INDEX:
                return getDoorIndex();

            case GLOBAL_DOOR_INDEX:
                return getGlobalDoorIndex();

            case FIRST_DOOR:
                return isFirstDoor();

            case LAST_DOOR:
                return isLastDoor();

            case WIDTH:
                return getWidth();

            case MINIMUM_WIDTH:
                return getMinimumWidth();

            case MAXIMUM_WIDTH:
                return getMaximumWidth();

            case MINIMUM_HEIGHT:
                return getMinimumHeight();

            case MAXIMUM_HEIGHT:
                return getMaximumHeight();

            case DEPTH:
                return getDepth();

            case "linkedPortalElement":
                return getLinkedPortalElement();

            case "parts":
                return getParts();

            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        // Walks this door's references after those of the superclass, each call sharing the
        // visited set so objects are not collected twice.
        super.getReferencedObjects( result, visited, filter );
        getReferencedObjects( result, visited, filter, getConfiguration() );
        getReferencedObjects( result, visited, filter, getProduct() );
        getReferencedObjects( result, visited, filter, getLinkedPortalElement() );
        getReferencedObjects( result, visited, filter, getParts() );
    }

    /**
     * Get parent door configuration. A door always has a door configuration
     * as its parent, so this method returns a configuration rather than just
     * an object.
     *
     * @return Parent element.
     */
    @Override
    public AbstractDoorConfiguration getParent()
    {
        // Relies on a door always having a door configuration as parent; a different parent type
        // makes this cast fail.
        return (AbstractDoorConfiguration) super.getParent();
    }

    /**
     * Get option definitions from the door.
     *
     * @return option definitions.
     */
    public AugmentedList<Option> getOptionDefinitions()
    {
        final DoorSystem system = getSystem();
        // Without a system an empty list is returned rather than null.
        return ( system == null ) ? new AugmentedArrayList<>() : system.getDoorOptions();
    }

    /**
     * Check if the door has the specified option.
     *
     * @param name Case-sensitive name of the option.
     *
     * @return {@code true} if the door has the option; {@code false} if the door does not have the option.
     */
    @Override
    public boolean hasOption( final String name )
    {
        return getOptions().hasOption( name, this );
    }

    /**
     * Check if the door has the specified option with the specified value.
     *
     * @param optionName Case-sensitive name of the option.
     * @param valueName  Case-sensitive name of the value.
     *
     * @return {@code true} if the door has the option with the value; {@code false} if the door does not have the
     * option, or does not have the value.
     */
    @Override
    public boolean hasOption( final String optionName, final String valueName )
    {
        return getOptions().hasOption( optionName, valueName, this );
    }

    /**
     * Get current option value from the door.
     *
     * @param name Case-sensitive name of the option.
     *
     * @return Name of the current option value; {@code null} if the door does not have an option with the specified name.
     */
    @Override
    public String getOption( final String name )
    {
        return getOptions().getOption( name, this );
    }

    /**
     * Get current option value from the door, represented as an integer.
     *
     * @param optionName Case-sensitive name of the option.
     *
     * @return Integer representation of the current option value.
     */
    @Override
    public int getIntOption( final String optionName )
    {
        return getOptions().getIntOption( optionName, this );
    }

    /**
     * Accept the visitor for this element's product (if any) and its children..
     *
     * @param visitor Visitor to accept.
     */
    @Override
    public void accept( final Visitor visitor )
    {
        // The product is visited before the children handled by the superclass.
        visitor.visitProduct( getProduct() );

        super.accept( visitor );
    }

    /**
     * Check validation rules for this product.
     *
     * @param failures List which failures encountered during validation are added to.
     */
    public void checkValidationRules( final AugmentedList<ValidationFailure> failures )
    {
        final DoorSystem system = getSystem();
        // Only non-integrity failures are collected here; integrity rules throw in
        // check_validationRules.
        if ( system != null ) ValidationRule.getNonIntegrityFailures( _model, failures, system.getDoorValidationRules(), this );
    }

    /**
     * Get the center Z-coordinate of the section range whose height is
     * within the given limits and whose center is closest to the preferred
     * center.
     *
     * @param minimumDistance Minimum height of the range.
     * @param maximumDistance Maximum height of the range.
     * @param preferredCenter Preferred center Z-coordinate.
     *
     * @return Center Z-coordinate of the best range; {@code 0.0} if none fits.
     */
    public double centerOfSectionRange( final double minimumDistance, final double maximumDistance, final double preferredCenter )
    {
        final AugmentedList<PortalElementSection> sections = getSections();

        /* Check all section ranges whose height fits within the limits and
         * keep the center closest to the preferred center.
         */
        double centerOfRange = 0.0;
        double distanceToPreferred = Double.POSITIVE_INFINITY;
        // Both loops start at index 1 and stop before the last index, so the first section is
        // never a range start and the last section boundary index is size - 1 at most; fewer than
        // three sections means no range is tested and 0.0 is returned.
        for ( int first = 1; first < sections.size() - 1; first++ )
        {
            final PortalElementSection section1 = sections.get( first );
            // A range spans from section 'first' to section 'last + 1', so with sections at Z 0,
            // 300, 800, 1200 the candidates are 300..800 and 300..1200 and 800..1200; ranges of
            // one or more consecutive sections are all considered.
            for ( int last = first; last < sections.size() - 1; last++ )
            {
                final PortalElementSection section2 = sections.get( last + 1 );

                double range = section2.getZ() - section1.getZ();

                if ( MathTools.greaterOrAlmostEqual( range, minimumDistance ) && MathTools.lessOrAlmostEqual( range, maximumDistance ) )
                {
                    double regionCenter = section1.getZ() + range / 2;

                    double centerDelta = Math.abs( regionCenter - preferredCenter );
                    // Strict comparison keeps the earliest range found when two ranges are equally
                    // close to the preferred center.
                    if ( centerDelta < distanceToPreferred )
                    {
                        distanceToPreferred = centerDelta;
                        centerOfRange = regionCenter;
                    }
                }
            }
        }
        // A result of 0.0 cannot be told apart from a fitting range whose center really is at Z 0.
        return centerOfRange;
    }

    /**
     * Get flag that indicates the section boundary is in range by determining
     * the section range closest to the preferred center whose height is
     * within the given limits.
     *
     * @param sectionIndex    Index of the section boundary to test.
     * @param minimumDistance Minimum height of the range.
     * @param maximumDistance Maximum height of the range.
     * @param preferredCenter Preferred center Z-coordinate.
     * @param includeInside   {@code true} to accept any boundary within the
     *                        best range; {@code false} to accept only its
     *                        start and end boundaries.
     *
     * @return {@code true} if the section boundary is in range;
     * {@code false} if not.
     */
    public boolean isSectionBoundaryInRange( final int sectionIndex, final double minimumDistance, final double maximumDistance, final double preferredCenter, final boolean includeInside )
    {
        final AugmentedList<PortalElementSection> sections = getSections();
        boolean isInRange = false;
        int rangeStart = 0;
        int rangeEnd = 0;

        double distanceToPreferred = Double.POSITIVE_INFINITY;
        // Index 0 and out-of-range indices always yield false without scanning the sections.
        if ( ( sectionIndex > 0 ) && ( sectionIndex < sections.size() ) )
        {
            for ( int first = 1; first < sections.size() - 1; first++ )
            {
                final PortalElementSection section1 = sections.get( first );
                for ( int last = first; last < sections.size() - 1; last++ )
                {
                    final PortalElementSection section2 = sections.get( last + 1 );

                    double range = section2.getZ() - section1.getZ();

                    if ( MathTools.greaterOrAlmostEqual( range, minimumDistance ) && MathTools.lessOrAlmostEqual( range, maximumDistance ) )
                    {
                        double rangeCenter = section1.getZ() + range / 2;

                        double centerDelta = Math.abs( rangeCenter - preferredCenter );
                        if ( centerDelta < distanceToPreferred )
                        {
                            // Records boundary indices rather than the center so the caller's
                            // index can be compared against the chosen range's start and end.
                            rangeStart = first;
                            rangeEnd = last + 1;
                            distanceToPreferred = centerDelta;
                        }
                    }
                }
            }
            // With no fitting range, rangeStart and rangeEnd stay 0, and since sectionIndex is at
            // least 1 here the result is then always false.
            isInRange = includeInside ? ( ( sectionIndex >= rangeStart ) && ( sectionIndex <= rangeEnd ) ) : ( ( sectionIndex == rangeStart ) || ( sectionIndex == rangeEnd ) );
        }
        return isInRange;
    }

    @Override
    public PortalConfiguration derivePortal()
    {
        return getConfiguration().getPortal();
    }

    @Override
    public Bounds3D deriveBaseLimits()
    {
        final AbstractDoorConfiguration configuration = getParent();
        final DoorSystem system = configuration.getSystem();

        // X starts at the left inset plus the door position; Y is offset by the system's door
        // depth offset, or 0.0 without a system.
        double v1x = ( configuration.getDoorInsetLeft() + getPosition() );
        double v1y = ( ( system == null ) ? 0.0 : system.getDoorDepthOffset() );
        double v1z = ( configuration.getDoorInsetBottom() );
        double v2x = v1x + getWidth();
        double v2y = v1y + getDepth();
        // The top is the base height less the top inset, so the door spans from the bottom inset
        // up to that point.
        double v2z = getBase().getDz() - configuration.getDoorInsetTop();

        return new Bounds3D( new Vector3D( v1x, v1y, v1z ), new Vector3D( v2x, v2y, v2z ) );
    }

    @Override
    public double deriveSlopeOffset()
    {
        final AbstractDoorConfiguration configuration = getParent();
        return configuration.getDoorInsetSlope();
    }

    @Override
    public Matrix3D deriveFrame2product()
    {
        // A door's own frame coincides with its product frame.
        return IDENTITY;
    }

    @Override
    public Matrix3D deriveVisualFrame2product()
    {
        return IDENTITY;
    }

    @Override
    public int deriveDefaultSectionCount()
    {
        int result = 0;

        /* The default section count is taken from the linked portal element;
         * if none exists, from the system, or 1 without a system.
         */
        final AbstractPortalElement linkedPortalElement = getLinkedPortalElement();
        // The linked portal element's section count takes priority so the door lines up with that
        // element's sections.
        if ( linkedPortalElement != null )
        {
            result = linkedPortalElement.getSectionCount();
        }
        else
        {
            final DoorSystem system = getSystem();
            result = ( system != null ) ? system.getDefaultSectionCount() : 1;
        }

        return result;
    }

    /**
     * Derive default value for the options field.
     *
     * @return derived options.
     */
    @Override
    public OptionSupport deriveOptions()
    {
        // The existing options object is updated in place when present so its state carries over.
        final OptionSupport result = ( _options.get() != null ) ? _options.get() : new OptionSupport( _model, null );

        final AbstractDoorConfiguration configuration = getParent();
        final DoorSystem system = getSystem();
        // Options are only synced from the configuration when a system exists; the local
        // configuration and system lookups feed that update.
        if ( system != null ) result.update( getSystemName(), configuration.getOptions() );

        return result;
    }

    @Override
    public boolean deriveDoor()
    {
        return true;
    }

    @Override
    public String deriveDefaultTemplateName()
    {
        // Assumes a system is present; unlike the other derive methods there is no null check
        // here.
        return getSystem().getDefaultDoorTemplate();
    }

    @Override
    public void deriveTemplates()
    {
        _templates.setAll( getSystem().getDoorTemplates() );
    }

    /**
     * Check door dimensions.
     *
     * @throws RomException on check failure.
     */
    public void check_dimensions()
    throws RomException
    {
        final DoorSystem system = getSystem();
        if ( system != null )
        {
            final double minimumWidth = getMinimumWidth();
            // A limit of 0.0 means no limit, so each check is skipped when the derived bound is
            // zero; the derive methods return 0.0 when there is no system.
            if ( ( minimumWidth != 0.0 ) && !MathTools.greaterOrAlmostEqual( getDx(), minimumWidth ) )
            {
                throw new RomException( this, 1, "minimumDoorWidthExceeded", _model.formatLength( getDx() ), _model.formatLength( minimumWidth ) );
            }

            final double maximumWidth = getMaximumWidth();
            if ( ( maximumWidth != 0.0 ) && !MathTools.lessOrAlmostEqual( getDx(), maximumWidth ) )
            {
                throw new RomException( this, 1, "maximumDoorWidthExceeded", _model.formatLength( getDx() ), _model.formatLength( maximumWidth ) );
            }

            final double minimumHeight = getMinimumHeight();
            if ( ( minimumHeight != 0.0 ) && !MathTools.greaterOrAlmostEqual( getDz(), minimumHeight ) )
            {
                throw new RomException( this, 1, "minimumDoorHeightExceeded", _model.formatLength( getDz() ), _model.formatLength( minimumHeight ) );
            }

            final double maximumHeight = getMaximumHeight();
            if ( ( maximumHeight != 0.0 ) && !MathTools.lessOrAlmostEqual( getDz(), maximumHeight ) )
            {
                throw new RomException( this, 1, "maximumDoorHeightExceeded", _model.formatLength( getDz() ), _model.formatLength( maximumHeight ) );
            }

            final double topWidth = getTopWidth();
            final double minimumWidthTop = system.getMinimumDoorWidthTop();
            if ( ( minimumWidthTop != 0.0 ) && !MathTools.greaterOrAlmostEqual( topWidth, minimumWidthTop ) )
            {
                // An undersized top width is still accepted when the system allows full-width
                // slopes and the top width does not exceed the system maximum for that case plus a
                // 0.1 tolerance.
                if ( !( system.isAllowFullWidthSlope() && ( topWidth <= system.getMaximumFullWidthTopWidth() + 0.1 ) ) )
                {
                    throw new RomException( this, 1, "minimumDoorWidthTopExceeded", _model.formatLength( topWidth ), _model.formatLength( minimumWidthTop ) );
                }
            }

            final double minimumWidthBottom = system.getMinimumDoorWidthBottom();
            if ( ( minimumWidthBottom != 0.0 ) && !MathTools.greaterOrAlmostEqual( getBottomWidth(), minimumWidthBottom ) )
            {
                throw new RomException( this, 1, "minimumDoorWidthBottomExceeded", _model.formatLength( getBottomWidth() ), _model.formatLength( minimumWidthBottom ) );
            }

            final double minimumHeightLeft = system.getMinimumDoorHeightLeft();
            if ( ( minimumHeightLeft != 0.0 ) && !MathTools.greaterOrAlmostEqual( getLeftHeight(), minimumHeightLeft ) )
            {
                throw new RomException( this, 1, "minimumDoorHeightLeftExceeded", _model.formatLength( getLeftHeight() ), _model.formatLength( minimumHeightLeft ) );
            }

            final double minimumHeightRight = system.getMinimumDoorHeightRight();
            if ( ( minimumHeightRight != 0.0 ) && !MathTools.greaterOrAlmostEqual( getRightHeight(), minimumHeightRight ) )
            {
                throw new RomException( this, 1, "minimumDoorHeightRightExceeded", _model.formatLength( getRightHeight() ), _model.formatLength( minimumHeightRight ) );
            }

            if ( isTopLeftSloped() )
            {
                final double minimumSlopeLength = system.getMinimumSlopeLength();
                if ( ( minimumSlopeLength != 0.0 ) && !MathTools.greaterOrAlmostEqual( getTopLeftLength(), minimumSlopeLength ) )
                {
                    throw new RomException( this, 1, "minimumDoorSlopeLengthExceeded", _model.formatLength( getTopLeftLength() ), _model.formatLength( minimumSlopeLength ) );
                }
            }

            if ( isTopRightSloped() )
            {
                final double minimumSlopeLength = system.getMinimumSlopeLength();
                if ( ( minimumSlopeLength != 0.0 ) && !MathTools.greaterOrAlmostEqual( getTopRightLength(), minimumSlopeLength ) )
                {
                    throw new RomException( this, 1, "minimumDoorSlopeLengthExceeded", _model.formatLength( getTopRightLength() ), _model.formatLength( minimumSlopeLength ) );
                }
            }
        }
    }

    /**
     * Check width field to make it automatically derived again if configuration
     * has only one door.
     *
     * @throws RomException on check failure.
     */
    public void check_width()
    throws RomException
    {
        // An explicit width is reverted to the derived default whenever the configuration holds at
        // most one door, so a single door always follows the configuration's default door width.
        if ( _width.isExplicit() && ( getParent().getDoorCount() <= 1 ) )
        {
            _width.toDerived();
        }
    }

    /**
     * Check door validation rules.
     *
     * @throws RomException on check failure.
     */
    public void check_validationRules()
    throws RomException
    {
        final DoorSystem system = getSystem();
        if ( system != null )
        {
            for ( final ValidationRule rule : system.getDoorValidationRules() )
            {
                // Only integrity rules whose condition holds for this door raise an exception
                // here; other strengths are reported through checkValidationRules instead.
                if ( ( rule.getStrength() == ValidationRule.Strength.INTEGRITY ) && rule.isCondition( this ) )
                {
                    // The first unevaluated argument marks how many arguments the message takes,
                    // so only the arguments before it are passed to the exception.
                    if ( !rule._arg1.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ) );
                    else if ( !rule._arg2.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ) );
                    else if ( !rule._arg3.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ) );
                    else if ( !rule._arg4.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ) );
                    else if ( !rule._arg5.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ) );
                    else if ( !rule._arg6.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ) );
                    else if ( !rule._arg7.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ), rule.getArg6( this ) );
                    else if ( !rule._arg8.isEvaluated() ) throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ), rule.getArg6( this ), rule.getArg7( this ) );
                    else throw new RomException( this, 1, rule.getMessage().get( _model.getLocale() ), rule.getArg1( this ), rule.getArg2( this ), rule.getArg3( this ), rule.getArg4( this ), rule.getArg5( this ), rule.getArg6( this ), rule.getArg7( this ), rule.getArg8( this ) );
                }
            }
        }
    }
}
