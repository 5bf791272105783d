package com.zallavo.interior.rom;

import ab.j3d.model.Scene;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.ComparedPair;
import com.rentario.rom.RomCollisionException;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collision checker for interior products.
 */
public class InteriorCollisionChecker
  extends LayoutCabinetCollisionChecker
{
  /**
   * View used for determining collisions.
   */
  @Nullable
  private InteriorView _collisionsView = null;

  /**
   * Checks if the given product has collisions. When there are collisions, a
   * {@link RomCollisionException} with all collisions is thrown.
   *
   * @param product Product to check for collisions.
   *
   * @throws RomCollisionException When collisions are present.
   */
  public void checkCollisions( @Nullable final Product product )
    throws RomCollisionException
  {
    // A null product yields no collisions, so nothing is thrown.
    final Collection<ComparedPair> collisions = getCollisions( product );

    if ( !collisions.isEmpty() )
    {
      throw new RomCollisionException( product, collisions );
    }
  }

  /**
   * Returns collisions in given product.
   *
   * @param product Product to check for collisions.
   *
   * @return Colliding objects. This may be an empty collection, but you are
   *         guaranteed that this method returns {@code non-null}.
   */
  @NotNull
  private Collection<ComparedPair> getCollisions( @Nullable final Product product )
  {
    final Collection<ComparedPair> result;

    if ( product != null )
    {
      @SuppressWarnings( "rawtypes" )
      final ZallavoRomModel rom = (ZallavoRomModel)product.getROM();
      final ResourceProvider resourceProvider = rom.getResourceProvider();

      // The view is created once and reused for later checks, with its scene refreshed for each
      // product.
      InteriorView collisionsView = _collisionsView;
      if ( collisionsView == null )
      {
        collisionsView = new InteriorView( resourceProvider, new Scene( 0.001 ), null );
        _collisionsView = collisionsView;
      }
      // The scene must be rebuilt from the product before collisions are read from it.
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
  protected boolean isCollidableAsymmetrical( @NotNull RomObject object1, @NotNull RomObject object2 )
  {
    final boolean result;

    // A corner rear panel only collides with a corner panel or a side panel of its cabinet when
    // the connection is not a groove, since a groove joint overlaps by design.
    if ( object1 instanceof CornerRearPanel )
    {
      final CornerRearPanel corner = (CornerRearPanel)object1;
      final CornerCabinet cornerCabinet = corner.getParent();

      if ( object2 instanceof CornerPanel )
      {
        final CornerPanel cornerPanel = (CornerPanel)object2;
        result = !ProductSettings.isGroove( cornerPanel.getPosition().getRearConnectionType() );
      }
      else if ( ( object2 == cornerCabinet.getLeftSidePanel() ) || ( object2 == cornerCabinet.getRightSidePanel() ) )
      {
        result = !ProductSettings.isGroove( cornerCabinet.getRearSystem().getDefaultConnectionType() );
      }
      else
      {
        result = super.isCollidableAsymmetrical( object1, object2 );
      }
    }
    else if ( object1 instanceof CornerPanel )
    {
      if ( object2 instanceof CornerRearProfile )
      {
        // Corner panels are never reported as colliding with a corner rear profile.
        result = false;
      }
      else
      {
        result = super.isCollidableAsymmetrical( object1, object2 );
      }
    }
    else
    {
      result = super.isCollidableAsymmetrical( object1, object2 );
    }

    return result;
  }
}
