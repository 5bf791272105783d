package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Machine resource for storage that supports and generates no operations. It exists only to be
 * named and typed.
 */
public class StorageResource
extends MachineResource
{
	/**
	 * Resource type of this resource.
	 */
	public static final String TYPE = "Storage";

	/**
	 * A derived field, so its value always comes from deriveResourceSubtype unless set otherwise.
	 */
	public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

	/**
	 * Creates a new {@link StorageResource} owned by the specified {@link RomModel}.
	 * The created {@link StorageResource} will not have a parent.
	 *
	 * @param romModel Owning {@link RomModel}.
	 */
	public StorageResource( final RomModel<?> romModel )
	{
		super( romModel );
		addField( _resourceSubtype );
	}

	/**
	 * Creates a new {@link StorageResource} that is part of the given parent object.
	 * This is defined by the 'parent' parameter. If the parent is non-null, the owner
	 * of the parent will also be the owner of the {@link StorageResource} being created.
	 *
	 * @param romModel Owning {@link RomModel}.
	 * @param parent   Parent {@link nobody}. May be <code>null</code> for none.
	 */
	public StorageResource( final RomModel<?> romModel , final @Nullable nobody parent )
	{
		// A non-null parent decides the owning model; the given model is then ignored.
		this( ( parent == null ) ? romModel : parent.getROM() );
		init( parent );
	}

	@Override
	public String getResourceSubtype()
	{
		return
		_resourceSubtype.needUpdate() ?
		_resourceSubtype.setDerived( deriveResourceSubtype() ) :
		_resourceSubtype.get();
	}

	public String deriveResourceSubtype()
	{
		return TYPE;
	}

	@Override
	protected void init( final @Nullable nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String key )
	throws NoSuchFieldException
	{
		switch ( key )
		{
			case "resourceSubtype":
				return getResourceSubtype();
		}
		return super.getFieldValue( key );
	}

	@Override
	public boolean supportsOperation(final Product product, final Operation operation) {
		return false;
	}

	@Override
	public String explainSupportsOperation(final Product product, final Operation operation) {
		return "Supports no operations";
	}

	/**
	 * Returns null, in line with supportsOperation always being false. Callers must handle a null
	 * result.
	 */
	@Override
	public Operation generateOperation(final Product product) {
		return null;
	}

	@Override
	public String deriveName() {
		return TYPE;
	}

	@Override
	public String deriveShortName()
	{
		return "";
	}

	@Override
	public boolean deriveProductTransformed() {
		return false;
	}
}
