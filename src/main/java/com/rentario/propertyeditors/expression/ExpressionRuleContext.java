/*
 * Routes ANTLR visitor calls on the expression parse tree to the matching typed method of an
 * ExpressionVisitor. The public accept checks the visitor's type and either casts it and hands it
 * to the private accept, or falls back to a plain child walk. The private accept tests this
 * context against the ExpressionParser context classes in a fixed order and calls the visit method
 * for the first match. The class holds no state of its own beyond what ParserRuleContext keeps.
 */
package com.rentario.propertyeditors.expression;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.jetbrains.annotations.Nullable;

/**
 * Superclass of the rule contexts of the generated {@link ExpressionParser}
 * (grammar option {@code contextSuperClass}). ANTLR is run without visitor
 * generation, because {@link ExpressionVisitor} and {@link
 * ExpressionBaseVisitor} are part of the source tree; so the generated
 * contexts have no {@code accept} method of their own. This class provides
 * it: an {@link ExpressionVisitor} is sent to its method for the context,
 * any other visitor visits the children.
 */
public class ExpressionRuleContext
	extends ParserRuleContext
{
	/**
	 * Construct context without parent (used by labeled alternatives).
	 */
	public ExpressionRuleContext()
	{
	}

	/**
	 * Construct context.
	 *
	 * @param parent         Parent context.
	 * @param invokingState  State that invoked the rule.
	 */
	public ExpressionRuleContext( @Nullable final ParserRuleContext parent, final int invokingState )
	{
		// ParserRuleContext keeps the parent and invoking state exactly as given; a null parent
		// makes this context the root of its tree.
		super( parent, invokingState );
	}

	/**
	 * ANTLR's tree walks, such as visitor.visit(tree) and visitChildren, call this method on each
	 * node, so the result type T is decided by the visitor that was passed in.
	 */
	@Override
	public <T> T accept( final ParseTreeVisitor<? extends T> visitor )
	{
		// Assigned once in either branch so that the method has a single return point.
		final T result;
		// A null visitor fails this test and reaches visitChildren in the else branch, which
		// throws a NullPointerException.
		if ( visitor instanceof ExpressionVisitor )
		{
			// Because of erasure, only the raw ExpressionVisitor type is checked at runtime; the
			// type argument is assumed to match the one the visitor came in with, so the
			// compiler's warning is suppressed.
			@SuppressWarnings( "unchecked" )
			final ExpressionVisitor<? extends T> expressionVisitor = (ExpressionVisitor<? extends T>)visitor;
			// The ExpressionVisitor static type makes the compiler pick the private overload. If
			// the call were made with the ParseTreeVisitor type, it would call this public method
			// again and recurse until a StackOverflowError.
			result = accept( expressionVisitor );
		}
		else
		{
			// Any other visitor gets ANTLR's default walk, which visits the children in order and
			// combines their results through that visitor's own aggregation.
			result = visitor.visitChildren( this );
		}
		return result;
	}

	/**
	 * Calls the method of the given visitor for this context.
	 *
	 * @param visitor Visitor.
	 * @param <T>     Result type of the visitor.
	 *
	 * @return Result of the visitor.
	 */
	private <T> T accept( final ExpressionVisitor<? extends T> visitor )
	{
		// The tests run from top to bottom, and the first context class that matches decides which
		// visit method is called.
		final T result;
		// A context class with no branch in this chain falls through to visitChildren, so the
		// ExpressionVisitor method for it is never called from here. Each new context class in
		// ExpressionParser therefore needs its own branch. A subclass of a class tested earlier
		// would be sent to that earlier class's method.
		if ( this instanceof ExpressionParser.SingleExpressionContext )
			result = visitor.visitSingleExpression( (ExpressionParser.SingleExpressionContext)this );
		else if ( this instanceof ExpressionParser.BracketExpressionContext )
			result = visitor.visitBracketExpression( (ExpressionParser.BracketExpressionContext)this );
		else if ( this instanceof ExpressionParser.LiteralExpressionContext )
			result = visitor.visitLiteralExpression( (ExpressionParser.LiteralExpressionContext)this );
		else if ( this instanceof ExpressionParser.SwitchExpressionContext )
			result = visitor.visitSwitchExpression( (ExpressionParser.SwitchExpressionContext)this );
		else if ( this instanceof ExpressionParser.VectorExpressionContext )
			result = visitor.visitVectorExpression( (ExpressionParser.VectorExpressionContext)this );
		else if ( this instanceof ExpressionParser.MatrixExpressionContext )
			result = visitor.visitMatrixExpression( (ExpressionParser.MatrixExpressionContext)this );
		else if ( this instanceof ExpressionParser.MethodCallContext )
			result = visitor.visitMethodCall( (ExpressionParser.MethodCallContext)this );
		else if ( this instanceof ExpressionParser.ParamExpressionContext )
			result = visitor.visitParamExpression( (ExpressionParser.ParamExpressionContext)this );
		else if ( this instanceof ExpressionParser.TargetMethodCallContext )
			result = visitor.visitTargetMethodCall( (ExpressionParser.TargetMethodCallContext)this );
		else if ( this instanceof ExpressionParser.FieldAccessContext )
			result = visitor.visitFieldAccess( (ExpressionParser.FieldAccessContext)this );
		else if ( this instanceof ExpressionParser.ArrayAccessContext )
			result = visitor.visitArrayAccess( (ExpressionParser.ArrayAccessContext)this );
		else if ( this instanceof ExpressionParser.UnaryExpressionContext )
			result = visitor.visitUnaryExpression( (ExpressionParser.UnaryExpressionContext)this );
		else if ( this instanceof ExpressionParser.BinaryExpressionContext )
			result = visitor.visitBinaryExpression( (ExpressionParser.BinaryExpressionContext)this );
		else if ( this instanceof ExpressionParser.SetExpressionContext )
			result = visitor.visitSetExpression( (ExpressionParser.SetExpressionContext)this );
		else if ( this instanceof ExpressionParser.ConditionalExpressionContext )
			result = visitor.visitConditionalExpression( (ExpressionParser.ConditionalExpressionContext)this );
		else if ( this instanceof ExpressionParser.FunctionDefinitionContext )
			result = visitor.visitFunctionDefinition( (ExpressionParser.FunctionDefinitionContext)this );
		else if ( this instanceof ExpressionParser.BlockExpressionContext )
			result = visitor.visitBlockExpression( (ExpressionParser.BlockExpressionContext)this );
		else if ( this instanceof ExpressionParser.VariableAssignmentContext )
			result = visitor.visitVariableAssignment( (ExpressionParser.VariableAssignmentContext)this );
		else if ( this instanceof ExpressionParser.SwitchCasesContext )
			result = visitor.visitSwitchCases( (ExpressionParser.SwitchCasesContext)this );
		else if ( this instanceof ExpressionParser.SwitchCaseContext )
			result = visitor.visitSwitchCase( (ExpressionParser.SwitchCaseContext)this );
		else if ( this instanceof ExpressionParser.MethodArgumentsContext )
			result = visitor.visitMethodArguments( (ExpressionParser.MethodArgumentsContext)this );
		else if ( this instanceof ExpressionParser.CollectionContext )
			result = visitor.visitCollection( (ExpressionParser.CollectionContext)this );
		else if ( this instanceof ExpressionParser.ExpressionListContext )
			result = visitor.visitExpressionList( (ExpressionParser.ExpressionListContext)this );
		else if ( this instanceof ExpressionParser.ParameterListContext )
			result = visitor.visitParameterList( (ExpressionParser.ParameterListContext)this );
		else if ( this instanceof ExpressionParser.IntegerLiteralContext )
			result = visitor.visitIntegerLiteral( (ExpressionParser.IntegerLiteralContext)this );
		else if ( this instanceof ExpressionParser.DoubleLiteralContext )
			result = visitor.visitDoubleLiteral( (ExpressionParser.DoubleLiteralContext)this );
		else if ( this instanceof ExpressionParser.StringLiteralContext )
			result = visitor.visitStringLiteral( (ExpressionParser.StringLiteralContext)this );
		else if ( this instanceof ExpressionParser.TrueLiteralContext )
			result = visitor.visitTrueLiteral( (ExpressionParser.TrueLiteralContext)this );
		else if ( this instanceof ExpressionParser.FalseLiteralContext )
			result = visitor.visitFalseLiteral( (ExpressionParser.FalseLiteralContext)this );
		else if ( this instanceof ExpressionParser.NullLiteralContext )
			result = visitor.visitNullLiteral( (ExpressionParser.NullLiteralContext)this );
		else
			result = visitor.visitChildren( this );
		// Returns whatever the chosen visit method produced, which may be null if that method
		// returns null.
		return result;
	}
}
