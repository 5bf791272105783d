/*
 * Models an integrated sliding door system as an abstract hardware system. Subclasses supply
 * dimensions, margins, profiles, groove and connection settings through abstract getters, while
 * the class itself keeps four fields. Track and door counts are derived from the door properties
 * list, and both lists are filled by overridable derive hooks that add nothing here. Getters
 * return stored values until a field needs an update, then derive and store them. check validates
 * counts and margins, and getReferencedObjects adds the door properties to the objects the system
 * refers to.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ROM model for integrated sliding door systems.
 */
public abstract class IntegratedSlidingDoorSystem
        extends HardwareSystem
{
    public static final String TRACKS = "tracks";

    /**
     * Derived field; getTracks fills it from deriveTracks whenever it needs an update.
     */
    public final IntValue _tracks = new IntValue(this, false, FieldValue.Protection.DERIVED, TRACKS);

    public static final String DOORS = "doors";

    public final IntValue _doors = new IntValue(this, false, FieldValue.Protection.DERIVED, DOORS);

    public static final String BOARD_MATERIAL_TYPES = "boardMaterialTypes";

    /**
     * Aggregation of strings, filled by deriveBoardMaterialTypes when getBoardMaterialTypes finds
     * it needs an update.
     */
    public final RomAggregation<java.lang.String> _boardMaterialTypes = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, BOARD_MATERIAL_TYPES, new StringValue(this, false, FieldValue.Protection.AUTOMATIC, null));

    /**
     * Names from here to TRACK_TO_DOOR have no field in this class and no case in getFieldValue,
     * so a lookup by any of them goes to the superclass; their values come only from the abstract
     * getters.
     */
    public static final String MINIMUM_DOOR_SIZE = "minimumDoorSize";

    public static final String MAXIMUM_DOOR_SIZE = "maximumDoorSize";

    public static final String MINIMUM_TOP_THICKNESS = "minimumTopThickness";

    public static final String MAXIMUM_TOP_THICKNESS = "maximumTopThickness";

    public static final String MINIMUM_BOTTOM_THICKNESS = "minimumBottomThickness";

    public static final String MAXIMUM_BOTTOM_THICKNESS = "maximumBottomThickness";

    public static final String MARGIN_SIDES = "marginSides";

    public static final String MARGIN_TOP = "marginTop";

    public static final String MARGIN_BOTTOM = "marginBottom";

    public static final String MARGIN_FRONT = "marginFront";

    public static final String DISTANCE_BETWEEN_TRACKS = "distanceBetweenTracks";

    public static final String MARGIN_REAR = "marginRear";

    public static final String DOOR_OVERLAP = "doorOverlap";

    public static final String MINIMUM_DOOR_SPACING = "minimumDoorSpacing";

    public static final String TOP_PROFILE = "topProfile";

    public static final String TOP_RUNNER = "topRunner";

    public static final String TOP_GUIDE = "topGuide";

    public static final String TOP_GROOVE_DEPTH = "topGrooveDepth";

    public static final String TOP_GROOVE_WIDTH = "topGrooveWidth";

    public static final String TOP_GROOVE_WIDTH_MIN = "topGrooveWidthMin";

    public static final String TOP_GROOVE_WIDTH_MAX = "topGrooveWidthMax";

    public static final String TOP_GROOVE_TOOL = "topGrooveTool";

    public static final String TOP_CONNECTION_TYPE = "topConnectionType";

    public static final String BOTTOM_PROFILE = "bottomProfile";

    public static final String BOTTOM_RUNNER = "bottomRunner";

    public static final String BOTTOM_GUIDE = "bottomGuide";

    public static final String BOTTOM_GROOVE_DEPTH = "bottomGrooveDepth";

    public static final String BOTTOM_GROOVE_WIDTH = "bottomGrooveWidth";

    public static final String BOTTOM_GROOVE_WIDTH_MIN = "bottomGrooveWidthMin";

    public static final String BOTTOM_GROOVE_WIDTH_MAX = "bottomGrooveWidthMax";

    public static final String BOTTOM_GROOVE_TOOL = "bottomGrooveTool";

    public static final String BOTTOM_CONNECTION_TYPE = "bottomConnectionType";

    public static final String TRACK_TO_DOOR = "trackToDoor";

    public static final String DOOR_PROPERTIES = "doorProperties";

    /**
     * Per-door settings; both the track count and the door count are derived from this list.
     */
    public final RomAggregation<IntegratedSlidingDoorProperties> _doorProperties = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, DOOR_PROPERTIES, new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));

    protected IntegratedSlidingDoorSystem(@NotNull RomModel<?> model)
    {
        super(model);
        // Only these four fields are registered here, and getFieldValue has a case for each of
        // them.
        addField(_tracks);
        addField(_doors);
        addField(_boardMaterialTypes);
        addField(_doorProperties);
    }


    public IntegratedSlidingDoorSystem(@NotNull RomModel<?> model, @Nullable RomObject parent)
    {
        this((parent != null) ? parent.getROM() : model);

        init(parent);
    }

    @Override
    protected void check()
            throws RomException
    {
        // The first failing check throws, so later ones do not run and counts are reported before
        // dimensions. With an empty door list and a derived track count, check_tracks fails before
        // check_doors is reached.
        super.check();
        check_tracks();
        check_doors();
        check_marginSides();
        check_marginTop();
        check_marginBottom();
        check_marginFront();
        check_distanceBetweenTracks();
        check_marginRear();
        check_doorOverlap();

    }

    /**
     * Only INSET is defined; it is the type of getTopConnectionType and getBottomConnectionType.
     */
    public enum ConnectionType
    {


        INSET

    }

    public int getTracks()
    {
        // Reuses the stored count until the field needs an update, then stores the result of
        // deriveTracks as derived.
        if (!_tracks.needUpdate()) return _tracks.get();
        return _tracks.setDerived(deriveTracks());
    }

    public int deriveTracks()
    {int result=0;for(final IntegratedSlidingDoorProperties doorProperty:getDoorProperties()){if(doorProperty.getTrack()>=result) result=doorProperty.getTrack()+1;}return result;}

    public int getDoors()
    {
        if (!_doors.needUpdate()) return _doors.get();
        return _doors.setDerived(deriveDoors());
    }

    public int deriveDoors()
    {return getDoorProperties().size();}

    public AugmentedList<java.lang.String> getBoardMaterialTypes()
    {
        // Returns the aggregation itself; when an update is needed the derive hook runs first and
        // the result of updateDone is returned.
        if (!_boardMaterialTypes.needUpdate()) return _boardMaterialTypes;
        deriveBoardMaterialTypes();
        return _boardMaterialTypes.updateDone();
    }

    /**
     * Adds nothing here; subclasses override it to fill the list before updateDone is called.
     */
    public void deriveBoardMaterialTypes()
    {
    }


    /**
     * The abstract getters from here supply the system's geometry and hardware. Of these, only the
     * margins, the distance between tracks and the door overlap are validated by check, and only
     * for being negative.
     */
    public abstract Vector3D getMinimumDoorSize();


    public abstract Vector3D getMaximumDoorSize();


    public abstract double getMinimumTopThickness();


    public abstract double getMaximumTopThickness();


    public abstract double getMinimumBottomThickness();


    public abstract double getMaximumBottomThickness();


    public abstract double getMarginSides();


    public abstract double getMarginTop();


    public abstract double getMarginBottom();


    public abstract double getMarginFront();


    public abstract double getDistanceBetweenTracks();


    public abstract double getMarginRear();


    public abstract double getDoorOverlap();


    public abstract double getMinimumDoorSpacing();


    public abstract java.lang.String getTopProfile();


    public abstract java.lang.String getTopRunner();


    public abstract java.lang.String getTopGuide();


    public abstract double getTopGrooveDepth();


    public abstract double getTopGrooveWidth();


    public abstract double getTopGrooveWidthMin();


    public abstract double getTopGrooveWidthMax();


    public abstract java.lang.String getTopGrooveTool();


    public abstract ConnectionType getTopConnectionType();


    public abstract java.lang.String getBottomProfile();


    public abstract java.lang.String getBottomRunner();


    public abstract java.lang.String getBottomGuide();


    public abstract double getBottomGrooveDepth();


    public abstract double getBottomGrooveWidth();


    public abstract double getBottomGrooveWidthMin();


    public abstract double getBottomGrooveWidthMax();


    public abstract java.lang.String getBottomGrooveTool();


    public abstract ConnectionType getBottomConnectionType();


    public abstract double getTrackToDoor();

    public AugmentedList<IntegratedSlidingDoorProperties> getDoorProperties()
    {
        if (!_doorProperties.needUpdate()) return _doorProperties;
        // deriveDoorProperties must fill the list before updateDone, since getTracks and getDoors
        // both read this list.
        deriveDoorProperties();
        return _doorProperties.updateDone();
    }

    /**
     * Adds nothing here, so without an override the door list, and with it the derived door count,
     * stay as they are.
     */
    public void deriveDoorProperties()
    {
    }

    @Override
    protected void init(@Nullable RomObject parent)
    {
        super.init(parent);
    }

    @Override
    public Object getFieldValue(String name)
            throws NoSuchFieldException
    {
        switch (name)
        {

            case TRACKS:
                return getTracks();
            case DOORS:
                return getDoors();
            case BOARD_MATERIAL_TYPES:
                return getBoardMaterialTypes();
            case DOOR_PROPERTIES:
                return getDoorProperties();
            default:
                return super.getFieldValue(name);
        }
    }


    @Override
    protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter)
    {
        super.getReferencedObjects(result, visited, filter);
        // Door properties are added after the superclass's own references, with the same visited
        // set and filter.
        getReferencedObjects(result, visited, filter, getDoorProperties());
    }

    public void check_tracks()
            throws RomException
    {
        // Zero also fails, so at least one non-negative track index must be in use for a derived
        // count to pass.
        if (getTracks() <= 0)
            throw new RomException(this, 1, "slidingDoor.tracks", getTracks());
    }

    public void check_doors()
            throws RomException
    {
        // An empty door properties list yields 0 doors and fails here with key slidingDoor.doors.
        if (getDoors() <= 0)
            throw new RomException(this, 1, "slidingDoor.doors", getDoors());
    }

    public void check_marginSides()
            throws RomException
    {
        // Only negative values fail; zero passes. The value is formatted as a length through the
        // model for the error.
        if (getMarginSides() < 0)
            throw new RomException(this, 1, "slidingDoor.marginSides", _model.formatLength(getMarginSides()));
    }

    public void check_marginTop()
            throws RomException
    {
        // Same rule as check_marginSides: a negative top margin fails, zero passes.
        if (getMarginTop() < 0)
            throw new RomException(this, 1, "slidingDoor.marginTop", _model.formatLength(getMarginTop()));
    }

    public void check_marginBottom()
            throws RomException
    {
        if (getMarginBottom() < 0)
            throw new RomException(this, 1, "slidingDoor.marginBottom", _model.formatLength(getMarginBottom()));
    }

    public void check_marginFront()
            throws RomException
    {
        if (getMarginFront() < 0)
            throw new RomException(this, 1, "slidingDoor.marginFront", _model.formatLength(getMarginFront()));
    }

    public void check_distanceBetweenTracks()
            throws RomException
    {
        // A negative distance fails; zero passes.
        if (getDistanceBetweenTracks() < 0)
            throw new RomException(this, 1, "slidingDoor.distanceBetweenTracks", _model.formatLength(getDistanceBetweenTracks()));
    }

    public void check_marginRear()
            throws RomException
    {
        if (getMarginRear() < 0)
            throw new RomException(this, 1, "slidingDoor.marginRear", _model.formatLength(getMarginRear()));
    }

    public void check_doorOverlap()
            throws RomException
    {
        // A negative overlap fails; zero overlap passes.
        if (getDoorOverlap() < 0)
            throw new RomException(this, 1, "slidingDoor.doorOverlap", _model.formatLength(getDoorOverlap()));
    }

}
