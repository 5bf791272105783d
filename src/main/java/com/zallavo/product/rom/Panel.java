package com.zallavo.product.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.Grain;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.FieldAccess;
import com.rentario.propertyeditors.expression.ParamExpression;
import com.rentario.propertyeditors.expression.VectorExpression;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.CubicSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.QuadSegment3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * ROM panel class.
 *
 */
public abstract class Panel
	extends Product
{
	/**
	 * Product type.
	 */
	public static final String PRODUCT_TYPE = "panel";

	/**
	 * Type of product ({@value #PRODUCT_TYPE}).
	 */
	public final StringValue _type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );

	/**
	 * Settings name.
	 */
	public static final String PANEL_SETTINGS = "panelSettings";

	/**
	 * Panel type name.
	 */
	public static final String PANEL_TYPE = "panelType";

	/**
	 * Type of panel.
	 */
	public final EnumValue<Type> _panelType = new EnumValue<Type>( this, false, FieldValue.Protection.EDITABLE, "panelType", Type.class );

	/**
	 * Material name.
	 */
	public static final String MATERIAL = "material";

	/**
	 * Panel material.
	 */
	public final ReferenceValue<Material> _material = new ReferenceValue<Material>( this, false, FieldValue.Protection.EDITABLE, "material" );

	/**
	 * Panel material delegate name.
	 */
	public static final String PANEL_MATERIAL_DELEGATE = "panelMaterialDelegate";

	/**
	 * Panel material delegate.
	 */
	public final ReferenceValue<PanelMaterialDelegate> _panelMaterialDelegate = new ReferenceValue<PanelMaterialDelegate>( this, false, FieldValue.Protection.DERIVED, "panelMaterialDelegate" );

	/**
	 * Material type name.
	 */
	public static final String MATERIAL_TYPE = "materialType";

	/**
	 * Material type.
	 */
	public final ExternalReferenceValue<BoardMaterialType> _materialType = new ExternalReferenceValue<BoardMaterialType>( this, true, FieldValue.Protection.DERIVED, "materialType", BoardMaterialType.class );

	/**
	 * Material category name.
	 */
	public static final String MATERIAL_CATEGORY = "materialCategory";

	/**
	 * Material category.
	 */
	public final StringValue _materialCategory = new StringValue( this, true, FieldValue.Protection.DERIVED, "materialCategory" );

	/**
	 * Type code of the panel material, i.e. the type of the board of the material when there is a board and band material. The type code is an empty string if there is no board.
	 */
	public static final String MATERIAL_TYPE_CODE = "materialTypeCode";

	/**
	 * Type code of the panel material, i.e. the type of the board of the material when there is a board and band material. The type code is an empty string if there is no board.
	 */
	public final StringValue _materialTypeCode = new StringValue( this, false, FieldValue.Protection.DERIVED, "materialTypeCode" );

	/**
	 * Name of the 'non constructive' field.
	 */
	public static final String NON_CONSTRUCTIVE_MATERIAL = "nonConstructiveMaterial";

	/**
	 * Non constructive field.
	 */
	public final BooleanValue _nonConstructiveMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "nonConstructiveMaterial" );

	/**
	 * Frame name.
	 */
	public static final String FRAME = "frame";

	/**
	 * Panel frame, if any.
	 */
	public final ReferenceValue<PanelFrame> _frame = new ReferenceValue<PanelFrame>( this, false, FieldValue.Protection.EDITABLE, "frame" );

	/**
	 * Material thickness name.
	 */
	public static final String MATERIAL_THICKNESS = "materialThickness";

	/**
	 * Material thickness [mm].
	 */
	public final FloatValue _materialThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "materialThickness" );

	/**
	 * Minimum Z of the material [mm].
	 */
	public static final String MATERIAL_MIN_Z = "materialMinZ";

	/**
	 * Minimum Z of the material [mm].
	 */
	public final FloatValue _materialMinZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, "materialMinZ" );

	/**
	 * Maximum Z of the material [mm].
	 */
	public static final String MATERIAL_MAX_Z = "materialMaxZ";

	/**
	 * Maximum Z of the material [mm].
	 */
	public final FloatValue _materialMaxZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, "materialMaxZ" );

	/**
	 * Board flip grain name.
	 */
	public static final String FLIP_GRAIN = "flipGrain";

	/**
	 * Board flip grain.
	 */
	public final BooleanValue _flipGrain = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "flipGrain" );

	/**
	 * Top grain name.
	 */
	public static final String TOP_GRAIN = "topGrain";

	/**
	 * Grain of the top of the board, taking flip grain into account.
	 */
	public final EnumValue<Grain> _topGrain = new EnumValue<Grain>( this, false, FieldValue.Protection.DERIVED, "topGrain", Grain.class );

	/**
	 * Bottom grain name.
	 */
	public static final String BOTTOM_GRAIN = "bottomGrain";

	/**
	 * Grain of the bottom of the board, taking flip grain into account.
	 */
	public final EnumValue<Grain> _bottomGrain = new EnumValue<Grain>( this, false, FieldValue.Protection.DERIVED, "bottomGrain", Grain.class );

	/**
	 * Panel grain name.
	 */
	public static final String GRAIN = "grain";

	/**
	 * Grain of material.
	 */
	public final EnumValue<Grain> _grain = new EnumValue<Grain>( this, false, FieldValue.Protection.DERIVED, "grain", Grain.class );

	/**
	 * Panel Z dimension [mm].
	 */
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Edgeband order name.
	 */
	public static final String EDGEBAND_ORDER = "edgebandOrder";

	/**
	 * Edgeband order.
	 */
	public final EnumValue<PanelSettings.EdgebandOrder> _edgebandOrder = new EnumValue<PanelSettings.EdgebandOrder>( this, false, FieldValue.Protection.EDITABLE, "edgebandOrder", PanelSettings.EdgebandOrder.class );

	/**
	 * Outline name.
	 */
	public static final String OUTLINE = "outline";

	/**
	 * Outline of panel in the panel's XY plane.
	 */
	public final ReferenceValue<Path3D> _outline = new ReferenceValue<Path3D>( this, false, FieldValue.Protection.EDITABLE, "outline" );

	/**
	 * 'Number of corners' name.
	 */
	public static final String NUMBER_OF_CORNERS = "numberOfCorners";

	/**
	 * Number of corners.
	 */
	public final IntValue _numberOfCorners = new IntValue( this, false, FieldValue.Protection.DERIVED, "numberOfCorners" );

	/**
	 * Length of panel circumference [mm].
	 */
	public static final String CIRCUMFERENCE = "circumference";

	/**
	 * Length of panel circumference [mm].
	 */
	public final FloatValue _circumference = new FloatValue( this, false, FieldValue.Protection.DERIVED, "circumference" );

	/**
	 * Name of the 'side finishes' aggregation field.
	 */
	public static final String SIDE_FINISHES = "sideFinishes";

	/**
	 * Side finishes.
	 */
	public final RomAggregation<SideFinish> _sideFinishes = new RomAggregation<SideFinish>( this, false, FieldValue.Protection.AUTOMATIC, SIDE_FINISHES, new ReferenceValue<SideFinish>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Mass [kg].
	 */
	public final FloatValue _mass = new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );

	/**
	 * Volume.
	 */
	public final FloatValue _volume = new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );

	/**
	 * Name of the 'left height' field.
	 */
	public static final String LEFT_HEIGHT = "leftHeight";

	/**
	 * Height of the left side [mm].
	 */
	public final FloatValue _leftHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, LEFT_HEIGHT );

	/**
	 * Name of the 'right height' field.
	 */
	public static final String RIGHT_HEIGHT = "rightHeight";

	/**
	 * Height of the right side [mm].
	 */
	public final FloatValue _rightHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, RIGHT_HEIGHT );

	/**
	 * Name of the 'top width' field.
	 */
	public static final String TOP_WIDTH = "topWidth";

	/**
	 * Width of the top side [mm].
	 */
	public final FloatValue _topWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, TOP_WIDTH );

	/**
	 * Name of the 'bottom width' field.
	 */
	public static final String BOTTOM_WIDTH = "bottomWidth";

	/**
	 * Width of the bottom side [mm].
	 */
	public final FloatValue _bottomWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, BOTTOM_WIDTH );

	/**
	 * Name of the 'Non-rectangular' field.
	 */
	public static final String NON_RECTANGULAR = "nonRectangular";

	/**
	 * Whether the panel is non-rectangular.
	 */
	public final BooleanValue _nonRectangular = new BooleanValue( this, false, FieldValue.Protection.DERIVED, NON_RECTANGULAR );

	/**
	 * Name of the 'line segment count' field.
	 */
	public static final String LINE_SEGMENT_COUNT = "lineSegmentCount";

	/**
	 * Number of line segments in outline.
	 */
	public final IntValue _lineSegmentCount = new IntValue( this, false, FieldValue.Protection.DERIVED, LINE_SEGMENT_COUNT );

	/**
	 * Name of the 'curved segment count' field.
	 */
	public static final String CURVED_SEGMENT_COUNT = "curvedSegmentCount";

	/**
	 * Number of curved segments in outline.
	 */
	public final IntValue _curvedSegmentCount = new IntValue( this, false, FieldValue.Protection.DERIVED, CURVED_SEGMENT_COUNT );

	/**
	 * Name of the 'number of edgeband sides' field.
	 */
	public static final String EDGEBAND_SIDE_COUNT = "edgebandSideCount";

	/**
	 * Number of sides that have edgeband.
	 */
	public final IntValue _edgebandSideCount = new IntValue( this, false, FieldValue.Protection.DERIVED, EDGEBAND_SIDE_COUNT );

	/**
	 * Name of the 'length of edgeband' field.
	 */
	public static final String EDGEBAND_LENGTH = "edgebandLength";

	/**
	 * Length of edgeband [mm].
	 */
	public final FloatValue _edgebandLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, EDGEBAND_LENGTH );

	/**
	 * Name of the 'mitered side count' field.
	 */
	public static final String MITERED_SIDE_COUNT = "miteredSideCount";

	/**
	 * Number of sides with mitered finish.
	 */
	public final IntValue _miteredSideCount = new IntValue( this, false, FieldValue.Protection.DERIVED, MITERED_SIDE_COUNT );

	/**
	 * Name of the 'minimum lipping left' field.
	 */
	public static final String LIPPING_LEFT_MIN = "lippingLeftMin";

	/**
	 * Minimum lipping left [mm] to implement all operations.
	 */
	public final FloatValue _lippingLeftMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, LIPPING_LEFT_MIN );

	/**
	 * Name of the 'minimum lipping right' field.
	 */
	public static final String LIPPING_RIGHT_MIN = "lippingRightMin";

	/**
	 * Minimum lipping right [mm] to implement all operations.
	 */
	public final FloatValue _lippingRightMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, LIPPING_RIGHT_MIN );

	/**
	 * Name of the 'minimum lipping front' field.
	 */
	public static final String LIPPING_FRONT_MIN = "lippingFrontMin";

	/**
	 * Minimum lipping front [mm] to implement all operations.
	 */
	public final FloatValue _lippingFrontMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, LIPPING_FRONT_MIN );

	/**
	 * Name of the 'minimum lipping rear' field.
	 */
	public static final String LIPPING_REAR_MIN = "lippingRearMin";

	/**
	 * Minimum lipping rear [mm] to implement all operations.
	 */
	public final FloatValue _lippingRearMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, LIPPING_REAR_MIN );

	/**
	 * Name of the 'lipping required' field.
	 */
	public static final String LIPPING_REQUIRED = "lippingRequired";

	/**
	 * Whether any lipping is required.
	 */
	public final BooleanValue _lippingRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LIPPING_REQUIRED );

	/**
	 * Name of the 'minimum Oversize left' field.
	 */
	public static final String OVERSIZE_LEFT_MIN = "oversizeLeftMin";

	/**
	 * Minimum oversize left [mm] to implement all operations.
	 */
	public final FloatValue _oversizeLeftMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_LEFT_MIN );

	/**
	 * Name of the 'maximum oversize left' field.
	 */
	public static final String OVERSIZE_LEFT_MAX = "oversizeLeftMax";

	/**
	 * Maximum oversize left [mm] to implement all operations.
	 */
	public final FloatValue _oversizeLeftMax = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_LEFT_MAX );

	/**
	 * Name of the 'minimum Oversize right' field.
	 */
	public static final String OVERSIZE_RIGHT_MIN = "oversizeRightMin";

	/**
	 * Minimum oversize right [mm] to implement all operations.
	 */
	public final FloatValue _oversizeRightMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_RIGHT_MIN );

	/**
	 * Name of the 'maximum oversize right' field.
	 */
	public static final String OVERSIZE_RIGHT_MAX = "oversizeRightMax";

	/**
	 * Maximum oversize right [mm] to implement all operations.
	 */
	public final FloatValue _oversizeRightMax = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_RIGHT_MAX );

	/**
	 * Name of the 'minimum Oversize front' field.
	 */
	public static final String OVERSIZE_FRONT_MIN = "oversizeFrontMin";

	/**
	 * Minimum oversize front [mm] to implement all operations.
	 */
	public final FloatValue _oversizeFrontMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_FRONT_MIN );

	/**
	 * Name of the 'maximum oversize front' field.
	 */
	public static final String OVERSIZE_FRONT_MAX = "oversizeFrontMax";

	/**
	 * Maximum oversize front [mm] to implement all operations.
	 */
	public final FloatValue _oversizeFrontMax = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_FRONT_MAX );

	/**
	 * Name of the 'minimum Oversize rear' field.
	 */
	public static final String OVERSIZE_REAR_MIN = "oversizeRearMin";

	/**
	 * Minimum oversize rear [mm] to implement all operations.
	 */
	public final FloatValue _oversizeRearMin = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_REAR_MIN );

	/**
	 * Name of the 'maximum oversize rear' field.
	 */
	public static final String OVERSIZE_REAR_MAX = "oversizeRearMax";

	/**
	 * Maximum oversize rear [mm] to implement all operations.
	 */
	public final FloatValue _oversizeRearMax = new FloatValue( this, false, FieldValue.Protection.DERIVED, OVERSIZE_REAR_MAX );

	/**
	 * Panel type enumeration.
	 */
	public static enum Type
	{
		PANEL,
		FREE_SHELF,
		CONNECTED_SHELF,
		FIXED_SHELF,
		REAR,
		FLOOR,
		CEILING,
		DECOR,
		DOOR,
		DRAWER_FRONT,
		DRAWER_FLOOR,
		DRAWER_BACK,
		WALL,
		WALL_LEFT,
		WALL_RIGHT,
		FREE_FRONT,
		FIXED_FRONT,
		CROSSBAR,
		SLIDING_DOOR,
		DRAWER_SIDE,
		SUPPORT_WALL,
		FILLER,
		PLINTH
	}

	/**
	 * Side enumeration.
	 */
	public static enum Side
	{
		LEFT,
		RIGHT,
		FRONT,
		REAR,
		TOP,
		BOTTOM
	}

	/**
	 * Constructor for class.
	 *
	 * @param model Model containing the part.
	 */
	protected Panel( final RomModel<?> model )
	{
		// The fields are registered in declaration order, which is the order they are enumerated
		// in.
		super( model );

		//noinspection ThisEscapedInObjectConstruction
		addField( _type );
		addField( this._panelType );
		addField( _material );
		addField( _panelMaterialDelegate );
		addField( _materialType );
		addField( _materialCategory );
		addField( _materialTypeCode );
		addField( _nonConstructiveMaterial );
		addField( _frame );
		addField( _materialThickness );
		addField( _materialMinZ );
		addField( _materialMaxZ );
		addField( _flipGrain );
		addField( _topGrain );
		addField( _bottomGrain );
		addField( _grain );
		addField( _dz );
		addField( _edgebandOrder );
		addField( _outline );
		addField( _numberOfCorners );
		addField( _circumference );
		addField( _sideFinishes );
		addField( this._mass );
		addField( this._volume );
		addField( this._leftHeight );
		addField( this._rightHeight );
		addField( this._topWidth );
		addField( this._bottomWidth );
		addField( this._nonRectangular );
		addField( this._lineSegmentCount );
		addField( this._curvedSegmentCount );
		addField( this._edgebandSideCount );
		addField( this._edgebandLength );
		addField( this._miteredSideCount );
		addField( this._lippingLeftMin );
		addField( this._lippingRightMin );
		addField( this._lippingFrontMin );
		addField( this._lippingRearMin );
		addField( this._lippingRequired );
		addField( this._oversizeLeftMin );
		addField( this._oversizeLeftMax );
		addField( this._oversizeRightMin );
		addField( this._oversizeRightMax );
		addField( this._oversizeFrontMin );
		addField( this._oversizeFrontMax );
		addField( this._oversizeRearMin );
		addField( this._oversizeRearMax );
	}

	public Panel( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// A non-null parent supplies the model, so the model argument is used only for root
		// objects.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
		throws RomException
	{
		super.check();

		// Checks run in order, and the first failure throws, so later checks assume that a
		// material exists and the size is positive.
		check_material();
		check_panelSize();
		check_outline();
	}

	/**
	 * Returns the {@link #_type} value.
	 *
	 * @see #_type
	 */
	@Override
	public String getType()
	{
		if ( ! _type.needUpdate() ) return _type.get();
		return _type.setDerived( deriveType() );
	}

	/**
	 * Derives the {@link #_type} value.
	 *
	 * @see #_type
	 */
	public String deriveType()
	{
		return PRODUCT_TYPE;
	}

	/**
	 * Returns the panel settings.
	 */
	public abstract PanelSettings getPanelSettings();

	/**
	 * Returns the {@link #_panelType} value.
	 *
	 * @see #_panelType
	 */
	public Type getPanelType()
	{
		if ( ! _panelType.needUpdate() ) return _panelType.get();
		return _panelType.setDerived( derivePanelType() );
	}

	/**
	 * Derives the {@link #_panelType} value.
	 *
	 * @see #_panelType
	 */
	public Type derivePanelType()
	{
		return Type.PANEL;
	}

	/**
	 * Stores the {@link #_panelType} value.
	 *
	 * @param panelType New {@link #_panelType} value.
	 *
	 * @see #_panelType
	 */
	public void setPanelType( final Type panelType )
	{
		_panelType.set( panelType );
	}

	/**
	 * Returns the {@link #_material} value.
	 *
	 * @see #_material
	 */
	public Material getMaterial()
	{
		if ( ! _material.needUpdate() ) return _material.get();
		return _material.setDerived( deriveMaterial() );
	}

	/**
	 * Derives the {@link #_material} value.
	 *
	 * @see #_material
	 */
	public Material deriveMaterial()
	{
		return null;
	}

	/**
	 * Stores the {@link #_material} value.
	 *
	 * @param material New {@link #_material} value.
	 *
	 * @see #_material
	 */
	public void setMaterial( final Material material )
	{
		_material.set( material );
	}

	/**
	 * Returns the {@link #_panelMaterialDelegate} value.
	 *
	 * @see #_panelMaterialDelegate
	 */
	public PanelMaterialDelegate getPanelMaterialDelegate()
	{
		if ( ! _panelMaterialDelegate.needUpdate() ) return _panelMaterialDelegate.get();
		return _panelMaterialDelegate.setDerived( derivePanelMaterialDelegate() );
	}

	/**
	 * Derives the {@link #_panelMaterialDelegate} value.
	 *
	 * @see #_panelMaterialDelegate
	 */
	public PanelMaterialDelegate derivePanelMaterialDelegate()
	{
		final Material materialCopy = getMaterial();
		// The current delegate is passed to the material so that it can reuse it instead of
		// creating a new one.
		return ( materialCopy == null ) ? null : materialCopy.getDelegate( this, _panelMaterialDelegate.get() );
	}

	/**
	 * Returns the {@link #_materialType} value.
	 *
	 * @see #_materialType
	 */
	public BoardMaterialType getMaterialType()
	{
		if ( ! _materialType.needUpdate() ) return _materialType.get();
		return _materialType.setDerived( deriveMaterialType() );
	}

	/**
	 * Derives the {@link #_materialType} value.
	 *
	 * @see #_materialType
	 */
	public BoardMaterialType deriveMaterialType()
	{
		final Material materialCopy = getMaterial();
		return ( materialCopy instanceof BoardAndEdgebandMaterial ) ? ( (BoardAndEdgebandMaterial) materialCopy ).getBoardMaterialType() : null;
	}

	/**
	 * Returns the {@link #_materialCategory} value.
	 *
	 * @see #_materialCategory
	 */
	public String getMaterialCategory()
	{
		if ( ! _materialCategory.needUpdate() ) return _materialCategory.get();
		return _materialCategory.setDerived( deriveMaterialCategory() );
	}

	/**
	 * Derives the {@link #_materialCategory} value.
	 *
	 * @see #_materialCategory
	 */
	public String deriveMaterialCategory()
	{
		String result = "";

		final Material materialCopy = getMaterial();
		if ( materialCopy instanceof BoardAndEdgebandMaterial )
		{
			final Decor materialTopDecor = ( (BoardAndEdgebandMaterial) materialCopy ).getBoardMaterialTopDecor();
			if ( materialTopDecor == null )
			{
				result = "";
			}
			else
			{
				result = materialTopDecor.category;
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_materialTypeCode} value.
	 *
	 * @see #_materialTypeCode
	 */
	public String getMaterialTypeCode()
	{
		if ( ! _materialTypeCode.needUpdate() ) return _materialTypeCode.get();
		return _materialTypeCode.setDerived( deriveMaterialTypeCode() );
	}

	/**
	 * Derives the {@link #_materialTypeCode} value.
	 *
	 * @see #_materialTypeCode
	 */
	public String deriveMaterialTypeCode()
	{
		final BoardMaterialType boardMaterialType = getMaterialType();
		return ( boardMaterialType == null ) ? "" : boardMaterialType.code;
	}

	/**
	 * Returns the {@link #_nonConstructiveMaterial} value.
	 *
	 * @see #_nonConstructiveMaterial
	 */
	public boolean isNonConstructiveMaterial()
	{
		if ( ! _nonConstructiveMaterial.needUpdate() ) return _nonConstructiveMaterial.get();
		return _nonConstructiveMaterial.setDerived( deriveNonConstructiveMaterial() );
	}

	/**
	 * Derives the {@link #_nonConstructiveMaterial} value.
	 *
	 * @see #_nonConstructiveMaterial
	 */
	public boolean deriveNonConstructiveMaterial()
	{
		boolean result = true;

		final BoardAndEdgebandMaterial boardAndEdgebandMaterial = ( getMaterial() instanceof BoardAndEdgebandMaterial ) ? (BoardAndEdgebandMaterial) getMaterial() : null;
		if ( boardAndEdgebandMaterial != null )
		{
			final BoardMaterialType boardMaterialType = boardAndEdgebandMaterial.getBoardMaterialType();
			// With board-and-edgeband material, the result follows the board type's flag, and is
			// false when there is no type. Any other material, or none, counts as
			// non-constructive.
			result = ( boardMaterialType != null ) && boardMaterialType.nonConstructive;
		}

		return result;
	}

	/**
	 * Returns the {@link #_frame} value.
	 *
	 * @see #_frame
	 */
	public PanelFrame getFrame()
	{
		if ( ! _frame.needUpdate() ) return _frame.get();
		return _frame.setDerived( deriveFrame() );
	}

	/**
	 * Derives the {@link #_frame} value.
	 *
	 * @see #_frame
	 */
	public PanelFrame deriveFrame()
	{
		PanelFrame result = null;

		final BoardMaterialType boardMaterialType = getMaterialType();
		// Only the ALU_FRAME board type gets a frame. Any frame already present is reused, so
		// repeated derivation does not create new frame objects.
		if ( ( boardMaterialType != null ) && boardMaterialType.code.equals( "ALU_FRAME" ) )
		{
			final PanelFrame existingFrame = _frame.get();
			// Without that board type the frame becomes null, even when one was stored before.
			result = ( existingFrame != null ) ? existingFrame : new PanelFrame( _model , this );
		}

		return result;
	}

	/**
	 * Stores the {@link #_frame} value.
	 *
	 * @param frame New {@link #_frame} value.
	 *
	 * @see #_frame
	 */
	public void setFrame( final PanelFrame frame )
	{
		_frame.set( frame );
	}

	/**
	 * Returns the {@link #_materialThickness} value.
	 *
	 * @return Material thickness [mm].
	 *
	 * @see #_materialThickness
	 */
	public double getMaterialThickness()
	{
		if ( ! _materialThickness.needUpdate() ) return _materialThickness.get();
		return _materialThickness.setDerived( deriveMaterialThickness() );
	}

	/**
	 * Derives the {@link #_materialThickness} value.
	 *
	 * @return Material thickness [mm].
	 *
	 * @see #_materialThickness
	 */
	public double deriveMaterialThickness()
	{
		final Material materialCopy = getMaterial();
		return ( materialCopy == null ) ? 0.0 : materialCopy.getTotalThickness();
	}

	/**
	 * Returns the {@link #_materialMinZ} value.
	 *
	 * @return Minimum Z of the material [mm].
	 *
	 * @see #_materialMinZ
	 */
	public double getMaterialMinZ()
	{
		if ( ! _materialMinZ.needUpdate() ) return _materialMinZ.get();
		return _materialMinZ.setDerived( deriveMaterialMinZ() );
	}

	/**
	 * Derives the {@link #_materialMinZ} value.
	 *
	 * @return Minimum Z of the material [mm].
	 *
	 * @see #_materialMinZ
	 */
	public double deriveMaterialMinZ()
	{
		double result = 0.0;

		final PanelFrame frameCopy = getFrame();
		if ( frameCopy != null )
		{
			result = frameCopy.getMaterialOffsetZ();
		}

		return result;
	}

	/**
	 * Returns the {@link #_materialMaxZ} value.
	 *
	 * @return Maximum Z of the material [mm].
	 *
	 * @see #_materialMaxZ
	 */
	public double getMaterialMaxZ()
	{
		if ( ! _materialMaxZ.needUpdate() ) return _materialMaxZ.get();
		return _materialMaxZ.setDerived( deriveMaterialMaxZ() );
	}

	/**
	 * Derives the {@link #_materialMaxZ} value.
	 *
	 * @return Maximum Z of the material [mm].
	 *
	 * @see #_materialMaxZ
	 */
	public double deriveMaterialMaxZ()
	{
		double result;

		final Material materialCopy = getMaterial();
		if ( materialCopy != null )
		{
			// Material max Z is the frame's material offset plus the total material thickness.
			// Example: offset 2 mm and thickness 18 mm give 20 mm.
			result = getMaterialMinZ() + materialCopy.getTotalThickness();
		}
		else
		{
			// Without a material, max Z falls back to the panel thickness.
			result = getDz();
		}

		return result;
	}

	/**
	 * Returns the {@link #_flipGrain} value.
	 *
	 * @return Whether the grain is flipped.
	 *
	 * @see #_flipGrain
	 */
	public boolean isFlipGrain()
	{
		if ( ! _flipGrain.needUpdate() ) return _flipGrain.get();
		return _flipGrain.setDerived( deriveFlipGrain() );
	}

	/**
	 * Derives the {@link #_flipGrain} value.
	 *
	 * @return Whether the grain is flipped.
	 *
	 * @see #_flipGrain
	 */
	public boolean deriveFlipGrain()
	{
		return false;
	}

	/**
	 * Stores the {@link #_flipGrain} value.
	 *
	 * @param flipGrain New {@link #_flipGrain} value.
	 *
	 * @see #_flipGrain
	 */
	public void setFlipGrain( final boolean flipGrain )
	{
		_flipGrain.set( flipGrain );
	}

	/**
	 * Returns the {@link #_topGrain} value.
	 *
	 * @return Grain of the top of the board, taking flip grain into account.
	 *
	 * @see #_topGrain
	 */
	public Grain getTopGrain()
	{
		if ( ! _topGrain.needUpdate() ) return _topGrain.get();
		return _topGrain.setDerived( deriveTopGrain() );
	}

	/**
	 * Derives the {@link #_topGrain} value.
	 *
	 * @return Grain of the top of the board, taking flip grain into account.
	 *
	 * @see #_topGrain
	 */
	public Grain deriveTopGrain()
	{
		Grain result = Grain.NONE;

		final Material materialCopy = getMaterial();
		if ( materialCopy instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial) materialCopy;
			final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
			// A BoardAndEdgebandMaterial is assumed to always have a board material; a null board
			// here would throw.
			result = boardMaterial.topGrain;

			// Flipping swaps horizontal and vertical. NONE stays NONE, and any other value is
			// treated as horizontal or vertical.
			if ( ( result != Grain.NONE ) && isFlipGrain() )
			{
				result = ( result == Grain.HORIZONTAL ) ? Grain.VERTICAL : Grain.HORIZONTAL;
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_bottomGrain} value.
	 *
	 * @return Grain of the bottom of the board, taking flip grain into account.
	 *
	 * @see #_bottomGrain
	 */
	public Grain getBottomGrain()
	{
		if ( ! _bottomGrain.needUpdate() ) return _bottomGrain.get();
		return _bottomGrain.setDerived( deriveBottomGrain() );
	}

	/**
	 * Derives the {@link #_bottomGrain} value.
	 *
	 * @return Grain of the bottom of the board, taking flip grain into account.
	 *
	 * @see #_bottomGrain
	 */
	public Grain deriveBottomGrain()
	{
		Grain result = Grain.NONE;

		final Material materialCopy = getMaterial();
		if ( materialCopy instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial) materialCopy;
			final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
			result = boardMaterial.bottomGrain;

			// Same flip rule as the top grain, applied to the board's bottom grain.
			if ( ( result != Grain.NONE ) && isFlipGrain() )
			{
				result = ( result == Grain.HORIZONTAL ) ? Grain.VERTICAL : Grain.HORIZONTAL;
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_grain} value.
	 *
	 * @return Grain of material.
	 *
	 * @see #_grain
	 */
	public Grain getGrain()
	{
		if ( ! _grain.needUpdate() ) return _grain.get();
		return _grain.setDerived( deriveGrain() );
	}

	/**
	 * Derives the {@link #_grain} value.
	 *
	 * @return Grain of material.
	 *
	 * @see #_grain
	 */
	public Grain deriveGrain()
	{
		return getGrain( isFlipGrain() );
	}

	/**
	 * Returns the {@link #_dx} value.
	 *
	 * @return X dimension [mm].
	 *
	 * @see #_dx
	 */
	@Override
	public abstract double getDx();

	/**
	 * Returns the {@link #_dy} value.
	 *
	 * @return Y dimension [mm].
	 *
	 * @see #_dy
	 */
	@Override
	public abstract double getDy();

	/**
	 * Returns the {@link #_dz} value.
	 *
	 * @return Panel Z dimension [mm].
	 *
	 * @see #_dz
	 */
	@Override
	public double getDz()
	{
		if ( ! _dz.needUpdate() ) return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	/**
	 * Derives the {@link #_dz} value.
	 *
	 * @return Panel Z dimension [mm].
	 *
	 * @see #_dz
	 */
	public double deriveDz()
	{
		// A default thickness of 16 mm is used when there is neither frame nor material. A frame
		// takes precedence over the material thickness.
		double result = 16.0;

		final PanelFrame panelFrameCopy = getFrame();
		if ( panelFrameCopy != null )
		{
			result = panelFrameCopy.getHeight();
		}
		else
		{
			final Material materialCopy = getMaterial();
			if ( materialCopy != null )
			{
				result = materialCopy.getTotalThickness();
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_edgebandOrder} value.
	 *
	 * @return Edgeband order.
	 *
	 * @see #_edgebandOrder
	 */
	public PanelSettings.EdgebandOrder getEdgebandOrder()
	{
		if ( ! _edgebandOrder.needUpdate() ) return _edgebandOrder.get();
		return _edgebandOrder.setDerived( deriveEdgebandOrder() );
	}

	/**
	 * Derives the {@link #_edgebandOrder} value.
	 *
	 * @return Edgeband order.
	 *
	 * @see #_edgebandOrder
	 */
	public PanelSettings.EdgebandOrder deriveEdgebandOrder()
	{
		return PanelSettings.EdgebandOrder.SHORT_LONG_HOR_VER;
	}

	/**
	 * Stores the {@link #_edgebandOrder} value.
	 *
	 * @param edgebandOrder New {@link #_edgebandOrder} value.
	 *
	 * @see #_edgebandOrder
	 *
	 */
	public void setEdgebandOrder( final PanelSettings.EdgebandOrder edgebandOrder )
	{
		_edgebandOrder.set( edgebandOrder );
	}

	/**
	 * Returns the {@link #_outline} value.
	 *
	 * @return Outline of panel.
	 *
	 * @see #_outline
	 */
	public Path3D getOutline()
	{
		// Derived fields are computed on first access and cached until they are marked for update;
		// editable fields keep their set value.
		if ( !_outline.needUpdate() ) return _outline.get();
		return _outline.setDerived( deriveOutline() );
	}

	/**
	 * Derives the {@link #_outline} value.
	 *
	 * @return Outline of panel.
	 *
	 * @see #_outline
	 */
	public Path3D deriveOutline()
	{
		// Keeps an outline that is already stored. A default rectangle is built only when none
		// exists, so the outline object and its segments stay the same instance across
		// re-derivations.
		Path3D result = _outline.get();
		if ( result == null )
		{
			result = new PanelPath3D( _model, this );
			result.addSegment( new StartSegment3D( _model, result ) );

			final LineSegment3D lineSegment1 = new LineSegment3D( _model, result );
			// The segment end points are bound by expression to the panel's dx and dy, reached as
			// parent.parent from the segment through the path. The rectangle therefore follows
			// later size changes without being rebuilt.
			lineSegment1._endPoint.setExpression( new VectorExpression( new FieldAccess( new FieldAccess( new ParamExpression( "parent" ), false, "parent" ), false, "dx" ), new ConstantExpression( 0.0 ), new ConstantExpression( 0.0 ) ) );
			result.addSegment( lineSegment1 );

			final LineSegment3D lineSegment2 = new LineSegment3D( _model, result );
			lineSegment2._endPoint.setExpression( new VectorExpression( new FieldAccess( new FieldAccess( new ParamExpression( "parent" ), false, "parent" ), false, "dx" ), new FieldAccess( new FieldAccess( new ParamExpression( "parent" ), false, "parent" ), false, "dy" ), new ConstantExpression( 0.0 ) ) );
			result.addSegment( lineSegment2 );

			final LineSegment3D lineSegment3 = new LineSegment3D( _model, result );
			lineSegment3._endPoint.setExpression( new VectorExpression( new ConstantExpression( 0.0 ), new FieldAccess( new FieldAccess( new ParamExpression( "parent" ), false, "parent" ), false, "dy" ), new ConstantExpression( 0.0 ) ) );
			result.addSegment( lineSegment3 );

			// The fourth edge back to the origin comes from the close segment, so a default
			// outline has start, three lines and a close segment.
			result.addCloseSegment();
		}
		return result;
	}

	/**
	 * Stores the {@link #_outline} value.
	 *
	 * @param outline New {@link #_outline} value.
	 *
	 * @see #_outline
	 */
	public void setOutline( final Path3D outline )
	{
		_outline.set( outline );
	}

	/**
	 * Returns the {@link #_numberOfCorners} value.
	 *
	 * @return Number of corners.
	 *
	 * @see #_numberOfCorners
	 */
	public int getNumberOfCorners()
	{
		if ( ! _numberOfCorners.needUpdate() ) return _numberOfCorners.get();
		return _numberOfCorners.setDerived( deriveNumberOfCorners() );
	}

	/**
	 * Derives the {@link #_numberOfCorners} value.
	 *
	 * @return Number of corners.
	 *
	 * @see #_numberOfCorners
	 */
	public int deriveNumberOfCorners()
	{
		int result = 0;

		// Counts corners along the outline. Each straight segment with non-zero chord adds its end
		// corner, plus its start corner when it is not joined to the previous piece. Tangent joins
		// with arcs are subtracted, and so is the shared start point of a closed path.
		Segment3D firstSegment = null;
		Segment3D previousSegment = null;
		Vector3D previousEndPoint = Vector3D.ZERO;
		Vector3D previousChordDirection = Vector3D.ZERO;
		for ( final Segment3D segment : getOutline().getSegments() )
		{
			// Only straight pieces of non-zero chord count as sides; start segments and degenerate
			// lines are ignored. Curves other than arcs contribute nothing.
			if ( ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) ) && ( segment.getChordLength() > 0 ) )
			{
				if ( firstSegment == null )
				{
					firstSegment = segment;
					// The first straight segment contributes both its start and end corner.
					// Example: a closed rectangle gives 2 + 1 + 1 + 1 = 5, and the final closure
					// check below brings this to 4.
					result += 2;
				}
				else
				{
					// A straight segment that continues from the previous end point adds only its
					// end corner; after a gap it adds both corners.
					result += ( !segment.getStartPoint().almostEquals( previousEndPoint ) ) ? 2 : 1;
				}

				if ( previousSegment instanceof ArcSegment3D )
				{
					final ArcSegment3D arcSegment = (ArcSegment3D)previousSegment;
					if ( arcSegment.getEndPoint().almostEquals( segment.getStartPoint() ) )
					{
						// A line leaving an arc tangentially makes no corner, so the corner
						// already counted at that join is removed again.
						final Vector3D perpendicularDirection = arcSegment.parallel( arcSegment.getEndPoint() );
						if ( segment.getChordDirection().almostEquals( perpendicularDirection ) )
						{
							result--;
						}
					}
				}

				previousEndPoint = segment.getEndPoint();
				previousChordDirection = segment.getChordDirection();
				previousSegment = segment;
			}
			else if ( segment instanceof ArcSegment3D )
			{
				final ArcSegment3D arcSegment = (ArcSegment3D)segment;

				// A line that runs into this arc tangentially makes no corner at the join.
				if ( previousEndPoint.almostEquals( arcSegment.getStartPoint() ) )
				{
					final Vector3D perpendicularDirection = arcSegment.parallel( arcSegment.getStartPoint() );
					if ( previousChordDirection.almostEquals( perpendicularDirection ) )
					{
						result--;
					}
				}
				if ( firstSegment != null )
				{
					// An arc that closes back onto the first straight segment tangentially also
					// removes the corner counted at the path start.
					if ( firstSegment.getStartPoint().almostEquals(arcSegment.getEndPoint() ) )
					{
						final Vector3D perpendicularDirection = arcSegment.parallel( arcSegment.getEndPoint() );
						if ( firstSegment.getChordDirection().almostEquals( perpendicularDirection ) )
						{
							result--;
						}
					}
				}

				previousSegment = segment;
			}
		}

		if ( firstSegment != null )
		{
			// When the path ends where the first straight segment began, that start corner was
			// counted twice, once as a start and once as an end.
			if ( previousEndPoint.almostEquals( firstSegment.getStartPoint() ) )
			{
				result--;
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_circumference} value.
	 *
	 * @return Length of panel circumference [mm].
	 *
	 * @see #_circumference
	 */
	public double getCircumference()
	{
		if ( ! _circumference.needUpdate() ) return _circumference.get();
		return _circumference.setDerived( deriveCircumference() );
	}

	/**
	 * Derives the {@link #_circumference} value.
	 *
	 * @return Length of panel circumference [mm].
	 *
	 * @see #_circumference
	 */
	public double deriveCircumference()
	{
		return getOutline().getLength();
	}

	/**
	 * Returns the side finish for the specified side.
	 *
	 * @param segment Side to get side finish for.
	 *
	 * @return Side finish, null if none defined.
	 */
	public SideFinish getSideFinish( final Segment3D segment )
	{
		return getSideFinish( getSideFinishes(), segment );
	}

	/**
	 * Returns the side finish for the specified side.
	 *
	 * @param sideFinishes {@link #_sideFinishes} of the panel.
	 * @param segment Side to get side finish for.
	 *
	 * @return Side finish, null if none defined.
	 */
	public static SideFinish getSideFinish( final AugmentedList<SideFinish> sideFinishes, final Segment3D segment )
	{
		SideFinish result = null;

		for ( final SideFinish sideFinish : sideFinishes )
		{
			// Matches by identity, so the segment must be the same instance that the outline
			// holds.
			if ( segment == sideFinish.getSegment() )
			{
				result = sideFinish;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns {@link SideFinish} for the specified segment index.
	 * All segments count, i.e. curved segments and lines.
	 *
	 * @param segmentIndex Index of segment to get side finish for.
	 *
	 * @return Side finish, null if none defined.
	 */
	public SideFinish getSideFinish( final int segmentIndex )
	{
		// The index counts every outline segment, including the start segment at index 0.
		return getSideFinish( getOutline().getSegments().get( segmentIndex ) );
	}

	/**
	 * Returns the {@link #_sideFinishes} value.
	 *
	 * @return Side finishes.
	 *
	 * @see #_sideFinishes
	 */
	public AugmentedList<SideFinish> getSideFinishes()
	{
		// The aggregation itself is returned, not a copy; deriveSideFinishes fills it in place
		// before the update is marked done.
		if ( !_sideFinishes.needUpdate() ) return _sideFinishes;
		deriveSideFinishes();
		return _sideFinishes.updateDone();
	}

	/**
	 * Derives the aggregation {@link #_sideFinishes}.
	 *
	 * @see #_sideFinishes
	 */
	public void deriveSideFinishes()
	{
	}

	/**
	 * Returns the {@link #_mass} value.
	 *
	 * @return Mass [kg].
	 *
	 * @see #_mass
	 */
	@Override
	public double getMass()
	{
		if ( ! _mass.needUpdate() ) return _mass.get();
		return _mass.setDerived( deriveMass() );
	}

	/**
	 * Derives the {@link #_mass} value.
	 *
	 * @return Mass [kg].
	 *
	 * @see #_mass
	 */
	public double deriveMass()
	{
		// Mass is passed only dx and dy; the thickness is left to the material.
		return ( getMaterial() == null )
		       ? 0.0
		       : getMaterial().mass( getDx(), getDy() );
	}

	/**
	 * Returns the {@link #_volume} value.
	 *
	 * @return Volume.
	 *
	 * @see #_volume
	 */
	@Override
	public double getVolume()
	{
		if ( ! _volume.needUpdate() ) return _volume.get();
		return _volume.setDerived( deriveVolume() );
	}

	/**
	 * Derives the {@link #_volume} value.
	 *
	 * @return Volume.
	 *
	 * @see #_volume
	 */
	public double deriveVolume()
	{
		// Volume divides by 1.0e6 because the dimensions are in mm. Example: 1000 × 500 × 18 mm
		// gives 9000 (1000 × 500 × 18 / 1.0e6).
		return getDx() * getDy() * getDz() / 1.0e6;
	}

	/**
	 * Returns the {@link #_leftHeight} value.
	 *
	 * @return Height of the left side [mm].
	 *
	 * @see #_leftHeight
	 */
	public double getLeftHeight()
	{
		if ( !_leftHeight.needUpdate() ) return _leftHeight.get();
		return _leftHeight.setDerived( deriveLeftHeight() );
	}

	/**
	 * Derives the {@link #_leftHeight} value.
	 *
	 * @return Height of the left side [mm].
	 *
	 * @see #_leftHeight
	 */
	public double deriveLeftHeight()
	{
		double min = getDy();
		double max = 0;
		final AugmentedList<Segment3D> segments = getOutline().getSegments();
		for ( final Segment3D segment : segments )
		{
			// Only straight segments count; arcs and curves along the left edge do not add to the
			// height.
			if ( ( !( segment instanceof LineSegment3D ) && !( segment instanceof CloseSegment3D ) ) )
			{
				continue;
			}

			final Vector3D end = segment.getEndPoint();
			if ( MathTools.almostEqual( end.x, 0.0 ) )
			{
				final Vector3D start = segment.getStartPoint();
				if ( MathTools.almostEqual( start.x, 0.0 ) )
				{
					final double diff = start.y - end.y;
					// Segments shorter than 0.1 mm in Y are ignored, so points and horizontal bits
					// at x = 0 do not widen the range.
					if ( diff < -0.1 )
					{
						min = Math.min( min, start.y );
						max = Math.max( max, end.y );
					}
					else if ( diff > 0.1 )
					{
						min = Math.min( min, end.y );
						max = Math.max( max, start.y );
					}
				}
			}
		}

		// min starts at dy and max at 0, so with no vertical segment at x = 0 the result is 0.
		// Example: a left edge from y = 0 to 300 gives 300.
		return ( min < max ) ? max - min : 0.0;
	}

	/**
	 * Returns the {@link #_rightHeight} value.
	 *
	 * @return Height of the right side [mm].
	 *
	 * @see #_rightHeight
	 */
	public double getRightHeight()
	{
		if ( !_rightHeight.needUpdate() ) return _rightHeight.get();
		return _rightHeight.setDerived( deriveRightHeight() );
	}

	/**
	 * Derives the {@link #_rightHeight} value.
	 *
	 * @return Height of the right side [mm].
	 *
	 * @see #_rightHeight
	 */
	public double deriveRightHeight()
	{
		final double deltaX = getDx();
		double min = getDy();
		double max = 0;
		final AugmentedList<Segment3D> segments = getOutline().getSegments();
		for ( final Segment3D segment : segments )
		{
			if ( ( !( segment instanceof LineSegment3D ) && !( segment instanceof CloseSegment3D ) ) )
			{
				continue;
			}

			final Vector3D end = segment.getEndPoint();
			if ( MathTools.almostEqual( end.x, deltaX ) )
			{
				final Vector3D start = segment.getStartPoint();
				if ( MathTools.almostEqual( start.x, deltaX ) )
				{
					final double diff = start.y - end.y;
					if ( diff < -0.1 )
					{
						min = Math.min( min, start.y );
						max = Math.max( max, end.y );
					}
					else if ( diff > 0.1 )
					{
						min = Math.min( min, end.y );
						max = Math.max( max, start.y );
					}
				}
			}
		}

		// Same rule as the left height, but at x = dx. It is 0 when no straight vertical segment
		// lies on that line.
		return ( min < max ) ? ( max - min ) : 0.0;
	}

	/**
	 * Returns the {@link #_topWidth} value.
	 *
	 * @return Width of the top side [mm].
	 *
	 * @see #_topWidth
	 */
	public double getTopWidth()
	{
		if ( !_topWidth.needUpdate() ) return _topWidth.get();
		return _topWidth.setDerived( deriveTopWidth() );
	}

	/**
	 * Derives the {@link #_topWidth} value.
	 *
	 * @return Width of the top side [mm].
	 *
	 * @see #_topWidth
	 */
	public double deriveTopWidth()
	{
		final double deltaX = getDx();
		final double deltaY = getDy();

		double min = deltaX;
		double max = 0;
		final AugmentedList<Segment3D> segments = getOutline().getSegments();
		for ( final Segment3D segment : segments )
		{
			if ( ( !( segment instanceof LineSegment3D ) && !( segment instanceof CloseSegment3D ) ) )
			{
				continue;
			}

			final Vector3D end = segment.getEndPoint();
			if ( MathTools.almostEqual( end.y, deltaY ) )
			{
				final Vector3D start = segment.getStartPoint();
				if ( MathTools.almostEqual( start.y, deltaY ) )
				{
					final double diff = start.x - end.x;
					if ( diff < -0.1 )
					{
						min = Math.min( min, start.x );
						max = Math.max( max, end.x );
					}
					else if ( diff > 0.1 )
					{
						min = Math.min( min, end.x );
						max = Math.max( max, start.x );
					}
				}
			}
		}

		// Measures the straight horizontal run at y = dy; 0 when there is none.
		return ( min < max ) ? ( max - min ) : 0.0;
	}

	/**
	 * Returns the {@link #_bottomWidth} value.
	 *
	 * @return Width of the bottom side [mm].
	 *
	 * @see #_bottomWidth
	 */
	public double getBottomWidth()
	{
		if ( !_bottomWidth.needUpdate() ) return _bottomWidth.get();
		return _bottomWidth.setDerived( deriveBottomWidth() );
	}

	/**
	 * Derives the {@link #_bottomWidth} value.
	 *
	 * @return Width of the bottom side [mm].
	 *
	 * @see #_bottomWidth
	 */
	public double deriveBottomWidth()
	{
		double min = getDx();
		double max = 0;
		final AugmentedList<Segment3D> segments = getOutline().getSegments();
		for ( final Segment3D segment : segments )
		{
			if ( ( !( segment instanceof LineSegment3D ) && !( segment instanceof CloseSegment3D ) ) )
			{
				continue;
			}

			final Vector3D end = segment.getEndPoint();
			if ( MathTools.almostEqual( end.y, 0.0 ) )
			{
				final Vector3D start = segment.getStartPoint();
				if ( MathTools.almostEqual( start.y, 0.0 ) )
				{
					final double diff = start.x - end.x;
					if ( diff < -0.1 )
					{
						min = Math.min( min, start.x );
						max = Math.max( max, end.x );
					}
					else if ( diff > 0.1 )
					{
						min = Math.min( min, end.x );
						max = Math.max( max, start.x );
					}
				}
			}
		}

		// Measures the straight horizontal run at y = 0; 0 when there is none.
		return ( min < max ) ? max - min : 0.0;
	}

	/**
	 * Returns the {@link #_nonRectangular} value.
	 *
	 * @return Whether the panel is non-rectangular.
	 *
	 * @see #_nonRectangular
	 */
	public boolean isNonRectangular()
	{
		if ( !_nonRectangular.needUpdate() ) return _nonRectangular.get();
		return _nonRectangular.setDerived( deriveNonRectangular() );
	}

	/**
	 * Derives the {@link #_nonRectangular} value.
	 *
	 * @return Whether the panel is non-rectangular.
	 *
	 * @see #_nonRectangular
	 */
	public boolean deriveNonRectangular()
	{
		return !getOutline().isOrthogonalRectangle();
	}

	/**
	 * Returns the {@link #_lineSegmentCount} value.
	 *
	 * @return Number of line segments in outline.
	 *
	 * @see #_lineSegmentCount
	 */
	public int getLineSegmentCount()
	{
		if ( !_lineSegmentCount.needUpdate() ) return _lineSegmentCount.get();
		return _lineSegmentCount.setDerived( deriveLineSegmentCount() );
	}

	/**
	 * Derives the {@link #_lineSegmentCount} value.
	 *
	 * @return Number of line segments in outline.
	 *
	 * @see #_lineSegmentCount
	 */
	public int deriveLineSegmentCount()
	{
		int result = 0;

		for ( final Segment3D segment : getOutline().getSegments() )
		{
			// Zero-length lines and close segments are skipped, so a closed outline whose last
			// line already reaches the start does not count its empty close segment.
			if ( !( ( segment instanceof CloseSegment3D ) || ( segment instanceof LineSegment3D ) ) || !( segment.getLength() > 0.0 ) )
			{
				continue;
			}

			result++;
		}

		return result;
	}

	/**
	 * Returns the {@link #_curvedSegmentCount} value.
	 *
	 * @return Number of curved segments in outline.
	 *
	 * @see #_curvedSegmentCount
	 */
	public int getCurvedSegmentCount()
	{
		if ( !_curvedSegmentCount.needUpdate() ) return _curvedSegmentCount.get();
		return _curvedSegmentCount.setDerived( deriveCurvedSegmentCount() );
	}

	/**
	 * Derives the {@link #_curvedSegmentCount} value.
	 *
	 * @return Number of curved segments in outline.
	 *
	 * @see #_curvedSegmentCount
	 */
	public int deriveCurvedSegmentCount()
	{
		int result = 0;

		for ( final Segment3D segment : getOutline().getSegments() )
		{
			if ( !( ( segment instanceof ArcSegment3D ) || ( segment instanceof CubicSegment3D ) || ( segment instanceof QuadSegment3D ) ) || !( segment.getLength() > 0.0 ) )
			{
				continue;
			}

			result++;
		}

		return result;
	}

	/**
	 * Returns the {@link #_edgebandSideCount} value.
	 *
	 * @return Number of sides that have edgeband.
	 *
	 * @see #_edgebandSideCount
	 */
	public int getEdgebandSideCount()
	{
		if ( ! _edgebandSideCount.needUpdate() ) return _edgebandSideCount.get();
		return _edgebandSideCount.setDerived( deriveEdgebandSideCount() );
	}

	/**
	 * Derives the {@link #_edgebandSideCount} value.
	 *
	 * @return Number of sides that have edgeband.
	 *
	 * @see #_edgebandSideCount
	 */
	public int deriveEdgebandSideCount()
	{
		int result = 0;

		for ( final SideFinish sideFinish : getSideFinishes() )
		{
			// Sides of zero length are not counted even when they have edgeband. Edgeband length
			// below adds them anyway, since their length is zero.
			if ( ( sideFinish.getEdgebandMaterial() != null ) && ( sideFinish.getSegment().getLength() > 0.0 ) )
			{
				result++;
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_edgebandLength} value.
	 *
	 * @return Length of edgeband [mm].
	 *
	 * @see #_edgebandLength
	 */
	public double getEdgebandLength()
	{
		if ( ! _edgebandLength.needUpdate() ) return _edgebandLength.get();
		return _edgebandLength.setDerived( deriveEdgebandLength() );
	}

	/**
	 * Derives the {@link #_edgebandLength} value.
	 *
	 * @return Length of edgeband [mm].
	 *
	 * @see #_edgebandLength
	 */
	public double deriveEdgebandLength()
	{
		double result = 0.0;

		for ( final SideFinish sideFinish : getSideFinishes() )
		{
			if ( sideFinish.getEdgebandMaterial() != null )
			{
				result += sideFinish.getSegment().getLength();
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_miteredSideCount} value.
	 *
	 * @return Number of sides with mitered finish.
	 *
	 * @see #_miteredSideCount
	 */
	public int getMiteredSideCount()
	{
		if ( !_miteredSideCount.needUpdate() ) return _miteredSideCount.get();
		return _miteredSideCount.setDerived( deriveMiteredSideCount() );
	}

	/**
	 * Derives the {@link #_miteredSideCount} value.
	 *
	 * @return Number of sides with mitered finish.
	 *
	 * @see #_miteredSideCount
	 */
	public int deriveMiteredSideCount()
	{
		int result = 0;

		for ( final SideFinish sideFinish : getSideFinishes() )
		{
			// Any non-zero miter angle counts, in either sign.
			if ( sideFinish.getMiterAngle() != 0.0 && sideFinish.getSegment().getLength() > 0.0 )
			{
				result++;
			}
		}

		return result;
	}

	/**
	 * Returns the {@link #_lippingLeftMin} value.
	 *
	 * @return Minimum lipping left [mm] to implement all operations.
	 *
	 * @see #_lippingLeftMin
	 */
	public double getLippingLeftMin()
	{
		if ( !_lippingLeftMin.needUpdate() ) return _lippingLeftMin.get();
		return _lippingLeftMin.setDerived( deriveLippingLeftMin() );
	}

	/**
	 * Derives the {@link #_lippingLeftMin} value.
	 *
	 * @return Minimum lipping left [mm] to implement all operations.
	 *
	 * @see #_lippingLeftMin
	 */
	public double deriveLippingLeftMin()
	{
		return 0.0;
	}

	/**
	 * Returns the {@link #_lippingRightMin} value.
	 *
	 * @return Minimum lipping right [mm] to implement all operations.
	 *
	 * @see #_lippingRightMin
	 */
	public double getLippingRightMin()
	{
		if ( !_lippingRightMin.needUpdate() ) return _lippingRightMin.get();
		return _lippingRightMin.setDerived( deriveLippingRightMin() );
	}

	/**
	 * Derives the {@link #_lippingRightMin} value.
	 *
	 * @return Minimum lipping right [mm] to implement all operations.
	 *
	 * @see #_lippingRightMin
	 */
	public double deriveLippingRightMin()
	{
		return 0.0;
	}

	/**
	 * Returns the {@link #_lippingFrontMin} value.
	 *
	 * @return Minimum lipping front [mm] to implement all operations.
	 *
	 * @see #_lippingFrontMin
	 */
	public double getLippingFrontMin()
	{
		if ( !_lippingFrontMin.needUpdate() ) return _lippingFrontMin.get();
		return _lippingFrontMin.setDerived( deriveLippingFrontMin() );
	}

	/**
	 * Derives the {@link #_lippingFrontMin} value.
	 *
	 * @return Minimum lipping front [mm] to implement all operations.
	 *
	 * @see #_lippingFrontMin
	 */
	public double deriveLippingFrontMin()
	{
		return 0.0;
	}

	/**
	 * Returns the {@link #_lippingRearMin} value.
	 *
	 * @return Minimum lipping rear [mm] to implement all operations.
	 *
	 * @see #_lippingRearMin
	 */
	public double getLippingRearMin()
	{
		if ( !_lippingRearMin.needUpdate() ) return _lippingRearMin.get();
		return _lippingRearMin.setDerived( deriveLippingRearMin() );
	}

	/**
	 * Derives the {@link #_lippingRearMin} value.
	 *
	 * @return Minimum lipping rear [mm] to implement all operations.
	 *
	 * @see #_lippingRearMin
	 */
	public double deriveLippingRearMin()
	{
		return 0.0;
	}

	/**
	 * Returns the {@link #_lippingRequired} value.
	 *
	 * @return Whether any lipping is required.
	 *
	 * @see #_lippingRequired
	 */
	public boolean isLippingRequired()
	{
		if ( !_lippingRequired.needUpdate() ) return _lippingRequired.get();
		return _lippingRequired.setDerived( deriveLippingRequired() );
	}

	/**
	 * Derives the {@link #_lippingRequired} value.
	 *
	 * @return Whether any lipping is required.
	 *
	 * @see #_lippingRequired
	 */
	public boolean deriveLippingRequired()
	{
		// Uses the getters, so lipping values supplied by subclasses take part.
		return ( getLippingLeftMin() > 0.0 ) || ( getLippingRightMin() > 0.0 ) || ( getLippingFrontMin() > 0.0 ) || ( getLippingRearMin() > 0.0 );
	}

	/**
	 * Returns the {@link #_oversizeLeftMin} value.
	 *
	 * @return Minimum oversize left [mm] to implement all operations.
	 *
	 * @see #_oversizeLeftMin
	 */
	public double getOversizeLeftMin()
	{
		if ( !_oversizeLeftMin.needUpdate() ) return _oversizeLeftMin.get();
		return _oversizeLeftMin.setDerived( deriveOversizeLeftMin() );
	}

	/**
	 * Derives the {@link #_oversizeLeftMin} value.
	 *
	 * @return Minimum oversize left [mm] to implement all operations.
	 *
	 * @see #_oversizeLeftMin
	 */
	public double deriveOversizeLeftMin()
	{
		double result = 0.0;
		for ( final SideFinish sideFinish : getSideFinishes() )
		{
			if ( sideFinish.getSide() == SideFinish.Side.LEFT )
			{
				// Takes the largest minimum oversize among the side finishes on this side; 0 when
				// there are none.
				result = Math.max( result, sideFinish.getOversizeMin() );
			}
		}
		return result;
	}

	/**
	 * Returns the {@link #_oversizeLeftMax} value.
	 *
	 * @return Maximum oversize left [mm] to implement all operations.
	 *
	 * @see #_oversizeLeftMax
	 */
	public double getOversizeLeftMax()
	{
		if ( !_oversizeLeftMax.needUpdate() ) return _oversizeLeftMax.get();
		return _oversizeLeftMax.setDerived( deriveOversizeLeftMax() );
	}

	/**
	 * Derives the {@link #_oversizeLeftMax} value.
	 *
	 * @return Maximum oversize left [mm] to implement all operations.
	 *
	 * @see #_oversizeLeftMax
	 */
	public double deriveOversizeLeftMax()
	{
		// The maximum equals the minimum unless a subclass overrides it.
		return getOversizeLeftMin();
	}

	/**
	 * Returns the {@link #_oversizeRightMin} value.
	 *
	 * @return Minimum oversize right [mm] to implement all operations.
	 *
	 * @see #_oversizeRightMin
	 */
	public double getOversizeRightMin()
	{
		if ( !_oversizeRightMin.needUpdate() ) return _oversizeRightMin.get();
		return _oversizeRightMin.setDerived( deriveOversizeRightMin() );
	}

	/**
	 * Derives the {@link #_oversizeRightMin} value.
	 *
	 * @return Minimum oversize right [mm] to implement all operations.
	 *
	 * @see #_oversizeRightMin
	 */
	public double deriveOversizeRightMin()
	{
		double result = 0.0;
		for ( final SideFinish sideFinish : getSideFinishes() )
		{
			if ( sideFinish.getSide() == SideFinish.Side.RIGHT )
			{
				result = Math.max( result, sideFinish.getOversizeMin() );
			}
		}
		return result;
	}

	/**
	 * Returns the {@link #_oversizeRightMax} value.
	 *
	 * @return Maximum oversize right [mm] to implement all operations.
	 *
	 * @see #_oversizeRightMax
	 */
	public double getOversizeRightMax()
	{
		if ( !_oversizeRightMax.needUpdate() ) return _oversizeRightMax.get();
		return _oversizeRightMax.setDerived( deriveOversizeRightMax() );
	}

	/**
	 * Derives the {@link #_oversizeRightMax} value.
	 *
	 * @return Maximum oversize right [mm] to implement all operations.
	 *
	 * @see #_oversizeRightMax
	 */
	public double deriveOversizeRightMax()
	{
		return getOversizeRightMin();
	}

	/**
	 * Returns the {@link #_oversizeFrontMin} value.
	 *
	 * @return Minimum oversize front [mm] to implement all operations.
	 *
	 * @see #_oversizeFrontMin
	 */
	public double getOversizeFrontMin()
	{
		if ( !_oversizeFrontMin.needUpdate() ) return _oversizeFrontMin.get();
		return _oversizeFrontMin.setDerived( deriveOversizeFrontMin() );
	}

	/**
	 * Derives the {@link #_oversizeFrontMin} value.
	 *
	 * @return Minimum oversize front [mm] to implement all operations.
	 *
	 * @see #_oversizeFrontMin
	 */
	public double deriveOversizeFrontMin()
	{
		double result = 0.0;
		for ( final SideFinish sideFinish : getSideFinishes() )
		{
			if ( sideFinish.getSide() == SideFinish.Side.FRONT )
			{
				result = Math.max( result, sideFinish.getOversizeMin() );
			}
		}
		return result;
	}

	/**
	 * Returns the {@link #_oversizeFrontMax} value.
	 *
	 * @return Maximum oversize front [mm] to implement all operations.
	 *
	 * @see #_oversizeFrontMax
	 */
	public double getOversizeFrontMax()
	{
		if ( !_oversizeFrontMax.needUpdate() ) return _oversizeFrontMax.get();
		return _oversizeFrontMax.setDerived( deriveOversizeFrontMax() );
	}

	/**
	 * Derives the {@link #_oversizeFrontMax} value.
	 *
	 * @return Maximum oversize front [mm] to implement all operations.
	 *
	 * @see #_oversizeFrontMax
	 */
	public double deriveOversizeFrontMax()
	{
		return getOversizeFrontMin();
	}

	/**
	 * Returns the {@link #_oversizeRearMin} value.
	 *
	 * @return Minimum oversize rear [mm] to implement all operations.
	 *
	 * @see #_oversizeRearMin
	 */
	public double getOversizeRearMin()
	{
		if ( !_oversizeRearMin.needUpdate() ) return _oversizeRearMin.get();
		return _oversizeRearMin.setDerived( deriveOversizeRearMin() );
	}

	/**
	 * Derives the {@link #_oversizeRearMin} value.
	 *
	 * @return Minimum oversize rear [mm] to implement all operations.
	 *
	 * @see #_oversizeRearMin
	 */
	public double deriveOversizeRearMin()
	{
		double result = 0.0;
		for ( final SideFinish sideFinish : getSideFinishes() )
		{
			if ( sideFinish.getSide() == SideFinish.Side.REAR )
			{
				result = Math.max( result, sideFinish.getOversizeMin() );
			}
		}
		return result;
	}

	/**
	 * Returns the {@link #_oversizeRearMax} value.
	 *
	 * @return Maximum oversize rear [mm] to implement all operations.
	 *
	 * @see #_oversizeRearMax
	 */
	public double getOversizeRearMax()
	{
		if ( !_oversizeRearMax.needUpdate() ) return _oversizeRearMax.get();
		return _oversizeRearMax.setDerived( deriveOversizeRearMax() );
	}

	/**
	 * Derives the {@link #_oversizeRearMax} value.
	 *
	 * @return Maximum oversize rear [mm] to implement all operations.
	 *
	 * @see #_oversizeRearMax
	 */
	public double deriveOversizeRearMax()
	{
		return getOversizeRearMin();
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent object for object
	 *               ({@code null} if there is none).
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "type":
				return getType();

			case PANEL_TYPE:
				return getPanelType();

			case MATERIAL:
				return getMaterial();

			case PANEL_MATERIAL_DELEGATE:
				return getPanelMaterialDelegate();

			case MATERIAL_TYPE:
				return getMaterialType();

			case MATERIAL_CATEGORY:
				return getMaterialCategory();

			case MATERIAL_TYPE_CODE:
				return getMaterialTypeCode();

			case NON_CONSTRUCTIVE_MATERIAL:
				return isNonConstructiveMaterial();

			case FRAME:
				return getFrame();

			case MATERIAL_THICKNESS:
				return getMaterialThickness();

			case MATERIAL_MIN_Z:
				return getMaterialMinZ();

			case MATERIAL_MAX_Z:
				return getMaterialMaxZ();

			case FLIP_GRAIN:
				return isFlipGrain();

			case TOP_GRAIN:
				return getTopGrain();

			case BOTTOM_GRAIN:
				return getBottomGrain();

			case GRAIN:
				return getGrain();

			case "dz":
				return getDz();

			case EDGEBAND_ORDER:
				return getEdgebandOrder();

			case OUTLINE:
				return getOutline();

			case NUMBER_OF_CORNERS:
				return getNumberOfCorners();

			case CIRCUMFERENCE:
				return getCircumference();

			case SIDE_FINISHES:
				return getSideFinishes();

			case "mass":
				return getMass();

			case "volume":
				return getVolume();

			case LEFT_HEIGHT:
				return getLeftHeight();

			case RIGHT_HEIGHT:
				return getRightHeight();

			case TOP_WIDTH:
				return getTopWidth();

			case BOTTOM_WIDTH:
				return getBottomWidth();

			case NON_RECTANGULAR:
				return isNonRectangular();

			case LINE_SEGMENT_COUNT:
				return getLineSegmentCount();

			case CURVED_SEGMENT_COUNT:
				return getCurvedSegmentCount();

			case EDGEBAND_SIDE_COUNT:
				return getEdgebandSideCount();

			case EDGEBAND_LENGTH:
				return getEdgebandLength();

			case MITERED_SIDE_COUNT:
				return getMiteredSideCount();

			case LIPPING_LEFT_MIN:
				return getLippingLeftMin();

			case LIPPING_RIGHT_MIN:
				return getLippingRightMin();

			case LIPPING_FRONT_MIN:
				return getLippingFrontMin();

			case LIPPING_REAR_MIN:
				return getLippingRearMin();

			case LIPPING_REQUIRED:
				return isLippingRequired();

			case OVERSIZE_LEFT_MIN:
				return getOversizeLeftMin();

			case OVERSIZE_LEFT_MAX:
				return getOversizeLeftMax();

			case OVERSIZE_RIGHT_MIN:
				return getOversizeRightMin();

			case OVERSIZE_RIGHT_MAX:
				return getOversizeRightMax();

			case OVERSIZE_FRONT_MIN:
				return getOversizeFrontMin();

			case OVERSIZE_FRONT_MAX:
				return getOversizeFrontMax();

			case OVERSIZE_REAR_MIN:
				return getOversizeRearMin();

			case OVERSIZE_REAR_MAX:
				return getOversizeRearMax();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Each getter derives its value on demand, so visiting referenced objects can create the
		// default outline or a frame.
		getReferencedObjects( result , visited , filter , getMaterial() );
		getReferencedObjects( result , visited , filter , getPanelMaterialDelegate() );
		getReferencedObjects( result , visited , filter , getFrame() );
		getReferencedObjects( result , visited , filter , getOutline() );
		getReferencedObjects( result , visited , filter , getSideFinishes() );
	}

	//== Helper functions


	/**
	 * Determines the grain of {@link #getMaterial() material} if there is a Board&EdgebandMaterial.
	 *
	 * @param flipGrain Flip grain.
	 *
	 * @return Grain.
	 */
	public Grain getGrain( final boolean flipGrain )
	{
		Grain result = Grain.NONE;

		final BoardAndEdgebandMaterial boardAndEdgebandMaterial = ( getMaterial() instanceof BoardAndEdgebandMaterial ) ? (BoardAndEdgebandMaterial) getMaterial() : null;
		if ( boardAndEdgebandMaterial != null )
		{
			final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
			result = boardMaterial.getGrain();

			// Flipping swaps horizontal and vertical and leaves NONE unchanged.
			if ( ( result != Grain.NONE ) && flipGrain )
			{
				result = ( result == Grain.HORIZONTAL ) ? Grain.VERTICAL : Grain.HORIZONTAL;
			}
		}

		return result;
	}

	/**
	 * @return Core outline of the {@link #getOutline() outline}.
	 */
	public Path3D getCoreOutline()
	{
		// Applies core adjustments only, without miter, at z = 0.
		return Path3DTools.adjustPath( getOutline() , getOutlineAdjustments( true , false , 0.0 ) );
	}

	/**
	 * For each segment in the {@link #getOutline() outline}, get the adjustment.
	 *
	 * @param core Whether to get adjustments for sidefinish core.
	 * @param mitered Whether to get adjustments for miter angle.
	 * @param z Z to use for miter calculations.
	 *
	 * @return Adjustments per segment, 0.0 for segments without adjustment; trailing segments without adjustment are omitted.
	 */
	public AugmentedList<Double> getOutlineAdjustments( final boolean core , final boolean mitered , final double z )
	{
		final AugmentedList<Segment3D> outlineSegments = getOutline().getSegments();
		final AugmentedList<Double> adjustments = new AugmentedArrayList<Double>();
		final double dz = getDz();
		// Index 0 is the start segment, which has no side finish, so the loop starts at 1.
		for ( int i = 1 ; i < outlineSegments.size() ; i++ )
		{
			final Segment3D segment = outlineSegments.get( i );

			double adjustment = 0.0;
			final SideFinish sideFinish = getSideFinish( segment );
			if ( sideFinish != null )
			{
				if( core )
				{
					adjustment = sideFinish.getCoreAdjustment();
				}

				if( mitered )
				{

					final double miterGradient = sideFinish.getMiterGradient();
					if( miterGradient > 0.0 )
					{
						// A positive miter gradient moves the edge inward in proportion to the
						// height above Z = 0. At z <= 0 there is no change.
						if( z > 0.0 )
						{
							adjustment -= z * sideFinish.getMiterGradient();
						}
					}
					else if( miterGradient < 0.0 )
					{
						// A negative gradient is measured from the top face at dz. Since (z - dz)
						// is negative there, the subtraction also moves the edge inward below the
						// top.
						if( z < dz )
						{
							adjustment -= ( z - dz ) * sideFinish.getMiterGradient();
						}
					}
				}
			}

			if( adjustment != 0.0 )
			{
				// Pads with zeros so that the adjustment lands at its segment's index minus one,
				// because segment 0 is the start segment. Example: the first adjustment at i = 3
				// adds two zeros and then the value at index 2. Trailing zero segments are never
				// added.
				for ( int j = i - adjustments.size() - 1 ; j > 0 ; j-- )
				{
					adjustments.add( 0.0 );
				}

				adjustments.add( adjustment );
			}
		}
		return adjustments;
	}

	/**
	 * @param side Side we are transforming to.
	 *
	 * @return Transform to the given side.
	 */
	public Matrix3D getSideTransform( final Side side )
	{
		final Matrix3D result;
		switch ( side )
		{
			// Each row is one axis of the side's local frame plus its origin. The left and rear
			// frames are placed at dy or dx so that their local X runs along the edge from the
			// panel's outside view.
			case LEFT:   result = new Matrix3D( 0, 0, -1, 0, -1, 0, 0, getDy(), 0, 1, 0, 0 ); break;
			case RIGHT:  result = new Matrix3D( 0, 0, 1, getDx(), 1, 0, 0, 0, 0, 1, 0, 0 ); break;
			case FRONT:  result = new Matrix3D( 1, 0, 0, 0, 0, 0, -1, 0, 0, 1, 0, 0 ); break;
			case REAR:   result = new Matrix3D( -1, 0, 0, getDx(), 0, 0, 1, getDy(), 0, 1, 0, 0 ); break;
			case BOTTOM: result = new Matrix3D( -1, 0, 0, getDx(), 0, 1, 0, 0, 0, 0, -1, 0 ); break;

			case TOP:
			// Any side not listed falls back to the top, which is raised by dz.
			default:    result = new Matrix3D( 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, getDz() ); break;
		}

		return result;
	}

	/**
	 * Moves the given transform by {@link #_dz} along its Z axis to the top of the panel.
	 *
	 * @param base Base transform.
	 *
	 * @return Transform that can be used to place operations on the top of the panel.
	 */
	public Matrix3D getTopTransform( final Matrix3D base )
	{
		final double dz = getDz();
		// Shifts the origin by dz along the base Z axis, the xz, yz and zz column. The zx * 0 term
		// adds nothing.
		return new Matrix3D( base.xx , base.xy , base.xz , base.xo + base.xz * dz ,
		                     base.yx , base.yy , base.yz , base.yo + base.yz * dz ,
		                     base.zx , base.zy , base.zz , base.zo + base.zx * 0 + base.zz * dz );
	}

	/**
	 * Flips the given transform around its Y axis and moves it by {@link #_dx} along its X axis.
	 *
	 * @param base Base transform.
	 *
	 * @return Transform that can be used to place operations on the underside of the panel.
	 */
	public Matrix3D getBottomTransform( final Matrix3D base )
	{
		final double dx = getDx();
		// Negating the X and Z columns rotates 180° about Y. The origin moves by dx along base X,
		// so the former far edge becomes the new origin.
		return new Matrix3D( -base.xx , base.xy , -base.xz , base.xo + base.xx * dx ,
		                     -base.yx , base.yy , -base.yz , base.yo + base.yx * dx ,
		                     -base.zx , base.zy , -base.zz , base.zo + base.zx * dx );
	}

	/**
	 * @return {@link #_circumference} in meters.
	 */
	public double getPerimeter()
	{
		// The outline length is in mm, so dividing gives metres. Example: 2400 mm gives 2.4.
		return getOutline().getLength() / 1000.0;
	}

	/**
	 * Causes this component and its sub-components to be visited by the specified visitor instance.
	 *
	 * @param visitor Visitor that is to visit the components.
	 */
	@Override
	public void accept( final Visitor visitor )
	{
		// The panel is visited first, then its material delegate when there is one.
		visitor.visitProduct( this );

		final PanelMaterialDelegate panelMaterialDelegate = getPanelMaterialDelegate();
		if ( panelMaterialDelegate != null )
		{
			panelMaterialDelegate.accept( visitor );
		}
	}

	/**
	 * @param operations Operations to search.
	 *
	 * @return Whether there is an edgeband operation in the given operations.
	 */
	public static boolean containsEdgebandOperation( final AugmentedList<Operation> operations )
	{
		boolean result = false;

		for ( final Operation operation : operations )
		{
			if ( operation instanceof PanelEdgeband )
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * @param operations Operations to search.
	 *
	 * @return Whether there is a panel operation in the given operations.
	 */
	public static boolean containsPanelOperation( final AugmentedList<Operation> operations )
	{
		boolean result = false;

		for ( final Operation operation : operations )
		{
			if ( Operation.isPanelOperation( operation ) )
			{
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void getMaterials( final AugmentedList<Material> result )
	{
		final Material material = getMaterial();
		// Adds the material only once; a null material is added too when the list does not already
		// hold null.
		if ( !result.contains( material ) )
		{
			result.add( material );
		}
	}

	//== Checking functions

	public void check_material()
		throws RomException
	{
		if ( getMaterial() == null )
		{
			throw new RomException( this, 1, "noMaterial" );
		}
	}

	public void check_panelSize()
		throws RomException
	{
		final double dx = getDx();
		final double dy = getDy();
		final double dz = getDz();

		// Every dimension must be strictly positive. A zero from a missing material or frame is
		// rejected here.
		if ( ( dx <= 0 ) || ( dy <= 0 ) || ( dz <= 0 ) )
		{
			throw new RomException( this, 1, "tooSmall", _model.formatLength( dx, dy, dz ) );
		}
	}

	public void check_outline()
		throws RomException
	{
		final Path3D outline = getOutline();
		final AugmentedList<Segment3D> segments = outline.getSegments();
		// The start segment counts among the three, so the minimum means at least two drawn
		// segments.
		if ( segments.size() < 3 )
		{
			throw new RomException( this, 1, "Panel outline should have atleast 3 segments." );
		}

		if ( !outline.isClosed() )
		{
			throw new RomException( this, 1, "Panel outline is not closed." );
		}

		int i;
		int j;
		boolean doubleClose = false;
		// Scan for repeated vertices; segment 0 is the start segment, and the last segment is
		// excluded because a closed outline always returns to the first point, which would
		// otherwise be reported as a duplicate.
		for ( i = 1 ; i < segments.size() - 1 ; i++ )
		{
			// A zero-length close segment ends on the same point as this segment
			if ( ( segments.get( i ).getNext() instanceof CloseSegment3D) && ( segments.get( i ).getNext().getChordLength() == 0.0 ) )
			{
				doubleClose = true;
			}
			else
			{
				final Vector3D p = segments.get( i ).getEndPoint();
				for ( j = 0 ; j < i ; j++ )
				{
					if ( p.almostEquals( segments.get( j ).getEndPoint() ) )
					{
						throw new RomException( this, 1, "Panel outline may not contain two (almost) identical points." );
					}
				}
			}
		}

		// Pairwise intersection test between non-adjacent segments; starting j at i + 2 skips the
		// neighbour that shares an end point with segment i.
		for ( i = 1 ; i < segments.size() - 1 ; i++ )
		{
			final Segment3D i1 = segments.get( i );
			final Vector3D p0 = i1.getPrevious().getEndPoint();
			final Vector3D p1 = i1.getEndPoint();

			for ( j = i + 2 ; j < segments.size() ; j++ )
			{
				final Segment3D j1 = segments.get( j );
				final Vector3D p2 = j1.getPrevious().getEndPoint();
				final Vector3D p3 = j1.getEndPoint();
				int intersections = 0;

				if ( i1 instanceof LineSegment3D)
				{
					if ( ( j1 instanceof LineSegment3D) || ( j1 instanceof CloseSegment3D) )
					{
						// Line against line or close segment; both are straight, so the same
						// line-line count applies to them.
						intersections = Path3DTools.intersectionCountLineLine( p0.x, p0.y, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, true );
					}
					else if ( j1 instanceof ArcSegment3D)
					{
						intersections = Path3DTools.intersectionCountLineArc( p0.x, p0.y, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, ( (ArcSegment3D) j1 ).getAngle() );
					}
				}
				else if ( i1 instanceof ArcSegment3D)
				{
					if ( ( j1 instanceof LineSegment3D) || ( j1 instanceof CloseSegment3D) )
					{
						// The line points are passed first and the arc points in their own order,
						// so the line-arc helper sees the straight segment in its line position
						// while the arc keeps its own sweep angle.
						intersections = Path3DTools.intersectionCountLineArc( p3.x, p3.y, p2.x, p2.y, p0.x, p0.y, p1.x, p1.y, ( (ArcSegment3D) i1 ).getAngle() );
					}
					else if ( j1 instanceof ArcSegment3D)
					{
						intersections = Path3DTools.intersectionCountArcArc( p0.x, p0.y, p1.x, p1.y, ( (ArcSegment3D) i1 ).getAngle(), p2.x, p2.y, p3.x, p3.y, ( (ArcSegment3D) j1 ).getAngle() );
					}
				}

				// The first real segment and the last segment meet at the outline's start point,
				// so one touching intersection is expected there and subtracted.
				if ( i == 1 && j == segments.size() - 1 )
				{
					intersections--;
				}

				// With a zero-length closing segment, the real last edge is the one before it and
				// touches the first segment at the start point; that contact is discounted too.
				if ( doubleClose && i == 1 && j == segments.size() - 2)
				{
					intersections--;
				}

				if ( intersections > 0 )
				{
					throw new RomException( this, 1, "Panel outline may not contain intersecting segments." );
				}
			}
		}
	}
}
