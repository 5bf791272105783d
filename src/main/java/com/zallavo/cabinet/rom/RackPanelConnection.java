package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Connection between a rack panel and a side panel of its rack.
 */
public class RackPanelConnection
extends AbstractConnectionSystemConnection
{
	/**
	 * First proposed panel.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "proposedPanel1" );

	/**
	 * Second proposed panel.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , "proposedPanel2" );

	/**
	 * Leading panel index (1 is first panel here, 2 is second panel).
	 */
	public final IntValue _leadingPanelNumber = new IntValue( this , false , FieldValue.Protection.DERIVED , "leadingPanelNumber" );

	/**
	 * Container for this object.
	 */
	public static final String RACK = "rack";

	/**
	 * Container for this object.
	 */
	public final ReferenceValue<Rack> _rack = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , RACK );

	/**
	 * Connection system.
	 */
	public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "system" );

	/**
	 * Whether the bottom of the first panel is in sight.
	 */
	public final BooleanValue _panel1BottomInSight = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "panel1BottomInSight" );

	/**
	 * Constructor.
	 *
	 * @param   rom            ROM to which this object belongs.
	 */
	public RackPanelConnection( final RomModel<?> rom )
	{
		super( rom );
		addField( _proposedPanel1 );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _rack );
		addField( _system );
		addField( _panel1BottomInSight );
	}

	/**
	 * Constructor.
	 *
	 * @param   rom             {@link RomModel} to which this object belongs.
	 * @param   parent          Parent of this RomObject.
	 * @param   lyingPanel      Panel to connect to.
	 */
	public RackPanelConnection( final RomModel<?> rom , @Nullable final RackPanel parent, final DesignPanel lyingPanel )
	{
		// When a parent is given, its ROM is used instead of the rom argument.
		this( ( ( parent != null ) ? parent.getROM() : rom ) );


		// The side panel is not derived; init stores it in proposedPanel2, and the connection
		// depends on that stored value.
		init( parent , lyingPanel );
	}

	/**
	 * First proposed panel.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public DesignPanel getProposedPanel1()
	{
		if ( !_proposedPanel1.needUpdate() )
		{
			return _proposedPanel1.get();
		}

		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}

	/**
	 * Derive 'proposedPanel1' field value.
	 *
	 * @return  Updated field value.
	 */
	public DesignPanel deriveProposedPanel1()
	{
		// The rack panel that owns this connection is always the first panel.
		return getParent();
	}

	/**
	 * Second proposed panel.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public DesignPanel getProposedPanel2()
	{
		if ( !_proposedPanel2.needUpdate() )
		{
			return _proposedPanel2.get();
		}

		return _proposedPanel2.setDerived( deriveProposedPanel2() );
	}

	/**
	 * Derive 'proposedPanel2' field value.
	 *
	 * @return  Updated field value.
	 */
	public DesignPanel deriveProposedPanel2()
	{
		// Re-deriving proposedPanel2 gives null and drops the side panel that init stored, so this
		// field is kept as set and not derived.
		return null;
	}

	/**
	 * Leading panel index (1 is first panel here, 2 is second panel).
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public int getLeadingPanelNumber()
	{
		if ( !_leadingPanelNumber.needUpdate() )
		{
			return _leadingPanelNumber.get();
		}

		return _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
	}

	/**
	 * Derive 'leadingPanelNumber' field value.
	 *
	 * @return  Updated field value.
	 */
	public int deriveLeadingPanelNumber()
	{
		// The rack panel, which is panel 1, always leads the connection.
		return 1;
	}

	/**
	 * Container for this object.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	public Rack getRack()
	{
		if ( !_rack.needUpdate() )
		{
			return _rack.get();
		}

		return _rack.setDerived( deriveRack() );
	}

	/**
	 * Derive 'rack' field value.
	 *
	 * @return  Updated field value.
	 */
	public Rack deriveRack()
	{
		// The rack is reached through the parent rack panel, so it is null when there is no parent
		// panel.
		final RackPanel parent = getParent();
		return ( parent != null ) ? parent.getParent() : null;
	}

	/**
	 * Connection system.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public ConnectionSystem getSystem()
	{
		if ( !_system.needUpdate() )
		{
			return _system.get();
		}

		return _system.setDerived( deriveSystem() );
	}

	/**
	 * Derive 'system' field value.
	 *
	 * @return  Updated field value.
	 */
	public ConnectionSystem deriveSystem()
	{
		// The connection system follows the rack; RackPanel creates these connections only when
		// that system is not null.
		final Rack rack = getRack();
		return ( rack != null ) ? rack.getConnectionSystem() : null;
	}

	/**
	 * Whether the bottom of the first panel is in sight.
	 *
	 * @return  The value (possibly not up to date unless ROM was frozen).
	 */
	@Override
	public boolean isPanel1BottomInSight()
	{
		if ( !_panel1BottomInSight.needUpdate() )
		{
			return _panel1BottomInSight.get();
		}

		return _panel1BottomInSight.setDerived( derivePanel1BottomInSight() );
	}

	/**
	 * Derive 'panel1BottomInSight' field value.
	 *
	 * @return  Updated field value.
	 */
	public boolean derivePanel1BottomInSight()
	{
		// The bottom of the rack panel is never treated as being in sight.
		return false;
	}

	/**
	 * Constructor helper. Automatically called by the constructor.
	 *
	 * @param   parent      Parent of the newly created object.
	 * @param   lyingPanel  Panel to connect to.
	 */
	protected void init( final RackPanel parent, final DesignPanel lyingPanel )
	{
		super.init( parent );

		// The side panel is set directly rather than derived, because the derive method does not
		// supply it.
		_proposedPanel2.set( lyingPanel );
	}

	/**
	 * This method is used by Java reflection to get the value of a field using an
	 * identifier-string.
	 *
	 * @param   fieldName   Name of the field. [non-null]
	 *
	 * @return  Value of the field.
	 *
	 * @throws  NoSuchFieldException if the field does not exist.
	 */
	@SuppressWarnings( "OverlyStrongTypeCast" )
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case "proposedPanel1":
				result = getProposedPanel1();
				break;
			case "proposedPanel2":
				result = getProposedPanel2();
				break;
			case "leadingPanelNumber":
				result = getLeadingPanelNumber();
				break;
			case "rack":
				result = getRack();
				break;
			case "system":
				result = getSystem();
				break;
			case "panel1BottomInSight":
				result = isPanel1BottomInSight();
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Adds the objects referenced by this object that match the
	 * given type to the given collection.
	 *
	 * @param   <T>             Type of the desired object.
	 * @param   result          Collection that receives all referenced objects matching the specified type.
	 * @param   visited         Collection with all {@link RomObject}s that are already visited.
	 * @param   type            Used class type (can be superclass or interface) to filter on.
	 */
	@SuppressWarnings( "unchecked" )
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > visited , final Class< ? extends T > type )
	{
		super.getReferencedObjects( result , visited , type );
		getReferencedObjects( result , visited , type , getProposedPanel1() );
		// proposedPanel2 may be null if the connection was built without a side panel.
		getReferencedObjects( result , visited , type , getProposedPanel2() );
		getReferencedObjects( result , visited , type , getRack() );
		getReferencedObjects( result , visited , type , getSystem() );
	}

	/**
	 * Parent of this RomObject.
	 *
	 * @return  Parent of this RomObject ({@code null} if no parent).
	 */
	@Override
	public RackPanel getParent()
	{
		return (RackPanel)super.getParent();
	}
}
