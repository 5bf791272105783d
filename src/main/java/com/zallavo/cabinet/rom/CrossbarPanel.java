package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * This panel is an extension of a {@link ObjectRuimtePaneel} with
 * functionality needed for the fronts and rear sides of crossbar panels.
 *
 * @int.model com.zallavo.cabinet.kast
 */
public class CrossbarPanel
	extends ObjectRuimtePaneel
{
	//
	// Fields
	//

	static public final String WIDTH = "width";

	/**
	 * This field is editable, so a width set through setWidth overrides the product-settings
	 * default.
	 */
	public final FloatValue _width = new FloatValue( this, false, FieldValue.Protection.EDITABLE, WIDTH);

	//
	// ROMObject implementation
	//

	/**
	 * Create CrossbarPanel that belongs to the specified model. All
	 * fields are initialized to their default or NULL value when applicable.
	 *
	 * @param   model
	 *          Model to which item belongs.
	 */
	public CrossbarPanel( final RomModel<?> model )
	{
		super( model );
		addField( _width );
	}

	/**
	 * Create new CrossbarPanel instance.
	 *
	 * @param   model
	 *          ROM model (can be {@code null} if parent is not {@code null}).
	 * @param   parent
	 *          Parent object (if {@code null}, this will be a root object).
	 */
	public CrossbarPanel( final RomModel<?> model , @Nullable final Crossbars parent )
	{
		// The parent's ROM model takes precedence over the given model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	//
	// Accessor methods
	//

	/**
	 * Returns the width. If the value is not explicitly set, it is
	 * derived from {@link #deriveWidth()}.
	 *
	 * @return  width.
	 */
	public double getWidth()
	{
		if ( !_width.needUpdate() )
			return _width.get();

		return _width.setDerived( deriveWidth() );
	}

	public double deriveWidth()
	{
		// The default width is the same for both panels, taken from the product settings.
		return getProductSettings().getCrossbarPanelWidth();
	}

	/**
	 * Set the width of the panel.
	 *
	 * @param   width Width.
	 */
	public void setWidth(final double width )
	{
		_width.set( width );
	}

	//
	// Other methods
	//

	/**
	 * Initialize object as part of crossbars. This method may be called
	 * exactly one time immediately after the object is created.
	 * <p>
	 * NOTE: Do not use for owner objects such as {@link com.rentario.rom.SetValue}
	 * fields or other {@link com.rentario.rom.ActiveValue} objects.
	 *
	 * @param   parent
	 *          Parent object. This can be {@code null} for root objects (which
	 *          also require temporary over-ruling the default ROM model).
	 */
	protected void init( final @Nullable Crossbars parent )
	{
		super.init( parent );
	}

	//
	// FieldContainerModel methods
	//

	/**
	 * Get requested field. This implementation only looks for fields that are
	 * unique to {@link CrossbarPanel}, and otherwise defers the call
	 * to {@link ObjectRuimtePaneel#getFieldValue(String)} .
	 *
	 * @param   fieldName
	 *          Name of requested field.
	 *
	 * @return  Value of requested field.
	 *
	 * @throws NoSuchFieldException if this object has no such field.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "width":
				return getWidth();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	//
	// ArticleLinePart methods
	//

	/**
	 * Returns the parent of this object. If this object is a root object, this
	 * method returns {@code null}.
	 *
	 * @return  Parent object.
	 */
	@Override
	public Crossbars getParent()
	{
		return (Crossbars)super.getParent();
	}

	/**
	 * Derives initial {@link ObjectRuimtePaneel#getInitialKcsX1()} of panel.
	 *
	 * @return  Start coordinate of panel in KCS.
	 */
	@Override
	public double deriveInitialKcsX1()
	{
		return getParent().getKcsX1();
	}

	/**
	 * Derives initial {@link ObjectRuimtePaneel#getInitialKcsY1()} of panel.
	 *
	 * @return  Start coordinate of panel in KCS.
	 */
	@Override
	public double deriveInitialKcsY1()
	{
		final Crossbars crossbars = getParent();
		// The front panel starts at the crossbars' front and extends forward by the width; any
		// other panel ends at the rear and extends backward. For example, with Y2 at 600 and a
		// width of 80, Y1 is 520. Each branch reads only the other bound of the opposite branch,
		// so there is no cycle.
		return ( this == crossbars.getFrontPanel() ? crossbars.getKcsY1()  : getInitialKcsY2() - getWidth() );
	}

	/**
	 * Derives initial {@link ObjectRuimtePaneel#getInitialKcsY2()} depth of panel.
	 *
	 * @return  End coordinate of panel in KCS.
	 */
	@Override
	public double deriveInitialKcsY2()
	{
		final Crossbars crossbars = getParent();
		// This mirrors deriveInitialKcsY1; with Y1 at 0 and a width of 80, the front panel's Y2 is
		// 80.
		return ( this == crossbars.getFrontPanel() ? getInitialKcsY1() + getWidth()  : crossbars.getKcsY2() );
	}

	/**
	 * Derive material for panel (used when {@link #_material} is {@code null}).
	 *
	 * @return  Material.
	 */
	@Override
	public Material deriveMaterial()
	{
		Material result = null;

		final ProductSettings productSettings = getProductSettings();
		// A dedicated crossbar material is used only when it differs from the default main
		// material; otherwise the cabinet's shelf material applies.
		if ( productSettings.getCrossbarMaterial() != null &&
			!productSettings.getCrossbarMaterial().sameAs( productSettings.getDefaultMainMaterial() ) )
		{
			result = productSettings.getCrossbarMaterial();
			// reuse the current material if it matches, otherwise create an editable copy
			if ( result != null )
				result = _material.get() != null && _material.get().sameAs( result ) ? _material.get() : result.copy( this );
		}
		else
			result = getParent().getKast().getShelfMaterial();

		return result;
	}

	/**
	 * Determine finish setting.
	 *
	 * @return  {@link PanelSettings.SideFinishType} value.
	 */
	@Override
	public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
	{
		final Crossbars crossbars = getParent();
		final Kast cabinet = crossbars.getKast();

		// The front panel shows the crossbar front finish on its outer face and the inside finish
		// on its inner face; the rear panel does the reverse.
		return ( this == crossbars.getFrontPanel() ?
				getProductSettings().getCrossbarFrontSideFinish( cabinet ) :
				getProductSettings().getCrossbarInsideFinish( cabinet )
		);
	}

	/**
	 * Determine finish setting.
	 *
	 * @return  {@link PanelSettings.SideFinishType} value.
	 */
	@Override
	public PanelSettings.SideFinishType deriveRearSideFinishSetting()
	{
		final Crossbars crossbars = getParent();
		final Kast cabinet = crossbars.getKast();

		return ( this == crossbars.getFrontPanel() ?
				getProductSettings().getCrossbarInsideFinish( cabinet ) :
				getProductSettings().getCrossbarRearSideFinish( cabinet )
		);
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.CROSSBAR;
	}


}
