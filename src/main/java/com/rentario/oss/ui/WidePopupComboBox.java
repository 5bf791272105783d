package com.rentario.oss.ui;

import java.awt.Dimension;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import org.jetbrains.annotations.NotNull;

/**
 * Combo box whose popup list is as wide as its widest item, even when that
 * is wider than the combo box itself. (The popup takes its width from
 * {@link #getSize()}, which therefore reports at least the preferred width
 * outside of layout.)
 *
 * @param <E> Type of items.
 */
public class WidePopupComboBox<E>
	extends JComboBox<E>
{
	/**
	 * Whether the combo box is laying out its own components.
	 */
	private boolean _layingOut = false;

	/**
	 * Construct combo box.
	 *
	 * @param model Model of the combo box.
	 */
	public WidePopupComboBox( @NotNull final ComboBoxModel<E> model )
	{
		super( model );
	}

	@Override
	public void doLayout()
	{
		// Layout must see the real size; otherwise the arrow button and editor are placed for the
		// wider preferred width.
		_layingOut = true;
		try
		{
			super.doLayout();
		}
		finally
		{
			// In finally, so an exception thrown by layout can't leave the wide size switched off.
			_layingOut = false;
		}
	}

	@Override
	public Dimension getSize()
	{
		final Dimension result = super.getSize();
		if ( !_layingOut )
		{
			// For example, a box 80 wide whose widest item needs 200 reports 200, so its popup is
			// 200 wide.
			result.width = Math.max( result.width, getPreferredSize().width );
		}
		return result;
	}
}
