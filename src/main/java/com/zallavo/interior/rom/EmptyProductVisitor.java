package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * This visitor works out whether a product counts as empty. It starts from true and only ever sets
 * the flag to false while visiting, so one non-empty part makes the whole result non-empty.
 */
public class EmptyProductVisitor
extends Visitor
{
	/**
	 * This boolean value indicates whether the visited product is empty, i.e. a
	 * product that does not have any geometry and has all material requirement
	 * set to be handled as {@link Handling#SEPARATE separate}.
	 *
	 * @see #isEmpty()
	 */
	public static final String EMPTY = "empty";

	/**
	 * This boolean value indicates whether the visited product is empty, i.e. a
	 * product that does not have any geometry and has all material requirement
	 * set to be handled as {@link Handling#SEPARATE separate}.
	 *
	 * @see #isEmpty()
	 */
	public final BooleanValue _empty = new BooleanValue(this,false,FieldValue.Protection.AUTOMATIC,EMPTY);

	/**
	 * Creates a new instance for the given model.
	 *
	 * @param model Model that the Java object will be part of.
	 */
	public EmptyProductVisitor(final RomModel<?> model)
	{
		super(model);
		this.addField(_empty);
	}

	/**
	 * Creates a new instance for the given parent.
	 *
	 * @param model  {@link RomModel} that this object will be part of.
	 * @param parent Parent of this object (must be contained inside a model);
	 *               {@code null} to use model's root object as parent.
	 */
	public EmptyProductVisitor(final RomModel<?> model,final @Nullable RomObject parent)
	{
		// The parent's model takes precedence over the given model argument.
		this(parent != null ? parent.getROM() : model);
		this.init(parent);
	}

	/**
	 * @return This boolean value indicates whether the visited product is empty,
	 * i.e. a product that does not have any geometry and has all material
	 * requirement set to be handled as {@link Handling#SEPARATE separate}.
	 */
	public boolean isEmpty()
	{
		boolean result;
		if (this._empty.needUpdate())
		{
			// The first read derives true. The visit methods can then only lower it to false.
			result = this._empty.setDerived(this.deriveEmpty());
		}
		else
		{
			result = this._empty.get();
		}
		return result;
	}

	/**
	 * This method is called to calculate the value of the {@link #_empty empty}
	 * property. The default implementation returns <code>true</code>.
	 *
	 * @return Derived value.
	 */
	public boolean deriveEmpty()
	{
		return true;
	}

	@Override
	protected void init(final RomObject parent)
	{
		super.init(parent);
	}

	@Override
	public Object getFieldValue(final String fieldName)
	throws NoSuchFieldException
	{
		switch (fieldName)
		{
			case EMPTY:
			{
				return this.isEmpty();
			}

			default:
			{
				return super.getFieldValue(fieldName);
			}
		}
	}

	@Override
	public boolean deriveInterestedInHardware()
	{
		// Hardware is only of interest while the product still counts as empty. Once the flag
		// turns false, later visits can no longer change the result.
		return isEmpty();
	}

	@Override
	public boolean deriveInterestedInConnections()
	{
		// Connections never affect emptiness, so visitConnection is not expected to be reached.
		return false;
	}

	@Override
	public boolean deriveInterestedInProductRecursion()
	{
		return isEmpty();
	}

	@Override
	public void visitProduct(final Product product)
	{
		// Products handled SEPARATE are skipped entirely. Their geometry and requirements do not
		// make the result non-empty.
		if (this.isEmpty() && (product.getHandling() != ProductApplication.Handling.SEPARATE))
		{
			if (product instanceof Kast)
			{
				final Kast cabinet = (Kast)product;
				// A cabinet counts as having geometry only when its root space contains objects.
				// An empty cabinet falls through to the material check.
				if (cabinet.getRootRuimte().getObjecten().size() != 0)
				{
					this._empty.set(false);
				}
			}
			else if (product instanceof Panel)
			{
				// Any panel is geometry, so it always makes the product non-empty.
				this._empty.set(false);
			}

			// Re-checked so requirements are generated only while the product may still be empty.
			if (isEmpty())
			{
				final AugmentedList<MaterialRequirement> requirements = new AugmentedArrayList<>();
				product.generateMaterialRequirements(requirements);
				for (final MaterialRequirement requirement : requirements)
				{
					if (requirement.getHandling() != ProductApplication.Handling.SEPARATE)
					{
						this._empty.set(false);
						// The first non-SEPARATE requirement settles the result, so the rest are
						// skipped.
						break;
					}
				}
			}
		}
	}

	@Override
	public void visitHardwareApplication(final HardwareApplication hardwareApplication)
	{
		// Any hardware not handled separately makes the product non-empty.
		if (hardwareApplication.getHandling() != ProductApplication.Handling.SEPARATE)
		{
			this._empty.set(false);
		}
	}

	@Override
	public void visitConnection(final AbstractPanelConnection connection)
	{
		// We never get here
	}
}
