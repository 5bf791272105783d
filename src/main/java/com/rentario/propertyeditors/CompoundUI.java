package com.rentario.propertyeditors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Compound property UI that contains a property UI for each editable
 * (sub-)property.
 *
 */
public class CompoundUI
extends AbstractPropertyUI
{
    /**
     * List of property UI components that belong to this object.
     */
    @NotNull
    protected final List<PropertyUI> _propertyUIs = new ArrayList<PropertyUI>();

    /**
     * Components should get spacing before them.
     */
    @NotNull
    protected final Set<PropertyUI> _spacingAdded = new HashSet<PropertyUI>();

    /**
     * Component should be followed by a line break.
     */
    @NotNull
    protected final Set<PropertyUI> _lineBreakAfter = new HashSet<PropertyUI>();

    /**
     * Factory for property user interface components.
     */
    @NotNull
    private final PropertyUIFactory _uiFactory;

    /**
     * Delegate for updating values.
     */
    @NotNull
    private final CompoundUIDelegate _delegate;

    /**
     * Create compound property UI for the (sub-)properties of a complex
     * property.
     *
     * @param   name        Name of the property; may be null.
     * @param   uiFactory   Factory for property user interface components.
     * @param   delegate    Delegate for updating values.
     */
    protected CompoundUI(
            @Nullable final String name,
            @NotNull  final PropertyUIFactory uiFactory,
            @NotNull  final CompoundUIDelegate delegate )
    {
        // The delegate is stored before createPropertyUIs is called, so sub-UIs are created while
        // this object is still being constructed.
        super( name );
        _uiFactory = uiFactory;
        _delegate = delegate;
        // The delegate is called from this constructor, before any subclass constructor has run,
        // so it must rely only on the factory and this base state.
        delegate.createPropertyUIs( this );
    }

    /**
     * Adds a property UI component to the list.
     *
     * @param   propertyUI  Property UI component to add.
     */
    public void addPropertyUI( @NotNull final PropertyUI propertyUI )
    {
        /*
         * Listen for property change events on the new PropertyUI and delegate
         * them (back) to our listeners.
         */
        propertyUI.addPropertyChangeListener( new PropertyChangeListener()
        {
            @Override
            @SuppressWarnings( "synthetic-access" )
            public void propertyChange( final PropertyChangeEvent evt )
            {
                // Any sub-UI change makes the whole compound value be rebuilt. The event goes out
                // only if that value differs from the last value, so a compound value type needs a
                // meaningful equals.
                firePropertyChangeIfChanged( getValue() );
            }
        } );

        /*
         * Add the new PropertyUI to the end of the list.
         */
        _propertyUIs.add( propertyUI );
    }

    /**
     * Indicates whether a spacing component should be added before the
     * specified property UI.
     *
     * @param propertyUI Property UI to add/remove spacing before.
     * @param spacing    Whether spacing should be added.
     */
    public void setSpacingAdded( final PropertyUI propertyUI, final boolean spacing )
    {
        if ( spacing )
        {
            // Kept in a set, so marking the same UI twice has the same effect as marking it once.
            _spacingAdded.add( propertyUI );
        }
        else
        {
            _spacingAdded.remove( propertyUI );
        }
    }

    /**
     * Indicates whether a line break should be added after the specified
     * property UI.
     *
     * @param propertyUI Property UI to add/remove line break after.
     * @param lineBreak  Whether line break should be added.
     */
    public void setLineBreakAfter( final PropertyUI propertyUI, final boolean lineBreak )
    {
        if ( lineBreak )
        {
            _lineBreakAfter.add( propertyUI );
        }
        else
        {
            _lineBreakAfter.remove( propertyUI );
        }
    }

    /**
     * Returns the property UI component with the specified name.
     *
     * @param   propertyName Name of the property to find.
     *
     * @return  Property UI component with the specified name; annotated with
     *          {@code NotNull}.
     *
     * @throws  IllegalArgumentException if given property name does not exist.
     */
    @NotNull
    public PropertyUI getPropertyUI( @NotNull final String propertyName )
    {
        final PropertyUI result = findPropertyUI( propertyName );
        if ( result == null )
        {
            throw new IllegalArgumentException( "No such property UI: " + propertyName );
        }
        return result;
    }

    /**
     * Returns the property UI component with the specified name.
     *
     * @param   propertyName Name of the property to find.
     *
     * @return  Property UI component with the specified name; may be
     *          {@code null} if it was not found.
     */
    @Nullable
    public PropertyUI findPropertyUI( @NotNull final String propertyName )
    {
        PropertyUI result = null;

        for ( final PropertyUI propertyUI : _propertyUIs )
        {
            // Unnamed sub-UIs, such as labels, never match. If names repeat, the first UI added
            // wins.
            if ( propertyName.equals( propertyUI.getName() ) )
            {
                result = propertyUI;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the list of property UI components for this UI.
     *
     * @return  Property UI components for this UI; annotated with
     *          {@code NotNull}.
     */
    @NotNull
    public List<PropertyUI> getPropertyUIs()
    {
        // Callers get a read-only view; sub-UIs are added only through addPropertyUI, which
        // attaches the change listener.
        return Collections.unmodifiableList( _propertyUIs );
    }

    /**
     * Returns the factory used by this UI.
     *
     * @return  Factory used by this UI; annotated with {@code NotNull}.
     */
    @NotNull
    public PropertyUIFactory getPropertyUIFactory()
    {
        return _uiFactory;
    }

    @Override
    @Nullable
    public Object getValue()
    {
        // The value is rebuilt from the sub-UIs on every call; it is not cached.
        return _delegate.getValue( this );
    }

    @Override
    public void setValue( final Object value )
    {
        /*
         * Update internal property value tracker.
         */
        super.setValue( value );

        /*
         * Send value change event to all property UIs that we are managing.
         */
        _delegate.setValue( this, value );
    }
}
