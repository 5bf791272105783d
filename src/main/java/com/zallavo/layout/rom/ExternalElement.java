package com.zallavo.layout.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This element represents a drawing, DWG or DXF, that can be added to a floor plan.
 */
public class ExternalElement
extends InteriorElement
{
	/**
	 * Name of the {@link #_externalDrawing} field.
	 */
	public static final String EXTERNAL_DRAWING = "externalDrawing";

	/** Reference to the object that represents this drawing. */
	public final ReferenceValue<ExternalObject3D> _externalDrawing = new ReferenceValue<ExternalObject3D>(this, false, FieldValue.Protection.EDITABLE, EXTERNAL_DRAWING);

	/**
	 * Constructs an empty {@link ExternalElement} element.
	 *
	 * @param rom {@link RomModel} for this {@link ExternalElement} element.
	 */
	public ExternalElement(final RomModel<?> rom)
	{
		super(rom);

		addField(_externalDrawing);
	}

	/**
	 * Constructs an {@link ExternalElement} object with the specified parent.
	 *
	 * @param rom    {@link RomModel} that owns this {@link ExternalElement} object.
	 * @param parent Parent object that owns this {@link ExternalElement} object.
	 */
	public ExternalElement(final RomModel<?> rom, @Nullable final FloorPlan parent)
	{
		// Takes the model from the floor plan when there is one, so the element lives in the same
		// model as its owner.
		this(parent != null ? parent.getROM() : rom);
		init(parent);
	}


	/**
	 * Returns the linked drawing, deriving it when stale. deriveExternalDrawing() returns null, so
	 * the result is null unless a drawing was set.
	 */
	public ExternalObject3D getExternalDrawing()
	{
		final ExternalObject3D result;
		if ( _externalDrawing.needUpdate() )
			result = _externalDrawing.setDerived(deriveExternalDrawing());
		else
			result = _externalDrawing.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_externalDrawing}.
	 * @return a new value for {@link #_externalDrawing}.
	 * @see #getExternalDrawing()
	 * @see #_externalDrawing
	 */
	public ExternalObject3D deriveExternalDrawing() { return null; }

	/**
	 * Sets {@link #_externalDrawing}.
	 * @param value new value for {@link #_externalDrawing}.
	 * @see #_externalDrawing
	 */
	public void setExternalDrawing(final ExternalObject3D value) { _externalDrawing.set(value); }


	@Override
	protected void init(final FloorPlan parent)
	{
		super.init(parent);
	}

	@Override
	public Object getFieldValue(final String name)
	throws NoSuchFieldException
	{
		Object result;

		switch ( name )
		{
			case EXTERNAL_DRAWING: result = getExternalDrawing(); break;

			default:
				result = super.getFieldValue(name);
				break;
		}

		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
    protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> accu, final Collection<RomObject> referenced, final Class<? extends T> type)
	{
		super.getReferencedObjects(accu, referenced, type);

		// Adds the linked drawing to the collected references. The value passed may be null when
		// no drawing is set.
		this.getReferencedObjects(accu, referenced, type, getExternalDrawing());
	}

}
