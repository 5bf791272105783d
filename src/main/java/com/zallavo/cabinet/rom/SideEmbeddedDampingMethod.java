package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.Distribution;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Installation of a damper inside floor, ceiling, or wall panels.
 */
public class SideEmbeddedDampingMethod
		extends DampingMethod
{

	public final EnumValue<DampingMethod.DamperType> _damperType;
	{
		_damperType = new EnumValue<>(this, false, FieldValue.Protection.DERIVED, "damperType", DamperType.class);
	}

	/**
	 * Construct new SideEmbeddedDampingMethod.
	 *
	 * @param   model
	 */
	public SideEmbeddedDampingMethod( final RomModel<?> model )
	{
		super( model );
		addField( _damperType );
	}

	/**
	 * Construct new SideEmbeddedDampingMethod.
	 * 
	 *
	 * @param   model
	 * @param   parent
	 */
	public SideEmbeddedDampingMethod( final RomModel<?> model, @Nullable final Paneel parent )
	{
		this( (parent != null) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	public DamperType getDamperType()
	{
		return ( !_damperType.needUpdate() ? _damperType.get() : _damperType.setDerived( deriveDamperType() ) );
	}


	/**
	 * Returns the derived value for the 'damperType' field.
	 */
	public DamperType deriveDamperType()
	{
		return DamperType.SIDE_EMBEDDED;
	}

	/**
	 * Initialize this SideEmbeddedDampingMethod,
	 *
	 * @param   parent
	 */
	@Override
	protected void init( final Paneel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case "damperType": // -> DamperType
				return getDamperType();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Returns reason, if method can't be used to install damper.
	 * The damper side of the front must be mounted as overlay.
	 *
	 * @param front              Front.
	 * @return Empty string if suitable; otherwise the resource key of the reason.
	 */
	@Override
	public String getUnsuitableReason( FrontPaneel front, final Distribution damperDistribution )
	{
		HardwareArticle damper = front.getDamperSystem().getSideEmbeddedDamper();

		String reason = isDamperAvailable( front.getDamperSystem(), damper, front.getParent() );
		// Position checks only run once the damper itself is available; otherwise that
		// availability reason is returned unchanged.
		if ( reason.equals( "" ) )
		{
			// This may be null for a front that is not a DeurPaneel; such a front is then unsuitable.
			FrontPositionSide frontPositionSide = getDamperSide( front );
			if ( ( frontPositionSide != null ) && ( frontPositionSide.getMounting() == FrontSide.FrontMounting.OVERLAY ) )
			{
				if ( !isSuitableForDamper( front, damper, frontPositionSide, false ) )
				{
					reason = "unsuitableSideForDamper";
				}
			}
			else
			{
				reason = "overlayRequiredForDamper";
			}
		}

		return reason;
	}

	/**
	 * Creates connection.
	 *
	 * @param front door containing connection.
	 * @param current Current connection if already existing, else null.
	 */
	@Override
	public AbstractPanelConnection createConnection( final FrontPaneel front, final AbstractPanelConnection current )
	{
		// An existing connection of this type is reused so its stored values survive; the cast
		// fails for fronts that are not DeurPaneel.
		return ( current instanceof SideEmbeddedDamperConnection ) ? current
				: new SideEmbeddedDamperConnection( this._model , (DeurPaneel) front
		);
	}

	/**
	 * Returns damping side as the closing front position side.
	 * Returns null if the front is not a DeurPaneel.
	 *
	 * @param front Front in which damper is installed.
	 *
	 * @return Correct FrontPositionSide; may be null.
	 */
	public FrontPositionSide getDamperSide( FrontPaneel front )
	{
		FrontPositionSide closingSide = null;
		if ( front instanceof DeurPaneel )
		{
			DeurPaneel deur = (DeurPaneel) front;
			closingSide = deur.getClosingFrontPositionSide();
		}

		return closingSide;
	}


	/**
	 * Full matrix for inserting the damper in the side panel.
	 * Requires Deur.
	 *
	 * @param front Front to be damped.
	 *
	 * @return Damper transformation matrix.
	 */
	public Matrix3D getDamperTransform( final FrontPaneel front )
	{
		FrontPosition frontPosition = front.getParent( );
		Kast kast = frontPosition.getKast( );
		FrontPositionSide frontPositionSide =
				getDamperSide( front );

		Bounds3D kcsBounds = kast.getKcsBounds( frontPositionSide.getPanel( ) );
		FrontSide.Side side =
				frontPositionSide.getSide( );
		// Top and bottom sides take a straight damper placed at the front's left edge in X and
		// centred in Z on the side panel; wall sides are centred in X and placed at the front's
		// lower edge.
		boolean straightDamper = ( side == FrontSide.Side.TOP ) || ( side == FrontSide.Side.BOTTOM );

		/* Gap between front and damper.
		 */
		double gapSideWidth = front.getDamperSystem( ).getFrontGap( );

		/* X.
		 */
		double offsetX = straightDamper ? front.getKcsX1( ) : kcsBounds.centerX( );

		/* Y; in front of or behind the front, depending on the front position.
		 */

		double offsetY = frontPosition.isAanVoorkant( ) ? ( front.getKcsY2( ) + gapSideWidth ) : ( front.getKcsY1( ) - gapSideWidth );

		/* Z.
		 */
		double offsetZ = !straightDamper ? front.getKcsZ1( ) : kcsBounds.centerZ( );

		/* Rotation around the X-axis only, depending on the front position.
		 */
		 double rotX = frontPosition.isAanVoorkant( ) ? -90 : 90;
		 double rotY = 0;
		 double rotZ = 0;
		return Matrix3D.getTransform( rotX, rotY, rotZ, offsetX, offsetY, offsetZ );
	}

	@Override
	public boolean deriveSupportsConnections()
	{
		return true;
	}
}
