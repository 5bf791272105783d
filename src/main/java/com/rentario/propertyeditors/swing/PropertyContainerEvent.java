package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.PropertyEditor;

import java.util.EventObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@link PropertyContainer} related event.
 */
public class PropertyContainerEvent
extends EventObject
{
    /**
     * Property container to which the event applies.
     */
    @Nullable
    private final PropertyContainer _propertyContainer;

    /**
     * Property editor.
     */
    @Nullable
    private final PropertyEditor _propertyEditor;

    /**
     * Old property value.
     */
    @Nullable
    private final Object _oldValue;

    /**
     * New property value.
     */
    @Nullable
    private final Object _newValue;

    /**
     * Constructs a property container related event.
     *
     * @param source Source object
     * @param sectionContainer Section container that was added.
     */
    public PropertyContainerEvent( @NotNull final Object source, @Nullable final PropertyContainer sectionContainer )
    {
        // Used for container-added events. Editor and values are always null, so getPropertyEditor
        // tells these apart from property events.
        this( source, sectionContainer, null, null, null );
    }

    /**
     * Constructs a property related event.
     *
     * @param source            Source object
     * @param propertyContainer Container to which property is added.
     * @param propertyEditor    Newly added property.
     */
    public PropertyContainerEvent( @NotNull final Object source, @Nullable final PropertyContainer propertyContainer, @Nullable final PropertyEditor propertyEditor )
    {
        // Used for property-added events, where only the old and new values are null.
        this( source, propertyContainer, propertyEditor, null, null );
    }

    /**
     * Constructs a property related event.
     *
     * @param source            Source object
     * @param propertyContainer Container to which property or editor(s) belongs.
     * @param propertyEditor    Changed property.
     * @param oldValue          Old property value.
     * @param newValue          New property value.
     */
    public PropertyContainerEvent( @NotNull final Object source, @Nullable final PropertyContainer propertyContainer, @Nullable final PropertyEditor propertyEditor, @Nullable final Object oldValue, @Nullable final Object newValue )
    {
        // EventObject rejects a null source with an IllegalArgumentException, so source must never
        // be null.
        super( source );
        // The container may differ from the source. For property-added events it is the container
        // that received the editor, while the source is the container that fires.
        _propertyContainer = propertyContainer;
        _propertyEditor = propertyEditor;
        _oldValue = oldValue;
        _newValue = newValue;
    }

    /**
     * Returns property container to which change applies.
     *
     * @return Property container.
     */
    @Nullable
    public PropertyContainer getPropertyContainer()
    {
        return _propertyContainer;
    }

    /**
     * Returns property editor that was changed.
     *
     * @return Property editor; {@code null} if none.
     */
    @Nullable
    public PropertyEditor getPropertyEditor()
    {
        return _propertyEditor;
    }

    /**
     * Returns original property value.
     *
     * @return Original property value.
     */
    @Nullable
    public Object getOldValue()
    {
        return _oldValue;
    }

    /**
     * Returns new property value.
     *
     * @return New property value.
     */
    @Nullable
    public Object getNewValue()
    {
        return _newValue;
    }
}
