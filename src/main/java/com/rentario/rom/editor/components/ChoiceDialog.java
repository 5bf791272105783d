package com.rentario.rom.editor.components;

import com.rentario.oss.ResourceBundleTools;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog that asks a question, shows a choice panel and has ok and
 * cancel buttons.
 *
 */
@SuppressWarnings( "AbstractClassExtendsConcreteClass" )
public abstract class ChoiceDialog
        extends JDialog
        implements ActionListener
{
    /**
     * True unless the ok button was pressed, so closing the window cancels.
     */
    private boolean _isCancelled = true;

    /**
     * A reference to the choice panel. Laid out in subclass.
     */
    protected final JPanel _choicePanel = new JPanel();

    /**
     * Panel that shows the question and inherits the borders etc.
     */
    private final JPanel _questionPanel = new JPanel( new BorderLayout() );

    /**
     * Create a ChoiceDialog.
     *
     * @param parent parent Dialog.
     * @param locale locale used for the button texts.
     */
    protected ChoiceDialog( final Dialog parent, final Locale locale )
    {
        // Passing true makes the dialog modal, so a caller's setVisible(true) blocks until a
        // button disposes it.
        super( parent, true );
        initGui( locale );
    }

    /**
     * Create a ChoiceDialog.
     *
     * @param parent parent Frame.
     * @param locale locale used for the button texts.
     */
    protected ChoiceDialog( final Frame parent, final Locale locale )
    {
        super( parent, true );
        initGui( locale );
    }

    private void initGui( final Locale locale )
    {
        ResourceBundle res = ResourceBundleTools.getBundle( ChoiceDialog.class, locale );
        String textOk = res.getString( "ok" );
        // Pads both sides by one space per pass until at least 15 characters, giving both buttons
        // similar widths; for example "ok" grows to 16 characters after 7 passes.
        while ( textOk.length() < 15 )
        {
            textOk = " " + textOk + " ";
        }

        String textCancel = res.getString( "cancel" );
        while ( textCancel.length() < 15 )
        {
            textCancel = " " + textCancel + " ";
        }

        final JButton okButton = new JButton( textOk );
        okButton.addActionListener( this );
        okButton.setActionCommand( "Ok" );

        final JButton cancelButton = new JButton( textCancel );
        cancelButton.addActionListener( this );
        cancelButton.setActionCommand( "Cancel" );

        final JPanel questionPanel = _questionPanel;
        // getTitle() is still the constructor default at this point; setQuestion replaces this
        // border later.
        questionPanel.setBorder( BorderFactory.createTitledBorder( getTitle() ) );
        questionPanel.add( _choicePanel, BorderLayout.CENTER );

        final JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        buttonPanel.add( okButton );
        buttonPanel.add( cancelButton );

        final Container contentPane = getContentPane();
        contentPane.add( questionPanel, BorderLayout.CENTER );
        contentPane.add( buttonPanel, BorderLayout.SOUTH );
        setResizable( false );
        // The dialog is not yet shown here, so this focus request may have no effect.
        okButton.requestFocus();
    }

    // javadoc is inherited (ActionListener)
    @Override
    public final void actionPerformed( ActionEvent event )
    {
        // Any command other than "Cancel" counts as ok; the dialog is disposed either way and the
        // caller then reads isCancelled().
        _isCancelled = "Cancel".equals( event.getActionCommand() );
        dispose();
    }

    /**
     * Returns a boolean indication if the dialog was canceled
     *
     * @return true, if canceled; false otherwise
     */
    public final boolean isCancelled()
    {
        return _isCancelled;
    }

    /**
     * Sets the question that the dialog asks.
     *
     * @param question question shown as the title of the question panel.
     */
    public final void setQuestion( String question )
    {
        _questionPanel.setBorder( BorderFactory.createTitledBorder( question ) );
    }
}
