package com.rentario.rom.editor;

import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventFilter;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.components.ActionGuide;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.Popup;
import javax.swing.PopupFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a popup guide for interactive operations.
 */
public class OperationGuide
{
    /**
     * Operation that progresses along.
     */
    private GuidedOperation _operation;

    /**
     * The event dispatcher that manages the application's events.
     */
    private final EventDispatcher _eventDispatcher;

    /**
     * The popup that shows the operation. This is initialized as soon as an
     * {@link ActionGuide} has been set and remains set for the duration of
     * this object's life.
     */
    private Popup _popup;

    /**
     * Guide that indicates the action to be performed and offers options to
     * the user. This is initialized when an {@link ActionGuide} has been set.
     */
    private ActionGuide _actionGuide;

    /**
     * The object that is currently selected for the operation.
     */
    private RomObject _selectedObject = null;

    /**
     * Event filter that processes the selections.
     */
    private SelectionFilter _selectionFilter = null;

    /**
     * Construct the action guide with the given text and listen to the given
     * button.
     *
     * @param operation        Operation to guide along.
     * @param owner            Parent window.
     * @param locale           Locale for i18n.
     * @param eventDispatcher  Event dispatcher to filter selection events for.
     */
    public OperationGuide(final @NotNull GuidedOperation operation,
                          final @NotNull Window owner,
                          final @NotNull Locale locale,
                          final @NotNull EventDispatcher eventDispatcher)
    {
        _operation = operation;
        _eventDispatcher = eventDispatcher;

        // The instruction text is fixed when the guide is built, so a later change of locale has
        // no effect.
        final ActionGuide actionGuide = new ActionGuide(locale, operation.getInstruction(locale));
        actionGuide.addActionListener(new ActionGuideListener());
        _actionGuide = actionGuide;

        final PopupFactory popupFactory = PopupFactory.getSharedInstance();
        // The popup is placed at fixed screen coordinates (20, 60) relative to the owner.
        final Popup popup = popupFactory.getPopup(owner, actionGuide, 20, 60);
        _popup = popup;
    }

    /**
     * Start the operation/guide.
     */
    public void start()
    {
        // A non-null filter marks a running guide, so calling start twice neither reinitializes
        // the operation nor installs a second filter.
        if (_selectionFilter == null)
        {
            _operation.initialize();

            final SelectionFilter selectionFilter = new SelectionFilter();
            _eventDispatcher.appendFilter(selectionFilter);
            _selectionFilter = selectionFilter;

            _popup.show();
        }
    }

    /**
     * Close the guide.
     */
    public void close()
    {
        // Closing is idempotent: the filter is removed and the popup hidden only once.
        final SelectionFilter selectionFilter = _selectionFilter;
        if (selectionFilter != null)
        {
            _eventDispatcher.removeFilter(selectionFilter);
            _selectionFilter = null;

            _popup.hide();
        }
    }

    /**
     * Process a selection, as appropriate for the guided operation.
     *
     * @param selectedObject  Selected object.
     */
    protected void select(final RomObject selectedObject)
    {
        _selectedObject = selectedObject;

        // In single-click mode the first suitable selection completes the operation immediately;
        // otherwise the OK button is revealed so the user can confirm.
        if (_operation.isSingleClick())
        {
            _actionGuide.ok();
        }
        else
        {
            _actionGuide.setOkButtonVisible(true);
        }
    }

    /*─────────────────────────────────────────────────────────────────────────────────────────────────────────────────┐
    │ Private support classes                                                                                         │
    └─────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    /**
     * Listens to the guide's ok/cancel.
     */
    private class ActionGuideListener
    implements ActionListener
    {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
            // Closes before executing, so the operation runs with the selection filter already
            // removed.
            close();

            final Object selectedObject = _selectedObject;
            // Executes only when something was selected and the user did not cancel; every other
            // outcome cancels the operation.
            if (selectedObject != null && !_actionGuide.isCancelled())
            {
                _operation.execute(selectedObject);
            }
            else
            {
                _operation.cancel();
            }
        }
    }

    /**
     * Event filter that is active for the duration of the selection. Selection
     * events are consumed; suitable selected objects are passed to
     * {@link #select(RomObject)}. All other events pass through unchanged.
     */
    private class SelectionFilter
    implements EventFilter
    {
        @Override
        public EventObject filterEvent(final EventObject event)
        {
            EventObject result;

            if (event instanceof SelectionEvent)
            {
                // Every suitable object in the selection is passed to select, so in
                // non-single-click mode the last one wins.
                for (final RomObject object : ((SelectionEvent)event).getSelection())
                {
                    if (_operation.isSuitableTarget(object))
                    {
                        select(object);
                    }
                }
                // Returning null consumes the selection event, so other listeners do not see
                // selections while the guide runs.
                result = null;
            }
            else
            {
                result = event;
            }
            return result;
        }
    }
}
