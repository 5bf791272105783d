package com.rentario.propertyeditors.swing;

import ab.j3d.Bounds3D;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.KeyConsumingTextField;
import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Editor for a {@link Bounds3D} value.
 */
public class BoundsUI
extends AbstractPropertyUI
implements SwingPropertyUI, ActionListener, FocusListener, DocumentListener
{
	/**
	 * Editor panel.
	 */
	private final JPanel _panel;

	/**
	 * X, Y and Z fields.
	 */
	private final JTextField _textFieldMinX;
	private final JTextField _textFieldMinY;
	private final JTextField _textFieldMinZ;
	private final JTextField _textFieldMaxX;
	private final JTextField _textFieldMaxY;
	private final JTextField _textFieldMaxZ;

	/**
	 * Number format used to display values in the text fields.
	 */
	private DecimalFormat _format = null;

	/**
	 * Indicates the field is modified.
	 */
	private boolean _userInteraction;

	/**
	 * Constructor.
	 *
	 * @param name Property name.
	 * @param res  Resource bundle with editor-specific properties.
	 * @param key  Keys for resource bundle.
	 */
	public BoundsUI(  final String name , final ResourceBundle res , final String key )
	{
		// Missing resource keys fall back to the literal defaults, so the editor always has
		// "min:", "max:", "x" and "mm" labels without a bundle entry.
		this( name ,
		      ResourceBundleTools.getString( res , key + "Text1" , "min:" ) ,
		      ResourceBundleTools.getString( res , key + "Text2" , "max:" ) ,
		      ResourceBundleTools.getString( res , key + "Text3" , "x" ) ,
		      ResourceBundleTools.getString( res , key + "Text4" , "mm" ) );
	}

	/**
	 * Constructor.
	 *
	 * @param name      Property name.
	 * @param textMin   Minimum text.
	 * @param textMax   Maximum text.
	 * @param textTimes Multiplication sign text.
	 * @param textUnit  Unit of bounds values.
	 */
	public BoundsUI( final String name , final String textMin , final String textMax , final String textTimes , final String textUnit )
	{
		super( name );

		_panel = new JPanel( new GridBagLayout() );
		_panel.setName( name );
		_panel.setBorder( null );
		_panel.setDoubleBuffered( true );

		final GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.fill     = GridBagConstraints.NONE;
		constraints1.anchor   = GridBagConstraints.WEST;
		constraints1.gridy    = 0;

		final GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.fill     = GridBagConstraints.NONE;
		constraints2.anchor   = GridBagConstraints.WEST;
		constraints2.gridy    = 1;

		// The right inset separates every item on the first row by 5 pixels; the second row only
		// gets it from the first "x" label on, so the "max:" label and the max X field sit without
		// a gap.
		constraints1.insets = new Insets( 0 , 0 , 0 , 5 );
		if ( textMin != null )
		{
			_panel.add( new JLabel( textMin ) , constraints1 );
		}
		_textFieldMinX = new KeyConsumingTextField( 4 );
		_textFieldMinX.addActionListener( this );
		_textFieldMinX.addFocusListener( this );
		_panel.add( _textFieldMinX , constraints1 );
		if ( textTimes != null )
		{
			_panel.add( new JLabel( textTimes ) , constraints1 );
		}
		_textFieldMinY = new KeyConsumingTextField( 4 );
		_textFieldMinY.addActionListener( this );
		_textFieldMinY.addFocusListener( this );
		_panel.add( _textFieldMinY , constraints1 );
		if ( textTimes != null )
		{
			_panel.add( new JLabel( textTimes ) , constraints1 );
		}
		_textFieldMinZ = new KeyConsumingTextField( 4 );
		_textFieldMinZ.addActionListener( this );
		_textFieldMinZ.addFocusListener( this );
		_panel.add( _textFieldMinZ , constraints1 );
		if ( textUnit != null )
		{
			_panel.add( new JLabel( textUnit ) , constraints1 );
		}

		if ( textMax != null )
		{
			_panel.add( new JLabel( textMax ) , constraints2 );
		}
		_textFieldMaxX = new KeyConsumingTextField( 4 );
		_textFieldMaxX.addActionListener( this );
		_textFieldMaxX.addFocusListener( this );
		_panel.add( _textFieldMaxX , constraints2 );
		constraints2.insets = new Insets( 0 , 0 , 0 , 5 );
		if ( textTimes != null )
		{
			_panel.add( new JLabel( textTimes ) , constraints2 );
		}
		_textFieldMaxY = new KeyConsumingTextField( 4 );
		_textFieldMaxY.addActionListener( this );
		_textFieldMaxY.addFocusListener( this );
		_panel.add( _textFieldMaxY , constraints2 );
		if ( textTimes != null )
		{
			_panel.add( new JLabel( textTimes ) , constraints2 );
		}
		// With no unit label the last field is the final cell of the row, so it takes the extra
		// horizontal space and drops the trailing inset.
		if ( textUnit == null )
		{
			constraints2.weightx = 1.0;
			constraints2.insets  = new Insets( 0 , 0 , 0 , 0 );
		}
		_textFieldMaxZ = new KeyConsumingTextField( 4 );
		_textFieldMaxZ.addActionListener( this );
		_textFieldMaxZ.addFocusListener( this );
		_panel.add( _textFieldMaxZ , constraints2 );
		// With a unit label that label becomes the final cell instead and absorbs the extra width,
		// leaving the max Z field at its preferred size.
		if ( textUnit != null )
		{
			constraints2.weightx = 1.0;
			constraints2.insets  = new Insets( 0 , 0 , 0 , 0 );
			_panel.add( new JLabel( textUnit ) , constraints2 );
		}

		// The format must exist before setValue, which formats through _format and would fail on
		// null.
		setDecimals( 1 );
		setValue( Bounds3D.EMPTY );

		// Set only after the initial setValue so that filling the fields during construction is
		// not treated as an edit.
		_userInteraction = true;
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _panel;
	}

	@Override
	public Object getValue()
	{
		return getBoundsValue();
	}

	@Override
	public void setValue( final Object value )
	{
		// Anything that is not a Bounds3D, including null, is shown as Bounds3D.EMPTY.
		final Bounds3D v = ( ( value instanceof Bounds3D ) ? (Bounds3D) value : Bounds3D.EMPTY );
		super.setValue( v );

		// All six fields use the same format, so changing decimals takes effect only on the next
		// setValue.
		final DecimalFormat format = _format;
		_textFieldMinX.setText( format.format( v.v1.x ) );
		_textFieldMinY.setText( format.format( v.v1.y ) );
		_textFieldMinZ.setText( format.format( v.v1.z ) );
		_textFieldMaxX.setText( format.format( v.v2.x ) );
		_textFieldMaxY.setText( format.format( v.v2.y ) );
		_textFieldMaxZ.setText( format.format( v.v2.z ) );
	}

	/**
	 * Returns the {@link Bounds3D} created from the entered text values.
	 *
	 * @return X, Y and Z values.
	 */
	public Bounds3D getBoundsValue()
	{
		// Any field that does not parse, such as empty text or "1,5", makes the whole result
		// Bounds3D.EMPTY rather than a partial box.
		final Bounds3D result;
		try
		{
			result = parseBounds();
		}
		catch ( final NumberFormatException ignored )
		{
			return Bounds3D.EMPTY;
		}
		return result;
	}

	/**
	 * Parses the six text fields into a {@link Bounds3D}.
	 *
	 * @return X, Y and Z values.
	 *
	 * @throws NumberFormatException if any field does not parse.
	 */
	private Bounds3D parseBounds()
	{
		return new Bounds3D( Double.parseDouble( _textFieldMinX.getText() ) , Double.parseDouble( _textFieldMinY.getText() ) , Double.parseDouble( _textFieldMinZ.getText() ) ,
		                     Double.parseDouble( _textFieldMaxX.getText() ) , Double.parseDouble( _textFieldMaxY.getText() ) , Double.parseDouble( _textFieldMaxZ.getText() ) );
	}

	/**
	 * Sets the number of decimals to show for values in the text fields.
	 *
	 * @param decimals Number of decimals.
	 */
	public void setDecimals( final int decimals )
	{
		final DecimalFormat format;
		// Zero or negative decimals give whole numbers; for 2 decimals the pattern is "0.##", so
		// 3.456 shows as "3.46" and 3.0 as "3".
		if ( decimals < 1 )
		{
			format = new DecimalFormat( "0" , DecimalFormatSymbols.getInstance( Locale.ROOT ) );
		}
		else
		{
			final StringBuilder sb = new StringBuilder( 2 + decimals );
			sb.append( "0." );
			for ( int i = 0 ; i < decimals ; i++ )
			{
				sb.append( '#' );
			}
			format = new DecimalFormat( sb.toString() , DecimalFormatSymbols.getInstance( Locale.ROOT ) );
		}

		_format = format;
	}

	/**
	 * Check if any of the value fields is changed. If an invalid value is
	 * found, the value is reverted and no event is fired.
	 */
	private void checkField()
	{
		try
		{
			// parseBounds lets parse errors reach the catch below, so bad input is reverted.
			firePropertyChangeIfChanged( parseBounds() );
		}
		catch ( final NumberFormatException e )
		{
			setValue( _lastValue );
		}
	}

	/**
	 * An action has been performed on the text field.
	 *
	 * @param event Action event that has occurred.
	 *
	 * @see java.awt.event.ActionListener#actionPerformed
	 */
	@Override
	public void actionPerformed( final ActionEvent event )
	{
		checkField();
	}

	/**
	 * Invoked when a component gains the keyboard focus.
	 *
	 * @param e the focus event
	 */
	@Override
	public void focusGained( final FocusEvent e )
	{
		// Reset here so that only typing after focus arrives counts as a change; document
		// listeners are attached only while focus is held, so programmatic setText at other times
		// is ignored.
		_userInteraction = false;
		final Document minXDoc = _textFieldMinX.getDocument();
		final Document minYDoc = _textFieldMinY.getDocument();
		final Document minZDoc = _textFieldMinZ.getDocument();
		final Document maxXDoc = _textFieldMaxX.getDocument();
		final Document maxYDoc = _textFieldMaxY.getDocument();
		final Document maxZDoc = _textFieldMaxZ.getDocument();
		minXDoc.addDocumentListener( this );
		minYDoc.addDocumentListener( this );
		minZDoc.addDocumentListener( this );
		maxXDoc.addDocumentListener( this );
		maxYDoc.addDocumentListener( this );
		maxZDoc.addDocumentListener( this );
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 *
	 * @param e the focus event
	 */
	@Override
	public void focusLost( final FocusEvent e )
	{
		final Document minXDoc = _textFieldMinX.getDocument();
		final Document minYDoc = _textFieldMinY.getDocument();
		final Document minZDoc = _textFieldMinZ.getDocument();
		final Document maxXDoc = _textFieldMaxX.getDocument();
		final Document maxYDoc = _textFieldMaxY.getDocument();
		final Document maxZDoc = _textFieldMaxZ.getDocument();
		// Every field gets a listener on each focusGained, so removing them on focusLost keeps
		// each document from collecting duplicate listeners.
		minXDoc.removeDocumentListener( this );
		minYDoc.removeDocumentListener( this );
		minZDoc.removeDocumentListener( this );
		maxXDoc.removeDocumentListener( this );
		maxYDoc.removeDocumentListener( this );
		maxZDoc.removeDocumentListener( this );

		// A field left without any edit does not fire, which avoids reparsing text that was only
		// displayed.
		if ( _userInteraction )
		{
			checkField();
			_userInteraction = false;
		}
	}

	/**
	 * Gives notification that an attribute or set of attributes changed.
	 *
	 * @param e The document event.
	 */
	@Override
	public void changedUpdate( final DocumentEvent e )
	{
		_userInteraction = true;
	}

	/**
	 * Gives notification that there was an insert into the document.  The
	 * range given by the DocumentEvent bounds the freshly inserted region.
	 *
	 * @param e the document event
	 */
	@Override
	public void insertUpdate( final DocumentEvent e )
	{
		_userInteraction = true;
	}

	/**
	 * Gives notification that a portion of the document has been removed. The
	 * range is given in terms of what the view last saw (that is, before
	 * updating sticky positions).
	 *
	 * @param e the document event
	 */
	@Override
	public void removeUpdate( final DocumentEvent e )
	{
		_userInteraction = true;
	}
}
