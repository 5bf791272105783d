/*
 * Holds the properties of an integrated sliding door, each taken from a template object unless set
 * locally. Fields are ROM value objects registered in the constructor. Each getter returns the
 * stored value while needUpdate() is false; otherwise it stores and returns the matching derive
 * result. deriveTemplate yields null, while every other derive method dereferences getTemplate(),
 * so those methods rely on the template reference already holding an object. getFieldValue exposes
 * the getters by name, and getReferencedObjects adds the template to reference traversal.
 */
package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Properties of an integrated door, custom version.
 */
@SuppressWarnings("unused")
public class CustomIntegratedSlidingDoorProperties
	extends IntegratedSlidingDoorProperties
{
	public static final String TEMPLATE = "template";

	/**
	 * Reference with AUTOMATIC protection, unlike the editable value fields, and with no setter in
	 * this class; every derive method below reads it.
	 */
	public final ReferenceValue<IntegratedSlidingDoorProperties> _template = new ReferenceValue<IntegratedSlidingDoorProperties>(this, true, FieldValue.Protection.AUTOMATIC, TEMPLATE);

	public final BooleanValue _enabled = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, "enabled");

	public final IntValue _track = new IntValue(this, false, FieldValue.Protection.EDITABLE, "track");

	public final FloatValue _alignment = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "alignment");

	public final EnumValue<HorizontalAlignment> _horizontalGripPosition = new EnumValue<HorizontalAlignment>(this, false, FieldValue.Protection.EDITABLE, "horizontalGripPosition", HorizontalAlignment.class);

	public final EnumValue<VerticalAlignment> _verticalGripPosition = new EnumValue<VerticalAlignment>(this, false, FieldValue.Protection.EDITABLE, "verticalGripPosition", VerticalAlignment.class);

	public final StringValue _topSpacer = new StringValue(this, false, FieldValue.Protection.EDITABLE, "topSpacer");

	public final StringValue _bottomSpacer = new StringValue(this, false, FieldValue.Protection.EDITABLE, "bottomSpacer");

	/**
	 * Registers the template first and then each value field; the names match the keys handled in
	 * getFieldValue.
	 */
	public CustomIntegratedSlidingDoorProperties(final RomModel<?> model)
	{
		super(model);

		addField(_template);
		addField(_enabled);
		addField(_track);
		addField(_alignment);
		addField(_horizontalGripPosition);
		addField(_verticalGripPosition);
		addField(_topSpacer);
		addField(_bottomSpacer);
	}

	/**
	 * Uses the parent's ROM when a parent is given, otherwise the passed model, and calls init
	 * only after all fields are registered.
	 */
	public CustomIntegratedSlidingDoorProperties(final RomModel<?> model, @Nullable final RomObject parent)
	{
		this((parent != null) ? parent.getROM() : model);
		init(parent);
	}

	/**
	 * Template for customizing properties.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	public IntegratedSlidingDoorProperties getTemplate()
	{
		// Returns the held reference while it needs no update; otherwise it stores and returns
		// what deriveTemplate gives, which is null.
		return !_template.needUpdate() ? _template.get() : _template.setDerived(deriveTemplate());
	}

	public IntegratedSlidingDoorProperties deriveTemplate()
	{
		// No template can be derived here, so the reference must be filled by other means before
		// derived fields are read.
		return null;
	}

	/**
	 * Flag indicating if this integrated door is enabled.
	 * 
	 * @return Field value.
	 */
	@Override
	public boolean isEnabled()
	{
		// setDerived stores the template's value, so later reads skip the template until the field
		// needs an update again.
		return !_enabled.needUpdate() ? _enabled.get() : _enabled.setDerived(deriveEnabled());
	}

	public boolean deriveEnabled()
	{
		return getTemplate().isEnabled();
	}

	public void setEnabled(final boolean enabled)
	{
		_enabled.set(enabled);
	}

	/**
	 * Index of track of this integrated door.
	 * 
	 * @return Field value.
	 */
	@Override
	public int getTrack()
	{
		// The track index is copied from the template without a range check here.
		return !_track.needUpdate() ? _track.get() : _track.setDerived(deriveTrack());
	}

	public int deriveTrack()
	{
		return getTemplate().getTrack();
	}

	public void setTrack(final int track)
	{
		_track.set(track);
	}

	/**
	 * Alignment of the door.
	 * 
	 * @return Field value.
	 */
	@Override
	public double getAlignment()
	{
		return !_alignment.needUpdate() ? _alignment.get() : _alignment.setDerived(deriveAlignment());
	}

	public double deriveAlignment()
	{
		return getTemplate().getAlignment();
	}

	public void setAlignment(final double alignment)
	{
		_alignment.set(alignment);
	}

	/**
	 * Horizontal position of the sliding door grip.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	@Override
	public HorizontalAlignment getHorizontalGripPosition()
	{
		// Enum positions are copied from the template unchanged.
		return !_horizontalGripPosition.needUpdate() ? _horizontalGripPosition.get() : _horizontalGripPosition.setDerived(deriveHorizontalGripPosition());
	}

	public HorizontalAlignment deriveHorizontalGripPosition()
	{
		return getTemplate().getHorizontalGripPosition();
	}

	public void setHorizontalGripPosition(final HorizontalAlignment horizontalGripPosition)
	{
		_horizontalGripPosition.set(horizontalGripPosition);
	}

	/**
	 * Vertical position of the sliding door grip.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	@Override
	public VerticalAlignment getVerticalGripPosition()
	{
		return !_verticalGripPosition.needUpdate() ? _verticalGripPosition.get() : _verticalGripPosition.setDerived(deriveVerticalGripPosition());
	}

	public VerticalAlignment deriveVerticalGripPosition()
	{
		return getTemplate().getVerticalGripPosition();
	}

	public void setVerticalGripPosition(final VerticalAlignment verticalGripPosition)
	{
		_verticalGripPosition.set(verticalGripPosition);
	}

	/**
	 * Top spacer of the door.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	@Override
	public String getTopSpacer()
	{
		// Spacer names are copied from the template unchanged.
		return !_topSpacer.needUpdate() ? _topSpacer.get() : _topSpacer.setDerived(deriveTopSpacer());
	}

	public String deriveTopSpacer()
	{
		return getTemplate().getTopSpacer();
	}

	public void setTopSpacer(final String topSpacer)
	{
		_topSpacer.set(topSpacer);
	}

	/**
	 * Bottom spacer of the door.
	 * 
	 * @return Field value ({@code null} if undefined).
	 */
	@Override
	public String getBottomSpacer()
	{
		return !_bottomSpacer.needUpdate() ? _bottomSpacer.get() : _bottomSpacer.setDerived(deriveBottomSpacer());
	}

	public String deriveBottomSpacer()
	{
		return getTemplate().getBottomSpacer();
	}

	public void setBottomSpacer(final String bottomSpacer)
	{
		_bottomSpacer.set(bottomSpacer);
	}

	@Override
	protected void init(final RomObject parent)
	{
		// Only forwards to the base init.
		super.init(parent);
	}

	/**
	 * Name-based reads run the same getters, so derived values are computed on demand; int, double
	 * and boolean results come back boxed, and other names fall through to the superclass, which
	 * may throw NoSuchFieldException.
	 */
	@Override
	public Object getFieldValue(final String fieldName)
		throws NoSuchFieldException
	{
		final Object result;
		switch (fieldName)
		{
			case TEMPLATE:
				result = getTemplate();
				break;

			case "enabled":
				result = isEnabled();
				break;

			case "track":
				result = getTrack();
				break;

			case "alignment":
				result = getAlignment();
				break;

			case "horizontalGripPosition":
				result = getHorizontalGripPosition();
				break;

			case "verticalGripPosition":
				result = getVerticalGripPosition();
				break;

			case "topSpacer":
				result = getTopSpacer();
				break;

			case "bottomSpacer":
				result = getBottomSpacer();
				break;

			default:
				result = super.getFieldValue(fieldName);
				break;
		}
		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
		super.getReferencedObjects(result, visited, filter);
		// Adds the template after the base references, sharing the visited collection with the
		// superclass call.
		getReferencedObjects(result, visited, filter, getTemplate());
	}
}
