package com.rentario.propertyeditors.swing;

import com.rentario.oss.ArrayTools;
import com.rentario.propertyeditors.PropertyEditor;

import javax.swing.table.AbstractTableModel;

/**
 * This class implements a {@link javax.swing.table.TableModel} that wraps
 * properties of arbitrary objects (rows) as its columns.
 *
 */
public abstract class AbstractPropertyTableModel
        extends AbstractTableModel
{
    /**
     * All editors of the properties per column.
     */
    private final PropertyEditor[] _columnEditors;

    /**
     * Names of the columns.
     */
    private final String[] _columnNames;

    /**
     * Types of the columns.
     */
    private final Class[] _columnTypes;

    /**
     * This flag indicates whether this table is editable or not.
     */
    private final boolean _editable;

    /**
     * Constructor for {@link AbstractPropertyTableModel}.
     *
     * @param editors Detailed property editors for all properties
     *                (columns) to handle.
     * @param template Object to use as a template for property names and types.
     * @param editable If {@code true} the table uses cell editors and
     *                 such, otherwise it's readonly.
     */
    protected AbstractPropertyTableModel( final PropertyEditor[] editors,
                                          final Object template,
                                          final boolean editable )
    {
        //noinspection ConstantConditions
        if ( editors == null )
            throw new NullPointerException( "editors" );

        //noinspection ConstantConditions
        if ( template == null )
            throw new NullPointerException( "template" );

        // There is one column per editor, so an empty array gives a model with zero columns.
        final int numberOfColumns = editors.length;
        final String[] names = new String[ numberOfColumns ];
        final Class[] types = new Class[ numberOfColumns ];

        for ( int i = 0; i < numberOfColumns; i++ )
        {
            final PropertyEditor editor = editors[ i ];

            //noinspection ConstantConditions
            if ( editor == null )
                throw new NullPointerException( "editor[ " + i + " ]" );

            // Every editor must yield a non-null value for the template, because the column class
            // is taken from that value.
            final Object value = editor.getTargetValue( template );

            if ( value == null )
            {
                //noinspection HardCodedStringLiteral
                throw new IllegalArgumentException( "template " + template.getClass() + " has no '" + editor.getName() + "' value" );
            }

            // Headers are resolved once against the template and are never refreshed per row.
            names[ i ] = editor.getShortDescription( template );
            // The runtime class is used, not a declared type. For example, a template value of 5
            // makes the column class Integer.
            types[ i ] = value.getClass();
        }

        // Names, types and editors are index-aligned, so column i always uses editors[i].
        _columnEditors = ArrayTools.clone( editors );
        _columnNames = names;
        _columnTypes = types;
        _editable = editable;
    }

    @Override
    public int getColumnCount()
    {
        return _columnEditors.length;
    }

    /**
     * Return {@link PropertyEditor} for given column.
     *
     * @param columnIndex Column index.
     *
     * @return {@link PropertyEditor} for given column.
     */
    public PropertyEditor getColumnEditor( final int columnIndex )
    {
        return _columnEditors[ columnIndex ];
    }

    @Override
    public String getColumnName( final int columnIndex )
    {
        return _columnNames[ columnIndex ];
    }

    @Override
    public Class getColumnClass( final int columnIndex )
    {
        return _columnTypes[ columnIndex ];
    }

    /**
     * Returns the object that corresponds to the given table row.
     *
     * @param rowIndex Index of required row (object).
     *
     * @return Object that corresponds to the given table row.
     */
    public abstract Object getRowData( int rowIndex );

    @Override
    public Object getValueAt( final int rowIndex,
                              final int columnIndex )
    {
        final Object rowData = getRowData( rowIndex );

        final PropertyEditor editor = getColumnEditor( columnIndex );
        // Values are read through the editor on every call, and nothing is cached per row.
        return editor.getTargetValue( rowData );
    }

    @Override
    public boolean isCellEditable( final int rowIndex,
                                   final int columnIndex )
    {
        final boolean result;
        // A read-only model never consults the editors or the row objects here.
        if ( _editable )
        {
            final PropertyEditor editor = getColumnEditor( columnIndex );
            final Object rowData = getRowData( rowIndex );

            // state 3 means the property is editable
            result = ( editor.getState( rowData ) == 3 );
        }
        else
        {
            result = false;
        }

        return result;
    }

    @Override
    public void setValueAt( final Object aValue,
                            final int rowIndex,
                            final int columnIndex )
    {
        final PropertyEditor editor = getColumnEditor( columnIndex );
        final Object rowData = getRowData( rowIndex );
        // Only this cell is announced as updated. Other columns that depend on the same row object
        // are not repainted by this call.
        editor.setTargetValue( rowData, aValue );

        fireTableCellUpdated( rowIndex, columnIndex );
    }
}
