package com.rentario.rom.geom;

/**
 * Measurements for a sloped rectangle.
 */
public class SlopedRectangleMeasurements
{
  private double _leftHeight;

  private double _rightHeight;

  private double _topWidth;

  private double _bottomWidth;

  private double _topLeftAngle;

  private double _topLeftWidth;

  private double _topLeftHeight;

  private double _topRightAngle;

  private double _topRightWidth;

  /**
   * Holds the top/right height and is read and written only through getTopRightHeight and
   * setTopRightHeight.
   */
  private double _topRigthHeight;

  /**
   * Get left height (distance from bottom to top points) of the rectangle.
   *
   * @return left height (axis-aligned).
   */
  public double getLeftHeight()
  {
    return _leftHeight;
  }

  /**
   * Set left height (distance from bottom to top points) of the rectangle.
   *
   * @param leftHeight left height (axis-aligned).
   */
  public void setLeftHeight( final double leftHeight )
  {
    _leftHeight = leftHeight;
  }

  /**
   * Get right height (distance from bottom to top points) of the rectangle.
   *
   * @return right height (axis-aligned).
   */
  public double getRightHeight()
  {
    return _rightHeight;
  }

  /**
   * Set right height (distance from bottom to top points) of the rectangle.
   *
   * @param rightHeight right height (axis-aligned).
   */
  public void setRightHeight( final double rightHeight )
  {
    _rightHeight = rightHeight;
  }

  /**
   * Get top width (distance between left and right points).
   *
   * @return top width (axis-aligned).
   */
  public double getTopWidth()
  {
    return _topWidth;
  }

  /**
   * Set top width (distance between left and right points).
   *
   * @param topWidth top width (axis-aligned).
   */
  public void setTopWidth( final double topWidth )
  {
    _topWidth = topWidth;
  }

  /**
   * Get bottom width (distance between left and right points).
   *
   * @return bottom width (axis-aligned).
   */
  public double getBottomWidth()
  {
    return _bottomWidth;
  }

  /**
   * Set bottom width (distance between left and right points).
   *
   * @param bottomWidth bottom width (axis-aligned).
   */
  public void setBottomWidth( final double bottomWidth )
  {
    _bottomWidth = bottomWidth;
  }

  /**
   * Get top/left angle. Angle is in degrees, with 0 representing flat 0, -90 being axis-aligned straight up,
   * transitioning into + angle bending down towards flat 0 again.
   *
   * @return top/left angle (any slope).
   */
  public double getTopLeftAngle()
  {
    return _topLeftAngle;
  }

  /**
   * Set top/left angle. Angle is in degrees, with 0 representing flat 0, -90 being axis-aligned straight up,
   * transitioning into + angle bending down towards flat 0 again.
   *
   * @param topLeftAngle top/left angle (any slope).
   */
  public void setTopLeftAngle( final double topLeftAngle )
  {
    _topLeftAngle = topLeftAngle;
  }

  /**
   * Get width of top/left segment. The top/left angle determines the angle in which this segment is oriented.
   *
   * @return top/left width.
   *
   * @see #getTopLeftAngle()
   */
  public double getTopLeftWidth()
  {
    return _topLeftWidth;
  }

  /**
   * Set width of top/left segment. The top/left angle determines the angle in which this segment is oriented.
   *
   * @param topLeftWidth top/left width.
   */
  public void setTopLeftWidth( final double topLeftWidth )
  {
    _topLeftWidth = topLeftWidth;
  }

  /**
   * Get height of top/left segment. The top/left angle determines the angle in which this segment is oriented.
   *
   * @return top/left height.
   *
   * @see #getTopLeftAngle()
   */
  public double getTopLeftHeight()
  {
    return _topLeftHeight;
  }

  /**
   * Set height of top/left segment. The top/left angle determines the angle in which this segment is oriented.
   *
   * @param topLeftHeight top/left height.
   */
  public void setTopLeftHeight( final double topLeftHeight )
  {
    _topLeftHeight = topLeftHeight;
  }

  /**
   * Get top/right angle. Angle is in degrees, with 0 representing flat 0, -90 being axis-aligned straight up,
   * transitioning into + angle bending down towards flat 0 again.
   *
   * @return top/right angle (any slope).
   */
  public double getTopRightAngle()
  {
    return _topRightAngle;
  }

  /**
   * Set top/right angle. Angle is in degrees, with 0 representing flat 0, -90 being axis-aligned straight up,
   * transitioning into + angle bending down towards flat 0 again.
   *
   * @param topRightAngle top/right angle (any slope).
   */
  public void setTopRightAngle( final double topRightAngle )
  {
    _topRightAngle = topRightAngle;
  }

  /**
   * Get width of top/right segment. The top/right angle determines the angle in which this segment is oriented.
   *
   * @return top/right width.
   *
   * @see #getTopRightAngle()
   */
  public double getTopRightWidth()
  {
    return _topRightWidth;
  }

  /**
   * Set width of top/right segment. The top/right angle determines the angle in which this segment is oriented.
   *
   * @param topRightWidth top/right width.
   */
  public void setTopRightWidth( final double topRightWidth )
  {
    _topRightWidth = topRightWidth;
  }

  /**
   * Get height of top/right segment. The top/right angle determines the angle in which this segment is oriented.
   *
   * @return top/right height.
   *
   * @see #getTopRightAngle()
   */
  public double getTopRightHeight()
  {
    return _topRigthHeight;
  }

  /**
   * Set height of top/right segment. The top/right angle determines the angle in which this segment is oriented.
   *
   * @param topRightHeight top/right height.
   */
  public void setTopRightHeight( final double topRightHeight )
  {
    _topRigthHeight = topRightHeight;
  }

  /**
   * Get maximum width of the sloped rectangle.
   *
   * @return maximum width.
   */
  public double getWidth()
  {
    // The widest row is either the bottom or the three top pieces together, e.g. max(100, 10 + 70
    // + 15) = 100.
    return Math.max( getBottomWidth(), getTopLeftWidth() + getTopWidth() + getTopRightWidth() );
  }

  /**
   * Get maximum height of the sloped rectangle.
   *
   * @return maximum height.
   */
  public double getHeight()
  {
    // Each side's height plus the rise of the sloped top piece on that side, e.g. max(50 + 8, 45 +
    // 12) = 58.
    return Math.max( getLeftHeight() + getTopLeftHeight(), getRightHeight() + getTopRightHeight() );
  }
}
