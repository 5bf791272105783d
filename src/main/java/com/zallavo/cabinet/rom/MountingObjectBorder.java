/*
 * Represents a mounting border segment that is bounded by a cabinet object. The object is an
 * editable reference set by init or setObject, since its derivation gives null. The derived base
 * is the identity, the derived panel is null, and the range is the object's kcs box. deriveLimit
 * picks one face coordinate of the object, chosen by the border's side. Each getter returns its
 * stored value unless needUpdate reports it stale, then stores the derived value through
 * setDerived.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.MountingBorder;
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
 * Segment van {@link BoxedMountingApplication} dat verbindt met {@link BoundedKastObject}-object.
 *
 */
public class MountingObjectBorder
extends MountingBorder
{
	public static final String OBJECT = "object";

	/**
	 * cabinet-object waarmee dit mounting-segment verbindt.
	 */
	public final ReferenceValue<BoundedKastObject> _object = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, OBJECT );


	/**
	 * Referentie-transformatie (kcs) voor mounting-segment.
	 */
	public final Matrix3dValue _base = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "base" );


	/**
	 * Paneel waarmee mounting-segment verbindt.
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "panel" );

	/**
	 * Bereik van mounting-segment, begrensd door cabinet-object.
	 */
	public final Bounds3dValue _range = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, "range" );


	public MountingObjectBorder( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _object );
		addField( _base );
		addField( _panel );
		addField( _range );
	}

	public MountingObjectBorder( @NotNull final RomModel<?> model , @Nullable final BoxedMountingApplication parent , final BoundedKastObject object )
	{
		// When a parent is given, its model is used; init then attaches the segment to the parent
		// and records the object.
		this( parent != null ? parent.getROM() : model );
		init( parent , object );
	}

	public BoundedKastObject getObject()
	{
		if ( !_object.needUpdate() )
		{
			return _object.get();
		}
		else
		{
			// deriveObject yields null, so the object is only what init or setObject stored.
			return _object.setDerived( deriveObject() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public BoundedKastObject deriveObject()
	{
		return null;
	}

	public void setObject( final BoundedKastObject object )
	{
		_object.set( object );
	}

	public Matrix3D getBase()
	{
		if ( !_base.needUpdate() )
		{
			return _base.get();
		}
		else
		{
			return _base.setDerived( deriveBase() );
		}
	}

	public Matrix3D deriveBase()
	{
		// The base is always the identity, so positions are used as plain kcs values without
		// transformation.
		return Matrix3D.IDENTITY;
	}

	public DesignPanel getPanel()
	{
		if ( !_panel.needUpdate() )
		{
			return _panel.get();
		}
		else
		{
			return _panel.setDerived( derivePanel() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public DesignPanel derivePanel()
	{
		// No panel is derived here; getPanel only returns a panel when the field is set elsewhere.
		return null;
	}

	public Bounds3D getRange()
	{
		if ( !_range.needUpdate() )
		{
			return _range.get();
		}
		else
		{
			return _range.setDerived( deriveRange() );
		}
	}

	/**
	 * @return Tak voor afgeleide waarde.
	 */
	public Bounds3D deriveRange()
	{
		// The range is the box from the object's (x1, y1, z1) corner to its (x2, y2, z2) corner,
		// in kcs.
		return new Bounds3D( new Vector3D( getObject().getKcsX1(), getObject().getKcsY1(), getObject().getKcsZ1() ), new Vector3D( getObject().getKcsX2(), getObject().getKcsY2(), getObject().getKcsZ2() ) );
	}

	/**
	 * Initialiseert object-referentie.
	 *
	 * @param parent Bevestigingstoepassing waartoe dit segment behoort.
	 * @param object cabinet-object waarmee dit mounting-segment verbindt.
	 */
	protected void init( final BoxedMountingApplication parent , final BoundedKastObject object )
	{
		super.init( parent );
		// The parent is attached first; the object is then stored as an explicit value.
		_object.set( object );
	}

	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			// base, panel and range use string literals, which must match the names given to their
			// fields.
			case OBJECT  : return getObject();
			case "base"  : return getBase();
			case "panel" : return getPanel();
			case "range" : return getRange();
			default :
				return super.getFieldValue( fieldName );
		}
	}

	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result , Collection<RomObject> visited , Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Calling the getters derives stale references before they are collected.
		getReferencedObjects( result, visited, filter, getObject() );
		getReferencedObjects( result, visited, filter, getPanel() );
	}


	@Override
	public double deriveLimit()
	{
		double result = 0.0;

		// Each side selects the matching face of the object, e.g. LEFT gives x1 and TOP gives z2;
		// a side not listed leaves 0.0.
		switch ( getSide() )
		{
			case LEFT   : result = getObject().getKcsX1();break;
			case RIGHT  : result = getObject().getKcsX2(); break;
			case FRONT  : result = getObject().getKcsY1(); break;
			case REAR   : result = getObject().getKcsY2(); break;
			case BOTTOM : result = getObject().getKcsZ1(); break;
			case TOP    : result = getObject().getKcsZ2(); break;
		}

		return result;
	}
}
