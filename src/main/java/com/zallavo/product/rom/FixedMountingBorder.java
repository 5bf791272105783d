package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Specification of a border application inside a {@link BoxedMountingApplication} with fixed range.
 */
public class FixedMountingBorder
extends MountingBorder
{
	/**
	 * ROM class for field: Custom base coordinate system transformation
	 */
	public final Matrix3dValue _base = new Matrix3dValue( this , false , FieldValue.Protection.EDITABLE , "base" );

	/**
	 * ROM class for field: Range of the border in the coordinate system of the border mounting application
	 */
	public final Bounds3dValue _range = new Bounds3dValue( this , false , FieldValue.Protection.EDITABLE , "range" );

	/**
	 * ROM class for field: Panel that fills this border
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.EDITABLE , "panel" );

	/**
	 * Create empty object.
	 * Only the model is set; this may be used as the first step in de-serializing a ROM object.
	 *
	 * @param model Model to which the object belongs.
	 */
	public FixedMountingBorder( final RomModel<?> model )
	{
		// Field registration order here defines the field order of the object, as in the other ROM
		// classes.
		super( model );

		addField( _base );
		addField( _range );
		addField( _panel );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 */
	public FixedMountingBorder( final RomModel<?> model, @Nullable final BoxedMountingApplication parent )
	{
		// A non-null parent supplies the model, overriding the model argument; the same rule holds
		// for every constructor below.
		this( (parent != null) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 */
	public FixedMountingBorder( final RomModel<?> model, @Nullable final BoxedMountingApplication parent, final Matrix3D base )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent, base );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 * @param panel Panel that fills this border
	 */
	public FixedMountingBorder( final RomModel<?> model, @Nullable final BoxedMountingApplication parent, final Matrix3D base, final DesignPanel panel )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent, base, panel );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param range Range of the border in the coordinate system of the border mounting application
	 */
	public FixedMountingBorder( final RomModel<?> model, @Nullable final BoxedMountingApplication parent, final Bounds3D range )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent, range );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param range Range of the border in the coordinate system of the border mounting application
	 * @param panel Panel that fills this border
	 */
	public FixedMountingBorder( final RomModel<?> model, @Nullable final BoxedMountingApplication parent, final Bounds3D range, final DesignPanel panel )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent, range, panel );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 * @param range Range of the border in the coordinate system of the border mounting application
	 */
	public FixedMountingBorder( final RomModel<?> model, @Nullable final BoxedMountingApplication parent, final Matrix3D base, final Bounds3D range )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent, base, range );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 * @param range Range of the border in the coordinate system of the border mounting application
	 * @param panel Panel that fills this border
	 */
	public FixedMountingBorder( final RomModel<?> model, @Nullable final BoxedMountingApplication parent, final Matrix3D base, final Bounds3D range, final DesignPanel panel )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent, base, range, panel );
	}

	@Override
	public Matrix3D getBase()
	{
		return _base.needUpdate() ? _base.setDerived( deriveBase() ) : _base.get();
	}

	/**
	 * Returns custom base CS for panel, or derives from range and side otherwise.
	 *
	 * @return Value derived.
	 */
	public Matrix3D deriveBase()
	{
		// Identity is returned if the side matches none of the cases below.
		Matrix3D result = Matrix3D.IDENTITY;

		final DesignPanel panel = getPanel();
		// A panel takes priority: its placement defines the base and the range is ignored, which
		// avoids a cycle because deriveRange reads the base only when a panel exists.
		if ( panel != null )
		{
			final Matrix3D panelBase = panel.getP2p();

			// Left, bottom and rear borders use the panel's top face; every other border uses its
			// bottom face. This needs a parent, since getParent is dereferenced.
			final boolean top = ( ( this == getParent().getBorderLeft() ) || ( this == getParent().getBorderBottom() ) || ( this == getParent().getBorderRear() ) );
			result = top ? panel.getTopTransform( panelBase ) : panel.getBottomTransform( panelBase );
		}
		else
		{
			// Without a panel the base is built from the range corner on the given side, with axes
			// rotated so the local z axis points into the box. For LEFT the origin is the range
			// minimum (v1) and z maps along x.
			switch ( getSide() )
			{
				case LEFT:
					result = result.set( 0.0, 0.0, 1.0, getRange().v1.x, 1.0, 0.0, 0.0, getRange().v1.y, 0.0, 1.0, 0.0, getRange().v1.z );
					break;

				case RIGHT:
					// Right, front and top borders anchor at the maximum (v2) of the axis they
					// face and flip the axis direction, so the border still faces inward.
					result = result.set( 0.0, 0.0, -1.0, getRange().v2.x, -1.0, 0.0, 0.0, getRange().v2.y, 0.0, 1.0, 0.0, getRange().v1.z );
					break;

				case FRONT:
					result = result.set( -1.0, 0.0, 0.0, getRange().v2.x, 0.0, 0.0, 1.0, getRange().v1.y, 0.0, 1.0, 0.0, getRange().v1.z );
					break;

				case REAR:
					result = result.set( 1.0, 0.0, 0.0, getRange().v1.x, 0.0, 0.0, -1.0, getRange().v2.y, 0.0, 1.0, 0.0, getRange().v1.z );
					break;

				case BOTTOM:
					result = result.set( 1.0, 0.0, 0.0, getRange().v1.x, 0.0, 1.0, 0.0, getRange().v1.y, 0.0, 0.0, 1.0, getRange().v1.z );
					break;

				case TOP:
					result = result.set( -1.0, 0.0, 0.0, getRange().v2.x, 0.0, 1.0, 0.0, getRange().v1.y, 0.0, 0.0, -1.0, getRange().v2.z );
					break;
			}
		}

		return result;
	}

	/**
	 * Set value of field {@link #getBase() base}.
	 *
	 * @param base New value.
	 */
	public void setBase( final Matrix3D base )
	{
		_base.set( base );
	}

	@Override
	public Bounds3D getRange()
	{
		return _range.needUpdate() ? _range.setDerived( deriveRange() ) : _range.get();
	}

	/**
	 * Derives range from panel, if any; otherwise returns an empty range.
	 *
	 * @return Value derived.
	 */
	public Bounds3D deriveRange()
	{
		// Without a panel the range derives to empty; callers then depend on an explicitly set
		// range.
		Bounds3D result = Bounds3D.EMPTY;

		final DesignPanel panel = getPanel();
		if ( panel != null )
		{
			final Matrix3D bcs = getBase();
			final Matrix3D macs = getParent().getBaseRotation();
			// Maps from the border coordinate system into the mounting application's rotation
			// frame, so the range is expressed relative to the parent application.
			final Matrix3D bcs2macs = bcs.multiply( macs.inverse() );

			// The panel spans dx by dy with zero thickness from the local origin, for example 600
			// by 400 giving corners (0,0,0) and (600,400,0).
			final Bounds3D bcsBounds = new Bounds3D( ZERO, new Vector3D( panel.getDx(), panel.getDy(), 0.0 ) );
			// Sorting is needed because the rotation can swap minimum and maximum corners, and
			// deriveLimit relies on v1 being the lower and v2 the upper bound.
			result = ( bcs2macs.transform( bcsBounds ) ).sorted();
		}

		return result;
	}

	/**
	 * Set value of field {@link #getRange() range}.
	 *
	 * @param range New value.
	 */
	public void setRange( final Bounds3D range )
	{
		_range.set( range );
	}

	@Override
	public DesignPanel getPanel()
	{
		return _panel.needUpdate() ? _panel.setDerived( derivePanel() ) : _panel.get();
	}

	/**
	 * Returns null, i.e. no fixed panel.
	 * @return Always null.
	 */
	public DesignPanel derivePanel()
	{
		return null;
	}

	/**
	 * Set value of field {@link #getPanel() panel}.
	 *
	 * @param panel New value.
	 */
	public void setPanel( final DesignPanel panel )
	{
		_panel.set( panel );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 */
	@Override
	protected void init( final BoxedMountingApplication parent )
	{
		super.init( parent );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 */
	protected void init( final BoxedMountingApplication parent, final Matrix3D base )
	{
		super.init( parent );
		_base.set( base );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 * @param panel Panel that fills this border
	 */
	protected void init( final BoxedMountingApplication parent, final Matrix3D base, final DesignPanel panel )
	{
		super.init( parent );
		_base.set( base );
		_panel.set( panel );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param range Range of the border in the coordinate system of the border mounting application
	 */
	protected void init( final BoxedMountingApplication parent, final Bounds3D range )
	{
		super.init( parent );
		_range.set( range );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param range Range of the border in the coordinate system of the border mounting application
	 * @param panel Panel that fills this border
	 */
	protected void init( final BoxedMountingApplication parent, final Bounds3D range, final DesignPanel panel )
	{
		super.init( parent );
		_range.set( range );
		_panel.set( panel );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 * @param range Range of the border in the coordinate system of the border mounting application
	 */
	protected void init( final BoxedMountingApplication parent, final Matrix3D base, final Bounds3D range )
	{
		super.init( parent );
		_base.set( base );
		_range.set( range );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param base Custom base coordinate system transformation
	 * @param range Range of the border in the coordinate system of the border mounting application
	 * @param panel Panel that fills this border
	 */
	protected void init( final BoxedMountingApplication parent, final Matrix3D base, final Bounds3D range, final DesignPanel panel )
	{
		super.init( parent );
		_base.set( base );
		_range.set( range );
		_panel.set( panel );
	}

	/**
	 * Get field value.
	 *
	 * @param fieldName Name of field.
	 *
	 * @return Value of field.
	 *
	 * @throws NoSuchFieldException When the named field does not exist.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "base":
				return getBase();
			case "range":
				return getRange();
			case "panel":
				return getPanel();
		}

		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getPanel() );
	}

	@Override
	public double deriveLimit()
	{
		// The limit is the range face on the border's side: lower bounds (v1) for left, front and
		// bottom, upper bounds (v2) for right, rear and top. An unmatched side yields 0.
		double result = 0.0;

		switch ( getSide() )
		{
			case LEFT:
				result = getRange().v1.x;
				break;

			case RIGHT:
				result = getRange().v2.x;
				break;

			case FRONT:
				result = getRange().v1.y;
				break;

			case REAR:
				result = getRange().v2.y;
				break;

			case BOTTOM:
				result = getRange().v1.z;
				break;

			case TOP:
				result = getRange().v2.z;
				break;
		}

		return result;
	}
}
