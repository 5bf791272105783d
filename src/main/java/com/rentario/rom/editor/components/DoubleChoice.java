package com.rentario.rom.editor.components;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog with a header, a prompted question and two or three responses.
 *
 */
public final class DoubleChoice
        extends ChoiceDialog
{
    private final JRadioButton[] _radioButtons;

    public static DoubleChoice createInstance( final Window parent, final Locale locale, final String title, final String question, final String firstAnswer, final String secondAnswer, final String thirdAnswer, final int preSelect )
    {
        final DoubleChoice result;

        // A null parent takes the Frame branch and creates an unowned dialog; any Window that is
        // neither a Frame nor a Dialog is rejected.
        if ( ( parent == null ) || ( parent instanceof Frame ) )
        {
            result = new DoubleChoice( (Frame)parent, locale, title, question, firstAnswer, secondAnswer, thirdAnswer, preSelect );
        }
        else if ( parent instanceof Dialog )
        {
            result = new DoubleChoice( (Dialog)parent, locale, title, question, firstAnswer, secondAnswer, thirdAnswer, preSelect );
        }
        else
        {
            throw new IllegalArgumentException();
        }

        return result;
    }

    /**
     * Create a ChoiceDialog, with title and question present.
     *
     * @param parent       parent Dialog.
     * @param locale       locale used for the button texts.
     * @param title        Dialog title.
     * @param question     Question description.
     * @param firstAnswer  First available choice.
     * @param secondAnswer Second available choice.
     * @param thirdAnswer  Third available choice.
     * @param preSelect    Selected during create time, [0,1,2].
     */
    private DoubleChoice( final Dialog parent, final Locale locale, final String title, final String question, final String firstAnswer, final String secondAnswer, final String thirdAnswer, final int preSelect )
    {
        super( parent, locale );
        setTitle( title );
        setQuestion( question );
        _radioButtons = init( firstAnswer, secondAnswer, thirdAnswer, preSelect );
    }

    private DoubleChoice( final Frame parent, final Locale locale, final String title, final String question, final String firstAnswer, final String secondAnswer, final String thirdAnswer, final int preSelect )
    {
        super( parent, locale );
        setTitle( title );
        setQuestion( question );
        _radioButtons = init( firstAnswer, secondAnswer, thirdAnswer, preSelect );
    }

    private JRadioButton[] init( String firstAnswer, String secondAnswer, String thirdAnswer, int preSelect )
    {
        final JPanel choicePanel = _choicePanel;
        // The third answer is left out when it is null or starts with "BadID:", so preSelect 2
        // then selects nothing.
        int nrChoices = ( ( thirdAnswer == null ) || thirdAnswer.startsWith( "BadID:" ) ) ? 2 : 3;
        choicePanel.setLayout( new GridLayout( nrChoices, 1 ) );
        choicePanel.setBorder( BorderFactory.createEmptyBorder( 20, 40, 20, 40 ) );

        /* init buttons */
        ButtonGroup buttonGroup = new ButtonGroup();
        JRadioButton[] buttons = new JRadioButton[nrChoices];
        for ( int i = 0; i < nrChoices; i++ )
        {
            // Index 0 maps to the first answer, 1 to the second and 2 to the third, matching the
            // values returned by getResult().
            String text = ( i == 0 ? firstAnswer : ( i == 1 ? secondAnswer : thirdAnswer ) );
            boolean selected = ( preSelect == i );
            buttons[i] = new JRadioButton( text, selected );
            buttonGroup.add( buttons[i] );
            choicePanel.add( buttons[i] );
        }

        final Toolkit toolkit = getToolkit();
        final Dimension screenSize = toolkit.getScreenSize();
        // getWidth() and getHeight() are still zero before the size is set, so the dialog's
        // top-left corner, not its centre, lands at the screen centre.
        setBounds( ( screenSize.width - getWidth() ) / 2, ( screenSize.height - getHeight() ) / 2, 300, 200 );
        return buttons;
    }

    /**
     * Returns an integer value that matches the button that was selected, as follows:
     * <ul>
     * <li>0: First button
     * <li>1: Second button
     * <li>2: Third button
     * </ul>
     *
     * @return choice the user made
     */
    public int getResult()
    {
        // If no button is selected, which happens when preSelect is out of range and the user
        // picks nothing, the result falls back to 0.
        int result = 0;
        for ( int i = 0, length = _radioButtons.length; i < length; i++ )
        {
            if ( _radioButtons[i].isSelected() )
            {
                result = i;
                break;
            }
        }
        return result;
    }
}
