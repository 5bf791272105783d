/*
 * Holds an editable hardware article type for a hardware set, defaulting to ACCESSORY through the
 * same lazy derive-and-cache pattern, and exposes it by name through getFieldValue.
 */
package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

public class HardwareCatalog extends HardwareSet
{
	/**
	 * Artikeltype.
	 */
	public   final   EnumValue<HardwareArticle.Type> _hardwareType   = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "hardwareType", HardwareArticle.Type.class );
	
	/**
	 * Registers the type field. The ProductSettings constructor delegates here, using the parent's
	 * model when a parent is given, and then calls init.
	 */
	public HardwareCatalog( final RomModel<?> model )
	{
		super( model );
		addField( _hardwareType );
	}
	
	public HardwareCatalog( final RomModel<?> model, @Nullable final ProductSettings parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}
	
	/**
	 * @return Artikeltype
	 */
	@Override
	public HardwareArticle.Type getHardwareType()
	{
		if( !_hardwareType.needUpdate() )
		{
			return _hardwareType.get();
		}
		return _hardwareType.setDerived( deriveHardwareType() );
	}
	
	/**
	 * Derivation method for {@link #getHardwareType}.
	 *
	 * @return The value to store.
	 */
	public HardwareArticle.Type deriveHardwareType()
	{
		// Used while the field needs an update; setHardwareType writes the editable field
		// directly.
		return HardwareArticle.Type.ACCESSORY;
	}
	
	/**
	 * @param hardwareType Artikeltype
	 */
	public void setHardwareType( final HardwareArticle.Type hardwareType )
	{
		_hardwareType.set( hardwareType );
	}
	
	@Override
	protected void init( final ProductSettings parent )
	{
		/* No parent-dependent initialization. */
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		switch( fieldName )
		{
			// Matches the literal name given to the EnumValue field, so the two strings must stay
			// in step.
			case "hardwareType":
				return getHardwareType();
			default:
				return super.getFieldValue( fieldName );
		}
	}
}
