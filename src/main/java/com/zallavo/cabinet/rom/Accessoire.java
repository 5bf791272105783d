/*
 * Configures a piece of panel hardware, such as a grip or a leg, whose article defaults to the
 * cabinet's grip for the parent panel's type. The derive methods pick side, origins, offsets and
 * rotation from the hardware article type and the kind of parent panel. They read each other
 * through cached getters, so the side feeds the origins, and the origins feed the offsets and
 * rotation. The check rejects hardware whose footprint lies outside the cabinet's frontal cutting
 * planes.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * General accessory.
 *
 */
public class Accessoire
extends PanelHardwareApplication
{
	/**
	 * Current article
	 *
	 * The derivation uses {@link #deriveArticle} to compute the value.
	 */
	public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<ArticleDSO>( this, false, FieldValue.Protection.EDITABLE, "article", ArticleDSO.class );

	// Constructors

	/**
	 * Initialize object with default {@link com.rentario.rom ROM} field configuration.
	 *
	 * @param model {@link RomModel} of which this field is an element.
	 */
	public Accessoire( final RomModel<?> model )
	{
		super( model );

		addField( _article );
	}

	/**
	 * Initialize object with default {@link com.rentario.rom ROM} field configuration.
	 *
	 * @param model  {@link RomModel} of which this field is an element.
	 * @param parent Parent container object.
	 */
	public Accessoire( final RomModel<?> model, @Nullable final Paneel parent )
	{
		// Prefers the parent's ROM model over the given one, and runs init only after the
		// delegated constructor has registered the article field.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		// Superclass checks run first; the sloped-panel check then throws a RomException if any
		// corner falls outside a cutting plane.
		super.check();
		check_hardwareNotAttachedToSlopedPanel();
	}

	@Override
	public ArticleDSO getArticle()
	{
		// Returns the cached value unless it is marked for update; setDerived stores the freshly
		// derived article and returns it.
		if ( !_article.needUpdate() )
			return _article.get();

		return _article.setDerived( deriveArticle() );
	}

	/**
	 * Derive current article.
	 *
	 * @return Current article.
	 */
	public ArticleDSO deriveArticle()
	{
		// Without an explicit article, the hardware gets the cabinet default grip chosen for the
		// parent panel's type.
		return getDefaultGrip( getParent() );
	}

	/**
	 * Set current article.
	 *
	 * @param value Current article.
	 */
	public void setArticle( final ArticleDSO value )
	{
		// Stores an explicit value in the editable article field.
		_article.set( value );
	}

	protected void init( @Nullable final Paneel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String identifier )
	throws NoSuchFieldException
	{
		switch ( identifier )
		{
			case "article":
				return getArticle();

			default:
				// Identifiers not handled here go to the superclass, which declares
				// NoSuchFieldException for unknown names.
				return ( super.getFieldValue( identifier ) );
		}
	}

	// PanelHardwareApplication overrides

	@Override
	public Paneel getParent()
	{
		// The cast assumes the parent is a Paneel; any other parent type raises a
		// ClassCastException.
		return (Paneel)super.getParent();
	}

	@Override
	public Panel.Side deriveSide()
	{
		// The cases are tried in order: double wall panel, then a FrontPosition grandparent, then
		// a FrontRuimte great-grandparent, and finally legs; anything else stays on TOP.
		Panel.Side result = Panel.Side.TOP;

		if ( getParent() instanceof DubbeleWandPaneel )
		{
			result = ( (DubbeleWandPaneel)getParent() ).isLinkerPaneel() ? Panel.Side.BOTTOM : Panel.Side.TOP;
		}
		else if ( getParent().getParent() instanceof FrontPosition )
		{
			final FrontPosition frontPosition = (FrontPosition)getParent().getParent();
			result = frontPosition.isAanVoorkant() ? Panel.Side.TOP : Panel.Side.BOTTOM;
		}
		else if ( getParent().getParent().getParent() instanceof FrontRuimte )
		{
			final FrontRuimte frontArea = (FrontRuimte)getParent().getParent().getParent();
			result = frontArea.isAanVoorkant() ? Panel.Side.TOP : Panel.Side.BOTTOM;
		}
		else
		{
			final HardwareArticle hardwareArticle = getHardwareArticle();
			if ( ( hardwareArticle != null ) && ( hardwareArticle.type == HardwareArticle.Type.LEG ) )
			{
				final Panel.Type panelType = getParent().getPanelType();
				// A leg goes on BOTTOM unless the panel is a CEILING or WALL_RIGHT panel, which
				// keep TOP.
				result = ( ( panelType != Panel.Type.CEILING ) && ( getParent().getPanelType() != Panel.Type.WALL_RIGHT ) ) ? Panel.Side.BOTTOM : Panel.Side.TOP;
			}
		}

		return result;
	}

	@Override
	public HorizontalOrigin deriveHorizontalOrigin()
	{
		// Only a grip on the TOP or BOTTOM side overrides the inherited origin; other hardware
		// types and sides keep it.
		HorizontalOrigin result = super.deriveHorizontalOrigin();

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			final Panel.Side side = getSide();
			if ( ( side == Panel.Side.TOP ) || ( side == Panel.Side.BOTTOM ) )
			{
				switch ( hardwareArticle.type )
				{
					case GRIP:
						final DesignPanel panel = getParent();
						if ( panel instanceof DeurPaneel )
						{
							switch ( ( (DeurPaneel)panel ).getHingeSide() )
							{
								case LINKS:
									// The XOR flips the result when mounted on the bottom side;
									// for example, a LINKS hinge with isAanVoorkant true gives
									// EAST on TOP (true ^ false) and WEST on BOTTOM (true ^ true).
									// Hinge sides other than LINKS and RECHTS keep the inherited
									// origin.
									result = ( ( (DeurPaneel)panel ).getParent().isAanVoorkant() ^ ( side != Panel.Side.TOP ) ) ? HorizontalOrigin.EAST : HorizontalOrigin.WEST;
									break;

								case RECHTS:
									result = ( ( (DeurPaneel)panel ).getParent().isAanVoorkant() ^ ( side != Panel.Side.TOP ) ) ? HorizontalOrigin.WEST : HorizontalOrigin.EAST;
									break;
							}
						}
						else if ( panel instanceof IntegratedSlidingDoorPanel )
						{
							final IntegratedSlidingDoorPanel slidingDoorPanel = (IntegratedSlidingDoorPanel)panel;
							result = slidingDoorPanel.getHorizontalGripPosition();
						}
						break;
				}
			}
		}

		return result;
	}

	@Override
	public double deriveProposedHorizontalOffset()
	{
		// A CENTER origin or a missing article leaves the preset at 0 before the hardware
		// adjustment and clamping.
		double preset = 0.0;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			final HorizontalOrigin horizontalOrigin = getHorizontalOrigin();
			if ( horizontalOrigin != HorizontalOrigin.CENTER )
			{
				final Paneel panel = getParent();
				switch ( hardwareArticle.type )
				{
					case GRIP:
						switch ( horizontalOrigin )
						{
							case EAST:
							case WEST:
								preset = panel.getProductSettings().getDefaultHorizontalGripOffset();
								break;

							default:
								break;
						}
						break;

					case LEG:
						if ( panel.getOrientatie() != Paneel.Orientatie.VERTICAAL )
						{
							preset = panel.getProductSettings().getDefaultLegSideOffset();
						}
						else if ( ( horizontalOrigin == HorizontalOrigin.WEST ) ^ ( getSide() == Panel.Side.BOTTOM ) )
							preset = panel.getProductSettings().getDefaultLegFrontOffset();
						else
							preset = panel.getProductSettings().getDefaultLegRearOffset();

						break;
				}
			}

			preset = getHorizontalOffsetFromHardware( hardwareArticle, preset );
		}

		// Clamps to the allowed range; for example, with a minimum of 0, a maximum of 500 and a
		// preset of 600, the result is 500.
		return Math.min( Math.max( getMinimumHorizontalOffset(), preset ), getMaximumHorizontalOffset() );
	}

	@Override
	public VerticalOrigin deriveVerticalOrigin()
	{
		// For a door grip, a BOVEN hinge gives SOUTH and an ONDER hinge gives NORTH; other hinge
		// sides keep the inherited origin.
		VerticalOrigin result = super.deriveVerticalOrigin();

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			final Panel.Side side = getSide();
			if ( ( side == Panel.Side.TOP ) || ( side == Panel.Side.BOTTOM ) )
			{
				switch ( hardwareArticle.type )
				{
					case GRIP:
						final DesignPanel panel = getParent();
						if ( panel instanceof DeurPaneel )
						{
							switch ( ( (DeurPaneel)panel ).getHingeSide() )
							{
								case BOVEN:
									result = VerticalOrigin.SOUTH;
									break;

								case ONDER:
									result = VerticalOrigin.NORTH;
									break;

								default:
									break;
							}
						}
						else if ( panel instanceof IntegratedSlidingDoorPanel )
						{
							final IntegratedSlidingDoorPanel slidingDoorPanel = (IntegratedSlidingDoorPanel)panel;
							result = slidingDoorPanel.getVerticalGripPosition();
						}
						break;
				}
			}
		}

		return result;
	}

	@Override
	public double deriveProposedVerticalOffset()
	{
		double preset = 0.0;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			final VerticalOrigin verticalOrigin = getVerticalOrigin();
			final Paneel panel = getParent();
			if ( verticalOrigin != VerticalOrigin.CENTER )
			{
				switch ( hardwareArticle.type )
				{
					case GRIP:
						preset = panel.getProductSettings().getDefaultVerticalGripOffset();
						break;

					case LEG:
						if ( panel.getOrientatie() != Paneel.Orientatie.HORIZONTAAL )
						{
							preset = panel.getProductSettings().getDefaultLegSideOffset();
						}
						else
						{
							preset = ( verticalOrigin == VerticalOrigin.SOUTH ) ? panel.getProductSettings().getDefaultLegFrontOffset() : panel.getProductSettings().getDefaultLegRearOffset();
						}
						break;

					default:
						break;
				}
			}

			// The hardware may adjust the default preset; for door and sliding-door grips, the
			// block below can then replace it.
			preset = getVerticalOffsetFromHardware( hardwareArticle, preset );

			if ( ( hardwareArticle.type == HardwareArticle.Type.GRIP ) && ( ( panel instanceof DeurPaneel ) || ( panel instanceof IntegratedSlidingDoorPanel ) ) )
			{
				final double preferredGripFloorOffset = panel.getCabinet().getPreferredGripFloorOffset();
				final Panel.Side side = getSide();
				final HorizontalOrigin horizontalOrigin = getHorizontalOrigin();

				final AugmentedList<CuttingPlane> cuttingPlanes = panel.getCabinet().getFrontalCuttingPlanes();
				// Entries 3 and 2 are read as the top-left and top-right planes, so the list must
				// hold at least four planes.
				final CuttingPlane topLeftPlane = cuttingPlanes.get( 3 );
				final CuttingPlane topRightPlane = cuttingPlanes.get( 2 );

				// When the top-left plane has A > 0 and B < 0, the height is taken from where it
				// crosses the panel's left x, relative to the panel's bottom; otherwise it is the
				// full panel height. The right side mirrors this with A < 0.
				final double leftMaxY =
					( ( topLeftPlane.getA() > 0.0 ) && ( topLeftPlane.getB() < 0.0 ) )
						? topLeftPlane.intersectX( panel.getKcsX1() ) - getParent().getKcsZ1()
						: panel.getDy();
				final double rightMaxY =
					( ( topRightPlane.getA() < 0.0 ) && ( topRightPlane.getB() < 0.0 ) )
						? topRightPlane.intersectX( panel.getKcsX2() ) - getParent().getKcsZ1()
						: panel.getDy();

				// The lower of the two limits bounds the grip, so that on a sloped top it stays
				// below the slope.
				final double maxY = Math.min( leftMaxY, rightMaxY );

				// The grip is moved toward the cabinet's preferred grip floor height only when
				// that height is positive, the side is TOP or BOTTOM and the origin is EAST or
				// WEST.
				if ( ( preferredGripFloorOffset > 0.0 ) && ( ( side == Panel.Side.TOP ) || ( side == Panel.Side.BOTTOM ) ) && ( horizontalOrigin != HorizontalOrigin.CENTER ) )
				{
					final double panelZ = panel.getP2p().zo;
					preset = panel.getProductSettings().getDefaultVerticalGripOffset();
					switch ( horizontalOrigin )
					{
						case EAST:
							// A per-corner measure from the article overrides the default vertical
							// grip offset when the article defines it.
							preset = hardwareArticle.getMeasure( "verticalOffsetSE", preset );
							break;

						case WEST:
							preset = hardwareArticle.getMeasure( "verticalOffsetSW", preset );
							break;

						//noinspection UnnecessaryDefault
						default:
							break;
					}

					// For example, with a preset of 60, a preferred height of 1050, panelZ of 100
					// and maxY of 2000, the result is max(60, 950) = 950, then min(950, 1940) =
					// 950.
					preset = Math.min( Math.max( preset, preferredGripFloorOffset - panelZ ), maxY - preset );

					// The preset is measured from the panel bottom and is converted here to the
					// chosen origin; for example, NORTH with dy 2000 turns 950 into 1050, and
					// SOUTH stays unchanged.
					switch ( verticalOrigin )
					{
						case CENTER:
							preset -= panel.getDy() / 2.0;
							break;
						case NORTH:
							preset = panel.getDy() - preset;
							break;
					}
				}
			}
		}

		// The final clamp applies to every path, including the floor-height adjustment above.
		return Math.min( Math.max( getMinimumVerticalOffset(), preset ), getMaximumVerticalOffset() );
	}

	@Override
	public double deriveRotation()
	{
		double result = 0.0;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		// Grips on door or sliding-door panels are turned +90 for EAST and -90 for WEST; any other
		// origin stays at 0 before the hardware adjustment.
		if ( ( hardwareArticle != null ) && ( hardwareArticle.type == HardwareArticle.Type.GRIP ) && ( ( getParent() instanceof DeurPaneel ) || ( getParent() instanceof IntegratedSlidingDoorPanel ) ) )
		{
			switch ( getHorizontalOrigin() )
			{
				case EAST:
					result = +90;
					break;
				case WEST:
					result = -90;
					break;
				//noinspection UnnecessaryDefault
				default:
					break;
			}
		}

		result = getRotationFromHardware( result );

		return result;
	}

	/**
	 * A DOOR uses the door grip and a DRAWER_FRONT uses the drawer grip; when that is null, or for
	 * any other panel type, it falls back to the cabinet's general default grip.
	 */
	public static ArticleDSO getDefaultGrip( final Paneel panel )
	{
		ArticleDSO result = null;

		switch ( panel.getPanelType() )
		{
			case DOOR:
				result = panel.getCabinet().getDefaultDoorGrip();
				break;
			case DRAWER_FRONT:
				result = panel.getCabinet().getDefaultDrawerGrip();
				break;
		}

		if ( result == null )
			result = panel.getCabinet().getDefaultGrip();

		return result;
	}

	/**
	 * Check that the connect bounds of the hardware lie inside all frontal
	 * cutting planes of the cabinet.
	 *
	 * @throws RomException If object is not OK.
	 */
	public void check_hardwareNotAttachedToSlopedPanel()
	throws RomException
	{
		final Paneel panel = getParent();
		final Bounds3D connectBounds = getConnectBounds();
		// Empty connect bounds skip the check entirely, so hardware with no footprint always
		// passes.
		if ( !connectBounds.isEmpty() )
		{
			final Matrix3D pcs2kcs = panel.getP2p();
			// Combines the hardware's model-to-panel matrix with the panel-to-cabinet matrix, so
			// the corners below land directly in cabinet coordinates.
			final Matrix3D mcs2kcs = getMcs2pcs().multiply( pcs2kcs );

			// The four corners of the footprint are taken in the z = 0 plane, and only their x and
			// z are tested against the cutting planes.
			final Vector3D kcsConnectP1 = mcs2kcs.transform( connectBounds.minX(), connectBounds.minY(), 0.0 );
			final Vector3D kcsConnectP2 = mcs2kcs.transform( connectBounds.maxX(), connectBounds.minY(), 0.0 );
			final Vector3D kcsConnectP3 = mcs2kcs.transform( connectBounds.maxX(), connectBounds.maxY(), 0.0 );
			final Vector3D kcsConnectP4 = mcs2kcs.transform( connectBounds.minX(), connectBounds.maxY(), 0.0 );

			for ( final CuttingPlane cuttingPlane : panel.getCabinet().getFrontalCuttingPlanes() )
			{
				// A single corner outside any single plane is enough to fail the check.
				if ( !cuttingPlane.inside( kcsConnectP1.x, kcsConnectP1.z ) || !( cuttingPlane.inside( kcsConnectP2.x, kcsConnectP2.z ) ) || !( cuttingPlane.inside( kcsConnectP3.x, kcsConnectP3.z ) ) || !( cuttingPlane.inside( kcsConnectP4.x, kcsConnectP4.z ) ) )
					throw new RomException( this, 1, "hardwareNotAttachedToPanel" );
			}
		}
	}
}
