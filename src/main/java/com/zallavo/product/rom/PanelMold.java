/*
 * Models a panel mold option as a ROM object with five fields. Geometry and custom operation code
 * are editable strings; profile paths, filling bounds and connect bounds are automatic
 * aggregations. Each getter returns the stored value when the field is current, and otherwise
 * calls the matching derive method and stores the result. getFieldValue and getReferencedObjects
 * read through these getters, so name lookups and reference walks see derived values.
 */
package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Product option holding profile paths and filling/connect bounds of a panel.
 */
public
class PanelMold
	extends ConfigurableOptionDefinition
{
	public final static String GEOMETRY = "geometry";

	public final StringValue _geometry;

	public final static String PATHS = "paths";

	public final RomAggregation<PanelMoldProfilePath> _paths;

	public final static String FILLING_BOUNDS = "fillingBounds";

	public final RomAggregation<PanelMoldFillingBounds> _fillingBounds;

	public final static String CONNECT_BOUNDS = "connectBounds";

	public final RomAggregation<PanelMoldFillingBounds> _connectBounds;

	public final static String CUSTOM_OPERATION_CODE = "customOperationCode";

	public final StringValue _customOperationCode;

	/**
	 * Create panel mold in the given model.
	 */
	public PanelMold( final RomModel<?> model )
	{
		super( model );

		_geometry = new StringValue( this, false, FieldValue.Protection.EDITABLE, GEOMETRY );

		// Each aggregation gets an automatic reference value with no name as its element template.
		// Filling and connect bounds both use PanelMoldFillingBounds as their element type.
		_paths = new RomAggregation<PanelMoldProfilePath>( this, false, FieldValue.Protection.AUTOMATIC, PATHS, new ReferenceValue<PanelMoldProfilePath>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

		_fillingBounds = new RomAggregation<PanelMoldFillingBounds>( this, false, FieldValue.Protection.AUTOMATIC, FILLING_BOUNDS, new ReferenceValue<PanelMoldFillingBounds>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

		_connectBounds = new RomAggregation<PanelMoldFillingBounds>( this, false, FieldValue.Protection.AUTOMATIC, CONNECT_BOUNDS, new ReferenceValue<PanelMoldFillingBounds>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

		_customOperationCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, CUSTOM_OPERATION_CODE );

		addField( _geometry );
		addField( _paths );
		addField( _fillingBounds );
		addField( _connectBounds );
		addField( _customOperationCode );
	}

	public PanelMold( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// When a parent is given, its model is used instead of the argument. The choice is written
		// as an expression because the delegating this(...) call must come first, and init only
		// runs after every field has been built and registered.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	public 
	String getGeometry()
	{
		// When the field needs an update, deriveGeometry supplies the value, which setDerived
		// stores and returns. By default that value is an empty string.
		if ( ! _geometry.needUpdate() )
			return _geometry.get();

		return _geometry.setDerived( deriveGeometry() );
	}

	public 
	String deriveGeometry()
	{
		return "";
	}

	public 
	void setGeometry( final String geometry )
	{
		_geometry.set( geometry );
	}

	public 
	AugmentedList<PanelMoldProfilePath> getPaths()
	{
		if ( ! _paths.needUpdate() )
			return _paths;

		// The aggregation is returned only after derivePaths has run and updateDone has marked it
		// current.
		derivePaths();
		return _paths.updateDone();
	}

	public 
	void derivePaths()
	{
	}

	public 
	AugmentedList<PanelMoldFillingBounds> getFillingBounds()
	{
		if ( ! _fillingBounds.needUpdate() )
			return _fillingBounds;

		deriveFillingBounds();
		return _fillingBounds.updateDone();
	}

	public 
	void deriveFillingBounds()
	{
	}

	public 
	AugmentedList<PanelMoldFillingBounds> getConnectBounds()
	{
		if ( ! _connectBounds.needUpdate() )
			return _connectBounds;

		deriveConnectBounds();
		return _connectBounds.updateDone();
	}

	public 
	void deriveConnectBounds()
	{
	}

	public 
	String getCustomOperationCode()
	{
		if ( ! _customOperationCode.needUpdate() )
			return _customOperationCode.get();

		return _customOperationCode.setDerived( deriveCustomOperationCode() );
	}

	public 
	String deriveCustomOperationCode()
	{
		return "";
	}

	public 
	void setCustomOperationCode( final String customOperationCode )
	{
		_customOperationCode.set( customOperationCode );
	}

	/**
	 * Initialize domain object with data from parent object.
	 *
	 * @param parent Parent of this object;
	 *               {@code null} for top-level object.
	 */
	@Override
	protected
	void init( @Nullable final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public 
	Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		// Each known name goes to its getter, so derived values are produced on demand. Any other
		// name falls through to the superclass, which declares NoSuchFieldException, and a null
		// name throws NullPointerException at the switch.
		switch ( name )
		{
			case GEOMETRY:
				return getGeometry();

			case PATHS:
				return getPaths();

			case FILLING_BOUNDS:
				return getFillingBounds();

			case CONNECT_BOUNDS:
				return getConnectBounds();

			case CUSTOM_OPERATION_CODE:
				return getCustomOperationCode();
		}

		return super.getFieldValue( name );
	}

	@Override
	@SuppressWarnings( "unchecked" )
	protected
	< T extends RomObject > void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> type )
	{
		// The superclass adds its own references first. The three aggregations are then read
		// through their getters, with the same visited collection passed along to each.
		super.getReferencedObjects( result, visited, type );

		getReferencedObjects( result, visited, type, getPaths() );
		getReferencedObjects( result, visited, type, getFillingBounds() );
		getReferencedObjects( result, visited, type, getConnectBounds() );
	}

	public
	void copy( final PanelMold other )
	{
		// Name and geometry are read through the other mold's getters and written here with set.
		_name.set( other.getName() );

		_geometry.set( other.getGeometry() );

		// Filling bounds are cleared and refilled with new PanelMoldFillingBounds objects whose
		// parent is this mold, so the two molds do not share bounds instances.
		final AugmentedList<PanelMoldFillingBounds> fillingBounds = getFillingBounds();
		fillingBounds.clear();
		for ( final PanelMoldFillingBounds bounds : other.getFillingBounds() )
			fillingBounds.add( new PanelMoldFillingBounds( _model, this, bounds ) );
	}

}
