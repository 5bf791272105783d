package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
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
 * Fixed hardware
 */
public class FixedHardwareApplication
extends HardwareArticleApplication
{
	/**
	 * ROM class for field: Value reference: Parent product directly implied by p2p
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this , false , FieldValue.Protection.EDITABLE , "parentProduct" );

	/**
	 * ROM class for field: Base coordinate system: Placement matrix of this application
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.EDITABLE , "p2p" );

	/**
	 * ROM class for field: Selected hardware article
	 */
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this , false , FieldValue.Protection.EDITABLE , "hardwareArticle" , HardwareArticle.class );

	/**
	 * ROM class for field: Objects on which hardware applications are allowed to rest
	 */
	public final RomAggregation<Product> _associatedPanels = new RomAggregation<Product>( this , false , FieldValue.Protection.AUTOMATIC , "associatedPanels" , new ReferenceValue<Product>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * ROM class for field: Distance of center of base coordinate system from left border of panel
	 */
	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "dx" );

	/**
	 * ROM class for field: Distance of center of base coordinate system from lower border of panel
	 */
	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "dy" );

	/**
	 * ROM class for field: Vertical offset of hardware application inside mounted object
	 */
	public final FloatValue _dz = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "dz" );

	/**
	 * ROM field name: object should keep solid state at runtime
	 */
	public static final String FIXED_COLLIDE = "fixedCollide";

	/**
	 * ROM class for field: object should keep solid state at runtime
	 */
	public final BooleanValue _fixedCollide = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "fixedCollide" );

	/**
	 * Create empty object.
	 * Only the model is set; this may be used as the first step in de-serializing a ROM object.
	 *
	 * @param model Model to which the object belongs.
	 */
	public FixedHardwareApplication( final RomModel<?> model )
	{
		super( model );

		// Fields are registered in this order, and the field list of the object follows it, so a
		// new field should be added here as well as declared above.
		addField( _parentProduct );
		addField( _p2p );
		addField( _hardwareArticle );
		addField( _associatedPanels );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _fixedCollide );
	}

	/**
	 * Create new ROM object; only the parent is set. Can be used as the
	 * first step in initializing a new ROM object.
	 *
	 * @param model Model to which the object belongs.
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param parentProduct Value reference: Parent product directly implied by p2p
	 * @param p2p Base coordinate system: Placement matrix of this application
	 * @param hardwareArticle Selected hardware article
	 */
	public FixedHardwareApplication( final RomModel<?> model, @Nullable final com.rentario.rom.RomObject parent, final Product parentProduct, final Matrix3D p2p, final HardwareArticle hardwareArticle )
	{
		// When a parent is given, the object joins the parent's model and the model argument is
		// ignored; only a null parent falls back to the passed model.
		this( (parent != null) ? parent.getROM() : model );
		// Must run after the fields are registered by the delegated constructor, otherwise the
		// values set in init would land on fields the object does not yet know.
		init( parent, parentProduct, p2p, hardwareArticle );
	}

	@Override
	public Product getParentProduct()
	{
		// A stale field is recomputed through deriveParentProduct and stored as derived; otherwise
		// the stored value is returned without recomputing.
		return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_parentProduct} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * @return Value derived.
	 */
	public Product deriveParentProduct()
	{
		// Without an override the derived parent product is null, so callers of getParentProduct
		// must handle a missing parent.
		return null;
	}

	/**
	 * Set value of field {@link #getParentProduct() parentProduct}.
	 *
	 * @param parentProduct New value.
	 */
	public void setParentProduct( final Product parentProduct )
	{
		_parentProduct.set( parentProduct );
	}

	@Override
	public Matrix3D getP2p()
	{
		// Same lazy pattern as the parent product: derive only when the field reports it needs an
		// update.
		return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_p2p} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * @return Value derived.
	 */
	public Matrix3D deriveP2p()
	{
		// Without an override the placement falls back to the identity matrix, so the application
		// sits at the origin of its parent.
		return Matrix3D.IDENTITY;
	}

	/**
	 * Set value of field {@link #getP2p() p2p}.
	 *
	 * @param p2p New value.
	 */
	public void setP2p( final Matrix3D p2p )
	{
		_p2p.set( p2p );
	}

	@Override
	public HardwareArticle getHardwareArticle()
	{
		return _hardwareArticle.needUpdate() ? _hardwareArticle.setDerived( deriveHardwareArticle() ) : _hardwareArticle.get();
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_hardwareArticle} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * @return Value derived.
	 */
	public HardwareArticle deriveHardwareArticle()
	{
		return null;
	}

	/**
	 * Set value of field {@link #getHardwareArticle() hardwareArticle}.
	 *
	 * @param hardwareArticle New value.
	 */
	public void setHardwareArticle( final HardwareArticle hardwareArticle )
	{
		_hardwareArticle.set( hardwareArticle );
	}

	@Override
	public AugmentedList<Product> getAssociatedPanels()
	{
		// The aggregation is filled in place by deriveAssociatedPanels rather than returned, so
		// updateDone must follow to mark the derived content as current.
		if ( _associatedPanels.needUpdate() )
		{
			deriveAssociatedPanels();
			return _associatedPanels.updateDone();
		}

		return _associatedPanels;
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_associatedPanels} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * The field is of an aggregation type; internal representation is
	 * managed by {@link RomAggregation}.
	 *
	 * @see RomAggregation#updateDone()
	 */
	public void deriveAssociatedPanels()
	{
	}

	@Override
	public double getDx()
	{
		return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_dx} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * @return Value derived.
	 */
	public double deriveDx()
	{
		// With no override, dx, dy and dz all derive to zero, placing the base at the panel's
		// lower left corner with no vertical offset.
		return 0;
	}

	/**
	 * Set value of field {@link #getDx() dx}.
	 *
	 * @param dx New value.
	 */
	public void setDx( final double dx )
	{
		_dx.set( dx );
	}

	@Override
	public double getDy()
	{
		return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_dy} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * @return Value derived.
	 */
	public double deriveDy()
	{
		return 0;
	}

	/**
	 * Set value of field {@link #getDy() dy}.
	 *
	 * @param dy New value.
	 */
	public void setDy( final double dy )
	{
		_dy.set( dy );
	}

	@Override
	public double getDz()
	{
		return _dz.needUpdate() ? _dz.setDerived( deriveDz() ) : _dz.get();
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_dz} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * @return Value derived.
	 */
	public double deriveDz()
	{
		return 0;
	}

	/**
	 * Set value of field {@link #getDz() dz}.
	 *
	 * @param dz New value.
	 */
	public void setDz( final double dz )
	{
		_dz.set( dz );
	}

	/**
	 * Collision state follows the fixed-collide flag, which derives to true unless overridden or
	 * set.
	 */
	@Override
	public boolean deriveCollide()
	{
		return isFixedCollide();
	}

	/**
	 * Returns whether the object should keep collision solid state at runtime.
	 *
	 * @return <code>true</code> if this object should keep solid state at runtime; <code>false</code> if this object can toggle solid state at runtime.
	 */
	public boolean isFixedCollide()
	{
		return _fixedCollide.needUpdate() ? _fixedCollide.setDerived( deriveFixedCollide() ) : _fixedCollide.get();
	}

	/**
	 * Derive field.
	 *
	 * The field {@link #_fixedCollide} is marked as derived, and must be
	 * derived by overriding this method.
	 *
	 * @return Value derived.
	 */
	public boolean deriveFixedCollide()
	{
		// Defaults to keeping the solid state, so toggling at runtime must be enabled explicitly.
		return true;
	}

	/**
	 * Set value indicating whether the object should keep collision solid state at runtime.
	 *
	 * @param fixedCollide New value.
	 */
	public void setFixedCollide( final boolean fixedCollide )
	{
		_fixedCollide.set( fixedCollide );
	}

	/**
	 * Complete initialization of ROM object.
	 *
	 * @param parent Parent of the ROM object. Some object have no parent, so this may be {@code null}.
	 * @param parentProduct Value reference: Parent product directly implied by p2p
	 * @param p2p Base coordinate system: Placement matrix of this application
	 * @param hardwareArticle Selected hardware article
	 */
	protected void init( final com.rentario.rom.RomObject parent, final Product parentProduct, final Matrix3D p2p, final HardwareArticle hardwareArticle )
	{
		// The parent is initialized before the fields are set, matching the order used by the
		// other init methods.
		super.init( parent );
		_parentProduct.set( parentProduct );
		_p2p.set( p2p );
		_hardwareArticle.set( hardwareArticle );
	}

	/**
	 * Get field value.
	 *
	 * @param fieldName Name of field.
	 *
	 * @return Value of field.
	 *
	 * @throws NoSuchFieldException When the named field does not exist.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "parentProduct":
				return getParentProduct();
			case "p2p":
				return getP2p();
			case "hardwareArticle":
				return getHardwareArticle();
			case "associatedPanels":
				return getAssociatedPanels();
			case "dx":
				return getDx();
			case "dy":
				return getDy();
			case "dz":
				return getDz();
			// Uses the constant so the switch label stays equal to the name given to the field.
			case FIXED_COLLIDE:
				return isFixedCollide();
		}

		// Names not handled here are passed to the superclass, which reports unknown names with
		// NoSuchFieldException.
		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// Only the parent product and associated panels are object references added here; the
		// hardware article is an external reference and is not walked.
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getAssociatedPanels() );
	}

	/**
	 * Add (or update) fixed hardware application.
	 *
	 * @param _model Model for new hardware application.
	 * @param applications Collection of fixed hardware applications.
	 * @param index Index for new or current application.
	 * @param parent Parent for new application.
	 * @param parentProduct Value reference: Parent product directly implied by p2p
	 * @param p2p Base coordinate system: Placement matrix of this application
	 * @param hardwareArticle Selected hardware article
	 *
	 * @return Fixed hardware application.
	 */
	public static FixedHardwareApplication addApplication( final RomModel<?> _model, final AugmentedList<FixedHardwareApplication> applications, final int index, final com.rentario.rom.RomObject parent, final Product parentProduct, final Matrix3D p2p, final HardwareArticle hardwareArticle )
	{
		FixedHardwareApplication application = null;

		// An index inside the list reuses and overwrites the existing application, keeping its
		// parent; an index at or past the end appends a new one, so a gap index still adds at the
		// end, not at that index.
		if ( index < applications.size() )
		{
			application = applications.get( index );
			application._parentProduct.set( parentProduct );
			application._p2p.set( p2p );
			application._hardwareArticle.set( hardwareArticle );
		}
		else
		{
			application = new FixedHardwareApplication( _model, parent, parentProduct, p2p, hardwareArticle );
			applications.add( application );
		}

		return application;
	}

	/**
	 * Checks for equivalence of this hardware application to another one.
	 *
	 * @param other the other hardware application to compare with
	 *
	 * @return true if the specified other hardware application is equivalent to this one
	 */
	@SuppressWarnings( "FloatingPointEquality" )
	public boolean equivalentTo( final HardwareApplication other )
	{
		// Products and articles are compared by identity, the matrix by equals, and offsets by
		// exact floating equality, so values that differ only by rounding are not equivalent. The
		// size check must stay here because the loop below indexes the other list by this list's
		// indices.
		boolean result = ( getParentProduct() == other.getParentProduct() ) && getP2p().equals( other.getP2p() ) && ( getHardwareArticle() == other.getHardwareArticle() ) && ( getAssociatedPanels().size() == other.getAssociatedPanels().size() ) && ( getDx() == other.getDx() ) && ( getDy() == other.getDy() ) && ( getDz() == other.getDz() );

		if ( result )
		{
			final AugmentedList<Product> associatedPanels = getAssociatedPanels();
			final AugmentedList<Product> otherAssociatedPanels = other.getAssociatedPanels();

			// Panels must match in the same order; the same set in a different order is not
			// equivalent.
			for ( int i = 0 ; i < associatedPanels.size() ; i++ )
			{
				if ( associatedPanels.get( i ) != otherAssociatedPanels.get( i ) )
				{
					result = false;
					break;
				}
			}
		}

		return result;
	}
}
