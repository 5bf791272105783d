/*
 * Holds the rack settings of a configurable option as ROM field values, and the constructor
 * registers each of them with the object. Each getter returns the stored value unless the field
 * reports needUpdate. In that case it computes a default with the matching derive method, stores
 * it through setDerived and returns that result. Setters write through the field's set.
 * getFieldValue maps each name constant to its getter so generic ROM code can read fields by name,
 * and it passes undeclared names to the superclass. The hierarchy constructor chains to the model
 * constructor, so every field is registered before init attaches the parent and name.
 */
package com.zallavo.product.rom;

import com.rentario.oss.LocalizedString;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * Rack settings
 */
public class RackSystem extends ConfigurableOptionDefinition
{

	//
	// field constants
	//

	/**
	 * Name of 'customHeightName' field.
	 */
	public static final String CUSTOM_HEIGHT_NAME = "customHeightName";

	/**
	 * Name of 'customHeightIcon' field.
	 */
	public static final String CUSTOM_HEIGHT_ICON = "customHeightIcon";

	/**
	 * Name of 'fixedHeightName' field.
	 */
	public static final String FIXED_HEIGHT_NAME = "fixedHeightName";

	/**
	 * Name of 'fixedHeightIcon' field.
	 */
	public static final String FIXED_HEIGHT_ICON = "fixedHeightIcon";

	/**
	 * Name of 'iconSize' field.
	 */
	public static final String ICON_SIZE = "iconSize";

	/**
	 * Name of 'angle' field.
	 */
	public static final String ANGLE = "angle";

	/**
	 * Name of 'panelDistance' field.
	 */
	public static final String PANEL_DISTANCE = "panelDistance";

	/**
	 * Name of 'bottomOffset' field.
	 */
	public static final String BOTTOM_OFFSET = "bottomOffset";

	/**
	 * Name of 'topOffset' field.
	 */
	public static final String TOP_OFFSET = "topOffset";

	/**
	 * Name of 'frontOffset' field.
	 */
	public static final String FRONT_OFFSET = "frontOffset";

	/**
	 * Name of 'rearOffset' field.
	 */
	public static final String REAR_OFFSET = "rearOffset";

	/**
	 * Name of 'frontStrip' field.
	 */
	public static final String FRONT_STRIP = "frontStrip";

	/**
	 * Name of 'frontSideFinish' field.
	 */
	public static final String FRONT_SIDE_FINISH = "frontSideFinish";

	/**
	 * Name of 'rearSideFinish' field.
	 */
	public static final String REAR_SIDE_FINISH = "rearSideFinish";

	/**
	 * Name of 'connectionSystemName' field.
	 */
	public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";

	//
	// Fields
	//

	public final ExternalReferenceValue<LocalizedString> _customHeightName = new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, CUSTOM_HEIGHT_NAME, LocalizedString.class );

	/**
	 * The icon, icon size, geometry, strip and finish fields are EDITABLE and each has a public
	 * setter. The two height name fields are AUTOMATIC and have no setter in this class.
	 */
	public final StringValue _customHeightIcon = new StringValue( this, false, FieldValue.Protection.EDITABLE, CUSTOM_HEIGHT_ICON );

	/**
	 * Like the custom height name, this value only gets set within this class by the derivation in
	 * getFixedHeightName.
	 */
	public final ExternalReferenceValue<LocalizedString> _fixedHeightName = new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, FIXED_HEIGHT_NAME, LocalizedString.class );

	public final StringValue _fixedHeightIcon = new StringValue( this, false, FieldValue.Protection.EDITABLE, FIXED_HEIGHT_ICON );

	public final IntValue _iconSize = new IntValue( this, false, FieldValue.Protection.EDITABLE, ICON_SIZE );

	public final FloatValue _angle = new FloatValue( this, false, FieldValue.Protection.EDITABLE, ANGLE );

	public final FloatValue _panelDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, PANEL_DISTANCE );

	public final FloatValue _bottomOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_OFFSET );

	public final FloatValue _topOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_OFFSET );

	public final FloatValue _frontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FRONT_OFFSET );

	public final FloatValue _rearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_OFFSET );

	public final StringValue _frontStrip = new StringValue( this, false, FieldValue.Protection.EDITABLE, FRONT_STRIP );

	public final BooleanValue _frontSideFinish = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FRONT_SIDE_FINISH );

	public final BooleanValue _rearSideFinish = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, REAR_SIDE_FINISH );

	public final StringValue _connectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME );

	//
	// Constructors
	//

	/**
	 * Construct value in specified ROM model. The ROM model may be the parent
	 * ROM model, but this is not required and depends on the use case.
	 *
	 * @param rom ROM model where new value will be created.
	 */
	public RackSystem( final RomModel<?> rom )
	{
		// The fields declared in this class are registered below, after the superclass constructor
		// has run with the given model.
		super( rom );

		// Each declared field must be passed to addField to belong to this object. A new field
		// needs a declaration, an addField call here and a case in getFieldValue; without that
		// case, lookups by its name go to the superclass.
		addField( _customHeightName );
		addField( _customHeightIcon );
		addField( _fixedHeightName );
		addField( _fixedHeightIcon );
		addField( _iconSize );
		addField( _angle );
		addField( _panelDistance );
		addField( _bottomOffset );
		addField( _topOffset );
		addField( _frontOffset );
		addField( _rearOffset );
		addField( _frontStrip );
		addField( _frontSideFinish );
		addField( _rearSideFinish );
		addField( _connectionSystemName );
	}

	/**
	 * Construct value in ROM hierarchy. The ROM model to use is extracted from
	 * the parent hierarchy.
	 *
	 * @param parent Parent of this field in a hierarchical object model.
	 * @param name   ViewModel name of this field as known by its parent.
	 */
	public RackSystem( final RomModel<?> rom, @Nullable final RomObject parent, final String name )
	{
		// When a parent is given, the parent's model is used and rom is ignored; rom only applies
		// to a parentless object. Chaining to the one-argument constructor registers every field
		// before init runs.
		this( ( parent != null ) ? parent.getROM() : rom );
		// Attaches the parent and sets the name only after field registration has finished.
		init( parent, name );
	}

	//
	// Getters / setters
	//

	@SuppressWarnings( "OverlyLongMethod" )
	public LocalizedString getCustomHeightName()
	{
		// The stored value is returned unchanged until the field reports it needs an update. Then
		// the derived value is handed to setDerived, and whatever setDerived returns becomes the
		// result.
		if ( !_customHeightName.needUpdate() )
		{
			return _customHeightName.get();
		}
		else
		{
			return _customHeightName.setDerived( deriveCustomHeightName() );
		}
	}

	/**
	 * Derivation falls back to the name already stored, so a non-null name comes through
	 * re-derivation unchanged. Only a null stored value is replaced, by a new empty
	 * LocalizedString.
	 */
	public LocalizedString deriveCustomHeightName()
	{
		final LocalizedString name;
		return ( ( name = _customHeightName.get() ) != null ) ? name : new LocalizedString();
	}

	public String getCustomHeightIcon()
	{
		if ( !_customHeightIcon.needUpdate() )
		{
			return _customHeightIcon.get();
		}
		else
		{
			return _customHeightIcon.setDerived( deriveCustomHeightIcon() );
		}
	}

	/**
	 * The default icon is the empty string, and deriveFixedHeightIcon does the same.
	 */
	public String deriveCustomHeightIcon()
	{
		return "";
	}

	public void setCustomHeightIcon( final String customHeightIcon )
	{
		// Stores a user value, which getCustomHeightIcon returns for as long as the field does not
		// report needUpdate.
		_customHeightIcon.set( customHeightIcon );
	}

	/**
	 * Uses the same update-or-derive path as getCustomHeightName, so on update a null stored name
	 * becomes an empty LocalizedString.
	 */
	@SuppressWarnings( "OverlyLongMethod" )
	public LocalizedString getFixedHeightName()
	{
		if ( !_fixedHeightName.needUpdate() )
		{
			return _fixedHeightName.get();
		}
		else
		{
			return _fixedHeightName.setDerived( deriveFixedHeightName() );
		}
	}

	public LocalizedString deriveFixedHeightName()
	{
		final LocalizedString name;
		return ( ( name = _fixedHeightName.get() ) != null ) ? name : new LocalizedString();
	}

	public String getFixedHeightIcon()
	{
		if ( !_fixedHeightIcon.needUpdate() )
		{
			return _fixedHeightIcon.get();
		}
		else
		{
			return _fixedHeightIcon.setDerived( deriveFixedHeightIcon() );
		}
	}

	public String deriveFixedHeightIcon()
	{
		return "";
	}

	public void setFixedHeightIcon( final String fixedHeightIcon )
	{
		_fixedHeightIcon.set( fixedHeightIcon );
	}

	public int getIconSize()
	{
		if ( !_iconSize.needUpdate() )
		{
			return _iconSize.get();
		}
		else
		{
			return _iconSize.setDerived( deriveIconSize() );
		}
	}

	/**
	 * The icon size is 0 whenever the field needs an update, whatever was set before.
	 */
	public int deriveIconSize()
	{
		return 0;
	}

	public void setIconSize( final int iconSize )
	{
		_iconSize.set( iconSize );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getAngle()
	{
		if ( !_angle.needUpdate() )
		{
			return _angle.get();
		}
		else
		{
			return _angle.setDerived( deriveAngle() );
		}
	}

	/**
	 * The derived angle is 15.0.
	 */
	public double deriveAngle()
	{
		return 15.0;
	}

	public void setAngle( final double angle )
	{
		_angle.set( angle );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getPanelDistance()
	{
		if ( !_panelDistance.needUpdate() )
		{
			return _panelDistance.get();
		}
		else
		{
			return _panelDistance.setDerived( derivePanelDistance() );
		}
	}

	/**
	 * Among the geometry defaults, panel distance and top offset derive to 200.0, while the
	 * bottom, front and rear offsets derive to 20.0.
	 */
	public double derivePanelDistance()
	{
		return 200.0;
	}

	public void setPanelDistance( final double panelDistance )
	{
		_panelDistance.set( panelDistance );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getBottomOffset()
	{
		if ( !_bottomOffset.needUpdate() )
		{
			return _bottomOffset.get();
		}
		else
		{
			return _bottomOffset.setDerived( deriveBottomOffset() );
		}
	}

	public double deriveBottomOffset()
	{
		return 20.0;
	}

	public void setBottomOffset( final double bottomOffset )
	{
		_bottomOffset.set( bottomOffset );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getTopOffset()
	{
		if ( !_topOffset.needUpdate() )
		{
			return _topOffset.get();
		}
		else
		{
			return _topOffset.setDerived( deriveTopOffset() );
		}
	}

	public double deriveTopOffset()
	{
		return 200.0;
	}

	public void setTopOffset( final double topOffset )
	{
		_topOffset.set( topOffset );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getFrontOffset()
	{
		if ( !_frontOffset.needUpdate() )
		{
			return _frontOffset.get();
		}
		else
		{
			return _frontOffset.setDerived( deriveFrontOffset() );
		}
	}

	public double deriveFrontOffset()
	{
		return 20.0;
	}

	public void setFrontOffset( final double frontOffset )
	{
		_frontOffset.set( frontOffset );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public double getRearOffset()
	{
		if ( !_rearOffset.needUpdate() )
		{
			return _rearOffset.get();
		}
		else
		{
			return _rearOffset.setDerived( deriveRearOffset() );
		}
	}

	public double deriveRearOffset()
	{
		return 20.0;
	}

	public void setRearOffset( final double rearOffset )
	{
		_rearOffset.set( rearOffset );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public String getFrontStrip()
	{
		if ( !_frontStrip.needUpdate() )
		{
			return _frontStrip.get();
		}
		else
		{
			return _frontStrip.setDerived( deriveFrontStrip() );
		}
	}

	/**
	 * Unlike the icon and connection name fields, the strip derives to a fixed, non-empty
	 * identifier string.
	 */
	public String deriveFrontStrip()
	{
		return "GE_rack_front_strip_18";
	}

	public void setFrontStrip( final String frontStrip )
	{
		_frontStrip.set( frontStrip );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public boolean isFrontSideFinish()
	{
		if ( !_frontSideFinish.needUpdate() )
		{
			return _frontSideFinish.get();
		}
		else
		{
			return _frontSideFinish.setDerived( deriveFrontSideFinish() );
		}
	}

	/**
	 * Both side finish flags derive to false, so an update clears a finish that was set before.
	 */
	public boolean deriveFrontSideFinish()
	{
		return false;
	}

	public void setFrontSideFinish( final boolean frontSideFinish )
	{
		_frontSideFinish.set( frontSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public boolean isRearSideFinish()
	{
		if ( !_rearSideFinish.needUpdate() )
		{
			return _rearSideFinish.get();
		}
		else
		{
			return _rearSideFinish.setDerived( deriveRearSideFinish() );
		}
	}

	public boolean deriveRearSideFinish()
	{
		return false;
	}

	public void setRearSideFinish( final boolean rearSideFinish )
	{
		_rearSideFinish.set( rearSideFinish );
	}

	@SuppressWarnings( "OverlyLongMethod" )
	public String getConnectionSystemName()
	{
		if ( !_connectionSystemName.needUpdate() )
		{
			return _connectionSystemName.get();
		}
		else
		{
			return _connectionSystemName.setDerived( deriveConnectionSystemName() );
		}
	}

	/**
	 * The connection system name derives to the empty string.
	 */
	public String deriveConnectionSystemName()
	{
		return "";
	}

	public void setConnectionSystemName( final String connectionSystemName )
	{
		_connectionSystemName.set( connectionSystemName );
	}

	//
	// initialization
	//

	/**
	 * Initialize the element.
	 *
	 * @param parent Parent of this element in a hierarchical object model.
	 * @param name   ViewModel name of this field as known by its parent.
	 */
	protected void init( final RomObject parent, final String name )
	{
		// The superclass init attaches the parent first. The name is then stored in the inherited
		// _name field.
		super.init( parent );
		_name.set( name );
	}

	//
	// GenericRomObject overrides
	//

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
	@Override
	public Object getFieldValue( final String field )
	throws NoSuchFieldException
	{
		final Object value;

		// Switching on a String throws NullPointerException for a null field name before any case
		// is tested.
		switch ( field )
		{
			case CUSTOM_HEIGHT_NAME:
				// Each case reads through its getter rather than the raw field, so a read by name
				// also runs derivation for a field that needs an update.
				value = getCustomHeightName();
				break;

			case CUSTOM_HEIGHT_ICON:
				value = getCustomHeightIcon();
				break;

			case FIXED_HEIGHT_NAME:
				value = getFixedHeightName();
				break;

			case FIXED_HEIGHT_ICON:
				value = getFixedHeightIcon();
				break;

			// The int, double and boolean results of these getters are autoboxed to Integer,
			// Double and Boolean when assigned to value.
			case ICON_SIZE:
				value = getIconSize();
				break;

			case ANGLE:
				value = getAngle();
				break;

			case PANEL_DISTANCE:
				value = getPanelDistance();
				break;

			case BOTTOM_OFFSET:
				value = getBottomOffset();
				break;

			case TOP_OFFSET:
				value = getTopOffset();
				break;

			case FRONT_OFFSET:
				value = getFrontOffset();
				break;

			case REAR_OFFSET:
				value = getRearOffset();
				break;

			case FRONT_STRIP:
				value = getFrontStrip();
				break;

			case FRONT_SIDE_FINISH:
				value = isFrontSideFinish();
				break;

			case REAR_SIDE_FINISH:
				value = isRearSideFinish();
				break;

			case CONNECTION_SYSTEM_NAME:
				value = getConnectionSystemName();
				break;

			default:
				// Any name not declared here is delegated to the superclass. Per the documented
				// contract, an unknown name ends in NoSuchFieldException.
				value = super.getFieldValue( field );
				break;
		}

		return value;
	}

}
