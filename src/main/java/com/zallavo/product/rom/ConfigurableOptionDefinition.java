package com.zallavo.product.rom;

import com.zallavo.db.ArticleStatus;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Definition of a configurable option, with a name, display name, description,
 * image, status and a list of named properties.
 */
public class ConfigurableOptionDefinition
extends RomObject
{
	public static final String NAME = "name";
	public final StringValue _name = new StringValue( this, false, FieldValue.Protection.EDITABLE, NAME );

	public static final String DISPLAY_NAME = "displayName";
	public final ExternalReferenceValue<LocalizedString> _displayName = new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, DISPLAY_NAME, LocalizedString.class );

	public static final String DESCRIPTION = "description";
	public final ExternalReferenceValue<LocalizedString> _description = new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, DESCRIPTION, LocalizedString.class );

	public static final String IMAGE = "image";
	public final StringValue _image = new StringValue( this, false, FieldValue.Protection.EDITABLE, IMAGE );

	public static final String STATUS = "status";
	public final EnumValue<ArticleStatus> _status = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, STATUS, ArticleStatus.class );

	/**
	 * The properties set on this {@link ConfigurableOptionDefinition}.
	 */
	public static final String PROPERTIES = "properties";
	public final RomAggregation<Property> _properties = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PROPERTIES, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public ConfigurableOptionDefinition( final RomModel<?> model )
	{
		super( model );
		addField( _name );
		addField( _displayName );
		addField( _description );
		addField( _image );
		addField( _status );
		addField( _properties );
	}

	public ConfigurableOptionDefinition( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// A non-null parent's model is used instead of the given model.
		this( (parent != null) ? parent.getROM() : model );
		init( parent );
	}

	public String getName()
	{
		if ( !_name.needUpdate() ) return _name.get();
		return _name.setDerived( deriveName() );
	}

	public String deriveName()
	{
		return "";
	}

	public void setName( final String name )
	{
		_name.set( name );
	}

	public LocalizedString getDisplayName()
	{
		if ( !_displayName.needUpdate() ) return _displayName.get();
		return _displayName.setDerived( deriveDisplayName() );
	}

	public LocalizedString deriveDisplayName()
	{
		// Derivation falls back to the stored value and only creates an empty LocalizedString when
		// none is set, so the getter never returns null from derivation.
		@Nullable final LocalizedString name = _displayName.get();
		return ( name != null ) ? name : new LocalizedString();
	}

	public LocalizedString getDescription()
	{
		if ( !_description.needUpdate() ) return _description.get();
		return _description.setDerived( deriveDescription() );
	}

	public LocalizedString deriveDescription()
	{
		@Nullable final LocalizedString description = _description.get();
		return ( description != null ) ? description : new LocalizedString();
	}

	public String getImage()
	{
		if ( !_image.needUpdate() ) return _image.get();
		return _image.setDerived( deriveImage() );
	}

	public String deriveImage()
	{
		return "";
	}

	public void setImage( final String image )
	{
		_image.set( image );
	}

	public ArticleStatus getStatus()
	{
		if ( !_status.needUpdate() ) return _status.get();
		return _status.setDerived( deriveStatus() );
	}

	public ArticleStatus deriveStatus()
	{
		return ArticleStatus.CURRENT;
	}

	public void setStatus( ArticleStatus status )
	{
		_status.set( status );
	}

	public AugmentedList<Property> getProperties()
	{
		if ( !_properties.needUpdate() )
			return _properties;

		// deriveProperties fills the aggregation in place; updateDone then returns the list
		// itself.
		deriveProperties();
		return _properties.updateDone();
	}

	public void deriveProperties()
	{}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			// <editor-fold desc="Attributes">
			case NAME:
				return getName();
			case DISPLAY_NAME:
				return getDisplayName();
			case DESCRIPTION:
				return getDescription();
			case IMAGE:
				return getImage();
			case STATUS:
				return getStatus();
			case PROPERTIES:
				return getProperties();
			// </editor-fold>
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// Properties are included so objects reachable through them are collected as well.
		getReferencedObjects( result, visited, filter, getProperties() );
	}

	/**
	 * Get the property with the given name.
	 *
	 * @param name Name of property to look up.
	 *
	 * @return Value of property with the given name; empty string if not set.
	 */
	public String getProperty( final String name )
	{
		return getProperty( name, "" );
	}

	/**
	 * Get the property with the given name.
	 *
	 * @param name         Name of property to look up.
	 * @param defaultValue Value to return if the property is not set
	 *
	 * @return Value of property with the given name; {@code defaultValue} if not set.
	 */
	public String getProperty( final String name, final String defaultValue )
	{
		Property result = null;

		// Goes through getProperties so the list is derived first when it needs an update.
		for ( final Property property : getProperties() )
		{
			if ( name.equals( property.getName() ) )
			{
				result = property;
				break;
			}
		}

		// A property that exists but holds an empty value still returns that value, not
		// defaultValue.
		return ( result == null ) ? defaultValue : result.getPropertyValue( this );
	}

	/**
	 * Set the specified {@link Property} value. This creates the property if it doesn't exist yet.
	 *
	 * @param name            Name of the property to set the value of.
	 * @param propertyValue   Value of the property.
	 */
	public void setProperty( final String name, final boolean propertyValue )
	{
		// Booleans are stored as the strings "true" and "false".
		setProperty( name, propertyValue ? "true" : "false" );
	}


	/**
	 * Set the specified {@link Property} value. This creates the property if it doesn't exist yet.
	 *
	 * @param name          Name of the property to set the value of.
	 * @param propertyValue Value of the property.
	 */
	public void setProperty( final String name, final int propertyValue )
	{
		// For example, 42 is stored as "42".
		setProperty( name, "" + propertyValue );
	}

	/**
	 * Set the specified {@link Property} value. This creates the property if it doesn't exist yet.
	 *
	 * @param name          Name of the property to set the value of.
	 * @param propertyValue Value of the property.
	 */
	public void setProperty( final String name, final String propertyValue )
	{
		// Always keeps the property even when the value is empty.
		setOptionalProperty( getProperties(), name, propertyValue, true );
	}

	/**
	 * Set the specified {@link Property} value in the given properties list.
	 *
	 * @param properties    The parent properties list of the property.
	 * @param name          Name of the property to set the value of.
	 * @param propertyValue Value of the property.
	 * @param keepEmpty     Whether the property may exist with empty value.
	 */
	public Property setOptionalProperty( final AugmentedList<Property> properties, final String name, final String propertyValue, final boolean keepEmpty )
	{
		Property result = null;

		for ( final Property property : properties )
		{
			// Only the first property with a matching name is changed; later duplicates stay as
			// they are.
			if ( property.getName().equals( name ) )
			{
				result = property;

				// With keepEmpty false, setting an empty value removes an existing property
				// instead of storing "".
				if ( !keepEmpty && propertyValue.equals( "" ) )
				{
					// Removal happens inside the for-each loop, but the break right after it ends
					// the iteration before the list is used again.
					properties.remove( result );
				}
				else
				{
					result._propertyValue.set( propertyValue );
				}
				break;
			}
		}

		// A new property is added only when none matched and the value may be kept; an empty value
		// with keepEmpty false on a missing name returns null.
		if ( result == null && ( keepEmpty || !propertyValue.equals( "" ) ) )
		{
			result = new Property( _model, this );
			result._name.set( name );
			result._propertyValue.set( propertyValue );
			properties.add( result );
		}

		// Returns the updated or created property, or the removed one when an empty value dropped
		// it.
		return result;
	}
}
