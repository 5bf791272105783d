/*
 * An operation that adds no fields of its own to the base operation, and whose cloning produces a
 * fresh unparented copy.
 */
package com.zallavo.product.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Move product operation.
 *
 */
@SuppressWarnings( { "MethodMayBeStatic", "MethodParameterNamingConvention", "MethodParameterOfConcreteClass", "ParameterNameDiffersFromOverriddenParameter", "ParameterHidesMemberVariable", "LocalHidesField", "LocalHidesMember", "AccessingNonPublicFieldOfAnotherObject", "unchecked", "unused", "rawtypes", "NonDefaultConstructor", "UnqualifiedStaticUsage", "NonFinalUtilityClass", "MethodNameSameAsClassName", "OverloadedMethodsWithSameNumberOfParameters", "OverloadedMethodsWithoutRelatedOverriding", "OverriddenMethodCallDuringObjectConstruction", "ReturnOfCollectionOrArrayField", "FieldRepeatedlyAccessedInMethod" } )
public class MoveProduct
extends Operation
{
	@Override
	public MoveProduct createClone( final Product targetProduct )
	{
		// A null parent makes the constructor use this object's model, and copyFrom then copies
		// the name, the sequential flag and the material requirement definitions.
		final MoveProduct result = new MoveProduct( _model, null );
		result.copyFrom( this, targetProduct );
		return result;
	}

	public MoveProduct( @NotNull final RomModel<?> model )
	{
		super( model );
	}

	public MoveProduct( @NotNull final RomModel<?> model, @Nullable final nobody parent )
	{
		this( parent != null ? parent.getROM() : model );

		// Construction first registers the base fields through the model constructor and then runs
		// init.
		init( parent );
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}
}
