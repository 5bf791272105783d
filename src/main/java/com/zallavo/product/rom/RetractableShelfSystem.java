/*
 * Models a retractable shelf system as a DrawerSystem subtype. It adds ROM fields for shelf
 * height, the support wall side offset, shelf and support wall side finishes and a hardware type.
 * Each getter returns the stored value unless the field needs an update; then the matching derive
 * method supplies a default, which is stored via setDerived and returned. Setters write through
 * set. The constructors register every field before init attaches the parent, with or without a
 * name, and getFieldValue resolves the names declared here while passing all others to
 * DrawerSystem.
 */
package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Settings of a retractable shelf system
 */
public class RetractableShelfSystem
	extends DrawerSystem
{
	//
	// field constants
	//

	public static final String HEIGHT = "height";

	/**
	 * Each constant must equal the name given to its field and to its case in getFieldValue. The
	 * hardware type field has no constant and uses the literal name in both places.
	 */
	public static final String SHELF_LEFT_SIDE_FINISH = "shelfLeftSideFinish";

	public static final String SHELF_RIGHT_SIDE_FINISH = "shelfRightSideFinish";

	public static final String SHELF_FRONT_SIDE_FINISH = "shelfFrontSideFinish";

	public static final String SHELF_REAR_SIDE_FINISH = "shelfRearSideFinish";

	public static final String SUPPORT_WALL_SIDE_OFFSET = "supportWallSideOffset";

	public static final String SUPPORT_WALL_FRONT_SIDE_FINISH = "supportWallFrontSideFinish";

	public static final String SUPPORT_WALL_REAR_SIDE_FINISH = "supportWallRearSideFinish";

	public static final String SUPPORT_WALL_BOTTOM_SIDE_FINISH = "supportWallBottomSideFinish";

	public static final String SUPPORT_WALL_TOP_SIDE_FINISH = "supportWallTopSideFinish";

	//
	// Fields
	//

	/**
	 * Hardware type.
	 */
	public final EnumValue<HardwareArticle.Type> _hardwareType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "hardwareType", HardwareArticle.Type.class );

	/**
	 * Height and the support wall side offset are doubles, and the eight side finish fields take
	 * PanelSettings.SideFinishType values. All of them are EDITABLE with setters, unlike the
	 * DERIVED hardware type above, which has no setter.
	 */
	public final FloatValue _height = new FloatValue( this, false, FieldValue.Protection.EDITABLE, HEIGHT );

	public final EnumValue<PanelSettings.SideFinishType> _shelfLeftSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SHELF_LEFT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public final EnumValue<PanelSettings.SideFinishType> _shelfRightSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SHELF_RIGHT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public final EnumValue<PanelSettings.SideFinishType> _shelfFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SHELF_FRONT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public final EnumValue<PanelSettings.SideFinishType> _shelfRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SHELF_REAR_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public final FloatValue _supportWallSideOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SUPPORT_WALL_SIDE_OFFSET );

	public final EnumValue<PanelSettings.SideFinishType> _supportWallFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SUPPORT_WALL_FRONT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public final EnumValue<PanelSettings.SideFinishType> _supportWallRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SUPPORT_WALL_REAR_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public final EnumValue<PanelSettings.SideFinishType> _supportWallBottomSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SUPPORT_WALL_BOTTOM_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public final EnumValue<PanelSettings.SideFinishType> _supportWallTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SUPPORT_WALL_TOP_SIDE_FINISH, PanelSettings.SideFinishType.class );

	//
	// Constructors
	//

	/**
	 * Construct value in specified ROM model. The ROM model may be the parent
	 * ROM model, but this is not required and depends on the use case.
	 *
	 * @param rom ROM model where new value will be created.
	 */
	public RetractableShelfSystem( final RomModel<?> rom )
	{
		// The fields declared in this class are registered below, after the DrawerSystem
		// constructor has run.
		super( rom );

		// A new field also needs a case in getFieldValue; otherwise reads by its name go to
		// DrawerSystem.
		addField( _hardwareType );
		addField( _height );
		addField( _shelfLeftSideFinish );
		addField( _shelfRightSideFinish );
		addField( _shelfFrontSideFinish );
		addField( _shelfRearSideFinish );
		addField( _supportWallSideOffset );
		addField( _supportWallFrontSideFinish );
		addField( _supportWallRearSideFinish );
		addField( _supportWallBottomSideFinish );
		addField( _supportWallTopSideFinish );
	}

	/**
	 * Construct value in ROM hierarchy. The ROM model to use is extracted from
	 * the parent hierarchy.
	 *
	 * @param parent Parent of this field in a hierarchical object model.
	 */
	public RetractableShelfSystem( final RomModel<?> rom, @Nullable final ProductSettings parent )
	{
		// The parent's ROM model takes precedence, and rom is used only when parent is null. init
		// runs after every field has been registered.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Construct value in ROM hierarchy. The ROM model to use is extracted from
	 * the parent hierarchy.
	 *
	 * @param parent Parent of this field in a hierarchical object model.
	 * @param name   ViewModel name of this field as known by its parent.
	 */
	public RetractableShelfSystem( final RomModel<?> rom, @Nullable final ProductSettings parent, final String name )
	{
		// Chooses the model the same way as the two-argument constructor, but init also stores the
		// given name.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, name );
	}

	//
	// Getters / setters
	//

	/**
	 * Return Hardware type.
	 *
	 * @return Hardware type.
	 */
	@SuppressWarnings( "OverlyLongMethod" )
	@Override
	public HardwareArticle.Type getHardwareType()
	{
		// The hardware type is DERIVED and has no setter, so within this class its value on update
		// comes only from deriveHardwareType.
		if ( !_hardwareType.needUpdate() )
		{
			return _hardwareType.get();
		}
		else
		{
			return _hardwareType.setDerived( deriveHardwareType() );
		}
	}

	public HardwareArticle.Type deriveHardwareType()
	{
		// Fixed at DRAWER. Because getHardwareType overrides the DrawerSystem method, code calling
		// it through a DrawerSystem reference gets this field's value.
		return HardwareArticle.Type.DRAWER;
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getHeight()
	{
		if ( !_height.needUpdate() )
		{
			return _height.get();
		}
		else
		{
			return _height.setDerived( deriveHeight() );
		}
	}

	public double deriveHeight()
	{
		// The derived shelf height is 70.0.
		return 70.0;
	}

	public void setHeight( final double height )
	{
		_height.set( height );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getShelfLeftSideFinish()
	{
		if ( !_shelfLeftSideFinish.needUpdate() )
		{
			return _shelfLeftSideFinish.get();
		}
		else
		{
			return _shelfLeftSideFinish.setDerived( deriveShelfLeftSideFinish() );
		}
	}

	public PanelSettings.SideFinishType deriveShelfLeftSideFinish()
	{
		// The left, right and front shelf finishes derive to DEFAULT, while the rear derives to
		// NONE.
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setShelfLeftSideFinish( final PanelSettings.SideFinishType shelfLeftSideFinish )
	{
		// Stores a user choice, which the getter returns for as long as the field does not report
		// needUpdate.
		_shelfLeftSideFinish.set( shelfLeftSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getShelfRightSideFinish()
	{
		if ( !_shelfRightSideFinish.needUpdate() )
		{
			return _shelfRightSideFinish.get();
		}
		else
		{
			return _shelfRightSideFinish.setDerived( deriveShelfRightSideFinish() );
		}
	}

	public PanelSettings.SideFinishType deriveShelfRightSideFinish()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setShelfRightSideFinish( final PanelSettings.SideFinishType shelfRightSideFinish )
	{
		_shelfRightSideFinish.set( shelfRightSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getShelfFrontSideFinish()
	{
		if ( !_shelfFrontSideFinish.needUpdate() )
		{
			return _shelfFrontSideFinish.get();
		}
		else
		{
			return _shelfFrontSideFinish.setDerived( deriveShelfFrontSideFinish() );
		}
	}

	public PanelSettings.SideFinishType deriveShelfFrontSideFinish()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setShelfFrontSideFinish( final PanelSettings.SideFinishType shelfFrontSideFinish )
	{
		_shelfFrontSideFinish.set( shelfFrontSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getShelfRearSideFinish()
	{
		if ( !_shelfRearSideFinish.needUpdate() )
		{
			return _shelfRearSideFinish.get();
		}
		else
		{
			return _shelfRearSideFinish.setDerived( deriveShelfRearSideFinish() );
		}
	}

	/**
	 * The rear is the only shelf side whose derived finish is NONE.
	 */
	public PanelSettings.SideFinishType deriveShelfRearSideFinish()
	{
		return PanelSettings.SideFinishType.NONE;
	}

	public void setShelfRearSideFinish( final PanelSettings.SideFinishType shelfRearSideFinish )
	{
		_shelfRearSideFinish.set( shelfRearSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getSupportWallSideOffset()
	{
		if ( !_supportWallSideOffset.needUpdate() )
		{
			return _supportWallSideOffset.get();
		}
		else
		{
			return _supportWallSideOffset.setDerived( deriveSupportWallSideOffset() );
		}
	}

	public double deriveSupportWallSideOffset()
	{
		// The derived support wall side offset is 80.0.
		return 80.0;
	}

	public void setSupportWallSideOffset( final double supportWallSideOffset )
	{
		_supportWallSideOffset.set( supportWallSideOffset );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getSupportWallFrontSideFinish()
	{
		if ( !_supportWallFrontSideFinish.needUpdate() )
		{
			return _supportWallFrontSideFinish.get();
		}
		else
		{
			return _supportWallFrontSideFinish.setDerived( deriveSupportWallFrontSideFinish() );
		}
	}

	public PanelSettings.SideFinishType deriveSupportWallFrontSideFinish()
	{
		// The support wall's front and bottom finishes derive to DEFAULT, while its rear and top
		// derive to NONE.
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setSupportWallFrontSideFinish( final PanelSettings.SideFinishType supportWallFrontSideFinish )
	{
		_supportWallFrontSideFinish.set( supportWallFrontSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getSupportWallRearSideFinish()
	{
		if ( !_supportWallRearSideFinish.needUpdate() )
		{
			return _supportWallRearSideFinish.get();
		}
		else
		{
			return _supportWallRearSideFinish.setDerived( deriveSupportWallRearSideFinish() );
		}
	}

	public PanelSettings.SideFinishType deriveSupportWallRearSideFinish()
	{
		return PanelSettings.SideFinishType.NONE;
	}

	public void setSupportWallRearSideFinish( final PanelSettings.SideFinishType supportWallRearSideFinish )
	{
		_supportWallRearSideFinish.set( supportWallRearSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getSupportWallBottomSideFinish()
	{
		if ( !_supportWallBottomSideFinish.needUpdate() )
		{
			return _supportWallBottomSideFinish.get();
		}
		else
		{
			return _supportWallBottomSideFinish.setDerived( deriveSupportWallBottomSideFinish() );
		}
	}

	public PanelSettings.SideFinishType deriveSupportWallBottomSideFinish()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setSupportWallBottomSideFinish( final PanelSettings.SideFinishType supportWallBottomSideFinish )
	{
		_supportWallBottomSideFinish.set( supportWallBottomSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public PanelSettings.SideFinishType getSupportWallTopSideFinish()
	{
		if ( !_supportWallTopSideFinish.needUpdate() )
		{
			return _supportWallTopSideFinish.get();
		}
		else
		{
			return _supportWallTopSideFinish.setDerived( deriveSupportWallTopSideFinish() );
		}
	}

	public PanelSettings.SideFinishType deriveSupportWallTopSideFinish()
	{
		return PanelSettings.SideFinishType.NONE;
	}

	public void setSupportWallTopSideFinish( final PanelSettings.SideFinishType supportWallTopSideFinish )
	{
		_supportWallTopSideFinish.set( supportWallTopSideFinish );
	}

	//
	// DrawerSystem overrides
	//

	/**
	 * Initialize the element.
	 *
	 * @param parent Parent of this element in a hierarchical object model.
	 */
	@Override
	protected void init( final ProductSettings parent )
	{
		// This override only delegates. The two-argument constructor reaches DrawerSystem's
		// initialization through it.
		super.init( parent );
	}

	/**
	 * Initialize the element.
	 *
	 * @param parent Parent of this element in a hierarchical object model.
	 * @param name   ViewModel name of this field as known by its parent.
	 */
	@Override
	protected void init( final ProductSettings parent, final String name )
	{
		// This override only delegates. The three-argument constructor reaches DrawerSystem's
		// named initialization through it.
		super.init( parent, name );
	}

	/**
	 * Return value of a specific field. The field's value is requested using it's
	 * ViewModel name.
	 *
	 * @param field ViewModel name of the field.
	 * @return Value of the specified field.
	 * @throws NoSuchFieldException if the object does not contain the specified
	 *                              field. This may happen if an obsolete instance of this object is used after
	 *                              it's structure has been changed.
	 */
	@SuppressWarnings( "OverlyLongMethod" )
	@Override
	public Object getFieldValue( final String field )
	throws NoSuchFieldException
	{
		final Object value;

		// A null field name makes this String switch throw NullPointerException.
		switch ( field )
		{
			// This literal must match the name given to _hardwareType, because no constant exists
			// for it.
			case "hardwareType":
				// Reading through the getter runs derivation when the field needs an update, so
				// DRAWER can come back here even though nothing ever set it.
				value = getHardwareType();
				break;

			case HEIGHT:
				// The double from getHeight is autoboxed to Double, while the enum getters return
				// their constant as is.
				value = getHeight();
				break;

			case SHELF_LEFT_SIDE_FINISH:
				value = getShelfLeftSideFinish();
				break;

			case SHELF_RIGHT_SIDE_FINISH:
				value = getShelfRightSideFinish();
				break;

			case SHELF_FRONT_SIDE_FINISH:
				value = getShelfFrontSideFinish();
				break;

			case SHELF_REAR_SIDE_FINISH:
				value = getShelfRearSideFinish();
				break;

			case SUPPORT_WALL_SIDE_OFFSET:
				value = getSupportWallSideOffset();
				break;

			case SUPPORT_WALL_FRONT_SIDE_FINISH:
				value = getSupportWallFrontSideFinish();
				break;

			case SUPPORT_WALL_REAR_SIDE_FINISH:
				value = getSupportWallRearSideFinish();
				break;

			case SUPPORT_WALL_BOTTOM_SIDE_FINISH:
				value = getSupportWallBottomSideFinish();
				break;

			case SUPPORT_WALL_TOP_SIDE_FINISH:
				value = getSupportWallTopSideFinish();
				break;

			default:
				// Unmatched names go to DrawerSystem, which handles inherited fields; per the
				// method contract, an unknown name ends in NoSuchFieldException.
				value = super.getFieldValue( field );
				break;
		}

		return value;
	}
}
