package com.rentario.propertyeditors.expression;

import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.BigRational;
import com.rentario.oss.TextTools;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.antlr.v4.runtime.ANTLRErrorListener;
import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ParseTree;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for all expressions.
 *
 * In the resulting {@link #evaluate(ExpressionContext) expression AST}, each
 * node is represented by a subclass of this class.
 */
public abstract class Expression
{
    /**
     * Protected constructor to prevent external instantiation (use {@link #parse}).
     */
    protected Expression()
    {
    }

    /**
     * Optimize this expression for evaluation.
     *
     * @return Optimized version of this expression. Default implementation
     * returns 'this'.
     */
    @NotNull
    public Expression optimize()
    {
        return this;
    }

    /**
     * Get the value of this expression using the supplied context.
     *
     * @param context Context in which expression is evaluated (can be {@code
     * null} for constant expressions).
     *
     * @return Result of this expression.
     */
    @Nullable
    public Object evaluate( @Nullable final ExpressionContext context )
    {
        return evaluate( context, null );
    }

    /**
     * Get the value of this expression using the supplied context.
     *
     * @param context  Context in which expression is evaluated (can be {@code
     * null} for constant expressions).
     * @param debugOut Optional appendable that will receive human-readable
     * progress information. Warning: this will greatly slow down the
     * evaluation and should be used only for debugging purposes!
     *
     * @return Result of this expression.
     */
    @Nullable
    public abstract Object evaluate( @Nullable ExpressionContext context, @Nullable final Appendable debugOut );

    /**
     * Print the result of an evaluation if requested.
     *
     * @param debugOut Optional appendable that will receive human-readable
     * progress information. Warning: this will greatly slow down the
     * evaluation and should be used only for debugging purposes!
     * @param info     Object that provides human-readable information about the
     * evaluation state.
     */
    protected void debugOut( @Nullable final Appendable debugOut, @Nullable final Object info )
    {
        if ( debugOut != null )
        {
            try
            {
                // The message is built before appending so that a failed append can fall back to
                // standard error with the same text.
                final String msg = "debug: " + this + " => " + info + '\n';
                debugOut.append( msg );
            }
            catch ( final IOException e )
            {
                System.err.println( "debug: " + this + " => " + info );
            }
        }
    }

    /**
     * Parse an expression from a given input stream.
     *
     * @param reader Reader to read expression contents from.
     *
     * @return Parsed and optimized expression object.
     *
     * @throws ParserException if expression could not be parsed.
     */
    @NotNull
    public static Expression parse( @NotNull final Reader reader )
            throws ParserException
    {
        // Optimization runs only after a successful parse; parseUnoptimized gives the raw tree.
        return parseUnoptimized( reader ).optimize();
    }

    /**
     * Parse an expression from a given string.
     *
     * @param expression Expression string.
     *
     * @return Parsed and optimized expression object.
     *
     * @throws ParserException if expression could not be parsed.
     */
    @NotNull
    public static Expression parse( @NotNull final String expression )
            throws ParserException
    {
        return parseUnoptimized( expression ).optimize();
    }

    /**
     * Parse an expression from a given input stream. The result of this method
     * is not optimized for evaluation. For normal usage, use
     * {@link #parse(Reader)}.
     *
     * @param reader Reader to read expression contents from.
     *
     * @return Parsed expression object.
     *
     * @throws ParserException if expression could not be parsed.
     */
    @NotNull
    public static Expression parseUnoptimized( @NotNull final Reader reader )
            throws ParserException
    {
        try
        {
            final ANTLRInputStream input = new ANTLRInputStream( reader );

            return parseImpl( input );
        }
        catch ( final ParserException e )
        {
            throw e;
        }
        catch ( final Throwable e )
        {
            // Anything else, including reader failures and runtime errors from the AST builder,
            // surfaces as a ParserException.
            throw new ParserException( e );
        }
    }

    /**
     * Parse an expression from a given string. The result of this method is not
     * optimized for evaluation. For normal usage, use {@link #parse(String)}.
     *
     * @param expression Expression string.
     *
     * @return Parsed expression object.
     *
     * @throws ParserException if expression could not be parsed.
     */
    @NotNull
    public static Expression parseUnoptimized( @NotNull final String expression )
            throws ParserException
    {
        // Empty input is rejected before ANTLR runs, so the caller gets a clear message rather
        // than a grammar error.
        if ( TextTools.isEmpty( expression ) )
        {
            throw new ParserException( "Cannot parse empty expression string" );
        }

        try
        {
            return parseImpl( CharStreams.fromString( expression ) );
        }
        catch ( final Throwable throwable )
        {
            // Every failure, including a ParserException from parseImpl, is wrapped here so the
            // message names the offending expression text.
            throw new ParserException( "Could not parse expression: " + expression, throwable );
        }
    }

    /**
     * Implementation of the parse methods.
     *
     * @param input Input stream.
     *
     * @return Parsed expression object.
     *
     * @throws ParserException if expression could not be parsed.
     */
    @NotNull
    private static Expression parseImpl( @NotNull final CharStream input )
            throws ParserException
    {
        // Lexer and parser both report into this one list, so every syntax error is gathered and
        // reported together instead of stopping at the first.
        final Collection<String> errors = new ArrayList<>();

        final ANTLRErrorListener errorListener = new BaseErrorListener()
        {
            @Override
            public void syntaxError( final Recognizer<?, ?> recognizer, final Object offendingSymbol, final int line, final int charPositionInLine, final String msg, final RecognitionException e )
            {
                errors.add( "Syntax error near " + offendingSymbol + " at line " + line + ", position " + charPositionInLine + ": " + msg );
            }
        };

        final ExpressionLexer lexer = new ExpressionLexer( input );
        // Removing the default console listener keeps syntax errors off standard error; without
        // this line they would be printed as well as collected.
        lexer.removeErrorListeners();
        lexer.addErrorListener( errorListener );

        final ExpressionParser parser = new ExpressionParser( new CommonTokenStream( lexer ) );
        // Same as for the lexer: only the shared listener should see parser errors.
        parser.removeErrorListeners();
        parser.addErrorListener( errorListener );

        final ParseTree tree = parser.singleExpression();
        // The tree is built into an AST before collected errors are checked, so the visitor must
        // tolerate a partially recovered tree; any syntax error still discards the result below.
        final Expression result = (Expression)( tree.accept( new ExpressionBuilder() ) );

        if ( !errors.isEmpty() )
        {
            // Errors are joined one per line into a single exception message.
            throw new ParserException( TextTools.getList( errors, "\n" ) );
        }

        return result;
    }

    /**
     * Parse given expression string, and then immediately evaluate it, using
     * the supplied context.
     *
     * @param expressionString String containing the expression.
     * @param context          Context in which expression is evaluated (can be {@code
     * null} for constant expressions).
     *
     * @return Result of the expression.
     *
     * @throws ParserException if expression could not be parsed.
     * @see #parse(String)
     */
    @Nullable
    public static Object parseAndEvaluate( @NotNull final String expressionString, @Nullable final ExpressionContext context )
            throws ParserException
    {
        final Expression expression = parse( expressionString );
        return expression.evaluate( context );
    }

    /**
     * Convert result of expression to boolean.
     *
     * @param value Expression result.
     *
     * @return {@code boolean} value of result. This is {@code false} for a
     * {@code null} result, based on supplied boolean value for a {@link
     * Boolean} value, {@code false} for a zero value, {@code true} for a
     * non-zero value, {@code false} for an empty string, and for other strings
     * based on "true", "false" or a numeric value.
     *
     * @throws IllegalArgumentException if a string value can not be
     * interpreted.
     */
    public static boolean toBoolean( @Nullable final Object value )
    {
        final boolean result;
        if ( value instanceof Boolean )
        {
            // Interpret Boolean values as expected
            result = (Boolean)value;
        }
        else if ( value instanceof Number )
        {
            // Interpret Number values as zero = false; non-zero = true
            result = ( (Number)value ).intValue() != 0;
        }
        else if ( value instanceof String )
        {
            // Try to interpret String values
            final String stringValue = ( (String)value ).trim();

            if ( stringValue.isEmpty() )
            {
                result = false;
            }
            else if ( "true".equalsIgnoreCase( stringValue ) )
            {
                result = true;
            }
            else if ( "false".equalsIgnoreCase( stringValue ) )
            {
                result = false;
            }
            else
            {
                try
                {
                    // Parsed as a double and then truncated, so "0.9" is false and "-1.5" is true.
                    result = Double.valueOf( stringValue ).intValue() != 0;
                }
                catch ( final NumberFormatException ignored )
                {
                    throw new IllegalArgumentException( "must be 'true', 'false', empty string, or a number (zero is false; non-zero = true)" );
                }
            }
        }
        else
        {
            // For any other value, true = non-null; false = null
            result = ( value != null );
        }
        return result;
    }

    /**
     * Convert result of expression to double.
     *
     * @param object Expression result.
     *
     * @return {@code double} value of result. This is zero for results that are
     * {@code null}, {@code false}, or empty strings, a value based on supplied
     * boolean value for {@link Boolean}, zero for values that have no double
     * equivalent, or the value for {@link Number} values.
     */
    public static double toDouble( @Nullable final Object object )
    {
        return toDouble( object, 0.0 );
    }

    /**
     * Convert result of expression to double.
     *
     * @param object        Expression result.
     * @param defaultResult Result to return in case this is not a {@link
     * Number}, {@link Boolean} or parsable non-blank {@link String}.
     *
     * @return {@code double} value of result. This is a value based on
     * supplied boolean value for {@link Boolean}, the value for {@link Number}
     * values, the parsed value for numeric strings, or the default result
     * otherwise.
     */
    public static double toDouble( @Nullable final Object object, final double defaultResult )
    {
        final double result;
        if ( object instanceof Boolean )
        {
            final boolean booleanValue = (Boolean)object;
            result = (double)( booleanValue ? 1 : 0 );
        }
        else if ( object instanceof Number )
        {
            final Number numberValue = (Number)object;
            result = numberValue.doubleValue();
        }
        else if ( ( object instanceof String ) && !TextTools.isEmpty( (CharSequence)object ) )
        {
            double parsedResult = defaultResult;

            try
            {
                parsedResult = Double.parseDouble( ( (String)object ).trim() );
            }
            catch ( final NumberFormatException ignored )
            {
                //NOP
            }
            result = parsedResult;
        }
        else
        {
            result = defaultResult;
        }
        return result;
    }

    /**
     * Convert result of expression to float.
     *
     * @param object Expression result.
     *
     * @return {@code float} value of result. This is zero for results that are
     * {@code null}, {@code false}, or empty strings, a value based on supplied
     * boolean value for {@link Boolean}, zero for values that have no float
     * equivalent, or the value for {@link Number} values.
     */
    public static float toFloat( @Nullable final Object object )
    {
        return toFloat( object, 0.0F );
    }

    /**
     * Convert result of expression to float.
     *
     * @param object        Expression result.
     * @param defaultResult Result to return in case this is not a {@link
     * Number}, {@link Boolean} or parsable non-blank {@link String}.
     *
     * @return {@code float} value of result. This is a value based on supplied
     * boolean value for {@link Boolean}, the value for {@link Number} values,
     * the parsed value for numeric strings, or the default result otherwise.
     */
    public static float toFloat( @Nullable final Object object, final float defaultResult )
    {
        final float result;
        if ( object instanceof Boolean )
        {
            final boolean booleanValue = (Boolean)object;
            result = (float)( booleanValue ? 1 : 0 );
        }
        else if ( object instanceof Number )
        {
            final Number numberValue = (Number)object;
            result = numberValue.floatValue();
        }
        else if ( ( object instanceof String ) && !TextTools.isEmpty( (CharSequence)object ) )
        {
            float parsedResult = defaultResult;

            try
            {
                parsedResult = Float.parseFloat( ( (String)object ).trim() );
            }
            catch ( final NumberFormatException ignored )
            {
                //NOP
            }
            result = parsedResult;
        }
        else
        {
            result = defaultResult;
        }
        return result;
    }

    /**
     * Convert result of expression to integer.
     *
     * @param object Expression result.
     *
     * @return {@code int} value of result. This is zero for results that are
     * {@code null}, {@code false}, or empty strings, {@code 1} for {@code true}
     * {@link Boolean} values, zero for values that have no integer equivalent,
     * or the {@link Number#intValue()} for {@link Number} values.
     */
    public static int toInt( @Nullable final Object object )
    {
        return toInt( object, 0 );
    }

    /**
     * Convert result of expression to integer.
     *
     * @param object        Expression result.
     * @param defaultResult Result to return in case this is not a {@link
     * Number}, {@link Boolean} or parsable non-blank {@link String}.
     *
     * @return {@code int} value of result. This is {@code 0} or {@code 1} for
     * {@link Boolean} values, the {@link Number#intValue()} for {@link Number}
     * values, the parsed value for numeric strings, or the default result
     * otherwise.
     */
    public static int toInt( @Nullable final Object object, final int defaultResult )
    {
        final int result;
        if ( object instanceof Boolean )
        {
            final boolean booleanValue = (Boolean)object;
            result = booleanValue ? 1 : 0;
        }
        else if ( object instanceof Number )
        {
            final Number numberValue = (Number)object;
            result = numberValue.intValue();
        }
        else if ( ( object instanceof String ) && !TextTools.isEmpty( (CharSequence)object ) )
        {
            int parsedResult = defaultResult;

            try
            {
                // Parsing through Double accepts decimal text and truncates it, so "3.9" gives 3
                // and "-3.9" gives -3.
                parsedResult = Double.valueOf( ( (String)object ).trim() ).intValue();
            }
            catch ( final NumberFormatException ignored )
            {
                //NOP
            }
            result = parsedResult;
        }
        else
        {
            result = defaultResult;
        }
        return result;
    }

    /**
     * Convert result of expression to {@link BigDecimal}.
     *
     * @param object Expression result.
     *
     * @return {@link BigDecimal} value of result. This is {@link
     * BigDecimal#ZERO} for results that are {@code null}, {@code false}, or
     * empty strings, {@link BigDecimal#ONE} for {@code true} {@link Boolean}
     * values, {@link BigDecimal#ZERO} for values that have no {@link
     * BigDecimal} equivalent, or the {@link BigDecimal} value for {@link
     * Number} values.
     */
    @NotNull
    public static BigDecimal toBigDecimal( @Nullable final Object object )
    {
        return toBigDecimal( object, BigDecimal.ZERO );
    }

    /**
     * Convert result of expression to {@link BigDecimal}.
     *
     * @param object        Expression result.
     * @param defaultResult Result to return for empty strings and values that
     * are not a {@link Number}, {@link Boolean} or {@link String}.
     *
     * @return {@link BigDecimal} value of result. This is {@link
     * BigDecimal#ZERO} for {@code false} and {@link BigDecimal#ONE} for
     * {@code true} {@link Boolean} values, the {@link BigDecimal} value for
     * {@link Number} values and non-empty strings, or the default result
     * otherwise.
     */
    @NotNull
    public static BigDecimal toBigDecimal( @Nullable final Object object, @NotNull final BigDecimal defaultResult )
    {
        final BigDecimal result;

        if ( object instanceof String )
        {
            final String stringValue = ( (String)object ).trim();
            // Unlike the other conversions, a non-numeric string is not caught here: new
            // BigDecimal throws NumberFormatException.
            result = stringValue.isEmpty() ? defaultResult : new BigDecimal( stringValue );
        }
        else
        {
            if ( object instanceof Boolean )
            {
                result = ( (Boolean)object ) ? BigDecimal.ONE : BigDecimal.ZERO;
            }
            else if ( object instanceof BigDecimal )
            {
                result = (BigDecimal)object;
            }
            else if ( object instanceof BigInteger )
            {
                result = new BigDecimal( (BigInteger)object );
            }
            else if ( object instanceof BigRational )
            {
                result = BigDecimalTools.toBigDecimal( (BigRational)object );
            }
            else if ( object instanceof Integer )
            {
                // Integer and Long are converted exactly; other Number types pass through double
                // and may lose precision.
                result = new BigDecimal( (int)object );
            }
            else if ( object instanceof Long )
            {
                result = new BigDecimal( (long)object );
            }
            else if ( object instanceof Number )
            {
                // Float, Double, Short and Byte values are routed through their double value.
                result = BigDecimalTools.toBigDecimal( ( (Number)object ).doubleValue() );
            }
            else
            {
                result = defaultResult;
            }
        }
        return result;
    }

    /**
     * Convert result of expression to {@link String}.
     *
     * @param object Expression result.
     *
     * @return {@link String} value of result. Same as result of {@link
     * Object#toString()} or {@code null} if this object is {@code null}.
     */
    public static String toString( @Nullable final Object object )
    {
        return ( object != null ) ? object.toString() : null;
    }

    /**
     * Convert result of expression to {@link String}.
     *
     * @param object Expression result.
     *
     * @return {@link String} value of result. Same as result of {@link
     * Object#toString()} or {@code null} if this object is {@code null}.
     * String is trimmed and empty strings are represented by {@code null}.
     */
    @Nullable
    public static String toTrimmedNullableString( @Nullable final Object object )
    {
        String result = toString( object );

        if ( result != null )
        {
            result = result.trim();

            if ( result.isEmpty() )
            {
                result = null;
            }
        }

        return result;
    }

    /**
     * Convert result of expression to enum constant. For {@link Number}
     * results, the value is interpreted as the ordinal value of the result. For
     * {@link String} results, the value is interpreted as the constant name. A
     * result that is already of the correct type is returned directly.
     *
     * @param object        Expression result.
     * @param defaultResult Constant to return in case this couldn't be
     * converted to the appropriate enum value.
     *
     * @return Enum constant.
     *
     * @see Enum#ordinal()
     * @see Enum#name()
     */
    @NotNull
    public static <T extends Enum<?>> T toEnum( @Nullable final Object object, @NotNull final T defaultResult )
    {
        T result = defaultResult;

        if ( object instanceof Number )
        {
            final int ordinal = ( (Number)object ).intValue();
            // Negative or out-of-range ordinals keep the default; for example, ordinal 5 on a
            // three-constant enum returns the default.
            if ( ordinal >= 0 )
            {
                //noinspection unchecked
                final T[] enumConstants = (T[])defaultResult.getDeclaringClass().getEnumConstants();

                if ( ordinal < enumConstants.length )
                {
                    result = enumConstants[ ordinal ];
                }
            }
        }
        else if ( object instanceof String )
        {
            final String stringValue = ( (String)object ).trim();

            if ( !stringValue.isEmpty() )
            {
                //noinspection unchecked
                final T[] enumConstants = (T[])defaultResult.getDeclaringClass().getEnumConstants();

                for ( final T enumConstant : enumConstants )
                {
                    // Names match case-insensitively, and the first matching constant in
                    // declaration order wins.
                    if ( enumConstant.name().equalsIgnoreCase( stringValue ) )
                    {
                        result = enumConstant;
                        break;
                    }
                }
            }
        }
        else
        {
            //noinspection unchecked
            final Class<T> enumClass = (Class<T>)(Class<?>)defaultResult.getDeclaringClass();
            if ( enumClass.isInstance( object ) )
            {
                result = enumClass.cast( object );
            }
        }

        return result;
    }

    /**
     * Build an expression AST for visited parse tree.
     */
    private static class ExpressionBuilder
            extends ExpressionBaseVisitor<Object>
    {
        @Override
        public Expression visitSingleExpression( final ExpressionParser.SingleExpressionContext ctx )
        {
            return (Expression)ctx.expression().accept( this );
        }

        @Override
        public Expression visitBracketExpression( final ExpressionParser.BracketExpressionContext ctx )
        {
            return new BracketExpression( (Expression)ctx.bracketExpr.accept( this ) );
        }

        @Override
        public Expression visitMethodCall( final ExpressionParser.MethodCallContext ctx )
        {
            return new MethodCall( null, false, ctx.methodName.getText(), (Collection<Expression>)ctx.argumentList.accept( this ) );
        }

        @Override
        public Object visitFunctionDefinition( final ExpressionParser.FunctionDefinitionContext ctx )
        {
            return new FunctionDefinition( (Collection<String>)ctx.parameters.accept( this ), (Expression)ctx.fn.accept( this ) );
        }

        @Override
        public Expression visitTargetMethodCall( final ExpressionParser.TargetMethodCallContext ctx )
        {
            // token type 15 is the safe access operator
            return new MethodCall( (Expression)ctx.target.accept( this ), ( ctx.operator.getType() == 15 ), ctx.methodName.getText(), (Collection<Expression>)ctx.argumentList.accept( this ) );
        }

        @Override
        public Expression visitArrayAccess( final ExpressionParser.ArrayAccessContext ctx )
        {
            return new ArrayAccess( (Expression)ctx.ref.accept( this ), (Expression)ctx.index.accept( this ) );
        }

        @Override
        public Expression visitFieldAccess( final ExpressionParser.FieldAccessContext ctx )
        {
            // token type 15 is the safe access operator
            return new FieldAccess( (Expression)ctx.ref.accept( this ), ( ctx.operator.getType() == 15 ), ctx.name.getText() );
        }

        @Override
        public Expression visitParamExpression( final ExpressionParser.ParamExpressionContext ctx )
        {
            return new ParamExpression( ctx.paramName.getText(), ctx.safe != null );
        }

        @Override
        public Expression visitVectorExpression( final ExpressionParser.VectorExpressionContext ctx )
        {
            return new VectorExpression( (Expression)ctx.x.accept( this ), (Expression)ctx.y.accept( this ), (Expression)ctx.z.accept( this ) );
        }

        @Override
        public Expression visitMatrixExpression( final ExpressionParser.MatrixExpressionContext ctx )
        {
            return new MatrixExpression( (Expression)ctx.xx.accept( this ), (Expression)ctx.xy.accept( this ), (Expression)ctx.xz.accept( this ), (Expression)ctx.xo.accept( this ), (Expression)ctx.yx.accept( this ), (Expression)ctx.yy.accept( this ), (Expression)ctx.yz.accept( this ), (Expression)ctx.yo.accept( this ), (Expression)ctx.zx.accept( this ), (Expression)ctx.zy.accept( this ),
                                         (Expression)ctx.zz.accept( this ), (Expression)ctx.zo.accept( this ) );
        }

        @Override
        public Expression visitUnaryExpression( final ExpressionParser.UnaryExpressionContext ctx )
        {
            final UnaryExpression.Operator operator;
            // Token types as defined by the generated parser
            switch ( ctx.operator.getType() )
            {
                case 42:
                    operator = UnaryExpression.Operator.NUMERIC_NEGATIVE;
                    break;
                case 46:
                    operator = UnaryExpression.Operator.LOGICAL_NOT;
                    break;
                case 47:
                    operator = UnaryExpression.Operator.LOGICAL_COMPLEMENT;
                    break;
                default:
                    throw new IllegalArgumentException( "unsupported: " + ctx.operator.getText() );
            }
            return new UnaryExpression( operator, (Expression)ctx.operand.accept( this ) );
        }

        @Override
        public Expression visitBinaryExpression( final ExpressionParser.BinaryExpressionContext ctx )
        {
            final BinaryExpression.Operator operator;
            // Token types as defined by the generated parser
            switch ( ctx.operator.getType() )
            {
                case 16:
                    operator = BinaryExpression.Operator.ELVIS;
                    break;
                case 23:
                    operator = BinaryExpression.Operator.OR;
                    break;
                case 24:
                    operator = BinaryExpression.Operator.AND;
                    break;
                case 25:
                    operator = BinaryExpression.Operator.XOR;
                    break;
                // Both of these token types map to the same equality operator.
                case 26:
                case 27:
                    operator = BinaryExpression.Operator.EQUAL;
                    break;
                case 28:
                    operator = BinaryExpression.Operator.NOT_EQUAL;
                    break;
                case 29:
                    operator = BinaryExpression.Operator.ALMOST_EQUAL;
                    break;
                case 30:
                    operator = BinaryExpression.Operator.NOT_ALMOST_EQUAL;
                    break;
                case 31:
                    operator = BinaryExpression.Operator.GREATER_THAN;
                    break;
                case 32:
                    operator = BinaryExpression.Operator.GREATER_THAN_OR_EQUAL;
                    break;
                case 33:
                    operator = BinaryExpression.Operator.GREATER_THAN_OR_ALMOST_EQUAL;
                    break;
                case 34:
                    operator = BinaryExpression.Operator.SIGNIFICANTLY_GREATER_THAN;
                    break;
                case 35:
                    operator = BinaryExpression.Operator.LESS_THAN;
                    break;
                case 36:
                    operator = BinaryExpression.Operator.LESS_THAN_OR_EQUAL;
                    break;
                case 37:
                    operator = BinaryExpression.Operator.LESS_THAN_OR_ALMOST_EQUAL;
                    break;
                case 38:
                    operator = BinaryExpression.Operator.SIGNIFICANTLY_LESS_THAN;
                    break;
                case 41:
                    operator = BinaryExpression.Operator.PLUS;
                    break;
                case 42:
                    operator = BinaryExpression.Operator.MINUS;
                    break;
                case 43:
                    operator = BinaryExpression.Operator.TIMES;
                    break;
                case 44:
                    operator = BinaryExpression.Operator.DIVIDE;
                    break;
                case 45:
                    operator = BinaryExpression.Operator.MODULO;
                    break;
                // Any token type not listed here is rejected, so a new grammar operator needs a
                // matching case.
                default:
                    throw new IllegalArgumentException( "unsupported: " + ctx.operator.getText() );
            }
            return new BinaryExpression( (Expression)ctx.left.accept( this ), operator, (Expression)ctx.right.accept( this ) );
        }

        @Override
        public Expression visitSetExpression( final ExpressionParser.SetExpressionContext ctx )
        {
            return new SetExpression( (Expression)ctx.value.accept( this ), ( ctx.not != null ), (List<Expression>)ctx.list.accept( this ) );
        }

        @Override
        public Expression visitConditionalExpression( final ExpressionParser.ConditionalExpressionContext ctx )
        {
            return new ConditionalExpression( (Expression)ctx.condition.accept( this ), (Expression)ctx.trueExpr.accept( this ), (Expression)ctx.falseExpr.accept( this ) );
        }

        @Override
        public SwitchExpression visitSwitchExpression( final ExpressionParser.SwitchExpressionContext ctx )
        {
            return new SwitchExpression( (Expression)ctx.expr.accept( this ), (Collection<SwitchExpression.SwitchCase>)ctx.cases.accept( this ) );
        }

        @Override
        public List<SwitchExpression.SwitchCase> visitSwitchCases( final ExpressionParser.SwitchCasesContext ctx )
        {
            final List<SwitchExpression.SwitchCase> result = new ArrayList<>( ctx.cases.size() );
            for ( final ExpressionParser.SwitchCaseContext caseContext : ctx.cases )
            {
                result.add( (SwitchExpression.SwitchCase)caseContext.accept( this ) );
            }
            return result;
        }

        @Override
        public SwitchExpression.SwitchCase visitSwitchCase( final ExpressionParser.SwitchCaseContext ctx )
        {
            // A case without a value is stored with a null value.
            return new SwitchExpression.SwitchCase( ( ctx.value != null ) ? (Expression)ctx.value.accept( this ) : null, (Expression)ctx.result.accept( this ) );
        }

        @Override
        public Object visitVariableAssignment( final ExpressionParser.VariableAssignmentContext ctx )
        {
            return new AssignmentExpression( ctx.varName.getText(), (Expression)ctx.value.accept( this ) );
        }

        @Override
        public Object visitBlockExpression( final ExpressionParser.BlockExpressionContext ctx )
        {
            // The final result expression always comes last after all statements, so capacity is
            // one more than the statement count.
            final List<Expression> statements = new ArrayList<>( ctx.statements.size() + 1 );

            for ( final ExpressionParser.StatementContext statement : ctx.statements )
            {
                statements.add( (Expression)statement.accept( this ) );
            }

            statements.add( (Expression)ctx.result.accept( this ) );

            return new BlockExpression( statements );
        }

        @Override
        public List<Expression> visitMethodArguments( final ExpressionParser.MethodArgumentsContext ctx )
        {
            // An empty argument list gives an immutable empty list rather than null.
            return ( ctx.list == null ) ? Collections.emptyList() : (List<Expression>)ctx.list.accept( this );
        }

        @Override
        public List<Expression> visitCollection( final ExpressionParser.CollectionContext ctx )
        {
            return ( ctx.list == null ) ? Collections.emptyList() : (List<Expression>)ctx.list.accept( this );
        }

        @Override
        public List<String> visitParameterList( final ExpressionParser.ParameterListContext ctx )
        {
            final List<String> result = new ArrayList<>( ctx.parameters.size() );
            for ( final Token id : ctx.parameters )
            {
                result.add( id.getText() );
            }
            return result;
        }

        @Override
        public List<Expression> visitExpressionList( final ExpressionParser.ExpressionListContext ctx )
        {
            final List<Expression> result = new ArrayList<>( ctx.expressions.size() );
            for ( final ExpressionParser.ExpressionContext argument : ctx.expressions )
            {
                result.add( (Expression)argument.accept( this ) );
            }
            return result;
        }

        @Override
        public Expression visitIntegerLiteral( final ExpressionParser.IntegerLiteralContext ctx )
        {
            // Integer.valueOf throws NumberFormatException for a literal beyond the int range; it
            // escapes as a parse failure.
            return new ConstantExpression( Integer.valueOf( ctx.value.getText() ) );
        }

        @Override
        public Expression visitDoubleLiteral( final ExpressionParser.DoubleLiteralContext ctx )
        {
            return new ConstantExpression( Double.valueOf( ctx.value.getText() ) );
        }

        @Override
        public Expression visitStringLiteral( final ExpressionParser.StringLiteralContext ctx )
        {
            String value = ctx.value.getText();
            // The first and last characters, the surrounding quotes, are stripped; escape
            // sequences inside are kept as written.
            value = value.substring( 1, value.length() - 1 );
            return new ConstantExpression( value );
        }

        @Override
        public Expression visitTrueLiteral( final ExpressionParser.TrueLiteralContext ctx )
        {
            return new ConstantExpression( Boolean.TRUE );
        }

        @Override
        public Expression visitFalseLiteral( final ExpressionParser.FalseLiteralContext ctx )
        {
            return new ConstantExpression( Boolean.FALSE );
        }

        @Override
        public Expression visitNullLiteral( final ExpressionParser.NullLiteralContext ctx )
        {
            // A null constant evaluates to null.
            return new ConstantExpression( null );
        }
    }
}
