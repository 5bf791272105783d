package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductPackaging;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Packaging resource
 * 
 */
public class PackagingResource extends MachineResource
{
	public final static String TYPE = "Packaging";

	// Fields

	public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

	// Constructors

	/**
	 * Construct an empty ROM object using with given model.
	 *
	 * @param model the model to be used.
	 */
	public PackagingResource( RomModel<?> model )
	{
		super( model );
		// Registering the field makes it reachable through getFieldValue as well as the typed
		// getter.
		addField( _resourceSubtype );
	}

	/**
	 * Constructs a ROM object with the given parent. If a parent is given, its model is used.
	 * <p/>
	 * @param model  the active object model.
	 * @param parent the parent of the object.
	 */
	public PackagingResource( RomModel<?> model , @Nullable nobody parent )
	{
		// A non-null parent's model wins over the given model.
		this( ( parent != null ) ?  parent.getROM() : model );
		init( parent );
	}

	// Getter methods

	/**
	 * Get the resourceSubtype of this PackagingResource. The resourceSubtype is a DRM derived field of PackagingResource.
	 *
	 * @return resourceSubtype of this PackagingResource to get.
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
		// Packaging operations are accepted when they pass the operation filter; all other
		// operations are decided by the machine resource rules.
		return ( ( ( operation instanceof ProductPackaging ) && isOperationFilter( operation ) ) || super.supportsOperation( product , operation ) );
	}

	@Override
	public String explainSupportsOperation( Product product , Operation operation )
	{
		String result = "";
		// Explanations follow the same split as supportsOperation, so both methods must change
		// together.
		if ( operation instanceof ProductPackaging )
		{
			if ( ! isOperationFilter( operation ) )
			{
				// An empty result means supported; only a failed filter check yields text for
				// packaging operations.
				result = "Packaging operation is excluded by operation filter";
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
		// Each call creates a new packaging operation in this resource's model without a parent.
		return new ProductPackaging( _model , null );
	}

	@Override
	public String deriveName()
	{
		return "Packaging";
	}

	@Override
	public String deriveShortName()
	{
		return "P";
	}

}
