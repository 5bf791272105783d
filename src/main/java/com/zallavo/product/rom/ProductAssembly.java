package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Assembly instructions for a {@link ProductBom}.
 */
public class ProductAssembly
	extends Operation
{
	/*
	** Fields
	*/
	@SuppressWarnings( "JavaDoc" )
	public enum AssemblyStep
	{
		/**
		 * Order of the constants may matter if they are stored or compared by ordinal, so append
		 * new steps at the end instead of reordering.
		 */
		PREVIEW,	// Used to preview product during assembly, allows to assemble additional parts on top
		FRONT,		// After assembly product can be identified from all supported front view angles
		REAR,		// After assembly product can be identified from all supported rear view angles
		CHECK       // After assembly the section of the product for which this assembly was defined can be checked for correct completion
	}

	/** Name of {@code _assemblySteps} field (for {@link #getFieldValue(String)}). */
	public static final String ASSEMBLY_STEPS = "assemblySteps";

	/**
	 * Aggregation of enum values. The inner EnumValue has a null name, as it describes each
	 * element rather than a field of its own.
	 */
	public final RomAggregation<AssemblyStep> _assemblySteps
		= new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, ASSEMBLY_STEPS, new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, AssemblyStep.class ) );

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
			case ASSEMBLY_STEPS:
				return getAssemblySteps();

			default:
				return super.getFieldValue( name );
		}
	}

	/**
	 * @return Assembly steps to perform, usually for a {@link ProductBom}, sometimes for other operations
	 */
	@SuppressWarnings( { "UnusedReturnValue", "WeakerAccess" } )
	public AugmentedList<AssemblyStep> getAssemblySteps( )
	{
		// When the field is current the live aggregation is returned; callers that modify it
		// change the stored steps directly.
		if ( !_assemblySteps.needUpdate() )
			return _assemblySteps;

		deriveAssemblySteps();

		return _assemblySteps.updateDone();
	}

	public void deriveAssemblySteps( )
	{
		// Derivation only supplies a default: an empty list becomes just CHECK, while steps that
		// are already present are kept unchanged.
		if ( _assemblySteps.isEmpty() )
			_assemblySteps.add( AssemblyStep.CHECK );
	}


	/*
	** Constructors
	*/

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 */
	public ProductAssembly( @NotNull final RomModel<?> model  )
	{
		super( model );

		addField( _assemblySteps );
	}

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 * @param parent Parent product (may be {@code null}).
	 */
	@SuppressWarnings( "ConstantConditions" )
	public ProductAssembly( @NotNull final RomModel<?> model , @Nullable final nobody parent )
	{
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
	public ProductAssembly createClone( @NotNull Product parent )
	{
		// The clone is built with a null parent; copyFrom() then attaches it to the given parent.
		ProductAssembly result = new ProductAssembly( _model, null );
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
		ProductAssembly source = (ProductAssembly) operation;
		// setAll replaces the steps instead of appending to them, so steps derived for the new
		// object, such as the default CHECK, do not end up duplicated.
		getAssemblySteps().setAll( source.getAssemblySteps() );
	}
}
