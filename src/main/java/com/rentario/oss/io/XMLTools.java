package com.rentario.oss.io;

import java.io.OutputStream;
import java.io.Reader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.SchemaFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Tools for XML: factories for the JDK's XML parsers and transformers, copying elements between
 * StAX streams and DOM trees, and writing DOM documents.
 */
public final class XMLTools
{
	/**
	 * Shared StAX input factory (namespace aware, coalescing: the text of an
	 * element with escaped characters, such as an expression {@code a &gt; b}, is
	 * read as one text event).
	 */
	private static final XMLInputFactory XML_INPUT_FACTORY = XMLInputFactory.newFactory();

	static
	{
		// Readers from this factory coalesce adjacent character data into one CHARACTERS event.
		// Set once here because every caller shares the factory.
		XML_INPUT_FACTORY.setProperty( XMLInputFactory.IS_COALESCING, Boolean.TRUE );
	}

	/**
	 * Utility class.
	 */
	private XMLTools()
	{
	}

	/**
	 * Returns the shared StAX input factory. It is namespace aware and coalescing; it should not
	 * be reconfigured.
	 *
	 * @return StAX input factory.
	 */
	@NotNull
	public static XMLInputFactory getXMLInputFactory()
	{
		// This is the shared instance, so changing a property on it changes every reader created
		// afterwards, including those made by createXMLStreamReader.
		return XML_INPUT_FACTORY;
	}

	/**
	 * Creates a StAX reader.
	 *
	 * @param reader Source of the XML text.
	 *
	 * @return StAX reader.
	 *
	 * @throws XMLStreamException if the reader can't be created.
	 */
	@NotNull
	public static XMLStreamReader createXMLStreamReader( @NotNull final Reader reader )
	throws XMLStreamException
	{
		return XML_INPUT_FACTORY.createXMLStreamReader( reader );
	}

	/**
	 * Creates a SAX parser factory.
	 *
	 * @return New SAX parser factory.
	 */
	@NotNull
	public static SAXParserFactory createSAXParserFactory()
	{
		return SAXParserFactory.newInstance();
	}

	/**
	 * Creates a factory for XML Schemas (W3C XML Schema language).
	 *
	 * @return New schema factory.
	 */
	@NotNull
	public static SchemaFactory createSchemaFactory()
	{
		return SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );
	}

	/**
	 * Creates a DOM document builder factory.
	 *
	 * @return New document builder factory.
	 */
	@NotNull
	public static DocumentBuilderFactory createDocumentBuilderFactory()
	{
		return DocumentBuilderFactory.newInstance();
	}

	/**
	 * Returns a namespace-aware DOM document builder.
	 *
	 * @return New document builder.
	 */
	@NotNull
	public static DocumentBuilder getDocumentBuilder()
	{
		final DocumentBuilderFactory factory = createDocumentBuilderFactory();
		// Without namespace awareness, parsed nodes have no namespace URI or local name, and
		// writeElement then falls back to tag names.
		factory.setNamespaceAware( true );
		try
		{
			return factory.newDocumentBuilder();
		}
		catch ( final ParserConfigurationException e )
		{
			// the JDK's default configuration is always supported
			throw new IllegalStateException( e );
		}
	}

	/**
	 * Creates an empty DOM document.
	 *
	 * @return New document.
	 */
	@NotNull
	public static Document createDocument()
	{
		// Each call builds a new factory and builder; nothing is cached between calls.
		return getDocumentBuilder().newDocument();
	}

	/**
	 * Creates a transformer that writes indented XML in UTF-8.
	 *
	 * @return New transformer.
	 *
	 * @throws TransformerConfigurationException if the transformer can't be created.
	 */
	@NotNull
	public static Transformer createTransformer()
	throws TransformerConfigurationException
	{
		// A new transformer per call, so no Transformer instance is shared between threads.
		final Transformer result = TransformerFactory.newInstance().newTransformer();
		result.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
		result.setOutputProperty( OutputKeys.INDENT, "yes" );
		// The property name is namespace-qualified, so setOutputProperty accepts it even on a
		// transformer that does not act on it. Here it sets two spaces per nesting level.
		result.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "2" );
		return result;
	}

	/**
	 * Writes a DOM document as indented XML in UTF-8.
	 *
	 * @param document Document to write.
	 * @param out      Stream to write to.
	 *
	 * @throws IllegalStateException if the document can't be written.
	 */
	public static void prettyPrint( @NotNull final Document document, @NotNull final OutputStream out )
	{
		try
		{
			// The stream is not closed here; the caller owns it.
			createTransformer().transform( new DOMSource( document ), new StreamResult( out ) );
		}
		catch ( final TransformerException e )
		{
			// Wraps the checked exception so callers need not declare it.
			throw new IllegalStateException( "Failed to write XML document: " + e, e );
		}
	}

	/**
	 * Skips the element at which a StAX reader is, with everything in it.
	 *
	 * @param reader StAX reader at a start element; left at the matching end element.
	 *
	 * @throws XMLStreamException if the XML can't be read.
	 */
	public static void skipElement( @NotNull final XMLStreamReader reader )
	throws XMLStreamException
	{
		// Null namespace and name accept any start element; on any other event this throws
		// XMLStreamException.
		reader.require( XMLStreamConstants.START_ELEMENT, null, null );
		// Counts the open elements, starting with the current one. For <a><b/></a>: start b gives
		// 2, end b gives 1, end a gives 0, and the reader stays on that end a.
		int depth = 1;
		while ( depth > 0 )
		{
			final int event = reader.next();
			if ( event == XMLStreamConstants.START_ELEMENT )
			{
				depth++;
			}
			else if ( event == XMLStreamConstants.END_ELEMENT )
			{
				depth--;
			}
		}
	}

	/**
	 * Reads the element at which a StAX reader is, with everything in it, into a DOM document,
	 * whose document element it becomes.
	 *
	 * @param reader   StAX reader at a start element; left at the matching end element.
	 * @param document Document to read into.
	 *
	 * @throws XMLStreamException if the XML can't be read.
	 */
	public static void readDocument( @NotNull final XMLStreamReader reader, @NotNull final Document document )
	throws XMLStreamException
	{
		reader.require( XMLStreamConstants.START_ELEMENT, null, null );

		// Starting at the document makes the first element its document element. A document that
		// already has one makes appendChild throw a DOMException.
		Node parent = document;
		int depth = 0;
		// The loop condition tests depth before calling next(), so after the matching end element
		// the reader is left on it.
		do
		{
			switch ( reader.getEventType() )
			{
				case XMLStreamConstants.START_ELEMENT:
				{
					// StAX may report "no namespace" as an empty string; it is turned into null
					// for createElementNS. A null or empty prefix gives an unprefixed name.
					final Element element = document.createElementNS( emptyToNull( reader.getNamespaceURI() ), getQualifiedName( reader.getPrefix(), reader.getLocalName() ) );
					// StAX reports namespace declarations apart from attributes, so they are
					// copied as xmlns attributes. writeElement later reads them back as
					// declarations.
					for ( int i = 0; i < reader.getNamespaceCount(); i++ )
					{
						final String prefix = reader.getNamespacePrefix( i );
						// An empty or null prefix is the default namespace declaration "xmlns";
						// otherwise "xmlns:p".
						final String attributeName = ( ( prefix == null ) || prefix.isEmpty() ) ? XMLConstants.XMLNS_ATTRIBUTE : XMLConstants.XMLNS_ATTRIBUTE + ':' + prefix;
						element.setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, attributeName, reader.getNamespaceURI( i ) );
					}
					for ( int i = 0; i < reader.getAttributeCount(); i++ )
					{
						element.setAttributeNS( emptyToNull( reader.getAttributeNamespace( i ) ), getQualifiedName( reader.getAttributePrefix( i ), reader.getAttributeLocalName( i ) ), reader.getAttributeValue( i ) );
					}
					parent.appendChild( element );
					parent = element;
					depth++;
					break;
				}

				case XMLStreamConstants.END_ELEMENT:
					// After the outermost end element this goes back to the document and depth
					// reaches 0, which ends the loop.
					parent = parent.getParentNode();
					depth--;
					break;

				case XMLStreamConstants.CHARACTERS:
				// Ignorable whitespace is kept as ordinary text.
				case XMLStreamConstants.SPACE:
					parent.appendChild( document.createTextNode( reader.getText() ) );
					break;

				case XMLStreamConstants.CDATA:
					parent.appendChild( document.createCDATASection( reader.getText() ) );
					break;

				case XMLStreamConstants.COMMENT:
					parent.appendChild( document.createComment( reader.getText() ) );
					break;

				case XMLStreamConstants.PROCESSING_INSTRUCTION:
					parent.appendChild( document.createProcessingInstruction( reader.getPITarget(), reader.getPIData() ) );
					break;

				// Other events, such as DTD or entity references, are dropped.
				default:
					break;
			}
		}
		while ( ( depth > 0 ) && ( reader.next() > 0 ) );
	}

	/**
	 * Writes the child nodes of a DOM element (not the element itself) to a StAX writer.
	 *
	 * @param writer  StAX writer to write to.
	 * @param element Element whose children to write.
	 *
	 * @throws XMLStreamException if the XML can't be written.
	 */
	public static void writeChildren( @NotNull final XMLStreamWriter writer, @NotNull final Element element )
	throws XMLStreamException
	{
		// Only the node types below are written; any other child is skipped.
		for ( Node child = element.getFirstChild(); child != null; child = child.getNextSibling() )
		{
			switch ( child.getNodeType() )
			{
				case Node.ELEMENT_NODE:
					writeElement( writer, (Element)child );
					break;

				case Node.TEXT_NODE:
					writer.writeCharacters( child.getNodeValue() );
					break;

				case Node.CDATA_SECTION_NODE:
					writer.writeCData( child.getNodeValue() );
					break;

				case Node.COMMENT_NODE:
					writer.writeComment( child.getNodeValue() );
					break;

				case Node.PROCESSING_INSTRUCTION_NODE:
					writer.writeProcessingInstruction( child.getNodeName(), child.getNodeValue() );
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Writes a DOM element with its content to a StAX writer, declaring its namespace where the
	 * writer doesn't have it bound yet.
	 *
	 * @param writer  StAX writer to write to.
	 * @param element Element to write.
	 *
	 * @throws XMLStreamException if the XML can't be written.
	 */
	private static void writeElement( @NotNull final XMLStreamWriter writer, @NotNull final Element element )
	throws XMLStreamException
	{
		// Null for elements without a namespace, including those created without namespace
		// support.
		final String namespace = element.getNamespaceURI();
		// An element without a prefix uses the default namespace prefix "".
		final String prefix = ( element.getPrefix() != null ) ? element.getPrefix() : XMLConstants.DEFAULT_NS_PREFIX;
		// Elements created without namespace support have no local name, so their tag name is
		// used.
		final String localName = ( element.getLocalName() != null ) ? element.getLocalName() : element.getTagName();

		// a writer may take the prefix as bound once the element is started, so look first
		final boolean namespaceBound = ( namespace == null ) || namespace.equals( writer.getNamespaceContext().getNamespaceURI( prefix ) );

		if ( namespace == null )
		{
			writer.writeStartElement( localName );
		}
		else
		{
			writer.writeStartElement( prefix, localName, namespace );
		}

		// Declarations carried by the element are written in a first pass, so that
		// namespaceDeclared is known before deciding whether to add one.
		final NamedNodeMap attributes = element.getAttributes();
		boolean namespaceDeclared = false;
		for ( int i = 0; i < attributes.getLength(); i++ )
		{
			final Attr attribute = (Attr)attributes.item( i );
			if ( XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals( attribute.getNamespaceURI() ) )
			{
				final String declaredPrefix = XMLConstants.XMLNS_ATTRIBUTE.equals( attribute.getLocalName() ) ? XMLConstants.DEFAULT_NS_PREFIX : attribute.getLocalName();
				writer.writeNamespace( declaredPrefix, attribute.getValue() );
				// Set when the element declares its own prefix itself, so the same prefix is not
				// declared a second time below.
				namespaceDeclared |= declaredPrefix.equals( prefix );
			}
		}

		// A declaration is added only when neither an ancestor has bound the namespace nor the
		// element declares it.
		if ( !namespaceBound && !namespaceDeclared )
		{
			writer.writeNamespace( prefix, namespace );
		}

		for ( int i = 0; i < attributes.getLength(); i++ )
		{
			final Attr attribute = (Attr)attributes.item( i );
			final String attributeNamespace = attribute.getNamespaceURI();
			if ( attributeNamespace == null )
			{
				// For attributes created without namespace support, the local name is null and the
				// full name is used.
				writer.writeAttribute( ( attribute.getLocalName() != null ) ? attribute.getLocalName() : attribute.getName(), attribute.getValue() );
			}
			else if ( !XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals( attributeNamespace ) )
			{
				final String attributePrefix = attribute.getPrefix();
				// Declares the attribute's prefix when the writer has it unbound or bound to
				// another namespace.
				if ( !attributeNamespace.equals( writer.getNamespaceContext().getNamespaceURI( attributePrefix ) ) )
				{
					writer.writeNamespace( attributePrefix, attributeNamespace );
				}
				writer.writeAttribute( attributePrefix, attributeNamespace, attribute.getLocalName(), attribute.getValue() );
			}
		}

		// Recurses through writeChildren, so recursion depth follows the tree depth.
		writeChildren( writer, element );
		writer.writeEndElement();
	}

	/**
	 * Returns {@code null} for an empty string.
	 *
	 * @param value String.
	 *
	 * @return {@code value}, or {@code null} if it is empty.
	 */
	@Nullable
	private static String emptyToNull( @Nullable final String value )
	{
		return ( ( value == null ) || value.isEmpty() ) ? null : value;
	}

	/**
	 * Returns a qualified name.
	 *
	 * @param prefix    Namespace prefix; {@code null} or empty for none.
	 * @param localName Local name.
	 *
	 * @return {@code prefix:localName}, or the local name without prefix.
	 */
	@NotNull
	private static String getQualifiedName( @Nullable final String prefix, @NotNull final String localName )
	{
		// For example, ("x", "a") gives "x:a", while (null, "a") or ("", "a") gives "a".
		return ( ( prefix == null ) || prefix.isEmpty() ) ? localName : prefix + ':' + localName;
	}
}
