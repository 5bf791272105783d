package com.zallavo.interior.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Model element that represents a portal element on the top/center of a {@link
 * PortalConfiguration}.
 *
 */
public class FixedPortalConfigurationTopElement
extends FixedPortalElement
{
	/**
	 * Construct ROM object.
	 *
	 * @param model ROM model for new object.
	 */
	public FixedPortalConfigurationTopElement( final RomModel<?> model )
	{
		super( model );
	}

	/**
	 * Construct ROM object referencing the given parent object to determine the
	 * ROM model of the new object.
	 *
	 * @param model  ROM model for new object; ignored if parent is not {@code null}.
	 * @param parent Parent object to reference when constructing new object.
	 */
	public FixedPortalConfigurationTopElement( final RomModel<?> model, @Nullable final PortalConfigurationTopSectionFrame parent )
	{
		// When a parent is given, its ROM model takes priority over the model argument.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Initialize parent.
	 *
	 * @param parent Parent to initialize with; may be {@code null}.
	 */
	protected void init( final PortalConfigurationTopSectionFrame parent )
	{
		super.init( parent );
	}

	@Override
	public PortalConfigurationTopSectionFrame getParent()
	{
		return (PortalConfigurationTopSectionFrame)super.getParent();
	}

	@Override
	public double getDefaultSectionWidth( final PortalElementSection section )
	{
		double result = 0;

		boolean sync = false;
		final int sectionCount = getSectionCount();

		// Widths line up with the doors only when sections are horizontal and the count still
		// equals the default, which is one section per door.
		if ( isHorizontalSections() && ( sectionCount == getDefaultSectionCount() ) )
		{
			final AugmentedList<PortalElementSection> sections = getSections();
			final int sectionIndex = sections.indexOf( section );

			if ( sectionIndex >= 0 )
			{
				sync = true;

				for ( final PortalElementSection otherSection : sections )
				{
					// Any explicit width or weight ends the alignment, and the inherited default
					// width is used instead.
					if ( otherSection._width.isExplicit() || otherSection._weight.isExplicit() )
					{
						sync = false;
						break;
					}
				}

				if ( sync )
				{
					final PortalConfigurationTopSectionFrame topSectionFrame = getParent();

					if ( sectionIndex < sections.size() - 1 )
					{
						final PortalConfigurationTopFrame topFrame = topSectionFrame.getParent();
						final PortalConfiguration portal = getPortal();
						final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();
						// Each section except the last ends where the door with the same index
						// ends.
						final AbstractDoor linkedPortalElement = doorConfiguration.getDoor( sectionIndex );

						final double doorX1 = doorConfiguration.getConfigurationInsetLeft() + doorConfiguration.getDoorInsetLeft() + linkedPortalElement.getPosition();
						// For a swinging door, the section edge extends by half the door gap so it
						// lands in the middle of the gap.
						final double doorX2 = doorX1 + linkedPortalElement.getWidth() + ( ( linkedPortalElement instanceof SwingingDoor ) ? ( (SwingingDoorConfiguration)doorConfiguration ).getDoorGap() / 2 : 0 );

						final double sectionX1 = topFrame.getTopInsetLeft() + topSectionFrame.getTopSectionInsetLeft() + section.getX();

						result = doorX2 - sectionX1;
					}
					else
						result = getBaseLimits().sizeX() - getSectionInsetRight() - section.getX();
				}
			}
		}

		if ( !sync )
			result = super.getDefaultSectionWidth( section );

		return result;
	}

	@Override
	public PortalConfiguration derivePortal()
	{
		return getParent().getParent().getParent();
	}

	@Override
	public boolean deriveHorizontalSections()
	{
		final DoorSystem system = getSystem();
		return ( ( system != null ) && system.isHorizontalTopSections() );
	}

	@Override
	public boolean deriveVerticalSections()
	{
		return !isHorizontalSections();
	}

	@Override
	public int deriveDefaultSectionCount()
	{
		int result = 1;
		if ( isHorizontalSections() )
		{
			final PortalConfiguration portal = getPortal();
			final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();

			// With horizontal sections there is one top section per door; otherwise a single
			// section is used.
			result = doorConfiguration.getDoorCount();
		}
		return result;
	}

	@Override
	public int deriveSectionCount()
	{
		return getDefaultSectionCount();
	}
}
