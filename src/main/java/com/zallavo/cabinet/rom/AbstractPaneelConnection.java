package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.AbstractSquarePanelConnection;
import com.zallavo.product.rom.Product;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Connection between two panels.
 */
public abstract class AbstractPaneelConnection
extends AbstractConnectionSystemConnection
{
	/**
	 * Orientation for a horizontal panel 1 with a vertical panel 2 at its left, at a bottom or center connect line.
	 */
	public static final Matrix3D HORIZONTAAL_VERTICAAL_LEFT_BOTTOM = LEFT_BOTTOM;

	/**
	 * Orientation for a horizontal panel 1 with a vertical panel 2 at its left, at a top connect line.
	 */
	public static final Matrix3D HORIZONTAAL_VERTICAAL_LEFT_TOP = LEFT_TOP;

	/**
	 * Orientation for a horizontal panel 1 with a vertical panel 2 at its right, at a bottom or center connect line.
	 */
	public static final Matrix3D HORIZONTAAL_VERTICAAL_RIGHT_BOTTOM = RIGHT_BOTTOM;

	/**
	 * Orientation for a horizontal panel 1 with a vertical panel 2 at its right, at a top connect line.
	 */
	public static final Matrix3D HORIZONTAAL_VERTICAAL_RIGHT_TOP = RIGHT_TOP;

	/**
	 * Orientation for a horizontal panel 1 with a frontal panel 2 in front of it, at a bottom or center connect line.
	 */
	public static final Matrix3D HORIZONTAAL_FRONTAL_INFRONT_BOTTOM = FRONT_BOTTOM;

	/**
	 * Orientation for a horizontal panel 1 with a frontal panel 2 in front of it, at a top connect line.
	 */
	public static final Matrix3D HORIZONTAAL_FRONTAL_INFRONT_TOP = FRONT_TOP;

	/**
	 * Orientation for a horizontal panel 1 with a frontal panel 2 behind it, at a bottom or center connect line.
	 */
	public static final Matrix3D HORIZONTAAL_FRONTAL_BEHIND_BOTTOM = REAR_BOTTOM;

	/**
	 * Orientation for a horizontal panel 1 with a frontal panel 2 behind it, at a top connect line.
	 */
	public static final Matrix3D HORIZONTAAL_FRONTAL_BEHIND_TOP = REAR_TOP;

	/**
	 * Orientation for a vertical panel 1 with a horizontal panel 2 below it, at a bottom or center connect line.
	 */
	public static final Matrix3D VERTICAAL_HORIZONTAAL_BELOW_BOTTOM = new Matrix3D
		(0, -1,  0, 0,
		 -1,  0,  0, 0,
		  0,  0, -1, 0);

	/**
	 * Orientation for a vertical panel 1 with a horizontal panel 2 below it, at a top connect line.
	 */
	public static final Matrix3D VERTICAAL_HORIZONTAAL_BELOW_TOP = new Matrix3D
		(0,  1,  0, 0,
		 1,  0,  0, 0,
		 0,  0, -1, 0);

	/**
	 * Orientation for a vertical panel 1 with a horizontal panel 2 above it, at a bottom or center connect line.
	 */
	public static final Matrix3D VERTICAAL_HORIZONTAAL_ABOVE_BOTTOM = new Matrix3D
		(0, -1,  0, 0,
		 1,  0,  0, 0,
		 0,  0,  1, 0);

	/**
	 * Orientation for a vertical panel 1 with a horizontal panel 2 above it, at a top connect line.
	 */
	public static final Matrix3D VERTICAAL_HORIZONTAAL_ABOVE_TOP = new Matrix3D
		(0,  1,  0, 0,
		 -1,  0,  0, 0,
		 0,  0,  1, 0);

	/**
	 * Orientation for a vertical panel 1 with a frontal panel 2 in front of it, at a bottom or center connect line.
	 */
	public static final Matrix3D VERTICAAL_FRONTAAL_INFRONT_BOTTOM = new Matrix3D
		(0, -1,  0, 0,
		 0,  0, -1, 0,
		 1,  0,  0, 0);

	/**
	 * Orientation for a vertical panel 1 with a frontal panel 2 in front of it, at a top connect line.
	 */
	public static final Matrix3D VERTICAAL_FRONTAAL_INFRONT_TOP = new Matrix3D
		(0,  1,  0, 0,
		 0,  0, -1, 0,
		 -1,  0,  0, 0);

	/**
	 * Orientation for a vertical panel 1 with a frontal panel 2 behind it, at a bottom or center connect line.
	 */
	public static final Matrix3D VERTICAAL_FRONTAAL_BEHIND_BOTTOM = new Matrix3D
		(0, -1,  0, 0,
		 0,  0,  1, 0,
		 -1,  0,  0, 0);

	/**
	 * Orientation for a vertical panel 1 with a frontal panel 2 behind it, at a top connect line.
	 */
	public static final Matrix3D VERTICAAL_FRONTAAL_BEHIND_TOP = new Matrix3D
		(0,  1,  0, 0,
		 0,  0,  1, 0,
		 1,  0,  0, 0);

	/**
	 * Orientation for a frontal panel 1 with a horizontal panel 2 in its lower half, at a bottom or center connect
	 * line.
	 */
	public static final Matrix3D FRONTAAL_HORIZONTAAL_BELOW_BOTTOM = new Matrix3D
		(-1,  0,  0, 0,
		 0,  1,  0, 0,
		 0,  0, -1, 0);

	/**
	 * Orientation for a frontal panel 1 with a horizontal panel 2 in its lower half, at a top connect line.
	 */
	public static final Matrix3D FRONTAAL_HORIZONTAAL_BELOW_TOP = new Matrix3D
		(1,  0,  0, 0,
		 0, -1,  0, 0,
		 0,  0, -1, 0);

	/**
	 * Orientation for a frontal panel 1 with a horizontal panel 2 in its upper half, at a bottom or center connect
	 * line.
	 */
	public static final Matrix3D FRONTAAL_HORIZONTAAL_ABOVE_BOTTOM = new Matrix3D
		(1,  0,  0, 0,
		 0,  1,  0, 0,
		 0,  0,  1, 0);

	/**
	 * Orientation for a frontal panel 1 with a horizontal panel 2 in its upper half, at a top connect line.
	 */
	public static final Matrix3D FRONTAAL_HORIZONTAAL_ABOVE_TOP = new Matrix3D
		(-1,  0,  0, 0,
		 0, -1,  0, 0,
		 0,  0,  1, 0);

	/**
	 * Orientation for a frontal panel 1 with a vertical panel 2 in its left half, at a bottom or center connect line.
	 */
	public static final Matrix3D FRONTAAL_VERTICAAL_LEFT_BOTTOM = new Matrix3D
		(0,  0, -1, 0,
		 0,  1,  0, 0,
		 1,  0,  0, 0);

	/**
	 * Orientation for a frontal panel 1 with a vertical panel 2 in its left half, at a top connect line.
	 */
	public static final Matrix3D FRONTAAL_VERTICAAL_LEFT_TOP = new Matrix3D
		(0,  0, -1, 0,
		 0, -1,  0, 0,
		 -1,  0,  0, 0);

	/**
	 * Orientation for a frontal panel 1 with a vertical panel 2 in its right half, at a bottom or center connect line.
	 */
	public static final Matrix3D FRONTAAL_VERTICAAL_RIGHT_BOTTOM = new Matrix3D
		(0,  0, 1, 0,
		 0,  1,  0, 0,
		 -1,  0,  0, 0);

	/**
	 * Orientation for a frontal panel 1 with a vertical panel 2 in its right half, at a top connect line.
	 */
	public static final Matrix3D FRONTAAL_VERTICAAL_RIGHT_TOP = new Matrix3D
		(0,  0, 1, 0,
		 0, -1,  0, 0,
		 1,  0,  0, 0);

	public final BooleanValue _panel1BottomInSight =
		new BooleanValue(this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight");

	@Override
	public boolean isPanel1BottomInSight()
	{
		// The cached field value is returned while it is current. Otherwise it is re-derived and
		// stored as a derived value.
		boolean result;

		if (!_panel1BottomInSight.needUpdate())
			result = _panel1BottomInSight.get();
		else
			result = _panel1BottomInSight.setDerived(derivePanel1BottomInSight());

		return result;
	}

	public boolean derivePanel1BottomInSight()
	{
		// This casts panel 1 to Paneel, so it throws if panel 1 is another panel type or is null.
		return (((Paneel)getPanel1()).getZichtzijde() == Paneel.Zichtzijde.ONDER);
	}

	public static final String PANEL2SURFACE_MOUNTED = "panel2SurfaceMounted";

	public final BooleanValue _panel2SurfaceMounted =
		new BooleanValue(this, false, FieldValue.Protection.DERIVED, AbstractPaneelConnection.PANEL2SURFACE_MOUNTED);

	public boolean isPanel2SurfaceMounted()
	{
		boolean result;

		if (!_panel2SurfaceMounted.needUpdate())
			result = _panel2SurfaceMounted.get();
		else
			result = _panel2SurfaceMounted.setDerived(derivePanel2SurfaceMounted());

		return result;
	}

	public boolean derivePanel2SurfaceMounted()
	{
		// This always reports surface mounted. Subclasses can override it.
		return true;
	}

	protected AbstractPaneelConnection(final RomModel<?> rom)
	{
		super(rom);
		// The fields must be registered here so the ROM model can track them. getFieldValue also
		// exposes them by name.
		addField(_panel1BottomInSight);
		addField(_panel2SurfaceMounted);
	}

	@Override
	protected void init(final RomObject parent)
	{
		super.init(parent);
	}

	public AbstractPaneelConnection(final RomModel<?> rom, @Nullable final RomObject parent)
	{
		// The parent's ROM takes precedence over the rom argument when a parent is given.
		this(parent != null ? parent.getROM() : rom);
		init(parent);
	}

	@Override
	public Object getFieldValue(final String fieldName) throws NoSuchFieldException
	{
		// The first case uses a literal that must match the field name given to
		// _panel1BottomInSight. Unknown names are passed to the superclass, which may throw
		// NoSuchFieldException.
		return switch (fieldName)
		{
			case "panel1BottomInSight" -> isPanel1BottomInSight();
			case PANEL2SURFACE_MOUNTED -> isPanel2SurfaceMounted();
			default -> super.getFieldValue(fieldName);
		};
	}

	@Override
	public abstract Paneel getProposedPanel1();

	@Override
	public abstract Paneel getProposedPanel2();

	@Override
	public Vector3D getOrigin(final HardwareArticle connectHardware, final AbstractSquarePanelConnection.ConnectLinePosition connectLinePosition)
	{
		double x = 0;
		double y = 0;
		double z = 0;

		final var panel1 = (Paneel)getPanel1();
		final var panel2 = (Paneel)getPanel2();
		/* Paneel are known, get coordinates of the connection in 3d space. */
		if (panel1 != null && panel2 != null)
		{
			final double panel1kcsX1 = panel1.getKcsX1();
			final double panel1kcsX2 = panel1.getKcsX2();
			final double panel1kcsY1 = panel1.getKcsY1();
			final double panel1kcsY2 = panel1.getKcsY2();
			final double panel1kcsZ1 = panel1.getKcsZ1();
			final double panel1kcsZ2 = panel1.getKcsZ2();

			// The first switch on the connect line position picks the coordinate along panel1's
			// own axis, and the second switch on panel2's orientation fills the other two. An
			// orientation pair that is not listed, such as two panels with the same orientation,
			// leaves those coordinates at 0.
			switch (panel1.getOrientatie())
			{
				case VERTICAAL:
					switch (connectLinePosition)
					{
						case BOTTOM:
							x = panel1kcsX1;
							break;
						case CENTER:
							// CENTER takes the midpoint of the X range where both panels overlap.
							// Example: panel1 X 0..600 and panel2 X 100..500 give (500 + 100) / 2
							// = 300.
							x = (Math.min(panel1kcsX2, panel2.getKcsX2()) + Math.max(panel1kcsX1, panel2.getKcsX1())) / 2.0;
							break;
						case TOP:
							x = panel1kcsX2;
							break;
					}
					switch (panel2.getOrientatie())
					{
						case FRONTAAL:
						{
							final double panel2kcsY1 = panel2.getKcsY1();
							final double panel2kcsY2 = panel2.getKcsY2();
							y = panel2kcsY1;
							double oppositeY = 0.0;
							// If panel2 starts in front of panel1's middle, its far side (Y2)
							// faces panel1, so that side is used and panel1's front (Y1) becomes
							// the fallback. Example: panel1 Y 0..18 and panel2 Y 5..20 give 5 < 9,
							// so y = 20 and oppositeY = 0.
							if (y < (panel1kcsY1 + panel1kcsY2) / 2.0)
							{
								y = panel2kcsY2;
								oppositeY = panel1kcsY1;
							}
							else
								oppositeY = panel1kcsY2;
							/* if the panels overlap and the hardware is not surface mounted, use the near side of panel1 */
							if (oppositeY < panel2kcsY2 && oppositeY > panel2kcsY1 && panel1kcsX1 < panel2.getKcsX2() && panel1kcsX2 > panel2.getKcsX1() && panel1kcsZ1 < panel2.getKcsZ2() && panel1kcsZ2 > panel2.getKcsZ1() && !isLyingSurfaceMounted(connectHardware))
								y = oppositeY;
							// The lowest common Z is used, so the origin sits at the lower start
							// of the two panels.
							z = Math.max(panel1kcsZ1, panel2.getKcsZ1());
							break;
						}
						case HORIZONTAAL:
							// The origin starts at the deeper of the two front edges (the larger
							// Y1).
							y = Math.max(panel1kcsY1, panel2.getKcsY1());
							final double panel2kcsZ1 = panel2.getKcsZ1();
							final double panel2kcsZ2 = panel2.getKcsZ2();
							z = panel2kcsZ1;
							double oppositeZ = 0;
							// This uses the same near-side rule as the Y case, here on Z. When
							// panel2 starts below panel1's middle, its top (Z2) is the contact
							// face.
							if (z < (panel1kcsZ1 + panel1kcsZ2) / 2.0)
							{
								z = panel2kcsZ2;
								oppositeZ = panel1kcsZ1;
							}
							else
								oppositeZ = panel1kcsZ2;
							/* if the panels overlap and the hardware is not surface mounted, use the near side of panel1 */
							if (oppositeZ < panel2kcsZ2 && oppositeZ > panel2kcsZ1 && panel1kcsX1 < panel2.getKcsX2() && panel1kcsX2 > panel2.getKcsX1() && panel1kcsY1 < panel2.getKcsY2() && panel1kcsY2 > panel2.getKcsY1() && !isLyingSurfaceMounted(connectHardware))
								z = oppositeZ;
							break;
					}
					break;
				case FRONTAAL:
					switch (connectLinePosition)
					{
						case BOTTOM:
							// For a frontal panel1, BOTTOM maps to Y2 and TOP to Y1, the reverse
							// of the vertical and horizontal cases. Keep this in step with the
							// FRONTAAL_* orientation matrices.
							y = panel1kcsY2;
							break;
						case CENTER:
							// CENTER is the midpoint of the Y overlap of both panels. The result
							// only means something if the two ranges overlap.
							y = (Math.min(panel1kcsY2, panel2.getKcsY2()) + Math.max(panel1kcsY1, panel2.getKcsY1())) / 2.0;
							break;
						case TOP:
							y = panel1kcsY1;
							break;
					}
					switch (panel2.getOrientatie())
					{
						case VERTICAAL:
						{
							final double panel2kcsX1 = panel2.getKcsX1();
							final double panel2kcsX2 = panel2.getKcsX2();
							x = panel2kcsX1;
							double oppositeX = 0;
							// This uses the near-side rule on X. A panel2 that starts left of
							// panel1's centre contacts panel1 with its right side (X2).
							if (x < (panel1kcsX1 + panel1kcsX2) / 2.0)
							{
								x = panel2kcsX2;
								oppositeX = panel1kcsX1;
							}
							else
								oppositeX = panel1kcsX2;
							/* if the panels overlap and the hardware is not surface mounted, use the near side of panel1 */
							if (oppositeX < panel2kcsX2 && oppositeX > panel2kcsX1 && panel1kcsY1 < panel2.getKcsY2() && panel1kcsY2 > panel2.getKcsY1() && panel1kcsZ1 < panel2.getKcsZ2() && panel1kcsZ2 > panel2.getKcsZ1() && !isLyingSurfaceMounted(connectHardware))
								x = oppositeX;
							z = Math.max(panel1kcsZ1, panel2.getKcsZ1());
							break;
						}
						case HORIZONTAAL:
							x = Math.max(panel1kcsX1, panel2.getKcsX1());
							final double panel2kcsZ1 = panel2.getKcsZ1();
							final double panel2kcsZ2 = panel2.getKcsZ2();
							z = panel2kcsZ1;
							double oppositeZ = 0;
							if (z < (panel1kcsZ1 + panel1kcsZ2) / 2.0)
							{
								z = panel2kcsZ2;
								oppositeZ = panel1kcsZ1;
							}
							else
								oppositeZ = panel1kcsZ2;
							/* if the panels overlap and the hardware is not surface mounted, use the near side of panel1 */
							if (oppositeZ < panel2kcsZ2 && oppositeZ > panel2kcsZ1 && panel1kcsX1 < panel2.getKcsX2() && panel1kcsX2 > panel2.getKcsX1() && panel1kcsY1 < panel2.getKcsY2() && panel1kcsY2 > panel2.getKcsY1() && !isLyingSurfaceMounted(connectHardware))
								z = oppositeZ;
							break;
					}
					break;
				case HORIZONTAAL:
					switch (connectLinePosition)
					{
						case BOTTOM:
							// For a horizontal panel1 the connect line runs on Z. BOTTOM is the
							// underside (Z1) and TOP is the upper side (Z2).
							z = panel1kcsZ1;
							break;
						case CENTER:
							z = (Math.min(panel1kcsZ2, panel2.getKcsZ2()) + Math.max(panel1kcsZ1, panel2.getKcsZ1())) / 2.0;
							break;
						case TOP:
							z = panel1kcsZ2;
							break;
					}
					switch (panel2.getOrientatie())
					{
						case VERTICAAL:
						{
							final double panel2kcsX1 = panel2.getKcsX1();
							final double panel2kcsX2 = panel2.getKcsX2();
							x = panel2kcsX1;
							double oppositeX = 0;
							if (x < (panel1kcsX1 + panel1kcsX2) / 2.0)
							{
								x = panel2kcsX2;
								oppositeX = panel1kcsX1;
							}
							else
								oppositeX = panel1kcsX2;
							/* if the panels overlap and the hardware is not surface mounted, use the near side of panel1 */
							if (oppositeX < panel2kcsX2 && oppositeX > panel2kcsX1 && panel1kcsY1 < panel2.getKcsY2() && panel1kcsY2 > panel2.getKcsY1() && panel1kcsZ1 < panel2.getKcsZ2() && panel1kcsZ2 > panel2.getKcsZ1() && !isLyingSurfaceMounted(connectHardware))
								x = oppositeX;
							y = Math.max(panel1kcsY1, panel2.getKcsY1());
							break;
						}
						case FRONTAAL:
							x = Math.max(panel1kcsX1, panel2.getKcsX1());
							final double panel2kcsY1 = panel2.getKcsY1();
							final double panel2kcsY2 = panel2.getKcsY2();
							y = panel2kcsY1;
							double oppositeY = 0.0;
							if (y < (panel1kcsY1 + panel1kcsY2) / 2.0)
							{
								y = panel2kcsY2;
								oppositeY = panel1kcsY1;
							}
							else
								oppositeY = panel1kcsY2;
							/* if the panels overlap and the hardware is not surface mounted, use the near side of panel1 */
							if (oppositeY < panel2kcsY2 && oppositeY > panel2kcsY1 && panel1kcsX1 < panel2.getKcsX2() && panel1kcsX2 > panel2.getKcsX1() && panel1kcsZ1 < panel2.getKcsZ2() && panel1kcsZ2 > panel2.getKcsZ1() && !isLyingSurfaceMounted(connectHardware))
								y = oppositeY;
							break;
					}
					break;
			}
		}

		// If either panel is unknown, the origin stays at (0, 0, 0).
		return new Vector3D(x, y, z);
	}

	@Override
	public Product deriveParentProduct()
	{
		// This assumes proposed panel 1 and its parent are non-null. Otherwise a
		// NullPointerException is thrown.
		final var panel = getProposedPanel1();
		return panel.getParent().getKast();
	}

	@Override
	public Matrix3D deriveOrientation()
	{
		Matrix3D orientation = Matrix3D.IDENTITY;

		final var panel1 = (Paneel)getPanel1();
		final var panel2 = (Paneel)getPanel2();

		if (panel1 != null && panel2 != null)
		{
			// CENTER counts as bottom, matching the "bottom or center" matrices.
			final boolean bottom = (getConnectLinePosition() != AbstractSquarePanelConnection.ConnectLinePosition.TOP);

			/* pick the orientation by the side of panel1 that panel2 is on and by the connect line position */
			switch (panel1.getOrientatie())
			{
				case VERTICAAL:
					switch (panel2.getOrientatie())
					{
						case FRONTAAL:
							// Front or behind is decided by comparing the front edges (Y1) only.
							// Equal Y1 values count as behind.
							orientation = (panel2.getKcsY1() < panel1.getKcsY1()) ? bottom ? VERTICAAL_FRONTAAL_INFRONT_BOTTOM : VERTICAAL_FRONTAAL_INFRONT_TOP : bottom ? VERTICAAL_FRONTAAL_BEHIND_BOTTOM : VERTICAAL_FRONTAAL_BEHIND_TOP;
							break;
						case HORIZONTAAL:
							orientation = (panel2.getKcsZ1() < panel1.getKcsZ1()) ? bottom ? VERTICAAL_HORIZONTAAL_BELOW_BOTTOM : VERTICAAL_HORIZONTAAL_BELOW_TOP : bottom ? VERTICAAL_HORIZONTAAL_ABOVE_BOTTOM : VERTICAAL_HORIZONTAAL_ABOVE_TOP;
							break;
					}
					break;
				case FRONTAAL:
					switch (panel2.getOrientatie())
					{
						case VERTICAAL:
							// A frontal panel1 compares panel2's start against its own centre
							// rather than its start edge.
							orientation = (panel2.getKcsX1() < (panel1.getKcsX1() + panel1.getKcsX2()) / 2.0) ? bottom ? FRONTAAL_VERTICAAL_LEFT_BOTTOM : FRONTAAL_VERTICAAL_LEFT_TOP : bottom ? FRONTAAL_VERTICAAL_RIGHT_BOTTOM : FRONTAAL_VERTICAAL_RIGHT_TOP;
							break;
						case HORIZONTAAL:
							orientation = (panel2.getKcsZ1() < (panel1.getKcsZ1() + panel1.getKcsZ2()) / 2.0) ? bottom ? FRONTAAL_HORIZONTAAL_BELOW_BOTTOM : FRONTAAL_HORIZONTAAL_BELOW_TOP : bottom ? FRONTAAL_HORIZONTAAL_ABOVE_BOTTOM : FRONTAAL_HORIZONTAAL_ABOVE_TOP;
							break;
					}
					break;
				case HORIZONTAAL:
					switch (panel2.getOrientatie())
					{
						case VERTICAAL:
							// Equal X1 values select the RIGHT matrices.
							orientation = (panel2.getKcsX1() < panel1.getKcsX1()) ? bottom ? HORIZONTAAL_VERTICAAL_LEFT_BOTTOM : HORIZONTAAL_VERTICAAL_LEFT_TOP : bottom ? HORIZONTAAL_VERTICAAL_RIGHT_BOTTOM : HORIZONTAAL_VERTICAAL_RIGHT_TOP;
							break;
						case FRONTAAL:
							orientation = (panel2.getKcsY1() < panel1.getKcsY1()) ? bottom ? HORIZONTAAL_FRONTAL_INFRONT_BOTTOM : HORIZONTAAL_FRONTAL_INFRONT_TOP : bottom ? HORIZONTAAL_FRONTAL_BEHIND_BOTTOM : HORIZONTAAL_FRONTAL_BEHIND_TOP;
							break;
					}
					break;
			}
		}
		// For unknown panels or an unlisted orientation pair, the identity matrix is returned.
		return orientation;
	}
}
