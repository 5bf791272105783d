/*
 * Describes one price component with ten model fields: an editable name, a localized description
 * and eight evaluated values for a condition, cost and sale prices with their factors, and an
 * aspect name, value and factor. Each evaluated getter takes an ExpressionContext and resolves in
 * the same order: an expression if the field is evaluated, then an explicit or current cached
 * value, then a derived default. The defaults are true for the condition, 1 for each factor, 0 for
 * the prices and the aspect value, and an empty aspect name. The object accepts no parent:
 * getParent always returns null and setParent fails for a non-null one.
 */
package com.zallavo.product.rom;

import com.rentario.oss.LocalizedString;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Price component.
 */
public class InteriorPriceComponent
        extends RomObject
{
    public static final String NAME = "name";

    /**
     * Editable, so unlike the eight evaluated fields below it has no expression path and its
     * getter takes no context.
     */
    public final StringValue _name = new StringValue(this, false, FieldValue.Protection.EDITABLE, NAME);

    public static final String DESCRIPTION = "description";

    /**
     * External reference to a LocalizedString; getDescription and deriveDescription decide what is
     * returned when none is stored.
     */
    public final ExternalReferenceValue<LocalizedString> _description = new ExternalReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, DESCRIPTION, LocalizedString.class);

    public static final String CONDITION = "condition";

    /**
     * deriveCondition gives true, so isCondition is true unless an expression or a set value says
     * otherwise.
     */
    public final BooleanValue _condition = new BooleanValue(this, false, FieldValue.Protection.EVALUATED, CONDITION);

    public static final String COST_PRICE = "costPrice";

    public final FloatValue _costPrice = new FloatValue(this, false, FieldValue.Protection.EVALUATED, COST_PRICE);

    public static final String COST_PRICE_FACTOR = "costPriceFactor";

    /**
     * Factor fields derive to 1, while the price and aspect value fields derive to 0.
     */
    public final FloatValue _costPriceFactor = new FloatValue(this, false, FieldValue.Protection.EVALUATED, COST_PRICE_FACTOR);

    public static final String SALE_PRICE = "salePrice";

    public final FloatValue _salePrice = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SALE_PRICE);

    public static final String SALE_PRICE_FACTOR = "salePriceFactor";

    public final FloatValue _salePriceFactor = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SALE_PRICE_FACTOR);

    public static final String ASPECT_NAME = "aspectName";

    public final StringValue _aspectName = new StringValue(this, false, FieldValue.Protection.EVALUATED, ASPECT_NAME);

    public static final String ASPECT_VALUE = "aspectValue";

    public final FloatValue _aspectValue = new FloatValue(this, false, FieldValue.Protection.EVALUATED, ASPECT_VALUE);

    public static final String ASPECT_FACTOR = "aspectFactor";

    public final FloatValue _aspectFactor = new FloatValue(this, false, FieldValue.Protection.EVALUATED, ASPECT_FACTOR);

    public InteriorPriceComponent(@NotNull RomModel<?> model)
    {
        // Registers all ten fields; the parent-taking constructor chains here before init runs.
        super(model);
        addField(_name);
        addField(_description);
        addField(_condition);
        addField(_costPrice);
        addField(_costPriceFactor);
        addField(_salePrice);
        addField(_salePriceFactor);
        addField(_aspectName);
        addField(_aspectValue);
        addField(_aspectFactor);
    }

    public InteriorPriceComponent(@NotNull RomModel<?> model, @Nullable nobody parent)
    {
        // Takes the parent's model when a parent is given, otherwise the model argument.
        this((parent != null) ? parent.getROM() : model);

        init(parent);
    }

    public String getName()
    {
        // Returns the stored name unless the field needs an update; otherwise the empty string
        // from deriveName is stored as derived and returned.
        if (!_name.needUpdate()) return _name.get();
        return _name.setDerived(deriveName());
    }

    public String deriveName()
    {return "";}

    public void setName(final String name)
    {
        _name.set(name);
    }

    public LocalizedString getDescription()
    {
        // When an update is needed, deriveDescription runs and its result is stored as derived.
        if (!_description.needUpdate()) return _description.get();
        return _description.setDerived(deriveDescription());
    }

    public LocalizedString deriveDescription()
    {LocalizedString result;if((result=_description.get())!=null) return result;return new LocalizedString();}

    public boolean isCondition(@Nullable final ExpressionContext expressionContext)
    {
        if (_condition.isEvaluated()) return _condition.evaluate(expressionContext);
        // Example: with no expression and no explicit value, a call with null or this as context
        // returns the cached value when it is current, while a call with any other context runs
        // deriveCondition with that context and stores its result.
        if (_condition.isExplicit() || ((expressionContext == null || expressionContext == this) && !_condition.needUpdate())) return _condition.get();
        return _condition.setDerived(deriveCondition(expressionContext));
    }

    public boolean deriveCondition(@Nullable final ExpressionContext expressionContext)
    {return true;}

    public void setCondition(final boolean condition)
    {
        _condition.set(condition);
    }

    public double getCostPrice(@Nullable final ExpressionContext expressionContext)
    {
        if (_costPrice.isEvaluated()) return _costPrice.evaluate(expressionContext);
        // Same order as isCondition: expression first, then an explicit value or a current cached
        // one for a null or own context, else deriveCostPrice.
        if (_costPrice.isExplicit() || ((expressionContext == null || expressionContext == this) && !_costPrice.needUpdate())) return _costPrice.get();
        return _costPrice.setDerived(deriveCostPrice(expressionContext));
    }

    public double deriveCostPrice(@Nullable final ExpressionContext expressionContext)
    {return 0;}

    public void setCostPrice(final double costPrice)
    {
        _costPrice.set(costPrice);
    }

    public double getCostPriceFactor(@Nullable final ExpressionContext expressionContext)
    {
        if (_costPriceFactor.isEvaluated()) return _costPriceFactor.evaluate(expressionContext);
        // Without an expression or a set value this resolves to 1 from deriveCostPriceFactor.
        if (_costPriceFactor.isExplicit() || ((expressionContext == null || expressionContext == this) && !_costPriceFactor.needUpdate())) return _costPriceFactor.get();
        return _costPriceFactor.setDerived(deriveCostPriceFactor(expressionContext));
    }

    public double deriveCostPriceFactor(@Nullable final ExpressionContext expressionContext)
    {return 1;}

    public void setCostPriceFactor(final double costPriceFactor)
    {
        _costPriceFactor.set(costPriceFactor);
    }

    public double getSalePrice(@Nullable final ExpressionContext expressionContext)
    {
        if (_salePrice.isEvaluated()) return _salePrice.evaluate(expressionContext);
        // Same order as getCostPrice; without an expression or a set value the sale price resolves
        // to 0.
        if (_salePrice.isExplicit() || ((expressionContext == null || expressionContext == this) && !_salePrice.needUpdate())) return _salePrice.get();
        return _salePrice.setDerived(deriveSalePrice(expressionContext));
    }

    public double deriveSalePrice(@Nullable final ExpressionContext expressionContext)
    {return 0;}

    public void setSalePrice(final double salePrice)
    {
        _salePrice.set(salePrice);
    }

    public double getSalePriceFactor(@Nullable final ExpressionContext expressionContext)
    {
        if (_salePriceFactor.isEvaluated()) return _salePriceFactor.evaluate(expressionContext);
        // Without an expression or a set value the sale factor resolves to 1.
        if (_salePriceFactor.isExplicit() || ((expressionContext == null || expressionContext == this) && !_salePriceFactor.needUpdate())) return _salePriceFactor.get();
        return _salePriceFactor.setDerived(deriveSalePriceFactor(expressionContext));
    }

    public double deriveSalePriceFactor(@Nullable final ExpressionContext expressionContext)
    {return 1;}

    public void setSalePriceFactor(final double salePriceFactor)
    {
        _salePriceFactor.set(salePriceFactor);
    }

    public String getAspectName(@Nullable final ExpressionContext expressionContext)
    {
        // An evaluated aspect name returns the string the expression yields, with no caching step.
        if (_aspectName.isEvaluated()) return _aspectName.evaluate(expressionContext);
        if (_aspectName.isExplicit() || ((expressionContext == null || expressionContext == this) && !_aspectName.needUpdate())) return _aspectName.get();
        return _aspectName.setDerived(deriveAspectName(expressionContext));
    }

    public String deriveAspectName(@Nullable final ExpressionContext expressionContext)
    {return "";}

    public void setAspectName(final String aspectName)
    {
        _aspectName.set(aspectName);
    }

    public double getAspectValue(@Nullable final ExpressionContext expressionContext)
    {
        if (_aspectValue.isEvaluated()) return _aspectValue.evaluate(expressionContext);
        // Same order as the other evaluated getters; the default from deriveAspectValue is 0.
        if (_aspectValue.isExplicit() || ((expressionContext == null || expressionContext == this) && !_aspectValue.needUpdate())) return _aspectValue.get();
        return _aspectValue.setDerived(deriveAspectValue(expressionContext));
    }

    public double deriveAspectValue(@Nullable final ExpressionContext expressionContext)
    {return 0;}

    public void setAspectValue(final double aspectValue)
    {
        _aspectValue.set(aspectValue);
    }

    public double getAspectFactor(@Nullable final ExpressionContext expressionContext)
    {
        if (_aspectFactor.isEvaluated()) return _aspectFactor.evaluate(expressionContext);
        // Same order again; the default from deriveAspectFactor is 1.
        if (_aspectFactor.isExplicit() || ((expressionContext == null || expressionContext == this) && !_aspectFactor.needUpdate())) return _aspectFactor.get();
        return _aspectFactor.setDerived(deriveAspectFactor(expressionContext));
    }

    public double deriveAspectFactor(@Nullable final ExpressionContext expressionContext)
    {return 1;}

    public void setAspectFactor(final double aspectFactor)
    {
        _aspectFactor.set(aspectFactor);
    }

    protected void init(@Nullable nobody parent)
    {
        super.init(parent);
    }

    @Override
    public Object getFieldValue(String name)
            throws NoSuchFieldException
    {
        // Evaluated fields are read with a null context, so a current cached value is reused and
        // any expression is evaluated without a caller context.
        switch (name)
        {

            case NAME:
                return getName();
            case DESCRIPTION:
                return getDescription();
            case CONDITION:
                return isCondition(null);
            case COST_PRICE:
                return getCostPrice(null);
            case COST_PRICE_FACTOR:
                return getCostPriceFactor(null);
            case SALE_PRICE:
                return getSalePrice(null);
            case SALE_PRICE_FACTOR:
                return getSalePriceFactor(null);
            case ASPECT_NAME:
                return getAspectName(null);
            case ASPECT_VALUE:
                return getAspectValue(null);
            case ASPECT_FACTOR:
                return getAspectFactor(null);
            default:
                return super.getFieldValue(name);
        }
    }

    @Override
    public nobody getParent()
    {
        // Always null, whatever was passed to setParent.
        return null;
    }

    @Override
    public void setParent(final RomObject parent)
    {
        // The superclass call runs before the check, so a non-null parent is handed on and then an
        // AssertionError is raised; null is the only value that returns normally.
        super.setParent(parent);

        if (parent != null) throw new AssertionError("can't have parent");

    }

}
