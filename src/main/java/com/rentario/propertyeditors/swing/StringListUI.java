package com.rentario.propertyeditors.swing;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ListEditor;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JavaBeans property editor that edits a collection of {@link String} values as a list editor control.
 *
 */
public class StringListUI
extends ListEditorUI<String>
{
	/**
	 * Construct property editor.
	 *
	 * @param fieldName Name of property.
	 * @param locale    The locale to use for this UI.
	 */
	public StringListUI( final String fieldName, Locale locale )
	{
		// The editor is private to this class, so getListEditor can always cast to
		// StringListEditor.
		super( fieldName, new StringListEditor( locale ) );
	}

	@Override
	@NotNull
	public StringListEditor getListEditor()
	{
		return (StringListEditor)super.getListEditor();
	}

	/**
	 * Swing component for editing a sorted list of {@link String}s.
	 */
	public static class StringListEditor
	extends ListEditor<String>
	{
		/**
		 * Locale to use for UI.
		 */
		private final Locale _locale;

		/**
		 * Icon for the dialog.
		 */
		private final Icon _icon = null;

		/**
		 * Type of message dialog to create.
		 */
		private final int _messageType = JOptionPane.QUESTION_MESSAGE;

		/**
		 * Array of selection values for dialog (or {@code null} to use a text field).
		 */
		private Object[] _selectionValues = null;

		/**
		 * Initial selection value of dialog.
		 */
		private Object _initialSelectionValue = null;

		/**
		 * Construct list editor.
		 *
		 * @param locale Locale to use.
		 */
		private StringListEditor( final Locale locale )
		{
			super( new ArrayList<>() );

			// Items are kept sorted, which must be set before any items are added.
			setSorted( true );

			_locale = locale;
			addAddButton();
			addRemoveButton();
		}

		public int getMessageType()
		{
			return _messageType;
		}

		public Object[] getSelectionValues()
		{
			return _selectionValues;
		}

		public void setSelectionValues( final Object[] selectionValues )
		{
			_selectionValues = selectionValues;
		}

		public Object getInitialSelectionValue()
		{
			return _initialSelectionValue;
		}

		public void setInitialSelectionValue( final Object initialSelectionValue )
		{
			_initialSelectionValue = initialSelectionValue;
		}

		@Override
		@Nullable
		protected String createNewItem()
		{
			// Labels come from the resource bundle hierarchy of StringListUI for the given locale;
			// missing keys throw.
			final ResourceBundle ui = ResourceBundleTools.getBundleHierarchy( StringListUI.class, _locale );
			final Window parent = SwingUtilities.getWindowAncestor( getEditorComponent() );

			final JLabel message = new JLabel( ui.getString( "newItemLabel" ) );

			// Returns null when the dialog is cancelled, which means no item is added. With
			// _selectionValues null a free text field is shown; otherwise a choice list.
			return (String)JOptionPane.showInputDialog(
				parent,
				message,
				ui.getString( "newItemTitle" ),
				_messageType,
				_icon,
				_selectionValues,
				_initialSelectionValue
			);
		}
	}
}
