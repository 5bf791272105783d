/*
 * Presents a list of hardware catalogs as a read-only, three-level tree of virtual files: a root
 * folder, one folder per catalog, and one file per article in that catalog. getFile resolves a
 * path by walking down from the root and matching each segment against a child's name. The folder
 * paths used by the other public methods go through it. Each folder builds its children on first
 * listing and caches them, so anything that changes afterwards, including the no-selection flag,
 * has no effect on a folder already listed. findByArticleID searches the same cached tree depth
 * first.
 */
package com.zallavo.product.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleDescription;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareCatalog;
import com.rentario.oss.HTMLTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.explorer.ImageSource;
import com.rentario.oss.ui.explorer.MemoryImageSource;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides {@link VirtualFileSystem} implementation for {@link HardwareArticle}
 * data from {@link HardwareCatalog}.
 */
public class HardwareCatalogFileSystem
implements VirtualFileSystem
{
    private final ResourceProvider _resourceProvider;

    /**
     * Built once in the constructor; it keeps the catalog list it is given and builds its child
     * folders from it on first use.
     */
    private final RootFile _rootFile;

    public HardwareCatalogFileSystem(final @NotNull ResourceProvider resourceProvider, final @NotNull List<HardwareCatalog> hardwareCatalogs)
    {
        _resourceProvider = resourceProvider;
        _rootFile = new RootFile(hardwareCatalogs);
    }

    @Override
    public VirtualFile createFolder(final String folderPath)
    throws IOException
    {
        // The tree is read-only, so every folder creation request fails.
        throw new IOException("permission denied");
    }

    @Override
    public VirtualFile getFile(final String path)
    throws IOException
    {
        // The first token must be empty, as it is for a path with a leading '/'; anything else is
        // rejected as a bad path.
        final List<String> parts = TextTools.tokenize(path, '/', false);

        if (parts.isEmpty() || !parts.get(0).isEmpty())
        {
            throw new IllegalArgumentException("Bad path '" + path + "'");
        }

        // Walks from the root one token at a time. For example "/DISK/42" gives "", "DISK" and
        // "42": root, then the catalog folder named DISK, then the article file named 42.
        VirtualFile result = _rootFile;
        for (int i = 1; i < parts.size(); i++)
        {
            final String fileName = parts.get(i);

            // The directory check runs before the empty-token check, so any token after a
            // non-directory fails, even an empty one.
            if (!result.isDirectory())
            {
                throw new IOException("Bad path '" + path + "', because '" + result.getPath() + " is not a directory");
            }
            else if (!fileName.isEmpty())
            {
                VirtualFile found = null;
                // Linear scan of the cached children; if two children share a name, the first one
                // in list order is taken.
                for (final VirtualFile file : getFolderContents(result))
                {
                    if (fileName.equals(file.getName()))
                    {
                        found = file;
                        break;
                    }
                }
                if (found == null)
                {
                    throw new FileNotFoundException("No '" + fileName + "' found in '" + result.getPath() + "' directory");
                }
                result = found;
            }
        }
        return result;
    }

    @Override
    public List<VirtualFile> getFolderContents(final String folderPath)
    throws IOException
    {
        // Resolves the path first, so bad or missing paths fail here with getFile's exceptions
        // before the directory check.
        final VirtualFile folderFile = getFile(folderPath);
        if (!folderFile.isDirectory())
        {
            throw new IOException(folderFile.getPath() + " is not a directory");
        }
        return getFolderContents(folderFile);
    }

    @NotNull
    private List<VirtualFile> getFolderContents(final VirtualFile folder)
    {
        final List<VirtualFile> result;
        // Only the root and catalog folders have children; article and no-selection files yield an
        // empty list.
        if (folder instanceof RootFile)
        {
            result = ((RootFile)folder).getFolderContents();
        }
        else if (folder instanceof HardwareCatalogFile)
        {
            result = ((HardwareCatalogFile)folder).getFolderContents();
        }
        else
        {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public List<VirtualFile> getFolders(final String folderPath)
    throws IOException
    {
        return getFolders(getFile(folderPath));
    }

    /**
     * Pre-order recursion: the start folder comes first, then each subdirectory's own subtree.
     * From the root this gives the root followed by every catalog folder. Listing each catalog
     * folder loads its articles.
     */
    private List<VirtualFile> getFolders(final VirtualFile startFolder)
    {
        final List<VirtualFile> result = new ArrayList<>();
        result.add(startFolder);

        for (final VirtualFile file : getFolderContents(startFolder))
        {
            if (file.isDirectory())
            {
                result.addAll(getFolders(file));
            }
        }
        return result;
    }

    @Override
    public String getPath(final String folderPath, final String filename)
    {
        // A filename with a leading '/' is already absolute and is returned unchanged. Otherwise a
        // single '/' joins the two: ("/DISK", "42") gives "/DISK/42", and ("/", "DISK") gives
        // "/DISK".
        return (TextTools.startsWith(filename, '/')) ?
                    filename :
                    ((TextTools.endsWith(folderPath, '/')) ?
                        folderPath + filename :
                        folderPath + "/" + filename);
    }

    @Nullable
    public ArticleFile findByArticleID(final int articleId)
    {
        // Returns the first matching article in catalog order, or null. Every catalog folder it
        // passes through builds its contents.
        return findByArticleID(_rootFile, articleId);
    }

    @Nullable
    private ArticleFile findByArticleID(final VirtualFile file, final int articleId)
    {
        ArticleFile result = null;

        if (file instanceof ArticleFile)
        {
            final ArticleFile articleFile = (ArticleFile)file;
            final ArticleDSO article = articleFile.getArticle();
            if (articleId == article.getID())
            {
                result = articleFile;
            }
        }
        else if (file.isDirectory())
        {
            // Stops at the first subtree that yields a match; later catalogs are not searched.
            for (final VirtualFile subItem : getFolderContents(file))
            {
                result = findByArticleID(subItem, articleId);
                if (result != null)
                {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The root has an empty name and the path "/"; its children are built lazily from the catalog
     * list.
     */
    private class RootFile
    implements VirtualFile
    {
        private final List<HardwareCatalog> _hardwareCatalogs;

        @Nullable
        private List<VirtualFile> _folderContents = null;

        private RootFile(final List<HardwareCatalog> hardwareCatalogs)
        {
            _hardwareCatalogs = hardwareCatalogs;
        }

        @Override
        @NotNull
        public String getName()
        {
            return "";
        }

        @Override
        @Nullable
        public String getDisplayName(@NotNull final Locale locale)
        {
            return null;
        }

        @Override
        @Nullable
        public String getDescription(@NotNull final Locale locale)
        {
            return null;
        }

        @Override
        public boolean canWrite()
        {
            return false;
        }

        @Override
        @NotNull
        public String getPath()
        {
            return "/";
        }

        @Override
        @Nullable
        public ImageSource getThumbnail(final int preferredWidth, final int preferredHeight)
        {
            return null;
        }

        @Override
        @Nullable
        public String getType()
        {
            return null;
        }

        @Override
        public boolean isDirectory()
        {
            return true;
        }

        @Override
        public boolean equals(final Object obj)
        {
            // Equal only to itself; the constant hash code stays consistent with that.
            return obj instanceof RootFile && obj == this;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Built on first call with one folder per catalog, in list order. The cached list is
         * reused afterwards, and callers get a read-only view of it.
         */
        public List<VirtualFile> getFolderContents()
        {
            List<VirtualFile> folderContents = _folderContents;
            if (folderContents == null)
            {
                folderContents = new ArrayList<>();
                for (final HardwareCatalog hardwareCatalog : _hardwareCatalogs)
                {
                    folderContents.add(new HardwareCatalogFile(hardwareCatalog));
                }
                _folderContents = folderContents;
            }
            return Collections.unmodifiableList(folderContents);
        }

    }

    /**
     * A catalog folder is named after its hardware type. Two catalogs with the same type would
     * therefore share a name, and getFile would only ever reach the first.
     */
    private class HardwareCatalogFile
    implements VirtualFile
    {
        private final HardwareCatalog _hardwareCatalog;

        @Nullable
        private List<VirtualFile> _folderContents = null;

        private HardwareCatalogFile(final HardwareCatalog hardwareCatalog)
        {
            _hardwareCatalog = hardwareCatalog;
        }

        @Override
        @NotNull
        public String getName()
        {
            final HardwareCatalog hardwareCatalog = _hardwareCatalog;

            final HardwareArticle.Type hardwareType = hardwareCatalog.getHardwareType();
            return hardwareType.name();
        }

        @Override
        @Nullable
        public String getDisplayName(@NotNull final Locale locale)
        {
            final HardwareCatalog hardwareCatalog = _hardwareCatalog;

            // Uses the catalog's own display name for the locale if it has one. Otherwise it falls
            // back to a resource-bundle string keyed by the hardware type.
            String result = hardwareCatalog.getDisplayName().get(locale);
            if (result == null)
            {
                final HardwareArticle.Type hardwareType = hardwareCatalog.getHardwareType();
                result = ResourceBundleTools.getString(locale, hardwareType);
            }
            return result;
        }

        @Override
        @Nullable
        public String getDescription(@NotNull final Locale locale)
        {
            final HardwareCatalog hardwareCatalog = _hardwareCatalog;
            return hardwareCatalog.getDescription().get(locale);
        }

        @Override
        public boolean canWrite()
        {
            return false;
        }

        @Override
        @NotNull
        public String getPath()
        {
            final HardwareCatalog hardwareCatalog = _hardwareCatalog;
            final HardwareArticle.Type hardwareType = hardwareCatalog.getHardwareType();

            return "/" + hardwareType.name();
        }

        @Override
        @Nullable
        public ImageSource getThumbnail(final int preferredWidth, final int preferredHeight)
        {
            return null;
        }

        @Override
        @Nullable
        public String getType()
        {
            return "hardware";
        }

        @Override
        public boolean isDirectory()
        {
            return true;
        }

        @Override
        public boolean equals(final Object obj)
        {
            // Two catalog folders are equal when they wrap equal catalogs, and the hash code
            // follows the catalog's.
            return obj == this || (obj instanceof HardwareCatalogFile && _hardwareCatalog.equals(((HardwareCatalogFile)obj)._hardwareCatalog));
        }

        @Override
        public int hashCode()
        {
            return _hardwareCatalog.hashCode();
        }

        /**
         * The article list is read once, on first call. Articles the catalog gains later never
         * appear in this folder.
         */
        public List<VirtualFile> getFolderContents()
        {
            List<VirtualFile> folderContents = _folderContents;
            if (folderContents == null)
            {
                final ResourceProvider resourceProvider = HardwareCatalogFileSystem.this._resourceProvider;
                final HardwareCatalog hardwareCatalog = _hardwareCatalog;

                folderContents = new ArrayList<>();

                // The no-selection entry, when enabled, always comes first, ahead of the articles.
                if (_noSelectionItemVisible)
                {
                    folderContents.add(new NoSelectionFile(getPath()));
                }

                // The trailing '/' lets ArticleFile build its path by appending the ID, e.g.
                // "/DISK/" + 42 gives "/DISK/42".
                final String folderPath = getPath() + "/";

                final List<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();

                final ArticleLibrary articleLibrary = resourceProvider.getResource(ArticleLibrary.class);

                // Collecting into a set means an article listed twice in the catalog is requested
                // only once. The files then follow the order of the list the library returns.
                final Collection<Integer> articleIds = hardwareArticles.stream()
                        .map(HardwareArticle::getArticleID)
                        .collect(Collectors.toSet());

                final List<ArticleDSO> articles = articleLibrary.getArticlesById(articleIds, false);
                for (final ArticleDSO article : articles)
                {
                    folderContents.add(new ArticleFile(resourceProvider, article, folderPath));
                }
                _folderContents = folderContents;
            }
            return Collections.unmodifiableList(folderContents);
        }

    }

    /**
     * Public so callers such as the wizard can read the article back from a selected file. Its
     * name is the article ID written in decimal.
     */
    public static class ArticleFile
    implements VirtualFile
    {
        private final String _folderPath;

        @NotNull
        private final ArticleDSO _article;

        private final ArticleDescription _articleDescription;

        private ArticleFile(final ResourceProvider resourceProvider, final @NotNull ArticleDSO article, final String folderPath)
        {
            _article = article;
            // The description helper is created once per file and reused for every locale lookup.
            _articleDescription = new ArticleDescription(resourceProvider, article);
            _folderPath = folderPath;
        }

        @NotNull
        public ArticleDSO getArticle()
        {
            return _article;
        }

        @Override
        public boolean canWrite()
        {
            return false;
        }

        @Override
        @NotNull
        public String getName()
        {
            return String.valueOf(_article.getID());
        }

        @Override
        @Nullable
        public String getDisplayName(@NotNull final Locale locale)
        {
            final String description = _articleDescription.get(locale);
            // Slashes in the description become '-', so "A/B" is shown as "A-B". Without a
            // description for the locale, the article reference is shown.
            return description != null ?  description.replace('/', '-') : _article.getArticleReference();
        }

        @Override
        @NotNull
        public String getDescription(@NotNull final Locale locale)
        {
            final String articleReference = _article.getArticleReference();
            final String description = _articleDescription.get(locale);
            // With a localized description, returns it and the reference joined by "<br>" and run
            // through HTMLTools. Without one, returns the plain reference.
            return description != null ? HTMLTools.plainTextToHTML(description + "<br>" + articleReference) : articleReference;
        }

        @Override
        @NotNull
        public String getPath()
        {
            return _folderPath + _article.getID();
        }

        @Override
        @Nullable
        public ImageSource getThumbnail(final int preferredWidth, final int preferredHeight)
        {
            final String thumbnailImage = _article.getThumbnailImage();
            // The image is loaded on every call. The result is null when the article has no
            // thumbnail path or ImageTools returns no image.
            final BufferedImage image = (thumbnailImage != null) ? ImageTools.getImage(thumbnailImage) : null;
            return (image != null) ? new MemoryImageSource(image) : null;
        }

        @Override
        @Nullable
        public String getType()
        {
            return _article.getArticleType();
        }

        @Override
        public boolean isDirectory()
        {
            return false;
        }

        @Override
        public boolean equals(final Object obj)
        {
            // Equality and hash code follow the wrapped article.
            return obj == this || (obj instanceof ArticleFile && _article.equals(((ArticleFile)obj)._article));
        }

        @Override
        public int hashCode()
        {
            return _article.hashCode();
        }
    }

    /**
     * Read only when a catalog folder first builds its contents, so set it before any folder is
     * listed.
     */
    private boolean _noSelectionItemVisible = false;

    public void setNoSelectionItemVisible(final boolean noSelectionItemVisible)
    {
        _noSelectionItemVisible = noSelectionItemVisible;
    }

    /**
     * Placeholder entry that lets the user choose no article. It has an empty name and is never a
     * directory.
     */
    private static class NoSelectionFile
    implements VirtualFile
    {
        private final String _folderPath;

        private NoSelectionFile(final String folderPath)
        {
            _folderPath = folderPath;
        }

        @Override
        public boolean canWrite()
        {
            return false;
        }

        @Override
        public String getDescription(@NotNull final Locale locale)
        {
            return null;
        }

        @Override
        @NotNull
        public String getName()
        {
            return "";
        }

        @Override
        @Nullable
        public String getDisplayName(@NotNull final Locale locale)
        {
            return null;
        }

        @Override
        @NotNull
        public String getPath()
        {
            // For example "/DISK" gives "/DISK/none". getFile cannot resolve this path, because
            // the entry's name is empty rather than "none".
            return _folderPath + "/none";
        }

        @Override
        @Nullable
        public ImageSource getThumbnail(final int preferredWidth, final int preferredHeight)
        {
            // A fixed placeholder image, or null if ImageTools cannot load it.
            final BufferedImage noneImage = ImageTools.getImage("product-configurator/none.jpg");
            return (noneImage != null) ? new MemoryImageSource(noneImage) : null;
        }

        @Override
        @Nullable
        public String getType()
        {
            return null;
        }

        @Override
        public boolean isDirectory()
        {
            return false;
        }

        @Override
        public boolean equals(final Object obj)
        {
            // All no-selection entries are equal to each other, whatever folder they belong to,
            // and the constant hash code matches that.
            return obj instanceof NoSelectionFile;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }
    }

}
