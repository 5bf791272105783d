package com.zallavo.layout.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * This element represents a drawing, DWG or DXF, that can be added to a floor plan.
 */
public class ExternalObject3D
extends RomObject
{
	
	/**
	 * The path of the drawing
	 */
	public static final String PATH = "path";

	/**
	 * Path of the drawing.
	 */
	public final StringValue _path = new StringValue(this, false, FieldValue.Protection.EDITABLE, PATH);
	
	/**
	 * The scale of the floorplan of the drawing
	 */
	public static final String SCALE = "scale";

	/**
	 * Scale of the drawing.
	 */
	public final FloatValue _scale = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SCALE);

	/**
	 * Constructs an empty {@link ExternalObject3D} element.
	 *
	 * @param rom {@link RomModel} for this {@link ExternalObject3D} element.
	 */
	public ExternalObject3D(final RomModel<?> rom)
	{
		super(rom);

		addField(_path);
		addField(_scale);
	}

	/**
	 * Constructs an {@link ExternalObject3D} object with the specified parent.
	 *
	 * @param rom    {@link RomModel} that owns this {@link ExternalObject3D} object.
	 * @param parent Parent object that owns this {@link ExternalObject3D} object.
	 */
	public ExternalObject3D(final RomModel<?> rom, @Nullable final RomObject parent)
	{
		// Takes the model from the parent when there is one, so the object always lives in the
		// same model as its owner.
		this(parent != null ? parent.getROM() : rom);
		init(parent);
	}

	/**
	 * Returns a value of {@link #_path}.
	 * @return a value of {@link #_path}.
	 */
	public String getPath()
	{
		final String result;
		// A stale path is derived as an empty string, so callers get "" rather than null when no
		// path was set.
		if ( _path.needUpdate() )
			result = _path.setDerived(derivePath());
		else
			result = _path.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_path}.
	 * @return a new value for {@link #_path}.
	 * @see #getPath()
	 * @see #_path
	 */
	public String derivePath() { return ""; }

	/**
	 * Sets the given path.
	 * @param path The path.
	 */
	public void setPath(final String path) { _path.set(path); }

	/**
	 * Returns a value of {@link #_scale}.
	 * @return a value of {@link #_scale}.
	 */
	public double getScale()
	{
		final double result;
		// A stale scale is derived as 0. Callers that multiply or divide by the scale must handle
		// a drawing whose scale was never set.
		if ( _scale.needUpdate() )
			result = _scale.setDerived(deriveScale());
		else
			result = _scale.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_scale}.
	 * @return a new value for {@link #_scale}.
	 * @see #getScale()
	 * @see #_scale
	 */
	public double deriveScale() { return 0; }

	/**
	 * Sets the given scale.
	 * @param scale The scale.
	 */
	public void setScale(final double scale) { _scale.set(scale); }

	@Override
	protected void init(final RomObject parent)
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
			// Routes each name to its getter so derived defaults are applied. Unknown names go to
			// the superclass, which may throw NoSuchFieldException.
			case PATH   : result = getPath(); break;
			case SCALE   : result = getScale(); break;

			default:
				result = super.getFieldValue(name);
				break;
		}

		return result;
	}

}
