package com.zallavo.cabinet.rom;

import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Cabinet object that occupies space in the front.
 */
@SuppressWarnings( { "ClassWithoutLogger" , "UnusedDeclaration" , "MethodOverridesStaticMethodOfSuperclass" } )
public class FrontSpacer
extends FrontObject
{
	/**
	 * Construct empty object.
	 *
	 * @param rom ROM to use for resolving references.
	 */
	public FrontSpacer( final RomModel<?> rom )
	{
		super( rom );
	}

	/**
	 * Construct an extra front spacer on the given parent object.
	 *
	 * @param rom ROM for external objects.
	 * @param parent Front object which builds this specialization.
	 */
	@SuppressWarnings( "OverridableMethodCallInConstructor" )
	public FrontSpacer( final RomModel<?> rom , @Nullable final FrontRuimte parent )
	{
		this( parent != null ? parent.getROM() : rom );
		init( parent );
	}

	// Methods ---------------------------------------------------------------

	@Override
	protected void init( final FrontRuimte parent )
	{
		super.init( parent );
	}

	// Derived value calculations --------------------------------------------

	@Override
	public double deriveKcsY1()
	{
		// The spacer takes its Y range directly from its parent front space.
		return getParent().getKcsY1();
	}

	@Override
	public double deriveKcsY2()
	{
		return getParent().getKcsY2();
	}

	@Override
	public double deriveDiepte()
	{
		// Depth is the Y extent, for example KcsY1 100 and KcsY2 450 give 350; it goes negative if
		// KcsY2 is below KcsY1.
		return getKcsY2() - getKcsY1();
	}

}
