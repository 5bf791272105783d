package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SideFinishingMethod;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Left or right wall panel of a {@link LayoutCabinet}.
 */
@SuppressWarnings("Convert2Diamond")
public class LayoutCabinetWall
  extends BasicDesignPanel
{
	/**
	 * If {@code true}, the wall panel is the right side panel for the parent cabinet.
	 * Otherwise, it is the left side panel.
	 */
	public static final String RIGHT = "right";

	@NotNull
	public final BooleanValue _right = new BooleanValue( this , false , FieldValue.Protection.AUTOMATIC , RIGHT );

	public static final String LEFT_CABINET = "leftCabinet";
	@NotNull
	public final ReferenceValue<LayoutCabinet> _leftCabinet = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , LEFT_CABINET );

	public static final String RIGHT_CABINET = "rightCabinet";
	@NotNull
	public final ReferenceValue<LayoutCabinet> _rightCabinet = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , RIGHT_CABINET );

	/**
	 * If {@code true}, the parent cabinet has an interior system and both the dimensions and the decor of this
	 * panel are at their defaults.
	 */
	public static final String DEFAULT_PROPERTIES = "defaultProperties";
	@NotNull
	public final BooleanValue _defaultProperties = new BooleanValue( this , false , FieldValue.Protection.DERIVED , DEFAULT_PROPERTIES );

	/**
	 * If {@code true}, the depth and height of this panel are equal to the default cabinet depth and height of the interior layout.
	 */
	public static final String DEFAULT_DIMENSIONS = "defaultDimensions";
	@NotNull
	public final BooleanValue _defaultDimensions = new BooleanValue( this , false , FieldValue.Protection.DERIVED , DEFAULT_DIMENSIONS );

	/**
	 * If {@code true}, the top decor of the board material of this panel is one of the default wall decors of the
	 * interior system.
	 */
	public static final String DEFAULT_DECOR = "defaultDecor";
	@NotNull
	public final BooleanValue _defaultDecor = new BooleanValue( this , false , FieldValue.Protection.DERIVED , DEFAULT_DECOR );

	@NotNull
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this , true , FieldValue.Protection
	                                                                                                                            .DERIVED ,
	                                                                                                         "productLine" , ProductLine.class );

	@NotNull
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this , true , FieldValue.Protection
	                                                                                                                          .DERIVED ,
	                                                                                                      "productSettings" );

	@SuppressWarnings( "UnusedDeclaration" )
	@NotNull
	public final ReferenceValue<LayoutCabinet> _parentProduct = new ReferenceValue<LayoutCabinet>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

	public static final String TOP_PANEL_JOINT = "topPanelJoint";
	@NotNull
	public final EnumValue<CabinetLayout.PanelJointType> _topPanelJoint = new EnumValue<CabinetLayout.PanelJointType>( this , false , FieldValue.Protection.DERIVED , TOP_PANEL_JOINT , CabinetLayout.PanelJointType.class );

	public static final String BOTTOM_PANEL_JOINT = "bottomPanelJoint";
	@NotNull
	public final EnumValue<CabinetLayout.PanelJointType> _bottomPanelJoint = new EnumValue<CabinetLayout.PanelJointType>( this , false , FieldValue.Protection.DERIVED , BOTTOM_PANEL_JOINT , CabinetLayout.PanelJointType.class );

	public static final String X = "x";
	@SuppressWarnings( "WeakerAccess" )
	@NotNull
	public final FloatValue _x = new FloatValue( this , false , FieldValue.Protection.DERIVED , X );

	public static final String Y = "y";
	@NotNull
	public final FloatValue _y = new FloatValue( this , false , FieldValue.Protection.DERIVED , Y );

	public static final String Z = "z";
	@SuppressWarnings( "WeakerAccess" )
	@NotNull
	public final FloatValue _z = new FloatValue( this , false , FieldValue.Protection.DERIVED , Z );

	public static final String Z_MAX1 = "zMax1";
	@NotNull
	public final FloatValue _zMax1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , Z_MAX1 );

	public static final String Z_MAX2 = "zMax2";
	@NotNull
	public final FloatValue _zMax2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , Z_MAX2 );

	@NotNull
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

	@NotNull
	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

	/**
	 * Height of the panel.
	 */
	@NotNull
	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

	public static final String EXTRA_HEIGHT = "extraHeight";
	@NotNull
	public final FloatValue _extraHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , EXTRA_HEIGHT );

	public static final String FRONT_OFFSET = "frontOffset";
	@NotNull
	public final FloatValue _frontOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , FRONT_OFFSET );

	@NotNull
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this , true , FieldValue.Protection
	                                                                                                                             .DERIVED ,
	                                                                                                      "designMaterials" );

	/**
	 * Indicates whether this panel is an outer wall, i.e. there is no cabinet adjacent on its side.
	 */
	public static final String OUTER_WALL = "outerWall";
	@NotNull
	public final BooleanValue _outerWall = new BooleanValue( this , false , FieldValue.Protection.DERIVED , OUTER_WALL );

	/**
	 * Left side finishing preference.
	 */
	public static final String LEFT_SIDE_FINISH_PREFERENCE = "leftSideFinishPreference";
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this , false , FieldValue.Protection.EDITABLE , LEFT_SIDE_FINISH_PREFERENCE , PanelSettings.SideFinishType.class );

	/**
	 * Right side finishing preference.
	 */
	public static final String RIGHT_SIDE_FINISH_PREFERENCE = "rightSideFinishPreference";
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this , false , FieldValue.Protection.EDITABLE , RIGHT_SIDE_FINISH_PREFERENCE , PanelSettings.SideFinishType.class );

	/**
	 * Front side finishing preference.
	 */
	public static final String FRONT_SIDE_FINISH_PREFERENCE = "frontSideFinishPreference";
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this , false , FieldValue.Protection.EDITABLE , FRONT_SIDE_FINISH_PREFERENCE , PanelSettings.SideFinishType.class );

	/**
	 * Rear side finishing preference.
	 */
	public static final String REAR_SIDE_FINISH_PREFERENCE = "rearSideFinishPreference";
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this , false , FieldValue.Protection.EDITABLE , REAR_SIDE_FINISH_PREFERENCE , PanelSettings.SideFinishType.class );

	public static final String CONNECTION_SYSTEM = "connectionSystem";
	@NotNull
	public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<ConnectionSystem>( this , true , FieldValue.Protection
	                                                                                                                          .DERIVED ,
	                                                                                                         CONNECTION_SYSTEM );

	/**
	 * Construct ROM object for specified ROM model.
	 *
	 * @param model ROM model that this object will belong to.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public LayoutCabinetWall( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _right );
		addField( _leftCabinet );
		addField( _rightCabinet );
		addField( _defaultProperties );
		addField( _defaultDimensions );
		addField( _defaultDecor );
		addField( _productLine );
		addField( _productSettings );
		addField( _parentProduct );
		addField( _topPanelJoint );
		addField( _bottomPanelJoint );
		addField( _x );
		addField( _y );
		addField( _z );
		addField( _zMax1 );
		addField( _zMax2 );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _extraHeight );
		addField( _frontOffset );
		addField( _designMaterials );
		addField( _outerWall );
		addField( _leftSideFinishPreference );
		addField( _rightSideFinishPreference );
		addField( _frontSideFinishPreference );
		addField( _rearSideFinishPreference );
		addField( _connectionSystem );
	}

	/**
	 * Initializes a newly created {@link LayoutCabinetWall}.
	 *
	 * @param model  ROM model that will contain the cabinet wall panel.
	 * @param parent Layout cabinet that the cabinet wall belongs to.
	 * @param right  If {@code true}, the wall panel is the right side panel for the parent cabinet.
	 *               Otherwise, it is the left side panel.
	 */
	@SuppressWarnings( { "ConstructorNotProtectedInAbstractClass" , "WeakerAccess" } )
	public LayoutCabinetWall( @NotNull final RomModel<?> model , @Nullable final LayoutCabinet parent , final boolean right )
	{
		// A given parent's model takes precedence over the model argument, so the wall always
		// joins its cabinet's model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent , right );
	}

	/**
	 * Get whether this is the right side panel of the parent cabinet. Otherwise, it is the left panel.
	 *
	 * @return {@code true} if this is the right side panel; {@code false} for the left side panel.
	 */
	public boolean isRight()
	{
		if ( !_right.needUpdate() )
			return _right.get();

		return _right.setDerived( deriveRight() );
	}

	/**
	 * Calculate value of derived field "{@link #RIGHT right}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "MethodReturnAlwaysConstant" } )
	public boolean deriveRight()
	{
		return false;
	}

	/**
	 * Get the cabinet to the immediate left of the wall panel.
	 *
	 * @return Cabinet to the left of the cabinet wall panel; this is the parent cabinet for a right wall panel;
	 * {@code null} if there is no cabinet on that side.
	 */
	@Nullable
	public LayoutCabinet getLeftCabinet()
	{
		if ( !_leftCabinet.needUpdate() )
			return _leftCabinet.get();

		return _leftCabinet.setDerived( deriveLeftCabinet() );
	}

	/**
	 * Calculate value of derived field "{@link #LEFT_CABINET leftCabinet}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	@Nullable
	public LayoutCabinet deriveLeftCabinet()
	{
		LayoutCabinet result = getParent();
		if ( !isRight() )
		{
			final CabinetLayout cabinetLayout = result.getParent();
			// With double walls, each cabinet has its own wall, so a left wall has no cabinet on
			// its other side.
			result = cabinetLayout.isDoubleWalls() ? null : result.getLeftCabinet();
		}

		return result;
	}

	/**
	 * Get the cabinet to the immediate right of the wall panel.
	 *
	 * @return Cabinet to the right of the cabinet wall panel; this is the parent cabinet for a left wall panel;
	 * {@code null} if there is no cabinet on that side.
	 */
	@Nullable
	public LayoutCabinet getRightCabinet()
	{
		if ( !_rightCabinet.needUpdate() )
			return _rightCabinet.get();

		return _rightCabinet.setDerived( deriveRightCabinet() );
	}

	/**
	 * Calculate value of derived field "{@link #RIGHT_CABINET rightCabinet}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	@Nullable
	public LayoutCabinet deriveRightCabinet()
	{
		LayoutCabinet result = getParent();
		if ( isRight() )
		{
			final CabinetLayout cabinetLayout = result.getParent();
			// The mirror case applies for a right wall: with double walls there is no neighbour to
			// its right.
			result = cabinetLayout.isDoubleWalls() ? null : result.getRightCabinet();
		}

		return result;
	}

	/**
	 * Get whether this product currently has default properties. This returns {@code true} if the parent cabinet
	 * has an interior system and both the dimensions and the decor are at their defaults.
	 *
	 * @return {@code true} if all properties are at the defaults; {@code false} if any property deviates.
	 */
	public boolean isDefaultProperties()
	{
		if ( !_defaultProperties.needUpdate() )
			return _defaultProperties.get();

		return _defaultProperties.setDerived( deriveDefaultProperties() );
	}

	/**
	 * Calculate value of derived field "{@link #DEFAULT_PROPERTIES defaultProperties}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "ConstantConditions" } )
	public boolean deriveDefaultProperties()
	{
		boolean result;

		final LayoutCabinet cabinet = getParent();

		final InteriorSystem interiorSystem = cabinet.getInteriorSystem();
		result = ( interiorSystem != null );

		if ( result )
		{
			// Dimensions and decor are only checked when an interior system exists. Without one,
			// the result is always false.
			result = isDefaultDimensions() && isDefaultDecor();
		}

		return result;
	}

	/**
	 * Get whether the depth and height of this product are equal to the default cabinet depth and height of the
	 * interior layout.
	 *
	 * @return {@code true} if the dimensions are at the defaults; {@code false} if either one deviates.
	 */
	public boolean isDefaultDimensions()
	{
		if ( !_defaultDimensions.needUpdate() )
			return _defaultDimensions.get();

		return _defaultDimensions.setDerived( deriveDefaultDimensions() );
	}

	/**
	 * Calculate value of derived field "{@link #DEFAULT_DIMENSIONS defaultDimensions}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "ConstantConditions" } )
	public boolean deriveDefaultDimensions()
	{
		final LayoutCabinet cabinet = getParent();
		final InteriorLayout interiorLayout = cabinet.getInteriorLayout();
		// The exact double comparison means a depth changed by any rounding no longer counts as
		// the default.
		return getDx() == interiorLayout.getDefaultCabinetDepth() && getDy() == interiorLayout.getDefaultCabinetHeight();
	}

	/**
	 * Get whether the top decor of the board material of this product is one of the default wall decors of the
	 * interior system.
	 *
	 * @return {@code true} if the decor is at the defaults; {@code false} otherwise.
	 */
	public boolean isDefaultDecor()
	{
		if ( !_defaultDecor.needUpdate() )
			return _defaultDecor.get();

		return _defaultDecor.setDerived( deriveDefaultDecor() );
	}

	/**
	 * Calculate value of derived field "{@link #DEFAULT_DECOR defaultDecor}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "ConstantConditions" } )
	public boolean deriveDefaultDecor()
	{
		boolean result = false;

		final LayoutCabinet cabinet = getParent();
		final InteriorSystem interiorSystem = cabinet.getInteriorSystem();
		final Material material = getMaterial();
		if ( ( interiorSystem != null ) && ( material instanceof BoardAndEdgebandMaterial ) )
		{
			final BoardMaterial boardMaterial = ( ( BoardAndEdgebandMaterial ) material ).getBoardMaterial();
			for ( final Decor decor : interiorSystem.getDefaultWallDecors() )
			{
				// IDs are compared with ==, so this assumes primitive IDs. One matching default
				// wall decor is enough.
				if ( decor.ID == boardMaterial.topDecorID )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Get product line that this product belongs to.
	 *
	 * @return ProductLine to which this product belongs.
	 */
	@NotNull
	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();

		return _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * Calculate value of derived field "productLine".
	 *
	 * @return Calculated value.
	 */
	@NotNull
	public ProductLine deriveProductLine()
	{
		return getParent().getProductLine();
	}

	/**
	 * Get {@link ProductSettings} to use for this product. This is derived from the parent cabinet.
	 *
	 * @return {@link ProductSettings}.
	 */
	@NotNull
	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();

		return _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * Calculate value of derived field "productSettings".
	 *
	 * @return Calculated value.
	 */
	@NotNull
	public ProductSettings deriveProductSettings()
	{
		return getParent().getProductSettings();
	}

	/**
	 * Get parent product, which is the parent cabinet.
	 *
	 * @return Parent product.
	 */
	@NotNull
	@Override
	public LayoutCabinet getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Calculate value of derived field "parentProduct".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "SuspiciousGetterSetter" } )
	@NotNull
	public LayoutCabinet deriveParentProduct()
	{
		return getParent();
	}

	/**
	 * Type of joint for the top panel.
	 *
	 * @return Joint type.
	 */
	public CabinetLayout.PanelJointType getTopPanelJoint()
	{
		if ( !_topPanelJoint.needUpdate() )
			return _topPanelJoint.get();

		return _topPanelJoint.setDerived( deriveTopPanelJoint() );
	}

	/**
	 * Calculate value of derived field "{@link #TOP_PANEL_JOINT topPanelJoint}".
	 *
	 * @return Calculated value.
	 */
	public CabinetLayout.PanelJointType deriveTopPanelJoint()
	{
		CabinetLayout.PanelJointType result = CabinetLayout.PanelJointType.MITER;

		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		switch ( cabinetLayout.getConstruction() )
		{
			case HORIZONTAL:
			case HORIZONTAL_TOP:
			case VERTICAL_COVERED:
				result = CabinetLayout.PanelJointType.OVERLAY;
				break;

			case VERTICAL_OUTSIDE:
				// VERTICAL_OUTSIDE insets the top only at the ends of the row. Inner walls are
				// overlaid by the ceiling.
				final boolean onEndOfRow = isRight() ? cabinet.isLast() : cabinet.isFirst();
				result = onEndOfRow ? CabinetLayout.PanelJointType.INSET : CabinetLayout.PanelJointType.OVERLAY;
				break;

			case VERTICAL:
			case VERTICAL_DOUBLE:
				result = CabinetLayout.PanelJointType.INSET;
				break;

			case MITER:
				// A miter is only used on the outermost walls. Walls between cabinets fall back to
				// an overlay joint.
				final boolean onEndOfLine = isRight() ? cabinet.isLast() : cabinet.isFirst();
				result = onEndOfLine ? CabinetLayout.PanelJointType.MITER : CabinetLayout.PanelJointType.OVERLAY;
				break;
		}

		return result;
	}

	/**
	 * Type of joint for the bottom panel.
	 *
	 * @return Joint type.
	 */
	public CabinetLayout.PanelJointType getBottomPanelJoint()
	{
		if ( !_bottomPanelJoint.needUpdate() )
			return _bottomPanelJoint.get();

		return _bottomPanelJoint.setDerived( deriveBottomPanelJoint() );
	}

	/**
	 * Calculate value of derived field "{@link #BOTTOM_PANEL_JOINT bottomPanelJoint}".
	 *
	 * @return Calculated value.
	 */
	public CabinetLayout.PanelJointType deriveBottomPanelJoint()
	{
		CabinetLayout.PanelJointType result = CabinetLayout.PanelJointType.MITER;

		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		switch ( cabinetLayout.getConstruction() )
		{
			case HORIZONTAL:
				result = CabinetLayout.PanelJointType.OVERLAY;
				break;

			case HORIZONTAL_TOP:
			case VERTICAL_OUTSIDE:
				// With HORIZONTAL_TOP or VERTICAL_OUTSIDE, only the end walls sit inset beside the
				// floor. Inner walls are overlaid.
				final boolean onEndOfRow = isRight() ? cabinet.isLast() : cabinet.isFirst();
				result = onEndOfRow ? CabinetLayout.PanelJointType.INSET : CabinetLayout.PanelJointType.OVERLAY;
				break;

			case VERTICAL_COVERED:
			case VERTICAL:
			case VERTICAL_DOUBLE:
				result = CabinetLayout.PanelJointType.INSET;
				break;

			case MITER:
				final boolean onEndOfLine = isRight() ? cabinet.isLast() : cabinet.isFirst();
				result = onEndOfLine ? CabinetLayout.PanelJointType.MITER : CabinetLayout.PanelJointType.OVERLAY;
				break;
		}

		return result;
	}

	/**
	 * X position of the panel if it is not rotated.
	 *
	 * @return Left position.
	 */
	public double getX()
	{
		if ( !_x.needUpdate() )
			return _x.get();

		return _x.setDerived( deriveX() );
	}

	/**
	 * Calculate value of derived field "{@link #X x}".
	 *
	 * @return Calculated value.
	 */
	public double deriveX()
	{
		final LayoutCabinet cabinet = getParent();
		// A right wall starts at the interior's right edge. A left wall ends at the interior's
		// left edge, so its start is shifted left by the panel thickness.
		return isRight() ? cabinet.getInteriorMaxX() : cabinet.getInteriorMinX() - getDz();
	}

	/**
	 * Y position of the panel if it is not rotated.
	 *
	 * @return Front position.
	 */
	@SuppressWarnings( { "AutoBoxing" } )
	public double getY()
	{
		if ( !_y.needUpdate() )
			return _y.get();

		return _y.setDerived( deriveY() );
	}

	/**
	 * Calculate value of derived field "{@link #Y y}".
	 *
	 * @return Calculated value.
	 */
	public double deriveY()
	{
		return getFrontOffset();
	}

	/**
	 * Z position of the panel if it is not rotated.
	 *
	 * @return Bottom position.
	 */
	public double getZ()
	{
		if ( !_z.needUpdate() )
			return _z.get();

		return _z.setDerived( deriveZ() );
	}

	/**
	 * Calculate value of derived field "{@link #Z z}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "EnumSwitchStatementWhichMissesCases" } )
	public double deriveZ()
	{
		double result = 0.0;

		final LayoutCabinet cabinet = getParent();
		switch ( getBottomPanelJoint() )
		{
			case OVERLAY:
				result = cabinet.getInteriorMinZ();
				break;

			case MITER:
			{
				final PlinthSystem plinthSystem = cabinet.getPlinthSystem();
				// A mitred bottom starts at plinth height only when a plinth system exists.
				// Otherwise it starts at 0.
				if ( plinthSystem != null )
					result = cabinet.getPlinthHeight();
				break;
			}

			default:
			{
				// Walls standing on top of the plinth start at the plinth height
				final PlinthSystem plinthSystem = cabinet.getPlinthSystem();
				if ( plinthSystem != null )
				{
					final PlinthSystem.PlinthConstruction plinthConstruction = plinthSystem.getPlinthConstruction();
					// Only walls standing on the plinth start at plinth height. With
					// BETWEEN_OUTER_WALLS, outer walls go down to the floor beside the plinth.
					if ( ( plinthConstruction == PlinthSystem.PlinthConstruction.BELOW_WALLS ) ||
					     ( ( plinthConstruction == PlinthSystem.PlinthConstruction.BETWEEN_OUTER_WALLS ) && !isOuterWall() ) )
					{
						result = cabinet.getPlinthHeight();
					}
				}
				break;
			}
		}

		return result;
	}

	/**
	 * Maximum Z of the cabinet layout at the X position of the cabinet wall.
	 *
	 * @return Maximum Z at the X position of the wall.
	 */
	@SuppressWarnings( { "AutoBoxing" } )
	public double getZMax1()
	{
		if ( !_zMax1.needUpdate() )
			return _zMax1.get();

		return _zMax1.setDerived( deriveZMax1() );
	}

	/**
	 * Calculate value of derived field "{@link #Z_MAX1 zMax1}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "AutoBoxing" } )
	public double deriveZMax1()
	{
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		return cabinetLayout.getMaxZ( getX() );
	}

	/**
	 * Maximum Z of the cabinet layout at the X position of the cabinet wall + thickness of the cabinet wall.
	 *
	 * @return Maximum Z at the far X side of the wall.
	 */
	@SuppressWarnings( { "AutoBoxing" } )
	public double getZMax2()
	{
		if ( !_zMax2.needUpdate() )
			return _zMax2.get();

		return _zMax2.setDerived( deriveZMax2() );
	}

	/**
	 * Calculate value of derived field "{@link #Z_MAX2 zMax2}".
	 *
	 * @return Calculated value.
	 */
	public double deriveZMax2()
	{
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		return cabinetLayout.getMaxZ( getX() + getDz() );
	}

	/**
	 * Panel Coordinate System to Product coordinate system transformation.
	 *
	 * @return transformation from panel coordinates to product coordinates.
	 */
	@NotNull
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Calculate value of derived field "p2p" (panel to product).
	 *
	 * @return Calculated value.
	 */
	@NotNull
	public Matrix3D deriveP2p()
	{
		final LayoutCabinet cabinet = getParent();
		// The panel's X axis maps to product Y, panel Y to product Z, and panel Z (thickness) to
		// product X. The translation makes X relative to the cabinet's exterior left edge.
		return new Matrix3D( 0.0 , 0.0 , 1.0 , getX() - cabinet.getExteriorMinX() ,
		                     1.0 , 0.0 , 0.0 , getY() ,
		                     0.0 , 1.0 , 0.0 , getZ() );
	}

	/**
	 * Width of the panel (X).
	 *
	 * @return Width.
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Calculate value of derived field "dx".
	 *
	 * @return Calculated value.
	 */
	public double deriveDx()
	{
		final LayoutCabinet cabinet = getParent();
		double result = cabinet.getDiepte();

		final CabinetLayout cabinetLayout = cabinet.getParent();
		if ( !cabinetLayout.isDoubleWalls() )
		{
			final boolean right = isRight();
			final LayoutCabinet adjacentCabinet = right ? cabinet.getRightCabinet() : cabinet.getLeftCabinet();
			if ( adjacentCabinet != null )
			{
				// The deepest of both cabinets determines the width.

				result = Math.max( result , adjacentCabinet.getDiepte() );
			}
			else
			{
				// The corner tells us how much to extend

				final boolean atOuterCorner = right ? cabinet.isRightCorner() : cabinet.isLeftCorner();

				// An outer wall at a corner extends to at least the layout depth.
				if ( atOuterCorner )
					result = Math.max( result , cabinetLayout.getDy() );
			}
		}

		// The front offset is taken off the depth because the panel starts at Y = front offset
		// (see deriveY).
		return result - getFrontOffset();
	}

	/**
	 * Height of the panel (Y).
	 *
	 * @return Height.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Calculate value of derived field "dy".
	 *
	 * @return Calculated value.
	 */
	public double deriveDy()
	{
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		final double zMax1 = getZMax1();
		final double zMax2 = getZMax2();

		double result = 0.0;
		switch ( getTopPanelJoint() )
		{
			case OVERLAY:
				// A left slope ceiling, when present, takes precedence over the regular ceiling in
				// setting the overlay thickness. With neither, the thickness is 0.
				Panel overlayPanel = cabinet.getLeftSlopeCeiling();
				if ( overlayPanel == null )
					overlayPanel = cabinet.getCeiling();

				final double overlayPanelThickness = ( overlayPanel != null ) ? overlayPanel.getDz() : 0.0;

				if ( cabinetLayout.isMitersSupported() )
				{
					final double dz = getDz();
					final double deltaZ = zMax2 - zMax1;
					// This is the length of the sloped top edge per unit of wall thickness. For
					// example, dz = 0.018 and deltaZ = 0.018 give about 1.414. The overlay ceiling
					// thickness is scaled by this factor because the sloped ceiling sits on the
					// wall at that angle. If dz is 0, the division yields NaN or infinity.
					final double quotient = Math.sqrt( ( dz * dz ) + ( deltaZ * deltaZ ) ) / dz;
					// With miters supported, the wall reaches the higher of the two heights it
					// spans, minus the slanted ceiling thickness. Without miters, it stops at the
					// lower height.
					result = Math.max( zMax1 , zMax2 ) - getZ() - ( overlayPanelThickness * quotient );
				}
				else
				{
					result = Math.min( zMax1 , zMax2 ) - getZ() - overlayPanelThickness;
				}
				break;

			case MITER:
				// A mitred top always stops at the lower height. The miter angle set in
				// deriveSideFinishes accounts for any slope.
				result = Math.min( zMax1 , zMax2 ) - getZ();
				break;

			case INSET:
				result = ( cabinetLayout.isMitersSupported() ? Math.max( zMax1 , zMax2 ) : Math.min( zMax1 , zMax2 ) ) - getZ();
				break;
		}

		// The editable extra height is added after the joint-specific height, so a user value
		// shifts every joint type by the same amount.
		return result + getExtraHeight();
	}

	/**
	 * Get extra height for the panel.
	 *
	 * @return Extra height for the panel.
	 */
	public double getExtraHeight()
	{
		if ( !_extraHeight.needUpdate() )
			return _extraHeight.get();

		return _extraHeight.setDerived( deriveExtraHeight() );
	}

	/**
	 * Calculate value of derived field "{@link #EXTRA_HEIGHT extraHeight}".
	 *
	 * @return Calculated value.
	 */
	@SuppressWarnings( { "MethodReturnAlwaysConstant" } )
	public double deriveExtraHeight()
	{
		return 0.0;
	}

	/**
	 * Set extra height for the panel.
	 *
	 * @param extraHeight Extra height for the panel.
	 */
	@SuppressWarnings( { "AutoBoxing" } )
	public void setExtraHeight( final double extraHeight )
	{
		_extraHeight.set( extraHeight );
	}

	/**
	 * Get front offset of the wall. This is the inset wall front offset of the
	 * interior layout plus the front offset of an overlaying floor or ceiling
	 * panel (if any).
	 *
	 * @return Front offset [m].
	 */
	public double getFrontOffset()
	{
		if ( !_frontOffset.needUpdate() )
			return _frontOffset.get();

		return _frontOffset.setDerived( deriveFrontOffset() );
	}

	/**
	 * Calculate value of derived field "{@link #FRONT_OFFSET frontOffset}".
	 *
	 * @return Calculated value.
	 */
	public double deriveFrontOffset()
	{
		double result = 0.0;

		// Overlaying floor and ceiling panels each push the wall back by the inset offset plus
		// their own front offset. The larger of the two wins, and the result is never below 0.
		if ( getBottomPanelJoint() == CabinetLayout.PanelJointType.OVERLAY )
		{
			final LayoutCabinetFloor floorPanel = getParent().getFloorPanel();
			final double floorOffset = getParent().getInteriorLayout().getInsetWallFrontOffset()
			                           + ( ( floorPanel == null ) ? 0.0 : floorPanel.getFrontOffset() );
			result = Math.max( result , floorOffset );
		}

		if ( getTopPanelJoint() == CabinetLayout.PanelJointType.OVERLAY )
		{
			final LayoutCabinetCeiling ceiling = getParent().getCeiling();
			final double ceilingOffset = getParent().getInteriorLayout().getInsetWallFrontOffset()
			                             + ( ( ceiling == null ) ? 0.0 : ceiling.getFrontOffset() );
			result = Math.max( result , ceilingOffset );
		}

		return result;
	}

	/**
	 * Get {@link DesignMaterials} for this product. This can be either for the main materials or specific to the wall if they differ.
	 *
	 * @return {@link DesignMaterials}.
	 */
	@NotNull
	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() )
			return _designMaterials.get();

		return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	/**
	 * Calculate value of derived field "designMaterials".
	 *
	 * @return Calculated value.
	 */
	@NotNull
	public DesignMaterials deriveDesignMaterials()
	{
		final LayoutCabinet layoutCabinet = getParent();
		// Outer walls use the cabinet's main materials only when the cabinet opts in. This mirrors
		// deriveMaterial below.
		return ( layoutCabinet.isOuterWallsMainMaterial() && isOuterWall() ) ? layoutCabinet.getMainMaterials() : layoutCabinet.getWallMaterials();
	}

	/**
	 * Get whether this panel is an outer wall, i.e. there is no cabinet adjacent on its side.
	 *
	 * @return {@code true} if this panel is an outer wall,
	 */
	public boolean isOuterWall()
	{
		if ( !_outerWall.needUpdate() )
			return _outerWall.get();

		return _outerWall.setDerived( deriveOuterWall() );
	}

	/**
	 * Calculate value of derived field "{@link #OUTER_WALL outerWall}".
	 *
	 * @return Calculated value.
	 */
	public boolean deriveOuterWall()
	{
		// Unlike getLeftCabinet and getRightCabinet, this checks the parent's neighbour directly,
		// so it ignores double walls.
		return isRight() ? getParent().getRightCabinet() == null : getParent().getLeftCabinet() == null;
	}

	/**
	 * Left side finishing preference.
	 *
	 * @return Left finish preference.
	 */
	public PanelSettings.SideFinishType getLeftSideFinishPreference()
	{
		if ( !_leftSideFinishPreference.needUpdate() )
			return _leftSideFinishPreference.get();

		return _leftSideFinishPreference.setDerived( deriveLeftSideFinishPreference() );
	}

	/**
	 * Calculate value of derived field "{@link #LEFT_SIDE_FINISH_PREFERENCE leftSideFinishPreference}".
	 *
	 * @return Calculated value.
	 */
	public PanelSettings.SideFinishType deriveLeftSideFinishPreference()
	{
		return getParent().getDefaultFrontSideFinish();
	}

	/**
	 * Left side finishing preference.
	 *
	 * @param leftSideFinishPreference Left finish preference.
	 */
	public void setLeftSideFinishPreference( final PanelSettings.SideFinishType leftSideFinishPreference )
	{
		_leftSideFinishPreference.set( leftSideFinishPreference );
	}

	/**
	 * Right side finishing preference.
	 *
	 * @return Right side finish preference.
	 */
	public PanelSettings.SideFinishType getRightSideFinishPreference()
	{
		if ( !_rightSideFinishPreference.needUpdate() )
			return _rightSideFinishPreference.get();

		return _rightSideFinishPreference.setDerived( deriveRightSideFinishPreference() );
	}

	/**
	 * Calculate value of derived field "{@link #RIGHT_SIDE_FINISH_PREFERENCE rightSideFinishPreference}".
	 *
	 * @return Calculated value.
	 */
	public PanelSettings.SideFinishType deriveRightSideFinishPreference()
	{
		return getParent().getDefaultRearSideFinish();
	}

	/**
	 * Right side finishing preference.
	 *
	 * @param rightSideFinishPreference Right side finish preference.
	 */
	public void setRightSideFinishPreference( final PanelSettings.SideFinishType rightSideFinishPreference )
	{
		_rightSideFinishPreference.set( rightSideFinishPreference );
	}

	/**
	 * Front side finishing preference.
	 *
	 * @return Front finish preference.
	 */
	public PanelSettings.SideFinishType getFrontSideFinishPreference()
	{
		if ( !_frontSideFinishPreference.needUpdate() )
			return _frontSideFinishPreference.get();

		return _frontSideFinishPreference.setDerived( deriveFrontSideFinishPreference() );
	}

	/**
	 * Calculate value of derived field "{@link #FRONT_SIDE_FINISH_PREFERENCE frontSideFinishPreference}".
	 *
	 * @return Calculated value.
	 */
	public PanelSettings.SideFinishType deriveFrontSideFinishPreference()
	{
		return getParent().getDefaultBottomSideFinish();
	}

	/**
	 * Front side finishing preference.
	 *
	 * @param frontSideFinishPreference Front finish preference.
	 */
	public void setFrontSideFinishPreference( final PanelSettings.SideFinishType frontSideFinishPreference )
	{
		_frontSideFinishPreference.set( frontSideFinishPreference );
	}

	/**
	 * Rear side finishing preference.
	 *
	 * @return Rear finish preference.
	 */
	public PanelSettings.SideFinishType getRearSideFinishPreference()
	{
		if ( !_rearSideFinishPreference.needUpdate() )
			return _rearSideFinishPreference.get();

		return _rearSideFinishPreference.setDerived( deriveRearSideFinishPreference() );
	}

	/**
	 * Calculate value of derived field "{@link #REAR_SIDE_FINISH_PREFERENCE rearSideFinishPreference}".
	 *
	 * @return Calculated value.
	 */
	public PanelSettings.SideFinishType deriveRearSideFinishPreference()
	{
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		final double tallCabinetHeight = getProductSettings().getTallCabinetHeight();
		// A wall reaching the tall-cabinet height gets the tall top finish, unless an edgeband on
		// top is preferred. A tall height of 0 or less disables this check.
		if ( !cabinetLayout.getInteriorLayout().isPreferEdgebandOnTop() && ( tallCabinetHeight > 0.0 ) && ( getZ() + getDy() >= tallCabinetHeight ) )
			return cabinet.getTallTopSideFinish();

		return cabinet.getDefaultTopSideFinish();
	}

	/**
	 * Rear side finishing preference.
	 *
	 * @param rearSideFinishPreference Rear finish preference.
	 */
	public void setRearSideFinishPreference( final PanelSettings.SideFinishType rearSideFinishPreference )
	{
		_rearSideFinishPreference.set( rearSideFinishPreference );
	}

	/**
	 * Get optional connection system to use on the panel.
	 *
	 * @return Connection system.
	 */
	@Nullable
	public ConnectionSystem getConnectionSystem()
	{
		if ( !_connectionSystem.needUpdate() )
			return _connectionSystem.get();

		return _connectionSystem.setDerived( deriveConnectionSystem() );
	}

	/**
	 * Calculate value of derived field "{@link #CONNECTION_SYSTEM connectionSystem}".
	 *
	 * @return Calculated value.
	 */
	@Nullable
	public ConnectionSystem deriveConnectionSystem()
	{
		return getProductSettings().getConnectionSystem( getParent().getDefaultConnectionSystemName() );
	}

	/**
	 * Initializes a newly created {@link LayoutCabinetWall}.
	 *
	 * @param parent Layout cabinet that the cabinet wall belongs to.
	 * @param right  If {@code true}, the wall panel is the right side panel for the parent cabinet.
	 *               Otherwise, it is the left side panel.
	 */
	@SuppressWarnings( { "AutoBoxing" , "WeakerAccess" } )
	protected void init( @Nullable final LayoutCabinet parent , final boolean right )
	{
		super.init( parent );

		// The side is set explicitly after super.init, overriding the derived default, which is
		// always false (left).
		_right.set( right );
	}

	@SuppressWarnings( "OverlyComplexMethod" )
	@Nullable
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	  throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case RIGHT                     : result = isRight(); break;
			case LEFT_CABINET              : result = getLeftCabinet(); break;
			case RIGHT_CABINET             : result = getRightCabinet(); break;
			case DEFAULT_PROPERTIES        : result = isDefaultProperties(); break;
			case DEFAULT_DIMENSIONS        : result = isDefaultDimensions(); break;
			case DEFAULT_DECOR             : result = isDefaultDecor(); break;
			case "productLine"              : result = getProductLine(); break;
			case "productSettings"          : result = getProductSettings(); break;
			case "parentProduct"            : result = getParentProduct(); break;
			case TOP_PANEL_JOINT           : result = getTopPanelJoint(); break;
			case BOTTOM_PANEL_JOINT        : result = getBottomPanelJoint(); break;
			case X                         : result = getX(); break;
			case Y                         : result = getY(); break;
			case Z                         : result = getZ(); break;
			case Z_MAX1                    : result = getZMax1(); break;
			case Z_MAX2                    : result = getZMax2(); break;
			case "p2p"                     : result = getP2p(); break;
			case "dx"                      : result = getDx(); break;
			case "dy"                      : result = getDy(); break;
			case EXTRA_HEIGHT              : result = getExtraHeight(); break;
			case FRONT_OFFSET              : result = getFrontOffset(); break;
			case "designMaterials"          : result = getDesignMaterials(); break;
			case OUTER_WALL                : result = isOuterWall(); break;
			case LEFT_SIDE_FINISH_PREFERENCE:
				result = getLeftSideFinishPreference();
				break;
			case RIGHT_SIDE_FINISH_PREFERENCE:
				result = getRightSideFinishPreference();
				break;
			case FRONT_SIDE_FINISH_PREFERENCE:
				result = getFrontSideFinishPreference();
				break;
			case REAR_SIDE_FINISH_PREFERENCE:
				result = getRearSideFinishPreference();
				break;
			case CONNECTION_SYSTEM         : result = getConnectionSystem(); break;
			default                        : result = super.getFieldValue( fieldName ); break;
		}

		return result;
	}

	@SuppressWarnings( "OverlyComplexMethod" )
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		getReferencedObjects( result , visited , filter , getLeftCabinet() );
		getReferencedObjects( result , visited , filter , getRightCabinet() );
		getReferencedObjects( result , visited , filter , getProductSettings() );
		getReferencedObjects( result , visited , filter , getParentProduct() );
		getReferencedObjects( result , visited , filter , getDesignMaterials() );
		getReferencedObjects( result , visited , filter , getConnectionSystem() );
	}

	@NotNull
	@Override
	public LayoutCabinet getParent()
	{
		return ( LayoutCabinet ) super.getParent();
	}

	@Override
	public void generateOperations( @NotNull final AugmentedList<Operation> operations )
	{
		super.generateOperations( operations );

		final int gridHoleCount = getParent().getGridHoleCount();
		// Grid holes are only generated when the cabinet reports a positive grid hole count.
		if ( gridHoleCount > 0 )
		{
			generateGridHoles( operations );
		}
	}

	/**
	 * Generate grid holes.
	 *
	 * @param operations List to which drill operations will be added.
	 */
	public void generateGridHoles( final @NotNull AugmentedList<Operation> operations )
	{
		final double sideY1 = 0.0;
		final double sideY2 = getDx();
		final double sideZ1 = getZ();

		final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );

		// limits to place holes
		final LayoutCabinet cabinet = getParent();
		final double systemHoleLowerLimit = cabinet.getDefaultSystemHoleLowerLimit();
		// The upper limit is measured down from the wall's top, so it is a panel-Y value. It is
		// compared against hole Y values relative to the panel bottom.
		final double systemHoleUpperLimit = getDy() - cabinet.getDefaultSystemHoleUpperLimit();

		// settings for drilling into the left side
		final LayoutCabinet leftCabinet = getLeftCabinet();
		// A corner only counts as the left neighbour when this wall is the cabinet's own left side
		// panel. The left-cabinet branch takes precedence when both are set.
		final CornerCabinet leftCorner = ( cabinet.isLeftCorner() && ( this == cabinet.getLeftSidePanel() ) ) ? cabinet.getLeftCornerCabinet() : null;
		final LayoutCabinet rightCabinet = getRightCabinet();
		final CornerCabinet rightCorner = ( cabinet.isRightCorner() && ( this == cabinet.getRightSidePanel() ) ) ? cabinet.getRightCornerCabinet() : null;

		ConnectionSystem leftConnectionSystem = null;
		Material leftShelfMaterial = null;
		double leftShelfY1 = 0.0, leftShelfY2 = 0.0;
		if ( leftCabinet != null )
		{
			leftConnectionSystem = leftCabinet.getProductSettings().getConnectionSystem( leftCabinet.getShelfConnectionSystemName() );
			leftShelfMaterial = leftCabinet.getShelfMaterial();
			leftShelfY1 = leftCabinet.getShelfY1();
			leftShelfY2 = leftCabinet.getShelfY2();
		}
		else if ( leftCorner != null )
		{
			leftConnectionSystem = leftCorner.getShelfConnectionSystem();
			leftShelfMaterial = leftCorner.getShelfMaterial();
			leftShelfY1 = cabinet.getShelfFrontDistance();
			// For a corner cabinet, the shelf span is measured from the cabinet's shelf front
			// distance. Its end is the width of the corner's right shelf, not an absolute Y.
			leftShelfY2 = leftCorner.getRightShelfY2() - leftCorner.getRightShelfY1();
		}

		final HardwareArticle leftConnector;
		final AugmentedList<Double> leftConnectorPositions = new AugmentedArrayList<Double>();
		if ( ( leftConnectionSystem != null ) && ( leftShelfMaterial != null ) )
		{
			leftConnector = hardwareSelection.getSquarePanelConnector( leftConnectionSystem , leftShelfMaterial , getDz() , leftShelfMaterial.getTotalThickness() );
			// The connection length is the overlap between the wall depth and the shelf's
			// front-to-back span. For example, a wall of 0.58 and a shelf running from 0.02 to
			// 0.56 give 0.54. When this is below the short-distribution limit, the short
			// distribution is used.
			final double connectionLength = Math.min( sideY2 , leftShelfY2 ) - Math.max( sideY1 , leftShelfY1 );
			final Distribution distribution = ( connectionLength < leftConnectionSystem.getShortDistributionLimit() ) ? leftConnectionSystem.getShortDistribution() : leftConnectionSystem.getDistribution();
			distribution.getPositions( leftConnectorPositions , connectionLength );
		}
		else
		{
			leftConnector = null;
		}

		// Connector positions are relative to the shelf front, so the base offset moves them into
		// wall-panel X. The wall's own range starts at 0.
		final double leftHoleBaseX = leftShelfY1 - sideY1;
		// Without a connector, the diameter and depth are 0.0. This matters for the almostEqual
		// comparison when only one side has a connector.
		final double leftHoleDiameter = ( leftConnector == null ) ? 0.0 : leftConnector.getMeasure( "holeDiameter" , 5.0 );
		final double leftHoleDepth = ( leftConnector == null ) ? 0.0 : leftConnector.getMeasure( "holeDepth" , 8.0 );

		AugmentedList<Double> leftPositions = new AugmentedArrayList<Double>();
		if ( ( leftConnector != null ) && !leftConnectorPositions.isEmpty() )
		{
			// Grid positions are only taken when at least one connector position exists. Otherwise
			// leftPositions stays empty and the loops below drill nothing on this side.
			if ( leftCorner != null )
			{
				leftPositions = leftCorner.getGeneratedGridHolePositions();
			}
			else if ( leftCabinet != null )
			{
				leftPositions = leftCabinet.getGridHolePositions();
				// Heights that already carry shelf-carrier holes in the adjacent cabinet get no
				// extra grid holes here.
				leftPositions.removeAll( leftCabinet.getExistingShelfCarrierHoles() );
			}
		}

		// settings for drilling into the right side
		ConnectionSystem rightConnectionSystem = null;
		Material rightShelfMaterial = null;
		double rightShelfY1 = 0.0, rightShelfY2 = 0.0;
		if ( rightCabinet != null )
		{
			rightConnectionSystem = rightCabinet.getProductSettings().getConnectionSystem( rightCabinet.getShelfConnectionSystemName() );
			rightShelfMaterial = rightCabinet.getShelfMaterial();
			rightShelfY1 = rightCabinet.getShelfY1();
			rightShelfY2 = rightCabinet.getShelfY2();
		}
		else if ( rightCorner != null )
		{
			rightConnectionSystem = rightCorner.getShelfConnectionSystem();
			rightShelfMaterial = rightCorner.getShelfMaterial();
			rightShelfY1 = cabinet.getShelfFrontDistance();
			rightShelfY2 = rightCorner.getLeftShelfY2() - rightCorner.getLeftShelfY1();
		}

		final HardwareArticle rightConnector;
		final AugmentedList<Double> rightConnectorPositions = new AugmentedArrayList<Double>();
		if ( ( rightConnectionSystem != null ) && ( rightShelfMaterial != null ) )
		{
			rightConnector = hardwareSelection.getSquarePanelConnector( rightConnectionSystem , rightShelfMaterial , getDz() , rightShelfMaterial.getTotalThickness() );
			final double connectionLength = Math.min( sideY2 , rightShelfY2 ) - Math.max( sideY1 , rightShelfY1 );
			final Distribution distribution = ( connectionLength < rightConnectionSystem.getShortDistributionLimit() ) ? rightConnectionSystem.getShortDistribution() : rightConnectionSystem.getDistribution();
			distribution.getPositions( rightConnectorPositions , connectionLength );
		}
		else
		{
			rightConnector = null;
		}

		final double rightHoleBaseX = rightShelfY1 - sideY1;
		final double rightHoleDiameter = ( rightConnector == null ) ? 0.0 : rightConnector.getMeasure( "holeDiameter" , 5.0 );
		final double rightHoleDepth = ( rightConnector == null ) ? 0.0 : rightConnector.getMeasure( "holeDepth" , 8.0 );

		AugmentedList<Double> rightPositions = new AugmentedArrayList<Double>();
		if ( ( rightConnector != null ) && !rightConnectorPositions.isEmpty() )
		{
			if ( rightCorner != null )
			{
				rightPositions = rightCorner.getGeneratedGridHolePositions();
			}
			else if ( rightCabinet != null )
			{
				rightPositions = rightCabinet.getGridHolePositions();
				rightPositions.removeAll( rightCabinet.getExistingShelfCarrierHoles() );
			}
		}

		final double dz = getDz();

		for ( final double leftPosition : leftPositions )
		{
			// Grid-hole positions are absolute heights in the layout, so subtracting the wall's
			// bottom Z gives the hole's Y in panel coordinates.
			final double leftHoleY = leftPosition - sideZ1;

			// A hole may only go fully through the wall when the cabinet on the other side uses
			// the same grid height and the same hole diameter, so one bore can serve both sides.
			final boolean mayPerforate = rightPositions.contains( leftPosition ) && MathTools.almostEqual( leftHoleDiameter , rightHoleDiameter );

			for ( final double leftConnectorPosition : leftConnectorPositions )
			{
				final double leftHoleX = leftHoleBaseX + leftConnectorPosition;

				boolean perforate = false;
				if ( mayPerforate )
				{
					// This converts the left hole's X into the right connector distribution's own
					// offset. The hole is shared only when that offset appears exactly in the
					// right distribution, because contains() uses exact double equality.
					final double rightPosition = leftHoleX - rightHoleBaseX;
					if ( rightConnectorPositions.contains( rightPosition ) )
						perforate = true;
				}

				// Shared holes are skipped on the left pass because the right pass drills them
				// through the full thickness. Holes outside the system hole limits are dropped on
				// both sides.
				if ( !perforate && ( leftHoleY >= systemHoleLowerLimit ) && ( leftHoleY <= systemHoleUpperLimit ) )
				{
					final PanelHole hole = new PanelHole( _model , null );
					hole._start.set( new Vector3D( leftHoleX , leftHoleY , 0.0 ) );
					hole._direction.set( POSITIVE_Z_AXIS );
					hole._depth.set( leftHoleDepth );
					hole._diameter.set( leftHoleDiameter );
					operations.add( hole );
				}
			}
		}

		// Right-side holes start at Z = dz, the far face of the panel. They use the default
		// direction of PanelHole, whereas the left side sets POSITIVE_Z_AXIS explicitly.
		for ( final double rightPosition : rightPositions )
		{
			final double rightHoleY = rightPosition - sideZ1;

			final boolean mayPerforate = leftPositions.contains( rightPosition ) && MathTools.almostEqual( leftHoleDiameter , rightHoleDiameter );

			for ( final double rightConnectorPosition : rightConnectorPositions )
			{
				final double rightHoleX = rightHoleBaseX + rightConnectorPosition;

				boolean perforate = false;
				if ( mayPerforate )
				{
					final double leftPosition = rightHoleX - leftHoleBaseX;
					if ( leftConnectorPositions.contains( leftPosition ) )
						perforate = true;
				}

				// The right pass keeps holes that may perforate, unlike the left pass, so each
				// shared position is drilled exactly once.
				if ( ( rightHoleY >= systemHoleLowerLimit ) && ( rightHoleY <= systemHoleUpperLimit ) )
				{
					final PanelHole hole = new PanelHole( _model , null );
					hole._start.set( new Vector3D( rightHoleX , rightHoleY , dz ) );
					// A perforating hole is as deep as the panel is thick, so it also serves the
					// matching left-side position.
					hole._depth.set( perforate ? dz : rightHoleDepth );
					hole._diameter.set( rightHoleDiameter );
					operations.add( hole );
				}
			}
		}
	}

	@NotNull
	@Override
	public Panel.Type derivePanelType()
	{
		// A wall with a neighbouring cabinet on its outer side is a plain WALL. Otherwise it is
		// typed by side.
		return isRight() ? ( ( getRightCabinet() == null ) ? Panel.Type.WALL_RIGHT : Panel.Type.WALL ) : ( ( getLeftCabinet() == null ) ? Panel.Type.WALL_LEFT : Panel.Type.WALL );
	}

	@Nullable
	@Override
	public Material deriveMaterial()
	{
		final LayoutCabinet layoutCabinet = getParent();
		return ( layoutCabinet.isOuterWallsMainMaterial() && isOuterWall() ) ? layoutCabinet.getHoofdmateriaal() : layoutCabinet.getWallMaterial();
	}

	@NotNull
	@Override
	public Grain derivePreferredGrain()
	{
		return Grain.VERTICAL;
	}

	@Override
	public void deriveSideFinishes()
	{
		final boolean right = isRight();
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		/* Assign edgebands and/or miter cuts according to the panel joints. */

		double frontEdgeMiter = 0.0;
		PanelSettings.SideFinishType frontEdgeband = PanelSettings.SideFinishType.NONE;
		switch ( getBottomPanelJoint() )
		{
			case MITER:
				// The sign of the 45° miter is mirrored between the right and left walls, so both
				// cut towards the cabinet interior.
				frontEdgeMiter = right ? -45.0 : 45.0;
				break;

			case OVERLAY:
				// leave defaults
				break;

			case INSET:
				frontEdgeband = getFrontSideFinishPreference();
				break;
		}

		double rearEdgeMiter = 0.0;
		PanelSettings.SideFinishType rearEdgeband = PanelSettings.SideFinishType.NONE;
		final double dz = getDz();

		switch ( getTopPanelJoint() )
		{
			case MITER:
				rearEdgeMiter = right ? -45.0 : 45.0;

				if ( getZMax1() != getZMax2() )
					rearEdgeMiter += Math.toDegrees( Math.atan( ( getZMax1() - getZMax2() ) / dz ) );
				break;

			case OVERLAY:
				if ( cabinetLayout.isMitersSupported() && ( getZMax1() != getZMax2() ) )
				{
					rearEdgeMiter = Math.toDegrees( Math.atan( ( getZMax1() - getZMax2() ) / dz ) );
					rearEdgeband = PanelSettings.SideFinishType.NONE;
				}
				break;

			case INSET:
				rearEdgeband = getRearSideFinishPreference();
				break;
		}

		final SideFinishingMethod sideFinishingMethod = getSideFinishingMethod();
		// Side finish indices run from 1 to 4 as front, right, rear and left in panel coordinates.
		// The bottom joint drives index 1 and the top joint drives index 3.
		setSideFinish( _sideFinishes , 1 , frontEdgeband , frontEdgeMiter , sideFinishingMethod );
		setSideFinish( _sideFinishes , 2 , getRightSideFinishPreference() , 0.0 , sideFinishingMethod );
		setSideFinish( _sideFinishes , 3 , rearEdgeband , rearEdgeMiter , sideFinishingMethod );
		setSideFinish( _sideFinishes , 4 , getLeftSideFinishPreference() , 0.0 , sideFinishingMethod );
	}

	@Override
	public void deriveConnections()
	{
		int index = 0;

		if ( getConnectionSystem() != null )
		{
			final LayoutCabinet cabinet = getParent();

			// connection to ceiling

			if ( getTopPanelJoint() == CabinetLayout.PanelJointType.OVERLAY )
			{
				final LayoutCabinetCeiling ceiling = cabinet.getCeiling();
				// The ceiling connection is only added when the ceiling reaches out to the
				// cabinet's exterior left edge, meaning it actually overlays this wall. Without
				// a ceiling, no connection is added.
				if ( ( ceiling != null ) && ( ceiling.getLeftOuterPoint().x <= cabinet.getExteriorMinX() ) )
					index = AbstractPanelConnection.addConnection( _connections , index , new LayoutCabinetWallConnection( _model , this , ceiling ) );
			}

			// connection to floor

			if ( getBottomPanelJoint() == CabinetLayout.PanelJointType.OVERLAY )
			{
				index = AbstractPanelConnection.addConnection( _connections , index , new LayoutCabinetWallConnection( _model , this , cabinet.getFloorPanel() ) );
			}
		}

		// Trimming to index drops connections left over from an earlier derivation. With no
		// connection system, the list is emptied.
		_connections.setLength( index );
	}
}
