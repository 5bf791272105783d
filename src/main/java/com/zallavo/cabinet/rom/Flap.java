package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.FlapConnectorSpec;
import com.zallavo.product.rom.FlapLiftSpec;
import com.zallavo.product.rom.FlapStaySpec;
import com.zallavo.product.rom.FlapSystem;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.rom.FieldValue.Protection.AUTOMATIC;
import static com.rentario.rom.FieldValue.Protection.DERIVED;
import static com.rentario.rom.FieldValue.Protection.EDITABLE;

/**
 * Flap.
 *
 */
public class Flap
extends EnkeleDeurFront
{
	/**
	 * Property name for field "systemName".
	 */
	public static final String SYSTEM_NAME = "systemName";

	/**
	 * System name (e.g. brand name and type). When not specified, the
	 * cabinet's default flap system name is used.
	 */
	@SuppressWarnings("WeakerAccess")
	public final StringValue  _systemName  = new StringValue( this, false, EDITABLE, SYSTEM_NAME );

	/**
	 * Property name for field "system".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String SYSTEM = "system";

	@SuppressWarnings("WeakerAccess")
	public final ReferenceValue<FlapSystem>  _system  = new ReferenceValue<FlapSystem>( this, true, DERIVED, SYSTEM );

	/**
	 * Property name for field "connectorSpec".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String CONNECTOR_SPEC = "connectorSpec";

	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final ReferenceValue<FlapConnectorSpec>  _connectorSpec  = new ReferenceValue<FlapConnectorSpec>( this, true, DERIVED, CONNECTOR_SPEC );

	/**
	 * Property name for field "heightBehindFlap".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String HEIGHT_BEHIND_FLAP = "heightBehindFlap";

	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final FloatValue  _heightBehindFlap  = new FloatValue( this, false, DERIVED, HEIGHT_BEHIND_FLAP );

	/**
	 * Property name for field "mass".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String MASS = "mass";

	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final FloatValue  _mass  = new FloatValue( this, false, DERIVED, MASS );

	/**
	 * Property name for field "connectorCount".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String CONNECTOR_COUNT = "connectorCount";

	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final IntValue  _connectorCount  = new IntValue( this, false, DERIVED, CONNECTOR_COUNT );

	/**
	 * Property name for field "hingeSide".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String HINGE_SIDE = "hingeSide";

	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final EnumValue<Paneel.Kant>  _hingeSide  = new EnumValue<Paneel.Kant>( this, false, DERIVED, HINGE_SIDE, Paneel.Kant.class );

	/**
	 * Property name for field "connectors".
	 */
	@SuppressWarnings("JavaDoc")
	public static final String CONNECTORS = "connectors";

	@SuppressWarnings({ "WeakerAccess", "JavaDoc" })
	public final RomAggregation<FlapConnector>  _connectors  = new RomAggregation<FlapConnector>( this, true, AUTOMATIC, CONNECTORS, new ReferenceValue<FlapConnector>( this, false, AUTOMATIC, null ) );

	//
	// Constructors
	//

	/**
	 * Construct partial instance.
	 *
	 * @param model ROM model to which instance belongs;
	 */
	public Flap( @NotNull RomModel<?> model )
	{
		// Registration order follows field declaration order, so reordering these calls changes
		// the order in which fields are listed and processed.
		super( model );

		addField( _systemName  );
		addField( _system  );
		addField( _connectorSpec  );
		addField( _heightBehindFlap  );
		addField( _mass  );
		addField( _connectorCount  );
		addField( _hingeSide  );
		addField( _connectors  );
	}

	/**
	 * Construct complete instance.
	 *
	 * @param model ROM model to which instance belongs;
	 * @param parent Parent object.
	 */
	public Flap( @NotNull RomModel<?> model, @Nullable FrontRuimte parent )
	{
		// When a parent is given, its ROM model takes precedence over the model argument, so the
		// flap always belongs to the same model as its front area.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	//
	// Methods
	//

	/**
	 * Sanity checks for this object.
	 *
	 * @throws RomException if one of the sanity checks fails.
	 */
	@Override
	protected void check()
	throws RomException
	{
		super.check();

		// Order matters: the system check runs first, so a missing system is reported before any
		// connector problem that it causes.
		check_system();
		check_connector();
		check_connectorCount();
		check_connectors();
	}

	/**
	 * Get field "systemName".
	 *
	 * System name (e.g. brand name and type). When not specified, the
	 * cabinet's default flap system name is used.
	 *
	 * @return field value.
	 */
	@NotNull
	public String getSystemName()
	{
		//noinspection SimplifiableIfStatement
		if ( !_systemName.needUpdate() )
			return _systemName.get();
		// The derived name is cached, so later calls return it until the field is invalidated; an
		// explicit value set through setSystemName overrides it.
		return _systemName.setDerived( deriveSystemName() );
	}

	/**
	 * Derive value for field "systemName".
	 *
	 * @return field value.
	 */
	public String deriveSystemName()
	{
		// The fallback is taken from the cabinet (kast), so a flap without its own system name
		// follows the cabinet default.
		return getKast().getDefaultFlapSystemName();
	}

	/**
	 * Modify field "systemName".
	 *
	 * @param value New value for field.
	 */
	@SuppressWarnings("unused")
	public void setSystemName( final String value )
	{
		_systemName.set( value );
	}

	/**
	 * Get field "system".
	 *
	 * Flap connector system associated with this flap.
	 *
	 * @return field value.
	 */
	public FlapSystem getSystem()
	{
		//noinspection SimplifiableIfStatement
		if ( !_system.needUpdate() )
			return _system.get();
		return _system.setDerived( deriveSystem() );
	}

	/**
	 * Derive value for field "system".
	 *
	 * @return field value.
	 */
	public FlapSystem deriveSystem()
	{
		// The lookup can return null when no system matches the name; check_system reports this
		// case and the other derivations treat null as having no connectors.
		return getKast().getProductSettings().getFlapSystem( getSystemName() );
	}

	/**
	 * Get field "connectorSpec".
	 *
	 * @return field value.
	 */
	@Nullable
	@SuppressWarnings("unused")
	public FlapConnectorSpec getConnectorSpec()
	{
		//noinspection SimplifiableIfStatement
		if ( !_connectorSpec.needUpdate() )
			return _connectorSpec.get();
		return _connectorSpec.setDerived( deriveConnectorSpec() );
	}

	/**
	 * Derive value for field "connectorSpec".
	 *
	 * @return field value.
	 */
	public FlapConnectorSpec deriveConnectorSpec()
	{
		// The connector spec depends on both the free height behind the flap and the flap mass, so
		// a change to either can select a different spec.
		return ( getSystem() == null ) ? null : getSystem().getConnectorSpec( getHeightBehindFlap(), getMass() );
	}

	/**
	 * Get field "heightBehindFlap".
	 *
	 * @return field value.
	 */
	@SuppressWarnings("unused")
	public double getHeightBehindFlap()
	{
		//noinspection SimplifiableIfStatement
		if ( !_heightBehindFlap.needUpdate() )
			return _heightBehindFlap.get();
		return _heightBehindFlap.setDerived( deriveHeightBehindFlap() );
	}

	/**
	 * Derive value for field "heightBehindFlap".
	 *
	 * @return field value.
	 */
	public double deriveHeightBehindFlap()
	{
		// The start is the door's full vertical extent; a front-side panel on the side facing the
		// hinge may then shrink it.
		double z1 = getDeur().getKcsZ1();
		double z2 = getDeur().getKcsZ2();

		final FrontRuimte frontRuimte = getParent();
		// With the hinge at the bottom, only a top-side panel can limit the height. Otherwise only
		// a bottom-side panel can. Example: door from 100 to 700 with the top inset at 650 gives a
		// height of 550.
		if ( getDeur().getHingeSide() == Paneel.Kant.ONDER )
		{
			final FrontSide topSide = frontRuimte.getTopSide();
			if ( topSide.getPanel() != null )
				z2 = Math.min( z2, topSide.getInsetCoordinate() );
		}
		else // on TOP
		{
			final FrontSide bottomSide = frontRuimte.getBottomSide();
			if ( bottomSide.getPanel() != null )
				z1 = Math.max( z1, bottomSide.getInsetCoordinate() );
		}

		// This can be zero or negative when the inset coordinate lies at or beyond the opposite
		// door edge; no clamping is done.
		return z2 - z1;
	}

	/**
	 * Get field "mass".
	 *
	 * @return field value.
	 */
	@SuppressWarnings("unused")
	public double getMass()
	{
		//noinspection SimplifiableIfStatement
		if ( !_mass.needUpdate() )
			return _mass.get();
		return _mass.setDerived( deriveMass() );
	}

	/**
	 * Derive value for field "mass".
	 *
	 * @return field value.
	 */
	public double deriveMass()
	{
		// Mass is measured over the door panel only, visited through the MassVisitor together with
		// the cabinet.
		final MassVisitor visitor = new MassVisitor( _model, getKast() );
		getDeur().accept( visitor );
		return visitor.getMass();
	}

	/**
	 * Get field "connectorCount".
	 *
	 * @return field value.
	 */
	@SuppressWarnings("unused")
	public int getConnectorCount()
	{
		//noinspection SimplifiableIfStatement
		if ( !_connectorCount.needUpdate() )
			return _connectorCount.get();
		return _connectorCount.setDerived( deriveConnectorCount() );
	}

	/**
	 * Derive value for field "connectorCount".
	 *
	 * @return field value.
	 */
	public int deriveConnectorCount()
	{
		// With no spec the count is 0, so deriveConnectors empties the list and check_connectors
		// passes.
		return ( getConnectorSpec() == null ) ? 0 : getConnectorSpec().getRequiredConnectorCount( getDeur(), getMass() );
	}

	/**
	 * Get field "hingeSide".
	 *
	 * @return field value.
	 */
	@SuppressWarnings("unused")
	public Paneel.Kant getHingeSide()
	{
		//noinspection SimplifiableIfStatement
		if ( !_hingeSide.needUpdate() )
			return _hingeSide.get();
		return _hingeSide.setDerived( deriveHingeSide() );
	}

	/**
	 * Derive value for field "hingeSide".
	 *
	 * @return field value.
	 */
	@NotNull
	public Paneel.Kant deriveHingeSide()
	{
		// The hinge side falls back to the bottom (ONDER) when no system is known.
		return ( getSystem() != null ) && getSystem().isHingesAtTop() ? Paneel.Kant.BOVEN : Paneel.Kant.ONDER;
	}

	/**
	 * Get field "connectors".
	 *
	 * @return field value.
	 */
	@NotNull
	public AugmentedList<FlapConnector> getConnectors()
	{
		//noinspection SimplifiableIfStatement
		if ( !_connectors.needUpdate() )
			return _connectors;
		deriveConnectors();
		return _connectors.updateDone();
	}

	/**
	 * Derive value for field "connectors".
	 */
	public void deriveConnectors()
	{
		// Each spec type rebuilds the list differently: no spec clears it, a stay spec chooses
		// from scored candidates, and a lift spec always places exactly two connectors on the side
		// walls.
		if ( getConnectorSpec() == null )
		{
			_connectors.setLength( 0 );
		}
		else if ( getConnectorSpec() instanceof FlapStaySpec )
		{
			/* Find possible stay connector locations */
			final FrontRuimte frontArea = getParent();
			final VerdeelRuimte verdeelRuimte = frontArea.getParent();
			final Paneel.Kant hingeSide = getDeur().getHingeSide();

			final AugmentedList<FlapStay> connectorCandidates = new AugmentedArrayList<>();

			// Stays on the side walls are only considered when a front-side panel exists on the
			// hinge side, either bottom or top.
			boolean insideEdgePossible = ( hingeSide == Paneel.Kant.ONDER ) && ( frontArea.getBottomSide().getPanel() != null );
			insideEdgePossible |= ( hingeSide == Paneel.Kant.BOVEN ) && ( frontArea.getTopSide().getPanel() != null );

			if ( insideEdgePossible )
			{
				final DesignPanel leftPanel = frontArea.getLeftSide().getPanel();
				final DesignPanel rightPanel = frontArea.getRightSide().getPanel();

				//noinspection LawOfDemeter
				if ( ( leftPanel instanceof Paneel ) && isConnectorWallCandidate( (ObjectRuimte)leftPanel.getParent() ) )
					connectorCandidates.add( new FlapStay( _model, this, (Paneel)leftPanel, Paneel.Kant.RECHTS ) );
				//noinspection LawOfDemeter
				if ( ( rightPanel instanceof Paneel ) && isConnectorWallCandidate( (ObjectRuimte)rightPanel.getParent() ) )
					connectorCandidates.add( new FlapStay( _model, this, (Paneel)rightPanel, Paneel.Kant.LINKS ) );

				/* Find possible stays on panels besides key panels.
				 * A side of a wall panel within the flap area is possible
				 * when it is at least 50 mm away from the flap edge.
				 */
				final double minimumSideDistance = 50.0; // [mm]

				// Wall panels inside the flap's X and Z range, other than the two side panels, may
				// also carry stays. Each face qualifies only when it is at least 50 mm inside the
				// flap edge, so a narrow flap may get none from them.
				for ( final ObjectRuimte ruimte : verdeelRuimte.getObjecten() )
				{
					if ( ( ruimte instanceof PaneelRuimte ) && isConnectorWallCandidate( ruimte ) )
					{
						final PaneelRuimte paneelRuimte = (PaneelRuimte)ruimte;
						final Paneel wallPanel = paneelRuimte.getPaneel();
						if ( ( wallPanel != leftPanel ) && ( wallPanel != rightPanel ) && ( wallPanel.getKcsX1() <= getKcsX2() ) && ( wallPanel.getKcsX2() >= getKcsX1() ) && ( wallPanel.getKcsZ1() <= getKcsZ2() ) && ( wallPanel.getKcsZ2() >= getKcsZ1() ) )
						{
							if ( wallPanel.getKcsX2() <= ( getKcsX2() - minimumSideDistance ) )
								connectorCandidates.add( new FlapStay( _model, this, wallPanel, Paneel.Kant.RECHTS ) );
							if ( wallPanel.getKcsX1() >= ( getKcsX1() + minimumSideDistance ) )
								connectorCandidates.add( new FlapStay( _model, this, wallPanel, Paneel.Kant.LINKS ) );
						}
					}
				}
			}

			/* Trim connectors to match spec */
			while ( _connectors.size() > getConnectorCount() )
				_connectors.remove( _connectors.size() - 1 );

			/* Select from candidates */
			final double connectorCount = getConnectorCount();
			// The connector count is held as a double, so the spacing division below is done in
			// floating point and does not truncate.
			for ( int i = 0 ; i < connectorCount ; i++ )
			{
				// The first two connectors prefer the door's outer X edges. Each later connector i
				// is aimed at X1+(i-1)*dx/(count-1). Example: dx=900 and count=4 give X1+300 for i=2
				// and X1+600 for i=3.
				final double preferredPosition;
				if ( i == 0 )
					preferredPosition = getDeur().getKcsX1(); // preference outside
				else if ( i == 1 )
					preferredPosition = getDeur().getKcsX2(); // preference outside
				else
					preferredPosition = getDeur().getKcsX1() + ( i - 1 ) * getDeur().getDx() / ( connectorCount - 1 );

				FlapStay bestConnector = null;
				double bestScore = 0;
				for ( final FlapStay connector : connectorCandidates )
				{
					final double distance = Math.abs( preferredPosition - connector.getWallSideKcsX() );
					// A candidate scores 0 here only if its wall has a visible side matching the
					// connector's wall side; every other candidate scores 2. The distance term
					// then adds at most 1, so the preference outweighs closeness.
					final int preference =
						( ( connector.getWallPanel().getZichtzijde() != Paneel.Zichtzijde.GEEN ) &&
						  ! ( ( ( connector.getWallPanel().getZichtzijde() == Paneel.Zichtzijde.BOVEN ) ) ^ // left/right
						      ( ( connector.getWallSide() == Paneel.Kant.RECHTS ) )
						  ) ) ? 0 : 2; // avoid disturbing the visual design
					// 1/(distance+1) lies in (0,1], so closer candidates score higher. Because
					// bestScore starts at 0, any candidate beats "none", and on equal scores the
					// first one in the list wins.
					final double score = preference + 1 / ( distance + 1 );
					if ( score > bestScore )
					{
						bestConnector = connector;
						bestScore = score;
					}
				}

				// If the candidates run out, the list is cut to the connectors placed so far.
				// check_connectors then reports "insufficientConnectors" instead of an exception
				// being thrown here.
				if ( bestConnector == null )
				{
					/* Not enough connector locations found. */
					while ( _connectors.size() > i )
						_connectors.remove( _connectors.size() - 1 );
					return;
				}

				// Existing FlapStay objects at the same index are reused and moved to the new
				// wall, so their identity and any edits to them survive rederivation. An object of
				// another connector type is replaced.
				FlapStay connector = null;
				if ( _connectors.size() > i )
					connector = _connectors.get( i ) instanceof FlapStay ? (FlapStay)_connectors.get( i ) : null;

				if ( connector == null )
				{
					connector = new FlapStay( _model, this, bestConnector.getWallPanel(), bestConnector.getWallSide() );
					if ( _connectors.size() > i )
						_connectors.set( i, connector );
					else
						_connectors.add( connector );
				}
				else
				{
					connector._wallPanel.set( bestConnector.getWallPanel() );
					connector._wallSide.set( bestConnector.getWallSide() );
				}

				// Each chosen location is removed from the pool, so no two stays share the same
				// wall side.
				connectorCandidates.remove( bestConnector );
			}
		}
		else if ( getConnectorSpec() instanceof FlapLiftSpec )
		{
			/* Find connection walls */
			final FrontRuimte frontArea = getParent();

			// A lift needs both side walls. If either one is not a usable connector wall, this
			// throws instead of leaving a shorter list for check to report.
			final DesignPanel leftPanel = frontArea.getLeftSide().getPanel();
			final DesignPanel rightPanel = frontArea.getRightSide().getPanel();

			//noinspection LawOfDemeter
			if ( !( ( leftPanel instanceof Paneel ) && isConnectorWallCandidate( (ObjectRuimte)leftPanel.getParent() ) ) )
				throw new IllegalStateException( "cantPlaceConnector" );

			//noinspection LawOfDemeter
			if ( !( ( rightPanel instanceof Paneel ) && isConnectorWallCandidate( (ObjectRuimte)rightPanel.getParent() ) ) )
				throw new IllegalStateException( "cantPlaceConnector" );

			/* Update existing connector objects */
			_connectors.setLength( 2 );
			for ( int i = 0 ; i < 2 ; i++ )
			{
				final Paneel wallPanel = ( i == 0 ) ? (Paneel)leftPanel : (Paneel)rightPanel;
				final Paneel.Kant wallSide = ( i == 0 ) ? Paneel.Kant.RECHTS : Paneel.Kant.LINKS;

				// Slots left by setLength(2), or slots holding a non-lift connector, are replaced
				// with new FlapLift objects; existing lifts are updated in place.
				FlapLift connector = (_connectors.get( i ) instanceof FlapLift) ? (FlapLift)_connectors.get( i ) : null;
				if ( connector != null )
				{
					connector._wallPanel.set( wallPanel );
					connector._wallSide.set( wallSide );
				}
				else
				{
					connector = new FlapLift( _model, this, wallPanel, wallSide );
					_connectors.set( i, connector );
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void init( final FrontRuimte parent )
	{
		super.init( parent );
	}

	/** {@inheritDoc} */
	@Override
	public Object getFieldValue( final String field )
	throws NoSuchFieldException
	{
		switch ( field )
		{
			case SYSTEM_NAME:
				return getSystemName();

			case SYSTEM:
				return getSystem();

			case CONNECTOR_SPEC:
				return getConnectorSpec();

			case HEIGHT_BEHIND_FLAP:
				return getHeightBehindFlap();

			case MASS:
				return getMass();

			case CONNECTOR_COUNT:
				return getConnectorCount();

			case HINGE_SIDE:
				return getHingeSide();

			case CONNECTORS:
				return getConnectors();

			default:
				return super.getFieldValue( field );
		}
	}

	/** {@inheritDoc} */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection<RomObject> visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getSystem() );
		getReferencedObjects( result, visited, filter, getConnectorSpec() );
		getReferencedObjects( result, visited, filter, getConnectors() );
	}

	/**
	 * Check if this flap can have its connectors located on the given object
	 * side.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} if connections to object is possible.
	 */
	public boolean isConnectorWallCandidate( final @NotNull ObjectRuimte object )
	{
		boolean result = false;

		// Only vertical panel or double-wall spaces can carry connectors.
		if ( !object.isHorizontaal() && ( ( object instanceof PaneelRuimte ) || ( object instanceof DubbeleWandRuimte ) ) )
		{
			final FrontRuimte frontArea = getParent();
			// A side wall of the front area qualifies when its depth range reaches the front
			// area's depth edge. Any other wall qualifies only when it sits flush, with zero
			// distance, against the front or back, and only when it is a PaneelRuimte.
			if ( ( ( ( frontArea.getLeftSide().getPanel() != null ) && ( object == frontArea.getLeftSide().getPanel().getParent() ) ) || ( ( frontArea.getRightSide().getPanel() != null ) && ( object == frontArea.getRightSide().getPanel().getParent() ) ) ) )
			{
				if ( getParent().isAanVoorkant() )
					result = frontArea.getKcsY2() >= object.getKcsY1();
				else
					result = frontArea.getKcsY1() <= object.getKcsY2();
			}
			else if ( object instanceof PaneelRuimte )
			{
				final PaneelRuimte paneelRuimte = (PaneelRuimte)object;
				if ( getParent().isAanVoorkant() )
					result = ( paneelRuimte.getAfstandVoor() == 0.0 );
				else
					result = ( paneelRuimte.getAfstandAchter() == 0.0 );
			}
		}

		return result;
	}

	/**
	 * Check if given object borders a wall panel that one of the connectors
	 * of this flap is attached to.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} if object borders a connector wall; {@code false}
	 *         otherwise.
	 */
	public boolean isConnectorWall( @NotNull ObjectRuimte object )
	{
		boolean result = false;

		// The objects owning the top and bottom border panels are never counted as connector
		// walls.
		final boolean isBorder = ( object == getParent().getBottomSide().getBorder().getParent() ) || ( object == getParent().getTopSide().getBorder().getParent() );
		if ( !isBorder )
		{
			final AugmentedList<DesignPanel> grenspanelenLinks = new AugmentedArrayList<>();
			object.getGrenspanelenLinks( grenspanelenLinks );

			final AugmentedList<DesignPanel> grenspanelenRechts = new AugmentedArrayList<>();
			object.getGrenspanelenRechts( grenspanelenRechts );

			for ( final FlapConnector connector : getConnectors() )
			{
				// A connector on a wall's left face borders objects that list that panel among
				// their right-hand boundary panels, and a connector on the right face borders
				// objects that list it on the left.
				if ( ( connector.getWallSide() == Paneel.Kant.LINKS ) ? grenspanelenRechts.contains( connector.getWallPanel() ) : ( connector.getWallSide() == Paneel.Kant.RECHTS ) && grenspanelenLinks.contains( connector.getWallPanel() ) )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public double getSchapMarge( final ObjectRuimte schap )
	{
		double result;

		// Objects next to a connector wall get at least the connector's shelf margin in addition
		// to the system margin. This path requires a non-null system, and also a non-null spec
		// when the object borders a connector wall.
		result = getSystem().getShelfMargin();
		if ( isConnectorWall( schap ) )
			result = Math.max( result, getConnectorSpec().getShelfMargin() );

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void accept( final Visitor visitor )
	{
		super.accept( visitor );

		// Connectors are visited only for visitors that ask for hardware, so visitors such as a
		// mass count leave them out unless they opt in.
		if ( visitor.isInterestedInHardware() )
			for ( final FlapConnector connector : getConnectors() )
				connector.accept( visitor );
	}

	/**
	 * Derive deur voor flap front.
	 *
	 * @return Deur.
	 */
	@Override
	public DeurPaneel deriveDeur()
	{
		// An existing door is reused so that its state is kept. The cast requires that the stored
		// door is a FlapDeurPaneel.
		FlapDeurPaneel resultaat = (FlapDeurPaneel)_deur.get();
		if ( resultaat == null )
			resultaat = new FlapDeurPaneel( _model, getFrontPosition(), this );
		return resultaat;
	}

	/**
	 * Perform check for field "system".
	 *
	 * @throws RomException if the check failed.
	 */
	public void check_system()
	throws RomException
	{
		if ( getSystem() == null )
			throw new RomException( this, 1, "noFlapSystem", getSystemName() );
	}

	/**
	 * Perform check for field "connector".
	 *
	 * @throws RomException if the check failed.
	 */
	public void check_connector()
	throws RomException
	{
		// A missing spec is only an error when the system offers specs; a system without any specs
		// needs no connectors.
		if ( ( getSystem() != null ) && ( !getSystem().getConnectorSpecs().isEmpty() ) && ( getConnectorSpec() == null ) )
		{
			throw new RomException( this, 1, "noSuitableConnector" );
		}
	}

	/**
	 * Perform check for field "connectorCount".
	 *
	 * @throws RomException if the check failed.
	 */
	public void check_connectorCount()
	throws RomException
	{
		if ( ( getConnectorSpec() != null ) && ( !getConnectorSpec().isConnectorCountAllowed( getConnectorCount() ) ) )
			throw new RomException( this, 1, "illegalConnectorCount", getConnectorCount() );
	}

	/**
	 * Perform check for field "connectors".
	 *
	 * @throws RomException if the check failed.
	 */
	public void check_connectors()
	throws RomException
	{
		// The connector list must match the derived count exactly in both directions.
		if ( getConnectors().size() < getConnectorCount() )
			throw new RomException( this, 1, "insufficientConnectors", getConnectors().size(), getConnectorCount() );
		if ( getConnectors().size() > getConnectorCount() )
			throw new RomException( this, 1, "tooManyConnectors", getConnectors().size(), getConnectorCount() );
	}
}
