package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Center frame of a PortalConfiguration, lying between the left side and the centre width. It
 * takes the product from its parent and derives no parts.
 */
public class PortalConfigurationCenterFrame
	extends AbstractDerivedPartsFrame
{
	/**
	 * The {@link Product} to use for the frame.
	 */
	public final ReferenceValue<Product> _product;

	/**
	 * The {@link PartDefinition}s defining the frame.
	 */
	public final RomAggregation<PartDefinition> _parts;

	/**
	 * Constructor without parent. Does not result in a usable instance.
	 *
	 * @param model {@link RomModel} owning this PortalConfigurationCenterFrame object.
	 */
	public PortalConfigurationCenterFrame( final RomModel< ? > model )
	{
		super( model );

		_product = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "product" );
		addField( _product );

		_parts = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		addField( _parts );
	}

	/**
	 * Constructor.
	 *
	 * @param model  {@link RomModel} owning this PortalConfigurationCenterFrame object (only tolerated when <code>parent</code> is <code>null</code>).
	 * @param parent Parent (must be a {@link PortalConfiguration}).
	 */
	public PortalConfigurationCenterFrame( final RomModel< ? > model, @Nullable final PortalConfiguration parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	//********************************************************************************************
	// Derived fields.
	//********************************************************************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Product getProduct()
	{
		if ( !_product.needUpdate() )
			return _product.get();

		return _product.setDerived( deriveProduct() );
	}

	/**
	 * Derive product to use for the frame.
	 *
	 * @return The product to use for the frame. May be <code>null</code>.
	 */
	public Product deriveProduct()
	{
		return getParent().getProduct();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AugmentedList< PartDefinition > getParts()
	{
		if ( !_parts.needUpdate() )
			return _parts;

		deriveParts();
		return _parts.updateDone();
	}

	/**
	 * Derive the part definitions for the part.
	 */
	public void deriveParts()
	{
	}

	/**
	 * Initialize the object.
	 *
	 * @param parent Parent (must be a {@link PortalConfiguration}).
	 */
	protected void init( final PortalConfiguration parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case "product":     return getProduct();
			case "parts":       return getParts();
		}
		return super.getFieldValue( fieldName );
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result,
	                                                             final Collection< RomObject > visited,
	                                                             final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getProduct() );
		getReferencedObjects( result, visited, filter, getParts() );
	}

	/**
	 * Get parent.
	 *
	 * @return Model object containing this one.
	 */
	@Override
	public PortalConfiguration getParent()
	{
		return (PortalConfiguration)super.getParent();
	}

	/**
	 * Derive base frame limits for this frame, respects {@link PortalConfiguration} dimensions.
	 *
	 * @return The {@link Bounds3D}.
	 */
	@Override
	public Bounds3D deriveBaseLimits()
	{
		final double x1 = getParent().getLeftSideWidth();
		final double x2 = x1 + getParent().getCenterWidth();
		final double y1 = 0;
		final double y2 = getParent().getDy();
		final double z1 = 0;
		final double z2 = getParent().getCenterHeight();

		// The lower corner is written with literal zeros, which match y1 and z1. Example: left
		// side 400 and centre 800 give X from 400 to 1200.
		return new Bounds3D( new Vector3D( x1, 0, 0 ), new Vector3D( x2, y2, z2 ) );
	}
}
