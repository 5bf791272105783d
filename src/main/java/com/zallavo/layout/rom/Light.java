package com.zallavo.layout.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Source of light within a layout.
 *
 */
@SuppressWarnings( { "RedundantSuppression" } )
public class Light

	extends Element

{
	//
	// Fields
	//

	/**
	 * Area in which this element is located.
	 */
	public final ReferenceValue<Area> _area = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , "area" );

	/**
	 * Transform from this element's local coordinate system to the local
	 * coordinate system of the area in which this element is located.
	 */
	public final Matrix3dValue _element2area = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "element2area" );

	/**
	 * Short-hand for the {@link #getPosition()} field.
	 */
	public static final String POSITION = "position";

	/**
	 * Light source position in the parent deployment coordinate system.
	 */
	public final Vector3dValue _position = new Vector3dValue( this , false , FieldValue.Protection.EDITABLE , "position" );

	/**
	 * Short-hand for the {@link #getDirection()} field.
	 */
	public static final String DIRECTION = "direction";

	/**
	 * Light source orientation in the parent deployment coordinate system. The
	 * default is (0,0,-1) meaning that light is emitted downwards.
	 */
	public final Vector3dValue _direction = new Vector3dValue( this , false , FieldValue.Protection.EDITABLE , "direction" );

	/**
	 * Short-hand for the {@link #getIntensity()} field.
	 */
	public static final String INTENSITY = "intensity";

	/**
	 * Light intensity. The default is 1.0.
	 */
	public final FloatValue _intensity = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "intensity" );

	/**
	 * Short-hand for the {@link #getFallOff()} field.
	 */
	public static final String FALL_OFF = "fallOff";

	/**
	 * Light fall off (or falloff start distance). The default is 0.0.
	 */
	public final FloatValue _fallOff = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "fallOff" );

	/**
	 * Short-hand for the {@link #isEnabled()} field.
	 */
	public static final String ENABLED = "enabled";

	/**
	 * Light enabled/disabled.
	 */
	public final BooleanValue _enabled = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "enabled" );

	/**
	 * Short-hand for the {@link #isVisible()} field.
	 */
	public static final String VISIBLE = "visible";

	/**
	 * Light visible/invisible.
	 */
	public final BooleanValue _visible = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "visible" );

	/**
	 * Short-hand for the {@link #isCastingShadows()} field.
	 */
	public static final String CASTING_SHADOWS = "castingShadows";

	/**
	 * Whether this light casts shadows.
	 */
	public final BooleanValue _castingShadows = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "castingShadows" );

//
// Constructors
//

	/**
	 * Class initialization.
	 *
	 * @param model Model containing element.
	 */
	public Light( final RomModel<?> model )
	{
		// Fields must be registered before any constructor that takes a parent calls init, because
		// those constructors delegate here first and then set positions or values through the same
		// field objects.
		super( model );

		addField( _area );
		addField( _element2area );
		addField( _position );
		addField( _direction );
		addField( _intensity );
		addField( _fallOff );
		addField( _enabled );
		addField( _visible );
		addField( _castingShadows );
	}

	/**
	 * Class initialization.
	 *
	 * @param model Model containing element.
	 * @param parent parent of {@link Light} (i.e. {@link FloorPlan})
	 */
	public Light( final RomModel<?> model , @Nullable final FloorPlan parent )
	{
		// When a parent is given, its model is used instead of the model argument, so a light
		// always joins the model of its floor plan; the model argument only matters when the
		// parent is null.
		this( parent != null ? parent.getROM() : model );

		// init runs only after every field is added, so a parent-dependent setup step can already
		// read or write any field.
		init( parent );
	}

	/**
	 * Class initialization.
	 *
	 * @param model Model containing element.
	 * @param parent parent of {@link Light} (i.e. {@link FloorPlan})
	 * @param position Light source position in the parent deployment
	 * coordinate system.
	 */
	public Light( final RomModel<?> model , @Nullable final FloorPlan parent , final Vector3D position )
	{
		// The parent's model takes precedence over the model argument here as well, and the model
		// argument is used only for a null parent.
		this( parent != null ? parent.getROM() : model );

		// The position is stored as an explicit value, so it no longer falls back to the derived
		// origin.
		init( parent , position );
	}

	/**
	 * Class initialization.
	 *
	 * @param model Model containing element.
	 * @param parent parent of {@link Light} (i.e. {@link FloorPlan})
	 * @param position Light source position in the parent deployment
	 * coordinate system.
	 * @param intensity Light intensity.
	 * @param fallOff Light fall off (or falloff start distance).
	 */
	public Light( final RomModel<?> model , @Nullable final FloorPlan parent , final Vector3D position , final double intensity , final double fallOff )
	{
		this( parent != null ? parent.getROM() : model );

		// Intensity and fall-off given here are stored as explicit values and replace the derived
		// defaults of 1.0 and 0.0.
		init( parent , position , intensity , fallOff );
	}

	//
	// Methods
	//

	/**
	 * Return the area in which this element is located.
	 *
	 * @return Area in which this element is located.
	 */
	@Override
	public Area getArea()
	{
		// A derived field is recomputed only while it is marked as needing an update; otherwise
		// the cached value is returned.
		if ( !_area.needUpdate() )
		{
			return _area.get();
		}
		else
		{
			// setDerived stores the freshly derived area and returns it, so the parent lookup is
			// not repeated until the field needs an update again.
			return _area.setDerived( deriveArea() );
		}
	}

	/**
	 * Derive the value for the {@link #getArea()} field.
	 *
	 * @return Derived field value.
	 */
	public Area deriveArea()
	{
		// The area is always the owning floor plan, and it is null when the light has no parent.
		return getParent();
	}

	/**
	 * Return the transform from this element's local coordinate system to the
	 * local coordinate system of the area in which this element is located.
	 *
	 * @return Transform from local element coordinate system to the local
	 * area coordinate system.
	 */
	@Override
	public Matrix3D getElement2area()
	{
		if ( !_element2area.needUpdate() )
		{
			return _element2area.get();
		}
		else
		{
			return _element2area.setDerived( deriveElement2area() );
		}
	}

	/**
	 * Derive the value for the {@link #getElement2area()} field.
	 *
	 * @return Derived field value.
	 */
	public Matrix3D deriveElement2area()
	{
		// A light's own coordinate system always coincides with its area's, so its position and
		// direction need no further transform to be expressed in area coordinates.
		return Matrix3D.IDENTITY;
	}

	/**
	 * Return light source position in the parent deployment coordinate system.
	 *
	 * @return Light source position.
	 */
	public Vector3D getPosition()
	{
		if ( !_position.needUpdate() )
		{
			return _position.get();
		}
		else
		{
			return _position.setDerived( derivePosition() );
		}
	}

	/**
	 * Derive the value for the {@link #getPosition()} field.
	 *
	 * @return Derived field value.
	 */
	public Vector3D derivePosition()
	{
		// With no explicit position, a light sits at the origin of the parent coordinate system.
		return new Vector3D( 0.0 , 0 , 0 );
	}

	/**
	 * Sets the light source position in the parent deployment coordinate system.
	 *
	 * @param position the new value.
	 */
	public void setPosition( final Vector3D position )
	{
		_position.set( position );
	}

	/**
	 * Return light source orientation in the parent deployment coordinate
	 * system. The default is (0,0,-1) meaning that light is emitted downwards.
	 *
	 * @return Light source direction.
	 */
	public Vector3D getDirection()
	{
		if ( !_direction.needUpdate() )
		{
			return _direction.get();
		}
		else
		{
			return _direction.setDerived( deriveDirection() );
		}
	}

	/**
	 * Derive the value for the {@link #getDirection()} field.
	 *
	 * @return Derived field value.
	 */
	public Vector3D deriveDirection()
	{
		// Points along negative Z, so by default the light shines straight down.
		return new Vector3D( 0.0 , 0 , -1.0 );
	}

	/**
	 * Sets the new light source orientation in the parent deployment
	 * coordinate system.
	 *
	 * @param direction the new value.
	 */
	public void setDirection( final Vector3D direction )
	{
		_direction.set( direction );
	}

	/**
	 * Return light intensity. The default is 1.0.
	 *
	 * @return Light intensity.
	 */
	public double getIntensity()
	{
		if ( !_intensity.needUpdate() )
		{
			return _intensity.get();
		}
		else
		{
			return _intensity.setDerived( deriveIntensity() );
		}
	}

	/**
	 * Derive the value for the {@link #getIntensity()} field.
	 *
	 * @return Derived field value.
	 */
	public double deriveIntensity()
	{
		// The default intensity is 1.0, which applies until intensity is set explicitly.
		return 1.0;
	}

	/**
	 * Sets the new light intensity.
	 *
	 * @param intensity the new value.
	 */
	public void setIntensity( final double intensity )
	{
		_intensity.set( intensity );
	}

	/**
	 * Return light fall off (or falloff start distance).
	 *
	 * @return Light fall off.
	 */
	public double getFallOff()
	{
		if ( !_fallOff.needUpdate() )
		{
			return _fallOff.get();
		}
		else
		{
			return _fallOff.setDerived( deriveFallOff() );
		}
	}

	/**
	 * Derive the value for the {@link #getFallOff()} field.
	 *
	 * @return Derived field value.
	 */
	public double deriveFallOff()
	{
		// The default fall-off is 0.0, which applies until fall-off is set explicitly.
		return 0.0;
	}

	/**
	 * Sets the new light fall off.
	 *
	 * @param fallOff the new value.
	 */
	public void setFallOff( final double fallOff )
	{
		_fallOff.set( fallOff );
	}

	/**
	 * Return light enabled/disabled.
	 *
	 * @return {@code true} if the light is enabled.
	 */
	public boolean isEnabled()
	{
		if ( !_enabled.needUpdate() )
		{
			return _enabled.get();
		}
		else
		{
			return _enabled.setDerived( deriveEnabled() );
		}
	}

	/**
	 * Derive the value for the {@link #isEnabled()} field.
	 *
	 * @return Derived field value.
	 */
	public boolean deriveEnabled()
	{
		// New lights are enabled unless switched off explicitly.
		return true;
	}

	/**
	 * Sets the light enabled/disabled.
	 *
	 * @param enabled the new value.
	 */
	public void setEnabled( final boolean enabled )
	{
		_enabled.set( enabled );
	}

	/**
	 * Return light visible/invisible.
	 *
	 * @return {@code true} if the light is visible.
	 */
	public boolean isVisible()
	{
		if ( !_visible.needUpdate() )
		{
			return _visible.get();
		}
		else
		{
			return _visible.setDerived( deriveVisible() );
		}
	}

	/**
	 * Derive the value for the {@link #isVisible()} field.
	 *
	 * @return Derived field value.
	 */
	public boolean deriveVisible()
	{
		// New lights are visible unless hidden explicitly.
		return true;
	}

	/**
	 * Sets the light visible/invisible.
	 *
	 * @param visible the new value.
	 */
	public void setVisible( final boolean visible )
	{
		_visible.set( visible );
	}

	/**
	 * Return whether this light casts shadows.
	 *
	 * @return {@code true} if the light casts shadows.
	 */
	public boolean isCastingShadows()
	{
		if ( !_castingShadows.needUpdate() )
		{
			return _castingShadows.get();
		}
		else
		{
			return _castingShadows.setDerived( deriveCastingShadows() );
		}
	}

	/**
	 * Derive the value for the {@link #isCastingShadows()} field.
	 *
	 * @return Derived field value.
	 */
	public boolean deriveCastingShadows()
	{
		// Shadow casting is off unless it is turned on explicitly.
		return false;
	}

	/**
	 * Sets whether this light casts shadows.
	 *
	 * @param castingShadows the new value.
	 */
	public void setCastingShadows( final boolean castingShadows )
	{
		_castingShadows.set( castingShadows );
	}

	/**
	 * Set-up object to which this object is attached. The object is in a valid
	 * state afterwards.
	 *
	 * @param parent Object to which this object is attached.
	 */
	protected void init( final @Nullable FloorPlan parent )
	{
		super.init( parent );
	}

	/**
	 * Set-up object with the given parent and position.
	 *
	 * @param parent Object to which this object is attached.
	 * @param position Light source position.
	 */
	protected void init( final @Nullable FloorPlan parent , final Vector3D position )
	{
		super.init( parent );

		_position.set( position );
	}

	/**
	 * Set-up object with the given parent, position, intensity and fall-off.
	 *
	 * @param parent Object to which this object is attached.
	 * @param position Light source position.
	 * @param intensity Light intensity.
	 * @param fallOff Light fall off.
	 */
	protected void init( final @Nullable FloorPlan parent , final Vector3D position , double intensity , double fallOff )
	{
		super.init( parent );

		// These three values are set after the parent is attached, so setup in the super class
		// does not overwrite them.
		_position.set( position );
		_intensity.set( intensity );
		_fallOff.set( fallOff );
	}

	//
	// RomObject methods
	//

	/**
	 * Return value of the field with the given name. If the name is
	 * unknown, it is passed to the super class.
	 *
	 * @param fieldName Name of field for which to return value.
	 *
	 * @return Field value.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			// The area and element-to-area fields have no named constants, so their literal names
			// here must match the names given when those fields were created.
			case "area":
				return getArea();
			case "element2area":
				return getElement2area();
			case POSITION:
				return getPosition();
			case DIRECTION:
				return getDirection();
			case INTENSITY:
				return getIntensity();
			case FALL_OFF:
				return getFallOff();
			case ENABLED:
				return isEnabled();
			case VISIBLE:
				return isVisible();
			case CASTING_SHADOWS:
				return isCastingShadows();
			default:
				// Names not handled here go to the super class, which may throw
				// NoSuchFieldException.
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Store referenced {@link RomObject}s in the given list.
	 *
	 * @param result Collection to store objects in.
	 * @param visited Collection with objects that were already visited.
	 * @param filter Object type filter.
	 * @param <T> Object type accepted by the types filter.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// The area counts as a referenced object, so its owning floor plan is reached from the
		// light during traversal.
		getReferencedObjects( result , visited , filter , getArea() );
	}

	//
	// Aggregated object access methods
	//

	/**
	 * Returns parent of {@link Light}; object owning this object. The parent
	 * is a {@link FloorPlan}
	 *
	 * @return Parent of {@link Light}; {@link FloorPlan};
	 */
	@Override
	public FloorPlan getParent()
	{
		// This cast assumes the parent is a FloorPlan, as the constructors require; any other
		// parent type causes a ClassCastException here.
		return (FloorPlan) super.getParent() ;
	}
}
