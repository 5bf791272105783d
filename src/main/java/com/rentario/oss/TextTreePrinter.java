package com.rentario.oss;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Prints a tree as text, one node per line, with lines that show the
 * branches:
 * <pre>
 * root
 * +- child
 * |  `- grandchild
 * `- child
 * </pre>
 * Subclasses say what the children of a node are and print each node.
 *
 * @param <T> Type of tree nodes.
 */
public abstract class TextTreePrinter<T>
{
	/**
	 * Destination.
	 */
	@NotNull
	private final Appendable _out;

	/**
	 * Branch drawn before a child that has siblings after it.
	 */
	@NotNull
	private String _branch = "+- ";

	/**
	 * Branch drawn before the last child.
	 */
	@NotNull
	private String _lastBranch = "`- ";

	/**
	 * Drawn below a child that has siblings after it.
	 */
	@NotNull
	private String _continuation = "|  ";

	/**
	 * Drawn below the last child.
	 */
	@NotNull
	private String _lastContinuation = "   ";

	/**
	 * Create printer.
	 *
	 * @param out Destination for the text.
	 */
	protected TextTreePrinter( @NotNull final Appendable out )
	{
		_out = out;
	}

	/**
	 * Draw branches with Unicode box drawing characters instead of ASCII.
	 */
	public void useUnicodeBoxCharacters()
	{
		// Each piece keeps three characters, as in the ASCII form, so indentation does not change
		// between the two styles.
		_branch = "\u251c\u2500 ";
		_lastBranch = "\u2514\u2500 ";
		_continuation = "\u2502  ";
		_lastContinuation = "   ";
	}

	/**
	 * Print the tree below (and including) the given node.
	 *
	 * @param root Root node of the tree.
	 *
	 * @throws UncheckedIOException if the destination can't be written.
	 */
	public void printTree( final T root )
	{
		// The root gets empty prefixes, so it starts at column 0 with no branch.
		printSubtree( "", "", root );
	}

	/**
	 * Print a node and its children.
	 *
	 * @param linePrefix Printed before the node.
	 * @param prefix     Printed before each line below the node's own line.
	 * @param node       Node.
	 */
	private void printSubtree( @NotNull final String linePrefix, @NotNull final String prefix, final T node )
	{
		// The linePrefix already holds this node's branch. The prefix is what every line below
		// extends.
		print( linePrefix );
		printNode( prefix, node );
		println();

		final List<? extends T> children = getChildren( node );
		for ( int i = 0; i < children.size(); i++ )
		{
			// After the last child no vertical line may continue, so it gets the last branch and a
			// blank continuation.
			final boolean last = ( i == children.size() - 1 );
			// Each level adds three characters. A grandchild under the first of two children gets
			// linePrefix "|  `- ". Recursion depth equals tree depth.
			printSubtree( prefix + ( last ? _lastBranch : _branch ), prefix + ( last ? _lastContinuation : _continuation ), children.get( i ) );
		}
	}

	/**
	 * Get the children of a node.
	 *
	 * @param node Node.
	 *
	 * @return Children, in the order to print.
	 */
	@NotNull
	protected abstract List<T> getChildren( T node );

	/**
	 * Print a node (without line break). A node printed on more than one line
	 * should start each further line with {@code prefix}.
	 *
	 * @param prefix Prefix for further lines of the node.
	 * @param node   Node to print.
	 */
	protected abstract void printNode( String prefix, T node );

	/**
	 * Print text.
	 *
	 * @param text Text to print.
	 *
	 * @throws UncheckedIOException if the destination can't be written.
	 */
	protected void print( final String text )
	{
		try
		{
			_out.append( text );
		}
		catch ( final IOException e )
		{
			// Wrapping the IOException lets printNode implementations call print without a throws
			// clause.
			throw new UncheckedIOException( e );
		}
	}

	/**
	 * Print a character.
	 *
	 * @param ch Character to print.
	 *
	 * @throws UncheckedIOException if the destination can't be written.
	 */
	protected void print( final char ch )
	{
		print( String.valueOf( ch ) );
	}

	/**
	 * Print a line break.
	 *
	 * @throws UncheckedIOException if the destination can't be written.
	 */
	protected void println()
	{
		print( "\n" );
	}
}
