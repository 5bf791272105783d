package com.rentario.rom;

import com.rentario.propertyeditors.expression.Expression;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract class to read and write {@link RomModel} objects trees a serialized
 * stream.
 *
 */
public abstract class RomModelIO
{
    /**
     * Read object tree from specified input stream to specified {@link RomModel}.
     *
     * @param model Model for constructing objects.
     * @param is    Input stream.
     *
     * @return Object tree.
     *
     * @throws IOException If objects could not be read.
     */
    @NotNull
    public abstract RomObject read(@NotNull RomModel<?> model,
                                   @NotNull InputStream is)
            throws IOException;

    /**
     * Write specified object tree to specified output stream.
     *
     * @param os         Output stream.
     * @param rootObject Object to write along with all referenced objects.
     *
     * @throws IOException If the object could not be written.
     */
    public abstract void write(@NotNull final OutputStream os,
                               @NotNull final RomObject rootObject)
            throws IOException;

    /**
     * Construct {@link RomObject} of the provided class, or get the external
     * object with the given ID when the class name is fully qualified.
     *
     * @param model     {@link RomModel} instance.
     * @param oid       Object ID.
     * @param className Name of {@link RomObject} class.
     *
     * @return Newly allocated {@link RomObject} or external object.
     *
     * @throws IllegalArgumentException If external class was not found, or
     *                                  the specified ID was out of range.
     */
    @SuppressWarnings({ "unchecked" })
    @Nullable
    protected Object construct(@NotNull final RomModel<?> model,
                               final long oid,
                               @NotNull final String className)
    {
        Object result;
        // A class name with no dot is a model class. A dotted, fully qualified name denotes an
        // external object looked up by class and ID.
        if (className.indexOf('.') < 0)
        {
            result = model.construct(className);
        }
        else
        {
            // External objects are addressed by int ID, so OIDs outside the int range are rejected
            // before narrowing.
            if (oid < Integer.MIN_VALUE || oid > Integer.MAX_VALUE)
            {
                throw new IllegalArgumentException(
                        "ID for external class '" + className + "' out of range: " + oid
                );
            }

            final Class<?> externalClass;
            try
            {
                // Class.forName uses the caller's class loader and may run the class's static
                // initializer.
                externalClass = Class.forName(className);
            }
            catch (final ClassNotFoundException e)
            {
                throw new IllegalArgumentException(
                        "Unknown class requested: " + className, e
                );
            }

            result = model.getExternalObject((Class<Object>)externalClass, (int)oid);
        }
        return result;
    }

    /**
     * Set value for field and adjust state for storage.
     *
     * @param field    Field to set value of.
     * @param explicit Flag indicating that value is explicitly set.
     * @param value    Value to set.
     */
    protected static void setFieldValue(@NotNull final FieldValue<?> field,
                                        final boolean explicit,
                                        @Nullable final Object value)
    {
        // The order matters: set the value, capture the rollback value, reset, then roll back with
        // the explicit flag. This leaves the read value in place and marked explicit or implicit
        // as the stream says.
        field.set(value);
        final Object rollbackValue = field.getRollbackValue();
        field.reset();
        field.rollback(explicit, rollbackValue);
    }

    /**
     * Set expression for field and adjust state for storage.
     *
     * @param field      Field to set expression of.
     * @param expression Expression to set.
     */
    protected static void setFieldExpression(@NotNull final FieldValue<?> field,
                                             @NotNull final Expression expression)
    {
        // Only primitive fields can hold an expression; anything else is rejected with
        // IllegalArgumentException.
        if (!(field instanceof PrimitiveFieldValue))
        {
            throw new IllegalArgumentException(
                    field.getParent() + "." + field.getName() + " is not a primitive type field, can't assign expression"
            );
        }

        ((PrimitiveFieldValue<?>)field).setExpression(expression);
    }


    /**
     * Return value of field to write. This hook allows subclasses to modify the
     * value of a field when composing data to write to a serialized stream,
     * without modifying the field on the original {@link RomObject} instance.
     *
     * <p>By default, this returns the value of the field, as would be obtained
     * by calling {@link FieldValue#value()}. However, it is possible to
     * override this method and return any other {@code Object} which is then
     * stored instead.
     *
     * @param field Field to get value to write for.
     *
     * @return Value to write.
     */
    @Nullable
    protected Object getFieldValue(@NotNull final FieldValue<?> field)
    {
        // Subclasses may override this to change what is written; the returned value must still
        // match the field's type, since writeFieldData casts it.
        return field.value();
    }
}
