package com.zallavo.factory.rom;

import com.zallavo.product.rom.MoveProduct;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Conveyor resource.
 */
public class ConveyorResource extends MachineResource
{
	/**
	 * Resource type used as xsi:type attribute in XML files.
	 */
	public static final String TYPE = "Conveyor";

	/**
	 * Sub-type of this resource. Must be an xsi:type.
	 */
	public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

	/**
	 * Create object that is not intended to be added to a model yet.
	 *
	 * @param rom Reference object model.
	 */
	public ConveyorResource( final RomModel<?> rom )
	{
		super( rom );

		addField( _resourceSubtype );
	}

	/**
	 * Constructor that is used by model when loading the existing object.
	 *
	 * @param rom Reference object model.
	 */
	public ConveyorResource( final RomModel<?> rom , final @Nullable nobody parent )
	{
		// The parent's model takes precedence over the rom argument when a parent is given.
		this( ( parent != null ) ? parent.getROM() : rom );

		init( parent );
	}

	@Override
	public String getResourceSubtype()
	{
		if ( !_resourceSubtype.needUpdate() )
			return _resourceSubtype.get();

		return _resourceSubtype.setDerived( deriveResourceSubtype() );
	}

	public String deriveResourceSubtype()
	{
		return TYPE;
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	// Generated getFieldValue method.
	@Override
	public Object getFieldValue( @NotNull final String __property )
		throws NoSuchFieldException
	{
		switch ( __property )
		{
			case "resourceSubtype":  return getResourceSubtype();
			default :                return super.getFieldValue( __property );
		}
	}

	@Override
	public boolean supportsOperation( final Product product , final Operation operation )
	{
		// Move operations are accepted only when the operation filter allows them; other
		// operations fall back to the superclass check.
		return ( ( operation instanceof MoveProduct ) && isOperationFilter( operation ) ) ||
			super.supportsOperation( product , operation );
	}

	@Override
	public String explainSupportsOperation( final Product product , final Operation operation )
	{
		// An empty reason means the operation is supported.
		String reason = "";
		if ( operation instanceof MoveProduct )
		{
			if ( !isOperationFilter( operation ) )
			{
				reason = "Move operation is excluded by operation filter";
			}
		}
		else
		{
			reason = super.explainSupportsOperation( product , operation );
		}
		return reason;
	}

	@Override
	public Operation generateOperation( final Product product )
	{
		// The product argument is ignored; every move operation is created without a parent.
		return new MoveProduct( _model , null );
	}

	@Override
	public String deriveName()
	{
		return TYPE;
	}

	@Override
	public String deriveShortName()
	{
		return "";
	}

	@Override
	public boolean deriveProductTransformed()
	{
		// Conveyor resources report by default that the product is not transformed.
		return false;
	}
}
