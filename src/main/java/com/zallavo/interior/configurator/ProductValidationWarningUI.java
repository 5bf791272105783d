/*
 * Shows a bold, right-aligned label on a light orange band giving the number of warnings in the
 * last validation report, and hides itself when that report has none. The report is kept so it can
 * be fetched later for a detailed view.
 */
package com.zallavo.interior.configurator;

import com.zallavo.product.ProductValidationMessage;
import com.zallavo.product.ProductValidationReport;
import com.rentario.oss.ResourceBundleTools;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Show a label indicating that warnings about the product are available
 * for inspection.
 */
public class ProductValidationWarningUI
        extends JLabel
{
  private ProductValidationReport _validationReport;

  public ProductValidationWarningUI( final Locale locale )
  {
    setLocale( locale );
    setForeground( Color.BLACK );
    setBackground( new Color( 0xFFDD88 ) );
    // JLabel is non-opaque by default, and without this the background colour would not be
    // painted.
    setOpaque( true );
    setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    setHorizontalAlignment( SwingConstants.RIGHT );

    final Font font = getFont();
    setFont( font.deriveFont( Font.BOLD ) );

    // Starts hidden until a report with warnings arrives.
    setVisible( false );
  }

  public void setValidationReport( final ProductValidationReport validationReport )
  {
    final List<ProductValidationMessage> warnings = validationReport.getWarnings();
    if ( warnings.isEmpty() )
    {
      setVisible( false );
    }
    else
    {
      // Text comes from the localized warningCount pattern, filled in with the number of warnings.
      setText( ResourceBundleTools.format( getLocale(), getClass(), "warningCount", warnings.size() ) );
      setVisible( true );
    }
    // Stored even when empty, so the getter always returns the latest report.
    _validationReport = validationReport;
  }

  public ProductValidationReport getValidationReport()
  {
    return _validationReport;
  }
}
