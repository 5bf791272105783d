package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Packaging instructions for a {@link ProductBom}.
 */
public class ProductPackaging
	extends Operation
{
	/*
	** Fields
	*/
	/** Name of {@code _instructions} field (for {@link #getFieldValue(String)}). */
	public static final String INSTRUCTIONS = "instructions";

	/**
	 * Each instruction is an external reference to a LocalizedString; the inner value has a null
	 * name because it describes the elements.
	 */
	public final RomAggregation<LocalizedString> _instructions
		= new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, INSTRUCTIONS, new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, LocalizedString.class ) );

	/**
	 * @return Packaging instructions
	 */
	@SuppressWarnings( { "UnusedReturnValue", "WeakerAccess" } )
	public AugmentedList<LocalizedString> getInstructions( )
	{
		// While the field is current the live aggregation is returned, so changes made by the
		// caller are stored directly.
		if ( !_instructions.needUpdate() )
			return _instructions;

		deriveInstructions();

		return _instructions.updateDone();
	}

	/**
	 * Subclasses can override this to fill the instructions; by default no instructions are
	 * derived, so the list keeps whatever it already holds.
	 */
	public void deriveInstructions( )
	{
		/* nothing to derive by default */
	}


	/*
	** Constructors
	*/

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 */
	public ProductPackaging( @NotNull final RomModel<?> model  )
	{
		super( model );

		addField( _instructions );
	}

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 * @param parent Parent product (may be {@code null}).
	 */
	@SuppressWarnings( "ConstantConditions" )
	public ProductPackaging( @NotNull final RomModel<?> model , @Nullable final nobody parent )
	{
		// A non-null parent supplies the model, which keeps the operation in the same ROM as its
		// parent.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Initializes this product. Any preparations usually done in the
	 * constructor that require the {@link ROMId} to be known must be done
	 * here.
	 *
	 * @param parent Parent product (may be {@code null}).
	 *
	 * @throws IllegalArgumentException when {@code parent} does not allow
	 * sub-products of the type that this product represents.
	 */
	@SuppressWarnings( "EmptyMethod" )
	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Resolve properties on this object that were added by subclasses. This
	 * method is called before the default field resolution is applied.
	 * <p/>
	 * <strong>Important:</strong> This method is not supposed to be called
	 * by client code and is only intended for internal use.
	 *
	 * @param name Name of requested field.
	 *
	 * @return Value of the requested field.
	 *
	 * @throws NoSuchFieldException if the requested field is not known, or
	 * cannot be resolved to a value for other reasons.
	 */
	@Override
	@NotNull
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		switch ( name )
		{
			case INSTRUCTIONS:
				return getInstructions();

			default:
				return super.getFieldValue( name );
		}
	}

	/*
	** Cloning
	*/

	/**
	 * Create copy of this operation that is also a member of the specified
	 * product.
	 *
	 * @param parent Parent product for the copy.
	 *
	 * @return Copy of the this operation.
	 */
	@Override
	@NotNull
	public ProductPackaging createClone( @NotNull Product parent )
	{
		// The clone starts without a parent; copyFrom() attaches it and copies the instructions.
		ProductPackaging result = new ProductPackaging( _model, null );
		result.copyFrom( this, parent );
		return result;
	}

	/**
	 * Copy product details from the specified operation to this product. This
	 * copies any additional details for the operation.
	 *
	 * @param operation Source operation.
	 * @param parent Parent product for this operation.
	 */
	@Override
	public void copyFrom( @NotNull Operation operation, @NotNull Product parent )
	{
		super.copyFrom( operation, parent );
		ProductPackaging source = (ProductPackaging) operation;
		// Each instruction is copied into a new LocalizedString, so clone and source do not share
		// instances. The copies are appended, so any instructions the clone already holds are
		// kept.
		for ( final LocalizedString instruction : source.getInstructions() )
			getInstructions().add( new LocalizedString( instruction ) );
	}
}
