package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract groove/tongue connection.
 */
public abstract class AbstractGrooveConnection
extends AbstractSquarePanelConnection
{
	/**
	 * Type of groove used for connections.
	 */
	public enum GrooveType
	{
		DEFAULT,

		FRONT,

		REAR;
	}

	/**
	 * Name of {@link #GROOVE_SYSTEM} field.
	 */
	public static final String GROOVE_SYSTEM = "grooveSystem";

	/**
	 * Groove system used.
	 */
	public abstract GrooveSystem getGrooveSystem();

	/**
	 * {@link #getLeadingPanelAssignment()} of this panel connection.
	 */
	public final IntValue _leadingPanelAssignment = new IntValue(this, false, FieldValue.Protection.DERIVED, LEADING_PANEL_ASSIGNMENT);

	/**
	 * Returns the stored value unless the field needs an update, in which case the derived value
	 * is stored and returned; the same cache-or-derive pattern backs every field getter in this
	 * class.
	 */
	@Override
	public int getLeadingPanelAssignment()
	{
		if (!_leadingPanelAssignment.needUpdate())
			return _leadingPanelAssignment.get();
		return _leadingPanelAssignment.setDerived(deriveLeadingPanelAssignment());
	}

	/**
	 * Derive {@link #getLeadingPanelAssignment()} of this panel connection.
	 *
	 * @return Leading panel assignment.
	 */
	public int deriveLeadingPanelAssignment()
	{
		// Defaults to 1, so the leading panel becomes panel1; overriding this changes which
		// proposed panel is panel1 and which is panel2.
		return 1;
	}

	/**
	 * Name of {@link #GROOVE_PANEL_SIZE_REDUCTION} field.
	 */
	public static final String GROOVE_PANEL_SIZE_REDUCTION = "groovePanelSizeReduction";

	/**
	 * {@link #getGroovePanelSizeReduction()} of this panel connection.
	 */
	public final FloatValue _groovePanelSizeReduction = new FloatValue(this, false, FieldValue.Protection.DERIVED, GROOVE_PANEL_SIZE_REDUCTION);

	/**
	 * Get size reduction for groove panel.
	 *
	 * @return Size reduction for groove panel.
	 */
	public double getGroovePanelSizeReduction()
	{
		if (!_groovePanelSizeReduction.needUpdate())
			return _groovePanelSizeReduction.get();
		return _groovePanelSizeReduction.setDerived(deriveGroovePanelSizeReduction());
	}

	/**
	 * Derive {@link #getGroovePanelSizeReduction()} of this panel connection.
	 *
	 * @return Size reduction for groove panel.
	 */
	public double deriveGroovePanelSizeReduction()
	{
		// The size-reduction, extra-width and rabbet-limit defaults all come from the groove
		// system, so getGrooveSystem() must not return null once these are read.
		return getGrooveSystem().getGroovePanelSizeReduction();
	}

	/**
	 * Name of {@link #GROOVE_PANEL_SIZE_REDUCTION_BETWEEN_SIDES} field.
	 */
	public static final String GROOVE_PANEL_SIZE_REDUCTION_BETWEEN_SIDES = "groovePanelSizeReductionBetweenSides";

	/**
	 * {@link #getGroovePanelSizeReductionBetweenSides()} of this panel connection.
	 */
	public final FloatValue _groovePanelSizeReductionBetweenSides = new FloatValue(this, false, FieldValue.Protection.DERIVED, GROOVE_PANEL_SIZE_REDUCTION_BETWEEN_SIDES);

	/**
	 * Get gap between groove panels before they butt against the sides.
	 *
	 * @return Gap between groove panels before they butt against the sides.
	 */
	public double getGroovePanelSizeReductionBetweenSides()
	{
		if (!_groovePanelSizeReductionBetweenSides.needUpdate())
			return _groovePanelSizeReductionBetweenSides.get();
		return _groovePanelSizeReductionBetweenSides.setDerived(deriveGroovePanelSizeReductionBetweenSides());
	}

	/**
	 * Derive {@link #getGroovePanelSizeReductionBetweenSides()} of this panel connection.
	 *
	 * @return Gap between groove panels before they butt against the sides.
	 */
	public double deriveGroovePanelSizeReductionBetweenSides()
	{
		return getGrooveSystem().getGroovePanelSizeReductionBetweenSides();
	}

	/**
	 * Name of {@link #GROOVE_EXTRA_WIDTH} field.
	 */
	public static final String GROOVE_EXTRA_WIDTH = "grooveExtraWidth";

	/**
	 * {@link #getGrooveExtraWidth()} of this panel connection.
	 */
	public final FloatValue _grooveExtraWidth = new FloatValue(this, false, FieldValue.Protection.DERIVED, GROOVE_EXTRA_WIDTH);

	/**
	 * Get {@link #GROOVE_EXTRA_WIDTH extra groove width} for panel connection.
	 *
	 * @return Extra groove width.
	 */
	public double getGrooveExtraWidth()
	{
		if (!_grooveExtraWidth.needUpdate())
			return _grooveExtraWidth.get();
		return _grooveExtraWidth.setDerived(deriveGrooveExtraWidth());
	}

	/**
	 * Derive {@link #getGrooveExtraWidth()} of this panel connection.
	 *
	 * @return Extra groove width.
	 */
	public double deriveGrooveExtraWidth()
	{
		return getGrooveSystem().getGrooveExtraWidth();
	}

	/**
	 * Name of {@link #RABBET_GROOVE_LIMIT} field.
	 */
	public static final String RABBET_GROOVE_LIMIT = "rabbetGrooveLimit";

	/**
	 * {@link #getRabbetGrooveLimit()} of this panel connection.
	 */
	public final FloatValue _rabbetGrooveLimit = new FloatValue(this, false, FieldValue.Protection.DERIVED, RABBET_GROOVE_LIMIT);

	/**
	 * Get {@link #RABBET_GROOVE_LIMIT rabbet groove limit} for panel connection.
	 *
	 * @return Rabbet groove limit.
	 */
	public double getRabbetGrooveLimit()
	{
		if (!_rabbetGrooveLimit.needUpdate())
			return _rabbetGrooveLimit.get();
		return _rabbetGrooveLimit.setDerived(deriveRabbetGrooveLimit());
	}

	/**
	 * Derive {@link #getRabbetGrooveLimit()} of this panel connection.
	 *
	 * @return RabbetGrooveLimit.
	 */
	public double deriveRabbetGrooveLimit()
	{
		return getGrooveSystem().getRabbetGrooveLimit();
	}

	/**
	 * Name of {@link #GROOVE_TYPE} field.
	 */
	public static final String GROOVE_TYPE = "grooveType";

	/**
	 * Type of groove used for connections.
	 *
	 * @return Groove type.
	 */
	public abstract GrooveType getGrooveType();

	/**
	 * {@link #getConnectorHardware()} of this panel connection.
	 */
	public final ExternalReferenceValue<HardwareArticle> _connectorHardware = new ExternalReferenceValue<HardwareArticle>(this, true, FieldValue.Protection.DERIVED, "connectorHardware", HardwareArticle.class);

	/**
	 * Hardware connector used for this connection.
	 *
	 * @return Hardware connector; <code>null</code> if none.
	 */
	@Override
	public HardwareArticle getConnectorHardware()
	{
		if (!_connectorHardware.needUpdate())
			return _connectorHardware.get();
		return _connectorHardware.setDerived(deriveConnectorHardware());
	}

	/**
	 * Derive {@link #getConnectorHardware()} of this panel connection.
	 *
	 * @return Hardware connector; <code>null</code> if none.
	 */
	public HardwareArticle deriveConnectorHardware()
	{
		return null;
	}

	/**
	 * {@link #getConnectLinePosition()} of this panel connection.
	 */
	public final EnumValue<ConnectLinePosition> _connectLinePosition = new EnumValue<ConnectLinePosition>(this, false, FieldValue.Protection.EDITABLE, "connectLinePosition", ConnectLinePosition.class);

	@Override
	public ConnectLinePosition getConnectLinePosition()
	{
		if (!_connectLinePosition.needUpdate())
			return _connectLinePosition.get();
		return _connectLinePosition.setDerived(deriveConnectLinePosition());
	}

	/**
	 * Derive the {@link #getConnectLinePosition()} for this panel connection.
	 *
	 * <p>When panel2 lies below panel1, the connect line is positioned at the bottom; otherwise at the top.</p>
	 *
	 * @return {@link ConnectLinePosition} for this panel connection.
	 */
	public ConnectLinePosition deriveConnectLinePosition()
	{
		// A centre of panel2 with negative Z, measured in panel1 coordinates, puts the connect
		// line at the bottom; a centre at exactly 0.0 gives TOP.
		return getPanel2BoundsRelativeToPanel1().centerZ() < 0.0 ? ConnectLinePosition.BOTTOM : ConnectLinePosition.TOP;
	}

	/**
	 * Sets the {@link #getConnectLinePosition()} for this panel connection.
	 *
	 * @param connectLinePosition {@link ConnectLinePosition} value.
	 */
	public void setConnectLinePosition(final ConnectLinePosition connectLinePosition)
	{
		_connectLinePosition.set(connectLinePosition);
	}

	/**
	 * Name of {@link #GROOVE_DEPTH} field.
	 */
	public static final String GROOVE_DEPTH = "grooveDepth";

	/**
	 * {@link #getGrooveDepth()} of this panel connection.
	 */
	public final FloatValue _grooveDepth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, GROOVE_DEPTH);

	/**
	 * Get groove depth for connection into groove panel.
	 *
	 * @return Groove depth.
	 */
	public double getGrooveDepth()
	{
		if (!_grooveDepth.needUpdate())
			return _grooveDepth.get();
		return _grooveDepth.setDerived(deriveGrooveDepth());
	}

	/**
	 * Derive {@link #getGrooveDepth()} of this panel connection.
	 *
	 * <p>The {@link #getGroovePanelSizeReduction()} is added to the depth.</p>
	 *
	 * @return Groove depth. This value may be non-sense for non-groove panel connections.
	 */
	public double deriveGrooveDepth()
	{
		// Get bounds of panel1 relative to panel2 without changing the size of panel1.

		final Bounds3D panel1bounds = getPanel1BoundsRelativeToPanel2();

		// When panel1 starts below panel2's origin (minZ < 0), depth is how far it reaches in
		// (maxZ); otherwise it is measured from panel2's far face down to panel1's near face.
		// Example: panel2 dz 18, panel1 minZ 10, reduction 0.5 gives 18 - 10 + 0.5 = 8.5.
		return (panel1bounds.minZ() < 0.0 ? panel1bounds.maxZ() : getPanel2().getDz() - panel1bounds.minZ())
		   + getGroovePanelSizeReduction();
	}

	/**
	 * Set the {@link #getGrooveDepth()} for this panel connection.
	 *
	 * @param grooveDepth Groove depth.
	 */
	public void setGrooveDepth(final double grooveDepth)
	{
		_grooveDepth.set(grooveDepth);
	}

	/**
	 * Name of {@link #GROOVE_WIDTH} field.
	 */
	public static final String GROOVE_WIDTH = "grooveWidth";

	/**
	 * {@link #getGrooveWidth()} of this panel connection.
	 */
	public final FloatValue _grooveWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, GROOVE_WIDTH);

	/**
	 * Get width of groove for connection into groove panel.
	 *
	 * @return Groove width.
	 */
	public double getGrooveWidth()
	{
		if (!_grooveWidth.needUpdate())
			return _grooveWidth.get();
		return _grooveWidth.setDerived(deriveGrooveWidth());
	}

	/**
	 * Derive {@link #getGrooveWidth()} of this panel connection.
	 *
	 * @return Groove width. This value may be non-sense for non-groove panel connections.
	 */
	public double deriveGrooveWidth()
	{
		final double result;

		// Rabbet edges 1 to 4 take the width from the overlap of panel1 with panel2's bounds on
		// that edge; any other value, including the -1 for no rabbet, uses panel1's thickness.
		switch (getRabbetEdge())
		{
			case 1:
				result = getPanel1BoundsRelativeToPanel2().v2.y - getPanel2PcsBounds().v1.y;
				break;
			case 2:
				result = getPanel2PcsBounds().v2.x - getPanel1BoundsRelativeToPanel2().v1.x;
				break;
			case 3:
				result = getPanel2PcsBounds().v2.y - getPanel1BoundsRelativeToPanel2().v1.y;
				break;
			case 4:
				result = getPanel1BoundsRelativeToPanel2().v2.x - getPanel2PcsBounds().v1.x;
				break;
			default:
				// FRONT and REAR grooves are capped at the groove-system width, because only that
				// part of panel1 enters the groove; DEFAULT uses panel1's full thickness. Example:
				// dz 18, system width 8, extra 0.5 gives 8.5 for FRONT and 18.5 for DEFAULT.
				result = (getGrooveType() != GrooveType.DEFAULT ? Math.min(getPanel1().getDz(), getGrooveSystem().getGrooveWidth()) : getPanel1().getDz()) + getGrooveExtraWidth();
				break;
		}

		return result;
	}

	/**
	 * Set the {@link #getGrooveWidth()} for this panel connection.
	 *
	 * @param grooveWidth Groove width.
	 */
	public void setGrooveWidth(final double grooveWidth)
	{
		_grooveWidth.set(grooveWidth);
	}

	/**
	 * Name of {@link #RABBET_EDGE} field.
	 */
	public static final String RABBET_EDGE = "rabbetEdge";

	/**
	 * {@link #getRabbetEdge()} of this panel connection.
	 */
	public final IntValue _rabbetEdge = new IntValue(this, false, FieldValue.Protection.DERIVED, RABBET_EDGE);

	/**
	 * Get rabbet edge for panel1.
	 *
	 * <p>A positive value indicates the edge of panel2 at which a rabbet is used instead of a groove.</p>
	 *
	 * @return Numeric indicator for rabbet edge to use; negative when no rabbet applies.
	 */
	public int getRabbetEdge()
	{
		if (!_rabbetEdge.needUpdate())
			return _rabbetEdge.get();
		return _rabbetEdge.setDerived(deriveRabbetEdge());
	}

	/**
	 * Derive {@link #getRabbetEdge()} of this panel connection.
	 *
	 * @return Rabbet edge; negative value when squared.
	 */
	public int deriveRabbetEdge()
	{
		// Stays -1 unless the connection direction lies along panel2's X or Y axis.
		int result = -1;

		// Connection direction in panel2 coordinates.

		final Vector3D pcsDirection = getPanel2ToParent().inverseRotate(getDirection());

		// A direction along panel2's Y axis means the panel1 edge to test lies along X, so the
		// left edge (4) and the right edge (2) are checked; the left edge is tested first.
		if (MathTools.almostEqual(Math.abs(pcsDirection.y), 1.0))
		{
			final Bounds3D panel1 = getPanel1BoundsRelativeToPanel2();
			final Bounds3D panel2 = getPanel2PcsBounds();
			// Half the extra width is added, matching the sideOffset shift of the groove in
			// generatePathForPanel2. Example: limit 10, extra width 1 gives 10.5.
			final double limit = getRabbetGrooveLimit() + (getGrooveExtraWidth() / 2.0);

			result = (panel1.v1.x - panel2.v1.x < limit) ? 4
				: (panel2.v2.x - panel1.v2.x < limit) ? 2 : -1;
		}
		else if (MathTools.almostEqual(Math.abs(pcsDirection.x), 1.0))
		{
			final Bounds3D panel1 = getPanel1BoundsRelativeToPanel2();
			final Bounds3D panel2 = getPanel2PcsBounds();
			final double limit = getRabbetGrooveLimit() + (getGrooveExtraWidth() / 2.0);

			// A direction along X checks the bottom edge (1) and then the top edge (3) against the
			// same limit.
			result = (panel1.v1.y - panel2.v1.y < limit) ? 1
				: (panel2.v2.y - panel1.v2.y < limit) ? 3 : -1;
		}

		return result;
	}

	@Override
	protected void init(final RomObject parent)
	{
		super.init(parent);
	}

	/*
	 * Provide access to field values.
	 */

	@Override
	public Object getFieldValue(final String fieldName)
	throws NoSuchFieldException
	{
		// These names must match the field names registered in the constructor; any other name
		// falls through to the superclass.
		switch (fieldName)
		{
			case LEADING_PANEL_ASSIGNMENT:
				return getLeadingPanelAssignment();

			case GROOVE_PANEL_SIZE_REDUCTION:
				return getGroovePanelSizeReduction();

			case GROOVE_PANEL_SIZE_REDUCTION_BETWEEN_SIDES:
				return getGroovePanelSizeReductionBetweenSides();

			case GROOVE_EXTRA_WIDTH:
				return getGrooveExtraWidth();

			case RABBET_GROOVE_LIMIT:
				return getRabbetGrooveLimit();

			case "connectorHardware":
				return getConnectorHardware();

			case "connectLinePosition":
				return getConnectLinePosition();

			case GROOVE_DEPTH:
				return getGrooveDepth();

			case GROOVE_WIDTH:
				return getGrooveWidth();

			case RABBET_EDGE:
				return getRabbetEdge();

			default:
				return super.getFieldValue(fieldName);
		}
	}

	/*
	 * Path generating methods.
	 */

	/**
	 * Generate groove path for {@link #getPanel1() panel1}.
	 *
	 * @return {@link GrooveOperation}; <code>null</code> when not applicable.
	 */
	public GrooveOperation generatePathForPanel1()
	{
		GrooveOperation result = null;

		final GrooveType grooveType = getGrooveType();

		// Only FRONT and REAR grooves cut panel1, forming a tongue by removing part of its
		// thickness; DEFAULT leaves panel1 unmachined.
		if ((grooveType == GrooveType.FRONT) || (grooveType == GrooveType.REAR))
		{
			// Skipped when a rabbet edge is set, so no tongue is cut on panel1.
			if (getRabbetEdge() <= 0)
			{
				final DesignPanel panel1 = getPanel1();

				// This is the material left beside the tongue. Example: dz 18 with system width 8
				// gives 10; if the tongue is as thick as the panel or thicker, nothing is cut.
				final double grooveDepth = panel1.getDz() - getGrooveSystem().getGrooveWidth();

				if (grooveDepth > 0.0)
				{
					// The groove depth includes the panel size reduction, which is taken off again
					// here, and the gap between the sides is added. Example: depth 8.5 - 0.5 + 1.0
					// = 9.0.
					final double grooveWidth = getGrooveDepth() - getGroovePanelSizeReduction() + getGroovePanelSizeReductionBetweenSides();

					if (grooveWidth > 0.0)
					{
						final Matrix3D panel1ToParent = getPanel1ToParent();
						final Matrix3D connectionTransform = getConnectionTransform().multiply(panel1ToParent.inverse());
						final Vector3D direction = panel1ToParent.inverseRotate(getDirection());
						final boolean bottom = grooveType == GrooveType.FRONT;
						// The sign of this cross term tells which side of the line the material is
						// on; XOR with bottom flips it for underside cuts so RIGHT tool correction
						// stays on the removed side.
						final boolean reverseDirection = (connectionTransform.xz * direction.y - connectionTransform.yz * direction.x < 0.0) ^ bottom;
						Vector3D origin = new Vector3D(
							connectionTransform.xo,
							connectionTransform.yo,
							bottom ? grooveDepth : connectionTransform.zo
						);

						// Pulls the origin back along the connection's Z by the gap, so the cut
						// extends into the space between the sides.
						if (getGroovePanelSizeReductionBetweenSides() > 0.0)
							origin = origin.minus(connectionTransform.rotate(new Vector3D(0.0, 0.0, getGroovePanelSizeReductionBetweenSides())));

						result = new GrooveOperation(_model, null);

						result._toolCorrection.set(PanelPath.ToolCorrection.RIGHT);
						result._diameter.set(grooveWidth);
						result._entry.set(PanelPath.EntryExit.EXTEND);
						result._exit.set(PanelPath.EntryExit.EXTEND);

						if (bottom)
						{
							// Underside cuts point the tool up through the panel; the path normal
							// must match, or the operation would be machined from the top.
							result._verticalToolAngle.set(-90.0);
							result.getPath()._normal.set(NEGATIVE_Z_AXIS);
						}

						// Swapping start and end keeps the groove on the same side of the path
						// when the orientation test says the direction is reversed.
						if (reverseDirection)
							result.setLine(origin.plus(direction.multiply(getLength())), origin, grooveDepth);
						else
							result.setLine(origin, origin.plus(direction.multiply(getLength())), grooveDepth);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Generate groove path for {@link #getPanel2() panel2}.
	 *
	 * @return {@link GrooveOperation}; <code>null</code> when not applicable.
	 */
	public GrooveOperation generatePathForPanel2()
	{
		GrooveOperation result = null;

		final double grooveDepth = getGrooveDepth();
		final double grooveWidth = getGrooveWidth();

		if ((grooveDepth > 0.0) && (grooveWidth > 0.0))
		{
			final Matrix3D panel2ToParent = getPanel2ToParent();
			final Matrix3D connectionTransform = getConnectionTransform().multiply(panel2ToParent.inverse());
			final Vector3D direction = panel2ToParent.inverseRotate(getDirection());
			// A positive zz means the connection faces away from panel2's top, so the groove is
			// cut from the underside.
			final boolean bottom = connectionTransform.zz > 0.0;
			final boolean reverseDirection = (connectionTransform.xy * direction.y - connectionTransform.yy * direction.x < 0.0) ^ bottom;
			// With a rabbet the path runs along the panel edge with no offset; otherwise it is
			// moved by half the extra width so the widening is centred.
			final double sideOffset = (getRabbetEdge() > 0) ? 0.0 : 0.5 * getGrooveExtraWidth();
			final Vector3D origin = connectionTransform.transform(0.0, sideOffset, grooveDepth);

			result = new GrooveOperation(_model, null);

			// LEFT correction here, against RIGHT for panel1, because the material lies on the
			// opposite side of panel2's path.
			result._toolCorrection.set(PanelPath.ToolCorrection.LEFT);
			result._diameter.set(grooveWidth);

			if (bottom)
			{
				result._verticalToolAngle.set(-90.0);
				result.getPath()._normal.set(NEGATIVE_Z_AXIS);
			}

			if (reverseDirection)
				result.setLine(origin.plus(direction.multiply(getLength())), origin, grooveDepth);
			else
				result.setLine(origin, origin.plus(direction.multiply(getLength())), grooveDepth);
		}

		return result;
	}

	@Override
	public Bounds3D derivePanel1PcsBounds()
	{
		final Bounds3D result;

		final double dz = getPanel1().getDz();

		// FRONT keeps only the top slice of panel1 that is as thick as the groove system; REAR
		// keeps the bottom slice; both are clamped so the bounds never extend past the panel.
		if (getGrooveType() == GrooveType.FRONT)
			result = new Bounds3D(new Vector3D(0.0, 0.0, Math.max(0.0, dz - getGrooveSystem().getGrooveWidth())), new Vector3D(getPanel1().getDx(), getPanel1().getDy(), dz));
		else if (getGrooveType() == GrooveType.REAR)
			result = new Bounds3D(ZERO, new Vector3D(getPanel1().getDx(), getPanel1().getDy(), Math.min(getGrooveSystem().getGrooveWidth(), dz)));
		else
			result = new Bounds3D(ZERO, new Vector3D(getPanel1().getDx(), getPanel1().getDy(), dz));

		return result;
	}

	/*
	 * Constructors.
	 */

	/**
	 * Constructs a new, uninitialized object for the given ROM model.
	 *
	 * @param model ROM model to create object for.
	 */
	protected AbstractGrooveConnection(final RomModel<?> model)
	{
		super(model);

		// Registration must cover every field that getFieldValue answers for.
		addField(_leadingPanelAssignment);
		addField(_groovePanelSizeReduction);
		addField(_groovePanelSizeReductionBetweenSides);
		addField(_grooveExtraWidth);
		addField(_rabbetGrooveLimit);
		addField(_connectorHardware);
		addField(_connectLinePosition);
		addField(_grooveDepth);
		addField(_grooveWidth);
		addField(_rabbetEdge);
	}

	/**
	 * Constructs a new, initialized, stand-alone object that is a child of the given parent object, and belongs to the
	 * same {@link RomModel} as the parent object.
	 *
	 * @param model  ROM model to use when parent is <code>null</code>.
	 * @param parent Parent of the new object.
	 */
	public AbstractGrooveConnection(final RomModel<?> model, @Nullable final RomObject parent)
	{
		// The parent's model takes precedence over the given model; init runs only after all
		// fields are registered.
		this((parent != null) ? parent.getROM() : model);

		init(parent);
	}
}
