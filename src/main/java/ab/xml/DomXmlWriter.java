package ab.xml;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * {@link XMLWriter} that builds DOM nodes: everything written becomes content of a given element
 * of a given document.
 */
public class DomXmlWriter implements XMLWriter {

  /**
   * Document that creates the nodes.
   */
  @NotNull
  private final Document _document;

  /**
   * Elements that are open; the first one receives the content that is written next. The
   * element given to the constructor stays at the bottom.
   */
  @NotNull
  private final Deque<Element> _elements = new ArrayDeque<>();

  /**
   * Prefixes bound by {@link #setPrefix}, by namespace URI.
   */
  @NotNull
  private final Map<String, String> _prefixes = new HashMap<>();

  /**
   * Creates a writer that adds the written content to the given element.
   *
   * @param document Document that creates the nodes.
   * @param element Element that receives the written content.
   */
  public DomXmlWriter(@NotNull final Document document, @NotNull final Element element) {
    // The given element stays at the bottom of the stack, so content written at top level goes
    // into it.
    _document = document;
    // endTag calls must balance startTag and emptyTag calls; one pop too many removes this
    // element, and later writes then fail with NoSuchElementException.
    _elements.push(element);
  }

  @Override
  public void setPrefix(@NotNull final String prefix, @NotNull final String namespace) {
    // Keyed by namespace, so binding another prefix to the same URI replaces the old one. Only
    // names created afterwards use the new prefix.
    _prefixes.put(namespace, prefix);
  }

  /**
   * Nothing to write: the document exists already.
   */
  @Override
  public void startDocument() {
  }

  @Override
  public void startTag(@Nullable final String namespace, @NotNull final String localName) {
    final Element element = _document.createElementNS(namespace, getQualifiedName(namespace, localName));
    // The new element goes into the innermost open element and then becomes the innermost itself.
    _elements.element().appendChild(element);
    _elements.push(element);
  }

  /**
   * Adds an element like {@link #startTag}; the {@link #endTag} that follows closes it.
   */
  @Override
  public void emptyTag(@Nullable final String namespace, @NotNull final String localName) {
    startTag(namespace, localName);
  }

  @Override
  public void attribute(
      @Nullable final String namespace, @NotNull final String localName, @NotNull final String value) {
    _elements.element().setAttributeNS(namespace, getQualifiedName(namespace, localName), value);
  }

  @Override
  public void text(@NotNull final String value) {
    _elements.element().appendChild(_document.createTextNode(value));
  }

  @Override
  public void endTag(@Nullable final String namespace, @NotNull final String localName) {
    // Names are not checked; the innermost open element is closed.
    _elements.pop();
  }

  /**
   * Nothing to write: the document stays with its owner.
   */
  @Override
  public void endDocument() {
  }

  /**
   * Nothing to flush: nodes are added as they are written.
   */
  @Override
  public void flush() {
  }

  /**
   * Returns the name of a node, with the prefix bound to its namespace if there is one.
   *
   * @param namespace Namespace URI; {@code null} for none.
   * @param localName Local name.
   *
   * @return Qualified name.
   */
  @NotNull
  private String getQualifiedName(@Nullable final String namespace, @NotNull final String localName) {
    // No namespace, no bound prefix or an empty prefix gives the bare local name. For example,
    // prefix "x" and local name "a" give "x:a".
    final String prefix = (namespace != null) ? _prefixes.get(namespace) : null;
    return ((prefix == null) || prefix.isEmpty()) ? localName : prefix + ':' + localName;
  }
}
