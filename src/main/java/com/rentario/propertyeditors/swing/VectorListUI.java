package com.rentario.propertyeditors.swing;

import ab.j3d.Vector3D;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ListEditor;

import java.awt.GridLayout;
import java.awt.Window;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User interface for editing list of vectors.
 *
 */
public class VectorListUI
extends ListEditorUI<Vector3D>
{
	/**
	 * Constructor.
	 *
	 * @param   name   Name of the edited property.
	 * @param   locale Locale whose decimal separator to use.
	 * @param   fixedZ Fixed Z-value ({@code null} = not fixed).
	 */
	public VectorListUI( @NotNull String name , @NotNull Locale locale , @Nullable Double fixedZ )
	{
		super( name , new VectorListEditor( locale , fixedZ ) );
	}

	/**
	 * List editor panel for 3D polylines.
	 */
	public static class VectorListEditor
	extends ListEditor<Vector3D>
	{
		/**
		 * Locale whose decimal separator for the Number formatter.
		 */
		@NotNull
		private final Locale _locale;

		/**
		 * Fixed Z-value ({@code null} = not fixed).
		 */
		@Nullable
		private final Double _fixedZ;

		/**
		 * Formatter for numbers.
		 */
		@NotNull
		private final NumberFormat _numberFormat;

		/**
		 * Constructor.
		 *
		 * @param   locale Locale whose decimal separator to use.
		 * @param   fixedZ Fixed Z-value ({@code null} = not fixed).
		 */
		public VectorListEditor( @NotNull Locale locale , @Nullable Double fixedZ )
		{
			super( new ArrayList<>() );

			_locale = locale;
			_fixedZ = fixedZ;

			// The format shows at most one fraction digit, so 1.25 is displayed and parsed back
			// with one decimal.
			_numberFormat = TextTools.getNumberFormat( locale , 0 , 1 , false );

			addAddButton();
			addRemoveButton();
			addCopyButton();
		}

		@Override
		protected Object getDisplayValue( final Vector3D value )
		{
			NumberFormat nf = _numberFormat;

			// With a fixed Z only X and Y are shown, since Z is the same for every point.
			return _fixedZ == null ? ( nf.format( value.x ) + " x " + nf.format( value.y ) + " x " + nf.format( value.z ) ) : ( nf.format( value.x ) + " x " + nf.format( value.y ) );
		}

		/**
		 * Create new 3D point value. Asks the user for the coordinates; returns
		 * {@code null} if the dialog is cancelled or no value was entered.
		 *
		 * @return  New polyline point.
		 */
		@Override
		@Nullable
		protected Vector3D createNewItem()
		{
			Vector3D result = null;

			NumberFormat nf = _numberFormat;

			ResourceBundle uiBundle = ResourceBundleTools.getBundleHierarchy( VectorListUI.class , _locale );

			JPanel message = new JPanel( new GridLayout( 0 , 2 , 5 , 5 ) );

			message.add( new JLabel( "X:" ) );

			JFormattedTextField xField = new JFormattedTextField( nf );
			message.add( xField );

			message.add( new JLabel( "Y:" ) );

			JFormattedTextField yField = new JFormattedTextField( nf );
			message.add( yField );

			JFormattedTextField zField = null;

			Double fixedZ = _fixedZ;

			if ( fixedZ == null )
			{
				message.add( new JLabel( "Z:" ) );

				zField = new JFormattedTextField( nf );
				message.add( zField );
			}

			JComponent editorComponent = getEditorComponent();
			Window window = SwingUtilities.getWindowAncestor( editorComponent );

			int option = JOptionPane.showConfirmDialog( window , message , uiBundle.getString( "newItemTitle" ) , JOptionPane.OK_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE );
			if ( option == JOptionPane.OK_OPTION )
			{
				Number xValue = ( (Number)xField.getValue() );
				Number yValue = ( (Number)yField.getValue() );
				// When Z is fixed the dialog has no Z field, so zField stays null and the fixed
				// value is used instead.
				Number zValue = ( fixedZ == null ) ? (Number)zField.getValue() : fixedZ;

				// A point is created only if at least one coordinate was entered; any missing
				// coordinate becomes 0.0, so entering only X = 2 yields (2, 0, 0) when Z is not
				// fixed.
				if ( ( xValue != null ) || ( yValue != null ) || ( zValue != null ) )
				{
					result = new Vector3D( ( xValue == null ) ? 0.0 : xValue.doubleValue() , ( yValue == null ) ? 0.0 : yValue.doubleValue() , ( zValue == null ) ? 0.0 : zValue.doubleValue() );
				}
			}

			return result;
		}

		@Override
		protected Vector3D createItemCopy( final Vector3D value )
		{
			// Returns the same instance rather than a copy, so the copy shares the original vector
			// object.
			return value;
		}
	}
}
