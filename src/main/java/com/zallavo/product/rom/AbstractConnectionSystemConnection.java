/*
 * Base class for a square panel connection driven by a connection system, where each property is
 * cached in a DERIVED field value and recomputed only on demand. Each getter returns the cached
 * value unless it needs an update; otherwise it calls the matching derive method and stores the
 * result with setDerived. The alternate properties form a chain: the distribution and product
 * settings pick the alternate system, which picks the alternate hardware and line position, and
 * these give the alternate origin and transform. getFieldValue exposes the properties by name, and
 * getReferencedObjects adds the distribution and alternate system to the referenced objects.
 */
package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractConnectionSystemConnection
	extends AbstractSquareHardwareSystemConnection
{
	/**
	 * Each of the nine field values below caches one derived property and is registered with
	 * addField in the protected constructor.
	 */
	public final IntValue _leadingPanelAssignment = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelAssignment" );
	public final ExternalReferenceValue<HardwareArticle> _connectorHardware = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "connectorHardware", HardwareArticle.class );

	public final ReferenceValue<Distribution> _distribution = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "distribution" );

	public static final String ALTERNATE_SYSTEM = "alternateSystem";
	public final ReferenceValue<ConnectionSystem> _alternateSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, ALTERNATE_SYSTEM );
	public final ExternalReferenceValue<HardwareArticle> _alternateConnectorHardware = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "alternateConnectorHardware", HardwareArticle.class );

	public final Matrix3dValue _alternateConnectionTransform = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "alternateConnectionTransform" );

	public static final String ALTERNATE_ORIGIN = "alternateOrigin";
	public final Vector3dValue _alternateOrigin = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, ALTERNATE_ORIGIN );

	public final EnumValue<ConnectLinePosition> _connectLinePosition = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "connectLinePosition", ConnectLinePosition.class );
	public static final String ALTERNATE_CONNECT_LINE_POSITION = "alternateConnectLinePosition";
	public final EnumValue<ConnectLinePosition> _alternateConnectLinePosition = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, ALTERNATE_CONNECT_LINE_POSITION, ConnectLinePosition.class );

	public static final String PANEL1BOTTOM_IN_SIGHT = "panel1BottomInSight";

	/**
	 * Create ROM connection.
	 *
	 * @param rom Repository object model 'owning' the connection.
	 */
	protected AbstractConnectionSystemConnection( final RomModel<?> rom )
	{
		super( rom );

		addField( _leadingPanelAssignment );
		addField( _connectorHardware );
		addField( _distribution );
		addField( _alternateSystem );
		addField( _alternateConnectorHardware );
		addField( _alternateConnectionTransform );
		addField( _alternateOrigin );
		addField( _connectLinePosition );
		addField( _alternateConnectLinePosition );
	}

	public AbstractConnectionSystemConnection( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// When a parent is given its ROM is used instead of the rom argument, and init runs only
		// after the delegated constructor has registered every field.
		this( ( parent != null ) ? parent.getROM() : rom );

		init( parent );
	}

	@Override
	public abstract ConnectionSystem getSystem();

	@Override
	public int getLeadingPanelAssignment()
	{
		// Cache pattern shared by every getter here: return the stored value while it is current,
		// else derive it, store it with setDerived and return what setDerived returns.
		if ( !_leadingPanelAssignment.needUpdate() )
		{
			return _leadingPanelAssignment.get();
		}

		return _leadingPanelAssignment.setDerived( deriveLeadingPanelAssignment() );
	}

	public int deriveLeadingPanelAssignment()
	{
		final ConnectionSystem system = getSystem();
		// Without a system the assignment is 0.
		return ( system != null ) ? system.getLeadingPanelAssignment() : 0;
	}

	@Override
	public HardwareArticle getConnectorHardware()
	{
		if ( !_connectorHardware.needUpdate() )
		{
			return _connectorHardware.get();
		}

		return _connectorHardware.setDerived( deriveConnectorHardware() );
	}

	public HardwareArticle deriveConnectorHardware()
	{
		HardwareArticle result = null;
		// The connector is chosen by the model's HardwareSelection from the system, panel 1 as the
		// standing panel, panel 2 as the lying panel and the overlap; without a system the result
		// is null.
		final HardwareSet system = getSystem();
		if ( system != null )
		{
			final Panel standingPanel = getPanel1();
			final Panel lyingPanel = getPanel2();
			final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
			result = hardwareSelection.getSquarePanelConnector( system, standingPanel, lyingPanel, getOverlap() );
		}
		return result;
	}

	@Override
	public Distribution getDistribution()
	{
		if ( !_distribution.needUpdate() )
		{
			return _distribution.get();
		}

		return _distribution.setDerived( deriveDistribution() );
	}

	public Distribution deriveDistribution()
	{
		Distribution result = null;
		final ConnectionSystem system = getSystem();
		if ( system != null )
		{
			final Panel standingPanel = getPanel1();
			final Panel lyingPanel = getPanel2();
			final Panel.Type standingType = standingPanel.getPanelType();
			final Panel.Type lyingType = lyingPanel.getPanelType();
			// A shelf standing against a front, door, rear or sliding door uses the loose
			// distribution, and this check comes before the length test. Otherwise a connection
			// shorter than the system's limit uses the short distribution, then a floor uses the
			// tight one, then a shelf the shelf one. For example, a side panel of length 100 with
			// a limit of 200 gets the short distribution.
			if ( ( standingType == Panel.Type.FIXED_SHELF ||
			       standingType == Panel.Type.FREE_SHELF ||
			       standingType == Panel.Type.CONNECTED_SHELF ) &&
			     ( lyingType == Panel.Type.DOOR ||
			       lyingType == Panel.Type.DRAWER_FRONT ||
			       lyingType == Panel.Type.FREE_FRONT ||
			       lyingType == Panel.Type.FIXED_FRONT ||
			       lyingType == Panel.Type.REAR ||
			       lyingType == Panel.Type.SLIDING_DOOR ) )
			{
				result = system.getLooseDistribution();
			}
			else if ( getLength() < system.getShortDistributionLimit() )
			{
				result = system.getShortDistribution();
			}
			else if ( standingType == Panel.Type.FLOOR )
			{
				result = system.getTightDistribution();
			}
			else if ( standingType == Panel.Type.FREE_SHELF ||
			          standingType == Panel.Type.FIXED_SHELF ||
			          standingType == Panel.Type.CONNECTED_SHELF )
			{
				result = system.getShelfDistribution();
			}

			// When no rule matched, or the chosen distribution is null, the system's default
			// distribution is used.
			if ( result == null )
			{
				result = system.getDistribution();
			}
		}
		return result;
	}

	public ConnectionSystem getAlternateSystem()
	{
		if ( !_alternateSystem.needUpdate() )
		{
			return _alternateSystem.get();
		}

		return _alternateSystem.setDerived( deriveAlternateSystem() );
	}

	public ConnectionSystem deriveAlternateSystem()
	{
		ConnectionSystem result = null;
		ConnectionSystem system = getSystem();
		// An alternate system is looked up only when the system names one (a non-empty name) and
		// the distribution asks for alternate connectors. The name is resolved through the parent
		// product's settings.
		if ( system != null &&
		     ! system.getAlternateConnectionName().equals( "" ) &&
		     getDistribution().isUsingAlternateConnectors() )
		{
			final ProductSettings productSettings = getParentProduct().getProductSettings();
			final ConnectionSystem alternateSystem = productSettings.getConnectionSystem( system.getAlternateConnectionName() );
			// A name that resolves to the primary system itself gives no alternate.
			if ( alternateSystem != null && alternateSystem != system )
			{
				result = alternateSystem;
			}
		}
		return result;
	}

	@Override
	public HardwareArticle getAlternateConnectorHardware()
	{
		if ( !_alternateConnectorHardware.needUpdate() )
		{
			return _alternateConnectorHardware.get();
		}

		return _alternateConnectorHardware.setDerived( deriveAlternateConnectorHardware() );
	}

	public HardwareArticle deriveAlternateConnectorHardware()
	{
		HardwareArticle result = null;
		// With no alternate system the alternate hardware is null.
		final ConnectionSystem alternateSystem = getAlternateSystem();
		if ( alternateSystem != null )
		{
			final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
			// Same selection as the primary connector, but with the alternate system.
			result = hardwareSelection.getSquarePanelConnector( alternateSystem, getPanel1(), getPanel2(), getOverlap() );
		}
		return result;
	}

	@Override
	public Matrix3D getAlternateConnectionTransform()
	{
		if ( !_alternateConnectionTransform.needUpdate() )
		{
			return _alternateConnectionTransform.get();
		}

		return _alternateConnectionTransform.setDerived( deriveAlternateConnectionTransform() );
	}

	public Matrix3D deriveAlternateConnectionTransform()
	{
		// The alternate transform is the connection orientation combined through plus with the
		// alternate origin.
		return getOrientation().plus( getAlternateOrigin() );
	}

	public Vector3D getAlternateOrigin()
	{
		if ( !_alternateOrigin.needUpdate() )
		{
			return _alternateOrigin.get();
		}

		return _alternateOrigin.setDerived( deriveAlternateOrigin() );
	}

	public Vector3D deriveAlternateOrigin()
	{
		// If the alternate hardware is the same object as the primary hardware and the line
		// positions match, the primary origin is reused. Otherwise the origin is computed for the
		// alternate hardware and line position.
		return ( ( getAlternateConnectorHardware() == this.getConnectorHardware() ) &&
		         ( getAlternateConnectLinePosition() == this.getConnectLinePosition() )
		)
			? this.getOrigin()
			: this.getOrigin( getAlternateConnectorHardware(), getAlternateConnectLinePosition() );
	}

	@Override
	public ConnectLinePosition getConnectLinePosition()
	{
		if ( !_connectLinePosition.needUpdate() )
		{
			return _connectLinePosition.get();
		}

		return _connectLinePosition.setDerived( deriveConnectLinePosition() );
	}

	public ConnectLinePosition deriveConnectLinePosition()
	{
		final ConnectionSystem system = getSystem();
		// Without a system the line position defaults to CENTER.
		return ( system != null ) ? getConnectLinePosition( system ) : ConnectLinePosition.CENTER;
	}

	public ConnectLinePosition getAlternateConnectLinePosition()
	{
		if ( !_alternateConnectLinePosition.needUpdate() )
		{
			return _alternateConnectLinePosition.get();
		}

		return _alternateConnectLinePosition.setDerived( deriveAlternateConnectLinePosition() );
	}

	public ConnectLinePosition deriveAlternateConnectLinePosition()
	{
		final ConnectionSystem alternateSystem = getAlternateSystem();
		// With no alternate system this falls back to the primary line position, so both positions
		// are equal.
		return ( alternateSystem != null ) ? getConnectLinePosition( alternateSystem ) : getConnectLinePosition();
	}

	public abstract boolean isPanel1BottomInSight();

	@Override
	protected void init( RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String field )
		throws NoSuchFieldException
	{
		// Names map to the caching getters, so reading a field by name can trigger its derivation;
		// any other name is passed to the superclass.
		switch ( field )
		{
			case "leadingPanelAssignment":
				return getLeadingPanelAssignment();
			case "connectorHardware":
				return getConnectorHardware();
			case "distribution":
				return getDistribution();
			case ALTERNATE_SYSTEM:
				return getAlternateSystem();
			case "alternateConnectorHardware":
				return getAlternateConnectorHardware();
			case "alternateConnectionTransform":
				return getAlternateConnectionTransform();
			case ALTERNATE_ORIGIN:
				return getAlternateOrigin();
			case "connectLinePosition":
				return getConnectLinePosition();
			case ALTERNATE_CONNECT_LINE_POSITION:
				return getAlternateConnectLinePosition();
			default:
				return super.getFieldValue( field );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// The distribution and alternate system count as referenced objects, passed with the same
		// visited collection and filter as the superclass uses.
		getReferencedObjects( result, visited, filter, getDistribution() );
		getReferencedObjects( result, visited, filter, getAlternateSystem() );
	}


	/*
	 * Calculate correct connector position, taking side's panels positions into account
	 *
	 * @return position of connector on hardware article
	 */
	public ConnectLinePosition getConnectLinePosition( final ConnectionSystem system )
	{
		// CENTER is only the starting value; every branch of the switch assigns its own result.
		ConnectLinePosition result = ConnectLinePosition.CENTER;

		final ConnectionSystem.ConnectionSide connectionSide = getConnectionSide( system );

		switch ( connectionSide )
		{
			case TOP:
				result = ConnectLinePosition.TOP;
				break;
			case CENTER:
				result = ConnectLinePosition.CENTER;
				break;
			// IN_SIGHT and OUT_OF_SIGHT mirror each other: when panel 1's bottom is in sight,
			// in-sight means BOTTOM and out-of-sight means TOP.
			case IN_SIGHT:
				result = isPanel1BottomInSight() ? ConnectLinePosition.BOTTOM : ConnectLinePosition.TOP;
				break;
			case OUT_OF_SIGHT:
				result = isPanel1BottomInSight() ? ConnectLinePosition.TOP : ConnectLinePosition.BOTTOM;
				break;
			case INSIDE_CORNER:
				// Panel 2's centre Z in panel 1 coordinates is compared with half of panel 1's Dz.
				// For example, with Dz 18 the threshold is 9, so a centre of 12 gives TOP and 5
				// gives BOTTOM.
				result = ( getPanel2BoundsRelativeToPanel1().centerZ() >= getPanel1().getDz() / 2.0 ) ? ConnectLinePosition.TOP : ConnectLinePosition.BOTTOM;
				break;
			case BOTTOM:
			default:
				result = ConnectLinePosition.BOTTOM;
		}

		return result;
	}

	public ConnectionSystem.ConnectionSide getConnectionSide( final ConnectionSystem system )
	{
		// Panel 1 counts as horizontal when the zz element of its transform to the parent is above
		// 0.8 in absolute value, so its Z axis mostly follows the parent's. A zz of -1 is
		// horizontal and 0.5 is not.
		final boolean horizontal = ( Math.abs( getPanel1ToParent().zz ) > 0.8 );
		return horizontal ? system.getHorizontalConnectionSide() : system.getDefaultConnectionSide();
	}

	public boolean isLyingSurfaceMounted( final HardwareArticle connectorHardware )
	{
		// Null hardware counts as surface mounted.
		boolean result = true;
		if ( connectorHardware != null )
		{
			// A non-negative "lyingSurfaceMounted" measure decides directly, where 0 means false
			// and any other value true. The -1 default signals that the measure is absent.
			final double fromHardware = connectorHardware.getMeasure( "lyingSurfaceMounted", -1.0 );

			if ( fromHardware >= 0 )
			{
				result = ( fromHardware != 0.0 );
			}
			else
			{
				final HardwareArticle.Type type = connectorHardware.type;
				// Without the measure, the listed connector types count as not surface mounted and
				// every other type as mounted.
				result = !( type == HardwareArticle.Type.BISCUIT ||
				            type == HardwareArticle.Type.DECOR_CONNECTOR ||
				            type == HardwareArticle.Type.DOWEL ||
				            type == HardwareArticle.Type.EXCENTER ||
				            type == HardwareArticle.Type.EXCENTER_DOWEL ||
				            type == HardwareArticle.Type.SCREW );
			}
		}
		return result;
	}

	@Override
	public ConnectionSystem.PurchaseMethod deriveConnectorPurchaseMethod()
	{
		return getSystem().getPurchaseMethod();
	}

	@Override
	public ConnectionSystem.PurchaseMethod deriveAlternateConnectorPurchaseMethod()
	{
		final ConnectionSystem alternateSystem = getAlternateSystem();
		// Without an alternate system the alternate purchase method is SET.
		return ( alternateSystem == null ) ? ConnectionSystem.PurchaseMethod.SET : alternateSystem.getPurchaseMethod();
	}

}
