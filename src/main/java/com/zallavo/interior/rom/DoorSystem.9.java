package com.zallavo.interior.rom;

import ab.j3d.Vector3D;

import com.zallavo.db.Grain;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

/**
 * Configuration of a door system: clearances, dampers, sections, panels and door sizes.
 */
public class DoorSystem
	extends RomObject
{
	/**
	 * X coordinate of reference point of the connected section relative to this door.
	 */
	public final FloatValue _connectedSectionLocalOffsetX = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "connectedSectionLocalOffsetX" );

	/**
	 * Offset between the rear side of the cabinet and the rear side of the section.
	 */
	public final FloatValue _rearClearance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "rearClearance" );

	/**
	 * Minimum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public final FloatValue _rearClearanceMin = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "rearClearanceMin" );

	/**
	 * Maximum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public final FloatValue _rearClearanceMax = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "rearClearanceMax" );

	/**
	 * If {@code true}, dampers are supported.
	 */
	public final BooleanValue _dampersSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "dampersSupported" );

	/**
	 * If {@code true}, dampers are preferred.
	 */
	public final BooleanValue _dampersPreferred = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "dampersPreferred" );

	/**
	 * If {@code true}, a damper in the center of the door is supported.
	 */
	public final BooleanValue _centerDampersSupported = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "centerDampersSupported" );

	/**
	 * If {@code true}, a damper in the center of the door is preferred.
	 */
	public final BooleanValue _centerDampersPreferred = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "centerDampersPreferred" );

	/**
	 * If {@code true}, a damper in the center of the door is required.
	 */
	public final BooleanValue _centerDampersRequired = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "centerDampersRequired" );

	/**
	 * Minimum width of doors that will have a damper mounted.
	 */
	public final FloatValue _minimumWidthForDampers = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumWidthForDampers" );

	/**
	 * Minimum width of doors that receive two dampers.
	 */
	public final FloatValue _minimumWidthForTwoDampers = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumWidthForTwoDampers" );

	/**
	 * Minimum width of doors that receive a damper in the center.
	 */
	public final FloatValue _minimumWidthForCenterDamper = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumWidthForCenterDamper" );

	/**
	 * Default number of sections into which a cabinet is divided.
	 */
	public final IntValue _defaultSectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, "defaultSectionCount" );

	/**
	 * Minimum number of sections into which a cabinet can be divided.
	 */
	public final IntValue _minimumSectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, "minimumSectionCount" );

	/**
	 * Maximum number of sections into which a cabinet can be divided.
	 */
	public final IntValue _maximumSectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, "maximumSectionCount" );

	/**
	 * Minimum width of sections.
	 */
	public final FloatValue _minimumSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumSectionWidth" );

	/**
	 * Minimum height of sections.
	 */
	public final FloatValue _minimumSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumSectionHeight" );

	/**
	 * Default height for fixed sections in this system.
	 */
	public final FloatValue _defaultFixedSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultFixedSectionHeight" );

	/**
	 * Default material to use for panels in this system.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultPanelMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "defaultPanelMaterial" );

	/**
	 * Secondary material to use for panels in this system.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _secondaryPanelMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "secondaryPanelMaterial" );

	/**
	 * Minimum thickness for panels in this system.
	 */
	public final FloatValue _minimumPanelThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumPanelThickness" );

	/**
	 * Maximum thickness for panels in this system.
	 */
	public final FloatValue _maximumPanelThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumPanelThickness" );

	/**
	 * Orientation of the wood grain of panels.
	 */
	public final EnumValue<Grain> _panelGrain = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "panelGrain", Grain.class );

	/**
	 * If {@code true}, side finish of panels is required.
	 */
	public final BooleanValue _panelSideFinishRequired = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "panelSideFinishRequired" );

	/**
	 * Minimum sizes of panels.
	 */
	public final RomAggregation<Vector3D> _minimumPanelSizes = new RomAggregation<Vector3D>( this, false, FieldValue.Protection.AUTOMATIC, "minimumPanelSizes", new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Maximum sizes of panels.
	 */
	public final RomAggregation<Vector3D> _maximumPanelSizes = new RomAggregation<Vector3D>( this, false, FieldValue.Protection.AUTOMATIC, "maximumPanelSizes", new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Depth offset of doors.
	 */
	public final FloatValue _doorDepthOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "doorDepthOffset" );

	/**
	 * Amount of overlap between doors.
	 */
	public final FloatValue _doorOverlap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "doorOverlap" );

	/**
	 * Gap between doors.
	 */
	public final FloatValue _doorGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "doorGap" );

	/**
	 * Minimum width of a door in this system.
	 */
	public final FloatValue _minimumDoorWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumDoorWidth" );

	/**
	 * Get X coordinate of reference point of the connected section relative to this door.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Local offset.
	 */
	public double getConnectedSectionLocalOffsetX( final AbstractDoorConfiguration context )
	{
		double result;
		// An evaluated field is computed from the context on every call. The stored value is
		// neither read nor replaced, so results can differ per context.
		if ( _connectedSectionLocalOffsetX.isEvaluated() )
		{
			result = _connectedSectionLocalOffsetX.evaluate( context );
		}
		else
		{
			// A stored value is used when it was set explicitly, or when there is no context and
			// the stored value is still up to date. A non-null context on a non-explicit field
			// always falls through to derivation, so every such call derives again.
			if ( _connectedSectionLocalOffsetX.isExplicit() || ( context == null && !_connectedSectionLocalOffsetX.needUpdate() ) )
			{
				result = _connectedSectionLocalOffsetX.get();
			}
			else
			{
				// The value from setDerived is both stored and returned. A later call with a null
				// context gets this value back without deriving, for as long as no update is
				// pending. A value derived for one door can thus become the answer for
				// context-less callers.
				result = _connectedSectionLocalOffsetX.setDerived( deriveConnectedSectionLocalOffsetX( context ) );
			}
		}
		return result;
	}

	/**
	 * Default derivation ignores the context and gives 0.0. It is also reached with a null context
	 * when the stored value is stale, so overrides must accept null.
	 */
	public double deriveConnectedSectionLocalOffsetX( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	/**
	 * Set X coordinate of reference point of the connected section relative to this door.
	 *
	 * @param connectedSectionLocalOffsetX new local offset.
	 */
	public void setConnectedSectionLocalOffsetX( final double connectedSectionLocalOffsetX )
	{
		_connectedSectionLocalOffsetX.set( connectedSectionLocalOffsetX );
	}

	/**
	 * Get Offset between the rear side of the cabinet and the rear side of the section.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Offset between the rear side of the cabinet and the rear side of the section.
	 */
	public double getRearClearance( final AbstractDoorConfiguration context )
	{
		double result;
		// The rear clearance and its min and max are kept in three separate fields. Each is
		// resolved independently, so nothing here keeps the clearance between min and max.
		if ( _rearClearance.isEvaluated() )
		{
			result = _rearClearance.evaluate( context );
		}
		else
		{
			if ( _rearClearance.isExplicit() || ( context == null && !_rearClearance.needUpdate() ) )
			{
				result = _rearClearance.get();
			}
			else
			{
				result = _rearClearance.setDerived( deriveRearClearance( context ) );
			}
		}
		return result;
	}

	public double deriveRearClearance( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// All three rear clearance defaults are 0.0, so by default the range collapses to one
		// value and the clearance sits on it.
		return 0.0;
	}

	/**
	 * Set Offset between the rear side of the cabinet and the rear side of the section.
	 * @param rearClearance new offset between the rear side of the cabinet and the rear side of the section.
	 */
	public void setRearClearance( final double rearClearance )
	{
		_rearClearance.set( rearClearance );
	}

	/**
	 * Get Minimum offset between the rear side of the cabinet and the rear side of the section.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Minimum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public double getRearClearanceMin( final AbstractDoorConfiguration context )
	{
		double result;
		if ( _rearClearanceMin.isEvaluated() )
		{
			result = _rearClearanceMin.evaluate( context );
		}
		else
		{
			if ( _rearClearanceMin.isExplicit() || ( context == null && !_rearClearanceMin.needUpdate() ) )
			{
				result = _rearClearanceMin.get();
			}
			else
			{
				result = _rearClearanceMin.setDerived( deriveRearClearanceMin( context ) );
			}
		}
		return result;
	}

	public double deriveRearClearanceMin( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	/**
	 * Set Minimum offset between the rear side of the cabinet and the rear side of the section.
	 * @param rearClearanceMin new Minimum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public void setRearClearanceMin( final double rearClearanceMin )
	{
		_rearClearanceMin.set( rearClearanceMin );
	}

	/**
	 * Get Maximum offset between the rear side of the cabinet and the rear side of the section.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Maximum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public double getRearClearanceMax( final AbstractDoorConfiguration context )
	{
		double result;
		if ( _rearClearanceMax.isEvaluated() )
		{
			result = _rearClearanceMax.evaluate( context );
		}
		else
		{
			if ( _rearClearanceMax.isExplicit() || ( context == null && !_rearClearanceMax.needUpdate() ) )
			{
				result = _rearClearanceMax.get();
			}
			else
			{
				result = _rearClearanceMax.setDerived( deriveRearClearanceMax( context ) );
			}
		}
		return result;
	}

	public double deriveRearClearanceMax( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	/**
	 * Set Maximum offset between the rear side of the cabinet and the rear side of the section.
	 * @param rearClearanceMax new Maximum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public void setRearClearanceMax( final double rearClearanceMax )
	{
		_rearClearanceMax.set( rearClearanceMax );
	}

	/**
	 * Get If {@code true}, dampers are supported.
	 *
	 * @return If {@code true}, dampers are supported.
	 */
	public boolean isDampersSupported()
	{
		boolean result;
		// This field has no context. Derivation happens only when needUpdate reports the stored
		// value stale; otherwise the stored value is returned, whether set or derived earlier.
		if ( !_dampersSupported.needUpdate() )
		{
			result = _dampersSupported.get();
		}
		else
		{
			// The derived value is stored through setDerived, so deriveDampersSupported runs again
			// only after the value becomes stale.
			result = _dampersSupported.setDerived( deriveDampersSupported() );
		}
		return result;
	}

	/**
	 * By default dampers are not supported. This is independent of deriveDampersPreferred, which
	 * defaults to true, so both flags must be checked.
	 */
	public boolean deriveDampersSupported()
	{
		return false;
	}

	/**
	 * Set If {@code true}, dampers are supported.
	 * @param dampersSupported new If {@code true}, dampers are supported.
	 */
	public void setDampersSupported( final boolean dampersSupported )
	{
		_dampersSupported.set( dampersSupported );
	}

	/**
	 * Get If {@code true}, dampers are preferred.
	 *
	 * @return If {@code true}, dampers are preferred.
	 */
	public boolean isDampersPreferred()
	{
		boolean result;
		if ( !_dampersPreferred.needUpdate() )
		{
			result = _dampersPreferred.get();
		}
		else
		{
			result = _dampersPreferred.setDerived( deriveDampersPreferred() );
		}
		return result;
	}

	public boolean deriveDampersPreferred()
	{
		// This default is true even though support defaults to false. A preference on its own does
		// not enable dampers.
		return true;
	}

	/**
	 * Set If {@code true}, dampers are preferred.
	 * @param dampersPreferred new If {@code true}, dampers are preferred.
	 */
	public void setDampersPreferred( final boolean dampersPreferred )
	{
		_dampersPreferred.set( dampersPreferred );
	}

	/**
	 * Get If {@code true}, a damper in the center of the door is supported.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, a damper in the center of the door is supported.
	 */
	public boolean isCenterDampersSupported( final AbstractDoorConfiguration context )
	{
		boolean result;
		// Center damper flags take the door configuration as context and follow the same
		// evaluated, explicit, or derived order as getRearClearance.
		if ( _centerDampersSupported.isEvaluated() )
		{
			result = _centerDampersSupported.evaluate( context );
		}
		else
		{
			if ( _centerDampersSupported.isExplicit() || ( context == null && !_centerDampersSupported.needUpdate() ) )
			{
				result = _centerDampersSupported.get();
			}
			else
			{
				result = _centerDampersSupported.setDerived( deriveCenterDampersSupported( context ) );
			}
		}
		return result;
	}

	public boolean deriveCenterDampersSupported( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// Default is not supported. The preferred flag below defaults to true and the required
		// flag to false, so callers see preferred without support unless one of these is
		// overridden.
		return false;
	}

	/**
	 * Set If {@code true}, a damper in the center of the door is supported.
	 * @param centerDampersSupported new If {@code true}, a damper in the center of the door is supported.
	 */
	public void setCenterDampersSupported( final boolean centerDampersSupported )
	{
		_centerDampersSupported.set( centerDampersSupported );
	}

	/**
	 * Get If {@code true}, a damper in the center of the door is preferred.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, a damper in the center of the door is preferred.
	 */
	public boolean isCenterDampersPreferred( final AbstractDoorConfiguration context )
	{
		boolean result;
		if ( _centerDampersPreferred.isEvaluated() )
		{
			result = _centerDampersPreferred.evaluate( context );
		}
		else
		{
			if ( _centerDampersPreferred.isExplicit() || ( context == null && !_centerDampersPreferred.needUpdate() ) )
			{
				result = _centerDampersPreferred.get();
			}
			else
			{
				result = _centerDampersPreferred.setDerived( deriveCenterDampersPreferred( context ) );
			}
		}
		return result;
	}

	public boolean deriveCenterDampersPreferred( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// Like deriveDampersPreferred, a true default here has no effect while support is false.
		return true;
	}

	/**
	 * Set If {@code true}, a damper in the center of the door is preferred.
	 * @param centerDampersPreferred new If {@code true}, a damper in the center of the door is preferred.
	 */
	public void setCenterDampersPreferred( final boolean centerDampersPreferred )
	{
		_centerDampersPreferred.set( centerDampersPreferred );
	}

	/**
	 * Get If {@code true}, a damper in the center of the door is required.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, a damper in the center of the door is required.
	 */
	public boolean isCenterDampersRequired( final AbstractDoorConfiguration context )
	{
		boolean result;
		if ( _centerDampersRequired.isEvaluated() )
		{
			result = _centerDampersRequired.evaluate( context );
		}
		else
		{
			if ( _centerDampersRequired.isExplicit() || ( context == null && !_centerDampersRequired.needUpdate() ) )
			{
				result = _centerDampersRequired.get();
			}
			else
			{
				result = _centerDampersRequired.setDerived( deriveCenterDampersRequired( context ) );
			}
		}
		return result;
	}

	public boolean deriveCenterDampersRequired( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// Default is not required. If an override makes this true while support stays false, the
		// two flags contradict each other; nothing here reconciles them.
		return false;
	}

	/**
	 * Set If {@code true}, a damper in the center of the door is required.
	 * @param centerDampersRequired new If {@code true}, a damper in the center of the door is required.
	 */
	public void setCenterDampersRequired( final boolean centerDampersRequired )
	{
		_centerDampersRequired.set( centerDampersRequired );
	}

	/**
	 * Get Minimum width of doors that will have a damper mounted.
	 *
	 * @return Minimum width of doors that will have a damper mounted.
	 */
	public double getMinimumWidthForDampers()
	{
		double result;
		if ( !_minimumWidthForDampers.needUpdate() )
		{
			result = _minimumWidthForDampers.get();
		}
		else
		{
			result = _minimumWidthForDampers.setDerived( deriveMinimumWidthForDampers() );
		}
		return result;
	}

	public double deriveMinimumWidthForDampers()
	{
		// Doors narrower than this get no damper by default. Example: a 250 wide door gets none,
		// while a 300 wide door qualifies.
		return 300.0;
	}

	/**
	 * Set Minimum width of doors that will have a damper mounted.
	 * @param minimumWidthForDampers new Minimum width of doors that will have a damper mounted.
	 */
	public void setMinimumWidthForDampers( final double minimumWidthForDampers )
	{
		// The width is stored as given. Nothing here keeps the damper thresholds in increasing
		// order after a change.
		_minimumWidthForDampers.set( minimumWidthForDampers );
	}

	/**
	 * Get Minimum width of doors that receive two dampers.
	 *
	 * @return Minimum width of doors that receive two dampers.
	 */
	public double getMinimumWidthForTwoDampers()
	{
		double result;
		if ( !_minimumWidthForTwoDampers.needUpdate() )
		{
			result = _minimumWidthForTwoDampers.get();
		}
		else
		{
			result = _minimumWidthForTwoDampers.setDerived( deriveMinimumWidthForTwoDampers() );
		}
		return result;
	}

	public double deriveMinimumWidthForTwoDampers()
	{
		// The two-damper threshold lies above the single-damper one. Example: a 450 wide door gets
		// one damper and a 650 wide door gets two.
		return 600.0;
	}

	/**
	 * Set Minimum width of doors that receive two dampers.
	 * @param minimumWidthForTwoDampers new Minimum width of doors that receive two dampers.
	 */
	public void setMinimumWidthForTwoDampers( final double minimumWidthForTwoDampers )
	{
		_minimumWidthForTwoDampers.set( minimumWidthForTwoDampers );
	}

	/**
	 * Get Minimum width of doors that receive a damper in the center.
	 *
	 * @return Minimum width of doors that receive a damper in the center.
	 */
	public double getMinimumWidthForCenterDamper()
	{
		double result;
		if ( !_minimumWidthForCenterDamper.needUpdate() )
		{
			result = _minimumWidthForCenterDamper.get();
		}
		else
		{
			result = _minimumWidthForCenterDamper.setDerived( deriveMinimumWidthForCenterDamper() );
		}
		return result;
	}

	public double deriveMinimumWidthForCenterDamper()
	{
		// The center threshold of 550 lies between the one- and two-damper thresholds. Example: a
		// 580 wide door reaches it but not the 600 needed for two dampers.
		return 550.0;
	}

	/**
	 * Set Minimum width of doors that receive a damper in the center.
	 * @param minimumWidthForCenterDamper new Minimum width of doors that receive a damper in the center.
	 */
	public void setMinimumWidthForCenterDamper( final double minimumWidthForCenterDamper )
	{
		_minimumWidthForCenterDamper.set( minimumWidthForCenterDamper );
	}

	/**
	 * Get Default number of sections into which a cabinet is divided.
	 *
	 * @return Default number of sections into which a cabinet is divided.
	 */
	public int getDefaultSectionCount()
	{
		int result;
		if ( !_defaultSectionCount.needUpdate() )
		{
			result = _defaultSectionCount.get();
		}
		else
		{
			result = _defaultSectionCount.setDerived( deriveDefaultSectionCount() );
		}
		return result;
	}

	public int deriveDefaultSectionCount()
	{
		// The default of 1 lies within the default range from deriveMinimumSectionCount to
		// deriveMaximumSectionCount, 1 to 8.
		return 1;
	}

	/**
	 * Set Default number of sections into which a cabinet is divided.
	 * @param defaultSectionCount new Default number of sections into which a cabinet is divided.
	 */
	public void setDefaultSectionCount( final int defaultSectionCount )
	{
		// The count is stored as given. Nothing here checks it against the minimum or maximum
		// section count.
		_defaultSectionCount.set( defaultSectionCount );
	}

	/**
	 * Get Minimum number of sections into which a cabinet can be divided.
	 *
	 * @return Minimum number of sections into which a cabinet can be divided.
	 */
	public int getMinimumSectionCount()
	{
		int result;
		if ( !_minimumSectionCount.needUpdate() )
		{
			result = _minimumSectionCount.get();
		}
		else
		{
			result = _minimumSectionCount.setDerived( deriveMinimumSectionCount() );
		}
		return result;
	}

	public int deriveMinimumSectionCount()
	{
		// Together with deriveMaximumSectionCount this gives a default range of 1 to 8 sections.
		return 1;
	}

	/**
	 * Set Minimum number of sections into which a cabinet can be divided.
	 * @param minimumSectionCount new Minimum number of sections into which a cabinet can be divided.
	 */
	public void setMinimumSectionCount( final int minimumSectionCount )
	{
		_minimumSectionCount.set( minimumSectionCount );
	}

	/**
	 * Get Maximum number of sections into which a cabinet can be divided.
	 *
	 * @return Maximum number of sections into which a cabinet can be divided.
	 */
	public int getMaximumSectionCount()
	{
		int result;
		if ( !_maximumSectionCount.needUpdate() )
		{
			result = _maximumSectionCount.get();
		}
		else
		{
			result = _maximumSectionCount.setDerived( deriveMaximumSectionCount() );
		}
		return result;
	}

	public int deriveMaximumSectionCount()
	{
		// With the default minimum section width of 100, eight sections need at least 800 of
		// width.
		return 8;
	}

	/**
	 * Set Maximum number of sections into which a cabinet can be divided.
	 * @param maximumSectionCount new Maximum number of sections into which a cabinet can be divided.
	 */
	public void setMaximumSectionCount( final int maximumSectionCount )
	{
		_maximumSectionCount.set( maximumSectionCount );
	}

	/**
	 * Get Minimum width of sections.
	 *
	 * @return Minimum width of sections.
	 */
	public double getMinimumSectionWidth()
	{
		double result;
		if ( !_minimumSectionWidth.needUpdate() )
		{
			result = _minimumSectionWidth.get();
		}
		else
		{
			result = _minimumSectionWidth.setDerived( deriveMinimumSectionWidth() );
		}
		return result;
	}

	public double deriveMinimumSectionWidth()
	{
		// This is the same default as deriveMinimumDoorWidth, both 100.
		return 100.0;
	}

	/**
	 * Set Minimum width of sections.
	 * @param minimumSectionWidth new Minimum width of sections.
	 */
	public void setMinimumSectionWidth( final double minimumSectionWidth )
	{
		_minimumSectionWidth.set( minimumSectionWidth );
	}

	/**
	 * Get Minimum height of sections.
	 *
	 * @return Minimum height of sections.
	 */
	public double getMinimumSectionHeight()
	{
		double result;
		if ( !_minimumSectionHeight.needUpdate() )
		{
			result = _minimumSectionHeight.get();
		}
		else
		{
			result = _minimumSectionHeight.setDerived( deriveMinimumSectionHeight() );
		}
		return result;
	}

	public double deriveMinimumSectionHeight()
	{
		// This is the same default as deriveMinimumDoorHeight, both 100.
		return 100.0;
	}

	/**
	 * Set Minimum height of sections.
	 * @param minimumSectionHeight new Minimum height of sections.
	 */
	public void setMinimumSectionHeight( final double minimumSectionHeight )
	{
		_minimumSectionHeight.set( minimumSectionHeight );
	}

	/**
	 * Get Default height for fixed sections in this system.
	 *
	 * @return Default height for fixed sections in this system.
	 */
	public double getDefaultFixedSectionHeight()
	{
		double result;
		if ( !_defaultFixedSectionHeight.needUpdate() )
		{
			result = _defaultFixedSectionHeight.get();
		}
		else
		{
			result = _defaultFixedSectionHeight.setDerived( deriveDefaultFixedSectionHeight() );
		}
		return result;
	}

	public double deriveDefaultFixedSectionHeight()
	{
		// This is twice the default minimum section height of 100.
		return 200.0;
	}

	/**
	 * Set Default height for fixed sections in this system.
	 * @param defaultFixedSectionHeight new Default height for fixed sections in this system.
	 */
	public void setDefaultFixedSectionHeight( final double defaultFixedSectionHeight )
	{
		_defaultFixedSectionHeight.set( defaultFixedSectionHeight );
	}

	/**
	 * Get Default material to use for panels in this system.
	 *
	 * @return Default material to use for panels in this system.
	 */
	public BoardAndEdgebandMaterial getDefaultPanelMaterial()
	{
		BoardAndEdgebandMaterial result;
		if ( !_defaultPanelMaterial.needUpdate() )
		{
			result = _defaultPanelMaterial.get();
		}
		else
		{
			result = _defaultPanelMaterial.setDerived( deriveDefaultPanelMaterial() );
		}
		return result;
	}

	public BoardAndEdgebandMaterial deriveDefaultPanelMaterial()
	{
		// There is no default material. The null is stored by setDerived, so
		// getDefaultPanelMaterial keeps returning null until a material is set or the value is
		// derived anew.
		return null;
	}

	/**
	 * Set Default material to use for panels in this system.
	 * @param defaultPanelMaterial new Default material to use for panels in this system.
	 */
	public void setDefaultPanelMaterial( final BoardAndEdgebandMaterial defaultPanelMaterial )
	{
		_defaultPanelMaterial.set( defaultPanelMaterial );
	}

	/**
	 * Get Secondary material to use for panels in this system.
	 *
	 * @return Secondary material to use for panels in this system.
	 */
	public BoardAndEdgebandMaterial getSecondaryPanelMaterial()
	{
		BoardAndEdgebandMaterial result;
		if ( !_secondaryPanelMaterial.needUpdate() )
		{
			result = _secondaryPanelMaterial.get();
		}
		else
		{
			result = _secondaryPanelMaterial.setDerived( deriveSecondaryPanelMaterial() );
		}
		return result;
	}

	public BoardAndEdgebandMaterial deriveSecondaryPanelMaterial()
	{
		// There is no secondary material by default. Callers must handle a null result.
		return null;
	}

	/**
	 * Set Secondary material to use for panels in this system.
	 * @param secondaryPanelMaterial new Secondary material to use for panels in this system.
	 */
	public void setSecondaryPanelMaterial( final BoardAndEdgebandMaterial secondaryPanelMaterial )
	{
		_secondaryPanelMaterial.set( secondaryPanelMaterial );
	}

	/**
	 * Get Minimum thickness for panels in this system.
	 *
	 * @return Minimum thickness for panels in this system.
	 */
	public double getMinimumPanelThickness()
	{
		double result;
		if ( !_minimumPanelThickness.needUpdate() )
		{
			result = _minimumPanelThickness.get();
		}
		else
		{
			result = _minimumPanelThickness.setDerived( deriveMinimumPanelThickness() );
		}
		return result;
	}

	public double deriveMinimumPanelThickness()
	{
		// Default thickness range is 0 to 18, so any panel thinner than 18 passes the minimum by
		// default.
		return 0.0;
	}

	/**
	 * Set Minimum thickness for panels in this system.
	 * @param minimumPanelThickness new Minimum thickness for panels in this system.
	 */
	public void setMinimumPanelThickness( final double minimumPanelThickness )
	{
		_minimumPanelThickness.set( minimumPanelThickness );
	}

	/**
	 * Get Maximum thickness for panels in this system.
	 *
	 * @return Maximum thickness for panels in this system.
	 */
	public double getMaximumPanelThickness()
	{
		double result;
		if ( !_maximumPanelThickness.needUpdate() )
		{
			result = _maximumPanelThickness.get();
		}
		else
		{
			result = _maximumPanelThickness.setDerived( deriveMaximumPanelThickness() );
		}
		return result;
	}

	public double deriveMaximumPanelThickness()
	{
		// This is the upper end of the default 0 to 18 thickness range.
		return 18.0;
	}

	/**
	 * Set Maximum thickness for panels in this system.
	 * @param maximumPanelThickness new Maximum thickness for panels in this system.
	 */
	public void setMaximumPanelThickness( final double maximumPanelThickness )
	{
		_maximumPanelThickness.set( maximumPanelThickness );
	}

	/**
	 * Get Orientation of the wood grain of panels.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Orientation of the wood grain of panels.
	 */
	public Grain getPanelGrain( final DesignPanel context )
	{
		Grain result;
		// Grain and side finish take a design panel as context instead of a door configuration,
		// but they follow the same evaluated, explicit, or derived order.
		if ( _panelGrain.isEvaluated() )
		{
			result = _panelGrain.evaluate( context );
		}
		else
		{
			if ( _panelGrain.isExplicit() || ( context == null && !_panelGrain.needUpdate() ) )
			{
				result = _panelGrain.get();
			}
			else
			{
				// With a non-null panel and no explicit value this runs on every call, and each
				// result is stored through setDerived.
				result = _panelGrain.setDerived( derivePanelGrain( context ) );
			}
		}
		return result;
	}

	public Grain derivePanelGrain( @SuppressWarnings( "unused" ) final DesignPanel context )
	{
		// Default grain is vertical for every panel, whatever the context.
		return Grain.VERTICAL;
	}

	/**
	 * Set Orientation of the wood grain of panels.
	 * @param panelGrain new Orientation of the wood grain of panels.
	 */
	public void setPanelGrain( final Grain panelGrain )
	{
		_panelGrain.set( panelGrain );
	}

	/**
	 * Get If {@code true}, side finish of panels is required.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, side finish of panels is required.
	 */
	public boolean isPanelSideFinishRequired( final DesignPanel context )
	{
		boolean result;
		if ( _panelSideFinishRequired.isEvaluated() )
		{
			result = _panelSideFinishRequired.evaluate( context );
		}
		else
		{
			if ( _panelSideFinishRequired.isExplicit() || ( context == null && !_panelSideFinishRequired.needUpdate() ) )
			{
				result = _panelSideFinishRequired.get();
			}
			else
			{
				result = _panelSideFinishRequired.setDerived( derivePanelSideFinishRequired( context ) );
			}
		}
		return result;
	}

	public boolean derivePanelSideFinishRequired( @SuppressWarnings( "unused" ) final DesignPanel context )
	{
		// By default no side finish is required, for any panel.
		return false;
	}

	/**
	 * Set If {@code true}, side finish of panels is required.
	 * @param panelSideFinishRequired new If {@code true}, side finish of panels is required.
	 */
	public void setPanelSideFinishRequired( final boolean panelSideFinishRequired )
	{
		_panelSideFinishRequired.set( panelSideFinishRequired );
	}

	/**
	 * Get Minimum sizes of panels.
	 *
	 * @return Minimum sizes of panels.
	 */
	public AugmentedList<Vector3D> getMinimumPanelSizes()
	{
		AugmentedList<Vector3D> result;
		if ( !_minimumPanelSizes.needUpdate() )
		{
			// This hands out the aggregation field itself rather than a separate list. Changes
			// made by the caller therefore change this object's list.
			result = _minimumPanelSizes;
		}
		else
		{
			// Derivation for the aggregation returns nothing. It must fill _minimumPanelSizes in
			// place before updateDone is called, and the result of updateDone is what is returned.
			deriveMinimumPanelSizes();
			result = _minimumPanelSizes.updateDone();
		}
		return result;
	}

	/**
	 * Default derivation adds nothing, so the list keeps whatever entries it already held.
	 * Subclasses override this to fill the list in place.
	 */
	public void deriveMinimumPanelSizes()
	{
	}

	/**
	 * Get Maximum sizes of panels.
	 *
	 * @return Maximum sizes of panels.
	 */
	public AugmentedList<Vector3D> getMaximumPanelSizes()
	{
		AugmentedList<Vector3D> result;
		if ( !_maximumPanelSizes.needUpdate() )
		{
			result = _maximumPanelSizes;
		}
		else
		{
			// This follows the same pattern as getMinimumPanelSizes. The derive step must fill
			// _maximumPanelSizes before updateDone, and the field itself is returned.
			deriveMaximumPanelSizes();
			result = _maximumPanelSizes.updateDone();
		}
		return result;
	}

	/**
	 * Default derivation leaves the list unchanged.
	 */
	public void deriveMaximumPanelSizes()
	{
	}

	/**
	 * Get Depth offset of doors.
	 *
	 * @return Depth offset of doors.
	 */
	public double getDoorDepthOffset()
	{
		double result;
		if ( !_doorDepthOffset.needUpdate() )
		{
			result = _doorDepthOffset.get();
		}
		else
		{
			result = _doorDepthOffset.setDerived( deriveDoorDepthOffset() );
		}
		return result;
	}

	/**
	 * Default depth offset is 0.0, which places doors with no depth shift.
	 */
	public double deriveDoorDepthOffset()
	{
		return 0.0;
	}

	/**
	 * Set Depth offset of doors.
	 * @param doorDepthOffset new Depth offset of doors.
	 */
	public void setDoorDepthOffset( final double doorDepthOffset )
	{
		_doorDepthOffset.set( doorDepthOffset );
	}

	/**
	 * Get Amount of overlap between doors.
	 *
	 * @return Amount of overlap between doors.
	 */
	public double getDoorOverlap()
	{
		double result;
		if ( !_doorOverlap.needUpdate() )
		{
			result = _doorOverlap.get();
		}
		else
		{
			result = _doorOverlap.setDerived( deriveDoorOverlap() );
		}
		return result;
	}

	public double deriveDoorOverlap()
	{
		// Default overlap is 50. Example: two adjacent doors whose joint lies at 1000 would each
		// reach 25 past it if the overlap were split evenly; how it is split is decided by the
		// callers.
		return 50.0;
	}

	/**
	 * Set Amount of overlap between doors.
	 * @param doorOverlap new Amount of overlap between doors.
	 */
	public void setDoorOverlap( final double doorOverlap )
	{
		_doorOverlap.set( doorOverlap );
	}

	/**
	 * Get Gap between doors.
	 *
	 * @return Gap between doors.
	 */
	public double getDoorGap()
	{
		double result;
		if ( !_doorGap.needUpdate() )
		{
			result = _doorGap.get();
		}
		else
		{
			result = _doorGap.setDerived( deriveDoorGap() );
		}
		return result;
	}

	public double deriveDoorGap()
	{
		// Default gap is 5. Gap and overlap are kept as separate values; both have nonzero
		// defaults and neither is cleared when the other is set.
		return 5.0;
	}

	/**
	 * Set Gap between doors.
	 * @param doorGap new Gap between doors.
	 */
	public void setDoorGap( final double doorGap )
	{
		_doorGap.set( doorGap );
	}

	/**
	 * Get Minimum width of a door in this system.
	 *
	 * @return Minimum width of a door in this system.
	 */
	public double getMinimumDoorWidth()
	{
		double result;
		if ( !_minimumDoorWidth.needUpdate() )
		{
			result = _minimumDoorWidth.get();
		}
		else
		{
			result = _minimumDoorWidth.setDerived( deriveMinimumDoorWidth() );
		}
		return result;
	}

	public double deriveMinimumDoorWidth()
	{
		// The minimum width of 100 matches the default minimum section width.
		return 100.0;
	}

	/**
	 * Set Minimum width of a door in this system.
	 * @param minimumDoorWidth new Minimum width of a door in this system.
	 */
	public void setMinimumDoorWidth( final double minimumDoorWidth )
	{
		_minimumDoorWidth.set( minimumDoorWidth );
	}

	/**
	 * Get Minimum height of a door in this system.
	 *
	 * @return Minimum height of a door in this system.
	 */
	public double getMinimumDoorHeight()
	{
		double result;
		if ( !_minimumDoorHeight.needUpdate() )
		{
			result = _minimumDoorHeight.get();
		}
		else
		{
			result = _minimumDoorHeight.setDerived( deriveMinimumDoorHeight() );
		}
		return result;
	}

	public double deriveMinimumDoorHeight()
	{
		// The minimum height of 100 matches the default minimum section height.
		return 100.0;
	}

	/**
	 * Set Minimum height of a door in this system.
	 * @param minimumDoorHeight new Minimum height of a door in this system.
	 */
	public void setMinimumDoorHeight( final double minimumDoorHeight )
	{
		_minimumDoorHeight.set( minimumDoorHeight );
	}

	/**
	 * Get Maximum width of a door in this system.
	 *
	 * @return Maximum width of a door in this system.
	 */
	public double getMaximumDoorWidth()
	{
		double result;
		if ( !_maximumDoorWidth.needUpdate() )
		{
			result = _maximumDoorWidth.get();
		}
		else
		{
			result = _maximumDoorWidth.setDerived( deriveMaximumDoorWidth() );
		}
		return result;
	}

	public double deriveMaximumDoorWidth()
	{
		// With a minimum of 100, the default door width range is 100 to 2000.
		return 2000.0;
	}

	/**
	 * Set Maximum width of a door in this system.
	 * @param maximumDoorWidth new Maximum width of a door in this system.
	 */
	public void setMaximumDoorWidth( final double maximumDoorWidth )
	{
		// The width is stored as given. Nothing here checks that it stays above the minimum door
		// width.
		_maximumDoorWidth.set( maximumDoorWidth );
	}

	/**
	 * Get Maximum height of a door in this system.
	 *
	 * @return Maximum height of a door in this system.
	 */
	public double getMaximumDoorHeight()
	{
		double result;
		if ( !_maximumDoorHeight.needUpdate() )
		{
			result = _maximumDoorHeight.get();
		}
		else
		{
			result = _maximumDoorHeight.setDerived( deriveMaximumDoorHeight() );
		}
		return result;
	}

	public double deriveMaximumDoorHeight()
	{
		// With a minimum of 100, the default door height range is 100 to 3000.
		return 3000.0;
	}

	/**
	 * Set Maximum height of a door in this system.
	 * @param maximumDoorHeight new Maximum height of a door in this system.
	 */
	public void setMaximumDoorHeight( final double maximumDoorHeight )
	{
		_maximumDoorHeight.set( maximumDoorHeight );
	}
}
