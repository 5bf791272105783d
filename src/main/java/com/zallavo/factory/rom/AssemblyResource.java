/*
 * Defines the assembly kind of resource in the ROM object model. Its resource subtype is a derived
 * field that always resolves to TYPE, computed on demand and then stored. It accepts
 * ProductAssembly operations that pass the operation filter and defers every other operation to
 * Resource, explaining refusals the same way. Operations it generates are new ProductAssembly
 * objects in the same model.
 */
package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductAssembly;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Assembly resource ROM object.
 */
@SuppressWarnings( "AbstractMethodOverridesConcreteMethod" )
public
class AssemblyResource
	extends Resource
{
	public static final String TYPE = "Assembly";

	/**
	 * Registered with addField in the constructor so the model tracks it; its protection level is
	 * DERIVED.
	 */
	public final StringValue _resourceSubtype = new StringValue( this , /*use default*/false , FieldValue.Protection.DERIVED , "resourceSubtype" );

	public
	AssemblyResource( final RomModel<?> model )
	{
		super( model );

		addField( _resourceSubtype );
	}

	public
	AssemblyResource( final RomModel<?> model , @Nullable final nobody parent )
	{
		// With a parent, the object joins the parent's model and the model argument is ignored;
		// init then attaches the parent.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	public
	String getResourceSubtype()
	{
		// Returns the stored value while it is current; otherwise it stores
		// deriveResourceSubtype's result and returns that.
		return ( ! _resourceSubtype.needUpdate() ) ? _resourceSubtype.get() : _resourceSubtype.setDerived( deriveResourceSubtype() );
	}

	public
	String deriveResourceSubtype()
	{
		return TYPE;
	}

	@SuppressWarnings( "unchecked" )
	@Override
	protected
	void init( final nobody parent )
	{
		super.init( parent );
	}

	@Override
	public
	Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case "resourceSubtype" : result = getResourceSubtype(); break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}
		return result;
	}

	@Override
	public
	boolean supportsOperation( final Product product , final Operation operation )
	{
		// && binds tighter than ||, so a ProductAssembly passing the filter is accepted, and
		// anything else falls through to the parent's check.
		return ( operation instanceof ProductAssembly ) && isOperationFilter( operation ) || super.supportsOperation( product , operation );
	}

	@Override
	public String explainSupportsOperation( final Product product , final Operation operation )
	{
		// An empty string means no objection; for assembly operations the parent's explanation is
		// never consulted.
		String reason = "";
		if ( operation instanceof ProductAssembly )
		{
			if ( ! isOperationFilter( operation ) )
				reason = "Assembly operation is excluded by operation filter";
		}
		else
		{
			reason = super.explainSupportsOperation( product , operation );
		}

		return reason;
	}

	@Override
	public
	Operation generateOperation( final Product product )
	{
		// The product argument does not affect the result.
		return new ProductAssembly( _model , null );
	}

	@Override
	public
	String deriveName()
	{
		return TYPE;
	}

	@Override
	public
	String deriveShortName()
	{
		return "A";
	}
}
