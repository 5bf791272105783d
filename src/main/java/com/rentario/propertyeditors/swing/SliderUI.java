package com.rentario.propertyeditors.swing;

import com.rentario.oss.ui.SimpleSwingAnimator;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.RangeUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider.
 *
 */
public class SliderUI extends AbstractPropertyUI implements SwingPropertyUI, ChangeListener, RangeUI
{
	/**
	 * Slider used to edit the value.
	 */
	private final JSlider _slider;

	/**
	 * Editor component (the slider, possibly combined with an animation button).
	 */
	private final JComponent _editorComponent;

	/**
	 * Determines whether value should be updated while dragging the thumb (defaults to {@code true}).
	 */
	private boolean _realtimeUpdates = true;

	/**
	 * Constructor.
	 *
	 * @param fieldName    Field name (i.e. name of the property).
	 * @param minimum      Minimum value.
	 * @param maximum      Maximum value.
	 * @param addAnimators Add controls to automatically move the slider back and forth between the minimum and
	 * maximum value, by clicking a button.
	 */
	public SliderUI( final String fieldName, final int minimum, final int maximum, final boolean addAnimators )
	{
		super( fieldName );

		// The initial value equals the minimum, so a new slider starts at the left end until
		// setValue is called.
		final JSlider slider = new JSlider( SwingConstants.HORIZONTAL, minimum, maximum, minimum );
		slider.setPaintLabels( true );
		slider.setPaintTicks( true );
		// The listener is this object; setValue and setRangeProperties detach it temporarily so
		// programmatic changes fire no events from here.
		slider.addChangeListener( this );
		_slider = slider;

		JComponent editorComponent = slider;

		if ( addAnimators )
		{
			// The button has no text; it still starts the animation via its action listener.
			final JButton animateButton = new JButton( "" );
			animateButton.addActionListener( new SliderAnimator() );

			final JPanel sliderAnimatorPanel = new JPanel( new BorderLayout() );
			sliderAnimatorPanel.add( slider, BorderLayout.CENTER );
			sliderAnimatorPanel.add( animateButton, BorderLayout.EAST );

			editorComponent = sliderAnimatorPanel;
		}
		_editorComponent = editorComponent;
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@Override
	public Integer getValue()
	{
		return getIntValue();
	}

	@Override
	public void setValue( final Object value )
	{
		// Unparseable strings, null and other types all end up as 0, which the slider model then
		// clamps into its range.
		Integer intValue = null;
		if ( value instanceof Integer )
		{
			intValue = (Integer)value;
		}
		else if ( value instanceof Number )
		{
			intValue = ( (Number)value ).intValue();
		}
		else if ( value instanceof String )
		{
			try
			{
				intValue = new Integer( (String)value );
			}
			catch ( NumberFormatException e )
			{
				// ignore
			}
		}
		if ( intValue == null )
		{
			intValue = 0;
		}

		final JSlider slider = _slider;
		// Detached so the slider change does not fire a property change; the superclass is told
		// the clamped value afterwards instead.
		slider.removeChangeListener( this );
		slider.setValue( intValue );
		slider.addChangeListener( this );
		// Reads back the slider value rather than intValue, because the model clamps it, e.g. 150
		// becomes 100 for range 0 to 100.
		super.setValue( slider.getValue() );
	}

	@Override
	public int getMinValue()
	{
		return _slider.getMinimum();
	}

	@Override
	public int getMaxValue()
	{
		return _slider.getMaximum();
	}

	@Override
	public void setRange( final int minValue, final int maxValue )
	{
		// Setting the minimum first may move the value or maximum if the new minimum exceeds them;
		// the model keeps min <= value <= max.
		_slider.setMinimum( minValue );
		_slider.setMaximum( maxValue );
	}

	/**
	 * Get thumb value of slider.
	 *
	 * @return value the thumb.
	 */
	public int getIntValue()
	{
		return _slider.getValue();
	}

	/**
	 * Set thumb value of slider without triggering a property change event. If the value exceeds the range of the
	 * slider, it will be clipped (see {@link BoundedRangeModel#setValue(int)}.
	 *
	 * @param value value the thumb.
	 */
	public void setIntValue( final int value )
	{
		setValue( value );
	}

	@Override
	public void stateChanged( final ChangeEvent event )
	{
		// Compares previous and current adjusting state so the start and end of a drag always
		// produce an event, even if the value is equal.
		final boolean wasAdjusting = isAdjusting();
		final boolean adjusting = _slider.getValueIsAdjusting();

		// With realtime updates off, intermediate drag values are skipped and only the final value
		// is reported.
		if ( isRealtimeUpdates() || !adjusting )
		{
			final Object newValue = getValue();
			if ( adjusting != wasAdjusting )
			{
				setAdjusting( adjusting );

				// The event handlers may change _lastValue, so it is captured before firing.
				final Object lastValue = _lastValue; // Before reference is changed by event!
				firePropertyChangeEvent( lastValue, newValue );
				_lastValue = newValue;
			}
			else
			{
				firePropertyChangeIfChanged( newValue );
			}
		}
	}

	/**
	 * Set the minimum, maximum and the value of the slider in a single action and silently (i.e. without sending any
	 * change events). Invalid values are corrected according to the same rules as the underlying model.
	 *
	 * @param minimum New minimum value for slider.
	 * @param maximum New maximum value for slider.
	 * @param value   New value for slider.
	 *
	 * @see BoundedRangeModel#setRangeProperties(int, int, int, int, boolean)
	 */
	public void setRangeProperties( final int minimum, final int maximum, final int value )
	{
		final JSlider slider = _slider;
		slider.removeChangeListener( this );
		// The finally block makes sure the listener is reattached even if the model throws.
		try
		{
			final BoundedRangeModel rangeModel = slider.getModel();
			// Uses the model call so minimum, maximum and value change together; separate setters
			// could clamp the value against a stale range.
			rangeModel.setRangeProperties( value, rangeModel.getExtent(), minimum, maximum, rangeModel.getValueIsAdjusting() );
			super.setValue( rangeModel.getValue() );
		}
		finally
		{
			slider.addChangeListener( this );
		}
	}

	/**
	 * Returns a value indicating whether the value of the property will be updated while dragging the thumb.
	 *
	 * @return Flag indicating whether the value is updated in real-time.
	 */
	public boolean isRealtimeUpdates()
	{
		return _realtimeUpdates;
	}

	/**
	 * Sets a value indicating whether the value of the property will be updated while dragging the thumb.
	 *
	 * @param realtimeUpdates Flag indicating whether the value is updated in real-time.
	 */
	public void setRealtimeUpdates( final boolean realtimeUpdates )
	{
		_realtimeUpdates = realtimeUpdates;
	}

	/**
	 * Control that automatically moves the slider back and forth between the minimum and maximum value.
	 */
	private class SliderAnimator extends SimpleSwingAnimator implements ActionListener
	{
		/**
		 * Value for the slider at the start of the animation.
		 */
		private int _startValue = 0;

		/**
		 * Last value set for the slider to see if it has been changed externally.
		 */
		private int _lastValue = 0;

		/**
		 * Value for the slider at the end of the animation.
		 */
		private int _endValue = 0;

		/**
		 * Start animation when control is activated.
		 */
		@Override
		public void actionPerformed( final ActionEvent e )
		{
			start();
		}

		@Override
		protected int startAnimating()
		{
			final JSlider slider = _slider;

			final int startValue = slider.getValue();
			final int minimumValue = slider.getMinimum();
			final int maximumValue = slider.getMaximum();

			// Heading toward the farther end: e.g. range 0 to 100 with value 30 has middle 50, so
			// it animates to 100.
			final int middleValue = ( ( minimumValue + maximumValue ) / 2 );
			final int endValue = ( startValue < middleValue ) ? maximumValue : minimumValue;

			_startValue = startValue;
			_lastValue = startValue;
			_endValue = endValue;

			// Marks the slider as adjusting so stateChanged treats the animation like a drag.
			_slider.setValueIsAdjusting( true );

			// Duration in milliseconds is proportional to distance: a full sweep takes 1000 ms, 30
			// to 100 of 0 to 100 takes 700 ms. Divides by zero when minimum equals maximum.
			return ( 1000 * Math.abs( endValue - startValue ) / ( maximumValue - minimumValue ) );
		}

		@Override
		protected void updateAnimation( final int timePassed, final double progress )
		{
			final JSlider slider = _slider;
			// If the value differs from what was last set, the user moved the thumb, so the
			// animation stops.
			if ( slider.getValue() == _lastValue )
			{
				// Cosine easing: alpha goes from 0 to 1, slow at both ends and fastest halfway.
				final double alpha = 0.5 - 0.5 * Math.cos( progress * Math.PI );

				final int newValue = (int)Math.round( _startValue + alpha * ( (double)_endValue - (double)_startValue ) );
				_lastValue = newValue;
				slider.setValue( newValue );
			}
			else
			{
				stop();
			}
		}

		@Override
		protected void stopAnimating()
		{
			_slider.setValueIsAdjusting( false );
		}
	}
}
