package com.zallavo.factory.rom;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelEdgeband;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CubicSegment3D;
import com.rentario.rom.geom.QuadSegment3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EdgebanderResource extends MachineResource
{
	/**
	 * {@link nobody object} type code.
	 */
	public static final String TYPE = "Edgebander";

	/**
	 * The resource subtype identifies the type of resource. This field is
	 * usually set by the resource type and not directly editable.
	 */
	public final StringValue _resourceSubtype = new StringValue( this, false, FieldValue.Protection.DERIVED, "resourceSubtype" );

	public static final String AUTOMATIC_TRIMMING = "automaticTrimming";

	/**
	 * If <code>true</code>, trimming is performed at both short sides only if
	 * required by the edgeband (if the edgeband is not wider than the panel).
	 * The advantage of this is that panels need less additional margin on the
	 * edges. If <code>false</code>, the first and last panels of an
	 * operation are always trimmed at both short sides.
	 */
	public final BooleanValue _automaticTrimming = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "automaticTrimming" );

	public static final String FIXED_TRIMMING = "fixedTrimming";

	/**
	 * Standard trimming at both short sides (in millimeters).
	 */
	public final FloatValue _fixedTrimming = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "fixedTrimming" );

	public static final String OFFCUT_LENGTH = "offcutLength";

	/**
	 * Maximum length of offcuts (in millimeters) when cutting to length after
	 * edgebanding.
	 */
	public final FloatValue _offcutLength = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "offcutLength" );

	public static final String MINIMUM_PANEL_SIZES = "minimumPanelSizes";

	/**
	 * Sizes of smallest panels (x: length, y: width) accepted by the
	 * edgebander. Sizes are also accepted in 90 degree rotated orientation.
	 * Panels smaller than these values cannot be edgebanded.
	 */
	public final RomAggregation<Vector3D> _minimumPanelSizes = new RomAggregation<Vector3D>( this, false, FieldValue.Protection.AUTOMATIC, "minimumPanelSizes", new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String MAXIMUM_PANEL_SIZES = "maximumPanelSizes";

	/**
	 * Sizes of largest panels (x: length, y: width) accepted by the edgebander.
	 * Sizes are also accepted in 90 degree rotated orientation. If the size is
	 * zero, the panel size is not limited in that dimension. Panels larger than
	 * these values cannot be edgebanded.
	 */
	public final RomAggregation<Vector3D> _maximumPanelSizes = new RomAggregation<Vector3D>( this, false, FieldValue.Protection.AUTOMATIC, "maximumPanelSizes", new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String ALLOW_BEVEL = "allowBevel";

	/**
	 * If this field is <code>true</code>, edgebanding bevels/miters is
	 * permitted.
	 */
	public final BooleanValue _allowBevel = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "allowBevel" );

	public static final String ALLOW_CURVED = "allowCurved";

	/**
	 * If this field is <code>true</code>, edgebanding curved segments is
	 * permitted.
	 */
	public final BooleanValue _allowCurved = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "allowCurved" );

	public static final String BOUNDING_BOX_SIDE_ONLY = "boundingBoxSideOnly";

	/**
	 * If this field is set to <code>true</code>, only edgebanding of the
	 * bounding-box sides is supported (the sides parallel to the longest and
	 * shortest side of the overall panel bounding box). The edgeband operations
	 * must then be filtered using segment pairs in order to use this resource
	 * correctly.
	 */
	public final BooleanValue _boundingBoxSideOnly = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "boundingBoxSideOnly" );

	public static final String HORIZONTAL_IN_FEED_ROTATION = "horizontalInFeedRotation";

	/**
	 * Rotation that is applied when feeding panels into the machine with an
	 * horizontal orientation (panels will be rotated on the X/Y plane by this
	 * amount). Setting this value to non-zero indicates that both in-feed modes
	 * are supported and application of edgebanding and printing must be done
	 * accordingly. The machine does not need to support rotations that are
	 * exactly 90 degrees (even though this may be a 'nice to have' option).
	 */
	public final IntValue _horizontalInFeedRotation = new IntValue( this, false, FieldValue.Protection.EVALUATED, "horizontalInFeedRotation" );

	public static final String VERTICAL_IN_FEED_ROTATION = "verticalInFeedRotation";

	/**
	 * Rotation that is applied when feeding panels into the machine with a
	 * vertical orientation (panels will be rotated on the X/Z plane by this
	 * amount).
	 */
	public final IntValue _verticalInFeedRotation = new IntValue( this, false, FieldValue.Protection.EVALUATED, "verticalInFeedRotation" );

	public static final String RULES = "rules";

	public final RomAggregation<EdgebanderProgramRule> _rules = new RomAggregation<EdgebanderProgramRule>( this, false, FieldValue.Protection.AUTOMATIC, "rules", new ReferenceValue<EdgebanderProgramRule>( this, false, FieldValue.Protection.AUTOMATIC, null ) );


	/**
	 * Construct new {@link nobody object} instance.
	 *
	 * @param rom Model for new {@link nobody object}.
	 */
	public EdgebanderResource( @NotNull final RomModel<?> rom )
	{
		super( rom );
		addField( _resourceSubtype );
		addField( _automaticTrimming );
		addField( _fixedTrimming );
		addField( _offcutLength );
		addField( _minimumPanelSizes );
		addField( _maximumPanelSizes );
		addField( _allowBevel );
		addField( _allowCurved );
		addField( _boundingBoxSideOnly );
		addField( _horizontalInFeedRotation );
		addField( _verticalInFeedRotation );
		addField( _rules );
	}

	/**
	 * Construct new {@link nobody object} instance with specified parent.
	 *
	 * @param rom    Model for new {@link nobody object}.
	 * @param parent Parent for new {@link nobody object}.
	 */
	public EdgebanderResource( @NotNull final RomModel<?> rom, @Nullable final nobody parent )
	{
		// The parent's model takes precedence over the given one, so the object always lives in
		// its parent's model.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * The resource subtype identifies the type of resource. This field is
	 * usually set by the resource type and not directly editable.
	 *
	 * @return Value for 'resource subtype' property.
	 */
	@Override
	public String getResourceSubtype()
	{
		// Returns the stored value while it is current; otherwise the derived value is stored and
		// returned, so overriding the derive method changes the default.
		if ( !_resourceSubtype.needUpdate() )
			return _resourceSubtype.get();

		return _resourceSubtype.setDerived( deriveResourceSubtype() );
	} // getResourceSubtype

	/**
	 * Called to derive new value for 'resource subtype' property. The
	 * default value is a well-known value "Edgebander".
	 *
	 * @return Value for 'resource subtype' property.
	 */
	public String deriveResourceSubtype()
	{
		return "Edgebander";
	} // deriveResourceSubtype

	/**
	 * If true, trimming is performed at both short sides only if required by
	 * the edgeband (if the edgeband is not wider than the panel). The advantage
	 * of this is that panels need less additional margin on the edges. If
	 * false, the first and last panels of an operation are always trimmed at
	 * both short sides.
	 *
	 * @return Value for 'Automatic trimming' property.
	 */
	public boolean isAutomaticTrimming()
	{
		if ( !_automaticTrimming.needUpdate() )
			return _automaticTrimming.get();

		return _automaticTrimming.setDerived( deriveAutomaticTrimming() );
	} // isAutomaticTrimming

	/**
	 * Called to derive new value for 'Automatic trimming' property. The default
	 * value is <code>true</code>.
	 *
	 * @return Value for 'Automatic trimming' property.
	 */
	public boolean deriveAutomaticTrimming()
	{
		return true;
	} // deriveAutomaticTrimming

	/**
	 * If true, trimming is performed at both short sides only if required by
	 * the edgeband (if the edgeband is not wider than the panel). The advantage
	 * of this is that panels need less additional margin on the edges. If
	 * false, the first and last panels of an operation are always trimmed at
	 * both short sides.
	 *
	 * @param automaticTrimming Value for 'Automatic trimming' property.
	 */
	public void setAutomaticTrimming( final boolean automaticTrimming )
	{
		_automaticTrimming.set( automaticTrimming );
	} // setAutomaticTrimming

	/**
	 * Standard trimming at both short sides (in millimeters).
	 *
	 * @return Value for 'Fixed trimming' property.
	 */
	public double getFixedTrimming()
	{
		if ( !_fixedTrimming.needUpdate() )
			return _fixedTrimming.get();

		return _fixedTrimming.setDerived( deriveFixedTrimming() );
	} // getFixedTrimming

	/**
	 * Called to derive new value for 'Fixed trimming' property. The
	 * default value is <code>0</code>.
	 *
	 * @return Value for 'Fixed trimming' property.
	 */
	public double deriveFixedTrimming()
	{
		return 0.0;
	} // deriveFixedTrimming

	/**
	 * Standard trimming at both short sides (in millimeters).
	 *
	 * @param fixedTrimming Value for 'Fixed trimming' property.
	 */
	public void setFixedTrimming( final double fixedTrimming )
	{
		_fixedTrimming.set( fixedTrimming );
	} // setFixedTrimming

	/**
	 * Maximum length of offcuts (in millimeters) when cutting to length after
	 * edgebanding.
	 *
	 * @return Value for 'Offcut length' property.
	 */
	public double getOffcutLength()
	{
		if ( !_offcutLength.needUpdate() )
			return _offcutLength.get();

		return _offcutLength.setDerived( deriveOffcutLength() );
	} // getOffcutLength

	/**
	 * Called to derive new value for 'Offcut length' property. The
	 * default value is <code>0</code>.
	 *
	 * @return Value for 'Offcut length' property.
	 */
	public double deriveOffcutLength()
	{
		return 0.0;
	} // deriveOffcutLength

	/**
	 * Maximum length of offcuts (in millimeters) when cutting to length after
	 * edgebanding.
	 *
	 * @param offcutLength Value for 'Offcut length' property.
	 */
	public void setOffcutLength( final double offcutLength )
	{
		_offcutLength.set( offcutLength );
	} // setOffcutLength

	/**
	 * Sizes of smallest panels (x: length, y: width) accepted by the
	 * edgebander. Sizes are also accepted in 90 degree rotated orientation.
	 * Panels smaller than these values cannot be edgebanded.
	 *
	 * @return Value for 'Minimum panel size' property.
	 */
	public AugmentedList<Vector3D> getMinimumPanelSizes()
	{
		// The derive method adds entries to the list itself; updateDone marks it current so later
		// calls skip the derive step.
		if ( !_minimumPanelSizes.needUpdate() )
			return _minimumPanelSizes;

		deriveMinimumPanelSizes();

		return _minimumPanelSizes.updateDone();
	} // getMinimumPanelSizes

	/**
	 * Called to derive new value for 'Minimum panel size' property. The
	 * set of values returned by this method must be modified using
	 * {@link AugmentedList#add} to return the new derived value.
	 */
	public void deriveMinimumPanelSizes()
	{
	} // deriveMinimumPanelSizes

	/**
	 * Sizes of largest panels (x: length, y: width) accepted by the edgebander.
	 * Sizes are also accepted in 90 degree rotated orientation. If the size is
	 * zero, the panel size is not limited in that dimension. Panels larger than
	 * these values cannot be edgebanded.
	 *
	 * @return Value for 'Maximum panel size' property.
	 */
	public AugmentedList<Vector3D> getMaximumPanelSizes()
	{
		if ( !_maximumPanelSizes.needUpdate() )
			return _maximumPanelSizes;

		deriveMaximumPanelSizes();

		return _maximumPanelSizes.updateDone();
	} // getMaximumPanelSizes

	/**
	 * Called to derive new value for 'Maximum panel size' property. The set of
	 * values returned by this method must be modified using
	 * {@link AugmentedList#add} to return the new derived value.
	 */
	public void deriveMaximumPanelSizes()
	{
	} // deriveMaximumPanelSizes

	/**
	 * If this field is true, edgebanding bevels/miters is permitted.
	 *
	 * @return Value for 'Accept miters/bevels' property.
	 */
	public boolean isAllowBevel()
	{
		if ( !_allowBevel.needUpdate() )
			return _allowBevel.get();

		return _allowBevel.setDerived( deriveAllowBevel() );
	} // isAllowBevel

	/**
	 * Called to derive new value for 'Accept miters/bevels' property. The
	 * default value is <code>false</code>.
	 *
	 * @return Value for 'Accept miters/bevels' property.
	 */
	public boolean deriveAllowBevel()
	{
		return false;
	} // deriveAllowBevel

	/**
	 * If this field is true, edgebanding bevels/miters is permitted.
	 *
	 * @param allowBevel Value for 'Accept miters/bevels' property.
	 */
	public void setAllowBevel( final boolean allowBevel )
	{
		_allowBevel.set( allowBevel );
	} // setAllowBevel

	/**
	 * If this field is true, edgebanding curved segments is permitted.
	 *
	 * @return Value for 'Allow curved edgeband' property.
	 */
	public boolean isAllowCurved()
	{
		if ( !_allowCurved.needUpdate() )
			return _allowCurved.get();

		return _allowCurved.setDerived( deriveAllowCurved() );
	} // isAllowCurved

	/**
	 * Called to derive new value for 'Allow curved edgeband' property. The
	 * default value is <code>false</code>.
	 *
	 * @return Value for 'Allow curved edgeband' property.
	 */
	public boolean deriveAllowCurved()
	{
		return false;
	} // deriveAllowCurved

	/**
	 * If this field is true, edgebanding curved segments is permitted.
	 *
	 * @param allowCurved Value for 'Allow curved edgeband' property.
	 */
	public void setAllowCurved( final boolean allowCurved )
	{
		_allowCurved.set( allowCurved );
	} // setAllowCurved

	/**
	 * If this field is set to true, only edgebanding of the bounding-box sides
	 * is supported (the sides parallel to the longest and shortest side of the
	 * overall panel bounding box). The edgeband operations must then be
	 * filtered using segment pairs in order to use this resource correctly.
	 *
	 * @return Value for 'Only bounding box sides' property.
	 */
	public boolean isBoundingBoxSideOnly()
	{
		if ( !_boundingBoxSideOnly.needUpdate() )
			return _boundingBoxSideOnly.get();

		return _boundingBoxSideOnly.setDerived( deriveBoundingBoxSideOnly() );
	} // isBoundingBoxSideOnly

	/**
	 * Called to derive new value for 'Only bounding box sides' property. The
	 * default value is <code>false</code>.
	 *
	 * @return Value for 'Only bounding box sides' property.
	 */
	public boolean deriveBoundingBoxSideOnly()
	{
		return false;
	} // deriveBoundingBoxSideOnly

	/**
	 * If this field is set to <code>true</code>, only edgebanding of the
	 * bounding-box sides is supported (the sides parallel to the longest
	 * and shortest side of the overall panel bounding box).
	 * The edgeband operations must then be filtered using segment pairs in order
	 * to use this resource correctly.
	 *
	 * @param boundingBoxSideOnly Value for 'Only bounding box sides' property.
	 */
	public void setBoundingBoxSideOnly( final boolean boundingBoxSideOnly )
	{
		_boundingBoxSideOnly.set( boundingBoxSideOnly );
	} // setBoundingBoxSideOnly

	/**
	 * Rotation that is applied when feeding panels into the machine with an
	 * horizontal orientation (panels will be rotated on the X/Y plane by this
	 * amount). Setting this value to non-zero indicates that both in-feed modes
	 * are supported and application of edgebanding and printing must be done
	 * accordingly. The machine does not need to support rotations that are
	 * exactly 90 degrees (even though this may be a 'nice to have' option).
	 *
	 * @param context Expression evaluation context; may be <code>null</code>.
	 *
	 * @return Value for 'Horizontal in-feed rotation' property.
	 */
	public int getHorizontalInFeedRotation( @Nullable final ExpressionContext context )
	{
		// An expression-valued field is evaluated on every call with the given context and
		// bypasses the cache.
		if ( _horizontalInFeedRotation.isEvaluated() )
			return _horizontalInFeedRotation.evaluate( context ).intValue();

		// A derived value is cached only for a null context or this object as context; any other
		// context re-derives every time, since the result may depend on that context. An explicit
		// value is never overwritten.
		if ( !_horizontalInFeedRotation.isExplicit() && ( ( ( context == null ) || ( context == this ) ) ? _horizontalInFeedRotation.needUpdate() : true ) )
			return _horizontalInFeedRotation.setDerived( deriveHorizontalInFeedRotation( context ) );

		return _horizontalInFeedRotation.get();
	} // getHorizontalInFeedRotation

	/**
	 * Called to derive new value for 'Horizontal in-feed rotation' property.
	 * The default value is <code>0</code>.
	 *
	 * @param context Expression evaluation context; may be <code>null</code>.
	 *
	 * @return Value for 'Horizontal in-feed rotation' property.
	 */
	public int deriveHorizontalInFeedRotation( @Nullable final ExpressionContext context )
	{
		return 0;
	} // deriveHorizontalInFeedRotation

	/**
	 * Rotation that is applied when feeding panels into the machine with an
	 * horizontal orientation (panels will be rotated on the X/Y plane by this
	 * amount). Setting this value to non-zero indicates that both in-feed modes
	 * are supported and application of edgebanding and printing must be done
	 * accordingly. The machine does not need to support rotations that are
	 * exactly 90 degrees (even though this may be a 'nice to have' option).
	 *
	 * @param horizontalInFeedRotation Value for 'Horizontal in-feed rotation' property.
	 */
	public void setHorizontalInFeedRotation( final int horizontalInFeedRotation )
	{
		_horizontalInFeedRotation.set( horizontalInFeedRotation );
	} // setHorizontalInFeedRotation

	/**
	 * Rotation that is applied when feeding panels into the machine with a
	 * vertical orientation (panels will be rotated on the X/Z plane by this
	 * amount).
	 *
	 * @param context Expression evaluation context; may be <code>null</code>.
	 *
	 * @return Value for 'Vertical in-feed rotation' property.
	 */
	public int getVerticalInFeedRotation( @Nullable final ExpressionContext context )
	{
		if ( _verticalInFeedRotation.isEvaluated() )
			return _verticalInFeedRotation.evaluate( context ).intValue();

		// Same caching rule as the horizontal rotation: only a null context or this object may
		// reuse the cached derived value.
		if ( !_verticalInFeedRotation.isExplicit() && ( ( ( context == null ) || ( context == this ) ) ? _verticalInFeedRotation.needUpdate() : true ) )
			return _verticalInFeedRotation.setDerived( deriveVerticalInFeedRotation( context ) );

		return _verticalInFeedRotation.get();
	} // getVerticalInFeedRotation

	/**
	 * Called to derive new value for 'Vertical in-feed rotation' property. The
	 * default value is <code>0</code>.
	 *
	 * @param context Expression evaluation context; may be <code>null</code>.
	 *
	 * @return Value for 'Vertical in-feed rotation' property.
	 */
	public int deriveVerticalInFeedRotation( @Nullable final ExpressionContext context )
	{
		return 0;
	} // deriveVerticalInFeedRotation

	/**
	 * Rotation that is applied when feeding panels into the machine with a
	 * vertical orientation (panels will be rotated on the X/Z plane by this
	 * amount).
	 *
	 * @param verticalInFeedRotation Value for 'Vertical in-feed rotation' property.
	 */
	public void setVerticalInFeedRotation( final int verticalInFeedRotation )
	{
		_verticalInFeedRotation.set( verticalInFeedRotation );
	} // setVerticalInFeedRotation

	/**
	 * Get {@link EdgebanderProgramRule} objects of this edgebander.
	 *
	 * @return Value for 'Edgebander/program rules' property.
	 */
	public AugmentedList<EdgebanderProgramRule> getRules()
	{
		if ( !_rules.needUpdate() )
			return _rules;

		deriveRules();

		return _rules.updateDone();
	} // getRules

	/**
	 * Called to derive new value for 'Edgebander/program rules' property.
	 * The set of values returned by {@link #getRules()} must be modified using
	 * {@link AugmentedList#add} to return the new derived value.
	 */
	public void deriveRules()
	{
	} // deriveRules

	/**
	 * Initialize new object instance with specified parent.
	 *
	 * @param parent Parent for the new field instance.
	 */
	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	} // init

	/**
	 * Get value of field with specified name.
	 * <p>
	 * Fields that are not explicitly mentioned in this method fall back to
	 * the superclass implementation.
	 *
	 * @param fieldName Name of field to get value from.
	 *
	 * @return Value of specified field.
	 *
	 * @throws NoSuchFieldException if the specified field does not exist.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "resourceSubtype":
				return getResourceSubtype();

			case AUTOMATIC_TRIMMING:
				return isAutomaticTrimming();

			case FIXED_TRIMMING:
				return getFixedTrimming();

			case OFFCUT_LENGTH:
				return getOffcutLength();

			case MINIMUM_PANEL_SIZES:
				return getMinimumPanelSizes();

			case MAXIMUM_PANEL_SIZES:
				return getMaximumPanelSizes();

			case ALLOW_BEVEL:
				return isAllowBevel();

			case ALLOW_CURVED:
				return isAllowCurved();

			case BOUNDING_BOX_SIDE_ONLY:
				return isBoundingBoxSideOnly();

			case HORIZONTAL_IN_FEED_ROTATION:
				// Field access by name has no expression context, so the rotation is evaluated or
				// derived with a null context.
				return getHorizontalInFeedRotation( null );

			case VERTICAL_IN_FEED_ROTATION:
				return getVerticalInFeedRotation( null );

			case RULES:
				return getRules();

			default:
				return super.getFieldValue( fieldName );
		}

	} // getFieldValue

	/**
	 * Get objects to which objects of this type refer.
	 *
	 * @param <T>           Type of objects to which objects of this type refer.
	 * @param result        Result collection.
	 * @param visited       Collection of objects that have already been
	 *                      visited (to prevent recursion).
	 * @param type          Filter of objects to collect.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> type )
	{
		super.getReferencedObjects( result, visited, type );
		// Rules are referenced objects, so they take part in reference traversal alongside
		// whatever the superclass collects.
		getReferencedObjects( result, visited, type, getRules() );
	} // getReferencedObjects

	/**
	 * Check whether the resource supports a particular product.
	 *
	 * @param product Product to check.
	 *
	 * @return <code>true</code> if this resource supports the product. <code>false</code> if not.
	 */
	@Override
	public boolean supportsProduct( @NotNull final Product product )
	{
		// Products other than panels are never supported, whatever the size lists hold.
		boolean result = false;

		if ( product instanceof Panel )
		{
			result = true;

			final Panel panel = (Panel)product;
			final double dx = panel.getDx();
			final double dy = panel.getDy();
			final double dz = panel.getDz();

			final AugmentedList<Vector3D> minimumPanelSizes = getMinimumPanelSizes();
			// An empty minimum list accepts every panel; once the list has entries, at least one
			// of them must match.
			if ( !minimumPanelSizes.isEmpty() )
			{
				result = false;
				for ( final Vector3D minimumSize : minimumPanelSizes )
				{
					// A size entry matches in either orientation: a 600 x 300 panel passes a
					// minimum of (400, 500) because 600 >= 500 and 300 >= 400 fails, but 300 >=
					// ... no; it passes (250, 500) since 600 >= 500 and 300 >= 250 when swapped.
					// Thickness is never swapped and has no zero exemption here.
					if ( ( ( ( dx >= minimumSize.x ) && ( dy >= minimumSize.y ) ) || ( ( dx >= minimumSize.y ) && ( dy >= minimumSize.x ) ) ) && ( dz >= minimumSize.z ) )
					{
						result = true;
						break;
					}
				}
			}

			// The maximum list is only consulted when the minimum test passed, so a rejection from
			// the minimum list cannot be overturned here.
			if ( result )
			{
				final AugmentedList<Vector3D> maximumPanelSizes = getMaximumPanelSizes();
				if ( !maximumPanelSizes.isEmpty() )
				{
					result = false;
					for ( final Vector3D maximumSize : maximumPanelSizes )
					{
						// A zero in any dimension of a maximum entry leaves the panel size
						// unlimited in that dimension.
						if ( ( ( ( ( maximumSize.x == 0.0 ) || ( dx <= maximumSize.x ) ) && ( ( maximumSize.y == 0.0 ) || ( dy <= maximumSize.y ) ) ) || ( ( ( maximumSize.y == 0.0 ) || ( dx <= maximumSize.y ) ) && ( ( maximumSize.x == 0.0 ) || ( dy <= maximumSize.x ) ) ) ) && ( ( maximumSize.z == 0.0 ) || ( dz <= maximumSize.z ) ) )
						{
							result = true;
							break;
						}
					}
				}
			}
		}

		return result;
	} // supportsProduct

	/**
	 * Check whether the resource supports a particular operation.
	 *
	 * @param product   Product on which operation is applied.
	 * @param operation Operation to check.
	 *
	 * @return <code>true</code> if this resource supports the operation with the product. <code>false</code> if not.
	 */
	@Override
	public boolean supportsOperation( @NotNull final Product product, @NotNull final Operation operation )
	{
		boolean result = false;

		// Only a panel edgeband that passes the operation filter is judged here; every other
		// pairing, including an edgeband on a non-panel, is left to the superclass.
		if ( ( product instanceof Panel ) && ( operation instanceof PanelEdgeband ) && isOperationFilter( operation ) )
		{
			result = true;
			final Panel panel = (Panel)product;
			final PanelEdgeband panelEdgeband = (PanelEdgeband)operation;

			if ( !isAllowCurved() )
			{
				// The segment index of the edgeband selects the outline segment; an index outside
				// the segment list throws from the list lookup rather than returning false.
				final Segment3D segment3D = panel.getOutline().getSegments().get( panelEdgeband.getSegmentIndex() );
				// Quadratic, cubic and arc segments count as curved; any other segment type is
				// treated as straight.
				result = !( segment3D instanceof QuadSegment3D ) && !( segment3D instanceof CubicSegment3D ) && !( segment3D instanceof ArcSegment3D );
			}

			if ( result && !isAllowBevel() )
			{
				final Segment3D segment3D = panel.getOutline().getSegments().get( panelEdgeband.getSegmentIndex() );
				final SideFinish sideFinish = panel.getSideFinish( segment3D );
				// A side without a finish counts as a zero miter angle, and the angle is compared
				// with tolerance so tiny rounding errors do not reject a square edge.
				result = MathTools.almostEqual( ( sideFinish == null ) ? 0 : sideFinish.getMiterAngle(), 0.0 );
			}

			// The bounding-box side check runs last and only when the earlier checks still allow
			// the operation.
			if ( result && isBoundingBoxSideOnly() )
				result = panelEdgeband.isBoundingBoxSide( panel );
		}
		else
		{
			result = super.supportsOperation( product, operation );
		}

		return result;
	} // supportsOperation

	/**
	 * Explain whether the resource supports a particular operation. This method
	 * generates a human-readable explanation of the result returned by
	 * {@link #supportsOperation(Product,Operation)}.
	 *
	 * @param product   Product on which operation is applied.
	 * @param operation Operation to check.
	 *
	 * @return Empty string if this resource supports the operation with the
	 * product. Error message if the operation is not supported.
	 */
	@Override
	public String explainSupportsOperation( @NotNull final Product product, @NotNull final Operation operation )
	{
		String result = "";

		// The checks here must stay in step with supportsOperation so an empty message means
		// supported, although the order differs: the bounding-box side check comes first here, so
		// only the first failing reason is reported.
		if ( operation instanceof PanelEdgeband )
		{
			if ( !( product instanceof Panel ) )
			{
				// Unlike supportsOperation, an edgeband on a non-panel gets its own message
				// instead of falling through to the superclass.
				result = "Edgeband operation can only be applied to panel, not a " + product.getType();
			}
			else if ( !isOperationFilter( operation ) )
			{
				result = "Edgeband operation is excluded by operation filter";
			}
			else
			{
				final Panel panel = (Panel)product;
				final PanelEdgeband panelEdgeband = (PanelEdgeband)operation;

				if ( isBoundingBoxSideOnly() && !panelEdgeband.isBoundingBoxSide( panel ) )
				{
					result = "Edgeband operation on non-bounding-box side not supported";
				}
				else
				{
					final Segment3D segment3D = panel.getOutline().getSegments().get( panelEdgeband.getSegmentIndex() );
					if ( !isAllowCurved() && ( ( segment3D instanceof QuadSegment3D ) || ( segment3D instanceof CubicSegment3D ) || ( segment3D instanceof ArcSegment3D ) ) )
					{
						result = "Edgeband operation on curved segment is not supported";
					}
					else
					{
						final SideFinish sideFinish;
						// The side finish is only looked up when bevels are disallowed, because
						// the assignment sits after the short-circuiting test.
						if ( !isAllowBevel() && !MathTools.almostEqual( ( ( sideFinish = panel.getSideFinish( segment3D ) ) == null ) ? 0 : sideFinish.getMiterAngle(), 0.0 ) )
							result = "Edgeband operation on bevel/miter segment is not supported";
					}
				}
			}
		}
		else
		{
			result = super.explainSupportsOperation( product, operation );
		}

		return result;
	} // explainSupportsOperation

	/**
	 * Called to derive new value for the 'name' property. The default value is
	 * the static string "Edgebander".
	 *
	 * @return Value for 'name' property.
	 */
	@Override
	public String deriveName()
	{
		return "Edgebander";
	} // deriveName

	/**
	 * Called to derive new value for the 'short name' property. The default
	 * value is the static string "K".
	 *
	 * @return Value for 'short name' property.
	 */
	@Override
	public String deriveShortName()
	{
		// Short name used where only a single letter fits.
		return "K";
	} // deriveShortName

} // class
