package com.rentario.propertyeditors.swing;

import com.rentario.oss.HTMLTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.CardPage;
import com.rentario.oss.ui.CardPanel;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.PropertyEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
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
 * Classic property container that lays out properties in a grid of labels,
 * editors and 'automatic' buttons.
 *
 */
public class ClassicPropertyContainer extends PropertyContainer
{
    /**
     * Height of separator row.
     */
    public static final int SEPARATOR_HEIGHT = 16;

    /**
     * Computer icon for "automatic" state - automatic is enabled (calculator).
     */
    public static final ImageIcon COMPUTER_ICON_AUTOMATIC_ENABLED = ImageTools.getImageIcon( PropertyPage.class, "/product-configurator/automatic-16x16.gif" );

    /**
     * Computer icon for "automatic" state - automatic is disabled (calculator).
     */
    public static final ImageIcon COMPUTER_ICON_AUTOMATIC_DISABLED = ImageTools.getImageIcon( PropertyPage.class, "/product-configurator/automatic-disabled-16x16.gif" );

    /**
     * Locale used for UI elements.
     */
    private final Locale _locale;

    /**
     * Main panel containing property panel and expert UI.
     */
    private final MainPanel _mainPanel;

    /**
     * Property grid panel.
     */
    private final ClassicPropertiesPanel _propertiesPanel;

    /**
     * Whether or not to add buttons for computing properties (automatically).
     */
    private boolean _addComputers = true;

    /**
     * Compute buttons for properties that support it. Maps from the property
     * name to the appropriate 'calculate' button for that property.
     */
    private final Map<String, JButton> _propertyComputers = new HashMap<>();

    /**
     * Object that properties are currently edited for.
     */
    private Object _target = null;

    /**
     * Construct property container using the specified program features.
     *
     * @param locale   Locale used for UI elements.
     * @param programFeatures Program features.
     * @param createScrollPane Whether or not to create a scroll pane wrapping the properties panel.
     */
    public ClassicPropertyContainer( final Locale locale, final BasicProgramFeatures programFeatures, final boolean createScrollPane )
    {
        super( programFeatures );

        _locale = locale;

        final ClassicPropertiesPanel propertiesPanel = new ClassicPropertiesPanel();
        _propertiesPanel = propertiesPanel;

        final MainPanel mainPanel = new MainPanel();
        mainPanel.setBorder( BorderFactory.createEmptyBorder() );
        // The scroll pane, when requested, wraps only the property grid, so buttons and the expert
        // check box added to the south stay outside the scrolled area.
        mainPanel.add( createScrollPane ? new JScrollPane( propertiesPanel ) : propertiesPanel, BorderLayout.CENTER );
        _mainPanel = mainPanel;
    }

    @Override
    public JComponent getComponent()
    {
        return getPanel();
    }

    /**
     * Get panel for the properties.
     *
     * @return Panel for the properties.
     */
    public JPanel getPanel()
    {
        return _mainPanel;
    }

    @Nullable
    @Override
    public JLabel addLabelComponent( @Nullable final String text, @Nullable final Component editorComponent )
    {
        final JLabel label = new JLabel( text );
        // The empty border is the outer part of the compound border, so the label's own border, if
        // any, is kept and padded by 4 pixels vertically and 2 horizontally.
        label.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 4, 2, 4, 2 ), label.getBorder() ) );

        /*
         * Labels without an editor component are shown in bold, spanning the
         * full width of the grid.
         */
        final Font labelFont = label.getFont();
        // The bold bit is cleared first and then set only for labels without an editor, so any
        // other style bits of the font (such as italic) are kept.
        label.setFont( labelFont.deriveFont( ( labelFont.getStyle() & ~Font.BOLD ) | ( editorComponent == null ? Font.BOLD : Font.PLAIN ), labelFont.getSize2D() ) );

        final ClassicPropertiesPanel propertiesPanel = _propertiesPanel;
        // A label with an editor starts the row that the editor and computer button complete; a
        // label without one takes a row of its own.
        if ( editorComponent != null )
        {
            propertiesPanel.addLabelComponent( label );
        }
        else
        {
            propertiesPanel.addFullWidthComponent( label );
        }

        return label;
    }

    @Override
    public void addEditorComponent( final PropertyEditor propertyEditor, final Component editorComponent )
    {
        // The wrapper is given a BorderLayout position, so it must use a BorderLayout; the right
        // padding of 6 leaves room before the computer button column.
        final JComponent editorWrapper = new RowPropertyContainer.RowWrapper();
        editorWrapper.setBorder( BorderFactory.createEmptyBorder( 4, 2, 4, 6 ) );
        editorWrapper.add( editorComponent, BorderLayout.CENTER );

        final ClassicPropertiesPanel propertiesPanel = _propertiesPanel;
        propertiesPanel.addEditorComponent( editorWrapper );

        // The computer button must be added before the row is ended, or it would start a new row
        // below the editor.
        addComputerButton( propertyEditor );

        // Ending the row here makes the next label start a fresh row, even when no computer button
        // was added.
        propertiesPanel.endRow();
    }

    @Nullable
    @Override
    public JComponent addSectionComponent( @Nullable final String title, @Nullable final PropertyContainer container )
    {
        // The returned label is null when no title is given, even if a section panel was added.
        final JLabel label = ( title == null ) ? null : new JLabel( title );

        final ClassicPropertiesPanel propertiesPanel = _propertiesPanel;
        if ( container == null )
        {
            if ( label != null )
            {
                propertiesPanel.addFullWidthComponent( label );
            }
        }
        else
        {
            final JPanel sectionPanel = new JPanel( new BorderLayout() );
            sectionPanel.setOpaque( false );

            if ( label != null )
            {
                sectionPanel.add( label, BorderLayout.NORTH );
            }

            // The nested container's component spans the full grid width, so it does not align
            // with this grid's label and editor columns.
            sectionPanel.add( container.getComponent(), BorderLayout.CENTER );
            propertiesPanel.addFullWidthComponent( sectionPanel );
        }

        return label;
    }

    /**
     * Returns whether or not to add buttons for computing properties
     * (automatically).
     *
     * @return {@code true} to add computer buttons.
     */
    public boolean isAddComputers()
    {
        return _addComputers;
    }

    /**
     * Set whether or not to add buttons for computing properties
     * (automatically).
     *
     * @param enabled {@code true} to add computer buttons.
     */
    public void setAddComputers( final boolean enabled )
    {
        // Only affects properties added after this call; buttons already created stay in place.
        _addComputers = enabled;
    }

    /**
     * Add computer button to next row.
     *
     * @param propertyEditor Property for which to add computer button.
     */
    protected void addComputerButton( final PropertyEditor propertyEditor )
    {
        // When disabled, no button is stored, so updatePropertyComponents finds nothing to update
        // for this property.
        if ( _addComputers )
        {
            // Starts disabled with the disabled icon; updatePropertyComponents switches both once
            // the target is known to be computable.
            final JButton computer = new JButton( COMPUTER_ICON_AUTOMATIC_DISABLED );
            computer.setEnabled( false );
            computer.setName( propertyEditor.getName() );
            computer.setBorderPainted( false );
            computer.setContentAreaFilled( false );
            computer.setFocusable( false );
            computer.setVisible( true );
            // Equal minimum, preferred and maximum sizes keep the button column at a fixed 20 by
            // 24 pixels.
            computer.setMinimumSize( new Dimension( 20, 24 ) );
            computer.setPreferredSize( new Dimension( 20, 24 ) );
            computer.setMaximumSize( new Dimension( 20, 24 ) );

            computer.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( final ActionEvent event )
                {
                    // The target is read when clicked, not when the button is made, so the button
                    // acts on whatever object is being edited at that time.
                    final Object target = _target;
                    // The computable state is checked again on each click, because the target may
                    // have changed since the button was last enabled.
                    if ( propertyEditor.isTargetComputable( target ) )
                    {
                        propertyEditor.computeTargetValue( target );
                    }
                }
            } );

            final ClassicPropertiesPanel propertiesPanel = _propertiesPanel;
            propertiesPanel.addComputerComponent( computer );

            // Keyed by property name, so two editors with the same name would leave only the last
            // button reachable for updates.
            _propertyComputers.put( propertyEditor.getName(), computer );
        }
    }

    /**
     * Add a button to the button panel.
     *
     * @param res      Resource bundle with button text and tool tip.
     * @param name     Name of the button.
     * @param listener Listener to call when the button is pressed.
     *
     * @return Button that was added ({@code null} if none was added).
     */
    @Nullable
    public JButton addButton( @Nullable final ResourceBundle res, @Nullable final String name, @Nullable final ActionListener listener )
    {
        final JButton result;
        // Both a name and a listener are required; otherwise nothing is added and null is
        // returned.
        if ( ( name != null ) && ( listener != null ) )
        {
            // Falls back to the name itself as button text when the bundle is missing or has no
            // entry.
            result = new JButton( ResourceBundleTools.getString( res, name, name ) );
            if ( res != null )
            {
                // The tool tip is looked up under the button name with "Tip" appended, such as
                // "saveTip" for "save".
                final String tooltip = ResourceBundleTools.getString( res, name + "Tip", null );
                if ( tooltip != null )
                {
                    result.setToolTipText( tooltip );
                }
            }
            result.addActionListener( listener );

            _mainPanel.addButton( result );
        }
        else
        {
            result = null;
        }

        return result;
    }

    @Override
    public void addSeparator()
    {
        _propertiesPanel.addSeparator();
    }

    /**
     * Add a filler component to the next row of the grid.
     */
    public void addFiller()
    {
        _propertiesPanel.addFiller();
    }

    @Override
    protected void updateContainer( final Object target )
    {
        // The target is stored before the superclass update, so computer buttons and the expert
        // check box see the new target during the update.
        _target = target;
        super.updateContainer( target );
        // Runs after the superclass update so that containsExpertProperties reflects the editors
        // for the new target.
        updateExpertUI();
    }

    @Override
    protected void updatePropertyComponents( @NotNull final PropertyEditor propertyEditor, final JLabel label, @NotNull final Component editorComponent, final boolean visible, final boolean editable, final boolean computable, final String displayName, final String toolTipText )
    {
        super.updatePropertyComponents( propertyEditor, label, editorComponent, visible, editable, computable, displayName, toolTipText );

        // Returns null for properties added while computer buttons were turned off.
        final JButton computer = _propertyComputers.get( propertyEditor.getName() );
        if ( computer != null )
        {
            computer.setVisible( visible );
            computer.setToolTipText( toolTipText );
            // The icon and enabled state are always set together, so the icon always matches
            // whether the button can be clicked.
            computer.setIcon( computable ? COMPUTER_ICON_AUTOMATIC_ENABLED : COMPUTER_ICON_AUTOMATIC_DISABLED );
            computer.setEnabled( computable );
        }
    }

    /**
     * Updates the UI related to "expert" properties.
     */
    protected void updateExpertUI()
    {
        JCheckBox checkBox = _mainPanel.getExpertCheckBox();

        if ( containsExpertProperties() )
        {
            /*
             * The container has editors for expert properties, so we need to
             * provide the user with a way to show or hide those properties.
             */
            final BasicProgramFeatures programFeatures = _programFeatures;

            final boolean isExpert = programFeatures.isExtendedUserLevelEnabled();
            // The check box is created once and reused; later updates only sync its selection with
            // the program features.
            if ( checkBox == null )
            {
                final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), getLocale() );

                checkBox = new JCheckBox( ResourceBundleTools.getString( bundle, "extendedFeatures", "Expert" ), isExpert );
                final String toolTip = ResourceBundleTools.getString( bundle, "extendedFeaturesTip", null );
                if ( toolTip != null )
                {
                    checkBox.setToolTipText( HTMLTools.plainTextToHTML( toolTip ) );
                }

                checkBox.addChangeListener( new ChangeListener()
                {
                    @Override
                    public void stateChanged( final ChangeEvent e )
                    {
                        final JCheckBox source = (JCheckBox)e.getSource();

                        final boolean active = source.isSelected();
                        // Guards against recursion: updateContainer calls this method, which calls
                        // setSelected, which fires this listener again with an unchanged value.
                        if ( active != programFeatures.isExtendedUserLevelEnabled() )
                        {
                            programFeatures.setExtendedUserLevelEnabled( active );
                            // Rebuilds the container so the expert properties are shown or hidden
                            // to match the new user level.
                            updateContainer( _target );
                        }
                    }
                } );

                _mainPanel.setExpertCheckBox( checkBox );
            }
            else
            {
                checkBox.setVisible( true );
                checkBox.setSelected( isExpert );
            }
        }
        else
        {
            /*
             * The container has no "expert" properties, so we can hide the UI
             * for that part.
             */
            _mainPanel.setExpertCheckBox( null );
        }
    }

    /**
     * Returns the {@link Locale} for which strings are retrieved from resource
     * bundles.
     *
     * @return Locale.
     */
    public Locale getLocale()
    {
        return _locale;
    }

    /**
     * Get properties panel.
     *
     * @return Properties panel.
     */
    public JPanel getPropertiesPanel()
    {
        return _propertiesPanel;
    }

    /**
     * Get title for the property container. This is the title that the property
     * container uses as description (or TAB title).
     *
     * @return Property group title.
     */
    public String getTitle()
    {
        return _mainPanel.getTitle();
    }

    /**
     * Set title for the property container.
     *
     * @param title Property container title.
     */
    public void setTitle( final String title )
    {
        _mainPanel.setTitle( title );
    }

    /**
     * Simple property panel with a scrollable bounds.
     */
    private static class ClassicPropertiesPanel
            extends JPanel
            implements Scrollable
    {
        /**
         * Group of full-width components.
         */
        private final GroupLayout.ParallelGroup _fullWidthGroup;

        /**
         * Group of labels.
         */
        private final GroupLayout.ParallelGroup _labelColumn;

        /**
         * Group of editor components.
         */
        private final GroupLayout.ParallelGroup _editorColumn;

        /**
         * Group of 'automatic' buttons.
         */
        private final GroupLayout.ParallelGroup _buttonColumn;

        /**
         * Group of groups which specifies the row layout.
         */
        private final GroupLayout.SequentialGroup _rows;

        /**
         * Current row.
         */
        private GroupLayout.ParallelGroup _currentRow = null;

        /**
         * Add separator to next row.
         */
        private boolean _addSeparator;

        /**
         * Construct panel.
         */
        private ClassicPropertiesPanel()
        {
            // Created with a null layout because the GroupLayout needs a reference to this panel
            // before it can be set.
            super( null );

            setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );

            /*
             * Set up the layout for the panel.
             */
            final GroupLayout propertiesLayout = new GroupLayout( this );
            propertiesLayout.setAutoCreateContainerGaps( false );
            propertiesLayout.setAutoCreateGaps( false );

            setLayout( propertiesLayout );

            // The root horizontal group holds the three-column flow plus every full-width
            // component, so full-width rows span all columns.
            final GroupLayout.ParallelGroup fullWidthGroup = propertiesLayout.createParallelGroup( GroupLayout.Alignment.LEADING, true );
            propertiesLayout.setHorizontalGroup( fullWidthGroup );
            _fullWidthGroup = fullWidthGroup;

            final GroupLayout.SequentialGroup flowGroup = propertiesLayout.createSequentialGroup();
            fullWidthGroup.addGroup( flowGroup );

            // A non-resizable group keeps the label column at the preferred width of its widest
            // label.
            final GroupLayout.ParallelGroup labelColumns = propertiesLayout.createParallelGroup( GroupLayout.Alignment.LEADING, false );
            flowGroup.addGroup( labelColumns );
            _labelColumn = labelColumns;

            final GroupLayout.ParallelGroup editorColumn = propertiesLayout.createParallelGroup( GroupLayout.Alignment.LEADING, true );
            flowGroup.addGroup( editorColumn );
            _editorColumn = editorColumn;

            // The button column is centered and not resizable, so buttons stay at their fixed
            // size.
            final GroupLayout.ParallelGroup buttonCoumn = propertiesLayout.createParallelGroup( GroupLayout.Alignment.CENTER, false );
            flowGroup.addGroup( buttonCoumn );
            _buttonColumn = buttonCoumn;

            final GroupLayout.SequentialGroup rows = propertiesLayout.createSequentialGroup();
            propertiesLayout.setVerticalGroup( rows );
            _rows = rows;

            _addSeparator = false;
        }

        /**
         * Add a label to the next row of the grid.
         *
         * @param component Component to add to the properties grid.
         */
        public void addLabelComponent( final Component component )
        {
            _labelColumn.addComponent( component );
            addComponentToRow( component );
        }

        /**
         * Add a component to the next row of the grid.
         *
         * @param component Component to add to the properties grid.
         */
        public void addEditorComponent( final Component component )
        {
            final GroupLayout groupLayout = (GroupLayout)getLayout();

            final GroupLayout.SequentialGroup propertyGroup = groupLayout.createSequentialGroup();
            // A minimum width of 0 lets the editor shrink below its preferred width when the panel
            // is narrow.
            propertyGroup.addComponent( true, component, 0, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE );
            // The trailing gap can grow, so an editor narrower than the column stays left-aligned
            // while the column width is shared.
            propertyGroup.addGap( 0, 0, Short.MAX_VALUE );

            _editorColumn.addGroup( propertyGroup );
            addComponentToRow( component );
        }

        /**
         * Add a component to the next row of the grid next to the editor.
         *
         * @param component Component to add to the properties grid.
         */
        public void addComputerComponent( final Component component )
        {
            _buttonColumn.addComponent( component );
            addComponentToRow( component );
        }

        /**
         * Add a full-width component to the next row of the grid.
         *
         * @param component Component to add to the properties grid.
         */
        public void addFullWidthComponent( final Component component )
        {
            _fullWidthGroup.addComponent( component );
            // Ending the row before and after makes the component take a row of its own, even if a
            // row was already open.
            endRow();
            addComponentToRow( component );
            endRow();
        }

        /**
         * Add a separator before the next row that is started.
         */
        public void addSeparator()
        {
            _addSeparator = true;
        }

        /**
         * Add a filler component to the next row of the grid.
         */
        public void addFiller()
        {
            final Component filler = Box.createGlue();
            _fullWidthGroup.addComponent( filler );
            // The glue is added straight to the vertical group, not into a row, so it can take up
            // spare height below the last row.
            _rows.addComponent( filler );
        }

        /**
         * Add a component to the next available row.
         *
         * @param component Component to add.
         */
        private void addComponentToRow( final Component component )
        {
            final GroupLayout.Group row = getRow();
            row.addComponent( component );
        }

        /**
         * End current row. This ensures that subsequent components are added to
         * a new row.
         */
        public void endRow()
        {
            _currentRow = null;
        }

        /**
         * Get current row. If there is no current row, a new one is created.
         *
         * @return Current row.
         */
        protected GroupLayout.Group getRow()
        {
            GroupLayout.ParallelGroup row = _currentRow;
            if ( row == null )
            {
                final GroupLayout.SequentialGroup rows = _rows;

                if ( _addSeparator )
                {
                    // The separator gap is added only when the next row actually starts, so
                    // calling addSeparator several times in a row still gives a single 16 pixel
                    // gap.
                    rows.addGap( SEPARATOR_HEIGHT );
                    _addSeparator = false;
                }

                final GroupLayout groupLayout = (GroupLayout)getLayout();
                // Rows are aligned on the baseline so label text lines up with the text in the
                // editors.
                row = groupLayout.createBaselineGroup( false, true );
                rows.addGroup( row );

                _currentRow = row;
            }

            return row;
        }

        @Override
        public Dimension getPreferredScrollableViewportSize()
        {
            return getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement( final Rectangle visibleRect, final int orientation, final int direction )
        {
            return 10;
        }

        @Override
        public int getScrollableBlockIncrement( final Rectangle visibleRect, final int orientation, final int direction )
        {
            // A block scroll moves by one full visible page in the scrolled direction.
            return ( orientation == SwingConstants.HORIZONTAL ) ? visibleRect.width : visibleRect.height;
        }

        @Override
        public boolean getScrollableTracksViewportWidth()
        {
            // Tracking the viewport width makes the grid stretch to the scroll pane's width and
            // never scroll horizontally; height is not tracked, so it scrolls vertically.
            return true;
        }

        @Override
        public boolean getScrollableTracksViewportHeight()
        {
            return false;
        }
    }

    /**
     * Main panel. This contains the property panel, which can be wrapped in a
     * scroll pane, and controls for expert properties.
     *
     */
    private static class MainPanel
            extends JPanel
            implements CardPage
    {
        /**
         * Checkbox which allows the user to indicate if expert properties
         * should be shown or not.
         */
        private JCheckBox _expertCheckBox = null;

        /**
         * Panel holding the buttons and the expert properties check box.
         */
        private Box _buttonPanel = null;

        /**
         * Construct panel.
         */
        private MainPanel()
        {
            super( new BorderLayout() );
            // Starts with an empty name because the name is also used as the page title.
            setName( "" );
        }

        /**
         * Adds a button to the button panel.
         *
         * @param component Button to add.
         */
        public void addButton( final Component component )
        {
            final Box buttonPanel = getButtonPanel();
            buttonPanel.add( component );
        }

        /**
         * Get panel for buttons.
         *
         * @return Button panel.
         */
        public Box getButtonPanel()
        {
            Box buttonPanel = _buttonPanel;
            if ( buttonPanel == null )
            {
                // The leading glue pushes all later buttons to the right side of the panel.
                buttonPanel = Box.createHorizontalBox();
                buttonPanel.add( Box.createGlue() );
                add( buttonPanel, BorderLayout.SOUTH );

                _buttonPanel = buttonPanel;
            }
            else
            {
                // Each call after the first adds a 5 pixel strut, so removing or inserting the
                // check box uses the existing panel directly.
                buttonPanel.add( Box.createHorizontalStrut( 5 ) );
            }

            return buttonPanel;
        }

        @Override
        public String getDescription()
        {
            return getTitle();
        }

        @Override
        public String getTitle()
        {
            return getName();
        }

        /**
         * Set title of page.
         *
         * @param title New title for page.
         */
        public void setTitle( final String title )
        {
            setName( title );
        }

        @Override
        public void pageAction( final CardPanel panel, final int action )
        {
        }

        /**
         * Returns the check box which the user may use to choose whether
         * properties marked as "extended" should be shown.
         *
         * @return extended UI check box ({@code null} iff there are no
         * extended properties in the available editors).
         */
        @Nullable
        public JCheckBox getExpertCheckBox()
        {
            return _expertCheckBox;
        }

        /**
         * Sets the check box which the user may use to choose whether
         * properties marked as "expert" should be shown.
         *
         * @param checkBox Checkbox that manages display of "expert" properties.
         */
        public void setExpertCheckBox( @Nullable final JCheckBox checkBox )
        {
            final JCheckBox oldCheckBox = _expertCheckBox;
            if ( oldCheckBox != null )
            {
                final Box buttonPanel = _buttonPanel;
                buttonPanel.remove( oldCheckBox );
            }

            if ( checkBox != null )
            {
                final Box buttonPanel = ( _buttonPanel != null ) ? _buttonPanel : getButtonPanel();
                // Index 0 puts the check box before the glue, at the far left, apart from the
                // right-aligned buttons.
                buttonPanel.add( checkBox, 0 );
            }

            _expertCheckBox = checkBox;
        }
    }
}
