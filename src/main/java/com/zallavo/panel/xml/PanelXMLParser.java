package com.zallavo.panel.xml;

import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ContourOperation;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.GrooveOperation;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.PanelPath3D;
import com.zallavo.product.rom.PocketOperation;
import com.zallavo.product.rom.Property;
import com.zallavo.product.rom.RootDesignPanel;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.oss.io.XMLTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.Attributes2;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Pure SAX based parser for Panel XML streams.
 *
 */
public class PanelXMLParser
{
	/**
	 * Parser logger.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( PanelXMLParser.class );

	/**
	 * Determine if a panel XML document is valid.
	 *
	 * @param in Source XML document to parse.
	 *
	 * @return {@code true} if document is valid; {@code false} otherwise.
	 *
	 * @throws IOException If an I/O error occurred.
	 * @throws SAXException If SAX parsing failed for some reason.
	 */
	public static boolean validate( final InputStream in )
	throws IOException, SAXException
	{
		final SAXParser parser = createSAXParser();
		final DefaultHandler handler = new DefaultHandler()
		{
			@Override
			public void warning( SAXParseException e )
			{
				/* warnings are ignored during validation */
			}

			// Errors are escalated to exceptions so that a schema-invalid document ends the parse
			// and validate returns false. Fatal errors already throw by default.
			@Override
			public void error( SAXParseException e )
			throws SAXException
			{
				throw e;
			}
		};

		boolean result = true;
		try
		{
			parser.parse( in, handler );
		}
		catch ( SAXException ignored )
		{
			result = false;
		}
		return result;
	}

	/**
	 * Parse panel XML document.
	 *
	 * @param articleLibrary Article library to use.
	 * @param decorLibrary Decor library to use.
	 * @param in           Source XML document to parse.
	 * @param model        ROM to use.
	 * @param productLine Product line to set.
	 *
	 *
	 * @return Collection of panels from XML document.
	 *
	 * @throws IOException If an I/O error occurred.
	 * @throws SAXException If SAX parsing failed for some reason.
	 */
	public static Collection<DesignPanel> parse( @NotNull final ArticleLibrary articleLibrary, @NotNull final DecorLibrary decorLibrary, @NotNull final InputStream in, @NotNull final RomModel<?> model, @NotNull final ProductLine productLine )
	throws IOException, SAXException
	{
		final PanelSpecificationHandler handler = new PanelSpecificationHandler( articleLibrary, decorLibrary, model, productLine );
		final SAXParser parser = createSAXParser();
		parser.parse( in, handler );
		return handler.getPanels();
	}

	/**
	 * Parse Panel XML document to specified panel.
	 *
	 * @param articleLibrary Article library to use.
	 * @param decorLibrary Decor library to use.
	 * @param in           Source XML document to parse.
	 * @param result       Panel to parse into.
	 *
	 * @throws IOException If an I/O error occurred.
	 * @throws SAXException If SAX parsing failed for some reason.
	 */
	public static void parse( @NotNull final ArticleLibrary articleLibrary, @NotNull final DecorLibrary decorLibrary, @NotNull final InputStream in, @NotNull final DesignPanel result )
	throws IOException, SAXException
	{
		final PanelSpecificationHandler handler = new PanelSpecificationHandler( articleLibrary, decorLibrary, result );
		final SAXParser parser = createSAXParser();
		parser.parse( in, handler );
	}

	/**
	 * Create SAX parser for panel documents.
	 *
	 * @return SAX parser
	 *
	 * @throws SAXException If the parser could not be created.
	 */
	private static SAXParser createSAXParser()
	throws SAXException
	{
		// Every parser validates against this schema, so documents that don't match it are
		// rejected before the handler sees them.
		final Schema schema = PanelXMLTools.getSchema( "http://www.rentario.com/xml/PanelSpecification-1.5" );
		final SAXParserFactory parserFactory = XMLTools.createSAXParserFactory();
		parserFactory.setNamespaceAware( true );
		parserFactory.setSchema( schema );

		try
		{
			return parserFactory.newSAXParser();
		}
		catch ( ParserConfigurationException e )
		{
			// The factory is configured only with namespace awareness and a schema, so a
			// configuration failure here is treated as a broken environment rather than bad input.
			throw new AssertionError( e );
		}
	}

	/**
	 * Private handler that splits out panels from the document.
	 */
	private static class PanelSpecificationHandler extends DefaultHandler
	{
		/**
		 * Article library used to resolve article references.
		 */
		private final ArticleLibrary _articleLibrary;

		/**
		 * Decor library used to resolve decor references.
		 */
		private final DecorLibrary _decorLibrary;

		/**
		 * Panel model used.
		 */
		private final RomModel<?> _model;

		/**
		 * Product line to use for panels.
		 */
		private final ProductLine _productLine;

		/**
		 * Panel being parsed.
		 */
		private DesignPanel _panel;

		/**
		 * Parsed panels.
		 */
		private final List<DesignPanel> _panels;

		/**
		 * SAX document locator.
		 */
		private Locator _locator = null;

		/**
		 * Properties being parsed.
		 */
		private Properties _properties = null;

		/**
		 * Board and edgeband material being parsed.
		 */
		private BoardAndEdgebandMaterial _boardAndEdgebandMaterial = null;

		/**
		 * Operations being parsed.
		 */
		private AugmentedList<Operation> _operations = null;

		/**
		 * Outline being parsed.
		 */
		private PanelPath3D _path3d = null;

		/**
		 * Path operation being parsed.
		 */
		private PanelPath _path = null;

		/**
		 * {@link Segment3D} being parsed.
		 */
		private Segment3D _segment = null;

		/**
		 * Create a new parser for a panel document. The parsed graphic is
		 * added to the specified panel.
		 * <p>
		 * The existing content of the supplied panel is wiped clean to avoid
		 * apprehensive behaviour with mixes of old/new content.
		 * <p>
		 * Note that the attributes 'dx' and 'dy' will only be set if not
		 * already calculated and having the default 'editable' protection.
		 *
		 * @param articleLibrary Article library to use.
		 * @param decorLibrary Decor library to use.
		 * @param panel Panel to parse into.
		 */
		PanelSpecificationHandler( @NotNull final ArticleLibrary articleLibrary, @NotNull final DecorLibrary decorLibrary, @NotNull final DesignPanel panel )
		{
			// The handler always needs a product line, because startDocument assigns it to the
			// editable product line fields of the panel.
			final ProductLine productLine = panel.getProductLine();
			if ( productLine == null )
			{
				throw new IllegalArgumentException( "Supplied panel has no product line" );
			}

			_articleLibrary = articleLibrary;
			_decorLibrary = decorLibrary;
			_model = panel.getROM();
			_productLine = productLine;
			_panel = panel;
			_panels = new ArrayList<>();
		}

		/**
		 * Create a new parser for a panel document. A new root panel is created
		 * for the specified document. If the document contains multiple panels, a new
		 * root panel is created for each additional panel. Use {@link #getPanels()} to get access to the parsed
		 * panels afterwards.
		 *
		 * @param articleLibrary Article library to use.
		 * @param decorLibrary Decor library to use.
		 * @param model Model to use for panels.
		 * @param productLine Product line to use for panels.
		 */
		PanelSpecificationHandler( @NotNull final ArticleLibrary articleLibrary, @NotNull final DecorLibrary decorLibrary, @NotNull final RomModel<?> model, @NotNull final ProductLine productLine )
		{
			_articleLibrary = articleLibrary;
			_decorLibrary = decorLibrary;
			_model = model;
			_productLine = productLine;
			// The first panel in the document parses into this root panel. The panel given to the
			// other constructor is only ever used for the first panel element.
			_panel = new RootDesignPanel( model, null, productLine );
			_panels = new ArrayList<>();
		}

		/**
		 * Get list of panels parsed from document.
		 *
		 * @return List of panels; never {@code null}.
		 */
		public List<DesignPanel> getPanels()
		{
			return Collections.unmodifiableList( _panels );
		}

		// implements org.xml.sax.ContentHandler

		@Override
		public void setDocumentLocator( final Locator locator )
		{
			_locator = locator;
		}

		@Override
		public void startDocument()
		{
			// Every aggregation field of the target panel is emptied and every editable plain
			// field is reset to derived, so content parsed into a reused panel never mixes with
			// earlier content. Only an editable product line field is assigned, from the handler's
			// product line; protected fields keep their values.
			for ( FieldValue<?> field = _panel.getFields(); field != null; field = field.getNext() )
			{
				if ( field instanceof RomAggregation )
				{
					( (Collection<?>)field ).clear();
				}
				else if ( field.getProtection() == FieldValue.Protection.EDITABLE )
				{
					if ( ProductLine.class.isAssignableFrom( field.getType() ) )
					{
						field.set( _productLine );
					}
					else
					{
						field.toDerived();
					}
				}
			}

			// The parse state is reset here so a handler that is reused for a second document
			// starts with no panels and no half-built elements.
			_panels.clear();
			_properties = null;
			_boardAndEdgebandMaterial = null;
			_operations = null;
			_path3d = null;
			_path = null;
			_segment = null;
		}

		@Override
		public void startElement( final String uri, final String localName, final String qName, final Attributes attributes )
		throws SAXException
		{
			if ( "http://www.rentario.com/xml/PanelSpecification-1.5".equals( uri ) )
			{
				final RomModel<?> model = _model;
				// The state fields are copied into locals here. Only _path3d is written back after
				// the switch, so any case that changes _boardAndEdgebandMaterial, _operations or
				// _segment must assign the field directly.
				AugmentedList<Operation> operations = _operations;
				Segment3D segment = _segment;
				DesignPanel panel = _panel;
				PanelPath3D path3d = _path3d;
				BoardAndEdgebandMaterial boardAndEdgebandMaterial = _boardAndEdgebandMaterial;

				// Dispatch based on element name
				switch ( localName )
				{
					case "Group":
					{
						break;
					}

					case "Panel":
					case "PanelSpecification":
					{
						// _panel is null only after an earlier panel element has closed or after
						// an error callback. The first panel uses the panel given to the
						// constructor.
						if ( panel == null )
						{
							panel = new RootDesignPanel( model, null, _productLine );
							_panel = panel;
						}

						// The format strategy is set only when the attribute was written in the
						// document, not when the schema supplied its default, so a panel's own
						// default is not overwritten by the schema value "automatic".
						if ( isExplicit( attributes, "formatStrategy", "automatic" ) )
						{
							final String formatStrategy = attributes.getValue( "formatStrategy" );
							panel.setFormatStrategy( parseEnum( formatStrategy, BoardMaterialType.FormatStrategy.class ) );
						}

						final String dx = attributes.getValue( "dx" );
						if ( dx != null )
						{
							// dx and dy are only applied to fields that exist and are editable.
							// Calculated or protected fields keep their value. The end of the
							// panel element may overwrite these values again with the outline
							// bounds.
							final FloatValue dxField = (FloatValue)panel.getField( "dx" );
							if ( dxField != null && dxField.getProtection() == FieldValue.Protection.EDITABLE )
							{
								dxField.set( dx );
							}
						}

						final String dy = attributes.getValue( "dy" );
						if ( dy != null )
						{
							final FloatValue dyField = (FloatValue)panel.getField( "dy" );
							if ( dyField != null && dyField.getProtection() == FieldValue.Protection.EDITABLE )
							{
								dyField.set( dy );
							}
						}

						break;
					}

					case "Properties":
					{
						_properties = new Properties();
						break;
					}

					case "Property":
					{
						final String name = attributes.getValue( "name" );
						final String value = attributes.getValue( "value" );

						_properties.setProperty( name, value );
						break;
					}

					case "BoardMaterial":
					{
						boardAndEdgebandMaterial = new BoardAndEdgebandMaterial( model, panel );
						final BoardMaterial boardMaterial = new BoardMaterial();
						boardAndEdgebandMaterial.setBoardMaterial( boardMaterial );

						final String articleCode = attributes.getValue( "articleCode" );
						final String articleID = attributes.getValue( "articleID" );
						final String internalReference = attributes.getValue( "internalReference" );
						final String externalReference = attributes.getValue( "externalReference" );
						final ArticleDSO article = getArticleFromAttributes( "boardMaterial", articleCode, articleID, internalReference, externalReference );

						if ( article != null )
						{
							boardMaterial.setArticleID( article.getID() );
						}

						final String coreMaterial = attributes.getValue( "coreMaterial" );
						if ( coreMaterial != null )
						{
							boardMaterial.setType( coreMaterial );
						}

						final String totalThickness = attributes.getValue( "totalThickness" );
						if ( totalThickness != null )
						{
							boardMaterial.setTotalThickness( Double.parseDouble( totalThickness ) );
						}

						final String density = attributes.getValue( "density" );
						if ( density != null )
						{
							boardMaterial.setDensity( Double.parseDouble( density ) );
						}

						_boardAndEdgebandMaterial = boardAndEdgebandMaterial;
						break;
					}

					case "TopFinish":
					{
						parseTopFinish( boardAndEdgebandMaterial.getBoardMaterial(), attributes );
						break;
					}

					case "BottomFinish":
					{
						parseBottomFinish( boardAndEdgebandMaterial.getBoardMaterial(), attributes );
						break;
					}

					case "Edgeband":
					{
						// An Edgeband inside a segment element becomes a per-segment side finish
						// on the panel. Outside a segment it sets the edgeband material of the
						// enclosing BoardMaterial, which must have been opened before this.
						if ( segment != null )
						{
							final SideFinish sideFinish = parseEdgeband( panel, attributes );
							sideFinish.setSegment( segment );

							final AugmentedList<SideFinish> sideFinishes = panel.getSideFinishes();
							sideFinishes.add( sideFinish );
						}
						else
						{
							final EdgebandMaterial edgebandMaterial = new EdgebandMaterial();
							boardAndEdgebandMaterial.setEdgebandMaterial( edgebandMaterial );
							parseEdgeband( edgebandMaterial, attributes );
						}
						break;
					}

					case "Outline":
					{
						// The outline path is owned by the panel. Operation paths created at the
						// end of this switch are created without an owner.
						path3d = new PanelPath3D( model, panel );
						break;
					}

					case "StartSegment":
					{
						final double x = Double.parseDouble( attributes.getValue( "x" ) );
						final double y = Double.parseDouble( attributes.getValue( "y" ) );
						final double z = parseOptionalDouble( attributes.getValue( "z" ), 0.0 );

						path3d.addStartSegment( new Vector3D( x, y, z ) );
						// The segment just added is remembered so that a nested Edgeband can
						// attach to it. The segment end tag clears it again.
						_segment = path3d.getSegments().getLast();
						break;
					}

					case "ArcSegment":
					{
						final double x = Double.parseDouble( attributes.getValue( "x" ) );
						final double y = Double.parseDouble( attributes.getValue( "y" ) );
						final double z = parseOptionalDouble( attributes.getValue( "z" ), 0.0 );
						final double angle = Double.parseDouble( attributes.getValue( "angle" ) );

						path3d.addArcSegment( new Vector3D( x, y, z ), angle );
						_segment = path3d.getSegments().getLast();
						break;
					}

					case "CubicSegment":
					{
						final double p1x = Double.parseDouble( attributes.getValue( "p1x" ) );
						final double p1y = Double.parseDouble( attributes.getValue( "p1y" ) );
						final double p1z = parseOptionalDouble( attributes.getValue( "p1z" ), 0.0 );
						final double p2x = Double.parseDouble( attributes.getValue( "p2x" ) );
						final double p2y = Double.parseDouble( attributes.getValue( "p2y" ) );
						final double p2z = parseOptionalDouble( attributes.getValue( "p2z" ), 0.0 );
						final double p3x = Double.parseDouble( attributes.getValue( "p3x" ) );
						final double p3y = Double.parseDouble( attributes.getValue( "p3y" ) );
						final double p3z = parseOptionalDouble( attributes.getValue( "p3z" ), 0.0 );

						path3d.addCubicSegment( new Vector3D( p1x, p1y, p1z ), new Vector3D( p2x, p2y, p2z ), new Vector3D( p3x, p3y, p3z ) );
						_segment = path3d.getSegments().getLast();
						break;
					}

					case "LineSegment":
					{
						final double x = Double.parseDouble( attributes.getValue( "x" ) );
						final double y = Double.parseDouble( attributes.getValue( "y" ) );
						final double z = parseOptionalDouble( attributes.getValue( "z" ), 0.0 );

						path3d.addLineSegment( new Vector3D( x, y, z ) );
						_segment = path3d.getSegments().getLast();
						break;
					}

					case "QuadSegment":
					{
						final double p1x = Double.parseDouble( attributes.getValue( "p1x" ) );
						final double p1y = Double.parseDouble( attributes.getValue( "p1y" ) );
						final double p1z = parseOptionalDouble( attributes.getValue( "p1z" ), 0.0 );
						final double p2x = Double.parseDouble( attributes.getValue( "p2x" ) );
						final double p2y = Double.parseDouble( attributes.getValue( "p2y" ) );
						final double p2z = parseOptionalDouble( attributes.getValue( "p2z" ), 0.0 );

						path3d.addQuadSegment( new Vector3D( p1x, p1y, p1z ), new Vector3D( p2x, p2y, p2z ) );
						_segment = path3d.getSegments().getLast();
						break;
					}

					case "CloseSegment":
					{
						path3d.addCloseSegment();
						_segment = path3d.getSegments().getLast();
						break;
					}

					case "Operations":
					{
						_operations = new AugmentedArrayList<>();
						break;
					}

					case "Hole":
					{
						final Vector3D start = parseVector3D( attributes.getValue( "start" ) );
						final Vector3D end = parseVector3D( attributes.getValue( "end" ) );

						// The hole's depth is the distance from start to end, and its direction is
						// that distance as a unit vector. For example, start "0 0 0" and end "0 0
						// -12" give depth 12 and direction (0,0,-1). If start and end are equal,
						// the distance has zero length and cannot be normalized.
						final Vector3D distance = end.minus( start );
						final Vector3D direction = distance.normalize();
						final double depth = distance.length();

						final PanelHole hole = new PanelHole( model, null );
						hole.setStart( start );
						hole.setDepth( depth );
						hole.setDirection( direction );

						final String toolName = attributes.getValue( "toolName" );
						if ( toolName != null ) hole.setToolName( toolName );

						final String diameter = attributes.getValue( "diameter" );
						if ( diameter != null ) hole.setDiameter( Double.parseDouble( diameter ) );

						final String diameterMin = attributes.getValue( "diameterMin" );
						if ( diameterMin != null ) hole.setDiameterMin( Double.parseDouble( diameterMin ) );

						final String diameterMax = attributes.getValue( "diameterMax" );
						if ( diameterMax != null ) hole.setDiameterMax( Double.parseDouble( diameterMax ) );

						// A Hole must be nested in <Operations>, which supplies the list it is
						// added to.
						if ( operations == null ) throw new IllegalStateException( "Encountered <Hole> while _operations == null." );
						operations.add( hole );
						break;
					}

					case "GeneralPath":
					case "Contour":
					case "Groove":
					case "Pocket":
					{
						final PanelPath path;
						switch ( localName )
						{
							case "GeneralPath":
							{
								path = new GeneralPathOperation( model, null );
								break;
							}

							case "Contour":
							{
								path = new ContourOperation( model, null );
								break;
							}

							case "Groove":
							{
								final GrooveOperation grooveOperation = new GrooveOperation( model, null );

								// Enum and tool attributes are set only when isExplicit reports
								// them as written in the document. A value that merely equals the
								// schema default leaves the operation's own default untouched.
								if ( isExplicit( attributes, "startExtendRule", "outside" ) )
								{
									grooveOperation.setStartExtendRule( parseEnum( attributes.getValue( "startExtendRule" ), GrooveOperation.ExtendRule.class ) );
								}
								final String startExtendLimit = attributes.getValue( "startExtendLimit" );
								if ( startExtendLimit != null ) grooveOperation.setStartExtendLimit( Double.parseDouble( startExtendLimit ) );

								if ( isExplicit( attributes, "endExtendRule", "outside" ) )
								{
									grooveOperation.setEndExtendRule( parseEnum( attributes.getValue( "endExtendRule" ), GrooveOperation.ExtendRule.class ) );
								}
								final String endExtendLimit = attributes.getValue( "endExtendLimit" );
								if ( endExtendLimit != null ) grooveOperation.setEndExtendLimit( Double.parseDouble( endExtendLimit ) );

								path = grooveOperation;
								break;
							}

							case "Pocket":
							{
								final PocketOperation pocketOperation = new PocketOperation( model, null );

								final String depth = attributes.getValue( "depth" );
								if ( depth != null ) pocketOperation.setDepth( Double.parseDouble( depth ) );

								path = pocketOperation;
								break;
							}

							default:
								throw new AssertionError( localName + ", do you haz teh codez? " );
						}

						final String toolName = attributes.getValue( "toolName" );
						if ( toolName != null ) path.setToolName( toolName );

						final String diameter = attributes.getValue( "diameter" );
						if ( diameter != null ) path.setDiameter( Double.parseDouble( diameter ) );

						final String diameterMin = attributes.getValue( "diameterMin" );
						if ( diameterMin != null ) path.setDiameterMin( Double.parseDouble( diameterMin ) );

						final String diameterMax = attributes.getValue( "diameterMax" );
						if ( diameterMax != null ) path.setDiameterMax( Double.parseDouble( diameterMax ) );

						if ( isExplicit( attributes, "fill", "false" ) )
						{
							path.setFill( Boolean.parseBoolean( attributes.getValue( "fill" ) ) );
						}

						if ( isExplicit( attributes, "toolCorrection", "none" ) )
						{
							path.setToolCorrection( parseEnum( attributes.getValue( "toolCorrection" ), PanelPath.ToolCorrection.class ) );
						}

						if ( isExplicit( attributes, "rotationDirection", "right" ) )
						{
							path.setRotationDirection( parseEnum( attributes.getValue( "rotationDirection" ), PanelPath.RotationDirection.class ) );
						}

						if ( isExplicit( attributes, "horizontalToolAngle", "0.0" ) )
						{
							path.setHorizontalToolAngle( Double.parseDouble( attributes.getValue( "horizontalToolAngle" ) ) );
						}

						if ( isExplicit( attributes, "verticalToolAngle", "0.0" ) )
						{
							path.setVerticalToolAngle( Double.parseDouble( attributes.getValue( "verticalToolAngle" ) ) );
						}

						if ( isExplicit( attributes, "entry", "none" ) )
						{
							path.setEntry( parseEnum( attributes.getValue( "entry" ), PanelPath.EntryExit.class ) );
						}

						if ( isExplicit( attributes, "exit", "none" ) )
						{
							path.setExit( parseEnum( attributes.getValue( "exit" ), PanelPath.EntryExit.class ) );
						}

						// The path operation stays pending until its end tag. Its segments are
						// collected in this fresh path3d, and endElement attaches them to the
						// operation.
						_path = path;
						path3d = new PanelPath3D( model, null );
						break;
					}

					default:
					{
						// Any unknown element in the panel namespace aborts the parse. Elements
						// from other namespaces only produce a warning.
						throw new SAXParseException( "Unrecognized <" + localName + "> element", _locator );
					}
				}

				// This write-back runs for every element. A new Outline or path operation starts a
				// fresh path3d, and other elements leave the current one unchanged.
				_path3d = path3d;
			}
			else /* unrelated namespace */
			{
				LOG.warn( "WARNING: Ignoring element '" + qName + "' from unrelated namespace '" + uri + "'." );
			}
		}

		/**
		 * Check if the value of an attribute is explicitly specified.
		 *
		 * @param attributes Attributes to check.
		 * @param attributeQName Qualified name of attribute to check.
		 * @param defaultValue Fallback value for legacy non-{@link Attributes2} implementations.
		 *
		 * @return Whether or not the attribute is explicitly specified.
		 */
		private static boolean isExplicit( @NotNull final Attributes attributes, @NotNull final String attributeQName, final String defaultValue )
		{
			// With Attributes2, a value that was supplied by a schema default counts as not
			// specified. Other implementations fall back to comparing the value with the given
			// default, so an explicit value that equals the default also counts as not specified.
			// An absent attribute is never specified.
			final String value = attributes.getValue( attributeQName );
			final boolean result;

			if ( value != null )
			{
				if ( attributes instanceof Attributes2 )
				{
					result = ((Attributes2)attributes).isSpecified( attributeQName );
				}
				else
				{
					result = !value.equals( defaultValue );
				}
			}
			else
			{
				result = false;
			}

			return result;
		}

		/**
		 * Parse top finish material.
		 *
		 * @param boardMaterial Board material to set finish on.
		 * @param attributes Attributes to read from.
		 *
		 * @throws SAXParseException if the referenced decor is not found.
		 */
		private void parseTopFinish( final BoardMaterial boardMaterial, final Attributes attributes )
		throws SAXParseException
		{
			final String material = attributes.getValue( "material" );
			final String thickness = attributes.getValue( "thickness" );
			final String decorID = attributes.getValue( "decorID" );
			final String vendorCode = attributes.getValue( "vendorCode" );
			final String decorCode = attributes.getValue( "decorCode" );
			final String textureCode = attributes.getValue( "textureCode" );
			final String grain = attributes.getValue( "grain" );

			if ( material != null )
			{
				// A top finish also sets the bottom side to the same values, so a BottomFinish
				// element must follow it to override the bottom.
				boardMaterial.setTopMaterial( material );
				boardMaterial.setBottomMaterial( material );
			}

			if ( thickness != null )
			{
				final double parsedThickness = Double.parseDouble( thickness );
				boardMaterial.setTopThickness( parsedThickness );
				boardMaterial.setBottomThickness( parsedThickness );
			}

			final Decor decor = getDecorFromAttributes( decorID, vendorCode, decorCode, textureCode );
			if ( decor != null )
			{
				boardMaterial.setTopDecorID( decor.getID() );
				boardMaterial.setBottomDecorID( decor.getID() );
			}

			// A grain of "none" leaves the grain unchanged. Any other value is upper-cased and
			// must match a Grain constant, or valueOf throws.
			if ( ( grain != null ) && ( !"none".equals( grain ) ) )
			{
				final Grain parsedGrain = Grain.valueOf( grain.toUpperCase() );
				boardMaterial.setTopGrain( parsedGrain );
				boardMaterial.setBottomGrain( parsedGrain );
			}
		}

		/**
		 * Parse bottom finish material.
		 *
		 * @param boardMaterial Board material to set finish on.
		 * @param attributes Attributes to read from.
		 *
		 * @throws SAXParseException if the referenced decor is not found.
		 */
		private void parseBottomFinish( final BoardMaterial boardMaterial, final Attributes attributes )
		throws SAXParseException
		{
			final String material = attributes.getValue( "material" );
			final String thickness = attributes.getValue( "thickness" );
			final String decorID = attributes.getValue( "decorID" );
			final String vendorCode = attributes.getValue( "vendorCode" );
			final String decorCode = attributes.getValue( "decorCode" );
			final String textureCode = attributes.getValue( "textureCode" );
			final String grain = attributes.getValue( "grain" );

			if ( material != null )
			{
				boardMaterial.setBottomMaterial( material );
			}

			if ( thickness != null )
			{
				boardMaterial.setBottomThickness( Double.parseDouble( thickness ) );
			}

			final Decor decor = getDecorFromAttributes( decorID, vendorCode, decorCode, textureCode );
			if ( decor != null )
			{
				boardMaterial.setBottomDecorID( decor.getID() );
			}

			if ( ( grain != null ) && ( !"none".equals( grain ) ) )
			{
				boardMaterial.setBottomGrain( Grain.valueOf( grain.toUpperCase() ) );
			}
		}

		/**
		 * Parse side finish.
		 *
		 * @param panel Panel to parse side finish for.
		 * @param attributes Attributes to read from.
		 *
		 * @return New side finish.
		 *
		 * @throws SAXParseException if the referenced article or decor is not found.
		 */
		private SideFinish parseEdgeband( final DesignPanel panel, final Attributes attributes )
		throws SAXParseException
		{
			final EdgebandMaterial edgebandMaterial = new EdgebandMaterial();
			parseEdgeband( edgebandMaterial, attributes );

			final SideFinish result = new SideFinish( panel.getROM(), panel );
			result.setEdgebandMaterial( edgebandMaterial );
			return result;
		}

		/**
		 * Parse edgeband attributes.
		 *
		 * @param edgebandMaterial Edgeband material to set attributes to.
		 * @param attributes Attributes to read from.
		 *
		 * @throws SAXParseException if the referenced article or decor is not found.
		 */
		private void parseEdgeband( final EdgebandMaterial edgebandMaterial, final Attributes attributes )
		throws SAXParseException
		{
			final String articleCode = attributes.getValue( "articleCode" );
			final String articleID = attributes.getValue( "articleID" );
			final String internalReference = attributes.getValue( "internalReference" );
			final String externalReference = attributes.getValue( "externalReference" );
			final ArticleDSO article = getArticleFromAttributes( "edgebandMaterial", articleCode, articleID, internalReference, externalReference );

			if ( article != null )
			{
				edgebandMaterial.setArticleID( article.getID() );
			}

			final String material = attributes.getValue( "material" );
			if ( material != null )
			{
				edgebandMaterial.setMaterial( material );
			}

			final String thickness = attributes.getValue( "thickness" );
			if ( thickness != null )
			{
				edgebandMaterial.setThickness( Double.parseDouble( thickness ) );
			}

			final String decorID = attributes.getValue( "decorID" );
			final String vendorCode = attributes.getValue( "vendorCode" );
			final String decorCode = attributes.getValue( "decorCode" );
			final String textureCode = attributes.getValue( "textureCode" );
			final Decor decor = getDecorFromAttributes( decorID, vendorCode, decorCode, textureCode );

			if ( decor != null )
			{
				edgebandMaterial.setDecorID( decor.getID() );
			}
		}

		@Override
		public void endElement( final String uri, final String localName, final String qName )
		throws SAXException
		{
			if ( "http://www.rentario.com/xml/PanelSpecification-1.5".equals( uri ) )
			{
				DesignPanel panel = _panel;
				PanelPath3D path3d = _path3d;
				AugmentedList<Operation> operations = _operations;

				// Dispatch based on element name
				if ( "Group".equals( localName ) )
				{
					/* nothing yet */
				}
				else if ( "Panel".equals( localName ) ||
				          "PanelSpecification".equals( localName ) )
				{
					final FloatValue dxField = (FloatValue)panel.getField( "dx" );
					final FloatValue dyField = (FloatValue)panel.getField( "dy" );

					// An editable dx or dy is always replaced by the outline's bounding box, even
					// if the document supplied an explicit value in the start tag. For example, an
					// outline from (0,0) to (600,400) gives dx = 600 and dy = 400.
					final boolean deriveX = ( ( dxField != null ) && ( dxField.getProtection() == FieldValue.Protection.EDITABLE ) );
					final boolean deriveY = ( ( dyField != null ) && ( dyField.getProtection() == FieldValue.Protection.EDITABLE ) );

					if ( deriveX || deriveY )
					{
						// The outline must already be set at this point, because <Outline> is
						// parsed inside the panel element and its end tag comes first.
						final Shape shape = Path3DTools.convertToShape( panel.getOutline() );
						final Rectangle2D bounds = shape.getBounds2D();

						if ( deriveX )
						{
							dxField.set( bounds.getWidth() );
						}

						if ( deriveY )
						{
							dyField.set( bounds.getHeight() );
						}
					}

					_panels.add( panel );
					// After a panel closes, _panel is null, so the next <Panel> or
					// <PanelSpecification> in the same document creates a fresh RootDesignPanel
					// from _model and _productLine instead of writing into the finished one.
					_panel = null;
				}
				else if ( "Properties".equals( localName ) )
				{
					final AugmentedList<Property> properties = panel.getProperties();

					// Properties are applied when </Properties> is reached. Because they are
					// collected in a Properties map, a later duplicate name replaces an earlier
					// one, and the order in which they are added follows the map, not the
					// document.
					for ( final Map.Entry<Object, Object> entry : _properties.entrySet() )
					{
						final Property property = new Property( panel.getROM(), panel, (String)entry.getKey(), (String)entry.getValue() );
						properties.add( property );
					}

					_properties = null;
				}
				else if ( "Property".equals( localName ) )
				{
					/* nothing yet */
				}
				else if ( "BoardMaterial".equals( localName ) )
				{
					// The material is built while its child elements are parsed and is assigned to
					// the panel only when the BoardMaterial element closes.
					panel.setMaterial( _boardAndEdgebandMaterial );
					_boardAndEdgebandMaterial = null;
				}
				else if ( "TopFinish".equals( localName ) ||
				          "BottomFinish".equals( localName ) )
				{
					/* nothing yet */
				}
				else if ( "Outline".equals( localName ) )
				{
					final FieldValue<?> outlineField = panel.getField( "outline" );
					if ( outlineField == null )
					{
						// The panel must expose an "outline" field. Without it the outline cannot
						// be stored, and the parse fails.
						throw new SAXNotSupportedException( "Can't set outline of " + panel );
					}

					outlineField.set( path3d );
					path3d = null;
				}
				else if ( "StartSegment".equals( localName ) ||
				          "ArcSegment".equals( localName ) ||
				          "CubicSegment".equals( localName ) ||
				          "LineSegment".equals( localName ) ||
				          "QuadSegment".equals( localName ) ||
				          "CloseSegment".equals( localName ) )
				{
					_segment = null;
				}
				else if ( "Edgeband".equals( localName ) )
				{
					/* nothing yet */
				}
				else if ( "Operations".equals( localName ) )
				{
					final AugmentedList<Operation> panelOperations = panel.getOperations();

					// Operations are collected in a separate list and added to the panel only when
					// </Operations> is reached.
					panelOperations.addAll( operations );
					operations = null;
				}
				else if ( "Hole".equals( localName ) )
				{
					/* nothing yet */
				}
				else if ( "GeneralPath".equals( localName ) ||
				          "Contour".equals( localName ) ||
				          "Groove".equals( localName ) ||
				          "Pocket".equals( localName ) )
				{
					final PanelPath path = _path;
					// The collected segments become the operation's path before the operation is
					// added to the pending operations list, so the operation element must sit
					// inside <Operations>.
					path._path.set( path3d );

					operations.add( path );
					_path = null;
					path3d = null;
				}
				else
				{
					throw new SAXParseException( "Unrecognized <" + localName + "> element", _locator );
				}

				_path3d = path3d;
				_operations = operations;
			}
		}

		// implements org.xml.sax.ErrorHandler

		@Override
		public void fatalError( final SAXParseException e )
		throws SAXException
		{
			// Clearing the panel after an error means a later panel element would create a new
			// root panel instead of continuing the damaged one.
			_panel = null;

			super.fatalError( e );
		}

		@Override
		public void error( final SAXParseException e )
		throws SAXException
		{
			_panel = null;

			throw e;
		}

		@Override
		public void warning( final SAXParseException e )
		{
			e.printStackTrace( System.err );
		}

		/**
		 * Parse an optional double value from a string.
		 *
		 * @param s            Untrusted string.
		 * @param defaultValue Default value to use if not set.
		 *
		 * @return double value; defaultValue if field undefined.
		 *
		 * @throws NumberFormatException if the value is not a valid {@link Double}.
		 */
		private static double parseOptionalDouble( final String s, final double defaultValue )
		{
			return ( s == null ) ? defaultValue : Double.parseDouble( s );
		}

		/**
		 * Parse string as element of {@link Enum enum}.
		 *
		 * @param s Input string.
		 * @param enumType Type of enum to parse.
		 * @param <T> Enum type.
		 *
		 * @return Parsed enum element.
		 */
		private static <T extends Enum<T>> T parseEnum( final String s, final Class<T> enumType )
		{
			T result = null;
			for ( final T candidate : enumType.getEnumConstants() )
			{
				// Matching ignores case, so "Automatic" and "AUTOMATIC" both select the same
				// constant. A null string throws a NullPointerException.
				if ( s.equalsIgnoreCase( candidate.name() ) )
				{
					result = candidate;
					break;
				}
			}

			if ( result == null )
			{
				throw new IllegalArgumentException( "not an element of enumValues" );
			}

			return result;
		}

		/**
		 * Parse {@link Vector3D} from string.
		 * <p>
		 * Note that the string may be encoded with spaces instead of commas.
		 *
		 * @param s Vector 3D as string value of the form {@code "<x> <y> <z>"}.
		 *
		 * @return {@link Vector3D} instance.
		 *
		 * @throws SAXParseException If there was a parse error.
		 */
		private Vector3D parseVector3D( final String s )
		throws SAXParseException
		{
			try
			{
				// Spaces are turned into commas before the text is passed to Vector3D.fromString,
				// so "1 2 3" reads as "1,2,3". Text that fromString rejects is reported with the
				// document location.
				return Vector3D.fromString( s.replace( ' ', ',' ) );
			}
			catch ( IllegalArgumentException e )
			{
				throw new SAXParseException( "Expected Vector3D, but found: '" + s + "'.", _locator, e );
			}
		}

		/**
		 * Get article from DSO library.
		 *
		 * @param articleType Article type as it appears within XML.
		 * @param articleCode Short reference.
		 * @param articleID Article ID.
		 * @param internalReference Internal reference within library.
		 * @param externalReference External reference within library.
		 *
		 * @return Article DSO; {@code null} if no reference specified.
		 *
		 * @throws SAXParseException if article not found.
		 */
		@Nullable
		private ArticleDSO getArticleFromAttributes( final String articleType, final String articleCode, final String articleID, final String internalReference, final String externalReference )
		throws SAXParseException
		{
			final ArticleDSO result;

			// Reference precedence is: articleCode, then externalReference, then
			// internalReference, then articleID. articleCode is looked up as an external reference
			// and may not be combined with externalReference. A lookup by external reference must
			// match exactly one article.
			if ( TextTools.isNonEmpty( articleCode ) )
			{
				if ( ! TextTools.isNonEmpty( externalReference ) )
				{
					final List<ArticleDSO> articles = _articleLibrary.getArticlesByExternalReference( articleType, articleCode );
					if ( articles.isEmpty() )
					{
						throw new SAXParseException( "Article with article code (=external reference) '" + articleCode + "' not found!", null );
					}
					if ( articles.size() > 1 )
					{
						throw new SAXParseException( "Multiple articles exist with article code (=external reference) '" + articleCode + "'", null );
					}

					result = articles.get( 0 );
				}
				else
				{
					throw new SAXParseException( "Can't have both 'articleCode' and 'externalReference' attributes", null );
				}
			}
			else if ( TextTools.isNonEmpty( externalReference ) )
			{
				final List<ArticleDSO> articles = _articleLibrary.getArticlesByExternalReference( articleType, externalReference );
				if ( articles.isEmpty() )
				{
					throw new SAXParseException( "Article with external reference '" + externalReference + "' not found!", null );
				}
				if ( articles.size() > 1 )
				{
					throw new SAXParseException( "Multiple articles exist with external reference '" + externalReference + "'", null );
				}

				result = articles.get( 0 );
			}
			else if ( TextTools.isNonEmpty( internalReference ) )
			{
				result = _articleLibrary.getArticleByInternalReference( internalReference );
				if ( result == null )
				{
					throw new SAXParseException( "Article with internal reference '" + internalReference + "' not found!", null );
				}
			}
			else if ( articleID != null )
			{
				result = _articleLibrary.getArticleById( Integer.parseInt( articleID ) );
				if ( result == null )
				{
					throw new SAXParseException( "Article #" + articleID + " not found!", null );
				}
			}
			else
			{
				// No reference attribute was given, so the caller leaves the article ID unset.
				result = null;
			}

			return result;
		}

		/**
		 * Get decor from DSO library.
		 *
		 * @param decorID      Decor ID.
		 * @param vendorCode   Vendor code.
		 * @param decorCode    Decor code.
		 * @param textureCode  Texture code.
		 *
		 * @return Decor DSO; {@code null} if no reference specified.
		 *
		 * @throws SAXParseException if decor not found.
		 */
		@Nullable
		private Decor getDecorFromAttributes( final String decorID, final String vendorCode, final String decorCode, final String textureCode )
		throws SAXParseException
		{
			final Decor result;

			// decorID takes precedence. Otherwise both vendorCode and decorCode are required, with
			// a missing textureCode passed as empty. If only one of the two codes is given, no
			// decor is set.
			if ( decorID != null )
			{
				result = _decorLibrary.getDecorById( Integer.parseInt( decorID ) );
				if ( result == null )
				{
					throw new SAXParseException( "Decor #" + decorID + " not found!", null );
				}
			}
			else if ( ( vendorCode != null ) && ( decorCode != null ) )
			{
				result = _decorLibrary.getDecor( vendorCode, decorCode, ( textureCode != null ) ? textureCode : "" );
				if ( result == null )
				{
					throw new SAXParseException( "Decor '" + vendorCode + " " + decorCode + ( ( textureCode != null ) ? " " + textureCode : "" ) + "' not found!", null );
				}
			}
			else
			{
				result = null;
			}

			return result;
		}
	}

	/**
	 * This class is not intended to be instantiated.
	 */
	private PanelXMLParser()
	{
		/* not implemented */
	}
}
