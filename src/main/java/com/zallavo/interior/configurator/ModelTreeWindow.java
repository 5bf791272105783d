package com.zallavo.interior.configurator;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BasicTreeNode;
import com.rentario.oss.BasicTreeTableNode;
import com.rentario.oss.TextTable;
import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventListener;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Popup window that displays a {@link RomModel} as a {@link JTree}.
 */
public class ModelTreeWindow
extends JFrame
{
	private final JTree _jTree;

	private final JTextArea _textArea;

	private final RomModel<?> _model;

	/**
	 * Creates and shows a new {@link ModelTreeWindow}.
	 *
	 * @param model {@link RomModel} to show as a tree.
	 */
	public ModelTreeWindow( final RomModel<?> model )
	{
		super( "Model tree" );

		_model = model;

		final JTree jTree = new JTree( new DefaultTreeModel( null, true ) );
		_jTree = jTree;

		final JTextArea textArea = new JTextArea( 100, 200 );
		textArea.setFont( new Font( "Consolas", Font.PLAIN, 10 ) );
		_textArea = textArea;

		final JPanel contentPane = new JPanel( new BorderLayout() );
		contentPane.add( textArea, BorderLayout.CENTER );
		setContentPane( contentPane );

		// The tree and table are built once before the listener is added; later rebuilds happen
		// only on the listed ROM event IDs.
		update();

		model.addListener( new EventListener()
		{
			@Override
			public void handleEvent( final EventObject event )
			{
				// Events from other models are ignored, so one window tracks only its own model.
				if ( ( event instanceof RomEvent ) && ( ( (RomEvent)event ).getROM() == model ) )
				{
					switch ( ( (RomEvent)event ).getID() )
					{
						case RomEvent.MODEL_CREATED:
						case RomEvent.MODEL_LOADED:
						case RomEvent.PROPERTY_CHANGED:
							// Each update rebuilds the whole tree and table rather than patching
							// them.
							update();
							break;
					}
				}
			}
		} );

		// A fixed 1000 by 1000 window, then placed on the first screen other than the current one;
		// with one screen it stays at the origin.
		setBounds( 0, 0, 1000, 1000 );

		final GraphicsConfiguration gc = getGraphicsConfiguration();
		final GraphicsDevice currentDevice = gc.getDevice();

		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		for ( final GraphicsDevice screenDevice : ge.getScreenDevices() )
		{
			if ( screenDevice != currentDevice )
			{
				final GraphicsConfiguration screenConfig = screenDevice.getDefaultConfiguration();
				final Rectangle screenBounds = screenConfig.getBounds();

				if ( screenBounds.x < 0 )
				{
					// A screen left of the primary one is filled from its right edge, so the
					// window sits next to the primary screen.
					setLocation( screenBounds.x + screenBounds.width - getWidth(), screenBounds.y );
				}
				else
				{
					setLocation( screenBounds.x, screenBounds.y );
				}

				break;
			}
		}

		setAlwaysOnTop( true );

		setVisible( true );
	}

	/**
	 * Update the model tree.
	 */
	@SuppressWarnings( "BoundFieldAssignment" )
	public void update()
	{
		final JTree jTree = _jTree;

		// A fresh map per update, so nodes from an earlier tree are never linked into the new one.
		final Map<RomObject, RomObjectNode> objects = new HashMap<>();

		jTree.setModel( new DefaultTreeModel( new RomObjectNode( null, "[root] ", _model.getRootObject(), objects ), true ) );

		@SuppressWarnings( "unchecked" )
		final AugmentedList<RomObject> referencedObjects = _model.getReferencedObjects();
		final List<List<Object>> rows = new ArrayList<>();

		for ( final RomObject object : referencedObjects )
		{
			if ( object instanceof Product )
			{
				final Product product = (Product)object;

				final String s = Matrix3D.toFriendlyString( product.getP2p(), "", "\n" );
				// Assumes the friendly matrix string has at least three lines; each product takes
				// three table rows, one per line.
				final String[] lines = s.split( "\n" );

				rows.add( Arrays.asList( product.toString(), product.getParent(), product.getParentProduct(), lines[0] ) );
				rows.add( Arrays.asList( "", "", "", lines[1] ) );
				rows.add( Arrays.asList( "", "", "", lines[2] ) );
			}
		}

		_textArea.setText(
			TextTable.getText(
				Arrays.asList( "Product", "Parent", "Parent product", "P2P" ), // TODO I18N
				rows
			)
		);
	}

	/**
	 * Tree node for a {@link RomObject}.
	 */
	public static final class RomObjectNode
	extends BasicTreeTableNode<RomObject, BasicTreeNode<?, ?>>
	{
		private final String _namePrefix;

		/**
		 * Constructs a new tree node that is wraps a {@link RomObject}.
		 *
		 * @param parent     Parent node.
		 * @param namePrefix Prefix for the object name {@link #toString()}.
		 * @param object     {@link RomObject} to wrap.
		 * @param objects    Map of known objects to the nodes that represent them. This allows {@link LinkNode}s to link to
		 *                   existing nodes.
		 */
		@SuppressWarnings( "BoundFieldAssignment" )
		public RomObjectNode( final TreeNode parent, final String namePrefix, final RomObject object, final Map<RomObject, RomObjectNode> objects )
		{
			super( parent, object );

			_namePrefix = namePrefix;

			if ( object != null )
			{
				// Each ROM object may get only one full node; later references must become links,
				// so a second full node means the map was bypassed.
				if ( objects.put( object, this ) != null )
				{
					throw new AssertionError( "Dupe!" );
				}

				FieldValue<?> field = object.getFields();
				while ( field != null )
				{
					if ( field instanceof ReferenceValue<?> )
					{
						final RomObject fieldValue = (RomObject)field.value();
						// An object already in the map becomes a link node, which also stops
						// endless recursion on reference cycles.
						final RomObjectNode existingNode = objects.get( fieldValue );
						if ( existingNode != null )
						{
							final LinkNode linkNode = new LinkNode( this, field.getName() + ": ", existingNode );
							addChild( linkNode );
						}
						else
						{
							addChild( new RomObjectNode( this, field.getName() + ": ", fieldValue, objects ) );
						}
					}
					else if ( field instanceof RomAggregation<?> )
					{
						final RomAggregation<?> value = (RomAggregation<?>)field.value();
						addChild( new RomAggregationNode( this, value, objects ) );
					}
					else
					{
						setAttribute( field.getName(), field );
					}

					field = field.getNext();
				}
			}
		}

		/**
		 * Get string representation of tree node.
		 *
		 * @return {@link RomObject} {@link String}.
		 */
		@Override
		public String toString()
		{
			final RomObject value = getValue();
			//noinspection ConstantConditions
			return _namePrefix + ( ( value != null ) ? value.toString() : "(null)" );
		}
	}

	/**
	 * Tree node for an {@link RomAggregation}.
	 */
	public static final class RomAggregationNode
	extends BasicTreeTableNode<RomAggregation<?>, BasicTreeNode<?, ?>>
	{
		/**
		 * Constructs a new tree node that is wraps a {@link RomAggregation}.
		 *
		 * @param parent      Parent node.
		 * @param aggregation {@link RomAggregation} to wrap.
		 * @param objects     Map of known objects to the nodes that represent them. This allows {@link LinkNode}s to link to
		 *                    existing nodes.
		 */
		@SuppressWarnings( "BoundFieldAssignment" )
		public RomAggregationNode( final TreeNode parent, final RomAggregation<?> aggregation, final Map<RomObject, RomObjectNode> objects )
		{
			super( parent, aggregation );

			final int size = aggregation.size();
			for ( int i = 0; i < size; i++ )
			{
				final Object value = aggregation.get( i );
				// Null entries are handled as ROM objects, giving a "(null)" node; a null key gets
				// a full node only the first time, later nulls become links to it.
				if ( ( value == null ) || ( value instanceof RomObject ) )
				{
					final RomObject rom = (RomObject)value;
					final RomObjectNode existingNode = objects.get( rom );
					if ( existingNode != null )
					{
						final LinkNode linkNode = new LinkNode( this, aggregation.getName() + '[' + i + "] = ", existingNode );
						addChild( linkNode );
					}
					else
					{
						addChild( new RomObjectNode( this, aggregation.getName() + '[' + i + "] = ", rom, objects ) );
					}
				}
				else
				{
					// Non-ROM values become plain leaf nodes with their quoted text.
					addChild( new BasicTreeNode<>( this, aggregation.getName() + '[' + i + "] = " + TextTools.quote( value ) ) );
				}
			}
		}

		/**
		 * Get string representation of tree node.
		 *
		 * @return {@link RomAggregation} {@link String}.
		 */
		@SuppressWarnings( "UseOfConcatenatedStrings" )
		@Override
		public String toString()
		{
			final RomAggregation<?> value = getValue();
			return value.getName() + '<' + value.size() + '>';
		}
	}

	/**
	 * Tree node for a combination of an {@link RomObject} which is already represented as another node in the tree.
	 */
	public static final class LinkNode
	extends BasicTreeTableNode<RomObjectNode, BasicTreeNode<?, ?>>
	{
		private final String _namePrefix;

		/**
		 * Constructs a new tree node that is wraps a {@link RomObject}.
		 *
		 * @param parent     Parent node.
		 * @param namePrefix Prefix for the object name {@link #toString()}.
		 * @param link       Node to which will be linked to.
		 */
		public LinkNode( final TreeNode parent, final String namePrefix, final RomObjectNode link )
		{
			super( parent, link );

			_namePrefix = namePrefix;
		}

		/**
		 * Get string representation of tree node.
		 *
		 * @return {@link RomObject} {@link String}.
		 */
		@SuppressWarnings( "UseOfConcatenatedStrings" )
		@Override
		public String toString()
		{
			final RomObjectNode value = getValue();
			//noinspection ConstantConditions
			return _namePrefix + "-> " + value;
		}
	}
}
