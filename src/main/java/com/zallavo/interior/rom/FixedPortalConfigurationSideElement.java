package com.zallavo.interior.rom;

import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Model element that represents a portal element on a side of a {@link
 * PortalConfiguration}.
 *
 */
public class FixedPortalConfigurationSideElement
extends FixedPortalElement
{
	/**
	 * Construct ROM object.
	 *
	 * @param model ROM model for new object.
	 */
	public FixedPortalConfigurationSideElement( final RomModel<?> model )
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
	public FixedPortalConfigurationSideElement( final RomModel<?> model, @Nullable final PortalConfigurationSideSectionFrame parent )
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
	protected void init( final PortalConfigurationSideSectionFrame parent )
	{
		super.init( parent );
	}

	@Override
	public PortalConfigurationSideSectionFrame getParent()
	{
		return (PortalConfigurationSideSectionFrame)super.getParent();
	}

	@Override
	public PortalConfiguration derivePortal()
	{
		// The portal is three parent levels up: section frame, side frame, portal.
		return getParent().getParent().getParent();
	}
	
	@Override
	public AbstractDoor deriveLinkedPortalElement()
	{
		final PortalConfigurationSideSectionFrame sideSectionFrame = getParent();
		final PortalConfigurationSideFrame sideFrame = sideSectionFrame.getParent();
		final PortalConfiguration portal = sideFrame.getParent();
		final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();

		// A left side element links to the first door and a right side element to the last, so
		// each side pairs with its neighbouring door.
		return sideFrame.isLeft() ? doorConfiguration.getFirstDoor() : doorConfiguration.getLastDoor();
	}

	/**
	 * Determine if the packaged element should be horizontally mirrored
	 * across the y-axis inside this section.
	 *
	 * @return {@code true} to mirror the packaged element; {@code false} to
	 *         use the original orientation.
	 */
	@Override
	public boolean deriveTemplateMirrored()
	{
		boolean result = super.deriveTemplateMirrored();

		final PortalConfigurationSideSectionFrame sideSectionFrame = getParent();
		final PortalConfigurationSideFrame sideFrame = sideSectionFrame.getParent();
		final int sectionIndex = sideSectionFrame.getSectionIndex();
		// The distance is counted from the section next to the doors, so on the left side indexes
		// run in reverse. Example: 3 sections, index 0 on the left gives 2.
		final int distanceFromCenter = ( sideFrame.isLeft() ) ? sideFrame.getNumberOfSections() - sectionIndex - 1 : sectionIndex;

		// Mirror every other element
		if ( distanceFromCenter % 2 == 1 )
			result = !result;

		return result;
	}

	/**
	 * Default number of sections in which this element is split by default;
	 * one more if the portal has a top.
	 *
	 * @return Default number of sections.
	 */
	@Override
	public int deriveDefaultSectionCount()
	{
		// A portal with a top adds one extra section to the side element.
		return super.deriveDefaultSectionCount() + ( ( getPortal().getTop() != null ) ? 1 : 0 );
	}
	
	/**
	 * Number of sections linked to other elements; this is the inherited
	 * default section count.
	 *
	 * @return Linked number of sections.
	 */
	@Override
	public int deriveLinkedSectionCount()
	{
		// The linked count leaves out the extra section that a top adds.
		return super.deriveDefaultSectionCount();
	}

	/**
	 * Compute 'derived' value for {@link #getTemplates()}.
	 *
	 */
	@Override
	public void deriveTemplates()
	{
		_templates.setAll( getSystem().getDoorTemplates() );
	}
}
