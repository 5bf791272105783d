package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Paneel voor een {@link DoubleFront}.
 *
 */
public class DoubleFrontBorderPanel
  extends Paneel
{
	public static final String CONNECT_TOP = "connectTop";

	public final BooleanValue _connectTop = new BooleanValue(this,false,FieldValue.Protection.DERIVED,CONNECT_TOP);

	public static final String CONNECT_BOTTOM = "connectBottom";

	public final BooleanValue _connectBottom = new BooleanValue(this,false,FieldValue.Protection.DERIVED,CONNECT_BOTTOM);

	public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";

	public final StringValue _connectionSystemName = new StringValue(this,false,FieldValue.Protection.EDITABLE,CONNECTION_SYSTEM_NAME);

	public static final String CONNECTION_SYSTEM = "connectionSystem";

	public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<ConnectionSystem>(this,true,FieldValue.Protection.DERIVED,CONNECTION_SYSTEM);
	public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>(this,false,FieldValue.Protection.DERIVED,"leftSideFinishSetting",PanelSettings.SideFinishType.class);
	public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>(this,false,FieldValue.Protection.DERIVED,"rightSideFinishSetting",PanelSettings.SideFinishType.class);
	public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>(this,false,FieldValue.Protection.DERIVED,"frontSideFinishSetting",PanelSettings.SideFinishType.class);
	public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>(this,false,FieldValue.Protection.DERIVED,"rearSideFinishSetting",PanelSettings.SideFinishType.class);

	public DoubleFrontBorderPanel(RomModel<?> model)
	{
		super(model);

		addField(_connectTop);
		addField(_connectBottom);
		addField(_connectionSystemName);
		addField(_connectionSystem);
		addField(_leftSideFinishSetting);
		addField(_rightSideFinishSetting);
		addField(_frontSideFinishSetting);
		addField(_rearSideFinishSetting);
	}

	public DoubleFrontBorderPanel(RomModel<?> model, @Nullable DoubleFront parent_)
	{
		this((parent_ != null) ? parent_.getROM() : model);
		init(parent_);
	}

	/**
	 * Check consistency of all data.
	 * <p>
	 * NB: Always call {@code super.check()}!!!
	 *
	 * @throws RomException when the data is not consistent.
	 */
	@Override
	protected void check()
	  throws RomException
	{
		// The superclass check runs first, then the connection count is checked.
		super.check();
		check_connections();
	}

	/**
	 * This method indicates that this border panel needs to connect its top connection line to a panel.
	 * <p>
	 * This is the case for the top border panel when a top panel exists and its inset coordinate aligns exactly
	 * with the top edge of this panel.
	 *
	 * @return <code>true</code> if a connection needs to be created for the top edge.
	 */
	public boolean isConnectTop()
	{
		return (!_connectTop.needUpdate()) ? _connectTop.get() : _connectTop.setDerived(deriveConnectTop());
	}

	public boolean deriveConnectTop()
	{
		final DoubleFront parent = getParent();
		final FrontPositionSide topSide = parent.getTopSide();
		// The top edge connects only for the top border panel, when the top side has a panel and
		// that side's inset matches this panel's KCS Z2 within tolerance.
		return ((this == parent.getTopBorderPanel()) && (topSide.getPanel() != null) && MathTools.almostEqual(topSide.getInsetCoordinate(),getKcsZ2()));
	}

	/**
	 * This method indicates that this border panel needs to connect its bottom connection line to a panel.
	 * <p>
	 * This is the case for the bottom border panel when a bottom panel exists and its inset coordinate aligns
	 * exactly with the bottom edge of this panel.
	 *
	 * @return <code>true</code> if a connection needs to be created for the bottom edge.
	 */
	public boolean isConnectBottom()
	{
		return (!_connectBottom.needUpdate()) ? _connectBottom.get() : _connectBottom.setDerived(deriveConnectBottom());
	}

	public boolean deriveConnectBottom()
	{
		final DoubleFront parent = getParent();
		final FrontPositionSide bottomSide = parent.getBottomSide();
		// Mirror of deriveConnectTop: bottom border panel, bottom side has a panel, and the inset
		// matches KCS Z1.
		return ((this == parent.getBottomBorderPanel()) && (bottomSide.getPanel() != null) && MathTools.almostEqual(bottomSide.getInsetCoordinate(),getKcsZ1()));
	}

	/**
	 * Name of the connection system to use for connections to this panel.
	 */
	public String getConnectionSystemName()
	{
		return (!_connectionSystemName.needUpdate()) ? _connectionSystemName.get() : _connectionSystemName.setDerived(deriveConnectionSystemName());
	}

	public String deriveConnectionSystemName()
	{
		return getParent().getKast().getDefaultConnectionSystemName();
	}

	/**
	 * Update the name of the connection system to use for connections to this panel.
	 *
	 * @param connectionSystemName New attribute value.
	 */
	public void setConnectionSystemName(String connectionSystemName)
	{
		_connectionSystemName.set(connectionSystemName);
	}

	/**
	 * Het verbindingssysteem uit de korpusbeschrijving (productSettings).
	 */
	public ConnectionSystem getConnectionSystem()
	{
		return (!_connectionSystem.needUpdate()) ? _connectionSystem.get() : _connectionSystem.setDerived(deriveConnectionSystem());
	}

	public ConnectionSystem deriveConnectionSystem()
	{
		// Looks up the system by name in the product settings; the result may be null, and then
		// deriveConnections creates nothing.
		return getProductSettings().getConnectionSystem(getConnectionSystemName());
	}

	/**
	 * Left side finish setting.
	 *
	 * @return {@link com.zallavo.product.rom.PanelSettings.SideFinishType#NONE} (side finishes are not supported on
	 * this panel)
	 *
	 * @see #deriveLeftSideFinishPossible()
	 */
	@Override
	public PanelSettings.SideFinishType getLeftSideFinishSetting()
	{
		return (!_leftSideFinishSetting.needUpdate()) ? _leftSideFinishSetting.get() : _leftSideFinishSetting.setDerived(deriveLeftSideFinishSetting());
	}
	public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
	{
		return PanelSettings.SideFinishType.NONE;
	}

	/**
	 * Right side finish setting.
	 *
	 * @return {@link com.zallavo.product.rom.PanelSettings.SideFinishType#NONE} (side finishes are not supported on
	 * this panel)
	 *
	 * @see #deriveRightSideFinishPossible()
	 */
	@Override
	public PanelSettings.SideFinishType getRightSideFinishSetting()
	{
		return (!_rightSideFinishSetting.needUpdate()) ? _rightSideFinishSetting.get() : _rightSideFinishSetting.setDerived(deriveRightSideFinishSetting());
	}
	public PanelSettings.SideFinishType deriveRightSideFinishSetting()
	{
		return PanelSettings.SideFinishType.NONE;
	}

	@Override
	public PanelSettings.SideFinishType getFrontSideFinishSetting()
	{
		return (!_frontSideFinishSetting.needUpdate()) ? _frontSideFinishSetting.get() : _frontSideFinishSetting.setDerived(deriveFrontSideFinishSetting());
	}
	public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
	{
		// The front face takes the cabinet's default bottom side finish, and the rear face takes
		// its top side finish.
		return getParent().getKast().getDefaultBottomSideFinish();
	}

	@Override
	public PanelSettings.SideFinishType getRearSideFinishSetting()
	{
		return (!_rearSideFinishSetting.needUpdate()) ? _rearSideFinishSetting.get() : _rearSideFinishSetting.setDerived(deriveRearSideFinishSetting());
	}
	public PanelSettings.SideFinishType deriveRearSideFinishSetting()
	{
		return getParent().getKast().getDefaultTopSideFinish();
	}

	protected void init(DoubleFront parent_)
	{
		super.init(parent_);
	}

	/**
	 * Returns the value of the specified field.
	 *
	 * @param   fieldName   Name of the field to get.
	 */
	@Override
	public Object getFieldValue(final String fieldName)
	  throws NoSuchFieldException
	{
		switch (fieldName)
		{
			case CONNECT_TOP:
				return isConnectTop();
			case CONNECT_BOTTOM:
				return isConnectBottom();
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
				return super.getFieldValue(fieldName);
		}
	}

	/**
	 * Collect objects from the ROM that this object references.
	 *
	 * @param   result          List to add referenced objects to.
	 * @param   visited         Set of objects that have already been collected or are scheduled for collection. If an
	 *                          object is already in this set, it must not be added to the result again!
	 * @param   filter          Collect only objects that are compatible with this class.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
		super.getReferencedObjects(result,visited,filter);
		getReferencedObjects(result,visited,filter,getConnectionSystem());
	}

	@Override
	public DoubleFront getParent()
	{
		return (DoubleFront)super.getParent();
	}

	@Override
	public Material deriveMaterial()
	{
		final DoubleFront parent = getParent();
		final DoubleFrontBorderPanel topBorderPanel = parent.getTopBorderPanel();
		// Every border panel but the top one copies the top panel's material, so changing it
		// affects them all. With no top panel, or for the top panel itself, the cabinet's main
		// material is used.
		return ((topBorderPanel == null) || (this == topBorderPanel)) ? parent.getKast().getHoofdmateriaal() : topBorderPanel.getMaterial();
	}

	@Override
	public Orientatie deriveOrientatie()
	{
		return Orientatie.FRONTAAL;
	}

	@Override
	public double deriveInitialKcsX1()
	{
		return getParent().getLeftSide().getInsetCoordinate();
	}

	@Override
	public double deriveInitialKcsX2()
	{
		return getParent().getRightSide().getInsetCoordinate();
	}

	@Override
	public double deriveInitialKcsY1()
	{
		final DoubleFront parent = getParent();
		final FrontRuimte frontRuimte = parent.getParent();
		// At the front side the panel starts at the parent's Y2 and grows by Dz. Otherwise it ends
		// at the parent's Y1 and starts Dz before it. For example Y1 = 0 and Dz = 18 gives Y 0..18
		// at the front and -18..0 at the back.
		return (frontRuimte.isAanVoorkant() ? parent.getKcsY2() : (getInitialKcsY2() - getDz()));
	}

	@Override
	public double deriveInitialKcsY2()
	{
		final DoubleFront parent = getParent();
		final FrontRuimte frontRuimte = parent.getParent();
		// Y1 and Y2 depend on each other, but each branch reads only the one that does not call
		// back, so there is no recursion.
		return (frontRuimte.isAanVoorkant() ? (getInitialKcsY1() + getDz()) : parent.getKcsY1());
	}

	@Override
	public double deriveInitialKcsZ1()
	{
		double result = 0.d;

		final DoubleFront parent = getParent();
		final FrontRuimte frontArea = parent.getParent();
		final DoubleFrontBorderPanel topBorderPanel = parent.getTopBorderPanel();
		// For the top panel Z1 comes from Z2, and for the others Z2 comes from Z1; the two
		// derivations never call each other in the same branch.
		if (topBorderPanel == this)
		{
			// Top border panel.
			result = getInitialKcsZ2() - parent.getTopBorderHeight();
		}
		else
		{
			// Middle or bottom border panel.
			result = Math.max(parent.getKcsZ1() - parent.getGapBottom(),frontArea.getBottomSide().getInsetCoordinate());
		}

		return result;
	}

	@Override
	public double deriveInitialKcsZ2()
	{
		double result = 0.d;

		final DoubleFront parent = getParent();
		final FrontRuimte frontArea = parent.getParent();
		final DoubleFrontBorderPanel topBorderPanel = parent.getTopBorderPanel();
		if (topBorderPanel == this)
		{
			// Top border panel.
			result = Math.min(parent.getKcsZ2() + parent.getGapTop(),frontArea.getTopSide().getInsetCoordinate());
		}
		else
		{
			// Middle or bottom border panel.
			result = getInitialKcsZ1() + parent.getBottomBorderHeight(); // always bottom border height
		}

		return result;
	}

	/**
	 * Create the connections for this panel: to the left and right side panels when present, and to the top and
	 * bottom panels when required. No connections are created without a connection system.
	 */
	@Override
	public void deriveConnections()
	{
		// count tracks the used slots in _connections; setLength(count) drops stale entries from
		// an earlier derivation, and leaves the list empty when there is no system.
		int count = 0;

		final ConnectionSystem cs = getConnectionSystem();
		if (cs != null)
		{
			final DoubleFront parent = getParent();
			DesignPanel panel = parent.getLeftSide().getPanel();
			if (panel != null)
			{
				count = AbstractPanelConnection.addConnection(_connections,count,new DoubleFrontBorderPanelConnection(_model,this,panel));
			}
			panel = parent.getRightSide().getPanel();
			if (panel != null)
			{
				count = AbstractPanelConnection.addConnection(_connections,count,new DoubleFrontBorderPanelConnection(_model,this,panel));
			}
			if (isConnectTop())
			{
				// isConnectTop has already checked that the top side panel is not null.
				count = AbstractPanelConnection.addConnection(_connections,count,new DoubleFrontBorderPanelConnection(_model,this,parent.getTopSide().getPanel()));
			}
			if (isConnectBottom())
			{
				count = AbstractPanelConnection.addConnection(_connections,count,new DoubleFrontBorderPanelConnection(_model,this,parent.getBottomSide().getPanel()));
			}
		}
		_connections.setLength(count);
	}

	/**
	 * Left side finish possible. Always {@code false} for {@link DoubleFront} border panels.
	 *
	 * @return {@code false}.
	 */
	@Override
	public boolean deriveLeftSideFinishPossible()
	{
		return false;
	}

	/**
	 * Right side finish possible. Always {@code false} for {@link DoubleFront} border panels.
	 *
	 * @return {@code false}.
	 */
	@Override
	public boolean deriveRightSideFinishPossible()
	{
		return false;
	}

	/**
	 * Front side finish possible. Only {@code false} when this panel is connected at its bottom edge.
	 *
	 * @return {@code false} when panel needs to connect to bottom panel.
	 */
	@Override
	public boolean deriveFrontSideFinishPossible()
	{
		// A bottom connection rules out the front face finish, and a top connection rules out the
		// rear face finish.
		return !isConnectBottom();
	}

	/**
	 * Rear side finish possible. Only {@code false} when this panel is connected at its top edge.
	 *
	 * @return {@code false} when panel needs to connect to top panel.
	 */
	@Override
	public boolean deriveRearSideFinishPossible()
	{
		return !isConnectTop();
	}

	public void check_connections()
	  throws RomException
	{
		final int connectionCount = getConnections().size();
		// Fewer than two connections is rejected with error code 1, so a panel without a
		// connection system, or with only one side panel, fails the check.
		if (connectionCount < 2)
		{
			throw new RomException(this,1,"connections",connectionCount);
		}
	}
}
