package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * This panel is an extension of a {@link ObjectRuimtePaneel} with
 * functionality needed for the panels of composite shelves.
 *
 * @int.model com.zallavo.cabinet
 * 
 */
public class CompositeShelfPanel
    extends ObjectRuimtePaneel
{
	//
	// Fields
	//

	public static final String KANT = "kant";

	/**
	 * Automatic protection lets the edge be set explicitly by init while still allowing getKant to
	 * fall back to a derived value when it needs an update.
	 */
	public final EnumValue<Paneel.Kant> _kant = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, KANT, Paneel.Kant.class );

	//
	// ROMObject implementation
	//

	/**
	 * Create CompositeShelfPanel that belongs to the specified model. All
	 * fields are initialized to their default or NULL value when applicable.
	 *
	 * @param   model
	 *          Model to which item belongs.
	 */
	public CompositeShelfPanel( final RomModel<?> model )
	{
		super( model );
		addField( _kant );
	}

	/**
	 * Create new CompositeShelfPanel instance.
	 *
	 * @param   model
	 *          ROM model (can be {@code null} if parent is not {@code null}).
	 * @param   parent
	 *          Parent object (if {@code null}, this will be a root object).
	 * @param   kant
	 *          Kant.
	 */
	public CompositeShelfPanel( final RomModel<?> model, @Nullable final CompositeShelf parent, final Paneel.Kant kant )
	{
		// The parent's ROM model wins over the model argument, so the model may be null whenever a
		// parent is given.
		this( ( parent != null ) ? parent.getROM() : model );
		// Init must run after the one-argument constructor has registered the kant field, because
		// it sets that field's value.
		init( parent, kant );
	}

	//
	// Accessor methods
	//

	/**
	 * Returns the Kant. If the value is not explicitly set, it is derived from
	 * {@link #deriveKant()}.
	 *
	 * @return  Kant.
	 */
	public Paneel.Kant getKant()
	{
		// A value that is set or already derived is returned as it stands; only a stale value is
		// derived again and cached through setDerived.
		if ( ! _kant.needUpdate() )
			return _kant.get();

		return _kant.setDerived( deriveKant() );
	}

	/**
	 * Without an explicit edge the panel is ONBEKEND, which sends every switch on the edge below
	 * to its default branch.
	 */
	public Paneel.Kant deriveKant()
	{
		return Paneel.Kant.ONBEKEND;
	}

	//
	// Other methods
	//

	/**
	 * Initialize object as part of a composite shelf. This method may be called
	 * exactly one time immediately after the object is created.
	 * <p>
	 * NOTE: Do not use for owner objects such as {@link com.rentario.rom.SetValue}
	 * fields or other {@link com.rentario.rom.ActiveValue} objects.
	 *
	 * @param   parent
	 *          Parent object. This can be {@code null} for root objects (which
	 *          also require temporary over-ruling the default ROM model).
	 * @param	kant
	 *          Kant.
	 */
	protected void init( @Nullable final CompositeShelf parent, final Paneel.Kant kant )
	{
		// The parent link is set first, and the edge after it; the derivations below use both
		// through getParent and getKant.
		super.init( parent );
		_kant.set( kant );
	}

	//
	// FieldContainerModel methods
	//

	/**
	 * Get requested field. This implementation only looks for fields that are
	 * unique to {@link CompositeShelfPanel}, and otherwise defers the call
	 * to {@link ObjectRuimtePaneel#getFieldValue(String)}.
	 *
	 * @param   fieldName
	 *          Name of requested field.
	 *
	 * @return  Value of requested field.
	 *
	 * @throws  NoSuchFieldException
	 *          if the specified field does not exist in this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			// This name must match the KANT constant used to register the field, or a lookup falls
			// through to the superclass.
			case KANT:
				return getKant();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	//
	// CompositeShelfPanel methods
	//

	/**
	 * Returns the composite shelf this panel belongs to.
	 *
	 * @return  Parent composite shelf.
	 */
	@Override
	public CompositeShelf getParent()
	{
		return (CompositeShelf)super.getParent();
	}

	/**
	 * Derive orientation of panel.
	 *
	 * @return  Orientation.
	 */
	@Override
	public Paneel.Orientatie deriveOrientatie()
	{
		// Front and rear panels stand frontal, top and bottom panels lie horizontal, and an
		// unknown edge defaults to horizontal.
		Paneel.Orientatie result = Paneel.Orientatie.HORIZONTAAL;

		switch ( getKant() )
		{
			case VOOR:
			case ACHTER:
				result = Paneel.Orientatie.FRONTAAL;
				break;

			case BOVEN:
			case ONDER:
				result = Paneel.Orientatie.HORIZONTAAL;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Derives initial {@link ObjectRuimtePaneel#getInitialKcsY1()} of panel.
	 *
	 * @return  Start coordinate of panel in KCS.
	 */
	@Override
	public double deriveInitialKcsY1()
	{
		// Each edge reads its own Y range from the parent's placement; an unknown edge yields 0.0,
		// and getParent must not be null here.
		double result = 0.0;

		switch ( getKant() )
		{

			case VOOR:
				result = getParent().getPlacement().getFrontPanelY1();
				break;

			case ACHTER:
				result = getParent().getPlacement().getRearPanelY1();
				break;

			case BOVEN:
				result = getParent().getPlacement().getTopPanelY1();
				break;

			case ONDER:
				result = getParent().getPlacement().getBottomPanelY1();
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Derives initial {@link ObjectRuimtePaneel#getInitialKcsY2()} depth of panel.
	 *
	 * @return  End coordinate of panel in KCS.
	 */
	@Override
	public double deriveInitialKcsY2()
	{
		// This mirrors deriveInitialKcsY1 and takes the end coordinate from the matching placement
		// getter, so the two methods must stay paired.
		double result = 0.0;

		switch ( getKant() )
		{

			case VOOR:
				result = getParent().getPlacement().getFrontPanelY2();
				break;

			case ACHTER:
				result = getParent().getPlacement().getRearPanelY2();
				break;

			case BOVEN:
				result = getParent().getPlacement().getTopPanelY2();
				break;

			case ONDER:
				result = getParent().getPlacement().getBottomPanelY2();
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Derives initial {@link ObjectRuimtePaneel#getInitialKcsZ1()} depth of panel.
	 *
	 * @return  Start coordinate of panel in KCS.
	 */
	@Override
	public double deriveInitialKcsZ1()
	{
		// Z ranges come from the placement in the same way, with 0.0 for an unknown edge.
		double result = 0.0;

		switch ( getKant() )
		{

			case VOOR:
				result = getParent().getPlacement().getFrontPanelZ1();
				break;

			case ACHTER:
				result = getParent().getPlacement().getRearPanelZ1();
				break;

			case BOVEN:
				result = getParent().getPlacement().getTopPanelZ1();
				break;

			case ONDER:
				result = getParent().getPlacement().getBottomPanelZ1();
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Derives initial {@link ObjectRuimtePaneel#getInitialKcsZ2()} depth of panel.
	 *
	 * @return  End coordinate of panel in KCS.
	 */
	@Override
	public double deriveInitialKcsZ2()
	{
		// This is the Z end counterpart of deriveInitialKcsZ1.
		double result = 0.0;

		switch ( getKant() )
		{

			case VOOR:
				result = getParent().getPlacement().getFrontPanelZ2();
				break;

			case ACHTER:
				result = getParent().getPlacement().getRearPanelZ2();
				break;

			case BOVEN:
				result = getParent().getPlacement().getTopPanelZ2();
				break;

			case ONDER:
				result = getParent().getPlacement().getBottomPanelZ2();
				break;
			default:
				break;
		}
		return result;
	}

	@Override
	public boolean deriveFrontSideFinishPossible()
	{
		boolean result = false;

		final CompositeShelf compositeShelf = getParent();
		final CompositeShelfPlacement placement = compositeShelf.getPlacement();

		switch ( getKant() )
		{
			case VOOR:
				// A panel starting at the shelf's lower Z bound can be finished unless its front
				// side is covered. Otherwise it can be finished unless it is inset on an enabled
				// bottom panel and starts exactly on that panel's Z2.
				result = MathTools.almostEqual( getInitialKcsZ1(), compositeShelf.getKcsZ1() ) ?
						!isFrontSideCovered() :
						!placement.isFrontPanelInsetBottom() ||
								!placement.isBottomPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsZ1(), placement.getBottomPanelZ2() );
				break;
			case ACHTER:
				result = MathTools.almostEqual( getInitialKcsZ1(), compositeShelf.getKcsZ1() ) ?
						!isFrontSideCovered() :
						!placement.isRearPanelInsetBottom() ||
								!placement.isBottomPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsZ1(), placement.getBottomPanelZ2() );

				break;
			case BOVEN:
				// Top and bottom panels test Y against the shelf front and the front panel's Y2.
				// Unlike VOOR and ACHTER, the inset flag is not negated here, so any front-panel
				// inset allows the finish.
				result = MathTools.almostEqual( getInitialKcsY1(), compositeShelf.getKcsY1() ) ?
						!isFrontSideCovered() :
						placement.isFrontPanelInsetTop() ||
								!placement.isFrontPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsY1(), placement.getFrontPanelY2() );
				break;
			case ONDER:
				result = MathTools.almostEqual( getInitialKcsY1(), compositeShelf.getKcsY1() ) ?
						!isFrontSideCovered() :
						placement.isFrontPanelInsetBottom() ||
								!placement.isFrontPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsY1(), placement.getFrontPanelY2() );
				break;
			default:
				break;
		}

		return result;
	}

	@Override
	public boolean deriveRearSideFinishPossible()
	{
		boolean result = false;

		final CompositeShelf compositeShelf = getParent();
		final CompositeShelfPlacement placement = compositeShelf.getPlacement();

		switch ( getKant() )
		{
			case VOOR:
				// On the rear side, front and rear panels compare their Z2 with the shelf's Z2 and
				// with the top panel's Z1.
				result = MathTools.almostEqual( getInitialKcsZ2(), compositeShelf.getKcsZ2() ) ?
						!isRearSideCovered() :
						!placement.isFrontPanelInsetTop() ||
								!placement.isTopPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsZ2(), placement.getTopPanelZ1() );
				break;
			case ACHTER:
				result = MathTools.almostEqual( getInitialKcsZ2(), compositeShelf.getKcsZ2() ) ?
						!isRearSideCovered() :
						!placement.isRearPanelInsetTop() ||
								!placement.isTopPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsZ2(), placement.getTopPanelZ1() );
				break;
			case BOVEN:
				// Top and bottom panels compare their Y2 with the shelf's Y2 and with the rear
				// panel's Y1, again with the inset flag not negated.
				result = MathTools.almostEqual( getInitialKcsY2(), compositeShelf.getKcsY2() ) ?
						!isRearSideCovered() :
						placement.isRearPanelInsetTop() ||
								!placement.isRearPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsY2(), placement.getRearPanelY1() );
				break;
			case ONDER:
				result = MathTools.almostEqual( getInitialKcsY2(), compositeShelf.getKcsY2() ) ?
						!isRearSideCovered() :
						placement.isRearPanelInsetBottom() ||
								!placement.isRearPanelEnabled() ||
								!MathTools.almostEqual( getInitialKcsY2(), placement.getRearPanelY1() );
				break;
			default:
				break;
		}

		return result;
	}

	/**
	 * Derive material for panel (used when {@link #_material} is {@code null}).
	 *
	 * @return  Material.
	 */
	@Override
	public Material deriveMaterial()
	{
		// The material comes from the cabinet's shelf material, which requires both a parent and a
		// cabinet.
		return getParent().getKast().getShelfMaterial();
	}

	@Override
	public com.zallavo.product.rom.Panel.Type derivePanelType()
	{
		com.zallavo.product.rom.Panel.Type result = com.zallavo.product.rom.Panel.Type.PANEL;

		switch (getKant() )
		{
			case VOOR:
			case ACHTER:
				// Front and rear panels count as fixed fronts, top and bottom panels as fixed
				// shelves, and an unknown edge as a plain panel.
				result = com.zallavo.product.rom.Panel.Type.FIXED_FRONT;
				break;

			case BOVEN:
			case ONDER:
				result = com.zallavo.product.rom.Panel.Type.FIXED_SHELF;
				break;
			default:
				break;
		}

		return result;
	}
}
