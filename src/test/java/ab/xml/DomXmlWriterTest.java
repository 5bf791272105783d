package ab.xml;

import static org.junit.jupiter.api.Assertions.*;

import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tests {@link DomXmlWriter}.
 */
class DomXmlWriterTest {

  /**
   * What is written through the {@link XMLWriter} interface becomes the content of the given
   * element; an empty tag is closed by the end tag that follows it.
   */
  @Test
  void writesIntoElement() throws Exception {
    final String namespace = "http://example.com/test";
    final Document document =
        DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    final Element object = document.createElement("object");

    final XMLWriter writer = new DomXmlWriter(document, object);
    writer.startDocument();
    writer.startTag(namespace, "Value");
    // A null namespace makes the attribute unqualified, which is what the check by plain name
    // expects.
    writer.attribute(null, "locale", "nl");
    writer.text("Kast & la");
    writer.endTag(namespace, "Value");
    writer.emptyTag(namespace, "list");
    // The end tag right after emptyTag only closes it, so list is the second child and stays
    // empty.
    writer.endTag(namespace, "list");
    writer.startTag(null, "last");
    writer.endTag(null, "last");
    writer.endDocument();

    // startDocument and endDocument add no nodes, so the element holds just Value, list and last.
    assertEquals(3, object.getChildNodes().getLength());
    final Element value = (Element) object.getFirstChild();
    assertEquals("Value", value.getNodeName());
    assertEquals(namespace, value.getNamespaceURI());
    assertEquals("nl", value.getAttribute("locale"));
    // The DOM holds text unescaped, so the ampersand comes back as written.
    assertEquals("Kast & la", value.getTextContent());
    assertEquals(0, object.getChildNodes().item(1).getChildNodes().getLength());
    assertEquals("last", object.getLastChild().getNodeName());
  }
}
