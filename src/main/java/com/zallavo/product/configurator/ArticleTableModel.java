package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ensemble.Duet;
import com.rentario.oss.ui.ArrayListModel;
import com.rentario.oss.ui.BackgroundProcessingListModel;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.ListTableModel;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model that lists {@link ArticleDSO}s.
 *
 */
public class ArticleTableModel
extends ListTableModel
{
   /**
    * {@link Locale} used for localized rendering.
    */
   private final Locale _locale;

   /**
    * Map that relates image paths (URLs) to the images that they represent. This
    * is used to ensure that thumbnail images are cached, which is useful because
    * the same articles can often be repainted multiple times.
    * <p/>
    * The cache is never cleared.
    */
   private final Map< String, Image > _imageCache = Collections.synchronizedMap( new HashMap<>() );

   /**
    * Construct article model.
    *
    * @param locale The current user interface locale, used for selecting labels.
    */
   public ArticleTableModel( @NotNull final Locale locale )
   {
      // The list model is not available to the superclass constructor, so it is set afterwards
      // through setListModel.
      super( null );

      _locale = locale;

      // Thumbnails are loaded in the background.
      final BackgroundProcessingListModel< ArticleDSO > listModel = new BackgroundProcessingListModel< ArticleDSO >()
      {
         @Override
         protected void process( final ArticleDSO article )
         {
            // Runs off the event thread and fills the image cache, so the renderer can later find
            // the thumbnail without loading it.
            getImage( article.getThumbnailImage(), true );
         }
      };
      setListModel( listModel );
   }

   @Override
   public ArrayListModel< ArticleDSO > getListModel()
   {
      return (ArrayListModel< ArticleDSO >)super.getListModel();
   }

   @NotNull
   public List< ArticleDSO > getArticles()
   {
      List< ArticleDSO > result;

      final ArrayListModel< ArticleDSO > listModel = getListModel();
      // The list is also read by background processing, so copies and updates lock on the list
      // model.
      synchronized ( listModel )
      {
         result = new ArrayList<>( listModel );
      }

      return result;
   }

   public void setArticles( @NotNull final Collection< ArticleDSO > articles )
   {
      final ArrayListModel< ArticleDSO > listModel = getListModel();
      synchronized ( listModel )
      {
         final List< ArticleDSO > newArticleDSOs;
         newArticleDSOs = new ArrayList<>( articles );

         // Replacing the list only when the contents differ avoids change events and reprocessing
         // of thumbnails for an identical list.
         if ( !newArticleDSOs.equals( listModel ) )
            listModel.setAll( newArticleDSOs );
      }
   }

   public void clear()
   {
      final ArrayListModel< ArticleDSO > listModel = getListModel();
      synchronized ( listModel )
      {
         listModel.clear();
      }
      // Columns are removed as well, so the columns must be added again after new articles are
      // set.
      clearColumns();
   }

   /**
    * Adds the article column.
    */
   public void addArticleColumn()
   {
      final String name = ResourceBundleTools.getString( _locale, ArticleDSO.class, "article" );
      final ReadOnlyListTableColumn articleColumn = new ReadOnlyListTableColumn()
      {
         @Override
         public String getName( final ListTableModel model, final int columnIndex )
         {
            return name;
         }

         @Override
         public Class< ? > getType( final ListTableModel model, final int columnIndex )
         {
            return ArticleDSO.class;
         }

         @Nullable
         @Override
         @SuppressWarnings("ConstantConditions")
         public ArticleDSO getValue( final ListTableModel model, final Object rowObject, final int rowIndex, final int columnIndex )
         {
            return (ArticleDSO)rowObject;
         }
      };
      addColumn( articleColumn );
   }

   /**
    * Adds all article properties from the {@link #getArticles()}.
    */
   public void addArticlePropertyColumns()
   {
      final ArticlePropertyCollector propertyCollector = new ArticlePropertyCollector( _locale );
      // Columns are derived from the articles present now; call this after setArticles.
      propertyCollector.process( getListModel() );
      addArticlePropertyColumns( propertyCollector.getProperties() );
   }

   /**
    * Adds all the properties from the given collection.
    *
    * @param properties Properties to add as columns.
    */
   private void addArticlePropertyColumns( final Iterable< ArticleProperty > properties )
   {
      for ( final ArticleProperty property : properties )
      {
         final String propertyName = property.getName();
         // Vendor and product line are skipped because the renderer already shows them in the
         // title.
         if ( !"vendor".equals( propertyName ) && !"productLine".equals( propertyName ) )
         {
            final List< Duet< String, String > > choices = property.getChoices();
            final int choiceCount = choices.size();
            // A property with zero or one choice would give a column with at most one value, so it
            // is left out.
            if ( choiceCount <= 1 )
            {
               // Ignore this property: no choices to filter on.
            }
            else
            {
               final ArticlePropertyColumn column = new ArticlePropertyColumn( property );
               addColumn( column );
            }
         }
      }
   }

   /**
    * Identifies a specific property column for an {@link ArticleDSO}.
    */
   private static class ArticlePropertyColumn
   extends ListTableModel.ReadOnlyListTableColumn
   {
      /**
       * Property that defines the data in the column.
       */
      private final ArticleProperty _articleProperty;

      /**
       * Construct new column using the given {@link ArticleProperty}.
       *
       * @param articleProperty Article property to display.
       */
      private ArticlePropertyColumn( final ArticleProperty articleProperty )
      {
         _articleProperty = articleProperty;
      }

      /**
       * Returns associated {@link ArticleProperty}.
       *
       * @return {@link ArticleProperty}.
       */
      public ArticleProperty getArticleProperty()
      {
         return _articleProperty;
      }

      @Override
      public String getName( final ListTableModel model, final int columnIndex )
      {
         return _articleProperty.getLabel();
      }

      @Override
      public Class< ? > getType( final ListTableModel model, final int columnIndex )
      {
         return _articleProperty.getType();
      }

      @Nullable
      @Override
      public Object getValue( final ListTableModel model, final Object rowObject, final int rowIndex, final int columnIndex )
      {
         final Object result;

         final ArticleProperty articleProperty = getArticleProperty();
         final String name = articleProperty.getName();

         final Class< ? > type = articleProperty.getType();
         final ArticleDSO article = (ArticleDSO)rowObject;
         String valueString = article != null ? article.getProperties().getProperty( name ) : null;
         if ( type == Integer.class )
            result = valueString != null ? Integer.valueOf( valueString ) : null;
         else if ( type == Float.class )
            result = valueString != null ? Double.valueOf( valueString ) : null;
         else if ( type == Boolean.class )
            result = valueString != null ? Boolean.valueOf( valueString ) : null;
         else
            result = articleProperty.getDisplayValue( valueString );

         return result;
      }
   }

   /**
    * Removes rows.
    *
    * @param rowIndex1 Index of first row to remove.
    * @param rowIndex2 Index of last row (inclusive) to remove.
    */
   public void removeRows( final int rowIndex1, final int rowIndex2 )
   {
      final ArrayListModel< ArticleDSO > listModel = getListModel();
      // removeRange excludes its end index, so one is added to keep rowIndex2 inclusive.
      listModel.removeRange( rowIndex1, rowIndex2 + 1 );
   }

   /**
    * Returns the article displayed at the given row.
    *
    * @param rowIndex Row index to get the article for.
    *
    * @return Article (may be {@code null}).
    */
   public ArticleDSO getArticle( final int rowIndex )
   {
      return (ArticleDSO)getRowObject( rowIndex );
   }

   /**
    * Returns thumbnail image to display for article.
    *
    * @param path             Retrieval path to image (may be relative or absolute).
    * @param loadIfNecessary  Whether to load the image if it is not cached yet.
    *
    * @return Thumbnail image; {@code null} if none available.
    */
   @Nullable
   protected Image getImage( final String path, final boolean loadIfNecessary )
   {
      Image result = null;

      if ( path != null && !path.isEmpty() )
      {
         final Map< String, Image > imageCache = _imageCache;
         result = imageCache.get( path );
         // containsKey tells an already failed load, cached as null, from a path never tried, so a
         // failed path is not loaded again.
         if ( result == null && loadIfNecessary && !imageCache.containsKey( path ) )
         {
            final BufferedImage image = ImageTools.load( path );
            if ( image != null )
               result = ImageTools.createScaledInstance( image, 64, 64, ImageTools.ScaleMode.CONTAIN, Color.WHITE );
            // The entry is stored even when loading failed, so the null result is cached.
            imageCache.put( path, result );
         }
      }

      return result;
   }

}
