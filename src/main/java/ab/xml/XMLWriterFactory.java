package ab.xml;

import java.io.OutputStream;
import java.io.Writer;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates {@link XMLWriter}s that write an XML document to a character or byte stream. The
 * writers are built on the StAX stream writer of the platform, which declares the namespaces
 * that the written names need.
 */
public class XMLWriterFactory {

  /**
   * StAX factory that creates the underlying stream writers.
   */
  @NotNull
  private final XMLOutputFactory _outputFactory;

  /**
   * Creates a factory; use {@link #newInstance()}.
   */
  protected XMLWriterFactory() {
    // Each factory gets its own StAX factory, so the property set below affects no other user of
    // the platform default.
    final XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
    // Namespace declarations are written where the names need them, so a caller only binds
    // prefixes with setPrefix.
    outputFactory.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, Boolean.TRUE);
    _outputFactory = outputFactory;
  }

  /**
   * Returns a new factory.
   *
   * @return XML writer factory.
   */
  @NotNull
  public static XMLWriterFactory newInstance() {
    return new XMLWriterFactory();
  }

  /**
   * Creates a writer that writes characters to the given writer. The encoding is only named in
   * the XML declaration; the writer does the encoding itself.
   *
   * @param writer Writer to write the document to.
   * @param encoding Encoding named in the XML declaration.
   *
   * @return XML writer.
   *
   * @throws XMLException if the writer could not be created.
   */
  @NotNull
  public XMLWriter createXMLWriter(@NotNull final Writer writer, @NotNull final String encoding)
      throws XMLException {
    try {
      // The stream writer receives characters and does no encoding. The caller must make the
      // writer encode in the declared encoding; nothing here checks it.
      return new StreamXMLWriter(_outputFactory.createXMLStreamWriter(writer), encoding);
    } catch (final XMLStreamException e) {
      // StAX failures are wrapped so that callers handle only XMLException.
      throw new XMLException(e);
    }
  }

  /**
   * Creates a writer that writes bytes in the given encoding to the given stream.
   *
   * @param out Stream to write the document to.
   * @param encoding Character encoding, also named in the XML declaration.
   *
   * @return XML writer.
   *
   * @throws XMLException if the writer could not be created.
   */
  @NotNull
  public XMLWriter createXMLWriter(@NotNull final OutputStream out, @NotNull final String encoding)
      throws XMLException {
    try {
      // Here the stream writer encodes the characters itself, in the same encoding that the
      // declaration names.
      return new StreamXMLWriter(_outputFactory.createXMLStreamWriter(out, encoding), encoding);
    } catch (final XMLStreamException e) {
      throw new XMLException(e);
    }
  }

  /**
   * {@link XMLWriter} that writes through a StAX stream writer.
   */
  private static class StreamXMLWriter implements XMLWriter {

    /**
     * Stream writer that writes the document.
     */
    @NotNull
    private final XMLStreamWriter _writer;

    /**
     * Encoding named in the XML declaration.
     */
    @NotNull
    private final String _encoding;

    /**
     * Set by {@link #emptyTag} and cleared by the {@link #endTag} that balances it, which then
     * writes nothing because the empty tag is closed already.
     */
    private boolean _emptyTagOpen = false;

    /**
     * Creates a writer.
     *
     * @param writer Stream writer that writes the document.
     * @param encoding Encoding named in the XML declaration.
     */
    StreamXMLWriter(@NotNull final XMLStreamWriter writer, @NotNull final String encoding) {
      _writer = writer;
      _encoding = encoding;
    }

    @Override
    public void setPrefix(@NotNull final String prefix, @NotNull final String namespace)
        throws XMLException {
      try {
        if (prefix.isEmpty()) {
          // An empty prefix means the default namespace, which StAX binds through its own method
          // rather than setPrefix.
          _writer.setDefaultNamespace(namespace);
        } else {
          _writer.setPrefix(prefix, namespace);
        }
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }

    @Override
    public void startDocument() throws XMLException {
      try {
        // Writes the declaration with version 1.0 and the encoding given to the factory method.
        _writer.writeStartDocument(_encoding, "1.0");
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }

    @Override
    public void startTag(@Nullable final String namespace, @NotNull final String localName)
        throws XMLException {
      try {
        if (namespace == null) {
          _writer.writeStartElement(localName);
        } else {
          // With namespace repairing on, StAX uses the prefix bound to this namespace or declares
          // one.
          _writer.writeStartElement(namespace, localName);
        }
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }

    @Override
    public void emptyTag(@Nullable final String namespace, @NotNull final String localName)
        throws XMLException {
      try {
        if (namespace == null) {
          _writer.writeEmptyElement(localName);
        } else {
          _writer.writeEmptyElement(namespace, localName);
        }
        // The flag is set only after StAX has accepted the empty element, so a failure leaves it
        // as it was.
        _emptyTagOpen = true;
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }

    /**
     * After emptyTag, attributes still go to the empty element, because StAX keeps its start tag
     * open until the next write.
     */
    @Override
    public void attribute(
        @Nullable final String namespace, @NotNull final String localName, @NotNull final String value)
        throws XMLException {
      try {
        if (namespace == null) {
          _writer.writeAttribute(localName, value);
        } else {
          _writer.writeAttribute(namespace, localName, value);
        }
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }

    @Override
    public void text(@NotNull final String value) throws XMLException {
      try {
        _writer.writeCharacters(value);
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }

    @Override
    public void endTag(@Nullable final String namespace, @NotNull final String localName)
        throws XMLException {
      // The empty element closed itself, so this endTag must not close its parent. Any other tag
      // written between emptyTag and its endTag would make a different endTag take this branch.
      if (_emptyTagOpen) {
        _emptyTagOpen = false;
      } else {
        try {
          // Names are not checked; StAX closes the innermost open element.
          _writer.writeEndElement();
        } catch (final XMLStreamException e) {
          throw new XMLException(e);
        }
      }
    }

    @Override
    public void endDocument() throws XMLException {
      try {
        // StAX closes any elements that are still open before it ends the document.
        _writer.writeEndDocument();
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }

    @Override
    public void flush() throws XMLException {
      try {
        // This only flushes; the underlying stream stays open.
        _writer.flush();
      } catch (final XMLStreamException e) {
        throw new XMLException(e);
      }
    }
  }
}
