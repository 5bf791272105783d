package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Embedded damper application.
 */
public class FrontEmbeddedDamperApplication
	extends HardwareArticleApplication
{
	/**
	 * The name of the field {@link #_front}.
	 */
	public static final String FRONT = "front";

	/**
	 * The name of the field {@link #_right}.
	 */
	public static final String RIGHT = "right";

	/**
	 * The name of the field {@link #_top}.
	 */
	public static final String TOP = "top";

	/**
	 * The name of the field {@link #_onFront}.
	 */
	public static final String ON_FRONT = "onFront";

	/**
	 * The name of the field {@link #_baseTransform}.
	 */
	public static final String BASE_TRANSFORM = "baseTransform";

	/**
	 * (INTERNAL) referenced ({@link FrontPaneel}).
	 */
	public final ReferenceValue<FrontPaneel> _front = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, FRONT );
 	/**
	 * (INTERNAL) flag.
	 */
	public final BooleanValue _right = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, RIGHT );
 	/**
	 * (INTERNAL) flag.
	 */
	public final BooleanValue _top = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, TOP );
 	/**
	 * (INTERNAL) flag.
	 */
	public final BooleanValue _onFront = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, ON_FRONT );
 	/**
	 * (INTERNAL) referenced ({@link Product}).
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );
 	/**
	 * (INTERNAL) vector transformation.
	 */
	public final Matrix3dValue _baseTransform = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, BASE_TRANSFORM );
 	/**
	 * (INTERNAL) vector transformation.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
 	/**
	 * (INTERNAL) referenced ({@link HardwareArticle}).
	 */
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );
 	/**
	 * (INTERNAL) referenced ({@link Product}, collection).
	 */
	public final RomAggregation<Product> _associatedPanels = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
 	/**
	 * (INTERNAL) size (dimension).
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
 	/**
	 * (INTERNAL) size (dimension).
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
 	/**
	 * (INTERNAL) size (dimension).
	 */
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

	/**
	 * Create "empty" object.
	 *
	 * @param model Model to which this {@link RomObject} belongs.
	 */
	public FrontEmbeddedDamperApplication( final RomModel< ? > model )
	{
		super( model );
		addField( _front );
		addField( _right );
		addField( _top );
		addField( _onFront );
		addField( _parentProduct );
		addField( _baseTransform );
		addField( _p2p );
		addField( _hardwareArticle );
		addField( _associatedPanels );
		addField( _dx );
		addField( _dy );
		addField( _dz );
	}

	/**
	 * Create new object.
	 *
	 * @param model        Model to which this {@link RomObject} belongs.
	 * @param parent       Parent {@link RomObject}.
	 * @param front        The {@link FrontPaneel} this {@link FrontEmbeddedDamperApplication} belongs to.
	 * @param damperHardware Hardware article of the damper.
	 * @param right {@code true} if the damper is placed on the right side.
	 * @param top   {@code true} if the damper is placed on top (according to parent).
	 * @param onFront {@code true} if the damper is placed on the front.
	 */
	public FrontEmbeddedDamperApplication( final RomModel< ? > model, @Nullable final FrontEmbeddedDampingMethod parent, final FrontPaneel front, final HardwareArticle damperHardware, final boolean right, final boolean top, final boolean onFront )
	{
		// The object is created in the parent's model when a parent is given, so the model
		// argument is only used when the parent is null.
		this( ( parent != null ) ? parent.getROM() : model );

		// This runs after the chained constructor, because the fields must be registered with
		// addField before init assigns their values.
		init( parent, front, damperHardware, right, top, onFront );
	}

	/**
	 * Get the {@link FrontPaneel} this {@link FrontEmbeddedDamperApplication} belongs to.
	 *
	 * @return The {@link FrontPaneel} this {@link FrontEmbeddedDamperApplication} belongs to.
	 */
	public FrontPaneel getFront( )
	{
		// This follows the lazy-cache pattern used by every getter here: a stored value is
		// returned until the field is flagged for update, and only then is it derived again.
		if ( !_front.needUpdate() )
			return _front.get();

		return _front.setDerived( deriveFront() );
	}

	/**
	 * Derive the value of the {@link #_front} field.
	 *
	 * @return Derived value.
	 */
	public FrontPaneel deriveFront( )
	{
		// The front has no derivation and comes only from init. If it was never set or needs
		// update, this yields null, and later getters that call getFront() then throw a
		// NullPointerException.
		return null;
	}

	/**
	 * @return {@code true} if the damper is placed on the right side.
	 */
	public boolean isRight( )
	{
		if ( !_right.needUpdate() )
			return _right.get();

		return _right.setDerived( deriveRight() );
	}

	/**
	 * Derive the value of the {@link #_right} field.
	 *
	 * @return Derived value.
	 */
	public boolean deriveRight( )
	{
		// Like top and onFront, the side flag is an input set by init, and the derivation falls
		// back to false.
		return false;
	}

	/**
	 * @return {@code true} if the damper is placed on top (according to parent).
	 */
	public boolean isTop( )
	{
		if ( !_top.needUpdate() )
			return _top.get();

		return _top.setDerived( deriveTop() );
	}

	/**
	 * Derive the value of the {@link #_top} field.
	 *
	 * @return Derived value.
	 */
	public boolean deriveTop( )
	{
		return false;
	}

	/**
	 * @return {@code true} if the damper is placed on the front.
	 */
	public boolean isOnFront( )
	{
		if ( !_onFront.needUpdate() )
			return _onFront.get();

		return _onFront.setDerived( deriveOnFront() );
	}

	/**
	 * Derive the value of the {@link #_onFront} field.
	 *
	 * @return Derived value.
	 */
	public boolean deriveOnFront( )
	{
		return false;
	}

	/**
	 * Get parent {@link Product}.
	 *
	 * @return Associated {@link Product}.
	 */
	@Override
	public Product getParentProduct( )
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derive the value of the {@link #_parentProduct} field.
	 *
	 * @return Derived value.
	 */
	public Product deriveParentProduct( )
	{
		// The parent product is the front position's cabinet (getKast), reached through the front.
		// It depends on getFront() being non-null.
		return getFront().getParent().getKast();
	}

	/**
	 * @return The transformation applied to the associated front for this
	 * damper position.
	 */
	public Matrix3D getBaseTransform( )
	{
		if ( !_baseTransform.needUpdate() )
			return _baseTransform.get();

		return _baseTransform.setDerived( deriveBaseTransform() );
	}

	/**
	 * Derive the value of the {@link #_baseTransform} field.
	 *
	 * @return Derived value.
	 */
	public Matrix3D deriveBaseTransform( )
	{
		double dx;
		double dy;
		double dz;
		double xa;
		final double ya = 0.0;
		final double za = 0.0;

		// An offset of exactly 0.0 means none is configured. In that case the damper is placed at
		// half the front's thickness (dz) from each edge.
		double sideDistance = getFront().getDamperSystem().getFrontEmbeddedDamperOffset();
		if ( sideDistance == 0.0 )
			sideDistance = 0.5 * getFront().getDz();

		// When onFront equals right, the damper is measured from the far x edge (dx -
		// sideDistance). Otherwise it is measured from the near edge, because the 180 degree
		// x-rotation used for onFront flips the y/z sense of the local frame. For example, with
		// dx=600, sideDistance=9 and onFront=right=true, x is 591.
		dx = ( isOnFront() == isRight() ) ? ( getFront().getDx() - sideDistance ) : sideDistance;
		// Top places the damper sideDistance below the front's upper y edge. For example, with
		// dy=700 and sideDistance=9, y is 691. Otherwise it sits sideDistance above the lower
		// edge.
		dy = isTop() ? ( getFront().getDy() - sideDistance ) : sideDistance;

		if ( isOnFront() )
		{
			// For the onFront case, the damper is flipped 180 degrees about x and stays at z=0.
			// Otherwise it has no rotation and is moved to the back face at z = front thickness.
			xa = 180.0;
			dz = 0.0;
		}
		else
		{
			xa = 0.0;
			dz = getFront().getDz();
		}

		return Matrix3D.getTransform( xa, ya, za, dx, dy, dz );
	}

	/**
	 * @return Transformation to apply to object geometry to position it
	 * correctly for functional use.
	 */
	@Override
	public Matrix3D getP2p( )
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive the value of the {@link #_p2p} field.
	 *
	 * @return Derived value.
	 */
	public Matrix3D deriveP2p( )
	{
		// The base transform is applied first, in the front's local coordinates, and the result is
		// then carried along by the front's own placement. Swapping the operand order would
		// position the damper incorrectly.
		return getBaseTransform().multiply( getFront().getP2p() );
	}

	/**
	 * Get applied {@link HardwareArticle}.
	 *
	 * @return Applied hardware article.
	 */
	@Override
	public HardwareArticle getHardwareArticle( )
	{
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();

		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	/**
	 * Derive the value of the {@link #_hardwareArticle} field.
	 *
	 * @return Derived value.
	 */
	public HardwareArticle deriveHardwareArticle( )
	{
		return getFront().getDamperSystem().getFrontEmbeddedDamper();
	}

	/**
	 * Get {@link Product} objects for which this {@link HardwareApplication}
	 * should be included in generating the final article list. For leggers,
	 * this may be the same as the parent product, but for anything above e.g.
	 * the top panel, this may be a panel below.
	 *
	 * @return Associated Panels
	 */
	@Override
	public AugmentedList<Product> getAssociatedPanels( )
	{
		// The aggregation itself is returned, not a copy, so callers see later updates in place.
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;

		deriveAssociatedPanels();

		return _associatedPanels.updateDone();
	}

	/**
	 * Derive the value of the {@link #_associatedPanels} field by setting it
	 * to contain only the front.
	 */
	public void deriveAssociatedPanels( )
	{
		// The list is trimmed to one entry and then filled, so any stale entries beyond the front
		// are removed.
		_associatedPanels.setLength( 1 );
		_associatedPanels.set( 0, getFront() );
	}

	/**
	 * The size of the damper. This is {@code 0.0} because
	 * the fact that the damper is embedded in the front.
	 *
	 * @return Dimension (dimension) value.
	 */
	@Override
	public double getDx( )
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive the value of the {@link #_dx} field.
	 *
	 * @return Derived value.
	 */
	public double deriveDx( )
	{
		// The damper is embedded in the front, so it adds no size of its own along any axis.
		return 0.0;
	}

	/**
	 * The size of the damper for axis y.
	 *
	 * @return Dimension (dimension) value.
	 */
	@Override
	public double getDy( )
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive the value of the {@link #_dy} field.
	 *
	 * @return Derived value.
	 */
	public double deriveDy( )
	{
		return 0.0;
	}

	/**
	 * The size of the damper for axis z.
	 *
	 * @return Dimension (dimension) value.
	 */
	@Override
	public double getDz( )
	{
		if ( !_dz.needUpdate() )
			return _dz.get();

		return _dz.setDerived( deriveDz() );
	}

	/**
	 * Derive the value of the {@link #_dz} field.
	 *
	 * @return Derived value.
	 */
	public double deriveDz( )
	{
		return 0.0;
	}

	/**
	 * Initialize the object.
	 *
	 * @param parent     Parent {@link FrontEmbeddedDampingMethod}.
	 * @param front      The {@link FrontPaneel} this {@link FrontEmbeddedDamperApplication} belongs to.
	 * @param damperHardware Hardware article of the damper (not stored).
	 * @param right      {@code true} if the damper is placed on the right side.
	 * @param top        {@code true} if the damper is placed on top (according to parent).
	 * @param onFront    {@code true} if the damper is placed on the front.
	 */
	protected void init( final FrontEmbeddedDampingMethod parent, final FrontPaneel front, final HardwareArticle damperHardware, final boolean right, final boolean top, final boolean onFront )
	{
		// The damper hardware argument is not stored. The article is always derived from the
		// front's damper system.
		super.init( parent );

		_front.set( front );
		_right.set( right );
		_top.set( top );
		_onFront.set( onFront );
	}

	/**
	 * Get value of arbitrary field that belongs to this object.
	 *
	 * @param fieldName Name of {@link FieldValue} to retrieve.
	 *
	 * @return Field value (field may contain {@code null} object).
	 *
	 * @throws NoSuchFieldException if the specified field is not found in this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// The names here must stay in step with those passed to the field constructors. An
		// unmatched name goes to the superclass, which throws NoSuchFieldException.
		return switch ( fieldName )
		{
			case FRONT -> getFront();
			case RIGHT -> isRight();
			case TOP -> isTop();
			case ON_FRONT -> isOnFront();
			case "parentProduct" -> getParentProduct();
			case BASE_TRANSFORM -> getBaseTransform();
			case "p2p" -> getP2p();
			case "hardwareArticle" -> getHardwareArticle();
			case "associatedPanels" -> getAssociatedPanels();
			case "dx" -> getDx();
			case "dy" -> getDy();
			case "dz" -> getDz();
			default -> super.getFieldValue( fieldName );
		};
	}

	/**
	 * Collect references to objects referenced by this one into a collection.
	 *
	 * @param result  Collection of result objects. (filled by this method)
	 * @param visited Collection of objects that have been examined for references already. The key is the identity of each object. This is used to prevent duplicates in the result and for loop in the search. If {@code visited} does not contain the {@link RomObject} it is added and then its references are collected. Otherwise, it is skipped to prevent adding duplicates and/or looping infinitely.
	 * @param filter  Filter to apply. Will include all references of this type.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// These calls go through the getters, so collecting references may trigger derivations as
		// a side effect.
		getReferencedObjects( result, visited, filter, getFront() );
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getAssociatedPanels() );
	}

	@Override
	public FrontEmbeddedDampingMethod getParent( )
	{
		return (FrontEmbeddedDampingMethod) super.getParent();
	}

	public boolean equivalentTo( final HardwareApplication other )
	{
		// Two applications are equivalent when they use the same front instance, compared by
		// identity, and the same three position flags. The hardware article and the transforms are
		// not compared.
		boolean result = other instanceof FrontEmbeddedDamperApplication;

		if ( result )
		{
			final FrontEmbeddedDamperApplication otherDamperApplication = (FrontEmbeddedDamperApplication) other;
			result = ( getFront() == otherDamperApplication.getFront() ) && ( isRight() == otherDamperApplication.isRight() ) && ( isTop() == otherDamperApplication.isTop() ) && ( isOnFront() == otherDamperApplication.isOnFront() );
		}

		return result;
	}

	@Override
	public Matrix3D deriveVisualP2p( )
	{
		// This is the same composition as deriveP2p, but based on the front's visual placement.
		return getBaseTransform().multiply( getFront().getVisualP2p() );
	}
}
