/*
 * Finds pairs of ROM objects in a 3D scene whose content nodes collide, keeping only pairs that
 * subclass rules allow to collide. getCollisions scans the scene's nodes and calls isCollidable
 * for each pair, which combines one symmetric rule with an asymmetric rule checked in both
 * directions.
 */
package com.zallavo.product.rom;

import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;

import com.rentario.rom.ComparedPair;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractCollisionChecker
{

	@NotNull
	protected Collection<ComparedPair> getCollisions( @NotNull Scene scene )
	{
		final Collection<ComparedPair> collisions = new HashSet<>();
		final List<ContentNode> nodes = scene.getContentNodes();
		final int n = nodes.size();

		for ( int i = 0; i < n; ++i )
		{
			final ContentNode node1 = nodes.get( i );
			if ( node1.getID() instanceof RomObject )
			{
				final RomObject obj1 = (RomObject)node1.getID();

				// Starting at i + 1 tests each unordered pair once and never a node against
				// itself; with 3 nodes the pairs are (0,1), (0,2) and (1,2).
				for ( int j = i + 1; j < n; ++j )
				{
					final ContentNode node2 = nodes.get( j );
					if ( node2.getID() instanceof RomObject )
					{
						final RomObject obj2 = (RomObject)node2.getID();
						final ComparedPair pair = new ComparedPair( obj1, obj2 );
						// The rule check runs first, so the geometric collidesWith test runs only
						// for pairs the rules allow.
						if ( isCollidable( obj1, obj2 ) && node1.collidesWith( node2 ) )
						{
							collisions.add( pair );
						}
					}
				}
			}
		}

		return collisions;
	}

	protected boolean isCollidable( @NotNull final RomObject obj1, @NotNull final RomObject obj2 )
	{
		// A pair passes only if the asymmetric rule holds for both (obj1, obj2) and (obj2, obj1),
		// so a subclass can write that rule for one direction.
		return isCollidableSymmetrical( obj1, obj2 ) && isCollidableAsymmetrical( obj1, obj2 ) && isCollidableAsymmetrical( obj2, obj1 );
	}

	protected abstract boolean isCollidableSymmetrical( @NotNull RomObject object1, @NotNull RomObject object2 );

	protected abstract boolean isCollidableAsymmetrical( @NotNull RomObject objectA, @NotNull RomObject objectB );

}
