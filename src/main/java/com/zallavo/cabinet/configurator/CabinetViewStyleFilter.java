/*
 * Picks render styles for cabinet objects, building on the product view filter. applyObjectStyle
 * gives RijboorRuimte and VerdeelRuimte objects their own styles, chosen by whether their model
 * selects them. Every other object falls back to the superclass. getPanelStyle refines only the
 * regular panel style, using the selection state of the panel's model. isSelected and
 * isHighlighted also treat a panel or object as selected or highlighted when its parent is. When
 * that parent is a FrontPosition, the parent's parent counts as well.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Color4f;
import ab.j3d.view.RenderStyle;

import com.zallavo.cabinet.rom.FrontPosition;
import com.zallavo.cabinet.rom.RijboorRuimte;
import com.zallavo.cabinet.rom.RijboorRuimtePaneel;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.ProductViewStyleFilter;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * This class applies a {@link RenderStyle} to objects in the
 * {@link CabinetView}.
 *
 */
public class CabinetViewStyleFilter
extends ProductViewStyleFilter
{
	/**
	 * Border of selected space style. This is used to show a colored borders
	 * around the panels belonging to the selected space.
	 */
	private static final ObjectStyle BORDER_OF_SELECTED_SPACE_STYLE = new ObjectStyle(
		REGULAR_PANEL_STYLE.getOutlineColor(),        // outline
		new Color4f( 0, 0, 200 ),                     // fill
		REGULAR_PANEL_STYLE.getSelectedOutlineColor(), // selected outline
		new Color4f( 0, 0, 160 )                      // selected fill
	);

	/**
	 * Style for VerdeelRuimte objects; it sets only the selected fill color and leaves the other
	 * three colors null.
	 */
	private static final ObjectStyle OPEN_SPACE_STYLE = new ObjectStyle(
		null,                           // outline
		null,                           // fill
		null,                           // selected outline
		new Color4f( 225, 225, 255 )    // selected fill
	);

	/**
	 * Style for RijboorRuimte areas; like the open space style, it sets only a selected fill
	 * color.
	 */
	private static final ObjectStyle SYSTEMHOLE_AREA_STYLE = new ObjectStyle(
		null,                           // outline
		null,                           // fill
		null,                           // selected outline
		new Color4f( 250, 250, 200 )    // selected fill
	);

	/**
	 * Style for RijboorRuimtePaneel panels; it keeps the regular outline and fill, so it differs
	 * from a regular panel only when selected.
	 */
	private static final ObjectStyle SYSTEMHOLE_PANEL_STYLE = new ObjectStyle(
		REGULAR_PANEL_STYLE.getOutlineColor(),        // outline
		REGULAR_PANEL_STYLE.getFillColor(),           // fill
		new Color4f( 170, 170, 120 ),                 // selected outline
		new Color4f( 220, 220, 170 )                  // selected fill
	);

	/**
	 * Construct style filter.
	 *
	 * @param settings {@link ProductViewSettings} to take product-related view
	 *                 settings from.
	 */
	public CabinetViewStyleFilter( final ProductViewSettings settings )
	{
		super( settings );
	}

	@Override
	@NotNull
	protected RenderStyle applyObjectStyle( @NotNull final RenderStyle style, @NotNull final Object object )
	{
		final RenderStyle result;
		if ( object instanceof RijboorRuimte )
		{
			final RomModel<?> systemhole = ( (RijboorRuimte)object ).getROM();
			// The selection flag comes from the area's own model, so the same area can switch
			// between the plain and the selected fill as that model's selection changes.
			result = SYSTEMHOLE_AREA_STYLE.apply( style, systemhole.isSelected( (RijboorRuimte)object ) );
		}
		else if ( object instanceof VerdeelRuimte )
		{
			final RomModel<?> openSpace = ( (VerdeelRuimte)object ).getROM();
			result = OPEN_SPACE_STYLE.apply( style, openSpace.isSelected( (VerdeelRuimte)object ) );
		}
		else
		{
			// Any object other than the two space types keeps the product filter's styling.
			result = super.applyObjectStyle( style, object );
		}
		return result;
	}

	/**
	 * Returns style to apply for a {@link Panel}.
	 *
	 * @param  panel {@link Panel} to get style for.
	 *
	 * @return Style to apply for {@link Panel}.
	 */
	@Override
	@NotNull
	protected ObjectStyle getPanelStyle( @NotNull final Panel panel )
	{
		ObjectStyle result = super.getPanelStyle( panel );
		// Only the regular style is refined; any other style the superclass chose is returned
		// unchanged. The border test runs first, so a RijboorRuimtePaneel that borders a selected
		// VerdeelRuimte gets the border style rather than SYSTEMHOLE_PANEL_STYLE.
		if ( result == REGULAR_PANEL_STYLE )
		{
			if ( isBorderOfSelectedSpace( panel ) )
			{
				result = BORDER_OF_SELECTED_SPACE_STYLE;
			}
			else if ( panel instanceof RijboorRuimtePaneel )
			{
				result = SYSTEMHOLE_PANEL_STYLE;
			}
		}
		return result;
	}

	@Override
	protected boolean isSelected( @NotNull final Object object )
	{
		boolean selected = super.isSelected( object );
		// The parent checks run only when the superclass has not already reported the object as
		// selected, and only for panels.
		if ( !selected && object instanceof Panel )
		{
			final Panel panel = (Panel)object;
			final RomModel<?> model = panel.getROM();
			final RomObject parent = panel.getParent();

			// The panel counts as selected when its model selects its parent, or, if that parent
			// is a FrontPosition, the parent's parent.
			selected = model.isSelected( parent ) ||

			           parent instanceof FrontPosition && model.isSelected( parent.getParent() );
		}

		return selected;
	}

	@Override
	protected boolean isHighlighted( final Object object )
	{
		boolean highlighted = super.isHighlighted( object );

		if ( !highlighted && object instanceof RomObject )
		{
			final RomObject ojt = (RomObject)object;

			final RomObject parent = ojt.getParent();
			// This is the same parent and grandparent rule as isSelected, but it uses the
			// superclass highlight test and covers any RomObject, not only panels.
			highlighted = super.isHighlighted( parent ) ||

			              parent instanceof FrontPosition && super.isHighlighted( parent.getParent() );
		}
		return highlighted;
	}

	/**
	 * Returns false unless the panel's parent is a Ruimte and some VerdeelRuimte selected in the
	 * panel's model has that space's RuimteGrens as one of its four bounds; the loop stops at the
	 * first match.
	 */
	static boolean isBorderOfSelectedSpace( @NotNull final Panel panel )
	{
		boolean result = false;

		final RomObject parent = panel.getParent();
		if ( parent instanceof Ruimte )
		{
			final Ruimte space = (Ruimte)parent;
			final RomModel<?> modelPanel = panel.getROM();
			final List<RomObject> selectedObjects = modelPanel.getSelectedObjects();
			final RuimteGrens grens = space.getGrens();
			for ( final RomObject object : selectedObjects )
			{
				if ( object instanceof VerdeelRuimte )
				{
					final VerdeelRuimte selectedSpace = (VerdeelRuimte)object;
					// The bounds are compared by identity, so only the very same RuimteGrens
					// instance matches, not an equal copy.
					if ( selectedSpace.getGrensLinks() == grens ||
					     selectedSpace.getGrensRechts() == grens ||
					     selectedSpace.getGrensOnder() == grens ||
					     selectedSpace.getGrensBoven() == grens )
					{
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}
}
