package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.Kast;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * A cabinet is a piece of furniture composed of panels and parts.
 */
public abstract class AbstractInteriorCabinet
extends Kast
{
	/**
	 * Name of the associated 'plinthSystem' derived field.
	 */
	public static final String PLINTH_SYSTEM = "plinthSystem";

	/**
	 * Name of the derived 'plinthHeight' field.
	 */
	public static final String PLINTH_HEIGHT = "plinthHeight";

	/**
	 * Initialize object during construction.
	 *
	 * @param model ROM model for this object.
	 */
	protected AbstractInteriorCabinet( final RomModel<?> model )
	{
		super( model );
	}

	public AbstractInteriorCabinet( final RomModel<?> model, final @Nullable RomObject parent )
	{
		// The parent's ROM is used when there is a parent, keeping the cabinet in its parent's
		// model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * @return Plinth system.
	 */
	public abstract PlinthSystem getPlinthSystem();

	/**
	 * @return plinthHeight
	 */
	public abstract double getPlinthHeight();

	/**
	 * Called by constructors to initialize the object.
	 *
	 * @param parent Parent object of this object.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Override the default value of the floor overlay front gap in the plinth
	 * system, as part of the process of deriving the default front gap.
	 *
	 * If the front gap is configured for this plinth system then is used
	 * instead, even if the cabinet has a value set as well. If the
	 * {@link PlinthSystem#isAddPlinthHeightToFloorOverlayFrontGap()} value is
	 * set then the plinth height in the current cabinet is added to the
	 * new default value.
	 *
	 * If the plinth system does not have a front gap configured for the floor
	 * overlay type, then the parent version of this method is called to apply
	 * the inherited value.
	 *
	 * @return default front gap for floor overlay panels.
	 */
	@Override
	public double deriveDefaultFloorOverlayFrontGap()
	{
		final double result;

		final PlinthSystem plinthSystem = getPlinthSystem();
		// Only an explicitly configured gap in the plinth system counts; an inherited or defaulted
		// value falls through to the cabinet's own derivation.
		if ( ( plinthSystem != null ) && plinthSystem._floorOverlayFrontGap.isExplicit() )
		{
			result = plinthSystem.getFloorOverlayFrontGap();
		}
		else
		{
			result = super.deriveDefaultFloorOverlayFrontGap();
		}

		// The plinth height is added to either source of the gap, so with a gap of 20 and a
		// plinth height of 100 the result is 120.
		final PlinthSystem plinthSystemCopy = plinthSystem;
		return ( ( plinthSystemCopy != null ) && plinthSystemCopy.isAddPlinthHeightToFloorOverlayFrontGap() ) ? ( result + getPlinthHeight() ) : result;
	}

	/**
	 * Override the default value of the floor inset front gap in the plinth
	 * system, as part of the process of deriving the default front gap.
	 *
	 * If the front gap is configured for this plinth system then is used
	 * instead, even if the cabinet has a value set as well.
	 *
	 * If the plinth system does not have a front gap configured for the floor
	 * inset type, then the parent version of this method is called to apply
	 * the inherited value.
	 *
	 * @return default front gap for floor inset panels.
	 */
	@Override
	public double deriveDefaultFloorInsetFrontGap()
	{
		final double result;

		final PlinthSystem plinthSystem = getPlinthSystem();
		// No plinth height correction applies here, unlike the floor overlay gap.
		if ( ( plinthSystem != null ) && plinthSystem._floorInsetFrontGap.isExplicit() )
		{
			result = plinthSystem.getFloorInsetFrontGap();
		}
		else
		{
			result = super.deriveDefaultFloorInsetFrontGap();
		}

		return result;
	}
}
