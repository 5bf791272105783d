package com.zallavo.product.rom;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.UndoRedoTransactionManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Zallavo ROM model.
 *
 */
public class ZallavoRomModel<R extends RomObject>
extends RomModel<R>
{
  /**
   * Resource provider.
   */
  private final ResourceProvider _resourceProvider;

  /**
   * Creates a new object model instance (without an other model associated
   * with it). No listeners are present, so no events will be dispatched for
   * object-level changes.
   */
  public ZallavoRomModel( @NotNull final ResourceProvider resourceProvider )
  {
    // The no-op dispatcher means no object-level change events are sent.
    this( resourceProvider, EventDispatcher.NULL );
  }

  /**
   * Creates a new object model instance (without an other model associated
   * with it).
   *
   * @param resourceProvider Provider for resources used by the model.
   * @param listeners        Listeners to add to this model; {@code null} if
   *                         not needed.
   */
  public ZallavoRomModel( @NotNull final ResourceProvider resourceProvider, @Nullable final EventDispatcher listeners )
  {
    // Each model built this way gets its own undo/redo transaction manager.
    this( resourceProvider, listeners, new UndoRedoTransactionManager() );
  }

  /**
   * Creates a new object model instance.
   *
   * @param resourceProvider Provider for resources used by the model.
   * @param listeners        Listeners to add to this model; {@code null} if not
   *                         needed.
   * @param transactionManager The transaction manager for managing the
   *                           runnable actions used for modifying the model.
   */
  public ZallavoRomModel( @NotNull final ResourceProvider resourceProvider, @Nullable final EventDispatcher listeners, @NotNull final RomTransactionManager transactionManager )
  {
    super( listeners, transactionManager );

    // Types are registered before the external library is created, in case that library refers to
    // them.
    RomMetaInfo.registerTypes( this );

    this._resourceProvider = resourceProvider;

    // This is only done for new models; the clone constructors leave this call to the superclass
    // copy.
    registerExternalObjectLibrary( new ExternalZallavoObjectLibrary( resourceProvider, this ) );
  }

  /**
   * Creates a clone of another model. The new model will not be associated
   * with a view.
   *
   * @param original           The model to clone.
   * @param listeners          Listeners to add to this model; {@code null} if
   *                           not needed.
   * @param transactionManager The transaction manager for managing the
   *                           runnable actions used for modifying the model.
   */
  public ZallavoRomModel( @NotNull final ZallavoRomModel<?> original, @Nullable final EventDispatcher listeners, @NotNull final RomTransactionManager transactionManager )
  {
    // The clone reuses the original's resource provider.
    this( original, original.getResourceProvider(), listeners, transactionManager );
  }

  /**
   * Creates a clone of another model. The new model will not be associated with a view.
   *
   * @param original           The model to clone.
   * @param resourceProvider   The {@link ResourceProvider} to use in this model
   *                           copy.
   * @param listeners          Listeners to add to this model; {@code null} if
   *                           not needed.
   * @param transactionManager The transaction manager for managing the
   *                           runnable actions used for modifying the model.
   */
  public ZallavoRomModel( @NotNull final ZallavoRomModel<?> original, @NotNull final ResourceProvider resourceProvider, @Nullable final EventDispatcher listeners, @NotNull final RomTransactionManager transactionManager )
  {
    super( original, listeners, transactionManager );

    _resourceProvider = resourceProvider;
  }

  @Override
  public <T extends RomObject> ZallavoRomModel<T> lightweightClone( @Nullable final EventDispatcher targetViewListeners, @NotNull final RomTransactionManager transactionManager )
  {
    // The clone shares this model's resource provider, and the given listeners and transaction
    // manager are attached to it.
    return new ZallavoRomModel<>( this, targetViewListeners, transactionManager );
  }

  /**
   * Returns the provider of resources used in this model.
   *
   * @return Resource provider.
   */
  @NotNull
  public ResourceProvider getResourceProvider()
  {
    return _resourceProvider;
  }

  /**
   * Returns resource of specified type.
   *
   * @param resourceClass Resource class.
   *
   * @return Resource provider.
   */
  @NotNull
  public <T> T getResource( @NotNull final Class<T> resourceClass )
  {
    // This throws nothing itself; whether a missing resource yields null depends on the provider.
    final ResourceProvider resourceProvider = getResourceProvider();
    return resourceProvider.getResource( resourceClass );
  }

  public void reportError( final String title, final String message )
  {
    // Errors are only printed to standard error; nothing is thrown and nothing is returned to the
    // caller.
    System.err.println( title + " - " + message );
  }

}
