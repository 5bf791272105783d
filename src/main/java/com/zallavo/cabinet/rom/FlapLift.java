package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.FlapLiftSpec;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.zallavo.cabinet.rom.Paneel.Kant.RECHTS;
import static com.rentario.rom.FieldValue.Protection.DERIVED;

/**
 * Built-in flap connector consisting of two hardware elements.
 *
 */
public class FlapLift
extends FlapConnector
{
	/**
	 * Name of {@link #connectorSpec} field.
	 */
	public static final String CONNECTOR_SPEC = "connectorSpec";

	/**
	 * {@link FlapLiftSpec} connector specification that describes this
	 * connector.
	 */
	public final ReferenceValue< FlapLiftSpec > _connectorSpec = new ReferenceValue<>( this, true, DERIVED, CONNECTOR_SPEC );

	/**
	 * Name of {@link #doorApplication} field.
	 */
	public static final String DOOR_APPLICATION = "doorApplication";

	/**
	 * Connector component that lives on the door.
	 */
	public final ReferenceValue< HardwareApplication > _doorApplication = new ReferenceValue<>( this, false, DERIVED, DOOR_APPLICATION );

	/**
	 * Name of {@link #wallApplication} field.
	 */
	public static final String WALL_APPLICATION = "wallApplication";

	/**
	 * Connector component that lives on the wall panel.
	 */
	public final ReferenceValue< HardwareApplication > _wallApplication = new ReferenceValue<>( this, false, DERIVED, WALL_APPLICATION );

	/**
	 * Name of {@link #closedPlacement} field.
	 */
	public static final String CLOSED_PLACEMENT = "closedPlacement";

	/**
	 * Specifies customizable properties of the connector when the flap is
	 * opened/closed.
	 */
	public final ReferenceValue< FlapLiftPlacement > _closedPlacement = new ReferenceValue<>( this, false, DERIVED, CLOSED_PLACEMENT );

	/**
	 * Name of {@link #visualPlacement} field.
	 */
	public static final String VISUAL_PLACEMENT = "visualPlacement";

	/**
	 * Specifies customizable properties of the connector when the flap is
	 * rendered.
	 */
	public final ReferenceValue< FlapLiftPlacement > _visualPlacement = new ReferenceValue<>( this, false, DERIVED, VISUAL_PLACEMENT );

	/**
	 * Constructor. Only initializes the class,
	 * {@link #init} should be used to really initialize the object.
	 *
	 * @param model ROM that will contain the new object.
	 */
	public FlapLift( @NotNull final RomModel< ? > model )
	{
		super( model );

		addField( _connectorSpec );
		addField( _doorApplication );
		addField( _wallApplication );
		addField( _closedPlacement );
		addField( _visualPlacement );
	}

	/**
	 * Constructor. Sets up and initializes the object.
	 *
	 * @param model     ROM that will contain the new object.
	 * @param parent    Parent container.
	 * @param wallPanel Wall panel to attach flap to.
	 * @param wallSide  Flap side.
	 */
	public FlapLift( @NotNull final RomModel< ? > model, @Nullable final Flap parent, @NotNull final Paneel wallPanel, @NotNull final Paneel.Kant wallSide )
	{
		// When a parent is given, its model is used and the model argument is ignored.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, wallPanel, wallSide );
	}

	/**
	 * Gets {@link FlapLiftSpec} connector specification that describes this
	 * connector.
	 *
	 * @return value of {@link #connectorSpec} field.
	 */
	public FlapLiftSpec getConnectorSpec()
	{
		if ( !_connectorSpec.needUpdate() )
			return _connectorSpec.get();

		return _connectorSpec.setDerived( deriveConnectorSpec() );
	}

	/**
	 * Derives {@link #connectorSpec} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public FlapLiftSpec deriveConnectorSpec()
	{
		// Throws ClassCastException if the parent flap's connector spec is not a FlapLiftSpec, and
		// NullPointerException with no parent.
		return (FlapLiftSpec)getParent().getConnectorSpec();
	}

	/**
	 * Gets connector component that lives on the door.
	 *
	 * @return value of {@link #doorApplication} field.
	 */
	public HardwareApplication getDoorApplication()
	{
		if ( !_doorApplication.needUpdate() )
			return _doorApplication.get();

		return _doorApplication.setDerived( deriveDoorApplication() );
	}

	/**
	 * Derives {@link #doorApplication} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public HardwareApplication deriveDoorApplication()
	{
		// The current value is reused so an edited application survives re-derivation, as long as
		// it still holds the same part.
		final HardwareApplication result = _doorApplication.get();

		// A wall on the right side takes the left door part, and the other way round.
		final HardwareArticle part = ( getWallSide() == RECHTS ) ?
		                             getConnectorSpec().getLeftDoorPart() :
		                             getConnectorSpec().getRightDoorPart();
		// Parts are compared by identity, so an equal but distinct article still creates a new
		// application.
		return ( ( result == null ) || ( result.getHardwareArticle() != part ) ) ?
		       new FlapLiftHardwareApplication( _model, this, part, FlapLiftHardwareApplication.Type.FIXED_DOOR ) :
		       result;
	}

	/**
	 * Gets connector component that lives on the wall panel.
	 *
	 * @return value of {@link #wallApplication} field.
	 */
	public HardwareApplication getWallApplication()
	{
		if ( !_wallApplication.needUpdate() )
			return _wallApplication.get();

		return _wallApplication.setDerived( deriveWallApplication() );
	}

	/**
	 * Derives {@link #wallApplication} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public HardwareApplication deriveWallApplication()
	{
		final HardwareApplication result = _wallApplication.get();

		// Same side swap as for the door part: a right wall side takes the left wall part.
		final HardwareArticle part = ( getWallSide() == RECHTS ) ?
		                             getConnectorSpec().getLeftWallPart() :
		                             getConnectorSpec().getRightWallPart();

		return ( ( result == null ) || ( result.getHardwareArticle() != part ) ) ?
		       new FlapLiftHardwareApplication( _model, this, part, FlapLiftHardwareApplication.Type.FIXED_WALL ) :
		       result;
	}

	/**
	 * Gets specifies customizable properties of the connector when the flap is
	 * opened/closed.
	 *
	 * @return value of {@link #closedPlacement} field.
	 */
	public FlapLiftPlacement getClosedPlacement()
	{
		if ( !_closedPlacement.needUpdate() )
			return _closedPlacement.get();

		return _closedPlacement.setDerived( deriveClosedPlacement() );
	}

	/**
	 * Derives {@link #closedPlacement} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public FlapLiftPlacement deriveClosedPlacement()
	{
		final FlapLiftPlacement result = _closedPlacement.get();

		// Keeps the existing placement so its customized values survive re-derivation; a new
		// default is made only the first time.
		return ( result == null ) ? new FlapLiftPlacement( _model, this ) : result;
	}

	/**
	 * Gets specifies customizable properties of the connector when the flap is
	 * rendered.
	 *
	 * @return value of {@link #visualPlacement} field.
	 */
	public FlapLiftPlacement getVisualPlacement()
	{
		if ( !_visualPlacement.needUpdate() )
			return _visualPlacement.get();

		return _visualPlacement.setDerived( deriveVisualPlacement() );
	}

	/**
	 * Derives {@link #visualPlacement} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public FlapLiftPlacement deriveVisualPlacement()
	{
		final FlapLiftPlacement result = _visualPlacement.get();

		// Kept apart from the closed placement, so rendering can use a different position than the
		// closed state.
		return ( result == null ) ? new FlapLiftPlacement( _model, this ) : result;
	}

	/**
	 * Initialize object with given parent and other properties.
	 *
	 * @param parent    Parent container.
	 * @param wallPanel Wall panel to attach flap to.
	 * @param wallSide  Flap side.
	 */
	@Override
	protected void init( @Nullable final Flap parent, @NotNull final Paneel wallPanel, @NotNull final Paneel.Kant wallSide )
	{
		super.init( parent, wallPanel, wallSide );
	}

	/**
	 * Gets value of specific field.
	 *
	 * @param fieldName Field name to get value for.
	 *
	 * @return Fields value.
	 *
	 * @throws NoSuchFieldException if the class does not have the given field.
	 */
	@Override
	public Object getFieldValue( @NotNull @NonNls final String fieldName )
					throws NoSuchFieldException
	{
		final Object value;

		switch ( fieldName )
		{
			case CONNECTOR_SPEC:
				value = getConnectorSpec();
				break;

			case DOOR_APPLICATION:
				value = getDoorApplication();
				break;

			case WALL_APPLICATION:
				value = getWallApplication();
				break;

			case CLOSED_PLACEMENT:
				value = getClosedPlacement();
				break;

			case VISUAL_PLACEMENT:
				value = getVisualPlacement();
				break;

			default:
				value = super.getFieldValue( fieldName );
		}

		return value;
	}

	/**
	 * Get referenced objects. The default implementation returns an empty list,
	 * derived classes must override this method if they contain object
	 * references.
	 *
	 * @param result  List to add results to.
	 * @param visited List of visited objects.
	 * @param type    Type of objects to return.
	 *
	 * @param <T>     Type of objects to return.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > visited, @NotNull final Class< ? extends T > type )
	{
		super.getReferencedObjects( result, visited, type );

		getReferencedObjects( result, visited, type, getConnectorSpec() );
		getReferencedObjects( result, visited, type, getDoorApplication() );
		getReferencedObjects( result, visited, type, getWallApplication() );
		getReferencedObjects( result, visited, type, getClosedPlacement() );
		getReferencedObjects( result, visited, type, getVisualPlacement() );
	}

	/**
	 * Accept a {@link Visitor}.
	 *
	 * @param visitor Visitor object.
	 *
	 * @see Visitor
	 */
	@Override
	public void accept( final Visitor visitor )
	{
		// The door part is visited before the wall part; placements and spec are not visited.
		visitor.visitHardwareApplication( getDoorApplication() );
		visitor.visitHardwareApplication( getWallApplication() );
	}
}
