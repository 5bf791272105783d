package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PickOperation;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Resource for pick operations. It does not transform the product.
 * 
 */
public class PickingResource extends Resource
{
	public final static String TYPE = "Pick";

	// Fields

	public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

	// Constructors

	/**
	 * Construct an empty ROM object using with given model.
	 *
	 * @param model the model to be used.
	 */
	public PickingResource( RomModel<?> model )
	{
		super( model );
		addField( _resourceSubtype );
	}

	/**
	 * Constructs a ROM object with the given parent. If a parent is given, its model is used.
	 * <p/>
	 * @param model  the active object model.
	 * @param parent the parent of the object.
	 */
	public PickingResource( RomModel<?> model , @Nullable nobody parent )
	{
		// A non-null parent's model wins over the given model.
		this( ( parent != null ) ?  parent.getROM() : model );
		init( parent );
	}

	// Getter methods

	/**
	 * Get the resourceSubtype of this PickingResource. The resourceSubtype is a DRM derived field of PickingResource.
	 *
	 * @return resourceSubtype of this PickingResource to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	@Override
	public String getResourceSubtype()
	{
		// The derived subtype is cached until the field is marked for update.
		if ( ! _resourceSubtype.needUpdate() )
		{
			return _resourceSubtype.get();
		}

		return _resourceSubtype.setDerived( deriveResourceSubtype() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public String deriveResourceSubtype()
	{
		return TYPE;
	}

	/**
	 * Initialize transient fields after loading.
	 *
	 * @param parent parent object.
	 */
	@Override
	protected void init( nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			default          : return super.getFieldValue( fieldName );
			case "resourceSubtype" : return getResourceSubtype();
		}
	}

	// Resource methods

	@Override
	public boolean supportsOperation( Product product , Operation operation )
	{
		// Pick operations are accepted when they pass the operation filter; anything else is
		// decided by the base resource rules.
		return ( ( ( operation instanceof PickOperation ) && isOperationFilter( operation ) ) || super.supportsOperation( product , operation ) );
	}

	@Override
	public String explainSupportsOperation( Product product , Operation operation )
	{
		String result = "";
		// Explanations mirror supportsOperation, so both methods must change together; an empty
		// string means supported.
		if ( operation instanceof PickOperation )
		{
			if ( ! isOperationFilter( operation ) )
			{
				result = "Pick operation is excluded by operation filter";
			}
		}
		else
		{
			result = super.explainSupportsOperation( product , operation );
		}
		return result;
	}

	@Override
	public Operation generateOperation( Product product )
	{
		// Each call creates a new pick operation in this resource's model without a parent.
		return new PickOperation( _model , null );
	}

	@Override
	public String deriveName()
	{
		return "Pick";
	}

	@Override
	public boolean deriveProductTransformed()
	{
		// Picking does not transform the product, unlike the default resource behaviour.
		return false;
	}

}
