package com.zallavo.factory.rom;

import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.Path3D;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A named route of nodes within a Factory. The node order in the items list drives the derived
 * next and yes links of the nodes. The check step requires the name to resolve back to this
 * object.
 */
public class ResourcePath extends RomObject {

    //
    //
    // Fields
    //
    //

    public static final String ID = "id";
    public final IntValue _id = new IntValue(this, false, FieldValue.Protection.EDITABLE, ResourcePath.ID);
    public static final String DISABLED = "disabled";
    public final BooleanValue _disabled = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, ResourcePath.DISABLED);
    public static final String PRODUCT_FILTER = "productFilter";
    public final BooleanValue _productFilter = new BooleanValue(this, false, FieldValue.Protection.EVALUATED, ResourcePath.PRODUCT_FILTER);
    public static final String ITEMS = "items";
    public final RomAggregation<ResourcePathNode> _items = new RomAggregation<ResourcePathNode>(this, false, FieldValue.Protection.AUTOMATIC, ResourcePath.ITEMS, new ReferenceValue<ResourcePathNode>(this, false, FieldValue.Protection.AUTOMATIC, null));
    public static final String NAME = "name";
    public final StringValue _name = new StringValue(this, false, FieldValue.Protection.EDITABLE, ResourcePath.NAME);
    public static final String SHAPE = "shape";
    public final ReferenceValue<Path3D> _shape = new ReferenceValue<Path3D>(this, false, FieldValue.Protection.EDITABLE, ResourcePath.SHAPE);
    public static final String SLACK_DAYS = "slackDays";
    public final IntValue _slackDays = new IntValue(this, false, FieldValue.Protection.EVALUATED, ResourcePath.SLACK_DAYS);
    public static final String SCHEDULE_RELATIVE_TO_PARENT_JOB = "scheduleRelativeToParentJob";
    public final BooleanValue _scheduleRelativeToParentJob = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, ResourcePath.SCHEDULE_RELATIVE_TO_PARENT_JOB);
    public static final String PRODUCTION_JOB_ORDERING_ID = "productionJobOrderingId";
    public final IntValue _productionJobOrderingId = new IntValue(this, false, FieldValue.Protection.EDITABLE, ResourcePath.PRODUCTION_JOB_ORDERING_ID);

    //
    //
    // Constructors
    //
    //

    public ResourcePath( @NotNull final RomModel<?> model ) {
        super(model);

        addField(_id);                                     // Unieke identifier.
        addField(_disabled);                               // Disable resource pach.
        addField(_productFilter);                          // Resource path is available for products that match this filter expression.
        addField(_items);                                  // Nodes in this path.
        addField(_name);                                   // Path name.
        addField(_shape);                                  // Shape of resource path.
        addField(_slackDays);                              // Number of days of slack.
        addField(_scheduleRelativeToParentJob);            // Let a job that is to be processed on this path start on the same day as its parent job
        addField(_productionJobOrderingId);                // ID of the list ordering against which is to be resolved.
    }

    public ResourcePath( @NotNull final RomModel<?> model, @Nullable final Factory parent ) {
        // With a parent, the model comes from the parent, so the model argument is used only when
        // the parent is null.
        this(parent != null ? parent.getROM() : model);
        init(parent);
    }

    //
    //
    // Checking methods
    //
    //

    @Override
    protected void check() throws RomException {
        super.check();
        // Runs after the inherited checks, so a name clash is reported in addition to any base
        // failure.
        check_uniqueName();
    }

    //
    //
    // Field accessor methods
    //
    //

    /**
     * Unieke identifier.
     *
     * @return Unieke identifier.
     */
    public int getId() {
        if (!_id.needUpdate()) {
            return _id.get();
        }
        return _id.setDerived(deriveId());
    }

    /**
     * Derive unieke identifier.
     *
     * @return Derived value for {@link #getId()}.
     */
    public int deriveId() {
        return -1;
    }

    public void setId( final int id ) {
        _id.set(id);
    }

    /**
     * Disable resource pach.
     *
     * @return Disable resource pach.
     */
    public boolean isDisabled() {
        if (!_disabled.needUpdate()) {
            return _disabled.get();
        }
        return _disabled.setDerived(deriveDisabled());
    }

    /**
     * Derive disable resource pach.
     *
     * @return Derived value for {@link #isDisabled()}.
     */
    public boolean deriveDisabled() {
        return false;
    }

    public void setDisabled( final boolean disabled ) {
        _disabled.set(disabled);
    }

    /**
     * Resource path is available for products that match this filter expression.
     *
     * @param context (optional) Context.
     *
     * @return Resource path is available for products that match this filter expression.
     */
    public boolean isProductFilter( Product context ) {
        if (_productFilter.isEvaluated()) {
            return _productFilter.evaluate(context);
        }

        // An explicit value always wins. Without one, a non-null product re-derives the value on
        // every call, so the result for one product is cached as the derived value until the next
        // call. A null context re-derives only when the field is marked as needing an update.
        if (!_productFilter.isExplicit() && ( ( context != null ) || _productFilter.needUpdate() )) {
            return _productFilter.setDerived(deriveProductFilter(context));
        }

        return _productFilter.get();
    }

    /**
     * Derive resource path is available for products that match this filter expression.
     *
     * @param context (optional) Context.
     *
     * @return Derived value for {@link #isProductFilter(Product)}.
     */
    public boolean deriveProductFilter( Product context ) {
        return true;
    }

    public void setProductFilter( final boolean productFilter ) {
        _productFilter.set(productFilter);
    }

    /**
     * Nodes in this resource path.
     *
     * @return Nodes in this resource path.
     */
    @NotNull
    public AugmentedList<ResourcePathNode> getItems() {
        if (!_items.needUpdate()) {
            return _items;
        }
        deriveItems();
        return _items.updateDone();
    }

    /**
     * Derive nodes in this resource path.
     */
    public void deriveItems() {
    }

    /**
     * Path name.
     *
     * @return path name.
     */
    public String getName() {
        if (!_name.needUpdate()) {
            return _name.get();
        }
        return _name.setDerived(deriveName());
    }

    /**
     * Derive path name.
     *
     * @return Derived value for {@link #getName()}.
     */
    public String deriveName() {
        // The derived name is one-based from the position in the parent's list: the third path
        // gives "Path3". If this path is not in that list, indexOf returns -1 and the name becomes
        // "Path0".
        return "Path" + ( 1 + getParent().getResourcePaths().indexOf(this) );
    }

    public void setName( final String name ) {
        _name.set(name);
    }

    /**
     * Shape of resource path.
     *
     * @return Shape of resource path.
     */
    @Nullable
    public Path3D getShape() {
        if (!_shape.needUpdate()) {
            return _shape.get();
        }
        return _shape.setDerived(deriveShape());
    }

    /**
     * Derive shape of resource path.
     *
     * @return Derived value for {@link #getShape()}.
     */
    public Path3D deriveShape() {
        return null;
    }

    public void setShape( final Path3D shape ) {
        _shape.set(shape);
    }

    /**
     * Number of days of slack after due date.
     *
     * @param context (optional) Context.
     *
     * @return Number of days of slack after due date.
     */
    public int getSlackDays( Product context ) {
        if (_slackDays.isEvaluated()) {
            return _slackDays.evaluate(context);
        }

        if (!_slackDays.isExplicit() && ( ( context != null ) || _slackDays.needUpdate() )) {
            return _slackDays.setDerived(deriveSlackDays(context));
        }

        return _slackDays.get();
    }

    /**
     * Derive number of days of slack after due date.
     *
     * @param context (optional) Context.
     *
     * @return Derived value for {@link #getSlackDays(Product)}.
     */
    public int deriveSlackDays( Product context ) {
        return 1;
    }

    public void setSlackDays( final int slackDays ) {
        _slackDays.set(slackDays);
    }

    /**
     * Let a job that is to be processed on this path start on the same day as its parent job is started.
     *
     * @return Let a job that is to be processed on this path start on the same day as its parent job is started.
     */
    public boolean isScheduleRelativeToParentJob() {
        if (!_scheduleRelativeToParentJob.needUpdate()) {
            return _scheduleRelativeToParentJob.get();
        }
        return _scheduleRelativeToParentJob.setDerived(deriveScheduleRelativeToParentJob());
    }

    /**
     * Derive let a job that is to be processed on this path start on the same day as its parent job is started.
     *
     * @return Derived value for {@link #isScheduleRelativeToParentJob()}.
     */
    public boolean deriveScheduleRelativeToParentJob() {
        return false;
    }

    public void setScheduleRelativeToParentJob( final boolean scheduleRelativeToParentJob ) {
        _scheduleRelativeToParentJob.set(scheduleRelativeToParentJob);
    }

    /**
     * ID of the list ordering against which is to be resolved.
     *
     * @return ID of the list ordering against which is to be resolved.
     */
    public int getProductionJobOrderingId() {
        if (!_productionJobOrderingId.needUpdate()) {
            return _productionJobOrderingId.get();
        }
        return _productionJobOrderingId.setDerived(deriveProductionJobOrderingId());
    }

    /**
     * Derive ID of the list ordering against which is to be resolved.
     *
     * @return Derived value for {@link #getProductionJobOrderingId()}.
     */
    public int deriveProductionJobOrderingId() {
        return -1;
    }

    public void setProductionJobOrderingId( final int productionJobOrderingId ) {
        _productionJobOrderingId.set(productionJobOrderingId);
    }


    //
    //
    // Lifecycle methods
    //
    //

    protected void init( Factory parent ) {
        super.init(parent);
    }

    //
    //
    // Field accessor methods
    //
    //

    @Override
    public Object getFieldValue( final String fieldName ) throws NoSuchFieldException {
        switch (fieldName) {
            case ID:
                return getId();

            case DISABLED:
                return isDisabled();

            case PRODUCT_FILTER:
                // Reflective access has no product, so this returns the explicit, evaluated or
                // context-free derived value.
                return isProductFilter(null);

            case ITEMS:
                return getItems();

            case NAME:
                return getName();

            case SHAPE:
                return getShape();

            case SLACK_DAYS:
                // Same as above: with no product, slack days are taken without a product context.
                return getSlackDays(null);

            case SCHEDULE_RELATIVE_TO_PARENT_JOB:
                return isScheduleRelativeToParentJob();

            case PRODUCTION_JOB_ORDERING_ID:
                return getProductionJobOrderingId();

        }
        return super.getFieldValue(fieldName);
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter ) {
        super.getReferencedObjects(result, visited, filter);
        // Items and shape are reported as referenced, so traversals reach the nodes and the path
        // geometry. The visited collection guards against revisits.
        getReferencedObjects(result, visited, filter, getItems());
        getReferencedObjects(result, visited, filter, getShape());
    }

    //
    //
    // Derived field helper methods
    //
    //

    @NotNull
    @Override
    public Factory getParent() {
        return (Factory)super.getParent();
    }

    /**
     * Check if resource path supports specific product.
     *
     * @param product Product.
     *
     * @return True if resource path supports product.
     */
    public boolean supportsProduct( final Product product ) {
        // Support is decided only by the product filter. The disabled flag is not consulted here.
        return isProductFilter(product);
    }

    //
    //
    // Checking methods
    //
    //

    public void check_uniqueName() throws RomException {
        final Factory factory = getParent();
        // The name lookup must return this exact object. A different object, or none, means either
        // a second path has the same name or this path has left the factory's list.
        if (factory.getResourcePath(getName()) != this) {
            // Membership in the list tells the two failures apart. Still listed means the name is
            // taken by another path, otherwise the path is detached.
            if (factory.getResourcePaths().contains(this)) {
                throw new RomException(this, 1, "Resource path name is not unique!");
            }

            throw new RomException(this, 1, "Resource path is detached from factory (ghost) and should not be in model anymore.");
        }
    }
}
