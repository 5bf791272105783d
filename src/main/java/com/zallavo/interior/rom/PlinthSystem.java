package com.zallavo.interior.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConfigurableOptionDefinition;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Describes all the properties related to the plinth of a cabinet.
 */
public
class PlinthSystem
extends ConfigurableOptionDefinition
{
	/**
	 * Plinth construction:<br/>
	 * between walls [height, qty] - takes fixed space between the walls, gives the celar space between<br/>
	 * between outer walls [height, qty]  - takes fixed space between the outermost walls, gives the celar space between<br/>
	 * below walls [qty] - takes max space between the walls, continous plinth over whole area<br/>
	 */
	public static final String PLINTH_CONSTRUCTION = "plinthConstruction";

	/**
	 * Field: Plinth construction:<br/>
	 * between walls [height, qty] - takes fixed space between the walls, gives the celar space between<br/>
	 * between outer walls [height, qty]  - takes fixed space between the outermost walls, gives the celar space between<br/>
	 * below walls [qty] - takes max space between the walls, continous plinth over whole area<br/>
	 */
	public final EnumValue<PlinthConstruction> _plinthConstruction = new EnumValue<>( this , false , FieldValue.Protection.EDITABLE , "plinthConstruction" , PlinthConstruction.class );

	/**
	 * Plinth height from floor (can be changed only for between_* construction)
	 */
	public static final String PLINTH_HEIGHT = "plinthHeight";

	/**
	 * Field: Plinth height from floor (can be changed only for between_* construction)
	 */
	public final FloatValue _plinthHeight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "plinthHeight" );

	/**
	 * When floor leveler is updated the plinth height can only be collapsed to this minimum
	 */
	public static final String MINIMUM_PLINTH_HEIGHT = "minimumPlinthHeight";

	/**
	 * Field: When floor leveler is updated the plinth height can only be collapsed to this minimum
	 */
	public final FloatValue _minimumPlinthHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "minimumPlinthHeight" );

	/**
	 * When floor leveler is updated the plinth height can only be collapsed to this maximum
	 */
	public static final String MAXIMUM_PLINTH_HEIGHT = "maximumPlinthHeight";

	/**
	 * Field: When floor leveler is updated the plinth height can only be collapsed to this maximum
	 */
	public final FloatValue _maximumPlinthHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "maximumPlinthHeight" );

	/**
	 * Automated front panel
	 */
	public static final String ADD_PLINTH_FRONT_PANEL = "addPlinthFrontPanel";

	/**
	 * Field: Automated front panel
	 */
	public final BooleanValue _addPlinthFrontPanel = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "addPlinthFrontPanel" );

	/**
	 * Default plinth material
	 */
	public static final String DEFAULT_PLINTH_MATERIAL = "defaultPlinthMaterial";

	/**
	 * Field: Default plinth material
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultPlinthMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "defaultPlinthMaterial" );

	/**
	 * Limit plinth material selection to same material type as cabinet is using
	 */
	public static final String FIXED_PLINTH_MATERIAL_TYPE = "fixedPlinthMaterialType";

	/**
	 * Field: Limit plinth material selection to same material type as cabinet is using
	 */
	public final BooleanValue _fixedPlinthMaterialType = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "fixedPlinthMaterialType" );

	/**
	 * Limit plinth material selection to same material thickness as cabinet is using
	 */
	public static final String FIXED_PLINTH_MATERIAL_THICKNESS = "fixedPlinthMaterialThickness";

	/**
	 * Field: Limit plinth material selection to same material thickness as cabinet is using
	 */
	public final BooleanValue _fixedPlinthMaterialThickness = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "fixedPlinthMaterialThickness" );

	/**
	 * Limit plinth material selection to same decor as cabinet is using
	 */
	public static final String FIXED_PLINTH_MATERIAL_DECOR = "fixedPlinthMaterialDecor";

	/**
	 * Field: Limit plinth material selection to same decor as cabinet is using
	 */
	public final BooleanValue _fixedPlinthMaterialDecor = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "fixedPlinthMaterialDecor" );

	/**
	 * Depth on plinth panel compared to outer wall graphic
	 */
	public static final String PLINTH_INSET_FRONT = "plinthInsetFront";

	/**
	 * Field: Depth on plinth panel compared to outer wall graphic
	 */
	public final FloatValue _plinthInsetFront = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "plinthInsetFront" );

	/**
	 * Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public static final String PLINTH_OVERLAY_SIDE_INSET = "plinthOverlaySideInset";

	/**
	 * Field: Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public final FloatValue _plinthOverlaySideInset = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "plinthOverlaySideInset" );

	/**
	 * Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public static final String PLINTH_INSET_SIDE_INSET = "plinthInsetSideInset";

	/**
	 * Field: Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public final FloatValue _plinthInsetSideInset = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "plinthInsetSideInset" );

	/**
	 * Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public static final String PLINTH_INSET_TOP = "plinthInsetTop";

	/**
	 * Field: Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public final FloatValue _plinthInsetTop = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "plinthInsetTop" );

	/**
	 * Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public static final String PLINTH_INSET_BOTTOM = "plinthInsetBottom";

	/**
	 * Field: Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public final FloatValue _plinthInsetBottom = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "plinthInsetBottom" );

	/**
	 * Connection schema (in container) for plinth to plinth connection
	 */
	public static final String PLINTH_SIDE_CONNECTION_SYSTEM_NAME = "plinthSideConnectionSystemName";

	/**
	 * Field: Connection schema (in container) for plinth to plinth connection
	 */
	public final StringValue _plinthSideConnectionSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE , "plinthSideConnectionSystemName" );

	/**
	 * Connection schema (in container) for plinth to floor connection
	 */
	public static final String PLINTH_FLOOR_CONNECTION_SYSTEM_NAME = "plinthFloorConnectionSystemName";

	/**
	 * Field: Connection schema (in container) for plinth to floor connection
	 */
	public final StringValue _plinthFloorConnectionSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE , "plinthFloorConnectionSystemName" );

	/**
	 * Floor overlay front gap
	 */
	public static final String FLOOR_OVERLAY_FRONT_GAP = "floorOverlayFrontGap";

	/**
	 * Field: Floor overlay front gap
	 */
	public final FloatValue _floorOverlayFrontGap = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "floorOverlayFrontGap" );

	/**
	 * Add plinth height to floor overlay front gap
	 */
	public static final String ADD_PLINTH_HEIGHT_TO_FLOOR_OVERLAY_FRONT_GAP = "addPlinthHeightToFloorOverlayFrontGap";

	/**
	 * Field: Add plinth height to floor overlay front gap
	 */
	public final BooleanValue _addPlinthHeightToFloorOverlayFrontGap = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "addPlinthHeightToFloorOverlayFrontGap" );

	/**
	 * Floor inset front gap
	 */
	public static final String FLOOR_INSET_FRONT_GAP = "floorInsetFrontGap";

	/**
	 * Field: Floor inset front gap
	 */
	public final FloatValue _floorInsetFrontGap = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "floorInsetFrontGap" );

	/**
	 * Cabinet side leveler
	 */
	public static final String CABINET_SIDE_LEVELER = "cabinetSideLeveler";

	/**
	 * Field: Cabinet side leveler
	 */
	public final ExternalReferenceValue<ArticleDSO> _cabinetSideLeveler = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "cabinetSideLeveler" , ArticleDSO.class );

	/**
	 * Cabinet side leveler front offset
	 */
	public static final String CABINET_SIDE_LEVELER_FRONT_OFFSET = "cabinetSideLevelerFrontOffset";

	/**
	 * Field: Cabinet side leveler front offset
	 */
	public final FloatValue _cabinetSideLevelerFrontOffset = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "cabinetSideLevelerFrontOffset" );

	/**
	 * Cabinet side leveler rear offset
	 */
	public static final String CABINET_SIDE_LEVELER_REAR_OFFSET = "cabinetSideLevelerRearOffset";

	/**
	 * Field: Cabinet side leveler rear offset
	 */
	public final FloatValue _cabinetSideLevelerRearOffset = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "cabinetSideLevelerRearOffset" );

	/**
	 * Leg for the cabinet
	 */
	public static final String LEG = "leg";

	/**
	 * Field: Leg for the cabinet
	 */
	public final ExternalReferenceValue<ArticleDSO> _leg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "leg" , ArticleDSO.class );

	/**
	 * Leg rotation angle
	 */
	public static final String LEG_ROTATION = "legRotation";

	/**
	 * Field: Leg rotation angle
	 */
	public final FloatValue _legRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "legRotation" );

	/**
	 * Leg for the cabinet front side
	 */
	public static final String FRONT_LEG = "frontLeg";

	/**
	 * Field: Leg for the cabinet front side
	 */
	public final ExternalReferenceValue<ArticleDSO> _frontLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "frontLeg" , ArticleDSO.class );

	/**
	 * Front leg offset from cabinet left side corner
	 */
	public static final String FRONT_LEG_OFFSET = "frontLegOffset";

	/**
	 * Field: Front leg offset from cabinet left side corner
	 */
	public final FloatValue _frontLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "frontLegOffset" );

	/**
	 * Front leg rotation angle
	 */
	public static final String FRONT_LEG_ROTATION = "frontLegRotation";

	/**
	 * Field: Front leg rotation angle
	 */
	public final FloatValue _frontLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "frontLegRotation" );

	/**
	 * Leg for the cabinet rear side
	 */
	public static final String REAR_LEG = "rearLeg";

	/**
	 * Field: Leg for the cabinet rear side
	 */
	public final ExternalReferenceValue<ArticleDSO> _rearLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "rearLeg" , ArticleDSO.class );

	/**
	 * Rear leg offset from cabinet left side corner
	 */
	public static final String REAR_LEG_OFFSET = "rearLegOffset";

	/**
	 * Field: Rear leg offset from cabinet left side corner
	 */
	public final FloatValue _rearLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rearLegOffset" );

	/**
	 * Rear leg rotation angle
	 */
	public static final String REAR_LEG_ROTATION = "rearLegRotation";

	/**
	 * Field: Rear leg rotation angle
	 */
	public final FloatValue _rearLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rearLegRotation" );

	/**
	 * Left side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public static final String LEFT_LEG_OFFSET = "leftLegOffset";

	/**
	 * Field: Left side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public final FloatValue _leftLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "leftLegOffset" );

	/**
	 * Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public static final String LEFT_LEG_OVERLAY_OFFSET = "leftLegOverlayOffset";

	/**
	 * Field: Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public final FloatValue _leftLegOverlayOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "leftLegOverlayOffset" );

	/**
	 * Left side leg rotation angle
	 */
	public static final String LEFT_LEG_ROTATION = "leftLegRotation";

	/**
	 * Field: Left side leg rotation angle
	 */
	public final FloatValue _leftLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "leftLegRotation" );

	/**
	 * Leg for the cabinet left side front corner
	 */
	public static final String LEFT_FRONT_LEG = "leftFrontLeg";

	/**
	 * Field: Leg for the cabinet left side front corner
	 */
	public final ExternalReferenceValue<ArticleDSO> _leftFrontLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "leftFrontLeg" , ArticleDSO.class );

	/**
	 * Left side front leg offset Y
	 */
	public static final String LEFT_FRONT_LEG_OFFSET = "leftFrontLegOffset";

	/**
	 * Field: Left side front leg offset Y
	 */
	public final FloatValue _leftFrontLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "leftFrontLegOffset" );

	/**
	 * Left side front leg rotation angle
	 */
	public static final String LEFT_FRONT_LEG_ROTATION = "leftFrontLegRotation";

	/**
	 * Field: Left side front leg rotation angle
	 */
	public final FloatValue _leftFrontLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "leftFrontLegRotation" );

	/**
	 * Leg for the cabinet left side rear corner
	 */
	public static final String LEFT_REAR_LEG = "leftRearLeg";

	/**
	 * Field: Leg for the cabinet left side rear corner
	 */
	public final ExternalReferenceValue<ArticleDSO> _leftRearLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "leftRearLeg" , ArticleDSO.class );

	/**
	 * Left side rear leg offset Y
	 */
	public static final String LEFT_REAR_LEG_OFFSET = "leftRearLegOffset";

	/**
	 * Field: Left side rear leg offset Y
	 */
	public final FloatValue _leftRearLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "leftRearLegOffset" );

	/**
	 * Left side rear leg rotation angle
	 */
	public static final String LEFT_REAR_LEG_ROTATION = "leftRearLegRotation";

	/**
	 * Field: Left side rear leg rotation angle
	 */
	public final FloatValue _leftRearLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "leftRearLegRotation" );

	/**
	 * Right side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public static final String RIGHT_LEG_OFFSET = "rightLegOffset";

	/**
	 * Field: Right side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public final FloatValue _rightLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rightLegOffset" );

	/**
	 * Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public static final String RIGHT_LEG_OVERLAY_OFFSET = "rightLegOverlayOffset";

	/**
	 * Field: Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public final FloatValue _rightLegOverlayOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rightLegOverlayOffset" );

	/**
	 * Right side leg rotation angle
	 */
	public static final String RIGHT_LEG_ROTATION = "rightLegRotation";

	/**
	 * Field: Right side leg rotation angle
	 */
	public final FloatValue _rightLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rightLegRotation" );

	/**
	 * Leg for the cabinet right side front corner
	 */
	public static final String RIGHT_FRONT_LEG = "rightFrontLeg";

	/**
	 * Field: Leg for the cabinet right side front corner
	 */
	public final ExternalReferenceValue<ArticleDSO> _rightFrontLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "rightFrontLeg" , ArticleDSO.class );

	/**
	 * Right side front leg offset Y
	 */
	public static final String RIGHT_FRONT_LEG_OFFSET = "rightFrontLegOffset";

	/**
	 * Field: Right side front leg offset Y
	 */
	public final FloatValue _rightFrontLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rightFrontLegOffset" );

	/**
	 * Right side front leg rotation angle
	 */
	public static final String RIGHT_FRONT_LEG_ROTATION = "rightFrontLegRotation";

	/**
	 * Field: Right side front leg rotation angle
	 */
	public final FloatValue _rightFrontLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rightFrontLegRotation" );

	/**
	 * Leg for the cabinet right side rear corner
	 */
	public static final String RIGHT_REAR_LEG = "rightRearLeg";

	/**
	 * Field: Leg for the cabinet right side rear corner
	 */
	public final ExternalReferenceValue<ArticleDSO> _rightRearLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "rightRearLeg" , ArticleDSO.class );

	/**
	 * Right side rear leg offset Y
	 */
	public static final String RIGHT_REAR_LEG_OFFSET = "rightRearLegOffset";

	/**
	 * Field: Right side rear leg offset Y
	 */
	public final FloatValue _rightRearLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rightRearLegOffset" );

	/**
	 * Right side rear leg rotation angle
	 */
	public static final String RIGHT_REAR_LEG_ROTATION = "rightRearLegRotation";

	/**
	 * Field: Right side rear leg rotation angle
	 */
	public final FloatValue _rightRearLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "rightRearLegRotation" );

	/**
	 * Second row leg offset from cabinet left side as a fraction of cabinet width.
	 */
	public static final String CENTER_LEG_OFFSET_X = "centerLegOffsetX";

	/**
	 * Field: Second row leg offset from cabinet left side as a fraction of cabinet width.
	 */
	public final FloatValue _centerLegOffsetX = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "centerLegOffsetX" );

	/**
	 * Second row leg offset from cabinet front side as a fraction of cabinet width.
	 */
	public static final String CENTER_LEG_OFFSET_Y = "centerLegOffsetY";

	/**
	 * Field: Second row leg offset from cabinet front side as a fraction of cabinet width.
	 */
	public final FloatValue _centerLegOffsetY = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "centerLegOffsetY" );

	/**
	 * Leg for the cabinet second row front side
	 */
	public static final String CENTER_FRONT_LEG = "centerFrontLeg";

	/**
	 * Field: Leg for the cabinet second row front side
	 */
	public final ExternalReferenceValue<ArticleDSO> _centerFrontLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "centerFrontLeg" , ArticleDSO.class );

	/**
	 * center leg offset X from cabinet left side corner
	 */
	public static final String CENTER_FRONT_LEG_OFFSET = "centerFrontLegOffset";

	/**
	 * Field: center leg offset X from cabinet left side corner
	 */
	public final FloatValue _centerFrontLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "centerFrontLegOffset" );

	/**
	 * Second row leg rotation angle
	 */
	public static final String CENTER_FRONT_LEG_ROTATION = "centerFrontLegRotation";

	/**
	 * Field: Second row leg rotation angle
	 */
	public final FloatValue _centerFrontLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "centerFrontLegRotation" );

	/**
	 * Leg for the cabinet second row rear side
	 */
	public static final String CENTER_REAR_LEG = "centerRearLeg";

	/**
	 * Field: Leg for the cabinet second row rear side
	 */
	public final ExternalReferenceValue<ArticleDSO> _centerRearLeg = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "centerRearLeg" , ArticleDSO.class );

	/**
	 * center leg offset X from cabinet left side corner
	 */
	public static final String CENTER_REAR_LEG_OFFSET = "centerRearLegOffset";

	/**
	 * Field: center leg offset X from cabinet left side corner
	 */
	public final FloatValue _centerRearLegOffset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "centerRearLegOffset" );

	/**
	 * Second row center leg rotation angle
	 */
	public static final String CENTER_REAR_LEG_ROTATION = "centerRearLegRotation";

	/**
	 * Field: Second row center leg rotation angle
	 */
	public final FloatValue _centerRearLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "centerRearLegRotation" );

	/**
	 * Place legs under rear and all the walls (instead of outer only)
	 */
	public static final String PLACE_LEGS_UNDER_ALL_WALLS = "placeLegsUnderAllWalls";

	/**
	 * Field: Place legs under rear and all the walls (instead of outer only)
	 */
	public final BooleanValue _placeLegsUnderAllWalls = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "placeLegsUnderAllWalls" );

	/**
	 * Place twin legs under walls
	 */
	public static final String PLACE_TWIN_LEGS_UNDER_WALLS = "placeTwinLegsUnderWalls";

	/**
	 * Field: Place twin legs under walls
	 */
	public final BooleanValue _placeTwinLegsUnderWalls = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "placeTwinLegsUnderWalls" );

	/**
	 * When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 */
	public static final String EXTRA_LEG_ABOVE_CABINET_WIDTH = "extraLegAboveCabinetWidth";

	/**
	 * Field: When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 */
	public final FloatValue _extraLegAboveCabinetWidth = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "extraLegAboveCabinetWidth" );

	/**
	 * Vertical position of the extra leg:
	 * <li>0 => automatic: based on carcass height as defined in angle setting</li>
	 * <li>below 0 => below carcass height</li>
	 * <li>above 0 => level with this fillers bottom</li>
	 */
	public static final String EXTRA_LEG_VERTICAL_POSITION = "extraLegVerticalPosition";

	/**
	 * Field: Vertical position of the extra leg:
	 * <li>0 => automatic: based on carcass height as defined in angle setting</li>
	 * <li>below 0 => below carcass height</li>
	 * <li>above 0 => level with this fillers bottom</li>
	 */
	public final IntValue _extraLegVerticalPosition = new IntValue( this , false , FieldValue.Protection.EVALUATED , "extraLegVerticalPosition" );

	/**
	 * Extra leg rotation angle
	 */
	public static final String EXTRA_LEG_ROTATION = "extraLegRotation";

	/**
	 * Field: Extra leg rotation angle
	 */
	public final FloatValue _extraLegRotation = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "extraLegRotation" );

	/**
	 * Whether the extra leg is a twin leg
	 */
	public static final String EXTRA_LEG_TWIN = "extraLegTwin";

	/**
	 * Field: Whether the extra leg is a twin leg
	 */
	public final BooleanValue _extraLegTwin = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "extraLegTwin" );

	/**
	 * Instantiates a new plinth system.
	 */
	public
	PlinthSystem( final RomModel<?> model )
	{
		// The base object must exist before any field is registered. The field initialisers above
		// already ran with this as owner.
		super( model );

		// Each field must be registered with the base object. Otherwise it is not part of the
		// object's field set, even though getFieldValue below still answers for its name.
		addField( _plinthConstruction                      );
		addField( _plinthHeight                            );
		addField( _minimumPlinthHeight                     );
		addField( _maximumPlinthHeight                     );
		addField( _addPlinthFrontPanel                     );
		addField( _defaultPlinthMaterial                   );
		addField( _fixedPlinthMaterialType                 );
		addField( _fixedPlinthMaterialThickness            );
		addField( _fixedPlinthMaterialDecor                );
		addField( _plinthInsetFront                        );
		addField( _plinthOverlaySideInset                  );
		addField( _plinthInsetSideInset                    );
		addField( _plinthInsetTop                          );
		addField( _plinthInsetBottom                       );
		addField( _plinthSideConnectionSystemName          );
		addField( _plinthFloorConnectionSystemName         );
		addField( _floorOverlayFrontGap                    );
		addField( _addPlinthHeightToFloorOverlayFrontGap   );
		addField( _floorInsetFrontGap                      );
		addField( _cabinetSideLeveler                      );
		addField( _cabinetSideLevelerFrontOffset           );
		addField( _cabinetSideLevelerRearOffset            );
		addField( _leg                                     );
		addField( _legRotation                             );
		addField( _frontLeg                                );
		addField( _frontLegOffset                          );
		addField( _frontLegRotation                        );
		addField( _rearLeg                                 );
		addField( _rearLegOffset                           );
		addField( _rearLegRotation                         );
		addField( _leftLegOffset                           );
		addField( _leftLegOverlayOffset                    );
		addField( _leftLegRotation                         );
		addField( _leftFrontLeg                            );
		addField( _leftFrontLegOffset                      );
		addField( _leftFrontLegRotation                    );
		addField( _leftRearLeg                             );
		addField( _leftRearLegOffset                       );
		addField( _leftRearLegRotation                     );
		addField( _rightLegOffset                          );
		addField( _rightLegOverlayOffset                   );
		addField( _rightLegRotation                        );
		addField( _rightFrontLeg                           );
		addField( _rightFrontLegOffset                     );
		addField( _rightFrontLegRotation                   );
		addField( _rightRearLeg                            );
		addField( _rightRearLegOffset                      );
		addField( _rightRearLegRotation                    );
		addField( _centerLegOffsetX                        );
		addField( _centerLegOffsetY                        );
		addField( _centerFrontLeg                          );
		addField( _centerFrontLegOffset                    );
		addField( _centerFrontLegRotation                  );
		addField( _centerRearLeg                           );
		addField( _centerRearLegOffset                     );
		addField( _centerRearLegRotation                   );
		addField( _placeLegsUnderAllWalls                  );
		addField( _placeTwinLegsUnderWalls                 );
		addField( _extraLegAboveCabinetWidth               );
		addField( _extraLegVerticalPosition                );
		addField( _extraLegRotation                        );
		addField( _extraLegTwin                            );
	}

	/**
	 * Instantiates a new plinth system.
	 *
	 * @param   parent
	 *          Parent of the object.
	 */
	public
	PlinthSystem( final RomModel<?> model , @Nullable final nobody parent )
	{
		// The parent's ROM model wins over the passed model. The model argument is used only when
		// parent is null.
		this( ( parent != null ) ? parent.getROM() : model );

		// The base class is initialised with the parent only after all fields are registered by
		// the delegated constructor.
		init( parent );
	}

	/**
	 * Instantiates a new plinth system.
	 *
	 * @param   parent
	 *          Parent of the object.
	 * @param   name
	 *            Name of the object.
	 */
	public
	PlinthSystem( final RomModel<?> model , @Nullable final nobody parent , final String name )
	{
		// Same model choice as the two-argument constructor: the parent's ROM if present,
		// otherwise the given model.
		this( ( parent != null ) ? parent.getROM() : model );

		// The name is applied through init, after field registration.
		init( parent , name );
	}

	/**
	 * Plinth construction:<br/>
	 * between walls [height, qty] - takes fixed space between the walls, gives the celar space between<br/>
	 * between outer walls [height, qty]  - takes fixed space between the outermost walls, gives the celar space between<br/>
	 * below walls [qty] - takes max space between the walls, continous plinth over whole area<br/>
	 */
	public static
	enum PlinthConstruction
	{
		/**
		 * Takes fixed space between the walls, a reveal will be between the walls for absorbing edge variations of the walls.
		*/
		BETWEEN_WALLS,

		BETWEEN_OUTER_WALLS,

		BELOW_WALLS,
	}

	/**
	 * Get Plinth construction:<br/>
	 * between walls [height, qty] - takes fixed space between the walls, gives the celar space between<br/>
	 * between outer walls [height, qty]  - takes fixed space between the outermost walls, gives the celar space between<br/>
	 * below walls [qty] - takes max space between the walls, continous plinth over whole area<br/>
	 *
	 * @return Plinth construction
	 */
	public
	PlinthConstruction getPlinthConstruction()
	{
		// Without a context, only needUpdate decides. A stored value, set or derived, is returned
		// until the field asks for an update.
		if      ( ! _plinthConstruction.needUpdate() ) return _plinthConstruction.get();
		else return _plinthConstruction.setDerived( derivePlinthConstruction( ) );
	}

	/**
	 * Update Plinth construction:<br/>
	 * between walls [height, qty] - takes fixed space between the walls, gives the celar space between<br/>
	 * between outer walls [height, qty]  - takes fixed space between the outermost walls, gives the celar space between<br/>
	 * below walls [qty] - takes max space between the walls, continous plinth over whole area<br/>
	 *
	 * @return Plinth construction
	 */
	public
	PlinthConstruction derivePlinthConstruction()
	{
		// Unless set, construction derives to BETWEEN_OUTER_WALLS.
		return PlinthConstruction.BETWEEN_OUTER_WALLS;
	}

	/**
	 * Set Plinth construction:<br/>
	 * between walls [height, qty] - takes fixed space between the walls, gives the celar space between<br/>
	 * between outer walls [height, qty]  - takes fixed space between the outermost walls, gives the celar space between<br/>
	 * below walls [qty] - takes max space between the walls, continous plinth over whole area<br/>
	 *
	 * @param plinthConstruction Plinth construction
	 */
	public
	void setPlinthConstruction( final PlinthConstruction plinthConstruction )
	{
		// An explicit set makes later get calls return this value, unless the field is
		// expression-backed.
		_plinthConstruction.set( plinthConstruction );
	}

	/**
	 * Get Plinth height from floor (can be changed only for between_* construction)
	 *
	 * @return Plinth height from floor (can be changed only for between_* construction)
	 */
	public
	double getPlinthHeight( final ExpressionContext context )
	{
		// An expression-backed field is evaluated against the context before any explicit or
		// cached value is considered. A set value does not override an expression here.
		if( _plinthHeight.isEvaluated() )
		{
		// The raw context is passed on, so evaluating with a null context is left to the field.
		return _plinthHeight.evaluate( context );
		}

		// && binds tighter than ||, so this reads "explicit, or (no outside context and no update
		// pending)". An explicit value is always returned. A stored derived value is reused only
		// when context is null or this object. Any other context re-derives and overwrites the
		// stored value.
		if      ( _plinthHeight.isExplicit() || ( ( context == null ) || ( context == this ) ) && ! _plinthHeight.needUpdate() ) return _plinthHeight.get();
		else return _plinthHeight.setDerived( derivePlinthHeight( context ) );
	}

	/**
	 * Update Plinth height from floor (can be changed only for between_* construction)
	 *
	 * @return Plinth height from floor (can be changed only for between_* construction)
	 */
	public
	double derivePlinthHeight( final ExpressionContext context )
	{
		// The default plinth height is 100 when nothing is set and no expression is present.
		return 100;
	}

	/**
	 * Set Plinth height from floor (can be changed only for between_* construction)
	 *
	 * @param plinthHeight Plinth height from floor (can be changed only for between_* construction)
	 */
	public
	void setPlinthHeight( final double plinthHeight )
	{
		// An explicit value is returned for every context, because isExplicit is tested before the
		// context.
		_plinthHeight.set( plinthHeight );
	}

	/**
	 * Get When floor leveler is updated the plinth height can only be collapsed to this minimum
	 *
	 * @return When floor leveler is updated the plinth height can only be collapsed to this minimum
	 */
	public
	double getMinimumPlinthHeight()
	{
		if      ( ! _minimumPlinthHeight.needUpdate() ) return _minimumPlinthHeight.get();
		else return _minimumPlinthHeight.setDerived( deriveMinimumPlinthHeight( ) );
	}

	/**
	 * Update When floor leveler is updated the plinth height can only be collapsed to this minimum
	 *
	 * @return When floor leveler is updated the plinth height can only be collapsed to this minimum
	 */
	public
	double deriveMinimumPlinthHeight()
	{
		// The minimum and maximum both derive to 0, so no collapse range is given unless one is
		// set.
		return 0;
	}

	/**
	 * Set When floor leveler is updated the plinth height can only be collapsed to this minimum
	 *
	 * @param minimumPlinthHeight When floor leveler is updated the plinth height can only be collapsed to this minimum
	 */
	public
	void setMinimumPlinthHeight( final double minimumPlinthHeight )
	{
		_minimumPlinthHeight.set( minimumPlinthHeight );
	}

	/**
	 * Get When floor leveler is updated the plinth height can only be collapsed to this maximum
	 *
	 * @return When floor leveler is updated the plinth height can only be collapsed to this maximum
	 */
	public
	double getMaximumPlinthHeight()
	{
		if      ( ! _maximumPlinthHeight.needUpdate() ) return _maximumPlinthHeight.get();
		else return _maximumPlinthHeight.setDerived( deriveMaximumPlinthHeight( ) );
	}

	/**
	 * Update When floor leveler is updated the plinth height can only be collapsed to this maximum
	 *
	 * @return When floor leveler is updated the plinth height can only be collapsed to this maximum
	 */
	public
	double deriveMaximumPlinthHeight()
	{
		// The maximum also derives to 0, equal to the minimum default.
		return 0;
	}

	/**
	 * Set When floor leveler is updated the plinth height can only be collapsed to this maximum
	 *
	 * @param maximumPlinthHeight When floor leveler is updated the plinth height can only be collapsed to this maximum
	 */
	public
	void setMaximumPlinthHeight( final double maximumPlinthHeight )
	{
		_maximumPlinthHeight.set( maximumPlinthHeight );
	}

	/**
	 * Get Automated front panel
	 *
	 * @return Automated front panel
	 */
	public
	boolean isAddPlinthFrontPanel()
	{
		if      ( ! _addPlinthFrontPanel.needUpdate() ) return _addPlinthFrontPanel.get();
		else return _addPlinthFrontPanel.setDerived( deriveAddPlinthFrontPanel( ) );
	}

	/**
	 * Update Automated front panel
	 *
	 * @return Automated front panel
	 */
	public
	boolean deriveAddPlinthFrontPanel()
	{
		// A front panel is added by default.
		return true;
	}

	/**
	 * Set Automated front panel
	 *
	 * @param addPlinthFrontPanel Automated front panel
	 */
	public
	void setAddPlinthFrontPanel( final boolean addPlinthFrontPanel )
	{
		_addPlinthFrontPanel.set( addPlinthFrontPanel );
	}

	/**
	 * Get Default plinth material
	 *
	 * @return Default plinth material
	 */
	public
	BoardAndEdgebandMaterial getDefaultPlinthMaterial()
	{
		if      ( ! _defaultPlinthMaterial.needUpdate() ) return _defaultPlinthMaterial.get();
		else return _defaultPlinthMaterial.setDerived( deriveDefaultPlinthMaterial( ) );
	}

	/**
	 * Update Default plinth material
	 *
	 * @return Default plinth material
	 */
	public
	BoardAndEdgebandMaterial deriveDefaultPlinthMaterial()
	{
		// There is no default material unless one is set, so callers can receive null.
		return null;
	}

	/**
	 * Set Default plinth material
	 *
	 * @param defaultPlinthMaterial Default plinth material
	 */
	public
	void setDefaultPlinthMaterial( final BoardAndEdgebandMaterial defaultPlinthMaterial )
	{
		_defaultPlinthMaterial.set( defaultPlinthMaterial );
	}

	/**
	 * Get Limit plinth material selection to same material type as cabinet is using
	 *
	 * @return Limit plinth material selection to same material type as cabinet is using
	 */
	public
	boolean isFixedPlinthMaterialType()
	{
		if      ( ! _fixedPlinthMaterialType.needUpdate() ) return _fixedPlinthMaterialType.get();
		else return _fixedPlinthMaterialType.setDerived( deriveFixedPlinthMaterialType( ) );
	}

	/**
	 * Update Limit plinth material selection to same material type as cabinet is using
	 *
	 * @return Limit plinth material selection to same material type as cabinet is using
	 */
	public
	boolean deriveFixedPlinthMaterialType()
	{
		return false;
	}

	/**
	 * Set Limit plinth material selection to same material type as cabinet is using
	 *
	 * @param fixedPlinthMaterialType Limit plinth material selection to same material type as cabinet is using
	 */
	public
	void setFixedPlinthMaterialType( final boolean fixedPlinthMaterialType )
	{
		_fixedPlinthMaterialType.set( fixedPlinthMaterialType );
	}

	/**
	 * Get Limit plinth material selection to same material thickness as cabinet is using
	 *
	 * @return Limit plinth material selection to same material thickness as cabinet is using
	 */
	public
	boolean isFixedPlinthMaterialThickness()
	{
		if      ( ! _fixedPlinthMaterialThickness.needUpdate() ) return _fixedPlinthMaterialThickness.get();
		else return _fixedPlinthMaterialThickness.setDerived( deriveFixedPlinthMaterialThickness( ) );
	}

	/**
	 * Update Limit plinth material selection to same material thickness as cabinet is using
	 *
	 * @return Limit plinth material selection to same material thickness as cabinet is using
	 */
	public
	boolean deriveFixedPlinthMaterialThickness()
	{
		return false;
	}

	/**
	 * Set Limit plinth material selection to same material thickness as cabinet is using
	 *
	 * @param fixedPlinthMaterialThickness Limit plinth material selection to same material thickness as cabinet is using
	 */
	public
	void setFixedPlinthMaterialThickness( final boolean fixedPlinthMaterialThickness )
	{
		_fixedPlinthMaterialThickness.set( fixedPlinthMaterialThickness );
	}

	/**
	 * Get Limit plinth material selection to same decor as cabinet is using
	 *
	 * @return Limit plinth material selection to same decor as cabinet is using
	 */
	public
	boolean isFixedPlinthMaterialDecor()
	{
		if      ( ! _fixedPlinthMaterialDecor.needUpdate() ) return _fixedPlinthMaterialDecor.get();
		else return _fixedPlinthMaterialDecor.setDerived( deriveFixedPlinthMaterialDecor( ) );
	}

	/**
	 * Update Limit plinth material selection to same decor as cabinet is using
	 *
	 * @return Limit plinth material selection to same decor as cabinet is using
	 */
	public
	boolean deriveFixedPlinthMaterialDecor()
	{
		return false;
	}

	/**
	 * Set Limit plinth material selection to same decor as cabinet is using
	 *
	 * @param fixedPlinthMaterialDecor Limit plinth material selection to same decor as cabinet is using
	 */
	public
	void setFixedPlinthMaterialDecor( final boolean fixedPlinthMaterialDecor )
	{
		_fixedPlinthMaterialDecor.set( fixedPlinthMaterialDecor );
	}

	/**
	 * Get Depth on plinth panel compared to outer wall graphic
	 *
	 * @return Depth on plinth panel compared to outer wall graphic
	 */
	public
	double getPlinthInsetFront()
	{
		if      ( ! _plinthInsetFront.needUpdate() ) return _plinthInsetFront.get();
		else return _plinthInsetFront.setDerived( derivePlinthInsetFront( ) );
	}

	/**
	 * Update Depth on plinth panel compared to outer wall graphic
	 *
	 * @return Depth on plinth panel compared to outer wall graphic
	 */
	public
	double derivePlinthInsetFront()
	{
		// The default front inset of the plinth panel is 15.
		return 15;
	}

	/**
	 * Set Depth on plinth panel compared to outer wall graphic
	 *
	 * @param plinthInsetFront Depth on plinth panel compared to outer wall graphic
	 */
	public
	void setPlinthInsetFront( final double plinthInsetFront )
	{
		_plinthInsetFront.set( plinthInsetFront );
	}

	/**
	 * Get Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 *
	 * @return Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public
	double getPlinthOverlaySideInset()
	{
		if      ( ! _plinthOverlaySideInset.needUpdate() ) return _plinthOverlaySideInset.get();
		else return _plinthOverlaySideInset.setDerived( derivePlinthOverlaySideInset( ) );
	}

	/**
	 * Update Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 *
	 * @return Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public
	double derivePlinthOverlaySideInset()
	{
		return 0;
	}

	/**
	 * Set Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 *
	 * @param plinthOverlaySideInset Plinth graphic side inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public
	void setPlinthOverlaySideInset( final double plinthOverlaySideInset )
	{
		_plinthOverlaySideInset.set( plinthOverlaySideInset );
	}

	/**
	 * Get Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 *
	 * @return Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public
	double getPlinthInsetSideInset()
	{
		if      ( ! _plinthInsetSideInset.needUpdate() ) return _plinthInsetSideInset.get();
		else return _plinthInsetSideInset.setDerived( derivePlinthInsetSideInset( ) );
	}

	/**
	 * Update Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 *
	 * @return Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public
	double derivePlinthInsetSideInset()
	{
		return 0;
	}

	/**
	 * Set Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 *
	 * @param plinthInsetSideInset Plinth graphic side inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public
	void setPlinthInsetSideInset( final double plinthInsetSideInset )
	{
		_plinthInsetSideInset.set( plinthInsetSideInset );
	}

	/**
	 * Get Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 *
	 * @return Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public
	double getPlinthInsetTop()
	{
		if      ( ! _plinthInsetTop.needUpdate() ) return _plinthInsetTop.get();
		else return _plinthInsetTop.setDerived( derivePlinthInsetTop( ) );
	}

	/**
	 * Update Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 *
	 * @return Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public
	double derivePlinthInsetTop()
	{
		return 0;
	}

	/**
	 * Set Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 *
	 * @param plinthInsetTop Plinth graphic top inset when plinth is below walls (e.g. for moulding on sides or extra clearance between walls)
	 */
	public
	void setPlinthInsetTop( final double plinthInsetTop )
	{
		_plinthInsetTop.set( plinthInsetTop );
	}

	/**
	 * Get Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 *
	 * @return Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public
	double getPlinthInsetBottom()
	{
		if      ( ! _plinthInsetBottom.needUpdate() ) return _plinthInsetBottom.get();
		else return _plinthInsetBottom.setDerived( derivePlinthInsetBottom( ) );
	}

	/**
	 * Update Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 *
	 * @return Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public
	double derivePlinthInsetBottom()
	{
		return 0;
	}

	/**
	 * Set Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 *
	 * @param plinthInsetBottom Plinth bottom inset per side (e.g. for moulding on sides or extra clearance between walls) when space is between walls
	 */
	public
	void setPlinthInsetBottom( final double plinthInsetBottom )
	{
		_plinthInsetBottom.set( plinthInsetBottom );
	}

	/**
	 * Get Connection schema (in container) for plinth to plinth connection
	 *
	 * @return Connection schema (in container) for plinth to plinth connection
	 */
	public
	String getPlinthSideConnectionSystemName()
	{
		if      ( ! _plinthSideConnectionSystemName.needUpdate() ) return _plinthSideConnectionSystemName.get();
		else return _plinthSideConnectionSystemName.setDerived( derivePlinthSideConnectionSystemName( ) );
	}

	/**
	 * Update Connection schema (in container) for plinth to plinth connection
	 *
	 * @return Connection schema (in container) for plinth to plinth connection
	 */
	public
	String derivePlinthSideConnectionSystemName()
	{
		// An empty name is the derived default for the side connection schema.
		return "";
	}

	/**
	 * Set Connection schema (in container) for plinth to plinth connection
	 *
	 * @param plinthSideConnectionSystemName Connection schema (in container) for plinth to plinth connection
	 */
	public
	void setPlinthSideConnectionSystemName( final String plinthSideConnectionSystemName )
	{
		_plinthSideConnectionSystemName.set( plinthSideConnectionSystemName );
	}

	/**
	 * Get Connection schema (in container) for plinth to floor connection
	 *
	 * @return Connection schema (in container) for plinth to floor connection
	 */
	public
	String getPlinthFloorConnectionSystemName()
	{
		if      ( ! _plinthFloorConnectionSystemName.needUpdate() ) return _plinthFloorConnectionSystemName.get();
		else return _plinthFloorConnectionSystemName.setDerived( derivePlinthFloorConnectionSystemName( ) );
	}

	/**
	 * Update Connection schema (in container) for plinth to floor connection
	 *
	 * @return Connection schema (in container) for plinth to floor connection
	 */
	public
	String derivePlinthFloorConnectionSystemName()
	{
		// An empty name is also the derived default for the floor connection schema.
		return "";
	}

	/**
	 * Set Connection schema (in container) for plinth to floor connection
	 *
	 * @param plinthFloorConnectionSystemName Connection schema (in container) for plinth to floor connection
	 */
	public
	void setPlinthFloorConnectionSystemName( final String plinthFloorConnectionSystemName )
	{
		_plinthFloorConnectionSystemName.set( plinthFloorConnectionSystemName );
	}

	/**
	 * Get Floor overlay front gap
	 *
	 * @return Floor overlay front gap
	 */
	public
	double getFloorOverlayFrontGap()
	{
		if      ( ! _floorOverlayFrontGap.needUpdate() ) return _floorOverlayFrontGap.get();
		else return _floorOverlayFrontGap.setDerived( deriveFloorOverlayFrontGap( ) );
	}

	/**
	 * Update Floor overlay front gap
	 *
	 * @return Floor overlay front gap
	 */
	public
	double deriveFloorOverlayFrontGap()
	{
		return 0;
	}

	/**
	 * Set Floor overlay front gap
	 *
	 * @param floorOverlayFrontGap Floor overlay front gap
	 */
	public
	void setFloorOverlayFrontGap( final double floorOverlayFrontGap )
	{
		_floorOverlayFrontGap.set( floorOverlayFrontGap );
	}

	/**
	 * Get Add plinth height to floor overlay front gap
	 *
	 * @return Add plinth height to floor overlay front gap
	 */
	public
	boolean isAddPlinthHeightToFloorOverlayFrontGap()
	{
		if      ( ! _addPlinthHeightToFloorOverlayFrontGap.needUpdate() ) return _addPlinthHeightToFloorOverlayFrontGap.get();
		else return _addPlinthHeightToFloorOverlayFrontGap.setDerived( deriveAddPlinthHeightToFloorOverlayFrontGap( ) );
	}

	/**
	 * Update Add plinth height to floor overlay front gap
	 *
	 * @return Add plinth height to floor overlay front gap
	 */
	public
	boolean deriveAddPlinthHeightToFloorOverlayFrontGap()
	{
		return false;
	}

	/**
	 * Set Add plinth height to floor overlay front gap
	 *
	 * @param addPlinthHeightToFloorOverlayFrontGap Add plinth height to floor overlay front gap
	 */
	public
	void setAddPlinthHeightToFloorOverlayFrontGap( final boolean addPlinthHeightToFloorOverlayFrontGap )
	{
		_addPlinthHeightToFloorOverlayFrontGap.set( addPlinthHeightToFloorOverlayFrontGap );
	}

	/**
	 * Get Floor inset front gap
	 *
	 * @return Floor inset front gap
	 */
	public
	double getFloorInsetFrontGap()
	{
		if      ( ! _floorInsetFrontGap.needUpdate() ) return _floorInsetFrontGap.get();
		else return _floorInsetFrontGap.setDerived( deriveFloorInsetFrontGap( ) );
	}

	/**
	 * Update Floor inset front gap
	 *
	 * @return Floor inset front gap
	 */
	public
	double deriveFloorInsetFrontGap()
	{
		return 0;
	}

	/**
	 * Set Floor inset front gap
	 *
	 * @param floorInsetFrontGap Floor inset front gap
	 */
	public
	void setFloorInsetFrontGap( final double floorInsetFrontGap )
	{
		_floorInsetFrontGap.set( floorInsetFrontGap );
	}

	/**
	 * Get Cabinet side leveler
	 *
	 * @return Cabinet side leveler
	 */
	public
	ArticleDSO getCabinetSideLeveler()
	{
		if      ( ! _cabinetSideLeveler.needUpdate() ) return _cabinetSideLeveler.get();
		else return _cabinetSideLeveler.setDerived( deriveCabinetSideLeveler( ) );
	}

	/**
	 * Update Cabinet side leveler
	 *
	 * @return Cabinet side leveler
	 */
	public
	ArticleDSO deriveCabinetSideLeveler()
	{
		// No side leveler article is chosen by default, so the getter can return null.
		return null;
	}

	/**
	 * Set Cabinet side leveler
	 *
	 * @param cabinetSideLeveler Cabinet side leveler
	 */
	public
	void setCabinetSideLeveler( final ArticleDSO cabinetSideLeveler )
	{
		_cabinetSideLeveler.set( cabinetSideLeveler );
	}

	/**
	 * Get Cabinet side leveler front offset
	 *
	 * @return Cabinet side leveler front offset
	 */
	public
	double getCabinetSideLevelerFrontOffset()
	{
		if      ( ! _cabinetSideLevelerFrontOffset.needUpdate() ) return _cabinetSideLevelerFrontOffset.get();
		else return _cabinetSideLevelerFrontOffset.setDerived( deriveCabinetSideLevelerFrontOffset( ) );
	}

	/**
	 * Update Cabinet side leveler front offset
	 *
	 * @return Cabinet side leveler front offset
	 */
	public
	double deriveCabinetSideLevelerFrontOffset()
	{
		return 0;
	}

	/**
	 * Set Cabinet side leveler front offset
	 *
	 * @param cabinetSideLevelerFrontOffset Cabinet side leveler front offset
	 */
	public
	void setCabinetSideLevelerFrontOffset( final double cabinetSideLevelerFrontOffset )
	{
		_cabinetSideLevelerFrontOffset.set( cabinetSideLevelerFrontOffset );
	}

	/**
	 * Get Cabinet side leveler rear offset
	 *
	 * @return Cabinet side leveler rear offset
	 */
	public
	double getCabinetSideLevelerRearOffset()
	{
		if      ( ! _cabinetSideLevelerRearOffset.needUpdate() ) return _cabinetSideLevelerRearOffset.get();
		else return _cabinetSideLevelerRearOffset.setDerived( deriveCabinetSideLevelerRearOffset( ) );
	}

	/**
	 * Update Cabinet side leveler rear offset
	 *
	 * @return Cabinet side leveler rear offset
	 */
	public
	double deriveCabinetSideLevelerRearOffset()
	{
		return 0;
	}

	/**
	 * Set Cabinet side leveler rear offset
	 *
	 * @param cabinetSideLevelerRearOffset Cabinet side leveler rear offset
	 */
	public
	void setCabinetSideLevelerRearOffset( final double cabinetSideLevelerRearOffset )
	{
		_cabinetSideLevelerRearOffset.set( cabinetSideLevelerRearOffset );
	}

	/**
	 * Get Leg for the cabinet
	 *
	 * @return Leg for the cabinet
	 */
	public
	ArticleDSO getLeg()
	{
		if      ( ! _leg.needUpdate() ) return _leg.get();
		else return _leg.setDerived( deriveLeg( ) );
	}

	/**
	 * Update Leg for the cabinet
	 *
	 * @return Leg for the cabinet
	 */
	public
	ArticleDSO deriveLeg()
	{
		// The general leg derives to null. Every leg falling back to it is then null too, unless
		// set.
		return null;
	}

	/**
	 * Set Leg for the cabinet
	 *
	 * @param leg Leg for the cabinet
	 */
	public
	void setLeg( final ArticleDSO leg )
	{
		_leg.set( leg );
	}

	/**
	 * Get Leg rotation angle
	 *
	 * @return Leg rotation angle
	 */
	public
	double getLegRotation( final DesignPanel context )
	{
		// An expression takes precedence over both an explicit value and the derived fallback.
		if( _legRotation.isEvaluated() )
		{
		return _legRotation.evaluate( context );
		}

		// Same rule for all context-taking leg getters: an explicit value wins. The cached derived
		// value is reused only when context is null and no update is pending. A non-null panel
		// always re-derives and stores the result.
		if      ( _legRotation.isExplicit() || ( context == null ) && ! _legRotation.needUpdate() ) return _legRotation.get();
		else return _legRotation.setDerived( deriveLegRotation( context ) );
	}

	/**
	 * Update Leg rotation angle
	 *
	 * @return Leg rotation angle
	 */
	public
	double deriveLegRotation( final DesignPanel context )
	{
		return 0;
	}

	/**
	 * Set Leg rotation angle
	 *
	 * @param legRotation Leg rotation angle
	 */
	public
	void setLegRotation( final double legRotation )
	{
		_legRotation.set( legRotation );
	}

	/**
	 * Get Leg for the cabinet front side
	 *
	 * @return Leg for the cabinet front side
	 */
	public
	ArticleDSO getFrontLeg()
	{
		if      ( ! _frontLeg.needUpdate() ) return _frontLeg.get();
		else return _frontLeg.setDerived( deriveFrontLeg( ) );
	}

	/**
	 * Update Leg for the cabinet front side
	 *
	 * @return Leg for the cabinet front side
	 */
	public
	ArticleDSO deriveFrontLeg()
	{
		// The front leg falls back to the general leg. With only the general leg set, the front,
		// left front, right front and center front legs all resolve to it through this chain.
		return getLeg();
	}

	/**
	 * Set Leg for the cabinet front side
	 *
	 * @param frontLeg Leg for the cabinet front side
	 */
	public
	void setFrontLeg( final ArticleDSO frontLeg )
	{
		_frontLeg.set( frontLeg );
	}

	/**
	 * Get Front leg offset from cabinet left side corner
	 *
	 * @return Front leg offset from cabinet left side corner
	 */
	public
	double getFrontLegOffset( final DesignPanel context )
	{
		if( _frontLegOffset.isEvaluated() )
		{
		return _frontLegOffset.evaluate( context );
		}

		if      ( _frontLegOffset.isExplicit() || ( context == null ) && ! _frontLegOffset.needUpdate() ) return _frontLegOffset.get();
		else return _frontLegOffset.setDerived( deriveFrontLegOffset( context ) );
	}

	/**
	 * Update Front leg offset from cabinet left side corner
	 *
	 * @return Front leg offset from cabinet left side corner
	 */
	public
	double deriveFrontLegOffset( final DesignPanel context )
	{
		return 0;
	}

	/**
	 * Set Front leg offset from cabinet left side corner
	 *
	 * @param frontLegOffset Front leg offset from cabinet left side corner
	 */
	public
	void setFrontLegOffset( final double frontLegOffset )
	{
		_frontLegOffset.set( frontLegOffset );
	}

	/**
	 * Get Front leg rotation angle
	 *
	 * @return Front leg rotation angle
	 */
	public
	double getFrontLegRotation( final DesignPanel context )
	{
		if( _frontLegRotation.isEvaluated() )
		{
		return _frontLegRotation.evaluate( context );
		}

		if      ( _frontLegRotation.isExplicit() || ( context == null ) && ! _frontLegRotation.needUpdate() ) return _frontLegRotation.get();
		else return _frontLegRotation.setDerived( deriveFrontLegRotation( context ) );
	}

	/**
	 * Update Front leg rotation angle
	 *
	 * @return Front leg rotation angle
	 */
	public
	double deriveFrontLegRotation( final DesignPanel context )
	{
		// The front leg rotation inherits the general leg rotation, with the same context. With
		// the general rotation set to 90, an unset front rotation derives 90.
		return getLegRotation( context );
	}

	/**
	 * Set Front leg rotation angle
	 *
	 * @param frontLegRotation Front leg rotation angle
	 */
	public
	void setFrontLegRotation( final double frontLegRotation )
	{
		_frontLegRotation.set( frontLegRotation );
	}

	/**
	 * Get Leg for the cabinet rear side
	 *
	 * @return Leg for the cabinet rear side
	 */
	public
	ArticleDSO getRearLeg()
	{
		if      ( ! _rearLeg.needUpdate() ) return _rearLeg.get();
		else return _rearLeg.setDerived( deriveRearLeg( ) );
	}

	/**
	 * Update Leg for the cabinet rear side
	 *
	 * @return Leg for the cabinet rear side
	 */
	public
	ArticleDSO deriveRearLeg()
	{
		// The rear leg also falls back to the general leg, so the left, right and center rear legs
		// resolve to it unless one of them is set.
		return getLeg();
	}

	/**
	 * Set Leg for the cabinet rear side
	 *
	 * @param rearLeg Leg for the cabinet rear side
	 */
	public
	void setRearLeg( final ArticleDSO rearLeg )
	{
		_rearLeg.set( rearLeg );
	}

	/**
	 * Get Rear leg offset from cabinet left side corner
	 *
	 * @return Rear leg offset from cabinet left side corner
	 */
	public
	double getRearLegOffset( final DesignPanel context )
	{
		if( _rearLegOffset.isEvaluated() )
		{
		return _rearLegOffset.evaluate( context );
		}

		if      ( _rearLegOffset.isExplicit() || ( context == null ) && ! _rearLegOffset.needUpdate() ) return _rearLegOffset.get();
		else return _rearLegOffset.setDerived( deriveRearLegOffset( context ) );
	}

	/**
	 * Update Rear leg offset from cabinet left side corner
	 *
	 * @return Rear leg offset from cabinet left side corner
	 */
	public
	double deriveRearLegOffset( final DesignPanel context )
	{
		return 0;
	}

	/**
	 * Set Rear leg offset from cabinet left side corner
	 *
	 * @param rearLegOffset Rear leg offset from cabinet left side corner
	 */
	public
	void setRearLegOffset( final double rearLegOffset )
	{
		_rearLegOffset.set( rearLegOffset );
	}

	/**
	 * Get Rear leg rotation angle
	 *
	 * @return Rear leg rotation angle
	 */
	public
	double getRearLegRotation( final DesignPanel context )
	{
		if( _rearLegRotation.isEvaluated() )
		{
		return _rearLegRotation.evaluate( context );
		}

		if      ( _rearLegRotation.isExplicit() || ( context == null ) && ! _rearLegRotation.needUpdate() ) return _rearLegRotation.get();
		else return _rearLegRotation.setDerived( deriveRearLegRotation( context ) );
	}

	/**
	 * Update Rear leg rotation angle
	 *
	 * @return Rear leg rotation angle
	 */
	public
	double deriveRearLegRotation( final DesignPanel context )
	{
		// The rear leg rotation inherits the general leg rotation in the same way.
		return getLegRotation( context );
	}

	/**
	 * Set Rear leg rotation angle
	 *
	 * @param rearLegRotation Rear leg rotation angle
	 */
	public
	void setRearLegRotation( final double rearLegRotation )
	{
		_rearLegRotation.set( rearLegRotation );
	}

	/**
	 * Get Left side front leg offset from cabinet corner in front view looking inside cabinet
	 *
	 * @return Left side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public
	double getLeftLegOffset( final DesignPanel context )
	{
		if( _leftLegOffset.isEvaluated() )
		{
		return _leftLegOffset.evaluate( context );
		}

		if      ( _leftLegOffset.isExplicit() || ( context == null ) && ! _leftLegOffset.needUpdate() ) return _leftLegOffset.get();
		else return _leftLegOffset.setDerived( deriveLeftLegOffset( context ) );
	}

	/**
	 * Update Left side front leg offset from cabinet corner in front view looking inside cabinet
	 *
	 * @return Left side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public
	double deriveLeftLegOffset( final DesignPanel context )
	{
		return 0;
	}

	/**
	 * Set Left side front leg offset from cabinet corner in front view looking inside cabinet
	 *
	 * @param leftLegOffset Left side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public
	void setLeftLegOffset( final double leftLegOffset )
	{
		_leftLegOffset.set( leftLegOffset );
	}

	/**
	 * Get Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 *
	 * @return Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public
	double getLeftLegOverlayOffset( final DesignPanel context )
	{
		if( _leftLegOverlayOffset.isEvaluated() )
		{
		return _leftLegOverlayOffset.evaluate( context );
		}

		if      ( _leftLegOverlayOffset.isExplicit() || ( context == null ) && ! _leftLegOverlayOffset.needUpdate() ) return _leftLegOverlayOffset.get();
		else return _leftLegOverlayOffset.setDerived( deriveLeftLegOverlayOffset( context ) );
	}

	/**
	 * Update Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 *
	 * @return Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public
	double deriveLeftLegOverlayOffset( final DesignPanel context )
	{
		// The overlay offset defaults to the inside-view offset. With leftLegOffset at 30, an
		// unset overlay offset also gives 30.
		return getLeftLegOffset( context );
	}

	/**
	 * Set Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 *
	 * @param leftLegOverlayOffset Left side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public
	void setLeftLegOverlayOffset( final double leftLegOverlayOffset )
	{
		_leftLegOverlayOffset.set( leftLegOverlayOffset );
	}

	/**
	 * Get Left side leg rotation angle
	 *
	 * @return Left side leg rotation angle
	 */
	public
	double getLeftLegRotation( final DesignPanel context )
	{
		if( _leftLegRotation.isEvaluated() )
		{
		return _leftLegRotation.evaluate( context );
		}

		if      ( _leftLegRotation.isExplicit() || ( context == null ) && ! _leftLegRotation.needUpdate() ) return _leftLegRotation.get();
		else return _leftLegRotation.setDerived( deriveLeftLegRotation( context ) );
	}

	/**
	 * Update Left side leg rotation angle
	 *
	 * @return Left side leg rotation angle
	 */
	public
	double deriveLeftLegRotation( final DesignPanel context )
	{
		// The left side rotation also defaults to the general leg rotation, not to the front or
		// rear rotation.
		return getLegRotation( context );
	}

	/**
	 * Set Left side leg rotation angle
	 *
	 * @param leftLegRotation Left side leg rotation angle
	 */
	public
	void setLeftLegRotation( final double leftLegRotation )
	{
		_leftLegRotation.set( leftLegRotation );
	}

	/**
	 * Get Leg for the cabinet left side front corner
	 *
	 * @return Leg for the cabinet left side front corner
	 */
	public
	ArticleDSO getLeftFrontLeg()
	{
		if      ( ! _leftFrontLeg.needUpdate() ) return _leftFrontLeg.get();
		else return _leftFrontLeg.setDerived( deriveLeftFrontLeg( ) );
	}

	/**
	 * Update Leg for the cabinet left side front corner
	 *
	 * @return Leg for the cabinet left side front corner
	 */
	public
	ArticleDSO deriveLeftFrontLeg()
	{
		// This is the second step of the chain: left front leg, then front leg, then leg.
		return getFrontLeg();
	}

	/**
	 * Set Leg for the cabinet left side front corner
	 *
	 * @param leftFrontLeg Leg for the cabinet left side front corner
	 */
	public
	void setLeftFrontLeg( final ArticleDSO leftFrontLeg )
	{
		_leftFrontLeg.set( leftFrontLeg );
	}

	/**
	 * Get Left side front leg offset Y
	 *
	 * @return Left side front leg offset Y
	 */
	public
	double getLeftFrontLegOffset( final DesignPanel context )
	{
		if( _leftFrontLegOffset.isEvaluated() )
		{
		return _leftFrontLegOffset.evaluate( context );
		}

		if      ( _leftFrontLegOffset.isExplicit() || ( context == null ) && ! _leftFrontLegOffset.needUpdate() ) return _leftFrontLegOffset.get();
		else return _leftFrontLegOffset.setDerived( deriveLeftFrontLegOffset( context ) );
	}

	/**
	 * Update Left side front leg offset Y
	 *
	 * @return Left side front leg offset Y
	 */
	public
	double deriveLeftFrontLegOffset( final DesignPanel context )
	{
		// The left front offset follows the front leg offset for the same context.
		return getFrontLegOffset( context );
	}

	/**
	 * Set Left side front leg offset Y
	 *
	 * @param leftFrontLegOffset Left side front leg offset Y
	 */
	public
	void setLeftFrontLegOffset( final double leftFrontLegOffset )
	{
		_leftFrontLegOffset.set( leftFrontLegOffset );
	}

	/**
	 * Get Left side front leg rotation angle
	 *
	 * @return Left side front leg rotation angle
	 */
	public
	double getLeftFrontLegRotation( final DesignPanel context )
	{
		if( _leftFrontLegRotation.isEvaluated() )
		{
		return _leftFrontLegRotation.evaluate( context );
		}

		if      ( _leftFrontLegRotation.isExplicit() || ( context == null ) && ! _leftFrontLegRotation.needUpdate() ) return _leftFrontLegRotation.get();
		else return _leftFrontLegRotation.setDerived( deriveLeftFrontLegRotation( context ) );
	}

	/**
	 * Update Left side front leg rotation angle
	 *
	 * @return Left side front leg rotation angle
	 */
	public
	double deriveLeftFrontLegRotation( final DesignPanel context )
	{
		// The left front rotation follows the front rotation, which in turn follows the general
		// rotation.
		return getFrontLegRotation( context );
	}

	/**
	 * Set Left side front leg rotation angle
	 *
	 * @param leftFrontLegRotation Left side front leg rotation angle
	 */
	public
	void setLeftFrontLegRotation( final double leftFrontLegRotation )
	{
		_leftFrontLegRotation.set( leftFrontLegRotation );
	}

	/**
	 * Get Leg for the cabinet left side rear corner
	 *
	 * @return Leg for the cabinet left side rear corner
	 */
	public
	ArticleDSO getLeftRearLeg()
	{
		if      ( ! _leftRearLeg.needUpdate() ) return _leftRearLeg.get();
		else return _leftRearLeg.setDerived( deriveLeftRearLeg( ) );
	}

	/**
	 * Update Leg for the cabinet left side rear corner
	 *
	 * @return Leg for the cabinet left side rear corner
	 */
	public
	ArticleDSO deriveLeftRearLeg()
	{
		// The left rear leg follows the rear leg, then the general leg.
		return getRearLeg();
	}

	/**
	 * Set Leg for the cabinet left side rear corner
	 *
	 * @param leftRearLeg Leg for the cabinet left side rear corner
	 */
	public
	void setLeftRearLeg( final ArticleDSO leftRearLeg )
	{
		_leftRearLeg.set( leftRearLeg );
	}

	/**
	 * Get Left side rear leg offset Y
	 *
	 * @return Left side rear leg offset Y
	 */
	public
	double getLeftRearLegOffset( final DesignPanel context )
	{
		if( _leftRearLegOffset.isEvaluated() )
		{
		return _leftRearLegOffset.evaluate( context );
		}

		if      ( _leftRearLegOffset.isExplicit() || ( context == null ) && ! _leftRearLegOffset.needUpdate() ) return _leftRearLegOffset.get();
		else return _leftRearLegOffset.setDerived( deriveLeftRearLegOffset( context ) );
	}

	/**
	 * Update Left side rear leg offset Y
	 *
	 * @return Left side rear leg offset Y
	 */
	public
	double deriveLeftRearLegOffset( final DesignPanel context )
	{
		// The left rear offset follows the rear leg offset.
		return getRearLegOffset( context );
	}

	/**
	 * Set Left side rear leg offset Y
	 *
	 * @param leftRearLegOffset Left side rear leg offset Y
	 */
	public
	void setLeftRearLegOffset( final double leftRearLegOffset )
	{
		_leftRearLegOffset.set( leftRearLegOffset );
	}

	/**
	 * Get Left side rear leg rotation angle
	 *
	 * @return Left side rear leg rotation angle
	 */
	public
	double getLeftRearLegRotation( final DesignPanel context )
	{
		if( _leftRearLegRotation.isEvaluated() )
		{
		return _leftRearLegRotation.evaluate( context );
		}

		if      ( _leftRearLegRotation.isExplicit() || ( context == null ) && ! _leftRearLegRotation.needUpdate() ) return _leftRearLegRotation.get();
		else return _leftRearLegRotation.setDerived( deriveLeftRearLegRotation( context ) );
	}

	/**
	 * Update Left side rear leg rotation angle
	 *
	 * @return Left side rear leg rotation angle
	 */
	public
	double deriveLeftRearLegRotation( final DesignPanel context )
	{
		// The left rear rotation follows the rear rotation, which in turn follows the general
		// rotation.
		return getRearLegRotation( context );
	}

	/**
	 * Set Left side rear leg rotation angle
	 *
	 * @param leftRearLegRotation Left side rear leg rotation angle
	 */
	public
	void setLeftRearLegRotation( final double leftRearLegRotation )
	{
		_leftRearLegRotation.set( leftRearLegRotation );
	}

	/**
	 * Get Right side front leg offset from cabinet corner in front view looking inside cabinet
	 *
	 * @return Right side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public
	double getRightLegOffset( final DesignPanel context )
	{
		if( _rightLegOffset.isEvaluated() )
		{
		return _rightLegOffset.evaluate( context );
		}

		if      ( _rightLegOffset.isExplicit() || ( context == null ) && ! _rightLegOffset.needUpdate() ) return _rightLegOffset.get();
		else return _rightLegOffset.setDerived( deriveRightLegOffset( context ) );
	}

	/**
	 * Update Right side front leg offset from cabinet corner in front view looking inside cabinet
	 *
	 * @return Right side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public
	double deriveRightLegOffset( final DesignPanel context )
	{
		return 0;
	}

	/**
	 * Set Right side front leg offset from cabinet corner in front view looking inside cabinet
	 *
	 * @param rightLegOffset Right side front leg offset from cabinet corner in front view looking inside cabinet
	 */
	public
	void setRightLegOffset( final double rightLegOffset )
	{
		_rightLegOffset.set( rightLegOffset );
	}

	/**
	 * Get Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 *
	 * @return Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public
	double getRightLegOverlayOffset( final DesignPanel context )
	{
		if( _rightLegOverlayOffset.isEvaluated() )
		{
		return _rightLegOverlayOffset.evaluate( context );
		}

		if      ( _rightLegOverlayOffset.isExplicit() || ( context == null ) && ! _rightLegOverlayOffset.needUpdate() ) return _rightLegOverlayOffset.get();
		else return _rightLegOverlayOffset.setDerived( deriveRightLegOverlayOffset( context ) );
	}

	/**
	 * Update Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 *
	 * @return Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public
	double deriveRightLegOverlayOffset( final DesignPanel context )
	{
		// The right overlay offset defaults to the right inside-view offset.
		return getRightLegOffset( context );
	}

	/**
	 * Set Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 *
	 * @param rightLegOverlayOffset Right side front leg offset from cabinet corner in front view looking at the outer side of cabinet
	 */
	public
	void setRightLegOverlayOffset( final double rightLegOverlayOffset )
	{
		_rightLegOverlayOffset.set( rightLegOverlayOffset );
	}

	/**
	 * Get Right side leg rotation angle
	 *
	 * @return Right side leg rotation angle
	 */
	public
	double getRightLegRotation( final DesignPanel context )
	{
		if( _rightLegRotation.isEvaluated() )
		{
		return _rightLegRotation.evaluate( context );
		}

		if      ( _rightLegRotation.isExplicit() || ( context == null ) && ! _rightLegRotation.needUpdate() ) return _rightLegRotation.get();
		else return _rightLegRotation.setDerived( deriveRightLegRotation( context ) );
	}

	/**
	 * Update Right side leg rotation angle
	 *
	 * @return Right side leg rotation angle
	 */
	public
	double deriveRightLegRotation( final DesignPanel context )
	{
		// The right side rotation defaults to the general leg rotation, like the left side.
		return getLegRotation( context );
	}

	/**
	 * Set Right side leg rotation angle
	 *
	 * @param rightLegRotation Right side leg rotation angle
	 */
	public
	void setRightLegRotation( final double rightLegRotation )
	{
		_rightLegRotation.set( rightLegRotation );
	}

	/**
	 * Get Leg for the cabinet right side front corner
	 *
	 * @return Leg for the cabinet right side front corner
	 */
	public
	ArticleDSO getRightFrontLeg()
	{
		if      ( ! _rightFrontLeg.needUpdate() ) return _rightFrontLeg.get();
		else return _rightFrontLeg.setDerived( deriveRightFrontLeg( ) );
	}

	/**
	 * Update Leg for the cabinet right side front corner
	 *
	 * @return Leg for the cabinet right side front corner
	 */
	public
	ArticleDSO deriveRightFrontLeg()
	{
		// The right front leg mirrors the left front leg and shares the front leg fallback.
		return getFrontLeg();
	}

	/**
	 * Set Leg for the cabinet right side front corner
	 *
	 * @param rightFrontLeg Leg for the cabinet right side front corner
	 */
	public
	void setRightFrontLeg( final ArticleDSO rightFrontLeg )
	{
		_rightFrontLeg.set( rightFrontLeg );
	}

	/**
	 * Get Right side front leg offset Y
	 *
	 * @return Right side front leg offset Y
	 */
	public
	double getRightFrontLegOffset( final DesignPanel context )
	{
		if( _rightFrontLegOffset.isEvaluated() )
		{
		return _rightFrontLegOffset.evaluate( context );
		}

		if      ( _rightFrontLegOffset.isExplicit() || ( context == null ) && ! _rightFrontLegOffset.needUpdate() ) return _rightFrontLegOffset.get();
		else return _rightFrontLegOffset.setDerived( deriveRightFrontLegOffset( context ) );
	}

	/**
	 * Update Right side front leg offset Y
	 *
	 * @return Right side front leg offset Y
	 */
	public
	double deriveRightFrontLegOffset( final DesignPanel context )
	{
		// The right front offset follows the front leg offset.
		return getFrontLegOffset( context );
	}

	/**
	 * Set Right side front leg offset Y
	 *
	 * @param rightFrontLegOffset Right side front leg offset Y
	 */
	public
	void setRightFrontLegOffset( final double rightFrontLegOffset )
	{
		_rightFrontLegOffset.set( rightFrontLegOffset );
	}

	/**
	 * Get Right side front leg rotation angle
	 *
	 * @return Right side front leg rotation angle
	 */
	public
	double getRightFrontLegRotation( final DesignPanel context )
	{
		if( _rightFrontLegRotation.isEvaluated() )
		{
		return _rightFrontLegRotation.evaluate( context );
		}

		if      ( _rightFrontLegRotation.isExplicit() || ( context == null ) && ! _rightFrontLegRotation.needUpdate() ) return _rightFrontLegRotation.get();
		else return _rightFrontLegRotation.setDerived( deriveRightFrontLegRotation( context ) );
	}

	/**
	 * Update Right side front leg rotation angle
	 *
	 * @return Right side front leg rotation angle
	 */
	public
	double deriveRightFrontLegRotation( final DesignPanel context )
	{
		// The right front rotation shares the front rotation fallback.
		return getFrontLegRotation( context );
	}

	/**
	 * Set Right side front leg rotation angle
	 *
	 * @param rightFrontLegRotation Right side front leg rotation angle
	 */
	public
	void setRightFrontLegRotation( final double rightFrontLegRotation )
	{
		_rightFrontLegRotation.set( rightFrontLegRotation );
	}

	/**
	 * Get Leg for the cabinet right side rear corner
	 *
	 * @return Leg for the cabinet right side rear corner
	 */
	public
	ArticleDSO getRightRearLeg()
	{
		if      ( ! _rightRearLeg.needUpdate() ) return _rightRearLeg.get();
		else return _rightRearLeg.setDerived( deriveRightRearLeg( ) );
	}

	/**
	 * Update Leg for the cabinet right side rear corner
	 *
	 * @return Leg for the cabinet right side rear corner
	 */
	public
	ArticleDSO deriveRightRearLeg()
	{
		// The right rear leg shares the rear leg fallback with the left rear leg.
		return getRearLeg();
	}

	/**
	 * Set Leg for the cabinet right side rear corner
	 *
	 * @param rightRearLeg Leg for the cabinet right side rear corner
	 */
	public
	void setRightRearLeg( final ArticleDSO rightRearLeg )
	{
		_rightRearLeg.set( rightRearLeg );
	}

	/**
	 * Get Right side rear leg offset Y
	 *
	 * @return Right side rear leg offset Y
	 */
	public
	double getRightRearLegOffset( final DesignPanel context )
	{
		if( _rightRearLegOffset.isEvaluated() )
		{
		return _rightRearLegOffset.evaluate( context );
		}

		if      ( _rightRearLegOffset.isExplicit() || ( context == null ) && ! _rightRearLegOffset.needUpdate() ) return _rightRearLegOffset.get();
		else return _rightRearLegOffset.setDerived( deriveRightRearLegOffset( context ) );
	}

	/**
	 * Update Right side rear leg offset Y
	 *
	 * @return Right side rear leg offset Y
	 */
	public
	double deriveRightRearLegOffset( final DesignPanel context )
	{
		// The right rear offset follows the rear leg offset.
		return getRearLegOffset( context );
	}

	/**
	 * Set Right side rear leg offset Y
	 *
	 * @param rightRearLegOffset Right side rear leg offset Y
	 */
	public
	void setRightRearLegOffset( final double rightRearLegOffset )
	{
		_rightRearLegOffset.set( rightRearLegOffset );
	}

	/**
	 * Get Right side rear leg rotation angle
	 *
	 * @return Right side rear leg rotation angle
	 */
	public
	double getRightRearLegRotation( final DesignPanel context )
	{
		if( _rightRearLegRotation.isEvaluated() )
		{
		return _rightRearLegRotation.evaluate( context );
		}

		if      ( _rightRearLegRotation.isExplicit() || ( context == null ) && ! _rightRearLegRotation.needUpdate() ) return _rightRearLegRotation.get();
		else return _rightRearLegRotation.setDerived( deriveRightRearLegRotation( context ) );
	}

	/**
	 * Update Right side rear leg rotation angle
	 *
	 * @return Right side rear leg rotation angle
	 */
	public
	double deriveRightRearLegRotation( final DesignPanel context )
	{
		// The right rear rotation shares the rear rotation fallback.
		return getRearLegRotation( context );
	}

	/**
	 * Set Right side rear leg rotation angle
	 *
	 * @param rightRearLegRotation Right side rear leg rotation angle
	 */
	public
	void setRightRearLegRotation( final double rightRearLegRotation )
	{
		_rightRearLegRotation.set( rightRearLegRotation );
	}

	/**
	 * Get Second row leg offset from cabinet left side as a fraction of cabinet width.
	 *
	 * @return Second row leg offset from cabinet left side as a fraction of cabinet width.
	 */
	public
	double getCenterLegOffsetX( final DesignPanel context )
	{
		if( _centerLegOffsetX.isEvaluated() )
		{
		return _centerLegOffsetX.evaluate( context );
		}

		if      ( _centerLegOffsetX.isExplicit() || ( context == null ) && ! _centerLegOffsetX.needUpdate() ) return _centerLegOffsetX.get();
		else return _centerLegOffsetX.setDerived( deriveCenterLegOffsetX( context ) );
	}

	/**
	 * Update Second row leg offset from cabinet left side as a fraction of cabinet width.
	 *
	 * @return Second row leg offset from cabinet left side as a fraction of cabinet width.
	 */
	public
	double deriveCenterLegOffsetX( final DesignPanel context )
	{
		return 0;
	}

	/**
	 * Set Second row leg offset from cabinet left side as a fraction of cabinet width.
	 *
	 * @param centerLegOffsetX Second row leg offset from cabinet left side as a fraction of cabinet width.
	 */
	public
	void setCenterLegOffsetX( final double centerLegOffsetX )
	{
		_centerLegOffsetX.set( centerLegOffsetX );
	}

	/**
	 * Get Second row leg offset from cabinet front side as a fraction of cabinet width.
	 *
	 * @return Second row leg offset from cabinet front side as a fraction of cabinet width.
	 */
	public
	double getCenterLegOffsetY( final DesignPanel context )
	{
		if( _centerLegOffsetY.isEvaluated() )
		{
		return _centerLegOffsetY.evaluate( context );
		}

		if      ( _centerLegOffsetY.isExplicit() || ( context == null ) && ! _centerLegOffsetY.needUpdate() ) return _centerLegOffsetY.get();
		else return _centerLegOffsetY.setDerived( deriveCenterLegOffsetY( context ) );
	}

	/**
	 * Update Second row leg offset from cabinet front side as a fraction of cabinet width.
	 *
	 * @return Second row leg offset from cabinet front side as a fraction of cabinet width.
	 */
	public
	double deriveCenterLegOffsetY( final DesignPanel context )
	{
		return 0;
	}

	/**
	 * Set Second row leg offset from cabinet front side as a fraction of cabinet width.
	 *
	 * @param centerLegOffsetY Second row leg offset from cabinet front side as a fraction of cabinet width.
	 */
	public
	void setCenterLegOffsetY( final double centerLegOffsetY )
	{
		_centerLegOffsetY.set( centerLegOffsetY );
	}

	/**
	 * Get Leg for the cabinet second row front side
	 *
	 * @return Leg for the cabinet second row front side
	 */
	public
	ArticleDSO getCenterFrontLeg()
	{
		if      ( ! _centerFrontLeg.needUpdate() ) return _centerFrontLeg.get();
		else return _centerFrontLeg.setDerived( deriveCenterFrontLeg( ) );
	}

	/**
	 * Update Leg for the cabinet second row front side
	 *
	 * @return Leg for the cabinet second row front side
	 */
	public
	ArticleDSO deriveCenterFrontLeg()
	{
		// The center front leg reuses the front leg article rather than a separate default.
		return getFrontLeg();
	}

	/**
	 * Set Leg for the cabinet second row front side
	 *
	 * @param centerFrontLeg Leg for the cabinet second row front side
	 */
	public
	void setCenterFrontLeg( final ArticleDSO centerFrontLeg )
	{
		_centerFrontLeg.set( centerFrontLeg );
	}

	/**
	 * Get center leg offset X from cabinet left side corner
	 *
	 * @return center leg offset X from cabinet left side corner
	 */
	public
	double getCenterFrontLegOffset( final DesignPanel context )
	{
		if( _centerFrontLegOffset.isEvaluated() )
		{
		return _centerFrontLegOffset.evaluate( context );
		}

		if      ( _centerFrontLegOffset.isExplicit() || ( context == null ) && ! _centerFrontLegOffset.needUpdate() ) return _centerFrontLegOffset.get();
		else return _centerFrontLegOffset.setDerived( deriveCenterFrontLegOffset( context ) );
	}

	/**
	 * Update center leg offset X from cabinet left side corner
	 *
	 * @return center leg offset X from cabinet left side corner
	 */
	public
	double deriveCenterFrontLegOffset( final DesignPanel context )
	{
		// The center front offset reuses the front leg offset.
		return getFrontLegOffset( context );
	}

	/**
	 * Set center leg offset X from cabinet left side corner
	 *
	 * @param centerFrontLegOffset center leg offset X from cabinet left side corner
	 */
	public
	void setCenterFrontLegOffset( final double centerFrontLegOffset )
	{
		_centerFrontLegOffset.set( centerFrontLegOffset );
	}

	/**
	 * Get Second row leg rotation angle
	 *
	 * @return Second row leg rotation angle
	 */
	public
	double getCenterFrontLegRotation( final DesignPanel context )
	{
		if( _centerFrontLegRotation.isEvaluated() )
		{
		return _centerFrontLegRotation.evaluate( context );
		}

		if      ( _centerFrontLegRotation.isExplicit() || ( context == null ) && ! _centerFrontLegRotation.needUpdate() ) return _centerFrontLegRotation.get();
		else return _centerFrontLegRotation.setDerived( deriveCenterFrontLegRotation( context ) );
	}

	/**
	 * Update Second row leg rotation angle
	 *
	 * @return Second row leg rotation angle
	 */
	public
	double deriveCenterFrontLegRotation( final DesignPanel context )
	{
		// The center front rotation follows the front rotation.
		return getFrontLegRotation( context );
	}

	/**
	 * Set Second row leg rotation angle
	 *
	 * @param centerFrontLegRotation Second row leg rotation angle
	 */
	public
	void setCenterFrontLegRotation( final double centerFrontLegRotation )
	{
		_centerFrontLegRotation.set( centerFrontLegRotation );
	}

	/**
	 * Get Leg for the cabinet second row rear side
	 *
	 * @return Leg for the cabinet second row rear side
	 */
	public
	ArticleDSO getCenterRearLeg()
	{
		if      ( ! _centerRearLeg.needUpdate() ) return _centerRearLeg.get();
		else return _centerRearLeg.setDerived( deriveCenterRearLeg( ) );
	}

	/**
	 * Update Leg for the cabinet second row rear side
	 *
	 * @return Leg for the cabinet second row rear side
	 */
	public
	ArticleDSO deriveCenterRearLeg()
	{
		// The center rear leg reuses the rear leg article.
		return getRearLeg();
	}

	/**
	 * Set Leg for the cabinet second row rear side
	 *
	 * @param centerRearLeg Leg for the cabinet second row rear side
	 */
	public
	void setCenterRearLeg( final ArticleDSO centerRearLeg )
	{
		_centerRearLeg.set( centerRearLeg );
	}

	/**
	 * Get center leg offset X from cabinet left side corner
	 *
	 * @return center leg offset X from cabinet left side corner
	 */
	public
	double getCenterRearLegOffset( final DesignPanel context )
	{
		if( _centerRearLegOffset.isEvaluated() )
		{
		return _centerRearLegOffset.evaluate( context );
		}

		if      ( _centerRearLegOffset.isExplicit() || ( context == null ) && ! _centerRearLegOffset.needUpdate() ) return _centerRearLegOffset.get();
		else return _centerRearLegOffset.setDerived( deriveCenterRearLegOffset( context ) );
	}

	/**
	 * Update center leg offset X from cabinet left side corner
	 *
	 * @return center leg offset X from cabinet left side corner
	 */
	public
	double deriveCenterRearLegOffset( final DesignPanel context )
	{
		// The center rear offset reuses the rear leg offset.
		return getRearLegOffset( context );
	}

	/**
	 * Set center leg offset X from cabinet left side corner
	 *
	 * @param centerRearLegOffset center leg offset X from cabinet left side corner
	 */
	public
	void setCenterRearLegOffset( final double centerRearLegOffset )
	{
		_centerRearLegOffset.set( centerRearLegOffset );
	}

	/**
	 * Get Second row center leg rotation angle
	 *
	 * @return Second row center leg rotation angle
	 */
	public
	double getCenterRearLegRotation( final DesignPanel context )
	{
		if( _centerRearLegRotation.isEvaluated() )
		{
		return _centerRearLegRotation.evaluate( context );
		}

		if      ( _centerRearLegRotation.isExplicit() || ( context == null ) && ! _centerRearLegRotation.needUpdate() ) return _centerRearLegRotation.get();
		else return _centerRearLegRotation.setDerived( deriveCenterRearLegRotation( context ) );
	}

	/**
	 * Update Second row center leg rotation angle
	 *
	 * @return Second row center leg rotation angle
	 */
	public
	double deriveCenterRearLegRotation( final DesignPanel context )
	{
		// The center rear rotation follows the rear rotation.
		return getRearLegRotation( context );
	}

	/**
	 * Set Second row center leg rotation angle
	 *
	 * @param centerRearLegRotation Second row center leg rotation angle
	 */
	public
	void setCenterRearLegRotation( final double centerRearLegRotation )
	{
		_centerRearLegRotation.set( centerRearLegRotation );
	}

	/**
	 * Get Place legs under rear and all the walls (instead of outer only)
	 *
	 * @return Place legs under rear and all the walls (instead of outer only)
	 */
	public
	boolean isPlaceLegsUnderAllWalls( final DesignPanel context )
	{
		if( _placeLegsUnderAllWalls.isEvaluated() )
		{
		return _placeLegsUnderAllWalls.evaluate( context );
		}

		if      ( _placeLegsUnderAllWalls.isExplicit() || ( context == null ) && ! _placeLegsUnderAllWalls.needUpdate() ) return _placeLegsUnderAllWalls.get();
		else return _placeLegsUnderAllWalls.setDerived( derivePlaceLegsUnderAllWalls( context ) );
	}

	/**
	 * Update Place legs under rear and all the walls (instead of outer only)
	 *
	 * @return Place legs under rear and all the walls (instead of outer only)
	 */
	public
	boolean derivePlaceLegsUnderAllWalls( final DesignPanel context )
	{
		// Legs go under all walls by default.
		return true;
	}

	/**
	 * Set Place legs under rear and all the walls (instead of outer only)
	 *
	 * @param placeLegsUnderAllWalls Place legs under rear and all the walls (instead of outer only)
	 */
	public
	void setPlaceLegsUnderAllWalls( final boolean placeLegsUnderAllWalls )
	{
		_placeLegsUnderAllWalls.set( placeLegsUnderAllWalls );
	}

	/**
	 * Get Place twin legs under walls
	 *
	 * @return Place twin legs under walls
	 */
	public
	boolean isPlaceTwinLegsUnderWalls( final DesignPanel context )
	{
		if( _placeTwinLegsUnderWalls.isEvaluated() )
		{
		return _placeTwinLegsUnderWalls.evaluate( context );
		}

		if      ( _placeTwinLegsUnderWalls.isExplicit() || ( context == null ) && ! _placeTwinLegsUnderWalls.needUpdate() ) return _placeTwinLegsUnderWalls.get();
		else return _placeTwinLegsUnderWalls.setDerived( derivePlaceTwinLegsUnderWalls( context ) );
	}

	/**
	 * Update Place twin legs under walls
	 *
	 * @return Place twin legs under walls
	 */
	public
	boolean derivePlaceTwinLegsUnderWalls( final DesignPanel context )
	{
		return false;
	}

	/**
	 * Set Place twin legs under walls
	 *
	 * @param placeTwinLegsUnderWalls Place twin legs under walls
	 */
	public
	void setPlaceTwinLegsUnderWalls( final boolean placeTwinLegsUnderWalls )
	{
		_placeTwinLegsUnderWalls.set( placeTwinLegsUnderWalls );
	}

	/**
	 * Get When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 *
	 * @return When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 */
	public
	double getExtraLegAboveCabinetWidth( final DesignPanel context )
	{
		if( _extraLegAboveCabinetWidth.isEvaluated() )
		{
		return _extraLegAboveCabinetWidth.evaluate( context );
		}

		if      ( _extraLegAboveCabinetWidth.isExplicit() || ( context == null ) && ! _extraLegAboveCabinetWidth.needUpdate() ) return _extraLegAboveCabinetWidth.get();
		else return _extraLegAboveCabinetWidth.setDerived( deriveExtraLegAboveCabinetWidth( context ) );
	}

	/**
	 * Update When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 *
	 * @return When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 */
	public
	double deriveExtraLegAboveCabinetWidth( final DesignPanel context )
	{
		// 0 is the derived threshold width for adding an extra leg.
		return 0;
	}

	/**
	 * Set When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 *
	 * @param extraLegAboveCabinetWidth When height of cabinet extends above given width (e.g. hanging cabinetry) the rear or center leg should be added
	 */
	public
	void setExtraLegAboveCabinetWidth( final double extraLegAboveCabinetWidth )
	{
		_extraLegAboveCabinetWidth.set( extraLegAboveCabinetWidth );
	}

	/**
	 * Get Vertical position of the extra leg:
	<li>0 => automatic: based on carcass height as defined in angle setting</li>
	<li>below 0 => below carcass height</li>
	<li>above 0 => level with this fillers bottom</li>
	 *
	 * @return Vertical position of the extra leg:
	<li>0 => automatic: based on carcass height as defined in angle setting</li>
	<li>below 0 => below carcass height</li>
	<li>above 0 => level with this fillers bottom</li>
	 */
	public
	int getExtraLegVerticalPosition( final DesignPanel context )
	{
		if( _extraLegVerticalPosition.isEvaluated() )
		{
		return _extraLegVerticalPosition.evaluate( context );
		}

		if      ( _extraLegVerticalPosition.isExplicit() || ( context == null ) && ! _extraLegVerticalPosition.needUpdate() ) return _extraLegVerticalPosition.get();
		else return _extraLegVerticalPosition.setDerived( deriveExtraLegVerticalPosition( context ) );
	}

	/**
	 * Update Vertical position of the extra leg:
	<li>0 => automatic: based on carcass height as defined in angle setting</li>
	<li>below 0 => below carcass height</li>
	<li>above 0 => level with this fillers bottom</li>
	 *
	 * @return Vertical position of the extra leg:
	<li>0 => automatic: based on carcass height as defined in angle setting</li>
	<li>below 0 => below carcass height</li>
	<li>above 0 => level with this fillers bottom</li>
	 */
	public
	int deriveExtraLegVerticalPosition( final DesignPanel context )
	{
		// 0 selects the automatic vertical position described above.
		return 0;
	}

	/**
	 * Set Vertical position of the extra leg:
	<li>0 => automatic: based on carcass height as defined in angle setting</li>
	<li>below 0 => below carcass height</li>
	<li>above 0 => level with this fillers bottom</li>
	 *
	 * @param extraLegVerticalPosition Vertical position of the extra leg:
	<li>0 => automatic: based on carcass height as defined in angle setting</li>
	<li>below 0 => below carcass height</li>
	<li>above 0 => level with this fillers bottom</li>
	 */
	public
	void setExtraLegVerticalPosition( final int extraLegVerticalPosition )
	{
		_extraLegVerticalPosition.set( extraLegVerticalPosition );
	}

	/**
	 * Get Extra leg rotation angle
	 *
	 * @return Extra leg rotation angle
	 */
	public
	double getExtraLegRotation( final DesignPanel context )
	{
		if( _extraLegRotation.isEvaluated() )
		{
		return _extraLegRotation.evaluate( context );
		}

		if      ( _extraLegRotation.isExplicit() || ( context == null ) && ! _extraLegRotation.needUpdate() ) return _extraLegRotation.get();
		else return _extraLegRotation.setDerived( deriveExtraLegRotation( context ) );
	}

	/**
	 * Update Extra leg rotation angle
	 *
	 * @return Extra leg rotation angle
	 */
	public
	double deriveExtraLegRotation( final DesignPanel context )
	{
		// The extra leg rotation follows the general leg rotation directly.
		return getLegRotation( context );
	}

	/**
	 * Set Extra leg rotation angle
	 *
	 * @param extraLegRotation Extra leg rotation angle
	 */
	public
	void setExtraLegRotation( final double extraLegRotation )
	{
		_extraLegRotation.set( extraLegRotation );
	}

	/**
	 * Get Whether the extra leg is a twin leg
	 *
	 * @return Whether the extra leg is a twin leg
	 */
	public
	boolean isExtraLegTwin( final DesignPanel context )
	{
		if( _extraLegTwin.isEvaluated() )
		{
		return _extraLegTwin.evaluate( context );
		}

		if      ( _extraLegTwin.isExplicit() || ( context == null ) && ! _extraLegTwin.needUpdate() ) return _extraLegTwin.get();
		else return _extraLegTwin.setDerived( deriveExtraLegTwin( context ) );
	}

	/**
	 * Update Whether the extra leg is a twin leg
	 *
	 * @return Whether the extra leg is a twin leg
	 */
	public
	boolean deriveExtraLegTwin( final DesignPanel context )
	{
		return false;
	}

	/**
	 * Set Whether the extra leg is a twin leg
	 *
	 * @param extraLegTwin Whether the extra leg is a twin leg
	 */
	public
	void setExtraLegTwin( final boolean extraLegTwin )
	{
		_extraLegTwin.set( extraLegTwin );
	}

	/**
	 * Initialize this object.
	 *
	 * @param   parent
	 *          Parent of the object.
	 */
	protected
	void init( final nobody parent )
	{
		// Pure delegation; the parent passed here may be null when the constructor got no parent.
		super.init( parent );
	}

	/**
	 * Initialize this object.
	 *
	 * @param   parent
	 *          Parent of the object.
	 * @param   name
	 *            Name of the object.
	 */
	protected
	void init( final nobody parent , final String name )
	{
		super.init( parent );

		// The name is written after super.init, so it is the last value stored in _name during
		// construction.
		_name.set( name );
	}

	@Override
	public
	Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// The switch keys are the public name constants. They must stay equal to the names given
		// to the field constructors above.
		switch ( fieldName )
		{
			// The construction getter takes no context, so this call has no null argument.
			case PLINTH_CONSTRUCTION:
				return getPlinthConstruction();

			case PLINTH_HEIGHT:
				// The field-name lookup has no context, so context-dependent getters use the
				// cached or freshly derived value without a panel.
				return getPlinthHeight( null );

			case MINIMUM_PLINTH_HEIGHT:
				return getMinimumPlinthHeight();

			case MAXIMUM_PLINTH_HEIGHT:
				return getMaximumPlinthHeight();

			case ADD_PLINTH_FRONT_PANEL:
				return isAddPlinthFrontPanel();

			case DEFAULT_PLINTH_MATERIAL:
				return getDefaultPlinthMaterial();

			case FIXED_PLINTH_MATERIAL_TYPE:
				return isFixedPlinthMaterialType();

			case FIXED_PLINTH_MATERIAL_THICKNESS:
				return isFixedPlinthMaterialThickness();

			case FIXED_PLINTH_MATERIAL_DECOR:
				return isFixedPlinthMaterialDecor();

			case PLINTH_INSET_FRONT:
				return getPlinthInsetFront();

			case PLINTH_OVERLAY_SIDE_INSET:
				return getPlinthOverlaySideInset();

			case PLINTH_INSET_SIDE_INSET:
				return getPlinthInsetSideInset();

			case PLINTH_INSET_TOP:
				return getPlinthInsetTop();

			case PLINTH_INSET_BOTTOM:
				return getPlinthInsetBottom();

			case PLINTH_SIDE_CONNECTION_SYSTEM_NAME:
				return getPlinthSideConnectionSystemName();

			case PLINTH_FLOOR_CONNECTION_SYSTEM_NAME:
				return getPlinthFloorConnectionSystemName();

			case FLOOR_OVERLAY_FRONT_GAP:
				return getFloorOverlayFrontGap();

			case ADD_PLINTH_HEIGHT_TO_FLOOR_OVERLAY_FRONT_GAP:
				return isAddPlinthHeightToFloorOverlayFrontGap();

			case FLOOR_INSET_FRONT_GAP:
				return getFloorInsetFrontGap();

			case CABINET_SIDE_LEVELER:
				return getCabinetSideLeveler();

			case CABINET_SIDE_LEVELER_FRONT_OFFSET:
				return getCabinetSideLevelerFrontOffset();

			case CABINET_SIDE_LEVELER_REAR_OFFSET:
				return getCabinetSideLevelerRearOffset();

			case LEG:
				return getLeg();

			case LEG_ROTATION:
				// A null context lets a stored derived value be reused when no update is pending.
				return getLegRotation( null );

			case FRONT_LEG:
				return getFrontLeg();

			case FRONT_LEG_OFFSET:
				return getFrontLegOffset( null );

			case FRONT_LEG_ROTATION:
				return getFrontLegRotation( null );

			case REAR_LEG:
				return getRearLeg();

			case REAR_LEG_OFFSET:
				return getRearLegOffset( null );

			case REAR_LEG_ROTATION:
				return getRearLegRotation( null );

			case LEFT_LEG_OFFSET:
				return getLeftLegOffset( null );

			case LEFT_LEG_OVERLAY_OFFSET:
				return getLeftLegOverlayOffset( null );

			case LEFT_LEG_ROTATION:
				return getLeftLegRotation( null );

			case LEFT_FRONT_LEG:
				return getLeftFrontLeg();

			case LEFT_FRONT_LEG_OFFSET:
				return getLeftFrontLegOffset( null );

			case LEFT_FRONT_LEG_ROTATION:
				return getLeftFrontLegRotation( null );

			case LEFT_REAR_LEG:
				return getLeftRearLeg();

			case LEFT_REAR_LEG_OFFSET:
				return getLeftRearLegOffset( null );

			case LEFT_REAR_LEG_ROTATION:
				return getLeftRearLegRotation( null );

			case RIGHT_LEG_OFFSET:
				return getRightLegOffset( null );

			case RIGHT_LEG_OVERLAY_OFFSET:
				return getRightLegOverlayOffset( null );

			case RIGHT_LEG_ROTATION:
				return getRightLegRotation( null );

			case RIGHT_FRONT_LEG:
				return getRightFrontLeg();

			case RIGHT_FRONT_LEG_OFFSET:
				return getRightFrontLegOffset( null );

			case RIGHT_FRONT_LEG_ROTATION:
				return getRightFrontLegRotation( null );

			case RIGHT_REAR_LEG:
				return getRightRearLeg();

			case RIGHT_REAR_LEG_OFFSET:
				return getRightRearLegOffset( null );

			case RIGHT_REAR_LEG_ROTATION:
				return getRightRearLegRotation( null );

			case CENTER_LEG_OFFSET_X:
				return getCenterLegOffsetX( null );

			case CENTER_LEG_OFFSET_Y:
				return getCenterLegOffsetY( null );

			case CENTER_FRONT_LEG:
				return getCenterFrontLeg();

			case CENTER_FRONT_LEG_OFFSET:
				return getCenterFrontLegOffset( null );

			case CENTER_FRONT_LEG_ROTATION:
				return getCenterFrontLegRotation( null );

			case CENTER_REAR_LEG:
				return getCenterRearLeg();

			case CENTER_REAR_LEG_OFFSET:
				return getCenterRearLegOffset( null );

			case CENTER_REAR_LEG_ROTATION:
				return getCenterRearLegRotation( null );

			case PLACE_LEGS_UNDER_ALL_WALLS:
				return isPlaceLegsUnderAllWalls( null );

			case PLACE_TWIN_LEGS_UNDER_WALLS:
				return isPlaceTwinLegsUnderWalls( null );

			case EXTRA_LEG_ABOVE_CABINET_WIDTH:
				return getExtraLegAboveCabinetWidth( null );

			case EXTRA_LEG_VERTICAL_POSITION:
				return getExtraLegVerticalPosition( null );

			case EXTRA_LEG_ROTATION:
				return getExtraLegRotation( null );

			case EXTRA_LEG_TWIN:
				return isExtraLegTwin( null );

			default:
				// Names not owned by this class go to the base class, which decides on
				// NoSuchFieldException.
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected
	<T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		// Base-class references are gathered first, with the same visited set, so objects already
		// seen are not collected twice.
		super.getReferencedObjects( result , visited , filter );

		// The default plinth material is the only extra reference reported. Reading it through the
		// getter may derive it first, and the derived default is null.
		getReferencedObjects( result , visited , filter , getDefaultPlinthMaterial() );
	}

	@Override
	public
	nobody getParent()
	{
		// The parent is always reported as null, whatever was passed to init or setParent.
		return null;
	}

	@Override
	public
	void setParent( final RomObject newParent )
	{
		// The base setter runs first, so a non-null parent is already handed to the base class
		// before the error is thrown.
		super.setParent( newParent );

		if( newParent != null )
		{
			// Only null is accepted as parent. Any other object ends in this AssertionError.
			throw new AssertionError( "can't have parent" );
		}
	}

	/**
	 * Get plinth system by name from a list of plinth systems
	 */
	public static
	PlinthSystem getByName( AugmentedList<PlinthSystem> systems , String name )
	{
		// The result stays null when nothing matches or the list is empty.
		PlinthSystem result = null;
		// An empty name returns null without scanning. A null name throws NullPointerException
		// here, because equals is called on it.
		if( ! name.equals( "" ) )
		{
			// The first system whose name matches is returned. Later duplicates are never reached.
			for( PlinthSystem system : systems )
			{
				// - system found
				if( system.getName().equals( name ) )
				{
					result = system;
					break;
				}
			}
		}
		return result;
	}
}
