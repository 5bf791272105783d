package com.zallavo.panel.xml;

import ab.j3d.Vector3D;

import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ContourOperation;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.GrooveOperation;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.PocketOperation;
import com.zallavo.product.rom.Property;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.oss.io.XMLTools;
import com.rentario.rom.FieldValue;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.CubicSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.QuadSegment3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;

import java.io.OutputStream;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This class takes care of creating the XML form for panels.
 *
 */
public class PanelXMLWriter {
    /*
     * Namespace of XML we are creating.
     */
    private static final String PANEL_NAMESPACE_URI = "http://www.rentario.com/xml/PanelSpecification-1.5";

    /**
     * Create XML document for given panel.
     *
     * @param articleLibrary Article library for article/material lookups.
     * @param decorLibrary   Decor library for decor lookups.
     * @param designPanel    Panel to write to XML.
     * @return XML document.
     * @throws SAXException if schema cannot be loaded.
     */
    public static Document createDocument(final ArticleLibrary articleLibrary, final DecorLibrary decorLibrary, final DesignPanel designPanel)
            throws SAXException {
        final Schema schema = PanelXMLTools.getSchema(PANEL_NAMESPACE_URI);

        final DocumentBuilderFactory factory = XMLTools.createDocumentBuilderFactory();
        // Namespace awareness is needed because every element is created with createElementNS
        // under PANEL_NAMESPACE_URI.
        factory.setNamespaceAware(true);
        // The schema is attached to the factory, so the builder it creates carries the same schema
        // that PanelXMLTools returns for this namespace.
        factory.setSchema(schema);

        final DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException exception) {
            // The factory is configured entirely in this method, so a configuration failure is
            // treated as a programming error instead of being declared to callers.
            throw new AssertionError(exception);
        }

        final Document document = builder.newDocument();
        // The document gets exactly one root, the PanelSpecification element, and is returned with
        // the whole tree already attached.
        document.appendChild(buildPanelSpecification(articleLibrary, decorLibrary, document, designPanel));
        return document;
    }

    /**
     * Create panel specification element for given panel.
     *
     * @param articleLibrary Article library for article/material lookups.
     * @param decorLibrary   Decor library for decor lookups.
     * @param document       Document for creating elements.
     * @param designPanel    Panel to specify.
     * @return 'PanelSpecification' element.
     */
    private static Element buildPanelSpecification(final ArticleLibrary articleLibrary, final DecorLibrary decorLibrary, final Document document, final DesignPanel designPanel) {
        // Children are appended in a fixed order: Properties (if any), material, Outline, then
        // Operations. Changing the order changes the document layout.
        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, "PanelSpecification");

        /* Build panel direct attributes. */
        buildField(result, designPanel._formatStrategy, true);

        /* Create properties element. */
        final AugmentedList<Property> properties = designPanel.getProperties();
        // An empty property list leaves out the Properties element instead of writing an empty
        // one.
        if (!properties.isEmpty()) {
            result.appendChild(buildProperties(document, properties));
        }

        /* Build material element. */
        result.appendChild(buildMaterial(articleLibrary, decorLibrary, document, designPanel));

        /* Add panel outline. */
        result.appendChild(buildPanelOutline(articleLibrary, decorLibrary, document, designPanel, designPanel.getOutline()));

        /* Build operation sequence. */
        result.appendChild(buildOperations(document, designPanel));

        /* Return panel element. */
        return result;
    }


    /**
     * Build properties element for an operation or panel.
     *
     * @param document     Document for creating elements.
     * @param properties Properties of the operation or panel.
     * @return Dom element.
     */
    private static Element buildProperties(@NotNull final Document document, @NotNull final Collection<Property> properties) {
        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, "Properties");
        for (final Property property : properties) {
            final Element propertyElement = document.createElementNS(PANEL_NAMESPACE_URI, "Property");
            // Name and value are mandatory, so they are written even when not explicit. A null
            // value is still skipped by buildField.
            buildField(propertyElement, property._name, false);
            buildField(propertyElement, property._propertyValue, "value", false);
            result.appendChild(propertyElement);
        }
        return result;
    }

    /**
     * Build material element for a panel.
     *
     * @param articleLibrary Article library for material lookups.
     * @param decorLibrary   Decor library for decor lookups.
     * @param document       Document for creating elements.
     * @param designPanel    Panel to build material element for.
     * @return XML DOM element.
     */
    private static Element buildMaterial(final ArticleLibrary articleLibrary, final DecorLibrary decorLibrary, final Document document, final Panel designPanel) {
        final Element result;
        final Material material = designPanel.getMaterial();
        // Only board-and-edgeband materials get the detailed BoardMaterial element with finishes
        // and edgeband. Every other material becomes a bare Material element.
        if (material instanceof BoardAndEdgebandMaterial) {
            final BoardMaterial boardMaterial = ((BoardAndEdgebandMaterial)material).getBoardMaterial();
            final EdgebandMaterial edgebandMaterial = ((BoardAndEdgebandMaterial)material).getEdgebandMaterial();

            result = document.createElementNS(PANEL_NAMESPACE_URI, "BoardMaterial");
            // A negative article ID means no article is linked, so no lookup is done and no
            // article attributes are written. A non-negative ID that is not found throws
            // RecordNotFoundException.
            if (material.getArticleID() >= 0) {
                setArticleAttributes(result, getArticleById(articleLibrary, material.getArticleID()));
            }
            setAttribute(result, "coreMaterial", boardMaterial.getType(), true);
            // Total thickness is always written, even when it is zero.
            result.setAttribute("totalThickness", String.valueOf(boardMaterial.getTotalThickness()));
            // A density of exactly 0.0 is treated as unset and omitted.
            if (boardMaterial.getDensity() != 0.0) {
                result.setAttribute("density", String.valueOf(boardMaterial.getDensity()));
            }
            result.appendChild(buildTopFinishType(decorLibrary, document, designPanel));
            // The top finish is always written. The bottom finish is written only when some
            // property of the bottom side differs from the top.
            if (needBottomFinishElement(designPanel)) {
                result.appendChild(buildBottomFinishType(decorLibrary, document, designPanel));
            }
            // The panel-level edgeband comes after the finish elements. Per-segment edgebands are
            // written separately inside the outline.
            result.appendChild(buildEdgebandMaterial(articleLibrary, decorLibrary, document, edgebandMaterial));
        } else {
            result = document.createElementNS(PANEL_NAMESPACE_URI, "Material");
            if (material.getArticleID() >= 0) {
                setArticleAttributes(result, getArticleById(articleLibrary, material.getArticleID()));
            }
        }

        return result;
    }

    /**
     * Build top finish type element from given panel.
     *
     * @param decorLibrary Decor library for decor lookups.
     * @param document     Document for creating elements.
     * @param panel        Panel to build top finish type element from.
     * @return Top finish type DOM element.
     */
    private static Element buildTopFinishType(final DecorLibrary decorLibrary, final Document document, final Panel panel) {
        final Material material = panel.getMaterial();
        // Callers only reach this method from the board-and-edgeband branch. The check guards
        // against direct use with other materials.
        if (!(material instanceof BoardAndEdgebandMaterial)) {
            throw new IllegalArgumentException("Unsupported material: " + material);
        }

        final BoardMaterial boardMaterial = ((BoardAndEdgebandMaterial)material).getBoardMaterial();
        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, "TopFinish");
        setAttribute(result, "material", boardMaterial.getTopMaterial(), true);
        // A thickness of zero or less is treated as unset and omitted.
        if (boardMaterial.getTopThickness() > 0.0) {
            result.setAttribute("thickness", String.valueOf(boardMaterial.getTopThickness()));
        }
        // The top decor ID is always looked up, and a missing decor throws
        // RecordNotFoundException.
        setDecorAttributes(result, getDecorById(decorLibrary, boardMaterial.getTopDecorID()));
        final Grain grain = panel.getTopGrain();
        // This condition is false only when the top grain is NONE and the bottom grain is also
        // NONE. In every other case the grain is written as the lowercased enum name, for example
        // NONE becomes "none".
        if ((grain != Grain.NONE) || (grain != panel.getBottomGrain())) {
            final String grainName = grain.name();
            result.setAttribute("grain", grainName.toLowerCase());
        }
        return result;
    }

    /**
     * Check whether top and bottom differ in material, thickness, decor or grain.
     *
     * @param designPanel Panel to check.
     * @return {@code true} if a separate bottom finish element is needed.
     */
    private static boolean needBottomFinishElement(final Panel designPanel) {
        final Material material = designPanel.getMaterial();
        if (!(material instanceof BoardAndEdgebandMaterial)) {
            throw new IllegalArgumentException("Unsupported material: " + material);
        }
        final BoardMaterial boardMaterial = ((BoardAndEdgebandMaterial)material).getBoardMaterial();

        // Any difference in material text, thickness, decor ID or grain requires a separate
        // BottomFinish element. TextTools.equals is used for the material text, so two null
        // materials compare as equal. Thickness is compared with exact double equality, so 18.0
        // and 18.0000001 count as different.
        return !TextTools.equals(boardMaterial.getTopMaterial(), boardMaterial.getBottomMaterial()) ||
                (boardMaterial.getTopThickness() != boardMaterial.getBottomThickness()) ||
                (boardMaterial.getTopDecorID() != boardMaterial.getBottomDecorID()) ||
                (designPanel.getTopGrain() != designPanel.getBottomGrain());
    }

    /**
     * Build bottom finish type element from given panel.
     *
     * @param decorLibrary Decor library for decor lookups.
     * @param document     Document for creating elements.
     * @param panel        Panel to build bottom finish type element from.
     * @return Bottom finish type DOM element.
     */
    private static Element buildBottomFinishType(final DecorLibrary decorLibrary, final Document document, final Panel panel) {
        final Material material = panel.getMaterial();
        if (!(material instanceof BoardAndEdgebandMaterial)) {
            throw new IllegalArgumentException("Unsupported material: " + material);
        }
        final BoardMaterial boardMaterial = ((BoardAndEdgebandMaterial)material).getBoardMaterial();

        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, "BottomFinish");
        setAttribute(result, "material", boardMaterial.getBottomMaterial(), true);
        if (boardMaterial.getBottomThickness() > 0.0) {
            result.setAttribute("thickness", String.valueOf(boardMaterial.getBottomThickness()));
        }
        setDecorAttributes(result, getDecorById(decorLibrary, boardMaterial.getBottomDecorID()));
        final Grain grain = panel.getBottomGrain();
        // This mirrors the top finish: the grain is omitted only when both sides are NONE.
        if ((grain != Grain.NONE) || (grain != panel.getTopGrain())) {
            final String grainName = grain.name();
            result.setAttribute("grain", grainName.toLowerCase());
        }
        return result;
    }

    /**
     * Build edgeband material element from given edgeband material.
     *
     * @param articleLibrary Article library for article lookups.
     * @param decorLibrary   Decor library for decor lookups.
     * @param document       Document for creating elements.
     * @param em             Edgeband material to build element for.
     * @return Edgeband material DOM element.
     */
    private static Element buildEdgebandMaterial(final ArticleLibrary articleLibrary, final DecorLibrary decorLibrary, final Document document, final EdgebandMaterial em) {
        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, "Edgeband");
        if (em.getArticleID() >= 0) {
            setArticleAttributes(result, getArticleById(articleLibrary, em.getArticleID()));
        }
        setAttribute(result, "material", em.getMaterial(), true);
        // String.valueOf of a number never yields an empty string, so thickness is always written
        // even though the call is marked optional.
        setAttribute(result, "thickness", String.valueOf(em.getThickness()), true);
        setAttribute(result, "defaultFinishingMethod", em.getDefaultFinishingMethod(), true);
        // The edgeband decor must exist in the decor library. A missing decor throws instead of
        // skipping the attributes.
        setDecorAttributes(result, getDecorById(decorLibrary, em.getDecorID()));
        return result;
    }

    /**
     * Build outline element from given panel, including edgebands of its side finishes.
     *
     * @param articleLibrary Article library for article lookups.
     * @param decorLibrary   Decor library for decor lookups.
     * @param document       Document for creating elements.
     * @param designPanel    Panel whose side finishes are used.
     * @param outline        Path to build outline for.
     * @return Outline DOM element.
     */
    private static Element buildPanelOutline(final ArticleLibrary articleLibrary, final DecorLibrary decorLibrary, final Document document, final DesignPanel designPanel, final Path3D outline) {
        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, "Outline");
        for (final Segment3D segment : outline.getSegments()) {
            // Outline segments are written in 2D, with no z coordinates, unlike operation paths.
            final Element segmentElement = buildSegment(document, segment, false);
            for (final SideFinish sideFinish : designPanel.getSideFinishes()) {
                // Side finishes are matched to the segment by identity, not equality, so a side
                // finish must refer to the very segment instance in the outline. Every matching
                // finish with an edgeband adds its own Edgeband child, so one segment can carry
                // several.
                if ((sideFinish.getSegment() == segment) && (sideFinish.getEdgebandMaterial() != null)) {
                    segmentElement.appendChild(buildEdgebandMaterial(articleLibrary, decorLibrary, document, sideFinish.getEdgebandMaterial()));
                }
            }

            result.appendChild(segmentElement);
        }

        return result;
    }

    /**
     * Build path operation element from given path.
     *
     * @param document       Document for creating elements.
     * @param panelPath Path to build element for.
     * @return Path operation element.
     */
    private static Element buildPath(final Document document, final PanelPath panelPath) {
        final String type;
        // The order of these checks decides the element name if a path is an instance of more than
        // one of these types.
        if (panelPath instanceof ContourOperation) {
            type = "Contour";
        } else if (panelPath instanceof GeneralPathOperation) {
            type = "GeneralPath";
        } else if (panelPath instanceof GrooveOperation) {
            type = "Groove";
        } else if (panelPath instanceof PocketOperation) {
            type = "Pocket";
        } else {
            throw new IllegalArgumentException("Unsupported path: " + panelPath);
        }

        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, type);
        final Path3D path = panelPath.getPath();
        for (final Segment3D segment : path.getSegments()) {
            // Operation paths are written in 3D, so z coordinates are included.
            result.appendChild(buildSegment(document, segment, true));
        }
        // All tool and path settings are optional and appear only when explicitly set on the
        // operation.
        buildField(result, panelPath._toolName, true);
        buildField(result, panelPath._diameter, true);
        buildField(result, panelPath._diameterMin, true);
        buildField(result, panelPath._diameterMax, true);
        buildField(result, panelPath._fill, true);
        buildField(result, panelPath._toolCorrection, true);
        buildField(result, panelPath._rotationDirection, true);
        buildField(result, panelPath._horizontalToolAngle, true);
        buildField(result, panelPath._verticalToolAngle, true);
        buildField(result, panelPath._entry, true);
        buildField(result, panelPath._exit, true);

        return result;
    }

    /**
     * Build segment element from given segment.
     *
     * @param document       Document for creating elements.
     * @param segment        Segment to build element for.
     * @param threeDimensional Flag indicating 3D output.
     * @return Segment element.
     */
    private static Element buildSegment(final Document document, final Segment3D segment, final boolean threeDimensional) {
        final Element result;
        if (segment instanceof StartSegment3D) {
            final StartSegment3D startSegment = (StartSegment3D)segment;
            final Vector3D endPoint = startSegment.getEndPoint();

            result = document.createElementNS(PANEL_NAMESPACE_URI, "StartSegment");
            // For every point-based segment, coordinates are always written. Only the z values
            // depend on threeDimensional.
            setAttribute(result, "x", String.valueOf(endPoint.x), false);
            setAttribute(result, "y", String.valueOf(endPoint.y), false);
            if (threeDimensional) {
                setAttribute(result, "z", String.valueOf(endPoint.z), false);
            }
        } else if (segment instanceof ArcSegment3D) {
            final ArcSegment3D arcSegment = (ArcSegment3D)segment;
            final Vector3D endPoint = arcSegment.getEndPoint();

            result = document.createElementNS(PANEL_NAMESPACE_URI, "ArcSegment");
            setAttribute(result, "x", String.valueOf(endPoint.x), false);
            setAttribute(result, "y", String.valueOf(endPoint.y), false);
            // The arc angle is mandatory for arc segments.
            buildField(result, arcSegment._angle, false);
            if (threeDimensional) {
                setAttribute(result, "z", String.valueOf(endPoint.z), false);
            }
        } else if (segment instanceof CubicSegment3D) {
            final CubicSegment3D cubicSegment = (CubicSegment3D)segment;
            final Vector3D p1 = cubicSegment.getControlPoint1();
            final Vector3D p2 = cubicSegment.getControlPoint2();
            final Vector3D p3 = cubicSegment.getEndPoint();

            result = document.createElementNS(PANEL_NAMESPACE_URI, "CubicSegment");
            // Control and end points are numbered in order p1, p2, p3, with the end point last.
            setAttribute(result, "p1x", String.valueOf(p1.x), false);
            setAttribute(result, "p1y", String.valueOf(p1.y), false);
            setAttribute(result, "p2x", String.valueOf(p2.x), false);
            setAttribute(result, "p2y", String.valueOf(p2.y), false);
            setAttribute(result, "p3x", String.valueOf(p3.x), false);
            setAttribute(result, "p3y", String.valueOf(p3.y), false);
            if (threeDimensional) {
                setAttribute(result, "p1z", String.valueOf(p1.z), false);
                setAttribute(result, "p2z", String.valueOf(p2.z), false);
                setAttribute(result, "p3z", String.valueOf(p3.z), false);
            }
        } else if (segment instanceof LineSegment3D) {
            final LineSegment3D lineSegment = (LineSegment3D)segment;
            final Vector3D endPoint = lineSegment.getEndPoint();

            result = document.createElementNS(PANEL_NAMESPACE_URI, "LineSegment");
            setAttribute(result, "x", String.valueOf(endPoint.x), false);
            setAttribute(result, "y", String.valueOf(endPoint.y), false);
            if (threeDimensional) {
                setAttribute(result, "z", String.valueOf(endPoint.z), false);
            }
        } else if (segment instanceof QuadSegment3D) {
            final QuadSegment3D quadSegment = (QuadSegment3D)segment;
            final Vector3D p1 = quadSegment.getControlPoint();
            final Vector3D p2 = quadSegment.getEndPoint();

            result = document.createElementNS(PANEL_NAMESPACE_URI, "QuadSegment");
            setAttribute(result, "p1x", String.valueOf(p1.x), false);
            setAttribute(result, "p1y", String.valueOf(p1.y), false);
            setAttribute(result, "p2x", String.valueOf(p2.x), false);
            setAttribute(result, "p2y", String.valueOf(p2.y), false);
            if (threeDimensional) {
                setAttribute(result, "p1z", String.valueOf(p1.z), false);
                setAttribute(result, "p2z", String.valueOf(p2.z), false);
            }
        } else if (segment instanceof CloseSegment3D) {
            // A close segment carries no coordinates, since it only returns to the path start.
            result = document.createElementNS(PANEL_NAMESPACE_URI, "CloseSegment");
        } else {
            throw new IllegalArgumentException("Unknown segment type: " + segment.getClassName());
        }

        return result;
    }

    /**
     * Build operations element from given panel.
     *
     * @param document    Document for creating elements.
     * @param designPanel Panel to build operations element for.
     * @return Operations element.
     */
    private static Element buildOperations(final Document document, final DesignPanel designPanel) {
        final Element result = document.createElementNS(PANEL_NAMESPACE_URI, "Operations");
        for (final Operation operation : designPanel.getOperations()) {
            result.appendChild(buildOperation(document, operation));
        }
        return result;
    }

    /**
     * Build operation element for given operation.
     *
     * @param document  Document for creating elements.
     * @param operation Operation to build element for.
     * @return Operation element.
     */
    private static Node buildOperation(final Document document, final Operation operation) {
        final Element result;
        if (operation instanceof PanelHole) {
            final PanelHole panelHole = (PanelHole)operation;

            result = document.createElementNS(PANEL_NAMESPACE_URI, "Hole");
            // Start and end are always written for holes. The tool and diameter settings are
            // written only when explicit.
            buildField(result, panelHole._start, false);
            buildField(result, panelHole._end, false);
            buildField(result, panelHole._toolName, true);
            buildField(result, panelHole._diameter, true);
            buildField(result, panelHole._diameterMin, true);
            buildField(result, panelHole._diameterMax, true);
        } else if (operation instanceof PanelPath) {
            final PanelPath panelPath = (PanelPath)operation;
            result = buildPath(document, panelPath);
        } else {
            throw new IllegalArgumentException("Unknown operation type: " + operation.getClassName());
        }

        return result;
    }

    /**
     * Set a field on an XML element, using the XML name of the field.
     *
     * @param result   Element to set field on.
     * @param field    Field to set.
     * @param optional Optional flag; if {@code true}, the field is only written when explicitly set.
     */
    private static void buildField(final Element result, final FieldValue<?> field, final boolean optional) {
        buildField(result, field, field.getName(), optional);
    }

    /**
     * Set field on given XML element. A {@code null} value is never written.
     *
     * @param field    Field to set.
     * @param name     XML name of the field.
     * @param optional Optional flag; if {@code true}, the field is only written when explicitly set.
     * @param result   Element to set field on.
     */
    private static void buildField(final Element result, final FieldValue<?> field, final String name, final boolean optional) {
        // Mandatory fields bypass the explicit check and are written even when they hold a
        // default. A null value is still never written.
        if (!optional) {
            /* Skip explicit check. */
        } else if (!field.isExplicit()) {
            return;
        }

        final Object value = field.value();

        final String stringValue;
        // Enums are written as their lowercased string form, for example CLOCKWISE becomes
        // "clockwise".
        if (value instanceof Enum) {
            final String enumName = String.valueOf(value);
            stringValue = enumName.toLowerCase();
        } else if (value instanceof Vector3D) {
            final Vector3D vector = (Vector3D)value;
            // Vectors are written as three space-separated components, for example (1.0, 2.0, 3.0)
            // becomes "1.0 2.0 3.0".
            stringValue = vector.x + " " + vector.y + " " + vector.z;
        } else if (value != null) {
            stringValue = value.toString();
        } else {
            stringValue = null;
        }

        if (stringValue != null) {
            setAttribute(result, name, stringValue, false);
        }
    }

    /**
     * Set default article-related attributes of the given element from an article. If the article has an external reference set then
     * only that is used. Otherwise, the article's internal reference is used. If the article has neither, the article's ID is used.
     *
     * @param result  Element to set attributes on.
     * @param article Article to use.
     */
    private static void setArticleAttributes(final Element result, final ArticleDSO article) {
        // Only one identifying attribute is written, with this precedence: external reference,
        // then internal reference, then numeric ID. TextTools.isNonEmpty treats both null and
        // empty strings as absent.
        if (TextTools.isNonEmpty(article.getExternalReference())) {
            setAttribute(result, "externalReference", article.getExternalReference(), false);
        } else if (TextTools.isNonEmpty(article.getInternalReference())) {
            setAttribute(result, "internalReference", article.getInternalReference(), false);
        } else {
            setAttribute(result, "articleID", String.valueOf(article.getID()), false);
        }
    }

    /**
     * Set decor-related attributes (ID, vendor code, decor code and, if set, texture code) of the specified element from a decor
     * instance.
     *
     * @param result Element to set attributes on.
     * @param decor  Decor to use.
     */
    private static void setDecorAttributes(final Element result, final Decor decor) {
        // Decor ID, vendor code and decor code are passed through as they are. Only textureCode is
        // dropped when it is null or empty.
        setAttribute(result, "decorID", String.valueOf(decor.getID()), false);
        setAttribute(result, "vendorCode", decor.getVendorCode(), false);
        setAttribute(result, "decorCode", decor.getDecorCode(), false);
        setAttribute(result, "textureCode", decor.getTextureCode(), true);
    }


    /**
     * Set an attribute on an XML element.
     *
     * @param result   Element to set field on.
     * @param name     XML name of the field.
     * @param value    Value to set.
     * @param optional Optional flag; if {@code true}, a {@code null} or empty value is not written.
     */
    private static void setAttribute(final Element result, final String name, final String value, final boolean optional) {
        // Non-optional values are set without any check, so an empty string produces an empty
        // attribute.
        if (!optional || TextTools.isNonEmpty(value)) {
            result.setAttribute(name, value);
        }
    }

    /**
     * Write panel to stream in XML form.
     * @param articleLibrary Article library for article/material lookups.
     * @param decorLibrary   Decor library for decor lookups.
     * @param designPanel Panel to write to XML.
     * @param out         Stream to receive XML.
     * @throws SAXException if schema cannot be loaded.
     */
    public static void write(final ArticleLibrary articleLibrary, final DecorLibrary decorLibrary, final DesignPanel designPanel, final OutputStream out) throws SAXException {
        // The whole document is built in memory before any output is written, so a lookup failure
        // leaves the stream untouched.
        final Document document = createDocument(articleLibrary, decorLibrary, designPanel);
        XMLTools.prettyPrint(document, out);
    }

    /**
     * Prevent instantiation of this class.
     */
    private PanelXMLWriter() {
    }

    /**
     * Get Article by ID. Throw {@link RecordNotFoundException} if not found.
     *
     * @param articleLibrary Article library to search.
     * @param articleID      should not be < 0
     * @return ArticleDSO
     */
    private static ArticleDSO getArticleById(final ArticleLibrary articleLibrary, final int articleID) {
        // Callers pass only non-negative IDs. A null result is turned into
        // RecordNotFoundException, so callers never receive null.
        final ArticleDSO result = articleLibrary.getArticleById(articleID);
        if (result == null) {
            throw new RecordNotFoundException(ArticleDSO.class, articleID);
        }
        return result;
    }

    /**
     * Get decor by ID. Throw {@link RecordNotFoundException} if not found.
     * @param decorLibrary Decor library to search.
     * @param decorID      ID of the decor.
     * @return Decor
     */
    private static Decor getDecorById(final DecorLibrary decorLibrary, final int decorID) {
        // A null result is turned into RecordNotFoundException, so callers never receive null.
        final Decor result = decorLibrary.getDecorById(decorID);
        if (result == null) {
            throw new RecordNotFoundException(Decor.class, decorID);
        }
        return result;
    }
}
