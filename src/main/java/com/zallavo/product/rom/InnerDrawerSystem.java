package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Inner drawer system node class.
 */
public class InnerDrawerSystem
	extends DrawerSystem
{
	/**
	 * This field shadows the hardware type field of the superclass so that this class derives the
	 * inner drawer type.
	 */
	@NotNull
	public final EnumValue<HardwareArticle.Type> _hardwareType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "hardwareType", HardwareArticle.Type.class );

	public static final String DEFAULT_BODY_HEIGHT = "defaultBodyHeight";

	@NotNull
	public final FloatValue _defaultBodyHeight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_BODY_HEIGHT );

	/**
	 * Construct root object.
	 *
	 * @param model ROM model.
	 */
	public InnerDrawerSystem( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _hardwareType );
		addField( _defaultBodyHeight );
	}

	/**
	 * Construct object that is a child of another.
	 *
	 * @param model  ROM model (only used when {@code parent} is {@code null}).
	 * @param parent Parent for new object; the parent's ROM is used to construct the new object.
	 */
	public InnerDrawerSystem( @NotNull final RomModel<?> model, @Nullable final ProductSettings parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Construct object that is a child of another.
	 *
	 * @param model  ROM model (only used when {@code parent} is {@code null}).
	 * @param parent Parent for new object; the parent's ROM is used to construct the new object.
	 * @param name   Name of the object.
	 */
	public InnerDrawerSystem( @NotNull final RomModel<?> model, @Nullable final ProductSettings parent, final String name )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, name );
	}

	@Override
	@NotNull
	public HardwareArticle.Type getHardwareType()
	{
		if ( !_hardwareType.needUpdate() )
			return _hardwareType.get();

		return _hardwareType.setDerived( deriveHardwareType() );
	}

	@NotNull
	public HardwareArticle.Type deriveHardwareType()
	{
		return HardwareArticle.Type.INNER_DRAWER;
	}

	public double getDefaultBodyHeight( @Nullable ExpressionContext context )
	{
		// An expression, if set, always wins and is evaluated against the given context, which may
		// be null.
		if ( _defaultBodyHeight.isEvaluated() )
			return _defaultBodyHeight.evaluate( context ).doubleValue();

		// Derive when not explicit and either another context is given or an update is needed
		if ( !_defaultBodyHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _defaultBodyHeight.needUpdate() ) )
			return _defaultBodyHeight.setDerived( deriveDefaultBodyHeight(context) );

		return _defaultBodyHeight.get();
	}

	public double deriveDefaultBodyHeight( @Nullable final ExpressionContext context )
	{
		return 120.0;
	}

	public void setDefaultBodyHeight( final double defaultBodyHeight )
	{
		_defaultBodyHeight.set( defaultBodyHeight );
	}

	@Override
	protected void init( @Nullable final ProductSettings parent )

	{
		super.init( parent );
	}

	@Override
	protected void init( @Nullable final ProductSettings parent, final String name )
	{
		super.init( parent, name );
	}

	@Override
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		Object value;

		switch ( name )
		{
			case "hardwareType":
				value = getHardwareType();
				break;

			case DEFAULT_BODY_HEIGHT:
				// Field access by name has no context, so an expression is evaluated with null and
				// a derived value falls back to the cached one.
				value = getDefaultBodyHeight( null );
				break;

			default:
				value = super.getFieldValue( name );
				break;
		}

		return value;
	}
}
