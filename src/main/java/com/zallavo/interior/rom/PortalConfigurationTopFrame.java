package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This is a door section of the {@link PortalTopElement}.
 */
@SuppressWarnings("JavadocReference")
public class PortalConfigurationTopFrame
extends AbstractDerivedPartsFrame
{
	/**
	 * Reference to {@link Product} field.
	 */
	public final ReferenceValue<Product> _product = new ReferenceValue<Product>(this, true, FieldValue.Protection.DERIVED, "product");

	/**
	 * Name of {@link #_topInsetLeft} field.
	 */
	public static final String TOP_INSET_LEFT = "topInsetLeft";

	/**
	 * Inset values for top element minus side sections.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 * <br/>
	 * Inset left.
	 *
	 * @see     #getTopInsetLeft
	 */
	public final FloatValue _topInsetLeft = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_INSET_LEFT);

	/**
	 * Name of {@link #_topInsetRight} field.
	 */
	public static final String TOP_INSET_RIGHT = "topInsetRight";

	/**
	 * Inset values for top element minus side sections.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 * <br/>
	 * Inset right.
	 *
	 * @see     #getTopInsetRight
	 */
	public final FloatValue _topInsetRight = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_INSET_RIGHT);

	/**
	 * Name of {@link #_topInsetTop} field.
	 */
	public static final String TOP_INSET_TOP = "topInsetTop";

	/**
	 * Inset values for top element minus side sections.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 * <br/>
	 * Inset top.
	 *
	 * @see     #getTopInsetTop
	 */
	public final FloatValue _topInsetTop = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_INSET_TOP);

	/**
	 * Name of {@link #_topInsetBottom} field.
	 */
	public static final String TOP_INSET_BOTTOM = "topInsetBottom";

	/**
	 * Inset values for top element minus side sections.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 * <br/>
	 * Inset bottom.
	 *
	 * @see     #getTopInsetBottom
	 */
	public final FloatValue _topInsetBottom = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_INSET_BOTTOM);

	/**
	 * Reference to {@link Part} instances that should exist for each element.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>(this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * Name of {@link #_numberOfSections} field.
	 */
	public static final String NUMBER_OF_SECTIONS = "numberOfSections";

	/**
	 * The number of sections in this config.
	 *
	 * @see     #getNumberOfSections
	 */
	public final IntValue _numberOfSections = new IntValue(this, false, FieldValue.Protection.EDITABLE, NUMBER_OF_SECTIONS);

	/**
	 * Name of {@link #_sectionElements} field.
	 */
	public static final String SECTION_ELEMENTS = "sectionElements";

	/**
	 * Top elements with their attached sections.
	 *
	 * @see     #getSectionElements
	 * @see     #deriveSectionElements
	 */
	public final RomAggregation<AbstractPortalElement> _sectionElements = new RomAggregation<AbstractPortalElement>(this, false, FieldValue.Protection.AUTOMATIC, SECTION_ELEMENTS, new ReferenceValue<AbstractPortalElement>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * Create uninitialized instance. The {@code _model} variable is provided
	 * to allow a {@code RomModel} for specific version of the ROM to be used.
	 * The package of that version of the ROM must be imported.
	 *
	 * @param   model      ROM model for allocation.
	 */
	public PortalConfigurationTopFrame(final RomModel<?> model)
	{
		// Every field must be registered with addField so getFieldValue, the checks and the
		// referenced-object walk can reach it.
		super(model);
		this.addField(this._product);
		this.addField(this._topInsetLeft);
		this.addField(this._topInsetRight);
		this.addField(this._topInsetTop);
		this.addField(this._topInsetBottom);
		this.addField(this._parts);
		this.addField(this._numberOfSections);
		this.addField(this._sectionElements);
	}

	/**
	 * Creates a new instance.
	 *
	 * @param   model  ROM model for allocation.
	 * @param   parent Parent portal configuration.
	 */
	public PortalConfigurationTopFrame(final RomModel<?> model, @Nullable final PortalConfiguration parent)
	{
		// With no parent the given model allocates the frame; with a parent, the parent's ROM is
		// used and the model argument is ignored.
		this((parent != null) ? parent.getROM() : model);
		this.init(parent);
	}

	@Override
	protected void check() throws RomException
	{
		super.check();
		check_numberOfSections();
	}

	@Override
	public Product getProduct()
	{
		if (!this._product.needUpdate())
		{
			return this._product.get();
		}

		return this._product.setDerived(this.deriveProduct());
	}

	/**
	 * Returns a new value for the derived {@code product} field.
	 *
	 * @return  New value for the field.
	 */
	public Product deriveProduct()
	{
		return this.getParent().getProduct();
	}

	/**
	 * Returns the value of the {@code topInsetLeft} field.
	 *
	 * @return  Value of the field.
	 */
	public double getTopInsetLeft()
	{
		if (!this._topInsetLeft.needUpdate())
		{
			return this._topInsetLeft.get();
		}

		return this._topInsetLeft.setDerived(this.deriveTopInsetLeft());
	}

	/**
	 * Returns a new value for the derived {@code topInsetLeft} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveTopInsetLeft()
	{
		final DoorSystem system = this.getSystem();
		return (system != null) ? system.getTopInsetLeft(this) : 0.0;
	}

	/**
	 * Returns the value of the {@code topInsetRight} field.
	 *
	 * @return  Value of the field.
	 */
	public double getTopInsetRight()
	{
		if (!this._topInsetRight.needUpdate())
		{
			return this._topInsetRight.get();
		}

		return this._topInsetRight.setDerived(this.deriveTopInsetRight());
	}

	/**
	 * Returns a new value for the derived {@code topInsetRight} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveTopInsetRight()
	{
		final DoorSystem system = this.getSystem();
		return (system != null) ? system.getTopInsetRight(this) : 0.0;
	}

	/**
	 * Returns the value of the {@code topInsetTop} field.
	 *
	 * @return  Value of the field.
	 */
	public double getTopInsetTop()
	{
		if (!this._topInsetTop.needUpdate())
		{
			return this._topInsetTop.get();
		}

		return this._topInsetTop.setDerived(this.deriveTopInsetTop());
	}

	/**
	 * Returns a new value for the derived {@code topInsetTop} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveTopInsetTop()
	{
		final DoorSystem system = this.getSystem();
		return (system != null) ? system.getTopInsetTop(this) : 0.0;
	}

	/**
	 * Returns the value of the {@code topInsetBottom} field.
	 *
	 * @return  Value of the field.
	 */
	public double getTopInsetBottom()
	{
		if (!this._topInsetBottom.needUpdate())
		{
			return this._topInsetBottom.get();
		}

		return this._topInsetBottom.setDerived(this.deriveTopInsetBottom());
	}

	/**
	 * Returns a new value for the derived {@code topInsetBottom} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveTopInsetBottom()
	{
		final DoorSystem system = this.getSystem();
		return (system != null) ? system.getTopInsetBottom(this) : 0.0;
	}

	@Override
	public AugmentedList<PartDefinition> getParts()
	{
		if (!this._parts.needUpdate())
		{
			return this._parts;
		}

		this.deriveParts(); // update
		return this._parts.updateDone();
	}

	/**
	 * Updates the derived field.
	 */
	public void deriveParts()
	{
		final DoorSystemVariant doorSystemVariant = this.getSystemVariant();
		if (doorSystemVariant != null)
		{
			this._parts.setAll(doorSystemVariant.getTopParts());
		}
		else
		{
			this._parts.clear();
		}
	}

	/**
	 * Returns the value of the {@code numberOfSections} field.
	 *
	 * @return  Value of the field.
	 */
	public int getNumberOfSections()
	{
		if (!this._numberOfSections.needUpdate())
		{
			return this._numberOfSections.get();
		}

		return this._numberOfSections.setDerived(this.deriveNumberOfSections());
	}

	/**
	 * Returns a new value for the derived {@code numberOfSections} field.
	 *
	 * @return  New value for the field.
	 */
	public int deriveNumberOfSections()
	{
		final DoorSystem doorSystem = this.getSystem();
		// When the system is missing or does not use horizontal top sections, there is one section
		// per door. Otherwise the top is a single section.
		return ((doorSystem == null) || !doorSystem.isHorizontalTopSections()) ? this.getParent().getDoorConfiguration().getDoorCount() : 1;
	}

	/**
	 * Sets the value of the {@code numberOfSections} field.
	 *
	 * @param   newValue  New value for field.
	 *
	 * @see     #getNumberOfSections
	 */
	public void setNumberOfSections(final int newValue)
	{
		this._numberOfSections.set(newValue);
	}

	/**
	 * Returns the value of the {@code sectionElements} field.
	 *
	 * @return  Value of the field.
	 */
	public AugmentedList<AbstractPortalElement> getSectionElements()
	{
		if (!this._sectionElements.needUpdate())
		{
			return this._sectionElements;
		}

		this.deriveSectionElements(); // update
		return this._sectionElements.updateDone();
	}

	/**
	 * Updates the derived field.
	 */
	public void deriveSectionElements()
	{
		// The number of sections drives how many elements exist; getNumberOfSections may derive it
		// from the door count.
		final int doorCount = this.getNumberOfSections();

		// Existing elements are kept and only the missing indexes are created, so elements already
		// there keep their state when the count grows.
		for (int i = this._sectionElements.size(); i < doorCount; i++)
		{
			// Each new element wraps a top section frame that is given this frame as parent and
			// its position i as index.
			this._sectionElements.add(new FixedPortalConfigurationTopElement(this._model, new PortalConfigurationTopSectionFrame(this._model, this, i)));
		}

		// This trims any surplus when the count has shrunk. Example: going from 4 to 2 drops the
		// elements at indexes 2 and 3.
		this._sectionElements.setLength(doorCount);
	}

	/**
	 * Initialize existing frame.
	 *
	 * @param   parent        Parent for this object.
	 */
	protected void init(@Nullable final PortalConfiguration parent)
	{
		super.init(parent);
	}

	@Override
	public Object getFieldValue(final String fieldName) throws NoSuchFieldException
	{
		switch (fieldName)
		{
			case "product":
				return this.getProduct();
			case TOP_INSET_LEFT:
				return this.getTopInsetLeft();
			case TOP_INSET_RIGHT:
				return this.getTopInsetRight();
			case TOP_INSET_TOP:
				return this.getTopInsetTop();
			case TOP_INSET_BOTTOM:
				return this.getTopInsetBottom();
			case "parts":
				return this.getParts();
			case NUMBER_OF_SECTIONS:
				return this.getNumberOfSections();
			case SECTION_ELEMENTS:
				return this.getSectionElements();
			default:
				return super.getFieldValue(fieldName);
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> type)
	{
		super.getReferencedObjects(result, visited, type);
		getReferencedObjects(result, visited, type, this.getProduct());
		getReferencedObjects(result, visited, type, this.getParts());
		getReferencedObjects(result, visited, type, this.getSectionElements());
	}

	/**
	 * Returns the parent {@link PortalConfiguration} or {@code null} if no
	 * parent is set.
	 *
	 * @return  Parent element, or {@code null}.
	 */
	@Override
	public PortalConfiguration getParent()
	{
		return (PortalConfiguration)super.getParent();
	}

	/**
	 * Collects all portal elements that are part of this frame to an
	 * {@link AugmentedList}.
	 *
	 * @param result The result list.
	 */
	public void collectElements(AugmentedList<AbstractPortalElement> result)
	{
		// The elements are appended to the caller's list; that list is not cleared first.
		result.addAll(this.getSectionElements());
	}

	/**
	 * Accept a model visitor for the section elements of this frame.
	 *
	 * @param   visitor            Visitor to accept.
	 */
	public void accept(final Visitor visitor)
	{
		for (final AbstractPortalElement abstractPortalElement : this.getSectionElements())
		{
			// A visitor that wants recursion receives each element. Otherwise it only visits each
			// element's product.
			if (visitor.isInterestedInProductRecursion())
			{
				abstractPortalElement.accept(visitor);
			}
			else
			{
				visitor.visitProduct(abstractPortalElement.getProduct());
			}
		}
	}

	/**
	 * Accept a part visitor for all parts in this frame and, optionally, its
	 * top section frames.
	 *
	 * @param visitor   Visitor to accept.
	 * @param recursive {@code true} for full product structure.
	 */
	public void acceptPartsVisitor(final Visitor visitor, final boolean recursive)
	{
		// This frame's own parts are visited first, then, when recursive, each top section frame
		// in turn.
		this.acceptPartsVisitor(visitor);

		if (recursive)
		{
			for (final AbstractPortalElement sectionElement : this.getSectionElements())
			{
				// The cast assumes every section element's parent is a top section frame, which
				// holds for the elements created in deriveSectionElements.
				final PortalConfigurationTopSectionFrame topSectionFrame = (PortalConfigurationTopSectionFrame)sectionElement.getParent();
				topSectionFrame.acceptPartsVisitor(visitor);
			}
		}
	}

	/**
	 * Generate list of material requirements.
	 *
	 * @param   materialRequirements  List to use as report.
	 * @param   includeSubParts       {@code true} to recursively include
	 *                                material requirements of sub-parts.
	 */
	public void generateMaterialRequirements(final AugmentedList<MaterialRequirement> materialRequirements, final boolean includeSubParts)
	{
		this.generateMaterialRequirements(materialRequirements);

		if (includeSubParts)
		{
			for (final AbstractPortalElement sectionElement : this.getSectionElements())
			{
				final PortalConfigurationTopSectionFrame topSectionFrame = (PortalConfigurationTopSectionFrame)sectionElement.getParent();
				topSectionFrame.generateMaterialRequirements(materialRequirements);
			}
		}
	}

	/**
	 * Checks the validation rules of all section elements.
	 *
	 * @param   result  List to add validation failures to.
	 */
	public void checkValidationRules(final AugmentedList<ValidationFailure> result)
	{
		// The cast assumes every section element is a fixed portal element.
		for (final AbstractPortalElement sectionElement : this.getSectionElements())
		{
			((FixedPortalElement)sectionElement).checkValidationRules(result);
		}
	}

	@Override
	public Bounds3D deriveBaseLimits()
	{
		final PortalConfiguration parent = this.getParent();

		// The top spans the center between the left and right sides, measured from the end of the
		// left side width. The top insets are taken off both ends.
		final double x1 = parent.getLeftSideWidth() + this.getTopInsetLeft();
		final double x2 = parent.getLeftSideWidth() + parent.getCenterWidth() - this.getTopInsetRight();
		final double y1 = 0.0;
		final double y2 = parent.getDy();
		// Vertically the top occupies the upper topHeight of the parent. Example: dz 2400 and
		// topHeight 300 give z from 2100 to 2400 before insets.
		final double z1 = parent.getDz() - parent.getTopHeight() + this.getTopInsetBottom();
		final double z2 = parent.getDz() - this.getTopInsetTop();

		return new Bounds3D(new Vector3D(x1, y1, z1), new Vector3D(x2, y2, z2));
	}

	@Override
	public double deriveSlopeOffset()
	{
		final DoorSystem system = this.getSystem();
		return (system != null) ? system.getTopInsetSlope(this) : 0.0;
	}

	/**
	 * Check the {@code numberOfSections} dependency. An explicit value is
	 * reset to its derived value for horizontal top sections or when it is
	 * negative.
	 *
	 * @throws  RomException if the check fails.
	 */
	public void check_numberOfSections() throws RomException
	{
		// Only a value set by hand is checked; a derived value is left alone.
		if (this._numberOfSections.isExplicit())
		{
			final DoorSystem doorSystem = this.getSystem();
			// Horizontal top sections allow only the derived count of 1, so any value set by hand
			// is dropped.
			if ((doorSystem != null) && doorSystem.isHorizontalTopSections())
			{
				this._numberOfSections.toDerived();
			}
			else if (this.getNumberOfSections() < 0)
			{
				// A negative count is reset to the derived value.
				this._numberOfSections.toDerived();
			}
		}
	}
}
