package com.zallavo.product.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract class for specification of a flap connector. It tells something about
 * the connector itself (Required parts and shelf margin) as well as the minimum and
 * maximum distance between two flaps inside the connector. For simple connectors
 * these values are hard-coded but for more complex connectors they can directly
 * depend on (i.e. are global functions of) some parameters of the specific connector
 * (mostly its size).
 */
public abstract class FlapConnectorSpec
	extends RomObject
{
	/**
	 * Field names for values that subclasses expose; this class defines no fields of its own.
	 */
	public static final String SHELF_MARGIN = "shelfMargin";

	public static final String MAXIMUM_OPENING = "maximumOpening";


	/**
	 * Creates a new rom flap connector empty object.
	 *
	 * @param model Model of which new object is part.
	 */
	protected FlapConnectorSpec( final RomModel<?> model )
	{
		super( model );
	}

	/**
	 * Creates a new rom flap connector empty object.
	 *
	 * @param model Model of which new object is part.
	 * @param parent parent object
	 */
	public FlapConnectorSpec( final RomModel<?> model , @Nullable final nobody parent )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Gets Shelf margin (this is the space between the mounting object and
	 * and face of the panel from which you would place the connector).
	 *
	 * @return Shelf margin
	 */
	public abstract double getShelfMargin();

	/**
	 * Gets Maximum opening angle for the hinge, specified in degrees,
	 * must return value in the range of [ 90, 180 ].
	 *
	 * @return Maximum opening
	 */
	public abstract int getMaximumOpening();

	/**
	 * Initializes flap connector spec object.
	 *
	 * @param parent parent
	 */
	protected void init( final com.rentario.rom.nobody parent )
	{
		super.init( parent );
	}

	@Override
	public nobody getParent()
	{
		// A spec never has a parent; this always reports none, whatever was stored.
		return null;
	}

	@Override
	public void setParent( final RomObject parent )
	{
		// The parent is stored first; a non-null value then fails with an AssertionError, so only
		// null is accepted.
		super.setParent( parent );
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}

	/**
	 * Gets the required number of connectors for the panel, given the total width.
	 *
	 * @param panel Panel to connect
	 * @param width Total width
	 *
	 * @return Number of required connectors
	 */
	public abstract int getRequiredConnectorCount( final Panel panel, final double width );

	/**
	 * Checks the number of the required connectors against a maximum allowed number of connectors.
	 *
	 * @param requiredConnectorCount Required number of connectors
	 *
	 * @return true if this number is allowed
	 */
	public abstract boolean isConnectorCountAllowed( final int requiredConnectorCount );

	/**
	 * Gets the preference of this flap connector for the given dimensions.
	 *
	 * @param panelDx Panel dx
	 * @param panelDy Panel dy
	 *
	 * @return Preference (0 indicates incompatibility)
	 */
	public abstract int getPreference( final double panelDx, final double panelDy );

	/**
	 * Customize the flap connector specification with the specifications of other flap connector.
	 * In some cases a flap connector specification may include customizable parameters. This
	 * method makes the connector to follow the parameters of a similar/compatible connector. For
	 * example several hinges may have the adjustable bore position. One may like it to be
	 * selected by the main screen to see the impact of bore position on the design.
	 *
	 * The return value is the customized object.
	 *
	 * @param other Other flap connector, compatible to be customized
	 *
	 * @return Clone of this connector, customized with other
	 */
	public abstract FlapConnectorSpec customize( final FlapConnectorSpec other );
}
