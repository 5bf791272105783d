package com.zallavo.product.settings;

import com.zallavo.db.HardwareArticle.Type;
import com.zallavo.product.rom.Distribution;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ui.DrawTools;
import com.rentario.oss.ui.ImageTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <code>DistributionTestPanel</code> is used for testing
 * {@link Distribution} objects.
 *
 */
public class DistributionTestPanel
extends JPanel
{
	/**
	 * The distribution we are currently testing.
	 */
	private Distribution _distribution = null;

	/**
	 * Type of connector that should be positioned according to the
	 * test distribution.
	 */
	private Type _connectorType = null;

	/**
	 * Type of alternate connector that should be positioned according
	 * to the test distribution.
	 */
	private Type _alternateConnectorType = null;

	/**
	 * Current length.
	 */
	private double _length;

	/**
	 * Current load.
	 */
	private double _load = 5;

	/**
	 * Maximum length.
	 */
	private double _maximumLength;

	/**
	 * Construct UI panel.
	 */
	public DistributionTestPanel( final double maximumLength , final double initialLength )
	{
		_maximumLength        = maximumLength;
		_length               = initialLength;
	}

	/**
	 * Create slider for selecting the length of a part.
	 *
	 * @return Length slider.
	 */
	public JSlider createLengthSlider()
	{
		// Slider values are whole millimetres, so both the maximum and the initial length are
		// truncated to int.
		final JSlider slider = new JSlider( SwingConstants.HORIZONTAL , 0 , (int)getMaximumLength() , (int)getLength() );
		slider.setName( "length" );
		slider.setPaintLabels( true );
		slider.setPaintTicks( true );
		slider.setMinorTickSpacing( 100 ); // mm
		slider.setMajorTickSpacing( 500 ); // mm
		slider.addChangeListener(
				new ChangeListener()
				{
					@Override
					public void stateChanged( final ChangeEvent event )
					{
						// Each slider move repaints the panel, because setLength only repaints
						// when the value changes.
						DistributionTestPanel.this.setLength( slider.getValue() );
					}

				}
		);
		return slider;
	}

	/**
	 * Create slider for selecting the load to apply to the part.
	 *
	 * @return Load slider.
	 */
	public JSlider createLoadSlider()
	{
		final JSlider slider = new JSlider( SwingConstants.HORIZONTAL , 0 , 50 , (int)getLoad() );
		slider.setName( "load" );
		slider.setPaintLabels( true );
		slider.setPaintTicks( true );
		slider.setMinorTickSpacing( 1 );  // kg
		slider.setMajorTickSpacing( 10 ); // kg
		slider.addChangeListener(
				new ChangeListener()
				{
					@Override
					public void stateChanged( final ChangeEvent event )
					{
						DistributionTestPanel.this.setLoad( slider.getValue() );
					}

				}
		);
		return slider;
	}

	/**
	 * Get distribution we are currently testing.
	 *
	 * @return Test distribution.
	 */
	public Distribution getDistribution()
	{
		return _distribution;
	}

	/**
	 * Set distribution we are currently testing.
	 *
	 * @param distribution         Test distribution.
	 * @param connectorType        Type of connector that should be
	 *                             positioned according to the
	 *                             distribution that we are testing.
	 * @param alternateConnectorType Type of connector that should
	 *                             be positioned according to the
	 *                             distribution that we are testing.
	 */
	public void setDistribution( final Distribution distribution , final Type connectorType , final Type alternateConnectorType )
	{
		// The panel repaints only when one of the three references changes; distributions are
		// compared by reference, not with equals.
		if (    ( distribution         != _distribution         ) ||
		        ( connectorType        != _connectorType        ) ||
		        ( alternateConnectorType != _alternateConnectorType )    )
		{
			_distribution         = distribution;
			_connectorType        = connectorType;
			_alternateConnectorType = alternateConnectorType;
			repaint();
		}
	}

	/**
	 * Get length in mm.
	 *
	 * @return Length.
	 */
	public double getLength()
	{
		return _length;
	}

	/**
	 * Set length in mm.
	 *
	 * @param length Length.
	 */
	public void setLength( final double length )
	{
		if ( length != _length )
		{
			_length = length;
			repaint();
		}
	}

	/**
	 * Get maximum length in mm.
	 *
	 * @return Maximum length.
	 */
	public double getMaximumLength()
	{
		return _maximumLength;
	}

	/**
	 * Set maximum length in mm.
	 *
	 * @param length Maximum length.
	 */
	public void setMaximumLength( final double length )
	{
		if ( length != _maximumLength )
		{
			_maximumLength = length;
			repaint();
		}
	}

	/**
	 * Get load in kg.
	 *
	 * @return Load.
	 */
	public double getLoad()
	{
		return _load;
	}

	/**
	 * Set load in kg.
	 *
	 * @param load Load.
	 */
	public void setLoad( final double load )
	{
		if ( load != _load )
		{
			_load = load;
			repaint();
		}
	}

	/**
	 * Get suggested size.
	 *
	 * @return Suggested size.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension( 600 , 180 );
	}

	/**
	 * Get minimum size.
	 *
	 * @return Minimum size.
	 */
	@Override
	public Dimension getMinimumSize()
	{
		return new Dimension( 200 , 160 );
	}

	/**
	 * Paint the panel.
	 *
	 * @param g Graphics to use for painting.
	 */
	@SuppressWarnings( {"MagicNumber" , "OverlyLongMethod" } )
	@Override
	protected void paintComponent( final Graphics g )
	{
		super.paintComponent( g );

		// Negative lengths and loads are clamped to zero. The drawing width is at least the
		// current length, so the part never overflows the panel.
		final double length        = Math.max( 0.0 , _length );
		final double load          = Math.max( 0.0 , _load );
		final double maximumLength = Math.max( length , _maximumLength );

		g.setFont( new Font( "dialog" , Font.PLAIN , 10 ) );
		final DecimalFormat dimFormat = new DecimalFormat( "0.0" );
		final FontMetrics dimMetrics = g.getFontMetrics();
		final int dimHeight = 4 + dimMetrics.getAscent() - dimMetrics.getDescent() + 4;

		final Insets insets = getInsets();
		final int insetX1 = insets.left;
		final int insetX2 = getWidth() - insets.right;
		final int insetY1 = insets.top;
		final int insetY2 = getHeight() - insets.bottom;

		// Pixels per millimetre. With 600 px between insets and a maximum of 3000 mm the scale is
		// 0.2, and a 2000 mm part is 400 px wide, centred with 100 px on each side.
		final double scale = ( insetX2 - insetX1 ) / maximumLength;
		// When both the maximum length and the length are zero, the division above gives a
		// non-finite scale.
		final int x1 = insetX1 + (int)( scale * ( maximumLength - length ) / 2.0 );
		final int x2 = x1 + (int)( length * scale );
		//noinspection UnusedAssignment
		int x;
		final int y = ( insetY1 + insetY2 ) / 2 + 5;

		final int posDistanceY = y + 18;
		final int imageY = y - 14;
		final int topY = y - 14;

		g.setColor( Color.lightGray );
		g.fillRect( x1 + 1 , y - ( (int)( 0.5 * 13 ) ) , x2 - x1 - 1 , 13 );

		g.setColor( Color.darkGray );
		g.drawRect( x1 , y - ( (int)( 0.5 * 14 ) ) , x2 - x1 , 14 );

		final Distribution distribution         = _distribution;
		final Type connectorType          = _connectorType;
		final Type alternateConnectorType = _alternateConnectorType;
		if ( ( distribution != null ) && ( connectorType != null ) )
		{
			final AugmentedList<Double> positions = new AugmentedArrayList<>();
			distribution.getPositions( positions , length , load );
			final int numberOfPositions = positions.size();

			final String regularImage = getImagePath( connectorType );
			final String alternateImage = ( alternateConnectorType != null ) ? getImagePath( alternateConnectorType ) : regularImage;

			final int firstPosX = ( numberOfPositions > 0 ) ? x1 + (int)( positions.get( 0 ).doubleValue() * scale ) : 0;
			final int lastPosX = ( numberOfPositions > 0 ) ? x1 + (int)( positions.get( numberOfPositions - 1 ).doubleValue() * scale ) : 0;
			// The alignment code for the first end dimension depends on whether there is more than
			// 75 px for the label inside the gap, or more than 75 px of margin outside the part.
			final int firstAlign = ( ( firstPosX - x1 ) > 75 ) ? 1 : ( ( x1 > ( insetX1 + 75 ) ) ? 8 : 4 );
			final int lastAlign = ( ( x2 - lastPosX ) > 75 ) ? 1 : ( ( x2 < ( insetX2 - 75 ) ) ? 4 : 8 );
			// If either end label is pushed outside the part, the end dimensions move to a lower
			// row so they do not collide with the gaps between positions.
			final boolean sidesMoved = ( firstAlign == 4 ) || ( lastAlign == 8 );

			final int belowPosDistanceY = posDistanceY + dimHeight + 4 + ( dimHeight / 2 );
			final int sideDistanceY = sidesMoved ? belowPosDistanceY : posDistanceY;
			final int belowSideDistanceY = sideDistanceY + ( dimHeight / 2 ) + 4;
			// The overall length dimension is drawn below every other dimension row.
			final int totalSizeY = Math.max( belowSideDistanceY , belowPosDistanceY );

			g.setColor( Color.black );
			DrawTools.drawDimensionHorizontal( g , x1 , x2 , y + 5 , totalSizeY , dimFormat.format( length ) , ( ( x2 - x1 ) < 80 ) ? 6 : 1 , Color.white );

			int xx = 0;
			double xLast = 0.0;
			boolean imageMoved = false;

			for ( int i = 0 ; i < numberOfPositions ; i++ )
			{
				final boolean isFirst = ( i == 0 );
				final boolean isLast  = ( i == ( numberOfPositions - 1 ) );

				final double position = positions.get( i ).doubleValue();
				final boolean alternate = distribution.isAlternateConnectorPosition( i , numberOfPositions );
				final String path = alternate ? alternateImage : regularImage;

				x = x1 + (int)( position * scale );
				g.drawLine( x , topY , x , ( ( isFirst || isLast ) ? sideDistanceY : posDistanceY ) + 4 );
				g.fillOval( x - 4 , y - 4 , 8 , 8 );

				if ( isFirst )
				{
					DrawTools.drawDimensionHorizontal( g , x1 , x , sideDistanceY , dimFormat.format( position ) , firstAlign , Color.white );
				}

				if ( !isFirst )
				{
					// Three positions on a part narrower than 120 px get outward-aligned labels,
					// alternating direction, to avoid overlap.
					if ( ( numberOfPositions == 3 ) && ( ( x2 - x1 ) < 120 ) )
					{
						DrawTools.drawDimensionHorizontal( g , xx , x , posDistanceY , dimFormat.format( position - xLast ) , isLast ? 4 : 8 , Color.white );
					}
					else
					{
						DrawTools.drawDimensionHorizontal( g , xx , x , posDistanceY , dimFormat.format( position - xLast ) , ( ( x - xx ) > 75 ) ? 1 : 6 , Color.white );
					}
				}

				if ( isLast )
				{
					DrawTools.drawDimensionHorizontal( g , x , x2 , sideDistanceY , dimFormat.format( length - position ) , lastAlign , Color.white );
				}

				final BufferedImage image = ImageTools.getImage( path );
				if ( image != null )
				{
					final int iw = image.getWidth();
					final int ih = image.getHeight();

					// An image is raised one image height plus 4 px when it is closer than its own
					// width to the previous one. The flag keeps two neighbouring images from both
					// being raised, so they alternate.
					if ( isFirst || imageMoved || ( ( x - xx ) >= iw ) )
					{
						g.drawImage( image , x - ( iw / 2 ) , imageY - ih + 1 , this );
						imageMoved = false;
					}
					else
					{
						g.drawLine( x , imageY - ih - 4 , x , imageY );
						g.drawImage( image , x - ( iw / 2 ) , imageY - ih + 1 - ih - 4 , this );
						imageMoved = true;
					}
				}

				xx = x;
				xLast = position;
			}
		}
		else
		{
			g.setColor( Color.black );
			DrawTools.drawDimensionHorizontal( g , x1 , x2 , y + 5 , posDistanceY , dimFormat.format( length ) , ( ( x2 - x1 ) < 80 ) ? 6 : 1 , Color.white );
		}
	}

	/**
	 * Retrieves the path of the connector image to display for the specified
	 * connector type.
	 *
	 * @param type Connector type.
	 *
	 * @return Path of image.
	 */
	public static String getImagePath( final Type type )
	{
		final String result;

		// A null type here throws a NullPointerException, so callers pass only non-null types.
		switch ( type )
		{
			case BISCUIT:
				result = "connectors/biscuit.png";
				break;

			case BRACKET:
				result = "connectors/bracket.png";
				break;

			case DAMPER_FRONT_EMBEDDED:
			case DAMPER_SIDE_EMBEDDED:
			case DAMPER_SIDE_MOUNTED:
				result = "connectors/damper.png";
				break;

			case DECOR_CONNECTOR:
				result = "connectors/decor-connector.png";
				break;

			case DOWEL:
				result = "connectors/dowel.png";
				break;

			case EXCENTER:
			case EXCENTER_CAM:
			case EXCENTER_DOWEL:
				result = "connectors/excenter.png";
				break;

			case HINGE:
			case HINGE_ARM:
			case HINGE_PLATE:
				result = "connectors/hinge.png";
				break;

			case SCREW:
				result = "connectors/screw.png";
				break;

			case SHELF_CARRIER:
				result = "connectors/shelf-carrier.png";
				break;

			case SHELF_CONNECTOR:
				result = "connectors/shelf-connector.png";
				break;

			case WALL_CONNECTOR:
				result = "connectors/wall-connector.png";
				break;

			// Types without their own image, such as ones added later, fall back to the generic
			// image.
			default:
				result = "connectors/none.png";
				break;
		}

		return result;
	}
}
