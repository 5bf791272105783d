package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Resource for manual work
 * 
 */
public class ManualResource extends Resource
{
	/**
	 * Subtype value reported by this resource; deriveResourceSubtype returns it whenever the field
	 * needs an update.
	 */
	public final static String TYPE = "Manual";

	// Fields

	public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

	// Constructors

	/**
	 * Construct an empty ROM object using with given model.
	 *
	 * @param model the model to be used.
	 */
	public ManualResource( RomModel<?> model )
	{
		super( model );
		// Registering the field makes it reachable through the generic field machinery as well as
		// the typed getter.
		addField( _resourceSubtype );
	}

	/**
	 * Constructs a ROM object with the given parent. If a parent is given, its model is used.
	 * <p/>
	 * @param model  the active object model.
	 * @param parent the parent of the object.
	 */
	public ManualResource( RomModel<?> model , @Nullable nobody parent )
	{
		// A non-null parent's model takes precedence over the given model, so the object always
		// lives in its parent's model.
		this( ( parent != null ) ?  parent.getROM() : model );
		init( parent );
	}

	// Getter methods

	/**
	 * Get the resourceSubtype of this ManualResource. The resourceSubtype is a DRM derived field of ManualResource.
	 *
	 * @return resourceSubtype of this ManualResource to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	@Override
	public String getResourceSubtype()
	{
		// The cached value is reused until the field is marked for update; then it is derived
		// again and stored.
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
			// Named fields are answered here; every other name falls through to the superclass,
			// which may throw NoSuchFieldException.
			case "resourceSubtype" : return getResourceSubtype();
		}
	}

	// Resource methods

	@Override
	public boolean supportsOperation( Product product , Operation operation )
	{
		// a derived operation filter means every operation is supported
		return _operationFilter.isDerived() || isOperationFilter( operation );
	}

	@Override
	public String explainSupportsOperation( Product product , Operation operation )
	{
		// An empty string means the operation is supported; any other text explains the rejection.
		return supportsOperation( product , operation ) ? "" : "Operation is excluded by operation filter";
	}

	@Override
	public String deriveName()
	{
		return "Manual";
	}

	@Override
	public String deriveShortName()
	{
		return "H";
	}

	@Override
	public boolean deriveSupportsAllOperations()
	{
		// Mirrors supportsOperation: while the operation filter is still derived, every operation
		// is accepted.
		return _operationFilter.isDerived();
	}

}
