package com.zallavo.factory.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CNC machine working area.
 */
public class CNCWorkingArea extends RomObject
{
	/**
	 * Name of the {@link #_name} property.
	 */
	public static final String NAME = "name";

	/**
	 * User visible name that identifies this object.
	 */
	public final StringValue _name = new StringValue( this , false , FieldValue.Protection.EDITABLE , "name" );

	/**
	 * Name of the {@link #_origins} property.
	 */
	public static final String ORIGINS = "origins";

	/**
	 * List of origin translations supported by this working area.
	 */
	public final RomAggregation<CNCOrigin> _origins = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , "origins" ,
		new ReferenceValue<CNCOrigin>( this , false , FieldValue.Protection.AUTOMATIC , null )
	);

	/**
	 * Name of the {@link #_maximumPanelSizes} property.
	 */
	public static final String MAXIMUM_PANEL_SIZES = "maximumPanelSizes";

	/**
	 * Lists the maximum supported panel sizes. The values are checked with a
	 * lower than or equal (<=) comparison.
	 */
	public final RomAggregation<Vector3D> _maximumPanelSizes = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , "maximumPanelSizes" ,
		new Vector3dValue( this , false , FieldValue.Protection.AUTOMATIC , null )
	);

	/**
	 * Create object that is not intended to be added to a model yet.
	 *
	 * @param rom Reference object model.
	 */
	public CNCWorkingArea( final RomModel<?> rom )
	{
		super( rom );

		addField( _name );
		addField( _origins );
		addField( _maximumPanelSizes );
	}

	/**
	 * Constructor that is used by model when loading the existing object.
	 *
	 * @param rom Reference object model.
	 */
	public CNCWorkingArea( final RomModel<?> rom , @Nullable final CNCMachineConfiguration parent )
	{
		// The model's own reference object model is used whenever a parent is given, so the object
		// always lives in its parent's model; the rom argument only matters for a null parent.
		this( ( parent != null ) ? parent.getROM() : rom );

		init( parent );
	}

	/**
	 * Constructor that is used to create new working area.
	 *
	 * @param rom  Reference object model.
	 * @param name User visible name that identifies this object.
	 */
	public CNCWorkingArea( final RomModel<?> rom , @Nullable final CNCMachineConfiguration parent , final String name )
	{
		this( ( parent != null ) ? parent.getROM() : rom );

		init( parent , name );
	}

	/**
	 * Get user visible name that identifies this object.
	 *
	 * @return User visible name that identifies this object.
	 */
	public String getName()
	{
		// Lazy derivation: an unset or stale value is filled from deriveName() and cached by
		// setDerived, so later calls skip the derive step until the field needs an update again.
		if ( !_name.needUpdate() )
			return _name.get();

		return _name.setDerived( deriveName() );
	}

	public String deriveName()
	{
		return "";
	}

	/**
	 * Set user visible name that identifies this object.
	 *
	 * @param name New user visible name that identifies this object.
	 */
	public void setName( final String name )
	{
		_name.set( name );
	}

	/**
	 * Get list of origin translations supported by this working area.
	 *
	 * @return List of origin translations supported by this working area.
	 */
	public AugmentedList<CNCOrigin> getOrigins()
	{
		if ( !_origins.needUpdate() )
			return _origins;

		// The derive hook runs before updateDone() so any entries it adds are in the list when the
		// update is marked finished; the base hook adds nothing.
		deriveOrigins();
		return _origins.updateDone();
	}

	public void deriveOrigins()
	{
	}

	/**
	 * Get lists the maximum supported panel sizes. The values are checked with
	 * a lower than or equal (<=) comparison.
	 *
	 * @return Lists the maximum supported panel sizes. The values are checked
	 * with a lower than or equal (<=) comparison.
	 */
	public AugmentedList<Vector3D> getMaximumPanelSizes()
	{
		if ( !_maximumPanelSizes.needUpdate() )
			return _maximumPanelSizes;

		// Same order as for origins: derive first, then mark the update done and return the list
		// itself.
		deriveMaximumPanelSizes();
		return _maximumPanelSizes.updateDone();
	}

	public void deriveMaximumPanelSizes()
	{
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent machine configuration.
	 */
	protected void init( final CNCMachineConfiguration parent )
	{
		super.init( parent );
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent machine configuration.
	 * @param name   User visible name that identifies this object.
	 */
	protected void init( final CNCMachineConfiguration parent , final String name )
	{
		super.init( parent );

		_name.set( name );
	}

	// Generated getFieldValue method.
	@Override
	public Object getFieldValue( @NotNull final String __property )
		throws NoSuchFieldException
	{
		switch ( __property )
		{
			case "name":             return getName();
			case "origins":          return getOrigins();
			case "maximumPanelSizes":return getMaximumPanelSizes();
			default :                return super.getFieldValue( __property );
		}
	}

	// Generated getReferencedObjects method.
	@Override
	protected <T extends RomObject> void getReferencedObjects(
		@NotNull final Collection<? super T> __accumulator ,
		@NotNull final Collection<RomObject> __parents ,
		@Nullable final Class<? extends T> __classFilter
	)
	{
		super.getReferencedObjects( __accumulator , __parents , __classFilter );
		// Origins are walked through getOrigins() rather than the raw field, so a pending
		// derivation runs before referenced objects are collected.
		getReferencedObjects( __accumulator , __parents , __classFilter , getOrigins() );
	}

	@Override
	public CNCMachineConfiguration getParent()
	{
		return (CNCMachineConfiguration)super.getParent();
	}

	/**
	 * Only the maximum size is checked here, so this returns the same result as
	 * checkMaximumProductSize.
	 */
	public boolean checkProductSize( final double length , final double width )
	{
		return checkMaximumProductSize( length, width );
	}

	/**
	 * Only the x and y of each size are used; z is ignored. A product fits if one entry holds it
	 * with length <= x and width <= y, both inclusive: for entries (2800, 2070) and (3050, 1300),
	 * a 3000 by 1200 panel fits the second, while 3000 by 1500 fits neither.
	 */
	public boolean checkMaximumProductSize( final double length , final double width )
	{
		final AugmentedList<Vector3D> productSizes = getMaximumPanelSizes();
		// An empty size list means no limit, so every product size is accepted.
		boolean result = productSizes.isEmpty( );
		if ( !result )
		{
			for ( final Vector3D productSize : productSizes )
			{
				// Length and width are not swapped, so a panel that would fit only when rotated is
				// rejected.
				if ( length <= productSize.x && width <= productSize.y )
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public CNCOrigin getOrigin( final String originReference )
	{
		CNCOrigin result = null;
		// First origin whose name matches ignoring case wins; null is returned when none matches,
		// and a null reference throws NullPointerException.
		for ( final CNCOrigin origin : getOrigins( ) )
		{
			if ( originReference.equalsIgnoreCase( origin.getName( ) ) )
			{
				result = origin;
				break;
			}
		}
		return result;
	}
}
