package com.zallavo.interior.rom;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Plinth panel of a layout cabinet.
 */
public abstract class AbstractLayoutCabinetPlinth
extends BasicDesignPanel
{
	/**
	 * Product line.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine =
	new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	/**
	 * Product settings.
	 */
	public final ReferenceValue<ProductSettings> _productSettings =
	new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	/**
	 * Name of the associated 'plinthSystem' derived field.
	 */
	public static final String PLINTH_SYSTEM = "plinthSystem";

	/**
	 * Name of the associated 'sideConnectionSystem' derived field.
	 */
	public static final String SIDE_CONNECTION_SYSTEM = "sideConnectionSystem";

	/**
	 * Side connection system.
	 */
	public final ReferenceValue<ConnectionSystem> _sideConnectionSystem =
	new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, "sideConnectionSystem" );

	/**
	 * Name of the associated 'floorConnectionSystem' derived field.
	 */
	public static final String FLOOR_CONNECTION_SYSTEM = "floorConnectionSystem";

	/**
	 * Floor connection system.
	 */
	public final ReferenceValue<ConnectionSystem> _floorConnectionSystem =
	new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, "floorConnectionSystem" );

	/**
	 * Initialize object during construction.
	 *
	 * @param model ROM model for this object.
	 */
	protected AbstractLayoutCabinetPlinth( final RomModel<?> model )
	{
		super( model );

		// Fields must be registered before init runs so the derived values can be tracked and
		// invalidated.
		addField( _productLine );
		addField( _productSettings );
		addField( _sideConnectionSystem );
		addField( _floorConnectionSystem );
	}

	public AbstractLayoutCabinetPlinth( final RomModel<?> model, final @Nullable RomObject parent )
	{
		// The parent's ROM is used when there is a parent, keeping the plinth in its parent's
		// model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * @return productLine
	 */
	@Override
	public ProductLine getProductLine()
	{
		// The cached value is returned until the field is marked for update, then rederived from
		// the parent product and stored.
		if ( !_productLine.needUpdate() )
		{
			return _productLine.get();
		}

		return _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * @return productLine
	 */
	public ProductLine deriveProductLine()
	{
		return getParentProduct().getProductLine();
	}

	/**
	 * @return productSettings
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
		{
			return _productSettings.get();
		}

		return _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * @return productSettings
	 */
	public ProductSettings deriveProductSettings()
	{
		return getParentProduct().getProductSettings();
	}

	/**
	 * @return Plinth system.
	 */
	public abstract PlinthSystem getPlinthSystem();

	/**
	 * @return sideConnectionSystem
	 */
	public ConnectionSystem getSideConnectionSystem()
	{
		if ( !_sideConnectionSystem.needUpdate() )
		{
			return _sideConnectionSystem.get();
		}

		return _sideConnectionSystem.setDerived( deriveSideConnectionSystem() );
	}

	/**
	 * @return sideConnectionSystem
	 */
	public ConnectionSystem deriveSideConnectionSystem()
	{
		ConnectionSystem result = null;

		final PlinthSystem plinthSystem = getPlinthSystem();
		if ( plinthSystem != null )
		{
			final String systemName = plinthSystem.getPlinthSideConnectionSystemName();
			// An empty name means the plinth system defines no side connection system, so the
			// result stays null.
			if ( !systemName.equals( "" ) )
			{
				// The currently stored system is reused while its name still matches, which avoids
				// a lookup and keeps the same object.
				result = _sideConnectionSystem.get();
				if ( ( result == null ) || !systemName.equals( result.getName() ) )
				{
					result = getProductSettings().getConnectionSystem( systemName );
				}
			}
		}

		return result;
	}

	/**
	 * @return floorConnectionSystem
	 */
	public ConnectionSystem getFloorConnectionSystem()
	{
		if ( !_floorConnectionSystem.needUpdate() )
		{
			return _floorConnectionSystem.get();
		}

		return _floorConnectionSystem.setDerived( deriveFloorConnectionSystem() );
	}

	/**
	 * @return floorConnectionSystem
	 */
	public ConnectionSystem deriveFloorConnectionSystem()
	{
		ConnectionSystem result = null;

		final PlinthSystem plinthSystem = getPlinthSystem();
		if ( plinthSystem != null )
		{
			final String systemName = plinthSystem.getPlinthFloorConnectionSystemName();
			// An empty name means no floor connection system, so the result stays null.
			if ( !systemName.equals( "" ) )
			{
				// The stored system is kept while its name matches; only a changed name triggers a
				// new lookup in the product settings.
				result = _floorConnectionSystem.get();
				if ( ( result == null ) || !systemName.equals( result.getName() ) )
				{
					result = getProductSettings().getConnectionSystem( systemName );
				}
			}
		}

		return result;
	}

	/**
	 * Called by constructors to initialize the object.
	 *
	 * @param parent Parent object of this object.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Get field value by name.
	 *
	 * @param fieldName Name of field to get value of.
	 * @return Value of the specified field.
	 *
	 * @throws NoSuchFieldException if field with given name was not found.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "productLine":
				return getProductLine();

			case "productSettings":
				return getProductSettings();

			case SIDE_CONNECTION_SYSTEM:
				return getSideConnectionSystem();

			case FLOOR_CONNECTION_SYSTEM:
				return getFloorConnectionSystem();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Add all referenced objects of the requested type to the specified
	 * {@code result} collection. This includes objects referenced by fields that
	 * contain objects.
	 *
	 * @param result   Collection to store the referenced objects in.
	 * @param visited  Collection of already visited objects. This is used to
	 *                 prevent duplicate entries and checking the same objects
	 *                 multiple times.
	 * @param expected Type of objects to get.
	 * @param <T>      Content type of the {@code expected} collection.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> expected )
	{
		super.getReferencedObjects( result, visited, expected );

		// Calling these getters may derive and cache the values as a side effect of collecting
		// references.
		getReferencedObjects( result, visited, expected, getProductSettings() );
		getReferencedObjects( result, visited, expected, getSideConnectionSystem() );
		getReferencedObjects( result, visited, expected, getFloorConnectionSystem() );
	}

	/**
	 * @return panelType
	 */
	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.PLINTH;
	}
}
