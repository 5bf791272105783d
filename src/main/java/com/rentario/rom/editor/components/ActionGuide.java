/*
 * A panel that shows a message above ok and cancel buttons and reports the choice to its listeners
 * as an action event. A button click goes through ButtonListener to ok() or cancel(), which set
 * the cancelled flag and then call fireActionPerformed with the matching command.
 * setOkButtonVisible switches the ok button's enabled state and the panel's green or gray look,
 * and the constructor starts in the disabled, gray state. DragListener keeps a grab offset and
 * moves the panel within its parent's insets.
 */
package com.rentario.rom.editor.components;

import com.rentario.oss.ResourceBundleTools;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionGuide
        extends JPanel
{
    /**
     * Ok button instance.
     */
    private JButton _okButton;

    /**
     * Tells if the cancel action was applied.
     */
    private boolean _cancelled;

    /**
     * The action listener
     */
    private ActionListener _actionListener;

    /**
     * These strings are both the buttons' action commands and the commands of the events sent to
     * listeners, so listeners can compare against them.
     */
    private static final String CANCEL = "cancel";
    private static final String OK = "ok";

    public ActionGuide( Locale locale, String message )
    {
        setOpaque( true );
        setForeground( Color.BLACK );

        _cancelled = false;

        int width = 300;
        JLabel descriptionLabel = new JLabel();
        // The div width of 300 makes the label wrap a long message instead of widening the panel.
        descriptionLabel.setText( "<html><div width=\"" + width + "\">" + message + "</div></html>" );
        descriptionLabel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 0, 5 ) );

        ResourceBundle res = ResourceBundleTools.getBundle( ActionGuide.class, locale );
        ButtonListener buttonListener = new ButtonListener();
        JButton buttonOk = new JButton( res.getString( "ok" ) );
        buttonOk.setActionCommand( OK );
        buttonOk.addActionListener( buttonListener );
        _okButton = buttonOk;

        // This must come after _okButton is assigned, because setOkButtonVisible dereferences it.
        setOkButtonVisible( false );

        JButton buttonCancel = new JButton( res.getString( "cancel" ) );
        buttonCancel.setActionCommand( CANCEL );
        buttonCancel.addActionListener( buttonListener );

        JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
        buttonPanel.setOpaque( false );
        buttonPanel.add( buttonOk );
        buttonPanel.add( buttonCancel );

        setLayout( new BorderLayout() );
        add( descriptionLabel, BorderLayout.CENTER );
        add( buttonPanel, BorderLayout.PAGE_END );

        _actionListener = null;
    }

    public void ok()
    {
        // The flag is set before firing so that a listener calling isCancelled sees the new value.
        _cancelled =false;
        fireActionPerformed( OK );
    }

    public void cancel()
    {
        _cancelled =true;
        fireActionPerformed( CANCEL );
    }

    /**
     * Adds the specified action listener to receive action events from this
     * guide.  If l is null, no exception is thrown and no action is performed.
     *
     * @param l the action listener
     */
    public void addActionListener( ActionListener l )
    {
        // The multicaster chains listeners, so several can be registered and each one receives
        // every event.
        _actionListener = AWTEventMulticaster.add( _actionListener, l );
    }

    /**
     * Removes the specified action listener so it no longer receives action events
     * from this guide.  If l is null, no exception is thrown and no action is
     * performed.
     *
     * @param l the action listener
     */
    public void removeActionListener( ActionListener l )
    {
        _actionListener = AWTEventMulticaster.remove( _actionListener, l );
    }

    /* Notify the registered action listeners of an action with the given
    * command.
    */
    protected void fireActionPerformed( String actionCommand )
    {
        // The field is read once, so the null check and the call use the same listener chain even
        // if a listener is added or removed meanwhile.
        ActionListener listener = _actionListener;
        if ( listener != null )
        {
            ActionEvent actionEvent = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand );
            listener.actionPerformed( actionEvent );
        }
    }

    public boolean isCancelled()
    {
        return _cancelled;
    }

    public void setOkButtonVisible( boolean visible )
    {
        // The button stays in the layout. Only its enabled state changes, together with the
        // panel's border and background.
        _okButton.setEnabled( visible );
        if ( visible )
        {
            setBorder( BorderFactory.createLineBorder( new Color( 128, 144, 128 ) ) );
            setBackground( new Color( 224, 240, 224 ) );
        }
        else
        {
            setBorder( BorderFactory.createLineBorder( Color.GRAY ) );
            setBackground( new Color( 224, 224, 224 ) );
        }
    }

    private class ButtonListener
            implements ActionListener
    {
        @Override
        public void actionPerformed( ActionEvent event )
        {
            // Any other command is ignored.
            if ( OK.equals( event.getActionCommand() ) )
            {
                ok();
            }
            else if ( CANCEL.equals( event.getActionCommand() ) )
            {
                cancel();
            }
        }
    }

    private class DragListener
            extends MouseAdapter
    {
        private boolean _dragging=false;
        private int _dragX = 0;
        private int _dragY = 0;

        public void mousePressed( MouseEvent e ) {
            _dragging = true;
            // The offset is the panel position minus the press point. For example, with the panel
            // at x=100 and a press at 10, _dragX is 90.
            _dragX = getX()-e.getX();
            _dragY = getY()-e.getY();
        }

        public void mouseReleased( MouseEvent e )
        {
            _dragging = false;
        }

        public void mouseDragged( MouseEvent e ) {
            if ( _dragging ) {
                Container parent = getParent();
                Insets insets = parent.getInsets();
                int xMin = insets.left;
                int xMax = parent.getWidth() - insets.right - getWidth();
                int yMin = insets.top;
                int yMax = parent.getHeight() - insets.bottom - getHeight();
                // The new position is clamped to the inner area of the parent. For example, with a
                // parent width of 500, zero insets and a panel width of 200, xMax is 300, so a
                // target of 350 gives newX=300 and a target of -20 gives 0.
                int newX = Math.min( Math.max( xMin, _dragX+e.getX() ), xMax );
                int newY = Math.min( Math.max( yMin, _dragY+e.getY() ), yMax );
                setLocation( newX, newY );
            }
        }
    }
}
