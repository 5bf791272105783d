package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.Product;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Side damper connection.
 *
 */
public abstract class AbstractSideDamperConnection
extends AbstractSquareHardwareSystemConnection
{
	/**
	 * Current damper system.
	 *
	 * The derivation uses {@link #deriveSystem} to compute the value.
	 */
	public final ReferenceValue<DamperSystem> _system = new ReferenceValue<DamperSystem>( this, true, FieldValue.Protection.DERIVED, "system" );

	/**
	 * Current distribution.
	 *
	 * The derivation uses {@link #deriveDistribution} to compute the value.
	 */
	public final ReferenceValue<Distribution> _distribution = new ReferenceValue<Distribution>( this, true, FieldValue.Protection.DERIVED, "distribution" );

	/**
	 * Transformation matrix that relocates the alternate connector's orientation from the panel on which the
	 * hardware is installed to the side panel.
	 *
	 * The derivation uses {@link #deriveAlternateConnectionTransform deriveAlternateConnectionTransform()} to compute the value.
	 */
	public final Matrix3dValue _alternateConnectionTransform = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "alternateConnectionTransform" );

	/**
	 * The alternate connector that is available.
	 *
	 * The derivation uses {@link #deriveAlternateConnectorHardware} to compute the value.
	 */
	public final ExternalReferenceValue<HardwareArticle> _alternateConnectorHardware = new ExternalReferenceValue<HardwareArticle>( this, false, FieldValue.Protection.DERIVED, "alternateConnectorHardware", HardwareArticle.class );

	// Constructors

	/**
	 * Initialize object with default {@link com.rentario.rom ROM} field configuration.
	 *
	 * @param model {@link RomModel} of which this field is an element.
	 */
	protected AbstractSideDamperConnection( final RomModel<?> model )
	{
		super( model );

		addField( _system );
		addField( _distribution );
		addField( _alternateConnectionTransform );
		addField( _alternateConnectorHardware );
	}

	/**
	 * Initialize object with default {@link com.rentario.rom ROM} field configuration.
	 *
	 * @param model  {@link RomModel} of which this field is an element.
	 * @param parent Parent container object.
	 */
	public AbstractSideDamperConnection( final RomModel<?> model, @Nullable final DeurPaneel parent )
	{
		// When a parent is given, its ROM model is used instead of the passed model, so a null
		// parent falls back to the given model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	public DamperSystem getSystem()
	{
		// Cached value is returned until the field is flagged for update; then it is re-derived
		// and stored as derived.
		if ( !_system.needUpdate() )
			return _system.get();

		return _system.setDerived( deriveSystem() );
	}

	/**
	 * Derive current damper system.
	 *
	 * @return Current damper system.
	 */
	public DamperSystem deriveSystem()
	{
		// The damper system always follows the parent door panel, so this connection has no own
		// choice of system.
		return getParent().getDamperSystem();
	}

	@Override
	public Distribution getDistribution()
	{
		if ( !_distribution.needUpdate() )
			return _distribution.get();

		return _distribution.setDerived( deriveDistribution() );
	}

	/**
	 * Derive current distribution.
	 *
	 * @return Current distribution.
	 */
	public Distribution deriveDistribution()
	{
		// Calls getSystem(), so the system field is derived before the distribution.
		return getSystem().getDistribution();
	}

	@Override
	public Matrix3D getAlternateConnectionTransform()
	{
		if ( !_alternateConnectionTransform.needUpdate() )
			return _alternateConnectionTransform.get();

		return _alternateConnectionTransform.setDerived( deriveAlternateConnectionTransform() );
	}

	/**
	 * Derive transformation matrix that relocates the alternate connector's orientation from the panel on which the
	 * hardware is installed to the side panel.
	 *
	 * @return Transformation matrix that relocates the alternate connector's orientation from the panel on which the
	 * hardware is installed to the side panel.
	 */
	public Matrix3D deriveAlternateConnectionTransform()
	{
		// Without an alternate connector the alternate transform is the ordinary connection
		// transform.
		return getConnectionTransform();
	}

	@Override
	public HardwareArticle getAlternateConnectorHardware()
	{
		if ( !_alternateConnectorHardware.needUpdate() )
			return _alternateConnectorHardware.get();

		return _alternateConnectorHardware.setDerived( deriveAlternateConnectorHardware() );
	}

	public HardwareArticle deriveAlternateConnectorHardware()
	{
		// Null here means this connection offers no alternate connector; subclasses override to
		// supply one.
		return null; // no alternate connector
	}

	protected void init( final DeurPaneel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String identifier )
	throws NoSuchFieldException
	{
		switch ( identifier )
		{
			case "system":
				return getSystem();

			case "distribution":
				return getDistribution();

			case "alternateConnectionTransform":
				return getAlternateConnectionTransform();

			case "alternateConnectorHardware":
				return getAlternateConnectorHardware();

			default:
				return ( super.getFieldValue( identifier ) );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visitedObjects, final Class< ? extends T > type )
	{
		super.getReferencedObjects( result, visitedObjects, type );

		// The system and distribution are reported as referenced objects in addition to what the
		// superclass collects.
		getReferencedObjects( result, visitedObjects, type, getSystem() );
		getReferencedObjects( result, visitedObjects, type, getDistribution() );
	}

	@Override
	public DeurPaneel getParent()
	{
		return (DeurPaneel)super.getParent();
	}

	@Override
	public Product deriveParentProduct()
	{
		// Assumes the door panel's parent exposes a cabinet product; a panel without such a parent
		// cannot derive one.
		return getParent().getParent().getKast();
	}

	@Override
	public double derivePreferredConnectorPosition()
	{
		// A value of -1 is returned when no preferred position applies, so callers keep their own
		// placement.
		double result = -1;

		/*
		  For a single connector on a system that uses the grip position, with a vertical connection direction:
		  place the connector at the grip height.
		 */
		if ( ( getConnectorCount() == 1 ) && getSystem().isUseGripPosition() && MathTools.almostEqual( getDirection().z, 1.0 ) )
		{
			final DeurPaneel panel = getParent();
			final double defaultGripOffset = panel.getProductSettings().getDefaultVerticalGripOffset();

			/*
			  We want the connector to be as close as possible to the preferred grip floor offset of the cabinet.

			  Then make sure that the grip itself does not stick out of the panel.
			 */
			final double position = Math.min( Math.max( defaultGripOffset, panel.getCabinet().getPreferredGripFloorOffset() - panel.getP2p().zo ), panel.getDy() - defaultGripOffset ) + panel.getP2p().zo;

			final Matrix3D base = getConnectionTransform();
			final Distribution distribution = getDistribution();

			final double minPosition = Math.max( 0.0, distribution.getStartDistance() );
			final double maxPosition = getLength() - Math.max( 0.0, distribution.getEndDistance() );

			// The position is made relative to the connection start and held inside the
			// distribution's start and end margins; negative margins count as zero.
			result = Math.min( Math.max( minPosition, position - base.zo ), maxPosition );
		}

		return result;
	}

	@Override
	public ConnectionSystem.PurchaseMethod deriveConnectorPurchaseMethod()
	{
		return getSystem().getPurchaseMethod();
	}
}
