/*
 * Holds a named integer in a ROM model. The name is an editable string. The value is an evaluated
 * integer that comes from an expression, an explicit setting or a derived default of 0.
 * Constructors first register both fields, then may attach a parent and seed the values.
 * getFieldValue exposes the fields by name, clone copies them into a new object under a given
 * parent, and check rejects an empty name.
 */
package com.zallavo.product.rom;

import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ROM object that stores a single integer property.
 */
public class IntProperty
        extends RomObject
{
    public static final String NAME = "name";
    /**
     * Editable, so it has no expression path and its getter takes no context, unlike
     * _propertyValue below.
     */
    public final StringValue _name = new StringValue(this, false, FieldValue.Protection.EDITABLE, NAME);

    public static final String PROPERTY_VALUE = "propertyValue";
    public final IntValue _propertyValue = new IntValue(this, false, FieldValue.Protection.EVALUATED, PROPERTY_VALUE);

    /**
     * Registers both fields; the other constructors chain here first, so the fields are registered
     * before init or any set call runs.
     */
    public IntProperty(@NotNull RomModel<?> model)
    {
        super(model);
        addField(_name);
        addField(_propertyValue);
    }

    public IntProperty(@NotNull RomModel<?> model, @Nullable RomObject parent)
    {
        // Uses the parent's model when a parent is given, so the object joins the same model as
        // its parent; the model argument is used only when parent is null.
        this((parent != null) ? parent.getROM() : model);

        init(parent);
    }

    public IntProperty(@NotNull RomModel<?> model, @Nullable RomObject parent, final java.lang.String name, final int propertyValue)
    {
        this((parent != null) ? parent.getROM() : model);

        // Runs init with the given values after the chained constructor has registered the fields.
        init(parent, name, propertyValue);
    }

    @Override
    protected void check()
            throws RomException
    {
        super.check();

        check_name();

    }

    public String getName()
    {
        // Returns the stored name unless the field needs an update; otherwise the empty string
        // from deriveName is stored as derived and returned, and check_name then rejects it.
        if (!_name.needUpdate()) return _name.get();
        return _name.setDerived(deriveName());
    }

    public java.lang.String deriveName()
    {
        return "";
    }

    public void setName(final java.lang.String name)
    {
        _name.set(name);
    }

    public int getPropertyValue(@Nullable final ExpressionContext expressionContext)
    {
        if (_propertyValue.isEvaluated()) return _propertyValue.evaluate(expressionContext);
        // A cached derived value is reused only for a null context or this object itself; with any
        // other context the value is derived again with that context and stored.
        if (_propertyValue.isExplicit() || ((expressionContext == null || expressionContext == this) && !_propertyValue.needUpdate())) return _propertyValue.get();
        return _propertyValue.setDerived(derivePropertyValue(expressionContext));
    }

    public int derivePropertyValue(@Nullable final ExpressionContext expressionContext)
    {
        return 0;
    }

    public void setPropertyValue(final int propertyValue)
    {
        _propertyValue.set(propertyValue);
    }

    @Override
    protected void init(@Nullable RomObject parent)
    {
        super.init(parent);
    }

    protected void init(@Nullable RomObject parent, final java.lang.String name, final int propertyValue)
    {
        super.init(parent);
        _name.set(name);
        _propertyValue.set(propertyValue);
    }

    @Override
    public Object getFieldValue(String name)
            throws NoSuchFieldException
    {
        switch (name)
        {

            case NAME:
                return getName();
            case PROPERTY_VALUE:
                // Passes a null context, so a current cached value is reused and any expression is
                // evaluated without a caller context.
                return getPropertyValue(null);
            default:
                return super.getFieldValue(name);
        }
    }

    public IntProperty clone(@Nullable RomObject parent)
    {
        // The name goes through getName, so a derived name lands in the clone as a set value,
        // while the value field is copied with copyFrom rather than through its getter.
        final IntProperty result = new IntProperty(_model, parent);

        result._name.set(getName());
        result._propertyValue.copyFrom(this._propertyValue);

        return result;
    }

    public void check_name()
            throws RomException
    {
        // Raises error 1 with key emptyName when the name is the empty string.
        if (getName().equals("")) throw new RomException(this, 1, "emptyName", getName());
    }

}
