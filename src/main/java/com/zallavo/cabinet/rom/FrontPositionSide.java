package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Kant van front-positie.
 *
 */
public abstract class FrontPositionSide
	extends RomObject
{

	/**
	 * Property name for 'side' field.
	 */
	public static final String SIDE = "side";

	/**
	 * Property name for 'coordinate' field.
	 */
	public static final String COORDINATE = "coordinate";

	/**
	 * Property name for 'insetCoordinate' field.
	 */
	public static final String INSET_COORDINATE = "insetCoordinate";

	/**
	 * Property name for 'panel' field.
	 */
	public static final String PANEL = "panel";

	/**
	 * Property name for 'connection' field.
	 */
	public static final String CONNECTION = "connection";

	/**
	 * Property name for 'mounting' field.
	 */
	public static final String MOUNTING = "mounting";

	/**
	 * Field for property {@value #MOUNTING}.
	 */
	public final EnumValue< FrontSide.FrontMounting > _mounting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "mounting", FrontSide.FrontMounting.class );

	/**
	 * Property name for 'finishPossible' field.
	 */
	public static final String FINISH_POSSIBLE = "finishPossible";

	/**
	 * Field for property {@value #FINISH_POSSIBLE}.
	 */
	public final BooleanValue _finishPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "finishPossible" );

	/**
	 * Construct a correctly initialized object.
	 *
	 * @param  romModel Model for ROM-object hierarchy.
	 */
	@SuppressWarnings( "deprecation" )
	protected FrontPositionSide( final RomModel< ? > romModel )
	{
		super( romModel );
		addField( _mounting );
		addField( _finishPossible );
	}


	/**
	 * Construeer nieuwe FrontPositionSide.
	 *
	 * @param romModel   Model voor ROM-object hierarchie.
	 * @param romObject Ouder-object van deze zijde.
	 */
	public FrontPositionSide( @SuppressWarnings( "unused" ) final RomModel< ? > romModel, @Nullable final RomObject romObject )
	{
		// Uses the parent object's model when a parent is given; the passed model is used only
		// when the parent is null.
		this( romObject != null ? romObject.getROM() : romModel );
		init( romObject );
	}


	/**
	 * Side.
	 *
	 * @return Side.
	 */
	public abstract FrontSide.Side getSide();

	/**
	 * Coordinate.
	 *
	 * @return Coordinate.
	 */
	public abstract double getCoordinate();

	/**
	 * Inset coordinate.
	 *
	 * @return Inset coordinate.
	 */
	public abstract double getInsetCoordinate();

	/**
	 * Panel or <code>null</code> if none.
	 *
	 * @return A panel or <code>null</code> if none.
	 */
	public abstract DesignPanel getPanel();

	/**
	 * Connection.
	 *
	 * @return Connection.
	 */
	public abstract ProductSettings.ConnectionType getConnection();

	/**
	 * Mounting.
	 *
	 * @return Mounting.
	 */
	public FrontSide.FrontMounting getMounting()
	{
		if ( !_mounting.needUpdate() )
			return _mounting.get();
		else
			return _mounting.setDerived( deriveMounting() );
	}

	/**
	 * Derive mounting.
	 *
	 * @return The derived mounting.
	 */
	public FrontSide.FrontMounting deriveMounting()
	{
		// Starts as overlay so any connection the switch does not list still maps to a valid
		// mounting.
		FrontSide.FrontMounting mounting = FrontSide.FrontMounting.OVERLAY;

		final ProductSettings.ConnectionType connection = getConnection();
		// A null connection makes this switch throw a NullPointerException before the default case
		// is reached.
		switch ( connection )
		{
			// The default case falls through to OVERLAY, so any new connection type mounts as
			// overlay until it is listed.
			default:
			case OVERLAY:
				mounting = FrontSide.FrontMounting.OVERLAY;
				break;

			case HALF_OVERLAY:
				mounting = FrontSide.FrontMounting.HALF_OVERLAY;
				break;

			// Every groove variant mounts like inset, since the panel sits inside the opening.
			case INSET:
			case GROOVE:
			case GROOVE_FRONT:
			case GROOVE_REAR:
				mounting = FrontSide.FrontMounting.INSET;
				break;
		}

		return mounting;
	}

	/**
	 * Finish possible.
	 *
	 * @return <code>true</code> if finish possible; <code>false</code> otherwise.
	 */
	public boolean isFinishPossible()
	{
		if ( !_finishPossible.needUpdate() )
			return _finishPossible.get();
		else
			return _finishPossible.setDerived( deriveFinishPossible() );
	}

	/**
	 * Derive finish possible.
	 *
	 * @return The derived finish possible.
	 */
	public boolean deriveFinishPossible()
	{
		// By default finishing is always possible; subclasses override this to limit it per side.
		return true;
	}

	/**
	 * Init geneste objecten van ROM-object.
	 *
	 * @param romObject Onderdeel dat wordt geïnitialiseerd/bijgewerkt.
	 */
	@Override
	protected void init( final RomObject romObject )
	{
		super.init( romObject );
	}

	/**
	 * Return current value of specified field.
	 * <p>
	 * If the {@link FieldValue} is a derived one, updates the value if needed
	 * ({@link FieldValue#needUpdate()}).
	 *
	 * @param  fieldName Name of field.
	 * @return Value of field (updated if necessary and possible.)
	 * @throws NoSuchFieldException if the field name is not recognized.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Field names must match those registered in the constructor; any other name goes to the
		// superclass.
		switch ( fieldName )
		{
			case MOUNTING:
				return getMounting();

			case FINISH_POSSIBLE:
				return isFinishPossible();

			default:
				return super.getFieldValue( fieldName );
		}
	}
}
