/*
 * Models a portal as a door configuration framed by optional left and right side sections and a
 * top section, and sizes those parts from the overall dx and dz and the limits given by the door
 * configuration and door system. Each ROM field follows one lazy pattern: its getter checks
 * needUpdate, runs the matching derive method and stores the result with setDerived, and otherwise
 * returns the stored value. Editable fields can be pinned with setters and are later put back to
 * derived by toDerived. Widths flow from maximum center width to the left and right side widths,
 * then to center width and section counts, while top height feeds center height. Subframes are
 * created on demand, check() first corrects out-of-range explicit values and then throws on
 * failing integrity rules, and the traversal methods walk the door configuration and whichever
 * subframes exist.
 */
package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the parent product, the placement matrix and the door configuration.
 * getSystem, getSystemVariant, getSystemName, getDx and getDz are inherited and feed most
 * derivations here.
 */
public abstract class PortalConfiguration extends AbstractDerivedPartsFrame
{
	/**
	 * Field initializers have already run when this body executes, so every value object handed to
	 * addField exists. Each field object declared in this class is registered here, including the
	 * pf, pi and ps groups and the two assembly strings.
	 */
	protected PortalConfiguration( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _visualP2p );
		addField( _product );
		addField( _portalHeight );
		addField( _leftSideWidth );
		addField( _leftSideSectionCount );
		addField( _centerWidth );
		addField( _centerHeight );
		addField( _maximumCenterWidth );
		addField( _maximumCenterHeight );
		addField( _rightSideWidth );
		addField( _rightSideSectionCount );
		addField( _topHeight );
		addField( _center );
		addField( _minimumSideSectionWidth );
		addField( _maximumSideSectionWidth );
		addField( _minimumSideSectionHeight );
		addField( _maximumSideSectionHeight );
		addField( _minimumTopSectionWidth );
		addField( _maximumTopSectionWidth );
		addField( _minimumTopSectionHeight );
		addField( _maximumTopSectionHeight );
		addField( _doorConfigurationHeight );
		addField( _trackCount );
		addField( _left );
		addField( _right );
		addField( _top );
		addField( _leftCorner );
		addField( _rightCorner );
		addField( _parts );
		addField( _options );
		addField( _portalElements );
		addField( _portalElementIndexOffset );
		addField( _pf1 );
		addField( _pf2 );
		addField( _pf3 );
		addField( _pf4 );
		addField( _pf5 );
		addField( _pf6 );
		addField( _pf7 );
		addField( _pf8 );
		addField( _pf9 );
		addField( _pf10 );
		addField( _pf11 );
		addField( _pf12 );
		addField( _pf13 );
		addField( _pf14 );
		addField( _pf15 );
		addField( _pf16 );
		addField( _pf17 );
		addField( _pf18 );
		addField( _pf19 );
		addField( _pf20 );
		addField( _pf21 );
		addField( _pf22 );
		addField( _pf23 );
		addField( _pf24 );
		addField( _pf25 );
		addField( _pf26 );
		addField( _pf27 );
		addField( _pf28 );
		addField( _pf29 );
		addField( _pf30 );
		addField( _pi1 );
		addField( _pi2 );
		addField( _pi3 );
		addField( _pi4 );
		addField( _pi5 );
		addField( _pi6 );
		addField( _pi7 );
		addField( _pi8 );
		addField( _pi9 );
		addField( _pi10 );
		addField( _pi11 );
		addField( _pi12 );
		addField( _pi13 );
		addField( _pi14 );
		addField( _pi15 );
		addField( _pi16 );
		addField( _pi17 );
		addField( _pi18 );
		addField( _pi19 );
		addField( _pi20 );
		addField( _ps1 );
		addField( _ps2 );
		addField( _ps3 );
		addField( _ps4 );
		addField( _ps5 );
		addField( _ps6 );
		addField( _ps7 );
		addField( _ps8 );
		addField( _ps9 );
		addField( _ps10 );
		addField( _ps11 );
		addField( _ps12 );
		addField( _ps13 );
		addField( _ps14 );
		addField( _ps15 );
		addField( _ps16 );
		addField( _ps17 );
		addField( _ps18 );
		addField( _ps19 );
		addField( _ps20 );
		addField( _assemblyReference );
		addField( _assemblyText );
	}

	/**
	 * When a parent is given, the object is built in the parent's ROM model and the model argument
	 * is ignored. init(parent) runs only after the protected constructor has registered all
	 * fields.
	 */
	public PortalConfiguration( @NotNull final RomModel<?> model, @Nullable final RomObject parent )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * The order matters: the top-height and section-limit passes may put explicit values back to
	 * derived, and only after that are integrity rules evaluated, so those rules see the corrected
	 * sizes.
	 */
	@Override
	protected void check()
	throws RomException
	{
		super.check();

		check_topHeight();

		check_enforceSectionLimits();

		check_validationRules();
	}

	/**
	 * Name constant only: this class has no field object for it and getFieldValue has no case for
	 * it, so a lookup by this name is answered by the superclass.
	 */
	public static final String PARENT_PRODUCT = "parentProduct";

	@NotNull
	public abstract Product getParentProduct();

	/**
	 * Name of the abstract placement matrix. Like PARENT_PRODUCT, it is not in the getFieldValue
	 * switch.
	 */
	public static final String P2P = "p2p";

	@NotNull
	public abstract Matrix3D getP2p();

	public static final String VISUAL_P2P = "visualP2p";

	/**
	 * Derived-only matrix. Unless deriveVisualP2p is overridden, it caches the same matrix that
	 * getP2p returns.
	 */
	@NotNull
	public final Matrix3dValue _visualP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, VISUAL_P2P );

	@NotNull
	public Matrix3D getVisualP2p()
	{
		// Lazy derivation used by every getter below: while the field needs an update, the derive
		// method runs and setDerived stores and returns its result; otherwise the stored value
		// comes back without recomputation.
		return _visualP2p.needUpdate() ? _visualP2p.setDerived( deriveVisualP2p() ) : _visualP2p.get();
	}

	@NotNull
	public Matrix3D deriveVisualP2p()
	{
		return getP2p();
	}

	private static final String PRODUCT = "product";

	@NotNull
	public final ReferenceValue<PortalHardwareKit> _product = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, PRODUCT );

	@Override
	@NotNull
	public PortalHardwareKit getProduct()
	{
		return _product.needUpdate() ? _product.setDerived( deriveProduct() ) : _product.get();
	}

	/**
	 * Reuses the kit already held by the field, so re-derivation keeps the same object. A new
	 * PortalHardwareKit, with this object as its parent, is created only when none exists yet.
	 */
	@NotNull
	public PortalHardwareKit deriveProduct()
	{
		final PortalHardwareKit product = _product.get();
		return product != null ? product : new PortalHardwareKit( _model, this );
	}

	public static final String PORTAL_HEIGHT = "portalHeight";

	@NotNull
	public final FloatValue _portalHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, PORTAL_HEIGHT );

	public double getPortalHeight()
	{
		return _portalHeight.needUpdate() ? _portalHeight.setDerived( derivePortalHeight() ) : _portalHeight.get();
	}

	/**
	 * The portal height is simply the overall dz of this frame.
	 */
	public double derivePortalHeight()
	{
		return getDz();
	}

	public static final String LEFT_SIDE_WIDTH = "leftSideWidth";

	/**
	 * Editable: setLeftSideWidth makes the value explicit. deriveMaximumCenterWidth and
	 * deriveRightSideWidth read this width only when it is explicit, and a derived value comes
	 * from the excess over the maximum center width.
	 */
	@NotNull
	public final FloatValue _leftSideWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, LEFT_SIDE_WIDTH );

	public double getLeftSideWidth()
	{
		return _leftSideWidth.needUpdate() ? _leftSideWidth.setDerived( deriveLeftSideWidth() ) : _leftSideWidth.get();
	}

	/**
	 * Returns 0 without a door configuration or without a positive maximum center width. Example
	 * with no explicit right width, dx 3000, maximum center 2000 and minimum side section 300: the
	 * excess is 1000, which is at least 2 × 300, so it is halved to 500.
	 */
	public double deriveLeftSideWidth()
	{
		double leftSideWidth = 0.0f;

		if ( getDoorConfiguration() != null )
		{
			final double maximumCenterWidth = getMaximumCenterWidth();
			if ( maximumCenterWidth > 0.0f )
			{
				// An explicit right width is taken out first, so the left side only absorbs what
				// is still beyond the center limit. Example: dx 3000 with right pinned at 700
				// leaves 2300, giving a left width of 300.
				final double width = getDx() - ( _rightSideWidth.isExplicit() ? getRightSideWidth() : 0.0f );

				if ( width > maximumCenterWidth )
				{
					leftSideWidth = width - maximumCenterWidth;

					// The excess is split evenly only when the right side is also derived and the
					// excess can hold two minimum side sections. Otherwise the whole excess stays
					// on the left. For example, an excess of 400 against a minimum of 300 stays
					// 400 here, and the right side derives to 0.
					if ( !_rightSideWidth.isExplicit() && !( leftSideWidth < 2 * getMinimumSideSectionWidth() ) )
					{
						leftSideWidth /= 2;
					}
				}
			}
		}

		return leftSideWidth;
	}

	/**
	 * Pins the left width. check_enforceSectionLimits may later return it to derived if it leaves
	 * no center, goes negative or pushes the center past its maximum.
	 */
	public void setLeftSideWidth( double leftSideWidth )
	{
		_leftSideWidth.set( leftSideWidth );
	}

	public static final String LEFT_SIDE_SECTION_COUNT = "leftSideSectionCount";

	@NotNull
	public final IntValue _leftSideSectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, LEFT_SIDE_SECTION_COUNT );

	public int getLeftSideSectionCount()
	{
		return _leftSideSectionCount.needUpdate() ? _leftSideSectionCount.setDerived( deriveLeftSideSectionCount() ) : _leftSideSectionCount.get();
	}

	/**
	 * Gives 0 without a door configuration or without a positive left width. Otherwise it is the
	 * number of sections needed so that none exceeds the maximum side section width, rounded up: a
	 * width of 1000 with a maximum of 400 gives ceil(2.5) = 3.
	 */
	public int deriveLeftSideSectionCount()
	{
		int leftSideSectionCount = 0;

		if ( getDoorConfiguration() != null )
		{
			final double leftSideWidth = getLeftSideWidth();
			if ( leftSideWidth > 0.0f )
			{
				final double maximumSideSectionWidth = getMaximumSideSectionWidth();
				// A maximum of 0 or less is treated as having no limit, so the whole side becomes
				// a single section.
				leftSideSectionCount = maximumSideSectionWidth > 0.0f ? (int)Math.ceil( leftSideWidth / maximumSideSectionWidth ) : 1;
			}
		}

		return leftSideSectionCount;
	}

	/**
	 * Pins the count. check_enforceSectionLimits reverts it when it is outside 1..system maximum,
	 * or when the left width is 0 or less.
	 */
	public void setLeftSideSectionCount( int leftSideSectionCount )
	{
		_leftSideSectionCount.set( leftSideSectionCount );
	}

	public static final String CENTER_WIDTH = "centerWidth";

	@NotNull
	public final FloatValue _centerWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, CENTER_WIDTH );

	public double getCenterWidth()
	{
		return _centerWidth.needUpdate() ? _centerWidth.setDerived( deriveCenterWidth() ) : _centerWidth.get();
	}

	/**
	 * Whatever the sides leave is the center. Example: dx 3000 with 500 on each side gives 2000.
	 * check_enforceSectionLimits reverts both side widths when this comes out at 0 or less.
	 */
	public double deriveCenterWidth()
	{
		return getDx() - ( getLeftSideWidth() ) - ( getRightSideWidth() );
	}

	public static final String CENTER_HEIGHT = "centerHeight";

	@NotNull
	public final FloatValue _centerHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, CENTER_HEIGHT );

	public double getCenterHeight()
	{
		return _centerHeight.needUpdate() ? _centerHeight.setDerived( deriveCenterHeight() ) : _centerHeight.get();
	}

	/**
	 * The center takes the height not used by the top section. dz 2600 with a top of 300 leaves
	 * 2300.
	 */
	public double deriveCenterHeight()
	{
		return getDz() - getTopHeight();
	}

	public static final String MAXIMUM_CENTER_WIDTH = "maximumCenterWidth";

	@NotNull
	public final FloatValue _maximumCenterWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_CENTER_WIDTH );

	public double getMaximumCenterWidth()
	{
		return _maximumCenterWidth.needUpdate() ? _maximumCenterWidth.setDerived( deriveMaximumCenterWidth() ) : _maximumCenterWidth.get();
	}

	/**
	 * Starts from the door configuration's maximum width, or 0 without one. If dx exceeds it and
	 * the system reports a positive extra width, that extra is subtracted once. It is subtracted a
	 * second time when the remaining excess, after taking out explicit side widths, is larger than
	 * the extra and either a side is pinned or the excess also holds two minimum side sections.
	 * Example with maximum 2000, extra 50, dx 3000, minimum side 300 and no pinned sides: 1950,
	 * then an excess of 1050 ≥ 650, so the result is 1900.
	 */
	public double deriveMaximumCenterWidth()
	{
		double maximumCenterWidth = 0.0f;

		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		if ( doorConfiguration != null )
		{
			maximumCenterWidth = doorConfiguration.getMaximumConfigurationWidth();
			if ( maximumCenterWidth > 0.0f )
			{
				final double width = getDx();
				if ( width > maximumCenterWidth )
				{
					final DoorSystem system = getSystem();
					// With no system the extra width is 0, so the door configuration's maximum is
					// returned unchanged.
					final double extraWidth = system == null ? 0.0f : system.getSideSectionConfigurationExtraWidth( this );
					if ( extraWidth > 0.0f )
					{
						maximumCenterWidth -= extraWidth;

						final boolean widthLeftSet = _leftSideWidth.isExplicit();
						final boolean widthRightSet = _rightSideWidth.isExplicit();
						// Explicit side widths are fixed and are not available to the center, so
						// only what is left of dx is compared against the reduced maximum.
						final double remainingWidth = width - ( widthLeftSet ? getLeftSideWidth() : 0.0f ) - ( widthRightSet ? getRightSideWidth() : 0.0f );

						final double excessAfterExtendedWidth = remainingWidth - maximumCenterWidth;
						// Example with dx 2300 and the values above: the excess is 2300 − 1950 =
						// 350, which is more than 50 but below 650, and no side is pinned, so the
						// result stays 1950.
						if ( ( excessAfterExtendedWidth > extraWidth ) && ( widthLeftSet || widthRightSet || ( excessAfterExtendedWidth >= extraWidth + ( 2 * getMinimumSideSectionWidth() ) ) ) )
						{
							maximumCenterWidth -= extraWidth;
						}
					}
				}
			}
		}

		return maximumCenterWidth;
	}

	public static final String MAXIMUM_CENTER_HEIGHT = "maximumCenterHeight";

	@NotNull
	public final FloatValue _maximumCenterHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_CENTER_HEIGHT );

	public double getMaximumCenterHeight()
	{
		return _maximumCenterHeight.needUpdate() ? _maximumCenterHeight.setDerived( deriveMaximumCenterHeight() ) : _maximumCenterHeight.get();
	}

	/**
	 * The door configuration's maximum height, or 0 without one. deriveTopHeight and
	 * check_topHeight ignore it when it is 0.
	 */
	public double deriveMaximumCenterHeight()
	{
		double maximumCenterHeight = 0.0f;

		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		if ( doorConfiguration != null )
		{
			maximumCenterHeight = doorConfiguration.getMaximumConfigurationHeight();
		}

		return maximumCenterHeight;
	}

	public static final String RIGHT_SIDE_WIDTH = "rightSideWidth";

	/**
	 * Editable counterpart of the left width. deriveLeftSideWidth and deriveMaximumCenterWidth
	 * read it only when it is explicit.
	 */
	@NotNull
	public final FloatValue _rightSideWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, RIGHT_SIDE_WIDTH );

	public double getRightSideWidth()
	{
		return _rightSideWidth.needUpdate() ? _rightSideWidth.setDerived( deriveRightSideWidth() ) : _rightSideWidth.get();
	}

	/**
	 * Mirrors deriveLeftSideWidth, but reduces dx by the left width only when that width is
	 * explicit. With both sides derived, dx 3000, maximum center 2000 and minimum side 300, this
	 * gives 500, matching the left side.
	 */
	public double deriveRightSideWidth()
	{
		double rightSideWidth = 0.0f;

		if ( getDoorConfiguration() != null )
		{
			final double maximumCenterWidth = getMaximumCenterWidth();
			if ( maximumCenterWidth > 0.0f )
			{
				final double width = getDx() - ( _leftSideWidth.isExplicit() ? getLeftSideWidth() : 0.0f );

				if ( width > maximumCenterWidth )
				{
					rightSideWidth = width - maximumCenterWidth;

					// A pinned left side leaves the right side with the whole remaining excess,
					// unsplit.
					if ( _leftSideWidth.isExplicit() )
					{
						// nothing to do
					}
					else if ( rightSideWidth < 2 * getMinimumSideSectionWidth() )
					{
						// The excess is too small for two sections: the right side gets 0 and the
						// whole excess stays on the left, whose derivation uses the same threshold
						// and does not halve.
						rightSideWidth = 0.0f;
					}
					else
					{
						// Even split, matching the halving done in deriveLeftSideWidth.
						rightSideWidth /= 2;
					}
				}
			}
		}

		return rightSideWidth;
	}

	public void setRightSideWidth( double rightSideWidth )
	{
		_rightSideWidth.set( rightSideWidth );
	}

	public static final String RIGHT_SIDE_SECTION_COUNT = "rightSideSectionCount";

	@NotNull
	public final IntValue _rightSideSectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, RIGHT_SIDE_SECTION_COUNT );

	public int getRightSideSectionCount()
	{
		return _rightSideSectionCount.needUpdate() ? _rightSideSectionCount.setDerived( deriveRightSideSectionCount() ) : _rightSideSectionCount.get();
	}

	/**
	 * Unlike the left count, this does not test the door configuration itself. It relies only on
	 * the right width, and a width of 0 or less gives 0 sections.
	 */
	public int deriveRightSideSectionCount()
	{
		int rightSideSectionCount = 0;

		final double rightSideWidth = getRightSideWidth();
		if ( rightSideWidth > 0.0f )
		{
			final double maximumSideSectionWidth = getMaximumSideSectionWidth();
			// Same rounding as the left side. A width of 900 with a maximum of 400 gives
			// ceil(2.25) = 3, and a non-positive maximum gives one section.
			rightSideSectionCount = maximumSideSectionWidth > 0.0f ? (int)Math.ceil( rightSideWidth / maximumSideSectionWidth ) : 1;
		}

		return rightSideSectionCount;
	}

	public void setRightSideSectionCount( int rightSideSectionCount )
	{
		_rightSideSectionCount.set( rightSideSectionCount );
	}

	public static final String TOP_HEIGHT = "topHeight";

	/**
	 * Editable. check_topHeight reverts an explicit value that breaks system, center or first-door
	 * limits, and check_enforceSectionLimits reverts it when the system allows no top sections.
	 */
	@NotNull
	public final FloatValue _topHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TOP_HEIGHT );

	public double getTopHeight()
	{
		return _topHeight.needUpdate() ? _topHeight.setDerived( deriveTopHeight() ) : _topHeight.get();
	}

	/**
	 * A top section is derived only when the system allows at least one top section, the maximum
	 * center height is positive and dz exceeds it. The top then takes the overflow, but no less
	 * than the system minimum. Example: dz 2600, maximum center 2400, minimum top 300 gives
	 * max(300, 200) = 300.
	 */
	public double deriveTopHeight()
	{
		double topHeight = 0.0f;

		final DoorSystem system = getSystem();
		final int topSectionCount = system == null ? 0 : system.getMaximumTopSectionCount();
		if ( topSectionCount > 0 )
		{
			final double maximumCenterHeight = getMaximumCenterHeight();
			if ( maximumCenterHeight > 0.0f )
			{
				final double portalHeight = getDz();

				if ( portalHeight > maximumCenterHeight )
				{
					// The system is known to be non-null here, because a null system gives a top
					// section count of 0.
					topHeight = Math.max( system.getMinimumTopHeight(), portalHeight - maximumCenterHeight );
				}
			}
		}

		return topHeight;
	}

	public void setTopHeight( double topHeight )
	{
		_topHeight.set( topHeight );
	}

	public static final String CENTER = "center";

	@NotNull
	public final ReferenceValue<AbstractPartsFrame> _center = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, CENTER );

	/**
	 * Never null: deriveCenter always yields a frame.
	 */
	@NotNull
	public AbstractPartsFrame getCenter()
	{
		final AbstractPartsFrame center;

		if ( _center.needUpdate() )
		{
			center = _center.setDerived( deriveCenter() );
		}
		else
		{
			center = _center.get();
		}

		return center;
	}

	@NotNull
	public AbstractPartsFrame deriveCenter()
	{
		// Reuses the existing center frame, so repeated derivation keeps the same object. A new
		// center frame with this object as parent is created only the first time.
		AbstractPartsFrame center = _center.get();
		if ( center == null )
		{
			final PortalConfigurationCenterFrame newFrame = new PortalConfigurationCenterFrame( _model, this );
			center = newFrame;
		}
		return center;
	}

	public static final String DOOR_CONFIGURATION = "doorConfiguration";

	/**
	 * Null means there is no door configuration. In that case side widths, section counts, maximum
	 * center sizes and door configuration height all derive to 0.
	 */
	@Nullable
	public abstract AbstractDoorConfiguration getDoorConfiguration();

	public static final String MINIMUM_SIDE_SECTION_WIDTH = "minimumSideSectionWidth";

	/**
	 * Used as the split threshold in the side-width derivations: an excess below twice this value
	 * is not divided between the two sides.
	 */
	@NotNull
	public final FloatValue _minimumSideSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_SIDE_SECTION_WIDTH );

	public double getMinimumSideSectionWidth()
	{
		return _minimumSideSectionWidth.needUpdate() ? _minimumSideSectionWidth.setDerived( deriveMinimumSideSectionWidth() ) : _minimumSideSectionWidth.get();
	}

	/**
	 * This and the other section limits below return the system's value, or 0 when there is no
	 * system. Code that reads a maximum and tests for more than 0 treats 0 as no limit.
	 */
	public double deriveMinimumSideSectionWidth()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMinimumSideSectionWidth();
	}

	public void setMinimumSideSectionWidth( double minimumSideSectionWidth )
	{
		_minimumSideSectionWidth.set( minimumSideSectionWidth );
	}

	public static final String MAXIMUM_SIDE_SECTION_WIDTH = "maximumSideSectionWidth";

	@NotNull
	public final FloatValue _maximumSideSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_SIDE_SECTION_WIDTH );

	public double getMaximumSideSectionWidth()
	{
		return _maximumSideSectionWidth.needUpdate() ? _maximumSideSectionWidth.setDerived( deriveMaximumSideSectionWidth() ) : _maximumSideSectionWidth.get();
	}

	public double deriveMaximumSideSectionWidth()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMaximumSideSectionWidth();
	}

	public void setMaximumSideSectionWidth( double maximumSideSectionWidth )
	{
		_maximumSideSectionWidth.set( maximumSideSectionWidth );
	}

	public static final String MINIMUM_SIDE_SECTION_HEIGHT = "minimumSideSectionHeight";

	@NotNull
	public final FloatValue _minimumSideSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_SIDE_SECTION_HEIGHT );

	public double getMinimumSideSectionHeight()
	{
		return _minimumSideSectionHeight.needUpdate() ? _minimumSideSectionHeight.setDerived( deriveMinimumSideSectionHeight() ) : _minimumSideSectionHeight.get();
	}

	public double deriveMinimumSideSectionHeight()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMinimumSideSectionHeight();
	}

	public void setMinimumSideSectionHeight( double minimumSideSectionHeight )
	{
		_minimumSideSectionHeight.set( minimumSideSectionHeight );
	}

	public static final String MAXIMUM_SIDE_SECTION_HEIGHT = "maximumSideSectionHeight";

	@NotNull
	public final FloatValue _maximumSideSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_SIDE_SECTION_HEIGHT );

	public double getMaximumSideSectionHeight()
	{
		return _maximumSideSectionHeight.needUpdate() ? _maximumSideSectionHeight.setDerived( deriveMaximumSideSectionHeight() ) : _maximumSideSectionHeight.get();
	}

	public double deriveMaximumSideSectionHeight()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMaximumSideSectionHeight();
	}

	public void setMaximumSideSectionHeight( double maximumSideSectionHeight )
	{
		_maximumSideSectionHeight.set( maximumSideSectionHeight );
	}

	public static final String MINIMUM_TOP_SECTION_WIDTH = "minimumTopSectionWidth";

	@NotNull
	public final FloatValue _minimumTopSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_TOP_SECTION_WIDTH );

	public double getMinimumTopSectionWidth()
	{
		return _minimumTopSectionWidth.needUpdate() ? _minimumTopSectionWidth.setDerived( deriveMinimumTopSectionWidth() ) : _minimumTopSectionWidth.get();
	}

	public double deriveMinimumTopSectionWidth()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMinimumTopSectionWidth();
	}

	public void setMinimumTopSectionWidth( double minimumTopSectionWidth )
	{
		_minimumTopSectionWidth.set( minimumTopSectionWidth );
	}

	public static final String MAXIMUM_TOP_SECTION_WIDTH = "maximumTopSectionWidth";

	@NotNull
	public final FloatValue _maximumTopSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_TOP_SECTION_WIDTH );

	public double getMaximumTopSectionWidth()
	{
		return _maximumTopSectionWidth.needUpdate() ? _maximumTopSectionWidth.setDerived( deriveMaximumTopSectionWidth() ) : _maximumTopSectionWidth.get();
	}

	public double deriveMaximumTopSectionWidth()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMaximumTopSectionWidth();
	}

	public void setMaximumTopSectionWidth( double maximumTopSectionWidth )
	{
		_maximumTopSectionWidth.set( maximumTopSectionWidth );
	}

	public static final String MINIMUM_TOP_SECTION_HEIGHT = "minimumTopSectionHeight";

	@NotNull
	public final FloatValue _minimumTopSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_TOP_SECTION_HEIGHT );

	public double getMinimumTopSectionHeight()
	{
		return _minimumTopSectionHeight.needUpdate() ? _minimumTopSectionHeight.setDerived( deriveMinimumTopSectionHeight() ) : _minimumTopSectionHeight.get();
	}

	public double deriveMinimumTopSectionHeight()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMinimumTopSectionHeight();
	}

	public void setMinimumTopSectionHeight( double minimumTopSectionHeight )
	{
		_minimumTopSectionHeight.set( minimumTopSectionHeight );
	}

	public static final String MAXIMUM_TOP_SECTION_HEIGHT = "maximumTopSectionHeight";

	@NotNull
	public final FloatValue _maximumTopSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_TOP_SECTION_HEIGHT );

	public double getMaximumTopSectionHeight()
	{
		return _maximumTopSectionHeight.needUpdate() ? _maximumTopSectionHeight.setDerived( deriveMaximumTopSectionHeight() ) : _maximumTopSectionHeight.get();
	}

	public double deriveMaximumTopSectionHeight()
	{
		final DoorSystem system = getSystem();
		return system == null ? 0.0f : system.getMaximumTopSectionHeight();
	}

	public void setMaximumTopSectionHeight( double maximumTopSectionHeight )
	{
		_maximumTopSectionHeight.set( maximumTopSectionHeight );
	}

	public static final String DOOR_CONFIGURATION_HEIGHT = "doorConfigurationHeight";

	/**
	 * Derived only; read by nothing else in this class.
	 */
	@NotNull
	public final FloatValue _doorConfigurationHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_CONFIGURATION_HEIGHT );

	public double getDoorConfigurationHeight()
	{
		return _doorConfigurationHeight.needUpdate() ? _doorConfigurationHeight.setDerived( deriveDoorConfigurationHeight() ) : _doorConfigurationHeight.get();
	}

	public double deriveDoorConfigurationHeight()
	{
		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		// Height of the door configuration object itself, or 0 when there is none.
		return doorConfiguration == null ? 0.0f : doorConfiguration.getDz();
	}

	public static final String TRACK_COUNT = "trackCount";

	@NotNull
	public final IntValue _trackCount = new IntValue( this, false, FieldValue.Protection.DERIVED, TRACK_COUNT );

	public int getTrackCount()
	{
		return _trackCount.needUpdate() ? _trackCount.setDerived( deriveTrackCount() ) : _trackCount.get();
	}

	public int deriveTrackCount()
	{
		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		// Only a sliding door configuration reports tracks. Any other configuration, or none,
		// gives 0.
		return doorConfiguration instanceof SlidingDoorConfiguration ? ( (SlidingDoorConfiguration)doorConfiguration ).getTrackCount() : 0;
	}

	public static final String LEFT = "left";

	/**
	 * Automatic reference. It holds a side frame only while the left width is positive, and the
	 * getter returns null otherwise.
	 */
	@NotNull
	public final ReferenceValue<PortalConfigurationSideFrame> _left = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, LEFT );

	@Nullable
	public PortalConfigurationSideFrame getLeft()
	{
		final PortalConfigurationSideFrame left;

		if ( _left.needUpdate() )
		{
			left = _left.setDerived( deriveLeft() );
		}
		else
		{
			left = _left.get();
		}

		return left;
	}

	@Nullable
	public PortalConfigurationSideFrame deriveLeft()
	{
		// Null when the left width is 0 or less. When a frame is needed, the held one is reused if
		// present, and otherwise a new side frame with this object as parent is built.
		PortalConfigurationSideFrame left = null;

		final double leftSideWidth = getLeftSideWidth();
		if ( leftSideWidth > 0.0f )
		{
			left = _left.get();
			if ( left == null )
			{
				final PortalConfigurationSideFrame newFrame = new PortalConfigurationSideFrame( _model, this );
				left = newFrame;
			}
		}

		return left;
	}

	public static final String RIGHT = "right";

	@NotNull
	public final ReferenceValue<PortalConfigurationSideFrame> _right = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, RIGHT );

	@Nullable
	public PortalConfigurationSideFrame getRight()
	{
		final PortalConfigurationSideFrame right;

		if ( _right.needUpdate() )
		{
			right = _right.setDerived( deriveRight() );
		}
		else
		{
			right = _right.get();
		}

		return right;
	}

	@Nullable
	public PortalConfigurationSideFrame deriveRight()
	{
		// Same rule as deriveLeft, keyed on the right width.
		PortalConfigurationSideFrame right = null;

		final double rightSideWidth = getRightSideWidth();
		if ( rightSideWidth > 0.0f )
		{
			right = _right.get();
			if ( right == null )
			{
				final PortalConfigurationSideFrame newFrame = new PortalConfigurationSideFrame( _model, this );
				right = newFrame;
			}
		}
		return right;
	}

	public static final String TOP = "top";

	@NotNull
	public final ReferenceValue<PortalConfigurationTopFrame> _top = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, TOP );

	@Nullable
	public PortalConfigurationTopFrame getTop()
	{
		final PortalConfigurationTopFrame top;

		if ( _top.needUpdate() )
		{
			top = _top.setDerived( deriveTop() );
		}
		else
		{
			top = _top.get();
		}

		return top;
	}

	@Nullable
	public PortalConfigurationTopFrame deriveTop()
	{
		// Keyed on the top height: the local is named portalHeight but holds getTopHeight(). A
		// frame exists only while that height is positive.
		PortalConfigurationTopFrame top = null;

		final double portalHeight = getTopHeight();
		if ( portalHeight > 0.0f )
		{
			top = _top.get();
			if ( top == null )
			{
				final PortalConfigurationTopFrame newFrame = new PortalConfigurationTopFrame( _model, this );
				top = newFrame;
			}
		}

		return top;
	}

	public static final String LEFT_CORNER = "leftCorner";

	@NotNull
	public final BooleanValue _leftCorner = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT_CORNER );

	public boolean isLeftCorner()
	{
		return _leftCorner.needUpdate() ? _leftCorner.setDerived( deriveLeftCorner() ) : _leftCorner.get();
	}

	/**
	 * Always false here. Subclasses that override it change the cached value.
	 */
	public boolean deriveLeftCorner()
	{
		return false;
	}

	public static final String RIGHT_CORNER = "rightCorner";

	@NotNull
	public final BooleanValue _rightCorner = new BooleanValue( this, false, FieldValue.Protection.DERIVED, RIGHT_CORNER );

	public boolean isRightCorner()
	{
		return _rightCorner.needUpdate() ? _rightCorner.setDerived( deriveRightCorner() ) : _rightCorner.get();
	}

	/**
	 * Always false here, like deriveLeftCorner.
	 */
	public boolean deriveRightCorner()
	{
		return false;
	}

	private static final String PARTS = "parts";

	@NotNull
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>( this, true, FieldValue.Protection.AUTOMATIC, PARTS, new ReferenceValue<PartDefinition>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * deriveParts refills the aggregation in place, and updateDone then returns it. Without an
	 * update the same aggregation object is returned.
	 */
	@Override
	@NotNull
	public AugmentedList<PartDefinition> getParts()
	{
		if ( _parts.needUpdate() )
		{
			deriveParts();
			return _parts.updateDone();
		}

		return _parts;
	}

	public void deriveParts()
	{
		// Takes the portal part list from the system variant. Without a variant the list is
		// emptied, so stale parts do not survive a variant change.
		final DoorSystemVariant door = getSystemVariant();
		if ( door != null )
		{
			_parts.setAll( door.getPortalParts() );
		}
		else
		{
			_parts.clear();
		}
	}

	public static final String OPTIONS = "options";

	@NotNull
	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, OPTIONS );

	@NotNull
	public OptionSupport getOptions()
	{
		return _options.needUpdate() ? _options.setDerived( deriveOptions() ) : _options.get();
	}

	/**
	 * Reuses the held OptionSupport so user choices live on one object. On each derivation it is
	 * updated with the system name and the system's default options. Without a system, an existing
	 * support is returned untouched and a new one receives no defaults.
	 */
	@NotNull
	public OptionSupport deriveOptions()
	{
		final OptionSupport optionSupport = _options.get();
		final OptionSupport options = ( optionSupport != null ) ? optionSupport : new OptionSupport( _model, null );

		final DoorSystem system = getSystem();
		if ( system != null )
		{
			final String systemName = getSystemName();
			options.update( systemName, system.getDefaultOptions() );
		}

		return options;
	}

	public static final String PORTAL_ELEMENTS = "portalElements";

	@NotNull
	public final RomAggregation<AbstractPortalElement> _portalElements = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PORTAL_ELEMENTS, new ReferenceValue<AbstractPortalElement>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	@NotNull
	public AugmentedList<AbstractPortalElement> getPortalElements()
	{
		if ( _portalElements.needUpdate() )
		{
			derivePortalElements();
			return _portalElements.updateDone();
		}

		return _portalElements;
	}

	/**
	 * Builds the list in a temporary list and then replaces the aggregation's contents in one
	 * setAll, so the aggregation never holds a partly collected list. The element order is the
	 * order of collectElements.
	 */
	public void derivePortalElements()
	{
		final AugmentedList<AbstractPortalElement> tmp = new AugmentedArrayList<>();
		collectElements( tmp );
		_portalElements.setAll( tmp );
	}

	public static final String PORTAL_ELEMENT_INDEX_OFFSET = "portalElementIndexOffset";

	@NotNull
	public final IntValue _portalElementIndexOffset = new IntValue( this, false, FieldValue.Protection.DERIVED, PORTAL_ELEMENT_INDEX_OFFSET );

	public int getPortalElementIndexOffset()
	{
		return _portalElementIndexOffset.needUpdate() ? _portalElementIndexOffset.setDerived( derivePortalElementIndexOffset() ) : _portalElementIndexOffset.get();
	}

	/**
	 * Always 0 here. Subclasses that override it change the cached offset.
	 */
	public int derivePortalElementIndexOffset()
	{
		return 0;
	}

	public static final String PF1 = "pf1";

	@NotNull
	public final FloatValue _pf1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF1 );

	public double getPf1()
	{
		return _pf1.needUpdate() ? _pf1.setDerived( derivePf1() ) : _pf1.get();
	}

	/**
	 * The system computes the value for this configuration, and without a system it is 0. pf1 to
	 * pf30 are floating-point values that all follow this pattern.
	 */
	public double derivePf1()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf1( this ) : 0;
	}

	public static final String PF2 = "pf2";

	@NotNull
	public final FloatValue _pf2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF2 );

	public double getPf2()
	{
		return _pf2.needUpdate() ? _pf2.setDerived( derivePf2() ) : _pf2.get();
	}

	public double derivePf2()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf2( this ) : 0;
	}

	public static final String PF3 = "pf3";

	@NotNull
	public final FloatValue _pf3 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF3 );

	public double getPf3()
	{
		return _pf3.needUpdate() ? _pf3.setDerived( derivePf3() ) : _pf3.get();
	}

	public double derivePf3()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf3( this ) : 0;
	}

	public static final String PF4 = "pf4";

	@NotNull
	public final FloatValue _pf4 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF4 );

	public double getPf4()
	{
		return _pf4.needUpdate() ? _pf4.setDerived( derivePf4() ) : _pf4.get();
	}

	public double derivePf4()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf4( this ) : 0;
	}

	public static final String PF5 = "pf5";

	@NotNull
	public final FloatValue _pf5 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF5 );

	public double getPf5()
	{
		return _pf5.needUpdate() ? _pf5.setDerived( derivePf5() ) : _pf5.get();
	}

	public double derivePf5()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf5( this ) : 0;
	}

	public static final String PF6 = "pf6";

	@NotNull
	public final FloatValue _pf6 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF6 );

	public double getPf6()
	{
		return _pf6.needUpdate() ? _pf6.setDerived( derivePf6() ) : _pf6.get();
	}

	public double derivePf6()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf6( this ) : 0;
	}

	public static final String PF7 = "pf7";

	@NotNull
	public final FloatValue _pf7 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF7 );

	public double getPf7()
	{
		return _pf7.needUpdate() ? _pf7.setDerived( derivePf7() ) : _pf7.get();
	}

	public double derivePf7()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf7( this ) : 0;
	}

	public static final String PF8 = "pf8";

	@NotNull
	public final FloatValue _pf8 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF8 );

	public double getPf8()
	{
		return _pf8.needUpdate() ? _pf8.setDerived( derivePf8() ) : _pf8.get();
	}

	public double derivePf8()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf8( this ) : 0;
	}

	public static final String PF9 = "pf9";

	@NotNull
	public final FloatValue _pf9 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF9 );

	public double getPf9()
	{
		return _pf9.needUpdate() ? _pf9.setDerived( derivePf9() ) : _pf9.get();
	}

	public double derivePf9()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf9( this ) : 0;
	}

	public static final String PF10 = "pf10";

	@NotNull
	public final FloatValue _pf10 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF10 );

	public double getPf10()
	{
		return _pf10.needUpdate() ? _pf10.setDerived( derivePf10() ) : _pf10.get();
	}

	public double derivePf10()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf10( this ) : 0;
	}

	public static final String PF11 = "pf11";

	@NotNull
	public final FloatValue _pf11 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF11 );

	public double getPf11()
	{
		return _pf11.needUpdate() ? _pf11.setDerived( derivePf11() ) : _pf11.get();
	}

	public double derivePf11()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf11( this ) : 0;
	}

	public static final String PF12 = "pf12";

	@NotNull
	public final FloatValue _pf12 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF12 );

	public double getPf12()
	{
		return _pf12.needUpdate() ? _pf12.setDerived( derivePf12() ) : _pf12.get();
	}

	public double derivePf12()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf12( this ) : 0;
	}

	public static final String PF13 = "pf13";

	@NotNull
	public final FloatValue _pf13 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF13 );

	public double getPf13()
	{
		return _pf13.needUpdate() ? _pf13.setDerived( derivePf13() ) : _pf13.get();
	}

	public double derivePf13()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf13( this ) : 0;
	}

	public static final String PF14 = "pf14";

	@NotNull
	public final FloatValue _pf14 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF14 );

	public double getPf14()
	{
		return _pf14.needUpdate() ? _pf14.setDerived( derivePf14() ) : _pf14.get();
	}

	public double derivePf14()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf14( this ) : 0;
	}

	public static final String PF15 = "pf15";

	@NotNull
	public final FloatValue _pf15 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF15 );

	public double getPf15()
	{
		return _pf15.needUpdate() ? _pf15.setDerived( derivePf15() ) : _pf15.get();
	}

	public double derivePf15()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf15( this ) : 0;
	}

	public static final String PF16 = "pf16";

	@NotNull
	public final FloatValue _pf16 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF16 );

	public double getPf16()
	{
		return _pf16.needUpdate() ? _pf16.setDerived( derivePf16() ) : _pf16.get();
	}

	public double derivePf16()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf16( this ) : 0;
	}

	public static final String PF17 = "pf17";

	@NotNull
	public final FloatValue _pf17 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF17 );

	public double getPf17()
	{
		return _pf17.needUpdate() ? _pf17.setDerived( derivePf17() ) : _pf17.get();
	}

	public double derivePf17()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf17( this ) : 0;
	}

	public static final String PF18 = "pf18";

	@NotNull
	public final FloatValue _pf18 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF18 );

	public double getPf18()
	{
		return _pf18.needUpdate() ? _pf18.setDerived( derivePf18() ) : _pf18.get();
	}

	public double derivePf18()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf18( this ) : 0;
	}

	public static final String PF19 = "pf19";

	@NotNull
	public final FloatValue _pf19 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF19 );

	public double getPf19()
	{
		return _pf19.needUpdate() ? _pf19.setDerived( derivePf19() ) : _pf19.get();
	}

	public double derivePf19()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf19( this ) : 0;
	}

	public static final String PF20 = "pf20";

	@NotNull
	public final FloatValue _pf20 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF20 );

	public double getPf20()
	{
		return _pf20.needUpdate() ? _pf20.setDerived( derivePf20() ) : _pf20.get();
	}

	public double derivePf20()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf20( this ) : 0;
	}

	public static final String PF21 = "pf21";

	@NotNull
	public final FloatValue _pf21 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF21 );

	public double getPf21()
	{
		return _pf21.needUpdate() ? _pf21.setDerived( derivePf21() ) : _pf21.get();
	}

	public double derivePf21()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf21( this ) : 0;
	}

	public static final String PF22 = "pf22";

	@NotNull
	public final FloatValue _pf22 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF22 );

	public double getPf22()
	{
		return _pf22.needUpdate() ? _pf22.setDerived( derivePf22() ) : _pf22.get();
	}

	public double derivePf22()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf22( this ) : 0;
	}

	public static final String PF23 = "pf23";

	@NotNull
	public final FloatValue _pf23 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF23 );

	public double getPf23()
	{
		return _pf23.needUpdate() ? _pf23.setDerived( derivePf23() ) : _pf23.get();
	}

	public double derivePf23()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf23( this ) : 0;
	}

	public static final String PF24 = "pf24";

	@NotNull
	public final FloatValue _pf24 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF24 );

	public double getPf24()
	{
		return _pf24.needUpdate() ? _pf24.setDerived( derivePf24() ) : _pf24.get();
	}

	public double derivePf24()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf24( this ) : 0;
	}

	public static final String PF25 = "pf25";

	@NotNull
	public final FloatValue _pf25 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF25 );

	public double getPf25()
	{
		return _pf25.needUpdate() ? _pf25.setDerived( derivePf25() ) : _pf25.get();
	}

	public double derivePf25()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf25( this ) : 0;
	}

	public static final String PF26 = "pf26";

	@NotNull
	public final FloatValue _pf26 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF26 );

	public double getPf26()
	{
		return _pf26.needUpdate() ? _pf26.setDerived( derivePf26() ) : _pf26.get();
	}

	public double derivePf26()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf26( this ) : 0;
	}

	public static final String PF27 = "pf27";

	@NotNull
	public final FloatValue _pf27 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF27 );

	public double getPf27()
	{
		return _pf27.needUpdate() ? _pf27.setDerived( derivePf27() ) : _pf27.get();
	}

	public double derivePf27()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf27( this ) : 0;
	}

	public static final String PF28 = "pf28";

	@NotNull
	public final FloatValue _pf28 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF28 );

	public double getPf28()
	{
		return _pf28.needUpdate() ? _pf28.setDerived( derivePf28() ) : _pf28.get();
	}

	public double derivePf28()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf28( this ) : 0;
	}

	public static final String PF29 = "pf29";

	@NotNull
	public final FloatValue _pf29 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF29 );

	public double getPf29()
	{
		return _pf29.needUpdate() ? _pf29.setDerived( derivePf29() ) : _pf29.get();
	}

	public double derivePf29()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf29( this ) : 0;
	}

	public static final String PF30 = "pf30";

	@NotNull
	public final FloatValue _pf30 = new FloatValue( this, false, FieldValue.Protection.DERIVED, PF30 );

	public double getPf30()
	{
		return _pf30.needUpdate() ? _pf30.setDerived( derivePf30() ) : _pf30.get();
	}

	public double derivePf30()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPf30( this ) : 0;
	}

	public static final String PI1 = "pi1";

	@NotNull
	public final IntValue _pi1 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI1 );

	public int getPi1()
	{
		return _pi1.needUpdate() ? _pi1.setDerived( derivePi1() ) : _pi1.get();
	}

	/**
	 * Integer counterpart of the pf group: pi1 to pi20 each ask the system with this configuration
	 * and give 0 without a system.
	 */
	public int derivePi1()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi1( this ) : 0;
	}

	public static final String PI2 = "pi2";

	@NotNull
	public final IntValue _pi2 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI2 );

	public int getPi2()
	{
		return _pi2.needUpdate() ? _pi2.setDerived( derivePi2() ) : _pi2.get();
	}

	public int derivePi2()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi2( this ) : 0;
	}

	public static final String PI3 = "pi3";

	@NotNull
	public final IntValue _pi3 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI3 );

	public int getPi3()
	{
		return _pi3.needUpdate() ? _pi3.setDerived( derivePi3() ) : _pi3.get();
	}

	public int derivePi3()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi3( this ) : 0;
	}

	public static final String PI4 = "pi4";

	@NotNull
	public final IntValue _pi4 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI4 );

	public int getPi4()
	{
		return _pi4.needUpdate() ? _pi4.setDerived( derivePi4() ) : _pi4.get();
	}

	public int derivePi4()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi4( this ) : 0;
	}

	public static final String PI5 = "pi5";

	@NotNull
	public final IntValue _pi5 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI5 );

	public int getPi5()
	{
		return _pi5.needUpdate() ? _pi5.setDerived( derivePi5() ) : _pi5.get();
	}

	public int derivePi5()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi5( this ) : 0;
	}

	public static final String PI6 = "pi6";

	@NotNull
	public final IntValue _pi6 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI6 );

	public int getPi6()
	{
		return _pi6.needUpdate() ? _pi6.setDerived( derivePi6() ) : _pi6.get();
	}

	public int derivePi6()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi6( this ) : 0;
	}

	public static final String PI7 = "pi7";

	@NotNull
	public final IntValue _pi7 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI7 );

	public int getPi7()
	{
		return _pi7.needUpdate() ? _pi7.setDerived( derivePi7() ) : _pi7.get();
	}

	public int derivePi7()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi7( this ) : 0;
	}

	public static final String PI8 = "pi8";

	@NotNull
	public final IntValue _pi8 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI8 );

	public int getPi8()
	{
		return _pi8.needUpdate() ? _pi8.setDerived( derivePi8() ) : _pi8.get();
	}

	public int derivePi8()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi8( this ) : 0;
	}

	public static final String PI9 = "pi9";

	@NotNull
	public final IntValue _pi9 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI9 );

	public int getPi9()
	{
		return _pi9.needUpdate() ? _pi9.setDerived( derivePi9() ) : _pi9.get();
	}

	public int derivePi9()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi9( this ) : 0;
	}

	public static final String PI10 = "pi10";

	@NotNull
	public final IntValue _pi10 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI10 );

	public int getPi10()
	{
		return _pi10.needUpdate() ? _pi10.setDerived( derivePi10() ) : _pi10.get();
	}

	public int derivePi10()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi10( this ) : 0;
	}

	public static final String PI11 = "pi11";

	@NotNull
	public final IntValue _pi11 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI11 );

	public int getPi11()
	{
		return _pi11.needUpdate() ? _pi11.setDerived( derivePi11() ) : _pi11.get();
	}

	public int derivePi11()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi11( this ) : 0;
	}

	public static final String PI12 = "pi12";

	@NotNull
	public final IntValue _pi12 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI12 );

	public int getPi12()
	{
		return _pi12.needUpdate() ? _pi12.setDerived( derivePi12() ) : _pi12.get();
	}

	public int derivePi12()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi12( this ) : 0;
	}

	public static final String PI13 = "pi13";

	@NotNull
	public final IntValue _pi13 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI13 );

	public int getPi13()
	{
		return _pi13.needUpdate() ? _pi13.setDerived( derivePi13() ) : _pi13.get();
	}

	public int derivePi13()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi13( this ) : 0;
	}

	public static final String PI14 = "pi14";

	@NotNull
	public final IntValue _pi14 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI14 );

	public int getPi14()
	{
		return _pi14.needUpdate() ? _pi14.setDerived( derivePi14() ) : _pi14.get();
	}

	public int derivePi14()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi14( this ) : 0;
	}

	public static final String PI15 = "pi15";

	@NotNull
	public final IntValue _pi15 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI15 );

	public int getPi15()
	{
		return _pi15.needUpdate() ? _pi15.setDerived( derivePi15() ) : _pi15.get();
	}

	public int derivePi15()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi15( this ) : 0;
	}

	public static final String PI16 = "pi16";

	@NotNull
	public final IntValue _pi16 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI16 );

	public int getPi16()
	{
		return _pi16.needUpdate() ? _pi16.setDerived( derivePi16() ) : _pi16.get();
	}

	public int derivePi16()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi16( this ) : 0;
	}

	public static final String PI17 = "pi17";

	@NotNull
	public final IntValue _pi17 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI17 );

	public int getPi17()
	{
		return _pi17.needUpdate() ? _pi17.setDerived( derivePi17() ) : _pi17.get();
	}

	public int derivePi17()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi17( this ) : 0;
	}

	public static final String PI18 = "pi18";

	@NotNull
	public final IntValue _pi18 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI18 );

	public int getPi18()
	{
		return _pi18.needUpdate() ? _pi18.setDerived( derivePi18() ) : _pi18.get();
	}

	public int derivePi18()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi18( this ) : 0;
	}

	public static final String PI19 = "pi19";

	@NotNull
	public final IntValue _pi19 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI19 );

	public int getPi19()
	{
		return _pi19.needUpdate() ? _pi19.setDerived( derivePi19() ) : _pi19.get();
	}

	public int derivePi19()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi19( this ) : 0;
	}

	public static final String PI20 = "pi20";

	@NotNull
	public final IntValue _pi20 = new IntValue( this, false, FieldValue.Protection.DERIVED, PI20 );

	public int getPi20()
	{
		return _pi20.needUpdate() ? _pi20.setDerived( derivePi20() ) : _pi20.get();
	}

	public int derivePi20()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPi20( this ) : 0;
	}

	public static final String PS1 = "ps1";

	@NotNull
	public final StringValue _ps1 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS1 );

	@NotNull
	public String getPs1()
	{
		return _ps1.needUpdate() ? _ps1.setDerived( derivePs1() ) : _ps1.get();
	}

	@NotNull
	public String derivePs1()
	{
		// String counterpart: ps1 to ps20 each ask the system with this configuration and give an
		// empty string without a system, so the getter never returns null.
		final DoorSystem system = getSystem();
		return system != null ? system.getPs1( this ) : "";
	}

	public static final String PS2 = "ps2";

	@NotNull
	public final StringValue _ps2 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS2 );

	@NotNull
	public String getPs2()
	{
		return _ps2.needUpdate() ? _ps2.setDerived( derivePs2() ) : _ps2.get();
	}

	@NotNull
	public String derivePs2()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs2( this ) : "";
	}

	public static final String PS3 = "ps3";

	@NotNull
	public final StringValue _ps3 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS3 );

	@NotNull
	public String getPs3()
	{
		return _ps3.needUpdate() ? _ps3.setDerived( derivePs3() ) : _ps3.get();
	}

	@NotNull
	public String derivePs3()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs3( this ) : "";
	}

	public static final String PS4 = "ps4";

	@NotNull
	public final StringValue _ps4 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS4 );

	@NotNull
	public String getPs4()
	{
		return _ps4.needUpdate() ? _ps4.setDerived( derivePs4() ) : _ps4.get();
	}

	@NotNull
	public String derivePs4()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs4( this ) : "";
	}

	public static final String PS5 = "ps5";

	@NotNull
	public final StringValue _ps5 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS5 );

	@NotNull
	public String getPs5()
	{
		return _ps5.needUpdate() ? _ps5.setDerived( derivePs5() ) : _ps5.get();
	}

	@NotNull
	public String derivePs5()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs5( this ) : "";
	}

	public static final String PS6 = "ps6";

	@NotNull
	public final StringValue _ps6 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS6 );

	@NotNull
	public String getPs6()
	{
		return _ps6.needUpdate() ? _ps6.setDerived( derivePs6() ) : _ps6.get();
	}

	@NotNull
	public String derivePs6()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs6( this ) : "";
	}

	public static final String PS7 = "ps7";

	@NotNull
	public final StringValue _ps7 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS7 );

	@NotNull
	public String getPs7()
	{
		return _ps7.needUpdate() ? _ps7.setDerived( derivePs7() ) : _ps7.get();
	}

	@NotNull
	public String derivePs7()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs7( this ) : "";
	}

	public static final String PS8 = "ps8";

	@NotNull
	public final StringValue _ps8 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS8 );

	@NotNull
	public String getPs8()
	{
		return _ps8.needUpdate() ? _ps8.setDerived( derivePs8() ) : _ps8.get();
	}

	@NotNull
	public String derivePs8()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs8( this ) : "";
	}

	public static final String PS9 = "ps9";

	@NotNull
	public final StringValue _ps9 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS9 );

	@NotNull
	public String getPs9()
	{
		return _ps9.needUpdate() ? _ps9.setDerived( derivePs9() ) : _ps9.get();
	}

	@NotNull
	public String derivePs9()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs9( this ) : "";
	}

	public static final String PS10 = "ps10";

	@NotNull
	public final StringValue _ps10 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS10 );

	@NotNull
	public String getPs10()
	{
		return _ps10.needUpdate() ? _ps10.setDerived( derivePs10() ) : _ps10.get();
	}

	@NotNull
	public String derivePs10()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs10( this ) : "";
	}

	public static final String PS11 = "ps11";

	@NotNull
	public final StringValue _ps11 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS11 );

	@NotNull
	public String getPs11()
	{
		return _ps11.needUpdate() ? _ps11.setDerived( derivePs11() ) : _ps11.get();
	}

	@NotNull
	public String derivePs11()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs11( this ) : "";
	}

	public static final String PS12 = "ps12";

	@NotNull
	public final StringValue _ps12 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS12 );

	@NotNull
	public String getPs12()
	{
		return _ps12.needUpdate() ? _ps12.setDerived( derivePs12() ) : _ps12.get();
	}

	@NotNull
	public String derivePs12()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs12( this ) : "";
	}

	public static final String PS13 = "ps13";

	@NotNull
	public final StringValue _ps13 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS13 );

	@NotNull
	public String getPs13()
	{
		return _ps13.needUpdate() ? _ps13.setDerived( derivePs13() ) : _ps13.get();
	}

	@NotNull
	public String derivePs13()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs13( this ) : "";
	}

	public static final String PS14 = "ps14";

	@NotNull
	public final StringValue _ps14 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS14 );

	@NotNull
	public String getPs14()
	{
		return _ps14.needUpdate() ? _ps14.setDerived( derivePs14() ) : _ps14.get();
	}

	@NotNull
	public String derivePs14()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs14( this ) : "";
	}

	public static final String PS15 = "ps15";

	@NotNull
	public final StringValue _ps15 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS15 );

	@NotNull
	public String getPs15()
	{
		return _ps15.needUpdate() ? _ps15.setDerived( derivePs15() ) : _ps15.get();
	}

	@NotNull
	public String derivePs15()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs15( this ) : "";
	}

	public static final String PS16 = "ps16";

	@NotNull
	public final StringValue _ps16 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS16 );

	@NotNull
	public String getPs16()
	{
		return _ps16.needUpdate() ? _ps16.setDerived( derivePs16() ) : _ps16.get();
	}

	@NotNull
	public String derivePs16()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs16( this ) : "";
	}

	public static final String PS17 = "ps17";

	@NotNull
	public final StringValue _ps17 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS17 );

	@NotNull
	public String getPs17()
	{
		return _ps17.needUpdate() ? _ps17.setDerived( derivePs17() ) : _ps17.get();
	}

	@NotNull
	public String derivePs17()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs17( this ) : "";
	}

	public static final String PS18 = "ps18";

	@NotNull
	public final StringValue _ps18 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS18 );

	@NotNull
	public String getPs18()
	{
		return _ps18.needUpdate() ? _ps18.setDerived( derivePs18() ) : _ps18.get();
	}

	@NotNull
	public String derivePs18()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs18( this ) : "";
	}

	public static final String PS19 = "ps19";

	@NotNull
	public final StringValue _ps19 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS19 );

	@NotNull
	public String getPs19()
	{
		return _ps19.needUpdate() ? _ps19.setDerived( derivePs19() ) : _ps19.get();
	}

	@NotNull
	public String derivePs19()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs19( this ) : "";
	}

	public static final String PS20 = "ps20";

	@NotNull
	public final StringValue _ps20 = new StringValue( this, false, FieldValue.Protection.DERIVED, PS20 );

	@NotNull
	public String getPs20()
	{
		return _ps20.needUpdate() ? _ps20.setDerived( derivePs20() ) : _ps20.get();
	}

	@NotNull
	public String derivePs20()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPs20( this ) : "";
	}

	public static final String ASSEMBLY_REFERENCE = "assemblyReference";

	@NotNull
	public final StringValue _assemblyReference = new StringValue( this, false, FieldValue.Protection.DERIVED, ASSEMBLY_REFERENCE );

	@NotNull
	public String getAssemblyReference()
	{
		return _assemblyReference.needUpdate() ? _assemblyReference.setDerived( deriveAssemblyReference() ) : _assemblyReference.get();
	}

	@NotNull
	public String deriveAssemblyReference()
	{
		// Like the ps group, this asks the system with this configuration and gives an empty
		// string when there is none.
		final DoorSystem system = getSystem();
		return system != null ? system.getAssemblyReference( this ) : "";
	}

	public static final String ASSEMBLY_TEXT = "assemblyText";

	@NotNull
	public final StringValue _assemblyText = new StringValue( this, false, FieldValue.Protection.DERIVED, ASSEMBLY_TEXT );

	@NotNull
	public String getAssemblyText()
	{
		return _assemblyText.needUpdate() ? _assemblyText.setDerived( deriveAssemblyText() ) : _assemblyText.get();
	}

	@NotNull
	public String deriveAssemblyText()
	{
		final DoorSystem system = getSystem();
		// Same rule as deriveAssemblyReference, for the assembly text.
		return system != null ? system.getAssemblyText( this ) : "";
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Reads go through the public getters, so a lookup by name triggers the same lazy derivation
	 * as a direct call. Primitive results are boxed. PARENT_PRODUCT, P2P and DOOR_CONFIGURATION
	 * have no case here.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case PortalConfiguration.VISUAL_P2P: return getVisualP2p();
			case PortalConfiguration.PRODUCT: return getProduct();
			case PortalConfiguration.PORTAL_HEIGHT: return getPortalHeight();
			case PortalConfiguration.LEFT_SIDE_WIDTH: return getLeftSideWidth();
			case PortalConfiguration.LEFT_SIDE_SECTION_COUNT: return getLeftSideSectionCount();
			case PortalConfiguration.CENTER_WIDTH: return getCenterWidth();
			case PortalConfiguration.CENTER_HEIGHT: return getCenterHeight();
			case PortalConfiguration.MAXIMUM_CENTER_WIDTH: return getMaximumCenterWidth();
			case PortalConfiguration.MAXIMUM_CENTER_HEIGHT: return getMaximumCenterHeight();
			case PortalConfiguration.RIGHT_SIDE_WIDTH: return getRightSideWidth();
			case PortalConfiguration.RIGHT_SIDE_SECTION_COUNT: return getRightSideSectionCount();
			case PortalConfiguration.TOP_HEIGHT: return getTopHeight();
			case PortalConfiguration.CENTER: return getCenter();
			case PortalConfiguration.MINIMUM_SIDE_SECTION_WIDTH: return getMinimumSideSectionWidth();
			case PortalConfiguration.MAXIMUM_SIDE_SECTION_WIDTH: return getMaximumSideSectionWidth();
			case PortalConfiguration.MINIMUM_SIDE_SECTION_HEIGHT: return getMinimumSideSectionHeight();
			case PortalConfiguration.MAXIMUM_SIDE_SECTION_HEIGHT: return getMaximumSideSectionHeight();
			case PortalConfiguration.MINIMUM_TOP_SECTION_WIDTH: return getMinimumTopSectionWidth();
			case PortalConfiguration.MAXIMUM_TOP_SECTION_WIDTH: return getMaximumTopSectionWidth();
			case PortalConfiguration.MINIMUM_TOP_SECTION_HEIGHT: return getMinimumTopSectionHeight();
			case PortalConfiguration.MAXIMUM_TOP_SECTION_HEIGHT: return getMaximumTopSectionHeight();
			case PortalConfiguration.DOOR_CONFIGURATION_HEIGHT: return getDoorConfigurationHeight();
			case PortalConfiguration.TRACK_COUNT: return getTrackCount();
			case PortalConfiguration.LEFT: return getLeft();
			case PortalConfiguration.RIGHT: return getRight();
			case PortalConfiguration.TOP: return getTop();
			case PortalConfiguration.LEFT_CORNER: return isLeftCorner();
			case PortalConfiguration.RIGHT_CORNER: return isRightCorner();
			case PortalConfiguration.PARTS: return getParts();
			case PortalConfiguration.OPTIONS: return getOptions();
			case PortalConfiguration.PORTAL_ELEMENTS: return getPortalElements();
			case PortalConfiguration.PORTAL_ELEMENT_INDEX_OFFSET: return getPortalElementIndexOffset();
			case PortalConfiguration.PF1: return getPf1();
			case PortalConfiguration.PF2: return getPf2();
			case PortalConfiguration.PF3: return getPf3();
			case PortalConfiguration.PF4: return getPf4();
			case PortalConfiguration.PF5: return getPf5();
			case PortalConfiguration.PF6: return getPf6();
			case PortalConfiguration.PF7: return getPf7();
			case PortalConfiguration.PF8: return getPf8();
			case PortalConfiguration.PF9: return getPf9();
			case PortalConfiguration.PF10: return getPf10();
			case PortalConfiguration.PF11: return getPf11();
			case PortalConfiguration.PF12: return getPf12();
			case PortalConfiguration.PF13: return getPf13();
			case PortalConfiguration.PF14: return getPf14();
			case PortalConfiguration.PF15: return getPf15();
			case PortalConfiguration.PF16: return getPf16();
			case PortalConfiguration.PF17: return getPf17();
			case PortalConfiguration.PF18: return getPf18();
			case PortalConfiguration.PF19: return getPf19();
			case PortalConfiguration.PF20: return getPf20();
			case PortalConfiguration.PF21: return getPf21();
			case PortalConfiguration.PF22: return getPf22();
			case PortalConfiguration.PF23: return getPf23();
			case PortalConfiguration.PF24: return getPf24();
			case PortalConfiguration.PF25: return getPf25();
			case PortalConfiguration.PF26: return getPf26();
			case PortalConfiguration.PF27: return getPf27();
			case PortalConfiguration.PF28: return getPf28();
			case PortalConfiguration.PF29: return getPf29();
			case PortalConfiguration.PF30: return getPf30();
			case PortalConfiguration.PI1: return getPi1();
			case PortalConfiguration.PI2: return getPi2();
			case PortalConfiguration.PI3: return getPi3();
			case PortalConfiguration.PI4: return getPi4();
			case PortalConfiguration.PI5: return getPi5();
			case PortalConfiguration.PI6: return getPi6();
			case PortalConfiguration.PI7: return getPi7();
			case PortalConfiguration.PI8: return getPi8();
			case PortalConfiguration.PI9: return getPi9();
			case PortalConfiguration.PI10: return getPi10();
			case PortalConfiguration.PI11: return getPi11();
			case PortalConfiguration.PI12: return getPi12();
			case PortalConfiguration.PI13: return getPi13();
			case PortalConfiguration.PI14: return getPi14();
			case PortalConfiguration.PI15: return getPi15();
			case PortalConfiguration.PI16: return getPi16();
			case PortalConfiguration.PI17: return getPi17();
			case PortalConfiguration.PI18: return getPi18();
			case PortalConfiguration.PI19: return getPi19();
			case PortalConfiguration.PI20: return getPi20();
			case PortalConfiguration.PS1: return getPs1();
			case PortalConfiguration.PS2: return getPs2();
			case PortalConfiguration.PS3: return getPs3();
			case PortalConfiguration.PS4: return getPs4();
			case PortalConfiguration.PS5: return getPs5();
			case PortalConfiguration.PS6: return getPs6();
			case PortalConfiguration.PS7: return getPs7();
			case PortalConfiguration.PS8: return getPs8();
			case PortalConfiguration.PS9: return getPs9();
			case PortalConfiguration.PS10: return getPs10();
			case PortalConfiguration.PS11: return getPs11();
			case PortalConfiguration.PS12: return getPs12();
			case PortalConfiguration.PS13: return getPs13();
			case PortalConfiguration.PS14: return getPs14();
			case PortalConfiguration.PS15: return getPs15();
			case PortalConfiguration.PS16: return getPs16();
			case PortalConfiguration.PS17: return getPs17();
			case PortalConfiguration.PS18: return getPs18();
			case PortalConfiguration.PS19: return getPs19();
			case PortalConfiguration.PS20: return getPs20();
			case PortalConfiguration.ASSEMBLY_REFERENCE: return getAssemblyReference();
			case PortalConfiguration.ASSEMBLY_TEXT: return getAssemblyText();
		}

		// Names this class does not list are passed to the superclass, which declares
		// NoSuchFieldException for unknown names.
		return super.getFieldValue( fieldName );
	}

	/**
	 * The getters are called rather than the raw fields, so gathering references can create
	 * missing product, center or side frames as a side effect. Left, right and top may be null and
	 * are passed on as they are.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @Nullable final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getProduct() );
		getReferencedObjects( result, visited, filter, getCenter() );
		getReferencedObjects( result, visited, filter, getLeft() );
		getReferencedObjects( result, visited, filter, getRight() );
		getReferencedObjects( result, visited, filter, getTop() );
		getReferencedObjects( result, visited, filter, getParts() );
		getReferencedObjects( result, visited, filter, getOptions() );
		getReferencedObjects( result, visited, filter, getPortalElements() );
	}

	@NotNull
	public AugmentedList<Option> getOptionDefinitions()
	{
		final DoorSystem system = getSystem();
		// Without a system this returns a new empty list on each call, not a shared one.
		return system == null ? new AugmentedArrayList<>() : system.getPortalOptions();
	}

	public boolean hasOption( @NotNull final String name )
	{
		final OptionSupport optionSupport = getOptions();
		// Passes this configuration so the option is resolved against this object, with defaults
		// from deriveOptions.
		return optionSupport.hasOption( name, this );
	}

	public boolean hasOption( @NotNull final String optionName, @NotNull final String valueName )
	{
		final OptionSupport optionSupport = getOptions();
		return optionSupport.hasOption( optionName, valueName, this );
	}

	@Nullable
	public String getOption( @NotNull final String name )
	{
		final OptionSupport optionSupport = getOptions();
		return optionSupport.getOption( name, this );
	}

	public int getIntOption( @NotNull final String name )
	{
		final OptionSupport optionSupport = getOptions();
		return optionSupport.getIntOption( name, this );
	}

	/**
	 * Appends elements in the order left side, door configuration, top, right side.
	 * derivePortalElements keeps this order, so changing it changes element positions.
	 */
	public void collectElements( @NotNull final AugmentedList<AbstractPortalElement> result )
	{
		final PortalConfigurationSideFrame left = getLeft();
		if ( left != null )
		{
			left.collectElements( result );
		}

		final AbstractDoorConfiguration center = getDoorConfiguration();
		if ( center != null )
		{
			center.collectElements( result );
		}

		final PortalConfigurationTopFrame top = getTop();
		if ( top != null )
		{
			top.collectElements( result );
		}

		final PortalConfigurationSideFrame right = getRight();
		if ( right != null )
		{
			right.collectElements( result );
		}
	}

	/**
	 * The hardware kit is always visited first: recursively when the visitor asks for product
	 * recursion, otherwise as a single product. Then come door configuration, left, right and top.
	 * This order differs from collectElements.
	 */
	public void accept( @NotNull final Visitor visitor )
	{
		final PortalHardwareKit hardwareKit = getProduct();

		if ( visitor.isInterestedInProductRecursion() )
		{
			hardwareKit.accept( visitor );
		}
		else
		{
			visitor.visitProduct( hardwareKit );
		}

		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		if ( doorConfiguration != null )
		{
			doorConfiguration.accept( visitor );
		}

		final PortalConfigurationSideFrame left = getLeft();
		if ( left != null )
		{
			left.accept( visitor );
		}

		final PortalConfigurationSideFrame right = getRight();
		if ( right != null )
		{
			right.accept( visitor );
		}

		final PortalConfigurationTopFrame top = getTop();
		if ( top != null )
		{
			top.accept( visitor );
		}
	}

	/**
	 * This object's own parts are visited first, through the one-argument overload. With recurse
	 * set, the door configuration, left, right and top frames follow, each recursing too.
	 */
	public void acceptPartsVisitor( @NotNull final Visitor visitor, final boolean recurse )
	{
		acceptPartsVisitor( visitor );

		if ( recurse )
		{
			final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
			if ( doorConfiguration != null )
			{
				doorConfiguration.acceptPartsVisitor( visitor, true );
			}

			final PortalConfigurationSideFrame left = getLeft();
			if ( left != null )
			{
				left.acceptPartsVisitor( visitor, true );
			}

			final PortalConfigurationSideFrame right = getRight();
			if ( right != null )
			{
				right.acceptPartsVisitor( visitor, true );
			}

			final PortalConfigurationTopFrame top = getTop();
			if ( top != null )
			{
				top.acceptPartsVisitor( visitor, true );
			}
		}
	}

	/**
	 * Adds this object's own requirements. With recurse set, it then recurses only into the door
	 * configuration; the side and top frames are not visited here.
	 */
	public void generateMaterialRequirements( @NotNull final AugmentedList<MaterialRequirement> requirements, final boolean recurse )
	{
		generateMaterialRequirements( requirements );

		if ( recurse )
		{
			final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
			if ( doorConfiguration != null )
			{
				doorConfiguration.generateMaterialRequirements( requirements, true );
			}
		}
	}

	/**
	 * Collects failures without throwing. The portal rules come first, then the failures of the
	 * door configuration and of each existing side and top frame.
	 */
	public void checkValidationRules( @NotNull final AugmentedList<ValidationFailure> failures )
	{
		final DoorSystem system = getSystem();
		if ( system != null )
		{
			// Only non-integrity failures are gathered here. check_validationRules handles the
			// integrity rules by throwing.
			ValidationRule.getNonIntegrityFailures( _model, failures, system.getPortalValidationRules(), this );
		}

		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
		if ( doorConfiguration != null )
		{
			doorConfiguration.checkValidationRules( failures );
		}

		final PortalConfigurationSideFrame left = getLeft();
		if ( left != null )
		{
			left.checkValidationRules( failures );
		}

		final PortalConfigurationSideFrame right = getRight();
		if ( right != null )
		{
			right.checkValidationRules( failures );
		}

		final PortalConfigurationTopFrame top = getTop();
		if ( top != null )
		{
			top.checkValidationRules( failures );
		}
	}

	/**
	 * Only an explicit top height is checked, and only when there is a system. The tests run in
	 * sequence and the first one that fails puts the height back to derived. Example: with a
	 * system minimum top of 300, an explicit 250 is reverted at once.
	 */
	public void check_topHeight()
	throws RomException
	{
		if ( _topHeight.isExplicit() )
		{
			final DoorSystem system = getSystem();
			if ( system != null )
			{
				final double topMinimumHeight = system.getMinimumTopHeight();
				if ( getTopHeight() < topMinimumHeight )
				{
					_topHeight.toDerived();
				}
				else
				{
					// A system maximum of 0 or less means no upper bound on the top height.
					final double topMaximumHeight = system.getMaximumTopSectionHeight();
					if ( ( topMaximumHeight > 0.0 ) && ( getTopHeight() > topMaximumHeight ) )
					{
						_topHeight.toDerived();
					}
					else
					{
						final double centerMaximumHeight = getMaximumCenterHeight();
						// A top that is too low makes the center taller than allowed. Example: dz
						// 2600 with a maximum center of 2400 and an explicit top of 150 gives a
						// center of 2450, so the top is reverted.
						if ( ( centerMaximumHeight > 0.0 ) && ( getCenterHeight() > centerMaximumHeight ) )
						{
							_topHeight.toDerived();
						}
						else
						{
							final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
							if ( doorConfiguration != null )
							{
								// getFirstDoor is only called after the door count shows at least
								// one door.
								if ( doorConfiguration.getDoorCount() > 0 )
								{
									final AbstractDoor firstDoor = doorConfiguration.getFirstDoor();
									final double doorMinimumHeight = firstDoor.getMinimumHeight();
									final double doorCenterHeight = firstDoor.getDz();

									// Tolerant comparison: a first door height only a rounding
									// error below its minimum is still accepted.
									if ( !MathTools.greaterOrAlmostEqual( doorCenterHeight, doorMinimumHeight ) )
									{
										_topHeight.toDerived();
									}
									else
									{
										final double doorMaximumHeight = firstDoor.getMaximumHeight();
										// A door maximum of 0 or less is not enforced. Otherwise,
										// a height above the maximum beyond tolerance reverts the
										// top.
										if ( ( doorMaximumHeight > 0.0 ) && !MathTools.lessOrAlmostEqual( doorCenterHeight, doorMaximumHeight ) )
										{
											_topHeight.toDerived();
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Puts out-of-range explicit side values back to derived. Each later test reads the getters
	 * again, so it sees values after any earlier revert in this method. The top-height rule at the
	 * end applies with or without a door configuration.
	 */
	public void check_enforceSectionLimits()
	throws RomException
	{
		final DoorSystem system = getSystem();
		final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();

		if ( doorConfiguration == null )
		{
			// Without a door configuration, no explicit side width or section count is kept.
			_leftSideWidth.toDerived();
			_leftSideSectionCount.toDerived();
			_rightSideWidth.toDerived();
			_rightSideSectionCount.toDerived();
		}
		else
		{
			// Only when both sides are pinned can they leave a center wider than the door
			// configuration allows. In that case each side is reverted unless it is the zero side
			// next to a positive one.
			if ( _leftSideWidth.isExplicit() && _rightSideWidth.isExplicit() )
			{
				final double maximumCenterWidth = getMaximumCenterWidth();
				if ( ( maximumCenterWidth > 0.0 ) && ( getCenterWidth() > maximumCenterWidth ) )
				{
					final double l = getLeftSideWidth();
					final double r = getRightSideWidth();

					// Example: dx 3000, maximum center 2000, left pinned at 0 and right at 500
					// gives a center of 2500. The left stays at 0 and only the right is reverted;
					// with the left pinned, the right then derives to 1000.
					if ( l <= 0 && r > 0 )
					{
						// nothing
					}
					else
					{
						_leftSideWidth.toDerived();
					}

					if ( r <= 0 && l > 0 )
					{
						// nothing
					}
					else
					{
						_rightSideWidth.toDerived();
					}
				}
			}

			// A center of 0 or less leaves no room for the door configuration, so both sides are
			// reverted.
			if ( getCenterWidth() <= 0.0 )
			{
				_leftSideWidth.toDerived();
				_rightSideWidth.toDerived();
			}

			// Negative widths are reverted. A width of exactly 0 is kept, but the next test then
			// reverts its section count.
			if ( getLeftSideWidth() < 0.0 )
			{
				_leftSideWidth.toDerived();
			}

			if ( getLeftSideWidth() <= 0.0 )
			{
				_leftSideSectionCount.toDerived();
			}

			if ( getRightSideWidth() < 0.0 )
			{
				_rightSideWidth.toDerived();
			}

			if ( getRightSideWidth() <= 0.0 )
			{
				_rightSideSectionCount.toDerived();
			}

			if ( system != null )
			{
				// A system maximum of 0 or less means the system allows no side sections, so all
				// four side fields are reverted.
				final int sideSectionCount = system.getMaximumSideSectionCount();
				if ( sideSectionCount <= 0 )
				{
					_leftSideWidth.toDerived();
					_leftSideSectionCount.toDerived();
					_rightSideWidth.toDerived();
					_rightSideSectionCount.toDerived();
				}
				else
				{
					// An explicit count outside 1..maximum is reverted. With a maximum of 3, a
					// pinned count of 4 or of 0 goes back to derived.
					if ( _leftSideSectionCount.isExplicit() && ( ( getLeftSideSectionCount() < 1 ) || ( getLeftSideSectionCount() > sideSectionCount ) ) )
					{
						_leftSideSectionCount.toDerived();
					}

					if ( _rightSideSectionCount.isExplicit() && ( ( getRightSideSectionCount() < 1 ) || ( getRightSideSectionCount() > sideSectionCount ) ) )
					{
						_rightSideSectionCount.toDerived();
					}
				}
			}
		}

		if ( system != null )
		{
			// No top sections are allowed, so any explicit top height is dropped. deriveTopHeight
			// then gives 0 for the same reason.
			int topSectionCount = system.getMaximumTopSectionCount();
			if ( topSectionCount <= 0 )
			{
				_topHeight.toDerived();
			}
		}
	}

	/**
	 * Only INTEGRITY rules whose condition holds for this configuration are acted on, and the
	 * first such rule throws. Rules later in the system list are then not evaluated in this pass.
	 */
	public void check_validationRules()
	throws RomException
	{
		final DoorSystem system = getSystem();
		if ( system != null )
		{
			for ( final ValidationRule validationRule : system.getPortalValidationRules() )
			{
				if ( validationRule.getStrength() == ValidationRule.Strength.INTEGRITY && validationRule.isCondition( this ) )
				{
					// The exception carries the localized message plus one argument for each
					// leading evaluated argument slot. The first slot that is not evaluated ends
					// the list: if slots 1 and 2 are evaluated and slot 3 is not, only getArg1 and
					// getArg2 are passed.
					if ( !validationRule._arg1.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ) );
					}

					if ( !validationRule._arg2.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ) );
					}

					if ( !validationRule._arg3.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ), validationRule.getArg2( this ) );
					}

					if ( !validationRule._arg4.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ) );
					}

					if ( !validationRule._arg5.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ) );
					}

					if ( !validationRule._arg6.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ) );
					}

					if ( !validationRule._arg7.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ) );
					}

					if ( !validationRule._arg8.isEvaluated() )
					{
						throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ), validationRule.getArg7( this ) );
					}

					// All eight argument slots are evaluated, so all eight values go with the
					// message.
					throw new RomException( this, 1, validationRule.getMessage().get( _model.getLocale() ), validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ), validationRule.getArg7( this ), validationRule.getArg8( this ) );
				}
			}
		}
	}
}
