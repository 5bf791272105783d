package com.zallavo.factory.rom;

import com.zallavo.product.rom.LaminateOperation;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a laminating machine that can be used in the production process.
 */
public class LaminatingResource
	extends MachineResource
{
	@NotNull
	public static final String TYPE = "Laminator";

	/**
	 * DERIVED protection and no setter, so the value only ever comes from deriveResourceSubtype.
	 */
	@NotNull
	public final StringValue _resourceSubtype = new StringValue( this, false, FieldValue.Protection.DERIVED, "resourceSubtype" );

	/**
	 * Field name of the fixed length of products.
	 */
	public static final String FIXED_LENGTH = "fixedLength";

	@NotNull
	public final FloatValue _fixedLength = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FIXED_LENGTH );

	/**
	 * Field name of the fixed width of products.
	 */
	public static final String FIXED_WIDTH = "fixedWidth";

	@NotNull
	public final FloatValue _fixedWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FIXED_WIDTH );

	/**
	 * Constructs new Laminator resource model.
	 *
	 * @param model The ROM model of this object.
	 */
	public LaminatingResource( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _resourceSubtype );
		addField( _fixedLength );
		addField( _fixedWidth );
	}

	/**
	 * Constructs new Laminating resource model.
	 *
	 * @param model  The ROM model of this object.
	 * @param parent Parent ROM object.
	 */
	public LaminatingResource( @NotNull final RomModel<?> model, @Nullable final nobody parent )
	{
		// When a parent is given, its model replaces the model argument, so this object joins the
		// parent's model. init runs only after the chained constructor has registered every field.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Returns a short code that corresponds to this resource type.
	 *
	 * @return Resource subtype.
	 */
	@Override
	@NotNull
	public String getResourceSubtype()
	{
		// Derived-field pattern: the value is recomputed only when the field reports it needs an
		// update, and is stored through setDerived. Otherwise the stored value is returned
		// unchanged.
		return _resourceSubtype.needUpdate() ? _resourceSubtype.setDerived( deriveResourceSubtype() ) : _resourceSubtype.get();
	}

	@NotNull
	public String deriveResourceSubtype()
	{
		return TYPE;
	}

	public double getFixedLength()
	{
		return _fixedLength.needUpdate() ? _fixedLength.setDerived( deriveFixedLength() ) : _fixedLength.get();
	}

	/**
	 * Zero is the default while no fixed length has been set. The same holds for the width.
	 */
	public double deriveFixedLength()
	{
		return 0;
	}

	public void setFixedLength( final double fixedLength )
	{
		_fixedLength.set( fixedLength );
	}

	public double getFixedWidth()
	{
		return _fixedWidth.needUpdate() ? _fixedWidth.setDerived( deriveFixedWidth() ) : _fixedWidth.get();
	}

	public double deriveFixedWidth()
	{
		return 0;
	}

	public void setFixedWidth( final double fixedWidth )
	{
		_fixedWidth.set( fixedWidth );
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			// This literal must stay equal to the name given to _resourceSubtype, or the field
			// falls through to the superclass lookup.
			case "resourceSubtype":
				return getResourceSubtype();
			case FIXED_LENGTH:
				return getFixedLength();
			case FIXED_WIDTH:
				return getFixedWidth();
			default:
				// Names not handled here are resolved by the superclass.
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	public boolean supportsOperation( @NotNull final Product product, @NotNull final Operation operation )
	{
		// A laminate operation is accepted only if the operation filter passes it. Any other
		// operation, or a filtered-out laminate operation, is still decided by the superclass.
		return ( ( operation instanceof LaminateOperation ) && isOperationFilter( operation ) ) || super.supportsOperation( product, operation );
	}

	@Override
	public String explainSupportsOperation( @NotNull final Product product, @NotNull final Operation operation )
	{
		String result = "";
		// An empty result means supported. A filtered-out laminate operation gets its own reason
		// and never reaches the superclass explanation.
		if ( operation instanceof LaminateOperation )
		{
			if ( !isOperationFilter( operation ) )
			{
				result = "Laminate operation is excluded by operation filter";
			}
		}
		else
		{
			result = super.explainSupportsOperation( product, operation );
		}
		return result;
	}

	@Override
	public @NotNull String deriveName()
	{
		return TYPE;
	}
}
