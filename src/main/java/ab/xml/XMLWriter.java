/*
 * Enumerates seven kinds of XML event, from document start and end through elements, character
 * data, processing instructions and DTDs.
 */
package ab.xml;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract XML writer. Element names are specified simply with
 * java strings.
 */
public interface XMLWriter {

  /**
   * Both the prefix and the namespace it binds are annotated non-null.
   */
  void setPrefix(@NotNull String prefix, @NotNull String namespace) throws XMLException;

  void startDocument() throws XMLException;

  /**
   * The namespace is annotated nullable, while the local name must be non-null.
   */
  void startTag(@Nullable String namespace, @NotNull String localName) throws XMLException;

  void emptyTag(@Nullable String namespace, @NotNull String localName) throws XMLException;

  /**
   * Only the namespace may be null; the attribute value is annotated non-null.
   */
  void attribute(@Nullable String namespace, @NotNull String localName, @NotNull String value)
      throws XMLException;

  void text(@NotNull String value) throws XMLException;

  /**
   * Takes the same namespace and local-name pair as startTag.
   */
  void endTag(@Nullable String namespace, @NotNull String localName) throws XMLException;

  void endDocument() throws XMLException;

  void flush() throws XMLException;
}
