/*
 * Checks a product for collisions by rendering it into a cached InteriorView scene and handing
 * that scene to the inherited scene-based collision search, throwing RomCollisionException when
 * any pair is found. The view is created on the first call with a non-null product, kept in
 * _collisionsView, and refreshed with updateScene on every later call. Two overrides decide which
 * pairs may collide.
 */
package com.zallavo.interior.rom;

import ab.j3d.model.Scene;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.AbstractCollisionChecker;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.rom.ComparedPair;
import com.rentario.rom.RomCollisionException;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link AbstractCollisionChecker} implementation for Portal.
 */
public class PortalCollisionChecker
	extends AbstractCollisionChecker
{
	/**
	 * The {@link InteriorView} used for collision checking.
	 */
	@Nullable
	private InteriorView _collisionsView = null;

	/**
	 * A null product yields an empty collision list, so the call returns without throwing.
	 */
	public void checkCollisions( @Nullable final Product product )
		throws RomCollisionException
	{
		final Collection< ComparedPair > collisions = getCollisions( product );

		if ( !collisions.isEmpty() )
			throw new RomCollisionException( product, collisions );
	}

	/**
	 * Get a collection of {@link ComparedPair}s of collisions in the product.
	 *
	 * @param product The {@link Product} to check.
	 *
	 * @return The {@link Collection} of collisions. Empty if none were found.
	 */
	@NotNull
	private Collection< ComparedPair > getCollisions( @Nullable final Product product )
	{
		final Collection< ComparedPair > result;

		if ( product != null )
		{
			final ZallavoRomModel< ? > rom = (ZallavoRomModel< ? >)product.getROM();
			final ResourceProvider resourceProvider = rom.getResourceProvider();

			// The resource provider is used only when the view is first built; later calls reuse
			// that view for any product.
			InteriorView collisionsView = _collisionsView;
			if ( collisionsView == null )
			{
				collisionsView = new InteriorView( resourceProvider, new Scene( 0.001 ), null );
				_collisionsView = collisionsView;
			}

			// The scene must be refreshed before it is read, or collisions would reflect the
			// previously checked product.
			collisionsView.updateScene( product );

			final Scene scene = collisionsView.getScene();

			result = getCollisions( scene );
		}
		else
		{
			result = Collections.emptyList();
		}

		return result;
	}

	@Override
	protected boolean isCollidableSymmetrical( @NotNull final RomObject object1, @NotNull final RomObject object2 )
	{
		return true;
	}

	@Override
	protected boolean isCollidableAsymmetrical( @NotNull final RomObject object1, @NotNull final RomObject object2 )
	{
		final boolean result;

		if ( object1 instanceof final HardwareApplication hardwareApplication )
		{
			// A hardware application with isCollide true still ignores one of its own associated
			// panels, but collides with any other object.
			result = hardwareApplication.isCollide() && ( !( object2 instanceof DesignPanel ) || !hardwareApplication.getAssociatedPanels().contains( object2 ) );
		}
		else
		{
			// For every object other than a hardware application, only a DesignPanel in first
			// position is excluded.
			result = !( object1 instanceof DesignPanel );
		}

		return result;
	}
}
