package com.rentario.rom.meta;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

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
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Meta object (only knows about 'meta' types) for inspecting persisted
 * object models.
 */
public class RomMetaObject
extends RomObject
{
	/**
	 * Class name as set by {@link #setClassName(String)}. This value is
	 * <b>not</b> retrieved from a parent class model {@link FieldValue} when
	 * {@link #getParent()} is {@code non-null}!
	 * <p>
	 * This field therefore should only be accessed using {@link
	 * #getClassName()} and {@link #setClassName(String)}.
	 */
	private String _className;

	/**
	 * Constructs a new meta object for serialized ROM data.
	 *
	 * @param model Model to which to load/save objects.
	 */
	public RomMetaObject( final RomModel<?> model )
	{
		super( model );

		_className = null;
	}

	/**
	 * Constructs a new meta object for serialized ROM data.
	 *
	 * @param model     Model to which to load/save objects.
	 * @param className Class name (used if {@code parent} is {@code null}).
	 */
	public RomMetaObject( final RomModel<?> model, final String className )
	{
		super( model );

		_className = className;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RomMetaObject getParent()
	{
		return (RomMetaObject)super.getParent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	{
		// Linear walk of the field chain; the first field with a matching name wins.
		for ( FieldValue<?> field = getFields(); field != null; field = field.getNext() )
		{
			if ( fieldName.equals( field.getName() ) )
			{
				final Object result;

				if ( field instanceof BooleanValue )
					result = ( (BooleanValue)field ).get();
				else if ( field instanceof Bounds3dValue )
					result = ( (Bounds3dValue)field ).get();
				else if ( field instanceof EnumValue )
					result = ( (EnumValue)field ).get();
				else if ( field instanceof ExternalReferenceValue<?> )
					result = ( (ExternalReferenceValue<?>)field ).get(); // Should we dereference here?
				else if ( field instanceof FloatValue )
					result = ( (FloatValue)field ).get();
				else if ( field instanceof IntValue )
					result = ( (IntValue)field ).get();
				else if ( field instanceof Matrix3dValue )
					result = ( (Matrix3dValue)field ).get();
				else if ( field instanceof ReferenceValue<?> )
					result = ( (ReferenceValue<?>)field ).get();
				else if ( field instanceof RomAggregation<?> )
					result = field;
				else if ( field instanceof StringValue )
					result = ( (StringValue)field ).get();
				else if ( field instanceof Vector3dValue )
					result = ( (Vector3dValue)field ).get();
				else
					throw new RuntimeException( "can't get field value of '" + this + '.' + fieldName + "' of " + field.getClass() );

				return result;
			}
		}
		// Unlike getField, a missing name throws here instead of returning null.
		throw new IllegalArgumentException( "Field '" + this + '.' + fieldName + "' not found" );
	}

	/**
	 * Add field to list of fields on this object.
	 *
	 * @param newField Field to add.
	 */
	@Override
	public void addField( @NotNull final FieldValue<?> newField )
	{
		// The field must have been constructed with this object as parent; fields cannot be moved
		// between objects this way.
		if ( newField.getParent() != this )
			throw new IllegalArgumentException( "newField has wrong parent" );

		// Field names are unique per object; a duplicate name is rejected rather than replacing
		// the old field.
		if ( getField( newField.getName() ) != null )
			throw new IllegalArgumentException( this + " already has a " + '\'' + newField.getName() + "' field" );

		// Only reached after both checks pass, so a rejected field never enters the chain.
		super.addField( newField );
	}

	/**
	 * Add boolean field.
	 *
	 * @param fieldName Field name.
	 * @param value     Field value.
	 *
	 * @return The {@link BooleanValue} field that was created.
	 */
	public BooleanValue addField( final String fieldName, final boolean value )
	{
		final BooleanValue field = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, fieldName );
		// The field is added before its value is set; a duplicate name therefore throws before any
		// value is stored.
		addField( field );
		field.set( value );

		return field;
	}

	/**
	 * Get boolean field value.
	 *
	 * @param fieldName Field name.
	 * @param defaultValue Value to fall back to if the field is not set
	 *
	 * @return Field value (or {@code defaultValue} if field is not set).
	 */
	public boolean getField( final String fieldName, final boolean defaultValue )
	{
		// The cast throws ClassCastException when a field of this name exists with another type;
		// only a missing field uses the default.
		final BooleanValue field = (BooleanValue)getField( fieldName );

		return ( field != null ) ? field.get() : defaultValue;
	}

	/**
	 * Add floating point field.
	 *
	 * @param fieldName Field name.
	 * @param value Field value.
	 *
	 * @return The {@link FloatValue} field that was created.
	 */
	public FloatValue addField( final String fieldName, final double value )
	{
		final FloatValue field = new FloatValue( this, false, FieldValue.Protection.EDITABLE, fieldName );
		addField( field );
		field.set( value );

		return field;
	}

	/**
	 * Get floating point field value.
	 *
	 * @param fieldName Field name.
	 * @param defaultValue Value to fall back to if the field is not set
	 *
	 * @return Field value (or {@code defaultValue} if field is not set).
	 */
	public double getField( final String fieldName, final double defaultValue )
	{
		final FloatValue field = (FloatValue)getField( fieldName );

		return ( field != null ) ? field.get() : defaultValue;
	}

	/**
	 * Add integer field.
	 *
	 * @param fieldName Field name.
	 * @param value Field value.
	 *
	 * @return The {@link IntValue} field that was created.
	 */
	public IntValue addField( final String fieldName, final int value )
	{
		final IntValue field = new IntValue( this, false, FieldValue.Protection.EDITABLE, fieldName );
		addField( field );
		field.set( value );

		return field;
	}

	/**
	 * Get integer field value.
	 *
	 * @param fieldName Field name.
	 * @param defaultValue Value to fall back to if the field is not set
	 *
	 * @return Field value (or {@code defaultValue} if field is not set).
	 */
	public int getField( final String fieldName, final int defaultValue )
	{
		final IntValue field = (IntValue)getField( fieldName );

		return ( field != null ) ? field.get() : defaultValue;
	}

	/**
	 * Add string field.
	 *
	 * @param fieldName Field name.
	 * @param value Field value.
	 *
	 * @return The {@link StringValue} field that was created.
	 */
	public StringValue addField( final String fieldName, final String value )
	{
		final StringValue field = new StringValue( this, false, FieldValue.Protection.EDITABLE, fieldName );
		addField( field );
		field.set( value );

		return field;
	}

	/**
	 * Get string field value.
	 *
	 * @param fieldName Field name.
	 * @param defaultValue Value to fall back to if the field is not set
	 *
	 * @return Field value (or {@code defaultValue} if field is not set).
	 */
	public String getField( final String fieldName, final String defaultValue )
	{
		final StringValue field = (StringValue)getField( fieldName );

		return ( field != null ) ? field.get() : defaultValue;
	}

	/**
	 * Add 3d vector field.
	 *
	 * @param fieldName Field name.
	 * @param value Field value.
	 *
	 * @return The {@link Vector3dValue} field that was created.
	 */
	public Vector3dValue addField( final String fieldName, final Vector3D value )
	{
		final Vector3dValue field = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, fieldName );
		addField( field );
		field.set( value );

		return field;
	}

	/**
	 * Get 3d vector field value.
	 *
	 * @param fieldName Field name.
	 * @param defaultValue Value to fall back to if the field is not set
	 *
	 * @return Field value (or {@code defaultValue} if field is not set).
	 */
	public Vector3D getField( final String fieldName, final Vector3D defaultValue )
	{
		final Vector3dValue field = (Vector3dValue)getField( fieldName );

		return ( field != null ) ? field.get() : defaultValue;
	}

	/**
	 * Add 3d bounds field.
	 *
	 * @param fieldName Field name.
	 * @param value Field value.
	 *
	 * @return The {@link Bounds3dValue} field that was created.
	 */
	public Bounds3dValue addField( final String fieldName, final Bounds3D value )
	{
		final Bounds3dValue field = new Bounds3dValue( this, false, FieldValue.Protection.EDITABLE, fieldName );
		addField( field );
		field.set( value );

		return field;
	}

	/**
	 * Add 3d transformation matrix field (not exactly a 'meta' type).
	 *
	 * @param fieldName Field name.
	 * @param value Field value.
	 *
	 * @return The {@link Matrix3dValue} field that was created.
	 */
	public Matrix3dValue addField( final String fieldName, final Matrix3D value )
	{
		final Matrix3dValue field = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, fieldName );
		addField( field );
		field.set( value );

		return field;
	}

	/**
	 * Add enum field.
	 *
	 * @param fieldName Field name.
	 * @param value Field value.
	 *
	 * @return The {@link IntValue} field that was created (enum values are
	 * stored as an integer specifying the constant's 'ordinal').
	 */
	public IntValue addField( final String fieldName, final Enum<?> value )
	{
		// Only the ordinal is stored, so reordering the enum constants changes the meaning of
		// stored values; a null value throws.
		return addField( fieldName, value.ordinal() );
	}

	/**
	 * Add reference field (using deprecated 1-argument format for referenced
	 * object).
	 *
	 * @param fieldName Field name.
	 * @param id        ID of referenced object.
	 * @param isExplicit Whether to set the value explicitly or implicitly.
	 *
	 * @return The {@link ExternalReferenceValue} field that was created.
	 *
	 * @deprecated This method is only included for backward compatibility and
	 * should not be overridden or called by other code.
	 * @see #addField(String, String, int, boolean)
	 */
	@Deprecated
	public ExternalReferenceValue<ExternalMetaObject> addField( final String fieldName, final int id, final boolean isExplicit )
	{
		final ExternalMetaObject reference = new ExternalMetaObject();
		// The class name stays null, so it must be supplied later, for example through
		// setExternalObjectClassName.
		reference.setId( id );

		return addField( fieldName, reference, isExplicit );
	}

	/**
	 * Add reference field (using 2-argument format for referenced object).
	 *
	 * @param fieldName Field name.
	 * @param className Class name of referenced object.
	 * @param id        ID of referenced object.
	 * @param isExplicit Whether to set the value explicitly or implicitly.
	 *
	 * @return The {@link ExternalReferenceValue} field that was created.
	 */
	public ExternalReferenceValue<ExternalMetaObject> addField( final String fieldName, final String className, final int id, final boolean isExplicit )
	{
		final ExternalMetaObject reference = new ExternalMetaObject();
		reference.setClassName( className );
		reference.setId( id );

		return addField( fieldName, reference, isExplicit );
	}

	/**
	 * Add reference field (using a {@link ExternalMetaObject object} to
	 * represent the external reference).
	 *
	 * @param fieldName Field name.
	 * @param reference Referenced object.
	 * @param isExplicit Whether to set the value explicitly or implicitly.
	 *
	 * @return The {@link ExternalReferenceValue} field that was created.
	 */
	public ExternalReferenceValue<ExternalMetaObject> addField( final String fieldName, final ExternalMetaObject reference, final boolean isExplicit )
	{
		final ExternalReferenceValue<ExternalMetaObject> field = new ExternalReferenceValue<ExternalMetaObject>( this, false, FieldValue.Protection.EDITABLE, fieldName, ExternalMetaObject.class );
		addField( field );

		// Explicit values use set; otherwise the value is stored as derived, and copyField
		// preserves this distinction.
		if ( isExplicit )
			field.set( reference );
		else
			field.setDerived( reference );

		return field;
	}

	/**
	 * Add reference field.
	 *
	 * @param fieldName Field name.
	 * @param value     Referenced object.
	 * @param isExplicit Whether to set the value explicitly or implicitly.
	 *
	 * @return The {@link ReferenceValue} field that was created.
	 */
	public ReferenceValue<RomObject> addField( final String fieldName, final RomObject value, final boolean isExplicit )
	{
		final ReferenceValue<RomObject> field = new ReferenceValue<RomObject>( this, false, FieldValue.Protection.EDITABLE, fieldName );
		addField( field );

		if ( isExplicit )
			field.set( value );
		else
			field.setDerived( value );

		return field;
	}

	/**
	 * Get and cast field value as a {@link RomMetaObject}.
	 *
	 * @param fieldName Field name.
	 * @param defaultValue Value to fall back to if the field is not set
	 *
	 * @return Referenced object. If the field was not found or contained a
	 * {@code null} reference, {@code defaultValue} is returned.
	 */
	public RomMetaObject getField( final String fieldName, final RomMetaObject defaultValue )
	{
		final ReferenceValue<RomMetaObject> field = (ReferenceValue<RomMetaObject>)getField( fieldName );

		// A present field holding null also yields the default, so null and missing are not told
		// apart.
		return ( field != null && field.get() != null ) ? field.get() : defaultValue;
	}

	/**
	 * Get and cast field value as an {@link ExternalMetaObject}.
	 *
	 * @param fieldName Field name.
	 * @param defaultValue Value to fall back to if the field is not set
	 *
	 * @return Referenced object. If the field was not found or contained a
	 * {@code null} reference, {@code defaultValue} is returned.
	 */
	@Nullable
	public ExternalMetaObject getField( final String fieldName, @Nullable final ExternalMetaObject defaultValue )
	{
		final ExternalReferenceValue<ExternalMetaObject> field = (ExternalReferenceValue<ExternalMetaObject>)getField( fieldName );

		return ( field != null && field.get() != null ) ? field.get() : defaultValue;
	}

	/**
	 * Add field by duplicating an existing one under a new name.
	 *
	 * @param oldFieldName Field name to duplicate.
	 * @param newFieldName Field name for the new field.
	 *
	 * @return The {@link FieldValue} that was added.
	 */
	@Nullable
	public FieldValue<?> copyField( final String oldFieldName, final String newFieldName )
	{
		return copyField( oldFieldName, this, newFieldName );
	}

	/**
	 * Add field by duplicating an existing one under a new name.
	 *
	 * @param oldFieldName Field name to duplicate.
	 * @param targetObject Object to receive the new field.
	 * @param targetFieldName New name for the field.
	 *
	 * @return The {@link FieldValue} that was added.
	 */
	@Nullable
	public FieldValue<?> copyField( final String oldFieldName, final RomMetaObject targetObject, final String targetFieldName )
	{
		// A missing source field yields null below and adds nothing to the target.
		final FieldValue<?> oldField = getField( oldFieldName );

		final FieldValue<?> newField;
		if ( oldField instanceof BooleanValue )
			newField = targetObject.addField( targetFieldName, ( (BooleanValue)oldField ).get() );
		else if ( oldField instanceof Bounds3dValue )
			newField = targetObject.addField( targetFieldName, ( (Bounds3dValue)oldField ).get() );
		else if ( oldField instanceof EnumValue )
			newField = targetObject.addField( targetFieldName, ( (EnumValue)oldField ).get() );
		else if ( oldField instanceof ExternalReferenceValue<?> )
			newField = targetObject.addField( targetFieldName, ( (ExternalReferenceValue<ExternalMetaObject>)oldField ).get(), oldField.isExplicit() );
		else if ( oldField instanceof FloatValue )
			newField = targetObject.addField( targetFieldName, ( (FloatValue)oldField ).get() );
		else if ( oldField instanceof IntValue )
			newField = targetObject.addField( targetFieldName, ( (IntValue)oldField ).get() );
		else if ( oldField instanceof StringValue )
			newField = targetObject.addField( targetFieldName, ( (StringValue)oldField ).get() );
		else if ( oldField instanceof Vector3dValue )
			newField = targetObject.addField( targetFieldName, ( (Vector3dValue)oldField ).get() );
		else if ( oldField instanceof Matrix3dValue )
			newField = targetObject.addField( targetFieldName, ( (Matrix3dValue)oldField ).get() );
		else if ( oldField instanceof ReferenceValue<?> )
			newField = targetObject.addField( targetFieldName, ( (ReferenceValue<RomObject>)oldField ).get(), oldField.isExplicit() );
		else if ( oldField instanceof RomAggregation<?> )
		{
			final RomAggregation<Object> newAggregation;
			// The new aggregation reuses the old element field instance rather than a new one
			// owned by the target.
			newAggregation = new RomAggregation<Object>( targetObject, false, oldField.getProtection(), targetFieldName, ( (RomAggregation<Object>)oldField ).getElementField() );
			// Elements are copied into the new aggregation, so the source can be cleared later
			// without emptying the copy.
			newAggregation.addAll( (RomAggregation<Object>)oldField );
			newField = newAggregation;
			// Added last; a duplicate name on the target throws after the elements were already
			// copied.
			targetObject.addField( newField );
		}
		else if ( oldField != null )
			throw new IllegalArgumentException( "Don't know how to rename " + '\'' + oldFieldName + "' field of " + oldField.getClass() );
		else
			newField = null;

		return newField;
	}

	/**
	 * Move field to another object. This copies the field given names to the
	 * target object and then removes it from this object.
	 *
	 * @param fieldName Name of existing field.
	 * @param targetObject Object to copy the field to.
	 *
	 * @return The new {@link FieldValue} as added to the target object.
	 */
	@Nullable
	public FieldValue<?> moveField( final String fieldName, final RomMetaObject targetObject )
	{
		return moveField( fieldName, targetObject, fieldName );
	}

	/**
	 * Move field to another object with a new name. This copies the field
	 * given names to the target object and then removes it from this object.
	 *
	 * @param fieldName Name of existing field.
	 * @param targetObject Object to copy the field to.
	 * @param targetFieldName New name of the field in the target object.
	 *
	 * @return The new {@link FieldValue} as added to the target object.
	 */
	@Nullable
	public FieldValue<?> moveField( final String fieldName, final RomMetaObject targetObject, final String targetFieldName )
	{
		final FieldValue<?> result = copyField( fieldName, targetObject, targetFieldName );
		// Removed only after copying succeeds; if copying throws, the source field is kept.
		removeField( fieldName );
		return result;
	}

	/**
	 * Removes all fields from this object, except the 'parent' field.
	 */
	public void removeAllFields()
	{
		// Collected first so that the field chain is not changed while it is being walked.
		final Collection<FieldValue<?>> fields = new ArrayList<FieldValue<?>>();
		for ( FieldValue<?> field = getFields(); field != null; field = field.getNext() )
		{
			// The field named "parent" is kept so the object stays attached to its parent.
			if ( !"parent".equals( field.getName() ) )
				fields.add( field );
		}

		for ( final FieldValue<?> field : fields )
			removeField( field );
	}

	/**
	 * Remove a field.
	 *
	 * @param fieldName Field name.
	 *
	 * @return The existing {@link FieldValue} that was removed ({@code null}
	 * if the field was not found).
	 */
	@Nullable
	public FieldValue<?> removeField( @NotNull final String fieldName )
	{
		final FieldValue<?> field = getField( fieldName );
		removeField( field );
		return field;
	}

	/**
	 * Remove a specific field. However, if the field passed in is a
	 * reference, that reference is first cleared and if the field is an
	 * aggregation, it is first cleared. This is done to remove
	 * dependencies.
	 *
	 * @param removed Existing field.
	 */
	@Override
	public void removeField( @Nullable final FieldValue<?> removed )
	{
		if ( removed != null )
		{
			// References are cleared and aggregations emptied first so the removed field leaves no
			// dependencies on other objects.
			if ( removed instanceof ReferenceValue<?> )
				( (ReferenceValue<?>)removed ).set( null );
			else if ( removed instanceof RomAggregation<?> )
				( (RomAggregation<?>)removed ).clear();

			super.removeField( removed );
		}
	}

	/**
	 * Rename field. The old field is first copied and then removed.
	 *
	 * @param oldFieldName Old name of the field.
	 * @param newFieldName New name of the field.
	 *
	 * @return The new {@link FieldValue}.
	 */
	@Nullable
	public FieldValue<?> renameField( final String oldFieldName, final String newFieldName )
	{
		// The copy keeps the old name until the removal below, so the new name must differ from
		// the old one or the copy throws.
		final FieldValue<?> field = copyField( oldFieldName, newFieldName );

		removeField( oldFieldName );

		return field;
	}

	/**
	 * Get class name of object.
	 *
	 * @return The Java class name of the object.
	 */
	@Override
	public String getClassName()
	{
		// Returns only the locally stored name; it is not derived from the parent.
		return _className;
	}

	/**
	 * Set class name of object.
	 *
	 * @param className Class name.
	 */
	public void setClassName( final String className )
	{
		_className = className;
	}

	/**
	 * Find objects of specific class that are referenced by this object.
	 *
	 * @param result  Collection where the result is added.
	 * @param visited Collection of {@link RomObject}s that have already been visited.
	 * @param filter  Filter for object class.
	 * @param <T>     Type of objects in result collection.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// The superclass pass runs first; the loop then adds objects reached through this object's
		// dynamic fields.
		super.getReferencedObjects( result, visited, filter );

		for ( FieldValue<?> field = getFields(); field != null; field = field.getNext() )
		{
			if ( field instanceof ReferenceValue<?> )
				getReferencedObjects( result, visited, filter, (RomObject)( (ReferenceValue<?>)field ).value() );
			else if ( field instanceof RomAggregation<?> )
			{
				final FieldValue<?> elementField = ( (RomAggregation<?>)field ).getElementField();
				// Only aggregations of references can hold other objects; aggregations of plain
				// values are skipped.
				if ( elementField instanceof ReferenceValue<?> )
					getReferencedObjects( result, visited, filter, (Collection<? extends RomObject>)field.value() );
			}
		}
	}

	/**
	 * Set class name for object referenced by external reference field. This
	 * method may be called before {@link #setClassName(String)} and does
	 * <b>not</b> attempt to retrieve the class name of this object from the
	 * class model. A reference with ID -1 is cleared instead.
	 *
	 * @param fieldName Field name.
	 * @param className New value of the class name.
	 */
	public void setExternalObjectClassName( @NotNull final String fieldName, @NotNull final String className )
	{
		final FieldValue<?> field = getField( fieldName );

		if ( field != null )
		{
			final Object value = field.value();
			// Fields not holding an ExternalMetaObject, including missing ones, are left
			// unchanged.
			if ( value instanceof ExternalMetaObject )
			{
				final ExternalMetaObject externalObject = (ExternalMetaObject)value;
				// An ID of -1 marks a null reference, matching getExternalObjectID in
				// RomMetaModel, so the field is cleared instead of named.
				if ( externalObject.getId() == -1 )
					field.set( null );
				else
					externalObject.setClassName( className );
			}
		}
	}
}
