/*
 * Reads a namespaced XML model document with a StAX pull parser and builds a Model whose objects
 * are linked by string ids. Both public entry points create a fresh parser per document and open a
 * stream reader; the InputStream path first checks for a gzip header and decompresses if one is
 * found. The reader then goes to the private reader-based parseModel, which walks the top-level
 * object elements. Each object reads its field elements, and each field holds one typed value
 * element that parseValue turns into a Java value, recursing for lists and nested objects. An
 * id-to-object map shared by these calls lets a ref appear before the matching id definition, and
 * the root object is looked up only after the whole document has been read.
 */
package com.rentario.rom.xml;

import static javax.xml.stream.XMLStreamConstants.END_ELEMENT;
import static javax.xml.stream.XMLStreamConstants.START_ELEMENT;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.io.XMLTools;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ParserException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;

/**
 * Parses {@link Model} XML documents.
 */
public class XMLParser
{
    /**
     * XML namespace of model documents.
     */
    private static final String NAMESPACE = "http://www.rentario.com/2009/rom";

    /**
     * Regular expression to split string on white space.
     */
    private final Pattern WHITESPACE = Pattern.compile( "\\s+" );

    /**
     * Cache for parsed expressions.
     */
    private Map<String,Expression> _parsedExpressions = new HashMap<String,Expression>();

    /**
     * Constructor is private (must use static methods).
     */
    private XMLParser()
    {
        // private constructor
    }

    /**
     * Parse XML document.
     *
     * @param xmlDocument XML document to parse.
     *
     * @return Parsed model.
     */
    @NotNull
    public static Model parseModel( final @NotNull String xmlDocument )
            throws IOException
    {
        // Any StAX failure, including one raised while creating the reader, is wrapped in
        // IOException so callers handle a single checked exception type.
        try
        {
            // A new parser per call means the expression cache lives only for this one document.
            final XMLParser xmlParser = new XMLParser();
            final XMLStreamReader reader = XMLTools.createXMLStreamReader( new StringReader( xmlDocument ) );
            try
            {
                return xmlParser.parseModel( reader );
            }
            finally
            {
                // Closing in finally releases the reader even when parsing throws; IOExceptions
                // raised by the parsing code pass through unwrapped.
                reader.close();
            }
        }
        catch ( XMLStreamException e )
        {
            throw new IOException( e );
        }
    }

    /**
     * Parse XML document.
     *
     * @param   input   {@link InputStream} supplying XML document.
     *
     * @return  Parsed {@link Model}.
     *
     * @throws  IOException if the model could not be parsed.
     */
    @NotNull
    public static Model parseModel( final @NotNull InputStream input )
            throws IOException
    {
        // The factory is used directly here so the possibly decompressed stream, not the raw
        // input, is what the reader consumes.
        final XMLInputFactory inputFactory = XMLTools.getXMLInputFactory();
        try
        {
            final XMLParser parser = new XMLParser();

            final XMLStreamReader reader = inputFactory.createXMLStreamReader( decompressIfNeeded( input ) );
            try
            {
                return parser.parseModel( reader );
            }
            finally
            {
                // Closing a StAX reader does not close its underlying InputStream, so the caller
                // keeps ownership of the stream it passed in.
                reader.close();
            }
        }
        catch ( XMLStreamException e )
        {
            throw new IOException( e );
        }
    }

    /**
     * Wraps gzipped input (detected by magic header).
     *
     * @param   input   {@link InputStream} to check.
     *
     * @return  Stream that supplies (decompressed) input.
     *
     * @throws  IOException if the decompressor could not be started.
     */
    private static InputStream decompressIfNeeded( final InputStream input )
            throws IOException
    {
        // mark/reset needs a stream that supports it; wrapping in BufferedInputStream otherwise
        // guarantees the two peeked bytes can be pushed back.
        final InputStream bIn =  input.markSupported() ? input : new BufferedInputStream( input );

        // Marking two bytes covers exactly the header read below, and reset rewinds so the XML
        // parser or decompressor sees the stream from its first byte.
        bIn.mark( 2 );
        final int magic1 = bIn.read();
        final int magic2 = bIn.read();
        bIn.reset();

        // GZIP_MAGIC holds the header with the first stream byte in its low 8 bits and the second
        // in the next 8, hence the shift; casting both sides to byte compares only those 8 bits.
        // An input of zero or one byte gives -1 from read and is passed through uncompressed.
        final boolean gzip = ( ( magic1 != -1 ) && ( magic2 != -1 ) && ( (byte)magic1 == (byte)GZIPInputStream.GZIP_MAGIC ) && ( (byte)magic2 == (byte)( GZIPInputStream.GZIP_MAGIC >> 8 ) ) );
        return gzip ? new GZIPInputStream( bIn ) : bIn;
    }

    /**
     * Parse XML document.
     *
     * @param   reader  XML reader to get data from.
     *
     * @return  Parsed model.
     *
     * @throws  XMLStreamException if the document could not be parsed.
     * @throws  IOException if the model could not be parsed.
     */
    @NotNull
    private Model parseModel( final @NotNull XMLStreamReader reader )
            throws XMLStreamException, IOException
    {
        // nextTag skips the prolog, comments and whitespace up to the first element, which must be
        // a model element in the namespace or require throws.
        reader.nextTag();
        reader.require( START_ELEMENT, NAMESPACE, "model" );

        // The root attribute may be absent; map keys are never null, so a missing root always ends
        // in the IOException below.
        final String type = reader.getAttributeValue( null, "type" );
        final String version = reader.getAttributeValue( null, "version" );
        final String root = reader.getAttributeValue( null, "root" );

        final Model model = new Model( type, version );

        // Maps each id, whether it came from an id or a ref attribute, to one shared ModelObject;
        // it is passed through all recursive calls so references resolve in any order.
        final Map<String,ModelObject> objectMap = new HashMap<String,ModelObject>();

        // The loop ends when nextTag reaches the model END_ELEMENT; non-whitespace text between
        // children makes nextTag throw.
        while ( reader.nextTag() == START_ELEMENT )
        {
            // Namespace children must be object elements, because parseObject requires that name;
            // elements from other namespaces are skipped along with their children.
            if ( NAMESPACE.equals( reader.getNamespaceURI() ) )
            {
                parseObject( model, objectMap, reader );
            }
            else
            {
                XMLTools.skipElement( reader );
            }
        }

        reader.require( END_ELEMENT, NAMESPACE, "model" );

        // The lookup runs after all children are read, so root may name any object defined or
        // referenced anywhere. For example, root="a" with only <object ref="a"/> present resolves
        // to a placeholder with no class or fields.
        final ModelObject rootObject = objectMap.get( root );
        if ( rootObject == null )
        {
            throw new IOException( "Model does not contain root object with id '" + root + "'" );
        }
        model.setRootObject( rootObject );

        return model;
    }

    /**
     * Parse object (or object reference).
     *
     * @param   model       Object model.
     * @param   objectMap   Object map.
     * @param   reader      XML reader to get data from.
     *
     * @return  Parsed {@link ModelObject}.
     *
     * @throws  XMLStreamException if the document could not be parsed.
     * @throws  IOException if the model could not be parsed.
     */
    @NotNull
    private ModelObject parseObject( final @NotNull Model model,
                                     final @NotNull Map<String,ModelObject> objectMap,
                                     final @NotNull XMLStreamReader reader )
            throws XMLStreamException, IOException
    {
        reader.require( START_ELEMENT, NAMESPACE, "object" );

        ModelObject object;

        final String objectID = reader.getAttributeValue( null, "id" );
        final String className = reader.getAttributeValue( null, "class" );
        final String refID = reader.getAttributeValue( null, "ref" );

        // When both id and ref are present, id wins and ref is ignored.
        if ( objectID != null )
        {
            // An earlier ref may already have created a placeholder for this id; reusing it keeps
            // every referrer pointing at the same instance, and its class name is filled in here.
            object = objectMap.get( objectID );

            if ( object == null )
            {
                object = new ModelObject( className );
                objectMap.put( objectID, object );
            }
            else
            {
                object.setClassName( className );
            }

            // An external object keeps its XML content as a DOM element instead of parsed fields.
            final String external = reader.getAttributeValue( null, "external" );
            if ( external != null )
            {
                try
                {
                    // Integer.valueOf rejects non-decimal text and values outside int range, such
                    // as "2147483648", and both become an IOException.
                    object.setExternalID( Integer.valueOf( external ) );
                }
                catch ( RuntimeException e )
                {
                    throw new IOException( "malformed external object id '" + external + "'", e );
                }

                // XMLTools.readDocument reads from the reader into a new DOM document, and only
                // its document element is stored on the object.
                final Document element = XMLTools.createDocument();
                XMLTools.readDocument( reader, element );

                object.setObjectElement( element.getDocumentElement() );
            }
            else
            {
                // Each child must be a namespace field element, which parseField enforces; the
                // loop stops at this object's END_ELEMENT.
                while ( reader.nextTag() == START_ELEMENT )
                {
                    parseField( model, objectMap, object, reader );
                }

                reader.require( END_ELEMENT, NAMESPACE, "object" );
            }
        }
        else if ( refID != null )
        {
            // A ref to an unseen id registers a class-less placeholder, which a later id
            // definition with the same key completes.
            object = objectMap.get( refID );

            if ( object == null )
            {
                object = new ModelObject();
                objectMap.put( refID, object );
            }

            // A reference element must be empty: the next tag has to be its own closing tag.
            reader.nextTag();
            reader.require( END_ELEMENT, NAMESPACE, "object" );
        }
        else
        {
            throw new IOException( "'object' element must have 'id' or 'ref' attribute." );
        }
        return object;
    }

    /**
     * Parse field.
     *
     * @param   model       Object model.
     * @param   objectMap   Object map.
     * @param   object      Object that the field belongs to.
     * @param   reader      XML reader to get data from.
     *
     * @throws  XMLStreamException if the document could not be parsed.
     * @throws  IOException if the model could not be parsed.
     */
    private void parseField( final @NotNull Model model,
                             final @NotNull Map<String,ModelObject> objectMap,
                             final @NotNull ModelObject object,
                             final @NotNull XMLStreamReader reader )
            throws XMLStreamException, IOException
    {
        reader.require( START_ELEMENT, NAMESPACE, "field" );

        final String fieldName = reader.getAttributeValue( null, "name" );
        if ( fieldName == null )
        {
            throw new IOException( "Incomplete 'field' element: expected 'name' attribute." );
        }

        // A missing attribute means true; any other value except case-insensitive "true" means
        // false, so explicit="yes" gives false.
        final String explicitValue = reader.getAttributeValue( null, "explicit" );
        final boolean explicit = ( explicitValue == null ) || Boolean.parseBoolean( explicitValue );

        final Field field = new Field();
        field.setExplicit( explicit );

        // Moves to the single value child; require with null namespace and name accepts any
        // element, but fails when the field has no child element.
        reader.nextTag();
        reader.require( START_ELEMENT, null, null );

        // A value in another namespace is skipped, and the field is still added with neither a
        // value nor an expression set.
        if ( NAMESPACE.equals( reader.getNamespaceURI() ) )
        {
            // parseValue leaves the reader on the value's END_ELEMENT, so the nextTag below
            // reaches the field's closing tag; a second value element makes the require after it
            // fail.
            final Object value = parseValue( model, objectMap, reader );
            // Expressions are kept apart from plain values through setExpression.
            if ( value instanceof Expression )
            {
                field.setExpression( (Expression)value );
            }
            else
            {
                field.setValue( value );
            }
            reader.nextTag();
        }
        else
        {
            XMLTools.skipElement( reader );
            reader.nextTag();
        }

        reader.require( END_ELEMENT, NAMESPACE, "field" );

        object.addField( fieldName, field );
    }

    /**
     * Parse value.
     *
     * @param   model       Object model.
     * @param   objectMap   Object map.
     * @param   reader      XML reader to get data from.
     *
     * @return  Parsed value.
     *
     * @throws  XMLStreamException if the document could not be parsed.
     * @throws  IOException if the model could not be parsed.
     */
    @Nullable
    private Object parseValue( final @NotNull Model model,
                               final @NotNull Map<String,ModelObject> objectMap,
                               final @NotNull XMLStreamReader reader )
            throws XMLStreamException, IOException
    {
        // The namespace is fixed but any local name passes here; that name selects the branch and
        // is later checked against the closing tag.
        reader.require( START_ELEMENT, NAMESPACE, null );
        final String type = reader.getLocalName();

        final Object value;

        if ( "boolean".equals( type ) )
        {
            // Scalar branches share one pattern: next moves onto the text, getText reads it, and
            // nextTag moves to the END_ELEMENT. Boolean.valueOf gives true only for
            // case-insensitive "true", so "1" gives false.
            reader.next();
            final String content = reader.getText();
            value = Boolean.valueOf( content );
            reader.nextTag();
        }
        else if ( "bounds3d".equals( type ) )
        {
            reader.next();
            final String content = reader.getText();
            // Pattern.split keeps a leading empty field when content starts with whitespace but
            // drops trailing ones, so " 1 2 3 4 5 6" yields 7 fields and is rejected, while "1 2 3
            // 4 5 6 " passes.
            final String[] fields = WHITESPACE.split( content );
            if ( fields.length != 6 )
            {
                throw new IOException( "Illegal content for 'bounds3d' element: '" + content + "'" );
            }
            try
            {
                final double x1 = Double.parseDouble( fields[ 0 ] );
                final double y1 = Double.parseDouble( fields[ 1 ] );
                final double z1 = Double.parseDouble( fields[ 2 ] );
                final double x2 = Double.parseDouble( fields[ 3 ] );
                final double y2 = Double.parseDouble( fields[ 4 ] );
                final double z2 = Double.parseDouble( fields[ 5 ] );
                // The six numbers are passed in file order: first corner x y z, then second corner
                // x y z.
                value = new Bounds3D( x1, y1, z1, x2, y2, z2 );
            }
            catch ( RuntimeException e )
            {
                throw new IOException( "malformed bounds3d value '" + content + "'", e );
            }
            reader.nextTag();
        }
        else if ( "enum".equals( type ) )
        {
            reader.next();
            final String content = reader.getText();
            // Enum text is stored as a plain String without checking it against any set of
            // constants.
            value = content;
            reader.nextTag();
        }
        else if ( "expression".equals( type ) )
        {
            reader.next();
            final String content = reader.getText();

            reader.nextTag();

            // The cache is keyed by exact source text, so fields with identical expression text
            // share one Expression instance, while text differing only in spacing is parsed
            // separately.
            final Map<String,Expression> parsedExpressions = _parsedExpressions;
            Expression parsed = parsedExpressions.get( content );
            if ( parsed == null )
            {
                try
                {
                    // Both runtime failures and ParserException become an IOException carrying the
                    // expression text; a failed parse never reaches the cache.
                    parsed = Expression.parse( content );
                }
                catch ( RuntimeException e )
                {
                    throw new IOException( "unexpected error in expression '" + content + "'", e );
                }
                catch ( ParserException e )
                {
                    throw new IOException( "Malformed expression '" + content + "'", e );
                }

                parsedExpressions.put( content, parsed );
            }

            value = parsed;
        }
        else if ( "float".equals( type ) )
        {
            reader.next();
            final String content = reader.getText();

            // Double.valueOf does not accept these spellings, so they are mapped here
            // case-insensitively: "inf" gives POSITIVE_INFINITY and "-Inf" gives
            // NEGATIVE_INFINITY. Text such as "1e3" or "NaN" goes to Double.valueOf.
            if ( "INF".equalsIgnoreCase( content ) )
            {
                value = Double.POSITIVE_INFINITY;
            }
            else if ( "-INF".equalsIgnoreCase( content ) )
            {
                value = Double.NEGATIVE_INFINITY;
            }
            else
            {
                try
                {
                    value = Double.valueOf( content );
                }
                catch ( RuntimeException e )
                {
                    throw new IOException( "malformed float value '" + content + "'", e );
                }
            }
            reader.nextTag();
        }
        else if ( "int".equals( type ) )
        {
            reader.next();
            final String content = reader.getText();
            try
            {
                // Overflowing text such as "2147483648" throws NumberFormatException, which is
                // wrapped below.
                value = Integer.valueOf( content );
            }
            catch ( RuntimeException e )
            {
                throw new IOException( "malformed int value '" + content + "'", e );
            }
            reader.nextTag();
        }
        else if ( "list".equals( type ) )
        {
            // Children are parsed recursively as values in document order, and null elements are
            // kept as null entries. The loop ends at the list's END_ELEMENT, so an empty <list/>
            // yields an empty ArrayList.
            final List<Object> list = new ArrayList<Object>();
            while ( reader.nextTag() == START_ELEMENT )
            {
                final Object object = parseValue( model, objectMap, reader );
                list.add( object );
            }
            value = list;
        }
        else if ( "matrix3d".equals( type ) )
        {
            reader.next();
            final String content = reader.getText();
            // Exactly 12 numbers are required: three rows of four, each row given as x, y, z and
            // then o, passed to Matrix3D in that order.
            final String[] fields = WHITESPACE.split( content );
            if ( fields.length != 12 )
            {
                throw new IOException( "Illegal content for 'matrix3d' element: '" + content + "'" );
            }
            try
            {
                final double xx = Double.parseDouble( fields[ 0 ] );
                final double xy = Double.parseDouble( fields[ 1 ] );
                final double xz = Double.parseDouble( fields[ 2 ] );
                final double xo = Double.parseDouble( fields[ 3 ] );
                final double yx = Double.parseDouble( fields[ 4 ] );
                final double yy = Double.parseDouble( fields[ 5 ] );
                final double yz = Double.parseDouble( fields[ 6 ] );
                final double yo = Double.parseDouble( fields[ 7 ] );
                final double zx = Double.parseDouble( fields[ 8 ] );
                final double zy = Double.parseDouble( fields[ 9 ] );
                final double zz = Double.parseDouble( fields[ 10 ] );
                final double zo = Double.parseDouble( fields[ 11 ] );
                value = new Matrix3D( xx, xy, xz, xo, yx, yy, yz, yo, zx, zy, zz, zo );
            }
            catch ( RuntimeException e )
            {
                throw new IOException( "malformed matrix3d value '" + content + "'", e );
            }
            reader.nextTag();
        }
        else if ( "object".equals( type ) )
        {
            // Nested objects share objectMap, so an object defined inside a field can be
            // referenced elsewhere. parseObject leaves the reader on its END_ELEMENT, which
            // matches the require below because type is "object".
            value = parseObject( model, objectMap, reader );
        }
        else if ( "string".equals( type ) )
        {
            reader.next();
            // For <string/> or <string></string>, next lands directly on END_ELEMENT, which yields
            // an empty string without reading any text.
            if ( reader.isEndElement() )
            {
                value = "";
            }
            else
            {
                value = reader.getText();
                reader.nextTag();
            }
        }
        else if ( "vector3d".equals( type ) )
        {
            reader.next();
            final String content = reader.getText();
            // The three numbers are read as x, y and z in that order; any other count is rejected
            // before parsing.
            final String[] fields = WHITESPACE.split( content );
            if ( fields.length != 3 )
            {
                throw new IOException( "Illegal content for 'vector3d' element: '" + content + "'" );
            }
            try
            {
                final double x = Double.parseDouble( fields[ 0 ] );
                final double y = Double.parseDouble( fields[ 1 ] );
                final double z = Double.parseDouble( fields[ 2 ] );
                value = new Vector3D( x, y, z );
            }
            catch ( RuntimeException e )
            {
                throw new IOException( "malformed vector3d value '" + content + "'", e );
            }
            reader.nextTag();
        }
        else if ( "null".equals( type ) )
        {
            // An explicit null element gives the field a null value through setValue, unlike a
            // skipped foreign value, which sets nothing.
            value = null;
            reader.nextTag();
        }
        else
        {
            throw new IOException( "Unsupported element: {" + reader.getNamespaceURI() + "}:" + type );
        }

        // Rejects a reader left on character data instead of on the value's closing tag.
        if ( reader.isCharacters() )
        {
            throw new IOException( "Unexpected character data: '" + reader.getText() + "' for <" + type + '>' );
        }

        // The closing tag must have the same local name as the element that opened this value, so
        // a mismatched end tag fails here.
        reader.require( END_ELEMENT, NAMESPACE, type );

        return value;
    }
}
