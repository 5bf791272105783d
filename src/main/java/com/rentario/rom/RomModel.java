package com.rentario.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a compound object containing sub objects managed by
 * the ROM for named references.
 *
 * @param  <R> Root object.
 */
public class RomModel<R extends RomObject>
{
  /**
   * Constructor arguments for {@link RomObject} implementations that support
   * RomIO.
   */
  private static final Class<?>[] IO_CONSTRUCTOR_ARG_TYPE = { RomModel.class };

  /**
   * Actual arguments for calls to constructors of {@link RomObject}
   * implementations that support RomIO.
   */
  @NotNull
  private final Object[] _constructorArgValues = { this };

  /**
   * Classes that this model supports using {@link #getClass(String)}.
   */
  @NotNull
  private final Collection<RomClassRegistry> _classRegistries = new HashSet<RomClassRegistry>();

  /**
   * External objects that this model can use for its calculations.
   */
  @NotNull
  private final Collection<ExternalObjectLibrary> _externalObjectLibraries = new HashSet<ExternalObjectLibrary>();

  /**
   * Event dispatcher for notification of listeners.
   */
  @NotNull
  protected EventDispatcher _eventDispatcher;

  /**
   * Root object of this model.
   */
  @Nullable
  private R _rootObject = null;

  /**
   * Update counter, incremented on every invalidation.
   */
  long _updateCount = 1l;

  /**
   * Transaction manager for undo/redo functionality.
   */
  final RomTransactionManager _transactionManager;

  /**
   * Default locale.
   */
  @NotNull
  private Locale _locale = Locale.getDefault();

  /**
   * Static utility methods that can be used in ROM formulas, indexed by method
   * name.
   */
  private static final Map<String, Method> STATIC_METHODS;

  static
  {
    final Map<String, Method> staticMethods = new HashMap<String, Method>();

    final Class<Math> mathClass = Math.class;

    // Only the double overloads are looked up. Formula calls always pass doubles, for example
    // round gives a long and abs gives a double.
    for (final String methodName : Arrays.asList( "floor", "round", "ceil", "abs", "cos", "acos", "sin", "asin", "tan", "atan", "sqrt", "signum" ))
    {
      try
      {
        final Method method = mathClass.getMethod( methodName, Double.TYPE );
        staticMethods.put( methodName, method );
      }
      catch ( NoSuchMethodException e )
      {
        // Every listed name exists in Math, so a missing method means a broken runtime. It fails
        // class initialization instead of being reported later as an unknown formula function.
        throw new AssertionError( "Missing static method '" + methodName + "' in '" + mathClass.getName() + "' class: " + e );
      }
    }

    for (final String methodName : Arrays.asList( "min", "max", "pow", "atan2", "hypot" ))
    {
      try
      {
        final Method method = mathClass.getMethod( methodName, Double.TYPE, Double.TYPE );
        staticMethods.put( methodName, method );
      }
      catch ( NoSuchMethodException e )
      {
        throw new AssertionError( "Missing static method '" + methodName + "' in '" + mathClass.getName() + "' class: " + e );
      }
    }

    STATIC_METHODS = staticMethods;
  }

  /**
   * Current selection in ROM model UI.
   */
  private final List<RomObject> _selection = new ArrayList<RomObject>();

  /**
   * Set of {@link Check}s that may be performed on the model.
   */
  private final List<Check> _checks = new ArrayList<Check>();

  /**
   * If set, data within the model nor its structure may be changed anymore.
   */
  private boolean _readOnly = false;

  /**
   * Flag that indicates that the model was reloaded or saved and not modified
   * since.
   */
  private boolean _isSaved = false;

  /**
   * Additional integrity check that is performed on the model.
   */
  public interface Check
  {
    /**
     * Perform check and report any problems by throwing a {@link RomException}.
     *
     * @throws RomException On integrity failure.
     */
    void check()
      throws RomException;
  }

  /**
   * Instances of this class represent saved model states that may be
   * restored later.
   */
  public class SavedState
  {
    /**
     * Saved update count.
     */
    final long _savedUpdateCount;

    /**
     * Saved transaction manager state.
     */
    final RomTransactionManager.SavedState _savedTransactionManager;

    /**
     * Saved ROM model selection.
     */
    final List<RomObject> _savedSelection;

    /**
     * Flag that indicates that the model was reloaded or saved and not modified
     * since.
     */
    final boolean _savedIsSaved;

    /**
     * Saves the state of the ROM model to a new {@link SavedState} instance.
     */
    public SavedState()
    {
      // Only the counters, the transaction manager state, the selection contents and the saved
      // flag are captured. The root object and the read-only flag are not.
      _savedUpdateCount = _updateCount;
      _savedTransactionManager = _transactionManager.saveState();

      _savedSelection = new ArrayList<RomObject>( _selection );

      _savedIsSaved = _isSaved;
    }

    /**
     * Restores saved state to the ROM model.
     */
    public void restore()
    {
      // The update count may go back to an earlier value here. Cached values computed after the
      // save could then look current again.
      _updateCount = _savedUpdateCount;
      _savedTransactionManager.restore();

      _selection.clear();
      _selection.addAll( _savedSelection );

      _isSaved = _savedIsSaved;
    }
  }

  /**
   * Constructs a new ROM model for use with the built-in Undo/Redo
   * transaction manager and the null event dispatcher.
   */
  public RomModel()
  {
    this( EventDispatcher.NULL );
  }

  /**
   * Constructs a new ROM model for use with the built-in Undo/Redo
   * transaction manager.
   *
   * @param eventDispatcher Event dispatcher.
   */
  public RomModel( @Nullable final EventDispatcher eventDispatcher )
  {
    this( eventDispatcher, new UndoRedoTransactionManager() );
  }

  /**
   * Constructs a new ROM model for use with custom a transaction manager.
   *
   * @param eventDispatcher  Event dispatcher.
   * @param transactionManager The transaction manager to use.
   */
  public RomModel( @Nullable final EventDispatcher eventDispatcher,
                   @NotNull final RomTransactionManager transactionManager )
  {
    // A null dispatcher is replaced by a fresh one, so the dispatcher field is never null after
    // construction.
    _eventDispatcher = ( eventDispatcher == null ) ? new EventDispatcher() : eventDispatcher;
    _rootObject = null;
    _transactionManager = transactionManager;

    // The default library is registered before erase(), so it is present in every model built by
    // this constructor.
    registerExternalObjectLibrary( new DefaultExternalObjectLibrary() );

    erase();
  }

  /**
   * Constructs an empty ROM model that shares external object libraries,
   * class registries and locale with another model, but uses its own event
   * dispatcher and transaction manager.
   *
   * @param original         Original model to create lightweight clone of.
   * @param eventDispatcher  Event dispatcher.
   * @param transactionManager The transaction manager to use.
   */
  protected RomModel( @NotNull final RomModel<?> original,
                      @Nullable final EventDispatcher eventDispatcher,
                      @NotNull final RomTransactionManager transactionManager )
  {
    // Libraries and registries are copied into this model's own sets. Registering more later does
    // not affect the original. The library instances themselves are shared.
    _eventDispatcher = ( eventDispatcher == null ) ? new EventDispatcher() : eventDispatcher;
    _transactionManager = transactionManager;

    _externalObjectLibraries.addAll( original._externalObjectLibraries );
    _classRegistries.addAll( original._classRegistries );
    _locale = original.getLocale();

    erase();
  }

  /**
   * Creates an empty model that shares libraries, registries and locale with
   * this model.
   *
   * @param eventDispatcher    Event dispatcher.
   * @param transactionManager The transaction manager to use.
   * @return Lightweight clone.
   */
  public <T extends RomObject> RomModel<T> lightweightClone( @Nullable final EventDispatcher eventDispatcher,
                                                             @NotNull final RomTransactionManager transactionManager )
  {
    return new RomModel<T>( this, eventDispatcher, transactionManager );
  }

  /**
   * Returns the event dispatcher to which transaction events are fired.
   *
   * @return Event dispatcher.
   */
  @NotNull
  public EventDispatcher getEventDispatcher()
  {
    return _eventDispatcher;
  }

  /**
   * Sets the event dispatcher to which transaction events are fired.
   *
   * @param eventDispatcher New event dispatcher.
   */
  public void setEventDispatcher( @NotNull final EventDispatcher eventDispatcher )
  {
    _eventDispatcher = eventDispatcher;
  }

  /**
   * Returns the transaction manager of this model.
   *
   * @return {@link RomTransactionManager} instance.
   * @see #startTransaction(RomTransaction.Type, String)
   * @see #commitTransaction()
   */
  public RomTransactionManager getTransactionManager()
  {
    return _transactionManager;
  }

  /**
   * Adds an {@link EventListener} that will receive events fired by this
   * model.
   *
   * @param listener Listener to add.
   * @see RomEvent
   */
  public void addListener( @NotNull final EventListener listener )
  {
    _eventDispatcher.addListener( listener );
  }

  /**
   * Fire a ROM event to registered listeners.
   *
   * @param eventID ID of event to be fired.
   * @see #getEventDispatcher()
   * @see #setEventDispatcher(EventDispatcher)
   */
  protected void fireEvent( final int eventID )
  {
    // Listener failures are logged and swallowed so that one listener cannot abort a model
    // operation. AssertionError is rethrown so that assertions still surface.
    final RomEvent event = new RomEvent( this, eventID );

    try
    {
      _eventDispatcher.dispatch( event );
    }
    catch ( RuntimeException e )
    {
      System.err.println( "EXCEPTION caught while dispatching " + event.getName() + " event:" );
      e.printStackTrace();
    }
    catch ( AssertionError e )
    {
      throw e;
    }
    catch ( Error e )
    {
      System.err.println( "ERROR caught while dispatching " + event.getName() + " event:" );
      e.printStackTrace();
    }
  }

  /**
   * Add an object to the selection.
   *
   * @param object Object to add to the selection. Duplicates and
   *               <code>null</code> values are ignored.
   */
  public void addToSelection( @Nullable final RomObject object )
  {
    if ( ( object != null ) && !_selection.contains( object ) )
    {
      // A selection that consists of the root alone acts as a placeholder. The first real object
      // replaces it instead of being added next to it.
      if ( ( _selection.size() == 1 ) && ( _selection.get( 0 ) == getRootObject() ) )
      {
        _selection.set( 0, object );
      }
      else
      {
        _selection.add( object );
      }

      fireEvent( RomEvent.SELECTION_CHANGED );
    }
  }

  /**
   * Checks integrity of the model.
   *
   * @throws RomException On integrity failure.
   */
  public void check()
    throws RomException
  {
    final R rootObject = getRootObject();
    if ( rootObject != null )
    {
      check( rootObject );
    }

    for ( final Check check : getChecks() )
    {
      check.check();
    }
  }

  /**
   * Checks the given object and all objects reachable from it through
   * reference fields and reference aggregations.
   *
   * @param rootObject Root object that should be checked.
   * @throws RomException If an object does not pass the check.
   */
  public void check( final RomObject rootObject )
    throws RomException
  {
    // Breadth-first walk over reference fields and reference aggregations. The visited set keeps
    // shared objects and cycles from being checked more than once. The root itself is never added
    // to visited, so it is checked again if any object reaches it.
    final Collection<RomObject> visited = new HashSet<RomObject>();

    final List<RomObject> objects = new ArrayList<RomObject>();
    objects.add( rootObject );

    int index = 0;
    while ( index < objects.size() )
    {
      final RomObject current = objects.get( index++ );
      current.check();

      for ( FieldValue<?> field = current.getFields(); field != null; field = field.getNext() )
      {
        if ( field instanceof ReferenceValue )
        {
          final RomObject value = (RomObject)field.value();
          if ( value != null && visited.add( value ) )
          {
            objects.add( value );
          }
        }
        else if ( field instanceof RomAggregation && ( (RomAggregation)field ).getElementField() instanceof ReferenceValue )
        {
          // Only aggregations whose element field is a reference are walked. Null elements are
          // skipped.
          final Collection<? extends RomObject> aggregation = (List<? extends RomObject>)field.value();
          for ( final RomObject element : aggregation )
          {
            if ( element != null && visited.add( element ) )
            {
              objects.add( element );
            }
          }
        }
      }
    }

    // postCheck runs only after every reachable object has passed check(), in the same
    // breadth-first order. A check failure therefore skips every postCheck.
    for ( final RomObject object : objects )
    {
      object.postCheck();
    }
  }

  /**
   * Returns a copy of the checks that are performed on the model.
   *
   * @return Checks.
   */
  public List<Check> getChecks()
  {
    return new ArrayList<Check>( _checks );
  }

  /**
   * Adds a check that should be performed on the model.
   *
   * @param check Check to add.
   */
  public void addCheck( @NotNull final Check check )
  {
    _checks.add( check );
  }

  /**
   * Finds all referenced objects of given model.
   *
   * @return List of all referenced objects.
   */
  @NotNull
  public AugmentedList<RomObject> getReferencedObjects()
  {
    AugmentedList<RomObject> result;
    final R rootObject = getRootObject();
    if ( rootObject != null )
    {
      result = rootObject.getReferencedObjects();
    }
    else
    {
      result = new AugmentedArrayList<RomObject>();
    }

    return result;
  }

  /**
   * Clear the selection.
   */
  public void clearSelection()
  {
    if ( !_selection.isEmpty() )
    {
      _selection.clear();
      fireEvent( RomEvent.SELECTION_CHANGED );
    }
  }

  /**
   * Starts a transaction.
   *
   * @param type   Transaction type.
   * @param target Target for the transaction (to get a meaningful error string when
   *               integrity fails), or <code>null</code> for none.
   * @see #commitTransaction()
   */
  public void startTransaction( @NotNull final RomTransaction.Type type,
                                @Nullable final String target )
  {
    // The count is bumped before the transaction starts, so the transaction records a value newer
    // than any cached result.
    invalidate();
    _transactionManager.start( _updateCount, type, target );
    fireEvent( RomEvent.TRANSACTION_STARTED );
  }

  /**
   * Like {@link #commitTransaction()}, but also calls {@link
   * #setSelection(RomObject)} upon success.
   *
   * @param selectedObject Object that should be selected upon success.
   * @return Flag indicating that the transaction was committed successfully.
   */
  public boolean commitAndSelect( @NotNull final RomObject selectedObject )
  {
    // The count is bumped again before checking, so check() does not see values cached during the
    // transaction.
    invalidate();
    final boolean success = commitTransaction();
    if ( success )
    {
      setSelection( selectedObject );
    }
    return success;
  }

  /**
   * Commit a command.
   *
   * @return Flag indicating that the transaction was committed successfully.
   * @see #startTransaction(RomTransaction.Type, String)
   */
  public boolean commitTransaction()
  {
    boolean result = true;

    // The dispatcher and manager are captured up front. Failure events then go to the dispatcher
    // that was current when the commit began, even if a listener replaces it.
    final EventDispatcher eventDispatcher = _eventDispatcher;
    final RomTransactionManager transactionManager = _transactionManager;

    try
    {
      // A failed check leaves the model marked unsaved and fires a property change, just like a
      // successful commit. Listeners get a RomIntegrityFailureEvent and the method returns false.
      // The transaction is neither rolled back nor ended here.
      check();

      clearSavedFlag();
      firePropertyChange();
    }
    catch ( final RomException failure )
    {
      clearSavedFlag();
      firePropertyChange();

      eventDispatcher.dispatch( new RomIntegrityFailureEvent( this, transactionManager.getTransactionType(), transactionManager.getTransactionTarget(), failure ) );

      result = false;
    }
    catch ( AssertionError error )
    {
      throw error;
    }
    catch ( final Error error )
    {
      System.err.println( "====== ERROR IN ROM MODEL =======" );
      error.printStackTrace();
      System.err.println( "==================================" );

      clearSavedFlag();
      invalidate();
      firePropertyChange();

      final RomException romException;
      invalidate();
      romException = new RomException( null, 2, error.getLocalizedMessage() );
      romException.initCause( error );

      eventDispatcher.dispatch( new RomIntegrityFailureEvent( this, transactionManager.getTransactionType(), transactionManager.getTransactionTarget(), romException ) );

      result = false;
    }
    catch ( final RuntimeException exception )
    {
      System.err.println( "====== RUNTIME EXCEPTION IN ROM MODEL =======" );
      exception.printStackTrace();
      System.err.println( "==================================" );

      clearSavedFlag();
      invalidate();
      firePropertyChange();

      final RomException romException;
      invalidate();
      romException = new RomException( null, 2, exception.getLocalizedMessage() );
      romException.initCause( exception );

      eventDispatcher.dispatch( new RomIntegrityFailureEvent( this, transactionManager.getTransactionType(), transactionManager.getTransactionTarget(), romException ) );

      result = false;
    }

    return result;
  }

  /**
   * Notify that multiple properties of this ROM model have changed.
   *
   * @see #fireEvent(int)
   */
  public void firePropertyChange()
  {
    fireEvent( RomEvent.PROPERTY_CHANGED );
  }

  /**
   * Fires a ROM event that a preview might have changed (this only means that
   * it should be updated and does not imply any actual changes).
   *
   * @see #fireEvent(int)
   */
  public void firePreviewUpdate()
  {
    fireEvent( RomEvent.PREVIEW_UPDATE );
  }

  /**
   * Undo last command. This will also clear the current selection.
   *
   * @param allowRedo Flag passed on to the transaction manager's undo
   *                  operation.
   * @return Flag indicating that the undo was performed.
   */
  public boolean undo( final boolean allowRedo )
  {
    final boolean result;

    if ( _transactionManager.canUndo() )
    {
      clearSelection();
      result = _transactionManager.undo( allowRedo );

      if ( result )
      {
        invalidate();
        // Undo fires its own event, while redo only fires a generic property change.
        fireEvent( RomEvent.TRANSACTION_ROLLBACK );
      }
    }
    else
    {
      result = false;
    }

    return result;
  }

  /**
   * Redo (reapply) last undone operation. This will clear the current
   * selection.
   *
   * @return Flag indicating that the redo was performed.
   */
  public boolean redo()
  {
    final RomTransactionManager transactionManager = _transactionManager;
    final boolean result;

    if ( transactionManager.canRedo() )
    {
      clearSelection();
      result = transactionManager.redo();

      if ( result )
      {
        invalidate();
        firePropertyChange();
      }
    }
    else
    {
      result = false;
    }

    return result;
  }

  /**
   * Returns the current size of the undo log (the number of undoable
   * actions).
   *
   * @return Size of the undo log.
   */
  public int getUndoLogSize()
  {
    int result = 0;

    // Only the built-in manager exposes log sizes. Other managers report 0.
    if ( _transactionManager instanceof UndoRedoTransactionManager )
    {
      final UndoRedoTransactionManager undoRedoTransactionManager = (UndoRedoTransactionManager)_transactionManager;
      result = undoRedoTransactionManager.getUndoLogSize();
    }

    return result;
  }

  /**
   * Returns the current size of the redo log (the number of redoable
   * actions).
   *
   * @return Size of the redo log.
   */
  public int getRedoLogSize()
  {
    int result = 0;

    if ( _transactionManager instanceof UndoRedoTransactionManager )
    {
      final UndoRedoTransactionManager undoRedoTransactionManager = (UndoRedoTransactionManager)_transactionManager;
      result = undoRedoTransactionManager.getRedoLogSize();
    }

    return result;
  }

  /**
   * Register an external object library.
   *
   * @param externalObjectLibrary External object library to register.
   */
  public void registerExternalObjectLibrary( @NotNull final ExternalObjectLibrary externalObjectLibrary )
  {
    _externalObjectLibraries.add( externalObjectLibrary );
  }

  /**
   * Returns the collection of registered {@link ExternalObjectLibrary} objects.
   *
   * @return Unmodifiable {@link Collection} of {@link ExternalObjectLibrary}
   *         objects.
   */
  @NotNull
  public Collection<ExternalObjectLibrary> getExternalObjectLibraries()
  {
    return Collections.unmodifiableCollection( _externalObjectLibraries );
  }

  /**
   * Registers the ROM classes provided by the specified class registry.
   *
   * @param classRegistry Class registry to register.
   */
  public void register( @NotNull final RomClassRegistry classRegistry )
  {
    _classRegistries.add( classRegistry );
  }

  /**
   * Returns the {@link RomClassRegistry} objects registered for this model.
   *
   * @return Unmodifiable {@link Collection} of {@link RomClassRegistry}
   *         objects.
   */
  @NotNull
  public Collection<RomClassRegistry> getClassRegistries()
  {
    return Collections.unmodifiableCollection( _classRegistries );
  }

  /**
   * Returns the ROM class that corresponds to the given name.
   *
   * @param className Name of ROM class to return.
   * @return {@link RomObject} class.
   * @see #register(RomClassRegistry)
   */
  @Nullable
  public Class<? extends RomObject> getClass( final String className )
  {
    // Registries are kept in a HashSet, so when two registries know the same name, which one wins
    // is not defined.
    return _classRegistries.stream()
                           .map( classRegistry -> classRegistry.getClass( className ) )
                           .filter( Objects::nonNull )
                           .findFirst()
                           .orElse( null );
  }

  /**
   * Returns the enum class that corresponds to the given name.
   *
   * @param className Name of enum class to return.
   * @return Enum class, or <code>null</code> if not found.
   * @see #register(RomClassRegistry)
   */
  @Nullable
  public Class<? extends Enum<?>> getEnumClass( final String className )
  {
    return _classRegistries.stream()
                           .map( classRegistry -> classRegistry.getEnumClass( className ) )
                           .filter( Objects::nonNull )
                           .findFirst()
                           .orElse( null );
  }

  /**
   * Returns the external class that corresponds to the given name.
   *
   * @param className Name of external class to return.
   *
   * @return Java class.
   *
   * @throws ClassNotFoundException Could not find class.
   */
  public Class<?> getExternalClass( final String className )
  throws ClassNotFoundException
  {
    // If no registry knows the name, the class is loaded with Class.forName using the caller's
    // class loader.
    Class<?> result = _classRegistries.stream()
                                      .map( classRegistry -> classRegistry.getExternalClass( className ) )
                                      .filter( Objects::nonNull )
                                      .findFirst()
                                      .orElse( null );
    if ( result == null )
    {
      result = Class.forName( className );
    }
    return result;
  }

  /**
   * Retrieves the name of a given class.
   *
   * @param romClass ROM class.
   * @return Class name.
   */
  @NotNull
  public String getClassName( @NotNull final Class<?> romClass )
  {
    String result = null;

    for ( final RomClassRegistry classRegistry : getClassRegistries() )
    {
      result = classRegistry.getClassName( romClass );
      if ( result != null )
      {
        break;
      }
    }

    if ( result == null )
    {
      throw new IllegalArgumentException( "unknown " + romClass );
    }

    return result;
  }

  /**
   * Construct a new instance for the class identified by <code>className</code>.
   *
   * @param className Class of object to construct.
   * @return New object instance.
   */
  @NotNull
  protected RomObject construct( @NotNull final String className )
  {
    final Class<? extends RomObject> romClass = getClass( className );
    if ( romClass == null )
    {
      throw new IllegalArgumentException( "unknown: " + className );
    }
    return construct( romClass );
  }

  /**
   * Construct a new instance of the given class, using its constructor that
   * takes only this model.
   *
   * @param romClass Class of object to construct.
   * @return New object instance.
   */
  @NotNull
  protected <E extends RomObject> E construct( @NotNull final Class<E> romClass )
  {
    try
    {
      final Constructor<E> constructor = romClass.getConstructor( IO_CONSTRUCTOR_ARG_TYPE );
      return constructor.newInstance( _constructorArgValues );
    }
    catch ( Exception e )
    {
      throw new IllegalArgumentException( "failed to construct '" + getClassName( romClass ) + "'", e );
    }
  }

  /**
   * Construct a new instance for the class identified by <code>className</code>.
   *
   * @param className Class of object to construct.
   * @param model      the model to which instance belongs
   * @param parent     Parent for result object.
   * @return New object instance.
   */
  @NotNull
  public RomObject construct( @NotNull final String className,
                              @NotNull final RomModel<?> model,
                              @Nullable final RomObject parent )
  {
    final Class<? extends RomObject> romClass = getClass( className );
    if ( romClass == null )
    {
      throw new IllegalArgumentException( "Class not found: className = " + className );
    }

    Constructor<?> constructor = null;
    boolean ownedByNobody = false;
    try
    {
      for ( final Constructor<?> candidate : romClass.getConstructors() )
      {
        final Class<?> parameterTypes[] = candidate.getParameterTypes();
        if ( ( parameterTypes.length == 2 ) && ( parameterTypes[ 0 ] == RomModel.class ) )
        {
          final Class<?> argType = parameterTypes[ 1 ];

          final boolean candidateOwnedByNobody = ( argType == nobody.class );
          if ( candidateOwnedByNobody || ( ( parent == null )
                                           ? RomObject.class.isAssignableFrom( argType )
                                           : argType.isAssignableFrom( parent.getClass() ) ) )
          {
            constructor = candidate;
            ownedByNobody = candidateOwnedByNobody;
            break;
          }
        }
      }
      if ( constructor == null )
      {
        throw new IllegalArgumentException( "'" + className + "( " + model + ", " + parent + " )' constructor not found" );
      }
    }
    catch ( SecurityException e )
    {
      throw new IllegalArgumentException( "'" + className + "' constructor not accessible", e );
    }

    try
    {
      return (RomObject)constructor.newInstance( model, ( ownedByNobody )
                                                        ? null
                                                        : parent );
    }
    catch ( InstantiationException e )
    {
      throw new IllegalArgumentException( "'" + className + "' is abstract", e );
    }
    catch ( IllegalAccessException e )
    {
      throw new IllegalArgumentException( "'" + className + "' constructor not public", e );
    }
    catch ( InvocationTargetException e )
    {
      // Only unchecked exceptions are expected from constructors here. A checked exception or an
      // Error thrown by the constructor would fail this cast with a ClassCastException.
      throw (RuntimeException)e.getTargetException();
    }
  }

  /**
   * Saves the current state of the ROM model.
   *
   * @return {@link SavedState} instance.
   */
  @NotNull
  public SavedState saveState()
  {
    return new SavedState();
  }

  /**
   * Initialize a new empty model.
   */
  public void erase()
  {
    // The selection is cleared while the old root is still present. The update count goes back to
    // 1, the same as on construction.
    clearSelection();
    _rootObject = null;

    _updateCount = 1l;

    _transactionManager.clear();
    _isSaved = false;
  }

  /**
   * Returns a localized message that describes a ROM transaction integrity
   * failure.
   *
   * @param locale          <code>Locale</code> to return the message for.
   * @param transactionType Type of transaction that triggered this failure, or
   *                        <code>null</code> when not applicable.
   * @param target         Description of the target of the transaction, or
   *                        <code>null</code> when not applicable.
   * @param failure         <code>RomException</code> that was thrown.
   * @return Localized message.
   */
  public String getIntegrityFailureMessage( @Nullable final Locale locale,
                                            @Nullable final RomTransaction.Type transactionType,
                                            @Nullable final String target,
                                            @NotNull final RomException failure )
  {
    final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );

    String messageSource;
    if ( transactionType != null )
    {
      switch ( transactionType )
      {
        case CREATE:
          messageSource = bundle.getString( "integrityMessage.create" );
          break;
        case REMOVE:
          messageSource = bundle.getString( "integrityMessage.remove" );
          break;
        case DRAG:
          messageSource = bundle.getString( "integrityMessage.drag" );
          break;
        case PROPERTY:
          messageSource = bundle.getString( "integrityMessage.property" );
          break;
        default:
          messageSource = bundle.getString( "integrityMessage.default" );
          break;
      }
    }
    else
    {
      messageSource = bundle.getString( "integrityMessage.default" );
    }

    String targetName = null;
    if ( target != null )
    {
      targetName = ResourceBundleTools.getString( bundle, "integrity." + target, null );
    }

    // A target without a localized name in the bundle, or a null target, turns any type-specific
    // message into the default one. That undoes the switch above.
    if ( targetName == null )
    {
      messageSource = bundle.getString( "integrityMessage.default" );
    }

    // Argument {0} is the localized target name, which may be null. Argument {1} is the
    // human-readable failure text.
    return MessageFormat.format( messageSource, targetName, failure.getHumanReadableMessage( locale ) );
  }

  /**
   * Returns the library that provides {@link Object}s for the specified
   * class. If no library provides objects for that class, an
   * exception is thrown.
   *
   * @param ofClass Class of objects for which a library
   *                should be found.
   * @return External object library.
   */
  @NotNull
  public ExternalObjectLibrary getExternalLibrary( @NotNull final Class<?> ofClass )
  {
    final ExternalObjectLibrary library = findExternalLibrary( ofClass );

    if ( library != null )
    {
      return library;
    }
    else
    {
      throw new IllegalArgumentException( "No library provides: " + ofClass.getName() );
    }
  }

  /**
   * Returns the library that provides {@link Object}s for the specified
   * class. If no library provides objects for that class, <code>null</code>
   * is returned.
   *
   * @param ofClass Class of objects for which a library
   *                should be found.
   * @return External object library, or <code>null</code> if no library exists.
   */
  @Nullable
  public ExternalObjectLibrary findExternalLibrary( @NotNull final Class<?> ofClass )
  {
    ExternalObjectLibrary result = null;

    for ( final ExternalObjectLibrary library : getExternalObjectLibraries() )
    {
      if ( library.providesExternalObjects( ofClass ) )
      {
        result = library;
        break;
      }
    }

    return result;
  }

  /**
   * Gets the external object of the specified class that the library returns
   * for ID <code>-2</code>. If no such object exists, an exception is thrown.
   *
   * @param ofClass Class of external object.
   * @return External object.
   */
  @NotNull
  public <T> T getExternalObject( @NotNull final Class<? extends T> ofClass )
  {
    // ID -2 is what the library is asked for when no specific object is requested. A null result
    // is an error.
    final ExternalObjectLibrary library = getExternalLibrary( ofClass );

    T result = library.getExternalObjectByID( ofClass, -2 );
    if ( result == null )
    {
      throw new IllegalArgumentException( "External object " + ofClass.getName() + " must not be null" );
    }
    return result;
  }

  /**
   * Gets the external object associated with the specified ID. If no object
   * with the specified ID exists, an exception is thrown, unless the ID is
   * <code>-1</code>.
   *
   * @param ofClass Class of external object.
   * @param id      ID of external object.
   * @return External object, or <code>null</code> if the object is not
   *         present and the ID is <code>-1</code>.
   */
  @Nullable
  public <T> T getExternalObject( @NotNull final Class<? extends T> ofClass,
                                  final int id )
  {
    final ExternalObjectLibrary library = getExternalLibrary( ofClass );

    final T result = library.getExternalObjectByID( ofClass, id );

    // ID -1 means "none" and may yield null. Any other missing ID throws.
    if ( ( result == null ) && ( id != -1 ) )
    {
      throw new IllegalArgumentException( ofClass.getName() + " #" + id );
    }

    return result;
  }

  /**
   * Gets the external object associated with the specified ID.
   *
   * @param ofClass Class of external object.
   * @param id      ID of external object.
   * @return External object, as returned by the library.
   */
  public <T> T getExternalObject( @NotNull final Class<? extends T> ofClass,
                                  @Nullable final String id )
  {
    final ExternalObjectLibrary library = getExternalLibrary( ofClass );

    return library.getExternalObjectByID( ofClass, id );
  }

  /**
   * Gets the ID for the specified external object.
   *
   * @param object External object to get ID for.
   * @return ID of external object; <code>-1</code> if the object is
   *         <code>null</code>.
   */
  public int getExternalObjectID( @Nullable final Object object )
  {
    // A null object maps to -1, the same ID that getExternalObject accepts as "none".
    final int result;
    if ( object != null )
    {
      final ExternalObjectLibrary library = getExternalLibrary( object.getClass() );
      result = library.getExternalObjectID( object );
    }
    else
    {
      result = -1;
    }

    return result;
  }

  /**
   * Returns the root object of this model.
   *
   * @return Root object, or <code>null</code> if not set.
   * @see #setRootObject(RomObject)
   */
  @Nullable
  public R getRootObject()
  {
    return _rootObject;
  }

  /**
   * Sets this model's root object. The model is invalidated if the root
   * object changes.
   *
   * @param root Root object to set.
   * @see #getRootObject()
   */
  public void setRootObject( @Nullable final R root )
  {
    // Setting the same root again does nothing. A new root must belong to this model and enters it
    // before becoming the root. Setting null only invalidates.
    if ( root != getRootObject() )
    {
      invalidate();

      if ( root != null )
      {
        if ( root.getROM() != this )
        {
          throw new IllegalArgumentException( "root object should be in this model" );
        }

        root.enterModel();
      }

      _rootObject = root;
    }
  }

  /**
   * Returns the current selection set for this model's UI.
   *
   * @return Current selection.
   * @see #setSelection(RomObject)
   */
  @NotNull
  public List<RomObject> getSelectedObjects()
  {
    return Collections.unmodifiableList( _selection );
  }

  /**
   * Checks whether an object is selected.
   *
   * @param object Object to check.
   * @return Flag indicating that the object is part of the current selection.
   */
  public boolean isSelected( @Nullable final RomObject object )
  {
    return ( object != null ) && _selection.contains( object );
  }

  /**
   * Returns whether this model has a 'single selection', which means its
   * selection set has exactly one element.
   *
   * @return <code>true</code> if exactly one object is selected.
   */
  public boolean hasSingleSelection()
  {
    return _selection.size() == 1;
  }

  /**
   * If this model has a 'single selection', which means its selection set has
   * exactly one element. When <code>true</code>, this returns the
   * {@link #getSelectedObjects() selected object}, otherwise a {@link
   * NoSuchElementException} is thrown.
   * <p/>
   * If no objects are selected, the selection is changed to the root object
   * as if via a call to {@link #setSelection(RomObject)}. If this is not
   * the desired behavior, use {@link #hasSingleSelection()} to check.
   *
   * @return Selection.
   * @throws NoSuchElementException If no single selection currently exists.
   * @see #hasSingleSelection()
   */
  @NotNull
  public RomObject getSingleSelection()
  {
    // An empty selection falls back to the root object. A null root leaves the selection empty, so
    // the size test below throws.
    if ( _selection.isEmpty() )
    {
      setSelection( getRootObject() );
    }

    if ( _selection.size() != 1 )
    {
      throw new NoSuchElementException( "no single selection found" );
    }

    final RomObject result = _selection.get( 0 );
    if ( result == null )
    {
      throw new NullPointerException( "selection[0]" );
    }

    return result;
  }

  /**
   * Invalidate all cached values and calculated results in this model (but
   * does not change its transaction state).
   * <p/>
   * Performance-critical code may also use {@link #_updateCount} to check
   * for invalidation directly.
   */
  public void invalidate()
  {
    // Every invalidation bumps the update count, which the transaction manager and caches compare
    // against. A read-only model refuses this, so any editing path that invalidates will throw.
    if ( _readOnly )
    {
      throw new UnsupportedOperationException( "Can't invalidate: model is read-only." );
    }

    _updateCount++;
  }

  /**
   * Returns this ROM model's update count, which is incremented by every
   * call to {@link #invalidate()}.
   *
   * @return update count
   */
  public long getUpdateCount()
  {
    return _updateCount;
  }

  /**
   * Returns whether invalidation and editing of this ROM model are prohibited.
   *
   * @return <code>true</code> if read-only; <code>false</code> if edits
   *         allowed.
   */
  public boolean isReadOnly()
  {
    return _readOnly;
  }

  /**
   * Prohibits or allows invalidation and editing of the ROM model.
   *
   * @param readOnly flag indicating invalidation and editing should be
   *                 prohibited.
   */
  public void setReadOnly( final boolean readOnly )
  {
    _readOnly = readOnly;
  }

  /**
   * Returns the flag that indicates that the model was reloaded or saved and not
   * modified since.
   *
   * @return <code>true</code> when model was loaded or saved and not modified
   *         since <code>false</code> if the model needs to be saved.
   */
  public boolean isSaved()
  {
    return _isSaved;
  }

  /**
   * Sets the indicator that model was saved.
   */
  public void setSavedFlag()
  {
    _isSaved = true;
  }

  /**
   * Clears the savedFlag, to indicate that there are changes not (yet) saved.
   */
  public void clearSavedFlag()
  {
    _isSaved = false;
  }

  /**
   * Loads this ROM with the specified root object.
   *
   * @param rootObject New root object.
   */
  public void setLoadedModel( @NotNull final R rootObject )
  {
    // The root is cleared first so that setRootObject always sees a change, even when the same
    // object is loaded again, and enterModel runs again.
    clearSelection();
    _transactionManager.clear();
    _rootObject = null;

    // The saved flag is set after the root is set, because the invalidate in setRootObject does
    // not touch it.
    setRootObject( rootObject );
    setSavedFlag();
    fireEvent( RomEvent.MODEL_LOADED );

    final List<RomObject> selectedObjects = getSelectedObjects();
    if ( selectedObjects.isEmpty() )
    {
      // The selection is checked after the event fires, so a listener that selects something keeps
      // its selection.
      setSelection( rootObject );
    }
  }

  /**
   * Sets this ROM to the specified root object.
   *
   * @param rootObject New root object.
   */
  public void setCreatedModel( @NotNull final R rootObject )
  {
    clearSelection();
    _transactionManager.clear();
    // The root is cleared first for the same reason as in setLoadedModel. A created model starts
    // out unsaved.
    _rootObject = null;

    setRootObject( rootObject );
    clearSavedFlag();
    fireEvent( RomEvent.MODEL_CREATED );

    final List<RomObject> selectedObjects = getSelectedObjects();
    if ( selectedObjects.isEmpty() )
    {
      setSelection( rootObject );
    }
  }

  /**
   * Called before the model is saved; checks the integrity of the model.
   *
   * @throws RomException Model could not be prepared for saving.
   */
  public void preSave()
    throws RomException
  {
    check();
  }

  /**
   * Notify that model is saved.
   */
  public void postSave()
  {
    setSavedFlag();
    fireEvent( RomEvent.MODEL_SAVED );
  }

  /**
   * Removes an object from the selection.
   *
   * @param object Object to remove from the selection.
   */
  public void removeFromSelection( @Nullable final RomObject object )
  {
    if ( ( object != null ) && _selection.contains( object ) )
    {
      // Removing the last element goes through clearSelection, which fires the event.
      if ( _selection.size() == 1 )
      {
        clearSelection();
      }
      else
      {
        _selection.remove( object );
        fireEvent( RomEvent.SELECTION_CHANGED );
      }
    }
  }

  /**
   * Changes the selection to equal a single object.
   *
   * @param object Object to add to the selection. If <code>null</code>, the
   *               selection is cleared.
   */
  public void setSelection( @Nullable final RomObject object )
  {
    if ( object == null )
    {
      clearSelection();
    }
    else if ( ( _selection.size() != 1 ) || ( _selection.get( 0 ) != object ) )
    {
      _selection.clear();
      _selection.add( object );
      fireEvent( RomEvent.SELECTION_CHANGED );
    }
  }

  /**
   * Set a new selection. This will clear the current selection and add all of
   * the objects in the specified collection to it.
   *
   * @param newSelection New selection.
   */
  public void setSelection( @NotNull final Collection<? extends RomObject> newSelection )
  {
    // List equality compares order and elements. The same objects in a different order still
    // replace the selection and fire an event.
    if ( !newSelection.equals( _selection ) )
    {
      _selection.clear();
      _selection.addAll( newSelection );
      fireEvent( RomEvent.SELECTION_CHANGED );
    }
  }

  /**
   * Invalidate the model and check integrity of the entire model.
   *
   * @return <code>true</code> if model is OK, false otherwise.
   */
  public boolean testIntegrity()
  {
    boolean result = false;
    try
    {
      // The count is bumped first so the check recomputes instead of reusing cached results. This
      // throws on a read-only model.
      invalidate();
      check();
      result = true;
    }
    catch ( final RomException e )
    {
      // integrity failure: result stays false
    }
    return result;
  }

  /**
   * Returns a utility method of {@link Math} that can be used in ROM
   * formulas, given its name.
   *
   * @param methodName Method name.
   * @return Method, or <code>null</code> if no such method exists.
   */
  @Nullable
  Method getGlobalUtilityMethod( final String methodName )
  {
    return STATIC_METHODS.get( methodName );
  }

  /**
   * Returns the default locale of the model.
   *
   * @return Default locale.
   */
  @NotNull
  public Locale getLocale()
  {
    return _locale;
  }

  /**
   * Sets the default locale of the model.
   *
   * @param locale Default locale.
   */
  public void setLocale( final @NotNull Locale locale )
  {
    _locale = locale;
  }

  /**
   * Formats angle value for this model.
   * <p/>
   * TODO: from preferences
   *
   * @param value Angle to be formatted.
   * @return Formatted angle.
   */
  @NotNull
  public String formatAngle( final double value )
  {
    // At most one fraction digit, for example 12.25 prints as "12.2°" or "12.3°" depending on the
    // rounding mode, and 90.0 prints as "90°".
    final NumberFormat numberFormat = TextTools.getNumberFormat( getLocale(), 0, 1, false );
    return numberFormat.format( value ) + "°";
  }

  /**
   * Formats mass value for this model.
   * <p/>
   * TODO: from preferences
   *
   * @param value Mass to be formatted.
   * @return Formatted mass.
   */
  @NotNull
  public String formatMass( final double value )
  {
    // Up to three fraction digits, for example 1.5 prints as "1.5 kg".
    final NumberFormat numberFormat = TextTools.getNumberFormat( getLocale(), 0, 3, false );
    return numberFormat.format( value ) + " kg";
  }

  /**
   * Formats length (in model coordinates) for this model.
   *
   * @param value Length to be formatted.
   * @return String containing formatted length.
   */
  @NotNull
  public String formatLength( final double value )
  {
    // A null string ID is passed to the library, which decides what it returns for it.
    final LengthMeasurePreferences lengthMeasurePreferences = getExternalObject( LengthMeasurePreferences.class, null );
    final LengthMeasureFormat numberFormat = lengthMeasurePreferences.getNumberFormat( this.getLocale() );
    return numberFormat.format( value ) + lengthMeasurePreferences.getUnitSuffix();
  }

  /**
   * Formats length (in model coordinates) for this model, without unit
   * suffix.
   *
   * @param value Length to be formatted.
   * @return String containing formatted length.
   */
  public String formatLengthWithoutSuffix( final double value )
  {
    final LengthMeasurePreferences lengthMeasurePreferences = getExternalObject( LengthMeasurePreferences.class, null );
    final LengthMeasureFormat numberFormat = lengthMeasurePreferences.getNumberFormat( this.getLocale() );
    return numberFormat.format( value );
  }

  /**
   * Formats size in XY directions for this model.
   *
   * @param x X value to be formatted.
   * @param y Y value to be formatted.
   * @return String containing formatted length.
   */
  @NotNull
  public String formatLength( final double x,
                              final double y )
  {
    final LengthMeasurePreferences lengthMeasurePreferences = getExternalObject( LengthMeasurePreferences.class, null );
    final LengthMeasureFormat numberFormat = lengthMeasurePreferences.getNumberFormat( this.getLocale() );
    // The values are joined by a multiplication sign and the unit suffix goes only after the last
    // value, for example "600 × 400 mm".
    return numberFormat.format( x ) + " \u00d7 " + numberFormat.format( y ) + lengthMeasurePreferences.getUnitSuffix();
  }

  /**
   * Formats size in XYZ directions for this model.
   *
   * @param x X value to be formatted.
   * @param y Y value to be formatted.
   * @param z Z value to be formatted.
   * @return String containing formatted length.
   */
  @NotNull
  public String formatLength( final double x,
                              final double y,
                              final double z )
  {
    final LengthMeasurePreferences lengthMeasurePreferences = getExternalObject( LengthMeasurePreferences.class, null );
    final LengthMeasureFormat numberFormat = lengthMeasurePreferences.getNumberFormat( this.getLocale() );
    return numberFormat.format( x ) + " \u00d7 " + numberFormat.format( y ) + " \u00d7 " + numberFormat.format( z ) + lengthMeasurePreferences.getUnitSuffix();
  }

  /**
   * Formats size in XYZ directions for this model.
   *
   * @param position Position to be formatted.
   * @return String containing formatted length.
   */
  @NotNull
  public String formatLength( @NotNull final Vector3D position )
  {
    return formatLength( position.getX(), position.getY(), position.getZ() );
  }
}
