package com.rentario.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.oss.TextTools.escape;
import static com.rentario.oss.TextTools.quote;
import static com.rentario.oss.TextTools.unescape;
import static com.rentario.oss.io.DataStreamTools.readAscii;
import static com.rentario.oss.io.DataStreamTools.readBoolean;
import static com.rentario.oss.io.DataStreamTools.readByte;
import static com.rentario.oss.io.DataStreamTools.readDouble;
import static com.rentario.oss.io.DataStreamTools.readFloat;
import static com.rentario.oss.io.DataStreamTools.readIndexedString;
import static com.rentario.oss.io.DataStreamTools.readVarInt;
import static com.rentario.oss.io.DataStreamTools.writeAscii;
import static com.rentario.oss.io.DataStreamTools.writeBoolean;
import static com.rentario.oss.io.DataStreamTools.writeDouble;
import static com.rentario.oss.io.DataStreamTools.writeFloat;
import static com.rentario.oss.io.DataStreamTools.writeIndexedString;
import static com.rentario.oss.io.DataStreamTools.writeVarInt;

/**
 * Specialized {@link RomModelIO} implementation that uses an efficient binary
 * serialized format that is capable of loading and saving {@link RomModel}
 * objects tree into a byte stream (e.g. file).
 *
 * <table border="3">
 * <tr><td><b>Object list</b></td><td>OID</td><td>class name (indexed string)</td><td>0 or more</td></tr>
 * <tr><td><b>&nbsp;</b></td><td colspan="3">OID -1 means end of object list</td></tr>
 * <tr><td><b>Object</b></td><td>OID</td><td>fields</td><td>0 or more</td></tr>
 * <tr><td><b>Field</b></td><td>field name (indexed string)</td><td>1 byte: bit 7 explicit flag, bits 0-6 type; type data</td><td>0 or more</td></tr>
 * <tr><td><b>&nbsp;</b></td><td colspan="3">null field name means end of object fields</td></tr>
 * <tr><td><b>&nbsp;</b></td><td colspan="3">OID -1 means end of object data</td></tr>
 * </table>
 *
 * @param <R> Type of root object
 *
 */
@SuppressWarnings("JavaDoc")
public class RomModelBinaryIO<R extends RomObject> extends RomModelIO
{
    /**
     * Aggregation type.
     */
    public static final char TYPE_AGGREGATION = 'A';

    /**
     * {@code boolean} value type.
     */
    public static final char TYPE_BOOLEAN = 'Z';

    /**
     * {@link Bounds3D} value type.
     */
    public static final char TYPE_BOUNDS3D = 'b';

    /**
     * Enumerated type.
     */
    public static final char TYPE_ENUM = 'I';

    /**
     * External object reference type.
     */
    public static final char TYPE_EXTERNAL_REFERENCE = 'E';

    /**
     * {@code int} value type.
     */
    public static final char TYPE_INT = 'I';

    /**
     * {@code float} value type.
     */
    public static final char TYPE_FLOAT = 'D';

    /**
     * {@linkplain Matrix3D} value type.
     */
    public static final char TYPE_MATRIX3D = 'm';

    /**
     * Object reference type.
     */
    public static final char TYPE_REFERENCE = 'L';

    /**
     * {@link String} value type.
     */
    public static final char TYPE_STRING = 's';

    /**
     * {@link Vector3D} value type.
     */
    public static final char TYPE_VECTOR3D = 'v';

    /**
     * Expression type.
     */
    public static final char TYPE_EXPRESSION = 'e';

    /**
     * Root object class.
     */
    private final Class<? extends R> _rootClass;

    /**
     * Object IDs, used for saving references by OID.
     */
    @NotNull
    private final Map<RomObject, Integer> _oids = new IdentityHashMap<>();

    /**
     * Constructor.
     *
     * @param rootClass Root object class.
     */
    public RomModelBinaryIO(@NotNull final Class<R> rootClass)
    {
        _rootClass = rootClass;
    }

    /**
     * Reading takes two passes: the first builds every object from the OID table, the second fills
     * in fields. References can therefore point to objects appearing later in the stream,
     * including cycles.
     */
    @Override
    @NotNull
    public R read(@NotNull final RomModel<?> model,
                  @NotNull final InputStream is)
            throws IOException
    {
        /* Allocate mapping for objects by OID. */
        final Map<Long, Object> objects = new HashMap<>();

        /* Read object, determine root object. */
        final R rootObject = readObjectList(model, is, objects, _rootClass);
        // A stream with no object of the root class is rejected, so callers never get null back.
        if (rootObject == null)
        {
            throw new IOException("no root object found");
        }

        // Must run after readObjectList, because field data resolves references through the filled
        // objects map.
        readObjectData(is, objects);

        return rootObject;
    }

    /**
     * Writes the OID table first, then each object's field data, each section closed by OID -1,
     * mirroring the two-pass read.
     */
    @Override
    @SuppressWarnings({ "NestedAssignment" })
    public void write(@NotNull final OutputStream os,
                      @NotNull final RomObject rootObject)
            throws IOException
    {
        /*
         * Collect objects to write.
         */
        final Collection<RomObject> objects = getObjectsToWrite(rootObject);

        /*
         * Write OID table with class names.
         */
        final List<String> classNames = new ArrayList<>();

        // Assigning OIDs here, in collection order, fixes each object's ID before any reference to
        // it is written. For a fresh instance with root, child and grandchild, the OIDs are 0, 1
        // and 2.
        for (final RomObject object : objects)
        {
            writeVarInt(os, getOID(object));
            // Class names go through an indexed string table, so each repeated class name costs
            // only an index after its first occurrence.
            writeIndexedString(os, classNames, object.getClassName());
        }
        // OID -1 terminates the object list; readObjectList stops at any negative OID.
        writeVarInt(os, -1);

        /*
         * Table of field names.
         */
        final List<String> fieldNames = new ArrayList<>();

        /*
         * Write objects.
         */
        for (final RomObject object : objects)
        {
            // The reader looks this OID up in the objects built from the table, so it must match
            // the one written above.
            writeVarInt(os, getOID(object));

            for (FieldValue<?> field = object.getFields(); field != null; field = field.getNext())
            {
                // References and aggregations are written whenever needToWrite holds, even if not
                // explicit. Other fields are written only when explicit or when they carry an
                // expression.
                if (field.needToWrite())
                {
                    if (field instanceof ReferenceValue)
                    {
                        // Every referenced object must be in the collected set, or its OID would
                        // have no entry in the table and reading would fail with "unknown object".
                        final RomObject referencedObject = ((ReferenceValue)field).get();
                        if ((referencedObject != null) && !objects.contains(referencedObject))
                        {
                            throw new IllegalStateException(
                                    "Referenced unknown " + referencedObject + " from " + object + "." + field.getName()
                            );
                        }

                        writeIndexedString(os, fieldNames, field.getName());

                        // Bit 7 carries the explicit flag and bits 0-6 the type character;
                        // readObject splits them with 0x80 and 0x7f.
                        os.write((field.isExplicit() ? 0x80 : 0x00) | getTypeChar(field));
                        writeFieldData(os, field, getFieldValue(field));
                    }
                    else if (field instanceof RomAggregation)
                    {
                        final RomAggregation<?> aggregation = (RomAggregation<?>)field;
                        for (int i = 0; i < aggregation.size(); i++)
                        {
                            final Object element = aggregation.get(i);
                            // Non-RomObject elements, such as plain values, are written as element
                            // data and need no table entry.
                            if ((element instanceof RomObject) && !objects.contains(element))
                            {
                                throw new IllegalStateException("Referenced unknown " + element + " from " + object + '.' + field.getName() + '[' + i + ']');
                            }
                        }

                        writeIndexedString(os, fieldNames, field.getName());
                        os.write((field.isExplicit() ? 0x80 : 0x00) | getTypeChar(field));
                        writeFieldData(os, field, getFieldValue(field));
                    }
                    else if (field.isExplicit())
                    {
                        writeIndexedString(os, fieldNames, field.getName());
                        os.write((field.isExplicit() ? 0x80 : 0x00) | getTypeChar(field));
                        writeFieldData(os, field, getFieldValue(field));
                    }
                    else if ((field instanceof PrimitiveFieldValue) && (((PrimitiveFieldValue<?>)field).getExpression() != null))
                    {
                        writeIndexedString(os, fieldNames, field.getName());
                        // Expression fields are written without the explicit bit, and the type
                        // byte alone tells the reader to parse an expression instead of a value.
                        os.write(TYPE_EXPRESSION);
                        writeExpression(os, ((PrimitiveFieldValue<?>)field).getExpression());
                    }
                }
            }

            // A null field name ends this object's field list; readObject stops on it.
            writeIndexedString(os, fieldNames, null);
        }
        // OID -1 ends the object data section.
        writeVarInt(os, -1);
    }

    /**
     * Return OID for specified object.
     *
     * @param object Object.
     *
     * @return OID for specified object.
     */
    private int getOID(final RomObject object)
    {
        // OIDs come from an identity map, so two equal but distinct objects still get separate
        // OIDs.
        final Map<RomObject, Integer> oids = _oids;

        Integer result = oids.get(object);
        if (result == null)
        {
            // New OIDs are the current map size, giving 0, 1, 2 and so on in order of first
            // request.
            result = oids.size();
            oids.put(object, result);
        }

        return result;
    }

    /**
     * Collect all objects that need to be serialized.
     *
     * @param rootObject Object to collect referenced {@link RomObject}.
     *
     * @return All objects that need to be serialized.
     */
    private static Collection<RomObject> getObjectsToWrite(final RomObject rootObject)
    {
        // An ArrayList keeps discovery order, which becomes the OID and write order, with the root
        // first.
        final Collection<RomObject> result = new ArrayList<>();
        final Collection<RomObject> visited = new HashSet<>();
        getObjectsToWrite(result, visited, rootObject);
        return result;
    }

    /**
     * Collect all objects that need to be serialized.
     *
     * @param result  {@link Collection} for accumulating objects.
     * @param visited Objects that were already visited.
     * @param object  Object to collect referenced {@link RomObject}.
     */
    private static void getObjectsToWrite(final Collection<RomObject> result,
                                          final Collection<RomObject> visited,
                                          final RomObject object)
    {
        // The visited check stops cycles in the reference graph from recursing forever and keeps
        // each object listed once.
        if ((object != null) && !visited.contains(object))
        {
            visited.add(object);

            result.add(object);

            for (FieldValue<?> field = object.getFields(); field != null; field = field.getNext())
            {
                if (field.needToWrite())
                {
                    if (field instanceof ReferenceValue<?>)
                    {
                        // Only fields that will be written are traversed, so objects reachable
                        // only through skipped fields are not collected.
                        getObjectsToWrite(result, visited, (RomObject)((ReferenceValue<?>)field).value());
                    }
                    else if (field instanceof RomAggregation<?>)
                    {
                        for (final Object o : ((RomAggregation<?>)field).value())
                        {
                            if (o instanceof RomObject)
                            {
                                getObjectsToWrite(result, visited, (RomObject)o);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Write {@link FieldValue} contents (without field name and type).
     *
     * @param os    Output stream to write to.
     * @param field {@link FieldValue} instance.
     * @param value Value to write.
     *
     * @throws IOException When the field could not be written.
     */
    @SuppressWarnings({ "BooleanVariableAlwaysNegated" })
    protected void writeFieldData(@NotNull final OutputStream os,
                                  @NotNull final FieldValue<?> field,
                                  @Nullable final Object value)
            throws IOException
    {
        // Aggregation layout: one element type byte, a varint count, then each element's data with
        // no per-element type byte.
        if (field instanceof RomAggregation)
        {
            final RomAggregation<?> aggregation = (RomAggregation<?>)value;

            // All elements share one element field, which decides both the type byte and how each
            // element is encoded.
            final FieldValue<?> elementField = aggregation.getElementField();

            os.write(getTypeChar(elementField));

            writeVarInt(os, aggregation.size());

            for (final Object element : aggregation)
            {
                writeFieldData(os, elementField, element);
            }
        }
        else if (field instanceof BooleanValue)
        {
            // Unboxing fails with a NullPointerException if the value is null.
            writeBoolean(os, (Boolean)value);
        }
        else if (field instanceof Bounds3dValue)
        {
            final Bounds3D bounds3d = (Bounds3D)value;
            // Six doubles in the order v1 x, y, z then v2 x, y, z; the readers pass them to the
            // Bounds3D constructor in the same order.
            writeDouble(os, bounds3d.v1.x);
            writeDouble(os, bounds3d.v1.y);
            writeDouble(os, bounds3d.v1.z);
            writeDouble(os, bounds3d.v2.x);
            writeDouble(os, bounds3d.v2.y);
            writeDouble(os, bounds3d.v2.z);
        }
        else if (field instanceof EnumValue)
        {
            final Enum<?> enumValue = (Enum<?>)value;
            // The ordinal is stored, not the name, so reordering an enum's constants changes the
            // meaning of existing streams.
            writeVarInt(os, enumValue.ordinal());
        }
        else if (field instanceof ExternalReferenceValue<?>)
        {
            final ExternalReferenceValue<?> externalReferenceValue = (ExternalReferenceValue<?>)field;
            writeVarInt(os, externalReferenceValue.getExternalObjectID(value));
        }
        else if (field instanceof FloatValue)
        {
            // Values are held as Double but stored as 4-byte floats, so precision beyond float is
            // lost on a round trip.
            writeFloat(os, ((Double)value).floatValue());
        }
        else if (field instanceof IntValue)
        {
            writeVarInt(os, (Integer)value);
        }
        else if (field instanceof Matrix3dValue)
        {
            final Matrix3D matrix3d = (Matrix3D)value;
            // Twelve doubles, row by row with the translation term last in each row; the readers
            // pass them in this order to the Matrix3D constructor.
            writeDouble(os, matrix3d.xx);
            writeDouble(os, matrix3d.xy);
            writeDouble(os, matrix3d.xz);
            writeDouble(os, matrix3d.xo);
            writeDouble(os, matrix3d.yx);
            writeDouble(os, matrix3d.yy);
            writeDouble(os, matrix3d.yz);
            writeDouble(os, matrix3d.yo);
            writeDouble(os, matrix3d.zx);
            writeDouble(os, matrix3d.zy);
            writeDouble(os, matrix3d.zz);
            writeDouble(os, matrix3d.zo);
        }
        else if (field instanceof ReferenceValue)
        {
            final RomObject object = (RomObject)value;
            final long oid;
            if (object != null)
            {
                oid = getOID(object);
            }
            else
            {
                // A null reference is stored as OID -1; readReferenceValue maps any negative OID
                // back to null.
                oid = -1;
            }
            writeVarInt(os, oid);
        }
        else if (field instanceof StringValue)
        {
            // The string goes through writeAscii; readers use readAscii to get it back.
            writeAscii(os, (String)value);
        }
        else if (field instanceof Vector3dValue)
        {
            final Vector3D v = (Vector3D)value;
            writeDouble(os, v.x);
            writeDouble(os, v.y);
            writeDouble(os, v.z);
        }
        else
        {
            throw new AssertionError("Reading unsupported " + field.getClass() + " field " + field.getParent() + '.' + field.getName());
        }
    }

    /**
     * Return wire type character for specified {@link FieldValue}.
     *
     * @param field {@link FieldValue} instance.
     *
     * @return Wire type character.
     */
    protected static char getTypeChar(@NotNull final FieldValue<?> field)
    {
        char result;

        // Aggregation must be tested before the value types, since its class decides the
        // aggregation layout in writeFieldData.
        if (field instanceof RomAggregation)
        {
            result = TYPE_AGGREGATION;
        }
        else if (field instanceof BooleanValue)
        {
            result = TYPE_BOOLEAN;
        }
        else if (field instanceof Bounds3dValue)
        {
            result = TYPE_BOUNDS3D;
        }
        else if (field instanceof EnumValue)
        {
            result = TYPE_ENUM;
        }
        else if (field instanceof ExternalReferenceValue)
        {
            result = TYPE_EXTERNAL_REFERENCE;
        }
        else if (field instanceof FloatValue)
        {
            // TYPE_FLOAT is 'D' on the wire although the data is a 4-byte float.
            result = TYPE_FLOAT;
        }
        else if (field instanceof IntValue)
        {
            // TYPE_INT and TYPE_ENUM are the same character 'I', so the type byte alone cannot
            // tell them apart.
            result = TYPE_INT;
        }
        else if (field instanceof Matrix3dValue)
        {
            result = TYPE_MATRIX3D;
        }
        else if (field instanceof ReferenceValue)
        {
            result = TYPE_REFERENCE;
        }
        else if (field instanceof StringValue)
        {
            result = TYPE_STRING;
        }
        else if (field instanceof Vector3dValue)
        {
            result = TYPE_VECTOR3D;
        }
        else
        {
            throw new AssertionError("Can't provide type for unsupported " + field.getClass() + " field " + field.getParent() + '.' + field.getName());
        }

        return result;
    }

    /**
     * Read object list.
     *
     * @param model      Model for constructing objects.
     * @param is         Input stream.
     * @param objects    Collection for accumulating {@link RomObject} instances.
     * @param rootClass  Requested root object class.
     * @return Root object instance.
     * @throws IOException If the input could not be read.
     */
    protected R readObjectList(@NotNull final RomModel<?> model,
                               @NotNull final InputStream is,
                               @NotNull final Map<Long, Object> objects,
                               @Nullable final Class<? extends R> rootClass)
            throws IOException
    {
        R rootObject = null;

        // A LinkedHashMap keeps stream order, so objects are constructed in the order they were
        // written.
        final Map<Long, String> objectClasses = readObjectList(is);

        for (final Map.Entry<Long, String> entry : objectClasses.entrySet())
        {
            final Long id = entry.getKey();
            final String className = entry.getValue();

            final Object object;
            try
            {
                // Unqualified class names are built by the model; dotted names resolve to external
                // objects, see construct.
                object = construct(model, id, className);
            }
            catch (final IllegalArgumentException e)
            {
                // Bad class names or out-of-range external IDs surface as IOException, so callers
                // handle only stream errors.
                throw new IOException(e.getMessage(), e);
            }
            objects.put(id, object);

            // Exactly one object may match the root class. If none matches, null is returned and
            // read turns that into an IOException.
            if ((rootClass != null) && rootClass.isInstance(object))
            {
                if (rootObject != null)
                {
                    throw new IOException("duplicate root object");
                }
                //noinspection unchecked
                rootObject = (R)object;
            }
        }

        return rootObject;
    }

    /**
     * Read object list.
     *
     * @param is Input stream.
     * @return Map of ID-Type pairs.
     * @throws IOException If the input could not be read.
     */
    public static Map<Long, String> readObjectList(@NotNull final InputStream is)
            throws IOException
    {
        // Insertion order is kept so callers see objects in the order they appear in the stream.
        final Map<Long, String> result = new LinkedHashMap<>();

        final List<String> classNames = new ArrayList<>();

        for (; ; )
        {
            final long oid = readVarInt(is);
            // Any negative OID ends the list, not only -1.
            if (oid < 0)
            {
                break;
            }

            final String className = readIndexedString(is, classNames);

            final Long key = oid;
            // A repeated OID is rejected rather than silently replacing the earlier class name.
            if (result.containsKey(key))
            {
                throw new IOException("Duplicate OID encountered: " + key);
            }
            result.put(key, className);
        }

        return result;
    }

    /**
     * Read object data.
     *
     * @param is      Input stream.
     * @param objects Map for accessing objects by OID.
     *
     * @throws IOException If the input could not be read.
     */
    protected void readObjectData(@NotNull final InputStream is,
                                  @NotNull final Map<Long, Object> objects)
            throws IOException
    {
        // One field name table is shared across all objects, because the writer also uses one
        // table for the whole stream; a table per object would shift the indexes.
        final List<String> fieldNames = new ArrayList<>();

        for (; ; )
        {
            final long oid = readVarInt(is);
            if (oid < 0)
            {
                break;
            }

            final Object target = objects.get(oid);
            // Field data may only target objects declared in the OID table.
            if (target == null)
            {
                throw new IOException("unknown #" + oid);
            }

            readObject(target, is, fieldNames, objects);
        }
    }

    /**
     * Read values of fields in object.
     *
     * @param target     Target object instance.
     * @param is         Input stream.
     * @param fieldNames Field name table.
     * @param objects    Map for accessing objects by OID.
     *
     * @throws IOException If the input could not be read.
     */
    protected void readObject(@NotNull final Object target,
                              @NotNull final InputStream is,
                              @NotNull final List<String> fieldNames,
                              @NotNull final Map<Long, Object> objects)
            throws IOException
    {
        for (; ; )
        {
            final String fieldName = readIndexedString(is, fieldNames);
            if (fieldName == null)
            {
                break;
            }

            final int fieldType = readByte(is);

            final boolean explicit = (fieldType & 0x80) != 0;
            // The low seven bits give the type character; bit 7 is the explicit flag written by
            // the writer.
            final char typeChar = (char)(fieldType & 0x7f);

            readFieldValue(target, fieldName, explicit, typeChar, is, objects);
        }
    }

    /**
     * Set value of field in target object.
     *
     * @param target    Target object instance.
     * @param fieldName Name of field to set.
     * @param explicit  Flag indicating that value is explicitly set.
     * @param typeChar  Type for stream reading.
     * @param is        Input stream.
     * @param objects   Map for accessing objects by OID.
     *
     * @throws IOException If the input could not be read.
     */
    protected void readFieldValue(@NotNull final Object target,
                                  @NotNull final String fieldName,
                                  final boolean explicit,
                                  final char typeChar,
                                  @NotNull final InputStream is,
                                  @NotNull final Map<Long, Object> objects)
            throws IOException
    {
        if (target instanceof RomObject)
        {
            final RomObject romObject = (RomObject)target;

            // Fields are looked up by name, so renaming a field breaks reading of existing
            // streams.
            final FieldValue<?> field = romObject.getField(fieldName);
            if (field == null)
            {
                throw new IOException(romObject.getClassName() + '.' + fieldName + " not found");
            }

            // Expression fields carry an escaped expression string instead of value data and are
            // assigned through setFieldExpression.
            if (typeChar == TYPE_EXPRESSION)
            {
                final Expression expression = readExpression(is);
                setFieldExpression(field, expression);
            }
            else
            {
                final Object value = readFieldValue(field, typeChar, is, objects);
                setFieldValue(field, explicit, value);
            }
        }
        else
        {
            // Targets that are not RomObjects, such as external objects, are filled through public
            // fields by reflection, using the type character alone.
            try
            {
                final Class<?> aClass = target.getClass();
                final Field field = aClass.getField(fieldName);

                final Object value;
                switch (typeChar)
                {
                    case TYPE_BOOLEAN:
                    {
                        value = readBoolean(is);
                        break;
                    }

                    case TYPE_BOUNDS3D:
                    {
                        value = new Bounds3D(
                                readDouble(is), readDouble(is), readDouble(is),
                                readDouble(is), readDouble(is), readDouble(is)
                        );
                        break;
                    }

                    // TYPE_ENUM and TYPE_INT share a character, so this case also serves plain int
                    // fields; the declared field type picks between an enum constant and an
                    // Integer.
                    case TYPE_ENUM:
                    {
                        final Class<?> fieldType = field.getType();
                        if (fieldType.isEnum())
                        {
                            value = getEnumConstant(fieldType.getEnumConstants(), readVarInt(is));
                        }
                        else
                        {
                            value = (int)readVarInt(is);
                        }
                        break;
                    }

                    case TYPE_FLOAT:
                    {
                        // Widened to double because FloatValue data is held as Double.
                        value = (double)readFloat(is);
                        break;
                    }

                    case TYPE_MATRIX3D:
                    {
                        value = new Matrix3D(
                                readDouble(is), readDouble(is), readDouble(is), readDouble(is),
                                readDouble(is), readDouble(is), readDouble(is), readDouble(is),
                                readDouble(is), readDouble(is), readDouble(is), readDouble(is)
                        );
                        break;
                    }

                    case TYPE_STRING:
                    {
                        value = readAscii(is);
                        if (value == null)
                        {
                            // A null string is rejected here, while the RomObject path allows null
                            // strings.
                            throw new NullPointerException("null string value");
                        }
                        break;
                    }

                    case TYPE_VECTOR3D:
                    {
                        value = new Vector3D(readDouble(is), readDouble(is), readDouble(is));
                        break;
                    }

                    // References, aggregations and expressions are not supported on the reflective
                    // path.
                    default:
                    {
                        throw new IOException("Don't know how to read '" + typeChar + "'");
                    }
                }

                field.set(target, value);
            }
            catch (final NoSuchFieldException e)
            {
                // Reflection failures are turned into IOException so read reports a single failure
                // type.
                throw new IOException("Target '" + target + "' has no '" + fieldName + "' field", e);
            }
            catch (final IllegalAccessException e)
            {
                throw new IOException("Target '" + target + "' field '" + fieldName + "' is not public", e);
            }
        }
    }

    /**
     * Write {@link Expression} to output stream.
     *
     * @param os         Output stream to write to.
     * @param expression Expression to write.
     *
     * @throws IOException When the expression could not be written.
     */
    protected static void writeExpression(@NotNull final OutputStream os,
                                          @NotNull final Expression expression)
            throws IOException
    {
        final StringBuilder sb = new StringBuilder();
        // Escaping before writing keeps arbitrary expression text within what writeAscii stores;
        // readExpression reverses it with unescape.
        escape(sb, String.valueOf(expression));
        writeAscii(os, sb.toString());
    }

    /**
     * Read {@link Expression} from input stream.
     *
     * @param is Input stream to read from.
     *
     * @return {@link Expression} instance that was read.
     *
     * @throws IOException When the expression could not be read or parsed.
     */
    @NotNull
    @SuppressWarnings("JavaDoc")
    protected static Expression readExpression(@NotNull final InputStream is)
            throws IOException
    {
        final String expressionString = unescape(readAscii(is));

        try
        {
            // Parse failures become IOException, with the quoted text included for diagnosis.
            return Expression.parse(expressionString);
        }
        catch (final ParserException e)
        {
            throw new IOException("Can't parse expression " + quote(expressionString), e);
        }
    }

    /**
     * Read {@link FieldValue} contents (without field name and type).
     *
     * @param field    {@link FieldValue} instance.
     * @param typeChar Type for stream reading.
     * @param is       Input stream.
     * @param objects  Map for accessing objects by OID.
     * @return Value that was read.
     * @throws IOException If the field could not be read.
     */
    @Nullable
    protected static Object readFieldValue(@NotNull final FieldValue<?> field,
                                           final char typeChar,
                                           @NotNull final InputStream is,
                                           @NotNull final Map<Long, Object> objects)
            throws IOException
    {
        Object value;
        if (field instanceof RomAggregation)
        {
            final RomAggregation<?> aggregation = (RomAggregation<?>)field;
            final FieldValue<?> elementField = aggregation.getElementField();

            // The explicit bit is masked off the element type byte. The writer never sets it
            // there, but masking keeps the comparison to the type character.
            final char elementType = (char)(readByte(is) & 0x7f);

            final char expectedType = getTypeChar(elementField);
            // Element data has no type byte of its own, so a mismatch here would misread every
            // element and the following fields.
            if (expectedType != elementType)
            {
                throw new IOException(
                        field.getParent() + "." + field.getName() + ": Element type mismatch; expected '" + expectedType + "', but was '" + elementType + "'."
                );
            }

            final long elementCount = readVarInt(is);
            // The count is limited to the non-negative int range; the element loop still reads the
            // whole count.
            if ((elementCount < 0) || (elementCount > Integer.MAX_VALUE))
            {
                throw new IOException(
                        field.getParent() + "." + field.getName() + ": Invalid element count: " + elementCount
                );
            }

            // Aggregation values come back as a plain list of element values, not as a
            // RomAggregation.
            final Collection<Object> list = new ArrayList<>();
            for (long i = 0; i < elementCount; i++)
            {
                list.add(readFieldValue(elementField, elementType, is, objects));
            }
            value = list;
        }
        else if (field instanceof BooleanValue)
        {
            value = readBoolean(is);
        }
        else if (field instanceof Bounds3dValue)
        {
            value = new Bounds3D(
                    readDouble(is), readDouble(is), readDouble(is),
                    readDouble(is), readDouble(is), readDouble(is)
            );
        }
        else if (field instanceof EnumValue)
        {
            // The enum type comes from the field, so the stream's ordinal must be in range for the
            // current enum.
            final Class<? extends Enum<?>> enumClass = ((EnumValue)field).getType();
            final Enum<?>[] enumConstants = enumClass.getEnumConstants();
            value = getEnumConstant(enumConstants, readVarInt(is));
        }
        else if (field instanceof ExternalReferenceValue)
        {
            // External references accept three encodings: an int ID, an in-stream object reference
            // by OID, or a string ID.
            switch (typeChar)
            {
                case TYPE_EXTERNAL_REFERENCE:
                {
                    // The varint is narrowed to int, so IDs outside the int range wrap.
                    final int id = (int)readVarInt(is);
                    value = ((ExternalReferenceValue<?>)field).getExternalObject(id);
                    break;
                }
                case TYPE_REFERENCE:
                {
                    value = readReferenceValue(is, objects);
                    break;
                }
                case TYPE_STRING:
                {
                    final String id = readAscii(is);
                    value = ((ExternalReferenceValue<?>)field).getExternalObject(id);
                    break;
                }
                default:
                {
                    throw new IOException("Bad type: " + typeChar);
                }
            }
        }
        else if (field instanceof FloatValue)
        {
            value = (double)readFloat(is);
        }
        else if (field instanceof IntValue)
        {
            // Narrowed to int; the writer only stores int values here.
            value = (int)readVarInt(is);
        }
        else if (field instanceof Matrix3dValue)
        {
            value = new Matrix3D(
                    readDouble(is), readDouble(is), readDouble(is), readDouble(is),
                    readDouble(is), readDouble(is), readDouble(is), readDouble(is),
                    readDouble(is), readDouble(is), readDouble(is), readDouble(is)
            );
        }
        else if (field instanceof ReferenceValue)
        {
            value = readReferenceValue(is, objects);
        }
        else if (field instanceof StringValue)
        {
            value = readAscii(is);
        }
        else if (field instanceof Vector3dValue)
        {
            value = new Vector3D(readDouble(is), readDouble(is), readDouble(is));
        }
        else
        {
            throw new AssertionError(
                    "Reading unsupported " + field.getClass() + " field " + field.getParent() + '.' + field.getName()
            );
        }
        return value;
    }

    /**
     * Return enum constant with the given ordinal.
     *
     * @param constants Enum constants.
     * @param ordinal   Ordinal that was read.
     *
     * @return Enum constant.
     *
     * @throws IOException If the ordinal is out of range.
     */
    private static Object getEnumConstant(@NotNull final Object[] constants,
                                          final long ordinal)
            throws IOException
    {
        // An ordinal that is negative or past the last constant, for example 5 with three
        // constants, gives an IOException rather than an array index error.
        if ((ordinal < 0) || (ordinal >= constants.length))
        {
            throw new IOException("Enum ordinal out of range: " + ordinal);
        }
        return constants[(int)ordinal];
    }

    /**
     * Read value of one field from input stream.
     *
     * @param is      Input stream to read from.
     * @param objects Mapping for accessing object by OID.
     *
     * @return Value that was read.
     *
     * @throws IOException If the field could not be read.
     */
    @SuppressWarnings("JavaDoc")
    @Nullable
    public static Object readReferenceValue(@NotNull final InputStream is,
                                            @NotNull final Map<Long, Object> objects)
            throws IOException
    {
        // Negative OIDs mean null; non-negative ones must name an object from the OID table.
        final long oid = readVarInt(is);
        final Object result;
        if (oid >= 0)
        {
            result = objects.get(oid);
            if (result == null)
            {
                // A dangling OID is an error, so null results only ever come from a negative OID.
                throw new IOException("unknown object " + oid);
            }
        }
        else
        {
            result = null;
        }
        return result;
    }
}
