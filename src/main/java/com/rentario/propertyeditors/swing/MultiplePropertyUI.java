package com.rentario.propertyeditors.swing;

import com.rentario.oss.ArrayTools;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyUI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.jetbrains.annotations.Nullable;

/**
 * This is a {@link SwingPropertyUI} implementation that combines multiple
 * {@link PropertyEditor}s into a single component. The {@code getValue} and
 * {@code setValue} methods will return/accept a value that is array of {@link
 * Object} references.
 */
public class MultiplePropertyUI
        extends AbstractPropertyUI
        implements SwingPropertyUI, PropertyChangeListener
{
  /**
   * Property editors that are managed by this user interface.
   */
  private final PropertyEditor[] _editors;

  /**
   * Graphical representation used to edit the {@link #getValue value}.
   */
  private final JComponent _editorComponent;

  /**
   * Create editor.
   *
   * @param name                Name of this user interface.
   * @param topLeft             Editor for the top left control. Can be
   *                            {@code null}.
   * @param top                 Editor for the top control. Can be
   *                            {@code null}.
   * @param topRight            Editor for the top right control. Can be
   *                            {@code null}.
   * @param left                Editor for the left control. Can be
   *                            {@code null}.
   * @param center              Editor for the middle control. Can be
   *                            {@code null}.
   * @param right               Editor for the right control. Can be
   *                            {@code null}.
   * @param bottomLeft          Editor for the bottom left control. Can be
   *                            {@code null}.
   * @param bottom              Editor for the bottom control. Can be
   *                            {@code null}.
   * @param bottomRight         Editor for the bottom right control. Can be
   *                            {@code null}.
   * @param constraints         Grid bag constraints used to add the editor
   *                            components to the panel. If {@code null},
   *                            default constraints are used.
   * @param paintBorder         If true, a border is drawn around the inner
   *                            cube.
   * @param paintHorizontalLine If true, a horizontal line is drawn through
   *                            the middle row.
   * @param paintVerticalLine   If true, a vertical line is drawn through the
   *                            middle column.
   */
  public MultiplePropertyUI( final String name, final PropertyEditor topLeft, final PropertyEditor top, final PropertyEditor topRight, final PropertyEditor left, final PropertyEditor center, final PropertyEditor right, final PropertyEditor bottomLeft, final PropertyEditor bottom, final PropertyEditor bottomRight, final GridBagConstraints constraints, final boolean paintBorder, final boolean paintHorizontalLine, final boolean paintVerticalLine )
  {
    super( name );

    final List<PropertyEditor> editorList = new ArrayList<PropertyEditor>( 9 );

    JPanel panel = new JPanel( new GridBagLayout() )
    {
      private Insets _insets = new Insets( 0, 0, 0, 0 );

      @Override
      protected void paintComponent( Graphics g )
      {
        super.paintComponent( g );

        if ( paintBorder || paintHorizontalLine || paintVerticalLine )
        {
          // getInsets(Insets) refills the cached object instead of allocating a new one on every
          // repaint; the result is kept below for the next call.
          final Insets insets = getInsets( _insets );
          final int x = insets.left;
          final int y = insets.top;
          // Width and height are the area inside the bevel border, so the drawn figure stays clear
          // of the border on every side.
          final int w = getWidth() - insets.left - insets.right;
          final int h = getHeight() - insets.bottom - insets.top;

          _insets = insets;

          if ( paintBorder )
          {
            // The box spans the middle two thirds of the inner area, leaving a sixth on each side;
            // with w = 120 and h = 90 it runs from x+20, y+15 and is 80 by 60.
            g.drawRect( x + w / 6, y + h / 6, w * 2 / 3, h * 2 / 3 );
          }

          if ( paintHorizontalLine )
          {
            // The horizontal line runs across the middle row at half height, from one sixth to
            // five sixths of the width, so it meets the box edges exactly.
            g.drawLine( x + w / 6, y + h / 2, x + w * 5 / 6, y + h / 2 );
          }

          if ( paintVerticalLine )
          {
            // The vertical line runs down the middle column at half width, from one sixth to five
            // sixths of the height.
            g.drawLine( x + w / 2, y + h / 6, x + w / 2, y + h * 5 / 6 );
          }
        }
      }
    };
    panel.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
    panel.setOpaque( true );

    // Caller-supplied constraints are reused and changed in place, so gridx, gridy, gridwidth and
    // gridheight are left at the last cell's values when the constructor returns.
    final GridBagConstraints gbc = ( constraints != null ) ? constraints : new GridBagConstraints();

    gbc.gridwidth = 1;
    gbc.gridheight = 1;

    // A slot counts only when both the editor and its component are non-null; skipped slots leave
    // an empty grid cell and get no entry in the value array.
    final JComponent topLeftComponent = ( topLeft != null ) ? SwingPropertyUI.getEditorComponent( topLeft ) : null;
    if ( topLeftComponent != null )
    {
      gbc.gridx = 0;
      gbc.gridy = 0;

      panel.add( topLeftComponent, gbc );
      // Editors are collected row by row, left to right, and this order fixes the index of each
      // editor in the arrays used by getValue and setValue.
      editorList.add( topLeft );
    }

    final JComponent topComponent = ( top != null ) ? SwingPropertyUI.getEditorComponent( top ) : null;
    if ( topComponent != null )
    {
      gbc.gridx = 1;
      gbc.gridy = 0;

      panel.add( topComponent, gbc );
      editorList.add( top );
    }

    final JComponent topRightComponent = ( topRight != null ) ? SwingPropertyUI.getEditorComponent( topRight ) : null;
    if ( topRightComponent != null )
    {
      gbc.gridx = 2;
      gbc.gridy = 0;

      panel.add( topRightComponent, gbc );
      editorList.add( topRight );
    }

    final JComponent leftComponent = ( left != null ) ? SwingPropertyUI.getEditorComponent( left ) : null;
    if ( leftComponent != null )
    {
      gbc.gridx = 0;
      gbc.gridy = 1;

      panel.add( leftComponent, gbc );
      editorList.add( left );
    }

    final JComponent centerComponent = ( center != null ) ? SwingPropertyUI.getEditorComponent( center ) : null;
    if ( centerComponent != null )
    {
      gbc.gridx = 1;
      gbc.gridy = 1;

      panel.add( centerComponent, gbc );
      editorList.add( center );
    }

    final JComponent rightComponent = ( right != null ) ? SwingPropertyUI.getEditorComponent( right ) : null;
    if ( rightComponent != null )
    {
      gbc.gridx = 2;
      gbc.gridy = 1;

      panel.add( rightComponent, gbc );
      editorList.add( right );
    }

    final JComponent bottomLeftComponent = ( bottomLeft != null ) ? SwingPropertyUI.getEditorComponent( bottomLeft ) : null;
    if ( bottomLeftComponent != null )
    {
      gbc.gridx = 0;
      gbc.gridy = 2;

      panel.add( bottomLeftComponent, gbc );
      editorList.add( bottomLeft );
    }

    final JComponent bottomComponent = ( bottom != null ) ? SwingPropertyUI.getEditorComponent( bottom ) : null;
    if ( bottomComponent != null )
    {
      gbc.gridx = 1;
      gbc.gridy = 2;

      panel.add( bottomComponent, gbc );
      editorList.add( bottom );
    }

    final JComponent bottomRightComponent = ( bottomRight != null ) ? SwingPropertyUI.getEditorComponent( bottomRight ) : null;
    if ( bottomRightComponent != null )
    {
      gbc.gridx = 2;
      gbc.gridy = 2;

      panel.add( bottomRightComponent, gbc );
      editorList.add( bottomRight );
    }

    // Listeners are registered only after all slots are placed, so each changed sub-editor makes
    // propertyChange fire with the value of the whole grid.
    PropertyEditor[] editors = editorList.toArray( new PropertyEditor[ editorList.size() ] );
    for ( final PropertyEditor editor : editors )
    {
      final PropertyUI ui = editor.getUI();
      ui.addPropertyChangeListener( this );
    }

    _editors = editors;
    _editorComponent = panel;
  }

  /**
   * Create multiple property UI.
   *
   * @param name            Name of this user interface.
   * @param editors         Property editors that are managed by this user
   *                        interface.
   * @param editorComponent Graphical representation used to edit the {@link
   *                        #getValue value}.
   */
  public MultiplePropertyUI( final String name, final PropertyEditor[] editors, final JComponent editorComponent )
  {
    super( name );

    // The array is cloned so later changes to the caller's array do not affect this UI; the loop
    // below still reads the caller's array.
    _editors = ArrayTools.clone( editors );
    _editorComponent = editorComponent;

    for ( final PropertyEditor editor : editors )
    {
      final PropertyUI ui = editor.getUI();
      final JComponent component = SwingPropertyUI.getEditorComponent( editor );
      // Components that already have a parent are left where they are; only parentless ones are
      // added to the supplied component.
      if ( component.getParent() == null )
      {
        editorComponent.add( component );
      }
      ui.addPropertyChangeListener( this );
    }
  }

  @Override
  public JComponent getEditorComponent()
  {
    return _editorComponent;
  }

  /**
   * Get property editors that are managed by this user interface.
   *
   * @return Property editors.
   */
  public PropertyEditor[] getEditors()
  {
    // A copy is returned so callers cannot replace editors in the internal array.
    return _editors.clone();
  }

  /**
   * Get editor components that are managed by this user interface.
   *
   * @return Editor components.
   */
  public Component[] getEditorComponents()
  {
    // These are the direct children of the editor component, which need not match the editors one
    // for one.
    return _editorComponent.getComponents();
  }

  @Override
  @SuppressWarnings( "unchecked" )
  public Object getValue()
  {
    final PropertyEditor[] editors = _editors;
    // The value is a new array on each call, with one entry per editor in editor order.
    final Object[] result = new Object[ editors.length ];

    for ( int i = 0; i < editors.length; i++ )
    {
      final PropertyUI ui = editors[ i ].getUI();
      result[ i ] = ui.getValue();
    }

    return result;
  }

  @Override
  @SuppressWarnings( "unchecked" )
  public void setValue( final Object value )
  {
    // Values that are not an Object array are ignored. A shorter array sets only the leading
    // editors and a longer one has its extra entries dropped.
    if ( value instanceof Object[] )
    {
      final PropertyEditor[] editors = _editors;
      final Object[] values = (Object[])value;
      final int len = Math.min( editors.length, values.length );
      for ( int i = 0; i < len; i++ )
      {
        PropertyUI ui = editors[ i ].getUI();
        ui.setValue( values[ i ] );
      }
    }
  }

  public void propertyChange( @SuppressWarnings( { "UnusedParameters" } ) final PropertyChangeEvent event )
  {
    // The event is not read; the whole combined value is rebuilt and an event fires only if it
    // differs from the previous one.
    firePropertyChangeIfChanged( getValue() );
  }

  @SuppressWarnings( "unchecked" )
  public int getState( @Nullable final Object target )
  {
    int result = 0;

    // A null target or an empty editor list gives state 0.
    if ( target != null )
    {
      final PropertyEditor[] editors = _editors;

      for ( int i = 0; i < editors.length; i++ )
      {
        final PropertyEditor editor = editors[ i ];

        final int state = editor.getState( target );
        // The first editor seeds the result even when its state is below 0; after that the highest
        // state wins.
        if ( i == 0 || state > result )
        {
          result = state;
        }
      }
    }
    return result;
  }

  @SuppressWarnings( "unchecked" )
  public Object getTargetValue( @Nullable final Object target )
  {
    final Object[] result;

    if ( target != null )
    {
      final PropertyEditor[] editors = _editors;

      result = new Object[ editors.length ];

      for ( int i = 0; i < editors.length; i++ )
      {
        result[ i ] = editors[ i ].getTargetValue( target );
      }
    }
    else
    {
      // A null target gives null rather than an empty array, which getValue never does.
      result = null;
    }

    return result;
  }

  @SuppressWarnings( "unchecked" )
  public void setTargetValue( @Nullable final Object target, @Nullable final Object value )
  {
    if ( value instanceof Object[] )
    {
      final PropertyEditor[] editors = _editors;
      final Object[] values = (Object[])value;
      final int len = Math.min( editors.length, values.length );

      for ( int i = 0; i < len; i++ )
      {
        final PropertyEditor editor = editors[ i ];
        final Object oldValue = editor.getTargetValue( target );
        final Object newValue = values[ i ];
        // Only entries whose value differs, checked with null-safe equals, are written, so
        // unchanged sub-properties are not set again.
        if ( ( ( oldValue == null ) ? ( newValue != null ) : !oldValue.equals( newValue ) ) )
        {
          editor.setTargetValue( target, newValue );
        }
      }
    }
  }

  public boolean isTargetComputable( @Nullable final Object target )
  {
    final PropertyEditor[] editors = _editors;

    boolean result = false;

    // The loop stops at the first editor that can compute; with no editors the result is false.
    for ( int i = 0; !result && ( i < editors.length ); i++ )
    {
      result = editors[ i ].isTargetComputable( target );
    }

    return result;
  }

  @SuppressWarnings( "unchecked" )
  public void computeTargetValue( @Nullable final Object target )
  {
    final PropertyEditor[] editors = _editors;
    for ( final PropertyEditor editor : editors )
    {
      // Each editor is checked on its own, so the editors that can compute are computed and the
      // rest are left as they are.
      if ( editor.isTargetComputable( target ) )
      {
        editor.computeTargetValue( target );
      }
    }
  }

  @SuppressWarnings( "unchecked" )
  public void updateUI( @Nullable final Object target )
  {
    for ( final PropertyEditor editor : _editors )
    {
      editor.updateUI( target );
    }
  }
}
