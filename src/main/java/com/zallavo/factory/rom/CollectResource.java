package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductCollect;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Empty collect resource.
 */
public class CollectResource extends Resource
{
	/**
	 * Resource type used as xsi:type attribute in XML files.
	 */
	public static final String TYPE = "Collect";

	/**
	 * Sub-type of this resource. Must be an xsi:type.
	 */
	public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

	/**
	 * Allow moving OUT incomplete operations to collect vehicle.
	 * Incomplege order: At least one product for which the move out operation is not completed.
	 * This setting is only used when the corresponding order setting "Allow incomplete move in" is set to true.
	 */
	public static final String ALLOW_INCOMPLETE_MOVE_OUT = "allowIncompleteMoveOut";

	/**
	 * Allow moving OUT incomplete operations to collect vehicle.
	 * Incomplege order: At least one product for which the move out operation is not completed.
	 * This setting is only used when the corresponding order setting "Allow incomplete move in" is set to true.
	 */
	public final BooleanValue _allowIncompleteMoveOut = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , ALLOW_INCOMPLETE_MOVE_OUT );

	/**
	 * Specifies how to deal with collectable moveOut check when move out of complete order is requested.
	 */
	public static final String MOVE_OUT_COMPLETE_UNCOLLECTABLE_HANDLING = "moveOutCompleteUncollectableHandling";

	/**
	 * Specifies how to deal with collectable moveOut check when move out of complete order is requested.
	 */
	public final EnumValue<MoveOutCompleteUncollectableHandling> _moveOutCompleteUncollectableHandling = new EnumValue<>( this , false , FieldValue.Protection.EDITABLE , MOVE_OUT_COMPLETE_UNCOLLECTABLE_HANDLING , MoveOutCompleteUncollectableHandling.class );

	/**
	 * Specifies how to deal with collectable moveOut check when move out of an incomplete order is requested.
	 */
	public static final String MOVE_OUT_INCOMPLETE_UNCOLLECTABLE_HANDLING = "moveOutIncompleteUncollectableHandling";

	/**
	 * Specifies how to deal with collectable moveOut check when move out of an incomplete order is requested.
	 */
	public final EnumValue<MoveOutIncompleteUncollectableHandling> _moveOutIncompleteUncollectableHandling = new EnumValue<>( this , false , FieldValue.Protection.EDITABLE , MOVE_OUT_INCOMPLETE_UNCOLLECTABLE_HANDLING , MoveOutIncompleteUncollectableHandling.class );

	/**
	 * Create object that is not intended to be added to a model yet.
	 *
	 * @param rom Reference object model.
	 */
	public CollectResource( final RomModel<?> rom )
	{
		super( rom );

		addField( _resourceSubtype );
		addField( _allowIncompleteMoveOut );
		addField( _moveOutCompleteUncollectableHandling );
		addField( _moveOutIncompleteUncollectableHandling );
	}

	/**
	 * Constructor that is used by model when loading the existing object.
	 *
	 * @param rom Reference object model.
	 */
	public CollectResource( final RomModel<?> rom , final @Nullable nobody parent )
	{
		// The parent's model takes precedence over the rom argument, as in the other loading
		// constructors.
		this( ( parent != null ) ? parent.getROM() : rom );

		init( parent );
	}

	@Override
	public String getResourceSubtype()
	{
		// Resource subtype is a DERIVED field, so it is normally computed from
		// deriveResourceSubtype() and cached until it needs an update.
		if ( !_resourceSubtype.needUpdate() )
			return _resourceSubtype.get();

		return _resourceSubtype.setDerived( deriveResourceSubtype() );
	}

	public String deriveResourceSubtype()
	{
		return TYPE;
	}

	/**
	 * Check if incomplete order can be moved out to collect vehicle.
	 * Incomplege order: At least one product for which the move out operation is not completed.
	 * This setting is only used when the corresponding order setting "Allow incomplete move in" is set to true.
	 *
	 * @return {@code true} if incomplete move out is allowed; {@code false} otherwise.
	 */
	public boolean isAllowIncompleteMoveOut()
	{
		if ( !_allowIncompleteMoveOut.needUpdate() )
			return _allowIncompleteMoveOut.get();

		// When not set explicitly, incomplete move out defaults to false through
		// deriveAllowIncompleteMoveOut().
		return _allowIncompleteMoveOut.setDerived( deriveAllowIncompleteMoveOut() );
	}

	public boolean deriveAllowIncompleteMoveOut()
	{
		return false;
	}

	/**
	 * Set value of {@link #ALLOW_INCOMPLETE_MOVE_OUT} property.
	 * Allow moving OUT incomplete operations to collect vehicle.
	 * Incomplege order: At least one product for which the move out operation is not completed.
	 * This setting is only used when the corresponding order setting "Allow incomplete move in" is set to true.
	 *
	 * @param allowIncompleteMoveOut New value.
	 */
	public void setAllowIncompleteMoveOut( final boolean allowIncompleteMoveOut )
	{
		_allowIncompleteMoveOut.set( allowIncompleteMoveOut );
	}

	/**
	 * Get how to deal with collectable moveOut check when move out of complete order is requested.
	 *
	 * @return how to deal with collectable moveOut check when move out of complete order is requested.
	 */
	public MoveOutCompleteUncollectableHandling getMoveOutCompleteUncollectableHandling()
	{
		if ( !_moveOutCompleteUncollectableHandling.needUpdate() )
			return _moveOutCompleteUncollectableHandling.get();

		// When not set explicitly, the complete-order handling defaults to IGNORE.
		return _moveOutCompleteUncollectableHandling.setDerived( deriveMoveOutCompleteUncollectableHandling() );
	}

	public MoveOutCompleteUncollectableHandling deriveMoveOutCompleteUncollectableHandling()
	{
		return MoveOutCompleteUncollectableHandling.IGNORE;
	}

	/**
	 * Set how to deal with collectable moveOut check when move out of complete order is requested.
	 *
	 * @param moveOutCompleteUncollectableHandling new how to deal with collectable moveOut check when move out of complete order is requested.
	 */
	public void setMoveOutCompleteUncollectableHandling( final MoveOutCompleteUncollectableHandling moveOutCompleteUncollectableHandling )
	{
		_moveOutCompleteUncollectableHandling.set( moveOutCompleteUncollectableHandling );
	}

	/**
	 * Get how to deal with collectable moveOut check when move out of an incomplete order is requested.
	 *
	 * @return how to deal with collectable moveOut check when move out of an incomplete order is requested.
	 */
	public MoveOutIncompleteUncollectableHandling getMoveOutIncompleteUncollectableHandling()
	{
		if ( !_moveOutIncompleteUncollectableHandling.needUpdate() )
			return _moveOutIncompleteUncollectableHandling.get();

		// When not set explicitly, the incomplete-order handling defaults to IGNORE.
		return _moveOutIncompleteUncollectableHandling.setDerived( deriveMoveOutIncompleteUncollectableHandling() );
	}

	public MoveOutIncompleteUncollectableHandling deriveMoveOutIncompleteUncollectableHandling()
	{
		return MoveOutIncompleteUncollectableHandling.IGNORE;
	}

	/**
	 * Set how to deal with collectable moveOut check when move out of an incomplete order is requested.
	 *
	 * @param moveOutIncompleteUncollectableHandling new how to deal with collectable moveOut check when move out of an incomplete order is requested.
	 */
	public void setMoveOutIncompleteUncollectableHandling( final MoveOutIncompleteUncollectableHandling moveOutIncompleteUncollectableHandling )
	{
		_moveOutIncompleteUncollectableHandling.set( moveOutIncompleteUncollectableHandling );
	}

	/**
	 * Specifies how to deal with collectable moveOut check when move out of complete or incomplete order is requested.
	 */
	public enum MoveOutCompleteUncollectableHandling
	{
		IGNORE,

		AUTO_COMPLETE,

		ASK_DEFAULT_TRUE,

		ASK_DEFAULT_FALSE,
		;
	}

	/**
	 * Specifies how to deal with collectable moveOut check when move out of complete or incomplete order is requested.
	 */
	public enum MoveOutIncompleteUncollectableHandling
	{
		IGNORE,

		AUTO_COMPLETE,

		ASK_DEFAULT_TRUE,

		ASK_DEFAULT_FALSE,
		;
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	// Generated getFieldValue method.
	@Override
	public Object getFieldValue( @NotNull final String __property )
		throws NoSuchFieldException
	{
		switch ( __property )
		{
			case "resourceSubtype":                          return getResourceSubtype();
			case "allowIncompleteMoveOut":                   return isAllowIncompleteMoveOut();
			case "moveOutCompleteUncollectableHandling":     return getMoveOutCompleteUncollectableHandling();
			case "moveOutIncompleteUncollectableHandling":   return getMoveOutIncompleteUncollectableHandling();
			default :                                        return super.getFieldValue( __property );
		}
	}

	@Override
	public boolean supportsOperation( final Product product , final Operation operation )
	{
		// A collect operation is accepted only when the operation filter allows it; any other
		// operation, or a filtered collect, is still passed on to the superclass check.
		return ( ( operation instanceof ProductCollect ) && isOperationFilter( operation ) ) ||
			super.supportsOperation( product , operation );
	}

	@Override
	public String explainSupportsOperation( final Product product , final Operation operation )
	{
		// An empty string means the operation is supported; a non-empty string is the reason it is
		// not.
		String reason = "";
		if ( operation instanceof ProductCollect )
		{
			// A collect operation that passes the filter gets no reason and is not passed to the
			// superclass.
			if ( !isOperationFilter( operation ) )
			{
				reason = "Collect operation is excluded by operation filter";
			}
		}
		else
		{
			reason = super.explainSupportsOperation( product , operation );
		}
		return reason;
	}

	@Override
	public Operation generateOperation( final Product product )
	{
		// The product is not used; every generated collect operation is created in this resource's
		// model with a null parent.
		return new ProductCollect( _model , null );
	}

	@Override
	public String deriveName()
	{
		return TYPE;
	}

	@Override
	public String deriveShortName()
	{
		// The short name is a single letter, while the full name is the resource type.
		return "V";
	}

	@Override
	public boolean deriveProductTransformed()
	{
		return false;
	}
}
