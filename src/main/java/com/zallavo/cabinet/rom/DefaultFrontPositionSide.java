package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Default front position side.
 *
 * Default implementation of {@link FrontPositionSide}.
 *
 */
public class DefaultFrontPositionSide
	extends FrontPositionSide
{
	/**
	 * Side of the front for which this is the position side.
	 *
	 */
	public final EnumValue<FrontSide.Side> _side = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "side", FrontSide.Side.class );

	/**
	 * Coordinate of {@link FrontSide}.
	 *
	 */
	public final FloatValue _coordinate = new FloatValue( this, false, FieldValue.Protection.DERIVED, "coordinate" );

	/**
	 * Inset coordinate of {@link FrontSide}.
	 *
	 */
	public final FloatValue _insetCoordinate = new FloatValue( this, false, FieldValue.Protection.DERIVED, "insetCoordinate" );

	/**
	 * Panel model for this {@link FrontPositionSide}.
	 *
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "panel" );

	/**
	 * Type of connection to use between panels.
	 *
	 */
	public final EnumValue<ProductSettings.ConnectionType> _connection = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "connection", ProductSettings.ConnectionType.class );


	/**
	 * Constructs new instance.
	 *
	 * @param rom
	 * 	ROM to which instance belongs.
	 */
	public DefaultFrontPositionSide( final RomModel<?> rom )
	{
		super( rom );
		addField( _side );
		addField( _coordinate );
		addField( _insetCoordinate );
		addField( _panel );
		addField( _connection );
	}


	/**
	 * Constructs new instance.
	 *
	 * @param rom
	 * 	Default model to which instance is to be added if no specific is provided in {@code parent}.
	 * @param parent
	 * 	Container that "owns" this instance (may be {@code null}).
	 */
	public DefaultFrontPositionSide( final RomModel<?> rom, @Nullable final FrontSide parent )
	{
		// The model of a non-null parent wins over the given one, so the position side lives in
		// the same model as its FrontSide.
		this( parent != null ? parent.getROM() : rom );
		init( parent );
	}


	@Override
	public FrontSide.Side getSide()
	{
		// Returns the cached value unless it is marked stale; otherwise derives from the parent
		// FrontSide and caches it.
		if ( !_side.needUpdate() )
		{
			return _side.get();
		}
		return _side.setDerived( deriveSide() );
	}


	/**
	 * Derives {@link #getSide}.
	 *
	 * @return Value containing {@link #getSide}.
	 */
	public FrontSide.Side deriveSide()
	{
		// Every derived value delegates to the parent FrontSide, so an unset field follows the
		// parent until it is set explicitly.
		return getParent().getSide();
	}


	@Override
	public double getCoordinate()
	{
		if ( !_coordinate.needUpdate() )
		{
			return _coordinate.get();
		}
		return _coordinate.setDerived( deriveCoordinate() );
	}


	/**
	 * Derives {@link #getCoordinate}.
	 *
	 * @return Value containing {@link #getCoordinate}.
	 */
	public double deriveCoordinate()
	{
		// The outer coordinate comes from the parent FrontSide until it is set here.
		return getParent().getCoordinate();
	}


	@Override
	public double getInsetCoordinate()
	{
		if ( !_insetCoordinate.needUpdate() )
		{
			return _insetCoordinate.get();
		}
		return _insetCoordinate.setDerived( deriveInsetCoordinate() );
	}


	/**
	 * Derives {@link #getInsetCoordinate}.
	 *
	 * @return Value containing {@link #getInsetCoordinate}.
	 */
	public double deriveInsetCoordinate()
	{
		// The inset coordinate comes from the parent FrontSide until it is set here.
		return getParent().getInsetCoordinate();
	}


	@Override
	public DesignPanel getPanel()
	{
		if ( !_panel.needUpdate() )
		{
			return _panel.get();
		}
		return _panel.setDerived( derivePanel() );
	}


	/**
	 * Derives {@link #getPanel}.
	 *
	 * @return Value containing {@link #getPanel}.
	 */
	public DesignPanel derivePanel()
	{
		// The panel may be null if the parent FrontSide has none; the reference walk below
		// receives that result unchanged.
		return getParent().getPanel();
	}


	@Override
	public ProductSettings.ConnectionType getConnection()
	{
		if ( !_connection.needUpdate() )
		{
			return _connection.get();
		}
		return _connection.setDerived( deriveConnection() );
	}


	/**
	 * Derives {@link #getConnection}.
	 *
	 * @return Value containing {@link #getConnection}.
	 */
	public ProductSettings.ConnectionType deriveConnection()
	{
		return getParent().getConnection();
	}


	/**
	 * Initialise new instance by setting the parent instance.
	 *
	 * @param parent
	 * 	Container that "owns" this instance (may be {@code null}).
	 */
	protected void init( final FrontSide parent )
	{
		super.init( parent );
	}


	@Override
	public Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		switch ( name )
		{
			case "side":
				return getSide();

			case "coordinate":
				return getCoordinate();

			case "insetCoordinate":
				return getInsetCoordinate();

			case "panel":
				return getPanel();

			case "connection":
				return getConnection();

			default:
				return super.getFieldValue( name );
		}
	}


	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> excludeLevel1, final Class<? extends T> expectedType )
	{
		super.getReferencedObjects( result, excludeLevel1, expectedType );
		// Includes the panel so that objects referencing this side also reach its design panel.
		getReferencedObjects( result, excludeLevel1, expectedType, getPanel() );
	}

	@Override
	public FrontSide getParent()
	{
		// Cast assumes the parent is always a FrontSide, as set through init.
		return (FrontSide)super.getParent();
	}

	@Override
	public boolean deriveFinishPossible()
	{
		// Finishing here is possible exactly when the parent FrontSide allows it.
		return getParent().isFinishPossible();
	}
}
