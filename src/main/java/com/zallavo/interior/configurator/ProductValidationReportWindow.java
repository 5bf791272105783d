/*
 * Registers itself with a lightweight window manager as an internal frame. It stacks a validation
 * report panel above a row of buttons, one per added action, and passes each report on to that
 * panel.
 */
package com.zallavo.interior.configurator;

import com.zallavo.product.ProductValidationReport;
import com.rentario.oss.ui.LightweightWindowManager;

import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Show a product validation report in a UI window with a list of action buttons.
 */
public class ProductValidationReportWindow
        extends JInternalFrame
{
  private final ProductValidationReportUI _validationReportUI;
  private       JPanel                    _buttons;

  public ProductValidationReportWindow( final LightweightWindowManager windowManager, final Locale locale )
  {
    // Registration happens before the content is built, and the window manager's current width
    // then sizes the report.
    windowManager.addWindow( this );

    final ProductValidationReportUI validationReportUI = new ProductValidationReportUI();
    // Prefers 400 pixels, widens to half the manager's width on large screens, and never exceeds
    // the full width. Widths 600, 1000 and 300 give 400, 500 and 300.
    validationReportUI.setPreferredWidth( Math.max( Math.min( 400, windowManager.getWidth() ), windowManager.getWidth() / 2 ) );
    validationReportUI.setLocale( locale );
    _validationReportUI = validationReportUI;

    final JPanel buttons = new JPanel();
    buttons.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    _buttons = buttons;

    final JPanel windowContent = new JPanel();
    windowContent.setLayout( new BoxLayout( windowContent, BoxLayout.Y_AXIS ) );
    windowContent.add( validationReportUI );
    windowContent.add( buttons );

    setContentPane( windowContent );
  }

  public void setValidationReport( final ProductValidationReport validationReport )
  {
    _validationReportUI.setValidationReport( validationReport );
  }

  public void addAction( final Action action )
  {
    // Each button takes its label, icon and behaviour from the given action.
    _buttons.add( new JButton( action ) );
  }
}
