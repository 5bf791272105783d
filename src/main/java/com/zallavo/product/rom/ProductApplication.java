package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for {@link Product} applications.
 */
@SuppressWarnings({ "WeakerAccess", "UnnecessaryJavaDocLink" })
public abstract class ProductApplication
	extends RomObject
{
	/*
	** Constants
	*/
	/** Handling of a product application. */
	@SuppressWarnings( "JavaDoc" )
	public enum Handling
	{
		DEFAULT,
		PICK,
		ASSEMBLE,
		PACKAGE,
		COLLECT,
		SEPARATE,
		REMOVE
	}

	/**
	 * Vector with all zero elements.
	 */
	public static final Vector3D ZERO = new Vector3D( 0.0, 0.0, 0.0 );

	/**
	 * Vector pointing along positive X axis.
	 */
	public static final Vector3D POSITIVE_X_AXIS = new Vector3D( 1.0, 0.0, 0.0 );

	/**
	 * Vector pointing along negative X axis.
	 */
	public static final Vector3D NEGATIVE_X_AXIS = new Vector3D( -1.0, 0.0, 0.0 );

	/**
	 * Vector pointing along positive Y axis.
	 */
	public static final Vector3D POSITIVE_Y_AXIS = new Vector3D( 0.0, 1.0, 0.0 );

	/**
	 * Vector pointing along negative Y axis.
	 */
	public static final Vector3D NEGATIVE_Y_AXIS = new Vector3D( 0.0, -1.0, 0.0 );

	/**
	 * Vector pointing along positive Z axis.
	 */
	public static final Vector3D POSITIVE_Z_AXIS = new Vector3D( 0.0, 0.0, 1.0 );

	/**
	 * Vector pointing along negative Z axis.
	 */
	public static final Vector3D NEGATIVE_Z_AXIS = new Vector3D( 0.0, 0.0, -1.0 );

	/**
	 * Identity matrix for use in ROMification code.
	 */
	public static final Matrix3D IDENTITY = new Matrix3D( 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0 );

	/*
	** Fields
	*/
	/** Name of {@code parentProduct} field (for {@link #getFieldValue(String)}). */
	public static final String PARENT_PRODUCT = "parentProduct";

	/** Name of {@code p2p} field (for {@link #getFieldValue(String)}). */
	public static final String P2P = "p2p";

	// Cached derived copy of getP2p() as seen by visual representations; recomputed through
	// deriveVisualP2p() whenever the field reports it needs an update.
	public final Matrix3dValue _visualP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, VISUAL_P2P );

	/** Name of {@code visualP2p} field (for {@link #getFieldValue(String)}). */
	public static final String VISUAL_P2P = "visualP2p";

	// Cached product of this P2P with every ancestor's P2P, so the result maps this application
	// into the root product's coordinates.
	public final Matrix3dValue _combinedP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, COMBINED_P2P );

	/** Name of {@code combinedP2p} field (for {@link #getFieldValue(String)}). */
	public static final String COMBINED_P2P = "combinedP2p";

	// Same chain as the combined P2P, but every link uses the visual P2P instead of the actual
	// one.
	public final Matrix3dValue _combinedVisualP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, COMBINED_VISUAL_P2P );

	/** Name of {@code combinedVisualP2p} field (for {@link #getFieldValue(String)}). */
	public static final String COMBINED_VISUAL_P2P = "combinedVisualP2p";

	/** Name of {@code handling} field (for {@link #getFieldValue(String)}). */
	public static final String HANDLING = "handling";

	/**
	 * Resolve properties on this object that were added by subclasses. This
	 * method is called before the default field resolution is applied.
	 * <p>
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
	@SuppressWarnings( "SwitchStatementWithTooFewBranches" )
	@Override
	@NotNull
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		// Only the derived matrix fields are resolved here, so that a read by name goes through
		// their getters and refreshes a stale cache; every other name falls through to the
		// superclass.
		switch ( name )
		{
			case VISUAL_P2P: return getVisualP2p();
			case COMBINED_P2P:return getCombinedP2p();
			case COMBINED_VISUAL_P2P: return getCombinedVisualP2p();

			default: return super.getFieldValue( name );
		}
	}

	/**
	 * Get product to product matrix "seen" by visual representations.
	 *
	 * @return Matrix relative to parent product.
	 */
	@NotNull
	public Matrix3D getVisualP2p( )
	{
		// Returns the cached value while it is current; otherwise derives it again and stores it
		// as a derived value.
		if ( !_visualP2p.needUpdate() )
			return _visualP2p.get();

		return _visualP2p.setDerived( deriveVisualP2p() );
	}

	// Hook for subclasses whose visual placement differs from the actual one; by default the
	// visual matrix equals the actual P2P.
	@NotNull
	public Matrix3D deriveVisualP2p( )
	{
		return getP2p();
	}

	/**
	 * Get product to product matrix with respect to built product.
	 *
	 * @return Matrix relative to built-product.
	 */
	@NotNull
	public Matrix3D getCombinedP2p( )
	{
		if ( !_combinedP2p.needUpdate() )
			return _combinedP2p.get();

		return _combinedP2p.setDerived( deriveCombinedP2p() );
	}

	// Multiplies the local matrix on the left of the parent's combined matrix, so the local
	// transform is applied first. The recursion climbs through the parent's cached
	// getCombinedP2p(), so a change higher up only takes effect here once this field is flagged
	// for update.
	@NotNull
	public Matrix3D deriveCombinedP2p( )
	{
		return getParentProduct() == null ? getP2p() : getP2p().multiply( getParentProduct().getCombinedP2p() );
	}

	/**
	 * Get product to product matrix with respect to built product.
	 *
	 * @return Matrix relative to built-product.
	 */
	@NotNull
	public Matrix3D getCombinedVisualP2p( )
	{
		if ( !_combinedVisualP2p.needUpdate() )
			return _combinedVisualP2p.get();

		return _combinedVisualP2p.setDerived( deriveCombinedVisualP2p() );
	}

	// Visual counterpart of deriveCombinedP2p(); a root application returns just its own visual
	// P2P.
	@NotNull
	public Matrix3D deriveCombinedVisualP2p( )
	{
		return getParentProduct() == null ? getVisualP2p() : getVisualP2p().multiply( getParentProduct().getCombinedVisualP2p() );
	}

	/**
	 * @return Handling of this product
	 */
	@Nullable
	public abstract Handling getHandling( );

	/*
	** Constructors
	*/

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 */
	protected ProductApplication( @NotNull final RomModel<?> model )
	{
		// Fields have to be registered after the superclass is built, because addField() needs the
		// object to be part of the model.
		super( model );

		addField( _visualP2p );
		addField( _combinedP2p );
		addField( _combinedVisualP2p );
	}

	/**
	 * Creates new product.
	 *
	 * @param model  Model to which the product belongs.
	 * @param parent Parent product (may be {@code null}).
	 */
	@SuppressWarnings( "ConstantConditions" )
	public ProductApplication( @NotNull final RomModel<?> model , @Nullable final RomObject parent )
	{
		// A non-null parent decides the model, so the new object always joins the same model as
		// its parent; the model argument is used only for root objects.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Initializes this product.  Any preparations usually done in the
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
	protected void init( @Nullable final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Get parent product.
	 *
	 * @return Parent product; {@code null} if this product is not a sub-
	 * product.
	 */
	@Nullable
	public abstract Product getParentProduct( );

	/**
	 * Get product to product matrix.
	 *
	 * @return Matrix relative to parent product.
	 */
	public abstract Matrix3D getP2p( );

	/*
	** 3D transformation methods
	*/

	/**
	 * Test if this product application is part of the specified product type. This
	 * means that the specified type is the type of any ancestor this product.
	 *
	 * @param type Product type.
	 *
	 * @return {@code true} if this application is part of the specified type;
	 * {@code false} if not.
	 */
	public boolean partOf( @NotNull final String type )
	{
		return getAncestorProduct( type ) != null;
	}

	/**
	 * Check if this product application has the specified product as an ancestor.
	 *
	 * @param product Product to test for.
	 *
	 * @return {@code true} if the specified product is an ancestor of
	 * this product application; {@code false} if not.
	 */
	public boolean hasAncestorProduct( @NotNull final Product product )
	{
		boolean result = false;

		// Walks strictly upward from the parent and compares by identity, so this application
		// never counts as its own ancestor.
		for ( Product ancestor = getParentProduct(); ancestor != null; ancestor = ancestor.getParentProduct() )
		{
			if ( ancestor == product )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Check if this product application is an ancestor of the given product application.
	 *
	 * @param other Other product application to test for.
	 *
	 * @return {@code true} if the specified product application is a sub-product
	 * of this product (or a sub-product thereof); {@code false} if not.
	 */
	public boolean isAncestorOf( @Nullable final ProductApplication other )
	{
		boolean result = false;

		if ( other != null )
		{
			for ( Product ancestor = other.getParentProduct(); ancestor != null; ancestor = ancestor.getParentProduct() )
			{
				if ( this == ancestor )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Check if this product application is equal to or an ancestor of
	 * the given product application.
	 *
	 * @param other Other product application to test for.
	 *
	 * @return {@code true} if the specified product application is a sub-product
	 * of this product (or a sub-product thereof); {@code false} if not.
	 */
	public boolean isOrAncestorOf( @Nullable final ProductApplication other )
	{
		boolean result = false;

		// Unlike isAncestorOf(), the walk starts at other itself, so this returns true when other
		// is this same object; a null other gives false.
		for ( ProductApplication ancestor = other; ancestor != null; ancestor = ancestor.getParentProduct() )
		{
			if ( this == ancestor )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Get an ancestor product with the given type from this product application.
	 *
	 * @param type Product type to search for.
	 *
	 * @return Ancestor product with the given type if found;
	 * {@code null} if not.
	 */
	@Nullable
	public Product getAncestorProduct( @NotNull final String type )
	{
		Product result = null;

		// Returns the nearest matching ancestor, checking the parent first; this application's own
		// type is never checked.
		for ( Product product = getParentProduct(); product != null; product = product.getParentProduct() )
		{
			if ( product.getType().equals( type ) )
			{
				result = product;
				break;
			}
		}

		return result;
	}

	/**
	 * Get transform matrix from this product application to the specified product.
	 *
	 * @param other Other product to get transform to for.
	 *
	 * @return Transform matrix from this product application to the
	 * other product.
	 */
	public Matrix3D getTransformTo( @Nullable final Product other )
	{
		return getTransformTo( other, false );
	}

	/**
	 * Get transform matrix from this product application to the specified product.
	 *
	 * @param other Other product to get transform to for.
	 * @param visual Return the visual P2P instead of the actual P2P
	 *
	 * @return Transform matrix from this product application to the
	 * other product.
	 */
	public Matrix3D getTransformTo( @Nullable final Product other, boolean visual )
	{
		// Both null and this same object as target give the identity matrix.
		Matrix3D result = Matrix3D.IDENTITY;
		if ( other != null && other != this )
		{
			/* Find common Product ancestor. Note: substitute this if it is an instance of Product. */
			final Product commonAncestor = ( ( this instanceof Product ) ? (Product) this : getParentProduct() ).getCommonAncestor( other );

			/* Get product application to product matrix. */
			if ( commonAncestor == null )
			{
				// With no common ancestor, only the local matrix relative to the parent is
				// returned, not a full transform into the other tree.
				result = visual ? getVisualP2p() : getP2p(); // other product is part of another system?
			}
			else
			{
				/* Get matrix from this ProductApplication to the common ancestor. */
				Matrix3D thisToCommon = Matrix3D.IDENTITY;
				if ( this != commonAncestor )
				{
					thisToCommon = visual ? getVisualP2p() : getP2p();
					// Accumulates matrices from this application up to, but not including, the
					// common ancestor; this relies on the common ancestor really being in this
					// application's parent chain.
					for ( Product product = getParentProduct(); product != commonAncestor; product = product.getParentProduct() )
						thisToCommon = thisToCommon.multiply( visual ?  product.getVisualP2p() :  product.getP2p() );

					result = thisToCommon;
				}

				/* Get matrix from other to the common ancestor. */
				if ( other != commonAncestor )
				{
					Matrix3D otherToCommon = visual ?  other.getVisualP2p() :  other.getP2p();
					for ( Product product = other.getParentProduct(); product != commonAncestor; product = product.getParentProduct() )
						otherToCommon = otherToCommon.multiply( visual ?  product.getVisualP2p() : product.getP2p() );

					// Result maps this application to the common ancestor and then, through the
					// inverse, into the other product's space. For example, other.p2p =
					// translate(5,0,0) under the common ancestor while this sits at the common
					// ancestor itself: the result is translate(-5,0,0).
					if ( this != commonAncestor )
						result = thisToCommon.multiply( otherToCommon.inverse() );
					else
						result = otherToCommon.inverse();
				}
			}
		}

		return result;
	}
}
