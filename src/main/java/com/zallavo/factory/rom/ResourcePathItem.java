package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

/**
 * Path item. A path item is a resource path node that processes jobs.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused", "SameReturnValue"})
public class ResourcePathItem extends ResourcePathNode
{
  /**
   * Resources used for this item.
   */
  public static final String RESOURCES = "resources";

  public final RomAggregation<Resource> _resources = new RomAggregation<Resource>( this, false, FieldValue.Protection.AUTOMATIC, "resources", new ReferenceValue<Resource>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Lead-time for this step in the resource path in days.
   */
  public static final String LEAD_DAYS = "leadDays";

  public final IntValue _leadDays = new IntValue( this, false, FieldValue.Protection.EVALUATED, "leadDays" );

  /**
   * Whether to pick greedily (allow concurrent jobs) or not.
   */
  public static final String PICK_GREEDILY = "pickGreedily";

  public final BooleanValue _pickGreedily = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "pickGreedily" );

  /**
   * Whether to add sub-assemblies (including assembly operations) that were not
   * picked before this step to the job.
   */
  public static final String PICK_SUB_ASSEMBLIES = "pickSubAssemblies";

  public final BooleanValue _pickSubAssemblies = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "pickSubAssemblies" );

  /**
   * Whether to add materials that were not picked before this step to the job.
   */
  public static final String PICK_MATERIALS = "pickMaterials";

  public final BooleanValue _pickMaterials = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "pickMaterials" );

  /**
   * Indicates that a job should be created for this resource, even if there are
   * no operations.
   */
  public static final String ALWAYS_CREATE_JOB = "alwaysCreateJob";

  public final BooleanValue _alwaysCreateJob = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "alwaysCreateJob" );

  /**
   * Filter using operations. Only operations for which this result is true will
   * be added to the job for this item.
   */
  public static final String OPERATION_FILTER = "operationFilter";

  public final BooleanValue _operationFilter = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "operationFilter" );

  /**
   * Inclusion filter using operations. Only operations for which this result is
   * <code>true</code> will be added to the job for this item.
   */
  public static final String OPERATION_INCLUSION_FILTER = "operationInclusionFilter";

  public final BooleanValue _operationInclusionFilter = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, "operationInclusionFilter" );

  /**
   * Default operation for this path item. If specified, this operation will be
   * added to jobs for this path item.
   */
  public static final String DEFAULT_OPERATION = "defaultOperation";

  public final ReferenceValue<Operation> _defaultOperation = new ReferenceValue<Operation>( this, false, FieldValue.Protection.EDITABLE, "defaultOperation" );

  /**
   * Operations for this resource path item.
   */
  public static final String OPERATIONS = "operations";

  public final RomAggregation<ResourcePathItemOperation> _operations = new RomAggregation<ResourcePathItemOperation>( this, false, FieldValue.Protection.AUTOMATIC, "operations", new ReferenceValue<ResourcePathItemOperation>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Requirements for this resource path item. Set of conditions that must be
   * met before jobs can be created for this path item.
   */
  public static final String REQUIREMENTS = "requirements";

  public final RomAggregation<ResourcePathItemRequirement> _requirements = new RomAggregation<ResourcePathItemRequirement>( this, false, FieldValue.Protection.AUTOMATIC, "requirements", new ReferenceValue<ResourcePathItemRequirement>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Next node in the resource path.
   */
  public static final String NEXT_NODE = "nextNode";

  public final ReferenceValue<ResourcePathNode> _nextNode = new ReferenceValue<ResourcePathNode>( this, false, FieldValue.Protection.EDITABLE, "nextNode" );

  /**
   * Constructor.
   *
   * @param model Model which will contain the new object.
   */
  public ResourcePathItem( RomModel<?> model )
  {
    super( model );

    addField( _resources );
    addField( _leadDays );
    addField( _pickGreedily );
    addField( _pickSubAssemblies );
    addField( _pickMaterials );
    addField( _alwaysCreateJob );
    addField( _operationFilter );
    addField( _operationInclusionFilter );
    addField( _defaultOperation );
    addField( _operations );
    addField( _requirements );
    addField( _nextNode );
  }

  /**
   * Create resource path item.
   *
   * @param model  Model that will own the exemplar object.
   * @param parent Parent resource path (<code>null</code> for the root path
   *               item). If <code>parent</code> is <code>null</code>,
   *               <code>model</code> is used to determine the parent model.
   */
  public ResourcePathItem( RomModel<?> model, @Nullable ResourcePath parent )
  {
    // With a parent, the object must belong to the parent's model, and the model argument is
    // ignored; the model argument is used only when the parent is null.
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }

  /**
   * Create resource path item.
   *
   * @param model     Model that will own the exemplar object.
   * @param parent    Parent resource path (<code>null</code> for the root path
   *                  item). If <code>parent</code> is <code>null</code>,
   *                  <code>model</code> is used to determine the parent model.
   * @param resources Initial resources.
   */
  public ResourcePathItem( RomModel<?> model, @Nullable ResourcePath parent, AugmentedList<Resource> resources )
  {
    // The model is chosen before init() runs, because this() has to be the first statement in the
    // constructor.
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent, resources );
  }

  /**
   * Create resource path item.
   *
   * @param model    Model that will own the exemplar object.
   * @param parent   Parent resource path (<code>null</code> for the root path
   *                 item). If <code>parent</code> is <code>null</code>,
   *                 <code>model</code> is used to determine the parent model.
   * @param resource Initial resource.
   */
  public ResourcePathItem( RomModel<?> model, @Nullable ResourcePath parent, @Nullable Resource resource )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent, resource );
  }

  /**
   * Create resource path item.
   *
   * @param model    Model that will own the exemplar object.
   * @param parent   Parent resource path (<code>null</code> for the root path
   *                 item). If <code>parent</code> is <code>null</code>,
   *                 <code>model</code> is used to determine the parent model.
   * @param resource Initial resource.
   * @param leadDays Lead-time (days).
   */
  public ResourcePathItem( RomModel<?> model, @Nullable ResourcePath parent, @Nullable Resource resource, int leadDays )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent, resource, leadDays );
  }

  /**
   * Create resource path item.
   *
   * @param model     Model that will own the exemplar object.
   * @param parent    Parent resource path (<code>null</code> for the root path
   *                  item). If <code>parent</code> is <code>null</code>,
   *                  <code>model</code> is used to determine the parent model.
   * @param resources Initial resources.
   * @param leadDays  Lead-time (days).
   */
  public ResourcePathItem( RomModel<?> model, @Nullable ResourcePath parent, AugmentedList<Resource> resources, int leadDays )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent, resources, leadDays );
  }

  /**
   * Get resources used for this item.
   *
   * @return Resources used for this item.
   */
  public AugmentedList<Resource> getResources()
  {
    // The aggregation is itself the returned list, so callers edit the field directly; derivation
    // runs only when the field is flagged for update, and updateDone() clears that flag before the
    // list is returned.
    if ( !_resources.needUpdate() )
      return _resources;

    deriveResources();
    return _resources.updateDone();
  }

  /**
   * Implements derivation of the
   * {@link #getResources() resources} field 'automatic' value.
   */
  public void deriveResources()
  {
  }

  /**
   * Get lead-time for this step in the resource path in days. An evaluated
   * value overrides most other settings but is itself overridden by explicit
   * value.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Lead-time for this step in the resource path in days. An evaluated
   *         value overrides most other settings but is itself overridden by
   *         explicit value.
   */
  public int getLeadDays( @Nullable Product context )
  {
    // Evaluated values are checked first and bypass both the explicit value and the derived cache;
    // the context is passed through to the evaluation unchanged, and it may be null.
    if ( _leadDays.isEvaluated() )
      return _leadDays.evaluate( context ).intValue();

    // Derives only when no explicit value is set, and always derives when a context is given, so a
    // product-specific result is never served from the cache; with a null context the cached value
    // is reused until it is marked for update.
    if ( !_leadDays.isExplicit() && ( ( context != null ) || _leadDays.needUpdate() ) )
      return _leadDays.setDerived( deriveLeadDays( context ) );

    return _leadDays.get();
  }

  /**
   * Implements derivation of the
   * {@link #getLeadDays( Product ) leadDays} field 'evaluated' value. Override
   * as needed.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Derived value.
   */
  @SuppressWarnings( "UnusedParameters" )
  public int deriveLeadDays( @Nullable Product context )
  {
    return 0;
  }

  /**
   * Changes explicit lead-time for this step in the resource path in days.
   *
   * @param leadDays Lead-time for this step in the resource path in days.
   */
  public void setLeadDays( int leadDays )
  {
    _leadDays.set( leadDays );
  }

  /**
   * Get whether to pick greedily (allow concurrent jobs) or not.
   *
   * @return Whether to pick greedily (allow concurrent jobs) or not.
   */
  public boolean isPickGreedily()
  {
    if ( !_pickGreedily.needUpdate() )
      return _pickGreedily.get();

    return _pickGreedily.setDerived( derivePickGreedily() );
  }

  /**
   * Implements derivation of the
   * {@link #isPickGreedily() pickGreedily} field 'automatic' value. Override as
   * needed.
   *
   * @return Derived value.
   */
  public boolean derivePickGreedily()
  {
    return false;
  }

  /**
   * Changes explicit whether to pick greedily (allow concurrent jobs) or not.
   *
   * @param pickGreedily Whether to pick greedily (allow concurrent jobs) or
   *                     not.
   */
  public void setPickGreedily( boolean pickGreedily )
  {
    _pickGreedily.set( pickGreedily );
  }

  /**
   * Get whether to add sub-assemblies (including assembly operations) that were
   * not picked before this step to the job.
   *
   * @return Whether to add sub-assemblies (including assembly operations) that
   *         were not picked before this step to the job.
   */
  public boolean isPickSubAssemblies()
  {
    if ( !_pickSubAssemblies.needUpdate() )
      return _pickSubAssemblies.get();

    return _pickSubAssemblies.setDerived( derivePickSubAssemblies() );
  }

  /**
   * Implements derivation of the
   * {@link #isPickSubAssemblies() pickSubAssemblies} field 'automatic' value.
   * Override as needed.
   *
   * @return Derived value.
   */
  public boolean derivePickSubAssemblies()
  {
    // An item with no resources never picks sub-assemblies, because the result starts false and
    // the loop is skipped.
    boolean derivedPickSubAssemblies = false;

    // Goes through getResources() rather than the field, so the resource list is derived first if
    // it is due for an update.
    final AugmentedList<Resource> resources = getResources();
    if ( !resources.isEmpty() )
    {
      derivedPickSubAssemblies = true;

      for ( final Resource resource : resources )
      {
        // Sub-assemblies are picked only when every resource is one of these five kinds; a single
        // resource of another kind turns the result false. For example, [AssemblyResource,
        // PickingResource] yields true, while [AssemblyResource, any other resource] yields false.
        if ( !( ( resource instanceof AssemblyResource ) || ( resource instanceof CollectResource ) || ( resource instanceof ComposeResource ) || ( resource instanceof PackagingResource ) || ( resource instanceof PickingResource ) ) )
        {
          derivedPickSubAssemblies = false;
          break;
        }
      }
    }

    return derivedPickSubAssemblies;
  }

  /**
   * Changes explicit whether to add sub-assemblies (including assembly
   * operations) that were not picked before this step to the job.
   *
   * @param pickSubAssemblies Whether to add sub-assemblies (including assembly
   *                          operations) that were not picked before this step
   *                          to the job.
   */
  public void setPickSubAssemblies( boolean pickSubAssemblies )
  {
    _pickSubAssemblies.set( pickSubAssemblies );
  }

  /**
   * Get whether to add materials that were not picked before this step to the
   * job.
   *
   * @return Whether to add materials that were not picked before this step to
   *         the job.
   */
  public boolean isPickMaterials()
  {
    if ( !_pickMaterials.needUpdate() )
      return _pickMaterials.get();

    return _pickMaterials.setDerived( derivePickMaterials() );
  }

  /**
   * Implements derivation of the
   * {@link #isPickMaterials() pickMaterials} field 'automatic' value.
   * Override as needed.
   *
   * @return Derived value.
   */
  public boolean derivePickMaterials()
  {
    // False for an empty resource list, for the same reason as in derivePickSubAssemblies.
    boolean derivedPickMaterials = false;

    final AugmentedList<Resource> resources = getResources();
    if ( !resources.isEmpty() )
    {
      derivedPickMaterials = true;

      for ( final Resource resource : resources )
      {
        // This test uses the same five resource kinds as derivePickSubAssemblies, so by default
        // both pick flags agree for any given resource list; changing one list without the other
        // makes them diverge.
        if ( !( ( resource instanceof AssemblyResource ) || ( resource instanceof CollectResource ) || ( resource instanceof ComposeResource ) || ( resource instanceof PackagingResource ) || ( resource instanceof PickingResource ) ) )
        {
          derivedPickMaterials = false;
          break;
        }
      }
    }

    return derivedPickMaterials;
  }

  /**
   * Changes explicit whether to add materials that were not picked before this
   * step to the job.
   *
   * @param pickMaterials Whether to add materials that were not picked before
   *                      this step to the job.
   */
  public void setPickMaterials( boolean pickMaterials )
  {
    _pickMaterials.set( pickMaterials );
  }

  /**
   * Get indicates that a job should be created for this resource, even if there
   * are no operations. An evaluated value overrides most other settings but is
   * itself overridden by explicit value.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Indicates that a job should be created for this resource, even if
   *         there are no operations. An evaluated value overrides most other
   *         settings but is itself overridden by explicit value.
   */
  public boolean isAlwaysCreateJob( @Nullable Product context )
  {
    if ( _alwaysCreateJob.isEvaluated() )
      return _alwaysCreateJob.evaluate( context ).booleanValue();

    if ( !_alwaysCreateJob.isExplicit() && ( ( context != null ) || _alwaysCreateJob.needUpdate() ) )
      return _alwaysCreateJob.setDerived( deriveAlwaysCreateJob( context ) );

    return _alwaysCreateJob.get();
  }

  /**
   * Implements derivation of the
   * {@link #isAlwaysCreateJob( Product ) alwaysCreateJob} field 'evaluated'
   * value. Override as needed.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Derived value.
   */
  @SuppressWarnings( "UnusedParameters" )
  public boolean deriveAlwaysCreateJob( @Nullable Product context )
  {
    return false;
  }

  /**
   * Changes explicit indicates that a job should be created for this resource,
   * even if there are no operations.
   *
   * @param alwaysCreateJob Indicates that a job should be created for this
   *                        resource, even if there are no operations.
   */
  public void setAlwaysCreateJob( boolean alwaysCreateJob )
  {
    _alwaysCreateJob.set( alwaysCreateJob );
  }

  /**
   * Get filter using operations. Only operations for which this result is
   * <code>true</code> will be added to the job for this item. An evaluated
   * value overrides most other settings but is itself overridden by explicit
   * value.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Filter using operations. Only operations for which this result is
   *         <code>true</code> will be added to the job for this item. An
   *         evaluated value overrides most other settings but is itself
   *         overridden by explicit value.
   */
  public boolean isOperationFilter( @Nullable Operation context )
  {
    if ( _operationFilter.isEvaluated() )
      return _operationFilter.evaluate( context ).booleanValue();

    if ( !_operationFilter.isExplicit() && ( ( context != null ) || _operationFilter.needUpdate() ) )
      return _operationFilter.setDerived( deriveOperationFilter( context ) );

    return _operationFilter.get();
  }

  /**
   * Implements derivation of the
   * {@link #isOperationFilter( Operation ) operationFilter} field 'evaluated'
   * value. Override as needed.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Derived value.
   */
  @SuppressWarnings( "UnusedParameters" )
  public boolean deriveOperationFilter( @Nullable Operation context )
  {
    // By default every operation passes this filter, while the inclusion filter below defaults to
    // false.
    return true;
  }

  /**
   * Changes explicit filter using operations. Only operations for which this
   * result is <code>true</code> will be added to the job for this item.
   *
   * @param operationFilter Filter using operations. Only operations for which
   *                        this result is <code>true</code> will be added to
   *                        the job for this item.
   */
  public void setOperationFilter( boolean operationFilter )
  {
    _operationFilter.set( operationFilter );
  }

  /**
   * Get inclusion filter using operations. Only operations for which this
   * result is <code>true</code> will be added to the job for this item. An
   * evaluated value overrides most other settings but is itself overridden by
   * explicit value.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Inclusion filter using operations. Only operations for which this
   *         result is <code>true</code> will be added to the job for this item.
   *         An evaluated value overrides most other settings but is itself
   *         overridden by explicit value.
   */
  public boolean isOperationInclusionFilter( @Nullable Operation context )
  {
    if ( _operationInclusionFilter.isEvaluated() )
      return _operationInclusionFilter.evaluate( context ).booleanValue();

    if ( !_operationInclusionFilter.isExplicit() && ( ( context != null ) || _operationInclusionFilter.needUpdate() ) )
      return _operationInclusionFilter.setDerived( deriveOperationInclusionFilter( context ) );

    return _operationInclusionFilter.get();
  }

  /**
   * Implements derivation of the
   * {@link #isOperationInclusionFilter( Operation ) operationInclusionFilter}
   * field 'evaluated' value. Override as needed.
   *
   * @param context Property context. If <code>null</code>, the returned value
   *                is derived to be suitable as run-time default.
   *
   * @return Derived value.
   */
  @SuppressWarnings( "UnusedParameters" )
  public boolean deriveOperationInclusionFilter( @Nullable Operation context )
  {
    return false;
  }

  /**
   * Changes explicit inclusion filter using operations. Only operations for
   * which this result is <code>true</code> will be added to the job for this
   * item.
   *
   * @param operationInclusionFilter Inclusion filter using operations. Only
   *                                 operations for which this result is
   *                                 <code>true</code> will be added to the job
   *                                 for this item.
   */
  public void setOperationInclusionFilter( boolean operationInclusionFilter )
  {
    _operationInclusionFilter.set( operationInclusionFilter );
  }

  /**
   * Get default operation for this path item. If specified, this operation will
   * be added to jobs for this path item.
   *
   * @return Default operation for this path item. If specified, this operation
   *         will be added to jobs for this path item.
   */
  @Nullable
  public Operation getDefaultOperation()
  {
    if ( !_defaultOperation.needUpdate() )
      return _defaultOperation.get();

    return _defaultOperation.setDerived( deriveDefaultOperation() );
  }

  /**
   * Implements derivation of the {@link #getDefaultOperation() defaultOperation}
   * field 'automatic' value. Override as needed.
   *
   * @return Derived value.
   */
  @Nullable
  public Operation deriveDefaultOperation()
  {
    return null;
  }

  /**
   * Changes explicit default operation for this path item. If specified, this
   * operation will be added to jobs for this path item.
   *
   * @param defaultOperation Default operation for this path item. If specified,
   *                         this operation will be added to jobs for this path
   *                         item.
   */
  public void setDefaultOperation( @Nullable Operation defaultOperation )
  {
    _defaultOperation.set( defaultOperation );
  }

  /**
   * Get operations for this resource path item.
   *
   * @return Operations for this resource path item.
   */
  public AugmentedList<ResourcePathItemOperation> getOperations()
  {
    if ( !_operations.needUpdate() )
      return _operations;

    deriveOperations();
    return _operations.updateDone();
  }

  /**
   * Implements derivation of the
   * {@link #getOperations() operations} field 'automatic' value.
   */
  public void deriveOperations()
  {
  }

  /**
   * Get requirements for this resource path item. Set of conditions that must
   * be met before jobs can be created for this path item.
   *
   * @return Requirements for this resource path item. Set of conditions that
   *         must be met before jobs can be created for this path item.
   */
  public AugmentedList<ResourcePathItemRequirement> getRequirements()
  {
    if ( !_requirements.needUpdate() )
      return _requirements;

    deriveRequirements();
    return _requirements.updateDone();
  }

  /**
   * Implements derivation of the
   * {@link #getRequirements() requirements} field 'automatic' value.
   */
  public void deriveRequirements()
  {
  }

  /**
   * Get next node in the resource path.
   *
   * @return Next node in the resource path.
   */
  @Nullable
  public ResourcePathNode getNextNode()
  {
    if ( !_nextNode.needUpdate() )
      return _nextNode.get();

    return _nextNode.setDerived( deriveNextNode() );
  }

  /**
   * Implements derivation of the
   * {@link #getNextNode() nextNode} field 'automatic' value. Override as
   * needed.
   *
   * @return Derived value.
   */
  @SuppressWarnings( "ConstantConditions" )
  @Nullable
  public ResourcePathNode deriveNextNode()
  {
    ResourcePathNode derivedNextNode = null;

    // getParent() may return null for a root item, which then has no next node.
    final ResourcePath parentPath = getParent();
    if ( parentPath == null )
      return null;

    final AugmentedList<ResourcePathNode> items = parentPath.getItems();
    // indexOf returns -1 when this item is absent from its parent, so index becomes 0 and the
    // check below rejects it. For an item at position 2 of 3 items, index is 3, which equals size,
    // so the last item has no next node.
    final int index = items.indexOf( this ) + 1;
    if ( ( index > 0 ) && ( index < items.size() ) )
      derivedNextNode = items.get( index );

    return derivedNextNode;
  }

  /**
   * Changes explicit next node in the resource path.
   *
   * @param nextNode Next node in the resource path.
   */
  public void setNextNode( @Nullable ResourcePathNode nextNode )
  {
    _nextNode.set( nextNode );
  }

  /**
   * Initialize newly created object.
   *
   * @param parent Parent resource path.
   */
  @Override
  protected void init( ResourcePath parent )
  {
    super.init( parent );
  }

  /**
   * Initialize newly created object.
   *
   * @param parent   Parent resource path.
   * @param resource Initial resource.
   */
  protected void init( ResourcePath parent, @Nullable Resource resource )
  {
    super.init( parent );
    // A null resource leaves the resource list empty, which makes both pick flags derive to false.
    if ( resource != null )
      getResources().add( resource );
  }

  /**
   * Initialize newly created object.
   *
   * @param parent    Parent resource path.
   * @param resources Initial resources.
   */
  protected void init( ResourcePath parent, AugmentedList<Resource> resources )
  {
    super.init( parent );

    // setAll replaces the initial contents of the list with the given resources.
    getResources().setAll( resources );
  }

  /**
   * Initialize newly created object.
   *
   * @param parent   Parent resource path.
   * @param resource Initial resource.
   * @param leadDays Lead-time (days).
   */
  protected void init( ResourcePath parent, @Nullable Resource resource, int leadDays )
  {
    super.init( parent );

    if ( resource != null )
      getResources().add( resource );
    // A lead time of zero or less leaves the field unset, so it stays derivable and deriveLeadDays
    // still applies.
    if ( leadDays > 0 )
      _leadDays.set( leadDays );
  }

  /**
   * Initialize newly created object.
   *
   * @param parent    Parent resource path.
   * @param resources Initial resources.
   * @param leadDays  Lead-time (days).
   */
  protected void init( ResourcePath parent, AugmentedList<Resource> resources, int leadDays )
  {
    super.init( parent );

    getResources().setAll( resources );
    // Same rule as above: only a positive lead time becomes an explicit value.
    if ( leadDays > 0 )
      _leadDays.set( leadDays );
  }

  @Nullable
  @Override
  public Object getFieldValue( String fieldName )
          throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case RESOURCES: return getResources();
      // Reflective reads pass a null context, which gives the run-time default and not a
      // product-specific value.
      case LEAD_DAYS: return getLeadDays( null );
      case PICK_GREEDILY: return isPickGreedily();
      case PICK_SUB_ASSEMBLIES: return isPickSubAssemblies();
      case PICK_MATERIALS: return isPickMaterials();
      case ALWAYS_CREATE_JOB: return isAlwaysCreateJob( null );
      case OPERATION_FILTER: return isOperationFilter( null );
      case OPERATION_INCLUSION_FILTER: return isOperationInclusionFilter( null );
      case DEFAULT_OPERATION: return getDefaultOperation();
      case OPERATIONS: return getOperations();
      case REQUIREMENTS: return getRequirements();
      case NEXT_NODE: return getNextNode();
    }

    // Names this class does not handle are passed to the superclass, which is responsible for
    // rejecting unknown names.
    return super.getFieldValue( fieldName );
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    getReferencedObjects( result, visited, filter, getResources() );
    // The nullable references (default operation, next node) are passed as they are; the helper
    // method receives null when a reference is unset.
    getReferencedObjects( result, visited, filter, getDefaultOperation() );
    getReferencedObjects( result, visited, filter, getOperations() );
    getReferencedObjects( result, visited, filter, getRequirements() );
    getReferencedObjects( result, visited, filter, getNextNode() );
  }

  @Override
  public String deriveLabel()
  {
    // Builds a comma-separated list of the resource descriptions, falling back to the name when a
    // description is empty and skipping a resource when both are empty. For example, resources
    // described as "Saw" and "" (named "Drill") give "Saw, Drill".
    String derivedLabel = "";
    boolean first = true;

    final Iterator<Resource> iterator = getResources().iterator();
    while ( iterator.hasNext() )
    {
      final Resource resource = iterator.next();
      // getDescription() is dereferenced without a null check, so a resource must return a
      // non-null description.
      String description = resource.getDescription();
      if ( description.equals( "" ) )
        description = resource.getName();

      if ( !description.equals( "" ) )
      {
        if ( first )
        {
          first = false;
          derivedLabel = description;
        }
        else
        {
          derivedLabel = derivedLabel + ", " + description;
        }
      }
    }

    return derivedLabel;
  }
}
