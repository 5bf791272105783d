/*
 * Defines a finishing machine resource that handles product moves. Its resource subtype, name and
 * short name are fixed derived values, and it reports that it does not transform the product. Move
 * operations are accepted when the operation filter allows them, with everything else deferred to
 * the machine resource superclass. The same split is used when explaining why an operation is
 * rejected. Operations it generates are new moves with no parent.
 */
package com.zallavo.factory.rom;

import com.zallavo.product.rom.MoveProduct;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Finishing resource that performs move operations on products.
 */
public class FinishingResource
	extends MachineResource
{
	/**
	 * Type of this object.
	 */
	public static final String TYPE = "Finisher";

	/**
	 * Derived field that is cached and only recomputed when marked for update.
	 */
	public final StringValue _resourceSubtype = new StringValue( this, false, FieldValue.Protection.DERIVED, "resourceSubtype" );

	/**
	 * Get "Resource subtype" of this resource.
	 */
	@Override
	public String getResourceSubtype()
	{
		// Returns the cached value unless an update is pending; otherwise the value is derived and
		// stored through setDerived.
		if ( !_resourceSubtype.needUpdate() ) return _resourceSubtype.get();
		return _resourceSubtype.setDerived( deriveResourceSubtype() );
	}

	/**
	 * Derive value of "Resource subtype" of this resource.
	 */
	@SuppressWarnings( {"MethodMayBeStatic"} )
	public String deriveResourceSubtype()
	{
		return "Finisher";
	}

	/**
	 * Creates an instance in the given model.
	 */
	public FinishingResource( final RomModel<?> at_rom )
	{
		super( at_rom );

		addField( _resourceSubtype );
	}

	public FinishingResource( final RomModel<?> at_rom, @Nullable final nobody at_parent )
	{
		// When a parent is given, its model is used instead of at_rom, and init runs only after
		// the other constructor has registered the field.
		this( ( at_parent != null ) ? at_parent.getROM() : at_rom );
		init( at_parent );
	}

	@Override
	protected void init( final nobody at_parent )
	{
		super.init( at_parent );
	}

	@Override
	@SuppressWarnings( { "MethodReturnOfConcreteClass", "UseOfConcreteClass", "ClassReferencesSubclass", "MethodDoesntCallSuperMethod" } )
	public Object getFieldValue( final String at_name )
		throws NoSuchFieldException
	{
		switch ( at_name )
		{
			case "resourceSubtype": return getResourceSubtype();
			default: return super.getFieldValue( at_name );
		}
	}

	@Override
	public boolean supportsOperation( final Product at_product, final Operation at_operation )
	{
		// A move that fails the filter can still be accepted if the superclass supports it.
		return (at_operation instanceof MoveProduct && isOperationFilter( at_operation )) || super.supportsOperation( at_product, at_operation );
	}

	@Override
	public String explainSupportsOperation( final Product at_product, final Operation at_operation )
	{
		String explanation = "";
		// Moves are explained here without asking the superclass, giving an empty string when the
		// filter passes.
		if ( at_operation instanceof MoveProduct )
		{
			if ( !isOperationFilter( at_operation ) )
				explanation = "Move operation is excluded by operation filter";
		}
		else
		{
			explanation = super.explainSupportsOperation( at_product, at_operation );
		}

		return explanation;
	}

	@Override
	public Operation generateOperation( final Product at_product )
	{
		// The new move belongs to this resource's model and gets a null parent.
		return new MoveProduct( _model, null );
	}

	@Override
	public String deriveName()
	{
		return "Finisher";
	}

	@Override
	public String deriveShortName()
	{
		return "";
	}

	@Override
	public boolean deriveProductTransformed()
	{
		return false;
	}
}
