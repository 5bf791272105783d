/*
 * Provides the side-mounted damping method, which always derives DamperType.SIDE_MOUNTED and
 * supports connections. It judges whether a front can take the damper system's side-mounted
 * damper, creates or reuses a SideMountedDamperConnection for a front, and builds the transform of
 * a virtual front that represents the damper. Both the suitability check and the transform depend
 * on getDamperSide, which yields a side only for DeurPaneel fronts.
 */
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
 * This class represents a side mounted damper.
 */
public class SideMountedDampingMethod
extends DampingMethod
{
	/**
	 * The type of the damper.
	 */
	public final EnumValue<DamperType> _damperType;

	/**
	 * The real constructor.
	 */
	public SideMountedDampingMethod( final RomModel<?> model )
	{
		super( model );

		_damperType = new EnumValue<DamperType>( this, false, FieldValue.Protection.DERIVED, "damperType", DamperType.class );
		addField( _damperType );
	}

	/**
	 * Create a {@link SideMountedDampingMethod} instance.
	 */
	public SideMountedDampingMethod( @SuppressWarnings( "TypeMayBeWeakened" ) final RomModel<?> model, @Nullable final Paneel parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	public DamperType getDamperType()
	{
		// The damper type is cached and re-derived only when the field is stale.
		return !_damperType.needUpdate() ? _damperType.get() : _damperType.setDerived( deriveDamperType() );
	}

	public DamperType deriveDamperType()
	{
		return DamperType.SIDE_MOUNTED;
	}

	@Override
	protected void init( final Paneel design )
	{
		super.init( design );
	}

	@Nullable
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		Object value;

		switch ( fieldName )
		{
			case "damperType":
				value = getDamperType();
				break;
			default:
				value = super.getFieldValue( fieldName );
		}

		return value;
	}

	@Override
	public String getUnsuitableReason( final FrontPaneel front, final Distribution damperDistribution )
	{
		HardwareArticle damper = front.getDamperSystem().getSideMountedDamper();
		// Availability is checked first; an empty string means no issue was found, and only then
		// is the closing side tested.
		String issue = isDamperAvailable( front.getDamperSystem(), damper, front.getParent() );

		if ( issue.equals( "" ) )
		{
			// The damper side is null for a front that is not a DeurPaneel; such a front is unsuitable.
			FrontPositionSide damperSide = getDamperSide( front );
			if ( ( damperSide == null ) || !isSuitableForDamper( front, damper, damperSide, true ) )
			{
				issue = "unsuitableSideForDamper";
			}
		}

		return issue;
	}

	@Override
	public AbstractPanelConnection createConnection( final FrontPaneel front, final AbstractPanelConnection connection )
	{
		// An existing SideMountedDamperConnection is kept so its derived values survive. Any other
		// connection is replaced, which requires the front to be a DeurPaneel because of the cast.
		return ( ( connection instanceof SideMountedDamperConnection ) ? connection : new SideMountedDamperConnection( _model, (DeurPaneel)front ) );
	}

	@Override
	public boolean deriveSupportsConnections()
	{
		return true;
	}

	public FrontPositionSide getDamperSide( final FrontPaneel front )
	{
		FrontPositionSide damperSide = null;
		// Fronts that are not a DeurPaneel have no closing side, so null is returned for them.
		if ( front instanceof DeurPaneel )
		{
			damperSide = ( (DeurPaneel)front ).getClosingFrontPositionSide();
		}
		return damperSide;
	}

	/**
	 * Returns the transform for the virtual front which represents the damper.
	 *
	 * @param front Top level front.
	 *
	 * @return Transform for the virtual front which represents the damper.
	 */
	public Matrix3D getDamperTransform( final FrontPaneel front )
	{
		final FrontPosition frontPosition = front.getParent();
		final Kast cabinet = frontPosition.getKast();
		final FrontPositionSide damperSide = getDamperSide( front );
		// This needs a non-null damper side, so the front must be a DeurPaneel.
		final Bounds3D damperSidePanelKcsBounds = cabinet.getKcsBounds( damperSide.getPanel() );
		final FrontSide.Side damperFrontSide = damperSide.getSide();

		final boolean horizontal = ( damperFrontSide == FrontSide.Side.TOP ) || ( damperFrontSide == FrontSide.Side.BOTTOM );
		double rx, ry, rz;
		double tx, ty, tz;

		rx = 0.0;
		ry = 0.0;
		rz = 0.0;

		// A front with isAanVoorkant() true keeps zero rotation and sits at KcsY2. Otherwise it is
		// turned 180 degrees about both X and Y and placed at KcsY1.
		if ( frontPosition.isAanVoorkant() )
		{
			ty = front.getKcsY2();
		}
		else
		{
			/* front at the back side: turn around */
			rx = 180.0;
			ry = 180.0;
			ty = front.getKcsY1();
		}

		tx = 0.0;
		tz = 0.0;

		// For a TOP or BOTTOM side, X starts at the front's KcsX1. A bottom side panel gives its
		// upper Z bound v2.z, and a top one adds 180 to ry and uses its lower bound v1.z.
		if ( horizontal )
		{
			tx = front.getKcsX1();

			if ( damperSide == frontPosition.getBottomSide() )
			{
				tz = damperSidePanelKcsBounds.v2.z;
				/* no extra rotation */
			}
			else
			{
				ry += 180.0;
				tz = damperSidePanelKcsBounds.v1.z;
			}
		}
		else
		{
			tz = front.getKcsZ1();

			// For a side position, Z is the front's KcsZ1. The left side turns ry by +90 and uses
			// the panel's v2.x, while the right side turns it by -90 and uses v1.x; for example, a
			// back-side front on the left ends with ry = 180 + 90 = 270.
			if ( damperSide == frontPosition.getLeftSide() )
			{
				ry += 90.0;
				tx = damperSidePanelKcsBounds.v2.x;
			}
			else
			{
				ry -= 90.0;
				tx = damperSidePanelKcsBounds.v1.x;
			}
		}

		return Matrix3D.getTransform( rx, ry, rz, tx, ty, tz );
	}

}
