/*
 * Holds a flap lift specification in which each of nine properties is either a value set on this
 * object or one copied from a template FlapLiftSpec. Each getter returns its field's stored value
 * unless needUpdate() is true. In that case it calls the matching derive method, which reads the
 * same property from getTemplate(), and stores the result through setDerived. Setters store
 * explicit values instead. getFieldValue exposes the same getters by name, and
 * getReferencedObjects adds the template to reference walks.
 */
package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class CustomFlapLiftSpec
	extends FlapLiftSpec
{
	public static final String TEMPLATE = "template";

	/**
	 * Unlike every other field, the template is built with true and AUTOMATIC protection and has
	 * no setter here, so its value comes from the field itself or from deriveTemplate.
	 */
	public final ReferenceValue<FlapLiftSpec> _template = new ReferenceValue<>( this, true, FieldValue.Protection.AUTOMATIC, TEMPLATE );

	/**
	 * Each remaining field is EDITABLE and paired with an overriding getter, a derive method that
	 * reads the template, and a setter.
	 */
	public final FloatValue _shelfMargin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "shelfMargin" );

	public final IntValue _maximumOpening = new IntValue( this, false, FieldValue.Protection.EDITABLE, "maximumOpening" );

	public final StringValue _wallPartCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, "wallPartCode" );

	public final StringValue _doorPartCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, "doorPartCode" );

	public final StringValue _armCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, "armCode" );

	public final FloatValue _minimumHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumHeight" );

	public final FloatValue _minimumLoadFactor = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumLoadFactor" );

	public final FloatValue _maximumLoadFactor = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumLoadFactor" );

	public CustomFlapLiftSpec( final RomModel<?> model )
	{
		super( model );

		// Registers each field with the base object in declaration order, the same order the cases
		// in getFieldValue follow.
		addField( _template );
		addField( _shelfMargin );
		addField( _maximumOpening );
		addField( _wallPartCode );
		addField( _doorPartCode );
		addField( _armCode );
		addField( _minimumHeight );
		addField( _minimumLoadFactor );
		addField( _maximumLoadFactor );
	}

	public CustomFlapLiftSpec( final RomModel<?> model, @Nullable final nobody parent )
	{
		// A non-null parent supplies the model, so the model argument is used only when parent is
		// null; init runs after the delegated constructor has registered all fields.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	public FlapLiftSpec getTemplate()
	{
		// Returns the held reference unless the field needs an update; then the result of
		// deriveTemplate is passed to setDerived and that call's result is returned.
		return !_template.needUpdate() ? _template.get() : _template.setDerived( deriveTemplate() );
	}

	public FlapLiftSpec deriveTemplate()
	{
		// Returns null here; being public and non-final, it can be overridden to supply the
		// template that getTemplate stores.
		return null;
	}

	@Override
	public double getShelfMargin()
	{
		// Same lazy pattern as getTemplate: if the field needs an update and the template reports
		// a margin of 2.5, then 2.5 is stored via setDerived and returned.
		return !_shelfMargin.needUpdate() ? _shelfMargin.get() : _shelfMargin.setDerived( deriveShelfMargin() );
	}

	public double deriveShelfMargin()
	{
		return getTemplate().getShelfMargin();
	}

	public void setShelfMargin( final double shelfMargin )
	{
		// Stores an explicit value with set, whereas the getter stores template values with
		// setDerived.
		_shelfMargin.set( shelfMargin );
	}

	@Override
	public int getMaximumOpening()
	{
		return !_maximumOpening.needUpdate() ? _maximumOpening.get() : _maximumOpening.setDerived( deriveMaximumOpening() );
	}

	public int deriveMaximumOpening()
	{
		return getTemplate().getMaximumOpening();
	}

	public void setMaximumOpening( final int maximumOpening )
	{
		_maximumOpening.set( maximumOpening );
	}

	@Override
	public String getWallPartCode()
	{
		return !_wallPartCode.needUpdate() ? _wallPartCode.get() : _wallPartCode.setDerived( deriveWallPartCode() );
	}

	public String deriveWallPartCode()
	{
		return getTemplate().getWallPartCode();
	}

	public void setWallPartCode( final String wallPartCode )
	{
		_wallPartCode.set( wallPartCode );
	}

	@Override
	public String getDoorPartCode()
	{
		return !_doorPartCode.needUpdate() ? _doorPartCode.get() : _doorPartCode.setDerived( deriveDoorPartCode() );
	}

	public String deriveDoorPartCode()
	{
		return getTemplate().getDoorPartCode();
	}

	public void setDoorPartCode( final String doorPartCode )
	{
		_doorPartCode.set( doorPartCode );
	}

	@Override
	public String getArmCode()
	{
		return !_armCode.needUpdate() ? _armCode.get() : _armCode.setDerived( deriveArmCode() );
	}

	public String deriveArmCode()
	{
		return getTemplate().getArmCode();
	}

	public void setArmCode( final String armCode )
	{
		_armCode.set( armCode );
	}

	@Override
	public double getMinimumHeight()
	{
		return !_minimumHeight.needUpdate() ? _minimumHeight.get() : _minimumHeight.setDerived( deriveMinimumHeight() );
	}

	public double deriveMinimumHeight()
	{
		return getTemplate().getMinimumHeight();
	}

	public void setMinimumHeight( final double minimumHeight )
	{
		_minimumHeight.set( minimumHeight );
	}

	@Override
	public double getMinimumLoadFactor()
	{
		return !_minimumLoadFactor.needUpdate() ? _minimumLoadFactor.get() : _minimumLoadFactor.setDerived( deriveMinimumLoadFactor() );
	}

	public double deriveMinimumLoadFactor()
	{
		return getTemplate().getMinimumLoadFactor();
	}

	public void setMinimumLoadFactor( final double minimumLoadFactor )
	{
		_minimumLoadFactor.set( minimumLoadFactor );
	}

	@Override
	public double getMaximumLoadFactor()
	{
		return !_maximumLoadFactor.needUpdate() ? _maximumLoadFactor.get() : _maximumLoadFactor.setDerived( deriveMaximumLoadFactor() );
	}

	public double deriveMaximumLoadFactor()
	{
		return getTemplate().getMaximumLoadFactor();
	}

	public void setMaximumLoadFactor( final double maximumLoadFactor )
	{
		_maximumLoadFactor.set( maximumLoadFactor );
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		// Only forwards to the base init; the two-argument constructor calls it after field
		// registration.
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Case labels match the names given to the field constructors, with TEMPLATE equal to
		// "template"; double and int results are autoboxed to Double and Integer.
		switch ( fieldName )
		{

			case "template":
				return getTemplate();

			case "shelfMargin":
				return getShelfMargin();

			case "maximumOpening":
				return getMaximumOpening();

			case "wallPartCode":
				return getWallPartCode();

			case "doorPartCode":
				return getDoorPartCode();

			case "armCode":
				return getArmCode();

			case "minimumHeight":
				return getMinimumHeight();

			case "minimumLoadFactor":
				return getMinimumLoadFactor();

			case "maximumLoadFactor":
				return getMaximumLoadFactor();

		}

		// Names not handled here go to the base class, whose signature allows
		// NoSuchFieldException.
		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// Adds the template after the base references, passing the same result, visited and
		// filter; because this calls getTemplate, it can trigger derivation of the template.
		getReferencedObjects( result, visited, filter, getTemplate() );
	}
}
