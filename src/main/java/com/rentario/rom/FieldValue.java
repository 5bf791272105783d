package com.rentario.rom;

import com.rentario.oss.TextTools;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Field value stored in RomObject.
 */
public abstract class FieldValue<T>
{
	/**
	 * Enable diagnostic to detect loops in expression evaluation.
	 */
	@SuppressWarnings( { "CaughtExceptionImmediatelyRethrown" } )
	private static final boolean INFINITE_RECURSION_DETECTION;
	/**
	 * Read once at class load. A security manager that forbids reading the property leaves
	 * detection off rather than failing class initialization.
	 */
	static
	{
		boolean infiniteRecursionDetectionEnabled;

		try
		{
			infiniteRecursionDetectionEnabled = Boolean.getBoolean( "rom.infiniteRecursion" );
		}
		catch ( final SecurityException ignored )
		{
			infiniteRecursionDetectionEnabled = false;
		}

		INFINITE_RECURSION_DETECTION = infiniteRecursionDetectionEnabled;
	}

	/**
	 * RomObject this field value belongs to.
	 */
	@NotNull
	final RomObject _parent;

	/**
	 * Name of the field (may be {@code null})
	 */
	@Nullable
	private final String _name;

	/**
	 * Indicates the attribute is transient.
	 */
	private final boolean _isTransient;

	/**
	 * Protection for field.
	 */
	@NotNull
	private final Protection _protection;

	/**
	 * Is this an explicitly set value?
	 */
	protected boolean _isExplicit;

	/**
	 * Transaction manager identifier for model in which this notifier was last
	 * updated; -1 if no update has been registered yet.
	 */
	private long _lastTransaction;

	/**
	 * Last-update tag for model in which this notifier was last updated; -1 if
	 * no update has been registered yet.
	 */
	private long _lastUpdate;

	/**
	 * Indicates the field value must be updated.
	 */
	private boolean _needUpdate;

	/**
	 * Is this field in process of update?
	 */
	private Throwable _updating;

	/**
	 * Next field value in linked chain; {@code null} if none.
	 */
	private FieldValue<?> _linkedTo;

	/**
	 * ROM model object data protection.
	 */
	@SuppressWarnings( "EnumeratedClassNamingConvention" )
	public enum Protection
	{
		HIDDEN,
		DERIVED,
		AUTOMATIC,
		EDITABLE,
		EVALUATED;

		public boolean isReadOnly()
		{
			// Only EDITABLE and EVALUATED fields can be written; HIDDEN, DERIVED and AUTOMATIC are
			// read-only.
			return ( this != EDITABLE ) && ( this != EVALUATED );
		}
	}

	/**
	 * Constructs a new field value instance.
	 *
	 * @param parent      Parent of the field.
	 * @param isTransient Indicates the attribute should not be serialized.
	 * @param protection  Field protection.
	 * @param fieldName   Name of the field.
	 */
	protected FieldValue( @NotNull final RomObject parent, final boolean isTransient, @NotNull final Protection protection, @Nullable final String fieldName )
	{
		_isExplicit = false;
		// -1 is lower than any update count of the model, so a fresh field always reports that it
		// needs an update.
		_lastTransaction = -1L;
		_lastUpdate = -1L;
		_needUpdate = false;
		_updating = null;
		_linkedTo = null;
		_parent = parent;
		_isTransient = isTransient;
		_protection = protection;
		_name = fieldName;
	}

	/**
	 * Reset field to initial state of a fresh instance (as after it was
	 * instantiated and before it is first explicitly set). This is done by
	 * rolling back it's value to non-explicit and clearing explicit update
	 * tags, so it's value will be re-initialized to the default when it is
	 * next accessed (or the next time the model is updated if someone it's
	 * property changes it's value).
	 */
	public void reset()
	{
		// Only the flags and tags are cleared here; subclasses clear their own stored value before
		// calling this.
		_isExplicit = false;

		_lastTransaction = -1L;
		_lastUpdate = -1L;
		_needUpdate = false;
	}

	/**
	 * Compares this field value to another.
	 *
	 * @param other         Value with which to compare.
	 * @param visitedPairs  Visited object pairs.
	 *
	 * @return <code>true</code> if the attributes are equal;
	 *         <code>false</code> otherwise.
	 */
	public boolean deepEquals( final FieldValue<?> other, final Set<ComparedPair> visitedPairs )
	{
		// Same object is equal. Otherwise the class, protection and name must match; transient
		// fields then count as equal without reading their values.
		return
		        ( other != null ) &&
		        ( ( other == this ) || ( ( other.getClass() == this.getClass() ) && ( this._protection == other._protection ) && TextTools.equals( this._name, other._name ) &&
		                ( isTransient() || equals( value(), other.value(), visitedPairs ) ) ) );
	}

	/**
	 * Compares two values (of the type associated with the attribute).
	 */
	@SuppressWarnings( { "MethodMayBeStatic", "unchecked", "ObjectEquality" } )
	protected boolean equals( final Object value1, final Object value2, final Set<ComparedPair> visitedPairs )
	{
		// The base comparison rejects null values; subclasses whose values may be null must
		// override it.
		if ( value1 == null )
		{
			throw new NullPointerException( "value1" );
		}

		if ( value2 == null )
		{
			throw new NullPointerException( "value2" );
		}

		return value1.equals( value2 );
	}

	/**
	 * Gets the {@link RomModel} to which this field belongs.
	 */
	@NotNull
	public RomModel<?> getROM()
	{
		final RomObject parent = getParent();
		return parent.getROM();
	}

	/**
	 * Gets the protection of this field value.
	 */
	@NotNull
	public Protection getProtection()
	{
		return _protection;
	}

	/**
	 * Gets the name of this field.
	 *
	 * @return Field name; {@code null} if value instance is part of an array.
	 */
	@Nullable
	public String getName()
	{
		return _name;
	}

	/**
	 * Gets the fully-qualified name of this field.
	 *
	 * @return Field name; "[]" if value instance is part of an array.
	 */
	public String getQualifiedName()
	{
		final RomObject parent = getParent();
		final String name = getName();
		return ( name != null ) ? ( parent + "." + name ) : "[]";
	}

	/**
	 * Gets the parent ROM object.
	 */
	@NotNull
	public RomObject getParent()
	{
		return _parent;
	}

	/**
	 * Gets type of elements/entries in the value instance.
	 *
	 * @return Element/entry type.
	 */
	@NotNull
	public abstract Class<?> getType();

	/**
	 * Find field value with given name in ({@link #_linkedTo linked}) chain of
	 * {@code FieldValue} instances.
	 *
	 * @param fieldName Name of field to find.
	 *
	 * @return Field value in chain that matches given name; {@code null} if no
	 *         field in chain matches given name.
	 */
	@Nullable
	FieldValue<?> find( @NotNull final String fieldName )
	{
		FieldValue<?> result = null;
		// Walks the linked chain from this field onward, so fields that come before this one in
		// the chain are not searched.
		for ( FieldValue<?> field = this; field != null; field = field._linkedTo )
		{
			if ( fieldName.equals( field._name ) )
			{
				result = field;
				break;
			}
		}
		return result;
	}

	/**
	 * Gets field value in ({@link #_linkedTo linked}) chain of field values
	 * (see {@link #linkTo(FieldValue)}).
	 *
	 * @return Linked field value; {@code null} if no field is linked this one.
	 */
	public FieldValue<?> getNext()
	{
		return _linkedTo;
	}

	/**
	 * Links this value instance to another one.
	 *
	 * @param nextInChain Field value to link to this one.
	 *
	 * @return This field value.
	 */
	public FieldValue<?> linkTo( final FieldValue<?> nextInChain )
	{
		_linkedTo = nextInChain;
		return this;
	}

	/**
	 * Check if the cached value must be updated (i.e. the model was updated
	 * since last update, or it is explicit and it was updated when the field
	 * wasn't).
	 *
	 * @return {@code true} if field value must be updated; {@code false} if it
	 *         is explicitly set (this also sets the model update identifier in
	 *         this notifier to tag that it will not be updated again until the
	 *         field is set explicitly) or if the field is already update to
	 *         date.
	 */
	public boolean needUpdate()
	{
		final RomObject parent = getParent();
		final RomModel<?> model = parent.getROM();

		final boolean result;
		// An explicit value never needs recomputation. Its tag is moved up to the current model
		// count so later checks see it as current.
		if ( _isExplicit )
		{
			//noinspection GuardedByField
			if ( model != null )
			{
				//noinspection GuardedByField
				_lastUpdate = model._updateCount;
			}

			result = false;
		}
		else
		{
			//noinspection GuardedByField
			result = _needUpdate || ( model == null ) || ( _lastUpdate != model._updateCount );
			// Recomputation is needed when it was flagged, when there is no model, or when the
			// model changed since the last update.
			if ( result && INFINITE_RECURSION_DETECTION )
			{
				// With detection on, a second request before handleUpdate has cleared the marker
				// means this field is being evaluated inside its own evaluation; the stored
				// throwable shows where the earlier one began.
				final Throwable wasUpdating = _updating;
				if ( wasUpdating != null )
				{
					throw new IllegalStateException( "possible infinite recursion on " + getQualifiedName(), wasUpdating );
				}

				_updating = new Throwable( "Previous update" );
			}
		}

		return result;
	}

	/**
	 * Checks if this field value must be included when it's model object
	 * is saved.
	 */
	public boolean needToWrite()
	{
		// Element fields have no name and are always written unless transient; named fields are
		// written only when explicit.
		return !isTransient() && ( isExplicit() || ( getName() == null ) );
	}

	/**
	 * Registers an update of this field with the model, invalidating the
	 * model if needed.
	 *
	 * @param addToLog     Indicates the update is registered with the
	 *                     transaction manager.
	 * @param valueChanged Indicates the field value changed.
	 * @param explicit     Indicates the field is updated explicitly.
	 */
	@SuppressWarnings( { "GuardedByField" } )
	protected void handleUpdate( final boolean addToLog, final boolean valueChanged, final boolean explicit )
	{
		final RomObject parent = getParent();
		final RomModel<?> model = parent.getROM();

		if ( model != null )
		{
			// Only fields of objects that belong to the model are recorded in the transaction log.
			if ( addToLog && parent.isInModel() )
			{
				_lastTransaction = model._transactionManager.update( this, _lastTransaction );
			}

			long updateCount = model._updateCount;

			// The model is invalidated only when the value changed and the field had already seen
			// the current update count, so a change made while the model is being updated does not
			// invalidate it again. A derived change that was already flagged as needing an update
			// is also skipped.
			if ( valueChanged && ( _lastUpdate >= updateCount ) && ( explicit || !_needUpdate ) )
			{
				model.invalidate();
				updateCount = model._updateCount;
			}

			// Tags the field with the count after any invalidation, so it does not see its own
			// change as a pending update.
			_lastUpdate = updateCount;
		}

		_isExplicit = explicit;
		_needUpdate = false;
		// Clears the recursion marker set by needUpdate, since the update has now finished.
		_updating = null;
	}

	/**
	 * Gets the value including the explicit state, so it can be restored later.
	 *
	 * @return Rollback value. Note that the returned value is not safe to
	 *         reference as-is because it may be a mutable object like a list or
	 *         array that gets updated later; references to mutable objects
	 *         should be copied before they are stored.
	 *
	 * @see #rollback(boolean,Object)
	 */
	abstract Object getRollbackValue();

	/**
	 * Rolls back this field value to a previously set state.
	 *
	 * @param wasExplicit Explicit state to restore.
	 * @param wasValue    Value to restore.
	 *
	 * @see #getRollbackValue()
	 */
	abstract void rollback( final boolean wasExplicit, final Object wasValue );

	/**
	 * Checks if the field is explicitly set.
	 */
	@SuppressWarnings( { "SimplifiableIfStatement" } )
	public boolean isExplicit()
	{
		final boolean result = _isExplicit;

		// Calling this has a side effect: when the model moved on, a non-explicit field is flagged
		// as needing an update.
		final RomModel<?> rom = getROM();
		//noinspection GuardedByField
		if ( _lastUpdate < rom._updateCount )
		{
			//noinspection GuardedByField
			_lastUpdate = rom._updateCount;
			//noinspection GuardedByField
			_needUpdate = !result;
		}

		return result;
	}

	/**
	 * Checks if this value is a derived value, i.e. it was not explicitly set.
	 */
	public boolean isDerived()
	{
		return !isExplicit();
	}

	/**
	 * Checks if this value is a transient value, i.e. it will not be serialized.
	 */
	public boolean isTransient()
	{
		return _isTransient;
	}

	/**
	 * Sets the field value from Java object. <strong>This is not a
	 * type-specific setter method!</strong>
	 *
	 * @param value New field value. May be explicit {@link Expression} as well.
	 */
	public abstract void set( final Object value );

	/**
	 * Marks this value as 'derived', i.e. regards the current value as
	 * implicitly set.
	 */
	public void toDerived()
	{
		if ( _isExplicit )
		{
			// Keeps the old update tag, so the field still sees later model updates as pending and
			// gets recomputed.
			final long lastUpdate = _lastUpdate;
			handleUpdate( true, true, false );
			_lastUpdate = lastUpdate;
		}
	}

	/**
	 * Gets value of the attribute.
	 *
	 * @return Field value.
	 */
	public T value()
	{
		final String name = _name;
		if ( name == null )
		{
			// Element fields have no name, so their value cannot be looked up on the parent.
			throw new AssertionError( "called for element field" );
		}

		try
		{
			//noinspection unchecked
			return (T)_parent.getFieldValue( name );
		}
		catch ( final NoSuchFieldException e )
		{
			throw new RuntimeException( _parent.getClassName() + '.' + name, e );
		}
	}

	/**
	 * Parses a value object into a typed value.
	 *
	 * @param constructingModel Model that is being created/constructed.
	 * @param value             Value object.
	 *
	 * @return Typed value.
	 */
	public abstract T parse( @NotNull final RomModel<?> constructingModel, final Object value );

	@Override
	public String toString()
	{
		// Element fields cannot call value(), so they fall back to the default object text.
		return ( _name == null ) ? super.toString() : String.valueOf( value() );
	}
}
