/*
 * Grammar of the expression language used by product settings and property
 * editors. ANTLR generates ExpressionLexer and ExpressionParser from it; the
 * hand-written ExpressionVisitor, ExpressionBaseVisitor and the builder in
 * Expression.java turn the parse tree into Expression nodes. The package
 * comes from the folder (the ANTLR Maven plugin derives it).
 *
 * The builder switches on token type numbers, so the order of the lexer
 * rules below is significant: every token is a named lexer rule (the parser
 * rules only use literals that match one of them exactly, so ANTLR makes no
 * implicit tokens), and the rules are numbered in the order in which they
 * appear. SAFE_DOT must be 15, ELVIS 16, and OR..TILDE 23..47.
 */
grammar Expression;

/*
 * The plugin generates no visitor (ExpressionVisitor is in the source tree),
 * so the contexts get their accept method from ExpressionRuleContext.
 */
options
{
	contextSuperClass = ExpressionRuleContext;
}

/*
 * Parser rules.
 */

singleExpression
	: expression EOF
	;

/*
 * Alternatives are listed from the highest to the lowest precedence.
 */
expression
	: '(' bracketExpr=expression ')'                                            # BracketExpression
	| literal                                                                   # LiteralExpression
	| 'switch' '(' expr=expression ')' '{' cases=switchCases '}'                # SwitchExpression
	| '[' x=expression ',' y=expression ',' z=expression ']'                    # VectorExpression
	| '[' xx=expression ',' xy=expression ',' xz=expression ',' xo=expression ','
	      yx=expression ',' yy=expression ',' yz=expression ',' yo=expression ','
	      zx=expression ',' zy=expression ',' zz=expression ',' zo=expression ']' # MatrixExpression
	| methodName=IDENTIFIER argumentList=methodArguments                        # MethodCall
	| safe='?'? paramName=IDENTIFIER                                            # ParamExpression
	| target=expression operator=( '.' | '?.' ) methodName=IDENTIFIER argumentList=methodArguments # TargetMethodCall
	| ref=expression operator=( '.' | '?.' ) name=IDENTIFIER                    # FieldAccess
	| ref=expression '[' index=expression ']'                                   # ArrayAccess
	| <assoc=right> operator=( '-' | '!' | '~' ) operand=expression             # UnaryExpression
	| left=expression operator=( '*' | '/' | '%' ) right=expression             # BinaryExpression
	| left=expression operator=( '+' | '-' ) right=expression                   # BinaryExpression
	| value=expression not='NOT'? 'IN' list=collection                          # SetExpression
	| left=expression operator=( '>' | '>=' | '>~' | '>>' | '<' | '<=' | '<~' | '<<' ) right=expression # BinaryExpression
	| left=expression operator=( '=' | '==' | '!=' | '~~' | '!~' ) right=expression # BinaryExpression
	| left=expression operator='^' right=expression                             # BinaryExpression
	| left=expression operator='&&' right=expression                            # BinaryExpression
	| left=expression operator='||' right=expression                            # BinaryExpression
	| left=expression operator='?:' right=expression                            # BinaryExpression
	| <assoc=right> condition=expression '?' trueExpr=expression ':' falseExpr=expression # ConditionalExpression
	| parameters=parameterList '->' fn=expression                               # FunctionDefinition
	| ( statements+=statement ';' )+ result=expression                          # BlockExpression
	;

statement
	: varName=IDENTIFIER '=' value=expression                                   # VariableAssignment
	;

switchCases
	: cases+=switchCase ( ';' cases+=switchCase )*
	;

switchCase
	: ( value=expression '->' )? result=expression
	;

methodArguments
	: '(' list=expressionList? ')'
	;

collection
	: '[' list=expressionList? ']'
	;

expressionList
	: expressions+=expression ( ',' expressions+=expression )*
	;

parameterList
	: parameters+=IDENTIFIER
	| '(' ( parameters+=IDENTIFIER ( ',' parameters+=IDENTIFIER )* )? ')'
	;

literal
	: value=INTEGER                                                             # IntegerLiteral
	| value=DOUBLE                                                              # DoubleLiteral
	| value=STRING                                                              # StringLiteral
	| 'true'                                                                    # TrueLiteral
	| 'false'                                                                   # FalseLiteral
	| 'null'                                                                    # NullLiteral
	;

/*
 * Lexer rules; their order fixes the token type numbers (see top).
 */

LPAREN : '(' ;                 // 1
RPAREN : ')' ;                 // 2
LBRACKET : '[' ;               // 3
RBRACKET : ']' ;               // 4
LBRACE : '{' ;                 // 5
RBRACE : '}' ;                 // 6
COMMA : ',' ;                  // 7
SEMICOLON : ';' ;              // 8
ARROW : '->' ;                 // 9
SWITCH : 'switch' ;            // 10
TRUE : 'true' ;                // 11
FALSE : 'false' ;              // 12
NULL : 'null' ;                // 13
DOT : '.' ;                    // 14
SAFE_DOT : '?.' ;              // 15: safe access
ELVIS : '?:' ;                 // 16
QUESTION : '?' ;               // 17
COLON : ':' ;                  // 18

INTEGER                        // 19
	: DIGIT+
	;

DOUBLE                         // 20
	: DIGIT+ '.' DIGIT+ EXPONENT?
	| DIGIT+ EXPONENT
	;

/*
 * Quoted with single or double quotes; a backslash escapes the next
 * character, which is kept as written.
 */
STRING                         // 21
	: '\'' ( '\\' . | ~[\\'] )* '\''
	| '"' ( '\\' . | ~[\\"] )* '"'
	;

WS : [ \t\r\n]+ -> skip ;      // 22

OR : '||' ;                    // 23
AND : '&&' ;                   // 24
XOR : '^' ;                    // 25
EQUAL : '=' ;                  // 26
EQUAL_EQUAL : '==' ;           // 27
NOT_EQUAL : '!=' ;             // 28
ALMOST_EQUAL : '~~' ;          // 29
NOT_ALMOST_EQUAL : '!~' ;      // 30
GREATER_THAN : '>' ;           // 31
GREATER_THAN_OR_EQUAL : '>=' ; // 32
GREATER_THAN_OR_ALMOST_EQUAL : '>~' ; // 33
SIGNIFICANTLY_GREATER_THAN : '>>' ;   // 34
LESS_THAN : '<' ;              // 35
LESS_THAN_OR_EQUAL : '<=' ;    // 36
LESS_THAN_OR_ALMOST_EQUAL : '<~' ;    // 37
SIGNIFICANTLY_LESS_THAN : '<<' ;      // 38
NOT : 'NOT' ;                  // 39
IN : 'IN' ;                    // 40
PLUS : '+' ;                   // 41
MINUS : '-' ;                  // 42: also numeric negation
TIMES : '*' ;                  // 43
DIVIDE : '/' ;                 // 44
MODULO : '%' ;                 // 45
BANG : '!' ;                   // 46: logical not
TILDE : '~' ;                  // 47: logical complement

IDENTIFIER                     // 48
	: [a-zA-Z_] [a-zA-Z_0-9]*
	;

fragment DIGIT
	: [0-9]
	;

fragment EXPONENT
	: [eE] [+-]? DIGIT+
	;
