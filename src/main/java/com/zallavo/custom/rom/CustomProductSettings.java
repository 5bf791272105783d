package com.zallavo.custom.rom;

import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Part of the product line settings that applies to custom products.
 */
public class CustomProductSettings
	extends RomObject
{
	/**
	 * Name of the {@link #_customProductSystems} field.
	 */
	public static final String CUSTOM_PRODUCT_SYSTEMS = "customProductSystems";

	/**
	 * Systems defined for custom products.
	 */
	public final RomAggregation< CustomProductSystemInfo > _customProductSystems =
		new RomAggregation< CustomProductSystemInfo >( this, false, FieldValue.Protection.AUTOMATIC,
		                                               CUSTOM_PRODUCT_SYSTEMS,
		                                               new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null )
		);

	/**
	 * Construct new CustomProductSettings object. This constructor should
	 * ONLY be used to create the topmost ROM object.
	 *
	 * @param _model ROM data model to which the object belongs.
	 */
	public CustomProductSettings( final RomModel< ? > _model )
	{
		super( _model );
		// The field must be added here so the ROM object knows about it; the other constructor
		// relies on this one.
		addField( _customProductSystems );
	}

	/**
	 * Construct new CustomProductSettings object.
	 *
	 * @param _model  ROM data model to which the object belongs.
	 * @param _parent Structure in which the object is embedded as a field.
	 */
	public CustomProductSettings( final RomModel< ? > _model, final @Nullable RomObject _parent )
	{
		// The parent's model takes precedence over the given one, so a child always joins its
		// parent's model.
		this( ( _parent != null ) ? _parent.getROM() : _model );
		init( _parent );
	}

	/**
	 * Get systems defined for custom products, deriving them if needed.
	 *
	 * @return Custom product systems.
	 */
	public AugmentedList< CustomProductSystemInfo > getCustomProductSystems()
	{
		// The aggregation is derived lazily, and only when it reports that it needs an update.
		if ( ! _customProductSystems.needUpdate() )
		{
			return _customProductSystems;
		}

		deriveCustomProductSystems();
		// updateDone ends the update and returns the list, so derivation is not repeated until the
		// next change.
		return _customProductSystems.updateDone();
	}

	/**
	 * Derive customProductSystems of CustomProductSettings object.
	 */
	public void deriveCustomProductSystems()
	{
	}

	/**
	 * @param _parent Structure in which the object is embedded as a field.
	 */
	@Override
	protected void init( final RomObject _parent )
	{
		super.init( _parent );
	}

	@Override
	public Object getFieldValue( final String _fieldName )
		throws NoSuchFieldException
	{
		switch ( _fieldName )
		{
			case CUSTOM_PRODUCT_SYSTEMS: return getCustomProductSystems();
		}

		return super.getFieldValue( _fieldName );
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects(
		final Collection< ? super T > _result,
		final Collection< RomObject > _visited,
		final Class< ? extends T > _filter )
	{
		super.getReferencedObjects( _result, _visited, _filter );

		// Systems are reached through the getter, so they are derived before traversal.
		getReferencedObjects( _result, _visited, _filter, getCustomProductSystems() );
	}

	/**
	 * Returns custom product settings for a given product line.
	 *
	 * @param _model      model from which to get the custom product settings.
	 * @param productLine the product line for which settings should be returned.
	 *
	 * @return the CustomProductSettings for the product line.
	 */
	public static CustomProductSettings forProductLine( final RomModel< ? > _model, final ProductLine productLine )
	{
		if ( productLine == null )
		{
			// A null product line fails fast with the message key "noProductLine" instead of a
			// lookup by null name.
			throw new IllegalStateException( "noProductLine" );
		}
		return _model.getExternalObject( CustomProductSettings.class, productLine.name );
	}

	/**
	 * Returns the custom product system info with the given name.
	 *
	 * @param name custom product system name to look for.
	 *
	 * @return CustomProductSystemInfo with the given name.
	 */
	public CustomProductSystemInfo getCustomProductSystem( final String name )
	{
		CustomProductSystemInfo result = null;

		for ( final CustomProductSystemInfo system : getCustomProductSystems() )
		{
			// Returns the first match by exact name, or null if there is none; a system with a
			// null name would throw here.
			if ( system.getName().equals( name ) )
			{
				result = system;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the custom product system info with the given name.
	 * If it does not exist, a new entry will be created.
	 *
	 * @param name custom product system name to look for.
	 *
	 * @return a new or existing CustomProductSystemInfo with the given name.
	 */
	public CustomProductSystemInfo getOrAddCustomProductSystem( final String name )
	{
		CustomProductSystemInfo result = getCustomProductSystem( name );

		// add a new custom product system if not found
		if ( result == null )
		{
			// The new system is created in this object's model with this object as parent, then
			// appended to the list.
			result = new CustomProductSystemInfo( _model, this );
			result._name.set( name );
			getCustomProductSystems().add( result );
		}

		return result;
	}
}
