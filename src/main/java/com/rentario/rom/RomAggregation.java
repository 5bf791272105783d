/*
 * Keeps a list-valued field of a ROM object in a growable array whose slots past the element count
 * hold a per-type default element, and exposes it through the List and AugmentedList methods. The
 * list mutators call handleUpdate before they change stored elements, and the insert and set
 * methods call enterModel on RomObject elements when the parent is in the model. getRollbackValue
 * snapshots the live elements and rollback restores such a snapshot without calling handleUpdate.
 * set(Object) converts arrays, other aggregations, collections and strings into a list and applies
 * it through setAll. importProperties and exportProperties map elements to Properties keyed by
 * "size" and by element index.
 */
package com.rentario.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Aggregation of values.
 */
public class RomAggregation<E>
        extends FieldValue<RomAggregation<E>>
        implements AugmentedList<E>
{
    /**
     * Increment for array size.
     */
    public static final int INCREMENT_SIZE = 10;

    /**
     * Array containing element values. The size of this array may be larger
     * than the size of the aggregation for performance reasons (see
     * {@link #INCREMENT_SIZE}).
     */
    private E[] _elements = null;

    /**
     * Number of elements in the aggregation. This value may be smaller than
     * the size of {@link #_elements} for performance reasons (see
     * {@link #INCREMENT_SIZE}).
     */
    private int _elementCount = 0;

    /**
     * Value definition of the aggregated items.
     */
    private final FieldValue<E> _elementField;

    /**
     * Actual array type of this aggregation. This will be set by calling
     * {@link #getType()}.
     */
    private Class<?> _type = null;

    /**
     * Cached default element, as defined by {@link #getDefaultElement()}.
     */
    private E _defaultElement = null;

    /**
     * Default elements for value types, indexed by the value type it applies
     * to.
     */
    private static final Map<Class<?>, Object> DEFAULT_ELEMENTS;

    /**
     * Fills the lookup that getDefaultElement uses to pad unused array slots. Primitive element
     * types are keyed by their primitive class (Integer.TYPE is int.class), because element fields
     * may report a primitive type, while the stored values are the boxed equivalents.
     */
    static
    {
        Map<Class<?>, Object> defaultElements = new HashMap<>();

        defaultElements.put(Integer.TYPE, 0);
        defaultElements.put(Double.TYPE, 0.0);
        defaultElements.put(Boolean.TYPE, false);
        defaultElements.put(Float.TYPE, 0.0F);
        defaultElements.put(String.class, "");
        defaultElements.put(Bounds3D.class, Bounds3D.EMPTY);
        defaultElements.put(Vector3D.class, Vector3D.ZERO);
        defaultElements.put(Matrix3D.class, Matrix3D.IDENTITY);

        // Element types absent from this map, apart from enums, get a null default, so their
        // unused slots hold null.
        DEFAULT_ELEMENTS = defaultElements;
    }

    /**
     * Initialize Aggregation of values.
     *
     * @param parent      ROM object to which this value belongs.
     * @param isTransient Transient indicator. If {@code true}, the value is
     *                    transient, and it will be excluded from comparison
     *                    and file I/O.
     * @param protection  Protection indicator. Indicates which consumers may
     *                    set the value.
     * @param name        Name of the field in the parent ROM object.
     * @param elementField Value definition of the aggregated elements.
     */
    public RomAggregation(@NotNull final RomObject parent,
                          final boolean isTransient,
                          @NotNull final Protection protection,
                          @NotNull final String name,
                          @NotNull final FieldValue<E> elementField)
    {
        super(parent, isTransient, protection, name);
        _elementField = elementField;
    }

    /** {@inheritDoc} */
    @Override
    public void reset()
    {
        // rollback(false, null) empties the aggregation and refills the previously used slots with
        // the default element, so the contents are cleared before the inherited reset runs.
        rollback(false, null);
        super.reset();
    }

    /**
     * Returns the {@link FieldValue} that describes the aggregated elements.
     *
     * @return
     * Aggregated value definition.
     */
    public FieldValue<E> getElementField()
    {
        return _elementField;
    }

    /**
     * Returns the type of the elements in this aggregation.
     *
     * @return
     * Aggregated value's class.
     */
    public Class<E> getElementType()
    {
        final FieldValue<E> elementField = getElementField();
        // The cast passes the element field's type through unchanged, so for a primitive element
        // field this is the primitive class (for example int.class), not the boxed class.
        return (Class<E>)elementField.getType();
    }

    /**
     * Returns a default element for the aggregation array. The default element
     * is an object that can be used to fill unused aggregation elements.
     *
     * @see #ensureCapacity
     *
     * @return
     * Default element for elements of this aggregation.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    private E getDefaultElement()
    {
        // The result is cached in _defaultElement, but a null result leaves the cache empty, so
        // types without a default repeat the lookup on every call.
        E defaultElement = _defaultElement;
        if (defaultElement == null)
        {
            final Class<?> elementType = _elementField.getType();
            if (elementType.isEnum())
            {
                // The first declared constant serves as the default; an enum type with no
                // constants would make this index throw ArrayIndexOutOfBoundsException.
                defaultElement = (E)elementType.getEnumConstants()[0];
            }
            else
            {
                defaultElement = (E)DEFAULT_ELEMENTS.get(elementType);
            }

            _defaultElement = defaultElement;
        }
        return defaultElement;
    }

    /** {@inheritDoc} */
    @Override
    public boolean needUpdate()
    {
        // When the inherited check reports that an update is needed, the aggregation marks itself
        // explicit; later mutators pass _isExplicit on to handleUpdate.
        final boolean result = super.needUpdate();
        if (result)
        {
            _isExplicit = true;
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean needToWrite()
    {
        // The aggregation is written whenever it is not transient, whatever its contents or
        // explicit state.
        return !isTransient();
    }

    /**
     * Signals that the update of this field has been handled.
     *
     * @return
     * This aggregation.
     */
    public RomAggregation<E> updateDone()
    {
        // Passes false for all three flags, unlike the list mutators, which pass true, true and
        // the current explicit flag. It returns this so calls can be chained.
        handleUpdate(false, false, false);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    Object getRollbackValue()
    {
        // The snapshot is a fresh Object array holding only the live elements, so later in-place
        // changes do not alter it. An empty aggregation yields null, which rollback treats as an
        // empty snapshot.
        final int elementCount = _elementCount;

        Object[] result;
        if (elementCount > 0)
        {
            result = new Object[elementCount];
            System.arraycopy(_elements, 0, result, 0, elementCount);
        }
        else
        {
            result = null;
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    void rollback(final boolean wasExplicit, final Object wasValue)
    {
        // Example: with five elements and a two-element snapshot, ensureCapacity(2) leaves the
        // ten-slot array alone, two elements are copied in, the count becomes 2, and slots 2 to 4
        // are reset to the default. A longer snapshot makes ensureCapacity grow the array first.
        // No handleUpdate or enterModel call is made here.
        final int oldLength = _elementCount;

        int newLength = 0;
        if (wasValue != null)
        {
            newLength = ((Object[])wasValue).length;
            ensureCapacity(newLength);

            System.arraycopy(wasValue, 0, _elements, 0, newLength);
        }
        _elementCount = newLength;

        // Refilling the slots vacated by a shrink keeps the rule that every slot past the count
        // holds the default element, which setLength relies on when it grows again.
        if (newLength < oldLength)
        {
            Arrays.fill(_elements, newLength, oldLength, getDefaultElement());
        }
    }

    /**
     * Every accepted form is first turned into a List of parsed elements and then applied through
     * setAll, so only slots that actually differ are rewritten. A null value or an unsupported
     * type throws instead of clearing the aggregation.
     */
    @Override
    public void set(final Object value)
    {
        if (value == null)
        {
            throw new NullPointerException("value");
        }

        final FieldValue<E> elementField = _elementField;

        List<E> elements;
        final Class<?> valueClass = value.getClass();
        if (valueClass.isArray())
        {
            // Array.get boxes primitive array entries, so an int[] and an Integer[] are handled
            // alike; each entry is parsed by the element field against this aggregation's ROM.
            final int length = Array.getLength(value);
            elements = new ArrayList<>(length);

            final RomModel<?> rom = getROM();
            for (int i = 0; i < length; i++)
            {
                elements.add(elementField.parse(rom, Array.get(value, i)));
            }
        }
        else if (value instanceof RomAggregation)
        {
            final RomAggregation<E> aggregation = (RomAggregation<E>)value;
            // Compatibility is judged by the class of the two element field definitions, not by
            // their element types. A matching aggregation is used directly as the source list
            // without re-parsing.
            if (elementField.getClass() != aggregation._elementField.getClass())
            {
                throw new RuntimeException("incompatible arrays for assignment!");
            }
            elements = aggregation;
        }
        else if (Collection.class.isAssignableFrom(valueClass))
        {
            final Collection<?> collection = (Collection<?>)value;
            elements = new ArrayList<>(collection.size());

            for (final Object element : collection)
            {
                elements.add(elementField.parse(getROM(), element));
            }
        }
        else if (value instanceof String)
        {
            final String valueString = (String)value;
            // A string containing "size=" is read as the Properties form written by
            // exportProperties; any other string is split on '|', the separator that toString
            // writes, and each token is parsed by the element field. Example: "a|b|c" yields three
            // parsed tokens.
            if (valueString.contains("size="))
            {
                // importProperties returns an array with null at every index whose property is
                // absent, and Arrays.asList wraps that array as a fixed-size list.
                elements = Arrays.asList(importProperties(getROM(), PropertyTools.fromString(valueString)));
            }
            else
            {
                final String[] tokens = TextTools.tokenize(valueString, '|');
                elements = new ArrayList<>(tokens.length);

                for (String token : tokens)
                {
                    elements.add(elementField.parse(getROM(), token));
                }
            }
        }
        else
        {
            throw new RuntimeException("invalid aggregation value: " + value);
        }

        setAll(elements);
    }

    @Override
    public RomAggregation<E> parse(@NotNull final RomModel<?> constructingModel,
                                   final Object value)
    {
        // A whole aggregation cannot be parsed through this method; set(Object) does that
        // conversion, and parseElement handles single elements.
        throw new UnsupportedOperationException();
    }

    /**
     * Parses an element for this aggregation using the element field
     * definition.
     *
     * @param value String from parsed file or a reference to an object of
     *              aggregated type.
     *
     * @return
     * Parsed element.
     */
    public E parseElement(final Object value)
    {
        // Parsing runs against the ROM of this aggregation, not a model that is being constructed;
        // importProperties takes the constructing model explicitly.
        return _elementField.parse(getROM(), value);
    }

    /**
     * Imports properties for aggregated value.
     *
     * @param constructingModel Model that is being constructed.
     * @param properties        Properties to import.
     *
     * @return
     * Array with aggregated elements.
     */
    public E[] importProperties(final RomModel<?> constructingModel, final Properties properties)
    {
        // Builds a new array rather than changing the aggregation; the caller decides whether to
        // apply it, as set(Object) does through setAll. Keys "0" up to size-1 are read, and any
        // absent key leaves null at that index. The array's runtime type is Object[], whatever E
        // is.
        final int size = PropertyTools.getInt(properties, "size");

        final RomObject parent = getParent();
        final RomModel<?> rom = parent.getROM();

        final E[] elements = (E[])(new Object[size]);

        String s;
        int i;

        final FieldValue<E> elementField = _elementField;
        if (elementField instanceof ExternalReferenceValue)
        {
            for (i = 0; i < size; i++)
            {
                s = properties.getProperty(String.valueOf(i));
                if (s != null)
                {
                    // The property holds an integer ID, which the element field resolves to an
                    // object; Integer.parseInt throws NumberFormatException on text that is not a
                    // number.
                    elements[i] = ((ExternalReferenceValue<E>)elementField).getExternalObject(Integer.parseInt(s));
                }
            }
        }
        else if (elementField instanceof ReferenceValue)
        {
            for (i = 0; i < size; i++)
            {
                s = properties.getProperty(String.valueOf(i));
                if (s != null)
                {
                    // Each element is stored as a nested property string. A string that
                    // PropertyTools cannot parse stops the import with the field path and index in
                    // the message.
                    final Properties elementProperties = PropertyTools.fromString(s);
                    if (elementProperties == null)
                    {
                        throw new IllegalArgumentException("Malformed " + parent + '.' + getName() + '[' + i + "] element properties '" + s + '\'');
                    }

                    final String className = elementProperties.getProperty("className");
                    // className selects the class to construct and is removed first, so it is not
                    // imported as one of the element's own properties.
                    elementProperties.remove("className");

                    // The new element is constructed by the constructing model, with the parent's
                    // ROM and this aggregation's parent as its owner, and then receives the
                    // remaining properties.
                    final RomObject element = constructingModel.construct(className, rom, parent);
                    element.importProperties(element.getROM(), elementProperties);

                    elements[i] = (E)element;
                }
            }
        }
        else
        {
            for (i = 0; i < size; i++)
            {
                s = properties.getProperty(String.valueOf(i));
                if (s != null)
                {
                    elements[i] = elementField.parse(constructingModel, s);
                }
            }
        }

        return elements;
    }

    /**
     * Export properties for this aggregation.
     *
     * @return
     * Properties for this field.
     */
    public Properties exportProperties()
    {
        // Example: the string elements "a", null and "c" export as size=3, 0=a and 2=c. Null
        // entries get no key, and importProperties turns a missing key back into null, so the size
        // property alone preserves their positions.
        final Properties fieldData = new Properties();
        fieldData.setProperty("size", String.valueOf(size()));

        final FieldValue<E> elementField = _elementField;
        if (elementField instanceof ExternalReferenceValue)
        {
            for (int i = 0; i < size(); i++)
            {
                final E element = get(i);
                if (element != null)
                {
                    // External references are stored as the ID that the element field assigns,
                    // which importProperties resolves again through getExternalObject.
                    fieldData.setProperty(String.valueOf(i), String.valueOf(((ExternalReferenceValue<?>)elementField).getExternalObjectID(element)));
                }
            }
        }
        else if (elementField instanceof ReferenceValue)
        {
            for (int i = 0; i < size(); i++)
            {
                final E element = get(i);
                // Only RomObject elements are written; each one's exported properties gain a
                // className entry so that importProperties can construct the matching class.
                if (element instanceof RomObject)
                {
                    final RomObject romObject = (RomObject)element;
                    final Properties objectProperties = romObject.exportProperties();

                    objectProperties.setProperty("className", romObject.getClassName());

                    fieldData.setProperty(String.valueOf(i), PropertyTools.toString(objectProperties));
                }
            }
        }
        else
        {
            for (int i = 0; i < size(); i++)
            {
                final E element = get(i);
                if (element != null)
                {
                    // Plain values are written with String.valueOf and read back by the element
                    // field's parse.
                    fieldData.setProperty(String.valueOf(i), String.valueOf(element));
                }
            }
        }

        return fieldData;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean equals(final Object value1,
                             final Object value2,
                             final Set<ComparedPair> visitedPairs)
    {
        // Both values must be non-null and must be RomAggregation instances, otherwise a
        // NullPointerException or ClassCastException is thrown. They are equal when their sizes
        // match and each pair of elements is equal under the first aggregation's element field,
        // with visitedPairs passed through to every element comparison. Two empty aggregations
        // compare equal.
        boolean result = false;

        if (value1 == null)
        {
            throw new NullPointerException("value1");
        }
        if (value2 == null)
        {
            throw new NullPointerException("value2");
        }

        final RomAggregation<E> aggregation1 = (RomAggregation<E>)value1;
        final List<E> aggregation2 = (RomAggregation<E>)value2;

        final int size = aggregation1.size();
        if (size == aggregation2.size())
        {
            result = true;

            if (size > 0)
            {
                final FieldValue<E> elementField = aggregation1.getElementField();

                // The loop stops at the first unequal pair, because result is part of its
                // condition.
                for (int i = 0; result && (i < size); i++)
                {
                    result = elementField.equals(aggregation1.get(i), aggregation2.get(i), visitedPairs);
                }
            }
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // Writes elements joined by '|', with null shown as "null", which is the plain form that
        // set(Object) splits again. Example: a, b and c become "a|b|c".
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < size(); i++)
        {
            if (i > 0)
            {
                result.append('|');
            }
            result.append(get(i));
        }

        return result.toString();
    }

    /** {@inheritDoc} */
    @Override
    @NotNull
    public Class<?> getType()
    {
        // Returns the array class for the element type, for example int[].class for an int field,
        // even though primitive elements are stored in an Object array. The class is built once
        // from an empty array and then cached.
        Class<?> result = _type;
        if (result == null)
        {
            final Object emptyArray = Array.newInstance(_elementField.getType(), 0);
            result = emptyArray.getClass();
            _type = result;
        }
        return result;
    }

    @Override
    public boolean isEmpty()
    {
        return _elementCount == 0;
    }

    @Override
    public int size()
    {
        return _elementCount;
    }

    @Override
    public void clear()
    {
        // Going through removeRange means handleUpdate is called only when there is something to
        // remove.
        removeRange(0, _elementCount);
    }

    @Override
    public boolean add(final E element)
    {
        // Appends at the current count. The capacity is ensured before handleUpdate, and a
        // RomObject element enters the model when the parent is already in it. The method always
        // returns true.
        final int elementCount = _elementCount;

        ensureCapacity(elementCount + 1);

        handleUpdate(true, true, _isExplicit);

        _elements[elementCount] = element;

        _elementCount = elementCount + 1;

        if (element instanceof RomObject)
        {
            final RomObject parent = getParent();
            if (parent.isInModel())
            {
                ((RomObject)element).enterModel();
            }
        }

        return true;
    }

    @Override
    public void add(final int index, final E element)
    {
        final int elementCount = _elementCount;

        // An index equal to the size is allowed and appends.
        if (index < 0 || index > elementCount)
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + elementCount);
        }

        handleUpdate(true, true, _isExplicit);

        ensureCapacity(elementCount + 1);

        final E[] elements = _elements;

        if (index < elementCount)
        {
            // Shifts the tail up one slot to open the gap. Example: with three elements, inserting
            // at index 1 moves indexes 1 and 2 to 2 and 3.
            System.arraycopy(elements, index, elements, index + 1, elementCount - index);
        }

        elements[index] = element;

        _elementCount = elementCount + 1;

        if (element instanceof RomObject)
        {
            final RomObject parent = getParent();
            if (parent.isInModel())
            {
                ((RomObject)element).enterModel();
            }
        }
    }

    @Override
    public boolean addAll(@NotNull final Collection<? extends E> collection)
    {
        // Grows the array once for the whole collection, then adds each element separately, so
        // handleUpdate and enterModel run for every element. The result is true exactly when the
        // collection is non-empty, because add always returns true.
        ensureCapacity(_elementCount + collection.size());

        boolean result = false;
        for (E object : collection)
        {
            result |= add(object);
        }

        return result;
    }

    @Override
    public boolean addAll(final int index, @NotNull final Collection<? extends E> collection)
    {
        // Inserts the whole collection with a single handleUpdate call. The count is raised before
        // the elements are copied in, so the collection must yield exactly size() elements.
        // enterModel is called only when the element field is a ReferenceValue and the parent is
        // in the model.
        final int elementCount = _elementCount;

        if (index < 0 || index > elementCount)
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + elementCount);
        }

        int insertAt = index;

        final int size = collection.size();
        if (size > 0)
        {
            ensureCapacity(elementCount + size);

            handleUpdate(true, true, _isExplicit);

            final E[] elements = _elements;

            if (index < elementCount)
            {
                // Example: with four elements, inserting two at index 1 moves indexes 1 to 3 up to
                // 3 to 5, and the new elements fill 1 and 2.
                System.arraycopy(elements, index, elements, index + size, elementCount - index);
            }

            _elementCount = elementCount + size;

            final RomObject parent = getParent();
            if (_elementField instanceof ReferenceValue && parent.isInModel())
            {
                for (final E element : collection)
                {
                    elements[insertAt++] = element;
                    if (element instanceof RomObject)
                    {
                        ((RomObject)element).enterModel();
                    }
                }
            }
            else
            {
                for (final E element : collection)
                {
                    elements[insertAt++] = element;
                }
            }
        }

        return size != 0;
    }

    @Override
    public void setLength(final int length)
    {
        // Growing reveals slots that already hold the default element, so they become the new
        // elements. Example: an int aggregation grown from 2 to 5 gains three zeros. Shrinking
        // goes through removeRange, which resets the cut slots.
        if (length < 0)
        {
            throw new IllegalArgumentException(String.valueOf(length));
        }

        final int elementCount = _elementCount;

        if (length > elementCount)
        {
            handleUpdate(true, true, _isExplicit);

            ensureCapacity(length);

            _elementCount = length;
        }
        else if (length < elementCount)
        {
            removeRange(length, elementCount);
        }
    }

    @Override
    public void ensureCapacity(final int capacity)
    {
        // Capacity is rounded up to the next multiple of INCREMENT_SIZE: 1 becomes 10, 10 stays
        // 10, 11 becomes 20, and 23 becomes 30 through (22 - 2) + 10. A capacity of 0 on a new
        // aggregation leaves _elements null, which works because every read is bounded by the zero
        // count.
        if (capacity < 0)
        {
            throw new IllegalArgumentException("capacity: " + capacity);
        }

        final E[] oldElements = _elements;
        final int oldLength = oldElements != null ? oldElements.length : 0;

        if (capacity > oldLength)
        {
            final int newLength = (capacity - 1 - (capacity - 1) % INCREMENT_SIZE) + INCREMENT_SIZE;

            final Class<?> elementType = _elementField.getType();
            final boolean primitive = elementType.isPrimitive();
            final E defaultElement = getDefaultElement();

            // Primitive element types get an Object array of boxed values, because
            // Array.newInstance(int.class, n) would give an int[], which cannot be cast to E[].
            // For reference types the array has the real component type, so storing an element of
            // another type throws ArrayStoreException.
            final E[] newElements = (E[])Array.newInstance(primitive ? Object.class : elementType, newLength);

            if (oldLength > 0)
            {
                System.arraycopy(oldElements, 0, newElements, 0, oldLength);
            }

            // Only the newly added slots are filled, which keeps the default element in every slot
            // past the count.
            Arrays.fill(newElements, oldLength, newLength, defaultElement);

            _elements = newElements;
        }
    }

    @Override
    public boolean retainAll(@NotNull final Collection<?> collection)
    {
        // Compacts kept elements toward the front in their order, then truncates. handleUpdate is
        // called whenever an element moves, and again by the truncation. Example: for a, b and c
        // retained against {a, c}, c moves from index 2 to 1 and setLength(2) resets slot 2.
        final E[] elements = _elements;
        final int elementCount = _elementCount;

        int newIndex = 0;
        for (int oldIndex = 0; oldIndex < elementCount; oldIndex++)
        {
            if (collection.contains(elements[oldIndex]))
            {
                if (oldIndex != newIndex)
                {
                    handleUpdate(true, true, _isExplicit);
                    elements[newIndex] = elements[oldIndex];
                }
                newIndex++;
            }
        }

        if (newIndex != elementCount)
        {
            setLength(newIndex);
        }

        return newIndex != elementCount;
    }

    @Override
    public boolean contains(final Object element)
    {
        return indexOf(element) >= 0;
    }

    @Override
    public boolean containsAll(@NotNull final Collection<?> collection)
    {
        // Stops at the first element that is not contained; an empty collection gives true.
        boolean result = true;
        for (final Iterator<?> iterator = collection.iterator(); result && iterator.hasNext(); )
        {
            result = contains(iterator.next());
        }
        return result;
    }

    @Override
    public int indexOf(final Object element)
    {
        // A null element is matched only by a null slot; otherwise the argument's own equals
        // decides each comparison.
        int result = -1;

        final int elementCount = _elementCount;
        final Object[] elements = _elements;

        if (element == null)
        {
            for (int i = 0; i < elementCount; i++)
            {
                if (elements[i] == null)
                {
                    result = i;
                    break;
                }
            }
        }
        else
        {
            for (int i = 0; i < elementCount; i++)
            {
                if (element.equals(elements[i]))
                {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public int lastIndexOf(final Object element)
    {
        int result = -1;

        final int elementCount = _elementCount;
        final Object[] elements = _elements;

        if (element == null)
        {
            // Scans from the last live element down to index 0, so the highest matching index is
            // returned.
            for (int i = elementCount; --i >= 0; )
            {
                if (elements[i] == null)
                {
                    result = i;
                    break;
                }
            }
        }
        else
        {
            for (int i = elementCount; --i >= 0; )
            {
                if (element.equals(elements[i]))
                {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public E get(int index)
    {
        // Bounds are checked against the count, not the array length, so the default-filled slots
        // past the end cannot be read.
        if (index < 0 || index >= _elementCount)
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _elementCount);
        }

        final E[] elements = _elements;
        return elements[index];
    }

    @Override
    public E getFirst()
    {
        // An empty aggregation throws NoSuchElementException here rather than the
        // IndexOutOfBoundsException that get would raise.
        if (isEmpty())
        {
            throw new NoSuchElementException();
        }
        return get(0);
    }

    @Override
    public E getLast()
    {
        final int size = size();
        if (size == 0)
        {
            throw new NoSuchElementException();
        }
        return get(size - 1);
    }

    @Override
    public E set(int index, final E element)
    {
        // Nothing happens when the new element equals the old one under Objects.equals, so neither
        // handleUpdate nor enterModel runs; the old element is returned either way.
        if (index < 0 || index >= _elementCount)
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _elementCount);
        }

        final E oldElement = _elements[index];
        if (!Objects.equals(element, oldElement))
        {
            handleUpdate(true, true, _isExplicit);

            _elements[index] = element;
            if (element instanceof RomObject)
            {
                final RomObject parent = getParent();
                if (parent.isInModel())
                {
                    ((RomObject)element).enterModel();
                }
            }
        }

        return oldElement;
    }

    @Override
    public void setAll(final List<? extends E> elements)
    {
        // setLength adjusts the count first, calling handleUpdate itself if the length changes,
        // and then the loop overwrites only the slots that differ. Example: replacing a, b with a,
        // c, d grows to three slots, skips slot 0, and writes c and d.
        final int size = elements.size();

        setLength(size);

        boolean changed = (size != size());
        final boolean parentInModel = getParent().isInModel();

        final E[] embeddedArray = _elements;

        for (int i = 0; i < size; i++)
        {
            final E oldElement = embeddedArray[i];
            final E newElement = elements.get(i);
            if (!Objects.equals(newElement, oldElement))
            {
                // Within the loop handleUpdate is called at most once, before the first differing
                // slot is overwritten.
                if (!changed)
                {
                    handleUpdate(true, true, _isExplicit);
                    changed = true;
                }

                embeddedArray[i] = newElement;

                if (parentInModel && newElement instanceof RomObject)
                {
                    ((RomObject)newElement).enterModel();
                }
            }
        }
    }

    @Override
    public E remove(int index)
    {
        final int oldSize = _elementCount;
        if (index < 0 || index >= oldSize)
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + oldSize);
        }

        // Example: removing index 0 from a, b and c moves b and c down to 0 and 1, resets slot 2
        // to the default, and leaves a size of 2.
        handleUpdate(true, true, _isExplicit);

        final E element = _elements[index];

        final int newSize = oldSize - 1;

        if (index < newSize)
        {
            System.arraycopy(_elements, index + 1, _elements, index, newSize - index);
        }

        _elements[newSize] = getDefaultElement();

        _elementCount = newSize;

        return element;
    }

    @Override
    public void removeRange(final int startIndex, final int endIndex)
    {
        // The range is half-open, from startIndex up to but not including endIndex. An endIndex
        // below startIndex gives a negative length and removes nothing. Example: with five
        // elements, removing 1 to 3 moves indexes 3 and 4 down to 1 and 2, resets slots 3 and 4,
        // and leaves a size of 3.
        final int elementCount = _elementCount;

        if (startIndex < 0 || startIndex > elementCount)
        {
            throw new IndexOutOfBoundsException(String.valueOf(startIndex));
        }

        if (endIndex < 0 || endIndex > elementCount)
        {
            throw new IndexOutOfBoundsException(String.valueOf(endIndex));
        }

        final int length = endIndex - startIndex;
        if (length > 0)
        {
            handleUpdate(true, true, _isExplicit);

            final Object[] elements = _elements;

            if (endIndex < elementCount)
            {
                System.arraycopy(elements, endIndex, elements, startIndex, elementCount - endIndex);
            }

            Arrays.fill(elements, elementCount - length, elementCount, getDefaultElement());

            _elementCount = elementCount - length;
        }
    }

    @Override
    public boolean remove(final Object element)
    {
        // Only the first matching element is removed, through remove(int), so handleUpdate and the
        // slot reset happen there.
        boolean result = false;

        final E[] elements = _elements;
        final int size = _elementCount;

        for (int i = 0; i < size; i++)
        {
            if (Objects.equals(element, elements[i]))
            {
                remove(i);
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public E removeFirst()
    {
        if (isEmpty())
        {
            throw new NoSuchElementException();
        }
        return remove(0);
    }

    @Override
    public E removeLast()
    {
        final int size = size();
        if (size == 0)
        {
            throw new NoSuchElementException();
        }
        return remove(size - 1);
    }

    @Override
    public boolean removeAll(@NotNull final Collection<?> collection)
    {
        // Each entry in the collection removes at most one matching element. Example: x, x and y
        // with {x} becomes x and y.
        boolean result = false;
        for (final Object element : collection)
        {
            result |= remove(element);
        }

        return result;
    }

    @Override
    @NotNull
    public List<E> subList(final int fromIndex, final int toIndex)
    {
        throw new UnsupportedOperationException("subList not supported");
    }

    @Override
    public Object @NotNull [] toArray()
    {
        // Returns a new Object array holding only the live elements.
        final int elementCount = _elementCount;

        final Object[] result = new Object[elementCount];
        if (elementCount > 0)
        {
            System.arraycopy(_elements, 0, result, 0, elementCount);
        }

        return result;
    }

    @Override
    public <T> T @NotNull [] toArray(final T @NotNull [] array)
    {
        // A large enough array is filled in place, leaving its slots past the count as they were.
        // Otherwise a new array of the same component type is created, and elements that do not
        // fit that type throw ArrayStoreException.
        T[] result = array;

        final int elementCount = _elementCount;
        if (elementCount > result.length)
        {
            final Class<?> arrayClass = array.getClass();
            result = (T[])Array.newInstance(arrayClass.getComponentType(), elementCount);
        }

        if (elementCount > 0)
        {
            //noinspection SuspiciousSystemArraycopy
            System.arraycopy(_elements, 0, result, 0, elementCount);
        }

        return result;
    }

    @Override
    @NotNull
    public Iterator<E> iterator()
    {
        return new IteratorImpl(0);
    }

    @Override
    @NotNull
    public ListIterator<E> listIterator()
    {
        return new IteratorImpl(0);
    }

    @Override
    @NotNull
    public ListIterator<E> listIterator(final int index)
    {
        if (index < 0 || index > size())
        {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _elementCount);
        }
        return new IteratorImpl(index);
    }

    /**
     * _index is the cursor between elements, and _lastRetrievedIndex is the slot that set and
     * remove act on, or -1 when neither is allowed. There is no modification counter; index
     * failures from the aggregation become NoSuchElementException in next and previous, and
     * ConcurrentModificationException in add, set and remove.
     */
    private class IteratorImpl
            implements ListIterator<E>
    {
        int _index;
        int _lastRetrievedIndex = -1;

        IteratorImpl(final int index)
        {
            _index = index;
        }

        @Override
        public boolean hasNext()
        {
            // The cursor is compared against the current size on every call.
            return _index != size();
        }

        @Override
        public E next()
        {
            try
            {
                final E next = get(_index);
                _lastRetrievedIndex = _index++;
                return next;
            }
            catch (final IndexOutOfBoundsException ignored)
            {
                throw new NoSuchElementException();
            }
        }

        @Override
        public int nextIndex()
        {
            return _index;
        }

        @Override
        public boolean hasPrevious()
        {
            return _index != 0;
        }

        @Override
        public E previous()
        {
            try
            {
                final int i = _index - 1;
                final E previous = get(i);
                // Moving back records the same index the cursor now points at, so a following
                // remove does not move the cursor. Example: with the cursor at 3, previous moves
                // it to 2, and remove deletes index 2 while the cursor stays at 2.
                _lastRetrievedIndex = _index = i;
                return previous;
            }
            catch (final IndexOutOfBoundsException ignored)
            {
                throw new NoSuchElementException();
            }
        }

        @Override
        public int previousIndex()
        {
            return _index - 1;
        }

        @Override
        public void add(final E element)
        {
            try
            {
                // Inserts before the cursor and advances past the new element, so next returns the
                // element that followed; set and remove are refused until next or previous is
                // called again.
                RomAggregation.this.add(_index++, element);
                _lastRetrievedIndex = -1;
            }
            catch (final IndexOutOfBoundsException ignored)
            {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public void set(final E element)
        {
            final int lastRetrievedIndex = _lastRetrievedIndex;
            if (lastRetrievedIndex == -1)
            {
                throw new IllegalStateException();
            }
            try
            {
                RomAggregation.this.set(lastRetrievedIndex, element);
            }
            catch (final IndexOutOfBoundsException ignored)
            {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public void remove()
        {
            final int lastRetrievedIndex = _lastRetrievedIndex;
            if (lastRetrievedIndex == -1)
            {
                throw new IllegalStateException();
            }
            try
            {
                RomAggregation.this.remove(lastRetrievedIndex);
                // After next, the removed slot lies before the cursor, so the cursor steps back.
                // Example: next returns index 2 and leaves the cursor at 3, then remove deletes
                // index 2 and sets the cursor to 2.
                if (lastRetrievedIndex < _index)
                {
                    _index--;
                }
                _lastRetrievedIndex = -1;
            }
            catch (final IndexOutOfBoundsException ignored)
            {
                throw new ConcurrentModificationException();
            }
        }
    }

    @Override
    public int hashCode()
    {
        // Uses the same 31-based formula as the List hash code, so this matches any List holding
        // equal elements in the same order.
        int result = 1;
        final E[] elements = _elements;
        final int elementCount = _elementCount;
        for (int i = 0; i < elementCount; i++)
        {
            final E element = elements[i];
            result = 31 * result + (element != null ? element.hashCode() : 0);
        }
        return result;
    }

    @Override
    public boolean equals(final Object object)
    {
        // Compares against any List by size and by Objects.equals on each pair in order; this is
        // plain list equality, separate from the three-argument equals that compares through the
        // element field. The hasNext check ends the loop if the other list's iterator yields a
        // different number of elements than its size reports.
        boolean result;
        if (object == this)
        {
            result = true;
        }
        else if (object instanceof List)
        {
            final int size = size();
            result = size == ((List<?>)object).size();
            if (result && size > 0)
            {
                final ListIterator<?> iterator1 = listIterator();
                final ListIterator<?> iterator2 = ((List<?>)object).listIterator();

                boolean hasNext1 = iterator1.hasNext();
                boolean hasNext2 = iterator2.hasNext();

                while (result && (hasNext1 || hasNext2))
                {
                    if (hasNext1 != hasNext2)
                    {
                        result = false;
                        break;
                    }
                    result = Objects.equals(iterator1.next(), iterator2.next());

                    hasNext1 = iterator1.hasNext();
                    hasNext2 = iterator2.hasNext();
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }
}
