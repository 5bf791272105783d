package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Combination of hardware options for a flap: hinges (if applicable) and
 * connection method (if the flap is not freestanding).
 */
public abstract class FlapSystem
	extends HardwareSystem
{
	/**
	 * Minimum door width (only applicable when flap is part of door system).
	 */
	public static final String MINIMUM_DOOR_WIDTH = "minimumDoorWidth";

	/**
	 * Minimum door height (only applicable when flap is part of door system).
	 */
	public static final String MINIMUM_DOOR_HEIGHT = "minimumDoorHeight";

	/**
	 * Maximum door width in [mm] (only applicable when flap is part of door system).
	 */
	public static final String MAXIMUM_DOOR_WIDTH = "maximumDoorWidth";

	/**
	 * Maximum door height in [mm] (only applicable when flap is part of door system).
	 */
	public static final String MAXIMUM_DOOR_HEIGHT = "maximumDoorHeight";

	/**
	 * Determine whether hinges are needed.
	 */
	public static final String HINGES_NEEDED = "hingesNeeded";

	/**
	 * Hinge hardware product system.
	 */
	public static final String HINGE_SYSTEM_NAME = "hingeSystemName";

	/**
	 * Determine whether hinges should be placed on the top of the door.
	 */
	public static final String HINGES_AT_TOP = "hingesAtTop";

	/**
	 * Determine whether unsprung hinges should be used.
	 */
	public static final String HINGES_UNSPRUNG = "hingesUnsprung";

	/**
	 * Connector specifications.
	 */
	public static final String CONNECTOR_SPECS = "connectorSpecs";

	/**
	 * Connector specifications.
	 */
	public final RomAggregation<FlapConnectorSpec> _connectorSpecs = new RomAggregation<FlapConnectorSpec>( this , false , FieldValue.Protection.AUTOMATIC , CONNECTOR_SPECS , new ReferenceValue<FlapConnectorSpec>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Distance from edge of shelf on which to connect the flap.
	 */
	public static final String SHELF_MARGIN = "shelfMargin";

	/**
	 * Indicates how connectors should be purchased.
	 */
	public static final String CONNECTOR_PURCHASE_METHOD = "connectorPurchaseMethod";

	/**
	 * Indicates how connectors should be purchased.
	 */
	public final EnumValue<ConnectionSystem.PurchaseMethod> _connectorPurchaseMethod = new EnumValue<ConnectionSystem.PurchaseMethod>( this , false , FieldValue.Protection.EDITABLE , CONNECTOR_PURCHASE_METHOD , ConnectionSystem.PurchaseMethod.class );

	/**
	 * Constructor for standalone objects.
	 *
	 * @param model ROM model.
	 */
	protected FlapSystem( final RomModel<?> model )
	{
		// Fields are registered after the superclass has set up its own, so this class's fields
		// follow the inherited ones in the object's field list.
		super( model );
		addField( _connectorSpecs );
		addField( _connectorPurchaseMethod );
	}

	/**
	 * Constructor for objects contained in an aggregation.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 */
	public FlapSystem( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// A non-null parent supplies the model, so the passed model is used only for objects
		// without a parent.
		this( ( parent != null ) ? parent.getROM() : model );
		// Runs after the delegated constructor, so every field is already registered when the
		// parent is attached.
		init( parent );
	}

	/**
	 * Returns the value of the {@link #_minimumDoorWidth} property.
	 *
	 * @return Minimum door width (only applicable when flap is part of door system).
	 */
	public abstract double getMinimumDoorWidth();

	/**
	 * Returns the value of the {@link #_minimumDoorHeight} property.
	 *
	 * @return Minimum door height (only applicable when flap is part of door system).
	 */
	public abstract double getMinimumDoorHeight();

	/**
	 * Returns the value of the {@link #_maximumDoorWidth} property.
	 *
	 * @return Maximum door width in [mm] (only applicable when flap is part of door system).
	 */
	public abstract double getMaximumDoorWidth();

	/**
	 * Returns the value of the {@link #_maximumDoorHeight} property.
	 *
	 * @return Maximum door height in [mm] (only applicable when flap is part of door system).
	 */
	public abstract double getMaximumDoorHeight();

	/**
	 * Returns the value of the {@link #_hingesNeeded} property.
	 *
	 * @return Determine whether hinges are needed.
	 */
	public abstract boolean isHingesNeeded();

	/**
	 * Returns the value of the {@link #_hingeSystemName} property.
	 *
	 * @return Hinge hardware product system.
	 */
	public abstract String getHingeSystemName();

	/**
	 * Returns the value of the {@link #_hingesAtTop} property.
	 *
	 * @return Determine whether hinges should be placed on the top of the door.
	 */
	public abstract boolean isHingesAtTop();

	/**
	 * Returns the value of the {@link #_hingesUnsprung} property.
	 *
	 * @return Determine whether unsprung hinges should be used.
	 */
	public abstract boolean isHingesUnsprung();

	/**
	 * Returns the value of the {@link #_connectorSpecs} property.
	 *
	 * @return Connector specifications.
	 */
	public AugmentedList<FlapConnectorSpec> getConnectorSpecs()
	{
		// The cached aggregation is returned as is unless the ROM has flagged it for an update.
		if ( !_connectorSpecs.needUpdate() )
			return _connectorSpecs;
		// Subclasses fill the aggregation here; the base version leaves it unchanged, so the list
		// holds whatever was stored in it.
		deriveConnectorSpecs();
		// Clears the update flag and returns the aggregation, so the next call takes the cached
		// branch.
		return _connectorSpecs.updateDone();
	}

	/**
	 * Fill in any derived values for the {@link #_connectorSpecs} property.
	 */
	public void deriveConnectorSpecs()
	{
	}

	/**
	 * Returns the value of the {@link #_shelfMargin} property.
	 *
	 * @return Distance from edge of shelf on which to connect the flap.
	 */
	public abstract double getShelfMargin();

	/**
	 * Returns the value of the {@link #_connectorPurchaseMethod} property.
	 *
	 * @return Indicates how connectors should be purchased.
	 */
	public ConnectionSystem.PurchaseMethod getConnectorPurchaseMethod()
	{
		// A stored or already derived method is returned; derivation happens only when an update
		// is due.
		if ( !_connectorPurchaseMethod.needUpdate() )
			return _connectorPurchaseMethod.get();
		return _connectorPurchaseMethod.setDerived( deriveConnectorPurchaseMethod() );
	}

	/**
	 * Fill in any derived values for the {@link #_connectorPurchaseMethod} property.
	 *
	 * @return Indicates how connectors should be purchased.
	 */
	public ConnectionSystem.PurchaseMethod deriveConnectorPurchaseMethod()
	{
		// With no override, connectors default to being bought as a set.
		return ConnectionSystem.PurchaseMethod.SET;
	}

	/**
	 * Set the value of the {@link #_connectorPurchaseMethod} property.
	 *
	 * @param connectorPurchaseMethod Indicates how connectors should be purchased.
	 */
	public void setConnectorPurchaseMethod( final ConnectionSystem.PurchaseMethod connectorPurchaseMethod )
	{
		_connectorPurchaseMethod.set( connectorPurchaseMethod );
	}

	/**
	 * Initialize this object with the specified (non-null) parent object.
	 *
	 * @param parent Parent object.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of a specific field.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
		// Goes through the getter so a pending derivation runs before the value is read.
		case CONNECTOR_SPECS:
			return getConnectorSpecs();
		case CONNECTOR_PURCHASE_METHOD:
			return getConnectorPurchaseMethod();
		default:
			return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Get objects referenced by this object.
	 *
	 * @param result  Collection of referenced objects of type T.
	 * @param visited Collection of all visited objects.
	 * @param filter  Filter for selecting objects to be added (objects of
	 *                this type are guaranteed not to have been added
	 *                already).
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// Connector specs are visited after the inherited references, using the same visited
		// collection, so an object reached twice is not added twice.
		getReferencedObjects( result , visited , filter , getConnectorSpecs() );
	}

	/**
	 * Returns the connector specification with the highest preference for the
	 * specified flap height and mass.
	 *
	 * @param height Flap height in [mm].
	 * @param mass   Flap mass in [kg].
	 *
	 * @return Connector specification; {@code null} if none found.
	 */
	public FlapConnectorSpec getConnectorSpec( final double height , final double mass )
	{
		FlapConnectorSpec result = null;
		// Starting at zero means a spec whose preference is zero or negative is never chosen; if
		// no spec scores above zero the result is null.
		int resultPreference = 0;
		for ( final FlapConnectorSpec spec : getConnectorSpecs() )
		{
			final int preference = spec.getPreference( height , mass );
			// Strictly greater keeps the first spec on a tie, so list order decides between
			// equally preferred specs.
			if ( preference > resultPreference )
			{
				result = spec;
				resultPreference = preference;
			}
		}
		// Null when the list is empty or no spec accepts this height and mass.
		return result;
	}
}
