/*
 * Derives the geometry and door-system settings of a frame placed inside a base frame, which by
 * default is its parent. Each value lives in a field registered by the constructor and is computed
 * lazily. A getter returns the stored value unless the field needs an update; otherwise it calls
 * the matching derive method and stores the result through setDerived. The system name, system,
 * info and variant come from the base. The base's left and right top slopes are intersected with
 * this frame's limits to give the sloped heights, an x shift of the origin, and the reduced width
 * dx and height dz. Those values then feed frame2product, the validity check, the left and right
 * heights and the by-name lookup in getFieldValue.
 */
package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Partial implementation of {@link PartsFrame}.
 *
 */
@SuppressWarnings({ "unused", "UnusedDeclaration", "WeakerAccess" })
public abstract class AbstractDerivedPartsFrame
extends AbstractPartsFrame
{
	/**
	 * Portal (cached).
	 */
	public static final String PORTAL = "portal";
	// Holds the nearest PortalConfiguration found among the ancestors; it stays null when no
	// ancestor is one.
	public final ReferenceValue<PortalConfiguration> _portal = new ReferenceValue<PortalConfiguration>( this, true, FieldValue.Protection.DERIVED, PORTAL );

	/**
	 * Interior settings.
	 */
	public static final String INTERIOR_SETTINGS = "interiorSettings";
	public final ReferenceValue<InteriorSettings> _interiorSettings = new ReferenceValue<InteriorSettings>( this, true, FieldValue.Protection.DERIVED, INTERIOR_SETTINGS );

	/**
	 * Name of door system.
	 */
	public static final String SYSTEM_NAME = "systemName";
	public final StringValue _systemName = new StringValue( this, false, FieldValue.Protection.DERIVED, SYSTEM_NAME );

	/**
	 * Door system data.
	 */
	public static final String SYSTEM = "system";
	public final ReferenceValue<DoorSystem> _system = new ReferenceValue<DoorSystem>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

	/**
	 * Door system information object.
	 */
	public static final String SYSTEM_INFO = "systemInfo";
	public final ReferenceValue<DoorSystemInfo> _systemInfo = new ReferenceValue<DoorSystemInfo>( this, true, FieldValue.Protection.DERIVED, SYSTEM_INFO );

	/**
	 * Name of door system variant.
	 */
	public static final String SYSTEM_VARIANT_NAME = "systemVariantName";
	public final StringValue _systemVariantName = new StringValue( this, false, FieldValue.Protection.DERIVED, SYSTEM_VARIANT_NAME );

	/**
	 * Door system variant information object.
	 */
	public static final String SYSTEM_VARIANT = "systemVariant";
	public final ReferenceValue<DoorSystemVariant> _systemVariant = new ReferenceValue<DoorSystemVariant>( this, true, FieldValue.Protection.DERIVED, SYSTEM_VARIANT );

	/**
	 * Base FRAME used to determine height and slope variables. Defaults to the
	 * parent.
	 */
	public static final String BASE = "base";
	// Frame whose slopes and transform this frame is cut from; deriveBase takes the parent.
	public final ReferenceValue<AbstractPartsFrame> _base = new ReferenceValue<AbstractPartsFrame>( this, false, FieldValue.Protection.DERIVED, BASE );

	/**
	 * Base limits for this FRAME. Defaults to the FRAME limits of the base.
	 */
	public static final String BASE_LIMITS = "baseLimits";
	// Box in the base's coordinates that this frame occupies before slopes are applied; its min
	// corner becomes this frame's origin in frame2product.
	public final Bounds3dValue _baseLimits = new Bounds3dValue( this, false, FieldValue.Protection.AUTOMATIC, BASE_LIMITS );

	public static final String SLOPE_OFFSET = "slopeOffset";
	// Amount subtracted, after division by the slope's sin, from every slope intersection height
	// computed below.
	public final FloatValue _slopeOffset = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, SLOPE_OFFSET );

	public static final String VALID = "valid";
	public final BooleanValue _valid = new BooleanValue( this, false, FieldValue.Protection.DERIVED, VALID );

	// The top-left group keeps slope data that apply only when the base's left slope cuts into
	// this frame's limits; when it does not, every value is zero, except cos, which is 1.0.
	public final BooleanValue _topLeftSloped = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "topLeftSloped" );
	public final FloatValue _topLeftHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftHeight" );
	public static final String TOP_LEFT_ADJUST_X = "topLeftAdjustX";
	// Horizontal shift of the origin to the right, used by deriveFrame2product,
	// deriveVisualFrame2product and deriveDx.
	public final FloatValue _topLeftAdjustX = new FloatValue( this, false, FieldValue.Protection.HIDDEN, TOP_LEFT_ADJUST_X );
	public final FloatValue _topLeftWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftWidth" );
	public final FloatValue _topLeftLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftLength" );
	public final FloatValue _topLeftAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftAngle" );
	public final FloatValue _topLeftGrade = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftGrade" );
	public final FloatValue _topLeftSin = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftSin" );
	public final FloatValue _topLeftCos = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftCos" );

	// Mirrors the top-left group for the base's right slope, whose grade increases toward the
	// left.
	public final BooleanValue _topRightSloped = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "topRightSloped" );
	public final FloatValue _topRightHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightHeight" );
	public final FloatValue _topRightWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightWidth" );
	public final FloatValue _topRightLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightLength" );
	public final FloatValue _topRightAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightAngle" );
	public final FloatValue _topRightGrade = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightGrade" );
	public final FloatValue _topRightSin = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightSin" );
	public final FloatValue _topRightCos = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightCos" );

	// Transform from this frame into product coordinates, derived from the base's transform.
	public final Matrix3dValue _frame2product = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "frame2product" );
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Constructs a new frame with the given {@linkplain RomModel ROM model}
	 * and with default data. When the object is constructed like this, it will
	 * not be added to a collection automatically. Typically this is not used
	 * directly but used by the constructor of sub classes.
	 *
	 * @param rom ROM model the object is associated with.
	 */
	protected AbstractDerivedPartsFrame( RomModel<?> rom )
	{
		// Each field declared above is registered here, before any init; a field added to the
		// class needs its own addField call like these.
		super( rom );

		addField( _portal );
		addField( _interiorSettings );
		addField( _systemName );
		addField( _system );
		addField( _systemInfo );
		addField( _systemVariantName );
		addField( _systemVariant );
		addField( _base );
		addField( _baseLimits );
		addField( _slopeOffset );

		addField( _valid );

		addField( _topLeftSloped );
		addField( _topLeftHeight );
		addField( _topLeftAdjustX );
		addField( _topLeftWidth );
		addField( _topLeftLength );
		addField( _topLeftAngle );
		addField( _topLeftGrade );
		addField( _topLeftSin );
		addField( _topLeftCos );

		addField( _topRightSloped );
		addField( _topRightHeight );
		addField( _topRightWidth );
		addField( _topRightLength );
		addField( _topRightAngle );
		addField( _topRightGrade );
		addField( _topRightSin );
		addField( _topRightCos );

		addField( _frame2product );
		addField( _dx );
		addField( _dy );
		addField( _dz );
	}

	/**
	 * Constructs a frame with the given parent. The ROM model of the parent is
	 * used if a parent is given, and the object is then initialized through
	 * the {@code init} method.
	 *
	 * @param rom    ROM model the object is associated with.
	 * @param parent Parent object that contains this object.
	 */
	public AbstractDerivedPartsFrame( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// The parent's ROM model takes precedence over the rom argument; init runs only after
		// this(...) has registered every field.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Returns the nearest ancestor that is a {@link PortalConfiguration}.
	 *
	 * @return Portal configuration; {@code null} if none is found.
	 */
	@Nullable
	public PortalConfiguration getPortal()
	{
		// Lazy-cache pattern used by every getter in this class: return the stored value while it
		// is current, otherwise derive it, store it through setDerived and return it.
		if ( !_portal.needUpdate() ) return _portal.get();
		return _portal.setDerived( derivePortal() );
	}

	public PortalConfiguration derivePortal()
	{
		PortalConfiguration portal = null;

		// Walks up the parent chain and stops at the first PortalConfiguration or at the root; the
		// nearest match wins.
		for ( RomObject ancestor = getParent(); ( ( ancestor != null ) && ( portal == null ) ); ancestor = ancestor.getParent() )
		{
			if ( ancestor instanceof PortalConfiguration )
			{
				portal = (PortalConfiguration)ancestor;
			}
		}

		return portal;
	}

	public InteriorSettings getInteriorSettings()
	{
		if ( !_interiorSettings.needUpdate() ) return _interiorSettings.get();
		return _interiorSettings.setDerived( deriveInteriorSettings() );
	}

	public InteriorSettings deriveInteriorSettings()
	{
		// Settings are looked up by the product line of this frame's product, within this object's
		// model.
		return InteriorSettings.forProductLine( _model, getProduct().getProductLine() );
	}

	public String getSystemName()
	{
		if ( !_systemName.needUpdate() ) return _systemName.get();
		return _systemName.setDerived( deriveSystemName() );
	}

	public String deriveSystemName()
	{
		// Requires the base to be an AbstractDerivedPartsFrame, otherwise the cast throws
		// ClassCastException; the same holds for the other system values, so the base chain must
		// end in a subclass that overrides these derive methods.
		return ( (AbstractDerivedPartsFrame)getBase() ).getSystemName();
	}

	public DoorSystem getSystem()
	{
		if ( !_system.needUpdate() ) return _system.get();
		return _system.setDerived( deriveSystem() );
	}

	public DoorSystem deriveSystem()
	{
		return ( (AbstractDerivedPartsFrame)getBase() ).getSystem();
	}

	public DoorSystemInfo getSystemInfo()
	{
		if ( !_systemInfo.needUpdate() ) return _systemInfo.get();
		return _systemInfo.setDerived( deriveSystemInfo() );
	}

	public DoorSystemInfo deriveSystemInfo()
	{
		return ( (AbstractDerivedPartsFrame)getBase() ).getSystemInfo();
	}

	public String getSystemVariantName()
	{
		if ( !_systemVariantName.needUpdate() ) return _systemVariantName.get();
		return _systemVariantName.setDerived( deriveSystemVariantName() );
	}

	public String deriveSystemVariantName()
	{
		return ( (AbstractDerivedPartsFrame)getBase() ).getSystemVariantName();
	}

	public DoorSystemVariant getSystemVariant()
	{
		if ( !_systemVariant.needUpdate() ) return _systemVariant.get();
		return _systemVariant.setDerived( deriveSystemVariant() );
	}

	public DoorSystemVariant deriveSystemVariant()
	{
		return ( (AbstractDerivedPartsFrame)getBase() ).getSystemVariant();
	}

	public AbstractPartsFrame getBase()
	{
		if ( !_base.needUpdate() ) return _base.get();
		return _base.setDerived( deriveBase() );
	}

	public AbstractPartsFrame deriveBase()
	{
		final RomObject parent = getParent();
		// A parent that is not an AbstractPartsFrame makes this cast throw; a null parent gives a
		// null base, which only the two height derivations check for.
		return (AbstractPartsFrame)parent;
	}

	public Bounds3D getBaseLimits()
	{
		if ( !_baseLimits.needUpdate() ) return _baseLimits.get();
		return _baseLimits.setDerived( deriveBaseLimits() );
	}

	public Bounds3D deriveBaseLimits()
	{
		final AbstractPartsFrame base = getBase();
		// Spans the whole base from its origin to (dx, dy, dz), so by default this frame fills its
		// base before slopes are cut away.
		return new Bounds3D( ZERO, new Vector3D( base.getDx(), base.getDy(), base.getDz() ) );
	}

	public double getSlopeOffset()
	{
		if ( !_slopeOffset.needUpdate() ) return _slopeOffset.get();
		return _slopeOffset.setDerived( deriveSlopeOffset() );
	}

	public double deriveSlopeOffset()
	{
		// Zero by default, so the slope offset term in every intersection is zero unless this
		// method is overridden.
		return 0.0;
	}

	public boolean isValid()
	{
		if ( !_valid.needUpdate() ) return _valid.get();
		return _valid.setDerived( deriveValid() );
	}

	public boolean deriveValid()
	{
		// Valid only when both sloped heights lie in the range 0 to the height of the base limits,
		// inclusive.
		final double topLeftHeight = getTopLeftHeight();
		final double topRightHeight = getTopRightHeight();
		final Bounds3D limits = getBaseLimits();
		final double maxSlopeHeight = limits.sizeZ();

		return ( topLeftHeight >= 0.0 ) && ( topLeftHeight <= maxSlopeHeight ) && ( topRightHeight >= 0.0 ) && ( topRightHeight <= maxSlopeHeight );
	}

	@Override
	public boolean isTopLeftSloped()
	{
		if ( !_topLeftSloped.needUpdate() ) return _topLeftSloped.get();
		return _topLeftSloped.setDerived( deriveTopLeftSloped() );
	}

	public boolean deriveTopLeftSloped()
	{
		final double topLeftHeight = getTopLeftHeight();
		// A frame counts as sloped on the left only when the derived height is strictly positive.
		return ( topLeftHeight > 0.0 );
	}

	@Override
	public double getTopLeftHeight()
	{
		if ( !_topLeftHeight.needUpdate() ) return _topLeftHeight.get();
		return _topLeftHeight.setDerived( deriveTopLeftHeight() );
	}

	public double deriveTopLeftHeight()
	{
		// Stays zero when there is no base or the base's left side is not sloped.
		double result = 0.0;
		final AbstractPartsFrame base = getBase();
		if ( ( base != null ) && base.isTopLeftSloped() )
		{
			final Bounds3D limits = getBaseLimits();
			final double slopeGrade = base.getTopLeftGrade();
			final double slopeSin = base.getTopLeftSin();
			// Height of the base's left slope at this frame's left edge, lowered by the offset
			// term; e.g. a base left height of 2000, minX 400 and grade 0.5 give 2200.
			final double intersectZ = base.getLeftHeight() + limits.minX() * slopeGrade - getSlopeOffset() / slopeSin;

			// A slope at or above the top of the limits does not cut the frame, so the height
			// stays zero.
			if ( intersectZ < limits.maxZ() )
			{
				// Continuing the example with maxZ 2500: 2500 − 2200 = 300.
				result = limits.maxZ() - intersectZ;

				// The sloped part cannot rise more than the slope climbs across the frame's width;
				// with sizeX 400 and grade 0.5 the cap is 200, so the result becomes 200.
				final double maxSlopeHeight = limits.sizeX() * slopeGrade;
				if ( result > maxSlopeHeight ) result = maxSlopeHeight;

				// If the slope enters below the bottom of the limits, the part under minZ is cut
				// off as well, which reduces the height by that depth.
				if ( intersectZ < limits.minZ() ) result += intersectZ - limits.minZ();
			}
		}

		return result;
	}

	/**
	 * Returns the length by which the lower-left end of the top edge of this
	 * frame must be placed further to the right to counter an intersection
	 * with a slope that protrudes from the floor on the left side of this
	 * FRAME. If no slope intersects, this value will be zero.
	 *
	 * @return Length to displace the top-left end of this frame.
	 */
	protected double getTopLeftAdjustX()
	{
		if ( !_topLeftAdjustX.needUpdate() ) return _topLeftAdjustX.get();
		return _topLeftAdjustX.setDerived( deriveTopLeftAdjustX() );
	}

	public double deriveTopLeftAdjustX()
	{
		double result = 0.0;

		// Only a sloped frame can need a shift, so a frame whose slope stays above the limits
		// keeps its origin.
		if ( isTopLeftSloped() )
		{
			final AbstractPartsFrame base = getBase();
			final Bounds3D limits = getBaseLimits();
			final double slopeGrade = base.getTopLeftGrade();
			final double slopeSin = base.getTopLeftSin();
			final double intersectZ = base.getLeftHeight() + limits.minX() * slopeGrade - getSlopeOffset() / slopeSin;

			// The shift is needed only when the slope meets this frame's left edge below minZ; the
			// frame then starts where the slope crosses minZ.
			if ( intersectZ < limits.minZ() )
			{
				// Horizontal distance along the slope from the edge to minZ; e.g. intersectZ −100,
				// minZ 0 and grade 0.5 give 200.
				result = ( limits.minZ() - intersectZ ) / slopeGrade;
			}
		}

		return result;
	}

	@Override
	public double getTopLeftWidth()
	{
		if ( !_topLeftWidth.needUpdate() ) return _topLeftWidth.get();
		return _topLeftWidth.setDerived( deriveTopLeftWidth() );
	}

	public double deriveTopLeftWidth()
	{
		// Horizontal run of the sloped part: with height 200 and grade 0.5 it is 400.
		return isTopLeftSloped() ? getTopLeftHeight() / getTopLeftGrade() : 0.0;
	}

	@Override
	public double getTopLeftLength()
	{
		if ( !_topLeftLength.needUpdate() ) return _topLeftLength.get();
		return _topLeftLength.setDerived( deriveTopLeftLength() );
	}

	public double deriveTopLeftLength()
	{
		// Both length and width are zero when not sloped, so the cos and grade divisors matter
		// only in the sloped case, where they come from the base.
		return isTopLeftSloped() ? getTopLeftHeight() / getTopLeftCos() : 0.0;
	}

	@Override
	public double getTopLeftAngle()
	{
		if ( !_topLeftAngle.needUpdate() ) return _topLeftAngle.get();
		return _topLeftAngle.setDerived( deriveTopLeftAngle() );
	}

	public double deriveTopLeftAngle()
	{
		// Angle, grade, sin and cos are taken unchanged from the base, because this frame lies
		// under the same slope.
		return isTopLeftSloped() ? getBase().getTopLeftAngle() : 0.0;
	}

	@Override
	public double getTopLeftGrade()
	{
		if ( !_topLeftGrade.needUpdate() ) return _topLeftGrade.get();
		return _topLeftGrade.setDerived( deriveTopLeftGrade() );
	}

	public double deriveTopLeftGrade()
	{
		return isTopLeftSloped() ? getBase().getTopLeftGrade() : 0.0;
	}

	@Override
	public double getTopLeftSin()
	{
		if ( !_topLeftSin.needUpdate() ) return _topLeftSin.get();
		return _topLeftSin.setDerived( deriveTopLeftSin() );
	}

	public double deriveTopLeftSin()
	{
		return isTopLeftSloped() ? getBase().getTopLeftSin() : 0.0;
	}

	@Override
	public double getTopLeftCos()
	{
		if ( !_topLeftCos.needUpdate() ) return _topLeftCos.get();
		return _topLeftCos.setDerived( deriveTopLeftCos() );
	}

	public double deriveTopLeftCos()
	{
		// 1.0 is the cosine of the zero angle reported when the frame is not sloped.
		return isTopLeftSloped() ? getBase().getTopLeftCos() : 1.0;
	}

	@Override
	public boolean isTopRightSloped()
	{
		if ( !_topRightSloped.needUpdate() ) return _topRightSloped.get();
		return _topRightSloped.setDerived( deriveTopRightSloped() );
	}

	public boolean deriveTopRightSloped()
	{
		final double topRightHeight = getTopRightHeight();
		// Same strict positive test as on the left side.
		return ( topRightHeight > 0.0 );
	}

	@Override
	public double getTopRightHeight()
	{
		if ( !_topRightHeight.needUpdate() ) return _topRightHeight.get();
		return _topRightHeight.setDerived( deriveTopRightHeight() );
	}

	public double deriveTopRightHeight()
	{
		// Stays zero when there is no base or the base's right side is not sloped.
		double result = 0.0;
		final AbstractPartsFrame base = getBase();
		if ( ( base != null ) && base.isTopRightSloped() )
		{
			final Bounds3D limits = getBaseLimits();
			final double slopeGrade = base.getTopRightGrade(); // defined positive to increase to the left
			final double slopeSin = base.getTopRightSin();
			// Measures from the base's right edge inward; e.g. base dx 2000 and limits maxX 1600
			// add 400 times the grade to the base's right height.
			final double intersectZ = base.getRightHeight() + ( base.getDx() - limits.maxX() ) * slopeGrade - getSlopeOffset() / slopeSin;

			// As on the left: no cut when the slope is at or above maxZ, then cap at sizeX times
			// grade and subtract any part below minZ.
			if ( intersectZ < limits.maxZ() )
			{
				result = limits.maxZ() - intersectZ;

				final double maxSlopeHeight = limits.sizeX() * slopeGrade;
				if ( result > maxSlopeHeight ) result = maxSlopeHeight;

				if ( intersectZ < limits.minZ() ) result += intersectZ - limits.minZ();
			}
		}

		return result;
	}

	@Override
	public double getTopRightWidth()
	{
		if ( !_topRightWidth.needUpdate() ) return _topRightWidth.get();
		return _topRightWidth.setDerived( deriveTopRightWidth() );
	}

	public double deriveTopRightWidth()
	{
		// Horizontal run of the right sloped part, mirroring the left-side width.
		return isTopRightSloped() ? getTopRightHeight() / getTopRightGrade() : 0.0;
	}

	@Override
	public double getTopRightLength()
	{
		if ( !_topRightLength.needUpdate() ) return _topRightLength.get();
		return _topRightLength.setDerived( deriveTopRightLength() );
	}

	public double deriveTopRightLength()
	{
		return isTopRightSloped() ? getTopRightHeight() / getTopRightCos() : 0.0;
	}

	@Override
	public double getTopRightAngle()
	{
		if ( !_topRightAngle.needUpdate() ) return _topRightAngle.get();
		return _topRightAngle.setDerived( deriveTopRightAngle() );
	}

	public double deriveTopRightAngle()
	{
		// Right-side slope data are taken from the base, like their left-side counterparts.
		return isTopRightSloped() ? getBase().getTopRightAngle() : 0.0;
	}

	@Override
	public double getTopRightGrade()
	{
		if ( !_topRightGrade.needUpdate() ) return _topRightGrade.get();
		return _topRightGrade.setDerived( deriveTopRightGrade() );
	}

	public double deriveTopRightGrade()
	{
		return isTopRightSloped() ? getBase().getTopRightGrade() : 0.0;
	}

	@Override
	public double getTopRightSin()
	{
		if ( !_topRightSin.needUpdate() ) return _topRightSin.get();
		return _topRightSin.setDerived( deriveTopRightSin() );
	}

	public double deriveTopRightSin()
	{
		return isTopRightSloped() ? getBase().getTopRightSin() : 0.0;
	}

	@Override
	public double getTopRightCos()
	{
		if ( !_topRightCos.needUpdate() ) return _topRightCos.get();
		return _topRightCos.setDerived( deriveTopRightCos() );
	}

	public double deriveTopRightCos()
	{
		return isTopRightSloped() ? getBase().getTopRightCos() : 1.0;
	}

	@Override
	public Matrix3D getFrame2product()
	{
		if ( !_frame2product.needUpdate() ) return _frame2product.get();
		return _frame2product.setDerived( deriveFrame2product() );
	}

	public Matrix3D deriveFrame2product()
	{
		final AbstractPartsFrame base = getBase();
		final Bounds3D limits = getBaseLimits();

		// Translation that moves the origin to the min corner of the limits, shifted right by the
		// top-left adjustment, so the part cut off by the left slope is excluded.
		final Matrix3D modifyOrigin = new Matrix3D( 1.0, 0.0, 0.0, limits.minX() + getTopLeftAdjustX(), 0.0, 1.0, 0.0, limits.minY(), 0.0, 0.0, 1.0, limits.minZ() );

		// Combined with the base's transform, so this frame's placement follows any change in the
		// base.
		return modifyOrigin.multiply( base.getFrame2product() );
	}

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() ) return _dx.get();
		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		final AbstractPartsFrame base = getBase();
		final Bounds3D limits = getBaseLimits();

		// Width shrinks by the left shift so the frame's right edge stays at limits.maxX.
		double result = limits.sizeX() - getTopLeftAdjustX();

		if ( isTopRightSloped() )
		{
			final double slopeGrade = base.getTopRightGrade(); // defined positive to increase to the left
			final double slopeSin = base.getTopRightSin();
			// Right-slope height at this frame's right edge, the same formula as in
			// deriveTopRightHeight.
			final double intersectZ = base.getRightHeight() + ( base.getDx() - limits.maxX() ) * slopeGrade - getSlopeOffset() / slopeSin;

			// The added term is negative here, so the width shrinks by the horizontal distance
			// from the edge to where the right slope crosses minZ.
			if ( intersectZ < limits.minZ() ) result += ( intersectZ - limits.minZ() ) / slopeGrade;
		}

		return result;
	}

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() ) return _dy.get();
		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		// Depth is never cut by slopes, so it equals the depth of the limits.
		return getBaseLimits().sizeY();
	}

	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() ) return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		final AbstractPartsFrame base = getBase();
		final Bounds3D limits = getBaseLimits();

		// Height is the lowest of maxZ and each slope's height at this frame's far edge, measured
		// from minZ.
		double adjustedMaxZ = limits.maxZ();

		if ( isTopLeftSloped() )
		{
			final double slopeGrade = base.getTopLeftGrade();
			final double slopeSin = base.getTopLeftSin();
			// The left slope is evaluated at maxX, the top of its sloped part; e.g. 2000 + 800 ×
			// 0.5 = 2400, which is below maxZ 2500, so dz becomes 2400.
			final double intersectZ = base.getLeftHeight() + limits.maxX() * slopeGrade - getSlopeOffset() / slopeSin;
			if ( intersectZ < adjustedMaxZ ) adjustedMaxZ = intersectZ;
		}

		if ( isTopRightSloped() )
		{
			final double slopeGrade = base.getTopRightGrade(); // defined positive to increase to the left
			final double slopeSin = base.getTopRightSin();
			// The right slope is evaluated at minX, its inner end, because its grade increases
			// toward the left.
			final double intersectZ = base.getRightHeight() + ( base.getDx() - limits.minX() ) * slopeGrade - getSlopeOffset() / slopeSin;
			if ( intersectZ < adjustedMaxZ ) adjustedMaxZ = intersectZ;
		}

		return adjustedMaxZ - limits.minZ();
	}

	/**
	 * Initializes this frame using the given init object.
	 *
	 * @param init Object to use to initialize this object.
	 */
	@Override
	protected void init( final RomObject init )
	{
		// Adds no initialization beyond the superclass.
		super.init( init );
	}

	/**
	 * Returns the value of a field in this object. This mechanism is used for
	 * various purposes, including generic expression evaluation and rewrite
	 * rules.
	 *
	 * @param fieldName Name of field to check.
	 *
	 * @return Value of the specified attribute.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// Each name goes through its getter, so by-name lookups use the same cached or derived
		// values as direct calls.
		switch ( fieldName )
		{
			case PORTAL:              return getPortal();
			case INTERIOR_SETTINGS:   return getInteriorSettings();
			case SYSTEM_NAME:         return getSystemName();
			case SYSTEM:              return getSystem();
			case SYSTEM_INFO:         return getSystemInfo();
			case SYSTEM_VARIANT_NAME: return getSystemVariantName();
			case SYSTEM_VARIANT:      return getSystemVariant();
			case BASE:                return getBase();
			case BASE_LIMITS:         return getBaseLimits();
			case SLOPE_OFFSET:        return getSlopeOffset();

			case VALID: return isValid();

			case "topLeftSloped":  return isTopLeftSloped();
			case "topLeftHeight":  return getTopLeftHeight();
			case TOP_LEFT_ADJUST_X:return getTopLeftAdjustX();
			case "topLeftWidth":   return getTopLeftWidth();
			case "topLeftLength":  return getTopLeftLength();
			case "topLeftAngle":   return getTopLeftAngle();
			case "topLeftGrade":   return getTopLeftGrade();
			case "topLeftSin":     return getTopLeftSin();
			case "topLeftCos":     return getTopLeftCos();

			case "topRightSloped":  return isTopRightSloped();
			case "topRightHeight":  return getTopRightHeight();
			case "topRightWidth":   return getTopRightWidth();
			case "topRightLength":  return getTopRightLength();
			case "topRightAngle":   return getTopRightAngle();
			case "topRightGrade":   return getTopRightGrade();
			case "topRightSin":     return getTopRightSin();
			case "topRightCos":     return getTopRightCos();

			case "frame2product": return getFrame2product();
			case "dx":            return getDx();
			case "dy":            return getDy();
			case "dz":            return getDz();

			// Names not handled here, including any field added without a case, fall through to
			// the superclass.
			default: return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// Adds the referenced objects reachable from this frame's derived reference fields to
		// those collected by the superclass; the name strings are not objects and are not passed.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getPortal() );
		getReferencedObjects( result, visited, filter, getInteriorSettings() );
		getReferencedObjects( result, visited, filter, getSystem() );
		getReferencedObjects( result, visited, filter, getSystemInfo() );
		getReferencedObjects( result, visited, filter, getSystemVariant() );

		getReferencedObjects( result, visited, filter, getBase() );
	}

	/**
	 * Creates a new PartUsage in this frame for the given part.
	 *
	 * @param part The Part that is used by the PartUsage.
	 *
	 * @return The new PartUsage.
	 */
	@Override
	public PartUsage createPartUsage( final PartDefinition part )
	{
		// The usage is created for this frame within the same model.
		return new AbstractDerivedPartsFramePartUsage( _model, this, part );
	}

	@Override
	public double deriveLeftHeight()
	{
		// Left edge height is the frame height minus the sloped part; continuing the example, 2400
		// − 200 = 2200, the slope's height at minX.
		return getDz() - getTopLeftHeight();
	}

	@Override
	public double deriveRightHeight()
	{
		// Right edge height follows the same rule with the right sloped part.
		return getDz() - getTopRightHeight();
	}

	@Override
	public Matrix3D deriveVisualFrame2product()
	{
		final AbstractPartsFrame base = getBase();
		final Bounds3D limits = getBaseLimits();

		// Same shifted origin as deriveFrame2product, but combined with the base's visual
		// transform.
		final Matrix3D modifyOrigin = new Matrix3D( 1.0, 0.0, 0.0, limits.minX() + getTopLeftAdjustX(), 0.0, 1.0, 0.0, limits.minY(), 0.0, 0.0, 1.0, limits.minZ() );

		return modifyOrigin.multiply( base.getVisualFrame2product() );
	}
}
