package com.rentario.propertyeditors.expression;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.BigRational;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements a binary expression.
 */
public class BinaryExpression
    extends Expression
{
    /**
     * Left expression.
     */
    @NotNull
    private final Expression _left;

    /**
     * Operator.
     */
    @SuppressWarnings("PublicInnerClass")
    @NotNull
    private final Operator _operator;

    /**
     * Right expression.
     */
    @NotNull
    private final Expression _right;

    /**
     * Simplifies this node bottom-up. Both children are optimized first, and then one rewrite rule
     * is applied if either side has become a constant. When nothing changes, this same instance is
     * returned, so a parent's identity check can tell that the subtree is unchanged.
     */
    @SuppressWarnings({ "OverlyComplexMethod", "ObjectEquality", "UnnecessaryBoxing", "FloatingPointEquality" })
    @Override
    public @NotNull Expression optimize()
    {
        // Stays null when no rewrite rule matches. The fallback at the end then decides between
        // this node and a rebuilt one.
        Expression result = null;

        final Expression left = getLeft();
        // Children are simplified before the rules below inspect them, so nested constants are
        // already folded. For example, in (2 - 2) * x the left side becomes the constant 0, and
        // the zero-multiplication rule can then fire.
        final Expression optimizedLeft = left.optimize();

        final Operator operator = getOperator();

        final Expression right = getRight();
        final Expression optimizedRight = right.optimize();

        if ((optimizedLeft instanceof ConstantExpression) && (optimizedRight instanceof ConstantExpression))
        {
            // Both sides are constant, so the whole node is folded by evaluating it once without a
            // context. The optimized children are used, not the original ones.
            result = new ConstantExpression(new BinaryExpression(optimizedLeft, operator, optimizedRight).evaluate(null));
        }
        else if (optimizedLeft instanceof ConstantExpression)
        {
            // The constant is evaluated once here and reused by every rule in the switch below.
            final Object leftConstant = optimizedLeft.evaluate(null);
            // Operators without a case here leave result null and fall through to the rebuild at
            // the end.
            switch (operator)
            {
                case TIMES:
                    if (leftConstant instanceof Number)
                    {
                        final double d = ((Number)leftConstant).doubleValue();
                        // The comparison is on the double value, so BigDecimal 0.00, Long 0 and
                        // -0.0 all count as zero here.
                        if (d == 0.)
                        {
                            /*
                             * When multiplying 0 with anything, the expression just needs to return 0.
                             * Floating point and BigDecimal constants give a floating point 0.
                             */
                            if ((leftConstant instanceof BigDecimal) || (leftConstant instanceof Float) || (leftConstant instanceof Double))
                            {
                                result = new ConstantExpression(0.);
                            }
                            else
                            {
                                result = new ConstantExpression(0);
                            }
                        }
                        else if (d == 1.)
                        {
                            // 1 * x is replaced by x itself, with no copy and no coercion to a
                            // number.
                            result = optimizedRight;
                        }
                        else
                        {
                            if (d == -1.)
                            {
                                // -1 * x becomes a negation of x, and that negation is optimized
                                // in turn so it gets the same simplification pass.
                                final UnaryExpression unary = new UnaryExpression(UnaryExpression.Operator.NUMERIC_NEGATIVE, optimizedRight);
                                result = unary.optimize();
                            }
                        }
                    }
                    break;

                case DIVIDE:
                    // falls through

                case MODULO:
                    /*
                     * If the numerator is 0, the entire expression is replaced by 0.
                     */
                    if (leftConstant instanceof Number)
                    {
                        // 0 / x and 0 % x both fold to Double 0.0, whatever numeric type the zero
                        // had.
                        final double d = ((Number)leftConstant).doubleValue();
                        if (d == 0.)
                        {
                            result = new ConstantExpression(0.);
                        }
                    }
                    break;

                case PLUS:
                    if (leftConstant instanceof Number)
                    {
                        final double d = ((Number)leftConstant).doubleValue();
                        if (d == 0.)
                        {
                            // 0 + x is replaced by x itself.
                            result = optimizedRight;
                        }
                    }
                    break;

                case MINUS:
                    if (leftConstant instanceof Number)
                    {
                        final double d = ((Number)leftConstant).doubleValue();
                        if (d == 0.)
                        {
                            // 0 - x is rewritten as the negation of x.
                            final UnaryExpression unary = new UnaryExpression(UnaryExpression.Operator.NUMERIC_NEGATIVE, optimizedRight);
                            result = unary.optimize();
                        }
                    }
                    break;

                case OR:
                    // The constant is converted with toBoolean. A true left side makes the whole
                    // OR true without looking at the right side. A false one leaves just the right
                    // operand, returned as-is.
                    if (toBoolean(leftConstant))
                    {
                        result = new ConstantExpression(Boolean.TRUE);
                    }
                    else
                    {
                        result = optimizedRight;
                    }
                    break;

                case AND:
                    // A true left side reduces AND to the right operand, returned as-is. A false
                    // one makes the whole AND false.
                    if (toBoolean(leftConstant))
                    {
                        result = optimizedRight;
                    }
                    else
                    {
                        result = new ConstantExpression(Boolean.FALSE);
                    }
                    break;
            }
        }
        else if (optimizedRight instanceof ConstantExpression)
        {
            // Same scheme as for a constant left side, but with x on the left. MODULO has no rule
            // here.
            final Object rightConstant = optimizedRight.evaluate(null);
            switch (operator)
            {
                case TIMES:
                    if (rightConstant instanceof Number)
                    {
                        final double d = ((Number)rightConstant).doubleValue();
                        if (d == 0.)
                        {
                            // As on the left side, floating point and BigDecimal zeros give Double
                            // 0.0 and other zeros give Integer 0.
                            if ((rightConstant instanceof BigDecimal) || (rightConstant instanceof Float) || (rightConstant instanceof Double))
                            {
                                result = new ConstantExpression(0.);
                            }
                            else
                            {
                                result = new ConstantExpression(0);
                            }
                        }
                        else if (d == 1.)
                        {
                            result = optimizedLeft;
                        }
                        else
                        {
                            if (d == -1.)
                            {
                                final UnaryExpression unary = new UnaryExpression(UnaryExpression.Operator.NUMERIC_NEGATIVE, optimizedLeft);
                                result = unary.optimize();
                            }
                        }
                    }
                    break;

                case DIVIDE:
                    if (rightConstant instanceof Number)
                    {
                        final double d = ((Number)rightConstant).doubleValue();
                        if (d == 0.)
                        {
                            // x / 0 with a constant zero folds to Double.POSITIVE_INFINITY.
                            result = new ConstantExpression(Double.POSITIVE_INFINITY);
                        }
                        else if (d == 1.)
                        {
                            // x / 1 is replaced by x itself.
                            result = optimizedLeft;
                        }
                    }
                    break;

                case PLUS:
                    if (rightConstant instanceof Number)
                    {
                        final double d = ((Number)rightConstant).doubleValue();
                        if (d == 0.)
                        {
                            result = optimizedLeft;
                        }
                    }
                    break;

                case MINUS:
                    if (rightConstant instanceof Number)
                    {
                        final double d = ((Number)rightConstant).doubleValue();
                        if (d == 0.)
                        {
                            // x - 0 is replaced by x itself.
                            result = optimizedLeft;
                        }
                    }
                    break;

                case OR:
                    if (toBoolean(rightConstant))
                    {
                        result = new ConstantExpression(Boolean.TRUE);
                    }
                    else
                    {
                        result = optimizedLeft;
                    }
                    break;

                case AND:
                    if (toBoolean(rightConstant))
                    {
                        result = optimizedLeft;
                    }
                    else
                    {
                        result = new ConstantExpression(Boolean.FALSE);
                    }
                    break;
            }
        }

        if (result == null)
        {
            // This is a reference comparison on purpose: it detects whether either child
            // optimize() returned a new node.
            if ((optimizedLeft == left) && (optimizedRight == right))
            {
                // Returning the same instance relies on the node being immutable after
                // construction.
                result = this;
            }
            else
            {
                result = new BinaryExpression(optimizedLeft, operator, optimizedRight);
            }
        }

        return result;
    }

    /**
     * Enumeration of all operators that are supported by this version of
     * expression evaluator.
     */
    public enum Operator
    {
        /** Multiplication {@code *} operator. */
        TIMES,

        /** Division {@code /} operator. */
        DIVIDE,

        /** Modulo {@code %} operator. */
        MODULO,

        /** Plus {@code +} operator. */
        PLUS,

        /** Minus {@code -} operator. */
        MINUS,

        /** Equal {@code =} operator. */
        EQUAL,

        /** Not-equal {@code !=} operator. */
        NOT_EQUAL,

        /** Almost equal {@code ~~} operator. */
        ALMOST_EQUAL,

        /** Not almost equal {@code !~} operator. */
        NOT_ALMOST_EQUAL,

        /**
         * More than {@code >} operator.
         *
         * @see #GREATER_THAN_OR_ALMOST_EQUAL
         */
        GREATER_THAN,

        /**
         * Significantly greater than (not less than or almost equal) {@code >>} (not {@code <~}) operator.
         *
         * @see #LESS_THAN_OR_ALMOST_EQUAL
         */
        SIGNIFICANTLY_GREATER_THAN,

        /**
         * More than or equal {@code >=} operator.
         *
         * @see #GREATER_THAN_OR_ALMOST_EQUAL
         */
        GREATER_THAN_OR_EQUAL,

        /**
         * More than or almost equal {@code >~} operator.
         *
         * @see #GREATER_THAN
         * @see #SIGNIFICANTLY_LESS_THAN
         */
        GREATER_THAN_OR_ALMOST_EQUAL,

        /**
         * Less than {@code <} operator.
         *
         * @see #LESS_THAN_OR_ALMOST_EQUAL
         */
        LESS_THAN,

        /**
         * <i>Significantly</i> less than (not greater than or almost
         * equal) {@code <<} (not {@code >~}) operator.
         *
         * @see #GREATER_THAN_OR_ALMOST_EQUAL
         */
        SIGNIFICANTLY_LESS_THAN,

        /**
         * Less than or equal {@code <=} operator.
         *
         * @see #LESS_THAN_OR_ALMOST_EQUAL
         */
        LESS_THAN_OR_EQUAL,

        /**
         * Less than or almost equal {@code <~} operator.
         *
         * @see #LESS_THAN
         * @see #SIGNIFICANTLY_GREATER_THAN
         */
        LESS_THAN_OR_ALMOST_EQUAL,

        /** OR {@code ||} operator. */
        OR,

        /** AND {@code &&} operator. */
        AND,

        /** Exclusive OR {@code ^} operator. */
        XOR,

        /** Elvis operator {@code ?:}. */
        ELVIS;

        /**
         * Gives the operator symbol as written in expressions. It is used by
         * BinaryExpression.toString and in ExpressionException messages.
         */
        @Override
        public String toString()
        {
            final String result;

            switch (this) // NOSONAR
            {
                case TIMES:
                    result = "*";
                    break;
                case DIVIDE:
                    result = "/";
                    break;
                case MODULO:
                    result = "%";
                    break;
                case PLUS:
                    result = "+";
                    break;
                case MINUS:
                    result = "-";
                    break;
                case EQUAL:
                    result = "=";
                    break;
                case NOT_EQUAL:
                    result = "!=";
                    break;
                case ALMOST_EQUAL:
                    result = "~~";
                    break;
                case NOT_ALMOST_EQUAL:
                    result = "!~";
                    break;
                case GREATER_THAN:
                    result = ">";
                    break;
                case SIGNIFICANTLY_GREATER_THAN:
                    result = ">>";
                    break;
                case GREATER_THAN_OR_EQUAL:
                    result = ">=";
                    break;
                case GREATER_THAN_OR_ALMOST_EQUAL:
                    result = ">~";
                    break;
                case LESS_THAN:
                    result = "<";
                    break;
                case SIGNIFICANTLY_LESS_THAN:
                    result = "<<";
                    break;
                case LESS_THAN_OR_EQUAL:
                    result = "<=";
                    break;
                case LESS_THAN_OR_ALMOST_EQUAL:
                    result = "<~";
                    break;
                case OR:
                    result = "||";
                    break;
                case AND:
                    result = "&&";
                    break;
                case XOR:
                    result = "^";
                    break;
                case ELVIS:
                    result = "?:";
                    break;
                // Every constant has its own case, so this is not reached. It exists so the final
                // result is always assigned.
                default:
                    result = super.toString();
                    break;
            }
            return result;
        }
    }

    /**
     * Construct a binary expression.
     *
     * @param left     Left expression.
     * @param operator Binary operator.
     * @param right    Right expression.
     */
    public BinaryExpression(@NotNull final Expression left, @NotNull final Operator operator, @NotNull final Expression right)
    {
        // The children and operator are stored as given and never reassigned, which is what lets
        // optimize() return this.
        _left = left;
        _right = right;
        _operator = operator;
    }

    /**
     * Get left expression.
     *
     * @return Left expression.
     */
    public @NotNull Expression getLeft()
    {
        return _left;
    }

    /**
     * Get Binary operator.
     *
     * @return Binary operator.
     */
    public @NotNull Operator getOperator()
    {
        return _operator;
    }

    /**
     * Get right expression.
     *
     * @return Right expression.
     */
    public @NotNull Expression getRight()
    {
        return _right;
    }

    /**
     * The left operand is always evaluated first. The right operand is not evaluated for OR when
     * the left is true, for AND when the left is false, or for ELVIS when the left passes
     * elvisCheck.
     */
    @Override
    public @Nullable Object evaluate(@Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut)
    {
        final Expression left = _left;
        final Expression right = _right;

        final Object leftValue = left.evaluate(accessor, debugOut);
        final Object result;
        switch (getOperator())
        {
            case OR:
                // The right side is evaluated only when the left is false. The result then comes
                // from evaluateOr, so it is always a Boolean.
                result = toBoolean(leftValue) ? Boolean.TRUE : evaluate(leftValue, right.evaluate(accessor, debugOut));
                break;

            case AND:
                // The right side is evaluated only when the left is true. The result then comes
                // from evaluateAnd.
                result = !toBoolean(leftValue) ? Boolean.FALSE : evaluate(leftValue, right.evaluate(accessor, debugOut));
                break;

            case ELVIS:
                // This yields the left value itself, not a Boolean, when it passes elvisCheck.
                result = elvisCheck(leftValue) ? leftValue : right.evaluate(accessor, debugOut);
                break;

            default:
                // Every other operator evaluates both sides, left before right, before combining
                // them.
                result = evaluate(leftValue, right.evaluate(accessor, debugOut));
                break;
        }
        if (debugOut != null)
        {
            // This output is written after the operands have written theirs, so each result
            // appears after its sub-results.
            debugOut(debugOut, result);
        }
        return result;
    }

    /**
     * Evaluate operator on two operands.
     *
     * @param left  Left operand.
     * @param right Right operand.
     *
     * @return Expression evaluation result.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    public @Nullable Object evaluate(@Nullable final Object left, @Nullable final Object right)
    {
        final Operator operator = getOperator();

        final Object result;

        switch (operator)
        {
            case TIMES:
                result = evaluateTimes(left, right);
                break;
            case DIVIDE:
                result = evaluateDivide(left, right);
                break;
            case MODULO:
                result = evaluateModulo(left, right);
                break;
            case PLUS:
                result = evaluatePlus(left, right);
                break;
            case MINUS:
                result = evaluateMinus(left, right);
                break;
            case EQUAL:
                result = evaluateEqual(left, right);
                break;
            case NOT_EQUAL:
                // NOT_EQUAL is the exact negation of EQUAL, so the null, enum and number rules of
                // evaluateEqual apply in reverse.
                result = !evaluateEqual(left, right);
                break;
            case ALMOST_EQUAL:
                result = evaluateAlmostEqual(left, right);
                break;
            case NOT_ALMOST_EQUAL:
                result = !evaluateAlmostEqual(left, right);
                break;
            case GREATER_THAN:
                result = evaluateGreaterThan(left, right);
                break;
            case SIGNIFICANTLY_GREATER_THAN:
                // "Significantly greater" is defined as not less-than-or-almost-equal. Values
                // within the MathTools tolerance of each other are therefore never significantly
                // greater.
                result = !evaluateLessThanOrAlmostEqual(left, right);
                break;
            case GREATER_THAN_OR_EQUAL:
                result = evaluateGreaterThanOrEqual(left, right);
                break;
            case GREATER_THAN_OR_ALMOST_EQUAL:
                result = evaluateGreaterThanOrAlmostEqual(left, right);
                break;
            case LESS_THAN:
                result = evaluateLessThan(left, right);
                break;
            case SIGNIFICANTLY_LESS_THAN:
                // "Significantly less" is the negation of greater-than-or-almost-equal, the mirror
                // of the case above.
                result = !evaluateGreaterThanOrAlmostEqual(left, right);
                break;
            case LESS_THAN_OR_EQUAL:
                result = evaluateLessThanOrEqual(left, right);
                break;
            case LESS_THAN_OR_ALMOST_EQUAL:
                result = evaluateLessThanOrAlmostEqual(left, right);
                break;
            case OR:
                result = evaluateOr(left, right);
                break;
            case AND:
                result = evaluateAnd(left, right);
                break;
            case XOR:
                result = evaluateXor(left, right);
                break;
            case ELVIS:
                result = evaluateElvis(left, right);
                break;
            default:
                // Not reached for the current constants. An operator added without a case here
                // throws instead of yielding a value.
                throw new ExpressionException("Could not evaluate: " + left + ' ' + operator + ' ' + right);
        }

        return result;
    }

    /**
     * Returns the result of {@code left == right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left == right}; {@code false} otherwise.
     */
    @SuppressWarnings({ "FloatingPointEquality", "NumberEquality", "EqualsBetweenInconvertibleTypes"})
    public static boolean evaluateEqual(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        if ((left instanceof Number) && (right instanceof Number))
        {
            // Numbers are compared by their double values, so Integer 2, Long 2, Double 2.0 and
            // BigDecimal 2.00 are all equal. NaN is never equal to anything, including itself.
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = d1 == d2;
        }
        else if ((left instanceof Enum) && (right instanceof String))
        {
            // An enum matches a string by its constant name, ignoring case, so an enum constant
            // RED equals "red". The same holds with the sides swapped.
            result = ((String)right).equalsIgnoreCase(((Enum)left).name());
        }
        else if ((left instanceof String) && (right instanceof Enum))
        {
            result = ((String)left).equalsIgnoreCase(((Enum)right).name());
        }
        else
        {
            // Any other pair uses Objects.equals: null equals only null, and a Vector3D uses its
            // own equals.
            result = Objects.equals(left, right);
        }
        return result;
    }

    /**
     * Returns the result of {@code left ~~ right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left ~~ right}; {@code false} otherwise.
     */
    @SuppressWarnings({ "NumberEquality", "FloatingPointEquality"})
    public static boolean evaluateAlmostEqual(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        // Long and mixed Long/Integer pairs are compared exactly as long. Going through double
        // would merge 9007199254740993 and 9007199254740992, which both convert to
        // 9007199254740992.0.
        if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            result = l1 == l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 == i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            // Other numeric pairs, such as Float, Double, BigDecimal, or Integer with Double, are
            // compared with the MathTools tolerance.
            result = MathTools.almostEqual(d1, d2);
        }
        else
        {
            result = MathTools.almostEqual(toDouble(left), toDouble(right));
        }
        return result;
    }

    /**
     * Returns the result of {@code left > right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left > right}; {@code false} otherwise.
     */
    @SuppressWarnings("NumberEquality")
    public static boolean evaluateGreaterThan(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            result = l1 > l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 > i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = d1 > d2;
        }
        else
        {
            result = toDouble(left) > toDouble(right);
        }
        return result;
    }

    /**
     * Returns the result of {@code left >= right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left >= right}; {@code false} otherwise.
     */
    @SuppressWarnings("NumberEquality")
    public static boolean evaluateGreaterThanOrEqual(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            result = l1 >= l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 >= i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = d1 >= d2;
        }
        else
        {
            result = toDouble(left) >= toDouble(right);
        }
        return result;
    }

    /**
     * Returns the result of {@code left >~ right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left >~ right}; {@code false} otherwise.
     */
    @SuppressWarnings("NumberEquality")
    public static boolean evaluateGreaterThanOrAlmostEqual(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            // For integral values "almost equal" means equal, so >~ reduces to >= here.
            result = l1 >= l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 >= i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = MathTools.greaterOrAlmostEqual(d1, d2);
        }
        else
        {
            result = MathTools.greaterOrAlmostEqual(toDouble(left), toDouble(right));
        }
        return result;
    }

    /**
     * Returns the result of {@code left < right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left < right}; {@code false} otherwise.
     */
    @SuppressWarnings("NumberEquality")
    public static boolean evaluateLessThan(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            result = l1 < l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 < i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = d1 < d2;
        }
        else
        {
            result = toDouble(left) < toDouble(right);
        }
        return result;
    }

    /**
     * Returns the result of {@code left <= right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left <= right}; {@code false} otherwise.
     */
    @SuppressWarnings("NumberEquality")
    public static boolean evaluateLessThanOrEqual(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            result = l1 <= l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 <= i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = d1 <= d2;
        }
        else
        {
            result = toDouble(left) <= toDouble(right);
        }
        return result;
    }

    /**
     * Returns the result of {@code left <~ right}. Both arguments may be
     * {@code null}.
     *
     * @param left  Left value.
     * @param right Right  value.
     *
     * @return {@code true} when {@code left <~ right}; {@code false} otherwise.
     */
    @SuppressWarnings("NumberEquality")
    public static boolean evaluateLessThanOrAlmostEqual(@Nullable final Object left, @Nullable final Object right)
    {
        final boolean result;
        if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            // As with >~, integral operands make <~ the same as <=.
            result = l1 <= l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 <= i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = MathTools.lessOrAlmostEqual(d1, d2);
        }
        else
        {
            result = MathTools.lessOrAlmostEqual(toDouble(left), toDouble(right));
        }
        return result;
    }

    /**
     * Returns the result of {@code left + right}.
     *
     * @param left  Left value.
     * @param right Right value.
     *
     * @return {@code left + right}.
     *
     * @throws ExpressionException if expression could not be evaluated.
     */
    @NotNull
    @SuppressWarnings("NumberEquality")
    public static Object evaluatePlus(@Nullable final Object left, @Nullable final Object right)
    {
        final Object result;
        // Text is checked before any numeric branch, so "1" + 2 gives "12". A null on the other
        // side becomes the text "null".
        if ((left instanceof CharSequence) || (right instanceof CharSequence))
        {
            final String s1 = String.valueOf(left);
            final String s2 = String.valueOf(right);
            result = s1 + s2;
        }
        else if ((left instanceof BigDecimal) && (right instanceof Number))
        {
            // BigDecimal is tested before BigRational and BigInteger, so it wins any mix. For
            // example, BigInteger 2 + BigDecimal 0.5 gives BigDecimal 2.5.
            result = ((BigDecimal)left).add(toBigDecimal(right));
        }
        else if ((left instanceof Number) && (right instanceof BigDecimal))
        {
            // Addition commutes, so swapping the operands does not change the sum.
            result = ((BigDecimal)right).add(toBigDecimal(left));
        }
        else if ((left instanceof BigRational) && (right instanceof Number))
        {
            result = bigRationalPlus((BigRational)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigRational))
        {
            result = bigRationalPlus((BigRational)right, (Number)left);
        }
        else if ((left instanceof BigInteger) && (right instanceof Number))
        {
            result = bigIntegerPlus((BigInteger)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigInteger))
        {
            result = bigIntegerPlus((BigInteger)right, (Number)left);
        }
        else if (((left instanceof Long) && ((right instanceof Long) || (right instanceof Integer))) || ((left instanceof Integer) && (right instanceof Long)))
        {
            // Long arithmetic applies to Long+Long and to mixed Long/Integer pairs. A long
            // overflow wraps around silently.
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            result = l1 + l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            // Two Integers stay int, and overflow wraps: 2147483647 + 1 gives -2147483648.
            result = i1 + i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            // The remaining numbers, such as Double, Float, Short and Byte, are added as double.
            result = d1 + d2;
        }
        else if ((left instanceof Vector3D) && (right instanceof Vector3D))
        {
            final Vector3D v1 = (Vector3D)left;
            final Vector3D v2 = (Vector3D)right;
            result = v1.plus(v2);
        }
        else
        {
            // This is reached by null with a number, by a number with a vector, and by other
            // unmatched pairs. Text operands never get here.
            throw new ExpressionException("Could not evaluate: " + left + " + " + right);
        }
        return result;
    }

    /**
     * Calculate sum of both numbers.
     *
     * @param left  Left number.
     * @param right Right number.
     *
     * @return Sum of numbers; {@link BigDecimal} for decimal or floating point
     * arguments, {@link BigRational} otherwise.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigRationalPlus(@NotNull final BigRational left, @NotNull final Number right)
    {
        /*
         * Use widest type. BigRational loses precision when operated on with
         * floating point type, so BigDecimal (which also loses precision, but
         * more gradually) takes precedence.
         */
        return
            (right instanceof BigDecimal) ? BigDecimalTools.toBigDecimal(left).add((BigDecimal)right) :
            (right instanceof BigInteger) ? left.add(new BigRational((BigInteger)right)) :
            (right instanceof BigRational) ? left.add((BigRational)right) :
            ((right instanceof Integer) || (right instanceof Long)) ? left.add(right.longValue()) :
            BigDecimalTools.toBigDecimal(left).add(BigDecimalTools.toBigDecimal(right.doubleValue()));
    }

    /**
     * Calculate sum of both numbers.
     *
     * @param left  Left number.
     * @param right Right number.
     *
     * @return Sum of numbers.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigIntegerPlus(@NotNull final BigInteger left, @NotNull final Number right)
    {
        /*
         * Use widest type. Operations with floating point argument will lead to
         * precision loss, so these argument takes precedence.
         */
        return
            (right instanceof BigDecimal) ? new BigDecimal(left).add((BigDecimal)right) :
            (right instanceof BigInteger) ? left.add((BigInteger)right) :
            (right instanceof BigRational) ? new BigRational(left).add((BigRational)right) :
            !((right instanceof Integer) || (right instanceof Long)) ? left.doubleValue() + right.doubleValue() :
            left.add(BigInteger.valueOf(right.longValue()));
    }

    /**
     * Returns the result of {@code left - right}.
     *
     * @param left  Left value.
     * @param right Right value.
     *
     * @return {@code left - right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @NotNull
    @SuppressWarnings("NumberEquality")
    public static Object evaluateMinus(@Nullable final Object left, @Nullable final Object right)
    {
        final Object result;
        // Unlike evaluatePlus, there is no text branch, so subtracting strings throws at the end.
        if ((left instanceof BigDecimal) && (right instanceof Number))
        {
            result = ((BigDecimal)left).subtract(toBigDecimal(right));
        }
        else if ((left instanceof Number) && (right instanceof BigDecimal))
        {
            result = toBigDecimal(left).subtract((BigDecimal)right);
        }
        else if ((left instanceof BigRational) && (right instanceof Number))
        {
            result = bigRationalMinus((BigRational)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigRational))
        {
            result = evaluateTimes(bigRationalMinus((BigRational)right, (Number)left), -1);
        }
        else if ((left instanceof BigInteger) && (right instanceof Number))
        {
            result = bigIntegerMinus((BigInteger)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigInteger))
        {
            result = ((left instanceof Integer) || (left instanceof Long)) ?
                     bigIntegerMinus(BigInteger.valueOf(((Number)left).longValue()), (Number)right) :
                     Double.valueOf(((Number)left).doubleValue() - ((BigInteger)right).doubleValue());
        }
        else if (((left instanceof Long) && (right instanceof Integer)) || ((left instanceof Integer) && (right instanceof Long)))
        {
            // Only mixed Long/Integer pairs take this branch. Two Longs reach the double branch
            // below.
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            result = l1 - l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            // Two Integers stay int, and overflow wraps: -2147483648 - 1 gives 2147483647.
            result = i1 - i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = d1 - d2;
        }
        else if ((left instanceof Vector3D) && (right instanceof Vector3D))
        {
            final Vector3D v1 = (Vector3D)left;
            final Vector3D v2 = (Vector3D)right;
            result = v1.minus(v2);
        }
        else
        {
            throw new ExpressionException("Could not evaluate: " + left + " - " + right);
        }
        return result;
    }

    /**
     * Calculate difference of both arguments.
     * <p/>
     * @param left  Left argument.
     * @param right Right argument.
     * <p/>
     * @return Difference of arguments; {@link BigDecimal} for decimal or
     * floating point arguments, {@link BigRational} otherwise.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigRationalMinus(@NotNull final BigRational left, @NotNull final Number right)
    {
        /*
         * Use widest type. BigRational loses precision when operated on with
         * floating point type, so BigDecimal (which also loses precision, but
         * more gradually) takes precedence.
         */
        return
            (right instanceof BigDecimal) ? BigDecimalTools.toBigDecimal(left).subtract((BigDecimal)right) :
            (right instanceof BigInteger) ? left.subtract(new BigRational((BigInteger)right)) :
            (right instanceof BigRational) ? left.subtract((BigRational)right) :
            ((right instanceof Integer) || (right instanceof Long)) ? left.subtract(right.longValue()) :
            BigDecimalTools.toBigDecimal(left).subtract(BigDecimalTools.toBigDecimal(right.doubleValue()));
    }

    /**
     * Calculate difference of both arguments.
     * <p/>
     * @param left  Left argument.
     * @param right Right argument.
     * <p/>
     * @return Difference of arguments.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigIntegerMinus(@NotNull final BigInteger left, @NotNull final Number right)
    {
        /*
         * Use widest type. Operations with floating point argument will lead to
         * precision loss, so these argument take precedence.
         */
        return
            (right instanceof BigDecimal) ? new BigDecimal(left).subtract((BigDecimal)right) :
            (right instanceof BigInteger) ? left.subtract((BigInteger)right) :
            (right instanceof BigRational) ? new BigRational(left).subtract((BigRational)right) :
            !((right instanceof Integer) || (right instanceof Long)) ? left.doubleValue() - right.doubleValue() :
            left.subtract(BigInteger.valueOf(right.longValue()));
    }

    /**
     * Returns the result of {@code left * right}.
     *
     * @param left  Left value.
     * @param right Right value.
     *
     * @return {@code left * right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @NotNull
    @SuppressWarnings({ "OverlyComplexMethod", "NumberEquality" })
    public static Object evaluateTimes(@Nullable final Object left, @Nullable final Object right)
    {
        final Object result;
        if ((left instanceof BigDecimal) && (right instanceof Number))
        {
            // As in evaluatePlus, BigDecimal takes precedence over BigRational and BigInteger.
            result = ((BigDecimal)left).multiply(toBigDecimal(right));
        }
        else if ((left instanceof Number) && (right instanceof BigDecimal))
        {
            // Multiplication commutes, so swapping the operands does not change the product.
            result = ((BigDecimal)right).multiply(toBigDecimal(left));
        }
        else if ((left instanceof BigRational) && (right instanceof Number))
        {
            result = bigRationalTimes((BigRational)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigRational))
        {
            result = bigRationalTimes((BigRational)right, (Number)left);
        }
        else if ((left instanceof BigInteger) && (right instanceof Number))
        {
            result = bigIntegerTimes((BigInteger)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigInteger))
        {
            result = bigIntegerTimes((BigInteger)right, (Number)left);
        }
        else if (((left instanceof Long) && (right instanceof Integer)) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            // Only mixed Long/Integer pairs are multiplied as long. Two Longs reach the double
            // branch below.
            result = l1 * l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            // Two Integers stay int, and overflow wraps: 65536 * 65536 gives 0.
            result = i1 * i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            result = d1 * d2;
        }
        else if ((left instanceof Vector3D) && (right instanceof Number))
        {
            final Vector3D vector = (Vector3D)left;
            final double factor = ((Number)right).doubleValue();
            // A vector times a number is scaled by the number's double value. The number may be on
            // either side.
            result = vector.multiply(factor);
        }
        else if ((left instanceof Number) && (right instanceof Vector3D))
        {
            final double factor = ((Number)left).doubleValue();
            final Vector3D vector = (Vector3D)right;
            result = vector.multiply(factor);
        }
        else
        {
            throw new ExpressionException("Could not evaluate: " + left + " * " + right);
        }
        return result;
    }

    /**
     * Calculate product of both numbers.
     *
     * @param left  Left number.
     * @param right Right number.
     *
     * @return Product of numbers; {@link BigDecimal} for decimal or floating
     * point arguments, {@link BigRational} otherwise.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigRationalTimes(@NotNull final BigRational left, @NotNull final Number right)
    {
        /*
         * Use widest type. BigRational loses precision when operated on with
         * floating point type, so BigDecimal (which also loses precision, but
         * more gradually) takes precedence.
         */
        return
            (right instanceof BigDecimal) ? BigDecimalTools.toBigDecimal(left).multiply((BigDecimal)right) :
            (right instanceof BigInteger) ? left.multiply(new BigRational((BigInteger)right)) :
            (right instanceof BigRational) ? left.multiply((BigRational)right) :
            ((right instanceof Integer) || (right instanceof Long)) ? left.multiply(right.longValue()) :
            BigDecimalTools.toBigDecimal(left).multiply(BigDecimalTools.toBigDecimal(right.doubleValue()));
    }

    /**
     * Calculate product of both numbers.
     *
     * @param left  Left number.
     * @param right Right number.
     *
     * @return Product of numbers.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigIntegerTimes(@NotNull final BigInteger left, @NotNull final Number right)
    {
        /*
         * Use widest type. Operations with floating point argument will lead to
         * precision loss, so these argument take precedence.
         */
        return
            (right instanceof BigDecimal) ? new BigDecimal(left).multiply((BigDecimal)right) :
            (right instanceof BigInteger) ? left.multiply((BigInteger)right) :
            (right instanceof BigRational) ? new BigRational(left).multiply((BigRational)right) :
            !((right instanceof Integer) || (right instanceof Long)) ? left.doubleValue() * right.doubleValue() :
            left.multiply(BigInteger.valueOf(right.longValue()));
    }

    /**
     * Returns the result of {@code left / right}.
     *
     * @param left  Left operand.
     * @param right Right operand.
     *
     * @return {@code left / right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @NotNull
    @SuppressWarnings({ "NumberEquality", "OverlyComplexMethod" })
    public static Object evaluateDivide(@Nullable final Object left, @Nullable final Object right)
    {
        final Object result;
        if ((left instanceof BigDecimal) && (right instanceof Number))
        {
            // This divide keeps the dividend's scale and rounds half up: 10.0 / 3 gives 3.3, and 1
            // / 3 at scale 0 gives 0. A zero BigDecimal divisor throws ArithmeticException.
            result = ((BigDecimal)left).divide(toBigDecimal(right), RoundingMode.HALF_UP);
        }
        else if ((left instanceof Number) && (right instanceof BigDecimal))
        {
            result = toBigDecimal(left).divide((BigDecimal)right, RoundingMode.HALF_UP);
        }
        else if ((left instanceof BigRational) && (right instanceof Number))
        {
            result = bigRationalDivide((BigRational)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigRational))
        {
            result = ((left instanceof BigInteger) || (left instanceof Integer) || (left instanceof Long)) ?
                     bigIntegerDivide((left instanceof BigInteger) ? (BigInteger)left : BigInteger.valueOf(((Number)left).longValue()), (Number)right) :
                     BigDecimalTools.toBigDecimal(((Number)left).doubleValue()).divide(BigDecimalTools.toBigDecimal((BigRational)right), RoundingMode.HALF_UP);
        }
        else if ((left instanceof BigInteger) && (right instanceof Number))
        {
            result = bigIntegerDivide((BigInteger)left, (Number)right);
        }
        else if ((left instanceof Number) && (right instanceof BigInteger))
        {
            result = ((left instanceof Integer) || (left instanceof Long)) ?
                     bigIntegerDivide(BigInteger.valueOf(((Number)left).longValue()), (Number)right) :
                     Double.valueOf(((Number)left).doubleValue() / ((BigInteger)right).doubleValue());
        }
        else if (((left instanceof Long) && (right instanceof Integer)) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            // Integral division truncates toward zero. A zero divisor throws ArithmeticException
            // instead of producing infinity.
            result = l1 / l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            // 7 / 2 gives 3 and -7 / 2 gives -3.
            result = i1 / i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            // Double division never throws: 1.0 / 0 gives Infinity and 0.0 / 0 gives NaN.
            result = d1 / d2;
        }
        else
        {
            throw new ExpressionException("Could not evaluate: " + left + " / " + right);
        }
        return result;
    }

    /**
     * Calculate quotient of both numbers.
     *
     * @param left  Left number.
     * @param right Right number.
     *
     * @return Quotient of numbers; {@link BigDecimal} for decimal or floating
     * point arguments, {@link BigRational} otherwise.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigRationalDivide(@NotNull final BigRational left, @NotNull final Number right)
    {
        /*
         * Use widest type. BigRational loses precision when operated on with
         * floating point type, so BigDecimal (which also loses precision, but
         * more gradually) takes precedence.
         */
        return
            (right instanceof BigDecimal) ? BigDecimalTools.toBigDecimal(left).divide((BigDecimal)right, RoundingMode.HALF_UP) :
            (right instanceof BigInteger) ? left.divide(new BigRational((BigInteger)right)) :
            (right instanceof BigRational) ? left.divide((BigRational)right) :
            ((right instanceof Integer) || (right instanceof Long)) ? left.divide(right.longValue()) :
            BigDecimalTools.toBigDecimal(left).divide(BigDecimalTools.toBigDecimal(right.doubleValue()), RoundingMode.HALF_UP);
    }

    /**
     * Calculate quotient of both numbers.
     *
     * @param left  Left number.
     * @param right Right number.
     *
     * @return Quotient of numbers.
     */
    @SuppressWarnings("unused")
    @NotNull
    private static Number bigIntegerDivide(@NotNull final BigInteger left, @NotNull final Number right)
    {
        /*
         * Use widest type. Operations with floating point argument will lead to
         * precision loss, so these argument take precedence.
         */
        return
            (right instanceof BigDecimal) ? new BigDecimal(left).divide((BigDecimal)right, RoundingMode.HALF_UP) :
            (right instanceof BigInteger) ? left.divide((BigInteger)right) :
            (right instanceof BigRational) ? new BigRational(left).divide((BigRational)right) :
            !((right instanceof Integer) || (right instanceof Long)) ? left.doubleValue() / right.doubleValue() :
            left.divide(BigInteger.valueOf(right.longValue()));
    }

    /**
     * Returns the result of {@code left % right}.
     *
     * @param left  Left operand.
     * @param right Right operand.
     *
     * @return {@code left % right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @NotNull
    public static Object evaluateModulo(@Nullable final Object left, @Nullable final Object right)
    {
        final Object result;
        // There are no BigDecimal, BigInteger or BigRational branches, so those operands go
        // through double below.
        if (((left instanceof Long) && (right instanceof Integer)) || ((left instanceof Integer) && (right instanceof Long)))
        {
            final long l1 = ((Number)left).longValue();
            final long l2 = ((Number)right).longValue();
            // The remainder takes the dividend's sign: -7 % 3 gives -1. A zero divisor throws
            // ArithmeticException.
            result = l1 % l2;
        }
        else if ((left instanceof Integer) && (right instanceof Integer))
        {
            final int i1 = (Integer)left;
            final int i2 = (Integer)right;
            result = i1 % i2;
        }
        else if ((left instanceof Number) && (right instanceof Number))
        {
            final double d1 = ((Number)left).doubleValue();
            final double d2 = ((Number)right).doubleValue();
            // 5.5 % 2 gives 1.5. A zero divisor gives NaN.
            result = d1 % d2;
        }
        else
        {
            throw new ExpressionException("Could not evaluate: " + left + " % " + right);
        }
        return result;
    }

    /**
     * Returns the result of {@code left && right}.
     *
     * @param left  Left operand.
     * @param right Right operand.
     *
     * @return {@code left && right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @NotNull
    public static Object evaluateAnd(@Nullable final Object left, @Nullable final Object right)
    {
        // Both values are already computed by the time this runs. The result is always a Boolean,
        // whatever the operand types.
        return toBoolean(left) && toBoolean(right);
    }

    /**
     * Returns the result of {@code left ^ right}.
     *
     * @param left  Left operand.
     * @param right Right operand.
     *
     * @return {@code left ^ right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @SuppressWarnings({ "BooleanExpressionComplexity", "IfMayBeConditional" })
    @NotNull
    public static Object evaluateXor(@Nullable final Object left, @Nullable final Object right)
    {
        // Both operands are converted with toBoolean before the exclusive or, so the result is a
        // Boolean.
        return toBoolean(left) ^ toBoolean(right);
    }

    /**
     * Returns the result of {@code left || right}.
     *
     * @param left  Left operand.
     * @param right Right operand.
     *
     * @return {@code left || right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @NotNull
    public static Object evaluateOr(@Nullable final Object left, @Nullable final Object right)
    {
        return toBoolean(left) || toBoolean(right);
    }

    /**
     * Returns the result of {@code left ?: right}.
     *
     * @param left  Left operand.
     * @param right Right operand.
     *
     * @return {@code left ?: right}.
     *
     * @throws ExpressionException if the expression could not be evaluated.
     */
    @Nullable
    public static Object evaluateElvis(@Nullable final Object left, @Nullable final Object right)
    {
        // This is for operand values that are already known. The expression-level evaluate avoids
        // computing the right side when the left side passes.
        return elvisCheck(left) ? left : right;
    }

    /**
     * Checks if the expression is not null, false, or empty.
     *
     * @param left The left-hand side expression.
     *
     * @return {@code true} if the {@code left} is not {@code null}, is not an
     * empty string or a {@code false} boolean.
     */
    private static boolean elvisCheck(@Nullable final Object left)
    {
        final boolean result;

        // A String passes whenever it is non-empty, even "false", because strings never reach
        // toBoolean.
        if (left instanceof String)
        {
            result = !((String)left).isEmpty();
        }
        else
        {
            // Everything else, including null and Boolean, is judged by toBoolean.
            result = toBoolean(left);
        }
        return result;
    }

    @Override
    public String toString()
    {
        // Each child is printed with its own toString, joined by the operator symbol with single
        // spaces.
        return _left + " " + _operator + ' ' + _right;
    }
}
