/*
 * Builds an undecorated, modeless panel of view options: a grid of clickable background tiles, a
 * slider bound to the style filter's panel opacity, and a slider for the product view's explosion
 * amount. The constructor wires each control straight to the passed view objects, so every change
 * is applied at once and followed by an update or a scene refresh. While the dialog is showing, it
 * also listens to the filter's "panelOpacity" property and moves the slider when the value is
 * changed elsewhere; listening starts in componentShown and stops in componentHidden.
 * createDialogToggleButton supplies a button that shows the dialog above itself and hides it
 * again. The nested DragListener lets the user move the dialog by dragging its body, since the
 * dialog has no title bar.
 */
package com.zallavo.product.configurator;

import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.view.Background;
import ab.j3d.view.View3D;

import com.zallavo.product.view.BasicProductView;
import com.zallavo.product.view.ProductViewStyleFilter;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ensemble.BasicSolo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import org.jetbrains.annotations.NotNull;

/**
 * This option dialog can be used to control the product view settings.
 *
 */
@SuppressWarnings("serial")
public class ProductViewOptionsDialog
extends JDialog
implements PropertyChangeListener
{
  /**
   * Reference to the panel opacity slider that we have control over. Kept because we will
   * subscribe to panel opacity change events to make sure it remains synchronized.
   */
  private final JSlider _panelOpacitySlider;

  /**
   * Public so other code can use the same instances. Both are also entries in the tile list, and a
   * tile starts out selected when the view's current background equals it.
   */
  public static final Background GRADIENT_LIGHT_GRAY = Background.createGradient( new Color4f( 0xEE, 0xEE, 0xEE ), new Color4f( 0xCC, 0xCC, 0xCC ), new Color4f( 0xFF, 0xFF, 0xFF ), new Color4f( 0xFF, 0xFF, 0xFF ) );
  public static final Background GRADIENT_DARK_GRAY  = Background.createGradient( new Color4f( 0x66, 0x66, 0x66 ), new Color4f( 0x44, 0x44, 0x44 ), new Color4f( 0x88, 0x88, 0x88 ), new Color4f( 0x88, 0x88, 0x88 ) );

  /**
   * Construct 3D view options dialog.
   *
   * @param parent Parent for the dialog.
   * @param locale Locale to use.
   */
  public ProductViewOptionsDialog( final Window parent, final Locale locale, final BasicProductView productView, final ProductViewStyleFilter productViewStyleFilter, final View3D view )
  {
    // Modeless, so the main window stays usable while the options are open. The title comes from
    // this class's resource bundle for the given locale.
    super( parent, ResourceBundleTools.getString( locale, ProductViewOptionsDialog.class, "title" ), ModalityType.MODELESS );
    // Closing only hides the dialog, so the same instance, its listeners and the toggle button
    // stay valid and can show it again.
    setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
    setLocale( locale );
    // Without decorations there is no title bar to move the dialog by, which is why DragListener
    // is attached further down.
    setUndecorated( true );

    /*
     * Create content panel.
     */
    final JPanel panel = new JPanel();
    panel.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
    setContentPane( panel );

    // One GroupLayout drives both axes. The horizontal parallel group holds the label, the tile
    // grid and the label/slider columns side by side in one column, while the vertical sequential
    // group stacks the same items from top to bottom.
    final GroupLayout layout = new GroupLayout( panel );
    panel.setLayout( layout );
    layout.setAutoCreateContainerGaps( true );
    layout.setAutoCreateGaps( true );

    final GroupLayout.ParallelGroup  horizontal = layout.createParallelGroup();
    final GroupLayout.SequentialGroup rows       = layout.createSequentialGroup();
    layout.setHorizontalGroup( horizontal );
    layout.setVerticalGroup( rows );

    /*
     * Add single column group.
     */
    final GroupLayout.ParallelGroup singleColumn = layout.createParallelGroup();
    horizontal.addGroup( singleColumn );

    //
    // Backgrounds Control
    //

    // Add background section label
    final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductViewOptionsDialog.class, locale );
    final JLabel backgroundLabel = new JLabel( bundle.getString( "background" ) + ":" );
    horizontal.addComponent( backgroundLabel );
    rows.addComponent( backgroundLabel );

    final Collection<Background> backgrounds = new ArrayList<>();
    backgrounds.add( Background.createDefault() );
    backgrounds.add( Background.createSolid( new Color4f( 0xCC, 0xCC, 0xCC ) ) );
    backgrounds.add( Background.createSolid( new Color4f( 0x88, 0x88, 0x88 ) ) );
    backgrounds.add( Background.createSolid( new Color4f( 0x44, 0x44, 0x44 ) ) );
    backgrounds.add( GRADIENT_LIGHT_GRAY );
    backgrounds.add( GRADIENT_DARK_GRAY );
    backgrounds.add( Background.createGradient( new Color4f( 0xBB, 0x50, 0x72 ), new Color4f( 0x7A, 0x1A, 0x39 ), new Color4f( 0xDD, 0x7E, 0x9D ), new Color4f( 0xDD, 0x98, 0xAE ) ) );
    backgrounds.add( Background.createGradient( new Color4f( 0xD2, 0x92, 0x5A ), new Color4f( 0x89, 0x4F, 0x1D ), new Color4f( 0xE9, 0xB3, 0x85 ), new Color4f( 0xE9, 0xC1, 0xA0 ) ) );
    backgrounds.add( Background.createGradient( new Color4f( 0xA2, 0xC5, 0x55 ), new Color4f( 0x61, 0x80, 0x1B ), new Color4f( 0xC4, 0xE2, 0x81 ), new Color4f( 0xCC, 0xE2, 0x9B ) ) );
    backgrounds.add( Background.createGradient( new Color4f( 0x41, 0x99, 0x62 ), new Color4f( 0x15, 0x63, 0x32 ), new Color4f( 0x74, 0xCC, 0x95 ), new Color4f( 0x8C, 0xCC, 0xA4 ) ) );
    backgrounds.add( Background.createGradient( new Color4f( 0x87, 0x99, 0xA8 ), new Color4f( 0x37, 0x67, 0x92 ), new Color4f( 0xA5, 0xC4, 0xDF ), new Color4f( 0xBF, 0xD8, 0xEE ) ) );
    backgrounds.add( Background.createGradient( new Color4f( 0x58, 0x48, 0x91 ), new Color4f( 0x27, 0x17, 0x5E ), new Color4f( 0x8D, 0x7C, 0xC8 ), new Color4f( 0x9D, 0x90, 0xC8 ) ) );

    // Zero rows with six columns lets rows grow as needed. The twelve backgrounds below fill two
    // rows of six, with 2-pixel gaps.
    final JPanel checkerControlPanel = new JPanel( new GridLayout( 0, 6, 2, 2 ) );

    // Holds the one tile that currently shows the selection border, so a click can clear the
    // previous tile before marking the new one.
    final BasicSolo<BackgroundPreview> selected = new BasicSolo<>();

    // Read only once, here; a later change to the view's background from elsewhere does not move
    // the selection border.
    final Background currentBackground = view.getBackground();
    for ( final Background background : backgrounds )
    {
      final BackgroundPreview backgroundPreview = new BackgroundPreview( background );
      backgroundPreview.setFocusable( false );
      backgroundPreview.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
      backgroundPreview.addMouseListener
      (
        new MouseAdapter()
        {
          @Override
          public void mouseClicked( final MouseEvent e )
          {
            // Only a single left click selects a tile; double clicks and other buttons are
            // ignored.
            if ( ( e.getClickCount() == 1 ) && SwingUtilities.isLeftMouseButton( e ) )
            {
              final BackgroundPreview oldSelection = selected.getValue();
              if ( oldSelection != null )
              {
                oldSelection.setSelected( false );
              }

              selected.setValue( backgroundPreview );
              backgroundPreview.setSelected( true );

              // The view is changed and redrawn right away; there is no apply or cancel step.
              view.setBackground( background );
              view.update();
            }
          }
        }
      );

      // Marks the tile whose background equals the view's current one. If none matches, no tile
      // starts out selected.
      if ( currentBackground.equals( background ) )
      {
        selected.setValue( backgroundPreview );
        backgroundPreview.setSelected( true );
      }

      checkerControlPanel.add( backgroundPreview );
    }
    horizontal.addComponent( checkerControlPanel );
    rows.addComponent( checkerControlPanel );

    //
    // General sliders
    //

    final GroupLayout.SequentialGroup columns = layout.createSequentialGroup();
    horizontal.addGroup( columns );

    final GroupLayout.ParallelGroup labels   = layout.createParallelGroup();
    final GroupLayout.ParallelGroup controls = layout.createParallelGroup();
    columns.addGroup( true, labels );
    columns.addGroup( true, controls );

    // A non-resizable baseline group anchored to the top, so the label and slider in this row
    // share one baseline.
    final GroupLayout.ParallelGroup transparencyGroup = layout.createBaselineGroup( false, true );
    rows.addGroup( false, transparencyGroup );

    final JLabel transparencyLabel = new JLabel( bundle.getString( "transparency" ) + ":" );
    labels.addComponent( transparencyLabel );
    transparencyGroup.addComponent( transparencyLabel );

    // The slider runs from 0 to 100 with a tick every 10. Its value is the panel opacity times
    // 100, truncated by the int cast; for example, opacity 0.755 gives 75.
    final JSlider transparencySlider = new JSlider( 0, 100, 0 );
    transparencySlider.setRequestFocusEnabled( false );
    transparencySlider.setMajorTickSpacing( 10 );
    transparencySlider.setPaintTicks( true );
    // Set before the change listener is added, so the initial value is not written back to the
    // filter.
    transparencySlider.setValue( (int)( productViewStyleFilter.getPanelOpacity() * 100 ) );
    transparencySlider.addChangeListener
    (
      e ->
      {
        // The reverse mapping: slider value 75 becomes 0.75f. The view's rendering policy is
        // passed along with the value, then the view is redrawn.
        productViewStyleFilter.setPanelOpacity( view.getRenderingPolicy(), transparencySlider.getValue() / 100.0f );
        view.update();
      }
    );
    // Kept in a field because componentShown and propertyChange need it after the constructor
    // returns.
    _panelOpacitySlider = transparencySlider;
    controls.addComponent( transparencySlider );
    transparencyGroup.addComponent( transparencySlider );

    final GroupLayout.ParallelGroup explosionGroup = layout.createBaselineGroup( false, true );
    rows.addGroup( false, explosionGroup );

    final JLabel explosionLabel = new JLabel( bundle.getString( "explosion" ) + ":" );
    labels.addComponent( explosionLabel );
    explosionGroup.addComponent( explosionLabel );

    // Starts at 0 and is not read from the product view, so it does not show an explosion amount
    // set elsewhere.
    final JSlider explosionSlider = new JSlider( 0, 100, 0 );
    explosionSlider.setRequestFocusEnabled( false );
    explosionSlider.setMajorTickSpacing( 10 );
    explosionSlider.setPaintTicks( true );
    explosionSlider.addChangeListener
    (
      e ->
      {
        // Dividing by 30 maps the slider range 0..100 to explosion amounts from 0 to about 3.33;
        // for example, 30 gives 1.0 and 60 gives 2.0.
        productView.setExplosionAmount( explosionSlider.getValue() / 30.0 );
        productView.updateScene();
      }
    );
    controls.addComponent( explosionSlider );
    explosionGroup.addComponent( explosionSlider );

    // Add listeners to move dialog by dragging it
    final DragListener dragListener = new DragListener();
    // Both registrations are needed: the press event records the grab point, and the motion events
    // move the dialog.
    addMouseListener( dragListener );
    addMouseMotionListener( dragListener );

    // Add listener to update the slider each time the dialog is opened
    addComponentListener( new ComponentAdapter()
    {
      // Runs each time the dialog becomes visible, so a slider left stale while the dialog was
      // hidden is brought back to the filter's value before events are followed again.
      @Override
      public void componentShown( final ComponentEvent e )
      {
        // Stop getting events from the filter, as we will set the slider value now
        productViewStyleFilter.removePropertyChangeListener( "panelOpacity", ProductViewOptionsDialog.this );

        // Set slider values to the values of the filter
        _panelOpacitySlider.setValue( (int)( productViewStyleFilter.getPanelOpacity() * 100 ) );

        // Start getting events from the filter now that we've set the slider values
        productViewStyleFilter.addPropertyChangeListener( "panelOpacity", ProductViewOptionsDialog.this );
      }

      @Override
      public void componentHidden( final ComponentEvent e )
      {
        // Stop getting events from the filter, as we will not update the slider now
        productViewStyleFilter.removePropertyChangeListener( "panelOpacity", ProductViewOptionsDialog.this );
      }
    } );

    // Sizes the dialog now, so getWidth and getHeight are already valid when the toggle button
    // computes its position.
    pack();
  }

  /**
   * Create a toggle button to show/hide this dialog.
   *
   * @return The created button.
   */
  public JToggleButton createDialogToggleButton()
  {
    final Locale locale = getLocale();
    // Uses getClass(), so a subclass gets its own bundle hierarchy, whereas the constructor names
    // this class directly.
    final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );

    final String title = bundle.getString( "title" );
    final String toolTip = bundle.getString( "toolTip" );

    final JToggleButton result = new JToggleButton();
    // The button does not take keyboard focus when clicked, so focus stays on whatever component
    // had it.
    result.setRequestFocusEnabled( false );
    result.setAction( new AbstractAction( title )
    {
      {
        putValue( Action.SHORT_DESCRIPTION, toolTip );
      }

      @Override
      public void actionPerformed( final ActionEvent e )
      {
        final ProductViewOptionsDialog dialog = ProductViewOptionsDialog.this;
        // The button's selection state, already toggled by the click, decides whether the dialog
        // is shown or hidden.
        final boolean selected = result.isSelected();
        if ( selected )
        {
          /*
           * Determine position above the toggle button.
           */
          final Point dialogLocation = new Point();
          // Converts the button's top-left corner to screen coordinates. Subtracting the dialog
          // height puts the dialog's bottom edge on the button's top edge, and adding half the
          // width difference centres the dialog over the button.
          SwingUtilities.convertPointToScreen( dialogLocation, result );
          dialogLocation.y -= dialog.getHeight();
          dialogLocation.x += ( result.getWidth() - dialog.getWidth() ) / 2;

          final Container parentWindow = dialog.getParent();
          // Clamps x to the parent's horizontal extent: the right edge is capped at the parent's
          // right edge, then the left edge is raised to at least the parent's left edge. Example:
          // parent at x 0 with width 800, dialog width 300, computed x 600 gives min(900, 800) −
          // 300 = 500, then max(0, 500) = 500. If the dialog is wider than the parent, the left
          // edge wins.
          if ( parentWindow != null )
          {
            //noinspection SuspiciousNameCombination
            dialogLocation.x = Math.max( parentWindow.getX(), Math.min( dialogLocation.x + dialog.getWidth(), parentWindow.getX() + parentWindow.getWidth() ) - dialog.getWidth() );
          }

          dialog.setLocation( dialogLocation );
        }

        // The same call hides the dialog when the button is deselected.
        dialog.setVisible( selected );
      }
    } );

    return result;
  }

  @Override
  public void propertyChange( final PropertyChangeEvent evt )
  {
    // Only the "panelOpacity" property is handled; events with other names are ignored.
    if ( "panelOpacity".equals( evt.getPropertyName() ) )
    {
      // The new value must be a Float; for example, 0.5f sets the slider to 50. If this changes
      // the slider's value, the slider's change listener writes that opacity back to the filter.
      _panelOpacitySlider.setValue( (int)( ( (Float)evt.getNewValue() ) * 100 ) );
    }
  }

  /**
   * A JComponent that displays a preview of a {@link Background}.
   */
  private static class BackgroundPreview
  extends JComponent
  {
    /**
     * The background this tile paints and that a click applies to the view.
     */
    private final Background _background;

    private final BufferedImage _gradientPreview;

    /**
     * Only affects the border; painting of the background itself ignores it.
     */
    private boolean _selected = false;

    private BackgroundPreview( @NotNull final Background background )
    {
      this._background = background;
      _gradientPreview = null;

      updateBorder();

      // Keeps each tile at least 30 by 30 pixels inside the grid.
      setMinimumSize( new Dimension( 30, 30 ) );
      // Declared opaque because paintComponent fills the whole area in both the solid and the
      // gradient case.
      setOpaque( true );
    }

    public boolean isSelected()
    {
      return _selected;
    }

    public void setSelected( final boolean selected )
    {
      // The border is rebuilt only when the state actually changes.
      if ( this._selected != selected )
      {
        this._selected = selected;
        updateBorder();
      }
    }

    private void updateBorder()
    {
      final Border etched = BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );
      if ( this._selected )
      {
        // Takes the look and feel's list selection colour, so a selected tile is outlined like a
        // selected list item, with a 2-pixel line inside the etched border.
        final Color selectionBackground = UIManager.getColor( "List.selectionBackground" );
        final Border selectionBorder = BorderFactory.createLineBorder( selectionBackground, 2 );
        setBorder( BorderFactory.createCompoundBorder( etched, selectionBorder ) );
      }
      else
      {
        setBorder( etched );
      }
    }

    @Override
    protected void paintComponent( final Graphics g )
    {
      super.paintComponent( g );

      final Background background = this._background;

      final int width = getWidth();
      final int height = getHeight();

      final List<Color4> gradient = background.getGradient();
      // An empty gradient list means a solid background, which is filled with its colour, alpha
      // included.
      if ( gradient.isEmpty() )
      {
        final Color4 color = background.getColor();
        g.setColor( new Color( color.getRedFloat(), color.getGreenFloat(), color.getBlueFloat(), color.getAlphaFloat() ) );
        g.fillRect( 0, 0, width, height );
      }
      else
      {
        BufferedImage gradientPreview = this._gradientPreview;
        if ( ( gradientPreview == null ) || ( gradientPreview.getWidth() != width ) || ( gradientPreview.getHeight() != height ) )
        {
          // Corner colours are read by index modulo the list size, so a shorter list repeats. With
          // two colours, SW and NE get colour 0 while SE and NW get colour 1; with one colour, all
          // four corners match.
          final Color4 colorSW = gradient.get( 0 % gradient.size() );
          final Color4 colorSE = gradient.get( 1 % gradient.size() );
          final Color4 colorNE = gradient.get( 2 % gradient.size() );
          final Color4 colorNW = gradient.get( 3 % gradient.size() );

          // The image is built at the component's current width and height, so drawing it at 0,0
          // covers the tile exactly.
          gradientPreview = createGradientImage( width, height, colorSW, colorSE, colorNE, colorNW  );
        }

        g.drawImage( gradientPreview, 0, 0, this );
      }
    }

    /**
     * Fills a width by height image by bilinear interpolation of the four corner colours: first
     * down the west and east edges for each row, then across the row.
     */
    private static BufferedImage createGradientImage( final int width, final int height, final Color4 colorSW, final Color4 colorSE, final Color4 colorNE, final Color4 colorNW )
    {
      final float redSW = colorSW.getRedFloat();
      final float redSE = colorSE.getRedFloat();
      final float redNE = colorNE.getRedFloat();
      final float redNW = colorNW.getRedFloat();

      final float greenSW = colorSW.getGreenFloat();
      final float greenSE = colorSE.getGreenFloat();
      final float greenNE = colorNE.getGreenFloat();
      final float greenNW = colorNW.getGreenFloat();

      final float blueSW = colorSW.getBlueFloat();
      final float blueSE = colorSE.getBlueFloat();
      final float blueNE = colorNE.getBlueFloat();
      final float blueNW = colorNW.getBlueFloat();

      final int[] pixels = new int[ width * height ];
      for ( int y = 0; y < height; y++ )
      {
        //noinspection NumericCastThatLosesPrecision
        final float fy = (float)y / (float)height;

        // fy runs from 0 at the top row towards 1 at the bottom. The edge colours therefore start
        // at the NW and NE colours and move towards SW and SE; for example, with height 30, row 15
        // gives fy 0.5, halfway. The last row has fy 29/30, so the southern colours are approached
        // but not reached exactly.
        final float redW = ( redSW - redNW ) * fy + redNW;
        final float redE = ( redSE - redNE ) * fy + redNE;

        final float greenW = ( greenSW - greenNW ) * fy + greenNW;
        final float greenE = ( greenSE - greenNE ) * fy + greenNE;

        final float blueW = ( blueSW - blueNW ) * fy + blueNW;
        final float blueE = ( blueSE - blueNE ) * fy + blueNE;

        for ( int x = 0; x < width; x++ )
        {
          //noinspection NumericCastThatLosesPrecision
          final float fx = (float)x / (float)width;

          // The same scheme is applied across the row: fx 0 at x 0 gives the west value, and the
          // result is scaled to 0..255 and rounded.
          final int red = Math.round( ( ( redE - redW ) * fx + redW ) * 255 );
          final int green = Math.round( ( ( greenE - greenW ) * fx + greenW ) * 255 );
          final int blue = Math.round( ( ( blueE - blueW ) * fx + blueW ) * 255 );

          // Packs the channels row by row with full alpha. The index x + y × width matches the
          // scan size that setRGB is given below.
          pixels[ x + ( y * width ) ] = 0xFF000000 | ( red << 16 ) | ( green << 8 ) | blue;
        }
      }

      // TYPE_INT_RGB stores no alpha, so a gradient tile is always drawn opaque, whatever the
      // corner alpha.
      final BufferedImage result = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
      result.setRGB( 0, 0, width, height, pixels, 0, width );
      return result;
    }
  }

  /**
   * This is used to drag dialog around by the mouse.
   */
  private class DragListener
  extends MouseAdapter
  {
    /**
     * The press point in dialog coordinates; it stays null until the first press.
     */
    private Point _start = null;

    @Override
    public void mousePressed( final MouseEvent e )
    {
      this._start = e.getPoint();
    }

    @Override
    public void mouseDragged( final MouseEvent e )
    {
      final Point end = e.getPoint();
      final Point location = getLocation();
      // Moves the dialog by the offset between the current point and the press point; for example,
      // a press at (10,10) and a drag event at (15,12) move the dialog by (5,2). Because the
      // dialog follows the cursor, the cursor stays near the same spot on the dialog, so _start
      // needs no update during a drag.
      setLocation( location.x + end.x - this._start.x, location.y + end.y - this._start.y );
    }
  }
}
