package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * General Path operation. May be used to create any operation using a path.
 */
public class GeneralPathOperation
	extends PanelPath
{
	/**
	 * Step of the operation in depth in [m].
	 */
	public static final String DEPTH_STEP = "depthStep";

	/**
	 * Step of the operation in depth in [m].
	 */
	public final FloatValue _depthStep = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DEPTH_STEP );

	/**
	 * Constructor for standalone objects.
	 *
	 * @param model ROM model.
	 */
	public GeneralPathOperation( final RomModel<?> model )
	{
		// Depth step is registered after all path fields of the superclass.
		super( model );
		addField( _depthStep );
	}

	/**
	 * Constructor for objects contained in an aggregation.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 */
	public GeneralPathOperation( final RomModel<?> model , @Nullable final nobody parent )
	{
		// A non-null parent supplies the model, so the passed model is used only when parent is
		// null.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Returns the value of the {@link #_depthStep} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Step of the operation in depth in [m].
	 */
	public double getDepthStep( final Product context )
	{
		if ( _depthStep.isEvaluated() )
			return _depthStep.evaluate( context );
		// Unlike context-typed getters elsewhere, only a null context may reuse the cached derived
		// value; any product context derives it again.
		if ( _depthStep.isExplicit() || ( ( context == null ) && !_depthStep.needUpdate() ) )
			return _depthStep.get();
		return _depthStep.setDerived( deriveDepthStep( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_depthStep} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Step of the operation in depth in [m].
	 */
	public double deriveDepthStep( final Product context )
	{
		// A zero default depth step is what an operation gets unless it is set or evaluated.
		return 0.0;
	}

	/**
	 * Set the value of the {@link #_depthStep} property.
	 *
	 * @param depthStep Step of the operation in depth in [m].
	 */
	public void setDepthStep( final double depthStep )
	{
		_depthStep.set( depthStep );
	}

	/**
	 * Initialize this object with the specified (non-null) parent object.
	 *
	 * @param parent Parent object.
	 */
	@Override
	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of a specific field.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
		case DEPTH_STEP:
			// Field lookup passes no product, so the cached or context-free value is returned.
			return getDepthStep( null );
		default:
			return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Creates a copy of this general path operation.
	 *
	 * @param product Product for the new instance.
	 *
	 * @return Copy of this Operation.
	 */
	@Override
	public GeneralPathOperation createClone( final Product product )
	{
		// The clone starts without a parent; copyFrom then fills it for the given product.
		final GeneralPathOperation result = new GeneralPathOperation( _model , null );
		// Inherited path settings are copied before the depth step so the superclass state is
		// complete first.
		result.copyFrom( this , product );
		return result;
	}

	/**
	 * Copies a general path operation's variable settings into a copy.
	 *
	 * @param operation Operation to get the settings from.
	 * @param product   Product for the new instance.
	 */
	@Override
	public void copyFrom( final Operation operation , final Product product )
	{
		super.copyFrom( operation , product );
		// Throws ClassCastException if the source is not a general path operation.
		final GeneralPathOperation source = ( (GeneralPathOperation)operation );

		// Copies field state, so an expression depth step stays an expression in the copy.
		_depthStep.copyFrom( source._depthStep );
	}
}
