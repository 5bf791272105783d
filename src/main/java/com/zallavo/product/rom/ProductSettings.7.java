package com.zallavo.product.rom;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/*
 * Settings that are part of the Product model.
 */
@SuppressWarnings( {
		"javadoc",
		"unchecked"
} )
public class ProductSettings
extends RomObject
{
	// Each field is given its owner, a flag, a protection level and a persistent name. The name
	// string is how the field is stored, so renaming it changes the stored key.
	public final FloatValue                                _defaultVerticalInsetFrontGap              = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultVerticalInsetFrontGap");
	public final FloatValue                                _defaultHorizontalInsetFrontGap            = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultHorizontalInsetFrontGap");

	public final EnumValue<ConnectionType>                 _defaultOuterWallOverlayConnection         = new EnumValue<>(/*          */this, false, FieldValue.Protection.EDITABLE, "defaultOuterWallOverlayConnection", ConnectionType.class);
	public final FloatValue                                _defaultOuterWallOverlayFrontGap           = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultOuterWallOverlayFrontGap");
	public final FloatValue                                _defaultOuterWallInsetFrontGap             = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultOuterWallInsetFrontGap");

	public final EnumValue<ConnectionType>                 _defaultCeilingOverlayConnection           = new EnumValue<>(/*          */this, false, FieldValue.Protection.EDITABLE, "defaultCeilingOverlayConnection", ConnectionType.class);
	// This field is EVALUATED, unlike its neighbours. That is why its getter takes a Product
	// context.
	public final FloatValue                                _defaultCeilingOverlayFrontGap             = new FloatValue(/*           */this, false, FieldValue.Protection.EVALUATED, "defaultCeilingOverlayFrontGap");
	public final FloatValue                                _defaultCeilingInsetFrontGap               = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultCeilingInsetFrontGap");

	public final EnumValue<ConnectionType>                 _defaultFloorOverlayConnection             = new EnumValue<>(/*          */this, false, FieldValue.Protection.EDITABLE, "defaultFloorOverlayConnection", ConnectionType.class);
	public final FloatValue                                _defaultFloorOverlayFrontGap               = new FloatValue(/*           */this, false, FieldValue.Protection.EVALUATED, "defaultFloorOverlayFrontGap");
	public final FloatValue                                _defaultFloorInsetFrontGap                 = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultFloorInsetFrontGap");

	public final FloatValue                                _minimumFrontGap                           = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "minimumFrontGap");
	public final FloatValue                                _maximumFrontGap                           = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "maximumFrontGap");

	public final EnumValue<CenterPanelType>                _defaultCenterPanelType                    = new EnumValue<>(/*          */this, false, FieldValue.Protection.EDITABLE, "defaultCenterPanelType", CenterPanelType.class);
	public final FloatValue                                _defaultCenterPanelDepth                   = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultCenterPanelDepth");
	public final BooleanValue                              _useFixedCenterPanelConnector              = new BooleanValue(/*        */this, false, FieldValue.Protection.EDITABLE, "useFixedCenterPanelConnector");
	public final StringValue                               _centerPanelConnectionSystemName           = new StringValue(/*          */this, false, FieldValue.Protection.EDITABLE, "centerPanelConnectionSystemName");

	public final BooleanValue                              _defaultTopBorderEnabled                   = new BooleanValue(/*        */this, false, FieldValue.Protection.EDITABLE, "defaultTopBorderEnabled");
	public final FloatValue                                _defaultTopBorderHeight                    = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultTopBorderHeight");
	public final BooleanValue                              _defaultBottomBorderEnabled                = new BooleanValue(/*        */this, false, FieldValue.Protection.EDITABLE, "defaultBottomBorderEnabled");
	public final FloatValue                                _defaultBottomBorderHeight                 = new FloatValue(/*           */this, false, FieldValue.Protection.EDITABLE, "defaultBottomBorderHeight");

	public final EnumValue<ConnectionType>                 _defaultVerticalOverlayConnection          = new EnumValue<>(/*          */this, false, FieldValue.Protection.EDITABLE, "defaultVerticalOverlayConnection", ConnectionType.class);
	public final EnumValue<ConnectionType>                 _defaultHorizontalOverlayConnection        = new EnumValue<>(/*          */this, false, FieldValue.Protection.EDITABLE, "defaultHorizontalOverlayConnection", ConnectionType.class);

	// The element template has no name, and both the aggregation and its elements are AUTOMATIC.
	public final RomAggregation<DoorMold>                  _frontMolds                                = new RomAggregation<>(/*     */this, false, FieldValue.Protection.AUTOMATIC, "frontMolds", new ReferenceValue<DoorMold>(this, false, FieldValue.Protection.AUTOMATIC, null));

	// Enum constants are probably persisted by name, so renaming one would change the stored form.
	public enum ConnectionType
	{
		OVERLAY,
		HALF_OVERLAY,
		INSET,
		GROOVE,
		MITER,
		GROOVE_FRONT,
		GROOVE_REAR,
	}

	public enum CenterPanelType
	{
		NONE,
		SINGLE,
		DOUBLE,
	}

	// This getter returns the stored value unless the field needs an update. In that case it
	// caches the derived value through setDerived and returns it. Every plain getter below follows
	// this pattern.
	public double getDefaultVerticalInsetFrontGap()
	{
		if ( !_defaultVerticalInsetFrontGap.needUpdate() )
		{
			return _defaultVerticalInsetFrontGap.get();
		}
		else
		{
			return _defaultVerticalInsetFrontGap.setDerived( deriveDefaultVerticalInsetFrontGap() );
		}
	}

	// The inset gap defaults to the general vertical front gap. The outer-wall inset gap inherits
	// this result through getDefaultOuterWallInsetFrontGap.
	public double deriveDefaultVerticalInsetFrontGap()
	{
		return getDefaultVerticalFrontGap();
	}

	public void setDefaultVerticalInsetFrontGap( double defaultVerticalInsetFrontGap )
	{
		_defaultVerticalInsetFrontGap.set( defaultVerticalInsetFrontGap );
	}

	public double getDefaultHorizontalInsetFrontGap()
	{
		if ( !_defaultHorizontalInsetFrontGap.needUpdate() )
		{
			return _defaultHorizontalInsetFrontGap.get();
		}
		else
		{
			return _defaultHorizontalInsetFrontGap.setDerived( deriveDefaultHorizontalInsetFrontGap() );
		}
	}

	// The horizontal inset gap feeds both the ceiling and floor inset defaults.
	public double deriveDefaultHorizontalInsetFrontGap()
	{
		return getDefaultHorizontalFrontGap();
	}

	public void setDefaultHorizontalInsetFrontGap( double defaultHorizontalInsetFrontGap )
	{
		_defaultHorizontalInsetFrontGap.set( defaultHorizontalInsetFrontGap );
	}

	public ConnectionType getDefaultOuterWallOverlayConnection()
	{
		if ( !_defaultOuterWallOverlayConnection.needUpdate() )
		{
			return _defaultOuterWallOverlayConnection.get();
		}
		else
		{
			return _defaultOuterWallOverlayConnection.setDerived( deriveDefaultOuterWallOverlayConnection() );
		}
	}

	// Outer walls take the vertical overlay connection, while ceiling and floor take the
	// horizontal one.
	public ConnectionType deriveDefaultOuterWallOverlayConnection()
	{
		return getDefaultVerticalOverlayConnection();
	}

	public void setDefaultOuterWallOverlayConnection( ConnectionType defaultOuterWallOverlayConnection )
	{
		_defaultOuterWallOverlayConnection.set( defaultOuterWallOverlayConnection );
	}

	public double getDefaultOuterWallOverlayFrontGap()
	{
		if ( !_defaultOuterWallOverlayFrontGap.needUpdate() )
		{
			return _defaultOuterWallOverlayFrontGap.get();
		}
		else
		{
			return _defaultOuterWallOverlayFrontGap.setDerived( deriveDefaultOuterWallOverlayFrontGap() );
		}
	}

	public double deriveDefaultOuterWallOverlayFrontGap()
	{
		return getDefaultVerticalOverlayFrontGap();
	}

	public void setDefaultOuterWallOverlayFrontGap( double defaultOuterWallOverlayFrontGap )
	{
		_defaultOuterWallOverlayFrontGap.set( defaultOuterWallOverlayFrontGap );
	}

	public double getDefaultOuterWallInsetFrontGap()
	{
		if ( !_defaultOuterWallInsetFrontGap.needUpdate() )
		{
			return _defaultOuterWallInsetFrontGap.get();
		}
		else
		{
			return _defaultOuterWallInsetFrontGap.setDerived( deriveDefaultOuterWallInsetFrontGap() );
		}
	}

	// This derives through getDefaultVerticalInsetFrontGap rather than the raw field, so a derived
	// value there is computed and cached first.
	public double deriveDefaultOuterWallInsetFrontGap()
	{
		return getDefaultVerticalInsetFrontGap();
	}

	public void setDefaultOuterWallInsetFrontGap( double defaultOuterWallInsetFrontGap )
	{
		_defaultOuterWallInsetFrontGap.set( defaultOuterWallInsetFrontGap );
	}

	public ConnectionType getDefaultCeilingOverlayConnection()
	{
		if ( !_defaultCeilingOverlayConnection.needUpdate() )
		{
			return _defaultCeilingOverlayConnection.get();
		}
		else
		{
			return _defaultCeilingOverlayConnection.setDerived( deriveDefaultCeilingOverlayConnection() );
		}
	}

	// Ceiling and floor derive the same way. Changing the horizontal overlay connection affects
	// both unless either is set explicitly.
	public ConnectionType deriveDefaultCeilingOverlayConnection()
	{
		return getDefaultHorizontalOverlayConnection();
	}

	public void setDefaultCeilingOverlayConnection( ConnectionType defaultCeilingOverlayConnection )
	{
		_defaultCeilingOverlayConnection.set( defaultCeilingOverlayConnection );
	}

	// This getter resolves in a fixed order: an evaluated field wins, then a derived value, then
	// the stored value. When a context is given, a non-explicit value is re-derived on every call
	// even if no update is pending, so the cached value can follow the passed product. With a null
	// context, it is derived only when the field reports needUpdate.
	public double getDefaultCeilingOverlayFrontGap( Product context )
	{
		if ( _defaultCeilingOverlayFrontGap.isEvaluated() )
		{
			return _defaultCeilingOverlayFrontGap.evaluate( context ).doubleValue();
		}
		else if ( !_defaultCeilingOverlayFrontGap.isExplicit() && ( ( context != null ) || ( _defaultCeilingOverlayFrontGap.needUpdate() ) ) )
		{
			return _defaultCeilingOverlayFrontGap.setDerived( deriveDefaultCeilingOverlayFrontGap( context ) );
		}
		else
		{
			return _defaultCeilingOverlayFrontGap.get();
		}
	}

	// A context is passed on so that an evaluated horizontal overlay gap can see the product.
	public double deriveDefaultCeilingOverlayFrontGap( Product context )
	{
		return getDefaultHorizontalOverlayFrontGap( context );
	}

	public void setDefaultCeilingOverlayFrontGap( double defaultCeilingOverlayFrontGap )
	{
		_defaultCeilingOverlayFrontGap.set( defaultCeilingOverlayFrontGap );
	}

	public double getDefaultCeilingInsetFrontGap()
	{
		if ( !_defaultCeilingInsetFrontGap.needUpdate() )
		{
			return _defaultCeilingInsetFrontGap.get();
		}
		else
		{
			return _defaultCeilingInsetFrontGap.setDerived( deriveDefaultCeilingInsetFrontGap() );
		}
	}

	public double deriveDefaultCeilingInsetFrontGap()
	{
		return getDefaultHorizontalInsetFrontGap();
	}

	public void setDefaultCeilingInsetFrontGap( double defaultCeilingInsetFrontGap )
	{
		_defaultCeilingInsetFrontGap.set( defaultCeilingInsetFrontGap );
	}

	public ConnectionType getDefaultFloorOverlayConnection()
	{
		if ( !_defaultFloorOverlayConnection.needUpdate() )
		{
			return _defaultFloorOverlayConnection.get();
		}
		else
		{
			return _defaultFloorOverlayConnection.setDerived( deriveDefaultFloorOverlayConnection() );
		}
	}

	public ConnectionType deriveDefaultFloorOverlayConnection()
	{
		return getDefaultHorizontalOverlayConnection();
	}

	public void setDefaultFloorOverlayConnection( ConnectionType defaultFloorOverlayConnection )
	{
		_defaultFloorOverlayConnection.set( defaultFloorOverlayConnection );
	}

	// This getter uses the same evaluated, derived, stored order as
	// getDefaultCeilingOverlayFrontGap. The field is declared EVALUATED, so the first branch is
	// the usual path.
	public double getDefaultFloorOverlayFrontGap( Product context )
	{
		if ( _defaultFloorOverlayFrontGap.isEvaluated() )
		{
			return _defaultFloorOverlayFrontGap.evaluate( context ).doubleValue();
		}
		else if ( !_defaultFloorOverlayFrontGap.isExplicit() && ( ( context != null ) || ( _defaultFloorOverlayFrontGap.needUpdate() ) ) )
		{
			return _defaultFloorOverlayFrontGap.setDerived( deriveDefaultFloorOverlayFrontGap( context ) );
		}
		else
		{
			return _defaultFloorOverlayFrontGap.get();
		}
	}

	public double deriveDefaultFloorOverlayFrontGap( Product context )
	{
		return getDefaultHorizontalOverlayFrontGap( context );
	}

	public void setDefaultFloorOverlayFrontGap( double defaultFloorOverlayFrontGap )
	{
		_defaultFloorOverlayFrontGap.set( defaultFloorOverlayFrontGap );
	}

	public double getDefaultFloorInsetFrontGap()
	{
		if ( !_defaultFloorInsetFrontGap.needUpdate() )
		{
			return _defaultFloorInsetFrontGap.get();
		}
		else
		{
			return _defaultFloorInsetFrontGap.setDerived( deriveDefaultFloorInsetFrontGap() );
		}
	}

	public double deriveDefaultFloorInsetFrontGap()
	{
		return getDefaultHorizontalInsetFrontGap();
	}

	public void setDefaultFloorInsetFrontGap( double defaultFloorInsetFrontGap )
	{
		_defaultFloorInsetFrontGap.set( defaultFloorInsetFrontGap );
	}

	public double getMinimumFrontGap()
	{
		if ( !_minimumFrontGap.needUpdate() )
		{
			return _minimumFrontGap.get();
		}
		else
		{
			return _minimumFrontGap.setDerived( deriveMinimumFrontGap() );
		}
	}

	// This default lower bound pairs with deriveMaximumFrontGap, which returns 5.0. Explicit
	// values are not checked against each other here, so a minimum above the maximum is possible.
	public double deriveMinimumFrontGap()
	{
		return 1.0;
	}

	public void setMinimumFrontGap( double minimumFrontGap )
	{
		_minimumFrontGap.set( minimumFrontGap );
	}

	public double getMaximumFrontGap()
	{
		if ( !_maximumFrontGap.needUpdate() )
		{
			return _maximumFrontGap.get();
		}
		else
		{
			return _maximumFrontGap.setDerived( deriveMaximumFrontGap() );
		}
	}

	public double deriveMaximumFrontGap()
	{
		return 5.0;
	}

	public void setMaximumFrontGap( double maximumFrontGap )
	{
		_maximumFrontGap.set( maximumFrontGap );
	}

	public CenterPanelType getDefaultCenterPanelType()
	{
		if ( !_defaultCenterPanelType.needUpdate() )
		{
			return _defaultCenterPanelType.get();
		}
		else
		{
			return _defaultCenterPanelType.setDerived( deriveDefaultCenterPanelType() );
		}
	}

	public CenterPanelType deriveDefaultCenterPanelType()
	{
		return CenterPanelType.NONE;
	}

	public void setDefaultCenterPanelType( CenterPanelType defaultCenterPanelType )
	{
		_defaultCenterPanelType.set( defaultCenterPanelType );
	}

	public double getDefaultCenterPanelDepth()
	{
		if ( !_defaultCenterPanelDepth.needUpdate() )
		{
			return _defaultCenterPanelDepth.get();
		}
		else
		{
			return _defaultCenterPanelDepth.setDerived( deriveDefaultCenterPanelDepth() );
		}
	}

	// Derived default depth, used when no value is stored.
	public double deriveDefaultCenterPanelDepth()
	{
		return 50.0;
	}

	public void setDefaultCenterPanelDepth( double defaultCenterPanelDepth )
	{
		_defaultCenterPanelDepth.set( defaultCenterPanelDepth );
	}

	public boolean isUseFixedCenterPanelConnector()
	{
		if ( !_useFixedCenterPanelConnector.needUpdate() )
		{
			return _useFixedCenterPanelConnector.get();
		}
		else
		{
			return _useFixedCenterPanelConnector.setDerived( deriveUseFixedCenterPanelConnector() );
		}
	}

	public boolean deriveUseFixedCenterPanelConnector()
	{
		return false;
	}

	public void setUseFixedCenterPanelConnector( boolean useFixedCenterPanelConnector )
	{
		_useFixedCenterPanelConnector.set( useFixedCenterPanelConnector );
	}

	public String getCenterPanelConnectionSystemName()
	{
		if ( !_centerPanelConnectionSystemName.needUpdate() )
		{
			return _centerPanelConnectionSystemName.get();
		}
		else
		{
			return _centerPanelConnectionSystemName.setDerived( deriveCenterPanelConnectionSystemName() );
		}
	}

	// The derived default is an empty name.
	public String deriveCenterPanelConnectionSystemName()
	{
		return "";
	}

	public void setCenterPanelConnectionSystemName( String centerPanelConnectionSystemName )
	{
		_centerPanelConnectionSystemName.set( centerPanelConnectionSystemName );
	}

	public boolean isDefaultTopBorderEnabled()
	{
		if ( !_defaultTopBorderEnabled.needUpdate() )
		{
			return _defaultTopBorderEnabled.get();
		}
		else
		{
			return _defaultTopBorderEnabled.setDerived( deriveDefaultTopBorderEnabled() );
		}
	}

	public boolean deriveDefaultTopBorderEnabled()
	{
		return false;
	}

	public void setDefaultTopBorderEnabled( boolean defaultTopBorderEnabled )
	{
		_defaultTopBorderEnabled.set( defaultTopBorderEnabled );
	}

	public double getDefaultTopBorderHeight()
	{
		if ( !_defaultTopBorderHeight.needUpdate() )
		{
			return _defaultTopBorderHeight.get();
		}
		else
		{
			return _defaultTopBorderHeight.setDerived( deriveDefaultTopBorderHeight() );
		}
	}

	// The top and bottom borders both default to a height of 80.0 and are disabled by default.
	public double deriveDefaultTopBorderHeight()
	{
		return 80.0;
	}

	public void setDefaultTopBorderHeight( double defaultTopBorderHeight )
	{
		_defaultTopBorderHeight.set( defaultTopBorderHeight );
	}

	public boolean isDefaultBottomBorderEnabled()
	{
		if ( !_defaultBottomBorderEnabled.needUpdate() )
		{
			return _defaultBottomBorderEnabled.get();
		}
		else
		{
			return _defaultBottomBorderEnabled.setDerived( deriveDefaultBottomBorderEnabled() );
		}
	}

	public boolean deriveDefaultBottomBorderEnabled()
	{
		return false;
	}

	public void setDefaultBottomBorderEnabled( boolean defaultBottomBorderEnabled )
	{
		_defaultBottomBorderEnabled.set( defaultBottomBorderEnabled );
	}

	public double getDefaultBottomBorderHeight()
	{
		if ( !_defaultBottomBorderHeight.needUpdate() )
		{
			return _defaultBottomBorderHeight.get();
		}
		else
		{
			return _defaultBottomBorderHeight.setDerived( deriveDefaultBottomBorderHeight() );
		}
	}

	public double deriveDefaultBottomBorderHeight()
	{
		return 80.0;
	}

	public void setDefaultBottomBorderHeight( double defaultBottomBorderHeight )
	{
		_defaultBottomBorderHeight.set( defaultBottomBorderHeight );
	}

	public ConnectionType getDefaultVerticalOverlayConnection()
	{
		if ( !_defaultVerticalOverlayConnection.needUpdate() )
		{
			return _defaultVerticalOverlayConnection.get();
		}
		else
		{
			return _defaultVerticalOverlayConnection.setDerived( deriveDefaultVerticalOverlayConnection() );
		}
	}

	public ConnectionType deriveDefaultVerticalOverlayConnection()
	{
		// The vertical and horizontal overlay connections derive from each other, and only a side
		// that is explicit is copied. If neither is explicit both fall back to OVERLAY, so the
		// lookup never recurses. Copying the other side whenever it is merely derived would make
		// these two getters call each other without end.
		return _defaultHorizontalOverlayConnection.isExplicit() ? getDefaultHorizontalOverlayConnection() : ConnectionType.OVERLAY;
	}

	public void setDefaultVerticalOverlayConnection( ConnectionType defaultVerticalOverlayConnection )
	{
		_defaultVerticalOverlayConnection.set( defaultVerticalOverlayConnection );
	}

	public ConnectionType getDefaultHorizontalOverlayConnection()
	{
		if ( !_defaultHorizontalOverlayConnection.needUpdate() )
		{
			return _defaultHorizontalOverlayConnection.get();
		}
		else
		{
			return _defaultHorizontalOverlayConnection.setDerived( deriveDefaultHorizontalOverlayConnection() );
		}
	}

	public ConnectionType deriveDefaultHorizontalOverlayConnection()
	{
		// This mirrors deriveDefaultVerticalOverlayConnection, so an explicit vertical connection
		// becomes the horizontal default. If both sides are explicit, neither derive method is
		// reached.
		return _defaultVerticalOverlayConnection.isExplicit() ? getDefaultVerticalOverlayConnection() : ConnectionType.OVERLAY;
	}

	public void setDefaultHorizontalOverlayConnection( ConnectionType defaultHorizontalOverlayConnection )
	{
		_defaultHorizontalOverlayConnection.set( defaultHorizontalOverlayConnection );
	}

	// This returns the live aggregation itself, not a copy. updateDone is called only after
	// deriveFrontMolds has run.
	public AugmentedList<DoorMold> getFrontMolds()
	{
		if ( !_frontMolds.needUpdate() )
		{
			return _frontMolds;
		}
		else
		{
			deriveFrontMolds();
			return _frontMolds.updateDone();
		}
	}

	// Nothing is derived here, so an update leaves the mold list as it is.
	public void deriveFrontMolds()
	{
	}

	public double getDoubleDoorGap()
	{
		if ( !_doubleDoorGap.needUpdate() )
		{
			return _doubleDoorGap.get();
		}
		else
		{
			return _doubleDoorGap.setDerived( deriveDoubleDoorGap() );
		}
	}

	// With no explicit value, the gap between double doors equals the default vertical front gap.
	public double deriveDoubleDoorGap()
	{
		return getDefaultVerticalFrontGap();
	}

	public void setDoubleDoorGap( double doubleDoorGap )
	{
		_doubleDoorGap.set( doubleDoorGap );
	}

	public AugmentedList<CabinetRearSystem> getCabinetRearSystems()
	{
		if ( !_cabinetRearSystems.needUpdate() )
		{
			return _cabinetRearSystems;
		}
		else
		{
			deriveCabinetRearSystems();
			return _cabinetRearSystems.updateDone();
		}
	}

	// A single entry named "default" is added only when the list is empty. Existing entries are
	// kept, and running this again adds nothing more.
	public void deriveCabinetRearSystems()
	{
		if ( _cabinetRearSystems.isEmpty() )
		{
			_cabinetRearSystems.add( new CabinetRearSystem( _model, null, "default" ) );
		}

	}

	// This getter follows the same evaluated, derived, stored order as the other context-taking
	// getters. A non-null context forces re-derivation unless the value is explicit.
	public String getDefaultCabinetRearSystemName( Product context )
	{
		if ( _defaultCabinetRearSystemName.isEvaluated() )
		{
			return _defaultCabinetRearSystemName.evaluate( context );
		}
		else if ( !_defaultCabinetRearSystemName.isExplicit() && ( ( context != null ) || ( _defaultCabinetRearSystemName.needUpdate() ) ) )
		{
			return _defaultCabinetRearSystemName.setDerived( deriveDefaultCabinetRearSystemName( context ) );
		}
		else
		{
			return _defaultCabinetRearSystemName.get();
		}
	}

	// An empty name is the derived default. When an explicit or evaluated name is present, this
	// method is not used.
	public String deriveDefaultCabinetRearSystemName( Product context )
	{
		return "";
	}

	public void setDefaultCabinetRearSystemName( String defaultCabinetRearSystemName )
	{
		_defaultCabinetRearSystemName.set( defaultCabinetRearSystemName );
	}

}
