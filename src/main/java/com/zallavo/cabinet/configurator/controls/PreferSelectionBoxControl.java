package com.zallavo.cabinet.configurator.controls;

import ab.j3d.control.BoxControl;
import ab.j3d.model.ContentNode;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

/**
 * A box control which has a higher precedence when the {@linkplain com.rentario.rom.RomObject} is selected.
 *
 */
public class PreferSelectionBoxControl
extends BoxControl
{
	/**
	 * The ROM object with optional additional behavior.
	 */
	private final RomObject _object;

	/**
	 * Creates a box control.
	 *
	 * @param node The node this is box control is associated with.
	 * @param object the ROM object to watch for selection changes
	 */
	public PreferSelectionBoxControl( final ContentNode node, final RomObject object )
	{
		this( node, object, false );
	}

	/**
	 * Creates a box control.
	 *
	 * @param   node         the node this is box control is associated with.
	 * @param   object       the ROM object to watch for selection changes
	 * @param   insideOfBox  if set to true the entire area of the box is
	 *                       covered; if set to false a sphere control is
	 *                       placed around the box and forms the contact area
	 *                       for controls.
	 */
	public PreferSelectionBoxControl( final ContentNode node, final RomObject object, final boolean insideOfBox )
	{
		super( node, insideOfBox );
		this._object = object;
	}

	/**
	 * Should return the precedence for this control.
	 * The control with the highest precedence will be chosen when the start intersection is the same for multiple
	 * controls. Controls with the same precedence will be evaluated in the non-specific order as they are found
	 * in the {@link ab.j3d.control.ControlList}.
	 *
	 * @return the precedence for this control.
	 */
	@Override
	public int getPrecedence()
	{
		// With no object the precedence stays 0.
		int result = 0;
		if ( this._object != null )
		{
			final RomModel<?> model = this._object.getROM();
			// A selected object gets precedence 1, others 0, so its control wins when several
			// controls have the same intersection.
			result = model.isSelected( this._object ) ? 1 : 0;
		}
		return result;
	}
}
