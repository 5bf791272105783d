package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.GrooveOperation;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.IntegratedSlidingDoorProperties;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.PanelPath3D;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Door panel for a multiple part integrated sliding door.
 *
 */
@SuppressWarnings({ "AbstractClassWithoutAbstractMethods", "HardCodedStringLiteral", "HardcodedLineSeparator" })
public class IntegratedSlidingDoorPanel
extends Paneel
{
/**
 * Name of the 'system' field.
 */
public static final String SYSTEM = "system";

/**
 * System configuration.
 */
public final ReferenceValue<IntegratedSlidingDoorSystem> _system = new ReferenceValue<IntegratedSlidingDoorSystem>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

/**
 * Name of the 'width' field.
 */
public static final String WIDTH = "width";

/**
 * Door panel width in millimeters.
 */
public final FloatValue _width = new FloatValue( this, false, FieldValue.Protection.EDITABLE, WIDTH );

/**
 * Name of the 'position' field.
 */
public static final String POSITION = "position";

/**
 * Position within system from x=0, in millimeters.
 */
public final FloatValue _position = new FloatValue( this, false, FieldValue.Protection.DERIVED, POSITION );

/**
 * Name of the 'track' field.
 */
public static final String TRACK = "track";

/**
 * Track used by this door.
 */
public final ReferenceValue<IntegratedSlidingTrack> _track = new ReferenceValue<IntegratedSlidingTrack>( this, false, FieldValue.Protection.DERIVED, TRACK );

/**
 * Name of the 'horizontalGripPosition' field.
 */
public static final String HORIZONTAL_GRIP_POSITION = "horizontalGripPosition";

/**
 * Horizontal position of the door grip.
 */
public final EnumValue<PanelHardwareApplication.HorizontalOrigin> _horizontalGripPosition = new EnumValue<PanelHardwareApplication.HorizontalOrigin>( this, false, FieldValue.Protection.DERIVED, HORIZONTAL_GRIP_POSITION, PanelHardwareApplication.HorizontalOrigin.class );

/**
 * Name of the 'verticalGripPosition' field.
 */
public static final String VERTICAL_GRIP_POSITION = "verticalGripPosition";

/**
 * Vertical position of the door grip.
 */
public final EnumValue<PanelHardwareApplication.VerticalOrigin> _verticalGripPosition = new EnumValue<PanelHardwareApplication.VerticalOrigin>( this, false, FieldValue.Protection.DERIVED, VERTICAL_GRIP_POSITION, PanelHardwareApplication.VerticalOrigin.class );

/**
 * Name of the 'frontObject' field.
 */
public static final String FRONT_OBJECT = "frontObject";

/**
 * Front object of this door.
 */
public final ReferenceValue<IntegratedSlidingDoor> _frontObject = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FRONT_OBJECT );

/**
 * Name of the 'frontArea' field.
 */
public static final String FRONT_AREA = "frontArea";

/**
 * Front area to which this door belongs.
 */
public final ReferenceValue<FrontRuimte> _frontArea = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FRONT_AREA );

/**
 * Finish for the left side of the door panel.
 */
public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, "leftSideFinishSetting", PanelSettings.SideFinishType.class );

/**
 * Finish for the right side of the door panel.
 */
public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, "rightSideFinishSetting", PanelSettings.SideFinishType.class );

/**
 * Finish for the front side of the door panel.
 */
public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, "frontSideFinishSetting", PanelSettings.SideFinishType.class );

/**
 * Finish for the rear side of the door panel.
 */
public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, "rearSideFinishSetting", PanelSettings.SideFinishType.class );

/**
 * Name of the 'doorIndex' field.
 */
public static final String DOOR_INDEX = "doorIndex";

/**
 * Door index within system, from left to right.
 */
public final IntValue _doorIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, DOOR_INDEX );

/**
 * Name of the 'opening' field.
 */
public static final String OPENING = "opening";

/**
 * Door opening in millimeters.
 */
public final FloatValue _opening = new FloatValue( this, false, FieldValue.Protection.EDITABLE, OPENING );

/**
 * Name of the 'openTransform' field.
 */
public static final String OPEN_TRANSFORM = "openTransform";

/**
 * Door opening transformation matrix.
 */
public final Matrix3dValue _openTransform = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_TRANSFORM );

/**
 * Name of the 'minimumOpening' field.
 */
public static final String MINIMUM_OPENING = "minimumOpening";

/**
 * Minimum opening amount in millimeters.
 */
public final FloatValue _minimumOpening = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_OPENING );

/**
 * Name of the 'maximumOpening' field.
 */
public static final String MAXIMUM_OPENING = "maximumOpening";

/**
 * Maximum opening amount in millimeters.
 */
public final FloatValue _maximumOpening = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_OPENING );

/**
 * Name of the 'leftTopRunner' field.
 */
public static final String LEFT_TOP_RUNNER = "leftTopRunner";

/**
 * Left top runner, if present.
 */
public final ReferenceValue<HardwareApplication> _leftTopRunner = new ReferenceValue<HardwareApplication>( this, false, FieldValue.Protection.DERIVED, LEFT_TOP_RUNNER );

/**
 * Name of the 'rightTopRunner' field.
 */
public static final String RIGHT_TOP_RUNNER = "rightTopRunner";

/**
 * Right top runner, if present.
 */
public final ReferenceValue<HardwareApplication> _rightTopRunner = new ReferenceValue<HardwareApplication>( this, false, FieldValue.Protection.DERIVED, RIGHT_TOP_RUNNER );

/**
 * Name of the 'leftBottomRunner' field.
 */
public static final String LEFT_BOTTOM_RUNNER = "leftBottomRunner";

/**
 * Left bottom runner, if present.
 */
public final ReferenceValue<HardwareApplication> _leftBottomRunner = new ReferenceValue<HardwareApplication>( this, false, FieldValue.Protection.DERIVED, LEFT_BOTTOM_RUNNER );

/**
 * Name of the 'rightBottomRunner' field.
 */
public static final String RIGHT_BOTTOM_RUNNER = "rightBottomRunner";

/**
 * Right bottom runner, if present.
 */
public final ReferenceValue<HardwareApplication> _rightBottomRunner = new ReferenceValue<HardwareApplication>( this, false, FieldValue.Protection.DERIVED, RIGHT_BOTTOM_RUNNER );

/**
 * Name of the 'topSpacer' field.
 */
public static final String TOP_SPACER = "topSpacer";

/**
 * Top spacer, if present.
 */
public final ReferenceValue<HardwareApplication> _topSpacer = new ReferenceValue<HardwareApplication>( this, false, FieldValue.Protection.DERIVED, TOP_SPACER );

/**
 * Name of the 'bottomSpacer' field.
 */
public static final String BOTTOM_SPACER = "bottomSpacer";

/**
 * Bottom spacer, if present.
 */
public final ReferenceValue<HardwareApplication> _bottomSpacer = new ReferenceValue<HardwareApplication>( this, false, FieldValue.Protection.DERIVED, BOTTOM_SPACER );

/**
 * Name of the 'maximumMass' field.
 */
public static final String MAXIMUM_MASS = "maximumMass";

/**
 * Maximum door mass.
 */
public final FloatValue _maximumMass = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_MASS );

{
addField( _system );
addField( _width );
addField( _position );
addField( _track );
addField( _horizontalGripPosition );
addField( _verticalGripPosition );
addField( _frontObject );
addField( _frontArea );
addField( _leftSideFinishSetting );
addField( _rightSideFinishSetting );
addField( _frontSideFinishSetting );
addField( _rearSideFinishSetting );
addField( _doorIndex );
addField( _opening );
addField( _openTransform );
addField( _minimumOpening );
addField( _maximumOpening );
addField( _leftTopRunner );
addField( _rightTopRunner );
addField( _leftBottomRunner );
addField( _rightBottomRunner );
addField( _topSpacer );
addField( _bottomSpacer );
addField( _maximumMass );
}

/**
 * Create a new instance in the specified model.
 *
 * @param parent Model for the new object.
 */
public IntegratedSlidingDoorPanel( @NotNull final RomModel<?> parent )
{
	super( parent );
}

/**
 * Create a new instance as a child of the specified object with default
 * reference initialization.
 *
 * @param parent          Model for the new object, used when no parent
 *                        reference is given.
 * @param parentReference Object that is the parent of the object being
 *                        created through this call.
 */
public IntegratedSlidingDoorPanel( @NotNull final RomModel<?> parent, @Nullable final IntegratedSlidingDoor parentReference )
{
	// The parent's model takes precedence over the given model whenever a parent is given, so the
	// panel always lives in the same model as its door.
	this( ( parentReference != null ) ? parentReference.getROM() : parent );

	init( parentReference );
}

/** {@inheritDoc} */
@SuppressWarnings( "RedundantMethodOverride" )
@Override
protected void check()
throws RomException
{
	// The check order decides which error is reported first. The door index is checked before
	// anything that indexes the door properties by it.
	super.check();
	check_doorIndex();
	check_maximumMass();
	check_panelSize();
	check_boardMaterialType();
}

/**
 * Get system configuration.
 *
 * @return {@link #_system}
 */
public IntegratedSlidingDoorSystem getSystem()
{
	// Each getter returns the stored value unless the field needs an update. In that case it
	// derives the value and caches it with setDerived, so fields with explicit values are never
	// rederived.
	if ( ! _system.needUpdate() )
	{
		return _system.get();
	}

	return _system.setDerived( deriveSystem() );
}

/**
 * Derive system configuration.
 *
 * <ol>
 * <li>{@linkplain IntegratedSlidingDoor#getSystem() Derived from parent}.</li>
 * </ol>
 *
 * @return Derived {@link #_system}
 */
@NotNull
public IntegratedSlidingDoorSystem deriveSystem()
{
	return getParent().getSystem();
}

/**
 * Get door panel width in millimeters.
 *
 * @return {@link #_width}
 */
public double getWidth()
{
	if ( ! _width.needUpdate() )
	{
		return _width.get();
	}

	return _width.setDerived( deriveWidth() );
}

/**
 * Derive door panel width in millimeters.
 *
 * <ol>
 * <li>Total available sliding door width is track width, minus left
 * and right side margin.</li>
 * <li>For single-door (one door track) sliding door systems:
 * <ol>
 * <li>{@linkplain IntegratedSlidingDoorSystem#getDoors() One} door.</li>
 * <li>Hence 1/2 of the total available door width.</li>
 * </ol>
 * </li>
 * <li>For multi-door (multiple door track) systems, the door overlap is added
 * for each pair of sliding doors, and this must lead to a uniform door width,
 * considering any explicitly set door panel widths.
 * <ol>
 * <li>Remove all doors with explicitly set door widths from the total
 * available door widths.</li>
 * <li>Divide the remaining door width over the number of doors remaining (i.e.
 * the ones without explicitly set width).</li>
 * </ol>
 * </li>
 * </ol>
 *
 * @return Derived {@link #getWidth()}
 */
public double deriveWidth()
{
	double result = 0;

	// The available width is the track's X extent minus the side margin on both sides. For
	// example, a track from X 0 to 3000 with a 10 mm margin leaves 3000 - 0 - 2*10 = 2980 mm.
	double totalAvailableWidth = getTrack().getKcsX2() - getTrack().getKcsX1() - ( 2 * getSystem().getMarginSides() );
	if ( getSystem().getDoors() == 1 )
	{
		result = totalAvailableWidth / 2.0;
	}
	else
	{
		// Each adjacent pair of doors overlaps, so the doors together must cover the available
		// width plus one overlap per pair. For example, 3 doors with a 40 mm overlap on 2980 mm
		// must cover 2980 + 2*40 = 3060 mm.
		totalAvailableWidth += ( ( getSystem().getDoors() - 1 ) * getSystem().getDoorOverlap() );

		double totalExplicitWidth = 0;
		int otherDoorsToGo = 0;
		// This door is counted as well. Its own width is not explicit while it is being derived,
		// so it lands in otherDoorsToGo. A null entry in the door list also counts as a door still
		// to be sized.
		for ( final IntegratedSlidingDoorPanel otherDoor : getParent().getDoors() )
		{
			if ( ( otherDoor != null ) && ( otherDoor._width.isExplicit() ) )
			{
				// This reads the other door's explicit value, not a derived one, so it cannot
				// recurse back into deriving this door's width.
				totalExplicitWidth += otherDoor.getWidth();
			}
			else
			{
				otherDoorsToGo++;
			}
		}

		// This guards the division below against a zero divisor when every door in the list has an
		// explicit width.
		if ( otherDoorsToGo == 0 )
		{
			throw new IllegalStateException( "Model inconsistency: deriving door width, but all door widths are explicit." );
		}

		// The width left after the explicit doors is shared equally among the remaining doors. For
		// example, (3060 - 1000) / 2 = 1030 mm each when one of three doors is fixed at 1000 mm.
		result = ( totalAvailableWidth - totalExplicitWidth ) / (double)( otherDoorsToGo );
	}

	return result;
}

/**
 * Set door panel width in millimeters.
 *
 * @param width new {@link #_width} value.
 */
public void setWidth( final double width )
{
	_width.set( width );
}

/**
 * Get position within system from x=0, in millimeters.
 *
 * @return {@link #_position}
 */
public double getPosition()
{
	if ( ! _position.needUpdate() )
	{
		return _position.get();
	}

	return _position.setDerived( derivePosition() );
}

/**
 * Derive position within system from x=0, in millimeters.
 *
 * <ol>
 * <li>Total available sliding door width is track width, minus left
 * and right side margin.</li>
 * <li>The door alignment is used to calculate the position or each door.</li>
 * </ol>
 *
 * @return Derived {@link #_position}.
 */
public double derivePosition()
{
	// The door properties list is indexed by this door's index, so it must hold an entry for every
	// door.
	double doorAlignment = getSystem().getDoorProperties().get( getDoorIndex() ).getAlignment();
	double totalAvailableWidth = getTrack().getKcsX2() - getTrack().getKcsX1() - ( 2 * getSystem().getMarginSides() );
	// Alignment scales the free space beside the door. With 2980 mm available and a 1030 mm door,
	// an alignment of 0 puts the door at 0, an alignment of 1 puts it at 1950, and an alignment of
	// 0.5 puts it at 975. The result is relative to the track start plus the side margin, as used
	// in deriveInitialKcsX1.
	return ( ( totalAvailableWidth - getWidth() ) * doorAlignment );
}

/**
 * Get track used by this door.
 *
 * @return {@link #_track}
 */
public IntegratedSlidingTrack getTrack()
{
	if ( ! _track.needUpdate() )
	{
		return _track.get();
	}

	return _track.setDerived( deriveTrack() );
}

/**
 * Derive track used by this door.
 *
 * <ol>
 * <li>Track is {@linkplain IntegratedSlidingDoor#getTracks() retrieved} from
 * parent using the {@linkplain IntegratedSlidingDoorProperties#getTrack()
 * track} from the {@linkplain IntegratedSlidingDoorSystem#getDoorProperties()
 * door properties}.</li>
 * </ol>
 *
 * @return Derived {@link #_track}.
 */
@NotNull
public IntegratedSlidingTrack deriveTrack()
{
	// The track index comes from this door's properties and selects one of the parent's tracks.
	// The width and position are then derived from that track's X extent.
	return getParent().getTracks().get( getSystem().getDoorProperties().get( getDoorIndex() ).getTrack() );
}

/**
 * Get horizontal position of the door grip.
 *
 * @return {@link #_horizontalGripPosition}
 */
public PanelHardwareApplication.HorizontalOrigin getHorizontalGripPosition()
{
	if ( ! _horizontalGripPosition.needUpdate() )
	{
		return _horizontalGripPosition.get();
	}

	return _horizontalGripPosition.setDerived( deriveHorizontalGripPosition() );
}

/**
 * Derive horizontal position of the door grip.
 *
 * <ol>
 * <li>Horizontal position is derived from {@link IntegratedSlidingDoorProperties#getHorizontalGripPosition()}
 * as follows:
 * <ul>
 * <li>LEFT: {@link PanelHardwareApplication.HorizontalOrigin#WEST}</li>
 * <li>RIGHT: {@link PanelHardwareApplication.HorizontalOrigin#EAST}</li>
 * <li>Otherwise: {@link PanelHardwareApplication.HorizontalOrigin#CENTER}</li>
 * </ul>
 * </li>
 * </ol>
 *
 * @return Derived {@link #_horizontalGripPosition}.
 */
public PanelHardwareApplication.HorizontalOrigin deriveHorizontalGripPosition()
{
	// Any grip setting other than LEFT or RIGHT falls back to CENTER.
	PanelHardwareApplication.HorizontalOrigin result = PanelHardwareApplication.HorizontalOrigin.CENTER;
	switch ( getSystem().getDoorProperties().get( getDoorIndex() ).getHorizontalGripPosition() )
	{
		case LEFT:
			result = PanelHardwareApplication.HorizontalOrigin.WEST;
			break;
		case RIGHT:
			result = PanelHardwareApplication.HorizontalOrigin.EAST;
			break;
	}
	return result;
}

/**
 * Get vertical position of the door grip.
 *
 * @return {@link #_verticalGripPosition}
 */
public PanelHardwareApplication.VerticalOrigin getVerticalGripPosition()
{
	if ( ! _verticalGripPosition.needUpdate() )
	{
		return _verticalGripPosition.get();
	}

	return _verticalGripPosition.setDerived( deriveVerticalGripPosition() );
}

/**
 * Derive vertical position of the door grip.
 *
 * <ol>
 * <li>Vertical position is derived from {@link IntegratedSlidingDoorProperties#getVerticalGripPosition()}
 * as follows:
 * <ul>
 * <li>TOP: {@link PanelHardwareApplication.VerticalOrigin#NORTH}</li>
 * <li>BOTTOM: {@link PanelHardwareApplication.VerticalOrigin#SOUTH}</li>
 * <li>Otherwise: {@link PanelHardwareApplication.VerticalOrigin#CENTER}</li>
 * </ul>
 * </li>
 * </ol>
 *
 * @return Derived {@link #_verticalGripPosition}.
 */
public PanelHardwareApplication.VerticalOrigin deriveVerticalGripPosition()
{
	// Any grip setting other than TOP or BOTTOM falls back to CENTER.
	PanelHardwareApplication.VerticalOrigin result = PanelHardwareApplication.VerticalOrigin.CENTER;
	switch ( getSystem().getDoorProperties().get( getDoorIndex() ).getVerticalGripPosition() )
	{
		case BOTTOM:
			result = PanelHardwareApplication.VerticalOrigin.SOUTH;
			break;
		case TOP:
			result = PanelHardwareApplication.VerticalOrigin.NORTH;
			break;
	}
	return result;
}

/**
 * Get front object of this door.
 *
 * @return {@link #_frontObject}
 */
public IntegratedSlidingDoor getFrontObject()
{
	if ( ! _frontObject.needUpdate() )
	{
		return _frontObject.get();
	}

	return _frontObject.setDerived( deriveFrontObject() );
}

/**
 * Derive front object of this door.
 *
 * <ol>
 * <li>Parent is used.</li>
 * </ol>
 *
 * @return Derived {@link #_frontObject}.
 */
public IntegratedSlidingDoor deriveFrontObject()
{
	return getParent();
}

/**
 * Get front area to which this door panel belongs.
 *
 * @return {@link #_frontArea}
 */
public FrontRuimte getFrontArea()
{
	if ( ! _frontArea.needUpdate() )
	{
		return _frontArea.get();
	}

	return _frontArea.setDerived( deriveFrontArea() );
}

/**
 * Derive front area to which this door panel belongs.
 *
 * <ol>
 * <li>{@linkplain IntegratedSlidingDoor#getParent() Home of front object}.
 * </li>
 * </ol>
 *
 * @return Derived {@link #_frontArea}.
 */
public FrontRuimte deriveFrontArea()
{
	return getParent().getParent();
}

/** {@inheritDoc} */
@NotNull
@Override
public PanelSettings.SideFinishType getLeftSideFinishSetting()
{
	if ( ! _leftSideFinishSetting.needUpdate() )
	{
		return _leftSideFinishSetting.get();
	}

	return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
}

/**
 * Derive finish for the left side of the door or panel.
 *
 * <ol>
 * <li>{@link PanelSettings.SideFinishType#DEFAULT}.</li>
 * </ol>
 *
 * @return Derived {@link #_leftSideFinishSetting}.
 */
@NotNull
public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
{
	return PanelSettings.SideFinishType.DEFAULT;
}

/**
 * Set finish for the left side of the door or panel.
 *
 * @param leftSideFinishSetting new {@link #_leftSideFinishSetting} value.
 */
public void setLeftSideFinishSetting( final PanelSettings.SideFinishType leftSideFinishSetting )
{
	_leftSideFinishSetting.set( leftSideFinishSetting );
}

/** {@inheritDoc} */
@NotNull
@Override
public PanelSettings.SideFinishType getRightSideFinishSetting()
{
	if ( ! _rightSideFinishSetting.needUpdate() )
	{
		return _rightSideFinishSetting.get();
	}

	return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
}

/**
 * Derive finish for the right side of the door or panel.
 *
 * <ol>
 * <li>{@link PanelSettings.SideFinishType#DEFAULT}.</li>
 * </ol>
 *
 * @return Derived {@link #_rightSideFinishSetting}.
 */
@NotNull
public PanelSettings.SideFinishType deriveRightSideFinishSetting()
{
	return PanelSettings.SideFinishType.DEFAULT;
}

/**
 * Set finish for the right side of the door or panel.
 *
 * @param rightSideFinishSetting new {@link #_rightSideFinishSetting} value.
 */
public void setRightSideFinishSetting( final PanelSettings.SideFinishType rightSideFinishSetting )
{
	_rightSideFinishSetting.set( rightSideFinishSetting );
}

/** {@inheritDoc} */
@NotNull
@Override
public PanelSettings.SideFinishType getFrontSideFinishSetting()
{
	if ( ! _frontSideFinishSetting.needUpdate() )
	{
		return _frontSideFinishSetting.get();
	}

	return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
}

/**
 * Derive finish for the front side of the door or panel.
 *
 * <ol>
 * <li>{@link PanelSettings.SideFinishType#DEFAULT}.</li>
 * </ol>
 *
 * @return Derived {@link #_frontSideFinishSetting}.
 */
@NotNull
public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
{
	return PanelSettings.SideFinishType.DEFAULT;
}

/**
 * Set finish for the front side of the door or panel.
 *
 * @param frontSideFinishSetting new {@link #_frontSideFinishSetting} value.
 */
public void setFrontSideFinishSetting( final PanelSettings.SideFinishType frontSideFinishSetting )
{
	_frontSideFinishSetting.set( frontSideFinishSetting );
}

/** {@inheritDoc} */
@NotNull
@Override
public PanelSettings.SideFinishType getRearSideFinishSetting()
{
	if ( ! _rearSideFinishSetting.needUpdate() )
	{
		return _rearSideFinishSetting.get();
	}

	return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
}

/**
 * Derive finish for the rear side of the door or panel.
 *
 * <ol>
 * <li>{@link PanelSettings.SideFinishType#DEFAULT}.</li>
 * </ol>
 *
 * @return Derived {@link #_rearSideFinishSetting}.
 */
@NotNull
public PanelSettings.SideFinishType deriveRearSideFinishSetting()
{
	return PanelSettings.SideFinishType.DEFAULT;
}

/**
 * Set finish for the rear side of the door or panel.
 *
 * @param rearSideFinishSetting new {@link #_rearSideFinishSetting} value.
 */
public void setRearSideFinishSetting( final PanelSettings.SideFinishType rearSideFinishSetting )
{
	_rearSideFinishSetting.set( rearSideFinishSetting );
}

/**
 * Get door index within system (0..{@linkplain IntegratedSlidingDoor#getDoors() door count}-1).
 *
 * @return {@link #_doorIndex}
 */
public int getDoorIndex()
{
	if ( ! _doorIndex.needUpdate() )
	{
		return _doorIndex.get();
	}

	return _doorIndex.setDerived( deriveDoorIndex() );
}

/**
 * Derive door index within system (0..{@linkplain IntegratedSlidingDoor#getDoors() door count}-1).
 *
 * <ol>
 * <li>{@linkplain IntegratedSlidingDoor#getDoors() Determine index of this
 * door in parent lists of door}.</li>
 * </ol>
 *
 * @return Derived {@link #_doorIndex}.
 */
public int deriveDoorIndex()
{
	// The index is the panel's position in the parent's door list, ordered left to right. It is -1
	// when the panel is not in that list, which check_doorIndex rejects.
	return getParent().getDoors().indexOf( this );
}

/**
 * Get door opening in millimeters.
 *
 * @return {@link #_opening}
 */
public double getOpening()
{
	if ( ! _opening.needUpdate() )
	{
		return _opening.get();
	}

	return _opening.setDerived( deriveOpening() );
}

/**
 * Derive door opening in millimeters.
 *
 * <ol>
 * <li>0</li>
 * </ol>
 *
 * @return Derived {@link #_opening}.
 */
public double deriveOpening()
{
	return 0;
}

/**
 * Set door opening in millimeters.
 *
 * @param opening new {@link #_opening} value.
 */
public void setOpening( final double opening )
{
	_opening.set( opening );
}

/**
 * Get door opening transformation matrix.
 *
 * @return {@link #_openTransform}
 */
public Matrix3D getOpenTransform()
{
	if ( ! _openTransform.needUpdate() )
	{
		return _openTransform.get();
	}

	return _openTransform.setDerived( deriveOpenTransform() );
}

/**
 * Derive door opening transformation matrix.
 *
 * <ol>
 * <li>Transformation {@linkplain #getOpenTransform(double) for the current
 * opening}.</li>
 * </ol>
 *
 * @return Derived {@link #_openTransform}.
 */
@NotNull
public Matrix3D deriveOpenTransform()
{
	return getOpenTransform( getOpening() );
}

/**
 * Get minimum opening amount in millimeters.
 *
 * @return {@link #_minimumOpening}
 */
public double getMinimumOpening()
{
	if ( ! _minimumOpening.needUpdate() )
	{
		return _minimumOpening.get();
	}

	return _minimumOpening.setDerived( deriveMinimumOpening() );
}

/**
 * Derive minimum opening amount in millimeters.
 *
 * <ol>
 * <li>If this {@linkplain #getPrevious() door is the leftmost door}, minimum
 * opening is 0.</li>
 * <li>Otherwise the end of this door must not obstruct the door more to the
 * left, so it may be relocated to a position immediately right of end of that
 * door, with at least the allowed {@linkplain IntegratedSlidingDoorSystem#getMinimumDoorSpacing()
 * minimum door spacing} in between.</li>
 * </ol>
 *
 * @return Derived {@link #_minimumOpening}.
 */
public double deriveMinimumOpening()
{
	double minimumPosition = 0;

	final IntegratedSlidingDoorPanel previousDoor = getPrevious();
	if ( previousDoor == null )
	{
		minimumPosition = 0;
	}
	else
	{
		// The lower bound is built from the previous door's position plus its current opening plus
		// the minimum spacing. The result is turned into an offset from this door's own position,
		// so it is a shift and not an absolute position.
		minimumPosition = previousDoor.getPosition() + previousDoor.getOpening() + getSystem().getMinimumDoorSpacing();
	}

	// A leftmost door gets -getPosition(), which is how far it may slide left before it reaches
	// the start of the usable track width.
	return minimumPosition - getPosition();
}

/**
 * Get maximum opening amount in millimeters.
 *
 * @return {@link #_maximumOpening}
 */
public double getMaximumOpening()
{
	if ( ! _maximumOpening.needUpdate() )
	{
		return _maximumOpening.get();
	}

	return _maximumOpening.setDerived( deriveMaximumOpening() );
}

/**
 * Derive maximum opening amount in millimeters.
 *
 * <ol>
 * <li>If this {@linkplain #getNext() door is the rightmost door}, this door
 * can span the entire track width (minus the side margins).</li>
 * <li>Otherwise, this door may not overlap the door more to the right. The end
 * of this door is located before beginning of that door, with at least the
 * allowed {@linkplain IntegratedSlidingDoorSystem#getMinimumDoorSpacing()
 * minimum door spacing} in between.</li>
 * </ol>
 *
 * @return Derived {@link #_maximumOpening}.
 */
public double deriveMaximumOpening()
{
	double maximumPosition = 0;

	final IntegratedSlidingDoorPanel nextDoor = getNext();
	if ( nextDoor == null )
	{
		double totalAvailableWidth = getTrack().getKcsX2() - getTrack().getKcsX1() - ( 2 * getSystem().getMarginSides() );
		// For the rightmost door, the furthest position keeps the whole door inside the usable
		// width. For example, with 2980 mm available and a 1030 mm door, the furthest position is
		// 1950, so a door at 975 may open by up to 975 mm.
		maximumPosition = totalAvailableWidth - getWidth();
	}
	else
	{
		// The upper bound is the next door's current shifted position less the minimum spacing. It
		// depends on that door's opening, so opening a neighbour changes this door's range.
		maximumPosition = nextDoor.getPosition() + nextDoor.getOpening() - getSystem().getMinimumDoorSpacing();
	}

	return maximumPosition - getPosition();
}

/**
 * Get left top runner, if present.
 *
 * @return {@link #_leftTopRunner}
 */
public HardwareApplication getLeftTopRunner()
{
	if ( ! _leftTopRunner.needUpdate() )
	{
		return _leftTopRunner.get();
	}

	return _leftTopRunner.setDerived( deriveLeftTopRunner() );
}

/**
 * Derive left top runner, if present.
 *
 * <ol>
 * <li>If not {@linkplain IntegratedSlidingDoorSystem#getTopRunner() used by
 * system}, NULL is used.</li>
 * <li>If {@link #_leftTopRunner} is manually set, that value is used.</li>
 * <li>Otherwise, a default value is created.</li>
 * </ol>
 *
 * @return Derived {@link #_leftTopRunner}.
 */
public HardwareApplication deriveLeftTopRunner()
{
	// When the system's top runner is an empty string, no runner is derived and the stored value
	// is ignored. Otherwise a runner already held in the field is reused, and a new application is
	// created only when none is stored.
	return getSystem().getTopRunner().equals( "" ) ? null : ( ( _leftTopRunner.get() != null ) ? _leftTopRunner.get() : new IntegratedSlidingDoorRunnerApplication( _model, this ) );
}

/**
 * Get right top runner, if present.
 *
 * @return {@link #_rightTopRunner}
 */
public HardwareApplication getRightTopRunner()
{
	if ( ! _rightTopRunner.needUpdate() )
	{
		return _rightTopRunner.get();
	}

	return _rightTopRunner.setDerived( deriveRightTopRunner() );
}

/**
 * Derive right top runner, if present.
 *
 * <ol>
 * <li>If not {@linkplain IntegratedSlidingDoorSystem#getTopRunner() used by
 * system}, NULL is used.</li>
 * <li>If {@link #_rightTopRunner} is manually set, that value is used.</li>
 * <li>Otherwise, a default value is created.</li>
 * </ol>
 *
 * @return Derived {@link #_rightTopRunner}.
 */
public HardwareApplication deriveRightTopRunner()
{
	return getSystem().getTopRunner().equals( "" ) ? null : ( ( _rightTopRunner.get() != null ) ? _rightTopRunner.get() : new IntegratedSlidingDoorRunnerApplication( _model, this ) );
}

/**
 * Get left bottom runner, if present.
 *
 * @return {@link #_leftBottomRunner}
 */
public HardwareApplication getLeftBottomRunner()
{
	if ( ! _leftBottomRunner.needUpdate() )
	{
		return _leftBottomRunner.get();
	}

	return _leftBottomRunner.setDerived( deriveLeftBottomRunner() );
}

/**
 * Derive left bottom runner, if present.
 *
 * <ol>
 * <li>If not {@linkplain IntegratedSlidingDoorSystem#getBottomRunner() used by
 * system}, NULL is used.</li>
 * <li>If {@link #_leftBottomRunner} is manually set, that value is used.</li>
 * <li>Otherwise, a default value is created.</li>
 * </ol>
 *
 * @return Derived {@link #_leftBottomRunner}.
 */
public HardwareApplication deriveLeftBottomRunner()
{
	// The same rule applies as for the top runners, but driven by the system's bottom runner
	// setting.
	return getSystem().getBottomRunner().equals( "" ) ? null : ( ( _leftBottomRunner.get() != null ) ? _leftBottomRunner.get() : new IntegratedSlidingDoorRunnerApplication( _model, this ) );
}

/**
 * Get right bottom runner, if present.
 *
 * @return {@link #_rightBottomRunner}
 */
public HardwareApplication getRightBottomRunner()
{
	if ( ! _rightBottomRunner.needUpdate() )
	{
		return _rightBottomRunner.get();
	}

	return _rightBottomRunner.setDerived( deriveRightBottomRunner() );
}

/**
 * Derive right bottom runner, if present.
 *
 * <ol>
 * <li>If not {@linkplain IntegratedSlidingDoorSystem#getBottomRunner() used by
 * system}, NULL is used.</li>
 * <li>If {@link #_rightBottomRunner} is manually set, that value is used.</li>
 * <li>Otherwise, a default value is created.</li>
 * </ol>
 *
 * @return Derived {@link #_rightBottomRunner}.
 */
public HardwareApplication deriveRightBottomRunner()
{
	return getSystem().getBottomRunner().equals( "" ) ? null : ( ( _rightBottomRunner.get() != null ) ? _rightBottomRunner.get() : new IntegratedSlidingDoorRunnerApplication( _model, this ) );
}

/**
 * Get top spacer, if present.
 *
 * @return {@link #_topSpacer}
 */
public HardwareApplication getTopSpacer()
{
	if ( ! _topSpacer.needUpdate() )
	{
		return _topSpacer.get();
	}

	return _topSpacer.setDerived( deriveTopSpacer() );
}

/**
 * Derive top spacer, if present.
 *
 * <ol>
 * <li>If not {@linkplain IntegratedSlidingDoorProperties#getTopSpacer()
 * used by door}, NULL is used.</li>
 * <li>If {@link #_topSpacer} is manually set, that value is used.</li>
 * <li>Otherwise, a default value is created.</li>
 * </ol>
 *
 * @return Derived {@link #_topSpacer}.
 */
public HardwareApplication deriveTopSpacer()
{
	// Spacers are decided per door from that door's properties, unlike runners, which follow the
	// system-wide setting.
	return getSystem().getDoorProperties().get( getDoorIndex() ).getTopSpacer().equals( "" ) ? null : ( ( _topSpacer.get() != null ) ? _topSpacer.get() : new IntegratedSlidingDoorSpacerApplication( _model, this ) );
}

/**
 * Get bottom spacer, if present.
 *
 * @return {@link #_bottomSpacer}
 */
public HardwareApplication getBottomSpacer()
{
	if ( ! _bottomSpacer.needUpdate() )
	{
		return _bottomSpacer.get();
	}

	return _bottomSpacer.setDerived( deriveBottomSpacer() );
}

/**
 * Derive bottom spacer, if present.
 *
 * <ol>
 * <li>If not {@linkplain IntegratedSlidingDoorProperties#getBottomSpacer()
 * used by door}, NULL is used.</li>
 * <li>If {@link #_bottomSpacer} is manually set, that value is used.</li>
 * <li>Otherwise, a default value is created.</li>
 * </ol>
 *
 * @return Derived {@link #_bottomSpacer}.
 */
public HardwareApplication deriveBottomSpacer()
{
	return getSystem().getDoorProperties().get( getDoorIndex() ).getBottomSpacer().equals( "" ) ? null : ( ( _bottomSpacer.get() != null ) ? _bottomSpacer.get() : new IntegratedSlidingDoorSpacerApplication( _model, this ) );
}

/**
 * Get maximum door mass.
 *
 * @return {@link #_maximumMass}
 */
public double getMaximumMass()
{
	if ( ! _maximumMass.needUpdate() )
	{
		return _maximumMass.get();
	}

	return _maximumMass.setDerived( deriveMaximumMass() );
}

/**
 * Derive maximum door mass.
 *
 * <ol>
 * <li>Smallest non-zero maximum door mass of the left top and left bottom
 * runner hardware.</li>
 * </ol>
 *
 * @return Derived {@link #_maximumMass}.
 */
public double deriveMaximumMass()
{
	// Only the left runners are collected, so the right runners never affect the derived mass
	// limit. A runner that is absent (null) is skipped, so a system without runners derives 0.
	final AugmentedList<HardwareArticle> runnerArticles = new AugmentedArrayList<HardwareArticle>();
	if ( getLeftTopRunner() != null )
	{
		runnerArticles.add( getLeftTopRunner().getHardwareArticle() );
	}
	if ( getLeftBottomRunner() != null )
	{
		runnerArticles.add( getLeftBottomRunner().getHardwareArticle() );
	}

	double maximumDoorMass = 0.0;
	for ( final HardwareArticle runnerArticle : runnerArticles )
	{
		final double thisMaximumDoorWeight = runnerArticle.getMeasure( "maximumDoorMass", 0.0 );
		// The first runner's value is always taken, and after that only a smaller non-zero value
		// replaces it. A zero in the list means no limit and never wins over a limit already
		// found. For example, runner limits 80 and 60 give 60, limits 0 and 60 give 60, and limits
		// 0 and 0 give 0, which check_maximumMass treats as "no limit".
		if ( ( maximumDoorMass == 0.0 ) || ( ( thisMaximumDoorWeight != 0.0 ) && ( thisMaximumDoorWeight < maximumDoorMass ) ) )
		{
			maximumDoorMass = thisMaximumDoorWeight;
		}
	}

	return maximumDoorMass;
}

/** {@inheritDoc} */
protected void init( @Nullable final IntegratedSlidingDoor parentReference )
{
	super.init( parentReference );

	// The grip is created only after super.init has attached this panel to the parent.
	if ( parentReference != null )
	{
		parentReference.maakGreep( this );
	}
}

/** {@inheritDoc} */
@SuppressWarnings( "ChainOfInstanceofChecks" )
@Override
@Nullable
public Object getFieldValue( @NotNull final String fieldName )
throws NoSuchFieldException
{
	switch ( fieldName )
	{
		case SYSTEM:
			return getSystem();
		case WIDTH:
			return getWidth();
		case POSITION:
			return getPosition();
		case TRACK:
			return getTrack();
		case HORIZONTAL_GRIP_POSITION:
			return getHorizontalGripPosition();
		case VERTICAL_GRIP_POSITION:
			return getVerticalGripPosition();
		case FRONT_OBJECT:
			return getFrontObject();
		case FRONT_AREA:
			return getFrontArea();
		case "leftSideFinishSetting":
			return getLeftSideFinishSetting();
		case "rightSideFinishSetting":
			return getRightSideFinishSetting();
		case "frontSideFinishSetting":
			return getFrontSideFinishSetting();
		case "rearSideFinishSetting":
			return getRearSideFinishSetting();
		case DOOR_INDEX:
			return getDoorIndex();
		case OPENING:
			return getOpening();
		case OPEN_TRANSFORM:
			return getOpenTransform();
		case MINIMUM_OPENING:
			return getMinimumOpening();
		case MAXIMUM_OPENING:
			return getMaximumOpening();
		case LEFT_TOP_RUNNER:
			return getLeftTopRunner();
		case RIGHT_TOP_RUNNER:
			return getRightTopRunner();
		case LEFT_BOTTOM_RUNNER:
			return getLeftBottomRunner();
		case RIGHT_BOTTOM_RUNNER:
			return getRightBottomRunner();
		case TOP_SPACER:
			return getTopSpacer();
		case BOTTOM_SPACER:
			return getBottomSpacer();
		case MAXIMUM_MASS:
			return getMaximumMass();
		default:
			return super.getFieldValue( fieldName );
	}
}

/** {@inheritDoc} */
@SuppressWarnings( { "OverlyComplexMethod", "ChainOfInstanceofChecks", "ChainOfInstanceofChecks" } )
@Override
protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
{
	super.getReferencedObjects( result, visited, filter );

	// Derived references are resolved here, so collecting referenced objects may trigger the
	// derivations above.
	getReferencedObjects( result, visited, filter, getSystem() );
	getReferencedObjects( result, visited, filter, getTrack() );
	getReferencedObjects( result, visited, filter, getFrontObject() );
	getReferencedObjects( result, visited, filter, getFrontArea() );
	getReferencedObjects( result, visited, filter, getLeftTopRunner() );
	getReferencedObjects( result, visited, filter, getRightTopRunner() );
	getReferencedObjects( result, visited, filter, getLeftBottomRunner() );
	getReferencedObjects( result, visited, filter, getRightBottomRunner() );
	getReferencedObjects( result, visited, filter, getTopSpacer() );
	getReferencedObjects( result, visited, filter, getBottomSpacer() );
}

@NotNull
@Override
public IntegratedSlidingDoor getParent()
{
	return (IntegratedSlidingDoor)super.getParent();
}

/**
 * Get the door panel to the left of this one.
 *
 * @return Door to the left; {@code null} if this is the leftmost door.
 */
public IntegratedSlidingDoorPanel getPrevious()
{
	// Neighbours are found by list index, so reordering the parent's door list changes which doors
	// bound this door's opening.
	return ( getDoorIndex() > 0 ) ? getParent().getDoors().get( getDoorIndex() - 1 ) : null;
}

/**
 * Get the door panel to the right of this one.
 *
 * @return Door to the right; {@code null} if this is the rightmost door.
 */
public IntegratedSlidingDoorPanel getNext()
{
	// The last index is size - 1. Only the rightmost door returns null here.
	return ( getDoorIndex() < ( getParent().getDoors().size() - 1 ) )? getParent().getDoors().get( getDoorIndex() + 1 ) : null;
}

/**
 * Get transformation for sliding door opening.
 *
 * @param opening Sliding door opening in millimeters.
 *
 * @return Resulting transformation.
 */
public Matrix3D getOpenTransform( final double opening )
{
	// The requested opening is clamped into [minimumOpening, maximumOpening] and applied as a pure
	// X translation. For example, a range of -975 to 975 turns a request of 1200 into 975.
	return new Matrix3D
		(
		1.0, 0.0, 0.0, Math.max( getMinimumOpening(), Math.min( opening, getMaximumOpening() ) ),
		0.0, 1.0, 0.0, 0.0,
		0.0, 0.0, 1.0, 0.0
		);
}

/** {@inheritDoc} */
@Override
public void accept( @NotNull final Visitor visitor )
{
	super.accept( visitor );

	// The hardware applications are visited in a fixed order: the top runners, then the bottom
	// runners, then the spacers. Absent items are skipped.
	if ( getLeftTopRunner() != null )
	{
		visitor.visitHardwareApplication( getLeftTopRunner() );
	}
	if ( getRightTopRunner() != null )
	{
		visitor.visitHardwareApplication( getRightTopRunner() );
	}
	if ( getLeftBottomRunner() != null )
	{
		visitor.visitHardwareApplication( getLeftBottomRunner() );
	}
	if ( getRightBottomRunner() != null )
	{
		visitor.visitHardwareApplication( getRightBottomRunner() );
	}
	if ( getTopSpacer() != null )
	{
		visitor.visitHardwareApplication( getTopSpacer() );
	}
	if ( getBottomSpacer() != null )
	{
		visitor.visitHardwareApplication( getBottomSpacer() );
	}
}

/** {@inheritDoc} */
@Override
public void generateOperations( @NotNull final AugmentedList<Operation> operations )
{
	super.generateOperations( operations );

	// A groove depth of zero means no top groove is generated at all.
	if ( getSystem().getTopGrooveDepth() != 0.0 )
	{
		final var operation = new GrooveOperation( _model, null );
		operation._toolName.set( getSystem().getTopGrooveTool() );
		// The top groove runs the full panel length, along X from 0 to getDx. It sits at the depth
		// below the top edge (Y = getDy minus the depth) and is centred in the thickness at getDz
		// / 2.
		operation.setLine( new Vector3D( 0.0, getDy() - getSystem().getTopGrooveDepth(), getDz() / 2.0 ), new Vector3D( getDx(), getDy() - getSystem().getTopGrooveDepth(), getDz() / 2.0 ), getSystem().getTopGrooveDepth() );
		// A non-zero groove width selects a fixed-diameter tool aimed along the positive Y axis,
		// with no tool correction. Otherwise the groove is cut with a left tool correction and
		// right rotation.
		if ( getSystem().getTopGrooveWidth() != 0.0 )
		{
			operation._horizontalToolAngle.set( 270.0 );
			operation._verticalToolAngle.set( 0.0 );
			operation.getPath()._normal.set( POSITIVE_Y_AXIS );
			operation._diameter.set( getSystem().getTopGrooveWidth() );
			operation._diameterMin.set( getSystem().getTopGrooveWidthMin() );
			operation._diameterMax.set( getSystem().getTopGrooveWidthMax() );

			operation._toolCorrection.set( PanelPath.ToolCorrection.NONE );
		}
		else
		{
			operation._toolCorrection.set( PanelPath.ToolCorrection.LEFT );
			operation._rotationDirection.set( PanelPath.RotationDirection.RIGHT );
		}
		operations.add( operation );
	}

	// The bottom groove mirrors the top one. It lies at Y = depth above the bottom edge, and its
	// tool points along the negative Y axis.
	if ( getSystem().getBottomGrooveDepth() != 0.0 )
	{
		final var path = new PanelPath3D( _model, null );
		path.addStartSegment( new Vector3D( 0.0, getSystem().getBottomGrooveDepth(), getDz() / 2.0 ) );
		path.addLineSegment( new Vector3D( getDx(), getSystem().getBottomGrooveDepth(), getDz() / 2.0 ) );

		final var operation = new GrooveOperation( _model, null );
		operation._toolName.set( getSystem().getBottomGrooveTool() );
		operation._path.set( path );
		operation._depth.set( getSystem().getBottomGrooveDepth() );
		// For the bottom groove the sides are swapped: the fallback uses a right correction with
		// left rotation.
		if ( getSystem().getBottomGrooveWidth() != 0.0 )
		{
			operation._horizontalToolAngle.set( 90.0 );
			operation._verticalToolAngle.set( 0.0 );
			path._normal.set( NEGATIVE_Y_AXIS );
			operation._diameter.set( getSystem().getBottomGrooveWidth() );
			operation._diameterMin.set( getSystem().getBottomGrooveWidthMin() );
			operation._diameterMax.set( getSystem().getBottomGrooveWidthMax() );

			operation._toolCorrection.set( PanelPath.ToolCorrection.NONE );
		}
		else
		{
			operation._toolCorrection.set( PanelPath.ToolCorrection.RIGHT );
			operation._rotationDirection.set( PanelPath.RotationDirection.LEFT );
		}
		operations.add( operation );
	}
}

@NotNull
@Override
public Panel.Type derivePanelType()
{
	return Panel.Type.SLIDING_DOOR;
}

/** {@inheritDoc} */
@NotNull
@Override
public Matrix3D deriveVisualP2p()
{
	// The open transform is applied after the panel's placement, so the opening shifts the panel
	// along the panel's own X axis.
	return getP2p().multiply( getOpenTransform() );
}

/** {@inheritDoc} */
@Override
public Material deriveMaterial()
{
	return getParent().getDoorMaterial();
}

@NotNull
@Override
public DesignMaterials deriveDesignMaterials()
{
	return getParent().getDoorMaterials();
}

/** {@inheritDoc} */
@NotNull
@Override
public Orientatie deriveOrientatie()
{
	return Orientatie.FRONTAAL;
}

/** {@inheritDoc} */
@Override
public double deriveInitialKcsX1()
{
	// The door's left edge is the track start plus the side margin plus the derived position,
	// which keeps it consistent with derivePosition.
	return getTrack().getKcsX1() + getSystem().getMarginSides() + getPosition();
}

/** {@inheritDoc} */
@Override
public double deriveInitialKcsY1()
{
	// The panel's depth position is fixed from its Y2 face backwards by the thickness, and Y2 is
	// the track's Y1 plus the track-to-door distance.
	return getKcsY2() - getDz();
}

/** {@inheritDoc} */
@Override
public double deriveInitialKcsZ1()
{
	// The door height is the track's Z extent minus the bottom and top margins.
	return getTrack().getKcsZ1() + getSystem().getMarginBottom();
}

/** {@inheritDoc} */
@Override
public double deriveInitialKcsX2()
{
	return getKcsX1() + getWidth();
}

/** {@inheritDoc} */
@Override
public double deriveInitialKcsY2()
{
	return getTrack().getKcsY1() + getSystem().getTrackToDoor();
}

/** {@inheritDoc} */
@Override
public double deriveInitialKcsZ2()
{
	return getTrack().getKcsZ2() - getSystem().getMarginTop();
}

/**
 * Checks whether the door index is in a valid range.
 *
 * @throws RomException if the the door index is not in a valid range.
 */
public void check_doorIndex()
throws RomException
{
	if ( ( getDoorIndex() < 0 ) || ( getDoorIndex() >= getParent().getDoors().size() ) )
	{
		throw new RomException( this, 1, DOOR_INDEX, getDoorIndex() );
	}
}

/**
 * Checks whether the weight of this door does not exceed the maximum weight
 * for this door.
 *
 * @throws RomException if the door weight exceeds the maximum.
 */
public void check_maximumMass()
throws RomException
{
	final double maximumMass = getMaximumMass();
	// A limit of 0 means no runner gave a limit, and the mass check is skipped.
	if ( maximumMass != 0.0 )
	{
		final double mass = getMass();
		if ( mass > maximumMass )
		{
			throw new RomException( this, 1, "doorWeight", mass, maximumMass );
		}
	}
}

/**
 * Checks whether the size of this panel does not exceed the minimum or maximum
 * size.
 *
 * @throws RomException if the panel is too small or too big.
 * @see Paneel#check_panelSize()
 */
@Override
public void check_panelSize()
throws RomException
{
	// Each size bound applies only when it is non-zero. The X and Y bounds are checked against
	// getDx and getDy.
	if ( ( ( getSystem().getMinimumDoorSize().x != 0.0 ) && ( getDx() < getSystem().getMinimumDoorSize().x ) ) || ( ( getSystem().getMinimumDoorSize().y != 0.0 ) && ( getDy() < getSystem().getMinimumDoorSize().y ) ) )
	{
		throw new RomException( this, 1, "doorSizeMin", _model.formatLength( getDx(), getDy() ), _model.formatLength( getSystem().getMinimumDoorSize().x, getSystem().getMinimumDoorSize().y ) );
	}
	if ( ( ( getSystem().getMaximumDoorSize().x != 0.0 ) && ( getDx() > getSystem().getMaximumDoorSize().x ) ) || ( ( getSystem().getMaximumDoorSize().y != 0.0 ) && ( getDy() > getSystem().getMaximumDoorSize().y ) ) )
	{
		throw new RomException( this, 1, "doorSizeMax", _model.formatLength( getDx(), getDy() ), _model.formatLength( getSystem().getMaximumDoorSize().x, getSystem().getMaximumDoorSize().y ) );
	}
	// The thickness is checked against both the minimum and maximum Z bounds in one rule, each
	// skipped when it is zero.
	if ( ( ( getSystem().getMinimumDoorSize().z != 0.0 ) && ( getDz() < getSystem().getMinimumDoorSize().z ) ) || ( ( getSystem().getMaximumDoorSize().z != 0.0 ) && ( getDz() > getSystem().getMaximumDoorSize().z ) ) )
	{
		throw new RomException( this, 1, "doorThickness", _model.formatLength( getDz() ), _model.formatLength( getSystem().getMinimumDoorSize().z ), _model.formatLength( getSystem().getMaximumDoorSize().z ) );
	}
}

/**
 * Checks whether the board material type is allowed.
 *
 * @throws RomException if incompatible board material type is used.
 */
@SuppressWarnings( "HardcodedLineSeparator" )
public void check_boardMaterialType()
throws RomException
{
	final AugmentedList<String> allowedBoardMaterialTypes = getSystem().getBoardMaterialTypes();
	// An empty list of allowed types means any material is accepted.
	if ( !allowedBoardMaterialTypes.isEmpty() )
	{
		// When any types are listed, the material must be a board-and-edgeband material whose
		// board type code is in the list.
		if ( !( getMaterial() instanceof BoardAndEdgebandMaterial ) )
		{
			throw new RomException( this, 1, "incompatibleMaterial", getMaterial().getArticleID() );
		}

		final BoardMaterialType materialBoardMaterialType = ( (BoardAndEdgebandMaterial)getMaterial() ).getBoardMaterialType();
		if ( !allowedBoardMaterialTypes.isEmpty() && !allowedBoardMaterialTypes.contains( materialBoardMaterialType.code ) )
		{
			throw new RomException( this, 1, "boardMaterialType", materialBoardMaterialType.code );
		}
	}
}

}
