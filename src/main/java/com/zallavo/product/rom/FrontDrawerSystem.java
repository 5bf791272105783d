package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * Front drawer product system.
 */
public class FrontDrawerSystem
	extends DrawerSystem
{
	/**
	 * Hardware type produced by this product.
	 */
	public final EnumValue<HardwareArticle.Type> _hardwareType = new EnumValue<HardwareArticle.Type>( this , false , FieldValue.Protection.DERIVED , "hardwareType" , HardwareArticle.Type.class );

	/**
	 * Minimum front size in [mm].
	 */
	public static final String MINIMUM_FRONT_SIZE = "minimumFrontSize";

	/**
	 * Minimum front size in [mm].
	 */
	public final Vector3dValue _minimumFrontSize = new Vector3dValue( this , false , FieldValue.Protection.EVALUATED , MINIMUM_FRONT_SIZE );

	/**
	 * Maximum front size in [mm].
	 */
	public static final String MAXIMUM_FRONT_SIZE = "maximumFrontSize";

	/**
	 * Maximum front size in [mm].
	 */
	public final Vector3dValue _maximumFrontSize = new Vector3dValue( this , false , FieldValue.Protection.EVALUATED , MAXIMUM_FRONT_SIZE );

	/**
	 * Default front height.
	 */
	public static final String DEFAULT_FRONT_HEIGHT = "defaultFrontHeight";

	/**
	 * Default front height.
	 */
	public final FloatValue _defaultFrontHeight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DEFAULT_FRONT_HEIGHT );

	/**
	 * Determine whether this system is grip-preferred (i.e. if no handle should be selected by default).
	 */
	public static final String GRIP_PREFERRED = "gripPreferred";

	/**
	 * Determine whether this system is grip-preferred (i.e. if no handle should be selected by default).
	 */
	public final BooleanValue _gripPreferred = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , GRIP_PREFERRED );

	/**
	 * Determine whether the drawer panel and the front should be kept together when only the front of a drawer is
	 * selected.
	 */
	public static final String KEEP_DRAWER_FRONT_WITH_DRAWER_PRODUCT = "keepDrawerFrontWithDrawerProduct";

	/**
	 * Determine whether the drawer panel and the front should be kept together when only the front of a drawer is
	 * selected.
	 */
	public final BooleanValue _keepDrawerFrontWithDrawerProduct = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , KEEP_DRAWER_FRONT_WITH_DRAWER_PRODUCT );

	/**
	 * Constructor for standalone objects.
	 *
	 * @param model ROM model.
	 */
	public FrontDrawerSystem( final RomModel<?> model )
	{
		// Fields are registered after the drawer-system fields, which fixes their order in the
		// field list.
		super( model );
		addField( _hardwareType );
		addField( _minimumFrontSize );
		addField( _maximumFrontSize );
		addField( _defaultFrontHeight );
		addField( _gripPreferred );
		addField( _keepDrawerFrontWithDrawerProduct );
	}

	/**
	 * Constructor for objects contained in an aggregation.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 */
	public FrontDrawerSystem( final RomModel<?> model , @Nullable final ProductSettings parent )
	{
		// A non-null parent supplies the model; the passed model is used only when parent is null.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Constructor for objects contained in an aggregation.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 * @param name   Product settings name.
	 */
	public FrontDrawerSystem( final RomModel<?> model , @Nullable final ProductSettings parent , final String name )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		// Name is handed to the superclass init, which stores it; this class adds no work of its
		// own.
		init( parent , name );
	}

	/**
	 * Returns the value of the {@link #_hardwareType} property.
	 *
	 * @return Hardware type produced by this product.
	 */
	@Override
	public HardwareArticle.Type getHardwareType()
	{
		// Stored by the ROM as derived, so the value normally comes from deriveHardwareType.
		if ( !_hardwareType.needUpdate() )
			return _hardwareType.get();
		return _hardwareType.setDerived( deriveHardwareType() );
	}

	/**
	 * Fill in any derived values for the {@link #_hardwareType} property.
	 *
	 * @return Hardware type produced by this product.
	 */
	public HardwareArticle.Type deriveHardwareType()
	{
		// This system always yields drawer hardware unless a subclass overrides the derivation.
		return HardwareArticle.Type.DRAWER;
	}

	/**
	 * Returns the value of the {@link #_minimumFrontSize} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Minimum front size in [mm].
	 */
	public Vector3D getMinimumFrontSize( final ExpressionContext context )
	{
		// An expression is evaluated against the caller's context every time and never cached.
		if ( _minimumFrontSize.isEvaluated() )
			return _minimumFrontSize.evaluate( context );
		// An explicit size wins; a cached derived size is reused only for a null or self context,
		// since derivation may depend on the context.
		if ( _minimumFrontSize.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_minimumFrontSize.needUpdate() ) )
			return _minimumFrontSize.get();
		return _minimumFrontSize.setDerived( deriveMinimumFrontSize( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_minimumFrontSize} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Minimum front size in [mm].
	 *
	 * @see com.rentario.rom.Vector3dValue
	 */
	public Vector3D deriveMinimumFrontSize( final ExpressionContext context )
	{
		// Default minimum is 100 mm by 40 mm; the third component is zero.
		return new Vector3D( 100.0 , 40.0 , 0.0 );
	}

	/**
	 * Set the value of the {@link #_minimumFrontSize} property.
	 *
	 * @param minimumFrontSize Minimum front size in [mm].
	 */
	public void setMinimumFrontSize( final Vector3D minimumFrontSize )
	{
		_minimumFrontSize.set( minimumFrontSize );
	}

	/**
	 * Returns the value of the {@link #_maximumFrontSize} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Maximum front size in [mm].
	 */
	public Vector3D getMaximumFrontSize( final ExpressionContext context )
	{
		if ( _maximumFrontSize.isEvaluated() )
			return _maximumFrontSize.evaluate( context );
		if ( _maximumFrontSize.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_maximumFrontSize.needUpdate() ) )
			return _maximumFrontSize.get();
		return _maximumFrontSize.setDerived( deriveMaximumFrontSize( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_maximumFrontSize} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Maximum front size in [mm].
	 *
	 * @see com.rentario.rom.Vector3dValue
	 */
	public Vector3D deriveMaximumFrontSize( final ExpressionContext context )
	{
		// Default maximum is 900 mm by 600 mm, so both default minimum dimensions lie well inside
		// it.
		return new Vector3D( 900.0 , 600.0 , 0.0 );
	}

	/**
	 * Set the value of the {@link #_maximumFrontSize} property.
	 *
	 * @param maximumFrontSize Maximum front size in [mm].
	 */
	public void setMaximumFrontSize( final Vector3D maximumFrontSize )
	{
		_maximumFrontSize.set( maximumFrontSize );
	}

	/**
	 * Returns the value of the {@link #_defaultFrontHeight} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Default front height.
	 */
	public double getDefaultFrontHeight( final ExpressionContext context )
	{
		// Same order as the size getters: expression first, then explicit or cached value, then
		// derivation.
		if ( _defaultFrontHeight.isEvaluated() )
			return _defaultFrontHeight.evaluate( context );
		if ( _defaultFrontHeight.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_defaultFrontHeight.needUpdate() ) )
			return _defaultFrontHeight.get();
		return _defaultFrontHeight.setDerived( deriveDefaultFrontHeight( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_defaultFrontHeight} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Default front height.
	 */
	public double deriveDefaultFrontHeight( final ExpressionContext context )
	{
		// Default front height of 200 mm lies between the default minimum of 40 mm and maximum of
		// 600 mm on the second axis.
		return 200.0;
	}

	/**
	 * Set the value of the {@link #_defaultFrontHeight} property.
	 *
	 * @param defaultFrontHeight Default front height.
	 */
	public void setDefaultFrontHeight( final double defaultFrontHeight )
	{
		_defaultFrontHeight.set( defaultFrontHeight );
	}

	/**
	 * Returns the value of the {@link #_gripPreferred} property.
	 *
	 * @return Determine whether this system is grip-preferred (i.e. if no handle should be selected by default).
	 */
	public boolean isGripPreferred()
	{
		// Uses the cached or explicitly set flag unless the ROM marks it for an update.
		if ( !_gripPreferred.needUpdate() )
			return _gripPreferred.get();
		return _gripPreferred.setDerived( deriveGripPreferred() );
	}

	/**
	 * Fill in any derived values for the {@link #_gripPreferred} property.
	 *
	 * @return Determine whether this system is grip-preferred (i.e. if no handle should be selected by default).
	 */
	public boolean deriveGripPreferred()
	{
		// Without an explicit setting the system prefers grips, so no handle is selected by
		// default.
		return true;
	}

	/**
	 * Set the value of the {@link #_gripPreferred} property.
	 *
	 * @param gripPreferred Determine whether this system is grip-preferred (i.e. if no handle should be selected by
	 *                      default).
	 */
	public void setGripPreferred( final boolean gripPreferred )
	{
		_gripPreferred.set( gripPreferred );
	}

	/**
	 * Returns the value of the {@link #_keepDrawerFrontWithDrawerProduct} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Determine whether the drawer panel and the front should be kept together when only the front of a drawer
	 * is selected.
	 */
	public boolean isKeepDrawerFrontWithDrawerProduct( final ExpressionContext context )
	{
		// An expression is evaluated with the given context on every call.
		if ( _keepDrawerFrontWithDrawerProduct.isEvaluated() )
			return _keepDrawerFrontWithDrawerProduct.evaluate( context );
		// A cached derived flag is reused only when no outside context is given.
		if ( _keepDrawerFrontWithDrawerProduct.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_keepDrawerFrontWithDrawerProduct.needUpdate() ) )
			return _keepDrawerFrontWithDrawerProduct.get();
		return _keepDrawerFrontWithDrawerProduct.setDerived( deriveKeepDrawerFrontWithDrawerProduct( context ) );
	}

	/**
	 * Fill in any derived values for the {@link #_keepDrawerFrontWithDrawerProduct} property.
	 *
	 * @param context Context in which to evaluate the value.
	 *
	 * @return Determine whether the drawer panel and the front should be kept together when only the front of a drawer
	 * is selected.
	 */
	public boolean deriveKeepDrawerFrontWithDrawerProduct( final ExpressionContext context )
	{
		// Drawer panel and front are kept together unless set or evaluated otherwise.
		return true;
	}

	/**
	 * Set the value of the {@link #_keepDrawerFrontWithDrawerProduct} property.
	 *
	 * @param keepDrawerFrontWithDrawerProduct Determine whether the drawer panel and the front should be kept together
	 *                                         when only the front of a drawer is selected.
	 */
	public void setKeepDrawerFrontWithDrawerProduct( final boolean keepDrawerFrontWithDrawerProduct )
	{
		_keepDrawerFrontWithDrawerProduct.set( keepDrawerFrontWithDrawerProduct );
	}

	/**
	 * Initialize this object with the specified (non-null) parent object.
	 *
	 * @param parent Parent object.
	 */
	@Override
	protected void init( final ProductSettings parent )
	{
		super.init( parent );
	}

	/**
	 * Initialize this object with the specified (non-null) parent object.
	 *
	 * @param parent Parent object.
	 * @param name   Product settings name.
	 */
	@Override
	protected void init( final ProductSettings parent , final String name )
	{
		super.init( parent , name );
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
		// Matches the literal field name given to the hardware type value, which has no named
		// constant.
		case "hardwareType":
			return getHardwareType();
		case MINIMUM_FRONT_SIZE:
			// Field lookup passes a null context, so expressions are evaluated without one.
			return getMinimumFrontSize( null );
		case MAXIMUM_FRONT_SIZE:
			return getMaximumFrontSize( null );
		case DEFAULT_FRONT_HEIGHT:
			return getDefaultFrontHeight( null );
		case GRIP_PREFERRED:
			return isGripPreferred();
		case KEEP_DRAWER_FRONT_WITH_DRAWER_PRODUCT:
			return isKeepDrawerFrontWithDrawerProduct( null );
		default:
			return super.getFieldValue( fieldName );
		}
	}
}
