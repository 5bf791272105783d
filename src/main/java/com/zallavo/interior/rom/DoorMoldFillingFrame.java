package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.PanelMoldFillingBounds;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Synthetic frame to hold door mold filling panel.
 */
public class DoorMoldFillingFrame
extends AbstractDerivedPartsFrame
{
	/**
	 * Associated door mold filling frame panel.
	 */
	public static final String PANEL = "panel";

	@NotNull
	public final ReferenceValue< DoorMoldFillingFramePanel > _panel = new ReferenceValue< DoorMoldFillingFramePanel >( this, false, FieldValue.Protection.DERIVED, PANEL );

	/**
	 * Product that is generating and committing the creation of this door mold
	 * filling frame.
	 */
	@NotNull
	public final ReferenceValue< Product > _product = new ReferenceValue< Product >( this, true, FieldValue.Protection.DERIVED, "product" );

	/**
	 * Note: the automatic protection here means that our parent sets this
	 * property.
	 */
	public final RomAggregation< PartDefinition > _parts = new RomAggregation< PartDefinition >( this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue< PartDefinition >( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Index to indicate parallel filling frame of layered panel.
	 *
	 * @see PanelMold#getFillingBounds
	 */
	public static final String INDEX = "index";
	@NotNull
	public final IntValue _index = new IntValue( this, false, FieldValue.Protection.AUTOMATIC, INDEX );

	/**
	 * Additional inset (expressed as depth of groove from the end of the door
	 * frame part at the bottom).
	 */
	public static final String EXTRA_PANEL_INSET_BOTTOM = "extraPanelInsetBottom";

	@NotNull
	public final FloatValue _extraPanelInsetBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_BOTTOM );

	/**
	 * Additional inset (expressed as depth of groove from the end of the door
	 * frame part at the right).
	 */
	public static final String EXTRA_PANEL_INSET_RIGHT = "extraPanelInsetRight";

	@NotNull
	public final FloatValue _extraPanelInsetRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_RIGHT );

	/**
	 * Additional inset (expressed as depth of groove from the end of the door
	 * frame part at the top).
	 */
	public static final String EXTRA_PANEL_INSET_TOP = "extraPanelInsetTop";

	@NotNull
	public final FloatValue _extraPanelInsetTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_TOP );

	/**
	 * Additional inset (expressed as depth of groove from the end of the door
	 * frame part at the left).
	 */
	public static final String EXTRA_PANEL_INSET_LEFT = "extraPanelInsetLeft";

	@NotNull
	public final FloatValue _extraPanelInsetLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_LEFT );

	/**
	 * Additional panel inset slope in direction perpendicular to the door panel
	 * (expressed as vertical drop over the depth of the groove).
	 */
	public static final String EXTRA_PANEL_INSET_SLOPE = "extraPanelInsetSlope";

	@NotNull
	public final FloatValue _extraPanelInsetSlope = new FloatValue( this, false, FieldValue.Protection.DERIVED, EXTRA_PANEL_INSET_SLOPE );

	/**
	 * Mass of this door mold filling frame's panel.
	 */
	public static final String PANEL_MASS = "panelMass";

	@NotNull
	public final FloatValue _panelMass = new FloatValue( this, false, FieldValue.Protection.DERIVED, PANEL_MASS );

	/**
	 * Constructor.
	 *
	 * @param rom ROM-model to use.
	 */
	public DoorMoldFillingFrame( @NotNull final RomModel<?> rom )
	{
		super( rom );

		this.addField( _panel );
		this.addField( _product );
		this.addField( _parts );
		this.addField( _index );
		this.addField( _extraPanelInsetBottom );
		this.addField( _extraPanelInsetRight );
		this.addField( _extraPanelInsetTop );
		this.addField( _extraPanelInsetLeft );
		this.addField( _extraPanelInsetSlope );
		this.addField( _panelMass );
	}

	/**
	 * Constructor.
	 *
	 * @param rom    ROM-model to use.
	 * @param parent Parent object.
	 * @param index  Index of this filling frame.
	 */
	public DoorMoldFillingFrame( @NotNull final RomModel<?> rom, @Nullable final AbstractPortalElement parent, final int index )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		this.init( parent, index );
	}

	/**
	 * Derived value for panel.
	 *
	 * @return Value of panel.
	 */
	@Nullable
	public DoorMoldFillingFramePanel getPanel()
	{
		return !_panel.needUpdate() ? _panel.get() : _panel.setDerived( this.derivePanel() );
	}

	/**
	 * Derived value for panel.
	 *
	 * @return Value of panel.
	 */
	@Nullable
	public DoorMoldFillingFramePanel derivePanel()
	{
		// An existing panel is reused so re-derivation keeps the same panel object instead of
		// creating a new one each time.
		DoorMoldFillingFramePanel panel = _panel.get();
		if ( panel == null )
			panel = new DoorMoldFillingFramePanel( _model, this );

		return panel;
	}

	/**
	 * The product is generating and committing the creation of this door mold
	 * filling frame.
	 *
	 * @return The product. May not be {@code null}.
	 */
	@NotNull
	@Override
	public Product getProduct()
	{
		// Cached unless flagged for update; the product comes from the parent element, so the
		// parent must be set before this is called.
		return !_product.needUpdate() ? _product.get() : _product.setDerived( deriveProduct() );
	}

	/**
	 * The product is generating and committing the creation of this door mold
	 * filling frame.
	 *
	 * @return The product. May not be {@code null}.
	 */
	@NotNull
	public Product deriveProduct()
	{
		return getParent().getProduct();
	}

	/**
	 * Parts that may be in this frame.
	 *
	 * @return Parts that may be in this frame; may not be {@code null}.
	 */
	@NotNull
	@Override
	public AugmentedList< PartDefinition > getParts()
	{
		if ( !_parts.needUpdate() )
			return _parts;

		this.deriveParts();

		return _parts.updateDone();
	}

	/**
	 * This implementation is based on panel parts from the system variant.
	 */
	public void deriveParts()
	{
		DoorSystemVariant systemVariant = getParent().getSystemVariant();

		// Parts follow the parent's system variant; without a variant the list is emptied rather
		// than left with stale parts.
		if ( systemVariant != null)
			_parts.setAll( systemVariant.getPanelParts() );
		else
			_parts.clear();
	}

	/**
	 * Index to indicate parallel filling frame of layered panel.
	 *
	 * @return Index of this filling frame.
	 */
	public int getIndex()
	{
		// The index is normally set explicitly by init; the derived default of zero applies only
		// when it needs an update.
		return !_index.needUpdate() ? _index.get() : _index.setDerived( deriveIndex() );
	}

	/**
	 * Derive default index to indicate parallel filling frame of layered panel.
	 *
	 * @return Default index of this filling frame.
	 */
	public int deriveIndex()
	{
		// Zero selects the first filling bounds entry of the panel mold.
		return 0;
	}

	/**
	 * The panel inset at the end expressed as depth of groove from the end of
	 * the door frame part to the front of the panel part at the bottom.
	 *
	 * @return Panel inset at the end.
	 */
	public double getExtraPanelInsetBottom()
	{
		return !_extraPanelInsetBottom.needUpdate() ? _extraPanelInsetBottom.get() : _extraPanelInsetBottom.setDerived( deriveExtraPanelInsetBottom() );
	}

	/**
	 * Default implementation: Get default panel inset at bottom end.
	 *
	 * @return Default panel inset at bottom end.
	 */
	public double deriveExtraPanelInsetBottom()
	{
		return 0;
	}

	/**
	 * The panel inset at the end expressed as depth of groove from the end of
	 * the door frame part to the front of the panel part at the right.
	 *
	 * @return Panel inset at the end.
	 */
	public double getExtraPanelInsetRight()
	{
		return !_extraPanelInsetRight.needUpdate() ? _extraPanelInsetRight.get() : _extraPanelInsetRight.setDerived( deriveExtraPanelInsetRight() );
	}

	/**
	 * Default implementation: Get default panel inset at right end.
	 *
	 * @return Default panel inset at right end.
	 */
	public double deriveExtraPanelInsetRight()
	{
		return 0;
	}

	/**
	 * The panel inset at the end expressed as depth of groove from the end of
	 * the door frame part to the front of the panel part at the top.
	 *
	 * @return Panel inset at the end.
	 */
	public double getExtraPanelInsetTop()
	{
		return !_extraPanelInsetTop.needUpdate() ? _extraPanelInsetTop.get() : _extraPanelInsetTop.setDerived( deriveExtraPanelInsetTop() );
	}

	/**
	 * Default implementation: Get default panel inset at top end.
	 *
	 * @return Default panel inset at top end.
	 */
	public double deriveExtraPanelInsetTop()
	{
		return 0;
	}

	/**
	 * The panel inset at the end expressed as depth of groove from the end of
	 * the door frame part to the front of the panel part at the left.
	 *
	 * @return Panel inset at the end.
	 */
	public double getExtraPanelInsetLeft()
	{
		return !_extraPanelInsetLeft.needUpdate() ? _extraPanelInsetLeft.get() : _extraPanelInsetLeft.setDerived( deriveExtraPanelInsetLeft() );
	}

	/**
	 * Default implementation: Get default panel inset at left end.
	 *
	 * @return Default panel inset at left end.
	 */
	public double deriveExtraPanelInsetLeft()
	{
		return 0;
	}

	/**
	 * Optional additional panel inset slope in direction perpendicular to door
	 * panel expressed as depth of groove along the panel edge. The total slope
	 * is based on the total panel inset slope.
	 *
	 * @return Defined slope.
	 */
	public double getExtraPanelInsetSlope()
	{
		return !_extraPanelInsetSlope.needUpdate() ? _extraPanelInsetSlope.get() : _extraPanelInsetSlope.setDerived( deriveExtraPanelInsetSlope() );
	}

	/**
	 * Default implementation: Get additional extra panel inset slope.
	 *
	 * @return Default additional extra panel inset slope.
	 */
	public double deriveExtraPanelInsetSlope()
	{
		return 0;
	}

	/**
	 * Get the mass of the panel inside the door mold filling frame.
	 *
	 * @return Door mold filling frame's panel's mass.
	 */
	public double getPanelMass()
	{
		return !_panelMass.needUpdate() ? _panelMass.get() : _panelMass.setDerived( derivePanelMass() );
	}

	/**
	 * Derive the mass of the panel inside the door mold filling frame.
	 *
	 * @return Door mold filling frame's panel's mass.
	 */
	public double derivePanelMass()
	{
		double mass = 0;

		// An invalid frame contributes no mass, even if a panel object exists.
		if ( isValid() )
		{
			DoorMoldFillingFramePanel panel = getPanel();
			if ( panel != null )
				mass += panel.getMass();
		}

		return mass;
	}

	/**
	 * Initialize with the given parent.
	 *
	 * @param parent Parent of this object.
	 * @param index  initial Index.
	 */
	protected void init( @Nullable final AbstractPortalElement parent, final int index )
	{
		super.init( parent );
		// The index is set after the base initialization so it overrides the derived default and
		// selects which mold filling bounds apply.
		_index.set( index );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			case PANEL:
				return this.getPanel();

			case "product":
				return this.getProduct();

			case "parts":
				return this.getParts();

			case INDEX:
				return this.getIndex();

			case EXTRA_PANEL_INSET_BOTTOM:
				return this.getExtraPanelInsetBottom();

			case EXTRA_PANEL_INSET_RIGHT:
				return this.getExtraPanelInsetRight();

			case EXTRA_PANEL_INSET_TOP:
				return this.getExtraPanelInsetTop();

			case EXTRA_PANEL_INSET_LEFT:
				return this.getExtraPanelInsetLeft();

			case EXTRA_PANEL_INSET_SLOPE:
				return this.getExtraPanelInsetSlope();

			case PANEL_MASS:
				return getPanelMass();

			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > type )
	{
		super.getReferencedObjects( result, visited, type );
		this.getReferencedObjects( result, visited, type, this.getPanel() );
		this.getReferencedObjects( result, visited, type, this.getProduct() );
		this.getReferencedObjects( result, visited, type, this.getParts() );
	}

	@Override
	public AbstractPortalElement getParent()
	{
		return (AbstractPortalElement)super.getParent();
	}

	public void accept( final Visitor visitor )
	{
		// Invalid frames are skipped entirely, so neither their parts nor their panel are visited.
		if ( !isValid() )
			return;

		acceptPartsVisitor( visitor );

		// The panel is visited after the frame's parts.
		visitor.visitProduct( getPanel() );
	}

	/**
	 * Derive relative bounds before filling.
	 *
	 * This implementation uses the door mold filling bounds stored
	 * in the mold.
	 *
	 * @return Undeformed relative bounds.
	 */
	@NotNull
	@Override
	public Bounds3D deriveBaseLimits()
	{
		// Stays empty when there is no mold, no panel mold, or the index is outside the filling
		// bounds list.
		Bounds3D result = Bounds3D.EMPTY;

		final AbstractPortalElement parentElement = getParent();
		final DoorMold mold = parentElement.getMold();
		final PanelMold panelMold = ( mold != null ) ? mold.getPanelMold() : null;

		if ( panelMold != null )
		{
			final AugmentedList< PanelMoldFillingBounds > fillingBounds = panelMold.getFillingBounds();

			final int index = getIndex();
			// Guards both negative indexes and indexes beyond the defined filling bounds, so a
			// layered panel with fewer fillings yields empty limits instead of failing.
			if ( index >= 0 && index < fillingBounds.size() )
			{
				final PanelMoldFillingBounds filling = fillingBounds.get( index );

				// Bounds are taken from the first section's design panel; this assumes the first
				// section is a portal element section with a panel.
				final PortalElementSection section = parentElement.getSections().get( 0 );
				final DesignPanel panel = section.getPanel();
				final double dz = panel.getDz();

				final Bounds3D frameBounds = filling.bounds( panel.getDx(), panel.getDy(), dz );

				// Extra insets shrink the bounds inward: left raises the minimum X and right
				// lowers the maximum X.
				final double x1 = frameBounds.v1.x + getExtraPanelInsetLeft();
				final double x2 = frameBounds.v2.x - getExtraPanelInsetRight();

				// Mold Z maps to frame Y measured from the panel's middle plane, which flips its
				// direction, so the mold maximum gives the frame minimum; for example with dz 20
				// and mold Z from -5 to 5, y runs from 5 to 15.
				final double y1 = 0.5 * dz - frameBounds.v2.z;
				final double y2 = 0.5 * dz - frameBounds.v1.z;

				// Mold Y maps to frame Z; bottom inset raises the lower end and top inset lowers
				// the upper end.
				final double z1 = frameBounds.v1.y + getExtraPanelInsetBottom();
				final double z2 = frameBounds.v2.y - getExtraPanelInsetTop();

				result = result.set( new Vector3D( x1, y1, z1 ), new Vector3D( x2, y2, z2 ) );
			}
		}

		return result;
	}

	/**
	 * This method defines slope offsets for the corners of each frame
	 * side.
	 *
	 * This implementation uses the parent element's panel inset slope.
	 *
	 * @return Slope offsets.
	 */
	@Override
	public double deriveSlopeOffset()
	{
		// The extra slope adds to the parent element's panel inset slope rather than replacing it.
		return getParent().getPanelInsetSlope() + getExtraPanelInsetSlope();
	}
}
