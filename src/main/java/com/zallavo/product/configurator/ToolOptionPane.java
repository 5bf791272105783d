package com.zallavo.product.configurator;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Pane that shows the options of a {@link Tool} in a row (the pane is named after the tool), as the tool's option pane (see
 * {@link Tool#getOptionPane}). Each option is a component that edits one option of the tool
 * directly, such as a {@link BooleanToolOptionUI} or a {@link DoubleToolOptionUI}.
 */
public class ToolOptionPane
	extends JPanel
{
	/**
	 * Create empty option pane for a tool.
	 *
	 * @param tool Tool whose options are shown.
	 */
	public ToolOptionPane( @NotNull final Tool tool )
	{
		// LEADING starts the row at the leading side, which follows the component orientation.
		super( new FlowLayout( FlowLayout.LEADING ) );
		setName( tool.getName() );
		// Transparent, so the background of the container shows through.
		setOpaque( false );
	}

	/**
	 * Add an option to the pane, after the options added before.
	 *
	 * @param option Component that edits the option.
	 */
	public void addOption( @NotNull final JComponent option )
	{
		add( option );
	}
}
