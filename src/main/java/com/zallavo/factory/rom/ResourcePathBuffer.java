package com.zallavo.factory.rom;

import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A path node with lead days, a next-node link, and stock-order settings.
 */
public class ResourcePathBuffer extends ResourcePathNode {

    //
    //
    // Fields
    //
    //

    public static final String LEAD_DAYS = "leadDays";
    public final IntValue _leadDays = new IntValue(this, false, FieldValue.Protection.EVALUATED, ResourcePathBuffer.LEAD_DAYS);
    public static final String NEXT_NODE = "nextNode";
    public final ReferenceValue<ResourcePathNode> _nextNode = new ReferenceValue<ResourcePathNode>(this, false, FieldValue.Protection.EDITABLE, ResourcePathBuffer.NEXT_NODE);
    public static final String ONLY_IF_ALL_NODES_PRESENT = "onlyIfAllNodesPresent";
    public final RomAggregation<ResourcePathNode> _onlyIfAllNodesPresent = new RomAggregation<ResourcePathNode>(this, false, FieldValue.Protection.AUTOMATIC, ResourcePathBuffer.ONLY_IF_ALL_NODES_PRESENT, new ReferenceValue<ResourcePathNode>(this, false, FieldValue.Protection.AUTOMATIC, null));
    public static final String STOCK_CONTAINER_TYPES = "stockContainerTypes";
    public final RomAggregation<String> _stockContainerTypes = new RomAggregation<String>(this, false, FieldValue.Protection.AUTOMATIC, ResourcePathBuffer.STOCK_CONTAINER_TYPES, new StringValue(this, false, FieldValue.Protection.AUTOMATIC, null));
    public static final String STOCK_ROUTE_ID = "stockRouteId";
    public final IntValue _stockRouteId = new IntValue(this, false, FieldValue.Protection.EDITABLE, ResourcePathBuffer.STOCK_ROUTE_ID);

    //
    //
    // Constructors
    //
    //

    public ResourcePathBuffer( @NotNull final RomModel<?> model ) {
        super(model);

        addField(_leadDays);                               // Number of lead days before due date when pall is to be at this node.
        addField(_nextNode);                               // Reference to node that comes next.
        addField(_onlyIfAllNodesPresent);                  // Stock orders along this route are placed if all of these nodes are errant.
        addField(_stockContainerTypes);                    // If not empty, then stock orders along this route are only placed for containers that carry this product.
        addField(_stockRouteId);                           // ID of stock route to be created for this buffer.
    }

    public ResourcePathBuffer( @NotNull final RomModel<?> model, @Nullable final ResourcePath parent ) {
        this(parent != null ? parent.getROM() : model);
        init(parent);
    }

    public ResourcePathBuffer( @NotNull final RomModel<?> model, @Nullable final ResourcePath parent, final int leadDays ) {
        this(parent != null ? parent.getROM() : model);
        // Lead days are applied after the parent is attached by init.
        init(parent, leadDays);
    }

    //
    //
    // Field accessor methods
    //
    //

    /**
     * Number of lead days before due date when pall is to be at this node.
     *
     * @param context (optional) Context.
     *
     * @return Number of lead days before due date when pall is to be at this node.
     */
    public int getLeadDays( Product context ) {
        if (_leadDays.isEvaluated()) {
            return _leadDays.evaluate(context);
        }

        // Same precedence as in the other evaluated fields. An explicit value wins, a non-null
        // product forces re-derivation, and otherwise the cached derived value is reused.
        if (!_leadDays.isExplicit() && ( ( context != null ) || _leadDays.needUpdate() )) {
            return _leadDays.setDerived(deriveLeadDays(context));
        }

        return _leadDays.get();
    }

    /**
     * Derive number of lead days before due date when pall is to be at this node.
     *
     * @param context (optional) Context.
     *
     * @return Derived value for {@link #getLeadDays(Product)}.
     */
    public int deriveLeadDays( Product context ) {
        return 0;
    }

    public void setLeadDays( final int leadDays ) {
        _leadDays.set(leadDays);
    }

    /**
     * Reference to node that comes next.
     * <p>
     * By default, the node that comes next is derived from the order in which the nodes of this resource path are sorted.
     * The final node of a resource path has no next node.
     *
     * @return Reference to node that comes next.
     */
    public ResourcePathNode getNextNode() {
        if (!_nextNode.needUpdate()) {
            return _nextNode.get();
        }
        return _nextNode.setDerived(deriveNextNode());
    }

    /**
     * Derive reference to node that comes next.
     *
     * @return Derived value for {@link #getNextNode()}.
     */
    public ResourcePathNode deriveNextNode() {
        ResourcePathNode result = null;
        // A root buffer has no parent path and so no next node.
        final ResourcePath parentPath = getParent();
        if (parentPath == null) {
            return null;
        }
        final AugmentedList<ResourcePathNode> items = parentPath.getItems();
        // Adding one before the range test folds "not found" (-1) into index 0, which the test
        // rejects. So a detached buffer gets no next node, and neither does the last item.
        // Example: a list of 3 items with this buffer at 2 gives index 3, which is not less than
        // 3, so the result is null.
        final int index = items.indexOf(this) + 1;
        if (( index > 0 ) && ( index < items.size() )) {
            result = items.get(index);
        }
        return result;
    }

    public void setNextNode( final ResourcePathNode nextNode ) {
        _nextNode.set(nextNode);
    }

    /**
     * Stock orders along this route are placed if all of these nodes are errant.
     *
     * @return Stock orders along this route are placed if all of these nodes are errant.
     */
    public AugmentedList<ResourcePathNode> getOnlyIfAllNodesPresent() {
        if (!_onlyIfAllNodesPresent.needUpdate()) {
            return _onlyIfAllNodesPresent;
        }
        deriveOnlyIfAllNodesPresent();
        return _onlyIfAllNodesPresent.updateDone();
    }

    /**
     * Derive stock orders along this route are placed if all of these nodes are errant.
     */
    public void deriveOnlyIfAllNodesPresent() {
    }

    /**
     * If not empty, then stock orders along this route are only placed for containers that carry this product (i.e.
     * it is a pall or half-pall).
     *
     * @return Container types for which stock orders along this route are placed.
     */
    @NotNull
    public AugmentedList<String> getStockContainerTypes() {
        if (!_stockContainerTypes.needUpdate()) {
            return _stockContainerTypes;
        }
        deriveStockContainerTypes();
        return _stockContainerTypes.updateDone();
    }

    /**
     * Derive container types for which stock orders along this route are placed.
     */
    public void deriveStockContainerTypes() {
    }

    /**
     * ID of stock route to be created for this buffer.
     *
     * @return ID of stock route to be created for this buffer.
     */
    public int getStockRouteId() {
        if (!_stockRouteId.needUpdate()) {
            return _stockRouteId.get();
        }
        return _stockRouteId.setDerived(deriveStockRouteId());
    }

    /**
     * Derive ID of stock route to be created for this buffer.
     *
     * @return Derived value for {@link #getStockRouteId()}.
     */
    public int deriveStockRouteId() {
        return -1;
    }

    public void setStockRouteId( final int stockRouteId ) {
        _stockRouteId.set(stockRouteId);
    }


    //
    //
    // Lifecycle methods
    //
    //

    @Override
    protected void init( ResourcePath parent ) {
        super.init(parent);
    }

    protected void init( ResourcePath parent, int leadDays ) {
        super.init(parent);
        // Only positive values are stored explicitly. A zero or negative argument leaves the field
        // unset, so the derived default of 0 applies.
        if (leadDays > 0) {
            _leadDays.set(leadDays);
        }
    }


    //
    //
    // Field accessor methods
    //
    //

    @Override
    public Object getFieldValue( final String fieldName ) throws NoSuchFieldException {
        switch (fieldName) {
            case LEAD_DAYS:
                // Reflective access has no product, so lead days come without a product context.
                return getLeadDays(null);

            case NEXT_NODE:
                return getNextNode();

            case ONLY_IF_ALL_NODES_PRESENT:
                return getOnlyIfAllNodesPresent();

            case STOCK_CONTAINER_TYPES:
                return getStockContainerTypes();

            case STOCK_ROUTE_ID:
                return getStockRouteId();

        }
        return super.getFieldValue(fieldName);
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter ) {
        super.getReferencedObjects(result, visited, filter);
        // Both the next node and the gating nodes are followed, so a traversal can reach nodes
        // through these links as well as through the parent's item list.
        getReferencedObjects(result, visited, filter, getNextNode());
        getReferencedObjects(result, visited, filter, getOnlyIfAllNodesPresent());
    }
}
