package com.rentario.propertyeditors.swing;

import com.rentario.oss.deployment.BasicProgramFeatures;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.Scrollable;

import org.jetbrains.annotations.NotNull;

/**
 * This class implements a container for properties where {@link JComponent} displays fields in a
 * {@link JPanel}.
 *
 */
public abstract class AbstractPanelPropertyContainer
    extends PropertyContainer
{
    /**
     * Scrollbars to be shown for this container.
     */
    public enum Scrollbars
    {
        /**
         * No scrollbars.
         */
        NONE,

        /**
         * Horizontal scrollbar only.
         */
        HORIZONTAL,

        /**
         * Vertical scrollbar only.
         */
        VERTICAL,

        /**
         * Horizontal and vertical scrollbar.
         */
        BOTH,
    }

    /**
     * Scrollbars that should be shown for this container.
     */
    private Scrollbars _scrollbars = Scrollbars.NONE;

    /**
     * Component implementing this container's user interface.
     */
    private JComponent _component = null;

    /**
     * Constructor for {@link AbstractPanelPropertyContainer}.
     *
     * @param programFeatures Object providing access to program features.
     */
    protected AbstractPanelPropertyContainer( @NotNull final BasicProgramFeatures programFeatures )
    {
        super( programFeatures );
    }

    /**
     * Returns a component that displays the container's properties and
     * allows to change them.
     *
     *
     * @return Component that implements this container's display and control.
     */
    @SuppressWarnings( { "ObjectAllocationInLoop", "ObjectEquality" } )
    @Override
    public final JComponent getComponent()
    {
        // Starting from the cached component lets an existing scroll pane be reused instead of
        // being rebuilt on every call.
        JComponent result = _component;

        final Scrollbars scrollbars = getScrollbars();
        if ( scrollbars == Scrollbars.NONE )
        {
            // With NONE the bare panel is returned and replaces any scroll pane cached earlier.
            result = getPanel();
        }
        else
        {
            // VERTICAL and BOTH get an always-visible vertical bar and HORIZONTAL gets none.
            // Likewise, HORIZONTAL and BOTH get an always-visible horizontal bar.
            final int vsbPolicy = ( scrollbars != Scrollbars.HORIZONTAL ) ? ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS : ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
            final int hsbPolicy = ( scrollbars != Scrollbars.VERTICAL ) ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;

            // A cached scroll pane only has its policies adjusted, and it keeps wrapping the panel
            // it was created with.
            if ( result instanceof JScrollPane )
            {
                final JScrollPane scrollPane = (JScrollPane)result;
                if ( ( vsbPolicy != scrollPane.getVerticalScrollBarPolicy() ) ||
                     ( hsbPolicy != scrollPane.getHorizontalScrollBarPolicy() ) )
                {
                    scrollPane.setVerticalScrollBarPolicy( vsbPolicy );
                    scrollPane.setHorizontalScrollBarPolicy( hsbPolicy );
                }
            }
            else
            {
                final JPanel panel = getPanel();
                final JScrollPane newScrollPane = new JScrollPane( panel, vsbPolicy, hsbPolicy );
                // Scrollable panels supply their own scroll increments. Other panels get 16 pixels
                // per unit step.
                if ( !( panel instanceof Scrollable ) )
                {
                    JScrollBar scrollBar;

                    scrollBar = newScrollPane.getHorizontalScrollBar();
                    // The bars exist even under a NEVER policy, so the null checks are only
                    // defensive.
                    if ( scrollBar != null )
                        scrollBar.setUnitIncrement( 16 );

                    scrollBar = newScrollPane.getVerticalScrollBar();
                    if ( scrollBar != null )
                        scrollBar.setUnitIncrement( 16 );
                }
                result = newScrollPane;
            }
        }

        _component = result;
        return result;
    }

    /**
     * Returns panel from the object.
     *
     *
     *
     * @return Panel that implements this editor and displays the controls.
     */
    public abstract JPanel getPanel();

    /**
     * Returns the scrollbars.
     *
     *
     * @return Scrollbars.
     */
    public Scrollbars getScrollbars()
    {
        return _scrollbars;
    }

    /**
     * Sets the scrollbars.
     *
     *
     * @param scrollbars New value.
     */
    public void setScrollbars( @NotNull final Scrollbars scrollbars )
    {
        _scrollbars = scrollbars;
    }
}
