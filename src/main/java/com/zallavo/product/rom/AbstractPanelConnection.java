package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract panel connection.
 */
public abstract class AbstractPanelConnection
extends RomObject
{
	/**
	 * Name of {@link #PARENT_PRODUCT} field.
	 */
	public static final String PARENT_PRODUCT = "parentProduct";

	/**
	 * {@link #getParentProduct()} of this panel connection.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>(this, true, FieldValue.Protection.DERIVED, PARENT_PRODUCT);

	/**
	 * Parent product for this panel connection.
	 *
	 * @return {@link Product}.
	 */
	public Product getParentProduct()
	{
		if (!_parentProduct.needUpdate())
			return _parentProduct.get();
		return _parentProduct.setDerived(deriveParentProduct());
	}

	/**
	 * Derive {@link #getParentProduct()} of this panel connection.
	 *
	 * @return {@link Product}.
	 */
	public Product deriveParentProduct()
	{
		// The parent product is the nearest common ancestor of both panels; both must be set
		// before this is read.
		return getPanel1().getCommonAncestor(getPanel2());
	}

	/**
	 * Name of {@link #PROPOSED_PANEL1} field.
	 */
	public static final String PROPOSED_PANEL1 = "proposedPanel1";

	/**
	 * Proposed first panel for this panel connection.
	 *
	 * <p>The panels may be swapped by logic in {@link #derivePanel1()}.</p>
	 *
	 * @return {@link DesignPanel} acting as the 'proposed' first panel.
	 */
	public abstract DesignPanel getProposedPanel1();

	/**
	 * Name of {@link #PROPOSED_PANEL2} field.
	 */
	public static final String PROPOSED_PANEL2 = "proposedPanel2";

	/**
	 * Proposed second panel for this panel connection.
	 *
	 * <p>The panels may be swapped by logic in {@link #derivePanel2()}.</p>
	 *
	 * @return {@link DesignPanel} acting as the 'proposed' second panel.
	 */
	public abstract DesignPanel getProposedPanel2();

	/**
	 * Name of {@link #LEADING_PANEL_NUMBER} field.
	 */
	@SuppressWarnings("hiding")
	public static final String LEADING_PANEL_NUMBER = "leadingPanelNumber";

	/**
	 * Leading panel number.
	 *
	 * <ul>
	 *    <li><strong>1</strong> {@link #getProposedPanel1()} is the leading panel.</li>
	 *    <li><strong>2</strong> {@link #getProposedPanel2()} is the leading panel.</li>
	 * </ul>
	 *
	 * @return Leading panel number; use 0 when not applicable.
	 */
	public abstract int getLeadingPanelNumber();

	/**
	 * Name of {@link #LEADING_PANEL_ASSIGNMENT} field.
	 */
	@SuppressWarnings("hiding")
	public static final String LEADING_PANEL_ASSIGNMENT = "leadingPanelAssignment";

	/**
	 * Get leading panel assignment for this panel connection.
	 *
	 * <p>This value determines the relationship between {@link #getLeadingPanelNumber()} and the
	 * respective values for {@link #derivePanel1()} and {@link #derivePanel2()}. For example, a value of
	 * <strong>1</strong> indicates that the leading panel defined in {@link #getLeadingPanelNumber()} is
	 * positioned as {@link #getPanel1() panel1}.</p>
	 *
	 * @return Panel number.
	 */
	public abstract int getLeadingPanelAssignment();

	/**
	 * Name of {@link #PANEL1} field.
	 */
	@SuppressWarnings("hiding")
	public static final String PANEL1 = "panel1";

	/**
	 * {@link #getPanel1()} of this panel connection.
	 */
	public final ReferenceValue<DesignPanel> _panel1 = new ReferenceValue<DesignPanel>(this, false, FieldValue.Protection.DERIVED, PANEL1);

	/**
	 * First panel for this panel connection according to the leading panel assignment.
	 *
	 * @return {@link DesignPanel}.
	 */
	public DesignPanel getPanel1()
	{
		if (!_panel1.needUpdate())
			return _panel1.get();
		return _panel1.setDerived(derivePanel1());
	}

	/**
	 * Derive {@link #getPanel1()} of this panel connection.
	 *
	 * @return {@link DesignPanel}.
	 */
	public DesignPanel derivePanel1()
	{
		final int leadingPanelNumber = getLeadingPanelNumber();
		final int leadingPanelAssignment = getLeadingPanelAssignment();

		// Swaps when the leading number and the assignment disagree (2,1 or 1,2). Any other
		// combination, including a leading number of 0, keeps proposed panel1 as panel1.
		return ((leadingPanelAssignment == 2) && (leadingPanelNumber == 1)) || ((leadingPanelAssignment == 1) && (leadingPanelNumber == 2)) ? getProposedPanel2() : getProposedPanel1();
	}

	/**
	 * Name of {@link #PANEL2} field.
	 */
	@SuppressWarnings("hiding")
	public static final String PANEL2 = "panel2";

	/**
	 * {@link #getPanel2()} of this panel connection.
	 */
	public final ReferenceValue<DesignPanel> _panel2 = new ReferenceValue<DesignPanel>(this, false, FieldValue.Protection.DERIVED, PANEL2);

	/**
	 * Second panel for this panel connection according to the leading panel assignment.
	 *
	 * @return {@link DesignPanel}.
	 */
	public DesignPanel getPanel2()
	{
		if (!_panel2.needUpdate())
			return _panel2.get();
		return _panel2.setDerived(derivePanel2());
	}

	/**
	 * Derive {@link #getPanel2()} of this panel connection.
	 *
	 * @return {@link DesignPanel}.
	 */
	public DesignPanel derivePanel2()
	{
		final int leadingPanelNumber = getLeadingPanelNumber();
		final int leadingPanelAssignment = getLeadingPanelAssignment();

		// Mirrors derivePanel1, so panel1 and panel2 always come from opposite proposed panels.
		return ((leadingPanelAssignment == 2) && (leadingPanelNumber == 1)) || ((leadingPanelAssignment == 1) && (leadingPanelNumber == 2)) ? getProposedPanel1() : getProposedPanel2();
	}

	/**
	 * Name of {@link #CONNECTION_TRANSFORM} field.
	 */
	public static final String CONNECTION_TRANSFORM = "connectionTransform";

	/**
	 * Get {@link Matrix3D transform} for this panel connection.
	 *
	 * @return Transform to apply for this panel connection.
	 */
	public abstract Matrix3D getConnectionTransform();

	/**
	 * Name of {@link #DIRECTION} field.
	 */
	public static final String DIRECTION = "direction";

	/**
	 * Get direction of this panel connection.
	 *
	 * @return Direction of this panel connection.
	 */
	public abstract Vector3D getDirection();

	/**
	 * Name of {@link #LENGTH} field.
	 */
	public static final String LENGTH = "length";

	/**
	 * Get length of this panel connection.
	 *
	 * @return Length of this panel connection.
	 */
	public abstract double getLength();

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
		switch (fieldName)
		{
			case PARENT_PRODUCT:
				return getParentProduct();

			case PANEL1:
				return getPanel1();

			case PANEL2:
				return getPanel2();

			default:
				return super.getFieldValue(fieldName);
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
		// The referenced product and panels are gathered along with the superclass references,
		// using the shared visited set.
		super.getReferencedObjects(result, visited, filter);

		getReferencedObjects(result, visited, filter, getParentProduct());
		getReferencedObjects(result, visited, filter, getPanel1());
		getReferencedObjects(result, visited, filter, getPanel2());
	}

	/*
	 * Operations.
	 */

	/**
	 * Add/replace panel connection in list. The connection is only added when not equivalent with already set connection.
	 *
	 * @param connections  List of panel connections to add/replace connection in.
	 * @param index        Array index to use when adding panel connection.
	 * @param connection   Panel connection to add.
	 *
	 * @return Next index to use.
	 */
	public static int addConnection(final AugmentedList<AbstractPanelConnection> connections, final int index, final AbstractPanelConnection connection)
	{
		final int result;

		/*
		 * Existing equivalent connections are left intact.
		 */

		if (connection == null)
			result = index;
		else
		{if (index >= connections.size())
				connections.add(connection);
		else if (!connection.equivalentTo(connections.get(index)))
				connections.set(index, connection);

			result = index + 1;
		}

		return result;
	}

	/**
	 * Tests whether the given panel connection is equivalent with this panel connection.
	 *
	 * <p>Note, this is <B>not</B> a full comparison!!</p>
	 *
	 * @param otherConnection Other panel connection to compare with.
	 *
	 * @return <code>true</code> if specified connection is equivalent with this panel connection; <code>false</code> otherwise.
	 */
	public boolean equivalentTo(final AbstractPanelConnection otherConnection)
	{
		// Equivalence is the same class with the same proposed panels by identity; panel order
		// matters, and derived values are not compared.
		return (this == otherConnection)
			   || ((otherConnection != null) && (getClass() == otherConnection.getClass())
			&& (getProposedPanel1() == otherConnection.getProposedPanel1())
				&& (getProposedPanel2() == otherConnection.getProposedPanel2()));
	}

	public void accept(final Visitor visitor)
	{
		// The visitor is only called for this connection when it says it wants connections.
		if (visitor.isInterestedInConnections())
			visitor.visitConnection(this);
	}

	/*
	 * Basic values.
	 */

	/**
	 * Vector with zero length. Can be used to define immutable start point.
	 */
	public static final Vector3D ZERO = new Vector3D(0.0, 0.0, 0.0);

	/**
	 * X-axis with length 1.0. Can be used to define immutable direction vector.
	 */
	public static final Vector3D POSITIVE_X_AXIS = new Vector3D(1.0, 0.0, 0.0);

	/**
	 * X-axis with length -1.0. Can be used to define immutable direction vector.
	 */
	public static final Vector3D NEGATIVE_X_AXIS = new Vector3D(-1.0, 0.0, 0.0);

	/**
	 * Y-axis with length 1.0. Can be used to define immutable direction vector.
	 */
	public static final Vector3D POSITIVE_Y_AXIS = new Vector3D(0.0, 1.0, 0.0);

	/**
	 * Y-axis with length -1.0. Can be used to define immutable direction vector.
	 */
	public static final Vector3D NEGATIVE_Y_AXIS = new Vector3D(0.0, -1.0, 0.0);

	/**
	 * Z-axis with length 1.0. Can be used to define immutable direction vector.
	 */
	public static final Vector3D POSITIVE_Z_AXIS = new Vector3D(0.0, 0.0, 1.0);

	/**
	 * Z-axis with length -1.0. Can be used to define immutable direction vector.
	 */
	public static final Vector3D NEGATIVE_Z_AXIS = new Vector3D(0.0, 0.0, -1.0);

	/**
	 * Identity matrix that can be used as a result when no actual transform is needed.
	 */
	public static final Matrix3D IDENTITY = new Matrix3D(1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0);

	/*
	 * Constructors.
	 */

	/**
	 * Constructs a new, uninitialized object for the given ROM model.
	 *
	 * @param model ROM model to create object for.
	 */
	protected AbstractPanelConnection(final RomModel<?> model)
	{
		super(model);

		// These fields must be registered before init runs, because the derived getters read them.
		addField(_parentProduct);
		addField(_panel1);
		addField(_panel2);
	}

	/**
	 * Constructs a new, initialized, stand-alone object that is a child of the given parent object, and belongs to the
	 * same {@link RomModel} as the parent object.
	 *
	 * @param model  ROM model to use when parent is <code>null</code>.
	 * @param parent Parent of the new object.
	 */
	public AbstractPanelConnection(final RomModel<?> model, @Nullable final RomObject parent)
	{
		this((parent != null) ? parent.getROM() : model);

		init(parent);
	}
}
