/*
 * Writes a small namespaced document through a writer from XMLWriterFactory into a string, then
 * parses that string back with a namespace-aware DOM parser and checks the resulting tree, so
 * every check is on what a standard parser reads, not on the raw text.
 */
package ab.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tests the writers of {@link XMLWriterFactory}.
 */
class XMLWriterFactoryTest {

  /**
   * A document written to a stream declares the namespace bound with setPrefix, escapes text,
   * and closes an empty tag without a second end tag.
   */
  @Test
  void writesDocument() throws Exception {
    final String namespace = "http://example.com/test";
    final StringWriter out = new StringWriter();
    final XMLWriter writer = XMLWriterFactory.newInstance().createXMLWriter(out, "UTF-8");
    writer.startDocument();
    // The empty prefix makes the namespace the default one, bound before the first tag so the root
    // element can declare it.
    writer.setPrefix("", namespace);
    writer.startTag(namespace, "model");
    writer.attribute(null, "root", "_0");
    writer.emptyTag(namespace, "list");
    writer.endTag(namespace, "list");
    writer.startTag(namespace, "field");
    writer.text("a < b & c");
    writer.endTag(namespace, "field");
    writer.endTag(namespace, "model");
    writer.endDocument();
    // Flushed before the StringWriter is read so that all written output has reached it.
    writer.flush();

    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness getNamespaceURI and getLocalName return null, and the checks
    // below would fail.
    factory.setNamespaceAware(true);
    final Document document =
        factory
            .newDocumentBuilder()
            .parse(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)));
    final Element model = document.getDocumentElement();
    assertEquals(namespace, model.getNamespaceURI());
    assertEquals("_0", model.getAttribute("root"));
    // Exactly two children means the writer put no whitespace text nodes between the elements.
    assertEquals(2, model.getChildNodes().getLength());
    assertEquals("list", model.getFirstChild().getLocalName());
    assertEquals(namespace, model.getLastChild().getNamespaceURI());
    // Getting the raw string back means the writer escaped the < and & characters; unescaped, the
    // parse above would fail.
    assertEquals("a < b & c", model.getLastChild().getTextContent());
  }
}
