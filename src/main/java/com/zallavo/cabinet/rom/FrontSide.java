package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;

import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Side of a front area. Its connection, mounting and coordinates are derived
 * from the surrounding borders and panels.
 */
public class FrontSide extends RomObject
{
	public static final String SIDE = "side";
	/**
	 * (KCS axis aligned) name of the plane that this side represents.
	 */
	public final EnumValue<Side> _side = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "side", Side.class );
	public static final String COORDINATE = "coordinate";
	/**
	 * (KCS axis aligned) coordinate of the plane that this side represents.
	 */
	public final FloatValue _coordinate = new FloatValue( this, false, FieldValue.Protection.DERIVED, "coordinate");

	public static final String INSET_COORDINATE = "insetCoordinate";
	/**
	 * Position of the coordinates on the inside.
	 */
	public final FloatValue _insetCoordinate = new FloatValue( this, false, FieldValue.Protection.DERIVED, "insetCoordinate" );
	public static final String MOUNTING = "mounting";
	/**
	 * Mounting of the front. If not explicitly defined, the mounting is derived from the connection type.
	 */
	public final EnumValue<FrontMounting> _mounting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "mounting", FrontMounting.class );
	public static final String CONNECTION = "connection";
	/**
	 * Connection type of the side.
	 */
	public final EnumValue<ProductSettings.ConnectionType> _connection = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "connection", ProductSettings.ConnectionType.class );
	public static final String INSET = "inset";
	/**
	 * Indicates if the front should be inset.
	 */
	public final BooleanValue _inset = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "inset" );
	public static final String GROOVE_SYSTEM = "grooveSystem";
	/**
	 * The grooveSystem is derived from the parent.
	 */
	public final ReferenceValue<GrooveSystem> _grooveSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "grooveSystem");
	public static final String PROPOSED_CONNECTION = "proposedConnection";
	/**
	 * Connection type of the side determined by the panel details.
	 */
	public final EnumValue<ProductSettings.ConnectionType> _proposedConnection = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "proposedConnection", ProductSettings.ConnectionType.class );
	public static final String GROOVE_DEPTH = "grooveDepth";
	/**
	 * Depth of the groove.
	 */
	public final FloatValue _grooveDepth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "grooveDepth");
	public static final String RABBET_GROOVE = "rabbetGroove";
	/**
	 * Indicates if the connection is a rabbet groove.
	 */
	public final BooleanValue _rabbetGroove = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "rabbetGroove" );
	public static final String FINISH_POSSIBLE = "finishPossible";
	/**
	 * Indicates if this front side can be finished.
	 */
	public final BooleanValue _finishPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "finishPossible" );
	public static final String PANEL = "panel";
	/**
	 * Panel (body) on this side of the front panel.
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "panel" );
	public static final String BORDER = "border";
	/**
	 * Border side corresponding to this side of the front panel.
	 */
	public final ReferenceValue<RuimteGrens> _border = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "border");
	public static final String CABINET_BORDER = "cabinetBorder";
	/**
	 * Indicates if the border of the front area corresponding to this front side is the outside border of the cabinet.
	 * If not explicitly defined, the value is derived from the {@link #_border border} property.
	 */
	public final BooleanValue _cabinetBorder = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "cabinetBorder" );
	public static final String FLOOR_BORDER = "floorBorder";
	/**
	 * Indicates if the border of the front area corresponding to this front side is the floor.
	 * If not explicitly defined, the value is derived from the {@link #_border border} property.
	 */
	public final BooleanValue _floorBorder = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "floorBorder" );
	public static final String CEILING_BORDER = "ceilingBorder";
	/**
	 * Indicates if the border of the front area corresponding to this front side is the ceiling.
	 * If not explicitly defined, the value is derived from the {@link #_border border} property.
	 */
	public final BooleanValue _ceilingBorder = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "ceilingBorder" );
	public static final String OUTER_WALL_BORDER = "outerWallBorder";
	/**
	 * Indicates if the border of the front area corresponding to this front side is an outer wall.
	 * If not explicitly defined, the value is derived from the {@link #_border border} property.
	 */
	public final BooleanValue _outerWallBorder = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "outerWallBorder" );

	/**
	 * The four sides of the KCS enumeration.
	 */
	public enum Side
	{
		LEFT,
		RIGHT,
		TOP,
		BOTTOM
	}

	/**
	 * Types of front mounting.
	 */
	public enum FrontMounting
	{
		OVERLAY,
		HALF_OVERLAY,
		INSET
	}

	/**
	 * Constructs a new side for a specific front area the given model.
	 *
	 * @param model Model to which the new front side belongs.
	 * @param parent Parent front area.
	 */
	public FrontSide( final RomModel<?> model, @Nullable final FrontRuimte parent )
	{
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Constructs a new front side in the given model.
	 *
	 * @param model Model to which the new front side belongs.
	 */
	public FrontSide( final RomModel<?> model )
	{
		super( model );

		addField( _side );
		addField( _coordinate );
		addField( _insetCoordinate );
		addField( _mounting );
		addField( _connection );
		addField( _inset );
		addField( _grooveSystem );
		addField( _proposedConnection );
		addField( _grooveDepth );
		addField( _rabbetGroove );
		addField( _finishPossible );
		addField( _panel );
		addField( _border );
		addField( _cabinetBorder );
		addField( _floorBorder );
		addField( _ceilingBorder );
		addField( _outerWallBorder );
	}

	@Override
	public FrontRuimte getParent()
	{
		return (FrontRuimte) super.getParent();
	}

	/**
	 * Get the (KCS axis aligned) name of the plane that this side represents.
	 *
	 * @return Plane that this side represents.
	 */
	public Side getSide()
	{
		if ( !_side.needUpdate() )
			return _side.get();

		return _side.setDerived( deriveSide() );
	}

	public Side deriveSide()
	{
		Side result = Side.BOTTOM;
		// Sides are bound by their position in the parent's side list: index 0 is BOTTOM, 1 RIGHT,
		// 2 TOP, 3 LEFT, so the list runs counter-clockwise from the bottom. An index outside
		// 0..3, including -1 when this side is not in the list, falls back to BOTTOM.
		switch ( getParent().getSides().indexOf( this ) )
		{
			case ( 0 ):
				result = Side.BOTTOM;
				break;
			case ( 1 ):
				result = Side.RIGHT;
				break;
			case ( 2 ):
				result = Side.TOP;
				break;
			case ( 3 ):
				result = Side.LEFT;
				break;
		}
		return result;
	}

	public double getCoordinate()
	{
		if ( !_coordinate.needUpdate() )
			return _coordinate.get();

		return _coordinate.setDerived( deriveCoordinate() );
	}

	public double deriveCoordinate()
	{
		// The outer coordinate starts from the inset coordinate and moves outward by an amount
		// that depends on the connection. BOTTOM and LEFT move toward lower values, RIGHT and TOP
		// toward higher ones. For example, a LEFT side with an inset coordinate of 100, an OVERLAY
		// connection and a panel 18 thick gives 82.
		double result = getInsetCoordinate();

		double adjustment = 0;
		switch ( getConnection() )
		{
			case GROOVE:
			case GROOVE_FRONT:
			case GROOVE_REAR:
				// Every groove variant pushes the side into the panel by the groove depth, whether
				// that depth was set explicitly or derived from the groove system.
				adjustment = getGrooveDepth();
				break;
			case HALF_OVERLAY:
				final DesignPanel panel = getPanel();
				// A half overlay covers half the panel thickness. With no panel there is nothing
				// to cover, so the adjustment stays 0.
				if ( panel != null )
					adjustment = panel.getDz() / 2;
				break;
			case OVERLAY:
			// A miter shifts the side by the full panel thickness, the same as an overlay.
			case MITER:
				final DesignPanel design = getPanel();
				if ( design != null )
					adjustment = design.getDz();
				break;
		}

		// INSET and any other connection leave the adjustment at 0, so the coordinate equals the
		// inset coordinate.
		if ( adjustment != 0 )
		{
			switch ( getSide() )
			{
				case BOTTOM:
				case LEFT:
					result -= adjustment;
					break;

				case RIGHT:
				case TOP:
					result += adjustment;
					break;
			}
		}

		return result;
	}

	public double getInsetCoordinate()
	{
		if ( !_insetCoordinate.needUpdate() )
			return _insetCoordinate.get();

		return _insetCoordinate.setDerived( deriveInsetCoordinate() );
	}

	public double deriveInsetCoordinate()
	{
		double result = 0;
		// The inset coordinate is the limit of the border on this side's plane. It assumes a
		// border is always found; a null border fails here.
		switch ( getSide() )
		{
			case BOTTOM:
				result = getBorder().getLimietOnder();
				break;
			case LEFT:
				result = getBorder().getLimietLinks();
				break;
			case RIGHT:
				result = getBorder().getLimietRechts();
				break;
			case TOP:
				result = getBorder().getLimietBoven();
				break;
		}

		return result;
	}

	public FrontMounting getMounting()
	{
		if (!_mounting.needUpdate() )
			return _mounting.get();

		return _mounting.setDerived( deriveMounting() );
	}

	public FrontMounting deriveMounting()
	{
		FrontMounting result = FrontMounting.OVERLAY;

		// MITER and OVERLAY both fall through to OVERLAY mounting. Every groove variant counts as
		// INSET.
		switch ( getConnection() )
		{
			case GROOVE:
			case GROOVE_FRONT:
			case GROOVE_REAR:
			case INSET:
				result = FrontMounting.INSET;
				break;
			case HALF_OVERLAY:
				result = FrontMounting.HALF_OVERLAY;
				break;
		}

		return result;
	}

	/**
	 * Get the connection type for this side.
	 *
	 * @return Connection type.
	 */
	public ProductSettings.ConnectionType getConnection()
	{
		if ( !_connection.needUpdate() )
			return _connection.get();

		return _connection.setDerived( deriveConnection() );
	}

	/**
	 * Derive the connection type.
	 * By default the {@link #_connection} is set to the {@link #getProposedConnection()} .
	 */
	public ProductSettings.ConnectionType deriveConnection()
	{
		ProductSettings.ConnectionType result;

		// The connection defaults to the proposed connection until it is set explicitly through
		// setConnection.
		result = getProposedConnection();

		return result;
	}

	/**
	 * Explicitly set the connection type for this side.
	 *
	 * @param connectionType Connection type.
	 */
	public void setConnection( final ProductSettings.ConnectionType connectionType )
	{
		_connection.set( connectionType );
	}

	/**
	 * Indicates if the front is inset on this side.
	 *
	 * @return Inset flag.
	 */
	public boolean isInset()
	{
		if ( !_inset.needUpdate() )
			return _inset.get();

		return _inset.setDerived( deriveInset() );
	}

	/**
	 * Derive the inset flag.
	 * An explicit connection decides by its mounting; otherwise the rear system
	 * or the position of the front area determines it.
	 */
	public boolean deriveInset()
	{
		boolean result = false;

		// An explicit connection decides the inset flag through its mounting. Only a derived
		// connection looks at the rear system or at the geometry. This split keeps the flag
		// consistent with what the user chose.
		if ( _connection.isExplicit() )
		{
			result = getMounting() == FrontMounting.INSET;
		}
		else
		{
			final FrontRuimte frontArea = getParent();
			final CabinetRearSystem rearSystem = frontArea.getRearSystem();

			if ( rearSystem != null )
			{
				// With a rear system, the bottom and top sides use the floor or ceiling type at
				// the cabinet's floor or ceiling, and the horizontal type elsewhere. Left and
				// right always use the default type.
				ProductSettings.ConnectionType connectionType = ProductSettings.ConnectionType.OVERLAY;
				switch ( getSide() )
				{
					case BOTTOM:
						connectionType = ( isFloorBorder() ? rearSystem.getFloorConnectionType() : rearSystem.getHorizontalConnectionType() );
						break;
					case TOP:
						connectionType = ( isCeilingBorder() ? rearSystem.getCeilingConnectionType() : rearSystem.getHorizontalConnectionType() );
						break;
					default:
						connectionType = rearSystem.getDefaultConnectionType();
						break;
				}

				result = ProductSettings.isInset( connectionType );
			}
			else
			{
				// Without a rear system, the side is inset when the area itself is inset, or when
				// the border's desired front or rear edge lies inside the area's Y range.
				// Otherwise it is inset only when no panel is found for this side.
				result = frontArea.isInliggend();

				if ( !result )
				{
					// An area at the front compares the border's desired front edge with the
					// area's Y2. An area at the rear compares the border's desired rear edge with
					// the area's Y1.
					result = frontArea.isAanVoorkant()
						? getBorder().getVoorGewenst() < frontArea.getKcsY2()
						: getBorder().getAchterGewenst() > frontArea.getKcsY1();

					if ( !result )
					{
						result = ( getPanel() == null );
					}
				}
			}
		}

		return result;
	}

	public GrooveSystem getGrooveSystem()
	{
		if ( !_grooveSystem.needUpdate() )
			return _grooveSystem.get();

		return _grooveSystem.setDerived( deriveGrooveSystem() );
	}

	public GrooveSystem deriveGrooveSystem()
	{
		return getParent().getGrooveSystem();
	}

	/**
	 * Get the proposed connection type for this side.
	 *
	 * @return Proposed connection type.
	 */
	public ProductSettings.ConnectionType getProposedConnection()
	{
		if ( !_proposedConnection.needUpdate() )
			return _proposedConnection.get();

		return _proposedConnection.setDerived( deriveProposedConnection() );
	}

	/**
	 * Derive the proposed connection type.
	 */
	public ProductSettings.ConnectionType deriveProposedConnection()
	{
		ProductSettings.ConnectionType result = ProductSettings.ConnectionType.OVERLAY;

		final FrontRuimte frontArea = getParent();
		final DesignPanel panel = getPanel();
		final Side side = getSide();

		final CabinetRearSystem rearSystem = frontArea.getRearSystem();
		// The rear system takes priority over the inset flag and the product settings. Note that
		// deriveInset also consults the rear system, so the same rules are applied there.
		if ( rearSystem != null )
		{
			switch ( side )
			{
				case BOTTOM:
					result = deriveAllowedConnection( isFloorBorder() ? rearSystem.getFloorConnectionType() : rearSystem.getHorizontalConnectionType() );
					break;
				case TOP:
					result = deriveAllowedConnection( isCeilingBorder() ? rearSystem.getCeilingConnectionType() : rearSystem.getHorizontalConnectionType() );
					break;
				default:
					result = deriveAllowedConnection( rearSystem.getDefaultConnectionType() );
					break;
			}
		}
		else if ( isInset() )
		{
			result = ProductSettings.ConnectionType.INSET;
		}
		else if ( panel != null )
		{
			// Without a rear system, the defaults come from the cabinet's product settings. Outer
			// walls, the floor and the ceiling each have their own default overlay connection.
			final ProductSettings productSettings = frontArea.getKast().getProductSettings();
			switch ( side )
			{
				case BOTTOM:
					result = deriveAllowedConnection( isFloorBorder() ? productSettings.getDefaultFloorOverlayConnection() : productSettings.getDefaultHorizontalOverlayConnection() );
					break;
				case LEFT:
				case RIGHT:
					result = deriveAllowedConnection( isOuterWallBorder() ? productSettings.getDefaultOuterWallOverlayConnection() : productSettings.getDefaultVerticalOverlayConnection() );
					break;
				case TOP:
					result = deriveAllowedConnection( isCeilingBorder() ? productSettings.getDefaultCeilingOverlayConnection() : productSettings.getDefaultHorizontalOverlayConnection() );
					break;
				default:
					result = deriveAllowedConnection( productSettings.getDefaultVerticalOverlayConnection() );
					break;
			}
		}

		// An overlay that would collide with an overlay front on the opposite side of the same
		// border is reduced to a half overlay. The two areas must overlap in Y and also in the
		// along-border extent, called Z here: X for top and bottom sides, height for left and
		// right sides.
		if ( result == ProductSettings.ConnectionType.OVERLAY && panel != null )
		{
			final RuimteGrens border = getBorder();
			final AugmentedList<FrontRuimte> frontAreas = border.getOppositeOverlayFrontAreas( this );

			if ( !frontAreas.isEmpty() )
			{
				final boolean horizontal = ( side == Side.BOTTOM ) || ( side == Side.TOP );
				final double kcsY1 = frontArea.getKcsY1();
				final double kcsY2 = frontArea.getKcsY2();
				double kcsZ1 = 0;
				double kcsZ2 = 0;
				boolean hasZ = false;

				for ( final FrontRuimte otherFrontArea : frontAreas )
				{
					// The overlap tests are strict, so areas that only touch at an edge do not
					// count as overlapping.
					if ( kcsY1 < otherFrontArea.getKcsY2() && kcsY2 > otherFrontArea.getKcsY1() )
					{
						// This area's Z range is computed lazily, only once and only after the
						// first overlap in Y is found.
						if ( !hasZ )
						{
							hasZ = true;
							kcsZ1 = horizontal ? frontArea.getLeftSide().getBorder().getPlaatsLinks() : frontArea.getBottomSide().getBorder().getPlaatsOnder();
							kcsZ2 = horizontal ? frontArea.getRightSide().getBorder().getPlaatsRechts() : frontArea.getTopSide().getBorder().getPlaatsBoven();
						}

						final double otherKcsZ1 = horizontal ? otherFrontArea.getLeftSide().getBorder().getPlaatsLinks() : otherFrontArea.getBottomSide().getBorder().getPlaatsOnder();
						final double otherKcsZ2 = horizontal ? otherFrontArea.getRightSide().getBorder().getPlaatsRechts() : otherFrontArea.getTopSide().getBorder().getPlaatsBoven();

						if ( kcsZ1 < otherKcsZ2 && kcsZ2 > otherKcsZ1 )
						{
							result = ProductSettings.ConnectionType.HALF_OVERLAY;
							// One overlapping opposite area is enough to decide the result.
							break;
						}
					}
				}
			}
		}

		return result;
	}

	public ProductSettings.ConnectionType deriveAllowedConnection( final ProductSettings.ConnectionType connectionType )
	{
		ProductSettings.ConnectionType result = connectionType;

		// Miter and groove connections need a real structural panel to cut into. For a
		// non-constructive area, or when there is no panel, they fall back to INSET.
		if ( getParent().isNonConstructive() || getPanel() == null )
		{
			switch ( connectionType )
			{
				case MITER:
				case GROOVE:
				case GROOVE_FRONT:
				case GROOVE_REAR:
					result = ProductSettings.ConnectionType.INSET;
					break;
			}
		}

		return result;
	}

	/**
	 * Returns a list of connection types that can be set to the side, resulting in a valid configuration.
	 *
	 * @param types List to put the allowed values in.
	 */
	public void getConnectionTypes( final AugmentedList<ProductSettings.ConnectionType> types )
	{
		final AugmentedList<FrontObject> frontObjects = getParent().getObjects();
		final boolean empty = frontObjects.isEmpty();
		final boolean fixedFrontOnly = getParent().isFixedFrontArea();
		final boolean nonConstructive = getParent().isNonConstructive();

		// The list is cleared first, so the result reflects only this side's current state.
		types.clear();

		types.add( ProductSettings.ConnectionType.OVERLAY );
		types.add( ProductSettings.ConnectionType.HALF_OVERLAY );
		types.add( ProductSettings.ConnectionType.INSET );

		// grooves only for constructive areas that are empty or hold a fixed front only
		if ( !nonConstructive && ( empty || fixedFrontOnly ) )
		{
			types.add( ProductSettings.ConnectionType.GROOVE );
			types.add( ProductSettings.ConnectionType.GROOVE_FRONT );
			types.add( ProductSettings.ConnectionType.GROOVE_REAR );
		}
	}

	public double getGrooveDepth()
	{
		if ( !_grooveDepth.needUpdate() )
			return _grooveDepth.get();

		return _grooveDepth.setDerived( deriveGrooveDepth() );
	}

	public double deriveGrooveDepth()
	{
		// The depth comes from the groove system, using its rabbet depth when the groove reaches
		// into the rabbet zone. This calls getGrooveSystem, so a null groove system fails here.
		return isRabbetGroove() ?
			getGrooveSystem().getRabbetGrooveDepth() :
			getGrooveSystem().getGrooveDepth();
	}

	public void setGrooveDepth( final double grooveDepth )
	{
		_grooveDepth.set( grooveDepth );
	}

	public boolean isRabbetGroove()
	{
		if ( !_rabbetGroove.needUpdate() )
			return _rabbetGroove.get();

		return _rabbetGroove.setDerived( deriveRabbetGroove() );
	}

	/**
	 * Derive the rabbetGroove flag.
	 * The flag is set to {@code false} by default.
	 * The flag is set to {@code true} when the groove edge goes beyond the rabbet groove zone.
	 */
	public boolean deriveRabbetGroove()
	{
		boolean result = false;

		final ProductSettings.ConnectionType connection = getConnection();
		// Only groove connections with a panel can be rabbet grooves; every other case yields
		// false.
		if ( ProductSettings.isGroove( connection ) )
		{
			final DesignPanel panel = getPanel();
			if ( panel != null )
			{
				final FrontRuimte frontArea = getParent();
				final GrooveSystem grooveSystem = getGrooveSystem();
				final Kast cabinet = frontArea.getKast();

				final double grooveExtraWidth = grooveSystem.getGrooveExtraWidth();
				final double rabbetGrooveLimit = grooveSystem.getRabbetGrooveLimit();
				final Bounds3D panelKcsBounds = cabinet.getKcsBounds( panel );

				double grooveY1 = 0;
				double grooveY2 = 0;

				switch ( connection )
				{
					case GROOVE:
						// The groove spans the area's Y range widened by half the extra width on
						// each side. For example, with Y from 0 to 500 and an extra width of 2,
						// the groove runs from -1 to 501.
						grooveY1 = frontArea.getKcsY1() - grooveExtraWidth / 2;
						grooveY2 = frontArea.getKcsY2() + grooveExtraWidth / 2;
						break;

					case GROOVE_FRONT:
						grooveY1 = frontArea.getKcsY1() - grooveExtraWidth / 2;
						// A front groove starts at the front and is one groove width plus the
						// extra width long, capped at the widened rear edge. For example, with Y1
						// = 0, a width of 10 and an extra width of 2, the groove runs from -1 to
						// 11.
						grooveY2 = Math.min( grooveY1 + grooveSystem.getGrooveWidth() + grooveExtraWidth, frontArea.getKcsY2() + grooveExtraWidth / 2 );
						break;

					case GROOVE_REAR:
						grooveY2 = frontArea.getKcsY2() + grooveExtraWidth / 2;
						// A rear groove mirrors the front groove: it is anchored at the widened
						// rear edge and limited by the widened front edge.
						grooveY1 = Math.max( grooveY2 - grooveSystem.getGrooveWidth() - grooveExtraWidth, frontArea.getKcsY1() - grooveExtraWidth / 2 );
						break;
				}

				// The groove counts as a rabbet groove when either end comes within the rabbet
				// limit of the panel's Y bounds, given in cabinet coordinates.
				result =
					( grooveY1 < panelKcsBounds.v1.y + rabbetGrooveLimit ) ||
					( grooveY2 > panelKcsBounds.v2.y - rabbetGrooveLimit );
			}
		}

		return result;
	}

	/**
	 * Indicates if the side of the front can be finished.
	 *
	 * @return Flag that indicates whether the side can be finished.
	 */
	public boolean isFinishPossible()
	{
		if ( !_finishPossible.needUpdate() )
			return _finishPossible.get();

		return _finishPossible.setDerived( deriveFinishPossible() );
	}

	public boolean deriveFinishPossible()
	{
		boolean result = true;

		final ProductSettings.ConnectionType connection = getConnection();
		switch ( connection )
		{
			// Unknown connection types count as finishable, the same as INSET and the overlay
			// types.
			default:
			case INSET:
			case OVERLAY:
			case HALF_OVERLAY:
				result = true;
				break;
			case GROOVE:
			case GROOVE_FRONT:
			case GROOVE_REAR:
			case MITER:
				result = false;
				break;
		}

		return result;
	}

	/**
	 * Get the actual panel corresponding to this side.
	 *
	 * @return {@link DesignPanel}
	 */
	public DesignPanel getPanel()
	{
		if ( !_panel.needUpdate() )
			return _panel.get();

		return _panel.setDerived( derivePanel() );
	}

	public DesignPanel derivePanel()
	{
		DesignPanel result = null;

		final RuimteGrens border = getBorder();
		final RomObject borderArea = border.getParent();

		// The panel is chosen by the type of object that owns the border. For double walls and
		// composite shelves, a BOTTOM or LEFT side lies above or right of the border, so it takes
		// the right or top panel; RIGHT and TOP sides take the opposite one.
		if ( borderArea instanceof PaneelRuimte )
			result = ( (PaneelRuimte) borderArea ).getPaneel();
		else if ( borderArea instanceof DubbeleWandRuimte )
		{
			final DubbeleWandRuimte dubbleWallArea = (DubbeleWandRuimte) borderArea;
			switch ( getSide() )
			{
				case BOTTOM:
				case LEFT:
					result = dubbleWallArea.getPaneelRechts();
					break;

				case RIGHT:
				case TOP:
					result = dubbleWallArea.getPaneelLinks();
					break;
			}
		}
		else if ( borderArea instanceof CompositeShelf )
		{
			final CompositeShelf compountShelf = (CompositeShelf) borderArea;
			switch ( getSide() )
			{
				case BOTTOM:
				case LEFT:
					result = compountShelf.getTopPanel();
					break;

				case RIGHT:
				case TOP:
					result = compountShelf.getBottomPanel();
					break;
			}
		}
		else if ( borderArea instanceof Crossbars )
		{
			final Crossbars crossbars = (Crossbars) borderArea;
			// Crossbars offer a front and a rear panel; the choice follows the area's front or
			// rear position.
			result = getParent().isAanVoorkant() ? crossbars.getFrontPanel() : crossbars.getRearPanel();
		}
		else
		{
			final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();

			switch ( getSide() )
			{
				case BOTTOM:
					// In the generic case, the first panel the border reports on the matching side
					// is used. When getPanelen returns false, the panel stays null.
					if ( border.getPanelen( Ruimte.Kant.ONDER, panels ) )
						result = panels.get( 0 );
					break;
				case LEFT:
					if ( border.getPanelen( Ruimte.Kant.LINKS, panels ) )
						result = panels.get( 0 );
					break;
				case RIGHT:
					if ( border.getPanelen( Ruimte.Kant.RECHTS, panels ) )
						result = panels.get( 0 );
					break;
				case TOP:
					if ( border.getPanelen( Ruimte.Kant.BOVEN, panels ) )
						result = panels.get( 0 );
					break;
			}
		}

		return result;
	}

	/**
	 * Get the actual border corresponding to this side.
	 *
	 * @return {@link RuimteGrens}
	 */
	public RuimteGrens getBorder()
	{
		if ( !_border.needUpdate() )
			return _border.get();

		return _border.setDerived( deriveBorder() );
	}

	public RuimteGrens deriveBorder()
	{
		final FrontRuimte frontArea = getParent();
		final VerdeelRuimte verdeelRuimte = frontArea.getParent();

		RuimteGrens result = null;

		switch ( getSide() )
		{
			case BOTTOM:
				// In a vertically divided parent, the bottom and top borders are the parent's own
				// borders, while left and right come from the area's lower and upper dividers. In
				// a horizontally divided parent, this is reversed. LEFT maps to the lower divider
				// and RIGHT to the upper one.
				result = !verdeelRuimte.isHorizontaal() ? verdeelRuimte.getGrensOnder() : frontArea.getOndergrens();
				break;
			case TOP:
				result = !verdeelRuimte.isHorizontaal() ? verdeelRuimte.getGrensBoven() : frontArea.getBovengrens();
				break;
			case LEFT:
				result = verdeelRuimte.isHorizontaal() ? verdeelRuimte.getGrensLinks() : frontArea.getOndergrens();
				break;
			case RIGHT:
				result = verdeelRuimte.isHorizontaal() ? verdeelRuimte.getGrensRechts() : frontArea.getBovengrens();
		}

		return result;
	}

	/**
	 * Indicates if the border of the front area corresponding to this front side is the outside border of the cabinet.
	 *
	 * @return Flag that indicates if the border of the front area corresponding to this front side is the outside border of the cabinet.
	 */
	public boolean isCabinetBorder()
	{
		if ( !_cabinetBorder.needUpdate() )
			return _cabinetBorder.get();

		return _cabinetBorder.setDerived( deriveCabinetBorder() );
	}

	public boolean deriveCabinetBorder()
	{
		final RuimteGrens border = getBorder();

		final RomObject borderObject = border.getParent();

		// A border counts as the cabinet border when the cabinet itself owns it, or when a
		// top-level divided space with no parent owns it.
		return ( borderObject instanceof Kast ) ||
			( ( borderObject instanceof VerdeelRuimte ) && ( ( (VerdeelRuimte) borderObject ).getParent() == null ) );
	}

	/**
	 * Indicates if the border of the front area corresponding to this front side is the floor.
	 *
	 * @return Flag that indicates if the border of the front area corresponding to this front side is the floor.
	 */
	public boolean isFloorBorder()
	{
		if ( !_floorBorder.needUpdate() )
			return _floorBorder.get();

		return _floorBorder.setDerived( deriveFloorBorder() );
	}

	public boolean deriveFloorBorder()
	{
		boolean result = isCabinetBorder();

		if ( !result )
		{
			final DesignPanel panel = getPanel();
			if ( panel != null && panel.getParent() instanceof ObjectRuimte )
			{
				final ObjectRuimte panelSpace = (ObjectRuimte) panel.getParent();
				// Besides an outer border, a side also counts as the floor when its panel sits in
				// the first object space and that space's bottom border is the cabinet's outer
				// border and carries no panels below it.
				if ( panelSpace.getParent().isEerste( panelSpace, false ) )
				{
					final RuimteGrens panelBorder = panelSpace.getGrens( Ruimte.Kant.ONDER );
					final RomObject panelBorderObject = panelBorder.getParent();
					if ( ( panelBorderObject instanceof Kast ) || ( ( panelBorderObject instanceof VerdeelRuimte ) && ( ( (VerdeelRuimte) panelBorderObject ).getParent() == null ) ) )
					{
						final AugmentedList<DesignPanel> panelBorderPanels = new AugmentedArrayList<>();
						result = !panelBorder.getPanelen( Ruimte.Kant.ONDER, panelBorderPanels );
					}
				}
			}
		}

		return result;
	}

	/**
	 * Indicates if the border of the front area corresponding to this front side is the ceiling.
	 *
	 * @return Flag that indicates if the border of the front area corresponding to this front side is the ceiling.
	 */
	public boolean isCeilingBorder()
	{
		if ( !_ceilingBorder.needUpdate() )
			return _ceilingBorder.get();

		return _ceilingBorder.setDerived( deriveCeilingBorder() );
	}

	public boolean deriveCeilingBorder()
	{
		final Kast cabinet = getParent().getKast();

		boolean result = isCabinetBorder();

		// The ceiling case mirrors the floor case, using the last space and the top border. It
		// applies only when the cabinet can have a ceiling.
		if ( !result && cabinet.isCanHaveCeiling() )
		{
			final DesignPanel panel = getPanel();
			if ( panel != null && panel.getParent() instanceof ObjectRuimte )
			{
				final ObjectRuimte panelSpace = (ObjectRuimte) panel.getParent();
				if ( panelSpace.getParent().isLaatste( panelSpace, false ) )
				{
					final RuimteGrens panelBorder = panelSpace.getGrens( Ruimte.Kant.BOVEN );
					final RomObject panelBorderObject = panelBorder.getParent();
					if ( ( panelBorderObject instanceof Kast ) || ( ( panelBorderObject instanceof VerdeelRuimte ) && ( ( (VerdeelRuimte) panelBorderObject ).getParent() == null ) ) )
					{
						final AugmentedList<DesignPanel> panelBorderPanels = new AugmentedArrayList<>();
						result = !panelBorder.getPanelen( Ruimte.Kant.BOVEN, panelBorderPanels );
					}
				}
			}
		}

		return result;
	}

	/**
	 * Indicates if the border of the front area corresponding to this front side is an outer wall.
	 *
	 * @return Flag that indicates if the border of the front area corresponding to this front side is an outer wall.
	 */
	public boolean isOuterWallBorder()
	{
		if ( !_outerWallBorder.needUpdate() )
			return _outerWallBorder.get();

		return _outerWallBorder.setDerived( deriveOuterWallBorder() );
	}

	public boolean deriveOuterWallBorder()
	{
		return getBorder().isOuterCabinetBorder( getSide() );
	}

	@Override
	public Object getFieldValue( final String fieldID )
		throws NoSuchFieldException
	{
		switch ( fieldID )
		{
			case SIDE:
				return getSide();
			case COORDINATE:
				return getCoordinate();
			case INSET_COORDINATE:
				return getInsetCoordinate();
			case MOUNTING:
				return getMounting();
			case CONNECTION:
				return getConnection();
			case INSET:
				return isInset();
			case GROOVE_SYSTEM:
				return getGrooveSystem();
			case PROPOSED_CONNECTION:
				return getProposedConnection();
			case GROOVE_DEPTH:
				return getGrooveDepth();
			case RABBET_GROOVE:
				return isRabbetGroove();
			case FINISH_POSSIBLE:
				return isFinishPossible();
			case PANEL:
				return getPanel();
			case BORDER:
				return getBorder();
			case CABINET_BORDER:
				return isCabinetBorder();
			case FLOOR_BORDER:
				return isFloorBorder();
			case CEILING_BORDER:
				return isCeilingBorder();
			case OUTER_WALL_BORDER:
				return isOuterWallBorder();
		}

		return super.getFieldValue( fieldID );
	}

	protected void init( final FrontRuimte parent )
	{
		super.init( parent );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(
		final Collection<? super T> result,
		final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// The groove system, panel and border are derived values that are reported as referenced,
		// so that references to them are not lost. Calling these getters may trigger their
		// derivation.
		getReferencedObjects( result, visited, filter, getGrooveSystem() );
		getReferencedObjects( result, visited, filter, getPanel() );
		getReferencedObjects( result, visited, filter, getBorder() );
	}

	@Override
	protected void check()
		throws RomException
	{
		super.check();

		check_connection();
		check_grooveDepth();
	}

	public void check_connection()
		throws RomException
	{
		switch ( getConnection() )
		{
			case MITER:
			case GROOVE:
			case GROOVE_FRONT:
			case GROOVE_REAR:
				if ( getPanel() == null )
					throw new RomException( this, 1, "connectionWithoutPanel" );
				// A groove needs at least 3 units of panel left beyond its depth. For example, a
				// panel 18 thick allows a groove up to 15 deep. A miter is exempt from this check.
				if ( getConnection() != ProductSettings.ConnectionType.MITER &&
					getGrooveDepth() + 3 > getPanel().getDz() )
					throw new RomException( this, 1, "panelTooThinForGroove" );

				final FrontRuimte frontArea = getParent();
				// When the area contains objects, a grooved bottom side requires the first object
				// to be a fixed front, and a grooved top side requires the last one to be. Left
				// and right sides are not checked.
				if ( !frontArea.getObjects().isEmpty() )
				{
					if ( this == frontArea.getBottomSide() )
					{
						if ( !( frontArea.getObjects().get( 0 ) instanceof VastFront ) )
						{
							throw new RomException( this, 1, "missingFixedFront", getConnection() );
						}
					}
					else if ( this == frontArea.getTopSide() )
					{
						if ( !( frontArea.getObjects().get( frontArea.getObjects().size() - 1 ) instanceof VastFront ) )
						{
							throw new RomException( this, 1, "missingFixedFront", getConnection() );
						}
					}
				}
				break;
		}
	}

	public void check_grooveDepth()
		throws RomException
	{
		if ( ProductSettings.isGroove( getConnection() ) && MathTools.lessOrAlmostEqual( getGrooveDepth(), 0 ) )
			throw new RomException( this, 1, "nonPositiveGrooveDepth",
				_model.formatLength( getGrooveDepth() ) );
	}

	/**
	 * Indicates if the side is a ancestor of the given front side.
	 * This differs from {@link VerdeelRuimte#isAncestor(VerdeelRuimte)} as outer borders are always ancestors of inner borders.
	 *
	 * @param frontSide the possible descendant of this front side
	 *
	 * @return indication whether the front side is an ancestor (or possibly the parent) of the given front side
	 */
	public boolean isAncestor( FrontSide frontSide )
	{
		boolean result = false;

		// Cabinet borders count as ancestors of every non-cabinet side. Two cabinet borders are
		// never ancestors of each other.
		if ( isCabinetBorder() )
		{
			result = !frontSide.isCabinetBorder();
		}
		else if ( frontSide.isCabinetBorder() )
		{
			result = false;
		}
		else
		{
			// For inner borders, the border's owner's parent is expected to be a divided space.
			// The answer then follows that space's ancestry.
			final VerdeelRuimte thisVerdeelRuimte = (VerdeelRuimte) getBorder().getParent().getParent();
			final VerdeelRuimte frontSideVerdeelRuimte = (VerdeelRuimte) frontSide.getBorder().getParent().getParent();
			result = thisVerdeelRuimte.isAncestor( frontSideVerdeelRuimte );
		}

		return result;
	}
}
