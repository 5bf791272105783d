package com.zallavo.product.configurator;

import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.MaterialSample;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Component that displays {@link Decor} information.
 *
 */
public class DecorInfoPanel
extends JPanel
{
   /**
    * Locale used for displaying decor information.
    */
   private final Locale _locale;

   /**
    * {@link Decor} text bundle.
    */
   private final ResourceBundle _decorBundle;

   /**
    * Component that displays the decor name.
    */
   private final JLabel _decorNameLabel = new JLabel();

   /**
    * Component that displays the vendor code.
    */
   private final JLabel _vendorCodeLabel = new JLabel();

   /**
    * Component that displays the decor code.
    */
   private final JLabel _decorCodeLabel = new JLabel();

   /**
    * Component that displays the texture code.
    */
   private final JLabel _textureCodeLabel = new JLabel();

   /**
    * Component that displays the decor sample.
    */
   private final MaterialSample _decorSample;

   /**
    * Construct component.
    *
    * @param locale          Locale used for displaying decor information.
    * @param decorLibrary    {@link DecorLibrary} used by the decor sample.
    * @param actionListener  Listener to be notified when the decor sample is clicked.
    *                        It will not be notified if this argument is {@code null}.
    */
   public DecorInfoPanel( final Locale locale, final DecorLibrary decorLibrary, final ActionListener actionListener )
   {
      // The GridBagLayout given here is replaced by the GroupLayout set below.
      super( new GridBagLayout() );

      _locale = locale;
      _decorBundle = ResourceBundleTools.getBundleHierarchy( Decor.class, locale );

      final MaterialSample decorSample = new MaterialSample( decorLibrary );
      if ( actionListener != null )
         decorSample.makeClickable( actionListener );
      _decorSample = decorSample;

      final GroupLayout layout = new GroupLayout( this );
      setLayout( layout );
      final GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      final GroupLayout.SequentialGroup verticalGaps = layout.createSequentialGroup();
      final GroupLayout.ParallelGroup vertical = layout.createParallelGroup();
      final GroupLayout.ParallelGroup labelsHorizontal = layout.createParallelGroup();
      final GroupLayout.SequentialGroup labelsVertical = layout.createSequentialGroup();

      layout.setHorizontalGroup( horizontal );
      // The sample is fixed horizontally at its preferred width; only the label column can shrink
      // or grow.
      horizontal.addComponent( decorSample, /*min*/GroupLayout.PREFERRED_SIZE, /*pref*/GroupLayout.PREFERRED_SIZE, /*max*/GroupLayout.PREFERRED_SIZE );
      horizontal.addGap( 5 );
      horizontal.addGroup( labelsHorizontal );
      labelsHorizontal.addComponent( _decorNameLabel );
      labelsHorizontal.addComponent( _vendorCodeLabel );
      labelsHorizontal.addComponent( _decorCodeLabel );
      labelsHorizontal.addComponent( _textureCodeLabel );

      layout.setVerticalGroup( verticalGaps );
      verticalGaps.addGap( 5 );
      verticalGaps.addGroup( vertical );
      verticalGaps.addGap( 5 );
      // A minimum height of zero lets the sample shrink vertically when the panel is shorter than
      // it prefers.
      vertical.addComponent( decorSample, /*min*/0, /*pref*/GroupLayout.DEFAULT_SIZE, /*max*/GroupLayout.DEFAULT_SIZE );
      vertical.addGroup( labelsVertical );
      labelsVertical.addComponent( _decorNameLabel );
      labelsVertical.addComponent( _vendorCodeLabel );
      labelsVertical.addComponent( _decorCodeLabel );
      labelsVertical.addComponent( _textureCodeLabel );
   }

   /**
    * Display the specified {@link Decor}.
    *
    * @param decor {@link Decor} to display; {@code null} displays no {@link Decor}.
    */
   public void setDecor( @Nullable final Decor decor )
   {
      final MaterialSample decorSample = _decorSample;
      // Only the material code is passed; a null decor clears the sample.
      decorSample.setDecor( null, null, decor != null ? decor.getMaterialCode() : null, false, null, false, null );

      // A null decor shows "n/a" everywhere, while an existing decor with an empty code shows "-".
      final String decorName = decor == null ? "n/a" : decor.getNames().get( _locale, "n/a" );
      final String vendorCode = decor == null ? "n/a" : TextTools.isNonEmpty( decor.getVendorCode() ) ? decor.getVendorCode() : "-";
      final String decorCode = decor == null ? "n/a" : TextTools.isNonEmpty( decor.getDecorCode() ) ? decor.getDecorCode() : "-";
      final String textureCode = decor == null ? "n/a" : TextTools.isNonEmpty( decor.getTextureCode() ) ? decor.getTextureCode() : "-";

      updateLabel( _decorNameLabel, decorName, Font.BOLD );
      updateLabel( _vendorCodeLabel, _decorBundle.getString( "vendorCode" ) + ": " + vendorCode, Font.ITALIC );
      updateLabel( _decorCodeLabel, _decorBundle.getString( "decorCode" ) + ": " + decorCode, Font.ITALIC );
      updateLabel( _textureCodeLabel, _decorBundle.getString( "textureCode" ) + ": " + textureCode, Font.ITALIC );
   }

   /**
    * Sets the text and font of the specified label. The minimum width is reset to zero.
    *
    * @param target    Target component to update.
    * @param text      Text to set.
    * @param fontStyle Font style for label.
    */
   private static void updateLabel( @NotNull final JLabel target, final String text, final int fontStyle )
   {
      target.setText( text );
      // A zero minimum width lets long texts be cut off instead of forcing the panel wider.
      target.setMinimumSize( new Dimension( 0, target.getMinimumSize().height ) );

      final Font defaultFont = target.getFont();
      // The font is derived only when the style differs, so repeated calls keep the same font
      // object.
      if ( defaultFont.getStyle() != fontStyle )
         target.setFont( defaultFont.deriveFont( fontStyle ) );
   }
}
