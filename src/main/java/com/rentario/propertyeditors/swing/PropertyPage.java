package com.rentario.propertyeditors.swing;

import com.rentario.oss.HTMLTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.measurement.InteractionType;
import com.rentario.oss.measurement.MeasurablePropertyChangeEvent;
import com.rentario.oss.measurement.MeasurementRecorder;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.oss.ui.CardPage;
import com.rentario.oss.ui.CardPanel;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a page that contains property editors and an optional
 * button panel. The page can be displayed in a {@link CardPanel}.
 *
 * @see com.rentario.oss.ui.CardPanel
 * @see com.rentario.oss.ui.CardPage
 *
 */
@SuppressWarnings("BoundedWildcard")
public class PropertyPage
        extends JPanel
    implements CardPage, PropertyChangeListener
{
    /**
     * Logger for this class.
     */
    private static final ClassLogger LOG = ClassLogger.getFor(PropertyPage.class);

    /**
     * Debug flag: when true, property page displays property IDs instead of
     *             property descriptions.
     */
    public static boolean showPropertyNames = false;

    /**
     * Height of separator between sections of the property page, in pixels.
     */
    private static final int SEPARATOR_HEIGHT = 16;

    /**
     * Icon for active 'computer' button (displayed when automatic).
     */
    private static Icon computerIconAutomaticEnabled = null;

    /**
     * Icon for inactive 'computer' button (displayed when not automatic).
     */
    private static Icon computerIconAutomaticDisabled = null;

    /**
     * Resource bundle.
     */
    protected final ResourceBundle _res;
    /**
     * The title of this page.
     */
    private String _title = "";

    /**
     * List of property editors.
     */
    private final List<PropertyEditor> _propertyEditors = new ArrayList<PropertyEditor>();

    /**
     * List of property labels.
     */
    private final List<JLabel> _propertyLabels = new ArrayList<JLabel>();

    /**
     * List of property 'computer' buttons.
     */
    private final List<JButton> _propertyComputers = new ArrayList<JButton>();

    /**
     * Panel containing the properties.
     */
    private final JPanel _propertiesPanel;

    /**
     * Parallel group for the full width of the page (used for labels without
     * editor and for fillers).
     */
    private GroupLayout.ParallelGroup _fullWidthGroup = null;

    /**
     * Parallel group for the labels.
     */
    private GroupLayout.ParallelGroup _labelGroup = null;

    /**
     * Parallel group for the editors.
     */
    private GroupLayout.ParallelGroup _editorGroup = null;

    /**
     * Parallel group for the 'computer' buttons.
     */
    private GroupLayout.ParallelGroup _computerGroup = null;

    /**
     * Sequential group for vertical constraints.
     */
    private GroupLayout.SequentialGroup _verticalGroup = null;

    /**
     * Separator needed flag.
     */
    private boolean _addSeparator = false;

    /**
     * Panel containing the buttons.
     */
    private Box _buttonPanel = null;

    /**
     * Objects represented by this page.
     */
    @NotNull
    private final List<Object> _targets = new ArrayList<Object>();

    /**
     * Classes accepted by the page.
     */
    private final Collection<Class<?>> _acceptableClasses = new ArrayList<Class<?>>();

    /**
     * Check box for toggling visibility of 'extended' features.
     */
    private JCheckBox _extendedFeaturesCheckBox = null;

    /**
     * List of {@link ChangeListener}s for the {@link PropertyPage}. Initially
     * {@code null}, created on demand.
     */
    private List<ChangeListener> _changeListeners = null;

    /**
     * Reference to the program features to use.
     */
    @NotNull
    protected final BasicProgramFeatures _programFeatures;

    /**
     * The measurement recorder to use for measurable property changes.
     */
    @Nullable
    private MeasurementRecorder _measurementRecorder = null;

    /*
     * ***********************************************************
     * *                     Constructors                        *
     * ***********************************************************
     */

    /**
     * Creates a new panel that displays property editors for one or more
     * objects.
     *
     * @param locale           Resource bundle locale.
     * @param programFeatures  The program features to use.
     * @param createScrollPane Whether to wrap the properties panel in a scroll
     *                         pane.
     */
    public PropertyPage( @Nullable final Locale locale, @NotNull final BasicProgramFeatures programFeatures, final boolean createScrollPane )
    {
        super( new BorderLayout() );

        _programFeatures = programFeatures;

        setBorder( BorderFactory.createEmptyBorder() );

        // The bundle is looked up through getClass(), so subclasses resolve their own resources
        // through the bundle hierarchy.
        final ResourceBundle res = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
        _res = res;

        final JPanel propertiesPanel = new PropertiesPanel();
        propertiesPanel.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );

        add( createScrollPane ? new JScrollPane( propertiesPanel ) : propertiesPanel, BorderLayout.CENTER );

        _propertiesPanel = propertiesPanel;

        // This title may be null if the bundle has no "title" key; the second constructor only
        // replaces it when a title is given.
        setTitle( ResourceBundleTools.getString( res, "title", null ) );

        // clear() builds the initial GroupLayout and its groups. addProperty, addFiller and
        // addSeparator depend on these existing.
        clear();
    }

    /**
     * Creates a new panel that displays property editors for one or more
     * objects.
     *
     * @param locale           Locale for resource bundle lookups.
     * @param programFeatures  The program features to use.
     * @param acceptableClass  Type of objects that this page will accept;
     *                         {@code null} to add none.
     * @param title            Title for page, {@code null} for default.
     * @param createScrollPane Whether to wrap the properties panel in a scroll
     *                         pane.
     */
    public PropertyPage( @Nullable final Locale locale, @NotNull final BasicProgramFeatures programFeatures, @Nullable final Class<?> acceptableClass, @Nullable final String title, final boolean createScrollPane )
    {
        this( locale, programFeatures, createScrollPane );

        addAcceptableClass( acceptableClass );

        if ( title != null )
        {
            setTitle( title );
        }
    }

    /*
     * *****************************************************************
     * *                      ChangeListener support                    *
     * *****************************************************************
     */

    /**
     * Adds the specified {@link ChangeListener} to the page. If already
     * registered, the change listener is notified twice.
     *
     * @param cl ChangeListener to add.
     */
    public void addChangeListener( final ChangeListener cl )
    {
        List<ChangeListener> listeners = _changeListeners;

        if ( listeners == null )
        {
            listeners = new LinkedList<ChangeListener>();
            _changeListeners = listeners;
        }

        listeners.add( cl );
    }

    /**
     * Removes the specified {@link ChangeListener} from the page. If not
     * registered, nothing happens.
     *
     * @param cl ChangeListener to remove.
     */
    public void removeChangeListener( @NotNull final ChangeListener cl )
    {
        final List<ChangeListener> listeners = _changeListeners;

        if ( listeners != null )
        {
            listeners.remove( cl );
        }
    }

    /**
     * Fire a {@link ChangeEvent} event to all registered listeners.
     */
    private void fireChangeEvent()
    {
        final List<ChangeListener> listeners = _changeListeners;

        if ( ( listeners != null ) && ( !listeners.isEmpty() ) )
        {
            final ChangeEvent ev = new ChangeEvent( this );

            for ( final ChangeListener listener : listeners )
            {
                listener.stateChanged( ev );
            }
        }
    }

    /**
     * Set title for the page.
     *
     * @param title Title for page.
     */
    public void setTitle( final String title )
    {
        _title = title;
    }

    /**
     * Clear all property editors.
     */
    public void clear()
    {
        // Listeners are detached before the lists are cleared; otherwise editors from the old
        // layout would keep sending changes to this page.
        for ( final PropertyEditor propertyEditor : _propertyEditors )
        {
            propertyEditor.removePropertyChangeListener( this );
        }

        _targets.clear();

        final JPanel propertiesPanel = _propertiesPanel;
        // The layout is reset before removeAll and then replaced with a fresh GroupLayout, so no
        // constraints from the previous components remain.
        propertiesPanel.setLayout( null );
        propertiesPanel.removeAll();

        final GroupLayout propertiesLayout = new GroupLayout( propertiesPanel );
        propertiesLayout.setAutoCreateContainerGaps( false );
        propertiesLayout.setAutoCreateGaps( false );

        propertiesPanel.setLayout( propertiesLayout );

        /*
         * Set up constraints for labels and editors.
         */

        final GroupLayout.ParallelGroup fullWidthGroup = propertiesLayout.createParallelGroup( GroupLayout.Alignment.LEADING, true );
        propertiesLayout.setHorizontalGroup( fullWidthGroup );
        _fullWidthGroup = fullWidthGroup;

        final GroupLayout.SequentialGroup flowGroup = propertiesLayout.createSequentialGroup();
        fullWidthGroup.addGroup( flowGroup );
        // The label column does not resize, while the editor column takes up the remaining width.
        final GroupLayout.ParallelGroup labelGroup = propertiesLayout.createParallelGroup( GroupLayout.Alignment.LEADING, false );
        final GroupLayout.ParallelGroup editorGroup = propertiesLayout.createParallelGroup( GroupLayout.Alignment.LEADING, true );
        final GroupLayout.ParallelGroup computerGroup = propertiesLayout.createParallelGroup( GroupLayout.Alignment.CENTER, false );
        flowGroup.addGroup( labelGroup );
        flowGroup.addGroup( editorGroup );
        flowGroup.addGroup( computerGroup );

        _labelGroup = labelGroup;
        _editorGroup = editorGroup;
        _computerGroup = computerGroup;

        /*
         * Set up vertical constraints.
         */

        final GroupLayout.SequentialGroup verticalGroup = propertiesLayout.createSequentialGroup();
        propertiesLayout.setVerticalGroup( verticalGroup );
        _verticalGroup = verticalGroup;

        _addSeparator = false;

        /*
         * Remove old button panel.
         */

        final Box buttonPanel = _buttonPanel;

        if ( buttonPanel != null )
        {
            remove( buttonPanel );
        }

        _buttonPanel = null;
        _extendedFeaturesCheckBox = null;

        /*
         * Clear the containers/collections.
         */

        _propertyEditors.clear();
        _propertyLabels.clear();
        _propertyComputers.clear();
    }

    /**
     * Add a property editor.
     *
     * @param editor Property editor, or {@code null}.
     */
    public void addProperty( final PropertyEditor editor )
    {
        // Editors whose program feature is never available are left out entirely. They are not
        // added as hidden rows, so later feature changes cannot reveal them.
        if ( ( editor != null ) && ( _programFeatures.isAvailableAtAll( editor.getProgramFeatureName() ) ) )
        {
            // The label is only created if the editor has a description when no target is given;
            // its text is filled in later by updateValues.
            final JLabel label = ( editor.getShortDescription( null ) != null ) ? new JLabel() : null;

            final JComponent editorComponent = SwingPropertyUI.getEditorComponent( editor );

            final JButton computer;
            if ( editorComponent != null )
            {
                final Object target = getSingleTarget();
                // without a target, the property is treated as disabled (state 2)
                final int state = ( target == null ) ? 2 : getState( editor );
                // The button is only enabled when the single target exists, the property is
                // editable, and the editor reports that the target can be computed.
                final boolean isComputable = ( target != null ) && ( state == 3 ) && editor.isTargetComputable( target );

                computer = new JButton( getComputerIcon( isComputable ) );
                computer.setEnabled( isComputable );
                computer.setName( editor.getName() );
                computer.setBorderPainted( false );
                computer.setContentAreaFilled( false );
                computer.setFocusable( false );
                computer.setVisible( true );
                computer.addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( final ActionEvent event )
                    {
                        // The button computes the value for whichever target is current at click
                        // time, not the target that was current when the row was added.
                        editor.computeTargetValue( getSingleTarget() );
                        updateValues();
                    }
                } );

                computer.setMinimumSize( new Dimension( 20, 24 ) );
                computer.setPreferredSize( new Dimension( 20, 24 ) );
                computer.setMaximumSize( new Dimension( 20, 24 ) );
            }
            else
            {
                computer = null;
            }

            if ( ( label != null ) || ( editorComponent != null ) )
            {
                final JPanel panel = _propertiesPanel;

                // A pending separator becomes a fixed vertical gap before the next row that is
                // actually shown. A row skipped because it has neither a label nor an editor does
                // not use up the pending separator.
                if ( _addSeparator )
                {
                    // noinspection MagicNumber
                    _verticalGroup.addGap( SEPARATOR_HEIGHT );
                    _addSeparator = false;
                }

                final GroupLayout groupLayout = (GroupLayout)panel.getLayout();

                // Baseline row group: the label, the editor wrapper and the 'computer' button of
                // one property line up on a shared baseline, with each row stacked below the
                // previous one in the vertical sequence.
                final GroupLayout.ParallelGroup rowGroup = groupLayout.createBaselineGroup( false, true );
                _verticalGroup.addGroup( rowGroup );

                if ( label != null )
                {
                    // noinspection MagicConstant, MagicNumber
                    label.setBorder(
                        BorderFactory.createCompoundBorder(
                            BorderFactory.createEmptyBorder( 4, 2, 4, 2 ),
                            label.getBorder()
                        )
                    );

                    // noinspection MagicConstant
                    final Font labelFont = label.getFont();
                    // Keeps every other style bit and only toggles bold: a label without an editor
                    // is a bold section heading, a label next to an editor is plain. With an
                    // italic font (style 2), a heading gets 2 | 1 = 3, bold italic.
                    label.setFont( labelFont.deriveFont( ( labelFont.getStyle() & ~Font.BOLD ) | ( editorComponent == null ? Font.BOLD : Font.PLAIN ), labelFont.getSize2D() ) );

                    if ( editorComponent == null )
                    {
                        _fullWidthGroup.addComponent( label );
                    }
                    else
                    {
                        _labelGroup.addComponent( label );
                    }
                    rowGroup.addComponent( label );
                }

                if ( editorComponent != null )
                {
                    editor.addPropertyChangeListener( this );

                    final GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
                    _editorGroup.addGroup( sequentialGroup );

                    // The wrapper is what updateValues later finds through
                    // editorComponent.getParent() and casts to JPanel to hide it or set its
                    // tooltip, so the editor component must stay a direct child of this panel.
                    final BaselinePanel editorWrapper = new BaselinePanel( new BorderLayout() );
                    editorWrapper.setBorder( BorderFactory.createEmptyBorder( 4, 2, 4, 6 ) );
                    editorWrapper.add( editorComponent, BorderLayout.CENTER );

                    // noinspection MagicConstant
                    sequentialGroup.addComponent( true, editorWrapper, 0, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE );
                    sequentialGroup.addGap( 0, 0, Short.MAX_VALUE );
                    rowGroup.addComponent( editorWrapper );

                    // A non-null editor component always gets a 'computer' button, so updateValues
                    // can use the button whenever the editor component exists, without a null
                    // check.
                    _computerGroup.addComponent( computer );
                    rowGroup.addComponent( computer );
                }

                // These three lists stay parallel by index and only grow here, once for each row
                // that has a label or an editor. Label and computer entries may be null, so
                // updateValues checks before using them.
                _propertyLabels.add( label );
                _propertyEditors.add( editor );
                _propertyComputers.add( computer );
            }
        }
    }

    /**
     * Add button to the button panel.
     *
     * @param res      Resource bundle.
     * @param name     Name key of new button.
     * @param listener Listener for new button.
     *
     * @return {@link JButton} for which new button was added; {@code null} if
     * the parameters are faulty.
     */
    @SuppressWarnings( "ReturnOfNull" )
    @Nullable
    public JButton addButton( final ResourceBundle res, final String name, final ActionListener listener )
    {
        final JButton button;

        if ( ( name != null ) && ( listener != null ) )
        {
            final String label = ResourceBundleTools.getString( res, name, name );

            button = new JButton( label );

            if ( res != null )
            {
                final String tooltip = ResourceBundleTools.getString( res, name + "Tip", null );
                if ( tooltip != null )
                {
                    button.setToolTipText( tooltip );
                }
            }

            button.addActionListener( listener );

            final Box buttonPanel = getButtonPanel();
            buttonPanel.add( button );
        }
        else
        {
            button = null;
        }

        return button;
    }

    /**
     * Adds a separator between properties.
     */
    public void addSeparator()
    {
        _addSeparator = true;
    }

    /**
     * Adds a filler to fill unused space.
     */
    public void addFiller()
    {
        // A filler goes into the full-width group and takes a vertical slot of its own, so it
        // soaks up spare height below the rows that come before it.
        final GroupLayout.ParallelGroup horizontalGroup = _fullWidthGroup;
        final GroupLayout.SequentialGroup verticalGroup = _verticalGroup;

        final Component filler = Box.createGlue();
        horizontalGroup.addComponent( filler );
        verticalGroup.addComponent( filler );
    }

    /**
     * Get state of the given property, corrected by program features.
     *
     * @param editor Property editor to get state of.
     *
     * @return Efficient state for specified property editor (0 = hidden,
     * 1 = read-only, 2 = disabled, 3 = editable).
     */
    public int getState( final PropertyEditor editor )
    {
        final int result;

        if ( editor != null )
        {
            final BasicProgramFeatures programFeatures = _programFeatures;
            final String programFeatureName = editor.getProgramFeatureName();

            if ( programFeatures.isAvailableNow( programFeatureName ) )
            {
                // The editor's own state is only capped by the program features, never raised. For
                // example, an editable property (3) becomes disabled (2) when writing is allowed
                // at some level but not right now, and read-only (1) when writing is never
                // allowed.
                final int editorState = editor.getState( getSingleTarget() );
                switch ( editorState )
                {
                    case 3:
                        result = programFeatures.isWritableNow( programFeatureName )
                                 ? 3
                                 : ( programFeatures.isWritableAtAll( programFeatureName ) ? 2 : 1 );
                        break;

                    case 2:
                        result = programFeatures.isWritableAtAll( programFeatureName )
                                 ? 2
                                 : 1;
                        break;

                    // Values 0 and 1 from the editor, and any other value, pass through unchanged.
                    default:
                        result = editorState;
                        break;
                }
            }
            else
            {
                result = 0;
            }
        }
        else
        {
            result = 0;
        }

        return result;
    }

    /**
     * Set the state of the specified component and it's children.
     *
     * @param component Component to set state of.
     * @param enabled   Enabled state.
     * @param tooltip   Tooltip to set, may be {@code null}.
     */
    private static void setComponentState( @NotNull final Component component, final boolean enabled, @Nullable final String tooltip )
    {
        // Labels and non-focusable parts are left enabled, so descriptive text inside an editor
        // stays readable while its inputs are disabled.
        if ( ( !( component instanceof JLabel ) ) && ( component.isFocusable() ) )
        {
            component.setEnabled( enabled );
        }

        if ( component instanceof JComponent )
        {
            ( (JComponent)component ).setToolTipText( tooltip );
        }

        // Recursing into the children applies the same state and tooltip to every nested input of
        // a compound editor.
        if ( component instanceof Container )
        {
            final Container container = (Container)component;

            final int childCount = container.getComponentCount();
            for ( int childIndex = 0; childIndex < childCount; childIndex++ )
            {
                setComponentState( container.getComponent( childIndex ), enabled, tooltip );
            }
        }
    }

    /**
     * Updates all property values.
     */
    public void updateValues()
    {
        boolean hasExtendedFeatures = false;

        final Object target = getSingleTarget();
        final boolean showPropertyNames = PropertyPage.showPropertyNames;

        final List<PropertyEditor> propertyEditors = _propertyEditors;
        final List<JLabel> propertyLabels = _propertyLabels;
        final List<JButton> propertyComputers = _propertyComputers;

        // Each row is updated on its own. If one row throws, its label turns red and the loop
        // carries on, so one failing property cannot stop the others from refreshing.
        for ( int i = 0; i < propertyEditors.size(); i++ )
        {
            final JLabel label = propertyLabels.get( i );
            final PropertyEditor editor = propertyEditors.get( i );
            try
            {
                final JComponent editorComponent = SwingPropertyUI.getEditorComponent( editor );
                final boolean hasLabel = ( label != null );
                final boolean hasEditorComponent = ( editorComponent != null );
                final JButton computer = propertyComputers.get( i );

                // If any editor's feature differs between the default and extended levels, the
                // expert check box is shown, even when that editor is currently hidden.
                hasExtendedFeatures |= ( _programFeatures.isDifferentForDefaultAndExtendedLevel( editor.getProgramFeatureName() ) );

                final int state = getState( editor );

                if ( state == 0 )
                {
                    if ( hasLabel )
                    {
                        label.setVisible( false );
                    }
                    if ( hasEditorComponent )
                    {
                        final Container editorComponentParent = editorComponent.getParent();
                        editorComponentParent.setVisible( false );
                        editorComponent.setVisible( false );
                        // In this branch the button is never null, because every row with an
                        // editor component was given a button in addProperty.
                        computer.setVisible( false );
                    }
                }
                else
                {
                    if ( ( hasLabel ) || ( hasEditorComponent ) )
                    {
                        final String shortDescription = showPropertyNames ? editor.getProgramFeatureName() : editor.getShortDescription( target );
                        final String longDescription = editor.getLongDescription( target );
                        final boolean hasLongDescription = ( ( longDescription != null ) && ( !longDescription.isEmpty() ) );
                        // When property names are shown, the feature name is added in braces,
                        // after a <br> if the description is HTML and after a space otherwise.
                        // Without a long description, the tooltip is just the braced name, or
                        // null.
                        final String toolTipText = ( hasLongDescription )
                                                   ? (
                                                           showPropertyNames
                                                           ? ( longDescription + ( longDescription.contains( "<html>" ) ? "<br>{" : " {" ) + editor.getProgramFeatureName() + '}' )
                                                           : longDescription
                                                     )
                                                   : ( ( showPropertyNames ) ? ( '{' + editor.getProgramFeatureName() + '}' ) : null );

                        /*
                         * State-independent
                         */
                        if ( hasLabel )
                        {
                            if ( !TextTools.isEmpty( shortDescription ) )
                            {
                                final String text = shortDescription + ": ";
                                if ( !TextTools.equals( text, label.getText() ) )
                                {
                                    label.setText( text );
                                }

                                if ( !TextTools.equals( toolTipText, label.getToolTipText() ) )
                                {
                                    label.setToolTipText( toolTipText );
                                }

                                label.setVisible( true );
                            }
                            else
                            {
                                label.setVisible( false );
                            }
                        }

                        if ( hasEditorComponent )
                        {
                            final JPanel editorComponentParent = (JPanel)editorComponent.getParent();
                            editorComponentParent.setToolTipText( toolTipText );

                            editorComponent.setVisible( true );
                            editorComponentParent.setVisible( true );

                            // The editor's UI is refreshed from the target only after its wrapper
                            // has been made visible again.
                            editor.updateUI( target );

                            /*
                             * State-dependent
                             */
                            // FIXME Do a better job of this
                            if ( editor.getUI() instanceof MultiplePropertyUI )
                            {
                                final MultiplePropertyUI multiUI = (MultiplePropertyUI)editor.getUI();
                                final PropertyEditor[] editors = multiUI.getEditors();
                                final Component[] editorComponents = multiUI.getEditorComponents();

                                // For a multiple-property UI, each sub-editor is enabled according
                                // to its own raw state for the target. The page-level state, which
                                // is corrected by program features, is not applied to these
                                // sub-editors.
                                for ( int j = 0; j < editors.length; j++ )
                                {
                                    if ( ( editors[ j ] != null ) && ( editorComponents[ j ] != null ) )
                                    {
                                        setComponentState( editorComponents[ j ], editors[ j ].getState( target ) == 3, toolTipText );
                                    }
                                }
                            }
                            else
                            {
                                setComponentState( editorComponent, ( state == 3 ), toolTipText );
                            }

                            final boolean isComputable = ( state == 3 ) && editor.isTargetComputable( target );
                            computer.setVisible( true );
                            computer.setToolTipText( toolTipText );
                            computer.setIcon( getComputerIcon( isComputable ) );
                            computer.setEnabled( isComputable );
                        }
                    }
                }

                if ( hasLabel )
                {
                    // Red is only cleared when it is exactly the Color.RED instance set by the
                    // failure handler below; any other foreground colour is kept.
                    if ( label.getForeground() == Color.RED )
                    {
                        label.setForeground( null );
                    }
                }
            }
            catch ( final Exception e )
            {
                LOG.error( "Failed to update '" + editor.getName() + "' property: " + e, e );
                if ( label != null )
                {
                    label.setForeground( Color.RED );
                }
            }
        }

        JCheckBox extendedFeaturesCheckBox = _extendedFeaturesCheckBox;
        if ( hasExtendedFeatures )
        {
            if ( extendedFeaturesCheckBox == null )
            {
                extendedFeaturesCheckBox = new JCheckBox( ResourceBundleTools.getString( _res, "extendedFeatures", "Expert" ), isExpert() );
                final String toolTip = ResourceBundleTools.getString( _res, "extendedFeaturesTip", null );
                if ( toolTip != null )
                {
                    extendedFeaturesCheckBox.setToolTipText( HTMLTools.plainTextToHTML( toolTip ) );
                }
                extendedFeaturesCheckBox.addChangeListener(
                        new ChangeListener()
                        {
                            @Override
                            public void stateChanged( @NotNull final ChangeEvent e )
                            {
                                setExpert( ( (JCheckBox)e.getSource() ).isSelected() );
                            }
                        }
                );
                final Box buttonPanel = getButtonPanel();
                // Index 0 puts the check box before the leading glue, so it stays on the left
                // while the buttons are pushed to the right.
                buttonPanel.add( extendedFeaturesCheckBox, 0 );
                _extendedFeaturesCheckBox = extendedFeaturesCheckBox;
            }
            else
            {
                extendedFeaturesCheckBox.setVisible( true );
                extendedFeaturesCheckBox.setSelected( isExpert() );
            }
        }
        else if ( extendedFeaturesCheckBox != null )
        {
            extendedFeaturesCheckBox.setVisible( false );
        }

        // Listeners are notified after every refresh, even when no value changed.
        fireChangeEvent();
    }

    /**
     * Inquire whether properties are marked as extended features.
     *
     * @return {@code true} if expert mode is active; else {@code false}.
     */
    protected boolean isExpert()
    {
        return _programFeatures.isExtendedUserLevelEnabled();
    }

    /**
     * Set whether properties are marked as extended features.
     *
     * @param expert Whether expert mode is active.
     */
    protected void setExpert( final boolean expert )
    {
        // Expert mode is only toggled and the page refreshed when the value actually changes. This
        // stops the check box listener from looping while updateValues calls setSelected.
        if ( expert != isExpert() )
        {
            _programFeatures.setExtendedUserLevelEnabled( expert );
            updateValues();
        }
    }

    /**
     * Update target value for specified property.
     *
     * @param propertyName    Name of property to update.
     * @param interactionType An interaction type.
     */
    private void updateTarget( final String propertyName, final InteractionType interactionType )
    {
        try
        {
            final PropertyEditor editor = getProperty( propertyName );
            if ( editor != null )
            {
                final Object target = getSingleTarget();
                // Only editable properties write back to the target; for any other state, the
                // editor's UI is reset to the target's current value, which undoes the user's
                // input.
                if ( 3 == getState( editor ) )
                {
                    final MeasurementRecorder measurementRecorder = getMeasurementRecorder();
                    if ( measurementRecorder != null )
                    {
                        final PropertyUI ui = editor.getUI();
                        // While a UI reports that it is still adjusting, the change is written to
                        // the target but not recorded as a measurement event.
                        if ( !( ui instanceof AbstractPropertyUI ) || !( (AbstractPropertyUI)ui ).isAdjusting() )
                        {
                            measurementRecorder.recordEvent( propertyName, interactionType == null ? InteractionType.PROPERTY_EDITOR : interactionType );
                        }
                    }

                    final Object editorValue = editor.getValueFromUI();
                    editor.setTargetValue( target, editorValue );
                    updateValues();
                }
                else
                {
                    editor.updateUI( target );
                }
            }
        }
        catch ( final Exception e )
        {
            WindowTools.showErrorDialog( this, "updateTarget( '" + propertyName + "' ) failed!", e, null );
            e.printStackTrace();
        }
    }

    /**
     * Get all property editors of this page.
     *
     * @return Unmodifiable list of property editors.
     */
    @NotNull
    public List<PropertyEditor> getProperties()
    {
        return Collections.unmodifiableList( _propertyEditors );
    }

    /**
     * Get property editor by name.
     *
     * @param propertyName Property editor name.
     *
     * @return Property editor; {@code null} if not found.
     */
    @Nullable
    public PropertyEditor getProperty( final String propertyName )
    {
        PropertyEditor result = null;

        if ( propertyName != null )
        {
            for ( final PropertyEditor editor : _propertyEditors )
            {
                final String editorName = editor.getName();
                // The first editor with a matching name wins; every editor must have a non-null
                // name.
                if ( editorName.equals( propertyName ) )
                {
                    result = editor;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Get button panel for this page.
     *
     * @return Button panel.
     */
    private Box getButtonPanel()
    {
        // The first call creates the panel with leading glue, which pushes the buttons to the
        // right. Each later call adds a 5 pixel strut first, so every added item is preceded by a
        // gap.
        Box buttonPanel = _buttonPanel;
        if ( buttonPanel == null )
        {
            buttonPanel = Box.createHorizontalBox();
            buttonPanel.add( Box.createGlue() );

            add( buttonPanel, BorderLayout.SOUTH );

            _buttonPanel = buttonPanel;
        }
        else
        {
            buttonPanel.add( Box.createHorizontalStrut( 5 ) );
        }

        return buttonPanel;
    }

    /**
     * Add a specific class to the list of acceptable target objects.
     *
     * @param acceptableClass Type of objects that this page will accept.
     */
    public void addAcceptableClass( final Class<?> acceptableClass )
    {
        if ( acceptableClass != null )
        {
            _acceptableClasses.add( acceptableClass );
        }
    }

    /*
     * ***********************************************************
     * *                    Page Interface                       *
     * ***********************************************************
     */

    /**
     * Check if the specified target object is accepted by this page. In this
     * case, the {@link #setTarget(Object)} method should, if it is called,
     * accept the target object without problem.
     *
     * @param target Target object.
     *
     * @return {@code true} if the specified target is accepted; {@code
     * false} if not.
     */
    public boolean acceptsTarget( final Object target )
    {
        boolean result = false;

        if ( target != null )
        {
            for ( final Class<?> clazz : _acceptableClasses )
            {
                if ( clazz.isInstance( target ) )
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Check if there's a single target object.
     *
     * @return {@code true} if there's only one target object.
     */
    public boolean isSingleTarget()
    {
        return ( _targets.size() == 1 );
    }

    /**
     * Get the first target object.
     *
     * @return First target object; {@code null} if there are no targets.
     *
     * @see #isSingleTarget()
     */
    @Nullable
    public Object getSingleTarget()
    {
        return ( _targets.isEmpty() ) ? null : _targets.get( 0 );
    }

    /**
     * Set target value for the property editors.
     *
     * @param target Target object for the property editors.
     */
    public void setTarget( @Nullable final Object target )
    {
        // Targets are compared by identity. Setting the same single object again keeps the list
        // unchanged but still refreshes all values; a null target when there are no targets leaves
        // the list empty.
        if ( ( target == null ) ? !_targets.isEmpty() : _targets.size() != 1 || !( target == _targets.get( 0 ) ) )
        {
            _targets.clear();
            _targets.add( target );
        }
        updateValues();
    }

    /**
     * Return {@code true} if the list contains exactly one object that is
     * accepted by this page.
     *
     * @param targets List with target objects.
     *
     * @return {@code true} if the targets are accepted.
     */
    public boolean acceptsTargets( @NotNull final List<?> targets )
    {
        return ( targets.size() == 1 ) && ( acceptsTarget( targets.get( 0 ) ) );
    }

    /**
     * Get target objects represented by this page.
     *
     * @return Unmodifiable list of target objects.
     *
     * @see #setTargets(Collection)
     */
    @NotNull
    public List<?> getTargets()
    {
        return Collections.unmodifiableList( _targets );
    }

    /**
     * Set target objects represented by this page and update all property
     * values.
     *
     * @param targetObjects Target objects for this page; {@code null} or
     *                      empty to clear the targets.
     *
     * @see #acceptsTargets(List)
     * @see #acceptsTarget(Object)
     */
    public void setTargets( final Collection<?> targetObjects )
    {
        // The list is compared with equals, so a different collection holding equal elements in
        // the same order keeps the current targets. A null or empty argument clears them.
        if ( !_targets.equals( targetObjects ) )
        {
            _targets.clear();

            if ( ( targetObjects != null ) && ( !targetObjects.isEmpty() ) )
            {
                _targets.addAll( targetObjects );
            }
        }
        updateValues();
    }

    /**
     * Get private panel name; this is the title set for this page.
     *
     * @return Private component name.
     */
    @Override
    public String getName()
    {
        return _title;
    }

    /**
     * A 'public' formal description of the panel. This is typically used to
     * generate menu items to move to this page.
     *
     * @return Public formal description.
     */
    @Override
    public String getDescription()
    {
        return getTitle();
    }

    /**
     * Get the page's title. When property names are shown, the target object
     * is described instead.
     *
     * @return Title for this page.
     */
    @Override
    public String getTitle()
    {
        // In debug mode the title is the text form of the first target, which is "null" when there
        // are no targets.
        return ( showPropertyNames ) ? String.valueOf( getSingleTarget() ) : _title;
    }

    /**
     * Perform a certain action on the property page. Does nothing.
     *
     * @param panel  Panel on which the action to perform.
     * @param action Action index (defined by implementing code).
     */
    @SuppressWarnings( { "EmptyMethod", "UnusedParameters" } )
    @Override
    public void pageAction( final CardPanel panel, final int action )
    {
    }

    /*
     * ***********************************************************
     * *                   PropertyChangeListener               *
     * ***********************************************************
     */

    /**
     * Called when a property change is detected. Passes the new value
     * to the target, updates the values, etc.
     *
     * @param ev Property change event details.
     */
    @Override
    public void propertyChange( final PropertyChangeEvent ev )
    {
        InteractionType interactionType = null;
        if ( ev instanceof MeasurablePropertyChangeEvent )
        {
            interactionType = ( (MeasurablePropertyChangeEvent)ev ).getInteractionType();
        }

        updateTarget( ev.getPropertyName(), interactionType );
    }

    /**
     * Get the measurement recorder to use for measurable property changes.
     *
     * @return Measurement recorder to use for measurable property changes.
     */
    @Nullable
    public MeasurementRecorder getMeasurementRecorder()
    {
        return _measurementRecorder;
    }

    /**
     * Sets the measurement recorder to use for measurable property changes.
     *
     * @param measurementRecorder The measurement recorder to use for
     *                            measurable property changes.
     */
    public void setMeasurementRecorder( @Nullable final MeasurementRecorder measurementRecorder )
    {
        _measurementRecorder = measurementRecorder;
    }

    /**
     * Panel that correctly aligns {@link PropertyEditor} components.
     *
     */
    private static class PropertiesPanel
            extends JPanel
        implements Scrollable
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public Dimension getPreferredScrollableViewportSize()
        {
            return getPreferredSize();
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings( "MagicNumber" )
        @Override
        public int getScrollableUnitIncrement( final Rectangle visibleRect, final int orientation, final int direction )
        {
            return 10;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getScrollableBlockIncrement( final Rectangle visibleRect, final int orientation, final int direction )
        {
            return ( orientation == SwingConstants.HORIZONTAL ) ? visibleRect.width : visibleRect.height;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean getScrollableTracksViewportWidth()
        {
            // Tracking the viewport width makes the panel only scroll vertically; the editors
            // stretch or shrink to the visible width.
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean getScrollableTracksViewportHeight()
        {
            return false;
        }
    }

    /**
     * Get icon for 'computer' button, with appropriate state.
     *
     * @param enabled Whether the state should be 'enabled'.
     *
     * @return Icon.
     */
    private static Icon getComputerIcon( final boolean enabled )
    {
        final Icon result;

        if ( enabled )
        {
            result = computerIconAutomaticEnabled;
            if ( result == null )
            {
                // Both icons are created lazily and shared by all pages; this method is meant to
                // be called only from the Swing event thread.
                return computerIconAutomaticEnabled = new AsyncIcon( PropertyPage.class, "/product-configurator/automatic-16x16.gif", 16, 16 );
            }
        }
        else
        {
            result = computerIconAutomaticDisabled;
            if ( result == null )
            {
                return computerIconAutomaticDisabled = new AsyncIcon( PropertyPage.class, "/product-configurator/automatic-disabled-16x16.gif", 16, 16 );
            }
        }

        return result;
    }
}

/* EOF */
