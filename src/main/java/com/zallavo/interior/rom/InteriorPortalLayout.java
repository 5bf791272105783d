package com.zallavo.interior.rom;

import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Internal data object used to layout an interior portal (partial door opening).
 */
public class InteriorPortalLayout
extends InteriorProductLayout
{
	// Fields

	/** Name of the door system. For products, this is the name of the product line (and the default door system). */
	public static final String SYSTEM_NAME = "systemName";

	/** Actual {@link DoorSystem} name reference. */
	public final StringValue _systemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SYSTEM_NAME );

	/** Door system. For products, this is the product line (and the default door system). */
	public static final String SYSTEM = "system";

	/** Actual {@link DoorSystem} reference. Resolved based on {@link #_systemName}. */
	public final ReferenceValue<DoorSystem> _system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

	/** Door system info. For products, this is the product line info (and the default door system). */
	public static final String SYSTEM_INFO = "systemInfo";

	/** Actual {@link DoorSystemInfo} reference. Resolved based on door system name. */
	public final ReferenceValue<DoorSystemInfo> _systemInfo = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SYSTEM_INFO );

	/** Name of the variant (of the specified door system). */
	public static final String SYSTEM_VARIANT_NAME = "systemVariantName";

	/** Name of the variant (of the specified door system). */
	public final StringValue _systemVariantName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SYSTEM_VARIANT_NAME );

	/** Actual door system variant reference. Resolved based on door system name and variant name. */
	public static final String SYSTEM_VARIANT = "systemVariant";

	/** Actual door system variant reference. Resolved based on door system name and variant name. */
	public final ReferenceValue<DoorSystemVariant> _systemVariant = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SYSTEM_VARIANT );

	/** Frame for portal (if omitted it simply uses the defaults). */
	public static final String FRAME = "frame";

	/** Frame for portal. */
	public final ReferenceValue<InteriorPortalLayoutFrame> _frame = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, FRAME );

	/** Portal to lay out. */
	public static final String PORTAL = "portal";

	/** Portal to lay out. */
	public final ReferenceValue<PortalConfiguration> _portal = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, PORTAL );

	/** Door configuration. */
	public static final String DOOR_CONFIGURATION = "doorConfiguration";

	/** Door configuration. */
	public final ReferenceValue<AbstractDoorConfiguration> _doorConfiguration = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DOOR_CONFIGURATION );

	/** First door in this portal. */
	public static final String FIRST_DOOR = "firstDoor";

	/** First door in this portal. Either {@link StandardDoor} or {@link FrameDoor}. */
	public final ReferenceValue<AbstractDoor> _firstDoor = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FIRST_DOOR );

	/** Last door in this portal. */
	public static final String LAST_DOOR = "lastDoor";

	/** Last door in this portal. Either {@link StandardDoor} or {@link FrameDoor}. */
	public final ReferenceValue<AbstractDoor> _lastDoor = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, LAST_DOOR );

	/** Interior-relative X coordinate of portal origin. */
	public final FloatValue _originX = new FloatValue( this, false, FieldValue.Protection.DERIVED, "originX" );

	/** Interior-relative Y coordinate of portal origin. */
	public final FloatValue _originY = new FloatValue( this, false, FieldValue.Protection.DERIVED, "originY" );

	/** Width of portal (including reserved space in left and right direction). */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );

	/** Custom reserved space in left direction (usually used for fixed panels). */
	public final FloatValue _reservedLeft = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "reservedLeft" );

	/** Custom reserved space in right direction (usually used for fixed panels). */
	public final FloatValue _reservedRight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "reservedRight" );

	/** Depth of portal. */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/** Custom reserved space in rear direction (usually used for fixed panels). */
	public final FloatValue _reservedRear = new FloatValue( this, false, FieldValue.Protection.DERIVED, "reservedRear" );

	/** Height of portal (including any custom reserved space top and bottom). */
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/** Index of first portal element (within parent interior). */
	public static final String FIRST_GLOBAL_PORTAL_ELEMENT_INDEX = "firstGlobalPortalElementIndex";

	/** Index of first portal element (within parent interior). */
	public final IntValue _firstGlobalPortalElementIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, FIRST_GLOBAL_PORTAL_ELEMENT_INDEX );

	/** Number of portal elements in this portal. */
	public static final String PORTAL_ELEMENT_COUNT = "portalElementCount";

	/** Number of portal elements in this portal. */
	public final IntValue _portalElementCount = new IntValue( this, false, FieldValue.Protection.DERIVED, PORTAL_ELEMENT_COUNT );

	/** Index of first door. */
	public static final String FIRST_GLOBAL_DOOR_INDEX = "firstGlobalDoorIndex";

	/** Index of first door. */
	public final IntValue _firstGlobalDoorIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, FIRST_GLOBAL_DOOR_INDEX );

	/** Number of doors in this portal. */
	public static final String DOOR_COUNT = "doorCount";

	/** Number of doors in this portal. */
	public final IntValue _doorCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DOOR_COUNT );

	// Constructors

	/**
	 * Construct new empty instance.
	 *
	 * @param   rom         ROM in which this object is contained.
	 */
	public InteriorPortalLayout( final RomModel<?> rom )
	{
		super(rom);

		// Every field declared above is registered here, in declaration order.
		addField( _systemName );
		addField( _system );
		addField( _systemInfo );
		addField( _systemVariantName );
		addField( _systemVariant );
		addField( _frame );
		addField( _portal );
		addField( _doorConfiguration );
		addField( _firstDoor );
		addField( _lastDoor );
		addField( _originX );
		addField( _originY );
		addField( _dx );
		addField( _reservedLeft );
		addField( _reservedRight );
		addField( _dy );
		addField( _reservedRear );
		addField( _dz );

		addField( _firstGlobalPortalElementIndex );
		addField( _portalElementCount );
		addField( _firstGlobalDoorIndex );
		addField( _doorCount );
	}

	/**
	 * Construct new instance with specified parent.
	 *
	 * @param   rom         ROM in which this object is contained.
	 * @param   parent      Parent object.
	 */
	public InteriorPortalLayout( final RomModel<?> rom, @Nullable final InteriorSection parent )
	{
		// When a parent is given, its ROM is used and the rom argument is ignored.
		this(( parent != null ) ? parent.getROM() : rom );
		init(parent);
	}

	// Overridden RomObject methods

	/**
	 * Check field values.
	 *
	 * @throws  RomException            if fields have values that make them inconsistent.
	 */
	@Override
	protected void check()
	throws RomException
	{
		super.check();

		// Order matters: the system check may reset the system name, which changes the system that
		// the variant check resolves against.
		check_system();
		check_systemVariant();
		// The dx check runs before the reserved-space checks. Resetting dx to derived switches
		// deriveReservedLeft/Right away from the explicit-dx branch.
		check_dx();
		check_reservedLeft();
		check_reservedRight();
	}

	// Methods

	/**
	 * Get name of the door system. For products, this is the name of the product line (and the default door system).
	 *
	 * @return Name of the door system. For products, this is the name of the product line (and the default door system).
	 */
	public String getSystemName()
	{
		// Getter pattern used throughout this class: a value that does not need an update, such as
		// an explicit one, is returned as stored. Otherwise it is derived, stored as derived, and
		// the stored value is returned.
		if ( !_systemName.needUpdate() ) return _systemName.get();
		return _systemName.setDerived( deriveSystemName() );
	}

	/**
	 * Derive name of the door system. For products, this is the name of the product line (and the default door system).
	 *
	 * @return Name of the door system. For products, this is the name of the product line (and the default door system).
	 */
	public String deriveSystemName()
	{
		return getInteriorLayout().getDoorSystemName();
	}

	/**
	 * Set name of the door system. For products, this is the name of the product line (and the default door system).
	 *
	 * @param newValue Name of the door system. For products, this is the name of the product line (and the default door system).
	 */
	public void setSystemName( final String newValue )
	{
		_systemName.set( newValue );
	}

	/**
	 * Get door system. For products, this is the product line (and the default door system).
	 *
	 * @return Door system. For products, this is the product line (and the default door system).
	 */
	public DoorSystem getSystem()
	{
		if ( !_system.needUpdate() ) return _system.get();
		return _system.setDerived( deriveSystem() );
	}

	/**
	 * Derive door system. For products, this is the product line (and the default door system).
	 *
	 * @return Door system. For products, this is the product line (and the default door system).
	 */
	public DoorSystem deriveSystem()
	{
		final DoorSystem result;

		final String systemName = getSystemName();
		final InteriorLayout interiorLayout = getInteriorLayout();
		// An empty system name yields no door system. Callers such as deriveSystemVariant then get
		// null as well.
		if ( systemName.equals( "" ) )
		{
			result = null;
		}
		else if ( systemName.equals( interiorLayout.getDoorSystemName() ) )
		{
			// The default system name reuses the interior layout's own door system instead of a
			// separate lookup.
			result = interiorLayout.getDoorSystem();
		}
		else
		{
			// Non-default systems are looked up as external objects under the key
			// "productLine/systemName".
			result = _model.getExternalObject( DoorSystem.class, interiorLayout.getProductLineName() + '/' + systemName );
		}

		return result;
	}

	/**
	 * Get door system info. For products, this is the product line info (and the default door system).
	 *
	 * @return Door system info. For products, this is the product line info (and the default door system).
	 */
	public DoorSystemInfo getSystemInfo()
	{
		if ( !_systemInfo.needUpdate() ) return _systemInfo.get();
		return _systemInfo.setDerived( deriveSystemInfo() );
	}

	/**
	 * Derive door system info. For products, this is the product line info (and the default door system).
	 *
	 * @return Door system info. For products, this is the product line info (and the default door system).
	 */
	public DoorSystemInfo deriveSystemInfo()
	{
		final String systemName = getSystemName();
		final InteriorLayout productLayout = getInteriorLayout();
		final InteriorSettings interiorSettings = getInteriorSettings();
		// Info for the default system comes from the layout. Any other name is looked up in the
		// interior settings, and the result is null when there are no settings.
		return ( ( productLayout != null ) && systemName.equals( productLayout.getDoorSystemName() ) ) ? productLayout.getDoorSystemInfo() : ( ( interiorSettings == null ) ? null : interiorSettings.getDoorSystem( systemName ) );
	}

	/**
	 * Get name of the variant (of the specified door system).
	 *
	 * @return Name of the variant (of the specified door system).
	 */
	public String getSystemVariantName()
	{
		if ( !_systemVariantName.needUpdate() ) return _systemVariantName.get();
		return _systemVariantName.setDerived( deriveSystemVariantName() );
	}

	/**
	 * Derive name of the variant (of the specified door system).
	 *
	 * @return Name of the variant (of the specified door system).
	 */
	public String deriveSystemVariantName()
	{
		String result = "";

		final DoorSystem system = getSystem();
		if ( system != null )
		{
			final InteriorLayout interiorLayout = getInteriorLayout();

			// This is an identity comparison: only the very same DoorSystem object as the layout's
			// default uses the layout-wide variant name.
			if ( system == interiorLayout.getDoorSystem() )
			{
				//	Layouting the default system, so use the portal-independent layout variant setting.
				result = interiorLayout.getDoorSystemVariantName();
			}
			else
			{
				//	Layouting some other system; use the first variant.
				final AugmentedList<DoorSystemVariant> variants = system.getVariants();
				// A system without variants leaves the variant name empty, and check_systemVariant
				// then reports the missing variants.
				if ( !variants.isEmpty() )
				{
					result = variants.get(0).getName();
				}
			}
		}

		return result;
	}

	/**
	 * Set name of the variant (of the specified door system).
	 *
	 * @param newValue Name of the variant (of the specified door system).
	 */
	public void setSystemVariantName( final String newValue )
	{
		_systemVariantName.set( newValue );
	}

	/**
	 * Get variant (of the specified door system).
	 *
	 * @return Variant (of the specified door system).
	 */
	public DoorSystemVariant getSystemVariant()
	{
		if ( !_systemVariant.needUpdate() ) return _systemVariant.get();
		return _systemVariant.setDerived( deriveSystemVariant() );
	}

	/**
	 * Derive variant (of the specified door system).
	 *
	 * @return Variant (of the specified door system).
	 */
	public DoorSystemVariant deriveSystemVariant()
	{
		final DoorSystemVariant result;

		final DoorSystem system = getSystem();
		if ( system == null )
		{
			result = null;
		}
		else
		{
			// The variant is resolved by name within the current system, so changing the system or
			// the variant name alters the result.
			result = system.getVariant( getSystemVariantName() );
		}

		return result;
	}

	/**
	 * Get frame for portal (if omitted it simply uses the defaults).
	 *
	 * @return Frame for portal (if omitted it simply uses the defaults).
	 */
	public InteriorPortalLayoutFrame getFrame()
	{
		if ( !_frame.needUpdate() ) return _frame.get();
		return _frame.setDerived( deriveFrame() );
	}

	/**
	 * Derive frame for portal (if omitted it simply uses the defaults).
	 *
	 * @return Frame for portal (if omitted it simply uses the defaults).
	 */
	public InteriorPortalLayoutFrame deriveFrame()
	{
		//noinspection ConstantConditions
		return ( _frame.get() != null ) ? _frame.get() : new InteriorPortalLayoutFrame( _model, this );
	}

	/**
	 * Get portal to lay out.
	 *
	 * @return Portal to lay out.
	 */
	public PortalConfiguration getPortal()
	{
		if ( !_portal.needUpdate() ) return _portal.get();
		return _portal.setDerived( derivePortal() );
	}

	/**
	 * Derive portal to lay out.
	 *
	 * @return Portal to lay out.
	 */
	public PortalConfiguration derivePortal()
	{
		//noinspection ConstantConditions
		return ( _portal.get() != null ) ? _portal.get() : new InteriorPortalConfiguration( _model, getFrame(), this );
	}

	/**
	 * Get door configuration.
	 *
	 * @return Door configuration.
	 */
	public AbstractDoorConfiguration getDoorConfiguration()
	{
		if ( !_doorConfiguration.needUpdate() ) return _doorConfiguration.get();
		return _doorConfiguration.setDerived( deriveDoorConfiguration() );
	}

	/**
	 * Derive door configuration.
	 *
	 * @return Door configuration.
	 */
	public AbstractDoorConfiguration deriveDoorConfiguration()
	{
		return getPortal().getDoorConfiguration();
	}

	/**
	 * Get first door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 *
	 * @return First door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 */
	public AbstractDoor getFirstDoor()
	{
		if ( !_firstDoor.needUpdate() ) return _firstDoor.get();
		return _firstDoor.setDerived( deriveFirstDoor() );
	}

	/**
	 * Derive first door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 *
	 * @return First door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 */
	public AbstractDoor deriveFirstDoor()
	{
		final AbstractDoorConfiguration configuration = getDoorConfiguration();
		return ( ( configuration != null ) ? configuration.getFirstDoor() : null );
	}

	/**
	 * Get last door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 *
	 * @return Last door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 */
	public AbstractDoor getLastDoor()
	{
		if ( !_lastDoor.needUpdate() ) return _lastDoor.get();
		return _lastDoor.setDerived( deriveLastDoor() );
	}

	/**
	 * Derive last door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 *
	 * @return Last door in this portal. Either {@link StandardDoor} or {@link FrameDoor}.
	 */
	public AbstractDoor deriveLastDoor()
	{
		final AbstractDoorConfiguration configuration = getDoorConfiguration();
		return ( ( configuration != null ) ? configuration.getLastDoor() : null );
	}

	/**
	 * Get interior-relative X coordinate of portal origin.
	 *
	 * @return Interior-relative X coordinate of portal origin.
	 */
	@Override
	public double getOriginX()
	{
		if ( !_originX.needUpdate() ) return _originX.get();
		return _originX.setDerived( deriveOriginX() );
	}

	/**
	 * Derive interior-relative X coordinate of portal origin.
	 *
	 * @return Interior-relative X coordinate of portal origin.
	 */
	public double deriveOriginX()
	{
		// The origin sits right after the left reserved space. A negative reserved space, as in
		// the single-track case, moves the origin left of the interior's minimum X.
		return getParent().getInteriorMinX() + getReservedLeft();
	}

	/**
	 * Get interior-relative Y coordinate of portal origin.
	 *
	 * @return Interior-relative Y coordinate of portal origin.
	 */
	@Override
	public double getOriginY()
	{
		if ( !_originY.needUpdate() ) return _originY.get();
		return _originY.setDerived( deriveOriginY() );
	}

	/**
	 * Derive interior-relative Y coordinate of portal origin.
	 *
	 * @return Interior-relative Y coordinate of portal origin.
	 */
	public double deriveOriginY()
	{
		// The portal lies in front of the section: its origin is at minus the parent's depth along
		// Y.
		return -getParent().getDy();
	}

	/**
	 * Get width of portal (including reserved space in left and right direction).
	 *
	 * @return Width of portal (including reserved space in left and right direction).
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() ) return _dx.get();
		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive width of portal (including reserved space in left and right direction).
	 *
	 * @return Width of portal (including reserved space in left and right direction).
	 */
	public double deriveDx()
	{
		final InteriorSection interior = getParent();
		// Worked example: an interior width of 1000 with 100 reserved on each side gives a width
		// of 800.
		return interior.getInteriorWidth() - getReservedLeft() - getReservedRight();
	}

	/**
	 * Set width of portal (including reserved space in left and right direction).
	 *
	 * @param newValue Width of portal (including reserved space in left and right direction).
	 */
	public void setDx( final double newValue )
	{
		_dx.set( newValue );
	}

	/**
	 * Get custom reserved space in left direction (usually used for fixed panels).
	 *
	 * @return Custom reserved space in left direction (usually used for fixed panels).
	 */
	@Override
	public double getReservedLeft()
	{
		if ( !_reservedLeft.needUpdate() ) return _reservedLeft.get();
		return _reservedLeft.setDerived( deriveReservedLeft() );
	}

	/**
	 * Derive custom reserved space in left direction (usually used for fixed panels).
	 *
	 * @return Custom reserved space in left direction (usually used for fixed panels).
	 */
	public double deriveReservedLeft()
	{
		// Without a corner, an explicit dx or the single-track case, no space is reserved.
		double result = 0.0;
		final InteriorSection interior = getParent();

		// A left corner wins over an explicit dx. The reserved space then always equals the depth
		// of the left neighbouring section.
		if ( interior.isLeftCorner() )
		{
			//	Panel width above a corner must match the depth of the interior on the left.
			result = interior.getLeftSection().getDy();
		}
		else if ( _dx.isExplicit() )
		{
			//	Take all free space not assigned as right reserved space.
			final double freeSpace = interior.getInteriorWidth() - getDx();
			// Worked example: an interior width of 1000 and an explicit dx of 800 leave 200 free.
			// If the right side is a corner or has an explicit reserved space of 50, the left side
			// gets the remaining 150. Otherwise the free space is split evenly, giving 100 on each
			// side.
			result = ( interior.isRightCorner() || _reservedRight.isExplicit() ) ? ( freeSpace - getReservedRight() ) : ( freeSpace / 2.0 );
		}
		else
		{
			final InteriorLayout interiorLayout = interior.getParent();
			if ( interiorLayout.isSingleSectionSingleTrack() && ( ( getSystem() == null ) || !getSystem().isHalfOpeningWidthIfSingleTrack() ) )
			{
				//	Single track: overlap the section by the system's overlay, or by half the interior width.
				final DoorSystem system = getSystem();
				// The result is negative, so the portal extends beyond the section edge instead of
				// leaving space free. An explicitly set system overlay takes precedence; otherwise
				// half the interior width is used, e.g. a width of 1200 gives -600.
				result = -( ( ( system != null ) && ( !system._singleTrackPortalOverlayLeft.isDerived() ) ) ? system.getSingleTrackPortalOverlayLeft( getDoorConfiguration() ) : ( 0.5 * interior.getInteriorWidth() ) );
			}
		}

		return result;
	}

	/**
	 * Set custom reserved space in left direction (usually used for fixed panels).
	 *
	 * @param newValue Custom reserved space in left direction (usually used for fixed panels).
	 */
	public void setReservedLeft( final double newValue )
	{
		_reservedLeft.set( newValue );
	}

	/**
	 * Get custom reserved space in right direction (usually used for fixed panels).
	 *
	 * @return Custom reserved space in right direction (usually used for fixed panels).
	 */
	@Override
	public double getReservedRight()
	{
		if ( !_reservedRight.needUpdate() ) return _reservedRight.get();
		return _reservedRight.setDerived( deriveReservedRight() );
	}

	/**
	 * Derive custom reserved space in right direction (usually used for fixed panels).
	 *
	 * @return Custom reserved space in right direction (usually used for fixed panels).
	 */
	public double deriveReservedRight()
	{
		double result = 0.0;
		final InteriorSection interior = getParent();

		// A right corner wins over an explicit dx. The reserved space then always equals the depth
		// of the right neighbouring section.
		if ( interior.isRightCorner() )
		{
			//	Panel width above a corner must match the depth of the interior on the right.
			result = interior.getRightSection().getDy();
		}
		else if ( _dx.isExplicit() )
		{
			//	Take all free space not assigned as left reserved space.
			final double freeSpace = interior.getInteriorWidth() - getDx();
			// Mirror of the left-side rule. With a width of 1000, dx 800 and an explicit left
			// reserved space of 30, the right side gets 200 - 30 = 170. Without a corner or
			// explicit left value, each side gets 100.
			result = ( interior.isLeftCorner() || _reservedLeft.isExplicit() ) ? ( freeSpace - getReservedLeft() ) : ( freeSpace / 2.0 );
		}
		else
		{
			final InteriorLayout interiorLayout = interior.getParent();
			if ( interiorLayout.isSingleSectionSingleTrack() && ( ( getSystem() == null ) || !getSystem().isHalfOpeningWidthIfSingleTrack() ) )
			{
				//	Single track: overlap the section by the system's overlay, or by half the interior width.
				final DoorSystem system = getSystem();
				// Same overlap rule as on the left, using the system's right overlay when it is
				// not derived; a width of 1200 without an overlay gives -600.
				result = -( ( ( system != null ) && ( !system._singleTrackPortalOverlayRight.isDerived() ) ) ? system.getSingleTrackPortalOverlayRight( getDoorConfiguration() ) : ( 0.5 * interior.getInteriorWidth() ) );
			}
		}

		return result;
	}

	/**
	 * Set custom reserved space in right direction (usually used for fixed panels).
	 *
	 * @param newValue Custom reserved space in right direction (usually used for fixed panels).
	 */
	public void setReservedRight( final double newValue )
	{
		_reservedRight.set( newValue );
	}

	/**
	 * Get depth of portal.
	 *
	 * @return Depth of portal.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() ) return _dy.get();
		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive depth of portal.
	 *
	 * @return Depth of portal.
	 */
	public double deriveDy()
	{
		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		// Without a door configuration the portal has no depth.
		return ( ( doorConfiguration == null ) ? 0.0 : doorConfiguration.getDy() );
	}

	/**
	 * Get custom reserved space in rear direction (usually used for fixed panels).
	 *
	 * @return Custom reserved space in rear direction (usually used for fixed panels).
	 */
	@Override
	public double getReservedRear()
	{
		if ( !_reservedRear.needUpdate() ) return _reservedRear.get();
		return _reservedRear.setDerived( deriveReservedRear() );
	}

	/**
	 * Derive custom reserved space in rear direction (usually used for fixed panels).
	 *
	 * @return Custom reserved space in rear direction (usually used for fixed panels).
	 */
	public double deriveReservedRear()
	{
		return 0.0;
	}

	/**
	 * Get height of portal (including any custom reserved space top and bottom).
	 *
	 * @return Height of portal (including any custom reserved space top and bottom).
	 */
	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() ) return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	/**
	 * Derive height of portal (including any custom reserved space top and bottom).
	 *
	 * @return Height of portal (including any custom reserved space top and bottom).
	 */
	public double deriveDz()
	{
		final InteriorSection interior = getParent();

		//	Height is the average interior height above the portal origin, minus the top end panel (if any).

		double totalHeight = interior.getDzAvg() - getOriginZ();

		// Height is the average interior height above the origin minus any top end panel. For
		// example, 2400 - 100 - 50 = 2250 with an origin Z of 100 and a panel of 50.
		final InteriorSectionEndPanel topEndPanel = interior.getTopEndPanel();
		if ( topEndPanel != null )
		{
			totalHeight -= topEndPanel.getDz();
		}

		return totalHeight;
	}

	/**
	 * Get index of first portal element (within parent interior).
	 *
	 * @return Index of first portal element (within parent interior).
	 */
	public int getFirstGlobalPortalElementIndex()
	{
		if ( !_firstGlobalPortalElementIndex.needUpdate() ) return _firstGlobalPortalElementIndex.get();
		return _firstGlobalPortalElementIndex.setDerived( deriveFirstGlobalPortalElementIndex() );
	}

	/**
	 * Derive index of first portal element (within parent interior).
	 *
	 * @return Index of first portal element (within parent interior).
	 */
	public int deriveFirstGlobalPortalElementIndex()
	{
		return getParent().getFirstGlobalPortalElementIndex();
	}

	/**
	 * Get number of portal elements in this portal.
	 *
	 * @return Number of portal elements in this portal.
	 */
	public int getPortalElementCount()
	{
		if ( !_portalElementCount.needUpdate() ) return _portalElementCount.get();
		return _portalElementCount.setDerived( derivePortalElementCount() );
	}

	/**
	 * Derive number of portal elements in this portal.
	 *
	 * @return Number of portal elements in this portal.
	 */
	public int derivePortalElementCount()
	{
		// Forces the portal to be derived; a new InteriorPortalConfiguration is created when none
		// is set.
		return getPortal().getPortalElements().size();
	}

	/**
	 * Get index of first door.
	 *
	 * @return Index of first door.
	 */
	public int getFirstGlobalDoorIndex()
	{
		if ( !_firstGlobalDoorIndex.needUpdate() ) return _firstGlobalDoorIndex.get();
		return _firstGlobalDoorIndex.setDerived( deriveFirstGlobalDoorIndex() );
	}

	/**
	 * Derive index of first door.
	 *
	 * @return Index of first door.
	 */
	public int deriveFirstGlobalDoorIndex()
	{
		return getParent().getFirstGlobalDoorIndex();
	}

	/**
	 * Get number of doors in this portal.
	 *
	 * @return Number of doors in this portal.
	 */
	public int getDoorCount()
	{
		if ( !_doorCount.needUpdate() ) return _doorCount.get();
		return _doorCount.setDerived( deriveDoorCount() );
	}

	/**
	 * Derive number of doors in this portal.
	 *
	 * @return Number of doors in this portal.
	 */
	public int deriveDoorCount()
	{
		final AbstractDoorConfiguration configuration = getDoorConfiguration();
		// Without a door configuration there are no doors.
		return ( ( configuration != null ) ? configuration.getDoorCount() : 0 );
	}

	/**
	 * Initialize the layout.
	 *
	 * @param parent parent section.
	 */
	@Override
	protected void init( final InteriorSection parent )
	{
		super.init( parent );
	}

	// Overridden InteriorComponentLayout methods

	/**
	 * Get field value.
	 *
	 * @param   field   Name of the field to get value from.
	 *
	 * @return  value of the specified field.
	 *
	 * @throws  NoSuchFieldException when the specified field does not exist.
	 */
	@SuppressWarnings("ConstantConditions")
	@Override
	public Object getFieldValue( final String field )
	throws NoSuchFieldException
	{
		switch ( field )
		{
			case SYSTEM_NAME:                           return getSystemName();
			case SYSTEM:                                return getSystem();
			case SYSTEM_INFO:                           return getSystemInfo();
			case SYSTEM_VARIANT_NAME:                   return getSystemVariantName();
			case SYSTEM_VARIANT:                        return getSystemVariant();
			case FRAME:                                 return getFrame();
			case PORTAL:                                return getPortal();
			case DOOR_CONFIGURATION:                    return getDoorConfiguration();
			case FIRST_DOOR:                            return getFirstDoor();
			case LAST_DOOR:                             return getLastDoor();
			case "originX":                             return getOriginX();
			case "originY":                             return getOriginY();
			case "dx":                                  return getDx();
			case "reservedLeft":                        return getReservedLeft();
			case "reservedRight":                       return getReservedRight();
			case "dy":                                  return getDy();
			case "reservedRear":                        return getReservedRear();
			case "dz":                                  return getDz();
			case FIRST_GLOBAL_PORTAL_ELEMENT_INDEX:     return getFirstGlobalPortalElementIndex();
			case PORTAL_ELEMENT_COUNT:                  return getPortalElementCount();
			case FIRST_GLOBAL_DOOR_INDEX:               return getFirstGlobalDoorIndex();
			case DOOR_COUNT:                            return getDoorCount();

			// Names not handled here fall through to the superclass, which throws
			// NoSuchFieldException for unknown fields.
			default: return super.getFieldValue( field );
		}
	}

	/**
	 * Get referenced objects.
	 *
	 * @param   result        Result collection to which referenced objects are to be added.
	 * @param   visited       Visited objects (to prevent infinite recursion).
	 * @param   allowedClass  Only objects of this type are added.
	 *
	 * @param   <T> Allowed object type.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> allowedClass )
	{
		super.getReferencedObjects( result, visited, allowedClass );
		// Going through the getters makes sure derived references are resolved before they are
		// reported.
		getReferencedObjects( result, visited, allowedClass, getSystem() );
		getReferencedObjects( result, visited, allowedClass, getSystemInfo() );
		getReferencedObjects( result, visited, allowedClass, getSystemVariant() );
		getReferencedObjects( result, visited, allowedClass, getFrame() );
		getReferencedObjects( result, visited, allowedClass, getPortal() );
		getReferencedObjects( result, visited, allowedClass, getDoorConfiguration() );
		getReferencedObjects( result, visited, allowedClass, getFirstDoor() );
		getReferencedObjects( result, visited, allowedClass, getLastDoor() );
	}

	// Other public methods

	/**
	 * Get portal element by global index.
	 *
	 * @param   globalIndex Global index of portal element to return.
	 *
	 * @return  {@link AbstractPortalElement} with the specified globalIndex; {@code null} if the index is not valid.
	 */
	public AbstractPortalElement getPortalElementByGlobalIndex( final int globalIndex )
	{
		AbstractPortalElement result = null;

		//	Sanity check for valid index within portal element range.
		final int localIndex = globalIndex - this.getFirstGlobalPortalElementIndex();
		// Global indices are offset by this portal's first index. For example, a first index of 10
		// and a global index of 12 give local index 2, and indices below 10 return null.
		if ( localIndex >= 0 )
		{
			final AugmentedList<AbstractPortalElement> portalElements = this.getPortal().getPortalElements();
			// An index past the last portal element also yields null instead of an exception.
			if ( localIndex < portalElements.size() )
			{
				result = portalElements.get( localIndex );
			}
		}

		return result;
	}

	/**
	 * Get door by global index.
	 *
	 * @param   globalIndex Global index of door to return.
	 *
	 * @return  Door with the specified globalIndex; {@code null} if the index is not valid.
	 */
	public AbstractDoor getDoorByGlobalIndex( final int globalIndex )
	{
		AbstractDoor result = null;

		//	Get door count.
		final PortalConfiguration portal = this.getPortal();
		final AbstractDoorConfiguration configuration = portal.getDoorConfiguration();
		final int doorCount = configuration.getDoorCount();

		//	Sanity check for valid index within door range.
		final int localIndex = globalIndex - this.getFirstGlobalDoorIndex();
		if ( ( 0 <= localIndex ) && ( localIndex < doorCount ) )
		{
				result = configuration.getDoor( localIndex );
		}

		return result;
	}

	/**
	 * Accept visitor by this door layout and its components.
	 *
	 * @param visitor Visitor.
	 */
	public void accept( final Visitor visitor )
	{
		// Visiting goes through the portal, so the visitor reaches only what the portal
		// configuration exposes.
		this.getPortal().accept( visitor );
	}

	/**
	 * Check that {@link #_system} is valid.
	 *
	 * @throws RomException when the system can not be found.
	 */
	public void check_system()
	throws RomException
	{
		// A null system info means the selected name matched neither the layout's default system
		// nor any system in the interior settings.
		if ( getSystemInfo() == null )
		{
			final InteriorSettings settings = getInteriorSettings();
			// Without interior settings nothing can be validated, so no error is raised and the
			// name is left as is.
			if ( settings != null )
			{
				// An empty door system list is the only case treated as an error. Otherwise an
				// unknown name falls back to the product line default.
				if ( settings.getDoorSystems().isEmpty() )
				{
					//	No door systems are defined for this product line.
					throw new RomException( this, 1, "noDoorSystemAvailable", getInteriorLayout().getProductLineName() );
				}
				else
				{
					//	There *are* systems, but not the selected one. Revert to the product line default door system
					//	by marking the field as derived again.

					_systemName.toDerived();
				}
			}
		}
	}

	/**
	 * Check that {@link #_systemVariant} is valid.
	 *
	 * @throws RomException when the system variant can not be found.
	 */
	public void check_systemVariant()
	throws RomException
	{
		// The variant is looked up by name in the current system, so a null here means the name
		// does not match any variant of that system, or there is no system.
		if ( getSystemVariant() == null )
		{
			final DoorSystem system = getSystem();
			if ( system != null )
			{
				// A system without any variants is an error. An unmatched variant name instead
				// reverts to the derived default variant.
				if ( system.getVariants().isEmpty() )
				{
					//	No variants are defined for this system.
					throw new RomException( this, 1, "noDoorSystemVariants", getSystemName(), getInteriorLayout().getProductLineName() );
				}
				else
				{
					//	There *are* variants, but there is no match with the selected one. Revert to the default system
					//	variant by marking the field as derived again.

					_systemVariantName.toDerived();
				}
			}
		}
	}

	/**
	 * Check that {@link #_dx} is valid.
	 *
	 * @throws RomException when the portal can't fit between the reserved spaces.
	 */
	public void check_dx()
	throws RomException
	{
		if ( _dx.isExplicit() )
		{
			// With both reserved spaces explicit, dx is fully determined as the interior width
			// minus both, so an explicit dx is dropped rather than checked.
			if ( _reservedLeft.isExplicit() && _reservedRight.isExplicit() )
			{
				//	The width and reserved spaces are explicitly set; ignore the width (mark it as derived) because there
				//	is already enough information to layout the portal.

				_dx.toDerived();
			}
			else
			{
				//	If the dx is explicit, only one reserved space is set or none. If one of the reserved spaces is not
				//	set, but the width is, the value for the unset reserved space will be calculated in the derive methods.

				//	Check if the explicit width leaves enough space for the reserved spaces.

				final InteriorSection interiorSection = getParent();
				final double interiorWidth = interiorSection.getInteriorWidth();
				// An explicit dx wider than the space left between the reserved spaces cannot be
				// honoured, so it reverts to derived. For example, with a width 1000, left 300 and
				// right 0, a dx of 800 is reset because 800 > 700.
				if ( getDx() > interiorWidth - getReservedLeft() - getReservedRight() )
				{
					//	Mark the width as derived again.

					_dx.toDerived();
				}
			}
		}
	}

	/**
	 * Check that {@link #_reservedLeft} is valid.
	 *
	 * @throws RomException when the explicit reserved space is wrong for the portal position.
	 */
	public void check_reservedLeft()
	throws RomException
	{
		if ( _reservedLeft.isExplicit() )
		{
			final InteriorSection interior = getParent();

			//	Reserved space on the left does not make sense for a portal which lies above a corner. If explicitly
			//	set, the value is reset and the correct value will be calculated in the derive method.

			if ( interior.isLeftCorner() )
			{
				// An explicit left reserved space is discarded above a left corner, because the
				// derived value is always the neighbour's depth.
				_reservedLeft.toDerived();
			}
		}
	}

	/**
	 * Check that {@link #_reservedRight} is valid.
	 *
	 * @throws RomException when the explicit reserved space is wrong for the portal position.
	 */
	public void check_reservedRight()
	throws RomException
	{
		if ( _reservedRight.isExplicit() )
		{
			final InteriorSection interior = getParent();

			//	Reserved space on the right does not make sense for a portal which lies above a corner. If explicitly
			//	set, the value is reset and the correct value will be calculated in the derive method.

			if ( interior.isRightCorner() )
			{
				// An explicit right reserved space is discarded above a right corner, because the
				// derived value is always the neighbour's depth.
				_reservedRight.toDerived();
			}
		}
	}
}
