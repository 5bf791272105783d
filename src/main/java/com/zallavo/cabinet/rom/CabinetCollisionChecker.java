/*
 * Finds colliding parts of a cabinet by building its 3D scene and passing it to the inherited
 * scene check. checkCollisions throws when getCollisions returns any pair. getCollisions lazily
 * creates one CabinetView per checker, reuses it on later calls and updates it with the given
 * cabinet before reading the scene. The symmetric and asymmetric overrides exclude pairs that are
 * meant to touch, such as room objects, drawer parts, hardware with its own panels, and fronts
 * joined to sides by groove or miter.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.model.Scene;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.product.rom.AbstractCollisionChecker;
import com.zallavo.product.rom.CompositeMaterialPanel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.ComparedPair;
import com.rentario.rom.RomCollisionException;
import com.rentario.rom.RomObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks for collisions in cabinet components.
 */
public class CabinetCollisionChecker
	extends AbstractCollisionChecker
{
	/**
	 * Created on the first call with a non-null cabinet and shared by all later calls.
	 */
	@Nullable
	private CabinetView _collisionsView = null;


	public void checkCollisions( @Nullable final Kast cabinet )
		throws RomCollisionException
	{
		// A null cabinet yields an empty list, so nothing is thrown.
		Collection< ComparedPair > collisions = getCollisions( cabinet );
		if ( !collisions.isEmpty() )
		{
			throw new RomCollisionException( cabinet, collisions );
		}
	}


	/**
	 * Returns the collisions in the given cabinet.
	 */
	public Collection< ComparedPair > getCollisions( @Nullable final Kast cabinet )
	{

		Collection< ComparedPair > result = null;

		if ( cabinet != null )
		{
			final ZallavoRomModel< ? > rom = (ZallavoRomModel< ? >) cabinet.getROM();
			final ResourceProvider provider = rom.getResourceProvider();

			CabinetView collisionsView = _collisionsView;
			if ( collisionsView == null )
			{
				collisionsView = new CabinetView( provider, new Scene( 1e-3 ) );
				_collisionsView = collisionsView;

				// Edgebands are fetched only when the view is first created, before the first
				// scene update.
				final EdgebandLibrary edgebandLibrary = provider.getResource( EdgebandLibrary.class );
				edgebandLibrary.getEdgebands( true );
			}

			// The shared view is refreshed with this cabinet before its scene is read.
			collisionsView.updateScene( cabinet );

			Scene scene = collisionsView.getScene();

			result = getCollisions( scene );
		}
		else
		{
			result = Collections.emptyList();
		}

		return result;
	}

	@Override
	protected boolean isCollidableSymmetrical( @NotNull final RomObject objectA, @NotNull final RomObject objectB )
	{
		// A pair is excluded if either object is a Ruimte, and also if both are
		// PaneelRuimtePaneel.
		boolean result = !( objectA instanceof Ruimte ) && !( objectB instanceof Ruimte );

		if ( result )
		{
			/*
			 * Two panels of panel spaces are not checked against each other.
			 */
			if ( objectA instanceof PaneelRuimtePaneel &&
				 objectB instanceof PaneelRuimtePaneel )
			{
				result = false;
			}
		}

		return result;
	}


	@Override
	protected boolean isCollidableAsymmetrical( @NotNull final RomObject objectA, @NotNull final RomObject objectB )
	{
		boolean result = true;

		// Hardware is tested before Panel; any other first object is always collidable.
		if ( objectA instanceof HardwareApplication )
		{
			result = isHardwareCollidableAsymmetrical( (HardwareApplication) objectA, objectB );
		}
		else if ( objectA instanceof Panel )
		{
			result = isPanelCollidableAsymmetrical( (Panel) objectA, objectB );
		}

		return result;
	}

	private boolean isPanelCollidableAsymmetrical( @NotNull final Panel panelA, @NotNull final RomObject objectB )
	{
		boolean result;

		if ( panelA instanceof CompositeMaterialPanel )
		{
			// A composite material panel never collides as the first object.
			result = false;
		}
		else if ( panelA instanceof DrawerFloorPanel )
		{
			final AbstractDrawer drawer = ( (DrawerFloorPanel) panelA ).getParent();

			if ( objectB instanceof Panel )
			{
				// A drawer floor ignores the panels of its own drawer; among non-panels, only the
				// drawer's own hardware is ignored.
				result = ( objectB != drawer.getDrawerLeftSidePanel() &&
						   objectB != drawer.getDrawerRightSidePanel() &&
						   objectB != drawer.getFrontPanel() &&
						   objectB != drawer.getDrawerFrontPanel() &&
						   objectB != drawer.getDrawerRearPanel() &&
						   objectB != drawer.getDrawerFoldedSidePanel() );
			}
			else
			{
				result = objectB != drawer.getDrawerHardwareApplication();
			}
		}
		else if ( panelA instanceof DrawerRearPanel )
		{
			final AbstractDrawer drawer = ( (DrawerRearPanel) panelA ).getParent();
			result = objectB != drawer.getDrawerHardwareApplication();
		}
		else if ( panelA.getParent() instanceof FrontPosition )
		{
			/*
			 * A front panel may touch the panel of a side of its front position when connected by groove or miter.
			 */
			FrontPosition fp = (FrontPosition) panelA.getParent();
			final List< FrontPositionSide > sides = Arrays.asList( fp.getLeftSide(), fp.getRightSide(), fp.getTopSide(), fp.getBottomSide() );

			EnumSet< ProductSettings.ConnectionType > types = EnumSet.of( ProductSettings.ConnectionType.GROOVE, ProductSettings.ConnectionType.GROOVE_FRONT, ProductSettings.ConnectionType.GROOVE_REAR, ProductSettings.ConnectionType.MITER );
			// A front panel collides unless objectB is the panel of a side of its front position
			// that is joined by a groove type or by miter.
			result = sides.stream().noneMatch( frontPositionSide ->  objectB == frontPositionSide.getPanel() && types.contains( frontPositionSide.getConnection() ) );
		}
		else
		{
			result = true;
		}

		return result;
	}

	private boolean isHardwareCollidableAsymmetrical( @NotNull final HardwareApplication hardwareApplication, @NotNull final RomObject objectB )
	{
		// When isCollide is false, the hardware never collides as the first object.
		boolean result = hardwareApplication.isCollide();
		if ( result )
		{
			/*
			 * Hardware does not collide with its own associated panels.
			 */
			if ( objectB instanceof DesignPanel )
			{
				if ( hardwareApplication.getAssociatedPanels().contains( objectB ) )
				{
					result = false;
				}
			}
		}

		if ( result )
		{
			if ( hardwareApplication instanceof FlapStayHardwareApplication )
			{
				/*
				 * A flap stay does not collide with its own stay application.
				 */
				final FlapStay connection = ( (FlapStayHardwareApplication) hardwareApplication ).getParent();
				result = objectB != connection.getStayApplication();
			}
			else if ( hardwareApplication instanceof FlapLiftHardwareApplication )
			{
				final FlapLift flapConnector = ( (FlapLiftHardwareApplication) hardwareApplication ).getParent();
				// A flap lift ignores its own door and wall applications.
				result = ( objectB != flapConnector.getDoorApplication() &&
						   objectB != flapConnector.getWallApplication() );
			}
			else if ( hardwareApplication instanceof DrawerGliderApplication )
			{
				final AbstractDrawer drawer = ( (DrawerGliderApplication) hardwareApplication ).getParent();

				if ( objectB instanceof Panel )
				{
					// A glider ignores its drawer's folded side and rear panels, plus the drawer
					// hardware.
					result = ( objectB != drawer.getDrawerFoldedSidePanel() &&
							   objectB != drawer.getDrawerRearPanel() );
				}
				else
				{
					result = objectB != drawer.getDrawerHardwareApplication();
				}
			}
			else if ( hardwareApplication instanceof IntegratedSlidingDoorRunnerApplication )
			{
				final IntegratedSlidingDoorPanel doorPanel = ( (IntegratedSlidingDoorRunnerApplication) hardwareApplication ).getParent();
				final IntegratedSlidingTrack track = doorPanel.getTrack();
				final IntegratedSlidingDoor door = doorPanel.getParent();
				final FrontRuimte frontRuimte = door.getParent();

				// Top runners ignore the track's top profile and, when present, the top side's
				// design panel.
				if ( doorPanel.getLeftTopRunner() == hardwareApplication ||
				     doorPanel.getRightTopRunner() == hardwareApplication )
				{
					result = ( objectB != track.getTopProfile() );

					if ( result )
					{
						final FrontSide topSide = frontRuimte.getTopSide();
						final DesignPanel topDesignPanel = topSide.getPanel();

						if ( topDesignPanel != null )
						{
							result = ( objectB != topDesignPanel );
						}
					}
				}

				// Bottom runners get the same treatment with the bottom profile and bottom side
				// panel, checked only while result is still true.
				if ( result && ( doorPanel.getLeftBottomRunner() == hardwareApplication ||
								 doorPanel.getRightBottomRunner() == hardwareApplication ) )
				{
					result = ( objectB != track.getBottomProfile() );

					if ( result )
					{
						final FrontSide bottomSide = frontRuimte.getBottomSide();
						final DesignPanel bottomDesignPanel = bottomSide.getPanel();

						if ( bottomDesignPanel != null )
						{
							result = ( objectB != bottomDesignPanel );
						}
					}
				}
			}
		}

		return result;
	}
}
