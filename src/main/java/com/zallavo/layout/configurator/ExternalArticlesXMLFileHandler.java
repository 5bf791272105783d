/*
 * Reads and writes the models.xml descriptor: a root objects element holding one object element
 * per external article, with a plain name, localized names and descriptions, pricing, a preview
 * file name and two model elements, one for realtime and one for realistic use. The constructor
 * either parses an existing file or builds a new document containing one fresh object and writes
 * it at once. generateExternalArticleDescriptor must then be called to fill the descriptor list
 * that the lookup methods search. The add and change methods edit only the DOM, so the list and
 * the document differ until the document is parsed again, and edits reach disk only through write.
 * createDocumentDescriptor and the single-node generateExternalArticleDescriptor write and read
 * the same element layout.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Vector3D;

import com.rentario.oss.LocaleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.io.XMLTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ExternalArticlesXMLFileHandler
{
	@NotNull
	private final File _xmlFile;

	@NotNull
	private final List<ExternalArticleDescriptor> _descriptors = new LinkedList<>();

	@NotNull
	private Document _document;

	public ExternalArticlesXMLFileHandler(
	@NotNull final File xmlFile
	, boolean createXMLFile )
	{
		_xmlFile = xmlFile;
		Document document;
		// When true, any existing file at xmlFile is replaced by a new document containing a
		// single object.
		if ( createXMLFile )
		{
			document = XMLTools.createDocument();
			Node root = document.createElement( "objects" );
			document.appendChild( root );
			// The field has to be set before addExternalArticleDescriptor runs, because that
			// method and createDocumentDescriptor read _document.
			_document = document;

			addExternalArticleDescriptor( new ExternalArticleDescriptor() );
			try
			{
				write();
			}
			catch ( IOException | TransformerException e )
			{
				// Write and parse failures are wrapped in a RuntimeException, so construction
				// fails without a checked exception and no handler is returned.
				throw new RuntimeException( "Failed to write XML external article XML file " + xmlFile + ": " + e , e );
			}
		}
		else
		{
			try
			{
				document = XMLTools.getDocumentBuilder().parse( xmlFile );
			}
			catch ( IOException | SAXException e )
			{
				throw new RuntimeException( "Failed to read XML external article XML file " + xmlFile + ": " + e , e );
			}
		}


		_document = document;
	}

	@NotNull
	public File getXMLFile()
	{
		return _xmlFile;
	}

	/**
	 * Generate external article descriptors out of the document.
	 */
	public void generateExternalArticleDescriptor()
	throws Exception
	{
		final Element objectsElement = _document.getDocumentElement();
		final NodeList objectElements = objectsElement.getChildNodes();
		// Only direct children of the root are read, and the Element check skips whitespace text
		// and comments between objects.
		for ( int i = 0 ; i < objectElements.getLength() ; i++ )
		{
			final Node node = objectElements.item( i );
			if ( node instanceof Element && "object".equals( node.getNodeName() ) )
			{
				// The first object that fails throws out of this loop, so later objects are not
				// read, but descriptors already added stay in the list.
				generateExternalArticleDescriptor( node );
			}
		}
	}

	/**
	 * Adds a new element for the given {@link ExternalArticleDescriptor} to the XML document.
	 */
	public void addExternalArticleDescriptor( @NotNull ExternalArticleDescriptor descriptor )
	{
		// Appends to the document's first child, which is the objects element when the document
		// was built by this class; the descriptor list is not updated.
		Node firstChild = _document.getFirstChild();
		firstChild.appendChild( createDocumentDescriptor( descriptor ) );
	}

	/**
	 * Returns the Node of the given descriptor, if the Node doesn't exist it will return null
	 */
	public Node getExternalArticleDescriptorNode( ExternalArticleDescriptor descriptor )
	{
		Node mainOfDescriptor = null;
		Node objectsNode = _document.getFirstChild();
		// The root name is compared ignoring case here, whereas parsing matches "object" children
		// exactly.
		if ( "objects".equalsIgnoreCase( objectsNode.getNodeName() ) )
		{
			NodeList objectsList = objectsNode.getChildNodes();
			for ( int j = 0 ; j < objectsList.getLength() ; j++ )
			{
				Node object = objectsList.item( j );
				if ( "object".equalsIgnoreCase( object.getNodeName() ) )
				{
					NamedNodeMap mainAttributes = object.getAttributes();
					Node internalReferenceNode = mainAttributes.getNamedItem( "internalReference" );
					String internalReference = descriptor.internalReference;
					// Matching is by internalReference only; the loop does not stop, so if several
					// objects share a reference, the last one in the document is returned.
					if ( internalReference.equals( internalReferenceNode.getNodeValue() ) )
					{
						mainOfDescriptor = object;
					}
				}
			}
		}
		return mainOfDescriptor;
	}

	/**
	 * Writes the document to the XML file.
	 *
	 * @throws IOException          When thrown by the {@link FileOutputStream}.
	 * @throws TransformerException When thrown by the {@link Transformer}.
	 */
	public void write()
	throws IOException , TransformerException
	{
		// FileOutputStream truncates the file, so each call rewrites the whole document.
		Transformer transformer = XMLTools.createTransformer();
		// A byte stream lets the transformer encode the text in the encoding it declares.
		try ( FileOutputStream out = new FileOutputStream( _xmlFile ) )
		{
			transformer.transform( new DOMSource( _document ) , new StreamResult( out ) );
		}
	}

	/**
	 * Returns true if a descriptor with the internal id exists, otherwise it will return false.
	 */
	public boolean externalArticleDescriptorExist( String id )
	{

		// Searches only the parsed list, so objects added to the DOM after parsing are not found.
		return _descriptors.stream().anyMatch( ( descriptor ) -> Objects.equals( descriptor.internalReference , id ) ) ? true : false;
	}

	/**
	 * Overwrite the Node in the XML document with the {@link ExternalArticleDescriptor}.
	 *
	 * @param descriptor the descriptor to write
	 */
	public void changeExternalArticleDescriptor( ExternalArticleDescriptor descriptor )
	throws Exception
	{

		// The node is found through its internalReference attribute; the exception is raised when
		// no object carries the descriptor's reference.
		final Node objectNode = getExternalArticleDescriptorNode( descriptor );
		if ( objectNode == null )
		{
			throw new Exception( "ExternalArticleDescriptor"
			+ "doesnt excist" );
		}
		changeExternalArticleDescriptor( descriptor , objectNode );
	}

	/**
	 * Overwrite the {@link Node} in the XML document with the {@link ExternalArticleDescriptor}.
	 *
	 * @param descriptor the descriptor to write
	 * @param node       the node to replace
	 */
	public void changeExternalArticleDescriptor( ExternalArticleDescriptor descriptor , Node node )
	{
		Node parent = node.getParentNode();
		// replaceChild puts the new element where the old one was, so the order of objects in the
		// file is kept.
		parent.replaceChild( createDocumentDescriptor( descriptor ) , node );
	}

	/**
	 * Returns the {@link ExternalArticleDescriptor} with the same internal id, otherwise it will return null.
	 * @param id  is the internal id of the external article
	 * @return descriptor with the same internal id
	 */
	public ExternalArticleDescriptor getExternalArticleDescriptor( String id )
	{
		// Returns the first match in document order, or null when nothing was parsed or no
		// reference equals id.
		return _descriptors.stream()
		.filter( ( descriptor ) -> Objects.equals( descriptor.internalReference , id ) )
		.findFirst()
		.orElse( null );
	}

	/**
	 * Returns the descriptors.
	 *
	 * @return the descriptors
	 */
	@NotNull
	public List<ExternalArticleDescriptor> getDescriptors()
	{
		// A read-only view backed by the list, so descriptors parsed after this call also show up
		// in it.
		return Collections.unmodifiableList( _descriptors );
	}

	/**
	 * Create a new Element of the given {@link ExternalArticleDescriptor}
	 *
	 * @param descriptor is the descriptor which will be the new Element
	 * @return the new Element
	 */
	@NotNull
	public Element createDocumentDescriptor( ExternalArticleDescriptor descriptor )
	{
		final Document document = _document;
		// Children are written in a fixed order: plain name, localized names, localized
		// descriptions, pricing, preview, realtime model, then realistic model; the parser below
		// does not depend on this order.
		final Element object = document.createElement( "object" );
		object.setAttribute( "internalReference" , descriptor.internalReference );
		object.setAttribute( "externalReference" , descriptor.externalReference );

		final Element nameElement = document.createElement( "name" );
		nameElement.appendChild( document.createTextNode( descriptor.name ) );
		object.appendChild( nameElement );

		for ( String locale : descriptor.displayName.getLocales() )
		{
			final Element displayNameElement = document.createElement( "name" );
			// Locales are written as RFC 5646 tags and turned back into locales by
			// getLocaleByRfc5646 when parsing.
			displayNameElement.setAttribute( "lang" , LocaleTools.getRfc5646ByLocale( locale ) );
			displayNameElement.appendChild( document.createTextNode( descriptor.displayName.get( locale ) ) );
			object.appendChild( displayNameElement );
		}

		for ( String locale : descriptor.description.getLocales() )
		{
			final Element descriptionElement = document.createElement( "description" );
			descriptionElement.setAttribute( "lang" , LocaleTools.getRfc5646ByLocale( locale ) );
			descriptionElement.appendChild( document.createTextNode( descriptor.description.get( locale ) ) );
			object.appendChild( descriptionElement );
		}

		final Element pricing = document.createElement( "pricing" );
		// String.valueOf writes doubles in a form such as "12.5" that Double.parseDouble reads
		// back unchanged.
		pricing.setAttribute( "salePrice" , String.valueOf( descriptor.salePrice ) );
		pricing.setAttribute( "costPrice" , String.valueOf( descriptor.costPrice ) );
		object.appendChild( pricing );

		final Element preview = _document.createElement( "preview" );
		preview.setTextContent( descriptor.previewFileName );
		object.appendChild( preview );

		final Element modelRealtime = document.createElement( "model" );
		modelRealtime.setAttribute( "use" , "realtime" );
		modelRealtime.setAttribute( "type" , descriptor.realtimeType );
		modelRealtime.setAttribute( "src" , descriptor.realtimeSource );
		modelRealtime.setAttribute( "scale" , String.valueOf( descriptor.realtimeScale ) );
		modelRealtime.setAttribute( "origin" , String.valueOf( descriptor.realtimeOrigin ) );
		modelRealtime.setAttribute( "rotation" , String.valueOf( descriptor.realtimeRotation ) );
		modelRealtime.setAttribute( "connectionSide" , String.valueOf( descriptor.realtimeConnectionSide ) );
		object.appendChild( modelRealtime );

		final Element modelRealistic = document.createElement( "model" );
		modelRealistic.setAttribute( "use" , "realistic" );
		modelRealistic.setAttribute( "type" , descriptor.realisticType );
		modelRealistic.setAttribute( "src" , descriptor.realisticSource );
		modelRealistic.setAttribute( "scale" , String.valueOf( descriptor.realisticScale ) );
		modelRealistic.setAttribute( "origin" , String.valueOf( descriptor.realisticOrigin ) );
		modelRealistic.setAttribute( "rotation" , String.valueOf( descriptor.realisticRotation ) );
		modelRealistic.setAttribute( "camera-from" , String.valueOf( descriptor.realisticCameraFromPoint ) );
		modelRealistic.setAttribute( "camera-to" , String.valueOf( descriptor.realisticCameraToPoint ) );
		modelRealistic.setAttribute( "connectionSide" , String.valueOf( descriptor.realisticConnectionSide ) );
		object.appendChild( modelRealistic );
		return object;
	}

	/**
	 * Generates an external article descriptor out of a given node and add it to the descriptor list.
	 * @param modelNode the "object" node to read
	 */
	public void generateExternalArticleDescriptor( @NotNull final Node modelNode )
	throws Exception
	{
		final ExternalArticleDescriptor externalArticleDescriptor = new ExternalArticleDescriptor();

		final NamedNodeMap mainAttributes = modelNode.getAttributes();
		final Node internalReferenceNode = mainAttributes.getNamedItem( "internalReference" );
		final Node externalReferenceNode = mainAttributes.getNamedItem( "externalReference" );
		// Both reference attributes are required, and the check runs before any child element is
		// read.
		if ( internalReferenceNode == null )
		{
			throw new Exception( "internalReference-value doesn't exist" );
		}
		if ( externalReferenceNode == null )
		{
			throw new Exception( "externalReference-value doesn't exist" );
		}

		externalArticleDescriptor.internalReference = internalReferenceNode.getNodeValue();
		externalArticleDescriptor.externalReference = externalReferenceNode.getNodeValue();

		final NodeList nodes = modelNode.getChildNodes();
		for ( int j = 0 ; j < nodes.getLength() ; j++ )
		{
			final Node node = nodes.item( j );
			if ( node instanceof Element )
			{
				final Element element = ( Element ) node;
				final String tagName = element.getTagName();
				// Unknown tags are ignored, and a repeated tag overwrites the value read from the
				// earlier one.
				switch ( tagName )
				{
					case "name":
						// getAttribute returns "" for a missing attribute, so a name element with
						// no lang supplies the plain name and any other name element supplies a
						// localized display name.
						String language = element.getAttribute( "lang" );
						if ( TextTools.isEmpty( language ) )
						{
							externalArticleDescriptor.name = element.getTextContent();
						}
						else
						{
							externalArticleDescriptor.displayName.set( LocaleTools.getLocaleByRfc5646( language ) , element.getTextContent() );
						}
						break;
					case "description":
						language = element.getAttribute( "lang" );
						if ( TextTools.isEmpty( language ) )
						{
							// A description with no lang is stored through the locale-free setter,
							// unlike a name with no lang, which goes into a separate field.
							externalArticleDescriptor.description.set( element.getTextContent() );
						}
						else
						{
							externalArticleDescriptor.description.set( LocaleTools.getLocaleByRfc5646( language ) , element.getTextContent() );
						}
						break;
					case "preview":
						externalArticleDescriptor.previewFileName = element.getTextContent();
						break;
					case "pricing":
						// A missing attribute reads as "", which parseDouble rejects, so a pricing
						// element must carry both prices; the thrown message keeps the bad text
						// but not the original cause.
						String salePriceString = element.getAttribute( "salePrice" );
						try
						{
							externalArticleDescriptor.salePrice = Double.parseDouble( salePriceString );
						}
						catch ( Exception e )
						{
							throw new Exception( "saleprice-value: " + salePriceString + " is invalid" );
						}
						String costPriceString = element.getAttribute( "costPrice" );
						try
						{
							externalArticleDescriptor.costPrice = Double.parseDouble( costPriceString );
						}
						catch ( Exception e )
						{
							throw new Exception( "costprice-value: " + costPriceString + " is invalid" );
						}
						break;
					case "model":
						// A model whose use attribute is neither "realtime" nor "realistic" is
						// skipped without error.
						final String useNode = element.getAttribute( "use" );
						if ( "realtime".equals( useNode ) )
						{
							externalArticleDescriptor.realtimeType = element.getAttribute( "type" );

							externalArticleDescriptor.realtimeSource = element.getAttribute( "src" );

							// For realtime models, scale and origin are required, while
							// connectionSide and rotation keep the descriptor's existing values
							// when they are empty.
							String scaleString = element.getAttribute( "scale" );
							try
							{
								externalArticleDescriptor.realtimeScale = Double.parseDouble( scaleString );
							}
							catch ( Exception e )
							{
								throw new Exception( "scale" + "value: " + scaleString + " is invalid" );
							}
							String originString = element.getAttribute( "origin" );
							try
							{
								externalArticleDescriptor.realtimeOrigin = Vector3D.fromString( originString );
							}
							catch ( Exception e )
							{
								throw new Exception( "origin" + "value: " + originString + " is invalid" );
							}
							String connectionSideString = element.getAttribute( "connectionSide" );
							if ( !TextTools.isEmpty( connectionSideString ) )
							{
								try
								{
									// Enum valueOf needs an exact, case-sensitive constant name.
									externalArticleDescriptor.realtimeConnectionSide = ExternalArticleDescriptor.ConnectionSide.valueOf( connectionSideString );
								}
								catch ( Exception e )
								{
									throw new Exception( "connectionSide" + "value: " + connectionSideString + " is invalid" );
								}
							}
							String rotationString = element.getAttribute( "rotation" );
							if ( !TextTools.isEmpty( rotationString ) )
							{
								try
								{
									externalArticleDescriptor.realtimeRotation = Vector3D.fromString( rotationString );
								}
								catch ( Exception e )
								{
									throw new Exception( "rotation" + "-value: " + rotationString + " is invalid" );
								}
							}
						}
						else if ( "realistic".equals( useNode ) )
						{
							// For realistic models, scale, origin, rotation, camera-from and
							// camera-to are all required, unlike realtime rotation; only
							// connectionSide may be left out.
							externalArticleDescriptor.realisticType = element.getAttribute( "type" );
							externalArticleDescriptor.realisticSource = element.getAttribute( "src" );

							String scaleString = element.getAttribute( "scale" );
							try
							{
								externalArticleDescriptor.realisticScale = Double.parseDouble( scaleString );
							}
							catch ( Exception e )
							{
								throw new Exception( "scale" + "-value: " + scaleString + " is invalid" );
							}

							String originString = element.getAttribute( "origin" );
							try
							{
								externalArticleDescriptor.realisticOrigin = Vector3D.fromString( originString );
							}
							catch ( Exception e )
							{
								throw new Exception( "origin" + "-value: " + originString + " is invalid" );
							}
							String connectionSideString = element.getAttribute( "connectionSide" );
							if ( !TextTools.isEmpty( connectionSideString ) )
							{
								try
								{
									externalArticleDescriptor.realisticConnectionSide = ExternalArticleDescriptor.ConnectionSide.valueOf( connectionSideString );
								}
								catch ( Exception e )
								{
									throw new Exception( "connectionSide" + "-value: " + connectionSideString + " is invalid" );
								}
							}
							String rotationString = element.getAttribute( "rotation" );
							try
							{
								externalArticleDescriptor.realisticRotation = Vector3D.fromString( rotationString );
							}
							catch ( Exception e )
							{
								throw new Exception( "rotation" + "-value: " + rotationString + " is invalid" );
							}
							String cameraFromString = element.getAttribute( "camera-from" );
							try
							{
								externalArticleDescriptor.realisticCameraFromPoint = Vector3D.fromString( cameraFromString );
							}
							catch ( Exception e )
							{
								throw new Exception( "cameraFrom" + "-value: " + cameraFromString + " is invalid" );
							}
							String cameraToString = element.getAttribute( "camera-to" );
							try
							{
								externalArticleDescriptor.realisticCameraToPoint = Vector3D.fromString( cameraToString );
							}
							catch ( Exception e )
							{
								throw new Exception( "cameraTo" + "-value: " + cameraToString + " is invalid" );
							}
						}
						break;
				}
			}
		}
		// The descriptor is added only after every child has been read, so an object that throws
		// adds nothing to the list.
		_descriptors.add( externalArticleDescriptor );
	}
}
