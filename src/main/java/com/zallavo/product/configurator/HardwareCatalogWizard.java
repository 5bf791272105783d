/*
 * Runs a single-page wizard that lets the user pick one hardware article from a
 * HardwareCatalogFileSystem, shown as thumbnails in an explorer opened at a given catalog path.
 * The choice is held in _article and read back with getArticle. Each time the page is shown, the
 * stored article is selected again in the explorer. Moving on stores the selected non-directory
 * file's article, or null for any other kind of file.
 */
package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.Wizard;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.ExplorerWizardPage;
import com.rentario.oss.ui.explorer.ThumbnailView;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;

import java.awt.Window;
import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class HardwareCatalogWizard
extends Wizard
{
    /**
     * Folder path the explorer opens on when the page is built.
     */
    private final String _catalogPath;

    /**
     * The current choice. It is null when nothing has been chosen or the no-selection entry was
     * picked.
     */
    @Nullable
    private ArticleDSO _article = null;

    private class ArticlePage
    extends ExplorerWizardPage
    {
        private final HardwareCatalogFileSystem _fileSystem;

        private ArticlePage(final HardwareCatalogFileSystem fileSystem)
        {
            super(HardwareCatalogWizard.this, HardwareCatalogWizard.this._res, "ArticlePage");
            _fileSystem = fileSystem;
            final Explorer explorer = getExplorer();
            explorer.setThumbnailSize(128);
            explorer.setView(new ThumbnailView(explorer, true));
            explorer.addToolbarComponent(Explorer.ToolBarComponent.GLUE);
            explorer.addToolbarComponent(Explorer.ToolBarComponent.FOLDER_UP);
            explorer.setFileSystem(fileSystem, _catalogPath);
        }

        @Override
        public String getTitle()
        {
            final Explorer explorer = getExplorer();

            final VirtualFileSystem fileSystem = explorer.getFileSystem();

            VirtualFile currentFolder = null;
            try
            {
                // Any failure to resolve the current folder leaves it null, which falls back to
                // the default title.
                currentFolder = fileSystem.getFile(explorer.getCurrentFolder());
            }
            catch (final IOException e)
            {
                // Ignored; the default title is used instead.
            }

            final String choose = " - " + getTranslatedString("title.choose");

            final String result;
            if (currentFolder == null)
            {
                result = getTranslatedString("title.default") + choose;
            }
            else
            {
                // The current folder's name is used as the translation key, e.g. "DISK" for that
                // catalog's folder.
                result = getTranslatedString(currentFolder.getName()) + choose;
            }

            return result;
        }

        @Override
        protected void shown()
        {
            super.shown();

            final StandardContentPane contentPane = HardwareCatalogWizard.this.getStandardContentPane();

            contentPane.setButtonState("previous", 1);
            contentPane.setButtonState("next", 1);
            contentPane.setButtonState("finish", 1);

            if (_article != null)
            {
                // Searching may list, and so load, every catalog folder. If the article is in no
                // catalog, null is passed.
                setSelectedFile(_fileSystem.findByArticleID(_article.ID));
            }
        }

        @Override
        public void doNext()
        {
            final Explorer explorer = getExplorer();

            final VirtualFile selectedFile = explorer.getSelectedFile();

            // Selecting a folder leaves the previous choice unchanged. Any file that is not an
            // article, such as the no-selection entry, clears it to null.
            if (!selectedFile.isDirectory())
            {
                setArticle((selectedFile instanceof HardwareCatalogFileSystem.ArticleFile) ? ((HardwareCatalogFileSystem.ArticleFile)selectedFile).getArticle() : null);
            }

            super.doNext();
        }

    }

    public static String getThumbnailPath(final ArticleDSO article, final boolean small)
    {
        // Picks the thumbnail image when small is true and the detail image otherwise. A null
        // article or a missing image falls back to a fixed placeholder path for that size.
        final String image = (article != null) ? small ? article.thumbnailImage : article.detailImage : null;
        return (image != null) ? image : (small ? "hardware/nonet.gif" : "hardware/none.jpg");
    }

    public HardwareCatalogWizard(final Window owner, final Locale locale, final HardwareCatalogFileSystem fileSystem, final String catalogPath)
    {
        super(owner, locale);

        _catalogPath = catalogPath;
        setImage("product-configurator/catalogWizard.png");

        addPage(new ArticlePage(fileSystem));
    }

    /**
     * Forgets the choice, so the next showing of the page selects nothing.
     */
    public void clear()
    {
        _article = null;
    }

    public ArticleDSO getArticle()
    {
        return _article;
    }

    public void setArticle(@Nullable final ArticleDSO article)
    {
        _article = article;
    }

}
