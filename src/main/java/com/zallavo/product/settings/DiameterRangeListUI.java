/*
 * Edits a list of diameter ranges and keeps it sorted by minimum diameter. The outer UI hands all
 * list handling to the nested editor. That editor builds new ranges from a two-field OK/Cancel
 * dialog and rejects any range that overlaps an existing entry. Copies keep the same bounds. Both
 * display text and input parsing go through one shared number format.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.DiameterRange;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ListEditor;
import com.rentario.propertyeditors.swing.ListEditorUI;
import com.rentario.rom.RomModel;

import java.awt.GridLayout;
import java.awt.Window;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * This UI allows editing a list of <code>DiameterRange</code> objects.
 *
 */
@SuppressWarnings("ClassNamePrefixedWithPackageName")
public class DiameterRangeListUI
extends ListEditorUI<DiameterRange>
{
	/**
	 * Construct the UI.
	 *
	 * @param name        Name.
	 * @param locale      Locale
	 * @param model       Model.
	 */
	public DiameterRangeListUI( final String name , final Locale locale , final RomModel<?> model )
	{
		// The editor is built here with the locale and model. It must exist before the superclass
		// constructor runs, so it is passed inline.
		super( name , new DiameterRangeListEditor( locale , model ) );
	}

	/**
	 * This list editor allows editing a list of {@link DiameterRange} objects.
	 */
	@SuppressWarnings( "ClassNamePrefixedWithPackageName" )
	public static class DiameterRangeListEditor
	extends ListEditor<DiameterRange>
	implements Comparator<DiameterRange>
	{
		/**
		 * Locale to use.
		 */
		private final Locale _locale;

		/**
		 * NumberFormat used to format diameter values.
		 */
		private final NumberFormat _numberFormat;

		/**
		 * Model to use.
		 */
		private final RomModel<?> _model;

		/**
		 * Construct the editor.
		 *
		 * @param locale      Locale to use.
		 * @param model       Model to use.
		 */
		public DiameterRangeListEditor( final Locale locale , final RomModel<?> model )
		{
			// The list starts empty. Because the editor is its own comparator, the sorted list is
			// always ordered by minimum diameter via compare.
			super( new ArrayList<DiameterRange>() );
			setSorted( true );
			setComparator( this );

			_locale = locale;
			// The display text and both dialog input fields share this one format, so typed values
			// parse the same way they are shown.
			_numberFormat = TextTools.getNumberFormat( locale, 0, 1, false );
			_model = model;

			addAddButton();
			addRemoveButton();
			addCopyButton();
		}

		@Override
		protected Object getDisplayValue( final DiameterRange item )
		{
			final double min = item.getMinimumDiameter();
			final double max = item.getMaximumDiameter();

			final NumberFormat nf = _numberFormat;
			// For example, min 10 and max 10 show as "10", while min 10 and max 20 show as "10 -
			// 20".
			return ( min == max ) ? nf.format( min ) : ( nf.format( min ) + " - " + nf.format( max ) );
		}

		@Override
		protected @Nullable DiameterRange createNewItem()
		{
			DiameterRange result = null;

			final NumberFormat nf = _numberFormat;
			// The field labels and dialog title come from the DiameterRange bundle. The overlap
			// error texts come from this UI's own bundle.
			final ResourceBundle rangeBundle = ResourceBundleTools.getBundleHierarchy( DiameterRange.class , _locale );
			final ResourceBundle uiBundle    = ResourceBundleTools.getBundleHierarchy( DiameterRangeListUI.class , _locale );
			@SuppressWarnings( "ImplicitNumericConversion" )
			final JPanel message = new JPanel( new GridLayout( 2 , 2 , 5 , 5 ) );
			message.add( new JLabel( rangeBundle.getString( "minimumDiameter" ) ) );
			final JFormattedTextField minimumDiameterField = new JFormattedTextField( nf );
			message.add( minimumDiameterField );
			message.add( new JLabel( rangeBundle.getString( "maximumDiameter" ) ) );
			final JFormattedTextField maximumDiameterField = new JFormattedTextField( nf );
			message.add( maximumDiameterField );

			final JComponent editorComponent = getEditorComponent();
			// The dialog is parented to whatever window holds the editor component.
			final Window window = SwingUtilities.getWindowAncestor( editorComponent );
			final int option = JOptionPane.showConfirmDialog( window , message , rangeBundle.getString( "diameterRange" ) , JOptionPane.OK_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE );

			if ( option == JOptionPane.OK_OPTION )
			{
				final Number minValue = (Number)minimumDiameterField.getValue();
				final Number maxValue = (Number)maximumDiameterField.getValue();
				// If both fields are left empty, no item is created, just as when the dialog is
				// cancelled.
				if ( ( minValue == null ) && ( maxValue == null ) )
				{
					result = null;
				}
				else
				{
					// If only one field is filled, it is used for both bounds. For example,
					// entering only a minimum of 12 gives the range 12 to 12.
					final double minimumDiameter = ( minValue != null ) ? minValue.doubleValue() : maxValue.doubleValue();
					final double maximumDiameter = ( maxValue != null ) ? maxValue.doubleValue() : minValue.doubleValue();
					result = new DiameterRange( _model , null , minimumDiameter , maximumDiameter );

					//
					// Validate ranges
					//

					for ( final DiameterRange range : getList() )
					{
						// This is a closed-interval overlap test, so ranges that share an endpoint
						// are rejected. For example, a new range 10-20 against an existing 20-30
						// overlaps, because 10 <= 30 and 20 >= 20.
						if ( ( result.getMinimumDiameter() <= range.getMaximumDiameter() ) && ( result.getMaximumDiameter() >= range.getMinimumDiameter() ) )
						{
							// The message names the new range and the first conflicting range. The
							// loop then stops and no item is returned.
							JOptionPane.showMessageDialog( window , MessageFormat.format( uiBundle.getString( "overlap" ) , getDisplayValue( result ) , getDisplayValue( range ) ) , uiBundle.getString( "invalidRange" ) , JOptionPane.ERROR_MESSAGE );
							result = null;
							break;
						}
					}
				}
			}
			return result;
		}

		@Override
		protected DiameterRange createItemCopy( final DiameterRange item )
		{
			// The model comes from the copied item's getROM() rather than from this editor's
			// model. The second argument is null, as in createNewItem.
			return new DiameterRange( item.getROM() , null , item.getMinimumDiameter() , item.getMaximumDiameter() );
		}

		@Override
		public int compare( final DiameterRange range1 , final DiameterRange range2 )
		{
			// Only minimum diameters are compared, so ranges with equal minimums compare as equal.
			return Double.compare( range1.getMinimumDiameter() , range2.getMinimumDiameter() );
		}
	}

}
