package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DoorFilling;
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
 * Frame nested in a PortalElementSectionPanelFrame. It copies the parent's product and parts and
 * bounds itself by the parent's space, trimmed to meet the filling's minimum panel sizes.
 */
public class LimitedPortalElementSectionPanelFrame
	extends AbstractDerivedPartsFrame
{
	/**
	 * Field name for field 'parent frame'.
	 */
	public static final String PARENT_FRAME = "parentFrame";

	/**
	 *  The frame this subframe is located in, <code>null</code> indicates the parent frame is the top frame.
	 */
	public final ReferenceValue<PortalElementSectionPanelFrame> _parentFrame;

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
	 * @param model {@link RomModel} owning this LimitedPortalElementSectionPanelFrame object.
	 */
	public LimitedPortalElementSectionPanelFrame( final RomModel< ? > model )
	{
		super( model );

		_parentFrame = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, PARENT_FRAME );
		addField( _parentFrame );

		_product = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "product" );
		addField( _product );

		_parts = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		addField( _parts );
	}

	/**
	 * Constructor.
	 *
	 * @param model  {@link RomModel} owning this LimitedPortalElementSectionPanelFrame object (only tolerated when <code>parent</code> is <code>null</code>).
	 * @param parent Parent (must be an {@link PortalElementSectionPanelFrame}).
	 */
	public LimitedPortalElementSectionPanelFrame( final RomModel< ? > model, @Nullable final PortalElementSectionPanelFrame parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	//********************************************************************************************
	// Derived fields.
	//********************************************************************************************

	/**
	 * Get the parent frame.
	 *
	 * @return Parent frame.
	 */
	public PortalElementSectionPanelFrame getParentFrame()
	{
		if ( !_parentFrame.needUpdate() )
			return _parentFrame.get();

		return _parentFrame.setDerived( deriveParentFrame() );
	}

	/**
	 * Derive parent frame.
	 *
	 * @return Parent frame.
	 */
	public PortalElementSectionPanelFrame deriveParentFrame()
	{
		// This is only a fallback, since init sets the parent frame explicitly; once invalidated,
		// the value becomes null.
		return null;
	}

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
		// Parts are copied from the parent frame rather than defined separately.
		_parts.setAll( getParent().getParts() );
	}

	/**
	 * Initialize the object.
	 *
	 * @param parent Parent (must be a {@link PortalElementSectionPanelFrame}).
	 */
	protected void init( final PortalElementSectionPanelFrame parent )
	{
		super.init( parent );

		_parentFrame.set( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case PARENT_FRAME:  return getParentFrame();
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

		getReferencedObjects( result, visited, filter, getParentFrame() );
		getReferencedObjects( result, visited, filter, getProduct() );
		getReferencedObjects( result, visited, filter, getParts() );
	}

	/**
	 * Get parent.
	 *
	 * @return Model object containing this one.
	 */
	@Override
	public PortalElementSectionPanelFrame getParent()
	{
		return (PortalElementSectionPanelFrame)super.getParent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractPartsFrame deriveBase()
	{
		return getParent().getBase();
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * Limited by the available space in the parent frame, reduced where the filling's minimum panel top width or side height is not met.
	 */
	@Override
	public Bounds3D deriveBaseLimits()
	{
		final PortalElementSectionPanelFrame parent = getParent();
		final PortalElementSection section = parent.getParent();
		final DoorFilling filling = section.getFilling();

		final Bounds3D parentLimits = parent.getBaseLimits();

		// The box starts from the parent's limits, is shifted right by the top-left adjustment,
		// and uses the parent's own size.
		double x1 = parentLimits.minX() + parent.getTopLeftAdjustX();
		double y1 = parentLimits.minY();
		double z1 = parentLimits.minZ();
		double x2 = x1 + parent.getDx();
		double y2 = y1 + parent.getDy();
		double z2 = z1 + parent.getDz();

		if ( filling != null )
		{
			double minimumTopWidth = filling.getMinPanelTopWidth();
			if ( parent.getTopWidth() < minimumTopWidth )
			{
				// If the top is narrower than the filling minimum, the height is lowered by the
				// width shortfall times the steeper top grade. Example: minimum 200, top 150,
				// grades 0.5 and 0.3 lowers z2 by 25.
				z2 -= ( minimumTopWidth - parent.getTopWidth() ) * Math.max( parent.getTopLeftGrade(), parent.getTopRightGrade() );
			}

			double minimumSideHeight = filling.getMinPanelSideHeight();
			// Only applies when the side is too low but the top corner is high enough to reach the
			// minimum height along the slope.
			if ( ( parent.getLeftHeight() < minimumSideHeight ) && ( parent.getTopLeftHeight() > minimumSideHeight ) )
			{
				// The horizontal distance along the slope at which the minimum side height is
				// reached. Example: minimum 300, left height 200, grade 0.5 gives 200.
				double topStraightWidth = ( minimumSideHeight - parent.getLeftHeight() ) / parent.getTopLeftGrade();
				// The inset is applied only when it stays within the sloped top section.
				if ( topStraightWidth < parent.getTopLeftWidth() )
				{
					x1 += topStraightWidth;
				}
			}
			if ( ( parent.getRightHeight() < minimumSideHeight ) && ( parent.getTopRightHeight() > minimumSideHeight ) )
			{
				double topStraightWidth = ( minimumSideHeight - parent.getRightHeight() ) / parent.getTopRightGrade();
				if ( topStraightWidth < parent.getTopRightWidth() )
				{
					x2 -= topStraightWidth;
				}
			}
		}

		return new Bounds3D( new Vector3D( x1, y1, z1 ), new Vector3D( x2, y2, z2 ) );
	}

	@Override
	public double deriveSlopeOffset()
	{
		return getParent().getSlopeOffset();
	}
}
