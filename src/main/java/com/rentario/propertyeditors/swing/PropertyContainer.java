package com.rentario.propertyeditors.swing;

import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.FocusContainerMonitor;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyUI;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property containers are used to show property editors <em>and</em> property
 * labels. They also provide support for grouping property editors into sections.
 */
public abstract class PropertyContainer
{
    /**
     * Property editors that were added to this container.
     */
    protected final Map<String, PropertyEditor> _propertyEditors;

    /**
     * Labels that were added to this container.
     */
    private final Map<String, JLabel> _propertyLabels;

    /**
     * Sections that were added to this container.
     */
    private final Collection<Section> _sections;

    /**
     * Set of objects that are interested in changes to the container contents.
     */
    private final List<PropertyContainerListener> _propertyContainerListeners;

    /**
     * Property change listener that listens to the properties and merely
     * passes the changes on to fired container events.
     */
    private final PropertyChangeListener _propertyChangeListener;

    /**
     * Feature information of this program.
     */
    @NotNull
    protected final BasicProgramFeatures _programFeatures;

    /**
     * Construct property container.
     *
     * @param programFeatures Feature information about the running program.
     */
    protected PropertyContainer( @NotNull final BasicProgramFeatures programFeatures )
    {
        _propertyEditors = new LinkedHashMap<String, PropertyEditor>();
        _propertyLabels = new HashMap<String, JLabel>();
        _sections = new ArrayList<Section>();
        _propertyContainerListeners = new ArrayList<PropertyContainerListener>();
        _propertyChangeListener = new PropertyChangeListener()
        {
            @Override
            public void propertyChange( final PropertyChangeEvent event )
            {
                final String propertyName = event.getPropertyName();
                // The key is the event's property name, so an editor's change events must carry
                // the same name that was used as the map key in addEditor.
                final PropertyEditor propertyEditor = _propertyEditors.get( propertyName );
                if ( propertyEditor != null )
                {
                    // Changes are forwarded only for property names that have an editor in this
                    // container. Events for names that were never added here, or that were
                    // removed, are dropped.
                    firePropertyChangeEvent( propertyEditor, event.getOldValue(), event.getNewValue() );
                }
            }
        };

        _programFeatures = programFeatures;
    }

    /**
     * Returns component that contains the property editors of this container.
     *
     * @return Panel with property editors.
     */
    public abstract JComponent getComponent();

    /**
     * Returns property editor that currently has the focus.
     *
     * @return Property editor with focus; {@code null} if none.
     */
    @Nullable
    public PropertyEditor getPropertyEditorWithFocus()
    {
        PropertyEditor result = null;

        /*
         * Check property editors of this container for focus.
         */
        for ( final PropertyEditor propertyEditor : _propertyEditors.values() )
        {
            final Component editorComponent = getEditorComponent( propertyEditor );
            if ( editorComponent != null )
            {
                // Editors are checked in insertion order, because _propertyEditors is a
                // LinkedHashMap, and the first editor whose component holds the focus is returned.
                if ( FocusContainerMonitor.containsFocus( editorComponent ) )
                {
                    result = propertyEditor;
                    break;
                }
            }
        }

        /*
         * If this container does not have the focus, let embedded containers
         * check their property editors.
         */
        if ( result == null )
        {
            // Sections are searched in the order they were added, and the first editor found with
            // focus wins.
            for ( final Section section : _sections )
            {
                final PropertyContainer sectionContainer = section._container;
                result = sectionContainer.getPropertyEditorWithFocus();
                if ( result != null )
                {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Add the label and the editor component of a specific property editor to
     * the container.
     *
     * @param propertyEditor Property editor to be added.
     *
     * @return {@code true} if the label or the editor was added successfully;
     * {@code false} otherwise.
     */
    public boolean addLabelAndEditor( @Nullable final PropertyEditor propertyEditor )
    {
        // The non-short-circuit "|" makes sure addEditor runs even when addLabel returned true, so
        // both label and editor are added; the result is true if either one succeeded.
        return ( propertyEditor != null ) && ( addLabel( propertyEditor ) | addEditor( propertyEditor ) );
    }

    /**
     * Add a specific property label to the container. The method will only
     * succeed if a label component was added for the property editor.
     *
     * @param propertyEditor Property editor who's label is to be added.
     *
     * @return {@code true} if property label was added successfully;
     * {@code false} otherwise.
     */
    public boolean addLabel( @Nullable final PropertyEditor propertyEditor )
    {
        boolean result;

        if ( propertyEditor != null )
        {
            final String propertyName = propertyEditor.getName();

            /*
             * Determine label and value component of the property.
             */
            final String labelText = propertyEditor.getShortDescription( null );
            final JComponent editorComponent = getEditorComponent( propertyEditor );

            /*
             * Add label to the container.
             */
            final JLabel label = addLabelComponent( labelText, editorComponent );
            // A label only counts as added when the subclass returned a component; labels are
            // bound by property name, and a later label for the same name replaces the earlier
            // one.
            result = ( label != null );
            if ( result )
            {
                bindPropertyLabel( propertyName, label );
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Bind a specific property label to a property.
     *
     * @param propertyName Name of property.
     * @param label        Property label to add.
     */
    protected void bindPropertyLabel( @NotNull final String propertyName, @NotNull final JLabel label )
    {
        _propertyLabels.put( propertyName, label );
    }

    /**
     * Add a specific property editor to the container.
     *
     * @param propertyEditor Property editor to be added.
     *
     * @return {@code true} if property was added successfully; {@code false}
     * otherwise.
     *
     * @throws IllegalArgumentException if an editor with the same name was
     * already added.
     */
    public boolean addEditor( @Nullable final PropertyEditor propertyEditor )
    {
        // Editors without an editor component are not registered at all, so they are never
        // updated, focused or checked for state by this container.
        final JComponent editorComponent = ( propertyEditor != null ) ? getEditorComponent( propertyEditor ) : null;

        final boolean result = ( editorComponent != null );
        if ( result )
        {
            final String propertyName = propertyEditor.getName();

            // The editor is put into the map before anything else, so a duplicate name throws
            // before any component is added, any event is fired or any listener is registered. The
            // first editor under that name is still replaced by the new one in the map.
            if ( _propertyEditors.put( propertyName, propertyEditor ) != null )
            {
                throw new IllegalArgumentException( "Already had a '" + propertyName + "' editor, can't add another!" );
            }
            addEditorComponent( propertyEditor, editorComponent );
            firePropertyAddedEvent( this, propertyEditor );

            /*
             * Register listeners so we know when the property is modified.
             */
            propertyEditor.addPropertyChangeListener( _propertyChangeListener );
        }

        return result;
    }

    /**
     * Called after an editor has been removed.
     *
     * @param propertyEditor Editor that has been removed.
     */
    protected void propertyEditorRemoved( @NotNull final PropertyEditor propertyEditor )
    {
        // The listener is removed before the map entry. After this, change events from the editor
        // are no longer forwarded, and a later addEditor with the same name no longer throws.
        propertyEditor.removePropertyChangeListener( _propertyChangeListener );
        _propertyEditors.remove( propertyEditor.getName() );
    }

    /**
     * Add a section to the property panel, which contains the specified container.
     *
     * @param sectionTitle     Title for the section.
     * @param sectionContainer Property editor container to add as section.
     *
     * @return Section container that was added; this container if no section
     * container was given.
     */
    public PropertyContainer addSection( @Nullable final String sectionTitle, @Nullable final PropertyContainer sectionContainer )
    {
        final PropertyContainer result;

        // A null container adds nothing and returns this, so callers keep adding editors to the
        // current container.
        if ( sectionContainer != null )
        {
            final JComponent titleComponent = addSectionComponent( sectionTitle, sectionContainer );
            _sections.add( new Section( titleComponent, sectionContainer ) );
            fireContainerAddedEvent( sectionContainer );
            result = sectionContainer;
        }
        else
        {
            result = this;
        }

        return result;
    }

    /**
     * Add a horizontal line separator to the property editor container.
     */
    public void addSeparator()
    {
        // nothing to do by default
    }

    /**
     * Adds a listener that is interested in changes to the contents of this
     * container.
     *
     * @param listener Listener to be added.
     */
    public void addPropertyContainerListener( @NotNull final PropertyContainerListener listener )
    {
        _propertyContainerListeners.add( listener );
    }

    /**
     * Removes a previously added listener that is interested in changes to the
     * contents of this container.
     *
     * @param listener Listener to be removed.
     */
    public void removePropertyContainerListener( @NotNull final PropertyContainerListener listener )
    {
        _propertyContainerListeners.remove( listener );
    }

    /**
     * Adds a label for a property to which a property editor component has
     * been created.
     *
     * @param text          The text for the property label; may be {@code null} to
     *                      only layout the editor component.
     * @param editorCompoent The property editor component to which the resulting
     *                      label must be attached; may be {@code null} to
     *                      only add the label.
     *
     * @return The label that has been added; {@code null} if none.
     */
    @Nullable
    protected abstract JLabel addLabelComponent( @Nullable String text, @Nullable Component editorCompoent );

    /**
     * Adds the editor component of a property editor.
     *
     * @param propertyEditor  Property editor whose component is added.
     * @param editorComponent The property editor component to be added.
     */
    protected abstract void addEditorComponent( PropertyEditor propertyEditor, Component editorComponent );

    /**
     * Add component for a section that contains editors from a property
     * editor container.
     *
     * @param sectionTitle     Title of section.
     * @param sectionContainer Container with section editors.
     *
     * @return Section title component; {@code null} if none.
     */
    @Nullable
    protected abstract JComponent addSectionComponent( @Nullable String sectionTitle, @Nullable PropertyContainer sectionContainer );

    /**
     * Update the contents of this property editor container. This makes sure
     * that all displayed values are up-to-date, that the property editors are
     * locked in the proper states (enabled, disabled, hidden, etc.).
     *
     * @param target Optional target object (for whose properties will be
     *               retrieved).
     */
    protected void updateContainer( @Nullable final Object target )
    {
        final Map<String, JLabel> propertyLabels = _propertyLabels;
        final Map<String, PropertyEditor> propertyEditors = _propertyEditors;
        for ( final PropertyEditor propertyEditor : propertyEditors.values() )
        {
            final String propertyId = propertyEditor.getName();
            final JLabel label = propertyLabels.get( propertyId );
            updateProperty( propertyEditor, label, target );
        }

        // Sections are updated after their own editors, so the section component's visibility is
        // current when the title follows it.
        for ( final Section section : _sections )
        {
            final PropertyContainer sectionContainer = section._container;
            sectionContainer.updateContainer( target );

            final JComponent titleComponent = section._titleComponent;
            if ( titleComponent != null )
            {
                final JComponent sectionComponent = sectionContainer.getComponent();
                // The title is shown exactly when the section's component is visible.
                titleComponent.setVisible( sectionComponent.isVisible() );
            }
        }
    }

    /**
     * Update state of property editor.
     *
     * @param propertyEditor        The property editor to be updated.
     * @param propertyLabel         Property label component.
     * @param target                Property owner; target of property editor.
     */
    protected void updateProperty( @NotNull final PropertyEditor propertyEditor, @Nullable final JLabel propertyLabel, @Nullable final Object target )
    {
        final JComponent editorComponent = getEditorComponent( propertyEditor );
        if ( editorComponent != null )
        {
            /*
             * Update current state of logical property editor before using its
             * current status and value.
             */
            propertyEditor.updateUI( target );

            /*
             * Show state of property after update (0 = hidden, 3 = editable).
             */
            final int state = propertyEditor.getState( target, _programFeatures );
            // State 0 hides the property and state 3 makes it editable. Any other value leaves it
            // visible but disabled.
            final boolean isOwned = state != 0;
            final boolean isEditable = state == 3;

            final String longDescription = propertyEditor.getLongDescription( target );
            final boolean hasLongDescription = ( longDescription != null ) && !longDescription.isEmpty();

            String workingText = null;
            if ( hasLongDescription )
            {
                workingText = longDescription;
            }
            // When property names are shown, the program feature name is appended in braces to the
            // long description, or used alone if there is none, e.g. "Width {width}".
            if ( PropertyPage.showPropertyNames )
            {
                if ( workingText == null )
                {
                    workingText = "{" + propertyEditor.getProgramFeatureName() + "}";
                }
                else
                {
                    // to get the line break, we need HTML in the tooltip
                    final String separator = ( workingText.contains( "<html>" ) ) ? "<br>" : " ";
                    workingText += separator + "{" + propertyEditor.getProgramFeatureName() + "}";
                }
            }
            final String toolTipText  = workingText;

            // Computability only counts when the property is editable. For example, state 2 gives
            // false whatever isTargetComputable returns.
            final boolean forceEnable = isEditable && propertyEditor.isTargetComputable(target);
            final boolean isEnabled = isEditable;

            final String propertyLabelText;
            if ( PropertyPage.showPropertyNames )
            {
                propertyLabelText = propertyEditor.getProgramFeatureName();
            }
            else
            {
                propertyLabelText = propertyEditor.getShortDescription( target );
            }

            updatePropertyComponents( propertyEditor, propertyLabel, editorComponent, isOwned, isEnabled, forceEnable, propertyLabelText, toolTipText );

            // Sub-editors are updated only when the outer property is visible. For a hidden
            // parent, the nested components keep whatever state they had before.
            if  ( isOwned )
            {
                /*
                 * Update nested editors of a multiple-property UI.
                 */
                final PropertyUI propertyUI  = propertyEditor.getUI();
                if ( propertyUI instanceof MultiplePropertyUI )
                {
                    final MultiplePropertyUI multipleUI = (MultiplePropertyUI)propertyUI;
                    final PropertyEditor[] subEditors = multipleUI.getEditors();
                    final Component[]      subComponents = multipleUI.getEditorComponents();

                    // The editor and component arrays are paired by index, so getEditorComponents
                    // must be at least as long as getEditors. A null in either slot skips that
                    // pair.
                    for ( int idx = 0; idx < subEditors.length; idx++ )
                    {
                        final PropertyEditor subEditor = subEditors[idx];
                        final Component subComponent = subComponents[idx];

                        if ( ( subEditor != null ) && ( subComponent != null ) )
                        {
                            final int subState = subEditor.getState( target, _programFeatures );
                            final boolean isSubOwned = ( subState != 0 );
                            final boolean isSubEditable = ( subState == 3 );
                            final boolean subComputable = isSubEditable && subEditor.isTargetComputable(target);

                            final String subPropertyLabelText = subEditor.getShortDescription( target );

                            // Sub-editors have no label of their own and reuse the parent's
                            // tooltip, which is why null and toolTipText are passed here.
                            updatePropertyComponents( subEditor, null, subComponent, isSubOwned, isSubEditable, subComputable, subPropertyLabelText, toolTipText );
                        }
                    }
                }
            }

        }
    }

    /**
     * Updates components that represent a property.
     *
     * @param propertyEditor  Property editor associated with the label and editor component.
     * @param propertyLabel   Component with label that goes with the editor component.
     * @param editorComponent Component with value representation and editor GUI.
     * @param owned           Set if the property is visible.
     * @param editable        Set if the property parameters are editable in this property editor.
     * @param forceEnable     Set if the property is editable and its target is computable
     *                        (not used by default).
     * @param description     Description to show in the property's label.
     * @param tooltip         Tool-tip to show for the property.
     */
    protected void updatePropertyComponents(
            @NotNull final PropertyEditor propertyEditor,
            @Nullable final JLabel propertyLabel,
            @NotNull final Component editorComponent,
            final boolean owned,
            final boolean editable,
            final boolean forceEnable,
            @Nullable final String description,
            @Nullable final String tooltip )
    {
        /*
         * Set label value and tool-tip.
         */
        if ( propertyLabel != null )
        {
            // A visible property with an empty description still hides its label.
            final boolean labelShown = owned && !TextTools.isEmpty( description );
            if ( labelShown )
            {
                // Text and tooltip are only set when they differ, which avoids needless property
                // change events and relayout on every update.
                if ( !TextTools.equals( description, propertyLabel.getText() ) )
                {
                    propertyLabel.setText( description );
                }

                if ( !TextTools.equals( tooltip, propertyLabel.getToolTipText() ) )
                {
                    propertyLabel.setToolTipText( tooltip );
                }
            }

            propertyLabel.setVisible( labelShown );
        }

        /*
         * Add property components to descend into.
         */
        final Deque<Component> componentStack = new ArrayDeque<Component>();
        componentStack.add( editorComponent );

        /*
         * Descend into components an update them for the specific state of
         * this property editor.
         */
        while ( !componentStack.isEmpty() )
        {
            /*
             * Get next component and add its sub-components to the stack.
             */
            final Component component = componentStack.removeFirst();

            // Labels and non-focusable components keep their enabled state, so that only input
            // controls get disabled.
            if ( !( component instanceof JLabel ) && component.isFocusable() )
            {
                component.setEnabled( editable );
            }

            if ( component instanceof JComponent )
            {
                final JComponent jComponent = (JComponent)component;
                jComponent.setToolTipText( tooltip );
            }

            // This is a breadth-first walk over the whole component tree under the editor
            // component, so every nested child gets the tooltip and enabled state.
            if ( component instanceof Container )
            {
                final Container container = (Container)component;
                componentStack.addAll( Arrays.asList( container.getComponents() ) );
            }
        }

        // Visibility is set only on the top editor component; its children are not hidden one by
        // one.
        editorComponent.setVisible( owned );
    }

    /**
     * Returns a flag that indicates if this editor contains labels / components
     * that display properties at different program feature levels.
     *
     * @return {@code true} if different property labels / components are added for different program feature levels.
     */
    protected boolean containsExpertProperties()
    {
        boolean containsExpertProperties = false;

        /*
         * First check property editors of this container.
         */
        for ( final PropertyEditor propertyEditor : _propertyEditors.values() )
        {
            final String propertyName = propertyEditor.getName();
            // This stops at the first property whose default and extended feature levels differ,
            // then falls back to searching the sections recursively.
            if ( _programFeatures.isDifferentForDefaultAndExtendedLevel( propertyName ) )
            {
                containsExpertProperties = true;
                break;
            }
        }

        /*
         * If this container does not contain expert properties, check
         * embedded containers.
         */
        if ( !containsExpertProperties )
        {
            for ( final Section section : _sections )
            {
                if ( section._container.containsExpertProperties() )
                {
                    containsExpertProperties = true;
                    break;
                }
            }
        }

        return containsExpertProperties;
    }

    /**
     * Check if this editor contains any components for which the user can make
     * changes and provide input.
     *
     * @param target Target for which the container is shown.
     *
     * @return {@code true} if editable components exist; {@code false} if all components
     * are read-only.
     */
    public boolean containsEditableProperties( @Nullable final Object target )
    {
        boolean containsEditableProperties = false;

        /*
         * First check property editors of this container (3 = editable).
         */
        for ( final PropertyEditor propertyEditor : _propertyEditors.values() )
        {
            // This uses the overload of getState without program features, unlike updateProperty,
            // so the result may differ from what is displayed.
            final int state = propertyEditor.getState( target );
            if ( state == 3 )
            {
                containsEditableProperties = true;
                break;
            }
        }

        /*
         * If this container does not contain editable properties, check
         * embedded containers.
         */
        if ( !containsEditableProperties )
        {
            for ( final Section section : _sections )
            {
                if ( section._container.containsEditableProperties( target ) )
                {
                    containsEditableProperties = true;
                    break;
                }
            }
        }

        return containsEditableProperties;
    }

    /**
     * Fires a property container added event to all registered listeners.
     *
     * @param sectionContainer Section container that have been added.
     */
    protected void fireContainerAddedEvent( @NotNull final PropertyContainer sectionContainer )
    {
        final List<PropertyContainerListener> listeners = _propertyContainerListeners;
        if ( !listeners.isEmpty() )
        {
            final PropertyContainerEvent event = new PropertyContainerEvent( this, sectionContainer );
            for ( final PropertyContainerListener listener : listeners )
            {
                listener.containerAdded( event );
            }
        }
    }

    /**
     * Fires a property changed event to all registered listeners.
     *
     * @param propertyEditor Property editor being modified.
     * @param oldValue       Previous value.
     * @param newValue       New value.
     */
    protected void firePropertyChangeEvent( @NotNull final PropertyEditor propertyEditor, @Nullable final Object oldValue, @Nullable final Object newValue )
    {
        final List<PropertyContainerListener> listeners = _propertyContainerListeners;
        if ( !listeners.isEmpty() )
        {
            final PropertyContainerEvent event = new PropertyContainerEvent( this, this, propertyEditor, oldValue, newValue );
            for ( final PropertyContainerListener listener : listeners )
            {
                listener.propertyChanged( event );
            }
        }
    }

    /**
     * Fires a property added event to all registered listeners.
     *
     * @param propertyContainer Container to which property is added.
     * @param propertyEditor    Newly added property.
     */
    protected void firePropertyAddedEvent( @NotNull final PropertyContainer propertyContainer, @NotNull final PropertyEditor propertyEditor )
    {
        final List<PropertyContainerListener> listeners = _propertyContainerListeners;
        if ( !listeners.isEmpty() )
        {
            final PropertyContainerEvent event = new PropertyContainerEvent( this, propertyContainer, propertyEditor );
            // Listeners are iterated over a copy, so a listener may add or remove listeners while
            // handling propertyAdded without a ConcurrentModificationException. The other fire
            // methods iterate the live list and have no such protection.
            for ( final PropertyContainerListener listener : new ArrayList<PropertyContainerListener>( listeners ) )
            {
                listener.propertyAdded( event );
            }
        }
    }

    /**
     * Returns component to use for editing the logical property editor value.
     *
     * @param propertyEditor Property editor to get the component for.
     *
     * @return Component to use for editing the logical property editor;
     * {@code null} if no component is available.
     */
    @Nullable
    protected static JComponent getEditorComponent( @NotNull final PropertyEditor propertyEditor )
    {
        // This returns null when the editor has no Swing component; callers rely on null to skip
        // such editors.
        return SwingPropertyUI.getEditorComponent( propertyEditor );
    }

    /**
     * Returns nested sections.
     *
     * @return List of embedded section containers.
     */
    @NotNull
    public List<PropertyContainer> getSectionContainers()
    {
        final List<PropertyContainer> result = new ArrayList<PropertyContainer>( _sections.size() );

        for ( final Section section : _sections )
        {
            result.add( section._container );
        }

        // This is a read-only snapshot: sections added later do not appear in the list, and the
        // list cannot be changed through it.
        return Collections.unmodifiableList( result );
    }

    /**
     * Contains information about sections in this container.
     */
    private static class Section
    {
        /**
         * Title label (component).
         */
        @Nullable
        private final JComponent _titleComponent;

        /**
         * Container with editors in this section.
         */
        @NotNull
        private final PropertyContainer _container;

        /**
         * Construct section.
         *
         * @param titleComponent title label (component).
         * @param container      Container with editors in this section.
         */
        private Section( @Nullable final JComponent titleComponent, @NotNull final PropertyContainer container )
        {
            _titleComponent = titleComponent;
            _container = container;
        }
    }
}
