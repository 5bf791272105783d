package com.rentario.propertyeditors.swing;

import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.AutoHidePanel;
import com.rentario.propertyeditors.PropertyEditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PropertyContainer implementation that uses a grid layout.
 */
public class GridPropertyContainer
        extends AbstractPanelPropertyContainer
{
    /**
     * Panel of this property container.
     */
    private final JPanel _panel;

    /**
     * Constraints used to add next editor.
     */
    private final GridBagConstraints _editorConstraints;

    /**
     * This is the cursor for the next column title. It is always row 1 and starts at column 2.
     * addColumn leaves it one past the column it used, so gridx - 1 is the column just added.
     */
    private final GridBagConstraints _columnHeaderConstraints;

    /**
     * This is the cursor for the next row title. It is always column 1 and starts at row 2.
     */
    private final GridBagConstraints _rowHeaderConstraints;

    /**
     * Horizontal gap for newly added components.
     */
    private int _hgap;

    /**
     * Vertical gap for newly added components.
     */
    private int _vgap;

    /**
     * Compass direction to align the grid to.
     */
    private int _alignment;

    /**
     * Set to {@code true} to hide the column titles if no more than one
     * column is visible.
     */
    private boolean _hideSingularColumnTitle = false;

    /**
     * Set to {@code true} to hide the row titles if no more than one row is
     * visible.
     */
    private boolean _hideSingularRowTitle = false;

    /**
     * Filler component used to align the editors in the grid.
     */
    private final Component _filler;

    /**
     * Minimum x-coordinate of the grid.
     */
    private int _minGridX = Short.MAX_VALUE;

    /**
     * Maximum x-coordinate of the grid.
     */
    private int _maxGridX = 0;

    /**
     * Minimum y-coordinate of the grid.
     */
    private int _minGridY = Short.MAX_VALUE;

    /**
     * Maximum y-coordinate of the grid.
     */
    private int _maxGridY = 0;

    /**
     * The grid containing all editors.
     */
    private final Grid<PropertyEditor> _editorGrid = new Grid<>();

    /**
     * The grid containing the components currently in the panel. To control the
     * visibility for singular titles, we need information about the actual
     * position of the components in the grid, not only about the editors.
     */
    private final Grid<Component> _componentGrid = new Grid<>();

    /**
     * Listener we use to catch component (visibility) changes for components in
     * the grid.
     */
    private final ComponentListener _componentListener = new ComponentListener()
    {
        @Override
        public void componentResized( ComponentEvent e )
        {
            // Nothing to do
        }

        @Override
        public void componentMoved( ComponentEvent e )
        {
            // Nothing to do
        }

        // Showing or hiding a cell changes the grid's size, so the parent of this container's
        // component is laid out again.
        @Override
        public void componentShown( ComponentEvent e )
        {
            final JComponent component = getComponent();
            final JComponent parentComponent = (JComponent)component.getParent();
            // The component may not be placed in a parent yet. In that case there is nothing to
            // relayout.
            if ( parentComponent != null )
            {
                parentComponent.revalidate();
            }
        }

        @Override
        public void componentHidden( ComponentEvent e )
        {
            final JComponent component = getComponent();
            final JComponent parentComponent = (JComponent)component.getParent();
            if ( parentComponent != null )
            {
                parentComponent.revalidate();
            }
        }
    };

    /**
     * Creates a new grid property container using default inter-component
     * spacing and alignment.
     *
     * @param programFeatures    Description of program features.
     */
    public GridPropertyContainer( @NotNull final BasicProgramFeatures programFeatures )
    {
        this( programFeatures, 8, 4, SwingConstants.NORTH_WEST );
    }

    /**
     * Creates a new grid property container.
     *
     * @param programFeatures    Description of program features.
     * @param hgap               Horizontal gap for newly added components.
     * @param vgap               Vertical gap for newly added components.
     * @param alignment          Compass direction to align the grid to.
     */
    public GridPropertyContainer( @NotNull final BasicProgramFeatures programFeatures, final int hgap, final int vgap, final int alignment )
    {
        super( programFeatures );

        final AutoHidePanel innerPanel = new AutoHidePanel( new GridBagLayout() );
        innerPanel.setOpaque( false );
        // An alignment of 0 is left alignment, so a BoxLayout parent lines this panel up along its
        // left edge.
        innerPanel.setAlignmentX( 0 );
        _panel = innerPanel;

        _hgap = hgap;
        _vgap = vgap;
        _alignment = alignment;

        // These three cursors fix the coordinate scheme: titles use row 1 and column 1, and
        // editors start at (2,2). updateVisibility and getGridComponent rely on this.
        final GridBagConstraints columnHeaderConstraints = new GridBagConstraints();
        columnHeaderConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        columnHeaderConstraints.fill = GridBagConstraints.HORIZONTAL;
        columnHeaderConstraints.gridy = 1;
        columnHeaderConstraints.gridx = 2;
        _columnHeaderConstraints = columnHeaderConstraints;

        final GridBagConstraints rowHeaderConstraints = new GridBagConstraints();
        rowHeaderConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        rowHeaderConstraints.fill = GridBagConstraints.HORIZONTAL;
        rowHeaderConstraints.gridy = 2;
        rowHeaderConstraints.gridx = 1;
        _rowHeaderConstraints = rowHeaderConstraints;

        final GridBagConstraints editorConstraints = new GridBagConstraints();
        editorConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        editorConstraints.fill = GridBagConstraints.HORIZONTAL;
        editorConstraints.gridx = 2;
        editorConstraints.gridy = 2;
        _editorConstraints = editorConstraints;

        // The glue takes spare space once updateFiller gives it a weight. This one instance is
        // moved on every update.
        _filler = Box.createGlue();
    }

    /**
     * Returns the panel component for this grid-based property container.
     *
     * @return Main panel of this container.
     */
    @Override
    public JPanel getPanel()
    {
        return _panel;
    }

    /**
     * Adds a column containing a title for the editor components in that
     * column.
     *
     * @param title Column title; may be {@code null}.
     */
    public void addColumn( @Nullable final String title )
    {
        final GridBagConstraints gbc = getColumnHeaderConstraints();
        // New columns are appended after the rightmost occupied column. On an empty grid _maxGridX
        // is still 0, so the first column lands at 2. Example: editors in columns 2 and 3 make the
        // next column 4.
        gbc.gridx = _maxGridX <= 0 ? 2 : _maxGridX + 1;

        // A null title still reserves the column, because the cursor moves anyway, but no label is
        // added.
        if ( title != null )
        {
            final JLabel label = createColumnTitle( title );
            if ( label != null )
            {
                addComponent( null, label, gbc );
            }
        }

        // This leaves the cursor one past this column; callers take gridx - 1 as the column.
        gbc.gridx = gbc.gridx + 1;
    }

    /**
     * Adds a column containing a title for the editor components in that
     * column.
     *
     * @param title Column title; may be {@code null}.
     * @param editors Editors to add, one per row.
     */
    public void addColumn( @Nullable final String title, final List<PropertyEditor> editors )
    {
        // Add the column title.
        addColumn( title );

        // Add the editors per row they belong to.
        final GridBagConstraints columnHeaderConstraints = getColumnHeaderConstraints();
        // The current editor position is saved so it can be restored after the column is filled.
        final GridBagConstraints editorConstraints = getEditorConstraints();
        final int editorGridX = editorConstraints.gridx;
        final int editorGridY = editorConstraints.gridy;

        for ( int i = 0; i < editors.size(); ++i )
        {
            final PropertyEditor editor = editors.get( i );

            // Editor i goes in the column just titled, at row 2 + i. Example: the first column on
            // an empty grid gets its title at (2,1) and its editors at (2,2), (2,3) and so on.
            editorConstraints.gridx = columnHeaderConstraints.gridx - 1;
            editorConstraints.gridy = 2 + i;

            addEditor( editor );
        }

        // Restore the initial position of the grid position (or go to the new
        // end of column or row, in case is got extended by this action).
        editorConstraints.gridx = Math.max( editorConstraints.gridx, editorGridX );
        // Math.max never moves the cursor backwards. It keeps its old position unless filling the
        // column left it further right or lower.
        editorConstraints.gridy = Math.max( editorConstraints.gridy, editorGridY );
    }

    /**
     * Removes all components in the designated column.
     *
     * @param column Column index; note that this includes the column titles;
     *               to get the actual grid column, subtract 2 from that
     *               coordinate.
     */
    public void removeColumn( final int column )
    {
        // Remove the components from the panel.
        List<Component> componentList = _componentGrid.removeColumn( column );
        // Cells that were never set are null and have no component to remove.
        for ( final Component component : componentList )
        {
            if ( component != null )
            {
                _panel.remove( component );
            }
        }

        // Forget any editors that were stored in the list.
        List<PropertyEditor> editorList = _editorGrid.removeColumn( column );
        for ( final PropertyEditor editor : editorList )
        {
            if ( editor != null )
            {
                propertyEditorRemoved( editor );
            }
        }

        // Adjust constraints for positioning column header.
        final GridBagConstraints columnHeaderConstraints = getColumnHeaderConstraints();
        // Cursors right of the removed column shift left by one, matching the shifted grid lists.
        if ( columnHeaderConstraints.gridx > column )
        {
            columnHeaderConstraints.gridx--;
        }

        // Adjust constraints for positioning next editor component.
        final GridBagConstraints rowHeaderConstraints = getEditorConstraints();
        // Despite the variable name, this is the editor cursor.
        if ( rowHeaderConstraints.gridx > column )
        {
            rowHeaderConstraints.gridx--;
        }
    }

    /**
     * Removes all components in the designated columns.
     *
     * @param startColumn Start column index (inclusive); note that this
     *                    includes the line containing the column titles.
     * @param endColumn End column index (exclusive); note that this includes
     *                    the line containing the column titles.
     */
    public void removeColumns( final int startColumn, final int endColumn )
    {
        // Columns are removed from the highest index down, so each removal leaves the indices
        // still to be removed unshifted. Example: removeColumns(2, 4) removes 3, then 2.
        for ( int column = endColumn - 1; column >= startColumn; --column )
        {
            removeColumn( column );
        }
    }

    /**
     * Returns the number of columns in the component grid.
     */
    public int getColumnCount()
    {
        // This counts list slots, so it includes the unused index 0 and the title column. A single
        // editor at (2,2) gives 3.
        return _componentGrid.getColumnCount();
    }

    /**
     * Adds a row containing a title for the editor components in that row.
     *
     * @param title Row title; may be {@code null}.
     */
    public void addRow( @Nullable final String title )
    {
        addRow( title, null );
    }

    /**
     * Adds a row containing a title for the editor components in that row.
     *
     * @param title Row title; may be {@code null}.
     * @param name  Property name; may be {@code null} if title is not meant to
     *              be property-specific.
     */
    public void addRow( @Nullable final String title, @Nullable final String name )
    {
        final GridBagConstraints gbc = getRowHeaderConstraints();
        // This uses the same append rule as addColumn: the first row goes at 2, later rows one
        // below the lowest occupied row.
        gbc.gridy = _maxGridY <= 0 ? 2 : _maxGridY + 1;

        // A name without a title still creates a label, with a null title, so the label can be
        // bound to the property.
        if ( ( title != null ) || ( name != null ) )
        {
            final JLabel label = createRowTitle( title );
            if ( label != null )
            {
                addComponent( null, label, gbc );

                if ( name != null )
                {
                    bindPropertyLabel( name, label );
                }
            }
        }

        final GridBagConstraints constraints = getEditorConstraints();
        // Starting a row sends the editor cursor back to column 2 of that row.
        constraints.gridx = 2;
        constraints.gridy = gbc.gridy;
    }

    /**
     * Removes all components in the designated row.
     *
     * @param row Row index; note that this includes the column containing the
     *            row titles; to get the actual grid row, subtract 2 from that
     *            coordinate.
     */
    public void removeRow( final int row )
    {
        // Remove the components from the panel.
        List<Component> componentList = _componentGrid.removeRow( row );
        for ( final Component component : componentList )
        {
            if ( component != null )
            {
                _panel.remove( component );
            }
        }

        // Forget any editors that were stored in the list.
        List<PropertyEditor> editorList = _editorGrid.removeRow( row );
        for ( final PropertyEditor editor : editorList )
        {
            if ( editor != null )
            {
                propertyEditorRemoved( editor );
            }
        }

        // Adjust constraints for positioning row header.
        final GridBagConstraints rowHeaderConstraints = getRowHeaderConstraints();
        if ( rowHeaderConstraints.gridy > row )
        {
            rowHeaderConstraints.gridy--;
        }

        // Adjust constraints for positioning next editor component.
        final GridBagConstraints columnHeaderConstraints = getEditorConstraints();
        // Despite the variable name, this is the editor cursor.
        if ( columnHeaderConstraints.gridy > row )
        {
            columnHeaderConstraints.gridy--;
        }
    }

    /**
     * Removes all components in the designated rows.
     *
     * @param startRow Start row index (inclusive); note that this includes the
     *                    column containing the row titles.
     * @param endRow End row index (exclusive); note that this includes the
     *                    column containing the row titles.
     */
    public void removeRows( final int startRow, final int endRow )
    {
        // Rows are removed from the highest index down, so each removal leaves the indices still
        // to be removed unshifted.
        for ( int row = endRow - 1; row >= startRow; --row )
        {
            removeRow( row );
        }
    }

    /**
     * Returns the number of rows in the component grid.
     */
    public int getRowCount()
    {
        // This counts list slots, so it includes the unused row 0 and the title row.
        return _componentGrid.getRowCount();
    }

    /**
     * Adds a section component to this container.
     *
     * @param title    Title of section (used if no section component is
     *                 available).
     * @param section  Nestled property container component.
     *
     * @return Title label (may be {@code null} if no title is used).
     */
    @Override
    @Nullable
    protected JComponent addSectionComponent( @Nullable final String title, @Nullable final PropertyContainer section )
    {
        if ( section != null )
        {
            final GridBagConstraints editorConstraints = getEditorConstraints();
            // A section is placed at the editor cursor like an editor, with no title label, which
            // is why the method returns null.
            addComponent( null, section.getComponent(), editorConstraints );

            // NOTE: Assume single editor per row for the moment.
            editorConstraints.gridx = editorConstraints.gridx + 1;
        }

        return null;
    }

    /**
     * Adds a label component to this container.
     *
     * @param text            Label text.
     * @param editorComponent Component that the label is tied to.
     *
     * @return Label.
     */
    @Override
    @Nullable
    protected JLabel addLabelComponent( @Nullable final String text, @Nullable final Component editorComponent )
    {
        // Editors get no label of their own here. The only labels this container creates are row
        // and column titles.
        return null; // no label component added
    }

    /**
     * Add editor component to property container. The nature of the UI
     * component depends on the property class and user interface style.
     *
     * @param editor          Property editor.
     * @param editorComponent Editor component
     */
    @Override
    protected void addEditorComponent( @Nullable final PropertyEditor editor, @NotNull final Component editorComponent )
    {
        final GridBagConstraints gbc = getEditorConstraints();

        // Editors on a row fill it left to right, because the shared cursor advances after each
        // one.
        addComponent( editor, editorComponent, gbc );

        // Move one step further on the line.
        gbc.gridx = gbc.gridx + 1;
    }

    /**
     * Skips the current horizontal position on the current row for next editor
     * component, then moves one step further on the line.
     */
    public void skipEditorColumn()
    {
        final GridBagConstraints gbc = getEditorConstraints();

        // This leaves an empty cell, and nothing is recorded in the grids for it.
        gbc.gridx = gbc.gridx + 1;
    }

    /**
     * Adds a component to the panel and stores that component, along with the
     * (possible) associated property editor, in the grid.
     *
     * @param editor    Property editor to store in the grid.
     * @param component Component to add to the panel.
     * @param gbc       Grid-bag constraints used to add the component.
     */
    protected void addComponent( @Nullable final PropertyEditor editor, @NotNull final Component component, @NotNull final GridBagConstraints gbc )
    {
        /*
         * Get the inter-component space.
         */
        final int hgap = getHgap();
        final int vgap = getVgap();

        /*
         * Extract the component grid cells.
         */
        final int gx = gbc.gridx;
        final int gy = gbc.gridy;

        /*
         * Take the inter-component space into account.
         */
        final boolean horizontal = ( hgap > 0 ) && ( gx > 1 );
        // Gaps go only before cells past column 1 and below row 1, so the title column and title
        // row sit flush with the edge. Example: with hgap 8, an editor at x=2 gets 8 extra left
        // inset and a row title at x=1 gets none.
        final boolean vertical = ( vgap > 0 ) && ( gy > 1 );

        // Initialize grid boundaries with boundaries currently stored.
        int minGridX = _minGridX;
        int maxGridX = _maxGridX;
        int minGridY = _minGridY;
        int maxGridY = _maxGridY;

        /*
         * Update grid boundaries.
         */
        if ( gx < minGridX )
        {
            minGridX = gx;
        }
        // The right and bottom edges include spanned cells: with gridwidth 1, maxGridX becomes gx.
        final int x = gx + gbc.gridwidth;
        if ( x - 1 > maxGridX )
        {
            maxGridX = x - 1;
        }
        if ( gy < minGridY )
        {
            minGridY = gy;
        }
        final int y = gy + gbc.gridheight;
        if ( y - 1 > maxGridY )
        {
            maxGridY = y - 1;
        }

        // Store the updated grid boundaries.
        _minGridX = minGridX;
        _maxGridX = maxGridX;
        _minGridY = minGridY;
        _maxGridY = maxGridY;

        /*
         * Add component.
         */
        GridBagConstraints constraints = gbc;
        if ( horizontal || vertical )
        {
            // The gap goes into a copy, not the shared cursor. Otherwise each added component
            // would grow the insets of every later one. GridBagConstraints.clone also copies the
            // insets.
            constraints = (GridBagConstraints)constraints.clone();
            if ( horizontal )
            {
                constraints.insets.left += hgap;
            }
            if ( vertical )
            {
                constraints.insets.top += vgap;
            }
        }

        final JPanel panel = getPanel();
        // The filler must be out of the panel while the bounds change. updateFiller puts it back
        // outside the new bounds.
        panel.remove( _filler ); // get rid of old filler component
        panel.add( component, constraints );

        /*
         * Register component in editor and component grid.
         */
        component.addComponentListener( _componentListener );
        _editorGrid.set( gx, gy, editor );
        // The grid index equals the grid-bag coordinate. getGridComponent(x, y) and
        // removeColumn(column) therefore use the same numbers as the constraints.
        _componentGrid.set( gx, gy, component );

        updateFiller();
    }

    /**
     * Returns the component at the specified grid x,y coordinates, if any. Note
     * that column 1 (and row 1) are the column titles (and row titles).
     *
     * @param gridX x-coordinate of grid cell containing the component.
     * @param gridY y-coordinate of grid cell containing the component.
     *
     * @return Component; {@code null} if no component exists at the
     *         designated x/y position in the grid.
     */
    @Nullable
    protected Component getGridComponent( final int gridX, final int gridY )
    {
        return _componentGrid.get( gridX, gridY );
    }

    /**
     * Updates the property container using current array of properties.
     * Specified target object is passed to {@link PropertyEditor} objects
     * associated to this property container.
     *
     * @param target Target object to get/set property value(s) on.
     */
    @Override
    protected void updateContainer( @Nullable final Object target )
    {
        super.updateContainer( target );
        // This runs after the editors are updated, so the titles follow the editors' resulting
        // visibility.
        updateVisibility();
    }

    /**
     * Updates the filler component shown at compass direction to keep the grid
     * aligned.
     */
    private void updateFiller()
    {
        final int minGridX = _minGridX;
        final int maxGridX = _maxGridX;
        final int minGridY = _minGridY;
        final int maxGridY = _maxGridY;
        final Component filler = _filler;
        final int compassDirection = getAlignment();

        final JPanel panel = getPanel();
        panel.remove( filler ); // get rid of old filler component
        // 0 is SwingConstants.CENTER, so no filler is added and the layout centres the grid. The
        // minGridX > 0 and minGridY > 0 checks keep minGridX - 1 and minGridY - 1 from reaching
        // -1, which GridBagConstraints treats as RELATIVE. The min <= max checks fail until a
        // component has been added.
        if ( ( compassDirection != 0 ) && ( minGridX > 0 ) && ( minGridX <= maxGridX ) && ( minGridY > 0 ) && ( minGridY <= maxGridY ) )
        {
            final GridBagConstraints gbc = new GridBagConstraints();
            // The filler sits on the side opposite the alignment and takes the spare space through
            // its weight of 1. Example: NORTH_WEST puts it at (maxGridX + 1, maxGridY + 1), which
            // pushes the grid up and to the left. Alignment values without a case add no filler.
            switch ( compassDirection )
            {
                case SwingConstants.NORTH:
                {
                    // The filler stays in the grid's own column with zero x-weight, so it absorbs
                    // only vertical space.
                    gbc.gridx = minGridX;
                    gbc.gridy = maxGridY + 1;
                    gbc.weightx = 0.0;
                    gbc.weighty = 1.0;
                    panel.add( filler, gbc );
                    break;
                }
                case SwingConstants.NORTH_EAST:
                {
                    // The east-side cases put the filler in column minGridX - 1. That column is
                    // free because titles use column 1 and column 0 is never used.
                    gbc.gridx = minGridX - 1;
                    gbc.gridy = maxGridY + 1;
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    panel.add( filler, gbc );
                    break;
                }
                case SwingConstants.EAST:
                {
                    gbc.gridx = minGridX - 1;
                    gbc.gridy = minGridY;
                    gbc.weightx = 1.0;
                    gbc.weighty = 0.0;
                    panel.add( filler, gbc );
                    break;
                }
                case SwingConstants.SOUTH_EAST:
                {
                    gbc.gridx = minGridX - 1;
                    gbc.gridy = minGridY - 1;
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    panel.add( filler, gbc );
                    break;
                }
                case SwingConstants.SOUTH:
                {
                    gbc.gridx = minGridX;
                    gbc.gridy = minGridY - 1;
                    gbc.weightx = 0.0;
                    gbc.weighty = 1.0;
                    panel.add( filler, gbc );
                    break;
                }
                case SwingConstants.SOUTH_WEST:
                {
                    gbc.gridx = maxGridX + 1;
                    gbc.gridy = minGridY - 1;
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    panel.add( filler, gbc );
                    break;
                }
                case SwingConstants.WEST:
                {
                    gbc.gridx = maxGridX + 1;
                    gbc.gridy = minGridY;
                    gbc.weightx = 1.0;
                    gbc.weighty = 0.0;
                    panel.add( filler, gbc );
                    break;
                }
                case SwingConstants.NORTH_WEST:
                {
                    gbc.gridx = maxGridX + 1;
                    gbc.gridy = maxGridY + 1;
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    panel.add( filler, gbc );
                    break;
                }
            }
        }
    }

    /**
     * Updates the visibility of all components for single column and row titles.
     */
    protected void updateVisibility()
    {
        final int maxGridX = _maxGridX;
        final int maxGridY = _maxGridY;

        // This is true until a component has been added, because both bounds start at 0.
        if ( ( maxGridX <= 0 ) || ( maxGridY <= 0 ) )
        {
            // Hide the filler if the grid is empty, just to make sure the panel has
            // no preferred size if there is no title.
            _filler.setVisible( false );
        }
        else
        {
            /*
             * Detect which rows and columns have at least one visible component.
             */
            final boolean[] anyColumnVisible = new boolean[ maxGridX - 1 ];
            int anyColumnVisibleCount = 0;
            for ( int x = 2; x <= maxGridX; ++x )
            {
                for ( int y = 2; y <= maxGridY; ++y )
                {
                    final Component component = getGridComponent( x, y );
                    if ( ( component != null ) && component.isVisible() )
                    {
                        anyColumnVisible[ x - 2 ] = true;
                        anyColumnVisibleCount++; // we now know there is at least one column
                        // One visible cell marks the whole column, and the break keeps the count
                        // at one per column.
                        break;
                    }
                }
            }

            int anyRowVisibleCount = 0;
            boolean[] anyRowVisible = null;
            // Without a visible column no row can have a visible cell, so the row scan is skipped.
            // anyRowVisible then stays null but is never read, because showRowTitles is false.
            if ( anyColumnVisibleCount > 0 )
            {
                anyRowVisible = new boolean[ maxGridY - 1 ];
                for ( int y = 2; y <= maxGridY; ++y )
                {
                    for ( int x = 2; x <= maxGridX; ++x )
                    {
                        final Component component = getGridComponent( x, y );
                        if ( ( component != null ) && component.isVisible() )
                        {
                            anyRowVisible[ y - 2 ] = true;
                            anyRowVisibleCount++; // we now know there is at least one row
                            break;
                        }
                   }
                }
            }

            /*
             * Hide/show column titles.
             */
            final boolean showColumnTitles = anyColumnVisibleCount > ( _hideSingularColumnTitle ? 1 : 0 );
            for ( int x = 2; x <= maxGridX; ++x )
            {
                final Component title = getGridComponent( x, 1 );
                if ( title != null )
                {
                    // A title is also hidden when its own column has no visible cell.
                    final boolean newVisible = showColumnTitles && anyColumnVisible[ x - 2 ];
                    if ( newVisible != title.isVisible() )
                    {
                        // Titles carry _componentListener, so toggling one relayouts the parent.
                        title.setVisible( newVisible );
                    }
                }
            }

            /*
             * Hide/show row titles.
             */
            final boolean showRowTitles = anyRowVisibleCount > ( _hideSingularRowTitle ? 1 : 0 );
            for ( int y = 2; y <= maxGridY; ++y )
            {
                final Component title = getGridComponent( 1, y );
                if ( title != null )
                {
                    final boolean newVisible = showRowTitles && anyRowVisible[ y - 2 ];
                    if ( newVisible != title.isVisible() )
                    {
                        title.setVisible( newVisible );
                    }
                }
            }

            /*
             * Show filler, just to make sure the panel has no preferred size if
             * there is no title. Make the filler invisible if the grid is empty, or
             * if there are no actual components in the grid.
             */
            _filler.setVisible( anyColumnVisibleCount > 0 );
        }
    }

    /**
     * Creates JLabel for column title, Override this method to create your
     * own label type.
     *
     * @param title Title; may be {@code null}.
     *
     * @return Created label; may be {@code null}.
     */
    @Nullable
    protected JLabel createColumnTitle( @Nullable final String title )
    {
        return new JLabel( title );
    }

    /**
     * Creates JLabel for row title, Override this method to create your own
     * label type.
     *
     * @param title Title; may be {@code null}.
     *
     * @return Created label; may be {@code null}.
     */
    @Nullable
    protected JLabel createRowTitle( @Nullable final String title )
    {
        return new JLabel( title );
    }

    /**
     * Returns grid constraints used to add the next column header component.
     *
     * @return Grid-bag constraints used to add the next column header.
     */
    public GridBagConstraints getColumnHeaderConstraints()
    {
        // This returns the live cursor, not a copy. Changing it moves where the next title goes.
        return _columnHeaderConstraints;
    }

    /**
     * Returns grid constraints used to add the next row title component.
     *
     * @return Grid-bag constraints used to add the next row title.
     */
    public GridBagConstraints getRowHeaderConstraints()
    {
        return _rowHeaderConstraints;
    }

    /**
     * Returns grid constraints used to add the next editor component.
     *
     * @return grid constraints.
     */
    public GridBagConstraints getEditorConstraints()
    {
        return _editorConstraints;
    }

    /**
     * Returns the compass direction to align the grid to.
     *
     * @return Compass direction to which the grid will be aligned.
     */
    public int getAlignment()
    {
        return _alignment;
    }

    /**
     * Sets the compass direction to align the grid to.
     *
     * @param alignment Compass direction to which the grid will be aligned.
     */
    public void setAlignment( final int alignment )
    {
        // The new alignment takes effect when the filler is next placed, which happens on the next
        // added component.
        _alignment = alignment;
    }

    /**
     * Returns whether column titles are hidden if no more than one column is
     * visible.
     *
     * @return {@code true} if column titles are hidden for a single visible
     * column.
     */
    public boolean isHideSingularColumnTitle()
    {
        return _hideSingularColumnTitle;
    }

    /**
     * Sets whether column titles are hidden if no more than one column is
     * visible.
     *
     * @param hideSingular If {@code true}, column titles are hidden for a
     *                     single visible column.
     */
    public void setHideSingularColumnTitle( final boolean hideSingular )
    {
        // The new setting is applied on the next updateVisibility call.
        _hideSingularColumnTitle = hideSingular;
    }

    /**
     * Returns whether row titles are hidden if no more than one row is
     * visible.
     *
     * @return {@code true} if row titles are hidden for a single visible row.
     */
    public boolean isHideSingularRowTitle()
    {
        return _hideSingularRowTitle;
    }

    /**
     * Sets whether row titles are hidden if no more than one row is visible.
     *
     * @param hideSingular If {@code true}, row titles are hidden for a single
     *                     visible row.
     */
    public void setHideSingularRowTitle( final boolean hideSingular )
    {
        _hideSingularRowTitle = hideSingular;
    }

    /**
     * Returns the horizontal gap for newly added components.
     *
     * @return Horizontal gap for next components.
     */
    public int getHgap()
    {
        return _hgap;
    }

    /**
     * Sets the horizontal gap for newly added components.
     *
     * @param hgap New horizontal gap to set.
     */
    public void setHgap( final int hgap )
    {
        // Gaps are applied when a component is added, so components already in the panel keep
        // their spacing.
        _hgap = hgap;
    }

    /**
     * Returns the vertical gap for newly added components.
     *
     * @return Vertical gap for next components.
     */
    public int getVgap()
    {
        return _vgap;
    }

    /**
     * Sets the vertical gap for newly added components.
     *
     * @param vgap New vertical gap to set.
     */
    public void setVgap( final int vgap )
    {
        _vgap = vgap;
    }

    /**
     * Generic class representing a 2-dimensional grid. The class contains a
     * list with for each row a {@link List} containing the components per
     * column in that row.
     *
     * @param <T> Type of the items stored in the grid.
     */
    private static class Grid<T>
    {
        /**
         * Grid rows. Each row contains a list of all components that occur in
         * the row they represent.
         */
        private final List<List<T>> _rows = new ArrayList<>();

        /**
         * Sets a value in the grid to the designated column/row position.
         *
         * @param x     The column to store the value in (0 = first).
         * @param y     The row to store the value in (0 = first).
         * @param value Value to store in the grid (may be {@code null} to
         *              register that no value is present at the position).
         */
        public void set( final int x, final int y, @Nullable final T value )
        {
            /*
             * Ensure the grid has enough rows till the designated one.
             */
            final List<List<T>> rows = _rows;
            // Rows and columns are padded with empty lists and nulls, so any non-negative cell can
            // be set. A negative index throws from ArrayList.
            while ( rows.size() <= y )
            {
                rows.add( new ArrayList<>() );
            }

            /*
             * Set the value on the designated column/row position.
             */
            final List<T> row = rows.get( y );
            while ( row.size() <= x )
            {
                row.add( null );
            }
            row.set( x, value );
        }

        /**
         * Returns the value at the specified grid cell.
         *
         * @param x The column to retrieve the value for (0 = first).
         * @param y The row to retrieve the value for (0 = first).
         *
         * @return Value from the addressed grid cell. May be {@code null} if
         *         no explicit value had been set for the cell or if the
         *         designated position is not present in the grid (yet).
         */
        @Nullable
        public T get( final int x, final int y )
        {
            T result = null;

            final List<List<T>> rows = _rows;
            if ( y < rows.size() )
            {
                final List<T> row = rows.get( y );
                // Rows can have different lengths; a cell past the end of a short row reads as
                // null.
                if ( x < row.size() )
                {
                    result = row.get( x );
                }
            }

            return result;
        }

        /**
         * Removes the designated row from the grid.
         *
         * @param rowIndex Index of row to remove.
         *
         * @return List containing the row items.
         */
        public List<T> removeRow( final int rowIndex )
        {
            // Unlike get, an index past the last row throws IndexOutOfBoundsException. The
            // returned row can be shorter than getColumnCount.
            return _rows.remove( rowIndex );
        }

        /**
         * Returns the number of rows in the grid. Note that this also includes
         * rows that contain no value.
         *
         * @return Number of rows in the grid.
         */
        public int getRowCount()
        {
            return _rows.size();
        }

        /**
         * Removes the designated column from the grid.
         *
         * @param columnIndex Index of column to remove.
         *
         * @return List containing the column values for all rows in order.
         */
        public List<T> removeColumn( final int columnIndex )
        {
            // The result has one entry per row, in row order, with null for rows too short to have
            // the column. The capacity is only a size hint.
            final List<T> result = new ArrayList<>( getColumnCount() );
            for ( final List<T> componentList : _rows )
            {
                if ( componentList.size() > columnIndex )
                {
                    result.add( componentList.remove( columnIndex ) );
                }
                else
                {
                    result.add( null );
                }
            }

            return result;
        }

        /**
         * Returns the maximum number of columns in all rows of the grid. Note
         * that this may be more than the actual number of columns that contain
         * a value.
         *
         * @return Number of columns in the grid.
         */
        public int getColumnCount()
        {
            int result = 0;

            for ( final List<T> componentList : _rows )
            {
                // Rows vary in length, so the longest row sets the count.
                result = Math.max( result, componentList.size() );
            }

            return result;
        }
    }
}
