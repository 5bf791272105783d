/*
 * Models the hinge connection between a door panel (its parent `DeurPaneel`) and the panel on the
 * door's hinge side. Every field is derived lazily: a getter returns the stored value unless it
 * needs an update, and otherwise runs the matching derive method and stores the result with
 * `setDerived`. Most derived values come from the parent door: hinge system, hinge hardware and
 * the hinge-side panel. Distribution goes through the cached system. `getOrigin` and
 * `deriveOrientation` both branch on the door's hinge side and on whether its front area is at the
 * front. The two-argument constructor must register the fields before `init` attaches the parent.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.AbstractSquarePanelConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.Product;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Connection DeurPaneel
 *
 */
public class DeurPaneelConnection
  extends AbstractSquareHardwareSystemConnection
{
	/**
	 * Each field below is DERIVED, and its string name must equal the matching case in
	 * `getFieldValue`. A new field also needs an `addField` call in the constructor, or it is not
	 * registered with this object.
	 */
	public final ReferenceValue<DeurPaneel> _proposedPanel1 = new ReferenceValue<DeurPaneel>(this,true,FieldValue.Protection.DERIVED,"proposedPanel1");
	public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<DesignPanel>(this,true,FieldValue.Protection.DERIVED,"proposedPanel2");
	public final IntValue _leadingPanelNumber = new IntValue(this,false,FieldValue.Protection.DERIVED,"leadingPanelNumber");
	public final IntValue _leadingPanelAssignment = new IntValue(this,false,FieldValue.Protection.DERIVED,"leadingPanelAssignment");
	public final ReferenceValue<HingeSystem> _system = new ReferenceValue<HingeSystem>(this,true,FieldValue.Protection.DERIVED,"system");
	public final ReferenceValue<Distribution> _distribution = new ReferenceValue<Distribution>(this,true,FieldValue.Protection.DERIVED,"distribution");
	public final ExternalReferenceValue<HardwareArticle> _connectorHardware = new ExternalReferenceValue<HardwareArticle>(this,true,FieldValue.Protection.DERIVED,"connectorHardware",HardwareArticle.class);
	public final EnumValue<AbstractSquarePanelConnection.ConnectLinePosition> _connectLinePosition = new EnumValue<AbstractSquarePanelConnection.ConnectLinePosition>(this,false,FieldValue.Protection.DERIVED,"connectLinePosition",AbstractSquarePanelConnection.ConnectLinePosition.class);
	public final Matrix3dValue _alternateConnectionTransform = new Matrix3dValue(this,false,FieldValue.Protection.DERIVED,"alternateConnectionTransform");
	public final ExternalReferenceValue<HardwareArticle> _alternateConnectorHardware = new ExternalReferenceValue<HardwareArticle>(this,false,FieldValue.Protection.DERIVED,"alternateConnectorHardware",HardwareArticle.class);

	/**
	 * Registers all ten fields with `addField`. The second constructor relies on this running
	 * first, through `this(...)`, before `init` sets the parent.
	 */
	public DeurPaneelConnection(RomModel<?> model)
	{
		super(model);

		addField(_proposedPanel1);
		addField(_proposedPanel2);
		addField(_leadingPanelNumber);
		addField(_leadingPanelAssignment);
		addField(_system);
		addField(_distribution);
		addField(_connectorHardware);
		addField(_connectLinePosition);
		addField(_alternateConnectionTransform);
		addField(_alternateConnectorHardware);
	}

	public DeurPaneelConnection(RomModel<?> model, @Nullable DeurPaneel parent_)
	{
		// With a parent, the object is created in the parent's model (`getROM`) and the passed
		// model is ignored. The passed model is used only when `parent_` is null.
		this((parent_ != null) ? parent_.getROM() : model);
		init(parent_);
	}

	/**
	 * Paneel van de deur als DesignPanel. Derived equals 1st panel
	 */
	@Override
	public DeurPaneel getProposedPanel1()
	{
		// Shared getter pattern: while the field is up to date its stored value is returned.
		// Otherwise the derive method is evaluated and `setDerived` stores it, and its return
		// value is what the getter yields.
		return (!_proposedPanel1.needUpdate()) ? _proposedPanel1.get() : _proposedPanel1.setDerived(deriveProposedPanel1());
	}
	public DeurPaneel deriveProposedPanel1()
	{
		// Panel 1 is the door panel itself, so `adjustedPanelPcsBounds` treats `getPanel1` as the
		// panel whose height is trimmed.
		return (getParent());
	}

	/**
	 * Proposed panel 2 is het paneel aan de scharnierzijde van de deur.
	 */
	@Override
	public DesignPanel getProposedPanel2()
	{
		return (!_proposedPanel2.needUpdate()) ? _proposedPanel2.get() : _proposedPanel2.setDerived(deriveProposedPanel2());
	}
	public DesignPanel deriveProposedPanel2()
	{
		// Panel 2 comes from the door's hinge front-position side, which is the panel the hinges
		// attach to.
		return (getParent()).getHingeFrontPositionSide().getPanel();
	}

	/**
	 * Leidend paneelnummer. Altijd 1
	 */
	@Override
	public int getLeadingPanelNumber()
	{
		return (!_leadingPanelNumber.needUpdate()) ? _leadingPanelNumber.get() : _leadingPanelNumber.setDerived(deriveLeadingPanelNumber());
	}
	public int deriveLeadingPanelNumber()
	{
		return (1);
	}

	/**
	 * Altijd 1
	 */
	@Override
	public int getLeadingPanelAssignment()
	{
		return (!_leadingPanelAssignment.needUpdate()) ? _leadingPanelAssignment.get() : _leadingPanelAssignment.setDerived(deriveLeadingPanelAssignment());
	}
	public int deriveLeadingPanelAssignment()
	{
		return 1;
	}

	/**
	 * Derived from door hinge system
	 */
	@Override
	public HingeSystem getSystem()
	{
		return (!_system.needUpdate()) ? _system.get() : _system.setDerived(deriveSystem());
	}
	public HingeSystem deriveSystem()
	{
		return ((getParent()).getHingeSystem());
	}

	/**
	 * Distribution is gebaseerd op de systeem distributie
	 */
	@Override
	public Distribution getDistribution()
	{
		return (!_distribution.needUpdate()) ? _distribution.get() : _distribution.setDerived(deriveDistribution());
	}
	public Distribution deriveDistribution()
	{
		// Calls `getSystem` rather than `deriveSystem`, so the distribution follows the cached
		// hinge system and is re-derived from it when the system needs an update.
		return getSystem().getDistribution();
	}

	/**
	 * Scharnierhardware van het deurpaneel.
	 */
	@Override
	public HardwareArticle getConnectorHardware()
	{
		return (!_connectorHardware.needUpdate()) ? _connectorHardware.get() : _connectorHardware.setDerived(deriveConnectorHardware());
	}
	public HardwareArticle deriveConnectorHardware()
	{
		return (getParent()).getHingeHardware();
	}

	/**
	 * Connect Line Position depends on front or rear side of door
	 */
	@Override
	public AbstractSquarePanelConnection.ConnectLinePosition getConnectLinePosition()
	{
		return (!_connectLinePosition.needUpdate()) ? _connectLinePosition.get() : _connectLinePosition.setDerived(deriveConnectLinePosition());
	}
	public AbstractSquarePanelConnection.ConnectLinePosition deriveConnectLinePosition()
	{
		// Example: a door whose front area reports `isAanVoorkant()` true gets BOTTOM, and
		// `getOrigin` then takes the Y from the door's `getKcsY2`. A rear-side door gets TOP and
		// uses `getKcsY1`.
		return ((getParent()).getParent().isAanVoorkant() ? AbstractSquarePanelConnection.ConnectLinePosition.BOTTOM : AbstractSquarePanelConnection.ConnectLinePosition.TOP);
	}

	/**
	 * Gelijk aan connectionTransform.
	 */
	@Override
	public Matrix3D getAlternateConnectionTransform()
	{
		return (!_alternateConnectionTransform.needUpdate()) ? _alternateConnectionTransform.get() : _alternateConnectionTransform.setDerived(deriveAlternateConnectionTransform());
	}
	public Matrix3D deriveAlternateConnectionTransform()
	{
		// The alternate transform is the primary connection transform from the superclass, so both
		// describe the same placement.
		return getConnectionTransform();
	}

	/**
	 * Altijd null.
	 */
	@Override
	public HardwareArticle getAlternateConnectorHardware()
	{
		return (!_alternateConnectorHardware.needUpdate()) ? _alternateConnectorHardware.get() : _alternateConnectorHardware.setDerived(deriveAlternateConnectorHardware());
	}
	public HardwareArticle deriveAlternateConnectorHardware()
	{
		return null;
	}

	/**
	 * Only forwards to the superclass. The typed parameter keeps the parent a `DeurPaneel`, which
	 * the cast in `getParent` depends on.
	 */
	protected void init(DeurPaneel parent_)
	{
		super.init(parent_);
	}

	/**
	 * Returns the value of the specified field.
	 *
	 * @param fieldName Name of the field to get.
	 */
	@Override
	public Object getFieldValue(String fieldName)
	  throws NoSuchFieldException
	{
		// Maps each field name declared here to its getter, so reading a field by name derives it
		// if needed. Unknown names go to the superclass.
		switch (fieldName)
		{
			case "proposedPanel1":
				return getProposedPanel1();
			case "proposedPanel2":
				return getProposedPanel2();
			case "leadingPanelNumber":
				return getLeadingPanelNumber();
			case "leadingPanelAssignment":
				return getLeadingPanelAssignment();
			case "system":
				return getSystem();
			case "distribution":
				return getDistribution();
			case "connectorHardware":
				return getConnectorHardware();
			case "connectLinePosition":
				return getConnectLinePosition();
			case "alternateConnectionTransform":
				return getAlternateConnectionTransform();
			case "alternateConnectorHardware":
				return getAlternateConnectorHardware();
			default:
				return super.getFieldValue(fieldName);
		}
	}

	/**
	 * Collect objects from the ROM that this object references.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
		// Calls the getters, so collecting references can trigger derivation. The two panels, the
		// system and the distribution are walked. Hardware articles, held as external references,
		// are not passed on here.
		super.getReferencedObjects(result,visited,filter);
		getReferencedObjects(result,visited,filter,getProposedPanel1());
		getReferencedObjects(result,visited,filter,getProposedPanel2());
		getReferencedObjects(result,visited,filter,getSystem());
		getReferencedObjects(result,visited,filter,getDistribution());
	}

	@Override
	public DeurPaneel getParent()
	{
		// The parent is set through `init(DeurPaneel)`, so this cast matches what the constructors
		// attach.
		return (DeurPaneel)super.getParent();
	}

	/**
	 * Corrigeer de hoogte naar de juiste waarde, voor paneel 1 (deurpaneel) de bovenkant aanscherpen
	 *
	 * @param panel_ het paneel
	 *
	 * @return bounds van het paneel
	 */
	public Bounds3D adjustedPanelPcsBounds(DesignPanel panel_)
	{
		// Only the door panel (identity compare with the parent) has its height reduced by the
		// hinge connection top offset. Example: Dy 720 and offset 20 give bounds from `ZERO` to
		// (Dx, 700, Dz). Any other panel keeps its full Dy.
		double panelDy = panel_.getDy();
		if (panel_ == getParent())
		{
			panelDy -= getParent().getHingeConnectionTopOffset();
		}
		return new Bounds3D(ZERO,new Vector3D(panel_.getDx(),panelDy,panel_.getDz()));
	}

	/**
	 * Berekende position van deze connection.
	 */
	@Override
	public Vector3D getOrigin(final HardwareArticle connectorHardware, final AbstractSquarePanelConnection.ConnectLinePosition connectLinePosition)
	{
		final DeurPaneel deurPaneel = getParent();
		final boolean aanVoorkant = deurPaneel.getParent().isAanVoorkant();

		// Panel 2's bounds expressed in panel 1's coordinates. Its v1/v2 corners pick the X and Z
		// offsets below.
		final Bounds3D panel2Bounds = getPanel2BoundsRelativeToPanel1();

		double offSetX = 0;
		// The Y offset is the door's near or far KCS face, chosen by the connect line position.
		double offSetY = (connectLinePosition == AbstractSquarePanelConnection.ConnectLinePosition.TOP) ?  deurPaneel.getKcsY1() : deurPaneel.getKcsY2();
		double offSetZ = 0;

		// NB: Voor alle onderstaande berekeningen MOETEN de getKcs methods worden gebruikt!!!
		switch(deurPaneel.getHingeSide())
		{
			case LINKS:
				// Left hinge: a front door takes panel 2's far X edge (v2.x) and a rear door its
				// near edge (v1.x). Example: `getKcsX1` 100 with v1.x -18 and v2.x 0 gives 100 at
				// the front and 82 at the rear.
				offSetX = deurPaneel.getKcsX1() + (aanVoorkant ? panel2Bounds.v2.x : panel2Bounds.v1.x);
				// Negative Y of panel 2 is clamped to 0, so the hinge never sits below the door's
				// `getKcsZ1`.
				offSetZ = deurPaneel.getKcsZ1() + Math.max(0,panel2Bounds.v1.y);
				break;
			case RECHTS:
				// Right hinge mirrors the left case: a front door uses v1.x and a rear door v2.x.
				offSetX = deurPaneel.getKcsX1() + (aanVoorkant ? panel2Bounds.v1.x : panel2Bounds.v2.x);
				offSetZ = deurPaneel.getKcsZ1() + Math.max(0,panel2Bounds.v1.y);
				break;
			case ONDER:
				offSetX = deurPaneel.getKcsX1() + Math.max(0,panel2Bounds.v1.x);
				// A bottom hinge uses panel 2's upper Y edge (v2.y), while a top hinge below uses
				// its lower edge (v1.y). X is clamped at 0 in both cases.
				offSetZ = deurPaneel.getKcsZ1() + panel2Bounds.v2.y;
				break;
			case BOVEN:
				offSetX = deurPaneel.getKcsX1() + Math.max(0,panel2Bounds.v1.x);
				offSetZ = deurPaneel.getKcsZ1() + panel2Bounds.v1.y;
				break;
			default:
				// A hinge side without a case leaves X and Z at 0 and keeps only the Y offset.
				break;
		}

		return new Vector3D(offSetX,offSetY,offSetZ);
	}

	@Override
	public Product deriveParentProduct()
	{
		// The parent product is the cabinet reached through the door's front area.
		return (getParent()).getParent().getKast();
	}

	@Override
	public Bounds3D derivePanel1PcsBounds()
	{
		return adjustedPanelPcsBounds(getPanel1());
	}

	@Override
	public Bounds3D derivePanel2PcsBounds()
	{
		// Panel 2 goes through the same helper but keeps its full height unless it is the door
		// panel itself.
		return adjustedPanelPcsBounds(getPanel2());
	}

	@Override
	public double deriveLoad()
	{
		// The load carried by the hinges is the door's mass.
		return (getParent()).getMass();
	}

	/**
	 * Orientatie afhankelijk van de scharnierzijde en voor- of achterkant van de deur.
	 *
	 * @return orientatie van de connection
	 */
	@Override
	public Matrix3D deriveOrientation()
	{
		// Identity remains when the hinge side matches none of the four cases.
		Matrix3D orientation = Matrix3D.IDENTITY;
		final DeurPaneel deurPaneel = getParent();
		final boolean aanVoorkant = deurPaneel.getParent().isAanVoorkant();
		switch (deurPaneel.getHingeSide())
		{
			case LINKS:
				orientation = aanVoorkant ? AbstractPaneelConnection.FRONTAAL_VERTICAAL_RIGHT_BOTTOM : AbstractPaneelConnection.FRONTAAL_VERTICAAL_LEFT_TOP;
				break;
			case RECHTS:
				orientation = aanVoorkant ? AbstractPaneelConnection.FRONTAAL_VERTICAAL_LEFT_BOTTOM : AbstractPaneelConnection.FRONTAAL_VERTICAAL_RIGHT_TOP;
				break;
			case ONDER:
				orientation = aanVoorkant ? AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_ABOVE_BOTTOM : AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_ABOVE_TOP;
				break;
			case BOVEN:
				orientation = aanVoorkant ? AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_BELOW_BOTTOM : AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_BELOW_TOP;
				break;
		}
		return orientation;
	}

	/**
	 * Purchase method van het scharniersysteem.
	 *
	 * @return purchase method van het systeem, of SET als er geen systeem is.
	 */
	@Override
	public ConnectionSystem.PurchaseMethod deriveConnectorPurchaseMethod()
	{
		final HingeSystem hingeSystem_;
		// Without a hinge system the purchase method falls back to SET. Otherwise it is taken from
		// the system.
		return (((hingeSystem_ = getSystem()) == null) ? ConnectionSystem.PurchaseMethod.SET : hingeSystem_.getPurchaseMethod());
	}
}
