package com.zallavo.layout.rom;

import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Projection and rendering policy of a product view.
 *
 */
@SuppressWarnings( { "RedundantSuppression" } )
public class ProductView

	extends RomObject

{
	//
	// Fields
	//

	/**
	 * Short-hand for the {@link #getProjectionPolicy()} field.
	 */
	public static final String PROJECTION_POLICY = "projectionPolicy";

	/**
	 * Projection policy.
	 */
	public final StringValue _projectionPolicy = new StringValue( this , false , FieldValue.Protection.EDITABLE , "projectionPolicy" );

	/**
	 * Short-hand for the {@link #getRenderingPolicy()} field.
	 */
	public static final String RENDERING_POLICY = "renderingPolicy";

	/**
	 * Rendering policy.
	 */
	public final StringValue _renderingPolicy = new StringValue( this , false , FieldValue.Protection.EDITABLE , "renderingPolicy" );

	/**
	 * Short-hand for the {@link #getCameraSettings()} field.
	 */
	public static final String CAMERA_SETTINGS = "cameraSettings";

	/**
	 * Camera settings group.
	 */
	public final RomAggregation<Property> _cameraSettings = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , "cameraSettings" , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	//
	// Constructors
	//
	/**
	 * Class initialization.
	 *
	 * @param model Model containing product view.
	 */
	@SuppressWarnings( "unchecked" )
	public ProductView( final RomModel<?> model )
	{
		// Both policy fields and the camera settings must be added here before the parent-taking
		// constructor calls init.
		super( model );

		addField( _projectionPolicy );
		addField( _renderingPolicy );
		addField( _cameraSettings );
	}

	/**
	 * Class initialization.
	 *
	 * @param model Model containing product view.
	 * @param parent parent of {@link ProductView}
	 */
	public ProductView( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// When a parent is given, its model is used instead of the model argument, so the model
		// argument matters only when the parent is null.
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	//
	// Methods
	//

	/**
	 * Return the projection policy.
	 *
	 * @return the projection policy.
	 */
	public String getProjectionPolicy()
	{
		if ( !_projectionPolicy.needUpdate() )
		{
			return _projectionPolicy.get();
		}
		else
		{
			return _projectionPolicy.setDerived( deriveProjectionPolicy() );
		}
	}

	/**
	 * Derive the value for the {@link #getProjectionPolicy()} field.
	 *
	 * @return Derived field value.
	 */
	public String deriveProjectionPolicy()
	{
		// With no explicit projection policy, the policy is an empty string rather than null.
		return "";
	}

	/**
	 * Sets the projection policy.
	 *
	 * @param projectionPolicy the new value.
	 */
	public void setProjectionPolicy( final String projectionPolicy )
	{
		_projectionPolicy.set( projectionPolicy );
	}

	/**
	 * Return the rendering policy.
	 *
	 * @return the rendering policy.
	 */
	public String getRenderingPolicy()
	{
		if ( !_renderingPolicy.needUpdate() )
		{
			return _renderingPolicy.get();
		}
		else
		{
			return _renderingPolicy.setDerived( deriveRenderingPolicy() );
		}
	}

	/**
	 * Derive the value for the {@link #getRenderingPolicy()} field.
	 *
	 * @return Derived field value.
	 */
	public String deriveRenderingPolicy()
	{
		// With no explicit rendering policy, the policy is an empty string rather than null.
		return "";
	}

	/**
	 * Sets the rendering policy.
	 *
	 * @param renderingPolicy the new value.
	 */
	public void setRenderingPolicy( final String renderingPolicy )
	{
		_renderingPolicy.set( renderingPolicy );
	}

	/**
	 * Return the camera settings group.
	 *
	 * @return the camera settings.
	 */
	public AugmentedList<Property> getCameraSettings()
	{
		// The list itself is returned rather than a copy, so changes made by callers go straight
		// into the aggregation.
		if ( !_cameraSettings.needUpdate() )
		{
			return _cameraSettings;
		}
		else
		{
			// deriveCameraSettings fills the list in place, and updateDone then clears the pending
			// update and returns that same list.
			deriveCameraSettings();
			return _cameraSettings.updateDone();
		}
	}

	/**
	 * Derive the value for the {@link #getCameraSettings()} field.
	 */
	public void deriveCameraSettings()
	{
	}

	/**
	 * Set-up object to which this object is attached. The object is in a valid
	 * state afterwards.
	 *
	 * @param parent Object to which this object is attached.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	//
	// RomObject methods
	//

	/**
	 * Return value of the field with the given name. If the name is unknown, it
	 * is passed to the super class.
	 *
	 * @param fieldName Name of field for which to return value.
	 *
	 * @return Field value.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws
		NoSuchFieldException
	{
		switch ( fieldName )
		{
			case PROJECTION_POLICY:
				return getProjectionPolicy();
			case RENDERING_POLICY:
				return getRenderingPolicy();
			case CAMERA_SETTINGS:
				return getCameraSettings();
			default:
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

		// Camera setting properties count as referenced objects, so traversal from a product view
		// reaches them.
		getReferencedObjects( result , visited , filter , getCameraSettings() );
	}
}
