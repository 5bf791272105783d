package com.rentario.propertyeditors.expression;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Visitor to help in walking through an expression parse tree.
 *
 * @param <T> return type, typically {@link Expression}
 */
public interface ExpressionVisitor<T> extends ParseTreeVisitor<T>
{
	/**
	 * Convert a single expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitSingleExpression( ExpressionParser.SingleExpressionContext ctx );

	/**
	 * Convert a matrix expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitMatrixExpression( ExpressionParser.MatrixExpressionContext ctx );

	/**
	 * Convert a switch expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitSwitchExpression( ExpressionParser.SwitchExpressionContext ctx );

	/**
	 * Convert a set expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitSetExpression( ExpressionParser.SetExpressionContext ctx );

	/**
	 * Convert a literal expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitLiteralExpression( ExpressionParser.LiteralExpressionContext ctx );

	/**
	 * Convert a conditional expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitConditionalExpression( ExpressionParser.ConditionalExpressionContext ctx );

	/**
	 * Convert a unary expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitUnaryExpression( ExpressionParser.UnaryExpressionContext ctx );

	/**
	 * Convert a block expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitBlockExpression( ExpressionParser.BlockExpressionContext ctx );

	/**
	 * Convert a method call to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitMethodCall( ExpressionParser.MethodCallContext ctx );

	/**
	 * Convert a bracket expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitBracketExpression( ExpressionParser.BracketExpressionContext ctx );

	/**
	 * Convert an array access to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitArrayAccess( ExpressionParser.ArrayAccessContext ctx );

	/**
	 * Convert a binary expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitBinaryExpression( ExpressionParser.BinaryExpressionContext ctx );

	/**
	 * Convert a target method call to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitTargetMethodCall( ExpressionParser.TargetMethodCallContext ctx );

	/**
	 * Convert a parameter expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitParamExpression( ExpressionParser.ParamExpressionContext ctx );

	/**
	 * Convert a vector expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitVectorExpression( ExpressionParser.VectorExpressionContext ctx );

	/**
	 * Convert a function definition to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitFunctionDefinition( ExpressionParser.FunctionDefinitionContext ctx );

	/**
	 * Convert a field access to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitFieldAccess( ExpressionParser.FieldAccessContext ctx );

	/**
	 * Convert a variable assignment to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitVariableAssignment( ExpressionParser.VariableAssignmentContext ctx );

	/**
	 * Convert switch cases to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitSwitchCases( ExpressionParser.SwitchCasesContext ctx );

	/**
	 * Convert a switch case to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitSwitchCase( ExpressionParser.SwitchCaseContext ctx );

	/**
	 * Convert method arguments to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitMethodArguments( ExpressionParser.MethodArgumentsContext ctx );

	/**
	 * Convert a collection expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitCollection( ExpressionParser.CollectionContext ctx );

	/**
	 * Convert a list expression to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitExpressionList( ExpressionParser.ExpressionListContext ctx );

	/**
	 * Convert a parameter list to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitParameterList( ExpressionParser.ParameterListContext ctx );

	/**
	 * Convert an integer literal to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitIntegerLiteral( ExpressionParser.IntegerLiteralContext ctx );

	/**
	 * Convert a real literal to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitDoubleLiteral( ExpressionParser.DoubleLiteralContext ctx );

	/**
	 * Convert a string literal to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitStringLiteral( ExpressionParser.StringLiteralContext ctx );

	/**
	 * Convert a true literal to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitTrueLiteral( ExpressionParser.TrueLiteralContext ctx );

	/**
	 * Convert a false literal to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitFalseLiteral( ExpressionParser.FalseLiteralContext ctx );

	/**
	 * Convert a null literal to an expression model.
	 *
	 * @param ctx Parse tree context.
	 *
	 * @return  Expression model object.
	 */
	T visitNullLiteral( ExpressionParser.NullLiteralContext ctx );
}
