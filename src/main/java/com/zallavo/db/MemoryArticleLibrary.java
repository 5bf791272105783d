/*
 * Keeps an article library entirely in memory: articles indexed by ID and by internal reference,
 * hardware articles and geometry data in lists, specifications grouped by type and then code, and
 * a table of article replacements. Each collection is guarded by its own monitor. storeArticle
 * holds the article lock while it takes the reference lock, and getHardwareArticlesByType holds
 * the hardware lock while it looks up articles. The store methods give an object with a negative
 * ID the next ID after the largest one stored. Readers get copies or read-only lists rather than
 * the live collections.
 */
package com.zallavo.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryArticleLibrary implements ArticleLibrary {
    /**
     * Insertion-ordered, so getArticles and getArticlesByExternalReference return articles in the
     * order their IDs were first stored.
     */
    @NotNull
    private final Map<Integer, ArticleDSO> _articlesById;
    /**
     * Secondary index holding only articles with a non-null internal reference; storeArticle keeps
     * it in step with the ID map and makes a reference map to at most one ID.
     */
    @NotNull
    private final Map<String, ArticleDSO> _articlesByInternalReference;
    @NotNull
    private final List<HardwareArticle> _hardwareArticles;
    @NotNull
    private final List<HardwareGeometryData> _hardwareGeometryData;

    /**
     * Type, then code, then specification; inner maps that storeSpecification creates are
     * insertion-ordered, as is the outer map.
     */
    @NotNull
    private final Map<String, Map<String, HardwareSpecification>> _specifications;

    /**
     * Maps an old article ID to the ID that replaces it; lookups are single steps, with no chains
     * followed.
     */
    @NotNull
    private final Map<Integer, Integer> _articleReplacements = new HashMap<>();

    public MemoryArticleLibrary() {
        _articlesById = new LinkedHashMap<>();
        _articlesByInternalReference = new HashMap<>();
        _hardwareArticles = new ArrayList<>();
        _hardwareGeometryData = new ArrayList<>();
        _specifications = new LinkedHashMap<>();
    }

    /**
     * The lists are copied as given, but articles go through storeArticle, so IDs are assigned and
     * a null unit code or a reused internal reference throws here.
     */
    public MemoryArticleLibrary(@NotNull Collection<ArticleDSO> articles, @NotNull List<HardwareArticle> hardwareArticles, @NotNull List<HardwareGeometryData> hardwareGeometryData) {
        _articlesById = new LinkedHashMap<>();
        _articlesByInternalReference = new HashMap<>();
        _hardwareArticles = new ArrayList<>(hardwareArticles);
        _hardwareGeometryData = new ArrayList<>(hardwareGeometryData);
        _specifications = new LinkedHashMap<>();
        for (ArticleDSO article : articles) {
            storeArticle(article);
        }
    }

    public List<ArticleDSO> getArticles() {
        synchronized (_articlesById) {
            return new ArrayList<>(_articlesById.values());
        }
    }

    @Override
    @Nullable
    public ArticleDSO getArticleById(int id) {
        synchronized (_articlesById) {
            return _articlesById.get(id);
        }
    }

    /**
     * Results follow the order of ids; unknown IDs are skipped and repeated IDs give repeated
     * entries. Each lookup takes the lock on its own, so the list is not one consistent snapshot.
     */
    @Override
    @NotNull
    public List<ArticleDSO> getArticlesById(@NotNull Collection<Integer> ids, boolean availableOnly) {
        List<ArticleDSO> result = new ArrayList<>(ids.size());
        for (int articleId : ids) {
            ArticleDSO article = getArticleById(articleId);
            if (article != null && (!availableOnly || article.getStatus() != ArticleStatus.UNAVAILABLE)) {
                result.add(article);
            }
        }
        return result;
    }

    @Override
    @NotNull
    public List<ArticleDSO> getArticlesByExternalReference(@Nullable String articleType, @NotNull String externalReference) {
        synchronized (_articlesById) {
            List<ArticleDSO> result = new ArrayList<>();
            for (ArticleDSO article : _articlesById.values()) {
                if (articleType == null || articleType.equals(article.getArticleType())) {
                    if (externalReference.equals(article.getExternalReference())) {
                        result.add(article);
                    }
                }
            }
            return result;
        }
    }

    @Override
    @Nullable
    public ArticleDSO getArticleByInternalReference(@NotNull String internalReference) {
        synchronized (_articlesByInternalReference) {
            return _articlesByInternalReference.get(internalReference);
        }
    }

    @Override
    public void storeArticle(@NotNull ArticleDSO article) {
        // Checked before any lock is taken, so a rejected article leaves both maps untouched.
        if (article.getUnitCode() == null) throw new IllegalArgumentException("article.unitCode is null");
        synchronized (_articlesById) {
            Map<Integer, ArticleDSO> articlesById = _articlesById;
            // A negative ID means new: it becomes one more than the largest stored ID, e.g. stored
            // IDs 0, 3 and 7 give 8, and an empty library gives 0.
            if (article.getID() < 0) {
                int maxId = -1;
                for (ArticleDSO existing : articlesById.values()) {
                    maxId = Math.max(maxId, existing.getID());
                }
                article.setID(maxId + 1);
            }
            if (article.getInternalReference() != null) {
                ArticleDSO existing;
                synchronized (_articlesByInternalReference) {
                    existing = _articlesByInternalReference.get(article.getInternalReference());
                }
                // The same article may be stored again under its own reference. A different
                // article reusing the reference is rejected before either map is changed.
                if (existing != null && existing.getID() != article.getID()) {
                    throw new IllegalStateException("Duplicate internal reference: " + article.getInternalReference());
                }
            }
            // Storing under an existing ID replaces that article in place, keeping its original
            // position in the insertion order.
            articlesById.put(article.getID(), article);
            synchronized (_articlesByInternalReference) {
                Map<String, ArticleDSO> articlesByInternalReference = _articlesByInternalReference;
                // Any reference this ID was stored under before is dropped first.
                for (Iterator<ArticleDSO> it = articlesByInternalReference.values().iterator(); it.hasNext(); ) {
                    if (it.next().getID() == article.getID()) it.remove();
                }
                if (article.getInternalReference() != null) {
                    articlesByInternalReference.put(article.getInternalReference(), article);
                }
            }
        }
    }

    public List<HardwareArticle> getHardwareArticles() {
        synchronized (_hardwareArticles) {
            return new ArrayList<>(_hardwareArticles);
        }
    }

    /**
     * Builds a new outer map, but each inner map is a read-only view, so later stores into an
     * existing type show through it.
     */
    public Map<String, Map<String, HardwareSpecification>> getSpecifications() {
        synchronized (_specifications) {
            Map<String, Map<String, HardwareSpecification>> result = new LinkedHashMap<>();
            for (Map.Entry<String, Map<String, HardwareSpecification>> e : _specifications.entrySet()) {
                result.put(e.getKey(), Collections.unmodifiableMap(e.getValue()));
            }
            return result;
        }
    }

    @Override
    public HardwareArticle getHardwareArticleByArticleID(int articleId) {
        HardwareArticle result = null;
        // A negative ID cannot match a stored hardware article here, so the scan is skipped and
        // null returned; otherwise the first match in list order wins.
        if (articleId >= 0) {
            synchronized (_hardwareArticles) {
                for (HardwareArticle hardwareArticle : _hardwareArticles) {
                    if (articleId == hardwareArticle.articleID) {
                        result = hardwareArticle;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same skip-unknown, keep-order behaviour as getArticlesById, but the result is read-only.
     */
    @Override
    @NotNull
    public List<HardwareArticle> getHardwareArticlesByArticleID(@NotNull Collection<Integer> articleIds) {
        List<HardwareArticle> result = new ArrayList<>(articleIds.size());
        for (int articleId : articleIds) {
            HardwareArticle hardwareArticle = getHardwareArticleByArticleID(articleId);
            if (hardwareArticle != null) result.add(hardwareArticle);
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    @NotNull
    public List<ArticleDSO> getArticlesByHardwareType(@NotNull HardwareArticle.Type type) {
        // Every hardware article returned by the type query already has a stored, available
        // article, so each lookup here finds one.
        List<HardwareArticle> hardwareArticles = getHardwareArticlesByType(type);
        List<ArticleDSO> result = new ArrayList<>(hardwareArticles.size());
        for (HardwareArticle hardwareArticle : hardwareArticles) {
            result.add(getArticleById(hardwareArticle.getArticleID()));
        }
        return result;
    }

    @Override
    @NotNull
    public List<HardwareArticle> getHardwareArticlesByType(@NotNull HardwareArticle.Type type) {
        synchronized (_hardwareArticles) {
            List<HardwareArticle> result = new ArrayList<>();
            for (HardwareArticle hardwareArticle : _hardwareArticles) {
                // Hardware of the right type is still left out when its article is not stored or
                // has status UNAVAILABLE.
                if (type == hardwareArticle.type) {
                    ArticleDSO article = getArticleById(hardwareArticle.getArticleID());
                    if (article != null && article.getStatus() != ArticleStatus.UNAVAILABLE) {
                        result.add(hardwareArticle);
                    }
                }
            }
            return Collections.unmodifiableList(result);
        }
    }

    @Override
    public void storeHardwareArticle(@NotNull HardwareArticle hardwareArticle) {
        synchronized (_hardwareArticles) {
            List<HardwareArticle> hardwareArticles = _hardwareArticles;
            // A non-negative ID replaces the entry with that ID, which moves to the end of the
            // list; if none matches, the object is simply appended.
            if (hardwareArticle.ID >= 0) {
                for (HardwareArticle existing : hardwareArticles) {
                    if (hardwareArticle.ID == existing.ID) {
                        hardwareArticles.remove(existing);
                        break;
                    }
                }
            } else {
                // New hardware gets the largest stored ID plus one, e.g. IDs 2 and 5 give 6; an
                // empty list gives 0.
                int maxID = -1;
                for (HardwareArticle existing : hardwareArticles) {
                    maxID = Math.max(maxID, existing.ID);
                }
                hardwareArticle.ID = maxID + 1;
            }
            hardwareArticles.add(hardwareArticle);
        }
    }

    public List<HardwareGeometryData> getHardwareGeometryData() {
        synchronized (_hardwareGeometryData) {
            return new ArrayList<>(_hardwareGeometryData);
        }
    }

    @Override
    public HardwareGeometryData getHardwareGeometryDataByArticleID(int articleID) {
        HardwareGeometryData result = null;
        // Negative article IDs return null without scanning; otherwise the first entry in list
        // order for that article is returned.
        if (articleID >= 0) {
            synchronized (_hardwareGeometryData) {
                for (HardwareGeometryData hardwareGeometryData : _hardwareGeometryData) {
                    if (articleID == hardwareGeometryData.articleID) {
                        result = hardwareGeometryData;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    @NotNull
    public List<HardwareGeometryData> getHardwareGeometryDataByArticleIDs(Collection<Integer> articleIds) {
        List<HardwareGeometryData> result = new ArrayList<>(articleIds.size());
        for (int articleID : articleIds) {
            HardwareGeometryData hardwareGeometryData = getHardwareGeometryDataByArticleID(articleID);
            if (hardwareGeometryData != null) {
                result.add(hardwareGeometryData);
            }
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public void storeHardwareGeometryData(@NotNull HardwareGeometryData geometryData) {
        synchronized (_hardwareGeometryData) {
            List<HardwareGeometryData> database = _hardwareGeometryData;
            // Unlike the negative-ID path, this path leaves other entries for the same article in
            // place.
            if (geometryData.ID >= 0) {
                for (HardwareGeometryData existing : database) {
                    if (geometryData.ID == existing.ID) {
                        database.remove(existing);
                        break;
                    }
                }
            } else {
                int maxID = -1;
                // new data replaces any existing data for the same article
                for (Iterator<HardwareGeometryData> it = database.iterator(); it.hasNext(); ) {
                    HardwareGeometryData existing = it.next();
                    if (existing.articleID == geometryData.articleID) it.remove();
                    // The ID of a removed entry still counts, e.g. entries with IDs 0 (article 4)
                    // and 1 (article 9) plus new data for article 4 remove ID 0 and assign 2.
                    maxID = Math.max(maxID, existing.ID);
                }
                geometryData.ID = maxID + 1;
            }
            database.add(geometryData);
        }
    }

    @Override
    public HardwareSpecification getSpecification(@NotNull String type, @NotNull String code) {
        // Returns null when the type or the code is unknown.
        synchronized (_specifications) {
            Map<String, HardwareSpecification> specifications = _specifications.get(type);
            return specifications == null ? null : specifications.get(code);
        }
    }

    @Override
    @NotNull
    public List<HardwareSpecification> getSpecifications(@NotNull String type) {
        synchronized (_specifications) {
            Map<String, HardwareSpecification> specifications = _specifications.get(type);
            // An unknown type gives an empty read-only list; a known type gives a copy in the
            // inner map's order.
            return specifications == null ? Collections.emptyList() : new ArrayList<>(specifications.values());
        }
    }

    @Override
    public void storeSpecification(@NotNull HardwareSpecification specification) {
        synchronized (_specifications) {
            Map<String, Map<String, HardwareSpecification>> database = _specifications;
            boolean needToAdd = true;
            boolean needId = specification.ID < 0;
            int maxId = -1;
            for (Iterator<Map.Entry<String, Map<String, HardwareSpecification>>> typeIterator = database.entrySet().iterator(); typeIterator.hasNext(); ) {
                Map.Entry<String, Map<String, HardwareSpecification>> typeEntry = typeIterator.next();
                String type = typeEntry.getKey();
                boolean typeMatch = type.equals(specification.type);
                Map<String, HardwareSpecification> specifications = typeEntry.getValue();
                for (Iterator<Map.Entry<String, HardwareSpecification>> specIterator = specifications.entrySet().iterator(); specIterator.hasNext(); ) {
                    Map.Entry<String, HardwareSpecification> specificationEntry = specIterator.next();
                    HardwareSpecification existing = specificationEntry.getValue();
                    // Compared by identity, so a different object with equal fields is not treated
                    // as already stored.
                    if (existing == specification) {
                        String code = specificationEntry.getKey();
                        // Already filed under its own type and code, so nothing needs adding;
                        // stored elsewhere, it is taken out so it lives under one key only.
                        if (typeMatch && code.equals(specification.code)) {
                            needToAdd = false;
                        } else {
                            specIterator.remove();
                        }
                    }
                    // Counts the entry even when it was just removed; it is the same object, so
                    // its own old ID can be part of the maximum.
                    if (needId) maxId = Math.max(maxId, existing.ID);
                }
                // When the type exists, put replaces any other specification already under the
                // same code.
                if (typeMatch) {
                    if (needToAdd) {
                        specifications.put(specification.code, specification);
                        needToAdd = false;
                    }
                } else {
                    // Only other types are pruned when emptied, e.g. moving the sole specification
                    // of type A to type B drops A entirely.
                    if (specifications.isEmpty()) {
                        typeIterator.remove();
                    }
                }
            }
            if (needId) {
                specification.ID = maxId + 1;
            }
            // Reached only when no map exists for the type yet, so a new insertion-ordered map is
            // created for it.
            if (needToAdd) {
                Map<String, HardwareSpecification> specifications = new LinkedHashMap<>();
                specifications.put(specification.code, specification);
                database.put(specification.type, specifications);
            }
        }
    }

    @Override
    @NotNull
    public Map<Integer, Integer> getArticleReplacements(@NotNull Collection<Integer> articleIds) {
        Map<Integer, Integer> result = null;
        if (!articleIds.isEmpty()) {
            synchronized (_articleReplacements) {
                if (!_articleReplacements.isEmpty()) {
                    for (Integer articleId : articleIds) {
                        Integer replacement = _articleReplacements.get(articleId);
                        if (replacement != null) {
                            if (result == null) {
                                result = new HashMap<>();
                            }
                            result.put(articleId, replacement);
                        }
                    }
                }
            }
        }
        if (result == null) {
            result = Collections.emptyMap();
        }
        return result;
    }

    /**
     * Replaces the whole table with a copy of the given entries, without the range and
     * self-mapping checks that setArticleReplacement applies.
     */
    public void setArticleReplacements(@NotNull Map<Integer, Integer> articleReplacements) {
        synchronized (_articleReplacements) {
            _articleReplacements.clear();
            _articleReplacements.putAll(articleReplacements);
        }
    }

    /**
     * Both IDs must be non-negative and differ; an existing mapping for oldArticleId is
     * overwritten.
     */
    public void setArticleReplacement(int oldArticleId, int newArticleId) {
        if (oldArticleId < 0) throw new IllegalArgumentException("oldArticleId: " + oldArticleId);
        if (newArticleId < 0) throw new IllegalArgumentException("newArticleId: " + newArticleId);
        if (oldArticleId == newArticleId) throw new IllegalArgumentException("newArticleId == oldArticleId : " + oldArticleId);
        synchronized (_articleReplacements) {
            _articleReplacements.put(oldArticleId, newArticleId);
        }
    }


}
