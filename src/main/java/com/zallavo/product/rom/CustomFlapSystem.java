/*
 * Models a flap system that takes each setting from a template flap system unless that field holds
 * its own value. Each field is a ROM value object registered in the constructor. Each getter
 * returns the stored value while needUpdate() is false. Otherwise it passes the result of the
 * matching derive method to setDerived. The derive methods resolve the template through
 * getTemplate, which finds it by getTemplateName among the model's external objects.
 */
package com.zallavo.product.rom;

import com.rentario.oss.LocalizedString;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Standard implementation for custom flap systems.
 */
@SuppressWarnings("unused")
public class CustomFlapSystem
	extends FlapSystem
{
	public static final String TEMPLATE_NAME = "templateName";

	/**
	 * Editable name that deriveTemplate compares with the held template's name each time the
	 * template is derived.
	 */
	public final StringValue _templateName = new StringValue(this, false, FieldValue.Protection.EDITABLE, TEMPLATE_NAME);

	public static final String TEMPLATE = "template";

	/**
	 * Derived reference to the resolved template; the derive methods for the other fields all read
	 * through it.
	 */
	public final ReferenceValue<FlapSystem> _template = new ReferenceValue<FlapSystem>(this, true, FieldValue.Protection.DERIVED, TEMPLATE);

	public final FloatValue _minimumDoorWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "minimumDoorWidth");

	public final FloatValue _minimumDoorHeight = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "minimumDoorHeight");

	public final FloatValue _maximumDoorWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "maximumDoorWidth");

	public final FloatValue _maximumDoorHeight = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "maximumDoorHeight");

	public final BooleanValue _hingesNeeded = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, "hingesNeeded");

	public final StringValue _hingeSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, "hingeSystemName");

	public final BooleanValue _hingesAtTop = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, "hingesAtTop");

	public final BooleanValue _hingesUnsprung = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, "hingesUnsprung");

	public final FloatValue _shelfMargin = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "shelfMargin");

	/**
	 * Registers every value object with the base object; the names given here match the keys
	 * handled in getFieldValue.
	 */
	public CustomFlapSystem(final RomModel<?> model)
	{
		super(model);

		addField(_templateName);
		addField(_template);
		addField(_minimumDoorWidth);
		addField(_minimumDoorHeight);
		addField(_maximumDoorWidth);
		addField(_maximumDoorHeight);
		addField(_hingesNeeded);
		addField(_hingeSystemName);
		addField(_hingesAtTop);
		addField(_hingesUnsprung);
		addField(_shelfMargin);
	}

	/**
	 * Joins the parent's ROM when a parent is given, otherwise the passed model, and runs init
	 * only after every field is registered.
	 */
	public CustomFlapSystem(final RomModel<?> model, @Nullable final RomObject parent)
	{
		this((parent != null) ? parent.getROM() : model);
		init(parent);
	}

	/**
	 * Name of flap system to use as a template.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	public String getTemplateName()
	{
		// All getters here follow this pattern: the derive method runs only while the field needs
		// an update, and the getter returns what setDerived gives back.
		return !_templateName.needUpdate() ? _templateName.get() : _templateName.setDerived(deriveTemplateName());
	}

	/**
	 * Fallback used when no template name is stored; it returns an empty name.
	 */
	public String deriveTemplateName()
	{
		return "";
	}

	public void setTemplateName(final String templateName)
	{
		_templateName.set(templateName);
	}

	/**
	 * Flap system to use as a template.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	public FlapSystem getTemplate()
	{
		return !_template.needUpdate() ? _template.get() : _template.setDerived(deriveTemplate());
	}

	public FlapSystem deriveTemplate()
	{
		// Starts from the held reference so an already resolved template is reused without another
		// lookup.
		FlapSystem result = _template.get();

		// Looks up again when nothing is held or the names differ, e.g. after setTemplateName
		// changes "A" to "B" the held "A" template is dropped and "B" is fetched.
		if (result == null || !result.getName().equals(getTemplateName()))
		{
			result = _model.getExternalObject(FlapSystem.class, getTemplateName());

			// An unresolved name is an error here, not a null result, so any getter that derives
			// from the template can end in this exception.
			if (result == null)
				throw new IllegalStateException("Flap system template not found: " + getTemplateName());
		}

		return result;
	}

	/**
	 * Minimum door size in X-axis.
	 * 
	 * @return Field value.
	 */
	@Override
	public double getMinimumDoorWidth()
	{
		// Overrides the base accessor, so code working with FlapSystem sees the template's value
		// unless this field holds one that needs no update.
		return !_minimumDoorWidth.needUpdate() ? _minimumDoorWidth.get() : _minimumDoorWidth.setDerived(deriveMinimumDoorWidth());
	}

	public double deriveMinimumDoorWidth()
	{
		// Goes through getTemplate, so reading this may trigger the template lookup and its
		// exception.
		return getTemplate().getMinimumDoorWidth();
	}

	public void setMinimumDoorWidth(final double minimumDoorWidth)
	{
		_minimumDoorWidth.set(minimumDoorWidth);
	}

	/**
	 * Minimum door size in Y-axis.
	 * 
	 * @return Field value.
	 */
	@Override
	public double getMinimumDoorHeight()
	{
		return !_minimumDoorHeight.needUpdate() ? _minimumDoorHeight.get() : _minimumDoorHeight.setDerived(deriveMinimumDoorHeight());
	}

	public double deriveMinimumDoorHeight()
	{
		return getTemplate().getMinimumDoorHeight();
	}

	public void setMinimumDoorHeight(final double minimumDoorHeight)
	{
		_minimumDoorHeight.set(minimumDoorHeight);
	}

	/**
	 * Maximum door size in X-axis.
	 * 
	 * @return Field value.
	 */
	@Override
	public double getMaximumDoorWidth()
	{
		return !_maximumDoorWidth.needUpdate() ? _maximumDoorWidth.get() : _maximumDoorWidth.setDerived(deriveMaximumDoorWidth());
	}

	public double deriveMaximumDoorWidth()
	{
		return getTemplate().getMaximumDoorWidth();
	}

	public void setMaximumDoorWidth(final double maximumDoorWidth)
	{
		_maximumDoorWidth.set(maximumDoorWidth);
	}

	/**
	 * Maximum door size in Y-axis.
	 * 
	 * @return Field value.
	 */
	@Override
	public double getMaximumDoorHeight()
	{
		return !_maximumDoorHeight.needUpdate() ? _maximumDoorHeight.get() : _maximumDoorHeight.setDerived(deriveMaximumDoorHeight());
	}

	public double deriveMaximumDoorHeight()
	{
		return getTemplate().getMaximumDoorHeight();
	}

	public void setMaximumDoorHeight(final double maximumDoorHeight)
	{
		_maximumDoorHeight.set(maximumDoorHeight);
	}

	/**
	 * Flag indicating if hinges are needed.
	 * 
	 * @return Field value.
	 */
	@Override
	public boolean isHingesNeeded()
	{
		return !_hingesNeeded.needUpdate() ? _hingesNeeded.get() : _hingesNeeded.setDerived(deriveHingesNeeded());
	}

	public boolean deriveHingesNeeded()
	{
		return getTemplate().isHingesNeeded();
	}

	public void setHingesNeeded(final boolean hingesNeeded)
	{
		_hingesNeeded.set(hingesNeeded);
	}

	/**
	 * Name of hinge system.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	@Override
	public String getHingeSystemName()
	{
		return !_hingeSystemName.needUpdate() ? _hingeSystemName.get() : _hingeSystemName.setDerived(deriveHingeSystemName());
	}

	public String deriveHingeSystemName()
	{
		return getTemplate().getHingeSystemName();
	}

	public void setHingeSystemName(final String hingeSystemName)
	{
		_hingeSystemName.set(hingeSystemName);
	}

	/**
	 * Flag indicating if hinges are placed at the top of the flap or side.
	 * 
	 * @return Field value.
	 */
	@Override
	public boolean isHingesAtTop()
	{
		return !_hingesAtTop.needUpdate() ? _hingesAtTop.get() : _hingesAtTop.setDerived(deriveHingesAtTop());
	}

	public boolean deriveHingesAtTop()
	{
		return getTemplate().isHingesAtTop();
	}

	public void setHingesAtTop(final boolean hingesAtTop)
	{
		_hingesAtTop.set(hingesAtTop);
	}

	/**
	 * Flag indicating if hinges are not spring-loaded.
	 * 
	 * @return Field value.
	 */
	@Override
	public boolean isHingesUnsprung()
	{
		return !_hingesUnsprung.needUpdate() ? _hingesUnsprung.get() : _hingesUnsprung.setDerived(deriveHingesUnsprung());
	}

	public boolean deriveHingesUnsprung()
	{
		return getTemplate().isHingesUnsprung();
	}

	public void setHingesUnsprung(final boolean hingesUnsprung)
	{
		_hingesUnsprung.set(hingesUnsprung);
	}

	/**
	 * Shelf margin of the door.
	 * 
	 * @return Field value.
	 */
	@Override
	public double getShelfMargin()
	{
		return !_shelfMargin.needUpdate() ? _shelfMargin.get() : _shelfMargin.setDerived(deriveShelfMargin());
	}

	public double deriveShelfMargin()
	{
		return getTemplate().getShelfMargin();
	}

	public void setShelfMargin(final double shelfMargin)
	{
		_shelfMargin.set(shelfMargin);
	}

	@Override
	protected void init(final RomObject parent)
	{
		super.init(parent);
	}

	/**
	 * Routes names to the getters, so values read by name are derived on demand; primitives come
	 * back boxed, and unknown names go to the superclass, which may throw NoSuchFieldException.
	 */
	@Override
	public Object getFieldValue(final String fieldName)
		throws NoSuchFieldException
	{
		final Object result;
		switch (fieldName)
		{
			case TEMPLATE_NAME:
				result = getTemplateName();
				break;

			case TEMPLATE:
				result = getTemplate();
				break;

			case "minimumDoorWidth":
				result = getMinimumDoorWidth();
				break;

			case "minimumDoorHeight":
				result = getMinimumDoorHeight();
				break;

			case "maximumDoorWidth":
				result = getMaximumDoorWidth();
				break;

			case "maximumDoorHeight":
				result = getMaximumDoorHeight();
				break;

			case "hingesNeeded":
				result = isHingesNeeded();
				break;

			case "hingeSystemName":
				result = getHingeSystemName();
				break;

			case "hingesAtTop":
				result = isHingesAtTop();
				break;

			case "hingesUnsprung":
				result = isHingesUnsprung();
				break;

			case "shelfMargin":
				result = getShelfMargin();
				break;

			default:
				result = super.getFieldValue(fieldName);
				break;
		}
		return result;
	}

	/**
	 * Adds the resolved template after the base references, sharing the visited collection;
	 * resolving it can throw if the name is unknown.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
		super.getReferencedObjects(result, visited, filter);
		getReferencedObjects(result, visited, filter, getTemplate());
	}

	@Override
	public String deriveName()
	{
		// The name always follows the template's name.
		return getTemplate().getName();
	}

	@Override
	public LocalizedString deriveDisplayName()
	{
		// Keeps its own display name when it is explicit or still equal to the template's;
		// otherwise it wraps the template's display name in a new LocalizedString. For example, a
		// stored name that is not explicit and differs from the template's is replaced.
		return (_displayName.get() != null && (_displayName.isExplicit() || _displayName.get().equals(getTemplate().getDisplayName()))) ? _displayName.get() : new LocalizedString(getTemplate().getDisplayName());
	}

	@Override
	public LocalizedString deriveDescription()
	{
		// Same rule as deriveDisplayName, applied to the description.
		return (_description.get() != null && (_description.isExplicit() || _description.get().equals(getTemplate().getDescription()))) ? _description.get() : new LocalizedString(getTemplate().getDescription());
	}

	@Override
	public String deriveImage()
	{
		return getTemplate().getImage();
	}

	@Override
	public void deriveConnectorSpecs()
	{
		// Resizes the own list to the template's count first, so the loop covers exactly the
		// template's entries.
		_connectorSpecs.setLength(getTemplate().getConnectorSpecs().size());
		// Each slot becomes the template's spec customized with what this object held at that
		// index, so per-slot settings pass through customize.
		for (int i = 0; i < _connectorSpecs.size(); i++)
			_connectorSpecs.set(i, getTemplate().getConnectorSpecs().get(i).customize(_connectorSpecs.get(i)));
	}
}
