package com.rentario.propertyeditors;

import com.rentario.oss.ResourceBundleTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Component that defines a user interface for a given property.
 *
 */
public abstract class AbstractPropertyUI implements PropertyUI
{
    /**
     * Name of the property (nl: eigenschap).
     */
    @Nullable
    private final String _name;

    /**
     * Property change listeners.
     */
    private final List<PropertyChangeListener> _listeners = new ArrayList<PropertyChangeListener>();

    /**
     * Warning for this property (nl: melding).
     */
    @Nullable
    private String _warning = null;

    /**
     * Previous value that was set or changed by the user on this user
     * interface (nl: voorgaande waarde).
     */
    @Nullable
    protected Object _lastValue;

    /**
     * If {@code true}, this user-interface is currently being adjusted, which
     * means that changes to it should not result in change events, as those are
     * already part of a series of changes initiated by another user interface
     * with "adjusting" {@code true}.
     */
    private boolean _adjusting = false;

    /**
     * Gets a list of values for the property.
     *
     * @param uiInfo    Property information.
     * @param baseKey   Base key to determine element name.
     *
     * @return Array of values for the property; {@code null} if no values are
     * defined.
     */
    @Nullable
    public static String[] getValues( @Nullable ResourceBundle uiInfo, String baseKey )
    {
        // Stays null when there is no bundle or no "<baseKey>Values" entry, so callers can tell
        // "no list defined" apart from an empty list.
        String[] result = null;
        if ( uiInfo != null )
        {
            try
            {
                // The key is the base key with "Values" appended directly, with no separator: base
                // key "size" reads "sizeValues".
                result = ResourceBundleTools.getStringList( uiInfo, baseKey + "Values" );
            }
            catch ( MissingResourceException ignored )
            {
            }
        }

        // Null means no value list is defined for this property.
        return result;
    }

    /**
     * Gets the user-friendly representation of an abstract value: either an icon
     * (if available), also showing the optional description (if available), or
     * the description (if available, but no icon), or the value itself (if
     * neither icon nor description are available).
     *
     * @param   uiInfo       Resource bundle to provide user interface
     *                       information; may be {@code null}.
     * @param   baseKey      Base key for user interface info settings; annotated
     *                       with {@code NotNull}.
     * @param   value        Abstract value to get user-friendly representation
     *                       for; may be {@code null}.
     *
     * @return  User-friendly representation of specified value; may be
     *          {@code null} if {@code value} is {@code null}.
     */
    @Nullable
    public static Object getValueChoice( @Nullable ResourceBundle uiInfo, @NotNull String baseKey, @Nullable String value )
    {
        Object result;
        // A null value has no representation at all; a non-null value always yields something,
        // falling back to the value text itself.
        if ( value == null )
        {
            result = null;
        }
        else
        {
            // Icons take priority over descriptions, so a value that has both shows as an icon.
            result = getValueIcon( uiInfo, baseKey, value );
            if ( result == null )
            {
                result = getValueDescription( uiInfo, baseKey, value );
                if ( result == null )
                {
                    result = value; // Nothing was found, just use the value itself.
                }
            }
        }
        return result;
    }

    /**
     * Gets description for an abstract value.
     *
     * @param   uiInfo       Resource bundle to provide user interface
     *                       information; may be {@code null}.
     * @param   baseKey      Base key for user interface info settings; annotated
     *                       with {@code NotNull}.
     * @param   value        Abstract value to get description for; may be
     *                       {@code null}.
     *
     * @return  Description of specified value; may be {@code null} if
     *          {@code value} is {@code null} or missing from user interface
     *          information {@code uiInfo}.
     */
    @Nullable
    public static String getValueDescription( @Nullable final ResourceBundle uiInfo, @NotNull final String baseKey, @Nullable final String value )
    {
        String result = null;
        if ( value != null )
        {
            // Keys are tried from most to least specific: "<baseKey>.<value>" first, then the bare
            // value as a key, so one bundle can share descriptions across properties.
            result = ResourceBundleTools.getString( uiInfo, baseKey + '.' + value, null );

            if ( result == null )
            {
                result = ResourceBundleTools.getString( uiInfo, value, null );
            }

            // A description that ends in an image extension is an icon path in the older format;
            // getValueIcon picks it up, so it must not also show as text.
            if ( ( result != null ) &&
                 ( result.endsWith( ".png" ) ||
                   result.endsWith( ".gif" ) ||
                   result.endsWith( ".jpg" ) ||
                   result.endsWith( ".jpeg" ) ) )
            {
                // TODO: Remove legacy support for icon information in description
                // (should be in .icon resource now)
                result = null;
            }
        }

        return result;
    }

    /**
     * Gets an icon resource for an abstract value.
     *
     * @param   uiInfo       Resource bundle to provide user interface
     *                       information; may be {@code null}.
     * @param   baseKey      Base key for user interface info settings; annotated
     *                       with {@code NotNull}.
     * @param   value        Abstract value to get icon resource for; may be
     *                       {@code null}.
     *
     * @return  Icon resource for specified value; may be {@code null} if
     *          {@code value} is {@code null} or missing from user interface
     *          information {@code uiInfo}.
     */
    @Nullable
    public static IconResource getValueIcon( @Nullable final ResourceBundle uiInfo, @NotNull final String baseKey, @Nullable final String value )
    {
        IconResource result = null;

        if ( value != null )
        {
            // Icon lookup order is "<baseKey>.<value>.icon", then "<value>.icon", then an image
            // path stored in the plain description entry.
            String  iconFileName = ResourceBundleTools.getString( uiInfo, baseKey + '.' + value + ".icon", null );
            if ( iconFileName == null )
            {
                iconFileName = ResourceBundleTools.getString( uiInfo, value + ".icon", null );
                if ( iconFileName == null )
                {
                    String description = ResourceBundleTools.getString( uiInfo, baseKey + '.' + value, null );
                    if ( description == null )
                    {
                        // The value itself is the default here, so description is never null when
                        // the extension checks below run.
                        description = ResourceBundleTools.getString( uiInfo, value, value );
                    }

                    // TODO: Remove legacy support for icon information in description
                    // (should be in .icon resource now)
                    if ( description.endsWith( ".png" ) ||
                         description.endsWith( ".gif" ) ||
                         description.endsWith( ".jpg" ) ||
                         description.endsWith( ".jpeg" ) )
                    {
                        iconFileName = description;
                        // The older description format still works but logs a warning, so these
                        // entries can be found and moved to ".icon" keys.
                        System.err.println( "TODO: Replace obsolete icon path value for '" + baseKey + '.' + value + "' resource with '.icon' resource entry" );
                    }
                }
            }

            if ( iconFileName != null )
            {
                // Each dimension prefers the property-specific key and falls back to the shared
                // value key; -1 marks it as unset.
                int iconWidth  = ResourceBundleTools.getInt( uiInfo, baseKey + '.' + value + ".iconWidth" , ResourceBundleTools.getInt( uiInfo, value + ".iconWidth", -1 ));
                int iconHeight = ResourceBundleTools.getInt( uiInfo, baseKey + '.' + value + ".iconHeight", ResourceBundleTools.getInt( uiInfo, value + ".iconHeight", -1 ));
                // Width and height are used only when both are positive; if only one is set, the
                // code falls back to the square iconSize.
                if ( iconWidth > 0 && iconHeight > 0 )
                {
                    result = new IconResource( iconFileName, iconWidth, iconHeight );
                }
                else
                {
                    // A single iconSize gives a square icon, e.g. iconSize 16 gives 16 x 16.
                    final int iconSize = ResourceBundleTools.getInt( uiInfo, baseKey + '.' + value + ".iconSize", ResourceBundleTools.getInt( uiInfo, value + ".iconSize", -1 ));
                    if ( iconSize > 0 )
                    {
                        result = new IconResource( iconFileName, iconSize, iconSize );
                    }
                    else
                    {
                        // TODO: Make better use of resource bundle icon settings (use same dimensions as default render size)
                        System.err.println( "TODO: Set icon dimensions for '" + iconFileName + "' icon of '" + baseKey + '.' + value + "' resource" );
                        // Without any positive dimensions the icon is created with no size, and a
                        // warning is logged.
                        result = new IconResource( iconFileName );
                    }
                }
            }
        }

        return result;
    }

    /**
     * Create property UI component.
     *
     * @param   name        Name of the property; may be {@code null}.
     */
    protected AbstractPropertyUI( @Nullable final String name )
    {
        _name = name;
        // No value has been seen yet, so the first non-null value reported through
        // firePropertyChangeIfChanged always fires an event.
        _lastValue = null;
    }

    @Override
    @Nullable
    public String getName()
    {
        return _name;
    }

    @Override
    public void setValue( @Nullable Object value )
    {
        // Only records the baseline used for change detection; setting a value programmatically
        // never fires an event.
        _lastValue = value;
    }

    @Override
    @Nullable
    public String getWarning()
    {
        return _warning;
    }

    @Override
    public void setWarning( @Nullable String warning )
    {
        _warning = warning;
    }

    /**
     * Checks if this user-interface is currently being adjusted, which means
     * that changes to it should not result in change events, as those are
     * already part of a series of changes initiated by another user interface.
     *
     * @return  {@code true} if the user-interface is being adjusted and change
     *          events should not be fired; {@code false} if change events
     *          should be fired for updates.
     *
     * @see #setAdjusting
     */
    public boolean isAdjusting()
    {
        return _adjusting;
    }

    /**
     * Called to indicate that this user-interface is currently being adjusted,
     * which means that changes to it should not result in change events, as
     * those are already part of a series of changes initiated by another user
     * interface with "adjusting" {@code true}.
     *
     * @param adjusting {@code true} if the user-interface is being adjusted and
     *                  change events should not be fired; {@code false} if
     *                  change events should be fired for updates.
     *
     * @see #isAdjusting
     */
    protected void setAdjusting( boolean adjusting )
    {
        _adjusting = adjusting;
    }

    @Override
    public void addPropertyChangeListener( @NotNull PropertyChangeListener listener )
    {
        // Adding the same listener twice has no effect, so each event reaches a listener once.
        if ( !_listeners.contains( listener ) )
        {
            _listeners.add( listener );
        }
    }

    @Override
    public void removePropertyChangeListener( @NotNull PropertyChangeListener listener )
    {
        _listeners.remove( listener );
    }

    /**
     * Fire {@link PropertyChangeEvent} if the new value represented by this
     * user interface is different from the last value inferred from the UI.
     *
     * @param newValue New value represented by the UI at this moment.
     */
    protected void firePropertyChangeIfChanged( @Nullable Object newValue )
    {
        // The previous value is captured before _lastValue is replaced, so the event carries the
        // true old value.
        final Object lastValue = _lastValue;
        // Objects.equals handles null on both sides; two nulls count as unchanged and fire
        // nothing.
        if ( !Objects.equals( newValue, lastValue ) )
        {
            // The baseline is updated before listeners run, so a listener that triggers another
            // change compares against the new value, which stops repeated events.
            _lastValue = newValue;
            firePropertyChangeEvent( lastValue, newValue );
        }
    }

    /**
     * Fire a property change event.
     *
     * @param oldValue Current value for the property.
     * @param newValue New value for the property.
     */
    protected void firePropertyChangeEvent( @Nullable Object oldValue, @Nullable Object newValue )
    {
        final List<PropertyChangeListener> listeners = _listeners;
        // The event object is built only when there is a listener to receive it.
        if ( !listeners.isEmpty() )
        {
            final PropertyChangeEvent event = new PropertyChangeEvent( this, _name, oldValue, newValue );
            // Listeners are called in the order they were added. A listener that adds or removes
            // listeners during this loop would break the iteration.
            for ( final PropertyChangeListener listener : listeners )
            {
                listener.propertyChange( event );
            }
        }
    }

    /**
     * Fire the specified property change event.
     *
     * @param event Event to fire.
     */
    protected void firePropertyChangeEvent( @Nullable PropertyChangeEvent event )
    {
        final List<PropertyChangeListener> listeners = _listeners;
        if ( !listeners.isEmpty() )
        {
            for ( final PropertyChangeListener listener : listeners )
            {
                listener.propertyChange( event );
            }
        }
    }
}
