/*
 * Builds an HTML summary of a product validation report and shows it in a read-only, transparent
 * text pane. It contains a localized heading and intro, a bulleted list in which consecutive
 * warnings with the same title share one item, and an optional closing message. An optional
 * preferred width fixes the panel width and is used to lay out the text so the reported height
 * fits it.
 */
package com.zallavo.interior.configurator;

import com.zallavo.product.ProductValidationMessage;
import com.zallavo.product.ProductValidationReport;
import com.rentario.oss.ResourceBundleTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Show a product validation report (warnings) as HTML in a UI component.
 */
public class ProductValidationReportUI
        extends JPanel
{
  private final JTextPane _textPane;
  /**
   * Null leaves both width and height to the text pane's own preferred size.
   */
  private Integer _preferredWidth;

  public ProductValidationReportUI()
  {
    final JTextPane textPane = new JTextPane();
    textPane.setEditable( false );
    textPane.setEditorKit( new HTMLEditorKit() );
    // Colour value 0 with alpha enabled is fully transparent, so whatever is behind the panel
    // shows through.
    textPane.setBackground( new Color( 0, true ) );

    _textPane = textPane;

    setLayout( new BorderLayout() );
    add( textPane, BorderLayout.CENTER );
  }

  public void setValidationReport( final ProductValidationReport validationReport )
  {
    final StringBuilder message = new StringBuilder();
    message.append( "<html>" );

    // The bundle must hold detailsDialogTitle and detailsDialogMessage; ResourceBundle.getString
    // throws MissingResourceException for an absent key.
    final ResourceBundle warningBundle = ResourceBundleTools.getBundleHierarchy( getClass(), getLocale() );
    message.append( "<h2>" );
    message.append( warningBundle.getString( "detailsDialogTitle" ) );
    message.append( "</h2>" );

    message.append( "<p>" );
    message.append( warningBundle.getString( "detailsDialogMessage" ) );
    message.append( "</p>" );

    message.append( "<ul>" );
    String lastTitle  = null;
    for ( final ProductValidationMessage warning : validationReport.getWarnings() )
    {
      final String title = warning.getTitle();
      // Only adjacent warnings merge: titles A, A, B give two list items, the first with two body
      // paragraphs. Titles and bodies go into the HTML as they are.
      if ( !title.equals( lastTitle ) )
      {
        if ( lastTitle != null ) message.append( "</li>" );

        message.append( "<li>" );
        message.append( "<b>" );
        message.append( title );
        message.append( "</b>" );
        lastTitle = title;
      }
      message.append( "<p>" );
      message.append( warning.getBody() );
      message.append( "</p>" );
    }
    message.append( "</li>" );
    message.append( "</ul>" );

    final String messageBelowWarnings = validationReport.getMessageAfterDetails();
    if ( messageBelowWarnings != null )
    {
      message.append( "<p>" );
      message.append( messageBelowWarnings );
      message.append( "</p>" );
    }

    final JTextPane textPane = _textPane;
    textPane.setText( message.toString() );
    // Non-opaque, together with the transparent background, so the pane paints no backdrop of its
    // own.
    textPane.setOpaque( false );
    // The text is laid out at the preferred width, so the preferred height is that of the text
    // as it is shown (a text pane without a size reports too little height).
    if ( _preferredWidth != null ) textPane.setSize( _preferredWidth, Short.MAX_VALUE );
  }

  /**
   * Must be set before setValidationReport for the text to be laid out at this width.
   */
  public void setPreferredWidth( final Integer preferredWidth )
  {
    _preferredWidth  = preferredWidth;
  }

  @Override
  public Dimension getPreferredSize()
  {
    final Dimension result = super.getPreferredSize();
    // Only the width is replaced; the height still comes from the laid-out text.
    if ( _preferredWidth != null ) result.width = _preferredWidth;
    return result;
  }
}
