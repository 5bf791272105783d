/*
 * Holds a named list of DesignMaterial entries as a model object whose two fields are registered
 * with the base class in the constructor. Each getter returns the stored value when its field
 * reports no pending update, and otherwise fills the field through the matching derive method
 * first. getFieldValue maps the field-name constants to those getters, and getReferencedObjects
 * adds the entries of the material list to the base traversal.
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

public class DesignMaterials extends RomObject
{
	public static final String NAME = "name";

	public final StringValue _name =
		new StringValue( this, true, FieldValue.Protection.AUTOMATIC, "name" );

	public static final String MATERIALS = "materials";

	/**
	 * Each list entry is held through a ReferenceValue created with no field name of its own.
	 */
	public final RomAggregation<com.zallavo.product.rom.DesignMaterial> _materials =
		new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "materials", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public DesignMaterials( final RomModel<?> rom )
	{
		super( rom );
		addField( _name );
		addField( _materials );
	}

	public DesignMaterials( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// A non-null parent supplies the model, so the given rom is used only when parent is null.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Returns the name.
	 *
	 * @return name
	 */
	public String getName()
	{
		return !_name.needUpdate() ? _name.get() : _name.setDerived( deriveName() );
	}

	public String deriveName()
	{
		return "";
	}

	public AugmentedList<com.zallavo.product.rom.DesignMaterial> getMaterials()
	{
		if( !_materials.needUpdate() )
		{
			return _materials;
		}
		// The derive step fills the aggregation before updateDone, and the result of updateDone is
		// what callers receive after an update.
		deriveMaterials();
		return _materials.updateDone();
	}

	public void deriveMaterials()
	{
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		Object result = null;
		switch( fieldName )
		{
			case NAME:
				result = getName();
				break;

			case MATERIALS:
				result = getMaterials();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}
		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
	                                                           final Collection<RomObject> processed,
	                                                           Class<? extends T> type )
	{
		super.getReferencedObjects( result, processed, type );
		getReferencedObjects( result, processed, type, getMaterials() );
	}

}
