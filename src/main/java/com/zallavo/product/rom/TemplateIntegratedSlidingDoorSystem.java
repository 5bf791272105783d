/*
 * Holds the properties of an integrated sliding door system as named field values and works each
 * one out only when asked for it. The constructor creates one value object per property and
 * registers it with addField. Each getter returns the stored value unless the field reports
 * through needUpdate() that it needs an update. In that case the getter calls the matching derive
 * method and passes the result to setDerived. The derive methods return fixed defaults (a zero
 * vector, 0.0, an empty string or INSET) and are public and non-final, so a subclass can override
 * them. getFieldValue maps each registered field name to its getter and hands any other name to
 * the superclass.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * Integrated sliding door system whose properties are stored in fields and
 * derived on demand when they need an update.
 */
public class TemplateIntegratedSlidingDoorSystem
extends IntegratedSlidingDoorSystem
{
	/**
	 * Door size limits held as three-component vectors. They are read through getMinimumDoorSize
	 * and getMaximumDoorSize, which yield Vector3D.ZERO when a stale field is derived with the
	 * default derivation.
	 */
	public final Vector3dValue _minimumDoorSize;
	public final Vector3dValue _maximumDoorSize;

	/**
	 * Top and bottom thickness bounds. Each is a float field with its own getter and a derive
	 * method that defaults to 0.0.
	 */
	public final FloatValue _minimumTopThickness;
	public final FloatValue _maximumTopThickness;
	public final FloatValue _minimumBottomThickness;
	public final FloatValue _maximumBottomThickness;

	/**
	 * Clearances around the doors. As with every field here, a stored value is returned by its
	 * getter only while needUpdate() is false.
	 */
	public final FloatValue _marginSides;
	public final FloatValue _marginTop;
	public final FloatValue _marginBottom;
	public final FloatValue _marginFront;

	/**
	 * Track and door spacing values. These are public final fields, so callers can reach the value
	 * objects directly as well as through the getters.
	 */
	public final FloatValue _distanceBetweenTracks;
	public final FloatValue _marginRear;
	public final FloatValue _doorOverlap;
	public final FloatValue _minimumDoorSpacing;

	/**
	 * Top hardware settings: names are held as strings, groove sizes as floats, and the connection
	 * type as an enum value bound to IntegratedSlidingDoorSystem.ConnectionType.
	 */
	public final StringValue _topProfile;
	public final StringValue _topRunner;
	public final StringValue _topGuide;
	public final FloatValue _topGrooveDepth;
	public final FloatValue _topGrooveWidth;
	public final FloatValue _topGrooveWidthMin;
	public final FloatValue _topGrooveWidthMax;
	public final StringValue _topGrooveTool;
	public final EnumValue<ConnectionType> _topConnectionType;

	/**
	 * Bottom counterpart of the top group. Every top field has a bottom field of the same type,
	 * name pattern and kind of default.
	 */
	public final StringValue _bottomProfile;
	public final StringValue _bottomRunner;
	public final StringValue _bottomGuide;
	public final FloatValue _bottomGrooveDepth;
	public final FloatValue _bottomGrooveWidth;
	public final FloatValue _bottomGrooveWidthMin;
	public final FloatValue _bottomGrooveWidthMax;
	public final StringValue _bottomGrooveTool;
	public final EnumValue<ConnectionType> _bottomConnectionType;

	/**
	 * The one field outside the top and bottom groups, read through getTrackToDoor.
	 */
	public final FloatValue _trackToDoor;

	/**
	 * Builds every field against this object with the same flags and protection, then registers
	 * each one. The name string given to each field must match its case label in getFieldValue, or
	 * lookups by that name fall through to the superclass. Unlike the two-argument constructor,
	 * this one does not call init.
	 */
	public TemplateIntegratedSlidingDoorSystem( final RomModel<?> rom )
	{
		// Java requires the superclass to be set up with the model first, so the object exists
		// before the fields that take it as their owner are created.
		super( rom );

		// All fields are created before any addField call. Because they are final, each must be
		// assigned exactly once in this constructor.
		_minimumDoorSize = new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, "minimumDoorSize" );
		_maximumDoorSize = new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, "maximumDoorSize" );

		_minimumTopThickness = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "minimumTopThickness" );
		_maximumTopThickness = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "maximumTopThickness" );
		_minimumBottomThickness = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "minimumBottomThickness" );
		_maximumBottomThickness = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "maximumBottomThickness" );

		_marginSides = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "marginSides" );
		_marginTop = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "marginTop" );
		_marginBottom = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "marginBottom" );
		_marginFront = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "marginFront" );

		_distanceBetweenTracks = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "distanceBetweenTracks" );
		_marginRear = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "marginRear" );
		_doorOverlap = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "doorOverlap" );
		_minimumDoorSpacing = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "minimumDoorSpacing" );

		_topProfile = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "topProfile" );
		_topRunner = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "topRunner" );
		_topGuide = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "topGuide" );
		_topGrooveDepth = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "topGrooveDepth" );
		_topGrooveWidth = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "topGrooveWidth" );
		_topGrooveWidthMin = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "topGrooveWidthMin" );
		_topGrooveWidthMax = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "topGrooveWidthMax" );
		_topGrooveTool = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "topGrooveTool" );
		// The enum fields also take the class object of ConnectionType, which gives the enum their
		// values come from.
		_topConnectionType = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, "topConnectionType", IntegratedSlidingDoorSystem.ConnectionType.class );

		_bottomProfile = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomProfile" );
		_bottomRunner = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomRunner" );
		_bottomGuide = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomGuide" );
		_bottomGrooveDepth = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomGrooveDepth" );
		_bottomGrooveWidth = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomGrooveWidth" );
		_bottomGrooveWidthMin = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomGrooveWidthMin" );
		_bottomGrooveWidthMax = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomGrooveWidthMax" );
		_bottomGrooveTool = new StringValue( this, false, FieldValue.Protection.AUTOMATIC, "bottomGrooveTool" );
		_bottomConnectionType = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, "bottomConnectionType", IntegratedSlidingDoorSystem.ConnectionType.class );

		_trackToDoor = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, "trackToDoor" );

		// Each field created above is passed to addField here. Adding a property needs all four
		// steps: creation, this registration, a getter with a derive method, and a case in
		// getFieldValue.
		addField( _minimumDoorSize );
		addField( _maximumDoorSize );

		addField( _minimumTopThickness );
		addField( _maximumTopThickness );
		addField( _minimumBottomThickness );
		addField( _maximumBottomThickness );

		addField( _marginSides );
		addField( _marginTop );
		addField( _marginBottom );
		addField( _marginFront );

		addField( _distanceBetweenTracks );
		addField( _marginRear );
		addField( _doorOverlap );
		addField( _minimumDoorSpacing );

		addField( _topProfile );
		addField( _topRunner );
		addField( _topGuide );
		addField( _topGrooveDepth );
		addField( _topGrooveWidth );
		addField( _topGrooveWidthMin );
		addField( _topGrooveWidthMax );
		addField( _topGrooveTool );
		addField( _topConnectionType );

		addField( _bottomProfile );
		addField( _bottomRunner );
		addField( _bottomGuide );
		addField( _bottomGrooveDepth );
		addField( _bottomGrooveWidth );
		addField( _bottomGrooveWidthMin );
		addField( _bottomGrooveWidthMax );
		addField( _bottomGrooveTool );
		addField( _bottomConnectionType );

		addField( _trackToDoor );
	}

	/**
	 * @param rom    Model to use when no parent is given.
	 * @param parent The parent of the newly created object; its model is used
	 *               when it is not {@code null}.
	 */
	public TemplateIntegratedSlidingDoorSystem( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// Picks the model. When a parent is given, the parent's model is used and rom is ignored;
		// rom only counts when parent is null. For example, passing model A with a parent that
		// lives in model B builds the object in B.
		this( parent != null ? parent.getROM() : rom );

		// init runs only after this(...) has created and registered all fields, so whatever it
		// does finds them in place. parent may be null here.
		init( parent );
	}

	@Override
	public Vector3D getMinimumDoorSize()
	{
		// Returns the stored vector unless needUpdate() reports the field as stale. In that case
		// deriveMinimumDoorSize() is called, its result goes through setDerived, and whatever
		// setDerived returns becomes the result. Every getter below follows this pattern with its
		// own field and derive method.
		return !_minimumDoorSize.needUpdate() ? _minimumDoorSize.get() : _minimumDoorSize.setDerived( deriveMinimumDoorSize() );
	}

	/**
	 * Default derivation giving a zero vector. Overriding it changes what getMinimumDoorSize
	 * returns whenever the field needs an update.
	 */
	public Vector3D deriveMinimumDoorSize()
	{
		return Vector3D.ZERO;
	}

	@Override
	public Vector3D getMaximumDoorSize()
	{
		// Same check-then-derive path as the minimum, with deriveMaximumDoorSize as the source.
		return !_maximumDoorSize.needUpdate() ? _maximumDoorSize.get() : _maximumDoorSize.setDerived( deriveMaximumDoorSize() );
	}

	public Vector3D deriveMaximumDoorSize()
	{
		return Vector3D.ZERO;
	}

	@Override
	public double getMinimumTopThickness()
	{
		// With the default derivation a stale field yields 0.0. For example,
		// getMinimumTopThickness on a field that needs an update returns setDerived(0.0).
		return !_minimumTopThickness.needUpdate() ? _minimumTopThickness.get() : _minimumTopThickness.setDerived( deriveMinimumTopThickness() );
	}

	public double deriveMinimumTopThickness()
	{
		return 0.0;
	}

	@Override
	public double getMaximumTopThickness()
	{
		return !_maximumTopThickness.needUpdate() ? _maximumTopThickness.get() : _maximumTopThickness.setDerived( deriveMaximumTopThickness() );
	}

	public double deriveMaximumTopThickness()
	{
		return 0.0;
	}

	@Override
	public double getMinimumBottomThickness()
	{
		return !_minimumBottomThickness.needUpdate() ? _minimumBottomThickness.get() : _minimumBottomThickness.setDerived( deriveMinimumBottomThickness() );
	}

	public double deriveMinimumBottomThickness()
	{
		return 0.0;
	}

	@Override
	public double getMaximumBottomThickness()
	{
		// The bottom thickness getters mirror the top ones, each using its own field so the bounds
		// are updated independently.
		return !_maximumBottomThickness.needUpdate() ? _maximumBottomThickness.get() : _maximumBottomThickness.setDerived( deriveMaximumBottomThickness() );
	}

	public double deriveMaximumBottomThickness()
	{
		return 0.0;
	}

	@Override
	public double getMarginSides()
	{
		// A stored side margin is returned as is; only a stale field is replaced by
		// deriveMarginSides().
		return !_marginSides.needUpdate() ? _marginSides.get() : _marginSides.setDerived( deriveMarginSides() );
	}

	public double deriveMarginSides()
	{
		return 0.0;
	}

	@Override
	public double getMarginTop()
	{
		return !_marginTop.needUpdate() ? _marginTop.get() : _marginTop.setDerived( deriveMarginTop() );
	}

	public double deriveMarginTop()
	{
		return 0.0;
	}

	@Override
	public double getMarginBottom()
	{
		return !_marginBottom.needUpdate() ? _marginBottom.get() : _marginBottom.setDerived( deriveMarginBottom() );
	}

	public double deriveMarginBottom()
	{
		return 0.0;
	}

	@Override
	public double getMarginFront()
	{
		return !_marginFront.needUpdate() ? _marginFront.get() : _marginFront.setDerived( deriveMarginFront() );
	}

	public double deriveMarginFront()
	{
		return 0.0;
	}

	@Override
	public double getDistanceBetweenTracks()
	{
		// The track distance follows the same lazy path and defaults to 0.0 when derived.
		return !_distanceBetweenTracks.needUpdate() ? _distanceBetweenTracks.get() : _distanceBetweenTracks.setDerived( deriveDistanceBetweenTracks() );
	}

	public double deriveDistanceBetweenTracks()
	{
		return 0.0;
	}

	@Override
	public double getMarginRear()
	{
		return !_marginRear.needUpdate() ? _marginRear.get() : _marginRear.setDerived( deriveMarginRear() );
	}

	public double deriveMarginRear()
	{
		return 0.0;
	}

	@Override
	public double getDoorOverlap()
	{
		return !_doorOverlap.needUpdate() ? _doorOverlap.get() : _doorOverlap.setDerived( deriveDoorOverlap() );
	}

	public double deriveDoorOverlap()
	{
		return 0.0;
	}

	@Override
	public double getMinimumDoorSpacing()
	{
		// Returns the stored spacing, or the derived default of 0.0 when the field needs an
		// update.
		return !_minimumDoorSpacing.needUpdate() ? _minimumDoorSpacing.get() : _minimumDoorSpacing.setDerived( deriveMinimumDoorSpacing() );
	}

	public double deriveMinimumDoorSpacing()
	{
		return 0.0;
	}

	@Override
	public String getTopProfile()
	{
		// String getters follow the same path. The default derivation supplies an empty string
		// rather than null.
		return !_topProfile.needUpdate() ? _topProfile.get() : _topProfile.setDerived( deriveTopProfile() );
	}

	public String deriveTopProfile()
	{
		return "";
	}

	@Override
	public String getTopRunner()
	{
		return !_topRunner.needUpdate() ? _topRunner.get() : _topRunner.setDerived( deriveTopRunner() );
	}

	public String deriveTopRunner()
	{
		return "";
	}

	@Override
	public String getTopGuide()
	{
		return !_topGuide.needUpdate() ? _topGuide.get() : _topGuide.setDerived( deriveTopGuide() );
	}

	public String deriveTopGuide()
	{
		return "";
	}

	@Override
	public double getTopGrooveDepth()
	{
		// Groove depth and the width values that follow are all independent float fields with 0.0
		// defaults. Nothing here ties the width to its min and max.
		return !_topGrooveDepth.needUpdate() ? _topGrooveDepth.get() : _topGrooveDepth.setDerived( deriveTopGrooveDepth() );
	}

	public double deriveTopGrooveDepth()
	{
		return 0.0;
	}

	@Override
	public double getTopGrooveWidth()
	{
		return !_topGrooveWidth.needUpdate() ? _topGrooveWidth.get() : _topGrooveWidth.setDerived( deriveTopGrooveWidth() );
	}

	public double deriveTopGrooveWidth()
	{
		return 0.0;
	}

	@Override
	public double getTopGrooveWidthMin()
	{
		return !_topGrooveWidthMin.needUpdate() ? _topGrooveWidthMin.get() : _topGrooveWidthMin.setDerived( deriveTopGrooveWidthMin() );
	}

	public double deriveTopGrooveWidthMin()
	{
		return 0.0;
	}

	@Override
	public double getTopGrooveWidthMax()
	{
		// The upper width bound is derived separately from the lower one. Both default to 0.0, so
		// with the defaults min, max and width are all equal.
		return !_topGrooveWidthMax.needUpdate() ? _topGrooveWidthMax.get() : _topGrooveWidthMax.setDerived( deriveTopGrooveWidthMax() );
	}

	public double deriveTopGrooveWidthMax()
	{
		return 0.0;
	}

	@Override
	public String getTopGrooveTool()
	{
		return !_topGrooveTool.needUpdate() ? _topGrooveTool.get() : _topGrooveTool.setDerived( deriveTopGrooveTool() );
	}

	public String deriveTopGrooveTool()
	{
		return "";
	}

	@Override
	public ConnectionType getTopConnectionType()
	{
		// Enum getter on the same pattern. A stale top connection type is derived as INSET.
		return !_topConnectionType.needUpdate() ? _topConnectionType.get() : _topConnectionType.setDerived( deriveTopConnectionType() );
	}

	public ConnectionType deriveTopConnectionType()
	{
		// INSET is the fallback top connection type, and deriveBottomConnectionType returns the
		// same constant.
		return IntegratedSlidingDoorSystem.ConnectionType.INSET;
	}

	@Override
	public String getBottomProfile()
	{
		return !_bottomProfile.needUpdate() ? _bottomProfile.get() : _bottomProfile.setDerived( deriveBottomProfile() );
	}

	public String deriveBottomProfile()
	{
		return "";
	}

	@Override
	public String getBottomRunner()
	{
		return !_bottomRunner.needUpdate() ? _bottomRunner.get() : _bottomRunner.setDerived( deriveBottomRunner() );
	}

	public String deriveBottomRunner()
	{
		return "";
	}

	@Override
	public String getBottomGuide()
	{
		return !_bottomGuide.needUpdate() ? _bottomGuide.get() : _bottomGuide.setDerived( deriveBottomGuide() );
	}

	public String deriveBottomGuide()
	{
		return "";
	}

	@Override
	public double getBottomGrooveDepth()
	{
		// The bottom groove getters repeat the top groove logic against the bottom fields.
		return !_bottomGrooveDepth.needUpdate() ? _bottomGrooveDepth.get() : _bottomGrooveDepth.setDerived( deriveBottomGrooveDepth() );
	}

	public double deriveBottomGrooveDepth()
	{
		return 0.0;
	}

	@Override
	public double getBottomGrooveWidth()
	{
		return !_bottomGrooveWidth.needUpdate() ? _bottomGrooveWidth.get() : _bottomGrooveWidth.setDerived( deriveBottomGrooveWidth() );
	}

	public double deriveBottomGrooveWidth()
	{
		return 0.0;
	}

	@Override
	public double getBottomGrooveWidthMin()
	{
		return !_bottomGrooveWidthMin.needUpdate() ? _bottomGrooveWidthMin.get() : _bottomGrooveWidthMin.setDerived( deriveBottomGrooveWidthMin() );
	}

	public double deriveBottomGrooveWidthMin()
	{
		return 0.0;
	}

	@Override
	public double getBottomGrooveWidthMax()
	{
		return !_bottomGrooveWidthMax.needUpdate() ? _bottomGrooveWidthMax.get() : _bottomGrooveWidthMax.setDerived( deriveBottomGrooveWidthMax() );
	}

	public double deriveBottomGrooveWidthMax()
	{
		return 0.0;
	}

	@Override
	public String getBottomGrooveTool()
	{
		return !_bottomGrooveTool.needUpdate() ? _bottomGrooveTool.get() : _bottomGrooveTool.setDerived( deriveBottomGrooveTool() );
	}

	public String deriveBottomGrooveTool()
	{
		// The default bottom groove tool is an empty string, matching the top tool's default.
		return "";
	}

	@Override
	public ConnectionType getBottomConnectionType()
	{
		// A stale bottom connection type is derived as INSET, the same as the top one.
		return !_bottomConnectionType.needUpdate() ? _bottomConnectionType.get() : _bottomConnectionType.setDerived( deriveBottomConnectionType() );
	}

	public ConnectionType deriveBottomConnectionType()
	{
		return IntegratedSlidingDoorSystem.ConnectionType.INSET;
	}

	@Override
	public double getTrackToDoor()
	{
		// The last lazy getter; it follows the same check-then-derive path as the rest.
		return !_trackToDoor.needUpdate() ? _trackToDoor.get() : _trackToDoor.setDerived( deriveTrackToDoor() );
	}

	public double deriveTrackToDoor()
	{
		return 0.0;
	}

	@Override
	protected void init( final RomObject parent )
	{
		// Hands parent, which may be null, to the superclass unchanged and adds no behaviour of
		// its own.
		super.init( parent );
	}

	/**
	 * Looks up a property by its field name and returns it through its getter, so a stale field is
	 * derived on access rather than read raw. Numeric results come back boxed as Double; vector,
	 * string and enum results keep their own types. Names without a case go to
	 * super.getFieldValue, which declares NoSuchFieldException.
	 */
	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		// A null name makes the String switch throw NullPointerException before the superclass is
		// reached. Matching is exact and case-sensitive.
		switch ( name )
		{
			case "minimumDoorSize":
				return getMinimumDoorSize();

			case "maximumDoorSize":
				return getMaximumDoorSize();

			// For example, "minimumTopThickness" on a stale field with the default derivation
			// returns setDerived(0.0), boxed as a Double.
			case "minimumTopThickness":
				return getMinimumTopThickness();

			case "maximumTopThickness":
				return getMaximumTopThickness();

			case "minimumBottomThickness":
				return getMinimumBottomThickness();

			case "maximumBottomThickness":
				return getMaximumBottomThickness();

			case "marginSides":
				return getMarginSides();

			case "marginTop":
				return getMarginTop();

			case "marginBottom":
				return getMarginBottom();

			case "marginFront":
				return getMarginFront();

			case "distanceBetweenTracks":
				return getDistanceBetweenTracks();

			case "marginRear":
				return getMarginRear();

			case "doorOverlap":
				return getDoorOverlap();

			case "minimumDoorSpacing":
				return getMinimumDoorSpacing();

			case "topProfile":
				return getTopProfile();

			case "topRunner":
				return getTopRunner();

			case "topGuide":
				return getTopGuide();

			case "topGrooveDepth":
				return getTopGrooveDepth();

			case "topGrooveWidth":
				return getTopGrooveWidth();

			case "topGrooveWidthMin":
				return getTopGrooveWidthMin();

			case "topGrooveWidthMax":
				return getTopGrooveWidthMax();

			case "topGrooveTool":
				return getTopGrooveTool();

			case "topConnectionType":
				return getTopConnectionType();

			case "bottomProfile":
				return getBottomProfile();

			case "bottomRunner":
				return getBottomRunner();

			case "bottomGuide":
				return getBottomGuide();

			case "bottomGrooveDepth":
				return getBottomGrooveDepth();

			case "bottomGrooveWidth":
				return getBottomGrooveWidth();

			case "bottomGrooveWidthMin":
				return getBottomGrooveWidthMin();

			case "bottomGrooveWidthMax":
				return getBottomGrooveWidthMax();

			case "bottomGrooveTool":
				return getBottomGrooveTool();

			case "bottomConnectionType":
				return getBottomConnectionType();

			case "trackToDoor":
				return getTrackToDoor();

		}

		// Reached for any name without a case above. Because matching is case-sensitive,
		// "MarginTop" ends up here instead of at getMarginTop.
		return super.getFieldValue( name );
	}

}
