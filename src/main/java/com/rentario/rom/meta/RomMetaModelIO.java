package com.rentario.rom.meta;

import com.rentario.oss.io.DataStreamTools;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomModelBinaryIO;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Input/output handler for RomMetaModel.
 */
public final class RomMetaModelIO
extends RomModelBinaryIO<RomMetaObject>
{
	/**
	 * Construct binary I/O handler.
	 */
	public RomMetaModelIO()
	{
		super( RomMetaObject.class );
	}

	/**
	 * Read list of (top-level) objects from binary stream.
	 *
	 * @param model     Model to which to add the objects.
	 * @param is        Input stream.
	 * @param objects   Map for objects (mapping from 'object id' addresses to objects).
	 * @param rootClass Required type for root object (not used; the root is
	 *                  determined by the model's root class names).
	 *
	 * @return Read root object.
	 *
	 * @throws IOException if an I/O error occurred while reading.
	 */
	@Override
	@Nullable
	protected RomMetaObject readObjectList( @NotNull final RomModel<?> model, @NotNull final InputStream is, @NotNull final Map<Long, Object> objects, @Nullable final Class<? extends RomMetaObject> rootClass )
	throws IOException
	{
		RomMetaObject result = null;
		// The superclass fills the objects map; the root class argument is ignored and null is
		// passed instead.
		super.readObjectList( model, is, objects, null );

		final RomMetaModel metaModel = (RomMetaModel)model;
		// Rebuilt from scratch so that repeated reads never leave stale or duplicated objects in
		// the list.
		metaModel._objects.clear();
		// The map can also hold values other than RomMetaObject, such as external references; only
		// meta objects are listed.
		for ( final Object value : objects.values() )
		{
			if ( value instanceof RomMetaObject )
			{
				final RomMetaObject object = (RomMetaObject)value;
				metaModel._objects.add( object );
				// The root is chosen by class name rather than position; if none matches, null is
				// returned.
				if ( metaModel._rootClasses.contains( object.getClassName() ) )
				{
					// A second object with a root class name makes the data ambiguous, so reading
					// fails instead of picking one.
					if ( result != null )
						throw new IOException( "Multiple root objects, previous: " + result + ", dupe: " + value );

					result = object;
				}
			}
		}

		return result;
	}

	/**
	 * Read value of a single field.
	 *
	 * Invokes {@link #readFieldValue(com.rentario.rom.FieldValue<?>, char,
	 * java.io.InputStream, java.util.Map)} for the value and {@link #setFieldValue(com.rentario.rom.FieldValue<?>, boolean,
	 * Object)} to set the value of the field.
	 *
	 * @param target    Target object to which to set field value.
	 * @param fieldName Field name.
	 * @param explicit  Indicates if the field value is explicit.
	 * @param typeChar  Field type (response from {@link #getFieldTypeChar(Object,
	 *                  String)}).
	 * @param is        Input stream.
	 * @param objects   Map for objects (mapping from 'object id' addresses to objects).
	 *
	 * @throws IOException if the field value couldn't be read.
	 */
	@Override
	protected void readFieldValue( @NotNull final Object target, @NotNull final String fieldName, final boolean explicit, final char typeChar, @NotNull InputStream is, @NotNull final Map<Long, Object> objects )
	throws IOException
	{
		if ( !( target instanceof RomMetaObject ) )
			throw new IOException( "Don't know how to read " + target );

		final RomMetaObject metaObject = (RomMetaObject)target;

		// Qualified name used only in error messages, for example "Foo.bar" for field bar of class
		// Foo.
		final String fn = metaObject.getClassName() + '.' + fieldName;

		//
		// Create field with appropriate type if it was not set.
		//

		FieldValue<?> field = metaObject.getField( fieldName );

		// Fields are created lazily from the type character on first sight, so a meta object holds
		// only fields present in the data.
		if ( field == null )
		{
			boolean isTransient = false;
			switch ( typeChar )
			{
			case 'D':
			{
				field = new FloatValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 'I':
			{
				field = new IntValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 'L':
			{
				field = new ReferenceValue<RomObject>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 'E':
			{
				field = new ExternalReferenceValue<ExternalMetaObject>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, ExternalMetaObject.class );
				break;
			}
			case 'Z':
			{
				field = new BooleanValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 'b':
			{
				field = new Bounds3dValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 'm':
			{
				field = new Matrix3dValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 's':
			{
				field = new StringValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 'v':
			{
				field = new Vector3dValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			// An expression field is stored as a string field; its content is read as an
			// expression further below.
			case 'e':
			{
				field = new StringValue( metaObject, false, FieldValue.Protection.EDITABLE, fieldName );
				break;
			}
			case 'A':
			{
				// The element type byte is consumed here to choose the element field type, then
				// pushed back for the generic reader.
				final int elementType = DataStreamTools.readByte( is );

				// Only the low seven bits select the element type; the high bit is masked off and
				// kept in the pushed-back byte.
				switch ( (char)( elementType & 0x7f ) )
				{
				case 'D':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new FloatValue( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}

				case 'I':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new IntValue( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}

				case 'L':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new ReferenceValue<>( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}

				case 'E':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new ExternalReferenceValue<ExternalMetaObject>( metaObject, false, FieldValue.Protection.EDITABLE, null, ExternalMetaObject.class ) );
					break;
				}

				case 'Z':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new BooleanValue( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}
				// Nested arrays have no element field type here, so reading stops with an error.
				case 'A':
				{
					//TODO: handle multidimensional arrays
					throw new IOException( "data contains multi-dimensional array, which is not supported (yet)" );
				}
				case 's':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new StringValue( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}
				case 'v':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new Vector3dValue( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}
				case 'm':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new Matrix3dValue( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}
				case 'b':
				{
					field = new RomAggregation<>( metaObject, false, FieldValue.Protection.EDITABLE, fieldName, new Bounds3dValue( metaObject, false, FieldValue.Protection.EDITABLE, null ) );
					break;
				}
				default:
				{
					// The message reports the outer type character, which is always 'A' here, not
					// the unknown element type.
					throw new IOException( "Aggreation " + fn + " has unknown element type '" + typeChar + '\'' );
				}
				}

				is = new PushbackInputStream( is, 1 );
				( (PushbackInputStream)is ).unread( elementType );

				break;
			}
			default:
				// An unknown field type is a RuntimeException, not an IOException, so it escapes
				// callers that catch only IOException.
				throw new RuntimeException( fn + " has unknown type '" + typeChar + '\'' );
			}

			// Added only when newly created; a field that already exists keeps its type and is
			// overwritten by value.
			metaObject.addField( field );
		}

		//
		// Read field value.
		//

		if ( typeChar == 'e' )
		{
			final Expression expression = readExpression( is );
			setFieldExpression( field, expression );
		}
		else
		{
			final Object value = readFieldValue( field, typeChar, is, objects );
			setFieldValue( field, explicit, value );
		}
	}

	/**
	 * Get value of field. If the value is not available, return the field.
	 *
	 * @param field Field to get value of.
	 *
	 * @return Field value. May be {@code null} or the field itself.
	 */
	@Override
	@Nullable
	protected Object getFieldValue( @NotNull final FieldValue<?> field )
	{
		final Object result;

		// Typed fields yield their plain value; reference and aggregation fields fall through to
		// the superclass.
		if ( field instanceof BooleanValue )
			result = ( (BooleanValue)field ).get();
		else if ( field instanceof Bounds3dValue )
			result = ( (Bounds3dValue)field ).get();
		else if ( field instanceof EnumValue )
			result = ( (EnumValue)field ).get();
		else if ( field instanceof FloatValue )
			result = ( (FloatValue)field ).get();
		else if ( field instanceof IntValue )
			result = ( (IntValue)field ).get();
		else if ( field instanceof Matrix3dValue )
			result = ( (Matrix3dValue)field ).get();
		else if ( field instanceof StringValue )
			result = ( (StringValue)field ).get();
		else if ( field instanceof Vector3dValue )
			result = ( (Vector3dValue)field ).get();
		else
			result = super.getFieldValue( field );

		return result;
	}
}
