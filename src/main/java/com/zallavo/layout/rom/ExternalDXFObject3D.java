package com.zallavo.layout.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This element represents a drawing, DWG or DXF, that can be added to a floor plan.
 */
public class ExternalDXFObject3D
extends ExternalObject3D
{
	
	/**
	 * Derived field holding the dxf layers.
	 **/
	public static final String LAYERS = "layers";
	
	/**
	 * Layer aggregation filled by deriveLayers() when stale. Its element references are AUTOMATIC,
	 * so entries are not user-edited.
	 */
	public final RomAggregation<DXFLayer> _layers = new RomAggregation<DXFLayer>(this, false, FieldValue.Protection.AUTOMATIC, LAYERS, new ReferenceValue<DXFLayer>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * Should the drawing be imported with texts.
	 */
	public static final String IGNORE_TEXT = "ignoreText";

	/**
	 * Flag indicating whether text is ignored when importing this drawing.
	 */
	public final BooleanValue _ignoreText = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, IGNORE_TEXT);

	/**
	 * Constructs an empty {@link ExternalDXFObject3D} element.
	 *
	 * @param rom {@link RomModel} for this {@link ExternalDXFObject3D} element.
	 */
	public ExternalDXFObject3D(final RomModel<?> rom)
	{
		super(rom);

		addField(_layers);
		addField(_ignoreText);
	}

	/**
	 * Constructs an {@link ExternalDXFObject3D} object with the specified parent.
	 *
	 * @param rom    {@link RomModel} that owns this {@link ExternalDXFObject3D} object.
	 * @param parent Parent object that owns this {@link ExternalDXFObject3D} object.
	 */
	public ExternalDXFObject3D(final RomModel<?> rom, @Nullable final RomObject parent)
	{
		// Takes the model from the parent when there is one, so the object always lives in the
		// same model as its owner; rom is used only for a null parent.
		this(parent != null ? parent.getROM() : rom);
		init(parent);
	}
	
    /**
     * Returns the layers, running deriveLayers() first if the aggregation is marked stale.
     * updateDone() clears the stale mark, so later calls skip the derivation.
     */
    public AugmentedList<DXFLayer> getLayers()
    {
        final AugmentedList<DXFLayer> result;

        if (_layers.needUpdate())
        {
            deriveLayers();
            result = _layers.updateDone();
        }
        else
            result = _layers;

        return result;
    }
	
	/**
	 * Left empty here, so the layer list holds only what callers add. Override it to fill _layers
	 * before updateDone() runs.
	 */
	public void deriveLayers()
    {
	    return /* Nothing to do */;
    }


	/**
	 * Returns a flag indicating whether text should be ignored during the import of this drawing..
	 * @return a flag indicating whether text should be ignored during the import of this drawing.
	 * @see #_ignoreText
	 */
	public boolean isIgnoreText()
	{
		// A stale flag is replaced by deriveIgnoreText(), which is false, so text is imported
		// unless the flag is set explicitly.
		final boolean result;
		if ( _ignoreText.needUpdate() )
			result = _ignoreText.setDerived(deriveIgnoreText());
		else
			result = _ignoreText.get();
		return result;
	}

	/**
	 * Derives a new value for {@link #_ignoreText}.
	 * @return a new value for {@link #_ignoreText}.
	 * @see #isIgnoreText()
	 * @see #_ignoreText
	 */
	public boolean deriveIgnoreText() { return false; }

	/**
	 * Sets {@link #_ignoreText}.
	 * @param value new value for {@link #_ignoreText}.
	 * @see #_ignoreText
	 */
	public void setIgnoreText(final boolean value) { _ignoreText.set(value); }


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
			// Must route through the getters rather than the raw fields, so lazily derived values
			// are computed before they are returned.
			case LAYERS     : result = getLayers(); break;
			case IGNORE_TEXT: result = isIgnoreText(); break;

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
		// Superclass references are gathered first, then the layers. getLayers() may trigger a
		// derivation while references are being collected.
		super.getReferencedObjects(accu, referenced, type);

		this.getReferencedObjects(accu, referenced, type, getLayers());
	}
	
}
