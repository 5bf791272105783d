package com.zallavo.layout.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * Interior element based on a product.
 *
 */
@SuppressWarnings( { "RedundantSuppression" } )
public class ProductElement

	extends InteriorElement

{
//
	// Fields
	//

	/**
	 * Short-hand for the {@link #getPath()} field.
	 */
	public static final String PATH = "path";

	/**
	 * Product definition path.
	 */
	public final StringValue _path = new StringValue( this , false , FieldValue.Protection.EDITABLE , "path" );


	//
	// Constructors
	//

	/**
	 * Class initialization.
	 *
	 * @param model Model containing element.
	 */
	public ProductElement( final RomModel<?> model )
	{
		super(model);

		addField(_path);
	}

	/**
	 * Class initialization.
	 *
	 * @param model Model containing element.
	 * @param parent parent of {@link ProductElement} (i.e. {@link FloorPlan})
	 */
	public ProductElement( final RomModel<?> model , @Nullable final FloorPlan parent)
	{
		// When a parent is given, its model is used instead of the model argument, which matters
		// only when the parent is null.
		this( parent != null ? parent.getROM() : model );

		// init runs after the path field is added in the delegated constructor, so setup can
		// already use that field.
		init(parent);
	}

//
	// Methods
	//

	/**
	 * Return the product definition path.
	 *
	 * @return The path.
	 */
	public String getPath()
	{
		if ( !_path.needUpdate() )
		{
			return _path.get();
		}
		else
		{
			return _path.setDerived( derivePath() );
		}
	}

	/**
	 * Derive the value for the {@link #getPath()} field.
	 *
	 * @return Derived field value.
	 */
	public String derivePath()
	{
		// With no explicit path, the path is an empty string rather than null.
		return "";
	}

	/**
	 * Sets the new product definition path.
	 *
	 * @param path the new value.
	 */
	public void setPath( final String path )
	{
		_path.set( path );
	}

	/**
	 * Set-up object to which this object is attached. The object is in a valid
	 * state afterwards.
	 *
	 * @param parent Object to which this object is attached.
	 */
	@Override
	protected void init( final @Nullable FloorPlan parent )
	{
		super.init(parent );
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
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case PATH:
				return getPath();

			default:
				// Names other than the path go to InteriorElement, which may throw
				// NoSuchFieldException.
				return super.getFieldValue(fieldName);
		}
	}

}
