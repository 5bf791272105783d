/*
 * Models one section of an interior layout as a model object whose properties are derived lazily
 * and cached. Each getter returns the stored value unless its field needs an update; in that case
 * the matching derive method computes the value, setDerived stores it, and the getter returns what
 * setDerived yields. Setters store a value directly instead. Widths and heights produce the slope
 * geometry and the interior ranges. Depth comes from the cabinet layout, the door configuration
 * and the end panels. Placement comes from rotations and offsets chained to the connected section,
 * and neighbour, corner and running index values follow from that connection. check runs ordered
 * validations that reset invalid explicit values or throw a RomException.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static ab.j3d.MathTools.almostEqual;
import static com.rentario.rom.FieldValue.Protection.*;
import static java.lang.Math.*;

/**
 * Each property is a field object registered in the constructor and read through a getter that
 * falls back to a derive method. Sub-objects such as end panels, the plinth, the portal layout,
 * the cabinet layout and the corner cabinet are created by their derive methods only when their
 * switch is on. Later derivations reuse the object already held in the field instead of building a
 * new one.
 */
public class InteriorSection
	extends RomObject
{
	/**
	 * Runs after the base class checks. The order matters because later checks read values that
	 * earlier ones may reset. check_addPlinth reads isPlinthAllowed, which depends on the bottom
	 * end panel switch that check_addBottomEndPanel may already have corrected. check_plinthHeight
	 * reads the plinth height, which derives from addPlinth after check_addPlinth.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();
		check_dy();
		// check_size and check_slopeIntersection throw a RomException on failure, so any check
		// after a failing one does not run in that pass.
		check_size();
		check_slopeIntersection();
		check_fixEndPanels();
		check_addBottomEndPanel();
		check_addPlinth();
		check_plinthHeight();
		check_addTopEndPanel();
		check_numberOfCompartments();
	}

	/**
	 * Default direction returned by deriveTopLeftSlopeDirection and deriveTopRightSlopeDirection
	 * when a slope has no positive width. Those methods only replace it through set when a width
	 * exists.
	 */
	public static final Vector3D POSITIVE_X_AXIS = new Vector3D( 1.0 , 0.0 , 0.0 );

	/**
	 * Each property pairs a name constant with a field object; getFieldValue uses the constant to
	 * find the getter. The field takes this owner, a flag, a protection level and the name.
	 * EDITABLE fields are exactly the ones with public setters, DERIVED fields are only computed,
	 * and AUTOMATIC fields hold generated sub-objects or aggregations.
	 */
	public static final String INTERIOR_LAYOUT = "interiorLayout";
	/**
	 * Parent layout reference, recomputed from getParent whenever the cached reference needs an
	 * update.
	 */
	public final ReferenceValue<InteriorLayout> _interiorLayout = new ReferenceValue<>( this , true , DERIVED , INTERIOR_LAYOUT );
	public static final String INTERIOR_SETTINGS = "interiorSettings";
	public final ReferenceValue<InteriorSettings> _interiorSettings = new ReferenceValue<>( this , true , DERIVED , INTERIOR_SETTINGS );
	public static final String INTERIOR_SYSTEM = "interiorSystem";
	public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<>( this , true , DERIVED , INTERIOR_SYSTEM );
	public static final String CONNECTED_TO = "connectedTo";
	/**
	 * Section this one attaches to; null means unconnected. Unconnected zeroes the derived base
	 * and local X offsets, gives this section no left section, and lets deriveP2p use its own
	 * matrix alone.
	 */
	public final ReferenceValue<InteriorSection> _connectedTo = new ReferenceValue<>( this , false , EDITABLE , CONNECTED_TO );
	public static final String BASE_OFFSET_X = "baseOffsetX";
	/**
	 * Base offsets and alignments position the section relative to what it stands on. In deriveP2p
	 * the offsets are added directly, while the alignments multiply the connected section's dx, dy
	 * and dz.
	 */
	public final FloatValue _baseOffsetX = new FloatValue( this , false , EDITABLE , BASE_OFFSET_X );
	public static final String BASE_OFFSET_Y = "baseOffsetY";
	public final FloatValue _baseOffsetY = new FloatValue( this , false , EDITABLE , BASE_OFFSET_Y );
	public static final String BASE_OFFSET_Z = "baseOffsetZ";
	public final FloatValue _baseOffsetZ = new FloatValue( this , false , EDITABLE , BASE_OFFSET_Z );
	public static final String BASE_ALIGNMENT_X = "baseAlignmentX";
	public final FloatValue _baseAlignmentX = new FloatValue( this , false , EDITABLE , BASE_ALIGNMENT_X );
	public static final String BASE_ALIGNMENT_Y = "baseAlignmentY";
	public final FloatValue _baseAlignmentY = new FloatValue( this , false , EDITABLE , BASE_ALIGNMENT_Y );
	public static final String BASE_ALIGNMENT_Z = "baseAlignmentZ";
	public final FloatValue _baseAlignmentZ = new FloatValue( this , false , EDITABLE , BASE_ALIGNMENT_Z );
	public static final String ROTATION_X = "rotationX";
	/**
	 * Rotations in degrees, converted to radians in deriveP2p. A Z rotation not almost equal to 0,
	 * together with a left section, marks a left corner.
	 */
	public final FloatValue _rotationX = new FloatValue( this , false , EDITABLE , ROTATION_X );
	public static final String ROTATION_Y = "rotationY";
	public final FloatValue _rotationY = new FloatValue( this , false , EDITABLE , ROTATION_Y );
	public static final String ROTATION_Z = "rotationZ";
	public final FloatValue _rotationZ = new FloatValue( this , false , EDITABLE , ROTATION_Z );
	public static final String LOCAL_OFFSET_X = "localOffsetX";
	/**
	 * Local offsets and alignments shift the section inside its own rotated frame. Local
	 * alignments multiply this section's own dx, dy and dz before the rotation is applied.
	 */
	public final FloatValue _localOffsetX = new FloatValue( this , false , EDITABLE , LOCAL_OFFSET_X );
	public static final String LOCAL_OFFSET_Y = "localOffsetY";
	public final FloatValue _localOffsetY = new FloatValue( this , false , EDITABLE , LOCAL_OFFSET_Y );
	public static final String LOCAL_OFFSET_Z = "localOffsetZ";
	public final FloatValue _localOffsetZ = new FloatValue( this , false , EDITABLE , LOCAL_OFFSET_Z );
	public static final String LOCAL_ALIGNMENT_X = "localAlignmentX";
	public final FloatValue _localAlignmentX = new FloatValue( this , false , EDITABLE , LOCAL_ALIGNMENT_X );
	public static final String LOCAL_ALIGNMENT_Y = "localAlignmentY";
	public final FloatValue _localAlignmentY = new FloatValue( this , false , EDITABLE , LOCAL_ALIGNMENT_Y );
	public static final String LOCAL_ALIGNMENT_Z = "localAlignmentZ";
	public final FloatValue _localAlignmentZ = new FloatValue( this , false , EDITABLE , LOCAL_ALIGNMENT_Z );
	public static final String P2P = "p2p";
	/**
	 * Cached placement matrix built by deriveP2p from the rotation, offset and alignment fields.
	 * When the section is connected, deriveP2p also combines it with the connected section's
	 * matrix.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , DERIVED , P2P );
	public static final String WIDTH_BOTTOM = "widthBottom";
	/**
	 * Three widths and three heights describe the outline. The center values only differ from the
	 * side values when a top slope is enabled; check_size resets them to derived otherwise.
	 */
	public final FloatValue _widthBottom = new FloatValue( this , false , EDITABLE , WIDTH_BOTTOM );
	public static final String WIDTH_CENTER = "widthCenter";
	public final FloatValue _widthCenter = new FloatValue( this , false , EDITABLE , WIDTH_CENTER );
	public static final String WIDTH_TOP = "widthTop";
	public final FloatValue _widthTop = new FloatValue( this , false , EDITABLE , WIDTH_TOP );
	public static final String HEIGHT_CENTER = "heightCenter";
	public final FloatValue _heightCenter = new FloatValue( this , false , EDITABLE , HEIGHT_CENTER );
	public static final String HEIGHT_LEFT = "heightLeft";
	public final FloatValue _heightLeft = new FloatValue( this , false , EDITABLE , HEIGHT_LEFT );
	public static final String HEIGHT_RIGHT = "heightRight";
	public final FloatValue _heightRight = new FloatValue( this , false , EDITABLE , HEIGHT_RIGHT );
	public static final String HEIGHT_HORIZONTAL_LEFT = "heightHorizontalLeft";
	/**
	 * Height at which the horizontal part of the top begins on each side: the center height when
	 * that side's slope is enabled, otherwise the side height.
	 */
	public final FloatValue _heightHorizontalLeft = new FloatValue( this , false , DERIVED , HEIGHT_HORIZONTAL_LEFT );
	public static final String HEIGHT_HORIZONTAL_RIGHT = "heightHorizontalRight";
	public final FloatValue _heightHorizontalRight = new FloatValue( this , false , DERIVED , HEIGHT_HORIZONTAL_RIGHT );
	public static final String DX = "dx";
	/**
	 * dx and dxMax are the smaller and the larger of the bottom width and the top width. The
	 * center width takes the place of the top width when a slope is enabled.
	 */
	public final FloatValue _dx = new FloatValue( this , false , DERIVED , DX );
	public static final String DX_MAX = "dxMax";
	public final FloatValue _dxMax = new FloatValue( this , false , DERIVED , DX_MAX );
	public static final String DY = "dy";
	/**
	 * Section depth, editable. changeDy is the clamping way to set it, and check_dy resets an
	 * explicit value that falls outside dyMin..dyMax.
	 */
	public final FloatValue _dy = new FloatValue( this , false , EDITABLE , DY );
	public static final String DY_MIN = "dyMin";
	public final FloatValue _dyMin = new FloatValue( this , false , DERIVED , DY_MIN );
	public static final String DY_MAX = "dyMax";
	public final FloatValue _dyMax = new FloatValue( this , false , DERIVED , DY_MAX );
	public static final String CABINET_DEPTH = "cabinetDepth";
	/**
	 * Depth contributions from cabinets and doors feed deriveDy. The end panel depths set a lower
	 * default in deriveDy and an upper cap in deriveDyMax.
	 */
	public final FloatValue _cabinetDepth = new FloatValue( this , false , DERIVED , CABINET_DEPTH );
	public static final String DOOR_DEPTH = "doorDepth";
	public final FloatValue _doorDepth = new FloatValue( this , false , DERIVED , DOOR_DEPTH );
	public static final String DEFAULT_END_PANEL_DEPTH = "defaultEndPanelDepth";
	public final FloatValue _defaultEndPanelDepth = new FloatValue( this , false , DERIVED , DEFAULT_END_PANEL_DEPTH );
	public static final String MAX_END_PANEL_DEPTH = "maxEndPanelDepth";
	public final FloatValue _maxEndPanelDepth = new FloatValue( this , false , DERIVED , MAX_END_PANEL_DEPTH );
	public static final String DZ = "dz";
	/**
	 * dz is the tallest of the heights. dzMax, dzMin and dzAvg use the horizontal heights, so the
	 * raised center of a slope does not count in them.
	 */
	public final FloatValue _dz = new FloatValue( this , false , DERIVED , DZ );
	public static final String DZ_MAX = "dzMax";
	public final FloatValue _dzMax = new FloatValue( this , false , DERIVED , DZ_MAX );
	public static final String DZ_MIN = "dzMin";
	public final FloatValue _dzMin = new FloatValue( this , false , DERIVED , DZ_MIN );
	public static final String DZ_AVG = "dzAvg";
	public final FloatValue _dzAvg = new FloatValue( this , false , DERIVED , DZ_AVG );
	public static final String WIDTH_TOP_DEVIATION = "widthTopDeviation";
	/**
	 * Deviations measure each width against dx and each side height against dz. Because dx is a
	 * minimum and dz is a maximum, the width deviations are zero or positive and the height
	 * deviations are zero or negative.
	 */
	public final FloatValue _widthTopDeviation = new FloatValue( this , false , DERIVED , WIDTH_TOP_DEVIATION );
	public static final String WIDTH_BOTTOM_DEVIATION = "widthBottomDeviation";
	public final FloatValue _widthBottomDeviation = new FloatValue( this , false , DERIVED , WIDTH_BOTTOM_DEVIATION );
	public static final String HEIGHT_LEFT_DEVIATION = "heightLeftDeviation";
	public final FloatValue _heightLeftDeviation = new FloatValue( this , false , DERIVED , HEIGHT_LEFT_DEVIATION );
	public static final String HEIGHT_RIGHT_DEVIATION = "heightRightDeviation";
	public final FloatValue _heightRightDeviation = new FloatValue( this , false , DERIVED , HEIGHT_RIGHT_DEVIATION );
	public static final String MINIMUM_WIDTH = "minimumWidth";
	/**
	 * Size limits come from the interior system and, for heights, also from the cabinet layout.
	 * check_size enforces the width limits.
	 */
	public final FloatValue _minimumWidth = new FloatValue( this , false , DERIVED , MINIMUM_WIDTH );
	public static final String MAXIMUM_WIDTH = "maximumWidth";
	public final FloatValue _maximumWidth = new FloatValue( this , false , DERIVED , MAXIMUM_WIDTH );
	public static final String MINIMUM_HEIGHT = "minimumHeight";
	public final FloatValue _minimumHeight = new FloatValue( this , false , DERIVED , MINIMUM_HEIGHT );
	public static final String MAXIMUM_HEIGHT = "maximumHeight";
	public final FloatValue _maximumHeight = new FloatValue( this , false , DERIVED , MAXIMUM_HEIGHT );
	public static final String TOP_LEFT_SLOPE_ENABLED = "topLeftSlopeEnabled";
	/**
	 * Switches for each top slope. Slope height, width, length, grade, angle and direction are all
	 * derived from these switches and the outline dimensions.
	 */
	public final BooleanValue _topLeftSlopeEnabled = new BooleanValue( this , false , EDITABLE , TOP_LEFT_SLOPE_ENABLED );
	public static final String TOP_RIGHT_SLOPE_ENABLED = "topRightSlopeEnabled";
	public final BooleanValue _topRightSlopeEnabled = new BooleanValue( this , false , EDITABLE , TOP_RIGHT_SLOPE_ENABLED );
	public static final String TOP_LEFT_SLOPE_HEIGHT = "topLeftSlopeHeight";
	public final FloatValue _topLeftSlopeHeight = new FloatValue( this , false , DERIVED , TOP_LEFT_SLOPE_HEIGHT );
	public static final String TOP_RIGHT_SLOPE_HEIGHT = "topRightSlopeHeight";
	public final FloatValue _topRightSlopeHeight = new FloatValue( this , false , DERIVED , TOP_RIGHT_SLOPE_HEIGHT );
	public static final String TOP_LEFT_SLOPE_LENGTH = "topLeftSlopeLength";
	/**
	 * Slope lengths are editable. An explicit length fixes the slope width by Pythagoras; a
	 * derived length is computed back from the slope width and height.
	 */
	public final FloatValue _topLeftSlopeLength = new FloatValue( this , false , EDITABLE , TOP_LEFT_SLOPE_LENGTH );
	public static final String TOP_RIGHT_SLOPE_LENGTH = "topRightSlopeLength";
	public final FloatValue _topRightSlopeLength = new FloatValue( this , false , EDITABLE , TOP_RIGHT_SLOPE_LENGTH );
	public static final String TOP_LEFT_SLOPED = "topLeftSloped";
	public final BooleanValue _topLeftSloped = new BooleanValue( this , false , DERIVED , TOP_LEFT_SLOPED );
	public static final String TOP_RIGHT_SLOPED = "topRightSloped";
	public final BooleanValue _topRightSloped = new BooleanValue( this , false , DERIVED , TOP_RIGHT_SLOPED );
	public static final String SLOPED = "sloped";
	/**
	 * True when either side is actually sloped, as decided by deriveTopLeftSloped and
	 * deriveTopRightSloped.
	 */
	public final BooleanValue _sloped = new BooleanValue( this , false , DERIVED , SLOPED );
	public static final String TOP_LEFT_SLOPE_WIDTH = "topLeftSlopeWidth";
	public final FloatValue _topLeftSlopeWidth = new FloatValue( this , false , DERIVED , TOP_LEFT_SLOPE_WIDTH );
	public static final String TOP_RIGHT_SLOPE_WIDTH = "topRightSlopeWidth";
	public final FloatValue _topRightSlopeWidth = new FloatValue( this , false , DERIVED , TOP_RIGHT_SLOPE_WIDTH );
	public static final String TOP_LEFT_SLOPE_GRADE = "topLeftSlopeGrade";
	public final FloatValue _topLeftSlopeGrade = new FloatValue( this , false , DERIVED , TOP_LEFT_SLOPE_GRADE );
	public static final String TOP_RIGHT_SLOPE_GRADE = "topRightSlopeGrade";
	public final FloatValue _topRightSlopeGrade = new FloatValue( this , false , DERIVED , TOP_RIGHT_SLOPE_GRADE );
	public static final String TOP_LEFT_SLOPE_ANGLE = "topLeftSlopeAngle";
	public final FloatValue _topLeftSlopeAngle = new FloatValue( this , false , DERIVED , TOP_LEFT_SLOPE_ANGLE );
	public static final String TOP_RIGHT_SLOPE_ANGLE = "topRightSlopeAngle";
	public final FloatValue _topRightSlopeAngle = new FloatValue( this , false , DERIVED , TOP_RIGHT_SLOPE_ANGLE );
	public static final String TOP_LEFT_SLOPE_DIRECTION = "topLeftSlopeDirection";
	public final Vector3dValue _topLeftSlopeDirection = new Vector3dValue( this , false , DERIVED , TOP_LEFT_SLOPE_DIRECTION );
	public static final String TOP_RIGHT_SLOPE_DIRECTION = "topRightSlopeDirection";
	public final Vector3dValue _topRightSlopeDirection = new Vector3dValue( this , false , DERIVED , TOP_RIGHT_SLOPE_DIRECTION );
	public static final String TOP_LEFT_SLOPE_MAX_X = "topLeftSlopeMaxX";
	/**
	 * Horizontal extent of each slope, measured from the left edge. The left slope ends at its
	 * width and the right slope starts at dx minus its width. getZMaxAdjustment lowers the top
	 * inside these ranges.
	 */
	public final FloatValue _topLeftSlopeMaxX = new FloatValue( this , false , DERIVED , TOP_LEFT_SLOPE_MAX_X );
	public static final String TOP_RIGHT_SLOPE_MIN_X = "topRightSlopeMinX";
	public final FloatValue _topRightSlopeMinX = new FloatValue( this , false , DERIVED , TOP_RIGHT_SLOPE_MIN_X );
	public static final String LEFT_END_PANEL_POSSIBLE = "leftEndPanelPossible";
	/**
	 * A side end panel is possible only when no neighbouring section joins that side.
	 */
	public final BooleanValue _leftEndPanelPossible = new BooleanValue( this , false , DERIVED , LEFT_END_PANEL_POSSIBLE );
	public static final String RIGHT_END_PANEL_POSSIBLE = "rightEndPanelPossible";
	public final BooleanValue _rightEndPanelPossible = new BooleanValue( this , false , DERIVED , RIGHT_END_PANEL_POSSIBLE );
	public static final String ADD_LEFT_END_PANEL = "addLeftEndPanel";
	/**
	 * Each end panel has an add switch, a material, front and rear offsets and the generated panel
	 * object. The panel object exists only while its switch is on.
	 */
	public final BooleanValue _addLeftEndPanel = new BooleanValue( this , false , EDITABLE , ADD_LEFT_END_PANEL );
	public static final String LEFT_END_PANEL_MATERIAL = "leftEndPanelMaterial";
	public final ReferenceValue<Material> _leftEndPanelMaterial = new ReferenceValue<>( this , false , EDITABLE , LEFT_END_PANEL_MATERIAL );
	public static final String LEFT_END_PANEL_FRONT_OFFSET = "leftEndPanelFrontOffset";
	public final FloatValue _leftEndPanelFrontOffset = new FloatValue( this , false , EDITABLE , LEFT_END_PANEL_FRONT_OFFSET );
	public static final String LEFT_END_PANEL_REAR_OFFSET = "leftEndPanelRearOffset";
	public final FloatValue _leftEndPanelRearOffset = new FloatValue( this , false , EDITABLE , LEFT_END_PANEL_REAR_OFFSET );
	public static final String LEFT_END_PANEL = "leftEndPanel";
	public final ReferenceValue<InteriorSectionEndPanel> _leftEndPanel = new ReferenceValue<>( this , false , AUTOMATIC , LEFT_END_PANEL );
	public static final String ADD_RIGHT_END_PANEL = "addRightEndPanel";
	public final BooleanValue _addRightEndPanel = new BooleanValue( this , false , EDITABLE , ADD_RIGHT_END_PANEL );
	public static final String RIGHT_END_PANEL_MATERIAL = "rightEndPanelMaterial";
	public final ReferenceValue<Material> _rightEndPanelMaterial = new ReferenceValue<>( this , false , EDITABLE , RIGHT_END_PANEL_MATERIAL );
	public static final String RIGHT_END_PANEL_FRONT_OFFSET = "rightEndPanelFrontOffset";
	public final FloatValue _rightEndPanelFrontOffset = new FloatValue( this , false , EDITABLE , RIGHT_END_PANEL_FRONT_OFFSET );
	public static final String RIGHT_END_PANEL_REAR_OFFSET = "rightEndPanelRearOffset";
	public final FloatValue _rightEndPanelRearOffset = new FloatValue( this , false , EDITABLE , RIGHT_END_PANEL_REAR_OFFSET );
	public static final String RIGHT_END_PANEL = "rightEndPanel";
	public final ReferenceValue<InteriorSectionEndPanel> _rightEndPanel = new ReferenceValue<>( this , false , AUTOMATIC , RIGHT_END_PANEL );
	public static final String ADD_BOTTOM_END_PANEL = "addBottomEndPanel";
	/**
	 * Bottom and top panel switches default to the connected section's switch. Both panels also
	 * have a between-sides flag that defaults to true.
	 */
	public final BooleanValue _addBottomEndPanel = new BooleanValue( this , false , EDITABLE , ADD_BOTTOM_END_PANEL );
	public static final String BOTTOM_END_PANEL_MATERIAL = "bottomEndPanelMaterial";
	public final ReferenceValue<Material> _bottomEndPanelMaterial = new ReferenceValue<>( this , false , EDITABLE , BOTTOM_END_PANEL_MATERIAL );
	public static final String ADD_PLINTH = "addPlinth";
	/**
	 * Plinth fields. The plinth object is created only when a plinth is allowed, switched on, and
	 * has a positive height.
	 */
	public final BooleanValue _addPlinth = new BooleanValue( this , false , EDITABLE , ADD_PLINTH );
	public static final String PLINTH_ALLOWED = "plinthAllowed";
	public final BooleanValue _plinthAllowed = new BooleanValue( this , false , DERIVED , PLINTH_ALLOWED );
	public static final String PLINTH = "plinth";
	public final ReferenceValue<InteriorSectionPlinth> _plinth = new ReferenceValue<>( this , false , EDITABLE , PLINTH );
	public static final String PLINTH_HEIGHT = "plinthHeight";
	public final FloatValue _plinthHeight = new FloatValue( this , false , EDITABLE , PLINTH_HEIGHT );
	public static final String PLINTH_MATERIAL = "plinthMaterial";
	public final ReferenceValue<Material> _plinthMaterial = new ReferenceValue<>( this , false , EDITABLE , PLINTH_MATERIAL );
	public static final String BOTTOM_END_PANEL_FRONT_OFFSET = "bottomEndPanelFrontOffset";
	public final FloatValue _bottomEndPanelFrontOffset = new FloatValue( this , false , EDITABLE , BOTTOM_END_PANEL_FRONT_OFFSET );
	public static final String BOTTOM_END_PANEL_REAR_OFFSET = "bottomEndPanelRearOffset";
	public final FloatValue _bottomEndPanelRearOffset = new FloatValue( this , false , EDITABLE , BOTTOM_END_PANEL_REAR_OFFSET );
	public static final String BOTTOM_END_PANEL_BETWEEN_SIDES = "bottomEndPanelBetweenSides";
	public final BooleanValue _bottomEndPanelBetweenSides = new BooleanValue( this , false , EDITABLE , BOTTOM_END_PANEL_BETWEEN_SIDES );
	public static final String BOTTOM_END_PANEL = "bottomEndPanel";
	public final ReferenceValue<InteriorSectionEndPanel> _bottomEndPanel = new ReferenceValue<>( this , false , AUTOMATIC , BOTTOM_END_PANEL );
	public static final String ADD_TOP_END_PANEL = "addTopEndPanel";
	public final BooleanValue _addTopEndPanel = new BooleanValue( this , false , EDITABLE , ADD_TOP_END_PANEL );
	public static final String TOP_END_PANEL_MATERIAL = "topEndPanelMaterial";
	public final ReferenceValue<Material> _topEndPanelMaterial = new ReferenceValue<>( this , false , EDITABLE , TOP_END_PANEL_MATERIAL );
	public static final String TOP_END_PANEL_FRONT_OFFSET = "topEndPanelFrontOffset";
	public final FloatValue _topEndPanelFrontOffset = new FloatValue( this , false , EDITABLE , TOP_END_PANEL_FRONT_OFFSET );
	public static final String TOP_END_PANEL_REAR_OFFSET = "topEndPanelRearOffset";
	public final FloatValue _topEndPanelRearOffset = new FloatValue( this , false , EDITABLE , TOP_END_PANEL_REAR_OFFSET );
	public static final String TOP_END_PANEL_BETWEEN_SIDES = "topEndPanelBetweenSides";
	public final BooleanValue _topEndPanelBetweenSides = new BooleanValue( this , false , EDITABLE , TOP_END_PANEL_BETWEEN_SIDES );
	public static final String TOP_END_PANEL = "topEndPanel";
	public final ReferenceValue<InteriorSectionEndPanel> _topEndPanel = new ReferenceValue<>( this , false , AUTOMATIC , TOP_END_PANEL );
	public static final String INTERIOR_WIDTH = "interiorWidth";
	/**
	 * Interior X range between the side end panels. Its width sets the default compartment count
	 * when there are no cabinets.
	 */
	public final FloatValue _interiorWidth = new FloatValue( this , false , DERIVED , INTERIOR_WIDTH );
	public static final String INTERIOR_MIN_X = "interiorMinX";
	public final FloatValue _interiorMinX = new FloatValue( this , false , DERIVED , INTERIOR_MIN_X );
	public static final String INTERIOR_MAX_X = "interiorMaxX";
	public final FloatValue _interiorMaxX = new FloatValue( this , false , DERIVED , INTERIOR_MAX_X );
	public static final String DEFAULT_COMPARTMENT_WIDTH = "defaultCompartmentWidth";
	/**
	 * Compartment count fields. The default count is clamped by cabinet and door limits, and
	 * check_numberOfCompartments keeps an explicit count between the minimum and the maximum.
	 */
	public final FloatValue _defaultCompartmentWidth = new FloatValue( this , false , EDITABLE , DEFAULT_COMPARTMENT_WIDTH );
	public static final String NUMBER_OF_COMPARTMENTS = "numberOfCompartments";
	public final IntValue _numberOfCompartments = new IntValue( this , false , EDITABLE , NUMBER_OF_COMPARTMENTS );
	public static final String DEFAULT_NUMBER_OF_COMPARTMENTS = "defaultNumberOfCompartments";
	public final IntValue _defaultNumberOfCompartments = new IntValue( this , false , DERIVED , DEFAULT_NUMBER_OF_COMPARTMENTS );
	public static final String MINIMUM_NUMBER_OF_COMPARTMENTS = "minimumNumberOfCompartments";
	public final IntValue _minimumNumberOfCompartments = new IntValue( this , false , DERIVED , MINIMUM_NUMBER_OF_COMPARTMENTS );
	public static final String MAXIMUM_NUMBER_OF_COMPARTMENTS = "maximumNumberOfCompartments";
	public final IntValue _maximumNumberOfCompartments = new IntValue( this , false , DERIVED , MAXIMUM_NUMBER_OF_COMPARTMENTS );
	public static final String ADD_DOORS = "addDoors";
	/**
	 * Door and cabinet switches default from the parent layout. Each switch decides whether the
	 * portal layout or the cabinet layout exists.
	 */
	public final BooleanValue _addDoors = new BooleanValue( this , false , EDITABLE , ADD_DOORS );
	public static final String ADD_CABINETS = "addCabinets";
	public final BooleanValue _addCabinets = new BooleanValue( this , false , EDITABLE , ADD_CABINETS );
	public static final String ADD_CORNER = "addCorner";
	public final BooleanValue _addCorner = new BooleanValue( this , false , DERIVED , ADD_CORNER );
	public static final String PORTAL_LAYOUT = "portalLayout";
	public final ReferenceValue<InteriorPortalLayout> _portalLayout = new ReferenceValue<>( this , false , EDITABLE , PORTAL_LAYOUT );
	public static final String DOOR_CONFIGURATION = "doorConfiguration";
	public final ReferenceValue<AbstractDoorConfiguration> _doorConfiguration = new ReferenceValue<>( this , true , DERIVED , DOOR_CONFIGURATION );
	public static final String CABINET_LAYOUT = "cabinetLayout";
	public final ReferenceValue<CabinetLayout> _cabinetLayout = new ReferenceValue<>( this , false , EDITABLE , CABINET_LAYOUT );
	public static final String LEFT_CORNER = "leftCorner";
	/**
	 * Neighbour links. The left section is the connected section, and the right section is the
	 * first section that connects to this one. A corner exists where the joint is rotated about Z.
	 */
	public final BooleanValue _leftCorner = new BooleanValue( this , false , DERIVED , LEFT_CORNER );
	public static final String LEFT_SECTION = "leftSection";
	public final ReferenceValue<InteriorSection> _leftSection = new ReferenceValue<>( this , true , DERIVED , LEFT_SECTION );
	public static final String LEFT_CORNER_CABINET = "leftCornerCabinet";
	public final ReferenceValue<CornerCabinet> _leftCornerCabinet = new ReferenceValue<>( this , false , DERIVED , LEFT_CORNER_CABINET );
	public static final String RIGHT_CORNER = "rightCorner";
	public final BooleanValue _rightCorner = new BooleanValue( this , false , DERIVED , RIGHT_CORNER );
	public static final String RIGHT_SECTION = "rightSection";
	public final ReferenceValue<InteriorSection> _rightSection = new ReferenceValue<>( this , true , DERIVED , RIGHT_SECTION );
	public static final String RIGHT_CORNER_CABINET = "rightCornerCabinet";
	public final ReferenceValue<CornerCabinet> _rightCornerCabinet = new ReferenceValue<>( this , true , DERIVED , RIGHT_CORNER_CABINET );
	public static final String SECTION_INDEX = "sectionIndex";
	/**
	 * Running indices number cabinets, portal elements and doors across all sections. Each
	 * section's first index adds the previous section's first index and count.
	 */
	public final IntValue _sectionIndex = new IntValue( this , false , DERIVED , SECTION_INDEX );
	public static final String PREVIOUS_SECTION = "previousSection";
	public final ReferenceValue<InteriorSection> _previousSection = new ReferenceValue<>( this , true , DERIVED , PREVIOUS_SECTION );
	public static final String NEXT_SECTION = "nextSection";
	public final ReferenceValue<InteriorSection> _nextSection = new ReferenceValue<>( this , true , DERIVED , NEXT_SECTION );
	public static final String FIRST_GLOBAL_CABINET_INDEX = "firstGlobalCabinetIndex";
	public final IntValue _firstGlobalCabinetIndex = new IntValue( this , false , DERIVED , FIRST_GLOBAL_CABINET_INDEX );
	public static final String NUMBER_OF_CABINETS = "numberOfCabinets";
	public final IntValue _numberOfCabinets = new IntValue( this , false , DERIVED , NUMBER_OF_CABINETS );
	public static final String FIRST_GLOBAL_PORTAL_ELEMENT_INDEX = "firstGlobalPortalElementIndex";
	public final IntValue _firstGlobalPortalElementIndex = new IntValue( this , false , DERIVED , FIRST_GLOBAL_PORTAL_ELEMENT_INDEX );
	public static final String PORTAL_ELEMENT_COUNT = "portalElementCount";
	public final IntValue _portalElementCount = new IntValue( this , false , DERIVED , PORTAL_ELEMENT_COUNT );
	public static final String FIRST_GLOBAL_DOOR_INDEX = "firstGlobalDoorIndex";
	public final IntValue _firstGlobalDoorIndex = new IntValue( this , false , DERIVED , FIRST_GLOBAL_DOOR_INDEX );
	public static final String DOOR_COUNT = "doorCount";
	public final IntValue _doorCount = new IntValue( this , false , DERIVED , DOOR_COUNT );
	public static final String PARTS = "parts";
	/**
	 * Part definitions copied from the interior system. derivePartUsages keeps exactly one part
	 * usage per definition, in the same order.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<>( this , true , AUTOMATIC , PARTS , new ReferenceValue<PartDefinition>( this , false , AUTOMATIC , null ) );

	public static final String PART_USAGES = "partUsages";
	public final RomAggregation<PartUsage> _partUsages = new RomAggregation<>( this , true , AUTOMATIC , PART_USAGES , new ReferenceValue<PartUsage>( this , false , AUTOMATIC , null ) );

	/**
	 * Registers each declared field with the base object through addField, in declaration order.
	 */
	public InteriorSection( final RomModel<?> model )
	{
		super( model );
		addField( _interiorLayout );
		addField( _interiorSettings );
		addField( _interiorSystem );
		addField( _connectedTo );
		addField( _baseOffsetX );
		addField( _baseOffsetY );
		addField( _baseOffsetZ );
		addField( _baseAlignmentX );
		addField( _baseAlignmentY );
		addField( _baseAlignmentZ );
		addField( _rotationX );
		addField( _rotationY );
		addField( _rotationZ );
		addField( _localOffsetX );
		addField( _localOffsetY );
		addField( _localOffsetZ );
		addField( _localAlignmentX );
		addField( _localAlignmentY );
		addField( _localAlignmentZ );
		addField( _p2p );
		addField( _widthBottom );
		addField( _widthCenter );
		addField( _widthTop );
		addField( _heightCenter );
		addField( _heightLeft );
		addField( _heightRight );
		addField( _heightHorizontalLeft );
		addField( _heightHorizontalRight );
		addField( _dx );
		addField( _dxMax );
		addField( _dy );
		addField( _dyMin );
		addField( _dyMax );
		addField( _cabinetDepth );
		addField( _doorDepth );
		addField( _defaultEndPanelDepth );
		addField( _maxEndPanelDepth );
		addField( _dz );
		addField( _dzMax );
		addField( _dzMin );
		addField( _dzAvg );
		addField( _widthTopDeviation );
		addField( _widthBottomDeviation );
		addField( _heightLeftDeviation );
		addField( _heightRightDeviation );
		addField( _minimumWidth );
		addField( _maximumWidth );
		addField( _minimumHeight );
		addField( _maximumHeight );
		addField( _topLeftSlopeEnabled );
		addField( _topRightSlopeEnabled );
		addField( _topLeftSlopeHeight );
		addField( _topRightSlopeHeight );
		addField( _topLeftSlopeLength );
		addField( _topRightSlopeLength );
		addField( _topLeftSloped );
		addField( _topRightSloped );
		addField( _sloped );
		addField( _topLeftSlopeWidth );
		addField( _topRightSlopeWidth );
		addField( _topLeftSlopeGrade );
		addField( _topRightSlopeGrade );
		addField( _topLeftSlopeAngle );
		addField( _topRightSlopeAngle );
		addField( _topLeftSlopeDirection );
		addField( _topRightSlopeDirection );
		addField( _topLeftSlopeMaxX );
		addField( _topRightSlopeMinX );
		addField( _leftEndPanelPossible );
		addField( _rightEndPanelPossible );
		addField( _addLeftEndPanel );
		addField( _leftEndPanelMaterial );
		addField( _leftEndPanelFrontOffset );
		addField( _leftEndPanelRearOffset );
		addField( _leftEndPanel );
		addField( _addRightEndPanel );
		addField( _rightEndPanelMaterial );
		addField( _rightEndPanelFrontOffset );
		addField( _rightEndPanelRearOffset );
		addField( _rightEndPanel );
		addField( _addBottomEndPanel );
		addField( _bottomEndPanelMaterial );
		addField( _addPlinth );
		addField( _plinthAllowed );
		addField( _plinth );
		addField( _plinthHeight );
		addField( _plinthMaterial );
		addField( _bottomEndPanelFrontOffset );
		addField( _bottomEndPanelRearOffset );
		addField( _bottomEndPanelBetweenSides );
		addField( _bottomEndPanel );
		addField( _addTopEndPanel );
		addField( _topEndPanelMaterial );
		addField( _topEndPanelFrontOffset );
		addField( _topEndPanelRearOffset );
		addField( _topEndPanelBetweenSides );
		addField( _topEndPanel );
		addField( _interiorWidth );
		addField( _interiorMinX );
		addField( _interiorMaxX );
		addField( _defaultCompartmentWidth );
		addField( _numberOfCompartments );
		addField( _defaultNumberOfCompartments );
		addField( _minimumNumberOfCompartments );
		addField( _maximumNumberOfCompartments );
		addField( _addDoors );
		addField( _addCabinets );
		addField( _addCorner );
		addField( _portalLayout );
		addField( _doorConfiguration );
		addField( _cabinetLayout );
		addField( _leftCorner );
		addField( _leftSection );
		addField( _leftCornerCabinet );
		addField( _rightCorner );
		addField( _rightSection );
		addField( _rightCornerCabinet );
		addField( _sectionIndex );
		addField( _previousSection );
		addField( _nextSection );
		addField( _firstGlobalCabinetIndex );
		addField( _numberOfCabinets );
		addField( _firstGlobalPortalElementIndex );
		addField( _portalElementCount );
		addField( _firstGlobalDoorIndex );
		addField( _doorCount );
		addField( _parts );
		addField( _partUsages );
	}

	/**
	 * Takes the parent's model when a parent is given, otherwise the passed model, and then
	 * attaches the parent through init.
	 */
	public InteriorSection( final RomModel<?> model , @Nullable final InteriorLayout parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@NotNull
	public InteriorLayout getInteriorLayout()
	{
		// Getter pattern repeated for every field: return the cached value unless it needs an
		// update, otherwise compute it with the derive method and return what setDerived yields.
		if ( !_interiorLayout.needUpdate() )
			return _interiorLayout.get();
		return _interiorLayout.setDerived( deriveInteriorLayout() );
	}

	@NotNull
	public InteriorLayout deriveInteriorLayout()
	{
		return getParent();
	}

	@NotNull
	public InteriorSettings getInteriorSettings()
	{
		if ( !_interiorSettings.needUpdate() )
			return _interiorSettings.get();
		return _interiorSettings.setDerived( deriveInteriorSettings() );
	}

	@NotNull
	public InteriorSettings deriveInteriorSettings()
	{
		// Settings and system are taken straight from the parent layout, so every section of a
		// layout shares them.
		return getParent().getInteriorSettings();
	}

	@NotNull
	public InteriorSystem getInteriorSystem()
	{
		if ( !_interiorSystem.needUpdate() )
			return _interiorSystem.get();
		return _interiorSystem.setDerived( deriveInteriorSystem() );
	}

	@NotNull
	public InteriorSystem deriveInteriorSystem()
	{
		return getParent().getInteriorSystem();
	}

	@Nullable
	public InteriorSection getConnectedTo()
	{
		if ( !_connectedTo.needUpdate() )
			return _connectedTo.get();
		return _connectedTo.setDerived( deriveConnectedTo() );
	}

	@Nullable
	public InteriorSection deriveConnectedTo()
	{
		// Sections are unconnected unless setConnectedTo links them explicitly.
		return null;
	}

	/**
	 * Setters store the given value through set, bypassing the derive method. Later checks may
	 * reset such a value with toDerived.
	 */
	public void setConnectedTo( @Nullable final InteriorSection connectedTo )
	{
		_connectedTo.set( connectedTo );
	}

	public double getBaseOffsetX()
	{
		if ( !_baseOffsetX.needUpdate() )
			return _baseOffsetX.get();
		return _baseOffsetX.setDerived( deriveBaseOffsetX() );
	}

	/**
	 * Only a connected section that has doors takes its X offset from the door configuration. An
	 * unconnected section, a section without a portal layout, and one without a door configuration
	 * all yield 0.
	 */
	public double deriveBaseOffsetX()
	{
		if ( getConnectedTo() == null )
			return 0.0;
		final InteriorPortalLayout portalLayout = getPortalLayout();
		final AbstractDoorConfiguration doorConfiguration = ( portalLayout == null ) ? null : portalLayout.getDoorConfiguration();
		return ( doorConfiguration == null ) ? 0.0 : doorConfiguration.getConnectedSectionBaseOffsetX();
	}

	public void setBaseOffsetX( final double baseOffsetX )
	{
		_baseOffsetX.set( baseOffsetX );
	}

	public double getBaseOffsetY()
	{
		if ( !_baseOffsetY.needUpdate() )
			return _baseOffsetY.get();
		return _baseOffsetY.setDerived( deriveBaseOffsetY() );
	}

	/**
	 * The remaining base, rotation and local defaults are all zero, so a section without explicit
	 * values sits at its base with no rotation.
	 */
	public double deriveBaseOffsetY()
	{
		return 0.0;
	}

	public void setBaseOffsetY( final double baseOffsetY )
	{
		_baseOffsetY.set( baseOffsetY );
	}

	public double getBaseOffsetZ()
	{
		if ( !_baseOffsetZ.needUpdate() )
			return _baseOffsetZ.get();
		return _baseOffsetZ.setDerived( deriveBaseOffsetZ() );
	}

	public double deriveBaseOffsetZ()
	{
		return 0.0;
	}

	public void setBaseOffsetZ( final double baseOffsetZ )
	{
		_baseOffsetZ.set( baseOffsetZ );
	}

	public double getBaseAlignmentX()
	{
		if ( !_baseAlignmentX.needUpdate() )
			return _baseAlignmentX.get();
		return _baseAlignmentX.setDerived( deriveBaseAlignmentX() );
	}

	public double deriveBaseAlignmentX()
	{
		return 0.0;
	}

	public void setBaseAlignmentX( final double baseAlignmentX )
	{
		_baseAlignmentX.set( baseAlignmentX );
	}

	public double getBaseAlignmentY()
	{
		if ( !_baseAlignmentY.needUpdate() )
			return _baseAlignmentY.get();
		return _baseAlignmentY.setDerived( deriveBaseAlignmentY() );
	}

	public double deriveBaseAlignmentY()
	{
		return 0.0;
	}

	public void setBaseAlignmentY( final double baseAlignmentY )
	{
		_baseAlignmentY.set( baseAlignmentY );
	}

	public double getBaseAlignmentZ()
	{
		if ( !_baseAlignmentZ.needUpdate() )
			return _baseAlignmentZ.get();
		return _baseAlignmentZ.setDerived( deriveBaseAlignmentZ() );
	}

	public double deriveBaseAlignmentZ()
	{
		return 0.0;
	}

	public void setBaseAlignmentZ( final double baseAlignmentZ )
	{
		_baseAlignmentZ.set( baseAlignmentZ );
	}

	public double getRotationX()
	{
		if ( !_rotationX.needUpdate() )
			return _rotationX.get();
		return _rotationX.setDerived( deriveRotationX() );
	}

	public double deriveRotationX()
	{
		return 0.0;
	}

	public void setRotationX( final double rotationX )
	{
		_rotationX.set( rotationX );
	}

	public double getRotationY()
	{
		if ( !_rotationY.needUpdate() )
			return _rotationY.get();
		return _rotationY.setDerived( deriveRotationY() );
	}

	public double deriveRotationY()
	{
		return 0.0;
	}

	public void setRotationY( final double rotationY )
	{
		_rotationY.set( rotationY );
	}

	public double getRotationZ()
	{
		if ( !_rotationZ.needUpdate() )
			return _rotationZ.get();
		return _rotationZ.setDerived( deriveRotationZ() );
	}

	public double deriveRotationZ()
	{
		return 0.0;
	}

	public void setRotationZ( final double rotationZ )
	{
		_rotationZ.set( rotationZ );
	}

	public double getLocalOffsetX()
	{
		if ( !_localOffsetX.needUpdate() )
			return _localOffsetX.get();
		return _localOffsetX.setDerived( deriveLocalOffsetX() );
	}

	/**
	 * Same conditions as deriveBaseOffsetX, but the door configuration supplies the local offset
	 * instead of the base offset.
	 */
	public double deriveLocalOffsetX()
	{
		if ( getConnectedTo() == null )
			return 0.0;
		final InteriorPortalLayout portalLayout = getPortalLayout();
		final AbstractDoorConfiguration doorConfiguration = ( portalLayout == null ) ? null : portalLayout.getDoorConfiguration();
		return ( doorConfiguration == null ) ? 0.0 : doorConfiguration.getConnectedSectionLocalOffsetX();
	}

	public void setLocalOffsetX( final double localOffsetX )
	{
		_localOffsetX.set( localOffsetX );
	}

	public double getLocalOffsetY()
	{
		if ( !_localOffsetY.needUpdate() )
			return _localOffsetY.get();
		return _localOffsetY.setDerived( deriveLocalOffsetY() );
	}

	public double deriveLocalOffsetY()
	{
		return 0.0;
	}

	public void setLocalOffsetY( final double localOffsetY )
	{
		_localOffsetY.set( localOffsetY );
	}

	public double getLocalOffsetZ()
	{
		if ( !_localOffsetZ.needUpdate() )
			return _localOffsetZ.get();
		return _localOffsetZ.setDerived( deriveLocalOffsetZ() );
	}

	public double deriveLocalOffsetZ()
	{
		return 0.0;
	}

	public void setLocalOffsetZ( final double localOffsetZ )
	{
		_localOffsetZ.set( localOffsetZ );
	}

	public double getLocalAlignmentX()
	{
		if ( !_localAlignmentX.needUpdate() )
			return _localAlignmentX.get();
		return _localAlignmentX.setDerived( deriveLocalAlignmentX() );
	}

	public double deriveLocalAlignmentX()
	{
		return 0.0;
	}

	public void setLocalAlignmentX( final double localAlignmentX )
	{
		_localAlignmentX.set( localAlignmentX );
	}

	public double getLocalAlignmentY()
	{
		if ( !_localAlignmentY.needUpdate() )
			return _localAlignmentY.get();
		return _localAlignmentY.setDerived( deriveLocalAlignmentY() );
	}

	public double deriveLocalAlignmentY()
	{
		return 0.0;
	}

	public void setLocalAlignmentY( final double localAlignmentY )
	{
		_localAlignmentY.set( localAlignmentY );
	}

	public double getLocalAlignmentZ()
	{
		if ( !_localAlignmentZ.needUpdate() )
			return _localAlignmentZ.get();
		return _localAlignmentZ.setDerived( deriveLocalAlignmentZ() );
	}

	public double deriveLocalAlignmentZ()
	{
		return 0.0;
	}

	public void setLocalAlignmentZ( final double localAlignmentZ )
	{
		_localAlignmentZ.set( localAlignmentZ );
	}

	@NotNull
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();
		return _p2p.setDerived( deriveP2p() );
	}

	@NotNull
	public Matrix3D deriveP2p()
	{
		// The identity matrix is only a starting value. The unconnected branch overwrites it with
		// set, and the connected branch builds a new matrix.
		Matrix3D result = Matrix3D.IDENTITY;

		// Angles are stored in degrees and converted here.
		final double rotationX = toRadians( getRotationX() );
		final double cosRotationX = cos( rotationX );
		final double sinRotationX = sin( rotationX );

		final double rotationY = toRadians( getRotationY() );
		final double cosRotationY = cos( rotationY );
		final double sinRotationY = sin( rotationY );

		final double rotationZ = toRadians( getRotationZ() );
		final double cosRotationZ = cos( rotationZ );
		final double sinRotationZ = sin( rotationZ );

		// Rotation part built from the three angles. With all angles zero it is the identity. With
		// only rotationZ 90, ixx≈0, ixy=-1, iyx=1 and iyy≈0, so a local X shift turns into a Y
		// shift.
		final double ixx = cosRotationZ * cosRotationY + sinRotationZ * sinRotationX * sinRotationY;
		final double ixy = -sinRotationZ * cosRotationY + cosRotationZ * sinRotationX * sinRotationY;
		final double ixz = cosRotationX * sinRotationY;

		final double iyx = sinRotationZ * cosRotationX;
		final double iyy = cosRotationZ * cosRotationX;
		final double iyz = -sinRotationX;

		final double izx = sinRotationZ * sinRotationX * cosRotationY - cosRotationZ * sinRotationY;
		final double izy = cosRotationZ * sinRotationX * cosRotationY + sinRotationZ * sinRotationY;
		final double izz = cosRotationX * cosRotationY;

		// The parent's space under the cabinet interior raises every section by the same Z amount
		// through tz.
		final double baseZ = getParent().getSpaceUnderCabinetInterior();

		// Local shift in the section's own frame. For example, localOffsetX 0 with localAlignmentX
		// 0.5 and dx 1000 gives sx 500.
		final double sx = ( getLocalOffsetX() + getLocalAlignmentX() * getDx() );
		final double sy = ( getLocalOffsetY() + getLocalAlignmentY() * getDy() );
		final double sz = getLocalOffsetZ() + getLocalAlignmentZ() * getDz();

		// Rotates the local shift into the outer frame and adds the base offsets. With only
		// rotationZ 90, sx 500 and sy and sz 0, this gives tx≈0 and ty 500.
		final double tx = getBaseOffsetX() + ixx * sx + ixy * sy + ixz * sz;
		final double ty = getBaseOffsetY() + iyx * sx + iyy * sy + iyz * sz;
		final double tz = getBaseOffsetZ() + izx * sx + izy * sy + izz * sz + baseZ;

		// A connected section is placed relative to the connected one. The base alignments scale
		// that section's dimensions, so baseAlignmentX 1 adds its whole dx. The local matrix is
		// then multiplied with its matrix, which chains placement along the sections.
		final InteriorSection connectedTo = getConnectedTo();
		if ( connectedTo != null )
		{
			result = new Matrix3D( ixx , ixy , ixz , tx + getBaseAlignmentX() * connectedTo.getDx() ,
			                       iyx , iyy , iyz , ty + getBaseAlignmentY() * connectedTo.getDy() ,
			                       izx , izy , izz , tz + getBaseAlignmentZ() * connectedTo.getDz() ).multiply( connectedTo.getP2p() );
		}
		else
		{
			// An unconnected section uses the local matrix as it is.
			result = result.set( ixx , ixy , ixz , tx ,
			                     iyx , iyy , iyz , ty ,
			                     izx , izy , izz , tz );
		}

		return result;
	}

	public double getWidthBottom()
	{
		if ( !_widthBottom.needUpdate() )
			return _widthBottom.get();
		return _widthBottom.setDerived( deriveWidthBottom() );
	}

	/**
	 * Falls back in order: an explicit center width when a slope is enabled, an explicit top width
	 * when none is, then the default section width from settings. The value 2000 is kept only when
	 * the settings object is null.
	 */
	public double deriveWidthBottom()
	{
		double result = 2000.0;

		final boolean slopeEnabled = isTopLeftSlopeEnabled() || isTopRightSlopeEnabled();
		if ( slopeEnabled && _widthCenter.isExplicit() )
		{
			result = getWidthCenter();
		}
		else
		{
			if ( !slopeEnabled && _widthTop.isExplicit() )
			{
				result = getWidthTop();
			}
			else
			{
				final InteriorSettings interiorSettings = getInteriorSettings();
				if ( interiorSettings != null ) result = interiorSettings.getDefaultSectionWidth();
			}
		}

		return result;
	}

	public void setWidthBottom( final double widthBottom )
	{
		_widthBottom.set( widthBottom );
	}

	public double getWidthCenter()
	{
		if ( !_widthCenter.needUpdate() )
			return _widthCenter.get();
		return _widthCenter.setDerived( deriveWidthCenter() );
	}

	public double deriveWidthCenter()
	{
		// The center width follows the bottom width unless it is set.
		return getWidthBottom();
	}

	public void setWidthCenter( final double widthCenter )
	{
		_widthCenter.set( widthCenter );
	}

	public double getWidthTop()
	{
		if ( !_widthTop.needUpdate() )
			return _widthTop.get();
		return _widthTop.setDerived( deriveWidthTop() );
	}

	public double deriveWidthTop()
	{
		// The top width copies the bottom width without slopes and the center width with a slope,
		// so an unsloped section is rectangular by default.
		return ( !isTopLeftSlopeEnabled() && !isTopRightSlopeEnabled() ) ? getWidthBottom() : getWidthCenter();
	}

	public void setWidthTop( final double widthTop )
	{
		_widthTop.set( widthTop );
	}

	public double getHeightCenter()
	{
		if ( !_heightCenter.needUpdate() )
			return _heightCenter.get();
		return _heightCenter.setDerived( deriveHeightCenter() );
	}

	/**
	 * Takes an explicit side height from a side without a slope. Otherwise it uses a default from
	 * the cabinets (height plus top offset) or from the door system, and then raises that default
	 * to any explicit side height. The value 2000 remains when neither layout nor door system
	 * supplies a height.
	 */
	public double deriveHeightCenter()
	{
		double result = 2000.0;

		if ( _heightLeft.isExplicit() && !isTopLeftSlopeEnabled() )
		{
			result = getHeightLeft();
		}
		else if ( _heightRight.isExplicit() && !isTopRightSlopeEnabled() )
		{
			result = getHeightRight();
		}
		else
		{
			final InteriorLayout interiorLayout = getParent();
			final CabinetLayout cabinetLayout = getCabinetLayout();
			final InteriorPortalLayout portalLayout = getPortalLayout();

			if ( cabinetLayout != null )
			{
				result = interiorLayout.getDefaultCabinetHeight() + interiorLayout.getDefaultCabinetTopOffset();
			}
			else if ( portalLayout != null )
			{
				final AbstractDoorConfiguration doorConfiguration = portalLayout.getDoorConfiguration();
				if ( doorConfiguration != null )
				{
					final DoorSystem doorSystem = doorConfiguration.getSystem();
					if ( doorSystem != null )
					{
						result = doorSystem.getDefaultConfigurationHeight( doorConfiguration );
					}
				}
			}

			// Reaching this branch with heightLeft explicit means the left slope is enabled.
			// Raising the center to that height keeps the slope height from going negative; for
			// example, a door default of 2200 with heightLeft 2400 gives 2400.
			if ( _heightLeft.isExplicit() && ( result < getHeightLeft() ) )
			{
				result = getHeightLeft();
			}
			if ( _heightRight.isExplicit() && ( result < getHeightRight() ) )
			{
				result = getHeightRight();
			}
		}

		return result;
	}

	public void setHeightCenter( final double heightCenter )
	{
		_heightCenter.set( heightCenter );
	}

	public double getHeightLeft()
	{
		if ( !_heightLeft.needUpdate() )
			return _heightLeft.get();
		return _heightLeft.setDerived( deriveHeightLeft() );
	}

	public double deriveHeightLeft()
	{
		// Follows the center height unless the right height is explicit and both sides have the
		// same slope setting. In that case it copies the right height, so setting only heightRight
		// 2300 without slopes makes both sides 2300.
		return ( !_heightRight.isExplicit() || ( isTopLeftSlopeEnabled() != isTopRightSlopeEnabled() ) ) ? getHeightCenter() : getHeightRight();
	}

	public void setHeightLeft( final double heightLeft )
	{
		_heightLeft.set( heightLeft );
	}

	public double getHeightRight()
	{
		if ( !_heightRight.needUpdate() )
			return _heightRight.get();
		return _heightRight.setDerived( deriveHeightRight() );
	}

	public double deriveHeightRight()
	{
		// Mirror of deriveHeightLeft. It copies an explicit left height only when both slope
		// switches agree.
		return ( !_heightLeft.isExplicit() || ( isTopLeftSlopeEnabled() != isTopRightSlopeEnabled() ) ) ? getHeightCenter() : getHeightLeft();
	}

	public void setHeightRight( final double heightRight )
	{
		_heightRight.set( heightRight );
	}

	public double getHeightHorizontalLeft()
	{
		if ( !_heightHorizontalLeft.needUpdate() )
			return _heightHorizontalLeft.get();
		return _heightHorizontalLeft.setDerived( deriveHeightHorizontalLeft() );
	}

	public double deriveHeightHorizontalLeft()
	{
		// On a sloped side the horizontal top starts at the center height.
		return isTopLeftSlopeEnabled() ? getHeightCenter() : getHeightLeft();
	}

	public double getHeightHorizontalRight()
	{
		if ( !_heightHorizontalRight.needUpdate() )
			return _heightHorizontalRight.get();
		return _heightHorizontalRight.setDerived( deriveHeightHorizontalRight() );
	}

	public double deriveHeightHorizontalRight()
	{
		// Mirror of the left case.
		return isTopRightSlopeEnabled() ? getHeightCenter() : getHeightRight();
	}

	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();
		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		// Example: widthBottom 2000 and widthTop 1980 without slopes give dx 1980.
		return min( ( ( !isTopLeftSlopeEnabled() && !isTopRightSlopeEnabled() ) ? getWidthTop() : getWidthCenter() ) , getWidthBottom() );
	}

	public double getDxMax()
	{
		if ( !_dxMax.needUpdate() )
			return _dxMax.get();
		return _dxMax.setDerived( deriveDxMax() );
	}

	public double deriveDxMax()
	{
		// The same example gives dxMax 2000.
		return max( ( ( !isTopLeftSlopeEnabled() && !isTopRightSlopeEnabled() ) ? getWidthTop() : getWidthCenter() ) , getWidthBottom() );
	}

	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();
		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		// Starts from the cabinet depth, which is 0 without cabinets.
		double result = getCabinetDepth();

		final double doorDepth = getDoorDepth();
		if ( doorDepth > 0 )
		{
			if ( result > 0.0 )
			{
				// Cabinets plus doors: cabinet depth, then the door configuration's rear
				// clearance, then the door depth. For example, 600 + 10 + 80 = 690.
				result = result + getPortalLayout().getDoorConfiguration().getRearClearance() + doorDepth;
			}
			else
			{
				// Doors without cabinets: the deeper of the door depth and the default end panel
				// depth.
				result = max( doorDepth , getDefaultEndPanelDepth() );
			}
		}

		return result;
	}

	/**
	 * Stores dy without clamping. changeDy is the clamping path, and check_dy later resets an
	 * explicit value outside the allowed range.
	 */
	public void setDy( final double dy )
	{
		_dy.set( dy );
	}

	public double getDyMin()
	{
		if ( !_dyMin.needUpdate() )
			return _dyMin.get();
		return _dyMin.setDerived( deriveDyMin() );
	}

	/**
	 * The minimum wraps the minimum cabinet depth in the reserved rear and front space. It then
	 * adds the minimum rear clearance (only when cabinets exist) and the door depth.
	 */
	public double deriveDyMin()
	{
		double result = 0;

		final CabinetLayout cabinetLayout = getCabinetLayout();
		if ( cabinetLayout != null )
			result = cabinetLayout.getReservedRear() + getInteriorLayout().getMinimumCabinetDepth() + cabinetLayout.getReservedFront();

		final InteriorPortalLayout portalLayout = getPortalLayout();
		final AbstractDoorConfiguration doorConfiguration = ( portalLayout == null ) ? null : portalLayout.getDoorConfiguration();
		if ( doorConfiguration != null )
		{
			if ( cabinetLayout != null ) result += doorConfiguration.getRearClearanceMin();
			result += doorConfiguration.getDy();
		}

		return result;
	}

	public double getDyMax()
	{
		if ( !_dyMax.needUpdate() )
			return _dyMax.get();
		return _dyMax.setDerived( deriveDyMax() );
	}

	public double deriveDyMax()
	{
		double result = 0;

		final CabinetLayout cabinetLayout = getCabinetLayout();
		final InteriorPortalLayout portalLayout = getPortalLayout();
		final AbstractDoorConfiguration doorConfiguration = ( portalLayout == null ) ? null : portalLayout.getDoorConfiguration();

		// With cabinets, the maximum is the cabinet maximum plus the door space, capped by the end
		// panel maximum when that is positive. Without cabinets it is the larger of the door depth
		// and the end panel maximum, so 0 when neither exists.
		if ( cabinetLayout != null )
		{
			result = cabinetLayout.getReservedRear() + getInteriorLayout().getMaximumCabinetDepth() + cabinetLayout.getReservedFront();
			if ( doorConfiguration != null ) result = result + doorConfiguration.getRearClearanceMax() + doorConfiguration.getDy();
			final double maxEndPanelDepth = getMaxEndPanelDepth();
			if ( maxEndPanelDepth > 0.0 ) result = min( result , maxEndPanelDepth );
		}
		else
		{
			if ( doorConfiguration != null ) result = doorConfiguration.getDy();
			result = max( result , getMaxEndPanelDepth() );
		}

		return result;
	}

	public double getCabinetDepth()
	{
		if ( !_cabinetDepth.needUpdate() )
			return _cabinetDepth.get();
		return _cabinetDepth.setDerived( deriveCabinetDepth() );
	}

	public double deriveCabinetDepth()
	{
		final CabinetLayout cabinetLayout = getCabinetLayout();
		// Cabinet depth here includes the reserved rear and front space around the cabinet
		// layout's own dy.
		return ( cabinetLayout != null ) ? cabinetLayout.getDy() + cabinetLayout.getReservedRear() + cabinetLayout.getReservedFront() : 0.0;
	}

	public double getDoorDepth()
	{
		if ( !_doorDepth.needUpdate() )
			return _doorDepth.get();
		return _doorDepth.setDerived( deriveDoorDepth() );
	}

	public double deriveDoorDepth()
	{
		final InteriorPortalLayout portalLayout = getPortalLayout();
		// 0 without doors, which makes deriveDy skip the door branch.
		return ( portalLayout == null ) ? 0.0 : portalLayout.getDy();
	}

	public double getDefaultEndPanelDepth()
	{
		if ( !_defaultEndPanelDepth.needUpdate() )
			return _defaultEndPanelDepth.get();
		return _defaultEndPanelDepth.setDerived( deriveDefaultEndPanelDepth() );
	}

	public double deriveDefaultEndPanelDepth()
	{
		double result = 0.0;

		// Computed only when at least one end panel is requested; otherwise the result is 0.
		if ( isAddLeftEndPanel() || isAddRightEndPanel() || isAddTopEndPanel() || isAddBottomEndPanel() )
		{
			final InteriorSystem interiorSystem = getInteriorSystem();
			result = ( interiorSystem == null ) ? 0.0 : interiorSystem.getEndPanelDepth();
			// When the system gives no positive depth, takes the smallest positive default board
			// height among the panels that exist. For example, 580 and 600 give 580. The result ==
			// 0.0 test lets the first positive value in.
			if ( result <= 0.0 )
			{
				InteriorSectionEndPanel endPanel = getLeftEndPanel();
				if ( endPanel != null )
				{
					final double endPanelDepth = endPanel.getDefaultBoardHeight();
					if ( ( endPanelDepth > 0.0 ) && ( ( result == 0.0 ) || ( endPanelDepth < result ) ) ) result = endPanelDepth;
				}

				endPanel = getRightEndPanel();
				if ( endPanel != null )
				{
					final double endPanelDepth = endPanel.getDefaultBoardHeight();
					if ( ( endPanelDepth > 0.0 ) && ( ( result == 0.0 ) || ( endPanelDepth < result ) ) ) result = endPanelDepth;
				}

				endPanel = getBottomEndPanel();
				if ( endPanel != null )
				{
					final double endPanelDepth = endPanel.getDefaultBoardHeight();
					if ( ( endPanelDepth > 0.0 ) && ( ( result == 0.0 ) || ( endPanelDepth < result ) ) ) result = endPanelDepth;
				}

				endPanel = getTopEndPanel();
				if ( endPanel != null )
				{
					final double endPanelDepth = endPanel.getDefaultBoardHeight();
					if ( ( endPanelDepth > 0.0 ) && ( ( result == 0.0 ) || ( endPanelDepth < result ) ) ) result = endPanelDepth;
				}
			}
		}

		return result;
	}

	public double getMaxEndPanelDepth()
	{
		if ( !_maxEndPanelDepth.needUpdate() )
			return _maxEndPanelDepth.get();
		return _maxEndPanelDepth.setDerived( deriveMaxEndPanelDepth() );
	}

	public double deriveMaxEndPanelDepth()
	{
		double result = 0.0;
		// Smallest positive maximum board height among the existing panels; for example, 2400 and
		// 2800 give 2400. The system end panel depth is used only when none is positive.
		if ( isAddLeftEndPanel() || isAddRightEndPanel() || isAddTopEndPanel() || isAddBottomEndPanel() )
		{
			InteriorSectionEndPanel endPanel = getLeftEndPanel();
			if ( endPanel != null )
			{
				final double endPanelMaxHeight = endPanel.getMaxBoardHeight();
				if ( endPanelMaxHeight > 0.0 ) result = ( result > 0.0 ) ? min( result , endPanelMaxHeight ) : endPanelMaxHeight;
			}

			endPanel = getRightEndPanel();
			if ( endPanel != null )
			{
				final double endPanelMaxHeight = endPanel.getMaxBoardHeight();
				if ( endPanelMaxHeight > 0.0 ) result = ( result > 0.0 ) ? min( result , endPanelMaxHeight ) : endPanelMaxHeight;
			}

			endPanel = getBottomEndPanel();
			if ( endPanel != null )
			{
				final double endPanelMaxHeight = endPanel.getMaxBoardHeight();
				if ( endPanelMaxHeight > 0.0 ) result = ( result > 0.0 ) ? min( result , endPanelMaxHeight ) : endPanelMaxHeight;
			}

			endPanel = getTopEndPanel();
			if ( endPanel != null )
			{
				final double endPanelMaxHeight = endPanel.getMaxBoardHeight();
				if ( endPanelMaxHeight > 0.0 ) result = ( result > 0.0 ) ? min( result , endPanelMaxHeight ) : endPanelMaxHeight;
			}

			if ( result == 0.0 )
			{
				final InteriorSystem interiorSystem = getInteriorSystem();
				result = ( interiorSystem == null ) ? 0.0 : interiorSystem.getEndPanelDepth();
			}
		}

		return result;
	}

	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		// Without slopes this is the taller side. With a slope the center also counts, so heights
		// 2000, 2500 and 2100 give dz 2500.
		return ( !isTopLeftSlopeEnabled() && !isTopRightSlopeEnabled() ) ? max( getHeightLeft() , getHeightRight() ) : max( getHeightCenter() , max( getHeightLeft() , getHeightRight() ) );
	}

	public double getDzMax()
	{
		if ( !_dzMax.needUpdate() )
			return _dzMax.get();
		return _dzMax.setDerived( deriveDzMax() );
	}

	public double deriveDzMax()
	{
		// Uses the horizontal heights so the sloped part is ignored. For example, horizontal
		// heights 2000 and 2100 give dzMax 2100.
		return max( getHeightHorizontalLeft() , getHeightHorizontalRight() );
	}

	public double getDzMin()
	{
		if ( !_dzMin.needUpdate() )
			return _dzMin.get();
		return _dzMin.setDerived( deriveDzMin() );
	}

	public double deriveDzMin()
	{
		// The same example gives dzMin 2000.
		return min( getHeightHorizontalLeft() , getHeightHorizontalRight() );
	}

	public double getDzAvg()
	{
		if ( !_dzAvg.needUpdate() )
			return _dzAvg.get();
		return _dzAvg.setDerived( deriveDzAvg() );
	}

	public double deriveDzAvg()
	{
		// The same example gives dzAvg 2050.
		return ( getHeightHorizontalLeft() + getHeightHorizontalRight() ) / 2.0;
	}

	public double getWidthTopDeviation()
	{
		if ( !_widthTopDeviation.needUpdate() )
			return _widthTopDeviation.get();
		return _widthTopDeviation.setDerived( deriveWidthTopDeviation() );
	}

	public double deriveWidthTopDeviation()
	{
		// Picks the width above the bottom the same way deriveDx does, so the result is zero or
		// positive.
		final double widthTop = ( !isTopLeftSlopeEnabled() && !isTopRightSlopeEnabled() ) ? getWidthTop() : getWidthCenter();
		return widthTop - getDx();
	}

	public double getWidthBottomDeviation()
	{
		if ( !_widthBottomDeviation.needUpdate() )
			return _widthBottomDeviation.get();
		return _widthBottomDeviation.setDerived( deriveWidthBottomDeviation() );
	}

	public double deriveWidthBottomDeviation()
	{
		// Example: widthBottom 2000 with dx 1980 gives 20.
		return getWidthBottom() - getDx();
	}

	public double getHeightLeftDeviation()
	{
		if ( !_heightLeftDeviation.needUpdate() )
			return _heightLeftDeviation.get();
		return _heightLeftDeviation.setDerived( deriveHeightLeftDeviation() );
	}

	public double deriveHeightLeftDeviation()
	{
		// Zero or negative, since dz is the largest height.
		return ( isTopLeftSlopeEnabled() ? getHeightCenter() : getHeightLeft() ) - getDz();
	}

	public double getHeightRightDeviation()
	{
		if ( !_heightRightDeviation.needUpdate() )
			return _heightRightDeviation.get();
		return _heightRightDeviation.setDerived( deriveHeightRightDeviation() );
	}

	public double deriveHeightRightDeviation()
	{
		// Mirror of the left deviation, using the right slope switch.
		return ( isTopRightSlopeEnabled() ? getHeightCenter() : getHeightRight() ) - getDz();
	}

	public double getMinimumWidth()
	{
		if ( !_minimumWidth.needUpdate() )
			return _minimumWidth.get();
		return _minimumWidth.setDerived( deriveMinimumWidth() );
	}

	public double deriveMinimumWidth()
	{
		// Starts from the system minimum and adds the thickness (dz) of each side end panel.
		double result = 0.0;

		final InteriorSystem system = getParent().getInteriorSystem();
		if ( system != null ) result = system.getMinimumSectionWidth( this );

		final InteriorSectionEndPanel leftEndPanel = getLeftEndPanel();
		if ( leftEndPanel != null ) result += leftEndPanel.getDz();

		final InteriorSectionEndPanel rightEndPanel = getRightEndPanel();
		if ( rightEndPanel != null ) result += rightEndPanel.getDz();

		final CornerCabinet leftCornerCabinet = getLeftCornerCabinet();
		// Corner cabinets also take width: the left one adds its dx and the right one adds its dy.
		if ( leftCornerCabinet != null ) result += leftCornerCabinet.getDx();

		final CornerCabinet rightCornerCabinet = getRightCornerCabinet();
		if ( rightCornerCabinet != null ) result += rightCornerCabinet.getDy();

		return result;
	}

	public double getMaximumWidth()
	{
		if ( !_maximumWidth.needUpdate() )
			return _maximumWidth.get();
		return _maximumWidth.setDerived( deriveMaximumWidth() );
	}

	public double deriveMaximumWidth()
	{
		final InteriorSystem system = getInteriorLayout().getInteriorSystem();
		// 10000 applies when there is no interior system.
		return ( system != null ) ? system.getMaximumSectionWidth( this ) : 10000.0;
	}

	public double getMinimumHeight()
	{
		if ( !_minimumHeight.needUpdate() )
			return _minimumHeight.get();
		return _minimumHeight.setDerived( deriveMinimumHeight() );
	}

	public double deriveMinimumHeight()
	{
		final InteriorLayout interiorLayout = getParent();
		final InteriorSystem system = interiorLayout.getInteriorSystem();
		// System minimum, raised to the minimum cabinet height plus the cabinet origin Z and top
		// inset when cabinets exist and that height is positive. For example, 1800 + 100 + 20 =
		// 1920 beats a system minimum of 1500.
		double result = ( system != null ) ? system.getMinimumSectionHeight( this ) : 0.0;

		final CabinetLayout cabinetLayout = getCabinetLayout();
		if ( cabinetLayout != null )
		{
			final double minimumCabinetHeight = interiorLayout.getMinimumCabinetHeight();
			if ( minimumCabinetHeight > 0.0 ) result = Math.max( result , minimumCabinetHeight + cabinetLayout.getOriginZ() + cabinetLayout.getZTopInset() );
		}

		return result;
	}

	public double getMaximumHeight()
	{
		if ( !_maximumHeight.needUpdate() )
			return _maximumHeight.get();
		return _maximumHeight.setDerived( deriveMaximumHeight() );
	}

	public double deriveMaximumHeight()
	{
		final InteriorLayout interiorLayout = getParent();
		final InteriorSystem system = interiorLayout.getInteriorSystem();
		// System maximum, lowered to the cabinet limit when cabinets exist. A non-positive system
		// value is replaced by the cabinet limit instead of acting as a bound.
		double result = ( system != null ) ? system.getMaximumSectionHeight( this ) : 0.0;

		final CabinetLayout cabinetLayout = getCabinetLayout();
		if ( cabinetLayout != null )
		{
			final double maximumCabinetHeight = interiorLayout.getMaximumCabinetHeight();
			if ( maximumCabinetHeight > 0.0 )
			{
				final double cabinetLimit = maximumCabinetHeight + cabinetLayout.getOriginZ() + cabinetLayout.getZTopInset();
				result = ( result > 0.0 ) ? Math.min( result , cabinetLimit ) : cabinetLimit;
			}
		}

		return result;
	}

	public boolean isTopLeftSlopeEnabled()
	{
		if ( !_topLeftSlopeEnabled.needUpdate() )
			return _topLeftSlopeEnabled.get();
		return _topLeftSlopeEnabled.setDerived( deriveTopLeftSlopeEnabled() );
	}

	public boolean deriveTopLeftSlopeEnabled()
	{
		// Slopes are off unless set.
		return false;
	}

	public void setTopLeftSlopeEnabled( final boolean topLeftSlopeEnabled )
	{
		_topLeftSlopeEnabled.set( topLeftSlopeEnabled );
	}

	public boolean isTopRightSlopeEnabled()
	{
		if ( !_topRightSlopeEnabled.needUpdate() )
			return _topRightSlopeEnabled.get();
		return _topRightSlopeEnabled.setDerived( deriveTopRightSlopeEnabled() );
	}

	public boolean deriveTopRightSlopeEnabled()
	{
		return false;
	}

	public void setTopRightSlopeEnabled( final boolean topRightSlopeEnabled )
	{
		_topRightSlopeEnabled.set( topRightSlopeEnabled );
	}

	public double getTopLeftSlopeHeight()
	{
		if ( !_topLeftSlopeHeight.needUpdate() )
			return _topLeftSlopeHeight.get();
		return _topLeftSlopeHeight.setDerived( deriveTopLeftSlopeHeight() );
	}

	public double deriveTopLeftSlopeHeight()
	{
		// Example: heightCenter 2500 and heightLeft 2000 give 500. A center lower than the side
		// gives 0, never a negative height.
		return isTopLeftSlopeEnabled() ? max( 0.0 , getHeightCenter() - getHeightLeft() ) : 0.0;
	}

	public double getTopRightSlopeHeight()
	{
		if ( !_topRightSlopeHeight.needUpdate() )
			return _topRightSlopeHeight.get();
		return _topRightSlopeHeight.setDerived( deriveTopRightSlopeHeight() );
	}

	public double deriveTopRightSlopeHeight()
	{
		// Mirror of the left slope height, using the right side height.
		return isTopRightSlopeEnabled() ? max( 0.0 , getHeightCenter() - getHeightRight() ) : 0.0;
	}

	public double getTopLeftSlopeLength()
	{
		if ( !_topLeftSlopeLength.needUpdate() )
			return _topLeftSlopeLength.get();
		return _topLeftSlopeLength.setDerived( deriveTopLeftSlopeLength() );
	}

	public double deriveTopLeftSlopeLength()
	{
		// A derived length is the hypotenuse of the slope width and height; for example, 1200 and
		// 500 give 1300. It is 0 unless both are positive.
		double result = 0.0;
		if ( isTopLeftSlopeEnabled() )
		{
			final double width = getTopLeftSlopeWidth();
			final double height = getTopLeftSlopeHeight();
			if ( ( width > 0.0 ) && ( height > 0.0 ) ) result = Math.hypot( width , height );
		}

		return result;
	}

	public void setTopLeftSlopeLength( final double topLeftSlopeLength )
	{
		_topLeftSlopeLength.set( topLeftSlopeLength );
	}

	public double getTopRightSlopeLength()
	{
		if ( !_topRightSlopeLength.needUpdate() )
			return _topRightSlopeLength.get();
		return _topRightSlopeLength.setDerived( deriveTopRightSlopeLength() );
	}

	public double deriveTopRightSlopeLength()
	{
		double result = 0.0;
		if ( isTopRightSlopeEnabled() )
		{
			final double width = getTopRightSlopeWidth();
			final double height = getTopRightSlopeHeight();
			// Same hypotenuse for the right slope.
			if ( ( width > 0.0 ) && ( height > 0.0 ) ) result = Math.hypot( width , height );
		}

		return result;
	}

	public void setTopRightSlopeLength( final double topRightSlopeLength )
	{
		_topRightSlopeLength.set( topRightSlopeLength );
	}

	public boolean isTopLeftSloped()
	{
		if ( !_topLeftSloped.needUpdate() )
			return _topLeftSloped.get();
		return _topLeftSloped.setDerived( deriveTopLeftSloped() );
	}

	public boolean deriveTopLeftSloped()
	{
		final double slopeHeight = getTopLeftSlopeHeight();
		// Sloped only with a positive height and one of two conditions: an explicit length longer
		// than the height, or, without an explicit length, a bottom wider than the top.
		return slopeHeight > 0.0 && ( _topLeftSlopeLength.isExplicit() ? getTopLeftSlopeLength() > slopeHeight : getWidthBottom() > getWidthTop() );

	}

	public boolean isTopRightSloped()
	{
		if ( !_topRightSloped.needUpdate() )
			return _topRightSloped.get();
		return _topRightSloped.setDerived( deriveTopRightSloped() );
	}

	public boolean deriveTopRightSloped()
	{
		final double slopeHeight = getTopRightSlopeHeight();
		// Mirror of deriveTopLeftSloped, using the right slope height and length.
		return slopeHeight > 0.0 && ( _topRightSlopeLength.isExplicit() ? getTopRightSlopeLength() > slopeHeight : getWidthBottom() > getWidthTop() );
	}

	public boolean isSloped()
	{
		if ( !_sloped.needUpdate() )
			return _sloped.get();
		return _sloped.setDerived( deriveSloped() );
	}

	public boolean deriveSloped()
	{
		// True when at least one side is sloped.
		return isTopLeftSloped() || isTopRightSloped();
	}

	public double getTopLeftSlopeWidth()
	{
		if ( !_topLeftSlopeWidth.needUpdate() )
			return _topLeftSlopeWidth.get();
		return _topLeftSlopeWidth.setDerived( deriveTopLeftSlopeWidth() );
	}

	public double deriveTopLeftSlopeWidth()
	{
		double result = 0.0;

		final double slopeHeight = getTopLeftSlopeHeight();
		// 0 when the slope has no height.
		if ( slopeHeight > 0.0 )
		{
			if ( _topLeftSlopeLength.isExplicit() )
			{
				// Explicit top left slope length is provided.
				final double slopeLength = getTopLeftSlopeLength();
				// Example: length 1300 and height 500 give sqrt(1690000 - 250000) = 1200. A length
				// not longer than the height leaves 0.
				if ( slopeLength > slopeHeight )
				{
					result = sqrt( slopeLength * slopeLength - slopeHeight * slopeHeight );
				}
			}
			else
			{
				// No top left slope length information available, use other slope dimensions.
				final double slopeWidth = getWidthBottom() - getWidthTop();
				// Without a width loss (top as wide as or wider than the bottom) the width stays
				// 0.
				if ( slopeWidth > 0.0 )
				{
					final double rightSlopeHeight = getTopRightSlopeHeight();
					// Only the left slope has height, so it takes the whole width loss.
					if ( rightSlopeHeight <= 0.0 )
					{
						result = slopeWidth;
					}
					else
					{
						// An explicit right length fixes the right width and the left slope takes
						// the rest. Otherwise the loss is split in proportion to the heights, so
						// heights 500 and 300 over a loss of 800 give 500 and 300.
						if ( _topRightSlopeLength.isExplicit() )
						{
							// Explicit top right slope length is provided.
							result = slopeWidth - getTopRightSlopeWidth();
						}
						else
						{
							// No top right slope length information available, assume equal grades.
							result = slopeHeight / ( slopeHeight + rightSlopeHeight ) * slopeWidth;
						}
					}
				}
			}
		}

		return result;
	}

	public double getTopRightSlopeWidth()
	{
		if ( !_topRightSlopeWidth.needUpdate() )
			return _topRightSlopeWidth.get();
		return _topRightSlopeWidth.setDerived( deriveTopRightSlopeWidth() );
	}

	/**
	 * Mirror of deriveTopLeftSlopeWidth with the sides swapped. When neither length is explicit,
	 * the two proportional splits add up to the whole width loss.
	 */
	public double deriveTopRightSlopeWidth()
	{
		double result = 0.0;

		final double slopeHeight = getTopRightSlopeHeight();
		if ( slopeHeight > 0.0 )
		{
			if ( _topRightSlopeLength.isExplicit() )
			{
				// Explicit top right slope length is provided.
				final double slopeLength = getTopRightSlopeLength();
				if ( slopeLength > slopeHeight )
				{
					result = sqrt( slopeLength * slopeLength - slopeHeight * slopeHeight );
				}
			}
			else
			{
				// No top right slope length information available, use other slope dimensions.
				final double slopeWidth = getWidthBottom() - getWidthTop();
				if ( slopeWidth > 0.0 )
				{
					final double leftSlopeHeight = getTopLeftSlopeHeight();
					if ( leftSlopeHeight <= 0.0 )
					{
						result = slopeWidth;
					}
					else
					{
						if ( _topLeftSlopeLength.isExplicit() )
						{
							// Explicit top left slope length is provided.
							result = slopeWidth - getTopLeftSlopeWidth();
						}
						else
						{
							// No top left slope length information available, assume equal grades.
							result = slopeHeight / ( slopeHeight + leftSlopeHeight ) * slopeWidth;
						}
					}
				}
			}
		}

		return result;
	}

	public double getTopLeftSlopeGrade()
	{
		if ( !_topLeftSlopeGrade.needUpdate() )
			return _topLeftSlopeGrade.get();
		return _topLeftSlopeGrade.setDerived( deriveTopLeftSlopeGrade() );
	}

	public double deriveTopLeftSlopeGrade()
	{
		final double slopeWidth = getTopLeftSlopeWidth();
		// Rise over run, for example 500 / 1200 ≈ 0.417. A slope without width gives 0, which
		// avoids dividing by zero.
		return ( slopeWidth > 0.0 ) ? getTopLeftSlopeHeight() / slopeWidth : 0.0;
	}

	public double getTopRightSlopeGrade()
	{
		if ( !_topRightSlopeGrade.needUpdate() )
			return _topRightSlopeGrade.get();
		return _topRightSlopeGrade.setDerived( deriveTopRightSlopeGrade() );
	}

	public double deriveTopRightSlopeGrade()
	{
		final double slopeWidth = getTopRightSlopeWidth();
		// Same ratio for the right slope.
		return ( slopeWidth > 0.0 ) ? getTopRightSlopeHeight() / slopeWidth : 0.0;
	}

	public double getTopLeftSlopeAngle()
	{
		if ( !_topLeftSlopeAngle.needUpdate() )
			return _topLeftSlopeAngle.get();
		return _topLeftSlopeAngle.setDerived( deriveTopLeftSlopeAngle() );
	}

	public double deriveTopLeftSlopeAngle()
	{
		// A grade of 0.417 gives about 22.6 degrees; a zero grade gives 0.
		return Math.toDegrees( atan( getTopLeftSlopeGrade() ) );
	}

	public double getTopRightSlopeAngle()
	{
		if ( !_topRightSlopeAngle.needUpdate() )
			return _topRightSlopeAngle.get();
		return _topRightSlopeAngle.setDerived( deriveTopRightSlopeAngle() );
	}

	public double deriveTopRightSlopeAngle()
	{
		// Same conversion for the right slope.
		return Math.toDegrees( atan( getTopRightSlopeGrade() ) );
	}

	@NotNull
	public Vector3D getTopLeftSlopeDirection()
	{
		if ( !_topLeftSlopeDirection.needUpdate() )
			return _topLeftSlopeDirection.get();
		return _topLeftSlopeDirection.setDerived( deriveTopLeftSlopeDirection() );
	}

	@NotNull
	public Vector3D deriveTopLeftSlopeDirection()
	{
		// Unit vector along the left slope, rising toward the center. Width 1200, height 500 and
		// length 1300 give (0.923, 0, 0.385).
		Vector3D result = POSITIVE_X_AXIS;
		final double topLeftSlopeWidth = getTopLeftSlopeWidth();
		if ( topLeftSlopeWidth > 0.0 )
		{
			final double topLeftSlopeLength = getTopLeftSlopeLength();
			result = result.set( topLeftSlopeWidth / topLeftSlopeLength , 0.0 , ( getTopLeftSlopeHeight() / topLeftSlopeLength ) );
		}
		return result;
	}

	@NotNull
	public Vector3D getTopRightSlopeDirection()
	{
		if ( !_topRightSlopeDirection.needUpdate() )
			return _topRightSlopeDirection.get();
		return _topRightSlopeDirection.setDerived( deriveTopRightSlopeDirection() );
	}

	@NotNull
	public Vector3D deriveTopRightSlopeDirection()
	{
		Vector3D result = POSITIVE_X_AXIS;
		final double topRightSlopeWidth = getTopRightSlopeWidth();
		if ( topRightSlopeWidth > 0.0 )
		{
			final double topRightSlopeLength = getTopRightSlopeLength();
			// The right slope falls toward the right edge, so the Z component is negative.
			result = result.set( topRightSlopeWidth / topRightSlopeLength , 0.0 , ( -getTopRightSlopeHeight() / topRightSlopeLength ) );
		}
		return result;
	}

	public double getTopLeftSlopeMaxX()
	{
		if ( !_topLeftSlopeMaxX.needUpdate() )
			return _topLeftSlopeMaxX.get();
		return _topLeftSlopeMaxX.setDerived( deriveTopLeftSlopeMaxX() );
	}

	public double deriveTopLeftSlopeMaxX()
	{
		// The left slope spans x from 0 to its width.
		return getTopLeftSlopeWidth();
	}

	public double getTopRightSlopeMinX()
	{
		if ( !_topRightSlopeMinX.needUpdate() )
			return _topRightSlopeMinX.get();
		return _topRightSlopeMinX.setDerived( deriveTopRightSlopeMinX() );
	}

	public double deriveTopRightSlopeMinX()
	{
		// Example: dx 2000 and a right slope width of 300 give 1700.
		return getDx() - getTopRightSlopeWidth();
	}

	public boolean isLeftEndPanelPossible()
	{
		if ( !_leftEndPanelPossible.needUpdate() )
			return _leftEndPanelPossible.get();
		return _leftEndPanelPossible.setDerived( deriveLeftEndPanelPossible() );
	}

	public boolean deriveLeftEndPanelPossible()
	{
		// No left end panel where a section is connected on the left. check_fixEndPanels resets an
		// explicit add switch when this is false.
		return getLeftSection() == null;
	}

	public boolean isRightEndPanelPossible()
	{
		if ( !_rightEndPanelPossible.needUpdate() )
			return _rightEndPanelPossible.get();
		return _rightEndPanelPossible.setDerived( deriveRightEndPanelPossible() );
	}

	public boolean deriveRightEndPanelPossible()
	{
		// The right side is blocked by a section that connects to this one.
		return getRightSection() == null;
	}

	public boolean isAddLeftEndPanel()
	{
		if ( !_addLeftEndPanel.needUpdate() )
			return _addLeftEndPanel.get();
		return _addLeftEndPanel.setDerived( deriveAddLeftEndPanel() );
	}

	public boolean deriveAddLeftEndPanel()
	{
		// Side end panels are off unless set.
		return false;
	}

	public void setAddLeftEndPanel( final boolean addLeftEndPanel )
	{
		_addLeftEndPanel.set( addLeftEndPanel );
	}

	@Nullable
	public Material getLeftEndPanelMaterial()
	{
		if ( !_leftEndPanelMaterial.needUpdate() )
			return _leftEndPanelMaterial.get();
		return _leftEndPanelMaterial.setDerived( deriveLeftEndPanelMaterial() );
	}

	@Nullable
	public Material deriveLeftEndPanelMaterial()
	{
		// The material defaults to the layout's end panel material, but only while the panel is
		// added.
		return isAddLeftEndPanel() ? getParent().getEndPanelMaterial() : null;
	}

	public void setLeftEndPanelMaterial( @Nullable final Material leftEndPanelMaterial )
	{
		_leftEndPanelMaterial.set( leftEndPanelMaterial );
	}

	public double getLeftEndPanelFrontOffset()
	{
		if ( !_leftEndPanelFrontOffset.needUpdate() )
			return _leftEndPanelFrontOffset.get();
		return _leftEndPanelFrontOffset.setDerived( deriveLeftEndPanelFrontOffset() );
	}

	public double deriveLeftEndPanelFrontOffset()
	{
		return 0.0;
	}

	public void setLeftEndPanelFrontOffset( final double leftEndPanelFrontOffset )
	{
		_leftEndPanelFrontOffset.set( leftEndPanelFrontOffset );
	}

	public double getLeftEndPanelRearOffset()
	{
		if ( !_leftEndPanelRearOffset.needUpdate() )
			return _leftEndPanelRearOffset.get();
		return _leftEndPanelRearOffset.setDerived( deriveLeftEndPanelRearOffset() );
	}

	public double deriveLeftEndPanelRearOffset()
	{
		return 0.0;
	}

	public void setLeftEndPanelRearOffset( final double leftEndPanelRearOffset )
	{
		_leftEndPanelRearOffset.set( leftEndPanelRearOffset );
	}

	@Nullable
	public InteriorSectionEndPanel getLeftEndPanel()
	{
		if ( !_leftEndPanel.needUpdate() )
			return _leftEndPanel.get();
		return _leftEndPanel.setDerived( deriveLeftEndPanel() );
	}

	@Nullable
	public InteriorSectionEndPanel deriveLeftEndPanel()
	{
		// Reuses the panel already held in the field, so recomputation keeps the same object. A
		// panel is created only when none exists, and the result is null while the switch is off.
		return isAddLeftEndPanel() ? ( _leftEndPanel.get() != null ) ? _leftEndPanel.get() : new InteriorSectionEndPanel( _model , this ) : null;
	}

	public boolean isAddRightEndPanel()
	{
		if ( !_addRightEndPanel.needUpdate() )
			return _addRightEndPanel.get();
		return _addRightEndPanel.setDerived( deriveAddRightEndPanel() );
	}

	public boolean deriveAddRightEndPanel()
	{
		return false;
	}

	public void setAddRightEndPanel( final boolean addRightEndPanel )
	{
		_addRightEndPanel.set( addRightEndPanel );
	}

	@Nullable
	public Material getRightEndPanelMaterial()
	{
		if ( !_rightEndPanelMaterial.needUpdate() )
			return _rightEndPanelMaterial.get();
		return _rightEndPanelMaterial.setDerived( deriveRightEndPanelMaterial() );
	}

	@Nullable
	public Material deriveRightEndPanelMaterial()
	{
		// Same material default for the right panel.
		return isAddRightEndPanel() ? getParent().getEndPanelMaterial() : null;
	}

	public void setRightEndPanelMaterial( @Nullable final Material rightEndPanelMaterial )
	{
		_rightEndPanelMaterial.set( rightEndPanelMaterial );
	}

	public double getRightEndPanelFrontOffset()
	{
		if ( !_rightEndPanelFrontOffset.needUpdate() )
			return _rightEndPanelFrontOffset.get();
		return _rightEndPanelFrontOffset.setDerived( deriveRightEndPanelFrontOffset() );
	}

	public double deriveRightEndPanelFrontOffset()
	{
		return 0.0;
	}

	public void setRightEndPanelFrontOffset( final double rightEndPanelFrontOffset )
	{
		_rightEndPanelFrontOffset.set( rightEndPanelFrontOffset );
	}

	public double getRightEndPanelRearOffset()
	{
		if ( !_rightEndPanelRearOffset.needUpdate() )
			return _rightEndPanelRearOffset.get();
		return _rightEndPanelRearOffset.setDerived( deriveRightEndPanelRearOffset() );
	}

	public double deriveRightEndPanelRearOffset()
	{
		return 0.0;
	}

	public void setRightEndPanelRearOffset( final double rightEndPanelRearOffset )
	{
		_rightEndPanelRearOffset.set( rightEndPanelRearOffset );
	}

	@Nullable
	public InteriorSectionEndPanel getRightEndPanel()
	{
		if ( !_rightEndPanel.needUpdate() )
			return _rightEndPanel.get();
		return _rightEndPanel.setDerived( deriveRightEndPanel() );
	}

	@Nullable
	public InteriorSectionEndPanel deriveRightEndPanel()
	{
		// Same create-or-reuse rule for the right panel.
		return isAddRightEndPanel() ? ( _rightEndPanel.get() != null ) ? _rightEndPanel.get() : new InteriorSectionEndPanel( _model , this ) : null;
	}

	public boolean isAddBottomEndPanel()
	{
		if ( !_addBottomEndPanel.needUpdate() )
			return _addBottomEndPanel.get();
		return _addBottomEndPanel.setDerived( deriveAddBottomEndPanel() );
	}

	public boolean deriveAddBottomEndPanel()
	{
		final InteriorSection connectedSection = getConnectedTo();
		// The bottom panel follows the connected section's switch by default.
		// check_addBottomEndPanel resets an explicit true that the connected section does not
		// share.
		return ( connectedSection != null ) && connectedSection.isAddBottomEndPanel();
	}

	public void setAddBottomEndPanel( final boolean addBottomEndPanel )
	{
		_addBottomEndPanel.set( addBottomEndPanel );
	}

	@Nullable
	public Material getBottomEndPanelMaterial()
	{
		if ( !_bottomEndPanelMaterial.needUpdate() )
			return _bottomEndPanelMaterial.get();
		return _bottomEndPanelMaterial.setDerived( deriveBottomEndPanelMaterial() );
	}

	@Nullable
	public Material deriveBottomEndPanelMaterial()
	{
		// Same material default for the bottom panel.
		return isAddBottomEndPanel() ? getParent().getEndPanelMaterial() : null;
	}

	public void setBottomEndPanelMaterial( @Nullable final Material bottomEndPanelMaterial )
	{
		_bottomEndPanelMaterial.set( bottomEndPanelMaterial );
	}

	public boolean isAddPlinth()
	{
		if ( !_addPlinth.needUpdate() )
			return _addPlinth.get();
		return _addPlinth.setDerived( deriveAddPlinth() );
	}

	public boolean deriveAddPlinth()
	{
		// isPlinthAllowed is tested first, and its derived value already requires a non-null
		// interior system. The system then decides whether a plinth is preferred for the parent
		// layout.
		return isPlinthAllowed() && getInteriorSystem().isSectionPlinthPreferred( getParent() );
	}

	public void setAddPlinth( final boolean addPlinth )
	{
		_addPlinth.set( addPlinth );
	}

	public boolean isPlinthAllowed()
	{
		if ( !_plinthAllowed.needUpdate() )
			return _plinthAllowed.get();
		return _plinthAllowed.setDerived( derivePlinthAllowed() );
	}

	public boolean derivePlinthAllowed()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Needs system support, a bottom end panel, and no neighbour on either side.
		return ( interiorSystem != null ) && interiorSystem.isSectionPlinthSupported() && isAddBottomEndPanel() &&
		       ( getLeftSection() == null ) &&
		       ( getRightSection() == null );
	}

	@Nullable
	public InteriorSectionPlinth getPlinth()
	{
		if ( !_plinth.needUpdate() )
			return _plinth.get();
		return _plinth.setDerived( derivePlinth() );
	}

	@Nullable
	public InteriorSectionPlinth derivePlinth()
	{
		InteriorSectionPlinth plinth;
		// Created only with a positive height; an existing plinth object in the field is reused.
		return ( isPlinthAllowed() && isAddPlinth() && ( getPlinthHeight() > 0.0 ) ) ? ( ( plinth = _plinth.get() ) != null ) ? plinth : new InteriorSectionPlinth( _model , this ) : null;
	}

	public void setPlinth( @Nullable final InteriorSectionPlinth plinth )
	{
		_plinth.set( plinth );
	}

	public double getPlinthHeight()
	{
		if ( !_plinthHeight.needUpdate() )
			return _plinthHeight.get();
		return _plinthHeight.setDerived( derivePlinthHeight() );
	}

	public double derivePlinthHeight()
	{
		// A negative system height becomes 0, which also keeps derivePlinth from creating a
		// plinth.
		return isPlinthAllowed() && isAddPlinth() ? max( 0.0 , getInteriorSystem().getSectionPlinthHeight( getParent() )) : 0.0;
	}

	public void setPlinthHeight( final double plinthHeight )
	{
		_plinthHeight.set( plinthHeight );
	}

	@Nullable
	public Material getPlinthMaterial()
	{
		if ( !_plinthMaterial.needUpdate() )
			return _plinthMaterial.get();
		return _plinthMaterial.setDerived( derivePlinthMaterial() );
	}

	@Nullable
	public Material derivePlinthMaterial()
	{
		// The plinth material defaults to the bottom end panel's material.
		return isAddPlinth() ? getBottomEndPanelMaterial() : null;
	}

	public void setPlinthMaterial( @Nullable final Material plinthMaterial )
	{
		_plinthMaterial.set( plinthMaterial );
	}

	public double getBottomEndPanelFrontOffset()
	{
		if ( !_bottomEndPanelFrontOffset.needUpdate() )
			return _bottomEndPanelFrontOffset.get();
		return _bottomEndPanelFrontOffset.setDerived( deriveBottomEndPanelFrontOffset() );
	}

	public double deriveBottomEndPanelFrontOffset()
	{
		return 0.0;
	}

	public void setBottomEndPanelFrontOffset( final double bottomEndPanelFrontOffset )
	{
		_bottomEndPanelFrontOffset.set( bottomEndPanelFrontOffset );
	}

	public double getBottomEndPanelRearOffset()
	{
		if ( !_bottomEndPanelRearOffset.needUpdate() )
			return _bottomEndPanelRearOffset.get();
		return _bottomEndPanelRearOffset.setDerived( deriveBottomEndPanelRearOffset() );
	}

	public double deriveBottomEndPanelRearOffset()
	{
		return 0.0;
	}

	public void setBottomEndPanelRearOffset( final double bottomEndPanelRearOffset )
	{
		_bottomEndPanelRearOffset.set( bottomEndPanelRearOffset );
	}

	public boolean isBottomEndPanelBetweenSides()
	{
		if ( !_bottomEndPanelBetweenSides.needUpdate() )
			return _bottomEndPanelBetweenSides.get();
		return _bottomEndPanelBetweenSides.setDerived( deriveBottomEndPanelBetweenSides() );
	}

	public boolean deriveBottomEndPanelBetweenSides()
	{
		// The bottom panel defaults to sitting between the sides.
		return true;
	}

	public void setBottomEndPanelBetweenSides( final boolean bottomEndPanelBetweenSides )
	{
		_bottomEndPanelBetweenSides.set( bottomEndPanelBetweenSides );
	}

	@Nullable
	public InteriorSectionEndPanel getBottomEndPanel()
	{
		if ( !_bottomEndPanel.needUpdate() )
			return _bottomEndPanel.get();
		return _bottomEndPanel.setDerived( deriveBottomEndPanel() );
	}

	@Nullable
	public InteriorSectionEndPanel deriveBottomEndPanel()
	{
		// Same create-or-reuse rule for the bottom panel.
		return isAddBottomEndPanel() ? ( _bottomEndPanel.get() != null ) ? _bottomEndPanel.get() : new InteriorSectionEndPanel( _model , this ) : null;
	}

	public boolean isAddTopEndPanel()
	{
		if ( !_addTopEndPanel.needUpdate() )
			return _addTopEndPanel.get();
		return _addTopEndPanel.setDerived( deriveAddTopEndPanel() );
	}

	public boolean deriveAddTopEndPanel()
	{
		final InteriorSection connectedSection = getConnectedTo();
		// The top panel follows the connected section's switch, as the bottom panel does.
		return ( connectedSection != null ) && connectedSection.isAddTopEndPanel();
	}

	public void setAddTopEndPanel( final boolean addTopEndPanel )
	{
		_addTopEndPanel.set( addTopEndPanel );
	}

	@Nullable
	public Material getTopEndPanelMaterial()
	{
		if ( !_topEndPanelMaterial.needUpdate() )
			return _topEndPanelMaterial.get();
		return _topEndPanelMaterial.setDerived( deriveTopEndPanelMaterial() );
	}

	@Nullable
	public Material deriveTopEndPanelMaterial()
	{
		// Same material default for the top panel.
		return isAddTopEndPanel() ? getParent().getEndPanelMaterial() : null;
	}

	public void setTopEndPanelMaterial( @Nullable final Material topEndPanelMaterial )
	{
		_topEndPanelMaterial.set( topEndPanelMaterial );
	}

	public double getTopEndPanelFrontOffset()
	{
		if ( !_topEndPanelFrontOffset.needUpdate() )
			return _topEndPanelFrontOffset.get();
		return _topEndPanelFrontOffset.setDerived( deriveTopEndPanelFrontOffset() );
	}

	public double deriveTopEndPanelFrontOffset()
	{
		return 0.0;
	}

	public void setTopEndPanelFrontOffset( final double topEndPanelFrontOffset )
	{
		_topEndPanelFrontOffset.set( topEndPanelFrontOffset );
	}

	public double getTopEndPanelRearOffset()
	{
		if ( !_topEndPanelRearOffset.needUpdate() )
			return _topEndPanelRearOffset.get();
		return _topEndPanelRearOffset.setDerived( deriveTopEndPanelRearOffset() );
	}

	public double deriveTopEndPanelRearOffset()
	{
		return 0.0;
	}

	public void setTopEndPanelRearOffset( final double topEndPanelRearOffset )
	{
		_topEndPanelRearOffset.set( topEndPanelRearOffset );
	}

	public boolean isTopEndPanelBetweenSides()
	{
		if ( !_topEndPanelBetweenSides.needUpdate() )
			return _topEndPanelBetweenSides.get();
		return _topEndPanelBetweenSides.setDerived( deriveTopEndPanelBetweenSides() );
	}

	public boolean deriveTopEndPanelBetweenSides()
	{
		// The top panel also defaults to sitting between the sides.
		return true;
	}

	public void setTopEndPanelBetweenSides( final boolean topEndPanelBetweenSides )
	{
		_topEndPanelBetweenSides.set( topEndPanelBetweenSides );
	}

	@Nullable
	public InteriorSectionEndPanel getTopEndPanel()
	{
		if ( !_topEndPanel.needUpdate() )
			return _topEndPanel.get();
		return _topEndPanel.setDerived( deriveTopEndPanel() );
	}

	@Nullable
	public InteriorSectionEndPanel deriveTopEndPanel()
	{
		// Same create-or-reuse rule for the top panel.
		return isAddTopEndPanel() ? ( _topEndPanel.get() != null ) ? _topEndPanel.get() : new InteriorSectionEndPanel( _model , this ) : null;
	}

	public double getInteriorWidth()
	{
		if ( !_interiorWidth.needUpdate() )
			return _interiorWidth.get();
		return _interiorWidth.setDerived( deriveInteriorWidth() );
	}

	public double deriveInteriorWidth()
	{
		// Space between the side panels; for example, dx 2000 with two panels 18 thick gives 1964.
		return getInteriorMaxX() - getInteriorMinX();
	}

	public double getInteriorMinX()
	{
		if ( !_interiorMinX.needUpdate() )
			return _interiorMinX.get();
		return _interiorMinX.setDerived( deriveInteriorMinX() );
	}

	public double deriveInteriorMinX()
	{
		final InteriorSectionEndPanel leftEndPanel = getLeftEndPanel();
		// The left panel's thickness (dz) moves the interior start; 0 without a panel.
		return ( leftEndPanel == null ) ? 0 : leftEndPanel.getDz();
	}

	public double getInteriorMaxX()
	{
		if ( !_interiorMaxX.needUpdate() )
			return _interiorMaxX.get();
		return _interiorMaxX.setDerived( deriveInteriorMaxX() );
	}

	public double deriveInteriorMaxX()
	{
		final InteriorSectionEndPanel rightEndPanel = getRightEndPanel();
		// dx minus the right panel's thickness; dx alone without that panel.
		return getDx() - ( rightEndPanel == null ? 0 : rightEndPanel.getDz() );
	}

	public double getDefaultCompartmentWidth()
	{
		if ( !_defaultCompartmentWidth.needUpdate() )
			return _defaultCompartmentWidth.get();
		return _defaultCompartmentWidth.setDerived( deriveDefaultCompartmentWidth() );
	}

	public double deriveDefaultCompartmentWidth()
	{
		// The default compartment width is inherited from the parent layout.
		return getParent().getDefaultCompartmentWidth();
	}

	public void setDefaultCompartmentWidth( final double defaultCompartmentWidth )
	{
		_defaultCompartmentWidth.set( defaultCompartmentWidth );
	}

	public int getNumberOfCompartments()
	{
		if ( !_numberOfCompartments.needUpdate() )
			return _numberOfCompartments.get();
		return _numberOfCompartments.setDerived( deriveNumberOfCompartments() );
	}

	public int deriveNumberOfCompartments()
	{
		// The number of compartments follows the default unless it is set.
		return getDefaultNumberOfCompartments();
	}

	public void setNumberOfCompartments( final int numberOfCompartments )
	{
		_numberOfCompartments.set( numberOfCompartments );
	}

	public int getDefaultNumberOfCompartments()
	{
		if ( !_defaultNumberOfCompartments.needUpdate() )
			return _defaultNumberOfCompartments.get();
		return _defaultNumberOfCompartments.setDerived( deriveDefaultNumberOfCompartments() );
	}

	public int deriveDefaultNumberOfCompartments()
	{
		final CabinetLayout cabinetLayout = getCabinetLayout();
		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();

		int result = 0;

		if ( cabinetLayout != null )
		{
			// Cabinet case: rounds the cabinet width over the compartment width up, so 2400 / 800
			// gives 3.
			result = (int)ceil( cabinetLayout.getDx() / getDefaultCompartmentWidth() );
			final int minCabinets = cabinetLayout.getMinimumNumberOfCabinets();
			final int maxCabinets = cabinetLayout.getMaximumNumberOfCabinets();

			if ( doorConfiguration != null )
			{
				final int minDoorElements = doorConfiguration.getMinimumNumberOfDoors();
				final int maxDoorElements = doorConfiguration.getMaximumNumberOfDoors();

				// When the cabinet and door count ranges overlap, the value is clamped into their
				// intersection. With cabinets 1..4 and doors 2..3, 3 stays 3 and 5 becomes 3.
				// Ranges that do not overlap leave the rounded value unclamped.
				if ( (minCabinets <= maxDoorElements ) && (minDoorElements <= maxCabinets) )
					result = max( max(minDoorElements, minCabinets) , min( result , min( maxDoorElements , maxCabinets ) ) );
			}
			else
			{
				// Cabinets without doors clamp to the cabinet range only.
				result = max( minCabinets , min( result , maxCabinets ) );
			}
		}
		else
		{
			final InteriorLayout interiorLayout = getParent();
			// Door-only case: halves the interior width when the layout is a single section on a
			// single track and the door system asks for it. For example, 1800 halved over 900
			// gives 1.
			final double doorAreaWidth = ( interiorLayout.isSingleSectionSingleTrack() && ( doorConfiguration != null ) && doorConfiguration.getSystem().isHalfOpeningWidthIfSingleTrack() ) ? getInteriorWidth() / 2.0 : getInteriorWidth();
			result = (int) ceil( doorAreaWidth / getDefaultCompartmentWidth() );

			if ( doorConfiguration != null )
			{
				final int minDoorElements = doorConfiguration.getMinimumNumberOfDoors();
				final int maxDoorElements = doorConfiguration.getMaximumNumberOfDoors();

				// Clamped to the door count range.
				result = max( minDoorElements , min( result , maxDoorElements ) );
			}
		}

		return result;
	}

	public int getMinimumNumberOfCompartments()
	{
		if ( !_minimumNumberOfCompartments.needUpdate() )
			return _minimumNumberOfCompartments.get();
		return _minimumNumberOfCompartments.setDerived( deriveMinimumNumberOfCompartments() );
	}

	public int deriveMinimumNumberOfCompartments()
	{
		// Largest lower bound among cabinets and doors; 0 when neither exists.
		int result = 0;

		final CabinetLayout cabinetLayout = getCabinetLayout();
		if ( cabinetLayout != null ) result = max( result , cabinetLayout.getMinimumNumberOfCabinets() );

		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		if ( doorConfiguration != null ) result = max( result , doorConfiguration.getMinimumNumberOfDoors() );

		return result;
	}

	public int getMaximumNumberOfCompartments()
	{
		if ( !_maximumNumberOfCompartments.needUpdate() )
			return _maximumNumberOfCompartments.get();
		return _maximumNumberOfCompartments.setDerived( deriveMaximumNumberOfCompartments() );
	}

	public int deriveMaximumNumberOfCompartments()
	{
		// 99 is the cap when nothing else limits the count. Only sliding door configurations add a
		// door limit here.
		int result = 99;

		final CabinetLayout cabinetLayout = getCabinetLayout();
		if ( cabinetLayout != null ) result = min( result , cabinetLayout.getMaximumNumberOfCabinets() );

		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		if ( doorConfiguration instanceof SlidingDoorConfiguration )
		{
			SlidingDoorConfiguration slidingDoorConfiguration = ( ( SlidingDoorConfiguration ) doorConfiguration );
			result = min( result , slidingDoorConfiguration.getMaximumNumberOfDoors() );
		}

		return result;
	}

	public boolean isAddDoors()
	{
		if ( !_addDoors.needUpdate() )
			return _addDoors.get();
		return _addDoors.setDerived( deriveAddDoors() );
	}

	public boolean deriveAddDoors()
	{
		// Inherited from the parent layout.
		return getParent().isAddDoors();
	}

	public void setAddDoors( final boolean addDoors )
	{
		_addDoors.set( addDoors );
	}

	public boolean isAddCabinets()
	{
		if ( !_addCabinets.needUpdate() )
			return _addCabinets.get();
		return _addCabinets.setDerived( deriveAddCabinets() );
	}

	public boolean deriveAddCabinets()
	{
		// Inherited from the parent layout.
		return getParent().isAddCabinets();
	}

	public void setAddCabinets( final boolean addCabinets )
	{
		_addCabinets.set( addCabinets );
	}

	public boolean isAddCorner()
	{
		if ( !_addCorner.needUpdate() )
			return _addCorner.get();
		return _addCorner.setDerived( deriveAddCorner() );
	}

	public boolean deriveAddCorner()
	{
		// A corner cabinet needs a rotated joint on the left and cabinets on both sides.
		// getLeftSection is reached only after isLeftCorner, whose derived value requires a left
		// section.
		return isLeftCorner() && isAddCabinets() && getLeftSection().isAddCabinets();
	}

	@Nullable
	public InteriorPortalLayout getPortalLayout()
	{
		if ( !_portalLayout.needUpdate() )
			return _portalLayout.get();
		return _portalLayout.setDerived( derivePortalLayout() );
	}

	@Nullable
	public InteriorPortalLayout derivePortalLayout()
	{
		InteriorPortalLayout portalLayout;
		// The portal layout exists only while doors are added, and an existing one in the field is
		// reused.
		return isAddDoors() ? ( ( portalLayout = _portalLayout.get() ) != null ) ? portalLayout : new InteriorPortalLayout( _model , this ) : null;
	}

	public void setPortalLayout( @Nullable final InteriorPortalLayout portalLayout )
	{
		_portalLayout.set( portalLayout );
	}

	@Nullable
	public AbstractDoorConfiguration getDoorConfiguration()
	{
		if ( !_doorConfiguration.needUpdate() )
			return _doorConfiguration.get();
		return _doorConfiguration.setDerived( deriveDoorConfiguration() );
	}

	@Nullable
	public AbstractDoorConfiguration deriveDoorConfiguration()
	{
		final InteriorPortalLayout portalLayout = getPortalLayout();
		// The door configuration comes from the portal layout; null without doors.
		return ( portalLayout == null ) ? null : portalLayout.getDoorConfiguration();
	}

	@Nullable
	public CabinetLayout getCabinetLayout()
	{
		if ( !_cabinetLayout.needUpdate() )
			return _cabinetLayout.get();
		return _cabinetLayout.setDerived( deriveCabinetLayout() );
	}

	@Nullable
	public CabinetLayout deriveCabinetLayout()
	{
		CabinetLayout cabinetLayout;
		// Same create-or-reuse rule for the cabinet layout, tied to isAddCabinets.
		return isAddCabinets() ? ( ( cabinetLayout = _cabinetLayout.get() ) != null ) ? cabinetLayout : new CabinetLayout( _model , this ) : null;
	}

	public void setCabinetLayout( @Nullable final CabinetLayout cabinetLayout )
	{
		_cabinetLayout.set( cabinetLayout );
	}

	public boolean isLeftCorner()
	{
		if ( !_leftCorner.needUpdate() )
			return _leftCorner.get();
		return _leftCorner.setDerived( deriveLeftCorner() );
	}

	public boolean deriveLeftCorner()
	{
		// A left corner needs a left section and a Z rotation that is not almost equal to 0.
		return getLeftSection() != null && !almostEqual( getRotationZ() , 0.0 );
	}

	@Nullable
	public InteriorSection getLeftSection()
	{
		if ( !_leftSection.needUpdate() )
			return _leftSection.get();
		return _leftSection.setDerived( deriveLeftSection() );
	}

	@Nullable
	public InteriorSection deriveLeftSection()
	{
		// The left section is the connected section.
		return getConnectedTo();
	}

	@Nullable
	public CornerCabinet getLeftCornerCabinet()
	{
		if ( !_leftCornerCabinet.needUpdate() )
			return _leftCornerCabinet.get();
		return _leftCornerCabinet.setDerived( deriveLeftCornerCabinet() );
	}

	@Nullable
	public CornerCabinet deriveLeftCornerCabinet()
	{
		CornerCabinet leftCornerCabinet;
		// This section owns its left corner cabinet. The right neighbour's left corner cabinet
		// serves as this section's right corner cabinet.
		return isAddCorner() ? ( ( leftCornerCabinet = _leftCornerCabinet.get() ) != null ) ? leftCornerCabinet : new CornerCabinet( _model , this ) : null;
	}

	public boolean isRightCorner()
	{
		if ( !_rightCorner.needUpdate() )
			return _rightCorner.get();
		return _rightCorner.setDerived( deriveRightCorner() );
	}

	public boolean deriveRightCorner()
	{
		final InteriorSection rightSection = getRightSection();
		// A right corner uses the right section's rotation, because that section is rotated
		// relative to this one.
		return rightSection != null && !almostEqual( rightSection.getRotationZ() , 0.0 );
	}

	@Nullable
	public InteriorSection getRightSection()
	{
		if ( !_rightSection.needUpdate() )
			return _rightSection.get();
		return _rightSection.setDerived( deriveRightSection() );
	}

	@Nullable
	public InteriorSection deriveRightSection()
	{
		// The right section is the section connecting to this one, which is not necessarily the
		// next one in list order.
		return getNextSection();
	}

	@Nullable
	public CornerCabinet getRightCornerCabinet()
	{
		if ( !_rightCornerCabinet.needUpdate() )
			return _rightCornerCabinet.get();
		return _rightCornerCabinet.setDerived( deriveRightCornerCabinet() );
	}

	@Nullable
	public CornerCabinet deriveRightCornerCabinet()
	{
		// When isRightCorner is derived it already requires a right section, so getRightSection
		// returns a section here.
		return isRightCorner() ? getRightSection().getLeftCornerCabinet() : null;
	}

	public int getSectionIndex()
	{
		if ( !_sectionIndex.needUpdate() )
			return _sectionIndex.get();
		return _sectionIndex.setDerived( deriveSectionIndex() );
	}

	public int deriveSectionIndex()
	{
		// Position of this section in the parent's section list.
		return getParent().getSections().indexOf( this );
	}

	@Nullable
	public InteriorSection getPreviousSection()
	{
		if ( !_previousSection.needUpdate() )
			return _previousSection.get();
		return _previousSection.setDerived( derivePreviousSection() );
	}

	@Nullable
	public InteriorSection derivePreviousSection()
	{
		InteriorSection result = null;

		final int sectionIndex = getSectionIndex();
		// The section at index 0 has no previous section.
		if ( sectionIndex > 0 )
		{
			final InteriorLayout interiorLayout = getParent();
			final AugmentedList<InteriorSection> sections = interiorLayout.getSections();
			// Chosen by list order, which can differ from the connected section.
			result = sections.get( sectionIndex - 1 );
		}

		return result;
	}

	@Nullable
	public InteriorSection getNextSection()
	{
		if ( !_nextSection.needUpdate() )
			return _nextSection.get();
		return _nextSection.setDerived( deriveNextSection() );
	}

	@Nullable
	public InteriorSection deriveNextSection()
	{
		InteriorSection result = null;

		// Scans the parent's sections for the first whose connectedTo is this very object; null
		// when none connects.
		for ( final InteriorSection section : getParent().getSections() )
		{
			if ( section.getConnectedTo() == this )
			{
				result = section;
				break;
			}
		}

		return result;
	}

	public int getFirstGlobalCabinetIndex()
	{
		if ( !_firstGlobalCabinetIndex.needUpdate() )
			return _firstGlobalCabinetIndex.get();
		return _firstGlobalCabinetIndex.setDerived( deriveFirstGlobalCabinetIndex() );
	}

	public int deriveFirstGlobalCabinetIndex()
	{
		int firstGlobalCabinetIndex = 0;
		final int sectionIndex = getSectionIndex();
		// The first section starts at 0.
		if ( sectionIndex > 0 )
		{
			final AugmentedList<InteriorSection> sections = getParent().getSections();
			InteriorSection previousSection = sections.get( sectionIndex - 1 );
			// Recurses through earlier sections: the previous start, plus its cabinet count, plus
			// one when it has a corner cabinet on its right. For example, 0 + 3 + 1 = 4.
			firstGlobalCabinetIndex = previousSection.getFirstGlobalCabinetIndex() + previousSection.getNumberOfCabinets();
			if ( previousSection.getRightCornerCabinet() != null ) firstGlobalCabinetIndex++;
		}

		return firstGlobalCabinetIndex;
	}

	public int getNumberOfCabinets()
	{
		if ( !_numberOfCabinets.needUpdate() )
			return _numberOfCabinets.get();
		return _numberOfCabinets.setDerived( deriveNumberOfCabinets() );
	}

	public int deriveNumberOfCabinets()
	{
		final CabinetLayout cabinetLayout = getCabinetLayout();
		// 0 without cabinets.
		return ( cabinetLayout == null ) ? 0 : cabinetLayout.getNumberOfCabinets();
	}

	public int getFirstGlobalPortalElementIndex()
	{
		if ( !_firstGlobalPortalElementIndex.needUpdate() )
			return _firstGlobalPortalElementIndex.get();
		return _firstGlobalPortalElementIndex.setDerived( deriveFirstGlobalPortalElementIndex() );
	}

	public int deriveFirstGlobalPortalElementIndex()
	{
		int firstGlobalPortalElementIndex = 0;
		if ( getSectionIndex() > 0 )
		{
			final AugmentedList<InteriorSection> sections = getParent().getSections();
			final InteriorSection previousSection = sections.get( getSectionIndex() - 1 );
			// Same running sum for portal elements, without a corner adjustment.
			firstGlobalPortalElementIndex = previousSection.getFirstGlobalPortalElementIndex() + previousSection.getPortalElementCount();
		}

		return firstGlobalPortalElementIndex;
	}

	public int getPortalElementCount()
	{
		if ( !_portalElementCount.needUpdate() )
			return _portalElementCount.get();
		return _portalElementCount.setDerived( derivePortalElementCount() );
	}

	public int derivePortalElementCount()
	{
		final InteriorPortalLayout interiorPortalLayout = getPortalLayout();
		// 0 without doors.
		return ( interiorPortalLayout == null ) ? 0 : interiorPortalLayout.getPortalElementCount();
	}

	public int getFirstGlobalDoorIndex()
	{
		if ( !_firstGlobalDoorIndex.needUpdate() )
			return _firstGlobalDoorIndex.get();
		return _firstGlobalDoorIndex.setDerived( deriveFirstGlobalDoorIndex() );
	}

	public int deriveFirstGlobalDoorIndex()
	{
		int firstGlobalDoorIndex = 0;
		if ( getSectionIndex() > 0 )
		{
			final AugmentedList<InteriorSection> sections = getParent().getSections();
			final InteriorSection previousSection = sections.get( getSectionIndex() - 1 );
			// Same running sum for doors.
			firstGlobalDoorIndex = previousSection.getFirstGlobalDoorIndex() + previousSection.getDoorCount();
		}

		return firstGlobalDoorIndex;
	}

	public int getDoorCount()
	{
		if ( !_doorCount.needUpdate() )
			return _doorCount.get();
		return _doorCount.setDerived( deriveDoorCount() );
	}

	public int deriveDoorCount()
	{
		final InteriorPortalLayout interiorPortalLayout = getPortalLayout();
		// 0 without doors.
		return ( interiorPortalLayout == null ) ? 0 : interiorPortalLayout.getDoorCount();
	}

	public AugmentedList<PartDefinition> getParts()
	{
		// Aggregations are refilled in place: the derive method fills the list, and updateDone
		// marks it current and yields the list that is returned.
		if ( !_parts.needUpdate() )
			return _parts;
		deriveParts();
		return _parts.updateDone();
	}

	public void deriveParts()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		if ( interiorSystem != null )
		{
			// Copies the system's section part list; without a system the list is emptied.
			_parts.setAll( interiorSystem.getInteriorSectionParts() );
		}
		else
		{
			_parts.clear();
		}
	}

	public AugmentedList<PartUsage> getPartUsages()
	{
		if ( !_partUsages.needUpdate() )
			return _partUsages;
		// Same refresh pattern as getParts.
		derivePartUsages();
		return _partUsages.updateDone();
	}

	public void derivePartUsages()
	{
		// getParts runs first, so the usages match the current parts.
		final AugmentedList<PartDefinition> parts = getParts();
		final int numberOfParts = parts.size();
		// Resizes the list to one usage per part. Existing usages are retargeted to the part at
		// their index, and only empty slots get a new usage.
		_partUsages.setLength( numberOfParts );
		for ( int i = 0 ; i < numberOfParts ; i++ )
		{
			final PartDefinition part = parts.get( i );
			PartUsage partUsage = _partUsages.get( i );
			if ( partUsage == null )
			{
				_partUsages.set( i , new InteriorSectionPartUsage( _model , this , part ) );
			}
			else
			{
				partUsage._part.set( part );
			}
		}
	}

	protected void init( @Nullable final InteriorLayout parent )
	{
		// Attaches the parent through the base class.
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Maps each name constant to its getter, so a lookup by name also derives the value when
		// needed. Unknown names go to the base class.
		switch ( fieldName )
		{
			case INTERIOR_LAYOUT: return getInteriorLayout();
			case INTERIOR_SETTINGS: return getInteriorSettings();
			case INTERIOR_SYSTEM: return getInteriorSystem();
			case CONNECTED_TO: return getConnectedTo();
			case BASE_OFFSET_X: return getBaseOffsetX();
			case BASE_OFFSET_Y: return getBaseOffsetY();
			case BASE_OFFSET_Z: return getBaseOffsetZ();
			case BASE_ALIGNMENT_X: return getBaseAlignmentX();
			case BASE_ALIGNMENT_Y: return getBaseAlignmentY();
			case BASE_ALIGNMENT_Z: return getBaseAlignmentZ();
			case ROTATION_X: return getRotationX();
			case ROTATION_Y: return getRotationY();
			case ROTATION_Z: return getRotationZ();
			case LOCAL_OFFSET_X: return getLocalOffsetX();
			case LOCAL_OFFSET_Y: return getLocalOffsetY();
			case LOCAL_OFFSET_Z: return getLocalOffsetZ();
			case LOCAL_ALIGNMENT_X: return getLocalAlignmentX();
			case LOCAL_ALIGNMENT_Y: return getLocalAlignmentY();
			case LOCAL_ALIGNMENT_Z: return getLocalAlignmentZ();
			case P2P: return getP2p();
			case WIDTH_BOTTOM: return getWidthBottom();
			case WIDTH_CENTER: return getWidthCenter();
			case WIDTH_TOP: return getWidthTop();
			case HEIGHT_CENTER: return getHeightCenter();
			case HEIGHT_LEFT: return getHeightLeft();
			case HEIGHT_RIGHT: return getHeightRight();
			case HEIGHT_HORIZONTAL_LEFT: return getHeightHorizontalLeft();
			case HEIGHT_HORIZONTAL_RIGHT: return getHeightHorizontalRight();
			case DX: return getDx();
			case DX_MAX: return getDxMax();
			case DY: return getDy();
			case DY_MIN: return getDyMin();
			case DY_MAX: return getDyMax();
			case CABINET_DEPTH: return getCabinetDepth();
			case DOOR_DEPTH: return getDoorDepth();
			case DEFAULT_END_PANEL_DEPTH: return getDefaultEndPanelDepth();
			case MAX_END_PANEL_DEPTH: return getMaxEndPanelDepth();
			case DZ: return getDz();
			case DZ_MAX: return getDzMax();
			case DZ_MIN: return getDzMin();
			case DZ_AVG: return getDzAvg();
			case WIDTH_TOP_DEVIATION: return getWidthTopDeviation();
			case WIDTH_BOTTOM_DEVIATION: return getWidthBottomDeviation();
			case HEIGHT_LEFT_DEVIATION: return getHeightLeftDeviation();
			case HEIGHT_RIGHT_DEVIATION: return getHeightRightDeviation();
			case MINIMUM_WIDTH: return getMinimumWidth();
			case MAXIMUM_WIDTH: return getMaximumWidth();
			case MINIMUM_HEIGHT: return getMinimumHeight();
			case MAXIMUM_HEIGHT: return getMaximumHeight();
			case TOP_LEFT_SLOPE_ENABLED: return isTopLeftSlopeEnabled();
			case TOP_RIGHT_SLOPE_ENABLED: return isTopRightSlopeEnabled();
			case TOP_LEFT_SLOPE_HEIGHT: return getTopLeftSlopeHeight();
			case TOP_RIGHT_SLOPE_HEIGHT: return getTopRightSlopeHeight();
			case TOP_LEFT_SLOPE_LENGTH: return getTopLeftSlopeLength();
			case TOP_RIGHT_SLOPE_LENGTH: return getTopRightSlopeLength();
			case TOP_LEFT_SLOPED: return isTopLeftSloped();
			case TOP_RIGHT_SLOPED: return isTopRightSloped();
			case SLOPED: return isSloped();
			case TOP_LEFT_SLOPE_WIDTH: return getTopLeftSlopeWidth();
			case TOP_RIGHT_SLOPE_WIDTH: return getTopRightSlopeWidth();
			case TOP_LEFT_SLOPE_GRADE: return getTopLeftSlopeGrade();
			case TOP_RIGHT_SLOPE_GRADE: return getTopRightSlopeGrade();
			case TOP_LEFT_SLOPE_ANGLE: return getTopLeftSlopeAngle();
			case TOP_RIGHT_SLOPE_ANGLE: return getTopRightSlopeAngle();
			case TOP_LEFT_SLOPE_DIRECTION: return getTopLeftSlopeDirection();
			case TOP_RIGHT_SLOPE_DIRECTION: return getTopRightSlopeDirection();
			case TOP_LEFT_SLOPE_MAX_X: return getTopLeftSlopeMaxX();
			case TOP_RIGHT_SLOPE_MIN_X: return getTopRightSlopeMinX();
			case LEFT_END_PANEL_POSSIBLE: return isLeftEndPanelPossible();
			case RIGHT_END_PANEL_POSSIBLE: return isRightEndPanelPossible();
			case ADD_LEFT_END_PANEL: return isAddLeftEndPanel();
			case LEFT_END_PANEL_MATERIAL: return getLeftEndPanelMaterial();
			case LEFT_END_PANEL_FRONT_OFFSET: return getLeftEndPanelFrontOffset();
			case LEFT_END_PANEL_REAR_OFFSET: return getLeftEndPanelRearOffset();
			case LEFT_END_PANEL: return getLeftEndPanel();
			case ADD_RIGHT_END_PANEL: return isAddRightEndPanel();
			case RIGHT_END_PANEL_MATERIAL: return getRightEndPanelMaterial();
			case RIGHT_END_PANEL_FRONT_OFFSET: return getRightEndPanelFrontOffset();
			case RIGHT_END_PANEL_REAR_OFFSET: return getRightEndPanelRearOffset();
			case RIGHT_END_PANEL: return getRightEndPanel();
			case ADD_BOTTOM_END_PANEL: return isAddBottomEndPanel();
			case BOTTOM_END_PANEL_MATERIAL: return getBottomEndPanelMaterial();
			case ADD_PLINTH: return isAddPlinth();
			case PLINTH_ALLOWED: return isPlinthAllowed();
			case PLINTH: return getPlinth();
			case PLINTH_HEIGHT: return getPlinthHeight();
			case PLINTH_MATERIAL: return getPlinthMaterial();
			case BOTTOM_END_PANEL_FRONT_OFFSET: return getBottomEndPanelFrontOffset();
			case BOTTOM_END_PANEL_REAR_OFFSET: return getBottomEndPanelRearOffset();
			case BOTTOM_END_PANEL_BETWEEN_SIDES: return isBottomEndPanelBetweenSides();
			case BOTTOM_END_PANEL: return getBottomEndPanel();
			case ADD_TOP_END_PANEL: return isAddTopEndPanel();
			case TOP_END_PANEL_MATERIAL: return getTopEndPanelMaterial();
			case TOP_END_PANEL_FRONT_OFFSET: return getTopEndPanelFrontOffset();
			case TOP_END_PANEL_REAR_OFFSET: return getTopEndPanelRearOffset();
			case TOP_END_PANEL_BETWEEN_SIDES: return isTopEndPanelBetweenSides();
			case TOP_END_PANEL: return getTopEndPanel();
			case INTERIOR_WIDTH: return getInteriorWidth();
			case INTERIOR_MIN_X: return getInteriorMinX();
			case INTERIOR_MAX_X: return getInteriorMaxX();
			case DEFAULT_COMPARTMENT_WIDTH: return getDefaultCompartmentWidth();
			case NUMBER_OF_COMPARTMENTS: return getNumberOfCompartments();
			case DEFAULT_NUMBER_OF_COMPARTMENTS: return getDefaultNumberOfCompartments();
			case MINIMUM_NUMBER_OF_COMPARTMENTS: return getMinimumNumberOfCompartments();
			case MAXIMUM_NUMBER_OF_COMPARTMENTS: return getMaximumNumberOfCompartments();
			case ADD_DOORS: return isAddDoors();
			case ADD_CABINETS: return isAddCabinets();
			case ADD_CORNER: return isAddCorner();
			case PORTAL_LAYOUT: return getPortalLayout();
			case DOOR_CONFIGURATION: return getDoorConfiguration();
			case CABINET_LAYOUT: return getCabinetLayout();
			case LEFT_CORNER: return isLeftCorner();
			case LEFT_SECTION: return getLeftSection();
			case LEFT_CORNER_CABINET: return getLeftCornerCabinet();
			case RIGHT_CORNER: return isRightCorner();
			case RIGHT_SECTION: return getRightSection();
			case RIGHT_CORNER_CABINET: return getRightCornerCabinet();
			case SECTION_INDEX: return getSectionIndex();
			case PREVIOUS_SECTION: return getPreviousSection();
			case NEXT_SECTION: return getNextSection();
			case FIRST_GLOBAL_CABINET_INDEX: return getFirstGlobalCabinetIndex();
			case NUMBER_OF_CABINETS: return getNumberOfCabinets();
			case FIRST_GLOBAL_PORTAL_ELEMENT_INDEX: return getFirstGlobalPortalElementIndex();
			case PORTAL_ELEMENT_COUNT: return getPortalElementCount();
			case FIRST_GLOBAL_DOOR_INDEX: return getFirstGlobalDoorIndex();
			case DOOR_COUNT: return getDoorCount();
			case PARTS: return getParts();
			case PART_USAGES: return getPartUsages();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , Class<? extends T> filter )
	{
		// Calls every reference and aggregation getter, and each call may derive values and create
		// sub-objects before they are collected. Null results come from sections without the
		// matching parts.
		super.getReferencedObjects( result , visited , filter );

		getReferencedObjects( result , visited , filter , getInteriorLayout() );
		getReferencedObjects( result , visited , filter , getInteriorSettings() );
		getReferencedObjects( result , visited , filter , getInteriorSystem() );
		getReferencedObjects( result , visited , filter , getConnectedTo() );
		getReferencedObjects( result , visited , filter , getLeftEndPanelMaterial() );
		getReferencedObjects( result , visited , filter , getLeftEndPanel() );
		getReferencedObjects( result , visited , filter , getRightEndPanelMaterial() );
		getReferencedObjects( result , visited , filter , getRightEndPanel() );
		getReferencedObjects( result , visited , filter , getBottomEndPanelMaterial() );
		getReferencedObjects( result , visited , filter , getPlinth() );
		getReferencedObjects( result , visited , filter , getPlinthMaterial() );
		getReferencedObjects( result , visited , filter , getBottomEndPanel() );
		getReferencedObjects( result , visited , filter , getTopEndPanelMaterial() );
		getReferencedObjects( result , visited , filter , getTopEndPanel() );
		getReferencedObjects( result , visited , filter , getPortalLayout() );
		getReferencedObjects( result , visited , filter , getDoorConfiguration() );
		getReferencedObjects( result , visited , filter , getCabinetLayout() );
		getReferencedObjects( result , visited , filter , getLeftSection() );
		getReferencedObjects( result , visited , filter , getLeftCornerCabinet() );
		getReferencedObjects( result , visited , filter , getRightSection() );
		getReferencedObjects( result , visited , filter , getRightCornerCabinet() );
		getReferencedObjects( result , visited , filter , getPreviousSection() );
		getReferencedObjects( result , visited , filter , getNextSection() );
		getReferencedObjects( result , visited , filter , getParts() );
		getReferencedObjects( result , visited , filter , getPartUsages() );
	}

	@Override
	@NotNull
	public InteriorLayout getParent()
	{
		// Casts the parent to InteriorLayout, the type the derive methods read from.
		return (InteriorLayout) super.getParent();
	}

	/**
	 * Change depth of section. If the section has cabinets, the cabinet
	 * depth is adjusted to match the desired section depth; otherwise only
	 * the section depth is set.
	 *
	 * @param target Target section depth
	 */
	public void changeDy( final double target )
	{
		// Clamps the target: caps it at dyMax only when dyMax is positive, then raises it to at
		// least dyMin.
		final double dyMax = getDyMax();
		final double dy = max( getDyMin() , ( target > dyMax && dyMax > 0.0 ) ? dyMax : target );
		final CabinetLayout cabinetLayout = getCabinetLayout();

		if ( cabinetLayout == null )
		{
			// Without cabinets the clamped depth is stored as an explicit value.
			_dy.set( dy );
		}
		else
		{
			final InteriorLayout interiorLayout = getInteriorLayout();
			final double defaultCabinetDepth = interiorLayout.getDefaultCabinetDepth();
			// Reserved rear and front space belongs to the section depth but not to the cabinet
			// depth.
			final double cabinetReservedDepth = cabinetLayout.getReservedRear() + cabinetLayout.getReservedFront();
			final InteriorPortalLayout portalLayout = getPortalLayout();
			final AbstractDoorConfiguration doorConfiguration = ( portalLayout == null ) ? null : portalLayout.getDoorConfiguration();

			if ( doorConfiguration != null )
			{
				final double rearClearanceDefault = doorConfiguration.getRearClearanceDefault();
				final double rearClearanceMin = doorConfiguration.getRearClearanceMin();
				final double doorDy = doorConfiguration.getDy();
				// First tries the minimum rear clearance, which gives the deepest cabinet.
				double cabinetDepth = dy - cabinetReservedDepth - rearClearanceMin - doorDy;

				// If that exceeds the default cabinet depth, the default clearance is used
				// instead. With dy 700, reserved 20, door 80, clearances 5 and 15, and a default
				// depth of 580, the first try gives 595, which exceeds 580, so the depth becomes
				// 585.
				if ( cabinetDepth > defaultCabinetDepth )
					cabinetDepth = dy - cabinetReservedDepth - rearClearanceDefault - doorDy;

				// The depth is then clamped to the layout's cabinet depth range.
				cabinetDepth = max( interiorLayout.getMinimumCabinetDepth() , min( cabinetDepth , interiorLayout.getMaximumCabinetDepth() ) );

				// Change cabinet depth.
				cabinetLayout._dy.set( cabinetDepth );
				// The rear clearance returns to derived so it follows the new cabinet depth.
				doorConfiguration._rearClearance.toDerived();
				_dy.set( dy );

				// If the default parts already add up to dy, as 585 + 20 + 15 + 80 = 700 does, dy
				// returns to derived so it tracks later changes.
				if ( almostEqual( cabinetDepth + cabinetReservedDepth + rearClearanceDefault + doorDy , dy ) )
				{
					_dy.toDerived();
				}
			}
			else
			{
				// Without doors the cabinet takes all the depth except the reserved space, clamped
				// to the cabinet depth range.
				final double cabinetDepth = max( interiorLayout.getMinimumCabinetDepth() , min( dy - cabinetReservedDepth , interiorLayout.getMaximumCabinetDepth() ) );

				// Change cabinet depth.
				cabinetLayout._dy.set( cabinetDepth );
				_dy.set( dy );

				// dy stays explicit only when the cabinet could not fill it and a side end panel
				// is present.
				if ( almostEqual( cabinetDepth + cabinetReservedDepth , dy ) || ( !isAddLeftEndPanel() && !isAddRightEndPanel() ) )
				{
					_dy.toDerived();
				}
			}
		}
	}

	/**
	 * Get minimum z value of this InteriorSection
	 *
	 * @return minimum z value of this InteriorSection
	 */
	public double getInteriorMinZ( final double x )
	{
		// The interior starts above the bottom end panel's thickness; x is not used.
		final InteriorSectionEndPanel endPanel = getBottomEndPanel();
		return ( endPanel == null ) ? 0 : endPanel.getDz();
	}

	/**
	 * Get maximum z value of this InteriorSection
	 *
	 * @return maximum z value of this InteriorSection
	 */
	public double getInteriorMaxZ( final double x )
	{
		final InteriorSectionEndPanel endPanel = getTopEndPanel();
		// Top of the interior at x: dz lowered by any slope at x and by the top end panel's
		// thickness.
		return getDz() + getZMaxAdjustment( x ) - ( endPanel == null ? 0 : endPanel.getDz() );
	}

	public double getZMaxAdjustment( final double x )
	{
		double result = 0.0;

		// Top left slope.
		final double topLeftSlopeMaxX = getTopLeftSlopeMaxX();
		// Left of topLeftSlopeMaxX the top drops by the distance times the grade. With width 1200,
		// grade 0.417 and x 600, the top drops by 250. Without a left slope the width is 0, so no
		// x is below it.
		if ( x < topLeftSlopeMaxX ) result -= ( topLeftSlopeMaxX - x ) * getTopLeftSlopeGrade();

		// Top right slope.
		final double topRightSlopeMinX = getTopRightSlopeMinX();
		// The right slope lowers the top past topRightSlopeMinX in the same way. Both apply where
		// the two ranges overlap.
		if ( x > topRightSlopeMinX ) result -= ( x - topRightSlopeMinX ) * getTopRightSlopeGrade();

		return result;
	}

	/**
	 * Get one of the portal elements in this section, specified by
	 * its global element index.
	 *
	 * @param elementIndex Global index of the element
	 * @return portal element, null if this section does not have any
	 * doors or element index is out of range
	 */
	@Nullable
	public AbstractPortalElement getPortalElementByGlobalIndex( final int elementIndex )
	{
		final InteriorPortalLayout portalLayout = getPortalLayout();
		// Delegates to the portal layout; null without doors.
		return ( portalLayout == null ) ? null : portalLayout.getPortalElementByGlobalIndex( elementIndex );
	}

	/**
	 * Get one of the doors in this section, specified by its global door index.
	 *
	 * @param doorIndex Global index of the door
	 * @return door, null if this section does not have any doors or door index is out of range
	 */
	@Nullable
	public AbstractDoor getDoorByGlobalIndex( final int doorIndex )
	{
		final InteriorPortalLayout portalLayout = getPortalLayout();
		// Delegates to the portal layout; null without doors.
		return ( portalLayout == null ) ? null : portalLayout.getDoorByGlobalIndex( doorIndex );
	}

	@Nullable
	public DesignPanel getPanel( final String panelId )
	{
		// Panel ids match the field name constants; an unknown id returns null.
		if ( panelId.equals( LEFT_END_PANEL ) )
		{
			return getLeftEndPanel();
		}
		else if ( panelId.equals( RIGHT_END_PANEL ) )
		{
			return getRightEndPanel();
		}
		else if ( panelId.equals( BOTTOM_END_PANEL ) )
		{
			return getBottomEndPanel();
		}
		else if ( panelId.equals( TOP_END_PANEL ) )
		{
			return getTopEndPanel();
		}
		else if ( panelId.equals( PLINTH ) )
		{
			return getPlinth();
		}
		return null;
	}

	public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> target )
	{
		// Adds the requirement of each part usage that has one and skips nulls; the target list is
		// only appended to.
		for ( final PartUsage partUsage : getPartUsages() )
		{
			final MaterialRequirement materialRequirement = partUsage.getMaterialRequirement();
			if ( materialRequirement != null ) target.add( materialRequirement );
		}
	}

	public void accept( final Visitor visitor )
	{
		// Visits the left, right, bottom and top end panels, then the plinth, then each part
		// usage, skipping the ones that do not exist.
		final InteriorSectionEndPanel leftEndPanel = getLeftEndPanel();
		if ( leftEndPanel != null )
		{
			leftEndPanel.accept( visitor );
		}

		final InteriorSectionEndPanel rightEndPanel = getRightEndPanel();
		if ( rightEndPanel != null )
		{
			rightEndPanel.accept( visitor );
		}

		final InteriorSectionEndPanel bottomEndPanel = getBottomEndPanel();
		if ( bottomEndPanel != null )
		{
			bottomEndPanel.accept( visitor );
		}

		final InteriorSectionEndPanel topEndPanel = getTopEndPanel();
		if ( topEndPanel != null )
		{
			topEndPanel.accept( visitor );
		}

		final InteriorSectionPlinth plinth = getPlinth();
		if ( plinth != null )
		{
			plinth.accept( visitor );
		}

		for ( PartUsage partUsage : getPartUsages() )
		{
			partUsage.accept( visitor );
		}
	}

	/**
	 * Fix #Dy explicit field. #Dy should be determined by altering Cabinet Depth.
	 *
	 * @throws RomException
	 */
	public void check_dy()
			throws RomException
	{
		// Only an explicit dy is checked.
		if ( _dy.isExplicit() )
		{
			// Resets dy to derived when the section lacks a portal or a cabinet layout and has no
			// end panel, or when dy lies outside dyMin..dyMax.
			if ( ( ( getPortalLayout() == null || getCabinetLayout() == null ) && !isAddLeftEndPanel() && !isAddRightEndPanel() && !isAddBottomEndPanel() && !isAddTopEndPanel() ) ||
			     ( getDy() < getDyMin() ) ||
			     ( getDy() > getDyMax() ) )
				_dy.toDerived();
		}
	}

	/**
	 * Check the section width, width deviation, slope heights and depth/height
	 * against the limits of the interior system.
	 *
	 * @throws RomException
	 */
	public void check_size()
			throws RomException
	{
		// Without slopes, the center width and height are forced back to derived so they follow
		// the sides.
		final boolean topLeftSlope = isTopLeftSlopeEnabled();
		final boolean topRightSlope = isTopRightSlopeEnabled();
		if ( !topLeftSlope && !topRightSlope )
		{
			// Fix derived value for center width and height.
			_widthCenter.toDerived();
			_heightCenter.toDerived();
		}

		final double dx = getDx();
		final double minWidth = getMinimumWidth();

		// A section that is too narrow throws even without an interior system. The maximum width,
		// deviation and slope checks below run only when a system exists.
		if ( dx < minWidth ) throw new RomException( this , 1 , "exceededMinimumWidth" , _model.formatLength( dx ) , _model.formatLength( minWidth ) );

		final InteriorSystem interiorSystem = getParent().getInteriorSystem();
		if ( interiorSystem != null )
		{
			final double maximumWidth = getMaximumWidth();
			// A non-positive maximum means no width limit.
			if ( maximumWidth > 0.0 )
			{
				if ( dx > maximumWidth )
					throw new RomException( this , 1 , "exceededMaximumWidth" , _model.formatLength( dx ) , _model.formatLength( maximumWidth ) );
			}

			final double widthBottom = getWidthBottom();
			final double widthCenter = getWidthCenter();
			final double widthTop = getWidthTop();
			// Compares the bottom with the width below the slope; for example, 2000 against 1980
			// is a deviation of 20, which the system maximum must not be below.
			final double widthBelowSlope = ( !topLeftSlope && !topRightSlope ) ? widthTop : widthCenter;
			final double widthDeviation = abs( widthBottom - widthBelowSlope );
			final double maximumWidthDeviation = interiorSystem.getMaximumWidthDeviation();
			if ( widthDeviation > maximumWidthDeviation )
				throw new RomException( this , 1 , "exceededMaximumWidthDeviation" , _model.formatLength( widthDeviation ) , _model.formatLength( maximumWidthDeviation ) , _model.formatLength( widthBottom ) , _model.formatLength( widthBelowSlope ) );

			final double heightLeft = getHeightLeft();
			final double heightCenter = getHeightCenter();
			final double heightRight = getHeightRight();

			final double topLeftSlopeHeight = getTopLeftSlopeHeight();
			// The error carries the side and center heights that produce the negative slope
			// height.
			if ( topLeftSlopeHeight < 0.0 )
				throw new RomException( this , 1 , "negativeTopLeftSlopeHeight" , _model.formatLength( heightLeft ) , _model.formatLength( heightCenter ) );

			final double topRightSlopeHeight = getTopRightSlopeHeight();
			if ( topRightSlopeHeight < 0.0 )
				throw new RomException( this , 1 , "negativeTopRightSlopeHeight" , _model.formatLength( heightRight ) , _model.formatLength( heightCenter ) );
		}

		// Negative depth or height is rejected whether or not a system exists.
		if (getDy() < 0 || getDz() < 0) {
			throw new RomException( this , 1 , "interiorSectionTooSmall" );
		}
	}

	/**
	 * If two slopes are intersected it is not possible to make both slopes.
	 *
	 * @throws RomException
	 */
	public void check_slopeIntersection()
			throws RomException
	{
		// The slopes must not overlap. For example, dx 1000 with slope widths 600 and 500 leaves
		// -100 and throws.
		if ( getDx() - getTopLeftSlopeWidth() - getTopRightSlopeWidth() < 0.0 )
		{
			throw new RomException( this , 1 , "slopeIntersection" );
		}
	}

	/**
	 * End panels have to be disabled if InteriorSection is connected to another
	 * InteriorSection at that side.
	 *
	 * @throws RomException
	 */
	public void check_fixEndPanels()
			throws RomException
	{
		// An end panel switched on where a neighbour joins is reset to derived, which defaults to
		// false.
		if ( isAddLeftEndPanel() && !isLeftEndPanelPossible() )
		{
			// Fix derived value for AddLeftEndPanel
			_addLeftEndPanel.toDerived();
		}

		if ( isAddRightEndPanel() && !isRightEndPanelPossible() )
		{
			// Fix derived value for AddRightEndPanel
			_addRightEndPanel.toDerived();
		}
	}

	/**
	 * Sections should not be allowed to have a bottom end panel if connected section
	 * does not have a bottom end panel.
	 *
	 * @throws RomException
	 */
	public void check_addBottomEndPanel()
			throws RomException
	{
		// An explicit bottom panel is dropped when the connected section has none; an unconnected
		// section keeps it.
		if ( isAddBottomEndPanel() )
		{
			final InteriorSection connectedSection = getConnectedTo();
			if ( connectedSection != null && !connectedSection.isAddBottomEndPanel() )
			{
				// Fix derived value for addBottomEndPanel.
				_addBottomEndPanel.toDerived();
			}
		}
	}

	/**
	 * An explicit plinth setting is reset when a plinth is not allowed.
	 *
	 * @throws RomException
	 */
	public void check_addPlinth()
			throws RomException
	{
		// Runs after check_addBottomEndPanel, so isPlinthAllowed sees the corrected bottom panel
		// switch.
		if ( _addPlinth.isExplicit() && !isPlinthAllowed() )
		{
			// Fix derived value for addPlinth.
			_addPlinth.toDerived();
		}
	}

	public void check_plinthHeight()
			throws RomException
	{
		// A negative explicit plinth height falls back to derived, which is never negative.
		if ( _plinthHeight.isExplicit() && getPlinthHeight() < 0.0 )
		{
			// Fix derived value for plinthHeight.
			_plinthHeight.toDerived();
		}
	}

	/**
	 * Sections should not be allowed to have a top end panel if connected section
	 * does not have a top end panel.
	 *
	 * @throws RomException
	 */
	public void check_addTopEndPanel()
			throws RomException
	{
		// A top panel is dropped when the connected section has none, mirroring the bottom panel
		// check.
		if ( isAddTopEndPanel() )
		{
			final InteriorSection connectedSection = getConnectedTo();
			if ( connectedSection != null && !connectedSection.isAddTopEndPanel() )
			{
				// Fix derived value for addTopEndPanel.
				_addTopEndPanel.toDerived();
			}
		}
	}

	/**
	 * Make sure a fixed number of compartments lies within the minimum and
	 * maximum number of compartments.
	 *
	 * @throws RomException
	 */
	public void check_numberOfCompartments()
			throws RomException
	{
		// Only explicit, non-zero counts are checked; an explicit 0 is left as it is.
		if ( _numberOfCompartments.isExplicit() && getNumberOfCompartments() != 0 )
		{
			final int minCompartments = getMinimumNumberOfCompartments();
			final int maxCompartments = getMaximumNumberOfCompartments();

			// Use derived number of compartments if not fits with requirements.
			if ( getNumberOfCompartments() < minCompartments )
			{
				// Below the minimum: falls back to derived if the default is itself at or below
				// the minimum, otherwise sets the minimum. For example, min 2, explicit 1 and
				// default 3 give 2.
				if ( getDefaultNumberOfCompartments() <= minCompartments )
				{
					// Fix derived value for NumberOfCompartments.
					_numberOfCompartments.toDerived();
				}
				else
				{
					// Revise to minimum number of compartments.
					_numberOfCompartments.set( minCompartments );
				}
			}
			else if ( getNumberOfCompartments() > maxCompartments )
			{
				// Above the maximum: falls back to derived if the default is at or above the
				// maximum, otherwise sets the maximum. For example, max 4, explicit 6 and default
				// 3 give 4.
				if ( getDefaultNumberOfCompartments() >= maxCompartments )
				{
					// Fix derived value for NumberOfCompartments.
					_numberOfCompartments.toDerived();
				}
				else
				{
					// Revise to maximum number of compartments.
					_numberOfCompartments.set( maxCompartments );
				}
			}
		}
	}
}
