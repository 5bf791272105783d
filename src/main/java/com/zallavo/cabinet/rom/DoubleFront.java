/*
 * Models a cabinet front split at one X position into a left and a right part, each holding a
 * door, fixed, free or no panel, with optional center panels and top and bottom border panels.
 * Every property is a ROM field value registered in the constructor and read through a getter that
 * re-derives and stores it only when the field reports it needs an update. Derived child objects
 * are reused when they already exist, created when missing, and dropped when their enabling
 * setting is off. Defaults come from the cabinet's product settings through getKast(). check()
 * validates ratio, center gap and center panel collision in that order, while accept and
 * getReferencedObjects walk the derived children.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class DoubleFront
extends FrontObject
{
	/**
	 * The four outer sides are derived references; each wraps the matching side of the parent on
	 * first derivation and keeps that same object afterwards.
	 */
	public static final String LEFT_SIDE = "leftSide";
	public final ReferenceValue<FrontPositionSide> _leftSide = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, LEFT_SIDE );

	public static final String RIGHT_SIDE = "rightSide";
	public final ReferenceValue<FrontPositionSide> _rightSide = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE );

	public static final String TOP_SIDE = "topSide";
	public final ReferenceValue<FrontPositionSide> _topSide = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, TOP_SIDE );

	public static final String BOTTOM_SIDE = "bottomSide";
	public final ReferenceValue<FrontPositionSide> _bottomSide = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, BOTTOM_SIDE );


	/**
	 * Derived from the ratio and the front's own X extent, so it has no setter.
	 */
	public static final String CENTER = "center";
	public final FloatValue _center = new FloatValue( this, false, FieldValue.Protection.DERIVED, CENTER );

	/**
	 * Editable split position as a fraction of the width; it defaults to 0.5 and check_ratio only
	 * accepts 0.1 through 0.9.
	 */
	public static final String RATIO = "ratio";
	public final FloatValue _ratio = new FloatValue( this, false, FieldValue.Protection.EDITABLE, RATIO );


	/**
	 * Sides at the split line; they are created against this front rather than the parent, so they
	 * follow the center.
	 */
	public static final String CENTER_LEFT_SIDE = "centerLeftSide";
	public final ReferenceValue<FrontPositionSide> _centerLeftSide = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, CENTER_LEFT_SIDE );

	public static final String CENTER_RIGHT_SIDE = "centerRightSide";
	public final ReferenceValue<FrontPositionSide> _centerRightSide = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, CENTER_RIGHT_SIDE );

	/**
	 * Editable gap at the split; it defaults to the product's double door gap, and check_centerGap
	 * requires it to be non-negative and smaller than the width.
	 */
	public static final String CENTER_GAP = "centerGap";
	public final FloatValue _centerGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, CENTER_GAP );

	/**
	 * Editable panel kind for each half; each defaults to DOOR, and a change causes the matching
	 * panel to be rebuilt on its next derivation.
	 */
	public static final String LEFT_FRONT_TYPE = "leftFrontType";
	public final EnumValue<FrontType> _leftFrontType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, LEFT_FRONT_TYPE, FrontType.class );

	public static final String RIGHT_FRONT_TYPE = "rightFrontType";
	public final EnumValue<FrontType> _rightFrontType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, RIGHT_FRONT_TYPE, FrontType.class );

	/**
	 * Positions that act as the parents of the left and right panels; deriveLeftPanel and
	 * deriveRightPanel compare each panel's parent against these.
	 */
	public static final String LEFT = "left";
	public final ReferenceValue<DoubleFrontPosition> _left = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, LEFT );

	public static final String RIGHT = "right";
	public final ReferenceValue<DoubleFrontPosition> _right = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, RIGHT );

	/**
	 * Derived panels whose concrete class follows the front type; null when the type is NONE.
	 */
	public static final String LEFT_PANEL = "leftPanel";
	public final ReferenceValue<FrontPaneel> _leftPanel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, LEFT_PANEL );

	public static final String RIGHT_PANEL = "rightPanel";
	public final ReferenceValue<FrontPaneel> _rightPanel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, RIGHT_PANEL );

	/**
	 * Editable choice of how many center panels exist; NONE gives no panel, SINGLE gives
	 * centerPanel, DOUBLE gives both centerPanel and secondCenterPanel.
	 */
	public static final String CENTER_PANEL_TYPE = "centerPanelType";
	public final EnumValue<CenterPanelType> _centerPanelType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, CENTER_PANEL_TYPE, CenterPanelType.class );

	public static final String CENTER_PANEL_DEPTH = "centerPanelDepth";
	public final FloatValue _centerPanelDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, CENTER_PANEL_DEPTH );

	public static final String CENTER_PANEL = "centerPanel";
	public final ReferenceValue<DoubleFrontCenterPanel> _centerPanel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, CENTER_PANEL );

	public static final String SECOND_CENTER_PANEL = "secondCenterPanel";
	public final ReferenceValue<DoubleFrontCenterPanel> _secondCenterPanel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, SECOND_CENTER_PANEL );

	/**
	 * Each border has an editable on/off flag and height, both defaulting from product settings,
	 * plus a derived panel that exists only while the flag is on.
	 */
	public static final String TOP_BORDER = "topBorder";
	public final BooleanValue _topBorder = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, TOP_BORDER );

	public static final String TOP_BORDER_HEIGHT = "topBorderHeight";
	public final FloatValue _topBorderHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_BORDER_HEIGHT );

	public static final String TOP_BORDER_PANEL = "topBorderPanel";
	public final ReferenceValue<DoubleFrontBorderPanel> _topBorderPanel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, TOP_BORDER_PANEL );

	public static final String BOTTOM_BORDER = "bottomBorder";
	public final BooleanValue _bottomBorder = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_BORDER );

	public static final String BOTTOM_BORDER_HEIGHT = "bottomBorderHeight";
	public final FloatValue _bottomBorderHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOTTOM_BORDER_HEIGHT );

	public static final String BOTTOM_BORDER_PANEL = "bottomBorderPanel";
	public final ReferenceValue<DoubleFrontBorderPanel> _bottomBorderPanel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, BOTTOM_BORDER_PANEL );



	/**
	 * Registers every field value with the ROM object; a field that is declared but not registered
	 * here would not take part in the base class's field handling.
	 */
	public DoubleFront( final RomModel<?> model )
	{
		super( model );
		addField( _leftSide );
		addField( _rightSide );
		addField( _topSide );
		addField( _bottomSide );

		addField( _center );
		addField( _ratio );

		addField( _centerLeftSide );
		addField( _centerRightSide );
		addField( _centerGap );
		addField( _leftFrontType );
		addField( _rightFrontType );
		addField( _left );
		addField( _right );
		addField( _leftPanel );
		addField( _rightPanel );
		addField( _centerPanelType );
		addField( _centerPanelDepth );
		addField( _centerPanel );
		addField( _secondCenterPanel );
		addField( _topBorder );
		addField( _topBorderHeight );
		addField( _topBorderPanel );
		addField( _bottomBorder );
		addField( _bottomBorderHeight );
		addField( _bottomBorderPanel );
	}

	/**
	 * Create a new instance.
	 *
	 * @param model
	 *            The ROM model that owns this object.
	 * @param parent
	 *            The front space this object belongs to.
	 */
	public DoubleFront( final RomModel<?> model, @Nullable final FrontRuimte parent )
	{
		// When a parent is given, its ROM model takes precedence over the model argument, so the
		// object lands in the same model as its parent space.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		// Runs the inherited checks first, then the three front-specific ones; the first
		// RomException thrown stops the rest.
		super.check();
		check_ratio();
		check_centerGap();
		check_centerPanelCollision();
	}

	/**
	 * Each value maps to one panel class in createFrontPanel and back again in getFrontType; NONE
	 * means the half has no panel.
	 */
	public static enum FrontType
	{
		NONE,
		FIXED,
		DOOR,
		FREE,
	}





	public FrontPositionSide getLeftSide()
	{
		// Common getter shape: needUpdate decides whether derive runs; if it does, setDerived
		// stores the result and its return value is passed on, otherwise the stored value is
		// returned.
		return ( _leftSide.needUpdate() ? _leftSide.setDerived( deriveLeftSide() ) : _leftSide.get() );
	}

	public FrontPositionSide deriveLeftSide()
	{
		// Starting from the stored side keeps the object identity stable across re-derivations; a
		// new wrapper around the parent's left side is made only when none exists yet.
		FrontPositionSide result = _leftSide.get();
		if ( result == null )
		{
			result = new DefaultFrontPositionSide( _model, getParent().getLeftSide() );
		}
		return result;
	}

	public FrontPositionSide getRightSide()
	{
		return ( _rightSide.needUpdate() ? _rightSide.setDerived( deriveRightSide() ) : _rightSide.get() );
	}

	public FrontPositionSide deriveRightSide()
	{
		FrontPositionSide result = _rightSide.get();
		if ( result == null )
		{
			result = new DefaultFrontPositionSide( _model, getParent().getRightSide() );
		}
		return result;
	}

	public FrontPositionSide getTopSide()
	{
		return ( _topSide.needUpdate() ? _topSide.setDerived( deriveTopSide() ) : _topSide.get() );
	}

	public FrontPositionSide deriveTopSide()
	{
		FrontPositionSide result = _topSide.get();
		if ( result == null )
		{
			result = new DefaultFrontPositionSide( _model, getParent().getTopSide() );
		}
		return result;
	}

	public FrontPositionSide getBottomSide()
	{
		return ( _bottomSide.needUpdate() ? _bottomSide.setDerived( deriveBottomSide() ) : _bottomSide.get() );
	}

	public FrontPositionSide deriveBottomSide()
	{
		FrontPositionSide result = _bottomSide.get();
		if ( result == null )
		{
			result = new DefaultFrontPositionSide( _model, getParent().getBottomSide() );
		}
		return result;
	}

	/**
	 * @return the X coordinate where the front is split
	 */
	public double getCenter()
	{
		return ( _center.needUpdate() ? _center.setDerived( deriveCenter() ) : _center.get() );
	}

	public double deriveCenter()
	{
		// Linear interpolation across the front's X extent. Example: X1 = 0, X2 = 1000 and ratio
		// 0.3 give 0 + 0.3 × 1000 = 300; the default 0.5 gives 500.
		return getKcsX1() + getRatio() *  ( getKcsX2() - getKcsX1() );
	}

	/**
	 * @return the ratio
	 */
	public double getRatio()
	{
		return ( _ratio.needUpdate() ? _ratio.setDerived( deriveRatio() ) : _ratio.get() );
	}

	public double deriveRatio()
	{
		// Fixed default split in the middle; a value stored through setRatio replaces it.
		return 0.5D;
	}

	public void setRatio( double ratio )
	{
		_ratio.set( ratio );
	}





	public FrontPositionSide getCenterLeftSide()
	{
		return ( _centerLeftSide.needUpdate() ? _centerLeftSide.setDerived( deriveCenterLeftSide() ) : _centerLeftSide.get() );
	}

	public FrontPositionSide deriveCenterLeftSide()
	{
		FrontPositionSide result = _centerLeftSide.get();
		if ( result == null )
		{
			// Created against this front instead of a parent side; the left and right center sides
			// differ only in the last argument, 0 here and 1 for the right one.
			result = new DoubleFrontPositionSide( _model, this, 0D );
		}
		return result;
	}

	public FrontPositionSide getCenterRightSide()
	{
		return ( _centerRightSide.needUpdate() ? _centerRightSide.setDerived( deriveCenterRightSide() ) : _centerRightSide.get() );
	}

	public FrontPositionSide deriveCenterRightSide()
	{
		FrontPositionSide result = _centerRightSide.get();
		if ( result == null )
		{
			result = new DoubleFrontPositionSide( _model, this, 1D );
		}
		return result;
	}

	/**
	 * @return the centerGap
	 */
	public double getCenterGap()
	{
		return ( _centerGap.needUpdate() ? _centerGap.setDerived( deriveCenterGap() ) : _centerGap.get() );
	}

	public double deriveCenterGap()
	{
		// Default taken from the cabinet's product settings, so getKast() must return a cabinet at
		// derivation time.
		return getKast().getProductSettings().getDoubleDoorGap();
	}

	public void setCenterGap( double centerGap )
	{
		_centerGap.set( centerGap );
	}

	/**
	 * @return the leftFrontType
	 */
	public FrontType getLeftFrontType()
	{
		return ( _leftFrontType.needUpdate() ? _leftFrontType.setDerived( deriveLeftFrontType() ) : _leftFrontType.get() );
	}

	public FrontType deriveLeftFrontType()
	{
		// Both halves default to a door; setLeftFrontType and setRightFrontType override this.
		return FrontType.DOOR;
	}

	/**
	 * @param leftFrontType the leftFrontType to set
	 */
	public void setLeftFrontType( FrontType leftFrontType )
	{
		_leftFrontType.set( leftFrontType );
	}

	/**
	 * @return the rightFrontType
	 */
	public FrontType getRightFrontType()
	{
		return ( _rightFrontType.needUpdate() ? _rightFrontType.setDerived( deriveRightFrontType() ) : _rightFrontType.get() );
	}

	public FrontType deriveRightFrontType()
	{
		return FrontType.DOOR;
	}

	/**
	 * @param rightFrontType the rightFrontType to set
	 */
	public void setRightFrontType( FrontType rightFrontType )
	{
		_rightFrontType.set( rightFrontType );
	}

	/**
	 * @return the left
	 */
	public DoubleFrontPosition getLeft()
	{
		return ( _left.needUpdate() ? _left.setDerived( deriveLeft() ) : _left.get() );
	}

	public DoubleFrontPosition deriveLeft()
	{
		DoubleFrontPosition result = _left.get();
		if ( result == null )
		{
			// Created once and reused; the same construction is used for the right position, and
			// the panels tell the two apart by their parent link.
			result = new DoubleFrontPosition( _model, this );
		}
		return result;
	}

	/**
	 * @return the right
	 */
	public DoubleFrontPosition getRight()
	{
		return ( _right.needUpdate() ? _right.setDerived( deriveRight() ) : _right.get() );
	}

	public DoubleFrontPosition deriveRight()
	{
		DoubleFrontPosition result = _right.get();
		if ( result == null )
		{
			result = new DoubleFrontPosition( _model, this );
		}
		return result;
	}

	/**
	 * @return the leftPanel
	 */
	public FrontPaneel getLeftPanel()
	{
		return ( _leftPanel.needUpdate() ? _leftPanel.setDerived( deriveLeftPanel() ) : _leftPanel.get() );
	}

	public FrontPaneel deriveLeftPanel()
	{
		FrontPaneel result = _leftPanel.get();
		// Because && binds tighter than ||, the parent test runs only for a non-null panel.
		// Example: type changed to FIXED while a DeurPaneel is stored gives DOOR ≠ FIXED, so a new
		// VastFrontPaneel is built; type NONE with no panel gives NONE = NONE and null is kept.
		if ( getFrontType( _leftPanel.get() ) != getLeftFrontType() || /* parent link */ _leftPanel.get() != null && _leftPanel.get().getParent() != getLeft() )
		{
			// For type NONE this returns null, which removes an existing panel.
			result = createFrontPanel( getLeft(), getLeftFrontType() );
		}
		return result;
	}

	/**
	 * @return the rightPanel
	 */
	public FrontPaneel getRightPanel()
	{
		return ( _rightPanel.needUpdate() ? _rightPanel.setDerived( deriveRightPanel() ) : _rightPanel.get() );
	}

	public FrontPaneel deriveRightPanel()
	{
		FrontPaneel result = _rightPanel.get();
		// Mirrors deriveLeftPanel, checking against the right position and the right front type.
		if ( getFrontType( _rightPanel.get() ) != getRightFrontType() || /* parent link */ _rightPanel.get() != null && _rightPanel.get().getParent() != getRight() )
		{
			result = createFrontPanel( getRight(), getRightFrontType() );
		}
		return result;
	}

	public FrontPaneel createFrontPanel( FrontPosition parent, FrontType frontType )
	{
		FrontPaneel result = null;
		// Switching on an enum requires a non-null frontType; the default branch shares the NONE
		// result so any unmatched value also yields no panel.
		switch ( frontType )
		{
			default:
			case NONE:
				result = null;
				break;
			case FIXED:
				result = new VastFrontPaneel( _model, parent );
				break;
			case DOOR:
				result = new DeurPaneel( _model, parent );
				break;
			case FREE:
				result = new VrijFrontPaneel( _model, parent );
				break;
		}
		return result;
	}

	public FrontType getFrontType( FrontPaneel panel )
	{
		// Inverse of createFrontPanel; a null panel or a panel of any class not tested below
		// reports NONE.
		FrontType result = FrontType.NONE;
		if ( panel == null )
		{
			result = FrontType.NONE;
		}
		else
		if ( panel instanceof VastFrontPaneel )
		{
			result = FrontType.FIXED;
		}
		else
		if ( panel instanceof VrijFrontPaneel )
		{
			result = FrontType.FREE;
		}
		else
		if ( panel instanceof DeurPaneel )
		{
			result = FrontType.DOOR;
		}
		return result;
	}



	public static enum CenterPanelType
	{
		NONE,        // no center panel
		SINGLE,      // 1 panel in middle
		DOUBLE,      // 2 panels
		;
	}

	/**
	 * @return the centerPanelType
	 */
	public CenterPanelType getCenterPanelType()
	{
		return ( _centerPanelType.needUpdate() ? _centerPanelType.setDerived( deriveCenterPanelType() ) : _centerPanelType.get() );
	}

	public CenterPanelType deriveCenterPanelType()
	{
		// Only SINGLE and DOUBLE from the product default are carried over; any other default
		// value leaves the result at NONE.
		CenterPanelType result = CenterPanelType.NONE;
		ProductSettings productSettings = getKast().getProductSettings();
		switch ( productSettings.getDefaultCenterPanelType() )
		{
			default:
				break;
			case SINGLE:
				result = CenterPanelType.SINGLE;
				break;
			case DOUBLE:
				result = CenterPanelType.DOUBLE;
				break;
		}
		return result;
	}

	/**
	 * @param centerPanelType the centerPanelType to set
	 */
	public void setCenterPanelType( CenterPanelType centerPanelType )
	{
		_centerPanelType.set( centerPanelType );
	}

	/**
	 * @return the centerPanelDepth
	 */
	public double getCenterPanelDepth()
	{
		return ( _centerPanelDepth.needUpdate() ? _centerPanelDepth.setDerived( deriveCenterPanelDepth() ) : _centerPanelDepth.get() );
	}

	public double deriveCenterPanelDepth()
	{
		// Default depth from product settings; it is stored in the field but not read elsewhere in
		// this class.
		return getKast().getProductSettings().getDefaultCenterPanelDepth();
	}

	/**
	 * @param centerPanelDepth the centerPanelDepth to set
	 */
	public void setCenterPanelDepth( final double centerPanelDepth )
	{
		_centerPanelDepth.set( centerPanelDepth );
	}



	/**
	 * @return the centerPanel
	 */
	public DoubleFrontCenterPanel getCenterPanel()
	{
		return ( _centerPanel.needUpdate() ? _centerPanel.setDerived( deriveCenterPanel() ) : _centerPanel.get() );
	}

	public DoubleFrontCenterPanel deriveCenterPanel()
	{
		DoubleFrontCenterPanel result = _centerPanel.get();
		// The first center panel exists for both SINGLE and DOUBLE; an existing one is reused, and
		// switching to NONE drops it.
		if ( getCenterPanelType() != CenterPanelType.NONE )
		{
			if ( result == null )
			{
				result = new DoubleFrontCenterPanel( _model, this );
			}
		}
		else
		{
			result = null;
		}
		return result;
	}





	/**
	 * @return the second centerPanel when in DOUBLE mode
	 */
	public DoubleFrontCenterPanel getSecondCenterPanel()
	{
		return ( _secondCenterPanel.needUpdate() ? _secondCenterPanel.setDerived( deriveSecondCenterPanel() ) : _secondCenterPanel.get() );

	}

	public DoubleFrontCenterPanel deriveSecondCenterPanel()
	{
		DoubleFrontCenterPanel result = _secondCenterPanel.get();
		// Unlike the first center panel, this one exists only in DOUBLE mode, so SINGLE leaves it
		// null.
		if ( getCenterPanelType() == CenterPanelType.DOUBLE  )
		{
			if ( result == null )
			{
				result = new DoubleFrontCenterPanel( _model, this );
			}
		}
		else
		{
			result = null;
		}
		return result;
	}




	/**
	 * @return the topBorder
	 */
	public boolean isTopBorder()
	{
		return ( _topBorder.needUpdate() ? _topBorder.setDerived( deriveTopBorder() ) : _topBorder.get() );
	}

	public boolean deriveTopBorder()
	{
		// Each border flag defaults to the product setting until it is set explicitly.
		return getKast().getProductSettings().isDefaultTopBorderEnabled();
	}

	/**
	 * @param topBorder the topBorder to set
	 */
	public void setTopBorder( boolean topBorder )
	{
		_topBorder.set( topBorder );
	}

	/**
	 * @return the topBorderHeight
	 */
	public double getTopBorderHeight()
	{
		return ( _topBorderHeight.needUpdate() ? _topBorderHeight.setDerived( deriveTopBorderHeight() ) : _topBorderHeight.get() );
	}

	public double deriveTopBorderHeight()
	{
		return getKast().getProductSettings().getDefaultTopBorderHeight();
	}

	/**
	 * @param topBorderHeight the topBorderHeight to set
	 */
	public void setTopBorderHeight( final double topBorderHeight )
	{
		_topBorderHeight.set( topBorderHeight );
	}


	/**
	 * @return the topBorderPanel
	 */
	public DoubleFrontBorderPanel getTopBorderPanel()
	{
		return ( _topBorderPanel.needUpdate() ? _topBorderPanel.setDerived( deriveTopBorderPanel() ) : _topBorderPanel.get() );
	}

	public DoubleFrontBorderPanel deriveTopBorderPanel()
	{
		DoubleFrontBorderPanel result = _topBorderPanel.get();
		// Reads the flag through isTopBorder so a pending flag update is derived before the panel
		// decision is made.
		if ( isTopBorder() )
		{
			if ( result == null )
			{
				result = new DoubleFrontBorderPanel( _model, this );
			}
		}
		else
		{
			result = null;
		}
		return result;
	}





	/**
	 * @return the bottomBorder
	 */
	public boolean isBottomBorder()
	{
		return ( _bottomBorder.needUpdate() ? _bottomBorder.setDerived( deriveBottomBorder() ) : _bottomBorder.get() );
	}

	public boolean deriveBottomBorder()
	{
		return getKast().getProductSettings().isDefaultBottomBorderEnabled();
	}

	/**
	 * @param bottomBorder the bottomBorder to set
	 */
	public void setBottomBorder( boolean bottomBorder )
	{
		_bottomBorder.set( bottomBorder );
	}

	/**
	 * @return the bottomBorderHeight
	 */
	public double getBottomBorderHeight()
	{
		return ( _bottomBorderHeight.needUpdate() ? _bottomBorderHeight.setDerived( deriveBottomBorderHeight() ) : _bottomBorderHeight.get() );
	}

	public double deriveBottomBorderHeight()
	{
		return getKast().getProductSettings().getDefaultBottomBorderHeight();
	}

	/**
	 * @param bottomBorderHeight the bottomBorderHeight to set
	 */
	public void setBottomBorderHeight( final double bottomBorderHeight )
	{
		_bottomBorderHeight.set( bottomBorderHeight );
	}



	/**
	 * @return the bottomBorderPanel
	 */
	public DoubleFrontBorderPanel getBottomBorderPanel()
	{
		return ( _bottomBorderPanel.needUpdate() ? _bottomBorderPanel.setDerived( deriveBottomBorderPanel() ) : _bottomBorderPanel.get() );
	}

	public DoubleFrontBorderPanel deriveBottomBorderPanel()
	{
		DoubleFrontBorderPanel result = _bottomBorderPanel.get();
		// Same keep, create or drop rule as the top border panel, driven by the bottom border
		// flag.
		if ( isBottomBorder() )
		{
			if ( result == null )
			{
				result = new DoubleFrontBorderPanel( _model, this );
			}
		}
		else
		{
			result = null;
		}
		return result;
	}






	@Override
	protected void init( final FrontRuimte parent )
	{
		// Delegates unchanged to the base class, which receives the parent space.
		super.init( parent );
	}

	//----------------------------------------------------------------------

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// Maps each field name constant to its getter, so reads by name also go through
		// derivation; unknown names fall back to the base class, which may throw
		// NoSuchFieldException.
		switch ( fieldName )
		{
			case LEFT_SIDE:            return getLeftSide();
			case RIGHT_SIDE:           return getRightSide();
			case TOP_SIDE:             return getTopSide();
			case BOTTOM_SIDE:          return getBottomSide();
			case CENTER:               return getCenter();
			case RATIO:                return getRatio();
			case CENTER_LEFT_SIDE:     return getCenterLeftSide();
			case CENTER_RIGHT_SIDE:    return getCenterRightSide();
			case CENTER_GAP:           return getCenterGap();
			case LEFT_FRONT_TYPE:      return getLeftFrontType();
			case RIGHT_FRONT_TYPE:     return getRightFrontType();
			case LEFT:                 return getLeft();
			case RIGHT:                return getRight();
			case LEFT_PANEL:           return getLeftPanel();
			case RIGHT_PANEL:          return getRightPanel();
			case CENTER_PANEL_TYPE:    return getCenterPanelType();
			case CENTER_PANEL_DEPTH:   return getCenterPanelDepth();
			case CENTER_PANEL:         return getCenterPanel();
			case SECOND_CENTER_PANEL:  return getSecondCenterPanel();
			case TOP_BORDER:           return isTopBorder();
			case TOP_BORDER_HEIGHT:    return getTopBorderHeight();
			case TOP_BORDER_PANEL:     return getTopBorderPanel();
			case BOTTOM_BORDER:        return isBottomBorder();
			case BOTTOM_BORDER_HEIGHT: return getBottomBorderHeight();
			case BOTTOM_BORDER_PANEL:  return getBottomBorderPanel();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class<? extends T> filter )
	{
		// Calling each getter here derives, and may create, the child objects before they are
		// collected; absent panels are passed on as null.
		super.getReferencedObjects( result, visited, filter );
		getReferencedObjects( result, visited, filter, getLeftSide() );
		getReferencedObjects( result, visited, filter, getRightSide() );
		getReferencedObjects( result, visited, filter, getTopSide() );
		getReferencedObjects( result, visited, filter, getBottomSide() );
		getReferencedObjects( result, visited, filter, getCenterLeftSide() );
		getReferencedObjects( result, visited, filter, getCenterRightSide() );
		getReferencedObjects( result, visited, filter, getLeft() );
		getReferencedObjects( result, visited, filter, getRight() );
		getReferencedObjects( result, visited, filter, getLeftPanel() );
		getReferencedObjects( result, visited, filter, getRightPanel() );
		getReferencedObjects( result, visited, filter, getCenterPanel() );
		getReferencedObjects( result, visited, filter, getSecondCenterPanel() );
		getReferencedObjects( result, visited, filter, getTopBorderPanel() );
		getReferencedObjects( result, visited, filter, getBottomBorderPanel() );
	}



	@Override
	public double deriveDiepte()
	{
		// Depth is the larger of the two panels' depth plus damper front gap, 0 gap without a
		// damper system. Example: left dz 19 with gap 3 gives 22 and right dz 19 without damper
		// gives 19, so the result is 22; with no panels it stays 0.
		double result = 0D;
		if ( getLeftPanel() != null )
		{
			DamperSystem damperSystem = getLeftPanel().getDamperSystem();
			double dz = getLeftPanel().getDz();
			result = Math.max( result, dz + ( ( damperSystem == null ) ? 0D : damperSystem.getFrontGap() ) );
		}
		if ( getRightPanel() != null )
		{
			DamperSystem damperSystem = getRightPanel().getDamperSystem();
			double dz = getRightPanel().getDz();
			result = Math.max( result, dz + ( ( damperSystem == null ) ? 0D : damperSystem.getFrontGap() ) );
		}
		return result;
	}

	@Override
	public double getSchapMarge( ObjectRuimte schap )
	{
		// The margin equals the first center panel's X size and is 0 when there is no center
		// panel; the second center panel is not considered.
		double result = 0D;
		if ( getCenterPanel() != null )
		{
			result = getCenterPanel().getDx();
		}
		return result;
	}

	@Override
	public void accept( final Visitor visitor )
	{
		// Visits the base object first, then each child that exists in a fixed order: center
		// panels, bottom border, top border, left panel, right panel.
		super.accept( visitor );
		if ( getCenterPanel() != null )
		{
			getCenterPanel().accept( visitor );
		}
		if ( getSecondCenterPanel() != null )
		{
			getSecondCenterPanel().accept( visitor );
		}
		if ( getBottomBorderPanel() != null )
		{
			getBottomBorderPanel().accept( visitor );
		}
		if ( getTopBorderPanel() != null )
		{
			getTopBorderPanel().accept( visitor );
		}
		if ( getLeftPanel() != null )
		{
			getLeftPanel().accept( visitor );
		}
		if ( getRightPanel() != null )
		{
			getRightPanel().accept( visitor );
		}
	}

	public void check_ratio()
	throws RomException
	{
		// Both bounds are inclusive: 0.1 and 0.9 pass, 0.05 or 0.95 throw with the allowed range
		// as arguments.
		if ( getRatio() < 0.1D || getRatio() > 0.9D )
		{
			throw new RomException( this, 1, RATIO, 0.1D, 0.9D );
		}

	}

	public void check_centerGap()
	throws RomException
	{
		// Zero is accepted; only a negative gap fails.
		if ( getCenterGap() < 0D )
		{
			throw new RomException( this, 1, CENTER_GAP + ".positive" );
		}

		// Example: for a width of 800 a gap of 800 throws, reported with the formatted width,
		// while a gap of 3 passes.
		double width = getKcsX2() - getKcsX1();
		if ( getCenterGap() >= width )
		{
			throw new RomException( this, 1, CENTER_GAP + ".width", _model.formatLength( width ) );
		}

	}

	public void check_centerPanelCollision()
	throws RomException
	{
		// Only checked when the center panel is not enclosed by both a top and a bottom border
		if ( getCenterPanel() != null && !( isBottomBorder() && isTopBorder() ) )
		{
			DoubleFrontCenterPanel panel = getCenterPanel();
			// Objects are taken from the parent's parent space, so this front must have a parent
			// chain two levels deep when checked.
			VerdeelRuimte openSpace = getParent().getParent();
			java.util.List< ObjectRuimte > objecten = openSpace.getObjecten();
			for ( ObjectRuimte object : objecten )
			{
				// Builds a box from each object's two corner points and compares it with the
				// center panel's box; the first overlap throws, and an empty object list passes.
				if ( Bounds3D.intersects( new Bounds3D( new Vector3D( panel.getKcsX1(), panel.getKcsY1(), panel.getKcsZ1() ), new Vector3D( panel.getKcsX2(), panel.getKcsY2(), panel.getKcsZ2() ) ),
				                          new Bounds3D( new Vector3D( object.getKcsX1(), object.getKcsY1(), object.getKcsZ1() ), new Vector3D( object.getKcsX2(), object.getKcsY2(), object.getKcsZ2() ) ) ) )
				{
					throw new RomException( this, 1, "centerPanelOverlap" );
				}
			}
		}
	}
}
