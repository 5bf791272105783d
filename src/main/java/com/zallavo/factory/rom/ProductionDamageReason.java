package com.zallavo.factory.rom;

import com.rentario.oss.LocalizedString;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Reason for damage in production, identified by a code and with a localized name and description.
 * 
 */
public class ProductionDamageReason
	extends RomObject
{
	// Constants

	/**
	 * Field name: <code>Code / Reference</code> Field type: <code>String</code>
	 */
	public static final String CODE = "code";

	/**
	 * Field name: <code>Name</code> Field type: <code>LocalizedString</code>
	 */
	public static final String DISPLAY_NAME = "displayName";

	/**
	 * Field name: <code>Comment</code> Field type: <code>LocalizedString</code>
	 */
	public static final String DESCRIPTION = "description";

	// Fields

	public final StringValue _code = new StringValue( this , false , FieldValue.Protection.EDITABLE , "code" );

	/**
	 * Automatic fields: the getter re-derives them only when an update is pending.
	 */
	public final ExternalReferenceValue<LocalizedString> _displayName = new ExternalReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , "displayName" , LocalizedString.class );

	public final ExternalReferenceValue<LocalizedString> _description = new ExternalReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , "description" , LocalizedString.class );

	// Constructors

	/**
	 * Construct an empty ROM object using with given model.
	 *
	 * @param model the model to be used.
	 */
	public ProductionDamageReason( RomModel<?> model )
	{
		super( model );
		addField( _code );
		addField( _displayName );
		addField( _description );
	}

	/**
	 * Constructs a ROM object with the given parent. If a parent is given, its model is used.
	 * <p/>
	 * @param model  the active object model.
	 * @param parent the parent of the object.
	 */
	public ProductionDamageReason( RomModel<?> model , @Nullable nobody parent )
	{
		this( ( parent != null ) ?  parent.getROM() : model );
		init( parent );
	}

	// Getter methods

	/**
	 * Get the code of this ProductionDamageReason. The code is a editable field.
	 *
	 * @return code of this ProductionDamageReason to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public String getCode()
	{
		if ( ! _code.needUpdate() )
		{
			return _code.get();
		}

		return _code.setDerived( deriveCode() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public String deriveCode()
	{
		final String code;
		// A stored code is kept when the field is derived again; with no value set the code
		// derives to the empty string.
		if ( ( code = _code.get() ) != null )
		{
			return code;
		}

		return "";
	}

	/**
	 * Set value of the 'code' field.
	 *
	 * @param code new field value.
	 */
	public void setCode( String code )
	{
		_code.set( code );
	}

	/**
	 * Get the displayName of this ProductionDamageReason. The displayName is a automatic field.
	 *
	 * @return displayName of this ProductionDamageReason to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public LocalizedString getDisplayName()
	{
		if ( ! _displayName.needUpdate() )
		{
			return _displayName.get();
		}

		return _displayName.setDerived( deriveDisplayName() );
	}

	public LocalizedString deriveDisplayName()
	{
		final LocalizedString displayName;
		// A value that is already stored is kept when the field is derived again; only a null
		// value is replaced.
		if ( ( displayName = _displayName.get() ) != null )
		{
			return displayName;
		}

		// A null value becomes a new empty LocalizedString, so getDisplayName returns non-null
		// after derivation.
		return new LocalizedString();
	}

	/**
	 * Get the description of this ProductionDamageReason. The description is a automatic field.
	 *
	 * @return description of this ProductionDamageReason to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public LocalizedString getDescription()
	{
		if ( ! _description.needUpdate() )
		{
			return _description.get();
		}

		return _description.setDerived( deriveDescription() );
	}

	public LocalizedString deriveDescription()
	{
		final LocalizedString description;
		// As with displayName, a stored description survives derivation and only null is replaced
		// by an empty LocalizedString.
		if ( ( description = _description.get() ) != null )
		{
			return description;
		}

		return new LocalizedString();
	}

	/**
	 * Initialize transient fields after loading.
	 *
	 * @param parent parent object.
	 */
	protected void init( nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			default          : return super.getFieldValue( fieldName );
			case "code"        : return getCode();
			case "displayName" : return getDisplayName();
			case "description" : return getDescription();
		}
	}

	@Override
	public nobody getParent()
	{
		// Damage reasons never report a parent.
		return null;
	}

	@Override
	public void setParent( RomObject parent )
	{
		// A non-null parent is stored by the superclass first and then rejected with an
		// AssertionError; null is accepted.
		super.setParent( parent );
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}

}
