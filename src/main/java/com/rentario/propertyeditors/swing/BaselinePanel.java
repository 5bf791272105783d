package com.rentario.propertyeditors.swing;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * This {@link JPanel} takes the baseline of its child components to determine
 * its own baseline value. This is useful in combination with Box layout,
 * because containers wholly based on GroupLayoutManager2 do not calculate a
 * baseline, making layouting in combination with other boxes difficult.
 *
 */
@SuppressWarnings( "ClassExtendsConcreteCollection" )
public class BaselinePanel
        extends JPanel
{
    /**
     * Constructor for {@link BaselinePanel}.
     */
    public BaselinePanel()
    {
    }

    /**
     * Constructor for {@link BaselinePanel}.
     *
     * @param layout Layout to use..
     */
    public BaselinePanel( final LayoutManager layout )
    {
        super( layout );
    }

    /** {@inheritDoc} */
    @Override
    public int getBaseline( final int width,
                            final int height )
    {
        // The first child with a real size and a baseline decides the panel's baseline. For
        // example, a child at y=4 with baseline 12 gives 16.
        for ( final Component component : getComponents() )
        {
            final int componentWidth = component.getWidth();
            final int componentHeight = component.getHeight();
            // Children that have not been laid out yet have zero size and are skipped.
            if ( ( componentWidth > 0 ) && ( componentHeight > 0 ) )
            {
                final int baseline = component.getBaseline( componentWidth, componentHeight );
                if ( baseline != -1 )
                    return baseline + component.getY();
            }
        }

        // If no child qualifies, for example before the first layout, the JPanel default is used.
        return super.getBaseline( width, height );
    }
}
