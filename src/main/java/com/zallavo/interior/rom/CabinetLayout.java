package com.zallavo.interior.rom;

import ab.j3d.MathTools;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetConstruction;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.LayeredPanelComposite;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.StaticPartUsage;
import com.zallavo.product.rom.VerdeelRuimteTemplate;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CabinetLayout
extends InteriorProductLayout
{
	public CabinetLayout( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( this._product );
		addField( this._construction );
		addField( this._originX );
		addField( this._originY );
		addField( this._combinedCabinetWidth );
		addField( this._dx );
		addField( this._dxDefault );
		addField( this._reservedLeft );
		addField( this._reservedLeftDefault );
		addField( this._reservedRight );
		addField( this._reservedRightDefault );
		addField( this._dz );
		addField( this._defaultDz );
		addField( this._zTopInset );
		addField( this._dy );
		addField( this._reservedRear );
		addField( this._reservedFront );
		addField( this._defaultDimensions );
		addField( this._numberOfCabinets );
		addField( this._minimumNumberOfCabinets );
		addField( this._maximumNumberOfCabinets );
		addField( this._numberOfCabinetLimits );
		addField( this._cabinets );
		addField( this._lastKnownCabinets );
		addField( this._doorGripRequired );
		addField( this._drawerGripRequired );
		addField( this._drawerAreaCount );
		addField( this._doubleWalls );
		addField( this._shareCeilings );
		addField( this._mitersSupported );
		addField( this._rearSystemName );
		addField( this._rearSystem );
		addField( this._defaultGrooveSystemName );
		addField( this._slopedCabinetInteriorSupported );
		addField( this._shareFloors );
		addField( this._topLeftPanelJoint );
		addField( this._topRightPanelJoint );
		addField( this._bottomLeftPanelJoint );
		addField( this._bottomRightPanelJoint );
		addField( this._totalInteriorWidth );
		addField( this._defaultCabinetInteriorWidths );
		addField( this._mainMaterial );
		addField( this._explicitMainMaterial );
		addField( this._frontMaterial );
		addField( this._explicitFrontMaterial );
		addField( this._defaultFrontMaterial );
		addField( this._insetFrontMaterial );
		addField( this._insetFrontBaseMaterial );
		addField( this._explicitInsetFrontBaseMaterial );
		addField( this._defaultInsetFrontBaseMaterial );
		addField( this._insetFrontExtraMaterial );
		addField( this._overlayFrontMaterial );
		addField( this._overlayFrontBaseMaterial );
		addField( this._explicitOverlayFrontBaseMaterial );
		addField( this._defaultOverlayFrontBaseMaterial );
		addField( this._overlayFrontExtraMaterial );
		addField( this._shelfMaterial );
		addField( this._explicitShelfMaterial );
		addField( this._defaultShelfMaterial );
		addField( this._wallMaterial );
		addField( this._explicitWallMaterial );
		addField( this._defaultWallMaterial );
		addField( this._endPanelMaterial );
		addField( this._explicitEndPanelMaterial );
		addField( this._defaultEndPanelMaterial );
		addField( this._rearMaterial );
		addField( this._explicitRearMaterial );
		addField( this._defaultRearMaterial );
		addField( this._plinthSystemName );
		addField( this._plinthSystem );
		addField( this._plinthHeight );
		addField( this._plinthMaterial );
		addField( this._explicitPlinthMaterial );
		addField( this._defaultPlinthMaterial );
		addField( this._parts );
		addField( this._partUsages );
		addField( this._sharedRearProfile );
		addField( this._hasOverlayFronts );
		addField( this._hasInsetFronts );
	}

	public CabinetLayout( @NotNull final RomModel<?> model, @Nullable final InteriorSection parent )
	{
		this( ( ( parent == null ) ? model : parent.getROM() ) );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		// The checks run in this order because the reserve and width checks may reset values that
		// the later checks use.
		super.check();
		check_dx();
		check_reservedLeft();
		check_reservedRight();
		check_dz();
		check_cabinetDimensions();
		check_numberOfCabinets();
		check_interiorTooWide();
		check_plinthHeight();
		check_useDefaultMaterials();
	}

	public enum PanelJointType
	{
		MITER,
		INSET,
		OVERLAY
	}

	/**
	 * Product associated with layout.
	 */
	public static final String PRODUCT = "product";
	public final ReferenceValue<CabinetLayoutProduct> _product = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "product" );

	/**
	 * Field getter: Product associated with layout.
	 *
	 * @return Value.
	 */
	@NotNull
	public CabinetLayoutProduct getProduct()
	{
		// This is the shared getter pattern. A current value is returned as is; otherwise it is
		// derived, stored as derived and returned. Explicit values are returned unchanged.
		final ReferenceValue<CabinetLayoutProduct> field = this._product;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveProduct() );
	}

	/**
	 * Derive value: Product associated with layout.
	 *
	 * @return Value.
	 */
	@NotNull
	public CabinetLayoutProduct deriveProduct()
	{
		final CabinetLayoutProduct product;
		// An existing product object is kept, so derivation does not replace it with a new
		// instance.
		return ( ( product = this._product.get() ) != null ) ? product : new CabinetLayoutProduct( this._model, this );
	}

	/**
	 * Cabinet construction.
	 */
	public static final String CONSTRUCTION = "construction";
	public final EnumValue<CabinetConstruction> _construction = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "construction", CabinetConstruction.class );

	/**
	 * Field getter: Cabinet construction.
	 *
	 * @return Value.
	 */
	@Nullable
	public CabinetConstruction getConstruction()
	{
		final EnumValue<CabinetConstruction> field = this._construction;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveConstruction() );
	}

	/**
	 * Derive value: Cabinet construction.
	 *
	 * @return Value.
	 */
	@Nullable
	public CabinetConstruction deriveConstruction()
	{
		// The construction comes from the parent of the section.
		return getParent().getParent().getCabinetConstruction();
	}

	/**
	 * Set value of {@link #_construction}: Cabinet construction.
	 *
	 * @param construction new value.
	 */
	public void setConstruction( @Nullable final CabinetConstruction construction )
	{
		this._construction.set( construction );
	}

	/**
	 * Origin (X).
	 */
	public final FloatValue _originX = new FloatValue( this, false, FieldValue.Protection.DERIVED, "originX" );

	/**
	 * Field getter: Origin (X).
	 *
	 * @return Value.
	 */
	@Override
	public double getOriginX()
	{
		final FloatValue field = this._originX;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveOriginX() );
	}

	/**
	 * Derive value: Origin (X).
	 *
	 * @return Value.
	 */
	public double deriveOriginX()
	{
		// The cabinets start just after the left reserve, measured from the section's interior
		// minimum.
		return ( this.getParent().getInteriorMinX() + this.getReservedLeft() );
	}

	/**
	 * Origin (Y).
	 */
	public final FloatValue _originY = new FloatValue( this, false, FieldValue.Protection.DERIVED, "originY" );

	/**
	 * Field getter: Origin (Y).
	 *
	 * @return Value.
	 */
	@Override
	public double getOriginY()
	{
		final FloatValue field = this._originY;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveOriginY() );
	}

	/**
	 * Derive value: Origin (Y).
	 *
	 * @return Value.
	 */
	public double deriveOriginY()
	{
		// Y grows toward the front, so the cabinet origin lies behind the section's front plane by
		// its depth plus the rear reserve.
		return ( -this.getDy() - this.getReservedRear() );
	}

	/**
	 * Combined cabinet width, including any corner cabinets.
	 */
	public static final String COMBINED_CABINET_WIDTH = "combinedCabinetWidth";
	public final FloatValue _combinedCabinetWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "combinedCabinetWidth" );

	/**
	 * Field getter: Combined cabinet width, including any corner cabinets.
	 *
	 * @return Value.
	 */
	public double getCombinedCabinetWidth()
	{
		final FloatValue field = this._combinedCabinetWidth;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveCombinedCabinetWidth() );
	}

	/**
	 * Derive value: Combined cabinet width, including any corner cabinets.
	 *
	 * @return Value.
	 */
	public double deriveCombinedCabinetWidth()
	{
		final InteriorSection interiorSection = this.getParent();

		final CornerCabinet leftCornerCabinet = interiorSection.getLeftCornerCabinet();
		final CornerCabinet rightCornerCabinet = interiorSection.getRightCornerCabinet();

		// The corner contributions here must match those in deriveReservedLeftDefault,
		// deriveReservedRightDefault and setCombinedCabinetWidth. Otherwise setting the combined
		// width would not return the same width.
		final double leftCornerWidth = ( leftCornerCabinet != null ) ? ( leftCornerCabinet.getDx() + leftCornerCabinet.getLeftRearDepth() ) : 0.0;
		final double rightCornerWidth = ( rightCornerCabinet != null ) ? ( rightCornerCabinet.getDy() + rightCornerCabinet.getRightRearDepth() ) : 0.0;

		// Without regular cabinets, the middle width is left out, and only the corner widths add
		// up.
		return leftCornerWidth + ( 0 < getNumberOfCabinets() ? this.getDx() : 0.0 ) + rightCornerWidth;
	}

	/**
	 * Interior width (including separation panels).
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );

	/**
	 * Field getter: Interior width (including separation panels).
	 *
	 * @return Value.
	 */
	@Override
	public double getDx()
	{
		final FloatValue field = this._dx;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDx() );
	}

	/**
	 * Derive value: Interior width (including separation panels).
	 *
	 * @return Value.
	 */
	public double deriveDx()
	{
		return this.getDxDefault();
	}

	/**
	 * Set value of {@link #_dx}: Interior width (including separation panels).
	 *
	 * @param dx new value.
	 */
	public void setDx( final double dx )
	{
		this._dx.set( dx );
	}

	/**
	 * Default interior width (including separation panels).
	 */
	public static final String DX_DEFAULT = "dxDefault";
	public final FloatValue _dxDefault = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dxDefault" );

	/**
	 * Field getter: Default interior width (including separation panels).
	 *
	 * @return Value.
	 */
	public double getDxDefault()
	{
		final FloatValue field = this._dxDefault;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDxDefault() );
	}

	/**
	 * Derive value: Default interior width (including separation panels).
	 *
	 * @return Value.
	 */
	public double deriveDxDefault()
	{
		// For example, an interior width of 3000 with reserves of 300 and 100 gives 2600. The
		// width includes the separation panels.
		return this.getParent().getInteriorWidth() - this.getReservedLeft() - this.getReservedRight();
	}

	/**
	 * Reserved space on the left.
	 */
	public final FloatValue _reservedLeft = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "reservedLeft" );

	/**
	 * Field getter: Reserved space on the left.
	 *
	 * @return Value.
	 */
	@Override
	public double getReservedLeft()
	{
		final FloatValue field = this._reservedLeft;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveReservedLeft() );
	}

	/**
	 * Derive value: Reserved space on the left.
	 *
	 * @return Value.
	 */
	public double deriveReservedLeft()
	{
		return this.getReservedLeftDefault();
	}

	/**
	 * Set value of {@link #_reservedLeft}: Reserved space on the left.
	 *
	 * @param reservedLeft new value.
	 */
	public void setReservedLeft( final double reservedLeft )
	{
		this._reservedLeft.set( reservedLeft );
	}

	/**
	 * Default reserved space on the left.
	 */
	public static final String RESERVED_LEFT_DEFAULT = "reservedLeftDefault";
	public final FloatValue _reservedLeftDefault = new FloatValue( this, false, FieldValue.Protection.DERIVED, "reservedLeftDefault" );

	/**
	 * Field getter: Default reserved space on the left.
	 *
	 * @return Value.
	 */
	public double getReservedLeftDefault()
	{
		final FloatValue field = this._reservedLeftDefault;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveReservedLeftDefault() );
	}

	/**
	 * Derive value: Default reserved space on the left.
	 *
	 * @return Value.
	 */
	public double deriveReservedLeftDefault()
	{
		// The left reserve starts at 0.0 and is filled by the first rule that applies: a left
		// corner cabinet, then an explicit width, then the half-opening rule.
		double result = 0.0;

		final InteriorSection interiorSection = this.getParent();

		final CornerCabinet leftCornerCabinet = interiorSection.getLeftCornerCabinet();
		if ( leftCornerCabinet != null )
		{
			// A corner cabinet on the left takes its front width plus its left rear depth out of
			// the section.
			result = leftCornerCabinet.getDx() + leftCornerCabinet.getLeftRearDepth();
		}
		else if ( this._dx.isExplicit() )
		{
			// With an explicit width, the reserves take up whatever part of the interior width it
			// leaves. For example, an interior width of 3000 and a width of 2400 leave 600.
			final double totalInset = interiorSection.getInteriorWidth() - this.getDx();

			final CornerCabinet rightCornerCabinet = interiorSection.getRightCornerCabinet();
			if ( ( rightCornerCabinet != null ) || this._reservedRight.isExplicit() )
			{
				// When the right side is fixed by a corner cabinet or an explicit reserve, the
				// left side takes the rest. For example, 600 minus a right reserve of 100 gives
				// 500.
				result = totalInset - this.getReservedRight();
			}
			else
			{
				// Otherwise the leftover is split evenly, so the cabinets are centred. For
				// example, 600 gives 300 on each side.
				result = totalInset / 2.0;
			}
		}
		else if ( interiorSection.getParent().isSingleSectionSingleTrack() && ( interiorSection.getPortalLayout().getSystem() != null ) && interiorSection.getPortalLayout().getSystem().isHalfOpeningWidthIfSingleTrack() )
		{
			// With a single section and a single track whose system uses half the opening width, a
			// quarter is reserved on each side, leaving the middle half. For example, 3000 gives
			// 750 on each side and a width of 1500.
			result = interiorSection.getInteriorWidth() / 4.0;
		}

		// The layout's minimum left reserve is applied after any rule, and the result is never
		// negative.
		result = Math.max( result, interiorSection.getParent().getMinimumCabinetLayoutReservedLeft() );
		result = Math.max( 0.0, result );

		return result;
	}

	/**
	 * Reserved space on the right.
	 */
	public final FloatValue _reservedRight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "reservedRight" );

	/**
	 * Field getter: Reserved space on the right.
	 *
	 * @return Value.
	 */
	@Override
	public double getReservedRight()
	{
		final FloatValue field = this._reservedRight;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveReservedRight() );
	}

	/**
	 * Derive value: Reserved space on the right.
	 *
	 * @return Value.
	 */
	public double deriveReservedRight()
	{
		return this.getReservedRightDefault();
	}

	/**
	 * Set value of {@link #_reservedRight}: Reserved space on the right.
	 *
	 * @param reservedRight new value.
	 */
	public void setReservedRight( final double reservedRight )
	{
		this._reservedRight.set( reservedRight );
	}

	/**
	 * Default reserved space on the right.
	 */
	public static final String RESERVED_RIGHT_DEFAULT = "reservedRightDefault";
	public final FloatValue _reservedRightDefault = new FloatValue( this, false, FieldValue.Protection.DERIVED, "reservedRightDefault" );

	/**
	 * Field getter: Default reserved space on the right.
	 *
	 * @return Value.
	 */
	public double getReservedRightDefault()
	{
		final FloatValue field = this._reservedRightDefault;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveReservedRightDefault() );
	}

	/**
	 * Derive value: Default reserved space on the right.
	 *
	 * @return Value.
	 */
	public double deriveReservedRightDefault()
	{
		// This mirrors the left reserve: a right corner cabinet, then an explicit width, then the
		// half-opening rule, followed by the same lower bounds.
		double result = 0.0;

		final InteriorSection interiorSection = this.getParent();

		final CornerCabinet rightCornerCabinet = interiorSection.getRightCornerCabinet();
		if ( rightCornerCabinet != null )
		{
			// For the right corner cabinet, its depth plus its right rear depth is used, the
			// mirror of the left corner's width plus its left rear depth.
			result = rightCornerCabinet.getDy() + rightCornerCabinet.getRightRearDepth();
		}
		else if ( this._dx.isExplicit() )
		{
			final double totalInset = interiorSection.getInteriorWidth() - this.getDx();

			final CornerCabinet leftCornerCabinet = interiorSection.getLeftCornerCabinet();
			if ( ( leftCornerCabinet != null ) || this._reservedLeft.isExplicit() )
			{
				// This uses the current left reserve, which itself may have been derived, so both
				// sides always add up to the interior width minus the explicit width.
				result = totalInset - this.getReservedLeft();
			}
			else
			{
				result = totalInset / 2.0;
			}
		}
		else if ( interiorSection.getParent().isSingleSectionSingleTrack() && ( interiorSection.getPortalLayout().getSystem() != null ) && interiorSection.getPortalLayout().getSystem().isHalfOpeningWidthIfSingleTrack() )
		{
			result = interiorSection.getInteriorWidth() / 4.0;
		}

		result = Math.max( result, interiorSection.getParent().getMinimumCabinetLayoutReservedRight() );
		result = Math.max( 0.0, result );

		return result;
	}

	/**
	 * Height.
	 */
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dz" );

	/**
	 * Field getter: Height.
	 *
	 * @return Value.
	 */
	@Override
	public double getDz()
	{
		final FloatValue field = this._dz;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDz() );
	}

	/**
	 * Derive value: Height.
	 *
	 * @return Value.
	 */
	public double deriveDz()
	{
		return this.getDefaultDz();
	}

	/**
	 * Set value of {@link #_dz}: Height.
	 *
	 * @param dz new value.
	 */
	public void setDz( final double dz )
	{
		this._dz.set( dz );
	}

	/**
	 * Default height.
	 */
	public static final String DEFAULT_DZ = "defaultDz";
	public final FloatValue _defaultDz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultDz" );

	/**
	 * Field getter: Default height.
	 *
	 * @return Value.
	 */
	public double getDefaultDz()
	{
		final FloatValue field = this._defaultDz;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultDz() );
	}

	/**
	 * Derive value: Default height.
	 *
	 * @return Value.
	 */
	public double deriveDefaultDz()
	{
		double result = 0.0;

		final InteriorSection interiorSection = this.getParent();
		final InteriorLayout interiorLayout = interiorSection.getParent();

		if ( interiorLayout.isFixedCabinetDimensions() )
		{
			result = interiorLayout.getDefaultCabinetHeight();
		}
		else
		{
			// For free dimensions, the cabinets fill the section's lowest height above their base,
			// minus the top inset.
			result = interiorSection.getDzMin() - this.getOriginZ() - this.getZTopInset();
		}

		return result;
	}

	/**
	 * Inset from the top of the section at the top.
	 */
	public static final String Z_TOP_INSET = "zTopInset";
	public final FloatValue _zTopInset = new FloatValue( this, false, FieldValue.Protection.DERIVED, "zTopInset" );

	/**
	 * Field getter: Inset from the top of the section at the top.
	 *
	 * @return Value.
	 */
	public double getZTopInset()
	{
		final FloatValue field = this._zTopInset;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveZTopInset() );
	}

	/**
	 * Derive value: Inset from the top of the section at the top.
	 *
	 * @return Value.
	 */
	public double deriveZTopInset()
	{
		final InteriorSection interiorSection = this.getParent();
		final InteriorLayout interiorLayout = interiorSection.getParent();

		final InteriorSectionEndPanel topEndPanel = interiorSection.getTopEndPanel();
		// A top end panel takes its own thickness from the height. Without one, the layout's
		// default top offset is used.
		return ( topEndPanel != null ) ? topEndPanel.getDz() : interiorLayout.getDefaultCabinetTopOffset();
	}

	/**
	 * Depth.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dy" );

	/**
	 * Field getter: Depth.
	 *
	 * @return Value.
	 */
	@Override
	public double getDy()
	{
		final FloatValue field = this._dy;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDy() );
	}

	/**
	 * Derive value: Depth.
	 *
	 * @return Value.
	 */
	public double deriveDy()
	{
		final InteriorSection interiorSection = this.getParent();
		final InteriorLayout interiorLayout = interiorSection.getParent();

		// The layout's default depth applies. It can only be made smaller, and only when the
		// section depth was set explicitly.
		double result = interiorLayout.getDefaultCabinetDepth();

		if ( interiorSection._dy.isExplicit() )
		{
			// The usable depth is the section depth minus the front and rear reserves. Doors also
			// take their own depth and minimum rear clearance. For example, 650 - 20 - 10 - 40 - 5
			// gives 575, so a default depth of 600 becomes 575.
			double maximumDepth = interiorSection.getDy() - this.getReservedFront() - this.getReservedRear();

			final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
			if ( portalLayout != null )
			{
				maximumDepth -= interiorSection.getDoorDepth();
				final AbstractDoorConfiguration doorConfiguration = portalLayout.getDoorConfiguration();
				maximumDepth -= ( doorConfiguration == null ) ? 0.0 : doorConfiguration.getRearClearanceMin();
			}

			result = Math.min( result, maximumDepth );
		}

		return result;
	}

	/**
	 * Set value of {@link #_dy}: Depth.
	 *
	 * @param dy new value.
	 */
	public void setDy( final double dy )
	{
		this._dy.set( dy );
	}

	/**
	 * Reserved (unavailable) space on the rear.
	 */
	public final FloatValue _reservedRear = new FloatValue( this, false, FieldValue.Protection.DERIVED, "reservedRear" );

	/**
	 * Field getter: Reserved (unavailable) space on the rear.
	 *
	 * @return Value.
	 */
	@Override
	public double getReservedRear()
	{
		final FloatValue field = this._reservedRear;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveReservedRear() );
	}

	/**
	 * Derive value: Reserved (unavailable) space on the rear.
	 *
	 * @return Value.
	 */
	public double deriveReservedRear()
	{
		double result = 0.0;

		final InteriorSection interiorSection = this.getParent();

		final CornerCabinet leftCornerCabinet = interiorSection.getLeftCornerCabinet();
		// The rear reserve is the deepest rear among the corner cabinets' inner sides and all
		// regular cabinets. An empty layout without corner cabinets gives 0.0.
		if ( leftCornerCabinet != null )
			result = Math.max( result, leftCornerCabinet.getRightRearDepth() );

		for ( final LayoutCabinet cabinet : this.getCabinets() )
			result = Math.max( result, cabinet.getRearDepth() );

		final CornerCabinet rightCornerCabinet = interiorSection.getRightCornerCabinet();
		if ( rightCornerCabinet != null )
			result = Math.max( result, rightCornerCabinet.getLeftRearDepth() );

		return result;
	}

	/**
	 * Reserved (unavailable) space on the front.
	 */
	public static final String RESERVED_FRONT = "reservedFront";
	public final FloatValue _reservedFront = new FloatValue( this, false, FieldValue.Protection.DERIVED, "reservedFront" );

	/**
	 * Field getter: Reserved (unavailable) space on the front.
	 *
	 * @return Value.
	 */
	public double getReservedFront()
	{
		final FloatValue field = this._reservedFront;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveReservedFront() );
	}

	/**
	 * Derive value: Reserved (unavailable) space on the front.
	 *
	 * @return Value.
	 */
	public double deriveReservedFront()
	{
		double result = 0.0;

		for ( final LayoutCabinet cabinet : this.getCabinets() )
		{
			// Only areas at the front that are not inset and hold objects with a positive depth
			// reserve front space. The deepest of them wins, and no such area gives 0.0.
			if ( cabinet.isFrontAreaSupported() )
			{
				for ( final FrontRuimte frontRuimte : cabinet.getFrontRuimtes() )
				{
					if ( frontRuimte.isAanVoorkant() && !frontRuimte.isInliggend() && ( 0.0 < frontRuimte.getObjectsDepth() ) )
					{
						final double areaDepth = frontRuimte.getObjectsDepth();
						if ( result < areaDepth )
							result = areaDepth;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Are all dimensions as set by the default layout?
	 */
	public static final String DEFAULT_DIMENSIONS = "defaultDimensions";
	public final BooleanValue _defaultDimensions = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "defaultDimensions" );

	/**
	 * Field getter: Are all dimensions as set by the default layout?
	 *
	 * @return Value.
	 */
	public boolean isDefaultDimensions()
	{
		final BooleanValue field = this._defaultDimensions;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultDimensions() );
	}

	/**
	 * Derive value: Are all dimensions as set by the default layout?
	 *
	 * @return Value.
	 */
	public boolean deriveDefaultDimensions()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();

		// The comparison uses exact ==, so a value that only rounds to the default counts as not
		// default.
		return ( ( this.getDz() == interiorLayout.getDefaultCabinetHeight() ) && ( this.getDy() == interiorLayout.getDefaultCabinetDepth() ) );
	}

	/**
	 * Regular number of cabinets.
	 */
	public static final String NUMBER_OF_CABINETS = "numberOfCabinets";
	public final IntValue _numberOfCabinets = new IntValue( this, false, FieldValue.Protection.EDITABLE, "numberOfCabinets" );

	/**
	 * Field getter: Regular number of cabinets.
	 *
	 * @return Value.
	 */
	public int getNumberOfCabinets()
	{
		final IntValue field = this._numberOfCabinets;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveNumberOfCabinets() );
	}

	/**
	 * Derive value: Regular number of cabinets.
	 *
	 * @return Value.
	 */
	public int deriveNumberOfCabinets()
	{
		final InteriorSection interiorSection = this.getParent();
		int result = interiorSection.getNumberOfCompartments();

		// An explicit number of compartments of zero is kept as zero cabinets. Any other number is
		// clamped into the computed limits. For example, 8 compartments with limits [3, 6] give 6.
		if ( ( result != 0 ) || !interiorSection._numberOfCompartments.isExplicit() )
			result = Math.max( this.getMinimumNumberOfCabinets(), Math.min( result, this.getMaximumNumberOfCabinets() ) );

		return result;
	}

	/**
	 * Set value of {@link #_numberOfCabinets}: Regular number of cabinets.
	 *
	 * @param numberOfCabinets new value.
	 */
	public void setNumberOfCabinets( final int numberOfCabinets )
	{
		this._numberOfCabinets.set( numberOfCabinets );
	}

	/**
	 * Minimum number of cabinets.
	 */
	public static final String MINIMUM_NUMBER_OF_CABINETS = "minimumNumberOfCabinets";
	public final IntValue _minimumNumberOfCabinets = new IntValue( this, false, FieldValue.Protection.DERIVED, "minimumNumberOfCabinets" );

	/**
	 * Field getter: Minimum number of cabinets.
	 *
	 * @return Value.
	 */
	public int getMinimumNumberOfCabinets()
	{
		final IntValue field = this._minimumNumberOfCabinets;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveMinimumNumberOfCabinets() );
	}

	/**
	 * Derive value: Minimum number of cabinets.
	 *
	 * @return Value.
	 */
	public int deriveMinimumNumberOfCabinets()
	{
		return this.getNumberOfCabinetLimits().get( 0 );
	}

	/**
	 * Maximum number of cabinets.
	 */
	public static final String MAXIMUM_NUMBER_OF_CABINETS = "maximumNumberOfCabinets";
	public final IntValue _maximumNumberOfCabinets = new IntValue( this, false, FieldValue.Protection.DERIVED, "maximumNumberOfCabinets" );

	/**
	 * Field getter: Maximum number of cabinets.
	 *
	 * @return Value.
	 */
	public int getMaximumNumberOfCabinets()
	{
		final IntValue field = this._maximumNumberOfCabinets;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveMaximumNumberOfCabinets() );
	}

	/**
	 * Derive value: Maximum number of cabinets.
	 *
	 * @return Value.
	 */
	public int deriveMaximumNumberOfCabinets()
	{
		return this.getNumberOfCabinetLimits().get( 1 );
	}

	/**
	 * Minimum and maximum number of cabinets.
	 */
	public static final String NUMBER_OF_CABINET_LIMITS = "numberOfCabinetLimits";
	public final RomAggregation<Integer> _numberOfCabinetLimits = new RomAggregation<>( this, false, FieldValue.Protection.HIDDEN, "numberOfCabinetLimits", new IntValue( this, false, FieldValue.Protection.HIDDEN, null ) );

	/**
	 * Field getter: Minimum and maximum number of cabinets.
	 *
	 * @return Value.
	 */
	@NotNull
	protected AugmentedList<Integer> getNumberOfCabinetLimits()
	{
		final RomAggregation<Integer> field = this._numberOfCabinetLimits;
		if ( !field.needUpdate() )
			return field;

		deriveNumberOfCabinetLimits();

		return field.updateDone();
	}

	/**
	 * Derive value: Minimum and maximum number of cabinets.
	 */
	public void deriveNumberOfCabinetLimits()
	{
		final InteriorSystem interiorSystem = this.getInteriorSystem();

		InteriorSystem minSystem = interiorSystem;
		// Without an interior system both width limits become 0.0. A zero maximum switches off the
		// lower cabinet-count bound below, and a zero minimum lets the upper bound grow to
		// whatever fits between the walls.
		final double minimumCabinetInteriorWidth = ( interiorSystem == null ) ? 0.0 : minSystem.getMinimumCabinetInteriorWidth();

		InteriorSystem maxSystem = interiorSystem;
		final double maximumCabinetInteriorWidth = ( interiorSystem == null ) ? 0.0 : maxSystem.getMaximumCabinetInteriorWidth();
		final BoardAndEdgebandMaterial wallMaterial = this.getWallMaterial();
		// When no wall material is set, 18.0 is used as the wall thickness, so the limits can
		// still be estimated before materials are chosen.
		final double wallThickness = ( wallMaterial != null ) ? wallMaterial.getTotalThickness() : ( 18.0 );

		final boolean doubleWalls = this.isDoubleWalls();
		// The gap between neighbouring double walls only counts with double walls. With single
		// walls it is 0.0 and drops out of every formula below.
		final double doubleWallGap = doubleWalls ? ( ( interiorSystem == null ) ? 0.0 : interiorSystem.getDoubleWallGap() ) : 0.0;

		final double dx = this.getDx();

		/* Absolute limits for the number of cabinets, based on the minimum and maximum
		 * cabinet interior width.
		 */

		final int absoluteMinimum = ( maximumCabinetInteriorWidth <= 0.0 ) ? 0 : ( (int) Math.ceil( doubleWalls ? ( ( dx + doubleWallGap ) / ( maximumCabinetInteriorWidth + ( 2 * wallThickness ) + doubleWallGap ) ) : ( ( dx - wallThickness ) / ( maximumCabinetInteriorWidth + wallThickness ) ) ) );

		// This is the largest count that keeps every cabinet at or above the minimum interior
		// width, using the same wall arithmetic rounded down. For example, dx 2000, wall 18 and
		// min 300 give 1982 / 318 = 6.23, so 6. This value is also the loop bound below.
		final int absoluteMaximum = (int) Math.floor( doubleWalls ? ( ( dx + doubleWallGap ) / ( minimumCabinetInteriorWidth + ( 2 * wallThickness ) + doubleWallGap ) ) : ( ( dx - wallThickness ) / ( minimumCabinetInteriorWidth + wallThickness ) ) );

		int minimum = 0;
		int maximum = absoluteMaximum;
		int explicitCount = 0;
		// One gap more than the real number of gaps is subtracted inside the loop, so that gap is
		// added back here first.
		double distributedWidth = dx + doubleWallGap; // A gap is subtracted for every cabinet below, one more than there are gaps.
		final AugmentedList<LayoutCabinet> lastKnownCabinets = this.getLastKnownCabinets();

		// The loop tries counts 1, 2, 3 and so on. It reuses the running remaining width, so each
		// step only removes what the extra cabinet adds: its wall, its gap and, where known, its
		// explicit width. Widths come from the last known cabinets, so an explicit width that a
		// user set earlier still counts when the count changes.
		for ( int numberOfCabinets = 1; numberOfCabinets <= absoluteMaximum; ++numberOfCabinets )
		{
			// Cabinets beyond the last known list have no explicit width yet and are treated as
			// evenly distributed.
			if ( numberOfCabinets <= lastKnownCabinets.size() )
			{
				final LayoutCabinet cabinet = lastKnownCabinets.get( numberOfCabinets - 1 );
				if ( cabinet._interiorWidth.isExplicit() )
				{
					++explicitCount;
					distributedWidth -= cabinet.getInteriorWidth();
				}
			}

			// The first cabinet brings both of its walls. With single walls, each further cabinet
			// brings one wall because it shares the other with its neighbour. With double walls,
			// every cabinet brings two. For example, with single walls of 18, dx 2000 leaves 1964
			// after cabinet 1 and 1946 after cabinet 2.
			distributedWidth -= wallThickness * ( ( ( numberOfCabinets == 1 ) || doubleWalls ) ? 2 : 1 );
			distributedWidth -= doubleWallGap;

			// Once nothing is left to distribute, no larger count can fit either, so the search
			// stops. The maximum keeps the last count that passed.
			if ( distributedWidth <= 0.0 )
				break;

			// Counts below the absolute minimum are skipped for the bounds, but their walls and
			// explicit widths have already been subtracted, so the running width stays correct for
			// larger counts.
			if ( numberOfCabinets >= absoluteMinimum )
			{
				final int distributedQuantity = numberOfCabinets - explicitCount;
				// When every cabinet up to this count has an explicit width, there is no shared
				// width to test, and the count neither raises the minimum nor the maximum.
				if ( 0 < distributedQuantity )
				{
					final double cabinetInteriorWidth = distributedWidth / distributedQuantity;
					// The minimum is the first count whose shared width fits under the maximum
					// interior width. For example, with single walls, dx 2000, wall 18, max 800
					// and no explicit widths, three cabinets leave 2000 - 4 * 18 = 1928, and 1928
					// / 3 = 642.7, so the minimum is 3.
					if ( ( minimum == 0 ) && ( cabinetInteriorWidth <= maximumCabinetInteriorWidth ) )
						minimum = numberOfCabinets;

					// The maximum moves to every count that still gives each shared cabinet at
					// least the minimum width, so it ends on the largest such count.
					if ( cabinetInteriorWidth >= minimumCabinetInteriorWidth )
						maximum = numberOfCabinets;
				}
			}
		}

		// When no count met the maximum-width test, the arithmetic bound is used instead.
		if ( minimum == 0 )
			minimum = absoluteMinimum;

		// The list always ends with exactly two entries: index 0 is the minimum and index 1 is the
		// maximum, which are read by the two getters above. The first derivation fills it; later
		// derivations overwrite it in place.
		if ( this._numberOfCabinetLimits.isEmpty() )
		{
			this._numberOfCabinetLimits.add( minimum );
			this._numberOfCabinetLimits.add( maximum );
		}
		else
		{
			this._numberOfCabinetLimits.setLength( 2 );
			this._numberOfCabinetLimits.set( 0, minimum );
			this._numberOfCabinetLimits.set( 1, maximum );
		}
	}

	/**
	 * Cabinets.
	 */
	public static final String CABINETS = "cabinets";
	public final RomAggregation<LayoutCabinet> _cabinets = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "cabinets", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field getter: Cabinets.
	 *
	 * @return Value.
	 */
	@NotNull
	public AugmentedList<LayoutCabinet> getCabinets()
	{
		final RomAggregation<LayoutCabinet> field = this._cabinets;
		if ( !field.needUpdate() )
			return field;

		deriveCabinets();

		return field.updateDone();
	}

	/**
	 * Derive value: Cabinets.
	 */
	public void deriveCabinets()
	{
		// A negative count is treated as zero cabinets.
		final int numberOfCabinets = Math.max( 0, this.getNumberOfCabinets() );
		// Existing cabinets are kept and only new ones are appended, so per-cabinet settings
		// survive a change in count. Each new cabinet receives the first system template whose
		// condition matches its root area.
		while ( this._cabinets.size() < numberOfCabinets )
		{
			final LayoutCabinet cabinet = new LayoutCabinet( this._model, this );
			this._cabinets.add( cabinet );

			final InteriorSystem interiorSystem = this.getInteriorSystem();
			if ( interiorSystem != null )
			{
				final VerdeelRuimte rootRuimte = cabinet.getRootRuimte();

				for ( final VerdeelRuimteTemplate template : interiorSystem.getTemplates() )
				{
					if ( template.isCondition( rootRuimte ) )
					{
						cabinet.applyTemplate( template.getName() );
						break;
					}
				}
			}
		}

		// Cabinets beyond the new count are dropped from the end.
		this._cabinets.setLength( numberOfCabinets );
		// The current cabinets are copied into the last known list, which is the only place that
		// list gets filled. The count limits read explicit widths from it.
		this.getLastKnownCabinets().setAll( this._cabinets );
	}

	/**
	 * Last known cabinets.
	 */
	public static final String LAST_KNOWN_CABINETS = "lastKnownCabinets";
	public final RomAggregation<LayoutCabinet> _lastKnownCabinets = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "lastKnownCabinets", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field getter: Last known cabinets.
	 *
	 * @return Value.
	 */
	@NotNull
	public AugmentedList<LayoutCabinet> getLastKnownCabinets()
	{
		final RomAggregation<LayoutCabinet> field = this._lastKnownCabinets;
		if ( !field.needUpdate() )
			return field;

		deriveLastKnownCabinets();

		return field.updateDone();
	}

	/**
	 * Derive value: Last known cabinets.
	 */
	public void deriveLastKnownCabinets()
	{
		// Filled by deriveCabinets().
	}

	/**
	 * Does any cabinet require a door grip?
	 */
	public static final String DOOR_GRIP_REQUIRED = "doorGripRequired";
	public final BooleanValue _doorGripRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "doorGripRequired" );

	/**
	 * Field getter: Does any cabinet require a door grip?
	 *
	 * @return Value.
	 */
	public boolean isDoorGripRequired()
	{
		final BooleanValue field = this._doorGripRequired;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDoorGripRequired() );
	}

	/**
	 * Derive value: Does any cabinet require a door grip?
	 *
	 * @return Value.
	 */
	public boolean deriveDoorGripRequired()
	{
		boolean result = false;

		for ( final LayoutCabinet cabinet : getCabinets() )
		{
			if ( cabinet.isDoorGripRequired() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Does any cabinet require a drawer grip?
	 */
	public static final String DRAWER_GRIP_REQUIRED = "drawerGripRequired";
	public final BooleanValue _drawerGripRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "drawerGripRequired" );

	/**
	 * Field getter: Does any cabinet require a drawer grip?
	 *
	 * @return Value.
	 */
	public boolean isDrawerGripRequired()
	{
		final BooleanValue field = this._drawerGripRequired;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDrawerGripRequired() );
	}

	/**
	 * Derive value: Does any cabinet require a drawer grip?
	 *
	 * @return Value.
	 */
	public boolean deriveDrawerGripRequired()
	{
		boolean result = false;

		for ( final LayoutCabinet cabinet : getCabinets() )
		{
			if ( cabinet.isDrawerGripRequired() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Drawer area count.
	 */
	public static final String DRAWER_AREA_COUNT = "drawerAreaCount";
	public final IntValue _drawerAreaCount = new IntValue( this, false, FieldValue.Protection.DERIVED, "drawerAreaCount" );

	/**
	 * Field getter: Drawer area count.
	 *
	 * @return Value.
	 */
	public int getDrawerAreaCount()
	{
		final IntValue field = this._drawerAreaCount;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDrawerAreaCount() );
	}

	/**
	 * Derive value: Drawer area count.
	 *
	 * @return Value.
	 */
	public int deriveDrawerAreaCount()
	{
		int result = 0;

		for ( final LayoutCabinet cabinet : getCabinets() )
			result += cabinet.getDrawerAreaCount();

		return result;
	}

	/**
	 * Is double walls?
	 */
	public static final String DOUBLE_WALLS = "doubleWalls";
	public final BooleanValue _doubleWalls = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "doubleWalls" );

	/**
	 * Field getter: Is double walls?
	 *
	 * @return Value.
	 */
	public boolean isDoubleWalls()
	{
		final BooleanValue field = this._doubleWalls;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDoubleWalls() );
	}

	/**
	 * Derive value: Is double walls?
	 *
	 * @return Value.
	 */
	public boolean deriveDoubleWalls()
	{
		return ( this.getConstruction() == CabinetConstruction.VERTICAL_DOUBLE );
	}

	/**
	 * Are subsequent cabinets able to share ceilings?
	 */
	public static final String SHARE_CEILINGS = "shareCeilings";
	public final BooleanValue _shareCeilings = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "shareCeilings" );

	/**
	 * Field getter: Are subsequent cabinets able to share ceilings?
	 *
	 * @return Value.
	 */
	public boolean isShareCeilings()
	{
		final BooleanValue field = this._shareCeilings;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveShareCeilings() );
	}

	/**
	 * Derive value: Are subsequent cabinets able to share ceilings?
	 *
	 * @return Value.
	 */
	public boolean deriveShareCeilings()
	{
		final CabinetConstruction construction = this.getConstruction();

		// Only VERTICAL and VERTICAL_DOUBLE stop cabinets from sharing ceilings. VERTICAL_COVERED
		// shares ceilings but not floors; see deriveShareFloors.
		return construction != CabinetConstruction.VERTICAL && construction != CabinetConstruction.VERTICAL_DOUBLE;
	}

	/**
	 * Are mitered panel corners supported?
	 */
	public static final String MITERS_SUPPORTED = "mitersSupported";
	public final BooleanValue _mitersSupported = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "mitersSupported" );

	/**
	 * Field getter: Are mitered panel corners supported?
	 *
	 * @return Value.
	 */
	public boolean isMitersSupported()
	{
		final BooleanValue field = this._mitersSupported;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveMitersSupported() );
	}

	/**
	 * Derive value: Are mitered panel corners supported?
	 *
	 * @return Value.
	 */
	public boolean deriveMitersSupported()
	{
		final InteriorSettings interiorSettings;
		// Without interior settings, miters are not supported.
		return ( ( interiorSettings = getInteriorSettings() ) != null ) && interiorSettings.isMitersSupported();
	}

	/**
	 * Cabinet rear system name.
	 */
	public static final String REAR_SYSTEM_NAME = "rearSystemName";
	public final StringValue _rearSystemName = new StringValue( this, true, FieldValue.Protection.DERIVED, "rearSystemName" );

	/**
	 * Field getter: Cabinet rear system name.
	 *
	 * @return Value.
	 */
	@Nullable
	public String getRearSystemName()
	{
		final StringValue field = this._rearSystemName;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveRearSystemName() );
	}

	/**
	 * Derive value: Cabinet rear system name.
	 *
	 * @return Value.
	 */
	@Nullable
	public String deriveRearSystemName()
	{
		return this.getInteriorLayout().getDefaultCabinetRearSystemName();
	}

	/**
	 * Cabinet rear system.
	 */
	public static final String REAR_SYSTEM = "rearSystem";
	public final ReferenceValue<CabinetRearSystem> _rearSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "rearSystem" );

	/**
	 * Field getter: Cabinet rear system.
	 *
	 * @return Value.
	 */
	@Nullable
	public CabinetRearSystem getRearSystem()
	{
		final ReferenceValue<CabinetRearSystem> field = this._rearSystem;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveRearSystem() );
	}

	/**
	 * Derive value: Cabinet rear system.
	 *
	 * @return Value.
	 */
	@Nullable
	public CabinetRearSystem deriveRearSystem()
	{
		return this.getInteriorLayout().getDefaultCabinetRearSystem();
	}

	/**
	 * Default groove system name.
	 */
	public static final String DEFAULT_GROOVE_SYSTEM_NAME = "defaultGrooveSystemName";
	public final StringValue _defaultGrooveSystemName = new StringValue( this, true, FieldValue.Protection.DERIVED, "defaultGrooveSystemName" );

	/**
	 * Field getter: Default groove system name.
	 *
	 * @return Value.
	 */
	@Nullable
	public String getDefaultGrooveSystemName()
	{
		final StringValue field = this._defaultGrooveSystemName;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultGrooveSystemName() );
	}

	/**
	 * Derive value: Default groove system name.
	 *
	 * @return Value.
	 */
	@Nullable
	public String deriveDefaultGrooveSystemName()
	{
		return this.getInteriorLayout().getDefaultGrooveSystemName();
	}

	/**
	 * Are sloped cabinet interiors supported by the current interior system?
	 */
	public static final String SLOPED_CABINET_INTERIOR_SUPPORTED = "slopedCabinetInteriorSupported";
	public final BooleanValue _slopedCabinetInteriorSupported = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "slopedCabinetInteriorSupported" );

	/**
	 * Field getter: Are sloped cabinet interiors supported by the current interior system?
	 *
	 * @return Value.
	 */
	public boolean isSlopedCabinetInteriorSupported()
	{
		final BooleanValue field = this._slopedCabinetInteriorSupported;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveSlopedCabinetInteriorSupported() );
	}

	/**
	 * Derive value: Are sloped cabinet interiors supported by the current interior system?
	 *
	 * @return Value.
	 */
	public boolean deriveSlopedCabinetInteriorSupported()
	{
		final InteriorSystem interiorSystem;
		return ( ( interiorSystem = this.getInteriorSystem() ) != null ) && interiorSystem.isSlopedCabinetInteriorSupported();
	}

	/**
	 * Are subsequent cabinets able to align at bottom boundary?
	 */
	public static final String SHARE_FLOORS = "shareFloors";
	public final BooleanValue _shareFloors = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "shareFloors" );

	/**
	 * Field getter: Are subsequent cabinets able to align at bottom boundary?
	 *
	 * @return Value.
	 */
	public boolean isShareFloors()
	{
		final BooleanValue field = this._shareFloors;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveShareFloors() );
	}

	/**
	 * Derive value: Are subsequent cabinets able to align at bottom boundary?
	 *
	 * @return Value.
	 */
	public boolean deriveShareFloors()
	{
		final CabinetConstruction construction = this.getConstruction();

		// Unlike ceilings, VERTICAL_COVERED also blocks shared floors.
		return !( ( construction == CabinetConstruction.VERTICAL ) || ( construction == CabinetConstruction.VERTICAL_COVERED ) || ( construction == CabinetConstruction.VERTICAL_DOUBLE ) );
	}

	/**
	 * Panel jointing method at top left.
	 */
	public static final String TOP_LEFT_PANEL_JOINT = "topLeftPanelJoint";
	public final EnumValue<PanelJointType> _topLeftPanelJoint = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "topLeftPanelJoint", PanelJointType.class );

	/**
	 * Field getter: Panel jointing method at top left.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType getTopLeftPanelJoint()
	{
		final EnumValue<PanelJointType> field = this._topLeftPanelJoint;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveTopLeftPanelJoint() );
	}

	/**
	 * Derive value: Panel jointing method at top left.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType deriveTopLeftPanelJoint()
	{
		// At the top, HORIZONTAL, HORIZONTAL_TOP and VERTICAL_COVERED overlay, MITER miters, and
		// the other listed constructions inset. A construction not listed keeps INSET.
		PanelJointType result = PanelJointType.INSET;

		final CabinetConstruction construction = this.getConstruction();
		switch ( construction )
		{
			case HORIZONTAL:
			{
				result = PanelJointType.OVERLAY;
				break;
			}

			case HORIZONTAL_TOP:
			case VERTICAL_COVERED:
			{
				result = PanelJointType.OVERLAY;
				break;
			}

			case VERTICAL_OUTSIDE:
			case VERTICAL:
			case VERTICAL_DOUBLE:
			{
				result = PanelJointType.INSET;
				break;
			}

			case MITER:
			{
				result = PanelJointType.MITER;
				break;
			}
		}

		return result;
	}

	/**
	 * Set value of {@link #_topLeftPanelJoint}: Panel jointing method at top left.
	 *
	 * @param topLeftPanelJoint new value.
	 */
	public void setTopLeftPanelJoint( @NotNull final PanelJointType topLeftPanelJoint )
	{
		this._topLeftPanelJoint.set( topLeftPanelJoint );
	}

	/**
	 * Panel jointing method at top right.
	 */
	public static final String TOP_RIGHT_PANEL_JOINT = "topRightPanelJoint";
	public final EnumValue<PanelJointType> _topRightPanelJoint = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "topRightPanelJoint", PanelJointType.class );

	/**
	 * Field getter: Panel jointing method at top right.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType getTopRightPanelJoint()
	{
		final EnumValue<PanelJointType> field = this._topRightPanelJoint;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveTopRightPanelJoint() );
	}

	/**
	 * Derive value: Panel jointing method at top right.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType deriveTopRightPanelJoint()
	{
		// This uses the same mapping as the top left joint, so the top corners are always
		// symmetric unless they are set explicitly.
		PanelJointType result = PanelJointType.INSET;

		final CabinetConstruction construction = this.getConstruction();
		switch ( construction )
		{
			case HORIZONTAL:
			{
				result = PanelJointType.OVERLAY;
				break;
			}

			case HORIZONTAL_TOP:
			case VERTICAL_COVERED:
			{
				result = PanelJointType.OVERLAY;
				break;
			}

			case VERTICAL_OUTSIDE:
			case VERTICAL:
			case VERTICAL_DOUBLE:
			{
				result = PanelJointType.INSET;
				break;
			}

			case MITER:
			{
				result = PanelJointType.MITER;
				break;
			}
		}

		return result;
	}

	/**
	 * Set value of {@link #_topRightPanelJoint}: Panel jointing method at top right.
	 *
	 * @param topRightPanelJoint new value.
	 */
	public void setTopRightPanelJoint( @NotNull final PanelJointType topRightPanelJoint )
	{
		this._topRightPanelJoint.set( topRightPanelJoint );
	}

	/**
	 * Panel jointing method at bottom left.
	 */
	public static final String BOTTOM_LEFT_PANEL_JOINT = "bottomLeftPanelJoint";
	public final EnumValue<PanelJointType> _bottomLeftPanelJoint = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "bottomLeftPanelJoint", PanelJointType.class );

	/**
	 * Field getter: Panel jointing method at bottom left.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType getBottomLeftPanelJoint()
	{
		final EnumValue<PanelJointType> field = this._bottomLeftPanelJoint;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveBottomLeftPanelJoint() );
	}

	/**
	 * Derive value: Panel jointing method at bottom left.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType deriveBottomLeftPanelJoint()
	{
		// At the bottom, only HORIZONTAL overlays. HORIZONTAL_TOP and VERTICAL_COVERED overlay at
		// the top only.
		PanelJointType result = PanelJointType.INSET;

		final CabinetConstruction construction = this.getConstruction();
		switch ( construction )
		{
			case HORIZONTAL:
			{
				result = PanelJointType.OVERLAY;
				break;
			}

			case HORIZONTAL_TOP:
			case VERTICAL_COVERED:
			case VERTICAL_OUTSIDE:
			case VERTICAL:
			case VERTICAL_DOUBLE:
			{
				result = PanelJointType.INSET;
				break;
			}

			case MITER:
			{
				result = PanelJointType.MITER;
				break;
			}
		}

		return result;
	}

	/**
	 * Set value of {@link #_bottomLeftPanelJoint}: Panel jointing method at bottom left.
	 *
	 * @param bottomLeftPanelJoint new value.
	 */
	public void setBottomLeftPanelJoint( @NotNull final PanelJointType bottomLeftPanelJoint )
	{
		this._bottomLeftPanelJoint.set( bottomLeftPanelJoint );
	}

	/**
	 * Panel jointing method at bottom right.
	 */
	public static final String BOTTOM_RIGHT_PANEL_JOINT = "bottomRightPanelJoint";
	public final EnumValue<PanelJointType> _bottomRightPanelJoint = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "bottomRightPanelJoint", PanelJointType.class );

	/**
	 * Field getter: Panel jointing method at bottom right.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType getBottomRightPanelJoint()
	{
		final EnumValue<PanelJointType> field = this._bottomRightPanelJoint;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveBottomRightPanelJoint() );
	}

	/**
	 * Derive value: Panel jointing method at bottom right.
	 *
	 * @return Value.
	 */
	@NotNull
	public PanelJointType deriveBottomRightPanelJoint()
	{
		// This uses the same mapping as the bottom left joint.
		PanelJointType result = PanelJointType.INSET;

		final CabinetConstruction construction = this.getConstruction();
		switch ( construction )
		{
			case HORIZONTAL:
			{
				result = PanelJointType.OVERLAY;
				break;
			}

			case HORIZONTAL_TOP:
			case VERTICAL_COVERED:
			case VERTICAL_OUTSIDE:
			case VERTICAL:
			case VERTICAL_DOUBLE:
			{
				result = PanelJointType.INSET;
				break;
			}

			case MITER:
			{
				result = PanelJointType.MITER;
				break;
			}
		}

		return result;
	}

	/**
	 * Set value of {@link #_bottomRightPanelJoint}: Panel jointing method at bottom right.
	 *
	 * @param bottomRightPanelJoint new value.
	 */
	public void setBottomRightPanelJoint( @NotNull final PanelJointType bottomRightPanelJoint )
	{
		this._bottomRightPanelJoint.set( bottomRightPanelJoint );
	}

	/**
	 * Total interior width available to distribute among cabinets.
	 */
	public static final String TOTAL_INTERIOR_WIDTH = "totalInteriorWidth";
	public final FloatValue _totalInteriorWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "totalInteriorWidth" );

	/**
	 * Field getter: Total interior width available to distribute among cabinets.
	 *
	 * @return Value.
	 */
	public double getTotalInteriorWidth()
	{
		final FloatValue field = this._totalInteriorWidth;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveTotalInteriorWidth() );
	}

	/**
	 * Derive value: Total interior width available to distribute among cabinets.
	 *
	 * @return Value.
	 */
	public double deriveTotalInteriorWidth()
	{
		// Each cabinet's side insets are taken off the layout width. A left panel is only counted
		// when the cabinet owns it, so a wall shared with the previous cabinet is counted once, as
		// that cabinet's right side.
		double result = this.getDx();

		for ( final LayoutCabinet cabinet : this.getCabinets() )
		{
			final DesignPanel leftSidePanel = cabinet.getLeftSidePanel();
			if ( leftSidePanel.getParent() == cabinet ) // Left side panel belongs to this cabinet.
				result -= cabinet.getLeftInteriorInset();

			result -= cabinet.getRightInteriorInset();
		}

		return result;
	}

	/**
	 * Default cabinet interior widths.
	 */
	public static final String DEFAULT_CABINET_INTERIOR_WIDTHS = "defaultCabinetInteriorWidths";
	public final RomAggregation<Double> _defaultCabinetInteriorWidths = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "defaultCabinetInteriorWidths", new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field getter: Default cabinet interior widths.
	 *
	 * @return Value.
	 */
	@NotNull
	public AugmentedList<Double> getDefaultCabinetInteriorWidths()
	{
		final RomAggregation<Double> field = this._defaultCabinetInteriorWidths;
		if ( !field.needUpdate() )
			return field;

		deriveDefaultCabinetInteriorWidths();

		return field.updateDone();
	}

	/**
	 * Derive value: Default cabinet interior widths.
	 */
	public void deriveDefaultCabinetInteriorWidths()
	{
		// The result has one entry per cabinet and is in the same order as the cabinets. Explicit
		// widths are copied unchanged. The other cabinets share what remains of the total interior
		// width.
		final AugmentedList<LayoutCabinet> cabinets = this.getCabinets();
		final int numberOfCabinets = cabinets.size();
		final AugmentedList<Double> widths = this._defaultCabinetInteriorWidths;
		// The list is sized before any entry is set by index.
		widths.setLength( numberOfCabinets );

		double distributedWidth = this.getTotalInteriorWidth();
		int distributedQuantity = 0;

		// First pass: explicit widths are taken off the total. For example, a total of 1800 with
		// one explicit 600 out of three cabinets leaves 1200 for two cabinets.
		for ( int i = 0; i < numberOfCabinets; ++i )
		{
			final LayoutCabinet cabinet = cabinets.get( i );

			if ( cabinet._interiorWidth.isExplicit() )
			{
				final double width = cabinet.getInteriorWidth();

				widths.set( i, width );
				distributedWidth -= width;
			}
			else
			{
				++distributedQuantity;
			}
		}

		boolean firstAligned = false;
		boolean lastAligned = false;
		// Aligning an outer cabinet with a door edge only makes sense when at least one other
		// derived cabinet is left to absorb the difference.
		if ( distributedQuantity > 1 )
		{
			final LayoutCabinet firstCabinet = cabinets.getFirst();
			final LayoutCabinet lastCabinet = cabinets.getLast();
			if ( firstCabinet._interiorWidth.isDerived() || lastCabinet._interiorWidth.isDerived() )
			{
				final InteriorSection interiorSection = this.getParent();
				final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
				final AbstractDoorConfiguration doorConfiguration = ( portalLayout == null ) ? null : portalLayout.getDoorConfiguration();
				if ( doorConfiguration != null )
				{
					final int doorCount = doorConfiguration.getDoorCount();
					// Door alignment is attempted only when there is exactly one cabinet per door.
					if ( cabinets.size() == doorCount )
					{
						// This is the offset from the cabinets' origin to the doors' origin. It
						// turns door positions into cabinet coordinates.
						final double doors2cabinets = portalLayout.getOriginX() - this.getOriginX();

						// Sliding doors overlap by a positive amount. Swinging doors leave a gap,
						// which is entered here as a negative overlap. Any other door type aligns
						// on the door edge itself.
						final double doorOverlap = ( doorConfiguration instanceof SlidingDoorConfiguration ) ? ( (SlidingDoorConfiguration) doorConfiguration ).getDoorOverlap() : ( doorConfiguration instanceof SwingingDoorConfiguration ) ? -( (SwingingDoorConfiguration) doorConfiguration ).getDoorGap() : 0.0;

						final InteriorSystem interiorSystem = this.getInteriorSystem();
						InteriorSystem minWidthSystem = interiorSystem;
						final double minimumWidth = ( interiorSystem == null ) ? 0.0 : minWidthSystem.getMinimumCabinetInteriorWidth();

						InteriorSystem maxWidthSystem = interiorSystem;
						final double maximumWidth = ( interiorSystem == null ) ? 0.0 : maxWidthSystem.getMaximumCabinetInteriorWidth();

						final boolean doubleWalls = this.isDoubleWalls();

						// The first cabinet is only aligned when the left reserve of the cabinets
						// differs from that of the doors. With equal reserves, the even split is
						// kept.
						if ( firstCabinet._interiorWidth.isDerived() && ( this.getReservedLeft() != portalLayout.getReservedLeft() ) )
						{
							final AbstractDoor door = doorConfiguration.getFirstDoor();
							// This is the X of the first door's right edge, moved to the middle of
							// the overlap or gap, measured from the cabinets' origin.
							final double doorAlignmentX = doors2cabinets + door.getConfigurationOriginX() + door.getWidth() - ( doorOverlap / 2.0 );

							final double leftSideThickness = firstCabinet.getLeftSidePanel().getDz();
							final double rightSideThickness = firstCabinet.getRightSidePanel().getDz();
							// The left wall is entirely this cabinet's. With single walls, the
							// right wall is shared with the next cabinet, so only half of it is
							// taken; with double walls, all of it is taken.
							final double width = doorAlignmentX - leftSideThickness - ( doubleWalls ? rightSideThickness : ( rightSideThickness / 2.0 ) );

							// The aligned width is used only if both it and the equal share left
							// for the other derived cabinets stay within the system's width
							// limits. A maximum of zero or less means no upper limit. Otherwise
							// the first cabinet falls back to the even split.
							if ( ( width >= minimumWidth ) && ( ( maximumWidth <= 0.0 ) || ( width <= maximumWidth ) ) )
							{
								final double widthForRest = ( distributedWidth - width ) / ( distributedQuantity - 1 );
								if ( ( widthForRest >= minimumWidth ) && ( ( maximumWidth <= 0.0 ) || ( widthForRest <= maximumWidth ) ) )
								{
									widths.set( 0, width );
									distributedWidth -= width;
									--distributedQuantity;
									firstAligned = true;
								}
							}
						}

						// The remaining count is checked again because aligning the first cabinet
						// used up one of the derived cabinets.
						if ( ( distributedQuantity > 1 ) && lastCabinet._interiorWidth.isDerived() && ( this.getReservedRight() != portalLayout.getReservedRight() ) )
						{
							final AbstractDoor door = doorConfiguration.getLastDoor();
							// This is the X of the last door's left edge, shifted by half the
							// overlap or gap.
							final double doorAlignmentX = doors2cabinets + door.getConfigurationOriginX() + ( doorOverlap / 2.0 );

							final double leftSideThickness = lastCabinet.getLeftSidePanel().getDz();
							final double rightSideThickness = lastCabinet.getRightSidePanel().getDz();
							// The width runs from the door edge to the inner face of the right
							// wall. It subtracts half of the shared left wall, or all of it with
							// double walls.
							final double width = this.getDx() - rightSideThickness - ( doubleWalls ? leftSideThickness : ( leftSideThickness / 2.0 ) ) - doorAlignmentX;

							if ( ( width >= minimumWidth ) && ( ( maximumWidth <= 0.0 ) || ( width <= maximumWidth ) ) )
							{
								final double widthForRest = ( distributedWidth - width ) / ( distributedQuantity - 1 );
								if ( ( widthForRest >= minimumWidth ) && ( ( maximumWidth <= 0.0 ) || ( widthForRest <= maximumWidth ) ) )
								{
									widths.set( numberOfCabinets - 1, width );
									distributedWidth -= width;
									--distributedQuantity;
									lastAligned = true;
								}
							}
						}
					}
				}
			}
		}

		// Cabinets that were aligned, and explicit cabinets, keep their entries. All others get an
		// equal share of the rest. When every cabinet is explicit or aligned, nothing is split.
		if ( 0 < distributedQuantity )
		{
			final double defaultWidth = distributedWidth / distributedQuantity;

			// The aligned outer cabinets are left out of the range, so that their door-aligned
			// widths are not overwritten.
			int start = firstAligned ? 1 : 0;
			int end = lastAligned ? ( numberOfCabinets - 1 ) : numberOfCabinets;

			for ( int i = start; i < end; ++i )
			{
				final LayoutCabinet cabinet = cabinets.get( i );
				if ( !cabinet._interiorWidth.isExplicit() )
					widths.set( i, defaultWidth );
			}
		}
	}

	/**
	 * Main material (default for shelves, walls and end panels).
	 */
	public static final String MAIN_MATERIAL = "mainMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _mainMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "mainMaterial" );

	/**
	 * Field getter: Main material (default for shelves, walls and end panels).
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getMainMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._mainMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveMainMaterial() );
	}

	/**
	 * Derive value: Main material (default for shelves, walls and end panels).
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveMainMaterial()
	{
		return this.getInteriorLayout().getMainMaterial();
	}

	/**
	 * Set value of {@link #_mainMaterial}: Main material (default for shelves, walls and end panels).
	 *
	 * @param mainMaterial new value.
	 */
	public void setMainMaterial( @Nullable final BoardAndEdgebandMaterial mainMaterial )
	{
		this._mainMaterial.set( mainMaterial );
	}

	/**
	 * Is current main material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_MAIN_MATERIAL = "explicitMainMaterial";
	public final BooleanValue _explicitMainMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitMainMaterial" );

	/**
	 * Field getter: Is current main material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitMainMaterial()
	{
		final BooleanValue field = this._explicitMainMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitMainMaterial() );
	}

	/**
	 * Derive value: Is current main material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitMainMaterial()
	{
		final BoardAndEdgebandMaterial mainMaterial = this.getMainMaterial();

		// This counts as explicit only when the material is set and differs from the interior
		// layout's main material. A null material never counts.
		return ( mainMaterial != null ) && !mainMaterial.sameAs( this.getInteriorLayout().getMainMaterial() );
	}

	/**
	 * Front material.
	 */
	public static final String FRONT_MATERIAL = "frontMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _frontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "frontMaterial" );

	/**
	 * Field getter: Front material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getFrontMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._frontMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveFrontMaterial() );
	}

	/**
	 * Derive value: Front material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveFrontMaterial()
	{
		return this.getDefaultFrontMaterial();
	}

	/**
	 * Set value of {@link #_frontMaterial}: Front material.
	 *
	 * @param frontMaterial new value.
	 */
	public void setFrontMaterial( @Nullable final BoardAndEdgebandMaterial frontMaterial )
	{
		this._frontMaterial.set( frontMaterial );
	}

	/**
	 * Is current front material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_FRONT_MATERIAL = "explicitFrontMaterial";
	public final BooleanValue _explicitFrontMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitFrontMaterial" );

	/**
	 * Field getter: Is current front material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitFrontMaterial()
	{
		final BooleanValue field = this._explicitFrontMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitFrontMaterial() );
	}

	/**
	 * Derive value: Is current front material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitFrontMaterial()
	{
		final BoardAndEdgebandMaterial frontMaterial = this.getFrontMaterial();

		return ( frontMaterial != null ) && !frontMaterial.sameAs( this.getDefaultFrontMaterial() );
	}

	/**
	 * Default front material (compatible with main). This is set as the value of _frontMaterial when it's
	 * explicitly reset.
	 */
	public static final String DEFAULT_FRONT_MATERIAL = "defaultFrontMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultFrontMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultFrontMaterial" );

	/**
	 * Field getter: Default front material (compatible with main). This is set as the value of _frontMaterial when it's
	 * explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultFrontMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultFrontMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultFrontMaterial() );
	}

	/**
	 * Derive value: Default front material (compatible with main). This is set as the value of _frontMaterial when it's
	 * explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultFrontMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final InteriorLayout interiorLayout = this.getInteriorLayout();

		final BoardAndEdgebandMaterial parentMaterial = interiorLayout.getFrontMaterial();

		// The front material only follows an explicit main material while the interior layout's
		// front material is itself derived. In all other cases the interior front material is
		// used.
		if ( this.isExplicitMainMaterial() && !interiorLayout.isExplicitFrontMaterial() )
		{
			final ProductSettings productSettings = interiorLayout.getProductSettings();
			// The previous default is passed along so the derivation can prefer keeping it.
			// Product settings fix which properties of the front material must stay.
			result = this.getMainMaterial().deriveMaterial( this._defaultFrontMaterial.get(), interiorLayout.getFrontMaterials(), productSettings.getDefaultFrontMaterial(), productSettings.getDefaultMainMaterial(), productSettings.isFixedFrontMaterialType(), productSettings.isFixedFrontMaterialThickness(), productSettings.getFixedThicknessMargin(), productSettings.isFixedFrontMaterialDecor() );
		}
		else
		{
			result = parentMaterial;
		}

		return result;
	}

	/**
	 * Inset front material.
	 */
	public static final String INSET_FRONT_MATERIAL = "insetFrontMaterial";
	public final ReferenceValue<Material> _insetFrontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "insetFrontMaterial" );

	/**
	 * Field getter: Inset front material.
	 *
	 * @return Value.
	 */
	@Nullable
	public Material getInsetFrontMaterial()
	{
		final ReferenceValue<Material> field = this._insetFrontMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveInsetFrontMaterial() );
	}

	/**
	 * Derive value: Inset front material.
	 *
	 * @return Value.
	 */
	@Nullable
	public Material deriveInsetFrontMaterial()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();
        // The base layer is replaced by the derived default base, while the layout's extra layer
        // is kept.
        return interiorLayout.updateMaterial( this._insetFrontMaterial.get(), getDefaultInsetFrontBaseMaterial(), interiorLayout.getInsetFrontExtraMaterial() );
    }

	/**
	 * Set value of {@link #_insetFrontMaterial}: Inset front material.
	 *
	 * @param insetFrontMaterial new value.
	 */
	public void setInsetFrontMaterial( @Nullable final Material insetFrontMaterial )
	{
		this._insetFrontMaterial.set( insetFrontMaterial );
	}

	/**
	 * Inset front base material.
	 */
	public static final String INSET_FRONT_BASE_MATERIAL = "insetFrontBaseMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontBaseMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "insetFrontBaseMaterial" );

	/**
	 * Field getter: Inset front base material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getInsetFrontBaseMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._insetFrontBaseMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveInsetFrontBaseMaterial() );
	}

	/**
	 * Derive value: Inset front base material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveInsetFrontBaseMaterial()
	{
		return LayeredPanelComposite.getBaseMaterial( this.getInsetFrontMaterial() );
	}

	/**
	 * Is current base material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_INSET_FRONT_BASE_MATERIAL = "explicitInsetFrontBaseMaterial";
	public final BooleanValue _explicitInsetFrontBaseMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitInsetFrontBaseMaterial" );

	/**
	 * Field getter: Is current base material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitInsetFrontBaseMaterial()
	{
		final BooleanValue field = this._explicitInsetFrontBaseMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitInsetFrontBaseMaterial() );
	}

	/**
	 * Derive value: Is current base material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitInsetFrontBaseMaterial()
	{
		final BoardAndEdgebandMaterial insetFrontBaseMaterial = this.getInsetFrontBaseMaterial();

		return ( insetFrontBaseMaterial != null ) && !insetFrontBaseMaterial.sameAs( this.getDefaultInsetFrontBaseMaterial() );
	}

	/**
	 * Default material for base layer of inset front (closest match to front material, if that is explicitly
	 * set). This is set as the value of _insetFrontBaseMaterial when it's explicitly reset.
	 */
	public static final String DEFAULT_INSET_FRONT_BASE_MATERIAL = "defaultInsetFrontBaseMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultInsetFrontBaseMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultInsetFrontBaseMaterial" );

	/**
	 * Field getter: Default material for base layer of inset front (closest match to front material, if that is explicitly
	 * set). This is set as the value of _insetFrontBaseMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultInsetFrontBaseMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultInsetFrontBaseMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultInsetFrontBaseMaterial() );
	}

	/**
	 * Derive value: Default material for base layer of inset front (closest match to front material, if that is explicitly
	 * set). This is set as the value of _insetFrontBaseMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultInsetFrontBaseMaterial()
	{
		BoardAndEdgebandMaterial result = null;
		final InteriorLayout interiorLayout = this.getInteriorLayout();
		final BoardAndEdgebandMaterial parentMaterial = interiorLayout.getInsetFrontBaseMaterial();

		// The inset base only follows an explicit front material of this layout while the interior
		// layout's inset base is not explicit. If there is no front material, the result stays
		// null.
		if ( this.isExplicitFrontMaterial() && !interiorLayout.isExplicitInsetFrontBaseMaterial() )
		{
			final BoardAndEdgebandMaterial frontMaterial = this.getFrontMaterial();
			if ( frontMaterial != null )
				result = frontMaterial.getClosestMatch( this._defaultInsetFrontBaseMaterial.get(), interiorLayout.getInsetFrontMaterials() );
		}
		else
			result = parentMaterial;

		return result;
	}

	/**
	 * Inset front extra material.
	 */
	public static final String INSET_FRONT_EXTRA_MATERIAL = "insetFrontExtraMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontExtraMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "insetFrontExtraMaterial" );

	/**
	 * Field getter: Inset front extra material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getInsetFrontExtraMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._insetFrontExtraMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveInsetFrontExtraMaterial() );
	}

	/**
	 * Derive value: Inset front extra material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveInsetFrontExtraMaterial()
	{
		return LayeredPanelComposite.getExtraMaterial( this.getInsetFrontMaterial() );
	}

	/**
	 * Overlay front material.
	 */
	public static final String OVERLAY_FRONT_MATERIAL = "overlayFrontMaterial";
	public final ReferenceValue<Material> _overlayFrontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "overlayFrontMaterial" );

	/**
	 * Field getter: Overlay front material.
	 *
	 * @return Value.
	 */
	@Nullable
	public Material getOverlayFrontMaterial()
	{
		final ReferenceValue<Material> field = this._overlayFrontMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveOverlayFrontMaterial() );
	}

	/**
	 * Derive value: Overlay front material.
	 *
	 * @return Value.
	 */
	@Nullable
	public Material deriveOverlayFrontMaterial()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();
        return interiorLayout.updateMaterial( this._overlayFrontMaterial.get(), getDefaultOverlayFrontBaseMaterial(), interiorLayout.getOverlayFrontExtraMaterial() );
    }

	/**
	 * Set value of {@link #_overlayFrontMaterial}: Overlay front material.
	 *
	 * @param overlayFrontMaterial new value.
	 */
	public void setOverlayFrontMaterial( @Nullable final Material overlayFrontMaterial )
	{
		this._overlayFrontMaterial.set( overlayFrontMaterial );
	}

	/**
	 * Overlay front base material.
	 */
	public static final String OVERLAY_FRONT_BASE_MATERIAL = "overlayFrontBaseMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontBaseMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "overlayFrontBaseMaterial" );

	/**
	 * Field getter: Overlay front base material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getOverlayFrontBaseMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._overlayFrontBaseMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveOverlayFrontBaseMaterial() );
	}

	/**
	 * Derive value: Overlay front base material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveOverlayFrontBaseMaterial()
	{
		return LayeredPanelComposite.getBaseMaterial( this.getOverlayFrontMaterial() );
	}

	/**
	 * Is current base material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_OVERLAY_FRONT_BASE_MATERIAL = "explicitOverlayFrontBaseMaterial";
	public final BooleanValue _explicitOverlayFrontBaseMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitOverlayFrontBaseMaterial" );

	/**
	 * Field getter: Is current base material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitOverlayFrontBaseMaterial()
	{
		final BooleanValue field = this._explicitOverlayFrontBaseMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitOverlayFrontBaseMaterial() );
	}

	/**
	 * Derive value: Is current base material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitOverlayFrontBaseMaterial()
	{
		final BoardAndEdgebandMaterial overlayFrontBaseMaterial = this.getOverlayFrontBaseMaterial();

		return ( overlayFrontBaseMaterial != null ) && !overlayFrontBaseMaterial.sameAs( this.getDefaultOverlayFrontBaseMaterial() );
	}

	/**
	 * Default material for base layer of overlay front (closest match to front material, if that is explicitly
	 * set). This is set as the value of _overlayFrontBaseMaterial when it's explicitly reset.
	 */
	public static final String DEFAULT_OVERLAY_FRONT_BASE_MATERIAL = "defaultOverlayFrontBaseMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultOverlayFrontBaseMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultOverlayFrontBaseMaterial" );

	/**
	 * Field getter: Default material for base layer of overlay front (closest match to front material, if that is explicitly
	 * set). This is set as the value of _overlayFrontBaseMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultOverlayFrontBaseMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultOverlayFrontBaseMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultOverlayFrontBaseMaterial() );
	}

	/**
	 * Derive value: Default material for base layer of overlay front (closest match to front material, if that is explicitly
	 * set). This is set as the value of _overlayFrontBaseMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultOverlayFrontBaseMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final InteriorLayout interiorLayout = this.getInteriorLayout();

		final BoardAndEdgebandMaterial parentMaterial = interiorLayout.getOverlayFrontBaseMaterial();

		// This uses the same rule as the inset base, but with the overlay material list.
		if ( this.isExplicitFrontMaterial() && !interiorLayout.isExplicitOverlayFrontBaseMaterial() )
		{
			final BoardAndEdgebandMaterial frontMaterial = this.getFrontMaterial();
			if ( frontMaterial != null )
				result = frontMaterial.getClosestMatch( this._defaultOverlayFrontBaseMaterial.get(), interiorLayout.getOverlayFrontMaterials() );
		}
		else
			result = parentMaterial;

		return result;
	}

	/**
	 * Overlay front extra material.
	 */
	public static final String OVERLAY_FRONT_EXTRA_MATERIAL = "overlayFrontExtraMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontExtraMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "overlayFrontExtraMaterial" );

	/**
	 * Field getter: Overlay front extra material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getOverlayFrontExtraMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._overlayFrontExtraMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveOverlayFrontExtraMaterial() );
	}

	/**
	 * Derive value: Overlay front extra material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveOverlayFrontExtraMaterial()
	{
		return LayeredPanelComposite.getExtraMaterial( this.getOverlayFrontMaterial() );
	}

	/**
	 * Shelf material.
	 */
	public static final String SHELF_MATERIAL = "shelfMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _shelfMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "shelfMaterial" );

	/**
	 * Field getter: Shelf material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getShelfMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._shelfMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveShelfMaterial() );
	}

	/**
	 * Derive value: Shelf material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveShelfMaterial()
	{
		return this.getDefaultShelfMaterial();
	}

	/**
	 * Set value of {@link #_shelfMaterial}: Shelf material.
	 *
	 * @param shelfMaterial new value.
	 */
	public void setShelfMaterial( @Nullable final BoardAndEdgebandMaterial shelfMaterial )
	{
		this._shelfMaterial.set( shelfMaterial );
	}

	/**
	 * Is current shelf material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_SHELF_MATERIAL = "explicitShelfMaterial";
	public final BooleanValue _explicitShelfMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitShelfMaterial" );

	/**
	 * Field getter: Is current shelf material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitShelfMaterial()
	{
		final BooleanValue field = this._explicitShelfMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitShelfMaterial() );
	}

	/**
	 * Derive value: Is current shelf material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitShelfMaterial()
	{
		final BoardAndEdgebandMaterial shelfMaterial = this.getShelfMaterial();

		return ( shelfMaterial != null ) && !shelfMaterial.sameAs( this.getDefaultShelfMaterial() );
	}

	/**
	 * Default shelf material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _shelfMaterial when it's explicitly reset.
	 */
	public static final String DEFAULT_SHELF_MATERIAL = "defaultShelfMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultShelfMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultShelfMaterial" );

	/**
	 * Field getter: Default shelf material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _shelfMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultShelfMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultShelfMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultShelfMaterial() );
	}

	/**
	 * Derive value: Default shelf material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _shelfMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultShelfMaterial()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();

		// Shelves follow an explicit main material unless the interior layout fixes its own shelf
		// material.
		return ( this.isExplicitMainMaterial() && !interiorLayout.isExplicitShelfMaterial() ) ? getMainMaterial() : interiorLayout.getShelfMaterial();
	}

	/**
	 * Side wall material.
	 */
	public static final String WALL_MATERIAL = "wallMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _wallMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "wallMaterial" );

	/**
	 * Field getter: Side wall material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getWallMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._wallMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveWallMaterial() );
	}

	/**
	 * Derive value: Side wall material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveWallMaterial()
	{
		return this.getDefaultWallMaterial();
	}

	/**
	 * Set value of {@link #_wallMaterial}: Side wall material.
	 *
	 * @param wallMaterial new value.
	 */
	public void setWallMaterial( @Nullable final BoardAndEdgebandMaterial wallMaterial )
	{
		this._wallMaterial.set( wallMaterial );
	}

	/**
	 * Is current wall material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_WALL_MATERIAL = "explicitWallMaterial";
	public final BooleanValue _explicitWallMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitWallMaterial" );

	/**
	 * Field getter: Is current wall material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitWallMaterial()
	{
		final BooleanValue field = this._explicitWallMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitWallMaterial() );
	}

	/**
	 * Derive value: Is current wall material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitWallMaterial()
	{
		final BoardAndEdgebandMaterial wallMaterial = this.getWallMaterial();

		return ( wallMaterial != null ) && !wallMaterial.sameAs( this.getDefaultWallMaterial() );
	}

	/**
	 * Default wall material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _wallMaterial when it's explicitly reset.
	 */
	public static final String DEFAULT_WALL_MATERIAL = "defaultWallMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultWallMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultWallMaterial" );

	/**
	 * Field getter: Default wall material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _wallMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultWallMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultWallMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultWallMaterial() );
	}

	/**
	 * Derive value: Default wall material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _wallMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultWallMaterial()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();

		// Walls follow the same rule as shelves.
		return ( this.isExplicitMainMaterial() && !interiorLayout.isExplicitWallMaterial() ) ? getMainMaterial() : interiorLayout.getWallMaterial();
	}

	/**
	 * End panel material.
	 */
	public static final String END_PANEL_MATERIAL = "endPanelMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _endPanelMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "endPanelMaterial" );

	/**
	 * Field getter: End panel material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getEndPanelMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._endPanelMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveEndPanelMaterial() );
	}

	/**
	 * Derive value: End panel material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveEndPanelMaterial()
	{
		return this.getDefaultEndPanelMaterial();
	}

	/**
	 * Set value of {@link #_endPanelMaterial}: End panel material.
	 *
	 * @param endPanelMaterial new value.
	 */
	public void setEndPanelMaterial( @Nullable final BoardAndEdgebandMaterial endPanelMaterial )
	{
		this._endPanelMaterial.set( endPanelMaterial );
	}

	/**
	 * Is current end panel material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_END_PANEL_MATERIAL = "explicitEndPanelMaterial";
	public final BooleanValue _explicitEndPanelMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitEndPanelMaterial" );

	/**
	 * Field getter: Is current end panel material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitEndPanelMaterial()
	{
		final BooleanValue field = this._explicitEndPanelMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitEndPanelMaterial() );
	}

	/**
	 * Derive value: Is current end panel material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitEndPanelMaterial()
	{
		final BoardAndEdgebandMaterial endPanelMaterial = this.getEndPanelMaterial();

		return ( endPanelMaterial != null ) && !endPanelMaterial.sameAs( this.getDefaultEndPanelMaterial() );
	}

	/**
	 * Default end panel material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _endPanelMaterial when it's explicitly reset.
	 */
	public static final String DEFAULT_END_PANEL_MATERIAL = "defaultEndPanelMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultEndPanelMaterial" );

	/**
	 * Field getter: Default end panel material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _endPanelMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultEndPanelMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultEndPanelMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultEndPanelMaterial() );
	}

	/**
	 * Derive value: Default end panel material (equal to main, but only if main material is explicitly set). This is set as the
	 * value of _endPanelMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultEndPanelMaterial()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();

		// End panels follow the same rule as shelves.
		return ( this.isExplicitMainMaterial() && !interiorLayout.isExplicitEndPanelMaterial() ) ? getMainMaterial() : interiorLayout.getEndPanelMaterial();
	}

	/**
	 * Rear material.
	 */
	public static final String REAR_MATERIAL = "rearMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _rearMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "rearMaterial" );

	/**
	 * Field getter: Rear material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getRearMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._rearMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveRearMaterial() );
	}

	/**
	 * Derive value: Rear material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveRearMaterial()
	{
		return this.getDefaultRearMaterial();
	}

	/**
	 * Set value of {@link #_rearMaterial}: Rear material.
	 *
	 * @param rearMaterial new value.
	 */
	public void setRearMaterial( @Nullable final BoardAndEdgebandMaterial rearMaterial )
	{
		this._rearMaterial.set( rearMaterial );
	}

	/**
	 * Is current rear material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_REAR_MATERIAL = "explicitRearMaterial";
	public final BooleanValue _explicitRearMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitRearMaterial" );

	/**
	 * Field getter: Is current rear material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitRearMaterial()
	{
		final BooleanValue field = this._explicitRearMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitRearMaterial() );
	}

	/**
	 * Derive value: Is current rear material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitRearMaterial()
	{
		final BoardAndEdgebandMaterial rearMaterial = this.getRearMaterial();

		return ( rearMaterial != null ) && !rearMaterial.sameAs( this.getDefaultRearMaterial() );
	}

	/**
	 * Default rear material (compatible with shelf). This is set as the value of _rearMaterial when it's
	 * explicitly reset.
	 */
	public static final String DEFAULT_REAR_MATERIAL = "defaultRearMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultRearMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultRearMaterial" );

	/**
	 * Field getter: Default rear material (compatible with shelf). This is set as the value of _rearMaterial when it's
	 * explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultRearMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultRearMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultRearMaterial() );
	}

	/**
	 * Derive value: Default rear material (compatible with shelf). This is set as the value of _rearMaterial when it's
	 * explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultRearMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final InteriorLayout interiorLayout = this.getInteriorLayout();
		final CabinetRearSystem rearSystem = this.getRearSystem();

		// The interior rear material is kept when it is explicit. It is also kept when the shelf
		// is not explicit and the rear system either is the default one or sets no rear material
		// requirement. Otherwise a rear material is derived from the shelf material.
		if ( interiorLayout.isExplicitRearMaterial() || ( !isExplicitShelfMaterial() && ( rearSystem == null || rearSystem == interiorLayout.getDefaultCabinetRearSystem() || rearSystem.getDefaultRearMaterial() == null ) ) )
		{
			result = interiorLayout.getRearMaterial();
		}
		else
		{
			final ProductSettings productSettings = interiorLayout.getProductSettings();

			BoardAndEdgebandMaterial requirements;
			boolean fixedType = false;
			boolean fixedThickness = false;
			boolean fixedDecor = false;

			// The rear system's own material requirement and fixed properties take priority. The
			// product's back material settings are used only when the rear system has no
			// requirement.
			if ( ( requirements = ( rearSystem == null ) ? null : rearSystem.getDefaultRearMaterial() ) != null )
			{
				fixedType = rearSystem.isFixedRearMaterialType();
				fixedThickness = rearSystem.isFixedRearMaterialThickness();
				fixedDecor = rearSystem.isFixedRearMaterialDecor();
			}
			else
			{
				requirements = productSettings.getDefaultBackMaterial();
				fixedType = productSettings.isFixedBackMaterialType();
				fixedThickness = productSettings.isFixedBackMaterialThickness();
				fixedDecor = productSettings.isFixedBackMaterialDecor();
			}

			result = getShelfMaterial().deriveMaterial( this._defaultRearMaterial.get(), interiorLayout.getRearMaterials(), requirements, productSettings.getDefaultMainMaterial(), fixedType, fixedThickness, productSettings.getFixedThicknessMargin(), fixedDecor );
		}

		return result;
	}

	/**
	 * Plinth system name.
	 */
	public static final String PLINTH_SYSTEM_NAME = "plinthSystemName";
	public final StringValue _plinthSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "plinthSystemName" );

	/**
	 * Field getter: Plinth system name.
	 *
	 * @return Value.
	 */
	@Nullable
	public String getPlinthSystemName()
	{
		final StringValue field = this._plinthSystemName;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( derivePlinthSystemName() );
	}

	/**
	 * Derive value: Plinth system name.
	 *
	 * @return Value.
	 */
	@Nullable
	public String derivePlinthSystemName()
	{
		return this.getInteriorLayout().getPlinthSystemName();
	}

	/**
	 * Set value of {@link #_plinthSystemName}: Plinth system name.
	 *
	 * @param plinthSystemName new value.
	 */
	public void setPlinthSystemName( @Nullable final String plinthSystemName )
	{
		this._plinthSystemName.set( plinthSystemName );
	}

	/**
	 * Plinth system (null if no plinth).
	 */
	public static final String PLINTH_SYSTEM = "plinthSystem";
	public final ReferenceValue<PlinthSystem> _plinthSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "plinthSystem" );

	/**
	 * Field getter: Plinth system (null if no plinth).
	 *
	 * @return Value.
	 */
	@Nullable
	public PlinthSystem getPlinthSystem()
	{
		final ReferenceValue<PlinthSystem> field = this._plinthSystem;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( derivePlinthSystem() );
	}

	/**
	 * Derive value: Plinth system (null if no plinth).
	 *
	 * @return Value.
	 */
	@Nullable
	public PlinthSystem derivePlinthSystem()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();

		// With no plinth possible, the result is null. A name equal to the layout's name reuses
		// the layout's plinth system; any other name is looked up in the interior system.
		return interiorLayout.isPlinthPossible() ?
		       ( this.getPlinthSystemName().equals( interiorLayout.getPlinthSystemName() ) ? interiorLayout.getPlinthSystem() : PlinthSystem.getByName( this.getInteriorSystem().getPlinthSystems(), this.getPlinthSystemName() ) ) :
		       null;
	}

	/**
	 * Plinth height.
	 */
	public static final String PLINTH_HEIGHT = "plinthHeight";
	public final FloatValue _plinthHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "plinthHeight" );

	/**
	 * Field getter: Plinth height.
	 *
	 * @return Value.
	 */
	public double getPlinthHeight()
	{
		final FloatValue field = this._plinthHeight;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( derivePlinthHeight() );
	}

	/**
	 * Derive value: Plinth height.
	 *
	 * @return Value.
	 */
	public double derivePlinthHeight()
	{
		return this.getInteriorLayout().getPlinthHeight();
	}

	/**
	 * Set value of {@link #_plinthHeight}: Plinth height.
	 *
	 * @param plinthHeight new value.
	 */
	public void setPlinthHeight( final double plinthHeight )
	{
		this._plinthHeight.set( plinthHeight );
	}

	/**
	 * Plinth material.
	 */
	public static final String PLINTH_MATERIAL = "plinthMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _plinthMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "plinthMaterial" );

	/**
	 * Field getter: Plinth material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getPlinthMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._plinthMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( derivePlinthMaterial() );
	}

	/**
	 * Derive value: Plinth material.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial derivePlinthMaterial()
	{
		return this.getDefaultPlinthMaterial();
	}

	/**
	 * Set value of {@link #_plinthMaterial}: Plinth material.
	 *
	 * @param plinthMaterial new value.
	 */
	public void setPlinthMaterial( @Nullable final BoardAndEdgebandMaterial plinthMaterial )
	{
		this._plinthMaterial.set( plinthMaterial );
	}

	/**
	 * Is current plinth material explicitly set, overriding the interior default?
	 */
	public static final String EXPLICIT_PLINTH_MATERIAL = "explicitPlinthMaterial";
	public final BooleanValue _explicitPlinthMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitPlinthMaterial" );

	/**
	 * Field getter: Is current plinth material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean isExplicitPlinthMaterial()
	{
		final BooleanValue field = this._explicitPlinthMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveExplicitPlinthMaterial() );
	}

	/**
	 * Derive value: Is current plinth material explicitly set, overriding the interior default?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitPlinthMaterial()
	{
		final BoardAndEdgebandMaterial plinthMaterial = this.getPlinthMaterial();

		return ( plinthMaterial != null ) && !plinthMaterial.sameAs( this.getDefaultPlinthMaterial() );
	}

	/**
	 * Default plinth material (derived from main material if that is explicitly set). This is set as the value
	 * of _plinthMaterial when it's explicitly reset.
	 */
	public static final String DEFAULT_PLINTH_MATERIAL = "defaultPlinthMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultPlinthMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultPlinthMaterial" );

	/**
	 * Field getter: Default plinth material (derived from main material if that is explicitly set). This is set as the value
	 * of _plinthMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial getDefaultPlinthMaterial()
	{
		final ReferenceValue<BoardAndEdgebandMaterial> field = this._defaultPlinthMaterial;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveDefaultPlinthMaterial() );
	}

	/**
	 * Derive value: Default plinth material (derived from main material if that is explicitly set). This is set as the value
	 * of _plinthMaterial when it's explicitly reset.
	 *
	 * @return Value.
	 */
	@Nullable
	public BoardAndEdgebandMaterial deriveDefaultPlinthMaterial()
	{
		final InteriorLayout interiorLayout = this.getInteriorLayout();

		BoardAndEdgebandMaterial result = interiorLayout.getPlinthMaterial();

		final PlinthSystem plinthSystem = this.getPlinthSystem();
		// The plinth material is only adapted when the plinth system has a default material, the
		// main material is explicit and the interior plinth material is not. It is derived from
		// the difference between the main material and that default.
		if ( ( plinthSystem == null ? null : plinthSystem.getDefaultPlinthMaterial() ) != null )
			if ( this.isExplicitMainMaterial() && !interiorLayout.isExplicitPlinthMaterial() )
			{
				final ProductSettings productSettings = interiorLayout.getProductSettings();
				if ( productSettings != null )
					result = getMainMaterial().deriveByDiff( _defaultPlinthMaterial.get(), plinthSystem.getDefaultPlinthMaterial(), productSettings.getDefaultMainMaterial(), plinthSystem.isFixedPlinthMaterialType(), plinthSystem.isFixedPlinthMaterialThickness(), productSettings.getFixedThicknessMargin(), plinthSystem.isFixedPlinthMaterialDecor() );
			}

		return result;
	}

	/**
	 * Parts.
	 */
	public static final String PARTS = "parts";
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field getter: Parts.
	 *
	 * @return Value.
	 */
	@NotNull
	public AugmentedList<PartDefinition> getParts()
	{
		final RomAggregation<PartDefinition> field = this._parts;
		if ( !field.needUpdate() )
			return field;

		deriveParts();

		return field.updateDone();
	}

	/**
	 * Derive value: Parts.
	 */
	public void deriveParts()
	{
		final InteriorSystem interiorSystem;
		if ( ( interiorSystem = getInteriorSystem() ) != null )
		{
			// Without an interior system there are no layout parts.
			this._parts.setAll( interiorSystem.getCabinetLayoutParts() );
		}
		else
		{
			this._parts.clear();
		}
	}

	/**
	 * Part usages.
	 */
	public static final String PART_USAGES = "partUsages";
	public final RomAggregation<PartUsage> _partUsages = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, "partUsages", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field getter: Part usages.
	 *
	 * @return Value.
	 */
	@NotNull
	public AugmentedList<PartUsage> getPartUsages()
	{
		final RomAggregation<PartUsage> field = this._partUsages;
		if ( !field.needUpdate() )
			return field;

		derivePartUsages();

		return field.updateDone();
	}

	/**
	 * Derive value: Part usages.
	 */
	public void derivePartUsages()
	{
		final Product product = getProduct();
		final AugmentedList<PartDefinition> parts = this.getParts();

		final int numberOfParts = parts.size();
		// Part usages stay index-aligned with the parts. Existing usage objects are reused with
		// their part rebound, and only empty slots get a new static usage.
		this._partUsages.setLength( numberOfParts );

		for ( int i = 0; i < numberOfParts; ++i )
		{
			final PartDefinition part = parts.get( i );

			final PartUsage partUsage = this._partUsages.get( i );
			if ( partUsage == null )
			{
				this._partUsages.set( i, new StaticPartUsage( this._model, this, product, part ) );
			}
			else
			{
				partUsage._part.set( part );
			}
		}
	}

	/**
	 * Does any cabinet use a shared rear profile?
	 */
	public static final String SHARED_REAR_PROFILE = "sharedRearProfile";
	public final BooleanValue _sharedRearProfile = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "sharedRearProfile" );

	/**
	 * Field getter: Does any cabinet use a shared rear profile?
	 *
	 * @return Value.
	 */
	public boolean isSharedRearProfile()
	{
		final BooleanValue field = this._sharedRearProfile;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveSharedRearProfile() );
	}

	/**
	 * Derive value: Does any cabinet use a shared rear profile?
	 *
	 * @return Value.
	 */
	public boolean deriveSharedRearProfile()
	{
		boolean result = false;

		for ( final LayoutCabinet cabinet : getCabinets() )
		{
			if ( cabinet.isSharedRearProfile() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Does the layout have any overlay fronts?
	 */
	public static final String HAS_OVERLAY_FRONTS = "hasOverlayFronts";
	public final BooleanValue _hasOverlayFronts = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "hasOverlayFronts" );

	/**
	 * Field getter: Does the layout have any overlay fronts?
	 *
	 * @return Value.
	 */
	public boolean isHasOverlayFronts()
	{
		final BooleanValue field = this._hasOverlayFronts;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveHasOverlayFronts() );
	}

	/**
	 * Derive value: Does the layout have any overlay fronts?
	 *
	 * @return Value.
	 */
	public boolean deriveHasOverlayFronts()
	{
		boolean result = false;

		for ( final LayoutCabinet cabinet : getCabinets() )
		{
			if ( cabinet.isHasOverlayFronts() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Does the layout have any inset fronts?
	 */
	public static final String HAS_INSET_FRONTS = "hasInsetFronts";
	public final BooleanValue _hasInsetFronts = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "hasInsetFronts" );

	/**
	 * Field getter: Does the layout have any inset fronts?
	 *
	 * @return Value.
	 */
	public boolean isHasInsetFronts()
	{
		final BooleanValue field = this._hasInsetFronts;
		if ( !field.needUpdate() )
			return field.get();

		return field.setDerived( deriveHasInsetFronts() );
	}

	/**
	 * Derive value: Does the layout have any inset fronts?
	 *
	 * @return Value.
	 */
	public boolean deriveHasInsetFronts()
	{
		boolean result = false;

		for ( final LayoutCabinet cabinet : getCabinets() )
		{
			if ( cabinet.isHasInsetFronts() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	protected void init( @Nullable final InteriorSection parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case PRODUCT:
				return getProduct();

			case CONSTRUCTION:
				return getConstruction();

			case "originX":
				return getOriginX();

			case "originY":
				return getOriginY();

			case COMBINED_CABINET_WIDTH:
				return getCombinedCabinetWidth();

			case "dx":
				return getDx();

			case DX_DEFAULT:
				return getDxDefault();

			case "reservedLeft":
				return getReservedLeft();

			case RESERVED_LEFT_DEFAULT:
				return getReservedLeftDefault();

			case "reservedRight":
				return getReservedRight();

			case RESERVED_RIGHT_DEFAULT:
				return getReservedRightDefault();

			case "dz":
				return getDz();

			case DEFAULT_DZ:
				return getDefaultDz();

			case Z_TOP_INSET:
				return getZTopInset();

			case "dy":
				return getDy();

			case "reservedRear":
				return getReservedRear();

			case RESERVED_FRONT:
				return getReservedFront();

			case DEFAULT_DIMENSIONS:
				return isDefaultDimensions();

			case NUMBER_OF_CABINETS:
				return getNumberOfCabinets();

			case MINIMUM_NUMBER_OF_CABINETS:
				return getMinimumNumberOfCabinets();

			case MAXIMUM_NUMBER_OF_CABINETS:
				return getMaximumNumberOfCabinets();

			case NUMBER_OF_CABINET_LIMITS:
				return getNumberOfCabinetLimits();

			case CABINETS:
				return getCabinets();

			case LAST_KNOWN_CABINETS:
				return getLastKnownCabinets();

			case DOOR_GRIP_REQUIRED:
				return isDoorGripRequired();

			case DRAWER_GRIP_REQUIRED:
				return isDrawerGripRequired();

			case DRAWER_AREA_COUNT:
				return getDrawerAreaCount();

			case DOUBLE_WALLS:
				return isDoubleWalls();

			case SHARE_CEILINGS:
				return isShareCeilings();

			case MITERS_SUPPORTED:
				return isMitersSupported();

			case REAR_SYSTEM_NAME:
				return getRearSystemName();

			case REAR_SYSTEM:
				return getRearSystem();

			case DEFAULT_GROOVE_SYSTEM_NAME:
				return getDefaultGrooveSystemName();

			case SLOPED_CABINET_INTERIOR_SUPPORTED:
				return isSlopedCabinetInteriorSupported();

			case SHARE_FLOORS:
				return isShareFloors();

			case TOP_LEFT_PANEL_JOINT:
				return getTopLeftPanelJoint();

			case TOP_RIGHT_PANEL_JOINT:
				return getTopRightPanelJoint();

			case BOTTOM_LEFT_PANEL_JOINT:
				return getBottomLeftPanelJoint();

			case BOTTOM_RIGHT_PANEL_JOINT:
				return getBottomRightPanelJoint();

			case TOTAL_INTERIOR_WIDTH:
				return getTotalInteriorWidth();

			case DEFAULT_CABINET_INTERIOR_WIDTHS:
				return getDefaultCabinetInteriorWidths();

			case MAIN_MATERIAL:
				return getMainMaterial();

			case EXPLICIT_MAIN_MATERIAL:
				return isExplicitMainMaterial();

			case FRONT_MATERIAL:
				return getFrontMaterial();

			case EXPLICIT_FRONT_MATERIAL:
				return isExplicitFrontMaterial();

			case DEFAULT_FRONT_MATERIAL:
				return getDefaultFrontMaterial();

			case INSET_FRONT_MATERIAL:
				return getInsetFrontMaterial();

			case INSET_FRONT_BASE_MATERIAL:
				return getInsetFrontBaseMaterial();

			case EXPLICIT_INSET_FRONT_BASE_MATERIAL:
				return isExplicitInsetFrontBaseMaterial();

			case DEFAULT_INSET_FRONT_BASE_MATERIAL:
				return getDefaultInsetFrontBaseMaterial();

			case INSET_FRONT_EXTRA_MATERIAL:
				return getInsetFrontExtraMaterial();

			case OVERLAY_FRONT_MATERIAL:
				return getOverlayFrontMaterial();

			case OVERLAY_FRONT_BASE_MATERIAL:
				return getOverlayFrontBaseMaterial();

			case EXPLICIT_OVERLAY_FRONT_BASE_MATERIAL:
				return isExplicitOverlayFrontBaseMaterial();

			case DEFAULT_OVERLAY_FRONT_BASE_MATERIAL:
				return getDefaultOverlayFrontBaseMaterial();

			case OVERLAY_FRONT_EXTRA_MATERIAL:
				return getOverlayFrontExtraMaterial();

			case SHELF_MATERIAL:
				return getShelfMaterial();

			case EXPLICIT_SHELF_MATERIAL:
				return isExplicitShelfMaterial();

			case DEFAULT_SHELF_MATERIAL:
				return getDefaultShelfMaterial();

			case WALL_MATERIAL:
				return getWallMaterial();

			case EXPLICIT_WALL_MATERIAL:
				return isExplicitWallMaterial();

			case DEFAULT_WALL_MATERIAL:
				return getDefaultWallMaterial();

			case END_PANEL_MATERIAL:
				return getEndPanelMaterial();

			case EXPLICIT_END_PANEL_MATERIAL:
				return isExplicitEndPanelMaterial();

			case DEFAULT_END_PANEL_MATERIAL:
				return getDefaultEndPanelMaterial();

			case REAR_MATERIAL:
				return getRearMaterial();

			case EXPLICIT_REAR_MATERIAL:
				return isExplicitRearMaterial();

			case DEFAULT_REAR_MATERIAL:
				return getDefaultRearMaterial();

			case PLINTH_SYSTEM_NAME:
				return getPlinthSystemName();

			case PLINTH_SYSTEM:
				return getPlinthSystem();

			case PLINTH_HEIGHT:
				return getPlinthHeight();

			case PLINTH_MATERIAL:
				return getPlinthMaterial();

			case EXPLICIT_PLINTH_MATERIAL:
				return isExplicitPlinthMaterial();

			case DEFAULT_PLINTH_MATERIAL:
				return getDefaultPlinthMaterial();

			case PARTS:
				return getParts();

			case PART_USAGES:
				return getPartUsages();

			case SHARED_REAR_PROFILE:
				return isSharedRearProfile();

			case HAS_OVERLAY_FRONTS:
				return isHasOverlayFronts();

			case HAS_INSET_FRONTS:
				return isHasInsetFronts();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// Derived values are listed here as well as explicit ones, so everything this layout
		// points to is included.
		getReferencedObjects( result, visited, filter, getProduct() );
		getReferencedObjects( result, visited, filter, getCabinets() );
		getReferencedObjects( result, visited, filter, getLastKnownCabinets() );
		getReferencedObjects( result, visited, filter, getRearSystem() );
		getReferencedObjects( result, visited, filter, getMainMaterial() );
		getReferencedObjects( result, visited, filter, getFrontMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultFrontMaterial() );
		getReferencedObjects( result, visited, filter, getInsetFrontMaterial() );
		getReferencedObjects( result, visited, filter, getInsetFrontBaseMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultInsetFrontBaseMaterial() );
		getReferencedObjects( result, visited, filter, getInsetFrontExtraMaterial() );
		getReferencedObjects( result, visited, filter, getOverlayFrontMaterial() );
		getReferencedObjects( result, visited, filter, getOverlayFrontBaseMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultOverlayFrontBaseMaterial() );
		getReferencedObjects( result, visited, filter, getOverlayFrontExtraMaterial() );
		getReferencedObjects( result, visited, filter, getShelfMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultShelfMaterial() );
		getReferencedObjects( result, visited, filter, getWallMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultWallMaterial() );
		getReferencedObjects( result, visited, filter, getEndPanelMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultEndPanelMaterial() );
		getReferencedObjects( result, visited, filter, getRearMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultRearMaterial() );
		getReferencedObjects( result, visited, filter, getPlinthSystem() );
		getReferencedObjects( result, visited, filter, getPlinthMaterial() );
		getReferencedObjects( result, visited, filter, getDefaultPlinthMaterial() );
		getReferencedObjects( result, visited, filter, getParts() );
		getReferencedObjects( result, visited, filter, getPartUsages() );
	}

	public void setCombinedCabinetWidth( final double combinedCabinetWidth )
	{
		final InteriorSection interiorSection = getParent();

		final CornerCabinet leftCornerCabinet = interiorSection.getLeftCornerCabinet();
		final CornerCabinet rightCornerCabinet = interiorSection.getRightCornerCabinet();

		final double leftCornerWidth = ( leftCornerCabinet != null ) ? ( leftCornerCabinet.getDx() + leftCornerCabinet.getLeftRearDepth() ) : 0.0;
		final double rightCornerWidth = ( rightCornerCabinet != null ) ? ( rightCornerCabinet.getDy() + rightCornerCabinet.getRightRearDepth() ) : 0.0;
		// The new middle width is the combined width minus both corner widths, computed the same
		// way as in deriveCombinedCabinetWidth.
		final double newDx = combinedCabinetWidth - leftCornerWidth - rightCornerWidth;

		// With corner cabinets on both sides, or a result of zero or less, the width cannot be set
		// and goes back to derived.
		if ( ( newDx > 0.0 ) && ( ( leftCornerCabinet == null ) || ( rightCornerCabinet == null ) ) )
		{
			// Both reserves go back to derived when a corner fixes one side or when both were
			// explicit. This leaves a free side to absorb the new width.
			if ( ( ( leftCornerCabinet != null ) || ( rightCornerCabinet != null ) ) || ( this._reservedLeft.isExplicit() && this._reservedRight.isExplicit() ) )
			{
				this._reservedLeft.toDerived();
				this._reservedRight.toDerived();
			}

			final double defaultDx = interiorSection.getInteriorWidth() - getReservedLeft() - getReservedRight();
			// A width almost equal to the default stays derived, so it keeps following later
			// changes to the section.
			if ( !MathTools.almostEqual( newDx, defaultDx ) )
			{
				this._dx.set( newDx );
			}
			else
			{
				this._dx.toDerived();
			}
		}
		else
		{
			this._dx.toDerived();
		}
	}

	public void changeDx( final double dx )
	{
		final InteriorSection interiorSection = this.getParent();
		final InteriorLayout interiorLayout = interiorSection.getParent();

		// An explicit width is only allowed when cabinets and doors are added, at most one corner
		// cabinet is present, and the value differs from the default.
		if ( interiorSection.isAddCabinets() && interiorSection.isAddDoors() &&
		     ( ( interiorSection.getLeftCornerCabinet() == null ) || ( interiorSection.getRightCornerCabinet() == null ) ) &&
		     !MathTools.almostEqual( dx, this.getDxDefault() ) )
		{
			if ( ( interiorSection.getLeftCornerCabinet() != null ) || ( interiorSection.getRightCornerCabinet() != null ) || ( this._reservedLeft.isExplicit() && this._reservedRight.isExplicit() ) )
			{
				this._reservedLeft.toDerived();
				this._reservedRight.toDerived();
			}

			this._dx.set( dx );
		}
		else if ( !interiorSection.isAddCabinets() && interiorLayout.isSingleSectionSingleTrack() )
		{
			this._dx.set( dx );
		}
		else
		{
			this._dx.toDerived();
		}
	}

	public void changeReservedLeft( final double reservedLeft )
	{
		final InteriorSection interiorSection = this.getParent();

		// With a left corner cabinet, or a value almost equal to the default, the left reserve
		// stays derived.
		if ( interiorSection.isAddCabinets() && interiorSection.isAddDoors() && ( interiorSection.getLeftCornerCabinet() == null ) && !MathTools.almostEqual( reservedLeft, this.getReservedLeftDefault() ) )
		{
			// When the right side is already fixed, the width goes back to derived, so that left
			// reserve, width and right reserve still add up to the interior width.
			if ( ( interiorSection.getRightCornerCabinet() != null ) || this._reservedRight.isExplicit() )
			{
				this._dx.toDerived();
			}

			this._reservedLeft.set( reservedLeft );
		}
		else
		{
			this._reservedLeft.toDerived();
		}
	}

	public void setInsetFrontBaseMaterial( @Nullable final BoardAndEdgebandMaterial insetFrontBaseMaterial )
	{
		// The base layer is rebuilt into the composite front material rather than stored
		// separately. The base getters then derive it back from that material.
		this._insetFrontMaterial.set( getInteriorLayout().updateMaterial( this.getInsetFrontMaterial(), insetFrontBaseMaterial, getInsetFrontExtraMaterial() ) );
	}

	public void setInsetFrontExtraMaterial( @Nullable final BoardAndEdgebandMaterial insetFrontExtraMaterial )
	{
		this._insetFrontMaterial.set( getInteriorLayout().updateMaterial( this.getInsetFrontMaterial(), this.getInsetFrontBaseMaterial(), insetFrontExtraMaterial ) );
	}

	public void setOverlayFrontBaseMaterial( @Nullable final BoardAndEdgebandMaterial overlayFrontBaseMaterial )
	{
		this._overlayFrontMaterial.set( getInteriorLayout().updateMaterial( this.getOverlayFrontMaterial(), overlayFrontBaseMaterial, getOverlayFrontExtraMaterial() ) );
	}

	public void setOverlayFrontExtraMaterial( @Nullable final BoardAndEdgebandMaterial overlayFrontExtraMaterial )
	{
		this._overlayFrontMaterial.set( getInteriorLayout().updateMaterial( getOverlayFrontMaterial(), this.getOverlayFrontBaseMaterial(), overlayFrontExtraMaterial ) );
	}

	public void generateMaterialRequirements( @NotNull final AugmentedList<MaterialRequirement> requirements )
	{
		// Requirements are appended to the caller's list in the order of the part usages. Usages
		// without a requirement are skipped.
		for ( final PartUsage partUsage : this.getPartUsages() )
		{
			final MaterialRequirement requirement = partUsage.getMaterialRequirement();
			if ( requirement != null )
				requirements.add( requirement );
		}
	}

	public void accept( @NotNull final Visitor visitor )
	{
		visitor.visitProduct( getProduct() );

		for ( final LayoutCabinet cabinet : this.getCabinets() )
		{
			// A visitor that recurses gets every part of each cabinet; one that does not sees each
			// cabinet as a single product.
			if ( visitor.isInterestedInProductRecursion() )
			{
				cabinet.accept( visitor );
			}
			else
			{
				visitor.visitProduct( cabinet );
			}
		}
	}

	@Override
	public double deriveSlopeOffset()
	{
		return this.getInteriorLayout().getDefaultCabinetSlopedTopOffset();
	}

	public void check_dx()
	throws RomException
	{
		// Interior width (including separation panels)
		final InteriorSection interiorSection = this.getParent();
		// An explicit width is dropped when both corners are present or both reserves are
		// explicit. In those cases the width is fully determined by the other values.
		if ( this._dx.isExplicit() && ( ( ( interiorSection.getLeftCornerCabinet() != null ) && ( interiorSection.getRightCornerCabinet() != null ) ) || ( this._reservedLeft.isExplicit() && this._reservedRight.isExplicit() ) ) )
			this._dx.toDerived();

		final double dx = this.getDx();
		final double interiorWidth = interiorSection.getInteriorWidth();

		final double reservedLeft = this.getReservedLeft();
		final double reservedRight = this.getReservedRight();
		final double maxDx = interiorWidth - reservedLeft - reservedRight;

		// A width larger than the space between the reserves is an error with code 1. The message
		// carries the width, the maximum, the interior width and both reserves.
		if ( dx > maxDx )
			throw new RomException( this, 1, "dxExceedsMax", this._model.formatLength( dx ), this._model.formatLength( maxDx ), this._model.formatLength( interiorWidth ), this._model.formatLength( reservedLeft ), this._model.formatLength( reservedRight ) );
	}

	public void check_reservedLeft()
	throws RomException
	{
		// Reserved space on the left
		if ( this._reservedLeft.isExplicit() )
		{
			final InteriorSection interiorSection = this.getParent();
			// The left reserve cannot stay explicit with a left corner cabinet, or when neither
			// doors nor a left end panel are added.
			if ( ( interiorSection.getLeftCornerCabinet() != null ) || ( !interiorSection.isAddDoors() && !interiorSection.isAddLeftEndPanel() ) )
				this._reservedLeft.toDerived();
		}
	}

	public void check_reservedRight()
	throws RomException
	{
		// Reserved space on the right
		if ( this._reservedRight.isExplicit() )
		{
			final InteriorSection interiorSection = this.getParent();
			// This mirrors the left reserve check for the right side.
			if ( ( interiorSection.getRightCornerCabinet() != null ) || ( !interiorSection.isAddDoors() && !interiorSection.isAddRightEndPanel() ) )
				this._reservedRight.toDerived();
		}
	}

	public void check_dz()
	throws RomException
	{
		// Height
		if ( this._dz.isExplicit() )
		{
			final InteriorSection interiorSection = this.getParent();
			final InteriorLayout interiorLayout = interiorSection.getParent();

			// With fixed cabinet dimensions, the height always returns to the default. A top end
			// panel also resets any height at or above the default, so that the cabinets do not
			// reach into the panel.
			if ( interiorLayout.isFixedCabinetDimensions() || ( ( interiorSection.getTopEndPanel() != null ) && MathTools.greaterOrAlmostEqual( this.getDz(), this.getDefaultDz() ) ) )
				this._dz.toDerived();
		}
	}

	public void check_cabinetDimensions()
	throws RomException
	{
		final InteriorSystem interiorSystem = this.getInteriorSystem();
		if ( interiorSystem != null )
		{
			final InteriorLayout interiorLayout = this.getInteriorLayout();

			if ( ( this._dy.isExplicit() || this._dy.isExplicit() ) && interiorLayout.isFixedCabinetDimensions() && !this.isDefaultDimensions() )
			{
				this._dy.toDerived();
				this._dz.toDerived();
			}
		}
	}

	public void check_numberOfCabinets()
	throws RomException
	{
		// Regular number of cabinets
		if ( this._numberOfCabinets.isExplicit() )
			if ( ( getNumberOfCabinets() < 0 ) || ( getNumberOfCabinets() > 0 ) && ( ( getNumberOfCabinets() < getMinimumNumberOfCabinets() ) || ( getNumberOfCabinets() > getMaximumNumberOfCabinets() ) ) )
				this._numberOfCabinets.toDerived();
	}

	public void check_interiorTooWide()
	throws RomException
	{
		// Interior too wide
		final AugmentedList<LayoutCabinet> cabinets = this.getCabinets();
		final double totalInteriorWidth = this.getTotalInteriorWidth();

		// A single cabinet always takes the whole interior width, so any explicit width on it is
		// dropped.
		if ( cabinets.size() == 1 )
		{
			cabinets.get( 0 )._interiorWidth.toDerived();
		}
		else if ( !cabinets.isEmpty() && ( totalInteriorWidth > 0.0 ) )
		{
			final InteriorSystem interiorSystem = this.getInteriorSystem();
			InteriorSystem minSystem = interiorSystem;
			final double minimumInteriorWidth = ( interiorSystem == null ) ? 0.0 : minSystem.getMinimumCabinetInteriorWidth();
			InteriorSystem maxSystem = interiorSystem;
			final double maximumInteriorWidth = ( interiorSystem == null ) ? 0.0 : maxSystem.getMaximumCabinetInteriorWidth();

			// This condition decides whether the explicit widths are checked against the system
			// limits at all.
			if ( ( totalInteriorWidth >= cabinets.size() * minimumInteriorWidth ) || ( maximumInteriorWidth <= 0.0 ) || ( totalInteriorWidth <= cabinets.size() * maximumInteriorWidth ) )
			{
				// The explicit widths are subtracted from the total, and the derived cabinets that
				// must share the rest are counted.
				int distributedQuantity = 0;
				double distributedWidth = totalInteriorWidth;

				for ( final LayoutCabinet cabinet : cabinets )
				{
					if ( cabinet._interiorWidth.isExplicit() )
						distributedWidth -= cabinet.getInteriorWidth();
					else
						++distributedQuantity;
				}

				// Explicit widths are reset to derived one at a time, starting from the last
				// cabinet, until the rest fits. Each reset cabinet returns its width to the pool
				// and adds one sharer. If every width is explicit, the widths must add up to the
				// total. For example, with a total of 1500, a minimum of 300 and widths 700, 700
				// and one derived cabinet, only 100 is left; resetting the second cabinet gives
				// 800 over two, which is 400 each and fits.
				for ( int i = cabinets.size(); i > 0; )
					if ( ( distributedQuantity == 0 ) ? !MathTools.almostEqual( distributedWidth, 0.0 ) : ( distributedWidth < ( distributedQuantity * minimumInteriorWidth ) ) || ( ( maximumInteriorWidth > 0.0 ) && ( distributedWidth > ( distributedQuantity * maximumInteriorWidth ) ) ) )
						while ( i > 0 )
						{
							// The inner loop moves the index down past derived cabinets and stops
							// after the first explicit one it resets. The outer loop then tests
							// again. When the index reaches 0, checking ends even if the widths
							// still do not fit.
							final LayoutCabinet cabinet = cabinets.get( --i );
							if ( cabinet._interiorWidth.isExplicit() )
							{
								distributedWidth += cabinet.getInteriorWidth();
								++distributedQuantity;
								cabinet._interiorWidth.toDerived();
								break;
							}
						}
					else
						break;
			}
		}
	}

	public void check_plinthHeight()
	throws RomException
	{
		// Plinth height
		if ( this._plinthHeight.isExplicit() )
		{
			final PlinthSystem plinthSystem = this.getPlinthSystem();
			final double plinthHeight = this.getPlinthHeight();

			// A height below the plinth system's minimum is reset, and so is a height above its
			// maximum when a maximum is set. A maximum of zero or less means no upper limit.
			if ( ( plinthSystem != null ) && ( ( plinthHeight < plinthSystem.getMinimumPlinthHeight() ) || ( ( plinthHeight > plinthSystem.getMaximumPlinthHeight() ) && ( plinthSystem.getMaximumPlinthHeight() > 0.0 ) ) ) )
				this._plinthHeight.toDerived();
		}
	}

	public void check_useDefaultMaterials()
	throws RomException
	{
		// Is current main material explicitly set, overriding the interior default?
		if ( this._mainMaterial.isExplicit() && ( this.getMainMaterial() == null || this.getMainMaterial().sameAs( this.getInteriorLayout().getMainMaterial() ) ) )
			this._mainMaterial.toDerived();

		// Is current front material explicitly set, overriding the interior default?
		if ( this._frontMaterial.isExplicit() && ( this.getFrontMaterial() == null || this.getFrontMaterial().sameAs( this.getDefaultFrontMaterial() ) ) )
			this._frontMaterial.toDerived();

		// Is current shelf material explicitly set, overriding the interior default?
		if ( this._shelfMaterial.isExplicit() && ( this.getShelfMaterial() == null || this.getShelfMaterial().sameAs( this.getDefaultShelfMaterial() ) ) )
			this._shelfMaterial.toDerived();

		// Is current wall material explicitly set, overriding the interior default?
		if ( this._wallMaterial.isExplicit() && ( this.getWallMaterial() == null || this.getWallMaterial().sameAs( this.getDefaultWallMaterial() ) ) )
			this._wallMaterial.toDerived();

		// Is current end panel material explicitly set, overriding the interior default?
		if ( this._endPanelMaterial.isExplicit() && ( this.getEndPanelMaterial() == null || this.getEndPanelMaterial().sameAs( this.getDefaultEndPanelMaterial() ) ) )
			this._endPanelMaterial.toDerived();

		// Is current rear material explicitly set, overriding the interior default?
		if ( this._rearMaterial.isExplicit() && ( this.getRearMaterial() == null || this.getRearMaterial().sameAs( this.getDefaultRearMaterial() ) ) )
			this._rearMaterial.toDerived();

		// Is current plinth material explicitly set, overriding the interior default?
		if ( this._plinthMaterial.isExplicit() && ( this.getPlinthMaterial() == null || this.getPlinthMaterial().sameAs( this.getDefaultPlinthMaterial() ) ) )
			this._plinthMaterial.toDerived();
	}
}
