package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.cabinet.rom.CabinetCollisionChecker;
import com.zallavo.cabinet.rom.CuttingPlane;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.ObjectRuimtePaneel;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.PaneelRuimtePaneel;
import com.zallavo.cabinet.rom.PanelRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.Decor;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AbstractSquarePanelConnection;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.LayeredPanelComposite;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialContext;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.VerdeelRuimteTemplate;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Cabinet inside a cabinet layout of an interior layout.
 */
public class LayoutCabinet extends AbstractInteriorCabinet {

    /**
     * Product type identifier.
     */
    public static final String PRODUCT_TYPE = "layoutCabinet";

    /** Grid hole count for continuous holes. */
    public static final int CONTINUOUS_HOLE_COUNT = 101;

    /*
     ############    FIELD: INTERIOR LAYOUT REFERENCE    ############
     */

    /** Field name constant for field 'interiorLayout'. */
    public static final String INTERIOR_LAYOUT = "interiorLayout";

    /** Field value for field 'interiorLayout'. */
    public final ReferenceValue<InteriorLayout> _interiorLayout = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, INTERIOR_LAYOUT);

    /*
     ############    FIELD: INTERIOR SETTINGS REFERENCE    ############
     */

    /** Field name constant for field 'interiorSettings'. */
    public static final String INTERIOR_SETTINGS = "interiorSettings";

    /** Field value for field 'interiorSettings'. */
    public final ReferenceValue<InteriorSettings> _interiorSettings = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, INTERIOR_SETTINGS);

    /*
     ############    FIELD: INTERIOR SYSTEM NAME    ############
     */

    /** Field name constant for field 'interiorSystemName'. */
    public static final String INTERIOR_SYSTEM_NAME = "interiorSystemName";

    /** Field value for field 'interiorSystemName'. */
    public final StringValue _interiorSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, INTERIOR_SYSTEM_NAME);

    /*
     ############    FIELD: INTERIOR SYSTEM REFERENCE    ############
     */

    /** Field name constant for field 'interiorSystem'. */
    public static final String INTERIOR_SYSTEM = "interiorSystem";

    /** Field value for field 'interiorSystem'. */
    public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, INTERIOR_SYSTEM);

    /*
     ############    FIELD: TEMPLATE NAME    ############
     */

    /** Field name constant for field 'templateName'. */
    public static final String TEMPLATE_NAME = "templateName";

    /** Field value for field 'templateName'. */
    public final StringValue _templateName = new StringValue(this, false, FieldValue.Protection.EDITABLE, TEMPLATE_NAME);

    /*
     ############    FIELD: SNAPPING GRID REFERENCE    ############
     */

    /** Field name constant for field 'snappingGrid'. */
    public static final String SNAPPING_GRID = "snappingGrid";

    /** Field value for field 'snappingGrid'. */
    public final ReferenceValue<SnappingGrid> _snappingGrid = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, SNAPPING_GRID);

    /*
     ############    FIELD: DRILLING GRID REFERENCE    ############
     */

    /** Field name constant for field 'drillingGrid'. */
    public static final String DRILLING_GRID = "drillingGrid";

    /** Field value for field 'drillingGrid'. */
    public final ReferenceValue<SnappingGrid> _drillingGrid = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, DRILLING_GRID);

    /*
     ############    FIELD: ADJUST POSITIONS TO GRID REFERENCE    ############
     */

    /** Field name constant for field 'adjustPositionsToGrid'. */
    public static final String ADJUST_POSITIONS_TO_GRID = "adjustPositionsToGrid";

    /** Field value for field 'adjustPositionsToGrid'. */
    public final ReferenceValue<AdjustPositionsToGrid> _adjustPositionsToGrid = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, ADJUST_POSITIONS_TO_GRID);

    /*
     ############    FIELD: FIXED GRID    ############
     */

    /** Field name constant for field 'fixedGrid'. */
    public static final String FIXED_GRID = "fixedGrid";

    /** Field value for field 'fixedGrid'. */
    public final BooleanValue _fixedGrid = new BooleanValue(this, false, FieldValue.Protection.DERIVED, FIXED_GRID);

    /*
     ############    FIELD: DEFAULT DIMENSIONS    ############
     */

    /** Field name constant for field 'defaultDimensions'. */
    public static final String DEFAULT_DIMENSIONS = "defaultDimensions";

    /** Field value for field 'defaultDimensions'. */
    public final BooleanValue _defaultDimensions = new BooleanValue(this, false, FieldValue.Protection.DERIVED, DEFAULT_DIMENSIONS);

    /*
     ############    FIELD: DRAWER AREA COUNT    ############
     */

    /** Field name constant for field 'drawerAreaCount'. */
    public static final String DRAWER_AREA_COUNT = "drawerAreaCount";

    /** Field value for field 'drawerAreaCount'. */
    public final IntValue _drawerAreaCount = new IntValue(this, false, FieldValue.Protection.DERIVED, DRAWER_AREA_COUNT);

    /*
     ############    FIELD: DEFAULT LEFT SIDE PANEL    ############
     */

    /** Field name constant for field 'defaultLeftSidePanel'. */
    public static final String DEFAULT_LEFT_SIDE_PANEL = "defaultLeftSidePanel";

    /** Field value for field 'defaultLeftSidePanel'. */
    public final BooleanValue _defaultLeftSidePanel = new BooleanValue(this, false, FieldValue.Protection.DERIVED, DEFAULT_LEFT_SIDE_PANEL);

    /*
     ############    FIELD: DEFAULT RIGHT SIDE PANEL    ############
     */

    /** Field name constant for field 'defaultRightSidePanel'. */
    public static final String DEFAULT_RIGHT_SIDE_PANEL = "defaultRightSidePanel";

    /** Field value for field 'defaultRightSidePanel'. */
    public final BooleanValue _defaultRightSidePanel = new BooleanValue(this, false, FieldValue.Protection.DERIVED, DEFAULT_RIGHT_SIDE_PANEL);

    /*
     ############    FIELD: EXTERIOR MIN X    ############
     */

    /** Field name constant for field 'exteriorMinX'. */
    public static final String EXTERIOR_MIN_X = "exteriorMinX";

    /** Field value for field 'exteriorMinX'. */
    public final FloatValue _exteriorMinX = new FloatValue(this, false, FieldValue.Protection.DERIVED, EXTERIOR_MIN_X);

    /*
     ############    FIELD: INTERIOR MIN X    ############
     */

    /** Field name constant for field 'interiorMinX'. */
    public static final String INTERIOR_MIN_X = "interiorMinX";

    /** Field value for field 'interiorMinX'. */
    public final FloatValue _interiorMinX = new FloatValue(this, false, FieldValue.Protection.DERIVED, INTERIOR_MIN_X);

    /*
     ############    FIELD: INTERIOR MAX X    ############
     */

    /** Field name constant for field 'interiorMaxX'. */
    public static final String INTERIOR_MAX_X = "interiorMaxX";

    /** Field value for field 'interiorMaxX'. */
    public final FloatValue _interiorMaxX = new FloatValue(this, false, FieldValue.Protection.DERIVED, INTERIOR_MAX_X);

    /*
     ############    FIELD: EXTERIOR MAX X    ############
     */

    /** Field name constant for field 'exteriorMaxX'. */
    public static final String EXTERIOR_MAX_X = "exteriorMaxX";

    /** Field value for field 'exteriorMaxX'. */
    public final FloatValue _exteriorMaxX = new FloatValue(this, false, FieldValue.Protection.DERIVED, EXTERIOR_MAX_X);

    /*
     ############    FIELD: INTERIOR WIDTH    ############
     */

    /** Field name constant for field 'interiorWidth'. */
    public static final String INTERIOR_WIDTH = "interiorWidth";

    /** Field value for field 'interiorWidth'. */
    public final FloatValue _interiorWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, INTERIOR_WIDTH);

    /*
     ############    FIELD: LEFT INTERIOR INSET    ############
     */

    /** Field name constant for field 'leftInteriorInset'. */
    public static final String LEFT_INTERIOR_INSET = "leftInteriorInset";

    /** Field value for field 'leftInteriorInset'. */
    public final FloatValue _leftInteriorInset = new FloatValue(this, false, FieldValue.Protection.DERIVED, LEFT_INTERIOR_INSET);

    /*
     ############    FIELD: LEFT SIDE PANEL INSET    ############
     */

    /** Field name constant for field 'leftSidePanelInset'. */
    public static final String LEFT_SIDE_PANEL_INSET = "leftSidePanelInset";

    /** Field value for field 'leftSidePanelInset'. */
    public final FloatValue _leftSidePanelInset = new FloatValue(this, false, FieldValue.Protection.DERIVED, LEFT_SIDE_PANEL_INSET);

    /*
     ############    FIELD: RIGHT INTERIOR INSET    ############
     */

    /** Field name constant for field 'rightInteriorInset'. */
    public static final String RIGHT_INTERIOR_INSET = "rightInteriorInset";

    /** Field value for field 'rightInteriorInset'. */
    public final FloatValue _rightInteriorInset = new FloatValue(this, false, FieldValue.Protection.DERIVED, RIGHT_INTERIOR_INSET);

    /*
     ############    FIELD: RIGHT SIDE PANEL INSET    ############
     */

    /** Field name constant for field 'rightSidePanelInset'. */
    public static final String RIGHT_SIDE_PANEL_INSET = "rightSidePanelInset";

    /** Field value for field 'rightSidePanelInset'. */
    public final FloatValue _rightSidePanelInset = new FloatValue(this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE_PANEL_INSET);

    /*
     ############    FIELD: INSET OUTER WALL INSET HOLDER FIELD    ############
     */

    /** Field name constant for field 'insetOuterWallInset'. */
    public static final String INSET_OUTER_WALL_INSET = "insetOuterWallInset";


    /** Field value for field 'insetOuterWallInset'. */
    public final FloatValue _insetOuterWallInset = new FloatValue(this, false, FieldValue.Protection.HIDDEN, INSET_OUTER_WALL_INSET);

    /*
     ############    FIELD: CABINET INDEX    ############
     */

    /** Field name constant for field 'cabinetIndex'. */
    public static final String CABINET_INDEX = "cabinetIndex";

    /** Field value for field 'cabinetIndex'. */
    public final IntValue _cabinetIndex = new IntValue(this, false, FieldValue.Protection.DERIVED, CABINET_INDEX);

    /*
     ############    FIELD: GLOBAL CABINET INDEX    ############
     */

    /** Field name constant for field 'globalCabinetIndex'. */
    public static final String GLOBAL_CABINET_INDEX = "globalCabinetIndex";

    /** Field value for field 'globalCabinetIndex'. */
    public final IntValue _globalCabinetIndex = new IntValue(this, false, FieldValue.Protection.DERIVED, GLOBAL_CABINET_INDEX);

    /*
     ############    FIELD: LEFT CABINET REFERENCE    ############
     */

    /** Field name constant for field 'leftCabinet'. */
    public static final String LEFT_CABINET = "leftCabinet";

    /** Field value for field 'leftCabinet'. */
    public final ReferenceValue<LayoutCabinet> _leftCabinet = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, LEFT_CABINET);

    /*
     ############    FIELD: RIGHT CABINET REFERENCE    ############
     */

    /** Field name constant for field 'rightCabinet'. */
    public static final String RIGHT_CABINET = "rightCabinet";

    /** Field value for field 'rightCabinet'. */
    public final ReferenceValue<LayoutCabinet> _rightCabinet = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, RIGHT_CABINET);

    /*
     ############    FIELD: FIRST    ############
     */

    /** Field name constant for field 'first'. */
    public static final String FIRST = "first";

    /** Field value for field 'first'. */
    public final BooleanValue _first = new BooleanValue(this, false, FieldValue.Protection.DERIVED, FIRST);

    /*
     ############    FIELD: LAST    ############
     */

    /** Field name constant for field 'last'. */
    public static final String LAST = "last";

    /** Field value for field 'last'. */
    public final BooleanValue _last = new BooleanValue(this, false, FieldValue.Protection.DERIVED, LAST);

    /*
     ############    FIELD: LEFT SIDE PANEL REFERENCE    ############
     */

    /** Field name constant for field 'leftSidePanel'. */
    public static final String LEFT_SIDE_PANEL = "leftSidePanel";

    /** Field value for field 'leftSidePanel'. */
    public final ReferenceValue<LayoutCabinetWall> _leftSidePanel = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, LEFT_SIDE_PANEL);

    /*
     ############    FIELD: RIGHT SIDE PANEL REFERENCE    ############
     */

    /** Field name constant for field 'rightSidePanel'. */
    public static final String RIGHT_SIDE_PANEL = "rightSidePanel";

    /** Field value for field 'rightSidePanel'. */
    public final ReferenceValue<LayoutCabinetWall> _rightSidePanel = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE_PANEL);

    /*
     ############    FIELD: SHELF CONNECTION SYSTEM NAME    ############
     */

    /** Field name constant for field 'shelfConnectionSystemName'. */
    public static final String SHELF_CONNECTION_SYSTEM_NAME = "shelfConnectionSystemName";

    /** Field value for field 'shelfConnectionSystemName'. */
    public final StringValue _shelfConnectionSystemName = new StringValue(this, false, FieldValue.Protection.DERIVED, SHELF_CONNECTION_SYSTEM_NAME);

    /*
     ############    FIELD: FLOOR CONNECTION SYSTEM NAME    ############
     */

    /** Field name constant for field 'floorConnectionSystemName'. */
    public static final String FLOOR_CONNECTION_SYSTEM_NAME = "floorConnectionSystemName";

    /** Field value for field 'floorConnectionSystemName'. */
    public final StringValue _floorConnectionSystemName = new StringValue(this, false, FieldValue.Protection.DERIVED, FLOOR_CONNECTION_SYSTEM_NAME);

    /*
     ############    FIELD: CEILING CONNECTION SYSTEM NAME    ############
     */

    /** Field name constant for field 'ceilingConnectionSystemName'. */
    public static final String CEILING_CONNECTION_SYSTEM_NAME = "ceilingConnectionSystemName";

    /** Field value for field 'ceilingConnectionSystemName'. */
    public final StringValue _ceilingConnectionSystemName = new StringValue(this, false, FieldValue.Protection.DERIVED, CEILING_CONNECTION_SYSTEM_NAME);

    /*
     ############    FIELD: FLOOR PANEL REFERENCE    ############
     */

    /** Field name constant for field 'floorPanel'. */
    public static final String FLOOR_PANEL = "floorPanel";

    /** Field value for field 'floorPanel'. */
    public final ReferenceValue<LayoutCabinetFloor> _floorPanel = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, FLOOR_PANEL);

    /*
     ############    FIELD: FLOOR Z    ############
     */

    /** Field name constant for field 'floorZ'. */
    public static final String FLOOR_Z = "floorZ";

    /** Field value for field 'floorZ'. */
    public final FloatValue _floorZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, FLOOR_Z);

    /*
     ############    FIELD: FLOOR INSET BOTTOM    ############
     */

    /** Field name constant for field 'floorInsetBottom'. */
    public static final String FLOOR_INSET_BOTTOM = "floorInsetBottom";

    /** Field value for field 'floorInsetBottom'. */
    public final FloatValue _floorInsetBottom = new FloatValue(this, false, FieldValue.Protection.EDITABLE, FLOOR_INSET_BOTTOM);

    /*
     ############    FIELD: PLINTH POSSIBLE    ############
     */

    /** Field name constant for field 'plinthPossible'. */
    public static final String PLINTH_POSSIBLE = "plinthPossible";

    /** Field value for field 'plinthPossible'. */
    public final BooleanValue _plinthPossible = new BooleanValue(this, false, FieldValue.Protection.DERIVED, PLINTH_POSSIBLE);

    /*
     ############    FIELD: PLINTH ENABLED    ############
     */

    /** Field name constant for field 'plinthEnabled'. */
    public static final String PLINTH_ENABLED = "plinthEnabled";

    /** Field value for field 'plinthEnabled'. */
    public final BooleanValue _plinthEnabled = new BooleanValue(this, false, FieldValue.Protection.DERIVED, PLINTH_ENABLED);

    /*
     ############    FIELD: PLINTH SYSTEM NAME    ############
     */

    /** Field name constant for field 'plinthSystemName'. */
    public static final String PLINTH_SYSTEM_NAME = "plinthSystemName";

    /** Field value for field 'plinthSystemName'. */
    public final StringValue _plinthSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, PLINTH_SYSTEM_NAME);

    /*
     ############    FIELD: PLINTH SYSTEM REFERENCE    ############
     */

    /** Field value for field 'plinthSystem'. */
    public final ReferenceValue<PlinthSystem> _plinthSystem = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "plinthSystem");

    /*
     ############    FIELD: PLINTH HEIGHT    ############
     */

    /** Field value for field 'plinthHeight'. */
    public final FloatValue _plinthHeight = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "plinthHeight");

    /*
     ############    FIELD: PLINTH MATERIAL REFERENCE    ############
     */

    /** Field name constant for field 'plinthMaterial'. */
    public static final String PLINTH_MATERIAL = "plinthMaterial";

    /** Field value for field 'plinthMaterial'. */
    public final ReferenceValue<Material> _plinthMaterial = new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, PLINTH_MATERIAL);

    /*
     ############    FIELD: EXPLICIT PLINTH MATERIAL    ############
     */

    /** Field name constant for field 'explicitPlinthMaterial'. */
    public static final String EXPLICIT_PLINTH_MATERIAL = "explicitPlinthMaterial";

    /** Field value for field 'explicitPlinthMaterial'. */
    public final BooleanValue _explicitPlinthMaterial = new BooleanValue(this, false, FieldValue.Protection.DERIVED, EXPLICIT_PLINTH_MATERIAL);

    /*
     ############    FIELD: DEFAULT PLINTH MATERIAL    ############
     */

    /** Field name constant for field 'defaultPlinthMaterial'. */
    public static final String DEFAULT_PLINTH_MATERIAL = "defaultPlinthMaterial";

    /** Field value for field 'defaultPlinthMaterial'. */
    public final ReferenceValue<Material> _defaultPlinthMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, DEFAULT_PLINTH_MATERIAL);

    /*
     ############    FIELD: PLINTH PANEL REFERENCE    ############
     */

    /** Field name constant for field 'plinthPanel'. */
    public static final String PLINTH_PANEL = "plinthPanel";

    /** Field value for field 'plinthPanel'. */
    public final ReferenceValue<LayoutCabinetPlinth> _plinthPanel = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, PLINTH_PANEL);

    /*
     ############    FIELD: INTERIOR MIN Z    ############
     */

    /** Field name constant for field 'interiorMinZ'. */
    public static final String INTERIOR_MIN_Z = "interiorMinZ";

    /** Field value for field 'interiorMinZ'. */
    public final FloatValue _interiorMinZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, INTERIOR_MIN_Z);

    /*
     ############    FIELD: INTERIOR MAX Z    ############
     */

    /** Field name constant for field 'interiorMaxZ'. */
    public static final String INTERIOR_MAX_Z = "interiorMaxZ";

    /** Field value for field 'interiorMaxZ'. */
    public final FloatValue _interiorMaxZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, INTERIOR_MAX_Z);

    /*
     ############    FIELD: LEFT INTERIOR MAX Z    ############
     */

    /** Field name constant for field 'leftInteriorMaxZ'. */
    public static final String LEFT_INTERIOR_MAX_Z = "leftInteriorMaxZ";

    /** Field value for field 'leftInteriorMaxZ'. */
    public final FloatValue _leftInteriorMaxZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, LEFT_INTERIOR_MAX_Z);

    /*
     ############    FIELD: LEFT MAX Z    ############
     */

    /** Field name constant for field 'leftMaxZ'. */
    public static final String LEFT_MAX_Z = "leftMaxZ";

    /** Field value for field 'leftMaxZ'. */
    public final FloatValue _leftMaxZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, LEFT_MAX_Z);

    /*
     ############    FIELD: RIGHT INTERIOR MAX Z    ############
     */

    /** Field name constant for field 'rightInteriorMaxZ'. */
    public static final String RIGHT_INTERIOR_MAX_Z = "rightInteriorMaxZ";

    /** Field value for field 'rightInteriorMaxZ'. */
    public final FloatValue _rightInteriorMaxZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, RIGHT_INTERIOR_MAX_Z);

    /*
     ############    FIELD: RIGHT MAX Z    ############
     */

    /** Field name constant for field 'rightMaxZ'. */
    public static final String RIGHT_MAX_Z = "rightMaxZ";

    /** Field value for field 'rightMaxZ'. */
    public final FloatValue _rightMaxZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, RIGHT_MAX_Z);

    /*
     ############    FIELD: LEFT SLOPE CEILING REFERENCE    ############
     */

    /** Field name constant for field 'leftSlopeCeiling'. */
    public static final String LEFT_SLOPE_CEILING = "leftSlopeCeiling";

    /** Field value for field 'leftSlopeCeiling'. */
    public final ReferenceValue<LayoutCabinetLeftSlopeCeiling> _leftSlopeCeiling = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, LEFT_SLOPE_CEILING);

    /*
     ############    FIELD: CEILING REFERENCE    ############
     */

    /** Field name constant for field 'ceiling'. */
    public static final String CEILING = "ceiling";

    /** Field value for field 'ceiling'. */
    public final ReferenceValue<LayoutCabinetCeiling> _ceiling = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, CEILING);

    /*
     ############    FIELD: CEILING INSET TOP    ############
     */

    /** Field name constant for field 'ceilingInsetTop'. */
    public static final String CEILING_INSET_TOP = "ceilingInsetTop";

    /** Field value for field 'ceilingInsetTop'. */
    public final FloatValue _ceilingInsetTop = new FloatValue(this, false, FieldValue.Protection.EDITABLE, CEILING_INSET_TOP);

    /*
     ############    FIELD: RIGHT SLOPE CEILING REFERENCE    ############
     */

    /** Field name constant for field 'rightSlopeCeiling'. */
    public static final String RIGHT_SLOPE_CEILING = "rightSlopeCeiling";

    /** Field value for field 'rightSlopeCeiling'. */
    public final ReferenceValue<LayoutCabinetRightSlopeCeiling> _rightSlopeCeiling = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, RIGHT_SLOPE_CEILING);

    /*
     ############    FIELD: ADD REAR WALL    ############
     */

    /** Field name constant for field 'addRearWall'. */
    public static final String ADD_REAR_WALL = "addRearWall";

    /** Field value for field 'addRearWall'. */
    public final BooleanValue _addRearWall = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, ADD_REAR_WALL);

    /*
     ############    FIELD: LEFT REAR PROFILE REQUIRED    ############
     */

    /** Field name constant for field 'leftRearProfileRequired'. */
    public static final String LEFT_REAR_PROFILE_REQUIRED = "leftRearProfileRequired";

    /** Field value for field 'leftRearProfileRequired'. */
    public final BooleanValue _leftRearProfileRequired = new BooleanValue(this, false, FieldValue.Protection.DERIVED, LEFT_REAR_PROFILE_REQUIRED);

    /*
     ############    FIELD: SHARED LEFT REAR PROFILE    ############
     */

    /** Field name constant for field 'sharedLeftRearProfile'. */
    public static final String SHARED_LEFT_REAR_PROFILE = "sharedLeftRearProfile";

    /** Field value for field 'sharedLeftRearProfile'. */
    public final BooleanValue _sharedLeftRearProfile = new BooleanValue(this, false, FieldValue.Protection.DERIVED, SHARED_LEFT_REAR_PROFILE);

    /*
     ############    FIELD: LEFT REAR PROFILE REFERENCE    ############
     */

    /** Field name constant for field 'leftRearProfile'. */
    public static final String LEFT_REAR_PROFILE = "leftRearProfile";

    /** Field value for field 'leftRearProfile'. */
    public final ReferenceValue<LayoutCabinetRearProfile> _leftRearProfile = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, LEFT_REAR_PROFILE);

    /*
     ############    FIELD: RIGHT REAR PROFILE REQUIRED    ############
     */

    /** Field name constant for field 'rightRearProfileRequired'. */
    public static final String RIGHT_REAR_PROFILE_REQUIRED = "rightRearProfileRequired";

    /** Field value for field 'rightRearProfileRequired'. */
    public final BooleanValue _rightRearProfileRequired = new BooleanValue(this, false, FieldValue.Protection.DERIVED, RIGHT_REAR_PROFILE_REQUIRED);

    /*
     ############    FIELD: RIGHT REAR PROFILE REFERENCE    ############
     */

    /** Field name constant for field 'rightRearProfile'. */
    public static final String RIGHT_REAR_PROFILE = "rightRearProfile";

    /** Field value for field 'rightRearProfile'. */
    public final ReferenceValue<LayoutCabinetRearProfile> _rightRearProfile = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, RIGHT_REAR_PROFILE);

    /*
     ############    FIELD: SHARED REAR PROFILE    ############
     */

    /** Field name constant for field 'sharedRearProfile'. */
    public static final String SHARED_REAR_PROFILE = "sharedRearProfile";

    /** Field value for field 'sharedRearProfile'. */
    public final BooleanValue _sharedRearProfile = new BooleanValue(this, false, FieldValue.Protection.DERIVED, SHARED_REAR_PROFILE);

    /*
     ############    FIELD: REAR DEPTH    ############
     */

    /** Field name constant for field 'rearDepth'. */
    public static final String REAR_DEPTH = "rearDepth";

    /** Field value for field 'rearDepth'. */
    public final FloatValue _rearDepth = new FloatValue(this, false, FieldValue.Protection.DERIVED, REAR_DEPTH);

    /*
     ############    FIELD: LEVELER APPLICATIONS AGGREGATION    ############
     */

    /** Field name constant for field 'levelerApplications'. */
    public static final String LEVELER_APPLICATIONS = "levelerApplications";

    /** Field value for field 'levelerApplications'. */
    public final RomAggregation<LayoutCabinetLevelerHardwareApplication> _levelerApplications = new RomAggregation<>(this, true, FieldValue.Protection.DERIVED, LEVELER_APPLICATIONS, new ReferenceValue<LayoutCabinetLevelerHardwareApplication>( this, false, FieldValue.Protection.DERIVED, null ) );

    /*
     ############    FIELD: LEFT CORNER    ############
     */

    /** Field name constant for field 'leftCorner'. */
    public static final String LEFT_CORNER = "leftCorner";

    /** Field value for field 'leftCorner'. */
    public final BooleanValue _leftCorner = new BooleanValue(this, false, FieldValue.Protection.DERIVED, LEFT_CORNER);

    /*
     ############    FIELD: LEFT CORNER CABINET REFERENCE    ############
     */

    /** Field name constant for field 'leftCornerCabinet'. */
    public static final String LEFT_CORNER_CABINET = "leftCornerCabinet";

    /** Field value for field 'leftCornerCabinet'. */
    public final ReferenceValue<CornerCabinet> _leftCornerCabinet = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, LEFT_CORNER_CABINET);

    /*
     ############    FIELD: RIGHT CORNER    ############
     */

    /** Field name constant for field 'rightCorner'. */
    public static final String RIGHT_CORNER = "rightCorner";

    /** Field value for field 'rightCorner'. */
    public final BooleanValue _rightCorner = new BooleanValue(this, false, FieldValue.Protection.DERIVED, RIGHT_CORNER);

    /*
     ############    FIELD: RIGHT CORNER CABINET REFERENCE    ############
     */

    /** Field name constant for field 'rightCornerCabinet'. */
    public static final String RIGHT_CORNER_CABINET = "rightCornerCabinet";

    /** Field value for field 'rightCornerCabinet'. */
    public final ReferenceValue<CornerCabinet> _rightCornerCabinet = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, RIGHT_CORNER_CABINET);

    /*
     ############    FIELD: GRID HOLE COUNT    ############
     */

    /** Field name constant for field 'gridHoleCount'. */
    public static final String GRID_HOLE_COUNT = "gridHoleCount";

    /** Field value for field 'gridHoleCount'. */
    public final IntValue _gridHoleCount = new IntValue(this, false, FieldValue.Protection.EDITABLE, GRID_HOLE_COUNT);

    /*
     ############    FIELD: INTERIOR MIN Y    ############
     */

    /** Field name constant for field 'interiorMinY'. */
    public static final String INTERIOR_MIN_Y = "interiorMinY";

    /** Field value for field 'interiorMinY'. */
    public final FloatValue _interiorMinY = new FloatValue(this, false, FieldValue.Protection.DERIVED, INTERIOR_MIN_Y);

    /*
     ############    FIELD: INTERIOR MAX Y    ############
     */

    /** Field name constant for field 'interiorMaxY'. */
    public static final String INTERIOR_MAX_Y = "interiorMaxY";

    /** Field value for field 'interiorMaxY'. */
    public final FloatValue _interiorMaxY = new FloatValue(this, false, FieldValue.Protection.DERIVED, INTERIOR_MAX_Y);

    /*
     ############    FIELD: EXPLICIT MAIN MATERIAL    ############
     */

    /** Field name constant for field 'explicitMainMaterial'. */
    public static final String EXPLICIT_MAIN_MATERIAL = "explicitMainMaterial";

    /** Field value for field 'explicitMainMaterial'. */
    public final BooleanValue _explicitMainMaterial = new BooleanValue(this, false, FieldValue.Protection.DERIVED, EXPLICIT_MAIN_MATERIAL);

    /*
     ############    FIELD: FRONT MATERIAL CONTEXT REFERENCE    ############
     */

    /** Field name constant for field 'frontMaterialContext'. */
    public static final String FRONT_MATERIAL_CONTEXT = "frontMaterialContext";

    /** Field value for field 'frontMaterialContext'. */
    public final ReferenceValue<MaterialContext> _frontMaterialContext = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, FRONT_MATERIAL_CONTEXT);

    /*
     ############    FIELD: INSET FRONT BASE MATERIAL    ############
     */

    /** Field name constant for field 'insetFrontBaseMaterial'. */
    public static final String INSET_FRONT_BASE_MATERIAL = "insetFrontBaseMaterial";

    /** Field value for field 'insetFrontBaseMaterial'. */
    public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontBaseMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, INSET_FRONT_BASE_MATERIAL);

    /*
     ############    FIELD: EXPLICIT INSET FRONT BASE MATERIAL    ############
     */

    /** Field name constant for field 'explicitInsetFrontBaseMaterial'. */
    public static final String EXPLICIT_INSET_FRONT_BASE_MATERIAL = "explicitInsetFrontBaseMaterial";

    /** Field value for field 'explicitInsetFrontBaseMaterial'. */
    public final BooleanValue _explicitInsetFrontBaseMaterial = new BooleanValue(this, false, FieldValue.Protection.DERIVED, EXPLICIT_INSET_FRONT_BASE_MATERIAL);

    /*
     ############    FIELD: DEFAULT INSET FRONT BASE MATERIAL    ############
     */

    /** Field name constant for field 'defaultInsetFrontBaseMaterial'. */
    public static final String DEFAULT_INSET_FRONT_BASE_MATERIAL = "defaultInsetFrontBaseMaterial";

    /** Field value for field 'defaultInsetFrontBaseMaterial'. */
    public final ReferenceValue<BoardAndEdgebandMaterial> _defaultInsetFrontBaseMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, DEFAULT_INSET_FRONT_BASE_MATERIAL);

    /*
     ############    FIELD: INSET FRONT EXTRA MATERIAL    ############
     */

    /** Field name constant for field 'insetFrontExtraMaterial'. */
    public static final String INSET_FRONT_EXTRA_MATERIAL = "insetFrontExtraMaterial";

    /** Field value for field 'insetFrontExtraMaterial'. */
    public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontExtraMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, INSET_FRONT_EXTRA_MATERIAL);

    /*
     ############    FIELD: OVERLAY FRONT BASE MATERIAL    ############
     */

    /** Field name constant for field 'overlayFrontBaseMaterial'. */
    public static final String OVERLAY_FRONT_BASE_MATERIAL = "overlayFrontBaseMaterial";

    /** Field value for field 'overlayFrontBaseMaterial'. */
    public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontBaseMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, OVERLAY_FRONT_BASE_MATERIAL);

    /*
     ############    FIELD: EXPLICIT OVERLAY FRONT BASE MATERIAL    ############
     */

    /** Field name constant for field 'explicitOverlayFrontBaseMaterial'. */
    public static final String EXPLICIT_OVERLAY_FRONT_BASE_MATERIAL = "explicitOverlayFrontBaseMaterial";

    /** Field value for field 'explicitOverlayFrontBaseMaterial'. */
    public final BooleanValue _explicitOverlayFrontBaseMaterial = new BooleanValue(this, false, FieldValue.Protection.DERIVED, EXPLICIT_OVERLAY_FRONT_BASE_MATERIAL);

    /*
     ############    FIELD: DEFAULT OVERLAY FRONT BASE MATERIAL    ############
     */

    /** Field name constant for field 'defaultOverlayFrontBaseMaterial'. */
    public static final String DEFAULT_OVERLAY_FRONT_BASE_MATERIAL = "defaultOverlayFrontBaseMaterial";

    /** Field value for field 'defaultOverlayFrontBaseMaterial'. */
    public final ReferenceValue<BoardAndEdgebandMaterial> _defaultOverlayFrontBaseMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, DEFAULT_OVERLAY_FRONT_BASE_MATERIAL);

    /*
     ############    FIELD: OVERLAY FRONT EXTRA MATERIAL    ############
     */

    /** Field name constant for field 'overlayFrontExtraMaterial'. */
    public static final String OVERLAY_FRONT_EXTRA_MATERIAL = "overlayFrontExtraMaterial";

    /** Field value for field 'overlayFrontExtraMaterial'. */
    public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontExtraMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, OVERLAY_FRONT_EXTRA_MATERIAL);

    /*
     ############    FIELD: OUTER WALLS MAIN MATERIAL    ############
     */

    /** Field name constant for field 'outerWallsMainMaterial'. */
    public static final String OUTER_WALLS_MAIN_MATERIAL = "outerWallsMainMaterial";

    /** Field value for field 'outerWallsMainMaterial'. */
    public final BooleanValue _outerWallsMainMaterial = new BooleanValue(this, false, FieldValue.Protection.DERIVED, OUTER_WALLS_MAIN_MATERIAL);

    /*
     ############    FIELD: END PANEL MATERIAL    ############
     */

    /** Field name constant for field 'endPanelMaterial'. */
    public static final String END_PANEL_MATERIAL = "endPanelMaterial";

    /** Field value for field 'endPanelMaterial'. */
    public final ReferenceValue<Material> _endPanelMaterial = new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, END_PANEL_MATERIAL);

    /*
     ############    FIELD: END PANEL MATERIALS    ############
     */

    /** Field name constant for field 'endPanelMaterials'. */
    public static final String END_PANEL_MATERIALS = "endPanelMaterials";

    /** Field value for field 'endPanelMaterials'. */
    public final ReferenceValue<DesignMaterials> _endPanelMaterials = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, END_PANEL_MATERIALS);

    /*
     ############    FIELD: EXPLICIT END PANEL MATERIAL    ############
     */

    /** Field name constant for field 'explicitEndPanelMaterial'. */
    public static final String EXPLICIT_END_PANEL_MATERIAL = "explicitEndPanelMaterial";

    /** Field value for field 'explicitEndPanelMaterial'. */
    public final BooleanValue _explicitEndPanelMaterial = new BooleanValue(this, false, FieldValue.Protection.DERIVED, EXPLICIT_END_PANEL_MATERIAL);

    /*
     ############    FIELD: DEFAULT END PANEL MATERIAL    ############
     */

    /** Field name constant for field 'defaultEndPanelMaterial'. */
    public static final String DEFAULT_END_PANEL_MATERIAL = "defaultEndPanelMaterial";

    /** Field value for field 'defaultEndPanelMaterial'. */
    public final ReferenceValue<Material> _defaultEndPanelMaterial = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, DEFAULT_END_PANEL_MATERIAL);

    /*
     ############    FIELD: MAIN MATERIAL CATEGORY    ############
     */

    /** Field name constant for field 'mainMaterialCategory'. */
    public static final String MAIN_MATERIAL_CATEGORY = "mainMaterialCategory";

    /** Field value for field 'mainMaterialCategory'. */
    public final StringValue _mainMaterialCategory = new StringValue(this, true, FieldValue.Protection.DERIVED, MAIN_MATERIAL_CATEGORY);

    /*
     ############    FIELD: FRONT MATERIAL CATEGORY    ############
     */

    /** Field name constant for field 'frontMaterialCategory'. */
    public static final String FRONT_MATERIAL_CATEGORY = "frontMaterialCategory";

    /** Field value for field 'frontMaterialCategory'. */
    public final StringValue _frontMaterialCategory = new StringValue(this, true, FieldValue.Protection.DERIVED, FRONT_MATERIAL_CATEGORY);

    /*
     ############    FIELD: REAR MATERIAL CATEGORY    ############
     */

    /** Field name constant for field 'rearMaterialCategory'. */
    public static final String REAR_MATERIAL_CATEGORY = "rearMaterialCategory";

    /** Field value for field 'rearMaterialCategory'. */
    public final StringValue _rearMaterialCategory = new StringValue(this, true, FieldValue.Protection.DERIVED, REAR_MATERIAL_CATEGORY);

    /*
     ############    FIELD: PLINTH MATERIAL CATEGORY    ############
     */

    /** Field name constant for field 'plinthMaterialCategory'. */
    public static final String PLINTH_MATERIAL_CATEGORY = "plinthMaterialCategory";

    /** Field value for field 'plinthMaterialCategory'. */
    public final StringValue _plinthMaterialCategory = new StringValue(this, true, FieldValue.Protection.DERIVED, PLINTH_MATERIAL_CATEGORY);

    /*
     ############    FIELD: SHELF MATERIAL CATEGORY    ############
     */

    /** Field name constant for field 'shelfMaterialCategory'. */
    public static final String SHELF_MATERIAL_CATEGORY = "shelfMaterialCategory";

    /** Field value for field 'shelfMaterialCategory'. */
    public final StringValue _shelfMaterialCategory = new StringValue(this, true, FieldValue.Protection.DERIVED, SHELF_MATERIAL_CATEGORY);

    /*
     ############    FIELD: WALL MATERIAL CATEGORY    ############
     */

    /** Field name constant for field 'wallMaterialCategory'. */
    public static final String WALL_MATERIAL_CATEGORY = "wallMaterialCategory";

    /** Field value for field 'wallMaterialCategory'. */
    public final StringValue _wallMaterialCategory = new StringValue(this, true, FieldValue.Protection.DERIVED, WALL_MATERIAL_CATEGORY);

    /*
     ############    FIELD: PARTS AGGREGATION    ############
     */

    /** Field name constant for field 'parts'. */
    public static final String PARTS = "parts";

    /** Field value for field 'parts'. */
    public final RomAggregation<PartDefinition> _parts = new RomAggregation<>(this, true, FieldValue.Protection.AUTOMATIC, PARTS, new ReferenceValue<PartDefinition>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /*
     ############    FIELD: PART USAGES AGGREGATION    ############
     */

    /** Field name constant for field 'partUsages'. */
    public static final String PART_USAGES = "partUsages";

    /** Field value for field 'partUsages'. */
    public final RomAggregation<PartUsage> _partUsages = new RomAggregation<>(this, true, FieldValue.Protection.AUTOMATIC, PART_USAGES, new ReferenceValue<PartUsage>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /*
     ############    FIELD: SHELF Y1    ############
     */

    /** Field name constant for field 'shelfY1'. */
    public static final String SHELF_Y1 = "shelfY1";

    /** Field value for field 'shelfY1'. */
    public final FloatValue _shelfY1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, SHELF_Y1);

    /*
     ############    FIELD: SHELF Y2    ############
     */

    /** Field name constant for field 'shelfY2'. */
    public static final String SHELF_Y2 = "shelfY2";

    /** Field value for field 'shelfY2'. */
    public final FloatValue _shelfY2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, SHELF_Y2);

    /*
     ############    FIELD: FRONT AREA SUPPORTED    ############
     */

    /** Field name constant for field 'frontAreaSupported'. */
    public static final String FRONT_AREA_SUPPORTED = "frontAreaSupported";

    /** Field value for field 'frontAreaSupported'. */
    public final BooleanValue _frontAreaSupported = new BooleanValue(this, false, FieldValue.Protection.DERIVED, FRONT_AREA_SUPPORTED);

    /*
     ############    FIELD: HAS OVERLAY FRONTS    ############
     */

    /** Field name constant for field 'hasOverlayFronts'. */
    public static final String HAS_OVERLAY_FRONTS = "hasOverlayFronts";

    /** Field value for field 'hasOverlayFronts'. */
    public final BooleanValue _hasOverlayFronts = new BooleanValue(this, false, FieldValue.Protection.DERIVED, HAS_OVERLAY_FRONTS);

    /*
     ############    FIELD: HAS INSET FRONTS    ############
     */

    /** Field name constant for field 'hasInsetFronts'. */
    public static final String HAS_INSET_FRONTS = "hasInsetFronts";

    /** Field value for field 'hasInsetFronts'. */
    public final BooleanValue _hasInsetFronts = new BooleanValue(this, false, FieldValue.Protection.DERIVED, HAS_INSET_FRONTS);

    /*
     ############    FIELD: OPTIONS STRUCT OBJECT REFERENCE    ############
     */

    /** Field name constant for field 'options'. */
    public static final String OPTIONS = "options";

    /** Field value for field 'options'. */
    public final ReferenceValue<OptionSupport> _options = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, OPTIONS);

    /*
     ############    SUPPORT CODE    ############
     */

    /**
     * Create new instance.
     *
     * @param model ROM model containing the object.
     */
    public LayoutCabinet(final RomModel<?> model) {
        // Every field must be registered with addField before any getter runs; a field left out
        // here is not known to the model's lookup and update machinery.
        super(model);

        addField(_interiorLayout);
        addField(_interiorSettings);
        addField(_interiorSystemName);
        addField(_interiorSystem);
        addField(_templateName);
        addField(_snappingGrid);
        addField(_drillingGrid);
        addField(_adjustPositionsToGrid);
        addField(_fixedGrid);
        addField(_defaultDimensions);
        addField(_drawerAreaCount);
        addField(_defaultLeftSidePanel);
        addField(_defaultRightSidePanel);
        addField(_exteriorMinX);
        addField(_interiorMinX);
        addField(_interiorMaxX);
        addField(_exteriorMaxX);
        addField(_interiorWidth);
        addField(_leftInteriorInset);
        addField(_leftSidePanelInset);
        addField(_rightInteriorInset);
        addField(_rightSidePanelInset);
        addField(_insetOuterWallInset);
        addField(_cabinetIndex);
        addField(_globalCabinetIndex);
        addField(_leftCabinet);
        addField(_rightCabinet);
        addField(_first);
        addField(_last);
        addField(_leftSidePanel);
        addField(_rightSidePanel);
        addField(_shelfConnectionSystemName);
        addField(_floorConnectionSystemName);
        addField(_ceilingConnectionSystemName);
        addField(_floorPanel);
        addField(_floorZ);
        addField(_floorInsetBottom);
        addField(_plinthPossible);
        addField(_plinthEnabled);
        addField(_plinthSystemName);
        addField(_plinthSystem);
        addField(_plinthHeight);
        addField(_plinthMaterial);
        addField(_explicitPlinthMaterial);
        addField(_defaultPlinthMaterial);
        addField(_plinthPanel);
        addField(_interiorMinZ);
        addField(_interiorMaxZ);
        addField(_leftInteriorMaxZ);
        addField(_leftMaxZ);
        addField(_rightInteriorMaxZ);
        addField(_rightMaxZ);
        addField(_leftSlopeCeiling);
        addField(_ceiling);
        addField(_ceilingInsetTop);
        addField(_rightSlopeCeiling);
        addField(_addRearWall);
        addField(_leftRearProfileRequired);
        addField(_sharedLeftRearProfile);
        addField(_leftRearProfile);
        addField(_rightRearProfileRequired);
        addField(_rightRearProfile);
        addField(_sharedRearProfile);
        addField(_rearDepth);
        addField(_levelerApplications);
        addField(_leftCorner);
        addField(_leftCornerCabinet);
        addField(_rightCorner);
        addField(_rightCornerCabinet);
        addField(_gridHoleCount);
        addField(_interiorMinY);
        addField(_interiorMaxY);
        addField(_explicitMainMaterial);
        addField(_frontMaterialContext);
        addField(_insetFrontBaseMaterial);
        addField(_explicitInsetFrontBaseMaterial);
        addField(_defaultInsetFrontBaseMaterial);
        addField(_insetFrontExtraMaterial);
        addField(_overlayFrontBaseMaterial);
        addField(_explicitOverlayFrontBaseMaterial);
        addField(_defaultOverlayFrontBaseMaterial);
        addField(_overlayFrontExtraMaterial);
        addField(_outerWallsMainMaterial);
        addField(_endPanelMaterial);
        addField(_endPanelMaterials);
        addField(_explicitEndPanelMaterial);
        addField(_defaultEndPanelMaterial);
        addField(_mainMaterialCategory);
        addField(_frontMaterialCategory);
        addField(_rearMaterialCategory);
        addField(_plinthMaterialCategory);
        addField(_shelfMaterialCategory);
        addField(_wallMaterialCategory);
        addField(_parts);
        addField(_partUsages);
        addField(_shelfY1);
        addField(_shelfY2);
        addField(_frontAreaSupported);
        addField(_hasOverlayFronts);
        addField(_hasInsetFronts);
        addField(_options);
    }

    public LayoutCabinet(final RomModel<?> model, @Nullable final CabinetLayout parent) {
        // A supplied parent wins over the given model, so the cabinet always lives in the same
        // model as its cabinet layout.
        this((parent != null) ? parent.getROM() : model);

        init(parent);
    }

    /**
     * Run consistency checks.
     *
     * @throws RomException if an error occurred while performing the consistency
     * checks.
     */
    @Override protected void check() throws RomException {
        // The order matters: the interior system is reset first, because every later check reads
        // it, and out-of-bounds objects are removed before the dimensions and widths are
        // validated.
        super.check();
        check_interiorSystem();
        check_removeOutOfBoundsObjects();
        check_cabinetDimensions();
        check_interiorWidth();
        check_plinthSystemName();
        check_plinthHeight();
        check_useDefaultMaterials();
        check_validationRules();
    }

    /**
     * Run post-consistency checks. This performs additional consistency checks
     * after all objects have been checked.
     *
     * @throws RomException if an error occurred while performing the consistency
     * checks.
     */
    @Override protected void postCheck() throws RomException {
        super.postCheck();
        // Collision checking runs only after every object has been checked, so neighbouring
        // cabinets already hold their final positions.
        check_collision();
    }

    /**
     * Get the interior layout containing this cabinet.
     *
     * @return InteriorLayout
     */
    public InteriorLayout getInteriorLayout() {
        // Every getter in this class follows the same rule: a value that needs no update is
        // returned as stored, whether explicit or cached; otherwise the derive method is called
        // and its result is cached as the derived value.
        if (!_interiorLayout.needUpdate()) {
            return _interiorLayout.get();
        }
        return _interiorLayout.setDerived(deriveInteriorLayout());
    }

    /**
     * Get the derived value for {@link #getInteriorLayout()}.
     *
     * @return The derived {@link InteriorLayout}.
     * See {@link #getInteriorLayout()} for more information.
     */
    public InteriorLayout deriveInteriorLayout() {
        // The cabinet sits three levels below the interior layout: cabinet, then cabinet layout,
        // then interior section, then interior layout.
        return getParent().getParent().getParent();
    }

    /**
     * Get the interior settings for the product line of this cabinet.
     *
     * @return InteriorSettings
     */
    public InteriorSettings getInteriorSettings() {
        if (!_interiorSettings.needUpdate()) {
            return _interiorSettings.get();
        }
        return _interiorSettings.setDerived(deriveInteriorSettings());
    }

    /**
     * Get the derived value for {@link #getInteriorSettings()}.
     *
     * @return The derived {@link InteriorSettings}.
     * See {@link #getInteriorSettings()} for more information.
     */
    public InteriorSettings deriveInteriorSettings() {
        return InteriorSettings.forProductLine(_model, getProductLine());
    }

    /**
     * Get name of interior system to use.
     *
     * @return String
     */
    public String getInteriorSystemName() {
        if (!_interiorSystemName.needUpdate()) {
            return _interiorSystemName.get();
        }
        return _interiorSystemName.setDerived(deriveInteriorSystemName());
    }

    /**
     * Get the derived value for {@link #getInteriorSystemName()}.
     *
     * @return The derived {@link String}.
     * See {@link #getInteriorSystemName()} for more information.
     */
    public String deriveInteriorSystemName() {
        return getInteriorLayout().getInteriorSystemName();
    }

    /**
     * Set name of interior system to use.
     *
     * @param interiorSystemName New value for interiorSystemName.
     */
    public void setInteriorSystemName(final String interiorSystemName) {
        _interiorSystemName.set(interiorSystemName);
    }

    /**
     * Get the interior system of the cabinet layout, or <code>null</code> if
     * there is none.
     *
     * @return InteriorSystem
     */
    public InteriorSystem getInteriorSystem() {
        if (!_interiorSystem.needUpdate()) {
            return _interiorSystem.get();
        }
        return _interiorSystem.setDerived(deriveInteriorSystem());
    }

    /**
     * Get the derived value for {@link #getInteriorSystem()}.
     *
     * @return The derived {@link InteriorSystem}.
     * See {@link #getInteriorSystem()} for more information.
     */
    public InteriorSystem deriveInteriorSystem() {
        return getParent().getInteriorSystem();
    }

    /**
     * Get name of template to use.
     *
     * <p>
     * <b>Description:<br>A template with a matching name must also match
     * {@link VerdeelRuimteTemplate#isCondition(VerdeelRuimte)}.
     *
     * @return String
     */
    public String getTemplateName() {
        if (!_templateName.needUpdate()) {
            return _templateName.get();
        }
        return _templateName.setDerived(deriveTemplateName());
    }

    /**
     * Get the derived value for {@link #getTemplateName()}.
     *
     * @return The derived {@link String}.
     * See {@link #getTemplateName()} for more information.
     */
    public String deriveTemplateName() {
        // With an empty template name, deriveTemplate finds no template at all.
        return "";
    }

    /**
     * Set name of template to use.
     *
     * @param templateName New value for templateName.
     */
    public void setTemplateName(final String templateName) {
        _templateName.set(templateName);
    }

    /**
     * Snapping grid for modules inside cabinet.
     *
     * @return SnappingGrid
     */
    public SnappingGrid getSnappingGrid() {
        if (!_snappingGrid.needUpdate()) {
            return _snappingGrid.get();
        }
        return _snappingGrid.setDerived(deriveSnappingGrid());
    }

    /**
     * Get the derived value for {@link #getSnappingGrid()}.
     *
     * @return The derived {@link SnappingGrid}.
     * See {@link #getSnappingGrid()} for more information.
     */
    public SnappingGrid deriveSnappingGrid() {
        return getInteriorLayout().getSnappingGrid();
    }

    /**
     * Grid for drilling holes in side panel.
     *
     * @return SnappingGrid
     */
    public SnappingGrid getDrillingGrid() {
        if (!_drillingGrid.needUpdate()) {
            return _drillingGrid.get();
        }
        return _drillingGrid.setDerived(deriveDrillingGrid());
    }

    /**
     * Get the derived value for {@link #getDrillingGrid()}.
     *
     * @return The derived {@link SnappingGrid}.
     * See {@link #getDrillingGrid()} for more information.
     */
    public SnappingGrid deriveDrillingGrid() {
        return getInteriorLayout().getDrillingGrid();
    }

    /**
     * Helper object that adjusts positions inside the cabinet to the snapping grid.
     *
     * @return AdjustPositionsToGrid
     */
    public AdjustPositionsToGrid getAdjustPositionsToGrid() {
        if (!_adjustPositionsToGrid.needUpdate()) {
            return _adjustPositionsToGrid.get();
        }
        return _adjustPositionsToGrid.setDerived(deriveAdjustPositionsToGrid());
    }

    /**
     * Get the derived value for {@link #getAdjustPositionsToGrid()}.
     *
     * @return The derived {@link AdjustPositionsToGrid}.
     * See {@link #getAdjustPositionsToGrid()} for more information.
     */
    public AdjustPositionsToGrid deriveAdjustPositionsToGrid() {
        // The same helper object is reused once created, so later derivations do not replace it.
        AdjustPositionsToGrid ref = _adjustPositionsToGrid.get();
        return (ref != null) ? ref : new AdjustCabinetPositionsToGrid(_model, this);
    }

    /**
     * Check if the snapping grid uses fixed spacing.
     *
     * @return boolean
     */
    public boolean isFixedGrid() {
        if (!_fixedGrid.needUpdate()) {
            return _fixedGrid.get();
        }
        return _fixedGrid.setDerived(deriveFixedGrid());
    }

    /**
     * Get the derived value for {@link #isFixedGrid()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isFixedGrid()} for more information.
     */
    public boolean deriveFixedGrid() {
        final SnappingGrid snappingGrid = getSnappingGrid();
        // A missing snapping grid counts as not fixed.
        return (snappingGrid != null) && snappingGrid.isFixedSpacing();
    }

    /**
     * Check if cabinet height and depth match the default dimensions of the
     * interior layout.
     *
     * @return boolean
     */
    public boolean isDefaultDimensions() {
        if (!_defaultDimensions.needUpdate()) {
            return _defaultDimensions.get();
        }
        return _defaultDimensions.setDerived(deriveDefaultDimensions());
    }

    /**
     * Get the derived value for {@link #isDefaultDimensions()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isDefaultDimensions()} for more information.
     */
    public boolean deriveDefaultDimensions() {
        final InteriorLayout interiorLayout = getInteriorLayout();
        // Exact floating-point equality is used, so a height or depth that differs only by
        // rounding does not count as the default.
        return (getHoogte()==interiorLayout.getDefaultCabinetHeight()) && (getDiepte()==interiorLayout.getDefaultCabinetDepth());
    }

    /**
     * Number of drawer areas in cabinet. This is determined recursively by
     * scanning the {@link DrawerArea} instances in all sub spaces of the cabinet.
     *
     * @return int
     */
    public int getDrawerAreaCount() {
        if (!_drawerAreaCount.needUpdate()) {
            return _drawerAreaCount.get();
        }
        return _drawerAreaCount.setDerived(deriveDrawerAreaCount());
    }

    /**
     * Get the derived value for {@link #getDrawerAreaCount()}.
     *
     * @return The derived {@link Integer}.
     * See {@link #getDrawerAreaCount()} for more information.
     */
    public int deriveDrawerAreaCount() {
        // The count is taken over the whole space tree, starting at the root space.
        return countDrawerAreas(getRootRuimte());
    }

    /**
     * Indicates the left side panel belongs to this cabinet and has default
     * properties.
     *
     * @return boolean
     */
    public boolean isDefaultLeftSidePanel() {
        if (!_defaultLeftSidePanel.needUpdate()) {
            return _defaultLeftSidePanel.get();
        }
        return _defaultLeftSidePanel.setDerived(deriveDefaultLeftSidePanel());
    }

    /**
     * Get the derived value for {@link #isDefaultLeftSidePanel()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isDefaultLeftSidePanel()} for more information.
     */
    public boolean deriveDefaultLeftSidePanel() {
        final LayoutCabinetWall panel = getLeftSidePanel();
        // A side panel borrowed from the left neighbour never counts as this cabinet's default
        // side panel, even when it has default properties.
        return (panel != null) && (panel.getParent()==this) && panel.isDefaultProperties();
    }

    /**
     * Indicates the right side panel belongs to this cabinet and has default
     * properties.
     *
     * @return boolean
     */
    public boolean isDefaultRightSidePanel() {
        if (!_defaultRightSidePanel.needUpdate()) {
            return _defaultRightSidePanel.get();
        }
        return _defaultRightSidePanel.setDerived(deriveDefaultRightSidePanel());
    }

    /**
     * Get the derived value for {@link #isDefaultRightSidePanel()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isDefaultRightSidePanel()} for more information.
     */
    public boolean deriveDefaultRightSidePanel() {
        final LayoutCabinetWall panel = getRightSidePanel();
        return (panel != null) && (panel.getParent()==this) && panel.isDefaultProperties();
    }

    /**
     * X coordinate of left exterior side of cabinet.
     *
     * @return double
     */
    public double getExteriorMinX() {
        if (!_exteriorMinX.needUpdate()) {
            return _exteriorMinX.get();
        }
        return _exteriorMinX.setDerived(deriveExteriorMinX());
    }

    /**
     * Get the derived value for {@link #getExteriorMinX()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getExteriorMinX()} for more information.
     */
    public double deriveExteriorMinX() {
        // The first cabinet starts at X = 0. With double walls each cabinet starts where the left
        // neighbour's exterior ends; otherwise it starts at the neighbour's interior right edge,
        // because the side panel between them is shared.
        double leftCabinetX = 0;
        final LayoutCabinet leftCabinet = getLeftCabinet();
        if (leftCabinet != null) {
            final CabinetLayout cabinetLayout = getParent();
            // Example without double walls: if the left neighbour's interior ends at 600, this
            // cabinet's exterior starts at 600, and the shared panel's thickness is counted in
            // this cabinet's left inset.
            leftCabinetX = cabinetLayout.isDoubleWalls() ? leftCabinet.getExteriorMaxX() : leftCabinet.getInteriorMaxX();
        }
        return leftCabinetX;
    }

    /**
     * X coordinate of left interior side of cabinet.
     *
     * @return double
     */
    public double getInteriorMinX() {
        if (!_interiorMinX.needUpdate()) {
            return _interiorMinX.get();
        }
        return _interiorMinX.setDerived(deriveInteriorMinX());
    }

    /**
     * Get the derived value for {@link #getInteriorMinX()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInteriorMinX()} for more information.
     */
    public double deriveInteriorMinX() {
        // The X chain reads: exteriorMinX + leftInset + interiorWidth + rightInset = exteriorMaxX.
        // For example, 0 + 18 + 564 + 18 = 600.
        return getExteriorMinX() + getLeftInteriorInset();
    }

    /**
     * X coordinate of right interior side of cabinet.
     *
     * @return double
     */
    public double getInteriorMaxX() {
        if (!_interiorMaxX.needUpdate()) {
            return _interiorMaxX.get();
        }
        return _interiorMaxX.setDerived(deriveInteriorMaxX());
    }

    /**
     * Get the derived value for {@link #getInteriorMaxX()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInteriorMaxX()} for more information.
     */
    public double deriveInteriorMaxX() {
        return getInteriorMinX() + getInteriorWidth();
    }

    /**
     * X coordinate of right exterior side of cabinet.
     *
     * @return double
     */
    public double getExteriorMaxX() {
        if (!_exteriorMaxX.needUpdate()) {
            return _exteriorMaxX.get();
        }
        return _exteriorMaxX.setDerived(deriveExteriorMaxX());
    }

    /**
     * Get the derived value for {@link #getExteriorMaxX()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getExteriorMaxX()} for more information.
     */
    public double deriveExteriorMaxX() {
        return getInteriorMaxX() + getRightInteriorInset();
    }

    /**
     * Interior width of cabinet.
     *
     * <p>
     * <b>Description:<br>The default is taken from the default cabinet interior
     * widths of the cabinet layout.
     *
     * @return double
     */
    public double getInteriorWidth() {
        if (!_interiorWidth.needUpdate()) {
            return _interiorWidth.get();
        }
        return _interiorWidth.setDerived(deriveInteriorWidth());
    }

    /**
     * Get the derived value for {@link #getInteriorWidth()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInteriorWidth()} for more information.
     */
    public double deriveInteriorWidth() {
        final AugmentedList<Double> defaultInteriorWidths = getParent().getDefaultCabinetInteriorWidths();
        final int cabinetIndex = getCabinetIndex();
        // When the index falls outside the list of default widths, for example -1 when the cabinet
        // is not in its parent's list, the value already stored in the field is kept.
        return ((cabinetIndex >= 0) && (cabinetIndex < defaultInteriorWidths.size())) ? defaultInteriorWidths.get(cabinetIndex) : _interiorWidth.get();
    }

    /**
     * Set the value of the interiorWidth field.
     *
     * @param interiorWidth Value for the interiorWidth field.
     */
    public void setInteriorWidth(final double interiorWidth) {
        _interiorWidth.set(interiorWidth);
    }

    /**
     * Inset of left interior edge relative to the left exterior side of the
     * cabinet. This is the thickness of the left side panel plus
     * {@link #getLeftSidePanelInset()}.
     *
     * @return double
     */
    public double getLeftInteriorInset() {
        if (!_leftInteriorInset.needUpdate()) {
            return _leftInteriorInset.get();
        }
        return _leftInteriorInset.setDerived(deriveLeftInteriorInset());
    }

    /**
     * Get the derived value for {@link #getLeftInteriorInset()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getLeftInteriorInset()} for more information.
     */
    public double deriveLeftInteriorInset() {
        // This needs a left side panel; deriveLeftSidePanel always supplies one, either shared or
        // newly created.
        return getLeftSidePanel().getDz() + getLeftSidePanelInset();
    }

    /**
     * Inset of left side panel at the left side of the cabinet.
     *
     * <p>
     * <b>Description:<br>For the first cabinet this may include the outer wall
     * inset; with double walls, half of the double wall gap is added for other
     * cabinets.
     *
     * @return double
     */
    public double getLeftSidePanelInset() {
        if (!_leftSidePanelInset.needUpdate()) {
            return _leftSidePanelInset.get();
        }
        return _leftSidePanelInset.setDerived(deriveLeftSidePanelInset());
    }

    /**
     * Get the derived value for {@link #getLeftSidePanelInset()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getLeftSidePanelInset()} for more information.
     */
    public double deriveLeftSidePanelInset() {
        double offset = 0;
        // The outer wall inset applies only to the first cabinet without a left corner cabinet.
        // Even then it applies only when there is no end panel or space is reserved on the left,
        // and the top left is not sloped.
        if (isFirst() && !isLeftCorner()) {
            final CabinetLayout cabinetLayout = getParent();
            final InteriorSection interiorSection = cabinetLayout.getParent();
            if ((!interiorSection.isAddLeftEndPanel() || (cabinetLayout.getReservedLeft() > 0)) && !cabinetLayout.isTopLeftSloped()) {
                offset = getInsetOuterWallInset();
            }
        }
        // With double walls, each inner side gets half the gap, so two neighbours together leave
        // the full gap. For example, a gap of 4 puts 2 on each side.
        if (!isFirst() && getParent().isDoubleWalls()) {
            final InteriorSystem interiorSystem = getInteriorSystem();
            // A missing interior system contributes no gap.
            offset += ((interiorSystem != null) ? interiorSystem.getDoubleWallGap() : 0) / 2d;
        }
        return offset;
    }

    /**
     * Inset of right interior edge relative to the right exterior side of the
     * cabinet. This is the thickness of the right side panel plus
     * {@link #getRightSidePanelInset()}.
     *
     * @return double
     */
    public double getRightInteriorInset() {
        if (!_rightInteriorInset.needUpdate()) {
            return _rightInteriorInset.get();
        }
        return _rightInteriorInset.setDerived(deriveRightInteriorInset());
    }

    /**
     * Get the derived value for {@link #getRightInteriorInset()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getRightInteriorInset()} for more information.
     */
    public double deriveRightInteriorInset() {
        return getRightSidePanel().getDz() + getRightSidePanelInset();
    }

    /**
     * Inset of right side panel at the right side of the cabinet.
     *
     * <p>
     * <b>Description:<br>For the last cabinet this may include the outer wall
     * inset; with double walls, half of the double wall gap is added for other
     * cabinets.
     *
     * @return double
     */
    public double getRightSidePanelInset() {
        if (!_rightSidePanelInset.needUpdate()) {
            return _rightSidePanelInset.get();
        }
        return _rightSidePanelInset.setDerived(deriveRightSidePanelInset());
    }

    /**
     * Get the derived value for {@link #getRightSidePanelInset()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getRightSidePanelInset()} for more information.
     */
    public double deriveRightSidePanelInset() {
        double offset = 0;
        if (isLast() && !isRightCorner()) {
            final CabinetLayout cabinetLayout = getParent();
            final InteriorSection interiorSection = cabinetLayout.getParent();
            // This mirrors the left side, tested against the top right slope.
            if ((!interiorSection.isAddRightEndPanel() || (cabinetLayout.getReservedRight() > 0)) && !cabinetLayout.isTopRightSloped()) {
                offset = getInsetOuterWallInset();
            }
        }
        // This mirrors the left side: every cabinet except the last adds half the double wall gap
        // on its right.
        if (!isLast() && getParent().isDoubleWalls()) {
            final InteriorSystem interiorSystem = getInteriorSystem();
            offset += ((interiorSystem != null) ? interiorSystem.getDoubleWallGap() : 0) / 2d;
        }
        return offset;
    }

    /**
     * Inset of outer side panels, depending on the construction of the cabinet
     * layout and, optionally, the edgebanding of the adjacent horizontal panels.
     *
     * @return double
     */
    protected double getInsetOuterWallInset() {
        if (!_insetOuterWallInset.needUpdate()) {
            return _insetOuterWallInset.get();
        }
        return _insetOuterWallInset.setDerived(deriveInsetOuterWallInset());
    }

    /**
     * Get the derived value for {@link #getInsetOuterWallInset()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInsetOuterWallInset()} for more information.
     */
    public double deriveInsetOuterWallInset() {
        double inset = 0;

        InteriorSystem interiorSystem = getInteriorSystem();
        if (interiorSystem != null) {
            CabinetLayout cabinetLayout = getParent();

            boolean insetStart = false;
            boolean insetEnd   = false;
            // Only the layout construction decides which edges need the inset. HORIZONTAL insets
            // the start and, when the system says so, the end as well. HORIZONTAL_TOP and
            // VERTICAL_COVERED inset only the start. Every other construction leaves the inset at
            // 0.
            switch (cabinetLayout.getConstruction()) {
                case HORIZONTAL:
                    insetStart = true;
                    insetEnd   = interiorSystem.isOuterWallsInsetAtBottom();
                    break;

                case HORIZONTAL_TOP:
                    insetStart = true;
                    break;

                case VERTICAL_COVERED:
                    insetStart = true;
                    break;
                default:
                    break;
            }

            if (insetStart || insetEnd) {
                inset = interiorSystem.getOuterWallsInset();
                // With inset by finish, the thicker of the two edgebands (top panel and floor) is
                // added once, not summed. For example, an inset of 2 with edgebands of 1 and 0.8
                // gives 3.
                if (interiorSystem.isOuterWallsInsetByFinish()) {
                    double edgeBandThickess = 0;

                    if (insetStart) {
                        // The top edgeband comes from the main material or the shelf material,
                        // depending on the floor/ceiling setting of the interior system.
                        Material material = interiorSystem.isFloorCeilingMainMaterial() ? getHoofdmateriaal() : getShelfMaterial();
                        if (material instanceof BoardAndEdgebandMaterial) {
                            EdgebandMaterial edgebandMaterial = ((BoardAndEdgebandMaterial) material).getEdgebandMaterial();
                            if (edgebandMaterial!=null) edgeBandThickess = edgebandMaterial.thickness;
                        }
                    }
                    if (insetEnd) {
                        // This assumes a floor panel exists whenever the inset applies at the end.
                        Material material = getFloorPanel().getMaterial();
                        if (material instanceof BoardAndEdgebandMaterial) {
                            EdgebandMaterial edgebandMaterial = ((BoardAndEdgebandMaterial) material).getEdgebandMaterial();
                            if (edgebandMaterial != null) edgeBandThickess = Math.max(edgeBandThickess,edgebandMaterial.thickness);
                        }
                    }

                    inset += edgeBandThickess;
                }

                // A negative configured inset, even after the edgeband is added, is clamped to 0.
                if (inset<0) inset = 0;
            }
        }

        return inset;
    }

    /**
     * Index of cabinet in the parent cabinet layout.
     *
     * @return int
     */
    public int getCabinetIndex() {
        if (!_cabinetIndex.needUpdate()) {
            return _cabinetIndex.get();
        }
        return _cabinetIndex.setDerived(deriveCabinetIndex());
    }

    /**
     * Get the derived value for {@link #getCabinetIndex()}.
     *
     * @return The derived {@link Integer}.
     * See {@link #getCabinetIndex()} for more information.
     */
    public int deriveCabinetIndex() {
        // The index is -1 when the cabinet is not in its parent's cabinet list.
        return getParent().getCabinets().indexOf(this);
    }

    /**
     * Index of cabinet across all sections of the layout.
     *
     * @return int
     */
    public int getGlobalCabinetIndex() {
        if (!_globalCabinetIndex.needUpdate()) {
            return _globalCabinetIndex.get();
        }
        return _globalCabinetIndex.setDerived(deriveGlobalCabinetIndex());
    }

    /**
     * Get the derived value for {@link #getGlobalCabinetIndex()}.
     *
     * @return The derived {@link Integer}.
     * See {@link #getGlobalCabinetIndex()} for more information.
     */
    public int deriveGlobalCabinetIndex() {
        // The global index is the section's first global index plus the local index. For example,
        // 5 + 2 gives 7.
        return getParent().getParent().getFirstGlobalCabinetIndex()+getCabinetIndex();
    }

    /**
     * Get cabinet directly to the left of this cabinet.
     *
     * @return LayoutCabinet
     */
    public LayoutCabinet getLeftCabinet() {
        if (!_leftCabinet.needUpdate()) {
            return _leftCabinet.get();
        }
        return _leftCabinet.setDerived(deriveLeftCabinet());
    }

    /**
     * Get the derived value for {@link #getLeftCabinet()}.
     *
     * @return The derived {@link LayoutCabinet}.
     * See {@link #getLeftCabinet()} for more information.
     */
    public LayoutCabinet deriveLeftCabinet() {
        final int xIndex = getCabinetIndex();
        // Index 0, or -1 when not listed, has no left neighbour.
        return (xIndex>0) ? getParent().getCabinets().get(xIndex-1) : null;
    }

    /**
     * Get cabinet directly to the right of this cabinet.
     *
     * @return LayoutCabinet
     */
    public LayoutCabinet getRightCabinet() {
        if (!_rightCabinet.needUpdate()) {
            return _rightCabinet.get();
        }
        return _rightCabinet.setDerived(deriveRightCabinet());
    }

    /**
     * Get the derived value for {@link #getRightCabinet()}.
     *
     * @return The derived {@link LayoutCabinet}.
     * See {@link #getRightCabinet()} for more information.
     */
    public LayoutCabinet deriveRightCabinet() {
        final int xIndex = getCabinetIndex();
        final AugmentedList<LayoutCabinet> cabinets = getParent().getCabinets();
        // An index of -1 would return the first cabinet as the right neighbour, because -1 < size
        // - 1.
        return (xIndex<cabinets.size()-1) ? cabinets.get(xIndex+1) : null;
    }

    /**
     * Check if this is the first cabinet.
     *
     * @return boolean
     */
    public boolean isFirst() {
        if (!_first.needUpdate()) {
            return _first.get();
        }
        return _first.setDerived(deriveFirst());
    }

    /**
     * Get the derived value for {@link #isFirst()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isFirst()} for more information.
     */
    public boolean deriveFirst() {
        return this == getParent().getCabinets().getFirst();
    }

    /**
     * Check if this is the last cabinet.
     *
     * @return boolean
     */
    public boolean isLast() {
        if (!_last.needUpdate()) {
            return _last.get();
        }
        return _last.setDerived(deriveLast());
    }

    /**
     * Get the derived value for {@link #isLast()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isLast()} for more information.
     */
    public boolean deriveLast() {
        return this == getParent().getCabinets().getLast();
    }

    /**
     * Left side panel of the cabinet. Without double walls, this is the right
     * side panel of the cabinet to the left.
     *
     * @return LayoutCabinetWall
     */
    public LayoutCabinetWall getLeftSidePanel() {
        if (!_leftSidePanel.needUpdate()) {
            return _leftSidePanel.get();
        }
        return _leftSidePanel.setDerived(deriveLeftSidePanel());
    }

    /**
     * Get the derived value for {@link #getLeftSidePanel()}.
     *
     * @return The derived {@link LayoutCabinetWall}.
     * See {@link #getLeftSidePanel()} for more information.
     */
    public LayoutCabinetWall deriveLeftSidePanel() {
        LayoutCabinetWall result = _leftSidePanel.get();
        final LayoutCabinet leftCabinet = getLeftCabinet();
        // The first cabinet always owns its left panel. A panel already stored is kept, so the
        // object stays the same object across updates.
        if (leftCabinet == null) {
            if (result == null) result = new LayoutCabinetWall(_model,this, false);
        }
        else {
            // Without double walls, the neighbour's right panel is the one shared wall, so this
            // cabinet does not create its own.
            if (!getParent().isDoubleWalls()) {
                result = leftCabinet.getRightSidePanel();
            }
            else if ((result == null) || (result==leftCabinet.getRightSidePanel())) {
                result = new LayoutCabinetWall(_model, this, false);
            }
        }
        return result;
    }

    /**
     * Right side panel of the cabinet.
     *
     * @return LayoutCabinetWall
     */
    public LayoutCabinetWall getRightSidePanel() {
        if (!_rightSidePanel.needUpdate()) {
            return _rightSidePanel.get();
        }
        return _rightSidePanel.setDerived(deriveRightSidePanel());
    }

    /**
     * Get the derived value for {@link #getRightSidePanel()}.
     *
     * @return The derived {@link LayoutCabinetWall}.
     * See {@link #getRightSidePanel()} for more information.
     */
    public LayoutCabinetWall deriveRightSidePanel() {
        LayoutCabinetWall ref = _rightSidePanel.get();
        // Every cabinet owns its right side panel. Only the left panel is ever shared.
        return (ref != null) ? ref : new LayoutCabinetWall(_model, this, true);
    }

    /**
     * Default connection system name for shelves.
     *
     * @return String
     */
    public String getShelfConnectionSystemName() {
        if (!_shelfConnectionSystemName.needUpdate()) {
            return _shelfConnectionSystemName.get();
        }
        return _shelfConnectionSystemName.setDerived(deriveShelfConnectionSystemName());
    }

    /**
     * Get the derived value for {@link #getShelfConnectionSystemName()}.
     *
     * @return The derived {@link String}.
     * See {@link #getShelfConnectionSystemName()} for more information.
     */
    public String deriveShelfConnectionSystemName() {
        switch (getDefaultShelfConnector()) {
            // A free shelf connector uses the free-shelf system, a detachable one uses the
            // connected-shelf system, and any other value falls back to the default connection
            // system.
            case VRIJ: return getProductSettings().getFreeShelfConnectionSystemName();
            case DEMONTABEL: return getProductSettings().getConnectedShelfConnectionSystemName(this);
            default: return getDefaultConnectionSystemName();
        }
    }

    /**
     * Default connection system name for floors.
     *
     * @return String
     */
    public String getFloorConnectionSystemName() {
        if (!_floorConnectionSystemName.needUpdate()) {
            return _floorConnectionSystemName.get();
        }
        return _floorConnectionSystemName.setDerived(deriveFloorConnectionSystemName());
    }

    /**
     * Get the derived value for {@link #getFloorConnectionSystemName()}.
     *
     * @return The derived {@link String}.
     * See {@link #getFloorConnectionSystemName()} for more information.
     */
    public String deriveFloorConnectionSystemName() {
        final InteriorSystem interiorSystem = getInteriorSystem();
        String name = (interiorSystem == null) ? "" : interiorSystem.getFloorConnectionSystemName();
        // An empty name from the interior system means "unset", and the default connection system
        // is used in its place. The same applies when there is no interior system.
        if (name.equals("")) name = getDefaultConnectionSystemName();
        return name;
    }

    /**
     * Default connection system name for ceilings.
     *
     * @return String
     */
    public String getCeilingConnectionSystemName() {
        if (!_ceilingConnectionSystemName.needUpdate()) {
            return _ceilingConnectionSystemName.get();
        }
        return _ceilingConnectionSystemName.setDerived(deriveCeilingConnectionSystemName());
    }

    /**
     * Get the derived value for {@link #getCeilingConnectionSystemName()}.
     *
     * @return The derived {@link String}.
     * See {@link #getCeilingConnectionSystemName()} for more information.
     */
    public String deriveCeilingConnectionSystemName() {
        final InteriorSystem interiorSystem = getInteriorSystem();
        String name = (interiorSystem == null) ? "" : interiorSystem.getCeilingConnectionSystemName();
        if (name.equals("")) name = getDefaultConnectionSystemName();
        return name;
    }

    /**
     * Floor panel of cabinet. When floors are shared, this is the floor panel
     * of the cabinet to the left, if any.
     *
     * @return LayoutCabinetFloor
     */
    public LayoutCabinetFloor getFloorPanel() {
        if (!_floorPanel.needUpdate()) {
            return _floorPanel.get();
        }
        return _floorPanel.setDerived(deriveFloorPanel());
    }

    /**
     * Get the derived value for {@link #getFloorPanel()}.
     *
     * @return The derived {@link LayoutCabinetFloor}.
     * See {@link #getFloorPanel()} for more information.
     */
    public LayoutCabinetFloor deriveFloorPanel() {
        LayoutCabinetFloor floor = null;

        CabinetLayout cabinetLayout = getParent();
        // With shared floors, the floor panel walks left to the first cabinet's floor, so one
        // floor object spans the whole row. Only that cabinet creates it.
        if (cabinetLayout.isShareFloors()) {
            LayoutCabinet leftCabinet = getLeftCabinet();
            floor = (leftCabinet == null) ? null : leftCabinet.getFloorPanel();
            if (floor == null) {
                floor = _floorPanel.get();
                if (floor==null) floor = new LayoutCabinetFloor(_model, this);
            }
        }
        else {
            floor = _floorPanel.get();
            // Without sharing, a stored floor owned by another cabinet is replaced, so each
            // cabinet owns exactly one floor.
            if ((floor==null) || (floor.getParent()!=this)) floor = new LayoutCabinetFloor(_model, this);
        }

        return floor;
    }

    /**
     * Z coordinate of floor.
     *
     * @return double
     */
    public double getFloorZ() {
        if (!_floorZ.needUpdate()) {
            return _floorZ.get();
        }
        return _floorZ.setDerived(deriveFloorZ());
    }

    /**
     * Get the derived value for {@link #getFloorZ()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getFloorZ()} for more information.
     */
    public double deriveFloorZ() {
        return getFloorPanel().getZ();
    }

    /**
     * Inset of bottom horizontal panels from bottom of cabinet.
     *
     * <p>
     * <b>Description:<br>The default value is taken from the interior layout
     * containing this cabinet.
     *
     * @return double
     */
    public double getFloorInsetBottom() {
        if (!_floorInsetBottom.needUpdate()) {
            return _floorInsetBottom.get();
        }
        return _floorInsetBottom.setDerived(deriveFloorInsetBottom());
    }

    /**
     * Get the derived value for {@link #getFloorInsetBottom()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getFloorInsetBottom()} for more information.
     */
    public double deriveFloorInsetBottom() {
        return getInteriorLayout().getFloorInsetBottom();
    }

    /**
     * Set the value of the floorInsetBottom field.
     *
     * @param floorInsetBottom Value for the floorInsetBottom field.
     */
    public void setFloorInsetBottom(final double floorInsetBottom) {
        _floorInsetBottom.set(floorInsetBottom);
    }

    /**
     * Check if cabinet can receive a plinth, i.e. the interior system offers
     * plinth systems.
     *
     * @return boolean
     */
    public boolean isPlinthPossible() {
        if (!_plinthPossible.needUpdate()) {
            return _plinthPossible.get();
        }
        return _plinthPossible.setDerived(derivePlinthPossible());
    }

    /**
     * Get the derived value for {@link #isPlinthPossible()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isPlinthPossible()} for more information.
     */
    public boolean derivePlinthPossible() {
        final InteriorSystem interiorSystem = getInteriorSystem();
        return (interiorSystem != null) && !interiorSystem.getPlinthSystems().isEmpty();
    }

    /**
     * Check if cabinet has a plinth.
     *
     * @return boolean
     */
    public boolean isPlinthEnabled() {
        if (!_plinthEnabled.needUpdate()) {
            return _plinthEnabled.get();
        }
        return _plinthEnabled.setDerived(derivePlinthEnabled());
    }

    /**
     * Get the derived value for {@link #isPlinthEnabled()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isPlinthEnabled()} for more information.
     */
    public boolean derivePlinthEnabled() {
        return getPlinthSystem() != null;
    }

    /**
     * Plinth system to use for this cabinet.
     *
     * @return String
     */
    public String getPlinthSystemName() {
        if (!_plinthSystemName.needUpdate()) {
            return _plinthSystemName.get();
        }
        return _plinthSystemName.setDerived(derivePlinthSystemName());
    }

    /**
     * Get the derived value for {@link #getPlinthSystemName()}.
     *
     * @return The derived {@link String}.
     * See {@link #getPlinthSystemName()} for more information.
     */
    public String derivePlinthSystemName() {
        return getParent().getPlinthSystemName();
    }

    /**
     * Set the value of the plinthSystemName field.
     *
     * @param plinthSystemName Value for the plinthSystemName field.
     */
    public void setPlinthSystemName(final String plinthSystemName) {
        _plinthSystemName.set(plinthSystemName);
    }

    @Override public PlinthSystem getPlinthSystem() {
        if (!_plinthSystem.needUpdate()) {
            return _plinthSystem.get();
        }
        return _plinthSystem.setDerived(derivePlinthSystem());
    }

    /**
     * Get the derived value for {@link #getPlinthSystem()}.
     *
     * @return The derived {@link PlinthSystem}.
     * See {@link #getPlinthSystem()} for more information.
     */
    public PlinthSystem derivePlinthSystem() {
        // isPlinthPossible guarantees the interior system is not null here. getByName may return
        // null for an unknown name, and that disables the plinth.
        return isPlinthPossible() ? PlinthSystem.getByName(getInteriorSystem().getPlinthSystems(), getPlinthSystemName()) : null;
    }

    /**
     * Height of plinth; <code>0</code> without plinth system.
     *
     * @return double
     */
    @Override public double getPlinthHeight() {
        if (!_plinthHeight.needUpdate()) {
            return _plinthHeight.get();
        }
        return _plinthHeight.setDerived(derivePlinthHeight());
    }

    /**
     * Get the derived value for {@link #getPlinthHeight()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getPlinthHeight()} for more information.
     */
    public double derivePlinthHeight() {
        PlinthSystem plinthSystem = getPlinthSystem();
        if (plinthSystem == null) return 0;

        // When the cabinet uses the same plinth system as its layout, the layout's height is
        // reused, so the cabinets stay level. Otherwise the system computes a height for this
        // cabinet.
        return (plinthSystem == getParent().getPlinthSystem()) ? getParent().getPlinthHeight() : plinthSystem.getPlinthHeight(this);
    }

    /**
     * Set the value of the plinthHeight field.
     *
     * @param plinthHeight The plinth height to set. See {@link #getPlinthHeight()} for more information.
     */
    public void setPlinthHeight(final double plinthHeight) {
        _plinthHeight.set(plinthHeight);
    }

    /**
     * Material to use for plinth panel.
     *
     * @return Material
     */
    public Material getPlinthMaterial() {
        if (!_plinthMaterial.needUpdate()) {
            return _plinthMaterial.get();
        }
        return _plinthMaterial.setDerived(derivePlinthMaterial());
    }

    /**
     * Get the derived value for {@link #getPlinthMaterial()}.
     *
     * @return The derived {@link Material}.
     * See {@link #getPlinthMaterial()} for more information.
     */
    public Material derivePlinthMaterial() {
        return this.getDefaultPlinthMaterial();
    }

    /**
     * Set the value of the plinthMaterial field.
     *
     * @param plinthMaterial Value for the plinthMaterial field.
     */
    public void setPlinthMaterial(final Material plinthMaterial) {
        _plinthMaterial.set(plinthMaterial);
    }

    /**
     * Indicates the plinth material differs from {@link #getDefaultPlinthMaterial()}.
     *
     * @return boolean
     */
    public boolean isExplicitPlinthMaterial() {
        if (!_explicitPlinthMaterial.needUpdate()) {
            return _explicitPlinthMaterial.get();
        }
        return _explicitPlinthMaterial.setDerived(deriveExplicitPlinthMaterial());
    }

    /**
     * Get the derived value for {@link #isExplicitPlinthMaterial()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isExplicitPlinthMaterial()} for more information.
     */
    public boolean deriveExplicitPlinthMaterial() {
        final Material material = getPlinthMaterial();
        return (material != null) && !material.sameAs(getDefaultPlinthMaterial());
    }

    /**
     * Default material to use for plinth panel. This is the plinth material of
     * the cabinet layout when both use the same plinth system.
     *
     * @return Material
     */
    public Material getDefaultPlinthMaterial() {
        if (!_defaultPlinthMaterial.needUpdate()) {
            return _defaultPlinthMaterial.get();
        }
        return _defaultPlinthMaterial.setDerived(deriveDefaultPlinthMaterial());
    }

    /**
     * Get the derived value for {@link #getDefaultPlinthMaterial()}.
     *
     * @return The derived {@link Material}.
     * See {@link #getDefaultPlinthMaterial()} for more information.
     */
    public Material deriveDefaultPlinthMaterial() {
        // Using the same plinth system as the layout means using the layout's plinth material
        // unchanged.
        if (getPlinthSystem()==getParent().getPlinthSystem()) {
            return getParent().getPlinthMaterial();
        }

        Material result;
        Material base = this.getHoofdmateriaal();
        PlinthSystem plinthSystem = getPlinthSystem();
        BoardAndEdgebandMaterial requirements = (plinthSystem == null) ? null : plinthSystem.getDefaultPlinthMaterial();
        if (requirements != null) {
            if (base instanceof BoardAndEdgebandMaterial) {
                // The plinth material is derived from the main material, adjusted to the plinth
                // system's requirements. The fixed type, thickness and decor flags limit how far
                // the result may differ from the main material. The previous default is passed so
                // that a stable choice can be made.
                result = ((BoardAndEdgebandMaterial) base).deriveByDiff(
                    _defaultPlinthMaterial.get(),
                    requirements,
                    getProductSettings().getDefaultMainMaterial(),
                    plinthSystem.isFixedPlinthMaterialType(),
                    plinthSystem.isFixedPlinthMaterialThickness(),
                    getProductSettings().getFixedThicknessMargin(),
                    plinthSystem.isFixedPlinthMaterialDecor());
            }
            else {
                // When the main material is not a board with edgeband, the plinth system's own
                // default is used.
                result = requirements;
            }
        }
        else {
            // When the plinth system has no default requirement, or there is no plinth system, the
            // main material is used as is.
            result = base;
        }
        return result;
    }

    /**
     * Front panel of plinth. This may be the plinth panel of the cabinet to the
     * left.
     *
     * @return LayoutCabinetPlinth
     */
    public LayoutCabinetPlinth getPlinthPanel() {
        if (!_plinthPanel.needUpdate()) {
            return _plinthPanel.get();
        }
        return _plinthPanel.setDerived(derivePlinthPanel());
    }

    /**
     * Get the derived value for {@link #getPlinthPanel()}.
     *
     * @return The derived {@link LayoutCabinetPlinth}.
     * See {@link #getPlinthPanel()} for more information.
     */
    public LayoutCabinetPlinth derivePlinthPanel() {
        LayoutCabinetPlinth panel = null;

        PlinthSystem plinthSystem = getPlinthSystem();
        if ((plinthSystem != null) && plinthSystem.isAddPlinthFrontPanel()) {
            CabinetLayout cabinetLayout = getParent();
            // The plinth front panel is shared with the left neighbour when floors are shared or
            // the plinth does not sit between walls. A plinth that sits between walls on unshared
            // floors is always separate per cabinet.
            if (cabinetLayout.isShareFloors() || (plinthSystem.getPlinthConstruction()!= PlinthSystem.PlinthConstruction.BETWEEN_WALLS)) {
                LayoutCabinet leftCabinet = getLeftCabinet();
                panel = (leftCabinet == null) ? null : leftCabinet.getPlinthPanel();
            }

            if (panel == null) {
                panel = _plinthPanel.get();
                if ((panel == null) || (panel.getParent()!=this)) panel = new LayoutCabinetPlinth(_model, this);
            }
        }

        return panel;
    }

    /**
     * Minimum Z of interior.
     *
     * @return double
     */
    public double getInteriorMinZ() {
        if (!_interiorMinZ.needUpdate()) {
            return _interiorMinZ.get();
        }
        return _interiorMinZ.setDerived(deriveInteriorMinZ());
    }

    /**
     * Get the derived value for {@link #getInteriorMinZ()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInteriorMinZ()} for more information.
     */
    public double deriveInteriorMinZ() {
        LayoutCabinetFloor floor = getFloorPanel();
        // The interior starts at the top of the floor panel. Without a floor it starts at the
        // plinth height, or at 0 without a plinth.
        return (floor != null) ? floor.getZ() + floor.getDz() : (getPlinthSystem() != null) ? getPlinthHeight() : 0;
    }

    /**
     * Maximum Z of interior.
     *
     * @return double
     */
    public double getInteriorMaxZ() {
        if (!_interiorMaxZ.needUpdate()) {
            return _interiorMaxZ.get();
        }
        return _interiorMaxZ.setDerived(deriveInteriorMaxZ());
    }

    /**
     * Get the derived value for {@link #getInteriorMaxZ()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInteriorMaxZ()} for more information.
     */
    public double deriveInteriorMaxZ() {
        return Math.max(getLeftInteriorMaxZ(), getRightInteriorMaxZ());
    }

    /**
     * Height of left interior side of cabinet, limited by the ceiling, the
     * cabinet layout, the left side panel and the left slope ceiling.
     *
     * @return double
     */
    public double getLeftInteriorMaxZ() {
        if (!_leftInteriorMaxZ.needUpdate()) {
            return _leftInteriorMaxZ.get();
        }
        return _leftInteriorMaxZ.setDerived(deriveLeftInteriorMaxZ());
    }

    /**
     * Get the derived value for {@link #getLeftInteriorMaxZ()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getLeftInteriorMaxZ()} for more information.
     */
    public double deriveLeftInteriorMaxZ() {
        final CabinetLayout cabinetLayout = getParent();
        final LayoutCabinetCeiling ceiling = getCeiling();
        // Without a ceiling, the layout's full height is the starting limit.
        double value = (ceiling != null) ? ceiling.getInnerZ() : cabinetLayout.getDz();

        value = Math.min(value, cabinetLayout.getMaxZ(getInteriorMinX()));

        final LayoutCabinetWall leftSidePanel = getLeftSidePanel();
        // The left panel's second top Z is used because the panel to the left of this cabinet
        // faces it with that end. The right side uses the right panel's first top Z for the same
        // reason.
        if (leftSidePanel != null) value = Math.min(value, Math.min(leftSidePanel.getZMax2(), leftSidePanel.getZ() + leftSidePanel.getDy()));

        final LayoutCabinetLeftSlopeCeiling leftSlopeCeiling = getLeftSlopeCeiling();
        if (leftSlopeCeiling != null) value = Math.min(value, leftSlopeCeiling.getLeftInnerPoint().z);

        return value;
    }

    /**
     * Maximum Z of the cabinet layout at the left side of the cabinet.
     *
     * @return double
     */
    public double getLeftMaxZ() {
        if (!_leftMaxZ.needUpdate()) {
            return _leftMaxZ.get();
        }
        return _leftMaxZ.setDerived(deriveLeftMaxZ());
    }

    /**
     * Get the derived value for {@link #getLeftMaxZ()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getLeftMaxZ()} for more information.
     */
    public double deriveLeftMaxZ() {
        // The lower of the layout heights at the exterior and interior left edges is taken, so a
        // slope that passes over the side panel is respected.
        return Math.min(getParent().getMaxZ(getExteriorMinX()), getParent().getMaxZ(getInteriorMinX()));
    }

    /**
     * Height of right interior side of cabinet, limited by the ceiling, the
     * cabinet layout, the right side panel and the right slope ceiling.
     *
     * @return double
     */
    public double getRightInteriorMaxZ() {
        if (!_rightInteriorMaxZ.needUpdate()) {
            return _rightInteriorMaxZ.get();
        }
        return _rightInteriorMaxZ.setDerived(deriveRightInteriorMaxZ());
    }

    /**
     * Get the derived value for {@link #getRightInteriorMaxZ()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getRightInteriorMaxZ()} for more information.
     */
    public double deriveRightInteriorMaxZ() {
        final CabinetLayout cabinetLayout = getParent();
        final LayoutCabinetCeiling ceiling = getCeiling();
        double value = (ceiling != null) ? ceiling.getInnerZ() : cabinetLayout.getDz();

        value = Math.min(value, cabinetLayout.getMaxZ(getInteriorMaxX()));

        final LayoutCabinetWall rightSidePanel = getRightSidePanel();
        if (rightSidePanel != null) value = Math.min(value, Math.min(rightSidePanel.getZMax1(), rightSidePanel.getZ() + rightSidePanel.getDy()));

        final LayoutCabinetRightSlopeCeiling rightSlopeCeiling = getRightSlopeCeiling();
        if (rightSlopeCeiling != null) value = Math.min(value, rightSlopeCeiling.getRightInnerPoint().z);

        return value;
    }

    /**
     * Maximum Z of the cabinet layout at the right side of the cabinet.
     *
     * @return double
     */
    public double getRightMaxZ() {
        if (!_rightMaxZ.needUpdate()) {
            return _rightMaxZ.get();
        }
        return _rightMaxZ.setDerived(deriveRightMaxZ());
    }

    /**
     * Get the derived value for {@link #getRightMaxZ()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getRightMaxZ()} for more information.
     */
    public double deriveRightMaxZ() {
        return Math.min(getParent().getMaxZ(getExteriorMaxX()), getParent().getMaxZ(getInteriorMaxX()));
    }

    /**
     * Sloped part of ceiling on the left side of the section, if the section is sloped.
     *
     * @return LayoutCabinetLeftSlopeCeiling
     */
    public LayoutCabinetLeftSlopeCeiling getLeftSlopeCeiling() {
        if (!_leftSlopeCeiling.needUpdate()) {
            return _leftSlopeCeiling.get();
        }
        return _leftSlopeCeiling.setDerived(deriveLeftSlopeCeiling());
    }

    /**
     * Get the derived value for {@link #getLeftSlopeCeiling()}.
     *
     * @return The derived {@link LayoutCabinetLeftSlopeCeiling}.
     * See {@link #getLeftSlopeCeiling()} for more information.
     */
    public LayoutCabinetLeftSlopeCeiling deriveLeftSlopeCeiling() {
        LayoutCabinetLeftSlopeCeiling ceiling = null;

        final CabinetLayout cabinetLayout = getParent();
        // A left slope ceiling exists only when sloped interiors and miters are both supported and
        // the cabinet's interior starts left of where the slope ends.
        if (cabinetLayout.isSlopedCabinetInteriorSupported() && cabinetLayout.isMitersSupported() && (getInteriorMinX() < cabinetLayout.getTopLeftSlopeMaxX())) {
            if (cabinetLayout.isShareCeilings()) {
                LayoutCabinet leftCabinet = getLeftCabinet();
                // With shared ceilings, the left neighbour's slope ceiling is reused when it has
                // one, so a run of cabinets under the slope shares one piece.
                ceiling = (leftCabinet == null) ? null : leftCabinet.getLeftSlopeCeiling();
                if (ceiling == null) {
                    ceiling = _leftSlopeCeiling.get();
                    if (ceiling == null) ceiling = new LayoutCabinetLeftSlopeCeiling(_model, this);
                }
            }
            else {
                ceiling = _leftSlopeCeiling.get();
                if ((ceiling == null) || (ceiling.getParent()!=this)) ceiling = new LayoutCabinetLeftSlopeCeiling(_model, this);
            }
        }
        return ceiling;
    }

    /**
     * Ceiling of section. If the section is sloped, ceilings may only be available for left side cabinets or right side
     * cabinets, depending on the location and availability of the ceiling.
     *
     * @return LayoutCabinetCeiling
     */
    public LayoutCabinetCeiling getCeiling() {
        if (!_ceiling.needUpdate()) {
            return _ceiling.get();
        }
        return _ceiling.setDerived(deriveCeiling());
    }

    /**
     * Get the derived value for {@link #getCeiling()}.
     *
     * @return The derived {@link LayoutCabinetCeiling}.
     * See {@link #getCeiling()} for more information.
     */
    public LayoutCabinetCeiling deriveCeiling() {
        LayoutCabinetCeiling ceiling = null;

        CabinetLayout cabinetLayout = getParent();
        InteriorSection interiorSection = cabinetLayout.getParent();
        // With miters, a cabinet gets a flat ceiling when any part of it reaches past the slopes.
        // Without miters, it must lie entirely outside both sloped zones.
        if (cabinetLayout.isMitersSupported()
                ? (!interiorSection.isTopLeftSlopeEnabled() || (getInteriorMaxX()>cabinetLayout.getTopLeftSlopeMaxX())) &&
                (!interiorSection.isTopRightSlopeEnabled() || (getInteriorMinX()<cabinetLayout.getTopRightSlopeMinX()))
                : (!interiorSection.isTopLeftSlopeEnabled() || (getInteriorMinX() >= cabinetLayout.getTopLeftSlopeMaxX())) &&
                  (!interiorSection.isTopRightSlopeEnabled() || (getInteriorMaxX() <= cabinetLayout.getTopRightSlopeMinX()))) {

            if (cabinetLayout.isShareCeilings()) {
                LayoutCabinet leftCabinet = getLeftCabinet();
                ceiling = (leftCabinet == null) ? null : leftCabinet.getCeiling();
                if (ceiling == null) {
                    ceiling = _ceiling.get();
                    if (ceiling == null) ceiling = new LayoutCabinetCeiling(_model, this);
                }
            }
            else {
                ceiling = _ceiling.get();
                if ((ceiling == null) || (ceiling.getParent()!=this)) ceiling = new LayoutCabinetCeiling(_model, this);
            }
        }
        return ceiling;
    }

    /**
     * Inset of top horizontal panels from top of cabinet.
     *
     * <p>
     * <b>Description:<br>The default value is taken from the interior layout
     * containing this layout cabinet.
     *
     * @return double
     */
    public double getCeilingInsetTop() {
        if (!_ceilingInsetTop.needUpdate()) {
            return _ceilingInsetTop.get();
        }
        return _ceilingInsetTop.setDerived(deriveCeilingInsetTop());
    }

    /**
     * Get the derived value for {@link #getCeilingInsetTop()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getCeilingInsetTop()} for more information.
     */
    public double deriveCeilingInsetTop() {
        return getInteriorLayout().getCeilingInsetTop();
    }

    /**
     * Set the value of the ceilingInsetTop field.
     *
     * @param ceilingInsetTop Value for the ceilingInsetTop field.
     */
    public void setCeilingInsetTop(final double ceilingInsetTop) {
        _ceilingInsetTop.set(ceilingInsetTop);
    }

    /**
     * Sloped part of ceiling on the right side of the section, if the section is sloped.
     *
     * @return LayoutCabinetRightSlopeCeiling
     */
    public LayoutCabinetRightSlopeCeiling getRightSlopeCeiling() {
        if (!_rightSlopeCeiling.needUpdate()) {
            return _rightSlopeCeiling.get();
        }
        return _rightSlopeCeiling.setDerived(deriveRightSlopeCeiling());
    }

    /**
     * Get the derived value for {@link #getRightSlopeCeiling()}.
     *
     * @return The derived {@link LayoutCabinetRightSlopeCeiling}.
     * See {@link #getRightSlopeCeiling()} for more information.
     */
    public LayoutCabinetRightSlopeCeiling deriveRightSlopeCeiling() {
        LayoutCabinetRightSlopeCeiling ceiling = null;

        final CabinetLayout cabinetLayout = getParent();
        // Only the left neighbour is consulted for sharing, even for the right slope, so the
        // leftmost cabinet under the right slope creates the shared piece.
        if (cabinetLayout.isSlopedCabinetInteriorSupported() && cabinetLayout.isMitersSupported() && (getInteriorMaxX() > cabinetLayout.getTopRightSlopeMinX())) {
            if (cabinetLayout.isShareCeilings()) {
                LayoutCabinet leftCabinet = getLeftCabinet();
                ceiling = (leftCabinet == null) ? null : leftCabinet.getRightSlopeCeiling();
                if (ceiling == null) {
                    ceiling = _rightSlopeCeiling.get();
                    if (ceiling == null) ceiling = new LayoutCabinetRightSlopeCeiling(_model, this);
                }
            }
            else {
                ceiling = _rightSlopeCeiling.get();
                if ((ceiling == null) || (ceiling.getParent()!=this)) ceiling = new LayoutCabinetRightSlopeCeiling(_model, this);
            }
        }
        return ceiling;
    }

    /**
     * Indicates a rear wall is added to the back of the cabinet.
     *
     * @return boolean
     */
    public boolean isAddRearWall() {
        if (!_addRearWall.needUpdate()) {
            return _addRearWall.get();
        }
        return _addRearWall.setDerived(deriveAddRearWall());
    }

    /**
     * Get the derived value for {@link #isAddRearWall()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isAddRearWall()} for more information.
     */
    public boolean deriveAddRearWall() {
        // A rear wall is added by default only when a rear system exists and the interior layout
        // asks for rear walls.
        return (getRearSystem() != null) && getInteriorLayout().isAddRearWalls();
    }

    /**
     * Set the value of the addRearWall field.
     *
     * @param addRearWall Value for the addRearWall field.
     */
    public void setAddRearWall(final boolean addRearWall) {
        _addRearWall.set(addRearWall);
    }

    /**
     * Check if a profile is required to the left of the rear wall.
     *
     * @return boolean
     */
    public boolean isLeftRearProfileRequired() {
        if (!_leftRearProfileRequired.needUpdate()) {
            return _leftRearProfileRequired.get();
        }
        return _leftRearProfileRequired.setDerived(deriveLeftRearProfileRequired());
    }

    /**
     * Get the derived value for {@link #isLeftRearProfileRequired()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isLeftRearProfileRequired()} for more information.
     */
    public boolean deriveLeftRearProfileRequired() {
        final CabinetRearSystem rearSystem;
        // An empty L-shaped profile name, or a missing rear system, means no profile is needed.
        return isAddRearWall() && !((rearSystem = getRearSystem()) == null ? "" : rearSystem.getRearLShapedProfile()).equals("");
    }

    /**
     * Check if the left rear profile is the right rear profile of the cabinet
     * to the left. This only applies when the left side panel does not belong
     * to this cabinet.
     *
     * @return boolean
     */
    public boolean isSharedLeftRearProfile() {
        if (!_sharedLeftRearProfile.needUpdate()) {
            return _sharedLeftRearProfile.get();
        }
        return _sharedLeftRearProfile.setDerived(deriveSharedLeftRearProfile());
    }

    /**
     * Get the derived value for {@link #isSharedLeftRearProfile()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isSharedLeftRearProfile()} for more information.
     */
    public boolean deriveSharedLeftRearProfile() {
        final LayoutCabinet leftCabinet = getLeftCabinet();
        final LayoutCabinetWall leftSidePanel = getLeftSidePanel();
        // Sharing requires that the left panel is not owned here, meaning it is the shared single
        // wall. Otherwise each side keeps its own profile.
        return (leftCabinet != null) && (leftSidePanel != null) && isLeftRearProfileRequired() && !isFirst() &&
            (leftSidePanel.getParent() != this) && (leftCabinet.getRightRearProfile() != null);
    }

    /**
     * Profile to left of rear panel.
     *
     * @return LayoutCabinetRearProfile
     */
    public LayoutCabinetRearProfile getLeftRearProfile() {
        if (!_leftRearProfile.needUpdate()) {
            return _leftRearProfile.get();
        }
        return _leftRearProfile.setDerived(deriveLeftRearProfile());
    }

    /**
     * Get the derived value for {@link #getLeftRearProfile()}.
     *
     * @return The derived {@link LayoutCabinetRearProfile}.
     * See {@link #getLeftRearProfile()} for more information.
     */
    public LayoutCabinetRearProfile deriveLeftRearProfile() {
        LayoutCabinetRearProfile result = null;
        if (isLeftRearProfileRequired()) {
            if (isSharedLeftRearProfile()) {
                // Sharing makes this cabinet's left profile the same object as the neighbour's
                // right profile, so it is counted and visited only once, by its owner.
                result = getLeftCabinet().getRightRearProfile();
            }
            else {
                if (result==null) {
                    result = _leftRearProfile.get();
                    if ((result == null) || (result.getParent()!=this)) result = new LayoutCabinetRearProfile(_model, this, false);
                }
            }
        }
        return result;
    }

    /**
     * Check if a profile is required to the right of the rear wall.
     *
     * @return boolean
     */
    public boolean isRightRearProfileRequired() {
        if (!_rightRearProfileRequired.needUpdate()) {
            return _rightRearProfileRequired.get();
        }
        return _rightRearProfileRequired.setDerived(deriveRightRearProfileRequired());
    }

    /**
     * Get the derived value for {@link #isRightRearProfileRequired()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isRightRearProfileRequired()} for more information.
     */
    public boolean deriveRightRearProfileRequired() {
        final CabinetRearSystem rearSystem;
        return isAddRearWall() && !((rearSystem = getRearSystem()) == null ? "" : rearSystem.getRearLShapedProfile()).equals("");
    }

    /**
     * Profile to right of rear panel.
     *
     * @return LayoutCabinetRearProfile
     */
    public LayoutCabinetRearProfile getRightRearProfile() {
        if (!_rightRearProfile.needUpdate()) {
            return _rightRearProfile.get();
        }
        return _rightRearProfile.setDerived(deriveRightRearProfile());
    }

    /**
     * Get the derived value for {@link #getRightRearProfile()}.
     *
     * @return The derived {@link LayoutCabinetRearProfile}.
     * See {@link #getRightRearProfile()} for more information.
     */
    public LayoutCabinetRearProfile deriveRightRearProfile() {
        LayoutCabinetRearProfile ref = isRightRearProfileRequired() ? _rightRearProfile.get() : null;
        // The right profile is always owned by this cabinet and is created on demand whenever it
        // is required.
        if (isRightRearProfileRequired()) ref = (ref != null) ? ref : new LayoutCabinetRearProfile(_model, this, true);
        return ref;
    }

    /**
     * Indicates a left or right rear profile is present that is not a corner
     * profile.
     *
     * @return boolean
     */
    public boolean isSharedRearProfile() {
        if (!_sharedRearProfile.needUpdate()) {
            return _sharedRearProfile.get();
        }
        return _sharedRearProfile.setDerived(deriveSharedRearProfile());
    }

    /**
     * Get the derived value for {@link #isSharedRearProfile()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isSharedRearProfile()} for more information.
     */
    public boolean deriveSharedRearProfile() {
        final LayoutCabinetRearProfile leftRearProfile = getLeftRearProfile();
        final LayoutCabinetRearProfile rightRearProfile = getRightRearProfile();
        return ((leftRearProfile != null) && !leftRearProfile.isCorner()) || ((rightRearProfile != null) && !rightRearProfile.isCorner());
    }

    /**
     * Depth of rear wall.
     *
     * @return double
     */
    public double getRearDepth() {
        if (!_rearDepth.needUpdate()) {
            return _rearDepth.get();
        }
        return _rearDepth.setDerived(deriveRearDepth());
    }

    /**
     * Get the derived value for {@link #getRearDepth()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getRearDepth()} for more information.
     */
    public double deriveRearDepth() {
        double result = 0;

        LayoutCabinetRearProfile leftRearProfile = getLeftRearProfile();
        if (leftRearProfile != null) {
            // The rear depth is the deeper of the two profiles, or 0 when neither exists.
            result = Math.max(result, leftRearProfile.getRearDepth());
        }

        LayoutCabinetRearProfile rightRearProfile = getRightRearProfile();
        if (rightRearProfile != null) {
            result = Math.max(result, rightRearProfile.getRearDepth());
        }

        return result;
    }

    /**
     * Applications of height levelers below cabinet.
     *
     * <p>
     * <b>Description:<br>These applications are added for side panels that are
     * inset from the bottom of the cabinet.
     *
     * @return AugmentedList
     */
    public AugmentedList<LayoutCabinetLevelerHardwareApplication> getLevelerApplications() {
        if (!_levelerApplications.needUpdate()) {
            return _levelerApplications;
        }
        deriveLevelerApplications();
        return _levelerApplications.updateDone();
    }

    /**
     * Update the aggregation returned by {@link #getLevelerApplications()}. This method is called
     * when {@link #getLevelerApplications()} is called and it does the actual computation
     * required.
     */
    public void deriveLevelerApplications() {
        // index counts the applications written. Existing entries are reused in order, and
        // setLength trims any left from an earlier pass.
        int index = 0;

        PlinthSystem plinthSystem = getPlinthSystem();
        if (getInteriorLayout().isUseLevelers() && (plinthSystem != null) && (plinthSystem.getCabinetSideLeveler() != null)) {
            CabinetLayout cabinetLayout = getParent();

            LayoutCabinetWall leftPanel = getLeftSidePanel();
            LayoutCabinet leftCabinet = getLeftCabinet();
            // A left leveler pair is added for an inset-bottom panel only when this cabinet is the
            // one that carries it. That is the case when there is no neighbour, double walls, a
            // neighbour without plinth, a deeper cabinet, or equal depth with overlay fronts here
            // and not on the neighbour.
            if ((leftPanel != null) && (leftPanel.getBottomPanelJoint() == CabinetLayout.PanelJointType.INSET) &&
                (
                    (leftCabinet == null) || cabinetLayout.isDoubleWalls() || (leftCabinet.getPlinthSystem() == null) ||
                    (getDiepte()>leftCabinet.getDiepte()) ||
                    ((getDiepte() == leftCabinet.getDiepte()) && hasOverlayFrontsOnSide(true) && !leftCabinet.hasOverlayFrontsOnSide(true))
                )
            ) {
                // Two levelers are placed per panel, one at the front and one at the back.
                index = addOrUpdateLevelerApplication(_model, _levelerApplications, index, leftPanel, true, true);
                index = addOrUpdateLevelerApplication(_model, _levelerApplications, index , leftPanel, false, true);
            }

            LayoutCabinetWall rightPanel = getRightSidePanel();
            LayoutCabinet rightCabinet = getRightCabinet();
            if ((rightPanel != null) && (rightPanel.getBottomPanelJoint() == CabinetLayout.PanelJointType.INSET) &&
                (
                (rightCabinet == null) || (rightCabinet.getPlinthSystem() == null) || cabinetLayout.isDoubleWalls() ||
                    (getDiepte() > rightCabinet.getDiepte()) ||
                    ((getDiepte() == rightCabinet.getDiepte()) && (hasOverlayFrontsOnSide(true) || !rightCabinet.hasOverlayFrontsOnSide(true)))
                )
            ) {
                index = addOrUpdateLevelerApplication(_model, _levelerApplications, index, rightPanel, true, false);
                index = addOrUpdateLevelerApplication(_model, _levelerApplications, index , rightPanel, false, false);
            }
        }
        // A call that adds nothing empties the list.
        _levelerApplications.setLength(index);
    }

    /**
     * Indicates a corner cabinet is placed to the left of this cabinet.
     *
     * @return boolean
     */
    public boolean isLeftCorner() {
        if (!_leftCorner.needUpdate()) {
            return _leftCorner.get();
        }
        return _leftCorner.setDerived(deriveLeftCorner());
    }

    /**
     * Get the derived value for {@link #isLeftCorner()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isLeftCorner()} for more information.
     */
    public boolean deriveLeftCorner() {
        return getLeftCornerCabinet() != null;
    }

    /**
     * Corner cabinet placed at the leftmost location of section, if any.
     *
     * <p>
     * <b>Description:<br>This field is <code>null</code> for all cabinets except
     * the first cabinet in a section.
     *
     * @return CornerCabinet
     */
    public CornerCabinet getLeftCornerCabinet() {
        if (!_leftCornerCabinet.needUpdate()) {
            return _leftCornerCabinet.get();
        }
        return _leftCornerCabinet.setDerived(deriveLeftCornerCabinet());
    }

    /**
     * Get the derived value for {@link #getLeftCornerCabinet()}.
     *
     * @return The derived {@link CornerCabinet}.
     * See {@link #getLeftCornerCabinet()} for more information.
     */
    public CornerCabinet deriveLeftCornerCabinet() {
        // Only the first cabinet can border the section's left corner cabinet.
        return isFirst() ? getParent().getParent().getLeftCornerCabinet() : null;
    }

    /**
     * Indicates a corner cabinet is placed to the right of this cabinet.
     *
     * @return boolean
     */
    public boolean isRightCorner() {
        if (!_rightCorner.needUpdate()) {
            return _rightCorner.get();
        }
        return _rightCorner.setDerived(deriveRightCorner());
    }

    /**
     * Get the derived value for {@link #isRightCorner()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isRightCorner()} for more information.
     */
    public boolean deriveRightCorner() {
        return getRightCornerCabinet() != null;
    }

    /**
     * Corner cabinet placed at the rightmost location of section, if any.
     *
     * <p>
     * <b>Description:<br>This field is <code>null</code> for all cabinets except
     * the last cabinet in a section.
     *
     * @return CornerCabinet
     */
    public CornerCabinet getRightCornerCabinet() {
        if (!_rightCornerCabinet.needUpdate()) {
            return _rightCornerCabinet.get();
        }
        return _rightCornerCabinet.setDerived(deriveRightCornerCabinet());
    }

    /**
     * Get the derived value for {@link #getRightCornerCabinet()}.
     *
     * @return The derived {@link CornerCabinet}.
     * See {@link #getRightCornerCabinet()} for more information.
     */
    public CornerCabinet deriveRightCornerCabinet() {
        return isLast() ? getParent().getParent().getRightCornerCabinet() : null;
    }

    /**
     * Number of holes at each level of the hole grid inside the cabinet, or
     * {@link #CONTINUOUS_HOLE_COUNT} for continuous holes.
     *
     * @return int
     */
    public int getGridHoleCount() {
        if (!_gridHoleCount.needUpdate()) {
            return _gridHoleCount.get();
        }
        return _gridHoleCount.setDerived(deriveGridHoleCount());
    }

    /**
     * Get the derived value for {@link #getGridHoleCount()}.
     *
     * @return The derived {@link Integer}.
     * See {@link #getGridHoleCount()} for more information.
     */
    public int deriveGridHoleCount() {
        return getInteriorLayout().getGridHoleCount();
    }

    /**
     * Set the value of the gridHoleCount field.
     *
     * @param gridHoleCount The grid hole count to set. See {@link #getGridHoleCount()} for more information.
     */
    public void setGridHoleCount(final int gridHoleCount) {
        _gridHoleCount.set(gridHoleCount);
    }

    /**
     * Minimum Y coordinate of cabinet interior, given by the front offset of
     * the side panels, or of the ceiling and floor.
     *
     * @return double
     */
    public double getInteriorMinY() {
        if (!_interiorMinY.needUpdate()) {
            return _interiorMinY.get();
        }
        return _interiorMinY.setDerived(deriveInteriorMinY());
    }

    /**
     * Get the derived value for {@link #getInteriorMinY()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInteriorMinY()} for more information.
     */
    public double deriveInteriorMinY() {
        // With horizontal division the side panels limit the front; otherwise the ceiling and
        // floor do. The deeper front offset wins.
        if (getRootRuimte().isHorizontaal()) {
            final LayoutCabinetWall leftSidePanel = getLeftSidePanel();
            double left = (leftSidePanel == null) ? 0 : leftSidePanel.getFrontOffset();
            final LayoutCabinetWall rightSidePanel = getRightSidePanel();
            double right = (rightSidePanel == null) ? 0 : rightSidePanel.getFrontOffset();
            return Math.max(left, right);
        } else {
            double top = 0;
            final LayoutCabinetCeiling ceiling = getCeiling();
            if (ceiling != null) top = ceiling.getFrontOffset();
            double bottom = 0;
            final LayoutCabinetFloor floor = getFloorPanel();
            if (floor != null) bottom = floor.getFrontOffset();
            return Math.max(top, bottom);
        }
    }

    /**
     * Maximum Y coordinate of cabinet interior, which is the cabinet depth.
     *
     * @return double
     */
    public double getInteriorMaxY() {
        if (!_interiorMaxY.needUpdate()) {
            return _interiorMaxY.get();
        }
        return _interiorMaxY.setDerived(deriveInteriorMaxY());
    }

    /**
     * Get the derived value for {@link #getInteriorMaxY()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getInteriorMaxY()} for more information.
     */
    public double deriveInteriorMaxY() {
        return getDiepte();
    }

    /**
     * Indicates the main material {@link #getHoofdmateriaal()} differs from the
     * main material of the cabinet layout.
     *
     * @return boolean
     */
    public boolean isExplicitMainMaterial() {
        if (!_explicitMainMaterial.needUpdate()) {
            return _explicitMainMaterial.get();
        }
        return _explicitMainMaterial.setDerived(deriveExplicitMainMaterial());
    }

    /**
     * Get the derived value for {@link #isExplicitMainMaterial()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isExplicitMainMaterial()} for more information.
     */
    public boolean deriveExplicitMainMaterial() {
        Material material = getHoofdmateriaal();
        return (material != null) && !material.sameAs(getParent().getMainMaterial());
    }

    /**
     * Context object for front materials of this cabinet.
     *
     * @return MaterialContext
     */
    public MaterialContext getFrontMaterialContext() {
        if (!_frontMaterialContext.needUpdate()) {
            return _frontMaterialContext.get();
        }
        return _frontMaterialContext.setDerived(deriveFrontMaterialContext());
    }

    /**
     * Get the derived value for {@link #getFrontMaterialContext()}.
     *
     * @return The derived {@link MaterialContext}.
     * See {@link #getFrontMaterialContext()} for more information.
     */
    public MaterialContext deriveFrontMaterialContext() {
        MaterialContext context = _frontMaterialContext.get();
        return (context != null) ? context : new FrontMaterialContext(_model, this);
    }

    /**
     * Base material of the inset front material.
     *
     * @return BoardAndEdgebandMaterial
     */
    public BoardAndEdgebandMaterial getInsetFrontBaseMaterial() {
        if (!_insetFrontBaseMaterial.needUpdate()) {
            return _insetFrontBaseMaterial.get();
        }
        return _insetFrontBaseMaterial.setDerived(deriveInsetFrontBaseMaterial());
    }

    /**
     * Get the derived value for {@link #getInsetFrontBaseMaterial()}.
     *
     * @return The derived {@link BoardAndEdgebandMaterial}.
     * See {@link #getInsetFrontBaseMaterial()} for more information.
     */
    public BoardAndEdgebandMaterial deriveInsetFrontBaseMaterial() {
        return LayeredPanelComposite.getBaseMaterial(getInsetFrontMaterial());
    }

    /**
     * Indicates the inset front base material differs from
     * {@link #getDefaultInsetFrontBaseMaterial()}.
     *
     * @return boolean
     */
    public boolean isExplicitInsetFrontBaseMaterial() {
        if (!_explicitInsetFrontBaseMaterial.needUpdate()) {
            return _explicitInsetFrontBaseMaterial.get();
        }
        return _explicitInsetFrontBaseMaterial.setDerived(deriveExplicitInsetFrontBaseMaterial());
    }

    /**
     * Get the derived value for {@link #isExplicitInsetFrontBaseMaterial()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isExplicitInsetFrontBaseMaterial()} for more information.
     */
    public boolean deriveExplicitInsetFrontBaseMaterial() {
        Material base = getInsetFrontBaseMaterial();
        return (base != null) && !base.sameAs(getDefaultInsetFrontBaseMaterial());
    }

    /**
     * Default base material for inset fronts.
     *
     * @return BoardAndEdgebandMaterial
     */
    public BoardAndEdgebandMaterial getDefaultInsetFrontBaseMaterial() {
        if (!_defaultInsetFrontBaseMaterial.needUpdate()) {
            return _defaultInsetFrontBaseMaterial.get();
        }
        return _defaultInsetFrontBaseMaterial.setDerived(deriveDefaultInsetFrontBaseMaterial());
    }

    /**
     * Get the derived value for {@link #getDefaultInsetFrontBaseMaterial()}.
     *
     * @return The derived {@link BoardAndEdgebandMaterial}.
     * See {@link #getDefaultInsetFrontBaseMaterial()} for more information.
     */
    public BoardAndEdgebandMaterial deriveDefaultInsetFrontBaseMaterial() {
        BoardAndEdgebandMaterial result = null;

        BoardAndEdgebandMaterial parentMaterial = getParent().getInsetFrontBaseMaterial();
        Material frontMaterial = getFrontmateriaal();
        // A cabinet with its own front material picks the closest matching inset base, unless the
        // layout set its inset base explicitly.
        if ((frontMaterial instanceof BoardAndEdgebandMaterial) && isExplicitFrontMaterial() && !getParent().isExplicitInsetFrontBaseMaterial()) {
            result =  ((BoardAndEdgebandMaterial)frontMaterial).getClosestMatch(
                _defaultInsetFrontBaseMaterial.get(), getInsetFrontMaterials());
        }
        else {
            result = parentMaterial;
        }
        return result;
    }

    /**
     * Extra material of the inset front material.
     *
     * @return BoardAndEdgebandMaterial
     */
    public BoardAndEdgebandMaterial getInsetFrontExtraMaterial() {
        if (!_insetFrontExtraMaterial.needUpdate()) {
            return _insetFrontExtraMaterial.get();
        }
        return _insetFrontExtraMaterial.setDerived(deriveInsetFrontExtraMaterial());
    }

    /**
     * Get the derived value for {@link #getInsetFrontExtraMaterial()}.
     *
     * @return The derived {@link BoardAndEdgebandMaterial}.
     * See {@link #getInsetFrontExtraMaterial()} for more information.
     */
    public BoardAndEdgebandMaterial deriveInsetFrontExtraMaterial() {
        return LayeredPanelComposite.getExtraMaterial(getInsetFrontMaterial());
    }

    /**
     * Base material of the overlay front material.
     *
     * @return BoardAndEdgebandMaterial
     */
    public BoardAndEdgebandMaterial getOverlayFrontBaseMaterial() {
        if (!_overlayFrontBaseMaterial.needUpdate()) {
            return _overlayFrontBaseMaterial.get();
        }
        return _overlayFrontBaseMaterial.setDerived(deriveOverlayFrontBaseMaterial());
    }

    /**
     * Get the derived value for {@link #getOverlayFrontBaseMaterial()}.
     *
     * @return The derived {@link BoardAndEdgebandMaterial}.
     * See {@link #getOverlayFrontBaseMaterial()} for more information.
     */
    public BoardAndEdgebandMaterial deriveOverlayFrontBaseMaterial() {
        return LayeredPanelComposite.getBaseMaterial(getOverlayFrontMaterial());
    }

    /**
     * Indicates the overlay front base material differs from
     * {@link #getDefaultOverlayFrontBaseMaterial()}.
     *
     * @return boolean
     */
    public boolean isExplicitOverlayFrontBaseMaterial() {
        if (!_explicitOverlayFrontBaseMaterial.needUpdate()) {
            return _explicitOverlayFrontBaseMaterial.get();
        }
        return _explicitOverlayFrontBaseMaterial.setDerived(deriveExplicitOverlayFrontBaseMaterial());
    }

    /**
     * Get the derived value for {@link #isExplicitOverlayFrontBaseMaterial()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isExplicitOverlayFrontBaseMaterial()} for more information.
     */
    public boolean deriveExplicitOverlayFrontBaseMaterial() {
        Material base = getOverlayFrontBaseMaterial();
        return (base != null) && !base.sameAs(getDefaultOverlayFrontBaseMaterial());
    }

    /**
     * Default base material for overlay fronts.
     *
     * @return BoardAndEdgebandMaterial
     */
    public BoardAndEdgebandMaterial getDefaultOverlayFrontBaseMaterial() {
        if (!_defaultOverlayFrontBaseMaterial.needUpdate()) {
            return _defaultOverlayFrontBaseMaterial.get();
        }
        return _defaultOverlayFrontBaseMaterial.setDerived(deriveDefaultOverlayFrontBaseMaterial());
    }

    /**
     * Get the derived value for {@link #getDefaultOverlayFrontBaseMaterial()}.
     *
     * @return The derived {@link BoardAndEdgebandMaterial}.
     * See {@link #getDefaultOverlayFrontBaseMaterial()} for more information.
     */
    public BoardAndEdgebandMaterial deriveDefaultOverlayFrontBaseMaterial() {
        BoardAndEdgebandMaterial result = null;

        BoardAndEdgebandMaterial parentMaterial = getParent().getOverlayFrontBaseMaterial();
        Material frontMaterial = getFrontmateriaal();
        if ((frontMaterial instanceof BoardAndEdgebandMaterial) && isExplicitFrontMaterial() && !getParent().isExplicitOverlayFrontBaseMaterial()) {
            result =  ((BoardAndEdgebandMaterial)frontMaterial).getClosestMatch(
                _defaultOverlayFrontBaseMaterial.get(), getOverlayFrontMaterials());
        }
        else {
            result = parentMaterial;
        }
        return result;
    }

    /**
     * Extra material of the overlay front material.
     *
     * @return BoardAndEdgebandMaterial
     */
    public BoardAndEdgebandMaterial getOverlayFrontExtraMaterial() {
        if (!_overlayFrontExtraMaterial.needUpdate()) {
            return _overlayFrontExtraMaterial.get();
        }
        return _overlayFrontExtraMaterial.setDerived(deriveOverlayFrontExtraMaterial());
    }

    /**
     * Get the derived value for {@link #getOverlayFrontExtraMaterial()}.
     *
     * @return The derived {@link BoardAndEdgebandMaterial}.
     * See {@link #getOverlayFrontExtraMaterial()} for more information.
     */
    public BoardAndEdgebandMaterial deriveOverlayFrontExtraMaterial() {
        return LayeredPanelComposite.getExtraMaterial(getOverlayFrontMaterial());
    }

    /**
     * Outer walls of cabinet use the main material.
     *
     * @return boolean
     */
    public boolean isOuterWallsMainMaterial() {
        if (!_outerWallsMainMaterial.needUpdate()) {
            return _outerWallsMainMaterial.get();
        }
        return _outerWallsMainMaterial.setDerived(deriveOuterWallsMainMaterial());
    }

    /**
     * Get the derived value for {@link #isOuterWallsMainMaterial()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isOuterWallsMainMaterial()} for more information.
     */
    public boolean deriveOuterWallsMainMaterial() {
        return getInteriorLayout().isOuterWallsMainMaterial();
    }

    /**
     * Material used for end panels.
     *
     * @return Material
     */
    public Material getEndPanelMaterial() {
        if (!_endPanelMaterial.needUpdate()) {
            return _endPanelMaterial.get();
        }
        return _endPanelMaterial.setDerived(deriveEndPanelMaterial());
    }

    /**
     * Get the derived value for {@link #getEndPanelMaterial()}.
     *
     * @return The derived {@link Material}.
     * See {@link #getEndPanelMaterial()} for more information.
     */
    public Material deriveEndPanelMaterial() {
        return this.getDefaultEndPanelMaterial();
    }

    /**
     * Set the value of the endPanelMaterial field.
     *
     * @param endPanelMaterial Value for the endPanelMaterial field.
     */
    public void setEndPanelMaterial(final Material endPanelMaterial) {
        _endPanelMaterial.set(endPanelMaterial);
    }

    /**
     * Materials to choose from when selecting end panel material.
     *
     * @return DesignMaterials
     */
    public DesignMaterials getEndPanelMaterials() {
        if (!_endPanelMaterials.needUpdate()) {
            return _endPanelMaterials.get();
        }
        return _endPanelMaterials.setDerived(deriveEndPanelMaterials());
    }

    /**
     * Get the derived value for {@link #getEndPanelMaterials()}.
     *
     * @return The derived {@link DesignMaterials}.
     * See {@link #getEndPanelMaterials()} for more information.
     */
    public DesignMaterials deriveEndPanelMaterials() {
        return getInteriorLayout().getEndPanelMaterials();
    }

    /**
     * Indicates the end panel material differs from
     * {@link #getDefaultEndPanelMaterial()}.
     *
     * @return boolean
     */
    public boolean isExplicitEndPanelMaterial() {
        if (!_explicitEndPanelMaterial.needUpdate()) {
            return _explicitEndPanelMaterial.get();
        }
        return _explicitEndPanelMaterial.setDerived(deriveExplicitEndPanelMaterial());
    }

    /**
     * Get the derived value for {@link #isExplicitEndPanelMaterial()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isExplicitEndPanelMaterial()} for more information.
     */
    public boolean deriveExplicitEndPanelMaterial() {
        final Material material = getEndPanelMaterial();
        return (material != null) && !material.sameAs(getDefaultEndPanelMaterial());
    }

    /**
     * Default material used on end panels: the main material when it was set
     * explicitly for this cabinet, otherwise the end panel material of the
     * cabinet layout.
     *
     * @return Material
     */
    public Material getDefaultEndPanelMaterial() {
        if (!_defaultEndPanelMaterial.needUpdate()) {
            return _defaultEndPanelMaterial.get();
        }
        return _defaultEndPanelMaterial.setDerived(deriveDefaultEndPanelMaterial());
    }

    /**
     * Get the derived value for {@link #getDefaultEndPanelMaterial()}.
     *
     * @return The derived {@link Material}.
     * See {@link #getDefaultEndPanelMaterial()} for more information.
     */
    public Material deriveDefaultEndPanelMaterial() {
        // An explicit main material becomes the end panel default, unless the layout set the end
        // panel material explicitly.
        return (isExplicitMainMaterial() && !getParent().isExplicitEndPanelMaterial()) ? getHoofdmateriaal() : getParent().getEndPanelMaterial();
    }

    /**
     * Category of main material.
     *
     * @return String
     */
    public String getMainMaterialCategory() {
        if (!_mainMaterialCategory.needUpdate()) {
            return _mainMaterialCategory.get();
        }
        return _mainMaterialCategory.setDerived(deriveMainMaterialCategory());
    }

    /**
     * Get the derived value for {@link #getMainMaterialCategory()}.
     *
     * @return The derived {@link String}.
     * See {@link #getMainMaterialCategory()} for more information.
     */
    public String deriveMainMaterialCategory() {
        String category = "";

        // This cast fails with ClassCastException for materials that are not boards with edgeband.
        // A null material gives an empty category. The same holds for the other category fields.
        BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial) getHoofdmateriaal();
        Decor decor = (material == null) ? null : material.getBoardMaterialTopDecor();
        if (decor != null) {
            category = decor.category;
        }
        return category;
    }

    /**
     * Category of front material.
     *
     * @return String
     */
    public String getFrontMaterialCategory() {
        if (!_frontMaterialCategory.needUpdate()) {
            return _frontMaterialCategory.get();
        }
        return _frontMaterialCategory.setDerived(deriveFrontMaterialCategory());
    }

    /**
     * Get the derived value for {@link #getFrontMaterialCategory()}.
     *
     * @return The derived {@link String}.
     * See {@link #getFrontMaterialCategory()} for more information.
     */
    public String deriveFrontMaterialCategory() {
        String category = "";

        BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial) getFrontmateriaal();
        Decor decor = (material == null) ? null : material.getBoardMaterialTopDecor();
        if (decor != null) {
            category = decor.category;
        }
        return category;
    }

    /**
     * Category of rear material.
     *
     * @return String
     */
    public String getRearMaterialCategory() {
        if (!_rearMaterialCategory.needUpdate()) {
            return _rearMaterialCategory.get();
        }
        return _rearMaterialCategory.setDerived(deriveRearMaterialCategory());
    }

    /**
     * Get the derived value for {@link #getRearMaterialCategory()}.
     *
     * @return The derived {@link String}.
     * See {@link #getRearMaterialCategory()} for more information.
     */
    public String deriveRearMaterialCategory() {
        String category = "";

        BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial) getAchterwandmateriaal();
        Decor decor = (material == null) ? null : material.getBoardMaterialTopDecor();
        if (decor != null) {
            category = decor.category;
        }
        return category;
    }

    /**
     * Category of plinth material.
     *
     * @return String
     */
    public String getPlinthMaterialCategory() {
        if (!_plinthMaterialCategory.needUpdate()) {
            return _plinthMaterialCategory.get();
        }
        return _plinthMaterialCategory.setDerived(derivePlinthMaterialCategory());
    }

    /**
     * Get the derived value for {@link #getPlinthMaterialCategory()}.
     *
     * @return The derived {@link String}.
     * See {@link #getPlinthMaterialCategory()} for more information.
     */
    public String derivePlinthMaterialCategory() {
        String category = "";

        BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial) getPlinthMaterial();
        Decor decor = (material == null) ? null : material.getBoardMaterialTopDecor();
        if (decor != null) {
            category = decor.category;
        }
        return category;
    }

    /**
     * Category of shelf material.
     *
     * @return String
     */
    public String getShelfMaterialCategory() {
        if (!_shelfMaterialCategory.needUpdate()) {
            return _shelfMaterialCategory.get();
        }
        return _shelfMaterialCategory.setDerived(deriveShelfMaterialCategory());
    }

    /**
     * Get the derived value for {@link #getShelfMaterialCategory()}.
     *
     * @return The derived {@link String}.
     * See {@link #getShelfMaterialCategory()} for more information.
     */
    public String deriveShelfMaterialCategory() {
        String category = "";

        BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial) getShelfMaterial();
        Decor decor = (material == null) ? null : material.getBoardMaterialTopDecor();
        if (decor != null) {
            category = decor.category;
        }
        return category;
    }

    /**
     * Category of wall material.
     *
     * @return String
     */
    public String getWallMaterialCategory() {
        if (!_wallMaterialCategory.needUpdate()) {
            return _wallMaterialCategory.get();
        }
        return _wallMaterialCategory.setDerived(deriveWallMaterialCategory());
    }

    /**
     * Get the derived value for {@link #getWallMaterialCategory()}.
     *
     * @return The derived {@link String}.
     * See {@link #getWallMaterialCategory()} for more information.
     */
    public String deriveWallMaterialCategory() {
        String category = "";

        BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial) getWallMaterial();
        Decor decor = (material == null) ? null : material.getBoardMaterialTopDecor();
        if (decor != null) {
            category = decor.category;
        }
        return category;
    }

    /**
     * Get all parts of this object.
     *
     * @return AugmentedList
     */
    public AugmentedList<PartDefinition> getParts() {
        if (!_parts.needUpdate()) {
            return _parts;
        }
        deriveParts();
        return _parts.updateDone();
    }

    /**
     * Update the aggregation returned by {@link #getParts()}. This method is called
     * when {@link #getParts()} is called and it does the actual computation
     * required.
     */
    public void deriveParts() {
        InteriorSystem interiorSystem = getInteriorSystem();
        if (interiorSystem != null) {
            _parts.setAll(interiorSystem.getCabinetParts());
        }
        else {
            _parts.clear();
        }
    }

    /**
     * Get information about object parts.
     *
     * @return AugmentedList
     */
    public AugmentedList<PartUsage> getPartUsages() {
        if (!_partUsages.needUpdate()) {
            return _partUsages;
        }
        derivePartUsages();
        return _partUsages.updateDone();
    }

    /**
     * Update the aggregation returned by {@link #getPartUsages()}. This method is called
     * when {@link #getPartUsages()} is called and it does the actual computation
     * required.
     */
    public void derivePartUsages() {
        final AugmentedList<PartDefinition> parts = getParts();
        final int numberOfParts = parts.size() ;
        // Part usages are kept index-aligned with the parts. Existing usages are repointed, and
        // extra ones are trimmed by setLength.
        _partUsages.setLength(numberOfParts);
        for (int i = 0 ; i < numberOfParts ; i++ ) {
            final PartDefinition part = parts.get(i);

            PartUsage partUsage = _partUsages.get(i);
            if (partUsage == null) {
                partUsage = new LayoutCabinetPartUsage(_model, this, part);
                _partUsages.set(i, partUsage);
            }
            else {
                partUsage._part.set(part);
            }
        }
    }

    /**
     * Minimum Y coordinate of shelves.
     *
     * @return double
     */
    public double getShelfY1() {
        if (!_shelfY1.needUpdate()) {
            return _shelfY1.get();
        }
        return _shelfY1.setDerived(deriveShelfY1());
    }

    /**
     * Get the derived value for {@link #getShelfY1()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getShelfY1()} for more information.
     */
    public double deriveShelfY1() {
        final VerdeelRuimte rootRuimte = getRootRuimte();
        // Shelves start at the front offset of the shelves behind the root space's front.
        return rootRuimte.getKcsY1() + getShelfFrontDistance();
    }

    /**
     * Maximum Y coordinate of shelves, limited by front spaces that are not
     * at the front of the cabinet.
     *
     * @return double
     */
    public double getShelfY2() {
        if (!_shelfY2.needUpdate()) {
            return _shelfY2.get();
        }
        return _shelfY2.setDerived(deriveShelfY2());
    }

    /**
     * Get the derived value for {@link #getShelfY2()}.
     *
     * @return The derived {@link Double}.
     * See {@link #getShelfY2()} for more information.
     */
    public double deriveShelfY2() {
        double shelfY2 = getRootRuimte().getKcsY2();
        for (final FrontRuimte frontRuimte : getRootRuimte().getFrontRuimtes()) {
            // Fronts that are not at the front edge reach into the cabinet and limit the shelf
            // depth.
            if (!frontRuimte.isAanVoorkant()) {
                shelfY2 = Math.min(shelfY2, frontRuimte.getKcsY1());
            }
        }
        return shelfY2;
    }

    /**
     * Indicates the interior system supports front areas.
     *
     * @return boolean
     */
    public boolean isFrontAreaSupported() {
        if (!_frontAreaSupported.needUpdate()) {
            return _frontAreaSupported.get();
        }
        return _frontAreaSupported.setDerived(deriveFrontAreaSupported());
    }

    /**
     * Get the derived value for {@link #isFrontAreaSupported()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isFrontAreaSupported()} for more information.
     */
    public boolean deriveFrontAreaSupported() {
        final InteriorSystem interiorSystem = getInteriorSystem();
        // Without an interior system, front areas are allowed.
        return (interiorSystem == null) || interiorSystem.isFrontAreaSupported();
    }

    /**
     * Indicates the cabinet has overlay fronts.
     *
     * @return boolean
     */
    public boolean isHasOverlayFronts() {
        if (!_hasOverlayFronts.needUpdate()) {
            return _hasOverlayFronts.get();
        }
        return _hasOverlayFronts.setDerived(deriveHasOverlayFronts());
    }

    /**
     * Get the derived value for {@link #isHasOverlayFronts()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isHasOverlayFronts()} for more information.
     */
    public boolean deriveHasOverlayFronts() {
        return hasOverlayFrontsOnSide(true);
    }

    /**
     * Indicates the cabinet has inset fronts.
     *
     * @return boolean
     */
    public boolean isHasInsetFronts() {
        if (!_hasInsetFronts.needUpdate()) {
            return _hasInsetFronts.get();
        }
        return _hasInsetFronts.setDerived(deriveHasInsetFronts());
    }

    /**
     * Get the derived value for {@link #isHasInsetFronts()}.
     *
     * @return The derived {@link Boolean}.
     * See {@link #isHasInsetFronts()} for more information.
     */
    public boolean deriveHasInsetFronts() {
        return hasInsetFrontsOnSide(true);
    }

    /**
     * Helper object for evaluating the options of the interior system for this
     * cabinet, using the default options of the interior system.
     *
     * @return OptionSupport
     */
    public OptionSupport getOptions() {
        if (!_options.needUpdate()) {
            return _options.get();
        }
        return _options.setDerived(deriveOptions());
    }

    /**
     * Get the derived value for {@link #getOptions()}.
     *
     * @return The derived {@link OptionSupport}.
     * See {@link #getOptions()} for more information.
     */
    public OptionSupport deriveOptions() {
        OptionSupport options = _options.get();
        // The options object is created once and updated in place with the current system name and
        // defaults.
        if (options == null) options = new OptionSupport(_model, null);

        InteriorSystem interiorSystem = getInteriorSystem();
        if (interiorSystem != null) options.update(getInteriorSystemName(), interiorSystem.getDefaultOptions());
        return options;
    }

    /**
     * Initialize the object with its parent.
     *
     * @param parent Parent object that contains the object.
     */
    protected void init(final CabinetLayout parent) {
        super.init(parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override public Object getFieldValue(final String name) throws NoSuchFieldException {
        switch (name) {
            case INTERIOR_LAYOUT: return getInteriorLayout();
            case INTERIOR_SETTINGS: return getInteriorSettings();
            case INTERIOR_SYSTEM_NAME: return getInteriorSystemName();
            case INTERIOR_SYSTEM: return getInteriorSystem();
            case TEMPLATE_NAME: return getTemplateName();
            case SNAPPING_GRID: return getSnappingGrid();
            case DRILLING_GRID: return getDrillingGrid();
            case ADJUST_POSITIONS_TO_GRID: return getAdjustPositionsToGrid();
            case FIXED_GRID: return isFixedGrid();
            case DEFAULT_DIMENSIONS: return isDefaultDimensions();
            case DRAWER_AREA_COUNT: return getDrawerAreaCount();
            case DEFAULT_LEFT_SIDE_PANEL: return isDefaultLeftSidePanel();
            case DEFAULT_RIGHT_SIDE_PANEL: return isDefaultRightSidePanel();
            case EXTERIOR_MIN_X: return getExteriorMinX();
            case INTERIOR_MIN_X: return getInteriorMinX();
            case INTERIOR_MAX_X: return getInteriorMaxX();
            case EXTERIOR_MAX_X: return getExteriorMaxX();
            case INTERIOR_WIDTH: return getInteriorWidth();
            case LEFT_INTERIOR_INSET: return getLeftInteriorInset();
            case LEFT_SIDE_PANEL_INSET: return getLeftSidePanelInset();
            case RIGHT_INTERIOR_INSET: return getRightInteriorInset();
            case RIGHT_SIDE_PANEL_INSET: return getRightSidePanelInset();
            case INSET_OUTER_WALL_INSET: return getInsetOuterWallInset();
            case CABINET_INDEX: return getCabinetIndex();
            case GLOBAL_CABINET_INDEX: return getGlobalCabinetIndex();
            case LEFT_CABINET: return getLeftCabinet();
            case RIGHT_CABINET: return getRightCabinet();
            case FIRST: return isFirst();
            case LAST: return isLast();
            case LEFT_SIDE_PANEL: return getLeftSidePanel();
            case RIGHT_SIDE_PANEL: return getRightSidePanel();
            case SHELF_CONNECTION_SYSTEM_NAME: return getShelfConnectionSystemName();
            case FLOOR_CONNECTION_SYSTEM_NAME: return getFloorConnectionSystemName();
            case CEILING_CONNECTION_SYSTEM_NAME: return getCeilingConnectionSystemName();
            case FLOOR_PANEL: return getFloorPanel();
            case FLOOR_Z: return getFloorZ();
            case FLOOR_INSET_BOTTOM: return getFloorInsetBottom();
            case PLINTH_POSSIBLE: return isPlinthPossible();
            case PLINTH_ENABLED: return isPlinthEnabled();
            case PLINTH_SYSTEM_NAME: return getPlinthSystemName();
            case "plinthSystem": return getPlinthSystem();
            case "plinthHeight": return getPlinthHeight();
            case PLINTH_MATERIAL: return getPlinthMaterial();
            case EXPLICIT_PLINTH_MATERIAL: return isExplicitPlinthMaterial();
            case DEFAULT_PLINTH_MATERIAL: return getDefaultPlinthMaterial();
            case PLINTH_PANEL: return getPlinthPanel();
            case INTERIOR_MIN_Z: return getInteriorMinZ();
            case INTERIOR_MAX_Z: return getInteriorMaxZ();
            case LEFT_INTERIOR_MAX_Z: return getLeftInteriorMaxZ();
            case LEFT_MAX_Z: return getLeftMaxZ();
            case RIGHT_INTERIOR_MAX_Z: return getRightInteriorMaxZ();
            case RIGHT_MAX_Z: return getRightMaxZ();
            case LEFT_SLOPE_CEILING: return getLeftSlopeCeiling();
            case CEILING: return getCeiling();
            case CEILING_INSET_TOP: return getCeilingInsetTop();
            case RIGHT_SLOPE_CEILING: return getRightSlopeCeiling();
            case ADD_REAR_WALL: return isAddRearWall();
            case LEFT_REAR_PROFILE_REQUIRED: return isLeftRearProfileRequired();
            case SHARED_LEFT_REAR_PROFILE: return isSharedLeftRearProfile();
            case LEFT_REAR_PROFILE: return getLeftRearProfile();
            case RIGHT_REAR_PROFILE_REQUIRED: return isRightRearProfileRequired();
            case RIGHT_REAR_PROFILE: return getRightRearProfile();
            case SHARED_REAR_PROFILE: return isSharedRearProfile();
            case REAR_DEPTH: return getRearDepth();
            case LEVELER_APPLICATIONS: return getLevelerApplications();
            case LEFT_CORNER: return isLeftCorner();
            case LEFT_CORNER_CABINET: return getLeftCornerCabinet();
            case RIGHT_CORNER: return isRightCorner();
            case RIGHT_CORNER_CABINET: return getRightCornerCabinet();
            case GRID_HOLE_COUNT: return getGridHoleCount();
            case INTERIOR_MIN_Y: return getInteriorMinY();
            case INTERIOR_MAX_Y: return getInteriorMaxY();
            case EXPLICIT_MAIN_MATERIAL: return isExplicitMainMaterial();
            case FRONT_MATERIAL_CONTEXT: return getFrontMaterialContext();
            case INSET_FRONT_BASE_MATERIAL: return getInsetFrontBaseMaterial();
            case EXPLICIT_INSET_FRONT_BASE_MATERIAL: return isExplicitInsetFrontBaseMaterial();
            case DEFAULT_INSET_FRONT_BASE_MATERIAL: return getDefaultInsetFrontBaseMaterial();
            case INSET_FRONT_EXTRA_MATERIAL: return getInsetFrontExtraMaterial();
            case OVERLAY_FRONT_BASE_MATERIAL: return getOverlayFrontBaseMaterial();
            case EXPLICIT_OVERLAY_FRONT_BASE_MATERIAL: return isExplicitOverlayFrontBaseMaterial();
            case DEFAULT_OVERLAY_FRONT_BASE_MATERIAL: return getDefaultOverlayFrontBaseMaterial();
            case OVERLAY_FRONT_EXTRA_MATERIAL: return getOverlayFrontExtraMaterial();
            case OUTER_WALLS_MAIN_MATERIAL: return isOuterWallsMainMaterial();
            case END_PANEL_MATERIAL: return getEndPanelMaterial();
            case END_PANEL_MATERIALS: return getEndPanelMaterials();
            case EXPLICIT_END_PANEL_MATERIAL: return isExplicitEndPanelMaterial();
            case DEFAULT_END_PANEL_MATERIAL: return getDefaultEndPanelMaterial();
            case MAIN_MATERIAL_CATEGORY: return getMainMaterialCategory();
            case FRONT_MATERIAL_CATEGORY: return getFrontMaterialCategory();
            case REAR_MATERIAL_CATEGORY: return getRearMaterialCategory();
            case PLINTH_MATERIAL_CATEGORY: return getPlinthMaterialCategory();
            case SHELF_MATERIAL_CATEGORY: return getShelfMaterialCategory();
            case WALL_MATERIAL_CATEGORY: return getWallMaterialCategory();
            case PARTS: return getParts();
            case PART_USAGES: return getPartUsages();
            case SHELF_Y1: return getShelfY1();
            case SHELF_Y2: return getShelfY2();
            case FRONT_AREA_SUPPORTED: return isFrontAreaSupported();
            case HAS_OVERLAY_FRONTS: return isHasOverlayFronts();
            case HAS_INSET_FRONTS: return isHasInsetFronts();
            case OPTIONS: return getOptions();
            default: return super.getFieldValue(name);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter) {
        super.getReferencedObjects(result, visited, filter);
        getReferencedObjects(result, visited, filter, getInteriorLayout());
        getReferencedObjects(result, visited, filter, getInteriorSettings());
        getReferencedObjects(result, visited, filter, getInteriorSystem());
        getReferencedObjects(result, visited, filter, getSnappingGrid());
        getReferencedObjects(result, visited, filter, getDrillingGrid());
        getReferencedObjects(result, visited, filter, getAdjustPositionsToGrid());
        getReferencedObjects(result, visited, filter, getLeftCabinet());
        getReferencedObjects(result, visited, filter, getRightCabinet());
        getReferencedObjects(result, visited, filter, getLeftSidePanel());
        getReferencedObjects(result, visited, filter, getRightSidePanel());
        getReferencedObjects(result, visited, filter, getFloorPanel());
        getReferencedObjects(result, visited, filter, getPlinthSystem());
        getReferencedObjects(result, visited, filter, getPlinthMaterial());
        getReferencedObjects(result, visited, filter, getDefaultPlinthMaterial());
        getReferencedObjects(result, visited, filter, getPlinthPanel());
        getReferencedObjects(result, visited, filter, getLeftSlopeCeiling());
        getReferencedObjects(result, visited, filter, getCeiling());
        getReferencedObjects(result, visited, filter, getRightSlopeCeiling());
        getReferencedObjects(result, visited, filter, getLeftRearProfile());
        getReferencedObjects(result, visited, filter, getRightRearProfile());
        getReferencedObjects(result, visited, filter, getLevelerApplications());
        getReferencedObjects(result, visited, filter, getLeftCornerCabinet());
        getReferencedObjects(result, visited, filter, getRightCornerCabinet());
        getReferencedObjects(result, visited, filter, getFrontMaterialContext());
        getReferencedObjects(result, visited, filter, getInsetFrontBaseMaterial());
        getReferencedObjects(result, visited, filter, getDefaultInsetFrontBaseMaterial());
        getReferencedObjects(result, visited, filter, getInsetFrontExtraMaterial());
        getReferencedObjects(result, visited, filter, getOverlayFrontBaseMaterial());
        getReferencedObjects(result, visited, filter, getDefaultOverlayFrontBaseMaterial());
        getReferencedObjects(result, visited, filter, getOverlayFrontExtraMaterial());
        getReferencedObjects(result, visited, filter, getEndPanelMaterial());
        getReferencedObjects(result, visited, filter, getEndPanelMaterials());
        getReferencedObjects(result, visited, filter, getDefaultEndPanelMaterial());
        getReferencedObjects(result, visited, filter, getParts());
        getReferencedObjects(result, visited, filter, getPartUsages());
        getReferencedObjects(result, visited, filter, getOptions());
    }

    /**
     * {@inheritDoc}
     */
    @Override public CabinetLayout getParent() {
        return (CabinetLayout)super.getParent();
    }

    /**
     * Apply the template with the given name to the cabinet.
     *
     * @param templateName Name of template to apply.
     */
    public void applyTemplate(final String templateName) {
        _templateName.set(templateName);
        // The template and the orientation return to derived values, so the new name takes effect
        // on the next update.
        _template.toDerived();
        _templateDisabled.set(false);
        _horizontaal.toDerived();
    }

    /**
     * Count drawer areas in given space.
     *
     * @param space Space to evaluate recursively.
     *
     * @return Number of drawer areas.
     */
    public int countDrawerAreas(final VerdeelRuimte space) {
        int count = 0;
        for (ObjectRuimte element : space.getObjecten()) {
            if (element instanceof DrawerArea) count++;
        }
        for (VerdeelRuimte child : space.getOpenruimtes()) {
            count += countDrawerAreas(child);
        }
        return count;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@link Product.ProductionMethod#DECOMPOSE}.
     */
    @Override public Product.ProductionMethod getProductionMethod(boolean processed) {
        return Product.ProductionMethod.DECOMPOSE;
    }

/*
 ############    HELPER METHODS    ############
 */

    public static int addOrUpdateLevelerApplication(final RomModel<?> _model, final AugmentedList<LayoutCabinetLevelerHardwareApplication> applications, int index,
                                                    final LayoutCabinetWall panel, final boolean inFront, final boolean onTop) {
        // An existing entry at this index is repointed instead of replaced, so the object stays
        // the same object.
        if (index < applications.size()) {
            LayoutCabinetLevelerHardwareApplication application = applications.get(index);
            application._parent.set(panel);
            application._inFront.set(inFront);
            application._onTop.set(onTop);
        }
        else {
            applications.add(new LayoutCabinetLevelerHardwareApplication(_model, panel, inFront, onTop));
        }
        return index+1;
    }

    /**
     * Set the base material of {@link #getInsetFrontMaterial()}, keeping the current extra material.
     *
     * @param insetFrontBaseMaterial New base material.
     */
    public void setInsetFrontBaseMaterial(final BoardAndEdgebandMaterial insetFrontBaseMaterial) {
        // Replacing the base keeps the current extra material. Setting a value here makes the
        // inset front material explicit.
        _insetFrontMaterial.set(getInteriorLayout().updateMaterial(getInsetFrontMaterial(),insetFrontBaseMaterial,	getInsetFrontExtraMaterial()));
    }

    /**
     * Set the extra material of {@link #getInsetFrontMaterial()}, keeping the current base material.
     *
     * @param insetFrontExtraMaterial New extra material.
     */
    public void setInsetFrontExtraMaterial(final BoardAndEdgebandMaterial insetFrontExtraMaterial) {
        _insetFrontMaterial.set(getInteriorLayout().updateMaterial(getInsetFrontMaterial(),getInsetFrontBaseMaterial(),insetFrontExtraMaterial));
    }

    /**
     * Set the base material of {@link #getOverlayFrontMaterial()}, keeping the current extra material.
     *
     * @param overlayFrontBaseMaterial New base material.
     */
    public void setOverlayFrontBaseMaterial(final BoardAndEdgebandMaterial overlayFrontBaseMaterial) {
        _overlayFrontMaterial.set(getInteriorLayout().updateMaterial(getOverlayFrontMaterial(),overlayFrontBaseMaterial,	getOverlayFrontExtraMaterial()));
    }

    /**
     * Set the extra material of {@link #getOverlayFrontMaterial()}, keeping the current base material.
     *
     * @param overlayFrontExtraMaterial New extra material.
     */
    public void setOverlayFrontExtraMaterial(final BoardAndEdgebandMaterial overlayFrontExtraMaterial) {
        _overlayFrontMaterial.set(getInteriorLayout().updateMaterial(getOverlayFrontMaterial(),getOverlayFrontBaseMaterial(),overlayFrontExtraMaterial));
    }

    @Override public Material getMaterial(final String materialName) {
        Material result = null;
        if (materialName.equals("plinth")) {
            result = getPlinthMaterial();
        }
        else if (materialName.equals("endPanel")) {
            result = getEndPanelMaterial();
        }
        else if (materialName.equals("insetFrontBase")) {
            result = getInsetFrontBaseMaterial();
        }
        else if (materialName.equals("insetFrontExtra")) {
            result = getInsetFrontExtraMaterial();
        }
        else if (materialName.equals("overlayFrontBase")) {
            result = getOverlayFrontBaseMaterial();
        }
        else if (materialName.equals("overlayFrontExtra")) {
            result = getOverlayFrontExtraMaterial();
        }
        else {
            result = super.getMaterial(materialName);
        }
        return result;
    }

    @Override public double ceilingOverlayFrontGap(final FrontObject front) {
        return adjustCeilingFrontGapForSlope( front, super.ceilingOverlayFrontGap(front) );
    }

    @Override public double ceilingInsetFrontGap(final FrontObject front) {
        return adjustCeilingFrontGapForSlope( front, super.ceilingInsetFrontGap(front) );
    }

    /**
     * Compute the minimum gap between ceiling and front, considering sloped ceilings. Note that the result
     * may be negative.
     *
     * @param front Front object to evaluate.
     * @param initialGap Gap between exterior maximum Z before slope compensation.
     *
     * @return Minimum gap of front and ceiling at current X range.
     */
    public double adjustCeilingFrontGapForSlope(final FrontObject front, final double initialGap) {
        double result = initialGap;

        final CabinetLayout cabinetLayout = getParent();
        final double GAP = 0.001;
        double cabinetX2, adjustedX2;

        cabinetX2 = getExteriorMinX() + front.getKcsX2();
        // When a front reaches right past the interior under the left slope, its height is reduced
        // by the slope grade over the overhang, plus a 0.001 gap. For example, an overhang of 20
        // at grade 0.5 gives -10.001.
        if ((cabinetX2>getInteriorMaxX()) && (cabinetLayout.getTopLeftSlopeMaxX()>getInteriorMaxX())) {
            adjustedX2 = Math.min(cabinetX2,cabinetLayout.getTopLeftSlopeMaxX());
            double reduceFrontHeight = (adjustedX2-getInteriorMaxX())*cabinetLayout.getTopLeftSlopeGrade();
            result = Math.min(result, -reduceFrontHeight-GAP);
        }

        double cabinetX1 = getExteriorMinX() + front.getKcsX1();
        // The right slope mirrors the left: an overhang to the left under the right slope lowers
        // the allowed gap in the same way.
        if ((cabinetX1<getInteriorMinX()) && (cabinetLayout.getTopRightSlopeMinX()<getInteriorMinX())) {
            double adjustedX1 = Math.max(cabinetX1,cabinetLayout.getTopRightSlopeMinX());
            double reduceFrontHeight = (getInteriorMinX()-adjustedX1)*cabinetLayout.getTopRightSlopeGrade();
            result = Math.min(result, -reduceFrontHeight-GAP);
        }

        return result;
    }

    public DesignPanel getPanel(final String panelName) {
        DesignPanel result = null;
        if (panelName.equals("leftSidePanel")) {
            result = getLeftSidePanel();
        }
        else if (panelName.equals("rightSidePanel")) {
            result = getRightSidePanel();
        }
        else if (panelName.equals("leftSlopeCeiling")) {
            result = getLeftSlopeCeiling();
        }
        else if (panelName.equals("ceiling")) {
            result = getCeiling();
        }
        else if (panelName.equals("rightSlopeCeiling")) {
            result = getRightSlopeCeiling();
        }
        else if (panelName.equals("floorPanel")) {
            result = getFloorPanel();
        }
        else if (panelName.equals("plinthPanel")) {
            result = getPlinthPanel();
        }
        return result;
    }

    @Override public void generateMaterialRequirements(final AugmentedList<MaterialRequirement> accumulator) {
        super.generateMaterialRequirements(accumulator);
        
        for (PartUsage partUsage : getPartUsages()) {
            MaterialRequirement requirement = partUsage.getMaterialRequirement();
            if (requirement != null) accumulator.add(requirement);
        }
    }

    @Override public VerdeelRuimte maakRootRuimte() {
        return new LayoutCabinetVerdeelRuimte(_model, null, this);
    }

    @Override public void accept(final Visitor visitor) {
        super.accept(visitor);

        DesignPanel panel = null;

        panel = getLeftSidePanel();
        // Only panels this cabinet owns are visited, so shared panels and profiles are visited
        // once, by their owner.
        if ((panel != null) && (panel.getParent()==this)) panel.accept(visitor);

        panel = getRightSidePanel();
        if ((panel != null) && (panel.getParent()==this)) panel.accept(visitor);

        panel = getLeftSlopeCeiling();
        if ((panel != null) && (panel.getParent()==this)) panel.accept(visitor);

        panel = getCeiling();
        if ((panel != null) && (panel.getParent()==this)) panel.accept(visitor);

        panel = getRightSlopeCeiling();
        if ((panel != null) && (panel.getParent()==this)) panel.accept(visitor);

        panel = getFloorPanel();
        if ((panel != null) && (panel.getParent()==this)) panel.accept(visitor);

        panel = getPlinthPanel();
        if ((panel != null) && (panel.getParent()==this)) panel.accept(visitor);

        if (visitor.isInterestedInHardware()) {
            HardwareApplication hardwareApplication = getLeftRearProfile();
            if ((hardwareApplication != null) && (hardwareApplication.getParent() == this)) visitor.visitHardwareApplication(hardwareApplication);

            hardwareApplication = getRightRearProfile();
            if ((hardwareApplication != null) && (hardwareApplication.getParent() == this)) visitor.visitHardwareApplication(hardwareApplication);

            // Levelers are always owned by this cabinet, so all of them are visited.
            for (HardwareApplication levelerApplication : getLevelerApplications()) {
                visitor.visitHardwareApplication(levelerApplication);
            }
        }

        for (PartUsage partUsage : getPartUsages()) {
            partUsage.accept(visitor);
        }
    }

/*
 ############    OTHER METHODS    ############
 */

    /**
     * Get all Z coordinates of grid holes in cabinet, based on the drilling grid.
     *
     * <p>
     * <b>Description:<br>This applies {@link #getDefaultSystemHoleLowerLimit()} and {@link
     * #getDefaultSystemHoleUpperLimit()} to determine which holes should be added. Holes near
     * fixed objects and sub spaces containing objects are removed.
     *
     * @return {@link Double} Z coordinates for system holes.
     */
    public AugmentedList<Double> getGridHolePositions() {
        final AugmentedList<Double> result = new AugmentedArrayList<>();
        // Holes are only computed for horizontal division, or when the root space holds no
        // objects.
        if ((getDrillingGrid() != null) && (isHorizontaal() || getRootRuimte().getObjecten().isEmpty())) {
            double gridOffset  = getDrillingGrid().getOrigin(getRootRuimte());
            final double gridSpacing = getDrillingGrid().getSpacing(getRootRuimte());
            final double min = getRootRuimte().getKcsZ1();
            final double max = getRootRuimte().getKcsZ2();
            // The double modulo normalises the origin into [0, spacing), even for negative
            // origins. For example, -10 with spacing 32 gives 22, which is then shifted to the
            // space bottom.
            gridOffset = ((gridOffset % gridSpacing) + gridSpacing) % gridSpacing;
            gridOffset += min;

            final ProductSettings productSettings = getProductSettings();
            final Material shelfMaterial = getShelfMaterial();
            final ConnectionSystem connectionSystem = productSettings.getConnectionSystem(getShelfConnectionSystemName());
            final double carryHeight = (connectionSystem == null) ? 0 : getCarryHeight(connectionSystem);
            final double carrierHoleOffset = getCarrierHoleGridOffset(getDrillingGrid().getAlignment(), shelfMaterial, carryHeight);

            double z = gridOffset + carrierHoleOffset;
            // The highest start position leaves room for one shelf and its carrier above the hole.
            double maxZ = max-shelfMaterial.getTotalThickness()-carryHeight;
            final double systemHoleLowerLimit = min+getDefaultSystemHoleLowerLimit();
            final double systemHoleUpperLimit = max-getDefaultSystemHoleUpperLimit();
            final int holeCount = getGridHoleCount();
            final double systemHoleDistance = productSettings.getDefaultSystemHoleGridDistance();
            boolean continuousHoles = (holeCount == CONTINUOUS_HOLE_COUNT);
            if (continuousHoles) {
                // Continuous holes restart from the lowest multiple of the hole distance; only
                // holes inside both system limits are kept.
                z = z % systemHoleDistance;
                while (z<=maxZ) {
                    if ((z>=systemHoleLowerLimit) && (z<=systemHoleUpperLimit)) result.add(z);
                    z += systemHoleDistance;
                }
            }
            else {
                // Grouped holes keep an extra minimum panel distance below the top.
                maxZ -= productSettings.getMinimumPanelDistance();
                while (z<=maxZ) {
                    // Each grid level gets holeCount holes centred on z. For example, 3 holes give
                    // offsets -1, 0 and 1, while 4 give -2 to 1, so an even count leans downward.
                    for (int i=-holeCount/2 ; i<holeCount-holeCount/2 ; i++) {
                        double systemHoleZ = z + i*systemHoleDistance;
                        if ((systemHoleZ>=systemHoleLowerLimit) && (systemHoleZ<=systemHoleUpperLimit)) result.add(systemHoleZ);
                    }
                    z += gridSpacing;
                }
            }

            for (ObjectRuimte object : getRootRuimte().getObjecten()) {
                // Holes around fixed objects, widened by the system limits, are removed.
                // Automatically divided objects keep their holes.
                if (!object.isAutomatischVerdeeld()) removeRange(result, object.getKcsZ1()-getDefaultSystemHoleLowerLimit(), object.getKcsZ2()+getDefaultSystemHoleUpperLimit());
            }

            for (VerdeelRuimte openSpace : getRootRuimte().getOpenruimtes()) {
                // Open sub spaces that contain objects also block holes across their whole Z
                // range, plus the margins.
                if (!openSpace.getObjecten().isEmpty()) removeRange(result, openSpace.getKcsZ1()-getDefaultSystemHoleLowerLimit(), openSpace.getKcsZ2()+getDefaultSystemHoleUpperLimit());
            }
        }
        return result;
    }

    public static void removeRange(final AugmentedList<Double> list, final double min, final double max) {
        // The list must be sorted ascending: the loop skips the values below min, drops the run
        // within [min, max], and shifts the rest down in place.
        int i = 0, j = 0, n = list.size();

        while ((i<n) && (list.get(i)<min)) i++;
        j = i;
        while ((i<n) && (list.get(i)<=max)) i++;
        while (i<n) list.set(j++, list.get(i++));
        list.setLength(j);
    }

    /**
     * Get all Z coordinates of carrier holes of the panels in the cabinet.
     *
     * @return Positions of carrier holes.
     */
    public AugmentedList<Double> getExistingShelfCarrierHoles() {
        AugmentedList<Double> result = new AugmentedArrayList<>();
        for (ObjectRuimte object : this.getRootRuimte().getObjecten()) {
            if (object instanceof PanelRuimte) {
                DesignPanel panel = ((PanelRuimte)object).getPanel();

                double carryHeight = 0;
                if (panel instanceof ObjectRuimtePaneel objectRuimtePaneel) {
                    carryHeight = getCarryHeight(objectRuimtePaneel.getConnectionSystem());
                }
                else {
                    carryHeight = getCarryHeight(panel);
                }
                // The hole lies below the panel's bottom by the carry height of its connector.
                double z = object.getKcsZ1()-carryHeight;
                
                int carrierHoleCount = 1;
                double carrerHoleSpacing = 0;
                if (panel instanceof LayoutCabinetShelfPanel layoutCabinetShelfPanel) {
                    LayoutCabinetShelf layoutCabinetShelf = layoutCabinetShelfPanel.getParent();
                    carrierHoleCount = layoutCabinetShelf.getDragerAantal();
                    carrerHoleSpacing = layoutCabinetShelf.getDragerAfstand();
                }
                else if (panel instanceof PaneelRuimtePaneel paneelRuimtePaneel) {
                    PaneelRuimte paneelRuimte = paneelRuimtePaneel.getParent();
                    carrierHoleCount = paneelRuimte.getDragerAantal();
                    carrerHoleSpacing = paneelRuimte.getDragerAfstand();
                }
                // Carrier holes are centred the same way as grid holes: for count n, offsets run
                // from -n/2 up to n-n/2-1.
                for (int i=-carrierHoleCount/2 ; i<carrierHoleCount-carrierHoleCount/2 ; i++) {
                    double carrierHoleZ = z + i*carrerHoleSpacing;
                    result.add(carrierHoleZ);
                }
            }
        }
        return result;
    }

    public static double getCarrierHoleGridOffset(final SnappingGrid.Alignment alignment, final Material shelfMaterial, final double carryHeight) {
        double result = 0;
        // DRILLING alignment puts the shelf directly on the hole. For the others, the shelf
        // thickness (full for TOP, half for CENTER) and the carry height are subtracted to find
        // the hole.
        if (alignment != SnappingGrid.Alignment.DRILLING) {
            if (alignment == SnappingGrid.Alignment.TOP) {
                result -= shelfMaterial.getTotalThickness();
            }
            else if (alignment == SnappingGrid.Alignment.CENTER) {
                result -= shelfMaterial.getTotalThickness()/2;
            }
            result -= carryHeight;
        }
        return result;
    }

    /**
     * Get the amount by which the panel should be raised above the drilling grid.
     *
     * @param panel Panel for connector.
     *
     * @return The 'carryHeight' measure of the connector hardware of the first square
     * panel connection; <code>0</code> if there is none.
     */
    public double getCarryHeight(final DesignPanel panel) {
        double carryHeight = 0;

        // Only the first square panel connection counts. A missing "carryHeight" measure counts as
        // 0.
        for (AbstractPanelConnection connection : panel.getConnections()) {
            if (connection instanceof AbstractSquarePanelConnection squarePanelConnection) {
                carryHeight = squarePanelConnection.getConnectorHardware().getMeasure("carryHeight", 0.0);
                break;
            }
        }

        return carryHeight;
    }

    public static double getCarryHeight(final ConnectionSystem connectionSystem) {
        // Only the first hardware article is read, so the connection system must have at least
        // one.
        return connectionSystem.getHardwareArticles().get(0).getMeasure("carryHeight", 0.0);
    }

    public AugmentedList<Option> getOptionDefinitions() {
        InteriorSystem interiorSystem = getInteriorSystem();
        return (interiorSystem == null) ? new AugmentedArrayList<>() : interiorSystem.getCabinetOptions();
    }

    public boolean hasOption(final String optionName) {
        return getOptions().hasOption(optionName, this);
    }

    public boolean hasOption(final String optionName, final String optionValue) {
        return getOptions().hasOption(optionName, optionValue, this);
    }

    public String getOption(final String optionName) {
        return getOptions().getOption(optionName, this);
    }

    public int getIntOption(final String optionName) {
        return getOptions().getIntOption(optionName, this);
    }

    /**
     * Check validation rules and add applicable failures to the appropriate accumulator.
     *
     * @param accumulator Accumulates failures.
     */
    public void checkValidationRules(final AugmentedList<ValidationFailure> accumulator) {
        InteriorSystem system = getInteriorSystem();
        // Non-integrity rules only collect failures; integrity rules are enforced in
        // check_validationRules.
        if (system != null) ValidationRule.getNonIntegrityFailures(_model, accumulator, system.getValidationRules(), this);
    }

/*
 ############    DERIVE METHODS    ############
     */

    @Override public String deriveDefaultDamperSystemName() {
        return getInteriorLayout().getDefaultDamperSystemName();
    }

    @Override public double deriveDoubleWallGap() {
        InteriorSystem interiorSystem = getInteriorSystem();
        return (interiorSystem == null) ? 0 : interiorSystem.getDoubleWallGap();
    }

    @Override public VerdeelRuimteTemplate deriveTemplate() {
        VerdeelRuimteTemplate result = null;

        InteriorSystem interiorSystem = getInteriorSystem();
        String templateName = getTemplateName();
        // The first template whose name matches and whose condition holds for the root space is
        // used. An empty name or a missing system gives none.
        if ((interiorSystem != null) && !templateName.equals("")) {
            VerdeelRuimte rootRuimte = getRootRuimte();
            for (VerdeelRuimteTemplate template : interiorSystem.getTemplates()) {
                if (template.getName().equals(templateName) && template.isCondition(rootRuimte)) {
                    result = template;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Layout cabinets are never collected, assembled or packaged as separate products.
     */
    @Override public boolean deriveCollected() {
        return false;
    }

    @Override public boolean deriveAssembled() {
        return false;
    }

    @Override public boolean derivePackaged() {
        return false;
    }

    @Override public String deriveDefaultConnectionSystemName() {
        return getInteriorLayout().getDefaultConnectionSystemName();
    }

    @Override public void deriveFrontalCuttingPlanes() {
        // Exactly four frontal cutting planes are kept: index 3 is for the top-left slope and
        // index 2 for the top-right slope. Indices 0 and 1 are only created here.
        while (_frontalCuttingPlanes.size()<4) {
            CuttingPlane cuttingPlane = new CuttingPlane(_model, this);
            cuttingPlane._orientation.set(Paneel.Orientatie.FRONTAAL);
            _frontalCuttingPlanes.add(cuttingPlane);
        }
        _frontalCuttingPlanes.setLength(4);
        
        CabinetLayout cabinetLayout = getParent();
        if (cabinetLayout.isSlopedCabinetInteriorSupported()) {
            double minX = getExteriorMinX();
            double maxX = getExteriorMaxX();
            double a;
            
            CuttingPlane cuttingPlaneTopLeft = _frontalCuttingPlanes.get(3);
            // a is the width of the cabinet under the left slope, and b is the height rise across
            // the cabinet. Without an overlap both return to derived values, which removes the
            // cut.
            a = Math.min(maxX, cabinetLayout.getTopLeftSlopeMaxX()) - minX;
            if (a>0) {
                double b = cabinetLayout.getMaxZ(maxX)-cabinetLayout.getMaxZ(minX);
                cuttingPlaneTopLeft._a.set(a);
                cuttingPlaneTopLeft._b.set(-b);
            }
            else {
                cuttingPlaneTopLeft._a.toDerived();
                cuttingPlaneTopLeft._b.toDerived();
            }

            CuttingPlane cuttingPlaneTopRight = _frontalCuttingPlanes.get(2);
            // For the right slope the width counts from the slope start to the cabinet's right
            // edge, and the sign is flipped so the plane faces the other way.
            a = maxX - Math.max(minX, cabinetLayout.getTopRightSlopeMinX());
            if (a>0) {
                double b = cabinetLayout.getMaxZ(minX)-cabinetLayout.getMaxZ(maxX);
                cuttingPlaneTopRight._a.set(-a);
                cuttingPlaneTopRight._b.set(-b);
            }
            else {
                cuttingPlaneTopRight._a.toDerived();
                cuttingPlaneTopRight._b.toDerived();
            }
        }
    }

    @Override public DesignPanel.BeveledEdgeHandling deriveHorizontalBeveledEdgeHandling() {
        InteriorSystem interiorSystem = getInteriorSystem();
        return (interiorSystem == null) ? DesignPanel.BeveledEdgeHandling.BEVEL : interiorSystem.getHorizontalBeveledEdgeHandling();
    }

    @Override public DesignPanel.BeveledEdgeHandling deriveVerticalBeveledEdgeHandling() {
        InteriorSystem interiorSystem = getInteriorSystem();
        return (interiorSystem == null) ? DesignPanel.BeveledEdgeHandling.BEVEL : interiorSystem.getVerticalBeveledEdgeHandling();
    }

    @Override public boolean deriveCanHaveCeiling() {
        CabinetLayout cabinetLayout = getParent();
        if (cabinetLayout.isSlopedCabinetInteriorSupported()) {
            double minX = getExteriorMinX();
            double maxX = getExteriorMaxX();
            // A cabinet that reaches under either slope never gets its own ceiling.
            if ((cabinetLayout.getTopLeftSlopeMaxX()>minX) || (maxX>cabinetLayout.getTopRightSlopeMinX())) return false;
        }
        return super.deriveCanHaveCeiling();
    }

    @Override public String deriveRearSystemName() {
        return getParent().getRearSystemName();
    }

    @Override public String deriveDefaultGrooveSystemName() {
        return getParent().getDefaultGrooveSystemName();
    }

    @Override public ArticleDSO deriveDefaultGrip() {
        return getInteriorLayout().getDefaultCabinetGrip();
    }

    @Override public ArticleDSO deriveDefaultDoorGrip() {
        return getInteriorLayout().getDefaultCabinetDoorGrip();
    }

    @Override public ArticleDSO deriveDefaultDrawerGrip() {
        return getInteriorLayout().getDefaultCabinetDrawerGrip();
    }

    @Override public String deriveDefaultFrontDrawerSystemName() {
        return getInteriorLayout().getDefaultFrontDrawerSystemName();
    }

    @Override public boolean deriveDefaultDrawerAreaWallsEnabled() {
        CabinetLayout cabinetLayout = getParent();
        InteriorSection interiorSection = cabinetLayout.getParent();
        InteriorLayout interiorLayout = interiorSection.getParent();
        InteriorSystem interiorSystem = getInteriorSystem();
        // Drawer area walls are on by default for sliding doors, unless the system ignores them
        // for sliding doors, for overlay fronts, or when the layout enables them.
        boolean requiredForSlidingDoors = interiorSection.isAddDoors() && ((interiorSystem == null) || !interiorSystem.isDrawerAreaWallsIgnoreSlidingDoors());
        return requiredForSlidingDoors ||
               hasOverlayFrontsOnSide(true) ||
               interiorLayout.isDefaultDrawerAreaWallsEnabled();
    }

    @Override public String deriveDefaultHingeSystemName() {
        return getInteriorLayout().getDefaultHingeSystemName();
    }

    @Override public Product deriveParentProduct() {
        return getParent().getProduct();
    }

    @Override public ProductLine deriveProductLine() {
        return getParentProduct().getProductLine();
    }

    @Override public ProductSettings deriveProductSettings() {
        return getParentProduct().getProductSettings();
    }

    @Override public Matrix3D deriveP2p() {
        // This is a pure translation along X to the cabinet's left exterior edge.
        return new Matrix3D(1,0,0,getExteriorMinX(),0,1,0,0,0,0,1,0);
    }

    @Override public double deriveBreedte() {
        return getExteriorMaxX() - getExteriorMinX();
    }

    @Override public double deriveHoogte() {
        CabinetLayout cabinetLayout = getParent();
        double z1 = cabinetLayout.getMaxZ(getExteriorMinX());
        double z2 = cabinetLayout.getMaxZ(getExteriorMaxX());
        // With sloped interiors the cabinet takes the higher of its two edge heights, and the
        // cutting planes trim the slope. Otherwise it takes the lower height, so it fits beneath
        // the slope.
        return cabinetLayout.isSlopedCabinetInteriorSupported() ? Math.max(z1,z2) : Math.min(z1,z2);
    }

    @Override public double deriveDiepte() {
        return getParent().getDy();
    }

    @Override public Material deriveHoofdmateriaal() {
        return getParent().getMainMaterial();
    }

    @Override public DesignMaterials deriveMainMaterials() {
        return getInteriorLayout().getMainMaterials();
    }

    @Override public Material deriveDefaultFrontMaterial() {
        // A cabinet given its own main material derives the front, shelf and wall defaults from
        // it, unless the layout set that material explicitly. Otherwise it follows the layout.
        return (isExplicitMainMaterial() && !getParent().isExplicitFrontMaterial()) ? super.deriveDefaultFrontMaterial() : getParent().getFrontMaterial();
    }

    @Override public DesignMaterials deriveFrontMaterials() {
        return getInteriorLayout().getFrontMaterials();
    }

    @Override public Material deriveDefaultShelfMaterial() {
        return (isExplicitMainMaterial() && !getParent().isExplicitShelfMaterial()) ? super.deriveDefaultShelfMaterial() : getParent().getShelfMaterial();
    }

    @Override public DesignMaterials deriveShelfMaterials() {
        return getInteriorLayout().getShelfMaterials();
    }

    @Override public Material deriveDefaultRearMaterial() {
        CabinetLayout cabinetLayout = getParent();
        CabinetRearSystem rearSystem = getRearSystem();
        // The rear material follows the layout unless the layout's rear material is implicit and
        // either this cabinet's shelf material is explicit or it uses a different rear system that
        // has its own default.
        return (!cabinetLayout.isExplicitRearMaterial() && (isExplicitShelfMaterial() || (rearSystem != null) && (rearSystem != cabinetLayout.getRearSystem()) && (rearSystem.getDefaultRearMaterial() != null))) ? super.deriveDefaultRearMaterial() : getParent().getRearMaterial();
    }

    @Override public DesignMaterials deriveRearMaterials() {
        return getInteriorLayout().getRearMaterials();
    }

    @Override public Material deriveInsetFrontMaterial() {
        // The inset front material combines the stored value with this cabinet's default base and
        // the layout's extra material.
        return getInteriorLayout().updateMaterial(_insetFrontMaterial.get(),getDefaultInsetFrontBaseMaterial(),getParent().getInsetFrontExtraMaterial());
    }

    @Override public DesignMaterials deriveInsetFrontMaterials() {
        return getInteriorLayout().getInsetFrontMaterials();
    }

    @Override public Material deriveOverlayFrontMaterial() {
        return getInteriorLayout().updateMaterial(_overlayFrontMaterial.get(),getDefaultOverlayFrontBaseMaterial(),getParent().getOverlayFrontExtraMaterial());
    }

    @Override public DesignMaterials deriveOverlayFrontMaterials() {
        return getInteriorLayout().getOverlayFrontMaterials();
    }

    @Override public DesignMaterials deriveWallMaterials() {
        return getInteriorLayout().getWallMaterials();
    }

    @Override public Material deriveDefaultWallMaterial() {
        return (isExplicitMainMaterial() && !getParent().isExplicitWallMaterial()) ? getHoofdmateriaal() : getParent().getWallMaterial();
    }

    @Override public double deriveSlopeGap() {
        return getInteriorLayout().getDefaultCabinetSlopedTopOffset();
    }

    @Override public boolean deriveHorizontaal() {
        return true;
    }

    @Override public int deriveShelfCount() {
        int result = 0;
        for (ObjectRuimte object : getObjectRuimtes()) {
            if (object.isHorizontaal() && (object instanceof PanelRuimte)) {
                // Only horizontal free, fixed and connected shelves are counted.
                Panel.Type panelType = ((PanelRuimte) object).getPanel().getPanelType();
                if ((panelType == Panel.Type.FREE_SHELF) || (panelType == Panel.Type.FIXED_SHELF) || (panelType == Panel.Type.CONNECTED_SHELF)) result++;
            }
        }
        return result;
    }

    @Override public CabinetCollisionChecker deriveCollisionChecker() {
        // No collision checker is used for layout cabinets.
        return null;
    }

/*
 ############    CHECK METHODS    ############
     */

    public void check_interiorSystem() throws RomException {
        if (_interiorSystemName.isExplicit() && (getInteriorSystem()==null)) {
            // An explicit interior system name that matches no system is dropped so the layout's
            // choice applies again.
            _interiorSystemName.toDerived(); // reset invalid interior system
        }
    }

    public void check_removeOutOfBoundsObjects() throws RomException {
        AugmentedList<VerdeelRuimte> todo = new AugmentedArrayList<>();
        AugmentedList<ObjectRuimte> objectsToRemove = new AugmentedArrayList<>();
        double available, breedte, positie, kantafstand;

        todo.add(getRootRuimte());
        while (!todo.isEmpty()) {
            VerdeelRuimte ruimte = todo.removeFirst();
            available = ruimte.getBeschikbareGrootte();
            for (ObjectRuimte object : ruimte.getObjecten()) {
                positie = object.getPositie();
                // Negative sizes count as 0. Objects measured from the far side are converted to a
                // near-side position before the fit test, which allows almost-equal values.
                breedte = Math.max(0, object.getGrootte());
                kantafstand = ruimte.getGrootte()-breedte;
                if (!object.isPositiePositief()) positie = kantafstand-positie;
                if (!MathTools.lessOrAlmostEqual(positie+breedte, available)) objectsToRemove.add(object);
            }
            // Objects are removed after the scan so the loop does not change the list it walks.
            for (ObjectRuimte object : objectsToRemove) {
                ruimte.verwijder(object);
            }
            // Sub spaces are checked breadth-first, so nested objects are also removed.
            todo.addAll(ruimte.getOpenruimtes());
            objectsToRemove.clear();
        }
    }

    public void check_cabinetDimensions() throws RomException {
        InteriorSystem interiorSystem = getInteriorSystem();
        if (interiorSystem != null) {
            InteriorLayout interiorLayout = getInteriorLayout();
            double diepte = getDiepte();
            double hoogte = getHoogte();
            double minimum, maximum;

            if (!MathTools.greaterOrAlmostEqual(diepte, (minimum=interiorLayout.getMinimumCabinetDepth())))
                throw new RomException(this, 1, "cabinetDepthBelowMinimum", _model.formatLength(diepte), _model.formatLength(minimum));
            // A maximum of 0 means no upper limit, for depth, height and interior width alike.
            if (((maximum=interiorLayout.getMaximumCabinetDepth())!=0) && !MathTools.lessOrAlmostEqual(diepte, maximum))
                throw new RomException(this, 1, "cabinetDepthAboveMaximum", _model.formatLength(diepte), _model.formatLength(maximum));
            if (!MathTools.greaterOrAlmostEqual(hoogte, (minimum=interiorLayout.getMinimumCabinetHeight())))
                throw new RomException(this, 1, "cabinetHeightBelowMinimum", _model.formatLength(hoogte), _model.formatLength(minimum));
            if (((maximum=interiorLayout.getMaximumCabinetHeight())!=0) && !MathTools.lessOrAlmostEqual(hoogte, maximum))
                throw new RomException(this, 1, "cabinetHeightAboveMaximum", _model.formatLength(hoogte), _model.formatLength(maximum));
        }
    }

    public void check_interiorWidth() throws RomException {
        InteriorSystem interiorSystem = getInteriorSystem();
        if (interiorSystem != null) {
            double minimum, maximum;

            if (!MathTools.greaterOrAlmostEqual(getInteriorWidth(), (minimum=interiorSystem.getMinimumCabinetInteriorWidth())))
                throw new RomException(this, 1, "interiorWidthBelowMinimum", _model.formatLength(getInteriorWidth()), _model.formatLength(minimum));
            if (((maximum=interiorSystem.getMaximumCabinetInteriorWidth())!=0) && !MathTools.lessOrAlmostEqual(getInteriorWidth(), maximum))
                throw new RomException(this, 1, "interiorWidthAboveMaximum", _model.formatLength(getInteriorWidth()), _model.formatLength(maximum));
        }
    }

    public void check_plinthSystemName() throws RomException {
        // An explicit plinth name is reset when plinths are impossible or the name is unknown. An
        // empty name is kept, since it turns the plinth off.
        if (_plinthSystemName.isExplicit() && !getPlinthSystemName().equals("") &&
            (
                !isPlinthPossible() || (PlinthSystem.getByName(getInteriorSystem().getPlinthSystems(), getPlinthSystemName()) == null)
            )
        ) _plinthSystemName.toDerived();
    }

    public void check_plinthHeight() throws RomException {
        if (_plinthHeight.isExplicit()) {
            PlinthSystem plinthSystem = getPlinthSystem();
            if ((plinthSystem != null) &&
                (
                    (getPlinthHeight()<plinthSystem.getMinimumPlinthHeight()) ||
                    (getPlinthHeight()>plinthSystem.getMaximumPlinthHeight()) && (plinthSystem.getMaximumPlinthHeight()>0)
                )
            ) _plinthHeight.toDerived();
        }
    }

    public void check_useDefaultMaterials() throws RomException {
        // Explicit materials equal to their defaults, or null, are reset, so later changes to the
        // defaults flow through again.
        if (_hoofdmateriaal.isExplicit() && ((getHoofdmateriaal()==null) || getHoofdmateriaal().sameAs(getParent().getMainMaterial()))) _hoofdmateriaal.toDerived();
        if (_frontmateriaal.isExplicit() && ((getFrontmateriaal()==null) || getFrontmateriaal().sameAs(getDefaultFrontMaterial()))) _frontmateriaal.toDerived();
        if (_overlayFrontMaterial.isExplicit() && ((getOverlayFrontMaterial()==null) || InteriorLayout.isMatchingMaterial(getOverlayFrontMaterial(), getDefaultOverlayFrontBaseMaterial(), getParent().getOverlayFrontExtraMaterial()))) _overlayFrontMaterial.toDerived();
        if (_insetFrontMaterial.isExplicit() && ((getInsetFrontMaterial()==null) || InteriorLayout.isMatchingMaterial(getInsetFrontMaterial(), getDefaultInsetFrontBaseMaterial(), getParent().getInsetFrontExtraMaterial()))) _insetFrontMaterial.toDerived();
        if (_achterwandmateriaal.isExplicit() && ((getAchterwandmateriaal()==null) || getAchterwandmateriaal().sameAs(getDefaultRearMaterial()))) _achterwandmateriaal.toDerived();
        if (_shelfMaterial.isExplicit() && ((getShelfMaterial()==null) || getShelfMaterial().sameAs(getDefaultShelfMaterial()))) _shelfMaterial.toDerived();
    }

    public void check_validationRules() throws RomException {
        InteriorSystem interiorSystem = getInteriorSystem();
        if (interiorSystem != null) {
            for (ValidationRule rule : interiorSystem.getValidationRules()) {
                // The first integrity rule that applies throws. The message takes as many
                // arguments as the rule evaluates, stopping at the first argument that is not
                // evaluated.
                if ((rule.getStrength() == ValidationRule.Strength.INTEGRITY) && rule.isCondition(this)) {
                    if (!rule._arg1.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()));
                    }
                    else if (!rule._arg2.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this));
                    }
                    else if (!rule._arg3.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this), rule.getArg2(this));
                    }
                    else if (!rule._arg4.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this), rule.getArg2(this), rule.getArg3(this));
                    }
                    else if (!rule._arg5.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this), rule.getArg2(this), rule.getArg3(this), rule.getArg4(this));
                    }
                    else if (!rule._arg6.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this), rule.getArg2(this), rule.getArg3(this), rule.getArg4(this), rule.getArg5(this));
                    }
                    else if (!rule._arg7.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this), rule.getArg2(this), rule.getArg3(this), rule.getArg4(this), rule.getArg5(this), rule.getArg6(this));
                    }
                    else if (!rule._arg8.isEvaluated()) {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this), rule.getArg2(this), rule.getArg3(this), rule.getArg4(this), rule.getArg5(this), rule.getArg6(this), rule.getArg7(this));
                    }
                    else {
                        throw new RomException(this, 1, rule.getMessage().get(_model.getLocale()), rule.getArg1(this), rule.getArg2(this), rule.getArg3(this), rule.getArg4(this), rule.getArg5(this), rule.getArg6(this), rule.getArg7(this), rule.getArg8(this));
                    }
                }
            }
        }
    }

    @Override public void check_collision() throws RomException {
	}
}
