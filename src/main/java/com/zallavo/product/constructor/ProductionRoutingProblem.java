package com.zallavo.product.constructor;

import com.zallavo.factory.rom.Job;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.oss.collections.IdentityHashSet;
import com.rentario.rom.RomModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class holds the input for creating {@link com.zallavo.factory.rom.ProductionRouting}s.
 */
public class ProductionRoutingProblem {

    /**
     * Product being produced.
     */
    @NotNull
    private final Product _product;

    /**
     * Method being used to produce the product.
     */
    @NotNull
    private final Product.ProductionMethod _productionMethod;

    /**
     * List of operations being routed.
     */
    @NotNull
    protected final List<Operation> _operations;

    /**
     * Operations that are dependent on other operations. This only applies to operations of sequential products.
     */
    @NotNull
    private final Map<Operation, Set<Operation>> _operationDependencies = new IdentityHashMap<>();

    /**
     * Production settings to take into account when entering transactions at the operation nodes.
     */
    @NotNull
    private final ProductionSettings _productionSettings;

    /**
     * Additional routing properties. These will be applied to all {@link ProductionRouting} nodes.
     */
    @NotNull
    private final Map<String, Object> _routingProperties = new HashMap<>();

    /**
     * Constructor.
     *
     * @param product           Product being routed.
     * @param productionMethod  Method being used to produce the product.
     * @param operations        List of operations belonging to the product. The operations may be in any order.
     * @param productionSettings Production settings to take into account.
     */
    public ProductionRoutingProblem( @NotNull final Product product,
                                     @NotNull final Product.ProductionMethod productionMethod,
                                     @NotNull final Collection<Operation> operations,
                                     @NotNull final ProductionSettings productionSettings )
    {
        _product = product;
        _productionMethod = productionMethod;
        // Copies the collection so that later changes to the caller's collection do not alter the
        // routing order or the dependency chain.
        _operations = new ArrayList<>( operations );
        _productionSettings = productionSettings;

        // Runs last, after the operation copy exists. The call is overridable, so a subclass
        // override runs before that subclass's own fields are initialized.
        addDependenciesBetweenSequentialOperations();
    }

    /**
     * Add the dependencies between operations that are sequential.
     */
    protected void addDependenciesBetweenSequentialOperations()
    {
        // Links consecutive sequential operations into a chain in the order of the copied list,
        // skipping non-sequential ones. For sequential operations A, B, C this gives B depending
        // on A and C depending on B, never C on A directly.
        Operation lastSequential = null;
        for ( final Operation operation : _operations )
        {
            if ( operation.isSequential() )
            {

                // The first sequential operation has no predecessor, so it gets no dependency.
                if ( lastSequential != null )
                {
                    addOperationDependency( operation, lastSequential );
                }

                lastSequential = operation;
            }
        }
    }

    /**
     * Get the product being produced.
     *
     * @return Product being produced.
     */
    @NotNull
    public Product getProduct()
    {
        return _product;
    }

    /**
     * Get the production settings that apply to this problem.
     *
     * @return Production settings to take into account when entering transactions at the operation nodes.
     */
    @NotNull
    public ProductionSettings getProductionSettings()
    {
        return _productionSettings;
    }

    /**
     * Get the method being used to produce the product.
     *
     * @return Method being used to produce the product.
     */
    @NotNull
    public Product.ProductionMethod getProductionMethod()
    {
        return _productionMethod;
    }

    /**
     * Add a dependency between a dependent operation and an operation upon which it depends. This may only be called
     * for operations that are part of a sequential production order.
     *
     * @param dependentOperation Operation that depends on another operation.
     * @param operationDependency Operation that must be performed before the dependent operation can start.
     *
     * @see Operation#isSequential()
     */
    protected void addOperationDependency( @NotNull final Operation dependentOperation, @NotNull final Operation operationDependency )
    {
        // Dependencies are keyed by identity, so two equal but distinct operation objects keep
        // separate dependency sets.
        final Map<Operation, Set<Operation>> operationDependencies = _operationDependencies;

        Set<Operation> dependencies = operationDependencies.get( dependentOperation );
        // Creates the set lazily, so operations without dependencies have no map entry at all.
        if ( dependencies == null )
        {
            dependencies = new IdentityHashSet<>();
            operationDependencies.put( dependentOperation, dependencies );
        }
        // Adding the same dependency twice has no effect, because the set holds each object once
        // by identity.
        dependencies.add( operationDependency );
    }

    /**
     * Get the dependencies of the specified operation on other operations.
     *
     * @param operation Operation whose dependencies should be returned.
     *
     * @return Operations on which the specified operation depends (may be empty).
     */
    @NotNull
    protected Collection<Operation> getOperationDependencies( @NotNull final Operation operation )
    {
        final Set<Operation> dependencies = _operationDependencies.get( operation );
        // Returns a read-only view, not a copy, so dependencies added later show through it.
        // Returns an empty set for an unknown operation instead of null.
        return ( dependencies == null ) ? Collections.<Operation>emptySet() : Collections.unmodifiableCollection( dependencies );
    }

    /**
     * Get the operations to be routed as {@link Operation} objects.
     *
     * @return Operations (may be in any order).
     */
    @NotNull
    public List<Operation> getOperations()
    {
        return Collections.unmodifiableList( _operations );
    }

    /**
     * Create {@link Job} for production routing.
     *
     * @param rom ROM to include job in.
     * @param productionPhaseNode ProductionRoute phase, the place where in the production tree this job will be inserted.
     *
     * @return Job.
     */
    @NotNull
    protected Job createJob( @NotNull final RomModel<?> rom, @NotNull final ProductRoute.Node productionPhaseNode )
    {
        // The production phase node is ignored here. Subclasses may override this to use it.
        return new Job( rom, null );
    }

    /**
     * Returns an unmodifiable view of the map with properties that will be set on all created
     * {@link ProductionRouting} instances.
     *
     * @return Map with additional routing properties. These will be applied to all {@link ProductionRouting} nodes.
     */
    @NotNull
    public Map<String, Object> getRoutingProperties()
    {
        return Collections.unmodifiableMap( _routingProperties );
    }

    /**
     * Set additional routing properties. These will be applied to all {@link ProductionRouting} nodes.
     *
     * @param routingProperties Map with additional routing properties. These will be applied to all {@link ProductionRouting} nodes.
     */
    public void setRoutingProperties( @NotNull final Map<String, Object> routingProperties )
    {
        // Merges the given map into the existing properties instead of replacing them, so keys
        // that are absent from the argument stay as they are.
        _routingProperties.putAll( routingProperties );
    }

    /**
     * Set additional routing properties. These will be applied to all {@link ProductionRouting} nodes.
     *
     * @param name Name of a routing property to set on all routing nodes.
     * @param value New value for the routing property.
     */
    public void setRoutingProperty( @NotNull final String name, @Nullable final Object value )
    {
        // A null value removes the property, so the map never holds null values.
        if ( value != null )
        {
            _routingProperties.put( name, value );
        }
        else
        {
            _routingProperties.remove( name );
        }
    }

}
