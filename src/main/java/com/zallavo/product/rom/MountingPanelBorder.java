/*
 * A border on a boxed mounting application whose geometry comes from a design panel. The panel
 * reference is editable; panelBase, topIsBorder, base and range are derived and cached. Each
 * getter returns the stored value unless the field needs an update, and in that case it stores and
 * returns the result of its derive method. The derived values form a chain: range uses base, and
 * base uses topIsBorder, panelBase and the panel. Named access goes through getFieldValue, and the
 * panel is reported as a referenced object.
 */
package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Mounting border formed by a panel.
 *
 */
@SuppressWarnings( { "MethodMayBeStatic", "MethodParameterNamingConvention", "MethodParameterOfConcreteClass", "ParameterNameDiffersFromOverriddenParameter", "ParameterHidesMemberVariable", "LocalHidesField", "LocalHidesMember", "AccessingNonPublicFieldOfAnotherObject", "unchecked", "unused", "rawtypes", "NonDefaultConstructor", "UnqualifiedStaticUsage", "NonFinalUtilityClass", "MethodNameSameAsClassName", "OverloadedMethodsWithSameNumberOfParameters", "OverloadedMethodsWithoutRelatedOverriding", "OverriddenMethodCallDuringObjectConstruction", "ReturnOfCollectionOrArrayField", "FieldRepeatedlyAccessedInMethod" } )
public class MountingPanelBorder
extends MountingBorder
{
	/**
	 * Panel to mount on panelBase.
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<DesignPanel>( this, false, FieldValue.Protection.EDITABLE, "panel" );
	@Override
	public DesignPanel getPanel()
	{
		// Returns the explicitly set panel; when the field needs an update, the derived value is
		// stored with setDerived.
		return !_panel.needUpdate() ? _panel.get() : _panel.setDerived( derivePanel() );
	}
	public DesignPanel derivePanel()
	{
		// With no explicit panel the derived value is null, and the derive methods below all
		// dereference the panel, so a panel must be set through setPanel or the three-argument
		// constructor.
		return null;
	}
	public void setPanel( final DesignPanel panel )
		{ _panel.set( panel ); }

	/**
	 * Panel base point and orientation.
	 */
	public static final String PANEL_BASE = "panelBase";
	public final Matrix3dValue _panelBase = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "panelBase" );
	public Matrix3D getPanelBase()
	{
		return !_panelBase.needUpdate() ? _panelBase.get() : _panelBase.setDerived( derivePanelBase() );
	}
	public Matrix3D derivePanelBase()
	{
		// The panel's placement matrix becomes this border's panel base.
		return getPanel().getP2p();
	}

	/**
	 * Indicates whether the top side of the (view piece) panel should be
	 * at the outer border side of the product (or the bottom when not true).
	 */
	public static final String TOP_IS_BORDER = "topIsBorder";
	public final BooleanValue _topIsBorder = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "topIsBorder" );
	public boolean isTopIsBorder()
	{
		return !_topIsBorder.needUpdate() ? _topIsBorder.get() : _topIsBorder.setDerived( deriveTopIsBorder() );
	}
	public boolean deriveTopIsBorder()
	{
		// Compares by identity, so only the parent's left, bottom and rear borders put the panel's
		// top side outward; every other border uses the bottom side.
		return ( this == getParent().getBorderLeft() || this == getParent().getBorderBottom() || this == getParent().getBorderRear() );
	}

	/**
	 * Base point and orientation of the border.
	 */
	public final Matrix3dValue _base = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "base" );
	@Override
	public Matrix3D getBase()
	{
		return !_base.needUpdate() ? _base.get() : _base.setDerived( deriveBase() );
	}
	public Matrix3D deriveBase()
	{
		final Matrix3D result;
		// The flag picks which of the panel's two faces, placed at panelBase, becomes this
		// border's base.
		if ( isTopIsBorder() )
			result = getPanel().getTopTransform( getPanelBase() );
		else
			result = getPanel().getBottomTransform( getPanelBase() );
		return result;
	}

	/**
	 * Range of this mounting system as seen from the parent
	 * (MountingApplication) origin and axes.
	 */
	public final Bounds3dValue _range = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, "range" );
	@Override
	public Bounds3D getRange()
	{
		return !_range.needUpdate() ? _range.get() : _range.setDerived( deriveRange() );
	}
	public Bounds3D deriveRange()
	{
		final Matrix3D bcs = getBase(); // box coordinate system
		final Matrix3D macs = getParent().getBaseRotation();    // mounting application coordinate system
		// Maps box coordinates into the application's coordinate system by composing the border
		// base with the inverse of the parent's base rotation.
		final Matrix3D bcs2macs = bcs.multiply( macs.inverse() );
		// The panel is treated as a flat rectangle from the origin to (dx, dy) with zero
		// thickness, for example 600 by 400 gives corners (0,0,0) and (600,400,0).
		final Bounds3D bcsBounds = new Bounds3D( ZERO, new Vector3D( getPanel().getDx(), getPanel().getDy(), 0.0 ) );
		// After a rotation a transformed corner can fall on the negative side, for example x 600
		// becoming -600, so the result passes through sorted().
		return bcs2macs.transform( bcsBounds ).sorted();
	}

	public MountingPanelBorder( @NotNull final RomModel<?> model )
	{
		super( model );

		// All five fields are registered here, so the model knows them before any init call sets a
		// value.
		addField( _panel );
		addField( _panelBase );
		addField( _topIsBorder );
		addField( _base );
		addField( _range );
	}

	public MountingPanelBorder( @NotNull final RomModel<?> model, @Nullable final BoxedMountingApplication parent )
	{
		// A non-null parent's model takes precedence over the model argument.
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	public MountingPanelBorder( @NotNull final RomModel<?> model, @Nullable final BoxedMountingApplication parent, final DesignPanel panel )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent, panel );
	}

	@Override
	protected void init( @Nullable final BoxedMountingApplication parent )
	{
		super.init( parent );
	}

	protected void init( @Nullable final BoxedMountingApplication parent, final DesignPanel panel )
	{
		super.init( parent );

		// The panel is set after the base init has run.
		_panel.set( panel );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;
		switch ( fieldName )
		{
			case "panel":
				result = getPanel();
				break;
			case "panelBase":
				result = getPanelBase();
				break;
			case "topIsBorder":
				// The boolean is boxed into the Object result.
				result = isTopIsBorder();
				break;
			case "base":
				result = getBase();
				break;
			case "range":
				result = getRange();
				break;
			default:
				// Names not handled here are resolved by the superclass, which throws
				// NoSuchFieldException for unknown ones.
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Adds the panel to the references collected by the superclass, using the same visited set
		// and type filter.
		getReferencedObjects( result, visited, filter, getPanel() );
	}
}
