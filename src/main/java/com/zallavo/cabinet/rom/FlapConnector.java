package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.FlapSystem;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.rom.FieldValue.Protection.DERIVED;
import static com.rentario.rom.FieldValue.Protection.EDITABLE;

/**
 * Flap connector.
 *
 */
public abstract class FlapConnector
extends RomObject
{
	/**
	 * Property name for field "wallPanel".
	 */
	public static final String WALL_PANEL = "wallPanel";

	/**
	 * Wall this connector is connected to.
	 */
	@SuppressWarnings("WeakerAccess")
	public final ReferenceValue<Paneel>  _wallPanel  = new ReferenceValue<Paneel>( this, false, EDITABLE, WALL_PANEL );

	/**
	 * Property name for field "wallSide".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String WALL_SIDE = "wallSide";

	/**
	 * Wall side this connector is connected to.
	 */
	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final EnumValue<Paneel.Kant>  _wallSide  = new EnumValue<Paneel.Kant>( this, false, EDITABLE, WALL_SIDE, Paneel.Kant.class );

	/**
	 * Property name for field "mcsToKcs".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String MCS_TO_KCS = "mcsToKcs";

	/**
	 * Transformation from MCS (model coordinate system) to KCS (kast
	 * coordinate system).
	 */
	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final Matrix3dValue  _mcsToKcs  = new Matrix3dValue( this, false, DERIVED, MCS_TO_KCS );

	/**
	 * Property name for field "associatedPanels".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String ASSOCIATED_PANELS = "associatedPanels";

	/**
	 * Panels needed to create connectors (including door).
	 */
	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final RomAggregation<Product>  _associatedPanels  = new RomAggregation<Product>( this, false, DERIVED, ASSOCIATED_PANELS, new ReferenceValue<Product>( this, false, DERIVED, null ) );

	//
	// Constructors
	//

	/**
	 * Construct partial instance.
	 *
	 * @param model ROM model to which instance belongs;
	 */
	protected FlapConnector( @NotNull RomModel<?> model )
	{
		super( model );

		addField( _wallPanel  );
		addField( _wallSide  );
		addField( _mcsToKcs  );
		addField( _associatedPanels  );
	}

	/**
	 * Construct complete instance.
	 *
	 * @param model ROM model to which instance belongs;
	 * @param parent Parent object;
	 * @param wallPanel Wall this connector is connected to;
	 * @param wallSide Wall side this connector is connected to.
	 */
	public FlapConnector( @NotNull RomModel<?> model, @Nullable Flap parent, Paneel wallPanel, Paneel.Kant wallSide )
	{
		// When a parent flap is given, its ROM model takes precedence over the model argument.
		this( ( parent != null ) ? parent.getROM() : model );
		// init sets the wall panel and wall side explicitly, so the placeholder derivations below
		// only apply when these fields are left unset.
		init( parent, wallPanel, wallSide );
	}

	//
	// Methods
	//

	/**
	 * Get field "wallPanel".
	 *
	 * Wall this connector is connected to.
	 *
	 * @return field value.
	 */
	public Paneel getWallPanel()
	{
		//noinspection SimplifiableIfStatement
		if ( !_wallPanel.needUpdate() )
			return _wallPanel.get();
		return _wallPanel.setDerived( deriveWallPanel() );
	}

	/**
	 * Derive value for field "wallPanel".
	 *
	 * @return field value.
	 */
	public Paneel deriveWallPanel()
	{
		// There is no derivable wall, so an unset wall panel stays null.
		return null;
	}

	/**
	 * Modify field "wallPanel".
	 *
	 * Wall this connector is connected to.
	 *
	 * @param value New value for field.
	 */
	public void setWallPanel( final Paneel value )
	{
		_wallPanel.set( value );
	}

	/**
	 * Get field "wallSide".
	 *
	 * Wall side this connector is connected to.
	 *
	 * @return field value.
	 */
	public Paneel.Kant getWallSide()
	{
		//noinspection SimplifiableIfStatement
		if ( !_wallSide.needUpdate() )
			return _wallSide.get();
		return _wallSide.setDerived( deriveWallSide() );
	}

	/**
	 * Derive value for field "wallSide".
	 *
	 * @return field value.
	 */
	public Paneel.Kant deriveWallSide()
	{
		// An unset wall side derives to ONBEKEND, which is neither LINKS nor RECHTS.
		return Paneel.Kant.ONBEKEND;
	}

	/**
	 * Modify field "wallSide".
	 *
	 * Wall side this connector is connected to.
	 *
	 * @param value New value for field.
	 */
	@SuppressWarnings("unused")
	public void setWallSide( final Paneel.Kant value )
	{
		_wallSide.set( value );
	}

	/**
	 * Get field "mcsToKcs".
	 *
	 * Transformation from MCS (model coordinate system) to KCS (kast
	 * coordinate system).
	 *
	 * @return field value.
	 */
	@SuppressWarnings("unused")
	public Matrix3D getMcsToKcs()
	{
		//noinspection SimplifiableIfStatement
		if ( !_mcsToKcs.needUpdate() )
			return _mcsToKcs.get();
		return _mcsToKcs.setDerived( deriveMcsToKcs() );
	}

	/**
	 * Derive value for field "mcsToKcs".
	 *
	 * @return field value.
	 */
	public Matrix3D deriveMcsToKcs()
	{
		final Flap    flap     = getParent();
		final DeurPaneel doorPanel = flap.getDeur();
		final FrontRuimte frontArea = flap.getParent();

		// The origin X is the wall face the connector is on: X1 for the left face and X2 for the
		// right face. Without a wall panel there is no X offset.
		final Paneel wallPanel = getWallPanel();
		final double tx = ( wallPanel == null ) ? 0.0 : ( getWallSide() == Paneel.Kant.LINKS ) ? wallPanel.getKcsX1() : wallPanel.getKcsX2();
		// Y is the door's inner face, which is the back of the door for a front-mounted area and
		// the front of the door otherwise.
		final double ty = frontArea.isAanVoorkant() ? doorPanel.getKcsY2() : doorPanel.getKcsY1();
		// Z is the inset of the front side on the door's hinge side.
		final double tz = ( doorPanel.getHingeSide() == Paneel.Kant.ONDER ) ? frontArea.getBottomSide().getInsetCoordinate() : frontArea.getTopSide().getInsetCoordinate();

		// The result is a pure translation with no rotation, so connector geometry keeps the
		// cabinet axes.
		return new Matrix3D( 1, 0, 0, tx, 0, 1, 0, ty, 0, 0, 1, tz );
	}

	/**
	 * Get field "associatedPanels".
	 *
	 * Panels needed to create connectors (including door).
	 *
	 * @return field value.
	 */
	@SuppressWarnings("unused")
	public AugmentedList<Product> getAssociatedPanels()
	{
		//noinspection SimplifiableIfStatement
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;
		deriveAssociatedPanels();
		return _associatedPanels.updateDone();
	}

	/**
	 * Derive value for field "associatedPanels".
	 *
	 */
	public void deriveAssociatedPanels()
	{
		final Flap    flap = getParent();
		final FlapSystem    flapSystem = flap.getSystem();

		if ( flapSystem != null )
		{
			final FrontRuimte frontArea = flap.getParent();
			// The hinge side here comes from the system, not from the door's hinge side that
			// deriveMcsToKcs uses.
			final FrontSide hingeSide = flapSystem.isHingesAtTop() ? frontArea.getTopSide() : frontArea.getBottomSide();

			// The fixed slots are the door, the wall panel and the hinge-side panel. A slot can
			// hold null when the wall or the hinge-side panel is missing.
			_associatedPanels.setLength( 3 );
			_associatedPanels.set( 0, flap.getDeur() );
			_associatedPanels.set( 1, getWallPanel() );
			_associatedPanels.set( 2, hingeSide.getPanel() );
		}
		else
		{
			// Without a system the list is emptied, so no panels are associated with this
			// connector.
			_associatedPanels.clear();
		}
	}

	/**
	 * Initialize this connector with its parent, wall panel and wall side.
	 *
	 * @param parent Parent object;
	 * @param wallPanel Wall this connector is connected to;
	 * @param wallSide Wall side this connector is connected to.
	 */
	protected void init( final Flap parent, Paneel wallPanel, Paneel.Kant wallSide )
	{
		super.init( parent );

		_wallPanel.set( wallPanel );
		_wallSide.set( wallSide );
	}

	/** {@inheritDoc} */
	@Override
	public Object getFieldValue( final String field )
	throws NoSuchFieldException
	{
		switch ( field )
		{
			case WALL_PANEL:
				return getWallPanel();

			case WALL_SIDE:
				return getWallSide();

			case MCS_TO_KCS:
				return getMcsToKcs();

			case ASSOCIATED_PANELS:
				return getAssociatedPanels();

			default:
				return super.getFieldValue( field );
		}
	}

	/** {@inheritDoc} */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection<RomObject> visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getWallPanel() );
		getReferencedObjects( result, visited, filter, getAssociatedPanels() );
	}

	@Override
	public Flap getParent()
	{
		// The cast assumes the parent is always a Flap, which is what the constructor passes to
		// init.
		return (Flap)super.getParent();
	}

	/** {@inheritDoc} */
	public abstract void accept( final Visitor visitor );
}
