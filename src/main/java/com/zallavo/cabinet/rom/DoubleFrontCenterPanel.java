/*
 * Models a center panel of a DoubleFront as a Paneel whose placement, material, finishes and
 * connections are derived from the DoubleFront and the cabinet and product settings. Each getter
 * returns its stored field unless an update is needed, and then stores and returns the result of
 * the matching derive method. The connection system is looked up by name in the product settings.
 * The name comes from a fixed product setting or from the cabinet default unless it is edited.
 * Positions are computed from the DoubleFront's center, its border panels or its top and bottom
 * sides, and deriveConnections builds a DoubleFrontCenterPanelConnection for each side that has no
 * border panel.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class DoubleFrontCenterPanel
	extends Paneel
{
	public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";

	/**
	 * Naam van het verbindingssysteem.
	 */
	public final StringValue _connectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME );

	public static final String CONNECTION_SYSTEM = "connectionSystem";

	/**
	 * Verbindingssysteem.
	 */
	public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM );

	/**
	 * Instelling voor eindafwerking linkerzijkant
	 */
	public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "leftSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Instelling voor eindafwerking rechterzijkant
	 */
	public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rightSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Instelling voor eindafwerking voorzijkant
	 */
	public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "frontSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Instelling voor eindafwerking achterzijkant
	 */
	public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rearSideFinishSetting", PanelSettings.SideFinishType.class );

	//
	// Constructors
	//

	public DoubleFrontCenterPanel( final RomModel<?> owner )
	{
		super( owner );

		addField( _connectionSystemName );
		addField( _connectionSystem );
		addField( _leftSideFinishSetting );
		addField( _rightSideFinishSetting );
		addField( _frontSideFinishSetting );
		addField( _rearSideFinishSetting );
	}

	public DoubleFrontCenterPanel( final RomModel<?> owner, final @Nullable DoubleFront parent )
	{
		// A non-null parent supplies its own ROM model; owner is used only when parent is null,
		// and the fields are registered before init runs.
		this( ( parent != null ) ? parent.getROM() : owner );
		init( parent );
	}

	//
	// Attribute methods
	//

	/**
	 * Naam van het verbindingssysteem.
	 *
	 * @return Naam van het verbindingssysteem.
	 */
	public String getConnectionSystemName()
	{
		if ( !_connectionSystemName.needUpdate() )
		{
			return _connectionSystemName.get();
		}
		return _connectionSystemName.setDerived( deriveConnectionSystemName() );
	}

	public String deriveConnectionSystemName()
	{
		final ProductSettings productSettings = getProductSettings();
		// With the product setting for a fixed center panel connector on, the product's center
		// panel system name is used; otherwise the cabinet's default connection system name
		// applies.
		return ( productSettings.isUseFixedCenterPanelConnector() ) ? productSettings.getCenterPanelConnectionSystemName() : getParent().getKast().getDefaultConnectionSystemName();
	}

	/**
	 * Naam van het verbindingssysteem.
	 *
	 * @param connectionSystemName Naam van het verbindingssysteem.
	 */
	public void setConnectionSystemName( final String connectionSystemName )
	{
		_connectionSystemName.set( connectionSystemName );
	}

	public ConnectionSystem getConnectionSystem()
	{
		if ( !_connectionSystem.needUpdate() )
		{
			return _connectionSystem.get();
		}
		return _connectionSystem.setDerived( deriveConnectionSystem() );
	}

	public ConnectionSystem deriveConnectionSystem()
	{
		// Looks up whatever name getConnectionSystemName returns at derivation time, edited or
		// derived, in the product settings.
		return getProductSettings().getConnectionSystem( getConnectionSystemName() );
	}

	/**
	 * Instelling voor eindafwerking linkerzijkant
	 *
	 * @return Instelling voor eindafwerking linkerzijkant
	 */
	@Override
	public PanelSettings.SideFinishType getLeftSideFinishSetting()
	{
		if ( !_leftSideFinishSetting.needUpdate() )
		{
			return _leftSideFinishSetting.get();
		}
		return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
	}

	public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
	{
		// The left side takes the cabinet's default front side finish.
		return getParent().getKast().getDefaultFrontSideFinish();
	}

	/**
	 * Instelling voor eindafwerking rechterzijkant
	 *
	 * @return Instelling voor eindafwerking rechterzijkant
	 */
	@Override
	public PanelSettings.SideFinishType getRightSideFinishSetting()
	{
		if ( !_rightSideFinishSetting.needUpdate() )
		{
			return _rightSideFinishSetting.get();
		}
		return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
	}

	public PanelSettings.SideFinishType deriveRightSideFinishSetting()
	{
		// The right side takes the cabinet's default rear side finish.
		return getParent().getKast().getDefaultRearSideFinish();
	}

	/**
	 * Instelling voor eindafwerking voorzijkant
	 *
	 * @return Instelling voor eindafwerking voorzijkant
	 */
	@Override
	public PanelSettings.SideFinishType getFrontSideFinishSetting()
	{
		if ( !_frontSideFinishSetting.needUpdate() )
		{
			return _frontSideFinishSetting.get();
		}
		return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
	}

	public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
	{
		// Front and rear finishes are fixed at NONE, in line with deriveFrontSideFinishPossible
		// and deriveRearSideFinishPossible returning false.
		return PanelSettings.SideFinishType.NONE;
	}

	/**
	 * Instelling voor eindafwerking achterzijkant
	 *
	 * @return Instelling voor eindafwerking achterzijkant
	 */
	@Override
	public PanelSettings.SideFinishType getRearSideFinishSetting()
	{
		if ( !_rearSideFinishSetting.needUpdate() )
		{
			return _rearSideFinishSetting.get();
		}
		return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
	}

	public PanelSettings.SideFinishType deriveRearSideFinishSetting()
	{
		return PanelSettings.SideFinishType.NONE;
	}


	//
	// Methods
	//

	protected void init( final DoubleFront parent )
	{
		super.init( parent );
	}

	//
	// Utility methods
	//

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case CONNECTION_SYSTEM_NAME:
				return getConnectionSystemName();

			case CONNECTION_SYSTEM:
				return getConnectionSystem();

			case "leftSideFinishSetting":
				return getLeftSideFinishSetting();

			case "rightSideFinishSetting":
				return getRightSideFinishSetting();

			case "frontSideFinishSetting":
				return getFrontSideFinishSetting();

			case "rearSideFinishSetting":
				return getRearSideFinishSetting();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getConnectionSystem() );
	}

	//
	// Parent methods
	//

	/**
	 * Get parent ROM object.
	 *
	 * @return Parent ROM object.
	 */
	@Override
	public DoubleFront getParent()
	{
		return (DoubleFront) super.getParent();
	}

	@Override
	public Material deriveMaterial()
	{
		return getParent().getKast().getHoofdmateriaal();
	}

	@Override
	public Paneel.Orientatie deriveOrientatie()
	{
		return Orientatie.VERTICAAL;
	}

	@Override
	public double deriveInitialKcsX1()
	{
		double result = 0;

		final DoubleFront doubleFront = getParent();
		// Only the DoubleFront's first or second center panel gets a position; any other panel
		// keeps 0.
		if ( doubleFront.getCenterPanel() == this )
		{
			// With DOUBLE the first panel ends at the center so the second can start there: center
			// 600 and Dz 18 give 582 to 600, and the second panel runs 600 to 618. Any other type
			// centres the single panel: 600 - 9 = 591, so it spans 591 to 609.
			switch ( doubleFront.getCenterPanelType() )
			{
				case DOUBLE:
					result = doubleFront.getCenter() - getDz();
					break;

				default:
					result = doubleFront.getCenter() - ( getDz() / 2 );
					break;
			}
		}
		else if ( doubleFront.getSecondCenterPanel() == this )
		{
			result = doubleFront.getCenter();
		}

		return result;
	}

	@Override
	public double deriveInitialKcsX2()
	{
		// The X span always equals Dz, measured from the derived or stored X1.
		return getInitialKcsX1() + getDz();
	}

	@Override
	public double deriveInitialKcsY1()
	{
		final DoubleFront front = getParent();
		final FrontRuimte area = front.getParent();

		// When the front area reports isAanVoorkant, the panel starts at the parent's KcsY2 and
		// extends Dx further; otherwise it ends at the parent's KcsY1. Example: parent Y1 0, Y2 20
		// and Dx 100 give 20 to 120, or -100 to 0.
		return ( area.isAanVoorkant() ) ? getParent().getKcsY2() : getParent().getKcsY1() - getDx();

	}

	@Override
	public double deriveInitialKcsY2()
	{
		return getInitialKcsY1() + getDx();
	}

	@Override
	public double deriveInitialKcsZ1()
	{
		final DoubleFront doubleFront = getParent();

		double result = 0d;

		// With a bottom border the panel starts at the border panel's InitialKcsZ2; without one it
		// starts at the bottom side's inset coordinate.
		if ( doubleFront.isBottomBorder() )
		{
			result = doubleFront.getBottomBorderPanel().getInitialKcsZ2();
		}
		else
		{
			result = doubleFront.getBottomSide().getInsetCoordinate();
		}

		return result;
	}

	@Override
	public double deriveInitialKcsZ2()
	{
		final DoubleFront doubleFront = getParent();

		double result = 0d;

		// Mirrors Z1: the panel stops at the top border panel's InitialKcsZ1, or at the top side's
		// inset coordinate when there is no top border.
		if ( doubleFront.isTopBorder() )
		{
			result = doubleFront.getTopBorderPanel().getInitialKcsZ1();
		}
		else
		{
			result = doubleFront.getTopSide().getInsetCoordinate();
		}

		return result;
	}

	@Override
	public double deriveDx()
	{
		// Dx, which also sets the Y span, comes from the parent's center panel depth.
		return getParent().getCenterPanelDepth();
	}

	@Override
	public Paneel.Zichtzijde deriveZichtzijde()
	{
		// The first center panel gets BOVEN; the second and any other panel get ONDER, which a
		// center panel connection reads as panel 1 bottom in sight.
		return ( this == getParent().getCenterPanel() ) ? Zichtzijde.BOVEN : Zichtzijde.ONDER;
	}

	@Override
	public void deriveConnections()
	{
		// Counts the connections written so far; each addConnection call returns the index to use
		// next.
		int index = 0;

		final ConnectionSystem connectionSystem = getConnectionSystem();
		// Without a connection system no connections are made, and the list is cut to length 0.
		if ( connectionSystem != null )
		{
			final DoubleFront doubleFront = getParent();

			// Each side without a border panel gets a connection to that side's panel, so the
			// count ends as 0, 1 or 2.
			if ( !doubleFront.isTopBorder() )
			{
				index = AbstractPanelConnection.addConnection( _connections, index, new DoubleFrontCenterPanelConnection( _model, this, doubleFront.getTopSide().getPanel() ) );
			}

			if ( !doubleFront.isBottomBorder() )
			{
				index = AbstractPanelConnection.addConnection( _connections, index, new DoubleFrontCenterPanelConnection( _model, this, doubleFront.getBottomSide().getPanel() ) );
			}
		}

		// Cuts the list to exactly the connections written in this pass.
		_connections.setLength( index );
	}

	@Override
	public boolean deriveFrontSideFinishPossible()
	{
		return false;
	}

	@Override
	public boolean deriveRearSideFinishPossible()
	{
		return false;
	}
}
