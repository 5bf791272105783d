package com.zallavo.factory.rom;

import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A path node that branches between a yes node and a no node according to a boolean question,
 * which can be evaluated per product.
 */
public class ResourcePathDecision extends ResourcePathNode {

    //
    //
    // Fields
    //
    //

    public static final String QUESTION = "question";
    public final BooleanValue _question = new BooleanValue(this, false, FieldValue.Protection.EVALUATED, ResourcePathDecision.QUESTION);
    public static final String YES_NODE = "yesNode";
    public final ReferenceValue<ResourcePathNode> _yesNode = new ReferenceValue<ResourcePathNode>(this, false, FieldValue.Protection.EDITABLE, ResourcePathDecision.YES_NODE);
    public static final String NO_NODE = "noNode";
    public final ReferenceValue<ResourcePathNode> _noNode = new ReferenceValue<ResourcePathNode>(this, false, FieldValue.Protection.EDITABLE, ResourcePathDecision.NO_NODE);

    //
    //
    // Constructors
    //
    //

    public ResourcePathDecision( @NotNull final RomModel<?> model ) {
        super(model);

        addField(_question);                               // Question.
        addField(_yesNode);                                // Reference to node for positive answer.
        addField(_noNode);                                 // Reference to node for negative answer.
    }

    public ResourcePathDecision( @NotNull final RomModel<?> model, @Nullable final ResourcePath parent ) {
        this(parent != null ? parent.getROM() : model);
        init(parent);
    }

    //
    //
    // Field accessor methods
    //
    //

    /**
     * Question.
     *
     * @param context (optional) Context.
     *
     * @return Question.
     */
    public boolean isQuestion( Product context ) {
        if (_question.isEvaluated()) {
            return _question.evaluate(context);
        }

        // An explicit answer always wins. Otherwise a non-null product forces a fresh derivation,
        // whose result is cached until the next call.
        if (!_question.isExplicit() && ( ( context != null ) || _question.needUpdate() )) {
            return _question.setDerived(deriveQuestion(context));
        }

        return _question.get();
    }

    /**
     * Derive question.
     *
     * @param context (optional) Context.
     *
     * @return Derived value for {@link #isQuestion(Product)}.
     */
    public boolean deriveQuestion( Product context ) {
        return true;
    }

    public void setQuestion( final boolean question ) {
        _question.set(question);
    }

    /**
     * Reference to node for positive answer.
     * <p>
     * If not set, then the node for positive answer is derived from its position in the list of all nodes of this parent resource path.
     * The final node of a resource path has no node for positive answer.
     *
     * @return Reference to node for positive answer.
     */
    public ResourcePathNode getYesNode() {
        if (!_yesNode.needUpdate()) {
            return _yesNode.get();
        }
        return _yesNode.setDerived(deriveYesNode());
    }

    /**
     * Derive reference to node for positive answer.
     *
     * @return Derived value for {@link #getYesNode()}.
     */
    public ResourcePathNode deriveYesNode() {
        ResourcePathNode result = null;
        final AugmentedList<ResourcePathNode> items = getParent().getItems();
        // The yes branch defaults to the following item in the parent's list, like the buffer's
        // next node. A missing node gives -1+1=0, which fails the i >= 1 test, and the last node
        // gets null.
        final int i = items.indexOf(this) + 1;
        if (( i >= 1 ) && ( i < items.size() )) {
            result = items.get(i);
        }
        return result;
    }

    public void setYesNode( final ResourcePathNode yesNode ) {
        _yesNode.set(yesNode);
    }

    /**
     * Reference to node for negative answer.
     *
     * @return Reference to node for negative answer.
     */
    public ResourcePathNode getNoNode() {
        if (!_noNode.needUpdate()) {
            return _noNode.get();
        }
        return _noNode.setDerived(deriveNoNode());
    }

    /**
     * Derive reference to node for negative answer.
     *
     * @return Derived value for {@link #getNoNode()}.
     */
    public ResourcePathNode deriveNoNode() {
        // The no branch has no positional default, so it stays null unless set.
        return null;
    }

    public void setNoNode( final ResourcePathNode noNode ) {
        _noNode.set(noNode);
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


    //
    //
    // Field accessor methods
    //
    //

    @Override
    public Object getFieldValue( final String fieldName ) throws NoSuchFieldException {
        switch (fieldName) {
            case QUESTION:
                return isQuestion(null);

            case YES_NODE:
                return getYesNode();

            case NO_NODE:
                return getNoNode();

        }
        return super.getFieldValue(fieldName);
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter ) {
        super.getReferencedObjects(result, visited, filter);
        // Both branches are reported as referenced, so nodes reachable only through a decision are
        // still found.
        getReferencedObjects(result, visited, filter, getYesNode());
        getReferencedObjects(result, visited, filter, getNoNode());
    }
}
