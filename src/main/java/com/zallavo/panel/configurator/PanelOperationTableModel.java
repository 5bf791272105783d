package com.zallavo.panel.configurator;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Table of the operations (holes and paths) of the panel in the panel configurator: one row per
 * operation, with its type, diameter and depth. The rows are read from the panel each time, so
 * after a change of the panel a {@link #fireTableDataChanged()} shows it.
 */
public class PanelOperationTableModel
	extends AbstractTableModel
{
	/**
	 * Resource bundle keys of the columns, in column order.
	 */
	private static final String[] COLUMN_KEYS = { "type", "diameter", "depth" };

	/**
	 * Locale of the texts.
	 */
	@NotNull
	private final Locale _locale;

	/**
	 * Format of the lengths.
	 */
	@NotNull
	private final NumberFormat _lengthFormat;

	/**
	 * Panel whose operations are shown; {@code null} for none.
	 */
	@Nullable
	private DesignPanel _panel;

	/**
	 * Create table model.
	 *
	 * @param locale                   Locale of the texts.
	 * @param lengthMeasurePreferences How lengths are shown.
	 * @param panel                    Panel whose operations are shown; {@code null} for none.
	 */
	public PanelOperationTableModel( @NotNull final Locale locale, @NotNull final LengthMeasurePreferences lengthMeasurePreferences, @Nullable final DesignPanel panel )
	{
		_locale = locale;
		// The number format is taken once, with the locale given at construction.
		_lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );
		_panel = panel;
	}

	/**
	 * Set the panel whose operations are shown.
	 *
	 * @param panel Panel whose operations are shown; {@code null} for none.
	 */
	public void setProduct( @Nullable final DesignPanel panel )
	{
		_panel = panel;
		// Rows are read live from the panel, so only a change notice is needed.
		fireTableDataChanged();
	}

	/**
	 * Get the operation shown in a row.
	 *
	 * @param rowIndex Row index.
	 *
	 * @return Operation in the row.
	 */
	@NotNull
	public Operation getOperationAt( final int rowIndex )
	{
		// Rows are rebuilt on each call. An index beyond the current operations throws
		// IndexOutOfBoundsException.
		return getOperations().get( rowIndex );
	}

	/**
	 * Get the row that shows an operation.
	 *
	 * @param operation Operation to look for.
	 *
	 * @return Row index; -1 if the operation is not shown.
	 */
	public int rowIndexOf( @NotNull final Operation operation )
	{
		// Lookup uses the operations' equals().
		return getOperations().indexOf( operation );
	}

	/**
	 * Get the operations shown: the holes and paths of the panel, in the panel's order.
	 *
	 * @return Operations shown.
	 */
	@NotNull
	private List<Operation> getOperations()
	{
		// A new list on every call keeps the rows in step with the panel, at the cost of a scan of
		// the panel's operations per cell.
		final List<Operation> result = new ArrayList<>();
		final DesignPanel panel = _panel;
		if ( panel != null )
		{
			for ( final Operation operation : panel.getOperations() )
			{
				// Only holes and paths are shown. Row indexes therefore do not match indexes in
				// the panel's own operation list.
				if ( ( operation instanceof PanelHole ) || ( operation instanceof PanelPath ) )
				{
					result.add( operation );
				}
			}
		}
		return result;
	}

	@Override
	public int getRowCount()
	{
		return getOperations().size();
	}

	@Override
	public int getColumnCount()
	{
		return COLUMN_KEYS.length;
	}

	@Override
	public String getColumnName( final int columnIndex )
	{
		return ResourceBundleTools.getString( _locale, PanelOperationTableModel.class, COLUMN_KEYS[ columnIndex ] );
	}

	@Override
	public Object getValueAt( final int rowIndex, final int columnIndex )
	{
		final Operation operation = getOperationAt( rowIndex );
		final DesignPanel panel = _panel;
		final Object result;
		switch ( columnIndex )
		{
			case 0:
				result = OperationTools.getTypeDescription( operation ).get( _locale );
				break;

			case 1:
				// getOperations keeps only holes and paths, so an operation that is not a
				// PanelHole is always a PanelPath here.
				result = _lengthFormat.format( ( operation instanceof PanelHole ) ? ( (PanelHole)operation ).getDiameter( panel ) : ( (PanelPath)operation ).getDiameter( panel ) );
				break;

			// Every column index other than 0 and 1 gets the depth.
			default:
				result = _lengthFormat.format( ( operation instanceof PanelHole ) ? ( (PanelHole)operation ).getDepth( panel ) : ( (PanelPath)operation ).getDepth( panel ) );
				break;
		}
		return result;
	}
}
