package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Composite shelf panel placement.
 *
 */
public abstract class AbstractCompositeShelfPlacement
	extends RomObject
{
	/**
	 * Composite shelf system. May be {@code null} if the placement is invalid.
	 */
	public static final String COMPOSITE_SHELF_SYSTEM = "compositeShelfSystem";

	/**
	 * The (untilted) X coordinate (in centimeters) of the left side of the
	 * shelf system.
	 */
	public static final String COMPOSITE_SHELF_X1 = "compositeShelfX1";

	/**
	 * The (untilted) X coordinate (in centimeters) of the right side of the
	 * shelf system.
	 */
	public static final String COMPOSITE_SHELF_X2 = "compositeShelfX2";

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the entire
	 * shelf system, which is the front of the shelves.
	 */
	public static final String COMPOSITE_SHELF_Y1 = "compositeShelfY1";

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the entire
	 * shelf system, which is the rear of the shelves.
	 */
	public static final String COMPOSITE_SHELF_Y2 = "compositeShelfY2";

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the entire
	 * shelf system, which is the bottom of the shelves.
	 */
	public static final String COMPOSITE_SHELF_Z1 = "compositeShelfZ1";

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the entire
	 * shelf system, which is the top of the shelves.
	 */
	public static final String COMPOSITE_SHELF_Z2 = "compositeShelfZ2";

	/**
	 * Thickness of the top panel.
	 */
	public static final String TOP_PANEL_THICKNESS = "topPanelThickness";

	/**
	 * Thickness of the bottom panel.
	 */
	public static final String BOTTOM_PANEL_THICKNESS = "bottomPanelThickness";

	/**
	 * Thickness of the front panel.
	 */
	public static final String FRONT_PANEL_THICKNESS = "frontPanelThickness";

	/**
	 * Thickness of the rear panel.
	 */
	public static final String REAR_PANEL_THICKNESS = "rearPanelThickness";

	/**
	 * The height (in centimeters) of the shelf system.
	 */
	public static final String HEIGHT = "height";

	/**
	 * Placement setting ({@link #HEIGHT}) of the field.
	 */
	public final FloatValue _height = new FloatValue(this, false, FieldValue.Protection.EDITABLE, HEIGHT );

	/**
	 * Top panel enabled.
	 */
	public static final String TOP_PANEL_ENABLED = "topPanelEnabled";

	/**
	 * Placement setting ({@link #TOP_PANEL_ENABLED}) of the field.
	 */
	public final BooleanValue _topPanelEnabled = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_ENABLED );

	/**
	 * The horizontal offset (in centimeters) is the distance of the top panel
	 * towards the rear-side of the composite_shelf system.
	 */
	public static final String TOP_PANEL_FRONT_OFFSET = "topPanelFrontOffset";

	/**
	 * Placement setting ({@link #TOP_PANEL_FRONT_OFFSET}) of the field.
	 */
	public final FloatValue _topPanelFrontOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_FRONT_OFFSET );

	/**
	 * The horizontal offset (in centimeters) is the distance of the top panel
	 * towards the front-side of the composite_shelf system.
	 */
	public static final String TOP_PANEL_REAR_OFFSET = "topPanelRearOffset";

	/**
	 * Placement setting ({@link #TOP_PANEL_REAR_OFFSET}) of the field.
	 */
	public final FloatValue _topPanelRearOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_REAR_OFFSET );

	/**
	 * The depth (in centimeters) is the minimum distance between the front and
	 * rear of that particular shelf. If a shelf-leg is present at the front or
	 * rear, internal stiffeners are taken in to account: the brace that
	 * prevents the legs from widening. The depth MUST therefore be at least
	 * the depth of the internal stiffener or hinge arm.
	 */
	public static final String TOP_PANEL_DEPTH = "topPanelDepth";

	/**
	 * Placement setting ({@link #TOP_PANEL_DEPTH}) of the field.
	 */
	public final FloatValue _topPanelDepth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_DEPTH );

	/**
	 * The vertical offset (in centimeters) is added to the height of the
	 * shelf. If for example the panel is offset with 5mm, it overlaps the
	 * shelf-system with 5mm. The space between the shelves is expected to be
	 * identical (by design).
	 */
	public static final String TOP_PANEL_TOP_OFFSET = "topPanelTopOffset";

	/**
	 * Placement setting ({@link #TOP_PANEL_TOP_OFFSET}) of the field.
	 */
	public final FloatValue _topPanelTopOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, TOP_PANEL_TOP_OFFSET );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the top panel
	 * of the shelf, which is the front of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y1
	 */
	public static final String TOP_PANEL_Y1 = "topPanelY1";

	/**
	 * Placement setting ({@link #TOP_PANEL_Y1}) of the field.
	 */
	public final FloatValue _topPanelY1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_PANEL_Y1 );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the top panel
	 * of the shelf, which is the rear of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y2
	 */
	public static final String TOP_PANEL_Y2 = "topPanelY2";

	/**
	 * Placement setting ({@link #TOP_PANEL_Y2}) of the field.
	 */
	public final FloatValue _topPanelY2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_PANEL_Y2 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the top panel
	 * of the shelf, which is the bottom of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z1
	 */
	public static final String TOP_PANEL_Z1 = "topPanelZ1";

	/**
	 * Placement setting ({@link #TOP_PANEL_Z1}) of the field.
	 */
	public final FloatValue _topPanelZ1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_PANEL_Z1 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the top panel
	 * of the shelf, which is the top of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z2
	 */
	public static final String TOP_PANEL_Z2 = "topPanelZ2";

	/**
	 * Placement setting ({@link #TOP_PANEL_Z2}) of the field.
	 */
	public final FloatValue _topPanelZ2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, TOP_PANEL_Z2 );

	/**
	 * Bottom panel enabled.
	 */
	public static final String BOTTOM_PANEL_ENABLED = "bottomPanelEnabled";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_ENABLED}) of the field.
	 */
	public final BooleanValue _bottomPanelEnabled = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_ENABLED );

	/**
	 * The horizontal offset (in centimeters) is the distance of the bottom
	 * panel towards the rear-side of the composite_shelf system.
	 */
	public static final String BOTTOM_PANEL_FRONT_OFFSET = "bottomPanelFrontOffset";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_FRONT_OFFSET}) of the field.
	 */
	public final FloatValue _bottomPanelFrontOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_FRONT_OFFSET );

	/**
	 * The horizontal offset (in centimeters) is the distance of the bottom
	 * panel towards the front-side of the composite_shelf system.
	 */
	public static final String BOTTOM_PANEL_REAR_OFFSET = "bottomPanelRearOffset";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_REAR_OFFSET}) of the field.
	 */
	public final FloatValue _bottomPanelRearOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_REAR_OFFSET );

	/**
	 * The depth (in centimeters) is the minimum distance between the front and
	 * rear of that particular shelf. If a shelf-leg is present at the front or
	 * rear, internal stiffeners are taken in to account: the brace that
	 * prevents the legs from widening. The depth MUST therefore be at least
	 * the depth of the internal stiffener or hinge arm.
	 */
	public static final String BOTTOM_PANEL_DEPTH = "bottomPanelDepth";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_DEPTH}) of the field.
	 */
	public final FloatValue _bottomPanelDepth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_DEPTH );

	/**
	 * The vertical offset (in centimeters) is added to the height of the
	 * shelf. If for example the panel is offset with 5mm, it overlaps the
	 * shelf-system with 5mm. The space between the shelves is expected to be
	 * identical (by design).
	 */
	public static final String BOTTOM_PANEL_BOTTOM_OFFSET = "bottomPanelBottomOffset";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_BOTTOM_OFFSET}) of the field.
	 */
	public final FloatValue _bottomPanelBottomOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, BOTTOM_PANEL_BOTTOM_OFFSET );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the bottom
	 * panel of the shelf, which is the front of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y1
	 */
	public static final String BOTTOM_PANEL_Y1 = "bottomPanelY1";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_Y1}) of the field.
	 */
	public final FloatValue _bottomPanelY1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, BOTTOM_PANEL_Y1 );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the bottom
	 * panel of the shelf, which is the rear of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y2
	 */
	public static final String BOTTOM_PANEL_Y2 = "bottomPanelY2";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_Y2}) of the field.
	 */
	public final FloatValue _bottomPanelY2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, BOTTOM_PANEL_Y2 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the bottom
	 * panel of the shelf, which is the bottom of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z1
	 */
	public static final String BOTTOM_PANEL_Z1 = "bottomPanelZ1";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_Z1}) of the field.
	 */
	public final FloatValue _bottomPanelZ1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, BOTTOM_PANEL_Z1 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the bottom
	 * panel of the shelf, which is the top of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z2
	 */
	public static final String BOTTOM_PANEL_Z2 = "bottomPanelZ2";

	/**
	 * Placement setting ({@link #BOTTOM_PANEL_Z2}) of the field.
	 */
	public final FloatValue _bottomPanelZ2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, BOTTOM_PANEL_Z2 );

	/**
	 * Front panel enabled.
	 */
	public static final String FRONT_PANEL_ENABLED = "frontPanelEnabled";

	/**
	 * Placement setting ({@link #FRONT_PANEL_ENABLED}) of the field.
	 */
	public final BooleanValue _frontPanelEnabled = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_ENABLED );

	/**
	 * Indicates where the front panel is positioned with respect to the top
	 * panel. If identical top and bottom panels are used on the top and the
	 * bottom, this feature will help to keep an average height in tolerance
	 * across all shelves. If the composite_shelf system has just two shelves,
	 * this property is true if and only if the front panel is positioned on top
	 * of the top panel for the top shelf.
	 * <br><br>
	 * The non-inset setting is easiest, especially when the panel is mounted
	 * as leaning panel: the outer sides are identical, so only width, depth
	 * and height need to be specified for the panel.
	 */
	public static final String FRONT_PANEL_INSET_TOP = "frontPanelInsetTop";

	/**
	 * Placement setting ({@link #FRONT_PANEL_INSET_TOP}) of the field.
	 */
	public final BooleanValue _frontPanelInsetTop = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_INSET_TOP );

	/**
	 * Indicates where the front panel is positioned with respect to the
	 * bottom panel. If identical top and bottom panels are used on the top and
	 * the bottom, this feature will help to keep an average height in
	 * tolerance across all shelves. If the composite_shelf system has just two
	 * shelves, this property is true if and only if the front panel is
	 * positioned on top of the bottom panel for the bottom shelf.
	 * <br><br>
	 * The non-inset setting is easiest, especially when the panel is mounted
	 * as leaning panel: the outer sides are identical, so only width, depth
	 * and height need to be specified for the panel.
	 */
	public static final String FRONT_PANEL_INSET_BOTTOM = "frontPanelInsetBottom";

	/**
	 * Placement setting ({@link #FRONT_PANEL_INSET_BOTTOM}) of the field.
	 */
	public final BooleanValue _frontPanelInsetBottom = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_INSET_BOTTOM );

	/**
	 * The horizontal offset (in centimeters) is the distance of the front
	 * panel towards the front-side of the composite_shelf system. It is
	 * possible to place the front panel behind the front of the shelf frame by
	 * setting a negative front offset.
	 */
	public static final String FRONT_PANEL_FRONT_OFFSET = "frontPanelFrontOffset";

	/**
	 * Placement setting ({@link #FRONT_PANEL_FRONT_OFFSET}) of the field.
	 */
	public final FloatValue _frontPanelFrontOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_FRONT_OFFSET );

	/**
	 * The vertical offset (in centimeters) is the distance of the front panel
	 * towards the bottom of the composite_shelf system, perpendicular to the
	 * bottom of the shelf system. It is possible to place the front panel
	 * below the bottom of shelf frame by setting a negative bottom offset.
	 */
	public static final String FRONT_PANEL_BOTTOM_OFFSET = "frontPanelBottomOffset";

	/**
	 * Placement setting ({@link #FRONT_PANEL_BOTTOM_OFFSET}) of the field.
	 */
	public final FloatValue _frontPanelBottomOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_BOTTOM_OFFSET );

	/**
	 * The vertical offset (in centimeters) is the distance of the front panel
	 * towards the top of the composite_shelf system, perpendicular to the
	 * bottom of the shelf system. It is possible to place the front panel
	 * above the top of shelf frame by setting a negative top offset.
	 */
	public static final String FRONT_PANEL_TOP_OFFSET = "frontPanelTopOffset";

	/**
	 * Placement setting ({@link #FRONT_PANEL_TOP_OFFSET}) of the field.
	 */
	public final FloatValue _frontPanelTopOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, FRONT_PANEL_TOP_OFFSET );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the front
	 * panel of the shelf, which is the front of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y1
	 */
	public static final String FRONT_PANEL_Y1 = "frontPanelY1";

	/**
	 * Placement setting ({@link #FRONT_PANEL_Y1}) of the field.
	 */
	public final FloatValue _frontPanelY1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, FRONT_PANEL_Y1 );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the front
	 * panel of the shelf, which is the rear of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y2
	 */
	public static final String FRONT_PANEL_Y2 = "frontPanelY2";

	/**
	 * Placement setting ({@link #FRONT_PANEL_Y2}) of the field.
	 */
	public final FloatValue _frontPanelY2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, FRONT_PANEL_Y2 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the front
	 * panel of the shelf, which is the bottom of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z1
	 */
	public static final String FRONT_PANEL_Z1 = "frontPanelZ1";

	/**
	 * Placement setting ({@link #FRONT_PANEL_Z1}) of the field.
	 */
	public final FloatValue _frontPanelZ1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, FRONT_PANEL_Z1 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the front
	 * panel of the shelf, which is the top of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z2
	 */
	public static final String FRONT_PANEL_Z2 = "frontPanelZ2";

	/**
	 * Placement setting ({@link #FRONT_PANEL_Z2}) of the field.
	 */
	public final FloatValue _frontPanelZ2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, FRONT_PANEL_Z2 );

	/**
	 * Rear panel enabled.
	 */
	public static final String REAR_PANEL_ENABLED = "rearPanelEnabled";

	/**
	 * Placement setting ({@link #REAR_PANEL_ENABLED}) of the field.
	 */
	public final BooleanValue _rearPanelEnabled = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_ENABLED );

	/**
	 * Indicates where the rear panel is positioned with respect to the top
	 * panel. If identical top and bottom panels are used on the top and the
	 * bottom, this feature will help to keep an average height in tolerance
	 * across all shelves. If the composite_shelf system has just two shelves,
	 * this property is true if and only if the rear panel is positioned on top
	 * of the top panel for the top shelf.
	 * <br><br>
	 * The non-inset setting is easiest, especially when the panel is mounted
	 * as leaning panel: the outer sides are identical, so only width, depth
	 * and height need to be specified for the panel.
	 */
	public static final String REAR_PANEL_INSET_TOP = "rearPanelInsetTop";

	/**
	 * Placement setting ({@link #REAR_PANEL_INSET_TOP}) of the field.
	 */
	public final BooleanValue _rearPanelInsetTop = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_INSET_TOP );

	/**
	 * Indicates where the rear panel is positioned with respect to the
	 * bottom panel. If identical top and bottom panels are used on the top and
	 * the bottom, this feature will help to keep an average height in
	 * tolerance across all shelves. If the composite_shelf system has just two
	 * shelves, this property is true if and only if the rear panel is
	 * positioned on top of the bottom panel for the bottom shelf.
	 * <br><br>
	 * The non-inset setting is easiest, especially when the panel is mounted
	 * as leaning panel: the outer sides are identical, so only width, depth
	 * and height need to be specified for the panel.
	 */
	public static final String REAR_PANEL_INSET_BOTTOM = "rearPanelInsetBottom";

	/**
	 * Placement setting ({@link #REAR_PANEL_INSET_BOTTOM}) of the field.
	 */
	public final BooleanValue _rearPanelInsetBottom = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_INSET_BOTTOM );

	/**
	 * The horizontal offset (in centimeters) is the distance of the rear panel
	 * towards the rear-side of the composite_shelf system. It is possible to
	 * place the rear panel behind the rear of the shelf frame by setting a
	 * negative rear offset.
	 */
	public static final String REAR_PANEL_REAR_OFFSET = "rearPanelRearOffset";

	/**
	 * Placement setting ({@link #REAR_PANEL_REAR_OFFSET}) of the field.
	 */
	public final FloatValue _rearPanelRearOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_REAR_OFFSET );

	/**
	 * The vertical offset (in centimeters) is the distance of the rear panel
	 * towards the bottom of the composite_shelf system, perpendicular to the
	 * bottom of the shelf system. It is possible to place the rear panel below
	 * the bottom of shelf frame by setting a negative bottom offset.
	 */
	public static final String REAR_PANEL_BOTTOM_OFFSET = "rearPanelBottomOffset";

	/**
	 * Placement setting ({@link #REAR_PANEL_BOTTOM_OFFSET}) of the field.
	 */
	public final FloatValue _rearPanelBottomOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_BOTTOM_OFFSET );

	/**
	 * The vertical offset (in centimeters) is the distance of the rear panel
	 * towards the top of the composite_shelf system, perpendicular to the
	 * bottom of the shelf system. It is possible to place the rear panel above
	 * the top of shelf frame by setting a negative top offset.
	 */
	public static final String REAR_PANEL_TOP_OFFSET = "rearPanelTopOffset";

	/**
	 * Placement setting ({@link #REAR_PANEL_TOP_OFFSET}) of the field.
	 */
	public final FloatValue _rearPanelTopOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, REAR_PANEL_TOP_OFFSET );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the rear
	 * panel of the shelf, which is the front of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y1
	 */
	public static final String REAR_PANEL_Y1 = "rearPanelY1";

	/**
	 * Placement setting ({@link #REAR_PANEL_Y1}) of the field.
	 */
	public final FloatValue _rearPanelY1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, REAR_PANEL_Y1 );

	/**
	 * The (untilted, unscrewed) Y coordinate (in centimeters) of the rear
	 * panel of the shelf, which is the rear of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Y2
	 */
	public static final String REAR_PANEL_Y2 = "rearPanelY2";

	/**
	 * Placement setting ({@link #REAR_PANEL_Y2}) of the field.
	 */
	public final FloatValue _rearPanelY2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, REAR_PANEL_Y2 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the rear
	 * panel of the shelf, which is the bottom of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z1
	 */
	public static final String REAR_PANEL_Z1 = "rearPanelZ1";

	/**
	 * Placement setting ({@link #REAR_PANEL_Z1}) of the field.
	 */
	public final FloatValue _rearPanelZ1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, REAR_PANEL_Z1 );

	/**
	 * The (untilted, unscrewed) Z coordinate (in centimeters) of the rear
	 * panel of the shelf, which is the top of the panel.
	 *
	 * @see #COMPOSITE_SHELF_Z2
	 */
	public static final String REAR_PANEL_Z2 = "rearPanelZ2";

	/**
	 * Placement setting ({@link #REAR_PANEL_Z2}) of the field.
	 */
	public final FloatValue _rearPanelZ2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, REAR_PANEL_Z2 );

	/**
	 * Constructs and initializes a new 'AbstractCompositeShelfPlacement'.
	 *
	 * @param model Model where object is part of.
	 */
	protected AbstractCompositeShelfPlacement( final RomModel<?> model )
	{
		// The fields are registered in the constructor. They must exist before init or any getter
		// runs, because getFieldValue and check read them through the getters.
		super( model );

		addField( _height );

		addField( _topPanelEnabled );
		addField( _topPanelFrontOffset );
		addField( _topPanelRearOffset );
		addField( _topPanelDepth );
		addField( _topPanelTopOffset );
		addField( _topPanelY1 );
		addField( _topPanelY2 );
		addField( _topPanelZ1 );
		addField( _topPanelZ2 );

		addField( _bottomPanelEnabled );
		addField( _bottomPanelFrontOffset );
		addField( _bottomPanelRearOffset );
		addField( _bottomPanelDepth );
		addField( _bottomPanelBottomOffset );
		addField( _bottomPanelY1 );
		addField( _bottomPanelY2 );
		addField( _bottomPanelZ1 );
		addField( _bottomPanelZ2 );

		addField( _frontPanelEnabled );
		addField( _frontPanelInsetTop );
		addField( _frontPanelInsetBottom );
		addField( _frontPanelFrontOffset );
		addField( _frontPanelBottomOffset );
		addField( _frontPanelTopOffset );
		addField( _frontPanelY1 );
		addField( _frontPanelY2 );
		addField( _frontPanelZ1 );
		addField( _frontPanelZ2 );

		addField( _rearPanelEnabled );
		addField( _rearPanelInsetTop );
		addField( _rearPanelInsetBottom );
		addField( _rearPanelRearOffset );
		addField( _rearPanelBottomOffset );
		addField( _rearPanelTopOffset );
		addField( _rearPanelY1 );
		addField( _rearPanelY2 );
		addField( _rearPanelZ1 );
		addField( _rearPanelZ2 );
	}

	/**
	 * Constructs and initializes a new 'AbstractCompositeShelfPlacement'.
	 *
	 * @param model  Model where object is part of (ignored when a parent is given).
	 * @param parent ROM parent for this object ({@code null} if none).
	 */
	public AbstractCompositeShelfPlacement( final RomModel<?> model, @Nullable final RomObject parent )
	{
		/**
		 * Use the model of the parent when a parent is given, otherwise use
		 * the specified model.
		 */
		this( ( parent != null ) ? parent.getROM() : model );

		// This initialises the object only after all fields have been added by the delegated
		// constructor.
		init( parent );
	}

	/**
	 * Check the object.
	 *
	 * @throws RomException if there is a problem with the object.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();

		// The check reads getHeight, so a height that has not been derived yet is computed here
		// first.
		check_height();
	}

	@Nullable
	public abstract CompositeShelfSystem getCompositeShelfSystem();

	/**
	 * @see #getCompositeShelfSystem
	 */
	public abstract double getCompositeShelfX1();

	/**
	 * @see #getCompositeShelfSystem
	 */
	public abstract double getCompositeShelfX2();

	/**
	 * @see #getCompositeShelfSystem
	 */
	public abstract double getCompositeShelfY1();

	/**
	 * @see #getCompositeShelfSystem
	 */
	public abstract double getCompositeShelfY2();

	/**
	 * @see #getCompositeShelfSystem
	 */
	public abstract double getCompositeShelfZ1();

	/**
	 * @see #getCompositeShelfSystem
	 */
	public abstract double getCompositeShelfZ2();

	/**
	 * @see #TOP_PANEL_THICKNESS
	 */
	public abstract double getTopPanelThickness();

	/**
	 * @see #BOTTOM_PANEL_THICKNESS
	 */
	public abstract double getBottomPanelThickness();

	/**
	 * @see #FRONT_PANEL_THICKNESS
	 */
	public abstract double getFrontPanelThickness();

	/**
	 * @see #REAR_PANEL_THICKNESS
	 */
	public abstract double getRearPanelThickness();

	/**
	 * @see #_height
	 */
	public double getHeight()
	{
		// Every getter in this class follows the same pattern. It returns the stored value unless
		// the field reports that it needs an update, and only then computes the derived value and
		// stores it through setDerived, which also returns it. A value written through a setter is
		// kept as long as needUpdate stays false.
		if ( ! _height.needUpdate() )
		{
			return _height.get();
		}
		// The height includes panel thicknesses, so it depends on the enabled flags of the top and
		// bottom panels and on their thicknesses.
		return _height.setDerived( deriveHeight() );
	}

	/**
	 * Derive the height (in centimeters) of the shelf system.
	 *
	 * @see #_height
	 */
	public double deriveHeight()
	{
		// When no composite shelf system is defined, simply use a default height.

		double result = 70.0;

		// Take the default height from the common composite shelf system.
		// When the top and bottom panels are used, they are added to the height.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		if ( compositeShelfSystem != null )
		{
			// For example, with a system height of 70.0, both add flags set, both panels enabled
			// and thicknesses of 1.8 each, the height is 73.6. A disabled panel adds nothing, even
			// when its add flag is set.
			result = compositeShelfSystem.getHeight();

			// The enabled check reads this placement's own flag, which may have been overridden by
			// a setter, and not the flag of the shelf system.
			if ( compositeShelfSystem.isAddTopPanelThickness() && isTopPanelEnabled() )
			{
				result += getTopPanelThickness();
			}

			if ( compositeShelfSystem.isAddBottomPanelThickness() && isBottomPanelEnabled() )
			{
				result += getBottomPanelThickness();
			}
		}

		// Return the height with top and bottom panels added (when necessary)

		return result;
	}

	/**
	 * @see #_height
	 */
	public void setHeight( final double height )
	{
		_height.set( height );
	}

	/**
	 * @see #_topPanelEnabled
	 */
	public boolean isTopPanelEnabled()
	{
		if ( ! _topPanelEnabled.needUpdate() )
		{
			return _topPanelEnabled.get();
		}
		return _topPanelEnabled.setDerived( deriveTopPanelEnabled() );
	}

	/**
	 * Derive the top panel enabled.
	 *
	 * @see #_topPanelEnabled
	 */
	public boolean deriveTopPanelEnabled()
	{
		/**
		 * The top panel is only created if this mount-mode is supported by the
		 * conceptual shelf system. When the shelf system uses middle panels
		 * instead of bottom and top panels, the panel is not used.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// Without a shelf system the top panel is off. The Y and Z coordinates of the other panels
		// then ignore the top panel's position.
		return ( ( compositeShelfSystem != null ) && compositeShelfSystem.isTopPanelEnabled() );
	}

	/**
	 * @see #_topPanelEnabled
	 */
	public void setTopPanelEnabled( final boolean topPanelEnabled )
	{
		_topPanelEnabled.set( topPanelEnabled );
	}

	/**
	 * @see #_topPanelFrontOffset
	 */
	public double getTopPanelFrontOffset()
	{
		if ( ! _topPanelFrontOffset.needUpdate() )
		{
			return _topPanelFrontOffset.get();
		}
		return _topPanelFrontOffset.setDerived( deriveTopPanelFrontOffset() );
	}

	/**
	 * Derive the horizontal offset (in centimeters) is the distance of the top
	 * panel towards the rear-side of the composite_shelf system.
	 *
	 * @see #_topPanelFrontOffset
	 */
	public double deriveTopPanelFrontOffset()
	{
		// Simply take the default offset for the top panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// Every offset and depth falls back to 0.0 when no shelf system is available, so panels
		// then line up directly with the shelf sides.
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getTopPanelFrontOffset();
	}

	/**
	 * @see #_topPanelFrontOffset
	 */
	public void setTopPanelFrontOffset( final double topPanelFrontOffset )
	{
		_topPanelFrontOffset.set( topPanelFrontOffset );
	}

	/**
	 * @see #_topPanelRearOffset
	 */
	public double getTopPanelRearOffset()
	{
		if ( ! _topPanelRearOffset.needUpdate() )
		{
			return _topPanelRearOffset.get();
		}
		return _topPanelRearOffset.setDerived( deriveTopPanelRearOffset() );
	}

	/**
	 * Derive the horizontal offset (in centimeters) is the distance of the top
	 * panel towards the front-side of the composite_shelf system.
	 *
	 * @see #_topPanelRearOffset
	 */
	public double deriveTopPanelRearOffset()
	{
		// Simply take the default offset for the top panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getTopPanelRearOffset();
	}

	/**
	 * @see #_topPanelRearOffset
	 */
	public void setTopPanelRearOffset( final double topPanelRearOffset )
	{
		_topPanelRearOffset.set( topPanelRearOffset );
	}

	/**
	 * @see #_topPanelDepth
	 */
	public double getTopPanelDepth()
	{
		if ( ! _topPanelDepth.needUpdate() )
		{
			return _topPanelDepth.get();
		}
		return _topPanelDepth.setDerived( deriveTopPanelDepth() );
	}

	/**
	 * Derive the depth (in centimeters) of the top panel.
	 *
	 * @see #_topPanelDepth
	 */
	public double deriveTopPanelDepth()
	{
		// Simply take the default depth for the top panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// A result of 0.0 means that no explicit depth is set. The Y2 derivation then fits the
		// panel between the front and rear instead.
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getTopPanelDepth();
	}

	/**
	 * @see #_topPanelDepth
	 */
	public void setTopPanelDepth( final double topPanelDepth )
	{
		_topPanelDepth.set( topPanelDepth );
	}

	/**
	 * @see #_topPanelTopOffset
	 */
	public double getTopPanelTopOffset()
	{
		if ( ! _topPanelTopOffset.needUpdate() )
		{
			return _topPanelTopOffset.get();
		}
		return _topPanelTopOffset.setDerived( deriveTopPanelTopOffset() );
	}

	/**
	 * Derive the vertical offset (in centimeters) is the distance below the
	 * top panel towards the top of the composite_shelf system.
	 *
	 * @see #_topPanelTopOffset
	 */
	public double deriveTopPanelTopOffset()
	{
		// Simply take the default offset for the top panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getTopPanelTopOffset();
	}

	/**
	 * @see #_topPanelTopOffset
	 */
	public void setTopPanelTopOffset( final double topPanelTopOffset )
	{
		_topPanelTopOffset.set( topPanelTopOffset );
	}

	/**
	 * @see #_topPanelY1
	 */
	public double getTopPanelY1()
	{
		if ( ! _topPanelY1.needUpdate() )
		{
			return _topPanelY1.get();
		}
		return _topPanelY1.setDerived( deriveTopPanelY1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * top panel of the shelf, which is the front of the panel.
	 *
	 * @see #_topPanelY1
	 */
	public double deriveTopPanelY1()
	{
		/**
		 * Take the Y-coordinate of the front side of the composite shelf
		 * system as the origin.
		 */
		double origin = getCompositeShelfY1();

		/**
		 * If the front panel is not inset with respect to the top panel, the
		 * top panel should be moved behind the front panel.
		 */
		if ( ! isFrontPanelInsetTop() && isFrontPanelEnabled() )
		{
			// Taking the larger of the two pushes the top panel's front to the rear face of the
			// front panel whenever that face lies behind the shelf front, so the two panels never
			// overlap in depth. This reads the front panel's Y2, which in turn reads the top
			// panel's Y1 only when the front panel is inset at the top. The conditions exclude
			// each other, so the mutual dependency never recurses.
			origin = Math.max( origin, getFrontPanelY2() );
		}

		/**
		 * Return the origin with the front offset added.
		 */
		return origin + getTopPanelFrontOffset();
	}

	/**
	 * @see #_topPanelY2
	 */
	public double getTopPanelY2()
	{
		if ( ! _topPanelY2.needUpdate() )
		{
			return _topPanelY2.get();
		}
		return _topPanelY2.setDerived( deriveTopPanelY2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * top panel of the shelf, which is the rear of the panel.
	 *
	 * @see #_topPanelY2
	 */
	public double deriveTopPanelY2()
	{
		/**
		 * Determine the length of the top panel. When an explicit depth is
		 * used, no automatically derived depth is needed.
		 */
		double result = getTopPanelDepth();
		// A positive depth fixes the panel length measured from its own front. For example, with
		// Y1 at 2.0 and depth 40.0, Y2 is 42.0. A depth of zero or less, which is the default when
		// no shelf system exists, falls through to fitting the panel against the shelf rear.
		if ( result > 0.0 )
		{
			// In this branch the rear offset and the rear panel are ignored, so a depth that is
			// too large can run past the shelf rear. Nothing here clamps it.
			result = getTopPanelY1() + result;
		}

		else /* ( result <= 0.0 ) */
		{
			/**
			 * Take the Y-coordinate of the rear side of the composite shelf
			 * system as the origin.
			 */
			double origin = getCompositeShelfY2();

			/**
			 * If the rear panel is not inset with respect to the top panel,
			 * the top panel should end in front of the rear panel.
			 */
			if ( ! isRearPanelInsetTop() && isRearPanelEnabled() )
			{
				// Taking the smaller value stops the top panel at the front face of the rear panel
				// whenever that face lies in front of the shelf rear. The rear panel's Y1 comes
				// from its Y2, which reads the top panel only in the inset case excluded here.
				origin = Math.min( origin, getRearPanelY1() );
			}

			/**
			 * Return the origin with the rear offset subtracted.
			 */
			result = origin - getTopPanelRearOffset();
		}

		/**
		 * Return the calculated rear coordinate.
		 */
		return result;
	}

	/**
	 * @see #_topPanelZ1
	 */
	public double getTopPanelZ1()
	{
		if ( ! _topPanelZ1.needUpdate() )
		{
			return _topPanelZ1.get();
		}
		return _topPanelZ1.setDerived( deriveTopPanelZ1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * top panel of the shelf, which is the bottom of the panel.
	 *
	 * @see #_topPanelZ1
	 */
	public double deriveTopPanelZ1()
	{
		// The top panel hangs down from its top face. For example, with shelf Z2 at 70.0, a top
		// offset of 0.5 and a thickness of 1.8, Z2 is 69.5 and Z1 is 67.7. Because Z1 reads Z2,
		// the top offset therefore moves both faces.
		return getTopPanelZ2() - getTopPanelThickness();
	}

	/**
	 * @see #_topPanelZ2
	 */
	public double getTopPanelZ2()
	{
		if ( ! _topPanelZ2.needUpdate() )
		{
			return _topPanelZ2.get();
		}
		return _topPanelZ2.setDerived( deriveTopPanelZ2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * top panel of the shelf, which is the top of the panel.
	 *
	 * @see #_topPanelZ2
	 */
	public double deriveTopPanelZ2()
	{
		// A positive top offset lowers the panel below the top of the shelf system, and a negative
		// one raises it above.
		return getCompositeShelfZ2() - getTopPanelTopOffset();
	}

	/**
	 * @see #_bottomPanelEnabled
	 */
	public boolean isBottomPanelEnabled()
	{
		if ( ! _bottomPanelEnabled.needUpdate() )
		{
			return _bottomPanelEnabled.get();
		}
		return _bottomPanelEnabled.setDerived( deriveBottomPanelEnabled() );
	}

	/**
	 * Derive the bottom panel enabled.
	 *
	 * @see #_bottomPanelEnabled
	 */
	public boolean deriveBottomPanelEnabled()
	{
		/**
		 * The bottom panel is only created if this mount-mode is supported by
		 * the conceptual shelf system. When the shelf system uses middle panels
		 * instead of bottom and top panels, the panel is not used.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// Without a shelf system the bottom panel is off. The front and rear panels then start at
		// the shelf bottom.
		return ( ( compositeShelfSystem != null ) && compositeShelfSystem.isBottomPanelEnabled() );
	}

	/**
	 * @see #_bottomPanelEnabled
	 */
	public void setBottomPanelEnabled( final boolean bottomPanelEnabled )
	{
		_bottomPanelEnabled.set( bottomPanelEnabled );
	}

	/**
	 * @see #_bottomPanelFrontOffset
	 */
	public double getBottomPanelFrontOffset()
	{
		if ( ! _bottomPanelFrontOffset.needUpdate() )
		{
			return _bottomPanelFrontOffset.get();
		}
		return _bottomPanelFrontOffset.setDerived( deriveBottomPanelFrontOffset() );
	}

	/**
	 * Derive the horizontal offset (in centimeters) is the distance of the
	 * bottom panel towards the rear-side of the composite_shelf system.
	 *
	 * @see #_bottomPanelFrontOffset
	 */
	public double deriveBottomPanelFrontOffset()
	{
		// Simply take the default offset for the bottom panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getBottomPanelFrontOffset();
	}

	/**
	 * @see #_bottomPanelFrontOffset
	 */
	public void setBottomPanelFrontOffset( final double bottomPanelFrontOffset )
	{
		_bottomPanelFrontOffset.set( bottomPanelFrontOffset );
	}

	/**
	 * @see #_bottomPanelRearOffset
	 */
	public double getBottomPanelRearOffset()
	{
		if ( ! _bottomPanelRearOffset.needUpdate() )
		{
			return _bottomPanelRearOffset.get();
		}
		return _bottomPanelRearOffset.setDerived( deriveBottomPanelRearOffset() );
	}

	/**
	 * Derive the horizontal offset (in centimeters) is the distance of the
	 * bottom panel towards the front-side of the composite_shelf system.
	 *
	 * @see #_bottomPanelRearOffset
	 */
	public double deriveBottomPanelRearOffset()
	{
		// Simply take the default offset for the bottom panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getBottomPanelRearOffset();
	}

	/**
	 * @see #_bottomPanelRearOffset
	 */
	public void setBottomPanelRearOffset( final double bottomPanelRearOffset )
	{
		_bottomPanelRearOffset.set( bottomPanelRearOffset );
	}

	/**
	 * @see #_bottomPanelDepth
	 */
	public double getBottomPanelDepth()
	{
		if ( ! _bottomPanelDepth.needUpdate() )
		{
			return _bottomPanelDepth.get();
		}
		return _bottomPanelDepth.setDerived( deriveBottomPanelDepth() );
	}

	/**
	 * Derive the depth (in centimeters) of the bottom panel.
	 *
	 * @see #_bottomPanelDepth
	 */
	public double deriveBottomPanelDepth()
	{
		// Simply take the default depth for the bottom panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// A result of 0.0 means that no explicit depth is set, as it does for the top panel.
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getBottomPanelDepth();
	}

	/**
	 * @see #_bottomPanelDepth
	 */
	public void setBottomPanelDepth( final double bottomPanelDepth )
	{
		_bottomPanelDepth.set( bottomPanelDepth );
	}

	/**
	 * @see #_bottomPanelBottomOffset
	 */
	public double getBottomPanelBottomOffset()
	{
		if ( ! _bottomPanelBottomOffset.needUpdate() )
		{
			return _bottomPanelBottomOffset.get();
		}
		return _bottomPanelBottomOffset.setDerived( deriveBottomPanelBottomOffset() );
	}

	/**
	 * Derive the vertical offset (in centimeters) is the distance below the
	 * bottom panel towards the bottom of the composite_shelf system.
	 *
	 * @see #_bottomPanelBottomOffset
	 */
	public double deriveBottomPanelBottomOffset()
	{
		// Simply take the default offset for the bottom panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getBottomPanelBottomOffset();
	}

	/**
	 * @see #_bottomPanelBottomOffset
	 */
	public void setBottomPanelBottomOffset( final double bottomPanelBottomOffset )
	{
		_bottomPanelBottomOffset.set( bottomPanelBottomOffset );
	}

	/**
	 * @see #_bottomPanelY1
	 */
	public double getBottomPanelY1()
	{
		if ( ! _bottomPanelY1.needUpdate() )
		{
			return _bottomPanelY1.get();
		}
		return _bottomPanelY1.setDerived( deriveBottomPanelY1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * bottom panel of the shelf, which is the front of the panel.
	 *
	 * @see #_bottomPanelY1
	 */
	public double deriveBottomPanelY1()
	{
		/**
		 * Take the Y-coordinate of the front side of the composite shelf
		 * system as the origin.
		 */
		double origin = getCompositeShelfY1();

		/**
		 * If the front panel is not inset with respect to the bottom panel,
		 * the bottom panel should be moved behind the front panel.
		 */
		if ( ! isFrontPanelInsetBottom() && isFrontPanelEnabled() )
		{
			// This is the bottom-panel counterpart of the top-panel rule. The bottom panel starts
			// behind the front panel when the front panel is not inset at the bottom. The front
			// panel only reads the bottom panel's Y1 when it is inset at the bottom, so the two
			// derivations cannot call each other in a loop.
			origin = Math.max( origin, getFrontPanelY2() );
		}

		/**
		 * Return the origin with the front offset added.
		 */
		return origin + getBottomPanelFrontOffset();
	}

	/**
	 * @see #_bottomPanelY2
	 */
	public double getBottomPanelY2()
	{
		if ( ! _bottomPanelY2.needUpdate() )
		{
			return _bottomPanelY2.get();
		}
		return _bottomPanelY2.setDerived( deriveBottomPanelY2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * bottom panel of the shelf, which is the rear of the panel.
	 *
	 * @see #_bottomPanelY2
	 */
	public double deriveBottomPanelY2()
	{
		/**
		 * Determine the length of the bottom panel. When an explicit depth is
		 * used, no automatically derived depth is needed.
		 */
		double result = getBottomPanelDepth();
		if ( result > 0.0 )
		{
			result = getBottomPanelY1() + result;
		}

		else /* ( result <= 0.0 ) */
		{
			/**
			 * Take the Y-coordinate of the rear side of the composite shelf
			 * system as the origin.
			 */
			double origin = getCompositeShelfY2();

			/**
			 * If the rear panel is not inset with respect to the bottom panel,
			 * the bottom panel should end in front of the rear panel.
			 */
			if ( ! isRearPanelInsetBottom() && isRearPanelEnabled() )
			{
				// This mirrors the top-panel rear rule for the bottom panel. It is reached only
				// when no positive bottom depth is set.
				origin = Math.min( origin, getRearPanelY1() );
			}

			/**
			 * Return the origin with the rear offset subtracted.
			 */
			result = origin - getBottomPanelRearOffset();
		}

		/**
		 * Return the calculated rear coordinate.
		 */
		return result;
	}

	/**
	 * @see #_bottomPanelZ1
	 */
	public double getBottomPanelZ1()
	{
		if ( ! _bottomPanelZ1.needUpdate() )
		{
			return _bottomPanelZ1.get();
		}
		return _bottomPanelZ1.setDerived( deriveBottomPanelZ1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * bottom panel of the shelf, which is the bottom of the panel.
	 *
	 * @see #_bottomPanelZ1
	 */
	public double deriveBottomPanelZ1()
	{
		// The bottom panel is built upward from the shelf bottom. For example, with Z1 at 0.0, an
		// offset of 0.5 and a thickness of 1.8, the panel spans 0.5 to 2.3.
		return getCompositeShelfZ1() + getBottomPanelBottomOffset();
	}

	/**
	 * @see #_bottomPanelZ2
	 */
	public double getBottomPanelZ2()
	{
		if ( ! _bottomPanelZ2.needUpdate() )
		{
			return _bottomPanelZ2.get();
		}
		return _bottomPanelZ2.setDerived( deriveBottomPanelZ2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * bottom panel of the shelf, which is the top of the panel.
	 *
	 * @see #_bottomPanelZ2
	 */
	public double deriveBottomPanelZ2()
	{
		// The top face is derived from the bottom face, so front and rear panels that sit above
		// the bottom panel follow any change in the bottom offset.
		return getBottomPanelZ1() + getBottomPanelThickness();
	}

	/**
	 * @see #_frontPanelEnabled
	 */
	public boolean isFrontPanelEnabled()
	{
		if ( ! _frontPanelEnabled.needUpdate() )
		{
			return _frontPanelEnabled.get();
		}
		return _frontPanelEnabled.setDerived( deriveFrontPanelEnabled() );
	}

	/**
	 * Derive the front panel enabled.
	 *
	 * @see #_frontPanelEnabled
	 */
	public boolean deriveFrontPanelEnabled()
	{
		/**
		 * The front panel is enabled when the composite shelf system uses it,
		 * or when no composite shelf system is available.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// Unlike the other panels, the front panel defaults to enabled when there is no shelf
		// system. Without a system, the coordinates therefore still include a front panel, and the
		// top and bottom panels start behind it.
		return ( ( compositeShelfSystem == null ) || compositeShelfSystem.isFrontPanelEnabled() );
	}

	/**
	 * @see #_frontPanelEnabled
	 */
	public void setFrontPanelEnabled( final boolean frontPanelEnabled )
	{
		_frontPanelEnabled.set( frontPanelEnabled );
	}

	/**
	 * @see #_frontPanelInsetTop
	 */
	public boolean isFrontPanelInsetTop()
	{
		if ( ! _frontPanelInsetTop.needUpdate() )
		{
			return _frontPanelInsetTop.get();
		}
		return _frontPanelInsetTop.setDerived( deriveFrontPanelInsetTop() );
	}

	/**
	 * Derive the indicates where the front panel is positioned with respect
	 * to the top panel.
	 *
	 * @see #_frontPanelInsetTop
	 */
	public boolean deriveFrontPanelInsetTop()
	{
		/**
		 * By default, the top panel is not inset.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// The inset flag only affects positions when the top panel is also enabled. With a null
		// system this returns false, so the top panel is placed behind the front panel.
		return ( ( compositeShelfSystem != null ) && compositeShelfSystem.isFrontPanelInsetTop() );
	}

	/**
	 * @see #_frontPanelInsetTop
	 */
	public void setFrontPanelInsetTop( final boolean frontPanelInsetTop )
	{
		_frontPanelInsetTop.set( frontPanelInsetTop );
	}

	/**
	 * @see #_frontPanelInsetBottom
	 */
	public boolean isFrontPanelInsetBottom()
	{
		if ( ! _frontPanelInsetBottom.needUpdate() )
		{
			return _frontPanelInsetBottom.get();
		}
		return _frontPanelInsetBottom.setDerived( deriveFrontPanelInsetBottom() );
	}

	/**
	 * Derive the indicates where the front panel is positioned with respect
	 * to the bottom panel.
	 *
	 * @see #_frontPanelInsetBottom
	 */
	public boolean deriveFrontPanelInsetBottom()
	{
		/**
		 * By default, the bottom panel is not inset.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// With a null system this returns false.
		return ( ( compositeShelfSystem != null ) && compositeShelfSystem.isFrontPanelInsetBottom() );
	}

	/**
	 * @see #_frontPanelInsetBottom
	 */
	public void setFrontPanelInsetBottom( final boolean frontPanelInsetBottom )
	{
		_frontPanelInsetBottom.set( frontPanelInsetBottom );
	}

	/**
	 * @see #_frontPanelFrontOffset
	 */
	public double getFrontPanelFrontOffset()
	{
		if ( ! _frontPanelFrontOffset.needUpdate() )
		{
			return _frontPanelFrontOffset.get();
		}
		return _frontPanelFrontOffset.setDerived( deriveFrontPanelFrontOffset() );
	}

	/**
	 * Derive the horizontal offset (in centimeters) is the distance of the
	 * front panel towards the front-side of the composite_shelf system.
	 *
	 * @see #_frontPanelFrontOffset
	 */
	public double deriveFrontPanelFrontOffset()
	{
		// Simply take the default offset for the front panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getFrontPanelFrontOffset();
	}

	/**
	 * @see #_frontPanelFrontOffset
	 */
	public void setFrontPanelFrontOffset( final double frontPanelFrontOffset )
	{
		_frontPanelFrontOffset.set( frontPanelFrontOffset );
	}

	/**
	 * @see #_frontPanelBottomOffset
	 */
	public double getFrontPanelBottomOffset()
	{
		if ( ! _frontPanelBottomOffset.needUpdate() )
		{
			return _frontPanelBottomOffset.get();
		}
		return _frontPanelBottomOffset.setDerived( deriveFrontPanelBottomOffset() );
	}

	/**
	 * Derive the vertical offset (in centimeters) is the distance of the front
	 * panel towards the bottom of the composite_shelf system.
	 *
	 * @see #_frontPanelBottomOffset
	 */
	public double deriveFrontPanelBottomOffset()
	{
		// Simply take the default offset for the front panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getFrontPanelBottomOffset();
	}

	/**
	 * @see #_frontPanelBottomOffset
	 */
	public void setFrontPanelBottomOffset( final double frontPanelBottomOffset )
	{
		_frontPanelBottomOffset.set( frontPanelBottomOffset );
	}

	/**
	 * @see #_frontPanelTopOffset
	 */
	public double getFrontPanelTopOffset()
	{
		if ( ! _frontPanelTopOffset.needUpdate() )
		{
			return _frontPanelTopOffset.get();
		}
		return _frontPanelTopOffset.setDerived( deriveFrontPanelTopOffset() );
	}

	/**
	 * Derive the vertical offset (in centimeters) is the distance of the front
	 * panel towards the top of the composite_shelf system.
	 *
	 * @see #_frontPanelTopOffset
	 */
	public double deriveFrontPanelTopOffset()
	{
		// Simply take the default offset for the front panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getFrontPanelTopOffset();
	}

	/**
	 * @see #_frontPanelTopOffset
	 */
	public void setFrontPanelTopOffset( final double frontPanelTopOffset )
	{
		_frontPanelTopOffset.set( frontPanelTopOffset );
	}

	/**
	 * @see #_frontPanelY1
	 */
	public double getFrontPanelY1()
	{
		if ( ! _frontPanelY1.needUpdate() )
		{
			return _frontPanelY1.get();
		}
		return _frontPanelY1.setDerived( deriveFrontPanelY1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * front panel of the shelf, which is the front of the panel.
	 *
	 * @see #_frontPanelY1
	 */
	public double deriveFrontPanelY1()
	{
		/**
		 * Take the Y-coordinate of the front side of the composite shelf
		 * system as the origin.
		 */
		double origin = getCompositeShelfY1();

		/**
		 * If the front panel is inset with respect to the top panel,
		 * the front panel should not start before the front of the top panel.
		 */
		if ( isFrontPanelInsetTop() && isTopPanelEnabled() )
		{
			// This runs only in the inset case. That is exactly when the top panel's Y1 skips the
			// front panel, which keeps the dependency between the two one-way.
			origin = Math.max( origin, getTopPanelY1() );
		}

		/**
		 * If the front panel is inset with respect to the bottom panel,
		 * the front panel should not start before the front of the bottom
		 * panel.
		 */
		if ( isFrontPanelInsetBottom() && isBottomPanelEnabled() )
		{
			// Both inset checks may apply, and the panel then starts behind whichever of the two
			// panel fronts lies further back. For example, with a shelf front at 0, top Y1 at 1.5
			// and bottom Y1 at 2.0, the origin becomes 2.0.
			origin = Math.max( origin, getBottomPanelY1() );
		}

		/**
		 * Return the origin with the front offset added. When the front offset
		 * is zero, the panel lines up with either shelf sides of the top or
		 * bottom panel (depending on the setting).
		 */
		return origin + getFrontPanelFrontOffset();
	}

	/**
	 * @see #_frontPanelY2
	 */
	public double getFrontPanelY2()
	{
		if ( ! _frontPanelY2.needUpdate() )
		{
			return _frontPanelY2.get();
		}
		return _frontPanelY2.setDerived( deriveFrontPanelY2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * front panel of the shelf, which is the rear of the panel.
	 *
	 * @see #_frontPanelY2
	 */
	public double deriveFrontPanelY2()
	{
		// The rear of the front panel is its front plus its thickness.

		return getFrontPanelY1() + getFrontPanelThickness();
	}

	/**
	 * @see #_frontPanelZ1
	 */
	public double getFrontPanelZ1()
	{
		if ( ! _frontPanelZ1.needUpdate() )
		{
			return _frontPanelZ1.get();
		}
		return _frontPanelZ1.setDerived( deriveFrontPanelZ1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * front panel of the shelf, which is the bottom of the panel.
	 *
	 * @see #_frontPanelZ1
	 */
	public double deriveFrontPanelZ1()
	{
		/**
		 * Take the Z-coordinate of the bottom of the composite shelf system as
		 * the origin. The front panel should be as low as possible by default.
		 */
		double origin = getCompositeShelfZ1();

		/**
		 * When the front panel is inset with respect to the bottom panel and
		 * the bottom panel is enabled, the front panel should start above the
		 * top of the bottom panel.
		 */
		if ( isFrontPanelInsetBottom() && isBottomPanelEnabled() )
		{
			// Move the front panel above the bottom panel.

			origin = Math.max( origin, getBottomPanelZ2() );
		}

		/**
		 * Return the origin with the bottom offset added. When the bottom
		 * offset is zero, the bottom of the panel lines up with either the
		 * bottom of the shelf system or top the bottom panel (depending on the
		 * setting).
		 */
		return origin + getFrontPanelBottomOffset();
	}

	/**
	 * @see #_frontPanelZ2
	 */
	public double getFrontPanelZ2()
	{
		if ( ! _frontPanelZ2.needUpdate() )
		{
			return _frontPanelZ2.get();
		}
		return _frontPanelZ2.setDerived( deriveFrontPanelZ2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * front panel of the shelf, which is the top of the panel.
	 *
	 * @see #_frontPanelZ2
	 */
	public double deriveFrontPanelZ2()
	{
		/**
		 * Take the Z-coordinate of the top of the composite shelf system as
		 * the origin. The front panel should be as high as possible by default.
		 */
		double result = getCompositeShelfZ2();

		/**
		 * When the front panel is inset with respect to the top panel and the
		 * top panel is enabled, the front panel should end below the bottom of
		 * the top panel.
		 */
		if ( isFrontPanelInsetTop() && isTopPanelEnabled() )
		{
			// Move the front panel below the top panel.

			result = Math.min( result, getTopPanelZ1() );
		}

		/**
		 * Return the result with the top offset subtracted. When the top
		 * offset is zero, the top of the panel lines up with either the top
		 * of the shelf system or bottom of the top panel (depending
		 * on the setting).
		 */
		return result - getFrontPanelTopOffset();
	}

	/**
	 * @see #_rearPanelEnabled
	 */
	public boolean isRearPanelEnabled()
	{
		if ( ! _rearPanelEnabled.needUpdate() )
		{
			return _rearPanelEnabled.get();
		}
		return _rearPanelEnabled.setDerived( deriveRearPanelEnabled() );
	}

	/**
	 * Derive the rear panel enabled.
	 *
	 * @see #_rearPanelEnabled
	 */
	public boolean deriveRearPanelEnabled()
	{
		/**
		 * The rear panel is only placed when the composite shelf system uses
		 * it.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// Without a shelf system the rear panel is off. The top and bottom panels then extend to
		// the shelf rear minus their rear offsets.
		return ( ( compositeShelfSystem != null ) && compositeShelfSystem.isRearPanelEnabled() );
	}

	/**
	 * @see #_rearPanelEnabled
	 */
	public void setRearPanelEnabled( final boolean rearPanelEnabled )
	{
		_rearPanelEnabled.set( rearPanelEnabled );
	}

	/**
	 * @see #_rearPanelInsetTop
	 */
	public boolean isRearPanelInsetTop()
	{
		if ( ! _rearPanelInsetTop.needUpdate() )
		{
			return _rearPanelInsetTop.get();
		}
		return _rearPanelInsetTop.setDerived( deriveRearPanelInsetTop() );
	}

	/**
	 * Derive the indicates where the rear panel is positioned with respect to
	 * the top panel.
	 *
	 * @see #_rearPanelInsetTop
	 */
	public boolean deriveRearPanelInsetTop()
	{
		/**
		 * By default, the top panel is not inset.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// With a null system this returns false, which means the top panel stops in front of the
		// rear panel when that panel is enabled.
		return ( ( compositeShelfSystem != null ) && compositeShelfSystem.isRearPanelInsetTop() );
	}

	/**
	 * @see #_rearPanelInsetTop
	 */
	public void setRearPanelInsetTop( final boolean rearPanelInsetTop )
	{
		_rearPanelInsetTop.set( rearPanelInsetTop );
	}

	/**
	 * @see #_rearPanelInsetBottom
	 */
	public boolean isRearPanelInsetBottom()
	{
		if ( ! _rearPanelInsetBottom.needUpdate() )
		{
			return _rearPanelInsetBottom.get();
		}
		return _rearPanelInsetBottom.setDerived( deriveRearPanelInsetBottom() );
	}

	/**
	 * Derive the indicates where the rear panel is positioned with respect to
	 * the bottom panel.
	 *
	 * @see #_rearPanelInsetBottom
	 */
	public boolean deriveRearPanelInsetBottom()
	{
		/**
		 * By default, the bottom panel is not inset.
		 */
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		// With a null system this returns false.
		return ( ( compositeShelfSystem != null ) && compositeShelfSystem.isRearPanelInsetBottom() );
	}

	/**
	 * @see #_rearPanelInsetBottom
	 */
	public void setRearPanelInsetBottom( final boolean rearPanelInsetBottom )
	{
		_rearPanelInsetBottom.set( rearPanelInsetBottom );
	}

	/**
	 * @see #_rearPanelRearOffset
	 */
	public double getRearPanelRearOffset()
	{
		if ( ! _rearPanelRearOffset.needUpdate() )
		{
			return _rearPanelRearOffset.get();
		}
		return _rearPanelRearOffset.setDerived( deriveRearPanelRearOffset() );
	}

	/**
	 * Derive the horizontal offset (in centimeters) is the distance of the rear
	 * panel towards the rear-side of the composite_shelf system.
	 *
	 * @see #_rearPanelRearOffset
	 */
	public double deriveRearPanelRearOffset()
	{
		// Simply take the default offset for the rear panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getRearPanelRearOffset();
	}

	/**
	 * @see #_rearPanelRearOffset
	 */
	public void setRearPanelRearOffset( final double rearPanelRearOffset )
	{
		_rearPanelRearOffset.set( rearPanelRearOffset );
	}

	/**
	 * @see #_rearPanelBottomOffset
	 */
	public double getRearPanelBottomOffset()
	{
		if ( ! _rearPanelBottomOffset.needUpdate() )
		{
			return _rearPanelBottomOffset.get();
		}
		return _rearPanelBottomOffset.setDerived( deriveRearPanelBottomOffset() );
	}

	/**
	 * Derive the vertical offset (in centimeters) is the distance of the rear
	 * panel towards the bottom of the composite_shelf system.
	 *
	 * @see #_rearPanelBottomOffset
	 */
	public double deriveRearPanelBottomOffset()
	{
		// Simply take the default offset for the rear panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getRearPanelBottomOffset();
	}

	/**
	 * @see #_rearPanelBottomOffset
	 */
	public void setRearPanelBottomOffset( final double rearPanelBottomOffset )
	{
		_rearPanelBottomOffset.set( rearPanelBottomOffset );
	}

	/**
	 * @see #_rearPanelTopOffset
	 */
	public double getRearPanelTopOffset()
	{
		if ( ! _rearPanelTopOffset.needUpdate() )
		{
			return _rearPanelTopOffset.get();
		}
		return _rearPanelTopOffset.setDerived( deriveRearPanelTopOffset() );
	}

	/**
	 * Derive the vertical offset (in centimeters) is the distance of the rear
	 * panel towards the top of the composite_shelf system.
	 *
	 * @see #_rearPanelTopOffset
	 */
	public double deriveRearPanelTopOffset()
	{
		// Simply take the default offset for the rear panel.

		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();
		return ( compositeShelfSystem == null ) ? 0.0 : compositeShelfSystem.getRearPanelTopOffset();
	}

	/**
	 * @see #_rearPanelTopOffset
	 */
	public void setRearPanelTopOffset( final double rearPanelTopOffset )
	{
		_rearPanelTopOffset.set( rearPanelTopOffset );
	}

	/**
	 * @see #_rearPanelY1
	 */
	public double getRearPanelY1()
	{
		if ( ! _rearPanelY1.needUpdate() )
		{
			return _rearPanelY1.get();
		}
		return _rearPanelY1.setDerived( deriveRearPanelY1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * rear panel of the shelf, which is the front of the panel.
	 *
	 * @see #_rearPanelY1
	 */
	public double deriveRearPanelY1()
	{
		// The rear panel is positioned by its rear face and its front face follows from the
		// thickness. This is the reverse of the front panel, whose Y2 is Y1 plus thickness.
		return getRearPanelY2() - getRearPanelThickness();
	}

	/**
	 * @see #_rearPanelY2
	 */
	public double getRearPanelY2()
	{
		if ( ! _rearPanelY2.needUpdate() )
		{
			return _rearPanelY2.get();
		}
		return _rearPanelY2.setDerived( deriveRearPanelY2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Y coordinate (in centimeters) of the
	 * rear panel of the shelf, which is the rear of the panel.
	 *
	 * @see #_rearPanelY2
	 */
	public double deriveRearPanelY2()
	{
		/**
		 * Take the Y-coordinate of the rear side of the composite shelf
		 * system as the origin.
		 */
		double origin = getCompositeShelfY2();

		/**
		 * If the rear panel is inset with respect to the top panel,
		 * the rear panel should not extend beyond the rear of the top panel.
		 */
		if ( isRearPanelInsetTop() && isTopPanelEnabled() )
		{
			// This runs only when the rear panel is inset at the top. In that case the top panel's
			// Y2 skips the rear panel, so the reads never form a cycle. It also matters only when
			// the top depth is zero or negative, because a positive depth measures from the top
			// panel's own Y1.
			origin = Math.min( origin, getTopPanelY2() );
		}

		/**
		 * If the rear panel is inset with respect to the bottom panel,
		 * the rear panel should not extend beyond the rear of the bottom
		 * panel.
		 */
		if ( isRearPanelInsetBottom() && isBottomPanelEnabled() )
		{
			// With both insets active, the rear panel ends at the foremost of the two panel rears,
			// because Math.min picks the smaller Y.
			origin = Math.min( origin, getBottomPanelY2() );
		}

		/**
		 * Return the origin with the rear offset subtracted. When the rear
		 * offset is zero, the panel lines up with either shelf sides of the top
		 * or bottom panel (depending on the setting).
		 */
		return origin - getRearPanelRearOffset();
	}

	/**
	 * @see #_rearPanelZ1
	 */
	public double getRearPanelZ1()
	{
		if ( ! _rearPanelZ1.needUpdate() )
		{
			return _rearPanelZ1.get();
		}
		return _rearPanelZ1.setDerived( deriveRearPanelZ1() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * rear panel of the shelf, which is the bottom of the panel.
	 *
	 * @see #_rearPanelZ1
	 */
	public double deriveRearPanelZ1()
	{
		/**
		 * Take the Z-coordinate of the bottom of the composite shelf system as
		 * the origin. The rear panel should be as low as possible by default.
		 */
		double origin = getCompositeShelfZ1();

		/**
		 * When the rear panel is inset with respect to the bottom panel and
		 * the bottom panel is enabled, the rear panel should start above the
		 * top of the bottom panel.
		 */
		if ( isRearPanelInsetBottom() && isBottomPanelEnabled() )
		{
			// Move the rear panel above the bottom panel.

			origin = Math.max( origin, getBottomPanelZ2() );
		}

		/**
		 * Return the origin with the bottom offset added. When the bottom
		 * offset is zero, the bottom of the panel lines up with either the
		 * bottom of the shelf system or top the bottom panel (depending on the
		 * setting).
		 */
		return origin + getRearPanelBottomOffset();
	}

	/**
	 * @see #_rearPanelZ2
	 */
	public double getRearPanelZ2()
	{
		if ( ! _rearPanelZ2.needUpdate() )
		{
			return _rearPanelZ2.get();
		}
		return _rearPanelZ2.setDerived( deriveRearPanelZ2() );
	}

	/**
	 * Derive the (untilted, unscrewed) Z coordinate (in centimeters) of the
	 * rear panel of the shelf, which is the top of the panel.
	 *
	 * @see #_rearPanelZ2
	 */
	public double deriveRearPanelZ2()
	{
		/**
		 * Take the Z-coordinate of the top of the composite shelf system as
		 * the origin. The rear panel should be as high as possible by default.
		 */
		double result = getCompositeShelfZ2();

		/**
		 * When the rear panel is inset with respect to the top panel and the
		 * top panel is enabled, the rear panel should end below the bottom of
		 * the top panel.
		 */
		if ( isRearPanelInsetTop() && isTopPanelEnabled() )
		{
			// Move the rear panel below the top panel.

			result = Math.min( result, getTopPanelZ1() );
		}

		/**
		 * Return the result with the top offset subtracted. When the top
		 * offset is zero, the top of the panel lines up with either the top
		 * of the shelf system or bottom of the top panel (depending
		 * on the setting).
		 */
		return result - getRearPanelTopOffset();
	}

	/**
	 * Initialize fields.
	 *
	 * @param parent parent ROM object ( {@code null} if none).
	 */
	@Override
	protected void init( final RomObject parent )
	{
		// This adds nothing to the superclass behaviour. It only keeps the override visible in
		// this class.
		super.init( parent );
	}

	/**
	 * Returns the value of the specified field.
	 *
	 * @param fieldName Field to return value of.
	 *
	 * @return Value of specified field.
	 *
	 * @throws NoSuchFieldException when there is no field with the <var>fieldName</var>.
	 * @see #HEIGHT
	 * @see #TOP_PANEL_ENABLED
	 * @see #TOP_PANEL_FRONT_OFFSET
	 * @see #TOP_PANEL_REAR_OFFSET
	 * @see #TOP_PANEL_DEPTH
	 * @see #TOP_PANEL_TOP_OFFSET
	 * @see #TOP_PANEL_Y1
	 * @see #TOP_PANEL_Y2
	 * @see #TOP_PANEL_Z1
	 * @see #TOP_PANEL_Z2
	 * @see #BOTTOM_PANEL_ENABLED
	 * @see #BOTTOM_PANEL_FRONT_OFFSET
	 * @see #BOTTOM_PANEL_REAR_OFFSET
	 * @see #BOTTOM_PANEL_DEPTH
	 * @see #BOTTOM_PANEL_BOTTOM_OFFSET
	 * @see #BOTTOM_PANEL_Y1
	 * @see #BOTTOM_PANEL_Y2
	 * @see #BOTTOM_PANEL_Z1
	 * @see #BOTTOM_PANEL_Z2
	 * @see #FRONT_PANEL_ENABLED
	 * @see #FRONT_PANEL_INSET_TOP
	 * @see #FRONT_PANEL_INSET_BOTTOM
	 * @see #FRONT_PANEL_FRONT_OFFSET
	 * @see #FRONT_PANEL_BOTTOM_OFFSET
	 * @see #FRONT_PANEL_TOP_OFFSET
	 * @see #FRONT_PANEL_Y1
	 * @see #FRONT_PANEL_Y2
	 * @see #FRONT_PANEL_Z1
	 * @see #FRONT_PANEL_Z2
	 * @see #REAR_PANEL_ENABLED
	 * @see #REAR_PANEL_INSET_TOP
	 * @see #REAR_PANEL_INSET_BOTTOM
	 * @see #REAR_PANEL_REAR_OFFSET
	 * @see #REAR_PANEL_BOTTOM_OFFSET
	 * @see #REAR_PANEL_TOP_OFFSET
	 * @see #REAR_PANEL_Y1
	 * @see #REAR_PANEL_Y2
	 * @see #REAR_PANEL_Z1
	 * @see #REAR_PANEL_Z2
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Each case returns the value through its getter, so asking for a derived field can
		// trigger derivation of the fields it depends on.
		switch( fieldName )
		{
			case HEIGHT:
				return getHeight();

			case TOP_PANEL_ENABLED:
				return isTopPanelEnabled();

			case TOP_PANEL_FRONT_OFFSET:
				return getTopPanelFrontOffset();

			case TOP_PANEL_REAR_OFFSET:
				return getTopPanelRearOffset();

			case TOP_PANEL_DEPTH:
				return getTopPanelDepth();

			case TOP_PANEL_TOP_OFFSET:
				return getTopPanelTopOffset();

			case TOP_PANEL_Y1:
				return getTopPanelY1();

			case TOP_PANEL_Y2:
				return getTopPanelY2();

			case TOP_PANEL_Z1:
				return getTopPanelZ1();

			case TOP_PANEL_Z2:
				return getTopPanelZ2();

			case BOTTOM_PANEL_ENABLED:
				return isBottomPanelEnabled();

			case BOTTOM_PANEL_FRONT_OFFSET:
				return getBottomPanelFrontOffset();

			case BOTTOM_PANEL_REAR_OFFSET:
				return getBottomPanelRearOffset();

			case BOTTOM_PANEL_DEPTH:
				return getBottomPanelDepth();

			case BOTTOM_PANEL_BOTTOM_OFFSET:
				return getBottomPanelBottomOffset();

			case BOTTOM_PANEL_Y1:
				return getBottomPanelY1();

			case BOTTOM_PANEL_Y2:
				return getBottomPanelY2();

			case BOTTOM_PANEL_Z1:
				return getBottomPanelZ1();

			case BOTTOM_PANEL_Z2:
				return getBottomPanelZ2();

			case FRONT_PANEL_ENABLED:
				return isFrontPanelEnabled();

			case FRONT_PANEL_INSET_TOP:
				return isFrontPanelInsetTop();

			case FRONT_PANEL_INSET_BOTTOM:
				return isFrontPanelInsetBottom();

			case FRONT_PANEL_FRONT_OFFSET:
				return getFrontPanelFrontOffset();

			case FRONT_PANEL_BOTTOM_OFFSET:
				return getFrontPanelBottomOffset();

			case FRONT_PANEL_TOP_OFFSET:
				return getFrontPanelTopOffset();

			case FRONT_PANEL_Y1:
				return getFrontPanelY1();

			case FRONT_PANEL_Y2:
				return getFrontPanelY2();

			case FRONT_PANEL_Z1:
				return getFrontPanelZ1();

			case FRONT_PANEL_Z2:
				return getFrontPanelZ2();

			case REAR_PANEL_ENABLED:
				return isRearPanelEnabled();

			case REAR_PANEL_INSET_TOP:
				return isRearPanelInsetTop();

			case REAR_PANEL_INSET_BOTTOM:
				return isRearPanelInsetBottom();

			case REAR_PANEL_REAR_OFFSET:
				return getRearPanelRearOffset();

			case REAR_PANEL_BOTTOM_OFFSET:
				return getRearPanelBottomOffset();

			case REAR_PANEL_TOP_OFFSET:
				return getRearPanelTopOffset();

			case REAR_PANEL_Y1:
				return getRearPanelY1();

			case REAR_PANEL_Y2:
				return getRearPanelY2();

			case REAR_PANEL_Z1:
				return getRearPanelZ1();

			case REAR_PANEL_Z2:
				return getRearPanelZ2();
		}

		// Names not handled above, including the composite shelf and thickness names declared in
		// this class, are passed to the superclass. That call may throw NoSuchFieldException.
		return super.getFieldValue( fieldName );
	}

	/**
	 * Verify sufficient height.
	 *
	 * @throws RomException if something is wrong with {@link #_height}.
	 */
	public void check_height()
		throws RomException
	{
		// Determine the minimum height for this construction around the shelves.

		double minimumHeight = 0.0;

		// Only enabled panels count, so with no panels enabled the minimum is 0.0, and a height of
		// zero or more passes.
		if ( isTopPanelEnabled() )
		{
			// Add the top panel thickness.

			minimumHeight += getTopPanelThickness();
		}

		if ( isBottomPanelEnabled() )
		{
			// Add the bottom panel thickness.

			minimumHeight += getBottomPanelThickness();
		}

		// Report an error when the height is smaller than needed for the various panels.

		if ( getHeight() < minimumHeight )
		{
			// For example, a height of 3.0 with two enabled 1.8 panels fails, because 3.0 is less
			// than 3.6. The message arguments are the actual height and the required height,
			// formatted by the model.
			throw new RomException( this,
			                        1,
			                        "minimumHeightExceeded",
			                        _model.formatLength( getHeight() ),
			                        _model.formatLength( minimumHeight ) );
		}
	}
}
