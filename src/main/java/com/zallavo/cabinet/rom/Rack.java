/*
 * Models a rack inside a cabinet layout space. It picks a rack system and a connection system from
 * the cabinet's product settings, works out how many rack panels fit in its vertical extent, and
 * keeps a matching list of RackPanel children. Every property follows one pattern: a field object
 * caches the value, and the getter returns it while no update is needed. Otherwise the getter
 * calls the matching derive method and stores the result with setDerived. Derivations chain: the
 * rack system name feeds the rack system, which in turn feeds the connection system, the panel
 * count, the panels and the front strip article.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.RackSystem;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class Rack
extends ObjectRuimte
{

	public static final String HEIGHT = "height";
	/**
	 * Editable, so an explicit value from setHeight replaces the derived one, and check_horizontal
	 * rejects that explicit value unless the rack is horizontal.
	 */
	public final FloatValue _height = new FloatValue(this, false, FieldValue.Protection.EDITABLE, HEIGHT);
	public double getHeight()
	{
		if (!_height.needUpdate())
			return _height.get();
		
		return _height.setDerived(deriveHeight());
	}
	public double deriveHeight()
	{
		// Without an explicit value the height follows the getGrens().getHoogte() of the parent.
		return getParent().getGrens().getHoogte();
	}
	
	public void setHeight(double height)
	{
		_height.set(height);
	}
	
	/**
	 * Left side panel.
	 */
	public final static String LEFT_SIDE_PANEL = "leftSidePanel";
	
	public final ReferenceValue<DesignPanel> _leftSidePanel = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, LEFT_SIDE_PANEL);
	public DesignPanel getLeftSidePanel()
	{
		if (!_leftSidePanel.needUpdate())
			return _leftSidePanel.get();
		
		return _leftSidePanel.setDerived(deriveLeftSidePanel());
	}
	public DesignPanel deriveLeftSidePanel()
	{
		AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
        // getGrenspanelenLinks fills the list and reports whether it found any; only the first
        // entry is kept, and null means none was found.
        return (getGrenspanelenLinks(panels) ? panels.get(0) : null);
	}
	
	/**
	 * Right side panel.
	 */
	public final static String RIGHT_SIDE_PANEL = "rightSidePanel";
	
	public final ReferenceValue<DesignPanel> _rightSidePanel = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, RIGHT_SIDE_PANEL);
	public DesignPanel getRightSidePanel()
	{
		if (!_rightSidePanel.needUpdate())
			return _rightSidePanel.get();

		return _rightSidePanel.setDerived(deriveRightSidePanel());
	}
	public DesignPanel deriveRightSidePanel()
	{
		AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
		// Same rule as the left side: the first panel found by getGrenspanelenRechts, or null.
		return (getGrenspanelenRechts(panels) ? panels.get(0) : null);
	}

	public static final String RACK_SYSTEM_NAME = "rackSystemName";
	public final StringValue _rackSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, RACK_SYSTEM_NAME);
	public String getRackSystemName()
	{
		if (!_rackSystemName.needUpdate())
			return _rackSystemName.get();

		return _rackSystemName.setDerived(deriveRackSystemName());
	}
	public String deriveRackSystemName()
	{
		// Defaults to the name of the first rack system in the cabinet's product settings, or an
		// empty string when none are configured.
		String result = "";
		AugmentedList<RackSystem> rackSystems = getKast().getProductSettings().getRackSystems();
		if (!rackSystems.isEmpty())
			result = getKast().getProductSettings().getRackSystems().get(0).getName();
		
		return result;
	}
	
	public void setRackSystemName(String rackSystemName)
	{
		_rackSystemName.set(rackSystemName);
	}
	
	public static final String RACK_SYSTEM = "rackSystem";
	public final ReferenceValue<RackSystem> _rackSystem = new ReferenceValue<RackSystem>(this, true, FieldValue.Protection.DERIVED, RACK_SYSTEM);
	public RackSystem getRackSystem()
	{
		if (!_rackSystem.needUpdate())
			return _rackSystem.get();

		return _rackSystem.setDerived(deriveRackSystem());
	}
	public RackSystem deriveRackSystem()
	{
		// Looked up by name, so an explicit setRackSystemName redirects this reference.
		return getKast().getProductSettings().getRackSystem(getRackSystemName());
	}

	public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";
	public final StringValue _connectionSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME);
	public String getConnectionSystemName()
	{
		if (!_connectionSystemName.needUpdate())
			return _connectionSystemName.get();

		return _connectionSystemName.setDerived(deriveConnectionSystemName());
	}
	public String deriveConnectionSystemName()
	{
		String result = "";
		// Stays empty when there is no rack system; otherwise the rack system's own connection
		// system name wins, and an empty one falls back to the cabinet's default.
		if (getRackSystem() != null)
		{
			result = getRackSystem().getConnectionSystemName();
			if (result.equals(""))
				result = getParent().getKast().getDefaultConnectionSystemName();
		}

		return result;
	}

    public void setConnectionSystemName(String connectionSystemName)
    {
        _connectionSystemName.set(connectionSystemName);
    }

	public static final String CONNECTION_SYSTEM = "connectionSystem";
	public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM);
	public ConnectionSystem getConnectionSystem()
	{
		if (!_connectionSystem.needUpdate())
			return _connectionSystem.get();

		return _connectionSystem.setDerived(deriveConnectionSystem());
	}
	public ConnectionSystem deriveConnectionSystem()
	{
		// Resolved by name like the rack system, so it follows an explicit
		// setConnectionSystemName.
		return getKast().getProductSettings().getConnectionSystem(getConnectionSystemName());
	}

	public static final String PANEL_COUNT = "panelCount";
	public final IntValue _panelCount = new IntValue(this, false, FieldValue.Protection.EDITABLE, PANEL_COUNT);
	public int getPanelCount()
	{
		if (!_panelCount.needUpdate())
			return _panelCount.get();

		return _panelCount.setDerived(derivePanelCount());
	}
	public int derivePanelCount()
	{
		int result = 0;
		RackSystem rackSystem = getRackSystem();

		// No rack system means no panels.
		if (rackSystem != null)
		{
			// Vertical room between getKcsZ1 and getKcsZ2, less the rack system's bottom and top
			// offsets.
			double availableSpace = this.getKcsZ2() - this.getKcsZ1() - rackSystem.getBottomOffset() - rackSystem.getTopOffset();
			// One panel sits at the start and one more at each whole panel distance. For example,
			// bounds 100 and 1100 with offsets 50 and 50 leave 900, and a distance of 32 gives 1 +
			// 28 = 29 panels. Negative room gives 0.
			if (availableSpace >= 0)
				result = 1 + (int) (availableSpace / rackSystem.getPanelDistance());
		}

		return result;
	}

	/**
	 * Number of panels in this rack.
	 */
	public void setPanelCount(int panelCount)
	{
		_panelCount.set(panelCount);
	}

	/**
	 * The panels located within this rack.
	 */
	public static final String PANELS = "panels";
	/**
	 * RackPanel children that derivePanels keeps in step with getPanelCount.
	 */
	public final RomAggregation<RackPanel> _panels = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, PANELS, new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));
	public AugmentedList<RackPanel> getPanels()
	{
		if (!_panels.needUpdate())
			return _panels;

		derivePanels();
		return _panels.updateDone();
	}
	public void derivePanels()
	{
		// Grows by appending new panels and shrinks by removing from the end, so panels at lower
		// indexes keep their identity when the count changes.
		while (_panels.size() < getPanelCount())
			_panels.add(new RackPanel(_model, this));
		while (_panels.size() > getPanelCount())
			_panels.remove(_panels.size()-1);
	}

    /**
     * Optional front strip (ster) assembled in this rack.
     */
    public static final String FRONT_STRIP_HARDWARE_ARTICLE = "frontStripHardwareArticle";
    public final ExternalReferenceValue<HardwareArticle> _frontStripHardwareArticle = new ExternalReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, FRONT_STRIP_HARDWARE_ARTICLE, HardwareArticle.class);
    public HardwareArticle getFrontStripHardwareArticle()
    {
        if (!_frontStripHardwareArticle.needUpdate())
            return _frontStripHardwareArticle.get();

        return _frontStripHardwareArticle.setDerived(deriveFrontStripHardwareArticle());
    }
    public HardwareArticle deriveFrontStripHardwareArticle()
    {
        // Resolved as an external HardwareArticle from the rack system's front strip value; null
        // when there is no rack system.
        return (getRackSystem() == null ? null : _model.getExternalObject(HardwareArticle.class, getRackSystem().getFrontStrip()));
    }

    public void setFrontStripHardwareArticle(HardwareArticle frontStripHardwareArticle)
    {
        _frontStripHardwareArticle.set(frontStripHardwareArticle);
    }

    @Override
	protected void init(VerdeelRuimte parent)
	{
		super.init(parent);
	}

	/**
	 * Constructor.
	 *
	 * @param model  ROM model that will contain this object.
	 * @param parent Parent object. Set to {@code null} to create an unparented
	 *               object.
	 */
	public Rack(RomModel<?> model, @Nullable final VerdeelRuimte parent)
	{
		// Takes the parent's ROM when a parent is given, so the rack ends up in its parent's
		// model; init then attaches the parent.
		this((parent != null) ? parent.getROM() : model);

		init(parent);
	}

	/**
	 * Constructor.
	 *
	 * @param model ROM model.
	 */
	public Rack(final RomModel<?> model)
	{
		super(model);

        // Registers each field object declared above; a new field needs an entry here as well as a
        // case in getFieldValue.
        addField(_height);
        addField(_leftSidePanel);
        addField(_rightSidePanel);
		addField(_rackSystemName);
        addField(_rackSystem);
		addField(_connectionSystemName);
        addField(_connectionSystem);
		addField(_panelCount);
		addField(_panels);
        addField(_frontStripHardwareArticle);
	}

	@Override
	protected void check()
	throws RomException
	{
		super.check();
		// Runs the inherited checks first, then the rack-specific height rule.
		check_horizontal();
	}

	@Override
	public Object getFieldValue(String fieldName)
	throws NoSuchFieldException
	{
		Object result;
		// Maps each field name constant to its getter, so reads go through derivation; unknown
		// names are passed to the superclass.
		switch (fieldName)
		{
			case HEIGHT: result = getHeight(); break;
			case LEFT_SIDE_PANEL: result = getLeftSidePanel(); break;
			case RIGHT_SIDE_PANEL: result = getRightSidePanel(); break;
			case RACK_SYSTEM_NAME: result = getRackSystemName(); break;
			case RACK_SYSTEM: result = getRackSystem(); break;
			case CONNECTION_SYSTEM_NAME: result = getConnectionSystemName(); break;
			case CONNECTION_SYSTEM: result = getConnectionSystem(); break;
			case PANEL_COUNT: result = getPanelCount(); break;
			case PANELS: result = getPanels(); break;
            case FRONT_STRIP_HARDWARE_ARTICLE: result = getFrontStripHardwareArticle(); break;
			default: result = super.getFieldValue(fieldName);
		}
		return result;
	}

	@Override
	public void accept(Visitor visitor)
	{
		// Visits only the panels, not the rack itself; getPanels may first create or drop panels
		// to match the panel count.
		for (final RackPanel panel : getPanels())
		{
			panel.accept(visitor);
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter)
	{
		// Collects the inherited references first, then the side panels, the rack and connection
		// systems, and the panels.
		super.getReferencedObjects(result,visited,filter);
        getReferencedObjects(result, visited, filter, getLeftSidePanel());
		getReferencedObjects(result, visited, filter, getRightSidePanel());
		getReferencedObjects(result, visited, filter, getRackSystem());
		getReferencedObjects(result, visited, filter, getConnectionSystem());
		getReferencedObjects(result, visited, filter, getPanels());
	}

	@Override
	public boolean deriveAutomatischVerdeeld()
	{
		return false;
	}

	@Override
	public double deriveGrootte()
	{
		// When horizontal, the size is the rack height; otherwise it takes the parent's full size.
		return (isHorizontaal() ? getHeight() : getParent().getGrootte());
	}

	@Override
	public double derivePositie()
	{
		// Racks are laid end to end: the first (no previous sibling) starts at 0, and each later
		// one starts where the previous ends. For example, a previous rack at 100 with size 300
		// puts this one at 400.
		return (getVorige() == null ? 0.0 : getVorige().getVerdeeldePositie() + getVorige().getGrootte());
	}

	@Override
	public boolean derivePositiePositief()
	{
		return true;
	}

	@Override
	public double deriveAfstandVoor()
	{
		double result = 0.0;
		// Only a rack whose parent has no parent of its own gets the cabinet's shelf front
		// distance; nested racks use 0.
		if (getParent().getParent() == null)
			result = this.getKast().getShelfFrontDistance();

		return result;
	}

	public void check_horizontal()
	throws RomException
	{
		// Error code 1 flags an explicit height outside a horizontal space; a derived height is
		// never rejected here.
		if (_height.isExplicit() && !isHorizontaal())
			throw new RomException(this, 1, "Rack with custom height must be placed in a horizontal space.");
	}
}
