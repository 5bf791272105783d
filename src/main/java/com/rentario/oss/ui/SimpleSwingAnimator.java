package com.rentario.oss.ui;

import javax.swing.Timer;

import org.jetbrains.annotations.Nullable;

/**
 * Runs a simple animation on the event dispatch thread: after
 * {@link #startAnimating()} gives its duration, {@link #updateAnimation} is
 * called about 40 times a second with the progress, the last time with
 * progress 1; then (or when {@link #stop()} is called) {@link #stopAnimating()}.
 */
public abstract class SimpleSwingAnimator
{
	/**
	 * Time between updates, in milliseconds.
	 */
	private static final int INTERVAL = 25;

	/**
	 * Timer of the running animation; {@code null} if not running.
	 */
	@Nullable
	private Timer _timer = null;

	/**
	 * Start the animation (restarting it if it runs).
	 */
	public void start()
	{
		// A running animation first ends with stopAnimating before startAnimating is called again.
		stop();

		final int duration = startAnimating();
		final long startTime = System.currentTimeMillis();

		final Timer timer = new Timer( INTERVAL, null );
		timer.addActionListener( event -> {
			final int timePassed = (int)( System.currentTimeMillis() - startTime );
			final boolean done = ( timePassed >= duration );
			// For example, with a duration of 500 and 250 ms passed, progress is 0.5. At or past
			// 500 it is exactly 1 even if the timer lagged. A duration of 0 ends at the first tick
			// without dividing.
			updateAnimation( timePassed, done ? 1.0 : (double)timePassed / (double)duration );
			// An event of a replaced timer that is still queued must not stop the animation that
			// replaced it.
			if ( done && ( _timer == timer ) )
			{
				stop();
			}
		} );
		_timer = timer;
		timer.start();
	}

	/**
	 * Stop the animation, if it runs.
	 */
	public void stop()
	{
		final Timer timer = _timer;
		if ( timer != null )
		{
			// Cleared before stopAnimating, so calling stop from within stopAnimating does
			// nothing.
			_timer = null;
			timer.stop();
			stopAnimating();
		}
	}

	/**
	 * Called when the animation starts.
	 *
	 * @return Duration of the animation, in milliseconds.
	 */
	protected abstract int startAnimating();

	/**
	 * Called for each step of the animation.
	 *
	 * @param timePassed Time since the start, in milliseconds.
	 * @param progress   Progress, from 0 to 1.
	 */
	protected abstract void updateAnimation( int timePassed, double progress );

	/**
	 * Called when the animation has stopped.
	 */
	protected abstract void stopAnimating();
}
