package com.zallavo.custom.rom;

import com.zallavo.product.rom.ConfigurableOptionDefinition;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * This class contains information about a custom product system.
 */
public class CustomProductSystemInfo
	extends ConfigurableOptionDefinition
{
	/**
	 * Construct new CustomProductSystemInfo object.
	 *
	 * @param _model ROM data model to which the object belongs.
	 */
	public CustomProductSystemInfo( final RomModel< ? > _model )
	{
		super( _model );
	}

	/**
	 * Construct new CustomProductSystemInfo object.
	 *
	 * @param _model  ROM data model to which the object belongs.
	 * @param _parent object in which the new CustomProductSystemInfo will be embedded as a field.
	 */
	public CustomProductSystemInfo( final RomModel< ? > _model, final @Nullable CustomProductSettings _parent )
	{
		// As in CustomProductSettings, the parent's model wins over the given model.
		this( ( _parent != null ) ? _parent.getROM() : _model );
		init( _parent );
	}

	/**
	 * Initialize CustomProductSystemInfo object (constructor-only).
	 *
	 * @param _parent object in which the new CustomProductSystemInfo will be embedded as a field.
	 */
	protected void init( final CustomProductSettings _parent )
	{
		super.init( _parent );
	}

	@Override
	public CustomProductSettings getParent()
	{
		// The cast holds only while every parent is a CustomProductSettings, which the
		// constructors ensure.
		return (CustomProductSettings)super.getParent();
	}
}
