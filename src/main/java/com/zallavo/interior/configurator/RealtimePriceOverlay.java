/*
 * Paints the configurator's formatted price in a two-tone box at the top right of each view it is
 * attached to, and paints nothing when the configurator returns no price. The overlay keeps no
 * per-view state, so adding and removing views does nothing.
 */
package com.zallavo.interior.configurator;

import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import com.zallavo.product.configurator.ProductConfigurator;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Show a real-time price calculation of a configurator (when such a price can be calculated
 * for the configurator).
 *
 */
public class RealtimePriceOverlay
        implements ViewOverlay
{
  private final ProductConfigurator<?> _configurator;

  private final Color PRICE_BORDER_COLOR = new Color( 0xFFE1C8 );
  private final Color PRICE_BACKGROUND_COLOR = new Color( 0xFFF0E6 );
  private final Color PRICE_FOREGROUND_COLOR = Color.BLACK;

  public RealtimePriceOverlay( final ProductConfigurator<?> configurator )
  {
    _configurator = configurator;
  }

  @Override
  public void addView( final View3D view )
  {
  }

  @Override
  public void removeView( final View3D view )
  {
  }

  @Override
  public void paintOverlay( final View3D view, final Graphics2D g )
  {
    final String formattedPrice = _configurator.getFormattedPrice();
    if ( formattedPrice != null )
    {
      final FontMetrics fm = g.getFontMetrics();
      final Rectangle2D bounds = fm.getStringBounds( formattedPrice, g );

      // String bounds sit relative to the baseline with a negative top, so these offsets move the
      // text's top-left corner to the box's inner origin.
      final int x = -(int)bounds.getMinX();
      final int y = -(int)bounds.getMinY();
      final int dx = (int)bounds.getWidth();
      final int dy = (int)bounds.getHeight();

      final Component viewComponent = view.getComponent();

      g.setColor( PRICE_BORDER_COLOR );
      final int width = viewComponent.getWidth();
      // Laid out from the right edge: for a view 800 wide and text 60 wide, the border spans x
      // 731..799. The background is inset 2 pixels (733..797) and the text starts at 735.
      g.fillRect( width - dx - 9, 5, dx + 8, dy + 8 );

      g.setColor( PRICE_BACKGROUND_COLOR );
      g.fillRect( width - dx - 7, 7, dx + 4, dy + 4 );

      g.setColor( PRICE_FOREGROUND_COLOR );
      g.drawString( formattedPrice, width - dx - 5 + x, 9 + y );
    }
  }
}
