/*
 * Draws an article as one fixed-size table cell, with a framed thumbnail on the left and up to
 * four text lines to its right. getTableCellRendererComponent only stores the table model, the
 * article value and the model row index in fields, then lets the default renderer set up colors
 * and background with no text. paintComponent later reads those fields to draw the cached
 * thumbnail or a centered placeholder, then the description, extra description, reference and bold
 * title. getTitle and getArticleReference build their strings from the same fields, so they only
 * give results after a renderer call.
 */
package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.Nullable;

/**
 * Table cell renderer for {@link ArticleDSO}s, including their thumbnail.
 *
 */
@SuppressWarnings("JavadocReference")
public class ArticleTableInfoCellRenderer
extends DefaultTableCellRenderer
{
   /**
    * Preferred minimum cell width.
    */
   private static final int MINIMUM_WIDTH = 150;

   /**
    * Display size of thumbnails (square).
    */
   private static final int IMAGE_SIZE = 64;

   /**
    * Border width around images.
    */
   private static final int IMAGE_BORDER_WIDTH = 2;

   /**
    * Display row height that can be used on the parent JTable to ensure the
    * best display of the cell contents.
    */
   public static final int ROW_HEIGHT = IMAGE_SIZE + 2 * IMAGE_BORDER_WIDTH;

   /**
    * Border that surrounds the image.
    */
   @SuppressWarnings("ConstantConditions")
   private static final Border IMAGE_BORDER = new CompoundBorder( //
         new EmptyBorder( 1, 1, 1, 1 ), //
         new LineBorder( Color.LIGHT_GRAY, 1, false )
   );

   /**
    * Locale that is used for all localized strings in the cell.
    */
   @SuppressWarnings("NonSerializableFieldInSerializableClass")
   private final Locale _locale;

   /**
    * The table model which the renderer is rendering.
    */
   private ArticleTableModel _tableModel = null;

   /**
    * Article being rendered.
    */
   private ArticleDSO _article = null;

   /**
    * Row index of article being rendered.
    */
   private int _rowIndex = -1;

   /**
    * Cache of insets for current UI.
    */
   @SuppressWarnings("UseOfObsoleteCollectionType")
   private Insets _insets = null;

   /**
    * Text to display when image is not available. These are separate lines.
    */
   private final List< String > _noImageText;

   /**
    * Text to prefix to article reference. This needs to be kept to a minimum,
    * but still give enough clues as to the meaning of the reference.
    */
   private final String _articleReferencePrefix;

   /**
    * Construct cell renderer.
    *
    * @param locale {@link Locale} used for localized rendering.
    */
   public ArticleTableInfoCellRenderer( final Locale locale )
   {
      _locale = locale;
      // The reference prefix is the localized article label plus ": ", so a drawn reference reads
      // as that label, a colon and the reference.
      _articleReferencePrefix = ResourceBundleTools.getString( locale, ArticleDSO.class, "article" ) + ": ";
      // The localized placeholder is split at newline characters so that paintComponent can center
      // each piece as its own line inside the empty image square.
      _noImageText = TextTools.tokenize( ResourceBundleTools.getString( locale, getClass(), "noImage" ), '\n', true );
   }

   /**
    * Records state for paintComponent and passes null as the value, so the default renderer paints
    * background and selection colors but no text of its own. hasFocus is passed as false, so the
    * focus border is never used.
    */
   @Override
   public Component getTableCellRendererComponent( final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column )
   {
      _tableModel = (ArticleTableModel)table.getModel();
      _article = (ArticleDSO)value;
      // View rows are converted to model rows because getTitle checks the index against the
      // model's row count, and in a sorted or filtered table the view index can differ.
      _rowIndex = table.convertRowIndexToModel( row );

      return super.getTableCellRendererComponent( table, null, isSelected, false, row, column );
   }

   /**
    * Preferred and minimum size are both 150 by ROW_HEIGHT (64 + 2 * 2 = 68) pixels, whatever text
    * is drawn.
    */
   @Override
   public Dimension getPreferredSize()
   {
      return getMinimumSize();
   }

   @Override
   public Dimension getMinimumSize()
   {
      return new Dimension( MINIMUM_WIDTH, ROW_HEIGHT );
   }

   @Override
   @SuppressWarnings("AutoboxingMismatch")
   protected void paintComponent( final Graphics g )
   {
      // The default background and selection colors are painted first, so the custom drawing below
      // lands on top of them.
      super.paintComponent( g );

      final ArticleTableModel tableModel = _tableModel;
      final ArticleDSO article = _article;
      // Nothing extra is drawn until a renderer call has stored a model and a non-null article.
      if ( tableModel != null && article != null )
      {
         // The insets object is cached, and getInsets(Insets) refills the cached object instead of
         // allocating a new one on every paint.
         final Insets insets = _insets = getInsets( _insets );
         final Color foreground = getForeground();
         final Font font = getFont();
         final int fontSize = font.getSize();
         final Font boldFont = font.deriveFont( Font.BOLD );

         final int textGap = 5;
         // With zero insets, textX = 2 + 64 + 2 + 5 = 73. With a 12-point font, textY = 14 is the
         // title baseline, and the other three lines sit at 26, 38 and 50, one font size apart.
         final int textX = insets.left + IMAGE_BORDER_WIDTH + IMAGE_SIZE + IMAGE_BORDER_WIDTH + textGap;
         final int textY = insets.top + IMAGE_BORDER_WIDTH + fontSize;

         final int imageX = insets.left + IMAGE_BORDER_WIDTH;
         final int imageY = insets.top + IMAGE_BORDER_WIDTH;

         // The border fills a 68-pixel square that starts 2 pixels above and to the left of the
         // image. Its 1-pixel empty margin and 1-pixel gray line exactly cover the
         // IMAGE_BORDER_WIDTH gap around the 64-pixel image.
         IMAGE_BORDER.paintBorder( this, g, imageX - IMAGE_BORDER_WIDTH, imageY - IMAGE_BORDER_WIDTH, IMAGE_SIZE + 2 * IMAGE_BORDER_WIDTH, IMAGE_SIZE + 2 * IMAGE_BORDER_WIDTH );

         g.setFont( font );
         final FontMetrics fontMetrics = g.getFontMetrics();

         // Passing false only reads the model's cache, so painting never loads an image; an
         // uncached thumbnail shows the placeholder instead.
         final Image image = tableModel.getImage( article.getThumbnailImage(), false );
         if ( image != null )
         {
            g.drawImage( image, imageX, imageY, IMAGE_SIZE, IMAGE_SIZE, /*imageObserver*/this );
         }
         else
         {
            g.setColor( Color.WHITE );
            g.fillRect( imageX, imageY, IMAGE_SIZE, IMAGE_SIZE );
            g.setColor( Color.LIGHT_GRAY );
            final List< String > noImageText = _noImageText;
            final int lineHeight = fontMetrics.getHeight();
            int x = imageX + IMAGE_SIZE / 2;
            // The block of lines is centered vertically, and the ascent is added because
            // drawString takes a baseline. With 2 lines, a line height of 15 and an ascent of 12,
            // the baselines are imageY + 17 + 12 = imageY + 29 and imageY + 44.
            int y = imageY + ( IMAGE_SIZE - noImageText.size() * lineHeight ) / 2 + fontMetrics.getAscent();
            for ( final String text : noImageText )
            {
               // Each line is centered horizontally on the image's middle by shifting it left by
               // half its own width.
               g.drawString( text, x - fontMetrics.stringWidth( text ) / 2, y );
               y += lineHeight;
            }
         }

         // The foreground color is restored here because the placeholder branch left the color
         // light gray.
         g.setColor( foreground );

         final String description = article.getDescription().get( _locale );
         // A missing localized text leaves its line blank; the later lines keep their fixed
         // positions.
         if ( description != null )
            g.drawString( description, textX, textY + fontSize );

         final String extraDescription = article.getExtraDescription().get( _locale );
         if ( extraDescription != null )
            g.drawString( extraDescription, textX, textY + 2 * fontSize );

         final String articleReference = getArticleReference();
         if ( articleReference != null )
            g.drawString( articleReference, textX, textY + 3 * fontSize );

         // The title is drawn last because it switches the graphics to the bold font, which would
         // otherwise carry over to the remaining lines.
         final String title = getTitle();
         if ( title != null )
         {
            g.setFont( boldFont );
            g.drawString( title, textX, textY );
         }
      }
   }

   /**
    * Returns the article reference to display.
    *
    * @return Article reference for display; {@code null} if none available.
    */
   @SuppressWarnings("CallToStringConcatCanBeReplacedByOperator")
   @Nullable
   protected String getArticleReference()
   {
      final String result;

      final ArticleDSO article = _article;
      if ( article != null )
      {
         final String externalReference = article.getExternalReference();
         // An external reference is used only when it is non-empty. Otherwise "I" and the article
         // ID are used instead, so ID 42 gives the prefix followed by "I42".
         if ( externalReference != null && !externalReference.isEmpty() )
         {
            result = _articleReferencePrefix + externalReference;
         }
         else
         {
            result = _articleReferencePrefix + "I" + article.getID();
         }
      }
      else
      {
         result = null;
      }

      return result;
   }

   /**
    * Returns the title to display.
    *
    * @return Title to display; {@code null} if none available.
    */
   @SuppressWarnings("AutoBoxing")
   @Nullable
   protected String getTitle()
   {
      final String result;

      final ArticleTableModel tableModel = _tableModel;
      final ArticleDSO article = _article;
      final int rowIndex = _rowIndex;
      // A title needs a stored model and article, and a row index that still falls within the
      // model's current row count; in any other case the result is null.
      if ( tableModel != null && article != null && rowIndex >= 0 && rowIndex < tableModel.getRowCount() )
      {
         final NestedProperties properties = article.getProperties();
         final String vendor = properties.getProperty( "vendor" );
         final String productLine = properties.getProperty( "productLine" );
         String articleReference = article.getInternalReference();

         if ( vendor != null )
         {
            // When a vendor is present, an internal reference longer than three characters that
            // starts with two letters and an underscore loses those three characters, so "AB_1234"
            // becomes "1234".
            if ( articleReference != null && articleReference.length() > 3 && Character.isLetter( articleReference.charAt( 0 ) ) && Character.isLetter( articleReference.charAt( 1 ) ) && articleReference.charAt( 2 ) == '_' )
               articleReference = articleReference.substring( 3 );

            // The parts are joined with single spaces, so vendor "V", product line "L" and
            // reference "1234" give "V L 1234".
            if ( productLine != null )
               result = vendor + " " + productLine + " " + articleReference;
            else
               result = vendor + " " + articleReference;
         }
         else
         {
            // Without a vendor the reference keeps any leading letters and underscore, and with no
            // product line either the raw internal reference is returned as it is.
            if ( productLine != null )
               result = productLine + " " + articleReference;
            else
               result = articleReference;
         }
      }
      else
      {
         result = null;
      }

      return result;
   }
}
