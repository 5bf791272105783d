package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings( "OverlyCoupledClass" )
public class PanelCompositePart
extends RomObject
{
	// INDEX property

	public static final String INDEX = "index";

	/**
	 * Part index (read-only).
	 */
	public final IntValue _index = new IntValue( this , false , FieldValue.Protection.DERIVED , "index" );

	// FIRST property

	public static final String FIRST = "first";

	public final BooleanValue _first = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "first" );

	// LAST property

	public static final String LAST = "last";

	public final BooleanValue _last = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "last" );

	// NAME property

	public static final String NAME = "name";

	/**
	 * Part name.
	 */
	public final StringValue _name = new StringValue( this , false , FieldValue.Protection.EDITABLE , "name" );

	// X property

	public static final String X = "x";

	public final FloatValue _x = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "x" );

	// Y property

	public static final String Y = "y";

	public final FloatValue _y = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "y" );

	// Z property

	public static final String Z = "z";

	public final FloatValue _z = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "z" );

	// DX property

	public static final String DX = "dx";

	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "dx" );

	// DY property

	public static final String DY = "dy";

	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "dy" );

	// DZ property

	public static final String DZ = "dz";

	public final FloatValue _dz = new FloatValue( this , false , FieldValue.Protection.EVALUATED , "dz" );

	// MATERIAL property

	public static final String MATERIAL = "material";

	public final ReferenceValue< Material > _material = new ReferenceValue< Material >( this , false , FieldValue.Protection.EDITABLE , "material" );

	// SIDE_FINISH_LEFT property

	public static final String SIDE_FINISH_LEFT = "sideFinishLeft";

	public final BooleanValue _sideFinishLeft = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "sideFinishLeft" );

	// SIDE_FINISH_RIGHT property

	public static final String SIDE_FINISH_RIGHT = "sideFinishRight";

	public final BooleanValue _sideFinishRight = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "sideFinishRight" );

	// SIDE_FINISH_FRONT property

	public static final String SIDE_FINISH_FRONT = "sideFinishFront";

	public final BooleanValue _sideFinishFront = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "sideFinishFront" );

	// SIDE_FINISH_REAR property

	public static final String SIDE_FINISH_REAR = "sideFinishRear";

	public final BooleanValue _sideFinishRear = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "sideFinishRear" );

	/**
	 * Part in PanelComposite.
	 * <p>
	 * A PanelComposite is a (rectangular) panel that is composed of multiple parts. Each part can have its own size,
	 * material, finish information, etc.
	 */
	public PanelCompositePart( final RomModel< ? > model )
	{
		super( model );

		// The fields are registered in the same order as the constants and the switch in
		// getFieldValue. Any field left out of this list is not known to the base object.
		addField( _index );
		addField( _first );
		addField( _last );
		addField( _name );
		addField( _x );
		addField( _y );
		addField( _z );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _material );
		addField( _sideFinishLeft );
		addField( _sideFinishRight );
		addField( _sideFinishFront );
		addField( _sideFinishRear );
	}

	public PanelCompositePart( final RomModel< ? > model , @Nullable final PanelComposite parent )
	{
		// When a parent is given, its ROM takes precedence over the model argument, so the part
		// always joins the same model as its parent.
		this( ( parent == null ) ? model : parent.getROM() );
		// The part is linked to its parent only after all fields are registered by the other
		// constructor.
		init( parent );
	}

	// PROPERTY: index

	/**
	 * Get part index (read-only).
	 *
	 * @return  index.
	 */
	public int getIndex()
	{
		// Returns the cached index while it is valid, and otherwise derives it and stores it as
		// the derived value. The same "cached unless stale, else derive and store" pattern is used
		// by every property getter below.
		return !_index.needUpdate() ? _index.get() : _index.setDerived( deriveIndex() );
	}

	/**
	 * Derive part index.
	 * <p>
	 * The part index should be calculated like this: return getParent().getParts().indexOf( this );
	 *
	 * @return  index.
	 */
	@SuppressWarnings( "MethodMayBeStatic" )
	public int deriveIndex()
	{
		// This call needs a parent; a part with no parent fails here. A part that is not in its
		// parent's list gets -1 from indexOf.
		return getParent().getParts().indexOf( this );
	}

	// PROPERTY: first

	public boolean isFirst()
	{
		return !_first.needUpdate() ? _first.get() : _first.setDerived( deriveFirst() );
	}

	public boolean deriveFirst()
	{
		final AugmentedList< PanelCompositePart > parts = getParent().getParts();
		// When the parent has no parts, the result is true, so a part that is not yet added still
		// counts as first. The comparison is by identity, not equals.
		return parts.isEmpty() || parts.getFirst() == this;
	}

	// PROPERTY: last

	public boolean isLast()
	{
		return !_last.needUpdate() ? _last.get() : _last.setDerived( deriveLast() );
	}

	public boolean deriveLast()
	{
		final AugmentedList< PanelCompositePart > parts = getParent().getParts();
		// This mirrors deriveFirst: an empty parts list makes every part count as last, and the
		// check uses object identity.
		return parts.isEmpty() || parts.getLast() == this;
	}

	// PROPERTY: name

	/**
	 * Get part name.
	 *
	 * @return  name; never {@code null}.
	 */
	@NotNull
	@SuppressWarnings( "MethodMayBeStatic" )
	public String getName()
	{
		return !_name.needUpdate() ? _name.get() : _name.setDerived( deriveName() );
	}

	/**
	 * Derive part name.
	 *
	 * @return  Name; never {@code null}.
	 */
	@NotNull
	@SuppressWarnings( "MethodMayBeStatic" )
	public String deriveName()
	{
		return "";
	}

	/**
	 * Set part name.
	 *
	 * @param   name    Name.
	 */
	public void setName( @NotNull final String name )
	{
		_name.set( name );
	}

	// PROPERTY: x

	/**
	 * Get X coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  X coordinate.
	 */
	public double getX( @Nullable final CompositeMaterialPanel context )
	{
		// The getter checks three cases in order. First, a value set by expression is evaluated
		// against the context. Second, an explicit value, or a cached value read with no context,
		// is returned unchanged. Otherwise the value is derived again and cached. With a context,
		// a derived value is always recomputed, so a stale cache cannot hide changes in the
		// context.
		return _x.isEvaluated() ? _x.evaluate( context ).doubleValue() : (_x.isExplicit() || ( context == null && !_x.needUpdate() )) ? _x.get() : _x.setDerived( deriveX( context ) );
	}

	/**
	 * Derive X coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  X coordinate.
	 */
	public double deriveX( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return 0.0;
	}

	/**
	 * Set X coordinate of this part (in panel coordinates).
	 *
	 * @param   x   X coordinate.
	 */
	public void setX( final double x )
	{
		_x.set( x );
	}

	// PROPERTY: y

	/**
	 * Get Y coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Y coordinate.
	 */
	public double getY( @Nullable final CompositeMaterialPanel context )
	{
		// This works like getX: the order is evaluated, then explicit or cached-without-context,
		// then re-derived.
		return _y.isEvaluated() ? _y.evaluate( context ).doubleValue() : (_y.isExplicit() || ( context == null && !_y.needUpdate() )) ? _y.get() : _y.setDerived( deriveY( context ) );
	}

	/**
	 * Derive Y coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Y coordinate.
	 */
	public double deriveY( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return 0.0;
	}

	/**
	 * Set Y coordinate of this part (in panel coordinates).
	 *
	 * @param   y   Y coordinate.
	 */
	public void setY( final double y )
	{
		_y.set( y );
	}

	// PROPERTY: z

	/**
	 * Get Z coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Z coordinate.
	 */
	public double getZ( @Nullable final CompositeMaterialPanel context )
	{
		// This works like getX: the order is evaluated, then explicit or cached-without-context,
		// then re-derived.
		return _z.isEvaluated() ? _z.evaluate( context ).doubleValue() : (_z.isExplicit() || ( context == null && !_z.needUpdate() )) ? _z.get() : _z.setDerived( deriveZ( context ) );
	}

	/**
	 * Derive Z coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Z coordinate.
	 */
	public double deriveZ( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return 0.0;
	}

	/**
	 * Set Z coordinate of this part (in panel coordinates).
	 *
	 * @param   z   Z coordinate.
	 */
	public void setZ( final double z )
	{
		_z.set( z );
	}

	// PROPERTY: dx

	/**
	 * Get Dx coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Dx coordinate.
	 */
	public double getDx( @Nullable final CompositeMaterialPanel context )
	{
		// This works like getX. Dx is the part's extent along x, and the right side finish is
		// placed at x = dx.
		return _dx.isEvaluated() ? _dx.evaluate( context ).doubleValue() : (_dx.isExplicit() || ( context == null && !_dx.needUpdate() )) ? _dx.get() : _dx.setDerived( deriveDx( context ) );
	}

	/**
	 * Derive Dx coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Dx coordinate.
	 */
	public double deriveDx( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return 0.0;
	}

	/**
	 * Set Dx coordinate of this part (in panel coordinates).
	 *
	 * @param   dx   Dx coordinate.
	 */
	public void setDx( final double dx )
	{
		_dx.set( dx );
	}

	// PROPERTY: dy

	/**
	 * Get Dy coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Dy coordinate.
	 */
	public double getDy( @Nullable final CompositeMaterialPanel context )
	{
		// This works like getX. Dy is the part's extent along y, and the rear side finish is
		// placed at y = dy.
		return _dy.isEvaluated() ? _dy.evaluate( context ).doubleValue() : (_dy.isExplicit() || ( context == null && !_dy.needUpdate() )) ? _dy.get() : _dy.setDerived( deriveDy( context ) );
	}

	/**
	 * Derive Dy coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Dy coordinate.
	 */
	public double deriveDy( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return 0.0;
	}

	/**
	 * Set Dy coordinate of this part (in panel coordinates).
	 *
	 * @param   dy   Dy coordinate.
	 */
	public void setDy( final double dy )
	{
		_dy.set( dy );
	}

	// PROPERTY: dz

	/**
	 * Get Dz coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Dz coordinate.
	 */
	public double getDz( @Nullable final CompositeMaterialPanel context )
	{
		// This works like getX, using the same three-way order.
		return _dz.isEvaluated() ? _dz.evaluate( context ).doubleValue() : (_dz.isExplicit() || ( context == null && !_dz.needUpdate() )) ? _dz.get() : _dz.setDerived( deriveDz( context ) );
	}

	/**
	 * Derive Dz coordinate of this part (in panel coordinates).
	 *
	 * @param   context Evaluator context (may be {@code null}).
	 *
	 * @return  Dz coordinate.
	 */
	public double deriveDz( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return 0.0;
	}

	/**
	 * Set Dz coordinate of this part (in panel coordinates).
	 *
	 * @param   dz   Dz coordinate.
	 */
	public void setDz( final double dz )
	{
		_dz.set( dz );
	}

	// PROPERTY: material

	/**
	 * Get part material.
	 *
	 * @return  Material.
	 */
	public Material getMaterial()
	{
		// When no material is set explicitly, the part follows its parent's part material until a
		// value is set on it.
		return !_material.needUpdate() ? _material.get() : _material.setDerived( deriveMaterial() );
	}

	/**
	 * Derive part material.
	 * <p>
	 * Uses parent material as a basis.
	 *
	 * @return  Material.
	 */
	public Material deriveMaterial()
	{
		// This requires a parent. The result is cached by getMaterial, so a later change to the
		// parent only shows once the field needs an update.
		return getParent().getPartMaterial();
	}

	/**
	 * Set part material.
	 *
	 * @param   material    Material.
	 */
	public void setMaterial( final Material material )
	{
		_material.set( material );
	}

	// PROPERTY: sideFinishLeft

	/**
	 * Check if part needs side finish on left side (at x = 0).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on left side;
	 *          {@code false} otherwise.
	 */
	public boolean isSideFinishLeft( @Nullable final CompositeMaterialPanel context )
	{
		// This uses the same evaluated, explicit-or-cached, derived order as the coordinate
		// getters. Without a context, a cached derived flag is trusted.
		return _sideFinishLeft.isEvaluated() ? _sideFinishLeft.evaluate( context ).booleanValue() : (_sideFinishLeft.isExplicit() || ( context == null && !_sideFinishLeft.needUpdate() )) ? _sideFinishLeft.get() : _sideFinishLeft.setDerived( deriveSideFinishLeft( context ) );
	}

	/**
	 * Derive if part needs side finish on left side (at x = 0).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on left side;
	 *          {@code false} otherwise.
	 */
	public boolean deriveSideFinishLeft( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return true;
	}

	/**
	 * Set if part needs side finish on left side (at x = 0).
	 *
	 * @param   sideFinishLeft  Side finish on left side?
	 */
	public void setSideFinishLeft( final boolean sideFinishLeft )
	{
		_sideFinishLeft.set( sideFinishLeft );
	}

	// PROPERTY: sideFinishRight

	/**
	 * Check if part needs side finish on right side (at x = dx).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on right side;
	 *          {@code false} otherwise.
	 */
	public boolean isSideFinishRight( @Nullable final CompositeMaterialPanel context )
	{
		// This uses the same three-way order as isSideFinishLeft.
		return _sideFinishRight.isEvaluated() ? _sideFinishRight.evaluate( context ).booleanValue() : (_sideFinishRight.isExplicit() || ( context == null && !_sideFinishRight.needUpdate() )) ? _sideFinishRight.get() : _sideFinishRight.setDerived( deriveSideFinishRight( context ) );
	}

	/**
	 * Derive if part needs side finish on right side (at x = dx).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on right side;
	 *          {@code false} otherwise.
	 */
	public boolean deriveSideFinishRight( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return true;
	}

	/**
	 * Set if part needs side finish on right side (at x = dx).
	 *
	 * @param   sideFinishRight     Side finish on right side?
	 */
	public void setSideFinishRight( final boolean sideFinishRight )
	{
		_sideFinishRight.set( sideFinishRight );
	}

	// PROPERTY: sideFinishFront

	/**
	 * Check if part needs side finish on front side (at y = 0).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on front side;
	 *          {@code false} otherwise.
	 */
	public boolean isSideFinishFront( @Nullable final CompositeMaterialPanel context )
	{
		// This uses the same three-way order as isSideFinishLeft.
		return _sideFinishFront.isEvaluated() ? _sideFinishFront.evaluate( context ).booleanValue() : (_sideFinishFront.isExplicit() || ( context == null && !_sideFinishFront.needUpdate() )) ? _sideFinishFront.get() : _sideFinishFront.setDerived( deriveSideFinishFront( context ) );
	}

	/**
	 * Derive if part needs side finish on front side (at y = 0).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on front side;
	 *          {@code false} otherwise.
	 */
	public boolean deriveSideFinishFront( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return true;
	}

	/**
	 * Set if part needs side finish on front side (at y = 0).
	 *
	 * @param   sideFinishFront     Side finish on front side?
	 */
	public void setSideFinishFront( final boolean sideFinishFront )
	{
		_sideFinishFront.set( sideFinishFront );
	}

	// PROPERTY: sideFinishRear

	/**
	 * Check if part needs side finish on rear side (at y = dy).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on rear side;
	 *          {@code false} otherwise.
	 */
	public boolean isSideFinishRear( @Nullable final CompositeMaterialPanel context )
	{
		// This uses the same three-way order as isSideFinishLeft.
		return _sideFinishRear.isEvaluated() ? _sideFinishRear.evaluate( context ).booleanValue() : (_sideFinishRear.isExplicit() || ( context == null && !_sideFinishRear.needUpdate() )) ? _sideFinishRear.get() : _sideFinishRear.setDerived( deriveSideFinishRear( context ) );
	}

	/**
	 * Derive if part needs side finish on rear side (at y = dy).
	 *
	 * @param   context Evaluator context.
	 *
	 * @return  {@code true} if part needs side finish on rear side;
	 *          {@code false} otherwise.
	 */
	public boolean deriveSideFinishRear( @SuppressWarnings( "UnusedParameters" ) @Nullable final CompositeMaterialPanel context )
	{
		return true;
	}

	/**
	 * Set if part needs side finish on rear side (at y = dy).
	 *
	 * @param   sideFinishRear     Side finish on rear side?
	 */
	public void setSideFinishRear( final boolean sideFinishRear )
	{
		_sideFinishRear.set( sideFinishRear );
	}

	protected void init( final PanelComposite parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case INDEX:
				result = getIndex();
				break;

			case FIRST:
				result = isFirst();
				break;

			case LAST:
				result = isLast();
				break;

			case NAME:
				result = getName();
				break;

			case X:
				// Reading by name passes no context, so evaluated fields are evaluated with null
				// and derived fields come from the cache when they are valid.
				result = getX( null );
				break;

			case Y:
				result = getY( null );
				break;

			case Z:
				result = getZ( null );
				break;

			case DX:
				result = getDx( null );
				break;

			case DY:
				result = getDy( null );
				break;

			case DZ:
				result = getDz( null );
				break;

			case MATERIAL:
				result = getMaterial();
				break;

			case SIDE_FINISH_LEFT:
				result = isSideFinishLeft( null );
				break;

			case SIDE_FINISH_RIGHT:
				result = isSideFinishRight( null );
				break;

			case SIDE_FINISH_FRONT:
				result = isSideFinishFront( null );
				break;

			case SIDE_FINISH_REAR:
				result = isSideFinishRear( null );
				break;

			default:
				// Names not handled here fall through to the base class, which may throw
				// NoSuchFieldException.
				result = super.getFieldValue( fieldName );
		}

		return result;
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result , @NotNull final Collection< RomObject > visited , @NotNull final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// The material is visited as well, so that reference traversal reaches the material of the
		// part, whether derived or explicit.
		getReferencedObjects( result , visited , filter , getMaterial() );
	}

	@Override
	public PanelComposite getParent()
	{
		// The cast assumes the parent is always a PanelComposite; any other parent type makes this
		// throw ClassCastException.
		return (PanelComposite)super.getParent();
	}
}
