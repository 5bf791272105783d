/*
 * Models a fixed front or rear panel that sits in a cabinet front position. Its depth, its need
 * for a connection and its connection system are derived fields: each is computed on first read
 * and cached until marked for update. deriveConnections passes each of the four sides of the
 * parent position that has a panel to createSideConnection. If a connection system applies, it
 * then passes every other ObjectRuimtePaneel in the cabinet to createConnectionWith, which picks
 * the connection type from how the two bounding boxes touch or overlap. A running index counts the
 * entries written into _connections, and the list is cut to that count at the end.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.BasicConnectionSystemConnection;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class VastFrontPaneel
extends FrontPaneel
{
	/*
	 * Diepte van deze Paneel.
	 */
	public static final String DIEPTE = "diepte";
	/**
	 * Derived field read through getDiepte; by default it equals the panel thickness getDz.
	 */
	public final FloatValue _diepte = new FloatValue( this, false, FieldValue.Protection.DERIVED, DIEPTE );

	/*
	 * Deze paneel is 'dik' dus moet met een verbindingsysteem aan de zijpanelen worden verbonden => TRUE.
	 * Of een dunne paneel (1D) die (in principe) tegen de aanstootruimtes komt => FALSE.
	 */
	public static final String NEEDS_CONNECTION = "needsConnection";
	/**
	 * Derived by deriveNeedsConnection; when false, the derived connection system is null.
	 */
	public final BooleanValue _needsConnection = new BooleanValue( this, false, FieldValue.Protection.DERIVED, NEEDS_CONNECTION );

	/*
	 * De naam van de connection system die voor deze paneel moet worden gebruikt.
	 */
	public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";
	/**
	 * EDITABLE, so setConnectionSystemName stores an explicit value; until then it is derived from
	 * the cabinet's default name. The legacy branch of createConnectionWith checks whether this
	 * value is explicit.
	 */
	public final StringValue _connectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME );

	/*
	 * De connectionsysteem die voor deze paneel moet worden gebruikt.
	 * Als er geen connectionsysteem nodig is, dan is connectionSystem=null
	 */
	public static final String CONNECTION_SYSTEM = "connectionSystem";
	/**
	 * Null whenever isNeedsConnection is false, so callers must handle a missing system.
	 */
	public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM );

	/**
	 * Registers the four fields declared above.
	 */
	public VastFrontPaneel( RomModel<?> model )
	{
		super( model );
		this.addField( _diepte );
		this.addField( _needsConnection );
		this.addField( _connectionSystemName );
		this.addField( _connectionSystem );
	}

	public VastFrontPaneel( RomModel<?> model, @Nullable FrontPosition parent )
	{
		// When a parent is given, its model is used instead of the model argument, and
		// init(parent) runs only after the fields are registered.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Check if this is a valid {@link VastFrontPaneel}.
	 *
	 * @throws RomException If not a valid {@link VastFrontPaneel}.
	 */
	@Override
	protected void check()
	throws RomException
	{
		super.check();
		// Connector validity is checked only after the inherited checks pass.
		check_validConnectors();
	}

	public double getDiepte()
	{
		// Same lazy pattern as the other getters: recompute only when needUpdate says so, store
		// the result with setDerived and return it.
		return _diepte.needUpdate() ? _diepte.setDerived( deriveDiepte() ) : _diepte.get();
	}

	public double deriveDiepte()
	{
		return getDz();
	}

	public boolean isNeedsConnection()
	{
		return _needsConnection.needUpdate() ? _needsConnection.setDerived( deriveNeedsConnection() ) : _needsConnection.get();
	}

	public boolean deriveNeedsConnection()
	{
		// Example: with a thin-panel thickness of 8, a constructive panel with getDz 18 gives true
		// and one with getDz 6 gives false. Non-constructive material always gives false.
		return !this.isNonConstructiveMaterial() && this.getDz() > this.getProductSettings().getThinPanelThickness();
	}

	public String getConnectionSystemName()
	{
		return _connectionSystemName.needUpdate() ? _connectionSystemName.setDerived( deriveConnectionSystemName() ) : _connectionSystemName.get();
	}

	public String deriveConnectionSystemName()
	{
		// Falls back to the default name of the cabinet that owns the parent position.
		return this.getParent().getKast().getDefaultConnectionSystemName();
	}

	public void setConnectionSystemName( final String connectionSystemName )
	{
		_connectionSystemName.set( connectionSystemName );
	}

	public ConnectionSystem getConnectionSystem()
	{
		return _connectionSystem.needUpdate() ? _connectionSystem.setDerived( deriveConnectionSystem() ) : _connectionSystem.get();
	}

	public ConnectionSystem deriveConnectionSystem()
	{
		// The name is only resolved against the product settings when a connection is needed.
		return this.isNeedsConnection() ? this.getProductSettings().getConnectionSystem( this.getConnectionSystemName() ) : null;
	}

	@Override
	protected void init( FrontPosition parent )
	{
		super.init( parent );
	}

	@Override
	@SuppressWarnings( { "AssignmentToNull", "ConstantConditions" } )
	public Object getFieldValue( final String fieldID )
	throws NoSuchFieldException
	{
		switch ( fieldID )
		{
			case DIEPTE:
				return getDiepte();

			case NEEDS_CONNECTION:
				return this.isNeedsConnection();

			case CONNECTION_SYSTEM_NAME:
				return this.getConnectionSystemName();

			case CONNECTION_SYSTEM:
				return this.getConnectionSystem();

			default:
				return super.getFieldValue( fieldID );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Adds the connection system to the inherited references so that it is included when
		// referenced objects are gathered.
		getReferencedObjects( result, visited, filter, this.getConnectionSystem() );
	}

	public int createSideConnection( final AugmentedList< AbstractPanelConnection > connections, int index, final FrontPositionSide side )
	{
		// A groove connection on this side adds a groove before any panel connection.
		final boolean groove = ProductSettings.isGroove( side.getConnection() );

		// Add groove for side panel if necessary.
		if ( groove )
		{
			index = AbstractPanelConnection.addConnection( connections, index, new FrontSideGrooveConnection( _model, this, side ) );
		}

		// Add connection with side panel if necessary.
		final CabinetRearSystem rearSystem = this.getParent().getFrontRuimte().getRearSystem();
		// A panel connection is made when there is no groove, or when the rear system combines the
		// groove with a connection for this cabinet.
		if ( !groove || ( ( rearSystem != null ) && rearSystem.isCombinedGrooveConnection( this.getParent().getKast() ) ) )
		{
			final DesignPanel panel = side.getPanel();
			if ( rearSystem != null )
			{
				// If no name is chosen, or the name is empty, no connection is added for this
				// side.
				String systemName = "";

				switch ( side.getSide() )
				{
					case TOP:
					case BOTTOM:
						// Top and bottom sides use the floor, ceiling or horizontal name depending
						// on the neighbouring panel's type. Other sides use the rear system's
						// default name.
						systemName = panel.getPanelType() == Panel.Type.FLOOR ? rearSystem.getFloorConnectionSystemName() :
						             panel.getPanelType() == Panel.Type.CEILING ? rearSystem.getCeilingConnectionSystemName() :
						             rearSystem.getHorizontalConnectionSystemName();
						break;

					default:
						systemName = rearSystem.getDefaultConnectionSystemName();
						break;
				}

				// "default" means this panel's own connection system. Any other non-empty name is
				// looked up in the product settings.
				if ( systemName.equals( "default" ) )
				{
					index = AbstractPanelConnection.addConnection( connections, index, createConnectionWith( panel, this.getConnectionSystem() ) );
				}
				else if ( !systemName.equals( "" ) )
				{
					index = AbstractPanelConnection.addConnection( connections, index, createConnectionWith( panel, this.getProductSettings().getConnectionSystem( systemName ) ) );
				}
			}
			else
			{
				// Without a rear system, this panel's own system is used. addConnection returns
				// the index after the entry it placed.
				index = AbstractPanelConnection.addConnection( connections, index, createConnectionWith( panel, this.getConnectionSystem() ) );
			}
		}

		return index;
	}

	public AbstractPanelConnection createConnectionWith( final DesignPanel panel, final ConnectionSystem connectionSystem )
	{
		// Stays null when there is no system or the boxes neither meet nor overlap as tested
		// below.
		AbstractPanelConnection result = null;

		if ( connectionSystem != null )
		{
			final Bounds3D panelBounds = this.getParent().getKast().getKcsBounds( panel );

			final double frontY1 = this.getKcsY1();
			final double frontY2 = this.getKcsY2();
			// The faces meet in Y within tolerance. Example: a front spanning Y 0..18 next to a
			// panel spanning Y -400..0 matches, because frontY1 equals panelBounds.v2.y.
			if ( MathTools.almostEqual( frontY1, panelBounds.v2.y ) || MathTools.almostEqual( frontY2, panelBounds.v1.y ) )
			{
				final double frontX1 = this.getKcsX1();
				final double frontZ1 = this.getKcsZ1();
				final double frontX2 = this.getKcsX2();
				final double frontZ2 = this.getKcsZ2();
				// Strict inequalities, so panels that only share an edge in X or Z get no
				// connection.
				if ( ( panelBounds.v1.x < frontX2 ) && ( panelBounds.v2.x > frontX1 ) && ( panelBounds.v1.z < frontZ2 ) && ( panelBounds.v2.z > frontZ1 ) ) // panel and front overlap in X and Z?
				{
					if ( this.getProductSettings().isLegacyFixedFrontConnectionLogic() )
					{
						// In the legacy logic, an ObjectRuimtePaneel builds its own connection.
						// The exception is a PaneelRuimtePaneel whose parent's verbinder is VAST
						// while this panel's system name is explicit.
						if ( ( panel instanceof ObjectRuimtePaneel ) && ( !_connectionSystemName.isExplicit() || !( panel instanceof PaneelRuimtePaneel ) || ( ( (PaneelRuimtePaneel)panel ).getParent().getVerbinder() != ProductSettings.Verbinder.VAST ) ) )
						{
							result = ( (ObjectRuimtePaneel)panel ).createObjectRuimtePaneelConnection( this, 2 );
						}
						else
						{
							// Here the neighbouring panel is passed as the standing panel and this
							// front as the lying one. deriveLeadingPanelNumber therefore yields 2.
							result = ( panel instanceof Paneel ) ? new VastFrontPaneelConnection( _model, this, (Paneel)panel, this, connectionSystem )
							                                     : new BasicConnectionSystemConnection( _model, null, panel, this, 2, connectionSystem, false );
						}
					}
					else
					{
						// Outside the legacy logic, the verbinder and explicit name play no part.
						result = ( panel instanceof ObjectRuimtePaneel ) ? ( (ObjectRuimtePaneel)panel ).createObjectRuimtePaneelConnection( this, 2 )
						                                                 : new BasicConnectionSystemConnection( _model, null, panel, this, 2, connectionSystem, false );
					}
				}
			}
			else
			{
				// panel and front overlap in Y?
				if ( ( panelBounds.v1.y < frontY2 ) && ( panelBounds.v2.y > frontY1 ) )
				{
					// Without a Y contact, the boxes must strictly overlap in Y before the X/Z
					// test applies.
					final double frontX1 = this.getKcsX1();
					final double frontZ1 = this.getKcsZ1();
					final double frontX2 = this.getKcsX2();
					final double frontZ2 = this.getKcsZ2();

					// front touches or overlaps panel in X and overlaps in Z, or touches or overlaps in Z and overlaps in X
					if ( MathTools.lessOrAlmostEqual( frontX1, panelBounds.v2.x )
					     && MathTools.greaterOrAlmostEqual( frontX2, panelBounds.v1.x )
					     && ( frontZ1 < panelBounds.v2.z )
					     && ( frontZ2 > panelBounds.v1.z )
					     || ( MathTools.lessOrAlmostEqual( frontZ1, panelBounds.v2.z ) )
					     && MathTools.greaterOrAlmostEqual( frontZ2, panelBounds.v1.z )
					     && ( frontX1 < panelBounds.v2.x )
					     && ( frontX2 > panelBounds.v1.x ) )
					{
						// The condition above has two alternatives, because && binds tighter than
						// ||: touch in X with overlap in Z, or touch in Z with overlap in X. Here
						// this front is the standing panel, so the derived leading panel number is
						// 1.
						result = ( panel instanceof Paneel ) ? new VastFrontPaneelConnection( _model, this, this, (Paneel)panel, connectionSystem )
						                                     : new BasicConnectionSystemConnection( _model, null, this, panel, 1, connectionSystem, false );
					}
				}
			}
		}

		return result;
	}

	@Override
	public void generateOperations( final AugmentedList< Operation > operations )
	{
		// Inherited operations come first; holes from each RijboorRuimte of the cabinet are then
		// added for this panel.
		super.generateOperations( operations );

		for ( final ObjectRuimte ruimte : this.getParent().getKast().getObjectRuimtes() )
		{
			if ( ruimte instanceof RijboorRuimte )
			{
				final RijboorRuimte rijboring = (RijboorRuimte)ruimte;
				rijboring.generateHolesForPanel( this, operations );
			}
		}
	}

	@Override
	public Material deriveMaterial()
	{
		final FrontPosition frontPosition = this.getParent();
		final Kast cabinet = frontPosition.getKast();

		// At the front, an inset position takes the inset material and any other takes the overlay
		// material. Away from the front, the panel takes the rear-wall material.
		return ( frontPosition.isAanVoorkant() ) ? ( ( frontPosition.isInliggend() ) ? cabinet.getInsetFrontMaterial() : cabinet.getOverlayFrontMaterial() ) : cabinet.getAchterwandmateriaal();
	}

	@Override
	public DesignMaterials deriveDesignMaterials()
	{
		final FrontPosition frontPosition = this.getParent();
		final Kast cabinet = frontPosition.getKast();

		// Chosen by the same front/inset rule as deriveMaterial.
		return ( frontPosition.isAanVoorkant() ) ? ( ( frontPosition.isInliggend() ) ? cabinet.getInsetFrontMaterials() : cabinet.getOverlayFrontMaterials() ) : cabinet.getRearMaterials();
	}

	@Override
	public DesignMaterials deriveExtraDesignMaterials()
	{
		// Extra materials always come from the cabinet's front extras, whatever the position.
		return this.getCabinet().getFrontExtraMaterials();
	}

	@Override
	public void deriveConnections()
	{
		// Shared write position in _connections across all side and extra connections below.
		int index = 0;

		final FrontPosition frontPosition = this.getParent();

		final FrontPositionSide leftSide = frontPosition.getLeftSide();
		final DesignPanel leftSidePanel = leftSide.getPanel();
		// Sides without a neighbouring panel get no connection.
		if ( leftSidePanel != null )
		{
			index = this.createSideConnection( _connections, index, leftSide );
		}

		final FrontPositionSide rightSide = frontPosition.getRightSide();
		final DesignPanel rightSidePanel = rightSide.getPanel();
		if ( rightSidePanel != null )
		{
			index = this.createSideConnection( _connections, index, rightSide );
		}

		final FrontPositionSide topSide = frontPosition.getTopSide();
		final DesignPanel topSidePanel = topSide.getPanel();
		if ( topSidePanel != null )
		{
			index = this.createSideConnection( _connections, index, topSide );
		}

		final FrontPositionSide bottomSide = frontPosition.getBottomSide();
		final DesignPanel bottomSidePanel = bottomSide.getPanel();
		if ( bottomSidePanel != null )
		{
			index = this.createSideConnection( _connections, index, bottomSide );
		}

		// Extra connections to other object-space panels are made only when this panel needs a
		// connection.
		final ConnectionSystem connectionSystem = this.getConnectionSystem();
		if ( connectionSystem != null )
		{
			final AggregatingVisitor visitor = new AggregatingVisitor( _model, null, false );
			frontPosition.getKast().accept( visitor );

			for ( final Product product : visitor.getProducts() )
			{
				// connect to all other object space panels but the 4 sides handled above
				if ( ( product instanceof ObjectRuimtePaneel ) && ( product != leftSidePanel ) && ( product != rightSidePanel ) && ( product != topSidePanel ) && ( product != bottomSidePanel ) )
				{
					// The four side panels are excluded because createSideConnection already
					// handled them. createConnectionWith returns null when the boxes do not meet.
					index = AbstractPanelConnection.addConnection( _connections, index, createConnectionWith( (DesignPanel)product, connectionSystem ) );
				}
			}
		}

		// Sets the list length to the count written in this pass, so entries beyond it are not
		// kept.
		_connections.setLength( index );
	}

	@Override
	public Zichtzijde deriveZichtzijde()
	{
		// The visible side is always BOVEN for this panel type.
		return Zichtzijde.BOVEN;
	}

	@Override
	public Panel.Type derivePanelType()
	{
		// Position at the front gives FIXED_FRONT, otherwise REAR.
		return this.getParent().isAanVoorkant() ? Panel.Type.FIXED_FRONT : Panel.Type.REAR;
	}

	public void check_validConnectors()
	throws RomException
	{
		// A non-constructive material must not carry a connection system. The error reports the
		// connection system name.
		if ( this.isNonConstructiveMaterial() && ( this.getConnectionSystem() != null ) )
		{
			throw new RomException( this, 1, "badFrontConnector", this.getConnectionSystemName() );
		}
	}

}
