/*
 * Supplies a default visit method for every parse-tree node type of the expression grammar, each
 * of which just walks into the node's children. It relies on ANTLR's AbstractParseTreeVisitor:
 * visitChildren visits each child in order and combines the results with aggregateResult, which by
 * default keeps only the latest child's result, so a node with children yielding a then b gives b,
 * and a node with no children gives null. Subclasses override only the node types they need; the
 * expression builder in Expression overrides nearly all of them and relies on these defaults for
 * the rest.
 */
package com.rentario.propertyeditors.expression;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * This class provides an empty implementation of {@link ExpressionVisitor},
 * which can be extended to create a visitor which only needs to handle a
 * subset of the available methods.
 * <p>
 * By default, each method returns the result of calling {@link #visitChildren}
 * on the rule node.
 */
public class ExpressionBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements ExpressionVisitor<T>
{
	@Override
	public T visitSingleExpression( final ExpressionParser.SingleExpressionContext ctx )
	{
		// The default result of the generic visitor is null, so a node whose children produce
		// nothing also yields null here.
		return visitChildren( ctx );
	}

	@Override
	public T visitMatrixExpression( final ExpressionParser.MatrixExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitSwitchExpression( final ExpressionParser.SwitchExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitSetExpression( final ExpressionParser.SetExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	/**
	 * The expression builder does not override this method, so a literal node falls through here;
	 * when it has a single child, that child's result, such as a constant expression, is passed up
	 * unchanged.
	 */
	@Override
	public T visitLiteralExpression( final ExpressionParser.LiteralExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitConditionalExpression( final ExpressionParser.ConditionalExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitUnaryExpression( final ExpressionParser.UnaryExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitBlockExpression( final ExpressionParser.BlockExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitMethodCall( final ExpressionParser.MethodCallContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitBracketExpression( final ExpressionParser.BracketExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitArrayAccess( final ExpressionParser.ArrayAccessContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitBinaryExpression( final ExpressionParser.BinaryExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitTargetMethodCall( final ExpressionParser.TargetMethodCallContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitParamExpression( final ExpressionParser.ParamExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitVectorExpression( final ExpressionParser.VectorExpressionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitFunctionDefinition( final ExpressionParser.FunctionDefinitionContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitFieldAccess( final ExpressionParser.FieldAccessContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitVariableAssignment( final ExpressionParser.VariableAssignmentContext ctx )
	{
		return visitChildren( ctx );
	}

	/**
	 * Because aggregation keeps only the last result, three cases would come back as just the
	 * third; the builder overrides this to collect every case into a list.
	 */
	@Override
	public T visitSwitchCases( final ExpressionParser.SwitchCasesContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitSwitchCase( final ExpressionParser.SwitchCaseContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitMethodArguments( final ExpressionParser.MethodArgumentsContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitCollection( final ExpressionParser.CollectionContext ctx )
	{
		return visitChildren( ctx );
	}

	/**
	 * The same last-result rule applies here, so a builder must override this to keep all listed
	 * expressions rather than only the final one.
	 */
	@Override
	public T visitExpressionList( final ExpressionParser.ExpressionListContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitParameterList( final ExpressionParser.ParameterListContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitIntegerLiteral( final ExpressionParser.IntegerLiteralContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitDoubleLiteral( final ExpressionParser.DoubleLiteralContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitStringLiteral( final ExpressionParser.StringLiteralContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitTrueLiteral( final ExpressionParser.TrueLiteralContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitFalseLiteral( final ExpressionParser.FalseLiteralContext ctx )
	{
		return visitChildren( ctx );
	}

	@Override
	public T visitNullLiteral( final ExpressionParser.NullLiteralContext ctx )
	{
		// For a node holding only a token, visiting the terminal child returns the default result,
		// so this gives null unless overridden.
		return visitChildren( ctx );
	}

}
